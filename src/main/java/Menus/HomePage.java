/*
 * Runs the login home page, the registration notice dialog and a recharge form whose verification
 * image is downloaded over HTTP, all through static methods and shared public static fields. A
 * caller runs init() to load the saved account and lay out the login menu, then each frame calls
 * handleEvent() and draw(), which both branch on the state field. initRegist() switches state to
 * the registration dialog, and handleEvent() returns to login when handleRegistEvent() reports 0.
 * The charge screen does not use state: initCharge lays it out, handleChargeEvent polls input and
 * the image download each frame, and drawCharge paints it.
 */
package Menus;

import ui.CommandBuffer;
import ui.MenuManager;
import ui.VerticalPanelCache;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.GameSessionData;
import valneRen.game.AccountBindPage;
import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.StartMenuPage;
import valneRen.game.TipPanel;

/**
 * 帐号登录、注册与充值的首页
 */
public class HomePage {
	/**
	 * Read once when the class initializes, so these stay fixed for the rest of the run.
	 */
	public static final int FONT_HEIGHT = BasePaint.getFontHeight();   //字体高度
	public static final int SCREEN_W = BaseUtil.getScreenW();     //屏幕宽
	public static final int SCREEN_H = BaseUtil.getScreenH();     //屏幕高

	public static final int STATE_LOGIN = 0;
	public static final int STATE_REGIST = 1;
	/**
	 * Only STATE_LOGIN and STATE_REGIST are handled; for any other value draw() paints nothing and
	 * handleEvent() returns -1.
	 */
	public static int state;  //当前状态

	public static int editWidth; //用户帐号编辑框的宽
	public static int editHeight; //编辑框的高
	public static int editX;
	public static int editY;
	public static int shortEditorWidth;
	public static int shortEditorHeight;
	public static int passwordIconWidth;
	public static int passwordIconHeight;
	/**
	 * Computed in initMenu from the panel height left over after the fixed-height rows.
	 */
	public static int rowGap; //菜单项之间的纵向空隙

	/**
	 * Evaluated when the class loads, by asking TipPanel for command heights of types 1 and 2.
	 */
	public static final int CMD_HEIGHT = TipPanel.getCommandHeight(1);

	public static final int FORM_HEIGHT = TipPanel.getCommandHeight(2);

	//静态菜单
	public static String account = "";
	/**
	 * Stored as typed; drawLogin shows six asterisks whenever it is non-empty, so the mask does
	 * not reveal the password's length.
	 */
	public static String password = "";
	public static boolean remember = true;

	public static String menuName = "mainMenu";

	/**
	 * Copied from MenuManager.getFocus on every login event; drawLogin highlights item 0, 1 or 2
	 * with it, and handleLoginEvent picks its action from it.
	 */
	public static int focusIndex; // 记录刚刚焦点的位置

	/**
	 * Keys in the order initMenu adds them, so a focus index maps to this array: 0 and 1 are the
	 * account and password edit boxes, 2 is the remember checkbox, 3 and 4 are icon buttons, and 5
	 * to 7 are the labelled bottom buttons.
	 */
	public static String[] itemNames = {"i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5"};

	public static final String IMG_ID = "ppID.png";
	public static final String IMG_PW = "ppPW.png";
	// 注册界面
	public static int registX;
	public static int registY;
	public static int registWidth;
	public static int registHeight;
	public static final String REGIST_INFO_PANEL = "registInfoPanel";
	public static final String REGIST_CMD_LIST = "registCmdList";
	/**
	 * 1 routes input to the command buttons and draws them focused; 0 routes it to scrolling the
	 * notice text.
	 */
	public static int registMode;
	public static final String REGIST_NOTICE = "尊敬的玩家您好，注册账号需要发送一条短信，获取随机密码。此短信只收取0.1元信息费，无任何附加费用。点击确定发送短信，发送后请查看手机收件箱。您会收到一下信息：您的Nova社区ID：XXXXXX，密码：XXXX，凭此社区ID和密码可登陆游戏和nova.example所有网站。客服电话：010-55501234。";
	/**
	 * Set by initRegist and cleared on the first drawRegist, so the translucent fill goes over the
	 * earlier screen once instead of darkening further every frame.
	 */
	public static boolean dimBackground; // 绘制注册界面时是否先画一次半透明背景
	//充值界面
	public static final String CHARGE_INFO = "chargeInfo";
	/**
	 * 1 gives the menu full input (handleEvent mode 3) and draws it focused; 0 gives the info
	 * panel scroll mode 3 and the menu only mode 2.
	 */
	public static int chargeMode;
	public static int chargeWidth; // 充值面板的宽
	public static int chargeHeight; // 充值面板的高
	public static int infoHeight; // 提示信息区的高
	public static int chargeState;

