/*
 * Plays a scripted cutscene from a binary script. loadScript splits the stream into step blocks in
 * CMD, and loadCmd decodes one step into a timeline (cmdType, cmdTime, cmdIdx, cmdExed) whose
 * parameters sit in parallel per-type tables. run advances the tick counter CARTON_TIME and lets
 * runCmd fire every due, still armed command. Handlers copy lasting effects into scene tables
 * (allSpr*, allImage*, fore_*, the dialog fields, the map offset), which draw paints in a fixed
 * layer order. A handler that returns true disarms its command, and an over command drops the
 * step's data and decodes the next step. Call an init overload first, then alternate draw and run.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.data.ResIdMapping;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.gameHD.NewHandGuide;

public class Carton {
    /**
     * These codes are the values ReturnState may hold. loadStepCmd branches on them at the end of
     * the last step, and runButtonJump branches on them on a skip, to pick the next screen. A
     * value that none of the branches matches, such as ResturnState_动态跳回, only raises the isOver
     * flag.
     */
    public static final int ResturnState_开场动画1 = 0;
    public static final int ResturnState_开场动画2_0 = 1;
    public static final int ResturnState_开场动画2_1 = 2;
    public static final int ResturnState_回放 = 3;
    public static final int ResturnState_动态跳回 = -1;
    /**
     * Set through setCartonReturn and read only when playback ends. init and destory leave it
     * alone, so a value set for one cutscene stays in force for the next until it is set again.
     */
    public static byte ReturnState = 0;

    /**
     * Stream name shared by init, which opens the script data under it, and loadScript, which
     * reads the step blocks from it and closes it. Opening and reading must use the same name.
     */
    public static final String script_disName = "cartondis";

    /**
     * Counted in ticks, not milliseconds: run adds one per tick while isPause is 0. init and every
     * step change set it to -1, so the first tick of a step is time 0 and each cmdTime is measured
     * from the start of its own step. Because it is a short, it tops out at 32767 ticks.
     */
    public static short CARTON_TIME = -1;

    /**
     * PageMain time of the last tick. Starting at -1 makes the first run call see a gap far above
     * 30 ms, so playback ticks at once.
     */
    public static long last_realtime = -1;

    /**
     * Milliseconds since the last tick, rewritten on every run call even when no tick follows.
     */
    public static long gap_time = -1;

    /**
     * draw turns -1 into 0 and 1 into 2 while it paints the loading text, and run turns 0 into 1
     * and loads the script. Loading therefore takes a draw, a run and another draw before playback
     * begins at 2. The value -100, set by init(String) for a bad name, makes both run and draw do
     * nothing.
     */
    public static byte isInit = -1; // -1没有初始化,0初始化,1以后

    /**
     * Name of the small animation inside the dialog pause button. runCmdDialog creates it,
     * runDialog advances it, drawDialog paints it and clear releases it.
     */
    public static String pause_sprite = "pausespr";
    /**
     * Treated as a bit set. runKeyBoard ends a dialog pause by clearing only the Dialog_Pause bit.
     * runStopSpr and runFightVideo write 0 outright when they finish, which drops every bit at
     * once.
     */
    public static byte isPause = 0; // 0 正常播放, >0 暂停
    /**
     * Pause bit shared by dialogs, stop sprites and fight playback. runCmdDialog and runCmdStopSpr
     * OR it in and runKeyBoard masks it out, keeping other bits; runFightVideo assigns it only
     * when isPause is 0.
     */
    public static byte Dialog_Pause = 0x02;

    // 阴影参数
    static final int RESID_SHADOW = 664;
    /**
     * Size of the shadow image, read once when the class loads. drawAllSpr subtracts half of each
     * value to centre the shadow on a named sprite's ground point.
     */
    static final int SHADOW_W = BaseRes.getResWidth(RESID_SHADOW, 0);
    static final int SHADOW_H = BaseRes.getResHeight(RESID_SHADOW, 0);



    // 对话参数
    public static boolean destroyDialogCmd = false;

    /**
     * Button labels indexed by button type. runCmdTip turns each type stored in cmdTip_Button into
     * a label and a resource. run matches the label the tip hands back against these entries to
     * choose the action. Type 4 has no constant and is matched by literal index.
     */
    public static String[] BUTTON_NAME = { "CARTON_SURE", "CARTON_RETURN", "CARTON_GOON", "CARTON_RETURN1", "CARTON_QUIT" };
    /**
     * Resource drawn for each button type, at the same index as in BUTTON_NAME.
     */
    public static short[] BUTTON_RES = { 2570, 2547, 2570, 2547, 2570 };
    public static final byte button_goto = 0;
    public static final byte button_back = 1;
    public static final byte button_goon = 2;
    public static final byte button_return = 3;


    /**
     * Written by runCmdTip from the ref value of a button_back button, and read by
     * resetCmdExecutable when the player picks that button. The tip that is showing therefore
     * decides where back leads.
     */
    public static short buttonBack_time = 0; // 返回按钮对应的剧情时间

    // 地图参数
    public static short mapId = -1;
    /**
     * Map instance name used in every BaseRes map call here. runCmdFightVideo renames it to
     * battleMap while a fight plays, and runCmdLoadM names it carton again. The map is painted and
     * animated only while mapId is above 0.
     */
    public static String mapName = "carton";
    public static short[] mapMoveRate = { 0, 0 };

    // 精灵默认id表
    static short[] defaultSprId = { 655, 653, 654, 972 };
    // 剧情对象对象参数
    public static byte[] allGeneralFilp = null; // 朝向
    /**
     * Unit table made of parallel arrays indexed by slot; -1 in allGeneralId marks a free slot.
     * addAllGeneral fills a slot and creates the BaseRes sprite named cartron plus the slot
     * number, and delGeneral frees the slot.
     */
    public static short[] allGeneralId = null; // 对象id
    public static byte[] allGeneralSat = null; // 状态(按位)
    public static byte[] allGeneralType = null; // 种类
    public static String[] allGeneralSpr = null; // 名字
    /**
     * World coordinates. runGeneral, runCmdMoveG and runCmdAttack subtract the map offset before
     * placing sprites on screen.
     */
    public static short[][] allGeneralLoc = null; // 0:x 1:y坐标

    /**
     * These numbers are animation series passed to BaseRes.playSprite. runCmdMoveG and runCmdLeave
     * use the same values as literals: 2 or 4 for walking, 1 for leaving.
     */
    static final int DEAD = 1;// 死亡
    static final int STAND = 3;// 站立
    static final int MOVE = 2;// 移动
    static final int MOVE_SLOW = 4;// 慢速移动
    // 攻击参数
    static final int ATTACK_NORMAL = 0;// 普通攻击
    // 剧情对象状态参数(allGeneralSat专用)
    static final int GENERAL_STATUS_WAIT = 2;// 等待状态(被攻击时)
    /**
     * Bit flags OR-ed into allGeneralSat and cleared with masks. runCmdAttack and runCmdLeave test
     * the hit bit with the literal 8, which equals GENERAL_STATUS_ATTACKED.
     */
    static final int GENERAL_STATUS_ATTACK = 4;// 攻击
    static final int GENERAL_STATUS_ATTACKED = 8;// 受击状态(被攻击时)
    static final int GENERAL_STATUS_DEAD = 16;// 死亡状态
    static final int GENERAL_STATUS_RECALL = 32;// 撤退

    // 图片参数
    public static short[] allImageID = null; // 图片编号
    /**
     * Image table made of parallel arrays; -1 in allImageID marks a free slot. Each allImageLoc
     * row is mode, x, y. Mode 0 means x and y are percentages of the screen; any other mode means
     * world coordinates shifted by the map offset, as drawIMG shows.
     */
    public static short[] allImageResID = null; // 图片ResID
    public static short[][] allImageLoc = null; // 图片坐标
    public static byte[] allImageFlip = null; // 图片镜像赋值

    /**
     * Scene sprite table made of parallel arrays indexed by slot; -1 in allSprID marks a free
     * slot. addAllSpr fills a slot and creates the BaseRes sprite named sprite plus the slot
     * number, stored in allSprName. runAllSpr moves and animates it each tick, and drawAllSpr
     * paints it.
     */
    public static String[] allSprName = null; // 精灵名字
    public static String[] allSprShowName = null; // 精灵显示名
    public static short[] allSprID = null; // 精灵ID
    /**
     * Three entries per slot: world x, world y, and the height in pixels above the sprite's y at
     * which drawAllSpr writes its show name. addAllSpr sets that height to 100 or 80 from the UI
     * level.
     */
    public static short[][] allSprLoc = null; // 精灵坐标
    public static byte[] allSprFilp = null; // 精灵镜像值
    public static byte[] allSprSat = null; // 精灵状态 0:常规 1:消失
    /**
     * runAllSpr decrements a positive value once per animated tick, so the count limits ticks of
     * animation rather than whole cycles. runCmdSprDis waits for it to reach 0 before removing a
     * fading sprite.
     */
    public static byte[] allSprLoop = null; // 精灵循环 -1:无限 0:不循环 >0:正常循环
    /**
     * runCmdAddSpr and runCmdMoveSpr assign the command's frame row itself, not a copy, so a row
     * here can be the same array object as one in the command tables.
     */
    public static byte[][] allSprFrame = null;	//精灵播放帧数:0:起始帧 1:结束帧 (结束帧为0时取最后一帧)
    public static int[] allSprNameColor = null; // 精灵显示名字颜色
    /**
     * runAllSpr uses this as a tick divider. It counts up on each animated tick, and the sprite's
     * frame steps when it reaches 3, so each frame lasts three ticks.
     */
    public static byte[] allSprCurFrame = null; // 精灵当前帧

    // 剧情指令类型
    public static final byte CMD_LOADMAP = 1; // 指定背景
    /**
     * Type codes, read as the first byte of each record by loadCmd and dispatched by runCmd.
     */
    public static final byte CMD_LOADGENERAL = 2; // 加载对象
    public static final byte CMD_GENERALMOVE = 3; // 对象的移动(暂时只有移动)
    public static final byte CMD_ATTACK = 4; // 对象攻击动作
    public static final byte CMD_MAPMOVE = 5; // 地图移动
    public static final byte CMD_DIALOG = 6; // 对话框命令
    public static final byte CMD_LEAVE = 7; // 对象离开
    public static final byte CMD_OVER = 8; // 剧情播放完毕
    public static final byte CMD_SPR = 9; // 加载精灵
    public static final byte CMD_MOVESPR = 10; // 精灵移动(动画)
    public static final byte CMD_SPRDIS = 11; // 精灵消失(动画)
    public static final byte CMD_SHOWPNG = 12; // 图片显示
    public static final byte CMD_FOREGROUND = 13; // 前景
    public static final byte CMD_TIP = 14; // 弹出对话框
    public static final byte CMD_LOADSOUND = 15;// 播放声音
    public static final byte CMD_STOPSOUND = 16;// 停止播放声音
    public static final byte CMD_STOPSPR = 17;// 停止流程动作，播放动画
    public static final byte CMD_VIDEOFIGHT = 18;// 播放战斗





    /**
     * Fight commands; a null script marks a free slot. runCmdFightVideo starts the script in one
     * slot and frees that slot whether or not a fight was already playing.
     */
    static String[] cmd_fightScript = null;//需要加载的战斗脚本
    /**
     * Ticks after a fight starts before the timeline halts to wait for it. The value is added to
     * CARTON_TIME to form playingTime.
     */
    static int[] cmd_fightLastTime = null;//战斗播放时间
    /**
     * Non-null while a fight is playing. run, draw and clear use it to decide whether to drive,
     * paint or destroy the Fight scene.
     */
    static String playingFightVideo = null;//正在播放的战斗脚本
    /**
     * Tick from which runFightVideo holds the timeline with the dialog pause bit, and from which a
     * finished fight ends playback.
     */
    static int playingTime = -1;//战斗脚本播放时间节点
    /**
     * Becomes true when runCmdFightVideo first reads the soldier types, so later fights skip that
     * read while it stays true.
     */
    static boolean unReadFight;// 兵种数据是否已加载

    public static byte[] cmdLoadG_type = null;// 加载对象类型id
    public static short[] cmdLoadG_id = null;// 加载指定id的对象
    public static byte[] cmdLoadG_tran = null;// 过渡动画
    public static short[][] cmdLoadG_loc = null;// 加载坐标

    /**
     * Unit move commands, filled by addMoveG and played by runCmdMoveG. needDis, passTime and
     * lastMoveTime hold 0, -1 and -1 until the move's first tick records the distance and the
     * start time.
     */
    public static int[] cmdMoveG_time = null;// 对象移动消耗时间
    public static short[] cmdMoveG_id = null;// 对象移动 ID
    public static short[][] cmdMoveG_loc = null;// 对象移动坐标
    public static short[][] cmdMoveG_needDis = null;// 对象需要移动的距离
    public static int[] cmdMoveG_passTime = null;// 对象已移动时间
    public static int[] cmdMoveG_lastMoveTime = null;// 对象开始移动时间

    public static byte[] cmdAttack_type = null; // 对象攻击类型
    public static short[] cmdAttack_id = null; // 攻击者ID
    public static short[] cmdBeAttacked_id = null; // 被攻击者ID

    public static byte[] cmdLeave_type = null;// 离开类型
    public static short[] cmdLeave_id = null;// 离开对象 ID

    /**
     * Background commands; -1 in cmdLoadM_id marks a free slot. cmdLoadM_off is the world point
     * that runCmdLoadM centres the view on.
     */
    public static short[] cmdLoadM_id = null;// 加载指定地图id的对象
    public static short[][] cmdLoadM_off = null;// 加载地图聚焦坐标

    /**
     * Camera pan commands; -1 in cmdMoveM_time marks a free slot. cmdMoveM_off is the world point
     * to centre on at the end, and the other three arrays are filled on the pan's first tick.
     */
    public static int[] cmdMoveM_time = null;// 地图移动消耗时间
    public static short[][] cmdMoveM_off = null;// 地图移动坐标
    public static int[] cmdMoveM_passTime = null;// 地图已移动时间
    public static short[][] cmdMoveM_needDis = null; // 地图需要移动的距离
    public static int[] cmdMoveM_lastMoveTime = null; // 地图开始移动时间

    /**
     * Display time in ticks. -1 marks a free slot, so a dialog cannot use -1 as its time.
     */
    public static int[] cmdDialog_time = null; // 对话显示时间
    public static String[] cmdDialog_cont = null; // 对话内容
    /**
     * Entries are x, y, width and height, each a percentage of the screen, which runCmdDialog
     * converts to pixels.
     */
    public static short[][] cmdDialog_loc = null; // 对话框位置(屏幕百分比)
    /**
     * Tick at which the dialog appeared, or -1 while it is not shown. runCmdDialog uses -1 to
     * recognise its first call, and writes -1 back when the dialog ends so the command can be
     * replayed after a rewind.
     */
    public static int[] cmdDialog_showTime = null; // 对话开始显示时间
    public static int[] cmdDialog_color = null; // 文字颜色
    public static byte[] cmdDialog_style = null; // 对话框风格
    public static byte[] cmdDialog_wordstyle = null; // 文字显示方式
    public static short[] cmdDialog_headid = null; // 头像id
    /**
     * 1 keeps the dialog up and pauses the timeline once its time runs out, until the player
     * dismisses it; 0 lets the dialog close on its own.
     */
    public static byte[] cmdDialog_isPause = null; // 显示结束后是否暂停
    public static byte[] cmdDialog_headflip = null; // <0;0- 头像左边; 1- 头像右边

    /**
     * Sprite load commands; -1 in cmdLoadSpr_id marks a free slot. cmdLoadSpr_sprid holds the
     * resource id after ResIdMapping.mapResId.
     */
    public static short[] cmdLoadSpr_id = null;// 加载精灵id
    public static short[] cmdLoadSpr_sprid = null;// 加载精灵资源id
    public static byte[] cmdLoadSpr_serious = null;// 加载精灵序列
    public static byte[] cmdLoadSpr_loop = null;// 精灵循环
    public static byte[] cmdLoadSpr_flip = null;// 加载对象镜像
    public static short[][] cmdLoadSpr_loc = null;// 加载坐标
    public static String[] cmdLoadSpr_name = null;// 精灵显示名
    public static byte[][] cmdLoadSpr_frame = null;// 起始帧,结束帧

    /**
     * Sprite move commands, filled by addMoveSpr and played by runCmdMoveSpr. needDis, passTime
     * and lastMoveTime hold 0, -1 and -1 until the move's first tick.
     */
    public static int[] cmdMoveSpr_time = null;// 精灵移动消耗时间
    public static short[] cmdMoveSpr_id = null;// 精灵移动 ID
    public static short[][] cmdMoveSpr_loc = null;// 精灵移动坐标
    public static short[][] cmdMoveSpr_needDis = null;// 精灵需要移动的距离
    public static int[] cmdMoveSpr_passTime = null;// 精灵已移动时间
    public static int[] cmdMoveSpr_lastMoveTime = null;// 精灵开始移动时间
    public static byte[] cmdMoveSpr_serious = null;// 精灵序列
    public static byte[] cmdMoveSpr_flip = null;// 精灵左右翻转
    public static byte[] cmdMoveSpr_Loop = null;// 精灵循环次数
    public static byte[][] cmdMoveSpr_frame = null;// 精灵移动起始帧

    /**
     * Removal commands. A negative series removes the sprite at once, while a series of 0 or more
     * is played first. isDetroy 1 passes true to BaseRes.clearSprite.
     */
    public static short[] cmdSprDis_id = null;// 消失精灵ID
    public static byte[] cmdSprDis_serious = null;// 精灵消失动画序列
    public static byte[] cmdSprDis_isDetroy = null;// 精灵消失时删除精灵

    /**
     * Image commands. showTime is how many ticks the image stays, and startTime is -1 until
     * runCmdAddPng shows it.
     */
    public static short[] cmdPng_id = null;// 图片id
    public static int[] cmdPng_showTime = null;// 图片显示时间
    public static short[] cmdPng_resid = null;// 图片resid
    public static short[][] cmdPng_loc = null;// 图片坐标
    public static byte[] cmdPng_flip = null;// 图片镜像
    public static int[] cmdPng_startTime = null;// 图片开始时间

    /**
     * Live foreground rectangles made by addForeGround; fore_color -100 marks a free slot and a
     * value of 0 or more is drawn. fore_off is the current x, y, width and height in screen
     * percent, recomputed each tick from fore_staroff towards fore_tooff between fore_startTime
     * and fore_endTime.
     */
    public static short[] fore_endTime = null;// 前景动画结束时间
    public static short[] fore_startTime = null;// 前景动画开始时间
    public static int[] fore_color = null;// fore_color>=0 前景显示
    public static short[][] fore_off = null;// 前景动画坐标
    public static short[][] fore_tooff = null;// 前景动画目标坐标
    public static short[][] fore_staroff = null;// 前景动画起始坐标
    public static byte[] fore_level = null;// 前景层
    public static byte[] fore_alpha = null;// 前景透明度
    public static byte[] fore_startAlpha = null;// 前景起始透明度
    public static byte[] fore_endAlpha = null; // 前景结束透明度

    /**
     * Foreground templates from the script; -100 in cmdForeG_color marks a free slot. runCmdForeG
     * copies a template into the live fore_ tables, anchored at the current tick, and then frees
     * it.
     */
    public static int[] cmdForeG_color = null;// cmdForeG_color>-100 时有效
    public static short[][] cmdForeG_off = null;// 前景坐标
    public static short[][] cmdForeG_toOff = null;// 前景目标坐标
    public static byte[] cmdForeG_alpha = null;// 前景透明度
    public static byte[] cmdForeG_toAlpha = null;// 前景目标透明度
    public static short[] cmdForeG_lastTime = null;// 前景持续时间
    public static byte[] cmdForeG_level = null; //前景层

    /**
     * Timeline of the current step, one entry per record in script order: due tick, type code,
     * slot in that type's tables, and an armed flag. runCmd fires an armed entry once CARTON_TIME
     * reaches its tick, and disarms it when its handler returns true.
     */
    public static int[] cmdTime = null;// 剧情时间
    public static byte[] cmdType = null;// 剧情类型
    public static short[] cmdIdx = null;// 剧情索引
    public static boolean[] cmdExed = null; // 剧情状态

    /**
     * Sound commands; a null name marks a free slot.
     */
    public static String[] cmdSound_name = null; // load声音
    public static byte[] cmdSound_loop = null;// 声音循环次数
    public static String[] cmdSound_stop = null;

    /**
     * Tip commands; null text marks a free slot. Each cmdTip_Button row holds button types, which
     * are indexes into BUTTON_NAME. The matching cmdTip_ref row holds one value per button, used
     * as the rewind tick for button_back.
     */
    public static String[] cmdTip_cont = null;// 提示内容
    public static byte[][] cmdTip_Button = null;// 按钮类型(跳转相关)
    public static int[][] cmdTip_ref = null;// 按钮参数

    /**
     * Stop-sprite commands. Slots are looked up by sprite id, so a repeated id overwrites the
     * earlier slot, and runCmdStopSpr empties a slot by writing -1.
     */
    static short[] cmd_stopSprid = null;// 停顿精灵Id
    static short[][] cmd_stopSprLoc = null;// 停顿精灵坐标
    static byte[] cmd_stopSprSeries = null;// 停顿精灵序列
    static byte[] cmd_stopSprKey = null;// 停顿精灵按键
    /**
     * Non-null while a stop sprite holds the timeline; it names the BaseRes sprite called stop
     * plus the sprite's resource id.
     */
    static String stopSpr_name = null;// 停顿下精灵名字
    /**
     * Which of 15 key codes, numbered 0 to 14, ends the wait in runStopSpr. A tap near the sprite
     * ends the wait whatever this holds.
     */
    static byte stopSpr_key;// 停顿精灵可操作按键

    /**
     * Read from each over record. A value of 1 makes runCmdOver clear the map unless PageMain is
     * in battle status. There is one field for the whole step, so the last over record decoded
     * sets it.
     */
    public static byte cmdOver_isClear = 0;

    // 需要画的文字
    static byte dialogStyle = 0; // 风格
    /**
     * State of the single dialog on screen. runCmdDialog fills these fields when a dialog command
     * starts and drawDialog paints from them; a newer dialog overwrites them.
     */
    static byte dialogWordStyle = 0; // 0 - 正常出现; 1 - 从下到上淡出; 2 - 超链接
    static String[] dialogCont = null; // 内容
    static int dialogColor = 0; // 颜色
    /**
     * x, y, width and height in pixels; null means no dialog is drawn.
     */
    static short[] dialogPOS = null; // 位置 靠近玩家左或者右
    static short dialogHeadID; // 头像id
    static byte dialogHeadFilp = 0;// <0;0- 头像左边; 1- 头像右边
    static String dialogHeadNm = null; // 说话人名字
    /**
     * Only index 1 is read: the y of the first text line, which word style 1 moves up each tick.
     */
    public static short[] dialog_loc = null;// 文字绘制位置

    /**
     * x, y, width and height in pixels. It is non-null while a dialog waits for the player; that
     * makes runDialog animate the pause sprite and lets a tap inside it dismiss the dialog.
     */
    public static short[] pause_button = null; // 对话框暂停按钮

    /**
     * init(int) opens one of these scripts. loadStepCmd compares pathname with the first two
     * entries to decide what follows the last step.
     */
    public static final String[] PATH = { "/script/carton0.sc", "/script/carton1.sc", "/script/carton2.sc" };

    /**
     * Index of the next step block to decode. loadStepCmd increments it after each decode, and
     * destory resets it to 0.
     */
    public static byte STEP = 0;

    /**
     * Screen size, captured once when the class loads.
     */
    static int SCREEN_W = BaseUtil.getScreenW();
    static int SCREEN_H = BaseUtil.getScreenH();

    /**
     * 5/240 of the screen width, for example 10 px on a 480 px screen.
     */
    static int GAP_X = SCREEN_W * 5 / 240; // 隔开位移

    /**
     * x, y, width and height of the skip button. initButtonJump builds it, and drawButtonJump
     * rebuilds it if it is null.
     */
    static short[] button_jump; // 跳过对话按钮位置

    /**
     * One-shot signal that playback ended without switching screens itself; getIsOver reads and
     * clears it.
     */
    static boolean isOver = false;

    /**
     * Returns true once for each raising of the flag and clears it, so a second poll returns false
     * until isOver runs again.
     */
    public static boolean getIsOver() {
        boolean ret = false;
        if (isOver) {
            isOver = false;
            ret = true;
        }
        return ret;
    }

    /**
     * Raised when init(String) fails, or when playback ends with a ReturnState that no routing
     * branch handles.
     */
    static void isOver() {
        isOver = true;
    }

    static void isStart() {
        isOver = false;
    }

    /**
     * Loads a cutscene by name from GameManager's dynamic scripts. Returns 0 on success, or -100
     * when the name is null or empty or maps to an id of 0 or less. On failure isInit is -100 and
     * the isOver flag is raised so the caller moves on. On success it opens the script stream and
     * clears FiefScene's map, newfiefmap, the cutscene map, images and resources. pathname stays
     * null, so the PATH comparisons in loadStepCmd fail at the end.
     */
    public static int init(String mis_name) {
        byte ret = 0;
        isInit = -1;
        isPause = 0;
        CARTON_TIME = -1;
        last_realtime = -1;
        SceneLoading.clearLoadtype();
        pathname = null;

        if (mis_name == null || mis_name.equals("")) {
            isOver();
            isInit = -100;
            ret = isInit;
        } else {
            int scrip_id = GameManager.getDynamicsScriptsIdx(mis_name);
            if (scrip_id <= 0) {
                isOver();
                isInit = -100;
                ret = isInit;
            } else {
                // The stream stays open until loadScript reads and closes it, which run does only
                // after draw has moved isInit from -1 to 0.
                BaseIO.openDis(GameManager.getDynamicsScriptData(scrip_id), script_disName);

                isStart();

                initButtonJump();

                UIHandler.destroyBakBufImage();

                BaseRes.clearMap(FiefScene.mapName, false);
                BaseRes.clearMap("newfiefmap", false);
                BaseRes.clearMap(mapName, false);

                BaseRes.clearAllImg();
                BaseRes.clearRes();
            }
        }

        return ret;
    }

    public static String pathname = null; // 当前剧情集名字

    /**
     * Plays one of the bundled scripts; which must be 0, 1 or 2. Unlike init(String), it clears
     * only the cutscene map, keeps images and resources, and records pathname for loadStepCmd.
     */
    public static void init(int which) {
        BaseRes.clearMap(mapName, false);
        isInit = -1;
        isPause = 0;
        CARTON_TIME = -1;
        last_realtime = -1;

        pathname = PATH[which];
        BaseIO.openDis(PATH[which], script_disName);

        isStart();

        initButtonJump();
    }

    /**
     * Places the skip button 10 px from the bottom-right corner at the image's own size. On a
     * 480x320 screen with a 60x30 image the result is {410, 280, 60, 30}.
     */
    public static void initButtonJump() {
        int jumpwidth = BaseRes.getResWidth(3575, 0);
        int jumpheight = BaseRes.getResHeight(3575, 0);
        button_jump = new short[] { (short) (SCREEN_W - jumpwidth - 10), (short) (SCREEN_H - 10 - jumpheight),
                (short) jumpwidth, (short) jumpheight };
    }

    public static void loading() {
        loadScript(script_disName);
    }

    /**
     * Per-frame update; it returns -1 on every path. While a tip is up it only handles the tip.
     * Otherwise it offers the skip button and, once at least 30 ms have passed since the last
     * tick, runs one tick.
     */
    public static int run() {
        if (isInit == 0) { // 加载
            isInit++;
            loading();
        } else if (isInit != -1 && isInit != -100) { // 使用

            if (UtilAPI.isTip()) {
                int ret = UtilAPI.runComTip();
                // A non-negative result is taken as the chosen button, and the button's label
                // decides the action.
                if (ret >= 0) {
                    String tip_button = UtilAPI.getNormalTipCmd(ret);
                    UtilAPI.setIsTip(false);
                    if (tip_button.equals(BUTTON_NAME[button_goto])) { // 直接执行下一条指令
                        // Jump: end this step now and decode the next one, as an over command
                        // would.
                        runCmdOver();
                    } else if (tip_button.equals(BUTTON_NAME[button_back])) {// 返回上条信息
                        // Back: rewind the clock to the tick the tip recorded and re-arm every
                        // command from there.
                        resetCmdExecutable(buttonBack_time);
                    } else if (tip_button.equals(BUTTON_NAME[button_goon])) {// 接续
                        UtilAPI.setIsTip(false);
                    } else if (tip_button.equals(BUTTON_NAME[button_return])) {// 接续
                        UtilAPI.setIsTip(false);
                    } else if (tip_button.equals(BUTTON_NAME[4])) {// 退出
                        UtilAPI.setIsTip(false);
                        PageMain.setStatus(PageMain.getTempStatus());
                        destory();
                    }
                }
            } else {
                if (MainMenu.getStartCartonPress() && (PageMain.getStatus() != PageMain.STATUS_BATTLE)) {
                    // A result of 0 means the skip has torn the scene down, so this call stops
                    // before ticking.
                    if (runButtonJump() == 0)
                        return -1;
                }
                gap_time = PageMain.getCurTime() - last_realtime;
                // Tick gate. With the last tick at 1000 ms, calls at 1020 and 1031 give one tick,
                // at 1031. last_realtime then becomes 1031, so late ticks are not caught up.
                if (PageMain.getCurTime() - last_realtime >= 30) {
                    last_realtime = PageMain.getCurTime();
                    // While paused, the clock stands still but the tick still runs, so due
                    // commands, dialogs and fights keep updating. A waiting stop sprite checks for
                    // its key here.
                    if (isPause == 0)
                        CARTON_TIME++;
                    else if (stopSpr_name != null)
                        runStopSpr();
                    // Only a real map, with an id above 0, has layers to reset and animate.
                    if (mapId > 0) {
                        BaseRes.resetLayer(mapName);
                        BaseRes.runActLayer(mapName);
                    }
                    // runKeyBoard comes first so that a dismiss sets destroyDialogCmd before
                    // runCmdDialog reads it in the same tick. runCmd comes before the scene
                    // updates so that sprites and foregrounds it adds are placed in this tick.
                    runKeyBoard();
                    runCmd();
                    runDialog();
                    runAllSpr();
                    runIMG();
                    runForeGround();
                    runFightVideo();
                }
            }
        }

        return -1;
    }

    /**
     * Rewinds the clock to time and re-arms every command due at or after it; earlier commands
     * keep their state. With commands at 80, 100 and 150 and a time of 100, the last two run
     * again. A step must already be decoded, because cmdType is read without a null check.
     */
    public static void resetCmdExecutable(int time) {
        CARTON_TIME = (short) time;

        for (int i = 0; i < cmdType.length; i++) {
            if (cmdTime[i] >= time) {
                cmdExed[i] = true;
            }
        }
    }

    /**
     * Decodes step number step into the timeline, or ends playback when there is no such step and
     * routes by ReturnState and pathname. After decoding, the step's bytes are dropped, STEP moves
     * on and the clock restarts at -1.
     */
    public static void loadStepCmd(int step) {
        if ((CMD == null) || (step >= CMD.length) || (CMD[step] == null)) {
            CMD = null;
            STEP = 0;
            CARTON_TIME = -1;
            // In the new-hand guide the scene is kept; the routing below runs either way.
            if (!NewHandGuide.checkInGuide()) {
                destory();
            }
            // When pathname is null (after init(String)) the PATH checks below fail.
            // ResturnState_开场动画1 then goes to MainMenu.init with the login music, and
            // ResturnState_回放 goes back to the saved status.
            if (ReturnState == ResturnState_开场动画1) {
                PageMain.setStatus(PageMain.STATUS_MAINMENU);
                if (PATH[0].equals(pathname)) {
                    MainMenu.initOrCarton();
                } else {
                    MainMenu.init();
                    MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
                }
            } else if (ReturnState == ResturnState_开场动画2_0) {
                Login.reqBaseCityMapData();
                Login.initTip(36);
                PageMain.setStatus(PageMain.STATUS_LOGIN);
            } else if (ReturnState == ResturnState_开场动画2_1) {
                PageMain.setStatus(PageMain.STATUS_LOGIN);
                Login.initCountry();
            } else if (ReturnState == ResturnState_回放) {
                if (PATH[0].equals(pathname)) {
                    MainMenu.initOrCarton();
                    PageMain.setStatus(PageMain.STATUS_MAINMENU);
                } else if (PATH[1].equals(pathname)) {
                    // When the second bundled script finishes during replay, the third one starts
                    // at once.
                    init(2);
                } else {
                    PageMain.setStatus(PageMain.getTempStatus());
                }
            } else {
                // Any other ReturnState, ResturnState_动态跳回 included, leaves the screen as it is
                // and only raises isOver for the caller.
                isOver();
            }
        } else {
            // Each block is read through its own stream name, so decoding it does not touch the
            // script stream.
            BaseIO.openDis(CMD[step], "command");
            loadCmd("command");
            BaseIO.closeDis("command");
            CMD[step] = null;
            STEP++;
            CARTON_TIME = -1;
        }
    }

    /**
     * Fires every due command. An entry is due when its type is not negative, the clock has
     * reached its tick and it is still armed. Entries run in script order and several can fire in
     * one tick; an entry whose handler returns false is tried again next tick.
     */
    public static void runCmd() {
        boolean isDestroy = false;

        if (cmdType != null) {
            for (int i = 0; i < cmdType.length; i++) {

                if ((cmdType[i] >= 0) && (CARTON_TIME >= cmdTime[i]) && (cmdExed[i])) {

                    if (cmdType[i] == CMD_LOADMAP) {
                        isDestroy = runCmdLoadM(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_LOADGENERAL) {
                        // These four types have no handler here. They return false, so they stay
                        // armed and are revisited each tick without effect.
                        isDestroy = false;
                    } else if (cmdType[i] == CMD_GENERALMOVE) {
                        isDestroy = false;
                    } else if (cmdType[i] == CMD_ATTACK) {
                        isDestroy = false;
                    } else if (cmdType[i] == CMD_MAPMOVE) {
                        isDestroy = runCmdMoveM(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_DIALOG) {
                        isDestroy = runCmdDialog(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_LEAVE) {
                        isDestroy = false;
                    } else if (cmdType[i] == CMD_OVER) {
                        // An over command replaces the whole timeline. Returning at once keeps the
                        // loop from indexing the new step's arrays with the old index.
                        isDestroy = runCmdOver();
                        if (isDestroy)
                            return; // isDestroy为了避免释放后再次使用
                    } else if (cmdType[i] == CMD_SPR) {
                        isDestroy = runCmdAddSpr(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_SPRDIS) {
                        isDestroy = runCmdSprDis(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_MOVESPR) {
                        isDestroy = runCmdMoveSpr(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_SHOWPNG) {
                        isDestroy = runCmdAddPng(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_FOREGROUND) {
                        isDestroy = runCmdForeG(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_TIP) {
                        isDestroy = runCmdTip(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_LOADSOUND) {
                        isDestroy = runCmdSound(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_STOPSOUND) {
                        // Stopping sounds needs no parameters and finishes at once.
                        BaseRes.stopSound();
                        isDestroy = true;
                    } else if (cmdType[i] == CMD_STOPSPR) {
                        isDestroy = runCmdStopSpr(cmdIdx[i]);
                    } else if (cmdType[i] == CMD_VIDEOFIGHT) {
                        isDestroy = runCmdFightVideo(cmdIdx[i]);
                    } else {
                        isDestroy = false;
                    }

                    // Guard in case a handler tore down the timeline.
                    if (cmdType == null) {
                        return;
                    }
                    // Done: disarm, so only a rewind through resetCmdExecutable runs this entry
                    // again.
                    if (isDestroy) {
                        cmdExed[i] = false;
                    }
                }

            }
        }
    }

    public static void destroyDialogCmd() {
        destroyDialogCmd = true;
    }

    /**
     * Drops every table and the script blocks, and releases the cutscene map, images and
     * resources. STEP goes back to 0, so a later init starts from the first step.
     */
    public static void destory() {
        clear();
        BaseRes.clearMap(mapName, false);
        BaseRes.clearAllImg();
        BaseRes.clearRes();
        CMD = null;
        STEP = 0;
    }

    /**
     * Resets playback data between steps. The named sprite tables release their BaseRes sprites, a
     * playing fight is destroyed, and the dialog and pause-button state are dropped. The map, CMD
     * and STEP are kept, which is what lets runCmdOver decode the next step.
     */
    public static void clear() { // 清理所有的剧情数据
        clearCmdAttack();
        clearCmdDialog();
        clearCmdLeave();
        clearCmdLoadG();
        clearCmdLoadM();
        clearCmdMoveG();
        clearCmdMoveM();
        clearCmdLoadSpr();
        clearCmdMoveSpr();
        clearCmdDisspr();
        clearCmdForeG();
        clearCmdPnd();
        clearCmdTip();
        clearCmdSound();
        clearCmdStopSpr();
        clearCmdFightVideo();
        clearCmd();
        clearAllGeneral();
        clearAllSpr();
        clearAllPng();
        clearForeGround();
        if(playingFightVideo!=null)
            Fight.destroy();
        dialogPOS = null;
        dialogCont = null;
        dialog_loc = null;
        pause_button = null;
        playingFightVideo = null;
        BaseRes.clearSprite(pause_sprite, true);
    }

    /**
     * Each clear method from here on sets one group of parallel arrays to null, so the next
     * matching add method reallocates the group from scratch.
     */
    public static void clearCmd() {
        cmdTime = null;
        cmdType = null;
        cmdIdx = null;
        cmdExed = null;
    }

    public static void clearCmdFightVideo(){
        cmd_fightScript = null;
        cmd_fightLastTime = null;
    }

    public static void clearCmdStopSpr() {
        cmd_stopSprid = null;
        cmd_stopSprLoc = null;
        cmd_stopSprSeries = null;
    }

    public static void clearCmdSound() {
        cmdSound_name = null;
        cmdSound_loop = null;
    }

    public static void clearCmdLoadG() {
        cmdLoadG_id = null;
        cmdLoadG_type = null;// 加载对象类型id
        cmdLoadG_tran = null;// 过渡动画
        cmdLoadG_loc = null;// 加载坐标
    }

    public static void clearCmdMoveG() {
        cmdMoveG_id = null;// 对象移动 ID
        cmdMoveG_time = null;
        cmdMoveG_loc = null;
        cmdMoveG_needDis = null;
        cmdMoveG_passTime = null;
        cmdMoveG_lastMoveTime = null;
    }

    public static void clearCmdAttack() {
        cmdAttack_id = null;
        cmdAttack_type = null;
        cmdBeAttacked_id = null;
    }

    public static void clearCmdLeave() {
        cmdLeave_id = null;
        cmdLeave_type = null;
    }

    public static void clearCmdLoadM() {
        cmdLoadM_id = null;// 加载指定地图id的对象
        cmdLoadM_off = null;
    }

    public static void clearCmdMoveM() {
        cmdMoveM_time = null;
        cmdMoveM_off = null;
        cmdMoveM_needDis = null;
        cmdMoveG_lastMoveTime = null;
        cmdMoveG_passTime = null;
    }

    public static void clearCmdDialog() {
        cmdDialog_time = null;
        cmdDialog_cont = null;
        cmdDialog_loc = null;
        cmdDialog_showTime = null;
        cmdDialog_color = null;
        cmdDialog_style = null;
        cmdDialog_wordstyle = null;
        cmdDialog_headid = null;
        cmdDialog_headflip = null;
    }

    public static void clearCmdMoveSpr() {
        cmdMoveSpr_id = null;
        cmdMoveSpr_time = null;
        cmdMoveSpr_loc = null;
        cmdMoveSpr_needDis = null;
        cmdMoveSpr_passTime = null;
        cmdMoveSpr_lastMoveTime = null;
        cmdMoveSpr_serious = null;
        cmdMoveSpr_flip = null;
        cmdMoveSpr_frame = null;
        cmdMoveSpr_Loop = null;
    }

    public static void clearCmdLoadSpr() {
        cmdLoadSpr_id = null;
        cmdLoadSpr_sprid = null;
        cmdLoadSpr_serious = null;
        cmdLoadSpr_flip = null;
        cmdLoadSpr_loc = null;
        cmdLoadSpr_loop = null;
        cmdLoadSpr_name = null;
        cmdLoadSpr_frame = null;
    }

    public static void clearCmdDisspr() {
        cmdSprDis_id = null;
        cmdSprDis_serious = null;
        cmdSprDis_isDetroy = null;
    }

    public static void clearCmdTip() {
        cmdTip_cont = null;
        cmdTip_Button = null;
        cmdTip_ref = null;
    }

    public static void clearCmdPnd() {
        cmdPng_id = null;
        cmdPng_resid = null;
        cmdPng_flip = null;
        cmdPng_showTime = null;
        cmdPng_loc = null;
        cmdPng_startTime = null;
    }

    public static void clearCmdForeG() {
        cmdForeG_color = null;
        cmdForeG_off = null;
        cmdForeG_toOff = null;
        cmdForeG_lastTime = null;
        cmdForeG_level = null;
        cmdForeG_alpha = null;
        cmdForeG_toAlpha = null;
    }

    /**
     * Sprites are released through their names before the name array is dropped, since the names
     * are the only handles to them.
     */
    public static void clearAllSpr() {
        if (allSprName != null) {
            for (int i = 0; i < allSprName.length; i++) {
                if (allSprName[i] != null && !allSprName[i].equals("")) {
                    BaseRes.clearSprite(allSprName[i], false);
                }
            }
        }
        allSprID = null;
        allSprLoc = null;
        allSprName = null;
        allSprFilp = null;
        allSprSat = null;
        allSprShowName = null;
        allSprLoop = null;
        allSprFrame = null;
        allSprCurFrame = null;
        allSprNameColor = null;
    }

    public static void clearAllPng() {
        allImageID = null;
        allImageResID = null;
        allImageFlip = null;
        allImageLoc = null;
    }

    public static void clearForeGround() {
        fore_color = null;
        fore_off = null;
        fore_tooff = null;
        fore_startTime = null;
        fore_endTime = null;
        fore_level = null;
        fore_alpha = null;
        fore_startAlpha = null;
        fore_endAlpha = null;
    }

    public static void clearAllGeneral() {
        if (allGeneralSpr != null) {
            for (int i = 0; i < allGeneralSpr.length; i++) {
                if (allGeneralSpr[i] != null && !allGeneralSpr[i].equals("")) {
                    BaseRes.clearSprite(allGeneralSpr[i], false);
                }
            }
        }
        allGeneralId = null;
        allGeneralSpr = null;
        allGeneralSat = null;
        allGeneralLoc = null;
        allGeneralFilp = null;
        allGeneralType = null;
    }

    /**
     * Per-tick update of every live scene sprite. It places the sprite on screen from its world
     * point using the map offset. When the sprite is looping and playback is not paused, it steps
     * the frame within the sprite's frame range. It then shows the resulting frame.
     */
    public static void runAllSpr() {
        if (allSprID != null) {
            for (int i = 0; i < allSprID.length; i++) {
                if (allSprID[i] >= 0) {

                    String spriteNm = allSprName[i];

                    BaseRes.setSpriteX(spriteNm, allSprLoc[i][0] - BaseRes.getMapOffX(mapName));
                    BaseRes.setSpriteY(spriteNm, allSprLoc[i][1] - BaseRes.getMapOffY(mapName));

                    int curFrame = BaseRes.getSpriteFrame(spriteNm);
                    int curSeries = BaseRes.getSpriteSeries(spriteNm);

                    // Animates only when looping forever or when loop ticks are left, and never
                    // while paused.
                    if ((allSprLoop[i] == -1 || allSprLoop[i] > 0) && isPause == 0) {
                        if (allSprLoop[i] > 0) {
                            allSprLoop[i]--;
                            // When the count runs out, the tick ends before showFrame, so the
                            // sprite keeps the frame BaseRes last showed.
                            if (allSprLoop[i] == 0) {
                                continue; // 循环结束,不再刷新帧
                            }
                        }
                        allSprCurFrame[i]++;
                        if (allSprCurFrame[i] == 3) {
                            allSprCurFrame[i] = 0;
                            int endFrame = allSprFrame[i][1];
                            // An end frame of 0, or one at or past the frame count, means the last
                            // frame. With a range of 2 to 0 on an 8-frame sprite the frames run 2,
                            // 3 ... 7 and wrap back to 2.
                            if (allSprFrame[i][1] == 0 || endFrame >= BaseRes.getSpriteFrameNum(spriteNm)) {
                                endFrame = BaseRes.getSpriteFrameNum(spriteNm) - 1;
                            }

                            if (curFrame >= allSprFrame[i][0] && curFrame < endFrame) {
                                curFrame++;
                            } else if (curFrame < allSprFrame[i][0]) {
                                curFrame = allSprFrame[i][0];
                            } else if (curFrame == endFrame) {
                                curFrame = allSprFrame[i][0];
                            }
                        }
                    }
                    // The frame is shown every tick, advanced or not, so BaseRes keeps the chosen
                    // series and frame.
                    BaseRes.showFrame(spriteNm, curSeries, curFrame, false);
                }
            }
        }
    }

    public static void runIMG() {
    }

    /**
     * Ages live foreground rectangles. A rectangle past its end tick is freed, and one whose end
     * is after its start is interpolated linearly. One whose end equals its start keeps its start
     * values until it expires.
     */
    public static void runForeGround() {
        if (fore_color != null && fore_endTime != null) {
            for (int i = 0; i < fore_color.length; i++) {
                if (fore_color[i] >= 0) {
                    // Expired: mark the slot free with -100 so addForeGround can reuse it.
                    if (fore_endTime[i] < CARTON_TIME) {
                        fore_color[i] = -100;
                        fore_endTime[i] = -1;
                        fore_off[i] = null;
                        fore_staroff[i] = null;
                        fore_tooff[i] = null;
                        fore_startTime[i] = -1;
                        fore_level[i] = -1;
                        fore_alpha[i] = -1;
                    } else if (fore_endTime[i] > fore_startTime[i]) {
                        // Linear tween. Going from tick 100 to 150 with height 100 to 0 and alpha
                        // 0 to 100, tick 125 gives pass 25 of 50. That yields height 100 -
                        // 100*25/50 = 50 and alpha 50.
                        int pass_time = CARTON_TIME - fore_startTime[i];
                        int need_time = fore_endTime[i] - fore_startTime[i];
                        fore_off[i][0] = (short) (fore_staroff[i][0] + (fore_tooff[i][0] - fore_staroff[i][0]) * pass_time
                                / need_time);
                        fore_off[i][1] = (short) (fore_staroff[i][1] + (fore_tooff[i][1] - fore_staroff[i][1]) * pass_time
                                / need_time);
                        fore_off[i][2] = (short) (fore_staroff[i][2] + (fore_tooff[i][2] - fore_staroff[i][2]) * pass_time
                                / need_time);
                        fore_off[i][3] = (short) (fore_staroff[i][3] + (fore_tooff[i][3] - fore_staroff[i][3]) * pass_time
                                / need_time);
                        fore_alpha[i] = (byte) (fore_startAlpha[i] + pass_time * (fore_endAlpha[i] - fore_startAlpha[i]) / need_time);
                    }
                }
            }
        }
    }

    /**
     * Places each live unit sprite and runs its animation. It also runs the unit's hit effect, a
     * second sprite named after the unit plus effect, until BaseRes reports it finished (isPlaying
     * 1 or 2). It then clears the hit bit and releases the effect.
     */
    public static void runGeneral() {
        if (allGeneralId != null) {
            for (int i = 0; i < allGeneralId.length; i++) {
                if (allGeneralId[i] >= 0) {
					String spritename = allGeneralSpr[i];

                    BaseRes.setSpriteX(spritename, allGeneralLoc[i][0] - BaseRes.getMapOffX(mapName));
                    BaseRes.setSpriteY(spritename, allGeneralLoc[i][1] - BaseRes.getMapOffY(mapName));

                    BaseRes.runSprite(spritename);
                    if ((allGeneralSat[i] & GENERAL_STATUS_ATTACKED) == GENERAL_STATUS_ATTACKED) {
                        spritename += "effect";
                        BaseRes.runSprite(spritename);
                        if (BaseRes.isPlaying(spritename) == 1 || BaseRes.isPlaying(spritename) == 2) {
                            allGeneralSat[i] &= ~GENERAL_STATUS_ATTACKED;
                            BaseRes.clearSprite(spritename, false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs while a stop sprite holds the timeline and animates it. When the sprite's key or a tap
     * near it arrives, it releases the sprite and sets isPause to 0, which restarts the clock.
     */
    public static void runStopSpr() {
        BaseRes.runSprite(stopSpr_name);

        // Screen left and top of the sprite: its position minus its base point.
        int spriteX = BaseRes.getSpriteX(stopSpr_name) - BaseRes.getSpriteBaseX(stopSpr_name);
        int spriteY = BaseRes.getSpriteY(stopSpr_name) - BaseRes.getSpriteBaseY(stopSpr_name);
        int spriteW = BaseRes.getSpriteW(stopSpr_name);
        int spriteH = BaseRes.getSpriteH(stopSpr_name);

        // The tap area is twice the sprite's width and height and starts half a size above and
        // left of its corner. A 40x20 sprite at (100, 50) answers taps in (80, 40, 80, 40).
        if ((BaseInput.isSingleKeyPressed(8192) && stopSpr_key == 0)
                || (BaseInput.isSingleKeyPressed(16) && stopSpr_key == 1)
                || (BaseInput.isSingleKeyPressed(32) && stopSpr_key == 2)
                || (BaseInput.isSingleKeyPressed(64) && stopSpr_key == 3)
                || (BaseInput.isSingleKeyPressed(128) && stopSpr_key == 4)
                || (BaseInput.isSingleKeyPressed(256) && stopSpr_key == 5)
                || (BaseInput.isSingleKeyPressed(512) && stopSpr_key == 6)
                || (BaseInput.isSingleKeyPressed(1024) && stopSpr_key == 7)
                || (BaseInput.isSingleKeyPressed(2048) && stopSpr_key == 8)
                || (BaseInput.isSingleKeyPressed(4096) && stopSpr_key == 9)
                || (BaseInput.isSingleKeyPressed(131072) && stopSpr_key == 10)
                || (BaseInput.isSingleKeyPressed(262144) && stopSpr_key == 11)
                || (BaseInput.isSingleKeyPressed(65536) && stopSpr_key == 12)
                || (BaseInput.isSingleKeyPressed(32768) && stopSpr_key == 13)
                || (BaseInput.isSingleKeyPressed(16384) && stopSpr_key == 14)
                || BaseInput.isPointAction(1, spriteX - spriteW / 2, spriteY - spriteH / 2, spriteW * 2, spriteH * 2)) {
            BaseRes.clearSprite(stopSpr_name, false);
            stopSpr_name = null;
            stopSpr_key = -1;
            isPause = 0;
        }

    }

    /**
     * Keeps the pause icon animating while a dialog waits for the player.
     */
    public static void runDialog() {
        if (pause_button != null) { // 对话结束后循环播放暂停动画
            BaseRes.runSprite(pause_sprite);
        }

    }

    /**
     * Handles the skip button. After a skip it tears the scene down unless the new-hand guide is
     * active, routes by ReturnState, and returns 0; otherwise it returns -1.
     */
    public static int runButtonJump() {
        int ret = -1;
        int button = UtilAPI.runButtonSelect();
        // A select result of 0 lets a tap on the button, or one key code, open the selection. A
        // result of 2, or another key code, counts as a skip.
        if (button == 0) {
            if (BaseInput
                    .isPointerAction(1, button_jump[0], button_jump[1], button_jump[2], button_jump[3])) {
                UtilAPI.initButtonSelect(button_jump[0], button_jump[1], button_jump[2], button_jump[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
            }
        }

        if (BaseInput.isSingleKeyPressed(65536) || button == 2) { // 跳过

            if (!NewHandGuide.checkInGuide())
                destory();

            // Unlike loadStepCmd, a skip ignores pathname. ResturnState_开场动画1 goes to
            // MainMenu.init with the login music, and ResturnState_回放 goes to the freshman status.
            if (ReturnState == ResturnState_开场动画1) {

                PageMain.setStatus(PageMain.STATUS_MAINMENU);
                MainMenu.init();
                MusicUseList.MusicPlayUtil(0, 1, "login.mp3", -1);
            } else if (ReturnState == ResturnState_开场动画2_0) {
                Login.reqBaseCityMapData();
                Login.initTip(36);
                PageMain.setStatus(PageMain.STATUS_LOGIN);
            } else if (ReturnState == ResturnState_开场动画2_1) {
                PageMain.setStatus(PageMain.STATUS_LOGIN);
                Login.initCountry();
            } else if (ReturnState == ResturnState_回放) {
                PageMain.setStatus(PageMain.STATUS_FRESHMAN);
            } else {
                isOver();
            }
            ret = 0;
        }
        return ret;
    }

    /**
     * Drives a playing fight. The timeline keeps running until playingTime, then the dialog pause
     * bit holds it. The fight ends playback only when Fight reports it over and the clock has
     * reached playingTime. A fight started at tick 200 with a time of 150 lets the timeline run to
     * 350 and wait there.
     */
    public static void runFightVideo() {
    	if(playingFightVideo!=null){
    		if(isPause==0&&CARTON_TIME>=playingTime)
    			isPause=Dialog_Pause;
    		
    		Fight.runBattle();
			// Input state is cleared after every fight tick.
			BaseInput.clearState();
			Fight.isDrawScene = true;
			
			if(Fight.fightOver()){
				// The fight ended before its time: it is marked finished and the timeline runs on
				// until playingTime.
				if(CARTON_TIME>=playingTime){
					Fight.destroy();
					BaseRes.clearMap(mapName, false);
					playingTime=-1;
					playingFightVideo=null;
					// Writing 0 restarts the clock and drops every pause bit.
					isPause=0;
				}else
					Fight.fightPlayingOver=true;
			}
    	}
    }
    
    /**
     * Any key from a fixed set, or a tap inside pause_button, counts as a dismiss. Input is
     * cleared afterwards either way, so later handlers in the tick do not see the same press.
     */
    public static void runKeyBoard() {
        if (BaseInput.isSingleKeyPressed(131072) || BaseInput.isSingleKeyPressed(262144)
                || BaseInput.isSingleKeyPressed(8192) || BaseInput.isSingleKeyPressed(16)
                || BaseInput.isSingleKeyPressed(32) || BaseInput.isSingleKeyPressed(64)
                || BaseInput.isSingleKeyPressed(128) || BaseInput.isSingleKeyPressed(256)
                || BaseInput.isSingleKeyPressed(512) || BaseInput.isSingleKeyPressed(1024)
                || BaseInput.isSingleKeyPressed(2048) || BaseInput.isSingleKeyPressed(4096)
                || BaseInput.isSingleKeyPressed(4096) || BaseInput.isSingleKeyPressed(65536)
                || BaseInput.isSingleKeyPressed(32768) || BaseInput.isSingleKeyPressed(16384)
                || (pause_button != null && BaseInput.isPointAction(1, pause_button[0], pause_button[1],
                        pause_button[2], pause_button[3]))) {

            // Only a dialog pause is ended here: the bit is cleared and the dialog is told to
            // close.
            if ((isPause > 0) && ((isPause & Dialog_Pause) > 0)) { // 对话暂停时按键结束当前对话
                isPause &= ~Dialog_Pause;
                destroyDialogCmd();
            }
            BaseInput.clearState();
        }
    }

    /**
     * Paints the loading text while isInit is -1 or 1, advancing it. From 2 on it paints the scene
     * bottom to top: map, fight, foreground level 0, images, sprites, dialog, foreground level 1,
     * stop sprite, tip and skip button.
     */
    public static void draw() {
        if (isInit == -1 || isInit == 1) { // 加载
            isInit++;
            BasePaint.setColor(0);
            BasePaint.fillRect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            String tip_loadRes = SentenceExtraction.getSentenceByTitle(144, "di_载入动画", null);
            UtilAPI.drawStokeText(tip_loadRes, (BaseUtil.getScreenW() - BasePaint.getStringWidth(tip_loadRes)) / 2,
                    (BaseUtil.getScreenH() - BasePaint.getFontHeight()) / 2, UIHandler.SysFontColor[0], 0, 0);
        } else if (isInit != -100) { // 使用

            if (mapId > 0) {
                // 场景画面层
                BaseRes.drawMap(mapName);
                BaseRes.drawActLayer(mapName, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            }
            drawFightVideo();// 演义
            drawForeGround(0);// 前景
            drawIMG(); // 绘制图片
            drawAllSpr(); // 绘制精灵(全部精灵)
            drawDialog();
            drawForeGround(1);// 前景
            drawStopSpr(); // 停顿精灵,处理对话

            if (!GameManager.getCartonNeedPlay()) {
            }

            if (UtilAPI.isTip()) {
                UtilAPI.drawComTip();
            }

            // A paused stop sprite is painted again after the tip, so it sits above the tip.
            if (isPause != 0 && stopSpr_name != null) {// 停顿动画
                BaseRes.drawSprite(stopSpr_name, 0);
            }
            // The skip button shows under the same test run uses: MainMenu.getStartCartonPress is
            // true and PageMain is not in battle status.
            if (MainMenu.getStartCartonPress() && (PageMain.getStatus() != PageMain.STATUS_BATTLE)) {
                drawButtonJump();
            }
        }
    }

    public static void drawFightVideo(){
    	if(playingFightVideo!=null)
    		Fight.draw();
    }
    
    /**
     * Draws live images; only ids above 0 are drawn. Mode 0 positions are screen percentages, so
     * (0, 50, 25) on a 480x320 screen lands at (240, 80). Other modes use world coordinates minus
     * the map offset.
     */
    public static void drawIMG() {
        if (allImageID != null) {
            for (int i = 0; i < allImageID.length; i++) {
                if (allImageID[i] > 0) {
                    int drawx;
                    int drawy;
                    if (allImageLoc[i][0] == 0) {
                        drawx = BaseUtil.getScreenW() * allImageLoc[i][1] / 100;
                        drawy = BaseUtil.getScreenH() * allImageLoc[i][2] / 100;
                    } else {
                        drawx = allImageLoc[i][1] - BaseRes.getMapOffX(mapName);
                        drawy = allImageLoc[i][2] - BaseRes.getMapOffY(mapName);
                    }

                    // This resource id is not drawn as an image but handed to MainMenu.drawBak;
                    // addAllPng prepared it through MainMenu.initMainBak.
                    if (allImageResID[i] == 1844) {
                        MainMenu.drawBak();
                    } else {
                        BaseRes.drawPng(allImageResID[i], drawx, drawy, allImageFlip[i]);
                    }
                }
            }
        }

    }

    /**
     * Paints live sprites in the order BaseRes.sortSprite returns their names, finding each name's
     * slot by a linear search. Sprites whose box lies entirely off screen are skipped. A shadow
     * and a name label are added when the slot has a show name.
     */
    public static void drawAllSpr() {
        if (allSprID != null) {
            String[] spriteName = BaseRes.sortSprite(allSprName); // 重新排序

            for (int i = 0; i < spriteName.length; i++) {
                for (int k = 0; k < allSprName.length; k++) {
                    if ((allSprName[k] != null) && (!allSprName[k].equals(""))
                            && (spriteName[i].equals(allSprName[k]))) {
                        String spriteNm = spriteName[i];
                        // Culls by the sprite's box, whose left edge is x minus base x. The sprite
                        // is kept when any part of it lies on screen.
                        if ((BaseRes.getSpriteX(spriteNm) - BaseRes.getSpriteBaseX(spriteNm)) + BaseRes.getSpriteW(spriteNm) >= 0
                                && (BaseRes.getSpriteX(spriteNm) - BaseRes.getSpriteBaseX(spriteNm)) <= BaseUtil.getScreenW()
                                && (BaseRes.getSpriteY(spriteNm) - BaseRes.getSpriteBaseY(spriteNm)) + BaseRes.getSpriteH(spriteNm) >= 0
                                && (BaseRes.getSpriteY(spriteNm) - BaseRes.getSpriteBaseY(spriteNm)) <= BaseUtil.getScreenH()) {
                            // A show name that is null, or the text null, marks an unnamed sprite
                            // with no shadow and no label.
                            if (allSprShowName[k] != null && !allSprShowName[k].equals("null")) {
                                BaseRes.drawPng(RESID_SHADOW, allSprLoc[k][0] - BaseRes.getMapOffX(mapName) - SHADOW_W / 2, allSprLoc[k][1]
                                        - BaseRes.getMapOffY(mapName) - SHADOW_H / 2, 0);
                            }
                            BaseRes.drawSprite(spriteNm, allSprFilp[k]);
                            if (allSprShowName[k] != null && !allSprShowName[k].equals("null")) {
                                int nameColor = allSprNameColor[k];
                                String name = allSprShowName[k];
                                // # stands for the player: the label uses the player's name and a
                                // fixed colour.
                                if (name.equals("#")) {
                                    nameColor = 10040013;
                                    name = GameManager.Carton_PlayerNm;
                                }
                                // 画出讲话人名字
                                UtilAPI.drawStokeText(name,
                                        BaseRes.getSpriteX(spriteNm) - BasePaint.getStringWidth(name) / 2, BaseRes
                                                .getSpriteY(spriteNm)
                                                - allSprLoc[k][2], nameColor, 0, 0);
                            }
                        }

                        // A name matches one slot, so the search stops at the first match.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Paints the dialog box, its text, the speaker's head and name, and the pause button. Word
     * style 2 hands the text to the hyper-text painter. Other styles draw one string per line,
     * clipped to the box's inner rectangle 10 px inside each edge.
     */
    public static void drawDialog() {
        long time = PageMain.getCurTime();
        if (dialogPOS != null && dialogCont != null) {
            // Style 100 is two boxes: style 4 at full size and style 5 inset 5 px on every side.
            if (dialogStyle == 100) {
                UtilAPI.drawBox(4, dialogPOS[0], dialogPOS[1], dialogPOS[2], dialogPOS[3]);
                UtilAPI.drawBox(5, dialogPOS[0] + 5, dialogPOS[1] + 5, dialogPOS[2] - 10, dialogPOS[3] - 10);
            } else {
                UtilAPI.drawBox(dialogStyle, dialogPOS[0], dialogPOS[1], dialogPOS[2], dialogPOS[3]);
            }

            // 对话框显示方式

            if (dialogWordStyle == 2) {
                // Hyper-text is drawn from dialog_loc[1], clipped to the inner rectangle.
                int y = dialog_loc[1];
                int offx = dialogPOS[0] + 10;
                int offy = dialogPOS[1] + 10;
                int w = dialogPOS[2] - 20;
                int h = dialogPOS[3] - 20;
                UtilAPI.drawHyperText(offx, y, offx, offy, w, h);
            } else {
                int offx = dialogPOS[0] + 10;
                int offy = dialogPOS[1] + 10;
                int w = dialogPOS[2] - 20;
                int h = dialogPOS[3] - 20;
                int height = 0;

                for (int j = 0; j < dialogCont.length; j++) {
                    String string = dialogCont[j];
                    int fontHeight = BasePaint.getFontHeight() * 2;
                    int x = offx;
                    // A line that fits advances by one font height and is centred when there is no
                    // head; a wider line is taken to wrap and advances by two. In a 300 px inner
                    // width, a 200 px line starts at offx + 50.
                    if (BasePaint.getStringWidth(string) <= w) {

                        if (dialogHeadID < 0) // 当没有头像时,居中
                            x = (short) (offx + (w - BasePaint.getStringWidth(string)) / 2);

                        fontHeight = BasePaint.getFontHeight();
                    }

                    UtilAPI.drawStokeTextRect(string, x, dialog_loc[1] + height, offx, offy, w, h, dialogColor,
                            0);
                    height += fontHeight;
                }

            }

            // Heads go 5 px outside the box: flip 0 to the left, flip 1 to the right. Other values
            // leave the head at (0, 0).
            if (dialogHeadID > 0 && dialogHeadID >= 0) {

                int headW = BaseRes.getResWidth(dialogHeadID, 0);
                int headH = BaseRes.getResHeight(dialogHeadID, 0);

                int headx = 0;
                short heady = 0;

                if (dialogHeadFilp == 0) {
                    headx = dialogPOS[0] - 5 - headW;
                    heady = dialogPOS[1];
                } else if (dialogHeadFilp == 1) {
                    headx = dialogPOS[0] + dialogPOS[2] + 5;
                    heady = dialogPOS[1];
                }

                if (dialogHeadNm != null) {
                    // 画出头像下的名字
                    if (dialogHeadNm.equals("#")) {
                        // # stands for the player. Head and name are replaced in the shared
                        // fields, so the swap lasts for the rest of this dialog.
                        dialogHeadID = GameManager.Carton_PlayerHead;
                        dialogHeadNm = GameManager.Carton_PlayerNm;
                    }
                    UtilAPI.drawStokeText(dialogHeadNm, headx, heady + headH + 3, UIHandler.SysFontColor[0], 0, 0);
                }
                BaseRes.drawPng(dialogHeadID, headx, heady, 0);
            }

            // The pause button and its icon appear only after runCmdDialog has built pause_button.
            if (pause_button != null) {
                UtilAPI.drawButton(pause_button[0], pause_button[1], 8, pause_button[2],
                        "", true);
                BaseRes.drawSprite(pause_sprite, 0);
            }
        }

    }

    /**
     * Paints the live foreground rectangles of one layer; draw calls it for layer 0 under images
     * and sprites and for layer 1 over the dialog. Positions are screen percentages, so (10, 20,
     * 50, 25) on 480x320 is a 240x80 rectangle at (48, 64).
     */
    public static void drawForeGround(int level) {
        if (fore_color != null && fore_level != null) {
            for (int i = 0; i < fore_color.length; i++) {
                if (fore_color[i] >= 0 && level == fore_level[i]) {
                    BasePaint.setColor(fore_color[i]);
                    int x = BaseUtil.getScreenW() * fore_off[i][0] / 100;
                    int y = BaseUtil.getScreenH() * fore_off[i][1] / 100;
                    int w = BaseUtil.getScreenW() * fore_off[i][2] / 100;
                    int h = BaseUtil.getScreenH() * fore_off[i][3] / 100;
                    UIHandler.fillAlphaRect(fore_color[i], fore_alpha[i], x, y, w, h);
                }
            }
        }
    }

    /**
     * Paints each live unit and, while its hit effect is playing (isPlaying 0), the effect sprite.
     */
    public static void drawGeneral() {
        if (allGeneralId != null) {
            for (int i = 0; i < allGeneralId.length; i++) {
                if (allGeneralId[i] >= 0) {
                    String spritename = allGeneralSpr[i];
                    BaseRes.drawSprite(spritename, allGeneralFilp[i]);

                    if ((allGeneralSat[i] & GENERAL_STATUS_ATTACKED) == GENERAL_STATUS_ATTACKED) {
                        spritename += "effect";
                        if (BaseRes.isPlaying(spritename) == 0) {
                            BaseRes.drawSprite(spritename, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the rectangle here too, in case initButtonJump has not run.
     */
    public static void drawButtonJump() {
        if (button_jump == null) {
            int jumpwidth = BaseRes.getResWidth(3575, 0);
            int jumpheight = BaseRes.getResHeight(3575, 0);
            button_jump = new short[] { (short) (SCREEN_W - jumpwidth - 10), (short) (SCREEN_H - 10 - jumpheight),
                    (short) jumpwidth, (short) jumpheight };
        }
        BaseRes.drawPng(3575, button_jump[0], button_jump[1], 0); // 跳过对话按钮
    }

    public static void drawStopSpr() {
        if (stopSpr_name != null) {
            BaseRes.drawSprite(stopSpr_name, 0);
        }
    }

    /**
     * Stream layout: an int block count, then for each block an int length followed by that many
     * bytes. The stream is closed after reading, and step 0 is decoded at once when the first
     * block exists.
     */
    public static void loadScript(String scrip_path_name) {
        int scrip_num = BaseIO.readInt(scrip_path_name);
        CMD = new byte[scrip_num][];

        for (int i = 0; i < scrip_num; i++) {
            int scrip_length = BaseIO.readInt(scrip_path_name);
            CMD[i] = new byte[scrip_length];
            BaseIO.readByteArray(scrip_path_name, CMD[i]);
        }
        BaseIO.closeDis(scrip_path_name);
        if (CMD != null && CMD[0] != null) {
            loadStepCmd(0);
        }
    }

    /**
     * Decodes one step. Each record is a type byte, a short tick and a payload whose layout
     * depends on the type. The payload goes to that type's add method, and the returned slot goes
     * into cmdIdx.
     */
    public static void loadCmd(String mis_name) {
        int len = BaseIO.readInt(mis_name);

        cmdType = new byte[len];
        cmdTime = new int[len];
        cmdIdx = new short[len];
        cmdExed = new boolean[len];

        for (int i = 0; i < len; i++) {
            cmdType[i] = BaseIO.readByte(mis_name); // type cmdTime cmdIdx

            cmdTime[i] = BaseIO.readShort(mis_name); // type cmdTime cmdIdx
            cmdExed[i] = true; // 设置初始状态,当在跳转指令来恢复时可以恢复没有执行的指令

            // Types without a slot leave index at -1, and cmdIdx then keeps its default 0.
            int index = -1;
            if (cmdType[i] == CMD_LOADMAP) { // 指定背景
                short id = BaseIO.readShort(mis_name);
                short x = BaseIO.readShort(mis_name);
                short y = BaseIO.readShort(mis_name);
                index = addMap(id, x, y);
            } else if (cmdType[i] == CMD_LOADGENERAL) {// 加载对象
                // These types carry no payload, so the script must not give them one, or later
                // records would be misread.
                index = -1;
            } else if (cmdType[i] == CMD_GENERALMOVE) {// 对象的移动
                index = -1;
            } else if (cmdType[i] == CMD_ATTACK) { // 对象攻击动作
                index = -1;
            } else if (cmdType[i] == CMD_MAPMOVE) { // 地图移动
                // Java evaluates arguments left to right, so the reads follow the stream order:
                // time as an int, then target x and y as shorts.
                index = addMoveM(BaseIO.readInt(mis_name), BaseIO.readShort(mis_name), BaseIO.readShort(mis_name));
            } else if (cmdType[i] == CMD_DIALOG) { // 对话框
                // Dialog payload in stream order: time, head id, box style, word style, colour,
                // text, four position percentages, pause flag and head flip.
                int time = BaseIO.readInt(mis_name);
                short headid = BaseIO.readShort(mis_name);
                byte typeStyle = BaseIO.readByte(mis_name);
                byte wordStyle = BaseIO.readByte(mis_name);
                int color = BaseIO.readInt(mis_name);
                String word = BaseIO.readUTF(mis_name);
                short x1 = BaseIO.readShort(mis_name);
                short y1 = BaseIO.readShort(mis_name);
                short x2 = BaseIO.readShort(mis_name);
                short y2 = BaseIO.readShort(mis_name);

                byte isPause = BaseIO.readByte(mis_name);
                byte headFlip = BaseIO.readByte(mis_name);
                index = addDialog(time, headid, typeStyle, wordStyle, color, word, x1, y1, x2, y2, isPause, headFlip);
            } else if (cmdType[i] == CMD_LEAVE) { // 对象离开
                index = -1;
            } else if (cmdType[i] == CMD_OVER) { // 剧情播放完毕
                // The over flag is stored once for the step; the slot 0 returned here is not read
                // by runCmdOver.
                cmdOver_isClear = BaseIO.readByte(mis_name);
                index = 0;
            } else if (cmdType[i] == CMD_SPR) { // 加载精灵
                // Sprite payload, read left to right: id, resource id, show name, series, start
                // frame, end frame, loop, flip, x and y.
                index = addSpr(BaseIO.readShort(mis_name), BaseIO.readShort(mis_name), BaseIO.readUTF(mis_name),
                        BaseIO.readByte(mis_name), BaseIO.readByte(mis_name), BaseIO.readByte(mis_name),
                        BaseIO.readByte(mis_name), BaseIO.readByte(mis_name), BaseIO.readShort(mis_name), BaseIO
                        .readShort(mis_name));

            } else if (cmdType[i] == CMD_SPRDIS) { // 精灵消失
                // Removal payload: sprite id, series and destroy flag.
                index = addSprDis(BaseIO.readShort(mis_name), BaseIO.readByte(mis_name), BaseIO.readByte(mis_name));
            } else if (cmdType[i] == CMD_MOVESPR) {// 精灵移动
                // Move payload: time, id, series, start frame, end frame, loop, flip, and target x
                // and y.
                index = addMoveSpr(BaseIO.readInt(mis_name), BaseIO.readShort(mis_name), BaseIO.readByte(mis_name),
                        BaseIO.readByte(mis_name), BaseIO.readByte(mis_name), BaseIO.readByte(mis_name), BaseIO
                        .readByte(mis_name), BaseIO.readShort(mis_name), BaseIO.readShort(mis_name));
            } else if (cmdType[i] == CMD_SHOWPNG) { //显示图片
                // Image payload: time shown, id, resource id, position mode, x, y and flip.
                index = addPng(BaseIO.readInt(mis_name), BaseIO.readShort(mis_name), BaseIO.readShort(mis_name), BaseIO
                        .readShort(mis_name), BaseIO.readShort(mis_name), BaseIO.readShort(mis_name), BaseIO
                        .readByte(mis_name));
            } else if (cmdType[i] == CMD_FOREGROUND) { // 前景
                // Foreground payload: duration in ticks, layer, colour, start and end alpha, then
                // the start and end rectangles as four shorts each.
                short lastTime = BaseIO.readShort(mis_name);
                byte level = BaseIO.readByte(mis_name);
                int color = BaseIO.readInt(mis_name);
                byte alpha = BaseIO.readByte(mis_name);
                byte toAlpha = BaseIO.readByte(mis_name);
                short[] off = new short[4];
                off[0] = BaseIO.readShort(mis_name);
                off[1] = BaseIO.readShort(mis_name);
                off[2] = BaseIO.readShort(mis_name);
                off[3] = BaseIO.readShort(mis_name);
                short[] to_off = new short[4];
                to_off[0] = BaseIO.readShort(mis_name);
                to_off[1] = BaseIO.readShort(mis_name);
                to_off[2] = BaseIO.readShort(mis_name);
                to_off[3] = BaseIO.readShort(mis_name);

                index = addForeG(lastTime, level, color, alpha, toAlpha, off, to_off);
            } else if (cmdType[i] == CMD_TIP) {// 弹出对话框
                // Tip payload: text, button count, then a type byte and an int ref for each
                // button.
                String cont = BaseIO.readUTF(mis_name);
                int btnLen = BaseIO.readInt(mis_name);
                byte[] Button = new byte[btnLen];
                int[] hypliner_ref = new int[btnLen];
                for (int j = 0; j < Button.length; j++) {
                    Button[j] = BaseIO.readByte(mis_name);
                    hypliner_ref[j] = BaseIO.readInt(mis_name);
                }

                index = addCmdTip(cont, Button, hypliner_ref);
            } else if (cmdType[i] == CMD_LOADSOUND) {// 播放声音
                String Name = BaseIO.readUTF(mis_name);
                byte loop = BaseIO.readByte(mis_name);

                index = addCmdSound(Name, loop);
            } else if (cmdType[i] == CMD_STOPSOUND) {// 停播放声音
                index = 0;
            } else if (cmdType[i] == CMD_STOPSPR) { // 加载需要停顿的精灵
                // Stop-sprite payload: resource id as an int (stored as a short), x, y, series and
                // key index.
                int id = BaseIO.readInt(mis_name);
                short[] loc = new short[2];
                loc[0] = BaseIO.readShort(mis_name);
                loc[1] = BaseIO.readShort(mis_name);
                byte series = BaseIO.readByte(mis_name);
                byte key = BaseIO.readByte(mis_name);
                index = addCmdStopSpr(id, loc, series, key);
            } else if(cmdType[i] == CMD_VIDEOFIGHT){
            	// Fight payload: the script file under /script/, and the ticks before the timeline
            	// waits for it.
            	String scripFile = BaseIO.readUTF(mis_name);
            	int time = BaseIO.readInt(mis_name);
            	index = addCmdFightVideo(scripFile,time);
            }
            // Every handler receives cmdIdx as the slot in its own type's tables.
            if (index >= 0) {
                cmdIdx[i] = (short) index;
            }
        }
    }

    /**
     * Stores a fight command in the first free slot and returns its index. The table starts at 5
     * slots and grows by 2 when full: with 5 slots filled, the new slot is 5 and the arrays become
     * 7 long.
     */
    public static int addCmdFightVideo(String script,int lastTime){
    	int index=-1;
    	if(cmd_fightScript!=null){
    		for(int i=0;i<cmd_fightScript.length;i++)
    			if(cmd_fightScript[i]==null){
    				index=i;
    				break;
    			}
    		if(index<0){
    			index=cmd_fightScript.length;
    			
    			String[] newScripts=new String[index+2];
    			int[] newLastTimes=new int[newScripts.length];
    			for(int i=0;i<cmd_fightScript.length;i++){
    				newScripts[i]=cmd_fightScript[i];
    				newLastTimes[i]=cmd_fightLastTime[i];
    			}
    			cmd_fightScript=newScripts;
    			cmd_fightLastTime=newLastTimes;
    		}
    	}else{
    		index=0;
    		cmd_fightScript=new String[5];
    		cmd_fightLastTime=new int[cmd_fightScript.length];
    	}
    	
    	if(index>=0){
    		cmd_fightScript[index]=script;
    		cmd_fightLastTime[index]=lastTime;
    	}else{
    		index=-1;
    	}
    	
    	return index;
    }
    
    /**
     * Stores a sound command in the first slot with a null name. The table starts at 5 slots and
     * grows by 5.
     */
    public static int addCmdSound(String SoundName, byte loop) {
        int index = -1;
        if (cmdSound_name != null) {

            for (int i = 0; i < cmdSound_name.length; i++) {// 查找空位置
                if (cmdSound_name[i] == null) {
                    index = i;
                    break;
                }
            }
            if (index == -1) { // 没找到则新加

                index = cmdSound_name.length;

                String[] temp_name = new String[index + 5];
                byte[] temp_loop = new byte[temp_name.length];

                for (int i = 0; i < cmdSound_name.length; i++) {
                    temp_name[i] = cmdSound_name[i];
                    temp_loop[i] = cmdSound_loop[i];
                }

                cmdSound_name = temp_name;
                cmdSound_loop = temp_loop;
            }

        } else {
            index = 0;

            cmdSound_name = new String[5];
            cmdSound_loop = new byte[cmdSound_name.length];
        }

        if (index >= 0) {
            cmdSound_name[index] = SoundName;
            cmdSound_loop[index] = loop;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a stop-sprite command and returns its slot. If a slot already holds the same id, the
     * new command overwrites it. Otherwise the table grows by 10 and the new entry goes at the old
     * length.
     */
    public static int addCmdStopSpr(int id, short[] loc, byte series, byte key) {
        int index = -1;
        if (cmd_stopSprid != null) {

            index = BaseMath.isContains(id, cmd_stopSprid);

            if (index < 0) {
                index = cmd_stopSprid.length;

                short[] temp_Id = new short[index + 10];
                short[][] temp_Loc = new short[temp_Id.length][];
                byte[] temp_Series = new byte[temp_Id.length];
                byte[] temp_key = new byte[temp_Id.length];

                for (int i = 0; i < cmd_stopSprid.length; i++) {
                    temp_Id[i] = cmd_stopSprid[i];
                    temp_Loc[i] = cmd_stopSprLoc[i];
                    temp_Series[i] = cmd_stopSprSeries[i];
                    temp_key[i] = cmd_stopSprKey[i];
                }

                cmd_stopSprid = temp_Id;
                cmd_stopSprLoc = temp_Loc;
                cmd_stopSprSeries = temp_Series;
                cmd_stopSprKey = temp_key;
            }
        } else {
            index = 0;

            cmd_stopSprid = new short[10];
            cmd_stopSprLoc = new short[cmd_stopSprid.length][];
            cmd_stopSprSeries = new byte[cmd_stopSprid.length];
            cmd_stopSprKey = new byte[cmd_stopSprid.length];
        }

        if (index >= 0) {
            cmd_stopSprid[index] = (short) id;
            cmd_stopSprLoc[index] = loc;
            cmd_stopSprSeries[index] = series;
            cmd_stopSprKey[index] = key;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a tip in the first slot with null text. The table holds ten tips and is not enlarged;
     * with all ten filled the method returns -1.
     */
    public static int addCmdTip(String cont, byte[] Button, int[] ref) {
        int index = -1;
        if (cmdTip_cont != null) {

            for (int i = 0; i < cmdTip_cont.length; i++) {// 查找空位置
                if (cmdTip_cont[i] == null) {
                    index = i;
                    break;
                }
            }

        } else {
            index = 0;

            cmdTip_cont = new String[10];
            cmdTip_Button = new byte[cmdTip_cont.length][];
            cmdTip_ref = new int[cmdTip_cont.length][];
        }

        if (index >= 0) {
            cmdTip_cont[index] = cont;
            cmdTip_Button[index] = Button;
            cmdTip_ref[index] = ref;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a foreground template in the first slot whose colour is -100. The table starts at 100
     * slots and grows by 100, and new slots are pre-set to -100 so they read as free.
     */
    public static int addForeG(short lastTime, byte level, int color, byte alpha, byte toAlpha, short[] off, short[] toOff) {
        int index = -1;
        if (cmdForeG_color != null) {

            index = BaseMath.isContains(-100, cmdForeG_color);

            if (index < 0) { // 没找到则新加
                index = cmdForeG_color.length;

                int[] temp_color = new int[index + 100];
                short[][] temp_off = new short[temp_color.length][];
                short[][] temp_toOff = new short[temp_color.length][];
                short[] temp_lastTime = new short[temp_color.length];
                byte[] temp_level = new byte[temp_color.length];
                byte[] temp_alpha = new byte[temp_color.length];
                byte[] temp_toAlpha = new byte[temp_color.length];

                // Pre-filling before the copy leaves only the added tail marked free.
                for (int i = 0; i < temp_color.length; i++) {
                    temp_color[i] = -100;
                }

                for (int i = 0; i < cmdForeG_color.length; i++) {
                    temp_color[i] = cmdForeG_color[i];
                    temp_off[i] = cmdForeG_off[i];
                    temp_toOff[i] = cmdForeG_toOff[i];
                    temp_lastTime[i] = cmdForeG_lastTime[i];
                    temp_level[i] = cmdForeG_level[i];
                    temp_alpha[i] = cmdForeG_alpha[i];
                    temp_toAlpha[i] = cmdForeG_toAlpha[i];
                }

                cmdForeG_color = temp_color;
                cmdForeG_off = temp_off;
                cmdForeG_toOff = temp_toOff;
                cmdForeG_lastTime = temp_lastTime;
                cmdForeG_level = temp_level;
                cmdForeG_alpha = temp_alpha;
                cmdForeG_toAlpha = temp_toAlpha;
            }
        } else {
            index = 0;

            cmdForeG_color = new int[100];
            cmdForeG_off = new short[cmdForeG_color.length][];
            cmdForeG_toOff = new short[cmdForeG_color.length][];
            cmdForeG_lastTime = new short[cmdForeG_color.length];
            cmdForeG_level = new byte[cmdForeG_color.length];
            cmdForeG_alpha = new byte[cmdForeG_color.length];
            cmdForeG_toAlpha = new byte[cmdForeG_color.length];

            for (int i = 0; i < cmdForeG_color.length; i++) {
                cmdForeG_color[i] = -100;
            }
        }

        if (index >= 0) {
            cmdForeG_color[index] = color;
            cmdForeG_off[index] = off;
            cmdForeG_toOff[index] = toOff;
            cmdForeG_lastTime[index] = lastTime;
            cmdForeG_level[index] = level;
            cmdForeG_alpha[index] = alpha;
            cmdForeG_toAlpha[index] = toAlpha;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Starts a live foreground rectangle in the first free slot, one whose colour is -100, growing
     * by 100 when full. off becomes the start rectangle and a copy of it the current one, and
     * alpha starts at startAlpha.
     */
    public static int addForeGround(short startTime, short endTime, byte level, int color, byte startAlpha, byte endAlpha,
            short[] off, short[] toOff) {
        int index = -1;
        if (fore_color != null) {

            index = BaseMath.isContains(-100, fore_color);

            if (index < 0) { // 没找到则新加
                index = fore_color.length;

                int[] temp_color = new int[index + 100];
                short[][] temp_off = new short[temp_color.length][];
                short[][] temp_staroff = new short[temp_color.length][];
                short[][] temp_tooff = new short[temp_color.length][];
                short[] temp_startTime = new short[temp_color.length];
                short[] temp_endTime = new short[temp_color.length];
                byte[] temp_level = new byte[temp_color.length];
                byte[] temp_alpha = new byte[temp_color.length];
                byte[] temp_endAlpha = new byte[temp_color.length];
                byte[] temp_startAlpha = new byte[temp_color.length];

                for (int i = 0; i < temp_color.length; i++) {
                    temp_color[i] = -100;
                }

                for (int i = 0; i < fore_color.length; i++) {
                    temp_color[i] = fore_color[i];
                    temp_off[i] = fore_off[i];
                    temp_staroff[i] = fore_staroff[i];
                    temp_tooff[i] = fore_tooff[i];
                    temp_startTime[i] = fore_startTime[i];
                    temp_endTime[i] = fore_endTime[i];
                    temp_level[i] = fore_level[i];
                    temp_alpha[i] = fore_alpha[i];
                    temp_startAlpha[i] = fore_startAlpha[i];
                    temp_endAlpha[i] = fore_endAlpha[i];
                }

                fore_color = temp_color;
                fore_off = temp_off;
                fore_staroff = temp_staroff;
                fore_tooff = temp_tooff;
                fore_startTime = temp_startTime;
                fore_endTime = temp_endTime;
                fore_level = temp_level;
                fore_alpha = temp_alpha;
                fore_startAlpha = temp_startAlpha;
                fore_endAlpha = temp_endAlpha;
            }
        } else {
            index = 0;

            fore_color = new int[100];
            fore_off = new short[fore_color.length][];
            fore_staroff = new short[fore_color.length][];
            fore_tooff = new short[fore_color.length][];
            fore_startTime = new short[fore_color.length];
            fore_endTime = new short[fore_color.length];
            fore_level = new byte[fore_color.length];
            fore_alpha = new byte[fore_color.length];
            fore_startAlpha = new byte[fore_color.length];
            fore_endAlpha = new byte[fore_color.length];

            for (int i = 0; i < fore_color.length; i++) {
                fore_color[i] = -100;
            }
        }

        if (index >= 0) {
            fore_color[index] = color;
            // A copy is needed because runForeGround overwrites fore_off every tick and needs
            // fore_staroff intact as the start of the tween.
            fore_off[index] = new short[] { off[0], off[1], off[2], off[3] };
            fore_staroff[index] = off;
            fore_tooff[index] = toOff;
            fore_startTime[index] = startTime;
            fore_endTime[index] = endTime;
            fore_level[index] = level;
            fore_startAlpha[index] = startAlpha;
            fore_endAlpha[index] = endAlpha;
            fore_alpha[index] = startAlpha;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores nothing and returns -1.
     */
    public static int addGeneral(short id, byte type, byte isFip, short x, short y) {
        int index = -1;

        return index;
    }

    /**
     * Stores a leave command in the first slot whose id is -1, growing by 50 when no slot is free.
     */
    public static int addLeave(short id, byte type) {
        int index = -1;
        if (cmdLeave_id == null) {
            cmdLeave_id = new short[50];
            cmdLeave_type = new byte[cmdLeave_id.length];

            for (int i = 0; i < cmdLeave_id.length; i++) {
                cmdLeave_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdLeave_id) < 0) {
                short[] temp_id = new short[cmdLeave_id.length + 50];

                byte[] temp_type = new byte[temp_id.length];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdLeave_id.length; i++) {
                    temp_id[i] = cmdLeave_id[i];
                    temp_type[i] = cmdLeave_type[i];
                }

                cmdLeave_id = temp_id;
                cmdLeave_type = temp_type;
            }
        }

        index = isContains(-1, cmdLeave_id);

        if (index >= 0) {
            cmdLeave_id[index] = id;
            cmdLeave_type[index] = type;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a background command, mapping the id through ResIdMapping first. The table starts at
     * 10 slots, grows by 5, and -1 marks a free slot.
     */
    public static int addMap(short id, short x, short y) {
        int index = -1;
        id = ResIdMapping.mapResId(id);

        if (cmdLoadM_id == null) {
            cmdLoadM_id = new short[10];
            cmdLoadM_off = new short[cmdLoadM_id.length][2];

            for (int i = 0; i < cmdLoadM_id.length; i++) {
                cmdLoadM_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdLoadM_id) < 0) {
                short[] temp_id = new short[cmdLoadM_id.length + 5];
                short[][] temp_off = new short[temp_id.length][2];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdLoadM_id.length; i++) {
                    temp_id[i] = cmdLoadM_id[i];
                    temp_off[i] = cmdLoadM_off[i];
                }

                cmdLoadM_id = temp_id;
                cmdLoadM_off = temp_off;
            }
        }

        index = isContains(-1, cmdLoadM_id);
        if (index >= 0) {
            cmdLoadM_id[index] = id;
            cmdLoadM_off[index][0] = x;
            cmdLoadM_off[index][1] = y;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Adds a unit in the first free slot, growing by 50 when full. It creates the unit's sprite at
     * the screen position of its world point, playing the standing series in a loop. type picks
     * the sprite resource from defaultSprId, so it must be 0 to 3.
     */
    public static int addAllGeneral(short id, short x, short y, byte type, byte isFilp) {
        int index = -1;

        if (allGeneralId == null) {
            allGeneralId = new short[100];
            allGeneralSpr = new String[allGeneralId.length];
            allGeneralSat = new byte[allGeneralId.length];
            allGeneralLoc = new short[allGeneralId.length][2];
            allGeneralFilp = new byte[allGeneralId.length];
            allGeneralType = new byte[allGeneralId.length];

            for (int i = 0; i < allGeneralId.length; i++) {
                allGeneralId[i] = -1;
            }
        } else {
            if (isContains(-1, allGeneralId) < 0) {
                short[] temp_id = new short[allGeneralId.length + 50];

                byte[] temp_sat = new byte[temp_id.length];
                String[] temp_png = new String[temp_id.length];// 英雄精灵名字
                short[][] temp_loc = new short[temp_id.length][2];

                byte[] temp_filp = new byte[temp_id.length];// 左右翻转

                byte[] temp_type = new byte[temp_id.length];// 种类

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < allGeneralId.length; i++) {
                    temp_id[i] = allGeneralId[i];
                    temp_sat[i] = allGeneralSat[i];
                    temp_png[i] = allGeneralSpr[i];
                    temp_loc[i] = allGeneralLoc[i];
                    temp_filp[i] = allGeneralFilp[i];
                    temp_type[i] = allGeneralType[i];
                }

                allGeneralId = temp_id;
                allGeneralSat = temp_sat;
                allGeneralSpr = temp_png;
                allGeneralLoc = temp_loc;
                allGeneralFilp = temp_filp;
                allGeneralType = temp_type;
            }
        }

        index = isContains(-1, allGeneralId);

        if (index >= 0) {
            allGeneralId[index] = id;
            allGeneralSat[index] = 0;
            allGeneralLoc[index][0] = x;
            allGeneralLoc[index][1] = y;

            allGeneralFilp[index] = isFilp;
            allGeneralType[index] = type;

            // The sprite name carries the slot number, so a freed and reused slot reuses the name.
            String spritename = "cartron" + index;

            allGeneralSpr[index] = spritename;
            int spriteid = getGeneralSprId(type);

            BaseRes.newSprite(spritename, spriteid, x - BaseRes.getMapOffX(mapName), y - BaseRes.getMapOffY(mapName));

            BaseRes.setSpriteInfo(spritename, spriteid);

            BaseRes.playSprite(spritename, STAND, -1);
        }

        return index;
    }

    /**
     * Stores a unit move in the first free slot, growing by 100 when full. The -1 pair marks the
     * move as not yet started.
     */
    public static int addMoveG(int time, short id, short x, short y) {
        int index = -1;
        if (cmdMoveG_id == null) {
            cmdMoveG_id = new short[100];
            cmdMoveG_time = new int[cmdMoveG_id.length];
            cmdMoveG_loc = new short[cmdMoveG_id.length][2];
            cmdMoveG_needDis = new short[cmdMoveG_id.length][2];
            cmdMoveG_passTime = new int[cmdMoveG_id.length];
            cmdMoveG_lastMoveTime = new int[cmdMoveG_id.length];

            for (int i = 0; i < cmdMoveG_id.length; i++) {
                cmdMoveG_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdMoveG_id) < 0) {
                short[] temp_id = new short[cmdMoveG_id.length + 100];
                int[] temp_time = new int[temp_id.length];
                short[][] temp_loc = new short[temp_id.length][2];
                short[][] temp_dis = new short[temp_id.length][2];
                int[] temp_pass = new int[temp_id.length];
                int[] temp_last = new int[temp_id.length];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdMoveG_id.length; i++) {
                    temp_id[i] = cmdMoveG_id[i];
                    temp_time[i] = cmdMoveG_time[i];
                    temp_loc[i] = cmdMoveG_loc[i];
                    temp_dis[i] = cmdMoveG_needDis[i];
                    temp_pass[i] = cmdMoveG_passTime[i];
                    temp_last[i] = cmdMoveG_lastMoveTime[i];
                }

                cmdMoveG_id = temp_id;
                cmdMoveG_time = temp_time;
                cmdMoveG_loc = temp_loc;
                cmdMoveG_needDis = temp_dis;
                cmdMoveG_passTime = temp_pass;
                cmdMoveG_lastMoveTime = temp_last;
            }
        }

        index = isContains(-1, cmdMoveG_id);
        if (index >= 0) {
            cmdMoveG_id[index] = id;
            cmdMoveG_time[index] = time;
            cmdMoveG_loc[index][0] = x;
            cmdMoveG_loc[index][1] = y;

            cmdMoveG_needDis[index][0] = 0;
            cmdMoveG_needDis[index][1] = 0;
            cmdMoveG_passTime[index] = -1;
            cmdMoveG_lastMoveTime[index] = -1;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores an attack in the first free slot, growing by 100 when full.
     */
    public static int addAttack(short id, byte type, short beAttacked_id) {
        int index = -1;
        if (cmdAttack_id == null) {
            cmdAttack_id = new short[100];
            cmdAttack_type = new byte[cmdAttack_id.length];

            cmdBeAttacked_id = new short[cmdAttack_id.length];

            for (int i = 0; i < cmdAttack_id.length; i++) {
                cmdAttack_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdAttack_id) < 0) {
                short[] temp_id = new short[cmdAttack_id.length + 100];
                byte[] temp_type = new byte[temp_id.length];
                short[] temp_be_id = new short[temp_id.length];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdAttack_id.length; i++) {
                    temp_id[i] = cmdAttack_id[i];
                    temp_type[i] = cmdAttack_type[i];
                    temp_be_id[i] = cmdBeAttacked_id[i];
				}

                cmdAttack_id = temp_id;
                cmdAttack_type = temp_type;
                cmdBeAttacked_id = temp_be_id;
            }
        }

        index = isContains(-1, cmdAttack_id);
        if (index >= 0) {
            cmdAttack_id[index] = id;
            cmdAttack_type[index] = type;
            cmdBeAttacked_id[index] = beAttacked_id;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Returns the index of the first element equal to key, or -1 when there is none or data is
     * null.
     */
    public static int isContains(int key, short[] data) {
        int index = -1;
        if (data != null) {
            for (int i = 0; i < data.length; i++) {
                if (data[i] == key) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Stores a camera pan in the first slot whose time is -1. The table starts at 10 slots and
     * grows by 10.
     */
    public static int addMoveM(int time, short offX, short offY) {
        int index = -1;
        if (cmdMoveM_time == null) {
            cmdMoveM_time = new int[10];
            cmdMoveM_off = new short[cmdMoveM_time.length][2];
            cmdMoveM_needDis = new short[cmdMoveM_time.length][2];
            cmdMoveM_lastMoveTime = new int[cmdMoveM_time.length];
            cmdMoveM_passTime = new int[cmdMoveM_time.length];

            for (int i = 0; i < cmdMoveM_time.length; i++) {
                cmdMoveM_time[i] = -1;
            }
        } else {
            if (BaseMath.isContains(-1, cmdMoveM_time) < 0) {
                int[] temp_time = new int[cmdMoveM_time.length + 10];
                short[][] temp_off = new short[cmdMoveM_time.length + 10][2];
                short[][] temp_dis = new short[cmdMoveM_time.length + 10][2];
                int[] temp_lastTime = new int[cmdMoveM_time.length + 10];
                int[] temp_passTime = new int[cmdMoveM_time.length + 10];

                for (int i = 0; i < temp_time.length; i++) {
                    temp_time[i] = -1;
                }

                for (int i = 0; i < cmdMoveM_time.length; i++) {
                    temp_time[i] = cmdMoveM_time[i];
                    temp_off[i] = cmdMoveM_off[i];
                    temp_dis[i] = cmdMoveM_needDis[i];
                    temp_lastTime[i] = cmdMoveM_lastMoveTime[i];
                    temp_passTime[i] = cmdMoveM_passTime[i];
                }

                cmdMoveM_time = temp_time;
                cmdMoveM_off = temp_off;
                cmdMoveM_needDis = temp_dis;
                cmdMoveM_lastMoveTime = temp_lastTime;
                cmdMoveM_passTime = temp_passTime;
            }
        }

        index = BaseMath.isContains(-1, cmdMoveM_time);
        if (index >= 0) {
            cmdMoveM_time[index] = time;
            cmdMoveM_off[index][0] = offX;
            cmdMoveM_off[index][1] = offY;
            cmdMoveM_needDis[index][0] = 0;
            cmdMoveM_needDis[index][1] = 0;
            cmdMoveM_lastMoveTime[index] = -1;
            cmdMoveM_passTime[index] = -1;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a dialog in the first slot whose time is -1. The table starts at 30 slots and grows
     * by 30; showTime -1 marks the dialog as not yet shown.
     */
    public static int addDialog(int time, short headid, byte typeStyle, byte wordStyle, int color, String word, short x1, short y1,
            short x2, short y2, byte isPause, byte headFlip) {
        int index = -1;
        if (cmdDialog_time == null) {
            cmdDialog_time = new int[30];
            cmdDialog_cont = new String[30];
            cmdDialog_loc = new short[cmdDialog_time.length][4];
            cmdDialog_showTime = new int[cmdDialog_time.length];
            cmdDialog_color = new int[cmdDialog_time.length];
            cmdDialog_style = new byte[cmdDialog_time.length];
            cmdDialog_wordstyle = new byte[cmdDialog_time.length];
            cmdDialog_headid = new short[cmdDialog_time.length];
            cmdDialog_isPause = new byte[cmdDialog_time.length];
            cmdDialog_headflip = new byte[cmdDialog_time.length];

            for (int i = 0; i < cmdDialog_time.length; i++) {
                cmdDialog_time[i] = -1;
            }
        } else {
            if (BaseMath.isContains(-1, cmdDialog_time) < 0) {
                int[] temp_time = new int[cmdDialog_time.length + 30];
                String[] temp_cont = new String[cmdDialog_time.length + 30];
                short[][] temp_loc = new short[cmdDialog_time.length + 30][4];
                int[] temp_showTime = new int[cmdDialog_time.length + 30];
                int[] temp_temp_color = new int[cmdDialog_time.length + 30];
                byte[] temp_style = new byte[cmdDialog_time.length + 30];
                byte[] temp_wordstyle = new byte[cmdDialog_time.length + 30];
                short[] temp_headid = new short[cmdDialog_time.length + 30];
                byte[] temp_isPause = new byte[cmdDialog_time.length + 30];
                byte[] temp_headFlip = new byte[cmdDialog_time.length + 30];

                for (int i = 0; i < temp_time.length; i++) {
                    temp_time[i] = -1;
                }

                for (int i = 0; i < cmdDialog_time.length; i++) {
                    temp_time[i] = cmdDialog_time[i];
                    temp_cont[i] = cmdDialog_cont[i];
                    temp_loc[i] = cmdDialog_loc[i];
                    temp_showTime[i] = cmdDialog_showTime[i];
                    temp_temp_color[i] = cmdDialog_color[i];
                    temp_style[i] = cmdDialog_style[i];
                    temp_wordstyle[i] = cmdDialog_wordstyle[i];
                    temp_headid[i] = cmdDialog_headid[i];
                    temp_isPause[i] = cmdDialog_isPause[i];
                    temp_headFlip[i] = cmdDialog_headflip[i];
                }

                cmdDialog_time = temp_time;
                cmdDialog_cont = temp_cont;
                cmdDialog_loc = temp_loc;
                cmdDialog_showTime = temp_showTime;
                cmdDialog_color = temp_temp_color;
                cmdDialog_style = temp_style;
                cmdDialog_wordstyle = temp_wordstyle;
                cmdDialog_headid = temp_headid;
                cmdDialog_isPause = temp_isPause;
                cmdDialog_headflip = temp_headFlip;
            }
        }

        index = BaseMath.isContains(-1, cmdDialog_time);
        if (index >= 0) {
            cmdDialog_time[index] = time;
            cmdDialog_style[index] = typeStyle;
            cmdDialog_wordstyle[index] = wordStyle;
            cmdDialog_cont[index] = word;
            cmdDialog_color[index] = color;
            cmdDialog_loc[index][0] = x1;
            cmdDialog_loc[index][1] = y1;
            cmdDialog_loc[index][2] = x2;
            cmdDialog_loc[index][3] = y2;
            cmdDialog_showTime[index] = -1;
            cmdDialog_headid[index] = headid;
            cmdDialog_isPause[index] = isPause;
            cmdDialog_headflip[index] = headFlip;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a sprite move in the first free slot, growing by 100 when full. passTime and
     * lastMoveTime of -1 mark it as not yet started.
     */
    public static int addMoveSpr(int time, short id, byte serious, byte frameStart, byte frameEnd, byte loop, byte isFlip, short x,
            short y) {
        int index = -1;
        if (cmdMoveSpr_id == null) {
            cmdMoveSpr_id = new short[100];
            cmdMoveSpr_serious = new byte[cmdMoveSpr_id.length];
            cmdMoveSpr_flip = new byte[cmdMoveSpr_id.length];
            cmdMoveSpr_time = new int[cmdMoveSpr_id.length];
            cmdMoveSpr_loc = new short[cmdMoveSpr_id.length][2];
            cmdMoveSpr_needDis = new short[cmdMoveSpr_id.length][2];
            cmdMoveSpr_passTime = new int[cmdMoveSpr_id.length];
            cmdMoveSpr_lastMoveTime = new int[cmdMoveSpr_id.length];
            cmdMoveSpr_Loop = new byte[cmdMoveSpr_id.length];
            cmdMoveSpr_frame = new byte[cmdMoveSpr_id.length][2];
            for (int i = 0; i < cmdMoveSpr_id.length; i++) {
                cmdMoveSpr_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdMoveSpr_id) < 0) {
                short[] temp_id = new short[cmdMoveSpr_id.length + 100];
                byte[] temp_serious = new byte[temp_id.length];
                byte[] temp_filp = new byte[temp_id.length];
                int[] temp_time = new int[temp_id.length];
                short[][] temp_loc = new short[temp_id.length][2];
                short[][] temp_dis = new short[temp_id.length][2];
                int[] temp_pass = new int[temp_id.length];
                int[] temp_last = new int[temp_id.length];
                byte[] temp_loop = new byte[temp_id.length];
                byte[][] temp_frame = new byte[temp_id.length][2];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdMoveSpr_id.length; i++) {
                    temp_id[i] = cmdMoveSpr_id[i];
                    temp_serious[i] = cmdMoveSpr_serious[i];
                    temp_filp[i] = cmdMoveSpr_flip[i];
                    temp_time[i] = cmdMoveSpr_time[i];
                    temp_loc[i] = cmdMoveSpr_loc[i];
                    temp_dis[i] = cmdMoveSpr_needDis[i];
                    temp_pass[i] = cmdMoveSpr_passTime[i];
                    temp_last[i] = cmdMoveSpr_lastMoveTime[i];
                    temp_loop[i] = cmdMoveSpr_Loop[i];
                    temp_frame[i] = cmdMoveSpr_frame[i];
                }

                cmdMoveSpr_id = temp_id;
                cmdMoveSpr_serious = temp_serious;
                cmdMoveSpr_flip = temp_filp;
                cmdMoveSpr_time = temp_time;
                cmdMoveSpr_loc = temp_loc;
                cmdMoveSpr_needDis = temp_dis;
                cmdMoveSpr_passTime = temp_pass;
                cmdMoveSpr_lastMoveTime = temp_last;
                cmdMoveSpr_Loop = temp_loop;
                cmdMoveSpr_frame = temp_frame;
            }
        }

        index = isContains(-1, cmdMoveSpr_id);
        if (index >= 0) {
            cmdMoveSpr_id[index] = id;
            cmdMoveSpr_flip[index] = isFlip;
            cmdMoveSpr_serious[index] = serious;
            cmdMoveSpr_time[index] = time;
            cmdMoveSpr_loc[index][0] = x;
            cmdMoveSpr_loc[index][1] = y;

            cmdMoveSpr_needDis[index][0] = 0;
            cmdMoveSpr_needDis[index][1] = 0;
            cmdMoveSpr_passTime[index] = -1;
            cmdMoveSpr_lastMoveTime[index] = -1;

            cmdMoveSpr_Loop[index] = loop;
            cmdMoveSpr_frame[index][0] = frameStart;
            cmdMoveSpr_frame[index][1] = frameEnd;

        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a sprite load command in the first free slot, growing by 50 when full; the resource
     * id is mapped through ResIdMapping first.
     */
    public static int addSpr(short id, short spriteId, String showName, byte serious, byte frameStart, byte frameEnd, byte loop,
            byte isFlip, short x, short y) {
        int index = -1;
        spriteId = ResIdMapping.mapResId(spriteId);


        if (cmdLoadSpr_id == null) {
            cmdLoadSpr_id = new short[50];
            cmdLoadSpr_sprid = new short[cmdLoadSpr_id.length];
            cmdLoadSpr_serious = new byte[cmdLoadSpr_id.length];
            cmdLoadSpr_name = new String[cmdLoadSpr_id.length];
            cmdLoadSpr_flip = new byte[cmdLoadSpr_id.length];
            cmdLoadSpr_loop = new byte[cmdLoadSpr_id.length];
            cmdLoadSpr_loc = new short[cmdLoadSpr_id.length][2];
            cmdLoadSpr_frame = new byte[cmdLoadSpr_id.length][2];
            for (int i = 0; i < cmdLoadSpr_id.length; i++) {
                cmdLoadSpr_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdLoadSpr_id) < 0) {
                short[] temp_id = new short[cmdLoadSpr_id.length + 50];
                short[] temp_sprid = new short[temp_id.length];
                byte[] temp_serious = new byte[temp_id.length];
                String[] temp_name = new String[temp_id.length];
                byte[] temp_flip = new byte[temp_id.length];
                byte[] temp_loop = new byte[temp_id.length];
                short[][] temp_loc = new short[temp_id.length][2];
                byte[][] temp_frame = new byte[temp_id.length][2];
                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdLoadSpr_id.length; i++) {
                    temp_id[i] = cmdLoadSpr_id[i];
                    temp_sprid[i] = cmdLoadSpr_sprid[i];
                    temp_serious[i] = cmdLoadSpr_serious[i];
                    temp_flip[i] = cmdLoadSpr_flip[i];
                    temp_loc[i] = cmdLoadSpr_loc[i];
                    temp_loop[i] = cmdLoadSpr_loop[i];
                    temp_name[i] = cmdLoadSpr_name[i];
                    temp_frame[i] = cmdLoadSpr_frame[i];
                }

                cmdLoadSpr_id = temp_id;
                cmdLoadSpr_sprid = temp_sprid;
                cmdLoadSpr_serious = temp_serious;
                cmdLoadSpr_flip = temp_flip;
                cmdLoadSpr_loc = temp_loc;
                cmdLoadSpr_loop = temp_loop;
                cmdLoadSpr_name = temp_name;
                cmdLoadSpr_frame = temp_frame;
            }
        }

        index = isContains(-1, cmdLoadSpr_id);
        if (index >= 0) {
            cmdLoadSpr_id[index] = id;
            cmdLoadSpr_sprid[index] = spriteId;
            cmdLoadSpr_serious[index] = serious;
            cmdLoadSpr_flip[index] = isFlip;
            cmdLoadSpr_loc[index][0] = x;
            cmdLoadSpr_loc[index][1] = y;
            cmdLoadSpr_loop[index] = loop;
            cmdLoadSpr_name[index] = showName;

            cmdLoadSpr_frame[index][0] = frameStart;
            cmdLoadSpr_frame[index][1] = frameEnd;


        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores a removal command in the first free slot, growing by 50 when full.
     */
    public static int addSprDis(short id, byte serious, byte isDetroy) {
        int index = -1;
        if (cmdSprDis_id == null) {
            cmdSprDis_id = new short[50];
            cmdSprDis_serious = new byte[cmdSprDis_id.length];
            cmdSprDis_isDetroy = new byte[cmdSprDis_id.length];

            for (int i = 0; i < cmdSprDis_id.length; i++) {
                cmdSprDis_id[i] = -1;
            }
        } else {
            if (isContains(-1, cmdSprDis_id) < 0) {
                short[] temp_id = new short[cmdSprDis_id.length + 50];
                byte[] temp_serious = new byte[temp_id.length];
                byte[] temp_destory = new byte[temp_id.length];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdSprDis_id.length; i++) {
                    temp_id[i] = cmdSprDis_id[i];
                    temp_serious[i] = cmdSprDis_serious[i];
                    temp_destory[i] = cmdSprDis_isDetroy[i];
                }

                cmdSprDis_id = temp_id;
                cmdSprDis_serious = temp_serious;
                cmdSprDis_isDetroy = temp_destory;
            }
        }

        index = isContains(-1, cmdSprDis_id);
        if (index >= 0) {
            cmdSprDis_id[index] = id;
            cmdSprDis_serious[index] = serious;
            cmdSprDis_isDetroy[index] = isDetroy;
        } else {
            index = -1;
        }
        return index;
    }

    /**
     * Stores an image command in the first free slot, growing by 50 when full. x is the position
     * mode and y and z are the coordinates; startTime -1 marks it as not yet shown.
     */
    public static int addPng(int showTime, short id, short resid, short x, short y, short z, byte isFilp) {
        int index = -1;
        if (cmdPng_id == null) {
            cmdPng_id = new short[50];
            cmdPng_resid = new short[50];
            cmdPng_flip = new byte[50];
            cmdPng_showTime = new int[50];
            cmdPng_loc = new short[50][3];
            cmdPng_startTime = new int[50];
            for (int i = 0; i < cmdPng_id.length; i++) {
                cmdPng_id[i] = -1;
            }

        } else {
            if (isContains(-1, cmdPng_id) < 0) {
                short[] temp_id = new short[cmdPng_id.length + 50];
                short[] temp_resid = new short[cmdPng_id.length + 50];
                byte[] temp_flip = new byte[cmdPng_id.length + 50];
                short[][] temp_loc = new short[temp_id.length][3];
                int[] temp_showTime = new int[cmdPng_id.length + 50];
                int[] temp_startTime = new int[cmdPng_id.length + 50];

                for (int i = 0; i < cmdPng_id.length + 50; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < cmdPng_id.length; i++) {
                    temp_id[i] = cmdPng_id[i];
                    temp_resid[i] = cmdPng_resid[i];
                    temp_flip[i] = cmdPng_flip[i];
                    temp_loc[i] = cmdPng_loc[i];
                    temp_showTime[i] = cmdPng_showTime[i];
                    temp_startTime[i] = cmdPng_startTime[i];
                }

                cmdPng_id = temp_id;
                cmdPng_resid = temp_resid;
                cmdPng_flip = temp_flip;
                cmdPng_loc = temp_loc;
                cmdPng_showTime = temp_showTime;
                cmdPng_startTime = temp_startTime;
            }
        }

        index = isContains(-1, cmdPng_id);
        if (index >= 0) {
            cmdPng_id[index] = id;
            cmdPng_resid[index] = resid;
            cmdPng_flip[index] = isFilp;
            cmdPng_showTime[index] = showTime;
            cmdPng_loc[index][0] = x;
            cmdPng_loc[index][1] = y;
            cmdPng_loc[index][2] = z;

            cmdPng_startTime[index] = -1;
        } else {
            index = -1;

        }
        return index;
    }

    /**
     * Raw step blocks from loadScript. loadStepCmd decodes one block and nulls it; a null array or
     * entry marks the end of playback.
     */
    public static byte[][] CMD = null;

    public static int getisInit() {
        return isInit;
    }

    public static void setCartonReturn(int state) {
        ReturnState = (byte) state;
    }

    /**
     * type indexes defaultSprId directly, so values outside 0 to 3 throw.
     */
    public static int getGeneralSprId(byte type) {
        return defaultSprId[type];
    }

    /**
     * Returns the map offset that centres the view on world point (x, y), clamped to the map. On
     * 480x320 with a 1000x600 map, focus (900, 100) gives (660, -60), which is clamped to (520,
     * 0). A map smaller than the screen clamps to 0.
     */
    public static short[] getOffByMapFocus(int x, int y) {
        int[] off = { 0, 0 };
        int scrW = BaseUtil.getScreenW();
        int scrH = BaseUtil.getScreenH();

        off[0] = x - scrW / 2;
        off[1] = y - scrH / 2;

        if (off[0] + scrW > BaseRes.getMapW(mapName)) {
            off[0] = BaseRes.getMapW(mapName) - scrW;
        }
        if (off[0] < 0) {
            off[0] = 0;
        }

        if (off[1] + scrH > BaseRes.getMapH(mapName)) {
            off[1] = BaseRes.getMapH(mapName) - scrH;
        }
        if (off[1] < 0) {
            off[1] = 0;
        }

        return new short[] { (short) off[0], (short) off[1] };
    }

    /**
     * Ends the current step. It drops all playback data, clears the map when the step asked for it
     * outside battle, and decodes the next step or ends playback. It returns true, though runCmd
     * returns before using the value.
     */
    public static boolean runCmdOver() {
        clear();

        if (cmdOver_isClear == 1 && PageMain.getStatus() != PageMain.STATUS_BATTLE) {
            BaseRes.clearMap(mapName, false);
        }

        loadStepCmd(STEP);
        return true;
    }

    /**
     * Runs one dialog command across ticks. The first call copies it into the shared dialog
     * fields. Later calls scroll the text, raise the pause when time runs out, and end the dialog
     * on timeout or dismissal. Returns true when the dialog ends or the slot is empty.
     */
    public static boolean runCmdDialog(int i) {
        boolean isDestroy = false;
        if (cmdDialog_cont != null && (i >= 0 && i < cmdDialog_cont.length)) {
            if (cmdDialog_time[i] >= 0) {

                // First call: record the start tick and lay out the box.
                if (cmdDialog_showTime[i] == -1) {
                    cmdDialog_showTime[i] = CARTON_TIME;
                    dialogColor = cmdDialog_color[i];
                    String cont = cmdDialog_cont[i];

                    // A full-width colon separates the speaker from the text; without one there is
                    // no speaker name.
                    String[] cont_ = ExtAPI.split(cont, "：");

                    String Word = null;

                    if (cont_.length > 1) {
                        Word = cont_[1];
                        dialogHeadNm = cont_[0];
                    } else {
                        Word = cont_[0];
                        dialogHeadNm = null;
                    }

                    dialogStyle = cmdDialog_style[i];
                    dialog_loc = new short[2];

                    dialogWordStyle = cmdDialog_wordstyle[i];

                    dialogHeadID = cmdDialog_headid[i];
                    dialogHeadFilp = cmdDialog_headflip[i];
                    // Percentages to pixels: (10, 60, 80, 30) on 480x320 gives a box at (48, 192)
                    // that is 384 by 96.
                    int x1 = BaseUtil.getScreenW() * cmdDialog_loc[i][0] / 100;
                    int y1 = BaseUtil.getScreenH() * cmdDialog_loc[i][1] / 100;
                    int x2 = BaseUtil.getScreenW() * cmdDialog_loc[i][2] / 100;
                    int y2 = BaseUtil.getScreenH() * cmdDialog_loc[i][3] / 100;
                    dialogPOS = new short[] { (short) x1, (short) y1, (short) x2, (short) y2 };// 靠近玩家左或者右
                    dialog_loc[1] = (short) (dialogPOS[1] + 10);

                    String userName = GameManager.Carton_PlayerNm;
                    String rep = userName;
                    // A # in the text is replaced by the player's name.
                    Word = BaseUtil.replace(Word, Word.indexOf("#"), rep);

                    if (dialogWordStyle == 2) { // 超链接
                        UtilAPI.initHyperText(Word);
                        dialogCont = new String[] { Word };
                    } else { // 直接显示
                        dialogCont = ExtAPI.split(Word, "<br/>");

						// Word style 0 fits the box to the text. The height becomes the summed
						// wrapped height plus 30, and a single short line shrinks the width to the
						// text width plus 20. A 300 px box at x 100 with a 120 px line becomes 140
						// wide; with head flip 1 or 3 it also moves to x 260, so its right edge
						// stays at 400.
						if (dialogWordStyle == 0) { // 修改框长度
                            int cont_lengthth = 0;
                            for (int j = 0; j < dialogCont.length; j++) {
                                int height = UtilAPI.getStringInRectHeight(dialogCont[j], x2 - 20);
                                cont_lengthth += height;
                            }

                            dialogPOS[3] = (short) (cont_lengthth + 30);

                            if (dialogCont.length == 1 && BasePaint.getStringWidth(dialogCont[0]) < x2 - 20) {
                                if (dialogHeadFilp == 1 || dialogHeadFilp == 3) {
                                    dialogPOS[0] = (short) (dialogPOS[0] + dialogPOS[2] - BasePaint.getStringWidth(dialogCont[0]) - 20);
                                }
                                dialogPOS[2] = (short) (BasePaint.getStringWidth(dialogCont[0]) + 20);
                            }
                        }
                    }
                }

                if (!destroyDialogCmd) {
                    if ((isPause & Dialog_Pause) == 0) { // 对话未暂停

                        // Word style 1 scrolls the text up from the bottom. With box top 50 and
                        // height 100, a 40-tick dialog 10 ticks in puts the first line at 50 + 100
                        // - 25 = 125. The line stops at top + 10.
                        if (dialogWordStyle == 1 && dialogPOS != null) {
                            int printHeight_Inverse = (dialogPOS[3]) * (CARTON_TIME - cmdDialog_showTime[i]) / cmdDialog_time[i];
                            dialog_loc[1] = (short) (dialogPOS[1] + dialogPOS[3] - printHeight_Inverse); // 居中
                            if (dialog_loc[1] <= (dialogPOS[1] + 10)) {
                                dialog_loc[1] = (short) (dialogPOS[1] + 10);
                            }
                        }

                        // Time is up on a dialog that must pause: hold the clock and build the
                        // pause button in the box's bottom-right corner, with its icon centred in
                        // it. This runs once per showing, since the set bit blocks the enclosing
                        // test afterwards.
                        if ((CARTON_TIME - cmdDialog_showTime[i] >= cmdDialog_time[i]) && (cmdDialog_isPause[i] == 1)) {
                            isPause |= Dialog_Pause;

                            int buttonWidth = BaseRes.getResWidth(3523, 0) + 10 + BaseUtil.getScreenW() * 6 / 240;
                            pause_button = new short[4];
                            pause_button[0] = (short) (dialogPOS[0] + dialogPOS[2] - 5 - buttonWidth);
                            pause_button[1] = (short) (dialogPOS[1] + dialogPOS[3] - UtilAPI.getButtonHeight(8) - 5);
                            pause_button[2] = (short) (buttonWidth);
                            pause_button[3] = (short) (UtilAPI.getButtonHeight(8));

                            BaseRes.clearSprite(pause_sprite, false);
                            BaseRes.newSprite(pause_sprite, 3526, dialogPOS[0] + dialogPOS[2] - 5
                                    - ((buttonWidth + BaseRes.getResWidth(3526, 0)) / 2), dialogPOS[1] + dialogPOS[3]
                                    - ((UtilAPI.getButtonHeight(8) + BaseRes.getResHeight(3526, 0)) / 2)
                                    - 3, false);
                            BaseRes.playSprite(pause_sprite, 0, -1);
                        }
                    }
                }

                // Ends a non-pausing dialog on timeout, or any dialog on dismissal. The text is
                // rebuilt only to compare its first line with what is on screen.
                if (((((CARTON_TIME - cmdDialog_showTime[i] >= cmdDialog_time[i]) && (cmdDialog_isPause[i] == 0)) || destroyDialogCmd)))
                {

                    destroyDialogCmd = false;
                    cmdDialog_showTime[i] = -1;

                    String[] cont_ = ExtAPI.split(cmdDialog_cont[i], "：");

                    String Word = null;

                    if (cont_.length > 1) {
                        Word = cont_[1];
                    } else {
                        Word = cont_[0];
                    }

                    String userName = GameManager.Carton_PlayerNm;
                    String rep = userName;
                    Word = BaseUtil.replace(Word, Word.indexOf("#"), rep);

                    String[] cont = null;
                    if (dialogWordStyle == 2) {// 处理链接字串
                        UtilAPI.initHyperText(Word);
                        cont = new String[] { Word };
                    } else {
                        cont = ExtAPI.split(Word, "<br/>");
                    }

                    // The shared dialog is cleared only if its first line matches this command's
                    // first line, so a newer dialog already on screen is not wiped.
                    if (cont != null && dialogCont != null && dialogCont[0].equals(cont[0])) {
                        dialogCont = null;
                        dialogPOS = null;
                        dialog_loc = null;
                        dialogHeadNm = null;
                        pause_button = null;
                    }
                    // Returning true disarms the command, so only a rewind shows this dialog
                    // again.
                    isDestroy = true;

                }
            } else {
                // A slot whose time is -1 is free, so the command finishes at once.
                isDestroy = true;
            }
        } else {
            isDestroy = true;
        }
        return isDestroy;
    }

    /**
     * Starts a fight when none is playing. It sets playingTime, reads the soldier types once,
     * loads the battle script with load style 6, switches to the battle map and clamps its offset.
     * The slot is emptied either way, so a fight command arriving during another fight is dropped.
     * Always returns true.
     */
    public static boolean runCmdFightVideo(int index){
    	boolean isClear = true;
    	
    	if(cmd_fightScript!=null&&cmd_fightScript[index]!=null){
    		if(playingFightVideo==null){
    			playingFightVideo=cmd_fightScript[index];
    			// The wait point is measured from the tick at which the fight starts.
    			playingTime = CARTON_TIME+cmd_fightLastTime[index];
    			
    			BaseRes.clearMap(mapName, false);
    			
    			if(!unReadFight){
    				unReadFight=true;
    				BaseIO.openDis("/script/scriptSoldier.sc", "soldier");
    				Soldier.loadSoldierType("soldier");
    				BaseIO.closeDis("soldier");
    				
    				World.initLeftRightSoftKey();
    			}
    			
    			Fight.loadStyle = 6;
    			BaseIO.openDis("/script/"+cmd_fightScript[index], "fight");
    			Fight.loadBatBattleInfo("fight");
    			BaseIO.closeDis("fight");
    			
    			// From here on, map calls go to the fight's map. mapId 0 keeps draw and run from
    			// painting or animating it as a cutscene map.
    			mapName = "battleMap";
    			mapId = 0;
    			
    			// Keeps the view inside the fight map, leaving offW[1] free at the right edge.
    			// With width 1200, offW[1] 100, a 480 px screen and offset 700, the offset becomes
    			// 620.
    			if(Fight.mapOffX+SCREEN_W > Fight.mapW- Fight.offW[1])
					Fight.mapOffX = Fight.mapW-Fight.offW[1]-SCREEN_W;
				if(Fight.mapOffY+SCREEN_H > Fight.mapH)
					Fight.mapOffY = Fight.mapH-SCREEN_H;
				BaseRes.setMapOffX(mapName, Fight.mapOffX);
        		BaseRes.setMapOffY(mapName, Fight.mapOffY);
    		}
    		
    		cmd_fightScript[index]=null;
    		cmd_fightLastTime[index]=-1;
    	}
    	
    	return isClear;
    }

    /**
     * Turns a template into a live rectangle running from now to now plus its duration, for
     * example ticks 40 to 60 for a duration of 20, then frees the template. The template's start
     * array passes to the live entry. Always returns true.
     */
    public static boolean runCmdForeG(int index) {
        if (cmdForeG_color != null && (index >= 0 && index < cmdForeG_color.length) && cmdForeG_color[index] > -100) {
            addForeGround(CARTON_TIME, (short) (CARTON_TIME + cmdForeG_lastTime[index]), cmdForeG_level[index],
                    cmdForeG_color[index], cmdForeG_alpha[index], cmdForeG_toAlpha[index], cmdForeG_off[index],
                    cmdForeG_toOff[index]);
            cmdForeG_color[index] = -100;
            cmdForeG_off[index] = null;
            cmdForeG_toOff[index] = null;
        }
        return true;
    }

    /**
     * Starts a stop sprite. It sets the dialog pause bit, creates the sprite named stop plus its
     * id at the stored screen position, and frees the slot. A slot whose id is not above 0 returns
     * false, so the command stays armed.
     */
    public static boolean runCmdStopSpr(int index) {
        boolean isClear = true;
        if (cmd_stopSprid != null && (index >= 0 && index < cmd_stopSprid.length) && cmd_stopSprid[index] > 0) {
            isPause |= Dialog_Pause;
            stopSpr_name = "stop" + (int) cmd_stopSprid[index];
            stopSpr_key = cmd_stopSprKey[index];
            BaseRes.newSprite(stopSpr_name, cmd_stopSprid[index], cmd_stopSprLoc[index][0], cmd_stopSprLoc[index][1]);
            BaseRes.playSprite(stopSpr_name, cmd_stopSprSeries[index], -1);
            cmd_stopSprid[index] = -1;
            cmd_stopSprLoc[index] = null;
            cmd_stopSprSeries[index] = -1;
            cmd_stopSprKey[index] = -1;
        } else {
            isClear = false;
        }
        return isClear;
    }
    
    /**
     * Switches the background. A new id releases the old map, and any id above 0 rebuilds the
     * carton map and centres it on the stored point. Always returns true.
     */
    public static boolean runCmdLoadM(int index) {
        boolean isClear = true;
        if (cmdLoadM_id != null && (index >= 0 && index < cmdLoadM_id.length)) {
            if (cmdLoadM_id[index] >= 0) {
                if (mapId != cmdLoadM_id[index]) {
                    BaseRes.clearMap(mapName, false);
                    mapId = cmdLoadM_id[index];
                }
                if (mapId > 0) {
                    mapName = "carton";
                    BaseRes.clearMap(mapName, false);
                    BaseRes.newMap(mapName, mapId, 0, 0);
                    short[] offset = getOffByMapFocus(cmdLoadM_off[index][0], cmdLoadM_off[index][1]);

                    BaseRes.setMapOffX(mapName, offset[0]);
                    BaseRes.setMapOffY(mapName, offset[1]);
                }
            }
        }
        return isClear;
    }

    /**
     * Pans the camera over the command's time. The first tick measures needDis, the distance from
     * the current view centre to the target. Each tick then centres on the target minus the part
     * not yet covered. Returns true when done, or when no map is set.
     */
    public static boolean runCmdMoveM(int index) {
        boolean isClear = true;
        if (cmdMoveM_time != null && (index >= 0 && index < cmdMoveM_time.length) && (cmdMoveM_time[index] >= 0)) {
            if (mapId < 0) {
                isClear = true;
            } else {
                int scrW = BaseUtil.getScreenW();
                int scrH = BaseUtil.getScreenH();
                int offX = cmdMoveM_off[index][0];
                int offY = cmdMoveM_off[index][1];

                int time = cmdMoveM_time[index];
                // Zero distance together with the -1 pair means the pan has not started yet.
                if (cmdMoveM_needDis[index][0] == 0 && cmdMoveM_needDis[index][0] == 0 && cmdMoveM_passTime[index] == -1
                        && cmdMoveM_lastMoveTime[index] == -1) {
                    cmdMoveM_needDis[index][0] = (short) (cmdMoveM_off[index][0] - (scrW / 2 + BaseRes.getMapOffX(mapName)));
                    cmdMoveM_needDis[index][1] = (short) (cmdMoveM_off[index][1] - (scrH / 2 + BaseRes.getMapOffY(mapName)));
                    cmdMoveM_passTime[index] = 0;
                    cmdMoveM_lastMoveTime[index] = CARTON_TIME;
                }

                // Example on a 480 px wide screen at offset 0, panning to x 740 over 50 ticks:
                // needDis is 500. At pass 20 the centre is 740 + 200 - 500 = 440, so the offset is
                // 200. A time of 0 jumps straight to the target.
                if (time > 0) {
                    cmdMoveM_passTime[index] = CARTON_TIME - cmdMoveM_lastMoveTime[index];
                    if (cmdMoveM_passTime[index] > time) {
                        cmdMoveM_passTime[index] = time;
                    }

                    int dis_x = cmdMoveM_needDis[index][0] * cmdMoveM_passTime[index] / time;
                    int dis_y = cmdMoveM_needDis[index][1] * cmdMoveM_passTime[index] / time;
                    offX = cmdMoveM_off[index][0] + dis_x - cmdMoveM_needDis[index][0];
                    offY = cmdMoveM_off[index][1] + dis_y - cmdMoveM_needDis[index][1];
                }

                short[] offset = getOffByMapFocus(offX, offY);

                BaseRes.setMapOffX(mapName, offset[0]);
                BaseRes.setMapOffY(mapName, offset[1]);

                // On the fight map, the Fight offsets follow the camera.
                if (mapName.equals("battleMap")) {
                    Fight.mapOffX = offset[0];
                    Fight.mapOffY = offset[1];
                }

                // Arrived: reset the slot's progress; the time of -1 also marks the slot free for
                // addMoveM.
                if (cmdMoveM_passTime[index] == cmdMoveM_time[index]) {
                    cmdMoveM_time[index] = -1;
                    cmdMoveM_passTime[index] = -1;
                    cmdMoveM_lastMoveTime[index] = -1;
                    cmdMoveM_needDis[index][0] = 0;
                    cmdMoveM_needDis[index][1] = 0;
                    isClear = true;

                } else {
                    isClear = false;
                }
            }
        }
        return isClear;
    }

    /**
     * Plays a unit's leave animation once and frees the unit when BaseRes reports it done
     * (isPlaying 1 or 2). Returns false while waiting, when the unit is missing, or while the unit
     * shows a hit.
     */
    public static boolean runCmdLeave(int index) {
        boolean isClear = true;
        if (cmdLeave_id != null && (index >= 0 && index < cmdLeave_id.length)) {
            if (cmdLeave_id[index] >= 0) {
                short genId = cmdLeave_id[index];
                int index_b = isContains(genId, allGeneralId);
                if (index_b >= 0 && (allGeneralSat[index_b] & 8) != 8) {
                    String spriteName = allGeneralSpr[index_b];
                    if ((allGeneralSat[index_b] & GENERAL_STATUS_DEAD) != GENERAL_STATUS_DEAD) {
                        allGeneralSat[index_b] |= GENERAL_STATUS_DEAD;
                        BaseRes.playSprite(spriteName, 1, 0);
                    }
                    if ((((allGeneralSat[index_b] & GENERAL_STATUS_DEAD) != GENERAL_STATUS_DEAD) || (BaseRes
                            .isPlaying(spriteName) != 1)) && (BaseRes.isPlaying(spriteName) != 2)) {
                        isClear = false;
                    }

                } else {
                    isClear = false;
                }
                if (isClear) {
                    delGeneral(genId);
                }
            }
        }
        return isClear;
    }

    /**
     * Frees the first unit slot with that id.
     */
    public static void delGeneral(short key) {
        if (allGeneralId != null) {
            for (int i = 0; i < allGeneralId.length; i++) {
                if (allGeneralId[i] == key) {
                    allGeneralId[i] = -1;
                    allGeneralSpr[i] = null;
                    allGeneralSat[i] = -1;
                    allGeneralLoc[i] = null;
                    allGeneralFilp[i] = -1;
                    break;
                }
            }
        }
    }

    /**
     * Frees the first sprite slot with that id and releases its BaseRes sprite; clear 1 passes
     * true to clearSprite.
     */
    public static void delSpr(short key, byte clear) {
        if (allSprID != null) {
            for (int i = 0; i < allSprID.length; i++) {
                if (allSprID[i] == key) {
                    allSprID[i] = -1;

                    BaseRes.clearSprite(allSprName[i], clear == 1);
                    allSprName[i] = null;
                    allSprFilp[i] = -1;
                    allSprSat[i] = 0;
                    allSprCurFrame[i] = 1;
                    allSprLoop[i] = 0;
                    allSprNameColor[i] = -1;

                    break;
                }
            }
        }

    }

    /**
     * Frees the first image slot with that id.
     */
    public static void delPng(short key) {
        if (allImageID != null) {
            for (int i = 0; i < allImageID.length; i++) {
                if (allImageID[i] == key) {
                    allImageID[i] = -1;
                    allImageResID[i] = -1;

                    allImageFlip[i] = 0;

                    break;
                }
            }
        }

    }

    /**
     * Starts a sound with its loop count, and returns true so it plays once per arming.
     */
    public static boolean runCmdSound(int index) {
        boolean isClear = true;
        if (cmdSound_name != null && cmdSound_name[index] != null) {
				BaseRes.playSound(cmdSound_name[index], cmdSound_loop[index]);
        }

		return isClear;
    }

    /**
     * Shows the tip with one button per stored type, recording the ref of a back button as the
     * rewind tick. Returns true; run handles the choice while the tip is up.
     */
    public static boolean runCmdTip(int index) {
        boolean isClear = true;
        if (cmdTip_cont != null && (index >= 0 && index < cmdTip_cont.length)) {
            if (cmdTip_cont[index] != null) {

                String[] buttons = new String[cmdTip_Button[index].length];
                short[] buttons_res = new short[cmdTip_Button[index].length];

                for (int i = 0; i < cmdTip_Button[index].length; i++) {
                    buttons[i] = BUTTON_NAME[cmdTip_Button[index][i]];
                    buttons_res[i] = BUTTON_RES[cmdTip_Button[index][i]];

                    if (cmdTip_Button[index][i] == button_back) {
                        buttonBack_time = (short) cmdTip_ref[index][i]; // 退回按钮则记录退回时间,以便之后使用
                    }
                }
                

                UtilAPI.initTip(cmdTip_cont[index], buttons, buttons_res, new String[cmdTip_Button.length], 0);
                UtilAPI.setIsTip(true);
            }
        }

        return isClear;
    }

    /**
     * Returns false.
     */
    public static boolean runCmdLoadG(int index) {
        boolean isClear = false;

        return isClear;
    }

    /**
     * Plays an attack. The attacker plays series 0 once, and from frame 2 of it the target shows a
     * hit effect 30 px above its point. When the attack finishes, the attacker switches to looping
     * series 3 at frame BaseMath.getRandam(5) and the command is done. Returns false while the
     * attack runs.
     */
    public static boolean runCmdAttack(int index) {
        boolean isClear = true;

        if (cmdAttack_id != null && (index >= 0 && index < cmdAttack_id.length)) {
            if (cmdAttack_id[index] >= 0) {
                isClear = false;
                boolean isFighting = false;
                int index_a = isContains(cmdAttack_id[index], allGeneralId);
                int index_b = isContains(cmdBeAttacked_id[index], allGeneralId);

                if (index_a >= 0) {
                    String spriteName = allGeneralSpr[index_a];
                    short spriteX = allGeneralLoc[index_a][0];
                    short spriteY = allGeneralLoc[index_a][1];

                    if ((allGeneralSat[index_a] & GENERAL_STATUS_ATTACK) != GENERAL_STATUS_ATTACK) {
                        allGeneralSat[index_a] |= GENERAL_STATUS_ATTACK;
                        BaseRes.playSprite(spriteName, 0, 0);
                    }

                    if ((BaseRes.isPlaying(spriteName) == 1) && ((allGeneralSat[index_a] & GENERAL_STATUS_ATTACK) == GENERAL_STATUS_ATTACK)) {
                        BaseRes.playSprite(spriteName, 3, -1);
                        BaseRes.showFrame(spriteName, 3, BaseMath.getRandam(5), true);
                        isFighting = true;
                        allGeneralSat[index_a] = (byte) (allGeneralSat[index_a] & ~GENERAL_STATUS_ATTACK);
                        isClear = true;
                    } else {
                        if ((BaseRes.getSpriteSeries(spriteName) == 0) && (BaseRes.getSpriteFrame(spriteName) >= 2)) {
                            isFighting = true;
                        }
                    }
                }

                if (isFighting && index_b >= 0) {
                    String spriteName = allGeneralSpr[index_b];

                    short spriteX = allGeneralLoc[index_b][0];
                    short spriteY = allGeneralLoc[index_b][1];

                    spriteName += "effect";

                    if ((allGeneralSat[index_b] & 8) != 8) {
                        // The effect resource depends on GameManager's UI level.
                        BaseRes.newSprite(spriteName, GameManager.getClientUiLevel() == 0 ? 663 : 5140, spriteX, spriteY);
                        allGeneralSat[index_b] |= 8;
                        BaseRes.playSprite(spriteName, 0, 0);
                        BaseRes.showFrame(spriteName, 0, 4, true);
                    }

                    BaseRes.moveSprite(spriteName, spriteX - BaseRes.getMapOffX(mapName), spriteY - BaseRes.getMapOffY(mapName)
                            - 30);
                }
            }
        }

        return isClear;
    }

    /**
     * Loads or reloads a scene sprite. A new id is added with addAllSpr. An existing sprite is
     * reconfigured only when its loop count is 0 or it is on its start frame; otherwise this
     * returns false and tries again next tick.
     */
    public static boolean runCmdAddSpr(int index) {
        boolean isClear = true;
        if (cmdLoadSpr_id != null && (index >= 0 && index < cmdLoadSpr_id.length)) {
            if (cmdLoadSpr_id[index] >= 0) {
                int index_b = isContains(cmdLoadSpr_id[index], allSprID);
                if (index_b >= 0) { // 已存在
                    if (allSprLoop[index_b] == 0
                            || BaseRes.getSpriteFrame(allSprName[index_b]) == allSprFrame[index_b][0]) { // 到达部分(精灵播放完)
                        BaseRes.playSprite(allSprName[index_b], cmdLoadSpr_serious[index], -1);
                        // A start frame beyond the sprite's frame count falls back to 0. The row
                        // is written back, so the command keeps the fallback.
                        if (cmdLoadSpr_frame[index][0] >= BaseRes.getSpriteFrameNum(allSprName[index_b])) {
                            cmdLoadSpr_frame[index][0] = 0;
                        }
                        BaseRes.showFrame(allSprName[index_b], cmdLoadSpr_serious[index], cmdLoadSpr_frame[index][0], true);
                        BaseRes.setSpriteX(allSprName[index_b], cmdLoadSpr_loc[index][0] - BaseRes.getMapOffX(mapName));
                        BaseRes.setSpriteY(allSprName[index_b], cmdLoadSpr_loc[index][1] - BaseRes.getMapOffY(mapName));

                        allSprShowName[index_b] = cmdLoadSpr_name[index];

                        allSprLoc[index_b][0] = cmdLoadSpr_loc[index][0];
                        allSprLoc[index_b][1] = cmdLoadSpr_loc[index][1];
                        allSprFilp[index_b] = cmdLoadSpr_flip[index];
                        allSprLoop[index_b] = cmdLoadSpr_loop[index];
                        // The command's frame row is shared, not copied.
                        allSprFrame[index_b] = cmdLoadSpr_frame[index];
                        allSprCurFrame[index_b] = 0;
                    } else {// /小于(精灵播放未完)
                        isClear = false;
                    }
                } else {

                    int index_c = addAllSpr(cmdLoadSpr_id[index], cmdLoadSpr_sprid[index], cmdLoadSpr_name[index],
                            cmdLoadSpr_serious[index], cmdLoadSpr_frame[index][0], cmdLoadSpr_frame[index][1],
                            cmdLoadSpr_loop[index], cmdLoadSpr_loc[index][0], cmdLoadSpr_loc[index][1], cmdLoadSpr_flip[index]);
                }
            }
        }
        return isClear;
    }

    /**
     * Removes a sprite, playing a vanish series first when one is given. With a series of 0 or
     * more it waits until the sprite's loop count reaches 0, which a loop of -1 never does; a
     * negative series removes the sprite at once. Returns false while waiting or while the sprite
     * is missing.
     */
    public static boolean runCmdSprDis(int index) {
        boolean isClear = true;
        if (cmdSprDis_id != null && (index >= 0 && index < cmdSprDis_id.length)) {
            boolean canClear = false;
            if (cmdSprDis_id[index] >= 0) {
                short spr_id = cmdSprDis_id[index];
                int index_a = isContains(spr_id, allSprID);
                if (index_a >= 0) {
                    String spriteName = allSprName[index_a];

                    // The vanish series starts only once; allSprSat 1 marks it as started.
                    if (allSprSat[index_a] != 1) {
                        if (cmdSprDis_serious[index] >= 0) {
                            allSprSat[index_a] = 1;

                            BaseRes.playSprite(spriteName, cmdSprDis_serious[index], 0);

                            BaseRes.showFrame(spriteName, cmdSprDis_serious[index], 0, true);
                        }
                    }

                    if ((allSprSat[index_a] == 1 && (allSprLoop[index_a]) == 0) || cmdSprDis_serious[index] < 0) {
                        canClear = true;
                    }
                }

                if (canClear) {
                    delSpr(spr_id, cmdSprDis_isDetroy[index]);
                } else {
                    isClear = false;
                }
            }

        }
        return isClear;
    }

    /**
     * Walks a unit to a target over the command's time, the same way runCmdMoveSpr moves sprites.
     * The unit gets flip 2 when moving left, walks with series 4 when the time is above 5000 and
     * series 2 otherwise, and stands at a random frame on arrival. A missing unit returns true.
     */
    public static boolean runCmdMoveG(int index) {
        boolean isClear = true;

        if (cmdMoveG_id != null && (index >= 0 && index < cmdMoveG_id.length) && (cmdMoveG_id[index] >= 0)) {
            int index_b = isContains(cmdMoveG_id[index], allGeneralId);
            if (index_b < 0) {
                isClear = true;
            } else {
                short offX = cmdMoveG_loc[index][0];
                short offY = cmdMoveG_loc[index][1];

                int time = cmdMoveG_time[index];

                if (cmdMoveG_needDis[index][0] == 0 && cmdMoveG_needDis[index][0] == 0 && cmdMoveG_passTime[index] == -1
                        && cmdMoveG_lastMoveTime[index] == -1) {
                    cmdMoveG_needDis[index][0] = (short) (cmdMoveG_loc[index][0] - allGeneralLoc[index_b][0]);
                    cmdMoveG_needDis[index][1] = (short) (cmdMoveG_loc[index][1] - allGeneralLoc[index_b][1]);

                    cmdMoveG_passTime[index] = 0;
                    cmdMoveG_lastMoveTime[index] = CARTON_TIME;

                    int sprStatus = time > 5000 ? 4 : 2;

                    if (cmdMoveG_needDis[index][0] < 0) {
                        allGeneralFilp[index_b] = 2;
                    }
                    BaseRes.playSprite(allGeneralSpr[index_b], sprStatus, -1);
                }

                if (time > 0) {
                    cmdMoveG_passTime[index] = CARTON_TIME - cmdMoveG_lastMoveTime[index];
                    if (cmdMoveG_passTime[index] > time) {
                        cmdMoveG_passTime[index] = time;
                    }

                    int dis_x = cmdMoveG_needDis[index][0] * cmdMoveG_passTime[index] / time;
                    int dis_y = cmdMoveG_needDis[index][1] * cmdMoveG_passTime[index] / time;
                    allGeneralLoc[index_b][0] = (short) (cmdMoveG_loc[index][0] + dis_x - cmdMoveG_needDis[index][0]);
                    allGeneralLoc[index_b][1] = (short) (cmdMoveG_loc[index][1] + dis_y - cmdMoveG_needDis[index][1]);
                }

                BaseRes.moveSprite(allGeneralSpr[index_b], allGeneralLoc[index_b][0] - BaseRes.getMapOffX(mapName),
                        allGeneralLoc[index_b][1] - BaseRes.getMapOffY(mapName));

                if (cmdMoveG_passTime[index] == cmdMoveG_time[index]) {
                    BaseRes.playSprite(allGeneralSpr[index_b], STAND, -1);
                    BaseRes.showFrame(allGeneralSpr[index_b], STAND, BaseMath.getRandam(5), false);

                    cmdMoveG_passTime[index] = -1;
                    cmdMoveG_lastMoveTime[index] = -1;
                    cmdMoveG_needDis[index][0] = 0;
                    cmdMoveG_needDis[index][1] = 1;

                    isClear = true;
                } else {
                    isClear = false;
                }
            }
        }
        return isClear;
    }

    /**
     * Moves a sprite to its target over the command's time. The first tick stores the distance and
     * switches the sprite to the command's series, frames, flip and loop. Each tick then places it
     * at the target minus the part not yet covered. From x 100 to 300 over 40 ticks, tick 10 puts
     * it at 300 + 50 - 200 = 150. A missing sprite returns true.
     */
    public static boolean runCmdMoveSpr(int index) {
        boolean isClear = true;

        if (cmdMoveSpr_id != null && (index >= 0 && index < cmdMoveSpr_id.length) && (cmdMoveSpr_id[index] >= 0)) {
            int index_b = isContains(cmdMoveSpr_id[index], allSprID);
            if (index_b >= 0) {
                short offX = cmdMoveSpr_loc[index][0];
                short offY = cmdMoveSpr_loc[index][1];

                int time = cmdMoveSpr_time[index];

                if (cmdMoveSpr_needDis[index][0] == 0 && cmdMoveSpr_needDis[index][0] == 0 && cmdMoveSpr_passTime[index] == -1
                        && cmdMoveSpr_lastMoveTime[index] == -1) {
                    cmdMoveSpr_needDis[index][0] = (short) (cmdMoveSpr_loc[index][0] - allSprLoc[index_b][0]);
                    cmdMoveSpr_needDis[index][1] = (short) (cmdMoveSpr_loc[index][1] - allSprLoc[index_b][1]);

                    cmdMoveSpr_passTime[index] = 0;
                    cmdMoveSpr_lastMoveTime[index] = CARTON_TIME;

                    BaseRes.playSprite(allSprName[index_b], cmdMoveSpr_serious[index], -1);

                    BaseRes.showFrame(allSprName[index_b], cmdMoveSpr_serious[index], cmdMoveSpr_frame[index][0], true);

                    allSprFilp[index_b] = cmdMoveSpr_flip[index];
                    allSprLoop[index_b] = cmdMoveSpr_Loop[index];
                    allSprFrame[index_b] = cmdMoveSpr_frame[index];
                    allSprCurFrame[index_b] = 0;
                }

                if (time > 0) {
                    cmdMoveSpr_passTime[index] = CARTON_TIME - cmdMoveSpr_lastMoveTime[index];
                    if (cmdMoveSpr_passTime[index] > time) {
                        cmdMoveSpr_passTime[index] = time;
                    }

                    int dis_x = cmdMoveSpr_needDis[index][0] * cmdMoveSpr_passTime[index] / time;
                    int dis_y = cmdMoveSpr_needDis[index][1] * cmdMoveSpr_passTime[index] / time;

                    allSprLoc[index_b][0] = (short) (cmdMoveSpr_loc[index][0] + dis_x - cmdMoveSpr_needDis[index][0]);
                    allSprLoc[index_b][1] = (short) (cmdMoveSpr_loc[index][1] + dis_y - cmdMoveSpr_needDis[index][1]);

                }

                BaseRes.moveSprite(allSprName[index_b], allSprLoc[index_b][0] - BaseRes.getMapOffX(mapName),
                        allSprLoc[index_b][1] - BaseRes.getMapOffY(mapName));

                if (cmdMoveSpr_passTime[index] == cmdMoveSpr_time[index]) {
                    cmdMoveSpr_passTime[index] = -1;
                    cmdMoveSpr_lastMoveTime[index] = -1;
                    cmdMoveSpr_needDis[index][0] = 0;
                    cmdMoveSpr_needDis[index][1] = 0;

                    isClear = true;

                } else {
                    isClear = false;
                }
            }
        }
        return isClear;
    }

    /**
     * Shows an image for showTime ticks. The first call updates an existing image with the same
     * id, or adds one, and records the start tick. Once the time has passed the image is removed
     * and the command is done; shown from tick 100 for 60 ticks, it goes at tick 160.
     */
    public static boolean runCmdAddPng(int index) {
        boolean isClear = true;

        if (cmdPng_id != null && (index >= 0 && index < cmdPng_id.length) && (cmdPng_id[index] >= 0)) {
            if (cmdPng_startTime[index] < 0) {
                int index_a = isContains(cmdPng_id[index], allImageID);

                if (index_a >= 0) {
                    allImageLoc[index_a][0] = cmdPng_loc[index][0];
                    allImageLoc[index_a][1] = cmdPng_loc[index][1];
                    allImageLoc[index_a][2] = cmdPng_loc[index][2];
                    allImageFlip[index_a] = cmdPng_flip[index];
                } else {
                    index_a = addAllPng(cmdPng_id[index], cmdPng_resid[index], cmdPng_loc[index][0], cmdPng_loc[index][1],
                            cmdPng_loc[index][2], cmdPng_flip[index]);
                }

                if (index_a >= 0) {
                    cmdPng_startTime[index] = CARTON_TIME;
				}
            }

            if (CARTON_TIME - cmdPng_startTime[index] >= cmdPng_showTime[index]) {
                delPng(cmdPng_id[index]);
                cmdPng_startTime[index] = -1;
                isClear = true;
            } else {
                isClear = false;
            }

        }
        return isClear;
    }

    /**
     * Adds a live image in the first free slot, growing by 50 when full.
     */
    public static int addAllPng(short id, short resID, short x, short y, short z, byte isFlip) {
        int index = -1;

        if (allImageID == null) {
            allImageID = new short[50];
            allImageResID = new short[50];

            allImageLoc = new short[allImageID.length][3];

            allImageFlip = new byte[allImageID.length];

            for (int i = 0; i < allImageID.length; i++) {
                allImageID[i] = -1;
            }
        } else {
            if (isContains(-1, allImageID) < 0) {
                short[] temp_id = new short[allImageID.length + 50];
                short[] temp_resid = new short[allImageID.length + 50];

                byte[] temp_filp = new byte[temp_id.length];// 左右翻转

                short[][] temp_loc = new short[temp_id.length][3];

                for (int i = 0; i < temp_id.length; i++) {
                    temp_id[i] = -1;
                }

                for (int i = 0; i < allImageID.length; i++) {
                    temp_id[i] = allImageID[i];
                    temp_resid[i] = allImageResID[i];

                    temp_loc[i] = allImageLoc[i];
                    temp_filp[i] = allImageFlip[i];
                }

                allImageID = temp_id;
                allImageResID = temp_resid;

                allImageLoc = temp_loc;

                allImageFlip = temp_filp;
            }
        }

        index = isContains(-1, allImageID);

        if (index >= 0) {
            // This resource id needs MainMenu's background prepared, which drawIMG then paints
            // through MainMenu.drawBak.
            if (resID == 1844) {
                MainMenu.initMainBak();
            }

            allImageID[index] = id;
            allImageResID[index] = resID;

            allImageLoc[index][0] = x;
            allImageLoc[index][1] = y;
            allImageLoc[index][2] = z;
            allImageFlip[index] = isFlip; // 当左右翻转的值大于零(即为左右翻转)

        }

        return index;
    }

    /**
     * Adds a scene sprite in the first free slot, growing by 50 when full. It creates the BaseRes
     * sprite named sprite plus the slot number at its screen position and shows its start frame.
     */
    public static int addAllSpr(short id, short sprID, String Showname, byte serious, byte frameStart, byte frameEnd, byte loop,
            short x, short y, byte isFlip) {
        int index = -1;

        if (allSprID == null) {
            allSprID = new short[50];
            allSprLoc = new short[allSprID.length][3];

            allSprShowName = new String[allSprID.length];
            allSprName = new String[allSprID.length];
            allSprFilp = new byte[allSprID.length];
            allSprLoop = new byte[allSprID.length];

            allSprCurFrame = new byte[allSprID.length];
            allSprFrame = new byte[allSprID.length][2];

            allSprSat = new byte[allSprID.length];
            allSprNameColor = new int[allSprID.length];

            for (int i = 0; i < allSprID.length; i++) {
                allSprID[i] = -1;
            }
        } else {
            if (isContains(-1, allSprID) < 0) {
                short[] temp_spr_id = new short[allSprID.length + 50];

                short[][] temp_loc = new short[temp_spr_id.length][3];

                String[] temp_name = new String[temp_spr_id.length];
                String[] temp_show_name = new String[temp_spr_id.length];

                byte[] temp_filp = new byte[temp_spr_id.length];// 左右翻转

                byte[] temp_loop = new byte[temp_spr_id.length];// 循环

                byte[] temp_sat = new byte[temp_spr_id.length];// 状态

                byte[] temp_curFrame = new byte[temp_spr_id.length];// 当前帧
                byte[][] temp_frame = new byte[temp_spr_id.length][2];// 播放帧

                int[] temp_nameColor = new int[temp_spr_id.length];// 颜色

                for (int i = 0; i < temp_spr_id.length; i++) {
                    temp_spr_id[i] = -1;
                }

                for (int i = 0; i < allSprID.length; i++) {
                    temp_spr_id[i] = allSprID[i];

                    temp_loc[i] = allSprLoc[i];
                    temp_name[i] = allSprName[i];
                    temp_show_name[i] = allSprShowName[i];
                    temp_filp[i] = allSprFilp[i];
                    temp_sat[i] = allSprSat[i];
                    temp_loop[i] = allSprLoop[i];
                    temp_frame[i] = allSprFrame[i];
                    temp_curFrame[i] = allSprCurFrame[i];
                    temp_nameColor[i] = allSprNameColor[i];
                }

                allSprID = temp_spr_id;
                allSprLoc = temp_loc;
                allSprName = temp_name;
                allSprShowName = temp_show_name;
                allSprFilp = temp_filp;
                allSprSat = temp_sat;
                allSprLoop = temp_loop;
                allSprFrame = temp_frame;
                allSprCurFrame = temp_curFrame;
                allSprNameColor = temp_nameColor;
            }
        }

        index = isContains(-1, allSprID);

        if (index >= 0) {
            allSprID[index] = id;

            allSprLoc[index][0] = x;
            allSprLoc[index][1] = y;
            allSprFilp[index] = isFlip; // 当左右翻转的值大于零(即为左右翻转)
            allSprSat[index] = 0;

            allSprShowName[index] = Showname;
            allSprLoop[index] = loop;
            allSprFrame[index][0] = frameStart;
            allSprFrame[index][1] = frameEnd;
            allSprCurFrame[index] = 0;

            allSprNameColor[index] = -1;

            String spritename = "sprite" + index;

            allSprName[index] = spritename;
            if (allSprShowName[index] != null && !allSprShowName[index].equals("null")) {

            }

            BaseRes.newSprite(spritename, sprID, x - BaseRes.getMapOffX(mapName), y - BaseRes.getMapOffY(mapName));

            BaseRes.setSpriteInfo(spritename, sprID);
            BaseRes.showFrame(spritename, serious, frameStart, false);

            // Height of the name label above the sprite: 100 at UI level 1, 80 otherwise.
            if (GameManager.getClientUiLevel() == 1) {
                allSprLoc[index][2] = 100;
            } else {
                allSprLoc[index][2] = 80;
            }
        } else {
            index = -1;
        }

        return index;
    }

}
