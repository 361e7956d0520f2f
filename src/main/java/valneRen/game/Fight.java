package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

public class Fight {
    static boolean isControl = false;
    static boolean isSelectAttAiming = false;

    static long[] AddToMoveAreaCmd_generals = null;
    static byte[] AddToMoveAreaCmd_camps = null;
    static int[] AddToMoveAreaCmd_moveNeedTimes = null;

    static long[] AddToReadyAreaCmd_generals = null;
    static byte[] AddToReadyAreaCmd_camps = null;
    static byte[] AddToReadyAreaCmd_col = null;
    static byte[] AddToReadyAreaCmd_row = null;

    static long[] AddToBattleAreaCmd_generals = null;
    static byte[] AddToBattleAreaCmd_camps = null;
    static byte[] AddToBattleAreaCmd_col = null;
    static byte[] AddToBattleAreaCmd_row = null;

    static byte[] PauseMoveAreaCmd_camps = null;

    static byte[] ResumeMoveAreaCmd_camps = null;

    static long[] MovePosInBattleAreaCmd_generals = null;
    static byte[] MovePosInBattleAreaCmd_camps = null;
    static byte[] MovePosInBattleAreaCmd_col = null;
    static byte[] MovePosInBattleAreaCmd_row = null;

    static long[] LeaveFightCmd_generals = null;
    static byte[] LeaveFightCmd_reasons = null;

    static long[][] AttackCmd_aAttackers = null;
    static short[][] AttackCmd_aActs = null;
    static boolean[][] AttackCmd_aIsEnd = null;
    static long[][] AttackCmd_pAttackers = null;
    static short[][] AttackCmd_pActs = null;
    static int[][] AttackCmd_pSAmounts = null;
    static boolean[][] AttackCmd_pIsEnd = null;
    static boolean[][] AttackCmd_AAttackerIsEnd = null;
    // 是否绘制该场景
    static boolean isDrawScene;

    public static int status;

    static int tipType = 0;

    static int curMenuSelectIdx = 0;

    static byte[] curMenuIdxs = null;

    static long actGeneralId = -1;

    public static boolean fightPlayingOver = false;// 回放结束标记

    static long dragTime = 0;
    static byte lastStation;// 1上面 2左下 3右下
    static long battleStartTime;// 战斗开始时间
    static byte canAidTimes = 0;// 援助次数

    public static final byte CAMP_ATT = 0;// 攻击方
    public static final byte CAMP_DEF = 1;// 防守方

    static int addGeneralCount = 0;
    static long curBattleId;// 当前战斗id
    static byte curreqBattleType = 0;
    static final int BATTLE_SELECT = 1379;
    static final int DRAG_ACT_DELAY = 200;
    // 动作类型
    public static final short ATTACK = 6;

    public static final short CMD_HURT = 8192;// (0x2000)
    public static final short CMD_ATTACK = 4096;// (0x1000)
    /**
     * 16384 is 0x4000. This bit is separate from CMD_HURT (0x2000) and CMD_ATTACK (0x1000).
     */
    public static final short CMD_SKILL_EFFECT = 16384;

    // 攻击类型
    static final int ATTACK_NORMAL = 0;

    // 战斗中总步骤
    // ADD_TO_MOVE_AREA,ADD_TO_READY_AREA,ADD_TO_BATTLE_AREA,PAUSE_MOVE_AREA,RESUME_MOVE_AREA,MOVE_POS_IN_BATTLE_AREA,LEAVE_FIGHT,ATTACK,FIG_OVER
    public static final short ADD_TO_MOVE_AREA = 1;
    /**
     * These step codes are not in step order. PAUSE is 4, RESUME is 8, and LEAVE_FIGHT is 5, while
     * 6 and 7 are taken by ATTACK and FIG_OVER. A new code must not reuse any value from 1 to 10.
     */
    public static final short ADD_TO_READY_AREA = 2;
    public static final short ADD_TO_BATTLE_AREA = 3;
    public static final short PAUSE_MOVE_AREA = 4;
    public static final short RESUME_MOVE_AREA = 8;
    public static final short MOVE_POS_IN_BATTLE_AREA = 9;
    public static final short LEAVE_FIGHT = 5;

    public static final short FIG_OVER = 7;
    public static final short PLAY_VIDEO = 10;// 播放视频

