package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import app.commands.CommandBar;
import valneRen.conn.NetSender;
import valneRen.data.CityData;
import valneRen.data.GameSessionData;
import valneRen.data.ItemBag;
import valneRen.data.ItemData2;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.HdRenderer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollText;

public class BattleListPanel
{
    public static byte gameStatus;
    public static short awardHeaderHeight;
    public static boolean isRunning;
    public static byte state;
    public final static byte MODE_LIST = 0x3; //3
    public static int awardChoice;
    public static int refreshTicks;
    public static byte errorCode;
    public static byte autoRefreshMode;
    public static boolean busy;
    public static short bonusShort;
    public static boolean confirmFlag;
    public static byte resultType;
    public static String[] actionLabels;
    public final static byte MODE_EXTRA = 0xd; //13
    public static String[] cachedList;
    public static boolean dialogShown;
    public static short[][] copyIds;
    public static String[] awardNames;
    public static int listX;
    public static byte nextPhase;
    public final static byte MODE_DETAIL = 0x2; //2
    public static int timerTicks;
    public static int memberCount;
    public static byte listMode;
    public static int teamId;
    public static int[] colors;
    public static short[] panelRect;
    public static int padding;
    public static short[] panelRect2;
    public static int chapterIndex;
    public static int waitTicks;
    public static int panelWidth;
    public static boolean autoJoin;
    public static boolean needRefresh;
    public static int optionCursor;
    public static int optionRowHeight;
    public static byte teamRole;
    public static int scrollOffset;
    public final static byte MODE_NONE = 0x0; //0
    public static byte pendingCode;
    public static int subIndex;
    public static byte chestPhase;
    public final static byte MODE_ACTIVE = 0x2; //2
    public static int bottomLimit;
    public final static byte STATE_READY = 0x1; //1
    public static int fontHeight = BasePaint.getFontHeight();
    /**
     * Computed once at class load. Later changes to TipPanel.innerWidth are not reflected.
     */
    public static int detailWidth = TipPanel.innerWidth - 15;
    public static int listY;
    public static int listWidth;
    public static int listHeight;
    public static int itemHeight;
    public static int colorIndex;
    public static boolean inited;
    public static byte pendingAction;
    public static boolean copyPending;
    public static String listKey2;
    public static String titleText;
    public static String infoText;
    public static int awardIndex;
    public static String tipText;
    public static boolean requestSent;
    public static boolean resultReceived;
    public static String optionMenuKey;
    public static boolean[] copyerFlags;
    public static boolean[] chestFlags;
    public static String listKey;
    public static String detailKey;
    public static short noneShort;

