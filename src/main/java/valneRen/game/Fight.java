/*
 * Runs the battle scene. It parses battle snapshots and timed command lists from server packets,
 * keeps every general in parallel static arrays, replays the commands against a battle clock,
 * draws the map, generals and HUD, and handles touch and key input. reqBattleInfo sends the
 * request. loadBattleInfo or loadBatBattleInfo allocate the arrays while cmdTypes is null, then a
 * position loader fills the march, ready and battle grids, and loadCmd queues commands. Each
 * queued command is a type in cmdTypes, a due time in cmdTime and an index in cmdIndexs that
 * points into a per-type payload pool whose free slots hold -1 or null. Each frame run()
 * re-requests data while isNeedReqNextBattleInfo is set, dispatches on status and calls runBattle
 * to execute due commands; draw() renders the same state, and destroy() clears it so the next load
 * reallocates.
 */
package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import scriptAPI.baseAPI.BaseMath;
import valneRen.PageMain;
import scriptAPI.baseAPI.BaseExt;
import valneRen.data.General;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.ArenaManage;
import valneRen.data.ArmyAction;
import valneRen.data.ResIdMapping;
import valneRen.game.comUI.CommandList;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.game.comUI.Command;
import valneRen.data.FB;
import valneRen.gameHD.NewHandGuide;
import valneRen.conn.PacketBuffer;
import valneRen.gameHD.FrontUI;
import valneRen.data.Fief;

/**
 * 战场
 */
public class Fight {
    /**
     * Read from each position packet. When false, showPopMenu offers only the display and quality
     * menu (type 3) instead of actions for a general or the corps.
     */
    static boolean isControl;
	// 是否是攻击目标选择
	/** 是否正在选择攻击目标 **/
	static boolean isSelectAttAiming;

	/**
	 * Payload pool for queued command type 1 (enter the march area). The three AddToMoveAreaCmd
	 * arrays share one index, a slot is free while its camp entry is -1, and runAddToMoveAreaCmd
	 * frees the slot after calling addToMoveArea.
	 */
	static long[] AddToMoveAreaCmd_generals;
	// 移动到战场区指令的内容
	static byte[] AddToMoveAreaCmd_camps;
	/**
	 * Travel duration in milliseconds for each pending march; it becomes the general's
	 * moveNeedTimes entry when the command runs.
	 */
	static int[] AddToMoveAreaCmd_moveNeedTimes;

    /**
     * Payload pool for command type 2. runAddToReadyAreaCmd only frees the slot, so these ids and
     * cells are stored but not used to place anyone; ready positions come from the position
     * packet.
     */
    static long[] AddToReadyAreaCmd_generals = null;
	// 增加到准备区指令的内容
	static byte[] AddToReadyAreaCmd_camps;
    /**
     * Ready-area column and lane for each pending type-2 command; the lane has already been passed
     * through switchRowToShowRow by loadCmd.
     */
    static byte[] AddToReadyAreaCmd_col = null;
    static byte[] AddToReadyAreaCmd_row = null;

	/**
	 * Payload pool for command type 3 (walk into a battle cell). Slots with camp -1 are free.
	 * resetADDBaCmdForID may rewrite a pending slot's row and column when a type-9 move for the
	 * same general arrives shortly after.
	 */
	static long[] AddToBattleAreaCmd_generals;
	// 增加到战场区指令的内容
	static byte[] AddToBattleAreaCmd_camps;
	/**
	 * Battle column, used as the second index of battleGeneralIds[camp][col][row] and as the
	 * column argument of getBattleAreaX.
	 */
	static byte[] AddToBattleAreaCmd_col;
	/**
	 * Battle lane after switchRowToShowRow, used as the third index of battleGeneralIds and as the
	 * lane argument of getBattleAreaY.
	 */
	static byte[] AddToBattleAreaCmd_row;

	// 停止移动指令的内容
	static byte[] PauseMoveAreaCmd_camps;

	// 恢复移动指令的内容
	static byte[] ResumeMoveAreaCmd_camps;

	/**
	 * Payload pool for command type 9 (change cell inside the battle area), laid out and freed
	 * like the type-3 pool.
	 */
	static long[] MovePosInBattleAreaCmd_generals;
	// 将领在战场上位置改变指令的内容
	static byte[] MovePosInBattleAreaCmd_camps;
	/**
	 * Target column and lane of each type-9 move; the lane has been remapped by switchRowToShowRow
	 * before it is stored.
	 */
	static byte[] MovePosInBattleAreaCmd_col;
	static byte[] MovePosInBattleAreaCmd_row;

	// 离开战场指令的内容
	static long[] LeaveFightCmd_generals;
	/**
	 * Reason per leave command. runLeaveFightCmd walks the general off the map for reason 2 and
	 * plays the defeat animation for any other value. Slots added by growth default to 0.
	 */
	static byte[] LeaveFightCmd_reasons;

	// 攻击指令的内容
	static long[][] AttackCmd_aAttackers;
	/**
	 * Attack pool: all AttackCmd arrays share the index addAttackCmd returns, and a slot is free
	 * while AttackCmd_aAttackers holds null. This array holds each attacker's action flags: 0x1000
	 * plays the attack animation, 0x4000 together with all bits of 14 adds the penetration effect.
	 */
	static short[][] AttackCmd_aActs;
	/**
	 * Per attacker, set once its attack animation has finished, so the animation is not restarted
	 * on later frames.
	 */
	static boolean[][] AttackCmd_aIsEnd;
	/**
	 * Ids on the attacked side of each command; runAttackCmd treats id -1 as the city wall.
	 */
	static long[][] AttackCmd_pAttackers;
	/**
	 * Per defender flags: 0x2000 plays the hit effect and applies damage, 0x4000 together with all
	 * bits of 13 or of 17 adds the miss or block effect.
	 */
	static short[][] AttackCmd_pActs;
	/**
	 * Per defender, the soldier count (or, for id -1, the wall value) after the hit. runAttackCmd
	 * overwrites it with a negative encoded loss so the update is applied once and the floating
	 * number appears once.
	 */
	static int[][] AttackCmd_pSAmounts;
	/**
	 * Per defender, set once its hit effect is over, which stops further processing of that
	 * defender.
	 */
	static boolean[][] AttackCmd_pIsEnd;
	/**
	 * Per attacker, set once the 0x4000 effect has been spawned so later frames do not add it
	 * again.
	 */
	static boolean[][] AttackCmd_AAttackerIsEnd;
    // 是否绘制该场景
    /** 是否画场景 **/
    static boolean isDrawScene;

    /**
     * One of the STATUS_ constants. run() and draw() branch on it; runCommon, which scrolls the
     * map and moves the selection, runs only in STATUS_COMMON.
     */
    public static int status;

/**
 * 0 battle over, 1 recall, 2 exit, 3 confirm attack target. initTip, drawTip and runTip all
 * dispatch on this value, so it must be set together with status.
 */
static int tipType; // 当前提示信息类型

    /**
     * Row index inside the popup list; runPopMenu maps it through curMenuIdxs to an index into
     * menus.
     */
    static int curMenuSelectIdx = 0;

    /**
     * Indexes into menus for the open popup, ending with -1. The -1 entry stands for the extra
     * return button that initPopMenu appends, so the array length equals the number of rows.
     */
    static byte[] curMenuIdxs = null;

    /**
     * General the popup acts on; -1 makes recall and strategy actions apply to the whole corps in
     * curCorpsId.
     */
    static long actGeneralId = -1;

    /**
     * Set by initOverTip and cleared by the first fightOver() call, so each finished battle is
     * reported to the caller once.
     */
    public static boolean fightPlayingOver;

    /** 开始拖动的时间 **/
    static long dragTime = 0;
    /**
     * Lane counter for generals added by addToMoveArea; it is used, then incremented, and wraps
     * from 5 back to 0.
     */
    static byte lastStation;// 1上面 2左下 3右下
    /**
     * Local time minus the elapsed milliseconds the server reports, so now - battleStartTime is
     * the battle time that command due times are compared with. Example: 12000 ms elapsed at local
     * time 500000 gives 488000.
     */
    static long battleStartTime;
	/**
	 * High byte of the fight-type short. runFastKey opens reinforcement when it is above 0, shows
	 * a limit tip at 0 and a not-allowed tip at -1; clearBattleData sets -1.
	 */
	static byte canAidTimes;

    /**
     * Camp indexes: camp 0 holds the left half of the battle area and marches rightwards from the
     * left edge, camp 1 is mirrored on the right.
     */
    public static final byte CAMP_ATT = 0;// 攻击方
    public static final byte CAMP_DEF = 1;// 防守方

	/**
	 * Counter appended to each general's name to make unique sprite names. Loaders set it to
	 * 10000, so the suffix has five digits while it stays below 100000, which is why display names
	 * drop the last 5 characters.
	 */
	static int addGeneralCount;
    /**
     * Sent back by run() in every periodic refresh request.
     */
    static long curBattleId;// 当前战斗id
    static byte curreqBattleType = 0;
    static final int BATTLE_SELECT = 1379;
    static final int DRAG_ACT_DELAY = 200;
    // 动作类型
    public static final short ATTACK = 6;

    /**
     * Action bit values tested as literals in runAttackCmd: CMD_ATTACK on attacker actions,
     * CMD_HURT on defender actions, CMD_SKILL_EFFECT on both to spawn miss, block or penetration
     * effects.
     */
    public static final short CMD_HURT = 8192;// (0x2000)
    public static final short CMD_ATTACK = 4096;// (0x1000)
    public static final short CMD_SKILL_EFFECT = 16384;

    // 攻击类型
    static final int ATTACK_NORMAL = 0;

    // 战斗中总步骤
    // ADD_TO_MOVE_AREA,ADD_TO_READY_AREA,ADD_TO_BATTLE_AREA,PAUSE_MOVE_AREA,RESUME_MOVE_AREA,MOVE_POS_IN_BATTLE_AREA,LEAVE_FIGHT,ATTACK,FIG_OVER
    public static final short ADD_TO_MOVE_AREA = 1;
    /**
     * Command type codes; they equal the cmdType bytes that loadCmd reads and runAction
     * dispatches, with 6 (ATTACK) used for attacks and 10 for a cartoon script.
     */
    public static final short ADD_TO_READY_AREA = 2;
    public static final short ADD_TO_BATTLE_AREA = 3;
    public static final short PAUSE_MOVE_AREA = 4;
    public static final short RESUME_MOVE_AREA = 8;
    public static final short MOVE_POS_IN_BATTLE_AREA = 9;
    public static final short LEAVE_FIGHT = 5;

    public static final short FIG_OVER = 7;
    public static final short PLAY_VIDEO = 10;// 播放视频

    /**
     * Command queue: one type per slot, -1 when free. loadCmd fills slots found by
     * checkCmdTypeChache and runAction resets a slot to -1 when its command reports it is done.
     */
    static byte[] cmdTypes;
    /**
     * loadCmd resets fightDelay to 0 when local battle time exceeds this value; clearBattleData
     * sets it to 0.
     */
    static int curMaxCmdTime;
  /**
   * Due time per queue slot in battle milliseconds: the command's server delay plus fightDelay at
   * the time it was read.
   */
  static int[] cmdTime;
    /**
     * Per queue slot, the payload index returned by the add method for that type, or -1 when that
     * pool could not take it.
     */
    static short[] cmdIndexs;
    /**
     * Pause flag per camp, set by type-4 and cleared by type-8 commands; runMoveArea does not
     * advance that camp's march times while it is set.
     */
    static boolean[] isPause;

    static long debugTime = 0;
    /** 方向键持续按下的起始时间 **/
    static long tempKeySteadyTime = 0;
    /**
     * Local time at which the turret last started firing, set in runAttackCmd.
     */
    static long turretTempAttackTime = 0L;

	/**
	 * Map coordinates of floating loss numbers; drawLossNum subtracts the camera offset each frame
	 * so a number stays over its spot while the map scrolls.
	 */
	static short[] showBattlePosX;
	static short[] showBattlePosY;
    /**
     * Screen coordinates of attack effect sprites, fixed when the effect is added and lifted one
     * pixel per frame by drawAttackEffect.
     */
    static short[] showAttackEffectPosX = null;
    static short[] showAttackEffectPosY = null;
    /**
     * Remaining shows per effect slot; 0 means the slot is free.
     */
    static byte[] showAttackEffectNumCount = null;
    /**
     * Attacker that spawned each effect slot. addAttackEffectShowLoss adds nothing while this
     * still lists the attacker, and drawAttackEffect sets -1 when the sprite finishes.
     */
    static long[] attackEffect_aAttackers = null;
    /**
     * Sprite name per slot, built as attackEffect plus the slot index, so each slot reuses one
     * sprite name.
     */
    static String[] showAttackEffectNumName = null;
    static int[] showAttackEffectType = null;

    /**
     * Fallback sprite ids by soldier kind, kind 1 at index 0, built on first use and passed
     * through ResIdMapping; the last entry is the one quality setting 2 forces.
     */
    static short[] defaultSprId = null;
	/**
	 * Full attack interval per general in milliseconds, from the strength field of the packets;
	 * drawBattle draws both bars only when it is above 0.
	 */
	static short[] attackWaitTime;

	/**
	 * Camp per general slot; delFromAllGeneralList sets -1.
	 */
	static byte[] allGeneralCamps;
	/**
	 * These arrays run in parallel and are indexed by the slot that addToAllGeneralList returns.
	 */
	// 全武将 x y
	/** 武将全部列表 **/
	static long[] allGeneralIds;
    /** 对应武将的名称 **/
    static String[] allGeneralNames;
	/**
	 * Map coordinates of each general's sprite. March, move and leave logic write them, and
	 * drawing subtracts mapOffX and mapOffY.
	 */
	static short[] allGeneralX;
	static short[] allGeneralY;
	/**
	 * Star level 1 to 4 selects one of four star icons beside the bars; 0 draws none.
	 */
	static short[] allGeneralStarLevel;
	// 战场基本数据
	static short[] allSoldierTypes;
    /** 武将兵力列表 **/
    static short[] allSoldierNums;

    /**
     * Height of the adjust help text plus 10, measured by initBattleAdjust. runBattleAdjust
     * compares it with BattleAdjustPos[2] to decide whether the text panel (focus 2) takes part in
     * key navigation.
     */
    static int String_H;

	// 攻击类型指令的内容
	static boolean[] AttackEffectCmd_aIsEnd;

    /**
     * Leave reasons stored in LeaveFightCmd_reasons; runLeaveFightCmd tests only the value 2.
     */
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
     * battleGeneralStatus is tested with the same bit values written as literals: 4 while an
     * attack animation runs, 8 while a hit effect plays, 0x10 once the defeat animation started,
     * 0x20 once a walk-off started, 0x40 once a leave command began, after which battle moves for
     * that general are dropped.
     */
    static final int GENERAL_STATUS_ATTACK = 4;
    static final int GENERAL_STATUS_ATTACKED = 8;
    static final int GENERAL_STATUS_DEAD = 16;
    static final int GENERAL_STATUS_RECALL = 32;
    static final int GENERAL_STATUS_DEADING = 64;

    static final int LEAVE_MOVE_SPEED = 10;

    static final int KETSTEADY_DELAY = 100;

    static final int LOSSNUM_SHOW_DELAY = 2;// 损伤数字显示间隔（为间隔数值）
    /**
     * addShowLossNum and drawLossNum use the literal 40, so each number lives 40 frames and rises
     * (40 - count) * 2 pixels, ending 78 pixels above where it began.
     */
    static final int LOSSNUM_SHOW_COUNT = 40;// 损伤数字显示帧数（为显示间隔之间的次数）

    /**
     * Each effect slot is released after its sprite has finished once.
     */
    static final int ATTACKEFFECT_SHOW_COUNT = 1;// 攻击效果显示帧数
    /**
     * Effect types passed to addAttackEffectShowLoss; only these three values create a sprite.
     */
    static final int ATTACKEFFECT_CHUANTOU = 14;// 攻击效果 穿透
    static final int ATTACKEFFECT_MISS = 13;// 攻击效果MISS
    static final int ATTACKEFFECT_GEDANG = 17;// 攻击效果 格挡

    /**
     * Fight type codes compared with curFightType; type 8 is the only one for which the
     * reinforcement fast key is drawn and handled.
     */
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

	/**
	 * How the battle was loaded. reqBattleInfo stores the caller's value, loadPosInfo sets 1 and
	 * loadBatPosInfo sets 5 unless it is 6. With 6 every general is drawn, soldier sprites ignore
	 * the quality setting and no follow-up requests are made.
	 */
	public static int loadStyle;

    /**
     * Local time of the last periodic request; run() sends the next one once 2000 ms have passed.
     */
    static long reqBattleInfoTime = 0;
    static final int REQBATTLEINFOTIME_DELAY = 2000;

	/**
	 * Low byte of the fight-type short in the position packet; it gates the reinforcement key and
	 * the tap area around the key bar.
	 */
	public static byte curFightType;

    /**
     * General the camera follows horizontally every frame; -1 stops following. Loaders pick the
     * first own general on the march, and any manual scroll, drag or mini map tap resets it.
     */
    public static long trackGeneral = -1;

    // 需要停止下一场战争数据请求
    static boolean isNeedReqNextBattleInfo;

    /**
     * Height of each adjust row; labels are centered vertically with (2 * rowY + KindBox - FontH)
     * / 2.
     */
    static int KindBox;

    /**
     * General the recall tip acts on; -1 recalls the whole corps.
     */
    static long recallGeneralId = -1;
    /**
     * Attacker chosen for targeting; flushSelectAttAim cancels targeting once this id is no longer
     * in the general list.
     */
    static long selectAttAim_from = -1;
    /**
     * Chosen target; -1 asks the server for automatic attack.
     */
    static long selectAttAim_to = -1;

    static final short[] attackEffectid = { 8845, // 普通
            8960, // 远程
            5141 // 炮塔
    };

    // 炮塔相关变量值
    static long turretTargetGenId = -1;
    /**
     * Bit 4 is set while the turret fire animation plays, so it is started only once per attack.
     */
    static byte turretStatus;// (0平时,1,攻击中)
    /**
     * Bit 8 is set while the wall hit effect plays, so the sprite is created only once per hit.
     */
    static byte wallStatus;// (0破坏中，1平时)
	/**
	 * Current wall value, replaced by each wall hit in runAttackCmd and drawn against
	 * beginWallDef.
	 */
	static int wallDef;
	/**
	 * Wall value taken from the first hit on target -1. While above 0 drawBattle shows the wall
	 * bar as wallDef / beginWallDef, e.g. 3000 of 6000 fills half.
	 */
	static int beginWallDef;

    /**
     * Corps the player controls in this battle, recomputed by setCorpId every frame; -1 makes
     * recall and strategy actions show a tip instead.
     */
    static long curCorpsId = -1;
    /** 当前选中方 **/
    static int curBattleSelectCamp, curBattleSelectGeneralRow,
            curBattleSelectGeneralCol;

    /**
     * Cell remembered when a touch lands on a battle cell. runCommon sets the row to -1 once the
     * touch lasts 200 ms or moves more than 50 pixels; a release while it is still set opens the
     * menu.
     */
    static int tempBattleSelectCamp = -1;
    static int tempBattleSelectGeneralRow = -1;
    static int tempBattleSelectGeneralCol = -1;

    /** 当前的战斗区域位置X **/
    static int battleAreaPos;
    /**
     * X where marching generals stop, computed once in runMoveArea; drawBattle and the mini map
     * limit how many generals they draw at these points.
     */
    static int leftMoveAreaEndPos = -1;
    static int rightMoveAreaEndPos = -1;

	/**
	 * March slots per camp: general id (-1 free), needed time, elapsed time and last update time
	 * share the slot index across four arrays.
	 */
	static long[][] moveGeneralIds;
	static int[][] moveTimes;
	static int[][] moveNeedTimes;

	/**
	 * Local time of the last march update per slot, so runMoveArea adds only the time since the
	 * previous frame.
	 */
	static long[][] lastMoveTimes;

	// 准备
	// 准备中将领
	static long[][][] readyGeneralIds;
    /* -------战斗区相关------------- */
    // 战场武将ID，攻击时间，状态
    // 战场
    static long[][][] battleGeneralIds;
  /**
   * Status bits per general slot; see the GENERAL_STATUS_ values.
   */
  static byte[] battleGeneralStatus;

	/**
	 * Largest lag so far between local battle time and a command's server delay. loadCmd adds it
	 * to each due time so late commands start now instead of all at once. Example: at 12000 ms a
	 * command with delay 9000 sets it to 3000 and is due at 12000; a following command with delay
	 * 9500 is due at 12500, keeping its 500 ms spacing.
	 */
	static int fightDelay;

    /**
     * Camp of the player's own generals, cached by getSelfCamp; -1 until one is found.
     */
    static int selfCamp = -1;

    static final int RESID_EFFICACY = 663;
    static final int RESID_EFFICACY_HD = 5140;
    static final int RESID_SHADOW = 664;
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();
    static final int FONT_HEIGHT = BasePaint.getFontHeight();

    static final int mapMiniShowH = 400;// 战斗地图小窗的显示高度

    /**
     * Starting bounds for the vertical camera; the static block below adjusts them for the screen
     * height.
     */
    static final int mapMiniOffLine = 400;// 显示跟不显示 迷你地图offy的分界点
    /**
     * Battle map resource. Loaders replace it by map type and UI level before init() creates the
     * map named by mapName.
     */
    static int mapId = 656;
    static final String mapName = "battleMap";
    /** 战斗场景总宽高 **/
    static int mapW, mapH;
    /** 捕捉屏幕偏移量 **/
    static int mapOffX = 0;
    /** 捕捉屏幕偏移量 **/
    static int mapOffY = 0;
    /**
     * Lower and upper bounds runCommon applies to mapOffY; the upper bound is compared with
     * mapOffY + SCREEN_H.
     */
    static int mapMiniOffY = mapMiniOffLine;
    static int mapMaxOffY = mapMiniOffLine * 2;

    /** 小地图全局坐标 **/
    static int miniX, miniY;
    /** 小地图宽高 **/
    static int miniW, miniH;
	// 移动队列
	// 移动中
	static short[] moveDistances;

    static final int baseRectW = 48;
    static final int baseRectH = 48;
    static final int walkOriginY = 12;
    static final int moveSpeedX = 15;
    static final int moveSpeedY = 15;

    /**
     * Size of one battle cell and the gap each camp leaves beside the center, set by the static
     * block below.
     */
    static int rectW;
    static int rectH;
    static int space;

    // 按屏幕高度限定地图偏移范围，并按界面等级设定格子尺寸
    static {
        // Example for a 720-pixel-high screen: mapMaxOffY becomes 1120, which exceeds 960, so the
        // bounds become 240 and 960, leaving runCommon exactly one vertical offset, 240.
        if (SCREEN_H > 400) {
            mapMaxOffY = SCREEN_H + 400;
            if (mapMaxOffY > 960) {
                mapMiniOffY = 960 - SCREEN_H;
                mapMaxOffY = 960;
            }
        }
        rectW = 78;
        // At 720 pixels: 720 * 15 / 1000 = 10, so rectH is 50; screens 320 pixels high or less get
        // 40.
        rectH = (SCREEN_H - 320 <= 0 ? 0 : SCREEN_H * 15 / 1000) + 40;
        space = 10;
        // UI level 1 uses wider cells and a wider gap; at 720 pixels rectH becomes 720 * 30 / 1000
        // + 40 = 61.
        if (GameManager.getClientUiLevel() == 1) {
            rectW = 98;
            rectH = (SCREEN_H - 480 < 0 ? 0 : SCREEN_H * 30 / 1000) + 40;
            space = 20;
        }
    }

    /**
     * Last pointer position during a drag; -1 when no drag is in progress, which runCommon uses to
     * detect the first frame of a touch.
     */
    static int tempPointX = -1;
    static int tempPointY = -1;

    /**
     * Where the current touch started, used for the 50-pixel tap threshold.
     */
    static int startPointX = -1;
    static int startPointY = -1;

    /** 移动距离,为滚动中间图片处理 **/
    static int dragDir = 0;

    static final int SHADOW_W = BaseRes.getResWidth(RESID_SHADOW, 0);
    static final int SHADOW_H = BaseRes.getResHeight(RESID_SHADOW, 0);

    /**
     * Cell floor image per camp index, drawn by drawBattleArea.
     */
    static final short[] RECT_BOTTOM = { 885, 886 };
    static final int RECT_BOTTOM_W = BaseRes.getResWidth(885, 0);

    /** 对话流程的定位 **/
    public static String carton_script;
    /**
     * Cartoon scripts queued by type-10 commands; the command's payload index points here and
     * runAddToCartonScript clears the entry once the script starts.
     */
    public static String[] cmd_carton_name = null;

    // 小地图RES资源
    static final int RECT_BOTTOM_RED = 885;
    static final int RECT_BOTTOM_BLUE = 886;
    static final int RECT_BOTTOM_H = BaseRes.getResHeight(RECT_BOTTOM_BLUE, 0);

    static int DEBUGTIMEDELAY = 2000;

	/**
	 * Local time of each general's last attack start; the attack bar measures elapsed time from
	 * it.
	 */
	static long[] tempAttackTime;

	/**
	 * Soldier count when the general was added, used as the full length of the soldier bar.
	 */
	static short[] battleSoldiers_Begin;

	/**
	 * Chat button rectangle x, y, w, h, computed on first use by runFastKey.
	 */
	public static short[] Chat_POS;

    /**
     * Pixel length of each camp's march: moveDistances * 8, clamped by the loaders.
     */
    static int[] moveWidth;
    /**
     * Per camp, the margin between the map edge and the march start; runCommon keeps the camera
     * between offW[0] and mapW - offW[1].
     */
    static int[] offW;
	/**
	 * On platform 3 chat opens over the scene and this flag routes drawing and input to Chat;
	 * elsewhere runFastKey switches to STATUS_CHAT instead.
	 */
	static boolean isShowChatDetail;

    static String popMenuName = "battlePopMenu";
    /**
     * Popup labels indexed by curMenuIdxs; entries 2 and 3 are replaced by initPopMenu depending
     * on isFighting.
     */
    static String[] menus = { "\u8c03\u6574\u6218\u7565", "\u5168\u519b\u6218\u7565", "\u53ec\u56de",
            "\u5168\u90e8\u53ec\u56de", "\u6700\u4f18\u653b\u51fb", "\u6700\u5f3a\u653b\u51fb",
            "\u527f\u706d\u653b\u51fb", "\u9009\u5b9a\u76ee\u6807", "\u81ea\u52a8\u653b\u51fb",
            "\u663e\u793a\u8c03\u6574", "\u753b\u8d28\u8c03\u8282" };
    /**
     * Icons for menu indexes 0 to 8; indexes 9 and 10 use fixed icons in initPopMenu.
     */
    static short[] menuRess = { 2955, 2958, 2961, 2953, 2964, 2963, 2956, 2996, 2997 };
    static short[] menuRessSel = { 2955, 2958, 2961, 2953, 2964, 2963, 2956, 2996, 2997 };

    /**
     * Attack sound per soldier type, indexed directly by the type.
     */
    static String[] SoldierAttMusic = { "Attack1.mp3", "Attack3.mp3", "Attack3.mp3", "Attack2.mp3", "Attack3.mp3",
            "Attack5.mp3", "Attack2.mp3", "Attack1.mp3", "Attack1.mp3", "Attack3.mp3", "Attack2.mp3", "Attack1.mp3",
            "Attack1.mp3", "Attack4.mp3", "Attack3.mp3", "Attack3.mp3", "Attack1.mp3", "Attack1.mp3" };

    /**
     * Winner read from the type-7 command; -1 until a result arrives.
     */
    static int FightOverCmd_winCamp = -1;

    static final int BH = UtilAPI.getButtonHeight(8);
    static int GAP_X = SCREEN_W * 5 / 240;
    static int GAP_Y = 0;
    static int BW = GAP_X * 2 + 40;
    static int BW2 = GAP_X * 2 + 60;
    static int FontH = BasePaint.getFontHeight();