    static byte[] cmdTypes;
    static int curMaxCmdTime;
    static int[] cmdTime;
    static short[] cmdIndexs;
    static boolean[] isPause;

    static long debugTime = 0;
    static long tempKeySteadyTime = 0;
    static long turretTempAttackTime = 0L;

    static short[] showBattlePosX = null;
    static short[] showBattlePosY = null;
    static short[] showAttackEffectPosX = null;
    static short[] showAttackEffectPosY = null;
    static byte[] showAttackEffectNumCount = null;
    static long[] attackEffect_aAttackers = null;
    static String[] showAttackEffectNumName = null;
    static int[] showAttackEffectType = null;

    static short[] defaultSprId = null;
    static short[] attackWaitTime = null;

    static byte[] allGeneralCamps = null;
    static long[] allGeneralIds = null;
    static String[] allGeneralNames = null;
    static short[] allGeneralX = null;
    static short[] allGeneralY = null;
    static short[] allGeneralStarLevel = null;
    static short[] allSoldierTypes = null;
    static short[] allSoldierNums = null;

    static int String_H;

    static boolean[] AttackEffectCmd_aIsEnd = null;

    public static final byte LEAVE_REASON_BECATCHED = 0;// 被抓
    public static final byte LEAVE_REASON_BEATTED = 1;// 被击败
    public static final byte LEAVE_REASON_RUNAWAY = 2;// 逃跑

    static final int MOVE_SLOW = 4;// 移动减速
    static final int STAND = 3;// 站立不动
    static final int MOVE = 2;// 攻击者进入移动状态，要追着攻击目标
    static final int DEAD = 1;// 死亡中

    // 武将状态
    static final int GENERAL_STATUS_WAIT = 2;
    /**
     * The status values are distinct powers of two (2 to 64), one bit each.
     */
    static final int GENERAL_STATUS_ATTACK = 4;
    static final int GENERAL_STATUS_ATTACKED = 8;
    static final int GENERAL_STATUS_DEAD = 16;
    static final int GENERAL_STATUS_RECALL = 32;
    static final int GENERAL_STATUS_DEADING = 64;

    static final int LEAVE_MOVE_SPEED = 10;

    static final int KETSTEADY_DELAY = 100;

    static final int LOSSNUM_SHOW_DELAY = 2;// 损伤数字显示间隔（为间隔数值）
    static final int LOSSNUM_SHOW_COUNT = 40;// 损伤数字显示帧数（为显示间隔之间的次数）

    static final int ATTACKEFFECT_SHOW_COUNT = 1;// 攻击效果显示帧数
    static final int ATTACKEFFECT_CHUANTOU = 14;// 攻击效果 穿透
    static final int ATTACKEFFECT_MISS = 13;// 攻击效果MISS
    static final int ATTACKEFFECT_GEDANG = 17;// 攻击效果 格挡

    public static final int TYPE_FIGHT_CITY = 0;// 攻城
    public static final int TYPE_FIGHT_FIEF = 1;// 攻落
    public static final int TYPE_FIGHT_RESOUCE = 2;// 攻资源点
    static public final int TYPE_FIGHT_HUANG = 3;
    public static final int TYPE_FIGHT_ARMY = 4;// 攻野外部队(块地)
    public static final int TYPE_FIGHT_HURDLEGUARD = 5; // 攻关卡
    public static final int TYPE_FIGHT_CITYRUSH = 6;// 攻活动城市
    public static final int TYPE_FIGHT_CITYOWNER = 7;// 攻活动城市守城玩家
    public static final int TYPE_FIGHT_PARALLELSPACE = 8;// 兵力决战

    // 状态
    static public final int STATUS_COMMON = 0;// 正常状态
    static public final int STATUS_TIP = 1;// 播放提示
    static public final int STATUS_POPMENU = 2;// 打开武将弹出菜单 或者布阵菜单
    static public final int STATUS_BATTLEADJUST = 3;// 布阵调整中
    static public final int STATUS_SOS = 4;// 求援中
    static public final int STATUS_CHAT = 5;// 聊天

    public static int loadStyle = 0;// 0：槽，1：框，2：图标

    static long reqBattleInfoTime = 0;
    static final int REQBATTLEINFOTIME_DELAY = 2000;

    public static byte curFightType = 0;

