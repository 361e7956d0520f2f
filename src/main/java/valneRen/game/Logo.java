/*
 * Runs the startup and exit splash screens as a three-state machine kept in static fields.
 * init(mode) picks either the channel logo or the exit screen; after that, run() advances the
 * current state and draw() paints it, both chosen by status. The startup path goes from the
 * channel logo to the game logo and then to toLogin. On platform 3 the channel logo is replaced by
 * FlashNormal and then an illustrated loading screen that tracks script load progress. While a
 * logo is up, runLoadLogo calls the PageMain loading stages one at a time, and the game logo waits
 * for those to finish.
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

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.FlashNormal;
import valneRen.game.channel.Nine1;
import app.recharge.UcChannel;

public class Logo {

	/**
	 * Set from outside this class; runGameLogo will not leave the game logo until it is true.
	 */
	public static boolean isReadRMS = false;

	/**
	 * These are the only values status is compared against, and run and draw ignore any other
	 * value.
	 */
	static final int STATUS_CHANNEL_LOGO = 0, STATUS_GAME_LOGO = 1, STATUS_EXIT_LOGO = 2; // 三种状态(渠道logo、游戏logo、退出logo)
	static final int GLOGO_SHOW_TIME = 3000; // 游戏Logo的显示时间（3000ms - 3s）
	static final int CLOGO_SHOW_TIME = 3000; // 渠道Logo的显示时间（3000ms - 3s）
	static final String channelLogoName = "cLogo.png"; // 渠道Logo文件名
	static final String channelLogoName91_IOS = "91LoGo.png";// 91ioslogo
	static final String gameLogoName = "gLogo.png"; // 游戏Logo文件名

	static int status = 0;// 状态值( 渠道LOGO或者游戏LOGO或者退出信息)
	private static int bakImageW;
	private static String resLoadBack = "loading1/back";
	private static int bakImageH;
	private static int bottomBorderH;
	/**
	 * Only reset to four zeros by destroyChahua.
	 */
	static int[] chahua_showIdxs = new int[4];
	/**
	 * Indexed in the same order as names: 0 is the background, 1 to 4 are dialogue images, 5 to 7
	 * are figures and 8 is one corner piece of the dialog box.
	 */
	static final short[] CHAHUA_IMAGES = { 8884, 8887, 8885, 8886, 8888, 8664, 8686, 8433, 8573 };
	/**
	 * Indexed in the same order as border: 0 is drawn at the top, 1 at the bottom, 2 at the right
	 * and 3 at the left of the background.
	 */
	static final short[] ShuiMoKuang = { 8574, 8575, 8576, 8889 };
	private static int bakBorderTop;
	private static int bakBorderLeft;
	private static int backH;
	private static int scWidth;
	private static int scHeight;
	private static int rightBorderW;
	private static int dialogBakW;
	private static int dialogBakH;
	public static boolean isChahuaInit = false;
	final static String[] border = { "up", "down", "right", "left" };
	final static String[] names = { "background", "dialogue1", "dialogue2", "dialogue3", "dialogue4", "ZhouYu",
			"GuanZhang", "ZhuGong", "talkBorder" };

	/**
	 * Illustration resources are not freed here; runChannelLogo frees them through destroyChahua
	 * once the platform 3 check passes.
	 */
	public static void destroy() {
		// 销毁所有的logo资源
		destroyChannelLogo();
		destroyGameLogo();
		destroyLoadLogo();
	}

	/**
	 * names has the same length (9) as CHAHUA_IMAGES, so this loop releases every illustration id.
	 */
	private static void destroyChahua() {
		// 销毁插画所用的图片
		for (int i = 0; i < names.length; i++) {
			BaseRes.clearImg(CHAHUA_IMAGES[i]);
			BaseRes.clearRes(CHAHUA_IMAGES[i]);
		}
		for (int i = 0; i < ShuiMoKuang.length; i++) {
			BaseRes.clearImg(ShuiMoKuang[i]);
			BaseRes.clearRes(ShuiMoKuang[i]);
		}
		chahua_showIdxs = new int[4];
	}

	static void destroyChannelLogo() {
		BasePaint.clearImage(channelLogoName);
	}

	/**
	 * 释放游戏logo
	 */
	static void destroyGameLogo() {
		BasePaint.clearImage(gameLogoName);
	}

	/*
	 * 释放进度条
	 */
	public static void destroyLoadLogo() {
		BasePaint.clearImage(LoadIMG);
	}

	public static void draw() {
		// 绘图
		if (status == STATUS_CHANNEL_LOGO) {
			drawChannelLogo();
		} else if (status == STATUS_GAME_LOGO) {
			drawGameLogo();
		} else if (status == STATUS_EXIT_LOGO) {
			drawExitLogo();
		}
	}

	/**
	 * Calls initChahua on every call, so layout fields follow the current screen size. showIdx 0
	 * shows only the first dialogue, and 1 to 3 add a figure; any other value draws just the
	 * background and borders.
	 */
	public static void drawChaHua(int showIdx) {

		initChahua();// 初始化插画背景资源
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		BasePaint.setColor(0x000000);
		BasePaint.fillRect(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		// On screens taller than 550 px, the background is centred in the area above the bottom
		// band of height backH.
		if (scHeight > 550) {

			bakBorderTop = (scHeight - backH - bakImageH) / 2;
			BaseRes.drawPng(CHAHUA_IMAGES[0], bakBorderLeft, bakBorderTop, 0);
		} else {
			// On shorter screens the background ends 20 px into the band. For example, scHeight
			// 480, backH 100 and bakImageH 400 give a top of 0.
			bakBorderTop = scHeight - backH - bakImageH + 20;
			BaseRes.drawPng(CHAHUA_IMAGES[0], bakBorderLeft, bakBorderTop, 0);

		}

		if (scHeight > 550) {
			// The dialog box sits 10 px above the bottom border, and its text image is offset
			// right by a per-dialogue amount.
			if (showIdx == 0) {
				drawDialogBak((scWidth - dialogBakW) / 2, bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10);
				BaseRes.drawPng(CHAHUA_IMAGES[1], (scWidth - dialogBakW) / 2 + 200,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 40), 0);
			} else if (showIdx == 1) {
				int zhouyuW = BaseRes.getResWidth(CHAHUA_IMAGES[5], 0);
				int zhouyuH = BaseRes.getResHeight(CHAHUA_IMAGES[5], 0);

				// The figure is centred horizontally and bottom-aligned with the background image.
				BaseRes.drawPng(CHAHUA_IMAGES[5], (scWidth - zhouyuW) / 2, bakBorderTop + bakImageH - zhouyuH, 0);
				drawDialogBak((scWidth - dialogBakW) / 2, bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10);
				BaseRes.drawPng(CHAHUA_IMAGES[2], (scWidth - dialogBakW) / 2 + 170,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 25), 0);
			} else if (showIdx == 2) {

				int guanzhangW = BaseRes.getResWidth(CHAHUA_IMAGES[6], 0);
				int guanzhangH = BaseRes.getResHeight(CHAHUA_IMAGES[6], 0);
				BaseRes.drawPng(CHAHUA_IMAGES[6], (scWidth - guanzhangW) / 2, bakBorderTop + bakImageH - guanzhangH, 0);
				drawDialogBak((scWidth - dialogBakW) / 2, bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10);
				BaseRes.drawPng(CHAHUA_IMAGES[3], (scWidth - dialogBakW) / 2 + 170,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 25), 0);
			} else if (showIdx == 3) {

				int zhuligongW = BaseRes.getResWidth(CHAHUA_IMAGES[7], 0);
				int zhuligongH = BaseRes.getResHeight(CHAHUA_IMAGES[7], 0);
				BaseRes.drawPng(CHAHUA_IMAGES[7], (scWidth - zhuligongW) / 2, bakBorderTop + bakImageH - zhuligongH, 0);
				drawDialogBak((scWidth - dialogBakW) / 2, bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10);
				BaseRes.drawPng(CHAHUA_IMAGES[4], (scWidth - dialogBakW) / 2 + 160,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 40), 0);
			}

			// Only the top border is clamped, so it stays on screen if the background starts above
			// y 0.
			BaseRes.drawPng(ShuiMoKuang[0], bakBorderLeft, bakBorderTop < 0 ? 0 : bakBorderTop, 0);
			BaseRes.drawPng(ShuiMoKuang[3], bakBorderLeft, bakBorderTop + bottomBorderH, 0);
			BaseRes.drawPng(ShuiMoKuang[1], bakBorderLeft, bakBorderTop + bakImageH - bottomBorderH, 0);
			BaseRes.drawPng(ShuiMoKuang[2], bakBorderLeft + (bakImageW - rightBorderW), bakBorderTop + bottomBorderH, 0);
		} else {
			if (showIdx == 0) {
				drawDialogBak((scWidth - dialogBakW) / 2,
						bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10 - 30);
				BaseRes.drawPng(CHAHUA_IMAGES[1], (scWidth - dialogBakW) / 2 + 200,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 40) - 30, 0);
			} else if (showIdx == 1) {
				int zhouyuW = BaseRes.getResWidth(CHAHUA_IMAGES[5], 0);
				int zhouyuH = BaseRes.getResHeight(CHAHUA_IMAGES[5], 0);
				// On short screens figures are drawn from y 30, and the black fill that follows
				// covers the part of them that reaches into the bottom band.
				BaseRes.drawPng(CHAHUA_IMAGES[5], (scWidth - zhouyuW) / 2, 30, 0);
				BasePaint.setColor(0x000000);
				// Keeps the band at the bottom clear for the loading bar drawn after the
				// illustration.
				BasePaint.fillRect(0, scHeight - backH, scWidth, backH);
				drawDialogBak((scWidth - dialogBakW) / 2,
						bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10 - 30);
				BaseRes.drawPng(CHAHUA_IMAGES[2], (scWidth - dialogBakW) / 2 + 170,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 25) - 30, 0);
			} else if (showIdx == 2) {

				int guanzhangW = BaseRes.getResWidth(CHAHUA_IMAGES[6], 0);
				int guanzhangH = BaseRes.getResHeight(CHAHUA_IMAGES[6], 0);
				BaseRes.drawPng(CHAHUA_IMAGES[6], (scWidth - guanzhangW) / 2, 30, 0);
				BasePaint.setColor(0x000000);
				BasePaint.fillRect(0, scHeight - backH, scWidth, backH);
				drawDialogBak((scWidth - dialogBakW) / 2,
						bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10 - 30);
				BaseRes.drawPng(CHAHUA_IMAGES[3], (scWidth - dialogBakW) / 2 + 170,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 25) - 30, 0);
			} else if (showIdx == 3) {

				int zhuligongW = BaseRes.getResWidth(CHAHUA_IMAGES[7], 0);
				int zhuligongH = BaseRes.getResHeight(CHAHUA_IMAGES[7], 0);
				BaseRes.drawPng(CHAHUA_IMAGES[7], (scWidth - zhuligongW) / 2, 30, 0);
				BasePaint.fillRect(0, scHeight - backH, scWidth, backH);
				drawDialogBak((scWidth - dialogBakW) / 2,
						bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 10 - 30);
				BaseRes.drawPng(CHAHUA_IMAGES[4], (scWidth - dialogBakW) / 2 + 160,
						(bakBorderTop + bakImageH - bottomBorderH - dialogBakH - 20 + 40) - 30, 0);
			}

			// Both the dialog box and its text are raised 30 px on short screens, and the top
			// border is pinned at 0.
			BaseRes.drawPng(ShuiMoKuang[0], bakBorderLeft, 0, 0);
			BaseRes.drawPng(ShuiMoKuang[3], bakBorderLeft, bakBorderTop + bottomBorderH, 0);
			BaseRes.drawPng(ShuiMoKuang[1], bakBorderLeft, bakBorderTop + bakImageH - bottomBorderH, 0);
			BaseRes
					.drawPng(ShuiMoKuang[2], bakBorderLeft + (bakImageW - rightBorderW), bakBorderTop + bottomBorderH,
							0);
		}

	}

	/*
	 * 绘制渠道Logo
	 */
	static void drawChannelLogo() {
		// 绘制渠道Logo
		if (BaseExt.getCurPatForm() == 3) {

			// Until FlashNormal.run returns 1, the platform's own screen is shown; after that,
			// load progress is shown.
			if (flashGameLoginCheckState == -1) {
				FlashNormal.draw();
			} else {
				// The load state is a comma-separated string read as flag,progress. If the login
				// script has no state, the fief scene state is used instead.
				String loginLogInfo = BaseExt.getResLoadState("sc/login.sc");
				String newResLoadState = ",0,100,";
				if (loginLogInfo == null) {
					newResLoadState = BaseExt.getResLoadState("sc/fiefScene.sc");
				}

				// If neither script reports a state, nothing is drawn this frame.
				if (loginLogInfo != null || newResLoadState != null) {
					String[] values;
					int index = 3;
					if (loginLogInfo != null) {
						values = ExtAPI.split(loginLogInfo, ",");
						int progress = BaseUtil.intValue(values[1]);
						int progressIndex = 0;
						// Maps progress 0 to 100 onto the four pictures in quarters. For example,
						// 60 gives picture 2, and 100 gives 3.
						if (progress < 25) {
							progressIndex = 0;
						} else if (progress >= 25 && progress < 50) {
							progressIndex = 1;
						} else if (progress >= 50 && progress < 75) {
							progressIndex = 2;
						} else if (progress >= 75 && progress <= 100) {
							progressIndex = 3;
						}
						// A first field of "1" keeps picture 3. The fief scene path always keeps
						// 3.
						if (!values[0].equals("1")) {
							index = progressIndex;
						}

					} else {
						values = ExtAPI.split(newResLoadState, ",");
					}

					drawChaHua(index);
					// values[0] and values[1] are passed on as the two numbers of the loading bar.
					SceneLoading.drawLoading("fiefScene", BaseUtil.intValue(values[0]),
							BaseUtil.intValue(values[1]), UtilAPI.AllTip);
				}
			}

		} else {
			// On other platforms, the channel logo is centred on a dark fill with the loader drawn
			// over it.
			BasePaint.setColor(0x191C19);
			BasePaint.fillRect(0, 0, SCREEN_W, SCREEN_H);
			BasePaint.drawImage(channelLogoName, (SCREEN_W - BasePaint.getImageWidth(channelLogoName)) / 2,
					(SCREEN_H - BasePaint.getImageHeight(channelLogoName)) / 2, 0, 0);
			// The 3000 ms timer starts at the first draw, not at init, because initChannelLogo
			// sets the count to -1.
			if (cLogoShowTimeCount == -1) {
				cLogoShowTimeCount = PageMain.getCurTime();
			}
			drawLoadLogo();
		}
	}

	/**
	 * Draws one corner piece four times with flags 0, 2, 1 and 3 into a 2 x 2 grid. The result is
	 * twice the piece's width and height, matching dialogBakW and dialogBakH.
	 */
	private static void drawDialogBak(int initX, int initY) {

		int width = BaseRes.getResWidth(CHAHUA_IMAGES[8], 0);
		int height = BaseRes.getResHeight(CHAHUA_IMAGES[8], 0);

		BaseRes.drawPng(CHAHUA_IMAGES[8], initX, initY, 0);
		BaseRes.drawPng(CHAHUA_IMAGES[8], (initX + width), initY, 2);
		BaseRes.drawPng(CHAHUA_IMAGES[8], initX, (initY + height), 1);
		BaseRes.drawPng(CHAHUA_IMAGES[8], (initX + width), (initY + height), 3);
	}

	/**
	 * 绘制退出Logo
	 */
	static void drawExitLogo() {
		// 绘制退出Logo

		int fontSize = BasePaint.getFontHeight();
		// 绘制Logo
		BasePaint.setColor(0x191C19);
		BasePaint.fillRect(0, 0, SCREEN_W, SCREEN_H);
		// For this one channel id, a three-line text box replaces the logo image. The box width is
		// twice the width of the first line.
		if (Properties.getChannelId().equals("bdch"))
		{
			int optBoderWidth = BasePaint.getStringWidth("更多精彩游戏");
			int optBoderHeight = (fontSize * 3 + 10);

			int x = (SCREEN_W - BasePaint.getStringWidth("更多精彩游戏")) / 2;
			int y = (SCREEN_H - (fontSize * 3) - 10) / 2;

			UtilAPI.drawStokeTextRect("更多精彩游戏\n尽在游戏频道\ng.10086.cn\n", x, y, x, y, optBoderWidth * 2, optBoderHeight,
					0xffffff, 0x000000);
		} else {

			BasePaint.drawImage(channelLogoName, (SCREEN_W - BasePaint.getImageWidth(channelLogoName)) / 2,
					(SCREEN_H - BasePaint.getImageHeight(channelLogoName)) / 2, 0, 0);

		}

		// 绘制底部按钮
		int menuOptBoderHeight = UtilAPI.getButtonHeight(12);
		// Left button at x 0 and right button at SCREEN_W - 70, both 70 px wide. runExitLogo tests
		// 50 x 50 areas in the same bottom corners.
		UtilAPI.drawButton(0, UIHandler.SCREEN_H - menuOptBoderHeight, 8, 70, SentenceExtraction.getSentenceByTitle(
				2113, "di_进入", null),
				false);// 绘制进入按钮
		String leftOptMsg = SentenceExtraction.getSentenceByTitle(166,
				"di_按钮退出", null);
		UtilAPI.drawButton(SCREEN_W - 70, UIHandler.SCREEN_H - menuOptBoderHeight, 8, 70, leftOptMsg, false);// 绘制退出按钮
	}

	/**
	 * 绘制游戏Logo
	 */
	static void drawGameLogo() {
		// 绘制游戏Logo
		BasePaint.setColor(UIHandler.SysFontColor[1]);
		BasePaint.fillRect(0, 0, SCREEN_W, SCREEN_H);
		BasePaint.drawImage(gameLogoName, (SCREEN_W - BasePaint.getImageWidth(gameLogoName)) / 2,
				(SCREEN_H - BasePaint.getImageHeight(gameLogoName)) / 2, 0, 0);
		// Drawn over the logo so the spinner and step count stay visible during the game logo.
		drawLoadLogo();
	}

	/**
	 * The spinner frames are 30 x 30 cells laid side by side in load.png. The frame advances at
	 * most once every 40 ms, and 14 frames make up one loading stage.
	 */
	public static final int LOADROLL_UW = 30;
	public static final int LOADROLL_UH = 30;
	public static final int LOADROLLTIME_GAP = 40;
	public static final int LOADROLL_MAXSTEP = 14;

	public static final String LoadIMG = "load.png";

	/*
	 * 绘制滚动条
	 */
	public static void drawLoadLogo() {
		// Screen size is refreshed here, so the other draw methods see current values after this
		// runs.
		SCREEN_W = BaseUtil.getScreenW();
		SCREEN_H = BaseUtil.getScreenH();
		// The source x of the frame is loadROLL_step * 30. The frame is centred 25 px below the
		// screen centre.
		BasePaint.drawImage(LoadIMG, loadROLL_step * LOADROLL_UW, 0, LOADROLL_UW, LOADROLL_UH, 0,
				(SCREEN_W - LOADROLL_UW) / 2, (SCREEN_H - LOADROLL_UH) / 2 + 25, 0);

		// 绘制文字
		BasePaint.setColor(0x000000);
		// load_step is negative while a stage is finished but the next one has not started, so abs
		// shows the stage count, for example "2/6".
		String msg = SentenceExtraction.getSentenceByTitle(2290, "di_载入", null)
				+ BaseMath.abs(load_step) + "/" + load_maxstep;
		BasePaint.drawString(msg, (SCREEN_W - BasePaint.getStringWidth(msg)) / 2, SCREEN_H
				- BasePaint.getFontHeight() - 10, 0);
	}

	/**
	 * Only a gateway equal to gbweb is turned into a visit.action query carrying version, client
	 * type, channel number and account. Any other gateway is returned unchanged.
	 */
	public static String getAvisitUrl() {
		String ret_url = "";

		String gw_url = Properties.getGW();
		// A trailing "/" is added only when missing, so the query path is never joined without a
		// separator.
		if (gw_url.equals(gbweb)) {
			if (!gw_url.endsWith("/")) {
				gw_url = gw_url + "/";
			}
			ret_url = gw_url + "visit.action?ver=" + GameDef.getVersion() + "&cType=" + GameDef.getClientType()
					+ "&channel=" + Properties.getChannelNum() + "&userID=" + Login.account;
		} else {
			ret_url = gw_url;
		}

		return ret_url;
	}

	/**
	 * Same rule as getAvisitUrl, applied to the exit gateway. runExitLogo opens this address when
	 * the left choice is taken.
	 */
	public static String getUrl() {
		String ret_url = "";

		String exit_url = Properties.getExitGW();
		if (exit_url.equals(gbweb)) // 根据实际所接渠道上传的地址判断
		{
			if (!exit_url.endsWith("/")) // 地址是否以'/'结尾
			{
				exit_url = exit_url + "/"; // 如果不是则补"/"
			}
			ret_url = exit_url + "visit.action?ver=" + GameDef.getVersion() + "&cType=" + GameDef.getClientType()
					+ "&channel=" + Properties.getChannelNum() + "&userID=" + Login.account;
		} else {
			ret_url = exit_url;
		}

		return ret_url;
	}

	/*
	 * 初始化
	 * 
	 * @param mode: 0为初始化logo，其他为初始化退出logo
	 */
	public static void init(int mode) {
		// 初始化资源
		if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
			UIHandler.setFontSize(18, 18);
		} else {
			UIHandler.setFontSize(12, 14);
		}

		// Only the height is refreshed here; SCREEN_W keeps its value until drawLoadLogo runs.
		SCREEN_H = BaseUtil.getScreenH();

		// Properties must be loaded before initChannelLogo, which reads the platform, and before
		// any channel id lookups later on.
		if (mode == 0) {
			// 读取配置文件
			Properties.loadProperties();
			// Only platform 8 loads the URL mapping.
			if (BaseExt.getCurPatForm() == 8) {
				UrlMapping.load();
			}
			initChannelLogo();
		} else {
			initExitLogo();
		}
	}

	/**
	 * Recomputes every size from resources and the current screen. backH is the bottom band: the
	 * height of the loading background plus 50.
	 */
	private static void initChahua() {
		// 初始化插画背景资源

		backH = BasePaint.getImageHeight(resLoadBack) + 50;
		scWidth = BaseUtil.getScreenW();
		scHeight = BaseUtil.getScreenH();

		bakImageW = BaseRes.getResWidth(CHAHUA_IMAGES[0], 0);
		bakImageH = BaseRes.getResHeight(CHAHUA_IMAGES[0], 0);
		bottomBorderH = BaseRes.getResHeight(ShuiMoKuang[1], 0);
		rightBorderW = BaseRes.getResWidth(ShuiMoKuang[2], 0);
		// The dialog box is drawn from four copies of one piece, so its size is twice the piece's
		// size.
		dialogBakW = BaseRes.getResWidth(CHAHUA_IMAGES[8], 0) * 2;
		dialogBakH = BaseRes.getResHeight(CHAHUA_IMAGES[8], 0) * 2;

		// Centred horizontally. drawChaHua recomputes the top on every call.
		bakBorderLeft = (scWidth - bakImageW) / 2;
		bakBorderTop = (scHeight - backH - bakImageH) / 2;

		isChahuaInit = true;
	}

	static void initChannelLogo() {
		// 初始化渠道Logo
		status = STATUS_CHANNEL_LOGO;
		// Reset so drawChannelLogo starts the display timer on its first frame.
		cLogoShowTimeCount = -1;
		if (BaseExt.getCurPatForm() == 3) {
			FlashNormal.init();
		} else {
			BasePaint.newImage(channelLogoName);
			initLoadLogo();
		}
	}

	/*
	 * 初始化退出Logo
	 */
	public static void initExitLogo() {
		// 初始化退出Logo
		SCREEN_H = BaseUtil.getScreenH();

		// The listed channels show the exit screen with buttons. Nine1 and duoku hand over to
		// Nine1.exit, honor to its account session, and every other channel quits at once.
		if (Properties.getChannelId().startsWith("paopao")
				|| (Properties.getChannelId().startsWith("XUCZB") && XUCZBAPI.isInit)
				|| Properties.getChannelId().equals("jiugame")
				|| Properties.getChannelId().equals("dangle")
				|| Properties.getChannelId().equals("UC")
				|| Properties.getChannelId().equals("feiliu")
				|| Properties.getChannelId().equals("bdch")
				|| Properties.getChannelId().equals("YueNan")) {
			PageMain.setStatus(0); // 设置状态
			// 切换为退出Logo状态
			status = STATUS_EXIT_LOGO;
			BasePaint.newImage(channelLogoName); // 加载资源
		} else if (Properties.getChannelId().startsWith("UCZB")) {
			// For these two channel number prefixes the app quits immediately; other numbers get
			// the exit screen.
			if (Properties.getChannelNum().startsWith("000036") || Properties.getChannelNum().startsWith("000041"))
			{
				BaseUtil.exit();
			} else {
				PageMain.setStatus(0); // 设置状态
				// 切换为退出Logo状态
				status = STATUS_EXIT_LOGO;
				BasePaint.newImage(channelLogoName); // 加载资源
			}
		} else if (Properties.getChannelId().startsWith("dangleY")) {
			if (Properties.getChannelNum().equals("0000430000"))
			{
				PageMain.setStatus(0); // 设置状态
				// 切换为退出Logo状态
				status = STATUS_EXIT_LOGO;
				BasePaint.newImage(channelLogoName); // 加载资源
			} else {
				PageMain.setStatus(0); // 设置状态
				// 切换为退出Logo状态
				status = STATUS_EXIT_LOGO;
				BasePaint.newImage(channelLogoName); // 加载资源
			}
		} else if (Properties.getChannelId().startsWith("Nine1")
				|| Properties.getChannelId().startsWith("duoku")) {
			Nine1.exit();
		} else if (Properties.getChannelSecondId().startsWith("bdch")) {
			BaseUtil.exit();
		} else if (Properties.getChannelId().startsWith("honor")) {
			app.recharge.AccountSession.onStop();
		} else {
			BaseUtil.exit();
		}
	}

	/*
	 * 切换为游戏Logo状态
	 */
	static void initGameLogo() {
		status = STATUS_GAME_LOGO;
		// When isImediateLogin is -100, the loader is marked done. The timer is set to 0 instead
		// of -1, so runGameLogo measures from time 0 of getCurTime and does not restart it.
		if (isImediateLogin == -100) {
			gLogoShowTimeCount = 0;
			isLoadDone = true;
		} else {
			gLogoShowTimeCount = -1;
		}
		BasePaint.newImage(gameLogoName);

		initLoadLogo();
	}

	/*
	 * 初始化滚动条
	 */
	public static void initLoadLogo() {
		// 初始化滚动条
		BasePaint.newImage(LoadIMG);
	}

	/*
	 * 逐条加载资源
	 */
	public static void loadRes(int i) {
		// Stage 5 runs two PageMain loaders. Values of 0, 6 or negative run nothing.
		if (i == 1) {
			PageMain.loading0();
		} else if (i == 2) {
			PageMain.loading1();
		} else if (i == 3) {
			PageMain.loading2();
		} else if (i == 4) {
			PageMain.loading3();
		} else if (i == 5) {
			PageMain.loading4();
			PageMain.loading5();
		}

		// Negating a positive step marks that stage as done, so the next frame calls loadRes with
		// a negative value and no stage runs twice.
		if (i > 0)
			load_step = (byte) -load_step;
	}

	public static void run() {
		// Logo运行
		if (status == STATUS_CHANNEL_LOGO) {
			runChannelLogo();
		} else if (status == STATUS_GAME_LOGO) {
			runGameLogo();
		} else if (status == STATUS_EXIT_LOGO) {
			runExitLogo();
		}
	}

	/**
	 * -1 means not started. drawChannelLogo sets it to the current time.
	 */
	public static long cLogoShowTimeCount = -1;

	/**
	 * -1 while FlashNormal is running, 1 while waiting for the login and fief scene scripts to
	 * finish loading.
	 */
	static int flashGameLoginCheckState = -1;
	static void runChannelLogo() {
		// 运行渠道Logo
		boolean checkOK = false;
		if (BaseExt.getCurPatForm() == 3) {
			if (flashGameLoginCheckState == -1) {
				// A result of 0 ends the check at once; 1 switches to watching script load state.
				// Other results keep FlashNormal running.
				int result = FlashNormal.run();
				if (result == 0) {
					checkOK = true;
				} else if (result == 1) {
					flashGameLoginCheckState = 1;
				}
			} else if (flashGameLoginCheckState == 1) { // 开始登录过程
				String loginLogState = BaseExt.getResLoadState("sc/login.sc");
				// Loading counts as finished only when neither script reports a state any more.
				if (loginLogState == null && BaseExt.getResLoadState("sc/fiefScene.sc") == null) {
					checkOK = true;
				}
			}

			if (checkOK) {
				destroyChahua();

				// For this channel id and second id pair, setup runs here and goes straight to
				// LoginNew (status 71). The game logo and its loader are skipped.
				if (Properties.getChannelId().equals("gamebox")
						&& Properties.getChannelSecondId().equals("FCM")) {
					GameManager.readTempPassportUrl();
					GameManager.flushScriptVersion();
					GameManager.readGameSet();
					GameManager.loadGameDat();
					GameManager.loadScriptName();
					UtilAPI.changeSKIN_TYPE(0);
					PageMain.setStatus(0);
					LoginNew.init();
					PageMain.setStatus(71);
				} else {
					initGameLogo();
				}
			}

		} else {
			// The logo is held at least 3000 ms after its first draw. The loader keeps running
			// across the switch to the game logo, because runLoadLogo is called here and in
			// runGameLogo.
			if (cLogoShowTimeCount != -1
					&& PageMain.getCurTime() - cLogoShowTimeCount >= CLOGO_SHOW_TIME) { // 判断Logo显示时间
				initGameLogo();
			}
			runLoadLogo();
		}
	}

	/**
	 * 运行退出Logo
	 */
	static void runExitLogo() {
		// 运行退出Logo
		int leftStatus = 0;
		int rightStatus = 1;
		// This local status shadows the class field, so a press never changes the logo state; both
		// choices end the app.
		int status = -1;

		// Touch areas are 50 x 50 squares in the bottom-left and bottom-right corners. The two key
		// codes map to the same choices.
		if (BaseInput.isPointerAction(1, 0, SCREEN_H - 50, 50, 50)) {
			status = leftStatus;
		} else if (BaseInput.isPointerAction(1, SCREEN_W - 50, SCREEN_H - 50, 50, 50)) {
			status = rightStatus;
		} else if (BaseInput.isSingleKeyPressed(131072)) {
			status = leftStatus;
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			status = rightStatus;
		}

		// The left choice opens getUrl in the browser before exiting; the right choice only exits.
		if (status == leftStatus) {
			BaseUtil.browseURL(Logo.getUrl());

			UcChannel.exitApp();

			BaseUtil.exit();
		} else if (status == rightStatus) {
			UcChannel.exitApp();

			BaseUtil.exit();
		}
	}

	/**
	 * 运行游戏Logo
	 */
	static void runGameLogo() {
		// 运行游戏Logo
		if (gLogoShowTimeCount < 0L) {
			// A negative count means the timer has not started, so the first run records the
			// current time.
			gLogoShowTimeCount = PageMain.getCurTime(); // 获取当前时间并记录
		}
		// 已经达到显示时间
		if (PageMain.getCurTime() - gLogoShowTimeCount >= GLOGO_SHOW_TIME && isReadRMS && isLoadDone) {
			// Reached only when 3000 ms have passed, isReadRMS is true and the loader has
			// finished; otherwise the logo stays up.
			toLogin(); // 切入登陆界面
		}
		runLoadLogo();// 加载资源
	}

	/**
	 * Stage count shown as the denominator. Once the step reaches 6 or -6, runLoadLogo stops
	 * loading.
	 */
	public final static byte load_maxstep = 6;
	/**
	 * Spinner frame index from 0 to 13. It wraps to 0 when it reaches 14, which also starts the
	 * next stage.
	 */
	public static byte loadROLL_step = 0;
	/**
	 * Magnitude is the current stage; the sign shows whether that stage has already run.
	 */
	public static byte load_step = 0;
	static long gLogoShowTimeCount = -1L;
	public static long last_loadROLLTime = 0;
	public static boolean isLoadDone = false;
	public static byte isImediateLogin = -1;
	/**
	 * Initialised when the class loads and refreshed by drawLoadLogo, init and initExitLogo.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	public static final String gbweb = "http://gateway.example";

	/*
	 * 加载滚动条资源
	 */
	public static void runLoadLogo() {
		// Once loading is done the spinner stops advancing, and drawLoadLogo keeps drawing frame 0
		// with 6/6.
		if (isLoadDone) {
			return;
		}

		// A value of 0 or less means the roll timer has not started, so the first call only
		// records the time.
		if (last_loadROLLTime <= 0L)
			last_loadROLLTime = BaseUtil.getCurTime();
		// At most one frame per call, so a slow frame rate stretches each stage beyond 14 x 40 =
		// 560 ms.
		if (BaseUtil.getCurTime() - last_loadROLLTime >= LOADROLLTIME_GAP) {
			last_loadROLLTime = BaseUtil.getCurTime();
			loadROLL_step++;
		}
		if (loadROLL_step == LOADROLL_MAXSTEP) {
			loadROLL_step = 0;
			// From a finished step such as -1 this gives 2, the next stage; from the initial 0 it
			// gives 1.
			load_step = (byte) (-load_step + 1);
		}
		// Called every frame, but a stage runs only on the frame its step turns positive, because
		// loadRes negates it at once.
		loadRes(load_step);

		// Step 6 runs no loader but is still negated to -6, which ends loading here. The step is
		// then stored as +6 for display.
		if (load_step >= load_maxstep || load_step <= -load_maxstep) {
			load_step = load_maxstep;
			loadROLL_step = 0;
			isLoadDone = true;
		}
	}

	/**
	 * Frees all logo images before choosing the next page: a pending cutscene first, then LoginNew
	 * for UI level 1, otherwise the main menu (status 2).
	 */
	static void toLogin() {
		destroy();
		UtilAPI.changeSKIN_TYPE(0);
		// Double buffering is switched on only for UI level 0 when the OS macro is j2me.
		if (GameManager.getClientUiLevel() == 0 && Properties.getMacrosOs().equals("j2me")) { // 客户端适配0级机型
			// 开启双缓冲
			UIHandler.setIsDrawBufImage((byte) 1);
			UIHandler.setSelectBakImage();
		}
		// 判断是否能够播放过场动画
		if (GameManager.getCartonNeedPlay()) {// 当前存在没播完的过场动画
			// Marks the pending cutscene record before Carton starts at status 64, returning to 0
			// when it ends.
			GameManager.closeCartonRms(SentenceExtraction.getSentenceByTitle(1189, "di_无名", null), (short) 128);
			Carton.init(0);
			PageMain.setStatus(64);
			Carton.setCartonReturn(0);
			MainMenu.setStartCartonPress(true);
		} else {
			// Status is set to 0 before LoginNew.init and to 71 after it, the same order used in
			// runChannelLogo.
			if (GameManager.getClientUiLevel() == 1) {
				PageMain.setStatus(0);
				LoginNew.init();
				PageMain.setStatus(71);
			} else {
				PageMain.setStatus(2);
				MainMenu.init();
			}
		}

		// The pearl URL request runs on every platform except 3.
		if (BaseExt.getCurPatForm() != 3) {
			Login.reqPearlUrl();
		}
		// The activation message is sent only while no "activite_msg" record store exists.
		if (!BaseIO.isRmsExist("activite_msg")) {
			Login.sendActiveMsg();
		}
	}
}