    /**
     * Help texts for the display (0) and quality (1) adjust pages, passed to initBattleAdjust.
     */
    static String[] dretination = {
            SentenceExtraction.getSentenceByTitle(966, "di_\u6218\u573a\u90e8\u961f", null),
            SentenceExtraction.getSentenceByTitle(967, "di_\u6218\u573a\u6a21\u578b", null) };
    static String Infopanel_BattleAdjust = "infopanel_battleadjust";
    static String dretinationDetail = "";
    /**
     * Option labels indexed by game settings 8 and 7; runBattleAdjust cycles a setting through 0,
     * 1, 2 and back to 0 using this length.
     */
    static String[] BattleAdjustSet = {
            SentenceExtraction.getSentenceByTitle(968, "di_\u9ad8", null),
            SentenceExtraction.getSentenceByTitle(969, "di_\u4e2d", null),
            SentenceExtraction.getSentenceByTitle(970, "di_\u4f4e", null) };

    // 布阵调整
    static short[] BattleAdjustPos;
    /**
     * Quality setting (game setting 7), shown on the second adjust row.
     */
    static int BattleAdjustQuan;
    /**
     * Display setting (game setting 8), shown on the first adjust row.
     */
    static int BattleAdjustType;
    /**
     * Rectangles x, y, w, h of the quality row, return button, display row and confirm button,
     * laid out by initBattleAdjust and used for drawing and hit tests.
     */
    static short[] BattleAdjust_Qui;
    static short[] BattleAdjust_Return;
    static short[] BattleAdjust_Show;
    static short[] BattleAdjust_Sure;
    /**
     * Focused adjust item: 0 display row, 1 quality row, 2 text panel, 3 confirm, 4 return.
     */
    static int BattleAdjust_idx;

    /**
     * Fast key icons drawn left to right from FAST_KEY_LOC; runFastKey maps key 0 to the
     * STATUS_SOS expedition screen, 1 to recall all, 2 to the strategy list and 3 to quality
     * adjust.
     */
    public static final short[] FAST_KEY_RES = { 7875, 7876, 7877, 7880 };
    /**
     * Index of the pressed fast key, 4 for the chat button, -1 for none; the pressed key is drawn
     * 2 pixels higher.
     */
    public static byte FAST_KEY_SEL = -1;
    static short[] FOREUI_FASTKEYFRAME = null;

	/**
	 * Frames left per floating loss number; 0 marks a free slot.
	 */
	static byte[] showNumCount;
    static int[] showLossNum = null;

