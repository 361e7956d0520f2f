package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.conn.NetSender;
import valneRen.data.GameSessionData;
import valneRen.data.TextRes;
import server.ServerInfo;

public class AccountBindPage {
    public static short panelWidth;
    public static short panelHeight;
    public static String[][] serverHosts;
    public static String[][] serverIds;
    public static final int PAGE_GAME_SET = 59;
    public static String[][] serverNames;
    public static String[][] serverLabels;
    public static byte[][] serverFlags;
    public static int[][] serverPorts;
    public static int[][] serverParams;
    public static String[][] serverNotes;
    public static String[][][] serverExtras;
    public static String selectedServerId;
    public static final int TREATY_CODE_OFFSET = 1622;
    public static byte registSucFlag;
    public static int pageState;
    public static String[] treatyPages;
    public static boolean pendingFlag;
    public static final int PAD_SMALL = 4;
    public static String registeredAccount;
    public static final short TREATY_TEXT_ID = 1667;
    public static String registeredPassword;
    public static final int PAD_LARGE = 10;
    public static final short accountPacketCodeBytes = 1629;
    public static byte gameSetState;
    public static final short RES_ACT = 1731;
    public static long mLongValue;
    public static String nText;
    public static final int MENU_TOP = 34;
    public static String challengeTargetName;
    public static final short MAX_SCRIPT_ID = 1687;
    public static int[] challengeIndexes;
    public static String pendingServerAddress;
    public static int challengeHeight;
    public static final int SIDE_MARGIN = 50;
    public static int contentY;
    public static final int fontHeight = BasePaint.getFontHeight();
    public static int offsetX;
    public static int offsetY;
    public static final int rowHeight;
    public static final String[] tipTexts;
    public static String accountName;
    public static String accountPwd;
    public static boolean autoLogin;
    public static byte resultKick;
    public static byte resultLoginOk;
    public static byte resultEnterGame;
    public static byte resultCreateRole;
    public static byte resultOptionPanel;
    public static byte resultAltOptionPanel;
    public static byte resultPending;
    public static byte resultMessage;
    public static byte resultNotice;
    public static byte resultBanned;
    public static String loginNotice;
    public static String[] defaultCredentials;
    public static byte accountStatusA;
    public static byte accountStatusB;
    public static String resultText;
    public static final String[] agreementTexts;
    public static byte layoutState;
    public static String accountTip;
    public static byte illustrationFlag;
    public static int[] gameSetOptionIndexes;
    public static final String[] MENU_ITEMS;
    public static final String[][] SUB_MENU_ITEMS;
    public static String challengeTitle;
    public static String serverTip;
    public static String transferTip;
    public static String confirmTip;
    public static short[] iconIds;
    public static final byte[] netFlags;
    public static final short[][] netRanges;
    public static final short[][] netRangesAlt;
    public static int loginState;
    public static byte transferStep;
    public static String gameTitle;

