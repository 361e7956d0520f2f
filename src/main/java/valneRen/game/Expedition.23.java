package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class Expedition {// 征途
	public static int status; // 状态
	static short mainTabPos[];
	static short boxBakPos[];
	static short captureTabRes[][] = { { 2277, 2277 }, { 2338, 2339 },
			{ 3483, 3484 }, { 2187, 2187 }, { 2272, 2272 }, { 2259, 2258 },
			{ 2343, 2342 } };
	static byte Garrison_LabelIdx;
	static byte Garrison_MenuIdx;
	static short garrison_buttonlist[][];
	static byte Garrison_infoMainidx;
	static int garrison_itemlen;
	static short[] SecondContPos;
	static int PointType;
	static byte expedMenu_idx;
	static byte expedMenu_labelidx;
	static int expedType;
	static String[] Resource_Name;
	static String Thief_Name[];
	static int expedinfo_Mainidx;
	static public long[] generalTeam;
	static String expedinfo1;
	static String expedinfo2;
	static long expedArriveTime;
	static int expedUseTime;
	static int expedWinRate;
	static short epedMenu_returnBtn[];
	static byte GarrisonType;
	static short expedAim_locx;
	static short expedAim_locy;
	static long CaptureInfo_FiefID;
	static String CaptureInfo_FiefName;
	static byte CaptureInfo_Level;
	static short CaptureInfo_Kinglevel;
	static short CaptureInfo_x;
	static short CaptureInfo_y;
	static byte CaptureInfo_scale;
	static String CaptureInfo_City;
	static String CaptureInfo_Country;
	static byte CaptureInfo_state;
	static String CaptureInfo_King;
	static String CaptureInfo_flag;
	static long CityInfo_CityID;
	static String CityInfo_CityName;
	static int CityInfo_generalMax;
	static int CityInfo_generalNum;
	static int CityInfo_fiefMax;
	static int CityInfo_fiefNum;
	static int CityInfo_traffic;
	static int CityInfo_defend;
	static String CityInfo_Country;
	static String CityInfo_King;
	static byte CityInfo_talent;
	static byte CityInfo_talentVal;
	static String CityInfo_flag;
	static byte CityInfo_Scale;
	static short CityInfo_x;
	static short CityInfo_y;
	static short CityInfo_kinglevel;
	static String ResourceInfo_GeneralName[];
	static long edge_city_Id[];
	static String[] enemyFief_name;
	static int PointMenuIdx;
	static String expedinfo_infopanel = "expedinfo";
	/**
	 * FontH and SCREEN_W are read once at class load, so later size changes are not picked up.
	 */
	static int FontH = BasePaint.getFontHeight();
	static int BOX_W;
	static int BOX_H;
	static int SCREEN_W = BaseUtil.getScreenW();
	static int statusGarrison;

	static void initExpedInfo() {
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		int mcmdw = UtilAPI.getButtonWidth(41);
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		// The content height keeps room for one button row plus 20 pixels.
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 20 - h;
		InfoPanel.destroy(expedinfo_infopanel);
		short contentPos[] = { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10) };
		InfoPanel.newInfoPanel(expedinfo_infopanel, contentPos);
		CommandList.destroy("expedinfo", true);
		Command.newCmd("exped_arrive", 41, 2803, 2803, "", mcmdw);
		Command.newCmd("exped_sure", 40, 2570, 2570, "", w);
		Command.newCmd("exped_return", 40, 2547, 2547, "", w);
		if (CommandList.newCmdGroup("expedinfo") == 0) {
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
			CommandList.addGroupCmd("expedinfo", "exped_sure",
					UIHandler.NewSUIMainBakPos[0], y);
			// the arrive button only appears for these expedition types
			if (expedType == 0 || expedType == 1 || expedType == 19) {
				// This button is centred: x0 + (width - wide width)/2.
				CommandList.addGroupCmd("expedinfo", "exped_arrive",
						UIHandler.NewSUIMainBakPos[0]
								+ (UIHandler.NewSUIMainBakPos[2] - mcmdw) / 2, y);
			}
			CommandList.addGroupCmd("expedinfo", "exped_return",
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, y);
		}
		expedinfo_Mainidx = 1;
	}

	static void initExpedionMsg() {
		expedinfo1 = "";
		expedinfo2 = "";
		expedinfo1 = (PointType == 0 ? SentenceExtraction
				.getSentenceByTitle(2088, "di_攻占", null)
				: SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null));
		String locName = null;
		if (PointType == 0) {
			locName = Resource_Name[PointMenuIdx];
		} else {
			locName = Thief_Name[PointMenuIdx];
		}

		// A negative coordinate means no map position is shown, only the name.
		if (expedAim_locy >= 0 && expedAim_locx >= 0) {
			expedinfo1 += locName + "(" + expedAim_locx + "," + expedAim_locy
					+ ")\n";
		} else {
			expedinfo1 += locName + "\n";
		}
		// In page status 69 the arrival time, march time and win rate lines are left out.
		if (PageMain.getStatus() != 69) {
			expedinfo1 += SentenceExtraction.getSentenceByTitle(29, "di_军队到达",
					null)
					+ ":" + UtilAPI.getDataString(expedArriveTime) + "\n";

			expedinfo1 += SentenceExtraction.getSentenceByTitle(634, "di_行军",
					null)
					+ ":" + UtilAPI.secondToClockType(expedUseTime) + "\n";
			// A win rate of -1 shows the unknown text instead of a percentage.
			if (expedWinRate == -1) {
				expedinfo1 += SentenceExtraction.getSentenceByTitle(635,
						"di_战胜几率", null)
						+ SentenceExtraction
								.getSentenceByTitle(185, "di_未知", null)
						+ "\n";
			} else {
				expedinfo1 += SentenceExtraction.getSentenceByTitle(635,
						"di_战胜几率", null)
						+ expedWinRate + "%\n";
			}
		}
		expedinfo2 += SentenceExtraction.getSentenceByTitle(636, "di_出征将领",
				null);
		// Five slots are always read, so generalTeam needs at least five entries. Ids of 0 or less
		// are empty and skipped.
		for (int i = 0; i < 5; i++) {
			if (generalTeam[i] > 0) {
				int fief_idx = General.getIdx(0, generalTeam[i]);
				long sArmy = General.getArmys(0, fief_idx);
				expedinfo2 += General.getName(0, fief_idx) + ":";
				// A null soldier name means the general has no troops assigned.
				if (Soldier.getName(Army.getSoldierType(sArmy)) == null) {
					expedinfo2 += SentenceExtraction.getSentenceByTitle(2179,
							"di_无配兵", null)
							+ "\n";
				} else {
					expedinfo2 += Soldier.getName(Army.getSoldierType(sArmy))
							+ " " + Army.getSoldierNum(sArmy) + "\n";
				}
			}
		}
		valneRen.gameHD.comUI.CommandList.destroy("NewExpedionMsg", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionMsg") == 0) {
			String strGroup[] = { "确定", "返回" };
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionMsg" + "expedion",
					17, 2570, 2570);
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionMsg" + "return",
					17, 2547, 2547);
			short x = UIHandler.NewSUIMainBakPos[0];
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
					- valneRen.gameHD.UtilAPI.getButtonHeight(17);
			int w = UIHandler.NewSUIMainBakPos[2];
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionMsg",
					"NewExpedionMsg" + "expedion", x, y);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionMsg",
					"NewExpedionMsg" + "return", x
					+ w
					- valneRen.gameHD.UtilAPI.getButtonWidth(17), y);
		}

	}

	public static void initExpedMainMenu() {
		SecondContPos = new short[4];
		SecondContPos[0] = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		// The content area starts below the tab label row. The top is offset by LableH + 5 and the
		// height is shortened by LableH + 10, which leaves 5-pixel margins.
		SecondContPos[1] = (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5);
		SecondContPos[2] = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		SecondContPos[3] = (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
		short expedMenuTabRes[][] = { { 2361, 2360 }, { 5985, 5986 } };
		LablePanel.destory("expedmenu");
		LablePanel.newLablePanel("expedmenu",
				new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
						UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });
		for (int i = 0; i < expedMenuTabRes.length; i++) {
			LablePanel.addTab("expedmenu", expedMenuTabRes[i], "", false,
					(byte) 44);
		}
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		epedMenu_returnBtn = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w),
				(short) (UIHandler.NewBtnY), (short) (w), (short) h };
		expedMenu_idx = 0;
		expedMenu_labelidx = -1;

	}

	public static void initFiefAdjust() {// 封地调整
		int h = UtilAPI.getButtonHeight(22);
		int w = UtilAPI.getButtonWidth(22);
		int w2 = UtilAPI.getButtonWidth(40);
		int h2 = UtilAPI.getButtonHeight(40);
		String strCml[] = { "switchfief", "adjustgene", "return" };
		CommandList.destroy("adjust", true);
		Command.destroy();
		Command.newCmd(strCml[0], 22,
				2700, 2700, "切换封地", UtilAPI.getButtonWidth(22));
		Command.newCmd(strCml[1], 22,
				2680, 2680, "调整将领",
				UtilAPI.getButtonWidth(22));
		Command.newCmd(strCml[2], 40,
				2547, 2547, "", w2);
		if (CommandList.newCmdGroup("adjust") == 0) {
			int y = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] / 2;
			// The two buttons split the lower half of the panel into three equal gaps. Half height
			// 150 and button height 40 give span (150-80)/3 = 23, so the buttons start at y+23 and
			// y+86.
			int span = (UIHandler.NewSUIMainBakPos[5] / 2 - h * 2) / 3;
			// Centred on the screen width read at class load, not on the panel.
			CommandList.addGroupCmd("adjust", strCml[0],
					(SCREEN_W - w) / 2, y + span);
			CommandList.addGroupCmd("adjust", strCml[1],
					(SCREEN_W - w) / 2, y + span * 2 + h);
			CommandList.addGroupCmd("adjust", strCml[2],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w2, UIHandler.NewSUIMainBakPos[1]
							+ UIHandler.NewSUIMainBakPos[3] - 15 - h2);
		}
	}

	static void initFilter() {
		valneRen.gameHD.comUI.CommandList.destroy("PointFilterCmd", true);
		short x = UIHandler.NewSUIMainBakPos[0];
		int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
				- valneRen.gameHD.UtilAPI.getButtonHeight(17);
		short w = UIHandler.NewSUIMainBakPos[2];
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("PointFilterCmd") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("PointFilterCmd" + "all",
					17, 10476, 10476);
			valneRen.gameHD.comUI.Command.newCmd("PointFilterCmd" + "return",
					17, 2547, 2547);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("PointFilterCmd",
					"PointFilterCmd" + "all", x, y);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("PointFilterCmd",
					"PointFilterCmd" + "return", x + w
							- valneRen.gameHD.UtilAPI.getButtonWidth(17), y);
		}
		// Two columns with 20-pixel margins at both sides and between them: 20 + lvW + 20 + lvW +
		// 20 = w. Width 300 gives lvW 120 and columns at x+20 and x+160.
		int lvW = (w - 60) / 2;
		// The ten buttons fill five rows, and 120 pixels are kept for the 20-pixel gaps and
		// margins.
		int lvH = (UIHandler.NewSUIMainBakPos[5] - 120) / 5;
		valneRen.gameHD.comUI.CommandList.destroy("PointFilterTenLvCmd", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("PointFilterTenLvCmd") == 0) {
			int lvX = x + 20;
			int lvY = UIHandler.NewSUIMainBakPos[4] + 20;
			// ten level buttons laid out in two columns
			for (int i = 0; i < 10; i++) {
				valneRen.gameHD.comUI.Command.newCmd("PointFilterTenLvCmd" + i, lvW, lvH);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("PointFilterTenLvCmd",
						"PointFilterTenLvCmd" + i, lvX, lvY);
				// Each odd index closes a row, so the next button returns to the left column one
				// row lower. Even indexes step right by one column.
				if (i % 2 == 1) {
					lvY += 20 + lvH;
					lvX = x + 20;
				} else {
					lvX = 20 + lvW + lvX;
				}
			}
		}
	}

	static void initGarrison() {
		initGarrisonMainmenu();
		// The tab panel and buttons are built before the status changes to 5, so mainTabPos and
		// boxBakPos must already be set.
		status = 5;
		statusGarrison = 0;
		enemyFief_name = null;
		edge_city_Id = null;
	}

	static void initGarrisonCityInfoData(long id, String cityName, byte scale,
			byte cityTalent, byte talentVal, short x, short y, int fiefMax,
			int fiefNum, String country, String flag, String king1,
			short kinglevel, int generalNum, int generalMax, int defend,
			int traffic) {
		// Type 1 makes initGarrisonInfo size its panel for a city: eight lines plus 10 pixels.
		GarrisonType = 1;
		CityInfo_CityID = id;
		CityInfo_CityName = cityName;
		CityInfo_Country = country;
		CityInfo_King = king1;
		CityInfo_x = x;
		CityInfo_y = y;
		CityInfo_Scale = scale;
		CityInfo_talent = cityTalent;
		CityInfo_talentVal = talentVal;
		CityInfo_fiefMax = fiefMax;
		CityInfo_fiefNum = fiefNum;
		CityInfo_generalMax = generalMax;
		CityInfo_generalNum = generalNum;
		CityInfo_traffic = traffic;
		CityInfo_defend = defend;
		CityInfo_flag = flag;
		CityInfo_kinglevel = kinglevel;
	}

	static void initGarrisonFiefInfoData(long id, String fiefName,
			byte fiefLevel, String cityName, byte cityScale, String country,
			String flag, String king1, short kinglevel, short x, short y,
			byte state) {
		// Type 0 makes initGarrisonInfo size its panel for a fief: five lines.
		GarrisonType = 0;
		CaptureInfo_FiefID = id;
		CaptureInfo_FiefName = fiefName;
		CaptureInfo_Level = fiefLevel;
		CaptureInfo_City = cityName;
		CaptureInfo_Country = country;
		CaptureInfo_King = king1;
		CaptureInfo_x = x;
		CaptureInfo_y = y;
		CaptureInfo_scale = cityScale;
		CaptureInfo_flag = flag;
		CaptureInfo_Kinglevel = kinglevel;
		CaptureInfo_state = state;
	}

	static void initGarrisonInfo() {
		int w = UtilAPI.getButtonWidth(40);
		int h = UtilAPI.getButtonHeight(40);
		int mcmdw = UtilAPI.getButtonWidth(41);
		Command.destroy();
		CommandList.destroy();
		Command.newCmd("garrison", 41,
				2635, 2635, "", mcmdw);
	
		Command.newCmd("garrison_return",
				40, 2547, 2547, "", w);
		if (CommandList.newCmdGroup("garrison") == 0) {
			int x = UIHandler.NewSUIMainBakPos[0];
			int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
			CommandList.addGroupCmd("garrison", "garrison", x, y);
			CommandList.addGroupCmd("garrison", "garrison_return", x
					+ UIHandler.NewSUIMainBakPos[2] - w, y);

		}
		Garrison_infoMainidx = 0;
		// Type 2 shows one 60-pixel row per ResourceInfo_GeneralName entry, so that array must be
		// set first. Types 0 and 1 show text in an info panel.
		if (GarrisonType == 2) {
			int h_header = BaseRes.getResHeight(2482, 0);
			int y = UIHandler.NewSUIMainBakPos[4] + 10 + h_header + 60;
			valneRen.game.comUI.ItemList.destroy("garrisonRes");
			if (valneRen.game.comUI.ItemList.newItemList("garrisonRes", new short[] {
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) y,
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 15 - h_header - 60) }) == 0) {
				for (int i = 0; i < ResourceInfo_GeneralName.length; i++) {
					valneRen.game.comUI.ItemList.addItem("garrisonRes", 60);

				}
			}
		} else {
			InfoPanel.destroy("garrsion");
			int _h = 0;
			if (GarrisonType == 0) {
				_h = FontH * 5;
			} else if (GarrisonType == 1) {
				_h = FontH * 8 + 10;
			}
			InfoPanel.newInfoPanel("garrsion", new short[] {
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 5),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5] - 10) });
	
			// BOX_W comes from initExpedInfo and is still 0 if that has not run. A GarrisonType
			// other than 0 or 1 leaves the height at 0.
			InfoPanel.setSize("garrsion", BOX_W, _h);
		}
	}

	static void initGarrisonMainmenu() {
		short x = mainTabPos[0];
		short y = mainTabPos[1];
		short w = mainTabPos[2];
		short h = mainTabPos[3];
		LablePanel.destory("garrison");
		// Tabs are added only when the panel is newly created. Tabs 0 to 4 use captureTabRes rows
		// 6, 5, 4, 2 and 3, and only tab 0 gets a text label.
		if (LablePanel.newLablePanel("garrison", new short[] { x, y, w, h })) {
			LablePanel.addTab("garrison", captureTabRes[6], "封地", false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[5], null, false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[4], null, false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[2], null, false,
					(byte) 43);
			LablePanel.addTab("garrison", captureTabRes[3], null, false,
					(byte) 43);
		}

		// The first tab is selected even when newLablePanel returns false.
		LablePanel.setSelectIdx("garrison", 0);
		int sizeX = UtilAPI.getButtonWidth(40);
		int sizeY = UtilAPI.getButtonHeight(40);
		int mcmdw = UtilAPI.getButtonWidth(41);
		// One wide button and four normal ones share the tab width, with four equal gaps. Width
		// 400, wide 100 and normal 60 give gap (400-100-240)/4 = 15, so the slots start at 0, 115,
		// 190, 265 and 340.
		int gap = (mainTabPos[2] - mcmdw - sizeX * 4) / 4;
		y = (short) (boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI
				.getButtonHeight(40));
		garrison_buttonlist = new short[5][];
		garrison_buttonlist[0] = new short[] { mainTabPos[0], y,
				(short) mcmdw, (short) sizeY };
		// Entry 1 holds the page indicator and takes the third slot. It is centred both ways in a
		// normal button's box, so it sits between entries 2 and 3.
		garrison_buttonlist[1] = new short[] {
				(short) (mainTabPos[0] + mcmdw + gap + sizeX + gap + (sizeX - UIHandler
						.getPageDouW()) / 2),
				(short) ((sizeY - UIHandler.getPageH()) / 2 + y),
				(short) sizeX, (short) sizeY };
		garrison_buttonlist[2] = new short[] {
				(short) (mainTabPos[0] + mcmdw + gap), y, (short) sizeX,
				(short) sizeY };
		garrison_buttonlist[3] = new short[] {
				(short) (mcmdw + mainTabPos[0] + gap + (gap + sizeX) * 2), y,
				(short) sizeX, (short) sizeY };
		// This button is right-aligned to the tab edge instead of following a gap, so any rounding
		// of gap shows only just before it.
		garrison_buttonlist[4] = new short[] {
				(short) (mainTabPos[0] + mainTabPos[2] - sizeX), y,
				(short) sizeX, (short) sizeY };
		Garrison_LabelIdx = -1;
		garrison_itemlen = 0;
		initGarrisonMenuPanel();
		// This is set after initGarrisonMenuPanel, so any menu index left by that call is
		// overwritten with 0.
		Garrison_MenuIdx = 0;
	}

}
