package valneRen.gameHD;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;
import valneRen.gameHD.comUI.RollField;

public class ArenaManage {
	static int[] arenaAttackHeadIcon;
	static String[] arenaAttackName;
	static int TopList;
	static int ArenaCoin;
	static int itemsCoin[];
	static byte itemsIsBuy[];
	static byte itemsType[];
	static short itemsId[];
	static byte itemquality[];
	static int arenaAttacktop[];
	static short UpPos[];
	static short DownPos[];
	static int DownBlockWidth;
	static int DownBlockSpace;// 排名的宽度和间隙
	static int BH;
	static long precheck_time;
	static long refresh_lefttime;

	public static short status;

	static byte IsGainYesterday;// 是否领取昨日排名奖励0:可领取，否则不可以
	static int YesterdayRank;// 昨日排名
	static long Def_TeamID[], arenaAttackID[];// 防守编号
	static short Def_TeamSnum[], curVStime;// 防守兵力；剩余挑战次数

	static boolean IsInShowItemDetail;

	static short[] boxbakpos;

	public static void drawMainMenu() {
		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 10657);
		// 上半部分
		UIHandler.drawSecondComBak(UpPos[0], UpPos[1], UpPos[2], UpPos[3]);
		// 下半部分
		UIHandler.drawSecondComBak(DownPos[0], DownPos[1], DownPos[2],
				DownPos[3]);
		// The width of the label plus seven digits sets a shared column, so the lineup title and
		// the total are centred on the same axis.
		int strW = BasePaint.getStringWidth(SentenceExtraction
				.getSentenceByTitle(2660, "di_总兵力", null) + "9999999");
		valneRen.game.UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(2661, "di_防守阵容", null),
				UpPos[0]
						+ 10
						+ (strW - BasePaint.getStringWidth(SentenceExtraction
								.getSentenceByTitle(2661, "di_防守阵容", null))) / 2,
				UpPos[1] + 5, 0, 0xffffff);

		// Sums Def_TeamSnum for every slot whose ID is not negative. Def_TeamSnum must be at least
		// as long as Def_TeamID.
		int totalLev = 0;
		if (Def_TeamID != null && Def_TeamID.length > 0) {
			for (int i = 0; i < Def_TeamID.length; i++) {
				if (Def_TeamID[i] >= 0) {
					totalLev += Def_TeamSnum[i];
				}
			}
		}
		// When the sum is zero or below, no total line is drawn.
		if (totalLev > 0) {
			valneRen.game.UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(2660, "di_总兵力",
							null)
							+ totalLev,
					UpPos[0]
							+ 10
							+ (strW - BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(2660, "di_总兵力",
													null) + totalLev)) / 2,
					UpPos[1] + 5 + BasePaint.getFontHeight() + 5, 0, 0xffffff);
		}

		UtilAPI.drawBox(4, upheadbgpos[0], upheadbgpos[1], upheadbgpos[2],
				upheadbgpos[3]);
		// The head strip is split into five equal slots. Frames stay at fixed slot positions.
		int headW = (upheadbgpos[2] / 5);
		int paddingX = (headW - BaseRes.getResWidth(9005, 0)) / 2;

		int headBgW = BaseRes.getResWidth(9005, 0);
		int headBgH = BaseRes.getResHeight(9005, 0);
		int startX = (upheadbgpos[0] + paddingX);
		for (int i = 0; i < 5; i++) {
			BaseRes.drawPng(9005, (upheadbgpos[0] + paddingX) + i * headW,
					upheadbgpos[1] + 5, 0);
			if (Def_TeamID != null && i < Def_TeamID.length
					&& Def_TeamID[i] != -1) {
				int genrealIdx = General.getIdx(0, Def_TeamID[i]);
				if (genrealIdx >= 0) {
					int lv = General.getLevel(0, genrealIdx);
					short headIcon = General.getHead(0, genrealIdx);
					// 头像
					BaseRes.drawPng(
							headIcon,
							startX
									+ (headBgW - BaseRes
											.getResWidth(headIcon, 0)) / 2,
							upheadbgpos[1] + 10, 0);
					// 等级底板
					BaseRes.drawPng(10676,
							startX + headBgW
									- BaseRes.getResWidth(10676, 0),
							upheadbgpos[1] + 5 + headBgH
									- BaseRes.getResHeight(10676, 0), 0);
					BasePaint.setColor(0xffffff);
					BasePaint
							.drawString(
									lv + "",
									startX
											+ headBgW
											- (BaseRes.getResWidth(10676, 0) + BasePaint
													.getStringWidth(lv + "")) / 2,
									upheadbgpos[1]
											+ 5
											+ headBgH
											- (BaseRes.getResHeight(10676, 0) + BasePaint
													.getFontHeight()) / 2, 0);
					// startX only moves on when a general is found and drawn. Heads are therefore
					// packed left and leave no gap for empty or unknown slots.
					startX += headW;
				}
			}
		}

		BasePaint.setColor(0xffffff);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2662,
				"di_我的排行", null), DownPos[0] + 10, DownPos[1]
				+ 5
				+ (UtilAPI.getButtonHeight(27) - BasePaint.getFontHeight())
				/ 2, 0);
		int TopListpicH = BaseRes.getResHeight(10368, 0);
		// The rank digits come from one strip image holding ten equal frames, so one frame is a
		// tenth of the strip width.
		int TopListpicW = BaseRes.getResWidth(10368, 0) / 10;
		String toplistsrt = TopList + "";
		int toplistY = DownPos[1]
				+ 5
				+ (UtilAPI.getButtonHeight(27) - TopListpicH)
				/ 2;
		// 排名
		int toplistarrx = DownPos[0]
				+ 10
				+ BasePaint
						.getStringWidth(SentenceExtraction.getSentenceByTitle(
								2662, "di_我的排行", null));
		// Each digit is drawn by clipping to a single frame and shifting the whole strip left, so
		// that only the wanted frame shows. The old clip is restored after the loop.
		int[] old = BasePaint.getClip();
		for (int i = 0; i < toplistsrt.length(); i++) {
			int idx = BaseUtil.intValue(toplistsrt.substring(i, i + 1));
			BasePaint.setClip(toplistarrx, toplistY, TopListpicW, TopListpicH);
			// In the strip, digit 0 is the last frame (9) and digits 1 to 9 are frames 0 to 8. For
			// a rank of 105 the frames are 0, 9 and 4.
			if (idx == 0) {
				idx = 9;
			} else {
				idx -= 1;
			}
			// Shifting the strip left by idx frame widths puts frame idx under the clip window at
			// toplistarrx.
			int curX = toplistarrx - idx * TopListpicW;
			BaseRes.drawPng(10368, curX, toplistY, 0);
			toplistarrx += TopListpicW;
		}
		BasePaint.setClip(old[0], old[1], old[2], old[3]);
		/* 底板 */
		short bakx = DownPos[0];
		// 上部
		int top = DownPos[1]
				+ 20
				+ +UtilAPI.getButtonHeight(27);
		// 中部
		int mid = DownPos[3] - 25
				- UtilAPI.getButtonHeight(27);
		int upH = BaseRes.getResHeight(8228, 0);
		int SpaceY = (mid - upH - BasePaint.getFontHeight() - 10
				- UtilAPI.getButtonHeight(22) - 5 - BasePaint
				.getFontHeight()) / 4;
		// 中间的分隔线
		valneRen.game.UtilAPI.drawButton(DownPos[0] + 15, DownPos[1]
				+ UtilAPI.getButtonHeight(22) + 6, 10, DownPos[2] - 30, false);
		short[] rankIcon = new short[] { 7845, 7844, 7843, 7842, 7846, 7849,
				7848, 7847 };
		short[] rankKey = new short[] { 128, 129, 130, 131, 132, 717, 718, 719 };
		int curX = bakx + DownBlockSpace;
		int curY = top;
		// Columns 0 to 2 show opponents. Column 3 always shows the remaining challenge count and
		// the cooldown.
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				// 剩余挑战次数
				BasePaint
						.drawString(SentenceExtraction.getSentenceByTitle(2663,
								"di_剩余挑战次数", null), curX
								+ (DownBlockWidth - BasePaint
										.getStringWidth(SentenceExtraction
												.getSentenceByTitle(2663,
														"di_剩余挑战次数", null))) / 2,
								curY + 5, 0);
				BasePaint.drawString(curVStime + "", curX
						+ (DownBlockWidth - BasePaint.getStringWidth(curVStime
								+ "")) / 2, curY + BasePaint.getFontHeight()
						+ 5 + 5, 0);

				int lastY = DownPos[1]
						+ DownPos[3]
						- 5
						- 5
						- UtilAPI.getButtonHeight(22)
						- 5
						-
						(BasePaint.getFontHeight() * 2);
				// 还有多长时间可以重新挑战
				if (refresh_lefttime != 0
						&& PageMain.getCurTime() - precheck_time <= refresh_lefttime) {
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
							73, "di_冷却时间", null), curX
							+ (DownBlockWidth - BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(73, "di_冷却时间",
													null))) / 2, lastY, 0);
					// The text is centred on the width of a fixed sample, so its x does not jitter
					// as the digits change.
					valneRen.game.UtilAPI
							.drawString(
									UtilAPI.secondToClockType((refresh_lefttime
											- PageMain.getCurTime() + precheck_time) / 1000)
											+ "",
									curX
											+ (DownBlockWidth - BasePaint
													.getStringWidth("12:12:12")) / 2,
									lastY + BasePaint.getFontHeight() + 5, 0,
									0xffffff);
				}
				continue;
			}

			// A missing or negative opponent still moves curX on, so column 3 keeps its fixed
			// place.
			if (arenaAttackID == null || i >= arenaAttackID.length
					|| arenaAttackID[i] < 0) {
				curX += DownBlockSpace + DownBlockWidth;
				continue;
			}

			// 边框
			UtilAPI.drawBox(4, curX, curY, DownBlockWidth, mid);
			// 数字底板
			BaseRes.drawPng(8228, curX
					+ (DownBlockWidth - BaseRes.getResWidth(8228, 0)) / 2,
					curY + SpaceY, 0);
			// 数字icon
			short idx = 7842;
			// arenaAttackHeadIcon[i] is used as an index 0 to 7 into rankIcon. Any value outside
			// that range keeps the default 7842. rankKey only supplies the loop bound, so both
			// arrays must stay the same length.
			for (int k = 0; k < rankKey.length; k++) {
				if (arenaAttackHeadIcon[i] == k) {
					idx = rankIcon[k];
					break;
				}
			}
			BaseRes.drawPng(idx,
					curX + (DownBlockWidth - BaseRes.getResWidth(idx, 0)) / 2,
					curY + (BaseRes.getResHeight(8228, 0)
							- BaseRes.getResHeight(idx, 0)) / 2 - 5, 0);

			// "排名XX"
			BasePaint
					.drawString(SentenceExtraction.getSentenceByTitle(332,
							"di_排名", null)
							+ arenaAttacktop[i],
							curX
							+ (DownBlockWidth - BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(332, "di_排名",
													null)
											+ arenaAttacktop[i])) / 2,
							curY + SpaceY * 2 + upH, 0);

			// 边框
			UtilAPI.drawBox(4, curX + 5, curY + SpaceY * 3 + BasePaint
					.getFontHeight()
					+ upH, DownBlockWidth - 10,
					BasePaint.getFontHeight() + 10);
			// A name as wide as the box or wider scrolls, keyed per column. Shorter names are
			// centred.
			if (BasePaint.getStringWidth(arenaAttackName[i]) >= DownBlockWidth - 10) {
				RollField
						.draw("ArenaMainAtt" + i, arenaAttackName[i],
								curX + 5, curY + SpaceY * 3
										+ BasePaint.getFontHeight()
										+ upH + 5, DownBlockWidth - 10, true,
										0xffffff);
			} else {
				BasePaint.drawString(arenaAttackName[i], curX
						+ (DownBlockWidth - BasePaint
								.getStringWidth(arenaAttackName[i])) / 2, curY
						+ SpaceY * 3 + BasePaint.getFontHeight()
						+ upH + 5, 0);
			}

			curX += DownBlockSpace + DownBlockWidth;
		}
		CommandList.draw("Arena_Mainmenu");
		// The unread badge sits at the top right corner of the record command.
		if (GetUnreadNum() > 0) {
			BaseRes.drawPng(
					10691,
					CommandList.getGroupCmdPosX("Arena_Mainmenu",
							"Arena_Mainmenu_record")
							+ UtilAPI.getButtonWidth(27)
							- 2
							- BaseRes.getResWidth(10691, 0) / 2,
					CommandList.getGroupCmdPosY("Arena_Mainmenu",
							"Arena_Mainmenu_record") - 5, 0);
		}
		// The daily bonus sprite runs only while yesterday's reward is unclaimed and a positive
		// rank exists.
		if (IsGainYesterday == 0 && YesterdayRank > 0) {
			BaseRes.runSprite("ArenaManageDailyBonusSprite");
			BaseRes.drawSprite("ArenaManageDailyBonusSprite", 0);
		}
		if (status == 0) {
			short shareX = DownPos[0];
			// The share button's x assumes about 20 pixels per rank digit.
			Share.drawShareBtn(
					shareX
							+ BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(2662,
													"di_我的排行", null))
							+ (toplistsrt.length() * 20), DownPos[1] + 5);
		}
	}

	// ---------------------------------------------------------------------------------------------------------------
	// 挑战记录
	public static int[] record_changerange;// 挑战的名次变化
	public static byte[] record_winorlose;// 1:胜利 0：失败
	static String[] record_anemyName;// 敌人的名字
	static byte[] record_anemyLV;// 敌人的等级
	static long[] record_pretime;// 这次挑战跟现在的时间相差多少
	static byte[] record_isread;// 这次记录是否已读
	static short record_selidx;// 选择的记录

	// 绘制挑战记录
	public static void drawRecord() {
		UIHandler.drawNewSecondUI((short) (10658));
		CommandList.draw("ArenaManage_record");
		// With no records the method returns before the clip is changed, so there is nothing to
		// restore.
		if (record_winorlose == null || record_winorlose.length == 0) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2675,
					"di_暂无记录", null),
					UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10, 0);
			return;
		}
		short[] posinfo = ItemList.getPosInfo("ArenaManage_record_list");
		boolean exist = ItemList.drawScroll("ArenaManage_record_list",
				posinfo[0] + posinfo[2], posinfo[1] + 5, posinfo[3] - 10);
		// When no scrollbar is drawn, its 20 pixels are given back to the rows.
		int nMax = posinfo[2] + (exist ? 0 : 20);
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(posinfo[0], posinfo[1], nMax, posinfo[3]);
		int h = BasePaint.getFontHeight() + 10;
		// Rows are never shorter than BH + 4.
		if (h < BH + 4) {
			h = BH + 4;
		}
		int rightW = UtilAPI.getButtonWidth(2);
		int w1 = BaseRes.getResWidth(10662, 0) + 10;// 胜利或失败的框框
		int w2 = BasePaint.getStringWidth("9999小时前") + 10;// 时间框框
		int x1 = posinfo[0] + 5 + w1 + 5;// 名字和变化名次框框的总框框的坐标
		int w3 = nMax + posinfo[0] - x1 - rightW - 10;// 名字和变化名次框框的总框框的宽度
		// The name width is what remains of the middle box after the arrow, a five-digit change
		// field and the time field.
		int w4 = w3 - 5 - (BaseRes.getResWidth(10663, 0)) - 5
				- (BasePaint.getStringWidth("99999")) - 5
				- (BasePaint.getStringWidth("9999小时前") + 10);// 名字的宽度
		for (int i = 0; i < record_winorlose.length; i++) {
			// A row's y is its list position minus the scroll offset posinfo[4].
			int y = posinfo[1] - posinfo[4] + ItemList.getItemPos(
					"ArenaManage_record_list", i);
			// 胜利或失败的框框
			UtilAPI.drawBox(4, posinfo[0] + 5, y, w1, h);
			// 名字和变化名次框框的总框框
			UtilAPI.drawBox(4, x1, y, w3, h);
			// 胜利的叉叉
			int winIdx;
			// Only 1 counts as a win. Any other value is drawn as a loss.
			if (record_winorlose[i] == (byte) 1) {
				winIdx = 10662;
			} else {
				winIdx = 10664;
			}
			BaseRes.drawPng(winIdx, posinfo[0] + 10,
					y + (h - BaseRes.getResHeight(10662, 0)) / 2, 0);
			// 名次变化的箭头
			boolean haveChg = true;
			int startX = posinfo[0] + 10 + w1 + 5;
			if (record_changerange[i] == 0) {
				haveChg = false;
			}
			int nameXStart;
			if (haveChg) {
				int chgIdx;
				if (record_winorlose[i] == (byte) 1) {
					chgIdx = 10663;
				} else {
					chgIdx = 10665;
				}
				BaseRes.drawPng(chgIdx, startX,
						y + (h - BaseRes.getResHeight(10663, 0)) / 2, 0);
				// 名次变化的次数
				int recordChgX = startX + BaseRes.getResWidth(10663, 0) + 5;
				valneRen.game.UtilAPI.drawString(record_changerange[i] + "",
						recordChgX, y
								+ (h - BasePaint.getFontHeight()) / 2, 0,
								0xff0000);
				nameXStart = recordChgX + BasePaint.getStringWidth("99999") + 5;
			} else {
				// With no change the name still starts after the same arrow and digit space, so
				// names line up across rows.
				nameXStart = startX + BaseRes.getResWidth(10663, 0) + 5
						+ BasePaint.getStringWidth("99999") + 5;
			}
			// 敌人的名字
			String s = record_anemyName[i] + "("
					+ (int) record_anemyLV[i]
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
					+ ")";
			if (BasePaint.getStringWidth(s) > w4) {
				RollField
						.draw("ArenaRecordName" + i, s,
								nameXStart, y
										+ (h - BasePaint.getFontHeight())
										/ 2, w4, true, 0xffffff);
			} else {
				valneRen.game.UtilAPI.drawString(s, nameXStart
						+ (w4 - BasePaint.getStringWidth(s)) / 2, y
						+ (h - BasePaint.getFontHeight()) / 2, 0,
						0xffffff);
			}

			// 这次挑战跟现在的时间相差多少
			BasePaint.setColor(0xffffff);
			s = GetPreTime(record_pretime[i]);
			// This centres the time inside the rightmost w2 pixels of the middle box: right edge -
			// w2/2 - text width/2.
			BasePaint.drawString(s,
					x1 + w3 - (BasePaint.getStringWidth(s) + w2) / 2,
					y + (h - BasePaint.getFontHeight()) / 2, 0);
			if (i == record_selidx) {
				UtilAPI.drawBox(3, posinfo[0] + 2, y - 3, w1 + 6, h + 6);
				UtilAPI.drawBox(3, x1 - 3, y - 3, w3 + 6, h + 6);
			}
		}
		CommandList.draw("ArenaManage_record_list");
		if (GetUnreadNum() > 0) {
			rightW = UtilAPI.getButtonWidth(2);
			int hintW = BaseRes.getResWidth(10691, 0);
			// record_isread must be at least as long as record_winorlose.
			for (int j = 0; j < record_winorlose.length; j++) {
				if (record_isread[j] == 0) {
					BaseRes.drawPng(10691, CommandList.getGroupCmdPosX(
							"ArenaManage_record_list", "ArenaManage_record_list"
							+ j)
							+ rightW
							- hintW
							+ 5, CommandList.getGroupCmdPosY(
									"ArenaManage_record_list",
									"ArenaManage_record_list" + j) - 3, 0);
				}
			}
		}
		// Restores the clip narrowed to the list area above.
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
	}

	// ---------------------------------------------------------------------------------------------------------------
	// 商店
	static short shopMainpos[];
	static short[] upheadbgpos;
	static int shopselidx = -1;

	// 绘制商店
	public static void drawShop() {
		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 10656);
		int i, j;
		UIHandler.drawSecondComBak(shopMainpos[0], shopMainpos[1],
				shopMainpos[2], shopMainpos[3]);
		int itemW = BaseRes.getResWidth(10370, 0);
		int itemH = BaseRes.getResHeight(10370, 0);
		// Three items across leave four equal gaps. A 600 wide panel with 180 wide items gives
		// gaps of 15.
		int offSetX = (shopMainpos[2] - itemW * 3) / 4;
		int offSetY = (shopMainpos[3] - itemH * 3) / 4;
		int startX = shopMainpos[0] + offSetX;
		int startY = shopMainpos[1] + offSetY;
		int sdzj_equip_qualityintocolor[] = { 0xd5d3d3, 0x23bee5, 0x24f009,
				0xffff00 };
		int headw = BaseRes.getResWidth(9005, 0);
		int allNameW = BaseRes.getResWidth(10370, 0) - headw;
		int priceW = BaseRes.getResWidth(10661, 0);
		int itemH2 = BaseRes.getResHeight(10370, 0);
		for (i = 0; i < 3; i++) {
			for (j = 0; j < 3; j++) {
				BaseRes.drawPng(10370, startX, startY, 0);
				String itemName = "";
				int icon = 0;
				// Slots are indexed i * 3 + j, 0 to 8, so every item array needs at least nine
				// entries. A type other than 0 or 1 draws icon 0 with an empty name.
				if (itemsType[i * 3 + j] == 1) {// 装备
					icon = Equip.getIconNotInDepot(itemsId[i * 3 + j]);
					// itemquality indexes both the four-entry colour table and Equip.QUALITYSTRS,
					// so it must stay within 0 to 3.
					BasePaint.setColor(sdzj_equip_qualityintocolor[itemquality[i
					                                                           * 3 + j]]);
					itemName = Equip.getNameNotInDepot(itemsId[i * 3 + j])
					+ "("
					+ Equip.QUALITYSTRS[itemquality[i * 3
					                                + j]] + ")";
				} else if (itemsType[i * 3 + j] == 0) {// 道具
					BasePaint.setColor(0xd0d0d0);
					icon = Item.getIcon(itemsId[i * 3 + j]);
					itemName = Item.getName(itemsId[i * 3 + j]);
				}
				BaseRes.drawPng(icon, startX + 8, startY + 7, 0);
				// The name is centred in the upper half of the cell and the price in the lower
				// half.
				BasePaint
						.drawString(
								itemName,
								startX
								+ headw
								+ (allNameW - BasePaint
										.getStringWidth(itemName)) / 2,
										(itemH2 / 2 - BasePaint.getFontHeight()) / 2
										+ startY, 0);
				// The price is centred on the icon plus a six-digit sample, so cells line up
				// whatever the price.
				int x = startX
				+ headw
				+ (allNameW - priceW - BasePaint.getStringWidth("999999"))
				/ 2;
				BaseRes.drawPng(10661, x,
						itemH2 / 2 + startY
						+ (itemH2 / 2 - BaseRes.getResHeight(10661, 0))
						/ 2, 0);
				BasePaint.drawString(itemsCoin[i * 3 + j] + "",
						x + 5 + priceW, itemH2 / 2 + startY
						+ (itemH2 / 2 - BasePaint.getFontHeight()) / 2, 0);
				if (itemsIsBuy[i * 3 + j] == 1) {
					BaseRes.drawPng(10682, startX + 30,
							(itemH2 - BaseRes.getResHeight(10682, 0)) / 2
							+ startY, 0);
				}
				if (shopselidx == i * 3 + j) {
					UtilAPI.drawBox(3, startX - 3, startY - 3, itemW + 6,
							itemH + 6);
				}
				startX = startX + offSetX + itemW;
			}
			startX = shopMainpos[0] + offSetX;
			startY = startY + offSetY + itemH;
		}
		// 荣誉值显示
		int ArenaCoinw = BasePaint.getStringWidth("99999999999") + 10;
		int ArenaCoinh = BasePaint.getFontHeight() + 10;
		int ArenaCoinx = shopMainpos[0] + shopMainpos[2] - ArenaCoinw;
		// The coin box sits right-aligned just above the shop panel, with its icon to the left of
		// the box.
		int ArenaCoiny = shopMainpos[1] - ArenaCoinh - 5;
		UtilAPI.drawBox(4, ArenaCoinx, ArenaCoiny, ArenaCoinw,
				ArenaCoinh);
		valneRen.game.UtilAPI.drawString(ArenaCoin + "", ArenaCoinx + 5,
				ArenaCoiny + 5, 0, 0xd0d0d0);
		BaseRes.drawPng(10660, ArenaCoinx - 5
				- BaseRes.getResWidth(10660, 0), ArenaCoiny
				+ (ArenaCoinh - BaseRes.getResHeight(10660, 0)) / 2, 0);
		CommandList.draw("ArenaManage_Shop");
		// Detail is drawn last so it covers the grid and the commands.
		if (IsInShowItemDetail) {
			drawItemDetail();
		}
	}
}
