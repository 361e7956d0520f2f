/*
 * Runs the startup sequence as a small state machine: state 0 shows a first logo with an animated
 * loading strip, state 1 a second logo, and state 2 an exit screen, with render and update both
 * switching on the shared state field. Update methods advance timers and loading steps; draw
 * methods only paint, except that the first paint starts the first logo's timer. On platform 3,
 * state 0 instead waits on LoadingPhase and then shows one of four illustrated scenes chosen from
 * the login script's load percentage. tickAnimation runs PageMain's loaders one step at a time,
 * and state 1 calls startGame only after loading is done.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XUCZBAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.TextRes;

public class LoadingScreen {
	/**
	 * Top-left corner of the background panel; layoutScreen centres it, and drawLogoScene then
	 * overwrites panelY with the top used by its screen-height branch.
	 */
	public static int panelX;
	public static int panelY;
	/**
	 * Set true by layoutScreen, which runs at the start of every drawLogoScene.
	 */
	public static boolean layoutReady;
	public static final String gLogoName = "gLogo.png";
	public static final String logo91Name = "91LoGo.png";
	public static final int gLogoDelayMs = 3000;
	/**
	 * Must be true, together with loadingDone and the 3000 ms delay, before updateGLogo calls
	 * startGame; this class only reads it.
	 */
	public static boolean gameDataReady;
	/**
	 * Set by tickAnimation once the sixth loading step is reached, or directly by beginGLogo when
	 * startMode is -100; once true, tickAnimation stops both the frame animation and the step
	 * counter.
	 */
	public static boolean loadingDone;
	public static final String loadImageName = "load.png";
	/**
	 * load.png is a horizontal strip of 30x30 frames; frame n is cut from x = n * 30, so the 14
	 * frames span x 0 to 390.
	 */
	public static final int loadFrameWidth = 30;
	public static final int loadFrameHeight = 30;
	public static final int loadFrameCount = 14;
	/**
	 * Matches the literal 6 used by tickAnimation's completion test and by the "/6" in
	 * drawLoadingBar's label.
	 */
	public static final byte loadStepMax = 6;
	/**
	 * Time of the last spinner frame change; a value of 0 or less makes tickAnimation seed it with
	 * the current time, so the first frame change comes 40 ms later.
	 */
	public static long lastFrameTime;
	public static final int	FRAME_INTERVAL_MS = 40;					// 1000 / 25
	/**
	 * Time of the last loading step; since it starts at 0, the first step fires on the first tick
	 * whose clock reading is 428 or more.
	 */
	public static long lastStepTime;
	/**
	 * Values of state; render and update switch on them, and any other value draws and updates
	 * nothing.
	 */
	public static final int STATE_STARTUP = 0;
	public static final int STATE_GLOGO = 1;
	public static final int STATE_EXIT = 2;
	public static int state;
	public static final String cLogoName = "cLogo.png";
	public static final int logoDelayMs = 3000;
	/**
	 * Height kept free below the background panel: the height of the back image plus 50, set by
	 * layoutScreen.
	 */
	public static int bottomReserve;
	public static int layoutWidth;
	public static int layoutHeight;
	public static int backgroundWidth;
	public static int backgroundHeight;
	public static int edgeHeight;
	public static int edgeWidth;
	public static int borderWidth;
	public static int borderHeight;
	/**
	 * Captured at class load and refreshed by drawLoadingBar; onScreenChanged and routeByChannel
	 * refresh only the height.
	 */
	public static int screenWidth = BaseUtil.getScreenW();
	public static int screenHeight = BaseUtil.getScreenH();
	/**
	 * Only -100 is tested, in beginGLogo, where it skips the loading steps.
	 */
	public static byte startMode = -1;
	/**
	 * Stays -1 until drawStartup first paints the company logo; updateStartup measures its 3000 ms
	 * delay from this time.
	 */
	public static long logoStartTime = -1L;
	/**
	 * -1 while LoadingPhase is still running on platform 3; 1 once it reports the scene resources
	 * are loading, after which drawStartup shows the illustrated scenes.
	 */
	public static int loadPhase = -1;
	/**
	 * Drawn by drawLogoScene by position: index 0 across the top, 1 along the bottom, 2 down the
	 * right side and 3 down the left side.
	 */
	public static final short[] edgeResIds = new short[] { 8574, 8575, 8576, 8889 };
	/**
	 * Indexed in step with sceneResNames: 0 is the background, 1 to 4 the dialogue images for
	 * scenes 0 to 3, 5 to 7 the figures centred in scenes 1 to 3, and 8 the quarter piece of the
	 * dialogue border.
	 */
	public static final short[] sceneResIds = new short[] { 8884, 8887, 8885, 8886, 8888, 8664, 8686,
			8433, 8573 };
	public static final String[] directionNames = new String[] { "up", "down", "right", "left" };
	public static final String[] sceneResNames = new String[] { "background", "dialogue1", "dialogue2",
			"dialogue3", "dialogue4", "ZhouYu", "GuanZhang", "ZhuGong", "talkBorder" };
	/**
	 * Only reset here, to a fresh four-slot array, by releaseImages.
	 */
	public static int[] layoutSlots = new int[4];
	/**
	 * Its image height sets bottomReserve in layoutScreen.
	 */
	public static String backImageName = "loading1/back";
	// -1 marks the stage timer as idle
	public static long gLogoStartTime = -1L;
	/**
	 * Current spinner frame, cycling 0 to 13.
	 */
	public static byte loadFrame = 0;
	/**
	 * Loading step counter from 0 to 6 whose sign records progress: a positive value means that
	 * step's loader has yet to run, and loadStep negates it once it has, so later ticks pass a
	 * negative value and do nothing until the next 428 ms step; drawLoadingBar shows its absolute
	 * value.
	 */
	public static byte loadProgress = 0;

	/**
	 * Leaves the splash: frees the logo and spinner images, then picks the next page. A pending
	 * notice wins over mode 1 (announcement page, status 71) and the default start menu (status
	 * 2); the notice path also loads cartoon scene 0 and sets status 64. Independent of that
	 * choice, it then requests the pearl URL off platform 3 and requests the activity save when
	 * the "activite_msg" record store is missing.
	 */
	public static void startGame() {
		clearSplashImages();
		TipPanel.noOpWithId(0);
		if (ConfigStore.getMode() == 0 && GameConfig.getOs().equals("j2me")) {
			DialogScreen.setUiState((byte) 1);
			DialogScreen.chooseBackgroundImage();
		}
		if (ConfigStore.hasNotice()) {
			ConfigStore.showNotice(
					TextRes.getText(1189, "di_无名",
							null),
					(short) 128);
			CartonScene.loadScene(0);
			PageMain.setStatus(64);
			CartonScene.setNextMode(0);
			StartMenuPage.setReady(true);
		} else if (ConfigStore.getMode() == 1) {
			PageMain.setStatus(0);
			AnnounceInfo.load();
			PageMain.setStatus(71);
		} else {
			PageMain.setStatus(2);
			StartMenuPage.initialize();
		}
		if (BaseExt.getCurPatForm() != 3) {
			AccountBindPage.requestPearlUrl();
		}
		if (!BaseIO.isRmsExist("activite_msg")) {
			AccountBindPage.requestActivitySave();
		}
	}

	public static void clearSplashImages() {
		clearCLogo();
		clearGLogo();
		clearLoadImage();
	}

	/**
	 * Frees both the image and the raw resource for each of the nine scene ids; the edge ids are
	 * not released here. Called when the platform 3 loading stage ends.
	 */
	public static void releaseImages() {
		for (int i = 0; i < sceneResNames.length; i++) {
			BaseRes.clearImg(sceneResIds[i]);
			BaseRes.clearRes(sceneResIds[i]);
		}
		layoutSlots = new int[4];
	}

	public static void clearCLogo() {
		BasePaint.clearImage(cLogoName);
	}

	public static void clearGLogo() {
		BasePaint.clearImage(gLogoName);
	}

	public static void clearLoadImage() {
		BasePaint.clearImage(loadImageName);
	}

	/**
	 * Draw side of the state machine; pairs with update, which switches on the same values.
	 */
	public static void render() {
		switch (state) {
			case 0:
				drawStartup();
				return;
			case 1:
				drawGLogoScreen();
				return;
			case STATE_EXIT:
				drawExitScreen();
				return;
			default:
				return;
		}
	}

	/**
	 * Paints illustrated loading scene 0 to 3 over a black screen: background panel, optional
	 * figure, dialogue border with its text image, then the four edge strips on top. layoutScreen
	 * runs first so every size reflects the current screen and resources. Screens taller than 550
	 * px centre the panel in the space above bottomReserve; shorter ones use the second layout
	 * below.
	 */
	public static void drawLogoScene(int sceneIndex) {
		layoutScreen();
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		BasePaint.setColor(0);
		BasePaint.fillRect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		if (layoutHeight > 550) {
			// Tall screens centre the panel above the reserved bottom area. Example: height 800,
			// reserve 110, background 500 gives top (800 - 110 - 500) / 2 = 95.
			int top = (layoutHeight - bottomReserve - backgroundHeight) / 2;
			panelY = top;
			BaseRes.drawPng(sceneResIds[0], panelX, top, 0);
		} else {
			// Short screens put the panel's bottom 20 px inside the reserved area. Example: height
			// 480, reserve 110, background 400 gives top 480 - 110 - 400 + 20 = -10, so the panel
			// starts above the screen.
			int top2 = ((layoutHeight - bottomReserve) - backgroundHeight) + 20;
			panelY = top2;
			BaseRes.drawPng(sceneResIds[0], panelX, top2, 0);
		}
		if (layoutHeight > 550) {
			if (sceneIndex == 0) {
				// The border sits 10 px above the bottom edge strip; the dialogue text image goes
				// at a fixed offset inside it that differs per scene.
				drawBorder((layoutWidth - borderWidth) / 2,
						(((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10);
				BaseRes.drawPng(sceneResIds[1], ((layoutWidth - borderWidth) / 2) + 200,
						((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 40, 0);
			} else if (sceneIndex == 1) {
				// Scenes 1 to 3 draw a figure centred horizontally with its bottom on the panel's
				// bottom.
				int width = BaseRes.getResWidth(sceneResIds[5], 0);
				int height = BaseRes.getResHeight(sceneResIds[5], 0);
				BaseRes.drawPng(sceneResIds[5], (layoutWidth - width) / 2,
						(panelY + backgroundHeight) - height, 0);
				drawBorder((layoutWidth - borderWidth) / 2,
						(((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10);
				BaseRes.drawPng(sceneResIds[2], ((layoutWidth - borderWidth) / 2) + 170,
						((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 25, 0);
			} else if (sceneIndex == 2) {
				int width2 = BaseRes.getResWidth(sceneResIds[6], 0);
				int height2 = BaseRes.getResHeight(sceneResIds[6], 0);
				BaseRes.drawPng(sceneResIds[6], (layoutWidth - width2) / 2,
						(panelY + backgroundHeight) - height2, 0);
				drawBorder((layoutWidth - borderWidth) / 2,
						(((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10);
				BaseRes.drawPng(sceneResIds[3], ((layoutWidth - borderWidth) / 2) + 170,
						((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 25, 0);
			} else if (sceneIndex == 3) {
				int width3 = BaseRes.getResWidth(sceneResIds[7], 0);
				int height3 = BaseRes.getResHeight(sceneResIds[7], 0);
				BaseRes.drawPng(sceneResIds[7], (layoutWidth - width3) / 2,
						(panelY + backgroundHeight) - height3, 0);
				drawBorder((layoutWidth - borderWidth) / 2,
						(((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10);
				BaseRes.drawPng(sceneResIds[4], ((layoutWidth - borderWidth) / 2) + 160,
						((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 40, 0);
			}
			// The top strip is clamped to y 0 so it stays visible when panelY is negative.
			BaseRes.drawPng(edgeResIds[0], panelX,
					panelY < 0 ? 0 : panelY, 0);
			BaseRes.drawPng(edgeResIds[3], panelX,
					panelY + edgeHeight, 0);
			BaseRes.drawPng(edgeResIds[1], panelX,
					(panelY + backgroundHeight) - edgeHeight, 0);
			BaseRes.drawPng(edgeResIds[2], (panelX + backgroundWidth) - edgeWidth,
					panelY + edgeHeight, 0);
			return;
		}
		// Short-screen layout: the same elements as above, but border and text sit 30 px higher
		// and figures are pinned at y 30.
		if (sceneIndex == 0) {
			drawBorder((layoutWidth - borderWidth) / 2,
					((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10) - 30);
			BaseRes.drawPng(sceneResIds[1], ((layoutWidth - borderWidth) / 2) + 200,
					(((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 40) - 30,
					0);
		} else if (sceneIndex == 1) {
			int width4 = BaseRes.getResWidth(sceneResIds[5], 0);
			BaseRes.getResHeight(sceneResIds[5], 0);
			BaseRes.drawPng(sceneResIds[5], (layoutWidth - width4) / 2, 30, 0);
			// A figure at y 30 may reach into the reserved bottom area, so that band is repainted
			// black after the figure and before the border.
			BasePaint.setColor(0);
			BasePaint.fillRect(0, layoutHeight - bottomReserve, layoutWidth,
					bottomReserve);
			drawBorder((layoutWidth - borderWidth) / 2,
					((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10) - 30);
			BaseRes.drawPng(sceneResIds[2], ((layoutWidth - borderWidth) / 2) + 170,
					(((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 25)
							- 30,
					0);
		} else if (sceneIndex == 2) {
			int width5 = BaseRes.getResWidth(sceneResIds[6], 0);
			BaseRes.getResHeight(sceneResIds[6], 0);
			BaseRes.drawPng(sceneResIds[6], (layoutWidth - width5) / 2, 30, 0);
			BasePaint.setColor(0);
			BasePaint.fillRect(0, layoutHeight - bottomReserve, layoutWidth,
					bottomReserve);
			drawBorder((layoutWidth - borderWidth) / 2,
					((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10) - 30);
			BaseRes.drawPng(sceneResIds[3], ((layoutWidth - borderWidth) / 2) + 170,
					(((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 25)
							- 30,
					0);
		} else if (sceneIndex == 3) {
			int width6 = BaseRes.getResWidth(sceneResIds[7], 0);
			BaseRes.getResHeight(sceneResIds[7], 0);
			BaseRes.drawPng(sceneResIds[7], (layoutWidth - width6) / 2, 30, 0);
			BasePaint.fillRect(0, layoutHeight - bottomReserve, layoutWidth,
					bottomReserve);
			drawBorder((layoutWidth - borderWidth) / 2,
					((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 10) - 30);
			BaseRes.drawPng(sceneResIds[4], ((layoutWidth - borderWidth) / 2) + 160,
					(((((panelY + backgroundHeight) - edgeHeight) - borderHeight) - 20) + 40) - 30,
					0);
		}
		// Here the top strip is drawn at y 0 regardless of panelY.
		BaseRes.drawPng(edgeResIds[0], panelX, 0, 0);
		BaseRes.drawPng(edgeResIds[3], panelX,
				panelY + edgeHeight, 0);
		BaseRes.drawPng(edgeResIds[1], panelX,
				(panelY + backgroundHeight) - edgeHeight, 0);
		BaseRes.drawPng(edgeResIds[2], (panelX + backgroundWidth) - edgeWidth, panelY + edgeHeight, 0);
	}

	/**
	 * Draw side of state 0. Off platform 3 it shows the centred company logo with the spinner and
	 * starts the logo timer on its first call. On platform 3 it defers to LoadingPhase until
	 * loadPhase leaves -1, then reads the load state of the login script, falling back to the fief
	 * scene script, and draws the matching scene; with neither state present it draws nothing.
	 */
	public static void drawStartup() {
		int curPatForm = BaseExt.getCurPatForm();
		int progressIndex = 2;
		int sceneIndex = 3;
		if (curPatForm == 3) {
			if (loadPhase == -1) {
				menus.LoadingPhase.drawPhase();
				return;
			}
			// Load state strings are split on commas; field 0 and field 1, a percentage, are
			// parsed as ints.
			String loginState = BaseExt.getResLoadState("sc/login.sc");
			String fiefState;
			if (loginState == null) {
				fiefState = BaseExt.getResLoadState("sc/fiefScene.sc");
			} else {
				// Only serves to pass the null check below; when loginState is set, parts come
				// from loginState, so this string is never parsed.
				fiefState = ",0,100,";
			}
			if (loginState != null || fiefState != null) {
				String[] parts;
				if (loginState != null) {
					parts = ExtAPI.split(loginState, ",");
					// The percentage picks a scene: below 25 gives 0, 25 to 49 gives 1, 50 to 74
					// keeps 2, 75 to 100 gives 3, above 100 gives 0. Example: "0,60" yields
					// percent 60 and scene 2.
					int percent = BaseUtil.intValue(parts[1]);
					if (percent >= 25) {
						if (percent >= 25 && percent < 50) {
							progressIndex = 1;
						} else if (percent < 50 || percent >= 75) {
							if (percent >= 75 && percent <= 100) {
								progressIndex = 3;
							} else {
								progressIndex = 0;
							}
						}
					} else {
						progressIndex = 0;
					}
					// A first field of "1" keeps scene 3 whatever the percentage; the fief-scene
					// fallback also always shows scene 3.
					if (!parts[0].equals("1")) {
						sceneIndex = progressIndex;
					}
				} else {
					parts = ExtAPI.split(fiefState, ",");
				}
				drawLogoScene(sceneIndex);
				SceneLoader.prepareLoading("fiefScene", BaseUtil.intValue(parts[0]), BaseUtil.intValue(parts[1]), TipPanel.randomTexts);
			}
			return;
		}
		BasePaint.setColor(1645593);
		BasePaint.fillRect(0, 0, screenWidth, screenHeight);
		BasePaint.drawImage(cLogoName,
				(screenWidth - BasePaint.getImageWidth(cLogoName)) / 2,
				(screenHeight - BasePaint.getImageHeight(cLogoName)) / 2,
				0, 0);
		// The timer starts on the first paint, not when the state is entered, so updateStartup's
		// delay counts only from when the logo is visible.
		if (logoStartTime == -1) {
			logoStartTime = PageMain.getCurTime();
		}
		drawLoadingBar();
	}

	/**
	 * Builds the dialogue border from one quarter image drawn in a 2x2 grid with transform
	 * arguments 0, 2, 1 and 3, which is why layoutScreen doubles its width and height for
	 * borderWidth and borderHeight.
	 */
	public static void drawBorder(int x, int y) {
		int width = BaseRes.getResWidth(sceneResIds[8], 0);
		int height = BaseRes.getResHeight(sceneResIds[8], 0);
		BaseRes.drawPng(sceneResIds[8], x, y, 0);
		BaseRes.drawPng(sceneResIds[8], x + width, y, 2);
		BaseRes.drawPng(sceneResIds[8], x, y + height, 1);
		BaseRes.drawPng(sceneResIds[8], x + width, y + height, 3);
	}

	/**
	 * Draw side of state 2: background fill, then either a three-line outlined text box for the
	 * "bdch" channel or the company logo, and two 70 px labels at the bottom corners, which
	 * updateExitScreen maps to taps and keys.
	 */
	public static void drawExitScreen() {
		BasePaint.getFontHeight();
		BasePaint.setColor(1645593);
		BasePaint.fillRect(0, 0, screenWidth, screenHeight);
		if (GameConfig.getChannelMotherId().equals("bdch")) {
			int textWidth = BasePaint.getStringWidth("更多精彩游戏");
			// The box is three font lines plus 10 px high and twice the first line's width wide,
			// positioned from that line's width.
			int boxHeight = (BasePaint.getFontHeight() * 3) + 10;
			int textX = (screenWidth - BasePaint.getStringWidth("更多精彩游戏")) / 2;
			int textY = ((screenHeight - (BasePaint.getFontHeight() * 3)) - 10) / 2;
			TipPanel.drawOutlineRect("更多精彩游戏\n尽在游戏频道\ng.10086.cn\n", textX, textY,
					textX, textY, textWidth * 2, boxHeight, 16777215, 0);
		} else {
			BasePaint.drawImage(cLogoName,
					(screenWidth - BasePaint.getImageWidth(cLogoName)) / 2,
					(screenHeight - BasePaint.getImageHeight(cLogoName)) / 2,
					0, 0);
		}
		int itemHeight = TipPanel.getItemHeight(12);
		// The labels are placed from DialogScreen's screen height, not from this class's
		// screenHeight.
		int i = DialogScreen.screenHeight;
		TipPanel.drawLabel(0, i - itemHeight, 8, 70,
				TextRes.getText(2113, "di_进入",
						null),
				false);
		TipPanel.drawLabel(screenWidth - 70, i - itemHeight, 8, 70,
				TextRes.getText(166,"di_按钮退出",
						null),
				false);
	}

	/**
	 * Draw side of state 1: the second logo centred on DialogScreen's second colour, with the
	 * spinner below it.
	 */
	public static void drawGLogoScreen() {
		BasePaint.setColor(DialogScreen.colorList[1]);
		BasePaint.fillRect(0, 0, screenWidth, screenHeight);
		BasePaint.drawImage(gLogoName,
				(screenWidth - BasePaint.getImageWidth(gLogoName)) / 2,
				(screenHeight - BasePaint.getImageHeight(gLogoName)) / 2,
				0, 0);
		drawLoadingBar();
	}

	/**
	 * Refreshes the cached screen size, then draws the current spinner frame centred horizontally
	 * and 25 px below centre, and a loading label with abs(loadProgress) over 6 near the bottom
	 * edge.
	 */
	public static void drawLoadingBar() {
		int width = BaseUtil.getScreenW();
		screenWidth = width;
		int height = BaseUtil.getScreenH();
		screenHeight = height;
		// The source x is loadFrame * 30, so frame 5 is cut from x 150 of the strip.
		BasePaint.drawImage(loadImageName, loadFrame * loadFrameWidth, 0,
				loadFrameWidth, loadFrameHeight, 0, (width - 30) / 2, ((height - 30) / 2) + 25,0);
		BasePaint.setColor(0);
		// abs undoes the sign kept in loadProgress, so a finished step stored as -3 still reads as
		// 3/6.
		String label = TextRes.getText(2290,
				"di_载入",
				null) + BaseMath.abs(loadProgress) + "/" + (6);
		BasePaint.drawString(label,
				(screenWidth - BasePaint.getStringWidth(label)) / 2,
				(screenHeight - BasePaint.getFontHeight()) - 10, 0);
	}

	public static String getStoreUrl() {
		return GameConfig.getChannelGw();
	}

	public static String getBrowseUrl() {
		return GameConfig.getChannelExitNet();
	}

	/**
	 * Responds to a screen change: padding 12/14 on platform 3 and 18/18 otherwise, then mode 0
	 * reloads GameConfig (and UrlMapping on platform 8) while any other mode goes through
	 * routeByChannel.
	 */
	public static void onScreenChanged(int mode) {
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			DialogScreen.setPadding(12, 14);
		} else {
			DialogScreen.setPadding(18, 18);
		}
		screenHeight = BaseUtil.getScreenH();
		if (mode == 0) {
			GameConfig.load();
			if (BaseExt.getCurPatForm() == 8) {
				UrlMapping.load();
			}
		} else {
			routeByChannel();
		}
	}

	/**
	 * Recomputes every layout metric from the current screen and resource sizes; drawLogoScene
	 * calls it on each paint, so nothing here depends on earlier results.
	 */
	public static void layoutScreen() {
		bottomReserve = BasePaint.getImageHeight(backImageName) + 50;
		layoutWidth = BaseUtil.getScreenW();
		layoutHeight = BaseUtil.getScreenH();
		backgroundWidth = BaseRes.getResWidth(sceneResIds[0], 0);
		backgroundHeight = BaseRes.getResHeight(sceneResIds[0], 0);
		edgeHeight = BaseRes.getResHeight(edgeResIds[1], 0);
		edgeWidth = BaseRes.getResWidth(edgeResIds[2], 0);
		// Double the quarter piece, because drawBorder tiles it 2x2.
		borderWidth = BaseRes.getResWidth(sceneResIds[8], 0) * 2;
		borderHeight = BaseRes.getResHeight(sceneResIds[8], 0) * 2;
		panelX = (layoutWidth - backgroundWidth) / 2;
		panelY = ((layoutHeight - bottomReserve) - backgroundHeight) / 2;
		layoutReady = true;
	}

	/**
	 * Returns to state 0 and clears the logo timer so the 3000 ms delay restarts from the next
	 * paint; platform 3 restarts LoadingPhase, others reload the company logo and spinner.
	 */
	public static void restart() {
		state = 0;
		logoStartTime = -1;
		if (BaseExt.getCurPatForm() == 3) {
			menus.LoadingPhase.resetAndReload();
		} else {
			BasePaint.newImage(cLogoName);
			loadLoadingImage();
		}
	}

	/**
	 * Decides, by channel, how leaving the game ends. A listed set of channel mother ids goes to
	 * the exit screen (status 0, state 2, company logo loaded); the XUCZB prefix counts only once
	 * its API is initialised. Other channels are checked by prefix: one shows the exit screen
	 * unless the account code starts with one of two listed prefixes, which quit at once; another
	 * always shows it; two more hand off to the recharge login manager; the rest quit, apart from
	 * one channel id that only stops the account session.
	 */
	public static void routeByChannel() {
		screenHeight = BaseUtil.getScreenH();
		if (!GameConfig.getChannelMotherId().startsWith("paopao") && (!GameConfig.getChannelMotherId().startsWith("XUCZB") || !XUCZBAPI.isInit) && !GameConfig.getChannelMotherId().equals("jiugame")
                && !GameConfig.getChannelMotherId().equals("dangle") && !GameConfig.getChannelMotherId().equals("UC") && !GameConfig.getChannelMotherId().equals("feiliu")
                && !GameConfig.getChannelMotherId().equals("bdch") && !GameConfig.getChannelMotherId().equals("YueNan")) {
			if (GameConfig.getChannelMotherId().startsWith("UCZB")) {
				if (!SessionInfo.getAccountCode().startsWith("000036") && !SessionInfo.getAccountCode().startsWith("000041")) {
					PageMain.setStatus(0);
					state = 2;
					BasePaint.newImage(cLogoName);
                }else{
                    BaseUtil.exit();
                }
			} else if (GameConfig.getChannelMotherId().startsWith("dangleY")) {
				if (SessionInfo.getAccountCode().equals("0000430000")) {
					PageMain.setStatus(0);
					state = 2;
					BasePaint.newImage(cLogoName);
                }else{
                    PageMain.setStatus(0);
                    state = 2;
                    BasePaint.newImage(cLogoName);
                }
			} else if (!GameConfig.getChannelMotherId().startsWith("Nine1") && !GameConfig.getChannelMotherId().startsWith("duoku")) {
				if (GameConfig.getChannelId().startsWith("bdch")) {
					BaseUtil.exit();
				} else if (GameConfig.getChannelId().startsWith("honor")) {
					app.recharge.AccountSession.onStop();
				}else{
                    BaseUtil.exit();
                }
			} else {
				app.recharge.BaiduLoginManager.exitGame();
			}
		} else {
			PageMain.setStatus(0);
			state = 2;
			BasePaint.newImage(cLogoName);
		}
	}

	/**
	 * Enters state 1. startMode -100 marks loading as already done and sets the timer to 0 instead
	 * of -1, so the 3000 ms delay is measured from time 0 rather than from the first update;
	 * otherwise updateGLogo starts the timer on its first call.
	 */
	public static void beginGLogo() {
		state = 1;
		if (startMode == -100) {
			gLogoStartTime = 0;
			loadingDone = true;
		} else {
			gLogoStartTime = -1;
		}
		BasePaint.newImage(gLogoName);
		loadLoadingImage();
	}

	public static void loadLoadingImage() {
		BasePaint.newImage(loadImageName);
	}

	/**
	 * Runs PageMain's loader for steps 1 to 5 (step 5 runs two), then negates any positive step so
	 * it is not repeated; zero or negative steps change nothing.
	 */
	public static void loadStep(int step) {
		if (step == 1) {
			PageMain.loading0();
		} else if (step == 2) {
			PageMain.loading1();
		} else if (step == 3) {
			PageMain.loading2();
		} else if (step == 4) {
			PageMain.loading3();
		} else if (step == 5) {
			PageMain.loading4();
			PageMain.loading5();
		}
		if (step > 0) {
			loadProgress = (byte) -loadProgress;
		}
	}

	/**
	 * Update side of the state machine; unknown states are ignored.
	 */
	public static void update() {
		switch (state) {
			case 0:
				updateStartup();
				return;
			case 1:
				updateGLogo();
				return;
			case STATE_EXIT:
				updateExitScreen();
				return;
			default:
				return;
		}
	}

	/**
	 * Advances state 0. On platform 3, while loadPhase is -1 it polls LoadingPhase, where 0 means
	 * finish, 1 moves to the scene-loading phase and other results keep polling; in phase 1 it
	 * finishes once neither script reports a load state. Finishing releases the scene images and
	 * either enters the second logo or, for one mother id and channel id pair, resets the config
	 * and goes straight to the announcement page. Elsewhere it waits 3000 ms from the first logo
	 * paint while advancing the spinner and loading steps.
	 */
	public static void updateStartup() {
		if (BaseExt.getCurPatForm() == 3) {
			int phase = loadPhase;
			int next = -1;
			if (phase == -1) {
				int result = menus.LoadingPhase.updatePhase();
				if (result != 0) {
					if (result == 1) {
						loadPhase = 1;
					}
				} else {
					next = 0;
				}
			} else if (phase == 1 && BaseExt.getResLoadState("sc/login.sc") == null && BaseExt.getResLoadState("sc/fiefScene.sc") == null) {
				next = 0;
			}
			if (next == 0) {
				releaseImages();
				if (GameConfig.getChannelMotherId().equals("gamebox") && GameConfig.getChannelId().equals("FCM")) {
					ConfigStore.initConfig();
					ConfigStore.saveConfig();
					ConfigStore.resetConfig();
					ConfigStore.clearConfig();
					ConfigStore.applyConfig();
					TipPanel.noOpWithId(0);
					PageMain.setStatus(0);
					AnnounceInfo.load();
					PageMain.setStatus(71);
				} else {
					beginGLogo();
				}
			}
		} else {
			// logoStartTime stays -1 until drawStartup paints, so no delay is counted before the
			// first frame.
			if (logoStartTime != -1 && PageMain.getCurTime() - logoStartTime >= 3000) {
				beginGLogo();
            }
			tickAnimation();
		}
	}

	/**
	 * Reads the exit choice: a tap in the 50x50 bottom-left square or the first key code opens the
	 * browse URL and then quits; a tap in the bottom-right square or the second key code only
	 * quits; with no input nothing happens.
	 */
	public static void updateExitScreen() {
		int choice;
		int bottomBoxY = screenHeight - 50;
		if (BaseInput.isPointerAction(1, 0, bottomBoxY, 50, 50)) {
			choice = 0;
		} else if (BaseInput.isPointerAction(1, screenWidth - 50, screenHeight - 50, 50, 50)) {
			choice = 1;
		} else if (BaseInput.isSingleKeyPressed(131072)) {
			choice = 0;
		} else {
			choice = BaseInput.isSingleKeyPressed(262144) ? 1 : -1;
		}
		if (choice == 0) {
			BaseUtil.browseURL(getBrowseUrl());
			app.recharge.UcChannel.exitApp();
			BaseUtil.exit();
		} else if (choice == 1) {
			app.recharge.UcChannel.exitApp();
			BaseUtil.exit();
		}
	}

	/**
	 * Update side of state 1: starts its timer on the first call, then calls startGame once 3000
	 * ms have passed and both gameDataReady and loadingDone are true; the spinner keeps advancing
	 * until loading completes.
	 */
	public static void updateGLogo() {
		if (gLogoStartTime < 0) {
			gLogoStartTime = PageMain.getCurTime();
		}
		if (PageMain.getCurTime() - gLogoStartTime >= 3000 && gameDataReady && loadingDone) {
			startGame();
		}
		tickAnimation();
	}

	/**
	 * Advances the spinner frame every 40 ms, wrapping after 14 frames, and every 428 ms or more
	 * moves loadProgress to the next step. Trace: 0 becomes 1, loadStep runs loading0 and stores
	 * -1; later -1 becomes 2, and so on up to 5, which runs loading4 and loading5; 6 has no loader
	 * and is stored as -6, which the final check turns into 6 with loadingDone set.
	 */
	public static void tickAnimation() {
		if (loadingDone) {
			return;
		}
		long curTime = BaseUtil.getCurTime();
		if (lastFrameTime <= 0) {
			lastFrameTime = BaseUtil.getCurTime();
		}
		if (curTime - lastFrameTime >= 40) {
			lastFrameTime = curTime;
			loadFrame = (byte) (loadFrame + 1);
			if (loadFrame == loadFrameCount) {
				loadFrame = 0;
			}
		}
		if (curTime - lastStepTime >= 428) {
			// loadProgress is never positive here, because the previous tick's loadStep negated
			// it, so -(-k) + 1 moves from finished step k to pending step k + 1.
			loadProgress = (byte) ((-loadProgress) + 1);
			lastStepTime = curTime;
		}
		loadStep(loadProgress);
		// Both signs are tested because loadStep has already stored step 6 as -6.
		if (loadProgress >= 6 || loadProgress <= -6) {
			loadProgress = 6;
			loadFrame = 0;
			loadingDone = true;
		}
	}
}
