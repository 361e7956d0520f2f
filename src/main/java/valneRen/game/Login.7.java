package valneRen.game;

import java.lang.reflect.Array;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Role;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class Login {

	static short		BOX_W;
	static short		COUNTRY_STATUS;

	private static final int	SW				= BaseUtil.getScreenW();
	private static final int	SH				= BaseUtil.getScreenH();

	static short		BOX1_H;
	public static int	boxW;

	public static int	boxH;
	public static int	boxY;

	public static int	boxX;

	static int			BW						= GAP_X * 2 + 40;
	static int			BH						= UtilAPI.getButtonHeight(8);

	private static final int	buttonH1		= UtilAPI.getButtonHeight(1);
	private static final int	buttonH3		= UtilAPI.getButtonHeight(8);

	private static final int	fontHeight		= BasePaint.getFontHeight();
	public static byte	gameset_status			= 0;
	private static int	ShiftMenuChoosedIdx		= -1;

	static short		countryInfoBarW;
	static short		countryInfoBarH;
	static int			buttonW1;

	public static int	status;
	public static int	lineSpace;
	static short[]		resIds_helpButtons		= { 1665, 1666, 1667, 1668, 1669, 1762 };
	static String		helpListName			= "helpList";
	static short		helpButtonW;
	static short[]		resIds_helpOpButtons	= { 1731, 1734, 1723 };
	static String		helpOpListName			= "helpOpList";
	static short		helpOpButtonW;
	static int			helpOptionIdx;
	static int			createplayer_menuIdx	= 0;
	static short[]		BOY_HEADIMAGES			= { 128, 129, 130, 131 };
	static short[]		GIRL_HEADIMAGES			= { 132, 717, 718, 719 };

	static short		ROLE_SEX				= 0;
	static short		ROLE_IMAGE_IDX			= 0;

	static String		ROLE_NAME				= "";

	static boolean		ROLE_IMAGE_ISSEL		= false;
	static int			nameInputW;
	static int			nameInputH;
	static short[][][]	CreatePlayerMenuPoss	= new short[5][][];
	static short[][][]	CreatePlayerMenuSize	= new short[5][][];
	static int			arrowW;
	static int			arrowH;
	static int			arrowX;
	static int			arrowY;
	static int			arrowX2;
	static int			headW;
	static int			headH;
	static int			ShiftOffIdx				= 0;
	static int			ShiftMenuShowLength;
	static byte			charators_mainidx;
	static short[]		RESID_SYSTEMCOUNTRYS;

	static long[][]		systemCountryIds;
	static String[][]	systemCountryFlag;
	static byte			countrylist_mainidx;
	public static long[] preC_ids;

	public static void initBox() {
		// Box width scales with screen width, e.g. SW=240 gives 220 and SW=480 gives 330. boxH
		// equals SH, so boxY is always 0. initBox must run before any init method that reads boxW,
		// boxH, boxX or boxY.
		boxW = 220 * (240 + SW) / 480;
		boxH = SH;
		boxX = (SW - boxW) / 2;
		boxY = (SH - boxH) / 2;
	}

	public static void initCharators() {
		charators_mainidx = 0;
		Command.destroy("charators");
		Command.newCmd("charators_return", 8, 2547, 2547, "", BW);
		// Commands are added only when newCmdGroup returns 0. Only the command is destroyed here,
		// not the group.
		if (CommandList.newCmdGroup("charators") == 0) {
			CommandList.addGroupCmd("charators", "charators_return", (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5
					- BW), UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH);
		}
		ItemList.destroy("charators");
		if (ItemList.newItemList("charators", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - buttonH3) }) == 0) {
			// A null preC_ids leaves the list empty. Otherwise there is one row of height 55 per
			// id.
			if(preC_ids != null){
				for (int i = 0; i < preC_ids.length; i++) {
					ItemList.addItem("charators", 55);
				}
			}

		}
		UIHandler.initBakBufImage(true);
	}

	static void initChooseCountry(short country_onlineidx) {
		countryStatus = 0;
		COUNTRY_STATUS = country_onlineidx;
		// country_onlineidx must be a valid row in both systemCountryIds and systemCountryFlag.
		// The icon array stays parallel to the id row.
		RESID_SYSTEMCOUNTRYS = new short[systemCountryIds[country_onlineidx].length];
		for (int i = 0; i < systemCountryIds[country_onlineidx].length; i++) {
			RESID_SYSTEMCOUNTRYS[i] = World.getSystemCountryIcon(systemCountryFlag[country_onlineidx][i]);
		}
		countryInfoBarW = (short) (boxW - 30 - 10);
		countryInfoBarH = (short) 55;
		ItemList.destroy("chooseCountry");
		if (ItemList.newItemList("chooseCountry", new short[] {
				(short) (UtilAPI.ComSecondUI_X + 5),
				(short) (UtilAPI.ComSecondUI_CONTENT_Y + 5),
				(short) (UtilAPI.ComSecondUI_W - 15),
				(short) (UtilAPI.ComSecondUI_CONTENT_H - 15 - buttonH3) }) == 0) {
			for (int i = 0; i < systemCountryIds[country_onlineidx].length; i++) {
				ItemList.addItem("chooseCountry", countryInfoBarH);
			}
		}
		buttonW1 = boxW / 3;
		// With SW=240, BWA is 50 and BW2 is 70.
		int BWA = BaseUtil.getScreenW() * 10 / 240 + 40;
		int BW2 = BaseUtil.getScreenW() * 10 / 240 + 60;

		String[] cmds = { "countrylist_change", "countrylist_illu", "countrylist_return", };
		CommandList.destroy("chooseCountry", true);
		Command.newCmd(cmds[0], 8, 3137, 3137, "国家", BW2);
		Command.newCmd(cmds[1], 8, 3139, 3139, "选国说明", BW2);
		Command.newCmd(cmds[2], 8, 2547, 2547, "", BWA);
		if (CommandList.newCmdGroup("chooseCountry") == 0) {
			int y_i = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - buttonH3;
			CommandList.addGroupCmd("chooseCountry", cmds[0], UtilAPI.ComSecondUI_X + 5, y_i);
			// The middle button is centred on the whole screen, not on the ComSecondUI box.
			CommandList.addGroupCmd("chooseCountry", cmds[1], (BaseUtil.getScreenW() - BW2) / 2, y_i);
			CommandList.addGroupCmd("chooseCountry", cmds[2], (UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5
					- BWA), y_i);
		}
		countrylist_mainidx = 0;
	}

	public static void initCountry() {
		// The status is set before the list and commands are built.
		status = 32;
		initChooseCountry((short) 0);
	}

	static byte			countryStatus;
	static byte			cotryDetail_mainidx;

	static void initCountryDetail() {
		UtilAPI.getButtonHeight(40);
		int BW2 = UtilAPI.getButtonWidth(40);
		int BW1 = UtilAPI.getButtonWidth(41);
		countryStatus = 2;
		tipCancle();
		String[] cmds = { "countrydetail_join", "countrydetail_return", "countrydetail_force" };
		BOX_W = (short) (UIHandler.NewSUIMainBakPos[2] - 10);
		BOX1_H = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.destroy("countrydetail", true);
		// A county value of 0 or more gives the join and map buttons. Otherwise only the join
		// button is created, and the same test below decides which commands are placed.
		if (Role.getCounty() >= 0) {
			Command.newCmd(cmds[0], 41, 2869, 2869, "更换加入", BW1);
			Command.newCmd(cmds[2], 41, 3616, 3616, "势力地图", BW1);
		} else {
			Command.newCmd(cmds[0], 40, 2851, 2851, "直接加入", BW1);
		}
		Command.newCmd(cmds[1], 40, 2547, 2547, "", BW2);
		if (CommandList.newCmdGroup("countrydetail") == 0) {
			int y_i = UIHandler.NewBtnY;
			if (Role.getCounty() >= 0) {
				CommandList.addGroupCmd("countrydetail", cmds[2], UIHandler.NewSUIMainBakPos[0], y_i);
				CommandList.addGroupCmd("countrydetail", cmds[0], UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - BW2) / 2, y_i);
			} else {
				CommandList.addGroupCmd("countrydetail", cmds[0], UIHandler.NewSUIMainBakPos[0], y_i);
			}
			CommandList.addGroupCmd("countrydetail", cmds[1], UIHandler.NewSUIMainBakPos[0]
					+ UIHandler.NewSUIMainBakPos[2] - BW2, y_i);
		}
		InfoPanel.destroy("countrydetail");
		// The content area starts below the image of resource 2126 plus 10 px, and is shortened by
		// the same image height.
		int h = BaseRes.getResHeight(2126, 0);
		short[] contentSize = {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + h + 10),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 20 - h) };
		InfoPanel.newInfoPanel("countrydetail", contentSize);
		String des = CountryManager.country_declaration;
		// The panel height is eight font lines plus the wrapped height of the declaration at the
		// content width.
		int h1 = fontHeight * 8;
		h1 = h1 + UtilAPI.getStringInRectHeight(des, contentSize[2]);
		InfoPanel.setSize("countrydetail", contentSize[2], h1);
		cotryDetail_mainidx = 1;
	}

	/**
	 * set player infor
	 */
	static void initCreatePlayer() {
		ROLE_IMAGE_ISSEL = false;
		ROLE_SEX = 0;
		ROLE_NAME = "";
		ROLE_IMAGE_IDX = 0;
		// With 4 + 4 heads this is 8, the first index after all head images.
		createplayer_menuIdx = BOY_HEADIMAGES.length + GIRL_HEADIMAGES.length;
		ShiftMenuChoosedIdx = BaseMath.getRandam(BOY_HEADIMAGES.length + GIRL_HEADIMAGES.length);
		headH = BaseRes.getResHeight(BOY_HEADIMAGES[0], 0);
		headW = BaseRes.getResWidth(BOY_HEADIMAGES[0], 0);
		arrowH = BaseRes.getResHeight(1644, 0);
		arrowW = BaseRes.getResWidth(1644, 0);

		nameInputH = BaseRes.getResHeight(1636, 0) + 6;
		nameInputW = boxW - 30 - BaseRes.getResWidth(1636, 0) - 2;

		// Four equal gaps share the space left after two head rows, the name input and two
		// buttons. The result goes negative if the content is taller than the box.
		lineSpace = (boxH - headH * 2 - nameInputH - buttonH1 * 2) / 4;

		CreatePlayerMenuPoss[0] = (short[][]) Array.newInstance(short.class, new int[] { BOY_HEADIMAGES.length, 2 });
		CreatePlayerMenuPoss[1] = (short[][]) Array.newInstance(short.class, new int[] { GIRL_HEADIMAGES.length, 2 });
		CreatePlayerMenuSize[0] = (short[][]) Array.newInstance(short.class, new int[] { BOY_HEADIMAGES.length, 2 });
		CreatePlayerMenuSize[1] = (short[][]) Array.newInstance(short.class, new int[] { GIRL_HEADIMAGES.length, 2 });
		// Visible columns fit between the two arrows, capped at the boy row length. headW must be
		// non-zero, and this must be at least 1 or arrowX2 indexes -1.
		ShiftMenuShowLength = (boxW - arrowW * 2) / (headW);
		if (ShiftMenuShowLength > BOY_HEADIMAGES.length) {
			ShiftMenuShowLength = BOY_HEADIMAGES.length;
		}
		ShiftOffIdx = 0;
		for (int i = 0; i < BOY_HEADIMAGES.length; i++) {
			// All heads get positions, centred on the visible count only. Heads beyond
			// ShiftMenuShowLength lie past the right arrow.
			CreatePlayerMenuPoss[0][i][0] = (short) (boxX + (boxW - ShiftMenuShowLength * headW) / 2 + headW * i);
			CreatePlayerMenuPoss[0][i][1] = (short) (boxY + lineSpace);
			CreatePlayerMenuSize[0][i][0] = (short) headW;
			CreatePlayerMenuSize[0][i][1] = (short) headH;
		}
		for (int i = 0; i < GIRL_HEADIMAGES.length; i++) {
			CreatePlayerMenuPoss[1][i][0] = (short) (boxX + (boxW - ShiftMenuShowLength * headW) / 2 + headW * i);
			CreatePlayerMenuPoss[1][i][1] = (short) (boxY + lineSpace + headH);
			CreatePlayerMenuSize[1][i][0] = (short) headW;
			CreatePlayerMenuSize[1][i][1] = (short) headH;
		}
		arrowX = CreatePlayerMenuPoss[0][0][0] - arrowW;
		arrowX2 = CreatePlayerMenuPoss[0][ShiftMenuShowLength - 1][0] + headW;
		// Centres the arrows over both head rows: row0 Y + (2*headH - arrowH)/2.
		arrowY = CreatePlayerMenuPoss[0][0][1]
					+ (CreatePlayerMenuPoss[1][0][1] + headH - CreatePlayerMenuPoss[0][0][1] - arrowH) / 2;
		// Slot 2 is the name input. Slots 3 and 4 are two stacked buttons, each half the box
		// width.
		CreatePlayerMenuPoss[2] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
		CreatePlayerMenuSize[2] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
		CreatePlayerMenuPoss[2][0][0] = (short) (boxX + 15);
		CreatePlayerMenuPoss[2][0][1] = (short) (boxY + lineSpace * 2 + headH * 2);
		CreatePlayerMenuSize[2][0][0] = (short) (boxW - 30);
		CreatePlayerMenuSize[2][0][1] = (short) nameInputH;
		// buttonW1 is shared with initChooseCountry (boxW/3), so whichever init ran last sets its
		// value.
		buttonW1 = boxW / 2;
		for (int i = 0; i < 2; i++) {
			CreatePlayerMenuPoss[3 + i] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
			CreatePlayerMenuSize[3 + i] = (short[][]) Array.newInstance(short.class, new int[] { 1, 2 });
			CreatePlayerMenuPoss[3 + i][0][0] = (short) (boxX + (boxW - buttonW1) / 2);
			CreatePlayerMenuPoss[3 + i][0][1] = (short) (boxY + lineSpace * 3 + headH * 2 + nameInputH + buttonH1 * i);
			CreatePlayerMenuSize[3 + i][0][0] = (short) buttonW1;
			CreatePlayerMenuSize[3 + i][0][1] = (short) buttonH1;
		}
	}

	static void initForgetPassword() {
	}

	static void initGameCommunity() {
	}

	public static void initGameSet() {
		initSet();
		gameset_status = 0;
	}

	static void initHelp() {
		status = 20;
		helpButtonW = (short) (SW / 2);
		int buttonH0 = UtilAPI.getButtonHeight(0);
		int buttonH1 = UtilAPI.getButtonHeight(1);
		// Seven equal gaps are computed for six buttons. The last button is pinned to the bottom
		// instead of following the gap sequence.
		int lineSpace_i = (boxH - buttonH0 * 7) / 7;
		CommandList.destroy(helpListName, true);
		CommandList.newCmdGroup(helpListName);
		int length = resIds_helpButtons.length;
		for (int i = 0; i < length; i++) {
			String szName = "helpCmd" + i;

			// the last help button uses command type 1, the others type 0
			Command.newCmd(
					szName,
					(i == length - 1) ? 1 : 0,
					resIds_helpButtons[i],
					resIds_helpButtons[i],
					null,
					helpButtonW);
			CommandList.addGroupCmd(
					helpListName,
					szName,
					(SW - helpButtonW) / 2,
					(i == length - 1 ? boxY + boxH - lineSpace_i - buttonH1 : boxY + (i + 1) * lineSpace_i + i
							* buttonH0));
		}
	}

	static void initHelpOption() {
		status = 21;
		helpOptionIdx = 0;
		int length = resIds_helpOpButtons.length;
		// Each of the three buttons is a quarter of the inner width. The remaining quarter is
		// split into four gaps, e.g. boxW=220 gives 190 inner width, 47 px buttons and 12 px gaps.
		helpOpButtonW = (short) ((boxW - 30) / 4);
		int buttH2 = UtilAPI.getButtonHeight(2);
		int helpOpLg = (boxW - 30 - helpOpButtonW * length) / (length + 1);
		CommandList.destroy(helpOpListName, true);
		CommandList.newCmdGroup(helpOpListName);
		for (int i = 0; i < length; i++) {
			String szName = "helpOpCmd" + i;
			Command.newCmd(szName, 0, resIds_helpOpButtons[i], resIds_helpOpButtons[i], null,
					helpOpButtonW);
			// The row is placed 13 px above the bottom of the box, measured with button type 2's
			// height.
			CommandList.addGroupCmd(helpOpListName, szName, boxX + 15 + helpOpLg + (helpOpButtonW + helpOpLg) * i, boxY
					+ boxH - buttH2 - 13);
		}
	}
}
