/*
 * Runs the general-management screen. In mobile mode it lays out, draws and handles input for a
 * paged list of generals on the left and a tabbed detail panel on the right, with tabs for
 * attributes, equipment, soldiers and growth. It also has a fief filter list and a five-by-five
 * team formation editor; in other modes init, draw, run and the grow-up reply hand off to
 * GeneralManager_M. init builds the layout once (CM_init, then RP_init, which runs the four tab
 * inits), and then the host calls run and draw each frame. All state is static: managerIDs and
 * CM_SORT_INFO map list positions to general ids and data indices, and managerSortIndex,
 * managerDataIndex and managerState describe the selection every tab works on. The state field
 * switches between the main screen and sub-screens run by GeneralManage, RoleManager or
 * EquipLianhun, and it drops back to 0 when they finish.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseRes;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import scriptAPI.baseAPI.BasePaint;
import valneRen.gameHD.comUI.Command;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.Army;
import valneRen.data.Soldier;
import valneRen.game.GeneralManage;
import valneRen.gameHD.comUI.RollField;
import valneRen.PageMain;
import valneRen.game.FiefNewScene;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Equip;
import valneRen.game.EquipLianhun;
import valneRen.gameHD.comUI.InfoPanel;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.gameHD.cpData.CpGeneral;
import valneRen.data.ResIdMapping;
import valneRen.game.FiefManager;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.ItemList;
import valneRen.game.LoginNew;

/**
 * 武将管理
 */
public class GeneralManager {
	//=========================================================ATB=========================================================
	private static int ATB_ADD_POINT_CMD_LIST_INDEX;
	private static final String ATB_ADD_POINT_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST";
	/**
	 * ATB_ADD_POINT_CMD_LIST_INDEX and this field hold the add-point button under the pointer.
	 * ATB_run resets them to -1 and 0 every frame before it reads the list's selection, and
	 * ATB_paint draws the pressed image only when the index matches the button and the state is
	 * above 0.
	 */
	private static int ATB_ADD_POINT_CMD_LIST_STATE;
	private static final int ATB_BOTTOM_BOX_DX = 5;
	private static final int ATB_BOTTOM_BOX_TYPE = 2;
	private static final int ATB_BOTTOM_DX = 20;
    // ATB bottom
    private static int  ATB_Bottom_Dy,
    				    ATB_Bottom_WordWidth,
	   					ATB_Bottom_WordWSpace1,
   					    ATB_Bottom_WordPosX1,
						ATB_Bottom_WordPosX2,
						ATB_Bottom_BoxWidth,
						ATB_Bottom_BoxHeight,
						ATB_Bottom_PosY,
						ATB_Bottom_WordAddY,
						ATB_Bottom_BoxAddy,
						ATB_Bottom_GroundBoxPosX,
						ATB_Bottom_GroundBoxPosY,
						ATB_Bottom_GroundBoxWidth,
						ATB_Bottom_GroundBoxHeight;
	private static int ATB_Bottom_wordHSpace;
	private static int ATB_Bottom_wordWSpace2;
	private static final String ATB_CAPTIVED_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST";
	private static final String ATB_FIRE_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST";
	private static int ATB_SELF_CMD_LIST_INDEX;
	private static final String ATB_SELF_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_SELF_CMD_LIST";
	/**
	 * Pointer tracking for the self button list, kept in the same way as the add-point pair.
	 * ATB_run also resets it when the general is in status 9, so no button in that branch shows as
	 * pressed.
	 */
	private static int ATB_SELF_CMD_LIST_STATE;
	private static final int ATB_TOP_BOX_TYPE = 2;
	private static final String ATB_TOP_CMD_LIST_NAME = "GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME";
	private static final int ATB_Top_BoxDx = 5;
    // ATB top
    private static int  ATB_Top_GroundPosX, 
    				    ATB_Top_GroundPosY, 
						ATB_Top_GroundDx, 
						ATB_Top_GroundDy, 
						ATB_Top_WordPosX,
						ATB_Top_BoxWidth, 
						ATB_Top_BoxHeight,
						ATB_Top_WordAddY,
						ATB_Top_BoxDy,
						ATB_Top_BoxPosX,
						ATB_Top_BoxPosY,
						ATB_Top_SelectIdx,
						ATB_Top_SelectState;				  
	/** 加点项 */
	/*每条属性加点的值，以及空闲值 */
	private static int[] ATB_addPoints;
	/**
	 * ATB_addPoints holds four slots: slots 0–2 count the points placed into the three stat rows
	 * that have add buttons, and slot 3 is the pool still free. This field keeps the last pool
	 * read from General.getPotentialPoint. ATB_run compares it with a fresh reading and rebuilds
	 * the array when the two differ.
	 */
	private static int ATB_freePoints;
	/** 加点之前最后所选武将的下标 */
	private static int ATB_lastManagerIndex;

	//=========================================================武将列表=========================================================
	static final String CL_SOLDIER_CMD_LIST_NAME = "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME";
	private static final int CL_SOLDIER_MAX_TYPE_NUM = 20;
	private static final int CL_SOLDIER_POP_MENU_FONT_COLOR = 15204202;
	private static final int CL_SOLDIER_POP_MENU_LINE_SPACE = 3;
	static final String CL_SOLDIER_POP_MENU_NAME = "GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME";
	private static final String CL_SOLDIER_PRC_NAME = "GENERAL_MANAGER__CL_SOLDIER_PRC_NAME";
	/**
	 * CL_SOLDIER_X_CAPACITY and CL_SOLDIER_Y_CAPACITY are set in SLI_init (Y is fixed at 1). Their
	 * product is the number of soldier slots per page, used by the paging, alive-count and
	 * slot-to-data arithmetic.
	 */
	private static int CL_SOLDIER_X_CAPACITY ;
	private static int CL_SOLDIER_Y_CAPACITY;
	/**
	 * Number of slots on the current soldier page that hold data, as set by
	 * CL_Soldier_setAliveNum. SLI_run ignores clicks on slots at or beyond it, and
	 * CL_Soldier_paintEle draws content only up to it.
	 */
	private static int CL_SOLDIER_cmd_aliveNum;
	/**
	 * Zero-based index of the hovered soldier slot, or -1. It is reset at the start of each
	 * SLI_run, and CL_Soldier_paintEle compares it to orderIndex - 1 because its slots are
	 * numbered from 1.
	 */
	private static int CL_SOLDIER_cmd_selIdx;
	private static boolean CL_SOLDIER_isInPopMenu;
	/**
	 * CL_Soldier_Info_Count, CL_Soldier_Info_nums and CL_Soldier_Info_types are rebuilt by
	 * CL_Soldier_updateInfo. Slot 0 is the selected general's own army (type -1 when there is
	 * none), and the slots after it are the fief's soldier types that have a count above zero.
	 */
	private static int CL_Soldier_Info_Count;
	private static long[] CL_Soldier_Info_nums;
	private static int[] CL_Soldier_Info_types;
	/**
	 * Soldier type picked from the bottom list in SLI_run. It is read back through
	 * CL_Soldier_getChangeSoliderType once the state 14 sub-screen is open.
	 */
	private static int CL_Soldier_changeSoliderType;

	private static final String CM_ALLFIEF_CmdName = "CM_ALLFIEF_CmdName";
	private static final String CM_BIANDUI_CmdName = "CM_BIANDUI_CmdName";
	private static int CM_CMD_POS_X, CM_CMD_POS_Y, CM_CMD_WIDTH, CM_CMD_HEIGHT;
	private static int CM_CMD_LINE_SPACE;
	private static final String CM_CMD_LIST_NAME = "GENERAL_MANAGER__CM_CMD_LIST";
	/**
	 * CM_CMD_MOUSE_INDEX and CM_CMD_MOUSE_STATE mirror the pointer over the general rows, so
	 * CM_paint can highlight a pressed row that is not the selected one. CM_run clears them while
	 * no tip is up.
	 */
	private static int CM_CMD_MOUSE_INDEX;
	private static int CM_CMD_MOUSE_STATE;
	private static final int CM_CMD_NAME_DX = 2;
	private static int CM_CMD_NAME_DY;
	/**
	 * Rows that fit on one page of the general list, derived in CM_init. Page p shows sort
	 * positions p*CM_CMD_PAGE_MAX_NUM onward, and CM_destroy loops this many per-row roll fields
	 * and sprites.
	 */
	private static int CM_CMD_PAGE_MAX_NUM ;
	/**
	 * Selected row within the current page. CM_updateIndex turns it into managerSortIndex = page *
	 * CM_CMD_PAGE_MAX_NUM + row.
	 */
	private static int CM_CMD_SELECTED_INDEX ;
	/**
	 * Rows actually built for the current page. On the last page this is the remainder of the
	 * count, so CM_paint never reads past the end of CM_SORT_INFO.
	 */
	private static int CM_EACH_PAGE_CMD_COUNT;
	private static final int CM_FONT_TYPE = 0;
	private static int CM_ICON_WIDTH;
	private static final String CM_PAGE_CONTROL_NAME = "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL";
	private static final int CM_PAGE_CONTROL_NUM_GROUND_WIDTH = 55;
	private static final String CM_PAINT_ROLL_FIELD_NAME = "GENERAL_MANAGER__CM_MANAGER_NAME";
	private static final String CM_RETURN_CmdName = "CM_RETURN_CmdName";
	private static final String CM_RecruitingGenerals_CmdListName = "CM_RecruitingGenerals_CmdListName";
	private static final String CM_RecruitingGenerals_CmdName = "CM_RecruitingGenerals_CmdName";
  // sort order of the generals in the list
  private static int[] CM_SORT_INFO;
	private static final int CM_UI_DX = 4;
	private static final int CM_UI_DY = 6;
	private static int CM_UI_HEIGHT;
	private static int CM_UI_POS_X;
	private static int CM_UI_POS_Y;
	private static int CM_UI_WIDTH;
	private static boolean CM_isShowLevelUpEffect;
	/**
	 * Fief filter for the general list; -1 means all fiefs. run sets it from the fief chooser, and
	 * it is reset to -1 by init and by the chooser's command 1.
	 */
	private static long ChooseFiefId;
	/**
	 * Count_perpage, CurShowPage, FinalPageNum and TotalPageNum page the left list of the team
	 * editor. FinalPageNum is the number of generals on the last page, and it is 0 when there are
	 * none.
	 */
	public static int Count_perpage;
	public static int CurShowPage;
	private static int ELE_DY;
	private static int ELE_HEIGHT;
	private static int ELE_WIDTH;

	//=========================================================装备=========================================================
	private static final String EQU_ALL_CHANGE_CMD_LIST_NAME = "GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME";
	private static final int EQU_BOX_TYPE = 2;
	private static final String EQU_EMPTY_CMD_LIST_NAME = "GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME";
	private static final String EQU_EXIST_CMD_LIST_NAME = "GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME";
	private static final String EQU_ICON_CMD_LIST_NAME = "GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME";
	private static final String EQU_INFOWORD_INFOPANEL = "equipWordInfoPanel";
	private static final int EQU_INFO_CONTENT_DX = 5;
	/*装备*/
	private static int EQU_IconGroundPosX;
	private static int EQU_IconGroundPosY;
  /*
   * 装备界面相关 变量
   */

  private static int[] EQU_IconPosXs;
	private static int[] EQU_IconPosYs;
	private static int EQU_InfoContentBoxHeight;
	private static int EQU_InfoContentBoxWidth1;
	private static int EQU_InfoContentBoxWidth2;
	private static int EQU_InfoContentDy;
	private static int EQU_InfoContentNumAddY;
	/*装备-装备信息部分*/
	private static int EQU_InfoContentPosX;
	private static int EQU_InfoContentPosY;
	private static int EQU_InfoContentWordAddY;
	private static int EQU_InfoPosX;
	private static int EQU_InfoPosY;
	private static int EQU_InfoWordPosX;
	private static int EQU_InfoWordPosY;
	private static int EQU_InfoWordWidth;
	/**
	 * Equipment slot shown in the info panel: 0–3 in EQU_IconPosXs order. EQU_init starts it at 1.
	 */
	private static int EQU_SelectedIdx;
	private static final int EQU_UI_DX = 10;
	/**
	 * Time of the last equipment request. EQU_run sends a new one only after 2000 ms have passed
	 * while General.getEquip still returns null.
	 */
	private static long EQU_lastGetManagerEquipInfoTime;

	//=========================================================城池=========================================================
	static int[] Fief_itemlist_pos;
	static int[] Fief_return_pos;
	static int[] Fief_sure_pos;
	public static int FinalPageNum;
	public static int FiveTeam_hspace;
	public static int FiveTeam_wspace;
	private static final int GM_BG_RES_ID = 9232;
	public static boolean IsPressingShowFiefPos;
	public static boolean IsShowChangeFief = false;
	static boolean IsShowHelp;
	/**
	 * 显示出当前团队的信息
	 */
	public static boolean IsShowTeam = false;
	private static final String LEVEL_UP_SUCCESS_EFFECT_NAME = "DEPOT_LEVEL_UP_SUCCESS_EFFECT";
	static int LeftBoxWidth;

	/**
	 * respGrowUPresult branches on the same numbers as literals: 1 success, 2 batch success, 0
	 * failure, -1 error, -2 missing item (offers the shop), -3 growth full, -4 wrong state, -5 not
	 * open.
	 */
	public static final byte RESULT_ERROR = -1;
	public static final byte RESULT_FAIL = 0;
	public static final byte RESULT_GROWUP_FULL = -3;
	public static final byte RESULT_MULTIL_SUCCESS = 2;
	public static final byte RESULT_NOT_ITEM = -2;
	public static final byte RESULT_STATUS_ERROR = -4;
	public static final byte RESULT_STATUS_UNOPEN = -5;
	public static final byte RESULT_SUCCESS = 1;

	//=========================================================卸下=========================================================
	public static final String RP_CMD_LIST_NAME = "GENERAL_MANAGER_RP_CMD_LIST_NAME";
	private static int RP_ContentHeight;// 内容面板高度
	private static int RP_ContentPosX; // 内容面板左上角X
	private static int RP_ContentPosY; // 内容面板左上角Y
	private static int RP_ContentWidth; // 内容面板宽度
	private static final int RP_INFO_BOX_DX = 5;
	private static final int RP_INFO_BOX_DY = 3;
	private static final int RP_INFO_DX = 12;
	private static final int RP_INFO_TYPE = 2;
	private static int RP_IconHeight;
	// right page
	private static int RP_IconPosX;
	private static int RP_IconPosY;
	private static int RP_IconWidth;
	private static int RP_InfoHeight;
	private static int RP_InfoPosX;
	private static int RP_InfoPosY;
	private static int RP_InfoWidth;
	/**
	 * Active right-panel tab: 0 attributes, 1 equipment, 2 soldiers, 3 growth. RP_paint and RP_run
	 * dispatch on it, and setGeneralManagerPageIndex lets other code choose it.
	 */
	private static int RP_LabelIndex;
	private static final int RP_TAB_TYPE = 1;
	private static final int RP_UI_DX = 4;
	private static final int RP_UI_DY = 6;
	private static int RP_UiHeight;
	private static int RP_UiPosX;
	private static int RP_UiPosY;
	private static int RP_UiWidth;
	/**
	 * Pointer state of the fealty button (tab command 4). RP_run sets it to -1 each frame and
	 * copies the selection state when that button is hovered; RP_paint uses -1 to pick the normal
	 * image.
	 */
	private static int RP_addZhongChengState;

	private static int SLI_Bottom_FlagPosY ;
	private static int SLI_Bottom_GroundBoxHeight ;
	private static int SLI_Bottom_GroundBoxPosX ;
	private static int SLI_Bottom_GroundBoxPosY ;
	private static int SLI_Bottom_GroundBoxWidth ;
	private static final int SLI_DX = 5;
	private static final String SLI_TOP_CMD_LIST_NAME = "GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME";
	private static int SLI_Top_FlagPosX ;
	private static int SLI_Top_FlagPosY ;
	private static int SLI_Top_GroundPosX ;
	private static int SLI_Top_GroundPosY ;
	private static int SLI_Top_IconPosX ;
	private static int SLI_Top_IconPosY ;
	private static int SLI_Top_WordContentHeight;
	private static int SLI_Top_WordContentPosX;
	private static int SLI_Top_WordContentPosY;
	private static int SLI_Top_WordContentWidth;
	private static int SLI_Top_WordPosX;
	private static int SLI_Top_WordPosY;

	/**
	 * The state field takes these numbers as literals in run and draw. 0 is the main screen, 1 is
	 * renaming, 12 is the equipment screen of RoleManager, 18 is EquipLianhun, and 2–11 and 14–17
	 * hand the frame to GeneralManage.
	 */
	private static final int STATE_ADD_POINT = 9;
	private static final int STATE_CHANGE_NAME = 1;
	private static final int STATE_EQUIP_CHANGE = 11;
	private static final int STATE_EQUIP_NINGLIAN = 18;
	private static final int STATE_EQUIP_OFF = 13;
	private static final int STATE_EQUIP_STRENGTHEN = 12;
	private static final int STATE_FIRED = 8;
	private static final int STATE_NORMAL = 0;
	private static final int STATE_PRACTICE = 6;
	private static final int STATE_PRISON = 10;
	private static final int STATE_SOLIDER_ADJUST = 16;
	private static final int STATE_SOLIDER_FILL = 14;
	private static final int STATE_SOLIDER_REFIRED = 17;
	private static final int STATE_SOLIDER_REMOVE = 15;
	private static final int STATE_UP_EXP = 3;
	private static final int STATE_UP_HP = 4;
	private static final int STATE_UP_LOYALTY = 2;
	private static final int STATE_UP_SOLDIERS = 5;
	private static final int STATE_WASH_POINT = 7;

	// 切换府邸区域的坐标
	public static short[] ShowFiefPos;
	/**
	 * Vertical gap between rows of the team editor's left list. initTeamLeft starts it at 6 and
	 * then spreads the leftover height evenly.
	 */
	public static int Show_H_space;
	private static final String THIS_CLASS_NAME = "GENERAL_MANAGER_";
	/**
	 * Team_BakPos holds x, y, width and height of the team editor's panel, set in initTeam;
	 * runTeam's hit tests use the same values as drawTeam.
	 */
	public static short[] Team_BakPos;
	public static short[] Team_ReturnBtnPos;
	public static short[] Team_SwitchBtnPos;
	public static int TotalPageNum;
	/*基础*/
	private static byte allChangeTipType;
	/**
	 * Main panel rectangle (x, y, width, height) from UIHandler.NewUIMainBak, stored by init.
	 * CM_init positions the bottom buttons from it, and draw and drawTeam paint the common
	 * background with it.
	 */
	static short[] bakpos;
	//-1 无 0 按下左翻页 1 按下右翻页 2 按下页码
	public static byte choosepage_state;
	/**
	 * Cached list rectangle returned by getDrawGeneralPos; it is filled on the first call and then
	 * reused.
	 */
	private static int[] drawGeneralPoss;
	//取将领管辖府邸界面数据
	static long[] fief_ids;
	/**
	 * Focused row of the fief chooser. runChangeFief decodes it from the item list result, and
	 * drawChangeFief frames that row.
	 */
	static int fief_sel_idx;
	static int grow_up_icon_sx;
	static int grow_up_icon_sy;
	static int grow_up_iconbg_height;
	static int grow_up_iconbg_width;
	static int grow_up_property_height;
	static int grow_up_property_sx;
	static int grow_up_property_sy;
	static int grow_up_property_width;
	// 将领培养
	static String grow_up_tip_msg;
	/**
	 * Grow-up count shown in the input box. GROWUP_run keeps it between 1 and 99 and not above the
	 * amount of item 286 owned; it goes back to 1 after a successful reply.
	 */
	static int growup_count;
	static int h_space;
	static int input_h;
	static int input_w;
	static boolean isBuyItem = false;
	/**
	 * Set when EQU_run opens the change-all or take-off-all confirmation. While a tip is up,
	 * RP_run reads the answer and uses allChangeTipType (0 change all, 1 take off all) to choose
	 * control code 2 or 3.
	 */
	private static boolean isInAllChangeTip; // 一键兑换状态的提示
	static boolean isShowBuyItem = false;
	/**
	 * Page temp status saved by init and restored by destroy through PageMain.setTempStatus.
	 */
	private static int lastStatus;
	/**
	 * managerDataIndex is the General data index of the selected general. managerIDs lists general
	 * ids in display order, managerSortIndex is the selected display position (-1 when the list is
	 * empty), and managerState is that general's status. CM_updateIndex refreshes all four.
	 */
	public static int managerDataIndex;
	private static long[] managerIDs;
	private static int managerSortIndex;
	private static int managerState;
	/**
	 * nowChooseGenIdx is a display position in the team editor's left list, and nowChooseTeamIdx
	 * is a grid cell encoded as team*5 + slot.
	 */
	public static int nowChooseGenIdx;
	public static int nowChooseTeamIdx;
	//翻页按钮位置
	public static short[] pagebtn_pos = null;
	/**
	 * Editable copy of the formations, indexed [team][slot]. A value of -1 or 0 is an empty slot,
	 * since runTeam clears slots to 0 and the default fill is -1. IsChangeTeam compares it with
	 * General.GetTeams, and ReqChangeTeam sends it.
	 */
	static long[][] teamCache;
	public static int teambox_height;
	static int text_sx;
	/*
	 * 是否有必要提示
	 */
	private static boolean isHaveTipNow = false;
	/**
	 * draw repaints the main screen when the tip flag was set on the previous run and is clear
	 * now, so the frame in which a tip closes does not keep its image.
	 */
	private static boolean isHaveTipLast = false;
	/**
	 * 当前进入到那个状态了
	 */
	private static int state = 0;
	private static boolean isInLevelUpSuccessEffect = false;
	/**
	 * Id of the equipment the info panel was last sized for, or -1. EQU_paint resets the panel
	 * when the selected slot holds another id.
	 */
	private static long EQU_infoWord_equipId = -1L;
	private static int ATB_TOP_CONTENT_DX = 5;
    /**
     * One row per tab style: index 0 is the unselected image and index 1 the selected one.
     * RP_drawTab reads the row named by its type argument.
     */
    private static final short[][] RP_TAB_TYPE_RESS = {
        {7970, 7971},
        {7980, 7981},
        {10254, 10255},
    };
    /**
     * Height of a style-1 tab image, computed once at class load. RP_paint starts the content
     * frame this far plus 8 below the panel top.
     */
    private static final int RP_BUTTON_HEIGHT = BaseRes.getResHeight(GeneralManager.RP_TAB_TYPE_RESS[1][0], 0);
	private static final int PRC_ARROW_PRESSED_RES_ID = DepotManage.IS_MOBILE_MODE ? 245 : 8047;
	private static final int PRC_ARROW_NORMAL_RES_ID = DepotManage.IS_MOBILE_MODE ? 246 : 7996;
	/**
	 * Grow-up feature switch. SetGrowUpSwitch rebuilds the growth tab when it is set to 1.
	 */
	static byte GrowUpSwitch = 1;
	private static int CM_FONT_SIZE = UIHandler.comFontSize;
	// 将领名字颜色，按成长品质索引
	private static int Hero_Grow_Color[] = { 0xd3c9c9,
			0xc2c900,
			0xca1919,
			0xa326a8,
			0xff6600
	};
	/**
	 * Set when the team editor's close button finds unsaved changes, and cleared when that
	 * confirmation is refused in runTeam.
	 */
	public static boolean ReturnByBigClose = false;
	public static boolean drawEnabled = true;
	public static boolean drawing = false;

	/**
	 * Tears down every command group the attribute tab creates, plus its free-points sprite;
	 * RP_destroy calls this as part of the full teardown.
	 */
	private static void ATB_destroy() {
		CommandList.destroy(ATB_TOP_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_ADD_POINT_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_SELF_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_CAPTIVED_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_FIRE_CMD_LIST_NAME, true);
		BaseRes.clearSprite("GENERAL_MANAGER_FREE_POINTS_EFFECT", true);
	}

	/**
	 * Returns the live array, not a copy, so the caller sees later edits; ATB_run and
	 * refresh_addpoint replace it with a new array when the pool changes.
	 */
	public static int[] ATB_getPoint() {
		return ATB_addPoints;
	}

