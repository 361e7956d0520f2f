package valneRen.gameHD;

import scriptAPI.baseAPI.BaseRes;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;

/**
 * Holds every piece of the general-manager screen state in static fields, so only one such
 * screen's state exists at a time, and it persists until it is reset or overwritten.
 */
public class GeneralManager {
	//=========================================================ATB=========================================================
	private static int ATB_ADD_POINT_CMD_LIST_INDEX;
	/**
	 * Command lists are looked up by these string names, so every list name constant here must
	 * stay unique. The GENERAL_MANAGER prefix keeps them apart from lists of other screens.
	 */
	private static final String ATB_ADD_POINT_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_ADD_POINT_CMD_LIST";
	private static int ATB_ADD_POINT_CMD_LIST_STATE;
	private static final int ATB_BOTTOM_BOX_DX = 5;
	private static final int ATB_BOTTOM_BOX_TYPE = 2;
	private static final int ATB_BOTTOM_DX = 20;
	private static int ATB_Bottom_BoxAddy;
	private static int ATB_Bottom_BoxHeight;
	private static int ATB_Bottom_BoxWidth;
	private static int ATB_Bottom_Dy;
	private static int ATB_Bottom_GroundBoxHeight;
	private static int ATB_Bottom_GroundBoxPosX;
	private static int ATB_Bottom_GroundBoxPosY;
	private static int ATB_Bottom_GroundBoxWidth;
	private static int ATB_Bottom_PosY;
	private static int ATB_Bottom_WordAddY;
	private static int ATB_Bottom_WordPosX1;
	private static int ATB_Bottom_WordPosX2;
	private static int ATB_Bottom_WordWSpace1;
	private static int ATB_Bottom_WordWidth;
	private static int ATB_Bottom_wordHSpace;
	private static int ATB_Bottom_wordWSpace2;
	private static final String ATB_CAPTIVED_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_CAPTIVED_CMD_LIST";
	private static final String ATB_FIRE_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_FIRE_CMD_LIST";
	private static int ATB_SELF_CMD_LIST_INDEX;
	private static final String ATB_SELF_CMD_LIST_NAME = "GENERAL_MANAGER__ATB_SELF_CMD_LIST";
	private static int ATB_SELF_CMD_LIST_STATE;
	private static final int ATB_TOP_BOX_TYPE = 2;
	private static final String ATB_TOP_CMD_LIST_NAME = "GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME";
	private static final int ATB_Top_BoxDx = 5;
	private static int ATB_Top_BoxDy;
	private static int ATB_Top_BoxHeight;
	private static int ATB_Top_BoxPosX;
	private static int ATB_Top_BoxPosY;
	private static int ATB_Top_BoxWidth;
	private static int ATB_Top_GroundDx;
	private static int ATB_Top_GroundDy;
	private static int ATB_Top_GroundPosX;
	private static int ATB_Top_GroundPosY;
	private static int ATB_Top_SelectIdx;
	private static int ATB_Top_SelectState;
	private static int ATB_Top_WordAddY;
	private static int ATB_Top_WordPosX;
	/** 加点项 */
	private static int[] ATB_addPoints;
	private static int ATB_freePoints;
	/** 加点之前最后所选武将的下标 */
	private static int ATB_lastManagerIndex;

	//=========================================================武将列表=========================================================
	static final String CL_SOLDIER_CMD_LIST_NAME = "GENERAL_MANAGER__CL_SOLDIER_CMD_LIST_NAME";
	/**
	 * This is the upper bound of 20 soldier types handled by the soldier list.
	 */
	private static final int CL_SOLDIER_MAX_TYPE_NUM = 20;
	private static final int CL_SOLDIER_POP_MENU_FONT_COLOR = 15204202;
	private static final int CL_SOLDIER_POP_MENU_LINE_SPACE = 3;
	static final String CL_SOLDIER_POP_MENU_NAME = "GENERAL_MANAGER__CL_SOLDIER_POP_MENU_NAME";
	private static final String CL_SOLDIER_PRC_NAME = "GENERAL_MANAGER__CL_SOLDIER_PRC_NAME";
	private static int CL_SOLDIER_X_CAPACITY;
	private static int CL_SOLDIER_Y_CAPACITY;
	private static int CL_SOLDIER_cmd_aliveNum;
	private static int CL_SOLDIER_cmd_selIdx;
	private static boolean CL_SOLDIER_isInPopMenu;
	private static int CL_Soldier_Info_Count;
	private static long[] CL_Soldier_Info_nums;
	private static int[] CL_Soldier_Info_types;
	private static int CL_Soldier_changeSoliderType;