    /**
     * Returns 1 after saving, 0 on the third button or when DialogScreen.checkReturnOnly gives 0,
     * and -1 while the menu stays open. gameSetState 0 means focus is in the option list and 1
     * means focus is on the button row.
     */
    public static int updateGameSetMenu() {
        if (DialogScreen.checkReturnOnly() == 0) return 0;
        int state = TipPanel.getMenuState();
        boolean returnFlag = false;
        if (state == 0) {
            if (BaseInput.isSingleKeyPressed(131072)) {
                TipPanel.resetPressTimer();
                ui.MenuManager.setSelectedIndex("gameset", 0);
                BaseInput.clearState();
                gameSetState = 1;
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                ui.MenuManager.setSelectedIndex("gameset", ui.MenuManager.getFreeIndex("gameset") - 1);
                BaseInput.clearState();
                gameSetState = 1;
            }
            // Pressing key 1 on the first button moves focus back up to the list.
            if (gameSetState == 1 && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && ui.MenuManager.getSelectedIndex("gameset") == 0) {
                gameSetState = 0;
                BaseInput.clearState();
            }
            String tag = ui.MenuManager.getItem("gameset", gameSetState == 1 ? 3 : 2);
            if (tag.endsWith("2")) {
                BaseInput.clearState();
                returnFlag = true;
            } else if (tag.endsWith("1")) {
                gameSetState = 1;
                return -1;
            }
            // A result equal to the item count means the list was left past its end. A result of
            // -100 or less returns focus to the list, and 10000 or more activates the current row.
            int scrollResult = ui.ScrollList.handleInput("gameset", gameSetState != 0 ? 2 : 3);
            if (scrollResult == ui.ScrollList.getItemCountByName("gameset") && gameSetState == 0) {
                gameSetState = 1;
                BaseInput.clearState();
            } else if (scrollResult <= -100) {
                gameSetState = 0;
            } else if (scrollResult >= 10000) {
                gameSetState = 0;
                returnFlag = true;
            }
        }
        if (state == 2 || returnFlag) {
            if (gameSetState == 0) {
                // cycle the selected option through its values
                int selectedIndex = ui.ScrollList.getSelectedByName("gameset");
                int subLen = SUB_MENU_ITEMS[selectedIndex].length;
                // The value wraps to 0 after the last sub-item. With 3 sub-items it runs 0, 1, 2,
                // 0.
                if (gameSetOptionIndexes[selectedIndex] < subLen - 1) {
                    gameSetOptionIndexes[selectedIndex]++;
                } else {
                    gameSetOptionIndexes[selectedIndex] = 0;
                }
            } else if (gameSetState == 1) {
                int idx = ui.MenuManager.getSelectedIndex("gameset");
                if (idx == 0) {
                    // The sound is switched only when option 2 differs from the stored value. A
                    // new value of 1 stops the sound and any other value resumes music.
                    if (ConfigStore.readInt(2) != gameSetOptionIndexes[2]) {
                        if (gameSetOptionIndexes[2] == 1)
                            SoundManager.stopSound();
                        else SoundManager.resumeMusic();
                    }
                    // Exactly 18 option slots are written, so gameSetOptionIndexes must hold at
                    // least 18 entries.
                    for (int j = 0; j < 18; j++) ConfigStore.setValue(j, gameSetOptionIndexes[j]);
                    ConfigStore.save();
                    ui.MenuManager.resetGroup("gameset", true);
                    return 1;
                } else if (idx == 1) {
                    DialogScreen.showConfirmDialog(TextRes.getText(1545, "di_\u8bf4\u660e\u8d44\u6e90\u66f4\u65b0", null), (short) -1, null, 1);
                    ui.MenuManager.setSelectedIndex("illu", 1);
                    illustrationFlag = 1;
                } else if (idx == 2) {
                    ui.MenuManager.resetGroup("gameset", true);
                    return 0;
                }
            }
        }
        return -1;
    }

    public static void clearPendingFlag() {
        if (pendingFlag) {
            pendingFlag = false;
        }
        TipPanel.drawDefaultPanel();
    }

    public static void showServerListPanel(int serverType) {
        loginState = serverType;
        // The panel is 30 pixels wider than resource 8126 and 130 pixels tall, centered on screen.
        int panelW = scriptAPI.baseAPI.BaseRes.getResWidth(8126, 0) + 30;
        short panelX = (short) ((BaseUtil.getScreenW() - panelW) / 2);
        int panelY = (short) (DialogScreen.screenHeight - 130) / 2;
        String[] serverList = null;
        if (netRanges[serverType] != null && netRanges[serverType].length > 0) {
            int maxTextWidth = BaseRes.getResWidth(
                    netRanges[serverType][0], 0) + 40;
            serverList = new String[netRanges[serverType].length];
            for (int j = 0; j < netRanges[serverType].length; j++) {
                // Each command is keyed by its resource id written as a string. netRangesAlt for
                // the same type needs at least as many entries as netRanges.
                serverList[j] = "" + netRanges[serverType][j];
                ui.CommandBuffer.addCommand(serverList[j],
                        1, netRanges[serverType][j], netRangesAlt[serverType][j],
                        null, maxTextWidth);
            }
        }
        TipPanel.setupCommandPanel(panelX, panelY, panelW, 130, serverList,
                netFlags[loginState] == 1 ? 40000 : 0, netFlags[loginState], 0);
    }

