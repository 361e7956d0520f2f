package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class Login {

	private static final int fontHeight = BasePaint.getFontHeight();

	static short[] ser_box;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static int FontH = BasePaint.getFontHeight();
	static int BW2 = Login.GAP_X * 2 + 60;
	static int BH = UtilAPI.getButtonHeight(8);

	public static String account = "";
	public static String passWord = "";
	static boolean isSavePassWord = true;
	static String listName = "mainMenu";
	static String[] mainMenuCmdNames = { "i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9" };
	static int mainMenuIdx;

	public static int annoice_unread;

	// --------------------------------------------------------------------------------总绘图-----------------------------------------------------------------
	static void drawLoginPartition() {
		if (isPartitionImage) {
			UIHandler.captureBakBufImage();
		}
		int LoginSrcW = BaseRes.getResWidth(1622, 0);
		int LoginSrcH = BaseRes.getResHeight(1622, 0);
		int LoginStartx = (Login.SCREEN_W - LoginSrcW) / 2;
		int LoginStarty = (Login.SCREEN_H - LoginSrcH) / 2;
		BaseRes.drawPng(1622, LoginStartx, LoginStarty, 0);

		UtilAPI.drawBox(1, (SCREEN_W - UtilAPI.ComSecondUI_W) / 2, 0, UtilAPI.ComSecondUI_W, SCREEN_H);
		LablePanel.draw("LoginPartition");

		UtilAPI.drawBox(5, ser_box[0], ser_box[1], ser_box[2], ser_box[3]);
		// The box position is computed once and reused on later frames. It is centred horizontally
		// and spans the full screen height.
		if (LoginboxBakPos == null) {
			int h = SCREEN_H;
			int w = UtilAPI.ComSecondUI_W;
			if (w < 240) {
				w = UtilAPI.ComSecondUI_W;
			}
			LoginboxBakPos = new short[] { (short) ((SCREEN_W - w) / 2), (short) ((SCREEN_H - h) / 2),
					(short) w, (short) h };
		}
		int buttonH = UtilAPI.getButtonHeight(12);
		UtilAPI.drawButton(LoginboxBakPos[0] + 10, LoginboxBakPos[1] + 10, 12, LoginboxBakPos[2] - 20, "", false);
		BaseRes.drawPng(1700, LoginboxBakPos[0] + 15, LoginboxBakPos[1] + 10 + (buttonH - BaseRes.getResHeight(1700, 0)) / 2, 0);
		// 绘制最近登陆服务器
		UtilAPI.drawBox(5, LoginboxBakPos[0] + 10, LoginboxBakPos[1] + 10 + buttonH + 1, LoginboxBakPos[2] - 20, RecentlyBox_h);
		if (PartitionMenu_idx == 2) {
			UtilAPI.drawBox(3, LoginboxBakPos[0] + 10 - 2, LoginboxBakPos[1] + 10 + buttonH + 1 - 3, LoginboxBakPos[2] - 20 + 6, RecentlyBox_h + 6);
		}
		if (targetName != null && targetName[0] != null && targetName[0].length != 0) {
			// While the background is being captured, plain text is drawn instead of a RollField,
			// so no scrolling state gets frozen into the image.
			if (UIHandler.isCapturing) {
				UtilAPI.drawString(targetName[0][0], LoginboxBakPos[0] + 10 + 10, LoginboxBakPos[1] + 10 + buttonH + 1 + (25 - FontH) / 2, 0, 8321219);
			} else {
				// The name scrolls only when the recent-server box has focus (PartitionMenu_idx 2)
				// and the text is wider than the box.
				RollField.draw("ServerRecentlyName", targetName[0][0], LoginboxBakPos[0] + 10 + 10, LoginboxBakPos[1] + 10 + buttonH + 1 + (25 - FontH) / 2, LoginboxBakPos[2] - 20 - 10, PartitionMenu_idx == 2
						&& BasePaint.getStringWidth(targetName[0][0]) > (LoginboxBakPos[2] - 20 - 10), 8321219);
			}
			String tmp = states[targetStatus[0][0]];
			// The status text is right-aligned, ending 5 px before the right edge of the name
			// area.
			UtilAPI.drawStokeText(tmp, LoginboxBakPos[0] + 10 + 10 + (LoginboxBakPos[2] - 20 - 10) - 5 - BasePaint.getStringWidth(tmp), LoginboxBakPos[1] + 10 + buttonH + 1 + (25 - FontH) / 2,
					STATE_COLOR[targetStatus[0][0]], 0, 0);
		} else {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_无近信息", null), LoginboxBakPos[0] + 10 + 10, LoginboxBakPos[1] + 10 + buttonH + 1 + (28 - FontH) / 2,
					8321219, 0, 0);
		}
		// An empty list still resets target_Idx from -1 to 0, because targetTypeStat is read with
		// it. A value of 0, 100 or anything else picks one of three sentences.
		if (ItemList.getItemNum("LoginPartition") <= 0) {
			if (target_Idx == -1) {
				target_Idx = 0;
			}
			String str = targetTypeStat[target_Idx] == 0 ? SentenceExtraction.getSentenceByTitle(1440, "di_无服信息", null)
					: ((targetTypeStat[target_Idx] == 100) ? SentenceExtraction.getSentenceByTitle(1441, "di_服务器列", null) : SentenceExtraction.getSentenceByTitle(1442, "di_服列失败", null));
			UtilAPI.drawStokeText(str, ser_box[0] + 10, ser_box[1] + 5, 8321219, 0, 0);
		} else {
			if (target_Idx == -1) {
				target_Idx = 0;
			}
			ItemList.drawScroll("LoginPartition", ser_box[0] + ser_box[2] - 10, ser_box[1] + 7, ser_box[3] - 14);
			// The clip is narrowed to the list box for the rows and must be restored afterwards,
			// or everything drawn later would be cut to this box.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(ser_box[0], ser_box[1], ser_box[2], ser_box[3] - 6);
			short scrollPosY = ItemList.getPosInfo("LoginPartition")[4];// 滑动条在该区域的位置
			// Row height is the list's total height split evenly among the items, minus a 3 px
			// gap. For example, 300 px and 10 items give 27. The division is safe because this
			// branch runs only when the item count is positive.
			int itemH = ItemList.getPosInfo("LoginPartition")[5] / ItemList.getItemNum("LoginPartition") - 3;
			// The name width leaves room for the widest status text, measured with states[0], plus
			// 30 px of padding.
			int targetW = ser_box[2] - BasePaint.getStringWidth(states[0]) - 30;
			int partitionW = ser_box[2] - 15;
			int rectX = ser_box[0] + 3;
			int rectY = ser_box[1] + 3;
			for (int i = 0; i < ItemList.getItemNum("LoginPartition"); i++) {
				// Item offset relative to the scroll position. Rows that cannot reach the visible
				// box are skipped.
				int rectH = ItemList.getItemPos("LoginPartition", i) - scrollPosY;
				if (rectH + itemH > 0 && rectH <= ser_box[1] + ser_box[3]) {
					int partitionH = rectY + rectH;
					// PartitionMenu_idx selects the focused area: 0 the server list, 1 the command
					// list, 2 the recent-server box.
					boolean isHighLight = ItemList.getSelectIdx("LoginPartition") == i && PartitionMenu_idx == 0;
					// Row 0 of targetName may hold fewer names than the list has items. Positions
					// past its end show the no-recent-info sentence instead of indexing past the
					// array.
					if (target_Idx == 0 && i >= targetName[target_Idx].length) {
						UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1439, "di_无近信息", null), rectX + 5, partitionH + (itemH - fontHeight) / 2, 8321219, 0, 0);
					} else {
						if (UIHandler.isCapturing) {
							UtilAPI.drawString(targetName[target_Idx][i], rectX + 5, partitionH + (itemH - fontHeight) / 2, 0, 8321219);
						} else {
							RollField.draw("targetName" + i, targetName[target_Idx][i], rectX + 5, partitionH + (itemH - fontHeight) / 2, targetW, isHighLight
									&& BasePaint.getStringWidth(targetName[target_Idx][i]) > targetW, 8321219);
						}

						String str = states[targetStatus[target_Idx][i]];
						UtilAPI.drawStokeText(str, rectX + partitionW - 5 - BasePaint.getStringWidth(str), partitionH + (itemH - fontHeight) / 2, STATE_COLOR[targetStatus[target_Idx][i]], 0, 0);
					}
					UtilAPI.drawButton(rectX + 5, partitionH + 22 + 3, 10, partitionW - 10, "", false);
					if (isHighLight) {
						UtilAPI.drawBox(3, rectX - 2, partitionH - 3, partitionW + 6, itemH + 9);
					}
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}

		CommandList.draw("LoginPartition", PartitionMenu_idx == 1, true);
		int num_w = UtilAPI.getNumW(5);
		int num_h = UtilAPI.getNumH(5);

		int btn_start_y = (BH - BaseRes.getResHeight(8289, 0)) / 2;
		int btn_gain_temp_w = CommandList.getGroupCmdPosX("LoginPartition", "PartitionAccount");
		int btn_gain_temp_h = CommandList.getGroupCmdPosY("LoginPartition", "PartitionAccount");

		// The unread counter takes the last four digit widths of the BW2-wide PartitionAccount
		// button. The icon is centred in the space left of them, then comes a sign at 4 widths
		// from the right, the number at 3 and a sign at 2.
		BaseRes.drawPng(8289, (BW2 - num_w * 4 - BaseRes.getResWidth(8289, 0)) / 2 + btn_gain_temp_w, btn_start_y + btn_gain_temp_h, 0);
		int y = (BH - num_h) / 2;

		UtilAPI.drawSign(14, 5, (BW2 + btn_gain_temp_w) - num_w * 4, btn_gain_temp_h + y);
		UtilAPI.drawNum(5, annoice_unread, -1, (BW2 + btn_gain_temp_w) - num_w * 3, btn_gain_temp_h + y, true);
		UtilAPI.drawSign(15, 5, (BW2 + btn_gain_temp_w) - num_w * 2, btn_gain_temp_h + y);

		// The capture begun at the top of this method is closed only here, and the flag is cleared
		// so the background buffer is captured once per request rather than every frame.
		if (isPartitionImage) {
			isPartitionImage = false;
			UIHandler.endBakBufImage();
		}
	}

	static void drawMainMenu() {
		drawLoginGeneralBak(1629);
		CommandList.draw(listName, true, true);
		int inputCount = 0;
		for (int i = 0; i < 4; i++) {
			String cmdName = mainMenuCmdNames[i];
			int px = CommandList.getGroupCmdPosX(listName, cmdName);
			int py = CommandList.getGroupCmdPosY(listName, cmdName);
			int w = Command.getCmdWidth(cmdName);
			int h = Command.getCmdHeight(cmdName);
			if (i == 0 || i == 1) {
				int imageId = i == 0 ? 1751 : 1743;
				BaseRes.drawPng(imageId, px, py + (h - BaseRes.getResHeight(imageId, 0)) / 2, 0);

				String data = passWord;
				if (i == 1) {
					// Only platform 3 shows one asterisk per character. Other platforms show a
					// fixed six asterisks for any non-empty password, so its length is hidden.
					if (BaseExt.getCurPatForm() != 3) {
						data = (passWord.length() == 0) ? "" : "******";
					} else {
						StringBuffer PatAccount = new StringBuffer();
						for (int j = 0; j < Login.passWord.length(); j++) {
							PatAccount.append("*");
						}
						data = PatAccount.toString();
					}
				}

				UtilAPI.drawInput(px + BaseRes.getResWidth(imageId, 0) + 4, py, w, h, i == 0 ? account : data, mainMenuIdx == i);
				inputCount++;
			} else if (i == 2) {
				UtilAPI.drawCheckBox(px, py + h - BaseRes.getResHeight(1656, 0), isSavePassWord);
				BaseRes.drawPng(1740, px + w - savePassWordW, py, 0);
				// The focus frame grows by 6 px on each side of the command.
				if (mainMenuIdx == i) {
					py -= 6;
					w += 12;
					h += 12;
					UtilAPI.drawBox(3, px - 6, py, w, h);
				}
			}
		}
	}

	public static void drawOption() {
		drawLoginGeneralBak(1628);
		CommandList.draw("gameoption", true, true);
		if (option_isexit) {
			UtilAPI.drawComTip();
		}
	}

	static String registListName = "registList";
	static String registCmdName = "registCmd";
	static int registInputW;
	public static int inputH;
	static String[] registInput = new String[] { "", "", "", "" };
	static int registMenuIdx;

	static int registLineSpace;
	static int starResH;
	static boolean agreeDeal = true;

	static int accountResW;
	static int accountBindingResW;
	static int accountBindingResH;
	static int telResW;

	private static final short[] resIds_inputAttr = { 1751, 1743, 1744, 1746 };
	final static String inputAttr1 = SentenceExtraction.getSentenceByTitle(1369, "di_注账号为", null);
	final static String inputAttr2 = SentenceExtraction.getSentenceByTitle(1370, "di_注密码为", null);
	final static String inputAttr3 = SentenceExtraction.getSentenceByTitle(1371, "di_注手机号", null);
	final static String inputAttr = SentenceExtraction.getSentenceByTitle(1372, "di_标注内容", null);
	final static String bindingAttr = SentenceExtraction.getSentenceByTitle(1373, "di_注请阅读", null);

	public static String registFeedBook = "";

	static void drawRegist() {
		drawLoginGeneralBak(1627);
		for (int i = 0; i < 6; i++) {
			String cmdName = registCmdName + i;
			int px = CommandList.getGroupCmdPosX(registListName, cmdName);
			int py = CommandList.getGroupCmdPosY(registListName, cmdName);
			int h = Command.getCmdHeight(cmdName);
			if (i == 4 || i == 5) {
				switch (i) {
					case 4: {
						String str = SentenceExtraction.getSentenceByTitle(1374, "di_用户协议", null);
						UtilAPI.drawStokeText(str, px, py + (accountBindingResH - fontHeight) / 2, 8321219, 0, 0);
						if (registMenuIdx == i) {
							px -= 6;
							UtilAPI.drawBox(3, px, py - 3, BasePaint.getStringWidth(str) + 12, h + 6);
						}
						break;
					}
					case 5: {
						int resW = BaseRes.getResWidth(1656, 0);
						BaseRes.drawPng(1656, px + 5, py + (accountBindingResH - BaseRes.getResHeight(1656, 0)) / 2, 0);
						String str = SentenceExtraction.getSentenceByTitle(1376, "di_同意", null);
						UtilAPI.drawStokeText(str, px + resW + 10, py + (accountBindingResH - fontHeight) / 2, 8321219, 0, 0);
						if (agreeDeal) {
							BaseRes.drawPng(1657, px + 5, py, 0);
						}
						if (registMenuIdx == i) {
							px -= 6;
							UtilAPI.drawBox(3, px, py - 3, accountBindingResW + resW + 5 + 12, h + 6);
						}
						break;
					}
				}
			} else {
				// Inputs 0 and 1 use the account label width, and 2 and 3 the telephone one. The
				// label is drawn 2 px left of the input.
				int resW = i < 2 ? accountResW : telResW;
				BaseRes.drawPng(resIds_inputAttr[i], px - resW - 2, py + (inputH - accountBindingResH) / 2, 0);
				String data = registInput[i];
				// Inputs 1 and 2 are masked with the same per-platform rule as the login password.
				if (i == 1 || i == 2) {
					if (BaseExt.getCurPatForm() != 3) {
						data = (registInput[i].equals("")) ? "" : "******";
					} else {
						StringBuffer PatAccount = new StringBuffer();
						for (int j = 0; j < registInput[i].length(); j++) {
							PatAccount.append("*");
						}
						data = PatAccount.toString();
					}
				}
				UtilAPI.drawInput(px, py, registInputW, inputH, data, registMenuIdx == i);
				// Only the first three inputs get the star mark.
				if (i < 3) {
					BaseRes.drawPng(1742, px + registInputW + 2, py + (inputH - starResH) / 2, 0);
				}
			}
		}

		int w = boxW - 30;
		int h = (fontHeight + 2) * 2;
		// bit 1: also draw the inputAttr line; 0: no tip
		int attr = 0;
		String str = "";
		// Any registMenuIdx outside 0..5 leaves attr at 0, so no tip is drawn.
		switch (registMenuIdx) {
			case 0: {
				str = inputAttr1;
				attr = 1 | 2;
				break;
			}
			case 1:
			case 2: {
				str = inputAttr2;
				attr = 1 | 2;

				break;
			}
			case 3:

			{
				str = inputAttr3;
				attr = 2;
				h = (fontHeight + 2) * 3;

				break;
			}
			case 4: {
				str = bindingAttr;
				attr = 2;
				h = (fontHeight + 2) * 3;

				break;
			}
			case 5: {
				str = bindingAttr;
				attr = 2;
				h = (fontHeight + 2) * 3;

				break;
			}
		}
		if (attr != 0) {
			int px = boxX + 15;
			// The tip area is three text lines tall and ends registLineSpace above command 6. With
			// attr bit 1, the inputAttr line lands on the third line (py + 2 lines), inside that
			// area.
			int py = CommandList.getGroupCmdPosY(registListName, registCmdName + 6) - registLineSpace - (fontHeight + 2) * 3;
			UtilAPI.drawStokeTextRect(str, px, py, px, py, w, h, 0x84dfd6, 0x4d18);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1377, "di_注", null), px, py, 0xff6408, 0x4a0808, 0);
			if ((attr & 1) == 1) {
				py += (fontHeight + 2) * 2;
				UtilAPI.drawStokeText(inputAttr, px, py, 0x84dfd6, 0x4d18, 0);
			}
		}
		CommandList.draw(registListName, true, true);

	}

	public static void drawRegistSUC() {
		int boxX = UtilAPI.ComSecondUI_X;
		int boxY = UtilAPI.ComSecondUI_Y;
		UtilAPI.drawButton(boxX, boxY, 9, UtilAPI.ComSecondUI_W, 3505, false);
		UtilAPI.drawBox(4, boxX, boxY + UtilAPI.getButtonHeight(9), UtilAPI.ComSecondUI_W, UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(9));
		UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, BOX_W, BOX1_H);
		CommandList.draw("registsuc", treaty_mainidx == 1, true);
		int px = UtilAPI.ComSecondUI_X + 10;
		int py = UtilAPI.ComSecondUI_CONTENT_Y + 10;
		InfoPanel.drawScroll("registsuc", px + BOX_W - 15, py, BOX1_H - 10);
		short[] posINFO = InfoPanel.getPosInfo("registsuc");
		BasePaint.setColor(8321219);
		// The text origin is moved up by the scroll offset in posINFO[5] while the clip stays
		// fixed, which scrolls the feedback text.
		BasePaint.drawStringRect(registFeedBook, px, py - posINFO[5], px, py, BOX_W - 15, BOX1_H - 10);
	}

	static short[] LoginboxBakPos;

	public static byte treaty_mainidx;

	static boolean isDrawButtom = false;

	public static int boxX;
	public static int boxW;
	static int RecentlyBox_h;
	static int savePassWordW;

	static short BOX_W;
	static short BOX1_H;

	static void drawResourceUpdate() {
		if (isDrawButtom) {
			isDrawButtom = false;
		}
		UtilAPI.drawComTip();
	}

	// 游戏设置
	static int[] Gameset = new int[17];
	static byte set_mainidx;

	static void drawSet() {
		UIHandler.drawNewSecondUI((short) 8320);
		CommandList.draw("gameset", set_mainidx == 1, true);
		short[] l = ItemList.getPosInfo("gameset");
		short sc_x = l[0];
		short sc_y = l[1];
		int sc_w = l[2];
		short sc_h = l[3];
		boolean b = ItemList.drawScroll("gameset", sc_x + sc_w, sc_y + 5, sc_h - 10);
		// When drawScroll returns false, the rows widen by 20 px into the space the scroll bar
		// would take.
		sc_w = sc_w + (b ? 0 : 20);
		short sc_idx = l[4];
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(sc_x, sc_y, sc_w, sc_h);
		for (int i = 0; i < ItemList.getItemNum("gameset"); i++) {
			int h = ItemList.getItemPos("gameset", i);
			// Rows are a fixed 30 px tall. Only those overlapping the visible height are drawn.
			if (h + 30 - sc_idx > 0 && h - sc_idx <= sc_h) {
				boolean b_sel = ItemList.getSelectIdx("gameset") == i;
				UtilAPI.drawBox(5, sc_x, sc_y + h - sc_idx, sc_w, 30);
				int dy = sc_y - sc_idx + h;
				UtilAPI.drawString(setName[i], sc_x + 5, dy + (30 - fontHeight) / 2, 0, b_sel ? 8321219 : UIHandler.SysFontColor[2]);
				// Gameset[i] is the chosen option of setting i and must be a valid index into
				// GameSetStr[i].
				UtilAPI.drawString("[" + GameSetStr[i][Gameset[i]] + "]", sc_x + sc_w - BasePaint.getStringWidth("[" + GameSetStr[i][Gameset[i]] + "]") - 10, dy + (30 - fontHeight) / 2, 0,
						b_sel ? 0xf9ff37 : UIHandler.SysFontColor[2]);
				if (b_sel) {
					// The highlight frame is 2 px wider on each side and 36 px tall, covering the
					// 30 px row plus 3 px above and below.
					UtilAPI.drawBox(3, sc_x - 2, sc_y + h - 3 - (short) sc_idx, sc_w + 4, 36);
				}

			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
	}

	static void drawSetting() {
	}

	static boolean option_isexit = false;

	static byte target_Idx;
	static byte PartitionMenu_idx;

	static String[][] targetName;
	static byte[] targetTypeStat;
	static byte[][] targetStatus;

	static boolean isPartitionImage = false;

	public static void drawShiftServer() {
		// Any status outside 0..4 draws nothing.
		if (SHIFTSERVER_STATUS == 0) {
			drawShiftServerChoose();
		} else if (SHIFTSERVER_STATUS == 1) {
			drawCharators();
		} else if (SHIFTSERVER_STATUS == 2) {
			CountryManager.drawIllu(null, (short) 3540);
		} else if (SHIFTSERVER_STATUS == 3 || SHIFTSERVER_STATUS == 4) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * 	0.切区 1.切人
	 */
	static byte SHIFTSERVER_STATUS = 0;

	/**
	 * Indexed by the same status values as states, so every entry of targetStatus must be 0..4 or
	 * the lookup throws.
	 */
	static final int[] STATE_COLOR = { UIHandler.SysFontColor[2], UIHandler.SysFontColor[2], 0xff0000, 0xffff00, 0x00ff00 };

}
