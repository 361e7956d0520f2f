/*
 * Runs the depot screen, which has a props tab and an equipment tab, each with category buttons, a
 * paged icon grid and a right-hand panel of action buttons above scrollable item text. All state
 * is static. init saves the page status, computes the layout, builds the command groups and loads
 * the first list. After that, run must be called before draw on each frame: run sends input to
 * whichever modal flag or sub-state is active, and draw copies the tip flag that run recorded.
 * Modal work is handed to RoleManager, EquipLianhun, CountryPanel and the tip helpers, and the
 * equip callbacks return control here. destroy tears everything down and restores the saved
 * status.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.EquipLianhun;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.LablePanel;
import valneRen.gameHD.comUI.RollField;
import valneRen.gameHD.cpData.CpRole;
import valneRen.game.CountryPanel;

/**
 * All fields and methods are static, so only one depot screen can exist at a time, and every
 * helper reads the layout that initParameters last computed.
 */
public class DepotManage
{
	//组件的坐标尺寸
	static int item_wspace;
	/**
	 * The horizontal and vertical gaps between grid cells. initParameters recomputes them so that
	 * the leftover grid width and height are spread evenly around the cells.
	 */
	static int item_hspace;
	
	/**
	 * These names are registry keys. CommandList, LablePanel and InfoPanel look groups up by
	 * string, so each name must stay unique to this screen.
	 */
	private static final String GRID_COMMAND_LIST_NAME = "HD_DEPOT_MANAGE_GRID_COMMANDLIST_NAME";
	private static final String POP_MENU_NAME = "HD_DEPOT_MANAGE_POP_MENU_NAME";
	private static final int POP_MENU_LINE_SPACE = 3;
	
	/**
	 * Used only to centre the page-number ground horizontally on the screen.
	 */
	private static final int PAGE_GROUND_WIDTH = 180;
	
	private static final int ELE_NAME_DX = 6;
	private static final int ELE_NAME_DY = 50;
	private static final int ELE_DY = 6;
	/**
	 * Horizontal and vertical cell spacing used by getGridElePosX and getGridElePosY.
	 * initParameters assigns their final values.
	 */
	private static int eleGroundDistX = 3;
	private static int eleGroundDistY = 3;
	/**
	 * Read again in initParameters so that each init picks up the current common font size.
	 */
	private static int ELE_NAME_FONT_SIZE = UIHandler.comFontSize;
	private static final int ELE_NAME_FONT_TYPE = 0;
	private static final int ELE_NAME_FONT_COLOR = 0xb3b3b3;
	
	/**
	 * Base name for per-cell roll fields. destroyBackground appends a running cell number from 0
	 * to pageCapacityX*pageCapacityY-1.
	 */
	private static final String ELE_PAINT_ROLL_FIELD_NAME = "DEPOT_MANAGE_ELE_ROLL_FIELD_NAME";
	
	private static final int SMALL_LABEL_TYPE = 4;
	
	private static final String BACKGROUND_COMMAND_LIST_NAME = "HD_DEPOT_MANAGE_BACKGROUND_COMMANDLIST_NAME";
	
	static final String TIP_WND_INFO_PANEL_NAME = "TIP_WND_INFO_PANEL_NAME_";
	/**
	 * Prefix for the button group of a tip window. The window name is appended, so each window
	 * gets its own group, while the info panel name is shared by all of them.
	 */
	static final String TIP_WND_CMD_LIST_NAME = "TIP_MENU_CMD_LIST_NAME_";
	private static final String DEPOT_TIP_WND_NAME = "DEPOT_TIP_WIN_NAME";
	
	private static final int DEPOT_TIP_WND_BTN_TYPE = 0;
	
	//数据
	//道具或装备的ID
	private static short[] propIds;
	/**
	 * Parallel to propIds: the same index gives the count held of that prop. Both arrays come
	 * straight from Depot in flushPropsList.
	 */
	private static short[] propNums;	
	/**
	 * Unequipped ids followed by equipped ids, joined in flushEquipList. The grid and every action
	 * index into this combined array.
	 */
	private static long[] equipIds;
	
	/**
	 * An index below unuseEquipIds.length in equipIds means the item is not equipped. checkequip
	 * and popMenuAction pick their button sets with this test.
	 */
	private static long[] unuseEquipIds;
	private static long[] useEquipIds;
	
	
	//分页数据
	private static int pageCapacityX;
	/**
	 * Cells per column. A page holds pageCapacityX*pageCapacityY entries, and the absolute list
	 * index of a cell is pageIndex*that product + eleIndex.
	 */
	private static int pageCapacityY;
	
	/**
	 * Number of pages, which initPageMsg keeps at 1 or more. pageIndex stays between 0 and
	 * pageNum-1 through pageUp and pageDown.
	 */
	private static int pageNum;	
	private static int pageIndex;
	
	//是否为移动端模式
	public static final boolean IS_MOBILE_MODE = BaseExt.getCurPatForm() == 0
			|| BaseExt.getCurPatForm() == 1
			|| BaseExt.getCurPatForm() == 2
			|| BaseExt.getCurPatForm() == 5;
	
	//界面参数
	private static final int PRC_ARROW_PRESSED_RES_ID = IS_MOBILE_MODE
		? 245
		: 8047;
	private static final int PRC_ARROW_NORMAL_RES_ID = IS_MOBILE_MODE
		? 246
		: 7996;
	/**
	 * Modal flags. run and draw test them in a fixed order (help, extern menu, pop menu, tip
	 * window) before falling through to the active tab.
	 */
	private static boolean isInPopMenu;
	private static boolean isInExternMenu;
	private static boolean isInHelp;
	private static boolean isInTipWnd;					//弹出面板
	private static boolean isInLevelUpSuccessEffect;	//升级成功效果
	//界面各元素坐标尺寸
	
	private static int expendBtnState;
	/**
	 * Select states of the background buttons, cleared at the start of each runBackgroundButton
	 * call and refilled from CommandList. paintBackground draws the pressed arrow image when a
	 * page arrow state is 2.
	 */
	private static int shopBtnState;
	private static int shopBtnPosX;
	private static int pageArrow1State;
	private static int pageArrow2State;
	
	private static int helpIconState;
	private static int propState;
	private static int equipState;	
	/**
	 * 0 is the props tab and 1 is the equipment tab, matching the tab order added in
	 * createBackground.
	 */
	private static int labelIndex;
	/**
	 * Index of the selected category button. It is passed to Depot.getSelTypeItems or
	 * Equip.getDepotEquip as the category.
	 */
	private static int smallLabelIndex;
	
	/**
	 * Width of the right-hand panel: three type-3 button widths plus 40. For example, buttons 100
	 * wide give 340.
	 */
	private static int rightblockwidth;
	/**
	 * x, y, width and height of the grid area, placed inside bakboxpos.
	 */
	private static short mainbakpos[];//主背景
	private static short bakboxpos[]; //大背景
	
	/**
	 * Size of the tip window text box. newTipWnd sets it and paintTipWnd reads it, so a window
	 * must be created before it is painted.
	 */
	static int tipWndBoxWidth;
	static int tipWinBoxHeight;
	
	private static int pageGroundPosX;
	private static int pageGroundPosY;
	private static int pageArrowWidth;
	private static int pageArrowHeight;
	private static int pageArrow1PosX;
	private static int pageArrow2PosX;
	private static int pageArrowPosY;
	
	private static int btnPosY;
	private static int gridPosX;
	private static int gridPosY;
	
	private static int gridWidth;
	private static int gridHeight;
	
	private static int eleWidth;
	private static int eleHeight;
	
	//元素位置坐标
	private static int elePosX;
	private static int elePosY;
	
	private static int smallLabelPosX;
	private static int smallLabelPosY;
	//帮助按钮
	private static int helpIconPosX;
	private static int helpIconPosY;	
	
	/**
	 * Selected cell relative to the current page, not the absolute list index.
	 */
	private static int eleIndex;
	/**
	 * runBackground sets this to 0 on each frame. While it stays 0, mouseStayTime and the cached
	 * tip are reset, and any other value makes the hover counter grow.
	 */
	private static int eleState;
	/**
	 * Frames spent over the current cell. drawEleTipStr shows the tip once this exceeds
	 * ELE_TIP_WAIT_TIME.
	 */
	private static int mouseStayTime;
	private static final int ELE_TIP_WAIT_TIME = 0;
	/**
	 * Absolute list index for which eleTipString was built. A value of -1 forces a rebuild on the
	 * next getEleTipStr call.
	 */
	private static int eleTipIndex;
	private static String eleTipString;
	private static int eleTipStringColor;
	private static final int POP_MENU_FONT_COLOR = 0xe7ff6a;
	/**
	 * run sets isHaveTipNow, and draw then copies it to isHaveTipLast. The pair "now false, last
	 * true" marks the frame on which a tip closed, and paintProps and paintEquip repaint the full
	 * screen on that frame even in a sub-state.
	 */
	private static boolean isHaveTipNow = false;
	private static boolean isHaveTipLast = false;
	
	
	//上次关闭时备份的道具ID
	private static short[][] backupPropIds = null;
	/**
	 * Role whose prop ids are in backupPropIds. destroyProps(false) drops the snapshot when a
	 * different role opens the depot.
	 */
	private static long backupPropBelongRoleId;
	/**
	 * Item chosen for batch opening. It is kept until runProps sends the request with the count
	 * the player entered.
	 */
	private static int curOpenMultiItemId;
	
	private static final int LABEL_INDEX_PROPS = 0;
	private static final int LABEL_INDEX_EQUIP = 1;
	private static final int LABEL_PANEL_TYPE = 0;
	private static final String LABEL_PANEL_NAME = "HD_DEPOT_MANAGE_BASEUI_LABELPANEL_NAME";	
	
	private static final String PROPS_COMMAND_LIST_NAME = "HD_DEPOT_MANAGE_PROPS_COMMANDLIST_NAME";
	private static final String EQUIP_COMMAND_LIST_NAME = "HD_DEPOT_MANAGE_EQUIP_COMMANDLIST_NAME";
	
	//道具类型时的command处理
	private final static int PROP_COM = 0;
	/**
	 * Prop sub-states. Any value other than PROP_COM hands input to a modal flow, and runProps
	 * sets PROP_COM again when that flow ends.
	 */
	private final static int PROP_DROP = 1;
	private final static int PROP_OPEN_BOX = 2;
	private final static int PROP_ROLE_CHANGE_NAME = 3;
	private final static int PROP_OPEN_MULTI = 4;
	
	//装备类型时的command处理
	private final static int EQUIP_COM = 0;
	/**
	 * Equipment sub-states. As with props, EQUIP_COM is the idle grid state, and each other value
	 * marks a modal flow that runEquip drives.
	 */
	private final static int EQUIP_DROP  =1;
	private final static int EQUIP_WEAR = 2;
	private final static int EQUIP_OFF = 3;
	private final static int EQUIP_STRENGTHEN = 4;
	private final static int EQUIP_LIANHUN = 5;
	
	private static final int SHOP_BTN_TYPE = 1;
	private final static int PAGE_DW = 5;
	
	
	/**
	 * Button group and info panel of the right-hand panel. initRightCmd destroys and rebuilds both
	 * on every cell selection.
	 */
	static final String RightRectCmd = "RIGHTRECTCMD";
	static final String RightPanle = "RIGHTPANLESTRING";
	
	private static final int SMALL_LABEL_DIST=2;
	private static final int PAGE_NUM_TYPE=11;
	
	private static final int EXPAN_BTN_TYPE=0;
	
	private static final String LEVEL_UP_SUCCESS_EFFECT_NAME = "DEPOT_LEVEL_UP_SUCCESS_EFFECT";
	
	//===============================================================================================//
	//===============================================================================================//
	public static void destroy(boolean isNeedTip){
		// Clears the role-manager HD state that init sets to 0.
		valneRen.game.RoleManager.setHDState(-1);
		// With isNeedTip true, destroyProps snapshots the current prop ids so that items gained
		// later are marked as new on the next open.
		destroyProps(isNeedTip);
		destroyEquip();
		destroyBackground();
		destroyPopMenu();
		eleTipString = null;
		
		isInLevelUpSuccessEffect = false;
		BaseRes.clearSprite(LEVEL_UP_SUCCESS_EFFECT_NAME, true);
		
		// init also calls destroy after saving lastStatus, so in that case the temp status is
		// written back with the value it already had.
		PageMain.setTempStatus(lastStatus);
	}
	