	private static final String CM_ALLFIEF_CmdName = "CM_ALLFIEF_CmdName";
	private static final String CM_BIANDUI_CmdName = "CM_BIANDUI_CmdName";
	private static int CM_CMD_HEIGHT;
	private static int CM_CMD_LINE_SPACE;
	private static final String CM_CMD_LIST_NAME = "GENERAL_MANAGER__CM_CMD_LIST";
	private static int CM_CMD_MOUSE_INDEX;
	private static int CM_CMD_MOUSE_STATE;
	private static final int CM_CMD_NAME_DX = 2;
	private static int CM_CMD_NAME_DY;
	private static int CM_CMD_PAGE_MAX_NUM;
	private static int CM_CMD_POS_X;
	private static int CM_CMD_POS_Y;
	private static int CM_CMD_SELECTED_INDEX;
	private static int CM_CMD_WIDTH;
	private static int CM_EACH_PAGE_CMD_COUNT;
	private static final int CM_FONT_TYPE = 0;
	private static int CM_ICON_WIDTH;
	private static final String CM_PAGE_CONTROL_NAME = "GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL";
	private static final int CM_PAGE_CONTROL_NUM_GROUND_WIDTH = 55;
	private static final String CM_PAINT_ROLL_FIELD_NAME = "GENERAL_MANAGER__CM_MANAGER_NAME";
	private static final String CM_RETURN_CmdName = "CM_RETURN_CmdName";
	private static final String CM_RecruitingGenerals_CmdListName = "CM_RecruitingGenerals_CmdListName";
	private static final String CM_RecruitingGenerals_CmdName = "CM_RecruitingGenerals_CmdName";
	private static int[] CM_SORT_INFO;
	private static final int CM_UI_DX = 4;
	private static final int CM_UI_DY = 6;
	private static int CM_UI_HEIGHT;
	private static int CM_UI_POS_X;
	private static int CM_UI_POS_Y;
	private static int CM_UI_WIDTH;
	private static boolean CM_isShowLevelUpEffect;
	private static long ChooseFiefId;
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
	private static int EQU_IconGroundPosX;
	private static int EQU_IconGroundPosY;
	private static int[] EQU_IconPosXs;
	private static int[] EQU_IconPosYs;
	private static int EQU_InfoContentBoxHeight;
	private static int EQU_InfoContentBoxWidth1;
	private static int EQU_InfoContentBoxWidth2;
	private static int EQU_InfoContentDy;
	private static int EQU_InfoContentNumAddY;
	private static int EQU_InfoContentPosX;
	private static int EQU_InfoContentPosY;
	private static int EQU_InfoContentWordAddY;
	private static int EQU_InfoPosX;
	private static int EQU_InfoPosY;
	private static int EQU_InfoWordPosX;
	private static int EQU_InfoWordPosY;
	private static int EQU_InfoWordWidth;
	private static int EQU_SelectedIdx;
	private static final int EQU_UI_DX = 10;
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
	public static boolean IsShowChangeFief;
	static boolean IsShowHelp;
	public static boolean IsShowTeam;
	private static final String LEVEL_UP_SUCCESS_EFFECT_NAME = "DEPOT_LEVEL_UP_SUCCESS_EFFECT";
	static int LeftBoxWidth;

