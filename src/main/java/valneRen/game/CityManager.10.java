package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	static int[] AccessReturnButton;
	static int AccessRoleState;
	static int AccessSupportIDx;
	static long City_ID;
	static String City_Name;
	static int Count;
	static int ItemListIDx;
	static int OtherRole;
	static int ReportCompLength;
	static int ReqDataorRepain;
	static int SelfSupport;
	static int SupportLength;
	static byte TempStatus;
	static int[] battleCityDefs;
	static int[] battleCitySoNums;
	static short[] battleCorpsNums;
	static long[] battleFightId;
	static boolean[] battleIsOvers;
	static short[] battleRoleHeadIds;
	static byte[] battleRoleLevels;
	static String[] battleRoleNames;
	static long[] battleScores;
	static short campaignNum;
	static byte[] campaignSelfStatus;
	static long campaignTime;
	static String campaign_cityOwner;
	static short[] campaignerDuty;
	static short[] campaignerHeadIds;
	static byte[] campaignerLevel;
	static String[] campaignerName;
	static int cityInCountryIsShow;
	private static short[] cityTotemReturnBtnPos;
	private static int cityTotem_mainIdx;
	static int comListPanel;
	private static int curTotemItemSelectIdx;
	static byte electionStatus;
	static boolean isAccssSupportReq;
	private static short[] nowActiveTotemBtnPos;
	private static short nowCheckCityTotemId;
	private static long nowCheckTotemLeftTime;
	static int[] prepareCorpsSoAmounts;
	static short[] prepareRoleHeadIds;
	static byte[] prepareRoleLevels;
	static String[] prepareRoleNames;
	static short[] prepareRolesupporterNums;
	static int selfCampaignState;
	static int status;
	static int statusCity;
	static short[][] supporterDuty;
	static short[][] supporterHeadIds;
	static byte[][] supporterLevels;
	static String[][] supporterNames;
	static short[] toSupporterDuty;
	static short[] toSupporterHeadId;
	static byte[] toSupporterLevel;
	static String[] toSupporterName;
	private static int totemItemH;
	private static short[] totemItemListBoxPos;
	private static boolean totemListIsDrawScroll;
	static int visCityCorpsSoAmount;
	static int visCityDef;

	static int STATUS_MAINMENU;
		
	public static boolean isReqPoint;

	static int reportState;
		
	static byte reqCityResult;

	static int campaignStatus;

	private static boolean isReqCityTotemInfo;
		
	static {
		STATUS_MAINMENU = 0;
		isReqPoint = false;
		// -1 means no report state, city request result or campaign phase has arrived yet.
		CityManager.reportState = -1;
		CityManager.reqCityResult = -1;
		CityManager.campaignStatus = -1;
		CityManager.isReqCityTotemInfo = false;
	}
	
	private static void drawTotemMain() {
		int i;
		UIHandler.drawNewSecondUI((short) 12042);
		UtilAPI.drawBox(24,
				UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2]
						+ 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40,
				12042, false);
		UIHandler.drawNewSUIReturn();
		UIHandler.drawSecondComBak(totemItemListBoxPos[0], totemItemListBoxPos[1], totemItemListBoxPos[2],
				totemItemListBoxPos[3]);
		// While a totem info request is pending, only the frame and the return button are drawn.
		if (!isReqCityTotemInfo) {
			int k = 0;
			String title = SentenceExtraction.getSentenceByTitle(2783,
					"di_\u5f53\u524d\u5df2\u6fc0\u6d3b\u7684\u56fe\u817e", (String[][]) null);
			BasePaint.setFont(-1, 16);
			k += UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight;
			UtilAPI.drawString(title, UIHandler.NewSUIMainBakPos[0] + 10, k + 15, 0, 2818816);
			k += 15 + BasePaint.getFontHeight() + 10;
			short imgId = UtilAPI.getAsynchronousIcon(
					valneRen.data.City.getTotemIcon(nowCheckCityTotemId), 0);
									
			int imgW = BaseRes.getResWidth(imgId, 0);
			int imgH = BaseRes.getResHeight(imgId, 0);
			BaseRes.drawPng(imgId, UIHandler.NewSUIMainBakPos[0] + 10 + 3, k, 0);
			title = valneRen.data.City.getTotemName(nowCheckCityTotemId);
			int x = UIHandler.NewSUIMainBakPos[0] + 10 + 3 + imgW + 8;
			UtilAPI.drawString(title, x, k - 1, 0, 2818816);
			if (valneRen.data.City.getTotemIdx(nowCheckCityTotemId) >= 0) {
				title = SentenceExtraction.getSentenceByTitle(1805,
						"di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", (String[][]) null)
						+ "\uff1a";
				// The deadline is in milliseconds, and the clock text is built from whole seconds.
				title += UtilAPI.secondToClockType((
						nowCheckTotemLeftTime - PageMain.getCurTime())
						/ 1000L);
				UtilAPI.drawString(title, x, k + imgH - BasePaint.getFontHeight() - 3, 0, 2818816);
			}
			BasePaint.resetDefaultFont();
			short[] totemIds = valneRen.data.City.getTotemIds();
			int len = ItemList.getItemNum("ITEMLIST_CITY_TOTEM");
			short[] listInfo = ItemList.getPosInfo("ITEMLIST_CITY_TOTEM");
			int x2 = listInfo[0];
			int y2 = listInfo[1];
			int w2 = listInfo[2];
			int h2 = listInfo[3];
			int moveH = listInfo[4];
			totemListIsDrawScroll = ItemList.drawScroll(
					"ITEMLIST_CITY_TOTEM", x2 + w2, y2 - 8, h2 + 16);
			// With no scroll bar, the list takes over the 20 pixels the bar would use.
			if (!totemListIsDrawScroll) {
				w2 += 20;
			}
			// The caller's clip is saved and restored so the list clip does not cut off later
			// drawing.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x2, y2, w2, h2);
			for (i = 0; i < len; i++) {
				int y = ItemList.getItemPos("ITEMLIST_CITY_TOTEM", i)
						+ y2 - moveH;
				drawTotemItem(x2, y, w2, totemItemH, totemIds[i], i);
				if (i == curTotemItemSelectIdx) {
					// The selection box is drawn after its item so it overlays it.
					UtilAPI.drawBox(3, x2, y, w2, totemItemH);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// The activate button appears only while the checked totem is in the city's totem
			// list.
			if (nowActiveTotemBtnPos != null
					&& valneRen.data.City.getTotemIdx(nowCheckCityTotemId) >= 0) {
				UtilAPI.drawButton(nowActiveTotemBtnPos[0], nowActiveTotemBtnPos[1],
						40, nowActiveTotemBtnPos[2],
						2579,
						cityTotem_mainIdx == 2);
			}
		}
		if (cityTotemReturnBtnPos != null) {
			UtilAPI.drawButton(cityTotemReturnBtnPos[0], cityTotemReturnBtnPos[1],
					40, cityTotemReturnBtnPos[2],
					2547,
					cityTotem_mainIdx == 1);
		}
	}

	/**
	 * Each fix array is read at [0] and [1], so each needs at least two entries. The local caches
	 * are reset before World gets the new values.
	 */
	static void flushAllRepairInfo(long cityId, int[] fixDefends, int[] fixTraffics,
			int[] fixTurrets, int fixAttDefAdd) {
		resetFixAtr(fixDefends, fixTraffics, fixTurrets, fixAttDefAdd);
		resetComCityFix(fixDefends, fixTraffics, fixTurrets);
		resetCityConnectFix(cityId, fixDefends, fixTraffics,
				fixTurrets);
		FriendManage.resetCityConnectFix(cityId, fixDefends, fixTraffics, fixTurrets);
		// Index 0 and index 1 of each array are passed as a pair.
		World.setCityDefTraffics(cityId, fixDefends[0], fixDefends[1],
				fixTraffics[0], fixTraffics[1], fixTurrets[0], fixTurrets[1]);
	}

	/**
	 * Applies a campaign update only when it is for the city on screen (City_ID); for any other
	 * city the rest of the packet is left unread. Fields must be read in exactly the order the
	 * stream carries them.
	 */
	private static void flushCampaignInfo(String data) {
		long nowTime = PageMain.getCurTime();
		long cityid = BaseIO.readLong(data);
		if (City_ID == cityid) {
			campaignStatus = BaseIO.readByte(data);
			if (campaignStatus == 0) {
					campaign_cityOwner = BaseIO.readUTF(data);
					// The server sends a remaining time in milliseconds, stored here as an
					// absolute deadline. For example, now = 1000 and 30000 remaining give
					// campaignTime = 31000.
					campaignTime = nowTime + BaseIO.readInt(data);
					campaignNum = BaseIO.readShort(data);
					flushCampaignRoleInfo(0, data);
			} else if (campaignStatus == 1) {
					selfCampaignState = BaseIO.readByte(data);
					campaignTime = nowTime + BaseIO.readInt(data);
					visCityCorpsSoAmount = BaseIO.readInt(data);
					visCityDef = BaseIO.readInt(data);
			} else if (campaignStatus == 2) {
					selfCampaignState = BaseIO.readByte(data);
					// This phase gets an extra 2000 ms on top of the sent duration, so 30000 at
					// now = 1000 gives 33000.
					campaignTime = nowTime + BaseIO.readInt(data) + 2000L;
			}
			// All three known phases switch to the election screen (statusCity 12) and differ only
			// in electionStatus. Any other campaignStatus leaves the screen and the pending
			// request flags unchanged.
			if (campaignStatus == 0) {
				statusCity = 12;
				electionStatus = 0;
				initElection(City_Name);
			} else if (campaignStatus == 1) {
				statusCity = 12;
				electionStatus = 12;
				initElection(City_Name);
			} else if (campaignStatus == 2) {
				statusCity = 12;
				electionStatus = 22;
				initElection(City_Name);
			}
			isReqPoint = false;
			UtilAPI.isTip = false;
		}
	}

	/**
	 * index selects slot 0 or 1 of two-slot arrays, so any other value throws.
	 */
	private static void flushCampaignRoleInfo(int index, String data) {
		// All slots are rebuilt when either array is null. initAccessSupportList nulls
		// supporterHeadIds, so the next call here also discards everything held in slot 1.
		if ((campaignSelfStatus == null) || (supporterHeadIds == null)) {
			campaignSelfStatus = new byte[2];
			toSupporterName = new String[2];
			toSupporterHeadId = new short[2];
			toSupporterLevel = new byte[2];
			toSupporterDuty = new short[2];
			supporterNames = new String[2][];
			supporterHeadIds = new short[2][];
			supporterLevels = new byte[2][];
			supporterDuty = new short[2][];
		}
		campaignSelfStatus[index] = BaseIO.readByte(data);

		int i;
		if (index == 0) {
			// Slot 0 is the player's own state and is mirrored into selfCampaignState.
			selfCampaignState = campaignSelfStatus[index];
		}
		// State 1 carries one supported role and state 2 a supporter list; any other state carries
		// no further fields.
		if (campaignSelfStatus[index] == 1) {
			toSupporterName[index] = BaseIO.readUTF(data);
			toSupporterHeadId[index] = BaseIO.readShort(data);
			toSupporterLevel[index] = BaseIO.readByte(data);
			toSupporterDuty[index] = BaseIO.readShort(data);
		} else if (campaignSelfStatus[index] == 2) {
			int len = BaseIO.readShort(data);
			// SupportLength only reflects the slot read most recently.
			SupportLength = len;
			supporterNames[index] = new String[len];
			supporterHeadIds[index] = new short[len];
			supporterLevels[index] = new byte[len];
			supporterDuty[index] = new short[len];
			for (i = 0; i < len; i++) {
				supporterNames[index][i] = BaseIO.readUTF(data);
				supporterHeadIds[index][i] = BaseIO.readShort(data);
				supporterLevels[index][i] = BaseIO.readByte(data);
				supporterDuty[index][i] = BaseIO.readShort(data);
			}
		}
	}

	/**
	 * type picks which set of parallel arrays is replaced. An unknown type reads nothing more and
	 * leaves Count at 0.
	 */
	private static void flushCampaignRoleList(String data) {
		int len = 0;
		byte type = BaseIO.readByte(data);
		int i;
		if (type == 0) {
			len = BaseIO.readShort(data);
			campaignerName = new String[len];
			campaignerHeadIds = new short[len];
			campaignerLevel = new byte[len];
			campaignerDuty = new short[len];
			for (i = 0; i < len; i++) {
				campaignerName[i] = BaseIO.readUTF(data);
				campaignerHeadIds[i] = BaseIO.readShort(data);
				campaignerLevel[i] = BaseIO.readByte(data);
				campaignerDuty[i] = BaseIO.readShort(data);
			}
		} else if (type == 1) {
			len = BaseIO.readShort(data);
			prepareRoleNames = new String[len];
			prepareRoleHeadIds = new short[len];
			prepareRoleLevels = new byte[len];
			prepareRolesupporterNums = new short[len];
			prepareCorpsSoAmounts = new int[len];
			for (i = 0; i < len; i++) {
				prepareRoleNames[i] = BaseIO.readUTF(data);
				prepareRoleHeadIds[i] = BaseIO.readShort(data);
				prepareRoleLevels[i] = BaseIO.readByte(data);
				prepareRolesupporterNums[i] = BaseIO.readShort(data);
				prepareCorpsSoAmounts[i] = BaseIO.readInt(data);
			}
		} else if (type == 2) {
			len = BaseIO.readShort(data);
			battleRoleNames = new String[len];
			battleRoleHeadIds = new short[len];
			battleRoleLevels = new byte[len];
			battleFightId = new long[len];
			battleScores = new long[len];
			battleIsOvers = new boolean[len];
			battleCorpsNums = new short[len];
			battleCityDefs = new int[len];
			battleCitySoNums = new int[len];
			for (i = 0; i < len; i++) {
				battleRoleNames[i] = BaseIO.readUTF(data);
				battleRoleHeadIds[i] = BaseIO.readShort(data);
				battleRoleLevels[i] = BaseIO.readByte(data);
				battleFightId[i] = BaseIO.readLong(data);
				battleScores[i] = BaseIO.readLong(data);
				battleIsOvers[i] = BaseIO.readBoolean(data);
				// Finished battles omit these three fields, so their entries stay 0.
				if (!battleIsOvers[i]) {
					battleCorpsNums[i] = BaseIO.readShort(data);
					battleCityDefs[i] = BaseIO.readInt(data);
					battleCitySoNums[i] = BaseIO.readInt(data);
				}
			}
		}
		Count = len;
		if (type == 0) {
			// Needs campaignSelfStatus to be filled by flushCampaignRoleInfo first, otherwise this
			// throws.
			if (campaignSelfStatus[0] == 0) {
				electionStatus = 4;
				initComptionerList(len);
			} else if (campaignSelfStatus[0] == 1) {
				electionStatus = 6;
				initSupportSB();
			}
		} else if (type == 1) {
			if (selfCampaignState == 0) {
				AccessRoleState = 1;
			} else if (selfCampaignState == 1) {
				AccessRoleState = 2;
			}
		}
	}

	static void flushComptionerList() {
		int len = ReportCompLength;
		ItemList.destroy("ReportCompList");
		// Each row is three font lines tall with a floor of 60. A font height of 18 gives 54,
		// raised to 60; a height of 24 gives 72.
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		// Rows are added only when the list is created (return 0), but focus is set in either
		// case.
		if (ItemList.newItemList(
				"ReportCompList",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem("ReportCompList", comListPanel);
			}
		}
		ItemList.setFocus("ReportCompList", 0);
	}

	static void flushGarrisonList(String data) {
		int i = 0;
		long cityId = BaseIO.readLong(data);
		FiefManager.garrisonAmount = BaseIO.readShort(data);
		FiefManager.garrisonMax = BaseIO.readShort(data);
		FiefManager.soldierAmount = BaseIO.readInt(data);
		FiefManager.pageMax = BaseIO.readByte(data);
		FiefManager.curPage = BaseIO.readByte(data);
		// Count is a single byte and sizes every garrison array below.
		byte count = BaseIO.readByte(data);
		FiefManager.garrisonGenerals = new long[count];
		FiefManager.garrisonNames = new String[count];
		FiefManager.garrisonHead = new int[count];
		FiefManager.garrisonLevels = new byte[count];
		FiefManager.garrisonSoldierTypes = new byte[count];
		FiefManager.garrisonAmounts = new int[count];
		FiefManager.garrisonRoles = new long[count];
		FiefManager.garrisonRoleNames = new String[count];
		FiefManager.garrison_IsEmploy = new byte[count];
		FiefManager.garrison_NameOri = new String[count];
		// The garrison count is copied into the city cache only for cities already known there.
		if (valneRen.data.City.getIdx(cityId) >= 0) {
			valneRen.data.City.setGarrisonNums(cityId, (short) FiefManager.garrisonAmount);
		}
		for (i = 0; i < count; i++) {
			FiefManager.garrisonGenerals[i] = BaseIO.readLong(data);
			FiefManager.garrisonHead[i] = BaseIO.readInt(data);
			FiefManager.garrisonNames[i] = BaseIO.readUTF(data);
			FiefManager.garrisonLevels[i] = BaseIO.readByte(data);
			FiefManager.garrisonSoldierTypes[i] = BaseIO.readByte(data);
			FiefManager.garrisonAmounts[i] = BaseIO.readInt(data);
			FiefManager.garrisonRoles[i] = BaseIO.readLong(data);
			FiefManager.garrisonRoleNames[i] = BaseIO.readUTF(data);
			FiefManager.garrison_IsEmploy[i] = BaseIO.readByte(data);
			FiefManager.garrison_NameOri[i] = BaseIO.readUTF(data);
		}

		// The main menu rebuilds the "garrison" list under the content tab. Any other status
		// rebuilds the generic "itemlist" instead.
		if( status==STATUS_MAINMENU ){
		ItemList.destroy("garrison");
		if (ItemList.newItemList(
				"garrison",
				new short[] {
						(short) (FiefManager.contentTabPos[0] + 5),
						(short) ((FiefManager.contentTabPos[1] + BaseRes
								.getResHeight(2481, 0))
								+ FiefManager.BOX1_H
								+ 20 + UtilAPI
								.getButtonHeight(48)),
						(short) (FiefManager.contentTabPos[2] - 30),
						(short) FiefManager.BOX2_H }) == 0) {
			// For country duty type 5 the garrison data is loaded, but no rows are added, so the
			// list shows empty.
			if (Role.getCountryDutytype() != 5) {
				for (i = 0; i < FiefManager.garrisonGenerals.length; i++) {
					ItemList.addItem("garrison",
							FiefManager.GarrisonItemPanelH);
				}
			}
		}
		}else{
			// Clears the pending-request tip and resets the selection because the list rows are
			// rebuilt from scratch.
			UtilAPI.setIsTip(false);
			FiefManager.ItemListIDx=0;
			ItemList.destroy("itemlist");
			if (ItemList.newItemList(
					"itemlist",
					new short[] {
							(short) (UIHandler.NewSUIMainBakPos[0] + 5),
							(short) (UIHandler.NewSUIMainBakPos[4] + 5),
							(short) (UIHandler.NewSUIMainBakPos[2] - 30),
							(short) (UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
				for (i = 0; i < FiefManager.garrisonGenerals.length; i++) {
					ItemList.addItem("itemlist",
							FiefManager.comListPanel);
				}
			}
		}
	}

	static void flushOtherComp() {
		int len = OtherRole;
		ItemList.destroy("OtherCompList");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList(
				"OtherCompList",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5]
								- 10 - UIHandler.LableH) }) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem("OtherCompList", comListPanel);
			}
		}
		ItemList.setFocus("OtherCompList", 0);
	}

	static void flushSupportList() {
		int len = SelfSupport;
		ItemList.destroy("MySupport");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		if (ItemList.newItemList(
				"MySupport",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5]
								- 10 - UIHandler.LableH) }) == 0) {
			for (int i = 0; i < len; i++) {
				ItemList.addItem("MySupport", comListPanel);
			}
		}
		ItemList.setFocus("MySupport", 0);
	}

	/**
	 * Clamped at 0 so the countdown never shows a negative value after the deadline passes.
	 */
	static long getCampaignRemainTime() {
		long time = campaignTime - PageMain.getCurTime();
		if (time >= 0L) {
			return time;
		}
		return 0L;
	}

	static int getCityIsShow() {
		return CityManager.cityInCountryIsShow;
	}

	public static int getFixInfoLabel() {
		return LablePanel.getSelectIdx("fixcity");
	}

	public static int getMainMenuPanel() {
		return LablePanel.getSelectIdx("citymenu");
	}

	public static int getReportState() {
		return reportState;
	}

	public static byte getReqCityResult() {
		return reqCityResult;
	}

	static int getReqDataorRepain() {
		return CityManager.ReqDataorRepain;
	}

	static byte getTempStatus() {
		return TempStatus;
	}

	/**
	 * Existing state is destroyed before the status is set, so the main menu starts from a clean
	 * state.
	 */
	public static void init() {
		destroy();
		setStatus(STATUS_MAINMENU);
		UIHandler.setSecondUIIsAlpha(false);
	}

	static void initAccessItemListSB() {
		// Requires supporterHeadIds[0] to be filled again after initAccessSupportList cleared it,
		// otherwise this throws.
		for (int i = 0; i < supporterHeadIds[0].length; i++) {
			ItemList.addItem("AccessSupportList", comListPanel);
		}
		ItemList.setFocus("AccessSupportList", 0);
	}

	static void initAccessSupportList() {
		// Cleared so that the next supporter packet reallocates the slot arrays. isAccssSupportReq
		// is reset to false along with it.
		supporterHeadIds = (short[][]) null;
		isAccssSupportReq = false;
		int returnW = UtilAPI.getButtonWidth(40);
		UtilAPI.getButtonWidth(41);
		int returnH = UtilAPI.getButtonHeight(40);
		// The return button is right-aligned to the panel's right edge at the shared button row.
		AccessReturnButton = new int[] {
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - returnW, (UIHandler.NewBtnY),
				returnW, returnH };
		ItemListIDx = 0;
		AccessSupportIDx = 0;
		ItemList.destroy("AccessSupportList");
		comListPanel = BasePaint.getFontHeight() * 3;
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		ItemList.newItemList(
				"AccessSupportList",
				new short[] {
						(short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 5),
						(short) (UIHandler.NewSUIMainBakPos[2] - 30),
						(short) (UIHandler.NewSUIMainBakPos[5] - 10) });
	}
}
