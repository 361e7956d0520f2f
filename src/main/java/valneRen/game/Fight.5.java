package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.ArmyAction;
import valneRen.data.General;
import valneRen.data.ResIdMapping;
import valneRen.data.Soldier;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.ArenaManage;

public class Fight{

	public static byte curFightType;
	public static short[] Chat_POS;
static final int SCREEN_H = BaseUtil.getScreenH();
static final int SCREEN_W = BaseUtil.getScreenW();

    static int FightOverCmd_winCamp;
    static short[] allGeneralX;
static short[] allGeneralY;
static long[]  allGeneralIds; // 所有武将id
static int selfCamp; // 己方阵营
static byte[] allGeneralCamps; // 所有武将的阵营
static short[] battleSoldiers_Begin;   //武将初始兵力
static short[] allSoldierNums; // 所有武将兵力

static short[] allSoldierTypes; // 所有武将兵种类型
static String[] allGeneralNames; // 所有武将的图片名
static short[] defaultSprId;    //默认兵种资源id
static long[] attackEffect_aAttackers; // 正在播放攻击特效的武将id
static long[] tempAttackTime;
static String[] SoldierAttMusic; // 各兵种的攻击音效
static long battleStartTime; // 战斗开始时间
static boolean isDrawScene;
static int mapW;
static int mapH;
static int mapOffX = 0; // X偏移量
static int mapOffY = 0; // Y偏移量
static int[] offW; // 不能显示的场景宽度
static int miniX; // 小地图横坐标
static int miniY; // 小地图纵坐标
static int miniW; // 小地图宽度
static int miniH; // 小地图高度
static byte[] showNumCount; // 损失兵力数字剩余显示帧数
static int[] showLossNum; // 损失兵力数字
static short[] showBattlePosX;
static short[] showBattlePosY;
static long actGeneralId; // 当前出招武将ID
static int rectW;
static int rectH;
static int space;
static int battleAreaPos;
static int leftMoveAreaEndPos;
static int rightMoveAreaEndPos;
static boolean isSelectAttAiming;
static byte[] curMenuIdxs;   //当前出招选项序列
static String popMenuName;
public static final short[] FAST_KEY_RES;//快捷键资源Id
public static short[] FAST_KEY_LOC;//快捷键区域坐标
public static byte FAST_KEY_SEL;//快捷键区域选择的按钮
static short[] FOREUI_FASTKEYFRAME;  //战场快捷键UI组成图片
static boolean isShowChatDetail;
static int tipType; // 当前提示信息类型
static long selectAttAim_from;
public static int loadStyle;

	public static void init() {
        Fight.initCommon();

		FightOverCmd_winCamp = -1;

		// 对话气泡，显示功能
		isShowChatDetail = false;
	}

