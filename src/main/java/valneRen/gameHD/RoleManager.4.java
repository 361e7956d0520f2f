package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.GameManager;
import valneRen.game.MineAchieve;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class RoleManager {

	public static boolean isMainMenu;
	static int MainPanel_H = 400, MainPanel_W = 480;

	// 0: title panel only, 1: title panel with achievement detail
	static byte callStatus = 0;

	static byte CurCallPage = 1;
	static int iconBakCall_W, iconBakCall_H;

	static short[] RoleMainTab;
	static short[] CallNamePos;
	static short[] CallComNamePos;

	static int mainTabButtonH;
	static int LableTab_H;

	static int AchieveSpace_X;

	static String callComlist = "callcomlist";

	static String callComGroup = "callcomgroup";

	static byte CallPageNum;
	static int CurPageShow;
	static int PageShow;
	static byte STATUS;
	static int NowShowTrendsType;
	static int ItemlistSelectIdx;

	static int[] FontColor = { 28864, 45136, 16760832, 10486015, 14408667 };

	static boolean isCallTabChange = false;
	public static short MAX_SHOWNICKNAME = 0;
	public static String[] NICKNAME_TILE;
	public static String[] NICKNAME_Achieve;
	public static String[] NICKNAME_DRENATION;
	public static String[] NICKNAME_CONT;
	public static byte[] NICKNAME_QUANLITY;
	public static short[] NICKNAME_ICON;
	public static boolean[] NICKNAME_CANEFFECT;
	public static long[] NICKNAME_ID;
	public static String USING_NICKNAMES = "";
	public static long USING_NICK_REMAINTM = -1L;
	public static int NICKNAMEFINISH;

	/**
	 * Status 1 clears isMainMenu and draws the achievement detail over the title panel.
	 */
	static void drawCallMain() {
		switch (callStatus) {
		case 0:
			drawCallPanel();
			break;
		case 1:
			isMainMenu = false;
			drawCallPanel();
			drawAchieveDetail();
			break;
		}

	}

	static void drawCallPanel() {
		String[] comName = { "callpageUp", "callpageidx", "callpagedown" };

		CommandList.draw(callComlist);
		BasePaint.setFont(0, UIHandler.comFontSize);
		// The layout is computed once and cached. RoleMainTab and CallNamePos keep their first
		// values until CallNamePos is set back to null.
		if (CallNamePos == null) {
			short[] drawPos = UIHandler.NewUIMainBak();
			short sx = drawPos[0];
			short sy = drawPos[1];
			short sw = drawPos[2];
			short sh = drawPos[3];
			RoleMainTab = new short[] {
					(short) (sx + 25),
					(short) (UIHandler.MainBak_DrawSY_None + sy),
					(short) (sw - 50),
					(short) (sh - UIHandler.MainBak_DrawSY_None - (UtilAPI
							.getButtonHeight(17) + 15 + 10 - 2)) };
			CallNamePos = new short[] {
					(short) (RoleMainTab[0] + AchieveSpace_X),
					(short) (RoleMainTab[1] + LableTab_H + UIHandler.FontH + 30),
					(short) (MainPanel_W - AchieveSpace_X * 2 - 55),
					(short) (MainPanel_H
							- (mainTabButtonH + 10 + UIHandler.BH + 10)
							- (UtilAPI.BH + 20) - 90) };
		}

		UtilAPI.drawBox(2, CallNamePos[0], CallNamePos[1], CallNamePos[2],
				CallNamePos[3]);

		if (NICKNAME_ID == null) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(253,
					"di_联网载入中", null), CallNamePos[0] + 20,
					CallNamePos[1] + 10, 0);
		}

		if (NICKNAME_CANEFFECT != null) {
			if (NICKNAMEFINISH >= MAX_SHOWNICKNAME - 1) {
				// Fixed index 22, so NICKNAME_CANEFFECT must hold at least 23 entries whenever
				// this branch runs.
				NICKNAME_CANEFFECT[22] = true;
			}

			for (int j = 0; j < CurPageShow; j++) {
				String[] CallName = new String[CurPageShow];
				CallName[j] = callComGroup + "name" + j;
				int groupx = CommandList.getGroupCmdPosX(callComGroup,
						CallName[j]);
				int groupy = CommandList.getGroupCmdPosY(callComGroup,
						CallName[j]);
				BaseRes.drawPng(8087, groupx,
						CommandList.getGroupCmdPosY(callComGroup, CallName[j]),
						0);
				if (NICKNAME_ICON != null
						&& NICKNAME_ICON[(CurCallPage - 1) * PageShow + j] > 0) {
					if (BaseRes.isResExist(NICKNAME_ICON[(CurCallPage - 1)
							* PageShow + j])) {
						BaseRes.drawPng(NICKNAME_ICON[(CurCallPage - 1)
								* PageShow + j], groupx + 5, groupy + 5, 0);
					} else {
						BaseRes.drawPng(8195, groupx + 5, groupy + 5, 0);
					}

				} else {
					BaseRes.drawPng(8195, groupx + 5, groupy + 5, 0);
				}

				// The title's y becomes groupy + iconBakCall_H - yOffsetHight = groupy + height of
				// image 8195 + 5; for example, a 60-pixel image puts the text at groupy + 65.
				int yOffsetHight = iconBakCall_H - BaseRes.getResHeight(8195, 0)
						- 5;

				// The last slot (index MAX_SHOWNICKNAME - 1) takes its quality colour only once
				// NICKNAMEFINISH reaches MAX_SHOWNICKNAME; until then it stays grey
				// (FontColor[4]). NICKNAME_QUANLITY must be longer than NICKNAMEFINISH for this
				// read.
				if ((CurCallPage - 1) * PageShow + j == MAX_SHOWNICKNAME - 1) {
					if (NICKNAMEFINISH >= MAX_SHOWNICKNAME) {
						BasePaint
								.setColor(FontColor[NICKNAME_QUANLITY[NICKNAMEFINISH] - 1 >= 0 ? NICKNAME_QUANLITY[(CurCallPage
										- 1)
										* PageShow + j] - 1
										: 0]);
					} else {
						BasePaint.setColor(FontColor[4]);
					}
				} else {
					if (NICKNAME_CANEFFECT[(CurCallPage - 1) * PageShow + j]) {
						// Quality 1..5 maps to FontColor[0..4]. Zero or negative quality falls
						// back to FontColor[0]. A quality above 5 would index past the table.
						BasePaint
								.setColor(FontColor[NICKNAME_QUANLITY[(CurCallPage - 1)
										* PageShow + j] - 1 >= 0 ? NICKNAME_QUANLITY[(CurCallPage - 1)
										* PageShow + j] - 1
										: 0]);
					} else {
						BasePaint.setColor(FontColor[4]);
					}
				}

				if (NICKNAME_TILE != null) {
					// Once NICKNAMEFINISH reaches MAX_SHOWNICKNAME - 1, the last slot shows the
					// title at index NICKNAMEFINISH. Centring still uses the width of the slot's
					// own title.
					if ((CurCallPage - 1) * PageShow + j == MAX_SHOWNICKNAME - 1) {
						if (NICKNAMEFINISH >= MAX_SHOWNICKNAME - 1) {
							BasePaint
									.drawString(
											NICKNAME_TILE[NICKNAMEFINISH],
											(iconBakCall_W - BasePaint
													.getStringWidth(NICKNAME_TILE[(CurCallPage - 1)
															* PageShow + j]))
													/ 2 + groupx, iconBakCall_H
													+ groupy - yOffsetHight, 0);
						} else {
							BasePaint
									.drawString(
											NICKNAME_TILE[MAX_SHOWNICKNAME - 1],
											(iconBakCall_W - BasePaint
													.getStringWidth(NICKNAME_TILE[(CurCallPage - 1)
															* PageShow + j]))
													/ 2 + groupx, iconBakCall_H
													+ groupy - yOffsetHight, 0);
						}

					} else {
						BasePaint
								.drawString(
										NICKNAME_TILE[(CurCallPage - 1)
												* PageShow + j],
										(iconBakCall_W - BasePaint
												.getStringWidth(NICKNAME_TILE[(CurCallPage - 1)
														* PageShow + j])) / 2
												+ groupx, iconBakCall_H
												+ groupy - yOffsetHight, 0);
					}

					// Slots whose title is not yet usable get a translucent black rectangle the
					// size of background image 8087.
					if (NICKNAME_CANEFFECT[(CurCallPage - 1) * PageShow + j] == false) {
						BasePaint.fillAlphaRect(0, 60, groupx, groupy,
								BaseRes.getResWidth(8087, 0),
								BaseRes.getResHeight(8087, 0));
					}

					// Each newly completed title gets its own sprite, named "callshow" plus its
					// index in the achievement list. It plays only while isCallTabChange is set.
					if (GameManager.getCallShow()) {
						if (isCallTabChange) {
							for (int i = 0; i < MineAchieve.AchieveNewDoneLength; i++) {
								if (MineAchieve.newDoneCallB[i]) {
									if (MineAchieve.newDoneTitle[i] == NICKNAME_ID[(CurCallPage - 1)
											* PageShow + j]) {
										BaseRes.newSprite(
												"callshow" + i,
												8710,
												groupx
														+ BaseRes
																.getResWidth(
																		8710, 0)
														/ 2 - 8,
												groupy
														+ BaseRes
																.getResHeight(
																		8710, 0)
														/ 2 - 12);
										BaseRes.playSprite("callshow" + i, 0,
												-1);
										BaseRes.runSprite("callshow" + i);
										BaseRes.drawSprite("callshow" + i, 0);
									}
								}
							}
						}
					}

				}

			}

			int imgW = BaseRes.getResWidth(10250, 0);
			int imgH = BaseRes.getResHeight(10250, 0);
			boolean selected1 = false;
			boolean selected2 = false;
			// This holds a y position. Both page arrows share it and differ only in x and draw
			// transform.
			int cmdid = CommandList.getGroupCmdPosY(callComlist, comName[0]);
			// getPointX of -1 means there is no pointer, so neither arrow is highlighted.
			if (BaseInput.getPointX() != -1) {
				if (UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(
						callComlist, comName[0]), cmdid, imgW, imgH)) {
					selected1 = true;
				}
			}
			if (BaseInput.getPointX() != -1) {
				if (UtilAPI.isPointStartInfield(CommandList.getGroupCmdPosX(
						callComlist, comName[2]), cmdid, imgW, imgH)) {
					selected2 = true;
				}
			}
			if (selected1) {
				BaseRes.drawPng(10251,
						CommandList.getGroupCmdPosX(callComlist, comName[0]),
						cmdid, 2);
			} else {
				BaseRes.drawPng(10250,
						CommandList.getGroupCmdPosX(callComlist, comName[0]),
						cmdid, 2);
			}
			if (selected2) {
				BaseRes.drawPng(10251,
						CommandList.getGroupCmdPosX(callComlist, comName[2]),
						cmdid, 0);
			} else {
				BaseRes.drawPng(10250,
						CommandList.getGroupCmdPosX(callComlist, comName[2]),
						cmdid, 0);
			}

			UIHandler.drawPageDou(BaseUtil.getScreenW() / 2, cmdid,
					CurCallPage, CallPageNum);

			BasePaint.setColor(0xCD853F);
			if (CallNamePos != null) {
				final String CUR_COM_TITLE_RE = "di_标题当前称号";
				final String CUR_COM_COMPLETE_RE = "di_称号达成";
				final String CUR_COM_COMPLETE_RE1 = "一一一一一一一一一";
				// The y position centres one text line between the tab bottom and the list top,
				// plus 4; for example, tab bottom 100, list top 150 and FontH 20 give 100 + 15 + 4
				// = 119.
				int h = RoleMainTab[1]
						+ LableTab_H
						+ ((CallNamePos[1] - (RoleMainTab[1] + LableTab_H) - UIHandler.FontH) / 2)
						+ 4;

				// Measuring the fixed placeholder string keeps the completion label at a constant
				// distance from the panel's right edge, whatever the label's length.
				int L = (RoleMainTab[0] + RoleMainTab[2])
						- BasePaint
								.getStringWidth(CUR_COM_COMPLETE_RE1);

				BasePaint.setColor(0xFCC052);
				BasePaint
						.drawString(
								SentenceExtraction.getSentenceByTitle(2031,
										CUR_COM_TITLE_RE, null),
								CallNamePos[0]
										+ CallComNamePos[0]
										+ CallComNamePos[2],
								h, 0);

				String CurCall;

				if (USING_NICKNAMES.equals("")) {
					CurCall = " <"
							+ SentenceExtraction.getSentenceByTitle(2274,
									"di_无", null) + ">";
				} else {

					// The remaining time is appended only when it is finite (Long.MAX_VALUE means
					// no expiry), positive, and still in the future. Times are in milliseconds, so
					// 90000 ms left shows as 90 seconds.
					CurCall = " <"
							+ USING_NICKNAMES
							+ ">"
							+ (USING_NICK_REMAINTM != Long.MAX_VALUE
									&& USING_NICK_REMAINTM > 0 && USING_NICK_REMAINTM > PageMain.getCurTime() ? " "
									+ UtilAPI
											.secondToClockType((USING_NICK_REMAINTM - PageMain
													.getCurTime()) / 1000)
									: "");
					// The current title is coloured by the quality of the first entry with the
					// same text. If none matches, the colour set before stays. Every entry must be
					// non-null for equals.
					if (NICKNAME_TILE != null) {
						for (int k = 0; k < NICKNAME_TILE.length; k++) {
							if (NICKNAME_TILE[k].equals(USING_NICKNAMES)) {
								BasePaint.setColor(FontColor[NICKNAME_QUANLITY[k] - 1 >= 0 ? NICKNAME_QUANLITY[k] - 1
										: 0]);
								break;
							}
						}
					}
				}

				BasePaint
						.drawString(
								CurCall,
								CallNamePos[0]
										+ CallComNamePos[0]
										+ CallComNamePos[2]
										+ BasePaint
												.getStringWidth(SentenceExtraction
														.getSentenceByTitle(
																2031,
																CUR_COM_TITLE_RE,
																null)), h, 0);

				BasePaint.setColor(0xFCC052);

				BasePaint
						.drawString(
								SentenceExtraction.getSentenceByTitle(2429,
										CUR_COM_COMPLETE_RE, null)
										+ ": ",
								L, h, 0);

				if (NICKNAME_ID != null) {
					// Past completion the counter shows MAX/MAX, never a larger numerator.
					if (NICKNAMEFINISH >= MAX_SHOWNICKNAME) {
						BasePaint
								.drawString(
										MAX_SHOWNICKNAME + "/"
												+ MAX_SHOWNICKNAME,
										L
												+ BasePaint
														.getStringWidth(SentenceExtraction
																.getSentenceByTitle(
																		2429,
																		CUR_COM_COMPLETE_RE,
																		null)
																+ ": "),
										h, 0);
					} else {
						BasePaint.drawString(NICKNAMEFINISH + "/"
								+ MAX_SHOWNICKNAME, L
								+ BasePaint.getStringWidth(SentenceExtraction
										.getSentenceByTitle(2429,
												CUR_COM_COMPLETE_RE, null)
										+ ": "), h, 0);
					}

				}

				if (NICKNAME_CONT != null) {
					if (CommandList.getSelectState() == 1
							&& UtilAPI.isMouseInfield(CallNamePos[0],
									CallNamePos[1], CallNamePos[2],
									CallNamePos[3])) {
						// The tooltip needs selection state 1, the mouse inside the list box, and
						// STATUS 1. getSelectIdx is relative to the page, so the page offset is
						// added.
						if (STATUS == 1) {
							final String CUR_COM_ACHIEVE_RE4 = "di_成就名";
							int i = CommandList.getSelectIdx();
							if (NICKNAME_QUANLITY != null) {
								// Here quality indexes FontColor directly, not minus one. Values
								// outside 0..4 keep the colour set earlier.
								if (NICKNAME_QUANLITY[(CurCallPage - 1)
										* PageShow + i] >= 0
										&& NICKNAME_QUANLITY[(CurCallPage - 1)
												* PageShow + i] < 5) {
									BasePaint
											.setColor(FontColor[NICKNAME_QUANLITY[(CurCallPage - 1)
													* PageShow + i]]);
								}
							}
							String CurCallCont = NICKNAME_CONT[(CurCallPage - 1)
									* PageShow + i]
									+ "\n"
									+ NICKNAME_DRENATION[(CurCallPage - 1)
											* PageShow + i]
									+ "\n"
									+ SentenceExtraction.getSentenceByTitle(2430,
											CUR_COM_ACHIEVE_RE4, null)
									+ "："
									+ (NICKNAME_Achieve[(CurCallPage - 1)
											* PageShow + i].equals("") ? "<"
											+ SentenceExtraction
													.getSentenceByTitle(2274,
															"di_无", null) + ">"
											: NICKNAME_Achieve[i
													+ ((CurCallPage - 1) * PageShow)]);
							drawSusPendBox(callComGroup, CurCallCont);
						}
					}
				}
			}

			// The font is reset before the sprite is drawn, so nothing later inherits the list
			// font.
			BasePaint.resetDefaultFont();
			BaseRes.drawSprite("chenhaozhuanhuan", 0);
		}
	}

	/**
	 * NowShowTrendsType selects both the background image and the detail line, so it must stay
	 * within 0..6.
	 */
	static void drawCommon() {
		final int id = NowShowTrendsType;
		UIHandler.drawNewSecondUI(new short[] { 10486, 10487, 10488, 10489,
				10490, 10491, 10492 }[id]);
		CommandList.draw("NewTrendsCMD");
		int itemNum = ItemList.getItemNum("NewTrendsItemlist");
		// The early return happens before the clip is changed, so there is nothing to restore.
		if (itemNum == 0) {
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10, 0xcccccc, 0, 0);
			return;
		}
		short[] bakPos = ItemList.getPosInfo("NewTrendsItemlist");
		short itemSX = bakPos[0];
		short itemSY = bakPos[1];
		short sw = bakPos[2];
		short stemH = bakPos[3];
		// widen the items when no scroll bar is drawn
		sw += ItemList.drawScroll("NewTrendsItemlist", itemSX + sw, itemSY + 5,
				stemH - 10) ? 0 : 20;
		// The clip is set only for the item rows and restored at the end. Any new return between
		// the two would leave it narrowed.
		int[] origClip = BasePaint.getClip();
		BasePaint.setClip(itemSX, itemSY, sw, stemH);
		long[] curFiefs = Fief.getCurFiefs();
		int fontHight = 20;

		String[] buildStr = {
				SentenceExtraction.getSentenceByTitle(712, "di_建筑队列", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(1804, "di_标题征兵队列",
						null) + ": ",
				SentenceExtraction.getSentenceByTitle(1799, "di_标题研究队列",
						null) + ": ",
				SentenceExtraction.getSentenceByTitle(710, "di_将领", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(1982, "di_标题俘虏", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(1981, "di_标题兵力", null)
						+ ": ",
				SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null)
						+ ": " };
		// Subtracting bakPos[4] applies the list's scroll offset to every row.
		int beginH = itemSY - bakPos[4];
		for (int i = 0; i < itemNum; i++) {
			int posY = ItemList.getItemPos("NewTrendsItemlist", i);
			valneRen.game.UtilAPI.drawBox(5, itemSX, beginH + posY, sw, 60);
			if (ItemlistSelectIdx == i) {
				UtilAPI.drawBox(3, itemSX - 3, beginH + posY - 3, sw + 6,
						60 + 6);
			}

			// Row i is taken to match curFiefs[i]. The icon and name use the fief's lookup index.
			int idx = Fief.getIdx(curFiefs[i]);
			int level = Fief.getLevel(idx);
			short iconid = Fief.getBuildIcon(0, level);
			{
				short sindex = UtilAPI.getAsynchronousIcon(iconid, 0);
				int w = BaseRes.getResWidth(sindex, 0);
				BaseRes.drawPng(sindex, itemSX + 5, beginH + posY
						+ (60 - BaseRes.getResHeight(sindex, 0)) / 2, 0);

				BasePaint.setColor(0xcccccc);
				BasePaint.drawString(
						Fief.getName(idx)
								+ "("
								+ SentenceExtraction.getSentenceByTitle(2267,
										"re_等级", new String[][] { { "等级",
												level + "" } }) + ")",
						itemSX + 10 + w, beginH + posY, 0);

				BasePaint.setColor(0x32C859);
				if (NowShowTrendsType == 0) {
					// Queue counts are looked up by the list position i, not by idx.
					int queueNum = Fief.getBuildingQueueAmount(i);
					int queueMaxNum = Fief.getBuildQueueMax(i);
					String str = queueNum + "/" + queueMaxNum;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 1) {
					int queueNum = Fief.getTrainNum(i);
					int queueMaxNum = Fief.getTrainMax(i);
					String str = queueNum + "/" + queueMaxNum;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 2) {
					String str = "";
					if (Fief.getCollege(idx) != -1) {
						int tempnum = 0;
						int[] temp = new int[Fief.getTechResearchingNum()];
						// This collects the positions of techs whose status is 0 into temp. Its
						// size comes from getTechResearchingNum.
						for (int j = 0; j < Fief.getTechs().length; j++) {
							if (Fief.getTechStatus(Fief.getTechs()[j]) == 0) {
								temp[tempnum] = j;
								tempnum++;
							}
						}
						boolean isRes = false;
						byte techId = 0;
						for (int j = 0; j < temp.length; j++) {
							techId = Fief.getTechs()[temp[j]];
							// The first researching tech whose training fief is this fief is shown
							// with its remaining time.
							if (Fief.getTechTrainFiefID(techId) == curFiefs[i]) {
								isRes = true;
								break;
							}
						}
						if (isRes) {
							str = SentenceExtraction
									.getSentenceByTitle(
											1827,
											"re_提示研究科技",
											new String[][] {
													new String[] { "科技",
															Fief.getTechName(techId) },
													new String[] {
															"时间",
															UtilAPI.secondToClockType(Fief
																	.getTechTrainRemainTime(techId)) } });

						} else {
							byte isUp = Fief.getBuildStatus(idx, Fief
									.getBuildIdx(Fief.getCollege(idx)));
							// Build status 2 shows the academy-upgrading text in place of "no
							// research queue".
							if (isUp == 2) {
								str = SentenceExtraction.getSentenceByTitle(
										1802, "di_标题书院正在升级中", null);
							} else {
								str = SentenceExtraction.getSentenceByTitle(
										1803, "di_标题无研究队列", null);
							}
						}
					} else {
						str = SentenceExtraction.getSentenceByTitle(1801,
								"di_标题无书院", null);
					}
					BasePaint.drawString(str, itemSX + 10 + w, beginH + posY
							+ fontHight, 0);
				} else if (NowShowTrendsType == 3) {
					String str = "" + General.getFiefGenerals(curFiefs[i], 0).length;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 4) {
					String str = "" + General.getFiefGenerals(curFiefs[i], 1).length;
					BasePaint.drawString(buildStr[NowShowTrendsType] + str,
							itemSX + 10 + w, beginH + posY + fontHight, 0);
				} else if (NowShowTrendsType == 5) {
					int soldiernum = 0;
					// Soldiers are summed over the fief's generals from list 0. The reserve count
					// goes on a second line at 2 * fontHight.
					for (int j = 0; j < General.getFiefGenerals(curFiefs[i], 0).length; j++) {
						soldiernum += Army.getSoldierNum(Army
								.getArmyId(General.getFiefGenerals(curFiefs[i], 0)[j]));
					}
					BasePaint.drawString(buildStr[NowShowTrendsType]
							+ soldiernum, itemSX + 10 + w, beginH + posY
							+ fontHight, 0);
					String str = SentenceExtraction.getSentenceByTitle(1800,
							"di_标题预备兵", null)
							+ ": ";
					BasePaint.drawString(str + Fief.getSoldierAmount(idx), itemSX + 10 + w, beginH + posY + fontHight *2, 0);
				} else if (NowShowTrendsType == 6) {
					int[] allHurtSoldier = Fief.getHurtSoldierNums()[idx];
					int sum = 0;
					// The wounded count is the sum of every entry in this fief's row.
					for (int j = 0; j < allHurtSoldier.length; j++) {
						sum += allHurtSoldier[j];
					}
					BasePaint.drawString(buildStr[NowShowTrendsType] + sum, itemSX + 10 + w, beginH + posY + fontHight, 0);
				}
			}

		}
		BasePaint.setClip(origClip[0], origClip[1], origClip[2], origClip[3]);
	}

}
