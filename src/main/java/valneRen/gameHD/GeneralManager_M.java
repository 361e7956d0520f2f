/*
 * Runs the desktop general-management screen and lays it out as four panels inside a shared
 * background frame: a paged general list (CM_), a profile panel (PF_), an attribute and
 * point-allocation panel (ATB_), and a tabbed panel for equipment, soldiers and growth (CL_). init
 * builds every panel, and run and draw are the per-frame entry points. At state 0 they call each
 * panel's run or paint; in other states they hand the frame to GeneralManage or RoleManager
 * subscreens and return to 0 when those finish. All panels read the selected general through
 * managerIDs, managerSortIndex, managerDataIndex and managerState, which CM_updateIndex derives
 * from the list page and row. A small registry of page controls (the prc_ arrays) backs both the
 * list and the soldier paging. In mobile mode init, run and draw forward to GeneralManager
 * instead.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.data.Equip;
import valneRen.gameHD.cpData.CpGeneral;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.gameHD.comUI.RollField;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.Soldier;
import valneRen.gameHD.comUI.LablePanel;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.ExtAPI;
import valneRen.PageMain;
import valneRen.data.City;

/**
 * GeneralManager_M: the general list panel (painting, refreshing, and
 * running its page and command controls), a growth data helper, and the
 * layout setup and teardown for the manager's info and add-command panels.
 */
@SuppressWarnings({"unused"})
public class GeneralManager_M {

	// Prefix for every named command list, pop menu and roll field here; many run and paint calls
	// spell the full names out as literals ("GENERAL_MANAGER_M_..."), so renaming this prefix
	// means changing those literals too or the lookups silently find nothing.
	private final static String THIS_CLASS_NAME = "GENERAL_MANAGER_M";
	// While true, draw shows only UIHandler's illustration screen and run only runs it; run clears
	// the flag once runIllu returns a value of 0 or more.
	static boolean IsShowHelp;
	// 排序后的武将ID
	private static long[] managerIDs;
	// Index of the selected general in General's data arrays, looked up from CM_SORT_INFO by
	// CM_updateIndex; every General getter on this screen is called with it. managerSortIndex is
	// that general's position in the sorted list (-1 when the list is empty), and managerState
	// caches General.getStatus for it, with 3 treated as captive and 0 as idle.
	private static int managerDataIndex;
	// 使用状态
	private static int managerState;
	// ID 索引
	private static int managerSortIndex;

	// When true, init, run and draw forward to GeneralManager and none of the panel code below is
	// reached.
	static final boolean IS_MOBILE_MODE = DepotManage.IS_MOBILE_MODE;

	// Set at the end of desktop run to whether any tip is open; draw copies it into isHaveTipLast
	// after painting. On the first frame after a tip closes while state is not 0, the pair makes
	// draw repaint the main panels once.
	private static boolean isHaveTipNow = false;
	private static boolean isHaveTipLast = false;// 是否已经提示

	// 页面状态
	/** 页面状态 */
	private static int state = 0;

	/** 状态: 普通 */
	private static final int STATE_NORMAL = 0;
	/** 状态: 改名成功 */
	private static final int STATE_CHANGE_NAME = 1;
	/** 状态: 忠诚度上升 */
	private static final int STATE_UP_LOYALTY = 2;
	/** 状态: 经验值上升 */
	private static final int STATE_UP_EXP = 3;
	/** 状态: HP上升 */
	private static final int STATE_UP_HP = 4;
	/** 状态: 兵力上升 */
	private static final int STATE_UP_SOLDIERS = 5;
	/** 状态: 训练 */
	private static final int STATE_PRACTICE = 6;
	/** 状态: 降薪 */
	private static final int STATE_WASH_POINT = 7;
	/** 状态：解雇 */
	private static final int STATE_FIRED = 8;
	/** 状态: 属性加点 */
	private static final int STATE_ADD_POINT = 9;
	/** 状态: 入狱 */
	private static final int STATE_PRISON = 10;
	/** 状态: 馈赠武器 */
	private static final int STATE_EQUIP_CHANGE = 11;
	/** 状态: 强化装备 */
	private static final int STATE_EQUIP_STRENGTHEN = 12;
	/** 状态: 卸载装备 */
	private static final int STATE_EQUIP_OFF = 13;
	/** 状态: 补兵 */
	private static final int STATE_SOLIDER_FILL = 14;
	/** 状态：裁撤士兵 */
	private static final int STATE_SOLIDER_REMOVE = 15;
	/** 状态：兵种调整 */
	private static final int STATE_SOLIDER_ADJUST = 16;
	/** 状态：士兵改招 */
	private static final int STATE_SOLIDER_REFIRED = 17;

	// 概率累计数组
	private static int[] drawGeneralPoss;
	// Parallel to levelupEffectBackupIDs: the level last recorded for the general in the same
	// slot, which isNeedLevelUpEffect compares the current level against.
	static int[] levelupEffectBackupLevels;
	// General IDs seen by isNeedLevelUpEffect; -1 marks a free slot. The table starts with 30
	// slots and grows by 10 whenever no slot is free.
	static long[] levelupEffectBackupIDs;

	// 是否处在升级动画
	private static boolean isInLevelUpSuccessEffect = false;

	// PageMain temp status read by init before it calls destroy; destroy writes it back through
	// PageMain.setTempStatus.
	private static int lastStatus;

	private static final int ELE_DY = 6;

    // Cell height taken from resource 7965 in CL_Soldier_init; soldier cells, their selection box
    // and the pop menu anchor use it.
    private static int ELE_HEIGHT;

    // Cell width set with ELE_HEIGHT; the equipment tab also uses it to right-align enhancement
    // levels. CL_init runs CL_Soldier_init during init, so it is set before any paint.
    private static int ELE_WIDTH;

	private static final int ELE_NAME_DX = 6;

	private static final int ELE_NAME_DY = 50;

	private static final int ELE_NAME_FONT_TYPE = 0;

	// Reassigned from UIHandler.comFontSize on each init and used as the font size when painting
	// soldier cells.
	private static int ELE_NAME_FONT_SIZE = UIHandler.comFontSize;

	private static final int ELE_NAME_FONT_COLOR = 0xb3b3b3;

	// The soldier tab builds roll-field names from this prefix plus the cell order number, spelled
	// out as a literal in CL_Soldier_paintEle and CL_Soldier_destroy.
	private static final String ELE_PAINT_ROLL_FIELD_NAME = "DEPOT_MANAGE_ELE_ROLL_FIELD_NAME";

	// 升级成功效果
	private static final String LEVEL_UP_SUCCESS_EFFECT_NAME = "DEPOT_LEVEL_UP_SUCCESS_EFFECT";

	// 整个UI
	private static int BG_UI_MAX_WIDTH = 640;
	// Overwritten in init with the size from UIHandler.NewUIMainBak before BG_init is called.
	private static int BG_UI_MAX_HEIGHT = 480;
	// 基类UI常量
	// 基类UI位置
	private static int BG_UI_POS_X, BG_UI_POS_Y, BG_UI_WIDTH, BG_UI_HEIGHT;

	// 上部人物信息
	// BG资源
	private static final int GM_BG_RES_ID = 9232;
	// 主基类中用于绘制UI内容所在的区域
	private static int BG_CONTENT_POS_X, BG_CONTENT_POS_Y, BG_CONTENT_WIDTH,
			BG_CONTENT_HEIGHT;

	private static final int CL_UI_DX = 8;
	// Gap between the tab title strip and the content area, applied once above and once below in
	// CL_init.
	private static int CL_UI_DY = 8;

	// Content rectangle of the tabbed panel, derived in CL_init; the equipment, soldier and growth
	// tabs all lay out and clip their tips inside it.
	private static int CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H;
	// Height reserved at the top of the tabbed panel for the LablePanel tabs.
	private static int CL_UI_TITLE_HEIGHT = 30;
	static final String CL_LABEL_PANEL_NAME = THIS_CLASS_NAME
			+ "_CL_LABEL_PANEL_NAME";
	/** 标签面板的标签使用资源ID */
	private static final int CL_LABEL_PANEL_TYPE = 1;
	// Selected tab of the tabbed panel: 0 equipment, 1 soldiers, 2 growth. Any other value paints
	// only the not-open message.
	private static int CL_labelIndex;

	static final String CL_SOLDIER_POP_MENU_NAME = THIS_CLASS_NAME
			+ "_CL_SOLDIER_POP_MENU_NAME";
	private static final int CL_SOLDIER_POP_MENU_FONT_COLOR = 15204202;
	private static final int CL_SOLDIER_POP_MENU_LINE_SPACE = 6;
	private static boolean CL_SOLDIER_isInPopMenu;
	// Cell order number whose soldier pop menu is open; order 0 is the general's own army.
	private static int CL_SOLDIER_popMenuIndex;
	static final String CL_SOLDIER_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_CL_SOLDIER_CMD_LIST_NAME";
	/** 固定士兵类型数目为20种 */
	private static final int CL_SOLDIER_MAX_TYPE_NUM = 20;
	private static final int CL_SOLDIER_solider_bgid = 0x1f9e;

	// 武将名字颜色
	private static int[] Hero_Grow_Color = { 0xD3C9C9, 0xC2C900, 0xCA1919,
			0xA326A8, 0xFF6600 };

	// 字体
	final private static int ATB_FONT_SIZE = UIHandler.comFontSize;
	// Set when the growth request reports the item as lacking (flag -2). run then reads the answer
	// to that tip to decide whether to open the shop.
	static boolean isBuyItem = false;
	// Rows per page of the general list, computed in CM_init from the list height; paging, row
	// indexing and CM_destroy's cleanup loop all depend on it.
	private static int CM_CMD_PAGE_MAX_NUM;
	// Hover state of the general list from CommandList, reset to 0 each CM_run; a positive value
	// with CM_CMD_MOUSE_INDEX highlights the hovered row.
	private static int CM_CMD_MOUSE_STATE;
	private static int CM_CMD_MOUSE_INDEX;
	// Number of row commands built for the current page. It equals CM_CMD_PAGE_MAX_NUM except on a
	// shorter last page, and CM_paint draws exactly this many rows.
	private static int CM_EACH_PAGE_CMD_COUNT;
	/** 命令微缩图宽度 */
	private static int CM_ICON_WIDTH;
	// Height of the status icon 8217, set by CM_initFontSize; it sets the row height and the
	// vertical centring of names.
	private static int CM_ICON_HEIGHT;
	private static int CM_CMD_HEIGHT;
	private static int CM_CMD_LINE_SPACE;
	private static int CM_CMD_WIDTH;
	// Selected row on the current page (not the absolute list position); CM_updateIndex adds page
	// * CM_CMD_PAGE_MAX_NUM to get managerSortIndex.
	private static int CM_CMD_SELECTED_INDEX;

	/** 状态：属性加点 */
	private static int ATB_freePoints;
	/** 加点信息：武力、内政、魅力 */
	private static int[] ATB_addPoints;
	// Sort index the pending point allocation belongs to. init sets it to -1 so the first ATB_run
	// always loads the potential points.
	private static int ATB_lastManagerIndex;

	// 伤兵列表用常量
	private static final String CL_SOLDIER_PRC_NAME = THIS_CLASS_NAME
			+ "_CL_SOLDIER_PRC_NAME";

	private static int CL_SOLDIER_DX;
	private static int CL_SOLDIER_DY;

	// Grid cells per row on the soldier tab; with CL_SOLDIER_Y_CAPACITY rows, one page holds X * Y
	// fief entries, and the fixed slot 0 cell sits above the grid.
	private static int CL_SOLDIER_X_CAPACITY;
	private static int CL_SOLDIER_Y_CAPACITY;
	private static int CL_SOLDIER_nowSolider_y;
	// Troop counts parallel to CL_Soldier_Info_types. Slot 0 is the general's own army and slots 1
	// onward are the fief's stocks.
	private static long[] CL_Soldier_Info_nums;
	// Soldier types per slot, built by CL_Soldier_updateInfo; -1 in slot 0 means the general leads
	// no army.
	private static int[] CL_Soldier_Info_types;
	// Filled slots including slot 0, so the fief grid has CL_Soldier_Info_Count - 1 entries to
	// page through.
	private static int CL_Soldier_Info_Count;
	private static int CL_SOLDIER_solider_x;
	private static int CL_SOLDIER_chooseSolider_y;
	// Soldier type of the fief cell clicked before entering state 14, exposed through
	// CL_Soldier_getChangeSoliderType.
	private static int CL_Soldier_changeSoliderType;
	private static final int CL_SOLDIER_cmd_bgid = 0x1f1d;
	// Command cells on the current soldier page that have data, slot 0 included; clicks on higher
	// cells are treated as hover only and their entries are not painted.
	private static int CL_SOLDIER_cmd_aliveNum;
	private static int CL_SOLDIER_cmd_selIdx;
	private static int CL_SOLDIER_cmd_selState;

	// CL_Equip_run re-requests equipment at most once per 10000 ms of BaseUtil.getCurTime while
	// General.getEquip still returns null.
	private static long CL_Equip_lastGetManagerEquipInfoTime;         //最后一次获取武将装备信息的时间

	private static final String CM_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_CM_CMD_LIST";

	// Bounds of the general list panel, kept for CM_paint's frame.
	private static int CM_UI_POS_X;
	private static int CM_UI_POS_Y;
	private static int CM_UI_WIDTH;
	private static int CM_UI_HEIGHT;

	// 是否显示加点动画
	private static boolean CM_isShowLevelUpEffect;

	private static final int CM_UI_DX = 5;
	private static final int CM_UI_DY = 10;

	// Top-left of the first list row; each later row sits CM_CMD_HEIGHT + CM_CMD_LINE_SPACE lower.
	private static int CM_CMD_POS_X;
	private static int CM_CMD_POS_Y;

	/* 命令名称信息 */
	private static final int CM_FONT_TYPE = 0;
	private static final int CM_FONT_SIZE = 12;

	// Offset that vertically centres 12-size text against the status icon in each list row.
	private static int CM_CMD_NAME_DY;
	private static final int CM_CMD_NAME_DX = 5;

	// Result of General.sortGenerals(0): entry i is the data index of the i-th listed general, so
	// managerIDs[i] and CM_SORT_INFO[i] describe the same general.
	private static int[] CM_SORT_INFO;

	private static final String CL_EQUIP_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_CL_EQUIP_CMD_LIST_NAME";
	private static final int CL_EQUIP_POP_MENU_FONT_COLOR = 15204202;
	/** Equip使用，弹出菜单行间距 */
	private static final int CL_EQUIP_POP_MENU_LINE_SPACE = 3;
	// Top-left of the four slot buttons: slot 0 left middle, 1 top centre, 2 right middle, 3
	// bottom centre. Slot i matches equipment index i in General.getEquip and icon i in
	// CL_Equip_paint.
	private static int[][]          CL_Equip_BtnPos;
	private static final String CL_EQUIP_POP_MENU_NAME = THIS_CLASS_NAME
			+ "_CL_EQUIP_POP_MENU_NAME";
	/** 装备显示 */
	private static int              CL_Equip_Btnw;
	private static int              CL_Equip_Btnh;
	// 修改装备的界面
	private static int CL_Equip_selIndex;// 当前所选的装备部位
	// Hover state of the equipment command list; the slot tip is drawn only while it is positive
	// and CL_Equip_selIndex is 0 or more.
	private static int              CL_Equip_selState;
	// Command index last clicked on the equipment tab; for slots 0 to 3 it is also the equipment
	// index the pop menu acts on.
	private static int CL_Equip_popMenuIndex;
	// While true, CL_Equip_run feeds input only to the pop menu, and the slot buttons are not run.
	private static boolean CL_Equip_isInPopMenu;
	private static final String CM_PAGE_CONTROL_NAME = THIS_CLASS_NAME
			+ "_CM_CMD_LIST_PAGE_CONTROL";
	// 信息面板UI
	private static int PF_UI_POS_X;
	private static int PF_UI_POS_Y;
	private static int PF_UI_W;
	private static int PF_UI_H;
	private static final int PF_UI_DX = 8;
	private static final int PF_UI_DY = 5;
	private static final String PF_INFO_ROLL_NAME = THIS_CLASS_NAME
			+ "_PF_INFO_ROLL";

	private static final String PF_INFO_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_PF_INFO_CMD_LIST";

	// Height of the 12-size font, measured in PF_init and used for the profile panel's row
	// spacing.
	private static int PF_FONT_HEIGHT;
	private static final String PF_ADD_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_PF_ADD_CMD_LIST";
	private static final int PF_TOP_TITLE_COLOR = 0xF9BF51;
	// 顶部
	// 武将名字
	// 布局
	private static int PF_TOP_ICON_GAI_POS_X;
	// 布局
	private static int PF_TOP_ICON_GAI_POS_Y;
	private static int PF_TOP_SUOZAI_TITLE_X;
	private static int PF_TOP_SUOZAI_TITLE_Y;
	private static int PF_TOP_NAME_BOX_X, PF_TOP_NAME_BOX_Y,
			PF_TOP_NAME_BOX_HEIGHT, PF_TOP_NAME_BOX_WIDTH;
	private static int PF_BOTTOM_TITLE_X;
	private static int PF_BOTTOM_TITLE_Y;
	// 底部
	private static int PF_BOTTOM_BOX_X, PF_BOTTOM_BOX_Y,
			PF_BOTTOM_BOX_HEIGHT;
	private static int PF_BOTTOM_LINE_SPACE;
	private static int PF_BOTTOM_LINE_HEIGHT;
	private static int PF_TOP_SUOZAI_BOX_X, PF_TOP_SUOZAI_BOX_Y,
			PF_TOP_SUOZAI_BOX_HEIGHT, PF_TOP_SUOZAI_BOX_WIDTH;

	// 所在地
	private static int PF_TOP_SUOZAI_LINE_SPACE;
	// 颜色
	private static final int PF_TOP_NAME_COLOR = 0xf8de49; // 上部分
	private static final int PF_TOP_CONTENT_COLOR = 0xff9a14; // 上部分输出

	// Page data per page-control slot: {current page, page count}. setPageControlInfo writes it
	// and getPageControlInfo reads it.
	private static int[][] prc_Info;
	// Page-control names. A null entry marks a free slot, which getPageControlAccessIndex hands
	// out and destroyPageControl restores.
	private static String[] prc_Names;
	// Number style passed to drawPageControlNum; negative values encode a text colour instead of a
	// digit set.
	private static int[] prc_NumType;
	// Top-left of each page control; its left arrow sits 5 px further left.
	private static int[][] prc_Pos;
	// Press state of {left, right} arrows, reset each runPageControl; 2 makes paintPageControl
	// draw the pressed image.
	private static int[][] prc_State;
	// Custom middle width per page control; -1 selects PRC_WIDTH in getPageControlWidth.
	private static int[] prc_Width;

	private static final int PF_FONT_TYPE = 0;
	private static final int PF_FONT_SIZE = 12;

	/** 底部标签条选中的标签索引 */
	private static int PF_BOTTOM_ICON_SELECTED;
	/** 属性底部标签的标签状态 */
	private static int PF_BOTTOM_ICON_STATE;
	/** 属性底部标签的标签左上X坐标 */
	private static int PF_BOTTOM_ICON_X;
	/** 属性底部标签的标签左上Y坐标 */
	private static int PF_BOTTOM_ICON_Y;
	private static final int PF_BOTTOM_DX = 3;
	/** 合法性说明：下部标签的标签数目 */
	private static final int PF_BOTTOM_NUM_TYPE = 5;
	/** 合法性说明：下部BOX宽度IN */
	private static int PF_BOTTOMI_BOX_WIDTH;

	private static final int PF_TOP_NAME_BOX_TYPE = 2;

	private static final int PF_TOP_DX = 4;
	private static final int PF_TOP_BOX_DX = 5;
	private static final int PF_TOP_BOX_DY = 3;
    // Width of the growth-count input box: the width of four sample characters plus 5 px of
    // padding on each side.
    static int input_w;
    static int input_h;
    // Vertical gap on the growth tab: the height left after text, image, inputs and button, split
    // into nine equal parts.
    static int h_space;

	private static final int PF_TOP_ICON_GAI_ID = 0x2021;
	// 头像
	private static int PF_HEAD_ICON_X = 12;
	private static int PF_HEAD_ICON_Y = 12;
	private static int PF_HEAD_ICON_W = 66;
	private static int PF_HEAD_ICON_H = 88;

	// Hovered entry of the profile info list: 0 name box, 1 to 3 the three location and profession
	// boxes. 3 also shows the profession tip.
	private static int PF_INFO_SELECTED;

	// Prefix of the two-arrow command group each page control owns; the full name is this prefix
	// plus the control's name.
	private static final String PRC_UTIL_NAME = THIS_CLASS_NAME + "_"
			+ "PRC_UTIL_NAME_";
	private static final int PRC_DX = 1;
	private static final int PRC_MAX_NUM = 18;