    public static long trackGeneral = -1;

    // 需要停止下一场战争数据请求
    static boolean isNeedReqNextBattleInfo;

    static int KindBox;

    static long recallGeneralId = -1;
    static long selectAttAim_from = -1;
    static long selectAttAim_to = -1;

    static final short[] attackEffectid = { 8845, // 普通
            8960, // 远程
            5141 // 炮塔
    };

    // 炮塔相关变量值
    static long turretTargetGenId = -1;
    static byte turretStatus;// (0平时,1,攻击中)
    static byte wallStatus;// (0破坏中，1平时)
    static int wallDef = 0;// 城防值
    static int beginWallDef = 0;// 城防值

    static long curCorpsId = -1;
    static int curBattleSelectGeneralRow;
    static int curBattleSelectGeneralCol;
    static int curBattleSelectCamp;

    static int tempBattleSelectCamp = -1;
    static int tempBattleSelectGeneralRow = -1;
    static int tempBattleSelectGeneralCol = -1;

    static int battleAreaPos;
    static int leftMoveAreaEndPos = -1;
    static int rightMoveAreaEndPos = -1;

    static long[][] moveGeneralIds = null;
    static int[][] moveTimes = null;
    static int[][] moveNeedTimes = null;// 追击移动时间

    static long[][] lastMoveTimes = null;

    static long[][][] readyGeneralIds;
    static long[][][] battleGeneralIds;
    static byte[] battleGeneralStatus = null;

    static int fightDelay = 0;

    static int selfCamp = -1;

    static final int RESID_EFFICACY = 663;
    static final int RESID_EFFICACY_HD = 5140;
    static final int RESID_SHADOW = 664;
    /**
     * These run at class load and must come before the static block below. Java runs static
     * initializers in text order, and the block reads SCREEN_H.
     */
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();
    static final int FONT_HEIGHT = BasePaint.getFontHeight();

    static final int mapMiniShowH = 400;// 战斗地图小窗的显示高度

    static final int mapMiniOffLine = 400;// 显示跟不显示 迷你地图offy的分界点
    static int mapId = 656;
    static final String mapName = "battleMap";
    static int mapW;
    static int mapH;
    static int mapOffX = 0;
    static int mapOffY = 0;
    static int mapMiniOffY = mapMiniOffLine;
    /**
     * This default holds only when SCREEN_H is 400 or less. The static block below replaces it
     * otherwise.
     */
    static int mapMaxOffY = mapMiniOffLine * 2;

    static int miniX;// 地图迷你版左边X
    static int miniY;// 地图迷你版上面y
    static int miniW;// 地图迷你版宽
    static int miniH;// 地图迷你版高
    static short[] moveDistances;

    static final int baseRectW = 48;
    static final int baseRectH = 48;
    static final int walkOriginY = 12;
    static final int moveSpeedX = 15;
    static final int moveSpeedY = 15;

    static int rectW;
    static int rectH;
    static int space;

    // 按屏幕高度限定地图偏移范围，并按界面等级设定格子尺寸
    static {
        // Example: SCREEN_H = 480 gives mapMaxOffY = 880, and mapMiniOffY stays 400. SCREEN_H =
        // 640 gives 1040, which is capped to 960, with mapMiniOffY = 320.
        if (SCREEN_H > 400) {
            mapMaxOffY = SCREEN_H + 400;
            if (mapMaxOffY > 960) {
                mapMiniOffY = 960 - SCREEN_H;
                mapMaxOffY = 960;
            }
        }
        rectW = 78;
        // Integer math. SCREEN_H = 480 gives 480 * 15 / 1000 = 7, so rectH = 47. At 320 or below,
        // rectH = 40.
        rectH = (SCREEN_H - 320 <= 0 ? 0 : SCREEN_H * 15 / 1000) + 40;
        space = 10;
        if (GameManager.getClientUiLevel() == 1) {
            rectW = 98;
            // This overrides the values above for UI level 1. Here exactly 480 still adds its
            // share: 480 * 30 / 1000 = 14, so rectH = 54. Only heights below 480 get 40.
            rectH = (SCREEN_H - 480 < 0 ? 0 : SCREEN_H * 30 / 1000) + 40;
            space = 20;
        }
    }

    static int tempPointX = -1;
    static int tempPointY = -1;

