package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;

/**
 * Static panel state for country and army screens. The update methods are polled each tick and
 * step through numbered states held in actionCode and menuAction.
 */
public class CountryPanel {

	public static final int ZERO_STATE = 0;
	public static long maxValue;
	public static final byte ACT_LAST = 19;
	public static final byte STATE_FINISH = 6;
	public static final int MODE_PLAIN = 2;
	public static final byte ACTION_CHANGE = 4;
	public static final String trendsKey = "trends";
	public static boolean needRefresh;
	public static boolean busyFlag;
	public static long currentValue;
	public static int allyStep;
	public static byte lastKeyCode;
	public static byte ITEM_TYPE;
	public static boolean allyDone;
	public static short[] armyLevels4;
	public static byte selectedTab;
	public static short lineHeight2;
	public static short[] memberLevels;
	public static long[] amountList;
	public static byte allocMode;
	public static long[] countryIds;
	public static String[] countryNames;
	public static String[] changeCountryIds;
	public static String[] armyNames2;
	public static short[][] armyLevels2;
	public static String[][] armyNames3;
	public static boolean allyMode;
	public static byte dialogState;
	public static long[][] armyIds;
	public static byte menuAction;
	public static final byte ACTION_NONE = 0;
	public static final byte MODE_NONE2 = 0;
	public static final int INITIAL_STATE = 0;
	public static final byte MODE_MANAGE2 = 4;
	public static long armyId;
	public static final byte ACTION_PROMOTE = 1;
	public static long[] pendingIds;
	public static short[] cacheB;
	public static String allocMessage;
	public static byte dialogState2;
	public static short[] memberRanks;
	public static String[] cacheNames;
	public static byte[] cacheBytes;
	public static short lineHeight;
	public static int eventCount;
	public static byte[] cacheBytes2;
	public static final String INPUT_NEW_NAME_KEY = "input_newName";
	public static String donateTarget;
	public static byte actionCode;
	public static long amountOne;
	public static byte createStep;
	public static long amountTwo;
	public static String[] memberNameList;
	public static long[] memberPointList;
	public static long[] memberAmountList;
	public static byte isAdmin;
	public static byte pendingAction;
	public static final int ROW_COUNT = 4;
	public static byte currentMode;
	public static String[] actionNames;
	public static byte[] activeFlags;
	public static short activeX;
	public static short activeY;
	public static final byte EVENT_NONE = 0;
	public static boolean armyCreating;
	public static byte armyState3;
	public static boolean armyLoaded2;
	public static byte MODE_MAIN;
	public static byte MODE_LIST2;
	public static int applyResult;
	public static int nameEditMode;

