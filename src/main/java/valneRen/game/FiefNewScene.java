/*
 * Runs and draws the fief map scene as a static state machine. `status` chooses between the
 * scrollable map, an overlay page picked by `UI_status`, and the Tencent panel, and `run` and
 * `draw` are called each frame to update and render the chosen mode. `init` resolves the fief,
 * then `initScene` places the map, the building sprites and the ambient bird, patrol and soldier
 * sprites. Building positions in `build_pos` are map coordinates, and the shared offset
 * `mapoff_x`/`mapoff_y` turns them into screen coordinates. `runMap` changes that offset by keys
 * or drag, then `runBuild` and `runMapSpirite` refill the cleared map layer; indices below
 * `TARGET_BUILD_MAX` are fixed buildings and the rest are fief building slots read from `Fief`.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.FaceBookIOS;
import valneRen.game.channel.FacebookAndroid;
import valneRen.game.channel.MoZuan;
import valneRen.game.channel.Share;
import valneRen.game.channel.TencentOpenPf;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.ActiveDegree;
import valneRen.gameHD.ActivityModule;
import valneRen.gameHD.ArenaManage;
import valneRen.gameHD.FrontUI;
import valneRen.gameHD.FrontUI_M;
import valneRen.gameHD.NewHandGuide;
import valneRen.gameHD.TaskMainModule;
import app.recharge.UcChannel;

public class FiefNewScene {

	// 前景UI系统
	public static final byte UI_STATUS_前景UI系统 = 13;
	// 升级建筑
	public static final byte UI_STATUS_升级建筑 = 8;
	// 游戏设置
	public static final byte UI_STATUS_游戏设置 = 15;
	// 退出
	public static final byte UI_STATUS_退出 = 31;
	// 国家
	public static final byte UI_STATUS_国家 = 3;
	// 出征
	public static final byte UI_STATUS_出征 = 1;
	// 酒馆
	public static final byte UI_STATUS_酒馆 = 10;
	// 建筑
	public static final byte UI_STATUS_建筑 = 7;
	// 宝库
	public static final byte UI_STATUS_宝库 = 4;
	// 铁匠铺
	public static final byte UI_STATUS_铁匠铺 = 9;
	// 名将画册
	public static final byte UI_STATUS_名将画册 = 14;
	// 切换
	public static final byte UI_STATUS_切换 = 2;
	// 战场
	public static final byte UI_STATUS_战场 = 5;
	// 左侧快捷键
	public static final byte UI_STATUS_左侧快捷键 = 11;
	// 任务详情
	public static final byte UI_STATUS_任务详情 = 19;
	// 官职说明
	public static final byte UI_STATUS_官职说明 = 16;
	// 官职
	public static final byte UI_STATUS_官职 = 17;
	// 势力地图
	public static final byte UI_STATUS_势力地图 = 18;
	// 主菜单
	public static final byte UI_STATUS_主菜单 = 6;
	// 无损闯关
	public static final byte UI_STATUS_无损闯关 = 20;
	// 抢城夺宝
	public static final byte UI_STATUS_抢城夺宝 = 21;
	// 充值
	public static final byte UI_STATUS_充值 = 30;
	// 宝物使用购买
	public static final byte UI_STATUS_宝物使用道具购买 = 22;
	// 宝物使用状态取消
	public static final byte UI_STATUS_宝物使用状态取消 = 23;
	// 科技研究加速
	public static final byte UI_STATUS_科技研究加速 = 24;
	// 建筑队列加速
	public static final byte UI_STATUS_建筑队列加速 = 25;
	// 建筑队列取消
	public static final byte UI_STATUS_建筑队列取消 = 26;
	// 使用徭役令
	public static final byte UI_STATUS_使用徭役令 = 27;
	// 建筑状态延长
	public static final byte UI_STATUS_建筑状态延长 = 28;
	// 封地状态
	public static final byte UI_STATUS_封地状态 = 29;
	// 在线礼包
	public static final byte UI_STATUS_在线礼包 = 12;
	// 公告栏
	public static final byte UI_STATUS_公告栏 = 32;
	// 公告详情
	public static final byte UI_STATUS_公告提示 = 35;
	// 活跃度
	public static final byte UI_STATUS_活跃度 = 34;
	// 魔钻
	public static final byte UI_STATUS_魔钻 = 33;
	// FaceBook
	public static final byte UI_STATUS_FACEBOOK = 36;
	// 寻宝
	public static final byte UI_STATUS_寻宝 = 38;
	// 押镖
	public static final byte UI_STATUS_押镖 = 37;
	// 积分商城
	public static final byte UI_STATUS_积分商城 = 39;

	// 腾讯开放平台
	public static final byte STATUS_TXOPENPF = 20;

	/**
	 * Values of `status`. `STATUS_TXOPENPF` is a third value that run and draw hand to
	 * TencentOpenPf, and any other value falls to the map scene branch.
	 */
	public static final byte status_mainmenu = 0;
	public static final byte status_UI = 1;

	/**
	 * 封地地图
	 */
	public static final String FIEF_MAP = "newfiefmap";
	/**
	 * Resource id passed together with FIEF_MAP to BaseRes.newMap in initScene.
	 */
	public static final short FIEF_MAP_RES = 5150;

	/**
	 * 城内建筑
	 */
	public static final int BUILD_MAX = 23;
	
	/**
	 * Indices of build_pos below this value are fixed buildings animated from
	 * TARGETBUILD_SPIRITE_RES. Index i from this value upward is fief building slot i - 10, looked
	 * up through Fief.getBuildIdx.
	 */
	public static final int TARGET_BUILD_MAX = 10;// 固定建筑数

	/**
	 * Number of fief building slots, BUILD_MAX minus TARGET_BUILD_MAX (23 - 10); it sizes
	 * buildtempstate and buildLevel.
	 */
	static final int Fief_BUILD_MAX = 13;

	static final int RESPON_ACT_DELAY = 250;
	/**
	 * Milliseconds a pointer drag must last before a press stops counting as a tap on a building;
	 * runMap lowers it to 50 when Properties.getMacrosOs() is "PC".
	 */
	static final int DRAG_ACT_DELAY = 200;

	static long pointerPressTime;

	/**
	 * Time the current steady key press or pointer movement started, shared by the key scrolling
	 * and the drag code in runMap; -1 means no timing is in progress.
	 */
	static long dragTime;

	public static final String build_SPR = "newfief_build";

	/**
	 * Image drawn for an empty fief slot, also loaded as the hover image on that slot.
	 */
	static final short build_float_Png3 = 6766;

	static final String build_state_spr = "newfief_buildstate";

	/**
	 * Milliseconds the mouse must stay on a building before its info frame opens, and must stay
	 * off all buildings before the frame closes.
	 */
	static final int build_float_gapTime = 500;

	static final short BUILD_NAME_SHOW_BAK = 466;

	static final short BUILD_LEVEL_SHOW_BAK = 467;

	/**
	 * Holds -1 until init picks a fief; setCurFiefId keeps FiefScene in step with it.
	 */
	public static long curFiefId = -1;

	public static byte status = status_mainmenu;

	/**
	 * Selects the overlay page that runUI and drawUI dispatch to while status is status_UI; holds
	 * one of the UI_STATUS_ constants.
	 */
	public static byte UI_status = 0;

	/**
	 * When true, drawUI dims the whole screen under the overlay. initUI sets it, then clears it
	 * for the main menu, left shortcut, foreground UI and online gift pages.
	 */
	public static boolean isUI_BottomAlp = false;

	/**
	 * Set by runBuild once all building sprites are on the map layer; draw then ends the back
	 * buffer capture each frame. Only init clears it.
	 */
	public static boolean isAddBuildFinish = false;
	/**
	 * Set whenever the live map scene is drawn, so the first overlay frame after it renders the
	 * scene once into the back buffer instead of on every frame.
	 */
	public static boolean isNeedRedrawBakBufImage = false;

	/**
	 * While true, run returns right after the mode update and skips the guides and
	 * FloatInfoFrame.run; init clears it.
	 */
	public static boolean isFightLoading;

	/**
	 * 地图中建筑相关控制
	 */
	public static short mapoff_x = -1, mapoff_y = -1;

	/**
	 * Last pointer position seen during a drag, -1 when no drag is in progress; each drag frame
	 * moves the map by the difference. startPointX/Y record where the drag began.
	 */
	static int tempPointX = -1, tempPointY = -1;
	static int startPointX = -1, startPointY = -1;

	/**
	 * Passed by initScene to initBuild; when true, the slot sprites are destroyed before being
	 * rebuilt.
	 */
	public static boolean isDestroyBuild = false;

	/**
	 * Tap state for a building: -100 means none, -(i+1) means building i is pressed, and i means
	 * the pointer was released over it. A later frame with no pointer then opens the page. For
	 * building 3 the value goes -4, then 3, then -100 as initUI(UI_STATUS_建筑) runs.
	 */
	static byte isChoosedBuild = -100;

	/**
	 * One row per building: map-space centre x, centre y, hit width and hit height, which
	 * posInRect tests as a diamond. Rows 0–9 are fixed buildings and rows from 10 onward are fief
	 * slots, so the hall at row 10 (posidx_大厅) is handled as slot 0.
	 */
	public static final short[][] build_pos = {
			{ 710, 185, 140, 140 }, { 465, 259, 140, 140 },
			{ 614, 294, 140, 140 }, { 1005, 269, 140, 140 },
			{ 1001, 459, 140, 140 }, { 1215, 458, 140, 140 },
			{ 1060, 560, 140, 140 }, { 933, 702, 140, 140 },
			{ 1104, 802, 140, 140 },
			{ 355, 876, 160, 180 },

			{ 825, 396, 200, 200 },

			// 封地建筑
			{ 431, 458, 156, 78 }, { 334, 510, 156, 78 },
			{ 240, 557, 156, 78 }, { 527, 506, 156, 78 },
			{ 429, 554, 156, 78 }, { 335, 603, 156, 78 },
			{ 655, 568, 156, 78 }, { 557, 617, 156, 78 },
			{ 463, 667, 156, 78 }, { 750, 615, 156, 78 },
			{ 652, 665, 156, 78 }, { 559, 713, 156, 78 } };

	/**
	 * Name images of the ten fixed buildings, indexed by their build_pos index.
	 */
	static final short[] build_name = {

			6289, 6288, 6286, 6280, 6285, 6284, 6287, 6281, 6282, 6283, };

	/**
	 * Hover images of the fixed buildings, indexed by build_pos index.
	 */
	static final short[] build_float_Png1 = { 4286, 4284, 4280, 4288, 4278,
			4294, 4282, 4290, 4292, 4274, };

	/**
	 * Amounts subtracted from a fixed building's screen position before its hover image is drawn;
	 * drawBuild reads only the first ten rows.
	 */
	static final short[][] build_float_PNG1_POSOFF = { { 59, 50 }, { 51, 52 },
			{ 54, 56 }, { 69, 56 }, { 56, 42 }, { 73, 55 }, { 79, 46 },
			{ 67, 62 }, { 84, 66 }, { 37, 115 }, { 63, 54 }, };

	/** 封地界面的建筑浮出Png资源ID */
	static final short[][] build_float_Png2 = {
			{ 7832, 7833, 7834, 7835, 7836, },
			{ 4307, 4309, 4311, 4313, 4315, },
			{ 5879, 5880, 5881, 5882, 5883, },
			{ 4337, 4339, 4341, 4343, 4345, },
			{ 4327, 4329, 4331, 4333, 4335, },
			{ 4317, 4319, 4321, 4323, 4325, },
			{ 4357, 4359, 4361, 4363, 4365, },
			{ 4347, 4349, 4351, 4353, 4355, }, };
	/** 封地界面的建筑浮出Png偏移基础值 ,Lv1～Lv5 */
	static final short[][][] build_float_PNG2_POSOFF = {
			{ { 63, 81 }, { 109, 110 }, { 92, 116 }, { 95, 111 }, { 114, 118 } },
			{ { 68, 54 }, { 66, 51 }, { 69, 50 }, { 68, 55 }, { 69, 68 } },
			{ { 70, 55 }, { 71, 54 }, { 72, 55 }, { 69, 55 }, { 69, 64 } },
			{ { 70, 49 }, { 69, 48 }, { 71, 51 }, { 72, 58 }, { 71, 72 } },
			{ { 70, 54 }, { 70, 58 }, { 72, 67 }, { 75, 75 }, { 70, 91 } },
			{ { 70, 68 }, { 71, 76 }, { 70, 75 }, { 74, 74 }, { 74, 75 } },
			{ { 68, 49 }, { 68, 68 }, { 69, 76 }, { 71, 93 }, { 73, 100 } },
			{ { 70, 76 }, { 72, 90 }, { 70, 87 }, { 71, 92 }, { 70, 104 } }, };

	/**
	 * Indices into build_pos; the building branch of initUI compares build_selected_idx with the
	 * same numbers 0–9 to choose a page.
	 */
	public static final byte posidx_铁匠铺 = 0;

	public static final byte posidx_市场 = 1;

	public static final byte posidx_酒馆 = 2;

	public static final byte posidx_统帅营 = 3;

	public static final byte posidx_告示栏 = 4;

	public static final byte posidx_俘虏营 = 5;

	public static final byte posidx_伤兵营 = 6;

	public static final byte posidx_校场 = 7;

	public static final byte posidx_驿站 = 8;

	public static final byte posidx_烽火台 = 9;

	public static final byte posidx_大厅 = 10;

	public static final byte posidx_封地建筑1 = 11;

	public static final byte posidx_封地建筑10 = 20;

	public static final byte posidx_封地建筑11 = 21;

	public static final byte posidx_封地建筑12 = 22;

	public static final byte posidx_封地建筑2 = 12;

	public static final byte posidx_封地建筑3 = 13;

	public static final byte posidx_封地建筑4 = 14;

	public static final byte posidx_封地建筑5 = 15;

	public static final byte posidx_封地建筑6 = 16;

	public static final byte posidx_封地建筑7 = 17;

	public static final byte posidx_封地建筑8 = 18;

	public static final byte posidx_封地建筑9 = 19;

	/**
	 * Rows of build_pos indices used for arrow-key navigation in moveSelectedPos. Every index 0–22
	 * appears exactly once, so any valid selection is found. Rows differ in length, so vertical
	 * moves have to remap the column.
	 */
	static final byte[][] build_idxpos = {
			// 第一排
			{ 0, 3, 5 },
			// 第二排
			{ 1, 2, 10, 4, 6 },
			// 第三排
			{ 11, 14, 17, 20, 7, 8 },
			// 第四排
			{ 12, 15, 18, 21 },
			// 第五排
			{ 13, 16, 19, 22 },
			// 第六排
			{ 9 }, };

	/**
	 * build_pos index of the selected building. Keys and taps set it, initScene resets it to the
	 * hall (10), and initUI(UI_STATUS_建筑) opens its page.
	 */
	public static byte build_selected_idx = -1;

	/**
	 * Base animation per building type, matched by position against buildTypes_toResIdx in
	 * getBuildSprByType; type 8 maps to the last entry.
	 */
	public static short[] BUILD_SPIRITE_RES = { 5110, 5105, 5104, 5109, 5107, 5106,
			5111, 5108 };
	/** 封地建筑资源 */
	public static short[] TARGETBUILD_SPIRITE_RES = { 5116, 5115, 5113, 5117,
			5112, 5120, 5114, 5118, 5119, 5139 };
	/** 建筑类型与资源下标的对应关系 */
	static byte[] buildTypes_toResIdx = { 0, 1, 2, 3, 4, 5, 6, 8 };

	/**
	 * Building under the mouse in this frame, -1 for none. build_floatFrame_idx is the building
	 * whose info frame is open or due, and it changes only after the hover delay.
	 */
	static short build_float_idx = -1;
	static short build_floatFrame_idx = -1;
	static short build_float_tempidx = -1;

	/**
	 * Start of the current hover wait, -1 when not waiting.
	 */
	static long build_float_lastTime = -1;

	/**
	 * Start of the wait after the mouse leaves all buildings, -1 when not waiting.
	 */
	static long build_floatout_lastTime = -1;

	/**
	 * Set when a state animation finishes in drawBuildState; the next runBuild clears it and
	 * requests fresh fief info once.
	 */
	static boolean isCompleteChange = false;
	
	
	
	// 建筑状态动画使用的图片id，也是用于控制建筑状态动画循环用
		static final short buildStateToSprRes[] = { 5124,// 0
				5123,// 1
				5127,// 2
				5128,// 3
				5126,// 4
				5129,// 5
				5125,// 6
				5123,// 7
				5128,// 8
		};

	/**
	 * Scratch sprite name built by drawBuildState.
	 */
	static String name = "";

	// 建筑状态标志
	public static byte buildtempstate[] = null;

	/**
	 * Level of each slot as seen in the previous runBuildState call; comparing it with the current
	 * level tells whether the level changed while a timed state ran.
	 */
	static byte buildLevel[] = null;

	/**
	 * Milliseconds between soldier cheer animations in runMapSpirite.
	 */
	public static final int cheer_GAP = 10000;

	public static long cheer_lastTime = 0;

	/**
	 * When true, init returns status to the map. init sets it true again at its end, so
	 * setIsResetState(false) keeps the current overlay through exactly one init.
	 */
	static boolean isResetState = true;

	/**
	 * Milliseconds a direction key must be held before runMap scrolls the map by 20 pixels each
	 * frame.
	 */
	static final int KETSTEADY_DELAY = 100;

	/**
	 * Cleared at the start of each runMap and set when that call scrolls or drags. While it is
	 * true, the next runScene calls only runMap and drawScene skips Chat.draw.
	 */
	public static boolean isPointerDrag;

	/** 飞鸟 */
	public static final String bird = "newfiefbird";
	/**
	 * Index into bird_loc and bird_move that chooses one of the two flight paths; runMapSpirite
	 * switches it when the bird leaves the map.
	 */
	public static final short RES_SPIRITE_BIRD = 5135;
	public static byte bird_idx;
	/**
	 * Bird position in map coordinates, created once in checkMapSprite.
	 */
	public static short[] bird_location;
	/**
	 * Start point of each flight path in map coordinates; only the first two values of each row
	 * are read.
	 */
	public static final short[][] bird_loc = { { 0, 132, 1117, 960 },
			{ 1076, 0, 220, 960 } };
	/**
	 * Per-frame bird step for each path: path 0 moves right and down, path 1 moves left and down.
	 */
	public static short[][] bird_move = { { 1, 1 }, { -1, 1 } };

	/** 巡逻 */
	public static final short RES_SPIRITE_PATROL0 = 5820;
	public static final String[] PATROL_NAME = { "patrol0", "patrol1" };
	/**
	 * Each patrol's walk as {startX, startY, endX, endY} in map coordinates; patrol 1 swaps its
	 * two ends each time it arrives.
	 */
	public static short[][] PATROL_LOCS = { { 267, 732, 745, 443 },
			{ 144, 564, 526, 765 } };
	/**
	 * Ticks each patrol takes to walk its path; at most one tick passes every 30 ms.
	 */
	public static int[] PATROL_ALLTIME = { 1900, 1500 };
	/**
	 * Animation series played by each patrol; patrol 1 toggles between 1 and 2 at each turn.
	 */
	public static byte[] PATROL_DIR;
	/**
	 * Ticks elapsed on each patrol's current walk.
	 */
	public static int[] PATROL_LASTTIME;
	/**
	 * Time of the last patrol tick.
	 */
	public static long PATROL_TIME;

	/** 士兵 */
	public static final short RES_SPIRITE_SOLDIER = 5614;
	public static final short RES_SPIRITE_SOLDIER1 = 6248;
	public static final short RES_SPIRITE_SOLDIER2 = 6249;
	public static final short RES_SPIRITE_SOLDIER3 = 6250;
	public static final String[] SOLDIER_NAME = { "SOLDIER0", "SOLDIER1",
			"SOLDIER2", "SOLDIER3", "SOLDIER4", "SOLDIER5" };
	public static final short[][] SOLDIER_LOC = { { 640, 794 }, { 693, 824 },
			{ 663, 846 }, { 612, 821 }, { 757, 857 }, { 723, 870 } };
	/**
	 * Sixteen soldiers that checkMapSprite lays out as four rows of four starting from
	 * SOLDIER1_LOC; SOLDIER2_NAME uses the same layout starting from SOLDIER2_LOC.
	 */
	public static final String[] SOLDIER1_NAME = { "SOLDIERL0", "SOLDIERL1",
			"SOLDIERL2", "SOLDIERL3", "SOLDIERL4", "SOLDIERL5", "SOLDIERL6",
			"SOLDIERL7", "SOLDIERL8", "SOLDIERL9", "SOLDIERL10", "SOLDIERL11",
			"SOLDIERL12", "SOLDIERL13", "SOLDIERL14", "SOLDIERL15" };
	public static final short[] SOLDIER1_LOC = { 762, 737 };
	public static final String[] SOLDIER2_NAME = { "SOLDIERR0", "SOLDIERR1",
			"SOLDIERR2", "SOLDIERR3", "SOLDIERR4", "SOLDIERR5", "SOLDIERR6",
			"SOLDIERR7", "SOLDIERR8", "SOLDIERR9", "SOLDIERR10", "SOLDIERR11",
			"SOLDIERR12", "SOLDIERR13", "SOLDIERR14", "SOLDIERR15" };
	public static final short[] SOLDIER2_LOC = { 843, 779 };
	public static final String[] SOLDIER3_NAME = { "SOLDIERH0", "SOLDIERH1",
			"SOLDIERH2", "SOLDIERH3", "SOLDIERH4" };
	public static final short[][] SOLDIER3_LOC = { { 861, 754 }, { 837, 739 },
			{ 882, 762 }, { 807, 729 }, { 910, 779 } };

	/** 检查地图动画，是否需要首次初始化 */
	public static void checkMapSprite(boolean isFirstInit) {
		// On first init the bird restarts on path 0; later calls keep the path that runMapSpirite
		// chose.
		if (isFirstInit) {
			bird_idx = 0;
		}

		// A return of 0 from BaseRes.newSprite is treated as a freshly created sprite whose
		// animation must be started. Any other result keeps the running animation unless
		// isFirstInit is set.
		int isNewCreateSpr = BaseRes.newSprite(bird, RES_SPIRITE_BIRD,
				bird_loc[bird_idx][0] - mapoff_x,
				bird_loc[bird_idx][1] - mapoff_y, false);
		if (isFirstInit || isNewCreateSpr == 0) {
			BaseRes.playSprite(bird, 0, -1);
		}

		// 鸟坐标
		if (bird_location == null) {
			// Created only once; after that runMapSpirite moves it and replaces it when the path
			// switches.
			bird_location = new short[] { bird_loc[bird_idx][0],
					bird_loc[bird_idx][1], };
		}

		// 巡逻
		if (PATROL_DIR == null) {
			// Patrol 0 starts on series 0 and patrol 1 on series 1.
			PATROL_DIR = new byte[2];
			PATROL_DIR[0] = 0;
			PATROL_DIR[1] = 1;
		}

		// 巡逻坐标
		if (PATROL_LOCS == null) {
			// Rebuilds the same walks the field starts with, in case the array has been dropped.
			PATROL_LOCS = new short[][] { new short[] { 267, 732, 745, 443 },
					new short[] { 144, 564, 526, 765 }, };

		}

		for (int i = 0; i < PATROL_NAME.length; i++) {
			isNewCreateSpr = BaseRes.newSprite(PATROL_NAME[i],
					RES_SPIRITE_PATROL0, PATROL_LOCS[i][0], PATROL_LOCS[i][1], false);
			if (isFirstInit || isNewCreateSpr == 0) {
				BaseRes.playSprite(PATROL_NAME[i], PATROL_DIR[i], -1);
			}
		}

		// 巡逻目标的时间
		if (PATROL_LASTTIME == null) {
			PATROL_LASTTIME = new int[] { 0, 0 };
		}

		for (int i = 0; i < SOLDIER_NAME.length; i++) {
			isNewCreateSpr = BaseRes.newSprite(SOLDIER_NAME[i],
					RES_SPIRITE_SOLDIER, SOLDIER_LOC[i][0], SOLDIER_LOC[i][1], false);
			if (isFirstInit || isNewCreateSpr == 0) {
				BaseRes.playSprite(SOLDIER_NAME[i], 0, -1);
			}
			if (isFirstInit) {
				BaseRes.showFrame(SOLDIER_NAME[i], 0, 10, true);
			}
		}

		for (int i = 0; i < SOLDIER1_NAME.length; i++) {
			// Column i%4 steps 23 pixels left and 15 down, and row i/4 steps 20 right and 10 down.
			// Soldier 5 therefore lands at (762-23+20, 737+15+10) = (759, 762).
			int x = SOLDIER1_LOC[0] - 23 * (i % 4) + i / 4 * 20;
			int y = SOLDIER1_LOC[1] + 15 * (i % 4) + i / 4 * 10;

			isNewCreateSpr = BaseRes
					.newSprite(SOLDIER1_NAME[i], RES_SPIRITE_SOLDIER1, x, y, false);
			if (isFirstInit || isNewCreateSpr == 0) {
				BaseRes.playSprite(SOLDIER1_NAME[i], 0, -1);
			}
			if (isFirstInit) {
				BaseRes.showFrame(SOLDIER1_NAME[i], 0, 0, true);
			}
		}

		for (int i = 0; i < SOLDIER2_NAME.length; i++) {

			int x = SOLDIER2_LOC[0] - 23 * (i % 4) + i / 4 * 20;
			int y = SOLDIER2_LOC[1] + 15 * (i % 4) + i / 4 * 10;

			isNewCreateSpr = BaseRes
					.newSprite(SOLDIER2_NAME[i], RES_SPIRITE_SOLDIER2, x, y, false);
			if (isFirstInit || isNewCreateSpr == 0) {
				BaseRes.playSprite(SOLDIER2_NAME[i], 0, -1);
			}
			if (isFirstInit) {
				BaseRes.showFrame(SOLDIER2_NAME[i], 0, 0, true);
			}
		}

		for (int i = 0; i < SOLDIER3_NAME.length; i++) {
			isNewCreateSpr = BaseRes.newSprite(SOLDIER3_NAME[i],
					RES_SPIRITE_SOLDIER3, SOLDIER3_LOC[i][0],
					SOLDIER3_LOC[i][1], false);
			if (isFirstInit || isNewCreateSpr == 0) {
				BaseRes.playSprite(SOLDIER3_NAME[i], 0, -1);
			}
			if (isFirstInit) {
				BaseRes.showFrame(SOLDIER3_NAME[i], 0, 0, true);
			}
		}

		if (isFirstInit) {
			// Starting the timer here makes the first cheer come cheer_GAP ms after init.
			cheer_lastTime = PageMain.getCurTime();
		}

	}

	/**
	 * Tears down the scene's sprites: slot sprites with their images, the soldier groups and the
	 * state animations. runFrontUI calls it when switching to the loading scene.
	 */
	public static void destroy() {
		destroyBuild(true);
		destroyMapSpirite();
		destroyBuildState();
	}

	/**
	 * Clears only the sprites at indices above TARGET_BUILD_MAX (11–22), then all state
	 * animations; fixed buildings and index 10 keep their sprites.
	 */
	public static void destroyBuild(boolean isImageDead) {
		String spriteName;
		for (int i = 0; i < BUILD_MAX; i++) {

			spriteName = build_SPR + i;
			if (i > TARGET_BUILD_MAX) {
				BaseRes.clearSprite(spriteName, isImageDead);
			}

		}
		destroyBuildState();
	}

	/**
	 * Clears all BUILD_MAX state sprite names and drops buildtempstate, so the next runBuildState
	 * reallocates it with every slot at -100.
	 */
	public static void destroyBuildState() {
		for (int i = 0; i < BUILD_MAX; i++) {
			BaseRes.clearSprite(build_state_spr + i,
					false);
		}
		buildtempstate = null;
	}

	/**
	 * Requires buildtempstate to exist, and idx is a slot index 0–12. Resetting to -100 lets
	 * runBuildState treat the slot as new and rebuild its animation.
	 */
	public static void destroyBuildState(int buildIdx) {
		// 标志改回-100，下次即可重建
		buildtempstate[buildIdx] = -100;
		// 释放当前建筑的动画
		BaseRes.clearSprite(build_state_spr + buildIdx,
				false);
	}

	/**
	 * Clears the three soldier groups SOLDIER1_NAME, SOLDIER2_NAME and SOLDIER3_NAME; the bird,
	 * the patrols and the SOLDIER_NAME sprites stay in place.
	 */
	public static void destroyMapSpirite() {

		for (int i = 0; i < SOLDIER1_NAME.length; i++) {
			BaseRes.clearSprite(SOLDIER1_NAME[i], true);
		}

		for (int i = 0; i < SOLDIER2_NAME.length; i++) {
			BaseRes.clearSprite(SOLDIER2_NAME[i], true);
		}

		for (int i = 0; i < SOLDIER3_NAME.length; i++) {
			BaseRes.clearSprite(SOLDIER3_NAME[i], true);
		}
	}

	/**
	 * Renders one frame: the map and its sprite layer, then the cached scene plus the overlay
	 * page, the cached scene plus the Tencent panel, or the live scene. The float info frame and
	 * any common tip are drawn last so they sit on top.
	 */
	public static void draw() {
		Role.getCountryDutytype();
		UIHandler.captureBakBufImage();
		BaseRes.drawMap(FIEF_MAP);
		BaseRes.drawActLayer(FIEF_MAP, UIHandler.SCREEN_W, UIHandler.SCREEN_H);

		if (status == status_UI) {
			drawBakBufImage();
			drawUI();
		} else if (status == STATUS_TXOPENPF) {
			drawBakBufImage();
			UIHandler.drawBakBufImage();
			TencentOpenPf.draw();
		}

		// 主场景
		else {
			// Marks the cache stale so the next overlay frame re-renders the scene into the back
			// buffer.
			isNeedRedrawBakBufImage = true;
			drawScene();
		}

		// 浮动信息框
		FloatInfoFrame.draw();

		if (isAddBuildFinish) {
			UIHandler.endBakBufImage();
		}

		// 所有绘制在最后
		if (UtilAPI.isTip()) {
			// Every tip except the battle-entry one first dims the screen with alpha 30.
			if (!UtilAPI.getTipString().equals(
					SentenceExtraction.getSentenceByTitle(1938, "di_提示进入战斗",
							null))) {
				UIHandler.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(),
						BaseUtil.getScreenH());
			}
			UtilAPI.setTipIsAlph(false);
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Re-renders the scene into the back buffer only when isNeedRedrawBakBufImage is set, then
	 * draws the buffer on every call, so overlays do not redraw the map. FrontUI_M's current tip
	 * drawing is switched off during the capture and back on after it.
	 */
	public static void drawBakBufImage() {

		if (isNeedRedrawBakBufImage) {
			FrontUI_M.setIsDrawCurSusTip(false);

			isNeedRedrawBakBufImage = false;
			UIHandler.isCapturing = true;
			UIHandler.captureBakBufImage();
			drawScene();
			UIHandler.endBakBufImage();

			FrontUI_M.setIsDrawCurSusTip(true);

		}
		UIHandler.drawBakBufImage();

	}

	/**
	 * Draws labels and hover images for all 23 positions; the building sprites themselves are
	 * added to the map layer by runBuild. Fixed buildings get a centred name. Slots holding a
	 * building (type ≥ 0) get a level box and a name box side by side, empty slots get the
	 * empty-slot image, and every slot then draws its state animation.
	 */
	public static void drawBuild() {

		for (int i = 0; i < BUILD_MAX; i++) {

			final String spriteName = build_SPR + i;
			final short[] xy = posAbsolateSreen(build_pos[i]);
			boolean isFloat = false;

			if (build_float_idx == i) {
				isFloat = true;
			}

			if (i >= TARGET_BUILD_MAX) {

				int idx = i - TARGET_BUILD_MAX;

				// Converts the slot index to a Fief building index for the current fief; every
				// slot branch in this class uses the same two-step lookup.
				int curFiefIdx = Fief.getIdx(curFiefId);
				int buildIdx = Fief.getBuildIdx(curFiefIdx, idx);
				byte buildType = Fief.getBuildType(curFiefIdx, buildIdx);
				if (buildType >= 0) {
					byte level = Fief.getBuildLevels(curFiefIdx, buildIdx);
					// 建筑名字底框宽度
					int w = BaseRes.getResWidth(BUILD_NAME_SHOW_BAK, 0);
					// 等级底框宽度
					int levelW = BaseRes.getResWidth(BUILD_LEVEL_SHOW_BAK, 0);
					// The level box and the name box are centred together on the building: the
					// level box starts at x - allSize/2 and the name box follows with a 5 pixel
					// overlap. For a slot of height 78, the name sits 73 and the level 72 pixels
					// above the centre.
					int allSize = w + levelW;

					// Hover art exists per growth stage, so buildings at level 0 show none; grade
					// = stage - 1 picks one of the five columns of build_float_Png2.
					if (isFloat && Fief.getBuildLevels(curFiefIdx, buildIdx) > 0) {
						int grade = Fief.getBuildStage(Fief.getBuildLevels(
								curFiefIdx, buildIdx)) - 1;
						final short offsetXy[] = getBuildFloatOFFByType(
								buildType, grade);
						final int buildFloatPngRes = getBuildFloatPngByType(
								buildType, grade);
						BaseRes.drawPng(buildFloatPngRes, spriteName, xy[0]
								- offsetXy[0], xy[1] - offsetXy[1], 0, false);
					}

					drawBuildName(Fief.getBuildNameShowResId(buildType), xy[0]
							- allSize / 2 + levelW - 5, xy[1]
							- build_pos[i][3] * 2 / 3 - 21, true);
					drawLv(xy[0] - allSize / 2, xy[1] - build_pos[i][3] * 2 / 3
							- 20, level, true);

				} else {
					// On platform 3 the empty-slot image is always drawn; hovering adds it once
					// more as a sprite image.
					if (BaseExt.getCurPatForm() == 3) {
						BaseRes.drawPng(build_float_Png3, xy[0]
								- BaseRes.getResWidth(build_float_Png3, 0) / 3, xy[1]
								- BaseRes.getResHeight(build_float_Png3, 0) * 2
								/ 3, 0);
					}
					if (isFloat) {
						BaseRes.newPngImage(spriteName,
								build_float_Png3, -1, 50, 50,
								50);
						BaseRes.drawPng(build_float_Png3,
								spriteName, xy[0]
										- BaseRes
												.getResWidth(
														build_float_Png3,
														0) / 3,
								xy[1]
										- BaseRes
												.getResHeight(
														build_float_Png3,
														0) * 2 / 3, 0, false);

					}

				}

				// 绘制状态
				drawBuildState(idx);

			} else {
				if (isFloat) {
					BaseRes.drawPng(build_float_Png1[i], spriteName, xy[0]
							- build_float_PNG1_POSOFF[i][0], xy[1]
							- build_float_PNG1_POSOFF[i][1], 0, false);
				}

				// Fixed building names are centred horizontally and placed half the hit height
				// above the centre.
				drawBuildName(build_name[i], xy[0]
						- BaseRes.getResWidth(BUILD_NAME_SHOW_BAK, 0) / 2, xy[1]
						- build_pos[i][3] / 2, true);
			}
		}
	}

	/**
	 * 建筑名字
	 */
	static void drawBuildName(int resID, int x, int y,
			boolean isDrawNameBackg) {
		// 绘制底色
		BaseRes.drawPng(BUILD_NAME_SHOW_BAK, x, y, 0);
		// Centres the name image inside the backing image.
		int w = BaseRes.getResWidth(BUILD_NAME_SHOW_BAK, 0);
		int h = BaseRes.getResHeight(BUILD_NAME_SHOW_BAK, 0);
		BaseRes.drawPng(resID, x + (w - BaseRes.getResWidth(resID, 0)) / 2, y
				+ (h - BaseRes.getResHeight(resID, 0)) / 2, 0);
	}

	/**
	 * 建筑名字
	 */
	static void drawBuildName(String str, int x, int y,
			boolean isDrawNameBackg) {

		// 绘制底色
		BaseRes.drawPng(BUILD_NAME_SHOW_BAK, x, y, 0);
		int w = BaseRes.getResWidth(BUILD_NAME_SHOW_BAK, 0);
		int h = BaseRes.getResHeight(BUILD_NAME_SHOW_BAK, 0);
		// Centres the text inside the backing image using the string width and the font height.
		UtilAPI.drawStokeText(str, x + (w - BasePaint.getStringWidth(str)) / 2,
				y + (h - UIHandler.FontH) / 2, UIHandler.SysFontColor[0], 0, 0);

	}

	/** 绘制建筑状态。 */
	public static void drawBuildState(int idx) {
		// runBuildState creates the state sprite only when the state changes, so here it is moved
		// to the slot's screen position and stepped on every draw.
		name = build_state_spr + idx;
		BaseRes.moveSprite(
				name,
				posAbsolateSreen(build_pos[idx + TARGET_BUILD_MAX])[0],
				posAbsolateSreen(build_pos[idx + TARGET_BUILD_MAX])[1]);
		BaseRes.runSprite(name);
		BaseRes.drawSprite(name, 0);

		if (buildtempstate != null) {
			byte tempBuildState = buildtempstate[idx];
			// Progress bars exist only for the timed states set in runBuildState: 0 (status 2,
			// level above 0), 6 (status 2 at level 0), 2 (status 3) and 4 (researching).
			if (tempBuildState == 0 || tempBuildState == 2 || tempBuildState == 4 || tempBuildState == 6) {
				
				
				// 显示建筑状态剩余时间进度条
				int curFiefIdx = Fief.getIdx(curFiefId);
				int buildIdx = Fief.getBuildIdx(curFiefIdx, idx);
				byte buildtype = Fief.getBuildType(curFiefIdx, buildIdx);
				byte level = Fief.getBuildLevels(curFiefIdx, buildIdx);
				int status = Fief.getBuildStatus(curFiefIdx, buildIdx);
				int x = posAbsolateSreen(build_pos[idx + TARGET_BUILD_MAX])[0], y = posAbsolateSreen(build_pos[idx
						+ TARGET_BUILD_MAX])[1];

				int totalTime = 0, usedTime = 0, left = 0;

				// Research progress is elapsed time over total: with 600 total and 150 left, the
				// bar shows (600-150)*100/600 = 75. With no research index the method returns
				// early, before the finished-animation check.
				if (tempBuildState == 4) {
					
					int curCenterIdx = Fief.getTechResearchIdx(getCurFiefId());
					if (curCenterIdx < 0) {
						return;
					}
					byte resID = Fief.getTechs()[curCenterIdx];
					totalTime = Fief.getTechtechStudyConsume_times(resID,
							Fief.getTechLevel(resID) + 1);
					left = Fief.getTechTrainRemainTime(resID);

					UtilAPI.drawLoading4(x - 40, y - 100, 80, (totalTime - left) * 100
							/ totalTime, 3);

				} else {
					
					// Remaining time is in seconds. Status 2 uses the next level's time and shows
					// elapsed time; status 3 uses half of the current level's time and shows the
					// remaining part, capped at 100. Example: status 2 with 1000 total and 300
					// left gives 70; status 3 with 1000 halved to 500 and 200 left gives 40.
					left = Fief.getBuildRemainTime(curFiefIdx, buildIdx) / 1000;
					totalTime = Fief.getBuildUpgradeNeed_time(buildtype, (status == 3 ? 0 : 1) + level);
					if (status == 3) {
						totalTime = totalTime / 2;
						if (left >= totalTime) {
							usedTime = totalTime;
						} else {
							usedTime = left;
						}
					} else {
						usedTime = left;
					}
					
					UtilAPI.drawLoading4(x - 40, y - 100, 80,
							(status == 2 ? totalTime - usedTime : usedTime) * 100 / totalTime, 3);
				}
				
				
				// The time text is centred on a width of eight UtilAPI.getNumW(6) glyphs.
				int w = UtilAPI.getNumW(6) * 8;
				UtilAPI.drawTime(left, 6, x - w/2, y - 100 + 4);
				
			}

		}

		// A return of 1 from isPlaying is taken as the animation ending: the slot state is
		// dropped, and isCompleteChange makes the next runBuild request fief info.
		if (BaseRes.isPlaying(name) == 1) {
			isCompleteChange = true;
			destroyBuildState(idx);
		}
	}

	/**
	 * 前景UI
	 */
	private static void drawFrontUI() {
		FrontUI_M.drawFrontUI(1);
	}

	/**
	 * Centres the level number on its backing image using the metrics of number font 6.
	 */
	static void drawLv(int x, int y, int level, boolean isDrawNameBackg) {
		// 绘制底色
		BaseRes.drawPng(BUILD_LEVEL_SHOW_BAK, x, y, 0);
		int h = UtilAPI.getNumH(6);
		int w = UtilAPI.getNumW(6, level);
		int bakW = BaseRes.getResWidth(BUILD_LEVEL_SHOW_BAK, 0);
		int bakH = BaseRes.getResHeight(BUILD_LEVEL_SHOW_BAK, 0);

		UtilAPI.drawNum(6, level, -1, x + (bakW - w) / 2, y + (bakH - h) / 2, true);
	}

	/**
	 * Only the bird is drawn directly; the patrols and soldiers reach the screen through the map
	 * layer filled in runMapSpirite.
	 */
	public static void drawMapSpirite() {
		BaseRes.drawSprite(bird, bird_idx);

	}

	/**
	 * Draws the live scene, both for draw and for the back buffer capture. The chat is drawn
	 * during forced guides unless the map is being dragged, and the front UI is drawn only while
	 * the chat is not launched.
	 */
	public static void drawScene() {
		BaseRes.drawMap(FIEF_MAP);
		BaseRes.drawActLayer(FIEF_MAP, UIHandler.SCREEN_W, UIHandler.SCREEN_H);

		drawBuild();

		drawMapSpirite();

		if (ForceGuide.isForceGuiding != 0 && !isPointerDrag) {
			Chat.draw();
		}

		if (Chat.isChatShowLaunched() != 1) {
			if (BaseExt.getCurPatForm() == 3) {
				// On platform 3, FrontUI_M is skipped only while chat, friend, city and country
				// panel are all in one specific combined state.
				if (!(Chat.HD_STATE == Chat.HD_STATE_POPUI
						&& Chat.showMenuType == 23
						&& FriendManage.kingStatus == FriendManage.KingStatus_CityInfo
						&& CityManager.statusCity == 17 && CountryPanel.countdownFlag == 4)) {
					drawFrontUI();
				}
			} else {
				FrontUI.draw();
				// Other platforms draw FrontUI and, when LoginNew asks for it, a warning image at
				// (5, 110).
				if (LoginNew.isShowGameWarnMsg()) {
					BaseRes.drawPng(12038, 5, 110, 0);
				}
			}
		}

	}

	/**
	 * Dims the scene when isUI_BottomAlp is set and either the client UI limit is 0 or the page
	 * has left the fief map, then draws the page for UI_status. 战场 and 左侧快捷键 draw nothing here,
	 * and 在线礼包 shares the task detail drawing.
	 */
	public static void drawUI() {
		if (isUI_BottomAlp
				&& (UIHandler.getClientUiLimite() == 0 || PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP)) {
			BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0],
					UIHandler.DrawAlphValue[2][1], 0, 0, UIHandler.SCREEN_W,
					UIHandler.SCREEN_H);
		}

		if (UI_status == UI_STATUS_出征) {// 出征
			Expedition.draw();
		} else if (UI_status == UI_STATUS_活跃度) {// 活跃度
			ActiveDegree.draw();
		} else if (UI_status == UI_STATUS_切换) {// 切换
			FiefManager.drawComListChoose();
		} else if (UI_STATUS_铁匠铺 == UI_status) {// 铁匠铺
			RoleManager.drawEquiement();
		} else if (UI_STATUS_酒馆 == UI_status) {// 酒馆
			GeneralManage.draw();
		} else if (UI_STATUS_战场 == UI_status) {// 战场
		} else if (UI_STATUS_主菜单 == UI_status) {// 主菜单
			World.drawMenu();
		} else if (UI_STATUS_升级建筑 == UI_status) {
			FiefManager.drawBuild();
		} else if (UI_STATUS_左侧快捷键 == UI_status) {

		} else if (UI_STATUS_在线礼包 == UI_status) {

			TaskManage.drawTaskDetail();

		} else if (UI_STATUS_前景UI系统 == UI_status) {
			World.drawForeUI_GAMESET();
		} else if (UI_STATUS_名将画册 == UI_status) {
			// 画册
			GeneralManage.drawGenralDraw();

		} else if (UI_STATUS_游戏设置 == UI_status) {// 游戏设置
			Login.drawGameSet();
		} else if (UI_STATUS_官职说明 == UI_status) {// 官职说明
			CountryPanel.drawPoint();
		} else if (UI_STATUS_官职 == UI_status) {// 官职
			if (Role.getCountryDutytype() >= 4) {
				UIHandler.drawIllu();
			} else {
				CountryPanel.drawPerson();
			}
		} else if (UI_STATUS_势力地图 == UI_status) {// 势力地图
			World.drawForce();
		} else if (UI_STATUS_任务详情 == UI_status) {// 任务详情
			TaskManage.drawTaskDetail();
		} else if (UI_STATUS_无损闯关 == UI_status) {
			BattleField.draw();
		} else if (UI_STATUS_抢城夺宝 == UI_status) {
			BattleField.drawIndiana();
		} else if (UI_STATUS_宝物使用道具购买 == UI_status) {
			FiefManager.drawBuy();
		} else if (UI_STATUS_宝物使用状态取消 == UI_status) {
			valneRen.gameHD.UtilAPI.drawComTip();
		} else if (UI_STATUS_科技研究加速 == UI_status) {
			FiefManager.drawProp();
		} else if (UI_STATUS_建筑队列加速 == UI_status) {
			FiefManager.drawProp();
		} else if (UI_STATUS_建筑队列取消 == UI_status) {
			valneRen.gameHD.UtilAPI.drawComTip();
		} else if (UI_STATUS_使用徭役令 == UI_status) {
			FiefManager.drawProp();
		} else if (UI_STATUS_建筑状态延长 == UI_status) {
			FiefManager.drawInfo();
		} else if (UI_STATUS_封地状态 == UI_status) {
			FiefManager.drawInfo();
		} else if (UI_STATUS_充值 == UI_status) {
			Recharge.draw();
		}

		else if (UI_STATUS_公告栏 == UI_status) {
			FrontUI.drawGG();
		}

		else if (UI_STATUS_退出 == UI_status) {
			UtilAPI.drawComTip();
		}

		else if (UI_STATUS_魔钻 == UI_status) {
			MoZuan.draw();
		}

		else if (UI_STATUS_公告提示 == UI_status) {
			UIHandler.drawIllu();
		} else if (UI_STATUS_FACEBOOK == UI_status) {
			// The iOS task page is used for channel "appstore" with second id "gamebox", or
			// "gamebox" with "inhouse". Here both pairs are matched by prefix; runUI matches the
			// second pair exactly.
			if ((Properties.getChannelId().startsWith("appstore")
					&& Properties.getChannelSecondId().startsWith("gamebox") || Properties
					.getChannelId().startsWith("gamebox") && Properties.getChannelSecondId().startsWith("inhouse"))) {
				FaceBookIOS.drawTask();
			} else {
				FacebookAndroid.drawTask();
			}

		}

		else if (UI_STATUS_押镖 == UI_status) {// 押镖
			Escorts.draw();
		}

		else if (UI_STATUS_寻宝 == UI_status) {// 寻宝
			Treasure.draw();
		} else if (UI_STATUS_积分商城 == UI_status) {
			ArmyMall.draw();
		}

	}

	/**
	 * Centres a map point on the screen, then clamps the offset to the map. With a 960-wide
	 * screen, x 825 gives an offset of 825-480 = 345 when the map is wide enough.
	 */
	public static void focusMap(int orgX, int orgY) {

		final int w = UIHandler.SCREEN_W / 2;
		final int h = UIHandler.SCREEN_H / 2;

		mapoff_x = (short) (orgX - w);
		mapoff_y = (short) (orgY - h);

		if (mapoff_x < 0) {
			mapoff_x = 0;
		} else if (mapoff_x > BaseRes.getMapW(FIEF_MAP)
				- UIHandler.SCREEN_W) {
			mapoff_x = (short) (BaseRes.getMapW(FIEF_MAP)
					- UIHandler.SCREEN_W);
		}

		if (mapoff_y < 0) {
			mapoff_y = 0;
		} else if (mapoff_y > BaseRes.getMapH(FIEF_MAP)
				- UIHandler.SCREEN_H) {
			mapoff_y = (short) (BaseRes.getMapH(FIEF_MAP)
					- UIHandler.SCREEN_H);
		}

	}

	/** 封地服：根据类型和浮出等级获取建筑浮出时候所需要的偏移 */
	public static short[] getBuildFloatOFFByType(int buildType, int level) {
		// Searches buildTypes_toResIdx for the type; the matching position selects the row and
		// level selects the column (0–4). Type 8 uses row 7, and an unlisted type such as 7 falls
		// back to row 0, column 0.
		short[] offXy = build_float_PNG2_POSOFF[0][0];
		for (int i = 0; i < buildTypes_toResIdx.length; i++) {
			if (buildTypes_toResIdx[i] == buildType) {
				offXy = build_float_PNG2_POSOFF[i][level];
				break;
			}
		}
		return offXy;

	}

	/** 封地服：根据类型和浮出等级获取建筑浮出时候所需要的PngID */
	public static int getBuildFloatPngByType(int buildType, int level) {
		// Same lookup as getBuildFloatOFFByType, but it returns the hover image instead of its
		// offset.
		short png = build_float_Png2[0][0];
		for (int i = 0; i < buildTypes_toResIdx.length; i++) {
			if (buildTypes_toResIdx[i] == buildType) {
				png = build_float_Png2[i][level];
				break;
			}
		}
		return png;
	}

	public static short[] getBuildPos(int idx) {
		return build_pos[idx];
	}

	public static byte getBuildSelectedIdx() {
		return build_selected_idx;
	}

	/** 封地服：根据建筑的类型获取建筑的基础动画ID */
	public static int getBuildSprByType(int buildType) {
		// Maps a type to its base animation through buildTypes_toResIdx; unlisted types get
		// BUILD_SPIRITE_RES[0].
		short spriteId = BUILD_SPIRITE_RES[0];
		for (int i = 0; i < buildTypes_toResIdx.length; i++) {
			if (buildTypes_toResIdx[i] == buildType) {
				spriteId = BUILD_SPIRITE_RES[i];
				break;
			}
		}
		return spriteId;
	}

	public static long getCurFiefId() {
		return curFiefId;
	}

	public static boolean getIsResetState() {
		return isResetState;
	}

	/**
	 * Enters the scene for a fief. A negative or unknown id falls back to the first fief, and
	 * switching fief resets the offset to -1 so initScene recentres on the hall. Afterwards status
	 * returns to the map unless isResetState was cleared, and the page status becomes the fief map
	 * unless coming from the logo with no fief on a WP platform. Music switches to a map track,
	 * and the guide starts when needed.
	 */
	public static void init(long orgFiefId) {

		isAddBuildFinish = false;
		isNeedRedrawBakBufImage = true;
		long fiefId;
		if (orgFiefId >= 0 && Fief.getIdx(orgFiefId) >= 0) {
			fiefId = orgFiefId;
		} else {
			fiefId = Fief.getId(0);
		}

		if (fiefId != curFiefId) {
			setCurFiefId(fiefId);
			mapoff_x = -1;
			mapoff_y = -1;
		}

		// FiefManager follows the chosen fief even when it is unchanged.
		FiefManager.setCurFiefId(curFiefId);

		initScene();

		if (FiefNewScene.getIsResetState()) {
			status = status_mainmenu;
		}

		// 封地地图
		if (PageMain.getStatus() != PageMain.STATUS_LOGO
				|| orgFiefId != -1 || !LoginNew.isWpPlatForm())
		{
			PageMain.setTempStatus(PageMain.STATUS_NEWFIEF_MAP);
			PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
		}

		UIHandler.setSecondUIIsAlpha(true);
		UIHandler.initBakBufImage(true);

		if (fiefId != -1) {
			// A non-map track that is playing is replaced by map music; with nothing playing,
			// "map1.mp3" starts at volume 100.
			if (MusicUseList.getFileNow() != null && !MusicUseList.getFileNow().startsWith("map")) {
				MusicUseList.playMapMusic();
			} else if (MusicUseList.getFileNow() == null) {
				MusicUseList.MusicSetVolumeUtil(0, 100);
				MusicUseList.MusicPlayUtil(0, 1, "map1.mp3", 0);
			}
		}

		World.initOnLineBag();

		isFightLoading = false;

		// 判读新手引导是否需要加载该界面
		if (NewHandGuide.needGotoGuide()) {
			if (fiefId != -1)  {
				NewHandGuide.init();
			}
		}

		// Restores the default so that the next init resets status again.
		setIsResetState(true);
		FrontUI.destroy();
	}

	/**
	 * 初始化建筑动画
	 */
	public static void initBuild(boolean isUseGC) {
		// Destroying first clears slot sprites 11–22 and all state animations before they are
		// rebuilt.
		if (isUseGC) {
			destroyBuild(false);
		}

		for (int i = 0; i < BUILD_MAX; i++) {

			// A slot gets a sprite only if it holds a building (id ≥ 0), placed at its map
			// position minus the offset.
			if (i >= TARGET_BUILD_MAX) {
				int idx = i - TARGET_BUILD_MAX;
				int curFiefIdx = Fief.getIdx(curFiefId);
				int buildIdx = Fief.getBuildIdx(curFiefIdx, idx);

				String spriteName = build_SPR + i;
				if (Fief.getBuildId(curFiefIdx, buildIdx) >= 0) {
					initBuildSpr(spriteName, curFiefIdx, buildIdx,
							build_pos[i][0] - mapoff_x, build_pos[i][1]
									- mapoff_y);
				}

			} else {
				if (i < TARGET_BUILD_MAX) {
					String spriteName = build_SPR + i;
					int resID = TARGETBUILD_SPIRITE_RES[i];
					// Fixed buildings start series 0 only when newSprite reports a fresh sprite;
					// setSpriteInfo is applied either way.
					if (BaseRes.newSprite(spriteName, resID, build_pos[i][0]
							- mapoff_x, build_pos[i][1] - mapoff_y, false) == 0) {
						BaseRes.playSprite(spriteName, 0, -1);
					}
					BaseRes.setSpriteInfo(spriteName, resID);
				}

			}

		}

	}

	/**
	 * Builds a slot's sprite from its type and plays series stage - 1, so the building's look
	 * follows Fief.getBuildStage of its level. newSprite codes 0 and 2 start the animation; code 1
	 * does not.
	 */
	public static void initBuildSpr(String spriteName, int curFiefIdx, int buildIdx, int x, int y) {
		byte buildType = Fief.getBuildType(curFiefIdx, buildIdx);
		byte level = Fief.getBuildLevels(curFiefIdx, buildIdx);

		int buildTypesIdx = buildType;
		int resID = getBuildSprByType(buildTypesIdx);
		int code = BaseRes.newSprite(spriteName, resID, x, y, false);
		BaseRes.setSpriteInfo(spriteName, resID);

		int grade = Fief.getBuildStage(level);
		if (code == 0) {
			BaseRes.playSprite(spriteName, grade - 1, -1);
		} else if (code == 1) {
			BaseUtil.print("");
		} else if (code == 2) {
			BaseRes.playSprite(spriteName, grade - 1, -1);
		}

	}

	/**
	 * First-time creation of the bird, patrol and soldier sprites.
	 */
	public static final void initMapSpirite() {
		checkMapSprite(true);
	}

	/**
	 * 初始化画面
	 */
	public static void initScene() {

		// -1 in both coordinates means no offset yet, so the view centres on the hall at (825,
		// 396). A 960×640 screen gives (345, 76) before clamping.
		if (mapoff_x == -1 && mapoff_y == -1) {
			mapoff_x = (short) (build_pos[TARGET_BUILD_MAX][0] - UIHandler.SCREEN_W
					/ 2);
			mapoff_y = (short) (build_pos[TARGET_BUILD_MAX][1] - UIHandler.SCREEN_H
					/ 2);

		}

		build_selected_idx = TARGET_BUILD_MAX;

		BaseRes.newMap(FIEF_MAP, FIEF_MAP_RES, mapoff_x, mapoff_y);

		// Clamping comes after newMap because the map size is known only then.
		if (mapoff_x + UIHandler.SCREEN_W > BaseRes.getMapW(FIEF_MAP)) {
			mapoff_x = (short) (BaseRes.getMapW(FIEF_MAP) - UIHandler.SCREEN_W);
		} else if (mapoff_x < 0) {
			mapoff_x = 0;
		}

		if (mapoff_y + UIHandler.SCREEN_H > BaseRes.getMapH(FIEF_MAP)) {
			mapoff_y = (short) (BaseRes.getMapH(FIEF_MAP) - UIHandler.SCREEN_H);
		} else if (mapoff_y < 0) {
			mapoff_y = 0;
		}

		// Pushes the clamped offset to the map and resets its buffer before sprites are built at
		// offset-relative positions.
		BaseRes.setMapOffX(FIEF_MAP, mapoff_x);
		BaseRes.setMapOffY(FIEF_MAP, mapoff_y);
		BaseRes.resetBufferImage(FIEF_MAP);

		initBuild(isDestroyBuild);
		initMapSpirite();
		// 初始化右上角UI
		World.initHeadCommon();
	}

	/**
	 * Opens a page. Most branches set UI_status and status = status_UI so that runUI and drawUI
	 * take over. Others switch the page status, saving the old one with setTempStatus, and leave
	 * this scene's status alone; 活跃度 and 宝库 only call their init. isUI_BottomAlp is set first and
	 * cleared by the lighter pages.
	 */
	public static void initUI(int ui_status) {
		isUI_BottomAlp = true;
		BaseInput.clearState();
		if (ui_status == UI_STATUS_出征) {// 出征
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_EXPEDITION);
			Expedition.init(curFiefId);
		} else if (ui_status == UI_STATUS_活跃度) {// 活跃度
			ActiveDegree.init(true);
		} else if (ui_status == UI_STATUS_切换) {// 切换
			FiefManager.initComListChoose(0, 0);
			UI_status = (byte) ui_status;
			status = status_UI;
		} else if (UI_STATUS_国家 == ui_status) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_COUNTRY);
			CountryPanel.init();
		} else if (UI_STATUS_宝库 == ui_status) {// 宝库
			valneRen.gameHD.DepotManage.init();
		} else if (UI_STATUS_战场 == ui_status) {// 战场
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
			BattleField.init(0, 0);
		} else if (ui_status == UI_STATUS_主菜单) {
			World.setLeftRightSoftSelectStatus(0);
			UI_status = (byte) ui_status;
			status = status_UI;
			World.initMainMenu();
			isUI_BottomAlp = false;
		} else if (ui_status == UI_STATUS_左侧快捷键) {
			UI_status = (byte) ui_status;
			status = status_UI;
			isUI_BottomAlp = false;
		} else if (ui_status == UI_STATUS_前景UI系统) {
			UI_status = (byte) ui_status;
			status = status_UI;
			isUI_BottomAlp = false;
			World.initForeUI_GAMESET();
		} else if (ui_status == UI_STATUS_在线礼包) {// 在线礼包
			UI_status = (byte) ui_status;
			status = status_UI;
			isUI_BottomAlp = false;
		} else if (UI_STATUS_名将画册 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			GeneralManage.initFamousGeneral();
		} else if (UI_STATUS_游戏设置 == ui_status) {// 游戏设置
			UI_status = (byte) ui_status;
			status = status_UI;
			Login.initGameSet();
		} else if (UI_STATUS_官职说明 == ui_status) {// 官职说明
			UI_status = (byte) ui_status;
			status = status_UI;
			CountryPanel.initPoint();
		} else if (UI_STATUS_官职 == ui_status) {// 官职
			// Officials with duty type 4 or above get a connection tip and an info request instead
			// of the page.
			if (Role.getCountryDutytype() >= 4) {
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2283, "di_官职说明", null));
				UIHandler
						.reqDrenationInfo((byte) 5);
				CountryPanel.setOfficeDenation((byte) 2);
			} else {
				UI_status = (byte) ui_status;
				status = status_UI;
				CountryPanel.initPerson();
				CountryPanel.setMemberRankTab(0);
			}
		} else if (UI_STATUS_势力地图 == ui_status) {// 势力地图
			UI_status = (byte) ui_status;
			status = status_UI;
			PageMain.setTempStatus(PageMain.getStatus());
			World.initForce(Country.getId());
		} else if (UI_STATUS_任务详情 == ui_status) {// 任务详情
			UI_status = (byte) ui_status;
			status = status_UI;

		} else if (UI_STATUS_无损闯关 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;

		} else if (UI_STATUS_抢城夺宝 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			BattleField.init(2, 0);
			BattleField.initIndiana();
		} else if (UI_STATUS_宝物使用道具购买 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			FiefManager.initBuy(FrontUI_M.curRoleStateUseItemId);
		} else if (UI_STATUS_宝物使用状态取消 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			valneRen.gameHD.UtilAPI
					.initNormalTip(
							SentenceExtraction.getSentenceByTitle(2284, "di_提示确定取消状态", null)
									+ "？", 0);
		} else if (UI_STATUS_科技研究加速 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			FiefManager.initProp(0, 4619);
		} else if (UI_STATUS_建筑队列加速 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			FiefManager.initProp(0, 4616);
		} else if (UI_STATUS_建筑队列取消 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			valneRen.gameHD.UtilAPI
					.initNormalTip(
							SentenceExtraction.getSentenceByTitle(2150,
									"di_取消升级", null), 0);
		} else if (UI_STATUS_使用徭役令 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			FiefManager.initProp(9, 4614);
		} else if (UI_STATUS_建筑状态延长 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			// The item id chooses the prop. 0 is the labour order, 3 and 4 are food items with act
			// type 1-(id-3), so 3 gives 1 and 4 gives 0. Any other id is a coin item with
			// 1-(id-1), so 1 gives type 1 and 2 gives type 0.
			int idx = FrontUI_M.curRoleStateUseItemId;
			if (idx == 0) {// 徭役令
				FiefManager.initProp(9, 4614);
			} else if (idx != 3 && idx != 4) {// 铜钱
				idx -= 1;
				FiefManager.initProp(Fief.getCoinPlusItemActType(1 - idx), 4610);
			} else {// 粮草
				idx -= 3;
				FiefManager.initProp(Fief.getFoodPlusItemActType(1 - idx), 4612);
			}
			FiefManager.initInfo(2);

		} else if (UI_STATUS_封地状态 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			FiefManager.initInfo(4);
		} else if (UI_STATUS_充值 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			Recharge.init();

		}

		else if (UI_STATUS_公告栏 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			LoginNew.reqNoticeList(0);
		}

		else if (UI_STATUS_退出 == ui_status) {

			UI_status = (byte) ui_status;
			status = status_UI;

			UtilAPI.initComBigTip(
					SentenceExtraction.getSentenceByTitle(2166, "di_是退出游戏", null)
							+ "？", 0);

		}

		else if (UI_STATUS_魔钻 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
		} else if (UI_STATUS_FACEBOOK == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
		} else if (UI_STATUS_押镖 == ui_status) {// 押镖
			UI_status = (byte) ui_status;
			status = status_UI;
			Escorts.init();
		}

		else if (UI_STATUS_寻宝 == ui_status) {// 寻宝
			UI_status = (byte) ui_status;
			status = status_UI;
			Treasure.init(0);
		} else if (UI_STATUS_积分商城 == ui_status) {
			UI_status = (byte) ui_status;
			status = status_UI;
			ArmyMall.init();
		}

		else if (UI_STATUS_建筑 == ui_status) {// 建筑
			// A fief slot, including the hall at 10, opens the upgrade page for that slot's
			// building. Fixed buildings 0–9 open their own pages, with 3, 5, 6 and 7 all opening
			// FiefManager on different tabs; indices 0, 2 and 3 do not call setTempStatus.
			if (build_selected_idx >= TARGET_BUILD_MAX) {
				FiefManager.initBuild();
				int idx = build_selected_idx - TARGET_BUILD_MAX;
				int buildIdx = Fief.getBuildIdx(Fief.getIdx(curFiefId), idx);
				FiefManager.buildStatusJump(curFiefId, buildIdx);

				PageMain.setTempStatus(PageMain.getStatus());
				UI_status = UI_STATUS_升级建筑;
				status = status_UI;

			} else if (build_selected_idx == 0) {
				valneRen.gameHD.DepotManage.init();
				valneRen.gameHD.DepotManage.setInEquip();
			} else if (build_selected_idx == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MARKET);
				Market.init();
				Market.setMainMenuPanel(0);
			} else if (build_selected_idx == 2) {
				GeneralManage.generalFlushList(0);
				GeneralManage.generalFlushReturn(1);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(51, "di_提示招募将领", null));
			} else if (build_selected_idx == 3) {
				FiefManager.init();
				FiefManager.setCurFiefId(curFiefId);
				PageMain.setStatus(PageMain.STATUS_FIEF);
			} else if (build_selected_idx == 4) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
			} else if (build_selected_idx == 5) {
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				FiefManager.setCurFiefId(curFiefId);
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.changeTabIdx(4);
			} else if (build_selected_idx == 6) {
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				FiefManager.setCurFiefId(curFiefId);
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.changeTabIdx(3);
			} else if (build_selected_idx == 7) {
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				FiefManager.setCurFiefId(curFiefId);
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.changeTabIdx(2);
			} else if (build_selected_idx == 8) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_MESSAGE);
				MessageManage.init();
			} else if (build_selected_idx == 9) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
				ArmyActionManage.init();
			}
		}

	}

	/**
	 * Moves the keyboard selection through build_idxpos; each argument is -1, 0 or 1, for up/down
	 * and left/right respectively.
	 */
	public static void moveSelectedPos(int moveY_U0_D1, int moveX_L0_R1) {
		int x = -1;
		int y = -1;
		// 查找当前选中建筑所在的行列
		for (int i = 0; i < build_idxpos.length; i++) {
			// The y check stops the scan after the first hit, since break leaves only the inner
			// loop.
			if (y == -1) {
				for (int j = 0; j < build_idxpos[i].length; j++) {
					if (build_idxpos[i][j] == build_selected_idx) {
						x = j;
						y = i;
						break;
					}
				}
			}
		}

		// Horizontal moves are clamped to the ends of the current row.
		if (moveX_L0_R1 != 0) {

			x = x + moveX_L0_R1;

			if (x < 0)
				x = 0;
			else if (x >= build_idxpos[y].length) {
				x = build_idxpos[y].length - 1;
			}
		}

		if (moveY_U0_D1 != 0) {
			// Vertical moves are clamped to the first and last rows and remap the column because
			// rows differ in length. Entering the last row takes column 0, and moving up into row
			// 4 takes its last entry. Moving down into row 1 sends column 1 to 2 and column 2 to
			// the last; moving up into row 0 maps columns 0–1 to 0, the last to 2 and others to 1.
			// Example: 统帅营 (3, row 0 column 1) moved down lands on the hall (10).
			y = y + moveY_U0_D1;

			if (y < 0) {
				y = 0;
			} else if (y >= build_idxpos.length) {
				y = build_idxpos.length - 1;
			} else if (y == build_idxpos.length - 1) {
				x = 0;
			} else if (y == build_idxpos.length - 2 && moveY_U0_D1 == -1) {
				x = build_idxpos[y].length - 1;
			} else if (y == 1 && moveY_U0_D1 == 1) {
				if (x == 1) {
					x = 2;
				} else if (x == 2) {
					x = build_idxpos[y].length - 1;
				}

			} else if (y == 0) { // 第2排到第1排
				if (x <= 1) {
					x = 0;
				} else {
					if (x == build_idxpos[1].length - 1) {
						x = 2;
					} else {
						x = 1;
					}

				}

			} else if (build_idxpos[y].length <= x) {
				x = build_idxpos[y].length - 1;
			}
		}

		if (BaseUtil.inField(0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H,
				posAbsolateSreen(build_pos[build_idxpos[y][x]])[0],
				posAbsolateSreen(build_pos[build_idxpos[y][x]])[1], 1, 1) == 1) {
			return;
		}

		build_selected_idx = build_idxpos[y][x];
	}

	/** 地图坐标转屏幕坐标 */
	public static short[] posAbsolateSreen(short[] orgXy) {
		// Converts map to screen coordinates by subtracting the offset; each call returns a new
		// array.
		return new short[] { (short) (orgXy[0] - mapoff_x),
				(short) (orgXy[1] - mapoff_y), };
	}

	/**
	 * Diamond hit test centred on (orgX, orgY) with width w and height h; points on the bounding
	 * box edge miss because the comparisons are strict.
	 */
	public static boolean posInRect(int cpointX, int cpointY, int orgX,
			int orgY, int w, int h) {
		int hw = w / 2;
		int hh = h / 2;
		int posOffX = BaseMath.abs(cpointX - orgX);
		int posOffY = BaseMath.abs(cpointY - orgY);
		// Inside the box, the point must also satisfy |dy| ≤ hh(hw-|dx|)/hw. For a 156×78 slot, 40
		// px across allows 39*38/78 = 19 px vertically, so 20 misses and 15 hits.
		if (posOffX < hw && posOffY < hh) {
			// 菱形区域判定
			if (hh * (hw - posOffX) / hw >= posOffY) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Runs one frame of logic. A common tip is modal: while it shows, only the tip runs, and it
	 * closes once runComTip returns 0 or more.
	 */
	public static void run() {

		Share.getShareIOS();

		if (UtilAPI.isTip()) {
			int runRet = UtilAPI.runComTip();
			if (runRet >= 0) {
				UtilAPI.setIsTip(false);
			}

		}

		// 图片池每次都有刷新
		else {
			// Without a tip, the image pool is cleared each frame and then the current mode runs;
			// a -1 from TencentOpenPf returns to the map.
			BaseRes.clearPngData();

			if (status == status_UI) {
				runUI();
			} else if (status == STATUS_TXOPENPF) {
				int code = TencentOpenPf.run();
				if (code == -1) {
					status = status_mainmenu;
				}
			} else {
				runScene();
			}
			// A fight load or a newly started guide ends the frame before FloatInfoFrame.run.
			// Guide 2 is tried first; otherwise levels 5–9 try guide 6 and levels 10–15 try guide
			// 7.
			if (isFightLoading) {
				return;
			}

			// 新手引导
			if (Guide.setGuideStart((byte) 2) 
					|| (Role.getLevel() >= 5 && Role.getLevel() < 10 ? Guide
							.setGuideStart((byte) 6)
							: Role.getLevel() >= 10
									&& Role.getLevel() < 16
									&& Guide.setGuideStart((byte) 7)
							)) {
				return;
			}

		}

		FloatInfoFrame.run();

	}

	/**
	 * Keeps the 23 building sprites in step with fief data each frame and adds them to the map
	 * layer, which runMap cleared with resetLayer. initBuild(false) first recreates any missing
	 * sprite.
	 */
	public static void runBuild() {
		initBuild(false);
		String sprName;
		for (int i = 0; i < BUILD_MAX; i++) {
			sprName = build_SPR + i;
			final short xy[] = posAbsolateSreen(build_pos[i]);
			boolean isFloat = false;

			if (build_float_idx == i) {
				isFloat = true;
			}

			if (i >= TARGET_BUILD_MAX) {
				int idx = i - TARGET_BUILD_MAX;

				int curFiefIdx = Fief.getIdx(curFiefId);
				int buildIdx = Fief.getBuildIdx(curFiefIdx, idx);
				// An existing building whose sprite is not in isPlaying state 2 is replayed only
				// when its stage series changes, as when its level crosses into a new stage.
				if (Fief.getBuildId(curFiefIdx, buildIdx) >= 0
						&& BaseRes.isPlaying(sprName) != 2) {
					byte level = Fief.getBuildLevels(curFiefIdx, buildIdx);
					int grade = Fief.getBuildStage(level) - 1;
					if (grade != BaseRes.getSpriteSeries(sprName)) {
						BaseRes.playSprite(sprName, grade, -1);
					}

					// The hover image is attached only for levels above 0, matching drawBuild.
					if (isFloat && level > 0) {
						int buildType = Fief.getBuildType(curFiefIdx, buildIdx);
						int buildFloatPngRes = getBuildFloatPngByType(
								buildType, grade);
						BaseRes.newPngImage(sprName, buildFloatPngRes, -1, 50,
								50, 50);
					}

				} else {

					// A sprite in state 2 whose building has level 1 or more is rebuilt. Any other
					// case, such as an empty slot or level 0, loses its sprite and may show the
					// empty-slot hover image.
					if (Fief.getBuildId(curFiefIdx, buildIdx) >= 0
							&& BaseRes.isPlaying(sprName) == 2
							&& Fief.getBuildLevels(curFiefIdx, buildIdx) >= 1) {
						initBuildSpr(sprName, curFiefIdx, buildIdx, xy[0],
								xy[1]);
					} else {
						BaseRes.clearSprite(build_SPR + i,
								false);
						if (isFloat) {
							BaseRes.newPngImage(sprName, build_float_Png3, -1,
									50, 50, 50);
						}

					}
				}

				runBuildState(idx);
			} else {
				final int spriteID = TARGETBUILD_SPIRITE_RES[i];
				if (BaseRes.newSprite(sprName, spriteID, build_pos[i][0]
						- mapoff_x, build_pos[i][1] - mapoff_y, false) == 0) {
					BaseRes.playSprite(sprName, 0, -1);
					BaseRes.setSpriteInfo(sprName, spriteID);
				} 
				
				// The beacon (9) plays series 0 while ArmyAction reports a guard corps and series
				// 1 while it does not, and switches only when the current series differs.
				if(i==9){
					// 根据守护军团状态切换烽火台动画
					if(ArmyAction.getGuardCorpId(0)!=-1 && BaseRes.getSpriteSeries(sprName)==1){
						BaseRes.playSprite(sprName, 0, -1);
					}else if(ArmyAction.getGuardCorpId(0)==-1 && BaseRes.getSpriteSeries(sprName)==0){
						BaseRes.playSprite(sprName, 1, -1);
					}
				}
				
				// 浮动事件
				if (isFloat) {
					BaseRes.newPngImage(sprName, build_float_Png1[i], -1, 50,
							50, 50);
				}

			}
			// Moves the sprite to its raw map coordinates before adding it to the layer, whereas
			// state sprites are placed at screen coordinates.
			BaseRes.moveSprite(sprName, build_pos[i][0], build_pos[i][1]);
			BaseRes.addToLayer(FIEF_MAP, 0, sprName, 0);

		}
		isAddBuildFinish = true;

		// Requests fief info once after state animations have finished.
		if (isCompleteChange) {
			isCompleteChange = false;
			FiefManager.reqFiefInfo(0, curFiefId);
		}

	}

	/** 更新建筑状态。 */
	public static void runBuildState(int idx) {

		// Tracks each slot's state for its overlay animation. -100 means no sprite yet and -1
		// idle; 0, 6, 2, 4 and 5 are timed or busy states, and 1, 3 and 8 are ending states. The
		// state number also indexes buildStateToSprRes.
		int curFiefIdx = Fief.getIdx(curFiefId);
		int buildIdx = Fief.getBuildIdx(curFiefIdx, idx);

		// Allocated lazily with every slot at -100; each entry of buildLevel starts at the level
		// of the slot being processed.
		if (buildtempstate == null) {
			buildtempstate = new byte[Fief_BUILD_MAX];
			buildLevel = new byte[Fief_BUILD_MAX];
			for (int i = 0; i < buildtempstate.length; i++) {
				buildtempstate[i] = -100;
				buildLevel[i] = Fief.getBuildLevels(curFiefIdx, buildIdx);
			}
		}

		// 状态动画播放次数，-100 表示不重建动画
		int playWhat = -100;

		// playWhat stays -100 unless the state changes; -1 is passed for the timed states and 0
		// for the ending states.
		if (Fief.getBuildId(curFiefIdx, buildIdx) >= 0) {

			int status = Fief.getBuildStatus(curFiefIdx, buildIdx);
			byte level = Fief.getBuildLevels(curFiefIdx, buildIdx);

			// A slot seen for the first time becomes idle, so a building that is already
			// mid-upgrade still gets its animation.
			if (buildtempstate[idx] == -100) {
				buildtempstate[idx] = -1;
			}

			// Back at status 1, a timed state ends as 1 if the level changed (from 0 or 6, which
			// also requests fief info) or as 3 (from 2). With the level unchanged it ends as 8.
			// Example: a slot upgrading at level 3 that then shows status 1 at level 4 goes to
			// state 1.
			if (status == 1) {
				if ((buildtempstate[idx] == 0 || buildtempstate[idx] == 6)
						&& buildLevel[idx] != level) {
					buildtempstate[idx] = 1;
					FiefManager.reqFiefInfo(0, curFiefId);
					playWhat = 0;
				} else if (buildtempstate[idx] == 2 && buildLevel[idx] != level) {
					buildtempstate[idx] = 3;
					playWhat = 0;
				} else if (buildtempstate[idx] == 4) {

					// Research and barracks states end, with no ending animation, once Fief no
					// longer reports them.
					if (!Fief
							.isResearching(Fief.getBuildId(curFiefIdx, buildIdx))) {
						destroyBuildState(idx);
					}

				} else if (buildtempstate[idx] == 5) {

					if (Fief.getBarrackStatus(curFiefIdx, buildIdx) == null) {
						destroyBuildState(idx);
					}

				} else if (buildtempstate[idx] == -1) {

					// An idle slot checks barracks before research, so a slot doing both shows the
					// barracks state.
					boolean isBarrack = Fief.getBarrackStatus(curFiefIdx,
							buildIdx) != null;
					boolean isResearch = Fief.isResearching(Fief.getBuildId(
							curFiefIdx, buildIdx));

					if (isBarrack) {
						buildtempstate[idx] = 5;
						playWhat = -1;
					} else if (isResearch) {
						buildtempstate[idx] = 4;
						playWhat = -1;
					}

					else {
						playWhat = -100;
					}

				} else if ((buildtempstate[idx] == 0 || buildtempstate[idx] == 6 || buildtempstate[idx] == 2)
						&& buildLevel[idx] == level) {
					buildtempstate[idx] = 8;
					playWhat = 0;
				}

			}

			else if (status == 2) {

				// 建筑升级
				if (Fief.getBuildLevels(curFiefIdx, buildIdx) == 0) {
					// Status 2 becomes state 6 at level 0 and state 0 at higher levels; playWhat
					// is set only when the state is entered.
					if (buildtempstate[idx] != 6) {
						playWhat = -1;
						buildtempstate[idx] = 6;
					}
				} else if (buildtempstate[idx] != 0) {
					playWhat = -1;
					buildtempstate[idx] = 0;
				}
			}

			else if (status == 3) {

				if (buildtempstate[idx] != 2) {
					playWhat = -1;
					buildtempstate[idx] = 2;
				}
			}

			buildLevel[idx] = level;
		} else {

			// A building that disappears plays ending state 3 once; slots still at -100, never
			// seen with a building, show nothing.
			if (buildtempstate[idx] >= -1 && buildtempstate[idx] != 3) {
				playWhat = 0;
				buildtempstate[idx] = 3;
			}
			buildLevel[idx] = 0;
		}
		// Any state change rebuilds the state sprite at the slot's screen position.
		if (playWhat >= -1) {
			BaseRes.clearSprite(build_state_spr + idx,
					false);
			int resID = buildStateToSprRes[buildtempstate[idx]];
			BaseRes.newSprite(build_state_spr + idx,
					resID,
					posAbsolateSreen(build_pos[idx + TARGET_BUILD_MAX])[0],
					posAbsolateSreen(build_pos[idx + TARGET_BUILD_MAX])[1]);
			BaseRes.playSprite(build_state_spr + idx, 0,
					playWhat);
		}
	}

	/**
	 * Maps FrontUI_M's result codes to actions and always returns -1. Codes 4–6, 50 and unlisted
	 * codes do nothing, and 9 and 10 both open the 官职 page.
	 */
	private static int runFrontUI() {

		int code = FrontUI_M.runFrontUI(1);
		// 活跃度属性
		ActiveDegree.loadActiveDegreeRMS();
		if (code == 2) {
			// Code 2 starts loading scene 2 and then tears this scene down.
			SceneLoading.init(2);
			destroy();
			UIHandler.setIsCapturing(true);
			BaseInput.clearState();
		} else if (code == 3) {
			initUI(UI_STATUS_势力地图);
		} else if (code == 4 || code == 5 || code == 6) {
			// 不处理
		} else if (code == 7) {
			PageMain.setTempStatus(PageMain.getStatus());
			ArenaManage.ReqArenaMainMsg();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55,
					"di_联网获取信息", null));
		} else if (code == 8) {
			initUI(UI_STATUS_游戏设置);
		} else if (code == 9) {
			initUI(UI_STATUS_官职);
		} else if (code == 10) {
			initUI(UI_STATUS_官职);
		} else if (code == 11) {
			// Code 11 opens task details only when a task type is set (0 or more).
			if (FrontUI_M.curActTaskType >= 0) {
				initUI(UI_STATUS_任务详情);
				TaskManage.initTaskDetail(FrontUI_M.curActTaskType, FrontUI_M.curActTaskId);
				TaskManage.reqTaskInfo(FrontUI_M.curActTaskType, FrontUI_M.curActTaskId);
				TaskManage.setTaskEntrance((byte) 5);
			}
		} else if (code == 12) {
			PageMain.setTempStatus(PageMain.getStatus());
			// Uses the current fief's city, falling back to the first fief's. A loaded city (0)
			// opens directly, 1 requests it behind a connection tip, and other results do nothing.
			long fiefId = getCurFiefId();
			long cityId = Fief.getCityId(0);
			if (fiefId >= 0) {
				int fiefIdx = Fief.getIdx(fiefId);
				if (fiefIdx >= 0) {
					cityId = Fief.getCityId(fiefIdx);
				}
			}
			int detailLoaded = valneRen.data.City.isDetailLoaded(cityId);
			if (detailLoaded == 0) {
				CityManager.setCurCity(cityId);
				CityManager.init();
				PageMain.setStatus(PageMain.STATUS_CITY);
			} else if (detailLoaded == 1) {
				CityManager.setReqCityInfoType(0);
				CityManager.reqCityInfo(0, cityId, null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188,
						"di_联网城池数据", null));
			}
		} else if (code == 13) {
			BattleField.init(1, 0);
			BattleField.setBattling(2);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
					1646, "di_更新中", null));
		} else if (code == 14) {
			initUI(UI_STATUS_抢城夺宝);
		} else if (code == 50) {
			// 不处理
		} else if (code == 15) {
			initUI(UI_STATUS_宝物使用道具购买);
		} else if (code == 16) {
			initUI(UI_STATUS_宝物使用状态取消);
		} else if (code == 17) {
			initUI(UI_STATUS_科技研究加速);
		} else if (code == 18) {
			initUI(UI_STATUS_建筑队列加速);
		} else if (code == 19) {
			initUI(UI_STATUS_建筑队列取消);
		} else if (code == 20) {
			initUI(UI_STATUS_使用徭役令);
		} else if (code == 21) {
			initUI(UI_STATUS_建筑状态延长);
		} else if (code == 22) {
			initUI(UI_STATUS_封地状态);
		} else if (code == 23) {
			initUI(UI_STATUS_充值);
		} else if (code == 24) {
			PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
			ActivityModule.gotoActivity(TaskManage
					.getOnlineTask_ID());
		} else if (code == 25) {
			initUI(UI_STATUS_公告栏);
		}

		return -1;

	}

	/**
	 * Handles one frame of map input, then clamps the offset, pushes it to the map, clears the
	 * layer and lets runBuild and runMapSpirite refill it. Only one kind of input is handled per
	 * frame, checked in this order: held keys, single key presses, then the pointer.
	 */
	public static void runMap() {
		final long curTime = PageMain.getCurTime();

		isPointerDrag = false;

		// Key codes 4, 8, 1 and 2 scroll left, right, up and down by 20 px per frame once held
		// longer than KETSTEADY_DELAY; the first frame only stores dragTime.
		if (BaseInput.isSteadyKeyPressed(4)) {
			if (dragTime == -1l) {
				dragTime = curTime;
			} else if (curTime - dragTime > KETSTEADY_DELAY) {
				mapoff_x -= 20;
				isPointerDrag = true;
			}

		} else if (BaseInput.isSteadyKeyPressed(8)) {
			if (dragTime == -1l) {
				dragTime = curTime;
			} else if (curTime - dragTime > KETSTEADY_DELAY) {
				mapoff_x += 20;
				isPointerDrag = true;
			}

		} else if (BaseInput.isSteadyKeyPressed(1)) {
			if (dragTime == -1l) {
				dragTime = curTime;
			} else if (curTime - dragTime > KETSTEADY_DELAY) {
				mapoff_y -= 20;
				isPointerDrag = true;
			}

		} else if (BaseInput.isSteadyKeyPressed(2)) {
			if (dragTime == -1l) {
				dragTime = curTime;
			} else if (curTime - dragTime > KETSTEADY_DELAY) {
				mapoff_y += 20;
				isPointerDrag = true;
			}

		} else if (BaseInput.isSingleKeyPressed(4)) {
			// A single press moves the selection one step, and 65536 opens the selected building.
			dragTime = -1;
			moveSelectedPos(0, -1);
		} else if (BaseInput.isSingleKeyPressed(8)) {
			dragTime = -1;
			moveSelectedPos(0, 1);
		} else if (BaseInput.isSingleKeyPressed(1)) {
			dragTime = -1;
			moveSelectedPos(-1, 0);
		} else if (BaseInput.isSingleKeyPressed(2)) {
			dragTime = -1;
			moveSelectedPos(1, 0);
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			initUI(UI_STATUS_建筑);
		}

		else {

			// The pointer position drives taps and drags; the mouse position drives hover.
			final int cpointX = BaseInput.getPointX();
			final int cpointY = BaseInput.getPointY();

			final int macrosX = BaseInput.getMouseX();
			final int macrosY = BaseInput.getMouseY();

			// 拖动地图: moved or held still, so a pause in a drag is no new press
			if (BaseInput.isPointerAction(8 | 4, 0, 0,
					UIHandler.SCREEN_W, UIHandler.SCREEN_H)) {
				isPointerDrag = true;
				// 临时没有点的时候迅速赋值
				if (tempPointX == -1 && tempPointY == -1) {
					// The first drag frame stores the point as both the start and the last point.
					tempPointX = cpointX;
					tempPointY = cpointY;
					startPointX = cpointX;
					startPointY = cpointY;

					// 点中则判定点中: on the press itself, not on one that a page above took (cleared)
					for (int i = 0; BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H) && i < build_pos.length; i++) {
						// Buildings are tested in index order and the first diamond that contains
						// the point wins.
						if (posInRect(cpointX, cpointY,
								posAbsolateSreen(build_pos[i])[0],
								posAbsolateSreen(build_pos[i])[1],
								build_pos[i][2], build_pos[i][3])) {
							build_selected_idx = (byte) (i);
							isChoosedBuild = (byte) (-(i + 1));
							break;
						}
					}

				}
				// 如果start点和临时点存在，则计算偏移
				else {
					// Once the point moves, dragTime starts. After dragDelay ms of dragging the
					// pending tap is cancelled, so a long drag never opens a building.
					if (tempPointX != -1 && tempPointY != -1
							&& (tempPointX != cpointX
							|| tempPointY != cpointY)) {

						if (dragTime == -1) {
							dragTime = curTime;
						}

					}

					int dragDelay = DRAG_ACT_DELAY;

					if (Properties.getMacrosOs().equals("PC")) {
						dragDelay = 50;
					}

					if (dragTime != -1
							&& PageMain.getCurTime() - dragTime >= dragDelay) {
						isChoosedBuild = -100;
					}

					// The map moves opposite to the pointer: dragging 30 px left adds 30 to
					// mapoff_x.
					mapoff_x += (tempPointX - cpointX);
					mapoff_y += (tempPointY - cpointY);
					tempPointX = cpointX;
					tempPointY = cpointY;
				}

			}

			else {
				// Without a drag the timers reset, and a pointer position that is not -1 hit-tests
				// buildings the same way as a press.
				tempPointX = -1;
				tempPointY = -1;
				dragTime = -1;
				if (cpointX != -1 && cpointY != -1) {
					// 点中则判定点中
					for (int i = 0; i < build_pos.length; i++) {
						if (posInRect(cpointX, cpointY,
								posAbsolateSreen(build_pos[i])[0],
								posAbsolateSreen(build_pos[i])[1],
								build_pos[i][2], build_pos[i][3])) {
							build_selected_idx = (byte) (i);
							isChoosedBuild = (byte) (-(i + 1));
							break;
						}

					}

				}

			}

			build_float_idx = -1;
			// 鼠标悬停的建筑
			if (FrontUI_M.infieldState == 0) {
				// Hover is tracked only while FrontUI_M.infieldState is 0 and the mouse is inside
				// FloatInfoFrame's response rect.
				if (FloatInfoFrame.isMouseInRespRect(macrosX, macrosY)) {
					for (int i = 0; i < build_pos.length; i++) {
						if (posInRect(macrosX, macrosY,
								posAbsolateSreen(build_pos[i])[0],
								posAbsolateSreen(build_pos[i])[1],
								build_pos[i][2], build_pos[i][3])) {
							build_float_idx = (short) (i);
							break;
						}

					}

				}
			}
			// A newly hovered building must stay hovered for build_float_gapTime before it becomes
			// the frame building; hover starting at 1000 ms promotes it at 1500. Leaving all
			// buildings closes the frame after the same delay.
			if (build_float_idx >= 0) {
				if (build_float_idx != build_floatFrame_idx) {
					if (build_float_lastTime == -1) {
						build_floatFrame_idx = -1;
						build_float_lastTime = PageMain.getCurTime();
					}
					// 播放
					else if (PageMain.getCurTime() - build_float_lastTime >= build_float_gapTime) {
						build_floatFrame_idx = (short) ((byte) (build_float_idx));
						build_floatout_lastTime = -1;
						build_float_lastTime = -1;
					}
				}

				else if (build_float_idx == build_floatFrame_idx) {
					build_floatout_lastTime = -1;
					build_float_lastTime = -1;
				}

			} else {

				// 如果停止，并且找不到有效idx时（回复到默认状）
				if (build_floatFrame_idx >= 0) {

					// 按钮移除
					if (build_floatout_lastTime == -1) {
						build_floatout_lastTime = PageMain.getCurTime();
					} else if (PageMain.getCurTime() - build_floatout_lastTime >= build_float_gapTime) {
						build_floatout_lastTime = -1;
						build_float_lastTime = -1;
						build_floatFrame_idx = -1;
					}
				}

				else {
					build_floatout_lastTime = -1;
					build_float_lastTime = -1;
					build_floatFrame_idx = -1;
				}

			}

			// 【查看是否初始化浮动框】功能
			// 没有的收起，有，界面初始化
			if (build_floatFrame_idx == -1) {
				// With no frame building the frame closes; otherwise a closed frame is opened.
				// Fixed buildings pass their index, and slots pass their type plus
				// "status`level`fiefId". If opening fails, the hover is forgotten and has to start
				// again.
				FloatInfoFrame.turnDown();
			} else if (FloatInfoFrame.getState() == false
					&& build_floatFrame_idx >= 0) {

				boolean isInitial = false;

				if (build_floatFrame_idx < TARGET_BUILD_MAX) {
					isInitial = FloatInfoFrame.initial(1, build_floatFrame_idx,
							null, macrosX, macrosY);

				} else {
					int idx = build_floatFrame_idx - TARGET_BUILD_MAX;
					int curFiefIdx = Fief.getIdx(curFiefId);
					int buildIdx = Fief.getBuildIdx(curFiefIdx, idx);
					isInitial = FloatInfoFrame.initial(
							0,
							Fief.getBuildType(curFiefIdx, buildIdx),
							Fief.getBuildStatus(curFiefIdx, buildIdx) + "`"
									+ Fief.getBuildLevels(curFiefIdx, buildIdx)
									+ "`" + curFiefId, macrosX, macrosY);
				}
				if (!isInitial) {
					build_floatout_lastTime = -1;
					build_float_lastTime = -1;
					build_floatFrame_idx = -1;
				}
			}

			// A release (no pointer) turns a pending -(i+1) into i. On a later frame still without
			// a pointer, a chosen i closes the float frame and opens the building page.
			if (((isChoosedBuild != -100 && isChoosedBuild < 0))
					&& cpointX == -1 && cpointY == -1) {
				isChoosedBuild = (byte) (-isChoosedBuild - 1);
			}

			else if (isChoosedBuild >= 0 && cpointX == -1 && cpointY == -1) {
				FloatInfoFrame.turnDown();
				build_floatFrame_idx = -1;
				isChoosedBuild = -100;

				initUI(UI_STATUS_建筑);

				BaseInput.clearState();
			}

		}

		// The clamp keeps the screen inside the map: with a 1600-wide map and a 960-wide screen,
		// mapoff_x stays within 0..640.
		if (mapoff_x < 0) {
			mapoff_x = 0;
		} else if (mapoff_x > BaseRes.getMapW(FIEF_MAP)
				- UIHandler.SCREEN_W) {
			mapoff_x = (short) (BaseRes.getMapW(FIEF_MAP)
					- UIHandler.SCREEN_W);
		}

		if (mapoff_y < 0) {
			mapoff_y = 0;
		} else if (mapoff_y > BaseRes.getMapH(FIEF_MAP)
				- UIHandler.SCREEN_H) {
			mapoff_y = (short) (BaseRes.getMapH(FIEF_MAP)
					- UIHandler.SCREEN_H);
		}

		BaseRes.setMapOffX(FIEF_MAP, mapoff_x);
		BaseRes.setMapOffY(FIEF_MAP, mapoff_y);
		// Empties the map layer before runBuild and runMapSpirite add this frame's sprites with
		// addToLayer.
		BaseRes.resetLayer(FIEF_MAP);

		runBuild();
		runMapSpirite();
		BaseRes.runActLayer(FIEF_MAP);

	}

	/**
	 * Moves the bird, patrols and soldiers and adds the visible ones to the map layer.
	 */
	public static void runMapSpirite() {

		checkMapSprite(false);

		// The bird steps one pixel on each axis per frame; once outside the map it switches to the
		// other path and restarts at that path's start.
		bird_location[0] += bird_move[bird_idx][0];
		bird_location[1] += bird_move[bird_idx][1];
		if (bird_location[0] >= BaseRes.getMapW(FIEF_MAP)
				|| bird_location[0] < 0
				|| bird_location[1] >= BaseRes.getMapH(FIEF_MAP)
				|| bird_location[1] < 0) {
			bird_idx = (byte) ((bird_idx == 0 ? 1 : 0));
			bird_location = new short[] { bird_loc[bird_idx][0],
					bird_loc[bird_idx][1], };

		}
		BaseRes.moveSprite(bird, bird_location[0] - mapoff_x,
				bird_location[1] - mapoff_y);
		BaseRes.runSprite(bird);

		// A tick needs at least 30 ms since the previous one, so patrol speed stops following the
		// frame rate above about 33 frames a second.
		if (PageMain.getCurTime() - PATROL_TIME >= 30) {
			PATROL_TIME = PageMain.getCurTime();
			// 移动
			PATROL_LASTTIME[0] += 1;
			PATROL_LASTTIME[1] += 1;
		}

		for (int i = 0; i < PATROL_NAME.length; i++) {
			// 计算坐标

			if (PATROL_LASTTIME[i] < PATROL_ALLTIME[i]) {
				// Linear interpolation by tick: patrol 0 at tick 950 of 1900 stands at (267 +
				// 478*950/1900, 732 - 289*950/1900) = (506, 588).
				final int vi = PATROL_LOCS[i][0]
						+ (PATROL_LOCS[i][2] - PATROL_LOCS[i][0])
						* PATROL_LASTTIME[i] / PATROL_ALLTIME[i];
				final int vj = PATROL_LOCS[i][1]
						+ (PATROL_LOCS[i][3] - PATROL_LOCS[i][1])
						* PATROL_LASTTIME[i] / PATROL_ALLTIME[i];
				BaseRes.moveSprite(PATROL_NAME[i], vi, vj);
				BaseRes.addToLayer(FIEF_MAP, 0, PATROL_NAME[i],
						0);
			}

			// 等于
			else if (PATROL_LASTTIME[i] == PATROL_ALLTIME[i]) {
				// On arrival, patrol 1 swaps its ends, flips series 1↔2 and restarts. Patrol 0
				// keeps counting, is not added to the layer, and restarts from its start once the
				// counter reaches 500 ticks past the end.
				if (i == 1) {
					PATROL_LASTTIME[i] = 0;
					BaseRes.addToLayer(FIEF_MAP, 0, PATROL_NAME[i],
							0);
					// 起点终点互换
					short[] swapped = { PATROL_LOCS[i][2], PATROL_LOCS[i][3],
							PATROL_LOCS[i][0], PATROL_LOCS[i][1] };
					PATROL_LOCS[i] = swapped;

					// 反向动画
					PATROL_DIR[i] = (byte) (PATROL_DIR[i] == 1 ? 2 : 1);

				}
				BaseRes.playSprite(PATROL_NAME[i], PATROL_DIR[i], -1);
			}

			else if (PATROL_LASTTIME[i] >= PATROL_ALLTIME[i] + 500) {
				PATROL_LASTTIME[i] = 0;
			}

		}

		// Sums the current fief's soldiers over its soldier types, or uses 1000 when no fief is
		// found; the total decides how many sprites of each group appear.
		int sum = 0;

		int gradeIdx = Fief.getIdx(curFiefId);
		if (gradeIdx >= 0) {
			for (int i = 0; i < Fief.getSoldierTypes()[gradeIdx].length; i++)

				sum += Fief.getSoldierNumBySoldierType(gradeIdx,
						Fief.getSoldierTypes()[gradeIdx][i]);
		} else {
			sum = 1000;
		}

		// Buckets are: 0 or less gives 0, 1–99 gives 1, 100–999 gives 2, 1000–9999 gives 3, and
		// more gives 4. With 250 soldiers, bucket 2 shows 4 of SOLDIER_NAME, 8 of SOLDIER1_NAME, 8
		// of SOLDIER2_NAME and 2 of SOLDIER3_NAME.
		int sumIndex = 0;

		if (sum <= 0) {
			sumIndex = 0;
		} else if (sum > 0 && sum < 100) {
			sumIndex = 1;
		} else if (sum >= 100 && sum < 1000) {
			sumIndex = 2;
		} else if (sum >= 1000 && sum < 10000) {
			sumIndex = 3;
		} else {
			sumIndex = 4;
		}

		// 各类士兵按兵力显示的数量
		short dis[][] = new short[][] { { 0, 1, 2, 3, 5 },
				{ 0, 4, 8, 12, 16 },
				{ 0, 4, 8, 12, 16 },
				{ 0, 2, 4, 6, 6 } };


		// Row 0 of dis is for SOLDIER3_NAME, row 1 for SOLDIER1_NAME, row 2 for SOLDIER2_NAME and
		// row 3 for SOLDIER_NAME; each loop stops at its count.
		for (int i = 0; i < SOLDIER_NAME.length; i++) {

			if (i >= dis[3][sumIndex]) {
				break;
			}

			BaseRes.addToLayer(FIEF_MAP, 0, SOLDIER_NAME[i],
					0);
		}

		// Every cheer_GAP ms, the shown soldiers of the two blocks play series 1 with argument 3;
		// when isPlaying reports 1 they return to looping series 0.
		boolean isCheer = false;

		// 定期欢呼
		if (PageMain.getCurTime() - cheer_lastTime >= cheer_GAP) {
			cheer_lastTime = PageMain.getCurTime();
			isCheer = true;
		}

		for (int i = 0; i < SOLDIER1_NAME.length; i++) {

			if (i >= dis[1][sumIndex]) {
				break;
			}

			if (isCheer) {
				BaseRes.playSprite(SOLDIER1_NAME[i], 1, 3);
			} else if (BaseRes.isPlaying(SOLDIER1_NAME[i]) == 1) {
				BaseRes.playSprite(SOLDIER1_NAME[i], 0, -1);
			}

			BaseRes.addToLayer(FIEF_MAP, 0, SOLDIER1_NAME[i],
					0);
		}

		for (int i = 0; i < SOLDIER2_NAME.length; i++) {

			if (i >= dis[2][sumIndex]) {
				break;
			}
			if (isCheer) {
				BaseRes.playSprite(SOLDIER2_NAME[i], 1, 3);
			} else if (BaseRes.isPlaying(SOLDIER2_NAME[i]) == 1) {
				BaseRes.playSprite(SOLDIER2_NAME[i], 0, -1);
			}

			BaseRes.addToLayer(FIEF_MAP, 0, SOLDIER2_NAME[i],
					0);
		}

		for (int i = 0; i < SOLDIER3_NAME.length; i++) {
		
			if (i >= dis[0][sumIndex]) {
				break;
			}

			if (BaseRes.isPlaying(SOLDIER3_NAME[i]) == 1) {
				BaseRes.playSprite(SOLDIER3_NAME[i], 0, -1);
			}

			BaseRes.addToLayer(FIEF_MAP, 0, SOLDIER3_NAME[i],
					0);
		}

	}

	/**
	 * 主场景
	 */
	public static void runScene() {

		// Platform 3 refreshes World's UI first; every platform refreshes FiefScene's.
		if (BaseExt.getCurPatForm() == 3) {
			World.flushUIShow();
		}

		FiefScene.flushUIShow();

		// While dragging, only runMap runs, so the front UI and chat do not take the pointer
		// mid-drag. Otherwise platform 3 needs Chat.run to return 0, and other platforms need
		// FrontUI.run(1) to return -1, before the map runs; the map is skipped while infieldState
		// is 2.
		if (!isPointerDrag) {
			if (BaseExt.getCurPatForm() == 3) {
				int code = Chat.run();
				if (code == 0) {
					runFrontUI();
					if (FrontUI_M.infieldState != 2)
					{
						runMap();
					}

				}

			} else {

				if (FrontUI.run(1) == -1) {
					if (FrontUI.infieldState != 2)
					{
						runMap();
					}
				}

				// On platforms other than 3, key 262144 exits through UcChannel.
				if (BaseInput.isSingleKeyPressed(262144)) {
					UcChannel.exitApp();
					BaseInput.clearState();
				}

			}
		}

		else {
			runMap();
		}

	}

	/**
	 * Runs the page named by UI_status and, when it reports closing (mostly code 0), sets status
	 * back to the map; it always returns -1. 名将画册 and 充值 call PageMain.invokeReturn instead.
	 */
	public static int runUI() {

		if (UI_status == UI_STATUS_出征) {// 出征
			int code = Expedition.run();
			// 出征界面回到地图
			if (code == 0) {
				status = status_mainmenu;
			} else if (code == 1) {
				status = status_mainmenu;
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				FiefManager.setCurFiefId(curFiefId);
				PageMain.setStatus(PageMain.STATUS_FIEF);
				FiefManager.changeTabIdx(2);
			}
		} else if (UI_status == UI_STATUS_活跃度) {// 活跃度
			int code = ActiveDegree.run();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_status == UI_STATUS_切换) {
			// Confirming a fief (code 1) maps the list index to its id, using the first fief when
			// the index is past the list, and starts a scene load only for a different fief.
			int code = FiefManager.runComListChoose();

			if (code == 0) {
				status = status_mainmenu;
			} else if (code == 1) {
				status = status_mainmenu;
				int uiIdx = FiefManager.getComListSelIdx();

				long id = Fief.getId(0);
				if (uiIdx < Fief.getCurFiefs().length) {
					id = Fief.getId(uiIdx);
				}

				if (id != curFiefId) {
					SceneLoading.setFiefId(id);
					SceneLoading.init(0);
				}

			}
		} else if (UI_STATUS_铁匠铺 == UI_status) {

			int code = RoleManager.runEquiement();

			if (code == 0) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_酒馆 == UI_status) {
			int code = GeneralManage.run();

			if (code == 0 || GeneralManage.getIsExit()) {
				status = status_mainmenu;

				// 重新初始化武将列表
				if (PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP
						&& GeneralManage.GeneralStatus != 0) {
					// When leaving the tavern off the fief map with a general view open, the
					// general list is rebuilt and focus restored, clamped to the last item: index
					// 5 on a 3-item list focuses 2.
					BaseInput.clearState();
					int idx = ItemList
							.getSelectIdx(GeneralManage.GENERALTABNAME);
					GeneralManage
							.initGeneralTab(GeneralManage.General_List_Type);
					GeneralManage.generalIdx = idx;
					if (ItemList.getItemNum(GeneralManage.GENERALTABNAME) <= idx)

						ItemList.setFocus(GeneralManage.GENERALTABNAME,
								ItemList.getItemNum(GeneralManage.GENERALTABNAME) - 1);
					else
						ItemList.setFocus(GeneralManage.GENERALTABNAME, idx);
				}

			}
		}

		else if (UI_STATUS_战场 == UI_status) {
		} else if (UI_STATUS_主菜单 == UI_status) {
			int code = World.runMenu();
			if (code == -1) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_升级建筑 == UI_status) {

			int code = FiefManager.runBuild();
			if (code == 0) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_在线礼包 == UI_status) {

			TaskManage.runTaskDetail();

		}

		else if (UI_STATUS_左侧快捷键 == UI_status) {
			int code = FiefScene.runRightKeyMenu();
			if (code == -1) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_前景UI系统 == UI_status) {
			int code = World.runForeUI_GAMESET();
			if (code == 4) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_名将画册 == UI_status) {

			int code = GeneralManage.runGenralDraw();
			if (code == 0) {
				PageMain.invokeReturn();

			}
		}

		else if (UI_STATUS_游戏设置 == UI_status) {
			int code = Login.runGameSet();
			if (code == 0) {
				status = status_mainmenu;
			} else if (code == 1) {
				status = status_mainmenu;
				GameManager.saveGameSet();
			}

		} else if (UI_STATUS_官职说明 == UI_status) {
			int code = CountryPanel.runPoint();
			if (code == 0) {
				status = status_mainmenu;
				UIHandler.initBakBufImage(true);
			}
		} else if (UI_STATUS_官职 == UI_status) {

			if (Role.getCountryDutytype() >= 4) {
				int code = UIHandler.runIllu();
				if (code == 0) {
					status = status_mainmenu;
					UIHandler.initBakBufImage(true);
				}
			} else {
				int code = CountryPanel.runPerson();
				if (code == 0) {
					status = status_mainmenu;
					UIHandler.initBakBufImage(true);
				}
			}

		}

		else if (UI_STATUS_势力地图 == UI_status) {
			int code = World.runForce();
			if (code == 0) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_任务详情 == UI_status) {

			TaskManage.runTaskDetail();

		}

		else if (UI_STATUS_无损闯关 == UI_status) {

			// Leaving 无损闯关 re-runs init for the current fief.
			int code = BattleField.run();
			if (code == 0
					|| BattleField.status == BattleField.statusMain) {
				status = status_mainmenu;
				init(curFiefId);
			}
		}

		else if (UI_STATUS_抢城夺宝 == UI_status) {

			int code = BattleField.runIndiana();
			if (code == 0) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_宝物使用道具购买 == UI_status) {

			int code = FiefManager.runBuy();
			if (code == 0 || code == 1) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_宝物使用状态取消 == UI_status) {

			int code = valneRen.gameHD.UtilAPI.runComTip();
			if (code >= 0) {
				status = status_mainmenu;

			}
		}

		else if (UI_STATUS_科技研究加速 == UI_status) {

			int code = FiefManager.runProp();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_建筑队列加速 == UI_status) {

			int code = FiefManager.runProp();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_建筑队列取消 == UI_status) {

			int code = valneRen.gameHD.UtilAPI.runComTip();
			if (code >= 0) {
				status = status_mainmenu;
				// Confirming the cancel tip (code 0) sends build update type 2 for FiefManager's
				// current building.
				if (code == 0) {
					FiefManager
							.buildUpdate(2, FiefManager.getCurFiefId(),
									Fief.getBuildPos(
											FiefManager.getCurFiefIdx(),
											FiefManager.buildIdx), Fief
											.getBuildType(FiefManager
													.getCurFiefIdx(),
													FiefManager.buildIdx));
				}
			}

		} else if (UI_STATUS_使用徭役令 == UI_status) {

			int code = FiefManager.runProp();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_建筑状态延长 == UI_status) {

			int code = FiefManager.runInfo();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_封地状态 == UI_status) {

			int code = FiefManager.runInfo();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_充值 == UI_status) {
			int code = Recharge.run();
			if (code == 0) {
				PageMain.invokeReturn();

			}
		}

		else if (UI_STATUS_公告栏 == UI_status) {
			// Code 4 closes the notice board. Code 0 opens the notice at list index
			// (curpage-1)*pagemaxnum + selidx, so page 2 with 5 per page and row 1 gives 6.
			// Content not yet loaded is requested first, and the notice page later returns to the
			// board.
			int code = FrontUI.runGG();
			if (code == 4) {
				status = status_mainmenu;
			}

			else if (code == 0) {

				// 根据公告ID去获取公告内容
				int idx = 	Login.getNoticeIdx(LoginNew.annoice_id, (LoginNew.annoice_id[(FrontUI.curpage - 1) * FrontUI.pagemaxnum
						+ FrontUI.selidx]));
				
				if (LoginNew.annoice_Content[idx]==null) {
					LoginNew.reqReadNotice(LoginNew.annoice_id[(FrontUI.curpage - 1)
							* FrontUI.pagemaxnum + FrontUI.selidx]);
					UI_status = UI_STATUS_公告提示;
					UIHandler.initIllu(
							SentenceExtraction.getSentenceByTitle(53,
									"di_联网数据请求", null), (short) 8289, null, 0);
				} else {
					UIHandler.initIllu(LoginNew.annoice_Content[idx], (short) 8289,
							null, 0);
					UI_status = UI_STATUS_公告提示;
				}

			}

		}

		// 公告提示
		else if (UI_STATUS_公告提示 == UI_status) {
			int code = UIHandler.runIllu();
			if (code == 0) {
				UI_status = UI_STATUS_公告栏;
			}
		}

		else if (UI_STATUS_退出 == UI_status) {
			// Code 0 starts the exit logo; code 1 returns to the map.
			int code = UtilAPI.runComTip();
			if (code == 0) {
				Logo.initExitLogo();
			} else if (code == 1) {
				status = status_mainmenu;
			}

		}

		else if (UI_STATUS_魔钻 == UI_status) {
			int code = MoZuan.run();
			if (code == -1) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_FACEBOOK == UI_status) {
			// Here "appstore"/"gamebox" is matched by prefix, but the second pair must equal
			// "gamebox" and "inhouse" exactly, unlike the prefix test in drawUI.
			if ((Properties.getChannelId().startsWith("appstore")
					&& Properties.getChannelSecondId().startsWith("gamebox") || Properties
					.getChannelId().equals("gamebox") && Properties.getChannelSecondId().equals("inhouse"))) {
				int code = FaceBookIOS.runTask();
				if (code == -1) {
					status = status_mainmenu;
				}
			} else if (FacebookAndroid.runTask() == -1) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_押镖 == UI_status) {
			int code = Escorts.run();
			if (code == 0) {
				status = status_mainmenu;
			}
		}

		else if (UI_STATUS_寻宝 == UI_status) {
			int code = Treasure.run();
			if (code == 0) {
				status = status_mainmenu;
			}
		} else if (UI_STATUS_积分商城 == UI_status) {
			int code = ArmyMall.run();
			if (code == 0) {
				status = status_mainmenu;
			}
		}

		return -1;
	}

	public static void setBuildSelectedIdx(byte result) {
		build_selected_idx = result;
	}

	/**
	 * Also passes the id to FiefScene.setCurFief so that both scenes share the same fief.
	 */
	public static void setCurFiefId(long curFiefId) {
		FiefNewScene.curFiefId = curFiefId;
		FiefScene.setCurFief(curFiefId);
	}

	public static void setDestroyBuild(boolean isDestroyBuild) {
		FiefNewScene.isDestroyBuild = isDestroyBuild;
	}

	/**
	 * Setting it false before init keeps the current status through that one init.
	 */
	public static void setIsResetState(boolean isResetState) {
		FiefNewScene.isResetState = isResetState;
	}

} // end class