	public static final String INPUT_AMOUNT = "ppInput";
	public static final String INPUT_CODE = "codeInput";
	public static String amountText = "";
	public static String codeText = "";
	public static int buttonHeight = TipPanel.getCommandHeight(8);
	public static int buttonWidth = 60;
	/**
	 * True from openHttp until the response has been turned into codeImage; while set, no new
	 * request starts and refreshCode leaves codeTime unchanged.
	 */
	public static boolean codeLoading; // 标志是否正在获取验证图片

	/**
	 * updateCodeImage nulls this once it opens the request, so each URL is fetched only once.
	 */
	public static String codeUrl; // 验证图片的url
	public static final String HTTP_NAME = "ppHttp";
	public static long codeTime;

	public static String chargeTitle;

	public static String chargeContent;

	public static final String INPUT_ACCOUNT = "account";
	public static final String INPUT_PASSWORD = "passWord";
	public static final short ICON_ACCOUNT = 1629;
	public static final short ICON_SHORT_EDITOR = 1740;
	public static final short ICON_PASSWORD = 1745;
	public static final short ICON_BIG_EDITOR = 1751;
	public static final short ICON_SHORT_BUTTON = 1743;
	public static final short ICON_SHORT_BUTTON_2 = 1755;
	public static final short ICON_CODE = 1760;
	public static final short ICON_BIG_BUTTON = 1762;

	/**
	 * initMenu uses entries 0 and 1 as the images of items b0 and b1; the width of ICON_CODE sets
	 * those buttons' width.
	 */
	public static final short CMD_ICONS[] = {ICON_SHORT_BUTTON_2, ICON_BIG_BUTTON, ICON_CODE};

	public static final short ICON_LOGIN_FORM2 = 1687;
	public static final short ICON_REGIST_FORM2 = 1689;

	public static final short ICON_RECOVER_FORM2 = 1691;

	public static final short ICON_CHANGE_FORM2 = 1688;

	public static final short ICON_CHARGE_FORM2 = 1690;

	public static final short ICON_ABOUT_FORM2 = 1692;

	/**
	 * Parallel to FORM_LABELS: entry k gives the icon and label of itemNames[5 + k].
	 */
	public static final short FORM_ICONS[] = {ICON_LOGIN_FORM2, ICON_CHANGE_FORM2, ICON_CHARGE_FORM2};

	public static final String FORM_LABELS[] = {"注册账号", "游戏设置", "游戏帮助"};
	public static String codeImage = "codeImage";

	// 释放网络资源
	public static void release() {
		// Called when leaving the charge screen through its return button.
		BaseIO.closeHttp(HTTP_NAME);
	}

	//按当前状态绘制
		public static void draw() {
			if (state == HomePage.STATE_LOGIN) {
				drawLogin();
			} else if (state == HomePage.STATE_REGIST) {
				drawRegist();
			}
		}