	public static void drawMemberList() {
		if (pendingAction == 0) {
			DialogScreen.drawPanel((short)919);
		}
		else if (pendingAction == 1) {
			DialogScreen.drawPanel((short)8901);
		}

		String param = "";
		UiWidgets.CommandBuffer.setLabel("prepareMem_page", param);
		UiWidgets.MenuManager.drawGroupFull("prepareMem", (isAdmin == 1), false);
		int px = UiWidgets.MenuManager.getItemX("prepareMem", "prepareMem_page") 
				+ (DialogScreen.getTripleWidth() / 2);
		int py = UiWidgets.MenuManager.getItemY("prepareMem", "prepareMem_page");
		DialogScreen.drawPageInfo(px, py, activeX, activeY);
		// An empty list, or armyCreating, shows a message box in place of rows. The text depends
		// on pendingAction and armyCreating.
		if (UiWidgets.ScrollList.getItemCountByName("prepareMem") > 0 && !armyCreating) {
			int[] listInfo = UiWidgets.ScrollList.getBoundsByName("prepareMem");
			int bx = listInfo[0];
			int by = listInfo[1];
			int bw = listInfo[2];
			int bh = listInfo[3];
			boolean drawItem = UiWidgets.ScrollList.drawList("prepareMem", bx + bw, by, bh);
			// Rows widen by 20 when drawList returns false.
			int rowWidth = bw + (drawItem ? 0 : 20);
			// Row height is the list's total height split evenly across items, minus 3. For
			// example, 300 over 10 items gives 27.
			int step = listInfo[5] / UiWidgets.ScrollList.getItemCountByName("prepareMem") - 3;
			int scrollY = listInfo[4];
			// The previous clip is saved here and restored after the loop, so later drawing is not
			// confined to the list.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(bx, by, rowWidth, bh);

			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("prepareMem"); i++) {
				int offY = UiWidgets.ScrollList.getItemOffsetByName("prepareMem", i);
				// Skips rows lying wholly above or wholly below the visible band, so only rows
				// that overlap it are drawn.
				if ((offY + step - scrollY <= 0) || ((offY - scrollY) > bh)) {
					continue;
				}

				// The highlight shows only when isAdmin is 0.
				boolean selected = ((UiWidgets.ScrollList.getSelectedByName("prepareMem") == i) 
						&& (isAdmin == 0));
				TipPanel.drawBox(5, bx, by + offY - scrollY, rowWidth, step);
				int ty = (by - scrollY) + offY;
				// actionNames and activeFlags need at least as many entries as the list has items.
				String txt = (i + 1) + "." + actionNames[i] + "("
						+ TextRes.getText(32, "res_\u5C06\u9886\u7B49\u7EA7", new String[][]{{"\u7B49\u7EA7", "" + activeFlags[i]}}) + ")";
				TipPanel.drawText(txt, (bx + 5), ty + 3, 0, selected ? 0xCCCCCC : 0x339999);
				if (selected) {
					TipPanel.drawBox(3, bx - 2, ty - 3, rowWidth + 4, step + 6);
				}
			}

			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		else {
			short[] rect = DialogScreen.dialogRect;
			TipPanel.drawBox(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
			if (pendingAction == 0) {
				String msg = (armyCreating ? TextRes.getText(534, "di_\u5EFA\u56FD\u6210\u5458", null) : TextRes.getText(535, "di_\u6CA1\u5EFA\u6210\u5458", null));
				short[] textRect = DialogScreen.dialogRect;
				TipPanel.drawTextBlock(msg, textRect[0] + 10, textRect[4] + 10, 0x7EF8C3, 0, 0);
			}
			else if (pendingAction == 1) {
				String msg = (armyCreating ? TextRes.getText(536, "di_\u7533\u8BF7\u5217\u8868", null) : TextRes.getText(537, "di_\u6CA1\u5EFA\u7533\u8BF7", null));
				short[] textRect = DialogScreen.dialogRect;
				TipPanel.drawTextBlock(msg, textRect[0] + 10, textRect[4] + 10, 0x7EF8C3, 0, 0);
			}
		}
	}

	public static byte getMenuType() {
		return dialogState2;
	}

	public static void dispatchMode() {
		// MODE_MAIN is tested first, so if both mode fields hold the same value, only
		// initRecruitPanel runs.
		if (currentMode == MODE_MAIN) {
			initRecruitPanel(applyResult);
		}
		else if (currentMode == MODE_LIST2) {
			showPopMenu();
		}
	}

	public static void loadMemberList(String state) {
		int count = BaseIO.readInt(state);
		if (count > 0) {
			memberNameList = new String[count];
			memberPointList = new long[count];
			memberAmountList = new long[count];
			for (int i = 0; i < count; i++) {
				// Fields are read in stream order: status byte, mode byte, then name and two
				// longs. Only mode 0 reads the fields. Other entries keep null and 0.
				int ok = BaseIO.readByte(state);
				if (ok == 0) {
					byte mode = BaseIO.readByte(state);
					if (mode == 0) {
						memberNameList[i] = BaseIO.readUTF(state);
						memberPointList[i] = BaseIO.readLong(state);
						memberAmountList[i] = BaseIO.readLong(state);
					}
					// In mode 2 the first entry's values are copied back on each pass, so the
					// message always reflects entry 0.
					if (nameEditMode == 2) {
						if (memberNameList != null && memberNameList.length > 0) {
							donateTarget = memberNameList[0];
							amountOne = memberPointList[0];
							amountTwo = memberAmountList[0];
						}
						String[][] parts = {
							{"\u541B\u4E3B\u540D", donateTarget},
							{"\u541B\u4E3B\u540D", donateTarget},
							{"\u6570\u91CF1", amountOne + ""},
							{"\u6570\u91CF2", amountTwo + ""},
							{"\u6570\u91CF3", CountryState.getTreasury() + ""},
							{"\u6570\u91CF4", CountryState.getArmyPower() + ""},
							{"\u6570\u91CF5", CountryState.getEventTimerE() + ""},
							{"\u6570\u91CF6", CountryState.getEventTimerF() + ""}
						};
						allocMessage = TextRes.getText(565, "re_\u5206\u914D\u5BF9\u8C61", parts);
						
						// The text is measured against the dialog width minus 30, and that result
						// is passed to showDonateButton.
						int total = TipPanel.measureText((allocMessage = "\u5206\u914D\u5BF9\u8C61\uff1A" + donateTarget + "\n" + donateTarget + "\u4ECA\u65E5\u8FD8\u53EF\u4EE5\u63A5\u53D7\uff1A\n" + 
								amountOne + "\u94DC\u94B1\u548C" + amountTwo + "\u7CAE\u98DF" + "\n\u3010\u56FD\u5E93\u8D44\u6E90\u3011\n\u94DC\u94B1\uff1A" + CountryState.getTreasury() + "\n\u7CAE\u98DF\uff1A" + CountryState.getArmyPower() + 
								"\n\u3010\u5206\u914D\u4EBA\u5206\u914D\u989D\u5EA6\u3011\n\u4F60\u4ECA\u65E5\u53EF\u4EE5\u5206\u914D\u94DC\u94B1" + CountryState.getEventTimerE() + 
								"\u548C\u7CAE\u98DF" + CountryState.getEventTimerF() + "\n"), (DialogScreen.dialogRect[2] - 30));
						loadNameEditData(allocMessage);
						showDonateButton(total);
						armyState3 = 6;
					}
					else {
						AllocationPage.setItemValues(memberNameList, memberPointList, memberAmountList);
						AllocationPage.initDonate(AllocationPage.getSelectedCategoryNames());
						armyState3 = 20;
					}
				}
				else {
					String msg = TextRes.getText(566, "di_\u63D0\u793A\u541B\u4E3B\u4E0D\u5728", null);
					TipPanel.showTip(msg);
				}
			}
		}
		else if (count == 1) {
			String msg = TextRes.getText(543, "di_\u63D0\u793A\u56FD\u5BB6\u4E0D\u5728", null);
			TipPanel.showTip(msg);
		}
		else if (count == 2) {
			String msg = TextRes.getText(566, "di_\u63D0\u793A\u541B\u4E3B\u4E0D\u5728", null);
			TipPanel.showTip(msg);
		}
		else {
			String msg = TextRes.getText(543, "di_\u63D0\u793A\u56FD\u5BB6\u4E0D\u5728", null);
			TipPanel.showTip(msg);
		}

		// Loading is cleared on every path, including when count is not positive.
		TipPanel.setLoading(false);
	}

	public static void readAnnounceResult(String state) {
		// Code, type and text are read in this fixed order whatever the code is, so the stream
		// stays in step.
		byte code = BaseIO.readByte(state);
		byte type = BaseIO.readByte(state);
		String text = BaseIO.readUTF(state);
		if (code == 0) {
			// Type 0 updates the city name and type 1 the owner name. Both also copy the text into
			// the editor.
			if (type == 0) {
				GuildState.editText = text;
				CountryState.setCityName(text);
			}
			else if (type == 1) {
				GuildState.editText = text;
				CountryState.setOwnerName(text);
			}

			// Loading is cleared only on success. On error a tip is shown, and a code outside -1
			// to -4 shows an empty message.
			TipPanel.setLoading(false);
		}
		else {
			String msg = "";
			if (code == -1) {
				msg = TextRes.getText(498, "di_\u6CA1\u6709\u56FD\u5BB6", null);
			}
			else if (code == -2) {
				msg = TextRes.getText(307, "di_\u63D0\u793A\u6CA1\u6709\u6743\u9650", null);
			}
			else if (code == -3) {
				msg = TextRes.getText(558, "di_\u63D0\u793A\u64CD\u4F5C\u5931\u8D25", null);
			}
			else if (code == -4) {
				msg = TextRes.getText(556, "di_\u63D0\u793A\u8D85\u51FA\u8303\u56F4", null);
			}

			TipPanel.showTip(msg);
		}
	}

	/**
	 * Polled once per tick: -1 means still running, 0 means this flow is finished. While a
	 * recharge is open, it is polled until it returns 0 and every other step waits.
	 */
	public static int updateNetworkState() {
		if (needRefresh) {
			if (ActionUtil.updateRecharge() == 0) {
				needRefresh = false;
			}

			return -1;
		}
		else if (actionCode == 0) {
			return handleArmyCreation();
		}
		else if (actionCode == 1) {
			return joinArmyNet();
		}
		else if (CountryState.getLastRequestId() < 0L) {
			String msg = TextRes.getText(589, "di_\u63D0\u793A\u519B\u56E2\u4E0D\u5728", null);
			TipPanel.showTip(msg);
			return 0;
		}
		else if (actionCode == 2) {
			return runArmyMember();
		}
		else if (actionCode == 3) {
			dispatchArmyCommand();
			return -1;
		}
		else if (actionCode == 4) {
			// The menu action's outcome is routed by dialogState: 0 ends the flow, 1 returns to
			// step 2, 2 moves to step 5.
			if (FightManager.runMenuAction() == 0) {
				if (dialogState == 0) {
					return 0;
				}
				else if (dialogState == 1) {
					actionCode = 2;
				}
				else if (dialogState == 2) {
					actionCode = 5;
				}
			}

			return -1;
		}
		else if (actionCode == 5) {
			if (updateArmyMembers() == 0) {
				actionCode = 2;
			}

			return -1;
		}
		else if (actionCode == 6) {
			int petition = fetchRequestResult();
			String msg = "";
			// -100 returns to step 5. Results 0, 1 and 2 send control values 2, 1 and 0 in that
			// reversed order. Any other negative result keeps waiting.
			if (petition == -100) {
				actionCode = 5;
			}
			else if (petition >= 0) {
				if (petition == 0) {
					sendCorpMemberCtrl(armyId, 2);
					msg = TextRes.getText(416, "di_\u8054\u7F51\u81EA\u7531\u52A0\u5165", null);
				}
				else if (petition == 1) {
					sendCorpMemberCtrl(armyId, 1);
					msg = TextRes.getText(417, "di_\u8054\u7F51\u5BA1\u6279\u52A0\u5165", null);
				}
				else if (petition == 2) {
					sendCorpMemberCtrl(armyId, 0);
					msg = TextRes.getText(418, "di_\u8054\u7F51\u62D2\u7EDD\u52A0\u5165", null);
				}

				TipPanel.showMessage(msg);
			}

			return -1;
		}
		else if (actionCode == 7) {
			handleArmyManaPop();
			return -1;
		}
		else if (actionCode == 8) {
			int pick = pollMemberPick();
			if (pick == 0) {
				actionCode = 5;
			}
			else if (pick == 1) {
				// Uses the current "choosemember" selection as an index into row 0 of armyNames3.
				// That row must be at least as long as the list.
				String msg = TextRes.getText(473, "re_\u63D0\u793A\u786E\u5B9A\u4EFB\u547D", new String[][] 
					{{"\u541B\u4E3B\u540D", armyNames3[0][UiWidgets.ScrollList.getSelectedByName("choosemember")]}});
				TipPanel.showDialog(msg, 0);
				actionCode = 9;
			}

			return -1;
		}
		else if (actionCode == 9) {
			int confirm = TipPanel.waitForResult();
			if (confirm == 0) {
				actionCode = 8;
			}
			else if (confirm == 1) {
				// Mode 0 sends request 7 with the amount chosen in the "point" list. Mode 1 sends
				// request 5 with -1 in place of an amount. Any other mode sends nothing but still
				// returns to step 5.
				if (allocMode == 0) {
					long recruiter = armyId;
					long amount = amountList[UiWidgets.ScrollList.getSelectedByName("point")];
					long target = armyIds[0][UiWidgets.ScrollList.getSelectedByName("choosemember")];
					sendCorpMemberRequest(recruiter, 7, amount, target, 1, armyLevels2[0][0], armyLevels2[1][0]);
					String msg = TextRes.getText(474, "di_\u8054\u7F51\u4EFB\u547D\u526F\u56E2", null);
					TipPanel.showMessage(msg);
				}
				else if (allocMode == 1) {
					long recruiter = armyId;
					long target = armyIds[0][UiWidgets.ScrollList.getSelectedByName("choosemember")];
					sendCorpMemberRequest(recruiter, 5, -1L, target, 1, armyLevels2[0][0], armyLevels2[1][0]);
					String msg = TextRes.getText(474, "di_\u8054\u7F51\u4EFB\u547D\u526F\u56E2", null);
					TipPanel.showMessage(msg);
				}

				actionCode = 5;
			}

			return -1;
		}
		else if (actionCode == 10) {
			int op = GuildState.updateEditor();
			if (op == 0) {
				return 0;
			}
			else if (op == 1) {
				if (CountryState.getCooldownTicks() != 2) {
					BaseInput.showText("announce", TextRes.getText(475, "di_\u4FEE\u6539", null) + (ITEM_TYPE == 0 ? TextRes.getText(1899, "di_\u6807\u9898\u516C\u544A", null) : TextRes.getText(1900, "di_\u6807\u9898\u5BA3\u8A00", null)), GuildState.editText, 0, 0, 50, 0, false);
				}
				else {
					GuildState.editState = 0;
					GuildState.setEditMode(0);
					String msg = TextRes.getText(476, "di_\u56E2\u957F\u4FEE\u6539", null) + (ITEM_TYPE == 0 ? TextRes.getText(1899, "di_\u6807\u9898\u516C\u544A", null) : TextRes.getText(1900, "di_\u6807\u9898\u5BA3\u8A00", null));
					TipPanel.showTip(msg);
				}
			}
			else if (op == 2) {
				sendNoticeModify(ITEM_TYPE, GuildState.editText);
				String msg = TextRes.getText(475, "di_\u4FEE\u6539", null) + (ITEM_TYPE == 0 ? TextRes.getText(1899, "di_\u6807\u9898\u516C\u544A", null) : TextRes.getText(1900, "di_\u6807\u9898\u5BA3\u8A00", null));
				TipPanel.showMessage(msg);
				return 0;
			}

			return -1;
		}
		else if (actionCode == 11) {
			int transfer = TipPanel.waitForResult();
			if (transfer == 0) {
				// The row limit is checked before money, so a full list never opens the recharge.
				// A balance below 300000 sets needRefresh, and the next ticks poll the recharge at
				// the top of this method.
				if (CountryState.getRowCount() >= 100) {
					String msg = TextRes.getText(471, "di_\u63D0\u793A\u4EBA\u6570\u4E0A\u9650", null);
					TipPanel.showTip(msg);
					actionCode = 2;
				}
				else if (PlayerData.getMoney() < 300000L) {
					actionCode = 2;
					needRefresh = true;
					ActionUtil.openRecharge(0);
				}
				else {
					sendStatusQuery();
					String msg = TextRes.getText(472, "di_\u8054\u7F51\u8BF7\u6C42\u6269\u56E2", null);
					TipPanel.showMessage(msg);
					actionCode = 2;
				}
			}
			else if (transfer == 1) {
				actionCode = 2;
			}

			return -1;
		}
		else if (actionCode == 12) {
			int leader = TipPanel.waitForResult();
			if (leader == 0) {
				// Uses the current request id with -1 for both ids and zeros for both levels.
				sendCorpMemberRequest(CountryState.getLastRequestId(), 3, -1L, -1L, 0, 0, 0);
				
				String msg = TextRes.getText(477, "di_\u8054\u7F51\u79BB\u5F00\u519B\u56E2", null);
				TipPanel.showMessage(msg);
				return 0;
			}
			else if (leader == 1) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 13) {
			if (TopListPage.getRankOffset() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 14) {
			return updateArmyMembers2();
		}
		else if (actionCode == 15) {
			int manage = FightManager.updateMenuState();
			if (manage == 0) {
				actionCode = 14;
			}
			else if (manage == -1) {
				FightManager.refreshMenu();
				return -1;
			}
			else if (manage == 1) {
				if (FightManager.runMenuAction() == 0) {
					actionCode = 14;
				}
			}

			return -1;
		}
		else if (actionCode == 16) {
			if (MemberRecord.update() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 17) {
			if (AllianceCheck.update() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 18) {
			if (updateRename() == 0) {
				return 0;
			}

			return -1;
		}
		else if (actionCode == 19) {
			if (pollNetworkRequest() == 0) {
				actionCode = 2;
			}

			return -1;
		}
		else {
			return -1;
		}
	}

	/**
	 * Returns 0 when the current menu flow ends and -1 while it continues.
	 */
	public static int updateStateMachine() {
		if (menuAction == 21) {
			if (updateRename() == 0) {
				return 0;
			}
			
			return -1;
		}
		else if (menuAction == 0) {
			return -1;
		}
		else if (menuAction == 2) {
			int pop = FightManager.updateMenuState();
			if (pop == 0) {
				return 0;
			}
			else if (pop == -1) {
				FightManager.refreshMenu();
				return -1;
			}
			else if (pop == 1) {
				return FightManager.runMenuAction();
			}

			return -1;
		}
		else if (menuAction == 4) {
			return TopListPage.getRankOffset();
		}
		else if (menuAction == 6) {
			return updateCityPage();
		}
		else if (menuAction == 18) {
			int op = GuildState.updateCityPrompt();
			if (op == 0) {
				menuAction = 6;
			}
			else if (op == 1) {
				if (GuildState.updateCityConfirm() == 0) {
					// The index is read before initCityMenu rebuilds the menu and then reselected
					// afterwards.
					int city = pickCityIndex();
					initCityMenu();
					selectCity(city);
					menuAction = 6;
				}
			}

			return -1;
		}
		else if (menuAction == 8) {
			return resolveChoice();
		}
		else if (menuAction == 10) {
			return updateDonate();
		}
		else if (menuAction == 11) {
			if (updateSendState() == 0) {
				return 0;
			}

			return -1;
		}
		else if (menuAction == 12) {
			int op = GuildState.updateEditor();
			if (op == 0) {
				return 0;
			}
			else if (op == 1) {
				// Editing needs flag 4 here and flag 5 in the declaration branch. Without it the
				// editor step is reset and a tip is shown.
				if (CountryState.isFlagSet(4)) {
					BaseInput.showText("announce", TextRes.getText(334, "di_\u6807\u9898\u56FD\u5BB6\u516C\u544A", null), GuildState.editText, 0, 0, 15, 0, false);
				}
				else {
					GuildState.setEditStep(0);
					String msg = TextRes.getText(335, "di_\u63D0\u793A\u516C\u544A\u6743\u9650", null);
					TipPanel.showTip(msg);
				}
			}
			else if (op == 2) {
				// Sends only when the text differs from the stored value. Unchanged text shows a
				// tip and leaves the editor open.
				if (!(GuildState.editText.equals(CountryState.getCityName()))) {
					sendCountryNoticeModify(0, GuildState.editText);
					String msg = TextRes.getText(334, "di_\u6807\u9898\u56FD\u5BB6\u516C\u544A", null);
					TipPanel.showMessage(msg);
					return 0;
				}
				else {
					String msg = TextRes.getText(336, "di_\u63D0\u793A\u672A\u6539\u516C\u544A", null);
					TipPanel.showTip(msg);
				}
			}

			return -1;
		}
		else if (menuAction == 16) {
			int op = GuildState.updateEditor();
			if (op == 0) {
				return 0;
			}
			else if (op == 1) {
				if (CountryState.isFlagSet(5)) {
					BaseInput.showText("announce", TextRes.getText(337, "di_\u6807\u9898\u56FD\u5BB6\u5BA3\u8A00", null), GuildState.editText, 0, 0, 15, 0, false);
				}
				else {
					GuildState.setEditStep(0);
					String msg = TextRes.getText(338, "di_\u63D0\u793A\u5BA3\u8A00\u6743\u9650", null);
					TipPanel.showTip(msg);
				}
			}
			else if (op == 2) {
				if (!(GuildState.editText.equals(CountryState.getOwnerName()))) {
					sendCountryNoticeModify(1, GuildState.editText);
					String msg = TextRes.getText(337, "di_\u6807\u9898\u56FD\u5BB6\u5BA3\u8A00", null);
					TipPanel.showMessage(msg);
					return 0;
				}
				else {
					String msg = TextRes.getText(339, "di_\u63D0\u793A\u672A\u6539\u5BA3\u8A00", null);
					TipPanel.showTip(msg);
				}
			}

			return -1;
		}
		else if (menuAction == 14) {
			return updateExchangeState();
		}
		else if (menuAction == 20) {
			return updateState2();
		}
		else {
			return -1;
		}
	}

	/**
	 * Drops the cached arrays so they can be rebuilt on next use.
	 */
	public static void clearCache() {
		cacheB = null;
		cacheNames = null;
		cacheBytes = null;
		cacheBytes2 = null;
	}
}
