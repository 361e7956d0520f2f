package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZB;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.channel.XUCZB;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class Login {
	public static int status;
	// 激活码绑定账号信息面板
	public static byte activityACC_IDX = 0;
	// 0: 激活码输入框, 1: ok按钮, 2: close按钮
	public static short[][] activityACC_btn;
	
	public static String activityACC_code;
	
	public static short[] activityACC_box;
	
	/**
	 * After this call drawActivityAccount cannot run until both arrays are assigned again.
	 */
	public static void destroyActivityAccount() {
		activityACC_btn = null;
		activityACC_box = null;
		RollField.destroy("activityAcc");
	}
	
	public static void drawActivityAccount() {
		UtilAPI.drawButton(activityACC_box[0],activityACC_box[1], 9,activityACC_box[2], 3817, false);
		// activityACC_box is {x, y, w, h}. The body starts below a style-9 header button, so its
		// height drops by that button's height.
		UtilAPI.drawBox(4, activityACC_box[0], activityACC_box[1] + UtilAPI.getButtonHeight(9),activityACC_box[2], activityACC_box[3] - UtilAPI.getButtonHeight(9));
		UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1444, "di_您的激活码", null), 5 + activityACC_box[0], 5 + activityACC_box[1] + UtilAPI.getButtonHeight(9), 5 + activityACC_box[0], 5 + activityACC_box[1] + UtilAPI.getButtonHeight(9), activityACC_box[2], activityACC_box[3], UIHandler.SysFontColor[0], 0);

		UtilAPI.drawButton(activityACC_btn[1][0], activityACC_btn[1][1], 8, activityACC_btn[1][2],3818, activityACC_IDX == 1);
		UtilAPI.drawButton(activityACC_btn[2][0], activityACC_btn[2][1], 8, activityACC_btn[2][2], 2547, activityACC_IDX == 2);

		UtilAPI.drawBox(5, activityACC_btn[0][0], activityACC_btn[0][1], activityACC_btn[0][2], activityACC_btn[0][3]);
		// The field is centered vertically, at (height - FontH) / 2. It scrolls only once the code
		// is at least as wide as the box minus 10, which is the 5-pixel padding on each side.
		RollField.draw("activityAcc", activityACC_code, activityACC_btn[0][0] + 5, activityACC_btn[0][1] + (activityACC_btn[0][3] - UIHandler.FontH) / 2, activityACC_btn[0][2],BasePaint.getStringWidth(activityACC_code) >= (activityACC_btn[0][2] - 10), UIHandler.SysFontColor[0]);
		// The focus frame is drawn last, around activityACC_btn[activityACC_IDX], with a 2-pixel
		// margin on each side, so activityACC_IDX must stay in 0..2. For example, a 100x30 field
		// gets a 104x34 frame.
		UtilAPI.drawBox(3, activityACC_btn[activityACC_IDX][0] - 2, activityACC_btn[activityACC_IDX][1] - 2,activityACC_btn[activityACC_IDX][2] + 4, activityACC_btn[activityACC_IDX][3] + 4);
	}
	
	static final int FONT_H = BasePaint.getFontHeight();
	public static void draw() {
		// The shared backdrop is repainted and dimmed for every screen except 0, 28, 30, 32 and
		// 38. Status 38 instead records its own drawing into that backdrop buffer, between
		// captureBakBufImage and endBakBufImage.
		if (status != 0 && status != 28 && status != 32 && status != 30 && status != 38) {
			UIHandler.drawBakBufImage();
			if (UIHandler.getIsDrawBufImage() != 1) {
				// The 30-alpha dim is applied only when getIsDrawBufImage is not 1.
				BasePaint.fillAlphaRect(0, 30, 0, 0,BaseUtil.getScreenW(), BaseUtil.getScreenH());
			}
		}
		if (status == 0) {
			// Only the UCZBIOS and UCDWSGIOS channels use the UCZBIOS login screen. Every other
			// channel uses XUCZB.
			if (!Properties.getChannelSecondId().equals("UCZBIOS") && !Properties.getChannelSecondId().equals("UCDWSGIOS")) {
				XUCZB.drawLogin();
			} else {
				UCZBIOS.drawLogin();
			}
		} else if (status == 4) {
			drawRegist();
		} else if (status == 30) {
			drawCreatePlayer();
		} else if (status == 32) {
			drawCountry();
		} else if (status == 8) {
			drawAccountManager();
		} else if (status == 20) {
			CountryManager.drawIllu(null, (short) 3081);
		} else if (status == 21) {
			drawHelpOption();
		} else if (status == 9) {
			drawAccountBinding();
		} else if (status == 10) {
			drawAlterPassword();
		} else if (status == 28) {
			drawLoginPartition();
		} else if (status == 34) {
			drawAccountFindPass();
		} else if (status == 36) {
			drawGameSet();
		} else if (status == 40) {
			drawResourceUpdate();
		} else if (status == 38) {
			UIHandler.captureBakBufImage();
			drawOption();
			UIHandler.endBakBufImage();
		} else if (status == 42) {
			drawUserTreaty((short) 3306);
		} else if (status == 44) {
			CountryManager.drawIllu(SentenceExtraction.getSentenceByTitle(2189, "di_游戏关于",null), (short) -1);
		} else if (status == 46) {
			drawRegistSUC();
		} else if (status == 48) {
			UtilAPI.drawComTip();
		} else if (status == 50) {
			drawActivityList();
		} else if (status == 52) {
			drawActivityDetail();
		} else if (status == 53) {
			UtilAPI.drawComTip();
		} else if (status == 54) {
			drawCharators();
		} else if (status == 55) {
			UtilAPI.drawComTip();
		} else if (status == 56) {
			UCZB.drawLogin();
		} else if (status == 58) {
			drawShiftServer();
		} else if (status == 59) {
			UIHandler.drawIllu();
		} else if (status == 60) {
			UIHandler.drawIllu();

		} else if (status == 61) {
			// Order matters here: the partition screen first, then a 50-alpha veil over the whole
			// screen, then the activation panel on top of it.
			drawLoginPartition();
			BasePaint.fillAlphaRect(UIHandler.SysFontColor[2], 50, 0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH());
			drawActivityAccount();

		}
		// A tipType of -1 means no private tip. A tip is drawn after the screen so it sits on top,
		// and tipType takes precedence over the common tip.
		if (tipType >= 0) {
			drawTip();
		}else if(UtilAPI.isTip()){
			BasePaint.fillAlphaRect(0, 30, 0, 0,BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	static boolean isReadSend = false;

	static int tipType = -1;

	static void destroyRegist() {
	}

	static void destroyCreatePlayer() {
	}

	// 帐号管理
	static void destroyAccountManager() {
	}

	static void drawAccountManager() {
		drawLoginGeneralBak(1627);
		CommandList.draw(accManagerListName, true, true);
	}

	static void destroyChooseCountry() {
	}

	static void destroyHelp() {
	}

	static void destroyHelpOption() {
	}

	static void destroySetting() {
	}

	static void destroyMainMenu() {
	}

	static void destroyForgetPassword() {
	}

	static void destroyGameCommunity() {
	}

	// 帐号绑定

	static int accBindMenuIdx = 0;
	public static int boxW;
	static int BOX_H;
	static short BOX_W;

	static void drawAccountBinding() {
		drawLoginGeneralBak(1635);
		CommandList.draw(bindingListName, true, false);
		for (int i = 0; i < 3; i++) {
			int x = CommandList.getGroupCmdPosX(bindingListName,
					bindingCmdName[i]);
			int y = CommandList.getGroupCmdPosY(bindingListName,
					bindingCmdName[i]);
			int titleW = Command.getCmdWidth(bindingCmdName[i]);
			int titleH = Command.getCmdHeight(bindingCmdName[i]);
			short menuImageId = resIds_bindingMenuButtons[i];
			String text = "";
			if (i == 0) {
				text = bindingAccount;
			} else if (i == 1) {
				// Normally a fixed six stars hide the password's length, and an empty password
				// stays empty. On platform 3 it shows one star per character.
				text = bindingpassWord.equals("") ? "" : "******";
				if (BaseExt.getCurPatForm() == 3) {
					text = "";
					for (int j = 0; j < bindingpassWord.length(); j++) {
						text += "*";
					}
				}
			} else if (i == 2) {
				text = bindingTelNum;
			}
			// The icon is centered against the row, so titleH 30 with a 20-pixel icon gives y + 5.
			BaseRes.drawPng(menuImageId, x, y
					+ (titleH - BaseRes.getResHeight(menuImageId, 0)) / 2, 0);
			// Every input is offset by the width of icon index 2, not its own icon, so all three
			// inputs line up in one column.
			int dx = 4
					+ BaseRes.getResWidth(resIds_bindingMenuButtons[2], 0)
					+ x;
			int dy = y;
			int dw = titleW;
			int dh = titleH;
			boolean isFocus = accBindMenuIdx == i ? true : false;
			UtilAPI.drawInput(dx, dy, dw, dh, text, isFocus);
		}
		int x = CommandList.getGroupCmdPosX(bindingListName, bindingCmdName[0]);
		int h = BaseUtil.getScreenH();
		// The notes start 20 pixels below the last binding command, bindB2.
		int by = CommandList.getGroupCmdPosY(bindingListName,
				bindingCmdName[4]) + 20;
		// The leading newline keeps the first line blank for the orange heading, which is drawn at
		// the same origin below.
		UtilAPI.drawStokeTextRect("\n" + bindingAttr, x, by, x, by,
				boxW - 30, h / 2, 0x84DFD6, 0x4D18);
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1404,
				"di_绑定说明", null), x, by, 0xFF6408, 0x4A0808, 0);
		// While isReadSend is set, a tinted veil and the common tip cover the form.
		if (isReadSend) {
			BasePaint.fillAlphaRect(0x1A2A02, 80, 0, 0,
					BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	public static void drawAccountFindPass() {
		drawLoginGeneralBak(1635);
		CommandList.draw(bindingListName, true, false);
		int x = CommandList.getGroupCmdPosX(bindingListName, bindingCmdName[0]);
		int y = CommandList.getGroupCmdPosY(bindingListName, bindingCmdName[0]);
		int titleW = Command.getCmdWidth(bindingCmdName[0]);
		int titleH = Command.getCmdHeight(bindingCmdName[0]);
		BaseRes.drawPng(1751, x, y
				+ (titleH - BaseRes.getResHeight(1751, 0)) / 2, 0);
		UtilAPI.drawInput(x + BaseRes.getResWidth(1751, 0) + 4, y, titleW,
				titleH, findPassAccount, accBindMenuIdx == 0);
		int textX = CommandList.getGroupCmdPosX(bindingListName, bindingCmdName[0]);
		int h = BaseUtil.getScreenH();
		int by = h / 2 + 20;
		UtilAPI.drawStokeTextRect("\n" + findPassIllu, textX, by, textX, by,
				boxW - 30, h / 2, 0x84DFD6, 0x4D18);
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1403,
				"di_找回密码说明", null), textX, by, 0xFF6408, 0x4A0808, 0);
		if (isReadSend) {
			BasePaint.fillAlphaRect(0x1A2A02, 80, 0, 0,
					BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

	static int alertPassMenuIdx = 0;
	public static int annoice_curpage;
	public static int annoice_pagemax;

	// --------------------------------公告----------------------------------------------------------------------------------------------------------------
	static int[] activity_curPage;
	static int[] activity_upPage;
	static int[] activity_downPage;

	public static short[] activity_return;

	public static short[] Activity_pos;

	public static String[] annoice_title;
	public static String[] annoice_start;
	public static String[] annoice_end;

	static int ActivityLength = 0;
	static int ActivitySelect = 0;
	static int ActivityIdx = 0;

	static int FontH = BasePaint.getFontHeight();
	static int BH = UtilAPI.getButtonHeight(8);

	static void destroyActivity() {
		// Clearing the titles makes the list show "requesting" again until new data arrives.
		annoice_title = null;
		ActivityLength = 0;
	}

	static void drawActivityList() {
		// A null title array means the list is still being requested. It selects the "requesting"
		// text instead of "list empty".
		boolean b = (annoice_title == null);
		UIHandler.drawComSecondUI((short) 8290);
		short x = Activity_pos[0];
		short y = Activity_pos[1];
		short w = Activity_pos[2];
		short h = Activity_pos[3];
		if (ItemList.getItemNum(ActivityList) <= 0) {
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(
					b ? SentenceExtraction.getSentenceByTitle(219, "di_请求中",
							null) : SentenceExtraction.getSentenceByTitle(5,
							"di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);
		} else {
			int ButtonW = BaseUtil.getScreenW() - UtilAPI.ComSecondUI_X * 2
					- 20;
			UtilAPI.drawButton(x, UtilAPI.ComSecondUI_Y
					+ UtilAPI.ComSecondUI_H - 2 - BH - BH / 2,
					10, ButtonW, "",
					false);
			// 滚动条
			ItemList.drawScroll(ActivityList, x + w, y, h);
			// Each row gets an equal share of the list height minus 3 for spacing, so 300 pixels
			// and 5 items give 57. The branch guarantees the item count is above zero.
			int heith = ItemList.getPosInfo(ActivityList)[5]
					/ ItemList.getItemNum(ActivityList) - 3;
			short scrollY = ItemList.getPosInfo(ActivityList)[4];
			// The clip is saved and restored around the rows so a partly scrolled row cannot paint
			// outside the list box.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w, h);

			for (int i = 0; i < ItemList.getItemNum(ActivityList); i++) {
				String time = "("
						+ SentenceExtraction.getSentenceByTitle(121, "di_开始时间",
								null) + annoice_start[i]
						+ "    "
						+ SentenceExtraction.getSentenceByTitle(1405, "di_结束时间",
								null) + annoice_end[i] + ")";
				int scrollW = ItemList.getItemPos(ActivityList, i);
				// Rows lying entirely above or below the visible window are skipped.
				if ((scrollW + heith - scrollY) <= 0 || (scrollW - scrollY) > h)// 超出范围
					continue;
				// A row counts as selected only while focus is on the list, where ActivityIdx is
				// 0. Values 1 to 4 are the page buttons below.
				boolean isSelect = (ItemList.getSelectIdx(ActivityList) == i && ActivityIdx == 0);
				UtilAPI.drawBox(5, x, y + scrollW - scrollY, w, heith);
				// This centers the title and time lines, two font heights, inside the row. With
				// heith 57 and FontH 20 the title sits at y + 8.
				UtilAPI.drawString(i + 1 + "、" + annoice_title[i], x + 5,
						(y + y + heith - FontH * 2) / 2 + scrollW - scrollY, 0,
						0x339999);
				// The time line scrolls only on the selected row, and only when it is wider than
				// the row minus 10.
				RollField.draw("ActivityTime" + i,time, x + 5,
						(y + y + heith - FontH * 2) / 2 + scrollW - scrollY
								+ FontH, w - 10, isSelect?(w - 10 < BasePaint.getStringWidth(time)):false, 0x32C859);
				if (isSelect) {
					UtilAPI.drawBox(3, x - 2, y + scrollW - 3 - scrollY,
							w + 4, heith + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UtilAPI.drawButton(activity_return[0],
				activity_return[1], 8,
				activity_return[2], 2547, ActivityIdx == 4);
		UtilAPI.drawButton(activity_upPage[0],
				activity_upPage[1], 8,
				activity_upPage[2], 2612, ActivityIdx == 1);
		UtilAPI.drawButton(activity_downPage[0],
				activity_downPage[1], 8,
				activity_downPage[2], 2617, ActivityIdx == 3);
		UtilAPI.drawButton(activity_curPage[0],
				activity_curPage[1], 8,
				activity_curPage[2], annoice_curpage + "/"
						+ annoice_pagemax, ActivityIdx == 2);
	}

	static int ActivityDeta_Idx = 0;

	static void drawActivityDetail() {
		UIHandler.drawComSecondUI((short) 3259);
		int x = UtilAPI.ComSecondUI_X + 5;
		int y = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		UtilAPI.drawBox(5, x, y, BOX_W, FONT_H + 6);
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1661, "di_标题",
				null)
				+ "："
				+ annoice_title[ActivitySelect],
				x + 5, y + 3, 0, UIHandler.SysFontColor[0]);// 标题
		// Skips the title bar, FONT_H + 6, plus a 5-pixel gap.
		y += FONT_H + 11;
		UtilAPI.drawBox(5, x, y, BOX_W, BOX_H - (FONT_H + 11));
		InfoPanel.drawScroll(info_ActivityDeta, BOX_W + x - 7,
				y + 5, BOX_H - (FONT_H + 11)
						- 10);

		String ActivityDetail = SentenceExtraction.getSentenceByTitle(1406,"di_内容取失败", null);
		// Element 5 is the panel's scroll offset. The text is drawn shifted up by it and clipped
		// to the box, starting at y + 5.
		short off = InfoPanel.getPosInfo(info_ActivityDeta)[5];
		// A null ActivityStr shows the "content fetch failed" sentence instead.
		BasePaint.drawStringRect(ActivityStr != null ? ActivityStr
				: ActivityDetail, x + 5, y
				+ 5 - off, x + 5,
				y + 5, BOX_W - 10, BOX_H
						- (FONT_H + 11) - 10);
		y += BOX_H + 5;
		CommandList.draw("sysDetail", ActivityDeta_Idx == 1, true);
	}

	static String info_ActivityDeta = "activityDetail";
	static String ActivityStr = "";
	// --------------------------------------------------------------------------------------------------------------------------------------------

	static void destroyAlterPassword() {
	}

	static String ActivityList = "activity";
	static short[] resIds_bindingMenuButtons = { 1751, 1743, 1746, 1725, 1723 };
	static String bindingAccount = ""; // 绑定账号 0
	static String bindingpassWord = ""; // 绑定密码 1
	static String bindingTelNum = ""; // 绑定手机号码 2
	static String accManagerListName = "accM";
	static String bindingListName = "binding";// 绑定账号
	/**
	 * Names 0 to 2 are the account, password and phone inputs, matching bindingAccount,
	 * bindingpassWord and bindingTelNum. Names 3 and 4 are the buttons.
	 */
	static String[] bindingCmdName = { "bInput1", "bInput2", "bInput3",
			"bindB1", "bindB2" };

	static short[] resIds_altPassWordMenu = { 1751, 1748, 1747, 1744, 1767,
			1762 };
	static String alterAcc = "";
	static String oldPassWord = "";
	static String newPassWord = "";
	static String surePassWord = "";
	static String alterPasswordListName = "alterPW";
	static String alterPasswordCmdName = "alterCmd";
	static final String bindingAttr = SentenceExtraction.getSentenceByTitle(1373,
			"di_注请阅读", null);
	static String findPassIllu = SentenceExtraction.getSentenceByTitle(1546,"di_说明发送短息", null);
	static String findPassAccount;

	static String[][] targetId;
	static String[][] targetName;
	static String[][] targetURL;
	static byte[][] targetStatus;
	static int[][] miniClientVersion;
	static String[][] clientUpdateURL;
	static byte[][] clientType;
	static String[][] resourceURL;
	static String[][][] resPaths;
	static int[][] serverVersion;

	public static void destroyPassportInfo() {
		targetId = null;
		targetName = null;
		targetURL = null;
		targetStatus = null;
		miniClientVersion = null;
		clientUpdateURL = null;
		clientType = null;
		resourceURL = null;
		resPaths = null;
		serverVersion = null;
	}

	static void drawAlterPassword() {
		drawLoginGeneralBak(1633);
		String passOld = oldPassWord.equals("") ? "" : "******";
		String passNew = newPassWord.equals("") ? "" : "******";
		String passConfirm = surePassWord.equals("") ? "" : "******";
		if (BaseExt.getCurPatForm() == 3) {
			passOld = "";
			for (int i = 0; i < oldPassWord.length(); i++) {
				passOld += "*";
			}
			passNew = "";
			for (int i = 0; i < newPassWord.length(); i++) {
				passNew += "*";
			}
			passConfirm = "";
			for (int i = 0; i < surePassWord.length(); i++) {
				passConfirm += "*";
			}
		}
		// Order matches alertPassMenuIdx 0 to 3 and the command names alterCmd0 to alterCmd3.
		String[] showPass = { alterAcc, passOld, passNew, passConfirm };
		for (int btnIdx = 0; btnIdx < 4; btnIdx++) {
			String cmdName = alterPasswordCmdName + btnIdx;
			int x = CommandList.getGroupCmdPosX(alterPasswordListName, cmdName);
			int y = CommandList.getGroupCmdPosY(alterPasswordListName, cmdName);
			int w = Command.getCmdWidth(cmdName);
			int h = Command.getCmdHeight(cmdName);
			short resId = resIds_altPassWordMenu[btnIdx];
			// The label is right-aligned to the input's left edge.
			BaseRes.drawPng(resId, x - BaseRes.getResWidth(resId, 0),
					y + (h - BaseRes.getResHeight(resId, 0)) / 2, 0); // 标签
			String text = showPass[btnIdx];
			UtilAPI.drawInput(x, y - 4, w, h, text, btnIdx == alertPassMenuIdx);// 文字框
		}
		if (!Properties.getChannelSecondId().equals("UCZBIOS") && Properties.getChannelSecondId().equals("UCDWSGIOS")) {
		}
		CommandList.draw(alterPasswordListName, true, true);
	}
}