	/**
	 * Lays out the attribute tab inside the content rectangle that RP_init computed, so it must
	 * run after RP_ContentPos and RP_ContentWidth are set. The top image (res 10253) is centered
	 * horizontally at the top of the content area.
	 */
	private static void ATB_init() {
		int cx = RP_ContentPosX;
		int cy = RP_ContentPosY;
		int cw = RP_ContentWidth;
		int ch = RP_ContentHeight;

		int bw = BaseRes.getResWidth(10253, 0);
		int bh = BaseRes.getResHeight(10253, 0);
		ATB_Top_GroundPosX = cx + (cw - bw) / 2; 
		ATB_Top_GroundPosY = cy;
		
		///////////////////////////////////////////////////////////////
		int pageBottomY = ATB_Top_GroundPosY + bh;  //图片实质底边
		///////////////////////////////////////////////////////////////
		
		int resWordWidth = BaseRes.getResWidth(8975, 0) + 6;
		int resWordHeight = BaseRes.getResHeight(8975, 0);
		ATB_Top_BoxWidth = BaseRes.getResWidth(8989, 0);
		ATB_Top_BoxHeight = BaseRes.getResHeight(8989, 0) + 2;
		// Final top box width: half of what the image width leaves after the label, the content
		// gap and 20 px of margin, less 5. For example, with bw 360 and a 66 px label, (360 - 66 -
		// 5 - 20) / 2 - 5 = 129.
		ATB_Top_BoxWidth = (bw - resWordWidth - ATB_TOP_CONTENT_DX - 10 - 10) / 2 - 5;
		int cmdW = BaseRes.getResWidth(10246, 0);
		int cmdH = BaseRes.getResHeight(10246, 0);
		// ground properties	
		ATB_Top_GroundDx = 5;
		// Three rows of boxes with four equal gaps. For example, bh 120 and a box height of 24
		// give (120 - 72) / 4 = 12.
		ATB_Top_GroundDy = (bh - (ATB_Top_BoxHeight * 3)) / 4;
		// word properties
		ATB_Top_WordPosX = ATB_Top_GroundPosX + ATB_Top_GroundDx;
		ATB_Top_WordAddY = (ATB_Top_BoxHeight - resWordHeight) / 2;
		// box properties
		ATB_Top_BoxPosX = ATB_Top_WordPosX + resWordWidth + ATB_TOP_CONTENT_DX;
		ATB_Top_BoxPosY = ATB_Top_GroundPosY + ATB_Top_GroundDy;
		// Offset that centers a line of the current font inside a top box; the top rows add it to
		// their row y when drawing text.
		ATB_Top_BoxDy = (ATB_Top_BoxHeight - BasePaint.getFontHeight()) / 2;

		// Builds the two top buttons only when the group is new. INDEX0 sits right of the second
		// row's box, centered on that row, and INDEX1 sits one row lower and two button widths
		// (less 10) further left. ATB_run maps them to tab states 0 and 2.
		if (CommandList
				.newCmdGroup("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME") == 0) {
			int x = ATB_Top_BoxPosX + ATB_Top_BoxWidth + ATB_TOP_CONTENT_DX * 2;
			int y = ATB_Top_BoxPosY + (ATB_Top_BoxHeight + ATB_Top_GroundDy)
					+ (ATB_Top_BoxHeight - cmdH) / 2;
			Command
					.newCmd(
							"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
									+ "_INDEX0", cmdW, cmdH);
			CommandList.addGroupCmd(
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME",
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
							+ "_INDEX0", x, y);
			Command
					.newCmd(
							"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
									+ "_INDEX1", cmdW, cmdH);
			CommandList.addGroupCmd(
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME",
					"GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME"
							+ "_INDEX1", x - cmdW * 2 + 10, y
							+ ATB_Top_BoxHeight + ATB_Top_GroundDy);
		}

		// A fresh point array, with ATB_lastManagerIndex at -1 so it cannot equal a real sort
		// index; the next ATB_run then loads the selected general's free points.
		ATB_addPoints = new int[4];
		ATB_lastManagerIndex = -1;
		// bottom
		resWordWidth = BaseRes.getResWidth(8979, 0);
		resWordHeight = BaseRes.getResHeight(8979, 0);
		cmdW = BaseRes.getResWidth(10246, 0);
		cmdH = BaseRes.getResHeight(10246, 0);
		// comman properties
		ATB_Bottom_WordWSpace1 = 10;
		// Width of each bottom value box: the image width, less three buttons, two labels, 60 px
		// and five gaps, split over the two columns.
		ATB_Bottom_BoxWidth = (bw - (cmdW * 3 + resWordWidth * 2 + 60+ ATB_Bottom_WordWSpace1 * 5)) / 2;
		ATB_Bottom_BoxHeight = cmdH;
		ATB_Bottom_BoxAddy = (cmdH - BasePaint.getFontHeight()) / 2;
		// Vertical gap for the bottom block: the height from the image bottom to the content
		// bottom (+10 + one button) minus five box heights, split into six gaps. For example, 260
		// + 10 + 24 - 120 = 174 gives 29.
		ATB_Bottom_Dy = ((cy + ch) + 10 - pageBottomY + cmdH - (ATB_Bottom_BoxHeight * 5)) / 6;
		ATB_Bottom_PosY = pageBottomY + ATB_Bottom_Dy * 2; 
		ATB_Bottom_WordPosX1 = RP_IconPosX + 15;
		// Left edge of the second column, chosen so that its label, box, two gaps, one button and
		// 20 px end 8 px inside the image's right edge.
		ATB_Bottom_WordPosX2 = ATB_Top_GroundPosX+ bw
				- (cmdW + 20 + ATB_Bottom_BoxWidth + resWordWidth
						+ ATB_Bottom_WordWSpace1 * 2) - 8;
		ATB_Bottom_WordWidth = resWordWidth;
		ATB_Bottom_WordAddY = (cmdH - resWordHeight) / 2;
		ATB_Bottom_GroundBoxPosX = ATB_Top_GroundPosX;
		ATB_Bottom_GroundBoxPosY = pageBottomY + ATB_Bottom_Dy - 3;
		ATB_Bottom_GroundBoxWidth = bw;
		ATB_Bottom_GroundBoxHeight = cmdH * 3 + ATB_Bottom_Dy * 4;

		// Three rows of two add-point buttons. Command index = row*2 + column; ATB_run treats
		// column 0 as adding one point and column 1 as moving the whole pool into that row.
		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST") == 0) {
			int x = ATB_Bottom_WordPosX1 + resWordWidth + ATB_Bottom_BoxWidth
					+ ATB_Bottom_WordWSpace1 * 2;
			int y = ATB_Bottom_PosY;
			int dx;
			for (int i = 0; i < 3; i++) {
				dx = x;
				for (int j = 0; j < 2; j++) {
					int index = i * 2 + j;
					final String name = "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST"
							+ "_INDEX_" + index;
					Command.newCmd(name, cmdW, cmdH);
					CommandList
							.addGroupCmd(
									"GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST",
									name, dx, y);
					dx += ATB_Bottom_WordWSpace1 + cmdW;
				}
				y += ATB_Bottom_Dy + cmdH;
			}
		}
		
		// The self list has five commands in this order. INDEX_0 sits on the third row of the
		// second column. INDEX_2 sits beside the free-points box above the first row, and INDEX_1,
		// INDEX_3 and INDEX_4 form a row under the bottom block. ATB_run maps indices 0–3 to
		// sub-screen states 5, 6, 7 and 8, and index 4 to renaming.
		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_SELF_CMD_LIST") == 0) {
			int x = ATB_Bottom_WordPosX2 + resWordWidth + ATB_Bottom_BoxWidth
			+ ATB_Bottom_WordWSpace1 * 2;
			int y = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 2;
			
			final String name = "GENERAL_MANAGER__ATB_SELF_CMD_LIST"+ "_INDEX_" + 0;
			Command.newCmd(name, cmdW, cmdH);
			CommandList.addGroupCmd("GENERAL_MANAGER__ATB_SELF_CMD_LIST", name, x, y);
			