    public static void onRegisterResponse(String response) {
        // A leading "-" marks failure. A backtick-separated server message takes precedence over
        // the numeric codes below.
        if (response.startsWith("-")) {
            String[] parts = ExtAPI.split(response, "`");
            if ((parts != null ? parts.length : 0) >= 2) {
                String message = parts[1];
                BaseUtil.println(message);
                TipPanel.showConfirm(message);
            } else if (response.startsWith("-1")) {
                BaseUtil.println("\u6ce8\u518c\u5931\u8d25\uff0c\u7528\u6237\u540d\u5df2\u5b58\u5728\u3002");
                TipPanel.showConfirm(TextRes.getText(1490, "di_\u63d0\u793a\u6ce8\u8d25\u540d\u5728", null));
            } else if (response.startsWith("-8")) {
                BaseUtil.println("\u6ce8\u518c\u5931\u8d25\uff0c\u6ce8\u518c\u5df2\u5173\u95ed\u3002");
                TipPanel.showConfirm(TextRes.getText(1521, "di_\u63d0\u793a\u6ce8\u518c\u5173\u95ed", null));
            } else if (response.startsWith("-9")) {
                BaseUtil.println("\u6ce8\u518c\u5931\u8d25\uff0c\u5176\u5b83\u9519\u8bef\u3002");
                TipPanel.showConfirm(TextRes.getText(1522, "di_\u63d0\u793a\u6ce8\u8d25\u5b83\u9519", null));
            }
        } else {
            if (GameConfig.getChannelId().equals("UCZBIOS") || GameConfig.getChannelId().equals("UCDWSGIOS")) {
                PlatformSdk.submitEvent(PlatformSdk.eventCodes[1]);
            }
            BaseUtil.println("\u6ce8\u518c\u6210\u529f");
            // response: key`account[`password]
            String[] parts = ExtAPI.split(response, "`");
            NetClient.setUserKey(parts[0]);
            registeredAccount = parts[1];
            if (parts.length >= 3) {
                registeredPassword = parts[2];
            } else {
                registeredPassword = defaultCredentials[1];
            }
            showRegistSuccess(TextRes.getText(1447, "di_\u6ce8\u518c\u6210\u529f", null) + "\n"
                    + TextRes.getText(1366, "di_\u8d26\u53f7", null) + ":" + registeredAccount + "\n"
                    + TextRes.getText(1367, "di_\u5bc6\u7801", null) + ":" + registeredPassword);
            TipPanel.setFlagH2(false);
        }
    }

    public static void drawGameSetList() {
        DialogScreen.drawBackground((short) 8320);
        ui.MenuManager.drawGroupFull("gameset", gameSetState == 1, true);

        int[] listRect = ui.ScrollList.getBoundsByName("gameset");
        int listX = listRect[0];
        int listY = listRect[1];
        int listW = listRect[2];
        int listH = listRect[3];
        // When drawList returns false, the rows take 20 extra pixels of width.
        int listXX = listW + (ui.ScrollList.drawList("gameset", listX + listW, listY + 5, listH - 10) ? 0 : 20);
        int scrollOffset = listRect[4];
        int[] clipBackup = BasePaint.getClip();
        BasePaint.setClip(listX, listY, listXX, listH);
        for (int i = 0; i < ui.ScrollList.getItemCountByName("gameset"); ++i) {
            int scrollY = ui.ScrollList.getItemOffsetByName("gameset", i);
            int itemOffset = scrollY + 30;
            // skip rows outside the visible area
            if (itemOffset - scrollOffset <= 0 || scrollY - scrollOffset > listH)
                continue;
            boolean isSelected = ui.ScrollList.getSelectedByName("gameset") == i;
            TipPanel.drawProgressBar(5, listX, listY + scrollY - scrollOffset, listXX, 30);
            TipPanel.drawColorString(MENU_ITEMS[i], listX + 5, listY + scrollY - scrollOffset + (30 - fontHeight) / 2, 0, isSelected ? 8321219 : DialogScreen.colorList[2]);
            TipPanel.drawColorString("[" + SUB_MENU_ITEMS[i][gameSetOptionIndexes[i]] + "]", listX + listXX - BasePaint.getStringWidth("[" + SUB_MENU_ITEMS[i][gameSetOptionIndexes[i]] + "]") - 10, listY + scrollY - scrollOffset + (30 - fontHeight) / 2, 0, isSelected ? 16383799 : DialogScreen.colorList[2]);
            if (isSelected)
                TipPanel.drawProgressBar(3, listX - 2, listY + scrollY - 3 - scrollOffset, listXX + 4, 36);
        }
        // The clip saved before drawing is restored so later drawing is not confined to the list.
        BasePaint.setClip(clipBackup[0], clipBackup[1], clipBackup[2], clipBackup[3]);

    }