	//帐号和密码界面的绘制
	public static void drawLogin() {
		AccountBindPage.drawBackground(ICON_ACCOUNT);
		//不需要寻路设置
		MenuManager.draw(menuName, true, false);
		// Only the two edit boxes and the checkbox are painted over the menu here; the buttons are
		// drawn by MenuManager from their CommandBuffer images.
		for (int k = 0; k < 3; k++) {
			int x = MenuManager.getItemX(menuName, itemNames[k]);
			int y = MenuManager.getItemY(menuName, itemNames[k]);
			int w = CommandBuffer.getWidth(itemNames[k]);
			int h = CommandBuffer.getHeight(itemNames[k]);

			if (k == 0 || k == 1) {
				String img;
				if (k == 0) {
					img = IMG_ID;
				} else {
					img = IMG_PW;
				}
				int imgW = BasePaint.getImageWidth(img);
				// Centres the label image in its row: with row height 20 and image height 14 it is
				// drawn 3 pixels below the row top.
				BasePaint.drawImage(img, x, (h - BasePaint.getImageHeight(img)) / 2 + y, 0, 0);
				String str;
				if (k == 0) {
					str = account;
				} else {
					str = "";
					if (password.length() > 0) {
						str = "******";
					}
				}
				// The box starts 4 pixels right of the label image, matching the imgW + 4 that
				// initMenu subtracts from editWidth.
				TipPanel.drawEditBox(x + imgW + 4, y, w, h, str, focusIndex == k);
			} else if (k == 2) {
				// Aligns the checkbox with the bottom of the row, using the height of resource
				// 1656.
				TipPanel.drawCheckBox(x, h - BaseRes.getResHeight(1656, 0) + y, remember);
				BaseRes.drawPng(ICON_SHORT_EDITOR, x + w - shortEditorWidth, y, 0);
				if (focusIndex == k) {
					// The focus frame is 6 pixels outside every edge, hence 12 added to width and
					// height.
					TipPanel.drawFrame(3, x - 6, y - 6, w + 12, h + 12);
				}
			}
		}
	}

	/**
	 * Paints the panel laid out by initCharge: a clipped, scrollable area with status icon, title
	 * and content, then the amount and code rows, then the verification image or a waiting
	 * animation.
	 */
	public static void drawCharge() {
		//充值界面的绘制
		int panelX = TipPanel.getPanelX();
		int panelY = TipPanel.getPanelY();
		//画背景
		DialogScreen.drawBackground((short) 3075);
		//线框
		TipPanel.drawFrame(5, panelX + 5, panelY + 5, chargeWidth, chargeHeight);
		MenuManager.draw(CHARGE_INFO, chargeMode == 1, true);
		VerticalPanelCache.drawScrollBar(CHARGE_INFO, chargeWidth + panelX + 10 - 15, panelY + 5 + 2, infoHeight - 7);
		//画提示信息
		int clip[] = BasePaint.getClip();
		// Clips the info text to its area so scrolled lines don't paint over the form; the saved
		// clip is restored right after.
		BasePaint.setClip(panelX + 10, panelY + 10, chargeWidth - 10, infoHeight - 5);
		// Entry 5 of the panel state is subtracted from every y in the info area, shifting the
		// text by the scroll amount.
		short backlen = VerticalPanelCache.getState(CHARGE_INFO)[5];
		// The returned offsets place the title right of the icon and one font height above off[1],
		// where the content begins.
		int off[] = ChargeState.drawStateIcon(chargeState, panelX + 10, panelY + 10 - backlen);
		TipPanel.drawString(chargeTitle, panelX + 10 + 5 + off[0], off[1] + panelY + 10 - FONT_HEIGHT - backlen, 0, 0x7EF8C3);
		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(chargeContent, panelX + 10, off[1] + panelY + 10 - backlen, panelX + 10, panelY + 10,
				chargeWidth - 10, infoHeight - 5);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		TipPanel.drawDivider(panelX + 10, panelY + 5 + infoHeight, 10, chargeWidth - 10, "", false);
		int checkW = CommandBuffer.getWidth(INPUT_AMOUNT);
		// Same row spacing as initCharge: with chargeHeight 200 and infoHeight 90 the gap is (200
		// - 75 - 90 - 10) / 4 = 6, so the labels line up with the menu items.
		int height = chargeHeight - 75 - infoHeight - 10;
		height = height / 4;
		int x = panelX + 20;
		int y = panelY + 5 + infoHeight + height + 5;
		int x_len = MenuManager.getItemX(CHARGE_INFO, INPUT_AMOUNT);
		// (25 - FONT_HEIGHT) / 2 centres the text vertically in a 25-pixel row.
		TipPanel.drawString("泡豆：", x, y + (25 - FONT_HEIGHT) / 2, 0, 0xCCCCCC);
		TipPanel.drawStringInWidth(amountText, x_len + 5, y + (25 - FONT_HEIGHT) / 2, checkW, 0xff0000);
		y += height + 25;
		x_len = MenuManager.getItemX(CHARGE_INFO, INPUT_CODE);
		TipPanel.drawString("验证码：", x, y + (25 - FONT_HEIGHT) / 2, 0, 0xCCCCCC);
		TipPanel.drawStringInWidth(codeText, x_len + 5, y + (25 - FONT_HEIGHT) / 2, checkW, 0xff0000);
		int checkH = MenuManager.getItemY(CHARGE_INFO, "code_refresh");
		x = x_len + 5;
		int checkH_len = BasePaint.getImageHeight(codeImage);
		// codeImage stays undrawable after refreshCode or updateCodeImage clears it, until
		// updateCodeImage creates it from the HTTP response.
		if (!BasePaint.drawImage(codeImage, x, (buttonHeight - checkH_len) / 2 + checkH, 0, 0)) {
			// 如果不能画出验证图片，画一个等待动画
			if (BaseRes.newSprite("chargeGlass", 3030, x_len, backlen, false) != 1) {
				BaseRes.playSprite("chargeGlass", 0, -1);
				BaseRes.moveSprite("chargeGlass", x + 30, checkH + buttonHeight / 2);
				BaseRes.runSprite("chargeGlass");
				BaseRes.drawSprite("chargeGlass", 0);
			}
		}
	}