			// Spacing for four type-3 buttons with five equal gaps across the content width; the
			// row that follows holds three of them, starting at the top image's left edge.
			final int addDx = (cw - UtilAPI.getButtonWidth(3) * 4 ) / 5 ;
			int[] iconsID = {2578, 2577, 2649, 2582};
			int dx = ATB_Top_GroundPosX;
			int dy = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 3 + 2;
			for (int i = 0; i < 4; i++) {
				if(i == 1) {
					final String nameTmp = "GENERAL_MANAGER__ATB_SELF_CMD_LIST"+ "_INDEX_" + (i + 1);
					Command.newCmd(nameTmp, 3, iconsID[i],iconsID[i]);
					CommandList.addGroupCmd(
							"GENERAL_MANAGER__ATB_SELF_CMD_LIST",
							nameTmp, 
							ATB_Bottom_WordPosX2 + resWordWidth + ATB_Bottom_BoxWidth + ATB_Bottom_WordWSpace1 + 7, 
							ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy + (cmdH - UtilAPI.getButtonHeight(3))/ 2);
				} else {
					final String nameTmp = "GENERAL_MANAGER__ATB_SELF_CMD_LIST"+ "_INDEX_" + (i + 1);
					Command.newCmd(nameTmp, 3, iconsID[i],iconsID[i]);
					CommandList.addGroupCmd("GENERAL_MANAGER__ATB_SELF_CMD_LIST", nameTmp, dx, dy);
					dx += addDx + UtilAPI.getButtonWidth(3);
				}
			}	
		}

		// Fire list, shown while the general is in status 9: INDEX_0 sits where the self list's
		// first button is, and three icon buttons sit one row lower than the self list's row.
		// ATB_run opens state 17 for index 3 and shows the waiting tip for the other indices.
		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_FIRE_CMD_LIST") == 0) {
			int x = ATB_Bottom_WordPosX2 + resWordWidth + ATB_Bottom_BoxWidth;
			int y = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 2;
			
			final String name = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST" + "_INDEX_" + 0;
			Command.newCmd(name, cmdW, cmdH);
			CommandList.addGroupCmd("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", name, x, y);
			
			final int addDx = (cw - UtilAPI.getButtonWidth(3) * 4 ) / 5 ;
			int[] iconsID = {2578, 2577, 955};
			int dx = ATB_Bottom_WordPosX1 + addDx ;
			int dy = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 4 + 2;
			for (int i = 0; i < 3; i++) {
				final String nameTmp = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST"+ "_INDEX_" + (i + 1);
				Command.newCmd(nameTmp, 3, iconsID[i],iconsID[i]);
				CommandList.addGroupCmd("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", nameTmp, dx, dy);
				dx += addDx + UtilAPI.getButtonWidth(3);
			}	
		}

		// Only this group is destroyed before it is rebuilt, so its single button always uses the
		// current layout. Its y comes from the row under the bottom block, the same row the self
		// list's icon buttons use.
		CommandList.destroy("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST", true);
		if (CommandList.newCmdGroup("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST") 
				== 0) {
			int cmdButton27W = UtilAPI.getButtonWidth(27);
			int x = RP_ContentPosX + (RP_ContentWidth - cmdButton27W)/ 2;
			int y = RP_ContentPosY + RP_ContentHeight
					- UtilAPI.getButtonHeight(27) + 8;
			 y = ATB_Bottom_PosY + (ATB_Bottom_Dy + cmdH) * 3 + 2;
			final String name = "GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST"+ "_INDEX_" + 0;
			Command.newCmd(name, 27, 3221, 3221);
			CommandList.addGroupCmd("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST", name, x, y);
		}
	}
    
	/**
	 * Draws the attribute tab for managerDataIndex. It draws three top rows (fief and city,
	 * experience bar with salary, health), a framed bottom block, the button list that fits the
	 * general's status, and the stat values. It reads the positions computed by ATB_init and the
	 * hover fields set by ATB_run.
	 */
	private static void ATB_paint() {
		int dataIndex = managerDataIndex;

		BaseRes.drawPng(10253, ATB_Top_GroundPosX, ATB_Top_GroundPosY, 0);			

		int wordResId[] = {8975, 8982, 9208, 8970};
		
		for (int i = 0; i < 3; i++) {
			int boxPosY = ATB_Top_BoxPosY + (i * (ATB_Top_BoxHeight + ATB_Top_GroundDy));
			
			int wordStartX = BaseRes.getResWidth(wordResId[i], 0) + 6;
			int backgroundX = BaseRes.getResWidth(10253, 0);
			BaseRes.getResHeight(10253, 0);
			
			// Row 0 shows the general's first owned fief; Fief.getIdx returning -1 falls back to
			// fief index 0, so some name is always drawn.
			if (i == 0) {
				BaseRes.drawPng(wordResId[i], ATB_Top_WordPosX + 3, ATB_Top_WordAddY + boxPosY, 0);  
				UtilAPI.drawBox(2, ATB_Top_BoxPosX, boxPosY, backgroundX - wordStartX - ATB_TOP_CONTENT_DX - (ATB_Top_GroundDx * 2) - 5, ATB_Top_BoxHeight);

				int fiefIdx = Fief.getIdx(General.getOwnFiefIds(0, dataIndex));
				
				if(fiefIdx == -1) {
					fiefIdx = 0;
				}	
				
				String cityName = City.getNames(Fief.getCityId(fiefIdx));
				String fiefName = Fief.getName(fiefIdx);
				
				BasePaint.setColor(0xFFFF00);
				BasePaint.drawString(fiefName + "(" + cityName + ")", (backgroundX - wordStartX - ATB_TOP_CONTENT_DX - (ATB_Top_GroundDx * 2) - 5 - BasePaint.getStringWidth((fiefName + "(" + cityName + ")"))) / 2 + ATB_Top_BoxPosX, ATB_Top_BoxDy + boxPosY + 1, 0);	
			} else if (i == 1) {
				BaseRes.drawPng(wordResId[i], ATB_Top_WordPosX + 3, ATB_Top_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, ATB_Top_BoxPosX, boxPosY, ATB_Top_BoxWidth, ATB_Top_BoxHeight);
				
				long exp = General.getExp(0, dataIndex);
				long expMax = General.getExpMax(0, dataIndex);			
				
				// The bar is scaled to exp / expMax of the box width. For example, a box width of
				// 129 with 300 of 1200 experience gives a 32 px bar, drawn as a cropped piece of
				// res 8989.
				int barWidth = (int)(ATB_Top_BoxWidth * exp / expMax);
				int barHeight = BaseRes.getResHeight(8989, 0);
				
				BaseRes.drawPng(8989, ATB_Top_BoxPosX, boxPosY + 1, 0, 0, barWidth, barHeight, 0, false);
				
				BasePaint.setColor(0xFFFF00);
				
				// first pass only measures the text width used for centering
				int cw = UtilAPI.drawNumStr(exp + "/" + expMax, -1, ATB_Top_BoxPosX + 5, ATB_Top_BoxDy + boxPosY, false);
				UtilAPI.drawNumStr(exp + "/" + expMax, -1, (ATB_Top_BoxWidth - cw) / 2 + ATB_Top_BoxPosX, ATB_Top_BoxDy + boxPosY + 1, true);
				String name = CommandList.getCmdName("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", 0);
				int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);
				int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);
				
				int CmdWidth = BaseRes.getResWidth(10246, 0);
				
				BaseRes.drawPng((ATB_Top_SelectIdx == 0 && ATB_Top_SelectState > 0) ? 10247 : 10246, cx, cy, 0);
				
				int salaryDx = wordStartX + ATB_Top_GroundDx;
				// Salary box width: the image width left after the label, the experience box, the
				// button, the salary offset and the gaps. The box is drawn just right of the
				// INDEX0 button.
				int salaryWidth = backgroundX - wordStartX - ATB_TOP_CONTENT_DX - (ATB_Top_GroundDx * 2) - ATB_Top_BoxWidth - CmdWidth - salaryDx - (ATB_TOP_CONTENT_DX * 2) - 5;
								
				BaseRes.drawPng(wordResId[i + 1], cx + CmdWidth + 8, ATB_Top_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, cx + CmdWidth + salaryDx, boxPosY, salaryWidth, ATB_Top_BoxHeight);

				BasePaint.setColor(0xFFFF00);
				String salary = General.getSalary(0, dataIndex) + SentenceExtraction.getSentenceByTitle(2347, "di_\u94dc\u94b1", null);
				BasePaint.drawString(salary, salaryDx + (cx + CmdWidth) + (salaryWidth - BasePaint.getStringWidth(salary)) / 2, ATB_Top_BoxDy + boxPosY + 1, 0);	
			} else if (i == 2) {
				String name = CommandList.getCmdName("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", 1);
				int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);
				int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME", name);

				BaseRes.drawPng((ATB_Top_SelectIdx == 1 && ATB_Top_SelectState > 0) ? 10247 : 10246, cx, cy, 0);
				
				int textX = (ATB_Top_BoxWidth - wordStartX - ATB_Top_GroundDx) / 2;
				
				// The health box stretches from the box column to just before the INDEX1 button,
				// so its width follows wherever ATB_init placed that button.
				int len = cx - ATB_Top_WordPosX - wordStartX - ATB_Top_GroundDx * 2 - 10;
				
				BaseRes.drawPng(wordResId[i + 1], ATB_Top_WordPosX + 3, ATB_Top_WordAddY + boxPosY, 0);
				
				UtilAPI.drawBox(2, ATB_Top_BoxPosX, boxPosY, len, ATB_Top_BoxHeight);
				
				String hp = General.getHealth(0, dataIndex) + "/" + General.getHealthMax(0, dataIndex);
				
				BasePaint.drawString(hp, ATB_Top_BoxPosX + (len - BasePaint.getStringWidth(hp)) / 2, ATB_Top_BoxDy + boxPosY + 1, 0);
			}
		}
		
		// boxWidth actually holds the height of res 10247; it sizes the strip drawn above the
		// second column.
		int boxWidth = 0;
		
		boxWidth = BaseRes.getResHeight(10247, 0);
		
		int winTopW1 = 0;
		winTopW1 = ATB_Bottom_GroundBoxPosY - boxWidth - 5;
						
		int[] clip = BasePaint.getClip();
		
		// The frame is drawn in three clipped pieces: a strip above the second column, the left
		// part of the bottom block, and the right part redrawn 10 px wider and 2 px higher so that
		// it meets the strip. The caller's clip is restored afterwards.
		BasePaint.setClip(ATB_Bottom_WordPosX2 - 7, winTopW1 + 3, ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2 + 7, boxWidth + 5 - 3);
		
		UtilAPI.drawBox(4, ATB_Bottom_WordPosX2 - 7, ATB_Bottom_GroundBoxPosY - boxWidth - 5 + 3, ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2 + 7, boxWidth + 1 + 5 - 3);

		BasePaint.setClip(ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxPosY, ATB_Bottom_WordPosX2 - 7 - ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxHeight);
		UtilAPI.drawBox(4, ATB_Bottom_GroundBoxPosX, ATB_Bottom_GroundBoxPosY, ATB_Bottom_GroundBoxWidth, ATB_Bottom_GroundBoxHeight);
		BasePaint.setClip(ATB_Bottom_WordPosX2 - 7, ATB_Bottom_GroundBoxPosY, ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2 + 7, ATB_Bottom_GroundBoxHeight);
		UtilAPI.drawBox(4, ATB_Bottom_WordPosX2 - 7 - 10, ATB_Bottom_GroundBoxPosY - 2, 7 + (ATB_Bottom_GroundBoxPosX + ATB_Bottom_GroundBoxWidth - ATB_Bottom_WordPosX2) + 10, ATB_Bottom_GroundBoxHeight + 2);
		
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		
		// Status 3 (which RP_run answers with the captured tip 1195) shows only the captive button
		// list.
		if(managerState == 3) {
			CommandList.draw("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST");
		} else {
			String name = null;
			
			if (General.getStatus(0, dataIndex) == 9) {
				name = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST";
				
				CommandList.draw("GENERAL_MANAGER__ATB_FIRE_CMD_LIST");
				
				String fireName = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST" + "_INDEX_" + 3;
				
				int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", fireName);
				int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER__ATB_FIRE_CMD_LIST", fireName);
				
				int cmdWidth = BaseRes.getResWidth(9001, 0);

				long rhTime = General.getSackRemainTime(0, dataIndex);  
				
				// Remaining time is in milliseconds; after integer division to seconds, any value
				// of 0 or less shows an empty string.
				rhTime /= 1000;
								
				String rhTimeStr = (rhTime > 0) ? "" + valneRen.game.UtilAPI.secondToClockType(rhTime) : "";
				
				BasePaint.setColor(0x7EF8C3);
				BasePaint.drawString(rhTimeStr, cx + cmdWidth + 20, cy, 0); 
				
			} else {
				name = "GENERAL_MANAGER__ATB_SELF_CMD_LIST";
				
				CommandList.draw("GENERAL_MANAGER__ATB_SELF_CMD_LIST");
			}
						
			String selfName = name + "_INDEX_" + 0;
			
			int cx = CommandList.getGroupCmdPosX(name, selfName);
			int cy = CommandList.getGroupCmdPosY(name, selfName);
				
			// Pressed art for INDEX_0 of whichever list is active comes from the self hover
			// fields.
			BaseRes.drawPng((ATB_SELF_CMD_LIST_INDEX == 0 && ATB_SELF_CMD_LIST_STATE > 0) ? 10247 : 10246, cx, cy, 0);
			
			// Add-point buttons are drawn only while points are free; ATB_run likewise runs their
			// list only then. Column 0 and column 1 use different image pairs.
			if(ATB_freePoints > 0) {
				int addPointCmdIdx[] = {10247, 10249};
				int addPointCmdIdx_1[] = {10246, 10248};
				
				for(int i = 0; i < 3; i++) {
					for(int j = 0; j < 2; j++) {
						int idx = i * 2 + j;
						String addPointName = "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST" + "_INDEX_" + idx;
						
						int cx_1 = CommandList.getGroupCmdPosX("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST", addPointName);
						int cy_1 = CommandList.getGroupCmdPosY("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST", addPointName);
						
						BaseRes.drawPng((ATB_ADD_POINT_CMD_LIST_INDEX == i * 2 + j && ATB_ADD_POINT_CMD_LIST_STATE > 0) ? addPointCmdIdx[j] : addPointCmdIdx_1[j], cx_1, cy_1, 0);
					}
				}				
			
				CommandList.draw("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST");
			}
		}
		
		// Bottom block: the left column shows the first three nums1 values, the second column
		// shows the three nums2 values, and nums1[3], the free pool, goes in an extra box one row
		// above the second column.
		int wordResId1[] = {8979, 8978, 8985, 8980};
		int wordResId2[] = {8977, 8988, 8984};	
		int nums1[] = {General.getForce(0, dataIndex), General.getMind(0, dataIndex), General.getLeadership(0, dataIndex), ATB_addPoints[3]};
		int nums2[] = {General.getAttPlus(0, dataIndex), General.getDefPlus(0, dataIndex), General.getArmyMax(0, dataIndex)};
				
		int boxPosY = ATB_Bottom_PosY;
		
		for (int i = 0; i < 4; i++) {
			BasePaint.setColor(0xFFFF00);

			if(i == 3) {
				BaseRes.drawPng(wordResId1[i], ATB_Bottom_WordPosX2, ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy + ATB_Bottom_WordAddY, 0);
				UtilAPI.drawBox(2, ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1, ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy, ATB_Bottom_BoxWidth, ATB_Bottom_BoxHeight);
				BasePaint.drawString("" + nums1[i], ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1 + (ATB_Bottom_BoxWidth - BasePaint.getStringWidth("" + nums1[i])) / 2, ATB_Bottom_PosY - ATB_Bottom_BoxHeight - ATB_Bottom_Dy + ATB_Bottom_BoxAddy + 1, 0);
			} else {
				BaseRes.drawPng(wordResId1[i], ATB_Bottom_WordPosX1, ATB_Bottom_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, ATB_Bottom_WordPosX1 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1, boxPosY, ATB_Bottom_BoxWidth, ATB_Bottom_BoxHeight);
				UtilAPI.drawNumStr("" + nums1[i], -1, ATB_Bottom_WordPosX1 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1 + (ATB_Bottom_BoxWidth - BasePaint.getStringWidth("" + nums1[i])) / 2, ATB_Bottom_BoxAddy + boxPosY + 1, true);
			}

			// On the fourth pass no left-column stat is drawn; instead, when a leadership item is
			// active and time remains, its countdown and a caption are drawn near the right edge
			// of that row.
			if(i == 3) {
				if(General.getLeadershipUseItem(dataIndex) != -1) {
					long time = General.getLeadershipStateTime(dataIndex);

					if(time > 0) {
						int width = BaseRes.getResWidth(10253, 0);
						String rhTimeStr = SentenceExtraction.getSentenceByTitle(2610, "di_统兵加成剩余时间", null);
						int charLength = BasePaint.getStringWidth(rhTimeStr);														
						
						String rhTime = UtilAPI.secondToClockType(time / 1000);
						int timeLength = BasePaint.getStringWidth(rhTime);
						
						BasePaint.setColor(0x7EF8C3);
						BasePaint.drawString(rhTime, ATB_Top_GroundPosX + width - (charLength + timeLength) / 2, ATB_Bottom_BoxAddy + boxPosY + BasePaint.getFontHeight() - 5, 0);
						BasePaint.drawString(rhTimeStr, width + ATB_Top_GroundPosX - charLength, ATB_Bottom_BoxAddy + boxPosY - 5, 0);
					}
				}
			} else {
				BaseRes.drawPng(wordResId2[i], ATB_Bottom_WordPosX2, ATB_Bottom_WordAddY + boxPosY, 0);
				UtilAPI.drawBox(2, ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1, boxPosY, ATB_Bottom_BoxWidth, ATB_Bottom_BoxHeight);
				BasePaint.drawString("" + nums2[i], ATB_Bottom_WordPosX2 + ATB_Bottom_WordWidth + ATB_Bottom_WordWSpace1 + (ATB_Bottom_BoxWidth - BasePaint.getStringWidth("" + nums2[i])) / 2, ATB_Bottom_BoxAddy + boxPosY + 1, 0);
			}
					
			boxPosY = boxPosY + (ATB_Bottom_Dy + ATB_Bottom_BoxHeight);
		}
	}

	/**
	 * Handles input for the attribute tab in a fixed order: top buttons, reloading the point pool,
	 * then the captive, add-point and self or fire lists. A tab-state switch takes effect only
	 * when GeneralManage accepts it.
	 */
	private static void ATB_run() {
		int index = -1;
		ATB_Top_SelectIdx = -1;
		ATB_Top_SelectState = -1;
		// A negative result means no activation; the hover is then recorded. Any activation while
		// the general is in status 9 shows the waiting tip and ends this frame's handling.
		index = CommandList.run("GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME");
		if (index < 0) {
			if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME")) {
				ATB_Top_SelectIdx = CommandList.getSelectIdx();
				ATB_Top_SelectState = CommandList.getSelectState();
			}
		} else if (General.getStatus(0, managerDataIndex) == 9) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", null), 1);
			return;
		} else if (index == 0) {
			GeneralManage.hd_setInCmdNmChoosedTabState(0, managerDataIndex);
			if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
				state = 3;
			}
		} else if (index == 1) {
			GeneralManage.hd_setInCmdNmChoosedTabState(2, managerDataIndex);
			if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
				state = 4;
			}
		}
		// Reloads the pool when another general is selected or the server pool changed. For
		// example, switching from a general with 5 free points to one with 0 resets the array to
		// {0,0,0,0} and hides the add buttons.
		if (ATB_lastManagerIndex != managerSortIndex) {
			ATB_addPoints = null;
			ATB_addPoints = new int[4];
			ATB_freePoints = General.getPotentialPoint(0, managerDataIndex);
			ATB_addPoints[3] = ATB_freePoints;
			ATB_lastManagerIndex = managerSortIndex;
		} else {
			int tp = General.getPotentialPoint(0, managerDataIndex);
			if (tp != ATB_freePoints) {
				ATB_addPoints = null;
				ATB_addPoints = new int[4];
				ATB_freePoints = tp;
				ATB_addPoints[3] = ATB_freePoints;
				ATB_lastManagerIndex = managerSortIndex;
			}
		}
		if (managerState == 3) {
			index = CommandList.run("GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST");
			if (index >= 0) {
				if (General.getStatus(0, managerDataIndex) == 9) {
					valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", null));
				} else {
					GeneralManage.hd_setInCmdNmChoosedTabState(10, managerDataIndex);
					if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
						state = 10;
					}
				}
			}
		} else {
			if (ATB_freePoints > 0) {
				ATB_ADD_POINT_CMD_LIST_INDEX = -1;
				ATB_ADD_POINT_CMD_LIST_STATE = 0;
				index = CommandList.run("GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST");
				if (index >= 0) {
					if (General.getStatus(0, managerDataIndex) == 9) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", null), 1);
						return;
					}
					// Decodes the button: type is the stat row and op the column. For example,
					// index 3 gives row 1, add-all.
					if (index < 6) {
						int type = index / 2;
						int op = index % 2;
						if (op == 0) {
							if (ATB_addPoints[3] > 0) {
								++ATB_addPoints[type];
								--ATB_addPoints[3];
								valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_\u8054\u7f51\u5c06\u9886\u52a0\u70b9", null));
								// Adding one point moves it locally and sends the request at once,
								// with flags that are 1 only at the chosen row; for row 1 they are
								// (0,1,0).
								GeneralManage.generalAddPoint(managerIDs[managerSortIndex], 0 == type ? 1 : 0, 1 == type ? 1 : 0, 2 == type ? 1 : 0);
							}
						} else if (op == 1 && ATB_addPoints[3] > 0) {
							ATB_addPoints[type] += ATB_addPoints[3];
							ATB_addPoints[3] = 0;
							GeneralManage.hd_setInCmdNmChoosedTabState(9, managerDataIndex);
							if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
								state = 9;
							}
						}
					}
				} else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST")) {
					ATB_ADD_POINT_CMD_LIST_INDEX = CommandList.getSelectIdx();
					ATB_ADD_POINT_CMD_LIST_STATE = CommandList.getSelectState();
				}
			}
			// Status 9 swaps the self list for the fire list; only its index 3 opens a sub-screen.
			if (General.getStatus(0, managerDataIndex) == 9) {
				ATB_SELF_CMD_LIST_INDEX = -1;
				ATB_SELF_CMD_LIST_STATE = 0;
				index = CommandList.run("GENERAL_MANAGER__ATB_FIRE_CMD_LIST");
				if (index >= 0) {
					if (index == 3) {
						GeneralManage.hd_setInCmdNmChoosedTabState(15, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 17;
						}
					} else {
						valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", null));
					}
				}
			} else {
				ATB_SELF_CMD_LIST_INDEX = -1;
				ATB_SELF_CMD_LIST_STATE = 0;
				index = CommandList.run("GENERAL_MANAGER__ATB_SELF_CMD_LIST");
				if (index >= 0) {
					// Self-list index 0 opens state 5 through tab 4, 1 opens state 6 through tab
					// 7, 2 opens state 7 through tab 6, and 3 opens state 8 through tab 8; any
					// other index starts the rename screen, state 1.
					if (index == 0) {
						GeneralManage.hd_setInCmdNmChoosedTabState(4, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 5;
						}
					} else if (index == 1) {
						GeneralManage.hd_setInCmdNmChoosedTabState(7, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 6;
						}
					} else if (index == 2) {
						GeneralManage.hd_setInCmdNmChoosedTabState(6, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 7;
						}
					} else if (index == 3) {
						GeneralManage.hd_setInCmdNmChoosedTabState(8, managerDataIndex);
						if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
							state = 8;
						}
					} else {
						state = 1;
						GeneralManage.initGeneralChangeName();
						GeneralManage.hd_setInGeneralChangeName(managerDataIndex);
					}
				} else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER__ATB_SELF_CMD_LIST")) {
					ATB_SELF_CMD_LIST_INDEX = CommandList.getSelectIdx();
					ATB_SELF_CMD_LIST_STATE = CommandList.getSelectState();
				}
			}
		}
	}

	/**
	 * Shows resultInfo as a tip when it is non-empty; the result type and success flag do not
	 * change what is shown.
	 */
	public static void CL_Equip_changeEquipResult(int resultType, boolean changeSuccess, String resultInfo) {
		if (null != resultInfo && resultInfo.length() > 0) {
			UtilAPI.initNormalTip(resultInfo, 1);
		}
	}

	private static void CL_Soldier_destroyPopMenu() {
		CL_SOLDIER_isInPopMenu = false;
		UtilAPI.destroyPopMenu("GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME");
	}

	public static int CL_Soldier_getChangeSoliderType() {
		return CL_Soldier_changeSoliderType;
	}

	/**
	 * Draws one soldier slot. orderIndex 0 is the general's own army (data slot 0); any other
	 * orderIndex maps to page * pageSize + orderIndex. For example, page 1 with 6 slots per page
	 * and orderIndex 2 gives data slot 8. The frame is drawn in every case, and the content only
	 * for slots that hold data.
	 */
	private static void CL_Soldier_paintEle(int x, int y, int orderIndex) {
		int pageIndex = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0);
		int alivePageNum = CL_SOLDIER_X_CAPACITY * CL_SOLDIER_Y_CAPACITY;
		int dataIndex = 0;
		if (orderIndex == 0) {
			dataIndex = 0;
		} else {
			dataIndex = pageIndex * alivePageNum + orderIndex;
		}
		BaseRes.drawPng(9005, x, y, 0);
		if (orderIndex <= CL_SOLDIER_cmd_aliveNum && dataIndex >= 0) {
			if (CL_Soldier_Info_types[dataIndex] != -1) {
				int num = (int) CL_Soldier_Info_nums[dataIndex];
				int type = CL_Soldier_Info_types[dataIndex];
				String name = Soldier.getName(type);
				short pngSortIndex = UtilAPI.getAsynchronousIcon(Soldier.getIcon(type), 1);
				int need_w = BaseRes.getResWidth(pngSortIndex, 0);
				int fontHeight = BasePaint.getFontHeight();
				BaseRes.drawPng(pngSortIndex, (ELE_WIDTH - need_w) / 2 + x, ELE_DY + y, 0);
				// Name, count and selection frame are drawn only for fief slots; SLI_paint draws
				// slot 0's name and count itself.
				if (dataIndex > 0) {
					int nameWidth = BasePaint.getStringWidth(name);
					BasePaint.drawString(name, (ELE_WIDTH - nameWidth) / 2 + x, y + ELE_HEIGHT + 2, 0);
					if (num > 0) {
						int numWidth = UtilAPI.drawNum(5, num, -1, 0, 0, false);
						UtilAPI.drawNum(5, num, -1, (ELE_WIDTH - numWidth) / 2 + x, y + ELE_HEIGHT + fontHeight + 4, true);
					}
					// Command indices start at 0 while fief slots start at orderIndex 1, hence the
					// -1.
					if (CL_SOLDIER_cmd_selIdx == orderIndex - 1) {
						UtilAPI.drawBox(3, x - 2, y - 2, ELE_WIDTH + 4, ELE_HEIGHT + 4);
					}
				}
			}
		}
	}

	/**
	 * Page count for the fief slots (slot 0 is excluded), rounded up and at least 1. For example,
	 * 9 entries gives 8 slots, which with 6 per page is 2 pages.
	 */
	private static void CL_Soldier_resetPageInfo() {
		int size = CL_Soldier_Info_Count - 1;
		int alivePageNum = CL_SOLDIER_X_CAPACITY * CL_SOLDIER_Y_CAPACITY;
		int pageNum = size / alivePageNum + (size % alivePageNum == 0 ? 0 : 1);
		GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0, pageNum >= 1 ? pageNum : 1);
	}

	/**
	 * Sets how many slots of the current page hold data: a full page before the last page, and the
	 * remainder on the last page. For example, 9 entries with 6 per page gives 6 then 2; 7 entries
	 * gives a remainder of 0, which is replaced by the 6 fief slots.
	 */
	private static void CL_Soldier_setAliveNum() {
		int orderNum = 0;
		int size = 0;
		int index = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0);
		int pageNum = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 1);
		size = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
		if (index < pageNum - 1) {
			orderNum = size;
		} else {
			orderNum = CL_Soldier_Info_Count - 1;
			orderNum = orderNum % size;
			if (orderNum == 0 && CL_Soldier_Info_Count != 0) {
				orderNum = CL_Soldier_Info_Count - 1;
			}
		}
		CL_SOLDIER_cmd_aliveNum = orderNum;
	}

	/**
	 * Rebuilds the soldier data for the selected general and does nothing when no general is
	 * selected. Fief types are taken in soldierRank order and kept only when their count is above
	 * zero, so with 16 ranks at most 17 of the 20 slots are used.
	 */
	private static void CL_Soldier_updateInfo() {
		if (managerSortIndex >= 0 && getManagerCount() > 0) {
			long id = -1;
			int count = 0;
			int index = 1;
			// order in which the fief's soldier types are listed
			int[] soldierRank = { 15, 7, 9, 12, 11, 8, 14, 5, 10, 6, 1, 13, 3, 0, 2, 4 };
			int[] types = new int[20];
			long[] nums = new long[20];
			id = General.getArmys(0, managerDataIndex);
			int fiefDataIndex = Fief.getIdx(General.getOwnFiefIds(0, managerDataIndex));
			// slot 0 holds the general's own army
			if (id == -1) {
				types[0] = -1;
				nums[0] = 0;
			} else {
				types[0] = Army.getSoldierType(id);
				nums[0] = Army.getSoldierNum(id);
			}
			for (int i = 0; i < soldierRank.length; i++) {
				int soldierNum = Fief.getSoldierNumBySoldierType(fiefDataIndex, soldierRank[i]);
				if (soldierNum > 0) {
					types[index] = soldierRank[i];
					nums[index] = soldierNum;
					index++;
				}
			}
			count = index;
			int oldInfoCount = CL_Soldier_Info_Count;
			CL_Soldier_Info_Count = count;
			CL_Soldier_Info_types = types;
			CL_Soldier_Info_nums = nums;
			// Paging is recomputed only when the number of entries changes, so the current page
			// survives count changes of the existing types.
			if (oldInfoCount != count) {
				CL_Soldier_resetPageInfo();
				CL_Soldier_setAliveNum();
			}
		}
	}

	/**
	 * Clears the list data and the list's groups; the per-row roll fields and level-up sprites are
	 * named by row, so CM_CMD_PAGE_MAX_NUM must still hold the last page size when this runs.
	 */
	private static void CM_destroy() {
		managerIDs = null;
		CM_SORT_INFO = null;
		GeneralManager_M.destroyPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL");
		CommandList.destroy("GENERAL_MANAGER__CM_CMD_LIST", true);
		CommandList.destroy("CM_RecruitingGenerals_CmdListName", true);
		for (int i = 0; i < CM_CMD_PAGE_MAX_NUM; ++i) {
			RollField.destroy("GENERAL_MANAGER__CM_MANAGER_NAME" + i);
			BaseRes.clearSprite("GENERAL_MANAGER_CM_LEVEL_UP_EFFECT_" + i, true);
		}
	}

	/**
	 * Default list width from the width of sentence 1589 (i): i + 5i + 6 + icon + 5i. For example,
	 * i=14 and an icon of 30 give 190; that is raised to the page control's width if it is wider,
	 * then 8 is added.
	 */
	private static int CM_getDefaultWidth() {
		CM_initFontSize();
		BasePaint.setFont(0, CM_FONT_SIZE);
		int i = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null));
		int w = i + (i * 5 + 2 + 2 + CM_ICON_WIDTH + 2 + i * 5);
		BasePaint.resetDefaultFont();
		int pageWidth = GeneralManager_M.getPageControlWidth(55);
		w = BaseMath.max(w, pageWidth);
		w += 8;
		BasePaint.resetDefaultFont();
		return w;
	}

	/**
	 * Maps a display position to a General data index; it must stay within the length of
	 * CM_SORT_INFO.
	 */
	private static int CM_getGeneralDataIndex(int listNo) {
		return CM_SORT_INFO[listNo];
	}

	/**
	 * Builds the general list. It loads ids, places the recruit, formation and return buttons
	 * along the panel bottom, and sets the fief-label rectangle. It then puts the page control at
	 * the list bottom, fits rows into the height above it, and opens the page holding the first
	 * general with a pending level-up effect. viewType is not read.
	 */
	private static void CM_init(int x, int y, int w, int h, int viewType) {
		CM_UI_POS_X = x;
		CM_UI_POS_Y = y;
		CM_UI_WIDTH = w;
		CM_UI_HEIGHT = h;
		CM_refreshManagerIds();
		int dstX = x;
		int dstY = y + h;
		CommandList.destroy("CM_RecruitingGenerals_CmdListName", true);
		Command.newCmd("CM_RecruitingGenerals_CmdName", 18, 2766, 2766);
		Command.newCmd("CM_BIANDUI_CmdName", 18, 10358, 10358);
		Command.newCmd("CM_RETURN_CmdName", 17, 2547, 2547);
		Command.getCmdWidth("CM_RecruitingGenerals_CmdName");
		Command.getCmdHeight("CM_RecruitingGenerals_CmdName");
		dstY = y + h - 6;
		// The three bottom commands are added unless newCmdGroup reports 1; CM_run reads them as
		// indices 0 recruit, 1 formation and 2 return.
		if (1 != CommandList.newCmdGroup("CM_RecruitingGenerals_CmdListName")) {
			CommandList.addGroupCmd("CM_RecruitingGenerals_CmdListName", "CM_RecruitingGenerals_CmdName", bakpos[0] + 25, bakpos[1] + bakpos[3] - UtilAPI.getButtonHeight(17) - 15);
			CommandList.addGroupCmd("CM_RecruitingGenerals_CmdListName", "CM_BIANDUI_CmdName", bakpos[0] + 25 + UtilAPI.getButtonWidth(18) + 15, bakpos[1] + bakpos[3] - UtilAPI.getButtonHeight(17) - 15);
			CommandList.addGroupCmd("CM_RecruitingGenerals_CmdListName", "CM_RETURN_CmdName", bakpos[0] + bakpos[2] - UtilAPI.getButtonWidth(17) - 25, bakpos[1] + bakpos[3] - UtilAPI.getButtonHeight(17) - 15);
		}
		ShowFiefPos = new short[]{(short) (bakpos[0] + BaseRes.getResWidth(873, 0) + 10 + 25), (short) (bakpos[1] + UIHandler.TitleH + 10), (short) w, (short) BasePaint.getFontHeight()};
		IsPressingShowFiefPos = false;
		int managerCount = 0;
		int pageNum = 0;
		pageNum = GeneralManager_M.getPageControlWidth(UIHandler.getPageDanW());
		dstX = x + (w - pageNum) / 2;
		dstY -= GeneralManager_M.getPageControlHeight();
		GeneralManager_M.newPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", -16777216, dstX, dstY, UIHandler.getPageDanW());
		// From here h is the bottom coordinate of the row area (just above the page control), not
		// a height, so the row count uses h - y.
		h = dstY - 6;
		CM_initFontSize();
		BasePaint.setFont(0, CM_FONT_SIZE);
		CM_CMD_WIDTH = w;
		CM_CMD_HEIGHT = BaseMath.max(BasePaint.getFontHeight() * 2, BaseRes.getResHeight(8997, 0));
		CM_CMD_NAME_DY = (CM_CMD_HEIGHT - BasePaint.getFontHeight() * 2) / 2;
		BasePaint.resetDefaultFont();
		CM_CMD_LINE_SPACE = 2;
		// Rows per page, with leftover height spread over the line gaps. For example, y 100, h
		// 460, gap 2 and rows 48 high give 358 / 50 = 7 rows; the remainder 8 / 7 = 1 makes the
		// gap 3.
		CM_CMD_PAGE_MAX_NUM = (h - y - CM_CMD_LINE_SPACE) / (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT);
		// spread the leftover height evenly over the line spaces
		int height = (h - y - CM_CMD_LINE_SPACE) % (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT) / CM_CMD_PAGE_MAX_NUM;
		CM_CMD_LINE_SPACE += height;
		CM_CMD_POS_X = x;
		CM_CMD_POS_Y = y + CM_CMD_LINE_SPACE;
		int listNo = 0;
		managerCount = getManagerCount();
		pageNum = managerCount / CM_CMD_PAGE_MAX_NUM + (managerCount % CM_CMD_PAGE_MAX_NUM == 0 ? 0 : 1);
		if (managerCount > 0) {
			managerSortIndex = 0;
			listNo = 0;
			// start on the first general that has a pending level-up effect
			for (int i = 0; i < managerCount; ++i) {
				if (!GeneralManager_M.isNeedLevelUpEffect(managerIDs[i], General.getLevel(0, CM_getGeneralDataIndex(i)))) continue;
				listNo = i;
				break;
			}
			// The page that holds the chosen general; only the last page gets a partial row count.
			// For example, 17 generals at 7 per page with a start at 15 give page 2 with 3 rows,
			// and row 1 selected.
			int pageIndex = listNo / CM_CMD_PAGE_MAX_NUM;
			if (pageNum - 1 == pageIndex) {
				CM_initCmdNum(managerCount % CM_CMD_PAGE_MAX_NUM == 0 ? CM_CMD_PAGE_MAX_NUM : managerCount % CM_CMD_PAGE_MAX_NUM);
			} else {
				CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
			}
			GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", pageIndex, pageNum == 0 ? 1 : pageNum);
			setSelectGeneral(listNo % CM_CMD_PAGE_MAX_NUM);
		} else {
			CM_initCmdNum(0);
			GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0, 1);
		}
		BasePaint.resetDefaultFont();
	}

  /**
   * Builds nCmdNum row commands stacked down from the list origin. When the group already exists
   * (newCmdGroup returns 2) with the same count, nothing is rebuilt; otherwise the group is
   * destroyed and recreated.
   */
  private static void CM_initCmdNum(int nCmdNum)
  {
    if (CommandList.newCmdGroup("GENERAL_MANAGER__CM_CMD_LIST") == 2)
    {
      if (nCmdNum == CommandList.getCmdNum("GENERAL_MANAGER__CM_CMD_LIST"))
      {
        return;
      }
      CommandList.destroy("GENERAL_MANAGER__CM_CMD_LIST", true);
      CommandList.newCmdGroup("GENERAL_MANAGER__CM_CMD_LIST");
    }

    int x = CM_CMD_POS_X;
    int y = CM_CMD_POS_Y;
    int cmdWidth = CM_CMD_WIDTH;
    int cmdHeight = CM_CMD_HEIGHT;
    int stepHeight = cmdHeight + CM_CMD_LINE_SPACE;
    for (int cmdIdx = 0; cmdIdx < nCmdNum; cmdIdx++)
    {
      String _cmdname = "GENERAL_MANAGER__CM_CMD_LIST_INDEX_";
      _cmdname += cmdIdx;

      Command.newCmd(_cmdname, cmdWidth, cmdHeight);

      CommandList.addGroupCmd("GENERAL_MANAGER__CM_CMD_LIST", _cmdname, x, y);
      y += stepHeight;
    }
    CM_EACH_PAGE_CMD_COUNT = nCmdNum;
  }

  /**
   * Only the icon width is set here; callers select the font themselves.
   */
  private static void CM_initFontSize()
  {
    CM_ICON_WIDTH = BaseRes.getResWidth(8217, 0);
  }

  /**
   * Draws the list frame, bottom buttons, page control and each built row. Each row shows the name
   * (coloured by growth quality), level and profession, troops or a no-troops warning, a status
   * icon and any pending level-up sprite. The index is refreshed first so that the highlight
   * matches the data.
   */
  private static void CM_paint()
  {
    if (getManagerCount() > 0)
      CM_updateIndex();
    else
      managerSortIndex = -1;

    GeneralManager_M.drawLabelPanelBox(CM_UI_POS_X, CM_UI_POS_Y, CM_UI_WIDTH, CM_UI_HEIGHT);

    CommandList.draw("CM_RecruitingGenerals_CmdListName");

    GeneralManager_M.paintPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL");

    if (managerSortIndex < 0)
      return;

    BasePaint.setColor(0xe7ce72);
    int fontheight = BasePaint.getFontHeight();
    int startX = CM_CMD_POS_X;
    int startY = CM_CMD_POS_Y;
    int nameWidth = CM_CMD_WIDTH - 4 - CM_ICON_WIDTH;
    int nameHeight = CM_CMD_HEIGHT + CM_CMD_LINE_SPACE;
    int pageIndex = GeneralManager_M.getPageControlInfo(
        "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);

    int initIdx = pageIndex * CM_CMD_PAGE_MAX_NUM;
    int[] stateIcon =
      { 8219, 8220, 8217, 8218, 8328, 927 };
    for (int idx = 0; idx < CM_EACH_PAGE_CMD_COUNT; idx++)
    {
      int dataindex = CM_getGeneralDataIndex(initIdx + idx);
      int state = General.getStatus(0, dataindex);
      String nameTemp = General.getName(0, dataindex);
      int level = General.getLevel(0, dataindex);

      String profession = "" + level + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + General.getProf(0, dataindex);

      if (idx == CM_CMD_SELECTED_INDEX
          || (CM_CMD_MOUSE_STATE > 0 && CM_CMD_MOUSE_INDEX == idx))
      {
        BaseRes.drawPng(8997, startX + 2, startY, 0);
      }

      // Names longer than four characters are cut to three plus "..".
      if (nameTemp.length() > 4)
      {
        nameTemp = nameTemp.substring(0, 3) + "..";
      }

      int nameTempLength = BasePaint.getStringWidth(nameTemp);
      // Quality colours are applied only for indices within the table; otherwise the current
      // colour stays.
      byte color = General.getHeroNameColor(0, dataindex);
      if (color >= 0 && color < Hero_Grow_Color.length)
      {
        BasePaint.setColor(Hero_Grow_Color[color]);
      }
      // The name is centered in the space left after reserving the width of the sample string
      // "99级级级" for the level and profession text.
      BasePaint.drawString(nameTemp, (nameWidth - BasePaint.getStringWidth("99级级级") - nameTempLength)
      / 2 + startX, CM_CMD_NAME_DY + startY, 0);

      if (state == 9)
      {
        BasePaint.setColor(0xd3c9c9);
      }
      else
      {
        BasePaint.setColor(0xe7ce72);
      }
      BasePaint.drawString(profession, startX + nameWidth - 4
          - BasePaint.getStringWidth(profession), CM_CMD_NAME_DY + startY, 0);

      long soldierN = Army.getSoldierNum(General.getArmys(0, dataindex));

      if (soldierN > 0)
      {
        BasePaint.setColor(0xffffff);
        BasePaint.drawString(Soldier.getName(Army.getSoldierType(General.getArmys(0, dataindex))), startX + 4, CM_CMD_NAME_DY
            + startY + fontheight, 0);
        // The troop count is right-aligned using the width of "8888/" plus the count, not the
        // exact string drawn.
        BasePaint.drawString(soldierN + "/" + General.getArmyMax(0, dataindex), startX
            + nameWidth - BasePaint.getStringWidth("8888/" + soldierN) - 4,
            CM_CMD_NAME_DY + startY + fontheight, 0);
      }
      else
      {
        BasePaint.setColor(0xff0000);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null), (nameWidth - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(30, "di_未配兵", null))) / 2 + startX, CM_CMD_NAME_DY + startY
            + fontheight, 0);
      }

      // pick the status icon for the general's current state
      int icon = 0;
      // Status icon lookup: 2 and 3 have their own icons, 1, 6 and 8 share one, 5 and 9 have
      // theirs, and any other status uses icon 0.
      if (state == 2)
        icon = 2;
      else if (state == 3)
        icon = 3;
      else if (state == 1 || state == 6 || state == 8)
        icon = 1;
      else if (state == 5)
        icon = 4;
      else if (state == 9)
        icon = 5;
      BaseRes.drawPng(stateIcon[icon], startX + nameWidth, CM_CMD_NAME_DY + startY, 0);

      if (GeneralManager_M.isNeedLevelUpEffect(managerIDs[initIdx + idx], level))
      {
        String spriteCmd = "GENERAL_MANAGER_CM_LEVEL_UP_EFFECT_" + idx;
        // A fresh sprite is positioned and played once; when it already exists (return value 2) it
        // is only drawn and advanced.
        if (BaseRes.newSprite(spriteCmd, 190, 0, 0) != 2)
        {
          int IconHeight = BaseRes.getResHeight(8121, 0);
          int x = startX + CM_ICON_WIDTH + 2;
          int y = startY + CM_CMD_NAME_DY;
          BaseRes.moveSprite(spriteCmd, x + 30, y + (fontheight - IconHeight) / 2 + 20);
          BaseRes.playSprite(spriteCmd, 0, -1);

        }
        BaseRes.drawSprite(spriteCmd, 0);
        BaseRes.runSprite(spriteCmd);
        // Re-selecting the row records the general's current level through setSelectGeneral, so
        // the effect stops once GeneralManager_M sees that level stored.
        if (idx == CM_CMD_SELECTED_INDEX)
        {
          setSelectGeneral(idx);
        }
      }

      startY += nameHeight;
    }

  }

  /**
   * Reloads the ids after the data or the filter changed. It clamps the page to the new page
   * count, rebuilds the rows of that page, selects its first row and rebuilds the team list
   * paging.
   */
  private static void CM_refresh()
  {
    int cmdNum = getManagerCount();
    int pageIndex = GeneralManager_M.getPageControlInfo(
        "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);

    CM_refreshManagerIds();
    cmdNum = getManagerCount();
    if (cmdNum <= 0)
    {
      managerSortIndex = -1;
      CM_initCmdNum(0);
      GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL",
          0, 1);
    }
    else
    {
      int maxPageNum = (cmdNum / CM_CMD_PAGE_MAX_NUM)
          + ((cmdNum % CM_CMD_PAGE_MAX_NUM == 0) ? 0 : 1);

      pageIndex = UtilAPI.limit(pageIndex, 0, maxPageNum - 1);
      GeneralManager_M.setPageControlInfo(
          "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", pageIndex, maxPageNum);

      if (maxPageNum - 1 == pageIndex)
      {
        // When the total is a multiple of a full page the remainder would be 0, so the full page
        // size is used instead.
        CM_initCmdNum((cmdNum % CM_CMD_PAGE_MAX_NUM == 0) ? CM_CMD_PAGE_MAX_NUM : (cmdNum % CM_CMD_PAGE_MAX_NUM));
      }
      else
      {
        CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
      }
      setSelectGeneral(0);
      CM_updateIndex();
    }

    initTeamList(cmdNum);
  }

  /**
   * Fills managerIDs in display order and CM_SORT_INFO with matching data indices. With no filter,
   * sortGenerals gives both at once.
   */
  private static void CM_refreshManagerIds()
  {
    if (ChooseFiefId == -1)
    {
      long[] generals = General.getGenerals(0);
      CM_SORT_INFO = General.sortGenerals(0);
      managerIDs = new long[generals.length];
      for (int i = 0; i < generals.length; i++)
        managerIDs[i] = generals[CM_SORT_INFO[i]];

    }
    else
    {
      managerIDs = General.getFiefGenerals(ChooseFiefId, 0);
      // The fief sort returns 2n values: the first n index the fief's id list and the last n are
      // data indices. For example, [2,0,1,7,3,5] gives ids f[2],f[0],f[1] and data indices 7,3,5.
      int[] sortidex = General.sortGeneralsByFiefIdx(ChooseFiefId, 0);
      int length = sortidex.length;
      CM_SORT_INFO = new int[length / 2];
      int[] generals_idex = new int[length / 2];
      for (int i = 0; i < (length / 2); i++)
      {
        CM_SORT_INFO[i] = sortidex[i + (length / 2)];
        generals_idex[i] = sortidex[i];
      }

      long[] generals = managerIDs;
      managerIDs = new long[generals.length];
      for (int i = 0; i < generals.length; i++)
      {
        managerIDs[i] = generals[generals_idex[i]];
      }
    }
  }

  /**
   * Handles list input while no tip is up: a page turn rebuilds the rows, otherwise row clicks and
   * the bottom buttons are handled. It returns true when run should return 0.
   */
  private static boolean CM_run()
  {

    if (!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip())
    {
      CM_CMD_MOUSE_STATE = 0;
      CM_CMD_MOUSE_INDEX = -1;
      int pageIndex = GeneralManager_M
          .getPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);
      int maxPageCount = GeneralManager_M
          .getPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 1);
      // The page control returns the page offset, or 0; a non-zero offset rebuilds the rows for
      // the new page and selects row 0.
      int PageRunRet = GeneralManager_M.runPageControl("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL");
      if (PageRunRet != 0)
      {
        pageIndex = pageIndex + PageRunRet;
        if (pageIndex < maxPageCount - 1)
        {
          CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
        }
        else
        {

          int cmdNum = getManagerCount();
          cmdNum = cmdNum % CM_CMD_PAGE_MAX_NUM;
          CM_initCmdNum((cmdNum == 0) ? CM_CMD_PAGE_MAX_NUM : cmdNum);

        }
        GeneralManager_M.setPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL",
            pageIndex, maxPageCount);
        setSelectGeneral(0);
      }

      else
      {
        int RunCmd = CommandList.run("GENERAL_MANAGER__CM_CMD_LIST");
        if (RunCmd >= 0)
        {
          if (CM_CMD_SELECTED_INDEX != RunCmd)
            setSelectGeneral(RunCmd);
        }
        else
        {
          if (GeneralManager_M.stringCmp("GENERAL_MANAGER__CM_CMD_LIST",
              CommandList.getSelectCmdListName()))
          {
            CM_CMD_MOUSE_INDEX = CommandList.getSelectIdx();
            CM_CMD_MOUSE_STATE = CommandList.getSelectState();
          }
        }

        RunCmd = CommandList.run("CM_RecruitingGenerals_CmdListName");
        if (RunCmd == 0)
        {
          // When the temp status is 9, recruit requests a list refresh, shows the connecting tip
          // and closes this screen; in other cases it opens the fief map and sends the same
          // requests.
          if (PageMain.getTempStatus() == 9)
          {
            GeneralManage.generalFlushList(0);
            GeneralManage.generalFlushReturn(1);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(51, "di_提示招募将领", null));
            destroy();
            return true;
          }
          else
          {
            FiefNewScene.init(FiefNewScene.getCurFiefId());
            PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
            GeneralManage.generalFlushList(0);
            GeneralManage.generalFlushReturn(1);
            valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(51, "di_提示招募将领", null));
          }
        }
        else if (RunCmd == 1)
        {
          initTeam();
          IsShowTeam = true;
        }
        else if (RunCmd == 2)
        {
          return true;
        }
        else if (RunCmd == 3)
        {
          return true;
        }
      }
    }

    // The index is updated even while a tip blocks input, and managerSortIndex is -1 when there
    // are no generals.
    if (getManagerCount() > 0)
      CM_updateIndex();
    else
      managerSortIndex = -1;
    return false;

  }

  /**
   * When the data's general count differs from managerIDs the list is rebuilt first; then the
   * selection is derived from the page and row, and the general's data index and status are
   * cached.
   */
  private static void CM_updateIndex()
  {
    int ManagerCount = getManagerCount();
    long[] generals;
    if (ChooseFiefId == -1)
    {
      generals = General.getGenerals(0);

    }
    else
    {
      generals = General.getFiefGenerals(ChooseFiefId, 0);

    }

    if (generals != null && generals.length != ManagerCount)
    {
      CM_refresh();
    }

    int pageIndex = GeneralManager_M.getPageControlInfo(
        "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL", 0);
    managerSortIndex = pageIndex * CM_CMD_PAGE_MAX_NUM + CM_CMD_SELECTED_INDEX;
    managerDataIndex = CM_getGeneralDataIndex(managerSortIndex);
    managerState = General.getStatus(0, managerDataIndex);
  }

  private static void EQU_destroy()
  {
    EQU_IconPosXs = null;
    EQU_IconPosYs = null;

    CommandList.destroy("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME", true);
    CommandList.destroy("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME", true);
    CommandList.destroy("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME", true);
    CommandList.destroy("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME", true);
  }
	
	/**
	 * Lays out the equipment tab in the content rectangle. It places four slot icons on a ground
	 * image, change-all and take-off-all buttons, the info box, four buttons for a filled slot and
	 * one for an empty slot, then sizes the text panel.
	 */
	private static void EQU_init(){
		/*重置*/
		EQU_SelectedIdx = 1;
		int ground_posx = RP_ContentPosX;
		int ground_posy = RP_ContentPosY;
		int ground_w = RP_ContentWidth;
		int ground_h = RP_ContentHeight;
		int ground_wordW = BaseRes.getResWidth(8993, 0);
		int ground_wordH = BaseRes.getResHeight(8993, 0);
		EQU_IconGroundPosX = ground_posx+2;
		EQU_IconGroundPosY = (ground_h - ground_wordH) / 2 + ground_posy;
		
		/*4个装备*/
		int icon_w = BaseRes.getResWidth(8995, 0);
		int icon_h = BaseRes.getResHeight(8995, 0);
		// Horizontal gap for three icons with four gaps across the ground image. For example, 250
		// wide with 60 px icons gives 17.
		int icon_addX = (ground_wordW - icon_w * 3) / 4;
		int icon_addY = (ground_wordH - icon_h * 3) / 4;
		EQU_IconPosXs = new int[4];
		EQU_IconPosYs = new int[4];
		/* 第1个装备位置有调整 */
		EQU_IconPosXs[0] = EQU_IconGroundPosX + icon_addX;
		EQU_IconPosXs[1] = EQU_IconPosXs[0] + icon_addX + icon_w;
		EQU_IconPosXs[2] = EQU_IconPosXs[1] + icon_addX + icon_w;
		// Slot layout: 0 left, 1 top middle, 2 right at slot 0's height, and 3 bottom middle 60 px
		// below slots 0 and 2; the outer slots are then pulled 4 px inward.
		EQU_IconPosXs[3] = EQU_IconPosXs[1];
		EQU_IconPosYs[0] = EQU_IconGroundPosY + 75;
		EQU_IconPosYs[1] = EQU_IconGroundPosY + 15;
		EQU_IconPosYs[2] = EQU_IconPosYs[0];
		EQU_IconPosYs[3] = EQU_IconPosYs[2] + 60;
		EQU_IconPosXs[0] += 4;
		EQU_IconPosXs[2] -= 4;

		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME") == 0) {
			for (int i = 0; i < 4; i++) {
				String cnm = "GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME_INDEX_" + i;
				Command.newCmd(cnm, icon_w, icon_h);
				CommandList.addGroupCmd("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME", cnm, EQU_IconPosXs[i], EQU_IconPosYs[i]);
			}
		}
		/*更换全部+脱全部*/
		int button_w = UtilAPI.getButtonWidth(3);
		int button_h = UtilAPI.getButtonHeight(3);
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME") == 0) {
			// Two buttons with three equal gaps across the ground image, placed 3 px above its
			// bottom edge.
			int dx = (ground_wordW - 2 * button_w) / 3;
			int x = EQU_IconGroundPosX + dx;
			int y = EQU_IconGroundPosY + ground_wordH - 3 - button_h;
			int[] ids = { 8254, 8255 };
			for (int i = 0; i < 2; i++) {
				String cnm = "GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME" + "_INDEX_" + i;
				Command.newCmd(cnm, 3, ids[i], ids[i]);
				CommandList.addGroupCmd("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME", cnm, x, y);
				x += button_w + dx;
			}
		}
		
		
		EQU_lastGetManagerEquipInfoTime = 0;
		int info_wordW = BaseRes.getResWidth(8990, 0);
		int info_wordH = BaseRes.getResHeight(8990, 0);
		// Centers the info image between the right edge of the icon ground and the right edge of
		// the content area.
		EQU_InfoPosX = (ground_posx + 2 + ground_wordW + 2 + ground_posx + ground_w - 2 - info_wordW) / 2;
		EQU_InfoPosY = EQU_IconGroundPosY;
		
		EQU_InfoWordPosX = EQU_InfoPosX+6 ;
		EQU_InfoWordPosY = EQU_InfoPosY + info_wordH + 8 ;
		EQU_InfoWordWidth = info_wordW - 12;
		
		/*装备信息*/
		int icon1_w = BaseRes.getResWidth(8977, 0);
		int icon1_h = BaseRes.getResHeight(8977, 0);
		int icon2_w = BaseRes.getResWidth(8983, 0);

		EQU_InfoContentBoxHeight = 18;
		// Two rows of 18 px boxes with three equal gaps inside the info image.
		EQU_InfoContentDy = (info_wordH - 2 * EQU_InfoContentBoxHeight) / 3;
		
		EQU_InfoContentPosX = EQU_InfoPosX +5;
		EQU_InfoContentPosY = EQU_InfoPosY + EQU_InfoContentDy;
		EQU_InfoContentWordAddY = (EQU_InfoContentBoxHeight-icon1_h)/2;
		EQU_InfoContentNumAddY = (EQU_InfoContentBoxHeight-BasePaint.getFontHeight())/2;
		
		// Each of the two boxes in the first row gets half of the width left after two labels and
		// 15 px; the second row has one box that spans the width less its label and 10.
		EQU_InfoContentBoxWidth1 = (info_wordW - 15 - 2 * icon1_w) / 2;
		EQU_InfoContentBoxWidth2 = info_wordW - 10-icon2_w;
		
		/*装备存在按钮*/
		button_w = UtilAPI.getButtonWidth(3);
		button_h = UtilAPI.getButtonHeight(3);
		// Four buttons spread across the info width plus 8; EQU_run maps them to change (0),
		// unload (1), strengthen (2) and state 18 (3).
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME") == 0) {
			int[] indexs = new int[] {9010,9012,9011,12088};
			int dx_3 = 0;
			if(indexs.length > 1){
				int len = info_wordW +8- button_w * indexs.length;
				dx_3 = len / (indexs.length -1);
			}
			int x = EQU_InfoPosX-4;
			int y = EQU_IconGroundPosY + ground_wordH - 3 - button_h;
			for (int i = 0; i < 4; i++) {
				String cnm = "GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME" + "_INDEX_" + i;
				Command.newCmd(cnm, 3, indexs[i], indexs[i]);
				CommandList.addGroupCmd("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME", cnm, x, y);
				x += button_w + dx_3;
			}
		}
		
		/*装备为空按钮*/
		if (CommandList.newCmdGroup("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME") == 0) {
			int x = EQU_InfoPosX + (info_wordW-button_w)/2;
			String cnm = "GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME" + "_INDEX_0";
			Command.newCmd(cnm, 3, 2918, 2918);
			// The empty-slot button is drawn two button heights (plus margins) above the content
			// bottom.
			CommandList.addGroupCmd("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME", cnm, x, ground_posy + ground_h + 10 -(button_h + 8)*2);
		}
		
		EQU_resetWordInfoPanel();
	}
	
	/**
	 * Draws the four slots with equipment icons or default icons, quality overlays, enhance counts
	 * and the selection frame. It then draws the stat boxes and the selected slot's buttons and
	 * text, clipped to the info panel. A null equipment array means the data has not arrived yet.
	 */
	private static void EQU_paint(){
		BaseRes.drawPng(8993, EQU_IconGroundPosX, EQU_IconGroundPosY, 0);
		/*装备图标*/
		long[] equips = General.getEquip(managerIDs[managerSortIndex]);
		int color = 0x7EF8C3;
		int icon =0;
		int iconW =0;
		int iconH =0;
		int[] icons = new int[] { 8994, 8992, 8995, 8996 };  //各装备位的默认图标
		for (int i = 0; i < 4; i++) {
			icon = icons[i];
		    iconW = BaseRes.getResWidth(icon, 0);
			iconH = BaseRes.getResHeight(icon, 0);
			int idx = -1;
			if(equips!=null && equips[i]!=-1){
				icon = Equip.getIcon(equips[i]);
				icon = UtilAPI.getAsynchronousIcon(icon, 0);
				idx = Equip.getEquipEnhancedNum(equips[i]);
			}
			BaseRes.drawPng(icon, EQU_IconPosXs[i], EQU_IconPosYs[i], 0);
			int equImg=-1;
			//装备品质的图片id
			int QualityIcon=-1;
			if(equips!=null && equips[i]!=-1){
				equImg=Equip.getEquipQuality(equips[i]);
			    if(equImg== 1) QualityIcon=8335;
			    else if(equImg== 2) QualityIcon=8336;
			    else if(equImg== 3) QualityIcon=8334;
			    if(QualityIcon!=-1){
				    // The overlay is centered on the icon and then shifted 8 px up and left.
				    int x=(BaseRes.getResWidth(QualityIcon, 0)-iconW)/2-8;
				    int y=(BaseRes.getResHeight(QualityIcon, 0)-iconH)/2-8;
				    BaseRes.drawPng(QualityIcon, x+EQU_IconPosXs[i],y+EQU_IconPosYs[i], 0);
			    }
			}
			if (EQU_SelectedIdx == i) {
				BaseRes.drawPng(280, EQU_IconPosXs[i] -6, EQU_IconPosYs[i] -6, 0);
			}
			// The enhance count is right-aligned at the icon's bottom-right corner with a sign
			// drawn before it; nothing is drawn for a count of 0.
			if (idx > 0) {
				int w = UtilAPI.drawNum(8, idx, -1, 0, 0, false) + 4;
				UtilAPI.drawNum(8, idx, -1, EQU_IconPosXs[i]+iconW - w, EQU_IconPosYs[i] + iconH - UtilAPI.getNumH(8), true);
				UtilAPI.drawSign(17, 8, EQU_IconPosXs[i]+iconW - w - UtilAPI.getNumW(8), EQU_IconPosYs[i] + iconH - UtilAPI.getNumH(8));
			}
		}
		CommandList.draw("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME");
		/*装备信息*/
		String strinfo = null;
		long[] equip = General.getEquip(managerIDs[managerSortIndex]);
		/*画底板*/
		BaseRes.drawPng(8990, EQU_InfoPosX, EQU_InfoPosY, 0);
		/*画三个框*/
		int index = managerDataIndex;
		BasePaint.setColor(0xFF00);
		int icon1_w = BaseRes.getResWidth(8977, 0);/*攻击加值*/
		int icon2_w = BaseRes.getResWidth(8983, 0);/*强化加值*/
		int bx;
		int by;
		bx = EQU_InfoContentPosX;
		by = EQU_InfoContentPosY+EQU_InfoContentWordAddY;
		BaseRes.drawPng(8977, bx, by, 0);
		
		bx=EQU_InfoContentPosX+icon1_w;
		by=EQU_InfoContentPosY;
		int box_width = EQU_InfoContentBoxWidth1;
		int box_height = EQU_InfoContentBoxHeight;
		UtilAPI.drawBox(2, bx, by, box_width, box_height);
		
		bx=EQU_InfoContentPosX+icon1_w+5;
		by=EQU_InfoContentPosY+EQU_InfoContentNumAddY;
		BasePaint.drawString(""+General.getAttPlus(0, index), bx, by, 0);
		
		bx=EQU_InfoContentPosX + icon1_w + box_width + 5;
		by=EQU_InfoContentPosY + EQU_InfoContentWordAddY;
		BaseRes.drawPng(8988, bx, by, 0);
		
		bx=EQU_InfoContentPosX + icon1_w * 2 + box_width + 5;
		by=EQU_InfoContentPosY;
		UtilAPI.drawBox(2, bx , by, box_width, box_height);
		
		bx=EQU_InfoContentPosX + icon1_w * 2 + box_width +5+5;
		by=EQU_InfoContentPosY+EQU_InfoContentNumAddY;
		BasePaint.drawString(""+General.getDefPlus(0, index), bx, by, 0);
		
		bx=EQU_InfoContentPosX;
		by=EQU_InfoContentPosY+EQU_InfoContentBoxHeight+EQU_InfoContentDy+EQU_InfoContentWordAddY;
		BaseRes.drawPng(8984, bx, by, 0);
		
		bx=EQU_InfoContentPosX+icon2_w;
		by=EQU_InfoContentPosY+EQU_InfoContentBoxHeight+EQU_InfoContentDy;
		box_width=EQU_InfoContentBoxWidth2;
		UtilAPI.drawBox(2, bx , by, box_width, box_height);
		
		bx=EQU_InfoContentPosX+icon2_w+5;
		by=EQU_InfoContentPosY+EQU_InfoContentBoxHeight+EQU_InfoContentDy+EQU_InfoContentNumAddY;
		BasePaint.drawString(""+General.getArmyMax(0, index), bx, by, 0);

		/*更换+更换提示/脱装+脱装提示/空*/
		if (equip != null) {
			/*查看选中位置是否为空*/
			int idx = EQU_SelectedIdx;
			// -1 marks an empty slot.
			if (equip[idx] == -1) {
				CommandList.draw("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME");
				strinfo = SentenceExtraction.getSentenceByTitle(2344, "di_请先换装", null);
			} else {
				CommandList.draw("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME");
				strinfo = GeneralManager_M.getEquiThatStr(equip[idx]);
				color = GeneralManager_M.getEquiStrColor(equip[idx]);
			}
		} else {
			strinfo = SentenceExtraction.getSentenceByTitle(2326, "di_获取装备信息", null);
			color = 0x7EF8C3;
		}
		if(strinfo!=null)
		{
			short panelPos[] = InfoPanel.getPosInfo("equipWordInfoPanel");
			short txPos = panelPos[0];
			short tyPos = panelPos[1];
			short width = panelPos[2];
			short height = panelPos[3];
			short column = panelPos[5];
			int old_clip[] = BasePaint.getClip();
			BasePaint.setClip(txPos, tyPos, width, height);
			int strLineCount = 1;
			if(equip!=null){
				// When the selected slot's item is not the one the panel was sized for, the panel
				// is rebuilt instead of measured.
				if(equip[EQU_SelectedIdx] != EQU_infoWord_equipId){
					EQU_resetWordInfoPanel();
				}else{
					// This pass only measures (last argument false). Thirty pixels are added, and
					// the panel grows only when the result passes the 130 base height and differs
					// from panelPos[7].
					int top = UtilAPI.paintStrInLimitWidth(strinfo, txPos, tyPos-column, width, strLineCount,color,false);
					top+=30;
					if(top > 130 && top != panelPos[7]){
						InfoPanel.setSize("equipWordInfoPanel", width, top);
					}
				}
			}
			UtilAPI.paintStrInLimitWidth(strinfo, txPos, tyPos-column, width, strLineCount,color,true);
			BasePaint.setClip(old_clip[0], old_clip[1], old_clip[2], old_clip[3]);
		}

		
	}
	
	/**
	 * Rebuilds the text panel at a height of 130 and then resizes it to the measured height of the
	 * selected item's text. An empty slot keeps 130, and the item id is recorded so that EQU_paint
	 * can detect a change.
	 */
	private static void EQU_resetWordInfoPanel(){
		InfoPanel.destroy("equipWordInfoPanel");
		int initHeight = 130;
		int info_w = EQU_InfoWordWidth;
		int info_h = initHeight;
		InfoPanel.newInfoPanel("equipWordInfoPanel", EQU_InfoWordPosX, EQU_InfoWordPosY, info_w, info_h);
		EQU_infoWord_equipId = -1;
		long[] equip = General.getEquip(managerIDs[managerSortIndex]);
		if (equip != null && equip[EQU_SelectedIdx] >= 0) {
			info_h = UtilAPI.paintStrInLimitWidth(GeneralManager_M.getEquiThatStr(equip[EQU_SelectedIdx]), 0, 0, EQU_InfoWordWidth, 0, false);
			EQU_infoWord_equipId = equip[EQU_SelectedIdx];
		}
		InfoPanel.setSize("equipWordInfoPanel", info_w, info_h);
	}

	
	/**
	 * Handles equipment input. It requests the data at most every 2000 ms while it is missing,
	 * then handles slot selection, change-all and take-off-all (which only set up a confirmation
	 * tip), and the actions of the selected slot.
	 */
	private static void EQU_run(){
		long managerID = managerIDs[managerSortIndex];
		long[] equip = General.getEquip(managerID);
		if(equip == null)
		{
			long curTime = BaseUtil.getCurTime();
			if(curTime - EQU_lastGetManagerEquipInfoTime > 2000)
			{
				EQU_lastGetManagerEquipInfoTime = curTime;
				GeneralManage.reqGeneralEquipInfo(managerID);
			}
		}
		int index = CommandList.run("GENERAL_MANAGER_EQU_ICON_CMD_LIST_NAME");
		if(index >= 0)
		{
			if(index != EQU_SelectedIdx)
			{
				EQU_SelectedIdx = index;
				EQU_resetWordInfoPanel();
			}
		}
		index =  CommandList.run("GENERAL_MANAGER_EQU_ALL_CHANGE_CMD_LIST_NAME");
		if (index >= 0) {
			if (General.getStatus(0, managerDataIndex) == 9) {
				/*武将等待解雇时不可操作*/
				valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇", null));
				return;
			} else {
				if (index == 0) {
					/*更换*/
					/*如果更换装备，判断武将是否是空闲状态*/
					if(managerState != 0){
						// Bulk changes need managerState 0; any other status shows tip 2136
						// instead of the confirmation.
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2136,  "di_无空闲不换", null), 1);
					}else{
						isInAllChangeTip = true;
						allChangeTipType = 0;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2345, "di_更换未被使用装备", null), 0);
					}
				} else {	
					/*脱装*/
					/*如果脱装，判断武将是否是空闲状态*/
					if(managerState != 0){
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2136, "di_无空闲不换", null), 1);
					}else{
						// Take-off-all asks for confirmation only when at least one slot is
						// filled.
						boolean isExist = false;
						if (equip != null) {
							for (int i = 0; i < equip.length; i++) {
								if (equip[i] != -1) {
									isExist = true;
								}
							}
						}
						if (isExist) {
							isInAllChangeTip = true;
							allChangeTipType = 1;
							UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2346, "di_全部脱装", null), 0);
						}	
					}
				}
			}
		}
		
		if(equip!=null){
			if (equip[EQU_SelectedIdx] == -1) {
				/*空位*/
				index = CommandList.run("GENERAL_MANAGER_EQU_EMPTY_CMD_LIST_NAME");
				if (index >= 0) {
					/*更换装备*/
					GeneralManage.hd_setInCmdNmChangeEquip(managerDataIndex, -1, (byte) EQU_SelectedIdx);
					if(GeneralManage.hd_isInCmdNmChoosedTabState()){     //是否进入不把原装备移到背包
			             state = 11;
			        }
				}
			} else {
				/*非空位*/
				index = CommandList.run("GENERAL_MANAGER_EQU_EXIST_CMD_LIST_NAME");
				if (index >= 0) {
					// Unload sends the request right away and sets GeneralManage.statusReqReturn
					// to 1; strengthen opens the RoleManager screen through state 12 with the item
					// and its owner.
					long equipID = equip[EQU_SelectedIdx];
					if (index == 0) {
						/*更换*/
						GeneralManage.hd_setInCmdNmChangeEquip(managerDataIndex, equipID, (byte) EQU_SelectedIdx);
						if(GeneralManage.hd_isInCmdNmChoosedTabState()){     //是否进入不把原装备移到背包
				            state = 11;
				        }
					} else if (index == 1) {
						/*联网卸载*/
						state = 13;
						GeneralManage.statusReqReturn = 1;  //接受消息时会判断是否是需要返回的状态
						GeneralManage.reqGeneralEquipCtrl(Equip.getEquipGeneralId(equipID), equipID, 1);
						valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, "di_联网卸载装备", null));
					} else if (index == 2) {
						/*强化*/
						state = 12;
						valneRen.game.RoleManager.SetEquimentGeneral(1);
						valneRen.game.RoleManager.setEquiementStatus((byte)1);
						GeneralManage.initEquip(equipID, -1, Equip.getEquipGeneralId(equipID), 2);
						GeneralManage.setStronger(1);
						GeneralManage.setEquipStrLabelIdx(1);
					} else if (index == 3) {
						/*装备炼魂*/
						EquipLianhun.init(equipID, Equip.getEquipGeneralId(equipID));
						state = 18;
					}
				}
			}
			// The text panel runs only once the equipment data exists.
			InfoPanel.run("equipWordInfoPanel");
		}
		
	}
	/**界面销毁**/
	
 	private static void GROWUP_destroy() {
 	}

	/**
	 * Lays out the growth tab: the icon column, label text and five commands in the order minus,
	 * plus, grow, input box and help. It resets the counter to 1 and clears the shop and help
	 * flags.
	 */
	private static void GROWUP_init()
	{
		if (GrowUpSwitch != 1)
		{
		}

		int fontHeight = BasePaint.getFontHeight();
		// Vertical gap: the content height minus four text lines and one button, split into six.
		h_space = (RP_ContentHeight - 4 * fontHeight - UtilAPI.getButtonHeight(3)) / 6;
		grow_up_tip_msg = SentenceExtraction.getSentenceByTitle(2508,
				"di_将领培养说明", null);
		grow_up_iconbg_width = BaseRes.getResWidth(7965, 0);
		grow_up_iconbg_height = BaseRes.getResHeight(7965, 0);
		grow_up_icon_sx = RP_ContentPosX + 10;
		grow_up_icon_sy = RP_ContentPosY + fontHeight + h_space * 2;
		text_sx = grow_up_icon_sx + grow_up_iconbg_width + 35;
		input_w = BasePaint.getStringWidth("四个字大") + 10;
		input_h = BaseRes.getResHeight(10250, 0);

		int big_add_w = BaseRes.getResWidth(10250, 0);
		int big_add_h = BaseRes.getResHeight(10250, 0);

		// 图片界面上的控件
		CommandList.destroy("GrowUp_Cmd_Btn", true);
		{
			int btn_w = big_add_w;
			int btn_h = big_add_h;
			CommandList.newCmdGroup("GrowUp_Cmd_Btn");

			int l0_y = grow_up_icon_sy + 10 + BasePaint.getFontHeight() * 2 + 36
					+ input_h;

			int l1_y = grow_up_icon_sy + fontHeight * 2;
			l1_y += h_space * 2;

			int size1 = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2519,
					"di_保底次数", null));
			size1 += BasePaint.getStringWidth("加一") / 2;

			{
				// 减号
				String name = "GrowUp_Cmd_Btn" + "name1";
				Command.newCmd(name, btn_w, btn_h);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, text_sx + size1, l1_y);
			}
			{
				// 加号
				String name = "GrowUp_Cmd_Btn" + "name2";
				Command.newCmd(name, btn_w, btn_h);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, text_sx + size1
						+ input_w + big_add_w, l1_y);
			}
			{
				// "将领培养"按钮
				String name = "GrowUp_Cmd_Btn" + "name3";
				Command.newCmd(name, 3, 1080, 1080);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, RP_ContentPosX
						+ (RP_ContentWidth - UtilAPI.getButtonWidth(3)) / 2, fontHeight
						+ l1_y + h_space);
			}
			{
				// 输入框
				String name = "GrowUp_Cmd_Btn" + "name4";
				Command.newCmd(name, input_w, input_h);
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, text_sx + size1 + big_add_w, l1_y);
			}
			{
				// 帮助
				String name = "GrowUp_Cmd_Btn" + "name5";
				Command.newCmd(name, BaseRes.getResWidth(8000, 0) + 20, BaseRes.getResHeight(8000, 0) + 20);
				// The help button is added at x -1; GROWUP_draw moves it to the content area's
				// bottom-right on its first draw.
				CommandList.addGroupCmd("GrowUp_Cmd_Btn", name, -1, UtilAPI.CloseButton[1] - 10);
			}

		}

		isBuyItem = false;
		isShowBuyItem = false;

		growup_count = 1;
		IsShowHelp = false;
	}

	/**
	 * Handles growth input: minus and plus adjust the counter, grow sends request 4725, the input
	 * box opens text entry, and help opens the illustration.
	 */
	private static void GROWUP_run()
	{
		int cmd = CommandList.run("GrowUp_Cmd_Btn");
		if (cmd == 0)
		{
			// 减
			growup_count--;
			if (growup_count < 1)
			{
				growup_count = 1;
			}
		}
		else if (cmd == 1)
		{
			// 加 不超过拥有的数量 最多99
			growup_count++;
			// Plus is capped by the amount of item 286 owned (at least 1) and by 99. For example,
			// owning 5 with a count of 5 gives 6, then 5.
			if (growup_count > Depot.getAmount(286L))
			{
				growup_count = BaseMath.max(1, Depot.getAmount(286L));
			}
			growup_count = BaseMath.min(99, growup_count);
		}
		else if (cmd == 2)
		{
			// 培养
			if (General.getMaxGrowUpTimes(0, managerDataIndex) == 0)
			{
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2509,
						"di_将领成长值已满", null), 1);
				return;
			}
			// Growth stops with a tip when the general's maximum grow-up times is 0; otherwise the
			// request is sent and the connecting tip waits for respGrowUPresult.
			PacketBuffer.addSendPacket((short) 4725,
					GetGrowUPData(General.getRoleID(0, managerDataIndex), (short) growup_count));
			UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2511,
					"di_请求将领培养中", null));
		}
		else if (cmd == 3)
		{
			// 输入培养次数
			BaseInput.showText("GeneralInput",
					SentenceExtraction.getSentenceByTitle(2512, "di_输入培养次数", null),
					"" + growup_count, 0, 1, 3, 1, false);
		}
		else if (cmd == 4)
		{
			// 帮助
			IsShowHelp = true;
			UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(2510, "di_将神魂说明",
					null), (short) 10542, null, 0);
		}

		String text = BaseInput.getText("GeneralInput");
		// Typed text is applied only when it is digits of at most four characters and differs from
		// the current count; it is then cleared so that it is not applied again.
		if (!text.equals("") && BaseUtil.isDigital(text) && text.length() <= 4 && !text.equals("" + growup_count))
		{
			int value = BaseUtil.intValue(text);
			// For example, "150" while owning 200 gives 150, then 99; "0" gives 1; owning 3 gives
			// 3.
			growup_count = value >= 1
					? value > Depot.getAmount(286L) ? BaseMath.max(1, Depot.getAmount(286L)) : value : 1;
			growup_count = BaseMath.min(99, growup_count);
			BaseInput.clearText("GeneralInput");
		}
	}

	/**
	 * get grow up dos
	 * 
	 * @param roleId
	 * 
	 * @param count
	 * @return byte[] stream
	 */
	static byte[] GetGrowUPData(long roleId, short count)
	{
		// Payload of request 4725: the role id as a long followed by the count as a short, written
		// to a named stream that is closed before returning.
		BaseIO.openDos("growup");
		// 请求的最先的包体内容为将领ID
		BaseIO.writeLong("growup", roleId);
		// 其后为培养次数
		BaseIO.writeShort("growup", count);

		byte[] data = BaseIO.dos2DataArray("growup");

		BaseIO.closeDos("growup");
		return data;
	}

	// 通过将领ID寻找其在编制缓存中的行索引
	static int GetGenInTeamIdx(long iidx)
	{
		// Returns the team (first index of teamCache) that holds the id, or -1. Negative ids
		// return -1 at once, so -1 empty slots never match. The scan covers 5×5 cells.
		int idx = -1;
		if (iidx < 0) return idx;

		for (int row = 0; row < 5; row++)
			for (int i = 0; i < 5; i++)
			{
				if (teamCache[row][i] == iidx) return row;
			}
		return idx; // 不在编制中
	}

	/**
	 * True as soon as any of the 5×5 cells differs from General.GetTeams; false when all match.
	 */
	static boolean IsChangeTeam()
	{
		boolean ret = false;
		{
			long[][] newTeams = General.GetTeams();
			for (int row = 0; row < 5; row++)
				for (int i = 0; i < 5; i++)
				{
					if (teamCache[row][i] != newTeams[row][i])
					{
						return true;
					}
				}
		}
		return ret;
	}

	/**
	 * Destroys the tab commands and the groups of all four tabs.
	 */
	private static void RP_destroy()
	{
		CommandList.destroy("GENERAL_MANAGER_RP_CMD_LIST_NAME", true);
		ATB_destroy();
		EQU_destroy();
		SLI_destroy();
		GROWUP_destroy();
	}

	/**
	 * Draws a tab: the selected image is drawn cropped to the unselected image's size plus 5 px of
	 * height, and the icon is centered on the tab.
	 */
	private static void RP_drawTab(int type, int x, int y, int ic_key, boolean isSelected)
	{
		final short[] key = RP_TAB_TYPE_RESS[type];

		int selected_tab_w = BaseRes.getResWidth(key[0], 0);
		int selected_tab_h = BaseRes.getResHeight(key[0], 0);
		if (isSelected)
		{
			BaseRes.drawPng(key[1], x, y - 1, 0, 0, selected_tab_w, selected_tab_h + 5, 0, false);
		}
		else
		{
			BaseRes.drawPng(key[0], x, y - 1, 0);
		}

		int icon_w = BaseRes.getResWidth(ic_key, 0);
		int icon_h = BaseRes.getResHeight(ic_key, 0);

		// 图标居中
		BaseRes.drawPng(ic_key, x + (selected_tab_w - icon_w) / 2, y + (selected_tab_h - icon_h) / 2, 0);
	}

	/**
	 * Draws the growth tab: a frame, the item icon with its owned count, a centered or scrolling
	 * tip line, the buttons, the guarantee bar and the input box.
	 */
	private static void GROWUP_draw()
	{
		UtilAPI.drawBox(4, RP_ContentPosX + 5, RP_ContentPosY + 5, RP_ContentWidth - 10, RP_ContentHeight - 10);
		int fontHeight = BasePaint.getFontHeight();

		{
			int x = 0, y = 0;

			int stage_iconbg_w = grow_up_iconbg_width;
			int stage_iconbg_h = grow_up_iconbg_height;

			int bg_id = 7965;
			int flow_id = 10099;

			x = grow_up_icon_sx;
			y = grow_up_icon_sy;

			BaseRes.drawPng(bg_id, x, y, 0);

			int hur_flow_w = BaseRes.getResWidth(flow_id, 0);
			x += (stage_iconbg_w - hur_flow_w) / 2;
			// 将魂主体摆放向下的偏移
			y += 5;
			BaseRes.drawPng(flow_id, x, y, 0);

			{
				String ds_shenghun = SentenceExtraction.getSentenceByTitle(2521,
						"di_将神魂", null);
				{
					// 简单的字符居中
					BasePaint.setColor(0xe7cd6e);

					int width = BasePaint.getStringWidth(ds_shenghun);
					x = grow_up_icon_sx;
					x += (stage_iconbg_w - width) / 2;
					y = grow_up_icon_sy
							+ (stage_iconbg_h + 5 + BaseRes.getResHeight(flow_id, 0) - BasePaint.getFontHeight()) / 2;

					BasePaint.drawString(ds_shenghun, x, y, 0);
				}
				{
					// 绘制魂数量
					BasePaint.setColor(0xffffff);
					int myHurCount = Depot.getAmount(286L);
					// Counts above 999 show as "999+"; both branches right-align the text at the
					// right edge of the centered image.
					if (myHurCount > 999)
					{
						String countText = "999+";
						int width = BasePaint.getStringWidth(countText);

						x = grow_up_icon_sx;
						x += (stage_iconbg_w + BaseRes.getResWidth(flow_id, 0)) / 2;
						x -= width;

						y = grow_up_icon_sy + 5 + BaseRes.getResHeight(flow_id, 0) - BasePaint.getFontHeight();

						BasePaint.drawString(countText, x, y, 0);
					}
					else
					{
						String countText = "" + myHurCount;
						int width = BasePaint.getStringWidth(countText);

						x = grow_up_icon_sx;
						x += (stage_iconbg_w + BaseRes.getResWidth(flow_id, 0)) / 2;
						x -= width;

						y = grow_up_icon_sy + 5 + BaseRes.getResHeight(flow_id, 0) - BasePaint.getFontHeight();

						BasePaint.drawString(countText, x, y, 0);
					}
				}
			}
		}
		{
			// 居中方式绘制该提示字符串
			BasePaint.setColor(0xe7cd6e);
			// A tip line too wide for the content area minus 10 scrolls through RollField;
			// otherwise it is drawn centered.
			int width = BasePaint.getStringWidth(grow_up_tip_msg);
			int x = RP_ContentPosX + (RP_ContentWidth - width) / 2;

			// 过长时滚动字幕显示
			if (width >= RP_ContentWidth - 10)
			{
				RollField.draw("GROWUP_TIPMSG_00", grow_up_tip_msg, RP_ContentPosX + 5, RP_ContentPosY
						+ h_space, RP_ContentWidth - 10, true, 0xe7cd6e);

			}
			else
			{
				BasePaint.drawString(grow_up_tip_msg, x, RP_ContentPosY + h_space, 0);
			}
		}
		{
			CommandList.draw("GrowUp_Cmd_Btn");

			int l1_y = grow_up_icon_sy;
			String str = SentenceExtraction.getSentenceByTitle(2518,
					"di_培养成功功能", null);
			int allow = RP_ContentPosX + RP_ContentWidth - 10 - text_sx;
			//支持滚动字幕显示
			if (BasePaint.getStringWidth(str) >= allow)
			{
				RollField.draw("GROWUP_TIPMSG_01", str, text_sx, l1_y, allow, true, 0xe7cd6e);
			}
			else
			{
				BasePaint.drawString(str, text_sx, l1_y, 0);
			}
			l1_y = l1_y + h_space + fontHeight;

			// 保底次数 面板
			String ds_baodichishu = SentenceExtraction.getSentenceByTitle(2519,
					"di_保底次数", null);
			BasePaint.drawString(ds_baodichishu, text_sx, l1_y, 0);

			int widthtmp = BasePaint.getStringWidth(ds_baodichishu);

			int big_add_w = BaseRes.getResWidth(10250, 0);
			BaseRes.getResHeight(10250, 0);
			int left_png = 10288;
			int middle_png = 10289;

			int left_w = BaseRes.getResWidth(left_png, 0);
			int middle_w = BaseRes.getResWidth(middle_png, 0);

			// 数值框的宽度 以"四个字大加一"的宽度为基准
			int digitalW = BasePaint.getStringWidth("四个字大加一") + 10;

			// The guarantee bar is drawn as two end caps (the right one flipped) with the middle
			// tiled between them.
			int showDataBarLeftSX = text_sx + widthtmp + left_w + big_add_w;
			int showDataBarRightSX = text_sx + widthtmp + digitalW - left_w + big_add_w;

			// 框的左右两端
			BaseRes.drawPng(left_png, showDataBarLeftSX - left_w, l1_y, 0);
			BaseRes.drawPng(left_png, showDataBarRightSX, l1_y, 2);

			// 中间部分平铺 最后一块按剩余宽度裁剪
			while (showDataBarLeftSX + middle_w < showDataBarRightSX)
			{
				BaseRes.drawPng(middle_png, showDataBarLeftSX, l1_y, 0);
				showDataBarLeftSX += middle_w;
			}
			// The last middle tile is cropped to the remaining width.
			BaseRes.drawPng(middle_png, showDataBarLeftSX, l1_y, 0,
					0, showDataBarRightSX - showDataBarLeftSX, input_h, 0, true);

			// 当前保底次数 / 最大保底次数
			short[] gt = new short[] {General.getGrowUpTimes(0, managerDataIndex), General.getMaxGrowUpTimes(0, managerDataIndex)};

			// 数字在框内垂直居中的偏移
			int num_offsetY = (BaseRes.getResHeight(10288, 0) - BaseRes.getResHeight(284, 0)) / 2;

			// With a maximum of 0, sign 11 is drawn centered between two copies of sign 13 instead
			// of numbers.
			if (gt[1] == 0)
			{
				int w = UtilAPI.drawNum(11, 1, -1, digitalW, l1_y, false);
				int bar_sx = text_sx + widthtmp + big_add_w;
				int sign_w = UtilAPI.drawSign(11, 11, (digitalW - w) / 2 + bar_sx, l1_y + num_offsetY);

				// 斜杠两侧绘制符号
				UtilAPI.drawSign(13, 11, text_sx + widthtmp + big_add_w + (digitalW - sign_w) / 2 - sign_w, l1_y + num_offsetY);
				UtilAPI.drawSign(13, 11, sign_w + (text_sx + widthtmp + big_add_w + (digitalW - sign_w) / 2), l1_y + num_offsetY);
			}
			else
			{
				// The current count is right-aligned against a slash placed as if a one-digit
				// number were centered, and the maximum follows the slash.
				int w = UtilAPI.drawNum(11, 1, -1, digitalW, l1_y, false);
				int cur_w = UtilAPI.drawNum(11, gt[0], -1, digitalW, l1_y, false);
				// 以斜杠为中心对齐
				UtilAPI.drawNum(11, gt[0], -1, text_sx + widthtmp + big_add_w + (digitalW - w) / 2 - cur_w,
						l1_y + num_offsetY, true);
				int sign_w = UtilAPI.drawSign(11, 11, text_sx + widthtmp + big_add_w + (digitalW - w) / 2,
						l1_y + num_offsetY);
				UtilAPI.drawNum(11, gt[1], -1, sign_w + (text_sx + widthtmp + big_add_w + (digitalW - w) / 2),
						l1_y + num_offsetY, true);
			}

			// 培养次数的绘制
			l1_y = l1_y + h_space + fontHeight;
			String ds_textInputCount = SentenceExtraction.getSentenceByTitle(2520,
					"di_培养次数", null);
			BasePaint.drawString(ds_textInputCount, text_sx, l1_y, 0);

			int id = -1;
			// The selected index of the grow-up group picks the pressed images; the shop flag
			// suppresses them.
			if (CommandList.getSelectCmdListName() != null && CommandList.getSelectCmdListName().equals("GrowUp_Cmd_Btn"))
			{
				id = CommandList.getSelectIdx();
			}

			// 帮助按钮位置尚未设定时 放到内容面板右下角
			if (CommandList.getGroupCmdPosX("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5") == -1)
			{
				// Moves the help button from its initial x of -1 to the content area's
				// bottom-right.
				CommandList.setGroupCmdPos("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5",
						RP_ContentPosX + RP_ContentWidth - 15 - BaseRes.getResWidth(8000, 0),
						RP_ContentPosY + RP_ContentHeight - 15 - BaseRes.getResHeight(8000, 0));
			}

			// 先绘制 减号 再绘制加号 最后输入框
			int txt_offsetX = widthtmp + (-input_w + digitalW) / 2;

			int big_add_id = (id == 0 && !isBuyItem) ? 10251 : 10250;
			BaseRes.drawPng(big_add_id, text_sx + txt_offsetX, l1_y, 2);
			big_add_id = (id == 1 && !isBuyItem) ? 10251 : 10250;
			BaseRes.drawPng(big_add_id, text_sx + txt_offsetX + input_w + big_add_w, l1_y, 0);

			// 帮助btn
			big_add_id = (id == 4 && !isBuyItem) ? 8040 : 8000;
			BaseRes.drawPng(big_add_id, CommandList.getGroupCmdPosX("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5"),
					CommandList.getGroupCmdPosY("GrowUp_Cmd_Btn", "GrowUp_Cmd_Btnname5"), 0);

			// 输入框
			int input_left = text_sx + txt_offsetX + left_w + big_add_w;
			// The input box is built the same way as the guarantee bar, but the tiling loop also
			// accepts a tile that ends exactly at the right cap.
			int input_right = text_sx + txt_offsetX + input_w - left_w + big_add_w;
			BaseRes.drawPng(left_png, text_sx + txt_offsetX + big_add_w, l1_y, 0);
			BaseRes.drawPng(left_png, input_right, l1_y, 2);
			while (input_left + middle_w <= input_right)
			{
				BaseRes.drawPng(middle_png, input_left, l1_y, 0);
				input_left += middle_w;
			}
			BaseRes.drawPng(middle_png, input_left, l1_y, 0,
					0, input_right - input_left, input_h, 0, true);

			// 输入框中居中绘制培养次数
			int count_w = UtilAPI.drawNum(11, growup_count, -1, input_w, l1_y, false);
			UtilAPI.drawNum(11, growup_count, -1, (input_w - count_w) / 2 + (text_sx + txt_offsetX + big_add_w),
					l1_y + num_offsetY, true);
		}
	}

    /**
     * Lays out the right panel: four tabs right of the ground image, the head icon, the
     * three-value info row, the fealty button, and the content rectangle below the icon. It then
     * calls the tab inits, which read that rectangle. ATB_init runs before SLI_init because
     * SLI_init reads ATB_Top_GroundPosX.
     */
    private static void RP_init(int leftPosX, int leftPosY, int leftWidth, int leftHeight) {

        RP_UiPosX = leftPosX;
        RP_UiPosY = leftPosY;
        RP_UiWidth = leftWidth;
        RP_UiHeight = leftHeight;
        RP_LabelIndex = 0;

        int groundWidth = BaseRes.getResWidth(9009, 0);
        int generalBoxWidth = BaseRes.getResWidth(9005, 0);
        int generalBoxHeight = BaseRes.getResHeight(9005, 0);

        RP_IconPosX = leftPosX + (groundWidth - generalBoxWidth) / 2;
        RP_IconPosY = leftPosY + 8;
        RP_IconWidth = generalBoxWidth;
        RP_IconHeight = generalBoxHeight;


        int tabDistance = 2;
        int tabWidth = BaseRes.getResWidth(RP_TAB_TYPE_RESS[2][0], 0);
        int tabHeight = BaseRes.getResHeight(RP_TAB_TYPE_RESS[2][0], 0) + 10;
        int tabPosX = leftPosX + groundWidth + 3;

        // When the group already exists, the tab and fealty commands are kept and only the
        // measurements are recomputed.
        boolean hadInitTab = CommandList.newCmdGroup("GENERAL_MANAGER_RP_CMD_LIST_NAME") != 0;
        if (!hadInitTab) {
            for (int i = 0; i < 4; i++) {
                String cmdName = "GENERAL_MANAGER_RP_CMD_LIST_NAME_INDEX_" + i;
                Command.newCmd(cmdName, tabWidth, tabHeight);
                CommandList.addGroupCmd("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName, tabPosX + i * (tabWidth + tabDistance), leftPosY);
            }
        }

        int zhuanStateWidth = BaseRes.getResWidth(10246, 0);
        int zhuanStateHeight = BaseRes.getResHeight(10246, 0);
        // right edge of the info area, left of the fealty button
        int infoRight = leftPosX + leftWidth - 3 - zhuanStateWidth - 3;

        int tempres = 8974;
        int s_1 = 8981;
        int s_2 = 8973;

        int resW0 = BaseRes.getResWidth(tempres, 0);
        int resW1 = BaseRes.getResWidth(s_1, 0);
        int resW2 = BaseRes.getResWidth(s_2, 0);
        int infoResHeight = BaseRes.getResHeight(tempres, 0);

        int sIndex = resW0 + resW1 + resW2;

        RP_InfoPosX = leftPosX + groundWidth;
        // Centers the info labels between the bottom of the tab row and the bottom of the head
        // icon.
        RP_InfoPosY = (tabHeight + leftPosY + RP_IconPosY + RP_IconHeight - infoResHeight) / 2;
        // The space left for three value boxes after the three labels and 48 px of gaps; each box
        // gets a third.
        int lIndex = infoRight - RP_InfoPosX - (sIndex + 48);

        RP_InfoWidth = lIndex / 3;
        RP_InfoHeight = infoResHeight + 6;

        if (!hadInitTab) {
            // The fealty button sits at the right end of the info row and is vertically centered
            // on the labels.
            int zhuanStatePosX = 3 + infoRight - 12 - 5;
            String cmdName = "GENERAL_MANAGER_RP_CMD_LIST_NAME_INDEX_4";
            Command.newCmd(cmdName, BaseRes.getResWidth(9001, 0), BaseRes.getResWidth(9001, 0));
            CommandList.addGroupCmd("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName, zhuanStatePosX, RP_InfoPosY + (infoResHeight - zhuanStateHeight) / 2);
        }

        int RP_LineDistance = 2;
        RP_ContentPosX = leftPosX + 4;
        // The content area starts 7 px below the head icon and ends 11 px above the panel bottom.
        RP_ContentPosY = RP_IconPosY + RP_IconHeight + RP_LineDistance + 5;
        RP_ContentWidth = leftWidth - 8;
        RP_ContentHeight = leftPosY + leftHeight - 6 - RP_ContentPosY - 5;

        ATB_init();
        EQU_init();
        SLI_init();
        GROWUP_init();

    }

    /**
     * Draws the panel frame, tabs, ground image and head frame, and, when a general is selected,
     * the head, the three values, the fealty button and the active tab.
     */
    private static void RP_paint() {
        GeneralManager_M.drawLabelPanelBox(RP_UiPosX, RP_UiPosY + RP_BUTTON_HEIGHT + 8, RP_UiWidth, RP_UiHeight - RP_BUTTON_HEIGHT - 8);

        int[] RT_LabelIcon = {2251, 2128, 2175, 1078};
        for (int i = 0; i < 4; i++) {
            String cmdName = CommandList.getCmdName("GENERAL_MANAGER_RP_CMD_LIST_NAME", i);
            RP_drawTab(2, CommandList.getGroupCmdPosX("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName),
                    CommandList.getGroupCmdPosY("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName), RT_LabelIcon[i], RP_LabelIndex == i);
        }

        BaseRes.drawPng(9009, RP_UiPosX, RP_UiPosY, 0);
        BaseRes.drawPng(9005, RP_IconPosX, RP_IconPosY, 0);

        if (managerSortIndex < 0) {
            return;
        }

        int index = managerDataIndex;

        short head = General.getHead(0, index);
        int headW = BaseRes.getResWidth(head, 0);
        int headH = BaseRes.getResHeight(head, 0);
        BaseRes.drawPng(head, RP_IconPosX + (RP_IconWidth - headW) / 2, RP_IconPosY + (RP_IconHeight - headH) / 2, 0);
        int[] tempres = {8974, 8981, 8973};

        int[] value = {
            General.getGrowing(0, index),
            General.getEscapeAbility(0, index),
            General.getFealty(0, index),
        };

        int iconX = RP_InfoPosX;
        int iconY = RP_InfoPosY;
        int textPosY = (RP_InfoHeight - BasePaint.getFontHeight()) / 2 - 3;
        for (int i = 0; i < 3; i++) {

            BaseRes.drawPng(tempres[i], iconX, iconY, 0);
            iconX += BaseRes.getResWidth(tempres[i], 0);

            UtilAPI.drawBox(2, iconX + 5, iconY - 3, RP_InfoWidth - 10, RP_InfoHeight);
            BasePaint.setColor(0xFEFEC8);
            BasePaint.drawString(value[i] + "", iconX + 5 + (RP_InfoWidth - 10 - BasePaint.getStringWidth(value[i] + "")) / 2, iconY + 1 + textPosY, 0);

            iconX += RP_InfoWidth + 12;

        }

        // The fealty button appears only below 100, matching the check in RP_run.
        if (General.getFealty(0, index) < 100) {
            String cmdName = CommandList.getCmdName("GENERAL_MANAGER_RP_CMD_LIST_NAME", 4);
            int x = CommandList.getGroupCmdPosX("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName);
            int y = CommandList.getGroupCmdPosY("GENERAL_MANAGER_RP_CMD_LIST_NAME", cmdName);
            BaseRes.drawPng(RP_addZhongChengState == -1 ? 10246 : 10247, x, y, 0);
        }
        if (RP_LabelIndex == 0) {
            ATB_paint();
        } else if (RP_LabelIndex == 1) {
            EQU_paint();
        } else if (RP_LabelIndex == 2) {
            SLI_paint();
        } else if (RP_LabelIndex == 3) {
            GROWUP_draw();
        } else {
            BasePaint.setColor(0xFFFFFF);

            String noOpenStr = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null);
            int paintPosX = RP_ContentPosX + (RP_ContentWidth - BasePaint.getStringWidth(noOpenStr)) / 2;
            int paintPosY = RP_ContentPosY + (RP_ContentHeight - BasePaint.getFontHeight()) / 2;
            BasePaint.drawString(noOpenStr, paintPosX, paintPosY, 0);
        }
    }

    /**
     * Handles right-panel input. While a tip is up, only the bulk-equipment confirmation is
     * handled: confirming sends control code 2 or 3 with equipment -1, and cancelling clears the
     * flag. Otherwise it handles the tabs and fealty, then runs the active tab.
     */
    private static void RP_run() {
        if (UtilAPI.isHaveTip() || valneRen.game.UtilAPI.isHaveTip()) {
            if (isInAllChangeTip) {
                int tipResult = UtilAPI.runComTip();
                if (tipResult == 0) {
                    long id = managerIDs[managerSortIndex];
                    if (allChangeTipType == 0) {
                        CpGeneral.reqGeneralEquipCtrl(id, -1L, 2);
                    } else {
                        CpGeneral.reqGeneralEquipCtrl(id, -1L, 3);
                    }
                } else if (tipResult == 1) {
                    isInAllChangeTip = false;
                }
            }
            return;
        }

        int index = managerDataIndex;

        RP_addZhongChengState = -1;
        int idx = CommandList.run("GENERAL_MANAGER_RP_CMD_LIST_NAME");
        if (idx >= 0) {
            // Commands 0–3 switch tabs; command 4 is fealty and is refused with a tip for status 9
            // or 3, otherwise it opens state 2 through tab 1.
            if (idx < 4) {
                RP_LabelIndex = idx;
            } else if (General.getFealty(0, index) < 100) {
                if (General.getStatus(0, managerDataIndex) == 9) {
                    valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇",
                            null), 1);
                    return;
                }
                if (General.getStatus(0, managerDataIndex) == 3) {
                    valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1195, "di_提示将领被俘", null),
                            1);
                    return;
                }

                GeneralManage.hd_setInCmdNmChoosedTabState(1, managerDataIndex);
                if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                    state = 2;
                }
            }
        } else if (GeneralManager_M.stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER_RP_CMD_LIST_NAME")
                && CommandList.getSelectIdx() == 4) {
            RP_addZhongChengState = CommandList.getSelectState();
        }

        // Tab input is skipped when no general is selected, because the tab handlers index
        // managerIDs with managerSortIndex.
        if (managerSortIndex >= 0) {

            if (RP_LabelIndex == 0) {
                ATB_run();
            } else if (RP_LabelIndex == 1) {
                EQU_run();
            } else if (RP_LabelIndex == 2) {
                SLI_run();
            } else if (RP_LabelIndex == 3) {
                GROWUP_run();
            }
        }
    }

    /**
     * Packet 4736: a leading 2, the team count, then for each team its index, its slot count and
     * each id as a long. For 5×5 teams that is 2 + 5 × (2 + 40) = 212 bytes.
     */
    public static void ReqChangeTeam() {

        String worker = "ChangeTeamNEW";
        BaseIO.openDos(worker);

        BaseIO.writeByte(worker, (byte) 2);
        BaseIO.writeByte(worker, (byte) teamCache.length);
        for (int i = 0; i < teamCache.length; i++) {
            BaseIO.writeByte(worker, (byte) i);
            BaseIO.writeByte(worker, (byte) teamCache[i].length);
            for (int j = 0; j < teamCache[i].length; j++) {
                BaseIO.writeLong(worker, teamCache[i][j]);
            }
        }
        byte[] bs = BaseIO.dos2DataArray(worker);
        BaseIO.closeDos(worker);
        PacketBuffer.addSendPacket((short) 4736, bs);
    }

    private static void SLI_destroy() {
        CommandList.destroy("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", true);
        GeneralManager_M.destroyPageControl("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME");
        CommandList.destroy("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME", true);
        CL_Soldier_destroyPopMenu();
    }

    /**
     * Lays out the soldier tab: a top strip for the general's army with two stacked buttons on the
     * right and one under the count box, a row of fief slot commands, and a page control at the
     * bottom.
     */
    private static void SLI_init() {
        int sliPosX = RP_ContentPosX;
        int sliPosY = RP_ContentPosY;
        int sliWidth = RP_ContentWidth;
        int sliHeight = RP_ContentHeight;

        int top_whW = BaseRes.getResWidth(9008, 0);
        int top_whH = BaseRes.getResHeight(9008, 0);
        int iconW = BaseRes.getResWidth(9005, 0);
        int iconH = BaseRes.getResHeight(9005, 0);
        int pcW = GeneralManager_M.getPageControlWidth();
        int pcH = GeneralManager_M.getPageControlHeight();

        // Four equal gaps around two image rows and the page control.
        int top_dy = (sliHeight - (top_whH * 2 + pcH)) / 4;

        SLI_Top_GroundPosX = sliPosX + (sliWidth - top_whW) / 2;
        SLI_Top_GroundPosY = sliPosY + top_dy;
        int bottomPosY = SLI_Top_GroundPosY + top_whH + top_dy;

        int flagW = BaseRes.getResWidth(8998, 0);
        int flagH = BaseRes.getResHeight(8998, 0);
        int buttonW = UtilAPI.getButtonWidth(3);
        int buttonH = UtilAPI.getButtonHeight(3);

        SLI_Top_FlagPosX = SLI_Top_GroundPosX + 5;
        SLI_Top_FlagPosY = SLI_Top_GroundPosY + (top_whH - flagH) / 2;
        SLI_Top_IconPosX = SLI_Top_FlagPosX + flagW + 5;
        SLI_Top_IconPosY = SLI_Top_GroundPosY + 8;

        int buttonGap = (top_whW - 25 - (flagW + iconW) - buttonW * 4) / 4;
        int buttonX = SLI_Top_GroundPosX + top_whW - (buttonW + 10);
        int buttonDy = (top_whH - buttonH * 2) / 3;
        // The first two buttons start on the lower row at the right edge and step upward; SLI_run
        // maps them to states 15 and 14, and the centered third button to state 16.
        int buttonY = SLI_Top_GroundPosY + buttonDy * 2 + buttonH;

        SLI_Top_WordContentPosY = SLI_Top_GroundPosY + buttonDy + (buttonH - BasePaint.getFontHeight()) / 2 - 2;
        SLI_Top_WordContentWidth = SLI_Top_GroundPosX + top_whW - (buttonW + 10) - (SLI_Top_IconPosX + iconW + 20) - 20;
        SLI_Top_WordContentPosX = buttonX - SLI_Top_WordContentWidth - 20;

        CommandList.destroy("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", true);
        if (CommandList.newCmdGroup("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME") == 0) {
            int[] res = {2564, 2551, 2558};
            // the first two buttons are stacked from the bottom up at the right edge
            for (int i = 0; i < 2; i++) {
                String cmdName = "GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME" + "_INDEX_" + i;
                Command.newCmd(cmdName, 3, res[i], res[i]);
                CommandList.addGroupCmd("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", cmdName, buttonX, buttonY);
                buttonY -= buttonDy + buttonH;
            }
            String cmdName = "GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME" + "_INDEX_2";
            Command.newCmd(cmdName, 3, res[2], res[2]);
            CommandList.addGroupCmd("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME", cmdName,
                    SLI_Top_WordContentPosX + (SLI_Top_WordContentWidth - buttonW) / 2,
                    SLI_Top_GroundPosY + buttonDy * 2 + buttonH);
        }
        SLI_Top_WordContentHeight = BasePaint.getFontHeight() + 4;

        BasePaint.setFont(0, CM_FONT_SIZE);
        SLI_Top_WordPosX = SLI_Top_WordContentPosX - 5 - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2343, "di_近卫兵", null));
        SLI_Top_WordPosY = SLI_Top_FlagPosY + 2;
        BasePaint.resetDefaultFont();

        ELE_WIDTH = iconW;
        ELE_HEIGHT = iconH;
        ELE_DY = 5;

        {
            int w = SLI_Top_GroundPosX + top_whW - 5 - SLI_Top_IconPosX;

            CL_SOLDIER_Y_CAPACITY = 1;
            // Slots per row, from the space right of the icon column. For example, a width of 400
            // and 64 px icons give 6 slots, a leftover of 16, a gap of 16 / 5 = 3, and a start
            // offset of (16 - 15) / 2 = 0.
            CL_SOLDIER_X_CAPACITY = w / iconW;
            int dex = w % iconW / (CL_SOLDIER_X_CAPACITY - 1);
            // Uses the attribute tab's ground x, so ATB_init must have run first.
            SLI_Bottom_GroundBoxPosX = ATB_Top_GroundPosX;
            SLI_Bottom_GroundBoxPosY = bottomPosY - top_dy / 2;
            SLI_Bottom_GroundBoxWidth = top_whW;
            SLI_Bottom_GroundBoxHeight = sliPosY + sliHeight - pcH - top_dy - SLI_Bottom_GroundBoxPosY;


            SLI_Bottom_FlagPosY = bottomPosY + 3;
            int eleX = SLI_Top_IconPosX + (w % iconW - (CL_SOLDIER_X_CAPACITY - 1) * dex) / 2;
            int eleY = SLI_Bottom_FlagPosY;
            {
                if (CommandList.newCmdGroup("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME") == 0) {
                    for (int i = 0; i < CL_SOLDIER_X_CAPACITY; i++) {
                        String cmdName = "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME" + "_INDEX_" + i;
                        Command.newCmd(cmdName, iconW, iconH);
                        CommandList.addGroupCmd("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME", cmdName, eleX, eleY);
                        eleX += dex + iconW;
                    }
                }
            }
        }

        GeneralManager_M.newPageControl("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME", 0xff000000, sliPosX + (sliWidth - pcW) / 2, sliPosY + sliHeight - top_dy / 2 - pcH + 10);
        // Zeroing the count makes the next update see a change and set up the paging; the update
        // always yields at least one entry, the army slot.
        CL_Soldier_Info_Count = 0;

        CL_Soldier_updateInfo();
    }


	/**
	 * Sets the switch; at 1 in mobile mode the growth tab is rebuilt while its four flags and
	 * counter are kept, because GROWUP_init resets them.
	 */
	public static void  SetGrowUpSwitch(byte _switch)
	{ 
		GrowUpSwitch = _switch;
		 
		if(GrowUpSwitch == 1)
		{
			if(GeneralManager_M.IS_MOBILE_MODE)
			{
				boolean _isBuyItem = isBuyItem;
				boolean _isShowBuyItem = isShowBuyItem;
				int _growup_count = growup_count;
				boolean _IsShowHelp = IsShowHelp;
				 
				GeneralManager.GROWUP_init();
				isBuyItem = _isBuyItem;
				isShowBuyItem = _isShowBuyItem;
				growup_count = _growup_count;
				IsShowHelp = _IsShowHelp;
			}
		}
		
	}
	/**
	 * Full teardown: clears the RoleManager state, destroys the list and panels, stops the
	 * level-up effect and restores the saved temp status.
	 */
	private static void destroy (){
		valneRen.game.RoleManager.setHDState (-1);
		GeneralManager.CM_destroy ();
		GeneralManager.RP_destroy ();
		isInLevelUpSuccessEffect = false;
		BaseRes.clearSprite ("DEPOT_LEVEL_UP_SUCCESS_EFFECT",true);
		PageMain.setTempStatus (lastStatus);
		GeneralManager.destroyChangeFief ();
	}
	public static void destroyChangeFief (){
	
	}
	/**
	 * Draws in priority order: fief chooser, non-mobile view, shop, help, team editor, then the
	 * main screen with any sub-screen, the tips, the level-up effect and the share button.
	 */
	public static void draw (){
		
		if (IsShowChangeFief)
		{
			drawChangeFief ();
		}
		else if (!GeneralManager_M.IS_MOBILE_MODE)
		{
			GeneralManager_M.draw ();
		}
		else
		{
			if(GeneralManager.isBuyItem && isShowBuyItem)
			{
				FiefManager.drawBuy ();
			}
			else if(IsShowHelp)
			{
				UIHandler.drawIllu ();
			}
			else if(IsShowTeam)
			{
				drawTeam ();
			}
			else
			{
				if(state == 0 || (!isHaveTipNow && isHaveTipLast))
				{
					UIHandler.drawBakBufImage ();

					UtilAPI.drawCommonBak (bakpos[0], bakpos[1], bakpos[2], bakpos[3], 9232);
					
					int frameId = IsPressingShowFiefPos ? 874 : 873;
					BaseRes.drawPng(frameId, ShowFiefPos[0] - BaseRes.getResWidth(873,0) - 10, ShowFiefPos[1] - (BaseRes.getResHeight (873,0)-BasePaint.getFontHeight()) / 2, 0);

					UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2603, "di_所在封地", null) + ((ChooseFiefId == -1)?SentenceExtraction.getSentenceByTitle(1395, "di_全部", null):Fief.getName (Fief.getIdx(ChooseFiefId))), ShowFiefPos[0], ShowFiefPos[1], 0x112E28, 0x9F7F3A, 0);
					BasePaint.setColor(0xFFFFFF);

					CM_paint ();
					RP_paint ();
				}
				
				// States in GeneralManage's set draw through GeneralManage.draw; 12 and 18 draw
				// their own screens, and 13 adds nothing over the main screen.
				if(state == 1)
				{
					UIHandler.isDrawAlph = false;
					GeneralManage.drawGeneralChangeName(0);
				}
				else if(state != 2 && state != 3 && state != 4 && state != 5 && state != 7 && state != 6 && state != 8
						&& state != 9 && state != 10 && state != 11 && state != 16 && state != 14 && state != 15
						&& state != 17)
				{
					if(state == 12)
					{
						UIHandler.isDrawAlph = false;
						valneRen.game.RoleManager.drawEquiement ();
					}
					else if(state != 13 && state == 18)
					{
						UIHandler.isDrawAlph = false;
						EquipLianhun.draw();
					}
				}
				else
				{
					UIHandler.isDrawAlph = false;
					GeneralManage.draw();
				}
							
				isHaveTipLast = isHaveTipNow;
				// The gameHD tip is drawn before the valneRen.game tip, so the second one ends
				// up on top.
				if(UtilAPI.isHaveTip () ){			
					UtilAPI.drawComTip ();			
				}
				
				if(valneRen.game.UtilAPI.isHaveTip ()){			
					valneRen.game.UtilAPI.drawComTip ();			
				}
				if (isInLevelUpSuccessEffect) {	
					BaseRes.drawSprite ("DEPOT_LEVEL_UP_SUCCESS_EFFECT" , 0);
					BaseRes.runSprite ("DEPOT_LEVEL_UP_SUCCESS_EFFECT") ;			
					// The effect flag is cleared once isPlaying reports 1.
					if(1 == BaseRes.isPlaying ("DEPOT_LEVEL_UP_SUCCESS_EFFECT"))
						isInLevelUpSuccessEffect = false;		
				}
				// 分享按钮
				Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]+73, UIHandler.NewSUIMainBakPos[4]-6);
			}
		}
	}
	
	/**
	 * Draws the fief chooser: each row is 63 px apart and 60 px high, offset by the list's scroll
	 * position, and the boxes widen by 20 when no scroll bar is shown. The focused row gets a
	 * frame.
	 */
	public static void  drawChangeFief (){
		UIHandler.drawNewSecondUI((short) 8284);

		CommandList.draw("General_ChangeFief_Cmd");
		short[] pos = ItemList.getPosInfo ("GENERAL_CHANGEFIEF");

		short x = pos[0],y = pos[1],width = pos[2],height = pos[3];
		boolean isScroll = ItemList.drawScroll ("GENERAL_CHANGEFIEF",x+width  ,y + 5,height - 10);
		int boxWidth = width + (isScroll?0:20);
		int clip[] = BasePaint.getClip();
		BasePaint.setClip (x,y,boxWidth,height);
		

		int i;
		for (i = 0;i < ItemList.getItemNum ("GENERAL_CHANGEFIEF");i++) {
			int Y = -pos[4] + i * 63;
			valneRen.game.UtilAPI.drawBox (5,x,y + Y,boxWidth,60);
			
			
			short frameId = ResIdMapping.mapResId((short) 64);
			int GILIconR_Height = BaseRes.getResHeight(frameId,0);
			int GILIconR_Width =BaseRes.getResWidth(frameId,0);
			
			int fiefidx = Fief.getIdx(fief_ids[i]);
			long cityId = Fief.getCityId(fiefidx);
			int cityIdx = City.getIdx(cityId);
			
			short frameID = UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(0, Fief.getLevel(fiefidx)),0);
			
			BasePaint.setColor(0xcccccc);
			BasePaint.drawString(Fief.getName(fiefidx)+"("+SentenceExtraction.getSentenceByTitle(32,"res_将领等级", new String[][]{{"等级",Fief.getLevel(fiefidx)+""}})+")",x+10+GILIconR_Width,y + Y+3,0);
			if(cityIdx >= 0){
				// Only the first character of the city type name is shown with the coordinates,
				// and only when the city is found.
				String typeName = City.getTypeName(City.getType(cityId)).substring(0,1);
				
				BasePaint.setColor(0x32C859);
				BasePaint.drawString(City.getNames(cityId)+"("+typeName+" "+City.getCoordinateXs(cityId)+","+City.getCoordinateYs(cityId)+")",x+10+GILIconR_Width,y+ Y+3+30,0);
			}
			BaseRes.drawPng(frameID,x + 5,y + Y + (60-GILIconR_Height)/2 ,0);
			
			
			if ((fief_sel_idx == i) ) {
				valneRen.game.UtilAPI.drawBox (3,x - 3,y + Y - 3 ,boxWidth + 6,66);
			}
		}
		BasePaint.setClip(clip[0],clip[1], clip[2], clip[3]);

	}
	
	/**
	 * Draws the soldier tab: the general's army slot, plus its buttons and count/max when the
	 * general has an army, then the page control, the fief slot row and any pop menu.
	 */
	private static void SLI_paint (){
		int i;
		int temp_managerDataIndex = 0;
		
		temp_managerDataIndex = GeneralManager.managerDataIndex;
		BaseRes.drawPng(9008, SLI_Top_GroundPosX, SLI_Top_GroundPosY, 0);
		BaseRes.drawPng(8998, SLI_Top_FlagPosX,SLI_Top_FlagPosY, 0);
		BaseRes.drawPng(8972, SLI_Top_FlagPosX+4,SLI_Top_FlagPosY+5, 0);
		
		CL_Soldier_paintEle (SLI_Top_IconPosX,SLI_Top_IconPosY,0);
		if (CL_Soldier_Info_types[0] != -1) {
			CommandList.draw ("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME");
			String senType = Soldier.getName (CL_Soldier_Info_types[0]);
			String senNum = CL_Soldier_Info_nums[0] + "/" + General.getArmyMax (0,temp_managerDataIndex);
			
			BasePaint.getStringWidth (senType);
			int numLen = BasePaint.getStringWidth (senNum);
			BasePaint.setColor(0xFEFEC8);
			BasePaint.drawString(senType, SLI_Top_IconPosX+(BaseRes.getResWidth(9005, 0)-BasePaint.getStringWidth(senType))/2, SLI_Top_IconPosY+BaseRes.getResHeight(9005, 0)+2, 0);
			
			UtilAPI.drawBox(2, SLI_Top_WordContentPosX, SLI_Top_WordContentPosY, SLI_Top_WordContentWidth, SLI_Top_WordContentHeight);
			BasePaint.drawString(senNum,SLI_Top_WordContentPosX+(SLI_Top_WordContentWidth-numLen)/2,SLI_Top_WordContentPosY + 2, 0);

		}
		
		GeneralManager_M.paintPageControl ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME");//分页
		//绘制兵种列表
		UtilAPI.drawBox (4,SLI_Bottom_GroundBoxPosX,SLI_Bottom_GroundBoxPosY,SLI_Bottom_GroundBoxWidth,SLI_Bottom_GroundBoxHeight+10);
		BaseRes.drawPng(8998, SLI_Top_FlagPosX,SLI_Bottom_FlagPosY, 0);
		BaseRes.drawPng(8986, SLI_Top_FlagPosX+4,SLI_Bottom_FlagPosY+5, 0);
		for (i = 0;i < CL_SOLDIER_X_CAPACITY;i++) {
			String rcName = CommandList.getCmdName ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME",i);
			BasePaint.setColor(0xFEFEC8);
			CL_Soldier_paintEle (CommandList.getGroupCmdPosX ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME",rcName),CommandList.getGroupCmdPosY ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME",rcName),i+1);
		}
		
		if (CL_SOLDIER_isInPopMenu) {
			UtilAPI.paintPopMenu ("GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME",0xE7FF6A);
		}
	}
	/**
	 * Handles soldier input. The top buttons work only while the general has an army, are refused
	 * for status 9, and need managerState 0. Then either the pop menu or the paging and slot
	 * clicks run, and the data is refreshed every frame.
	 */
	private static void SLI_run(){
		 if (CL_Soldier_Info_types[0] != -1) {
		 	int cmd_id = CommandList.run("GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME");
		 	if(cmd_id >= 0){
		 		int  managerData = GeneralManager.managerDataIndex;
		 		if(General.getStatus (0,managerData) == 9)
		 		{
		 			valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇", null));
		 			return ;
		 		}
		 		if(GeneralManager.managerState != 0)
		 		{
		 			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1301, "di_无法配兵", null), 1);
		 		}
		 		else
		 		{
		 			if(cmd_id == 0)
		 			{
		 				GeneralManage.hd_setInCmdNmChoosedTabState ( 12, managerData);
						
						if( GeneralManage.hd_isInCmdNmChoosedTabState ())
						{
							state = 15;
						}
		 			}
		 			else if(cmd_id == 1)
		 			{
		 				GeneralManage.hd_setInCmdNmChoosedTabState ( 11, managerData);
						
						if( GeneralManage.hd_isInCmdNmChoosedTabState ())
						{
							state = 14;
						}
		 			}
					else if(cmd_id == 2)
					{
						GeneralManage.hd_setInCmdNmChoosedTabState ( 13, managerData);
						if( GeneralManage.hd_isInCmdNmChoosedTabState ())
						{
							state = 16;
						}
					}
		 		}
		 	}
		 }
		if(CL_SOLDIER_isInPopMenu){

			int id = UtilAPI.runPopMenu ("GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME");
			if(id == -2){
				CL_Soldier_destroyPopMenu ();
			}else if(id >= 0){
				CL_Soldier_destroyPopMenu ();
				int  managerData = GeneralManager.managerDataIndex;
				GeneralManage.hd_setInCmdNmChoosedTabState ( 14, managerData);
				if( GeneralManage.hd_isInCmdNmChoosedTabState ())
				{
					state = 14;
				}
			}
		}else{

			int pageIdx = GeneralManager_M.getPageControlInfo ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME",0);
			int pageCount = GeneralManager_M.getPageControlInfo ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME",1);
			int pageChanged = GeneralManager_M.runPageControl ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME");
			if(pageChanged != 0){
				pageIdx += pageChanged;
				GeneralManager_M.setPageControlInfo ("GENERAL_MANAGER__CL_SOLDIER_PRC_NAME",pageIdx,pageCount);
				CL_Soldier_setAliveNum ();
			}
			
			CL_SOLDIER_cmd_selIdx = -1;
			int cmd_id = CommandList.run ("GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME");
			// Clicks on slots without data are ignored.
			if(cmd_id >= 0 && cmd_id < CL_SOLDIER_cmd_aliveNum){
				if(GeneralManager.managerState != 0)
				{
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1301, "di_无法配兵", null), 1);
				}
				else
				{
					int index = CL_SOLDIER_X_CAPACITY * CL_SOLDIER_Y_CAPACITY;
					// Data slot = page × page size + command + 1, skipping the army slot. For
					// example, 6 per page on page 1 with command 2 gives slot 9.
					CL_Soldier_changeSoliderType = CL_Soldier_Info_types[index * pageIdx + cmd_id + 1];
					GeneralManage.hd_setInCmdNmChoosedTabState ( 14, managerDataIndex);
					if( GeneralManage.hd_isInCmdNmChoosedTabState ())
					{
						state = 14;
					}
	
				}
			}else if(GeneralManager_M.stringCmp (CommandList.getSelectCmdListName (), "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME")){
				CL_SOLDIER_cmd_selIdx = CommandList.getSelectIdx ();
			}

			CL_Soldier_updateInfo ();
		} 
	}

	/**
	 * The rectangle is built on the first call from the list position at that time and then
	 * returned for any idx.
	 */
	public static int[] getDrawGeneralPos(int idx) {
		if (drawGeneralPoss == null) {
			drawGeneralPoss = new int[] { CM_CMD_POS_X, CM_CMD_POS_Y + CM_CMD_NAME_DY, CM_CMD_WIDTH, CM_CMD_HEIGHT };
		}
		return drawGeneralPoss;
	}

	private static void equipActionCallBack() {
		state = 0;
	}

	/**
	 * Refreshes the equipment list on success, always shows the message, and returns to the main
	 * screen.
	 */
	public static void equipActionResult(boolean success, String msg) {
		if (success) {
			valneRen.game.RoleManager.flushEquiementList();
		}
		valneRen.game.UtilAPI.initComTip(msg);
		equipActionCallBack();
	}
	/**
	 * Draws the team editor: the general list with paging on the left and five team columns of
	 * five slots on the right. Each filled slot shows the name and level, and the selected cell
	 * and team are framed.
	 */
	public static void drawTeam() {
		UtilAPI.drawCommonBak(bakpos[0], bakpos[1],bakpos[2], bakpos[3], 9232);
	  
		int oldclip[] = BasePaint.getClip();
		
		BasePaint.setClip(Team_BakPos[0], Team_BakPos[1], LeftBoxWidth, Team_BakPos[3] + 2);
		
		BaseRes.drawPng(7966, Team_BakPos[0], Team_BakPos[1], 0);
		BasePaint.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
		
		UtilAPI.drawBox(10, Team_BakPos[0], Team_BakPos[1], LeftBoxWidth, Team_BakPos[3] + 2);
				
		// 左右按钮
		BaseRes.drawPng((choosepage_state == 0) ? 10251 : 10250, pagebtn_pos[0], pagebtn_pos[1],
				2);
		BaseRes.drawPng((choosepage_state == 1) ? 10251 : 10250, pagebtn_pos[4], pagebtn_pos[1],
				0);
	
		// 页数
		int x = ( pagebtn_pos[0]+pagebtn_pos[2]);
		int rightCapX = pagebtn_pos[4] - BaseRes.getResWidth(10288, 0);
		BaseRes.drawPng(10288, x, pagebtn_pos[1], 0);
		BaseRes.drawPng(10288, rightCapX, pagebtn_pos[1], 2);

		final int inputBg_RepeatWidth = BaseRes.getResWidth(10289, 0);
		x += BaseRes.getResWidth(10288, 0);
		
		// 平铺页数底图，最后一块按剩余宽度裁剪
		for (; x < rightCapX; x += inputBg_RepeatWidth) {
			if (x + inputBg_RepeatWidth <= rightCapX) {
				BaseRes.drawPng(10289, x, pagebtn_pos[1], 0);
			} else {
				int[] oldinputBg_ClipRegion = BasePaint.getClip();
				BasePaint.setClip(x, pagebtn_pos[1], rightCapX - x, pagebtn_pos[3]);
				BaseRes.drawPng(10289, x, pagebtn_pos[1], 0);
				BasePaint.setClip(oldinputBg_ClipRegion[0], oldinputBg_ClipRegion[1], oldinputBg_ClipRegion[2], oldinputBg_ClipRegion[3]);
				break;
			}
		}

		// Page text is 1-based.
		String str = (CurShowPage+1) + "/" + TotalPageNum;
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(str, pagebtn_pos[0] + pagebtn_pos[2] 
		                  + (pagebtn_pos[5] - BasePaint.getStringWidth(str)) / 2 ,
				pagebtn_pos[1] + (pagebtn_pos[3] - BasePaint.getFontHeight()) / 2, 0);
		if (getManagerCount() != 0) {
			int curpos = Team_BakPos[1] + Show_H_space;
			int head_w=0,head_h=0,name_w=0,prof_w=0;
			
			head_w = BaseRes.getResWidth(9005, 0);
			head_h = BaseRes.getResHeight(9005, 0);
			short inTeamStatusIds[] = new short[] {10382,10383,10401,10402,10403};
			int status_w = BaseRes.getResWidth(inTeamStatusIds[0], 0);
			// 组织页面显示的内容列表
			int curpagenum = (CurShowPage + 1 == TotalPageNum) ? FinalPageNum
					: Count_perpage;
			// Rows come from the same display order as the main list; the last page shows
			// FinalPageNum rows.
			for (int i = 0; i < curpagenum; i++) {
				int index = CM_getGeneralDataIndex(CurShowPage * Count_perpage
								+ i);
				General.getStatus(0, index);
				String genname = General.getName(0, index);
				int genlevel = General.getLevel(0, index);
				String genprof = General.getProf(0, index);
				String genlevel_profname="";
				if(LoginNew.isVN()){
					genlevel_profname="("+ genlevel
							+SentenceExtraction.getSentenceByTitle( 1586, "di_级",
									null) +" "+  genprof +")";
				}else{
					genlevel_profname="("+ genlevel
							+SentenceExtraction.getSentenceByTitle( 1586, "di_级",
									null)+   genprof +")";
				}
				
				short genhead = General.getHead(0, index);

				BaseRes.drawPng(9005, Team_BakPos[0] + 5, curpos, 0);
				BaseRes.drawPng(genhead, Team_BakPos[0] + 10, curpos+(head_h-BaseRes.getResHeight(genhead, 0))/2, 0);
				int heroNameColorIndex = General.getHeroNameColor(0, index);
				// 设置将领名字颜色
				if (heroNameColorIndex >= 0
						&& heroNameColorIndex < Hero_Grow_Color.length) {
					BasePaint.setColor(Hero_Grow_Color[heroNameColorIndex]);
				}

				// 获取该将领所在的队伍位置
				int inTeamIdx = GetGenInTeamIdx(managerIDs[CurShowPage*Count_perpage + i]);
				// A team badge is drawn only when the general is in one of the five teams.
				if (0 <= inTeamIdx && inTeamIdx < inTeamStatusIds.length) {
					BaseRes.drawPng(inTeamStatusIds[inTeamIdx], Team_BakPos[0] + 5+head_w, curpos+6,0);
				}
				name_w=Team_BakPos[0] + (LeftBoxWidth+5+head_w+status_w-BasePaint.getStringWidth(genname))/2;
				// 武将名字 等级 职位
				BasePaint.drawString(genname, name_w, curpos + head_h/2-BasePaint.getFontHeight()-5,
						0);
				BasePaint.setColor(0xffffff);
				// 将领等级/职位
				
				prof_w=Team_BakPos[0] + (LeftBoxWidth+10+head_w-BasePaint.getStringWidth(genlevel_profname))/2;
						
				BasePaint.drawString(genlevel_profname, prof_w, curpos + head_h/2+5,
								0);

				if (nowChooseGenIdx == CurShowPage * Count_perpage + i) {// 选中的武将
					UtilAPI.drawBox(3, Team_BakPos[0]+5-3, curpos - 3, LeftBoxWidth-10+6,
							head_h + 6);
				}
				curpos += head_h + Show_H_space;
			}
		}
		
		int teambox_width;
		int houme_height;
		
		//右边上部背景条
		int righttop_x = Team_BakPos[0] + LeftBoxWidth + 5;
		teambox_width = BaseRes.getResWidth(10361, 0);
		houme_height = BaseRes.getResHeight(10361, 0);
		BasePaint.setClip(Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1], Team_BakPos[2]-LeftBoxWidth-5, Team_BakPos[3] + 2);
		BaseRes.drawPng(7966, Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1], 0);
		BasePaint.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
		UtilAPI.drawBox(10, Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1], Team_BakPos[2]-LeftBoxWidth-5, Team_BakPos[3] + 2);

		
		//背景条上部小方框图片
		short[] msidx = new short[]{10362,10363,10364,10365,10366};
		for(int j =0;j<5;j++){
			int msstart = righttop_x + FiveTeam_wspace + j*(FiveTeam_wspace + teambox_width);
			BaseRes.drawPng(10361, msstart, Team_BakPos[1] + FiveTeam_hspace, 0);
			BaseRes.drawPng(msidx[j], msstart + (teambox_width-BaseRes.getResWidth(msidx[j], 0))/2, 
					Team_BakPos[1] + FiveTeam_hspace + (BaseRes.getResHeight(10361, 0)-BaseRes.getResHeight(msidx[j], 0))/2, 0);
		}

		// 大列表背景条选中框
		for (int i = 0; i < 5; i++) { // 列
			for (int j = 0; j < 5; j++) { // 排
				UtilAPI.drawBox(4, righttop_x + FiveTeam_wspace + i
						* (FiveTeam_wspace + teambox_width), Team_BakPos[1] + houme_height + FiveTeam_hspace * 2 
						+ j * (FiveTeam_hspace + teambox_height),teambox_width,teambox_height);
				
				if (nowChooseTeamIdx == (i * 5 + j)) {
					UtilAPI.drawBox(3,righttop_x + FiveTeam_wspace + i*(FiveTeam_wspace + teambox_width)-3, 
							Team_BakPos[1] + houme_height + FiveTeam_hspace*2 + j*(FiveTeam_hspace + teambox_height)-3,
							teambox_width+6,
							teambox_height+6);
				}
			}
			// The selected team is framed as a whole column as well as by its single cell.
			if (nowChooseTeamIdx >= 0 && nowChooseTeamIdx / 5 == i) { // 绘制包围5个方框的选中框
				UtilAPI.drawBox(3, righttop_x + FiveTeam_wspace
						+ (nowChooseTeamIdx / 5) * (FiveTeam_wspace + teambox_width) - 4,
						Team_BakPos[1] + FiveTeam_hspace - 3, teambox_width + 8,
						Team_BakPos[3] - FiveTeam_hspace * 2 + 6);
			}
		}

		// 大列表内容
		for (int i = 0; i < 5; i++) { // 列
			for (int j = 0; j < 5; j++) { // 排
				// Slots holding 0 or -1 are empty; ids that General.getIdx does not find are
				// skipped.
				if (teamCache[i][j] > 0) // 有效将领ID
				{
					int index = General.getIdx(0, teamCache[i][j]);

					if (index != -1) {
						General.getStatus(0, index);
						String genname = General.getName(0, index);
						int genlevel = General.getLevel(0, index);
						String genprof = General.getProf(0, index);
						
						
						String genlevel_profname="(" + genlevel
								+SentenceExtraction.getSentenceByTitle( 1586, "di_级",
										null)
										+ genprof + ")";

						BasePaint.setColor(Hero_Grow_Color[General.getHeroNameColor(0, index)]); // 名字颜色

						// 将领名字
						BasePaint.drawString(genname, righttop_x + (teambox_width - BasePaint.getStringWidth(genname)) / 2
								+ FiveTeam_wspace + i
								* (FiveTeam_wspace + teambox_width), Team_BakPos[1] + houme_height + FiveTeam_hspace * 2
								+ j
								* (FiveTeam_hspace + teambox_height), 0);
						// 将领等级职位
						BasePaint.setColor(0xffffff);
						BasePaint.drawString(genlevel_profname, righttop_x + (teambox_width - BasePaint.getStringWidth(genlevel_profname))
								/ 2 + FiveTeam_wspace + i* (FiveTeam_wspace + teambox_width), Team_BakPos[1] + houme_height + FiveTeam_hspace
								* 2 + j* (FiveTeam_hspace + teambox_height)
								+ teambox_height / 2 + 2, 0);
					}
				}
			}
		}
		
		CommandList.draw("Team_SwitchReturn_Cmd");
		int selPosX = CommandList.getGroupCmdPosX("Team_SwitchReturn_Cmd", "Team_SwitchReturn_Cmd"+"switch");
		int selPosY = CommandList.getGroupCmdPosY("Team_SwitchReturn_Cmd", "Team_SwitchReturn_Cmd"+"switch");
		
		// The switch button's pressed image depends on the selected index of whichever command
		// list is current.
		BaseRes.drawPng((CommandList.getSelectIdx()==0)?874:873, selPosX, selPosY, 0);
		
		String fiefName = new StringBuilder()
		.append(SentenceExtraction.getSentenceByTitle( 2603, "di_所在封地", null))
		.append(ChooseFiefId == -1L ? SentenceExtraction.getSentenceByTitle( 1395, "di_全部", null) :
			Fief.getName(Fief.getIdx(ChooseFiefId)))
		.toString();
		int teamPaneX = selPosX + BaseRes.getResWidth(873, 0) + 10;
		int fontheight = BasePaint.getFontHeight();
		int teamPaneY = selPosY + (BaseRes.getResHeight(873, 0) - fontheight) / 2;
		
		UtilAPI.drawStokeText(fiefName, teamPaneX, teamPaneY, 0x112e28, 0x9f7f3a, 0);
		
		if (UtilAPI.isTip){
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Opens the fief chooser: the return button on the right and the confirm button on the left,
	 * one 60 px item per current fief, with focus on the first row.
	 */
	public static void initChangeFief() {
		fief_ids = Fief.getCurFiefs();
		int w = 0;
		w = UtilAPI.getButtonWidth(17);
		UtilAPI.getButtonHeight(17);
		CommandList.destroy("General_ChangeFief_Cmd", true);
		if (CommandList.newCmdGroup("General_ChangeFief_Cmd") == 0) {
			Command.newCmd("General_ChangeFief_Cmd_return",17,2547, 2547);
			Command.newCmd("General_ChangeFief_Cmd_sure",17,10476, 10476);
			CommandList.addGroupCmd("General_ChangeFief_Cmd",
					"General_ChangeFief_Cmd_return",
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]- w,
					UIHandler.NewBtnY);

			CommandList.addGroupCmd("General_ChangeFief_Cmd",
					"General_ChangeFief_Cmd_sure",
					UIHandler.NewSUIMainBakPos[0],					
					UIHandler.NewBtnY);
		}

		short[] pos = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0]+5),
				(short) (UIHandler.NewSUIMainBakPos[4]+5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30) ,
				(short) (UIHandler.NewSUIMainBakPos[5]-10)
		};
		ItemList.destroy("GENERAL_CHANGEFIEF");
		if (ItemList.newItemList("GENERAL_CHANGEFIEF", pos) == 0) {
			for (int i = 0; i < fief_ids.length; i++) {
				ItemList.addItem("GENERAL_CHANGEFIEF", 60);
			}
		}
		ItemList.setFocus("GENERAL_CHANGEFIEF", 0);
		fief_sel_idx = 0;
	}

	/**
	 * A 5×5 formation with every slot empty (-1).
	 */
	private static void initDefaultTeam() {
		teamCache = new long[5][5];
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				teamCache[i][j] = -1;
			}

		}
	}

	/**
	 * Builds the team editor: the panel rectangle, the switch, return and save commands (indices
	 * 0, 1, 2 in runTeam), then the left list, the right grid and a fresh copy of the formations.
	 */
	public static void initTeam() {
		short bakpos[] = UIHandler.NewUIMainBak();
		
		Team_BakPos = new short[4];
		Team_BakPos[0] = (short) (bakpos[0] + 25);
		Team_BakPos[1] = (short) (bakpos[1]+UIHandler.MainBak_DrawSY_OneBtn-6);
		Team_BakPos[2] = (short) (bakpos[2]-50);
		Team_BakPos[3] = (short) (bakpos[3]-UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(17) + 25)+6);
		
		CommandList.destroy("Team_SwitchReturn_Cmd", true);
		if (CommandList.newCmdGroup("Team_SwitchReturn_Cmd") == 0) {
			Command.newCmd("Team_SwitchReturn_Cmd"+"switch",
					BaseRes.getResWidth(873, 0)
							+ 10
							+ BasePaint.getStringWidth("四字名字的基地"),
							BaseRes.getResHeight(873, 0));
			Command.newCmd("Team_SwitchReturn_Cmd"+"return",17, 2547, 2547);
			Command.newCmd("Team_SwitchReturn_Cmd"+"saveteam",17, 2570, 2570);
			
			CommandList.addGroupCmd(
					"Team_SwitchReturn_Cmd",
					"Team_SwitchReturn_Cmd"+"switch"
					, bakpos[0]+25,
					bakpos[1]+UIHandler.TitleH + 10 -(BaseRes.getResHeight(873, 0)-BasePaint.getFontHeight())/2);
			
			
			CommandList.addGroupCmd(
					"Team_SwitchReturn_Cmd",
					"Team_SwitchReturn_Cmd"+"return",
					bakpos[0]+bakpos[2] -25-UtilAPI.getButtonWidth(17),
					bakpos[1]+bakpos[3] - 15-UtilAPI.getButtonHeight(17));
			
			
			int saveteamx = bakpos[0]+25;
			int saveteamy = bakpos[1];
			CommandList.addGroupCmd(
					"Team_SwitchReturn_Cmd",
					"Team_SwitchReturn_Cmd"+"saveteam",
					saveteamx,
					saveteamy + bakpos[3] -15-UtilAPI.getButtonHeight(17));
		}
		nowChooseGenIdx = 0;
		nowChooseTeamIdx = 0;

		LeftBoxWidth = initTeamLeft(Team_BakPos[0], Team_BakPos[3]);
		// 大列表部分
		initTeamRight(Team_BakPos[0] + LeftBoxWidth + 5, Team_BakPos[1],
				Team_BakPos[2] - 5 - LeftBoxWidth, Team_BakPos[3]);

		// 信息部分
		initTeamMsg();
	}

	/**
	 * 
	 * @param left
	 *            窗口的左X位置
	 * @param bottom
	 *            窗口的高度
	 * @return 左边列表的宽度
	 */
	private static int initTeamLeft(int left, int bottom) {
		// 1>计算每个武将显示的长度和名字的长度
		int gwidth, gheight;
		// Sizes the left list for a head frame plus five characters, or the page bar plus 20 if
		// that is wider. It fits as many rows as possible, spreads the leftover height, computes
		// the page counts and places the page buttons.
		int pagew, pageh;
		gwidth = BaseRes.getResWidth(9005, 0);
		gheight = BaseRes.getResHeight(9005, 0);
		int maxwidth = gwidth+15+BasePaint.getStringWidth("一一一一一");// 最多显示5个汉字的长度

		pagew = 2 * (BaseRes.getResWidth(10250, 0) + BaseRes.getResWidth(10288, 0))
				+BaseRes.getResWidth(10289, 0);
		pageh = BaseRes.getResHeight(10250, 0);
		if (maxwidth < pagew+20)
			maxwidth = pagew+20;
		int contenth = bottom - (pageh+10);
		Show_H_space = 6;
		// For example, a content height of 400 with 70 px rows gives 400 / 76 = 5 rows and a gap
		// of (400 - 350) / 6 = 8.
		Count_perpage = (contenth / (Show_H_space + gheight));

		Show_H_space = (contenth - gheight * Count_perpage) / (Count_perpage + 1);

		CurShowPage = 0;
		// 将当前管理人管理的所有武将列表显示出来
		if (getManagerCount() == 0) {
			TotalPageNum = 1;
			FinalPageNum = 0;
		} else {
			TotalPageNum = (getManagerCount() / Count_perpage)
					+ ((getManagerCount() % Count_perpage) == 0 ? 0 : 1);
			// A count that divides evenly gives a full last page. For example, 12 generals at 5
			// per page give 3 pages with 2 rows on the last one.
			FinalPageNum = (getManagerCount() % Count_perpage) == 0 ? (getManagerCount() == 0 ? 0
							: Count_perpage) : (getManagerCount() % Count_perpage);
		}
		
		// 左右按钮
		int smalwidth = BaseRes.getResWidth(10251, 0);
		int smalheight = BaseRes.getResHeight(10251, 0);

		int bigwidth = maxwidth-20 - 2 * smalwidth;//气泡长度
		
		// Page bar layout: [0] left button x, [1] y, [2] button width, [3] height, [4] right
		// button x, [5] width of the page-number area.
		pagebtn_pos = new short[6];
		pagebtn_pos[0] = (short) (Team_BakPos[0] + 10);
		pagebtn_pos[2] = (short) smalwidth;
		pagebtn_pos[3]= (short) (smalheight);
		pagebtn_pos[1] = (short) (Team_BakPos[1] + Team_BakPos[3] - pagebtn_pos[3] - 10);
		pagebtn_pos[4] =(short) (pagebtn_pos[0]+pagebtn_pos[2] +bigwidth);
		pagebtn_pos[5] = (short) bigwidth;
		
		choosepage_state = -1;
		return maxwidth;
	}

	private static int getManagerCount() {
		return managerIDs == null ? 0 : managerIDs.length;
	}

	/**
	 * Opens the screen. In mobile mode it clears tips, resets the filter, records the temp status,
	 * tears down any earlier build, lays out the list and right panel, and resets every overlay
	 * flag. In other modes GeneralManager_M.init does the work.
	 */
	public static void init()
	{ 
		// 是否显示tips和文字提示层
		UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setIsTip(false);
		CM_FONT_SIZE = UIHandler.comFontSize;
		if (GeneralManager_M.IS_MOBILE_MODE) {
			ChooseFiefId = -1;

			PageMain.setStatus(PageMain.STATUS_GENERAL_NEW);
			lastStatus = PageMain.getTempStatus();
			// 初始化页面
			destroy();
			valneRen.game.RoleManager.setHDState(3);
			state = 0;

			// 按钮高度
			int btn_h = UtilAPI.getButtonHeight(17);

			// 一般大底板
			bakpos = UIHandler.NewUIMainBak();

			int mbx = bakpos[0];
			int mby = bakpos[1];
			int mbw = bakpos[2];
			int mbh = bakpos[3];
			int btnLeftPadding = 25;
			int btnBottomPadding = 25;

			int cmdWidth = CM_getDefaultWidth();
			// top is the first y below the title; bottom is passed to CM_init as a height, and
			// CM_init adds it to top.
			int top = mby + UIHandler.MainBak_DrawSY_OneBtn;// 上标题下为底
			int bottom = mbh-(btn_h+btnBottomPadding +UIHandler.MainBak_DrawSY_OneBtn);// 底按钮上为底
			int left = mbx + btnLeftPadding;
			int totalWidth = mbw - 50;
			// 命令条过宽时缩小，给右板留出最小宽度
			if (totalWidth - 10 - cmdWidth < BaseRes.getResWidth(10253, 0) + 10) {
				// Narrows the list when the right panel would otherwise be narrower than the
				// attribute image plus 10.
				cmdWidth = totalWidth - 10 - BaseRes.getResWidth(10253, 0) - 10;
			}

			CM_init(left,// left
					top, // top
					cmdWidth,// width
					bottom,// height
					totalWidth);// rightBak_x

			// 初始化右板
			RP_init(left + (cmdWidth + 5), // left
					top, // top
					totalWidth - cmdWidth - 5, // width
					bottom//height
			);

			isInLevelUpSuccessEffect = false;
			
			UtilAPI.destroyCloseButton();
			
			// Rebuilds the growth tab through the switch path.
			SetGrowUpSwitch((byte) 1);
			IsShowChangeFief = false;
			IsShowTeam = false;

			isBuyItem = false;
			isShowBuyItem = false;
			IsShowHelp = false;
			
			UtilAPI.setIsTip(false);
			UtilAPI.setHaveTip(false);
			valneRen.game.UtilAPI.setIsTip(false);
			valneRen.game.UtilAPI.setHaveTip(false);

			state = 0;
		} else {
			GeneralManager_M.init();
		}

	}

	/**
	 * Recomputes team paging for a new general count; when the editor was never laid out it is
	 * built first, so Count_perpage is not 0 in the divisions.
	 */
	public static void initTeamList(int iGenerNum){
		if(Count_perpage <=0){
			initTeam();
		}
		CurShowPage = 0;
		if(iGenerNum == 0){
			TotalPageNum = 1;
			FinalPageNum = 0; //表明最后一页没有个数
		}else{
			TotalPageNum = iGenerNum/ Count_perpage + ((iGenerNum % Count_perpage)!=0? 1:0);
			FinalPageNum = (iGenerNum% Count_perpage)==0?
					Count_perpage: iGenerNum% Count_perpage;
		}
	}
	/**
	 * Copies the formations into new arrays when every row is present, non-empty and as long as
	 * the next; otherwise it falls back to the empty 5×5 default.
	 */
	public static void initTeamMsg(){
		//取编队数据
		long[][] tmp_cur_teams = General.GetTeams();
		if(tmp_cur_teams!=null){
			for(int i=0;i<tmp_cur_teams.length-1;i++){
				if(tmp_cur_teams[i] == null ||
						tmp_cur_teams[i+1] == null){
					initDefaultTeam();
					return;
				}
				if(tmp_cur_teams[i].length <=0 ||
						tmp_cur_teams[i].length != tmp_cur_teams[i+1].length){
					initDefaultTeam();
					return;
				}
			}
			teamCache = new long[tmp_cur_teams.length][];
			for(int i=0;i<tmp_cur_teams.length;i++){
				teamCache[i] = new long[tmp_cur_teams[i].length];
				for(int j=0;j<tmp_cur_teams[i].length;j++){
					teamCache[i][j] = tmp_cur_teams[i][j];
				}
			}
		}else{
			initDefaultTeam();
		}
	}
	private static void initTeamRight(int x1,int y1,int PaintWidth,int BoxHeight){
		// Six equal gaps around five team columns.
		FiveTeam_wspace = (PaintWidth - BaseRes.getResWidth(10361, 0)*5) / 6;
		FiveTeam_hspace = 8;
		//7个空隙 + 队标高度 ,按每个框高度算
		teambox_height = (BoxHeight-(7)*FiveTeam_hspace-BaseRes.getResHeight(10361, 0))/5;

	}

	/**
	 * Returns to the main screen, optionally reloading the list.
	 */
	public static void resetState(boolean CMdraw){
		state = 0;
		if(CMdraw){
			CM_refresh();
		}
	}

	/**
	 * Reads a grow-up reply from the named stream. For types 0, 1 and 2 it reads the general id
	 * and reloads that general from the stream before showing the tip; -2 sets isBuyItem so that
	 * run offers the shop for item 286.
	 */
	public static void respGrowUPresult(String str){
		if(GeneralManager_M.IS_MOBILE_MODE){
			UtilAPI.setIsTip(false);
			isBuyItem = false;
			isShowBuyItem = false;
			byte type = BaseIO.readByte(str);
			if(type == 0){//失败
				managerDataIndex = General.getIdx(0, BaseIO.readLong(str));
				General.loadGeneral(0, str); //读取将领的值到内存
				String title = SentenceExtraction.getSentenceByTitle(2513, "di_培养失败", null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == 1){//成功
				managerDataIndex = General.getIdx(0, BaseIO.readLong(str));
				General.loadGeneral(0, str); //读取将领的值到内存
				growup_count = 1;
				String title = SentenceExtraction.getSentenceByTitle(2514, "di_培养成功", null);
				UtilAPI.initNormalTip(title,1);

			}else if(type == 2){//批量成功
				managerDataIndex = General.getIdx(0, BaseIO.readLong(str));
				General.loadGeneral(0, str); //读取将领的值到内存
				growup_count = 1;
				String title = SentenceExtraction.getSentenceByTitle(2515, "di_批量培养成功", null);
				// A batch success shows the reloaded growing value after the title.
				int growing = General.getGrowing(0, managerDataIndex);
				UtilAPI.initNormalTip(title+growing,1);

			}else if(type == -1){
				String title = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == -2){
				String title = SentenceExtraction.getSentenceByTitle(2516, "di_确认前往商城购买将神魂", null);
				UtilAPI.initNormalTip(title,0);
				isBuyItem = true;
			}else if(type == -3){//"将领成长值已满";
				String title = SentenceExtraction.getSentenceByTitle(2509, "di_将领成长值已满", null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == -4){//"将领非培养状态"
				String title = SentenceExtraction.getSentenceByTitle(2517, "di_将领非培养状态", null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == -5){//"未开放"
				String title = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", null);
				UtilAPI.initNormalTip(title,1);
			}else{
				String title = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
				UtilAPI.initNormalTip(title,1);
			}
		}else{
			GeneralManager_M.respGrowUPresult(str);
		}
	}

	/**
	 * Selects a row: it offers the max-level share button at level 99 or above, and when a general
	 * is selected it stores the level for the level-up effect check.
	 */
	private static void setSelectGeneral(int selectIndex){
		CM_CMD_SELECTED_INDEX = selectIndex;
		int listPage = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL",0);
		int viewStartIndex = listPage*CM_CMD_PAGE_MAX_NUM;//起始位置
		int tmpGeneralIndex = selectIndex;
		int level = General.getLevel(0,CM_getGeneralDataIndex(viewStartIndex+tmpGeneralIndex));
		if(level>=99){
			Share.initShareBtn(Share.di_将领满级);
		}else{
			Share.initShareBtn("");
		}
		if(managerSortIndex>=0){
			long tmpGeneralID = managerIDs[viewStartIndex+tmpGeneralIndex];
			//存储这个选中的等级，等刷新的时候，做为判断基数
			if(GeneralManager_M.isNeedLevelUpEffect(tmpGeneralID, level)){
				GeneralManager_M.setGeneralEffectLevel(tmpGeneralID, level);
				CM_isShowLevelUpEffect = true;
			}else{
				CM_isShowLevelUpEffect = false;
			}
		}
	}

	/**
	 * Creates the centered effect sprite when it is new (return value other than 2) and plays it;
	 * draw clears the flag when it ends.
	 */
	public static void playLevelUpSuccessEffect(){
		isInLevelUpSuccessEffect = true;
		if(BaseRes.newSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", 8443, 0, 0) != 2){
			//居中显示
			BaseRes.moveSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", BaseUtil.getScreenW()/2, BaseUtil.getScreenH()/2);
		}
		BaseRes.playSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", 0, 0);
	}

	/**
	 * Reloads the free pool for the selected general and clears the placed points.
	 */
	public static void refresh_addpoint(){
		ATB_addPoints = new int[4];
		ATB_freePoints = General.getPotentialPoint(0, managerDataIndex);
		ATB_addPoints[3] = ATB_freePoints;
	}

	public static void setGeneralManagerPageIndex(int pageIndex){
		RP_LabelIndex = pageIndex;
	}

	/**
	 * Per-frame input. It returns 0 when the screen closes and -1 while it stays open; mobile mode
	 * checks the overlays in priority order before the state dispatch.
	 */
	public static int run(){
		int result = 0;
		if(!GeneralManager_M.IS_MOBILE_MODE){
			result = GeneralManager_M.run();
		}else if(IsShowChangeFief){
			int fiefResult = runChangeFief();
			if(fiefResult == 0){
				IsShowChangeFief = false;
			}else if(fiefResult == 1){
				// Command 1 of the chooser resets the filter to all fiefs; a row result of 10 or
				// more selects fief_ids[result - 10]. Either one reloads the list only when the
				// filter changed.
				if(ChooseFiefId != -1L){
					ChooseFiefId = -1L;
					CM_refresh();
				}
				IsShowChangeFief = false;
			}else if(fiefResult >= 10){
				//选中了某个府邸
				if(ChooseFiefId != fief_ids[fiefResult-10]){
					ChooseFiefId = fief_ids[fiefResult-10];
					CM_refresh();
				}
				IsShowChangeFief = false;
			}
			result = -1;
		}else if(isBuyItem && isShowBuyItem){
			if(FiefManager.runBuy() >= 0){
				isBuyItem = false;
				isShowBuyItem = false;
			}
			result = -1;
		}else if(IsShowHelp){
			if(UIHandler.runIllu() >= 0){
				IsShowHelp = false;
			}
			result = -1;
		}else if(valneRen.game.UtilAPI.isHaveTip() && valneRen.game.UtilAPI.getTipCmdNum() < 2){
			valneRen.game.UtilAPI.runComTip();
			result = -1;
		}else if(UtilAPI.isHaveTip() && UtilAPI.getTipCmdNum() < 2){
			UtilAPI.runComTip();
			result = -1;
		}else if(isBuyItem && UtilAPI.isTip()){
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0){
				//前往购买
				FiefManager.initBuy(286);
				isBuyItem = true;
				isShowBuyItem = true;
			}else if(tipResult == 1){
				isBuyItem = false;
				isShowBuyItem = false;
			}
			result = -1;
		}else if(IsShowTeam){
			result = runTeam();
		}else{
			if(state == 0){
				int resWidth = BaseRes.getResWidth(873, 0);
				// Clicking the fief label or its frame opens the chooser and clears the input so
				// that the click does not go further.
				if(UtilAPI.isActionInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
						ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
					IsShowChangeFief = true;
					initChangeFief();
					BaseInput.clearState();
					return -1;
				}
				if(UtilAPI.isPressingInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
						ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
					IsPressingShowFiefPos = true;
				}else{
					IsPressingShowFiefPos = false;
				}
				// Leaving through the background close clears the prop type and destroys the
				// screen.
				if(GeneralManager_M.BG_run() == 0){
					FiefManager.PropItemType = -1;
					destroy();
					return 0;
				}
				if(CM_run()){
					return 0;
				}
				RP_run();
			}else if(state == 1){//改名界面
				GeneralManage.runGeneralChangeName(0);
				if(!GeneralManage.hd_isInGeneralChangeName()){
					state = 0;
				}
			}else if(state == 2 || state == 3 || state == 4 || state == 5 || state == 6 || state == 7
					|| state == 8 || state == 9 || state == 10 || state == 11 || state == 14 || state == 15
					|| state == 16 || state == 17){
				int manageResult = GeneralManage.run();
				// A sub-screen ends when GeneralManage leaves its tab state, or when state 10
				// returns 0.
				if(!GeneralManage.hd_isInCmdNmChoosedTabState() || (manageResult == 0 && state == 10)){
					state = 0;
				}
			}else if(state == 12){//装备界面
				if(valneRen.game.RoleManager.runEquiement() == 0){
					state = 0;
				}
			}else if(state == 18){//装备炼魂界面
				if(EquipLianhun.run() == 0){
					state = 0;
				}
			}
			// Recorded for draw's repaint of the frame in which a tip closes.
			isHaveTipNow = valneRen.game.UtilAPI.isHaveTip() || UtilAPI.isHaveTip();
			result = -1;
		}
		return result;
	}

	/**
	 * Returns 0 to close, 1 to show all fiefs, row + 10 for a chosen row, or -1 while browsing;
	 * item results of 10000 or more are chosen rows, -100 or less encode the focus, and -1 or the
	 * item count are clamped.
	 */
	public static int runChangeFief(){
		int result = 0;
		if(UIHandler.runNewSUIReturn() != 0){
			int cmd = CommandList.run("General_ChangeFief_Cmd");
			if(cmd != 0){
				if(cmd == 1){
					result = 1;
				}else{
					fief_sel_idx = ItemList.runItemList("GENERAL_CHANGEFIEF");
					if(ItemList.getItemNum("GENERAL_CHANGEFIEF") != 0){
						if(fief_sel_idx >= 10000){
							//选中了列表项
							fief_sel_idx -= 10000;
							Share.initShareBtn("");
							return fief_sel_idx + 10;
						}
						if(fief_sel_idx <= -100){
							fief_sel_idx = -fief_sel_idx - 100;
						}else if(fief_sel_idx == -1){
							fief_sel_idx = 0;
						}else if(fief_sel_idx == ItemList.getItemNum("GENERAL_CHANGEFIEF")){
							fief_sel_idx--;
						}
					}
					result = -1;
				}
			}
		}
		return result;
	}

	/**
	 * Team editor input: the save confirmation, the fief label, the close button, list clicks that
	 * add a general to the selected team, grid clicks that toggle slots, team headers, the return
	 * and save commands, then paging.
	 */
	public static int runTeam(){
		if(UtilAPI.isTip){
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0){
				ReqChangeTeam();
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2500,
						"di_\u8054\u7f51\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", null));
			}else if(tipResult == 1){
				IsShowTeam = false;
				UtilAPI.setIsTip(false);
				ReturnByBigClose = false;
			}
			return -1;
		}
		int resWidth = BaseRes.getResWidth(873, 0);
		if(UtilAPI.isActionInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
				ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
			IsShowChangeFief = true;
			initChangeFief();
			BaseInput.clearState();
			return -1;
		}
		if(UtilAPI.isPressingInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
				ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
			IsPressingShowFiefPos = true;
		}else{
			IsPressingShowFiefPos = false;
		}
		if(UtilAPI.runCloseButton() == 0){
			// Closing with no changes leaves with 0; with changes it asks to save first.
			if(!IsChangeTeam()){
				IsShowTeam = false;
				return 0;
			}
			ReturnByBigClose = true;
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2501,
					"di_\u786e\u8ba4\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", null), 0);
		}
		//当前页的将领个数
		int pageNum = (CurShowPage+1 == TotalPageNum)? FinalPageNum : Count_perpage;
		int itemY = Team_BakPos[1] + Show_H_space;
		int itemH = BaseRes.getResHeight(9005, 0);
		for(int i=0;i<pageNum;i++){
			if(UtilAPI.isActionInfield(Team_BakPos[0], itemY, LeftBoxWidth, itemH)){
				nowChooseGenIdx = CurShowPage*Count_perpage + i;
				long genId = managerIDs[nowChooseGenIdx];
				int teamIdx = GetGenInTeamIdx(genId);
				// A general already in a team only triggers a tip naming that team (tips 2502–2506
				// by team index).
				if(teamIdx >= 0){
					String[] teamNames = {
							SentenceExtraction.getSentenceByTitle(2502, "di_\u7f16\u961f\u4fe1\u606f\u58f9", null),
							SentenceExtraction.getSentenceByTitle(2503, "di_\u7f16\u961f\u4fe1\u606f\u8d30", null),
							SentenceExtraction.getSentenceByTitle(2504, "di_\u7f16\u961f\u4fe1\u606f\u53c1", null),
							SentenceExtraction.getSentenceByTitle(2505, "di_\u7f16\u961f\u4fe1\u606f\u8086", null),
							SentenceExtraction.getSentenceByTitle(2506, "di_\u7f16\u961f\u4fe1\u606f\u4f0d", null)};
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2507,
							"di_\u6b64\u5c06\u9886\u5df2\u5c5e\u4e8e\u7f16\u961f", null) + teamNames[teamIdx], 1);
				}else if(nowChooseTeamIdx >= 0 && nowChooseTeamIdx <= 25){
					//放入当前选中编队的第一个空位
					for(int j=0;j<5;j++){
						if(teamCache[nowChooseTeamIdx/5][j] <= 0L){
							teamCache[nowChooseTeamIdx/5][j] = genId;
							// Selection moves to the slot just filled. For example, with cell 12
							// selected and slot 0 empty, the new cell is 10.
							nowChooseTeamIdx = j + (nowChooseTeamIdx - nowChooseTeamIdx%5);
							break;
						}
					}
				}
				break;
			}
			if(UtilAPI.isPressingInfield(Team_BakPos[0], itemY, LeftBoxWidth, itemH)){
				nowChooseGenIdx = CurShowPage*Count_perpage + i;
			}
			itemY += Show_H_space + itemH;
		}
		int boxW = BaseRes.getResWidth(10361, 0);
		int boxH = BaseRes.getResHeight(10361, 0);
		int startX = Team_BakPos[0] + LeftBoxWidth + 5 + FiveTeam_wspace;
		int startY = Team_BakPos[1] + boxH + FiveTeam_hspace*2;
		for(int col=0;col<5;col++){
			int x = (FiveTeam_wspace+boxW)*col + startX;
			for(int row=0;row<5;row++){
				int y = (FiveTeam_hspace+teambox_height)*row + startY;
				if(UtilAPI.isActionInfield(x, y, boxW, teambox_height)){
					nowChooseTeamIdx = col*5 + row;
					// Clicking a filled slot empties it (0); an empty slot takes the chosen
					// general unless that general is already in a team.
					if(teamCache[col][row] > 0L){
						//已有将领则移出编队
						teamCache[col][row] = 0L;
					}else if(nowChooseGenIdx != -1 && managerIDs != null && managerIDs.length > 0){
						long genId = managerIDs[nowChooseGenIdx];
						if(GetGenInTeamIdx(genId) < 0){
							teamCache[col][row] = genId;
						}
					}
					return -1;
				}
				if(UtilAPI.isPressingInfield(x, y, boxW, teambox_height)){
					nowChooseTeamIdx = col*5 + row;
				}
			}
			//队标
			if(UtilAPI.isActionInfield(x, Team_BakPos[1], boxW, boxH)){
				// Clicking a team header selects that team's first slot.
				nowChooseTeamIdx = col*5;
			}
			if(UtilAPI.isPressingInfield(x, Team_BakPos[1], boxW, boxH)){
				nowChooseTeamIdx = col*5;
			}
		}
		int cmd = CommandList.run("Team_SwitchReturn_Cmd");
		if(cmd != 0){
			// Return asks to save when the formations changed; save sends the formations at once.
			if(cmd == 1){
				if(IsChangeTeam()){
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2501,
							"di_\u786e\u8ba4\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", null), 0);
				}else{
					IsShowTeam = false;
				}
			}else if(cmd == 2){
				ReqChangeTeam();
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2500,
						"di_\u8054\u7f51\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", null));
			}
		}
		//翻页
		if(UtilAPI.isActionInfield(pagebtn_pos[0], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			CurShowPage--;
			if(CurShowPage < 0){
				CurShowPage = 0;
			}
		}else if(UtilAPI.isActionInfield(pagebtn_pos[4], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			CurShowPage++;
			// Paging is clamped to the valid range.
			if(CurShowPage+1 >= TotalPageNum){
				CurShowPage = TotalPageNum - 1;
			}
		}else if(UtilAPI.isActionInfield(pagebtn_pos[0]+pagebtn_pos[2], pagebtn_pos[1], pagebtn_pos[5], pagebtn_pos[3])){
		}
		// Records which part of the page bar is held down so that drawTeam can show the pressed
		// button.
		if(UtilAPI.isPressingInfield(pagebtn_pos[0], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			choosepage_state = 0;
		}else if(UtilAPI.isPressingInfield(pagebtn_pos[4], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			choosepage_state = 1;
		}else if(UtilAPI.isPressingInfield(pagebtn_pos[0]+pagebtn_pos[2], pagebtn_pos[1], pagebtn_pos[5], pagebtn_pos[3])){
			choosepage_state = 2;
		}else{
			choosepage_state = -1;
		}
		return -1;
	}
}