	static void drawCommonUI() {
		if (isDrawScene == true) {	
			// 上面左侧头像和兵力
			int numY = UtilAPI.getNumH(4);
			
			int HeadPicY = 0;
			if (SCREEN_W <= 240) {
				HeadPicY = 18;
			}
			
			BaseRes.drawPng(670, BaseExt.notchLength() + GameManager.getNotchCtrl_left() , HeadPicY, 0);
			int leftNum = getSoldierNum(0);
			int x = BaseExt.notchLength() + 40 + GameManager.getNotchCtrl_left()
					+ (48 - UtilAPI.getNumW(6, leftNum)) / 2;
			UtilAPI.drawNum(4, leftNum, -1, x, HeadPicY+36
					+ (14 - numY) / 2, true);
			
			leftNum = getSoldierNum(1);
			// Right head picture is anchored to the right edge, inside the notch margins.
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
			// Elapsed whole seconds; the integer division drops the remainder.
			long time = (PageMain.getCurTime() - battleStartTime) / 1000;// 获取战斗所用时间
			UtilAPI.drawTime(time, 7, (SCREEN_W - w) / 2,
					1);// 战斗所用时间放在这里画

			// 小地图
			int miniY = 1 + UtilAPI.getNumH(7);
			int leftPos = battleAreaPos - offW[0];
			int rightPos = mapW - battleAreaPos - offW[1];
			int total = mapW - offW[0] - offW[1];
            int h=9;
            if(SCREEN_W <= 240)
                h=6;
			// With SCREEN_W 320, miniW is 140 and miniX is 90.
			miniW = SCREEN_W / 2 - 20;// 小地图宽度, 设为屏幕宽度的1/2 - 20像素
			miniH = h * 5;// 小地图高度，最高5个单元
			miniX = (SCREEN_W - miniW) / 2; // 小地图横坐标
			Fight.miniY = miniY;// 小地图纵坐标
			UtilAPI.drawBox(8, miniX - 2, miniY - 2, miniW + 4, miniH + 4);

			{//交战位置线
			    BasePaint.setColor(0xff0000);
			    // Shows where the fight line sits. With battleAreaPos 600, offW[0] 100, total 1000
			    // and miniW 140, leftPos is 500 and the red line is drawn 70 px right of miniX.
			    int border = (leftPos * miniW / total) + miniX;
			    BasePaint.drawLine(border, miniY, border, miniY + miniH - 1);
			}
			
			// 小地图上各势力分布情况
			// 画己方位置-绿色，敌方位置-红色的点点
			int[] preClip = BasePaint.getClip();
			// Clips to the minimap so off-range dots are cut. The previous clip is restored before
			// the view frame, which may extend past this area.
			BasePaint.setClip(miniX, miniY - 3, miniW, miniH);
			// In status 85 the own camp comes from ArenaManage. Otherwise camp 0 is always drawn
			// green.
			boolean multiplayer = PageMain.getTempStatus() == 85;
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
				
				int x2 = x - offW[0];
				int y2 = y - battleStartY;

				// 移动区尽头的同一行只画一个点
				if (x == leftMoveAreaEndPos) {
					// y2 / rectH picks one of five rows, so y2 must stay within 0 to 5 * rectH -
					// 1. Otherwise leftRow and rightRow go out of bounds.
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

				if (multiplayer) {
					BasePaint.setColor(camp == self ? 0x00ff00 : 0xff0000);
				} else {
					BasePaint.setColor(camp == 0 ? 0x00ff00 : 0xff0000);
				}

				// Scales map coordinates to minimap pixels with integer division, so total must be
				// non-zero. With total 1000, miniW 140 and x2 500, the dot lands 70 px right of
				// miniX.
				BasePaint.fillRect(miniX + x2 * miniW / total, miniY + y2 * miniH / battleAreaH, 2, 2);
			}

			// 小地图上代表可视范围的框框
			BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);
			BasePaint.setColor(UIHandler.SysFontColor[2]);
			// The frame width is the screen width scaled to the minimap. Its left edge follows
			// mapOffX.
			BasePaint.drawRect(
							miniX + (mapOffX - offW[0]) * miniW / total, miniY + 1,
							SCREEN_W * miniW / total, miniH - 3);
			drawFastKey();
		}
	}

	public static void drawFastKey() {
		int chatSelOffset = 4;
		if (FAST_KEY_LOC != null) {
			if (FOREUI_FASTKEYFRAME == null) {
				// Built on first draw. Entry 2 is the left end, 1 is the tiled middle and 0 is the
				// right end.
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
			// The clip stops the last middle tile from spilling under the right end piece.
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
				// Key 0 is drawn only in fight type 8. The other keys keep their slot offset i *
				// keyW, so slot 0 stays empty otherwise.
				if (i != 0 || curFightType == 8) {
					BaseRes.drawPng(FAST_KEY_RES[i], FAST_KEY_LOC[0] + i * keyW - GameManager.getNotchCtrl_right(),
							FAST_KEY_LOC[1] - (i == FAST_KEY_SEL ? 2 : 0), 0);
				}
			}
			// 交流按钮
			if (BaseExt.getCurPatForm() != 3) {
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
				// The number rises 2 px per frame from its start. With count 30 it is drawn 20 px
				// above the hit point.
				int y = pos_y - (40 - count) * 2;
				UtilAPI.drawNum(1, lossNum, -1, x, y, true);
				UtilAPI.drawSign(13, 1,
						x - suffixW, y);

				// The count drops once per draw call, so display time is counted in frames.
				// Entries at 0 or below are skipped.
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

	static void drawPopMenu() {

		short[] exArea = CommandList.getPosInfo(popMenuName);
		
		// Menu index 4 adds a header strip the height of image 2894 plus 5 px above the box. The
		// title image depends on whether a general is acting.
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
			int inc = 0;
			int inc2 = 0;
			int inc3 = 0;
			int inc4 = 0;
			// With the button flag set the box grows by 10/15 px on the left/top and 20/30 px in
			// width/height.
			if(UIHandler.getBtnFlag()){
				inc = 10; 
				inc2 = 15;
				inc3 = 20;
				inc4 = 30;
			}
			UtilAPI.drawBox(4, exArea[0]-inc, exArea[1]-inc2, exArea[2]+inc3, exArea[3]+inc4);
		}
		CommandList.draw(popMenuName, true);
	}


	static int getGeneralSprId(long id) {
        int soldierType = getSoldierTypeById(id);

		return getGeneralSprIdBySoldierType(soldierType);
	}

	public static long getCorpsByGeneral(long generalId) {
		long[] expeditionIds = ArmyAction.getExpeditionId();

		long corpId = 0L;

		int idx = ArmyAction.getExpeditionIdxByGeneralId(generalId);

		// Returns the expedition id, else the garrison id, else -1.
		if (idx >= 0){
			corpId = expeditionIds[idx];
        }else {
			idx = ArmyAction.getGarrisonIdxByGeneralId(generalId);
			corpId = idx >= 0 ? ArmyAction.getGarrisonId(idx) : -1;
		}

		return corpId;
	}

	static String getGeneralNameById(long generalId) {
		int idx = BaseMath
				.isContains(generalId, allGeneralIds);
		return (idx >= 0 ? allGeneralNames[idx] : "");
	}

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

	static int getIdx(long generalId) {
		return BaseMath
				.isContains(generalId, allGeneralIds);
	}

	static int getAttackIdx(long generalId) {
		return BaseMath
				.isContains(generalId, attackEffect_aAttackers);
	}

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

	static int getBattleStartY() {
		return 576;
	}

	static int getBattleAreaH() {
		// Five rows plus 5 px. With rectH 100 this gives 505.
		return rectH * 5 + 5;
	}

	/**
	 * Camp 0 fills leftward from the fight line and the other camp rightward, each kept space
	 * away. With battleAreaPos 1000, space 20 and rectW 80, cell 0 starts at x 900 for camp 0 and
	 * at 1020 for the other camp.
	 */
	static int getBattleAreaX(int camp, int staggering, int i) {
		int x2 = battleAreaPos + (camp == 0 ? -space : space);
		int offset = i * rectW + (camp == 0 ? rectW : 0);
		return x2 + (camp == 0 ? -offset : offset);
	}

	static int getBattleAreaY(int camp, int staggering, int i) {
		int y2 = 0;
		y2 += getBattleStartY();
		y2 += staggering * rectH;
		return y2;
	}

	static int getReadyAreaX(int camp, int staggering, int i) {
		// The ready area begins two spaces plus three cells beyond the fight line.
		int x2 = battleAreaPos + (camp == 0 ? -(space * 2 + rectW * 3) : (space * 2 + rectW * 3));
		int offset = i * rectW + (camp == 0 ? rectW : 0);
		return x2 + (camp == 0 ? -offset : offset);
	}

	static int getReadyAreaY(int camp, int staggering, int i) {
		int y2 = 0;
		// The ready area sits against the bottom of the map, with the same five-row height as the
		// battle area.
		y2 += mapH - rectH * 5 - 5;
		y2 += staggering * rectH;
		return y2;
	}

	static int inField(int camp, int staggering, int i) {
		// Only the cell inset by 10 px on each side is tested against the screen.
		return BaseUtil.inField(getBattleAreaX(camp, staggering, i)
						- mapOffX + 10, getBattleAreaY(camp,
						staggering, i) - mapOffY + 10, rectW - 20,
				rectH - 20, 0, 0, SCREEN_W, SCREEN_H);
	}

	static int getSoldierNum(int camp) {
		int cnt = 0;
		if (allGeneralIds != null) {
			for (int i = 0; i < allGeneralIds.length; i++) {
				// Slots with id -1 are empty and add nothing.
				cnt += (allGeneralCamps[i] == camp && allGeneralIds[i] != -1 ? allSoldierNums[i] : 0);
			}
		}
		return cnt;
	}

	static String getGeneralAttackMusic(long generalId) {
		int soldierType = getSoldierTypeById(generalId);
		// An unknown id gives soldier type 0, so entry 0 is used.
		return SoldierAttMusic[soldierType];
	}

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

	static int getSoldierTypeById(long generalId) {
		int i = BaseMath
				.isContains(generalId, allGeneralIds);
		return i >= 0 ? allSoldierTypes[i] : 0;
	}

	private static int getGeneralSprIdBySoldierType(int soldierType) {
		if (defaultSprId == null) {
			// Filled and passed through ResIdMapping only on the first call.
			defaultSprId = new short[]{
					655,
				1170,
			990,
			972,
			1237};
            // 转换ResId
            for(int i=0;i<defaultSprId.length;i++){
               defaultSprId[i] = ResIdMapping.getMappingId(defaultSprId[i]);
            }
		}
		int soldiersSprId = Soldier.getSprite(soldierType);
		if (loadStyle == 6) {
			return BaseRes.isResExist(soldiersSprId) ? soldiersSprId
					: 249;
		} else {
			int sprId = 249;
			if (BaseRes.isResExist(soldiersSprId)) {
				// The defaultSprId index is the soldier kind minus 1, so kind must be 1 to 5.
				sprId = Properties.getMacrosResNum() != 3 && BaseRes.isResExist(soldiersSprId) ? soldiersSprId
						: defaultSprId[Soldier.getKind(soldierType) - 1];
			}
			// Game setting 7 overrides the result. Value 1 uses the kind default, with type 9
			// forced to entry 1. Value 2 always uses the last entry.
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
        if(isSelectAttAiming){
            // Leaves aiming mode once the source general is unset or no longer on the field.
            if(selectAttAim_from == -1 || getIdx(selectAttAim_from)<0){
                selectAttAimCancel();
            }
        }
    }
    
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

    
    
    static int getSelfCamp(){
        // -1 means not yet found. The camp of the first listed general found in General list 0 is
        // cached.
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
    
    public static boolean fightPlayingOver;
	/**
	 * One-shot: returns true once per set and clears the flag.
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
    
}
