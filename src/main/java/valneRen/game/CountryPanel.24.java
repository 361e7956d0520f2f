package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;

import valneRen.PageMain;

public class CountryPanel {

	public static byte dutyFocus;
	public static short changeCountryPage;
	public static short changeCountryTotal;
	public static short[][] memberPageInfo;
	public static String[][] memberNames;
	public static byte[][] memberSexes;
	public static boolean recruitLoading;
	public static String[] changeCountryNames;
	public static byte[][] memberLevels;
	public static short[] memberDuties;
	public static String[] changeCountryInfos;
	public static short[][] armyMemberPages;
	public static short[] changeCountryIds;
	public static String[][] armyMemberNames;
	public static String[] pointNames;
	public static long[][] armyMemberIds;
	public static byte armyMemberTab;
	public static byte[][] armyMemberSexes;
	public static byte[][] armyMemberLevels;
	public static boolean armyList0Loading;
	public static byte[][] armyMemberStates;
	public static boolean armyList1Loading;
	public static String[][] dutyHolders;
	public static long[] armyMemberExtra0;
	public static long[] armyMemberExtra1;
	public static short[] recruitPageInfo;
	public static String[] recruitNames;
	public static long[] recruitIds;
	public static byte[] recruitSexes;
	public static byte[] recruitLevels;
	public static boolean countryRefresh;
	public static byte memberFocus;
	public static String[][] itemNames;
	public static byte helpStep;
	public static final byte STATE_TWO = 2;
	public static int listIndex;
	public static short pointPage;
	public static short[] pointIds;
	public static boolean pointRefresh;
	public static String countryNotice;
	public static final byte STATE_FIVE = 5;
	public static final byte STATE_EIGHT = 8;
	public static final byte STATE_THREE = 3;
	public static final int STATE_ZERO = 0;
	public static boolean recruitRefresh;
	public static final byte STATE_SIX = 6;
	public static byte manageState;
	public static short[] dutyIds;
	public static byte recruitFocus;
	public static final int STATE_FOUR = 4;
	public static int[] cityIds;
	public static short[] cityLevels;
	public static final byte STATE_THIRTEEN = 13;
	public static byte pointFocus;
	public static int dutyGroup;
	public static byte dutyAction;
	public static byte armyType;
	public static int lineSpacing;
	public static boolean memberLoading;
	public static int selectedCity;
	public static int donateAmount;
	public static byte countryFlag;
	public static String inputText;

	/**
	 * Returns 0 when the panel should close and -1 to stay open. dutyFocus 0 means the duty list
	 * has focus, 1 means the button menu.
	 */
	public static int handleDutyManage() {
		if (DialogScreen.handleReturn() == 0) {
			return 0;
		}
		int state = TipPanel.getPopupState();
		int confirmed;
		if (state == 0) {
			int listResult = UiWidgets.ScrollList.handleInput("dutymana", dutyFocus == 0 ? 3 : 2);
			// An empty list cannot hold focus, so focus moves to the menu.
			if (UiWidgets.ScrollList.getItemCountByName("dutymana") == 0 && dutyFocus == 0) {
				dutyFocus = 1;
				confirmed = 0;
			} else if (listResult == UiWidgets.ScrollList.getItemCountByName("dutymana") && dutyFocus == 0) {
				dutyFocus = 1;
				BaseInput.clearState();
				confirmed = 0;
			} else if (listResult <= -100) {
				dutyFocus = 0;
				BaseInput.clearState();
				confirmed = 0;
			} else if (listResult >= 10000) {
				dutyFocus = 0;
				confirmed = 1;
			} else {
				confirmed = 0;
			}
			// The state is read again because the list input above may have opened a popup.
			state = TipPanel.getPopupState();
			if (state == 0) {
				if (UiWidgets.MenuManager.getSelectedIndex("dutymana") == 0
						&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
					dutyFocus = 0;
					BaseInput.clearState();
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					dutyFocus = 1;
					TipPanel.closePopup();
					UiWidgets.MenuManager.setSelectedIndex("dutymana", UiWidgets.MenuManager.getItemCount("dutymana") - 1);
					BaseInput.clearState();
				}
				String menuState = UiWidgets.MenuManager.handleInputState("dutymana", dutyFocus == 1 ? 3 : 2);
				if (menuState.endsWith("2")) {
					confirmed = 1;
				} else if (menuState.endsWith("1")) {
					dutyFocus = 1;
				}
			}
		} else {
			confirmed = 0;
		}
		// Popup state 2 triggers the same action as a confirm from the list or menu.
		if (state == 2 || confirmed != 0) {
			byte focus = dutyFocus;
			if (focus == 0) {
				//只有国王可以任命官员
				if (valneRen.data.CountryData.getDutyName(valneRen.data.PlayerData.getDutyId())
						.equals(valneRen.data.TextRes.getText(330, "di_\u56fd\u738b", null))) {
					// The holder comes from the current duty group at the selected row. An empty
					// post opens dialog mode 0, and a filled one opens mode 1.
					String holder = dutyHolders[dutyGroup][UiWidgets.ScrollList.getSelectedByName("dutymana")];
					dutyAction = 3;
					if (holder == null) {
						openDutyDialog(0);
					} else {
						openDutyDialog(1);
					}
				} else {
					TipPanel.showTip(valneRen.data.TextRes.getText(427, "di_\u63d0\u793a\u56fd\u738b\u4efb\u547d", null));
				}
			} else if (focus == 1) {
				BaseInput.clearState();
				return 0;
			}
		}
		return -1;
	}

