package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Country;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	/** 竞选人数 */
	static short campaignNum;
	/** 竞选倒计时时间 */
	static long campaignTime;
	/** 竞选者头像id */
	static short[] campaignerHeadIds;
	/** 竞选者名称 */
	static String[] campaignerName;
	/** 竞选者等级 */
	static byte[] campaignerLevel;
	/** 竞选者官职 */
	static short[] campaignerDuty;

	/** 分页选择 0:竞选者 1:支持者 */
	static int mainTabIdx;
	/**
	 * Selected row. When enterBattleStatus is 1 it indexes the prepareRole arrays, and it also
	 * marks the focused row in the lists.
	 */
	static int Support_sel;
	/** 支持者数量 */
	static int SupportLength;
	static int ReportComp_Idx;
	/** 列表项高度 */
	static int comListPanel;
	/**
	 * Scales the gap at 5 pixels per 240 of screen width with integer division, so 480 gives 10
	 * and 320 gives 6.
	 */
	static int GAP_X = (SCREEN_W * 5) / 240;

	/** 选中的竞选者下标 */
	static int OtherCompSel;
	/** 城墙剩余 */
	static int[] battleCityDefs;
	/** 剩余敌人数量 */
	static int[] battleCitySoNums;
	/** 进攻部队数量 */
	static short[] battleCorpsNums;
	/** 进攻方积分 */
	static long[] battleScores;
	/** 进攻方名称 */
	static String[] battleRoleNames;
	/** 进攻方等级 */
	static byte[] battleRoleLevels;
	/** 准备上阵的武将名字-下标对应 */
	static String[] prepareRoleNames;
	/** 准备上阵的武将Headid-下标对应 */
	static short[] prepareRoleHeadIds;
	/** 准备上阵的武将等级-下标对应 */
	static byte[] prepareRoleLevels;
	/** 准备上阵的武将参与部队-下标对应 */
	static int[] prepareCorpsSoAmounts;
	/** 战斗是否已结束 */
	static boolean[] battleIsOvers;
	static int BattleInfo_Idx;

	// 支持者信息
	static String[] toSupporterName;
	static short[] toSupporterHeadId;
	static byte[] toSupporterLevel;
	static short[] toSupporterDuty;
	/**
	 * Decides which arrays the detail panel reads from.
	 */
	static int enterBattleStatus;// 0:竞选者 1:参战武将 2:支持者
	static int CompDeta_Idx;// 详情索引
	static int ItemListIDx;// 有报告的支持列表
	static int[] button_SureComp;
	static int[] button_CompDetail;
	public static int[] button_LookReturn;
	/** 进入竞选界面下标 */
	static int Look_MainIDx;
	static int[] button_Comper;
	static int[] button_more;// 更多
	static int[] button_support;// 支持
	static int[] button_box;// 内容框

	static boolean IsNoReport;// 无战报
	public static String Report;// 战报保存
	private static int status_totem;
	private static int status_totem_change;// 二次确认状态

	/** 是否绘制半透明遮罩 */
	static boolean isDrawFill = false;

	static byte reqCityInfoExport;
	static boolean isReq;
	static String City_king;
	static int statusCity;
	static String ComDec = SentenceExtraction.getSentenceByTitle(267, "di_说明城主竞选", null);

	/** 画进攻部队信息，防御兵信息 */
	static void drawBattleBattleListDetail(int itemIndex, int left, int y, int width, int itemHeight) {
		if (BattleInfo_Idx == 0 && Support_sel == itemIndex) {
		}

		String tempstring = null;
		int cur_beginY = y;
		int cur_beginX = left + 5;
		int lineheight = BasePaint.getFontHeight();
		tempstring = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + battleRoleNames[itemIndex] + "(" + battleRoleLevels[itemIndex]
				+ ")\n积分: " + battleScores[itemIndex] + "\n战斗已经结束";
		if (!battleIsOvers[itemIndex]) {
			tempstring = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + battleRoleNames[itemIndex] + "("
					+ battleRoleLevels[itemIndex] + ")";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(287, "di_积分", null) + battleScores[itemIndex] + "";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(288, "di_进攻部队", null) + battleCorpsNums[itemIndex];
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 2, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(289, "di_剩余敌人", null) + battleCitySoNums[itemIndex];
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 3, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(127, "di_城墙剩余", null) + battleCityDefs[itemIndex] + "";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 4, 0);
		} else {
			tempstring = SentenceExtraction.getSentenceByTitle(273, "di_竞选者", null) + battleRoleNames[itemIndex] + "("
					+ battleRoleLevels[itemIndex] + ")";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(287, "di_积分", null) + battleScores[itemIndex] + "";
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight, 0);
			tempstring = SentenceExtraction.getSentenceByTitle(61, "di_提示战斗结束", null) + battleCorpsNums[itemIndex];
			BasePaint.drawString(tempstring, cur_beginX, cur_beginY + lineheight * 2, 0);
		}
	}

	private static void drawChangeTotem() {
		if (status_totem_change == 1) {
			UtilAPI.drawComTip();
		}
	}

	/** 画城市界面 */
	static void drawCity() {
		// A pending tip replaces the whole city screen for this frame.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
			return;
		}
		// Dispatch on statusCity. Values 16 and 19 both draw attack info, and 3 and 22 both draw
		// the common tip. A value not listed here draws nothing.
		if (statusCity == 2) {
			Expedition.drawExped();
		} else if (statusCity == 0) {
			drawKingCityInfo();
		} else if (statusCity == 16) {
			Expedition.drawAttackInfo();
		} else if (statusCity == 3) {
			UtilAPI.drawComTip();
		} else if (statusCity == 5) {
			FriendManage.drawKing();
		} else if (statusCity == 6) {
			drawApplyFief();
		} else if (statusCity == 7) {
			FiefManager.drawComListChoose();
		} else if (statusCity == 8) {
			drawFief();
		} else if (statusCity == 9) {
			drawManageExple();
		} else if (statusCity == 10) {
			drawCountryCoolec();
		} else if (statusCity == 11) {
			drawCountryCoolectSure();
		} else if (statusCity == 12) {
			drawElection();
		} else if (statusCity == 13) {
			drawDretination();
		} else if (statusCity == 14) {
			drawFix();
		} else if (statusCity == 17) {
			CountryManager.drawCountryDetail();
		} else if (statusCity == 19) {
			Expedition.drawAttackInfo();
		} else if (statusCity == 20) {
			// The mask is cleared right after it is painted, so each time isDrawFill is set the
			// fill is drawn on one frame only.
			if (isDrawFill) {
				isDrawFill = false;
				BasePaint.fillAlphaRect(0, 50, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
			}
			RoleManager.drawComPanel();
		} else if (statusCity == 21) {
			drawKingCityInfo();
			UIHandler.drawComPop();
		} else if (statusCity == 22) {
			UtilAPI.drawComTip();
		} else if (statusCity == 23) {
			drawCityTotem();
		} else if (statusCity == 24) {
			// 财宝
			Treasure.drawDetail_byCity();
		}
	}

	/** 画挑战竞选面板 */
	static void drawCityOwerComp() {
		UIHandler.drawNewSecondUI((short) 286);
		String min;
		String location;

		// isReq is recomputed on every draw. A zero or negative campaignTime shows the request
		// text and leaves the deadline and count blank.
		isReq = campaignTime <= 0;
		if (isReq) {
			location = SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null);
			min = "";
		} else {
			// 城主信息
			location = SentenceExtraction.getSentenceByTitle(268, "di_当前城主", null)
					+ (reqCityInfoExport == 1 ? City_king : (World.cityOwnerNames == null ? City_king
							: World.cityOwnerNames[World.curCityIdx]));
			// Divides the remaining time by 1000 before formatting, so 90500 becomes 90.
			min = SentenceExtraction.getSentenceByTitle(269, "di_报名截止", null)
					+ (UtilAPI.secondToClockType(getCampaignRemainTime() / 1000))
					+ "\n"+SentenceExtraction.getSentenceByTitle(270, "di_竞选人数", null)+campaignNum+"\n";
		}
		String desc = ComDec;
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		// 内容
		UtilAPI.drawStokeTextRect(location, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20, 0x7EF8C3, 0);
		// Starts one font height plus 5 below the owner line and shrinks the height by the same
		// amount, which is why 25 plus the font height is taken off.
		UtilAPI.drawStokeTextRect(min, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight() + 5, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight() + 5, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 25-BasePaint.getFontHeight(), UIHandler.SysFontColor[0], 0);
		// Look_MainIDx 0, 1 and 2 highlight return, confirm and detail in turn.
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
		UtilAPI.drawButton(button_SureComp[0], button_SureComp[1], 40, button_SureComp[2], 2659, Look_MainIDx == 1);
		UtilAPI.drawButton(button_CompDetail[0], button_CompDetail[1], 41, button_CompDetail[2], 2673,
				Look_MainIDx == 2);
	}

	/** 按图腾状态绘制 */
	private static void drawCityTotem() {
		if (status_totem == 0) {
			drawTotemMain();
		} else if (status_totem == 1) {
			drawOpenTotem();
		} else if (status_totem == 2) {
			drawExtendTotem();
		} else if (status_totem == 3) {
			drawChangeTotem();
		}
	}

	static void drawCommonTip() {
		UIHandler.drawNewSecondUI((short) 290);
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
		// 内容
		UtilAPI.drawStokeTextRect(Report, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20, 0x339999, 0);
		UtilAPI.drawButton(button_LookReturn[0], button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
	}

	static void drawCompDetail() {
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1]
				+ UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3]
				- UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte,
				UIHandler.NewSUIMainBakPos[2] + 40, 287, false);

		UIHandler.drawNewSUIReturn();

		// 标签渲染
		LablePanel.draw("compmenu");

		// Tab 0 draws the competitor list and tab 1 draws the supporters.
		if (mainTabIdx == 1) {
			drawSupport();
		} else if (mainTabIdx == 0) {
			drawOtherComp();
		}

	}

	/** 画竞选者列表项 */
	static void drawCompListDetail(int itemIndex, int left, int y, int width, int height) {
		// A row is highlighted only when ReportComp_Idx is 0 and Support_sel equals this row.
		boolean isFosc = (ReportComp_Idx == 0 && Support_sel == itemIndex) ? true : false;
		short ImageId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[itemIndex], 0);
		int MiniImgHeight = BaseRes.getResHeight(ImageId, 0);
		int MiniImgWidth = BaseRes.getResWidth(ImageId, 0);
		// Centres the icon vertically. For example, a 60 pixel row with a 40 pixel icon draws it
		// at y + 10.
		int Toplenght = y + (height - MiniImgHeight) / 2;

		BaseRes.drawPng(ImageId, left, Toplenght, 0);
		int cur_beginX = left + 5;
		//姓名等级
		UtilAPI.drawString(campaignerName[itemIndex] + "("
				+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + campaignerLevel[itemIndex] } })
				+ ")", cur_beginX + MiniImgWidth + GAP_X, y + BasePaint.getFontHeight() / 3, 0,
				isFosc ? 0x7EF8C3 : UIHandler.SysFontColor[2]);
		// 官职
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
				+ Country.getDutyName(campaignerDuty[itemIndex]), cur_beginX + MiniImgWidth + GAP_X, y + 4 * BasePaint.getFontHeight() / 3,
				0, isFosc ? 0x339999 : UIHandler.SysFontColor[2]);
	}

	/** 更多-竞选者 */
	static void drawComptionerDetail() {
		UIHandler.drawNewSecondUI((short) 294);

		short ImageId = 0;
		// Picks the arrays by source: 0 is a competitor at OtherCompSel, 1 is a battle general at
		// Support_sel, and 2 is always supporter entry 0. Any other value keeps ImageId at 0 and
		// draws no name.
		if (enterBattleStatus == 0) {
			ImageId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[OtherCompSel], 0);
		} else if (enterBattleStatus == 1) {
			ImageId = UtilAPI.getAsynchronousIcon(prepareRoleHeadIds[Support_sel], 0);
		} else if (enterBattleStatus == 2) {
			ImageId = UtilAPI.getAsynchronousIcon(toSupporterHeadId[0], 0);
		}

		int MiniImgHeight = BaseRes.getResHeight(ImageId, 0);
		int MiniImgWidth = BaseRes.getResWidth(ImageId, 0);

		int Toplenght = UIHandler.NewSUIMainBakPos[4] + 5;
		BaseRes.drawPng(2529, UIHandler.NewSUIMainBakPos[0] + 5, Toplenght, 0);
		int BigHeight = BaseRes.getResHeight(2468, 0);
		// BigHeight, taken from resource 2468, also sets the gap before the second header drawn
		// further down.
		Toplenght += BigHeight + 5;
		// CompDeta_Idx is the focused element: 0 is the detail box, 1 is more, 2 is the list, 3 is
		// support and 4 is return.
		UtilAPI.drawButton(button_Comper[0], button_Comper[1], 40, button_Comper[2], 2547, CompDeta_Idx == 4);

		// The support button is drawn and highlighted only while IsNoReport is true.
		if (IsNoReport) {
			UtilAPI.drawButton(button_support[0], button_support[1], 40, button_support[2], 2669, CompDeta_Idx == 3);
		}
		// 更多
		UtilAPI.drawButton(button_more[0], button_more[1], 8, button_more[2], 3254, CompDeta_Idx == 1);
		int cur_beginX = UIHandler.NewSUIMainBakPos[0] + 10;
		int cur_beginY = Toplenght;
		UtilAPI.drawBox(5, button_box[0], button_box[1], button_box[2], button_box[3]);
		BaseRes.drawPng(ImageId, cur_beginX + 5, button_box[1] + (button_box[3] - MiniImgHeight) / 2, 0);
		if (enterBattleStatus == 0) {
			// 竞选者
			// 名字
			UtilAPI.drawString(campaignerName[OtherCompSel] + "("
					+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + campaignerLevel[OtherCompSel] } })
					+ ")", cur_beginX + MiniImgWidth + GAP_X, cur_beginY, 0,
					CompDeta_Idx == 0 ? 0x339999 : UIHandler.SysFontColor[2]);
			// 官职
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
					+ Country.getDutyName(campaignerDuty[OtherCompSel]), cur_beginX + MiniImgWidth + GAP_X, cur_beginY
					+ BasePaint.getFontHeight(), 0, CompDeta_Idx == 0 ? 0x7EF8C3
					: UIHandler.SysFontColor[2]);
		} else if (enterBattleStatus == 2) {
			// 支持者
			// 名字
			UtilAPI.drawString(toSupporterName[0] + "("
					+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + toSupporterLevel[0] } }) + ")",
					cur_beginX + MiniImgWidth + GAP_X, cur_beginY, 0,
					CompDeta_Idx == 0 ? 0x339999 : UIHandler.SysFontColor[2]);
			// 官职
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null)
					+ Country.getDutyName(toSupporterDuty[0]), cur_beginX + MiniImgWidth + GAP_X, cur_beginY
					+ BasePaint.getFontHeight(), 0, CompDeta_Idx == 0 ? 0x7EF8C3
					: UIHandler.SysFontColor[2]);
		} else if (enterBattleStatus == 1) {
			// 参战武将
			// 名字
			UtilAPI.drawString(prepareRoleNames[Support_sel] + "("
					+ SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { {"等级", "" + prepareRoleLevels[Support_sel] } })
					+ ")", cur_beginX + MiniImgWidth + GAP_X, cur_beginY, 0,
					CompDeta_Idx == 0 ? 0x339999 : UIHandler.SysFontColor[2]);
			// 参与部队
			UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(275, "di_参与部队", null)
					+ prepareCorpsSoAmounts[Support_sel], cur_beginX + MiniImgWidth + GAP_X, cur_beginY
					+ BasePaint.getFontHeight(), 0, CompDeta_Idx == 0 ? 0x7EF8C3
					: UIHandler.SysFontColor[2]);
		}
		// Moves below the detail box, then below the second header and its 10 pixel margin.
		cur_beginY += button_box[3];
		BaseRes.drawPng(2528, UIHandler.NewSUIMainBakPos[0] + 5, cur_beginY
				+ (UtilAPI.getButtonHeight(8) + 10 - BigHeight) / 2, 0);
		cur_beginY += BigHeight + 10;
		short[] itemList = ItemList.getPosInfo("ComperDeatilList");
		int ItemNum = ItemList.getItemNum("ComperDeatilList");
		if (ItemNum == 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, itemList[1], UIHandler.NewSUIMainBakPos[2] - 10,
					itemList[3]);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), itemList[0] + 5, itemList[1] + 5, 13421772,
					0, 0);
		} else {
			int relx = itemList[0];
			int rely = itemList[1];
			int FWid = itemList[2];
			int FHei = itemList[3];
			int curpos = itemList[4];
			// Divides by the item count, which cannot be zero here because the empty case took the
			// other branch. For example, itemList[5] = 300 with 5 items gives 300 / 5 - 3 = 57.
			int maxpos = itemList[5] / ItemList.getItemNum("ComperDeatilList") - 3;
			int curLIdx = ItemListIDx;
			int relHeight = FHei;
			int itemABSHeight = CityManager.comListPanel;
			// When drawScroll returns false, the 20 pixels kept for the bar are added to the list
			// width.
			FWid += ItemList.drawScroll("ComperDeatilList", relx + FWid, rely + 5, FHei - 10) ? 0 : 20;

			String supportText = SentenceExtraction.getSentenceByTitle(274, "di_支持数", null) + SupportLength;
			// Centres the support count across the panel width.
			cur_beginX = (UIHandler.NewSUIMainBakPos[2] - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(274,
					"di_支持数", null)
					+ SupportLength))
					/ 2 + UIHandler.NewSUIMainBakPos[0];
			UtilAPI.drawString(supportText, cur_beginX, button_Comper[1]
					+ (button_Comper[3] - BasePaint.getFontHeight()) / 2, 0, 3407667);
			// Saves the current clip so it can be restored after the rows, because they are drawn
			// under a clip set to the list rectangle.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(relx, rely, FWid, relHeight);

			int curItemY;
			for (int i = 0; i < ItemNum; i++) {
				curItemY = ItemList.getItemPos("ComperDeatilList", i);
				// Skips rows lying wholly outside the viewport. A row stays drawn while its offset
				// from curpos is above -maxpos and at most FHei, and the clip trims any part that
				// sticks out.
				if (curItemY - curpos + maxpos <= 0 || curItemY - curpos > FHei) {
					continue;
				}
				UtilAPI.drawBox(5, relx, rely + curItemY - curpos, FWid, itemABSHeight);
				// The row frame shows only while focus is on the list, that is when CompDeta_Idx
				// is 2.
				if (curLIdx == i && CompDeta_Idx == 2) {
					UtilAPI.drawBox(3, relx - 3, rely - 3 + curItemY - curpos, FWid + 6, itemABSHeight + 6);
				}
				drawNoReportSupport(i, relx + 5, rely + curItemY - curpos, FWid - 10, itemABSHeight);
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		// 选中详情框
		if (CompDeta_Idx == 0) {
			UtilAPI.drawBox(3, button_box[0] - 3, button_box[1] - 3, button_box[2] + 6, button_box[3] + 6);
		}
	}
}