    static int startPointX = -1;
    static int startPointY = -1;

    static int dragDir = 0;

    /**
     * Read from resources at class load, so resource 664 must be available before Fight is first
     * used.
     */
    static final int SHADOW_W = BaseRes.getResWidth(RESID_SHADOW, 0);
    static final int SHADOW_H = BaseRes.getResHeight(RESID_SHADOW, 0);

    static final short[] RECT_BOTTOM = { 885, 886 };
    static final int RECT_BOTTOM_W = BaseRes.getResWidth(885, 0);

    public static String carton_script = null;
    public static String[] cmd_carton_name = null;

    // 小地图RES资源
    static final int RECT_BOTTOM_RED = 885;
    static final int RECT_BOTTOM_BLUE = 886;
    /**
     * Only the blue frame's height is read. The red frame is assumed to share it.
     */
    static final int RECT_BOTTOM_H = BaseRes.getResHeight(RECT_BOTTOM_BLUE, 0);

    static int DEBUGTIMEDELAY = 2000;

    static long[] tempAttackTime = null;

    static short[] battleSoldiers_Begin = null;

    public static short[] Chat_POS = null;

    static int[] moveWidth = null;
    static int[] offW = null;
    static boolean isShowChatDetail = false;

    static String popMenuName = "battlePopMenu";
    static String[] menus = { "\u8c03\u6574\u6218\u7565", "\u5168\u519b\u6218\u7565", "\u53ec\u56de",
            "\u5168\u90e8\u53ec\u56de", "\u6700\u4f18\u653b\u51fb", "\u6700\u5f3a\u653b\u51fb",
            "\u527f\u706d\u653b\u51fb", "\u9009\u5b9a\u76ee\u6807", "\u81ea\u52a8\u653b\u51fb",
            "\u663e\u793a\u8c03\u6574", "\u753b\u8d28\u8c03\u8282" };
    static short[] menuRess = { 2955, 2958, 2961, 2953, 2964, 2963, 2956, 2996, 2997 };
    static short[] menuRessSel = { 2955, 2958, 2961, 2953, 2964, 2963, 2956, 2996, 2997 };

    static String[] SoldierAttMusic = { "Attack1.mp3", "Attack3.mp3", "Attack3.mp3", "Attack2.mp3", "Attack3.mp3",
            "Attack5.mp3", "Attack2.mp3", "Attack1.mp3", "Attack1.mp3", "Attack3.mp3", "Attack2.mp3", "Attack1.mp3",
            "Attack1.mp3", "Attack4.mp3", "Attack3.mp3", "Attack3.mp3", "Attack1.mp3", "Attack1.mp3" };

    static int FightOverCmd_winCamp = -1;

    static final int BH = UtilAPI.getButtonHeight(8);
    /**
     * Example: SCREEN_W = 480 gives GAP_X = 10, BW = 60 and BW2 = 80.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    static int GAP_Y = 0;
    static int BW = GAP_X * 2 + 40;
    static int BW2 = GAP_X * 2 + 60;
    static int FontH = BasePaint.getFontHeight();

    static String[] dretination = {
            SentenceExtraction.getSentenceByTitle(966, "di_\u6218\u573a\u90e8\u961f", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(967, "di_\u6218\u573a\u6a21\u578b", (String[][]) null) };
    static String Infopanel_BattleAdjust = "infopanel_battleadjust";
    static String dretinationDetail = "";
    static String[] BattleAdjustSet = {
            SentenceExtraction.getSentenceByTitle(968, "di_\u9ad8", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(969, "di_\u4e2d", (String[][]) null),
            SentenceExtraction.getSentenceByTitle(970, "di_\u4f4e", (String[][]) null) };

    // 布阵调整
    static short[] BattleAdjustPos;
    static int BattleAdjustQuan;
    static int BattleAdjustType;
    static short[] BattleAdjust_Qui;
    static short[] BattleAdjust_Return;
    static short[] BattleAdjust_Show;
    static short[] BattleAdjust_Sure;
    static int BattleAdjust_idx;

    public static final short[] FAST_KEY_RES = { 7875, 7876, 7877, 7880 };
    public static byte FAST_KEY_SEL = -1;
    static short[] FOREUI_FASTKEYFRAME = null;

    static byte[] showNumCount = null;
    static int[] showLossNum = null;

    /**
     * Stores str in the first null or empty slot of cmd_carton_name and returns that slot. The
     * first call creates 5 slots and always uses slot 0.
     */
    public static int addCartonScript(String str) {
        int index = -1;
        if (cmd_carton_name != null) {
            int i = 0;
            for (; i < cmd_carton_name.length; i++) {
                // An empty string counts as a free slot, the same as null.
                if (cmd_carton_name[i] == null || cmd_carton_name[i].equals("")) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                String[] tempname = new String[cmd_carton_name.length + 10];
                // The grown array has 10 more slots than before.
                index = cmd_carton_name.length + 3;
                for (i = 0; i < cmd_carton_name.length; i++) {
                    tempname[i] = cmd_carton_name[i];
                }
                cmd_carton_name = tempname;
            }
        } else {
            cmd_carton_name = new String[5];
            index = 0;
        }
        if (index >= 0) {
            cmd_carton_name[index] = str;
        }
        return index;
    }

