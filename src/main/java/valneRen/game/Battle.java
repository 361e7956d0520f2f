/*
 * Runs the client battle screen: it parses server battle snapshots into static buffers, animates
 * marching, waiting and fighting generals on a scrolling map, and handles map dragging, general
 * selection, a command popup and confirmation tips. loadBattle fills per-side marcher arrays and
 * appends command groups to a queue of up to CMDGROUP_MAX. Each group holds a ready grid, a
 * fighting grid and commands whose payloads live in shared fixed-size pools. Group 0 is what is
 * drawn and hit-tested, and setNextAction pops it, frees its pool slots and shifts the rest down.
 * run polls the server every REQBATTLEINFOTIME_DELAY while the battle continues, handles input for
 * the current sub-state, then advances sprites, while draw shows the same sub-states; every
 * general's sprite is keyed by its name from a 200-entry id cache.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.ArmyAction;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

public class Battle {

	static long curBattleId; // 当前战斗id
	
	static boolean isRecievedCmd; // 是否收到服务器返回的指令信息
	
	/**
	 * Set true at the start of every runCommon and back to false while the map is being dragged,
	 * so drawCommonUI hides the HUD and mini-map during a drag.
	 */
	static boolean isDrawScene;
	
	static long reqBattleInfoTime; // 发送战斗信息请求时的时间
	static final int REQBATTLEINFOTIME_DELAY = 2000; // 请求战斗信息重复时间间隔
	
	static int status;	// 当前子状态
	static final int STATUS_COMMON = 0; // 常规子状态
	static final int STATUS_TIP = 1; // 提示语子状态
	static final int STATUS_POPMENU = 2; // 弹出指令窗子状态

	static long battleStartTime; // 开始战斗的时间

	/**
	 * loadBattle sets it to 2 on a settlement message, or to the byte carried by an end-of-battle
	 * command; drawBattleArmy shows the attack-wait and troop bars only while it is still -1.
	 */
	static int battleResult = -1; // 战斗结果（-1为未结束）
	static final int mapId = 656; // 战斗地图图片id
	static final String mapName = "battleMap"; // 战斗地图名字
	static int mapW;
	static int mapH;
	
	/**
	 * CMD_MAX sizes each of the three shared command pools (normal attack, skill, retreat);
	 * CMDGROUP_MAX is the length of the group queue, and loadBattle logs and stops storing groups
	 * once the queue is full.
	 */
	static final int CMD_MAX = 100; // 每组指令最大容量
	static final int CMDGROUP_MAX = 30; // 指令组最大容量
	
	/**
	 * Replaced by two freshly read ints on every non-settlement loadBattle; index 0 is drawn in
	 * the left HUD panel and index 1 in the right one.
	 */
	static int[] battleSoldierNums; // 我军和敌军总兵力
	
	static long curCorpsId; // 当前军团id

	static final int MOVE = 2; // 行走动作
	static final int STAND = 3; // 站立动作
	static final int DEAD = 1; // 死亡动作
	
	/**
	 * The move arrays below are parallel, indexed [side][slot], and rebuilt by every loadBattle; a
	 * slot whose id is -1 is a marcher that setNextAction found in a grid, and the draw and run
	 * loops skip it.
	 */
	static short[] moveDistances; // 双方移动距离
	static long[][] moveGeneralIds; // 双方移动武将ids（0为我方 1为敌方）
	static int[][] moveNeedTimes; // 双方移动所需时间
	static int[][] moveTimes; // 双方移动已经进行时间
	static long[][] lastMoveTimes; // 双方移动最后本次时间值
	static short[][] moveY; // 双方移动武将y坐标
	static short[][] moveToReadyPosX; // 双方移动武将移向准备位置x坐标
	static short[][] moveToReadyCurX; // 双方移动武将移向准备位置时的当前x坐标
	static boolean[][] isReady; // 双方移动武将是否到位
	
	/**
	 * Derived once when the battle page is entered: moveDistances[side]*8 pixels, capped at
	 * mapW/2-528. For mapW 2000 the cap is 472, so a distance of 40 gives 320 and a distance of
	 * 100 is cut to 472.
	 */
	static int[] moveWidth; // 双方移动距离换算成的像素宽度
	/**
	 * The cap minus moveWidth, e.g. 472-320 = 152; side 0 starts marching at this x, side 1 at
	 * mapW minus it, and runCommon uses both values as horizontal scroll bounds.
	 */
	static int[] offW; // 地图边到移动起点的距离
	/**
	 * Group index 0 is the group currently shown and hit-tested; later indexes hold groups waiting
	 * for setNextAction. Within a side the grid is [column][row], with columns counting outward
	 * from the map centre.
	 */
	static long[][][][] readyGeneralIds; // 双方准备区域武将ids（4维：[0]指令组号 [1]敌我标识 [2]横向编号 [3]纵向编号）
	static short[][][][] readySoldiers; // 双方准备区域武将兵力
	static long[][][][] battleGeneralIds; // 双方战斗区域武将ids（[0]：指令组号 [1]敌我标识 [2]横向编号 [3]纵向编号）
	static short[][][][] battleSoldiers; // 双方战斗区域武将兵力
	/**
	 * Bit flags per cell: loadBattle stores GENERAL_STATUS_WAIT for each occupied cell, and
	 * drawBattleArmy tests only the ATTACKED bit to decide whether to draw the hit effect.
	 */
	static byte[][][][] battleGeneralStatus; // 双方战斗区域武将状态
	static final int GENERAL_STATUS_WAIT = 2; // 等待状态
	static final int GENERAL_STATUS_ATTACK = 4; // 攻击状态
	static final int GENERAL_STATUS_ATTACKED = 8; // 受击状态
	static final int GENERAL_STATUS_DEAD = 16; // 死亡状态
	/**
	 * Parallel to allGeneralIds: the first nonzero troop count seen for a general in a fighting
	 * grid, used as the full length of its troop bar.
	 */
	static short[] battleSoldiers_Begin; // 双方战斗区域武将初始兵力
	/**
	 * Parallel to allGeneralIds; set to the current time when a general is cached and by
	 * resetTempAttackTime, and read by drawBattleArmy as the start of the attack-wait bar.
	 */
	static long[] tempAttackTime; // 武将攻击等待计时起点
	/**
	 * Same [group][side][column][row] layout as battleGeneralIds; a value of 0 hides the wait bar,
	 * and it is compared against differences of PageMain.getCurTime values.
	 */
	static short[][][][] attackWaitTime; // 普攻间隔时间
	static byte wallStatus; // 城墙状态
	/**
	 * Entry k of a group pairs with cmdIdxs at the same position, which points into the pool
	 * selected by the type.
	 */
	static byte[][] cmdTypes; // 数据：指令类型（0：普通攻击 1：技能攻击 2：撤退 10：战斗结束）
	static final int CMDTYPE_NORMALATTACK = 0; // 普通攻击指令
	static final int CMDTYPE_SKILLATTACK = 1; // 技能攻击指令
	static final int CMDTYPE_REMOVE = 2; // 撤退指令
	static final int CMDTYPE_OVER = 10; // 战斗结束通知指令
	static byte[][] cmdIdxs; // 数据：指令序号（在对应指令缓冲中的序号）
	/**
	 * A normal-attack pool slot is free while its aAttackers entry is -1; loadBattle fills the
	 * first free slot and setNextAction frees it again. Attacker and target are cell indexes in
	 * the encoding described at showBattlePosIdx.
	 */
	static byte[] aAttackers; // 攻击指令组攻击者id（编号）bytes
	static byte[] pAttackers; // 攻击指令组被攻击者id（编号）bytes
	static short[] lossNums; // 攻击指令组损兵数量 shorts
	static final int ATTACK_NORMAL = 0;
	static final int ATTACK_SKILL = 0+4;
	
	static short[] skillTypes; // 攻击指令组技能类型
	/**
	 * A skill pool slot is free while its aSkillers entry is -1.
	 */
	static byte[] aSkillers; // 攻击指令组攻击者编号数组byte
	static byte[] pSkillers; // 攻击指令组受击者编号数组bytes
	static short[] lossNums_skill; // 攻击指令组损兵数数组shorts
	/**
	 * A retreat pool slot is free while its exitTypes entry is -1, which is why loadBattle seeds
	 * the array with -1.
	 */
	static byte[] exitTypes; // 撤退指令组撤退类型
	static byte[] exiters; // 撤退指令组的撤退人bytes
	/**
	 * Fifty-slot list allocated lazily by addShowLossNum; a slot is in use while its showNumCount
	 * value is above zero, and drawShowLossNum decrements it once per draw.
	 */
	static short[] showLossNum; // 待显示的损兵数组shorts
	static byte[] showNumCount; // 待显示的损兵数组显示计时
	static final int LOSSNUM_SHOW_COUNT = 40; // 损兵数字计时长度
	/**
	 * Cells are numbered side 0 first as column*rows+row, then side 1 offset by side 0's column
	 * count times its first column's rows. With 3 columns of 5 rows on both sides, index 17 is
	 * side 1, column 0, row 2.
	 */
	static byte[] showBattlePosIdx; // 损兵数字显示位置序号（-1为城墙）
	static final int LOSSNUM_SHOW_DELAY = 2; // 损兵数字时间间隔
	
	/**
	 * Indexed by side, as drawBattleArmy passes its side loop index to pick each cell's base tile.
	 */
	static final short[] RECT_BOTTOM = new short[]{885, 886}; // 战斗矩形底图
	static final int RECT_BOTTOM_W = BaseRes.getResWidth(885, 0); // 战斗矩形底图宽
	static final int RECT_BOTTOM_H = BaseRes.getResHeight(886, 0); // 战斗矩形底图高
	
	static final int RESID_EFFICACY = 663; // 技能攻击效果资源id
	static final int RESID_SHADOW = 664; // 阴影资源id
	static final int SHADOW_W = BaseRes.getResWidth(RESID_SHADOW, 0); // 阴影宽
	static final int SHADOW_H = BaseRes.getResHeight(RESID_SHADOW, 0); // 阴影高
	
	/**
	 * tempPointX/Y hold the pointer from the previous drag frame (-1 when no drag is under way),
	 * startPointX/Y where the drag or tap began, and dragDir is 1 while a drag is active.
	 */
	static int tempPointX = -1; // 点击大地图时刻点x存储
	static int tempPointY = -1; // 点击大地图时刻点y存储
	static int mapOffX = 0; // 大地图x方向偏移
	static int mapOffY = 0; // 大地图y方向偏移
	static int startPointX = -1; // 试图点击其他操作的起始点
	static int startPointY = -1; // 试图点击其他操作的起始点
	static int dragDir = 0; // 地图拖拽状态
	
	/**
	 * -1 means no tap is pending; a release over a cell stores it, and a later frame without a
	 * pointer opens the popup for it.
	 */
	static int tempBattleSelectGeneralRow = -1; // 暂存当前选中的战斗坐标
	static int tempBattleSelectGeneralCol = -1;
	
	/**
	 * The row is within a side, but the column is global across both sides from left to right:
	 * side 0 columns are mirrored so its outermost comes first, and side 1 columns follow after
	 * all of side 0's.
	 */
	static int curBattleSelectGeneralRow; // 当前选中的战斗坐标
	static int curBattleSelectGeneralCol;
	
	static final int rectW = 78; // 战斗坐标矩形框宽
	static final int rectH = 40; // 战斗坐标矩形框高
	static final int space = 10; // 敌我战斗区域间距
	static final int RECT_BOTTOM_BLUE = 886; // 底方篮色矩形图片
	static final int RECT_BOTTOM_RED = 885; // 底方红色矩形图片
	
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_HEIGHT = BasePaint.getFontHeight();
	
	/**
	 * Recomputed every HUD frame from mapOffX as the mini-map viewport position, so the initial 20
	 * only lasts until the first HUD frame.
	 */
	static int miniRectOffX = 20;
	static int miniOffX; // 小地图矩形x偏移
	
	/**
	 * Lazily creates three parallel 50-slot arrays and writes into the first slot whose count is
	 * 0; when all 50 are busy the number is dropped. count must fit a byte since it is stored as
	 * one.
	 */
	static void addShowLossNum(int posIdx, int lossNum, int count) {
		if (showNumCount == null) {
			showNumCount = new byte[50];
			showBattlePosIdx = new byte[50];
			showLossNum = new short[50];
		}
		// 放入第一个空闲位置
		for (int k1 = 0; k1 < showNumCount.length; k1++) {
			if (showNumCount[k1] == 0) {
				showNumCount[k1] = (byte) count;
				showBattlePosIdx[k1] = (byte) posIdx;
				showLossNum[k1] = (short) lossNum;
				break;
			}
		}
	}
	
	/**
	 * Nulling moveDistances and cmdTypes makes the next loadBattle allocate fresh marcher, cache,
	 * queue and pool buffers, since those are its two first-load checks; zeroing battleStartTime
	 * lets it re-derive the battle clock.
	 */
	public static void destroy() {
		allGeneralIds = null;
		allGeneralNames = null;
		allSoldierTypes = null;
		battleSoldiers_Begin = null;
		
		moveDistances=null;
		battleStartTime = 0;
		moveGeneralIds=null;
		moveNeedTimes=null;
		moveTimes=null;
		moveY=null;

		readyGeneralIds=null;
		readySoldiers=null;
		battleGeneralIds=null;
		battleSoldiers=null;
		
		tempAttackTime=null;
		attackWaitTime=null;
		
		battleGeneralStatus=null;
		
		cmdTypes=null;
		cmdIdxs=null;
		aAttackers=null;
		pAttackers=null;
		lossNums=null;
		
		skillTypes=null;
		aSkillers=null;
		pSkillers=null;
		lossNums_skill=null;
		
		exitTypes=null;
		exiters=null;
	}
	
	/**
	 * The shared tip overlay is drawn after the sub-state screen so it sits on top of whichever
	 * one is showing.
	 */
	public static void draw() {
		if (status == STATUS_COMMON) {
			drawCommon();
		} else if (status == STATUS_TIP) {
			drawTip();
		} else if (status == STATUS_POPMENU) {
			drawPopMenu();
		}
		
		if (UtilAPI.isTip()) {
			UtilAPI.drawComTip();
		}
	}
	
	static String[] allGeneralNames; // 军团里武将名字
	static long[] allGeneralIds; // 军团里武将ids
	static byte[] allSoldierTypes; // 军团里武将兵种
	
	/**
	 * Draws group 0's fighting grid: a base tile per cell, the selection sprite, then for each
	 * occupied on-screen cell the shadow, sprite, wait and troop bars, name and hit or removal
	 * effects, followed by the wall effect and floating losses. Fighting-grid sprites get their
	 * position here, at each cell centre.
	 */
	static void drawBattleArmy() {
		long curTime = PageMain.getCurTime();
		UtilAPI.getNumH(6);
		
		BasePaint.drawRect(mapW/2-mapOffX, 10, 4, 4); // 起始点
		
		long[][][] battleGeneralId = battleGeneralIds[0]; // 获取当前战斗指令组
		byte[][][] battleGeneralSta = battleGeneralStatus[0];
		short[][][] battleSoldier = battleSoldiers[0];
		
		// 绘制选中武将
		int curBattleSelectGeneralSide = (curBattleSelectGeneralCol >= battleGeneralId[0].length)?1:0; // 获取选中武将所在方
		// Converts the global selected column back to side and per-side column. With 3 columns on
		// side 0, column 1 is side 0 index 3-1-1 = 1 and column 4 is side 1 index 4-3 = 1.
		int curBattleSelectGeneralIdx = curBattleSelectGeneralSide==0?battleGeneralId[curBattleSelectGeneralSide].length-1-curBattleSelectGeneralCol:curBattleSelectGeneralCol-(curBattleSelectGeneralSide==1?battleGeneralId[0].length:0); // 获取选中武将在本方的横向序号
		for (int k3 = 0; k3 < 2; k3++) { // 循环敌我双方
			if (battleGeneralId[k3] != null) {
				for (int k1 = 0; k1 < battleGeneralId[k3].length; k1++) {
					for (int k2 = 0; k2 < battleGeneralId[k3][k1].length; k2++) {
						int battleRect_x = getBattleRectX(k3, k2, k1)-mapOffX;
						int battleRect_y = getBattleRectY(k3, k2, k1)-mapOffY;
						
						BaseRes.drawPng(RECT_BOTTOM[k3], battleRect_x+(rectW-RECT_BOTTOM_W)/2, battleRect_y+(rectH-RECT_BOTTOM_H)/2, 0); // 绘制底图
						// newSprite is called every frame and playSprite only when it returns 0;
						// the selection sprite is recentred on the selected cell, and it is
						// skipped when GameManager reports client UI level 1.
						if (GameManager.getClientUiLevel() != 1 && curBattleSelectGeneralSide == k3 && curBattleSelectGeneralRow == k2 && curBattleSelectGeneralIdx == k1) { // 选中武将效果
							if(BaseRes.newSprite("selectGeneral", 155, 0,0)==0)BaseRes.playSprite("selectGeneral", 0, -1);
							BaseRes.moveSprite("selectGeneral", battleRect_x+rectW/2, battleRect_y+rectH/2);
							BaseRes.runSprite("selectGeneral");
							BaseRes.drawSprite("selectGeneral", 0);
						}
						// Negative ids mark empty cells, which still got their base tile above.
						if (battleGeneralId[k3][k1][k2] >= 0) { // id大于等于0时才有武将
							String generalIdStr = getGeneralNameById(battleGeneralId[k3][k1][k2]);
							battleRect_x += rectW/2;
							battleRect_y += rectH/2;
							BaseRes.moveSprite(generalIdStr, battleRect_x, battleRect_y);
							
							// The x part keeps cells slightly past the left screen edge so their
							// shadows appear before the sprite enters.
							if (battleRect_x + rectW/2+80 > 0 && battleRect_y + rectH-80 < SCREEN_W) {
								byte staus = battleGeneralSta[k3][k1][k2];
								// While an effect animation is playing on the general's sprite,
								// its shadow, body, bars and name are all skipped.
								if (BaseRes.isPlaying(generalIdStr) == 0) { // 不在播放特效时绘制
									BaseRes.drawPng(RESID_SHADOW, battleRect_x-SHADOW_W/2, battleRect_y-SHADOW_H/2, 0);
									BaseRes.drawSprite(generalIdStr, k3==0?0:2);
									
									// 绘制攻击等待槽
									int curw = BaseRes.getResWidth(666, 0);
									int curh = BaseRes.getResHeight(666, 0);
									int bloodbar_x = battleRect_x-curw/2;
									int bloodbar_y = battleRect_y-BaseRes.getSpriteBaseY(generalIdStr)+28;
									// 战斗未结束且有攻击间隔时显示
									short time = attackWaitTime[0][k3][k1][k2];
									long lastAttackTime = getTempAttackTime(battleGeneralId[k3][k1][k2]); // 暂时为上一次时间
									if (battleResult == -1 && time > 0) {
										// The remaining wait is the interval minus the time since
										// the last attack, floored at 0, and the filled width is
										// (time-remaining)*curw/time. A 3000 interval with 1000
										// elapsed leaves 2000, so a third of curw is filled.
										int costTime = (int) (time - (curTime - lastAttackTime));
										costTime = costTime < 0?0:costTime;
										// The clip is saved before the bars narrow it and restored
										// afterwards; otherwise the name and everything drawn
										// later would be cut to the last bar.
										int[] clip = BasePaint.getClip();
										BaseRes.drawPng(666, bloodbar_x, bloodbar_y, 0);
										BasePaint.setClip(bloodbar_x+1, bloodbar_y+1, (time-costTime)*curw/time, curh);
										BaseRes.drawPng(667, bloodbar_x+1, bloodbar_y+1, 0);
										// 绘制兵力槽
										int soldierbar_y = bloodbar_y+BaseRes.getResHeight(667, 0)+4;
										int baseSoldierNum = getSoldierNumById(battleGeneralId[k3][k1][k2]);
										// The troop bar is current troops over the starting count
										// from getSoldierNumById; with no starting count it falls
										// back to the current count (a full bar), then to 1 so the
										// width division has a nonzero divisor. 500 at start and
										// 250 left gives half of curw.
										baseSoldierNum = baseSoldierNum == 0?battleSoldier[k3][k1][k2]:baseSoldierNum;
										baseSoldierNum = baseSoldierNum == 0?1:baseSoldierNum;
										BasePaint.setClip(bloodbar_x+1, soldierbar_y, battleSoldier[k3][k1][k2]*curw/baseSoldierNum, curh);
										BaseRes.drawPng(669, bloodbar_x+1, soldierbar_y, 0);
										BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
										
										// 显示兵力数值
										int soldierNum_w = UtilAPI.getNumW(5, battleSoldier[k3][k1][k2]);
										int soldierNum_h = UtilAPI.getNumH(5);
										UtilAPI.drawNum(5, battleSoldier[k3][k1][k2], -1, bloodbar_x+(curw-soldierNum_w)/2, soldierbar_y+(BaseRes.getResHeight(669, 0)-soldierNum_h)/2, true);
									}
									
									// 绘制名字
									int selectName_x = battleRect_x-BasePaint.getStringWidth(generalIdStr)/2;
									UtilAPI.drawStokeText(generalIdStr, selectName_x, bloodbar_y-FONT_HEIGHT, k3==0?0Xff00ff:0X00ff00, 0, 0);
								}
								// 受击效果
								if ((staus&GENERAL_STATUS_ATTACKED) == GENERAL_STATUS_ATTACKED) {
									// Effect sprites are keyed by a fixed prefix plus the
									// general's name, so each general has its own hit and removal
									// sprites.
									String badgeffectIdStr = "efficacy"+generalIdStr;
									if (BaseRes.isPlaying(badgeffectIdStr) == 0) { // 没在播放绘制
										BaseRes.drawSprite(badgeffectIdStr, 0);
									}
								}
								
								// 消失效果
								String clearIdStr = "remove"+generalIdStr;
								if (BaseRes.isPlaying(clearIdStr) == 0) {
									BaseRes.drawSprite(clearIdStr, 0);
								}
							}
						}
					}
				}
			}
		}

		// 绘制城墙效果
		if (BaseRes.isPlaying("efficacywall") == 0) {
			BaseRes.drawSprite("efficacywall", 0);
		}
		
		// 绘制损兵数字
		drawShowLossNum();
	}

	/**
	 * Layers are drawn back to front: map, marchers, ready area, fighting grid, then HUD, so later
	 * layers cover earlier ones.
	 */
	static void drawCommon() {
		BaseRes.drawMap(mapName);
		
		// 绘制移动中的部队
		drawMoveArmy();

		// 绘制准备区域部队
		drawReadyArmy();

		// 绘制战斗时部队
		drawBattleArmy();
		
		// 绘制主UI
		drawCommonUI();
	}
	
	/**
	 * Draws the HUD only while isDrawScene is set: both troop totals, the elapsed battle clock and
	 * a mini-map of the grids, ready areas, marchers and the current viewport.
	 */
	static void drawCommonUI() {
		if (isDrawScene) {
			int numH=UtilAPI.getNumH(4);
			BaseRes.drawPng(670, 0, 0, 0);
			int male_w=UtilAPI.getNumW(4, battleSoldierNums[0]);
			UtilAPI.drawNum(4, battleSoldierNums[0], -1, 40+(48-male_w)/2, 36+(14-numH)/2, true);
			int x=SCREEN_W-BaseRes.getResWidth(671, 0);
			BaseRes.drawPng(671, x, 0,0);
			male_w=UtilAPI.getNumW(4, battleSoldierNums[1]);
			UtilAPI.drawNum(4, battleSoldierNums[1], -1, x+40+(48-male_w)/2, 36+(14-numH)/2, true);
			
			// 画时间
			int font_h = UtilAPI.getNumH(7);
			int wd = UtilAPI.getNumW(7)*8;
			// Elapsed whole seconds since battleStartTime, which loadBattle backdates by the
			// elapsed time the server reports.
			UtilAPI.drawTime((PageMain.getCurTime()-battleStartTime)/1000, 7, (SCREEN_W-wd)/2, 1);
			
			// 画小地图
			int miniMap_draw_h = 45;
			int miniMap_positionY = 1+font_h;
			int miniMap_draw_w = (moveDistances[0]+48+moveDistances[1]);
			int miniMap_positionX = SCREEN_W/2-(moveDistances[0]+24);
			UtilAPI.drawBox(8, miniMap_positionX-2, miniMap_positionY-2, miniMap_draw_w+4, miniMap_draw_h+4);
			BasePaint.setColor(0Xff0000);
			BasePaint.drawLine(SCREEN_W/2, miniMap_positionY, SCREEN_W/2, miniMap_positionY+miniMap_draw_h-1);
			// 绘制战斗格子武将
			long[][][] battleGeneralId = battleGeneralIds[0]; // 获取当前战斗指令组
			if (battleGeneralId != null) {
				for (int k1 = 0; k1 < 2; k1++) { 
					BasePaint.setColor(k1==0?0Xff0000:0X00ff00);
					for (int k2 = 0; k2 < battleGeneralId[k1].length; k2++) {
						for (int k3 = 0; k3 < battleGeneralId[k1][k2].length; k3++) {
							if (battleGeneralId[k1][k2][k3] >= 0) {
								// Grid columns are 8 px apart on the mini-map and rows 9 px apart;
								// side 0 is mirrored leftwards with one extra column of offset, so
								// its column 0 lands 8 px left of the centre while side 1 column 0
								// starts on it.
								int miniDotX = (k1==0?8:0)+k2*(8);
								miniDotX = k1==0?-miniDotX:miniDotX;
								BasePaint.fillRect(SCREEN_W/2+miniDotX+3, miniMap_positionY+k3*(9)+3, 2, 2);
							}
						}
					}
				}
			}
			// 绘制准备区域武将
			long[][][] readyGeneralId = readyGeneralIds[0]; // 获取当前准备指令组
			if (readyGeneralId != null) {
				for (int k1 = 0; k1 < 2; k1++) { 
					BasePaint.setColor(k1==0?0Xff0000:0X00ff00);
					for (int k2 = 0; k2 < readyGeneralId[k1].length; k2++) {
						for (int k3 = 0; k3 < readyGeneralId[k1][k2].length; k3++) {
							if (readyGeneralId[k1][k2][k3] >= 0) {
								// Ready columns use the same spacing, shifted 24 px further from
								// the centre.
								int miniDotX = (k1==0?8:0)+k2*(8)+24;
								miniDotX = k1==0?-miniDotX:miniDotX;
								BasePaint.fillRect(SCREEN_W/2+miniDotX+3, miniMap_positionY+k3*(9)+3, 2, 2);
							}
						}
					}
				}
			}
			// 绘制移动武将
			for (int k1 = 0; k1 < 2; k1++) {
				BasePaint.setColor(k1==0?0Xff0000:0X00ff00);
				for (int k2 = 0; k2 < moveGeneralIds[k1].length; k2++) {
					if (moveGeneralIds[k1][k2] >= 0) {
						String generalIdStr = getGeneralNameById(moveGeneralIds[k1][k2]);
						// Marchers are turned back into map coordinates by adding the scroll
						// offset, then scaled: x by mini-map width over map width, y from the
						// bottom 200 px of the map into the 45 px height.
						x = BaseRes.getSpriteX(getGeneralNameById(moveGeneralIds[k1][k2]))+mapOffX;
						int y = BaseRes.getSpriteY(generalIdStr)+mapOffY;
						BasePaint.fillRect(miniMap_positionX+x*miniMap_draw_w/BaseRes.getMapW(mapName), miniMap_positionY+(y-(BaseRes.getMapH(mapName)-200))*miniMap_draw_h/200, 2, 2);
					}
				}
			}
			
			// 绘制矩形
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			// The viewport box follows the map x at the screen centre, measured from offW[0] and
			// scaled over the scrollable width mapW-offW[0]-offW[1]; the 54 by 42 box is drawn 27
			// px left of that point.
			miniRectOffX = (mapOffX-offW[0]+SCREEN_W/2)*miniMap_draw_w/(BaseRes.getMapW(mapName)-offW[0]-offW[1]);
			BasePaint.drawRect(miniRectOffX+miniMap_positionX-27, miniMap_positionY+1, 54, 42);
		}
	}

	/**
	 * Left edge of a fighting cell in map pixels; columns grow outward from a 2*space gap at
	 * mapW/2. For mapW 2000, side 0 column 0 starts at 990-78 = 912 and side 1 column 0 at 1010;
	 * row does not affect x.
	 */
	static int getBattleRectX(int side, int row, int column) {
		int centerX = mapW/2+(side==0?-space:space);
		int x = (side==0?rectW:0)+column*rectW;
		return (side==0?-x:x)+centerX;
	}

	/**
	 * Rows stack downward by rectH from mapH-200-rectH/8 (5 by integer division) whatever the side
	 * and column, so mapH 600 gives 395 plus 40 per row.
	 */
	static int getBattleRectY(int side, int row, int column) {
		int widSpace;
		widSpace = (mapH-200-rectH/8)+row*rectH;
		return widSpace;
	}
	
	/**
	 * Reads each marcher's position back from its sprite, which runMoveArmy placed in screen
	 * coordinates, and draws shadow, sprite and name, culling marchers more than 80 px beyond
	 * either screen edge.
	 */
	static void drawMoveArmy() {
		for (int k1 = 0; k1 < 2; k1++) {
			for (int k2 = 0; k2 < moveGeneralIds[k1].length; k2++) {
				if (moveGeneralIds[k1][k2] >= 0) {
					String generalIdStr = getGeneralNameById(moveGeneralIds[k1][k2]);
					int x = BaseRes.getSpriteX(generalIdStr);
					int y = BaseRes.getSpriteY(generalIdStr);
					if (x+80 > 0 && x-80 < SCREEN_W) { // 提前80个像素 显示出阴影
						BaseRes.drawPng(RESID_SHADOW, x-SHADOW_W/2, y-SHADOW_H/2, 0);
						BaseRes.drawSprite(generalIdStr,k1==0?0:2);
						UtilAPI.drawStokeText(generalIdStr, x-BasePaint.getStringWidth(generalIdStr)/2, y-BaseRes.getSpriteBaseY(generalIdStr)+20, k1==0?0Xff00ff:0X00ff00, 0, 0);
					}
				}
			}
		}
	}
	
	/**
	 * The end-of-battle and recall tips draw the normal scene first, then the tip box over it.
	 */
	static void drawOverTip() {
		drawCommon();
		
		UtilAPI.drawComTip();
	}
	
	static void drawPopMenu() {
		drawCommon();
		
		// posInfo holds the list's x, y, width and height, used to draw a frame behind the
		// entries.
		short[] posInfo = CommandList.getPosInfo(popMenuName);
		UtilAPI.drawBox(4, posInfo[0], posInfo[1], posInfo[2], posInfo[3]);
		CommandList.draw(popMenuName, true);
	}
	
	/**
	 * Lays out ready cells like the fighting grid but based 254 px from the map centre instead of
	 * space, drawing shadows, sprites and names at each cell centre; the sprites themselves are
	 * positioned by runReadyArmy.
	 */
	static void drawReadyArmy() {
		long[][][] readyGeneralId = readyGeneralIds[0]; // 获取当前准备指令组
		int readyStartY = mapH-200-rectH/8; // 准备区域上边y坐标
		for (int k3 = 0; k3 < 2; k3++) {
			if (readyGeneralId[k3] != null) {
				int startX = mapW/2+(k3==0?-254:254); // 准备区域基准x坐标
				for (int k1 = 0; k1 < readyGeneralId[k3].length; k1++) {
					int rectX = (k3==0?rectW:0)+rectW*k1; // 获取当前矩形坐标
					rectX = k3==0?-rectX:rectX;
					rectX += startX-mapOffX;
					int centerRectX = rectX+rectW/2;
					for (int k2 = 0; k2 < readyGeneralId[k3][k1].length; k2++) {
						int rectY = k2*rectH+readyStartY-mapOffY;
						int centerRectY = rectY + rectH/2;
						long generalId = readyGeneralId[k3][k1][k2];
						if (generalId >= 0) {
							String generalIdStr = getGeneralNameById(generalId);
							if (centerRectX + 80 > 0 && centerRectX - 80< SCREEN_W) { // 提前80个像素 显示出阴影
								BaseRes.drawPng(RESID_SHADOW, centerRectX-SHADOW_W/2, centerRectY-SHADOW_H/2, 0);
								BaseRes.drawSprite(generalIdStr, k3==0?0:2);
								UtilAPI.drawStokeText(generalIdStr, centerRectX-BasePaint.getStringWidth(generalIdStr)/2, centerRectY-BaseRes.getSpriteBaseY(generalIdStr)+20, k3==0?0Xff00ff:0X00ff00, 0, 0);
							}
						}
					}
				}
			}
		}
	}
	
	static void drawRecallTip() {
		drawCommon();
		
		UtilAPI.drawComTip();
	}
	
	/**
	 * Each live entry is placed over its cell, or for index -1 over side 1 column 2 row 0 as the
	 * wall spot, and rises as its count falls: the y offset is (rectH-count)*LOSSNUM_SHOW_DELAY,
	 * so a count of 40 sits at the cell top and a count of 10 is 60 px higher. The sign glyph goes
	 * one digit width left of the number.
	 */
	static void drawShowLossNum() {
		if (showNumCount != null) {
			long[][][] battleGeneralId = battleGeneralIds[0]; // 获取当前战斗指令组 获取数量
			// Side 0's cell count is its column count times the rows of its first column, the same
			// split loadBattle uses when logging attacker indexes.
			int allNum = battleGeneralId[0].length*battleGeneralId[0][0].length;
			for (int k2 = 0; k2 < showNumCount.length; k2++) {
				if (showNumCount[k2] > 0) {
					// 根据施放位置序号获取当前位置
					int battleRect_x;
					int battleRect_y;
					if (showBattlePosIdx[k2] == -1) {
						battleRect_x = getBattleRectX(1, 0, 2)+rectW/2-mapOffX;
						battleRect_y = getBattleRectY(1, 0, 2)-mapOffY;
					} else {
						int side = showBattlePosIdx[k2]<allNum?0:1;
						int column = showBattlePosIdx[k2] < allNum?showBattlePosIdx[k2]/battleGeneralId[side][0].length:(showBattlePosIdx[k2]-allNum)/battleGeneralId[side][0].length;
						int row = showBattlePosIdx[k2] < allNum?showBattlePosIdx[k2]%battleGeneralId[side][0].length:(showBattlePosIdx[k2]-allNum)%battleGeneralId[side][0].length;
						battleRect_x = getBattleRectX(side, row, column)+rectW/2-mapOffX;
						battleRect_y = getBattleRectY(side, row, column)-mapOffY;
					}

					int numW = UtilAPI.getNumW(1); // 计算此时长度
					int drawSelX = battleRect_x-(numW+UtilAPI.getNumW(1, showLossNum[k2]))/2;
					int drawSelY = battleRect_y-(rectH-showNumCount[k2])*LOSSNUM_SHOW_DELAY;
					UtilAPI.drawNum(1, showLossNum[k2], -1, drawSelX, drawSelY, true);
					UtilAPI.drawSign(13, 1, drawSelX-numW, drawSelY);
					
					showNumCount[k2]--; // 减少计数
				}
			}
		}
	}
	
	static void drawTip() {
		if (tipType == 0) {
			drawOverTip();
		} else if (tipType == 1) {
			drawRecallTip();
		}
	}

	/**
	 * Linear scan of the 200-entry cache; the first matching slot wins, and -1 means the id is not
	 * cached. The other id lookups below scan the same way.
	 */
	static int getIdx(long id) {
		for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
			if (allGeneralIds[k1] == id) return k1;
		}
		return -1;
	}
	
	/**
	 * Returns an empty string when the id is not cached.
	 */
	static String getGeneralNameById(long id) {
		String name = "";
		for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
			if (allGeneralIds[k1] == id) {
				name = allGeneralNames[k1];
				break;
			}
		}
		return name;
	}
	
	/**
	 * Returns 0 for unknown ids, which drawBattleArmy treats as having no starting count.
	 */
	static int getSoldierNumById(long id) {
		int soldierNum = 0;
		for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
			if (allGeneralIds[k1] == id) {
				soldierNum = battleSoldiers_Begin[k1];
				break;
			}
		}
		return soldierNum;
	}
	
	/**
	 * Unknown ids give soldier type 0, which is still passed to Soldier.getSprId.
	 */
	static int getSoldierTypeById(long id) {
		int soldierType = 0;
		for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
			if (allGeneralIds[k1] == id) {
				soldierType = allSoldierTypes[k1];
				break;
			}
		}
		return soldierType;
	}
	
	/**
	 * Unknown ids give 0, so their wait bar measures from time 0 and reads as full.
	 */
	static long getTempAttackTime(long id) {
		long lastTime = 0L;
		for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
			if (allGeneralIds[k1] == id) {
				lastTime = tempAttackTime[k1];
				break;
			}
		}
		return lastTime;
	}
	
	/**
	 * Called by loadBattle when the battle page is first entered; resets the sub-state, builds the
	 * map and clears any previous result.
	 */
	public static void init() {
		initCommon();
		
		battleResult = -1; // 清空战斗结果
	}
	
	static void initCommon() {
		status = STATUS_COMMON;
		BaseRes.newMap(mapName, mapId, 0, 0);
	}
	
	/**
	 * setIsTip(false) keeps run from treating this tip as the global overlay, so it is driven
	 * through runTip and runOverTip under STATUS_TIP instead.
	 */
	static void initOverTip() {
		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(65, "di_提示战斗结束1", null));
		UtilAPI.setIsTip(false);
	}
	
	/**
	 * Fallback labels; initPopMenu replaces them with localised sentences on every call.
	 * curMenuIdxs maps list rows to indexes into menus, with a trailing -1 for the return row.
	 */
	static String popMenuName = "battlePopMenu";
	static String[] menus = new String[]{"调整战略","全部调整","召回","全部召回","最优攻击","最强攻击","最弱攻击"};
	static short[] menuRess = new short[]{-1,-1,-1,-1,-1,-1,-1};
	static byte[] curMenuIdxs;
	static int curMenuSelectIdx;
	/**
	 * menuSet 0 builds the general actions (adjust, adjust all, recall, recall all) and 1 the
	 * three attack strategies; any other value keeps the previous curMenuIdxs. The list is 140 px
	 * wide, centred, and 20 px plus one button height and 2 px per row tall, counting the return
	 * row.
	 */
	static void initPopMenu(int menuSet) {
		menus = new String[]{SentenceExtraction.getSentenceByTitle(62, "di_按钮调整战略", null), SentenceExtraction.getSentenceByTitle(63, "di_按钮全部调整", null),SentenceExtraction.getSentenceByTitle(64, "di_按钮召回", null),SentenceExtraction.getSentenceByTitle(2151, "di_全部召回", null),SentenceExtraction.getSentenceByTitle(37, "di_最优攻击", null),SentenceExtraction.getSentenceByTitle(38, "di_最强攻击", null),SentenceExtraction.getSentenceByTitle(2199, "di_最弱攻击", null)};
		
		status = STATUS_POPMENU;
		if (menuSet == 0) { // 武将操作菜单
			curMenuIdxs = new byte[]{0, 1, 2, 3, -1};
		} else if (menuSet == 1) { // 攻击战略菜单
			curMenuIdxs = new byte[]{4, 5, 6, -1};
		}
		
		int popHeight = 20+ curMenuIdxs.length*(UtilAPI.getButtonHeight(7)+2);
		// Existing commands and lists are cleared first, because each command is registered under
		// its label and the list is rebuilt from scratch.
		Command.destroy();
		CommandList.destroy();
		CommandList.newCmdList(popMenuName, (SCREEN_W-140)/2, (SCREEN_H-popHeight)/2, 140, popHeight);
		// The last curMenuIdxs entry is -1 and is covered by the return command added after the
		// loop.
		for (int k1 = 0; k1 < curMenuIdxs.length-1; k1++) {
			byte curIdx = curMenuIdxs[k1];
			Command.newCmd(menus[curIdx], 7, menuRess[curIdx], menuRess[curIdx], menus[curIdx], 130);
			CommandList.addCmd(popMenuName, menus[curIdx]);
		}
		Command.newCmd("return", 7, -1, -1, "返回", 130);
		CommandList.addCmd(popMenuName, "return");
	}
	
	/**
	 * recallGeneralId -1 shows the recall-all prompt; otherwise the question is followed by the
	 * general's name.
	 */
	static void initRecallTip() {
		UtilAPI.initComTip(recallGeneralId == -1?SentenceExtraction.getSentenceByTitle(33, "di_提示全军召回", null):SentenceExtraction.getSentenceByTitle(66, "di_提示是否召回", null)+getGeneralNameById(recallGeneralId));
	}
	
	/**
	 * tipType 0 is the end-of-battle prompt and 1 the recall confirmation; run keeps calling
	 * runTip until it returns 0 or 2.
	 */
	static void initTip(int _tipType) {
		status = STATUS_TIP;
		tipType = _tipType;
		if (tipType == 0) {
			initOverTip();
		} else if (tipType == 1) {
			initRecallTip();
		}
	}
	
	/**
	 * Parses one server battle message from the named BaseIO stream. Fields are read strictly in
	 * order, so every optional part (names, soldier types, pool payloads) is read even when it is
	 * discarded, or the rest of the message would be misread. A first byte of 1 is a settlement;
	 * anything else is a snapshot of totals, marchers and new command groups.
	 */
	public static void loadBattle(String file) {
		// Settlement: stops polling, marks the result as 2, shows the end tip as the global
		// overlay and clears input, then optionally loads actions.
		if (BaseIO.readByte(file) == 1) { // 战斗结算
			isNeedReqNextBattleInfo = false;
			battleResult = 2;
			
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(61, "di_提示战斗结束", null));
			
			UIHandler.setIsCapturing(true);
			BaseInput.clearState();
			
			if (BaseIO.readBoolean(file)) ArmyAction.loadAllActions(file);
			
		} else {
			UtilAPI.setIsTip(false);
			
			// Only on first entry to the battle page: clear images, init, read the map size and
			// scroll to the bottom of the map.
			if (PageMain.getStatus() != PageMain.STATUS_BATTLE) { // 已经是战斗界面 不用处理一些资源
				BaseRes.clearAllImg();
				Battle.init();
				mapW = BaseRes.getMapW(Battle.mapName);
				mapH = BaseRes.getMapH(Battle.mapName);
				mapOffY = mapH-SCREEN_H;
			}
			
			isNeedReqNextBattleInfo = true;
			
			curBattleId = BaseIO.readLong(file);
			long battleTime = BaseIO.readLong(file); // 战斗已进行时间
			boolean isSoldierIdx = BaseIO.readBoolean(file); // 是否带有武将名字和兵种信息

			// Set once per battle and backdated by the server's elapsed time, so the clock stays
			// steady across repeated snapshots; destroy resets it to 0.
			if (battleStartTime == 0) battleStartTime = PageMain.getCurTime() - battleTime;
			
			battleSoldierNums = new int[]{BaseIO.readInt(file), BaseIO.readInt(file)}; // 双方总兵力

			// 首次加载时初始化数组
			if (moveDistances == null) {
				// moveDistances doubles as the first-load flag for the marcher arrays and the
				// 200-entry general cache, whose ids start at -1 to mark free slots.
				moveDistances = new short[2];
				moveGeneralIds = new long[2][];
				moveNeedTimes = new int[2][];
				moveTimes = new int[2][];
				lastMoveTimes = new long[2][];
				moveY = new short[2][];
				moveToReadyPosX = new short[2][];
				moveToReadyCurX = new short[2][];
				isReady = new boolean[2][];
				allGeneralIds = new long[200];
				allGeneralNames = new String[200];
				allSoldierTypes = new byte[200];
				Battle.tempAttackTime = new long[200];
				battleSoldiers_Begin = new short[200];
				for (int k1 = 0; k1 < allGeneralIds.length; k1++) allGeneralIds[k1] = -1;
			}
			
			// 查找武将信息缓存的空位
			int index = 0;
			// New cache entries are appended from the first free slot; slots are not freed until
			// destroy, so the 200 slots must hold every general entry cached during one battle.
			for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
				if (allGeneralIds[k1] == -1) {
					index = k1;
					break;
				}
			}
			// Per side: keep the existing marchers (compacted, dropping -1 ids), merge in the new
			// move groups, then copy into right-sized arrays.
			for (int k1 = 0; k1 < 2; k1++) {
				moveDistances[k1] = BaseIO.readShort(file); // 移动距离
				long[] _tempIds = new long[200];
				int[] _tempNeedTimes = new int[200];
				int[] _times = new int[200];
				long[] _lastTimes = new long[200];
				short[] _tempMoveY = new short[200];
				short[] _toMoveX = new short[200];
				short[] _toMoveCurX = new short[200];
				boolean[] _tempIsReady = new boolean[200];
				int count = 0, nextCount = 0;
				if (moveGeneralIds[k1] != null) {
					for (int k2 = 0; k2 < moveGeneralIds[k1].length; k2++) {
						if (moveGeneralIds[k1][k2] != -1) {
							_tempIds[count] = moveGeneralIds[k1][k2];
							_tempNeedTimes[count] = moveNeedTimes[k1][k2];
							_times[count] = moveTimes[k1][k2];
							_lastTimes[count] = lastMoveTimes[k1][k2];
							_tempMoveY[count] = moveY[k1][k2];
							_toMoveX[count] = moveToReadyPosX[k1][k2];
							_toMoveCurX[count] = moveToReadyCurX[k1][k2];
							_tempIsReady[count] = isReady[k1][k2];
							count++;
							nextCount++;
						}
					}
				}
				// Each move group carries its total and elapsed march time and a list of generals;
				// a general already marching only gets its times refreshed, while a new one is
				// appended.
				byte moveNum = BaseIO.readByte(file);
				for (int k2 = 0; k2 < moveNum; k2++) {
					int needTime = BaseIO.readInt(file);
					int time = BaseIO.readInt(file);
					
					byte _generalNum = BaseIO.readByte(file);
					int generalStartY = mapH-200+20; // 移动起始y坐标（不足5人时随机下移）
					if (_generalNum < 5) generalStartY += BaseMath.abs(BaseMath.getRandam(5-_generalNum))*40;
					for (int k3 = 0; k3 < _generalNum; k3++) {
						long generalId = BaseIO.readLong(file);
						
						String allName = BaseIO.readUTF(file);
						byte allSoldier = BaseIO.readByte(file);
						// Every general in a move group is written into the cache, whether or not
						// it is already marching.
						allGeneralIds[index] = generalId;
						allGeneralNames[index] = allName;
						allSoldierTypes[index] = allSoldier;
						tempAttackTime[index++] = PageMain.getCurTime();
						
						boolean isExit = true;
						for (int k4 = 0; k4 < _tempIds.length; k4++) {
							if (_tempIds[k4] == generalId) {
								isExit = false;
								_tempNeedTimes[k4] = needTime;
								_times[k4] = time;
								_lastTimes[k4] = PageMain.getCurTime();
								break;
							}
						}
						if (isExit) {
							_tempIds[count] = generalId;
							_tempNeedTimes[count] = needTime;
							_times[count] = time;
							_lastTimes[count] = PageMain.getCurTime();
							// Generals in one move group are stacked 40 px apart downward from the
							// group's start y.
							_tempMoveY[count] = (short) (generalStartY+k3*40);
							nextCount++;
							count++;
						}
					}
				}
				moveGeneralIds[k1] = new long[nextCount];
				moveNeedTimes[k1] = new int[nextCount];
				moveTimes[k1] = new int[nextCount];
				lastMoveTimes[k1] = new long[nextCount];
				moveY[k1] = new short[nextCount];
				moveToReadyPosX[k1] = new short[nextCount];
				moveToReadyCurX[k1] = new short[nextCount];
				isReady[k1] = new boolean[nextCount];
				// The unused tail of the 200-slot temp arrays is still zero and is skipped by this
				// test, which assumes real general ids are nonzero.
				for (int k2 = 0,k3=0; k2 < _tempIds.length; k2++) {
					if (_tempIds[k2] != 0) {
						moveGeneralIds[k1][k3] = _tempIds[k2];
						moveNeedTimes[k1][k3] = _tempNeedTimes[k2];
						moveTimes[k1][k3] = _times[k2];
						lastMoveTimes[k1][k3] = _lastTimes[k2];
						moveY[k1][k3] = _tempMoveY[k2];
						moveToReadyPosX[k1][k3] = _toMoveX[k2];
						moveToReadyCurX[k1][k3] = _toMoveCurX[k2];
						isReady[k1][k3] = _tempIsReady[k2];
						k3++;
					}
				}
				
			}
			
			// 双方准备行动武将ids 及其兵力
			if (cmdTypes == null) {
				// cmdTypes doubles as the first-load flag for the group queue and the three
				// command pools; pool slots are seeded with -1 to mark them free.
				readyGeneralIds = new long[CMDGROUP_MAX][2][][];
				readySoldiers = new short[CMDGROUP_MAX][2][][];
				
				battleGeneralIds = new long[CMDGROUP_MAX][2][][];
				battleSoldiers = new short[CMDGROUP_MAX][2][][];
				attackWaitTime = new short[CMDGROUP_MAX][2][][];
				battleGeneralStatus = new byte[CMDGROUP_MAX][2][][];
				
				cmdTypes = new byte[CMDGROUP_MAX][];
				cmdIdxs = new byte[CMDGROUP_MAX][];
				
				aAttackers = new byte[CMD_MAX];
				pAttackers = new byte[CMD_MAX];
				lossNums = new short[CMD_MAX];
				
				skillTypes = new short[CMD_MAX];
				aSkillers = new byte[CMD_MAX];
				pSkillers = new byte[CMD_MAX];
				lossNums_skill = new short[CMD_MAX];
				
				exitTypes = new byte[CMD_MAX];
				exiters = new byte[CMD_MAX];
				for (int k1 = 0; k1 < CMD_MAX; k1++) {
					aAttackers[k1] = -1;
					aSkillers[k1] = -1;
					exitTypes[k1] = -1;
				}
			}
			
			byte groupNum = BaseIO.readByte(file);
			
			// New groups go after the last occupied queue slot, at the first null cmdTypes entry.
			int addIdx = -1;
			for (int k1 = 0; k1 < cmdTypes.length; k1++) {
				if (cmdTypes[k1] == null) {
					addIdx = k1;
					break;
				}
			}
			if (addIdx >= 0) {
				for (int tempCount = 0; tempCount < groupNum; tempCount++,addIdx++) {
					// Appending stops at CMDGROUP_MAX; later groups in this message are not
					// stored.
					if (addIdx >= cmdTypes.length) {
						BaseUtil.println("指令组缓冲区溢出！");
						break;
					}
					
					// Ready grid: per side a column count, per column a row count, then per cell
					// an id; occupied cells (id not -1) carry a troop count and, when isSoldierIdx
					// is set, a name and soldier type that are cached.
					readyGeneralIds[addIdx] = new long[2][][];
					readySoldiers[addIdx] = new short[2][][];
					for (int k1 = 0; k1 < 2; k1++) {
						byte _columnNum = BaseIO.readByte(file);
						readyGeneralIds[addIdx][k1] = new long[_columnNum][];
						readySoldiers[addIdx][k1] = new short[_columnNum][];
						for (int k2 = 0; k2 < _columnNum; k2++) {
							byte _rowNum = BaseIO.readByte(file);
							readyGeneralIds[addIdx][k1][k2] = new long[_rowNum];
							readySoldiers[addIdx][k1][k2] = new short[_rowNum];
							for (int k3 = 0; k3 < _rowNum; k3++) {
								readyGeneralIds[addIdx][k1][k2][k3] = BaseIO.readLong(file);
								if (readyGeneralIds[addIdx][k1][k2][k3] != -1) {
									readySoldiers[addIdx][k1][k2][k3] = BaseIO.readShort(file);
									if (isSoldierIdx)  {
										allGeneralIds[index] = readyGeneralIds[addIdx][k1][k2][k3];
										allGeneralNames[index] = BaseIO.readUTF(file);
										allSoldierTypes[index] = BaseIO.readByte(file);
										tempAttackTime[index++] = PageMain.getCurTime();
									}
								}
							}
						}
					}
					
					// The fighting grid uses the same layout plus an attack-wait interval per
					// occupied cell, and each occupied cell starts in the wait state.
					battleGeneralIds[addIdx] = new long[2][][];
					battleSoldiers[addIdx] = new short[2][][];
					attackWaitTime[addIdx] = new short[2][][];
					battleGeneralStatus[addIdx] = new byte[2][][];
					for (int k1 = 0; k1 < 2; k1++) {
						byte _columnNum = BaseIO.readByte(file);
						battleGeneralIds[addIdx][k1] = new long[_columnNum][];
						battleSoldiers[addIdx][k1] = new short[_columnNum][];
						attackWaitTime[addIdx][k1] = new short[_columnNum][];
						battleGeneralStatus[addIdx][k1] = new byte[_columnNum][];
						for (int k2 = 0; k2 < _columnNum; k2++) {
							byte _rowNum = BaseIO.readByte(file);
							battleGeneralIds[addIdx][k1][k2] = new long[_rowNum];
							battleSoldiers[addIdx][k1][k2] = new short[_rowNum];
							attackWaitTime[addIdx][k1][k2] = new short[_rowNum];
							battleGeneralStatus[addIdx][k1][k2] = new byte[_rowNum];
							for (int k3 = 0; k3 < _rowNum; k3++) {
								battleGeneralIds[addIdx][k1][k2][k3] = BaseIO.readLong(file);
								if (battleGeneralIds[addIdx][k1][k2][k3] != -1) {
									battleSoldiers[addIdx][k1][k2][k3] = BaseIO.readShort(file);
									attackWaitTime[addIdx][k1][k2][k3] = BaseIO.readShort(file);
									if (isSoldierIdx)  {
										allGeneralIds[index] = battleGeneralIds[addIdx][k1][k2][k3];
										allGeneralNames[index] = BaseIO.readUTF(file);
										allSoldierTypes[index] = BaseIO.readByte(file);
										tempAttackTime[index++] = PageMain.getCurTime();
									}
									// Records the first nonzero troop count seen for this general
									// as its troop bar maximum.
									int idx = getIdx(battleGeneralIds[addIdx][k1][k2][k3]);
									if (idx >= 0 && battleSoldiers_Begin[idx] == 0)  battleSoldiers_Begin[idx] = battleSoldiers[addIdx][k1][k2][k3];
									battleGeneralStatus[addIdx][k1][k2][k3] = GENERAL_STATUS_WAIT;
								}
							}
						}
					}
					byte _cmdNum = BaseIO.readByte(file);
					// Any group with at least one command marks isRecievedCmd.
					if (_cmdNum > 0) isRecievedCmd = true;
					cmdTypes[addIdx] = new byte[_cmdNum];
					cmdIdxs[addIdx] = new byte[_cmdNum];
					for (int k1 = 0; k1 < _cmdNum; k1++) {
						byte cmdType = BaseIO.readByte(file);
						cmdTypes[addIdx][k1] = cmdType;
						int _idx = 0;
						// Each command goes into the first free slot of its type's pool, and that
						// slot index is stored in cmdIdxs.
						if (cmdType == CMDTYPE_NORMALATTACK) { // 普通攻击指令
							boolean isFull = true;
							for (_idx = 0; _idx < aAttackers.length; _idx++) {
								if (aAttackers[_idx] == -1) {
									aAttackers[_idx] = BaseIO.readByte(file);
									pAttackers[_idx] = BaseIO.readByte(file);
									lossNums[_idx] = BaseIO.readShort(file);
									
									// Cell indexes below sum are side 0, otherwise side 1 after
									// subtracting sum; column is index/rows and row is index%rows,
									// and a negative target is the wall. These decodes only feed
									// the log lines.
									int sum = battleGeneralIds[addIdx][0].length*battleGeneralIds[addIdx][0][0].length;
									int k2 = aAttackers[_idx];
									int side = k2<sum?0:1;
									k2 = k2<sum?k2:(k2-sum);
									int k3 = k2/battleGeneralIds[addIdx][side][0].length;
									int k4 = k2%battleGeneralIds[addIdx][side][0].length;
									BaseUtil.print(getGeneralNameById(battleGeneralIds[addIdx][side][k3][k4])+" 攻击 "); // 攻击者
									
									k2 = pAttackers[_idx]; // 受击者
									if (k2 < 0) {
										BaseUtil.println("城墙");
									} else {
										side = k2<sum?0:1;
										k2 = k2<sum?k2:(k2-sum);
										k3 = k2/battleGeneralIds[addIdx][side][0].length;
										k4 = k2%battleGeneralIds[addIdx][side][0].length;
									}
									
									isFull = false;
									break;
								}
							}
							// When all CMD_MAX slots are in use, the payload is read and dropped,
							// and the command is recorded with no type, so no slot is freed for it.
							if (isFull) {
								_idx = 0;
								BaseIO.readByte(file);
								BaseIO.readByte(file);
								BaseIO.readShort(file);
								cmdTypes[addIdx][k1] = -1;
								BaseUtil.println("普通攻击指令缓冲溢出");
							}
						} else if (cmdType == CMDTYPE_SKILLATTACK) { // 技能攻击指令
							boolean isFull = true;
							for (_idx = 0; _idx < aSkillers.length; _idx++) {
								if (aSkillers[_idx] == -1) {
									skillTypes[_idx] = BaseIO.readByte(file);
									aSkillers[_idx] = BaseIO.readByte(file);
									pSkillers[_idx] = BaseIO.readByte(file);
									lossNums_skill[_idx] = BaseIO.readShort(file);
									isFull = false;
									break;
								}
							}
							if (isFull) {
								_idx = 0;
								BaseIO.readByte(file);
								BaseIO.readByte(file);
								BaseIO.readByte(file);
								BaseIO.readShort(file);
								cmdTypes[addIdx][k1] = -1;
								BaseUtil.println("技能攻击指令缓冲溢出");
							}
						} else if (cmdType == CMDTYPE_REMOVE) { // 撤退指令
							boolean isFull = true;
							for (_idx = 0; _idx < exitTypes.length; _idx++) {
								if (exitTypes[_idx] == -1) {
									exitTypes[_idx] = BaseIO.readByte(file);
									exiters[_idx] = BaseIO.readByte(file);
									isFull = false;
									
									// 输出撤退武将
									int sum = battleGeneralIds[addIdx][0].length*battleGeneralIds[addIdx][0][0].length;
									int k2 = exiters[_idx];
									int side = k2<sum?0:1;
									k2 = k2<sum?k2:(k2-sum);
									int k3 = k2/battleGeneralIds[addIdx][side][0].length;
									int k4 = k2%battleGeneralIds[addIdx][side][0].length;
									long unGeneral = battleGeneralIds[addIdx][side][k3][k4];
									BaseUtil.print(getGeneralNameById(unGeneral)+" 撤退！");
									break;
								}
							}
							if (isFull) {
								_idx = 0;
								BaseIO.readByte(file);
								BaseIO.readByte(file);
								cmdTypes[addIdx][k1] = -1;
								BaseUtil.println("撤退指令缓冲溢出");
							}
						} else if (cmdType == CMDTYPE_OVER) { // 战斗结束指令
							// End-of-battle stops polling and stores the carried result; its
							// cmdIdxs entry is 0 since it uses no pool.
							isNeedReqNextBattleInfo = false;
							byte over = BaseIO.readByte(file);
							_idx = 0;
							battleResult = over;
						}
						// For full-pool commands _idx was reset to 0, but their type is -1, so
						// setNextAction releases nothing for them.
						cmdIdxs[addIdx][k1] = (byte) _idx;
					}
				}
			} else {
				BaseUtil.println("指令组缓冲区溢出！");
			}
			
			// Optional trailing action block: two flags, the second deciding whether ArmyAction
			// reads the actions.
			if (BaseIO.readBoolean(file)) {
				if (BaseIO.readBoolean(file)) ArmyAction.loadAllActions(file);
			}

			// First snapshot on the battle page: switch the page state, derive march widths and
			// start scrolled to the left bound offW[0].
			if (PageMain.getStatus() != PageMain.STATUS_BATTLE) {
				// 进入战斗界面 根据双方移动距离 计算移动宽度
				PageMain.setStatus(PageMain.STATUS_BATTLE);
				
				moveWidth = new int[2]; // [0]我方 [1]敌方
				offW = new int[2];
				int len = 528;
				// Half the map minus 528 px is the most either side can march; see moveWidth and
				// offW for worked numbers.
				int lav_bo = mapW/2-len;
				for (int k2 = 0; k2 < 2; k2++) {
					int moveMax = moveDistances[k2]*8;
					moveWidth[k2] = (short) moveMax;
					if (moveWidth[k2] > lav_bo) moveWidth[k2] = lav_bo;
					offW[k2] = lav_bo-moveWidth[k2];
				}
				mapOffX = offW[0];
			}
			
		}
	}

	/**
	 * Selects the tip handled under STATUS_TIP: 0 for the end of battle, 1 for recall.
	 */
	static int tipType;
	/**
	 * Queues a request packet holding the type byte and the id; type 0 also starts a fresh watch
	 * of the given corps, and type 1 is the periodic poll from run, which passes curBattleId.
	 * reqBattleInfoTime is stamped on every call, restarting the poll interval.
	 */
	public static void reqBattleInfo(long corpsId, int reqType) { // 0：手动指定当前军团id之后 reqBattleInfo
		if (reqType == 0) {
			isRecievedCmd = false;
			curCorpsId = corpsId;
		}
		
		reqBattleInfoTime = PageMain.getCurTime();
		BaseIO.openDos("reqBattleInfo");
		BaseIO.writeByte("reqBattleInfo", (byte) reqType);
		BaseIO.writeLong("reqBattleInfo", corpsId); // 军团id
		byte[] arrays = BaseIO.dos2DataArray("reqBattleInfo");
		BaseIO.closeDos("reqBattleInfo");
		
		PacketBuffer.addSendPacket((short) 5888, arrays);
	}
	
	/**
	 * Unlike the lookups above, updates every cached entry with this id, not just the first.
	 */
	static void resetTempAttackTime(long id) {
		for (int k1 = 0; k1 < allGeneralIds.length; k1++) {
			if (allGeneralIds[k1] == id) {
				tempAttackTime[k1] = PageMain.getCurTime();
			}
		}
	}

	/**
	 * True between a non-settlement snapshot and either a settlement or an end-of-battle command;
	 * run polls only while it is set.
	 */
	static boolean isNeedReqNextBattleInfo = false;
	/**
	 * Set by showPopMenu and reset to -1 by the all-generals menu entries; recallGeneralId copies
	 * it when a recall is chosen.
	 */
	static long actGeneralId = -1; // 当前被操作的武将id
	static long recallGeneralId = -1; // 召回的武将id 默认-1时是全部召回
	/**
	 * Per frame: poll, then input for the shared tip overlay or the current sub-state, then
	 * advance the armies. A runTip result of 2 means the end tip has already destroyed the battle
	 * buffers and switched to the world page, so run returns before runBattle would read them.
	 */
	public static void run() {
		// 战斗未结束时 定时发送请求战斗信息指令
		if (isNeedReqNextBattleInfo && PageMain.getCurTime() - reqBattleInfoTime >= REQBATTLEINFOTIME_DELAY) {
			reqBattleInfo(curBattleId, 1);
		}
		
		if (UtilAPI.isTip()) {
			if (UtilAPI.runComTip() == 0) {
				UtilAPI.setIsTip(false);
			}
		} else {
			if (status == STATUS_COMMON) {
				runCommon();
			} else if (status == STATUS_TIP) {
				int index = runTip();
				if (index == 0) status = STATUS_COMMON;
				else if (index == 2) return;
			} else if (status == STATUS_POPMENU) {
				if (runPopMenu() == 0) status = STATUS_COMMON;
			}
		}
		
		// runBattle runs under every sub-state, so marchers keep walking behind menus and tips.
		runBattle();
	}
	
	static int runAction() {
		return 0;
	}
	
	static void runBattle() {
		runMoveArmy();
		runReadyArmy();
		runAction();
	}
	
	/**
	 * Handles one input per frame in priority order: direction keys scroll 20 px, three other key
	 * codes (the last two only when not dragging) leave drag and tap state untouched, and
	 * otherwise pointer drags and taps are processed; the scroll is then clamped and passed to the
	 * map.
	 */
	static void runCommon() {
		isDrawScene = true;
		if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSteadyKeyPressed(4)) { // 左
			mapOffX -= 20;
		} else if (BaseInput.isSingleKeyPressed(8) || BaseInput.isSteadyKeyPressed(8)) { // 右
			mapOffX += 20;
		} else if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) { // 上
			mapOffY -= 20;
		} else if (BaseInput.isSingleKeyPressed(2) || BaseInput.isSteadyKeyPressed(2)) { // 下
			mapOffY += 20;
		} else if (BaseInput.isSingleKeyPressed(65536) || (dragDir == 0 && BaseInput.isSingleKeyPressed(131072)) || (dragDir == 0 && BaseInput.isSingleKeyPressed(262144))) {
			
		} else {
			dragDir = 0;
			int pointerX = BaseInput.getPointX();
			int pointerY = BaseInput.getPointY();
			if (BaseInput.isPointerAction(8, 0, 0, SCREEN_W, SCREEN_H)) { // 拖拽
				dragDir = 1;
				// First drag frame: remember where it started and select the cell under the
				// pointer; later frames pan by the pointer's movement, e.g. a move from x 300 to
				// 280 adds 20 to mapOffX.
				if (tempPointX == -1) {
					tempPointX = pointerX;
					tempPointY = pointerY;
					startPointX = pointerX;
					startPointY = pointerY;
					
					setCurBattleSelectGeneral(pointerX, pointerY);
				} else {
					mapOffX += tempPointX-pointerX;
					mapOffY += tempPointY-pointerY;
					tempPointX = pointerX;
					tempPointY = pointerY;
				}
				// Moving more than 50 px from the start in either axis cancels the pending tap, so
				// a drag does not open the popup.
				if (BaseMath.abs(pointerX-startPointX) > 50 || BaseMath.abs(pointerY-startPointY) > 50) {
					tempBattleSelectGeneralRow = -1;
				}
			} else {
				tempPointX = -1;
				tempPointY = -1;
				// A pending tap with no pointer present (getPointX gives -1) opens the popup for
				// the stored selection.
				if (tempBattleSelectGeneralRow != -1 && pointerX == -1) {
					tempBattleSelectGeneralRow = -1;
					showPopMenu();
				} else {
					// A release over a grid cell becomes the pending tap and resets the start
					// point.
					if (battleGeneralIds[0] != null && BaseInput.isPointerAction(1, 0, 0, SCREEN_W, SCREEN_H)) { // 释放
						boolean result = setCurBattleSelectGeneral(pointerX, pointerY);
						if (result) {
							startPointX = pointerX;
							startPointY = pointerY;
							tempBattleSelectGeneralRow = curBattleSelectGeneralRow;
							tempBattleSelectGeneralCol = curBattleSelectGeneralCol;
						}
					}
				}
			}
		}
		
		if (dragDir == 1) isDrawScene = false;
		
		// Clamps x to offW[0]..mapW-offW[1]-SCREEN_W and y to 0..mapH-SCREEN_H; each upper bound
		// is applied last, so it wins if its range is empty.
		if (mapOffX < offW[0]) {
			mapOffX = offW[0];
		}
		if (mapOffX + SCREEN_W > mapW-offW[1]) {
			mapOffX = mapW - offW[1]- SCREEN_W;
		} 

		if (mapOffY < 0) {
			mapOffY = 0;
		}
		if (mapOffY + SCREEN_H > mapH) {
			mapOffY = mapH - SCREEN_H;
		} 
		
		BaseRes.setMapOffX(mapName, mapOffX);
		BaseRes.setMapOffY(mapName, mapOffY);
		
		BaseRes.runActLayer(mapName);
	}
	
	/**
	 * Advances each marcher by the real time since its last update, capped at its total time, and
	 * places its sprite: during the march x is the elapsed fraction of moveWidth from offW,
	 * mirrored from the map's right edge for side 1. Afterwards, if a ready x is set, it walks
	 * there 5 px per run, then stands and is flagged ready.
	 */
	static int runMoveArmy() {
		long curTime = PageMain.getCurTime();
		for (int _k1 = 0; _k1 < 2; _k1++) {
			for (int _k2 = 0; _k2 < moveGeneralIds[_k1].length; _k2++) {
				if (moveGeneralIds[_k1][_k2] >= 0) {
					String generalIdStr = getGeneralNameById(moveGeneralIds[_k1][_k2]);
					// newSprite is called every run under the general's name, with the sprite id
					// of its soldier type.
					BaseRes.newSprite(generalIdStr, Soldier.getSprId(getSoldierTypeById(moveGeneralIds[_k1][_k2])), 0, moveY[_k1][_k2], false);
					long costTime = curTime-lastMoveTimes[_k1][_k2];
					lastMoveTimes[_k1][_k2] = curTime;
					moveTimes[_k1][_k2] += costTime;
					moveTimes[_k1][_k2] = moveTimes[_k1][_k2] > moveNeedTimes[_k1][_k2]?moveNeedTimes[_k1][_k2]:moveTimes[_k1][_k2];
					
					int move_x = 0;
					if (moveTimes[_k1][_k2] >= moveNeedTimes[_k1][_k2] && moveToReadyPosX[_k1][_k2] > 0) { // 移动结束且有准备位置时 走向准备位置
						if (moveToReadyCurX[_k1][_k2] != moveToReadyPosX[_k1][_k2]) { // 尚未到达准备位置
							// A current x of 0 means the walk has not started, so it begins at the
							// march end point computed the same way as below.
							if (moveToReadyCurX[_k1][_k2] == 0) {
								int width = moveTimes[_k1][_k2]*moveWidth[_k1]/moveNeedTimes[_k1][_k2];
								moveToReadyCurX[_k1][_k2] = (short) (_k1 == 0?width+offW[_k1]:(BaseRes.getMapW(mapName)-(width+offW[_k1])));
							}
							if (_k1 == 0) {
								moveToReadyCurX[_k1][_k2] += 5;
								if (moveToReadyCurX[_k1][_k2] > moveToReadyPosX[_k1][_k2]) moveToReadyCurX[_k1][_k2] = moveToReadyPosX[_k1][_k2];
							} else {
								moveToReadyCurX[_k1][_k2] -= 5;
								if (moveToReadyCurX[_k1][_k2] < moveToReadyPosX[_k1][_k2]) moveToReadyCurX[_k1][_k2] = moveToReadyPosX[_k1][_k2];
							}
							move_x = moveToReadyCurX[_k1][_k2]; 
							BaseRes.playSprite(generalIdStr, MOVE, -1);
						} else {
							move_x = moveToReadyCurX[_k1][_k2]; // 到达位置
							BaseRes.playSprite(generalIdStr, STAND, -1);
							isReady[_k1][_k2] = true;
						}
					} else {
						// Example: 5000 of 10000 elapsed with moveWidth 320 and offW 152 gives
						// width 160, so side 0 stands at x 312 and side 1 at mapW-312;
						// moveNeedTimes must be nonzero here.
						int width = moveTimes[_k1][_k2]*moveWidth[_k1]/moveNeedTimes[_k1][_k2];
						move_x = _k1 == 0?width+offW[_k1]:(BaseRes.getMapW(mapName)-(width+offW[_k1]));
						BaseRes.playSprite(generalIdStr, moveTimes[_k1][_k2] < moveNeedTimes[_k1][_k2]?MOVE:STAND, -1);
					}
					// Sprite positions are in screen coordinates, which drawMoveArmy and the
					// mini-map read back.
					BaseRes.moveSprite(generalIdStr, move_x-mapOffX, moveY[_k1][_k2]-mapOffY);
					BaseRes.runSprite(generalIdStr);
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Returns 1 while the end tip is open; on confirm it destroys the battle state, returns to the
	 * world page and yields 2.
	 */
	static int runOverTip() {
		int result = 1;
		if (UtilAPI.runComTip() == 0) { // 点击确定 返回世界地图
			destroy();
			BaseRes.clearAllImg();
			
			UIHandler.setIsCapturing(true);
			PageMain.setStatus(PageMain.STATUS_WORLD);
			World.init();
			BaseInput.clearState();
			
			result = 2;
			
		}
		
		return result;
	}
	
	/**
	 * Returns 0 to close the menu and 1 to keep the current status; an activation is a command
	 * string ending in "2". The return row and the strategies close it, the adjust entries reopen
	 * it as the strategy menu, and recall entries switch to the recall tip, whose STATUS_TIP
	 * survives because 1 is returned.
	 */
	static int runPopMenu() {
		int result = 0;
		String curCommand = CommandList.run(popMenuName, 3);
		curMenuSelectIdx = CommandList.getSelectIdx(popMenuName);
		if (curCommand.endsWith("2")) {
			int idx = curMenuIdxs[curMenuSelectIdx];
			if (idx == -1) {
				return result;
			} else if (idx == 0) { // 调整战略
				initPopMenu(1);
			} else if (idx == 1) { // 全部调整
				actGeneralId = -1;
				initPopMenu(1);
			} else if (idx == 2 || idx == 3) { //召回
				if (idx == 3) actGeneralId = -1;
				recallGeneralId = actGeneralId;
				initTip(1);
			} else if (idx == 4 || idx == 5 || idx == 6) { // 攻击战略
				// With a selected general the strategy applies to it (type 0), otherwise to all
				// (type 1); idx-3 maps the three entries to 1, 2 and 3.
				int type = actGeneralId != -1?0:1; // 0：指定武将 1：全部
				Expedition.changeStrategy(type, actGeneralId, idx-3);
				return result;
			}
		}
		return 1;
	}
	
	/**
	 * Places a standing sprite for every occupied ready cell of group 0, at the cell centre and 20
	 * px lower, mirrored per side like drawReadyArmy.
	 */
	static void runReadyArmy() {
		int readyStartY = mapH-200-rectH/8;
		long[][][] readyGeneralId = readyGeneralIds[0]; // 获取当前准备指令组
		for (int k3 = 0; k3 < 2; k3++) {
			if (readyGeneralId[k3] != null) {
				int startX = mapW/2+(k3==0?-254:254); // 准备区域基准x坐标
				for (int k1 = 0; k1 < readyGeneralId[k3].length; k1++) {
					int rectX = (k3==0?rectW:0)+rectW*k1;
					rectX = k3==0?-rectX:rectX;
					rectX += startX+rectW/2-mapOffX;
					for (int k2 = 0; k2 < readyGeneralId[k3][k1].length; k2++) {
						if (readyGeneralId[k3][k1][k2] >= 0) {
							int rectY = k2*rectH+readyStartY+20-mapOffY;
							String generalIdStr = getGeneralNameById(readyGeneralId[k3][k1][k2]);
							BaseRes.newSprite(generalIdStr, Soldier.getSprId(getSoldierTypeById(readyGeneralId[k3][k1][k2])), rectX, rectY, false);
							BaseRes.playSprite(generalIdStr, STAND, -1);
							BaseRes.moveSprite(generalIdStr, rectX, rectY);
							BaseRes.runSprite(generalIdStr);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Button 0 sends the recall (the whole corps when recallGeneralId is -1, else that general)
	 * and button 1 cancels; both return 0 so run goes back to STATUS_COMMON, while any other
	 * result keeps the tip open.
	 */
	static int runRecallTip() {
		int result = 0;
		int index = UtilAPI.runComTip();
		if (index == 0) { // 确定召回
			if (recallGeneralId == -1) {
				Expedition.forceRecall(1, new long[]{curCorpsId});
			} else {
				Expedition.forceRecall(0, new long[]{recallGeneralId});
			}
		} else if (index == 1) { // 取消召回
			
		} else {
			result = 1;
		}
		return result;
	}
	
	/**
	 * An unknown tipType returns 1, so the tip state stays.
	 */
	static int runTip() {
		int result = 1;
		if (tipType == 0) {
			result = runOverTip();
		} else if (tipType == 1) {
			result = runRecallTip();
		}
		return result;
	}
	
	/**
	 * Hit-tests the pointer against group 0's fighting cells in screen coordinates and stores the
	 * first hit as row and global column; empty cells can be selected too. Returns false and
	 * leaves the selection unchanged when no cell matches.
	 */
	static boolean setCurBattleSelectGeneral(int pointerX, int pointerY) {
		boolean result = true;
		long[][][] battleGeneralId = battleGeneralIds[0]; // 获取当前战斗指令组
		byte[][][] battleGeneralSta = battleGeneralStatus[0];
		short[][][] battleSoldier = battleSoldiers[0];
		for (int k3 = 0; k3 < 2; k3++) {
			if (battleGeneralId[k3] != null) {
				for (int k1 = 0; k1 < battleGeneralId[k3].length; k1++) {
					for (int k2 = 0; k2 < battleGeneralId[k3][k1].length; k2++) {
						int battleRect_x = getBattleRectX(k3, k2, k1)-mapOffX;
						int battleRect_y = getBattleRectY(k3, k2, k1)-mapOffY;
						
						if (BaseUtil.inField(pointerX, pointerY, 1, 1, battleRect_x, battleRect_y, rectW, rectH) != 1) {
							curBattleSelectGeneralRow = k2;
							if (k3 == 0) {
								curBattleSelectGeneralCol = battleGeneralId[k3].length-1-k1;
							} else {
								curBattleSelectGeneralCol = battleGeneralId[0].length+k1;
							}
							return result;
						}
					}
				}
			}
		}
		return false;
	}
	
	/**
	 * Pops command group 0: releases its pool slots, shifts the queue down one place, clears the
	 * last slot and drops marchers that now appear in the new group 0's grids.
	 */
	static void setNextAction() {
		boolean isOk = true;
		if (cmdTypes != null) {
			for (int k1 = 0; k1 < isReady.length; k1++) {
				for (int k2 = 0; k2 < isReady[k1].length; k2++) {
					if (!isReady[k1][k2]) {
						isOk = false;
					}
				}
			}
			// 移动武将未全部到位时 需要前两组指令都已收到
			if (!isOk) {
				// While any marcher is not ready, the pop waits until both group 0 and group 1
				// have arrived.
				for (int k1 = 0; k1 < cmdTypes.length; k1++) {
					if (cmdTypes[k1] == null && k1 < 2) return;
				}
			}
			
			// 移除清理当前执行的指令组
			wallStatus = 0;
			byte[] typeAttackTypes = cmdTypes[0];
			byte[] typeAttackTypeIdxs = cmdIdxs[0];
			// Each slot is freed by resetting the marker its pool uses for free slots; types -1
			// and CMDTYPE_OVER own no slot.
			for (int k1 = 0; k1 < typeAttackTypes.length; k1++) {
				int idx = typeAttackTypeIdxs[k1];
				if (typeAttackTypes[k1] == CMDTYPE_NORMALATTACK) {
					aAttackers[idx] = -1;
				} else if (typeAttackTypes[k1] == CMDTYPE_SKILLATTACK) {
					aSkillers[idx] = -1;
				} else if (typeAttackTypes[k1] == CMDTYPE_REMOVE) {
					exitTypes[idx] = -1;
				}
			}
			// 指令组
			cmdTypes[0] = cmdTypes[1];
			cmdIdxs[0] = cmdIdxs[1];
			
			// 武将组
			if (cmdTypes[1] != null) {
				// Grids are only replaced when a next group exists, so the last received grids
				// stay on screen after their commands are consumed.
				readyGeneralIds[0] = readyGeneralIds[1];
				readySoldiers[0] = readySoldiers[1];
				
				battleGeneralIds[0] = battleGeneralIds[1];
				battleSoldiers[0] = battleSoldiers[1];
				attackWaitTime[0] = attackWaitTime[1];
				battleGeneralStatus[0] = battleGeneralStatus[1];
			}
			
			for (int k1 = 1; k1 < cmdTypes.length-1; k1++) {
				// 指令组
				cmdTypes[k1] = cmdTypes[k1+1];
				cmdIdxs[k1] = cmdIdxs[k1+1];
				
				// 武将组
				readyGeneralIds[k1] = readyGeneralIds[k1+1];
				readySoldiers[k1] = readySoldiers[k1+1];
				
				battleGeneralIds[k1] = battleGeneralIds[k1+1];
				battleSoldiers[k1] = battleSoldiers[k1+1];
				attackWaitTime[k1] = attackWaitTime[k1+1];
				battleGeneralStatus[k1] = battleGeneralStatus[k1+1];
			}
			
			int len = cmdTypes.length-1;
			// 指令组
			cmdTypes[len] = null;
			cmdIdxs[len] = null;
			
			// 武将组
			readyGeneralIds[len] = null;
			readySoldiers[len] = null;

			battleGeneralIds[len] = null;
			battleSoldiers[len] = null;
			attackWaitTime[len] = null;
			battleGeneralStatus[len] = null;
			
			// 已进入战斗或准备区域的移动武将移除
			for (int k2 = 0; k2 < moveGeneralIds.length; k2++) {
				// A marcher found on its own side in group 0's fighting grid, or failing that its
				// ready grid, is set to -1, which removes it from drawing and the run loop.
				for (int k3 = 0; k3 < moveGeneralIds[k2].length; k3++) {
					boolean isExit = false;
					if (battleGeneralIds[0][k2] != null) {
						for (int k4 = 0; k4 < battleGeneralIds[0][k2].length; k4++) {
							for (int k5 = 0; k5 < battleGeneralIds[0][k2][k4].length; k5++) {
								if (battleGeneralIds[0][k2][k4][k5] == moveGeneralIds[k2][k3])  {
									isExit = true;
									moveGeneralIds[k2][k3] = -1;
									break;
								}
							}
							if (isExit) break;
						}
					}

					if (!isExit) {
						if (readyGeneralIds[0][k2] != null) {
							for (int k4 = 0; k4 < readyGeneralIds[0][k2].length; k4++) {
								for (int k5 = 0; k5 < readyGeneralIds[0][k2][k4].length; k5++) {
									if (readyGeneralIds[0][k2][k4][k5] == moveGeneralIds[k2][k3])  {
										isExit = true;
										moveGeneralIds[k2][k3] = -1;
										break;
									}
								}
								if (isExit) break;
							}
						}
					}
				}
			}
		} else if (!isNeedReqNextBattleInfo) {
		}
	}
	
	/**
	 * Decodes the stored row and global column back to a cell of group 0 (column 4 with 3 side-0
	 * columns is side 1 column 1) and opens the general menu only when the cell is occupied and
	 * General.getIdx(0, id) finds the general.
	 */
	static void showPopMenu() {
		// 根据选中坐标获取武将
		int _k1 = curBattleSelectGeneralRow;
		int _k2 = curBattleSelectGeneralCol;
		int smallLen = battleGeneralIds[0][0].length;
		int side = _k2 < smallLen?0:1;
		_k2 = _k2 < smallLen?_k2:_k2-smallLen;
		long generalId = battleGeneralIds[0][side][side==0?battleGeneralIds[0][side].length-1-_k2:_k2][_k1];
		
		if (generalId != -1) {
			int idx = General.getIdx(0, generalId); // 查询此武将对应索引
			if (idx >= 0) {
				actGeneralId = generalId;
				initPopMenu(0);
			}
		}
	}
}