    public static void openTreatyPage(String[] pages) {
        treatyPages = pages;
        String[] handlers = { "treaty_up", "treaty_down", "treaty_return", "treaty_pageinput" };
        panelWidth = (short) (DialogScreen.dialogRect[2] - 10);
        panelHeight = (short) (DialogScreen.dialogRect[5] - 10);
        int btnWidth = TipPanel.getItemWidth(40);
        // The width left after four buttons is shared among the three gaps between them.
        int spacing = (DialogScreen.dialogRect[2] - btnWidth * 4) / 3;
        ui.MenuManager.resetGroup("treaty", true);
        ui.CommandBuffer.addCommand(handlers[0], 40, 2612, 2612, "", btnWidth);
        ui.CommandBuffer.addCommand(handlers[1], 40, 2617, 2617, "", btnWidth);
        ui.CommandBuffer.addCommand(handlers[2], 40, 2547, 2547, "", btnWidth);
        ui.CommandBuffer.addSimpleCommand(handlers[3], DialogScreen.getTripleWidth(), DialogScreen.getReturnHeight());
        // Items are positioned only when the group is still empty.
        if (ui.MenuManager.getItemCount("treaty") == 0) {
            int y = DialogScreen.buttonY;
            ui.MenuManager.addItemWithPosition("treaty", handlers[0], DialogScreen.dialogRect[0], y);
            // The up button takes slot 0, the down button slot 2, and the return button is aligned
            // to the right edge.
            ui.MenuManager.addItemWithPosition("treaty", handlers[1], DialogScreen.dialogRect[0] + (btnWidth + spacing) * 2, y);
            ui.MenuManager.addItemWithPosition("treaty", handlers[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - btnWidth, y);
            // The page input sits in slot 1, centered horizontally and vertically within the
            // button height.
            ui.MenuManager.addItemWithPosition("treaty", handlers[3], DialogScreen.dialogRect[0] + btnWidth + spacing
                    + (btnWidth - DialogScreen.getTripleWidth()) / 2, y + (TipPanel.getItemHeight(40) - DialogScreen.getReturnHeight()) / 2);
        }
        layoutState = 0;
        // pages must hold at least one entry, since the first page is shown at once.
        showTreatyText(treatyPages[0]);
        registSucFlag = 0;
    }

    public static void openResetPassword() {
        NetClient.sendRequest(6, "system/user/reset-password.action?channelId=" + SessionInfo.getChannelName());
    }

    /**
     * transferStep drives the flow: 0 challenge menu, 1 character input, 2 illustration, 3
     * transfer confirm, 4 retry confirm. Returns 0 when the flow ends and -1 while it continues.
     */
    public static int stepLoginState() {
        switch (transferStep) {
            case 0:
                int state = updateChallengeMenu();
                if (state == 0) {
                    transferStep = 1;
                } else if (state == 1) {
                    if (pendingServerAddress != null && !pendingServerAddress.equals("")) {
                        transferStep = 2;
                        DialogHelper.showIllustration(pendingServerAddress);
                    } else {
                        clearBindState();
                        TipPanel.showMessage(TextRes.getText(1683, "di_\u8054\u7f51\u8bf7\u6c42\u5185\u5bb9", null));
                    }
                }
                break;
            case 1:
                long result = pollCharatorInput();
                // A poll result of 0 cancels and leaves mLongValue at -1. A negative result keeps
                // polling, and a positive one is kept as the chosen character.
                if (result == 0) {
                    mLongValue = -1L;
                    return 0;
                }
                if (result > 0) {
                    mLongValue = result;
                    closeCharacterPanel();
                    transferStep = 0;
                }
                break;
            case 2:
                if (DialogHelper.updateIllustration() == 0)
                    transferStep = 0;
                break;
            case 3:
                int mState = TipPanel.waitForResult();
                if (mState == 0) {
                    if (nText == null || nText.equals("")) {
                        TipPanel.showConfirm(TextRes.getText(1516, "di_\u63d0\u793a\u8f6c\u670d\u4e0d\u7a7a", null));
                        return -1;
                    }
                    if (challengeTargetName == null || challengeTargetName.equals("")) {
                        TipPanel.showConfirm(TextRes.getText(1517, "di_\u63d0\u793a\u6311\u6218\u670d\u7a7a", null));
                        return -1;
                    }
                    // mLongValue stays -1 until a character has been picked, so a negative value
                    // means none was chosen.
                    if (mLongValue >= 0) {
                        TipPanel.showMessage(TextRes.getText(1466, "di_\u8054\u7f51\u8f6c\u670d\u8bf7\u6c42", null));
                        sendTransferRequest(nText, mLongValue, challengeTargetName);
                        return 0;
                    } else
                        TipPanel.showConfirm(TextRes.getText(1518, "di_\u63d0\u793a\u89d2\u8272\u7a7a", null));
                } else if (mState == 1) {
                    transferStep = 0;
                }

                break;
            case 4:
                mState = TipPanel.waitForResult();
                if (mState == 0) {
                    int index = -1;
                    // This is a linear search of server group 2 by id. When nothing matches, index
                    // stays -1 and the user is told to retry.
                    for (int i = 0; i < serverIds[2].length; i++) {
                        if (challengeTargetName.equals(serverIds[2][i])) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        showCharacterPanel(serverHosts[2][index], serverPorts[2][index], serverParams[2][index], serverLabels[2][index],
                                serverNotes[2][index], serverExtras[2][index],
                                serverFlags[2][index], selectedServerId = serverIds[2][index]);
                        return -1;
                    } else {
                        TipPanel.showConfirm(TextRes.getText(1519, "di_\u63d0\u793a\u767b\u8d25\u91cd\u65b0", null));
                        return 0;
                    }
                } else if (mState == 1) {
                    return 0;
                }


        }
        return -1;
    }

    /**
     * The reply always starts with a result byte and a character id, and both are read before the
     * dispatch. Every branch therefore sees the same stream position, and the stream is closed
     * only after the branch that reads an extra text string.
     */
    public static void onAccountLoginResponse(byte[] data) {
        BaseIO.openDis(data, "accountLogin");
        byte code = BaseIO.readByte("accountLogin");
        long characterId = BaseIO.readLong("accountLogin");
        TipPanel.setFlagH2(false);
        if (code == resultKick) {
            PageMain.initExit(-2);
            NetSender.sendExit(characterId);
        } else if (code == resultLoginOk) {
            NetSender.send((short) 4100, buildAccountPacket());
            // The password is saved only when autoLogin is set; otherwise an empty string is
            // stored in its place.
            GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", ServerInfo.serverName, autoLogin);
        } else if (code == resultEnterGame) {
            GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", ServerInfo.serverName, autoLogin);
            NetSender.sendExit(characterId);
            readServerList("accountLogin");
            resetResultCode();
            layoutSlots();
            setLoadDelay(30);
        } else if (code == resultCreateRole) {
            GameSessionData.saveAccount(accountName, autoLogin ? accountPwd : "", ServerInfo.serverName, autoLogin);
            NetSender.sendExit(characterId);
            readServerList("accountLogin");
            resetResultCode();
            resetStage();
        } else if (code == resultOptionPanel) {
            showServerListPanel(8);
        } else if (code == resultAltOptionPanel) {
            showServerListPanel(9);
        } else if (code == resultMessage) {
            String text = BaseIO.readUTF("accountLogin");
            resetResultCode();
            TipPanel.showDialog(text, 1);
            TipPanel.setFlagH2(true);
        } else if (code == resultNotice) {
            resetResultCode();
            layoutNoticeBox();
            pageState = 61;
        } else if (code == resultBanned) {
            resetResultCode();
            TipPanel.showDialog(TextRes.getText(2876, "di_\u767b\u5f55\u5c01\u53f7\u63d0\u793a", null), 1);
            TipPanel.setFlagH2(true);
        } else showServerListPanel(10);
        BaseIO.closeDis("accountLogin");
    }

    public static void onContentFetched(String content) {
        // "-1" is the failure reply; anything else is taken as the content to show.
        if (content.equals("-1")) {
            TipPanel.showConfirm(TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
        } else {
            gameTitle = content;
            DialogScreen.showConfirmDialog(content, (short) 5977, null, 0);
            pageState = 60;
            TipPanel.setFlagH2(false);
        }
    }

    /**
     * challengeHeight 0 means focus is in the server list and 1 means focus is on the button row.
     * Returns 1 for button 0, 0 for button 1, and -1 otherwise.
     */
    public static int updateChallengeMenu() {
        int stateValue = TipPanel.getMenuState();
        boolean selected = false;
        // The button index is read before this frame's key handling, so the switch below acts on
        // the selection from the start of the frame.
        int selectedId = ui.MenuManager.getSelectedIndex("ChallengeOneCom");
        if (stateValue == 0) {
            if (challengeHeight == 1) {
                if (ui.MenuManager.getSelectedIndex("ChallengeOneCom") == 0) {
                    if (BaseInput.isSingleKeyPressed(1)) {
                        challengeHeight = 0;
                        BaseInput.clearState();
                    }
                }
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                ui.MenuManager.setSelectedIndex("ChallengeOneCom", ui.MenuManager.getFreeIndex("ChallengeOneCom") - 1);
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                ui.MenuManager.setSelectedIndex("ChallengeOneCom", 0);
                challengeHeight = 1;
                TipPanel.resetPressTimer();
                BaseInput.clearState();
            }

            String tag = ui.MenuManager.getItem("ChallengeOneCom", challengeHeight == 1 ? 3 : 2);
            if (tag.endsWith("2")) {
                BaseInput.clearState();
                selected = true;
            } else if (tag.endsWith("1")) {
                challengeHeight = 1;
                return -1;
            }

            if (ui.ScrollList.getItemCountByName("ChallengeOneCom") > 0
                    || challengeHeight != 0) {
                int scrollKey = ui.ScrollList.handleInput("ChallengeOneCom", challengeHeight == 0 ? 3 : 2);
                if (scrollKey == ui.ScrollList.getItemCountByName("ChallengeOneCom") && challengeHeight == 0) {
                    challengeHeight = 1;
                    BaseInput.clearState();
                } else if (scrollKey <= -100) {
                    challengeHeight = 0;
                } else if (scrollKey >= 10000) {
                    challengeHeight = 0;
                    selected = true;
                }
            } else {
                // With an empty list and focus still on it, focus is forced to the buttons so
                // input is not lost.
                challengeHeight = 1;
            }
        }

        if (stateValue == 2 || selected) {
            if (challengeHeight == 0) {
                int selectedIndex = ui.ScrollList.getSelectedByName("ChallengeOneCom");
                // challengeIndexes maps a visible list row to its slot in the server group 2
                // arrays.
                challengeTargetName = serverIds[2][challengeIndexes[selectedIndex]];
                String tip = TextRes.getText(1726, "re_\u63d0\u793a\u786e\u5b9a\u8f6c\u5165\u65b0\u670d", new String[][]{new String[]{"\u670d\u52a1\u5668\u540d", serverNames[2][challengeIndexes[selectedIndex]]}});
                TipPanel.showDialog(tip, 0);
                transferStep = 3;
                return -1;
            } else if (challengeHeight == 1) {
                switch (selectedId) {
                    case 1:
                        return 0;
                    case 0:
                        return 1;
                }
            }
        }
        return -1;
    }

    public static void drawLoginState() {
        if (transferStep == 0) {
            drawChallengeMenu();
        } else if (transferStep == 1) {
            drawCharacterPanel();
        } else if (transferStep == 2) {
            DialogHelper.drawIllustration(null, (short) 3540);
        } else if (transferStep == 3 || transferStep == 4) {
            TipPanel.drawDefaultPanel();
        }
    }

    public static void onVerifyResponse(String stream) {
        byte code = BaseIO.readByte(stream);
        // The text field is read and discarded only to move past it in the stream.
        BaseIO.readUTF(stream);
        // Code 0 sends the account packet and opens panel 1; any other code opens panel 26.
        if (code == 0) {
            NetSender.send((short) 4100, buildAccountPacket());
            showServerListPanel(1);
        } else {
            showServerListPanel(26);
        }
    }

    public static void sendSelectCharacterRequest(long characterId) {
        BaseIO.openDos("reqSelCharater");
        // The request body is just the character id as an 8-byte long.
        BaseIO.writeLong("reqSelCharater", characterId);
        byte[] data = BaseIO.dos2DataArray("reqSelCharater");
        BaseIO.closeDos("reqSelCharater");
        NetSender.send((short) 4118, data);
    }

}
