package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.ArenaManage;

public class Fight {
	
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_HEIGHT = BasePaint.getFontHeight();
	
	static long[] allGeneralIds;					// 武将ID
	static byte[] allGeneralCamps;					// 武将所在阵营
	static short[] allGeneralX, allGeneralY; 		// 武将的坐标（动画位置）
	static short[] allGeneralStarLevel;			// 武将星级
	static String[] allGeneralNames;				// 武将精灵名称
	
	// 战场武将ID，攻击时间，状态
	static long[][][] battleGeneralIds;		// 根据阵营，根据位置战场武将保存ID
	static byte[] battleGeneralStatus;				// 武将状态
	static short[] allSoldierTypes;					// 武将兵种
	static short[] allSoldierNums;					// 武将士兵数
	static short[] attackWaitTime;					// 武将攻击等待时间
	static long[] tempAttackTime;
	static short[] battleSoldiers_Begin;

	static int wallDef;
	static int beginWallDef;
	
	static int mapW, mapH;						// 背景地图宽高
	static int mapOffX = 0, mapOffY = 0;

	static int rectW, rectH;
	static int space;
	static int battleAreaPos;
	static final int SHADOW_W;
	static final int SHADOW_H;
	static final short[] RECT_BOTTOM;
	static final int RECT_BOTTOM_W;
	static final int RECT_BOTTOM_H;

	
	static int curBattleSelectCamp;
	static int curBattleSelectGeneralRow, curBattleSelectGeneralCol;
	static boolean isSelectAttAiming;
	
	static int [][] moveTimes;
	static int [][] moveNeedTimes;
	static int leftMoveAreaEndPos;
	static int rightMoveAreaEndPos;
	static int selfCamp;
	static boolean isShowChatDetail;
	public static int loadStyle;
	static int BattleAdjustQuan;
	static int BattleAdjustType;
	static short[] BattleAdjust_Sure;
	static short[] BattleAdjust_Qui;
	static short[] BattleAdjust_Show;
	static short[] BattleAdjust_Return;
	static int BattleAdjust_idx;
	static int KindBox;
	static int FontH;
	static String Infopanel_BattleAdjust;
	static String dretinationDetail;
	static String[] BattleAdjustSet;
	static long turretTargetGenId;
	
