package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.FaceBookIOS;
import valneRen.game.channel.FacebookAndroid;
import valneRen.game.channel.MoZuan;
import valneRen.game.channel.TencentOpenPf;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

public class World {
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	
	public static int mapOffX, mapOffY;
	public static String cacheMapName;
	
	static final int[] CITYCOLOR;
	static boolean isDrawScene;
	
	static int quality;
	
	static short[] BanyouIconBtn;
	static String SpriteBanyouIcon;
	static int buttomKeyH;
	static int buttomKeyW;
	static int buttomKeyX;
	static int buttomKeyY;
	static short[] buttomKeys;
	static int buttomKey_SelIdx;
	static int BUTTOMKEY_SPACE;
	static byte[] cityFlushDatas;
	static short[] curCity;
	static int tempCity_X;
	static int tempCity_Y;
	static String[] topNotice;
	static int wapLayerRectW;
	static int wapLayerRectH;
	static long SELECT_CITYINFO_SHOWDELAY;
	static long SELECT_CITYINFO_SHOWDELAY2;
	static long selectCityTime;
	static short[] cityActMenu;
	static short[] cityActIcon;
	static String cityActListName;
	static String cityActName;
	static int menuFocus;
	static int tipType;
	
	/**
	 * Dispatches on status: 3 and 6 draw only their own panels, other states draw map, action
	 * layer, cities, then the state's overlay. The tip is drawn last in every state.
	 */
	public static void draw(){
		if(status == 3) {
			UIHandler.drawBakBufImage();
			if(UIHandler.getClientUiLimite() == 0){
				if(GameManager.getClientUiLevel() == 1){
					UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
				}
			}
			drawPointSetMenu();
		} else if(status == 6) {
			drawForce();
		} else {
			// Flag is cleared before rebuilding so the back buffer is reinitialised once per
			// request, not every frame.
			if(isRedrawBakBufImage){
				isRedrawBakBufImage = false;
				UIHandler.setIsCapturing(true);	
				UIHandler.initBakBufImage(true);
				UIHandler.setIsCapturing(true);
				UIHandler.setSecondUIIsAlpha(true);
			}
			// Begins capture only under the same condition as the endBakBufImage call below; both
			// checks must stay identical or capture is left open or ended without a start.
			if(cityPoss != null) {
				if(isDrawScene && Chat.isChatShowLaunched() != 1){
					UIHandler.captureBakBufImage();
				}
			}
			if(SCREEN_H != BaseUtil.getScreenH()) {
				SCREEN_H = BaseUtil.getScreenH();
			}
			if(status != 4 && status != 6) {
				BaseRes.drawMap(cacheMapName);
				if(quality != 2) {
					BaseRes.drawActLayer(cacheMapName, BaseUtil.getScreenW(), BaseUtil.getScreenH());
				}
				drawCitys();
			} else {
				BaseRes.drawMap(cacheMapName);
				if(quality != 2) {
					BaseRes.drawActLayer(cacheMapName, BaseUtil.getScreenW(), BaseUtil.getScreenH());
				}
				drawCitys();
			}
			
			if(status == 0) {
				drawMapScene();
			} else if(status == 1) {
				drawCityActMenu();
			} else if(status == 2) {
				drawMapScene();
				drawMenu();
			} else if(status == 4) {
				if(UIHandler.getClientUiLimite() == 0){
					if(GameManager.getClientUiLevel() == 1){
						UIHandler.drawBakBufImage();
						BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0], UIHandler.DrawAlphValue[2][1], 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
					}
				}
				
				drawPopMenu();
				if(UtilAPI.isTip){
					UtilAPI.drawComTip();
				}
			} else if (status == 7) {
				TaskManage.drawTaskDetail();
			} else if (status == 8) {
				drawPointSetMenu();
				drawCollectPop();
			} else if (status == 9) {
				drawPointSetMenu();
				UtilAPI.drawComTip();
			} else if (status == 20) {
				TencentOpenPf.draw();
			} else if (status == 22) {
				MoZuan.draw();
			} else if (status == 10) {
				drawMapScene();
				drawForeUI_GAMESET();
			} else if (status == 23) { //facebook的任务面板
				// && binds tighter than ||, so the iOS panel is used for appstore+gamebox or
				// gamebox+inhouse; every other channel gets the Android panel.
				if(Properties.getChannelId().startsWith("appstore") &&
						 Properties.getChannelSecondId().startsWith("gamebox") ||
						 Properties.getChannelId().startsWith("gamebox") &&
						 Properties.getChannelSecondId().startsWith("inhouse")){
					FaceBookIOS.drawTask();;
				} else {
					FacebookAndroid.drawTask();
				}
			} else if(status == 11){
				UtilAPI.drawComTip();
			}
			if(cityPoss != null ) {
				if(isDrawScene && Chat.isChatShowLaunched() != 1) {	
					UIHandler.endBakBufImage();
				}
			}
		}
		// A tipType of -1 means no tip; any other value is drawn over every state, including 3 and
		// 6.
		if(tipType != -1){
			drawTip();
		}
	}

	static final short[] CITY_IDS = {4178, 4177, 4181, 4180, 4179};
	static final short[] CITY_IDS_1 = {4178, 4177, 4181, 4180, 4179};
	static int[] leftRightKey;
	static byte[] cityActMenuIdxs;
	static int cityActMenuIdx;
	public static int status;
	
	static byte[] cityTypes, cityTraitTypes, cityTraitEffects, cityTaxRates,
			cityOwnerLevels;

	static String[] cityName, cityOwnerNames, cityOwnCountryFlags,
			cityOwnCountryNames;

	static long[] cityIds;
	static int[][] fiefNums;
	static int[][] traffics;
	static int[][] defences;
	static short[][] cityPoss;
	static byte[][] connectCityPoss;
	static short[][] garrisons;
	
	//图腾与箭塔相关信息
	private static long[] cityTotemLeftTimes; //图腾剩余时间
	private static int[][] turrets;  //箭塔信息
	private static short[] cityTotemIds; //城市对应的图腾ID
	static int curCityIdx;
	static boolean[] isFighting;

	/**
	 * The per-city arrays are parallel and indexed by city index; they are cleared together so
	 * drawing, which checks cityPoss for null, never mixes old and new maps.
	 */
	static void clearMapCity() {
		cityIds = null;
		cityPoss = null;
		connectCityPoss = null;
		cityName = null;
		cityTypes = null;
		cityTraitTypes = null;
		cityTraitEffects = null;
		cityTaxRates = null;
		cityOwnerNames = null;
		cityOwnerLevels = null;
		cityOwnCountryNames = null;
		cityOwnCountryFlags = null;
		fiefNums = null;
		garrisons = null;
		traffics = null;
		defences = null;
		
		cityTotemIds = null;
		cityTotemLeftTimes = null;
		turrets = null;
	}

	static final short[] CITYFLAG;

	/**
	 * Tile coordinates are converted to pixels as tile*64 minus map offset. A city at (3,2) with
	 * offset (100,50) draws at (92,78) in a 128x64 cell.
	 */
	static void drawCitys() {
		BasePaint.setFont(-1, UIHandler.comFontSizeFour);
		int resW1 = BaseRes.getResWidth(2077, 0);	//城市名称前的关系图标
		int resH1 = BaseRes.getResHeight(2077, 0);
		int resHeight2 = BaseRes.getResHeight(9240, 0);
		int minStrHeight = UtilAPI.getButtonHeight(16);
		// 当前选中城市名称框的右上角，用于显示城市信息
		int infoX = 0, infoY = 0;
		if (cityPoss != null) {
			for (int i = 0; i < cityPoss.length; i++) {
				if (cityPoss[i] != null) {
					int drawX = cityPoss[i][0] * 64 - mapOffX;
					int drawY = cityPoss[i][1] * 64 - mapOffY;
					// A result of 1 from inField is treated as off-screen and the city is skipped.
					if(BaseUtil.inField(drawX, drawY, 128, 64, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH()) != 1){						
						short[] spriteIds = null;

						if (GameManager.getClientUiLevel() == 1) {
							spriteIds = CITY_IDS_1;
						} else {
							spriteIds = CITY_IDS;
						}
						//绘制城市图标
						int iconW = BaseRes.getResWidth(
										spriteIds[cityTypes[i]], 0);
						int iconH = BaseRes.getResHeight(
										spriteIds[cityTypes[i]], 0);
						// Centres the icon in the 128x64 cell, shifted 8px left unless UI level is
						// 1. With iconW 80, iconX = drawX + 24 - 8.
						int iconX = drawX + (128 - iconW) / 2 - (GameManager.getClientUiLevel() == 1 ? 0 : 8);
						int iconY = drawY + (64 - iconH) / 2;
						if(BaseRes.isResExist(spriteIds[cityTypes[i]])){
							BaseRes.drawPng(spriteIds[cityTypes[i]], iconX, iconY, 0);
						}

						if (Chat.isChatShowLaunched() != 1
								&& isDrawScene && (quality != 2 || i == curCityIdx)) { // 外部没有展开聊天面板
							String strName = cityName[i];
							int len2 = BasePaint.getStringWidth(strName);
							// Label width is text width plus relation-icon width plus 20px
							// padding.
							int rectW = len2 + resW1 + 20;
							
							// 绘制名字处
							int rectX = drawX + ((wapLayerRectW * 2 - rectW) / 2 - 10);
							int rectY = drawY
									- ( BasePaint.getFontHeight() + 17);
							
							BaseRes.drawPng(9240, rectX + 5, rectY, 0);//边框
							
							int relationShip = getCountryRelationShip(i);
							BaseRes.drawPng(CITYFLAG[relationShip], rectX + 3,
									(resHeight2 - resH1) / 2 + rectY, 0);
							drawCountryFlag(cityOwnCountryFlags[i], rectX + 3, rectY - 3, resW1, resHeight2);
							UtilAPI.drawStokeText(strName,
									rectX + 2 + resW1 + (rectW - 2 - resW1 - len2) / 2,
									rectY + (resHeight2 - BasePaint.getFontHeight()) / 2,
									CITYCOLOR[relationShip], 0, 0);
							// Records the selected label's top-right corner for the info panel; it
							// stays (0,0) when the selected city is off-screen or unlabelled.
							if (curCityIdx == i) {
								infoX = rectX + rectW;
								infoY = rectY;
							}
							
							// 名称下方的封地、城主标识
							long[] fiefs = Fief.getFiefs(cityIds[i]);
							int fiefIconW = BaseRes.getResWidth(2080, 0);
							// Splits the free width into three gaps around two mark icons. With
							// rectW 120, resW1 20 and fiefIconW 24: (120-2-20-48)/3 = 16.
							int space = (rectW - 2 - resW1 - fiefIconW * 2) / 3;
							int markX = space + resW1 + rectX;
							int markY = minStrHeight + 2 + rectY;
							if (fiefs.length > 0) {
								BaseRes.drawPng(2080, markX, markY, 0);
								markX = space + fiefIconW + markX;
							}
							if (cityOwnerNames[i].equals(Role.getName())) {
								BaseRes.drawPng(2079, markX, markY, 0);
							}
							
							// 战斗中的城市播放战斗动画
							if (isFighting != null && isFighting[i]) {
								// Sprite name includes the city id so each fighting city keeps its
								// own animation.
								String fightSpriteName = "fighting" + cityIds[i];
								if (BaseRes.newSprite(fightSpriteName, 906, iconX, iconY, false) != 1) {
									BaseRes.playSprite(fightSpriteName, 0, -1);
									BaseRes.moveSprite(fightSpriteName, iconW / 2 + iconX, iconH / 2 + iconY - 10);
									BaseRes.runSprite(fightSpriteName);
									BaseRes.drawSprite(fightSpriteName, 0);
								}
							}
						}
					}
				}
			}
		}
		
		if (curCity != null) {
			// Selection marker sits at the tile's pixel position plus (56,32).
			int selDrawX = curCity[0] * 64 - mapOffX + 64 - 8;
			int selDrawY = curCity[1] * 64 - mapOffY + 32;
			
			// The sound plays only when the selection moves to another tile and that city is under
			// attack; the stored tile is updated every frame after.
			if(tempCity_X != curCity[0] || tempCity_Y != curCity[1]){//选中城市有所改变
				if(isFighting != null && isFighting[curCityIdx]){//选中的城市正在被攻打
					MusicUseList.MusicPlayUtil(1, 1, "choose.mp3", 1);
				}
			}
			tempCity_X = curCity[0];
			tempCity_Y = curCity[1];
				
			if(GameManager.getClientUiLevel() != 1){
				if(BaseUtil.inField(selDrawX , selDrawY , 128 , 64 , 0 , 0 , BaseUtil.getScreenW() , BaseUtil.getScreenH()) != 1){
					BaseRes.moveSprite("citySelect2", selDrawX, selDrawY);
					BaseRes.drawSprite("citySelect2", 0);
					if(isFighting == null || !isFighting[curCityIdx]){//未被攻打的城市才绘制此选中框
						BaseRes.moveSprite("citySelect1", selDrawX, selDrawY);
						BaseRes.drawSprite("citySelect1", 0);							
					}
				}
			}
			
			if(Chat.isChatShowLaunched() == 1) {
				
			} else {
				if (isDrawScene && status == 0) {
					// The info panel appears only between SHOWDELAY and SHOWDELAY2 after the
					// selection time, so it neither pops instantly nor stays forever.
					if (PageMain.getCurTime() - selectCityTime >= SELECT_CITYINFO_SHOWDELAY
							&& PageMain.getCurTime() - selectCityTime <= SELECT_CITYINFO_SHOWDELAY2) {
						int x = infoX;
						int y = infoY;
						int infoWidth = 0;
						int infoHeight = 0;
						infoHeight = BasePaint.getFontHeight();

						String tips[] = new String[4];
						tips[0] = valneRen.data.City.getTraitName(cityTraitTypes[curCityIdx]) + "+" + cityTraitEffects[curCityIdx] + "%";
						tips[1] = SentenceExtraction.getSentenceByTitle(194, "di_税率", (String[][]) null) + cityTaxRates[curCityIdx] + "%";
						tips[2] = SentenceExtraction.getSentenceByTitle(388, "di_封地数", (String[][]) null) + fiefNums[curCityIdx][0] + "/" + fiefNums[curCityIdx][1];
						// An empty owner name shows the "none" sentence instead of name and level.
						tips[3] = SentenceExtraction.getSentenceByTitle(192, "di_城主", (String[][]) null) + (cityOwnerNames[curCityIdx].equals("") ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null) : (cityOwnerNames[curCityIdx] + "(" + cityOwnerLevels[curCityIdx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null) + ")"));
						for (int i = 0; i < tips.length; i++) {
							int len = BasePaint.getStringWidth(tips[i]);
							if (infoWidth < len)
								infoWidth = len;
						}
						// 8px padding on each side; height is one font height per tip line, four
						// lines.
						infoWidth += 8 * 2;
						infoHeight += 0 * 2;
						infoHeight *= tips.length;

						if (BaseUtil.inField(x, y, infoWidth,
								infoHeight, 0, 0, SCREEN_W, SCREEN_H) != 1) {

							// Drawn only when the panel is not reported as 1 and the selected
							// tile's centre area is reported as 2.
							if (BaseUtil.inField(selDrawX + 32, selDrawY,
									64, 64, 0, 0, SCREEN_W, SCREEN_H) == 2) {

								UtilAPI.drawBox(10, x, y, infoWidth, infoHeight);

								BasePaint.setColor(0x6edcc8);
								int tempX = x + 8;
								int tempY = y + 0;
								BasePaint.setColor(0x96c8c8);
								for (int i = 0; i < tips.length; i++) {
									BasePaint.drawString(tips[i], tempX, tempY, 0);
									tempY += 0 + BasePaint.getFontHeight();
								}
							}
						}
					}
				}
			}
			BasePaint.resetDefaultFont();
		}
	}
	
	static void drawCityInfo(int index){
	}

	static boolean isRedrawBakBufImage;

	static void drawCollectPop(){
		UtilAPI.drawBox(4, CommandList.getPosInfo("statepop")[0] - 10, CommandList.getPosInfo("statepop")[1] - 10, 
				CommandList.getPosInfo("statepop")[2] + 20, CommandList.getPosInfo("statepop")[3] + 20);
		CommandList.draw("statepop", true, false);
	}
	
	static void drawButtom(int pressTextIdx, int selTextIdx,
			boolean isCommonButtom) {
		// Text id 1762 is always shown as 5837.
		if(selTextIdx == 1762){
			selTextIdx = 5837;
		}
		if (pressTextIdx >= 0) {
			UtilAPI.drawButton(	leftRightKey[4],	//左按钮
								leftRightKey[1] - BaseRes.getResHeight(21, 0) - 5 - leftRightKey[3] * 2,
								14,
								leftRightKey[2],
								pressTextIdx, menuFocus != -1);
		}
		if (selTextIdx >= 0) {
			UtilAPI.drawButton(	leftRightKey[4],		//左按钮
								leftRightKey[1] - BaseRes.getResHeight(21, 0) - 5,
								14,
								leftRightKey[2],
								selTextIdx, false);
		}
		if (isCommonButtom) {
			// One sign number per bottom key, so buttomKeys may hold at most five entries. Signs
			// appear only on platform 0, UI level 0 and j2me.
			final int[] SIGN_ARR = {1, 2, 4, 5, 7};
			for (int i = 0; i < buttomKeys.length; i++) {
				int tempX = buttomKeyX + i * (buttomKeyW + BUTTOMKEY_SPACE);
				// The selected key is raised 6px.
				int tempY = buttomKeyY
						- (buttomKey_SelIdx == i ? 6 : 0);
				BaseRes.drawPng(buttomKeys[i],
						tempX + (buttomKeyW - BaseRes.getResWidth(buttomKeys[i] , 0)) / 2,
						tempY, 0);
				if (BaseExt.getCurPatForm() == 0
						&& SIGN_ARR[i] >= 0) {
					if(GameManager.getClientUiLevel() == 0){
						if(Properties.getMacrosOs().equals("j2me")){
						UtilAPI.drawSign(SIGN_ARR[i], 9, tempX, tempY
								+ buttomKeyH - UtilAPI.getNumH(9)
								- 6);						
						}
					}
				}
				// Bottom key i uses flicker slot i+3.
				if (getFlickerState(i + 3)) {
					drawFlickerSpr("flickerShow" + (i + 3), tempX + buttomKeyW
							/ 2, tempY + buttomKeyH / 2 - 1);
				}
			}
		}
	}

	static void drawArrow(int px, int py, boolean isSel) {
		int buttomDrawId = 1883;
		if (isSel == true) {
			buttomDrawId = 1882;
		}
		// UI level 1 overrides the arrow images, keeping the selected/unselected distinction.
		if (GameManager.getClientUiLevel() == 1) {
			buttomDrawId = 5707;
			if (isSel == true) {
				buttomDrawId = 5708;
			}
		}
		BaseRes.drawPng(buttomDrawId, px, py, 0);
	}
	static void drawBanyouSP(){
		BaseRes.drawSprite(SpriteBanyouIcon, 0);
		if (GameManager.getClientUiLevel() == 0) {
			if(Properties.getMacrosOs().equals("j2me")){
			UtilAPI.drawSign(9, 9, BanyouIconBtn[0] + 5,
					BanyouIconBtn[1] + BaseRes.getResHeight(3820, 0) - 12);
			}
		}	
	}
	
	/**
	 * Scrolls the map so the city action menu fits on screen, then opens the city popup. With
	 * wapLayerRectW 64, curCity[0] 10 and SCREEN_W 480, mapOffX becomes 640+96+134-480 = 390.
	 */
	static void actPointCity() {
		// 调整地图偏移，使城市操作菜单完整显示在屏幕内
		if (curCity[0] * wapLayerRectW - mapOffX + wapLayerRectW * 3 / 2 + 104 + 30 > SCREEN_W) {
			mapOffX = curCity[0] * wapLayerRectW + wapLayerRectW * 3 / 2 + 134 - SCREEN_W;
		}
		int buttonHeight = UtilAPI.getButtonHeight(8);
		// Menu height is n buttons with 4px gaps and no trailing gap.
		int menuH = (buttonHeight + 4) * cityActMenu.length - 4;
		int menuY = curCity[1] * wapLayerRectH - mapOffY + (wapLayerRectH - menuH) / 2;
		if (menuY < 0) {
			// 50px margin keeps the menu off the screen edge.
			mapOffY += menuY - 50;
		} else if (menuH + menuY > SCREEN_H) {
			mapOffY += menuH + menuY - SCREEN_H + 50;
		}
		// Vertical offset is then clamped to the map height so scrolling never passes the bottom.
		if (mapOffY + SCREEN_H > BaseRes.getMapH(cacheMapName)) {
			mapOffY = BaseRes.getMapH(cacheMapName) - SCREEN_H;
		} else if (mapOffY < 0) {
			mapOffY = 0;
		}
		// The offset is pushed to the map before city data is set up and status switches to the
		// popup (4).
		BaseRes.setMapOffX(cacheMapName, mapOffX);
		BaseRes.setMapOffY(cacheMapName, mapOffY);
		PageMain.setTempStatus(6);
		CityManager.initCityData(cityName[curCityIdx], cityOwnerNames[curCityIdx], cityOwnerLevels[curCityIdx],
				cityOwnCountryNames[curCityIdx], cityOwnCountryFlags[curCityIdx], cityIds[curCityIdx],
				traffics[curCityIdx][0], traffics[curCityIdx][1], defences[curCityIdx][0], defences[curCityIdx][1],
				cityPoss[curCityIdx][0], cityPoss[curCityIdx][1], fiefNums[curCityIdx][0], fiefNums[curCityIdx][1],
				cityTypes[curCityIdx], cityTaxRates[curCityIdx], cityTraitTypes[curCityIdx],
				cityTraitEffects[curCityIdx], garrisons[curCityIdx][0], garrisons[curCityIdx][1],
				isFighting[curCityIdx], "", (byte) -1, null, null);
		// Totem and turret data is added after initCityData, before initCity consumes it.
		CityManager.addCityExtData(cityTotemIds[curCityIdx], cityTotemLeftTimes[curCityIdx], turrets[curCityIdx][0],
				turrets[curCityIdx][1]);
		CityManager.initCity();
		initPopMenu(1);
		status = 4;
	}
	
	public static void addCityFlushDatas(byte[] cityFlushDatas) {
		World.cityFlushDatas = cityFlushDatas;
	}
	
	/**
	 * Empty notices are ignored; the ten-slot array is created on first use. A null notice throws
	 * on equals.
	 */
	public static void addTopNotice(String notice) {
		if (notice.equals("")) {
			return;
		}
		if (topNotice == null) {
			topNotice = new String[10];
		}
		// 放入第一个空位，已满则丢弃
		for (int i = 0; i < 10; i++) {
			if (topNotice[i] == null) {
				topNotice[i] = notice;
				return;
			}
		}
	}
	
	public static void clearTopNotice() {
		topNotice = null;
	}
	
	public static void destroy() {
		clearTopNotice();
		clearMapCity();
	}
	
	/**
	 * Each entry of cityActMenuIdxs indexes both cityActIcon and cityActMenu. Positions come from
	 * the command group by the name cityActName plus index.
	 */
	static void drawCityActMenu() {
		drawMapScene();
		int iconBakW = BaseRes.getResWidth(2060, 0);
		int iconBakH = BaseRes.getResHeight(2060, 0);
		for (int i = 0; i < cityActMenuIdxs.length; i++) {
			boolean isSel = i == cityActMenuIdx;
			byte menuIdx = cityActMenuIdxs[i];
			String cmdName = cityActName + menuIdx;
			int cmdX = CommandList.getGroupCmdPosX(cityActListName, cmdName);
			int cmdY = CommandList.getGroupCmdPosY(cityActListName, cmdName);
			int cmdW = Command.getCmdWidth(cmdName);
			int cmdH = Command.getCmdHeight(cmdName);
			int iconW = BaseRes.getResWidth(cityActIcon[menuIdx], 0);
			int iconH = BaseRes.getResHeight(cityActIcon[menuIdx], 0);
			UtilAPI.drawButton(cmdX, cmdY, 8, cmdW, null, isSel);
			// Icon background 2060 marks the selected entry, 2061 the rest.
			BaseRes.drawPng(isSel ? 2060 : 2061, cmdX, (cmdH - iconBakH) / 2 + cmdY, 0);
			BaseRes.drawPng(cityActIcon[menuIdx], (iconBakW - iconW) / 2 + cmdX,
					(cmdH - iconH) / 2 + cmdY, 0);
			BaseRes.drawPng(cityActMenu[menuIdx],
					cmdX + iconBakW + (cmdW - iconBakW - BaseRes.getResWidth(cityActMenu[menuIdx], 0)) / 2,
					cmdY + (cmdH - BaseRes.getResHeight(cityActMenu[menuIdx], 0)) / 2, 0);
		}
	}
	
	public static void drawCoorBak(int x, int y, int width) {
		int leftW = BaseRes.getResWidth(1919, 0);
		int midW = BaseRes.getResWidth(1920, 0);
		int rightW = BaseRes.getResWidth(1921, 0);
		BaseRes.drawPng(1919, x - 5, y, 0);
		// One extra middle tile covers the remainder. Width 200 with caps 20 and middle 30 gives
		// 160/30+1 = 6 tiles.
		int count = (width - leftW - rightW) / midW + 1;
		for (int k = 0; k < count; k++) {
			BaseRes.drawPng(1920, x - 5 + leftW + midW * k, y, 0);
		}
		// The right cap is anchored to the screen's right edge, not to x+width.
		BaseRes.drawPng(1921, SCREEN_W - rightW, y, 0);
	}
}