	//注册界面的绘制
	public static void drawRegist() {
		//背景
		if (dimBackground) {
			dimBackground = false;
			BasePaint.fillAlphaRect(0x1A2A02, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		//线框
		TipPanel.drawFrame(4, registX, registY, registWidth, registHeight);
		//文字
		short backlen[] = VerticalPanelCache.getState(REGIST_INFO_PANEL);
		//线框
		TipPanel.drawFrame(5, backlen[0], backlen[1], backlen[2], backlen[3]);
		// The buttons are drawn focused only while registMode is 1.
		MenuManager.draw(REGIST_CMD_LIST, registMode == 1, registMode == 1);

		BasePaint.setColor(0x7EF8C3);
		// Text starts 3 pixels inside the panel rect (state entries 0 to 3), shifted up by scroll
		// entry 5; 13 pixels of width are held back, matching the content width in initRegist and
		// leaving room for the scroll bar 9 pixels from the right edge.
		BasePaint.drawStringRect(REGIST_NOTICE, backlen[0] + 3, backlen[1] + 3 - backlen[5], backlen[0] + 3, backlen[1] + 3,
				backlen[2] - 13, backlen[3] - 6);
		VerticalPanelCache.drawScrollBar(REGIST_INFO_PANEL, backlen[0] + backlen[2] - 9, backlen[1] + 3, backlen[3] - 6);

	}

	//刷新验证图片
	public static void refreshCode() {
		// Does not itself request an image: it clears the current one and, unless a download is
		// running, stamps codeTime in whole seconds, which getCodeTime returns as decimal text.
		BasePaint.clearImage(codeImage);
		if (!codeLoading) {
			codeTime = PageMain.getCurTime() / 1000L;   //ms转为s
		}
	}

	public static String getCodeTime() {
		return "" + codeTime;
	}

	public static int getAmount() {
		// handleChargeEvent only returns 2 once BaseUtil.isDigital accepts this text.
		return BaseUtil.intValue(amountText);
	}

	public static String getCode() {
		return codeText;
	}

	public static void loadAccount() {
		GameSessionData.load();
		HomePage.account = GameSessionData.getAccount();
		HomePage.password = GameSessionData.getPassword();
	}

	public static void init() {
		initLogin();
	}

	public static void initLogin() {
		//对应第一个帐号和密码界面
		state = HomePage.STATE_LOGIN;
		// Loads the stored account and password before the menu is built, replacing the current
		// values.
		loadAccount();    //对帐号和密码进行初始化
		initMenu();
	}

	public static void initMenu() {
		//状态
		focusIndex = 0;
		BasePaint.newImage(IMG_ID);
		BasePaint.newImage(IMG_PW);
		editHeight = BasePaint.getFontHeight() + 6;
		shortEditorWidth = BaseRes.getResWidth(ICON_SHORT_EDITOR, 0);
		shortEditorHeight = BaseRes.getResHeight(ICON_SHORT_EDITOR, 0);
		passwordIconWidth = BaseRes.getResWidth(ICON_PASSWORD, 0);
		passwordIconHeight = BaseRes.getResHeight(ICON_PASSWORD, 0);
		// Total fixed height: two edit rows, the checkbox row, two command rows and one form row.
		int h = editHeight * 2 + shortEditorHeight + CMD_HEIGHT * 2 + FORM_HEIGHT;
		// With panelHeight 300 and h 200, rowGap = (300 - 200 - 30) / 9 = 7; the remainder of the
		// integer division is left unused at the bottom.
		rowGap = (AccountBindPage.panelHeight - h - 30) / 9;    //九个空隙
		editWidth = AccountBindPage.panelWidth - 30 - (BasePaint.getImageWidth(IMG_ID) + 4);    //30是左右间隔
		int left = AccountBindPage.panelX + 15;
		int top = AccountBindPage.panelY + rowGap + 15;

		//第一行
		MenuManager.create(menuName, true);
		MenuManager.resetItems(menuName);
		CommandBuffer.setSize(itemNames[0], editWidth, editHeight);
		MenuManager.addItem(menuName, itemNames[0], left, top);
		top += rowGap + editHeight;
		//第二行
		CommandBuffer.setSize(itemNames[1], editWidth, editHeight);
		MenuManager.addItem(menuName, itemNames[1], left, top);
		top += editHeight + rowGap;
		//第三行
		CommandBuffer.setSize(itemNames[2], shortEditorWidth + 30, passwordIconHeight);
		MenuManager.addItem(menuName, itemNames[2], (AccountBindPage.panelWidth - 30 - shortEditorWidth * 2) / 2 + left, top);
		top += shortEditorHeight + rowGap;
		//第四行
		int px = BaseRes.getResWidth(ICON_CODE, 0) + 10;
		for (int k = 0; k < 2; k++) {
			// Both buttons get width px, the ICON_CODE width plus 10, and are centred in the panel
			// width minus 30.
			CommandBuffer.create(itemNames[3 + k], 1, CMD_ICONS[k], CMD_ICONS[k], null, px);
			MenuManager.addItem(menuName, itemNames[3 + k], (AccountBindPage.panelWidth - 30 - px) / 2 + left, top);
			top += CMD_HEIGHT + rowGap;
		}
		//底下的几个菜单
		top += rowGap + 7;
		// Splits the panel width minus 27 into three columns: a width of 240 gives 71 each, at
		// left, left + 71 and left + 142.
		int len = (AccountBindPage.panelWidth - 27) / 3;
		for (int k = 0; k < 3; k++) {
			CommandBuffer.create(itemNames[5 + k], 2, FORM_ICONS[k], FORM_ICONS[k], FORM_LABELS[k], len);
			MenuManager.addItem(menuName, itemNames[5 + k], len * k + left, top);
		}


	}

	/**
	 * The state parameter hides the field of the same name and goes only into chargeState, so
	 * HomePage.state is unchanged.
	 */
	public static void initCharge(int state, String title, String content) {
		//充值面板
		chargeState = state;
		chargeTitle = title;
		chargeContent = content;
		//面板初始化
		chargeWidth = TipPanel.getPanelWidth() - 10;
		chargeHeight = TipPanel.getPanelHeight() - 15 - buttonHeight;
		// Text height plus 48 pixels for the icon and title; infoHeight adds 5 more.
		int height = TipPanel.getTextHeight(chargeContent, chargeWidth - 15) + 48;
		infoHeight = height + 5;
		int h = chargeHeight - infoHeight;
		// Keeps at least 85 pixels under the info area: with chargeHeight 200 and text height 100,
		// infoHeight 153 would leave 47, so infoHeight drops to 115 and the text scrolls instead.
		if (h < 85) {
			infoHeight = chargeHeight - 85;
			h = 85;
		}
		VerticalPanelCache.reset(CHARGE_INFO);
		short p[] = new short[4];
		p[0] = (short) (TipPanel.getPanelX() + 10);
		p[1] = (short) (TipPanel.getPanelY() + 10);
		p[2] = (short) (chargeWidth - 15);
		p[3] = (short) infoHeight;
		VerticalPanelCache.setRect(CHARGE_INFO, p);
		VerticalPanelCache.setContentSize(CHARGE_INFO, chargeWidth - 15, height + 10);
		String s[] = {INPUT_AMOUNT, INPUT_CODE, "code_refresh", "chargeInfo_sure", "chargeInfo_return"};
		// height now holds the pixel width of the code label; inputs start after it and px is the
		// width left for them.
		height = BasePaint.getStringWidth("验证码：");
		int px = chargeWidth - 25 - height;
		// Same spacing formula drawCharge uses, so labels and items match.
		h -= 75;
		h = (h - 10) / 4;
		int x = TipPanel.getCommandHeight(11);
		MenuManager.create(CHARGE_INFO, true);
		CommandBuffer.create(s[0], 24, -1, -1, "", px);
		CommandBuffer.create(s[1], 24, -1, -1, "", px);
		CommandBuffer.create(s[2], 8, 2574, 2574, "刷新", buttonWidth);
		CommandBuffer.create(s[3], 8, 3076, 3076, "支付", buttonWidth);
		CommandBuffer.create(s[4], 8, 2547, 2547, "返回", buttonWidth);
		//直接获取菜单项的位置
		if (MenuManager.resetItems(CHARGE_INFO) == 0) {
			int px0 = TipPanel.getPanelX() + 5;
			px0 += 10;
			int py = TipPanel.getPanelY() + 5 + infoHeight + 5 + h;
			// (25 - x) / 2 centres an item of height x in a 25-pixel row; rows are h + 25 apart.
			MenuManager.addItem(CHARGE_INFO, s[0], px0 + height, py + (25 - x) / 2);
			MenuManager.addItem(CHARGE_INFO, s[1], px0 + height, py + h + 25 + (25 - x) / 2);
			MenuManager.addItem(CHARGE_INFO, s[2], px0 + height + px - buttonWidth, py + h + 25 + h + 25 + (25 - x) / 2);
			// Pay and return sit on one line near the bottom of the frame, left and right aligned.
			py = TipPanel.getFrameY() + TipPanel.getFrameHeight() - 10 - buttonHeight * 2;
			MenuManager.addItem(CHARGE_INFO, s[3], TipPanel.getPanelX() + 5, py + 5 + buttonHeight);
			MenuManager.addItem(CHARGE_INFO, s[4], TipPanel.getPanelX() + TipPanel.getPanelWidth() - 5 - buttonWidth,
					py + 5 + buttonHeight);
		}
		// Starts each charge session with empty fields, the menu in control and a fresh code
		// timestamp.
		amountText = "";
		codeText = "";
		chargeMode = 1;
		refreshCode();
	}

	public static void initRegist() {
		state = HomePage.STATE_REGIST;
		// Fixed 240 by 240 dialog centred on screen: a 320 by 480 screen puts it at 40, 120.
		registWidth = 240;
		registHeight = 240;
		registX = (SCREEN_W - registWidth) / 2;
		registY = (SCREEN_H - registHeight) / 2;
		int h = TipPanel.getCommandHeight(8);
		VerticalPanelCache.reset(REGIST_INFO_PANEL);
		// The text panel leaves a strip of height h at the bottom for the two buttons.
		VerticalPanelCache.setBounds(REGIST_INFO_PANEL, registX + 5, registY + 5, registWidth - 10, registHeight - 10 - h);
		int textH = TipPanel.getTextHeight(REGIST_NOTICE, registWidth - 13);
		VerticalPanelCache.setContentSize(REGIST_INFO_PANEL, registWidth - 13, textH + 10);    //定义有效值
		MenuManager.create(REGIST_CMD_LIST, true);
		String r[] = {"ppRegistSure", "ppRegistReturn"};
		MenuManager.resetItems(REGIST_CMD_LIST);
		CommandBuffer.create(r[0], 8, 2570, 2570, "确定", 55);
		CommandBuffer
				.create(r[1], 8, 2547, 2547, "返回", 55);
		int y = registY + registHeight - 5 - h;
		MenuManager.addItem(REGIST_CMD_LIST, r[0], registX + 5, y);
		MenuManager.addItem(REGIST_CMD_LIST, r[1], registX + registWidth - 5 - 55, y);
		// Focus starts on item 1, the return button, given the order the items are added in.
		MenuManager.setFocus(REGIST_CMD_LIST, 1);
		registMode = 1;
		dimBackground = true;
	}

	/**
	 * Must run every frame while charging: first it starts a request when a URL is pending and
	 * none is running, then it turns any arrived response into codeImage and allows the next
	 * request.
	 */
	public static void updateCodeImage() {
		if ((!codeLoading)&&(codeUrl != null)) {
			codeLoading = true;
			BaseIO.openHttp(HTTP_NAME, codeUrl, null, SessionInfo.getHttpHeaders());
			codeUrl = null;
		}
		if (BaseIO.checkRespData(HTTP_NAME)) {
			byte[] info = BaseIO.pollRespData(HTTP_NAME);
			BasePaint.clearImage(codeImage);
			BasePaint.createImage(codeImage, info);
			codeLoading = false;
		}
	}

	/**
	 * In the register state this always returns -1, switching back to login when handleRegistEvent
	 * reports 0.
	 */
	public static int handleEvent() {
		if (state == HomePage.STATE_LOGIN) {
			return handleLoginEvent();
		}
		if (state == HomePage.STATE_REGIST) {
			if (HomePage.handleRegistEvent() == 0) {
				state = HomePage.STATE_LOGIN;
			}
		}

		return -1;
	}

	public static int handleLoginEvent() {
		//文本输入处理
		String account = BaseInput.getText(INPUT_ACCOUNT);
		if (!account.equals("")) {
			HomePage.account = account;
		}
		account = BaseInput.getText(INPUT_PASSWORD);
		if (!account.equals("")) {
			HomePage.password = account;
		}
		// Pushes the current values to AccountBindPage on every call, selection or not.
		AccountBindPage.setAccount(HomePage.account);
		AccountBindPage.setPassword(password);
		AccountBindPage.setRemember(remember);

		//菜单的事件处理
		String ret = MenuManager.handleEvent(menuName, 3);
		focusIndex = MenuManager.getFocus(menuName);
		// Only a result ending in "2" counts as a selection; anything else, null included, returns
		// -1 after updating focus.
		if (ret == null || !ret.endsWith("2")) {
			return -1;
		}
		if (focusIndex == 0) {
			BaseInput.showText(INPUT_ACCOUNT, "账号", HomePage.account, 0, 3, 16, 3, false);
		} else if (focusIndex == 1) {
			BaseInput.showText(INPUT_PASSWORD, "密码", password, 0, 6, 12, 3, true);
		} else if (focusIndex == 2) {
			// Focus indices 3, 6 and 7 trigger nothing here; the caller just receives the index.
			remember ^= true;
		} else if (focusIndex == 4) {
			PageMain.setStatus(2);
			StartMenuPage.init();
		} else if (focusIndex == 5) {
			initRegist();
		}
		return focusIndex;
	}

	//充值界面的事件处理
	public static int handleChargeEvent() {
		//验证码
		HomePage.updateCodeImage();
		//文本输入处理
		String account = BaseInput.getText(INPUT_AMOUNT);

		if (!account.equals("")) {
			HomePage.amountText = account;
		}
		account = BaseInput.getText(INPUT_CODE);

		if (!account.equals("")) {
			HomePage.codeText = account;
		}
		// While chargeMode is 0 the panel gets scroll mode 3, otherwise 2.
		int last = chargeMode == 0 ? 3 : 2;
		int stopIdx = VerticalPanelCache.handleScroll(CHARGE_INFO, last);
		// Returns to menu mode when scrolling stops with code 2 or when state entry 3, the rect
		// height set in initCharge, is at least entry 7, so there is nothing to scroll.
		if (stopIdx == 2 || VerticalPanelCache.getState(CHARGE_INFO)[3] >= VerticalPanelCache.getState(CHARGE_INFO)[7]) {
			chargeMode = 1;
			if (stopIdx == 2) {
				BaseInput.clearState();
			}
		}
		//keyboard shortcut小键盘
		if (BaseInput.isSingleKeyPressed(131072)) {
			chargeMode = 1;
			TipPanel.onSoftKey();
			MenuManager.setFocusItem(CHARGE_INFO, "chargeInfo_sure");
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			chargeMode = 1;
			TipPanel.onSoftKey();
			MenuManager.setFocusItem(CHARGE_INFO, "chargeInfo_return");
			BaseInput.clearState();
		}
		if (chargeMode == 1) {
			// Pressing key 1 on the first item hands input to the info panel.
			if (MenuManager.getFocus(CHARGE_INFO) == 0) {
				if (BaseInput.isSingleKeyPressed(1)) {
					chargeMode = 0;
					BaseInput.clearState();
				} else if (BaseInput.isSteadyKeyPressed(1)) {
					//清除按住事件,否则后面的菜单又可以操作
					BaseInput.clearState();
				}
			}
		}

		//菜单的事件处理
		String ret = MenuManager.handleEvent(CHARGE_INFO, chargeMode == 1 ? 3 : 2);

		// Focus indices follow the creation order in initCharge: amount, code, refresh, pay,
		// return.
		if (ret.endsWith("2")) {
			byte selectIdx = MenuManager.getFocus(CHARGE_INFO);
			if (selectIdx == 0) {
				BaseInput.showText(INPUT_AMOUNT, "请输入要兑换的泡豆数目", amountText, 0, 0, 5, 1, false);
			} else if (selectIdx == 1) {
				BaseInput.showText(INPUT_CODE, "请输入验证码", codeText, 0, 0, 50, 0, false);
			} else if (selectIdx == 2) {
				HomePage.refreshCode();
			} else if (selectIdx == 3) {
				// Checks in order: empty amount, non-digit amount, empty code; only when all pass
				// does it return 2, leaving the payment to the caller.
				if (amountText.equals("")) {
					TipPanel.showTip("请输入要兑换的泡豆数！");
					return -1;
				}
				boolean isNum = BaseUtil.isDigital(amountText);
				if (!isNum) {
					TipPanel.showTip("请输入正确的泡豆数！!");
					return -1;
				}
				if (codeText.equals("")) {
					TipPanel.showTip("请输入验证码！");
					return -1;
				}
				return 2;
			} else if (selectIdx == 4) {
				//清掉文本
				BaseInput.clearText();
				// Closing the connection and clearing codeLoading lets the next initCharge start a
				// new download.
				HomePage.release();
				codeLoading = false;
				return 0;
			}
		} else if (ret.equals("1")) {
			//强制恢复为显示标题模式
			chargeMode = 1;
		}
		return -1;
	}

	//注册界面的事件处理
	public static int handleRegistEvent() {

		// -1 means nothing chosen; the two soft keys pick confirm or return directly, whatever the
		// mode.
		byte selectIdx = -1;
		if (BaseInput.isSingleKeyPressed(131072)) {
			selectIdx = 0;
			BaseInput.clearState();      //事件处理一定要有此动作
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			//取消发送
			selectIdx = 1;
			BaseInput.clearState();
		} else if (registMode == 0) {
			// In scroll mode the panel takes full input; stopping with code 2 hands control back
			// to the buttons.
			int stopIdx = VerticalPanelCache.handleScroll(REGIST_INFO_PANEL, 3);
			if (stopIdx == 2) {
				registMode = 1;
				BaseInput.clearState();
			}
			String ret = MenuManager.handleEvent(REGIST_CMD_LIST, 2);
			if (ret.endsWith("2")) {
				selectIdx = MenuManager.getFocus(REGIST_CMD_LIST);
			}
		} else {
			VerticalPanelCache.handleScroll(REGIST_INFO_PANEL, 2);
			short[] r = VerticalPanelCache.getState(REGIST_INFO_PANEL);
			//判断是否点击在面板上
			if (MenuManager.getFocus(REGIST_CMD_LIST) == 0 && BaseInput.isSingleKeyPressed(1) && (r[7] > r[3])) {
				registMode = 0;
			} else {
				String ret = MenuManager.handleEvent(REGIST_CMD_LIST, 3);

				if (ret.endsWith("2")) {
					selectIdx = MenuManager.getFocus(REGIST_CMD_LIST);
				}
			}
		}

		// Both buttons return 0, so handleEvent goes back to login either way; -1 keeps the dialog
		// open.
		if (selectIdx == 0) {
			//确定
			return 0;

		} else if (selectIdx == 1) {
			//返回
			return 0;
		}
		//默认为不处理
		return -1;
	}

	/**
	 * AccountBindPage sees the new value only at the next handleLoginEvent, which pushes it there.
	 */
	public static void setAccount(String account) {
		HomePage.account = account;
	}

	public static void setPassword(String password) {
		HomePage.password = password;
	}
}
