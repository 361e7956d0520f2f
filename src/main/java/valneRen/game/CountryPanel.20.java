package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.CountryState;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;

public class CountryPanel {
    public static int cityY;
    public static final byte MODE_ALT = 4;
    public static long newsValueA;
    public static long attackRemain;
    public static long guardRemain;
    public static short[] countryTroops;
    public static short[][] armyLevels2;
    public static byte armyCountryFlag;
    public static String[][] armyNames3;
    public static byte armyIdx;
    public static byte armyStep;
    public static boolean armyDirty0;
    public static byte[][] armyExtra;
    public static boolean armyDirty1;
    public static boolean busy2;
    public static long armyId;
    public static long lastReqTime;
    public static int armyCount;
    public static String allocMessage;
    public static byte donateDone;
    public static byte pageState;
    public static short lineHeight2;
    public static byte registFlag;
    public static int panelHeight;
    public static int cellHeight;
    public static final byte PANEL_TYPE_A = 2;
    public static final byte ACTION_DONATE = 4;
    public static boolean armyDirty;
    public static short[] btnRectSecondary;
    public static final byte STEP_THREE = 3;
    public static String[][] cityNames;
    public static byte actionCode;
    public static boolean canDonate;
    public static short[][] pageCoords;
    public static String[][] itemNames;
    public static int selectedRow;
    public static short[][] itemCounts;
    public static byte currentMode;
    public static short[] altRect;
    public static byte recruitMode;
    public static final int ROW_COUNT = 4;
    public static byte nextState;
    public static byte pointFlag;
    public static String enemyTitle;
    public static int pointIndex;
    public static String cityName2;
    public static byte pointStep;
    public static byte armyType;
    public static boolean armyLoaded2;
    public static int cityX2;
    public static int screenW = BaseUtil.getScreenW();
    /**
     * This is the inner width less a 5-pixel margin on each side.
     */
    public static int panelWidth = TipPanel.innerWidth - 5*2;
     //屏幕缩放比例计算
    public static int scaleX = CountryPanel.screenW * 5 / 240;
    /**
     * The height scales the same way: a 320-high screen gives 5 and a 640-high screen gives 10.
     */
    public static int rowUnit = CountryPanel.screenH * 5 / 320;
    public static int buttonWidth;
    public static int lineSpacing;
    public static boolean loadingRequest;
    public static int memberRank;
    public static byte altState;
    public static byte prevState;
    public static byte flagBits;
    public static String cityInput;
    public static String countryFlag2;
    public static String armyInput;
    public static String countryAnnounce;
    public static int countryIndex2;
    public static long lastUpdateTime;
    public static String enemyFactionName;

