package valneRen.gameHD;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class GeneralManager_M {

	private final static String THIS_CLASS_NAME = "GENERAL_MANAGER_M";
	static boolean IsShowHelp;
	private static long[] managerIDs;
	private static int managerDataIndex;
	private static int managerState;
	private static int managerSortIndex;

	static final boolean IS_MOBILE_MODE = DepotManage.IS_MOBILE_MODE;

	private static boolean isHaveTipNow = false;
	private static boolean isHaveTipLast = false;// 是否已经提示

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
	static int[] levelupEffectBackupLevels;
	static long[] levelupEffectBackupIDs;

	// 是否处在升级动画
	private static boolean isInLevelUpSuccessEffect = false;

	private static int lastStatus;

	private static final int ELE_DY = 6;

	private static int ELE_WIDTH, ELE_HEIGHT;

	private static final int ELE_NAME_DX = 6;

	private static final int ELE_NAME_DY = 50;

	private static final int ELE_NAME_FONT_TYPE = 0;

	private static int ELE_NAME_FONT_SIZE = UIHandler.comFontSize;

	private static final int ELE_NAME_FONT_COLOR = 0xb3b3b3;

	private static final String ELE_PAINT_ROLL_FIELD_NAME = "DEPOT_MANAGE_ELE_ROLL_FIELD_NAME";

	// 升级成功效果
	private static final String LEVEL_UP_SUCCESS_EFFECT_NAME = "DEPOT_LEVEL_UP_SUCCESS_EFFECT";

	// 整个UI
	private static int BG_UI_MAX_WIDTH = 640;
	private static int BG_UI_MAX_HEIGHT = 480;
	private static int BG_UI_WIDTH, BG_UI_HEIGHT;
	private static int BG_UI_POS_X, BG_UI_POS_Y;

	// 上部人物信息
	// BG资源
	private static final int GM_BG_RES_ID = 9232;
	private static int BG_CONTENT_WIDTH, BG_CONTENT_HEIGHT;
	private static int BG_CONTENT_POS_X, BG_CONTENT_POS_Y;

	private static final int CL_UI_DX = 8;
	private static int CL_UI_DY = 8;

	private static int CL_UI_X, CL_UI_Y, CL_UI_W, CL_UI_H;
	private static int CL_UI_TITLE_HEIGHT = 30;
	/**
	 * The THIS_CLASS_NAME prefix keeps these list, menu and roll names distinct from one another
	 * in this class.
	 */
	static final String CL_LABEL_PANEL_NAME = THIS_CLASS_NAME
			+ "_CL_LABEL_PANEL_NAME";
	/** 标签面板的标签使用资源ID */
	private static final int CL_LABEL_PANEL_TYPE = 1;
	private static int CL_labelIndex;

	static final String CL_SOLDIER_POP_MENU_NAME = THIS_CLASS_NAME
			+ "_CL_SOLDIER_POP_MENU_NAME";
	private static final int CL_SOLDIER_POP_MENU_FONT_COLOR = 15204202;
	private static final int CL_SOLDIER_POP_MENU_LINE_SPACE = 6;
	private static boolean CL_SOLDIER_isInPopMenu;
	private static int CL_SOLDIER_popMenuIndex;
	static final String CL_SOLDIER_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_CL_SOLDIER_CMD_LIST_NAME";
	/** 固定士兵类型数目为20种 */
	private static final int CL_SOLDIER_MAX_TYPE_NUM = 20;
	private static final int CL_SOLDIER_solider_bgid = 0x1f9e;

	private static int[] Hero_Grow_Color = { 0xd3c9c9, 0xc2c900, 0xca1919,
			0xa326a8, 0xff6600 };

	private static final int ATB_FONT_SIZE = UIHandler.comFontSize;
	static boolean isBuyItem;
	private static int CM_CMD_PAGE_MAX_NUM;
	private static int CM_CMD_MOUSE_STATE;
	private static int CM_CMD_MOUSE_INDEX;
	private static int CM_EACH_PAGE_CMD_COUNT;
	/** 命令微缩图宽度 */
	private static int CM_ICON_WIDTH;
	private static int CM_ICON_HEIGHT;
	private static int CM_CMD_HEIGHT;
	private static int CM_CMD_LINE_SPACE;
	private static int CM_CMD_WIDTH;
	private static int CM_CMD_SELECTED_INDEX;

	/** 状态：属性加点 */
	private static int ATB_freePoints;
	/** 加点信息：武力、内政、魅力 */
	private static int[] ATB_addPoints;
	private static int ATB_lastManagerIndex;

	// 伤兵列表用常量
	private static final String CL_SOLDIER_PRC_NAME = THIS_CLASS_NAME
			+ "_CL_SOLDIER_PRC_NAME";

	private static int CL_SOLDIER_DX;
	private static int CL_SOLDIER_DY;

	private static int CL_SOLDIER_X_CAPACITY;
	private static int CL_SOLDIER_Y_CAPACITY;
	private static int CL_SOLDIER_nowSolider_y;
	private static long[] CL_Soldier_Info_nums;
	private static int[] CL_Soldier_Info_types;
	private static int CL_Soldier_Info_Count;
	private static int CL_SOLDIER_solider_x;
	private static int CL_SOLDIER_chooseSolider_y;
	private static int CL_Soldier_changeSoliderType;
	private static final int CL_SOLDIER_cmd_bgid = 0x1f1d;
	private static int CL_SOLDIER_cmd_aliveNum;
	private static int CL_SOLDIER_cmd_selIdx;
	private static int CL_SOLDIER_cmd_selState;

	private static long CL_Equip_lastGetManagerEquipInfoTime;

	private static final String CM_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_CM_CMD_LIST";

	private static int CM_UI_POS_X;
	private static int CM_UI_POS_Y;
	private static int CM_UI_WIDTH;
	private static int CM_UI_HEIGHT;

	private static boolean CM_isShowLevelUpEffect;

	private static final int CM_UI_DX = 5;
	private static final int CM_UI_DY = 10;

	private static int CM_CMD_POS_X;
	private static int CM_CMD_POS_Y;

	/* 命令名称信息 */
	private static final int CM_FONT_TYPE = 0;
	private static final int CM_FONT_SIZE = 12;

	private static int CM_CMD_NAME_DY;
	private static final int CM_CMD_NAME_DX = 5;

	private static int[] CM_SORT_INFO;

	private static final String CL_EQUIP_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_CL_EQUIP_CMD_LIST_NAME";
	private static final int CL_EQUIP_POP_MENU_FONT_COLOR = 15204202;
	/** Equip使用，弹出菜单行间距 */
	private static final int CL_EQUIP_POP_MENU_LINE_SPACE = 3;
	private static int[][] CL_Equip_BtnPos;
	private static final String CL_EQUIP_POP_MENU_NAME = THIS_CLASS_NAME
			+ "_CL_EQUIP_POP_MENU_NAME";
	private static int CL_Equip_Btnw;
	private static int CL_Equip_Btnh;
	private static int CL_Equip_selIndex;
	private static int CL_Equip_selState;
	private static int CL_Equip_popMenuIndex;
	private static boolean CL_Equip_isInPopMenu;
	private static final String CM_PAGE_CONTROL_NAME = THIS_CLASS_NAME
			+ "_CM_CMD_LIST_PAGE_CONTROL";
	private static int PF_UI_POS_X, PF_UI_POS_Y, PF_UI_W, PF_UI_H;
	private static final int PF_UI_DX = 8;
	private static final int PF_UI_DY = 5;
	private static final String PF_INFO_ROLL_NAME = THIS_CLASS_NAME
			+ "_PF_INFO_ROLL";

	private static final String PF_INFO_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_PF_INFO_CMD_LIST";

	private static int PF_FONT_HEIGHT;
	private static final String PF_ADD_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_PF_ADD_CMD_LIST";
	private static final int PF_TOP_TITLE_COLOR = 0xF9BF51;
	// 布局
	private static int PF_TOP_ICON_GAI_POS_X, PF_TOP_ICON_GAI_POS_Y;
	private static int PF_TOP_SUOZAI_TITLE_X;
	private static int PF_TOP_SUOZAI_TITLE_Y;
	private static int PF_TOP_NAME_BOX_X, PF_TOP_NAME_BOX_Y,
			PF_TOP_NAME_BOX_HEIGHT, PF_TOP_NAME_BOX_WIDTH;
	private static int PF_BOTTOM_TITLE_X, PF_BOTTOM_TITLE_Y;
	private static int PF_BOTTOM_BOX_X, PF_BOTTOM_BOX_Y,
			PF_BOTTOM_BOX_HEIGHT;
	private static int PF_BOTTOM_LINE_SPACE;
	private static int PF_BOTTOM_LINE_HEIGHT;
	private static int PF_TOP_SUOZAI_BOX_X, PF_TOP_SUOZAI_BOX_Y,
			PF_TOP_SUOZAI_BOX_HEIGHT, PF_TOP_SUOZAI_BOX_WIDTH;

	private static int PF_TOP_SUOZAI_LINE_SPACE;
	// 颜色
	private static final int PF_TOP_NAME_COLOR = 0xf8de49; // 上部分
	private static final int PF_TOP_CONTENT_COLOR = 0xff9a14; // 上部分输出

	private static int prc_Info[][];
	private static String[] prc_Names;
	private static int[] prc_NumType;
	private static int[][] prc_Pos;
	private static int[][] prc_State;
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
	static int input_w, input_h, h_space;

	private static final int PF_TOP_ICON_GAI_ID = 0x2021;
	private static int PF_HEAD_ICON_X = 12;
	private static int PF_HEAD_ICON_Y = 12;
	private static int PF_HEAD_ICON_W = 66;
	private static int PF_HEAD_ICON_H = 88;

	private static int PF_INFO_SELECTED;

	private static final String PRC_UTIL_NAME = THIS_CLASS_NAME + "_"
			+ "PRC_UTIL_NAME_";
	private static final int PRC_DX = 1;
	private static final int PRC_MAX_NUM = 18;

	private static final int PRC_BOX_DEFAULT_RES_ID = 7997;
	/**
	 * The mobile mode selects different arrow images, so PRC_DY and PRC_WIDTH change with it.
	 */
	private static final int PRC_ARROW_PRESSED_RES_ID = IS_MOBILE_MODE ? 10249
			: 8047;
	private static final int PRC_BOX_ANGLE_RES_ID = 9006;
	private static final int PRC_BOX_MIDDLE_RES_ID = 9007;

	static int growup_count;

	private static final int PRC_ARROW_NORMAL_RES_ID = IS_MOBILE_MODE ? 10248
			: 7996;

	static boolean isShowBuyItem;

	/**
	 * These sizes are read from BaseRes once, when the class initializes, and never refreshed.
	 * PRC_DY is half the height gap between arrow and box, so the box sits centred on the arrow.
	 * For example, arrow 30 and box 20 give 5. It goes negative if the box is taller.
	 */
	private static final int PRC_DY = (BaseRes.getResHeight(
			PRC_ARROW_NORMAL_RES_ID, 0) - BaseRes.getResHeight(
			PRC_BOX_DEFAULT_RES_ID, 0)) / 2;

	/**
	 * Two arrows, each one pixel wider than its image, flank the box. For example, arrow 20 and
	 * box 60 give (20+1)*2+60 = 102.
	 */
	private static final int PRC_WIDTH = (BaseRes.getResWidth(PRC_ARROW_NORMAL_RES_ID,
			0) + 1)
			* 2 + BaseRes.getResWidth(PRC_BOX_DEFAULT_RES_ID, 0);

	/**
	 * The control's height is that of its taller image.
	 */
	private static final int PRC_HEIGHT = BaseMath.max(BaseRes.getResHeight(
			PRC_BOX_DEFAULT_RES_ID, 0), BaseRes.getResHeight(
			PRC_ARROW_NORMAL_RES_ID, 0));

	private static int ATB_UI_POS_X;
	private static int ATB_UI_POS_Y;
	private static int ATB_UI_WIDTH;
	private static int ATB_UI_HEIGHT;
	private static final String ATB_ADD_POINT_CMD_LIST_NAME = THIS_CLASS_NAME
			+ "_ATB_ADD_POINT_CMD_LIST";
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

	private static int ATB_CONTENT_X;
	private static int ATB_CONTENT_Y;
	private static int ATB_LINE_SPACE;
	private static final String CM_PAINT_ROLL_FIELD_NAME = THIS_CLASS_NAME
			+ "_CM_MANAGER_NAME";

	/**
	 * After this call, ATB_addPoints is null until the next ATB_init, and ATB_getPoint returns
	 * null.
	 */
	private static void ATB_destroy() {
		ATB_addPoints = null;

		CommandList.destroy(ATB_ADD_POINT_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_SELF_CMD_LIST_NAME, true);
		CommandList.destroy(ATB_CAPTIVED_CMD_LIST_NAME, true);

		// This literal equals THIS_CLASS_NAME. If one is renamed, the other must change with it,
		// or the sprite name no longer matches.
		BaseRes.clearSprite("GENERAL_MANAGER_M"
				+ "FREE_POINTS_EFFECT", true);
	}

	/**
	 * This returns the held array itself, so a caller writing into it changes the points kept
	 * here.
	 */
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

		ATB_UI_POS_X = x;
		ATB_UI_POS_Y = y;

		ATB_UI_WIDTH = width;
		ATB_UI_HEIGHT = height;

		ATB_CONTENT_X = ATB_UI_POS_X + ATB_UI_DX;
		ATB_CONTENT_Y = ATB_UI_POS_Y + ATB_UI_DY + ATB_BOX_DY;

		int numTypeWidth = BaseRes.getResWidth(9192, 0);
		int numTypeHeight = BaseRes.getResHeight(9192, 0);
		ATB_BOX_X = ATB_CONTENT_X + numTypeWidth + ATB_DX;
		// ATB_CONTENT_Y already includes ATB_BOX_DY, which is 3, so the box top lands at
		// ATB_UI_POS_Y + ATB_UI_DY.
		ATB_BOX_Y = ATB_CONTENT_Y - 3;

		// Two boxes share the width left after the margins and two label columns. For example,
		// width 400 and label 40 give (400-8-16-80)/2 = 148.
		ATB_BOX_WIDTH = (ATB_UI_WIDTH - ATB_UI_DX - ATB_UI_DX * 2 - numTypeWidth * 2) / 2;
		ATB_BOX_HEIGHT = UtilAPI.getNumH(5) + ATB_BOX_DY * 2;

		int addBtnHeight = BaseRes.getResHeight(8231, 0);
		// The panel height is cut into ten line steps. For example, height 300 gives 30: grid rows
		// at posY, +60 and +120, and the single cell at +150.
		ATB_LINE_SPACE = ATB_UI_HEIGHT / 10;
		// The four slots are zeroed on every init, discarding points entered earlier.
		ATB_addPoints = new int[4];

		// This is reset on every init.
		ATB_lastManagerIndex = -1;
		confireAll = new int[2];

		int posX = ATB_BOX_X + ATB_BOX_WIDTH + ATB_DX;
		// This centres the add buttons vertically in a box one line step below the first box.
		int posY = ATB_BOX_Y + ATB_LINE_SPACE + (ATB_BOX_HEIGHT - addBtnHeight)
				/ 2;
		// 创建属性加点命令列表
		int cmdIndex = 0;
		// The buttons, and the confirm position in confireAll, are set only when newCmdGroup
		// returns 0. On any other return, confireAll stays {0, 0} from the allocation above.
		if (CommandList.newCmdGroup(ATB_ADD_POINT_CMD_LIST_NAME) == 0) {
			numTypeWidth = BaseRes.getResWidth(8236, 0);
			numTypeHeight = BaseRes.getResHeight(8236, 0);
			int tmpY_ = posY;
			// This builds a 3×3 grid of cells named _INDEX_0 to _INDEX_8, row by row. Rows are two
			// line steps apart. Names must stay unique within the group.
			for (int i = 0; i < 3; i++) {
				int tmpX_ = posX;
				for (int j = 0; j < 3; j++) {
					String cmdName = ATB_ADD_POINT_CMD_LIST_NAME + "_INDEX_"
							+ cmdIndex++;
					Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
					CommandList.addGroupCmd(ATB_ADD_POINT_CMD_LIST_NAME, cmdName,
							tmpX_, tmpY_);
					tmpX_ += numTypeWidth;
				}
				tmpY_ += ATB_LINE_SPACE * 2;
			}

			// 把保存设置到数组中
			int saveBtnHeight = BaseRes.getResHeight(9192, 0)
					- UtilAPI.getButtonHeight(3);
			int confireX = posX + numTypeWidth;
			// The confirm command is placed seven line steps below the content top, plus half the
			// height difference between image 9192 and a type-3 button.
			int confireY = ATB_CONTENT_Y + ATB_LINE_SPACE * 7 + saveBtnHeight
					/ 2;
			confireAll[0] = confireX;
			confireAll[1] = confireY;
			// The confirm command takes index 9, after the nine grid cells. It sits one cell to
			// the right of the grid's left column.
			String cmdName_ = ATB_ADD_POINT_CMD_LIST_NAME + "_INDEX_"
					+ cmdIndex++;
			
			Command.newCmd(cmdName_, 3, 2570, 2570);
			CommandList.addGroupCmd(ATB_ADD_POINT_CMD_LIST_NAME, cmdName_,
					confireX, confireY);
		}

		// This grid uses the same positions and names _INDEX_0 to _INDEX_8 as the add-point grid,
		// but has no confirm command.
		if (CommandList.newCmdGroup(ATB_ADD_POINT_CMD_LIST_NAME_JIEGU) == 0) {
			cmdIndex = 0;
			numTypeWidth = BaseRes.getResWidth(8236, 0);
			numTypeHeight = BaseRes.getResHeight(8236, 0);
			int tmpY_ = posY;
			for (int i = 0; i < 3; i++) {
				int tmpX_ = posX;
				for (int j = 0; j < 3; j++) {
					String cmdName = ATB_ADD_POINT_CMD_LIST_NAME_JIEGU
							+ "_INDEX_" + cmdIndex++;
					Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
					CommandList.addGroupCmd(ATB_ADD_POINT_CMD_LIST_NAME_JIEGU,
							cmdName, tmpX_, tmpY_);
					tmpX_ += numTypeWidth;
				}
				tmpY_ += ATB_LINE_SPACE * 2;
			}
		}

		// 当前武将新建命令列表
		if (CommandList.newCmdGroup(ATB_SELF_CMD_LIST_NAME) == 0) {
			int tmpY_ = posY + ATB_LINE_SPACE * 5;
			String cmdName = ATB_SELF_CMD_LIST_NAME + "_INDEX_" + 0;
			Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
			CommandList
					.addGroupCmd(ATB_SELF_CMD_LIST_NAME, cmdName, posX, tmpY_);

			int cmdButtonWidth = UtilAPI.getButtonWidth(3);

			// The three buttons split the spare width into four equal gaps. For example, width 400
			// and button 80 give dx 40, with buttons at CONTENT_X+40, +160 and +280.
			int dx = (ATB_UI_WIDTH - cmdButtonWidth * 3) / (3 + 1);

			int[] cmdIcons = { 2578, 2577, 2649 };

			int cmdX = ATB_CONTENT_X + dx;
			int cmdY = ATB_CONTENT_Y + ATB_LINE_SPACE * 7
					+ UtilAPI.getButtonHeight(2);

			// This replaces the value just computed, so the button row's bottom edge sits on the
			// panel's bottom edge.
			cmdY = ATB_UI_POS_Y + ATB_UI_HEIGHT
					- UtilAPI.getButtonHeight(3);

			for (int j = 0; j < 3; j++) {
				// These buttons take indices 1 to 3. Index 0 is the single cell added above.
				cmdName = ATB_SELF_CMD_LIST_NAME + "_INDEX_" + (j + 1);
				Command.newCmd(cmdName, 3, cmdIcons[j], cmdIcons[j]);
				CommandList.addGroupCmd(ATB_SELF_CMD_LIST_NAME, cmdName, cmdX,
						cmdY);
				cmdX += cmdButtonWidth + dx;
			}
		}

		// 解雇武将新建命令列表
		if (CommandList.newCmdGroup(ATB_FIRE_CMD_LIST_NAME) == 0) {
			int tmpY_ = posY + ATB_LINE_SPACE * 5;
			String cmdName = ATB_FIRE_CMD_LIST_NAME + "_INDEX_" + 0;
			Command.newCmd(cmdName, numTypeWidth, numTypeHeight);
			CommandList
					.addGroupCmd(ATB_FIRE_CMD_LIST_NAME, cmdName, posX, tmpY_);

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
			// Centred on the panel width but offset by ATB_UI_DX, because the base is
			// ATB_CONTENT_X. For example, width 400 and button 120 give CONTENT_X + 140.
			posX = (ATB_UI_WIDTH - cmdButtonWidth) / 2 + ATB_CONTENT_X;
			String cmdName = ATB_CAPTIVED_CMD_LIST_NAME + "_INDEX_" + 0;
			Command.newCmd(cmdName, 27, 3221, 3221);
			CommandList.addGroupCmd(ATB_CAPTIVED_CMD_LIST_NAME, cmdName, posX,
					posY);
		}
	}

}
