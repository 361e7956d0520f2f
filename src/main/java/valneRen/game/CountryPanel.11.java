package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.ItemBag;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;
import ui.VerticalPanelCache;

public class CountryPanel {

	public static short[] allyBounds;
	public static String[][] allyNames;
	public static int allyStep;
	public static int pointCount;
	public static byte lastActionType;
	public static short[] altRect;
	public static String[] armyNames;
	public static byte gameState;
	public static byte[] armyGenders;
	public static byte[] armyLevels;
	public static final String situationKey = "situation";
	public static byte pointFocus;
	public static boolean joinPending;
	public static String[][] memberChoices;
	public static String reasonText;
	public static byte armyState;
	public static byte allyState;
	public static byte armyStep;
	public static boolean armyDirty0;
	public static final int MODE_ONE = 1;
	public static String countryNote;
	public static long[] rewardTimes;
	public static final byte SUB_THREE = 3;
	public static byte armyFlag;
	public static boolean armyDirty1;
	public static final byte STEP_THREE = 3;
	public static int inputAmount;
	public static final byte MODE_SIX = 6;
	public static byte armyIdx;
	public static long lastRequestTime;
	public static final byte ROLE_LEADER = 4;
	public static boolean busy;
	public static byte armyMode;
	public static byte connectState;
	public static boolean allyDirty;
	public static byte tabIndex;
	public static int panelHeight;
	public static int cellHeight;
	public static short[] allyCenterButton;
	public static long countryId2;
	public static byte createStep;
	public static short[] pointTitleRect;
	public static short[] btnRects;
	public static final int ROW_COUNT = 4;
	public static long elapsedTicks;
	public static short[] armyPanelRect2;
	public static long cityTimeEnd;
	public static short[] allyPanelBounds;
	public static byte cityFocus;
	public static short[] listRect;
	public static int screenW = BaseUtil.getScreenW();
	public static int panelWidth = TipPanel.innerWidth - 10;
	public static int bottomH = TipPanel.getItemHeight(8);
	public static int chooseBarWidth;
	public static int lineHeight;
	public static String applyInput1;
	public static String applyInput2;
	public static int countryTab;
	public static int amountValue;
	public static int leaderCount;
	public static long donateAmount;
	public static int lastError;
	public static short barW;
	public static String pendingAlly;
	public static String nextTitle;
	public static short[][] armyDefaultBounds;
	public static String cityInput;
	public static String countryFlag2;
	public static String armyInput;
	public static String countryAnnounce;
	public static int applyResult;

	public static void drawCountryInfo()
	{
		DialogScreen.drawIconDialog((short) 8312);
		short[] dialogRect = DialogScreen.dialogRect;
		int x = dialogRect[0] + 5;
		int i = dialogRect[4] + 5;
		TipPanel.drawPanelBackground(5, x, i, panelWidth, panelHeight);

		String scienceRemain = TextRes.getText(370, "di_还可分配", null);
		TipPanel.drawColorString(scienceRemain, x + 5, i, 0, 8321219);

		String arcReward = TextRes.getText(1919, "di_标题铜钱", null) + ":" + CountryState.getEventTimerG();
		i += lineHeight;
		TipPanel.drawColorString(arcReward, x + 5, i, 0, 8321219);
		String tactReward = TextRes.getText(1918, "di_标题粮食", null) + ":"+ CountryState.getEventTimerH();
		i += lineHeight;
		TipPanel.drawColorString(tactReward, x + 5, i, 0, 8321219);

		// The second panel sits 5 px below the first, which is panelHeight tall.
		TipPanel.drawPanelBackground(5, x, dialogRect[4] + 5 + panelHeight + 5, panelWidth, cellHeight);

		MenuManager.drawGroupFull("apply", true, true);

		// Centres text vertically in an input row. For example, a row height of 40 and a font
		// height of 20 gives an offset of 10.
		int labelYOff = (TipPanel.getItemHeight(11) - BasePaint.getFontHeight()) / 2;
		byte selection = MenuManager.getSelectedIndex("apply");
		int applyX = MenuManager.getItemX("apply", "input1");
		i = MenuManager.getItemY("apply", "input1");
		// The cursor is only drawn on form 3, and only in the field whose index is selected: 0, 1
		// or 2.
		boolean showCursor = BaseExt.getCurPatForm() == 3;
		String input1Text = applyInput1;
		if (showCursor && selection == 0) {
			input1Text = input1Text + HdRenderer.getCursor();
		}
		String selName = TextRes.getText(1919, "di_标题铜钱", null) + ":";
		TipPanel.drawColorString(selName,
				x + 5,
				i + labelYOff,
				0, 13421772);
		TipPanel.drawColorString(input1Text + "", applyX + 5, i + labelYOff, 0, 15204202);

		i = MenuManager.getItemY("apply", "input2");
		input1Text = applyInput2;
		if (showCursor && selection == 1) {
			input1Text = input1Text + HdRenderer.getCursor();
		}
		selName = TextRes.getText(1918, "di_标题粮食", null) + ":";
		TipPanel.drawColorString(selName, x + 5, i + labelYOff,0, 13421772);
		TipPanel.drawColorString(input1Text + "", applyX + 5, i + labelYOff, 0, 15204202);

		i = MenuManager.getItemY("apply", "input3");
		String reasonLine = reasonText;
		if (showCursor && selection == 2) {
			reasonLine = reasonLine + HdRenderer.getCursor();
		}
		selName = TextRes.getText(371, "di_理由", null);
		TipPanel.drawColorString(selName, x + 5, i + labelYOff,	0, 13421772);
		// An empty reason draws nothing. Otherwise it is clipped to half the panel width less 10.
		if (!reasonLine.equals("")) {
			TipPanel.drawClippedString(reasonLine,
					(applyX + 5), i + labelYOff, panelWidth / 2 - 10, 15204202);
		}
	}