	public static String carton_script;

	
	/**
	 * Culls and caps the generals, sorts their sprites, then draws shadows, sprites, names, bars,
	 * the wall bar, loss numbers, effects and the guide marker.
	 */
	static void drawBattle() {
		long curTime = PageMain.getCurTime();
		
		// abWidth is used to center the bars and their numbers under each general.
		int abWidth = BaseRes.getResWidth(666, 0);
		BaseRes.getResHeight(666, 0);
		
		int[] leftPos = new int[5];
		int[] rightPos = new int[5];
		int battleStartY = getBattleStartY();
		boolean[] isDraw = new boolean[allGeneralIds.length];
		// The cap is 80 drawn generals, or 60 when the UI level is 1 and the OS is not j2me.
		int maxCount = 80;
		int curCount = 0;
		if (GameManager.getClientUiLevel() == 1  && !Properties.getMacrosOs().equals("j2me")) {
			maxCount = 60;
		}
		
		// 在屏幕内才刷,并分析要刷哪些武将
		for (int i = 0; i < allGeneralIds.length; i++) {
			// Only generals whose 120x150 box (80 px left of and 100 px above their position) gets
			// a result other than 1 from inField are considered; the rest are skipped this frame.
			if (BaseUtil.inField(allGeneralX[i]-mapOffX-80, allGeneralY[i]-mapOffY-100, 120, 150, 0, 0, SCREEN_W, SCREEN_H) != 1) {
				String name = allGeneralNames[i];
				// Negative ids are never drawn, nor are generals whose sprite is still playing
				// while status bit 0x10 is set.
				if ((allGeneralIds[i] < 0)
						|| (BaseRes.isPlaying(name) == 1 && (battleGeneralStatus[i] & 0x10) == 0x10)) {
					continue;
				}
				
				int x = allGeneralX[i];
				int y = allGeneralY[i] - battleStartY;
				
				// 每行在冲锋区终点处左边最多刷2个，右边最多刷1个
				if (x == leftMoveAreaEndPos) {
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
		
		// Both arrays are sized to the number of isDraw flags set, and are filled in index order.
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
		boolean isArena = (PageMain.getTempStatus() == 85);
		byte arenaCamp = -1;
		
		if (isArena) {
			arenaCamp = ArenaManage.GetBattleCamp();
		}
		
		for (int i = 0; i < realArr.length; i++) {
			String name = realArr[i];
			// sortSprite returns the names in draw order, and each name is looked up in arr to get
			// back its general index.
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
					// Action 2 follows bit 0x20 for camp 0 and its inverse for the other camp.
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
					// A general in the move area hides its name once its move time reaches the
					// time it needs.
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
					// Sprite names must have at least 5 characters. A 7-character name keeps its
					// first 2.
					String strName = name.substring(0, name.length() - 5);
					if (isDrawName) {
						int color = 0xff00ff;
						// In arena, the player's arena camp is blue and the other camp red.
						// Otherwise the player's own generals are blue, their camp yellow, other
						// camps red, and magenta is used when getSelfCamp returns -1.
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
						// The display names are replaced only outside the forced guide.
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
						// Remaining wait is the wait minus elapsed time, clamped at 0, and the bar
						// fills with the elapsed share. With a 3000 ms wait, 1000 ms elapsed and a
						// width of 60, a is 2000 and fill is 20. Because a > 0 here, the division
						// cannot be by zero.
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
							// The divisor falls back to the current soldier count, then to 1, so
							// it is never zero. Starting with 500 soldiers and now at 250, a 60 px
							// bar fills 30.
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
							
	
							int t1, t2;
							t1 = UtilAPI.getNumW(5, allSoldierNums[index]);
							t2 = UtilAPI.getNumH(5);
							UtilAPI.drawNum(5, allSoldierNums[index], -1, startX + (abWidth - t1)/2, startY + (BaseRes.getResHeight(669, 0) - t2)/2, true);
						}
						
						if (allGeneralStarLevel[index] > 0) {
							
							// For camp 0 the star badge sits right of the bar, and for other camps
							// 18 px left of it. Levels outside 1 to 4 draw no badge.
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
						
						// The turret fire sprite is drawn only over the general whose id matches a
						// positive turretTargetGenId.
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
			int a,b,c;
			b = mapW - 275 - mapOffX;
			c = mapH / 2 - 65 - mapOffY;
			BaseRes.drawPng(666, b, c, 0);
			a = BaseRes.getResWidth(669, 0) * wallDef / beginWallDef;
			BaseRes.drawPng(669, b + 1, c + 6, 0, 0, a, BaseRes.getResHeight(669, 0), 0, true);
			int t1, t2;
			t1 = UtilAPI.getNumW(5, wallDef);
			t2 = UtilAPI.getNumH(5);
			UtilAPI.drawNum(5, wallDef, -1, b + (abWidth - t1)/2, c + 6 + (BaseRes.getResHeight(669, 0) - t2)/2, true);
		}
		
		
		drawLossNum();
		
		// The current clip is set again before the attack effects are drawn.
		int[] bf = BasePaint.getClip();
		BasePaint.setClip(bf[0], bf[1], bf[2], bf[3]);
		
		// 攻击效果
		drawAttackEffect();
		int x = getBattleAreaX(curBattleSelectCamp, curBattleSelectGeneralRow, curBattleSelectGeneralCol) - mapOffX + rectW / 2;
		int y = getBattleAreaY(curBattleSelectCamp, curBattleSelectGeneralRow, curBattleSelectGeneralCol) - mapOffY + rectH / 2;
		// The selection marker appears only during the forced guide.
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
	 * Index 0 highlights the display box, 1 the quality box, 3 the confirm button and 4 the return
	 * button.
	 */
	static void drawBattleAdjust() {
		UIHandler.drawNewSecondUI((short) 323);
		short[] tempSize = InfoPanel.getPosInfo(Fight.Infopanel_BattleAdjust);
		int x = tempSize[0];
		int y = tempSize[1];
		int w = tempSize[2];
		int h = tempSize[3];
		int offY = tempSize[5];
		// When no scroll bar is drawn, the box takes the 20 px the bar would use.
		if (!InfoPanel.drawScroll(Infopanel_BattleAdjust, x + w, y + 5, h - 10))
			w = w + 20;
		
		UtilAPI.drawBox(5, x, y, w, h);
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
	 * Draws the base tiles of both camps' battle grids, plus the guide marker during the forced
	 * guide.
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
					long[][] temp = gen[k];
					imgId = RECT_BOTTOM[k];
					if (temp != null) {
						for (int i = 0; i < temp.length; i++) {
							long[] temp2 = temp[i];
							if (temp2 != null) {
								for (int j = 0; j < temp2.length; j++) {
									// The offset moves map x into cache coordinates, and the
									// drawImage position below undoes it. Rows are stacked from
									// getBattleAreaY(0, 0, 0).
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
				long[][] temp = gen[k];
				imgId = RECT_BOTTOM[k];
				if (temp != null) {
					for (int i = 0; i < temp.length; i++) {
						long[] temp2 = temp[i];
						if (temp2 != null) {
							for (int j = 0; j < temp2.length; j++) {
								x = getBattleAreaX(k, j, i) - mapOffX;
								y = getBattleAreaY(k, j, i) - mapOffY;
								BaseRes.drawPng(imgId, x + (rectW - RECT_BOTTOM_W) / 2, y + (rectH - RECT_BOTTOM_H) / 2, 0);
							}
						}
					}
				}
			}
		}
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


	/**
	 * The carton is drawn only while carton_script is set.
	 */
	public static void drawCarton(){
		if(carton_script!=null)
			Carton.draw();

	}
	
	
	/**
	 * The draw order is also the layer order: map, move and ready areas, grid tiles under the
	 * generals, then UI, carton and chat on top.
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

}