	/**
	 * Result codes are bytes. Success values are positive (1 is single, 2 is multiple), plain
	 * failure is 0, and the specific errors are negative, so a sign test separates success,
	 * failure and error.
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
	private static int RP_ContentHeight;
	private static int RP_ContentPosX;
	private static int RP_ContentPosY;
	private static int RP_ContentWidth;
	private static final int RP_INFO_BOX_DX = 5;
	private static final int RP_INFO_BOX_DY = 3;
	private static final int RP_INFO_DX = 12;
	private static final int RP_INFO_TYPE = 2;
	private static int RP_IconHeight;
	private static int RP_IconPosX;
	private static int RP_IconPosY;
	private static int RP_IconWidth;
	private static int RP_InfoHeight;
	private static int RP_InfoPosX;
	private static int RP_InfoPosY;
	private static int RP_InfoWidth;
	private static int RP_LabelIndex;
	private static final int RP_TAB_TYPE = 1;
	private static final int RP_UI_DX = 4;
	private static final int RP_UI_DY = 6;
	private static int RP_UiHeight;
	private static int RP_UiPosX;
	private static int RP_UiPosY;
	private static int RP_UiWidth;
	private static int RP_addZhongChengState;

	private static int SLI_Bottom_FlagPosY;
	private static int SLI_Bottom_GroundBoxHeight;
	private static int SLI_Bottom_GroundBoxPosX;
	private static int SLI_Bottom_GroundBoxPosY;
	private static int SLI_Bottom_GroundBoxWidth;
	private static final int SLI_DX = 5;
	private static final String SLI_TOP_CMD_LIST_NAME = "GENERAL_MANAGER_SLI_TOP_CMD_LIST_NAME";
	private static int SLI_Top_FlagPosX;
	private static int SLI_Top_FlagPosY;
	private static int SLI_Top_GroundPosX;
	private static int SLI_Top_GroundPosY;
	private static int SLI_Top_IconPosX;
	private static int SLI_Top_IconPosY;
	private static int SLI_Top_WordContentHeight;
	private static int SLI_Top_WordContentPosX;
	private static int SLI_Top_WordContentPosY;
	private static int SLI_Top_WordContentWidth;
	private static int SLI_Top_WordPosX;
	private static int SLI_Top_WordPosY;

	/**
	 * State ids run from 0 to 18 with no gaps or repeats. The state field holds exactly one of
	 * them, so a new state needs a new, unused value.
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

	public static short[] ShowFiefPos;
	public static int Show_H_space;
	private static final String THIS_CLASS_NAME = "GENERAL_MANAGER_";
	public static short[] Team_BakPos;
	public static short[] Team_ReturnBtnPos;
	public static short[] Team_SwitchBtnPos;
	public static int TotalPageNum;
	private static byte allChangeTipType;
	static short[] bakpos;
	public static byte choosepage_state;
	private static int[] drawGeneralPoss;
	static long[] fief_ids;
	static int fief_sel_idx;
	static int grow_up_icon_sx;
	static int grow_up_icon_sy;
	static int grow_up_iconbg_height;
	static int grow_up_iconbg_width;
	static int grow_up_property_height;
	static int grow_up_property_sx;
	static int grow_up_property_sy;
	static int grow_up_property_width;
	static String grow_up_tip_msg;
	static int growup_count;
	static int h_space;
	static int input_h;
	static int input_w;
	static boolean isBuyItem;	//是否已购买道具
	private static boolean isInAllChangeTip; // 一键兑换状态的提示
	static boolean isShowBuyItem;
	private static int lastStatus;
	public static int managerDataIndex; // 用于记录选中武将的位置下标
	private static long[] managerIDs;
	private static int managerSortIndex;
	private static int managerState;
	public static int nowChooseGenIdx;
	public static int nowChooseTeamIdx;
	public static short[] pagebtn_pos;
	static long[][] teamCache;
	public static int teambox_height;
	static int text_sx;
	private static boolean isHaveTipNow = false;
	private static boolean isHaveTipLast = false;
	/**
	 * The screen starts in STATE_NORMAL, which is 0, the same value an unset int field would hold.
	 */
	private static int state = STATE_NORMAL;
	private static boolean isInLevelUpSuccessEffect = false;
	private static long EQU_infoWord_equipId = -1L;
	private static int ATB_TOP_CONTENT_DX = 5;
	/**
	 * Each row holds two resource ids for one tab type, so valid row indexes are 0 to 2 and valid
	 * column indexes are 0 to 1.
	 */
	private static final short[][] RP_TAB_TYPE_RESS = {{7970, 7971}, {7980, 7981}, {10254, 10255}};
	/**
	 * This is computed once, when the class loads, from the first image id of the second tab pair.
	 * RP_TAB_TYPE_RESS must stay declared above this line, or the initializer becomes an illegal
	 * forward reference and will not compile.
	 */
	private static final int RP_BUTTON_HEIGHT = BaseRes.getResHeight(RP_TAB_TYPE_RESS[1][0], 0);
	/**
	 * Both arrow ids are fixed when the class loads. DepotManage.IS_MOBILE_MODE must therefore
	 * hold its final value before GeneralManager is first touched, because changing the mode later
	 * does not change these ids.
	 */
	private static final int PRC_ARROW_PRESSED_RES_ID = DepotManage.IS_MOBILE_MODE ? 245 : 8047;
	private static final int PRC_ARROW_NORMAL_RES_ID = DepotManage.IS_MOBILE_MODE ? 246 : 7996;
	static byte GrowUpSwitch = 1;
	/**
	 * This copies UIHandler.comFontSize at class load. A later change to comFontSize is not seen
	 * here unless this field is reassigned.
	 */
	private static int CM_FONT_SIZE = UIHandler.comFontSize;
	/**
	 * Holds five colours, indexed 0 to 4, and any larger index throws
	 * ArrayIndexOutOfBoundsException. The field is not final, so the whole array can be replaced
	 * at run time.
	 */
	private static int[] Hero_Grow_Color = {13879753, 12765440, 13244697, 10692264, 16737792}; // 武将成长值颜色
	public static boolean ReturnByBigClose = false;

	/**
	 * Releases the attribute screen's command lists and its free-points effect sprite. Lists are
	 * found by name, so each name constant must equal the name used when that list was created.
	 */
	private static void ATB_destroy() {
		CommandList.destroy(ATB_TOP_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_ADD_POINT_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_SELF_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_CAPTIVED_CMD_LIST_NAME, true);
		// The sprite is also cleared by name, so this literal must match the name the free-points
		// effect was created under.
		BaseRes.clearSprite("GENERAL_MANAGER_FREE_POINTS_EFFECT", true);
	}

	/**
	 * Returns the stored ATB_addPoints array itself, not a copy, so writes by the caller change
	 * the points kept here. The result is null while ATB_addPoints has not been assigned.
	 */
	public static int[] ATB_getPoint() {
		return ATB_addPoints;
	}
}