	/**
	 * mode must be 0 or 1; any other value leaves names null and fails at the loop below.
	 */
	public static void showArmyMembers(byte mode) {
		armyMode = mode;
		String[] names = null;
		if(mode == 0) {
			names = new String[] {"armymember", "up", "page", "down", "armymember_return", "addmemebercont"};
		}else if(mode == 1)
		{
			names = new String[]{"armyfu_return"};
		}

		int wideWidth = TipPanel.getItemWidth(41);
		int narrowWidth = TipPanel.getItemWidth(40);
		int buttonHeight = TipPanel.getItemHeight(40);
		ScrollPanelManager.removePanel("armymember");
		short[] panelRect = new short[]{DialogScreen.dialogRect[0], (short)(DialogScreen.dialogRect[4]), DialogScreen.dialogRect[2], (short)(DialogScreen.dialogRect[5] - 10 - buttonHeight)};
		ScrollPanelManager.addPanel("armymember", panelRect);

		// armyDefaultBounds must hold at least two entries.
		for(int index = 0; index < 2; ++index) {
			ScrollPanelManager.addItemFlagged("armymember", armyDefaultBounds[index], null, false, (byte)43);
		}

		MenuManager.removeGroup("armymember", false);

		int gap;
		// Commands with these names are removed first, so they can be added again with the current
		// widths.
		for(gap = 0; gap < names.length; ++gap) {
			CommandBuffer.removeCommand(names[gap]);
		}

		if(armyMode == 0)
		{
			CommandBuffer.addCommand(names[0], 41, 2678, 2678, "", wideWidth);
			CommandBuffer.addCommand(names[1], 40, 2612, 2612, "", narrowWidth);
			CommandBuffer.addSimpleCommand(names[2], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
			CommandBuffer.addCommand(names[3], 40, 2617, 2617, "", narrowWidth);
			CommandBuffer.addCommand(names[4], 40, 2547, 2547, "", narrowWidth);
			CommandBuffer.addCommand(names[5], 41, 10532, 10532, "提升成员上限", wideWidth);
			if(MenuManager.addGroup("armymember") == 0) {
				// Splits the free width into three equal gaps around two wide buttons. For
				// example, a width of 300 with buttons of 90 gives a gap of 40.
				gap = (DialogScreen.dialogRect[2] - wideWidth * 2) / 3;
				MenuManager.addItemWithPosition("armymember", names[5], DialogScreen.dialogRect[0] + gap, DialogScreen.buttonY - 10 - buttonHeight);
				MenuManager.addItemWithPosition("armymember", names[0], DialogScreen.dialogRect[0] + gap * 2 + wideWidth, DialogScreen.buttonY - 10 - buttonHeight);
				// Four narrow buttons span the full width: the first sits flush left and the last
				// flush right.
				gap = (DialogScreen.dialogRect[2] - narrowWidth * 4) / 3;
				MenuManager.addItemWithPosition("armymember", names[1], DialogScreen.dialogRect[0], DialogScreen.buttonY);
				// The page label is centred both ways inside its narrow slot.
				MenuManager.addItemWithPosition("armymember", names[2], DialogScreen.dialogRect[0] + gap + narrowWidth + (narrowWidth - DialogScreen.getTripleWidth()) / 2, DialogScreen.buttonY + (buttonHeight - DialogScreen.getReturnHeight()) / 2);
				MenuManager.addItemWithPosition("armymember", names[3], DialogScreen.dialogRect[0] + (gap + narrowWidth) * 2, DialogScreen.buttonY);
				MenuManager.addItemWithPosition("armymember", names[4], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - narrowWidth, DialogScreen.buttonY);
			}
		}
		else if(armyMode == 1)
		{
			CommandBuffer.addCommand(names[0], 40, 2547, 2547, "", narrowWidth);
			if(MenuManager.addGroup("armymember") == 0)
			{
				MenuManager.addItemWithPosition(
						"armymember", names[0],DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - narrowWidth,DialogScreen.buttonY);
			}
		}


		ScrollList.removeList("armymember");
		short[] listBounds = new short[]{(short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + DialogScreen.footerGap + 5), (short)(DialogScreen.dialogRect[2] - 30), (short)(DialogScreen.dialogRect[5] - 10 - DialogScreen.footerGap - 10 - buttonHeight)};
		ScrollList.addList("armymember", listBounds);

		// Clears the list state so the next update starts from step 1.
		armyState = -1;
		armyStep = 1;
		armyDirty0 = false;
		armyDirty1 = false;
	}






	public static void showTakeAdd() {
		String[] names = new String[]{"takeadd", "takeadd_return"};
		panelWidth = DialogScreen.dialogRect[2] - 10;
		// Three text lines plus 6 px of padding. For example, a lineHeight of 20 gives 66.
		cellHeight = lineHeight * 3 + 6;
		// The text panel takes what is left of the dialog height after the cell and 15 px of
		// margins.
		panelHeight = DialogScreen.dialogRect[5] - cellHeight - 15;
		MenuManager.removeGroup("takeadd", true);
		CommandBuffer.addCommand(names[0], 41, 2698, 2698, "", TipPanel.getItemWidth(41));
		CommandBuffer.addCommand(names[1], 40, 2547, 2547, "", TipPanel.getItemWidth(40));
		if(MenuManager.addGroup("takeadd") == 0) {
			MenuManager.addItemWithPosition("takeadd", names[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
			MenuManager.addItemWithPosition("takeadd", names[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
		}

		VerticalPanelCache.remove("takeadd");
		short[] textRect = new short[]{(short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + 10), (short)(DialogScreen.dialogRect[2] - 10), (short)(panelHeight - 10)};
		VerticalPanelCache.addEntry("takeadd", textRect);
		TextRes.getText(372, "di_说明国家援助", null);
		VerticalPanelCache.setRange("takeadd", DialogScreen.dialogRect[2] - 10, panelHeight - 10);
		allyState = 1;
	}






	public static void sendCountryCorpRequest(int page) {
		BaseIO.openDos("ReqCountryCorpReqList");
		BaseIO.writeShort("ReqCountryCorpReqList", (short)page);
		byte[] data = BaseIO.dos2DataArray("ReqCountryCorpReqList");
		BaseIO.closeDos("ReqCountryCorpReqList");
		NetSender.send((short)5176, data);
	}



	public static void readCountryReply(String reply) {
		// The fields are read in stream order: result, then applyResult, then the message. The
		// message is consumed even on success so the reply is read in full.
		byte result = BaseIO.readByte(reply);
		applyResult = BaseIO.readByte(reply);
		String message = BaseIO.readUTF(reply);
		if(result == 0) {
			TipPanel.setFlagH2(false);
			initRecruitPanel(applyResult);
		}else {
			TipPanel.showConfirm(message);
		}

	}

	/**
	 * Returns -1 while still running and 1 when the state-4 dialog is declined. State 0 hands its
	 * result straight through from the register form.
	 */
	public static int updateConnectState() {
		int result;
		if(connectState == 0) {
			return updateRegistForm();
		}else if(connectState == 3) {
			result = ArmyOps.updateCountryPicker();
			if(result == 0) {
				connectState = 0;
			}else if(result == 1) {
				// Only a pick (result 1) stores the id and its name; result 0 just returns to the
				// form.
				countryId2 = ArmyOps.getPickedCountryId();
				armyInput = RecordTable2.getName(countryId2);
				connectState = 0;
			}
		}else if(connectState == 1) {
			result = TipPanel.waitForResult();
			if(result == 0) {
				
					// Creation takes two confirms: the first shows the cost dialog, and only the
					// second sends the request and resets both steps.
					if(createStep == 0) {
					createStep = 1;
					TipPanel.showDialog(TextRes.getText(507, "di_提示建国消耗", null), 0);
					}else if(createStep == 1) {
					connectState = 0;
					createStep = 0;
					sendCreateCountry(countryId2, cityInput, countryFlag2, countryAnnounce);
					TipPanel.showMessage(TextRes.getText(508, "di_联网建国申请", null));
					}

			}else if(result == 1) {
				connectState = 0;
			}
		}else if(connectState == 4) {
			result = TipPanel.waitForResult();
			if(result == 0) {
			
					// An id of -1 makes the request go by the player's name. connectState is left
					// at 4 afterwards.
					sendCountryByNameOrId(-1L, PlayerData.getName());
					TipPanel.showMessage(TextRes.getText(509, "di_联网建国信息", null));
				
			}else if(result == 1) {
				return 1;
			}
		}


		return -1;
	}



	/**
	 * Steps through leaderCount: 0 enters the amount, 2 confirms it, 1 waits for the server and 3
	 * runs the item shop. It returns 0 when the input or shop step returns 0, and -1 to keep
	 * running.
	 */
	public static int updateTransfer() {
		int result;
		if(leaderCount == 0) {
			result = updateAmountInput();
			if(result == 0) {
				return 0;
			}else if(result == 1) {
				// Zero or negative amounts never reach the confirm dialog.
				if(amountValue <= 0) {
					TipPanel.setTipText(TextRes.getText(3398, "di_请选中转移点数", null),1);
				}else {

						leaderCount = 2;
						TipPanel.showDialog(TextRes.getText(3397, "re_确认国家科技消耗转移", new String[][]{{"num", ""
							+ amountValue}}), 0);
				}
			}
		}else if (leaderCount == 1) {
			// Any answered dialog ends the wait. Otherwise a zero donateAmount means a reply has
			// come, and lastError picks where to go next: 1 resets the page, -4 opens the shop.
			if (TipPanel.waitForResult() >= 0) {
				leaderCount = 0;
		
			}else if (donateAmount == 0L) {
				if (lastError == 1) {
					resetPageState();
				} else if (lastError == -4) {
					ArmyOps.openItemShop(barW);
					leaderCount = 3;
				} else {
					leaderCount = 0;
				}
				TipPanel.setTipText(pendingAlly, 1);
			}
		}else if(leaderCount == 2)
		{
			result = TipPanel.waitForResult();
			if(result == 1)
			{
				leaderCount = 0;
			}
			else if(result == 0)
			{
					// The item count is checked again after confirming. If it is short, the shop
					// opens instead of sending the request.
					if(ItemBag.getCount(744L) < amountValue) {
						TipPanel.setTipText(
								TextRes.getText(905, "di_提示道具不足", null), 1);
						ArmyOps.openItemShop(744);
						leaderCount = 3;
					}else{
						TipPanel.showMessage(TextRes.getText(2808, "di_联网数据载入中", null));

						TipPanel.setFlagH2(false);
						TipPanel.setTipShown(false);
						// The tab is shifted by two to give the request type, so tab 0 sends 2.
						// The amount is narrowed to a short, so it must fit in 16 bits.
						sendCountryTechTransfer((byte)(countryTab + 2), (short) amountValue);
						leaderCount = 1;
					}
			}

		}else if(leaderCount == 3){
			
			result = ArmyOps.updateItemShop();
			if(result == 0)
			{
				return 0;
			}
			else if(result == 1)
			{
				leaderCount = 0;
			}
		}
		
		return -1;
	}

	public static void drawPointList()
	{

		MenuManager.drawGroupFull("point", pointFocus == 1, false);
			
		
		if(armyNames != null)
		{
			String mainTitle = TextRes.getText(1894,"di_标题副团长",null) +":" +armyNames.length+"/"+pointCount;
			TipPanel.drawOutlinedString(
					mainTitle, TipPanel.innerX + 5, pointTitleRect[1], 16383799, 0, 0);
		}
		int listX = ScrollList.getBoundsByName("point")[0];
		int listY = ScrollList.getBoundsByName("point")[1];
		int listW = ScrollList.getBoundsByName("point")[2];
		int listH = ScrollList.getBoundsByName("point")[3];
		if(ScrollList.getItemCountByName("point") > 0 && !joinPending) {
			ScrollList.drawList("point", listX + listW, listY, listH);
			// Row height is the list's total content height split evenly, minus a 3 px gap. For
			// example, 300 over 4 rows gives 72.
			int rowH = ScrollList.getBoundsByName("point")[5] / ScrollList.getItemCountByName("point") - 3;
			int scroll = ScrollList.getBoundsByName("point")[4];
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(listX, listY-3, listW, listH);

			for(int index = 0; index < ScrollList.getItemCountByName("point"); ++index) {
				int offset = ScrollList.getItemOffsetByName("point", index);
				// Only rows that overlap the visible window after scrolling are drawn.
				if(offset + rowH - scroll > 0 && offset - scroll <= listH) {
					boolean selected = ScrollList.getSelectedByName("point") == index && pointFocus == 0;
					int itemY = listY + offset;
					int rowY = itemY - scroll;
					TipPanel.drawPanelBackground(5, listX, rowY, listW, rowH);
					// The list may hold more rows than names, and the extra rows show the "none
					// appointed" text.
					if(index < armyNames.length) {
						int sexId;
						String sexKey;
						// Gender 0 is shown as female; every other value is shown as male.
						if(armyGenders[index] == 0) {
							sexId = 222;
							sexKey = "di_女";
						}else {
							sexId = 221;
							sexKey = "di_男";
						}
						String sex = TextRes.getText(sexId, sexKey, null);
						TipPanel.drawColorString(armyNames[index] + "(" + sex + TextRes.getText(32, "res_将领等级", new String[][]{{"等级", "" + (int) armyLevels[index]}}) + ")",
								listX + 5, rowY + (rowH - lineHeight) / 2, 0, 3381657);
					} else {
						TipPanel.drawColorString(TextRes.getText(478, "di_没有任命", null), listX + 5,
								rowY + (rowH - lineHeight) / 2, 0, 3381657);
					}
					if(selected) {
						itemY -= 3;
						// The highlight starts 3 px above the row and is 4 px wider and 6 px
						// taller, so it frames the row.
						TipPanel.drawPanelBackground(3, listX - 2, itemY - scroll, listW + 4, rowH + 6);
					}
				}
			}

			// Restores the caller's clip, which was narrowed for the list.
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			TipPanel.drawLabel(listX - 2, listY + listH, 10, listW + 10, "", false);
		} else {
			TipPanel.drawPanelBackground(5, listX, listY, listW, listH);
			String emptyText;
			// While joinPending is set, the list is hidden and a loading text takes its place,
			// even if it has rows.
			if(joinPending) {
				emptyText = TextRes.getText(53, "di_联网数据请求", null);
			} else {
				emptyText = TextRes.getText(5, "di_列表为空", null);
			}

			TipPanel.drawOutlinedString(emptyText, listX + 5, listY + 10, 8321219, 0, 0);
		}

	
	}




	public static void handleScene() {
		// Only focus values 6 and 19 draw anything here.
		if(cityFocus == 6) {
			drawSuiDonate((short)895);
		} else if(cityFocus == 19) {
			drawAdjustBar();
		}

	}

	public static void showChooseMember() {
		ScrollList.removeList("choosemember");
		short[] listBounds = new short[]{(short)(TipPanel.innerX + 5), (short)(TipPanel.innerTop + 5), (short)(TipPanel.innerWidth - 15), (short)(TipPanel.innerBottom - 15 - bottomH)};
		if(ScrollList.addList("choosemember", listBounds) == 0) {
			// One row per entry in memberChoices[0], each lineHeight plus 6 px tall.
			for(int index = 0; index < memberChoices[0].length; ++index) {
				ScrollList.addItem("choosemember", lineHeight + 6);
			}
		}

		// The bar is centred on the screen: (screenW - chooseBarWidth) / 2.
		short[] barRect = new short[]{(short)((screenW - chooseBarWidth) / 2), (short)(TipPanel.innerY + TipPanel.innerHeight - 5 - bottomH), (short)chooseBarWidth, (short)bottomH};
		altRect = barRect;
		gameState = 1;
	}

	public static void showAlly() {
		// row height: three units, at least 60
		int rowHeight = DialogScreen.unitHeight * 3;
		if(rowHeight < 60) {
			rowHeight = 60;
		}
		int wideWidth = TipPanel.getItemWidth(41);
		int itemHeight = TipPanel.getItemHeight(41);
		ScrollList.removeList("ally");
		// The layout is worked out only on the first call. armyPanelRect2 and allyPanelBounds are
		// set only here and then reused.
		if(listRect == null) {
			
			int resHeight = BaseRes.getResHeight(1876, 0);
			armyPanelRect2 = DialogScreen.computeLayout();
			allyPanelBounds = new short[]{(short)(armyPanelRect2[0] + 25), (short)(armyPanelRect2[1] + 35), (short)(armyPanelRect2[2] - 25 - 25), (short)(armyPanelRect2[3] - 35 - 35)};
			// The list starts below the header image, whose height comes from resource 1876.
			listRect = new short[]{(short)(allyPanelBounds[0] + 5), (short)(allyPanelBounds[1] + resHeight + 5), (short)(allyPanelBounds[2] - 10), (short)(allyPanelBounds[3] - resHeight - 10)};
		}

		short[] listBounds = new short[]{(short)(listRect[0] + 10), (short)(listRect[1] + 5), (short)(listRect[2] - 40), (short)(listRect[3] - 10)};
		if(ScrollList.addList("ally", listBounds) == 0) {
			// Rows are only added when the group is new and names are present; otherwise the list
			// stays empty.
			if(allyNames != null && allyNames[0] != null) {
				for(int index = 0; index < allyNames[0].length; ++index) {
					ScrollList.addItem("ally", rowHeight);
				}
			}

		}

		allyBounds = new short[]{(short)(armyPanelRect2[0] + 25), (short)(armyPanelRect2[1] + armyPanelRect2[3] - 15 - itemHeight), (short)wideWidth, (short)itemHeight};
		// Same y as allyBounds, centred horizontally in the panel.
		allyCenterButton = new short[]{(short)(allyPanelBounds[0] + (allyPanelBounds[2] - wideWidth) / 2), allyBounds[1], (short)wideWidth, (short)itemHeight};
		allyStep = 1;
	}


	public static void readRenameReply(String reply) {
		byte result = BaseIO.readByte(reply);
		if(result == 0) {
			// The byte read here indexes a three-entry table, so the server must send 0, 1 or 2;
			// any other value, including a negative byte, throws. For example 0 becomes 2 and 2
			// becomes 0.
			byte index = (byte) (applyResult = BaseIO.readByte(reply));
			// server order is reversed relative to the local one
			applyResult = (new byte[]{2, 1, 0})[index];
			// The recruit data is only read after a zero result, so on failure the rest of the
			// reply is left unread.
			readRecruitInfo(reply);
		}

	}
	public static void sendCountryRename(int type, String name) {
		// Marks when the request was sent and clears the previous end time.
		elapsedTicks = BaseUtil.getCurTime();
		cityTimeEnd = 0L;
		// The stream is opened, written, turned into bytes and closed under one key before the
		// bytes are sent.
		BaseIO.openDos("REQ_COUNTRY_RENAME");
		BaseIO.writeByte("REQ_COUNTRY_RENAME", (byte)type);
		BaseIO.writeUTF("REQ_COUNTRY_RENAME", name);
		byte[] data = BaseIO.dos2DataArray("REQ_COUNTRY_RENAME");
		BaseIO.closeDos("REQ_COUNTRY_RENAME");
		NetSender.send((short)5205, data);
	}


}