    public static void drawBattleListPanel() {
        byte mode = listMode;
        // In mode 1 an open dialog replaces the whole panel for this frame.
        if (mode == 1 && dialogShown) {
            DialogScreen.drawDialogText();
            return;
        }
        boolean noLabels = actionLabels == null;
        if (mode == 0) {
            HdRenderer.fillRect(panelRect[0], panelRect[1], panelRect[2], panelRect[3], 8288);
            DialogScreen.drawFramedArea(panelRect2[0], panelRect2[1], panelWidth + 5, panelRect2[3]);
            int[] clip = BasePaint.getClip();
            int frameHeight = BaseRes.getResHeight(10454, 0);
            // The header image is drawn twice, once per half. Each pass is clipped to its half,
            // and the right pass is the mirrored form anchored to the right edge.
            BasePaint.setClip(panelRect2[0], panelRect2[1] + 2, (panelWidth + 5) / 2, frameHeight);
            BaseRes.drawPng(10454, panelRect2[0] + 2, panelRect2[1] + 2, 0);
            BasePaint.setClip(panelRect2[0] + (panelWidth + 5) / 2, panelRect2[1] + 2, (panelWidth + 5) / 2, frameHeight);
            BaseRes.drawPng(10454, panelRect2[0] + panelWidth + 5 - BaseRes.getResWidth(10454, 0) - 2, panelRect2[1] + 2, 2);
            // Restores the caller's clip. Without it, later drawing would stay confined to the
            // right half.
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            int titleWidth = BaseRes.getResWidth(10479, 0);
            BaseRes.drawPng(10479, panelRect2[0] + (panelWidth + 5 - titleWidth) / 2, panelRect2[1] + (frameHeight - BaseRes.getResHeight(10479, 0)) / 2 + 2, 0);
        } else {
            DialogScreen.drawIconDialog((short) 311);
        }
        CommandBar.drawGroup(listKey2);
        int[] bounds = ScrollList.getBoundsByName(listKey2);
        if (bounds != null) {
            int listLeft = bounds[0];
            int listTop = bounds[1];
            int listW = bounds[2];
            int listH = bounds[3];
            if (listMode == 1) {
                int headerWidth = listW + 20;
                TipPanel.drawPanelBackground(5, listLeft, listTop - padding - 5, headerWidth, padding);
                String title = TextRes.getText(1135, "di_创建组队", null);
                TipPanel.drawColorString(title, (headerWidth - BasePaint.getStringWidth(title)) / 2 + listLeft, listTop - padding - 5 + (padding - fontHeight) / 2, 0, colors[colorIndex]);
            }

            int itemCount = ScrollList.getItemCountByName(listKey2);
            if (itemCount <= 0) {
                TipPanel.drawPanelBackground(5, listLeft, listTop, listW + 20, listH);
                // An empty list reads as "awaiting network data" while actionLabels is still null,
                // and as "list empty" once labels exist.
                if (noLabels) {
                    TipPanel.drawOutlinedString(TextRes.getText(53, "di_联网数据请求", null), listLeft + 5, listTop + 5, 8321219, 0, 0);
                } else {
                    TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null), listLeft + 5, listTop + 5, 8321219, 0, 0);
                }
            } else {
                // rows take the scrollbar's room when no scrollbar is drawn
                int rowWidth = listW + (ScrollList.drawList(listKey2, listLeft + listW, listTop + 5, listH - 10) ? 0 : 20);

                // Assumes every row has the same height. The total content height bounds[5] is
                // split evenly and 3 pixels are kept as a gap, so 300 over 5 items gives 57.
                int rowHeight = bounds[5] / ScrollList.getItemCountByName(listKey2) - 3;
                int scroll = bounds[4];
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(listLeft, listTop, rowWidth, listH);

                for (int row = 0; row < ScrollList.getItemCountByName(listKey2); ++row) {
                    int offset = ScrollList.getItemOffsetByName(listKey2, row);
                    // Only rows that overlap the visible window are drawn. Rows wholly above or
                    // below the window are skipped.
                    if (offset + rowHeight - scroll > 0 && offset - scroll <= listH) {
                        int selected = chapterIndex == row ? 1 : 0;
                        int rowY = offset + listTop;
                        int rowTop = rowY - scroll;
                        TipPanel.drawPanelBackground(5, listLeft, rowTop, rowWidth, rowHeight);
                        if (listMode == 0) {
                            drawItemRow(row, listLeft + 5, rowTop, rowWidth - 10, rowHeight);
                        } else if (listMode == 1) {
                            drawItemCost(row, listLeft + 5, rowTop, rowWidth - 10, rowHeight);
                        }

                        if (selected != 0) {
                            // The selection frame extends 3 pixels beyond the row on every side,
                            // which is why the size grows by 6.
                            rowY -= 3;
                            TipPanel.drawPanelBackground(3, listLeft - 3, rowY - scroll, rowWidth + 6, rowHeight + 6);
                        }
                    }
                }

                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
        } else {
            BaseUtil.println("CopyUniteList error：null");
        }