    public static int handlePointInput()
    {
        int key = TipPanel.getMenuState();
        boolean direct = false;

        if (key == 0)
        {
            pointIndex = UiWidgets.ScrollList.getSelectedByName("point");
            // pointFlag 0 gives focus to the list and 1 to the button row. The value passed tells
            // the list whether it has focus.
            int pick = UiWidgets.ScrollList.handleInput("point", pointFlag == 0 ? 3 : 2);
            // An empty list hands focus straight to the buttons.
            if (UiWidgets.ScrollList.getItemCountByName("point") == 0 && pointFlag == 0)
            {
                pointFlag = 1;
            }
            else if (pick == UiWidgets.ScrollList.getItemCountByName("point") && pointFlag == 0)
            {
                pointFlag = 1;
                BaseInput.clearState();
            }
            else if (pick <= -100)
            {
                pointFlag = 0;
            }
            else if (pick >= 10000)
            {
                direct = true;
                pointFlag = 0;
            }
            // The menu state is read again because the list input above may have opened a menu.
            key = TipPanel.getMenuState();
            if (key == 0)
            {
                int sel = UiWidgets.MenuManager.getSelectedIndex("point");

                if (sel == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)))
                {
                    pointFlag = 0;
                    BaseInput.clearState();
                }

                if (BaseInput.isSingleKeyPressed(262144))
                {
                    pointFlag = 1;
                    TipPanel.resetPressTimer();
                    // This selects the last button, one below the group's free index.
                    UiWidgets.MenuManager.setSelectedIndex("point", UiWidgets.MenuManager.getFreeIndex("point") - 1);
                    BaseInput.clearState();
                }
                String dir = UiWidgets.MenuManager.handleInput("point", pointFlag == 1 ? 3 : 2);

                if (dir.endsWith("2"))
                {
                    direct = true;
                }
                else if (dir.endsWith("1"))
                {
                    pointFlag = 1;
                }
            }
        }

        if (key == 2 || direct)
        {
            if (pointFlag == 0)
            {
                pageState = 4;
                pointStep = 2;
                enterPointView();
            }
            else if (pointFlag == 1)
            {
                byte btn = UiWidgets.MenuManager.getSelectedIndex("point");

                if (btn == 0)
                {
                    String[] args = DialogScreen.extraArgs;
                    // args must hold at least six entries. Without args[5], a request message is
                    // shown instead of opening the entry.
                    if (args != null && args[5] != null)
                    {
                        pageState = 14;
                        DialogScreen.openEntry(args[5], (short)8299, null, 0);
                    }
                    else
                    {
                        TipPanel.showMessage(TextRes.getString(53, "di_联网数据请求", null));
                        DialogScreen.setMode((byte)5);
                        setPanelState((byte)4);
                    }
                }
                else if (btn == 1)
                {
                    // Button 1 is the only path that returns 0. Every other path returns -1.
                    return 0;
                }
            }
        }

        return -1;
    }
    
    public static void addFlagBits(int flag) {
		// Bits are only ever added here and never cleared.
		flagBits |= flag;
	}
    public static void setSelectedRow(int index) {
		selectedRow = index;
	}
    public static void openArmyPage()
    {
        drawIllustration(null, (short)8313);
    }
    
    public static void drawRegistPage()
    {
        DialogScreen.drawIconDialog((short)208);
        short[] rect = DialogScreen.dialogRect;
        TipPanel.drawTitleBar(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);
        UiWidgets.MenuManager.drawGroupFull("regist", registFlag == 0, true);
        short[] rect2 = DialogScreen.dialogRect;
        int x = rect2[0] + 5;
        int y = rect2[4] + 5;
        int h = BasePaint.getFontHeight();
        // This centres the text vertically in a row. For example, a row of 24 with a 16-pixel font
        // gives an offset of 4.
        int textOffset = (lineHeight2 - h) / 2;
        int yPos = y + textOffset;
        // The width of this label sets the column where every value starts, so all values line up.
        int textW = BasePaint.getStringWidth(TextRes.getString(510, "di_建国宣言", null));
        int w = UiWidgets.CommandBuffer.getArgValueByName("regist_name");
        TipPanel.drawColorString(TextRes.getString(518, "di_国名", null), x, yPos, 0, 0xCCCCCC);
        // The caret is drawn only on platform form 3, and only on the editable rows 0, 1 and 3.
        // Row 2 is drawn as a label with no caret.
        boolean v = BaseExt.getCurPatForm() == 3;
        int selIndex = UiWidgets.MenuManager.getSelectedIndex("regist");
        String name = cityInput;
        if (v && selIndex == 0)
        {
            name = name + HdRenderer.getCaret();
        }
        TipPanel.drawClippedString(name, x + textW + 10, yPos, UiWidgets.CommandBuffer.getArgValueByName("regist_name") - 10, 0xff0000);
        yPos += lineHeight2;
        TipPanel.drawColorString(TextRes.getString(519, "di_国号", null), x, yPos, 0, 0xCCCCCC);
        name = countryFlag2;
        if (v && selIndex == 1)
        {
            name = name + HdRenderer.getCaret();
        }
        TipPanel.drawColorString(name, x + textW + 10, yPos, 0, 0xff0000);
        yPos += lineHeight2;
        TipPanel.drawColorString(TextRes.getString(329, "di_国都", null), x, yPos, 0, 0xCCCCCC);
        TipPanel.drawLabel(x + textW + 5, yPos - textOffset + (lineHeight2 - TipPanel.getItemHeight(11)) / 2, 11, w, "", false);
        TipPanel.drawColorString(armyInput, x + textW + 10, yPos, 0, 0xff0000);
        yPos += lineHeight2;
        TipPanel.drawColorString(TextRes.getString(510, "di_建国宣言", null), x, yPos, 0, 0xCCCCCC);
        name = countryAnnounce;
        if (v && selIndex == 3)
        {
            name = name + HdRenderer.getCaret();
        }
        TipPanel.drawClippedString(name, x + textW + 10, yPos, UiWidgets.CommandBuffer.getArgValueByName("regist_annoice") - 10, 0xff0000);
        yPos += lineHeight2;
        TipPanel.drawColorString(TextRes.getString(520, "di_建国资金", null), x, yPos, 0, 0xCCCCCC);
        yPos += lineHeight2;
        TipPanel.drawLabel(x, yPos, 10, panelWidth - 10, "", false);
        yPos += 10;
        x += 5;
        int ly = UiWidgets.VerticalPanelCache.getEntry("regist")[5];
        BasePaint.setColor(0x32C859);
        BasePaint.drawStringRect(TextRes.getString(521, "di_建国备注", null), x, yPos - ly, x, yPos, DialogScreen.dialogRect[2] - 20, panelHeight);
        if (canDonate)
        {
            ActionUtil.drawOverlay();
        }
    }
    
    public static void drawCityPage()
    {
        DialogScreen.drawIconDialog((short)8315);
        short[] rect = DialogScreen.dialogRect;
        int x = rect[0] + 5;
        int y = rect[4] + 5;
        TipPanel.drawTitleBar(5, x, y, rect[2] - 10, panelHeight);

        TipPanel.drawColorString(enemyTitle, x + 5, y + 3, 0, 0x7EF8C3);
        // enemyFactionName must be non-null and at least one character long, or substring throws.
        TipPanel.drawColorString(TextRes.getString(461, "di_地点", null) + cityName2 + "(" + enemyFactionName.substring(0, 1) + " " + cityX2 + "," + cityY + ")", x + 5, y + 3 + lineSpacing, 0, 0x7EF8C3);
        y += panelHeight + 5;
        TipPanel.drawColorString(TextRes.getString(463, "di_目前战况", null), x + 5, y, 0, 0xF9FF37);
        y += lineSpacing + 5;
        TipPanel.drawTitleBar(5, x, y, DialogScreen.dialogRect[2] - 10, cellHeight);
        // While busy2 is set, a refresh notice replaces the three counters.
        if (busy2)
        {
            TipPanel.drawColorString(TextRes.getString(102, "di_联网刷新中", null), x + 5, y + 5, 0, 0x0CCCCC);
        }
        else
        {
            int textY = y + 5;
            TipPanel.drawColorString(TextRes.getString(127, "di_城墙剩余", null) + newsValueA, x + 5, textY, 0, 0x0CCCCC);
            TipPanel.drawColorString(TextRes.getString(125, "di_攻防剩余", null) + attackRemain, x + 5, textY + lineSpacing, 0, 0xCCCCCC);
            TipPanel.drawColorString(TextRes.getString(126, "di_守方剩余", null) + guardRemain, x + 5, textY + lineSpacing * 2, 0, 0xCCCCCC);
        }
        UiWidgets.MenuManager.drawGroupFull("trendsEnemy", true, true);
    }
    
    public static void showDonatePage(String message, short[] ids, String[] labels)
    {
        allocMessage = message;
        int h = TipPanel.getItemHeight(8);
        panelWidth = DialogScreen.dialogRect[2] - 5*2;
        panelHeight = h + 10*4;
        cellHeight = DialogScreen.dialogRect[5] - 15 - panelHeight;
        UiWidgets.MenuManager.removeGroup("sui_donate", true);
        // This only removes commands up to the new ids.length. Old commands with higher indices
        // stay in the buffer.
        for (int i = 0; i < ids.length; ++i)
        {
            UiWidgets.CommandBuffer.removeCommand("sui_donate" + i);
        }

        // The last entry of ids is always the bottom-right button. Only the entries before it
        // become item buttons, so labels needs at least ids.length - 1 entries and ids must not be
        // empty.
        for (int i = 0; i < ids.length - 1; ++i)
        {
            UiWidgets.CommandBuffer.addCommand("sui_donate" + i, 48, ids[i], ids[i], labels[i],
                    TipPanel.getItemWidth(8));
        }

        UiWidgets.CommandBuffer.addCommand("sui_donate" + (ids.length - 1), 40, 2547, 2547, "",
                buttonWidth);

        // Positions are only assigned when addGroup returns 0. Any other result leaves the items
        // where they already were.
        if (UiWidgets.MenuManager.addGroup("sui_donate") == 0)
        {
            // h is reused here as the row's y: dialog bottom minus 5, minus the item height, minus
            // 20.
            h = DialogScreen.dialogRect[4] + DialogScreen.dialogRect[5] - 5 - h - 20;

            for (int i = 0; i < ids.length - 1; ++i)
            {
                // With exactly two ids there is a single item button, and it is centred on the
                // screen rather than in the dialog.
                if (ids.length == 2)
                {
                    UiWidgets.MenuManager.addItemWithPosition("sui_donate", "sui_donate" + i,
                            (screenW - TipPanel.getItemWidth(8)) / 2, h);
                }
                else
                {
                    // With more than two item buttons the row is laid out as two buttons with
                    // three equal gaps: gap = (dialog width - 2 * item width) / 3, x = left + gap
                    // * (i + 1) + item width * i. For a dialog 200 wide and items 50 wide the gap
                    // is 33, so the buttons sit at left + 33 and left + 116.
                    UiWidgets.MenuManager.addItemWithPosition("sui_donate", "sui_donate" + i,
                            DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - TipPanel.getItemWidth(8) * 2) / 3
                                    * (i + 1) + TipPanel.getItemWidth(8) * i,
                            h);
                }
            }

            UiWidgets.MenuManager.addItemWithPosition("sui_donate", "sui_donate" + (ids.length - 1),
                    DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
        }

        UiWidgets.VerticalPanelCache.remove("sui_donate");
        short[] pos = new short[] {
                (short) (DialogScreen.dialogRect[0] + 5), (short) (DialogScreen.dialogRect[4] + 5),
                (short) (DialogScreen.dialogRect[2] - 30), (short) (cellHeight - 10)
        };
        UiWidgets.VerticalPanelCache.addEntry("sui_donate", pos);
        // The scroll range is the wrapped message height plus 10 pixels of padding, measured at
        // the panel width.
        int len = TipPanel.measureWrappedHeight(allocMessage, pos[2]) + 10;
        UiWidgets.VerticalPanelCache.setRange("sui_donate", pos[2], len);
        donateDone = 1;
    }
    
    
    
    public static void loadSlots(String data) {

		byte slot = BaseIO.readByte(data);
		// The three slot arrays are created once, on the first load, and later loads overwrite
		// only their own slot.
		if (pageCoords == null) {
			pageCoords = new short[3][];
			itemNames = new String[3][];
			itemCounts = new short[3][];
		}
		// The order of the reads must match the data stream exactly: slot, two coordinates, count,
		// then count pairs of name and number. slot must be 0, 1 or 2.
		pageCoords[slot] = new short[] { BaseIO.readShort(data), BaseIO.readShort(data) };
		byte count = BaseIO.readByte(data);
		itemNames[slot] = new String[count];
		itemCounts[slot] = new short[count];
		for (int i = 0; i < count; i++) {
			itemNames[slot][i] = BaseIO.readUTF(data);
			itemCounts[slot][i] = BaseIO.readShort(data);
		}
		// Only a reload of the slot currently shown clears armyLoaded2 and redoes the layout.
		if (slot == armyType) {
			armyLoaded2 = false;
			layoutPrepareTool();
		}
	}
    
    public static void handleDonateReply(String data) {
		byte result = BaseIO.readByte(data);
		String msg = BaseIO.readUTF(data);
		// The saved state is read before the flag byte whatever the result, so the stream stays
		// aligned.
		readSavedState(data);
		// When the flag is 0 the player stats follow and result picks the message. Any other value
		// skips the stats and shows a single fixed message.
		if (BaseIO.readByte(data) == 0) {
			readPlayerStats(data);
			TipPanel.setFlagH2(false);
			if (result == 0) {
				TipPanel.setTipText("增加成功", 1);
			}
			if (result == -1) {
				TipPanel.showConfirm(TextRes.getString(544, "di_提示国家不在1", null));
			} else if (result == -2) {
				TipPanel.showConfirm(TextRes.getString(545, "di_提示升级权限", null));
			} else if (result == -3) {
				TipPanel.showConfirm(TextRes.getString(546, "di_提示点数不够", null));
			} else if (result == -4) {
				TipPanel.showConfirm(TextRes.getString(547, "di_提示铜钱不够", null));
			} else if (result == -5) {
				TipPanel.showConfirm(TextRes.getString(548, "di_提示粮不够加点", null));
			} else if (result == -6) {
				TipPanel.showConfirm(TextRes.getString(549, "di_提示加点失败", null));
			} else if (result == -7) {
				TipPanel.showConfirm(msg);
			}
		} else {
			TipPanel.showConfirm(TextRes.getString(543, "di_提示国家不在", null));
		}

	}
    
    public static int handleRecruitInput()
    {
        int key = TipPanel.getMenuState();
        boolean direct = false;

        if (key == 0)
        {
            int pick = UiWidgets.ScrollList.handleInput("recruit", recruitMode == 0 ? 3 : 2);
            if (UiWidgets.ScrollList.getItemCountByName("recruit") == 0 && recruitMode == 0)
            {
                recruitMode = 1;
            }
            else if (pick == UiWidgets.ScrollList.getItemCountByName("recruit") && recruitMode == 0)
            {
                recruitMode = 1;
                BaseInput.clearState();
            }
            else if (pick <= -100)
            {
                recruitMode = 0;
            }
            else if (pick >= 10000)
            {
                direct = true;
                recruitMode = 0;
            }
            key = TipPanel.getMenuState();
            if (key == 0)
            {
                int sel = UiWidgets.MenuManager.getSelectedIndex("recruit");

                if (sel == 0 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)))
                {
                    recruitMode = 0;
                    BaseInput.clearState();
                }

                if (BaseInput.isSingleKeyPressed(262144))
                {
                    recruitMode = 1;
                    TipPanel.resetPressTimer();
                    UiWidgets.MenuManager.setSelectedIndex("recruit", UiWidgets.MenuManager.getFreeIndex("recruit") - 1);
                    BaseInput.clearState();
                }
                String dir = UiWidgets.MenuManager.handleInput("recruit", recruitMode == 1 ? 3 : 2);

                if (dir.endsWith("2"))
                {
                    direct = true;
                }
                else if (dir.endsWith("1"))
                {
                    recruitMode = 1;
                }
            }
        }

        // recruitMode 0 leaves the list and restores prevState. Button 2 switches to altState
        // instead.
        if (key == 2 || direct)
        {
            if (recruitMode == 0)
            {
                pageState = 2;
                nextState = prevState;
                dispatchMode();
                return -1;
            }

            if (recruitMode == 1)
            {
                byte btn = UiWidgets.MenuManager.getSelectedIndex("recruit");

                if (btn == 0)
                {
                    // Buttons 0 and 1 act on the current page, countryTroops[0].
                    sendJoinRequest(0, -1L, null, countryTroops[0]);
                    TipPanel.showMessage(TextRes.getString(411, "di_联网全部批准", null));
                }
                else if (btn == 1)
                {
                    sendJoinRequest(1, -1L, null, countryTroops[0]);
                    TipPanel.showMessage(TextRes.getString(412, "di_联网全部删除", null));
                }
                else if (btn == 2)
                {
                    pageState = 2;
                    nextState = altState;
                    dispatchMode();
                    return -1;
                }
                else if (btn == 3)
                {
                    // countryTroops[0] is the current page and countryTroops[1] the page count.
                    // Paging is only requested inside 1..count, and loadingRequest marks the reply
                    // as pending.
                    if (countryTroops[0] > 1)
                    {
                        sendCountryJoinRequest(countryTroops[0] - 1);
                        loadingRequest = true;
                        TipPanel.showMessage(TextRes.getString(413, "di_联网上一页", null));
                    }
                }
                else if (btn != 4)
                {
                    if (btn == 5)
                    {
                        if (countryTroops[0] < countryTroops[1])
                        {
                            sendCountryJoinRequest(countryTroops[0] + 1);
                            loadingRequest = true;
                            TipPanel.showMessage(TextRes.getString(410, "di_联网下一页", null));
                        }
                    }
                    else if (btn == 6)
                    {
                        return 0;
                    }
                }
            }
        }

        return -1;
    }
    
    public static void setMemberRank(int rank)
    {
        // Ranks outside 0..3 are ignored and leave the selection unchanged.
        if (rank < 0 || rank > 3)return;
        UiWidgets.ScrollPanelManager.selectItem("memberrank", rank);
    }
    
    public static int handleArmyInput2() {
		int tab = UiWidgets.ScrollPanelManager.getSelected("armymember");

		if (armyStep == 0) {
			// While the cooldown is running, popup 0 is shown whatever the member kind. Otherwise
			// the kind chooses the popup, and the list row must be a valid index into
			// armyExtra[armyIdx].
			if (CountryState.getCooldownTicks() != 0) {
				showMemberPopup(0);
			} else {
				int row = UiWidgets.ScrollList.getSelectedByName("armymember");
				byte kind = armyExtra[armyIdx][row];
				if (kind == 0) {
					showMemberPopup(0);
				} else if (kind == 1) {
					showMemberPopup(2);
				} else if (kind == 2) {
					showMemberPopup(1);
				}
			}

			// actionCode is set to 3 even when the kind matched none of the cases.
			actionCode = 3;
		} else if (armyStep == 1) {
			byte btn = UiWidgets.MenuManager.getSelectedIndex("armymember");
			if (btn == 0) {
				TipPanel.showTipDialog(TextRes.getString(481, "di_成员上限", null) + CountryState.getRowCount() + "\n"
						+ TextRes.getString(482, "di_提升花费", null), 0);
				actionCode = 11;
			} else if (btn == 1) {
				DialogScreen.isScrolling = true;
				initArmyMemberManager();
				actionCode = 5;
			} else {
				boolean pending;
				if (btn == 2) {
					// Each tab has its own pending flag. While it is set, no further role change
					// is sent for that tab, and the list is cleared until the reply refills it.
					pending = tab == 0 ? armyDirty0 : armyDirty1;
					// The level stays within 1..armyLevels2[armyIdx][0]. Index 1 is the current
					// level and index 0 the maximum.
					if (armyLevels2[armyIdx][1] > 1 && !pending) {
						sendCountryCorpRoleRequest(armyIdx, armyLevels2[armyIdx][1] - 1);
						if (tab == 0) {
							armyDirty0 = true;
						} else {
							armyDirty1 = true;
						}

						UiWidgets.ScrollList.clearItems("armymember");
					}
				} else if (btn != 3) {
					if (btn == 4) {
						pending = tab == 0 ? armyDirty0 : armyDirty1;
						if (armyLevels2[armyIdx][1] < armyLevels2[armyIdx][0] && !pending) {
							sendCountryCorpRoleRequest(armyIdx, armyLevels2[armyIdx][1] + 1);
							if (tab == 0) {
								armyDirty0 = true;
							} else {
								armyDirty1 = true;
							}

							UiWidgets.ScrollList.clearItems("armymember");
						}
					} else if (btn == 5) {
						// Closing tears down the names, the view, the menu group and the list
						// before returning 0.
						armyNames3 = null;
						resetArmyView();
						UiWidgets.MenuManager.removeGroup("armymember", true);
						UiWidgets.ScrollList.removeList("armymember");
						return 0;
					}
				}
			}
		}

		return -1;
	}
}