	public static void clearChangeCountry() {
		changeCountryPage = 0;
		changeCountryTotal = 0;
		changeCountryNames = null;
		changeCountryInfos = null;
		changeCountryIds = null;
		UiWidgets.ScrollPanelManager.removePanel("changecountry");
		UiWidgets.ScrollList.removeList("changecountry");
		UiWidgets.MenuManager.removeGroup("changecountry", true);
	}

	public static void drawSubPage() {
		int dialogX = DialogScreen.dialogRect[0] - 20; 
		int dialogY = DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5;
		int dialogW = DialogScreen.dialogRect[2] + 40;
		int dialogH = DialogScreen.dialogRect[3] - DialogScreen.rowHeight+5;
		
		TipPanel.drawPanelBackground(24, dialogX, dialogY, dialogW, dialogH);
		TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 40, 239, false);
		
		DialogScreen.drawReturnButton();
		
		//绘制管理的滑块面板
		UiWidgets.ScrollPanelManager.drawPanel("manage");
		// helpStep values outside 0 to 3 draw only the frame and the panel.
		if(helpStep==0) {
			drawRecruitList2();
		}else if(helpStep==1) {
			drawPointList();
		}else if(helpStep==2) {
			drawGeneralList();
		}else if(helpStep==3) {
			drawRefugeeList();
		}
	}

	/**
	 * The reply order is fixed: two page shorts, an entry count, then a name for each entry. Count
	 * is a signed byte, so at most 127 rows fit.
	 */
	public static void readRecruitList(String data) {
		recruitPageInfo = new short[]{BaseIO.readShort(data), BaseIO.readShort(data)};
		byte count = BaseIO.readByte(data);
		recruitNames = new String[count];
		recruitIds = new long[count];
		recruitSexes = new byte[count];
		recruitLevels = new byte[count];
		for (int i = 0; i < count; i++) {
			recruitNames[i] = BaseIO.readUTF(data);
			//空名字表示空位，没有后续数据
			if (!recruitNames[i].equals("")) {
				recruitIds[i] = BaseIO.readLong(data);
				recruitSexes[i] = BaseIO.readByte(data);
				recruitLevels[i] = BaseIO.readByte(data);
			} else {
				// A -1 id marks a slot that has no player.
				recruitIds[i] = -1L;
			}
		}
		recruitLoading = false;
		UiWidgets.ScrollList.clearItems("recruit");
		// One row is added per slot, empty slots included, so row index matches array index.
		for (int i = 0; i < recruitNames.length; i++) {
			UiWidgets.ScrollList.addItem("recruit", lineSpacing + 6);
		}
		UiWidgets.ScrollList.setSelected("recruit", 0);
	}

	public static void initPointPanel() {
		String[] buttonKeys = {"dutymana", "return"};
		int btnH = TipPanel.getItemHeight(40);
		int btnWShort = TipPanel.getItemWidth(40);
		int btnWLong = TipPanel.getItemWidth(41);
		UiWidgets.CommandBuffer.clearAll();
		UiWidgets.MenuManager.removeGroup("point", true);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[0], 41, 2822, 2822, "", btnWLong);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[1], 40, 2547, 2547, "", btnWShort);
		// Items are positioned only when the group was created here.
		if (UiWidgets.MenuManager.addGroup("point") == 0) {
			int buttonY = DialogScreen.buttonY;
			UiWidgets.MenuManager.addItemWithPosition("point", buttonKeys[0], DialogScreen.dialogRect[0], buttonY);
			UiWidgets.MenuManager.addItemWithPosition("point", buttonKeys[1],
					DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - btnWShort, buttonY);
		}
		UiWidgets.ScrollList.removeList("point");
		short[] listRect = new short[4];
		listRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
		listRect[1] = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
		listRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
		listRect[3] = (short) (DialogScreen.dialogRect[5] - DialogScreen.footerGap - 15 - btnH - 5);
		// Rows are added only when the list was created and point names exist.
		if (UiWidgets.ScrollList.addList("point", listRect) == 0 && pointNames != null) {
			for (int i = 0; i < pointNames.length; i++) {
				UiWidgets.ScrollList.addItem("point", lineSpacing);
			}
		}
		pointFocus = 1;
	}

	/**
	 * All three fields are read before any branching so that the stream position stays consistent.
	 */
	public static void readChangeCountryReply(String data) {
		byte result = BaseIO.readByte(data);
		String message = BaseIO.readUTF(data);
		long countryId = BaseIO.readLong(data);
		// On success the new country data is requested and player data reset at once, except on
		// platform 3 with one of the listed channels.
		if (result == 0 && (BaseExt.getCurPatForm() != 3
				|| !ChannelInfo.getChannel().startsWith("tencentOpenPf") && !ChannelInfo.getChannel().equals("RXDW")
						&& !ChannelInfo.getChannel().equals("GMFive"))) {
			requestCountryData(countryId, null, 0);
			valneRen.data.PlayerData.reset();
			refreshCountryViews();
		}
		if (result == 0) {
			TipPanel.showWaiting(valneRen.data.TextRes.getText(591, "di_\u8054\u7f51\u66f4\u6362\u56fd\u5bb6", null));
			// Mode 0 returns to the main screen with status 4; any other mode goes to the world
			// screen with status 71.
			if (GameEntry.getMode() == 0) {
				MainScreen.init();
				PageMain.setStatus(4);
			} else {
				WorldScreen.init();
				PageMain.setStatus(71);
			}
		} else {
			TipPanel.showAlert(message, 1);
		}
	}

	/**
	 * The reply order is result, treasury, money, then a flag byte. Duty list and country info
	 * follow only when that flag is 0.
	 */
	public static void readDonateReply(String data) {
		byte result = BaseIO.readByte(data);
		readTreasury(data);
		valneRen.data.PlayerData.setMoney(BaseIO.readLong(data));
		if (BaseIO.readByte(data) == 0) {
			readDutyList(data);
			valneRen.data.CountryData.readCountryInfo(data);
		} else {
			TipPanel.showTip(valneRen.data.TextRes.getText(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", null));
		}
		if (result == 0) {
			TipPanel.showTip(valneRen.data.TextRes.getText(2119, "di_\u6350\u94b1\u6210\u529f", null) + "!");
		} else {
			// Results -1 to -6 each map to their own tip. Any other nonzero result shows an empty
			// tip.
			TipPanel.showTip(result == -1 ? valneRen.data.TextRes.getText(552, "di_\u63d0\u793a\u6350\u732e\u5931\u8d25", null)
					: result == -2 ? valneRen.data.TextRes.getText(551, "di_\u63d0\u793a\u65b0\u624b\u6350\u732e", null)
					: result == -3 ? valneRen.data.TextRes.getText(553, "di_\u63d0\u793a\u6350\u732e\u6700\u503c", null)
					: result == -4 ? valneRen.data.TextRes.getText(554, "di_\u63d0\u793a\u6350\u732e\u8d85\u8fc7", null)
					: result == -5 ? valneRen.data.TextRes.getText(555, "di_\u63d0\u793a\u65e0\u6cd5\u63a5\u53d7\u7cae", null)
					: result == -6 ? valneRen.data.TextRes.getText(215, "di_\u63d0\u793a\u6ca1\u6709\u9ec4\u91d1", null) : "");
		}
	}

	public static void initChangeCountryList() {
		// The selection is read before the list is removed, because removal discards it.
		int selected = UiWidgets.ScrollList.getSelectedByName("changecountry");
		UiWidgets.ScrollList.removeList("changecountry");
		short[] listRect = new short[4];
		listRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
		listRect[1] = (short) (DialogScreen.dialogRect[4] + 5 + DialogScreen.footerGap);
		listRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
		listRect[3] = (short) (DialogScreen.dialogRect[5] - 10 - TipPanel.getItemHeight(40) - 10 - DialogScreen.footerGap);
		UiWidgets.ScrollList.addList("changecountry", listRect);
		if (changeCountryNames != null) {
			for (int i = 0; i < changeCountryNames.length; i++) {
				UiWidgets.ScrollList.addItem("changecountry", 60);
			}
			// A previous selection is restored. Only when it is at or below 0 and also at or past
			// the last row is the last row selected instead.
			if (selected <= 0 && selected >= UiWidgets.ScrollList.getItemCountByName("changecountry") - 1) {
				if (selected >= UiWidgets.ScrollList.getItemCountByName("changecountry") - 1) {
					UiWidgets.ScrollList.setSelected("changecountry", UiWidgets.ScrollList.getItemCountByName("changecountry") - 1);
				}
			} else {
				UiWidgets.ScrollList.setSelected("changecountry", selected);
			}
		}
	}

	public static int handlePointPopup() {
		String result = DialogScreen.getPopupResult();
		if (result.endsWith("2")) {
			String key = result.substring(0, result.length() - 1);
			if (key.startsWith("pointPop_remove")) {
				// Removal sends action 0 with the holder's name. The holder is looked up by the
				// "point" selection as group and the "dutymana" selection as row.
				requestJoinControl(0, -1L, dutyHolders[UiWidgets.ScrollList.getSelectedByName("point")][UiWidgets.ScrollList.getSelectedByName("dutymana")]);
				TipPanel.showWaiting(valneRen.data.TextRes.getText(426, "di_\u8054\u7f51\u64a4\u9664\u5b98\u5458", null));
				return 0;
			}
			if (key.startsWith("pointPop_recharge")) {
				dutyAction = 4;
				openDutyAction();
			} else if (key.startsWith("pointPop_Point")) {
				dutyAction = 4;
				openDutyAction();
			} else if (key.startsWith("pointPop_return")) {
				return 0;
			}
		}
		return -1;
	}

    public static void clearFlag(byte item) {
        // The int mask flips every bit of item, so only the bits set in item are cleared and the
        // result is narrowed back to a byte. Example: flag 0b0110 with item 0b0010 leaves 0b0100.
        countryFlag &= item ^ 0xffffffff;
    }

	public static void drawMemberList() {
		int dialogX = DialogScreen.dialogRect[0] - 20;
		int dialogY = DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5;
		TipPanel.drawPanelBackground(24, dialogX, dialogY, DialogScreen.dialogRect[2] + 40, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5);
		TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 40, 8291, false);
		DialogScreen.drawListFrame(DialogScreen.dialogRect[0], DialogScreen.dialogRect[4], DialogScreen.dialogRect[2],
				DialogScreen.dialogRect[5] - TipPanel.getItemHeight(40) - 10);
		DialogScreen.drawReturnButton();
		short pageIndex;
		short pageCount;
		// Without page info the indicator shows page 0 of 0.
		if (memberPageInfo != null) {
			UiWidgets.CommandBuffer.setLabel("page", "");
			pageIndex = memberPageInfo[0][1];
			pageCount = memberPageInfo[0][0];
		} else {
			pageCount = 0;
			pageIndex = 0;
		}
		UiWidgets.MenuManager.drawGroup("member", memberFocus == 1, false);
		DialogScreen.drawPageIndicator(UiWidgets.MenuManager.getItemX("member", "page") + DialogScreen.getTripleWidth() / 2,
				UiWidgets.MenuManager.getItemY("member", "page"), pageIndex, pageCount);
		if (UiWidgets.ScrollList.getItemCountByName("member") <= 0) {
			TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10,
					DialogScreen.dialogRect[5] - 10 - 5 - TipPanel.getItemHeight(40));
			//请求中显示等待提示，否则显示列表为空
			String hint = memberLoading ? valneRen.data.TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
					: valneRen.data.TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
			TipPanel.drawString(hint, DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 10, 8321219, 0, 0);
		} else {
			int[] listRect = UiWidgets.ScrollList.getListRect("member");
			int listX = listRect[0];
			int listY = listRect[1];
			int listW = listRect[2];
			int listH = listRect[3];
			// When drawScrollBar returns false, the row widens by 20 into the space the bar would
			// use.
			int rowW = listW + (UiWidgets.ScrollList.drawScrollBar("member", listX + listW, listY + 5, listH - 10) ? 0 : 20);
			// Row height is the list's content height (index 5) split evenly among the rows, less
			// a 3 gap. Example: 300 over 5 rows gives 57.
			int itemH = listRect[5] / UiWidgets.ScrollList.getItemCountByName("member") - 3;
			int scrollY = listRect[4];
			// The previous clip is saved here and restored after the rows so that later drawing is
			// not cut to the list.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY, rowW, listH);
			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("member"); i++) {
				int itemY = UiWidgets.ScrollList.getItemY("member", i);
				// Only rows that overlap the visible window after scrolling are drawn.
				if (itemY + itemH - scrollY > 0 && itemY - scrollY <= listH) {
					boolean selected = UiWidgets.ScrollList.getSelectedByName("member") == i && memberFocus == 0;
					int rowY = listY + itemY;
					TipPanel.drawPanelBackground(5, listX, rowY - scrollY, rowW, itemH);
					String sex = memberSexes[0][i] == 0 ? valneRen.data.TextRes.getText(222, "di_\u5973", null)
							: valneRen.data.TextRes.getText(221, "di_\u7537", null);
					String duty = valneRen.data.CountryData.getDutyName(memberDuties[i]);
					int textX = listX + 5;
					int textY = listY + 3 + itemY - scrollY;
					TipPanel.drawText(duty, textX, textY, 0, 6280918);
					TipPanel.drawText(memberNames[0][i].equals("") ? valneRen.data.TextRes.getText(2043, "di_\u6807\u9898\u65e0", null)
							: " " + memberNames[0][i] + "(" + sex + " " + valneRen.data.TextRes.getText(32,
							"res_\u5c06\u9886\u7b49\u7ea7", new String[][]{{"\u7b49\u7ea7", "" + (int) memberLevels[0][i]}})
							+ ")", textX + BasePaint.getStringWidth(valneRen.data.CountryData.getDutyName(memberDuties[i])), textY, 0, 8321219);
					if (selected) {
						// The highlight frame is drawn 3 larger on every side than the row.
						rowY -= 3;
						TipPanel.drawPanelBackground(3, listX - 3, rowY - scrollY, rowW + 6, itemH + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
	}

	/**
	 * The reply order is fixed: member count, member limit, tab, two page shorts, entry count,
	 * then the entries. Tab must be 0 or 1, since both per-tab arrays are sized 2.
	 */
	public static void readArmyMembers(String data) {
		valneRen.data.CountryData.setMemberCount(BaseIO.readShort(data));
		valneRen.data.CountryData.setMemberLimit(BaseIO.readShort(data));
		// The arrays for both tabs are created on the first reply only, so a later reply for one
		// tab keeps the other tab's rows.
		if (armyMemberNames == null) {
			armyMemberPages = new short[2][2];
			armyMemberNames = new String[2][];
			armyMemberIds = new long[2][];
			armyMemberSexes = new byte[2][];
			armyMemberLevels = new byte[2][];
			armyMemberStates = new byte[2][];
		}
		byte tab = BaseIO.readByte(data);
		armyMemberPages[tab][0] = BaseIO.readShort(data);
		armyMemberPages[tab][1] = BaseIO.readShort(data);
		byte count = BaseIO.readByte(data);
		armyMemberNames[tab] = new String[count];
		armyMemberIds[tab] = new long[count];
		armyMemberSexes[tab] = new byte[count];
		armyMemberLevels[tab] = new byte[count];
		armyMemberStates[tab] = new byte[count];
		if (tab == 0) {
			armyMemberExtra0 = new long[count];
		} else {
			armyMemberExtra1 = new long[count];
		}
		for (int i = 0; i < count; i++) {
			armyMemberNames[tab][i] = BaseIO.readUTF(data);
			// An empty name is an empty slot with no further fields. Its id, sex, level, state and
			// extra value stay at their zero defaults, unlike recruits, which get -1.
			if (!armyMemberNames[tab][i].equals("")) {
				armyMemberIds[tab][i] = BaseIO.readLong(data);
				armyMemberSexes[tab][i] = BaseIO.readByte(data);
				armyMemberLevels[tab][i] = BaseIO.readByte(data);
				armyMemberStates[tab][i] = BaseIO.readByte(data);
				if (tab == 0) {
					armyMemberExtra0[i] = BaseIO.readLong(data);
				} else {
					armyMemberExtra1[i] = BaseIO.readLong(data);
				}
			}
		}
		//当前显示的页签才重建列表
		if (tab == armyMemberTab) {
			// Each row holds two text lines, with a floor of 50. Example: lineSpacing 20 gives 46
			// and is raised to 50, while 25 gives 56.
			int itemH = (lineSpacing + 3) * 2;
			if (itemH < 50) {
				itemH = 50;
			}
			UiWidgets.ScrollList.removeList("armymember");
			short[] listRect = new short[4];
			listRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
			listRect[1] = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
			listRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
			listRect[3] = (short) (DialogScreen.dialogRect[5] - 10 - DialogScreen.footerGap - 10 - TipPanel.getItemHeight(40));
			UiWidgets.ScrollList.addList("armymember", listRect);
			for (int i = 0; i < armyMemberNames[tab].length; i++) {
				UiWidgets.ScrollList.addItem("armymember", itemH);
			}
		}
		if (tab == 0) {
			armyList0Loading = false;
		} else if (tab == 1) {
			armyList1Loading = false;
		}
	}

	public static void initRecruitPanel() {
		String[] buttonKeys = {"allagree", "alldelete", "recruitset", "up", "page", "down", "recruit_return"};
		int btnH = TipPanel.getItemHeight(40);
		int btnWLong = TipPanel.getItemWidth(41);
		int btnWShort = TipPanel.getItemWidth(40);
		
		UiWidgets.CommandBuffer.clearAll();
		UiWidgets.MenuManager.removeGroup("recruit", true);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[0], 41, 2701, 2701, "", btnWLong);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[1], 41, 2640, 2640, "", btnWLong);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[2], 41, 2709, 2709, "", btnWLong);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[3], 40, 2612, 2612, "", btnWShort);
		UiWidgets.CommandBuffer.addSimpleCommand(buttonKeys[4], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
		UiWidgets.CommandBuffer.addCommand(buttonKeys[5], 40, 2617, 2617, "", btnWShort);
		UiWidgets.CommandBuffer.addCommand(buttonKeys[6], 40, 2547, 2547, "", btnWShort);
		
		// Button positions are added only when the group is newly created, which happens when
		// addGroup returns 0.
		if(UiWidgets.MenuManager.addGroup("recruit")==0) {
			int left = DialogScreen.dialogRect[0];
			// The three long buttons sit on the upper row, with the width left over split into two
			// gaps. Example: width 300 and button 80 give gaps of 30.
			int spaceLong = (DialogScreen.dialogRect[2] - btnWLong * 3) / 2;
			// The four short slots on the lower row share three gaps. The page indicator is
			// centered in the second slot.
			int spaceShort = (DialogScreen.dialogRect[2] - btnWShort * 4) / 3;
			int line1_buttonY = DialogScreen.buttonY - 10 - btnH;
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[0], left, line1_buttonY);
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[1], left + btnWLong + spaceLong, line1_buttonY);
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - btnWLong, line1_buttonY);
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[3], left, DialogScreen.buttonY);
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[4], left + btnWShort + spaceShort + (btnWShort - DialogScreen.getTripleWidth()) / 2,
					DialogScreen.buttonY + (btnH - DialogScreen.getReturnHeight()) / 2);
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[5], left + (spaceShort + btnWShort) * 2, DialogScreen.buttonY);
			UiWidgets.MenuManager.addItemWithPosition("recruit", buttonKeys[6], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - btnWShort, DialogScreen.buttonY);
		}
		
		UiWidgets.ScrollList.removeList("recruit");
		short[] listRect = new short[4];
		listRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
		listRect[1] = (short) (DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5);
		listRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
		listRect[3] = (short) (DialogScreen.dialogRect[5] - DialogScreen.footerGap - 15 - btnH - 5);
		UiWidgets.ScrollList.addList("recruit", listRect);
		recruitFocus = 0;
	}

	public static void requestCityList(int type, int page) {
		BaseIO.openDos("reqCityList");
		BaseIO.writeLong("reqCityList", valneRen.data.CountryData.getCountryId());
		BaseIO.writeByte("reqCityList", (byte) type);
		BaseIO.writeShort("reqCityList", (short) page);
		byte[] data = BaseIO.dos2DataArray("reqCityList");
		BaseIO.closeDos("reqCityList");
		valneRen.conn.NetSender.send((short) 5124, data);
	}

	public static void requestJoinControl(int action, long playerId, String playerName) {
		BaseIO.openDos("reqCountryReqJoinCtrl");
		BaseIO.writeShort("reqCountryReqJoinCtrl", (short) action);
		//没有名字时按编号发送
		if (playerName == null) {
			BaseIO.writeByte("reqCountryReqJoinCtrl", (byte) 0);
			BaseIO.writeLong("reqCountryReqJoinCtrl", playerId);
		} else {
			BaseIO.writeByte("reqCountryReqJoinCtrl", (byte) 1);
			BaseIO.writeUTF("reqCountryReqJoinCtrl", playerName);
		}
		byte[] data = BaseIO.dos2DataArray("reqCountryReqJoinCtrl");
		BaseIO.closeDos("reqCountryReqJoinCtrl");
		valneRen.conn.NetSender.send((short) 5144, data);
	}

	public static void initPrepareTool() {

		UiWidgets.ScrollList.removeList("preparetool");
		UiWidgets.ScrollList.addList("preparetool", 
				new short[]{(short)(DialogScreen.dialogRect[0]+5), (short)(DialogScreen.dialogRect[4]+DialogScreen.footerGap+lineSpacing+10), 
							(short)(DialogScreen.dialogRect[2]-30), (short)(DialogScreen.dialogRect[5]-DialogScreen.footerGap-lineSpacing-15)});
		// The list is always rebuilt, but rows are added only for a nonnegative armyType that has
		// item names.
		if(armyType<0)return;
		if (itemNames != null && itemNames[armyType] != null) {
			for (int i = 0; i < itemNames[armyType].length; i++) {
				UiWidgets.ScrollList.addItem("preparetool", lineSpacing + 6);
			}
		}
	}
}