    public static short[] FAST_KEY_LOC = null;

    /**
     * Queues one attack command across eight parallel arrays. One index names the same command in
     * all of them, so they must always be resized and filled together. Returns the slot used, or
     * -1.
     */
    static int addAttackCmd(long[] aAttackers, short[] aActs, long[] pAttackers, short[] pActs, int[] pSAmounts) {
        int ret = -1;
        // Created lazily with 500 rows on first use.
        if (AttackCmd_aAttackers == null) {
            AttackCmd_aAttackers = new long[500][];
            AttackCmd_aActs = new short[500][];
            AttackCmd_aIsEnd = new boolean[500][];
            AttackCmd_pAttackers = new long[500][];
            AttackCmd_pActs = new short[500][];
            AttackCmd_pSAmounts = new int[500][];
            AttackCmd_pIsEnd = new boolean[500][];
            AttackCmd_AAttackerIsEnd = new boolean[500][];
        } else {
            boolean isAdd = false;
            // isAdd becomes true only when no row from 0 through the last index is null. The loop
            // stops at the first null row.
            for (int i = 0; i < AttackCmd_aAttackers.length; i++) {
                if (AttackCmd_aAttackers[i] == null) {
                    break;
                }
                if (i == AttackCmd_aAttackers.length - 1) {
                    isAdd = true;
                }
            }
            if (isAdd) {
                // Grows by 100 rows and copies the row references, so indexes already handed out
                // stay valid.
                int length = AttackCmd_aAttackers.length + 100;
                long[][] temp_aAttackers = new long[length][];
                short[][] temp_aActs = new short[length][];
                boolean[][] temp_aIsEnd = new boolean[length][];
                long[][] temp_pAttackers = new long[length][];
                short[][] temp_pActs = new short[length][];
                int[][] temp_pSAmounts = new int[length][];
                boolean[][] temp_pIsEnd = new boolean[length][];
                boolean[][] temp_AAttackerIsEnd = new boolean[length][];
                for (int i = 0; i < temp_aAttackers.length; i++) {
                    if (i < AttackCmd_aAttackers.length) {
                        temp_aAttackers[i] = AttackCmd_aAttackers[i];
                        temp_aActs[i] = AttackCmd_aActs[i];
                        temp_aIsEnd[i] = AttackCmd_aIsEnd[i];
                        temp_pAttackers[i] = AttackCmd_pAttackers[i];
                        temp_pActs[i] = AttackCmd_pActs[i];
                        temp_pSAmounts[i] = AttackCmd_pSAmounts[i];
                        temp_pIsEnd[i] = AttackCmd_pIsEnd[i];
                        temp_AAttackerIsEnd[i] = AttackCmd_AAttackerIsEnd[i];
                    } else {
                        temp_aAttackers[i] = null;
                    }
                }
                AttackCmd_aAttackers = temp_aAttackers;
                AttackCmd_aActs = temp_aActs;
                AttackCmd_aIsEnd = temp_aIsEnd;
                AttackCmd_pAttackers = temp_pAttackers;
                AttackCmd_pActs = temp_pActs;
                AttackCmd_pSAmounts = temp_pSAmounts;
                AttackCmd_pIsEnd = temp_pIsEnd;
                AttackCmd_AAttackerIsEnd = temp_AAttackerIsEnd;
            }
        }
        // A slot counts as free only while its aAttackers row is null.
        for (int i = 0; i < AttackCmd_aAttackers.length; i++) {
            if (AttackCmd_aAttackers[i] != null) {
                continue;
            }
            AttackCmd_aAttackers[i] = aAttackers;
            AttackCmd_aActs[i] = aActs;
            // All three flag rows take the length of aAttackers, so aAttackers must not be null.
            // They start all false.
            AttackCmd_aIsEnd[i] = new boolean[aAttackers.length];
            AttackCmd_pAttackers[i] = pAttackers;
            AttackCmd_pActs[i] = pActs;
            AttackCmd_pSAmounts[i] = pSAmounts;
            AttackCmd_pIsEnd[i] = new boolean[aAttackers.length];
            AttackCmd_AAttackerIsEnd[i] = new boolean[aAttackers.length];
            ret = i;
            break;
        }
        // ret stays negative only when the loop found no null row.
        if (ret < 0) {
            BaseUtil.println("战场：攻击指令溢出");
            ret = -1;
        }
        return ret;
    }

