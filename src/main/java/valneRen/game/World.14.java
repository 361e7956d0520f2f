package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.Nine1API;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.FrontUI;
import valneRen.gameHD.FrontUI_M;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.MallNew;
import valneRen.gameHD.NewHandGuide;
import valneRen.gameHD.TaskMainModule;

public class World {
	public static int status;
	public static int mapOffX, mapOffY;
	public static String cacheMapName;
	static byte[] cacheMapData;
	static int keyH, keyW;
	static final short[] city_select_Idx = {1, 2, 3, 4, 4};// 城池选择特效索引
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();

	/**城池当前的坐标**/
	static short[] curCity;
	/**当前城池索引**/
	static int curCityIdx;
	static short[][] cityPoss;
	static byte[] cityTypes;
	static byte[] cityFlushDatas;

	static boolean isDrawScene;
	static long dragTime; /** 拖动城池时间 **/
	static long selectCityTime;

	static boolean isShowMiniMap; /** 是否显示迷你地图 **/

	static boolean isShowLeftKey; /** 是否显示方向左键 **/
	static int miniMapW, miniMapH, miniMapX;

	static int wapLayerRectW, wapLayerRectH;

	static long steadyKeyPressTimeCount;

	static int leftRightSoftSelectStatus;
	static short[] fastKey;
	static int[] leftRightKey;
	static int dragDir;
	/**拖动的起始位置**/
	static int startPointX; // 起始点
	static int startPointY; // 起始点
	/**拖动时城池位置**/
	static short[] tempPointCity; // 临时选中城池
	/**拖动时城池索引**/
	static int tempPointCityIdx; // 临时选中索引
	/**拖动时地图位置**/
	static int tempPointX, tempPointY; // 临时拖动位移
	static int[] leftKeys;
	static int faseKeyY;
	static int faseKeyX;
	static int keyLineSpace;
	static int topY;
	static boolean isRedrawBakBufImage;

	static boolean isShowPopMenu;
	static byte[][] menus;
	static byte[] menuFoucIdxs;
	static int menuFocus;
	static String[] menuListNames;
	static int menuTipType;

	/**左右功能键处理**/
	static int runLeftKey() {
		int key = -1;
		// Layout is computed only while keyW is still 0, and later frames reuse it.
		if (keyW == 0) {
			keyW = BaseRes.getResWidth(fastKey[0], 0);
			keyH = BaseRes.getResHeight(fastKey[0], 0);
			faseKeyY = (SCREEN_H - fastKey.length * (keyH + keyLineSpace)) / 2;
			if (SCREEN_H < 320) {
				faseKeyY = topY + BaseRes.getResHeight(1924, 0);
			}
			if (SCREEN_H >= 320 && (faseKeyY + fastKey.length * (keyH + keyLineSpace)) > Chat.showY) {
				faseKeyY = Chat.showY - faseKeyY + fastKey.length * (keyH + keyLineSpace);
			}
		}
		for (int i = 0; i < leftKeys.length; i++) {
			if (BaseInput.isSingleKeyPressed(leftKeys[i])) {
				key = i;
				break;
			}
		}
		int temp = 35;
		int keyY;
		// Touch is checked only when no hardware key matched and the left keys are shown.
		if (key == -1 && isShowLeftKey) {
			keyY = faseKeyY;
			if (Properties.getMacrosType().equals("109")) {
					keyY -= 10;
					temp = 0;
			} else {
				if (SCREEN_H > 320) {
					keyY = SCREEN_H / 2 / 2;
				} else {
					keyY = SCREEN_H / 2 / 2 + 7;
				}
				// icon总高度
				int iconHeight = BaseRes.getResHeight(fastKey[0], 0) * 3;
				// 新的间距
				int newIntervalSize = (SCREEN_H / 2 - iconHeight) / 2 - 2;
				if (newIntervalSize > temp) {
					keyY = (SCREEN_H - iconHeight - temp * 2) / 2;
				} else {
					temp = newIntervalSize;
				}
			}
			for (int i = 0; i < fastKey.length; i++) {
				if (BaseInput.isPointerAction(1, faseKeyX, keyY, keyW, keyH)) {
					key = i;
					break;
				}
				keyY += keyH + keyLineSpace + temp;
			}
		}
		if (key >= 0) {
			BaseInput.clearState();
			if (key == 0) {
				// The current page is stored as the temp status before switching, so the new page
				// has a page to return to.
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(32);
				ArmyActionManage.init();
			} else if (key == 1) {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(24);
				MessageManage.init();
			} else if (key == 2) {
				PageMain.setTempStatus(PageMain.getStatus());
				TaskMainModule.init();
				PageMain.setStatus(80);
			} else if (key == 3) {
				if (GameDef.getChannel() == "0000070000") {
					Nine1API.pageIndex();
				}
			}
		}
		return key;
	}