	/**
	 * Clamps value into [min, max]. For example, limit(12, 0, 10) returns 10 and limit(-3, 0, 10)
	 * returns 0.
	 */
	public static int limit(int value,int min,int max)
	{
		if(value<min)
			value = min;			
		else if(value>max)
			value = max;
		return value;
	}
	
	public static void init(){		
		// The status must be saved before setStatus switches to the depot, because destroy
		// restores it later.
		lastStatus = PageMain.getTempStatus();
		PageMain.setStatus(PageMain.STATUS_DEPOT_NEW);
		
		Depot.reqFlushDepot();
		// Clears anything left from an earlier open. Passing false keeps the prop snapshot only if
		// it belongs to the same role.
		destroy(false);
		valneRen.game.RoleManager.setHDState(0);
		// Must run before the create methods and before list loading, because they read
		// mainbakpos, the cell sizes and the page capacities.
		initParameters();
		
		createBackground();		
		createProps();
		createEquip();
		
		Share.initShareBtn(Share.di_获得名器);
		
		isInPopMenu = false;
		isInExternMenu = false;
		isInHelp = false;
		isInTipWnd = false;
		isInLevelUpSuccessEffect = false;
		
		labelIndex = LABEL_INDEX_PROPS;
		
		clearEleTipStr();
		// Loads props category 3. This fills propIds and the page count, then selects cell 0,
		// which builds the right-hand panel.
		setSelectedSmallLabel(3);
		UtilAPI.destroyCloseButton();
		
		eleIndex = 0;
		// Presses cell 0 again now that every flag is reset, so the right-hand panel matches the
		// first entry.
		pressEle(eleIndex);
		IsShowDropThing = false;
		IsShowUseThing = false;
	}
	
	private static int lastStatus;
	/**
	 * Derives every coordinate from the screen width, the main background rectangle and resource
	 * sizes. The grid is fitted so that whole cells plus even gaps fill the area.
	 */
	private static void initParameters(){
		ELE_NAME_FONT_SIZE = UIHandler.comFontSize;		
		int screenW = BaseUtil.getScreenW();
		
		bakboxpos = UIHandler.NewUIMainBak();
		rightblockwidth = UtilAPI.getButtonWidth(3)*3 + 20 + 20;		
		mainbakpos = new short[4];
		mainbakpos[0] = (short) (bakboxpos[0] + 25 );
		mainbakpos[1] = (short) (bakboxpos[1] + UIHandler.MainBak_DrawSY_None);
		// The grid width leaves 25 px on the left, 25 px on the right, the right-hand panel and a
		// 5 px gap.
		mainbakpos[2] = (short) (bakboxpos[2] - 50 - rightblockwidth - 5);
		mainbakpos[3] = (short) (bakboxpos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(17)+25));//button高度
	
		// The grid starts below the tab strip and the row of category buttons.
		gridPosY = UtilAPI.getButtonHeight(4) + mainbakpos[1] + 15 + 5+UIHandler.LableH;
		gridWidth = mainbakpos[2];
		gridHeight = mainbakpos[1] + mainbakpos[3] - gridPosY;
		
		item_wspace = 5;
		int picW = BaseRes.getResWidth(10372, 0);		
		int picH = BaseRes.getResHeight(10372, 0);
		
		// Example: gridWidth 600 and picW 90 give pageCapacityX = 600/95 = 6, then item_wspace =
		// (600-540)/7 = 8. The seven gaps then sit around the six cells.
		pageCapacityX = gridWidth / (item_wspace+picW);
		item_wspace = (gridWidth-pageCapacityX*picW)/(pageCapacityX+1);
		gridPosX = mainbakpos[0] + item_wspace;
	
		item_hspace = 1;
		// The vertical fit uses the same formula. For example, gridHeight 400 and picH 110 give
		// pageCapacityY = 400/111 = 3 and item_hspace = (400-330)/4 = 17.
		pageCapacityY = gridHeight / (item_hspace+picH);
		item_hspace = (gridHeight-pageCapacityY*picH)/(pageCapacityY+1);
		//配置翻页标签位置
		pageGroundPosX = (screenW-PAGE_GROUND_WIDTH)/2;
		pageGroundPosY = gridPosY+gridHeight-8;
		pageArrowWidth = BaseRes.getResWidth(PRC_ARROW_PRESSED_RES_ID, 0);
		pageArrowHeight = BaseRes.getResHeight(PRC_ARROW_PRESSED_RES_ID, 0);
		
		pageArrow1PosX = pageGroundPosX + 5 + BaseRes.getResWidth(8045, 0)/2 -3;
		// The second arrow mirrors the first around the screen centre.
		pageArrow2PosX = screenW - pageArrow1PosX - pageArrowWidth + 3;
		pageArrowPosY = pageGroundPosY + 3;
		
		//元素位置坐标
		elePosX = gridPosX + 12;
		elePosY = gridPosY + BaseRes.getResHeight(7971, 0) + UtilAPI.getButtonHeight(4) + 20;
		
		eleWidth = BaseRes.getResWidth(10372, 0);
		eleHeight = BaseRes.getResHeight(10372, 0);
		
		// 使九宫格能够完全显示
		int wdx = screenW- elePosX*2;
		int wdy = gridPosY + gridHeight-10- elePosY;
		int tx = wdx % eleWidth;
		int ty = wdy % eleHeight;
		eleGroundDistX =  tx/ (pageCapacityX+2); 
		eleGroundDistY =  ty / (pageCapacityY+2);
		int leftoverX = tx % (pageCapacityX+2);
		int leftoverY = ty % (pageCapacityY+2);
		elePosX += (leftoverX/2)+eleGroundDistX;
		elePosY +=(leftoverY/2)+eleGroundDistY;
		
		
		//默认的固定值
		eleWidth = picW;
		eleHeight = picH;
		eleGroundDistX = item_wspace;
		eleGroundDistY = item_hspace;
		elePosX = gridPosX;
		elePosY = gridPosY+ item_hspace;
	