    /**
     * Shows one attack effect at map point (x, y) in the first free slot of 300 parallel arrays.
     * The slot is free while its count is 0 or less.
     */
    static void addAttackEffectShowLoss(int x, int y, int effectType, long attacker) {
        // All seven arrays are created together on first use, so checking one of them is enough.
        if (showAttackEffectNumCount == null) {
            showAttackEffectNumCount = new byte[300];
            showAttackEffectNumName = new String[300];
            attackEffect_aAttackers = new long[300];
            showAttackEffectPosX = new short[300];
            showAttackEffectPosY = new short[300];
            showAttackEffectType = new int[300];
            AttackEffectCmd_aIsEnd = new boolean[300];
        }
        for (int i = 0; i < showAttackEffectNumCount.length; i++) {
            // The getAttackIdx check does not depend on i. While it returns 0 or more for this
            // attacker, every slot is skipped and nothing is added.
            if (showAttackEffectNumCount[i] > 0 || getAttackIdx(attacker) >= 0) {
                continue;
            }
            // The slot is marked busy before its sprite is created.
            showAttackEffectNumCount[i] = Fight.ATTACKEFFECT_SHOW_COUNT;
            // The sprite name is tied to the slot index, so a reused slot reuses the same name.
            showAttackEffectNumName[i] = "attackEffect" + i;
            attackEffect_aAttackers[i] = attacker;
            // Converts map coordinates to screen coordinates, with a fixed offset. For example, x
            // = 300 and mapOffX = 100 gives 175. The result is cast to short.
            showAttackEffectPosX[i] = (short) (x - mapOffX - 25);
            showAttackEffectPosY[i] = (short) (y - mapOffY - 105);
            showAttackEffectType[i] = effectType;
            // Only these three effect types get a sprite. Any other type still takes the slot but
            // draws nothing.
            if (effectType == Fight.ATTACKEFFECT_CHUANTOU) {
                // Clears any sprite left under this name by an earlier use of the slot before
                // creating the new one.
                BaseRes.clearSprite(showAttackEffectNumName[i], false);
                BaseRes.newSprite(showAttackEffectNumName[i],
                        998,
                        showAttackEffectPosX[i],
                        showAttackEffectPosY[i], true);
                BaseRes.playSprite(showAttackEffectNumName[i], 0, 0);
            } else if (effectType == Fight.ATTACKEFFECT_MISS) {
                BaseRes.clearSprite(showAttackEffectNumName[i], false);
                BaseRes.newSprite(showAttackEffectNumName[i],
                        985,
                        showAttackEffectPosX[i],
                        showAttackEffectPosY[i], true);
                BaseRes.playSprite(showAttackEffectNumName[i], 0, 0);
            } else if (effectType == Fight.ATTACKEFFECT_GEDANG) {
                BaseRes.clearSprite(showAttackEffectNumName[i], false);
                BaseRes.newSprite(showAttackEffectNumName[i],
                        969,
                        showAttackEffectPosX[i],
                        showAttackEffectPosY[i], true);
                BaseRes.playSprite(showAttackEffectNumName[i], 0, 0);
            }
            // At most one slot is filled per call. When all 300 are busy, the effect is dropped
            // without notice.
            break;
        }
    }
}