	static void runMainMenu() {
		if (menuFoucIdxs[menuFocus] == 0) {
			initShopMenu();
		} else if (menuFoucIdxs[menuFocus] == 1) {
			initRoleMenu();
		} else if (menuFoucIdxs[menuFocus] == 2) {
			initMilitaryMenu();
		} else if (menuFoucIdxs[menuFocus] == 3) {
			initAffairsMenu();
		} else if (menuFoucIdxs[menuFocus] == 4) {
			initMarketMenu();
		} else if (menuFoucIdxs[menuFocus] == 5) {
			initBattleMenu();
		} else if (menuFoucIdxs[menuFocus] == 6) {
			initCountryMenu();
		} else if (menuFoucIdxs[menuFocus] == 7) {
			initSocialMenu();
		} else if (menuFoucIdxs[menuFocus] == 8) { // 任务菜单
			initTaskMenu();
		} else if (menuFoucIdxs[menuFocus] == 9) { // 系统菜单
			initSystemMenu();
		}
	}

	static void runMapScene() {
		// The cached map data is pushed into the buffer once and then dropped, so it is not
		// applied again on later frames. The background is marked for redraw.
		if (cacheMapData != null && BaseExt.getCurPatForm() == 3) {
			BaseRes.resetBufferMap(cacheMapName, mapOffX, mapOffY, cacheMapData);
			BaseRes.resetBufferImage(cacheMapName);
			cacheMapData = null;
			isRedrawBakBufImage = true;
		}
		long systemTime = PageMain.getCurTime();
		int selectCIdx = World.curCityIdx;
		int dir = 0;
		isDrawScene = true;
		// Key scrolling moves 10 pixels per frame. A drag replaces these values with the pointer
		// movement.
		int addOffX = 10;
		int addOffY = 10;

		if (dragDir == 0) {
			if (BaseExt.getCurPatForm() == 3
					|| BaseExt.getCurPatForm() == 3) {
				if (Chat.run() != 0) {
					return;
				}
				int foreRet = runForeUI();
				if (foreRet == 4) {
					return;
				} else if (foreRet == 6) {
					return;
				}
			} else if (FrontUI.run(0) > 0
					|| FrontUI.infieldState == 2) {
				return;
			}
		}

		// 聊天行为
		if (Chat.isChatShowLaunched() == 0) {
			if (FrontUI_M.infieldState == 2) { // 新守城状态
			} else if (BaseInput.isSingleKeyPressed(8)
					|| BaseInput.isSteadyKeyPressed(8)) {
				dir = 2;
			} else if (BaseInput.isSingleKeyPressed(4)
					|| BaseInput.isSteadyKeyPressed(4)) {
				dir = 1;
			} else if (BaseInput.isSingleKeyPressed(1)
					|| BaseInput.isSteadyKeyPressed(1)) {
				dir = 4;
			} else if (BaseInput.isSingleKeyPressed(2)
					|| BaseInput.isSteadyKeyPressed(2)) {
				dir = 8;
			} else if (curCity != null && BaseInput.isSingleKeyPressed(65536)) {
				if (BaseUtil.inField(curCity[0] * 64 - mapOffX, curCity[1] * 64 - mapOffY, 128, 64, 0, 0, BaseUtil
						.getScreenW(), BaseUtil.getScreenH()) != 1) {
					actPointCity();
				}
			} else if (dragDir == 0 && (BaseInput.isSingleKeyPressed(131072)
					|| BaseInput.isPointerAction(1, leftRightKey[0], leftRightKey[1], leftRightKey[2],
							leftRightKey[3]))) { // 右软件处理
				if (GameManager.getClientUiLevel() == 1) {
				} else {
					leftRightSoftSelectStatus = 0;
					status = 2;
					initMainMenu();
				}
			} else if (dragDir == 0 && BaseInput.isSingleKeyPressed(262144)) { // 左软件处理
				if (GameManager.getClientUiLevel() == 1 && !NewHandGuide.isNeedRunGuide()) {
					XUCZB.exit();
				} else {
					leftRightSoftSelectStatus = 1;
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(28);
					MallNew.init();
				}
				BaseInput.clearState();
			} else if (dragDir == 0 && BaseInput.isSingleKeyPressed(8192)) {
				if (BaseExt.getCurPatForm() == 3) {
				} else if (BaseExt.getCurPatForm() == 3) {
				} else {
					BanYouManage.init();
				}
			} else {
				// 触屏拖动与点选城池
				dragDir = 0;
				int pointX = BaseInput.getPointX();
				int pointY = BaseInput.getPointY();
				boolean isDragging = false;
				// A move event outside the screen cancels the pending city and consumes input.
				// Only a move inside the screen counts as dragging.
				if (BaseInput.isPointerAction(8, -999, -999, 9999, 9999)) {
					if (BaseInput.isPointerAction(8, 0, 0, SCREEN_W, SCREEN_H)) {
						isDragging = true;
					} else {
						tempPointCity[0] = -1;
						BaseInput.clearState();
					}
				}
				if (isDragging) {
					dragDir = 1;
					// tempPointX is -1 only on the first frame of a touch, because it is reset
					// whenever no drag is seen. So the start point, start time and touched city
					// are recorded once per touch.
					if (tempPointX == -1) {
						tempPointX = pointX;
						tempPointY = pointY;
						startPointX = pointX;
						startPointY = pointY;
						dragTime = systemTime;
						// A city's hit box is two tiles wide and one tile high, shifted by the map
						// offset. Null slots are skipped, and the first city in cityPoss order
						// that passes the test is taken.
						for (int i = 0; i < cityPoss.length; i++) {
							if (cityPoss[i] != null) {
								short[] pos = cityPoss[i];
								if (BaseUtil.inField(pos[0] * wapLayerRectW - mapOffX,
										pos[1] * wapLayerRectH - mapOffY, wapLayerRectW * 2, wapLayerRectH,
										startPointX, startPointY, 1, 1) != 1) {
									tempPointCity[0] = pos[0];
									tempPointCity[1] = pos[1];
									tempPointCityIdx = i;
									curCity = pos;
									World.curCityIdx = i;
									break;
								}
							}
						}
					} else {
						// The scroll step is the pointer movement since the previous frame. dir
						// adds 4 or 8 for vertical movement and 1 or 2 for horizontal. For
						// example, a move from (100,100) to (90,112) gives dir 4+2=6, addOffX 10
						// and addOffY 12.
						addOffX = BaseMath.abs(tempPointX - pointX);
						addOffY = BaseMath.abs(tempPointY - pointY);
						if (tempPointY < pointY) {
							dir = 4;
						} else if (tempPointY > pointY) {
							dir = 8;
						} else {
							dir = 0;
						}
						if (tempPointX < pointX) {
							dir++;
						} else if (tempPointX > pointX) {
							dir += 2;
						}
						tempPointY = pointY;
						tempPointX = pointX;
					}
					// A touch held 500 ms or longer drops the pending city, so releasing it
					// afterwards only scrolls the map and does not open the city.
					if (systemTime - dragTime >= 500L) {
						tempPointCity[0] = -1;
					}
					// Moving more than 50 pixels from the start point on either axis also drops
					// the pending city. For example, a start at (100,100) and a pointer at
					// (160,110) makes the gesture a drag.
					if (BaseMath.abs(pointX - startPointX) > 50 || BaseMath.abs(pointY - startPointY) > 50) {
						tempPointCity[0] = -1;
					}
					isDrawScene = false;
				} else {
					tempPointX = -1;
					tempPointY = -1;
					// pointX == -1 means the pointer has been released. A city picked by a short
					// touch that moved little is opened only on release.
					if (tempPointCity[0] != -1 && pointX == -1) {
						curCity = cityPoss[tempPointCityIdx];
						World.curCityIdx = tempPointCityIdx;
						actPointCity();
						tempPointCity[0] = -1;
						BaseInput.clearState();
					} else if (cityPoss != null) {
						for (int i = 0; i < cityPoss.length; i++) {
							if (cityPoss[i] != null) {
								short[] pos = cityPoss[i];
								if (BaseInput.isPointAction(1, pos[0] * wapLayerRectW - mapOffX,
										pos[1] * wapLayerRectH - mapOffY, wapLayerRectW * 2, wapLayerRectH)) {
									startPointX = pointX;
									startPointY = pointY;
									tempPointCity[0] = pos[0];
									tempPointCity[1] = pos[1];
									tempPointCityIdx = i;
									curCity = pos;
									World.curCityIdx = i;
									break;
								}
							}
						}
					}
				}
			}
		}

		if (dir != 0) { // 判断移动
			isDrawScene = false;
			flushCurCity(dir);
		} else if (dragDir == 0) {
			isDrawScene = true;
			steadyKeyPressTimeCount = 0;
		}

		flushCityOwner();

		if (GameManager.getClientUiLevel() != 1) {
			// 城池选择效果
			int selectIdx = BaseRes.getSpriteSeries("citySelect2");
			// cityTypes values index city_select_Idx, so they must be 0 to 4, and types 3 and 4
			// share series 4. The sprite is restarted only when its series changes, so it keeps
			// animating between frames.
			if (cityTypes != null && selectIdx != city_select_Idx[cityTypes[World.curCityIdx]]) {
				BaseRes.playSprite("citySelect2", city_select_Idx[cityTypes[World.curCityIdx]], -1);
			}
			BaseRes.runSprite("citySelect1");
			BaseRes.runSprite("citySelect2");
		}

		if (selectCIdx != World.curCityIdx) {
			selectCityTime = PageMain.getCurTime();
		}

		if (GameManager.getClientUiLevel() == 0) {
			// 每帧滚动量上限 20
			addOffX = addOffX > 20 ? 20 : addOffX;
			addOffY = addOffY > 20 ? 20 : addOffY;
		}

		int ped = BaseRes.runMap(cacheMapName, dir, addOffX, addOffY);
		mapOffX = BaseRes.getMapOffX(cacheMapName);
		mapOffY = BaseRes.getMapOffY(cacheMapName);
		int mapW = BaseRes.getMapW(cacheMapName);
		int mapH = BaseRes.getMapH(cacheMapName);

		// 地图超出边界处理
		if (mapOffX + SCREEN_W > mapW) {
			mapOffX = mapW - SCREEN_W;
			BaseRes.setMapOffX(cacheMapName, mapOffX);
		}
		if (mapOffY + SCREEN_H > mapH) {
			mapOffY = mapH - SCREEN_H;
			BaseRes.setMapOffY(cacheMapName, mapOffY);
		}

		// Both bits of ped can be set in the same frame, and each is handled on its own.
		if ((ped & 1) == 1) { // 需要刷新城池
			if (cityFlushDatas != null) {
				flushCitys(); // 场景城池 数据源表
			}
		}

		if ((ped & 2) == 2) { // 加载成功
			initTip(0);
		}

		short datas[][] = BaseRes.getBufferReqDatas(cacheMapName);
		if (datas != null) {
			reqMapData(datas);
		}
	}