		smallLabelPosX = gridPosX + 15;
		// Midpoint between the element row and a point computed from resource 7971 and the button
		// height.
		smallLabelPosY = (elePosY+(gridPosY+BaseRes.getResHeight(7971, 0)-UtilAPI.getButtonHeight(4)))/2;
	}

	/**
	 * Builds the four equipment category buttons. They are added only when newCmdGroup returns 0,
	 * and their order in the group becomes smallLabelIndex.
	 */
	private static void createEquip(){
		equipState = EQUIP_COM;
		if(CommandList.newCmdGroup(EQUIP_COMMAND_LIST_NAME)==0){			
			String cmdEquip[] ={"WEAPONS","HELMET","ARMOR","MOUNTS"};		
			
			int cmdequipres[] = {10221,10222,10223,10224};	
			int cmdequipresdown[] = {10221,10222,10223,10224};	
			// The gap is computed for six buttons, the same as the six prop buttons, so the four
			// equipment buttons line up with the first four prop buttons.
			int btnEquipl = (mainbakpos[2] - UtilAPI.getButtonWidth(4)*6)/(7);			
			int btnEquipx = mainbakpos[0] + btnEquipl;
			int btnEquipy = mainbakpos[1] + UIHandler.LableH + 15;
			int btnEquipdx = UtilAPI.getButtonWidth(4);
			for(int i=0;i<cmdEquip.length;i++){
				String cmdString = EQUIP_COMMAND_LIST_NAME+"_"+cmdEquip[i];
				Command.newCmd(cmdString,4, cmdequipres[i],cmdequipresdown[i]);
				CommandList.addGroupCmd(EQUIP_COMMAND_LIST_NAME, cmdString,btnEquipx , btnEquipy);				
				btnEquipx += btnEquipdx+btnEquipl;				
			}
		}
	}

	/**
	 * Builds the six prop category buttons. A button's index in the group is the category passed
	 * to Depot.getSelTypeItems.
	 */
	private static void createProps(){
		propState = PROP_COM;
		if(CommandList.newCmdGroup(PROPS_COMMAND_LIST_NAME)==0){
			String cmdProp[] = {"TREASURES","ACCELERATE","PRODUCTION","TREASURES_BOX","STRENGTHEN","TASK"};
			int cmdpropres[] = {10215,10216,10217,10557,10219,10220};
			int cmdpropresdown[] = {10215,10216,10217,10557,10219,10220};
			// Example: a grid width of 600 and buttons 80 wide give a gap of (600-480)/7 = 17,
			// with one gap before each button and one after the last.
			int btnpropl = (mainbakpos[2] - UtilAPI.getButtonWidth(4)*cmdProp.length)/(cmdProp.length+1);			
			int btnpropx = mainbakpos[0] + btnpropl;
			int btnpropy = mainbakpos[1] + UIHandler.LableH + 15;
			int btnpropdx = UtilAPI.getButtonWidth(4);
			for(int i=0;i<cmdProp.length;i++){
				String cmdString = PROPS_COMMAND_LIST_NAME+"_"+cmdProp[i];
				Command.newCmd(cmdString, 4,cmdpropres[i],cmdpropresdown[i]);
				CommandList.addGroupCmd(PROPS_COMMAND_LIST_NAME, cmdString,btnpropx , btnpropy);				
				btnpropx += btnpropdx+btnpropl;				
			}
		}
	}

	private static void destroyPopMenu(){
		isInPopMenu = false;
		UtilAPI.destroyPopMenu(POP_MENU_NAME);
	}
	
	/**
	 * Linear search of the tip window names with GeneralManager_M.stringCmp. Returns -1 when the
	 * table has not been allocated or no name matches.
	 */
	public static int getTipWndIndex(String wndName){
		if (tipWnd_Names != null) {
			for (int i = 0; i < tipWnd_Names.length; i++) {
				if (GeneralManager_M.stringCmp(tipWnd_Names[i], wndName)) {
					return i;
				}
			}
			return -1;
		}
		return -1;		
	}
	
	/**
	 * Frees the slot by nulling its name and text, so getUnUsedTipWndIdx can reuse it. The
	 * window's button group is destroyed by name.
	 */
	public static void destroyTipWnd(String wndName){
		if (tipWnd_Names != null) {
			int i = getTipWndIndex(wndName);
			if (i != -1) {
				tipWnd_Names[i] = null;
				tipWnd_Tips[i] = null;
				String cmdGroupName = TIP_WND_CMD_LIST_NAME + wndName;
				CommandList.destroy(cmdGroupName, true);
			}
		}
	}
	
	/**
	 * Roll field names are rebuilt from the current page capacities. init calls this through
	 * destroy before initParameters recomputes them, so the previous open's count is used.
	 */
	private static void destroyBackground(){
		LablePanel.destory(LABEL_PANEL_NAME);
		CommandList.destroy(BACKGROUND_COMMAND_LIST_NAME,true);
		CommandList.destroy(GRID_COMMAND_LIST_NAME, true);		
		int n=0;
		for(int i=0;i<pageCapacityY;i++){
			for(int j=0;j<pageCapacityX;j++){
				String rollStrNmae = ELE_PAINT_ROLL_FIELD_NAME+n;
				RollField.destroy(rollStrNmae);
				n++;				
			}
		}
	}
	
	private static void destroyEquip(){
		CommandList.destroy(EQUIP_COMMAND_LIST_NAME,true);		
		
		unuseEquipIds = null;
		useEquipIds = null;
		
		equipIds = null;		
	}
	
	/**
	 * The snapshot takes categories 0 through 5, one for each prop category button, and isPropNew
	 * compares against it.
	 */
	private static void destroyProps(boolean isNeedTip){		
		CommandList.destroy(PROPS_COMMAND_LIST_NAME,true);
		propIds = null;
		propNums = null;
		//记录旧的值
		if(isNeedTip){
			backupPropBelongRoleId = Role.getId();
			backupPropIds = new short[6][];
			for(int i=0;i<backupPropIds.length;i++){
				backupPropIds[i] = Depot.getSelTypeItems(i);
			}
		} else {
			// On a silent destroy, the snapshot survives only for the same role, so a new role's
			// props are not compared with another role's list.
			if (backupPropIds != null && backupPropBelongRoleId != Role.getId())
				backupPropIds = null;
		}
	}
	
	/**
	 * Allocates ten slots in every tip window array on first use. Returns the first slot with no
	 * name, or -1 when all ten are taken.
	 */
	private static int getUnUsedTipWndIdx() {
		if (tipWnd_Names == null) {
			tipWnd_Names = new String[10];
			tipWnd_Tips = new String[10];
			tipWnd_Colors = new int[10];
			tipWnd_TitleResIDs = new int[10];
			tipWnd_needScrolls = new boolean[10];
		}
		for (int i = 0; i < tipWnd_Names.length; i++) {
			if (tipWnd_Names[i] == null) {
				return i;
			}
		}
		return -1;
	}
	
	static int tipWnd_Colors[];
	static int tipWnd_TitleResIDs[];
	static String tipWnd_Names[];
	static String tipWnd_Tips[];
	static boolean tipWnd_needScrolls[];
	
	/**
	 * Resetting eleTipIndex to -1 ensures the next getEleTipStr call rebuilds the text instead of
	 * reusing it.
	 */
	private static void clearEleTipStr(){
		eleTipIndex = -1;
		eleTipString = null;
		eleTipStringColor = 0;
	}
	
	/**
	 * Builds the two tabs (0 props, 1 equipment), the background buttons and one invisible command
	 * per grid cell.
	 */
	private static void createBackground(){
		LablePanel.destory(LABEL_PANEL_NAME);
		if (LablePanel.newLablePanel(LABEL_PANEL_NAME,
				new short[] { mainbakpos[0], mainbakpos[1],
						mainbakpos[2], (short) (mainbakpos[3] + 2) },
				3)) {
			LablePanel.addTab(LABEL_PANEL_NAME, new short[] {
					7999, 7999 }, null);
			LablePanel.addTab(LABEL_PANEL_NAME, new short[] {
					7998, 7998 }, null);
		}
		
		CommandList.destroy(BACKGROUND_COMMAND_LIST_NAME,true);
		// The order in which buttons are added sets the indices that runBackgroundButton tests: 0
		// expansion, 1 shop, 2 left arrow, 3 right arrow, 4 help, 5 return.
		if(CommandList.newCmdGroup(BACKGROUND_COMMAND_LIST_NAME)==0){
				
			String expanstr = BACKGROUND_COMMAND_LIST_NAME+"EXPANSION";
			Command.newCmd(expanstr,17, 8024,8024);
			int expx = bakboxpos[0]+bakboxpos[2]-(25)-UtilAPI.getButtonWidth(17)-20;
			int expy = bakboxpos[1]+UIHandler.TitleH+10;
			CommandList.addGroupCmd(BACKGROUND_COMMAND_LIST_NAME, expanstr, expx, expy);
			
			String shopstr = BACKGROUND_COMMAND_LIST_NAME+"SHOP";
			Command.newCmd(shopstr,17, 8009,8009);
			int shopx = bakboxpos[0]+25;
			int shopy = bakboxpos[1]+bakboxpos[3]-(15)-UtilAPI.getButtonHeight(17);
			CommandList.addGroupCmd(BACKGROUND_COMMAND_LIST_NAME, shopstr, shopx, shopy);	
			
			// Width reserved between the two page arrows for the page text that paintBackground
			// draws.
			int arrowsw = (BaseRes.getResWidth(10288, 0) + BaseRes.getResWidth(
					10289, 0)) * 2;
			int Sentery = bakboxpos[1] + bakboxpos[3] - 15;
			int arrorl = BaseRes.getResWidth(10250, 0);
			int arrorT = BaseRes.getResHeight(10250, 0);
			
			String arrorstrl = BACKGROUND_COMMAND_LIST_NAME+"ARROR_LEFT";
			Command.newCmd(arrorstrl,arrorl,  arrorT);
			// The left arrow ends 2 px left of the reserved centre gap, and the right arrow starts
			// 2 px right of it.
			int arroxl = bakboxpos[0] + bakboxpos[2] / 2
					- arrowsw / 2 - 2 - arrorl;
			CommandList.addGroupCmd(BACKGROUND_COMMAND_LIST_NAME, arrorstrl, arroxl, Sentery
							- (UtilAPI.getButtonHeight(17) + arrorT)
							/ 2);
			
			String arrorstrr = BACKGROUND_COMMAND_LIST_NAME+"ARROR_RIGHT";
			Command.newCmd(arrorstrr, arrorl, arrorT);
			int arroxr = bakboxpos[0] + bakboxpos[2] / 2;
			CommandList.addGroupCmd(BACKGROUND_COMMAND_LIST_NAME, arrorstrr,
					arroxr + (arrowsw / 2 + 2), Sentery
							- (arrorT + UtilAPI.getButtonHeight(17))
							/ 2);
			
			//帮助
			int cmdhelpw = BaseRes.getResWidth(8000, 0);
			int cmdhelph = BaseRes.getResHeight(8000, 0);
			helpIconPosX = gridPosX + gridWidth - cmdhelpw;
			helpIconPosY = gridPosY;
			
			String cmdhelpString = BACKGROUND_COMMAND_LIST_NAME+"HELP";
			Command.newCmd(cmdhelpString,cmdhelpw, cmdhelph);		
			CommandList.addGroupCmd(BACKGROUND_COMMAND_LIST_NAME, cmdhelpString, helpIconPosX, helpIconPosY);
			//返回
			String cmdreturnString = BACKGROUND_COMMAND_LIST_NAME+"return";
			Command.newCmd(cmdreturnString,17,2547,2547);
			int cmdreturnx =(bakboxpos[0]+bakboxpos[2]-(25)-UtilAPI.getButtonWidth(17));
			int cmdreturny =(bakboxpos[1]+bakboxpos[3]-(15)-UtilAPI.getButtonHeight(17));
			CommandList.addGroupCmd(BACKGROUND_COMMAND_LIST_NAME, cmdreturnString, cmdreturnx, cmdreturny);
		}
		CommandList.destroy(GRID_COMMAND_LIST_NAME, true);
		// Cells are added row by row, so a cell's position in the group is
		// row*pageCapacityX+column. eleIndex uses the same layout through % and /.
		if(CommandList.newCmdGroup(GRID_COMMAND_LIST_NAME)==0){
			for(int i=0;i<pageCapacityY;i++){
				for(int j=0;j<pageCapacityX;j++){
					String eleCmdName = getGridCmdName(j, i);
					Command.newCmd(eleCmdName, eleWidth, eleHeight);
					CommandList.addGroupCmd(GRID_COMMAND_LIST_NAME, eleCmdName, getGridElePosX(j),getGridElePosY(i));
				}				
			}
		}
	}
	
	private static String getGridCmdName(int j,int i){
		return GRID_COMMAND_LIST_NAME + "_INDEX_" + j+"_"+i;
	}
	
	/**
	 * n is the cell's index on the page, and adding pageIndex*capacity gives the list index used
	 * for the new-prop marker and the equipment lookups.
	 */
	private static void drawEleIconAndName(int iconResId,String name,int num,int ex,int ey,int n,int nameColor){
		int currIndex = pageIndex*pageCapacityX*pageCapacityY; 
		int picW;
		int picH;
		// An icon id of -1 gets a 48 by 48 box so that the layout still centres.
		if(iconResId==-1){
			picW = 48;
			picH = 48;
		}
		else{
			picW = BaseRes.getResWidth(iconResId, 0);
			picH = BaseRes.getResHeight(iconResId, 0);
		}

		//摆正图片
		BaseRes.drawPng(iconResId, ex + (eleWidth - picW) / 2, ey + ELE_DY, 0);
		
		if(labelIndex==LABEL_INDEX_PROPS){
			// A prop count is drawn only when it is above 1. The new marker is drawn when the id
			// is missing from the snapshot of the same category.
			if(num>1){					
				int numW = UtilAPI.drawNum(5, num, -1, 0, 0, false);
				UtilAPI.drawNum(5, num, -1, ex + eleWidth - 6 - numW,
						ey + ELE_DY + picH - UtilAPI.getNumH(5), true);	
			}
			if (isPropNew(smallLabelIndex, propIds[n + currIndex]))
				BaseRes.drawPng(8798, ex, ey, 0);
		} else {//进行了强化等级判断	
			int colorFlag2 = -1;
			long equipId = equipIds[n + currIndex];
			int equipQuality = Equip.getEquipQuality(equipId);
			// Quality 1, 2 or 3 selects a frame image, and any other quality draws no frame.
			if (equipQuality == 1)
				colorFlag2 = 8335;
			else if (equipQuality == 2)
				colorFlag2 = 8336;
			else if (equipQuality == 3)
				colorFlag2 = 8334;
			if (colorFlag2 != -1)
				BaseRes.drawPng(colorFlag2, ex + 2, ey + 2, 0);
			// For equipment, num is the enhancement count. It is drawn with a leading sign only
			// when it is positive.
			if(num>0){
				int numW = UtilAPI.drawNum(8, num, -1, 0, 0, false);
				UtilAPI.drawNum(8, num, -1, ex + eleWidth - 6 - numW,
						ey + ELE_DY + picH - UtilAPI.getNumH(8), true);				
				UtilAPI.drawSign(17, 8, ex + eleWidth - 6 - numW - UtilAPI.getNumW(8),
						ey + ELE_DY + picH - UtilAPI.getNumH(8));
			}
			// A general id other than -1 means the item is worn, so an "E" is drawn on the cell.
			if (Equip.getEquipGeneralId(equipId) != -1L) {
				BasePaint.setColor(0xFFFF00);
				BasePaint.drawString("E", ex + ELE_NAME_DX, ey
						+ ELE_DY + picH - BasePaint.getFontHeight(), 0);
			}
		}
		String fitName = name;
		int fontWidth = BasePaint.getStringWidth(fitName);
		int nameLength = name.length();
		// Shortens the name one character at a time with ".." appended until it fits the cell. For
		// example, "ABCDEFG" that is too wide tries "ABCDEFG..", then "ABCDEF..", and so on.
		while (fontWidth > eleWidth) {
			fitName = name.substring(0, nameLength) + "..";
			fontWidth = BasePaint.getStringWidth(fitName);
			nameLength--;
		}
		BasePaint.setColor(nameColor);
		BasePaint.drawString(fitName, (eleWidth - fontWidth) / 2 + ex, (eleHeight + ELE_DY
				+ picH - BasePaint.getFontHeight()) / 2 + ey, 0);
		// Draws a box 3 px larger on every side around the selected cell.
		if(eleIndex==n) {
			UtilAPI.drawBox(3, getGridElePosX(n%pageCapacityX)-3, getGridElePosY(n/pageCapacityX)-3, 
					eleWidth+6, eleHeight+6);
		}
	}	
	
	/**
	 * Draws the left and right caps, centres the zidang image between them, then centres the
	 * "num/numOutLen" text in the same span.
	 */
	public static void drawPageNum(int leftResId, 
			int leftFlipFlag, int rightResId,
			int rightFlipFlag, int shuzidx, int zidang, int numType, int num, int numOutLen,
			int pageX,
			int pageY, int screenWidth) {
		int resleftw = BaseRes.getResWidth(leftResId, 0);
		int resrightw = BaseRes.getResWidth(rightResId, 0);
		int resleftH = BaseRes.getResHeight(leftResId, 0);
		BaseRes.drawPng(leftResId, pageX, pageY, leftFlipFlag);
		BaseRes.drawPng(rightResId, pageX + screenWidth - resrightw,
				pageY, rightFlipFlag);

		int spx = pageX + (resleftw + shuzidx);
		int screenW = screenWidth - (resleftw + resrightw + shuzidx * 2); 

		BaseRes.drawPng(zidang, spx + (screenW - BaseRes.getResWidth(zidang, 0)) / 2, pageY, 0);
		// Measures first with drawing off so that the text can be centred, then draws.
		int numW = drawNum(numType, num, numOutLen, 0, 0, false);
		int numH = UtilAPI.getNumH(numType);
		drawNum(numType, num, numOutLen, spx + (screenW - numW) / 2,
				pageY + (resleftH - numH) / 2, true);
	}
	
	//绘制"num/maxNum"，返回总宽度
	private static int drawNum(int numType, int num, int maxNum, int x, int y, boolean isDraw) {
		//以数字1的宽度作为分隔符宽度
		int signW = UtilAPI.drawNum(numType, 1, -1, x, y, false);
		int numW = UtilAPI.drawNum(numType, num, -1, x, y, false);
		int maxW = UtilAPI.drawNum(numType, maxNum, -1, x, y, false);
		if (isDraw) {
			UtilAPI.drawNum(numType, num, -1, x, y, true);
			int signX = x + numW;
			UtilAPI.drawSign(11, numType, signX, y);
			UtilAPI.drawNum(numType, maxNum, -1, signX + signW, y, true);
		}
		// Example: widths of 20 for num, 8 for the separator and 30 for maxNum return 58.
		return numW + signW + maxW;
	}
	
	private static void drawEleTipStr(){
		// With a wait time of 0, the tip appears after one frame of hovering. Its box is kept 10
		// px inside the main background.
		if(mouseStayTime>ELE_TIP_WAIT_TIME){
			String str = getEleTipStr(eleIndex);
			if(str!=null){
				int halfW = eleWidth/2;
				int halfH = eleHeight/2;
				UtilAPI.paintTipStr(str, 0,getGridElePosX(eleIndex%pageCapacityX)+halfW,
						getGridElePosY(eleIndex/pageCapacityX)+halfH, eleWidth*2, -1, halfW, halfH, 
						bakboxpos[0] + 10,bakboxpos[1] + 10,bakboxpos[2]-20, bakboxpos[3]-20, 0, eleTipStringColor);
			}
		}
	}
	
	/**
	 * Draws the category buttons, then redraws the selected one in the type-4 button style to
	 * highlight it.
	 */
	private static void paintSmallLabel(){
		String cmdlist;
		if(labelIndex==LABEL_INDEX_PROPS){
			 cmdlist = PROPS_COMMAND_LIST_NAME;
		}else if(labelIndex==LABEL_INDEX_EQUIP) {	
			 cmdlist = EQUIP_COMMAND_LIST_NAME;
		} else {
			return;
		}
		
		CommandList.draw(cmdlist);	
		String cmdString = CommandList.getCmdName(cmdlist, smallLabelIndex);
		int x = CommandList.getGroupCmdPosX(cmdlist, cmdString);
		int y = CommandList.getGroupCmdPosY(cmdlist, cmdString);
		int cmdres = Command.getCmdRes(cmdString, true);
		UtilAPI.drawButton(SMALL_LABEL_TYPE, 
				x,y,
				cmdres,2);
	}
	
	private static void paintBackground(){
		UIHandler.drawBakBufImage();
		UtilAPI.drawCommonBak(bakboxpos[0], bakboxpos[1], bakboxpos[2], bakboxpos[3],
				9228);
		LablePanel.draw(LABEL_PANEL_NAME);
		int arrowsw = (BaseRes.getResWidth(10288, 0) + BaseRes.getResWidth(
				10289, 0)) * 2;
		int arrorW = BaseRes.getResWidth(10250, 0);
		int arrow1PosX = CommandList.getGroupCmdPosX(
				BACKGROUND_COMMAND_LIST_NAME, BACKGROUND_COMMAND_LIST_NAME + "ARROR_LEFT");
		int arrow1PosY = CommandList.getGroupCmdPosY(
				BACKGROUND_COMMAND_LIST_NAME, BACKGROUND_COMMAND_LIST_NAME + "ARROR_LEFT");
		// The left arrow is drawn flipped (flag 2), and a state of 2 swaps in the pressed image.
		BaseRes.drawPng(pageArrow1State == 2 ? 10251 : 10250, arrow1PosX, arrow1PosY, 2);

		int arrow2PosX = arrorW + 2 + arrow1PosX;
		arrow2PosX += 2;
		// The right arrow is placed after the left arrow's width, 4 px of padding and the reserved
		// centre gap.
		BaseRes.drawPng(pageArrow2State == 2 ? 10251 : 10250, arrow2PosX + arrowsw, arrow1PosY, 0);
		int screenW = BaseUtil.getScreenW();
		BasePaint.setColor(0xFFFFFF);
		// Page numbers are shown counting from 1, for example "1/3" for pageIndex 0 of 3 pages.
		UIHandler.drawPageDan(screenW / 2, arrow1PosY, pageIndex + 1,
				pageNum);
		
		CommandList.draw(BACKGROUND_COMMAND_LIST_NAME);
		
		for(int i=0;i<pageCapacityY;i++){
			int y = getGridElePosY(i);
			for(int j=0;j<pageCapacityX;j++){
				int x = getGridElePosX(j);
				BaseRes.drawPng(10372,x, y, 0);
			}
		}		
				
		paintSmallLabel();
		BasePaint.setFont(0, ELE_NAME_FONT_SIZE);
		
		// The capacity text adds equipment and prop counts, then shows them against the depot
		// maximum, right-aligned left of the expansion button.
		int depotNum = Depot.getIds().length;
		int eefn = Equip.getDepotEquipNum();
		int maxdn = Depot.getCurDepotMax();
		
		String str = SentenceExtraction.getSentenceByTitle(1777, "di_\u6807\u9898\u80cc\u5305\u4e0a\u9650",
				null)+"   "+(eefn+depotNum)+"/"+maxdn;
		int sw = BasePaint.getStringWidth(str);
		int sx = bakboxpos[0]+bakboxpos[2]-(45)-25-UtilAPI.getButtonWidth(17) -sw;
		int sy = bakboxpos[1]+UIHandler.TitleH+10+(UtilAPI.getButtonHeight(17) - BasePaint.getFontHeight()) / 2;
		BasePaint.setColor(0);
		BasePaint.drawString(str, sx, sy , 0);
		
		BasePaint.resetDefaultFont();
	}
	
	private static void paintProps(){
		
		// A full repaint happens only in the idle state or on the frame a tip closed. Otherwise
		// only the sub-state's own UI below is drawn.
		if(propState==PROP_COM||(!isHaveTipNow&&isHaveTipLast)){
			paintBackground();
			BasePaint.setFont(0, ELE_NAME_FONT_SIZE);
			int currIndex = pageIndex*pageCapacityX*pageCapacityY; 
			int n = 0;		
			for(int i=0;i<pageCapacityY;i++){				
				int y = getGridElePosY(i);				
				for(int j=0;j<pageCapacityX;j++){
					// Stops at the end of the list. Setting i to pageCapacityY also ends the outer
					// loop, so the cells after it stay empty.
					if( (n+currIndex) >= propIds.length){
						i=pageCapacityY;
						break;
					}
					int x = getGridElePosX(j);
					int resIndex = Item.getIcon(propIds[n+currIndex]);					
					int bbb  = UtilAPI.getAsynchronousIcon(resIndex,0);
					drawEleIconAndName(bbb,
							Item.getName(propIds[n+currIndex]), propNums[n+currIndex], x, y ,n,ELE_NAME_FONT_COLOR);
					
					n++;
				}
			}		
			BasePaint.resetDefaultFont();
				
			int mainbkPX =  mainbakpos[0]+mainbakpos[2] +5;
			int mainbkPy = mainbakpos[1]+UIHandler.LableH;
			UIHandler.drawSecondComBak(mainbkPX,mainbkPy, rightblockwidth, mainbakpos[3]-UIHandler.LableH);
			
			// When the selected cell has no entry (an empty list or the tail of the last page),
			// sharing is turned off and the panel stays blank.
			if ((eleIndex+currIndex) >= propIds.length) {
				isShare = false;
				return;
			}
			isShare = true;
			String strText = Item.getName(propIds[eleIndex+currIndex]);
			
			// 绘制物品名称
			BasePaint.setColor(16776960);
			int titlleCm = 5;
			int titleResHeight = 2 * BasePaint.getFontHeight();
			int titllePx = mainbkPX;		
			int zbpx = mainbkPy + titlleCm;	

			BasePaint.setFont(0, 22);

			int rsw = BaseRes.getResWidth(10800, 0);
			// The title scrolls in a roll field when it is wider than the panel minus two
			// resource-10800 widths. Otherwise it is centred.
			if (BasePaint.getStringWidth(strText) > rightblockwidth - rsw * 2) {
				RollField.draw("title1", strText, titllePx + rsw,
						zbpx
								+ (titleResHeight - BasePaint
										.getFontHeight()) / 2, rightblockwidth
								- rsw * 2, true, 0xFFFF00);
			} else {
				BasePaint.drawString(strText,
						titllePx
								+ (rightblockwidth - BasePaint
										.getStringWidth(strText)) / 2, zbpx
								+ (titleResHeight - BasePaint
										.getFontHeight()) / 2, 0);
			}
			BasePaint.resetDefaultFont();
			
			CommandList.draw(RightRectCmd);
			
			short[] pos = InfoPanel.getPosInfo(RightPanle);			
			//无滚动条时文字区域加宽
			int textW = pos[2] + (InfoPanel.drawScroll(RightPanle, pos[0] + pos[2],
					pos[1] + 5, pos[3] - 10) ? 0 : 20); 
			// The text is shifted up by pos[5], the same field paintTipWnd uses as its vertical
			// offset.
			BasePaint.drawStringRect(getEleTipStr(eleIndex),
					pos[0],
					pos[1]-pos[5],
					pos[0],pos[1],
					textW, pos[3]);
		}
		
		// Only the rename flow and the batch-open flow draw their own UI here. PROP_OPEN_BOX and
		// PROP_DROP draw nothing extra.
		if(propState==PROP_ROLE_CHANGE_NAME){		
			valneRen.game.RoleManager.drawRoleChangeName();
		} else if (propState != PROP_OPEN_BOX && propState == PROP_OPEN_MULTI) {
			drawOpenMuti();
		}
		
	}
	
	private static void paintEquip(){
		// Same repaint rule as paintProps: the idle state or the frame a tip closed.
		if(equipState==EQUIP_COM||(!isHaveTipNow&&isHaveTipLast)){
			paintBackground();
			BasePaint.setFont(0, ELE_NAME_FONT_SIZE);
			int n = 0;
			int currIndex = pageIndex*pageCapacityX*pageCapacityY; 
			for(int i=0;i<pageCapacityY;i++){
				int y = getGridElePosY(i);
				for(int j=0;j<pageCapacityX;j++){
					if((n+currIndex) >= equipIds.length){
						i = pageCapacityY;
						break;
					}
					int x = getGridElePosX(j);
					int equipIconIndex = Equip.getIcon(equipIds[n+currIndex]);
					int newEquipIconIndex = UtilAPI.getAsynchronousIcon(equipIconIndex,0); 
					drawEleIconAndName(newEquipIconIndex,
							Equip.getName(equipIds[n+currIndex]), Equip.getEquipEnhancedNum(equipIds[n+currIndex]), x, y,n,GeneralManager_M.getEquiStrColor(equipIds[n+currIndex]));
					
					n++;					
				}
			}
			BasePaint.resetDefaultFont();
			
			int mainbkPX =  mainbakpos[0]+mainbakpos[2] +5;
			int mainbkPy = mainbakpos[1]+UIHandler.LableH;
			
			UIHandler.drawSecondComBak(mainbkPX,mainbkPy, rightblockwidth, mainbakpos[3]-UIHandler.LableH);
			
			if ((eleIndex+currIndex) >= equipIds.length) {
				isShare = false;
				return;
			}
			isShare = true;
			String strText = Equip.getName(equipIds[eleIndex+currIndex]);			
			// The quality is clamped into QUALITYSTRS, then taken modulo 4 to index four colours.
			// For example, quality 5 with six entries gives 5 % 4 = 1.
			int qualityType = Equip.getEquipQuality(equipIds[eleIndex+currIndex]);
			if (qualityType < 0)
				qualityType = 0;
			if (qualityType >= Equip.QUALITYSTRS.length)
				qualityType = Equip.QUALITYSTRS.length - 1;
			qualityType %= 4;
			BasePaint.setColor(new int[] { 14013395, 2342629, 2420745, 16776960 }[qualityType]);
			
			// 绘制物品名称
			int titlleCm = 5;
			int titleResHeight = 2 * BasePaint.getFontHeight();
			int titllePx = mainbkPX;		
			int zbpx = mainbkPy + titlleCm;	

			BasePaint.setFont(0, 22);

			int rsw = BaseRes.getResWidth(10800, 0);
			if (BasePaint.getStringWidth(strText) > rightblockwidth - rsw * 2) {
				RollField.draw("title2", strText, titllePx + rsw,
						zbpx
								+ (titleResHeight - BasePaint
										.getFontHeight()) / 2, rightblockwidth
								- rsw * 2, true, 0xFFFF00);
			} else {
				BasePaint.drawString(strText,
						titllePx
								+ (rightblockwidth - BasePaint
										.getStringWidth(strText)) / 2, zbpx
								+ (titleResHeight - BasePaint
										.getFontHeight()) / 2, 0);
			}
			BasePaint.resetDefaultFont();
			
			CommandList.draw(RightRectCmd);
			
			short[] pos = InfoPanel.getPosInfo(RightPanle);			
			InfoPanel.drawScroll(RightPanle, pos[0] + pos[2],
					pos[1], pos[3]); 
			BasePaint.drawStringRect(getEleTipStr(eleIndex),
					pos[0],
					pos[1]-pos[5],
					pos[0],pos[1],
					pos[2], pos[3]);	
		}
		
		// Wear and strengthen both draw RoleManager's equipment UI, and lianhun draws
		// EquipLianhun. All three turn off UIHandler.isDrawAlph first.
		if(equipState==EQUIP_WEAR){	
			UIHandler.isDrawAlph = false;
			valneRen.game.RoleManager.drawEquiement();
		} else if (equipState == EQUIP_STRENGTHEN) {
			UIHandler.isDrawAlph = false;
			valneRen.game.RoleManager.drawEquiement();
		}else if(equipState ==EQUIP_LIANHUN){
			UIHandler.isDrawAlph = false;
			EquipLianhun.draw();
		}
	}
	
	static boolean IsShowDropThing = false;
	static boolean IsShowUseThing = false;
	static boolean isShare=true;
	
	/**
	 * Draws the left cap, the right cap mirrored (flag 2), whole middle tiles, then a partial tile
	 * for the rest. For example, w=100, cap 10 and tile 15 give five tiles and a 5 px slice.
	 */
	public static void fillRectByPng(int png_headBKL, int png_headBKZ,
			int x, int y, int w) {
		int resw = BaseRes.getResWidth(png_headBKL, 0);
		// 首先绘制首尾镜像
		BaseRes.drawPng(png_headBKL, x, y, 0);
		BaseRes.drawPng(png_headBKL, x + w - resw, y, 2);
		int wfz = w - resw * 2;
		int tileX = x + resw;
		resw = BaseRes.getResWidth(png_headBKZ, 0);
		int resh = BaseRes.getResHeight(png_headBKZ, 0);

		while (wfz >= resw) {
			BaseRes.drawPng(png_headBKZ, tileX, y, 0);
			wfz -= resw;
			tileX += resw;
		}
		// 绘制最后一个矩形块.
		BaseRes.drawPng(png_headBKZ, tileX, y, 0, 0,
				wfz, resh, 0, false);

	}
	

	public static int run(){
		boolean result=false;
		int ret = -1;
		// The valneRen.game tip is checked before this package's tip, so only one runs per
		// frame.
		if (valneRen.game.UtilAPI.isHaveTip() && valneRen.game.UtilAPI.getTipCmdNum() < 2) {
			valneRen.game.UtilAPI.runComTip();
		} else if (UtilAPI.isHaveTip() && UtilAPI.getTipCmdNum() < 2) {
			UtilAPI.runComTip();
		}else{
			if(isInHelp){
				// Help ends when updateIllustration returns 0.
				if(CountryPanel.updateIllustration()==0){
					isInHelp = false;
				}
			} else if(isInExternMenu){
				valneRen.game.RoleManager.run();
				// The extern menu closes once isExistTreasureExpan reports true.
				if(valneRen.game.RoleManager.isExistTreasureExpan()){					
					isInExternMenu = false;
				}
			} else if (isInPopMenu) {
				// The pop menu is frozen while either tip layer is open.
				if (UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
					return ret;
				}
				int idx = UtilAPI.runPopMenu(POP_MENU_NAME);

				// -2 closes the menu, and an index of 0 or more runs the matching action.
				if (idx == -2) {
					destroyPopMenu();
				} else if (idx >= 0) {
					popMenuAction(idx);
				}

			} else if (isInTipWnd) {
				// A button pressed in the tip window runs the same action as the pop menu entry at
				// that index, then the window is closed and its slot freed.
				int tipAction = runTipWnd(DEPOT_TIP_WND_NAME);
				if (tipAction != -1) {
					popMenuAction(tipAction);
					isInTipWnd = false;
					
					
					destroyTipWnd(DEPOT_TIP_WND_NAME);
				}
			} else {
				if(labelIndex==LABEL_INDEX_PROPS){
					ret=runProps();
				}else if(LABEL_INDEX_EQUIP==labelIndex){
					ret=	runEquip();
				}
			}
			// Records whether either tip layer is open after this frame's input. draw later copies
			// it to isHaveTipLast.
			isHaveTipNow = valneRen.game.UtilAPI.isHaveTip() || UtilAPI.isHaveTip() ? true
					: result;
		}
		
		return ret;		
	}
	
	public static void draw() {
		// Help and the tip window replace the tab's painting, and the overlays below are layered
		// on top in a fixed order.
		if (isInHelp) {
			CountryPanel.drawIllustration(null, (short) 8313);
		} else if (isInTipWnd) {
			paintTipWnd(DEPOT_TIP_WND_NAME);
		} else if (labelIndex == LABEL_INDEX_PROPS) {
			paintProps();
		} else if (LABEL_INDEX_EQUIP == labelIndex) {
			paintEquip();
		}
		// Hover tips and the pop menu are painted only outside the platforms that count as mobile.
		if (!IS_MOBILE_MODE) {
			drawEleTipStr();
			if (isInPopMenu) {
				UtilAPI.paintPopMenu(POP_MENU_NAME, POP_MENU_FONT_COLOR);
			}
		}
		if (isInExternMenu) {
			valneRen.game.RoleManager.drawTreasure();
		}
		// Must happen after the tab painting, so that on the next frame paintProps and paintEquip
		// can detect a tip that closed.
		isHaveTipLast = isHaveTipNow;
		if (UtilAPI.isHaveTip()) {
			UtilAPI.drawComTip();
		}
		if (valneRen.game.UtilAPI.isHaveTip()) {
			valneRen.game.UtilAPI.drawComTip();
		}
		if (isInLevelUpSuccessEffect) {
			BaseRes.drawSprite(LEVEL_UP_SUCCESS_EFFECT_NAME, 0);
			BaseRes.runSprite(LEVEL_UP_SUCCESS_EFFECT_NAME);
			// The effect flag is cleared when isPlaying returns 1.
			if (1 == BaseRes.isPlaying(LEVEL_UP_SUCCESS_EFFECT_NAME)) {
				isInLevelUpSuccessEffect = false;
			}
		}
		// The share button depends on equipState and on isShare from the last paint, even on the
		// props tab.
		if (equipState == EQUIP_COM && isShare) {
			Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] + 70,
					UIHandler.NewSUIMainBakPos[4] + 5);
		}
	}
	
	//===============================================================================================//
	//===============================================================================================//
	private static boolean isPropNew(int propsType, int propId) {
		if (backupPropIds != null && propsType >= 0
				&& propsType < backupPropIds.length
				&& backupPropIds[propsType] != null) {
			for (int i = 0; i < backupPropIds[propsType].length; i++) {
				if (backupPropIds[propsType][i] == propId)
					return false;
			}
			return true;
		}
		return false;
	}
	
	private static void popMenuAction(int actionIndex){		
		// The absolute list index of the selection. It must be computed before destroyPopMenu and
		// before any list change.
		int idxAll = eleIndex + pageIndex*pageCapacityX*pageCapacityY;
		destroyPopMenu();
		if(labelIndex==LABEL_INDEX_PROPS){
			
			int itemId = propIds[idxAll];
			// For usable props, action 0 uses the item (or renames for id 31) and action 1 drops
			// it. For other props, action 0 drops.
			if(Item.getUseProp(itemId)==1){
				if(actionIndex==0){
					if(itemId==31){
						propState = PROP_ROLE_CHANGE_NAME;
						valneRen.game.RoleManager.initRoleChangeName();
					} else {
						propState = PROP_OPEN_BOX;
						UtilAPI.initConnectTip(smallLabelIndex==0?
								SentenceExtraction.getSentenceByTitle(1847, "di_\u63d0\u793a\u4f7f\u7528\u9053\u5177",
										null):
								SentenceExtraction.getSentenceByTitle(1848, "di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1",
										null));
						// The use-item status is set before the request is sent.
						CpRole.setUseItemStatus(2);
						//发协议
						CpRole.reqUseItem(itemId, 1);
					}
				}else	if(actionIndex==1){
					propState = PROP_DROP;
					valneRen.game.RoleManager.initThingDrop(0, itemId, propNums[idxAll], -1L);
				}
				
			}else{
				if(actionIndex==0){
					propState = PROP_DROP;
					valneRen.game.RoleManager.initThingDrop(0, itemId, propNums[idxAll], -1L);
				}
			}
		}else if(labelIndex == LABEL_INDEX_EQUIP){
			long equipId = equipIds[idxAll];
			// Unequipped items map actions 0 to 3 to wear, strengthen, lianhun and drop. Equipped
			// items map 0 to 2 to unequip, strengthen and lianhun, matching the buttons from
			// checkequip.
			if(idxAll<unuseEquipIds.length){
				if(actionIndex==0){
					equipState = EQUIP_WEAR;
					FiefManager.initComListChoose(1, 0);
					valneRen.game.RoleManager.setEquiementStatus((byte) 4);
				}else if(actionIndex==1){
					equipState = EQUIP_STRENGTHEN;					
					valneRen.game.RoleManager.SetEquimentGeneral(0);
					valneRen.game.RoleManager.setEquiementStatus((byte) 1);
					GeneralManage.initEquip(equipId, -1,-1L, 2);
					GeneralManage.setStronger(1);
					GeneralManage.setEquipStrLabelIdx(1);
				}else if(actionIndex==2){
					equipState = EQUIP_LIANHUN;
					
					EquipLianhun.init(equipId, Equip
						.getEquipGeneralId(equipId));					
				}else if(actionIndex==3){
					equipState=EQUIP_DROP	;
					valneRen.game.RoleManager.initThingDrop(1, equipId, 1, -1L);
				}
			}else{
				if(actionIndex==0){
					equipState = EQUIP_OFF;
					// Sends the unequip request and shows a connecting tip. equipActionResult
					// later refreshes the list and resets equipState.
					GeneralManage.statusReqReturn = 1;
					GeneralManage.reqGeneralEquipCtrl(Equip
							.getEquipGeneralId(equipId), equipId, 1);
					valneRen.game.UtilAPI
						.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352,
								"di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
				}else if(actionIndex == 1){
					equipState = EQUIP_STRENGTHEN;					
					valneRen.game.RoleManager.SetEquimentGeneral(1);
					valneRen.game.RoleManager.setEquiementStatus((byte) 1);					
					GeneralManage.initEquip(equipId, -1, Equip
							.getEquipGeneralId(equipId), 2);
					GeneralManage.setStronger(1);
					GeneralManage.setEquipStrLabelIdx(1);
				}else if(actionIndex == 2){
					equipState = EQUIP_LIANHUN;
					EquipLianhun.init(equipId,Equip
							.getEquipGeneralId(equipId));
				}				
			}
		}
	}

	/**
	 * Rebuilds the tip only when the absolute index changes or the cache is null. Code that
	 * reloads a list sets eleTipString to null, so stale text is not reused.
	 */
	private static String getEleTipStr(int n){
		int idx = n+pageIndex*(pageCapacityX*pageCapacityY);
		String str = null;
		//相同元素且已生成时直接复用
		if(eleTipIndex == idx&&eleTipString!=null){
			str = eleTipString;
		}else{
			eleTipIndex = idx;
			eleTipString = null;			 
			if(labelIndex==LABEL_INDEX_PROPS){
				eleTipString =  getPropsTipStr(idx);
				str = eleTipString;
			} else if(LABEL_INDEX_EQUIP==labelIndex){
				eleTipString = getEquipTipStr(idx);
				str = eleTipString;
			}
		}
		return str;
	}
	
	/**
	 * Returns null past the end of the list. Otherwise it puts the owner line (when present) in
	 * its own colour above the stats text and records the stats colour.
	 */
	private static String getEquipTipStr(int n){
		long equipId;
		if(n>=equipIds.length)
			return null;
		equipId = equipIds[n];
		eleTipString = "";
		//已装备|已拥有
		String ownerStr =GeneralManager_M.getEquiBeUsedStr(equipId); 
		if(ownerStr!=null) {
			eleTipString = eleTipString + UtilAPI.getLimitWidthColorStr(ownerStr, 8321219) + "\n";
		}
								
		eleTipString+= GeneralManager_M.getEquiThatStr(equipId);
		eleTipStringColor=GeneralManager_M.getEquiStrColor(equipId);
		return eleTipString;
	}
	/**
	 * Returns null past the end of the list. Otherwise it joins the description and effect text,
	 * drawn in a fixed colour.
	 */
	private static String getPropsTipStr(int n){
		int props;
		if(n>=propIds.length) return null;
		props = propIds[n];
		eleTipString = Item.getName(props)+",";
		
		eleTipString = "";
		eleTipString += Item.getDec(props);
		eleTipString+= Item.getEffectDec(props);
		eleTipStringColor = 14208958;
		return eleTipString;
	}

	
	private static int getGridElePosX(int i){
		// Example: elePosX 20, eleWidth 90 and a gap of 8 put column 2 at 20 + 98*2 = 216.
		return elePosX+(eleWidth+eleGroundDistX)*i;
	}
	
	private static int getGridElePosY(int j){
		return elePosY + (eleHeight + eleGroundDistY) * j;
	}
	
	/**
	 * Example with 12 per page: 0 items give 1 page, 13 give 2, and 24 give 2. pageIndex always
	 * returns to 0.
	 */
	private static void initPageMsg(int len) {
		int npp = pageCapacityX * pageCapacityY;
		pageIndex = 0;
		pageNum = len / npp;
		if ((len % npp) > 0)// 如果不正好被整除
			pageNum++;
		else {
			if (pageNum == 0)// 如果为0（为空的话）至少保留一页
				pageNum = 1;
		}

	}
	
	private static void initPopMenu(String[] items){
		isInPopMenu = true;
		// The menu is anchored at the centre of the selected cell and kept 10 px inside the main
		// background.
		int px = getGridElePosX(eleIndex%pageCapacityX)+eleWidth/2;
		int py = getGridElePosY(eleIndex/pageCapacityX)+eleHeight/2;
		UtilAPI.newPopMenu(POP_MENU_NAME, 0, px, py, POP_MENU_LINE_SPACE, 
				items, bakboxpos[0] + 10,bakboxpos[1] + 10,bakboxpos[2]-20,bakboxpos[3]-20);
	}
	
	private static void initOpenMulti(int itemId, int num) {
		curOpenMultiItemId = itemId;
		String effectText = Item.getDec(itemId) + Item.getEffectDec(itemId);
		// With a unit price of 1, the adjust panel's value is the number of boxes. The prop's held
		// count is passed as num.
		long unitPrice = 1;
		CountryPanel.openAdjustPanel(unitPrice, 
				num,
				SentenceExtraction.getSentenceByTitle(2777, "re_\u5b9d\u7bb1\u6279\u91cf\u5f00\u542f", new String[][] {
						{ "\u9053\u5177\u540d", Item.getName(itemId) },
						{ "\u4f7f\u7528\u6548\u679c", effectText } }),
				SentenceExtraction.getSentenceByTitle(860, "di_\u8f93\u5165\u9053\u5177", null));
	}
	
	private static void drawOpenMuti() {
		CountryPanel.drawAdjustBar();
	}
	
	/**
	 * Returns 0 after close or return has destroyed the screen, and -1 otherwise, which lets
	 * runBackground continue with tabs and grid.
	 */
	private static int runBackgroundButton(){
		int result=0;
		int idx;
		if(UtilAPI.runCloseButton() == 0){
			destroy(true);
			return result;
		}
		expendBtnState=0;
		shopBtnState=0;
		pageArrow1State=0;
		pageArrow2State=0;
		helpIconState=0;
		idx = CommandList.run(BACKGROUND_COMMAND_LIST_NAME);
		// With no click, the hovered button's select state is stored so that it can be drawn, but
		// only when the selected list is this group.
		if(idx==-1){
			String selectedListName = CommandList.getSelectCmdListName();
			if(BACKGROUND_COMMAND_LIST_NAME!=null&&selectedListName!=null&&BACKGROUND_COMMAND_LIST_NAME.equals(selectedListName)){
				result=1;
			}
			 
			//记录当前选中按钮的状态
			if (result != 0) {
				int sl = CommandList.getSelectIdx();
				int ss = CommandList.getSelectState();
				if (sl == 0) {
					expendBtnState = ss;
				}else if(sl == 1){
					shopBtnState = ss;
				}else if(sl==2){
					pageArrow1State = ss;
				}else if(sl==3){
					pageArrow2State = ss;
				}else if(sl==4){
					helpIconState = ss;
				}
			} 
			
		} else if (idx == 0){
			// Expansion enters the extern menu only when no treasure expansion is already open.
			valneRen.game.RoleManager.setTreasureInExpan();
			if(!valneRen.game.RoleManager.isExistTreasureExpan()){
				result = 1;
			}
			isInExternMenu = result==1?true:false;
		} else if (idx == 1) {
			
			// Shop switches the page status to the mall. The depot is not destroyed here.
			PageMain.setStatus(PageMain.STATUS_MALL_NEW);
			MallNew.init();
		}else if(idx==2){
			pageUp();
		} else if(idx==3){
			pageDown();
		}else if (idx == 4) {
			// Help is shown only on the equipment tab.
			if (labelIndex == LABEL_INDEX_EQUIP) {				
				
				CountryPanel.showIllustration(SentenceExtraction.getSentenceByTitle(1359,
						"di_\u8bf4\u660e\u5f3a\u5316", null));
				isInHelp = true;
			}
		
		}else if(idx==5){
			//返回
			destroy(true);
			return result;
		}
		
		return -1;
	}
	
	private static int runBackground(){
		int ret = runBackgroundButton();
		int idx;
		// Tabs and grid are run only when no background button closed the screen.
		if(ret==-1){
			idx = LablePanel.run(LABEL_PANEL_NAME);
			// Switching tabs clears the cached tip and loads category 0 of the new tab.
			if(idx>=0){
				eleTipString = null;
				labelIndex = idx;
				setSelectedSmallLabel(0);
			}
			eleState = 0;
			idx = CommandList.run(GRID_COMMAND_LIST_NAME);		
			// A grid click selects the cell and rebuilds the right-hand panel for it.
			if(idx>=0){
				eleIndex = idx;
				pressEle(eleIndex);
			}
			if(eleState==0) {
				mouseStayTime = 0;
				clearEleTipStr();
			} else {
				mouseStayTime++;
			}
			ret = -1;
		}
		return ret;
	}
	
	private static void pressProps(int selectEleIndex) {
		checkprops(selectEleIndex);
		
	}

	private static void checkprops(int selectEleIndex) {
		// Indices past the end of the list leave the right-hand panel as it was.
		if(selectEleIndex<propIds.length){
			int[] cmdIconIds;
			String[] strings;
			// The button count chosen here is what runProps keys on: 2 for use or open plus drop,
			// 3 for open, batch open and drop, and 1 for drop only.
			if(Item.getUseProp(propIds[selectEleIndex])==1){
				if(smallLabelIndex==0){
					cmdIconIds = new int[]{2899, 2865};
					strings = new String[]{"\u4f7f\u7528", "\u4e22\u5f03"};
				} else if (Item.getType(propIds[selectEleIndex]) == 3
						&& GameDef.getVersion() >= 1430000) {
					cmdIconIds = new int[]{2566, 12036, 2865};
					strings = new String[]{"\u6253\u5f00", "\u6279\u91cf\u6253\u5f00", "\u4e22\u5f03"};
				} else {
					cmdIconIds = new int[]{2566, 2865};
					strings = new String[]{"\u6253\u5f00", "\u4e22\u5f03"};
				}
			}else{
				cmdIconIds = new int[]{2865};
				strings = new String[]{"\u4e22\u5f03"};
			}
			initRightCmd(cmdIconIds, strings,getEleTipStr(eleIndex));
		}
	}
	
	private static void pressEquip(int selectIndex){
		checkequip(selectIndex);
	}
	
	private static void checkequip(int selectIndex) {
		if(selectIndex<equipIds.length){
			String[] strings;
			int[] cmdIconIds;
			// Unequipped entries get four buttons and equipped ones three. runEquip tells the two
			// apart only by this count.
			if(selectIndex<unuseEquipIds.length){
				strings=new String[]{"\u88c5\u5907", "\u5f3a\u5316", "\u70bc\u9b42", "\u4e22\u5f03"};
				cmdIconIds = new int[]{2918, 2655, 12088, 2865};
			}else{
				strings=new String[]{"\u5378\u8f7d", "\u5f3a\u5316", "\u70bc\u9b42"};
				cmdIconIds = new int[]{3304, 2655, 12088};
			}
			initRightCmd(cmdIconIds, strings,getEleTipStr(eleIndex));
		}	
	}
	
	/**
	 * Lays out one to four buttons along the bottom of the right-hand panel: centred, split left
	 * and right, or left, centre and right. A fourth button goes one row above the first.
	 */
	private static void initRightCmd(int[] commandIds, String[] strings,String infoZhanshi) {
		int x = mainbakpos[0] + mainbakpos[2] + 5; 
		int y = mainbakpos[1] + UIHandler.LableH; 
		int h = mainbakpos[3] - UIHandler.LableH;
		
		CommandList.destroy(RightRectCmd, true);
		//按钮之间的横方向距离
		int MR_HSAPCE = 10;
		int a = UtilAPI.getButtonWidth(3);
		int b = UtilAPI.getButtonHeight(3);

		if (CommandList.newCmdGroup(RightRectCmd) == 0) {			
			if (commandIds.length == 1) {
				String comman1 = RightRectCmd + strings[0];
				Command.newCmd(comman1, 3, commandIds[0], commandIds[0]);
				CommandList.addGroupCmd(RightRectCmd, comman1,
						x + (rightblockwidth - a) / 2, y + h - MR_HSAPCE
								- b);
			} else if (commandIds.length == 2) {
				String comman1 = RightRectCmd + strings[0];
				Command.newCmd(comman1, 3, commandIds[0], commandIds[0]);
				CommandList.addGroupCmd(RightRectCmd, comman1, x + MR_HSAPCE,
						y + h - MR_HSAPCE - b);

				String comman2 = RightRectCmd + strings[1];
				Command.newCmd(comman2, 3, commandIds[1], commandIds[1]);
				CommandList.addGroupCmd(RightRectCmd, comman2, x + rightblockwidth - MR_HSAPCE - a, y
						+ h - MR_HSAPCE - b);
			} else if (commandIds.length == 3) {

				String comman1 = RightRectCmd + strings[0];
				Command.newCmd(comman1, 3, commandIds[0], commandIds[0]);
				CommandList.addGroupCmd(RightRectCmd, comman1, x + MR_HSAPCE,
						y + h - MR_HSAPCE - b);

				String comman2 = RightRectCmd + strings[1];
				Command.newCmd(comman2, 3, commandIds[1], commandIds[1]);
				CommandList.addGroupCmd(RightRectCmd, comman2, x + (rightblockwidth - a) / 2, y
						+ h - MR_HSAPCE - b);

				String comman3 = RightRectCmd + strings[2];
				Command.newCmd(comman3, 3, commandIds[2], commandIds[2]);
				CommandList.addGroupCmd(RightRectCmd, comman3, x + rightblockwidth - MR_HSAPCE
						- a, y + h - MR_HSAPCE - b);

			} else if (commandIds.length == 4) {
				String comman1 = RightRectCmd + strings[0];
				Command.newCmd(comman1, 3, commandIds[0], commandIds[0]);
				CommandList.addGroupCmd(RightRectCmd, comman1, x + MR_HSAPCE,
						y + h - MR_HSAPCE - b);

				String comman2 = RightRectCmd + strings[1];
				Command.newCmd(comman2, 3, commandIds[1], commandIds[1]);
				CommandList.addGroupCmd(RightRectCmd, comman2, x + (rightblockwidth - a) / 2, y
						+ h - MR_HSAPCE - b);

				String comman3 = RightRectCmd + strings[2];
				Command.newCmd(comman3, 3, commandIds[2], commandIds[2]);
				CommandList.addGroupCmd(RightRectCmd, comman3, x + rightblockwidth - MR_HSAPCE
						- a, y + h - MR_HSAPCE - b);
				String comman4 = RightRectCmd + strings[3];
				Command.newCmd(comman4, 3, commandIds[3], commandIds[3]);
				CommandList.addGroupCmd(RightRectCmd, comman4, x + MR_HSAPCE, y + h
						- MR_HSAPCE - b - 10 - b);
			}

		}
		
		int sx = 15;			
		int sw = rightblockwidth -sx*2 ; 
		
		InfoPanel.destroy(RightPanle);
		short[] rects = new short[4];
		rects[0] = (short)(x + 5);
		rects[1] = (short) (y + 2
				* BasePaint.getFontHeight() + 10);
		rects[2] = (short) (sw);
		// The text panel height leaves room for the title, the bottom button row and one more
		// button row whenever three or more ids are given.
		rects[3] = (short) (h - MR_HSAPCE - b- 10 -10
				- 2
				* BasePaint.getFontHeight() - (commandIds.length>=3?b+10:0) );

		InfoPanel.newInfoPanel(RightPanle, rects);
		// The content height is the measured height of the text at the panel width plus 10, so the
		// panel scrolls only when the text is longer.
		int sh = UtilAPI.getStringInRectHeight(infoZhanshi, sw);
		sh+=10;
		InfoPanel.setSize(RightPanle, sw,sh);
	}
	
	private static void pressEle(int selectIndex){
		// Converts the page-relative cell to a list index before dispatching by tab.
		int idx = pageIndex*(pageCapacityX*pageCapacityY)+selectIndex;
		if( labelIndex==LABEL_INDEX_PROPS){
			pressProps(idx);
		}else if(1 == labelIndex){
			pressEquip(idx);
		}
	}
	
	private static int runEquip(){		
		// Drop, strengthen and lianhun return to EQUIP_COM when their runner reports completion.
		if(equipState == EQUIP_DROP){
			if(valneRen.game.RoleManager.runThingDrop()!=-1){
				equipState = EQUIP_COM;
			}
		}else if(equipState == EQUIP_STRENGTHEN){
			int ms = valneRen.game.RoleManager.runEquiement();
			if(ms==0){
				equipState = EQUIP_COM;
			}
		}else if(equipState == EQUIP_LIANHUN){
			int ms = EquipLianhun.run();
			if(ms==0){
				equipState = EQUIP_COM;
			}
		}else if(equipState == EQUIP_WEAR){
			// Wear stays active until equipActionCallBack resets it from outside.
			valneRen.game.RoleManager.runEquiement();
		}else if(equipState==EQUIP_OFF){
			// Unequip leaves the sub-state at once, and the result comes back through
			// equipActionResult.
			equipState=EQUIP_COM;
		}
		else if (equipState == EQUIP_COM) {

			// While the confirmation tip is open, 0 from runComTip confirms and sends a pending
			// drop, and 1 only closes the tip.
			if (UtilAPI.isTip) {
				int ret = UtilAPI.runComTip();

				if (ret == 0) {
					if (IsShowDropThing) {
						int idx = eleIndex	+ pageIndex	* pageCapacityX	* pageCapacityY;
						long equipId = equipIds[idx];
						valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1850,
								"di_\u63d0\u793a\u7269\u54c1\u4e22\u5f03", null));
						valneRen.game.RoleManager.reqThingDrop(1, equipId, 1, -1L);
						IsShowDropThing = false;
					}
					UtilAPI.setIsTip(false);

				} else if (ret == 1) {
					UtilAPI.setIsTip(false);
				}
				return -1;
			}

			int pressedCmd = CommandList.run(RightRectCmd);
			int cmdNums;
			if (pressedCmd >= 0) {
				cmdNums = CommandList.getCmdNum(RightRectCmd);
				// Four buttons mean the selection is unequipped: wear, strengthen, lianhun and
				// drop. A drop only asks for confirmation here.
				if (cmdNums == 4) {
					int listIndex = eleIndex	+ pageIndex	* pageCapacityX * pageCapacityY;
					if (equipIds == null || equipIds.length <= listIndex) {
						return -1;
					}
					long equipId = equipIds[listIndex];
					if (pressedCmd == 0) {
						equipState = EQUIP_WEAR;
						FiefManager.initComListChoose(1, 0);
						valneRen.game.RoleManager.setEquiementStatus((byte) 4);
					} else if (pressedCmd == 1) {
						equipState = EQUIP_STRENGTHEN;
						valneRen.game.RoleManager.SetEquimentGeneral(0);
						valneRen.game.RoleManager.setEquiementStatus((byte) 1);
						GeneralManage.initEquip(equipId, -1,
								-1L, 2);
						GeneralManage.setStronger(1);

					} else if (pressedCmd == 2) {
						equipState = EQUIP_LIANHUN;
						EquipLianhun.init(equipId, Equip.getEquipGeneralId(equipId));
					} else if (pressedCmd == 3) {
						UtilAPI
								.initNormalTip(		
									SentenceExtraction.getSentenceByTitle(1825,
										"re_\u63d0\u793a\u4e22\u5f03\u88c5\u5907",
										new String[][] { {
												"\u88c5\u5907",
												Equip.getName(equipId) } }),
										0);
						// Marks that the next confirmed tip should send the drop request.
						IsShowDropThing = true;
					}
				} else if (cmdNums == 3) {
					// Three buttons mean the selection is equipped: unequip, strengthen and
					// lianhun.
					int listIndex = eleIndex	+ pageIndex	* pageCapacityX	* pageCapacityY;
					if (equipIds == null || equipIds.length <= listIndex) {
						return -1;
					}
					long equipId = equipIds[listIndex];
					if (pressedCmd == 0) {
						equipState = EQUIP_OFF;
						GeneralManage.statusReqReturn = 1;
						GeneralManage.reqGeneralEquipCtrl(Equip.getEquipGeneralId(equipId), equipId, 1);
						valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352,
								"di_\u8054\u7f51\u5378\u8f7d\u88c5\u5907", null));
					} else if (pressedCmd == 1) {
						equipState = EQUIP_STRENGTHEN;
						valneRen.game.RoleManager.SetEquimentGeneral(1);
						valneRen.game.RoleManager.setEquiementStatus((byte) 1);
						GeneralManage.initEquip(equipId, -1,
								Equip.getEquipGeneralId(equipId),
								2);
						GeneralManage.setStronger(1);
					} else if (pressedCmd == 2) {
						equipState = EQUIP_LIANHUN;
						EquipLianhun.init(equipId, Equip.getEquipGeneralId(equipId));
					}
				}
			}
			InfoPanel.run(RightPanle, 3);
			int cmds = runBackground();
			if(cmds!=-1){
				return cmds;
			}
			
			//处理Label间的切换
			cmds = CommandList.run(EQUIP_COMMAND_LIST_NAME);
			if(cmds>=0){
				setSelectedSmallLabel(cmds);
			}			
		}		
		return -1;
	}
	
	private static int runProps(){		
		if(propState==PROP_DROP){
			if(valneRen.game.RoleManager.runThingDrop()!=-1){
				propState = PROP_COM;
			}
		}else if(propState==PROP_ROLE_CHANGE_NAME){
			int ms = valneRen.game.RoleManager.runRoleChangeName();
			if(ms==0){
				propState = PROP_COM;
			}
			else if(ms==1) {
				propState = PROP_COM;
			}
		} else if (propState == PROP_OPEN_BOX) {
			// Opening a box ends once both tip layers have closed.
			if (!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip()) {
				propState = PROP_COM;
			}
		}else if (propState == PROP_OPEN_MULTI) {
			int ret = runOpenMuti();
			// -100 cancels, a count of 1 or more sends the batch request, and 0 returns to idle
			// without a request.
			if (ret == -100)
				propState = PROP_COM;
			else if (ret >= 0) {
				propState = PROP_COM;
				if (ret >= 1) {
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(1848,
							"di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
					CpRole.setUseItemStatus(2);
					CpRole.reqUseItem(curOpenMultiItemId, ret);
					IsShowUseThing = true;
				}
			}
		} else if (propState == PROP_COM) {
			if (UtilAPI.isTip) {
				int ret = UtilAPI.runComTip();
				if (ret == 0) {
					if (IsShowDropThing) {
						int idx = eleIndex + pageIndex * pageCapacityX* pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1850,
								"di_\u63d0\u793a\u7269\u54c1\u4e22\u5f03", null));
						valneRen.game.RoleManager.reqThingDrop(0, itemId, propNums[idx], -1L);
						IsShowDropThing = false;
					}
					UtilAPI.setIsTip(false);

				} else if (ret == 1) {
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			//横向布局
			int pressedCmd = CommandList.run(RightRectCmd);
			if (pressedCmd >= 0) {
				int cmdNums = CommandList.getCmdNum(RightRectCmd);
				// The two-button layout covers both "use, drop" and "open, drop", so both share
				// one handler. Item 31 goes to the rename flow.
				if (cmdNums == 2) {
					if (pressedCmd == 0) {
						int idx = eleIndex + pageIndex * pageCapacityX* pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						
						Item.getUseProp(itemId);
						if (itemId == 31) {
							propState = PROP_ROLE_CHANGE_NAME;
							valneRen.game.RoleManager.initRoleChangeName();
						} else {
							UtilAPI.initConnectTip(smallLabelIndex == 0 ?
									SentenceExtraction.getSentenceByTitle(1847,
											"di_\u63d0\u793a\u4f7f\u7528\u9053\u5177", null) :
									SentenceExtraction.getSentenceByTitle(1848,
											"di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
							CpRole.setUseItemStatus(2);
							CpRole.reqUseItem(itemId, 1);
							IsShowUseThing = true;
						}
					} else if (pressedCmd == 1) {
						int idx = eleIndex + pageIndex * pageCapacityX* pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						UtilAPI.initNormalTip(
								SentenceExtraction.getSentenceByTitle(1824, "re_\u63d0\u793a\u4e22\u5f03\u9053\u5177",
										new String[][] { {
												"\u6570\u91cf",
												("" + propNums[idx]) }, {
												"\u9053\u5177",
												Item.getName(itemId) } }),
								0);
						IsShowDropThing=true;
					}

				} else if (cmdNums == 1) {

					// A single button is always drop, which asks for confirmation first.
					if (pressedCmd == 0) {
						int idx = eleIndex + pageIndex * pageCapacityX	* pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						UtilAPI
								.initNormalTip(		
									SentenceExtraction.getSentenceByTitle(1824,
										"re_\u63d0\u793a\u4e22\u5f03\u9053\u5177",
										new String[][] { {
												"\u6570\u91cf",
												("" + propNums[idx]) }, {
												"\u9053\u5177",
												Item.getName(itemId) } }),
										0);
						IsShowDropThing = true;
					}
				} else if (cmdNums == 3) {
					if (pressedCmd == 0) {
						int idx = eleIndex + pageIndex * pageCapacityX * pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						
						Item.getUseProp(itemId);
						if (itemId == 31) {
							propState = PROP_ROLE_CHANGE_NAME;
							valneRen.game.RoleManager.initRoleChangeName();
						} else {
							UtilAPI.initConnectTip(smallLabelIndex == 0 ?
									SentenceExtraction.getSentenceByTitle(1847,
											"di_\u63d0\u793a\u4f7f\u7528\u9053\u5177", null) :
									SentenceExtraction.getSentenceByTitle(1848,
											"di_\u63d0\u793a\u5f00\u542f\u5b9d\u7bb1", null));
							CpRole.setUseItemStatus(2);
							CpRole.reqUseItem(itemId, 1);
							IsShowUseThing = true;
						}
					} else if (pressedCmd == 1) {
						int idx = eleIndex + pageIndex * pageCapacityX * pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						// Batch opening starts only for type-3 props, seeded with the held count.
						if (Item.getType(itemId) == 3) {
							propState = PROP_OPEN_MULTI;
							initOpenMulti(itemId,propNums[idx]);
						}
					} else if (pressedCmd == 2) {
						int idx = eleIndex + pageIndex * pageCapacityX * pageCapacityY;
						if (idx >= propIds.length) {
							return -1;
						}
						int itemId = propIds[idx];
						
						UtilAPI
								.initNormalTip(
										SentenceExtraction.getSentenceByTitle(1824,
												"re_\u63d0\u793a\u4e22\u5f03\u9053\u5177",
												new String[][] {
														{
																"\u6570\u91cf",
																(
																	"" + propNums[idx])},
														{
																"\u9053\u5177",
																Item.getName(itemId) } }),
										0);
						IsShowDropThing = true;
					}
				}

			}
			InfoPanel.run(RightPanle, 3);
			int cmds = runBackground();
			if(cmds!=-1){
				return cmds;
			}
			//处理Label间的切换
			cmds = CommandList.run(PROPS_COMMAND_LIST_NAME);
			if(cmds>=0){
				setSelectedSmallLabel(cmds);						
			}
		}
		return -1;
	}
	
	private static int runOpenMuti() {
		long ret = CountryPanel.handleNumberAdjust();
		//-100 为取消
		return ret == -100L ? -100 : ret >= 0L ? (int) ret : -1;
	}
	
	public static int runTipWnd(String wndName){
		// Returns -1 while the window is unknown or no button was pressed.
		int ret = -1;
		if (getTipWndIndex(wndName) != -1) {
			InfoPanel.run(TIP_WND_INFO_PANEL_NAME, 2);
			ret = CommandList.run(TIP_WND_CMD_LIST_NAME + wndName);
		}
		return ret;
	}
	
	private static void setSelectedSmallLabel(int selIndex){
		// Reloads the list for the category, which also resets pageIndex to 0, then selects cell 0
		// to rebuild the panel.
		smallLabelIndex=selIndex;
		if(labelIndex==LABEL_INDEX_PROPS){
			flushPropsList(selIndex);
			eleIndex = 0;
			pressEle(0);
		} else if(1 == labelIndex){
			flushEquipList(selIndex);
			eleIndex = 0;
			pressEle(0);
		}
	}
	
	private static void flushPropsList(int selIndex){
		short[] selTypeItems = Depot.getSelTypeItems(selIndex);
		short[] selTypeItemAmounts = Depot.getSelTypeItemAmounts(selIndex);
		// The arrays from Depot are kept as returned. A null list still yields one empty page.
		propIds = selTypeItems;
		propNums = selTypeItemAmounts;
		
		if(propIds==null) initPageMsg(0);
		else initPageMsg(propIds.length);
	}
	
	private static void flushEquipList(int selIndex){
		// Unequipped items are placed first so that the "index below unuseEquipIds.length" test
		// identifies them.
		unuseEquipIds = Equip.getDepotEquip(1, selIndex);
		useEquipIds = Equip.getDepotEquip(2, selIndex);
		equipIds = new long[unuseEquipIds.length+useEquipIds.length];
		for(int i=0;i<unuseEquipIds.length;i++){
		  equipIds[i] = unuseEquipIds[i];	
		}
		int lenm = unuseEquipIds.length;
		for(int i=0;i<useEquipIds.length;i++){
		  equipIds[lenm+i] = useEquipIds[i];	
		}
		if (equipIds == null)
			initPageMsg(0);
		else
			initPageMsg(equipIds.length);
	}
	
	public static void paintTipWnd(String wndName) {
		paintTipWnd(wndName, null);
	}
	
	/**
	 * Uses the given title text when present, otherwise the title resource stored for the window.
	 */
	public static void paintTipWnd(String wndName, String title) {
		int seqNum = getTipWndIndex(wndName);
		if (seqNum != -1) {
			if (title != null)
				UIHandler.drawComSecondUI(title);
			else
				UIHandler.drawComSecondUI((short) tipWnd_TitleResIDs[seqNum]);
			String cmdListName = TIP_WND_CMD_LIST_NAME + wndName;
			CommandList.draw(cmdListName);
			int targetX = valneRen.game.UtilAPI.ComSecondUI_X + 5;
			int targetY = valneRen.game.UtilAPI.ComSecondUI_CONTENT_Y + 5;

			short[] rects = InfoPanel.getPosInfo(TIP_WND_INFO_PANEL_NAME);
			short dy = rects[5];

			valneRen.game.UtilAPI.drawBox(5, targetX, targetY, tipWndBoxWidth, tipWinBoxHeight);
			InfoPanel.drawScroll(TIP_WND_INFO_PANEL_NAME, targetX
					+ tipWndBoxWidth - 5, targetY + 3, tipWinBoxHeight - 3
					* 2);

			// Windows that need scrolling are clipped to the box while drawing, and the previous
			// clip is restored afterwards.
			if (tipWnd_needScrolls[seqNum]) {
				int[] clip = BasePaint.getClip();
				BasePaint.setClip(targetX + 5, targetY + 5, tipWndBoxWidth,
						tipWinBoxHeight - 10);

				UtilAPI.paintStrInLimitWidth(tipWnd_Tips[seqNum],
						targetX + 5, targetY + 5 - dy, tipWndBoxWidth - 15, 0,
						tipWnd_Colors[seqNum], true);
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			} else {
				UtilAPI.paintStrInLimitWidth(tipWnd_Tips[seqNum], targetX + 5,
						targetY + 5 - dy, tipWndBoxWidth - 10, 0,
						tipWnd_Colors[seqNum], true);
			}
		}
	}
	
	public static int newTipWnd(String wndName, int titleResId, String tip,
			int fontColor, int btnType, int[] cmdResIds) {
		// Returns 0 when the window was created, 2 when the name already exists and 1 when all ten
		// slots are taken. The info panel is recreated in every case.
		int ret = 1;
		int cmdHeight = valneRen.game.UtilAPI.getButtonHeight(8);
		tipWndBoxWidth = valneRen.game.UtilAPI.ComSecondUI_W - 10;
		tipWinBoxHeight = valneRen.game.UtilAPI.ComSecondUI_CONTENT_H - 15 - cmdHeight;
		short[] draggableRects = new short[] {
				(short) (valneRen.game.UtilAPI.ComSecondUI_X + 5),
				(short) (valneRen.game.UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) tipWndBoxWidth, (short) tipWinBoxHeight };
		InfoPanel.destroy(TIP_WND_INFO_PANEL_NAME);
		InfoPanel.newInfoPanel(TIP_WND_INFO_PANEL_NAME, draggableRects);
		
		if (getTipWndIndex(wndName) >= 0) {
			ret = 2;
		} else {
			int seqNum = getUnUsedTipWndIdx();
			if (seqNum != -1) {
				int height = UtilAPI.paintStrInLimitWidth(tip, 0, 0,
						tipWndBoxWidth - 10, 0, false);
				// If the text overflows the box, it is measured again 5 px narrower to leave room
				// for the scroll bar.
				tipWnd_needScrolls[seqNum] = (height > tipWinBoxHeight - 10);
				if (tipWnd_needScrolls[seqNum]) {
					height = UtilAPI.paintStrInLimitWidth(tip, 0, 0,
							tipWndBoxWidth - 15, 0, false);
				}
				InfoPanel.setSize(TIP_WND_INFO_PANEL_NAME, tipWndBoxWidth,
						height + BasePaint.getFontHeight());
				tipWnd_Names[seqNum] = wndName;
				tipWnd_Tips[seqNum] = tip;
				tipWnd_TitleResIDs[seqNum] = titleResId;
				tipWnd_Colors[seqNum] = fontColor;

				String cmdListName = TIP_WND_CMD_LIST_NAME + wndName;
				if (CommandList.newCmdGroup(cmdListName) == 0) {

					int btnW = valneRen.game.UtilAPI.getButtonWidth(btnType);
					int btnH = valneRen.game.UtilAPI.getButtonHeight(btnType);
					int startX = valneRen.game.UtilAPI.ComSecondUI_X;
					int y = valneRen.game.UtilAPI.ComSecondUI_Y + valneRen.game.UtilAPI.ComSecondUI_H
							- 3 - btnH;
					// Example: a box 400 wide with two buttons 100 wide gives dx = 400 - 200 + 10
					// = 210 between them. A single button is shifted by dx/2.
					int dx = tipWndBoxWidth - (cmdResIds.length * btnW) + 10;
					if (cmdResIds.length == 1) {
						startX += dx / 2;
					} else if (cmdResIds.length > 1) {
						dx = dx / (cmdResIds.length - 1);
					}
					for (int i = 0; i < cmdResIds.length; i++) {
						String cmdName = cmdListName + i;
						Command.newCmd(cmdName, btnType, cmdResIds[i],
								cmdResIds[i]);
						CommandList.addGroupCmd(cmdListName, cmdName, startX, y);
						startX += dx + btnW;
					}

				}
				ret = 0;
			}
		}
		
		return ret;
	}
	/**
	 * 上一页
	 */
	private static void pageUp(){
		// eleIndex is kept, so the same cell position on the new page is selected and its panel
		// rebuilt.
		if(pageIndex>0)
		{
			pageIndex--;
			pressEle(eleIndex);
		}
	}
	/**
	 * 下一页
	 */
	private static void pageDown(){
		if(pageIndex<pageNum-1){
			pageIndex++;
			pressEle(eleIndex);
		}
	}
	
	public static long getCurActionEquipID(){
		long equipId;
		// Uses the absolute index of the selection in the equipment list, so the equipment list
		// must be loaded.
		int equipIndex = eleIndex+pageIndex*pageCapacityX*pageCapacityY;
		
		equipId = equipIds[equipIndex];
		return equipId;
	}
	
	public static void equipActionResult(boolean isRefresh, String str){
		if (isRefresh) {
			// 刷新装备列表；
			valneRen.game.RoleManager.flushEquiementList();
			
		}

		// Any open tip is closed before the result message is shown, then the sub-state returns to
		// idle and the list is reloaded.
		valneRen.game.UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.initColorArrayFontTip(str, 1);
		equipActionCallBack();
		refreshBackground();
	}
	public static void refreshBackground() {
		// the reloaded list may hold another item at the cached tip's index
		eleTipString = null;
		// setSelectedSmallLabel resets pageIndex, so the old page is restored and clamped. For
		// example, page 2 with a list that shrinks to two pages becomes page 1.
		int oldPage = pageIndex;
		setSelectedSmallLabel(smallLabelIndex);
		if (oldPage < pageNum) {
			pageIndex = oldPage;
		} else {
			pageIndex = pageNum - 1;
		}
		// eleIndex was reset to 0 while the list reloaded, so the first cell of the restored page
		// is selected.
		pressEle(eleIndex);
	}
	
	public static void equipActionCallBack(){
		equipState = EQUIP_COM;
	}
	
	public static void setInEquip(){
		// The tab panel and labelIndex are set together, and the equipment list then loads from
		// category 0.
		LablePanel.setSelectIdx(LABEL_PANEL_NAME, LABEL_INDEX_EQUIP);
		labelIndex = LABEL_INDEX_EQUIP;
		smallLabelIndex=0;
		setSelectedSmallLabel(smallLabelIndex);
	}
	public static void playLevelUpSuccessEffect() {
		isInLevelUpSuccessEffect = true;

		// The sprite is moved only when newSprite returns something other than 2. On an 800 by 480
		// screen it sits at x 440 and y 310.
		if (BaseRes.newSprite(LEVEL_UP_SUCCESS_EFFECT_NAME,
				8443, 0, 0) != 2) {
			BaseRes.moveSprite(LEVEL_UP_SUCCESS_EFFECT_NAME, BaseUtil
					.getScreenW() * 11 / 20, BaseUtil.getScreenH() * 7
					/ 12 + 30);
		}

		BaseRes.playSprite(LEVEL_UP_SUCCESS_EFFECT_NAME, 0, 0);
	}

}