	private static final int PRC_BOX_DEFAULT_RES_ID = 7997;
	private static final int PRC_ARROW_PRESSED_RES_ID = IS_MOBILE_MODE ? 10249
			: 8047;
	private static final int PRC_BOX_ANGLE_RES_ID = 9006;
	private static final int PRC_BOX_MIDDLE_RES_ID = 9007;

	/**
	 * 武将成长面板
	 */
	static int growup_count;

	private static final int PRC_ARROW_NORMAL_RES_ID = IS_MOBILE_MODE ? 10248
			: 7996;

	// Set with isBuyItem once the shop has been opened for the missing item; while both are true,
	// run and draw show only FiefManager's shop.
	static boolean isShowBuyItem = false;

	// Evaluated once during class initialisation, so BaseRes must be able to report these resource
	// sizes before the class is first touched; centres the box against the taller arrow.
	private static final int PRC_DY = (BaseRes.getResHeight(
			PRC_ARROW_NORMAL_RES_ID, 0) - BaseRes.getResHeight(
			PRC_BOX_DEFAULT_RES_ID, 0)) / 2;

	// Default page-control width: two arrows each widened by 1 px, plus the box. For example, 20
	// px arrows and a 60 px box give (20 + 1) * 2 + 60 = 102.
	private static final int PRC_WIDTH = (BaseRes.getResWidth(PRC_ARROW_NORMAL_RES_ID,
			0) + 1)
			* 2 + BaseRes.getResWidth(PRC_BOX_DEFAULT_RES_ID, 0);

	// Page-control height: the taller of the box and arrow images.
	private static final int PRC_HEIGHT = BaseMath.max(BaseRes.getResHeight(
			PRC_BOX_DEFAULT_RES_ID, 0), BaseRes.getResHeight(
			PRC_ARROW_NORMAL_RES_ID, 0));

	// 属性页
	private static int ATB_UI_POS_X;
	private static int ATB_UI_POS_Y;
	private static int ATB_UI_WIDTH;
	private static int ATB_UI_HEIGHT;
	// 3 x 3 grid of add, subtract and all buttons for force, mind and leadership, plus a confirm
	// button at index 9.
	private static final String ATB_ADD_POINT_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_ATB_ADD_POINT_CMD_LIST";
	// Same grid without a confirm button, used while the general is waiting for dismissal; any
	// press only shows the waiting tip.
	private static final String ATB_ADD_POINT_CMD_LIST_NAME_JIEGU = THIS_CLASS_NAME
			+ "_ATB_ADD_POINT_CMD_JIEGU_LIST";
	private static final String ATB_SELF_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_ATB_SELF_CMD_LIST";
	private static final String ATB_FIRE_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_ATB_FIRE_CMD_LIST";
	private static final String ATB_CAPTIVED_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_ATB_CAPTIVED_CMD_LIST";
	/** 命令列表属性加点命令索引 */
	private static int ATB_ADD_POINT_CMD_LIST_INDEX;
	/** 命令列表属性加点命令状态 */
	private static int ATB_ADD_POINT_CMD_LIST_STATE;
	/** 命令列表独自行动命令索引 */
	private static int ATB_SELF_CMD_LIST_INDEX;
	/** 命令列表独自行动命令状态 */
	private static int ATB_SELF_CMD_LIST_STATE;
	/** Tab空列宽度 */
	private static final int ATB_NUM_TYPE_BASE = 5;
	/** TAb空列与数字框间距 */
	private static final int ATB_DX = 4;
	/** Tab的数字框对齐类型 */
	private static final int ATB_BOX_TYPE = 2;
	/** Tab的数字框X */
	private static int ATB_BOX_X;
	/** Tab的数字框Y */
	private static int ATB_BOX_Y;
	/** Tab的数字框宽度 */
	private static int ATB_BOX_WIDTH;
	/** Tab的数字框高度 */
	private static int ATB_BOX_HEIGHT;
	/** Tab的数字框扩大量 */
	private static final int ATB_BOX_DX = 2, ATB_BOX_DY = 3;
	/** 属性加点数字到左右命令列表间距 */
	private static final int ATB_UI_DX = 8, ATB_UI_DY = 8;
	/** 确认按钮坐标 */
	private static int[] confireAll;
	/** 属性加点数字字体颜色 */
	private static final int ATB_FONT_COLOR = 0x7EF8C3;

	// First label column: ATB_UI_DX in from the panel's left and ATB_UI_DY + ATB_BOX_DY down from
	// its top.
	private static int ATB_CONTENT_X;
	private static int ATB_CONTENT_Y;
	// One tenth of the panel height; the nine stat rows, the button grid and the confirm and
	// effect positions all step in multiples of it.
	private static int ATB_LINE_SPACE;
	private static final String CM_PAINT_ROLL_FIELD_NAME = THIS_CLASS_NAME
			+ "_CM_MANAGER_NAME";

	// The sprite name concatenates to the same literal ATB_paint uses, so the free-points effect
	// is cleared here too.
	private static void ATB_destroy() {
		ATB_addPoints = null;

		CommandList.destroy(ATB_ADD_POINT_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_ADD_POINT_CMD_LIST_NAME_JIEGU, true);
		CommandList.destroy(ATB_SELF_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_FIRE_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_CAPTIVED_CMD_LIST_NAME, true);

		BaseRes.clearSprite("GENERAL_MANAGER_M"
				+ "FREE_POINTS_EFFECT", true);
	}

	// Returns the live array: {force, mind, leadership} pending additions, then the unallocated
	// remainder at index 3. It is null after ATB_destroy.
	public static int[] ATB_getPoint() {
		return ATB_addPoints;
	}

	/**
	 * 初始化平分修改
	 * 
	 * @param x
	 *            左上X
	 * @param y
	 *            左上Y
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 */
	private static void ATB_init(int x, int y, int width, int height) {

		// Lays out the attribute panel and builds its command groups; it must run after the
		// background and profile layout because init passes it the area under the profile panel.
		ATB_UI_POS_X = x;
		ATB_UI_POS_Y = y;

		ATB_UI_WIDTH = width;
		ATB_UI_HEIGHT = height;

		// Rows are placed from this origin, and the number boxes start one label width plus ATB_DX
		// to the right of it.
		ATB_CONTENT_X = ATB_UI_POS_X + ATB_UI_DX;
		ATB_CONTENT_Y = ATB_UI_POS_Y + ATB_UI_DY + ATB_BOX_DY;

		int numTypeWidth = BaseRes.getResWidth(9192, 0);
		int numTypeHeight = BaseRes.getResHeight(9192, 0);
		ATB_BOX_X = ATB_CONTENT_X + numTypeWidth + ATB_DX;
		ATB_BOX_Y = ATB_CONTENT_Y - 3;

		// The two box columns share the width left after margins and two label widths. For
		// example, width 300 with 40 px labels gives (300 - 8 - 16 - 80) / 2 = 98.
		ATB_BOX_WIDTH = (ATB_UI_WIDTH - ATB_UI_DX - ATB_UI_DX * 2 - numTypeWidth * 2) / 2;
		ATB_BOX_HEIGHT = UtilAPI.getNumH(5) + ATB_BOX_DY * 2;

		int addBtnHeight = BaseRes.getResHeight(8231, 0);
		ATB_LINE_SPACE = ATB_UI_HEIGHT / 10;
		// Slots 0 to 2 hold pending additions for force, mind and leadership; slot 3 holds the
		// points still free.
		ATB_addPoints = new int[4];

		ATB_lastManagerIndex = -1;
		confireAll = new int[2];

		// posX sits just right of the first box column. posY is one line below the top, on the
		// force row, centred for the button height.
		int posX = ATB_BOX_X + ATB_BOX_WIDTH + ATB_DX;
		int posY = ATB_BOX_Y + ATB_LINE_SPACE + (ATB_BOX_HEIGHT - addBtnHeight)
				/ 2;
		// 创建属性加点命令列表
		int cmdIndex = 0;
		// Commands are added only when newCmdGroup reports 0, so a group left over from an earlier
		// init keeps its first layout.
		if (CommandList.newCmdGroup(ATB_ADD_POINT_CMD_LIST_NAME) == 0) {
			numTypeWidth = BaseRes.getResWidth(8236, 0);
			numTypeHeight = BaseRes.getResHeight(8236, 0);
			int cellY = posY;
			// Each button row advances two lines, landing on rows 1, 3 and 5 (force, mind,
			// leadership). Command index i * 3 + j is row i and column j, where column 0 adds, 1
			// subtracts and 2 moves all points.
			for (int i = 0; i < 3; i++) {
				int cellX = posX;
				for (int j = 0; j < 3; j++) {
					String cmdName = ATB_ADD_POINT_CMD_LIST_NAME + "_INDEX_"
							+ cmdIndex++;
					Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
					CommandList.addGroupCmd(ATB_ADD_POINT_CMD_LIST_NAME, cmdName,
							cellX, cellY);
					cellX += numTypeWidth;
				}
				cellY += ATB_LINE_SPACE * 2;
			}

			// 把保存设置到数组中
			int saveBtnHeight = BaseRes.getResHeight(9192, 0)
					- UtilAPI.getButtonHeight(3);
			// The confirm button's top-left is also stored in confireAll, where ATB_paint draws
			// the dismissal countdown.
			int confireX = posX + numTypeWidth;
			int confireY = ATB_CONTENT_Y + ATB_LINE_SPACE * 7 + saveBtnHeight
					/ 2;
			confireAll[0] = confireX;
			confireAll[1] = confireY;
			String cmdName_ = ATB_ADD_POINT_CMD_LIST_NAME + "_INDEX_"
					+ cmdIndex++;
			
			// Added last, so CommandList.run returns 9 for it; ATB_run treats any result of 9 or
			// more as confirm.
			Command.newCmd(cmdName_, 3, 2570, 2570);
			CommandList.addGroupCmd(ATB_ADD_POINT_CMD_LIST_NAME, cmdName_,
					confireX, confireY);
		}

		// cmdIndex is reset so the names restart at _INDEX_0 under this group's own prefix.
		if (CommandList.newCmdGroup(ATB_ADD_POINT_CMD_LIST_NAME_JIEGU) == 0) {
			cmdIndex = 0;
			numTypeWidth = BaseRes.getResWidth(8236, 0);
			numTypeHeight = BaseRes.getResHeight(8236, 0);
			int cellY = posY;
			for (int i = 0; i < 3; i++) {
				int cellX = posX;
				for (int j = 0; j < 3; j++) {
					String cmdName = ATB_ADD_POINT_CMD_LIST_NAME_JIEGU
							+ "_INDEX_" + cmdIndex++;
					Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
					CommandList.addGroupCmd(ATB_ADD_POINT_CMD_LIST_NAME_JIEGU,
							cmdName, cellX, cellY);
					cellX += numTypeWidth;
				}
				cellY += ATB_LINE_SPACE * 2;
			}
		}

		// 当前武将新建命令列表
		if (CommandList.newCmdGroup(ATB_SELF_CMD_LIST_NAME) == 0) {
			int cellY = posY + ATB_LINE_SPACE * 5;
			String cmdName = ATB_SELF_CMD_LIST_NAME + "_INDEX_" + 0;
			Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
			CommandList
					.addGroupCmd(ATB_SELF_CMD_LIST_NAME, cmdName, posX, cellY);

			int cmdButtonWidth = UtilAPI.getButtonWidth(3);

			// Spreads three buttons with equal gaps before, between and after. For example, width
			// 300 and 80 px buttons give (300 - 240) / 4 = 15.
			int dx = (ATB_UI_WIDTH - cmdButtonWidth * 3) / (3 + 1);

			int[] cmdIcons = { 2578, 2577, 2649 };

			int cmdX = ATB_CONTENT_X + dx;
			int cmdY = ATB_CONTENT_Y + ATB_LINE_SPACE * 7
					+ UtilAPI.getButtonHeight(2);

			// Bottom-aligns the button row with the panel's lower edge.
			cmdY = ATB_UI_POS_Y + ATB_UI_HEIGHT
					- UtilAPI.getButtonHeight(3);

			for (int j = 0; j < 3; j++) {
				cmdName = ATB_SELF_CMD_LIST_NAME + "_INDEX_" + (j + 1);
				Command.newCmd(cmdName, 3, cmdIcons[j], cmdIcons[j]);
				CommandList.addGroupCmd(ATB_SELF_CMD_LIST_NAME, cmdName, cmdX,
						cmdY);
				cmdX += cmdButtonWidth + dx;
			}
		}

		// 解雇武将新建命令列表
		if (CommandList.newCmdGroup(ATB_FIRE_CMD_LIST_NAME) == 0) {
			int cellY = posY + ATB_LINE_SPACE * 5;
			String cmdName = ATB_FIRE_CMD_LIST_NAME + "_INDEX_" + 0;
			Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
			CommandList
					.addGroupCmd(ATB_FIRE_CMD_LIST_NAME, cmdName, posX, cellY);

			int cmdButtonWidth = UtilAPI.getButtonWidth(3);

			int dx = (ATB_UI_WIDTH - cmdButtonWidth * 3) / (3 + 1);

			int[] cmdIcons = { 2578, 2577, 955 };

			int cmdX = ATB_CONTENT_X + dx;
			int cmdY = ATB_CONTENT_Y + ATB_LINE_SPACE * 7
					+ UtilAPI.getButtonHeight(2);

			cmdY = ATB_UI_POS_Y + ATB_UI_HEIGHT
					- UtilAPI.getButtonHeight(3);

			for (int j = 0; j < 3; j++) {
				cmdName = ATB_FIRE_CMD_LIST_NAME + "_INDEX_" + (j + 1);
				Command.newCmd(cmdName, 3, cmdIcons[j], cmdIcons[j]);
				CommandList.addGroupCmd(ATB_FIRE_CMD_LIST_NAME, cmdName, cmdX,
						cmdY);
				cmdX += cmdButtonWidth + dx;
			}
		}

		// 俘虏武将列表
		if (CommandList.newCmdGroup(ATB_CAPTIVED_CMD_LIST_NAME) == 0) {
			// 获取图片宽度
			int cmdButtonWidth = UtilAPI.getButtonWidth(27);

			posY = ATB_CONTENT_Y + ATB_LINE_SPACE * 8;
			posX = (ATB_UI_WIDTH - cmdButtonWidth) / 2 + ATB_CONTENT_X;
			String cmdName = ATB_CAPTIVED_CMD_LIST_NAME + "_INDEX_" + 0;
			Command.newCmd(cmdName, 27, 3221, 3221);
			CommandList.addGroupCmd(ATB_CAPTIVED_CMD_LIST_NAME, cmdName, posX,
					posY);
		}
	}

	// 武将属性页绘制
	private static void ATB_paint() {
		// Always draws the frame; everything else needs a selected general.
		int index = managerDataIndex;

		drawLabelPanelBox(ATB_UI_POS_X, ATB_UI_POS_Y, ATB_UI_WIDTH,
				ATB_UI_HEIGHT);

		if (managerSortIndex >= 0) {

			// 绘制命令列表以及按钮
			if (managerState == 3) {// 当该武将为俘虏时
				CommandList.draw("GENERAL_MANAGER_M_ATB_CAPTIVED_CMD_LIST");
			} else {// 是否解雇
				String cmdListName;
				// Status 9 shows the fire-list buttons and the remaining dismissal time; otherwise
				// the self-action buttons are drawn.
				if (General.getStatus(0, index) == 9) {
					CommandList.draw("GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST");
					// 绘制剩余解雇时间
					String fireCmdName = "GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST"
							+ "_INDEX_3";
					CommandList.getGroupCmdPosX(
							"GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST", fireCmdName);
					CommandList.getGroupCmdPosY(
							"GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST", fireCmdName);
					BaseRes.getResWidth(9001, 0);
					// 绘制剩余时间
					long time = General.getSackRemainTime(0, index) / 1000;
					String tm = "";
					if (time > 0) {
						tm += valneRen.game.UtilAPI.secondToClockType(time);
					}
					BasePaint.setColor(0x7EF8C3);
					BasePaint.drawString(tm, confireAll[0], confireAll[1], 0);
					cmdListName = "GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST";
				} else {
					cmdListName = "GENERAL_MANAGER_M_ATB_SELF_CMD_LIST";
					CommandList.draw(cmdListName);
				}
				// Draws the row-6 cell of whichever list is active, using the highlight image
				// while index 0 is hovered with a positive state.
				String cmdName = cmdListName + "_INDEX_0";
				int groupCmdX = CommandList.getGroupCmdPosX(cmdListName,
						cmdName);
				int groupCmdY = CommandList.getGroupCmdPosY(cmdListName,
						cmdName);
				BaseRes.drawPng(
						ATB_SELF_CMD_LIST_INDEX == 0
								&& ATB_SELF_CMD_LIST_STATE > 0 ? 8233
								: 8231, groupCmdX, groupCmdY, 0);

				// The add-point grid appears only while free points exist; during dismissal the
				// grid from the no-confirm group is used.
				if (General.getStatus(0, index) == 9) {
					// 等待解雇时的加点按钮
					if (ATB_freePoints > 0) {
						// Pressed and normal images per column: add, subtract, and all.
						int resId[] = { 8233, 8234, 8236 };
						int defid[] = { 8231, 8232, 8235 };
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < 3; j++) {
								String listCmdItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST_INDEX_"
										+ (i * 3 + j);
								int groupItemCmdX = CommandList
										.getGroupCmdPosX(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
												listCmdItemName);
								int groupItemCmdY = CommandList
										.getGroupCmdPosY(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
												listCmdItemName);

								BaseRes
										.drawPng(
												ATB_ADD_POINT_CMD_LIST_INDEX == i
														* 3
														+ j
														&& ATB_ADD_POINT_CMD_LIST_STATE > 0 ? resId[j]
														: defid[j],
												groupItemCmdX, groupItemCmdY, 0);
							}
						}
						// 加点命令列表及确认按钮图标
						CommandList
								.draw("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST");
						String commandItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST"
								+ "_INDEX_9";
						int groupItemCmdX = CommandList.getGroupCmdPosX(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
								commandItemName);
						int groupItemCmdY = CommandList.getGroupCmdPosY(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST",
								commandItemName);
						// Draws icon 9194 4 px to the left of the confirm button, centred against
						// a type-2 button height.
						BaseRes
								.drawPng(
										9194,
										groupItemCmdX
												- (4 + BaseRes.getResWidth(
														9194, 0)),
										groupItemCmdY
												+ (UtilAPI
														.getButtonHeight(2) - BaseRes
														.getResWidth(9194, 0))
												/ 2, 0);
					}
				} else {
					if (ATB_freePoints > 0) {
						int resId[] = { 8233, 8234, 8236 };
						int defid[] = { 8231, 8232, 8235 };
						for (int i = 0; i < 3; i++) {
							for (int j = 0; j < 3; j++) {
								String listCmdItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST_INDEX_"
										+ (i * 3 + j);
								int groupItemCmdX = CommandList
										.getGroupCmdPosX(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
												listCmdItemName);
								int groupItemCmdY = CommandList
										.getGroupCmdPosY(
												"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
												listCmdItemName);

								BaseRes
										.drawPng(
												ATB_ADD_POINT_CMD_LIST_INDEX == i
														* 3
														+ j
														&& ATB_ADD_POINT_CMD_LIST_STATE > 0 ? resId[j]
														: defid[j],
												groupItemCmdX, groupItemCmdY, 0);
							}
						}
						// 加点命令列表及确认按钮图标
						CommandList.draw("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST");
						String commandItemName = "GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST"
								+ "_INDEX_9";
						int groupItemCmdX = CommandList.getGroupCmdPosX(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
								commandItemName);
						int groupItemCmdY = CommandList.getGroupCmdPosY(
								"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST",
								commandItemName);
						BaseRes
								.drawPng(
										9194,
										groupItemCmdX
												- (4 + BaseRes.getResWidth(
														9194, 0)),
										groupItemCmdY
												+ (UtilAPI
														.getButtonHeight(2) - BaseRes
														.getResWidth(9194, 0))
												/ 2, 0);
					}
				}
			}

			// Nine label images: the first eight stack down the left column one line apart, and
			// the ninth goes to the top of the right column.
			int resICons[] = { 9192, 9205, 9196, 9207, 9195, 9203, 9193, 9199,
					9204 };
			int pointX = ATB_CONTENT_X;
			int pointY = ATB_CONTENT_Y;
			for (int i = 0; i < resICons.length; i++) {
				if (i == resICons.length - 1) {
					pointX = ATB_BOX_X + ATB_BOX_WIDTH + 4;
					pointY = ATB_CONTENT_Y;
				}
				BaseRes.drawPng(resICons[i], pointX, pointY, 0);
				pointY += ATB_LINE_SPACE;
			}

			// 画框
			pointX = ATB_BOX_X;
			pointY = ATB_BOX_Y;