    /**
     * Stores a cartoon script in the first free entry and returns its index for cmdIndexs. The
     * first call creates 5 entries; when every entry is taken the array grows by 10 and the script
     * goes to old length + 3.
     */
    public static int addCartonScript(String str) {
        int index = -1;
        if (cmd_carton_name != null) {
            int i = 0;
            for (; i < cmd_carton_name.length; i++) {
                if (cmd_carton_name[i] == null || cmd_carton_name[i].equals("")) {
                    index = i;
                    break;
                }
            }
            if (index < 0) {
                String[] tempname = new String[cmd_carton_name.length + 10];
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

    /**
     * x, y, w, h of the first fast key, computed on first use by runFastKey; drawFastKey draws
     * nothing until it is set.
     */
    public static short[] FAST_KEY_LOC;

    /**
     * Stores one attack command in the first null slot and returns its index, or -1 with a log
     * line. The pool starts at 500 slots and grows by 100 only when every slot is taken; all eight
     * arrays are copied together so they keep one index.
     */
    static int addAttackCmd(long[] aAttackers, short[] aActs, long[] pAttackers, short[] pActs, int[] pSAmounts) {
        int ret = -1;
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
            for (int i = 0; i < AttackCmd_aAttackers.length; i++) {
                if (AttackCmd_aAttackers[i] == null) {
                    break;
                }
                // isAdd is set only when the scan reaches the last slot without meeting a null.
                if (i == AttackCmd_aAttackers.length - 1) {
                    isAdd = true;
                }
            }
            if (isAdd) {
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
        for (int i = 0; i < AttackCmd_aAttackers.length; i++) {
            if (AttackCmd_aAttackers[i] != null) {
                continue;
            }
            AttackCmd_aAttackers[i] = aAttackers;
            AttackCmd_aActs[i] = aActs;
            // Finish flags start false and are sized by the attacker count.
            AttackCmd_aIsEnd[i] = new boolean[aAttackers.length];
            AttackCmd_pAttackers[i] = pAttackers;
            AttackCmd_pActs[i] = pActs;
            AttackCmd_pSAmounts[i] = pSAmounts;
            AttackCmd_pIsEnd[i] = new boolean[aAttackers.length];
            AttackCmd_AAttackerIsEnd[i] = new boolean[aAttackers.length];
            ret = i;
            break;
        }
        // runAttackCmd treats a negative index as an already finished command.
        if (ret < 0) {
            BaseUtil.println("战场：攻击指令溢出");
            ret = -1;
        }
        return ret;
    }

    /**
     * Starts a floating effect for one attacker in the first free slot. Nothing is added while the
     * attacker still owns an active slot, which keeps flags that are tested every frame from
     * stacking sprites. Map coordinates become screen coordinates here, offset by -25 and -105, so
     * the sprite stays at that screen spot while drawAttackEffect lifts it.
     */
    static void addAttackEffectShowLoss(int x, int y, int effectType, long attacker) {
        if (showAttackEffectNumCount == null) {
            // 300 slots that never grow; with all of them active the call adds nothing.
            showAttackEffectNumCount = new byte[300];
            showAttackEffectNumName = new String[300];
            attackEffect_aAttackers = new long[300];
            showAttackEffectPosX = new short[300];
            showAttackEffectPosY = new short[300];
            showAttackEffectType = new int[300];
            AttackEffectCmd_aIsEnd = new boolean[300];
        }
        for (int i = 0; i < showAttackEffectNumCount.length; i++) {
            if (showAttackEffectNumCount[i] > 0 || getAttackIdx(attacker) >= 0) {
                continue;
            }
            showAttackEffectNumCount[i] = Fight.ATTACKEFFECT_SHOW_COUNT;
            showAttackEffectNumName[i] = "attackEffect" + i;
            attackEffect_aAttackers[i] = attacker;
            showAttackEffectPosX[i] = (short) (x - mapOffX - 25);
            showAttackEffectPosY[i] = (short) (y - mapOffY - 105);
            showAttackEffectType[i] = effectType;
            // Only the penetration, miss and block types get a sprite; other types occupy the slot
            // without one.
            if (effectType == Fight.ATTACKEFFECT_CHUANTOU) {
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
            break;
        }
    }
	
	/**
	 * Queues a leave command and returns its slot, or -1. Free slots hold -1; the pool starts at
	 * 200 and grows by 100 when the scan finds every slot taken, with the new ids set to -1.
	 */
	static int addLeaveFightCmd(long g, int reason){	
		if(LeaveFightCmd_generals == null){
			LeaveFightCmd_generals = new long[200];
			LeaveFightCmd_reasons = new byte[LeaveFightCmd_generals.length];
			for(int i = 0; i < LeaveFightCmd_generals.length; i++){
				LeaveFightCmd_generals[i] = -1;
			}
		}
		else{
			boolean isFull = false;
			for(int i = 0; i < LeaveFightCmd_generals.length; i++){
				if(LeaveFightCmd_generals[i] != -1){
					if(i == LeaveFightCmd_generals.length - 1){
						isFull = true;
					}
					continue;
				}
				break;
			}
			if(isFull){
				long[] valueLong = new long[LeaveFightCmd_generals.length + 100];
				byte[] valueByte = new byte[valueLong.length];
				for(int i = 0; i < valueLong.length; i++){
					if(i < LeaveFightCmd_generals.length){
						valueLong[i] = LeaveFightCmd_generals[i];
						valueByte[i] = LeaveFightCmd_reasons[i];
					}
					else{
						valueLong[i] = -1;
					}
				}
				LeaveFightCmd_generals = valueLong;
				LeaveFightCmd_reasons = valueByte;
			}
		}
		for(int i = 0; i < LeaveFightCmd_generals.length; i++){
			if(LeaveFightCmd_generals[i] != -1){
				continue;
			}
			LeaveFightCmd_generals[i] = g;
			LeaveFightCmd_reasons[i] = (byte)reason;
			return i;
		}
		BaseUtil.println("战场：离开战斗指令溢出");
		return -1;
	}
	
	/**
	 * Queues a type-9 move with the same pool rules keyed on camp -1: 200 slots, grown by 100, new
	 * camps -1. Returns the slot for cmdIndexs.
	 */
	static int addMovePosInBattleAreaCmd(int camp, long g, int row, int col){
		if(MovePosInBattleAreaCmd_camps == null){
			MovePosInBattleAreaCmd_camps = new byte[200];
			MovePosInBattleAreaCmd_generals = new long[MovePosInBattleAreaCmd_camps.length];
			MovePosInBattleAreaCmd_row = new byte[MovePosInBattleAreaCmd_camps.length];
			MovePosInBattleAreaCmd_col = new byte[MovePosInBattleAreaCmd_camps.length];
			for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
				MovePosInBattleAreaCmd_camps[i] = -1;
			}
		}
		else{
			int isFull = -1;
			for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
				if(MovePosInBattleAreaCmd_camps[i] != -1){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				byte[] valueByte = new byte[MovePosInBattleAreaCmd_camps.length + 100];
				long[] valueLong = new long[valueByte.length];
				byte[] valueRow = new byte[valueByte.length];
				byte[] valueCol = new byte[valueByte.length];
				for(int i = 0; i < valueByte.length; i++){
					valueByte[i] = -1;
				}
				for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
					valueByte[i] = MovePosInBattleAreaCmd_camps[i];
					valueLong[i] = MovePosInBattleAreaCmd_generals[i];
					valueRow[i] = MovePosInBattleAreaCmd_row[i];
					valueCol[i] = MovePosInBattleAreaCmd_col[i];
				}
				MovePosInBattleAreaCmd_camps = valueByte;
				MovePosInBattleAreaCmd_generals = valueLong;
				MovePosInBattleAreaCmd_row = valueRow;
				MovePosInBattleAreaCmd_col = valueCol;
			}
		}
		for(int i = 0; i < MovePosInBattleAreaCmd_camps.length; i++){
			if(MovePosInBattleAreaCmd_camps[i] != -1){
				continue;
			}
			MovePosInBattleAreaCmd_camps[i] = (byte)camp;
			MovePosInBattleAreaCmd_generals[i] = g;
			MovePosInBattleAreaCmd_row[i] = (byte)row;
			MovePosInBattleAreaCmd_col[i] = (byte)col;
			return i;
		}
		BaseUtil.println("战场：移动到战斗区指定位置指令溢出");
		return -1;
	}
	
	/**
	 * Queues a pause of one camp's marches: 50 slots keyed on -1, grown by 50 when none is free.
	 */
	static int addPauseMoveAreaCmd(int camp){
		if(PauseMoveAreaCmd_camps == null){
			PauseMoveAreaCmd_camps = new byte[50];
			for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){
				PauseMoveAreaCmd_camps[i] = -1;
			}
		}
		else{
			int isFull = -1;
			for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){
				if(PauseMoveAreaCmd_camps[i] != -1){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				byte[] valueByte = new byte[PauseMoveAreaCmd_camps.length + 50];
				for(int i = 0; i < valueByte.length; i++){
					valueByte[i] = -1;
				}
				for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){
					valueByte[i] = PauseMoveAreaCmd_camps[i];
				}
				PauseMoveAreaCmd_camps = valueByte;
			}
		}
		for(int i = 0; i < PauseMoveAreaCmd_camps.length; i++){	
			if(PauseMoveAreaCmd_camps[i] != -1){
				continue;
			}
			PauseMoveAreaCmd_camps[i] = (byte)camp;
			return i;
		}
		BaseUtil.println("战场：暂停行军区内的行军指令溢出");
		return -1;
	}
	
	/**
	 * Queues a resume. Unlike the pause pool it does not grow: with 50 resumes pending it logs and
	 * returns -1, and runResumeMoveAreaCmd does nothing for a negative index.
	 */
	static int addResumeMoveAreaCmd(int camp){
		if(ResumeMoveAreaCmd_camps == null){
			ResumeMoveAreaCmd_camps = new byte[50];
			for(int i = 0; i < ResumeMoveAreaCmd_camps.length; i++){
				ResumeMoveAreaCmd_camps[i] = -1;
			}
		}
		for(int i = 0; i < ResumeMoveAreaCmd_camps.length; i++){	
			if(ResumeMoveAreaCmd_camps[i] != -1){
				continue;
			}
			ResumeMoveAreaCmd_camps[i] = (byte)camp;
			return i;
		}
		BaseUtil.println("战场：使行军区内的部队继续行走指令溢出");
		return -1;
	}
	
	/**
	 * Adds a floating loss number at map position x, y in the first slot whose count is 0, growing
	 * the pool by 50 when none is free. The count starts at 40 frames; drawLossNum decrements it
	 * and raises the number 2 pixels per frame.
	 */
	static void addShowLossNum(int x, int y, int num){
		if(showNumCount == null){
			showNumCount = new byte[50];
			showBattlePosX = new short[showNumCount.length];
			showBattlePosY = new short[showNumCount.length];
			showLossNum = new int[showNumCount.length];
		}
		else{
			int isFull = -1;
			for(int i = 0; i < showNumCount.length; i++){
				if(showNumCount[i] != 0){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				byte[] newCounts = new byte[showNumCount.length + 50];
				short[] newPosX = new short[newCounts.length];
				short[] newPosY = new short[newCounts.length];
				int[] newLossNums = new int[newCounts.length];
				for(int i = 0; i < showNumCount.length; i++){
					newCounts[i] = showNumCount[i];
					newPosX[i] = showBattlePosX[i];
					newPosY[i] = showBattlePosY[i];
					newLossNums[i] = showLossNum[i];
				}
				showNumCount = newCounts;
				showBattlePosX = newPosX;
				showBattlePosY = newPosY;
				showLossNum = newLossNums;
			}
		}
		//a slot whose count is 0 is free
		for(int i = 0; i < showNumCount.length; i++){
			if(showNumCount[i] != 0){
				continue;
			}
			showNumCount[i] = 40;
			showBattlePosX[i] = (short)x;
			showBattlePosY[i] = (short)y;
			showLossNum[i] = num;
			return;
		}
		BaseUtil.println("添加损兵数目溢出！");
	}

	/**
	 * Queues a type-3 walk into a battle cell: 200 slots keyed on camp -1, grown by 200 when none
	 * is free; returns the slot or -1.
	 */
	static int addToBattleAreaCmd(int camp, long g, int row, int col){
		if(AddToBattleAreaCmd_camps == null){
			AddToBattleAreaCmd_camps = new byte[200];
			AddToBattleAreaCmd_generals = new long[AddToBattleAreaCmd_camps.length];
			AddToBattleAreaCmd_row = new byte[AddToBattleAreaCmd_camps.length];
			AddToBattleAreaCmd_col = new byte[AddToBattleAreaCmd_camps.length];
			for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
				AddToBattleAreaCmd_camps[i] = -1;
			}
		}
		else{
			int isFull = -1;
			for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
				if(AddToBattleAreaCmd_camps[i] != -1){
					continue;
				}
				isFull = i;
				break;
			}
			if(isFull < 0){
				byte[] valueByte = new byte[AddToBattleAreaCmd_camps.length + 200];
				long[] valueLong = new long[valueByte.length];
				byte[] valueRow = new byte[valueByte.length];
				byte[] valueCol = new byte[valueByte.length];
				for(int i = 0; i < valueByte.length; i++){
					valueByte[i] = -1;
				}
				for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
					valueByte[i] = AddToBattleAreaCmd_camps[i];
					valueLong[i] = AddToBattleAreaCmd_generals[i];
					valueRow[i] = AddToBattleAreaCmd_row[i];
					valueCol[i] = AddToBattleAreaCmd_col[i];
				}
				AddToBattleAreaCmd_camps = valueByte;
				AddToBattleAreaCmd_generals = valueLong;
				AddToBattleAreaCmd_row = valueRow;
				AddToBattleAreaCmd_col = valueCol;
			}
		}
		for(int i = 0; i < AddToBattleAreaCmd_camps.length; i++){
			if(AddToBattleAreaCmd_camps[i] != -1){
				continue;
			}
			AddToBattleAreaCmd_camps[i] = (byte)camp;
			AddToBattleAreaCmd_generals[i] = g;
			AddToBattleAreaCmd_row[i] = (byte)row;
			AddToBattleAreaCmd_col[i] = (byte)col;
			return i;
		}
		BaseUtil.println("战场：加入到战斗区指令溢出");
		return -1;
	}
	
	/**
	 * Registers a general in the parallel arrays and returns its slot, or -1 when the id is
	 * already present. The arrays must exist already (the loaders allocate them); when no slot
	 * holds -1 every array grows by 100. It also creates the general's sprite under its suffixed
	 * name and starts series 3 looping.
	 */
	static int addToAllGeneralList(int camp, long g, String name, int soldierType, int nowNum, int waitTime, int nowX, int nowY, short starLv){
		boolean hasFree = false;
		for(int i = 0; i < allGeneralIds.length; i++){
			if(allGeneralIds[i] != -1){
				continue;
			}
			hasFree = true;
			break;
		}
		// All twelve parallel arrays grow together, since every lookup uses the slot found in
		// allGeneralIds.
		if(!hasFree){
			int max = allGeneralIds.length + 100;
			long[] oldIds = allGeneralIds;
			byte[] oldCamps = allGeneralCamps;
			String[] oldNames = allGeneralNames;
			short[] oldSoldierTypes = allSoldierTypes;
			short[] oldWaitTimes = attackWaitTime;
			long[] oldAttackTimes = tempAttackTime;
			short[] oldBeginSoldiers = battleSoldiers_Begin;
			
			short[] oldSoldierNums = allSoldierNums;
			short[] oldX = allGeneralX;
			short[] oldY = allGeneralY;
			byte[] oldStatus = battleGeneralStatus;
			short[] oldStarLevels = allGeneralStarLevel;
			allGeneralIds = new long[max];
			allGeneralCamps = new byte[max];
			allGeneralNames = new String[max];
			allSoldierTypes = new short[max];
			attackWaitTime = new short[max];
			tempAttackTime = new long[max];
			battleSoldiers_Begin = new short[max];
			allSoldierNums = new short[max];
			allGeneralX = new short[max];
			allGeneralY = new short[max];
			battleGeneralStatus = new byte[max];
			allGeneralStarLevel = new short[max];
			for(int i = 0; i < oldIds.length; i++){
				allGeneralIds[i] = oldIds[i];
				allGeneralCamps[i] = oldCamps[i];
				allGeneralNames[i] = oldNames[i];
				allSoldierTypes[i] = oldSoldierTypes[i];
				attackWaitTime[i] = oldWaitTimes[i];
				tempAttackTime[i] = oldAttackTimes[i];
				battleSoldiers_Begin[i] = oldBeginSoldiers[i];
				
				allSoldierNums[i] = oldSoldierNums[i];
				allGeneralX[i] = oldX[i];
				allGeneralY[i] = oldY[i];
				battleGeneralStatus[i] = oldStatus[i];
				allGeneralStarLevel[i] = oldStarLevels[i];
			}
			for(int i = oldIds.length; i < max; i++){
				allGeneralIds[i] = -1;
			}
		}
		// A duplicate id keeps its existing data and position; callers ignore the -1.
		if(BaseMath.isContains(g, allGeneralIds) >= 0){
			return -1;
		}
		for(int i = 0; i < allGeneralIds.length; i++){
			if(allGeneralIds[i] != -1){
				continue;
			}
			allGeneralIds[i] = g;
			allGeneralCamps[i] = (byte)camp;
			// Appends and advances addGeneralCount; a count of 10003 gives name + 10003, and the
			// five digits are stripped again for display.
			allGeneralNames[i] = name + addGeneralCount++;
			allSoldierTypes[i] = (short)soldierType;
			// Both start and current soldier counts take nowNum, so the soldier bar starts full.
			battleSoldiers_Begin[i] = (short)nowNum;
			allSoldierNums[i] = (short)nowNum;
			attackWaitTime[i] = (short)waitTime;
			allGeneralX[i] = (short)nowX;
			allGeneralY[i] = (short)nowY;
			// Clears status bits left by an earlier occupant of this slot.
			battleGeneralStatus[i] = 0;
			allGeneralStarLevel[i] = starLv;
			String iconID = allGeneralNames[i];
			int imgID = getGeneralSprId(g);
			BaseRes.newSprite(iconID, imgID, 0, 0);
			BaseRes.setSpriteInfo(iconID, imgID);
			BaseRes.playSprite(iconID, 3, -1);
			return i;
		}
		BaseUtil.println("战场：当前所有将领列表缓存区溢出");
		return -1;
	}

	/**
	 * Queues a type-1 march entry: 100 slots keyed on camp -1, grown by 100 when the scan finds
	 * every slot taken.
	 */
	static int addToMoveAreaCmd(int camp, long g, int needTime){
		if(AddToMoveAreaCmd_camps == null){
			AddToMoveAreaCmd_camps = new byte[100];
			AddToMoveAreaCmd_generals = new long[AddToMoveAreaCmd_camps.length];
			AddToMoveAreaCmd_moveNeedTimes = new int[AddToMoveAreaCmd_camps.length];
			for(int i = 0; i < AddToMoveAreaCmd_camps.length; i++){
				AddToMoveAreaCmd_camps[i] = -1;
			}
		}
		else{
			boolean isFull = false;
			for(int i = 0; i < AddToMoveAreaCmd_camps.length; i++){
				if(AddToMoveAreaCmd_camps[i] != -1){
					if(i == AddToMoveAreaCmd_camps.length - 1){
						isFull = true;
					}
					continue;
				}
				break;
			}
			if(isFull){
				byte[] valueByte = new byte[AddToMoveAreaCmd_camps.length + 100];
				long[] valueLong = new long[valueByte.length];
				int[] valueInt = new int[valueByte.length];
				for(int i = 0; i < valueByte.length; i++){
					if(i < AddToMoveAreaCmd_camps.length){
						valueByte[i] = AddToMoveAreaCmd_camps[i];
						valueLong[i] = AddToMoveAreaCmd_generals[i];
						valueInt[i] = AddToMoveAreaCmd_moveNeedTimes[i];
					}
					else{
						valueByte[i] = -1;
					}
				}
				AddToMoveAreaCmd_camps = valueByte;
				AddToMoveAreaCmd_generals = valueLong;
				AddToMoveAreaCmd_moveNeedTimes = valueInt;
			}
		}
		for(int i = 0; i < AddToMoveAreaCmd_camps.length; i++){
			if(AddToMoveAreaCmd_camps[i] != -1){
				continue;
			}
			AddToMoveAreaCmd_camps[i] = (byte)camp;
			AddToMoveAreaCmd_generals[i] = g;
			AddToMoveAreaCmd_moveNeedTimes[i] = needTime;
			return i;
		}
		BaseUtil.println("战场：进入到行军区指令溢出");
		return -1;
	}

	/**
	 * Puts a general into its camp's march list, growing the list by 200 when full, and places its
	 * sprite at the march start. Elapsed time starts at 0 and the last update at now, so
	 * runMoveArea moves it from the next frame. The general must already be in allGeneralIds;
	 * loadCmd adds it before queuing the command, otherwise only a log line results.
	 */
	static void addToMoveArea(int camp, long g, int needTime){
		int idx = -1;
		for(int i = 0; i < moveGeneralIds[camp].length; i++){
			if(moveGeneralIds[camp][i] != -1){
				continue;
			}
			idx = i;
			break;
		}
		if(idx < 0){
			long[] newIds = new long[moveGeneralIds[camp].length + 200];
			int[] newNeedTimes = new int[newIds.length];
			int[] newMoveTimes = new int[newIds.length];
			long[] newLastTimes = new long[newIds.length];
			for(int i = 0; i < newIds.length; i++){
				newIds[i] = -1;
			}
			for(int i = 0; i < moveGeneralIds[camp].length; i++){
				newIds[i] = moveGeneralIds[camp][i];
				newNeedTimes[i] = moveNeedTimes[camp][i];
				newMoveTimes[i] = moveTimes[camp][i];
				newLastTimes[i] = lastMoveTimes[camp][i];
			}
			moveGeneralIds[camp] = newIds;
			moveNeedTimes[camp] = newNeedTimes;
			moveTimes[camp] = newMoveTimes;
			lastMoveTimes[camp] = newLastTimes;
		}
		for(int i = 0; i < moveGeneralIds[camp].length; i++){
			if(moveGeneralIds[camp][i] != -1){
				continue;
			}
			moveGeneralIds[camp][i] = g;
			moveNeedTimes[camp][i] = needTime;
			moveTimes[camp][i] = 0;
			lastMoveTimes[camp][i] = PageMain.getCurTime();
			idx = getIdx(g);
			if(idx >= 0){
				//start at the camp's own map edge, rows cycle through 5 lanes
				allGeneralX[idx] = (short)(camp == 0 ? offW[0] : mapW - offW[1]);
				// Example with rectH 50: successive generals get Y 601, 651, 701, 751 and 801
				// before lastStation wraps to 0.
				allGeneralY[idx] = (short)(getBattleStartY() + rectH / 2 + lastStation++ * rectH);
				if(lastStation == 5){
					lastStation = 0;
				}
			}
			else{
				BaseUtil.println("战场：" + g + "添加到行军区失败!!");
			}
			break;
		}
	}

	// 增加到准备区
	static int addToReadyAreaCmd(int camp, long generalId, int row, int col) {
		// Pool for type-2 commands: slots with camp -1 are free, 100 to start, grown by 100 when
		// none is free; returns the slot or -1.
		if (AddToReadyAreaCmd_camps != null) {
			int i = 0;
			for (i = 0; i < AddToReadyAreaCmd_camps.length; i++) {
				if (AddToReadyAreaCmd_camps[i] == -1) {
					break;
				}
			}
			// 没有空位时扩容
			if (i >= AddToReadyAreaCmd_camps.length) {
				int icount = 100;
				int newLength = AddToReadyAreaCmd_camps.length + icount;
				byte[] new_AddToReadyAreaCmd_camps = new byte[newLength];
				long[] new_AddToReadyAreaCmd_generals = new long[newLength];
				byte[] new_AddToReadyAreaCmd_row = new byte[newLength];
				byte[] new_AddToReadyAreaCmd_col = new byte[newLength];
				int itemp;
				// 填充未赋值为-1
				for (itemp = 0; itemp < new_AddToReadyAreaCmd_camps.length; itemp++) {
					new_AddToReadyAreaCmd_camps[itemp] = -1;
				}
				// 填充原值
				for (itemp = 0; itemp < AddToReadyAreaCmd_camps.length; itemp++) {
					new_AddToReadyAreaCmd_camps[itemp] = AddToReadyAreaCmd_camps[itemp];
					new_AddToReadyAreaCmd_generals[itemp] = AddToReadyAreaCmd_generals[itemp];
					new_AddToReadyAreaCmd_row[itemp] = AddToReadyAreaCmd_row[itemp];
					new_AddToReadyAreaCmd_col[itemp] = AddToReadyAreaCmd_col[itemp];
				}
				// 重新赋值
				AddToReadyAreaCmd_camps = new_AddToReadyAreaCmd_camps;
				AddToReadyAreaCmd_generals = new_AddToReadyAreaCmd_generals;
				AddToReadyAreaCmd_row = new_AddToReadyAreaCmd_row;
				AddToReadyAreaCmd_col = new_AddToReadyAreaCmd_col;
			}
		} else {
			// 初始情况
			int initSize = 100;
			AddToReadyAreaCmd_camps = new byte[initSize];
			AddToReadyAreaCmd_generals = new long[initSize];
			AddToReadyAreaCmd_row = new byte[initSize];
			AddToReadyAreaCmd_col = new byte[initSize];
			for (int i = 0; i < AddToReadyAreaCmd_camps.length; i++) {
				AddToReadyAreaCmd_camps[i] = -1;
			}
		}
		// 赋值
		int outAddToReadyAreaCmd_index = -1;
		for (int index = 0; index < AddToReadyAreaCmd_camps.length; index++) {
			if (AddToReadyAreaCmd_camps[index] == -1) {
				AddToReadyAreaCmd_camps[index] = (byte) camp;
				AddToReadyAreaCmd_generals[index] = generalId;
				AddToReadyAreaCmd_row[index] = (byte) row;
				AddToReadyAreaCmd_col[index] = (byte) col;
				outAddToReadyAreaCmd_index = index;
				break;
			}
		}
		if (outAddToReadyAreaCmd_index < 0) {
			outAddToReadyAreaCmd_index = -1;
			BaseUtil.println("战场：加入到布阵区指令溢出");
		}
		return outAddToReadyAreaCmd_index;
	}

	/**
	 * Returns the first free queue slot. When none is free the three queue arrays grow by 100 and
	 * the old length, the first new slot, is returned; 500 full slots give index 500 in arrays of
	 * 600.
	 */
	public static int checkCmdTypeChache() {
		int itemp = -1;;
		for (itemp = 0; itemp < cmdTypes.length; itemp++) {
			if (cmdTypes[itemp] == -1) {
				break;
			}
		}
		// 没有空位时扩容，返回原长度作为新位置
		if (itemp >= cmdTypes.length) {
			itemp = cmdTypes.length;
			int icount = 100;
			int newLength = itemp + icount;
			byte[] new_cmdTypes = new byte[newLength];
			short[] new_cmdIndexs = new short[newLength];
			int[] new_cmdTime = new int[newLength];
			// 填充未赋值为-1
			for (int i = 0; i < new_cmdTypes.length; i++) {
				new_cmdTypes[i] = -1;
			}
			// 填充原值
			int i = 0;
			for (; i < cmdTypes.length; i++) {
				new_cmdTypes[i] = cmdTypes[i];
				new_cmdIndexs[i] = cmdIndexs[i];
				new_cmdTime[i] = cmdTime[i];
			}
			// 重新赋值
			cmdTypes = new_cmdTypes;
			cmdIndexs = new_cmdIndexs;
			cmdTime = new_cmdTime;
		}
		return itemp;
	}

	// 清增加到战场区指令的内容
	static void clearAddToBattleAreaCmdData() {
		AddToBattleAreaCmd_camps = null;
		AddToBattleAreaCmd_generals = null;
		AddToBattleAreaCmd_row = null;
		AddToBattleAreaCmd_col = null;
	}

	// 清移动到战场区指令的内容
	static void clearAddToMoveAreaCmdData() {
		AddToMoveAreaCmd_camps = null;
		AddToMoveAreaCmd_generals = null;
		AddToMoveAreaCmd_moveNeedTimes = null;
	}

	// 清增加到准备区指令的内容
	static void clearAddToReadyAreaCmdData() {
		AddToReadyAreaCmd_camps = null;
		AddToReadyAreaCmd_generals = null;
		AddToReadyAreaCmd_row = null;
		AddToReadyAreaCmd_col = null;
	}

	static void clearAttackCmdData() {
		AttackCmd_aAttackers = null;
		AttackCmd_aActs = null;
		AttackCmd_aIsEnd = null;
		AttackCmd_pAttackers = null;
		AttackCmd_pActs = null;
		AttackCmd_pSAmounts = null;
		AttackCmd_pIsEnd = null;
		AttackCmd_AAttackerIsEnd = null;
	}

	/**
	 * Drops every battle array and payload pool. The loaders allocate only while cmdTypes is null,
	 * so this is what makes the next load start from fresh arrays. It also resets cached values
	 * such as selfCamp, the wall value and the delay, stops cartoons and leaves targeting mode.
	 */
	static void clearBattleData() {
		allGeneralIds = null;
		allGeneralCamps = null;
		allGeneralNames = null;
		allSoldierTypes = null;
		battleSoldiers_Begin = null;
		allSoldierNums = null;
		attackWaitTime = null;
		tempAttackTime = null;
		allGeneralX = null;
		allGeneralY = null;
		battleGeneralStatus = null;
		allGeneralStarLevel = null;
		isPause = null;
		moveDistances = null;
		moveGeneralIds = null;
		moveNeedTimes = null;
		moveTimes = null;
		lastMoveTimes = null;
		readyGeneralIds = null;
		battleGeneralIds = null;
		cmdTypes = null;
		cmdIndexs = null;
		cmdTime = null;
		allGeneralIds = null;
		allGeneralIds = null;
		allGeneralIds = null;
		allGeneralIds = null;
		clearAddToMoveAreaCmdData();
		clearAddToReadyAreaCmdData();
		clearAddToBattleAreaCmdData();
		clearAttackCmdData();
		clearLeaveFightCmdData();
		clearMovePosInBattleAreaCmdData();
		clearPauseMoveAreaCmdData();
		clearResumeMoveAreaCmdData();
		destoryCarton();
		fightDelay = 0;
		curMaxCmdTime = 0;
		isNeedReqNextBattleInfo = false;
		beginWallDef = 0;
		selfCamp = -1;
		// -1 is the value runFastKey reports as reinforcement not allowed.
		canAidTimes = -1;
		showNumCount = null;
		showBattlePosX = null;
		showBattlePosY = null;
		showLossNum = null;
		showAttackEffectNumCount = null;
		showAttackEffectNumName = null;
		attackEffect_aAttackers = null;
		showAttackEffectPosX = null;
		showAttackEffectPosY = null;
		showAttackEffectType = null;
		AttackEffectCmd_aIsEnd = null;
		selectAttAimCancel();
	}

	// 清离开战场指令的内容
	static void clearLeaveFightCmdData() {
		LeaveFightCmd_generals = null;
		LeaveFightCmd_reasons = null;
	}

	// 清将领在战场上位置改变指令的内容
	static void clearMovePosInBattleAreaCmdData() {
		MovePosInBattleAreaCmd_camps = null;
		MovePosInBattleAreaCmd_generals = null;
		MovePosInBattleAreaCmd_row = null;
		MovePosInBattleAreaCmd_col = null;
	}

	// 清停止移动指令的内容
	static void clearPauseMoveAreaCmdData() {
		PauseMoveAreaCmd_camps = null;
	}

	// 清恢复移动指令的内容
	static void clearResumeMoveAreaCmdData() {
		ResumeMoveAreaCmd_camps = null;
	}

	// 从所有将领列表中删除
	static void delFromAllGeneralList(long generalId) {
		// Frees the slot by setting its id to -1. addToAllGeneralList overwrites every field when
		// the slot is reused, so the arrays not reset here keep old values meanwhile.
		int result = BaseMath.isContains(generalId, allGeneralIds);
		if (result >= 0) {
			// 从拥有将领列表中删除
			allGeneralIds[result] = -1;
			allGeneralNames[result] = null;
			allSoldierNums[result] = 0;
			allGeneralCamps[result] = -1;
			battleGeneralStatus[result] = 0;
			allGeneralStarLevel[result] = 0;
		}
	}

	// 从战场中删除
	static void delFromBattleArea(long generalId) {
		// Clears the general from every column of both camps; in each column only the first match
		// becomes -1.
		int result;
		for (int itemp = 0; itemp < battleGeneralIds.length; itemp++) {
			long[][] temp = battleGeneralIds[itemp];
			for (int i = 0; i < temp.length; i++) {
				result = BaseMath.isContains(generalId, temp[i]);
				if (result >= 0) {
					battleGeneralIds[itemp][i][result] = -1;
				}
			}
		}
	}

	// 从移动区删除
	static void delFromMoveArea(long generalId) {
		// Frees the general's march slot in each camp list where it appears, resetting its times.
		int result;
		for (int i = 0; i < moveGeneralIds.length; i++) {
			result = BaseMath.isContains(generalId, moveGeneralIds[i]);
			if (result >= 0) {
				moveGeneralIds[i][result] = -1;
				moveNeedTimes[i][result] = 0;
				moveTimes[i][result] = 0;
				lastMoveTimes[i][result] = 0;
			}
		}
	}

	// 从准备区删除
	static void delFromReadyArea(long generalId) {
		// Clears the general from every ready column of both camps, first match per column.
		int result;
		for (int itemp = 0; itemp < readyGeneralIds.length; itemp++) {
			long[][] temp = readyGeneralIds[itemp];
			for (int i = 0; i < temp.length; i++) {
				result = BaseMath.isContains(generalId, temp[i]);
				if (result >= 0) {
					readyGeneralIds[itemp][i][result] = -1;
				}
			}
		}

	}

	public static void destoryCarton() {
		// Dropping carton_script makes runCarton and drawCarton skip the cartoon; Carton is then
		// reset.
		carton_script = null;
		Carton.destory();
		Carton.CARTON_TIME = -1;
		Carton.isOver();
	}

	// 释放资源
	public static void destroy() {
		clearBattleData();
	}

	/**
	 * Renders one frame. For any status other than STATUS_COMMON the scene is drawn first as a
	 * backdrop, then the overlay for that status; STATUS_COMMON draws the scene once. Any
	 * exception clears the battle, switches to the loading scene and shows an error tip.
	 */
	public static void draw() {
		try {
			if (status != STATUS_COMMON) {
				drawCommon();
			}
			if (status == STATUS_COMMON) {
				drawCommon();

			} else if (status == STATUS_TIP) {
				drawTip();

			} else if (status == STATUS_POPMENU) {
				drawPopMenu();

			} else if (status == STATUS_BATTLEADJUST) {
				drawBattleAdjust();

			} else if (status == STATUS_SOS) {
				Expedition.drawExped();

			} else if (status == STATUS_CHAT) {
				Chat.draw();

			}
			if (UtilAPI.isTip()) {
				UtilAPI.drawComTip();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Fight.destroy();
			SceneLoading.init(2);
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(946,
					"di_" + "提示战斗异常", null));
		}
	}

	/**
	 * Advances every active effect: it rises one pixel per frame, and when BaseRes.isPlaying
	 * reports 1 the count drops and the attacker is released so it may start another effect.
	 * Counts below 0 are reset to 0.
	 */
	static void drawAttackEffect() {
		if (showAttackEffectNumCount != null) {
			for (int i = 0; i < showAttackEffectNumCount.length; i++) {
				if (showAttackEffectNumCount[i] > 0) {
					showAttackEffectPosY[i]--;
					BaseRes.moveSprite(showAttackEffectNumName[i],
							showAttackEffectPosX[i], showAttackEffectPosY[i]);
					BaseRes.runSprite(showAttackEffectNumName[i]);
					BaseRes.drawSprite(showAttackEffectNumName[i], 0);
					if (BaseRes.isPlaying(showAttackEffectNumName[i]) == 1) {
						showAttackEffectNumCount[i]--;
						attackEffect_aAttackers[i] = -1L;
					}
				}
				if (showAttackEffectNumCount[i] < 0) {
					showAttackEffectNumCount[i] = 0;
				}
			}
		}
	}

	
	/**
	 * Draws the generals sorted by BaseRes.sortSprite, with names, soldier icons, attack and
	 * soldier bars, star icons, hit effects and turret fire, then the wall effect and bar, loss
	 * numbers and attack effects. It first picks slots: at each march end point a lane draws at
	 * most 2 generals on the left and 1 on the right, battle-grid generals are always drawn, and
	 * the rest fill up to 80 (60 at UI level 1 outside j2me).
	 */
	static void drawBattle() {
		long curTime = PageMain.getCurTime();
		
		int abWidth = BaseRes.getResWidth(666, 0);
		BaseRes.getResHeight(666, 0);
		
		int[] leftPos = new int[5];
		int[] rightPos = new int[5];
		int battleStartY = getBattleStartY();
		boolean[] isDraw = new boolean[allGeneralIds.length];
		int maxCount = 80;
		int curCount = 0;
		if (GameManager.getClientUiLevel() == 1  && !Properties.getMacrosOs().equals("j2me")) {
			maxCount = 60;
		}
		
		// 在屏幕内才刷,并分析要刷哪些武将
		for (int i = 0; i < allGeneralIds.length; i++) {
			// Only slots for which inField does not return 1 go on; free slots, and defeated
			// generals (0x10) whose sprite reports 1, are skipped.
			if (BaseUtil.inField(allGeneralX[i]-mapOffX-80, allGeneralY[i]-mapOffY-100, 120, 150, 0, 0, SCREEN_W, SCREEN_H) != 1) {
				String name = allGeneralNames[i];
				if ((allGeneralIds[i] < 0)
						|| (BaseRes.isPlaying(name) == 1 && (battleGeneralStatus[i] & 0x10) == 0x10)) {
					continue;
				}
				
				int x = allGeneralX[i];
				int y = allGeneralY[i] - battleStartY;
				
				// 每行在冲锋区终点处左边最多刷2个，右边最多刷1个
				if (x == leftMoveAreaEndPos) {
					// y / rectH is the lane, 0 to 4, since y is measured from getBattleStartY.
					if (leftPos[y/rectH] < 2) {
						leftPos[y/rectH]++;
						isDraw[i] = true;
						curCount++;
					}
				} else if (x == rightMoveAreaEndPos) {
					if (rightPos[y/rectH] < 1) {
						rightPos[y/rectH]++;
						isDraw[i] = true;
						curCount++;
					}
				} else if (isInBattle(allGeneralIds[i]) >= 0) {
					// 在战场中武将
					isDraw[i] = true;
					curCount++;
				} else if (curCount < maxCount) {
					isDraw[i] = true;
					curCount++;
				}
			}
		}
		
		String[] arr = new String[curCount];
		int[] ids = new int[curCount];
		int k = 0;
		for (int i = 0; i < isDraw.length; i++) {
			if (isDraw[i]) {
				ids[k] = i;
				arr[k] = allGeneralNames[i];
				k++;
			}
		}
		
		String[] realArr = BaseRes.sortSprite(arr);
		boolean isArena = (PageMain.getTempStatus() == PageMain.STATUS_ARENA);
		byte arenaCamp = -1;
		
		if (isArena) {
			arenaCamp = ArenaManage.GetBattleCamp();
		}
		
		for (int i = 0; i < realArr.length; i++) {
			String name = realArr[i];
			// sortSprite returns the same names reordered, so each name is looked up in arr to get
			// back its slot.
			int index = ids[BaseUtil.isConstain(name, arr)];
			int status, x, y;
			long gen;
			
			if (index >= 0) {
				status = battleGeneralStatus[index];
				x = allGeneralX[index] - mapOffX;
				y = allGeneralY[index] - mapOffY;
				gen = allGeneralIds[index];
				byte camp = allGeneralCamps[index];
				short st = allSoldierTypes[index];
				
				// Visibility filter below: loadStyle 6 shows everyone; otherwise game setting 8
				// set to 1 keeps own generals and battle-grid generals, 2 keeps only the battle
				// grid, and other values keep all.
				boolean isInBattle = isInBattle(camp, gen);				
				
				// 征战看全部战将
				if (loadStyle == 6 ||
						// 普通用自己的
						((GameManager.getGameSet(8) != 1 || General.getIdx(0, gen) >= 0 || isInBattle)
						// 只看战区内
						&& (GameManager.getGameSet(8) != 2 || isInBattle))) {
					BaseRes.drawPng(664, x-SHADOW_W/2, y-SHADOW_H/2, 0);
					int sprId = getGeneralSprIdBySoldierType(st);
					BaseRes.newSprite(name, sprId, 0, 0, true);
					BaseRes.setSpriteInfo(name, sprId);
					BaseRes.moveSprite(name, x, y);	
					int action = 0;
					// The second drawSprite argument is 2 for a camp-0 general with bit 0x20 and
					// for a camp-1 general without it, and 0 otherwise.
					if (camp == 0) {
						if ((status & 0x20) == 0x20) {
							action = 2;
						}
					} else {
						if ((status & 0x20) != 0x20) {
							action = 2;
						}
					}
					BaseRes.drawSprite(name, action);
					
					boolean isDrawName = true;
					int pos = isInMoveArea(camp, gen);
					// A general whose march time has reached its need time stands at the end
					// point, and its name is hidden there.
					if (pos >= 0 && moveTimes[camp][pos] >= moveNeedTimes[camp][pos]) {
						isDrawName = false;
					}
					
					// 名字画在头顶上方
					y -= 80;
					if (GameManager.getClientUiLevel() == 1) {
						y -= 20;
					}
					if (isInBattle) {
						y -= 20;
					}
					// Strips the five-digit suffix added by addToAllGeneralList.
					String strName = name.substring(0, name.length() - 5);
					if (isDrawName) {
						// In the arena, the arena camp is blue and the other red. Elsewhere the
						// player's own generals, the rest of their camp and the enemy get three
						// colors; the default stays until getSelfCamp knows a camp.
						int color = 0xff00ff;
						if (isArena) {
							color = (camp == arenaCamp ? 0x1C86EE : 0xff0000);
						} else {
							int oCamp = -1;
							if ((oCamp = getSelfCamp()) != -1) {
								if (gen != -1 && General.getIdx(0, gen) >= 0) {
									color = 0x1C86EE;
								} else {
									if (camp == oCamp) {
										color = 0xffff00;
									} else {
										color = 0xff1f1f;
									}
								}
							}
						}
						// While ForceGuide.isForceGuiding is 0, three scripted names are replaced
						// by the player's general name or localized sentences.
						if (ForceGuide.isForceGuiding == 0) {
							if (strName.startsWith("贡")) {
								strName = General.getName(0, 0);
							} else if (strName.startsWith("慎霜")) {
								strName = SentenceExtraction.getSentenceByTitle(2239, "di_黄巾流寇", null);
							} else if (strName.startsWith("孟俊才")) {
								strName = SentenceExtraction.getSentenceByTitle(2240, "di_黄巾射手", null);
							}
						}
						
						UtilAPI.drawStokeText(strName, x - BasePaint.getStringWidth(strName) / 2, y, color, 0, 0);
					}
					
					// 兵种小图标
					if (!isInBattle) {
						// Soldier icons are drawn only when game setting 7 is at least 1.
						short sId = UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(st), 1);
						if(GameManager.getGameSet(7)>=1){
							BaseRes.drawPng(sId, x - BasePaint.getStringWidth(strName) / 2 - BaseRes.getResWidth(sId, 0) - 1, y, 0);
						}
					} else {
						short sId = UtilAPI.getAsynchronousIcon(Soldier.getSmallIcon(st), 1);						
						if(GameManager.getGameSet(7)>=1){
							BaseRes.drawPng(sId, x - abWidth / 2 - BaseRes.getResWidth(sId, 0) - 1, FONT_HEIGHT + y, 0);
						}
						
						int a, fill, startX, startY;
						startX = x - abWidth/2;
						startY = y + FONT_HEIGHT;
						// 攻防时间
						a = attackWaitTime[index];
						long t = tempAttackTime[index];
						// Example: a 4000 ms interval with 1000 ms since the last attack leaves a
						// = 3000, so the bar fills (4000 - 3000) / 4000, a quarter. The soldier
						// bar below is drawn only inside this branch.
						if (a > 0) {
							a -= curTime - t;
							if (a < 0) {
								a = 0;
							}
							startY = startY + 4;
							BaseRes.drawPng(666, startX, startY , 0);
							fill = (attackWaitTime[index] - a) * BaseRes.getResWidth(667, 0) / attackWaitTime[index];
							BaseRes.drawPng(667, startX+1, startY + 1, 0, 0, fill, BaseRes.getResHeight(667, 0), 0, true);
							
							startY = startY + BaseRes.getResHeight(667, 0) + 4;
							// The start count is the denominator; 0 falls back to the current
							// count, then to 1, so the division is defined. 250 of 1000 soldiers
							// fills a quarter.
							a = battleSoldiers_Begin[index];
							if (a == 0) {
								a = allSoldierNums[index];
								if (a == 0) {
									a = 1;
								}
							}
							
							fill = allSoldierNums[index];
							fill = BaseRes.getResWidth(669, 0) * fill / a;
							
							BaseRes.drawPng(669, startX+1, startY, 0, 0, fill, BaseRes.getResHeight(669, 0), 0, true);
							
	
							int numW, numH;
							numW = UtilAPI.getNumW(5, allSoldierNums[index]);
							numH = UtilAPI.getNumH(5);
							UtilAPI.drawNum(5, allSoldierNums[index], -1, startX + (abWidth - numW)/2, startY + (BaseRes.getResHeight(669, 0) - numH)/2, true);
						}
						
						if (allGeneralStarLevel[index] > 0) {
							
							// The star sits on the outer side: right of the bars for camp 0, left
							// of them for camp 1.
							if (camp == 0) {
								startX = x - abWidth/2 + abWidth;
								startY = y + FONT_HEIGHT;
							} else {
								startX = x - abWidth/2 - 18;
								startY = y + FONT_HEIGHT;
							}
							
							if (allGeneralStarLevel[index] == 1) {
								BaseRes.drawPng(931, startX, startY + 4, 0);
							} else if (allGeneralStarLevel[index] == 2) {
								BaseRes.drawPng(929, startX, startY + 4, 0);
							} else if (allGeneralStarLevel[index] == 3) {
								BaseRes.drawPng(932, startX, startY + 4, 0);
							} else if (allGeneralStarLevel[index] == 4) {
								BaseRes.drawPng(930, startX, startY + 4, 0);
							}
						}
						
						// 武将状态特效
						if ((battleGeneralStatus[index] & 8) == 8) {
							String str = name + "effect";
							if (BaseRes.isPlaying(str) == 0) {
								BaseRes.drawSprite(str, 0);
							}
						}
						
						// The turret fire sprite is drawn over the general the turret is currently
						// targeting.
						if (turretTargetGenId > 0 &&
								allGeneralIds[index] == turretTargetGenId) { 
							if (BaseRes.isPlaying("SPRITE_NAME_CITY_TURRET_FIRE") == 0) {
								BaseRes.drawSprite("SPRITE_NAME_CITY_TURRET_FIRE", 2);
							}
						}
					}
					
				}
			}
		}

		// 城墙效果
		if(BaseRes.isPlaying("efficacywall")==0)
			BaseRes.drawSprite("efficacywall", 0);
		
		
		
		// 城墙耐久血条,攻城时
		if (beginWallDef > 0) {
			// Wall bar near the right side of the map: fill = bar width * wallDef / beginWallDef,
			// with the value written over it.
			int a,b,c;
			b = mapW - 275 - mapOffX;
			c = mapH / 2 - 65 - mapOffY;
			BaseRes.drawPng(666, b, c, 0);
			a = BaseRes.getResWidth(669, 0) * wallDef / beginWallDef;
			BaseRes.drawPng(669, b + 1, c + 6, 0, 0, a, BaseRes.getResHeight(669, 0), 0, true);
			int numW, numH;
			numW = UtilAPI.getNumW(5, wallDef);
			numH = UtilAPI.getNumH(5);
			UtilAPI.drawNum(5, wallDef, -1, b + (abWidth - numW)/2, c + 6 + (BaseRes.getResHeight(669, 0) - numH)/2, true);
		}
		
		
		drawLossNum();
		
		int[] bf = BasePaint.getClip();
		BasePaint.setClip(bf[0], bf[1], bf[2], bf[3]);
		
		// 攻击效果
		drawAttackEffect();
		// The selection marker at the center of the selected cell is drawn only while
		// ForceGuide.isForceGuiding is not 0; its series shows whether targeting mode is active.
		int x = getBattleAreaX(curBattleSelectCamp, curBattleSelectGeneralRow, curBattleSelectGeneralCol) - mapOffX + rectW / 2;
		int y = getBattleAreaY(curBattleSelectCamp, curBattleSelectGeneralRow, curBattleSelectGeneralCol) - mapOffY + rectH / 2;
		if (ForceGuide.isForceGuiding != 0) { 
			if (BaseUtil.inField(x - BaseRes.getSpriteBaseX("selectGeneral2"), y - BaseRes.getSpriteBaseY("selectGeneral2"), BaseRes.getSpriteW("selectGeneral2"), BaseRes.getSpriteH("selectGeneral2"), 0, 0, SCREEN_W, SCREEN_H) != 1) {
				BaseRes.newSprite("selectGeneral2", 1379, 0, 0);
				if (isSelectAttAiming) {
					BaseRes.playSprite("selectGeneral2", 0, -1);
				} else {
					BaseRes.playSprite("selectGeneral2", 2, -1);
				}
				BaseRes.moveSprite("selectGeneral2", x, y);
				BaseRes.runSprite("selectGeneral2");
				BaseRes.drawSprite("selectGeneral2", 0);
			}
		}
	}

	
	/**
	 * Draws the adjust screen: help text panel with scroll bar, confirm and return buttons, the
	 * two option rows with their current labels, and a frame around the focused row when focus is
	 * 0 or 1.
	 */
	static void drawBattleAdjust() {
		UIHandler.drawNewSecondUI((short) 323);
		short[] tempSize = InfoPanel.getPosInfo(Fight.Infopanel_BattleAdjust);
		int x = tempSize[0];
		int y = tempSize[1];
		int w = tempSize[2];
		int h = tempSize[3];
		int offY = tempSize[5];
		// When drawScroll returns false the text box is widened by 20 pixels.
		if (!InfoPanel.drawScroll(Infopanel_BattleAdjust, x + w, y + 5, h - 10))
			w = w + 20;
		
		UtilAPI.drawBox(5, x, y, w, h);
		// offY, the panel's scroll offset from tempSize[5], shifts the text upward inside the
		// panel rectangle.
		UtilAPI.drawStokeTextRect(Fight.dretinationDetail, x + 5, y +  5 - offY, x + 5, y + 5, w - 10,
				h - 10, 8321219, 0);
		UtilAPI.drawButton(BattleAdjust_Return[0], BattleAdjust_Return[1], 40, BattleAdjust_Return[2], 2547, BattleAdjust_idx == 4);
		UtilAPI.drawButton(BattleAdjust_Sure[0], BattleAdjust_Sure[1], 40, BattleAdjust_Sure[2], 2570, BattleAdjust_idx == 3);
		
		
		
		UtilAPI.drawBox(5, BattleAdjust_Show[0], BattleAdjust_Show[1], BattleAdjust_Show[2], BattleAdjust_Show[3]);
		UtilAPI.drawBox(5, BattleAdjust_Qui[0], BattleAdjust_Qui[1], BattleAdjust_Qui[2], BattleAdjust_Qui[3]);
		String ss = SentenceExtraction.getSentenceByTitle(971, "di_战场显示调整", null) + "【" + Fight.BattleAdjustSet[Fight.BattleAdjustType]+ "】";
		UtilAPI.drawString(ss, BattleAdjust_Show[0] + 5,
				(2 * BattleAdjust_Show[1] + KindBox - FontH) / 2, 0, 8321219);
		ss = SentenceExtraction.getSentenceByTitle(972, "di_战场画质调节", null) + "【" + Fight.BattleAdjustSet[Fight.BattleAdjustQuan] + "】";
		UtilAPI.drawString(ss, BattleAdjust_Qui[0] + 5,
				(2 * BattleAdjust_Qui[1] + KindBox - FontH) / 2, 0, 8321219);
		if (Fight.BattleAdjust_idx == 1) {
			UtilAPI.drawBox(3, BattleAdjust_Qui[0] - 2, BattleAdjust_Qui[1] - 2,
					BattleAdjust_Qui[2] + 4, BattleAdjust_Qui[3] + 4);
		} else if (Fight.BattleAdjust_idx == 0) {
			UtilAPI.drawBox(3, BattleAdjust_Show[0] - 2, BattleAdjust_Show[1] - 2,
					BattleAdjust_Show[2] + 4, BattleAdjust_Show[3] + 4);
		}
	}
	
	
	/**
	 * Draws the floor tile of every battle cell of both camps. At UI level 1 outside j2me the
	 * tiles go into an offscreen image battleButtom, 6 cells plus gap wide and 5 lanes high, drawn
	 * when createImage returns false, and that image is blitted relative to battleAreaPos;
	 * otherwise each tile is drawn directly.
	 */
	static void drawBattleArea() {
		long[][][] gen = battleGeneralIds;
		int x, y;
		short imgId;
		if (GameManager.getClientUiLevel() == 1  && !Properties.getMacrosOs().equals("j2me")) {
			// 战区底图先画到缓存图上
			if (!BasePaint.createImage("battleButtom", (rectW + space) * 6, rectH * 5, true)) {
				BasePaint.setCurGraphics("battleButtom");
				for (int k = 0; k < 2; k++) {
					long[][] campIds = gen[k];
					imgId = RECT_BOTTOM[k];
					if (campIds != null) {
						for (int i = 0; i < campIds.length; i++) {
							long[] rowIds = campIds[i];
							if (rowIds != null) {
								for (int j = 0; j < rowIds.length; j++) {
									// Shifts cell X into image space: the image's left edge is
									// battleAreaPos - (rectW * 3 + space), the same offset used
									// for the blit below.
									x = getBattleAreaX(k, j, i) - battleAreaPos + rectW * 3 + space;
									y = rectH * j;
									BaseRes.drawPng(imgId, x + (rectW - RECT_BOTTOM_W) / 2, y + (rectH - RECT_BOTTOM_H) / 2, 0);
								}
							}
						}
					}
				}
				BasePaint.resetCurGraphics();
			}
			
			x = battleAreaPos - mapOffX - (rectW * 3 + space);
			y = getBattleAreaY(0, 0, 0) - mapOffY;
			BasePaint.drawImage("battleButtom", x, y, 0, 0);
		} else {		
			for (int k = 0; k < 2; k++) {
				long[][] campIds = gen[k];
				imgId = RECT_BOTTOM[k];
				if (campIds != null) {
					for (int i = 0; i < campIds.length; i++) {
						long[] rowIds = campIds[i];
						if (rowIds != null) {
							for (int j = 0; j < rowIds.length; j++) {
								x = getBattleAreaX(k, j, i) - mapOffX;
								y = getBattleAreaY(k, j, i) - mapOffY;
								BaseRes.drawPng(imgId, x + (rectW - RECT_BOTTOM_W) / 2, y + (rectH - RECT_BOTTOM_H) / 2, 0);
							}
						}
					}
				}
			}
		}
		// As in drawBattle, the cursor marker depends on ForceGuide.isForceGuiding and on
		// targeting mode.
		if (ForceGuide.isForceGuiding != 0) { 
			BaseRes.newSprite("selectGeneral", 1379, 0, 0);
			x = getBattleAreaX(curBattleSelectCamp, curBattleSelectGeneralRow, curBattleSelectGeneralCol) - mapOffX + rectW / 2;
			y = getBattleAreaY(curBattleSelectCamp, curBattleSelectGeneralRow, curBattleSelectGeneralCol) - mapOffY + rectH / 2;
			if (BaseUtil.inField(x - BaseRes.getSpriteBaseX("selectGeneral"), y - BaseRes.getSpriteBaseY("selectGeneral"), BaseRes.getSpriteW("selectGeneral"), BaseRes.getSpriteH("selectGeneral"), 0, 0, SCREEN_W, SCREEN_H) != 1) {
				if (isSelectAttAiming) {
					BaseRes.playSprite("selectGeneral", 1, -1);
				} else {
					BaseRes.playSprite("selectGeneral", 3, -1);
				}
				BaseRes.moveSprite("selectGeneral", x, y);
				BaseRes.runSprite("selectGeneral");
				BaseRes.drawSprite("selectGeneral", 0);
			}
		}
	}


	public static void drawCarton(){
		if(carton_script!=null)
			Carton.draw();

	}
	
	
	/**
	 * Draw order is back to front: map, cell floors, generals and effects, HUD, then any cartoon
	 * and, on platform 3, the inline chat.
	 */
	static void drawCommon() {
		BaseRes.drawMap("battleMap");
		
		drawMoveArea();
		drawReadyArea();
		drawBattleArea();
		drawBattle();
		
		drawCommonUI();

		drawCarton();
		
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			if (isShowChatDetail) {
				Chat.draw();
			}
		}
		
	}

	/**
	 * Recreates the battle map from mapId and resets the result and the chat flag; the loaders
	 * call it after choosing mapId.
	 */
	public static void init() {
        Fight.initCommon();

		FightOverCmd_winCamp = -1;

		// 对话气泡，显示功能
		isShowChatDetail = false;
	}

	/**
	 * Draws the HUD while isDrawScene is set: soldier totals per camp in the top corners, elapsed
	 * battle time, and a mini map of the march and battle span with a dot per general, the red
	 * clash line and the camera frame, then the fast keys.
	 */
	static void drawCommonUI() {
		if (isDrawScene == true) {	
			// 上面左侧头像和兵力
			int numY = UtilAPI.getNumH(4);
			
			int HeadPicY = 0;
			if (SCREEN_W <= 240) {
				HeadPicY = 18;
			}
			
			BaseRes.drawPng(670, BaseExt.notchLength() + GameManager.getNotchCtrl_left() , HeadPicY, 0);
			// Total soldiers of camp 0 on the left; getSoldierNum(1) gives the right-hand total.
			int leftNum = getSoldierNum(0);
			int x = BaseExt.notchLength() + 40 + GameManager.getNotchCtrl_left()
					+ (48 - UtilAPI.getNumW(6, leftNum)) / 2;
			UtilAPI.drawNum(4, leftNum, -1, x, HeadPicY+36
					+ (14 - numY) / 2, true);
			
			leftNum = getSoldierNum(1);
			int rightHeadX = SCREEN_W
					- BaseRes.getResWidth(671, 0) - BaseExt.notchLength()
					- GameManager.getNotchCtrl_right();
			x = leftNum;
			int wx = UtilAPI.getNumW(6, x);
			BaseRes.drawPng(671, rightHeadX, HeadPicY, 0);
			UtilAPI.drawNum(4, x, -1, rightHeadX + 40
					+ (48 - wx) / 2, HeadPicY+36 + (14 - numY) / 2, true);
			// 上面时间显示
			int w = UtilAPI.getNumW(7) * 8;
			// Seconds since battleStartTime.
			long time = (PageMain.getCurTime() - battleStartTime) / 1000;// 获取战斗所用时间
			UtilAPI.drawTime(time, 7, (SCREEN_W - w) / 2,
					1);// 战斗所用时间放在这里画

			// 小地图
			int miniY = 1 + UtilAPI.getNumH(7);
			int leftPos = battleAreaPos - offW[0];
			int rightPos = mapW - battleAreaPos - offW[1];
			// total is the span between the two margins, the scale of the mini map. Example: mapW
			// 3000 with margins of 446 gives 2108; on an 800-pixel screen miniW is 380 and miniX
			// 210.
			int total = mapW - offW[0] - offW[1];
            int h=9;
            if(SCREEN_W <= 240)
                h=6;
			miniW = SCREEN_W / 2 - 20;// 小地图宽度, 设为屏幕宽度的1/2 - 20像素
			miniH = h * 5;// 小地图高度，最高5个单元
			miniX = (SCREEN_W - miniW) / 2; // 小地图横坐标
			Fight.miniY = miniY;// 小地图纵坐标
			UtilAPI.drawBox(8, miniX - 2, miniY - 2, miniW + 4, miniH + 4);

			{//交战位置线
			    BasePaint.setColor(0xff0000);
			    // The red line marks battleAreaPos scaled into the mini map.
			    int border = (leftPos * miniW / total) + miniX;
			    BasePaint.drawLine(border, miniY, border, miniY + miniH - 1);
			}
			
			// 小地图上各势力分布情况
			// 画己方位置-绿色，敌方位置-红色的点点
			int[] preClip = BasePaint.getClip();
			BasePaint.setClip(miniX, miniY - 3, miniW, miniH);
			boolean multiplayer = PageMain.getTempStatus() == PageMain.STATUS_ARENA;
			byte self = -1;
			if (multiplayer) {
				self = ArenaManage.GetBattleCamp();
			}
			int rowSize = 5;
			int[] leftRow = new int[rowSize];
			int[] rightRow = new int[rowSize];
			int battleStartY = getBattleStartY();
			int battleAreaH = getBattleAreaH();
			for (int i = 0; i < allGeneralIds.length; i++) {
				// 跳过无效的武将和正在播放的武将
				if (allGeneralIds[i] < 0
						|| BaseRes.isPlaying(allGeneralNames[i]) == 1) {
					continue;
				}
				x = allGeneralX[i];
				int y = allGeneralY[i];
				byte camp = allGeneralCamps[i];
				
				// x2 and y2 are relative to the left margin and the lane top; generals at a march
				// end point share one dot per lane.
				int x2 = x - offW[0];
				int y2 = y - battleStartY;

				// 移动区尽头的同一行只画一个点
				if (x == leftMoveAreaEndPos) {
					if (leftRow[y2 / rectH] == 1) {
						continue;
					}
					leftRow[y2 / rectH] = 1;
				} else if (x == rightMoveAreaEndPos) {
					if (rightRow[y2 / rectH] == 1) {
						continue;
					}
					rightRow[y2 / rectH] = 1;
				}

				// Green for the player's side (the arena camp, else camp 0) and red for the other.
				if (multiplayer) {
					BasePaint.setColor(camp == self ? 0x00ff00 : 0xff0000);
				} else {
					BasePaint.setColor(camp == 0 ? 0x00ff00 : 0xff0000);
				}

				BasePaint.fillRect(miniX + x2 * miniW / total, miniY + y2 * miniH / battleAreaH, 2, 2);
			}

			// 小地图上代表可视范围的框框
			BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			// The frame spans SCREEN_W scaled by miniW / total, starting at mapOffX - offW[0]
			// scaled the same way.
			BasePaint.drawRect(
							miniX + (mapOffX - offW[0]) * miniW / total, miniY + 1,
							SCREEN_W * miniW / total, miniH - 3);
			drawFastKey();
		}
	}

	/**
	 * Draws the fast key bar once runFastKey has set FAST_KEY_LOC: left cap, a middle tile
	 * repeated under a clip up to the right cap, the key icons, the chat button and the targeting
	 * button, whose icon changes while isSelectAttAiming.
	 */
	public static void drawFastKey() {
		int chatSelOffset = 4;
		if (FAST_KEY_LOC != null) {
			if (FOREUI_FASTKEYFRAME == null) {
				FOREUI_FASTKEYFRAME = new short[] { 7798, 7799, 7800, 7797, 7796 };
			}
			int frameX = FAST_KEY_LOC[0] - 50 - GameManager.getNotchCtrl_right();
			if (BaseExt.getCurPatForm() != 3) {
				BaseRes.getResHeight(21, 0);
			}
			int frameY = UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEYFRAME[1], 0);
			// 快捷键底框左端
			BaseRes.drawPng(FOREUI_FASTKEYFRAME[2], frameX, frameY, 0);
			int x = frameX + BaseRes.getResWidth(FOREUI_FASTKEYFRAME[2], 0);
			int rightX = UIHandler.SCREEN_W - BaseRes.getResWidth(FOREUI_FASTKEYFRAME[0], 0) - BaseExt.notchLength()
					- GameManager.getNotchCtrl_right();
			// 快捷键底框中间部分平铺
			int[] preClip = BasePaint.getClip();
			BasePaint.setClip(x, frameY, rightX - x, BaseRes.getResHeight(FOREUI_FASTKEYFRAME[1], 0));
			for (; x < rightX; x += BaseRes.getResWidth(FOREUI_FASTKEYFRAME[1], 0)) {
				BaseRes.drawPng(FOREUI_FASTKEYFRAME[1], x, frameY, 0);
			}
			BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);
			// 快捷键底框右端
			BaseRes.drawPng(FOREUI_FASTKEYFRAME[0], rightX,
					UIHandler.SCREEN_H - BaseRes.getResHeight(FOREUI_FASTKEYFRAME[0], 0), 0);
			// 快捷键按钮，第一个按钮只在战斗类型8时显示
			int keyW = BaseRes.getResWidth(FAST_KEY_RES[0], 0);
			for (int i = 0; i < FAST_KEY_RES.length; i++) {
				// Key 0 appears only in fight type 8.
				if (i != 0 || curFightType == 8) {
					BaseRes.drawPng(FAST_KEY_RES[i], FAST_KEY_LOC[0] + i * keyW - GameManager.getNotchCtrl_right(),
							FAST_KEY_LOC[1] - (i == FAST_KEY_SEL ? 2 : 0), 0);
				}
			}
			// 交流按钮
			if (BaseExt.getCurPatForm() != 3) {
				// Outside platform 3 the chat button is always drawn; on platform 3 it is hidden
				// while chat is open inline.
				BaseRes.drawPng(10154, Chat_POS[0] + GameManager.getNotchCtrl_left(),
						Chat_POS[1] - (FAST_KEY_SEL != 4 ? 0 : chatSelOffset), 0);
			} else if (!isShowChatDetail) {
				BaseRes.drawPng(10154, GameManager.getNotchCtrl_left() + Chat_POS[0],
						Chat_POS[1] - (FAST_KEY_SEL == 4 ? 4 : 0), 0);
			}
			// 选择攻击对象按钮
			BaseRes.drawPng(isSelectAttAiming ? 7881 : 7879,
					UIHandler.SCREEN_W - 57 - BaseExt.notchLength() - GameManager.getNotchCtrl_right(),
					UIHandler.SCREEN_H - 45, 0);
		}
	}

	static void drawReadyArea() {
	}

	/**
	 * Draws each active loss number with a sign glyph before it, centered on its map position and
	 * raised by (40 - count) * 2 pixels, then decrements the count; the slot frees at 0. Count 30
	 * draws 20 pixels above the start.
	 */
	static void drawLossNum() {
		if (showNumCount != null) {
			int suffixW = UtilAPI.getNumW(1);

			for (int i = 0; i < showNumCount.length; i++) {
				byte count = showNumCount[i];
				if (count <= 0) {
					continue;
				}
				int lossNum = showLossNum[i];
				int pos_x = showBattlePosX[i];
				int pos_y = showBattlePosY[i];
				pos_x = pos_x - mapOffX;// X位置
				pos_y = pos_y - mapOffY;// Y位置
				int x = pos_x - (suffixW + UtilAPI.getNumW(1, lossNum)) / 2;
				int y = pos_y - (40 - count) * 2;
				UtilAPI.drawNum(1, lossNum, -1, x, y, true);
				UtilAPI.drawSign(13, 1,
						x - suffixW, y);

				showNumCount[i]--;
			}
		}
	}

	static void drawMoveArea() {
	}

	static void drawOverTip() {
		UtilAPI.drawComTip();
	}

	static void drawRecallTip() {
		UtilAPI.drawComTip();
	}

	static void drawExitTip() {
		UtilAPI.drawComTip();
	}

	static void drawSelectAttAimTip() {
		UtilAPI.drawComTip();
	}

	static void drawTip() {
		if (tipType == 0) {
			drawOverTip();
		} else if (tipType == 1) {
			drawRecallTip();
		} else if (tipType == 2) {
			drawExitTip();
		} else if (tipType == 3) {
			drawSelectAttAimTip();
		}
	}

	/**
	 * Draws the popup frame and list. When the list begins with index 4 (the strategy menu from
	 * initPopMenu(1)) the frame extends upward by a header image height plus 5, with one header
	 * for the whole corps (actGeneralId -1) and another for a single general; otherwise fixed
	 * margins are added when UIHandler.getBtnFlag() is set.
	 */
	static void drawPopMenu() {

		short[] exArea = CommandList.getPosInfo(popMenuName);
		
		if (curMenuIdxs != null && curMenuIdxs[0] == 4){
			int add = 5;
			int inc = BaseRes.getResHeight(2894, 0) + add;
			int secondW = BaseRes.getResWidth(2894, 0);
			UtilAPI.drawBox(4, exArea[0], exArea[1]-inc, exArea[2], exArea[3]+inc);
			if(actGeneralId == -1){
				BaseRes.drawPng(2894, exArea[0]+(exArea[2]-secondW)/2, exArea[1]+add-inc, 0);
			}else{
				BaseRes.drawPng(2864, exArea[0]+(exArea[2]-secondW)/2, exArea[1]+add-inc, 0);
			}
		}else{
			int growLeft = 0;
			int growTop = 0;
			int growW = 0;
			int growH = 0;
			if(UIHandler.getBtnFlag()){
				growLeft = 10; 
				growTop = 15;
				growW = 20;
				growH = 30;
			}
			UtilAPI.drawBox(4, exArea[0]-growLeft, exArea[1]-growTop, exArea[2]+growW, exArea[3]+growH);
		}
		CommandList.draw(popMenuName, true);
	}


	/**
	 * Sprite for the general's soldier type; unknown ids use type 0.
	 */
	static int getGeneralSprId(long id) {
        int soldierType = getSoldierTypeById(id);

		return getGeneralSprIdBySoldierType(soldierType);
	}

	/**
	 * Finds the general's corps: the expedition containing it, else its garrison, else -1.
	 */
	public static long getCorpsByGeneral(long generalId) {
		long[] expeditionIds = ArmyAction.getExpeditionId();

		long corpId = 0L;

		int idx = ArmyAction.getExpeditionIdxByGeneralId(generalId);

		if (idx >= 0){
			corpId = expeditionIds[idx];
        }else {
			idx = ArmyAction.getGarrisonIdxByGeneralId(generalId);
			corpId = idx >= 0 ? ArmyAction.getGarrisonId(idx) : -1;
		}

		return corpId;
	}

	/**
	 * Returns the internal suffixed name, which is also the general's sprite name.
	 */
	static String getGeneralNameById(long generalId) {
		int idx = BaseMath
				.isContains(generalId, allGeneralIds);
		return (idx >= 0 ? allGeneralNames[idx] : "");
	}

	/**
	 * Display name: the stored name without its last 5 characters, the numeric suffix.
	 */
	static String getGeneralShowNameById(long generalId) {
		for (int i = 0; i < allGeneralIds.length; i++) {
			if (allGeneralIds[i] == generalId && allGeneralNames[i] != null) {
                // 去掉名字末尾的5个字符得到显示名
                return allGeneralNames[i].substring(0,
                        allGeneralNames[i].length() - 5);
			}
		}
		return "";
	}

	/**
	 * Slot of the id in allGeneralIds; callers treat a negative result as absent.
	 */
	static int getIdx(long generalId) {
		return BaseMath
				.isContains(generalId, allGeneralIds);
	}

	/**
	 * Effect slot owned by the attacker, used to avoid stacking effects.
	 */
	static int getAttackIdx(long generalId) {
		return BaseMath
				.isContains(generalId, attackEffect_aAttackers);
	}

	/**
	 * Camp of the general, -1 when absent.
	 */
	static int getGeneralCampById(long generalId) {
		for (int i = 0; i < allGeneralIds.length; i++) {
			if (allGeneralIds[i] == generalId) {
				return allGeneralCamps[i];
			}
		}
		return -1;
	}

	static int getGeneralX(long generalId) {
		int i = getIdx(generalId);
		return i >= 0 ? allGeneralX[i] : -1;
	}

	static int getGeneralY(long generalId) {
		int i = getIdx(generalId);
		return i >= 0 ? allGeneralY[i] : -1;
	}

	/**
	 * Top of the five battle lanes in map pixels; cell Y and march lanes are measured from it.
	 */
	static int getBattleStartY() {
		return 576;
	}

	/**
	 * Height of the five lanes plus 5 pixels, the vertical scale of the mini map; 255 when rectH
	 * is 50.
	 */
	static int getBattleAreaH() {
		return rectH * 5 + 5;
	}

	/**
	 * Left edge of a battle cell. Columns grow outward from battleAreaPos, camp 0 to the left and
	 * camp 1 to the right, with space on each side of the center. With battleAreaPos 1000, rectW
	 * 78, space 10: camp 0 column 0 at 912, column 1 at 834; camp 1 column 0 at 1010, column 1 at
	 * 1088. The lane does not affect X.
	 */
	static int getBattleAreaX(int camp, int staggering, int i) {
		int x2 = battleAreaPos + (camp == 0 ? -space : space);
		int offset = i * rectW + (camp == 0 ? rectW : 0);
		return x2 + (camp == 0 ? -offset : offset);
	}

	/**
	 * Top of a cell: lane * rectH below getBattleStartY; camp and column do not matter.
	 */
	static int getBattleAreaY(int camp, int staggering, int i) {
		int y2 = 0;
		y2 += getBattleStartY();
		y2 += staggering * rectH;
		return y2;
	}

	/**
	 * Ready cells start three cells and two gaps further out than battle cells; with the numbers
	 * above, camp 0 column 0 is at 1000 - 254 - 78 = 668.
	 */
	static int getReadyAreaX(int camp, int staggering, int i) {
		int x2 = battleAreaPos + (camp == 0 ? -(space * 2 + rectW * 3) : (space * 2 + rectW * 3));
		int offset = i * rectW + (camp == 0 ? rectW : 0);
		return x2 + (camp == 0 ? -offset : offset);
	}

	/**
	 * Ready lanes start rectH * 5 + 5 above the bottom of the map.
	 */
	static int getReadyAreaY(int camp, int staggering, int i) {
		int y2 = 0;
		y2 += mapH - rectH * 5 - 5;
		y2 += staggering * rectH;
		return y2;
	}

	/**
	 * Tests the cell, shrunk by 10 pixels on every side, against the screen; callers refuse to
	 * select or open a cell whose result is 1.
	 */
	static int inField(int camp, int staggering, int i) {
		return BaseUtil.inField(getBattleAreaX(camp, staggering, i)
						- mapOffX + 10, getBattleAreaY(camp,
						staggering, i) - mapOffY + 10, rectW - 20,
				rectH - 20, 0, 0, SCREEN_W, SCREEN_H);
	}

	/**
	 * Sum of current soldiers of a camp over occupied slots; 0 before the arrays exist.
	 */
	static int getSoldierNum(int camp) {
		int cnt = 0;
		if (allGeneralIds != null) {
			for (int i = 0; i < allGeneralIds.length; i++) {
				cnt += (allGeneralCamps[i] == camp && allGeneralIds[i] != -1 ? allSoldierNums[i] : 0);
			}
		}
		return cnt;
	}

	/**
	 * Indexes SoldierAttMusic by the soldier type, type 0 when the id is absent.
	 */
	static String getGeneralAttackMusic(long generalId) {
		int soldierType = getSoldierTypeById(generalId);
		return SoldierAttMusic[soldierType];
	}

	/**
	 * Current soldiers, 0 when absent.
	 */
	static int getSoldierNumById(long generalId) {
		short soldierNum = 0;
		for (int i = 0; i < allGeneralIds.length; i++) {
			if (allGeneralIds[i] == generalId) {
				soldierNum = allSoldierNums[i];
				break;
			}
		}
		return soldierNum;
	}

	/**
	 * 0 when absent, so unknown generals get the sprite for type 0.
	 */
	static int getSoldierTypeById(long generalId) {
		int i = BaseMath
				.isContains(generalId, allGeneralIds);
		return i >= 0 ? allSoldierTypes[i] : 0;
	}

	/**
	 * Chooses a soldier sprite. With loadStyle 6 it is the soldier's own sprite if that resource
	 * exists, else 249. Otherwise 249 is used when the own sprite is missing, the own sprite when
	 * resource set 3 is not active, and the kind default under set 3. Game setting 7 then
	 * overrides: 1 forces the kind default (type 9 uses index 1), 2 forces the last default. Kind
	 * - 1 indexes five entries, so kinds must be 1 to 5.
	 */
	private static int getGeneralSprIdBySoldierType(int soldierType) {
		if (defaultSprId == null) {
			defaultSprId = new short[]{
					655,
				1170,
			990,
			972,
			1237};
            // 转换ResId
            for(int i=0;i<defaultSprId.length;i++){
               defaultSprId[i] = ResIdMapping.mapResId(defaultSprId[i]);
            }
		}
		int soldiersSprId = Soldier.getSprite(soldierType);
		if (loadStyle == 6) {
			return BaseRes.isResExist(soldiersSprId) ? soldiersSprId
					: 249;
		} else {
			int sprId = 249;
			if (BaseRes.isResExist(soldiersSprId)) {
				sprId = Properties.getMacrosResNum() != 3 && BaseRes.isResExist(soldiersSprId) ? soldiersSprId
						: defaultSprId[Soldier.getKind(soldierType) - 1];
			}
			if(GameManager.getGameSet(7)==1){
                  sprId = (soldierType == 9 ? defaultSprId[1] : defaultSprId[Soldier.getKind(soldierType) - 1]);
            }else if(GameManager.getGameSet(7)==2){
                  sprId = defaultSprId[defaultSprId.length-1];
            }
			return sprId;
		}
	}
    
    /**
     * 刷新选择攻击对象有效性信息
     * */
    static void flushSelectAttAim(){
        // Cancels targeting once the chosen attacker has left the general list.
        if(isSelectAttAiming){
            if(selectAttAim_from == -1 || getIdx(selectAttAim_from)<0){
                selectAttAimCancel();
            }
        }
    }
    
    /**
     * Start soldier count, 0 when absent.
     */
    static int getSoldierMaxNumById(long generalId) {
        short soldierMaxNum = 0;
        for (int i = 0; i < allGeneralIds.length; i++) {
            if (allGeneralIds[i] == generalId) {
                soldierMaxNum = battleSoldiers_Begin[i];
                break;
            }
        }
        return soldierMaxNum;
    }

    
    
    /**
     * Caches the camp of the first slot whose general is found in General list 0, the player's
     * own. It stays -1 until such a general is loaded and is reset by clearBattleData.
     */
    static int getSelfCamp(){
        if (selfCamp == -1) {
            for (int i = 0; i < allGeneralIds.length; i++) {
                if (allGeneralIds[i] != -1
                        && General.getIdx(0, allGeneralIds[i]) >= 0) {
                    selfCamp = allGeneralCamps[i];
                    break;
                }
            }
        }
        return selfCamp;
    }
	/**
	 * Returns true once per finished battle, consuming the flag set by initOverTip.
	 */
	public static boolean fightOver() {
        boolean flag = false;
        if (fightPlayingOver) {
            flag = true;
            fightPlayingOver = false;
        }
        return flag;
    }
    
    static long getTempAttackTime(long generalId){
    	for (int i = 0; i < allGeneralIds.length; i++) {
            if (allGeneralIds[i] == generalId) {
            	return tempAttackTime[i];
            }
    	}
    	return 0L;
    }

    /**
     * Lays out the adjust screen inside UIHandler.NewSUIMainBakPos: display row, then quality row,
     * each 40 high with 5-pixel gaps, then the help panel filling the rest, and both buttons on
     * NewBtnY. With top 100 and height 400 the rows sit at 105 and 150 and the panel at 195 with
     * height 100 + 400 - 195 - 5 = 300. Settings 8 and 7 are reloaded and the info panel is sized
     * to the text.
     */
    static void initBattleAdjust(String dretinationDetail) {

        BattleAdjustType = GameManager.getGameSet(8);
        BattleAdjustQuan = GameManager.getGameSet(7);

        KindBox = 40;
        int box = KindBox;
        int PanelBoxH = 5;
        int boxW_LongBtn = UtilAPI.getButtonWidth(box);
        int tmpParam = UtilAPI.getButtonHeight(box);
        int tmp = UIHandler.NewSUIMainBakPos[4] + PanelBoxH;
        BattleAdjust_Show = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + PanelBoxH), (short) tmp,
            (short) (UIHandler.NewSUIMainBakPos[2] - PanelBoxH * 2), (short) box};
        tmp += box + PanelBoxH;
        BattleAdjust_Qui = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + PanelBoxH), (short) tmp,
            (short) (UIHandler.NewSUIMainBakPos[2] - PanelBoxH * 2), (short) box};
        tmp += box + PanelBoxH;
        BattleAdjust_Return = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - boxW_LongBtn),
            (short) UIHandler.NewBtnY, (short) boxW_LongBtn, (short) tmpParam};
        BattleAdjust_Sure = new short[]{UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY,
            (short) boxW_LongBtn, (short) tmpParam};

        Fight.dretinationDetail = dretinationDetail;

        // Both the shared panel and the named one are destroyed before the panel is rebuilt for
        // the new text.
        InfoPanel.destroy();
        InfoPanel.destroy(Infopanel_BattleAdjust);
        int panelH = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - tmp - PanelBoxH;
        BattleAdjustPos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + PanelBoxH), (short) tmp,
            (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) panelH};
        InfoPanel.newInfoPanel(Infopanel_BattleAdjust, BattleAdjustPos);

        String_H = UtilAPI.getStringInRectHeight(dretinationDetail, BattleAdjustPos[2]) + 10;

        InfoPanel.setSize(Infopanel_BattleAdjust, BattleAdjustPos[2], String_H);
    }

    /**
     * Frees other scenes' maps, images and sprites, then creates battleMap from mapId, so mapId
     * must be chosen before this runs.
     */
    static void initCommon() {
        UIHandler.destroyBakBufImage();

        BaseRes.clearMap("newfiefmap", false);
        BaseRes.clearMap(FiefScene.mapName, false);
        BaseRes.clearAllImg();
        BaseRes.clearSprites(true);

        BaseRes.clearRes();

        status = STATUS_COMMON;

        BaseRes.clearMap("battleMap", false);
        BaseRes.newMap("battleMap", mapId, 0, 0);
    }

    static void initExitTip() {
        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(958, "di_提示返回世界", null));
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(958, "di_提示返回世界", null), 0);
        UtilAPI.setIsTip(false);
    }

    /**
     * Marks the battle as finished for fightOver().
     */
    static void initOverTip() {
        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(65, "di_提示战斗结束1", null));
        UtilAPI.setIsTip(false);
        fightPlayingOver = true;
    }

    /**
     * Opens a popup whose rows are menu indexes handled by runPopMenu: type 0 gives 0, 1, 7, 8, 2,
     * 3 for one of the player's generals, type 1 the strategy entries 4 to 6, type 2 entries 1, 3,
     * 9, 10, and type 3 only the adjust entries 9 and 10.
     */
    static void initPopMenu(int type) {
        status = STATUS_POPMENU;

        if (type == 0) {
            curMenuIdxs = new byte[]{0, 1, 7, 8, 2, 3, -1};
        } else if (type == 1) {
            curMenuIdxs = new byte[]{4, 5, 6, -1};
        } else if (type == 2) {
            curMenuIdxs = new byte[]{1, 3, 9, 10, -1};
        } else if (type == 3) {
            curMenuIdxs = new byte[]{9, 10, -1};
        }

        // Entries 2 and 3 get the retreat texts and icons while isFighting(), else the recall
        // texts.
        if (isFighting()) {
            menus[2] = SentenceExtraction.getSentenceByTitle(955, "di_提示撤军", null);
            menus[3] = SentenceExtraction.getSentenceByTitle(954, "di_提示全部撤军", null);
            menuRess[2] = 2990;

            menuRess[3] = 2993;
            menuRessSel[2] = 2990;
            menuRessSel[3] = 2993;
        } else {
            menus[2] = SentenceExtraction.getSentenceByTitle(64, "di_按钮召回", null);
            menus[3] = SentenceExtraction.getSentenceByTitle(2151, "di_全部召回", null);

            menuRess[2] = 2961;
            menuRess[3] = 2953;
            menuRessSel[2] = 2961;
            menuRessSel[3] = 2953;
        }

        int w = UtilAPI.getButtonWidth(48);
        int h;
        int popSep = 20;
        // Example: curMenuIdxs of length 4 (three entries plus the terminator, which stands for
        // the return row) gives 4 rows of button height + 8, plus 20 and 8.
        h = (UtilAPI.getButtonHeight(48) + 8) * curMenuIdxs.length + popSep;
        h += 8;

        Command.destroy();
        CommandList.destroy();
        CommandList.newCmdList(popMenuName, (SCREEN_W - w) / 2, (SCREEN_H - h) / 2, w + popSep * 2, h);

        // length - 1 skips the -1 terminator; the return command is added after the loop.
        for (int i = 0; i < curMenuIdxs.length - 1; i++) {
            byte idx = curMenuIdxs[i];
            if (idx == 9) {
                Command.newCmd(menus[idx], 48, 3521, 3521, "显示调整", w);
                CommandList.addCmd(popMenuName, menus[idx]);
            } else if (idx == 10) {
                Command.newCmd(menus[idx], 48, 3522, 3522, "画质调节", w);
                CommandList.addCmd(popMenuName, menus[idx]);
            } else {
                Command.newCmd(menus[idx], 48, menuRess[idx], menuRessSel[idx], menus[idx], w);
                CommandList.addCmd(popMenuName, menus[idx]);
            }
        }
        Command.newCmd("return", 48, 2938, 2938, "返回", w);
        CommandList.addCmd(popMenuName, "return");
    }

    /**
     * Builds the recall question: a shared first sentence, then either the recall-all text or one
     * naming the general.
     */
    static void initRecallTip() {
        String tmpName = getGeneralShowNameById(recallGeneralId);
        String content;
        content = SentenceExtraction.getSentenceByTitle(959, "di_提示撤退伤兵", null);
        if (recallGeneralId == -1) {
            content += SentenceExtraction.getSentenceByTitle(2155, "di_确全召回", null);
        } else {
            content += SentenceExtraction.getSentenceByTitle(2156, "re_召回将领", new String[][]{{"将领", tmpName + ""}});
        }
        UtilAPI.initComTip(content);
        UtilAPI.initComBigTip(content, 0);
        UtilAPI.setIsTip(false);
    }

    /**
     * Asks to confirm automatic attack when no target is chosen, else a single attack naming both
     * generals.
     */
    static void initSelectAttAimTip() {
        String content;
        String fromName, toName;
        fromName = getGeneralShowNameById(selectAttAim_from);
        if (selectAttAim_to == -1) {
            content = SentenceExtraction.getSentenceByTitle(960, "re_提示确定自动", new String[][]{{"将领名", fromName}});
        } else {
            toName = getGeneralShowNameById(selectAttAim_to);
            content = SentenceExtraction.getSentenceByTitle(961, "re_提示单体攻击", new String[][]{{"将领名", fromName}, {"将领名1", toName}});
        }
        UtilAPI.initComTip(content);
        UtilAPI.initComBigTip(content, 0);
        UtilAPI.setIsTip(false);
    }

    /**
     * Switches to the tip status, prepares the tip for the type and clears isDrawScene, which
     * hides the HUD until run() returns to STATUS_COMMON; input state is cleared so the triggering
     * press does not answer the tip.
     */
    static void initTip(int type) {
        status = STATUS_TIP;
        tipType = type;

        if (type == 0) {
            initOverTip();
        } else if (type == 1) {
            initRecallTip();
        } else if (type == 2) {
            initExitTip();
        } else if (type == 3) {
            initSelectAttAimTip();
        }

        isDrawScene = false;
        BaseInput.clearState();
    }

    /**
     * True when the general is in the enemy camp and no column nearer the center in its lane holds
     * a general that is still listed. Example: a target in column 2 of lane 1 is blocked if column
     * 0 or 1 of lane 1 holds a listed general. Id -1, an unknown camp or an unknown own camp give
     * false.
     */
    static boolean isCanAtt(long generalId) {
        boolean isCanAtt = false;
        if (generalId == -1) {
            return false;
        }
        int aimCamp = getGeneralCampById(generalId);
        int selfCamp = getSelfCamp();
        if (aimCamp != -1) {
            int x = -1;
            int y = -1;
            for (int i = 0; i < battleGeneralIds[aimCamp].length; i++) {
                for (int j = 0; j < battleGeneralIds[aimCamp][i].length; j++) {
                    if (generalId == battleGeneralIds[aimCamp][i][j]) {
                        x = j;
                        y = i;
                        break;
                    }
                }
                if (y >= 0) {
                    break;
                }
            }
            // a living general in front of the target in the same column blocks the attack
            if (y > 0) {
                for (int i = y - 1; i >= 0; i--) {
                    long tmpGeneId = battleGeneralIds[aimCamp][i][x];
                    if (tmpGeneId >= 0) {
                        if (getIdx(battleGeneralIds[aimCamp][i][x]) >= 0) {
                            return false;
                        }
                    }
                }
            }
        }
        if (aimCamp == -1 || selfCamp == -1) {
            isCanAtt = false;
        } else {
            isCanAtt = aimCamp == getSelfCamp() ? false : true;
        }
        return isCanAtt;
    }

    public static boolean isFightOver() {
        return status == STATUS_TIP && tipType == 0;
    }

    /**
     * True when both camps have at least one occupied battle cell; false as soon as one camp has
     * none. With no battle grid loaded it returns true.
     */
    static boolean isFighting() {
        boolean bo = false;
        if (battleGeneralIds != null) {
            for (int i = 0; i < 2; i++) {
                boolean isAliveInCamp = false;
                if (battleGeneralIds[i] != null) {
                    for (int j = 0; j < battleGeneralIds[i].length; j++) {
                        for (int d = 0; d < battleGeneralIds[i][j].length; d++) {
                            if (battleGeneralIds[i][j][d] >= 0) {
                                isAliveInCamp = true;
                                break;
                            }
                        }
                        if (isAliveInCamp) {
                            break;
                        }
                    }
                }
                if (!isAliveInCamp) {
                    return bo;
                }
            }
        }
        bo = true;
        return bo;
    }

    /**
     * Camp whose battle grid contains the general, or -1.
     */
    static int isInBattle(long generalId) {
        if (battleGeneralIds != null) {
            for (int i = 0; i < 2; i++) {
                for (long[] arrays : battleGeneralIds[i]) {
                    if (BaseMath.isContains(generalId, arrays) != -1) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Requires battleGeneralIds to be loaded.
     */
    static boolean isInBattle(int camp, long generalId) {
        boolean isIn = false;

        for (long[] arrays : battleGeneralIds[camp]) {
            if (BaseMath.isContains(generalId, arrays) != -1) {
                isIn = true;
                break;
            }
        }

        return isIn;
    }

    /**
     * Slot in the camp's march list, or -1.
     */
    static int isInMoveArea(int camp, long generalId) {
        if (moveGeneralIds != null) {
            int index = BaseMath.isContains(generalId, moveGeneralIds[camp]);
            if (index != -1) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Camp whose march list contains the general, or -1.
     */
    static int isInMoveArea(long generalId) {
        if (moveGeneralIds != null) {
            for (int i = 0, ii = moveGeneralIds.length; i < ii; i++) {
                if (BaseMath.isContains(generalId, moveGeneralIds[i]) != -1) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Camp whose ready grid contains the general, or -1.
     */
    static int isInReadyArea(long generalId) {
        if (readyGeneralIds != null) {
            for (int i = 0; i < 2; i++) {
                for (long[] arrays : readyGeneralIds[i]) {
                    if (BaseMath.isContains(generalId, arrays) != -1) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Loader for battle data that carries start type 4 positions. Mark 0 means data follows:
     * follow-up requests are enabled unless loadStyle is 6, arrays are allocated while cmdTypes is
     * null, then positions and commands are read in that order. Other marks stop the periodic
     * requests, with a tip for mark 4.
     */
    public static void loadBatBattleInfo(String is) {
        byte mark = BaseIO.readByte(is);
        if (mark == 0) {
            UtilAPI.setIsTip(false);
            if (loadStyle == 6) {
                isNeedReqNextBattleInfo = false;
            } else {
                isNeedReqNextBattleInfo = true;
            }
            if (cmdTypes == null) {
                cmdTypes = new byte[500];
                cmdIndexs = new short[500];
                cmdTime = new int[500];
                for (int i = 0; i < cmdTypes.length; i++) {
                    cmdTypes[i] = -1;
                }

                moveDistances = new short[2];
                isPause = new boolean[2];

                // Unlike loadBattleInfo, the march lists are allocated here at 500 per camp with
                // -1 ids.
                moveGeneralIds = new long[2][500];
                moveNeedTimes = new int[2][500];
                moveTimes = new int[2][500];
                lastMoveTimes = new long[2][500];

                for (int i = 0; i < moveGeneralIds.length; i++) {
                    for (int j = 0; j < moveGeneralIds[i].length; j++) {
                        moveGeneralIds[i][j] = -1;
                    }
                }

                final int HEROCOUNT = 200;
                allGeneralIds = new long[HEROCOUNT];
                allGeneralCamps = new byte[HEROCOUNT];
                allGeneralNames = new String[HEROCOUNT];
                allSoldierTypes = new short[HEROCOUNT];
                attackWaitTime = new short[HEROCOUNT];
                tempAttackTime = new long[HEROCOUNT];

                battleSoldiers_Begin = new short[HEROCOUNT];
                allSoldierNums = new short[HEROCOUNT];
                allGeneralX = new short[HEROCOUNT];
                allGeneralY = new short[HEROCOUNT];
                battleGeneralStatus = new byte[HEROCOUNT];
                allGeneralStarLevel = new short[HEROCOUNT];

                for (int i = 0; i < allGeneralIds.length; i++) {
                    allGeneralIds[i] = -1;
                }
            }

            loadBatPosInfo(is);
            loadCmd(is);

        } else {
            isNeedReqNextBattleInfo = false;
            if (mark == 2) {

            } else if (mark == 3) {

            } else if (mark == 4) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(965, "di_提示战斗不在", null));
            }
            BaseInput.clearState();
        }
    }

    /**
     * Reads the battle setup; only start type 4 is handled. It switches the page to battle
     * (remembering an arena origin), picks map and music, computes the camera and march geometry,
     * and reads ready and battle grids as bare ids.
     */
    static void loadBatPosInfo(String is) {
        byte type = BaseIO.readByte(is);
        // high byte: remaining aid times, low byte: fight type
        short d = BaseIO.readShort(is);
        // d >>> 8 works on the short widened to int and the byte cast keeps the high byte: 0x0308
        // gives 3 aids and type 8, while a short whose high byte is 0xFF gives canAidTimes -1.
        canAidTimes = (byte) (d >>> 8);
        curFightType = (byte) (d & 0xff);
        isControl = BaseIO.readBoolean(is);

        if (type == 4) {
            int oldStatus = 0;
            if (loadStyle != 6) {
                loadStyle = 5;
                oldStatus = PageMain.preMainStatus;
                if (PageMain.getStatus() == PageMain.STATUS_ARENA && ArenaManage.status != 12) {
                    PageMain.setTempStatus(PageMain.getStatus());
                }
                PageMain.setStatus(PageMain.STATUS_BATTLE);
                PageMain.preMainStatus = oldStatus;
            }

            // Five-digit name suffixes start at 10000 (see addGeneralCount).
            addGeneralCount = 10000;
            byte mapBattle = BaseIO.readByte(is);
            int tmpVal;
            if (mapBattle == 1) {
                if (GameManager.getClientUiLevel() == 1) {
                    mapId = 5152;
                    tmpVal = 600;
                } else {
                    mapId = 887;
                    tmpVal = 100;
                }
                MusicUseList.switchFadeMusic("battlefield1.mp3", -1, 0, 2000, -1, 0);
            } else {
                if (GameManager.getClientUiLevel() == 1) {
                    mapId = 5151;
                    tmpVal = 500;
                } else {
                    mapId = 656;
                    tmpVal = 0;
                }
                MusicUseList.switchFadeMusic("battlefield2.mp3", -1, 0, 2000, -1, 0);
            }
            init();

            mapW = BaseRes.getMapW("battleMap");
            mapH = BaseRes.getMapH("battleMap");

            // rectH * 5 + 576 - SCREEN_H; runCommon later clamps it to mapMiniOffY and mapMaxOffY.
            mapOffY = rectH * 5 + 288 * 2 - SCREEN_H;

//计算移动范围
            curBattleId = BaseIO.readLong(is);
            int initialTime = BaseIO.readInt(is);
            battleStartTime = PageMain.getCurTime() - initialTime;

            trackGeneral = -1;
            for (int i = 0; i < 2; i++) {
                moveDistances[i] = BaseIO.readShort(is);
            }

            moveWidth = new int[2];//实际移动的距离
            offW = new int[2];
            if (mapBattle == 0) {
                // Each camp may march up to the outer edge of its three battle columns;
                // moveDistances * 8 is clamped between SCREEN_W / 2 - (3 * rectW + 2 * space) and
                // that limit, and offW is the remaining margin. Example: mapW 3000 gives
                // battleAreaPos 1500 and limit 1246; distance 100 gives 800 and offW 446, so
                // marches run from 446 to 1246.
                battleAreaPos = mapW / 2 - tmpVal; //战场中分位置
                int targetPos = battleAreaPos - (3 * rectW + 2 * space);
                int targetPos1 = mapW - (battleAreaPos) - (3 * rectW + 2 * space);
                int[] maxPos = {targetPos, targetPos1};

                for (int i = 0; i < 2; i++) {
                    moveWidth[i] = (short) (moveDistances[i] * 8);
                    if (moveWidth[i] > maxPos[i]) {
                        moveWidth[i] = maxPos[i];
                    } else if (moveWidth[i] < SCREEN_W / 2 - (3 * rectW + 2 * space)) {
                        moveWidth[i] = SCREEN_W / 2 - (3 * rectW + 2 * space);
                    }
                    offW[i] = maxPos[i] - moveWidth[i];
                }


            } else {
                // Other map type: the battle area sits near the right edge, only camp 0 marches,
                // and camp 1 has no march and no margin.
                int val = 3 * rectW + 2 * space;
                battleAreaPos = mapW - val - tmpVal;
                int minFarPos = battleAreaPos - val;
                int maxNerPos = SCREEN_W / 2 > val + tmpVal ? SCREEN_W / 2 : SCREEN_W - val * 2 - tmpVal;
                moveWidth[0] = (short) (moveDistances[0] * 8);//我方移动的距离
                if (moveWidth[0] > minFarPos) {
                    moveWidth[0] = minFarPos;
                } else if (moveWidth[0] < maxNerPos) {
                    moveWidth[0] = maxNerPos;
                }
                offW[0] = minFarPos - moveWidth[0];

                moveWidth[1] = 0;
                offW[1] = 0;
            }
            mapOffX = offW[0];

//加载战据数据,准备区数据

            readyGeneralIds = new long[2][][];
            byte units = 0;
            byte rowCount = 0;

            for (int i = 0; i < 2; i++) {
                units = BaseIO.readByte(is);
                readyGeneralIds[i] = new long[units][];
                for (int j = 0; j < units; j++) {
                    rowCount = BaseIO.readByte(is);
                    readyGeneralIds[i][j] = new long[rowCount];
                    for (int k = 0; k < rowCount; k++) {
                        long tmp = BaseIO.readLong(is);
                        readyGeneralIds[i][j][k] = tmp;
                    }
                }
            }

//战据数据
            battleGeneralIds = new long[2][][];
            units = 0;
            rowCount = 0;

            for (int i = 0; i < 2; i++) {
                units = BaseIO.readByte(is);
                battleGeneralIds[i] = new long[units][];
                for (int j = 0; j < units; j++) {
                    rowCount = BaseIO.readByte(is);
                    battleGeneralIds[i][j] = new long[rowCount];
                    for (int k = 0; k < rowCount; k++) {
                        long tmp = BaseIO.readLong(is);
                        battleGeneralIds[i][j][k] = tmp;
                    }
                }
            }

            // trackGeneral was reset above, so the camera always centers on the battle area here.
            if (trackGeneral == -1) {
                mapOffX = battleAreaPos - SCREEN_W / 2;
            }
        }
    }

	/**
	 * Handles a battle response. A non-zero result stops periodic requests, shows a waiting,
	 * not-started or ended tip, and may load army actions. Zero enables follow-up requests,
	 * allocates the general arrays (200 slots) and the command queue (500) while cmdTypes is null,
	 * then reads positions before commands, since loadCmd measures time from the battleStartTime
	 * that loadPosInfo sets.
	 */
	public static void loadBattleInfo(String fileName) {
		byte loadGamResult = BaseIO.readByte(fileName);
		if (loadGamResult != 0) {
			isNeedReqNextBattleInfo = false;

			if (loadGamResult == 2) { // 等待对手
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(963, "di_提示军队等待", null));
			} else if (loadGamResult == 3) { // 战斗未开始
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(964, "di_提示战未开始", null));
			} else { // 战斗结束
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(61, "di_提示战斗结束", null));
			}

			BaseInput.clearState();
			boolean hasAction = BaseIO.readBoolean(fileName);
			if (hasAction) {
				ArmyAction.loadAllActions(fileName);
			}

			return;
		}

		isNeedReqNextBattleInfo = true;

		if (cmdTypes == null) {
			UtilAPI.setIsTip(false);
			cmdTypes = new byte[500];
			cmdIndexs = new short[500];
			cmdTime = new int[500];

			for (int i = 0; i < cmdTypes.length; i++) {
				cmdTypes[i] = -1;
			}

			moveDistances = null;
			moveDistances = new short[2];
			isPause = new boolean[2];
			// March lists are allocated per camp in loadPosInfo, sized from the packet.
			moveGeneralIds = new long[2][];
			moveNeedTimes = new int[2][];
			moveTimes = new int[2][];
			lastMoveTimes = new long[2][];

			allGeneralIds = new long[200];
			allGeneralCamps = new byte[200];
			allGeneralNames = new String[200];
			allSoldierTypes = new short[200];
			attackWaitTime = new short[200];
			tempAttackTime = new long[200];
			battleSoldiers_Begin = new short[200];
			allSoldierNums = new short[200];
			allGeneralX = new short[200];
			allGeneralY = new short[200];
			battleGeneralStatus = new byte[200];
			allGeneralStarLevel = new short[200];

			for (int i = 0; i < allGeneralIds.length; i++) {
				allGeneralIds[i] = -1;
			}
		}

		loadPosInfo(fileName);

		loadCmd(fileName);
	}

	/**
	 * Reads a command list and queues each command. Per type it reads that type's fields and
	 * stores the payload in its pool, then records the type, the pool index and the due time
	 * cmdDelay + fightDelay in a queue slot and finds the next free slot. Type 7 only stops
	 * further requests and stores the winner; types that store no payload keep index 0.
	 */
	static void loadCmd(String fileName) {
		int cmdIndex = checkCmdTypeChache();
		long curPastTime = PageMain.getCurTime() - battleStartTime;

		// fightDelay restarts from 0 once local battle time has passed curMaxCmdTime.
		if (curPastTime > curMaxCmdTime) {
			fightDelay = 0;
		}
		short len = BaseIO.readShort(fileName);
		for (int i = 0; i < len; i++) {
			int t = 0;
			byte cmdType = BaseIO.readByte(fileName);
			int cmdDelay = BaseIO.readInt(fileName);
			if (cmdType == 1) {
				long generalId = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				String genrealName = BaseIO.readUTF(fileName);
				short soldierType = BaseIO.readShort(fileName);
				int soloderNum = BaseIO.readInt(fileName);
				// A boolean field is read and discarded to keep the stream aligned.
				BaseIO.readBoolean(fileName);
				int position = BaseIO.readInt(fileName);
				short soldierStrength = BaseIO.readShort(fileName);
				// 新手引导时不带星级
				short genrealStarLevel = NewHandGuide.isNeedRunGuide() ? 0 : BaseIO.readShort(fileName);

				// While ForceGuide.isForceGuiding is 0, positions above 10000 are reduced and the
				// strength replaced: 15000 becomes 8000 with strength 4000, and 25000 becomes 8000
				// with 5000 or 7000 chosen by the name.
				if (ForceGuide.isForceGuiding == 0) {
					if (position > 10000 && position < 20000) {
						position -= 7000;
						soldierStrength = 4000;
					} else if (position > 20000) {
						position -= 17000;
						if (genrealName.startsWith("\u5b5f\u4fca\u624d")) {
							soldierStrength = 5000;
						} else {
							soldierStrength = 7000;
						}
					}
				}

				// The general is registered before queuing so addToMoveArea finds its slot when
				// the march starts and places it there.
				addToAllGeneralList(camp, generalId, genrealName, soldierType, soloderNum, soldierStrength, -100,
						-100, genrealStarLevel);
				t = addToMoveAreaCmd(camp, generalId, position);
			} else if (cmdType == 2) {
				long generalId = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				byte row = BaseIO.readByte(fileName);
				byte col = BaseIO.readByte(fileName);
				// Packet lanes are remapped with switchRowToShowRow before storing.
				t = addToReadyAreaCmd(camp, generalId, (byte) switchRowToShowRow(row), col);
			} else if (cmdType == 3) {
				long generalId = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				byte row = BaseIO.readByte(fileName);
				byte col = BaseIO.readByte(fileName);
				t = addToBattleAreaCmd(camp, generalId, (byte) switchRowToShowRow(row), col);
			} else if (cmdType == 4) {
				byte camp = BaseIO.readByte(fileName);
				t = addPauseMoveAreaCmd(camp);
			} else if (cmdType == 5) {
				long generalId = BaseIO.readLong(fileName);
				byte heartRate = BaseIO.readByte(fileName);
				t = addLeaveFightCmd(generalId, heartRate);
			} else if (cmdType == 6) {
				byte attLen = BaseIO.readByte(fileName);
				// A negative count yields empty arrays and no reads.
				long[] attGeneralIds = new long[Math.max(attLen, 0)];
				short[] attGeneralGoHalfHearts = new short[Math.max(attLen, 0)];
				for (int k = 0; k < attLen; k++) {
					attGeneralIds[k] = BaseIO.readLong(fileName);
					attGeneralGoHalfHearts[k] = BaseIO.readShort(fileName);
				}
				byte attedLen = BaseIO.readByte(fileName);
				long[] attedGeneralIds = new long[Math.max(attedLen, 0)];
				short[] attedGeneralHalfHearts = new short[Math.max(attedLen, 0)];
				int[] attedGeneralDctype = new int[Math.max(attedLen, 0)];
				for (int k = 0; k < attedLen; k++) {
					attedGeneralIds[k] = BaseIO.readLong(fileName);
					attedGeneralHalfHearts[k] = BaseIO.readShort(fileName);
					int wallHp = BaseIO.readInt(fileName);
					// 0xffffffff is an int literal equal to -1, so the first value sent for target
					// -1 becomes the wall's starting value.
					if (beginWallDef == 0 && attedGeneralIds[k] == 0xffffffff) {
						beginWallDef = wallHp;
						wallDef = beginWallDef;
					}
					attedGeneralDctype[k] = BaseIO.readInt(fileName);
				}
				t = addAttackCmd(attGeneralIds, attGeneralGoHalfHearts, attedGeneralIds, attedGeneralHalfHearts,
						attedGeneralDctype);
			} else if (cmdType == 7) {
				isNeedReqNextBattleInfo = false;

				FightOverCmd_winCamp = BaseIO.readByte(fileName);
				BaseUtil.println("战场：战斗结束");
			} else if (cmdType == 8) {
				byte camp = BaseIO.readByte(fileName);
				t = addResumeMoveAreaCmd(camp);
			} else if (cmdType == 9) {
				long id = BaseIO.readLong(fileName);
				byte camp = BaseIO.readByte(fileName);
				byte row = BaseIO.readByte(fileName);
				byte col = BaseIO.readByte(fileName);
				byte tempRow = (byte) switchRowToShowRow(row);
				t = addMovePosInBattleAreaCmd(camp, id, tempRow, col);
				// Retargets pending battle moves for the same general that fall within 500 ms of
				// this one.
				resetADDBaCmdForID(cmdDelay, id, tempRow, col);
			} else if (cmdType == 10) {
				short eventId = BaseIO.readShort(fileName);
				String script = FB.FBEvent.getCarton(eventId);
				if (script != null && !script.equals("")) {
					t = addCartonScript(script);
				}
			}

			// Written for every command, including types that stored no payload.
			cmdTypes[cmdIndex] = cmdType;
			cmdIndexs[cmdIndex] = (short) t;
			// Example: curPastTime 12000 and cmdDelay 9000 raise fightDelay to 3000, so the
			// command is due at 12000.
			long tempTime = curPastTime - cmdDelay;
			if (tempTime > fightDelay) {
				fightDelay = (int) tempTime;
			}
			cmdTime[cmdIndex] = cmdDelay + fightDelay;
			cmdIndex = checkCmdTypeChache();
		}

		// 非强制引导时提前固定指令的执行时间
		if (ForceGuide.isForceGuiding == 0) {
			// While ForceGuide.isForceGuiding is 0, queue slots 3 to 22 have their due times moved
			// earlier by fixed amounts, whatever type those slots hold.
			cmdTime[3] -= 7000;

			cmdTime[4] -= 7000;

			cmdTime[5] -= 17000;
			cmdTime[6] -= 17000;
			cmdTime[7] -= 17000;
			cmdTime[8] -= 17000;
			cmdTime[9] -= 16000;
			cmdTime[10] -= 19000;
			cmdTime[11] -= 20000;
			cmdTime[12] -= 20000;
			cmdTime[13] -= 22000;
			cmdTime[14] -= 22000;
			cmdTime[15] -= 23000;
			cmdTime[16] -= 25000;
			cmdTime[17] -= 26000;
			cmdTime[18] -= 28000;

			cmdTime[19] -= 29000;
			cmdTime[20] -= 31000;
			cmdTime[21] -= 31000;
			cmdTime[22] -= 31000;
		}
	}

	/**
	 * Main position loader for start types 0, 2, 3 and 6; other types read only the header. It
	 * picks map and music, creates the map, then reads each camp's march groups, then ready and
	 * battle grids, registering every general with a position and sprite. The camera starts on the
	 * first own general found on the march, or centered on the battle area.
	 */
	static void loadPosInfo(String fileName) {
		int startType = BaseIO.readByte(fileName);// 战斗的开始类型

		short activeIdTmp = BaseIO.readShort(fileName);
		// 高8位为可援助次数，低8位为战斗类型
		canAidTimes = (byte) (activeIdTmp >>> 8);
		curFightType = (byte) (activeIdTmp & 0xff);
		// 自己能否发出指令
		isControl = BaseIO.readBoolean(fileName);

		if (startType == 0 || startType == 2 || startType == 3 || startType == 6) {
			loadStyle = 1;
			addGeneralCount = 10000;

			PageMain.setStatus(PageMain.STATUS_BATTLE, false);

			byte mapType = BaseIO.readByte(fileName);
			int mapPianyiliang;
			if (mapType == 1) {
				if (GameManager.getClientUiLevel() == 1) {
					mapId = 5152;
					mapPianyiliang = 600;
				} else {
					mapId = 887;
					mapPianyiliang = 100;
				}
				MusicUseList.switchFadeMusic("battlefield1.mp3", -1, 0, 2000, -1, 0);
			} else {
				if (GameManager.getClientUiLevel() == 1) {
					mapId = 5151;
					mapPianyiliang = 500;
				} else {
					mapId = 656;
					mapPianyiliang = 0;
				}
				MusicUseList.switchFadeMusic("battlefield2.mp3", -1, 0, 2000, -1, 0);
			}

			Fight.init();
			mapW = BaseRes.getMapW("battleMap");
			mapH = BaseRes.getMapH("battleMap");
			// With rectH 50 on a 720-pixel screen: 250 + 576 - 720 = 106 before clamping.
			mapOffY = rectH * 5 + 576 - SCREEN_H;

			curBattleId = BaseIO.readLong(fileName);
			int t = BaseIO.readInt(fileName);
			battleStartTime = PageMain.getCurTime() - t;

			trackGeneral = -1;

			for (int camp = 0; camp < 2; camp++) {
				moveDistances[camp] = BaseIO.readShort(fileName);
				short len = BaseIO.readShort(fileName);
				int count = 0;
				if (moveGeneralIds[camp] == null) {
					int tempLen;
					// Lists are sized at 5 times the group count with a minimum of 500;
					// ensureMoveCapacity still grows them if more generals arrive.
					if (len * 5 < 500) {
						tempLen = 500;
					} else {
						tempLen = len * 5;
					}

					moveGeneralIds[camp] = new long[tempLen];
					moveNeedTimes[camp] = new int[tempLen];
					moveTimes[camp] = new int[tempLen];
					lastMoveTimes[camp] = new long[tempLen];
					for (int j = 0; j < moveGeneralIds[camp].length; j++) {
						moveGeneralIds[camp][j] = -1;
					}
				}

				for (int i = 0; i < len; i++) {
					int needTime = BaseIO.readInt(fileName);
					int curMoveTime = BaseIO.readInt(fileName);

					byte generalDe = BaseIO.readByte(fileName);
					int baseY = getBattleStartY() + rectH / 2;

					// Groups smaller than five start at a lane given by abs(getRandam(5 - n));
					// members then take consecutive lanes downward.
					if (generalDe < 5) {
						baseY += BaseMath.abs(BaseMath.getRandam(5 - generalDe)) * rectH;
					}

					for (int j = 0; j < generalDe; j++) {
						long generalId = BaseIO.readLong(fileName);
						String name = BaseIO.readUTF(fileName);
						short soldierType = BaseIO.readShort(fileName);
						int num = BaseIO.readInt(fileName);

						int showStrength = BaseIO.readShort(fileName);

						short genrealStarLevel = BaseIO.readShort(fileName);

						// count indexes generals, not groups, so capacity is checked per general.
						ensureMoveCapacity(camp, count + 1);
						moveGeneralIds[camp][count] = generalId;
						moveNeedTimes[camp][count] = needTime;
						moveTimes[camp][count] = curMoveTime;

						lastMoveTimes[camp][count] = PageMain.getCurTime();
						// Camp 1 starts at the right map edge; runMoveArea moves it to its march
						// position on the first frame.
						int showX = 0;
						if (camp != 0) {
							showX = mapW;
						}
						addToAllGeneralList(camp, generalId, name, soldierType, num, showStrength, showX,
								baseY + rectH * j, genrealStarLevel);
						count++;

						// The first of the player's generals on the march becomes the camera
						// target.
						if (trackGeneral == -1 && General.getIdx(0, generalId) >= 0) {
							trackGeneral = generalId;
						}
					}
				}
			}

			moveWidth = new int[2];
			offW = new int[2];

			// Same geometry as loadBatPosInfo; see the worked example there.
			if (mapType == 0) {
				battleAreaPos = mapW / 2 - mapPianyiliang;
				int maxMoveW0 = battleAreaPos - rectW * 3 - space * 2;

				int maxMoveW1 = mapW - battleAreaPos - rectW * 3 - space * 2;
				int max[] = new int[] { maxMoveW0, maxMoveW1 };
				for (int i = 0; i < 2; i++) {
					moveWidth[i] = (short) (moveDistances[i] * 8);
					if (moveWidth[i] > max[i]) {
						moveWidth[i] = max[i];
					}
					else if (moveWidth[i] < SCREEN_W / 2 - rectW * 3 - space * 2) {
						moveWidth[i] = SCREEN_W / 2 - rectW * 3 - space * 2;
					}
					offW[i] = max[i] - moveWidth[i];
				}
			} else {
				battleAreaPos = mapW - rectW * 3 - space * 2 - mapPianyiliang;

				int maxMoveW = battleAreaPos - rectW * 3 - space * 2;
				int minMoveW = SCREEN_W / 2 > rectW * 3 + space * 2 + mapPianyiliang ? SCREEN_W / 2
						: SCREEN_W - (rectW * 3 + space * 2) * 2 - mapPianyiliang;
				moveWidth[0] = (short) (moveDistances[0] * 8);
				if (moveWidth[0] > maxMoveW) {
					moveWidth[0] = maxMoveW;

				} else if (moveWidth[0] < minMoveW) {
					moveWidth[0] = minMoveW;
				}
				offW[0] = maxMoveW - moveWidth[0];

				moveWidth[1] = 0;
				offW[1] = 0;
			}
			mapOffX = offW[0];

			readyGeneralIds = new long[2][][];
			for (int camp = 0; camp < 2; camp++) {
				byte row = BaseIO.readByte(fileName);
				// Math.max guards against a negative byte count.
				readyGeneralIds[camp] = new long[Math.max(row, 0)][];
				for (int i = 0; i < row; i++) {
					byte col = BaseIO.readByte(fileName);
					readyGeneralIds[camp][i] = new long[Math.max(col, 0)];
					for (int j = 0; j < col; j++) {
						long generalId = BaseIO.readLong(fileName);
						readyGeneralIds[camp][i][j] = generalId;
						if (generalId >= 0) {
							String name = BaseIO.readUTF(fileName);
							short soldierType = BaseIO.readShort(fileName);
							int num = BaseIO.readInt(fileName);
							short showStrength = BaseIO.readShort(fileName);
							short genrealStarLevel = BaseIO.readShort(fileName);
							// Ready ids are stored at [column][packet lane], while coordinates use
							// the remapped lane.
							int showRow = switchRowToShowRow(j);
							addToAllGeneralList(camp, generalId, name, soldierType, num, showStrength,
									getReadyAreaX(camp, showRow, i) + rectW / 2, getReadyAreaY(camp, showRow, i) + rectH / 2,
									genrealStarLevel);


							// 准备区待机动画
							String picName = getGeneralNameById(generalId);
							int sprType = getGeneralSprId(generalId);

							BaseRes.newSprite(picName, sprType, 0, 0);
							BaseRes.setSpriteInfo(picName, sprType);
							BaseRes.playSprite(picName, 3, -1);
						}
					}
				}
			}

			battleGeneralIds = new long[2][][];
			for (int camp = 0; camp < 2; camp++) {
				byte row = BaseIO.readByte(fileName);
				battleGeneralIds[camp] = new long[Math.max(row, 0)][];
				for (int i = 0; i < row; i++) {
					byte col = BaseIO.readByte(fileName);
					battleGeneralIds[camp][i] = new long[Math.max(col, 0)];
					for (int j = 0; j < col; j++) {
						long generalId = BaseIO.readLong(fileName);

						// Battle ids are stored at the remapped lane; a lane outside the column
						// stores nothing.
						int showRow = switchRowToShowRow(j);
						if (showRow >= 0 && showRow < battleGeneralIds[camp][i].length) {
							battleGeneralIds[camp][i][showRow] = generalId;
						}
						if (generalId >= 0) {
							String name = BaseIO.readUTF(fileName);
							short soldierType = BaseIO.readShort(fileName);
							int num = BaseIO.readInt(fileName);
							short showStrength = BaseIO.readShort(fileName);
							short genrealStarLevel = BaseIO.readShort(fileName);
							addToAllGeneralList(camp, generalId, name, soldierType, num, showStrength,
									getBattleAreaX(camp, showRow, i) + rectW / 2, getBattleAreaY(camp, showRow, i) + rectH / 2,
									genrealStarLevel);

							// Starts the attack bar of a general already in battle from now.
							resetTempAttackTime(generalId);

							String picName = getGeneralNameById(generalId);
							int sprType = getGeneralSprId(generalId);

							BaseRes.newSprite(picName, sprType, 0, 0);
							BaseRes.setSpriteInfo(picName, sprType);
							BaseRes.playSprite(picName, 3, -1);
						}
					}
				}
			}

			if (trackGeneral == -1) {
				mapOffX = battleAreaPos - SCREEN_W / 2;
			}
		}
	}

	/**
	 * Grows one camp's four march arrays to at least size, doubling when that is larger: 500 slots
	 * needing 501 become 1000. New ids are -1.
	 */
	private static void ensureMoveCapacity(int camp, int size) {
		int oldLen = moveGeneralIds[camp].length;
		if (size <= oldLen) {
			return;
		}
		int newLen = Math.max(size, oldLen * 2);
		long[] ids = new long[newLen];
		int[] needTimes = new int[newLen];
		int[] times = new int[newLen];
		long[] lastTimes = new long[newLen];
		System.arraycopy(moveGeneralIds[camp], 0, ids, 0, oldLen);
		System.arraycopy(moveNeedTimes[camp], 0, needTimes, 0, oldLen);
		System.arraycopy(moveTimes[camp], 0, times, 0, oldLen);
		System.arraycopy(lastMoveTimes[camp], 0, lastTimes, 0, oldLen);
		for (int j = oldLen; j < newLen; j++) {
			ids[j] = -1;
		}
		moveGeneralIds[camp] = ids;
		moveNeedTimes[camp] = needTimes;
		moveTimes[camp] = times;
		lastMoveTimes[camp] = lastTimes;
	}

	/**
	 * Moves the key cursor one cell: 0 up a lane, 1 down, 2 left and 3 right on screen. Left goes
	 * outward for camp 0 and toward the center for camp 1, crossing from camp 1 column 0 to camp 0
	 * column 0; right mirrors this. A move to a cell for which inField returns 1 is refused.
	 */
	static void moveCurSelectGeneral(int type) {
		getSelfCamp();
		int col = curBattleSelectGeneralCol;
		int row = curBattleSelectGeneralRow;
		int t = curBattleSelectCamp;

		if (type == 0) {
			if (curBattleSelectGeneralRow > 0) {
				row = row - 1;
			}
		} else if (type == 1) {
			// The lane count is taken from camp 0 column 0.
			if (curBattleSelectGeneralRow < battleGeneralIds[0][0].length - 1) {
				row = row + 1;
			}
		} else if (type == 2) {
			if (curBattleSelectCamp == 0) {
				if (curBattleSelectGeneralCol < battleGeneralIds[0].length - 1) {
					col = col + 1;
				}
			} else {
				col = col - 1;
				if (col < 0) {
					col = 0;
					t = 0;
				}
			}
		} else if (type == 3) {
			if (curBattleSelectCamp == 0) {
				col = col - 1;
				if (col < 0) {
					col = 0;
					t = 1;
				}
			} else {
				if (curBattleSelectGeneralCol < battleGeneralIds[1].length - 1) {
					col = col + 1;
				}
			}
		}

		if (inField(t, row, col) == 1) {
			return;
		}
		curBattleSelectCamp = t;
		curBattleSelectGeneralRow = row;
		curBattleSelectGeneralCol = col;
	}

	static void moveToAttAim(int type) {
		long oppenentId = battleGeneralIds[0][0][0];
		if ((!isSelectAttAiming) || (oppenentId==-1)) {
			return;
		}

		if (!isCanAtt(oppenentId)) {
			return;
		}
	}

  /**
   * Requests battle data. Styles 0, 2, 3 and 4 clear the old battle first so the reply allocates
   * fresh arrays; other styles keep it, which run()'s periodic refresh relies on. Style 0 treats
   * type as the corps id. Styles up to 3 use packet 5890, larger ones 5894; the refresh after
   * loadPosInfo (style 1) sends 5890 without clearing.
   */
  public static void reqBattleInfo(long type, int load_style) {
    fightPlayingOver = false;
    loadStyle = load_style;

    if (load_style == 0 || load_style == 2 || load_style == 3 || load_style == 4) {
      destroy();
    }
    if (load_style == 0) {
      curCorpsId = type;
    }
    String dosName = "REQ_FIGHTINFO";
    BaseIO.openDos(dosName);
    BaseIO.writeByte(dosName, (byte) load_style);
    BaseIO.writeLong(dosName, type);
    byte[] sendData = BaseIO.dos2DataArray(dosName);
    BaseIO.closeDos(dosName);
    PacketBuffer.addSendPacket(load_style <= 3 ? (short) 5890 : (short) 5894, sendData);
  }


  /**
   * Sends the attack choice as two longs in argument order; runSelectAttAimTip passes the attacker
   * first and the target (-1 for automatic) second.
   */
  static void reqSelectAttAim(long targetGenId, long attId) {
    String dosName = "reqSelectAttAim";
    BaseIO.openDos(dosName);
    BaseIO.writeLong(dosName, targetGenId);
    BaseIO.writeLong(dosName, attId);
    byte[] sendData = BaseIO.dos2DataArray(dosName);
    BaseIO.closeDos(dosName);
    PacketBuffer.addSendPacket((short) 5892, sendData);
  }

  /**
   * Reads and discards the one-byte reply.
   */
  public static void reqSelectAttAimResult(String dosName) {
    BaseIO.readByte(dosName);
  }

  /**
   * When a type-9 move arrives, pending type-3 entries for the same general are retargeted if
   * their due time is later than now - 500, and pending type-9 entries if now is 0 to 499 ms after
   * their due time; now is the new command's server delay. Example: a type-3 entry due at 10000
   * and a move with delay 10300 send the general straight to the new cell.
   */
  static void resetADDBaCmdForID(int now, long genId, byte row, byte col) {
    if (AddToBattleAreaCmd_camps != null) {
      for (int k = 0; k < AddToBattleAreaCmd_camps.length; k++) {
        if (AddToBattleAreaCmd_generals[k] == genId) {
          for (int t = 0; t < cmdIndexs.length; t++) {
            if (cmdIndexs[t] == k && cmdTypes[t] == 3 &&
                (now - cmdTime[t]) < 500) {
              AddToBattleAreaCmd_col[k] = col;
              AddToBattleAreaCmd_row[k] = row;
            }
          }
        }
      }
    }
    if (MovePosInBattleAreaCmd_camps != null) {
      for (int k = 0; k < MovePosInBattleAreaCmd_camps.length; k++) {
        if (MovePosInBattleAreaCmd_generals[k] == genId) {
          for (int t = 0; t < cmdIndexs.length; t++) {
            if (cmdIndexs[t] == k && cmdTypes[t] == 9 &&
                (now - cmdTime[t]) < 500 && ((now - cmdTime[t]) >= 0)) {
              MovePosInBattleAreaCmd_col[k] = col;
              MovePosInBattleAreaCmd_row[k] = row;
            }
          }
        }
      }
    }
  }

  /**
   * Stamps the general's last attack time with now, restarting its attack bar.
   */
  static void resetTempAttackTime(long genId) {
    for (int i = 0; i < allGeneralIds.length; i++) {
      if (allGeneralIds[i] == genId) {
        tempAttackTime[i] = PageMain.getCurTime();
      }
    }
  }

  /**
   * Per-frame update. While isNeedReqNextBattleInfo is set it re-requests every 2000 ms, then
   * refreshes the controlled corps and the targeting state. A common tip takes the frame before
   * any status handler; otherwise that status's handler runs and its end result returns to
   * STATUS_COMMON. runBattle then advances the battle, except after a tip returns 2, which means
   * the battle data was just destroyed. Exceptions reset the scene as in draw().
   */
  public static void run() {
    try {
      BaseRes.clearPngData();
      long now = PageMain.getCurTime();

      if (isNeedReqNextBattleInfo && (now - reqBattleInfoTime) >= 2000) {
        reqBattleInfo(curBattleId, loadStyle);
        reqBattleInfoTime = now;
      }

      setCorpId();
      flushSelectAttAim();
      if (UtilAPI.isTip()) {
        if (UtilAPI.runComTip() == 0) {
          UtilAPI.setIsTip(false);
        }
      } else if (status == STATUS_COMMON) {
        runCommon();
      } else if (status == STATUS_TIP) {
        int n = runTip();
        if (n == 0) {
          status = STATUS_COMMON;
          isDrawScene = true;
        } else if (n == 2) {
          return;
        }
      } else if (status == STATUS_POPMENU) {
        int n = runPopMenu();
        if (n == 0) {
          status = STATUS_COMMON;
          isDrawScene = true;
        }
      } else if (status == STATUS_BATTLEADJUST) {
        int n = runBattleAdjust();
        if (n == 4) {
          status = STATUS_COMMON;
          isDrawScene = true;
        }
      } else if (status == STATUS_SOS) {
        int result = Expedition.runExped();
        if (result == 0 || result == -100) {
          status = STATUS_COMMON;
        }
      } else if (status == STATUS_CHAT) {
        int n = Chat.run();
        if (n == 100) {
          status = STATUS_COMMON;
        }
      }
      runBattle();
    } catch (Exception e) {
      e.printStackTrace();
      destroy();
      SceneLoading.init(2);
      UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(946,
          "di_提示战斗异常" , null));
    }
  }


  /**
   * Executes every queued command whose due time has come, in slot order. Handlers return true
   * when done, which frees the slot; walks, attacks and leaves return false and run again next
   * frame.
   */
  static void runAction() {
    if (cmdTypes != null) {
      long battleTime = PageMain.getCurTime() -
          battleStartTime;
      for (int i = 0; i < cmdTypes.length; i++) {
        if (cmdTypes[i] >= 0 && battleTime >= cmdTime[i]) {
          byte cmdType = cmdTypes[i];
          short cmdIndex = cmdIndexs[i];
          //--------------------查找命令开始-----------------------------
          boolean isCmdOver = false;
          if (cmdType == 1) {
            isCmdOver = runAddToMoveAreaCmd(cmdIndex);
          } else if (cmdType == 2) {
            isCmdOver = runAddToReadyAreaCmd(cmdIndex);
          } else if (cmdType == 3) {
            isCmdOver = runAddToBattleAreaCmd(cmdIndex);
          } else if (cmdType == 4) {
            isCmdOver = runPauseMoveAreaCmd(cmdIndex);
          } else if (cmdType == 5) {
            isCmdOver = runLeaveFightCmd(cmdIndex);
          } else if (cmdType == 6) {
            isCmdOver = runAttackCmd(cmdIndex);
          } else if (cmdType == 7) {
            isCmdOver = runFigheOver();
          } else if (cmdType == 8) {
            isCmdOver = runResumeMoveAreaCmd(cmdIndex);
          } else if (cmdType == 9) {
            isCmdOver = runMovePosInBattleAreaCmd(cmdIndex);
          } else if (cmdType == 10) {
            isCmdOver = runAddToCartonScript(cmdIndex);
          }
          //--------------------查找命令完毕-----------------------------
          if (isCmdOver) {
            cmdTypes[i] = -1;
          }
        }
      }
    }
  }

  /**
   * Walks a general into a battle cell, 15 pixels per frame on each axis. On the first frame it
   * leaves the march and ready lists, restarts its attack bar, is written into battleGeneralIds
   * and switches from series 3 to 2. On arrival the pool slot is freed and series 2 or 4 switches
   * to 3. A leaving (0x40) or unknown general ends the command at once. From x 900 to 951 it goes
   * 915, 930, 945, then overshoots and snaps to 951.
   */
  static boolean runAddToBattleAreaCmd(int i) {
    boolean isOver = true;
    if (i >= 0) {
      byte camp = AddToBattleAreaCmd_camps[i];
      long genId = AddToBattleAreaCmd_generals[i];

      int idx = getIdx(genId);
      if (idx >= 0 &&
          (battleGeneralStatus[idx] & 0x40) != 0x40) {
        String imgSpriteName = allGeneralNames[idx];

        // 是否第一次设置
        if (battleGeneralIds[camp][AddToBattleAreaCmd_col[i]][AddToBattleAreaCmd_row[i]] != genId) {
          delFromMoveArea(genId);
          delFromReadyArea(genId);
          resetTempAttackTime(genId);
          battleGeneralIds[camp][AddToBattleAreaCmd_col[i]][AddToBattleAreaCmd_row[i]] = genId;
          if (BaseRes.getSpriteSeries(imgSpriteName) == 3) {
            BaseRes.playSprite(imgSpriteName, 2, -1);
          }
        }
        int xPos = getBattleAreaX(camp, AddToBattleAreaCmd_row[i], AddToBattleAreaCmd_col[i]) +
            rectW / 2;
        int yPos = getBattleAreaY(camp, AddToBattleAreaCmd_row[i], AddToBattleAreaCmd_col[i]) +
            rectH / 2;
        // 每次向目标格子移动 15，越过时对齐到目标
        if (xPos > allGeneralX[idx]) {
          allGeneralX[idx] += 15;
          if (allGeneralX[idx] > xPos) {
            allGeneralX[idx] = (short) xPos;
          }
        } else if (xPos < allGeneralX[idx]) {
          allGeneralX[idx] -= 15;
          if (allGeneralX[idx] < xPos) {
            allGeneralX[idx] = (short) xPos;
          }
        }
        if (yPos > allGeneralY[idx]) {
          allGeneralY[idx] += 15;
          if (yPos < allGeneralY[idx]) {
            allGeneralY[idx] = (short) yPos;
          }
        } else if (yPos < allGeneralY[idx]) {
          allGeneralY[idx] -= 15;
          if (yPos > allGeneralY[idx]) {
            allGeneralY[idx] = (short) yPos;
          }
        }
        if (allGeneralX[idx] == xPos && allGeneralY[idx] == yPos) {
          AddToBattleAreaCmd_camps[i] = -1;
          int tmpSeries = BaseRes.getSpriteSeries(imgSpriteName);
          if (tmpSeries == 2 || tmpSeries == 4) {

            BaseRes.playSprite(imgSpriteName, 3, -1);
          }
        } else {
          isOver = false;
        }
      }
    }
    return isOver;
  }

  /**
   * Starts a queued cartoon script when Carton.init returns a non-negative result, pointing Carton
   * at the battle map and freeing the entry; otherwise carton_script is cleared. Completes in one
   * call.
   */
  public static boolean runAddToCartonScript(int i) {
    if (i >= 0) {
      if (cmd_carton_name != null && cmd_carton_name[i] != null) {
        carton_script = cmd_carton_name[i];
        Carton.init(carton_script);
        if (Carton.init(carton_script) >= 0) {
          Carton.isInit = 0;
          Carton.setCartonReturn( -1);
          Carton.mapName = "battleMap";
          Carton.mapId = 0;
          cmd_carton_name[i] = null;
        } else {
          carton_script = null;
        }
      }
    }
    return true;
  }

  /**
   * Starts the march and frees the pool slot in one frame.
   */
  static boolean runAddToMoveAreaCmd(int i) {
    if (i >= 0) {
      addToMoveArea(AddToMoveAreaCmd_camps[i], AddToMoveAreaCmd_generals[i],
                    AddToMoveAreaCmd_moveNeedTimes[i]);
           AddToMoveAreaCmd_camps[i] = -1;
    }
    return true;
  }

  /**
   * Only frees the slot; ready cells are placed from the position data.
   */
  static boolean runAddToReadyAreaCmd(int i) {
    if (i >= 0) {
      AddToReadyAreaCmd_camps[i] = -1;
    }
    return true;
  }


  /**
   * Plays one attack exchange over several frames. Attackers flagged 0x1000 play series 0 once,
   * restarting their attack bar, and return to series 3 at a random frame when done. Id -2 stands
   * for the turret, whose fire sprite plays over its target. Defenders react once isEnd is set,
   * when an attack finished or an attacker reached its soldier type's effect frame, so hits land
   * mid-swing. The slot is released when nothing is still playing.
   */
  static boolean runAttackCmd(int i) {
    boolean isOver = true;

    if (i >= 0) {
      isOver = true;
      // A command without attackers lets the defenders react on the first frame.
      boolean isEnd = AttackCmd_aAttackers[i].length <= 0;
      for (int j = 0; j < AttackCmd_aAttackers[i].length; j++) {
        if (AttackCmd_aIsEnd[i][j]) {
          isEnd = true;
        }
        long genId = AttackCmd_aAttackers[i][j];

        int idx = getIdx(genId);

        if (idx >= 0) {
          String imgSpriteName = allGeneralNames[idx];
          short xPos = allGeneralX[idx];
          short yPos = allGeneralY[idx];
          int specialTeaAppearAction = getGeneralSprIdBySoldierType(allSoldierTypes[idx]);
          // 设置攻击的效果
          // 攻击方
          if ( (AttackCmd_aActs[i][j] &
                0x1000) == 0x1000) {
            if (AttackCmd_aIsEnd[i][j] == false) {
              BaseRes.newSprite(imgSpriteName, specialTeaAppearAction,
                                (int) xPos,
                                (int) yPos, true);
              BaseRes.setSpriteInfo(imgSpriteName, specialTeaAppearAction);
              if ( (battleGeneralStatus[idx] & 4) != 4) {
                battleGeneralStatus[idx] |= 4;
                BaseRes.playSprite(imgSpriteName, 0, 0);
                resetTempAttackTime(genId);
              }
              // Finished when isPlaying reports 1 or series 0 sits on its last frame.
              if (BaseRes.isPlaying(imgSpriteName) == 1 ||
                  (BaseRes.getSpriteSeries(imgSpriteName) == 0 &&
                   BaseRes.getSpriteFrame(imgSpriteName) ==
                   BaseRes.getSpriteFrameNum(imgSpriteName) - 1)) {
                //攻击结束
                BaseRes.playSprite(imgSpriteName, 3, -1);
                BaseRes.showFrame(imgSpriteName, 3,
                                  BaseMath.getRandam(5), true);
                battleGeneralStatus[idx] &= ~4;
                AttackCmd_aIsEnd[i][j] = true;
                isEnd = true;
              } else if (BaseRes.getSpriteSeries(imgSpriteName) == 0) {
                isOver = false;
                // The frame Soldier.getShowEffectSeries gives for this soldier type triggers the
                // defenders' reaction.
                if (BaseRes.getSpriteFrame(imgSpriteName) >= Soldier.getShowEffectSeries(getSoldierTypeById(genId))) {
                  isEnd = true;
                }
              }
            }
          }
          // 被攻击方的闪避效果
          if (! ( (AttackCmd_aActs[i][j] &
                   0x4000) == 0x4000)) {
          } else if (AttackCmd_AAttackerIsEnd[i][j] == false) {
            AttackCmd_AAttackerIsEnd[i][j] = true;
            // All bits of 14, the value of ATTACKEFFECT_CHUANTOU, set spawn the penetration effect
            // at the attacker.
            if ( (AttackCmd_aActs[i][j] & 14) == 14) {
              addAttackEffectShowLoss(xPos, yPos, 14, AttackCmd_aAttackers[i][j]);
            }
          }
        } else if (genId == -2L) {
          long turretId = AttackCmd_pAttackers[i][j];
          idx = getIdx(turretId);
          int spriteX = -1;
          int spriteY = -1;
          if (idx >= 0) {
            spriteX = allGeneralX[idx] - mapOffX;
            spriteY = allGeneralY[idx] - mapOffY;
          }
          if ( (AttackCmd_aActs[i][j] &
                0x1000) == 0x1000) {
            if (AttackCmd_aIsEnd[i][j] == false) {
              String turretSprite = "SPRITE_NAME_CITY_TURRET_FIRE";
              BaseRes.newSprite(turretSprite, 12050,
                                spriteX,
                                spriteY, true);
              int spriteW = BaseRes.getSpriteW(turretSprite);
              BaseRes.getSpriteH(turretSprite);
              int centerX = BaseRes.getSpriteBaseX(turretSprite);
              BaseRes.getSpriteBaseY(turretSprite);
              BaseRes.moveSprite(turretSprite,
                                 spriteX + spriteW / 2 - centerX,
                                 spriteY);
              if ( (turretStatus & 4) != 4) {
                turretStatus |= 4;
                turretTargetGenId = turretId;
                BaseRes.playSprite(turretSprite, 0, 0);
                turretTempAttackTime = PageMain.getCurTime();
              }
              if (BaseRes.isPlaying(turretSprite) == 1 ||
                  (BaseRes.getSpriteFrame(turretSprite) ==
                   BaseRes.getSpriteFrameNum(turretSprite) - 1)) {
                //攻击结束
                turretStatus &= ~4;
                AttackCmd_aIsEnd[i][j] = true;
                turretTargetGenId = -1;
                isEnd = true;
                BaseRes.clearSprite(turretSprite, true);
              } else {
                isOver = false;
              }
            }
          }
        }
      }
      // 攻击方结束或已到出效果的帧时处理被攻击方
      if (isOver || isEnd) {
        for (int j = 0; j < AttackCmd_pAttackers[i].length; j++) {
          long genId = AttackCmd_pAttackers[i][j];
          int idx = getIdx(genId);
          if (idx >= 0) {
            String imgSpriteName = allGeneralNames[idx];
            int xPos = allGeneralX[idx];
            int yPos = allGeneralY[idx];
            if ( (AttackCmd_pActs[i][j] & 0x2000) == 0x2000 &&
                AttackCmd_pIsEnd[i][j] == false) {
              // Target -1 is the city wall, shown near the right edge of the map.
              if (genId == -1L) {
                // 城墙
                xPos = mapW - 250;
                yPos = mapH / 2 + 10;
                if ( (wallStatus & 8) != 8 && AttackCmd_pSAmounts[i][j] >= 0) {
                  String defenderName = "efficacywall";
                  int spriteId = GameManager.getClientUiLevel() == 0 ? 663 : 5140;
                  if (BaseRes.newSprite(defenderName, spriteId, xPos, yPos) != 1) {
                    wallStatus |= 8;
                    BaseRes.playSprite(defenderName, 0, 0);
                    BaseRes.showFrame(defenderName, 0,
                                      4,
                                      true);
                  }
                }
                BaseRes.moveSprite("efficacywall",
                                   xPos - mapOffX,
                                   yPos - mapOffY - 30);
                // First pass only: the new wall value replaces wallDef and the amount becomes (new
                // - old) - 1000000, negative, so it is not applied again. A hit from 5000 to 4200
                // stores -1000800.
                if (AttackCmd_pSAmounts[i][j] >= 0) {
                  int newDef = AttackCmd_pSAmounts[i][j] - wallDef;
                  wallDef = AttackCmd_pSAmounts[i][j];
                  AttackCmd_pSAmounts[i][j] = newDef - 1000000;
                }
                //头顶飘字
                if (BaseRes.isPlaying("efficacywall") ==
                    0) {
                  isOver = false;
                  // Near the end of the effect the loss |amount + 1000000| is shown once, then
                  // 2000000 is subtracted so the test fails afterwards. In the example 800 is
                  // shown and -3000800 stored.
                  if (BaseRes.getSpriteFrame("efficacywall") ==
                      BaseRes.getSpriteFrameNum("efficacywall") - 2 &&
                      AttackCmd_pSAmounts[i][j] > -1000000 * 2) {
                    addShowLossNum(xPos,
                                         yPos -
                                         BaseMath.getRandam(10) * 5,
                                         BaseMath.abs(AttackCmd_pSAmounts[i][j] +
                                                      1000000));
                    AttackCmd_pSAmounts[i][j] -= 2000000;
                  }

                } else if (BaseRes.isPlaying("efficacywall") == 1) {
                  // The wall effect is over when isPlaying reports 1.
                  wallStatus &= ~8;
                  AttackCmd_pIsEnd[i][j] = true;
                }
              } else {
                // Defender hit sprite, named after the general plus effect, the same name
                // drawBattle and runBattle use.
                String defenderName = imgSpriteName + "effect";
                if ( (battleGeneralStatus[idx] & 8) != 8 &&
                    AttackCmd_pSAmounts[i][j] >= 0) {

                  BaseRes.newSprite(defenderName,
                                    GameManager.getClientUiLevel() == 0 ?
                                    663 :
                                    5140,
                                    xPos,
                                    yPos);
                  battleGeneralStatus[idx] |= 8;
                  BaseRes.playSprite(defenderName, 0, 0);
                  BaseRes.showFrame(defenderName, 0,
                                    4, true);
                }
                BaseRes.moveSprite(defenderName,
                                   xPos - mapOffX,
                                   yPos - mapOffY - 30);
                // First pass only: the current soldiers drop to the new amount but never rise, and
                // the amount becomes (new - old) - 10000. 1200 soldiers hit down to 900 store
                // -10300.
                if (AttackCmd_pSAmounts[i][j] >= 0) {
                  int newDef = AttackCmd_pSAmounts[i][j] -
                      allSoldierNums[idx];
                  if (allSoldierNums[idx] >= AttackCmd_pSAmounts[i][j]) {
                    allSoldierNums[idx] = (short) AttackCmd_pSAmounts[i][j];
                  }
                  AttackCmd_pSAmounts[i][j] = newDef - 10000;
                }
                //头顶飘字
                if (isInBattle(genId) != -1 &&
                    BaseRes.isPlaying(defenderName) == 0) {
                  isOver = false;
                  // Near the end of the effect |amount + 10000| is shown once, then 1000000 is
                  // subtracted. In the example 300 is shown and -1010300 stored.
                  if (BaseRes.getSpriteFrame(defenderName) >=
                      BaseRes.getSpriteFrameNum(defenderName) -
                      2 && AttackCmd_pSAmounts[i][j] > -1000000) {
                    addShowLossNum(xPos, yPos - 30 -
                                         BaseMath.getRandam(6) * 5,
                                         BaseMath.abs(AttackCmd_pSAmounts[i][j] +
                                                      10000));
                    AttackCmd_pSAmounts[i][j] -= 1000000;
                  }
                } else {
                  // Ends when the effect stops playing or the general is no longer in the battle
                  // grid.
                  battleGeneralStatus[idx] &= ~8;
                  AttackCmd_pIsEnd[i][j] = true;
                }
              }
            }
            // Miss (all bits of 13) and block (all bits of 17) effects are requested every frame
            // the command runs; addAttackEffectShowLoss ignores repeats while one is active for
            // that id.
            if ( (AttackCmd_pActs[i][j] & 0x4000) == 0x4000) {
              if ( (AttackCmd_pActs[i][j] & 13) == 13) {
                addAttackEffectShowLoss(xPos, yPos, 13, AttackCmd_pAttackers[i][j]);
              }
              if ( (AttackCmd_pActs[i][j] & 17) == 17) {
                addAttackEffectShowLoss(xPos, yPos, 17, AttackCmd_pAttackers[i][j]);
              }
            }
          }
        }
      }

      // Releasing aAttackers marks the slot free for addAttackCmd.
      if (isOver) {
        AttackCmd_aAttackers[i] = null;
        AttackCmd_aActs[i] = null;
        AttackCmd_aIsEnd[i] = null;
        AttackCmd_pAttackers[i] = null;
        AttackCmd_pActs[i] = null;
        AttackCmd_pSAmounts[i] = null;
        AttackCmd_pIsEnd[i] = null;
      }
    }
    return isOver;
  }

    /**
     * Per-frame battle step: due commands, marches, wall and turret sprites, cartoon, then sprite
     * animation per general. A general with 0 soldiers whose sprite reports 1 stops animating, and
     * is removed from every list when leave commands have been queued but none for it.
     */
    public static void runBattle() {
        int i;
        String s;
        long l;
        runAction();
        runMoveArea();
        runBattleArea();
        runCarton();

        for (i = 0; i < Fight.allGeneralNames.length; i++) {
            s = allGeneralNames[i];
            if (s == null) {
                continue;
            }
            l = allGeneralIds[i];
            if (allSoldierNums[i] == 0
                    && BaseRes.isPlaying(s) == 1) {
                boolean flag = LeaveFightCmd_generals != null
                        && BaseMath.isContains(l, LeaveFightCmd_generals) < 0;
                if (flag) {
                    delFromAllGeneralList(l);
                    // 删除列表中的武将信息
                    delFromMoveArea(l);
                    delFromReadyArea(l);
                    delFromBattleArea(l);
                }
                continue;
            }
            BaseRes.runSprite(s);

            BaseRes.runSprite(s + "effect");
        }
    }

    /**
     * 战斗调整界面
     */
    static int runBattleAdjust() {
        // Returns 4 to leave the screen, 0 or 1 after toggling the display or quality setting, -1
        // otherwise. Touches move focus to a button or row; keys step focus, skipping the text
        // panel (2) when String_H does not exceed BattleAdjustPos[2]. Acting on a row cycles its
        // setting 0, 1, 2, 0 and rebuilds the screen. Confirm (3) saves and closes; return (4)
        // closes without saving, though toggled settings are already applied through setGameSet.
        int ret = -1;

        if (UIHandler.runNewSUIReturn() == 0) {
            ret = 4;
        } else {
            int touch = UtilAPI.runButtonSelect();

            boolean ok = false;
            if (touch == 0) {
                if (BaseInput.isPointerAction(1, BattleAdjust_Return[0],
                        BattleAdjust_Return[1], BattleAdjust_Return[2], BattleAdjust_Return[3])) {
                    BattleAdjust_idx = 4;
                    UtilAPI.initButtonSelect(BattleAdjust_Return[0],
                            BattleAdjust_Return[1], BattleAdjust_Return[2], BattleAdjust_Return[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    BattleAdjust_idx = 4;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isPointerAction(1, BattleAdjust_Sure[0],
                        BattleAdjust_Sure[1], BattleAdjust_Sure[2], BattleAdjust_Sure[3])) {
                    BattleAdjust_idx = 3;
                    UtilAPI.initButtonSelect(BattleAdjust_Sure[0],
                            BattleAdjust_Sure[1], BattleAdjust_Sure[2], BattleAdjust_Sure[3]);
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    BattleAdjust_idx = 3;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isPointerAction(1, BattleAdjust_Show[0],
                        BattleAdjust_Show[1], BattleAdjust_Show[2], BattleAdjust_Show[3])) {
                    BattleAdjust_idx = 0;
                    UtilAPI.initButtonSelect(BattleAdjust_Show[0],
                            BattleAdjust_Show[1], BattleAdjust_Show[2], BattleAdjust_Show[3]);
                } else if (BaseInput.isPointerAction(1, BattleAdjust_Qui[0],
                        BattleAdjust_Qui[1], BattleAdjust_Qui[2], BattleAdjust_Qui[3])) {
                    BattleAdjust_idx = 1;
                    UtilAPI.initButtonSelect(BattleAdjust_Qui[0],
                            BattleAdjust_Qui[1], BattleAdjust_Qui[2], BattleAdjust_Qui[3]);
                }

                int info = InfoPanel.run(Infopanel_BattleAdjust,
                        BattleAdjust_idx == 2 ? 3 : 2);
                boolean flag = info == 2
                        || (InfoPanel.getPosInfo(Infopanel_BattleAdjust)[3] >= InfoPanel
                        .getPosInfo(Infopanel_BattleAdjust)[7] && BattleAdjust_idx == 2);
                if (flag) {
                    BattleAdjust_idx = 3;
                } else if (info == 1 && BattleAdjust_idx == 2) {

                    BattleAdjust_idx = 1;
                }

                if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState(); // 清除事件
                    ok = true;
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    if (String_H > BattleAdjustPos[2]) {
                        if (BattleAdjust_idx < 4) {
                            ++BattleAdjust_idx;
                        }
                    } else if (String_H <= BattleAdjustPos[2]) {
                        if (BattleAdjust_idx < 4) {
                            if (BattleAdjust_idx == 1) {
                                BattleAdjust_idx = 3;
                            } else {
                                ++BattleAdjust_idx;
                            }
                        }
                    }
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    if (String_H > BattleAdjustPos[2]) {
                        if (BattleAdjust_idx > 0) {
                            --BattleAdjust_idx;
                        }
                    } else if (String_H <= BattleAdjustPos[2]) {
                        if (BattleAdjust_idx > 0) {
                            if (BattleAdjust_idx == 3) {
                                BattleAdjust_idx = 1;
                            } else {
                                --BattleAdjust_idx;
                            }
                        }
                    }
                }
            }

            if (ok || touch == 2) {
                int index;
                if (BattleAdjust_idx == 0) {
                    index = GameManager.getGameSet(8);
                    if (index >= (BattleAdjustSet.length - 1)) {
                        index = 0;
                    } else {
                        ++index;
                    }
                    GameManager.setGameSet(8, index);
                    initBattleAdjust(dretination[0]);
                    ret = 0;
                } else if (BattleAdjust_idx == 1) {
                    index = GameManager.getGameSet(7);
                    if (index >= (BattleAdjustSet.length - 1)) {
                        index = 0;
                    } else {
                        ++index;
                    }
                    GameManager.setGameSet(7, index);
                    initBattleAdjust(dretination[1]);
                    ret = 1;
                } else if (BattleAdjust_idx == 3) {
                    GameManager.saveGameSet(); // 配置文件保存 / 游戏设置写存档
                    ret = 4;
                } else if (BattleAdjust_idx == 4) {
                    ret = 4;
                }
            }
        }
        return ret;

    }

    static void runBattleArea() {
        // Advances the wall and turret effect sprites every frame.
        BaseRes.runSprite("efficacywall");

        BaseRes.runSprite("SPRITE_NAME_CITY_TURRET_FIRE");
    }

    /**
     * 战斗对话剧情
     */

    public static void runCarton() {
        // When Carton reports it is over, the script is dropped and Carton is pointed back at its
        // own map.
        if (carton_script != null) {
            Carton.run();
            if (Carton.getIsOver()) {
                carton_script = null;
                Carton.mapName = "carton";
                Carton.mapId = -1;    //卸载卡通地图
            }
        }
    }

    /**
     * 滚动屏幕
     */
    static void runCommon() {
        // Handles input in STATUS_COMMON: mini map taps, held keys scrolling 20 pixels per frame,
        // single presses moving the cursor, key 65536 opening a menu, and touch drags or taps.
        // Then it follows trackGeneral and clamps the camera to offW horizontally and to
        // mapMiniOffY and mapMaxOffY vertically.
        long curTime = PageMain.getCurTime();
        int[] softKeyParam = World.getLeftRightSoftKey();

        isDrawScene = true;
        if (dragDir == 0) { // 除滑动中
            if ((BaseExt.getCurPatForm() == 3 || BaseExt
                    .getCurPatForm() == 3)
                    && isShowChatDetail && Chat.run() != 0) {
                return;
            }
            // A tap on the mini map centers the camera on the matching map X: (px - miniX) * total
            // / miniW + offW[0] - SCREEN_W / 2. Tapping the middle with total 2108, miniW 380 and
            // offW[0] 446 gives 1054 + 446 - 400 = 1100.
            if (BaseInput.isPointerAction(1, miniX, miniY, miniW, miniH)) {
                // 小地图点击事件
                mapOffX = (((BaseInput.getPointX() - miniX) * (mapW
                        - offW[0] - offW[1])) / miniW) + offW[0]
                        - SCREEN_W / 2;
                if (mapOffX < 0) {
                    mapOffX = 0;
                }
                if ((mapOffX + SCREEN_W) > mapW) {
                    mapOffX = mapW - SCREEN_W;
                }
                BaseInput.clearState();
                trackGeneral = -1;
            }
        }

        // Held keys wait 100 ms from the first frame they are seen, then scroll 20 pixels per
        // frame and stop tracking.
        if (BaseInput.isSteadyKeyPressed(4)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffX -= 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSteadyKeyPressed(8)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffX += 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSteadyKeyPressed(1)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffY -= 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSteadyKeyPressed(2)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffY += 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
            // A single press resets the hold timer and moves the cursor: key 4 gives type 2, key 8
            // type 3, key 1 type 0, key 2 type 1.
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(2);
        } else if (BaseInput.isSingleKeyPressed(8)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(3);
        } else if (BaseInput.isSingleKeyPressed(1)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(0);
        } else if (BaseInput.isSingleKeyPressed(2)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(1);
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            // A visible cell opens the target prompt or the popup; otherwise the camera jumps to
            // the battle area and the bottom of the map.
            if (Fight.inField(curBattleSelectCamp,
                    curBattleSelectGeneralRow, curBattleSelectGeneralCol) != 1) {
                if (Fight.isSelectAttAiming) {
                    showSelectAttAim();
                } else {
                    showPopMenu();
                }
                BaseInput.clearState();
            } else {
                mapOffX = battleAreaPos - SCREEN_W / 2;
                mapOffY = mapH - SCREEN_H;

                if (mapOffX < 0) {
                    mapOffX = 0;
                }
                if ((mapOffX + SCREEN_W) > mapW) {
                    mapOffX = mapW - SCREEN_W;
                }
                if (mapOffY < 0) {
                    mapOffY = 0;
                }
                if ((mapOffY + SCREEN_H) > mapH) {
                    mapOffY = mapH - SCREEN_H;
                }
            }
        } else {
            if (dragDir == 0
                    && !BaseInput.isSingleKeyPressed(131072)
                    && BaseInput.isPointerAction(1,
                    softKeyParam[4], softKeyParam[1]
                            - BaseRes.getResHeight(21, 0)
                            - 5 - softKeyParam[3] * 2, softKeyParam[2], softKeyParam[3])) {
            }

            if (dragDir == 0
                    && !BaseInput.isSingleKeyPressed(262144)
                    && BaseInput.isPointerAction(1,
                    softKeyParam[4], softKeyParam[1]
                            - BaseRes.getResHeight(21, 0)
                            - 5, softKeyParam[2], softKeyParam[3])) {
            }

            if (dragDir == 0
                    && curFightType == 8
                    && !BaseInput.isSingleKeyPressed(32)
                    && BaseInput.isPointerAction(1,
                    softKeyParam[5], softKeyParam[1]
                            - BaseRes.getResHeight(21, 0)
                            - 5, softKeyParam[2], softKeyParam[3])) {
            }

            // The drag flag is cleared each frame and set again below while the pointer stays
            // down.
            dragDir = 0;

            // Fast keys take precedence; while one is pressed no drag starts.
            int fastKey = runFastKey();
            if (dragDir == 0 && fastKey == 0) {
                int pointX = BaseInput.getPointX();
                int pointY = BaseInput.getPointY();

                if (BaseInput.isPointerAction(8, 0, 0, SCREEN_W, SCREEN_H)) {
                    trackGeneral = -1;
                    dragDir = 1;// 滚屏状态
                    // First frame of a touch: remember its time and start, and mark a cell under
                    // it as a tap candidate unless the point is right of FAST_KEY_LOC[0] (plus 58
                    // outside fight type 8) and below FAST_KEY_LOC[1].
                    if (tempPointX == -1) {

                        dragTime = curTime;

                        tempPointX = pointX;
                        tempPointY = pointY;

                        startPointX = pointX;
                        startPointY = pointY;

                        if (setCurBattleSelectGeneral(pointX, pointY)) {
                            if (pointX <= FAST_KEY_LOC[0]
                                    + (curFightType != 0x8 ? 58
                                    : 0)
                                    || pointY <= FAST_KEY_LOC[1]) {
                                tempBattleSelectGeneralRow = curBattleSelectGeneralRow;
                                tempBattleSelectGeneralCol = curBattleSelectGeneralCol;
                            }
                        }

                    } else { // 否则就是需要滚动了

                        // Later frames scroll by the pointer movement since the previous frame.
                        mapOffX += tempPointX - pointX;

                        mapOffY += tempPointY - pointY;

                        tempPointX = pointX;
                        tempPointY = pointY;
                    }

                    // A touch held 200 ms or moved more than 50 pixels is a drag, not a tap.
                    if ((curTime - dragTime) >= 200) {
                        tempBattleSelectGeneralRow = -1;
                    }

                    if (BaseMath.abs(pointX - startPointX) > 50
                            || BaseMath.abs(pointY - startPointY) > 50) {
                        tempBattleSelectGeneralRow = -1;
                    }
                } else { // 手指抬起
                    tempPointX = -1;
                    tempPointY = -1;

                    // Release of a tap opens the target prompt or popup for the remembered cell.
                    if (tempBattleSelectGeneralRow != -1 && (pointX) == -1) {
                        tempBattleSelectGeneralRow = -1;
                        if (Fight.isSelectAttAiming) {
                            showSelectAttAim();
                        } else {
                            showPopMenu();
                        }
                    } else if (Fight.battleGeneralIds != null
                            && BaseInput.isPointerAction(
                            1, 0, 0, SCREEN_W,
                            SCREEN_H)
                    // 当前选中武将区域
                            && setCurBattleSelectGeneral(pointX, pointY)) {
                        if (pointX <= FAST_KEY_LOC[0]
                                + (curFightType != 8 ? 58
                                : 0)
                                || pointY <= FAST_KEY_LOC[1]) {
                            startPointX = pointX;
                            startPointY = pointY;
                            tempBattleSelectGeneralRow = curBattleSelectGeneralRow;
                            tempBattleSelectGeneralCol = curBattleSelectGeneralCol;
                            trackGeneral = -1;
                        }
                    }
                }
            }
        }
        /* 跟踪武将 */
        if ((trackGeneral != -1) && getIdx(trackGeneral) >= 0) {
            // Tracking keeps the general horizontally centered; the clamps below still apply.
            mapOffX = getGeneralX(trackGeneral) - SCREEN_W / 2;
        }

        if (dragDir == 1) {
            isDrawScene = false;
        }
        if (offW == null) {
            offW = new int[2];
        }
        /** 处理偏移值 **/
        if (mapOffX < offW[0]) {
            mapOffX = offW[0];
        }
        if ((mapOffX + SCREEN_W) > mapW - offW[1]) {
            mapOffX = mapW - offW[1] - SCREEN_W;
        }

        // Vertical bounds come from the static block.
        if (mapOffY < mapMiniOffY) {
            mapOffY = mapMiniOffY;
        }
        if ((mapOffY + SCREEN_H) > mapMaxOffY) {
            mapOffY = mapMaxOffY - SCREEN_H;
        }

        BaseRes.setMapOffX("battleMap", mapOffX);
        BaseRes.setMapOffY("battleMap", mapOffY);
    }

    /**
     * Returns 1 while the exit tip is open, 0 when declined and 2 after leaving: the battle is
     * destroyed and the scene returns to the arena or the loading scene.
     */
    static int runExitTip() {

        int flag = 1;
        int info = UtilAPI.runComTip();

        if (info == 0) {
            destroy();

            UIHandler.setIsCapturing(true);

            if (PageMain.getTempStatus() == PageMain.STATUS_ARENA
                    && ArenaManage.status != 12) {
                switch (PageMain.preMainStatus) {
                    case 9:
                        SceneLoading.init(0);
                        break;
                    case 6:
                        SceneLoading.init(2);
                        break;
                }
                ArenaManage.ReqArenaMainMsg();
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55,
                        "di_联网获取信息", null));
            } else {
                PageMain.setTempStatus(PageMain.STATUS_BATTLE);
                SceneLoading.init(2);
            }

            MusicUseList.playMapMusic();

            FrontUI.state = 0;

            flag = 2;
        } else if (info == 1) {
            flag = 0;
        }
        return flag;
    }
	
	public static int runFastKey(){
		// Places the chat button 5 pixels from the bottom-left, shifted by the notch width, on
		// first use.
		if(Chat_POS == null){
			Chat_POS = new short[]{
					(short)(5 + BaseExt.notchLength()), //左边留5个空白，刘海屏再加上宽度距离
					(short)(UIHandler.SCREEN_H - BaseRes.getResHeight(10154, 0) - 5), 
					(short)BaseRes.getResWidth(10154, 0), (short)BaseRes.getResHeight(10154, 0)
			};
		}
		// Chat button: a completed press opens chat (inline on platform 3), a press in progress
		// only highlights it; both take the frame.
		if(!isShowChatDetail && valneRen.gameHD.UtilAPI.isActionInfield(Chat_POS[0] + GameManager.getNotchCtrl_left(), Chat_POS[1], Chat_POS[2], Chat_POS[3])){
			Chat.initCommonShow1(0);
			
			if(BaseExt.getCurPatForm() == 3)
				isShowChatDetail = true;
			else
				status = STATUS_CHAT;
			FAST_KEY_SEL = -1;
			return 1;
		}
		
		if(valneRen.gameHD.UtilAPI.isPointStartInfield(Chat_POS[0] + GameManager.getNotchCtrl_left(), Chat_POS[1], Chat_POS[2], Chat_POS[3])){
			FAST_KEY_SEL = 4;
			return 1;
		}
		

		// Fast key bar position, computed once: btnW = 4 keys * width + 150 and x = SCREEN_W -
		// btnW + 50 - notch. Keys 60 wide on an 800-pixel screen without notch give x 460.
		if(FAST_KEY_LOC == null){
			int btnW = FAST_KEY_RES.length * BaseRes.getResWidth(FAST_KEY_RES[0], 0) + 150;
			FAST_KEY_LOC = new short[4];
			FAST_KEY_LOC[0] = (short) (UIHandler.SCREEN_W - btnW + 50 - (BaseExt.notchLength()));
			FAST_KEY_LOC[1] = (short) (UIHandler.SCREEN_H - BaseRes.getResHeight(FAST_KEY_RES[0], 0)-5-0);
			FAST_KEY_LOC[2] = (short) BaseRes.getResWidth(FAST_KEY_RES[0], 0);
			FAST_KEY_LOC[3] = (short) BaseRes.getResHeight(FAST_KEY_RES[0], 0);
		}
		
		int w = BaseRes.getResWidth(FAST_KEY_RES[0], 0);
		int h = BaseRes.getResHeight(FAST_KEY_RES[0], 0);
		FAST_KEY_SEL = -1;
		boolean isStartInfield = false;
		
		for(int i=0; i<FAST_KEY_RES.length; i++){
			int x = FAST_KEY_LOC[0] + i*w - GameManager.getNotchCtrl_right();
			int y = FAST_KEY_LOC[1];
			if(valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
				BaseInput.clearState();
				FAST_KEY_SEL = (byte) i;
				
				// Key 0 acts only in fight type 8: it opens the expedition screen when canAidTimes
				// > 0, otherwise a limit tip for 0 or a not-allowed tip for -1.
				if(FAST_KEY_SEL == 0 ){
					if(curFightType == 8)
						if(canAidTimes > 0){
							GeneralManage.fiefId = Fief.getId(0);
							Expedition.initExped(null, 14, GameCopyer.getFBArmyID(GameCopyer.sectionId, 0, 0, GameCopyer.teamid), 
									SentenceExtraction.getSentenceByTitle(947, "di_副本", null) + "【"+FB.getName(GameCopyer.sectionId)+"】");
							status = STATUS_SOS;
						}
						else if(canAidTimes == 0)
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(948, "di_提示增援上限", null));
						else if(canAidTimes == -1)
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(949, "di_提示不许增援", null));
				}
				else if(FAST_KEY_SEL == 1){
					// Key 1 asks to recall the whole corps and key 2 opens its strategy list; both
					// need curCorpsId.
					actGeneralId = -1;
					if(curCorpsId == -1)
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
					else{
						recallGeneralId = actGeneralId;
						initTip(1);
					}
				}
				else if(FAST_KEY_SEL == 2){
					if(curCorpsId == -1)
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
					else{
						actGeneralId = -1;
						initPopMenu(1);
					}
				}
				else if(FAST_KEY_SEL == 3){
					// Key 3 opens the adjust screen on the quality row.
					status = STATUS_BATTLEADJUST;
					setBattleAdjust_idx(1);
					initBattleAdjust(dretination[1]);
				}
				FAST_KEY_SEL = -1;
				isStartInfield = true;
				break;	
			}
			// A press still in progress only highlights the key.
			if(valneRen.gameHD.UtilAPI.isPointStartInfield(x, y, w, h)){
				isStartInfield = true;
				FAST_KEY_SEL = (byte) i;
			}
		}
		
		// Bottom-right 100 by 86 area: cancels targeting when active, else opens the exit tip.
		if(valneRen.gameHD.UtilAPI.isActionInfield(UIHandler.SCREEN_W - 100-BaseExt.notchLength() - GameManager.getNotchCtrl_right(), UIHandler.SCREEN_H - 86, 100, 86)){
			if(isSelectAttAiming) {
				selectAttAimCancel();
			}
			else initTip(2);
			BaseInput.clearState();
		}
		
		// 1 tells runCommon that a fast key took the touch.
		return isStartInfield? 1 : 0;
	}
	
	
	/**
	 * Closes chat if open, clears text input and opens the battle-over tip; done in one call.
	 */
	static boolean runFigheOver() {
		if(status == STATUS_CHAT) {
			status = STATUS_COMMON;
			Chat.exitChat();
		}
		
		BaseInput.clearText();
		BaseUtil.println("战场：执行指令：战斗结束");
		initTip(0);
		return true;
	}
	
	/**
	 * Removes a general with an animation. 0x40 is set at once so battle moves for it are ignored.
	 * While a hit effect (8) plays nothing else happens unless the reason is 2. Reason 2 plays
	 * series 2, lifts the sprite 20 pixels and walks 10 pixels per frame outward until 100 pixels
	 * past the margin; other reasons play series 1 once and finish when isPlaying reports 1 or 2.
	 * Finishing removes the general everywhere and frees the slot; an unknown general finishes at
	 * once.
	 */
	static boolean runLeaveFightCmd(int idx){
		if(idx < 0) return true;
		boolean isExit = false;
		long generalId = LeaveFightCmd_generals[idx];
		int gIdx = getIdx(generalId);
		if(gIdx >= 0) {
			String gString = allGeneralNames[gIdx];
			short curx = allGeneralX[gIdx], cury = allGeneralY[gIdx];
			battleGeneralStatus[gIdx] |= 0x40;
			
			if( LeaveFightCmd_reasons[idx] == 2 || (battleGeneralStatus[gIdx] & 8) != 8) { //战败动画完了，或是援助结束了
				boolean isPlayEndSpr = false, isPlayRunSpr = false;
				if(LeaveFightCmd_reasons[idx] == 2 ) { //援助结束
					if((battleGeneralStatus[gIdx] & 0x20) != 0x20) {
						battleGeneralStatus[gIdx] |= 0x20;  //开始退出动画
						BaseRes.playSprite(gString, 2, -1);
						setGeneralY(generalId, cury-20);
						isPlayEndSpr = true;
					}
					
					if(allGeneralCamps[gIdx] == 0) {
						setGeneralX(generalId, curx-10);
						BaseRes.moveSprite(gString, curx, cury);
						if(curx < offW[0]-100)  isPlayRunSpr = true;
					}
					else { //右方, 则向右走
						setGeneralX(generalId, curx+10);
						BaseRes.moveSprite(gString, curx, cury);
						if(curx > mapW-offW[1]+100)  isPlayRunSpr = true;
					} 
				}
				else {
					if((battleGeneralStatus[gIdx] & 0x10) != 0x10) {
						battleGeneralStatus[gIdx] |= 0x10; //开始战败退出动画
						BaseRes.playSprite(gString, 1, 0); 
						isPlayEndSpr = true;
					}
					
					int siyanStatus = BaseRes.isPlaying(gString);
					if( (siyanStatus == 1 || siyanStatus ==2 ) && (battleGeneralStatus[gIdx] & 8) != 8)
						isPlayRunSpr = true;
				}
				if(isPlayRunSpr) {
					delFromAllGeneralList(generalId);
					delFromMoveArea(generalId);
					delFromReadyArea(generalId);
					delFromBattleArea(generalId);
					LeaveFightCmd_generals[idx] = -1;
					
					isExit = true;
				}
			}
		}
		else {
			isExit = true;
		}
		return isExit;
	}
	/**
	 * 移动区：移动
	 */
	
	static int runMoveArea() {
		// Places each marching general from elapsed time: x = moveTime * moveWidth / needTime,
		// offset by offW for camp 0 and mirrored from the map width for camp 1. 5000 of 20000 ms
		// with moveWidth 800 and offW 446 gives 646, or 3000 - 646 = 2354 for camp 1 on a
		// 3000-wide map. Generals with 0x20 are skipped.
		long curTime = PageMain.getCurTime();
		for(int camp=0; camp<2; camp++) {
			long gids[] = moveGeneralIds[camp];
			int gidLen = gids.length;
			long ts[] = lastMoveTimes[camp];
			int mts[] = moveTimes[camp], mnt[] = moveNeedTimes[camp];
			int offx = offW[camp], needShowW = moveWidth[camp];
			for(int i=0; i<gidLen; i++) {
				long generalId = gids[i];
				if(generalId < 0)
					continue;
				int gIdx = getIdx(generalId);
				if(gIdx >= 0 && (battleGeneralStatus[gIdx] & 0x20) != 0x20) {
					String gString = allGeneralNames[gIdx];
					int sprId = getGeneralSprIdBySoldierType(allSoldierTypes[gIdx]);
					BaseRes.newSprite(gString, sprId, 0, 0, true);
					BaseRes.setSpriteInfo(gString, sprId);
					
					
					// 主要用来走位： 时间段算坐标
					long delTime = curTime - ts[i];
					// The last update time advances even while paused, so a resumed march
					// continues without a jump.
					ts[i] = curTime;
					if(!isPause[camp])	mts[i]+= delTime;
					// Elapsed time is capped at the needed time, which holds the general at the
					// end point.
					mts[i] = (mts[i] > mnt[i]? mnt[i]: mts[i]);
					
					// 通常情况是向右走的，右方则走负轴
					int trueTime = mts[i];
					int showX = 0;
					if( mnt[i] > 0)   showX = trueTime * needShowW / mnt[i];
					
					int showY = allGeneralY[gIdx];
					// On map 5152 camp 1 uses a 500-pixel margin instead of offW[1].
					if(mapId == 5152 && allGeneralCamps[gIdx] == 1) offx = 500;
					if(camp == 0)  showX += offx;
					else 		 showX = BaseRes.getMapW(mapName) - (showX + offx);
					
					// 未到达时播放移动动画, 到达后待机
					int resId = 3;
					if(mts[i] < mnt[i]){
						if(mnt[i] > 30000)
							resId=4;
						else					
							resId = 2;
					}
					BaseRes.playSprite(gString, resId, -1);
					BaseRes.moveSprite(gString, showX, showY);
					
					allGeneralX[gIdx] = (short) showX;
					allGeneralY[gIdx] = (short) showY;
				}
			}
		}
		
		// 设置移动区左右的结束点
		if(leftMoveAreaEndPos == -1 || rightMoveAreaEndPos == -1) {
			// The end points are computed on the first call while either is -1, then kept.
			leftMoveAreaEndPos = (offW[0] + moveWidth[0]);
			rightMoveAreaEndPos = BaseRes.getMapW(mapName) - (offW[1] + moveWidth[1]);
		}
		return 0;
	}
	
	/**
	 * Moves a general to another battle cell: clears its old entries, writes the new one, then
	 * walks it 15 pixels per frame like runAddToBattleAreaCmd. Unknown or leaving generals end the
	 * command at once; arrival frees the slot.
	 */
	static boolean runMovePosInBattleAreaCmd(int cmdIdx){
		if(cmdIdx < 0) return true;
		boolean isExit = false;
		byte camp = MovePosInBattleAreaCmd_camps[cmdIdx];
		long generalId = MovePosInBattleAreaCmd_generals[cmdIdx];
		int gIdx = getIdx(generalId);
		if(gIdx < 0)
			return true;
		if((battleGeneralStatus[gIdx] & 0x40) == 0x40 )//已被撤退，不再接受此命令
			return true;
		String gString = allGeneralNames[gIdx];
		
		if ( battleGeneralIds[camp][MovePosInBattleAreaCmd_col[cmdIdx]][MovePosInBattleAreaCmd_row[cmdIdx]] != generalId) { // 位置发生变化
			// The inner break stops at the first match in each column.
			for(int i=0; i<battleGeneralIds[camp].length; i++) {
				for(int j=0; j<battleGeneralIds[camp][i].length; j++) {
					if(battleGeneralIds[camp][i][j] == generalId) {
						battleGeneralIds[camp][i][j] = -1;
						break;
					}
				}
			}
			battleGeneralIds[camp][MovePosInBattleAreaCmd_col[cmdIdx]][MovePosInBattleAreaCmd_row[cmdIdx]] = generalId;
			
			if(BaseRes.getSpriteSeries(gString) == 3)// 移动播跑的
				BaseRes.playSprite(gString, 2, -1);
		}
		
		// 位置更新，如果到达，则停下
		int nearX = getBattleAreaX(camp, MovePosInBattleAreaCmd_row[cmdIdx], MovePosInBattleAreaCmd_col[cmdIdx]) + rectW/2;
		int nearY = getBattleAreaY(camp, MovePosInBattleAreaCmd_row[cmdIdx], MovePosInBattleAreaCmd_col[cmdIdx]) + rectH/2;
		final int step = 15; 
		
		if(nearX > allGeneralX[gIdx]) {
			allGeneralX[gIdx] += step;
			if(allGeneralX[gIdx] > nearX) {
				allGeneralX[gIdx] = (short) nearX;
			}
		} 
		else if(nearX < allGeneralX[gIdx] ) {
			allGeneralX[gIdx] -= step;
			if(allGeneralX[gIdx] < nearX) {
				allGeneralX[gIdx] = (short) nearX;
			}
		}
		
		if(nearY > allGeneralY[gIdx] ) {
			allGeneralY[gIdx] += step;
			if( nearY < allGeneralY[gIdx]) {
				allGeneralY[gIdx] = (short) nearY;
			}
		}
		else if(nearY < allGeneralY[gIdx] ) {
			allGeneralY[gIdx] -= step;
			if(nearY > allGeneralY[gIdx]) {
				allGeneralY[gIdx] = (short) nearY;
			}
		}
		
		if(allGeneralX[gIdx] == nearX && allGeneralY[gIdx] == nearY) {
			MovePosInBattleAreaCmd_camps[cmdIdx] = -1;
			isExit = true;
			
			if(BaseRes.getSpriteSeries(gString) == 2)// 移动播待机的
				BaseRes.playSprite(gString, 3, -1);
		}
		return isExit;
	}
	
	/**
	 * Returns 1 while the tip is open. Once dismissed it destroys the battle, routes back to the
	 * GameCopyer flow, the battlefield, the arena or a loading scene, and returns 2 so run() skips
	 * runBattle.
	 */
	static int runOverTip(){
		int res=2, suzhen = 0;
		if(UtilAPI.runComTip() == 0){
			Fight.status = STATUS_COMMON;
			destroy();
			UIHandler.setIsCapturing(true);
			
			if(GameCopyer.getFBFight() ) {
				BaseRes.clearMap("newfiefmap", false);
				BaseRes.clearMap(FiefScene.mapName, false);
				BaseRes.clearMap("battleMap", false);
				BaseRes.clearAllImg();
				BaseRes.clearRes();
				UIHandler.setIsCapturing(true);
				GameCopyer.setFBFight(false);
			if(BaseExt.getCurPatForm() == 3)
				PageMain.invokeReturn();
			else {
				World.init();
				PageMain.setStatus(PageMain.STATUS_WORLD);
			}
			GameCopyer.initial(4);
			}
			
			else if(PageMain.getTempStatus() == PageMain.STATUS_BATTLEFIELD) { // 从战场过来的
				if( BattleField.status == BattleField.statusClearance) {
					
					BattleField.init( 1, 0);
					BattleField.setBattling(2);
					BattleField.status = BattleField.statusClearance;
					
					BattleField.setIsFromFight(true);
					BattleField.initContinuPointBattling();
					
					PageMain.setTempStatus(PageMain.preMainStatus);
					PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
				}
				else if(BattleField.status == BattleField.statusIndiana){
					PageMain.CloseReturn();
				}
			}
			else if(PageMain.getTempStatus() == PageMain.STATUS_ARENA && ArenaManage.status != 12) { // 斗武
				if(PageMain.preMainStatus == PageMain.STATUS_NEWFIEF_MAP){
					SceneLoading.init(0);
				}
				else if( PageMain.preMainStatus == PageMain.STATUS_WORLD) {
					SceneLoading.init(2);
				}
				
				ArenaManage.ReqArenaMainMsg();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", null));
			}
			else if(BaseExt.getCurPatForm() == 3)
				SceneLoading.init(PageMain.getTempStatus() == 6? 2: suzhen);	
			else
				SceneLoading.init(2);	
			MusicUseList.playMapMusic();
		}
		else{
			res = 1;
		}
		return res;
	}
	
	/**
	 * Pauses the camp's marches and frees the slot in one call.
	 */
	static boolean runPauseMoveAreaCmd(int cmdIdx){
		if(cmdIdx < 0) return true;
		isPause[ PauseMoveAreaCmd_camps[cmdIdx] ] = true;
		PauseMoveAreaCmd_camps[cmdIdx] = -1;
		return true;
	}
	
	/**
	 * Runs the popup. A result ending in 2 selects the current row. 0 is returned when run()
	 * should go back to STATUS_COMMON, 1 when the popup or a status set here (new menu, tip,
	 * adjust screen) stays.
	 */
	static int runPopMenu(){
		int chs = 0;
		String mehu  = CommandList.run(popMenuName, 3);
		curMenuSelectIdx = CommandList.getSelectIdx(popMenuName);
		
		if(mehu.endsWith("2")){
			int selectIdx = curMenuIdxs[curMenuSelectIdx];
			if(selectIdx == -1)
				return chs;
			else if(selectIdx == 0){
				initPopMenu(1);
				chs = 1;
			}
			else if(selectIdx == 1){
				// Needs a controlled corps; actGeneralId -1 makes the strategy menu apply to it.
				if(curCorpsId == -1){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
					return chs;
				}
				actGeneralId = -1;
				initPopMenu(1);
			}
			else if(selectIdx == 2 || selectIdx == 3){
				if(selectIdx == 3){
					actGeneralId = -1;
					
					if(curCorpsId == -1){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
						return chs;
					}
				}
				
				recallGeneralId = actGeneralId;
				if( getIdx(recallGeneralId) == -1)	return chs;
				if( recallGeneralId >= 0L && (battleGeneralStatus[getIdx(recallGeneralId)] & 0x20) == 0x20) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(957, "di_提示将已撤退", null));
					return chs;
				}
				
				initTip(1);
			}
			else if(selectIdx == 7){ // 发起进攻
				// Enters targeting with the acting general as attacker and puts the cursor on the
				// first attackable enemy, scanning columns from the center.
				isSelectAttAiming = true;
				selectAttAim_from = actGeneralId;
				
				int aimCamp = getSelfCamp() == 0? 1: 0, flag = 0;
				for(int i=0; i<battleGeneralIds[aimCamp].length; i++){ // 0-col
					for(int j=0; j<battleGeneralIds[aimCamp][i].length; j++){ // 1-row
						if(isCanAtt(battleGeneralIds[aimCamp][i][j])) {
							
							curBattleSelectCamp = aimCamp;
							curBattleSelectGeneralRow = j;
							curBattleSelectGeneralCol = i;
							
							flag = 1;
							break;
						}
					}
					if(flag == 1)		break;
				}
				return chs;
			}
			else if(selectIdx == 8){
				// Automatic attack: target -1 and a confirmation tip.
				selectAttAim_from = actGeneralId;
				selectAttAim_to = -1;
				initTip(3);
			}
			else if(selectIdx == 4 || selectIdx == 5 || selectIdx == 6){
				// Strategies 0 to 2 for the general, or for the corps when actGeneralId is -1.
				long targetId = actGeneralId;
				int isCorps = 0; // 1-对整个军团操作
				
				if(targetId == -1){
					targetId = curCorpsId;
					isCorps = 1;
				}
				
				Expedition.changeStrategy( isCorps, targetId, selectIdx-4);
				return chs;
			}
			else if( selectIdx == 9 ) {
				// Adjust screens, opened on the display or the quality row.
				status = STATUS_BATTLEADJUST;
				setBattleAdjust_idx(0);
				initBattleAdjust(dretination[0]);
			}
			else if( selectIdx == 10 ) {
				status = STATUS_BATTLEADJUST;
				setBattleAdjust_idx(1);
				initBattleAdjust(dretination[1]);
			}
		}
		return 1;
	}

    static void setBattleAdjust_idx(int battleAdjust_idx) {
        BattleAdjust_idx = battleAdjust_idx;
    }


    /**
     * A negative idx is a no-op. Otherwise it resumes the camp stored in that slot and sets the
     * slot to -1 to mark it consumed. It always returns true.
     */
    static boolean runResumeMoveAreaCmd(int idx) {
        if (idx >= 0) {
            isPause[ResumeMoveAreaCmd_camps[idx]] = false;
            ResumeMoveAreaCmd_camps[idx] = -1;
        }
        return true;
    }

    /**
     * Restarts idle series 3 for every ready-grid general and advances its sprite.
     */
    static void runReadyArea() {
        for (int c = 0; c < 2; c++) {
            long[][] oneCamp = readyGeneralIds[c];
            if (oneCamp == null) {
                continue;
            }
            for (int r = 0; r < oneCamp.length; r++) {
                long[] one = oneCamp[r];
                for (int i = 0; i < one.length; i++) {
                    long id = one[i];
                    if (id >= 0) {
                        int idx = getIdx(id);
                        if (idx < 0) {
                            continue;
                        }
                        String act = allGeneralNames[idx];
                        int actIdx = getGeneralSprIdBySoldierType(allSoldierTypes[idx]);
                        BaseRes.newSprite(act, actIdx, 0, 0, true);
                        BaseRes.setSpriteInfo(act, actIdx);
                        BaseRes.playSprite(act, 3, -1);
                        BaseRes.runSprite(act);
                    }
                }
            }
        }
    }


    public static void setCanAidTime(int t) {
        canAidTimes = (byte) t;
    }

    /**
     * Maps packet lanes to drawn lanes: 0 to 2, 1 to 1, 2 to 3, 3 to 0, 4 to 4; other values pass
     * through unchanged. Packet lane 0 is therefore drawn in the middle lane.
     */
    static int switchRowToShowRow(int row) {
        switch (row) {
            case 0:
                row = 2;
                break;
            case 1:
                row = 1;
                break;
            case 2:
                row = 3;
                break;
            case 3:
                row = 0;
                break;
            case 4:
                row = 4;
                break;
        }
        return row;
    }

    /**
     * Dispatches to the open tip's run method; 1 means still open.
     */
    static int runTip() {
        int r = 1;
        if (tipType == 0) {
            r = runOverTip();
        } else if (tipType == 1) {
            r = runRecallTip();
        } else if (tipType == 2) {
            r = runExitTip();
        } else if (tipType == 3) {
            r = runSelectAttAimTip();
        }
        return r;
    }

    /**
     * Finds the controlled corps: the first general in the battle grid, then the marches, then the
     * ready grid, that is listed, neither defeated (0x10) nor leaving (0x20), and belongs to a
     * corps. If none is found it sets -1.
     */
    static void setCorpId() {
        if (battleGeneralIds != null) {
            for (int c = 0; c < battleGeneralIds.length; c++) {
                long[][] oneCamp = battleGeneralIds[c];
                if (oneCamp == null) {
                    continue;
                }
                for (int r = 0; r < oneCamp.length; r++) {
                    long[] one = oneCamp[r];
                    for (int i = 0; i < one.length; i++) {
                        long id = one[i];
                        if (id >= 0) {
                            int idx = getIdx(id);
                            if (idx < 0) {
                                continue;
                            }
                            byte status = battleGeneralStatus[idx];
                            // generals flagged 0x10 or 0x20 are skipped
                            if ((status & 0x10) == 0x10) {
                                continue;
                            }
                            if ((status & 0x20) == 0x20) {
                                continue;
                            }
                            long corpsId = getCorpsByGeneral(id);
                            if (corpsId >= 0) {
                                curCorpsId = corpsId;
                                return;
                            }
                        }
                    }
                }
            }
        }

        if (moveGeneralIds != null) {
            for (int c = 0; c < moveGeneralIds.length; c++) {
                long[] oneCamp = moveGeneralIds[c];

                for (int r = 0; r < oneCamp.length; r++) {
                    long id = oneCamp[r];
                    if (id >= 0) {
                        int idx = getIdx(id);
                        if (idx < 0) {
                            continue;
                        }
                        byte status = battleGeneralStatus[idx];
                        if ((status & 0x10) == 0x10) {
                            continue;
                        }
                        if ((status & 0x20) == 0x20) {
                            continue;
                        }
                        long corpsId = getCorpsByGeneral(id);
                        if (corpsId >= 0) {
                            curCorpsId = corpsId;
                            return;
                        }
                    }
                }

            }
        }

        if (readyGeneralIds != null) {
            for (int c = 0; c < readyGeneralIds.length; c++) {
                long[][] oneCamp = readyGeneralIds[c];
                if (oneCamp == null) {
                    continue;
                }
                for (int r = 0; r < oneCamp.length; r++) {
                    long[] one = oneCamp[r];
                    for (int i = 0; i < one.length; i++) {
                        long id = one[i];
                        if (id >= 0) {
                            int idx = getIdx(id);
                            if (idx < 0) {
                                continue;
                            }
                            byte status = battleGeneralStatus[idx];
                            if ((status & 0x10) == 0x10) {
                                continue;
                            }
                            if ((status & 0x20) == 0x20) {
                                continue;
                            }
                            long corpsId = getCorpsByGeneral(id);
                            if (corpsId >= 0) {
                                curCorpsId = corpsId;
                                return;
                            }
                        }
                    }
                }
            }
        }
        curCorpsId = -1;
    }

    static void selectAttAimCancel() {
        isSelectAttAiming = false;
        selectAttAim_from = -1;
        selectAttAim_to = -1;
    }

    /**
     * Returns 1 while open. Declining cancels targeting; accepting sends the choice, leaves
     * targeting mode and moves the cursor back to the attacker's cell. Both answers return 0.
     */
    static int runSelectAttAimTip() {
        int r = UtilAPI.runComTip();
        switch (r) {
            case 1:
                selectAttAimCancel();
                break;
            case 0:
                reqSelectAttAim(selectAttAim_from, selectAttAim_to);
                isSelectAttAiming = false;

                // re-select the attacking general
                boolean isok = false;
                for (int c = 0; c < battleGeneralIds.length; c++) {
                    for (int col = 0; col < battleGeneralIds[c].length; col++) {
                        for (int row = 0; row < battleGeneralIds[c][col].length; row++) {

                            if (selectAttAim_from == battleGeneralIds[c][col][row]) {
                                int x = getBattleAreaX(c, row, col) - mapOffX
                                        + rectW / 2;
                                int y = getBattleAreaY(c, row, col) - mapOffY
                                        + rectH / 2;
                                setCurBattleSelectGeneral(x, y);
                                isok = true;
                                break;
                            }
                        }
                        if (isok) {
                            break;
                        }
                    }
                    if (isok) {
                        break;
                    }
                }
                break;
            default:
                return 1;
        }
        return 0;
    }

    /**
     * On accept, recalls the corps when recallGeneralId is -1 (mode 1, only with a known corps) or
     * that general (mode 0). Returns 1 while open, 0 once answered.
     */
    static int runRecallTip() {
        int r = UtilAPI.runComTip();

        switch (r) {
            case 1:
                break;

            case 0:
                if (recallGeneralId == -1) {
                    if (curCorpsId >= 0) {
                        Expedition
                                .forceRecall(1, new long[]{curCorpsId});
                    }
                } else {
                    Expedition.forceRecall(0,
                            new long[]{recallGeneralId});
                }
                break;

            default:
                return 1;
        }
        return 0;
    }


    public static void setCurBattleSelectGeneralRowAndCol(int row, int col) {
        curBattleSelectGeneralRow = row;
        curBattleSelectGeneralCol = col;
    }

    /**
     * Opens the popup for the cursor cell: type 3 when isControl is false, 2 for empty cells or
     * generals not in the player's list, 0 with actGeneralId set for the player's own general.
     */
    static void showPopMenu() {
        int row = curBattleSelectGeneralRow;
        int col = curBattleSelectGeneralCol;

        long genId = battleGeneralIds[curBattleSelectCamp][col][row];
        if (!isControl) {
            initPopMenu(3);
        } else {
            if ((genId == -1)
                    || (General.getIdx(0, genId) < 0)) {
                initPopMenu(2);
            } else {
                actGeneralId = genId;
                initPopMenu(0);
            }
        }
        isDrawScene = false;
    }

    /**
     * Hit-tests a screen point against every battle cell, counting an inField result other than 1
     * as a hit. In targeting mode a hit on an empty or unattackable cell returns false and keeps
     * the cursor. Returns true after moving the cursor.
     */
    static boolean setCurBattleSelectGeneral(int x, int y) {
        boolean isSuc = false;
        long[][][] oldGenedrals = Fight.battleGeneralIds;
        for (int id = 0; id < 2; id++) {
            if (oldGenedrals[id] == null) {
                continue;
            }
            for (int col = 0; col < oldGenedrals[id].length; col++) {
                for (int row = 0; row < oldGenedrals[id][col].length; row++) {
                    if (BaseUtil.inField(x, y, 1, 1, getBattleAreaX(id,
                            row, col)
                            - mapOffX, getBattleAreaY(id, row, col)
                            - mapOffY, rectW, rectH) != 1) {
                        long genId = Fight.battleGeneralIds[id][col][row];

                        if (isSelectAttAiming
                                && ((genId == -1) || (!isCanAtt(genId)))) {
                            return isSuc;
                        }

                        curBattleSelectCamp = id;
                        curBattleSelectGeneralRow = row;
                        curBattleSelectGeneralCol = col;
                        return true;
                    }
                }
            }
        }
        return isSuc;
    }

    /**
     * Leaves the battle from a guide: destroys it and returns to the world, the GameCopyer flow or
     * the loading scene.
     */
    public static void setInGuideExist() {
        status = STATUS_COMMON;
        destroy();
        UIHandler.setIsCapturing(true);
        if (GameCopyer.getFBFight()) {
            BaseRes.clearMap("newfiefmap", false);
            BaseRes.clearMap(FiefScene.mapName, false);
            BaseRes.clearMap("battleMap", false);

            BaseRes.clearAllImg();
            BaseRes.clearRes();

            UIHandler.setIsCapturing(true);
            if (BaseExt.getCurPatForm() == 3) {
                PageMain.invokeReturn();
            } else {
                World.init();
                PageMain.setStatus(PageMain.STATUS_WORLD);
            }

            GameCopyer.initial(4);
        } else {

            SceneLoading.init(0);
        }
        MusicUseList.playMapMusic();
    }

    static void setGeneralX(int index, int x) {
        allGeneralX[index] = (short) x;
    }

    /**
     * Ignored when the id is absent.
     */
    static void setGeneralX(long id, int x) {
        int i = getIdx(id);
        if (i >= 0) {
            setGeneralX(i, x);
        }
    }

    static void setGeneralY(int index, int y) {
        allGeneralY[index] = (short) y;
    }

    /**
     * Ignored when the id is absent.
     */
    static void setGeneralY(long id, int y) {
        int i = getIdx(id);
        if (i >= 0) {
            setGeneralY(i, y);
        }
    }

    /**
     * Sets the target and opens the confirmation only when isCanAtt allows the cursor's general.
     */
    static void showSelectAttAim() {
        int row = Fight.curBattleSelectGeneralRow;
        int col = Fight.curBattleSelectGeneralCol;

        long genId = battleGeneralIds[curBattleSelectCamp][col][row];

        if (isCanAtt(genId)) {
            selectAttAim_to = genId;
            initTip(3);
        }
    }
}