        // The right panel is drawn only in mode 0, after the list, so it sits on top of it.
        if (listMode == 0) {
            DialogScreen.drawFramedArea(panelRect2[0] + panelRect2[2] - panelWidth, panelRect2[1], panelWidth, panelRect2[3]);
            drawRightPanel();
        }
    }

    public static short findShortageCard(short copyId) {
        short[][] requirements = ItemData2.getRequirements(copyId);
        if (requirements == null) {
            return -1;
        } else {
            for (int i = 0; i < requirements.length; ++i) {
                // Each requirement is {itemId, neededCount}. The first item the bag holds fewer of
                // than needed is returned.
                if (requirements[i][1] > ItemBag.getCount(requirements[i][0])) {
                    return requirements[i][0];
                }
            }

            // Returns -1 both when the copy has no requirements and when every requirement is met.
            return -1;
        }
    }

    public static void setBonusShort(int value) {
        // Keeps only the low 16 bits, so 70000 is stored as 4464.
        bonusShort = (short) value;
    }

    /**
     * Codes outside 1-5 draw nothing.
     */
    public static void handleErrorCode() {
        if (errorCode == 1) {
            drawPage();
        } else if (errorCode == 2) {
            TipPanel.draw();
        } else if (errorCode == 3) {
            BattleCommands.draw();
        } else if (errorCode == 4) {
            drawPage2();
        } else if (errorCode == 5) {
            FightManager.draw();
        }
    }

    // compares the text before the last "＜" of a "...＜...＞" string with the player's name
    public static boolean isCardTagMatch(String text) {
        if (text.endsWith("＞")) {
            int index = text.length() - 1;
            String prefix = "";
            String reversed = "";

            for (; index >= 0; index--) {
                reversed = reversed + text.substring(index, index + 1);
            }

            // r = reversed.indexOf("＜") counts from the end, so nameEnd - 1 is the index of the
            // last "＜". Example: "Abc＜x＞" has r = 2 and nameEnd = 4, giving prefix "Abc". With no
            // "＜", r is -1 and the prefix becomes everything except the final "＞".
            int nameEnd = text.length() - reversed.indexOf("＜");

            // Stops at the last "＜" or just before the final "＞", whichever comes first.
            for (int i = 0; i < text.length() - 1 && i != nameEnd - 1; ++i) {
                prefix = prefix + text.substring(i, i + 1);
            }

            if (prefix.equals(PlayerData.getPlayerName())) {
                return true;
            }
        }

        return false;
    }

    public static void setNoneShort(int value) {
        noneShort = (short) value;
    }

    public static void drawNewCopyerNotice() {
        DialogScreen.drawIconDialog((short) 210);
        BasePaint.setColor(6280918);
        short[] rect = DialogScreen.dialogRect;
        short left = rect[0];
        short top = rect[4];
        BasePaint.drawStringRect(cachedList[0], left + 10, top + 5, left + 10, top + 5, rect[2] - 20, rect[5] - 10);
        int firstHeight = TipPanel.measureWrappedHeight(cachedList[0], TipPanel.innerWidth - 20);
        BasePaint.setColor(3328089);
        rect = DialogScreen.dialogRect;
        left = rect[0];
        top = rect[4];
        // The second text starts below the first. Its height budget is reduced by the first text's
        // wrapped height.
        BasePaint.drawStringRect(cachedList[1], left + 10, top + 5 + firstHeight, left + 10, top + 5 + firstHeight, rect[2] - 20, rect[5] - 10 - firstHeight);
        CommandBar.drawGroup("NEWCOPYERCMDMSG");
    }

    public static void loadCopyerFlags() {
        GameSessionData.loadCopyer();
        // The five slots line up index for index with the five checkbox labels in drawChoiceMenu.
        // Slot 4 is always switched on here, and the array needs at least five entries.
        copyerFlags[0] = GameSessionData.isCopyerEnabled();
        copyerFlags[1] = GameSessionData.isCopyerLocked();
        copyerFlags[2] = GameSessionData.isCopyerVisible();
        copyerFlags[3] = GameSessionData.isCopyerSilent();
        copyerFlags[4] = true;
    }

    public static void setRunning(boolean running) {
        isRunning = running;
    }

    public static void handleNextPhase() {
        if (nextPhase == 1) {
            drawChestBox();
            TipPanel.draw();
        } else if (nextPhase == 2) {
            BattleCommands.draw();
        }
    }

    public static void sendFbExitTeam(short copyId, int teamNumber) {
        // The write order (copyId as short, then teamNumber as int) is the payload layout of
        // message 6458. Reordering changes the message.
        BaseIO.openDos("reqFBExitTeam");
        BaseIO.writeShort("reqFBExitTeam", copyId);
        BaseIO.writeInt("reqFBExitTeam", teamNumber);
        byte[] data = BaseIO.dos2DataArray("reqFBExitTeam");
        BaseIO.closeDos("reqFBExitTeam");
        NetSender.send((short) 6458, data);
    }

    public static void setAutoRefreshMode(byte mode) {
        autoRefreshMode = mode;
    }

    /**
     * State values without a branch, such as 8 and 16, draw nothing.
     */
    public static void runState() {
        if (state == 1) {
            drawBattleListPanel();
            if (busy) {
                DialogScreen.drawDialogText();
            }
        } else if (state == 2) {
            // State 2 draws nothing this frame and just moves on to state 1.
            state = 1;
        } else if (state == 3) {
            drawChestBox();
        } else if (state == 4) {
            drawTeamPanel();
            if (dialogShown) {
                DialogScreen.drawDialogText();
            }
        } else if (state == 5) {
            drawBattleListPanel();
        } else if (state == 6) {
            drawChoiceMenu();
        } else if (state == 7) {
            drawChestBox();
            BattleCommands.draw();
        } else if (state == 9) {
            drawChestBox();
            drawChapterList();
        } else if (state == 10) {
            drawChestBox();
            drawChapterList();
            refreshPanel();
        } else if (state == 11) {
            CartonScene.draw();
        } else if (state == 12) {
            ConfigStore.draw();
        } else if (state == 13) {
            BattleCommands.draw();
        } else if (state == 14) {
            TipPanel.draw();
        } else if (state == 15) {
            FightManager.draw();
        } else if (state == 17) {
            TipPanel.draw();
        } else if (state == 18) {
            ArmyOps.draw();
        } else if (state == 19) {
            handleNextPhase();
        }
    }

    public static void sendFbSyncRequest() {
        NetSender.send((short) 6461, new byte[0]);
    }

    public static void resetChestView() {
        setPhase2((byte) 0x2);
        chestPhase = 0x4;
        drawResultPanel();

        // Clears the three chest sprites "baoxiang0" to "baoxiang2".
        for (int i = 0; i < 3; ++i) {
            BaseRes.clearSprite("baoxiang" + i, false);
        }
    }

    public static void drawAwardList() {
        short[] rect = DialogScreen.dialogRect;
        int left = rect[0] + 5;
        int top = rect[4] + awardHeaderHeight + 10;
        int width = rect[2] - 10;
        int height = rect[4] + rect[5] - top - 5;
        drawAwardHeader();
        MenuManager.drawGroupFull(listKey, awardChoice == 1, false);

        if (ScrollList.getItemCountByName(detailKey) <= 0) {
            TipPanel.drawPanelBackground(5, left, top, width, height);
            TipPanel.drawOutlinedString(TextRes.getText(53, "di_联网数据请求", null), left + 5, top + 5, 8321219, 0, 0);
        } else {
            int[] bounds = ScrollList.getBoundsByName(detailKey);
            int rowHeight = bounds[5] / ScrollList.getItemCountByName(detailKey) - 3;
            int scroll = bounds[4];
            int[] clip = BasePaint.getClip();
            int listLeft = bounds[0];
            int listTop = bounds[1];
            int visibleHeight = bounds[3];
            BasePaint.setClip(listLeft, listTop, width, visibleHeight);

            for (int row = 0; row < ScrollList.getItemCountByName(detailKey); ++row) {
                int offset = ScrollList.getItemOffsetByName(detailKey, row);
                if (offset + rowHeight - scroll > 0 && offset - scroll <= visibleHeight) {
                    // chestFlags and awardNames are indexed by row and must be at least as long as
                    // the detail list.
                    boolean hinted = chestFlags[row];
                    int rowTop = offset + listTop - scroll;
                    TipPanel.drawPanelBackground(5, listLeft, rowTop, width, rowHeight);
                    BasePaint.setColor(hinted ? 64154 : DialogScreen.colorList[2]);
                    String hint = "(" + TextRes.getText(1161, "di_提示奖", null) + ")";
                    // The fit test always includes the hint text, even for rows without a hint.
                    // Names that don't fit scroll under a per-row key instead.
                    if (BasePaint.getStringWidth(awardNames[row] + hint) < width - 5) {
                        TipPanel.drawColorString(awardNames[row], (width - BasePaint.getStringWidth(awardNames[row] + (hinted ? hint : ""))) / 2 + listLeft, (rowHeight - fontHeight) / 2 + rowTop, 0, hinted ? 64154 : DialogScreen.colorList[2]);
                        if (hinted) {
                            // The hint starts right after the name. The name and hint are centred
                            // together as one string.
                            TipPanel.drawColorString(hint, (width - BasePaint.getStringWidth(awardNames[row] + hint)) / 2 + listLeft + BasePaint.getStringWidth(awardNames[row]), rowTop + (rowHeight - fontHeight) / 2, 0, hinted ? 49151 : DialogScreen.colorList[2]);
                        }
                    } else {
                        String scrollKey = "copyeraward" + row;
                        ScrollText.draw(scrollKey, awardNames[row] + (hinted ? hint : ""), listLeft + 5, rowTop + (rowHeight - fontHeight) / 2, width - 10, BasePaint.getStringWidth(hint + awardNames[row]) > width - 10, hinted ? 64154 : DialogScreen.colorList[2]);
                    }
                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void sendFbGroups(short copyId) {
        BaseIO.openDos("reqFBGroups");
        BaseIO.writeShort("reqFBGroups", copyId);
        byte[] data = BaseIO.dos2DataArray("reqFBGroups");
        BaseIO.closeDos("reqFBGroups");
        NetSender.send((short) 6450, data);
    }

    public static void enterCopyBattle() {
        CopySession.cityId = CityData.getCityId(0);
        state = 7;
        setCopyPending(false);
        // Falls back to the first city when no battle city is set yet (-1).
        if (BattleCommands.cityId == -1) {
            BattleCommands.setCityId(CityData.getCityId(0));
        }
        // kind 4, flag 0 and extra -1 fill the high 32 bits with ones. See packCopyKey.
        BattleCommands.openBattle(null, 14, packCopyKey(copyIds[chapterIndex][subIndex], 4, 0, -1L),
                TextRes.getText(947, "di_副本", null) + "《" + ItemData2.getName(copyIds[chapterIndex][subIndex])
                + "》");
    }

    public static void drawChoiceMenu() {
        DialogScreen.drawIconDialog((short) 289);
        String[] labels = {TextRes.getText(1153, "di_仅限本国", null),
                TextRes.getText(1154, "di_仅限本团", null),
                TextRes.getText(1155, "di_仅限师门", null),
                TextRes.getText(1156, "di_仅限结拜", null),
                TextRes.getText(1157, "di_满员自动", null)};
        short[] rect = DialogScreen.dialogRect;
        int left = rect[0] + 5;
        int top = rect[4] + 5;
        int width = rect[2] - 10;
        TipPanel.drawPanelBackground(5, left, top, width, rect[5] - 10);
        // The last argument is true only while the cursor is on one of the five checkboxes (0-4).
        MenuManager.drawGroupFull(optionMenuKey, true, optionCursor <= 4);
        int rowHeight = optionRowHeight;
        // The checkbox rows start two row heights below the top. After the fifth row the step
        // doubles.
        int rowY = top + rowHeight * 2;
        int iconOffset = (rowHeight - BaseRes.getResHeight(1656, 0)) / 2;
        int fontOffset = (optionRowHeight - BasePaint.getFontHeight()) / 2;
        int boxWidth = BaseRes.getResWidth(1656, 0);
        for (int i = 0; i < 5; i++) {
            int boxX = left + width - boxWidth - 15;
            int boxY = rowY + fontOffset;
            TipPanel.drawCheckBox(boxX, boxY, copyerFlags[i]);
            TipPanel.drawColorString(labels[i], left + 5, rowY + iconOffset, 0, colors[colorIndex]);
            if (optionCursor == i) {
                boxX -= 3;
                boxY -= 3;
                // The highlight is a square using the box width for both sides, 3 pixels outside
                // the box.
                int frameSize = boxWidth + 6;
                TipPanel.drawPanelBackground(3, boxX, boxY, frameSize, frameSize);
            }
            rowY += i == 4 ? optionRowHeight * 2 : optionRowHeight;
        }
    }

    public static void sendFbJoinTeam(short copyId, int teamNumber) {
        BaseIO.openDos("reqFBJoinTeam");
        BaseIO.writeShort("reqFBJoinTeam", copyId);
        BaseIO.writeInt("reqFBJoinTeam", teamNumber);
        byte[] data = BaseIO.dos2DataArray("reqFBJoinTeam");
        BaseIO.closeDos("reqFBJoinTeam");
        NetSender.send((short) 6452, data);
    }

    public static void resetSelection() {
        chapterIndex = 0;
        subIndex = 0;
    }

    public static void checkCopyEntry() {
        ConfigStore.loadRecords();
        int index = 0;
        int found;
        while (true) {
            if (index >= ConfigStore.recordCount) {
                index = 0;
                found = 0;
                break;
            }
            // A linear search for the selected copy id in the first column of the loaded records.
            if (ConfigStore.records[index][0] == copyIds[chapterIndex][subIndex]) {
                found = 1;
                break;
            }
            index++;
        }
        // The config prompt is skipped entirely on channel "003", and when this copy has a record
        // whose second field is 1. When nothing is found, the || short-circuits, so the index
        // reset to 0 is never read.
        if (!ChannelInfo.getChannel().equals("003") && (found == 0 || ConfigStore.records[index][1] != 1)) {
            String[] items = ItemData2.getRequiredItems(copyIds[chapterIndex][subIndex]);
            String joined = "";
            for (int i = 0; i < items.length; i++) {
                joined = joined + items[i];
                if (i != items.length - 1) {
                    joined = joined + ",";
                }
            }
            long earliest = -1L;
            // earliest ends as the smallest ConfigStore.lastTime seen across the required items.
            // It stays -1 when the item list is empty.
            for (int i = 0; i < items.length; i++) {
                if (ConfigStore.findRecord(items[i]) == -1) {
                    ConfigStore.addRecord(items[i]);
                }
                if (earliest == -1L) {
                    earliest = ConfigStore.lastTime;
                }
                long time = ConfigStore.lastTime;
                if (time < earliest) {
                    earliest = time;
                }
            }
            state = 12;
            ConfigStore.show(joined, earliest, 1);
            TipPanel.active = false;
        } else {
            // Solo copies open result phase 0 and all others phase 1, then the chest view (state
            // 3) takes over.
            if (ItemData2.isSoloCopy(copyIds[chapterIndex][subIndex])) {
                setPhase2((byte) 0);
            } else {
                setPhase2((byte) 1);
            }
            drawResultPanel();
            state = 3;
        }
    }

    public static void sendFbRecords(short copyId) {
        BaseIO.openDos("reqFBRecords");
        BaseIO.writeShort("reqFBRecords", copyId);
        byte[] data = BaseIO.dos2DataArray("reqFBRecords");
        BaseIO.closeDos("reqFBRecords");
        NetSender.send((short) 6460, data);
    }

    public static void setCopyPending(boolean pending) {
        copyPending = pending;
    }

    public static byte getGameStatus() {
        return gameStatus;
    }

    public static void sendFbResultInfo(int value) {
        BaseIO.openDos("reqFBResultInfo");
        // Only the low 8 bits of value are sent.
        BaseIO.writeByte("reqFBResultInfo", (byte) value);
        byte[] data = BaseIO.dos2DataArray("reqFBResultInfo");
        BaseIO.closeDos("reqFBResultInfo");
        NetSender.send((short) 6462, data);
    }

    public static void setConfirmFlag(boolean flag) {
        confirmFlag = flag;
    }

    public static byte getResultType() {
        return resultType;
    }

    public static void sendFbInit() {
        NetSender.send((short) 6448, new byte[0]);
    }

    // packs the copy id with two small values into the low bits and extra into the high 32 bits
    public static long packCopyKey(short copyId, int kind, int flag, long extra) {
        // Layout: copyId in bits 0-15, kind in bits 16-23, flag in bits 24-31, extra in the high
        // 32 bits. Example: copyId 5, kind 4, flag 0, extra -1L gives 0xFFFFFFFF00040005. kind and
        // flag must each fit in 8 bits, or they spill into the neighbouring field.
        return extra << 32 | 0L | copyId | flag << 24 | kind << 16;
    }

    public static void onShow() {}

    public static void onHide() {}

    public static void onResume() {}

    public static void onRelease() {}

    public static void onUpdate() {}
}