			for (int i = 0; i < resICons.length; i++) {
				if (i == resICons.length - 1) {
					pointX = ATB_BOX_X
							+ ATB_BOX_WIDTH
							+ BaseRes.getResWidth(resICons[resICons.length - 1],
									0) + 4;
					pointY = ATB_BOX_Y;
				}
				UtilAPI.drawBox(2, pointX, pointY, ATB_BOX_WIDTH,
						ATB_BOX_HEIGHT);
				pointY += ATB_LINE_SPACE;
			}

			// Value per row matching the labels; rows 1, 3 and 5 (force, mind, leadership) are the
			// ones that pending points can raise.
			int numbers[] = new int[9];
			numbers[0] = General.getGrowing(0, index);// 成长
			numbers[1] = General.getForce(0, index);// 武力
			numbers[2] = General.getAttPlus(0, index);// 攻击
			numbers[3] = General.getMind(0, index);// 智力
			numbers[4] = General.getDefPlus(0, index);// 防御
			numbers[5] = General.getLeadership(0, index);
			numbers[6] = General.getArmyMax(0, index);
			numbers[7] = ATB_addPoints[3];// 可用加点
			// 逃跑能力
			numbers[8] = General.getEscapeAbility(0, index);

			pointX = ATB_BOX_X + 2;
			pointY = ATB_BOX_Y;

			int h = UtilAPI.getNumH(5);
			BasePaint.setFont(0, ATB_FONT_SIZE);
			// Centres the digit height inside each box.
			pointY += (ATB_BOX_HEIGHT - h) / 2;
			// 数字与字体高度差的居中偏移
			int fontOffsetY = (UtilAPI.getNumH(5) - BasePaint
					.getFontHeight()) / 2;

			for (int i = 0; i < numbers.length; i++) {
				if (i == numbers.length - 1) {
					pointX = ATB_BOX_X
							+ ATB_BOX_WIDTH
							+ 4
							+ BaseRes.getResWidth(resICons[0], 0) + 2;
					pointY = ATB_BOX_Y + ((ATB_BOX_HEIGHT - h) / 2);
				}
				// The growth value is drawn cyan and the other values yellow.
				if (i == 0) {
					BasePaint.setColor(0x00FFFF);
				} else {
					BasePaint.setColor(0xFFFF00);
				}
				int totalWidth = UtilAPI.drawNumStr("" + numbers[i], -1, pointX,
						pointY + fontOffsetY, true);

				// Appends a green "+n" after force, mind or leadership when points are pending; i
				// / 2 maps rows 1, 3 and 5 to slots 0, 1 and 2.
				if (i == 1 || i == 3 || i == 5) {
					if (ATB_addPoints[i / 2] > 0) {
						BasePaint.setColor(0x00FF00);
						UtilAPI.drawNumStr("+" + ATB_addPoints[i / 2], -1,
								pointX + totalWidth, pointY + fontOffsetY, true);
					}
				}
				pointY += ATB_LINE_SPACE;
			}
			// 统率道具剩余时间
			if (General.getLeadershipUseItem(index) != (-1)) {
				long time = General.getLeadershipStateTime(index);
				if (time > 0) {
					int btnW = BaseRes.getResWidth(8231, 0);// 未使用命令按钮长度
					String sTime = UtilAPI.secondToClockType(time / 1000);
					int dw = btnW + 4;
					pointX = ATB_BOX_X
							+ ATB_BOX_WIDTH
							+ 4
							+ dw;
					pointY = ATB_BOX_Y
							+ ATB_LINE_SPACE
							* 6
							+ (ATB_BOX_HEIGHT - BasePaint.getFontHeight()) / 2;

					BasePaint.setColor(0x7EF8C3);
					BasePaint.drawString(sTime, pointX, pointY, 0);
				}
			}
			BasePaint.resetDefaultFont();

