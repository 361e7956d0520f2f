package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class FriendManage {

	static byte applyManaType;
	public static byte armyActType = 0;
	static byte armyAct_mainidx = 0;
	static byte armyactStatus;
	static byte brotherStatus;
	// contenttab那个立体框
	static short[] contentTabPos = null;
	static boolean isClanUpdate = false;
	public static boolean isRelationReq = false;
	public static boolean isReqArmyAct = false;
	static boolean isReqBroApply;
	static boolean isReqShitu;
	public static boolean isShowClanUpdateGuide = false;
	static String mailOrient;
	static int mainMenuIdx = 0;
	public static long[] player_IDs = null;
	static long[][] reportIds = null;
	static String[][] reqCountryFlags = null;
	static long[][] reqIds = null;
	static byte[][] reqLevels = null;
	static String[][] reqNames = null;
	static byte[][] reqSexs = null;
	static byte shitu_mainidx = 0;
	static byte status = 0;
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int FontH = BasePaint.getFontHeight();
	static int BOX_W = 0;
	static int BOX_H = 0;
	static int BH = UtilAPI.getButtonHeight(8);
	static int BW = FriendManage.GAP_X * 2 + 40;
	static int BW2 = FriendManage.GAP_X * 2 + 60;
	static String fingKingName = "";
	static byte isCanFind = 0;

	/**
	 * 绘制师徒界面内容
	 */
	public static void drawTabShiTu() {
		// While a request is pending, only a waiting message is drawn, with no list or commands.
		if (FriendManage.isReqShitu) {
			UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
			String info = SentenceExtraction.getSentenceByTitle(1045, "di_联网师徒关系", null);
			UtilAPI.drawStokeText(info, contentTabPos[0] + 5, contentTabPos[1] + 10, 0x7EF8C3, 0x0, 0);
		} else {
			CommandList.draw("shitu", shitu_mainidx == 2 && mainMenuIdx == 0, false);
			int clan = Social.getClan();

			// For clan 2 the lower half of the tab holds the text panel; the upper half holds two
			// count rows.
			if (clan == 2) {
				short panelX0 = contentTabPos[0]; // 面板起点 X 坐标
				int panelY0 = contentTabPos[1] + contentTabPos[3] / 2; // 面板起点 Y 坐标
				short panelW = contentTabPos[2]; // 面板宽度
				int panelH = contentTabPos[3] / 2; // 面板高度

				UtilAPI.drawBox(5, panelX0, panelY0, panelW, panelH);
				BasePaint.setColor(0x339999);
				final int BH = UtilAPI.getButtonHeight(22);
				final int MAN_LOGO_W = BaseRes.getResWidth(2854, 0);
				final int MAN_LOGO_H = BaseRes.getResHeight(2854, 0);
				final int NUM_W = UtilAPI.getNumW(5);
				final int NUM_H = UtilAPI.getNumH(5);
				final int contentLen = MAN_LOGO_W + 3 + 2 * NUM_W + 4;

				// Centres a block of width BW2 + 30 on screen; contentRestX then centres the icon
				// and count inside that block.
				int startCmdX = (SCREEN_W - BW2 - 30) / 2;
				// Splits the upper half into four equal gaps around three button-height slots,
				// e.g. half height 100 and BH 20 give (100 - 60) / 4 = 10.
				int h = (contentTabPos[3] / 2 - BH * 3) / 4;
				int contentRestX = (BW2 + 30 - contentLen) / 2;
				int manX = startCmdX + contentRestX;
				int manY = contentTabPos[1] + h + (BH - MAN_LOGO_H) / 2 - 4;
				BaseRes.drawPng(2854, manX, manY, 0);

				int starX = (startCmdX + contentRestX) + MAN_LOGO_W + 3;
				int starY = contentTabPos[1] + h + (BH - NUM_H) / 2 - 4;
				UtilAPI.drawSign(14, 5, starX, starY);
				starX += NUM_W + 2;
				UtilAPI.drawNum(5, Social.getApplyMasterReqNum(), -1, starX, starY, true);
				starX += NUM_W + 2;
				UtilAPI.drawSign(15, 5, starX, starY);

				// 有拜师请求时的提示特效
				if (isShowClanUpdateGuide) {
					if (Social.getApplyMasterReqNum() > 0) {
						int cx = manX + MAN_LOGO_W / 2;
						int cy = manY + 5;
						BaseRes.newSprite("showClanUpdateEffect", 8381, 0, 0);
						BaseRes.playSprite("showClanUpdateEffect", 0, -1);
						BaseRes.moveSprite("showClanUpdateEffect", cx, cy);
						BaseRes.runSprite("showClanUpdateEffect");
						BaseRes.drawSprite("showClanUpdateEffect", 0);
					}
				}

				int heartX = startCmdX + contentRestX;
				int heartY = contentTabPos[1] + h * 2 + BH + (BH - MAN_LOGO_H) / 2 - 4;
				BaseRes.drawPng(2900, heartX, heartY, 0);

				starX = (startCmdX + contentRestX) + MAN_LOGO_W + 3;
				starY = contentTabPos[1] + h * 2 + BH + (BH - NUM_H) / 2 - 4;
				UtilAPI.drawSign(14, 5, starX, starY);
				starX += NUM_W + 2;
				UtilAPI.drawNum(5, Social.getApplyMemReqNum(), -1, starX, starY, true);
				starX += NUM_W;
				UtilAPI.drawSign(15, 5, starX, starY);

				BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(1048, "di_未有师徒", null),
						panelX0 + 5, panelY0 + 5, panelX0 + 5, panelY0 + 5, panelW - 5 - 5, panelH - 5 - 5);

				// 有收徒请求时的提示特效
				if (isShowClanUpdateGuide) {
					if (Social.getApplyMemReqNum() > 0) {
						int cx = heartX + MAN_LOGO_W / 2;
						int cy = heartY + 5;
						BaseRes.newSprite("showClanUpdateEffect1", 8381, 0, 0);
						BaseRes.playSprite("showClanUpdateEffect1", 0, -1);
						BaseRes.moveSprite("showClanUpdateEffect1", cx, cy);
						BaseRes.runSprite("showClanUpdateEffect1");
						BaseRes.drawSprite("showClanUpdateEffect1", 0);
					}
				}
			} else {
				if (clan == 1) {
					// 我是徒弟界面
					int panelX0 = contentTabPos[0]; // 面板起点X坐标
					int panelY0 = contentTabPos[1]; // 面板起点Y坐标

					int width = BaseRes.getResWidth(3489, 0);
					BaseRes.drawPng(3492, panelX0, panelY0 + (width - 30) / 2, 0);

					int boxX0, boxY0, boxW, boxH;
					boxX0 = panelX0;
					boxY0 = panelY0 + 25;
					boxW = contentTabPos[2];
					boxH = 30;
					UtilAPI.drawBox(5, boxX0, boxY0, boxW, boxH);

					if (shitu_mainidx == 0) {
						UtilAPI.drawBox(3, boxX0 - 2, boxY0 - 2, boxW + 4, boxH + 4);
					}
					// 师傅的名字、性别、国家和等级
					String masterName = Social.getMasterName();
					String masterCountry = Social.getMasterCountryFlags();
					int masterlevelVal = Social.getMasterLevel();
					String levelStr = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);// 级

					String sex = Social.getMasterSex() == 0
							? SentenceExtraction.getSentenceByTitle(222, "di_女", null)
							: SentenceExtraction.getSentenceByTitle(221, "di_男", null);

					int offsetY = (30 - FontH) / 2;
					String strMaster = "  " + sex + " " + "(" + masterCountry + " " + masterlevelVal + levelStr + ")";
					UtilAPI.drawStokeText(masterName, boxX0 + 5, boxY0 + offsetY, 0x7EF8C3, 0x0, 0);
					UtilAPI.drawStokeText(strMaster, boxX0 + 10 + BasePaint.getStringWidth(masterName), boxY0 + offsetY, 0x339999, 0x0, 0);
					// 徒弟
					int rowY = boxY0 + 30;
					width = BaseRes.getResWidth(3489, 0);

					// 徒弟人数 （几个/30）
					int playerNum = player_IDs == null ? 0 : player_IDs.length;
					// 30 is only shown as the upper bound next to the count; nothing here enforces
					// it.
					int MAX_CLAN_PLAYERS = 30;
					final int NUM_H = BaseRes.getResHeight(1671, 0);
					int numY = rowY + (30 - NUM_H) / 2;
					int offsetX0 = width + boxX0 + 10;
					// drawNum and drawSign return the width they drew, so each x is chained from
					// the previous one.
					int offsetX1 = UtilAPI.drawNum(1, playerNum, -1, offsetX0, numY, true) + offsetX0;
					int offsetX2 = offsetX1 + UtilAPI.drawSign(11, 1, offsetX1, numY);
					UtilAPI.drawNum(1, MAX_CLAN_PLAYERS, -1, offsetX2, numY, true);
					BaseRes.drawPng(3489, panelX0, rowY + (width - 30) / 2, 0);
				} else if (clan == 0) {
					int panelX0 = contentTabPos[0]; // 面板起点X坐标
					int panelY0 = contentTabPos[1]; // 面板起点Y坐标
					int height = BaseRes.getResHeight(3489, 0);
					int width = BaseRes.getResWidth(3489, 0);
					int playerNum = player_IDs == null ? 0 : player_IDs.length;
					String info = playerNum + "/30";
					int offsetX = width + 5;
					// Centres the text vertically in a 25-pixel row.
					int offsetY = (25 - UIHandler.FontH) / 2;
					UtilAPI.drawString(info, panelX0 + offsetX, panelY0 + offsetY, 0x000000, 0xF9FF37);

					offsetY = (25 - height) / 2;
					BaseRes.drawPng(3489, panelX0, panelY0 + offsetY, 0);

					int btnX0 = contentTabPos[0] + 10;
					int btnX1 = contentTabPos[2] - 20;
					int btnY = UtilAPI.getButtonHeight(41);
					// Places the button 10 pixels above the bottom of the tab.
					int btnY0 = contentTabPos[1] + contentTabPos[3] - 10 - btnY;
					UtilAPI.drawButton(btnX0, btnY0, 10, btnX1, false);

					// 有请求时在管理按钮上显示提示特效
					if (isShowClanUpdateGuide) {
						if (Social.getApplyMasterReqNum() > 0) {
							int x = CommandList.getGroupCmdPosX("shitu", "shitu_mana");
							int y = CommandList.getGroupCmdPosY("shitu", "shitu_mana");
							BaseRes.newSprite("showBrotherUpdateEffect", 8822, 0, 0);
							BaseRes.playSprite("showBrotherUpdateEffect", 0, -1);
							BaseRes.moveSprite("showBrotherUpdateEffect", x + 30, y + 9);
							BaseRes.runSprite("showBrotherUpdateEffect");
							BaseRes.drawSprite("showBrotherUpdateEffect", 0);
						}
					}
				}
				// This list block runs for every clan value except 2.
				if (ItemList.getPosInfo("shitu") != null) {

					short x = ItemList.getPosInfo("shitu")[0];
					short y = ItemList.getPosInfo("shitu")[1];
					int w = ItemList.getPosInfo("shitu")[2];
					short h = ItemList.getPosInfo("shitu")[3];

					if (ItemList.getItemNum("shitu") > 0 && isRelationReq == false) {
						int w1 = w;
						// When no scrollbar is drawn, its 20 pixels go to the row width instead.
						w1 += ItemList.drawScroll("shitu", x + w, y, h) ? 0 : 20;
						// Item height is total content height over item count, less a 3-pixel gap;
						// the count is non-zero here because of the check above.
						int ih = ItemList.getPosInfo("shitu")[5] / ItemList.getItemNum("shitu") - 3;
						short scroll = ItemList.getPosInfo("shitu")[4];
						// The clip is saved so the list can be clipped to its own box and the
						// previous clip put back afterwards.
						int clip[] = BasePaint.getClip();
						BasePaint.setClip(x, y - 3, w1, h);
						try {
							// Rows are indexed into player_IDs by item index, so the item count
							// must not exceed its length. An out-of-range index throws, the catch
							// below ends drawing early, and the clip is still restored after it.
							for (int i = 0; i < ItemList.getItemNum("shitu"); i++) {
								int ty = ItemList.getItemPos("shitu", i);
								// Skips rows wholly outside the window: the bottom is above the
								// top edge, or the top is below the bottom edge after scrolling.
								if (ty + ih - scroll <= 0 || ty - scroll > h)
									continue;
								boolean isSelected = false;
								// The highlight shows only while focus is on the list (index 1)
								// within the first main menu entry; index 2 is the command bar.
								if (ItemList.getSelectIdx("shitu") == i
										&& (shitu_mainidx == 1 && mainMenuIdx == 0)) {
									isSelected = true;
								}
								UtilAPI.drawBox(5, x, y + ty - scroll, w1, ih);

								int itemY = y - scroll + ty;
								String name = Social.getName(3, player_IDs[i]);
								String country = Social.getCountryFlag(3, player_IDs[i])
										+ " " + Social.getLevel(3, player_IDs[i])
										+ SentenceExtraction.getSentenceByTitle(
												1586, "di_级", null);
								String fImg;
								if (Social.getSex(3, player_IDs[i]) == 0) {
									fImg = SentenceExtraction.getSentenceByTitle(222,
											"di_女", null);
								} else {
									fImg = SentenceExtraction.getSentenceByTitle(221,
											"di_男", null);
								}

								String masterLevel = SentenceExtraction
										.getSentenceByTitle(1050, "di_入门等级", null) + ":"
										+ Social.getClanMemJoinLevel(player_IDs[i])
										+ " "
										+ SentenceExtraction.getSentenceByTitle(1586,
												"di_级", null);

								String battleGetScore = "   "
										+ SentenceExtraction.getSentenceByTitle(2613,
												"di_获得战功值", null)
										+ Social.getClanMemZhangegone(player_IDs[i]);
								String zhangong = name;
								zhangong = zhangong + "  " + fImg;
								zhangong = zhangong + " (" + country
										+ ")" + masterLevel + battleGetScore;
								RollField.draw("StudentInfo", zhangong, x + 5,
										itemY + (ih - FontH) / 2, w1 - 10,
										w1 - 10 < BasePaint.getStringWidth(zhangong),
										0x7EF8C3);

								if (isSelected) {
									UtilAPI.drawBox(3, x - 2, itemY - 3, w1 + 4, ih + 6);
								}
							}
						} catch (Exception e) {
						}
						BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
					} else {

						w += 20;
						UtilAPI.drawBox(5, x, y, w, h);
						String sez = isReqShitu ? SentenceExtraction
								.getSentenceByTitle(219, "di_请求中", null)
								: SentenceExtraction.getSentenceByTitle(1049,
										"di_没有徒弟", null);
						UtilAPI.drawStokeText(sez, x + 5, y + 10, 0x7EF8C3, 0x0, 0);
					}
				}
			}
		}

	}

	/**
	 * 拜师，收徒列表刷新
	 */
	static void flushClanReqList(int type, String response) {
		// The read order (count, then per entry id, name, one skipped short, sex, level, country
		// flag) must match the response layout exactly; reordering or dropping the skipped read
		// shifts every later field. The outer req arrays must already exist. A count of 0 leaves
		// empty arrays and sets the matching counter to 0.
		short count = BaseIO.readShort(response);
		reqIds[type] = new long[count];
		reqNames[type] = new String[count];
		reqSexs[type] = new byte[count];
		reqLevels[type] = new byte[count];
		reqCountryFlags[type] = new String[count];
		for (int i = 0; i < count; i++) {
			reqIds[type][i] = BaseIO.readLong(response);
			reqNames[type][i] = BaseIO.readUTF(response);
			// 跳过一个不使用的字段
			BaseIO.readShort(response);
			reqSexs[type][i] = BaseIO.readByte(response);
			reqLevels[type][i] = BaseIO.readByte(response);
			reqCountryFlags[type][i] = BaseIO.readUTF(response);
		}
		// Type 0 feeds the apprentice-request counter, 1 the member-request counter and 2 the
		// brother-request counter; any other type only fills the arrays.
		if (type == 0) {
			Social.setApplyMasterReqNum(reqIds[type].length);
		} else if (type == 1) {
			Social.setApplyMemReqNum(reqIds[type].length);
		} else if (type == 2) {
			Social.setBrotherReqNum(reqIds[type].length);
		}
		isClanUpdate = true;

		// Only a response for the list currently open in the manage view ends its pending state
		// and rebuilds that view; other types just update data and counters.
		if (type == applyManaType) {
			isReqBroApply = false;
			initBrotherMana(type);
		}
	}

	/**
	 * 取得找国王的名称
	 */
	public static String getFindKingName() {
		return fingKingName;
	}

	static int getFindResult() {
		return isCanFind;
	}

	public static int getLableIdx() {

		return LablePanel.getSelectIdx("maimenu");
	}

	public static void init() {
		// State is cleared first; the button sizes below then replace the static defaults.
		destroy();
		BW = UtilAPI.getButtonWidth(40);
		BW2 = UtilAPI.getButtonWidth(41);
		BH = UtilAPI.getButtonHeight(40);
		status = 0;
		initMaiMenu();
		UIHandler.setSecondUIIsAlpha(false);
	}

	public static void initBrother(int type) {

		brotherStatus = (byte) type;
		if (brotherStatus == 0) {
			// 所有结拜
			FriendManage
					.initAllMail(SentenceExtraction.getSentenceByTitle(1071,
							"di_所有结拜", null));

		} else if (brotherStatus == 2) {
			// 军报
			initArmyAct(1);
		} else if (brotherStatus == 4) { // 结拜管理
			UIHandler.isDrawAlph = true;
			FriendManage.initBrotherMana(2);
			// The manage view is built first. The flag stays set until a list response of the
			// matching type clears it.
			isReqBroApply = true;
			FriendManage.reqBrotherReqList();
		} else if (brotherStatus == 6) { // 退出结拜
			UtilAPI
					.initComBigTip(SentenceExtraction.getSentenceByTitle(1072,
							"di_提示退出结拜", null), 0);
		} else if (brotherStatus == 8) { // 查看所选玩家信息
			// Needs a valid selection in the "brother" list that indexes into player_IDs.
			int idx = ItemList.getSelectIdx("brother");
			// A player is taken as the current role by matching names, not ids. A match opens the
			// role screen instead of requesting data.
			if (Social.getName(4, FriendManage.player_IDs[idx]).equals(
					Role.getName())) {
				PageMain.setStatus(75);
				valneRen.gameHD.RoleManager.setInitIdx(0);
				valneRen.gameHD.RoleManager.init();
				PageMain.setTempStatus(PageMain.getTempStatus());
			} else {
				FriendManage.reqRoleInfo(FriendManage.player_IDs[idx], null);
				UtilAPI.initComConnectTip(SentenceExtraction
						.getSentenceByTitle(2100, "di_获取君信息", null));
				FriendManage.initKing(0);
			}
		} else if (brotherStatus == 10) {
			initFindKing();
		} else if (brotherStatus == 13) {
			UIHandler.initIllu(UIHandler.DrenationInfo[7],
					(short) 8860, null, 0);
		}
	}

	public static void initArmyAct(int type) {

		armyActType = (byte) type;

		FriendManage.isReqArmyAct = true;
		// The request goes out before the list is built, so the list reflects whatever reportIds
		// held at this moment.
		FriendManage.reqClanBrotherBattleReportList(FriendManage.armyActType);

		armyactStatus = 0;
		FriendManage.initArmyActList();
	}

	public static void initArmyActDetail() {
	}

	public static void initArmyActList() {
		String[] cmd = { "armyact_alldel", "armyact_return" };

		CommandList.destroy("armyact", true);

		Command.newCmd(cmd[0], 6, 2640, 2640, "全部删除", BW2);
		Command.newCmd(cmd[1], 1, 2547, 2547, "", BW);

		// Commands are added only when newCmdGroup returns 0; any other result leaves the group as
		// it was.
		if (CommandList.newCmdGroup("armyact") == 0) {

			CommandList.addGroupCmd("armyact", cmd[0], UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y
					+ UtilAPI.ComSecondUI_H - 3 - BH);
			CommandList.addGroupCmd("armyact", cmd[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW,
					UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 3 - BH);
		}

		ItemList.destroy("armyact");
		short[] listpos = { (short) (UtilAPI.ComSecondUI_X + 5), (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) (UtilAPI.ComSecondUI_W - 10), (short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - BH) };
		if (ItemList.newItemList("armyact", listpos) == 0) {
			// With no reports for this type the list stays empty; each report gets a fixed
			// 30-pixel row.
			if (reportIds != null && reportIds[armyActType] != null) {
				for (int i = 0; i < reportIds[armyActType].length; i++) {
					ItemList.addItem("armyact", 30);
				}
			}
		}

		armyAct_mainidx = 0;
	}

	public static void initAllMail(String orient) {

		FriendManage.mailOrient = orient;
		String[] cmd = { "mail_inputTitle", "mail_inputCont", "mail_send", "mail_return" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;

		// Splits the leftover height into four gaps around three button-height rows, e.g. 200 high
		// with 30-pixel buttons gives (200 - 90) / 4 = 27.
		int vgap = (UIHandler.NewSUIMainBakPos[5] - UtilAPI.getButtonHeight(11) * 3) / 4;
		// This local width hides the static BW for the rest of the method.
		int BW = UtilAPI.getButtonWidth(40);

		CommandList.destroy("mail", true);
		Command.newCmd(cmd[0], 11, -1, -1, "", BOX_W / 2);
		Command.newCmd(cmd[1], 11, -1, -1, "", BOX_W / 2);

		Command.newCmd(cmd[2], 40, 2833, 2833, "", BW);
		Command.newCmd(cmd[3], 40, 2547, 2547, "", BW);

		if (CommandList.newCmdGroup("mail") == 0) {
			// The input starts after the label text width, so the label can be drawn to its left.
			// Title uses the second row, content the third.
			CommandList.addGroupCmd("mail", cmd[0],
					UIHandler.NewSUIMainBakPos[0] + 10
							+ BasePaint.getStringWidth("标题："),
					UIHandler.NewSUIMainBakPos[4] + vgap * 2 + UtilAPI.getButtonHeight(11));

			CommandList.addGroupCmd(
					"mail",
					cmd[1],
					UIHandler.NewSUIMainBakPos[0]
							+ 10
							+ BasePaint.getStringWidth("内容："),
					UIHandler.NewSUIMainBakPos[4] + vgap * 3 + UtilAPI.getButtonHeight(11)
							* 2);

			CommandList.addGroupCmd("mail", cmd[2], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("mail", cmd[3], UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
	}
}