	static void runMarketMenu() {
		// Rows 0 and 1 both open the market, and the row number selects its panel.
		if (menuFoucIdxs[menuFocus] == 0 || menuFoucIdxs[menuFocus] == 1) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(26);
			Market.init();
			Market.setMainMenuPanel(menuFoucIdxs[menuFocus]);
		}
	}

	/**
	 * Returns -1 when the menu closes and -2 while it stays open.
	 */
	static int runMenu() {
		boolean isClearFocus = false;
		int result = 0;
		if (isShowPopMenu) {
			int pop = runPopMenu();
			if (pop == 1) {
				isShowPopMenu = false;
				return -1;
			}
		} else if (menuTipType != -1) {
			runMenuTip();
		} else {
			int curF = menuFocus;
			if (menuFocus != -1) {
				if (BaseInput.isPointerAction(1, 0, 0, SCREEN_W, SCREEN_H)) {
					// menus[menuFocus] lists the menus currently open. A tap on one of them
					// focuses it, and a tap anywhere else backs out one level.
					final byte[] subs = menus[menuFocus];
					boolean inArea = false;
					for (int i = 0; i < subs.length; i++) {
						short[] pos = CommandList.getPosInfo(menuListNames[subs[i]]);
						if (BaseInput.isPointerAction(1, pos[0], pos[1], pos[2], pos[3])) {
							menuFocus = subs[i];
							inArea = true;
							break;
						}
					}
					if (!inArea) {
						isClearFocus = true;
					}
				}
			}
			if (BaseInput.isSingleKeyPressed(4)
					|| BaseInput.isSingleKeyPressed(262144)
					|| BaseInput.isPointerAction(1, leftRightKey[4], leftRightKey[1], leftRightKey[2],
							leftRightKey[3])) {
				isClearFocus = true;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(8)) {
				result = 1;
			}
			// Backing out moves focus to the second-last entry of the open menu chain. For
			// example, a chain of 3 entries moves focus to subs[1]. A chain with one entry or none
			// closes the menu and returns -1.
			if (isClearFocus) {// 向左
				BaseInput.clearState();
				final byte[] subs = menus[menuFocus];
				int idx = subs.length;
				if (idx <= 1) {
					menuFocus = -1;
					return -1;
				}
				idx = idx - 2;
				menuFocus = subs[idx];
			} else {
				String cmd = CommandList.run(menuListNames[menuFocus], 3);
				byte old = menuFoucIdxs[menuFocus];
				menuFoucIdxs[menuFocus] = CommandList.getSelectIdx(menuListNames[menuFocus]);
				// If focus changed this frame but the row index did not, the tap only moved focus
				// between menus and no command is run.
				if (curF != menuFocus && old == menuFoucIdxs[menuFocus]) {
					BaseInput.clearState();
					UtilAPI.releaseButtonSelect();
				} else if (result == 0 && !cmd.endsWith("2")) {

				} else if (menuFocus == 0) {
					runMainMenu();
				} else if (menuFocus == 2) {
					runRoleMenu();
				} else if (menuFocus == 3) {
					runMilitaryMenu();
				} else if (menuFocus == 4) {
					runAffairsMenu();
				} else if (menuFocus == 7) {
					runMarketMenu();
				} else if (menuFocus == 8) {
					runBattleMenu();
				} else if (menuFocus == 9) {
					runFubenMenu();
				} else if (menuFocus == 10) {
					runCountryMenu();
				} else if (menuFocus == 11) {
					if (runSocialmenu() == -1) {
						return -1;
					}
				} else if (menuFocus == 12) {
					runTaskmenu();
				} else if (menuFocus == 13) {
					if (runSystemMenu() == -1) {
						return -1;
					}
				} else if (menuFocus == 1) {
					runShopMenu();
				} else if (menuFocus == 5) {
					runFiefMenu();
				} else if (menuFocus == 6) {
					runCityMenu();
				}
			}
		}
		return -2;
	}

	/**
	 * menuTipType -1 means no tip is shown. Type 1 confirmed clears images and role data and goes
	 * to login. Type 2 confirmed goes to the logo page. ret 1 dismisses types 1 and 2.
	 */
	static void runMenuTip() {
		int ret = UtilAPI.runComTip();
		if (menuTipType == 0) {
			if (ret == 0) {
				menuTipType = -1;
			}
		} else if (menuTipType == 1) {
			if (ret == 0) {
				BaseRes.clearAllImg();
				Role.destroyAllData();
				PageMain.setStatus(4);
				Login.init();
				menuTipType = -1;
			} else if (ret == 1) {
				menuTipType = -1;
			}
		} else if (menuTipType == 2) {
			if (ret == 0) {
				PageMain.setStatus(0);
				Logo.init(1);
				menuTipType = -1;
			} else if (ret == 1) {
				menuTipType = -1;
			}
		}
	}

	static void runMilitaryMenu() {
		// Rows 0 to 3 open the fief manager on the first fief, Fief.getId(0). Rows 1 to 3 also
		// pick its tab.
		if (menuFoucIdxs[menuFocus] == 0 || menuFoucIdxs[menuFocus] == 1 || menuFoucIdxs[menuFocus] == 2
				|| menuFoucIdxs[menuFocus] == 3) {
			FiefManager.init();
			FiefManager.setCurFiefId(Fief.getId(0));
			if (menuFoucIdxs[menuFocus] == 0) {
				GeneralManager.init();
			} else {
				PageMain.setTempStatus(PageMain.getStatus());
				PageMain.setStatus(12);
				if (menuFoucIdxs[menuFocus] == 1) {
					// 研究
					FiefManager.changeTabIdx(3);
				} else if (menuFoucIdxs[menuFocus] == 2) {
					// 内政
					FiefManager.changeTabIdx(4);
				} else if (menuFoucIdxs[menuFocus] == 3) {
					// 外政
					FiefManager.changeTabIdx(5);
				}
			}
		} else if (menuFoucIdxs[menuFocus] == 4) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(32);// 行军
			ArmyActionManage.init();
			// Clearing menuFocus closes the menu after the march page opens.
			menuFocus = -1;
		} else if (menuFoucIdxs[menuFocus] == 5) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(24);// 情报
			MessageManage.init();
			MessageManage.setSelectTab(1);// 军情
		}
	}

	// 迷你地图点击处理，arg为1时进入领地
	static void runMiniMap(int arg) {
		int rectH = BaseRes.getResHeight(1919, 0);
		if (GameManager.getClientUiLevel() == 1) {
			rectH = 30;
		}
		if (BaseInput.isSingleKeyPressed(32768)
				|| (isShowMiniMap && BaseInput.isPointerAction(1, miniMapX, 0, miniMapW, miniMapH + rectH))) {
			if (arg == 1) {
				long old = 0;
				// The fief id is read from the scene type used at the current UI level, so the
				// fief page opens on the fief being shown.
				if (GameManager.getClientUiLevel() == 0) {
					old = FiefScene.curFiefId;
				} else {
					old = FiefNewScene.getCurFiefId();
				}
				PageMain.setTempStatus(PageMain.getStatus());
				FiefManager.init();
				FiefManager.setCurFiefId(old);
				PageMain.setStatus(12); // 领地页面
			} else {
				initPointSetMenu();
			}
			BaseInput.clearState();
		}
	}

	/*
	 * 功能：音乐播放和停止icon
	 */
	static final short[] music_res;

	static void runMusicRadio() {
		// The music toggle is not offered at UI level 0 or on j2me.
		if (GameManager.getClientUiLevel() == 0 || Properties.getMacrosOs().equals("j2me")) {
			return;
		}
		int iw = BaseRes.getResWidth(music_res[0], 0);
		int ih = BaseRes.getResHeight(music_res[0], 0);
		int ix = SCREEN_W - iw - 5;
		int iy = SCREEN_H - leftRightKey[3] - 10 - ih;
		if (BaseInput.isPointAction(1, ix, iy, iw, ih)) {
			BaseInput.clearState();
			int value = GameManager.getGameSet(2);
			// Setting 2 flips between 0 and 1. The value 0 restarts the map music and 1 stops all
			// sound. The setting is saved right away.
			int temp = value == 0 ? 1 : 0;
			GameManager.setGameSet(2, temp);
			if (temp == 0) {
				MusicUseList.closeAllSound();
				MusicUseList.MusicSetVolumeUtil(0, 100);
				MusicUseList.MusicPlayUtil(0, 1, "map1.mp3", -1);
			} else {
				MusicUseList.closeAllSound();
			}
			GameManager.saveGameSet();
		}
	}

	/*
	 * 功能：在线时间奖励
	 */
	static short[] OnLineBagIconBtn;

	/**
	 * Returns 1 when the icon was tapped, with input consumed, and -1 otherwise.
	 */
	static int runOnLineBag() {
		// 在线时间奖励
		int runEed = 1;
		BaseRes.runSprite("onlinebag");
		if (TaskManage.getOnlineRemainTime() == 0) {
			// Series 1 is played once the online time remaining reaches 0.
			BaseRes.playSprite("onlinebag", 1, -1);// 出现领取动画
		}
		if (BaseInput.isPointerAction(1, OnLineBagIconBtn[0], OnLineBagIconBtn[1], OnLineBagIconBtn[2],
				OnLineBagIconBtn[3])) {
			BaseInput.clearState();
		} else {
			runEed = -1;
		}
		return runEed;
	}
}