			// 如果有加点的时候，显示效果
			if (CM_isShowLevelUpEffect && managerState != 3
					&& ATB_freePoints > 0) {
				if (BaseRes.newSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT",
						8822, 0, 0) != 2) {
					BaseRes.moveSprite(
							"GENERAL_MANAGER_MFREE_POINTS_EFFECT",
							ATB_BOX_X + ATB_BOX_WIDTH / 2 - 5,
							ATB_BOX_Y + ATB_LINE_SPACE * 7 + ATB_LINE_SPACE
									/ 2 - 5);
					BaseRes.playSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT",
							0, -1);
				}
				BaseRes.drawSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT", 0);
				BaseRes.runSprite("GENERAL_MANAGER_MFREE_POINTS_EFFECT");
			}
		}
	}

	// 武将属性页事件处理
	private static void ATB_run() {
		// Does nothing with no selection. Otherwise it resyncs pending points, then runs the
		// add-point group before the bottom buttons in the same frame.
		if (managerSortIndex != -1) {

			// Pending allocations are discarded and reloaded when the selected general changes or
			// when its potential points differ from the cached ATB_freePoints, for example after a
			// confirmed allocation.
			if (managerSortIndex != ATB_lastManagerIndex) {
				ATB_addPoints = null;
				ATB_addPoints = new int[4];
				ATB_freePoints = General.getPotentialPoint(0, managerDataIndex);
				ATB_addPoints[3] = ATB_freePoints;
				ATB_lastManagerIndex = managerSortIndex;
			} else {
				int pt = General.getPotentialPoint(0, managerDataIndex);
				if (pt != ATB_freePoints) {
					ATB_addPoints = null;
					ATB_addPoints = new int[4];
					ATB_freePoints = pt;
					ATB_addPoints[3] = ATB_freePoints;
					ATB_lastManagerIndex = managerSortIndex;
				}
			}

			// 无提示框时处理命令
			if (!UtilAPI.isHaveTip()
					&& !valneRen.game.UtilAPI.isHaveTip()) {
				if (managerState == 3) {// 当该武将为俘虏时
					int rCmd = CommandList
							.run("GENERAL_MANAGER_M_ATB_CAPTIVED_CMD_LIST");
					// For a captive general the one button either shows the dismissal tip (status
					// 9) or opens GeneralManage tab 10; state moves to 10 only if GeneralManage
					// entered it.
					if (rCmd >= 0) {
						if (General.getStatus(0, managerDataIndex) == 9) {
							valneRen.game.UtilAPI
									.initComTip(SentenceExtraction
											.getSentenceByTitle(2441,
													"di_提示等待解雇", null));
							return;
						} else {
							GeneralManage.hd_setInCmdNmChoosedTabState(10,
									managerDataIndex);
							if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
								state = 10;

								return;
							}
						}
					}
				} else {
					// 分配潜力点
					if (ATB_freePoints > 0) {
						// Hover index and state are cleared each frame and refilled only when the
						// pointer is over this group.
						ATB_ADD_POINT_CMD_LIST_INDEX = -1;
						ATB_ADD_POINT_CMD_LIST_STATE = 0;
						if (General.getStatus(0, managerDataIndex) == 9) {// 等待解雇状态
							int rCmd = CommandList
									.run("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST");
							if (rCmd >= 0) {
								// 等待解雇时只提示
								valneRen.game.UtilAPI
										.initComTip(SentenceExtraction
												.getSentenceByTitle(2441,
														"di_提示等待解雇", null));
								return;
							} else if (stringCmp(CommandList.getSelectCmdListName(),
									"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_JIEGU_LIST")) {
								ATB_ADD_POINT_CMD_LIST_INDEX = CommandList
										.getSelectIdx();
								ATB_ADD_POINT_CMD_LIST_STATE = CommandList
										.getSelectState();
							}

						} else {
							int rCmd = CommandList
									.run("GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST");
							if (rCmd >= 0) {
								// i is the attribute (0 force, 1 mind, 2 leadership) and j the
								// column. For example, rCmd 4 gives i = 1, j = 1 and subtracts one
								// mind point if any is pending. The sum of slots 0 to 3 stays
								// equal to ATB_freePoints.
								if (rCmd < 9) {
									int i = rCmd / 3;
									int j = rCmd % 3;
									if (j == 0 && ATB_addPoints[3] > 0) {
										// 加点
										ATB_addPoints[i]++;
										ATB_addPoints[3]--;
									} else if (j == 1 && ATB_addPoints[i] > 0) {
										// 减点
										ATB_addPoints[i]--;
										ATB_addPoints[3]++;
									} else if (j == 2) {
										if (ATB_addPoints[3] > 0) {
											ATB_addPoints[i] += ATB_addPoints[3];
											ATB_addPoints[3] = 0;

										} else if (ATB_addPoints[i] > 0) {
											ATB_addPoints[3] += ATB_addPoints[i];
											ATB_addPoints[i] = 0;
										}
									}
								} else {
									// Confirm enters state 9 only if at least one attribute has
									// pending points; otherwise it shows a tip asking for points
									// to be assigned.
									if (General.getStatus(0, managerDataIndex) != 9) {
										if (ATB_addPoints[0] > 0
												|| ATB_addPoints[1] > 0
												|| ATB_addPoints[2] > 0) {
											GeneralManage
													.hd_setInCmdNmChoosedTabState(
															9, managerDataIndex);
											if (GeneralManage
													.hd_isInCmdNmChoosedTabState()) {
												state = 9;
											}
										} else {
											UtilAPI
													.initNormalTip(SentenceExtraction
															.getSentenceByTitle(2342,
																	"di_分配点数", null),
															1);
										}

									}
								}
							} else if (stringCmp(CommandList.getSelectCmdListName(),
									"GENERAL_MANAGER_M_ATB_ADD_POINT_CMD_LIST")) {
								ATB_ADD_POINT_CMD_LIST_INDEX = CommandList
										.getSelectIdx();
								ATB_ADD_POINT_CMD_LIST_STATE = CommandList
										.getSelectState();
							}
						}
					}

					// 解雇状态特殊处理
					if (General.getStatus(0, managerDataIndex) == 9) {
						ATB_SELF_CMD_LIST_INDEX = -1;
						ATB_SELF_CMD_LIST_STATE = 0;
						int rCmd = CommandList
								.run("GENERAL_MANAGER_M_ATB_FIRE_CMD_LIST");
						if (rCmd >= 0) {
							// Only command 3 of the fire list acts, opening GeneralManage tab 15
							// as state 17; other commands show the waiting tip.
							if (rCmd == 3) {
								GeneralManage.hd_setInCmdNmChoosedTabState(15,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 17;
									return;
								}
							} else {
								valneRen.game.UtilAPI
										.initComTip(SentenceExtraction
												.getSentenceByTitle(2441,
														"di_提示等待解雇", null));
								return;
							}
						}
					} else {
						ATB_SELF_CMD_LIST_INDEX = -1;
						ATB_SELF_CMD_LIST_STATE = 0;
						int rCmd = CommandList
								.run("GENERAL_MANAGER_M_ATB_SELF_CMD_LIST");
						// Command to GeneralManage tab and state: 0 gives tab 4 / state 5, 1 gives
						// 7 / 6, 2 gives 6 / 7, anything else gives 8 / 8. state changes only when
						// hd_isInCmdNmChoosedTabState confirms the tab opened.
						if (rCmd >= 0) {
							if (rCmd == 0) {
								// 解雇
								GeneralManage.hd_setInCmdNmChoosedTabState(4,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 5;
									return;
								}
							} else if (rCmd == 1) {
								// 点将
								GeneralManage.hd_setInCmdNmChoosedTabState(7,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 6;
									return;
								}
							} else if (rCmd == 2) {
								// 委任
								GeneralManage.hd_setInCmdNmChoosedTabState(6,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 7;
									return;
								}
							} else {
								// 调动
								GeneralManage.hd_setInCmdNmChoosedTabState(8,
										managerDataIndex);
								if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
									state = 8;
									return;
								}
							}
						} else if (stringCmp(CommandList.getSelectCmdListName(),
								"GENERAL_MANAGER_M_ATB_SELF_CMD_LIST")) {
							ATB_SELF_CMD_LIST_INDEX = CommandList
									.getSelectIdx();
							ATB_SELF_CMD_LIST_STATE = CommandList
									.getSelectState();
						}
					}
				}
			}
		}
	}

	/** 获取主基类绘制内容区的高度 */
	public static int BG_getHeight() {
		return BG_CONTENT_HEIGHT;
	}

	/** 获取主基类绘制内容区的X坐标 */
	public static int BG_getPosX() {
		return BG_CONTENT_POS_X;
	}

	/** 获取主基类绘制内容区的Y坐标 */
	public static int BG_getPosY() {
		return BG_CONTENT_POS_Y;
	}

	/** 获取主基类绘制内容区的宽度 */
	public static int BG_getWidth() {
		return BG_CONTENT_WIDTH;
	}

	/** 主基类绘制初始化 */
	public static void BG_init(int uiWidth, int uiHeight) {
		// Centres the frame on screen and insets the content 15 px on each side. For example, a
		// 800 x 480 screen with a 640 x 400 frame gives x = 80, content x 95 and content width
		// 610.
		int sWidth = BaseUtil.getScreenW();
		int sHeight = BaseUtil.getScreenH();

		BG_UI_WIDTH = uiWidth;
		BG_UI_HEIGHT = uiHeight;

		BG_UI_POS_X = (sWidth - BG_UI_WIDTH) / 2;
		BG_UI_POS_Y = (sHeight - BG_UI_HEIGHT) / 2;
		BG_CONTENT_POS_X = BG_UI_POS_X + 15;
		BG_CONTENT_WIDTH = BG_UI_WIDTH - 30;
		// Content starts just under the frame's header offset, UIHandler.MainBak_DrawSY_None,
		// minus 5 px.
		BG_CONTENT_POS_Y = BG_UI_POS_Y + UIHandler.MainBak_DrawSY_None - 5;

		BG_CONTENT_HEIGHT = BG_UI_HEIGHT
				- (UIHandler.MainBak_DrawSY_None + 15 - 5);
	}

	/** 主基类绘制 */
	public static void BG_paint(int ErrorX) {
		// Restores the buffered background image before the frame is drawn over it, so each frame
		// starts from the same base.
		UIHandler.drawBakBufImage();
		UtilAPI.drawCommonBak(BG_UI_POS_X, BG_UI_POS_Y, BG_UI_WIDTH,
				BG_UI_HEIGHT, ErrorX);
	}

	/** 主基类事件响应，关闭时返回0，否则返回-1 */
	public static int BG_run() {
		// Returns 0 when the key code or the close button closes the screen, and -1 otherwise;
		// input is ignored while a tip is open. Closing also resets FiefManager.PropItemType.
		int nState = -1;
		if (!UtilAPI.isHaveTip()
				&& !valneRen.game.UtilAPI.isHaveTip()) {
			if (BaseInput.isSingleKeyPressed(262144) || UtilAPI.runCloseButton() == 0 ) {
				FiefManager.PropItemType = -1;
				nState = 0;
			}

		}
		return nState;
	}

	// 处理修改装备返回的结果
	public static void CL_Equip_changeEquipResult(int result, boolean isEquip,
			String str) {
		// Only a non-empty message is shown, as a normal tip; an empty or null message shows
		// nothing.
		if (str != null && str.length() > 0) {
			UtilAPI.initNormalTip(str, 1);
		}
	}

	// 销毁装备界面
	private static void CL_Equip_destroy() {
		// Drops the slot positions and the command group, then the pop menu, which also clears
		// selection.
		CL_Equip_BtnPos = null;
		CommandList
				.destroy("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", true);

		CL_Equip_destroyPopMenu();
	}

	// 销毁弹出菜单
	private static void CL_Equip_destroyPopMenu() {
		// Clearing CL_Equip_selIndex also hides the hover tip until the next run sets it again.
		CL_Equip_isInPopMenu = false;
		CL_Equip_selIndex = -1;
		UtilAPI.destroyPopMenu(
				"GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME");
	}

	private static final void CL_Equip_init() {
		// Button size is the slot image shrunk by 5 px on each axis.
		CL_Equip_Btnw = BaseRes.getResWidth(8248, 0) - 5;
		CL_Equip_Btnh = BaseRes.getResHeight(8248, 0) - 5;

		CL_Equip_BtnPos = new int[4][];
		for (int i = 0; i < CL_Equip_BtnPos.length; i++) {
			CL_Equip_BtnPos[i] = new int[2];
		}

		// Horizontal space left over after two buttons, split into six parts; vertical space left
		// after two buttons, split into five parts.
		int spaceW = (CL_UI_W - CL_Equip_Btnw * 2) / 6;
		int spaceH = (CL_UI_H - CL_Equip_Btnh * 2) / 5;

		CL_Equip_BtnPos[0][0] = CL_UI_X + spaceW;
		CL_Equip_BtnPos[0][1] = CL_UI_Y + (CL_UI_H - CL_Equip_Btnh) / 2;

		CL_Equip_BtnPos[1][0] = CL_UI_X + (CL_UI_W - CL_Equip_Btnw) / 2;
		CL_Equip_BtnPos[1][1] = CL_UI_Y + spaceH;

		CL_Equip_BtnPos[2][0] = CL_UI_X + CL_UI_W - spaceW - CL_Equip_Btnw;
		CL_Equip_BtnPos[2][1] = CL_UI_Y + (CL_UI_H - CL_Equip_Btnh) / 2;

		CL_Equip_BtnPos[3][0] = CL_UI_X + (CL_UI_W - CL_Equip_Btnw) / 2;
		CL_Equip_BtnPos[3][1] = CL_UI_Y + CL_UI_H - spaceH - CL_Equip_Btnh;

		// Slots 0 to 3 become command indices 0 to 3, followed by the best-equip and strip-all
		// buttons as 4 and 5.
		int groupID = CommandList.newCmdGroup("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME");
		if (groupID == 0) {
			for (int i = 0; i < CL_Equip_BtnPos.length; i++) {
				String cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + i;
				Command.newCmd(cmdName, CL_Equip_Btnw, CL_Equip_Btnh);
				CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName,
						CL_Equip_BtnPos[i][0], CL_Equip_BtnPos[i][1]);
			}

			int btn_width = UtilAPI.getButtonWidth(3);
			int btn_height = UtilAPI.getButtonHeight(3);
			int space = (CL_UI_W - btn_width * 2) / 3;
			int x = CL_UI_X + space;
			// The two buttons sit centred in the gap below the bottom slot, with equal horizontal
			// gaps.
			int y = CL_Equip_BtnPos[3][1] + CL_Equip_Btnh + (spaceH - btn_height) / 2;
			String cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + 4;
			Command.newCmd(cmdName, 3, 8254, 8254);
			CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName, x, y);
			cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + 5;
			Command.newCmd(cmdName, 3, 8255, 8255);
			CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName, x + btn_width
					+ space, y);
		}

		CL_Equip_isInPopMenu = false;
	}

	// Draws the centred background, the slot buttons, each slot's icon, quality badge and level,
	// then the hover tip and pop menu on top.
	private static final void CL_Equip_paint() {
		if (managerSortIndex < 0) {
			return;
		}
		int x = CL_UI_X;
		int y = CL_UI_Y;
		int w = CL_UI_W;
		int h = CL_UI_H;

		//paint bg
		int cnID = 8179;
		int cnW = BaseRes.getResWidth(cnID, 0);
		int cnH = BaseRes.getResHeight(cnID, 0);
		BaseRes.drawPng(cnID, x + (w - cnW) / 2, y + (h - cnH) / 2, 0);

		//paint cmd btn
		CommandList.draw("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME");

		int[][] pos = CL_Equip_BtnPos;
		long generalID = managerIDs[managerSortIndex];
		long[] equipInfo = General.getEquip(generalID);
		int[] iconIDs = { 8249, 8248, 8250, 8251 };
		for (int i = 0; i < pos.length; i++) {
			int iconIdx = iconIDs[i];
			int lv = 0;
			// Null equipment info (not fetched yet) or a -1 entry (empty slot) keeps the
			// placeholder icon and no level.
			if (equipInfo != null && equipInfo[i] != -1) {
				iconIdx = UtilAPI.getAsynchronousIcon(Equip.getIcon(equipInfo[i]), 0);
				lv = Equip.getEquipEnhancedNum(equipInfo[i]);
			}
			BaseRes.drawPng(iconIdx, pos[i][0], pos[i][1], 0);
			//画装备品质
			if (equipInfo != null && equipInfo[i] != -1) {
				int lab = -1;
				int qty = Equip.getEquipQuality(equipInfo[i]);
				// Only qualities 1 to 3 get a badge; other quality values draw none.
				if (qty == 1) {
					lab = 8335;
				} else if (qty == 2) {
					lab = 8336;
				} else if (qty == 3) {
					lab = 8334;
				}
				if (lab != -1) {
					BaseRes.drawPng(lab, pos[i][0] - 3, pos[i][1] - 2, 0);
				}
			}

			if (lv > 0) {
				int gapX = 6;
				// Measures the number with paint off to right-align it inside the cell, then draws
				// the plus sign from table 17 just to its left.
				int lvW = UtilAPI.drawNum(8, lv, -1, 0, 0, false) + 4;
				UtilAPI.drawNum(8, lv, -1, pos[i][0] + ELE_WIDTH - gapX - lvW, pos[i][1]
						+ gapX + 44 - UtilAPI.getNumH(8), true);
				UtilAPI.drawSign(17, 8, pos[i][0] + ELE_WIDTH - gapX - lvW - UtilAPI.getNumW(8), pos[i][1] + gapX
						+ 44 - UtilAPI.getNumH(8));
			}

		}

		if (CL_Equip_selState > 0 && CL_Equip_selIndex >= 0) {
			CL_Equip_paintTip();
		}

		if (CL_Equip_isInPopMenu) {
			UtilAPI.paintPopMenu("GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME", 15204202);
		}
	}

	private static final void CL_Equip_paintTip() {
		// The tip anchors at the centre of the hovered command; indices below 4 describe a slot, 4
		// and 5 describe the two buttons.
		long[] equipInfo = General.getEquip(managerIDs[managerSortIndex]);
		String cmdName = "GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME" + "_INDEX_" + CL_Equip_selIndex;
		int w = Command.getCmdWidth(cmdName) / 2;
		int h = Command.getCmdHeight(cmdName) / 2;
		int x = CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName) + w;
		int y = CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME", cmdName) + h;
		int list_x = CL_UI_X;
		int list_y = CL_UI_Y;
		int list_w = CL_UI_W;
		int list_h = CL_UI_H;
		String ts = null;
		int strColor = 0x7ef8c3;
		if (CL_Equip_selIndex < 4) {
			int idx = CL_Equip_selIndex;
			if (equipInfo != null && equipInfo[idx] != -1) {
				ts = getEquiThatStr(equipInfo[idx]);
				strColor = getEquiStrColor(equipInfo[idx]);
			} else {
				ts = SentenceExtraction.getSentenceByTitle(2327, "di_点击换上装备", null);
			}
		} else if (CL_Equip_selIndex == 4) {
			ts = SentenceExtraction.getSentenceByTitle(2332, "di_最佳装备一键换装", null);
		} else if (CL_Equip_selIndex == 5) {
			ts = SentenceExtraction.getSentenceByTitle(2333, "di_快速脱装", null);
		}
		UtilAPI.paintTipStr(ts, 0, x, y, -1, -1, w, h, list_x, list_y, list_w, list_h, 0, strColor);
	}

	private static final void CL_Equip_run() {
		// Handles one of two modes per frame: the open pop menu, or the slot buttons plus the
		// periodic equipment request.
		long generalID = managerIDs[managerSortIndex];

		if (CL_Equip_isInPopMenu) {
			int res = UtilAPI.runPopMenu("GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME");
			// -2 closes the menu; other negative results mean no choice yet, so the menu stays
			// open.
			if (res == -2) {
				CL_Equip_destroyPopMenu();
				return;
			} else if (res < 0) {
				return;
			}

			//等待解雇时只给提示
			if (General.getStatus(0, managerDataIndex) == 9) {
				String tip = SentenceExtraction
						.getSentenceByTitle(2441, "di_提示等待解雇", null);
				valneRen.game.UtilAPI.initComTip(tip);
				return;
			}

			CL_Equip_destroyPopMenu();

			// The menu opens only when equipment info was non-null, so the array is read without a
			// null check.
			long[] equipInfo = General.getEquip(generalID);
			long equip = equipInfo[CL_Equip_popMenuIndex];
			// For an empty slot the menu's only entry is 0; for a filled slot 0 means change, 1
			// strengthen and 2 unload. An empty slot or a choice of 0 opens GeneralManage's
			// change-equip view as state 11.
			if (equip == -1 || res == 0) {
				//新装备代替旧装备
				GeneralManage.hd_setInCmdNmChangeEquip(managerDataIndex, equip,
						(byte) CL_Equip_popMenuIndex);
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 11;
				}
				return;
			}

			// Strengthening hands the frame to RoleManager's equipment screen as state 12 until
			// runEquiement returns 0.
			if (res == 1) {//强化
				//强化装备
				state = 12;
				valneRen.game.RoleManager.SetEquimentGeneral(1);
				valneRen.game.RoleManager.setEquiementStatus((byte) 1);
				GeneralManage.initEquip(equip, -1, Equip.getEquipGeneralId(equip), 2);
				GeneralManage.setStronger(1);
				GeneralManage.setEquipStrLabelIdx(1);
			} else if (res == 2) {//卸载
				// State 13 has no draw or run handling here; it waits for equipActionResult or
				// resetState to set state back to 0.
				state = 13;
				GeneralManage.statusReqReturn = 1;
				GeneralManage.reqGeneralEquipCtrl(Equip.getEquipGeneralId(equip), equip, 1);
				String tip = SentenceExtraction.getSentenceByTitle(1352, "di_联网卸载装备", null);
				valneRen.game.UtilAPI.initComConnectTip(tip);
			}
		} else {
			CL_Equip_selIndex = -1;
			CL_Equip_selState = 0;
			int res = CommandList.run("GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME");
			if (res >= 0) {
				CL_Equip_popMenuIndex = res;
				// Both bulk actions need an idle general (managerState 0); otherwise a tip
				// explains they are unavailable.
				if (res == 4) {
					//最佳装备
					//不空闲不能更换装备
					if (managerState != 0) {
						String st = SentenceExtraction.getSentenceByTitle(2136,
								"di_无空闲不换", null);
						UtilAPI.initNormalTip(st, 1);
					} else {
						CpGeneral.reqGeneralEquipCtrl(generalID, -1, 2);
					}
				} else if (res == 5) {
					//一键脱装
					if (managerState != 0) {
						String st = SentenceExtraction.getSentenceByTitle(2136,
								"di_无空闲不换", null);
						UtilAPI.initNormalTip(st, 1);
					} else {
						long[] equipes = General.getEquip(managerIDs[managerSortIndex]);
						// The strip-all request is sent only if at least one slot is filled.
						boolean hasEquip = false;
						if (equipes != null) {
							for (int i = 0; i < equipes.length; i++) {
								if (equipes[i] != -1) {
									hasEquip = true;
								}
							}
						}
						if (hasEquip) {
							CpGeneral.reqGeneralEquipCtrl(generalID, -1, 3);
						}
					}
				} else {
					long[] equipInfo = General.getEquip(generalID);
					if (equipInfo == null) {
						String tip = SentenceExtraction.getSentenceByTitle(2326,
								"di_获取装备信息", null);
						valneRen.game.UtilAPI.initColorArrayFontTip(tip, 1);
					} else {
						CL_Equip_isInPopMenu = true;
						String[] menuStrs;
						// An empty slot gets a one-entry menu; a filled slot gets change,
						// strengthen and unload, in the order the menu branches above expect.
						if (equipInfo[CL_Equip_popMenuIndex] == -1) {
							String ts = SentenceExtraction.getSentenceByTitle(661, "di_装备", null);
							menuStrs = new String[] { ts };
						} else {
							String changeText = SentenceExtraction.getSentenceByTitle(2329, "di_更换", null);
							String strengthenText = SentenceExtraction.getSentenceByTitle(2330, "di_强化", null);
							String unloadText = SentenceExtraction.getSentenceByTitle(2331, "di_卸载", null);
							menuStrs = new String[] { changeText, strengthenText, unloadText };
						}
						int cmdW = CL_Equip_Btnw;
						int cmdH = CL_Equip_Btnh;
						UtilAPI.newPopMenu("GENERAL_MANAGER_M_CL_EQUIP_POP_MENU_NAME", 0,
								CL_Equip_BtnPos[res][0] + cmdW / 2, CL_Equip_BtnPos[res][1] + cmdH / 2,
								3, menuStrs, CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H);
					}
				}
			} else {
				if (stringCmp(CommandList.getSelectCmdListName(),
						"GENERAL_MANAGER_M_CL_EQUIP_CMD_LIST_NAME")) {
					CL_Equip_selIndex = CommandList.getSelectIdx();
					CL_Equip_selState = CommandList.getSelectState();
				}
			}

			//没有装备信息时定时请求
			long[] equipInfo = General.getEquip(generalID);
			if (equipInfo == null) {
				long curTime = BaseUtil.getCurTime();
				// Example: with the last request at 5000 ms, the next is allowed only once
				// getCurTime passes 15000.
				if ((curTime - CL_Equip_lastGetManagerEquipInfoTime) > 10000) {
					CL_Equip_lastGetManagerEquipInfoTime = curTime;
					GeneralManage.reqGeneralEquipInfo(generalID);
				}
			}
		}
	}

	private static void CL_GROWUP_INIT() {
		// Rebuilds the growth tab's buttons on every init. name1 to name5 become command indices 0
		// to 4: decrease, input box, increase, confirm, help.
		BasePaint.setFont(0, 12);
		int fh = BasePaint.getFontHeight();
		input_w = BasePaint.getStringWidth("四个字大") + 5 * 2;
		input_h = BaseRes.getResHeight(10288, 0);

		// Example: content height 400, font 14, image 100, input 30 and button 40 give (400 - 70 -
		// 100 - 60 - 40) / 9 = 14.
		h_space = (CL_UI_H - 5 * fh - BaseRes.getResHeight(7965, 0) - input_h * 2 - UtilAPI
				.getButtonHeight(3)) / 9;
		//初始化按钮
		CommandList.destroy("GrowUp_Cmd_BtnHD", true);
		CommandList.newCmdGroup("GrowUp_Cmd_BtnHD");
		BasePaint.setFont(0, 12);
		int btnW = BaseRes.getResWidth(10250, 0);
		int btnH = BaseRes.getResHeight(10250, 0);
		// Top of the growth-count input row: seven gaps, five text lines, the image and the first
		// input row below the content top.
		int dy = 7 * h_space + CL_UI_Y + 5 * fh + BaseRes.getResHeight(7965, 0) + input_h;
		//< < input  > >
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name1", btnW, btnH);
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name2", input_w, input_h);
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name3", btnW, btnH);
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name4", 3, 0x438, 0x438);
		//问号＋说明按钮
		Command.newCmd("GrowUp_Cmd_BtnHD" + "name5", BaseRes.getResWidth(8000, 0) + 20, BaseRes
				.getResHeight(8000, 0) + 20);
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name1", CL_UI_X
				+ (CL_UI_W - input_w) / 2 - 10 - btnW, (input_h - btnH) / 2 + dy);
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name2", CL_UI_X
				+ (CL_UI_W - input_w) / 2, dy);
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name3", CL_UI_X
				+ (CL_UI_W + input_w) / 2 + 10, (input_h - btnH) / 2 + dy);

		CommandList.addGroupCmd(
				"GrowUp_Cmd_BtnHD",
				"GrowUp_Cmd_BtnHD" + "name4",
				CL_UI_X + (CL_UI_W - UtilAPI.getButtonWidth(3)) / 2, dy + h_space
						+ input_h);

		//问号＋说明按钮
		CommandList.addGroupCmd("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHD" + "name5", -1, -1);

		// Counters and the help flag are reset only when no purchase is in progress, so reopening
		// the tab during a purchase keeps the chosen count.
		if (!isBuyItem) {
			GeneralManager_M.isBuyItem = false;
			GeneralManager_M.isShowBuyItem = false;
			GeneralManager_M.growup_count = 1;
			GeneralManager_M.IsShowHelp = false;
		}
	}

    private static void CL_GROWUP_PAINT() {
        BasePaint.setColor(15191666);
        int y_pos = CL_UI_Y + h_space;
        int fontHeight = BasePaint.getFontHeight();
        int DC_YUANSU_WIDTH = BaseRes.getResWidth(10099, 0);
        int DC_YUANSU_HEIGHT = BaseRes.getResHeight(10099, 0);
        BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2518, "di_培养成功功能",
                null), CL_UI_X + 5, CL_UI_Y + 5, CL_UI_X + 5, CL_UI_Y + 5, CL_UI_W, CL_UI_H);
        // Vertical cursor: each im_h step adds the last element's height plus one h_space gap.
        int im_h = y_pos + ((fontHeight * 2) + h_space);
        BaseRes.drawPng(7965, CL_UI_X + (CL_UI_W - BaseRes.getResWidth(7965, 0)) / 2, im_h, 0);
        BaseRes.drawPng(10099, CL_UI_X + (CL_UI_W - DC_YUANSU_WIDTH) / 2, im_h + 5, 0);
        BasePaint.setColor(16777215);
        int num = Depot.getAmount(286L);
        // The stock of item 286 is drawn right-aligned inside the image; counts above 999 show as
        // "999+".
        if (num > 999) {
            BasePaint.drawString("999+", CL_UI_X + ((BaseRes.getResWidth(7965, 0) + CL_UI_W) / 2) - 5 - BasePaint.getStringWidth("999+"), (im_h + 5) + (BaseRes.getResHeight(10099, 0) - fontHeight), 0);
        } else {
            BasePaint.drawString("" + num, CL_UI_X + ((BaseRes.getResWidth(7965, 0) + CL_UI_W) / 2) - 5 - BasePaint.getStringWidth("" + num), (im_h + 5) + (BaseRes.getResHeight(10099, 0) - fontHeight), 0);
        }
        BasePaint.setColor(15191666);
        String soulTitle = SentenceExtraction.getSentenceByTitle(2521, "di_将神魂", null);
        BasePaint.drawString(soulTitle, ((CL_UI_W - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2521, "di_将神魂", null))) / 2) + CL_UI_X, (im_h + 5) + DC_YUANSU_HEIGHT + ((BaseRes.getResHeight(7965, 0) - 5) - DC_YUANSU_HEIGHT - fontHeight) / 2, 0);
        int im_h2 = im_h + (BaseRes.getResHeight(7965, 0) + h_space);
        String growTitle = SentenceExtraction.getSentenceByTitle(2518, "di_培养成功功能", null);
        BasePaint.drawString(growTitle, ((CL_UI_W - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2518, "di_培养成功功能", null))) / 2) + CL_UI_X, im_h2, 0);
        int im_h3 = im_h2 + (h_space + fontHeight);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2519, "di_保底次数", null), CL_UI_X + 10, im_h3, 0);
        int im_h4 = im_h3 + (h_space + fontHeight);
        int btn_width = BaseRes.getResWidth(10288, 0);
        int middle_width = BaseRes.getResWidth(10288, 0);
        int start_x_pos = CL_UI_X + (CL_UI_W - input_w - btn_width) / 2;
        int end_x_pos = start_x_pos + input_w;
        // Input frame: left cap, mirrored right cap, the middle image tiled between them, and the
        // last tile clipped to the remaining width.
        BaseRes.drawPng(10288, start_x_pos, im_h4, 0);
        BaseRes.drawPng(10288, end_x_pos, im_h4, 2);
        int middle_start_x_pos = start_x_pos + btn_width;
        while (middle_start_x_pos + middle_width < end_x_pos) {
            BaseRes.drawPng(10289, middle_start_x_pos, im_h4, 0);
            middle_start_x_pos += middle_width;
        }
        BaseRes.drawPng(10289, middle_start_x_pos, im_h4, 0, 0, end_x_pos - middle_start_x_pos, input_h, 0, true);
        short[] growup_count_info = {General.getGrowUpTimes(0, managerDataIndex), General.getMaxGrowUpTimes(0, managerDataIndex)};
        int sign_im_x_offset = (input_h - BaseRes.getResHeight(284, 0)) / 2;
        // A maximum of 0 draws separator signs instead of numbers; otherwise it draws current /
        // max, centred on the separator.
        if (growup_count_info[1] == 0) {
            int nUM_0_w = UtilAPI.drawNum(11, 1, -1, input_w, im_h4, false);
            int nUM_SIGN_0_W = UtilAPI.drawSign(11, 11, ((CL_UI_W - nUM_0_w) / 2) + CL_UI_X, im_h4 + sign_im_x_offset);
            UtilAPI.drawSign(13, 11, (CL_UI_X + ((CL_UI_W - nUM_SIGN_0_W) / 2)) - nUM_0_w, im_h4 + sign_im_x_offset);
            UtilAPI.drawSign(13, 11, CL_UI_X + ((CL_UI_W + nUM_SIGN_0_W) / 2), im_h4 + sign_im_x_offset);
        } else {
            int nUM_0_w2 = UtilAPI.drawNum(11, 1, -1, input_w, im_h4, false);
            int num1_w = UtilAPI.drawNum(11, growup_count_info[0], -1, input_w, im_h4, false);
            UtilAPI.drawNum(11, growup_count_info[0], -1, (CL_UI_X + ((CL_UI_W - nUM_0_w2) / 2)) - num1_w, im_h4 + sign_im_x_offset, true);
            UtilAPI.drawSign(11, 11, ((CL_UI_W - nUM_0_w2) / 2) + CL_UI_X, im_h4 + sign_im_x_offset);
            UtilAPI.drawNum(11, growup_count_info[1], -1, CL_UI_X + ((CL_UI_W + nUM_0_w2) / 2), im_h4 + sign_im_x_offset, true);
        }
        int im_h5 = im_h4 + (input_h + h_space);
        BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2520, "di_培养次数", null), CL_UI_X + 10, im_h5, 0);
        int im_h6 = im_h5 + (h_space + fontHeight);
        int start_x_pos2 = CL_UI_X + ((CL_UI_W - input_w) / 2);
        int end_x_pos2 = (input_w + start_x_pos2) - btn_width;
        BaseRes.drawPng(10288, start_x_pos2, im_h6, 0);
        BaseRes.drawPng(10288, end_x_pos2, im_h6, 2);
        int middle_start_x_pos2 = start_x_pos2 + btn_width;
        while (middle_start_x_pos2 + middle_width < end_x_pos2) {
            BaseRes.drawPng(10289, middle_start_x_pos2, im_h6, 0);
            middle_start_x_pos2 += middle_width;
        }
        BaseRes.drawPng(10289, middle_start_x_pos2, im_h6, 0, 0, end_x_pos2 - middle_start_x_pos2, input_h, 0, true);
        // The count is drawn twice: once with paint off to measure its width, then centred.
        UtilAPI.drawNum(11, growup_count, -1, CL_UI_X + ((CL_UI_W - UtilAPI.drawNum(11, growup_count, -1, input_w, im_h6, false)) / 2), im_h6 + sign_im_x_offset, true);
        if (CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5") == -1) {
            CommandList.setGroupCmdPos("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5", (UtilAPI.CloseButton[0] - 40) - BaseRes.getResWidth(8000, 0), UtilAPI.CloseButton[1]);
        }
        CommandList.draw("GrowUp_Cmd_BtnHD");
        // gc is the hovered index of the growth buttons; pressed images are used while hovered,
        // unless a purchase is pending.
        int gc = -1;
        if (CommandList.getSelectCmdListName() != null && CommandList.getSelectCmdListName().equals("GrowUp_Cmd_BtnHD")) {
            gc = CommandList.getSelectIdx();
        }
        BaseRes.drawPng(((gc != 0 || isBuyItem) ? 10250 : 10251) , CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname1"), CommandList.getGroupCmdPosY("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname1"), 2);
        BaseRes.drawPng(((gc != 2 || isBuyItem) ? 10250 : 10251) , CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname3"), CommandList.getGroupCmdPosY("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname3"), 0);
        BaseRes.drawPng(((gc != 4 || isBuyItem) ? 8000 : 8040) , CommandList.getGroupCmdPosX("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5"), CommandList.getGroupCmdPosY("GrowUp_Cmd_BtnHD", "GrowUp_Cmd_BtnHDname5"), 0);
    }

    private static void CL_GROWUP_RUN() {
        // Command indices follow the order the buttons were added in CL_GROWUP_INIT.
        int btnID = CommandList.run("GrowUp_Cmd_BtnHD");
        if (btnID == 0) {
            growup_count--;
            if (growup_count < 1) {
                growup_count = 1;
            }
        } else if (btnID == 1) {
            BaseInput.showText("GeneralInput", SentenceExtraction.getSentenceByTitle(2512, "di_输入培养次数",
                    null), "" + growup_count, 0, 1, 3, 1, false);
        } else if (btnID == 2) {
            // Capped by stock, then by 99. For example, with a stock of 5, pressing at 5 gives 6
            // and then back to 5; with a stock of 0 it stays at max(1, 0) = 1.
            growup_count++;
            if (growup_count > Depot.getAmount(286L)) {
                growup_count = BaseMath.max(1, Depot.getAmount(286L));
            }
            growup_count = BaseMath.min(99, growup_count);
        } else if (btnID == 3) {
            // A general with no growth times left gets a tip and no request. Otherwise packet 4725
            // carries the role ID and count, and a connect tip stays up until respGrowUPresult
            // clears it.
            if (General.getMaxGrowUpTimes(0, managerDataIndex) == 0) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2509, "di_将领成长值已满",
                        null), 1);
                return;
            }
            PacketBuffer.addSendPacket((short) 4725, GetGrowUPData(General.getRoleID(0, managerDataIndex), (short) growup_count));
            UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2511, "di_请求将领培养中",
                    null));
        } else if (btnID == 4) {
            IsShowHelp = true;
            UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(2510, "di_将神魂说明",
                    null), (short) 1628, null, 0);
        }
        // Typed text applies only when it is digits and differs from the current count, and it
        // passes the same clamps. For example, "150" with a stock of 200 becomes 99. The text is
        // then cleared so it is read once.
        String ret = BaseInput.getText("GeneralInput");
        if (!ret.equals("") && BaseUtil.isDigital(ret) && !ret.equals("" + growup_count)) {
            int typedCount = BaseUtil.intValue(ret);
            if (typedCount < 1) {
                growup_count = 1;
            } else if (typedCount > Depot.getAmount(286L)) {
                growup_count = BaseMath.max(1, Depot.getAmount(286L));
            } else {
                growup_count = typedCount;
            }
            growup_count = BaseMath.min(99, growup_count);
            BaseInput.clearText("GeneralInput");
        }
    }

    private static void CL_Soldier_destroy() {
        destroyPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME");
        CommandList.destroy("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", true);
        CL_Soldier_destroyPopMenu();
        int idx = 0;
        // Roll fields are named by cell order 0 to X * Y (slot 0 plus every grid cell), so the
        // loop plus the final call frees every name that CL_Soldier_paintEle can create.
        for (int v = 0; v < CL_SOLDIER_Y_CAPACITY; v++) {
            for (int j = 0; j < CL_SOLDIER_X_CAPACITY; j++) {
                RollField.destroy("DEPOT_MANAGE_ELE_ROLL_FIELD_NAME" + idx);
                idx++;
            }
        }
        RollField.destroy("DEPOT_MANAGE_ELE_ROLL_FIELD_NAME" + idx);
    }

    private static void CL_Soldier_destroyPopMenu() {
        CL_SOLDIER_isInPopMenu = false;
        UtilAPI.destroyPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME");
    }

    private static void CL_Soldier_drawTip() {
        String tipStr;
        // A tip needs a positive hover state on a cell that has data. Slot 0's text depends on
        // whether the general leads an army; fief cells share one text.
        if (CL_SOLDIER_cmd_selState != 0 && CL_SOLDIER_cmd_selIdx >= 0 && CL_SOLDIER_cmd_selIdx < CL_SOLDIER_cmd_aliveNum) {
            String name = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + CL_SOLDIER_cmd_selIdx;
            int halfW = Command.getCmdWidth(name) / 2;
            int halfH = Command.getCmdHeight(name) / 2;
            int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name) + halfW;
            int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name) + halfH;
            if (CL_SOLDIER_cmd_selIdx == 0) {
                tipStr = CL_Soldier_Info_types[0] == -1 ? SentenceExtraction.getSentenceByTitle(2339, "di_选择所带兵种",
                        null) : SentenceExtraction.getSentenceByTitle(2340, "di_点击可调整部队",
                        null);
            } else {
                tipStr = SentenceExtraction.getSentenceByTitle(2341, "di_点击改变带兵类型",
                        null);
            }
            UtilAPI.paintTipStr(tipStr, 0, cx, cy, -1, -1, halfW, halfH, CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H, 0, 8321219);
        }
    }

    public static int CL_Soldier_getChangeSoliderType() {
        return CL_Soldier_changeSoliderType;
    }

    private static void CL_Soldier_init() {
        // The page control is centred at the bottom of the tab, and the cells fill the space
        // between the two header bars and it.
        int pageControlWidth = getPageControlWidth();
        int pageControlHeight = getPageControlHeight();
        newPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", -16777216, CL_UI_X + ((CL_UI_W - pageControlWidth) / 2), (CL_UI_Y + CL_UI_H) - pageControlHeight);
        int bar_height = BaseRes.getResHeight(8094, 0);
        int ele_w = BaseRes.getResWidth(7965, 0);
        int ele_h = BaseRes.getResHeight(7965, 0);
        ELE_WIDTH = ele_w;
        ELE_HEIGHT = ele_h;
        CL_SOLDIER_DY = 3;
        // First a row count with a provisional 3 px gap, then the gap respread over seven slots.
        // Example: height 300, page 30, bar 20 and cell 70 give (300 - 30 - 40 - 70 - 15) / 70 = 2
        // rows and a gap of (300 - 30 - 40 - 210) / 7 = 2.
        CL_SOLDIER_Y_CAPACITY = ((((CL_UI_H - pageControlHeight) - (bar_height * 2)) - ele_h) - (CL_SOLDIER_DY * 5)) / ele_h;
        CL_SOLDIER_DY = (((CL_UI_H - pageControlHeight) - (bar_height * 2)) - ((CL_SOLDIER_Y_CAPACITY + 1) * ele_h)) / 7;
        CL_SOLDIER_X_CAPACITY = CL_UI_W / ele_w;
        // Columns fill the width, and the leftover is spread over X + 1 equal gaps.
        CL_SOLDIER_DX = (CL_UI_W - (CL_SOLDIER_X_CAPACITY * ele_w)) / (CL_SOLDIER_X_CAPACITY + 1);
        if (CommandList.newCmdGroup("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME") == 0) {
            int stepX = CL_SOLDIER_DX;
            int stepY = CL_SOLDIER_DY;
            // Slot 0 is centred under the first bar; grid cell (i, j) is command X * i + 1 + j,
            // starting under the second bar.
            int start_x = ((CL_UI_W - ele_w) / 2) + CL_UI_X;
            int start_y = CL_UI_Y + stepY + bar_height + stepY;
            String cmd = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME" + "_INDEX_0";
            Command.newCmd(cmd, ele_w, ele_h);
            CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", cmd, start_x, start_y);
            int start_y2 = start_y + (ele_h + stepY + bar_height + stepY);
            for (int i = 0; i < CL_SOLDIER_Y_CAPACITY; i++) {
                int start_x3 = stepX + CL_UI_X;
                for (int j = 0; j < CL_SOLDIER_X_CAPACITY; j++) {
                    String gridCmd = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + ((CL_SOLDIER_X_CAPACITY * i) + 1 + j);
                    Command.newCmd(gridCmd, ele_w, ele_h);
                    CommandList.addGroupCmd("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", gridCmd, start_x3, start_y2);
                    start_x3 += stepX + ele_w;
                }
                start_y2 += ele_h + stepY;
            }
        }
        CL_SOLDIER_solider_x = CL_UI_X;
        CL_SOLDIER_nowSolider_y = CL_SOLDIER_DY + CL_UI_Y;
        CL_SOLDIER_chooseSolider_y = (CL_SOLDIER_DY * 3) + CL_UI_Y + ele_h + bar_height;
        // Resetting the count to 0 makes the next update see a change and set up the page count
        // and visible cells.
        CL_Soldier_Info_Count = 0;
        CL_Soldier_updateInfo();
    }

    private static void CL_Soldier_paint() {
        // the tutorial step forces an empty first slot and a fixed troop count
        if (NewHandGuide.isInStep5) {
            // Overwrites the cached slot data in place every frame of that step; the next
            // CL_Soldier_updateInfo rebuilds the arrays from game data.
            CL_Soldier_Info_types[0] = -1;
            CL_Soldier_Info_nums[1] = 200L;
        }
        BaseRes.drawPng(8094, CL_SOLDIER_solider_x, CL_SOLDIER_nowSolider_y, 0);
        int solider_height = BaseRes.getResHeight(8094, 0);
        int res_height = BaseRes.getResHeight(8252, 0);
        BaseRes.drawPng(8252, CL_SOLDIER_solider_x + 13, CL_SOLDIER_nowSolider_y + ((solider_height - res_height) / 2), 0);
        int res_height2 = BaseRes.getResHeight(8253, 0);
        BaseRes.drawPng(8094, CL_SOLDIER_solider_x, CL_SOLDIER_chooseSolider_y, 0);
        BaseRes.drawPng(8253, CL_SOLDIER_solider_x + 13, CL_SOLDIER_chooseSolider_y + ((solider_height - res_height2) / 2), 0);
        paintPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME");
        if (managerSortIndex >= 0 && getManagerCount() > 0) {
            BasePaint.setFont(0, ELE_NAME_FONT_SIZE);
            int n = CommandList.getCmdNum("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME");
            for (int i = 0; i < n; i++) {
                String name = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + i;
                int cx = CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name);
                int cy = CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", name);
                BaseRes.drawPng(7965, cx, cy, 0);
                // Every built cell gets its background; data, name and selection box are drawn
                // only for cells below CL_SOLDIER_cmd_aliveNum.
                if (i < CL_SOLDIER_cmd_aliveNum) {
                    CL_Soldier_paintEle(cx, cy, i);
                    if (CL_SOLDIER_cmd_selIdx == i) {
                        UtilAPI.drawBox(3, cx, cy, ELE_WIDTH, ELE_HEIGHT);
                    }
                }
            }
            BasePaint.resetDefaultFont();
            CL_Soldier_drawTip();
            if (CL_SOLDIER_isInPopMenu) {
                UtilAPI.paintPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME", 15204202);
            }
        }
    }

    private static void CL_Soldier_paintEle(int x, int y, int orderNum) {
        int resHeight;
        int iconId;
        int pageIdx = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0);
        int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
        int index = 0;
        // Order 0 always reads slot 0. Other cells map to page * perPage + order; for example,
        // with 8 per page, cell 3 on page 1 reads slot 11.
        if (orderNum == 0) {
            index = 0;
        } else {
            index = pageIdx * countPerPage + orderNum;
        }
        if (CL_Soldier_Info_types[index] != -1) {
            if (index < 0) {
                return;
            }
            int num = (int) CL_Soldier_Info_nums[index];
            int typeIndex = CL_Soldier_Info_types[index];
            String name = Soldier.getName(typeIndex);
            iconId = Soldier.getIcon(typeIndex);
            short resId = UtilAPI.getAsynchronousIcon(iconId, 1);
            int resWidth = BaseRes.getResWidth(resId, 0);
            resHeight = BaseRes.getResHeight(resId, 0);
            int nameEleWidth = ELE_WIDTH - 6 - 6;
            BaseRes.drawPng(resId, (ELE_WIDTH - resWidth) / 2 + x, y + 6, 0);
            // Counts above 1 are drawn right-aligned at the bottom edge of the icon.
            if (num > 1) {
                int drawNum = UtilAPI.drawNum(5, num, -1, 0, 0, false);
                UtilAPI.drawNum(5, num, -1, (x + ELE_WIDTH) - 6 - drawNum, ((y + 6) + resHeight) - UtilAPI.getNumH(5), true);
            }
            int nameTextWidth = BasePaint.getStringWidth(name);
            int nameX = x;
            // Names that fit are centred in the cell's text width; longer names start at the cell
            // edge and scroll in the roll field.
            if (nameTextWidth < nameEleWidth) {
                nameX = x + ((nameEleWidth - nameTextWidth) / 2);
            }
            RollField.draw("DEPOT_MANAGE_ELE_ROLL_FIELD_NAME" + orderNum, name, nameX + 6, (y + 50) + (((ELE_HEIGHT - 50) - BasePaint.getFontHeight()) / 2), nameEleWidth, CL_SOLDIER_cmd_selIdx == orderNum, 11776947);
        }
    }

    private static void CL_Soldier_resetPageInfo() {
        // Pages count only the fief entries after slot 0. For example, a count of 10 with 8 per
        // page gives 9 entries and 2 pages; a count of 1 gives 0 pages, raised to 1.
        int pageMax = CL_Soldier_Info_Count - 1;
        int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
        int pageCount = (pageMax / countPerPage) + (pageMax % countPerPage == 0 ? 0 : 1);
        setPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0, pageCount < 1 ? 1 : pageCount);
    }

    private static void CL_Soldier_run() {
        if (!CL_SOLDIER_isInPopMenu) {
            int pageIndex = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0);
            int pageMax = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 1);
            // Page arrows are handled first so the visible cell count is updated before the cells
            // run in the same frame.
            int delta = runPageControl("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME");
            if (delta != 0) {
                pageIndex += delta;
                setPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", pageIndex, pageMax);
                CL_Soldier_setAliveNum();
            }
            CL_SOLDIER_cmd_selIdx = -1;
            CL_SOLDIER_cmd_selState = 0;
            int elementOffset = CommandList.run("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME");
            // Clicks outside the cells that have data only update hover; a general who is not idle
            // gets the cannot-assign tip instead of any action.
            if (elementOffset < 0 || elementOffset >= CL_SOLDIER_cmd_aliveNum) {
                if (stringCmp(CommandList.getSelectCmdListName(), "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME")) {
                    CL_SOLDIER_cmd_selIdx = CommandList.getSelectIdx();
                    CL_SOLDIER_cmd_selState = CommandList.getSelectState();
                }
            } else if (managerState != 0) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(1301, "di_\u65e0\u6cd5\u914d\u5175", null), 1);
            } else if (elementOffset != 0) {
                int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
                CL_Soldier_changeSoliderType = CL_Soldier_Info_types[(pageIndex * countPerPage) + elementOffset];
                GeneralManage.hd_setInCmdNmChoosedTabState(14, managerDataIndex);
                if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                    state = 14;
                }
            } else if (CL_Soldier_Info_types[0] == -1) {
                UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2328, "di_\u9009\u62e9\u5c06\u9886\u5175\u79cd", null), 1);
            } else {
                CL_SOLDIER_isInPopMenu = true;
                CL_SOLDIER_popMenuIndex = elementOffset;
                String groupName = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME_INDEX_" + elementOffset;
                UtilAPI.newPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME", 0, CommandList.getGroupCmdPosX("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", groupName) + (ELE_WIDTH / 2), CommandList.getGroupCmdPosY("GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME", groupName) + (ELE_HEIGHT / 2), 6, new String[]{SentenceExtraction.getSentenceByTitle(2334, "di_\u8865\u6ee1", null), SentenceExtraction.getSentenceByTitle(2335, "di_\u89e3\u9664", null), SentenceExtraction.getSentenceByTitle(2336, "di_\u8c03\u6574", null)}, CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H);
            }
            // Soldier data is rebuilt every frame that no menu is open, so fief and army changes
            // appear without re-init.
            CL_Soldier_updateInfo();
        } else {
            int result = UtilAPI.runPopMenu("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME");
            if (result == -2) {
                CL_Soldier_destroyPopMenu();
                return;
            } else if (result >= 0) {
                CL_Soldier_destroyPopMenu();
                // The menu is closed before the dismissal check, so a general waiting for
                // dismissal only gets the tip.
                if (General.getStatus(0, managerDataIndex) == 9) {
                    String tip = SentenceExtraction.getSentenceByTitle(2441, "di_\u63d0\u793a\u7b49\u5f85\u89e3\u96c7", null);
                    valneRen.game.UtilAPI.initComTip(tip);
                    return;
                }
                // A non-zero cell opens tab 14. For slot 0, menu entry 0 opens tab 11 as state 14,
                // entry 1 opens tab 12 as state 15, and entry 2 opens tab 13 as state 16; each
                // state is set only if GeneralManage entered the tab.
                if (CL_SOLDIER_popMenuIndex != 0) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(14, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 14;
                        return;
                    }
                    return;
                } else if (result == 0) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(11, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 14;
                        return;
                    }
                    return;
                } else if (result == 1) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(12, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 15;
                        return;
                    }
                    return;
                } else if (result == 2) {
                    GeneralManage.hd_setInCmdNmChoosedTabState(13, managerDataIndex);
                    if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
                        state = 16;
                        return;
                    }
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
        }
    }

    private static void CL_Soldier_setAliveNum() {
        int currentPage = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 0);
        int MaxPage = getPageControlInfo("GENERAL_MANAGER_M_CL_SOLDIER_PRC_NAME", 1);
        int countPerPage = CL_SOLDIER_Y_CAPACITY * CL_SOLDIER_X_CAPACITY;
        // Pages before the last are full; the last shows the remainder, and the +1 counts slot 0.
        // For example, a count of 10 with 8 per page gives 9 cells on page 0 and 9 % 8 + 1 = 2 on
        // page 1.
        if (currentPage < MaxPage - 1) {
            CL_SOLDIER_cmd_aliveNum = countPerPage;
        } else {
            int remains = CL_Soldier_Info_Count - 1;
            CL_SOLDIER_cmd_aliveNum = remains % countPerPage;
            if (CL_SOLDIER_cmd_aliveNum == 0 && remains != 0) {
                CL_SOLDIER_cmd_aliveNum = remains;
            }
        }
        CL_SOLDIER_cmd_aliveNum++;
    }

    private static void CL_Soldier_updateInfo() {
        int srcIdx = 0;
        int selectCheeckNum = 1;
        // Runs only with a selected general; the arrays are replaced, not edited, each call.
        if (managerSortIndex >= 0) {
            int managerNum = getManagerCount();
            if (managerNum > 0) {
                // Sized by the fixed 20-type limit; slot 0 plus at most the 16 listed types fit.
                int[] infoTypes = new int[20];
                long[] infoNums = new long[20];
                long armyId = General.getArmys(0, managerDataIndex);
                int fiefIdx = Fief.getIdx(General.getOwnFiefIds(0, managerDataIndex));
                // display order of the soldier types stationed in the fief
                int[] SOLDIERORDER = {15, 7, 9, 12, 11, 8, 14, 5, 10, 6, 1, 13, 3, 0, 2, 4};
                // slot 0 holds the general's own army
                if (armyId != -1) {
                    infoTypes[0] = Army.getSoldierType(armyId);
                    infoNums[0] = Army.getSoldierNum(armyId);
                } else {
                    infoTypes[0] = -1;
                    infoNums[0] = 0;
                }
                while (true) {
                    int i = srcIdx;
                    if (i >= SOLDIERORDER.length) {
                        break;
                    }
                    int srcNum = Fief.getSoldierNumBySoldierType(fiefIdx, SOLDIERORDER[i]);
                    // Only fief types with a positive count get a slot, packed in the listed order
                    // starting at slot 1.
                    if (srcNum > 0) {
                        infoTypes[selectCheeckNum] = SOLDIERORDER[i];
                        infoNums[selectCheeckNum] = srcNum;
                        selectCheeckNum++;
                    }
                    srcIdx = i + 1;
                }
                int oldInfoCount = CL_Soldier_Info_Count;
                CL_Soldier_Info_Count = selectCheeckNum;
                CL_Soldier_Info_types = infoTypes;
                CL_Soldier_Info_nums = infoNums;
                // Paging is recalculated only when the number of slots changes, so the current
                // page survives updates that only change counts.
                if (oldInfoCount != CL_Soldier_Info_Count) {
                    CL_Soldier_resetPageInfo();
                    CL_Soldier_setAliveNum();
                }
            }
        }
    }

    private static void CL_destroy() {
        LablePanel.destory("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME");
        CL_Equip_destroy();
        CL_Soldier_destroy();
    }

    private static void CL_init(int x, int y, int w, int h) {
        // A newly created panel gets its three tabs; an existing one is reset to tab 0.
        if (LablePanel.newLablePanel("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{(short) x, (short) y, (short) w, (short) h}, 2)) {
            LablePanel.addTab("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{2128, 2128}, null);
            LablePanel.addTab("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{2175, 2175}, null);
            LablePanel.addTab("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", new short[]{1078, 1078}, null);
        } else {
            LablePanel.setSelectIdx("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", 0);
        }
        CL_labelIndex = 0;
        // Content area: 8 px side insets, below the title strip, with CL_UI_DY above and below.
        // For example, a 300 x 400 panel gives width 284 and height 400 - 30 - 16 = 354.
        CL_UI_X = x + 8;
        CL_UI_Y = y + CL_UI_TITLE_HEIGHT + CL_UI_DY;
        CL_UI_W = w - 16;
        CL_UI_H = (h - CL_UI_TITLE_HEIGHT) - (CL_UI_DY * 2);
        // Equipment is laid out before soldiers, and ELE_WIDTH, which the equipment paint reads,
        // is set by the soldier layout.
        CL_Equip_init();
        CL_Soldier_init();
        CL_GROWUP_INIT();
    }

    private static void CL_paint() {
        LablePanel.draw("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME");
        if (CL_labelIndex == 0) {
            CL_Equip_paint();
        } else if (CL_labelIndex == 1) {
            CL_Soldier_paint();
        } else if (CL_labelIndex == 2) {
            CL_GROWUP_PAINT();
        } else {
            BasePaint.setColor(16777215);
            String noOpenStr = SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null);
            int noOpenStrWidth = BasePaint.getStringWidth(noOpenStr);
            BasePaint.drawString(noOpenStr, CL_UI_X + ((CL_UI_W - noOpenStrWidth) / 2), CL_UI_Y + ((CL_UI_H - BasePaint.getFontHeight()) / 2), 0);
        }
    }

    private static void CL_run() {
        if (!UtilAPI.isHaveTip() && !valneRen.game.UtilAPI.isHaveTip()) {
            // Tabs switch even with no general selected; tab contents run only when one is
            // selected.
            int selIdx = LablePanel.run("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME");
            if (selIdx >= 0) {
                CL_labelIndex = selIdx;
            }
            if (managerSortIndex != -1) {
                if (CL_labelIndex == 0) {
                    CL_Equip_run();
                } else if (CL_labelIndex == 1) {
                    CL_Soldier_run();
                } else if (CL_labelIndex == 2) {
                    CL_GROWUP_RUN();
                }
            }
        }
    }

    private static void CM_destroy() {
        // Destroys names for CM_CMD_PAGE_MAX_NUM rows, so it must run before a new CM_init changes
        // that value.
        managerIDs = null;
        CM_SORT_INFO = null;
        destroyPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL");
        CommandList.destroy("GENERAL_MANAGER_M_CM_CMD_LIST", true);
        for (int i = 0; i < CM_CMD_PAGE_MAX_NUM; i++) {
            RollField.destroy("GENERAL_MANAGER_M_CM_MANAGER_NAME" + i);
            BaseRes.clearSprite("GENERAL_MANAGER_MCM_LEVEL_UP_EFFECT_" + i, true);
        }
    }

    private static int CM_getDefaultWidth() {
        CM_initFontSize();
        BasePaint.setFont(0, 12);
        int levelTextWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1589, "di_\u56fd", null));
        // Three widths of sentence 1589 for the level text, plus icon, name text and two 5 px
        // gaps, padded by 10 px. It is at least the page-control width, and never narrower than
        // icon + highlight + 5.
        int sumWidth = (levelTextWidth * 3) + (CM_ICON_WIDTH + 0 + 5 + (levelTextWidth * 3) + 5);
        BasePaint.resetDefaultFont();
        int sumWidth2 = BaseMath.max(sumWidth, getPageControlWidth()) + 10;
        int gold = BaseRes.getResWidth(8799, 0);
        if (sumWidth2 < CM_ICON_WIDTH + gold + 5) {
            return CM_ICON_WIDTH + gold + 5;
        }
        return sumWidth2;
    }

    private static int CM_getGeneralDataIndex(int idx) {
        return CM_SORT_INFO[idx];
    }

    private static void CM_init(int x, int y, int w, int h) {
        CM_UI_POS_X = x;
        CM_UI_POS_Y = y;
        CM_UI_WIDTH = w;
        CM_UI_HEIGHT = h;
        // The list must be loaded first because the starting page depends on the generals' levels.
        CM_refreshManagerIds();
        int cmdListX = x + 5;
        int cmdListY = y + 10;
        int cmdListWidth = w - 10;
        int pageControlWidth = getPageControlWidth();
        int pageControlHeight = getPageControlHeight();
        int pageControlX = cmdListX + ((cmdListWidth - pageControlWidth) / 2);
        int pageControlY = ((y + h) - 10) - pageControlHeight;
        newPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", -16777216, pageControlX, pageControlY);
        int cmdListHeight = (pageControlY - 10) - cmdListY;
        CM_initFontSize();
        CM_CMD_WIDTH = cmdListWidth;
        CM_CMD_HEIGHT = BaseMath.max(12, CM_ICON_HEIGHT);
        BasePaint.setFont(0, 12);
        CM_CMD_NAME_DY = (CM_ICON_HEIGHT - BasePaint.getFontHeight()) / 2;
        BasePaint.resetDefaultFont();
        CM_CMD_LINE_SPACE = 2;
        // Rows per page plus leftover spacing. Example: list height 300, row height 24, gap 2 give
        // 298 / 26 = 11 rows, and the leftover 298 % 26 = 12 spread as 12 / 11 = 1 extra gap px.
        CM_CMD_PAGE_MAX_NUM = (cmdListHeight - CM_CMD_LINE_SPACE) / (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT);
        CM_CMD_LINE_SPACE += (cmdListHeight - CM_CMD_LINE_SPACE) % (CM_CMD_LINE_SPACE + CM_CMD_HEIGHT) / CM_CMD_PAGE_MAX_NUM;
        CM_CMD_POS_X = cmdListX;
        CM_CMD_POS_Y = cmdListY + CM_CMD_LINE_SPACE;
        int managerNum = getManagerCount();
        int pageNum = (managerNum / CM_CMD_PAGE_MAX_NUM) + (managerNum % CM_CMD_PAGE_MAX_NUM == 0 ? 0 : 1);
        if (managerNum > 0) {
            managerSortIndex = 0;
            int selectedPage = 0;
            int i = 0;
            // Opens on the first general whose level rose since last seen. isNeedLevelUpEffect
            // records unseen generals and returns false, so the first visit only seeds the table
            // and opens on row 0.
            while (true) {
                int i2 = i;
                if (i2 >= managerNum) {
                    break;
                } else if (isNeedLevelUpEffect(managerIDs[i2], General.getLevel(0, CM_getGeneralDataIndex(i2)))) {
                    selectedPage = i2;
                    break;
                } else {
                    i = i2 + 1;
                }
            }
            int selectedPage2 = selectedPage / CM_CMD_PAGE_MAX_NUM;
            // The last page builds only the remaining rows. For example, 23 generals with 10 per
            // page give 3 rows on page 2.
            if (selectedPage2 == pageNum - 1) {
                CM_initCmdNum(managerNum % CM_CMD_PAGE_MAX_NUM == 0 ? CM_CMD_PAGE_MAX_NUM : managerNum % CM_CMD_PAGE_MAX_NUM);
            } else {
                CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
            }
            if (pageNum == 0) {
                pageNum = 1;
            }
            setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", selectedPage2, pageNum);
            setSelectGeneral(selectedPage % CM_CMD_PAGE_MAX_NUM);
            return;
        }
        CM_initCmdNum(0);
        setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0, 1);
    }

    private static void CM_initCmdNum(int num) {
        // A result of 2 means the group exists. It is kept if its command count already matches,
        // and otherwise destroyed and rebuilt with num row commands.
        if (CommandList.newCmdGroup("GENERAL_MANAGER_M_CM_CMD_LIST") == 2) {
            if (num == CommandList.getCmdNum("GENERAL_MANAGER_M_CM_CMD_LIST")) {
                return;
            }
            CommandList.destroy("GENERAL_MANAGER_M_CM_CMD_LIST", true);
            CommandList.newCmdGroup("GENERAL_MANAGER_M_CM_CMD_LIST");
        }
        int dx = CM_CMD_POS_X;
        int dy = CM_CMD_POS_Y;
        int cmdWidth = CM_CMD_WIDTH;
        int cmdHeight = CM_CMD_HEIGHT;
        int idxOffset = CM_CMD_HEIGHT + CM_CMD_LINE_SPACE;
        for (int i = 0; i < num; i++) {
            String indexName = "GENERAL_MANAGER_M_CM_CMD_LIST_INDEX_" + i;
            Command.newCmd(indexName, cmdWidth, cmdHeight);
            CommandList.addGroupCmd("GENERAL_MANAGER_M_CM_CMD_LIST", indexName, dx, dy);
            dy += idxOffset;
        }
        CM_EACH_PAGE_CMD_COUNT = num;
    }

    private static void CM_initFontSize() {
        CM_ICON_WIDTH = BaseRes.getResWidth(8217, 0);
        CM_ICON_HEIGHT = BaseRes.getResHeight(8217, 0);
    }

	private static void CM_paint() {
		// The selection is recomputed before painting so the panels drawn after this one show the
		// current general.
		if (getManagerCount() > 0) {
			CM_updateIndex();
		} else {
			managerSortIndex = -1;
		}

		drawLabelPanelBox(CM_UI_POS_X, CM_UI_POS_Y, CM_UI_WIDTH, CM_UI_HEIGHT);
		paintPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL");
		if (managerSortIndex >= 0) {
			BasePaint.setFont(0, 12);
			BasePaint.setColor(0xE7CE72);
			int fontHeight = BasePaint.getFontHeight();
			int dx = CM_CMD_POS_X;
			int dy = CM_CMD_POS_Y;
			int dw = CM_CMD_WIDTH;
			int dh = CM_CMD_HEIGHT;
			int dliness = CM_CMD_LINE_SPACE;
			int totalTime = 0;
			int showPage = 0;
			showPage = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0);
			totalTime = showPage * CM_CMD_PAGE_MAX_NUM;
			// Status icons: 2 and 3 have their own, 1, 6 and 8 share one, 5 and 9 have their own,
			// and any other status uses the first.
			int stateIdsImg[] = { 8219, 8220, 8217, 8218, 8328, 927 };
			for (int i = 0; i < CM_EACH_PAGE_CMD_COUNT; ++i) {
				int dataIndex = CM_getGeneralDataIndex(totalTime + i);
				int status = General.getStatus(0, dataIndex);
				String name = General.getName(0, dataIndex);
				int level = General.getLevel(0, dataIndex);
				String textN = "" + level
						+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null);

				if (i == CM_CMD_SELECTED_INDEX
						|| (CM_CMD_MOUSE_STATE > 0 && CM_CMD_MOUSE_INDEX == i)) {
					int bgPicID = 8799;
					int bgH;
					bgH = BaseRes.getResHeight(bgPicID, 0);
					BaseRes.drawPng(bgPicID, dx + CM_ICON_WIDTH + 5 - 16, dy
							+ CM_CMD_NAME_DY + (fontHeight - bgH) / 2, 0);
				}
				// 状态图
				int imgIndex = 0;
				if (status == 2) {
					imgIndex = 2;
				} else if (status == 3) {
					imgIndex = 3;
				} else if (status == 1 || status == 6 || status == 8) {
					imgIndex = 1;
				} else if (status == 5) {
					imgIndex = 4;
				} else if (status == 9) {
					imgIndex = 5;
				}
				BaseRes.drawPng(stateIdsImg[imgIndex], dx, dy, 0);
				String shortName;
				// Names longer than four characters show their first three plus "..".
				shortName = name.length() > 4 ? (name.substring(0, 3) + "..")
						: name;
				byte light = General.getHeroNameColor(0, dataIndex);
				// Out-of-range name colour indexes keep the default list colour.
				if (light >= 0 && light < Hero_Grow_Color.length) {
					BasePaint.setColor(Hero_Grow_Color[light]);
				}
				BasePaint.drawString(shortName, dx + CM_ICON_WIDTH + 5, dy
						+ CM_CMD_NAME_DY, 0);
				BasePaint.setColor(0xE7CE72);
				BasePaint.drawString(textN, dx + dw - BasePaint.getStringWidth(textN), dy
						+ CM_CMD_NAME_DY, 0);
				int space = 9;
				// The per-row level-up sprite is named by row, and CM_destroy clears each of these
				// names.
				boolean needlvup = isNeedLevelUpEffect(managerIDs[totalTime
						+ i], level);
				if (needlvup) {
					String animalIdx4 = "GENERAL_MANAGER_MCM_LEVEL_UP_EFFECT_"
							+ i;
					// 等级提升条
					int animalID4 = 8381;
					int resultTemp = BaseRes.newSprite(animalIdx4, animalID4, 0,
							0);
					if (resultTemp != 2) {
						int temp = BaseRes.getResHeight(8121, 0);
						BaseRes.moveSprite(animalIdx4, dx + CM_ICON_WIDTH + 5
								+ 40 + space, dy + CM_CMD_NAME_DY
								+ (fontHeight - temp) / 2 + 9);
						BaseRes.playSprite(animalIdx4, 0, -1);
					}
					BaseRes.drawSprite(animalIdx4, 0);
					BaseRes.runSprite(animalIdx4);
					// Selecting the row again records the new level, so the attribute panel's
					// free-points effect is switched on and the row sprite stops on later frames.
					if (i == CM_CMD_SELECTED_INDEX) {
						setSelectGeneral(i);
					}
				}
				dy += dh + dliness;
			}
			BasePaint.resetDefaultFont();
		}
	}

	private static void CM_refresh() {
		// Reloads the sorted list. If the count changed it clamps the page, rebuilds the rows and
		// selects row 0. For example, going from 25 to 20 generals at 10 per page while on page 2
		// moves to page 1, with 10 rows.
		int oneMore = 1;
		int valueOfLenth = getManagerCount();
		int pageControl = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0);
		CM_refreshManagerIds();
		int refreshLength = getManagerCount();
		if (refreshLength <= 0) {
			managerSortIndex = -1;
			CM_initCmdNum(0);
			setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0, 1);
			return;
		} else if (refreshLength != valueOfLenth) {
			int cmcmdPageNum = refreshLength / CM_CMD_PAGE_MAX_NUM
					+ ((refreshLength % CM_CMD_PAGE_MAX_NUM == 0) ? 0
							: oneMore);
			int limit = UtilAPI.limit(pageControl, 0, cmcmdPageNum
					- oneMore);
			if (limit != pageControl
					|| cmcmdPageNum != getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 1)) {
				setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", limit,
						cmcmdPageNum);
			}
			--cmcmdPageNum;
			if (cmcmdPageNum == limit) {
				int lastPageNum;
				if (refreshLength % CM_CMD_PAGE_MAX_NUM == 0) {
					lastPageNum = CM_CMD_PAGE_MAX_NUM;
				} else {
					lastPageNum = refreshLength % CM_CMD_PAGE_MAX_NUM;
				}
				CM_initCmdNum(lastPageNum);
			} else {
				CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
			}
			// 更新武将数据索引
			setSelectGeneral(0);
			// 索引更新
			CM_updateIndex();
		}
	}

	private static void CM_refreshManagerIds() {
		int i = 0;
		long[] mgids = General.getGenerals(0);
		CM_SORT_INFO = General.sortGenerals(0);
		managerIDs = new long[mgids.length];
		while (i < mgids.length) {
			// Reorders IDs by sort rank so managerIDs lines up with CM_SORT_INFO.
			managerIDs[i] = mgids[CM_SORT_INFO[i]];
			i++;
		}
	}

	private static void CM_run() {
		if (UtilAPI.isHaveTip() == false
				&& valneRen.game.UtilAPI.isHaveTip() == false) {
			// Hover is cleared each frame and refilled only when the pointer is over the list.
			CM_CMD_MOUSE_STATE = 0;
			CM_CMD_MOUSE_INDEX = -1;
			int cmcmdPageNum = 0;
			int control = 0;

			cmcmdPageNum = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0);
			control = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 1);

			int pageDelta = runPageControl("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL");
			if (pageDelta != 0) {
				// pageDelta becomes the new page number; runPageControl already refuses moves past
				// either end.
				pageDelta += cmcmdPageNum;
				// 需要根据不同页数来初始化命令列表
				if (pageDelta < control - 1) {
					// 如果不是最后一页
					CM_initCmdNum(CM_CMD_PAGE_MAX_NUM);
				} else {
					int lastPageNum = getManagerCount() % CM_CMD_PAGE_MAX_NUM;
					if (lastPageNum == 0) {
						lastPageNum = CM_CMD_PAGE_MAX_NUM;
					}
					CM_initCmdNum(lastPageNum);
				}

				setPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", pageDelta, control);

				// 更新武将数据索引
				setSelectGeneral(0);
			} else {
				// 命令列表
				control = CommandList.run("GENERAL_MANAGER_M_CM_CMD_LIST");
				if (control >= 0) {
					// 更新武将数据索引
					if (CM_CMD_SELECTED_INDEX != control) {
						setSelectGeneral(control);
					}
				} else {
					if (stringCmp("GENERAL_MANAGER_M_CM_CMD_LIST", CommandList
							.getSelectCmdListName())) {
						CM_CMD_MOUSE_INDEX = CommandList.getSelectIdx();
						CM_CMD_MOUSE_STATE = CommandList.getSelectState();
					}
				}
			}
		}
		// The selection is updated even while a tip blocks input, keeping the other panels in step
		// with the data.
		if (getManagerCount() > 0) {
			// 索引更新
			CM_updateIndex();
		} else {
			managerSortIndex = -1;
		}
	}

	private static void CM_updateIndex() {
		int pageCount = getManagerCount();
		long[] mrgID = General.getGenerals(0);
		// If the game's general count no longer matches the cached list, the list is refreshed
		// before indexing. For example, page 1, 10 rows, row 3 gives sort index 13.
		if (mrgID != null && mrgID.length != pageCount) {
			CM_refresh();
		}
		int value = CM_CMD_SELECTED_INDEX;
		value += getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0)
				* CM_CMD_PAGE_MAX_NUM;
		managerSortIndex = value;
		// 更新武将数据索引
		managerDataIndex = CM_getGeneralDataIndex(managerSortIndex);
		// 更新武将状态
		managerState = General.getStatus(0, managerDataIndex);
	}

	// 写出武将ID和索引，返回字节数据
	static byte[] GetGrowUPData(long uniqueID, short index) {
		// Writes the 8-byte ID and then the 2-byte count into a temporary stream named "growup"
		// and returns the bytes; the stream is closed before returning.
		BaseIO.openDos("growup");
		BaseIO.writeLong("growup", uniqueID);
		BaseIO.writeShort("growup", index);
		byte data[] = BaseIO.dos2DataArray("growup");
		BaseIO.closeDos("growup");
		return data;
	}

	private static void PF_destroy() {
		// Roll field 0 is the name box and 1 to 3 are the three info boxes, matching the names
		// PF_paint builds.
		CommandList.destroy("GENERAL_MANAGER_M_PF_ADD_CMD_LIST", true);
		CommandList.destroy("GENERAL_MANAGER_M_PF_INFO_CMD_LIST", true);

		for (int i = 0; i < 0 + 4; ++i) {
			RollField.destroy("GENERAL_MANAGER_M_PF_INFO_ROLL" + i);
		}
	}

	private static void PF_init(int dx, int dy, int dw, int dh) {
		PF_UI_POS_X = dx;
		PF_UI_POS_Y = dy;
		PF_UI_W = dw;
		PF_UI_H = dh;
		int cmdX;
		int cmdY;
		BasePaint.setFont(0, 12);
		PF_FONT_HEIGHT = BasePaint.getFontHeight();
		int initY = dy + 5;
		// Text starts right of the head icon area, with an 8 px panel inset and a 4 px gap.
		int nameX = dx + 8 + PF_HEAD_ICON_X + PF_HEAD_ICON_W + 4;
		// 顶部
		int gaiWidth = BaseRes.getResWidth(8225, 0);
		int gaiHeight = BaseRes.getResHeight(8225, 0);
		PF_TOP_ICON_GAI_POS_X = dx + dw - 8 - gaiWidth;
		PF_TOP_NAME_BOX_X = nameX;
		PF_TOP_NAME_BOX_WIDTH = PF_TOP_ICON_GAI_POS_X - 4 - PF_TOP_NAME_BOX_X;
		PF_TOP_NAME_BOX_HEIGHT = PF_FONT_HEIGHT + 6;
		// The name box and the icon to its right share a row and are centred on each other; the
		// taller one sets the row height.
		if (gaiHeight > PF_TOP_NAME_BOX_HEIGHT) {
			PF_TOP_ICON_GAI_POS_Y = initY;
			PF_TOP_NAME_BOX_Y = initY + (gaiHeight - PF_TOP_NAME_BOX_HEIGHT) / 2;
		} else {
			PF_TOP_NAME_BOX_Y = initY;
			PF_TOP_ICON_GAI_POS_Y = initY + (PF_TOP_NAME_BOX_HEIGHT - gaiHeight) / 2;
			gaiHeight = PF_TOP_NAME_BOX_HEIGHT;
		}

		// 所在地
		PF_TOP_SUOZAI_BOX_HEIGHT = PF_FONT_HEIGHT + 6;
		// Leftover head height after the first row and three text lines, split into three gaps.
		// For example, head 88, row 24 and font 14 give (88 - 24 - 42) / 3 = 7.
		PF_TOP_SUOZAI_LINE_SPACE = (PF_HEAD_ICON_H - gaiHeight - PF_FONT_HEIGHT
				* 3) / 3;
		int suozaiY = initY + gaiHeight + PF_TOP_SUOZAI_LINE_SPACE;
		PF_TOP_SUOZAI_TITLE_X = nameX;
		PF_TOP_SUOZAI_TITLE_Y = (PF_FONT_HEIGHT - BaseRes.getResHeight(9197, 0)) / 2
				+ suozaiY;
		PF_TOP_SUOZAI_BOX_X = PF_TOP_SUOZAI_TITLE_X + BaseRes.getResWidth(9200, 0);
		PF_TOP_SUOZAI_BOX_Y = suozaiY - 3;
		PF_TOP_SUOZAI_BOX_WIDTH = dx + dw - 8 - PF_TOP_SUOZAI_BOX_X;
		PF_TOP_SUOZAI_BOX_HEIGHT = PF_FONT_HEIGHT + 6;
		// 底部
		int iconWidth = BaseRes.getResWidth(8233, 0);
		int iconHeight = BaseRes.getResHeight(8233, 0);
		int titleWidth = BaseRes.getResWidth(9206, 0);
		int titleHeight = BaseRes.getResHeight(9206, 0);
		PF_BOTTOM_BOX_HEIGHT = UtilAPI.getNumH(5) + 6;
		PF_BOTTOM_LINE_HEIGHT = BaseMath.max(iconHeight, titleHeight);
		PF_BOTTOM_LINE_HEIGHT = BaseMath
				.max(PF_BOTTOM_LINE_HEIGHT, PF_BOTTOM_BOX_HEIGHT);
		PF_BOTTOM_LINE_SPACE = 2;
		int bottomY = dy + 5 + PF_HEAD_ICON_H + PF_BOTTOM_LINE_SPACE + 2;
		PF_BOTTOM_TITLE_X = dx + 8;
		PF_BOTTOM_TITLE_Y = (PF_BOTTOM_LINE_HEIGHT - titleHeight) / 2 + bottomY;
		PF_BOTTOM_ICON_X = dx + dw - 8 - 4 - iconWidth;
		PF_BOTTOM_ICON_Y = (PF_BOTTOM_LINE_HEIGHT - iconHeight) / 2 + bottomY;

		PF_BOTTOM_BOX_X = PF_BOTTOM_TITLE_X + 3 + titleWidth;
		PF_BOTTOM_BOX_Y = (PF_BOTTOM_LINE_HEIGHT - PF_BOTTOM_BOX_HEIGHT) / 2
				+ bottomY;
		PF_BOTTOMI_BOX_WIDTH = BaseRes.getResWidth(8227, 0);
		// The top icon becomes command 0 and the three bottom buttons become 1 to 3, the order
		// PF_run and PF_paint use.
		if (CommandList.newCmdGroup("GENERAL_MANAGER_M_PF_ADD_CMD_LIST") == 0) {
			// 添加命令到组
			Command.newCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_GAI", BaseRes
					.getResWidth(8225, 0), BaseRes.getResHeight(8225, 0));
			CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST",
					"GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_GAI",
					PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y);

			iconWidth = BaseRes.getResWidth(8233, 0);
			iconHeight = BaseRes.getResHeight(8233, 0);

			cmdX = PF_BOTTOM_ICON_X;
			int num = 3; // 底部3个按钮
			cmdY = PF_BOTTOM_ICON_Y;
			for (int i = 0; i < num; i++) {
				Command.newCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_" + i, iconWidth,
						iconHeight);
				CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_ADD_CMD_LIST",
						"GENERAL_MANAGER_M_PF_ADD_CMD_LIST_INDEX_" + i, cmdX, cmdY);
				cmdY += PF_BOTTOM_LINE_SPACE + PF_BOTTOM_LINE_HEIGHT;
			}
		}
		// 建立武将信息命令组
		if (CommandList.newCmdGroup("GENERAL_MANAGER_M_PF_INFO_CMD_LIST") == 0) {
			// 添加命令到组
			Command.newCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST_NAME",
					PF_TOP_NAME_BOX_WIDTH, PF_TOP_NAME_BOX_HEIGHT);
			CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST",
					"GENERAL_MANAGER_M_PF_INFO_CMD_LIST_NAME", PF_TOP_NAME_BOX_X, PF_TOP_NAME_BOX_Y);
			cmdX = PF_TOP_SUOZAI_BOX_X;
			int num = 3;
			cmdY = PF_TOP_SUOZAI_BOX_Y;
			for (int i = 0; i < num; i++) {
				Command.newCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST_INFO_" + i,
						PF_TOP_SUOZAI_BOX_WIDTH, PF_TOP_SUOZAI_BOX_HEIGHT);
				CommandList.addGroupCmd("GENERAL_MANAGER_M_PF_INFO_CMD_LIST",
						"GENERAL_MANAGER_M_PF_INFO_CMD_LIST_INFO_" + i, cmdX, cmdY);
				cmdY += PF_TOP_SUOZAI_LINE_SPACE + PF_FONT_HEIGHT;
			}
		}
		BasePaint.resetDefaultFont();
	}

	private static void PF_paint() {
		BaseRes.drawPng(8256, PF_UI_POS_X, PF_UI_POS_Y, 0);

		if (managerSortIndex >= 0) {
			BasePaint.setFont(0, 12);

			int idx = managerDataIndex;
			// 画头像
			int x = PF_UI_POS_X + PF_HEAD_ICON_X;
			int y = PF_UI_POS_Y + PF_HEAD_ICON_Y;
			int w = PF_HEAD_ICON_W;
			int h = PF_HEAD_ICON_H;

			short headId = General.getHead(0, idx);
			int icoWidth = BaseRes.getResWidth(headId, 0);
			int iconHeight = BaseRes.getResHeight(headId, 0);
			// The head is centred in its box but raised 13 px, leaving room for the level text
			// under it.
			BaseRes.drawPng(headId, x + (w - icoWidth) / 2, y + (h - iconHeight) / 2 - 13, 0);
			String shuzi = General.getLevel(0, idx)
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
			int vertical_height = 20;
			int shuziY = y + 54 + (vertical_height - BasePaint.getFontHeight()) / 2;
			int halfEdge = (w - BasePaint.getStringWidth(shuzi)) / 2;
			BasePaint.setColor(0xfffb5d);
			BasePaint.drawString(shuzi, x + halfEdge, shuziY, 0);

			/* 画执行政令 **/
			if (!(PF_BOTTOM_ICON_SELECTED == 0) || (PF_BOTTOM_ICON_STATE == 0)) {
				BaseRes.drawPng(8225, PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y, 0);
			} else {
				BaseRes.drawPng(8226, PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y, 0);
			}

			/* 画姓名 */
			int nameBoxX = PF_TOP_NAME_BOX_X;
			int nameBoxY = PF_TOP_NAME_BOX_Y;
			int nameBoxW = PF_TOP_NAME_BOX_WIDTH;
			int nameBoxH = PF_TOP_NAME_BOX_HEIGHT;

			// 画边框
			UtilAPI.drawBox(2, nameBoxX, nameBoxY, nameBoxW, nameBoxH);

			String name = General.getName(0, idx);
			int nameWidth = BasePaint.getStringWidth(name);
			// 画滚动字段
			{
				int name_width = nameBoxW - 10;
				int name_x = PF_TOP_NAME_BOX_X + 5;
				int name_Y = PF_TOP_NAME_BOX_Y + 3;
				// Short names are centred; longer names scroll in roll field 0, moving only while
				// hovered.
				if (nameWidth < name_width) {
					BasePaint.drawString(name, name_x + ((name_width - nameWidth) / 2), name_Y, 0);
				} else {
					RollField.draw("GENERAL_MANAGER_M_PF_INFO_ROLL0", name, name_x, name_Y, name_width,
							PF_INFO_SELECTED == 0, 0xf8de49);
				}
			}

			/* 画所在父/领地/职务 */
			y = PF_TOP_SUOZAI_TITLE_Y;
			x = PF_TOP_SUOZAI_TITLE_X;
			int offsetY = 0;

			int fiefIdx = Fief.getIdx(General.getOwnFiefIds(0, idx));
			String suozaifu = City.getNames(Fief.getCityId(fiefIdx));
			String suozailingdi = Fief.getName(fiefIdx);
			String zhiye = General.getProf(0, idx);
			int[] titleIds = new int[] { 9200, 9201, 9197 };
			String[] strs = new String[] { suozaifu, suozailingdi, zhiye };

			int boxX = PF_TOP_SUOZAI_BOX_X;
			int boxY = PF_TOP_SUOZAI_BOX_Y;
			int boxW = PF_TOP_SUOZAI_BOX_WIDTH;
			int boxH = PF_TOP_SUOZAI_BOX_HEIGHT;
			int box_x = x;
			int box_y = 0;
			for (int i = 0; i < titleIds.length; i++) {
				// 画标题
				BaseRes.drawPng(titleIds[i], x, y + offsetY, 0);
				// 画方框
				UtilAPI.drawBox(2, boxX, boxY + offsetY, boxW, boxH);

				// 画文字
				String str = strs[i];
				int strWidth = BasePaint.getStringWidth(str);
				int str_box_x = boxX + 5;
				int str_box_y = boxY + offsetY + 3;
				int str_box_w = boxW - 10;
				if (strWidth < str_box_w) {
					BasePaint.setColor(0xff9a14);
					BasePaint.drawString(str, str_box_x + ((str_box_w - strWidth) / 2), str_box_y, 0);
				} else {
					RollField.draw("GENERAL_MANAGER_M_PF_INFO_ROLL" + (i + 1), str, str_box_x, str_box_y, str_box_w,
							PF_INFO_SELECTED == i + 1, 0xff9a14);
				}

				// The profession tip anchors at the middle of the last box.
				if (i == (titleIds.length - 1)) {
					// 职务提示的位置
					box_x = str_box_x + boxW / 2;
					box_y = str_box_y + PF_TOP_SUOZAI_BOX_HEIGHT / 2;
				}

				// 下一个
				offsetY += PF_TOP_SUOZAI_LINE_SPACE + PF_FONT_HEIGHT;
			}

			/* 画武将属性 */
			int fealty = 0;
			int exp = 0;
			int expMax = 0;
			int health = 0;
			int healthMax = 0;
			int salary = 0;
			fealty = General.getFealty(0, idx);
			exp = General.getExp(0, idx);
			expMax = General.getExpMax(0, idx);
			health = General.getHealth(0, idx);
			healthMax = General.getHealthMax(0, idx);
			salary = General.getSalary(0, idx);

			// 画标题
			int[] bottomTitlePNGs = new int[] { 9206, 9198, 9202, 9208 };
			x = PF_BOTTOM_TITLE_X;
			y = PF_BOTTOM_TITLE_Y;
			offsetY = 0;

			int BOTTOM_TITLE_LINE_HEIGHT = PF_BOTTOM_LINE_HEIGHT;

			BasePaint.setColor(0xf9bf51);

			for (int i = 0; i < bottomTitlePNGs.length; ++i) {
				BaseRes.drawPng(bottomTitlePNGs[i], x, y + offsetY, 0);
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;
			}

			// 画方框

			x = PF_BOTTOM_BOX_X;
			y = PF_BOTTOM_BOX_Y;
			w = PF_BOTTOMI_BOX_WIDTH;
			h = PF_BOTTOM_BOX_HEIGHT;
			offsetY = 0;
			for (int i = 0; i < bottomTitlePNGs.length; i++) {
				UtilAPI.drawBox(2, x, y + offsetY, w, h);
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;

			}

			// 画属性
			boxX = PF_BOTTOM_BOX_X + 5;
			boxY = PF_BOTTOM_BOX_Y + 3;
			// 领域的高度≠数字的高度，为解决垂直位置不居中的问题，y做校正
			int f_y_offset = (UtilAPI.getNumH(5) - BasePaint.getFontHeight()) / 2;
			offsetY = 0;
			for (int i = 0; i < bottomTitlePNGs.length; i++) {
				if (i == 0) {
					BasePaint.setColor(0x00ffff);
					UtilAPI.drawNumStr(fealty + "", -1, boxX, boxY + offsetY + f_y_offset, true);
				} else if (i == 1) {
					// The experience bar is clipped in proportion to progress. For example, a 100
					// px bar at 30 / 120 shows 25 px.
					BaseRes.drawPng(8227, boxX - 5, boxY + offsetY - 3 + 1, 0, 0,
							BaseRes.getResWidth(8227, 0) * exp / expMax, BaseRes.getResHeight(8227, 0), 0, false);
					BasePaint.setColor(0xffff00);
					UtilAPI.drawNumStr(exp + "/" + expMax, -1, boxX, boxY + offsetY + f_y_offset, true);
				} else if (i == 2) {
					BasePaint.setColor(0xffff00);
					UtilAPI.drawNumStr(health + "/" + healthMax, -1, boxX, boxY + offsetY + f_y_offset, true);
				} else if (i == 3) {
					BasePaint.setColor(0xffff00);
					UtilAPI.drawNumStr(salary + "", -1, boxX, boxY + offsetY + f_y_offset, true);
				}
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;

			}
			BasePaint.resetDefaultFont();
			// 画指令图标
			x = PF_BOTTOM_ICON_X;
			y = PF_BOTTOM_ICON_Y;
			offsetY = 0;
			for (int i = 0; i < 3; i++) {
				// The bottom buttons use the pressed image only when hovered (index i + 1) with a
				// positive state.
				if (PF_BOTTOM_ICON_STATE <= 0 || PF_BOTTOM_ICON_SELECTED != i + 1) {
					BaseRes.drawPng(8231, x, y + offsetY, 0);
				} else {
					BaseRes.drawPng(8233, x, y + offsetY, 0);
				}
				offsetY += PF_BOTTOM_LINE_SPACE + BOTTOM_TITLE_LINE_HEIGHT;
			}
			BasePaint.resetDefaultFont();
			// Hovering the profession box shows its tip at four tenths of the panel width.
			if (PF_INFO_SELECTED == 3) {
				UtilAPI.paintTipStr(General.getProfTipStr(0, idx), 0, box_x, box_y, PF_UI_W * 4 / 10, -1,
						PF_UI_POS_X, PF_UI_POS_Y, PF_UI_W, PF_UI_H, 0, 0xb3b3b3);
			}
		}
	}

	private static void PF_run() {
		// Commands run only while neither UtilAPI has a tip open.
		if (UtilAPI.isHaveTip())
			return;
		if (valneRen.game.UtilAPI.isHaveTip())
			return;

		PF_BOTTOM_ICON_SELECTED = -1;
		PF_BOTTOM_ICON_STATE = 0;
		int idx = CommandList.run("GENERAL_MANAGER_M_PF_ADD_CMD_LIST");

		if (idx >= 0) {
			int statu = General.getStatus(0, managerDataIndex);
			// A general waiting for dismissal gets the tip for every button.
			if (statu == 9) {
				valneRen.game.UtilAPI.initComTip(
						SentenceExtraction.getSentenceByTitle(2441, "di_提示等待解雇", null));
				return;
			}
			// 改名
			else if (idx == 0) {
				state = 1;
				GeneralManage.initGeneralChangeName();
				GeneralManage.hd_setInGeneralChangeName(managerDataIndex);
			}
			else if (idx == 1) {
				GeneralManage.hd_setInCmdNmChoosedTabState(1, managerDataIndex);
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 2;
				}
			} else if (idx == 2) {
				GeneralManage.hd_setInCmdNmChoosedTabState(0, managerDataIndex);
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 3;
				}
			} else if (idx == 3) {
				GeneralManage.hd_setInCmdNmChoosedTabState(2, managerDataIndex);
				if (GeneralManage.hd_isInCmdNmChoosedTabState()) {
					state = 4;
				}
			}
		} else if (stringCmp("GENERAL_MANAGER_M_PF_ADD_CMD_LIST", CommandList.getSelectCmdListName())) {
			PF_BOTTOM_ICON_SELECTED = CommandList.getSelectIdx();
			PF_BOTTOM_ICON_STATE = CommandList.getSelectState();
		}

		PF_INFO_SELECTED = -1;
		idx = CommandList.run("GENERAL_MANAGER_M_PF_INFO_CMD_LIST");
		if (stringCmp("GENERAL_MANAGER_M_PF_INFO_CMD_LIST", CommandList.getSelectCmdListName())) {
			PF_INFO_SELECTED = CommandList.getSelectIdx();
		}

	}

	private static void destroy() {
		// Clears both tip flags and RoleManager's HD state, tears down every panel and the success
		// effect, then restores PageMain's saved status and the purchase flags.
		UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setIsTip(false);
		valneRen.game.RoleManager.setHDState(-1);
		CM_destroy();
		PF_destroy();
		ATB_destroy();
		CL_destroy();
		isInLevelUpSuccessEffect = false;
		BaseRes.clearSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", true);
		PageMain.setTempStatus(lastStatus);

		isBuyItem = false;
		isShowBuyItem = false;
	}

	public static void destroyPageControl(String prcName) {
		int idx = getPageControlExistIndex(prcName);
		if (idx != -1) {
			// Nulling the name frees the slot for getPageControlAccessIndex; the number type and
			// width are overwritten when the slot is reused.
			prc_Names[idx] = null;
			prc_Pos[idx] = null;
			prc_Info[idx] = null;
			prc_State[idx] = null;
			CommandList.destroy("GENERAL_MANAGER_M_PRC_UTIL_NAME_" + prcName, true);
		}
	}

	public static void draw() {
		// Checks run in a fixed order: mobile, the open shop, help, the main panels, the
		// subscreen, tips, and the level-up effect last so it sits on top.
		if (IS_MOBILE_MODE) {
			GeneralManager.draw();
			return;
		}
		if (isBuyItem) {
			if (isShowBuyItem) {
				FiefManager.drawBuy();
				return;
			}
		}
		if (IsShowHelp) {
			UIHandler.drawIllu();
			return;
		}
		// Panels are drawn at state 0, or once on the frame a tip closes under a subscreen.
		if (state == 0 || !isHaveTipNow && isHaveTipLast) {
			BG_paint(9232);
			CM_paint();
			PF_paint();
			ATB_paint();
			CL_paint();
		}

		if (state == 1) {
			UIHandler.isDrawAlph = false;
			GeneralManage.drawGeneralChangeName(0);
		} else if (state == 2 || state == 3 || state == 4 || state == 5 || state == 7 || state == 6 || state == 8
				|| state == 9 || state == 10 || state == 11 || state == 16 || state == 14 || state == 15 || state == 17) {
			UIHandler.isDrawAlph = false;
			GeneralManage.draw();
		} else if (state == 12) {
			UIHandler.isDrawAlph = false;
			valneRen.game.RoleManager.drawEquiement();
		} else if (state == 13) {
		}
		isHaveTipLast = isHaveTipNow;
		// 显示提示
		if (UtilAPI.isHaveTip()) {
			UtilAPI.drawComTip();
		}
		if (valneRen.game.UtilAPI.isHaveTip()) {
			valneRen.game.UtilAPI.drawComTip();
		}

		if (isInLevelUpSuccessEffect) {
			BaseRes.drawSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", 0);
			BaseRes.runSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT");
			// The success effect stops being drawn once isPlaying reports 1.
			if (1 == BaseRes.isPlaying("DEPOT_LEVEL_UP_SUCCESS_EFFECT")) {
				isInLevelUpSuccessEffect = false;
			}
		}
	}

	public static void drawLabelPanelBox(int x, int y, int w, int h) {
		// Saves the caller's clip, draws the background image centred inside a 1 px inset, draws
		// the frame box, then restores the clip.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		BasePaint.setClip(x + 1, y + 0 + 1, w - 2, h - 0);
		BaseRes.drawPng(7966, x + 1 + (w - 1 - BaseRes.getResWidth(7966, 0) - 1) / 2,
				y + 0 + 1 + (h - 0 - 1 - BaseRes.getResHeight(7966, 0) - 1) / 2, 0);
		BasePaint.setClip(x, y + 0, w, h - 0 + 2);
		UtilAPI.drawBox(10, x, y + 0, w, h - 0 + 2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	public static int[] drawPageControlNum(int numType, int use, int now, int x, int y, boolean paint) {
		// A negative type encodes a text colour as -(type + 1); for example, -16777216 gives
		// 16777215. With paint off this branch returns {text width, digit height}, and with paint
		// on it returns null.
		if (numType < 0) {
			int w = BasePaint.getStringWidth(use + "/" + now);

			if (paint) {
				BasePaint.setFont(0, UIHandler.comFontSize);
				BasePaint.setColor(-(numType + 1));

				int numY = y - BaseRes.getResHeight(11, 0) / 4;
				int singleW = UtilAPI.getNumW(11, use) + UtilAPI.getNumW(11, now) + UtilAPI.getNumW(11);

				UtilAPI.drawNum(11, use, -1, x - 2, numY, paint);
				UtilAPI.drawSign(11, 11, x - 2 + UtilAPI.getNumW(11, use), numY);
				int offset = x - 2 + UtilAPI.getNumW(11, use);
				UtilAPI.drawNum(11, now, -1, UtilAPI.getNumW(11) + offset, numY, paint);

				BasePaint.resetDefaultFont();
			} else {
				return new int[] { w, BaseRes.getResHeight(11, 0) };
			}

		} else {

			// A non-negative type is a digit set: the "1", use and now widths are measured first,
			// then "use/now" is drawn, or only the total size is returned when paint is off.
			int singleW = UtilAPI.drawNum(numType, 1, -1, x, y, false);
			int useW = UtilAPI.drawNum(numType, use, -1, x, y, false);
			int nowW = UtilAPI.drawNum(numType, now, -1, x, y, false);

			if (!paint)
				return new int[] { nowW + singleW + useW, UtilAPI.getNumH(numType) };

			UtilAPI.drawNum(numType, use, -1, x, y, true);
			UtilAPI.drawSign(11, numType, x + useW, y);
			UtilAPI.drawNum(numType, now, -1, x + useW + singleW, y, true);
		}
		return null;
	}

	private static void equipActionCallBack() {
		state = 0;
	}

	public static void equipActionResult(boolean refreshList, String tip) {
		// Optionally reloads RoleManager's equipment list, shows the tip, and returns to the main
		// panels by setting state 0.
		if (refreshList)
			valneRen.game.RoleManager.flushEquiementList();
		valneRen.game.UtilAPI.initComTip(tip);
		equipActionCallBack();
	}

	public static int[] getDrawGeneralPos(int idx) {
		// Built once from the list layout at first call and reused on every later call.
		if (drawGeneralPoss == null) {
			drawGeneralPoss = new int[] { CM_CMD_POS_X - 3, CM_CMD_POS_Y + CM_CMD_NAME_DY - 3, CM_CMD_WIDTH + 6,
					CM_CMD_HEIGHT + 6 };
		}
		return drawGeneralPoss;
	}

	public static String getEquiBeUsedStr(long equiId) {
		// Returns null when the equipment has no general; otherwise a title sentence followed by
		// the general's name.
		String str = null;
		long generalId = Equip.getEquipGeneralId(equiId);
		if (generalId != -1) {
			str = SentenceExtraction.getSentenceByTitle(1814, "di_标题装备将领", null)
					+ General.getName(0, General.getIdx(0, generalId));
		}
		return str;
	}

	public static int getEquiStrColor(long equiId) {
		int quality = Equip.getEquipQuality(equiId);
		// Quality is clamped to the range of Equip.QUALITYSTRS and then indexes the four colours.
		int idx = UtilAPI.limit(quality, 0, Equip.QUALITYSTRS.length - 1);
		int[] colors = new int[] { 0xd5d3d3, 0x23bee5, 0x24f009, 0xffff00 };
		return colors[idx];
	}

	public static String getEquiThatStr(long equiId) {
		// Stars are quality + 1. Each soul-refining line keeps the text after "<#>" if present, so
		// "a<#>b\nc" becomes "b\nc\n".
		int qn = Equip.getEquipQuality(equiId) + 1;
		String star = "";
		for (int i = 0; i < qn; i++) {
			star += "★";
		}
		String dec = Equip.getLianhunEffectDecById(equiId);
		String[] ss = ExtAPI.split(dec, "\n");
		int len = ss.length;
		if (len > 0) {
			dec = "";
			for (int i = 0; i < len; i++) {
				String[] as = ExtAPI.split(ss[i], "<#>");
				dec += (as.length > 1 ? as[1] : as[0]) + "\n";
			}
		}
		return SentenceExtraction.getSentenceByTitle(1823, "re_提示装备说明", new String[][] {
			{ "名称", Equip.getName(equiId) + "+" + Equip.getEquipEnhancedNum(equiId) },
			{ "数量", "" + Equip.getLevel(equiId) },
			{ "星值", star },{ "品质名", Equip.getEquipQualityName(equiId) },{ "效果", "" + Equip.getEffectDecById(equiId) },
			{ "基础", "" + Equip.getBaseParmById(equiId) },{ "强化", "" + Equip.getStrongParamById(equiId) },
			{ "炼魂效果", dec }});
	}

	private static int getManagerCount() {
		return managerIDs == null ? 0 : managerIDs.length;
	}

	private static int getPageControlAccessIndex() {
		// Allocates 18 slots on first use and returns the first free one, or -1 when all are
		// taken.
		if (prc_Names == null) {
			prc_Names = new String[18];
			prc_NumType = new int[18];
			prc_Pos = new int[18][];
			prc_Info = new int[18][];
			prc_State = new int[18][];
			prc_Width = new int[18];
		}

		for (int i = 0; i < prc_Names.length; i++) {
			if (prc_Names[i] == null)
				return i;
		}
		return -1;
	}

    private static int getPageControlExistIndex(String name) {
        // Names are compared with stringCmp, so null slots never match.
        if (prc_Names != null) {
            for (int i = 0; i < prc_Names.length; i++) {
                if (stringCmp(prc_Names[i], name)) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    public static void init() {

        ELE_NAME_FONT_SIZE = UIHandler.comFontSize;
        if (IS_MOBILE_MODE) {
            GeneralManager.init();
        } else {
            PageMain.setStatus(PageMain.STATUS_GENERAL_NEW);
            lastStatus = PageMain.getTempStatus();
            destroy();
            valneRen.game.RoleManager.setHDState(1);
            state = 0;
            short[] scopeSize = UIHandler.NewUIMainBak();
            BG_UI_MAX_WIDTH = scopeSize[2];
            BG_UI_MAX_HEIGHT = scopeSize[3];
            BG_init(BG_UI_MAX_WIDTH, BG_UI_MAX_HEIGHT);
            int menuPosX = BG_getPosX();
            int menuPosY = BG_getPosY();
            int menuWidth = BG_getWidth();
            int menuHeight = BG_getHeight();
            // The list takes its default width, the profile and attribute panels take the width of
            // image 8256, and the tabbed panel gets the rest minus two 5 px gaps.
            int menuManagerWidth = CM_getDefaultWidth();
            CM_init(menuPosX, menuPosY, menuManagerWidth, menuHeight);
            menuPosX += menuManagerWidth + 5;
            int menuDetailWidth = BaseRes.getResWidth(8256, 0);
            int menuDetailHeight = BaseRes.getResHeight(8256, 0);
            PF_init(menuPosX, menuPosY, menuDetailWidth, menuDetailHeight);
            ATB_init(menuPosX, menuPosY + menuDetailHeight, menuDetailWidth, menuHeight - menuDetailHeight);
            CL_init(menuPosX + menuDetailWidth + 5, menuPosY, menuWidth - menuManagerWidth - menuDetailWidth - 10, menuHeight);
            isInLevelUpSuccessEffect = false;
            UtilAPI.destroyCloseButton();
        }
    }

    public static boolean isNeedLevelUpEffect(long generalID, int level) {
        // An unseen general is recorded with its level and reported false. Later it is true only
        // while the level exceeds the record. For example, first (id, 5) gives false, then (id, 6)
        // gives true until setGeneralEffectLevel records 6.
        boolean isNeed = false;
        if (levelupEffectBackupIDs == null) {
            levelupEffectBackupIDs = new long[30];
            levelupEffectBackupLevels = new int[levelupEffectBackupIDs.length];
            for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
                levelupEffectBackupIDs[i] = -1;
                levelupEffectBackupLevels[i] = 0;
            }
        }
        for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
            if (levelupEffectBackupIDs[i] == generalID) {
                if (level > levelupEffectBackupLevels[i]) {
                    isNeed = true;
                }
                return isNeed;
            }
        }
        int freeIdx = -1;
        for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
            if (levelupEffectBackupIDs[i] == -1) {
                freeIdx = i;
                break;
            }
        }
        if (freeIdx == -1) {
            freeIdx = levelupEffectBackupIDs.length;
            // Grows by 10 slots, copying the old entries and marking the new ones free with -1.
            long[] grownIDs = new long[freeIdx + 10];
            int[] grownLevels = new int[grownIDs.length];
            for (int i = 0; i < freeIdx; i++) {
                grownIDs[i] = levelupEffectBackupIDs[i];
                grownLevels[i] = levelupEffectBackupLevels[i];
            }
            for (int i = freeIdx; i < grownIDs.length; i++) {
                grownIDs[i] = -1;
                grownLevels[i] = 0;
            }
            levelupEffectBackupIDs = grownIDs;
            levelupEffectBackupLevels = grownLevels;
        }
        levelupEffectBackupIDs[freeIdx] = generalID;
        levelupEffectBackupLevels[freeIdx] = level;
        return isNeed;
    }

    public static int newPageControl(String name, int typeID, int menuPosX, int menuPosY) {
        return newPageControl(name, typeID, menuPosX, menuPosY, -1);
    }

    public static int newPageControl(String name, int typeID, int menuPosX, int menuPosY, int width) {
        // Returns 0 when created, 1 when no slot is free, 2 when the name already exists and 3 for
        // a null name. New controls start at page 0 of 1.
        int state = 2;
        if (name == null) {
            state = 3;
        } else {
            if (getPageControlExistIndex(name) == -1) {
                int accessIndex = getPageControlAccessIndex();
                if (accessIndex == -1) {
                    state = 1;
                } else {
                    prc_Names[accessIndex] = name;
                    prc_NumType[accessIndex] = typeID;
                    prc_Pos[accessIndex] = new int[2];
                    prc_Pos[accessIndex][0] = menuPosX;
                    prc_Pos[accessIndex][1] = menuPosY;
                    prc_Info[accessIndex] = new int[2];
                    setPageControlInfo(name, 0, 1);
                    prc_State[accessIndex] = new int[2];
                    prc_Width[accessIndex] = width;
                    String utilName = "GENERAL_MANAGER_M_PRC_UTIL_NAME_" + name;
                    if (CommandList.newCmdGroup(utilName) == 0) {
                        int cmdWidth = BaseRes.getResWidth(10250, 0);
                        int cmdHeight = BaseRes.getResHeight(10250, 0);
                        String cmdName = utilName + "_LEFT";
                        Command.newCmd(cmdName, cmdWidth, cmdHeight);
                        // Left arrow 5 px left of the origin; right arrow ending 5 px past the
                        // control's width.
                        CommandList.addGroupCmd(utilName, cmdName, menuPosX - 5, menuPosY);
                        cmdName = utilName + "_RIGHT";
                        Command.newCmd(cmdName, cmdWidth, cmdHeight);
                        CommandList.addGroupCmd(utilName, cmdName, menuPosX + getPageControlWidth(width) - cmdWidth + 5, menuPosY);
                    }
                    state = 0;
                }
            }
        }
        return state;
    }

    public static int getPageControlHeight() {
        return UIHandler.getPageH();
    }

    public static int getPageControlWidth() {
        return getPageControlWidth(-1);
    }

    public static int getPageControlWidth(int width) {
        // -1 selects the default PRC_WIDTH. Otherwise the width is two arrow widths plus the given
        // middle width and 10 px.
        if (width == -1) {
            return PRC_WIDTH;
        } else {
            return BaseRes.getResWidth(10250, 0) * 2 + width + 10;
        }
    }

    public static int getPageControlInfo(String name, int idx) {
        // Index 0 is the current page and 1 the page count; an unknown name gives -1.
        int accessIndex = getPageControlExistIndex(name);
        int state = -1;
        if (accessIndex != -1) {
            state = prc_Info[accessIndex][idx];
        }
        return state;
    }

    public static void paintPageControl(String name) {
        int accessIndex = getPageControlExistIndex(name);
        if (accessIndex != -1) {
            int X = prc_Pos[accessIndex][0];
            int Y = prc_Pos[accessIndex][1];
            int width = BaseRes.getResWidth(10250, 0);
            // Arrows switch to the pressed image while their state is 2; the left one is drawn
            // mirrored.
            int resID = prc_State[accessIndex][0] == 2 ? 10251 : 10250;
            BaseRes.drawPng(resID, X - 5, Y, 2);
            int rightX = X + 5 + getPageControlWidth(prc_Width[accessIndex]) - width;
            resID = prc_State[accessIndex][1] == 2 ? 10251 : 10250;
            BaseRes.drawPng(resID, rightX, Y, 0);
            drawPageControlNum(prc_NumType[accessIndex], prc_Info[accessIndex][0], prc_Info[accessIndex][1], 0, 0, false);
            if (!IS_MOBILE_MODE) {
            }
            // Shows the page number counted from 1, centred over the control.
            UIHandler.drawPageDan(getPageControlWidth(prc_Width[accessIndex]) / 2 + X, Y, prc_Info[accessIndex][0] + 1, prc_Info[accessIndex][1]);
        }
    }

    public static void playLevelUpSuccessEffect() {
        isInLevelUpSuccessEffect = true;
        final String ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT = "DEPOT_LEVEL_UP_SUCCESS_EFFECT"; //升级成功特效精灵
        // Centres the sprite on screen only when it is newly created, then plays it; draw stops
        // drawing it when playback ends.
        if (BaseRes.newSprite(ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT, 8443, 0, 0) != 2) {
            BaseRes.moveSprite(ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT, BaseUtil.getScreenW() / 2, BaseUtil.getScreenH() / 2);
        }
        BaseRes.playSprite(ID_SPRITE_LEVEL_UP_SUCCESS_EFFECT, 0, 0);
    }

    public static void resetState(boolean isRefresh) {
        // Returns to the main panels; with isRefresh it also reloads the general list so added or
        // removed generals appear.
        state = 0;
        if (isRefresh) CM_refresh();
    }

    public static void respGrowUPresult(String result) {
        UtilAPI.setIsTip(false);
        isBuyItem = false;
        isShowBuyItem = false;
        // Reads a result byte. Flags 0, 1 and 2 are followed by the general ID and its data, which
        // are reloaded. 1 and 2 reset the count, 2 also appends the new growth value, and -2
        // starts the purchase flow read by run.
        byte flag = BaseIO.readByte(result);
        if (flag == 0) {
            long generalID = BaseIO.readLong(result);
            managerDataIndex = General.getIdx(0, generalID);
            General.loadGeneral(0, result);
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2513, "di_\u57f9\u517b\u5931\u8d25", null), 1);
        } else if (flag == 1) {
            long generalID = BaseIO.readLong(result);
            managerDataIndex = General.getIdx(0, generalID);
            General.loadGeneral(0, result);
            growup_count = 1;
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2514, "di_\u57f9\u517b\u6210\u529f", null), 1);
        } else if (flag == 2) {
            long generalID = BaseIO.readLong(result);
            managerDataIndex = General.getIdx(0, generalID);
            General.loadGeneral(0, result);
            growup_count = 1;
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2515, "di_\u6279\u91cf\u57f9\u517b\u6210\u529f", null) + General.getGrowing(0, managerDataIndex), 1);
        } else if (flag == -1) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null), 1);
        } else if (flag == -2) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2516, "di_\u786e\u8ba4\u524d\u5f80\u5546\u57ce\u8d2d\u4e70\u5c06\u795e\u9b42", null), 0);
            isBuyItem = true;
        } else if (flag == -3) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2509, "di_\u5c06\u9886\u6210\u957f\u503c\u5df2\u6ee1", null), 1);
        } else if (flag == -4) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2517, "di_\u5c06\u9886\u975e\u57f9\u517b\u72b6\u6001", null), 1);
        } else if (flag == -5) {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null), 1);
        } else {
            UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(314, "di_\u63d0\u793a\u5176\u4ed6\u9519\u8bef", null), 1);
        }
    }

    public static int run() {
        // On desktop, returns 0 only on the frame the screen closes and -1 otherwise; mobile mode
        // returns GeneralManager's value.
        int touchState = 0;
        if (IS_MOBILE_MODE) {
            touchState = GeneralManager.run();
        } else {
            if (isBuyItem && isShowBuyItem) {
                int type = FiefManager.runBuy();
                if (type >= 0) {
                    isBuyItem = false;
                    isShowBuyItem = false;
                }
                return -1;
            }
            if (IsShowHelp) {
                int type = UIHandler.runIllu();
                if (type >= 0) {
                    IsShowHelp = false;
                }
                return -1;
            }
            // Tips with fewer than two commands take all input. A two-command tip during purchase
            // opens the shop for item 286 on choice 0 and cancels on choice 1.
            if (valneRen.game.UtilAPI.isHaveTip() && valneRen.game.UtilAPI.getTipCmdNum() < 2) {
                valneRen.game.UtilAPI.runComTip();
                return -1;
            } else if (UtilAPI.isHaveTip() && UtilAPI.getTipCmdNum() < 2) {
                UtilAPI.runComTip();
                return -1;
            } else if (UtilAPI.isHaveTip() && isBuyItem) {
                int type = UtilAPI.runComTip();
                if (type == 0) {
                    FiefManager.initBuy(286);
                    isBuyItem = true;
                    isShowBuyItem = true;
                } else if (type == 1) {
                    isBuyItem = false;
                    isShowBuyItem = false;
                }
                return -1;
            } else if (state == 0) {
                int result = BG_run();
                if (result == 0) {
                    destroy();
                    return touchState;
                } else {
                    CM_run();
                    PF_run();
                    ATB_run();
                    CL_run();
                }
            } else if (state == 1) {
                GeneralManage.runGeneralChangeName(0);
                if (!GeneralManage.hd_isInGeneralChangeName()) {
                    state = 0;
                }
            } else if (state == 2 || state == 3 || state == 4 || state == 5 || state == 7 || state == 6 || state == 8 || state == 9 || state == 10 || state == 11 || state == 16 || state == 14 || state == 15 || state == 17) {
                int result = GeneralManage.run();
                // Leaves the subscreen when GeneralManage is no longer in its tab view, or when
                // state 10 returns 0.
                if (!GeneralManage.hd_isInCmdNmChoosedTabState() || (result == 0 && state == 10)) state = 0;
            } else if (state == 12) {
                int result = valneRen.game.RoleManager.runEquiement();
                if (result == 0) state = 0;
            } else if (state == 13) {
            }

            if (valneRen.game.UtilAPI.isHaveTip() || UtilAPI.isHaveTip()) {
                touchState = 1;
            }
            // Tip presence is stored for draw's repaint check before the return value is set to
            // -1.
            isHaveTipNow = touchState != 0;
            touchState = -1;
        }
        return touchState;
    }

    public static int runPageControl(String name) {
        int accessIndex = getPageControlExistIndex(name);
        int state = 0;
        if (accessIndex != -1) {
            // Returns -1 or +1 for a page move, refused at either end, and 0 otherwise. Press
            // states are reset each frame and set from hover.
            prc_State[accessIndex][0] = 0;
            prc_State[accessIndex][1] = 0;
            String utilName = "GENERAL_MANAGER_M_PRC_UTIL_NAME_" + name;
            int CLState = CommandList.run(utilName);
            if (CLState >= 0) {
                if (CLState == 0 && prc_Info[accessIndex][0] > 0) {
                    state = -1;
                } else if (CLState == 1 && prc_Info[accessIndex][0] < prc_Info[accessIndex][1] - 1) {
                    state = 1;
                }
            } else if (stringCmp(utilName, CommandList.getSelectCmdListName())) {
                int selectCmdIndex = CommandList.getSelectIdx();
                if (selectCmdIndex != -1) {
                    prc_State[accessIndex][selectCmdIndex] = CommandList.getSelectState();
                }
            }
        }
        return state;
    }

    public static void setGeneralEffectLevel(long generalID, int newLevel) {
        // Updates only an existing record; an unknown ID is ignored.
        for (int i = 0; i < levelupEffectBackupIDs.length; i++) {
            if (levelupEffectBackupIDs[i] == generalID) {
                levelupEffectBackupLevels[i] = newLevel;
                break;
            }
        }
    }

    public static void setGeneralManagerPageIndex(int idx) {
        // Keeps the stored tab and the label panel's highlight in step when another screen
        // preselects a tab.
        CL_labelIndex = idx;
        LablePanel.setSelectIdx("GENERAL_MANAGER_M_CL_LABEL_PANEL_NAME", idx);
    }

    public static boolean setPageControlInfo(String name, int idx, int num) {
        int accessIndex = getPageControlExistIndex(name);
        boolean isSuccess = false;
        if (accessIndex != -1) {
            // Writes {page, count} without checking the range; callers clamp first.
            prc_Info[accessIndex][0] = idx;
            prc_Info[accessIndex][1] = num;
            isSuccess = true;
        }
        return isSuccess;
    }

    private static void setSelectGeneral(int selectIndex) {
        // Selects a row on the current page. If its general's level rose, the level is recorded
        // and the attribute panel's free-points effect is switched on; it stays on until another
        // selection clears it.
        CM_CMD_SELECTED_INDEX = selectIndex;
        int idx = getPageControlInfo("GENERAL_MANAGER_M_CM_CMD_LIST_PAGE_CONTROL", 0) * CM_CMD_PAGE_MAX_NUM;
        int level = General.getLevel(0, CM_getGeneralDataIndex(idx + selectIndex));
        if (managerSortIndex >= 0) {
            long generalID = managerIDs[idx + selectIndex];
            if (isNeedLevelUpEffect(generalID, level)) {
                setGeneralEffectLevel(generalID, level);
                CM_isShowLevelUpEffect = true;
            } else {
                CM_isShowLevelUpEffect = false;
            }
        }
    }

    public static boolean stringCmp(String name1, String name2) {
        // Null on either side counts as different, so callers can pass
        // CommandList.getSelectCmdListName() even when nothing is selected.
        boolean isSame = false;
        if (name1 == null || name2 == null) {
            isSame = false;
        } else {
            isSame = name1.equals(name2);
        }
        return isSame;
    }

}
