package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;

public class BattleListPanel {
    public static int listTop;
    public static final byte MODE_ACTIVE = 2;
    public static int battleResult;
    public static int listCount;
    public static int listStart;
    public static final byte MODE_REWARD = 4;
    public static short[] scrollUpRect;
    public static short[] scrollDownRect;
    public static short[][] chestRects;
    public static int chestCursor;
    public static boolean viewReady;
    public static int crossScroll;
    public static long chestOpenTime;
    public static byte listState;
    public static int itemTop;
    public static final byte MODE_LOCAL = 1;
    public static int itemHeight;
    public static final byte MODE_REMOTE = 2;
    public static int itemWidth;
    public static int itemGap;
    public static final byte MODE_CHEST = 4;
    public static byte errorCode;
    public static long battleId;
    public static final byte MODE_RESULT = 5;
    public static byte autoRefreshMode;
    public static final byte MODE_EXIT = 6;
    public static byte errorCode2;
    public static final byte MODE_WAIT = 7;
    public static int rewardIndex;
    public static boolean showDetail;
    public static boolean synced;
    public static final byte MODE_QUIT = 8;
    public static final byte MODE_RETRY = 9;
    public static int rewardCount;
    public static boolean copyPending;
    public static final byte MODE_NOTICE = 11;
    public static byte listTab;
    public static final String CMD_COPY_MSG_KEY = "NEWCOPYERCMDMSG";
    public static final byte MODE_EXTRA = 13;
    public static byte[] chestTypes;
    public static short[][] crossCopyIds;
    public static boolean listDirty;
    public static boolean[][] crossOpenFlags;
    public static long lastActionTime2;
    public static short[] copyIds;
    public static final byte MODE_DETAIL = 2;
    public static long[] teamIds;
    public static String[] chestNames2;
    public static byte[] itemLevels;
    public static byte teamTab;
    public static String[][] itemLabels;
    public static int teamPage;
    public static short[][] playerHp;
    public static short[][] itemIcons2;
    public static byte[][] itemStars;
    public static int crossChapter;
    public static byte[][] itemQualities;
    public static int[][] memberValues;
    public static int[][] memberLimits;
    public static int selectedRow;
    public static byte[][] itemCodes;
    public static int[][][] memberPairs;
    public static int copyLevel;
    public static byte battleMode;
    public static int copyGroupId;
    public static final byte MODE_NONE = 0;
    public static String roomName;
    public static int crossSelected;
    public static byte subState2;
    public static int pageNo;
    public static final byte MODE_TEAM = 2;
    public static int listBottom;
    public static int cursorIndex;
    public static int[] memberCounts;
    public static int fontHeight = BasePaint.getFontHeight();
    public static int lineGap;
    public static byte viewType;
    public static byte battleStep;
    public static byte menuFlag;
    public static boolean dirty2;
    public static String crossListKey;
    public static String crossTitle;
    public static int crossCount;
    public static boolean crossLoaded;
    public static boolean[] chestFlags;
    public static byte boxType;
    public static boolean autoRefresh;

    public static boolean isFinished() {
        return dirty2;
    }

    /**
     * A result of 0 closes the copy. Any other result shows the server's message.
     */
    public static void readLeaveResult(String data) {
        byte result = BaseIO.readByte(data);
        String message = BaseIO.readUTF(data);
        if (result == 0) {
            closeCopy();
        } else {
            TipPanel.showConfirm(message);
        }
    }

    public static boolean isNarrowScreen() {
        // Screens shorter than 320 pixels count as narrow.
        return DialogScreen.screenHeight < 320;
    }

    public static void readCrossState(String data) {
        autoRefreshMode = BaseIO.readByte(data);
        isSynced();
        // Only phases 0, 2 and 3 act on the mode. Phase 1 only re-checks the role and clears team
        // readiness.
        if (getPhase() != 0 && getPhase() != 2 && getPhase() != 3) {
            if (getPhase() == 1) {
                roleChanged();
                setTeamReady(false);
            }
        } else {
            // Team readiness is kept only for modes 1 and 2, which go on to start the copy.
            if (autoRefreshMode != 1 && autoRefreshMode != 2) {
                setTeamReady(false);
            }
            byte mode = autoRefreshMode;
            if (mode == 0) {
                if (errorCode2 == 10 || errorCode2 == 11) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1162, "di_\u8054\u7f51\u961f\u4f0d\u89e3\u6563", null));
                }
                if (roleChanged()) {
                    requestCopyData();
                } else {
                    openView((byte) 0);
                    PageMain.setStatus(69);
                }
            } else if (mode == 1 || mode == 2) {
                beginCopy();
            } else if (mode == 3) {
                selectAction(0);
                roleChanged();
            } else if (mode == 4 || mode == 5) {
                TipPanel.setLoading(false);
                PageMain.setStatus(69);
                setListMode((byte) 4);
                setChestStage((byte) 1);
                roleChanged();
            } else if (mode == 6 || mode == 7 || mode == 8) {
                // Modes 6 to 8 carry a string that is read and discarded to keep the stream
                // aligned.
                BaseIO.readUTF(data);
            } else if (mode == 9 || mode == 10 || mode == 11) {
                // Modes 9 to 11 carry a short room id followed by an int room type.
                short roomId = BaseIO.readShort(data);
                int roomType = BaseIO.readInt(data);
                // When isFinished is true the room is opened. Otherwise only the team room is
                // updated.
                if (isFinished()) {
                    openCopyRoom(roomId, roomType, true);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(2086, "di_\u526f\u672c\u5f00\u542f", null) + "...");
                } else {
                    updateTeamRoom(roomId, roomType, true);
                    // In phase 3 the team-update message is not shown.
                    if (getPhase() != 3) {
                        showMessage((byte) 1, valneRen.data.TextRes.getText(1183, "di_\u8054\u7f51\u66f4\u65b0\u961f\u4f0d", null));
                    }
                }
            }
        }
    }

    public static boolean isCopyPending() {
        return copyPending;
    }

    public static void readBattleData(String data) {
        TipPanel.setLoading(false);
        autoRefreshMode = BaseIO.readByte(data);
        // A second byte of 0 means the team payload follows. Any other value means there is no
        // payload, and only the warning below can be shown.
        boolean hasData = BaseIO.readByte(data) == 0;

        if (!hasData) {
            if (PageMain.getStatus() == 69 && battleMode == MODE_LOCAL && errorCode == 1) {
                TipPanel.showConfirm(valneRen.data.TextRes.getText(1186, "di_\u63d0\u793a\u961f\u4f0d\u66f4\u8d25", null));
            }
        } else {
            copyLevel = BaseIO.readInt(data);
            copyGroupId = BaseIO.readShort(data);
            roomName = BaseIO.readUTF(data);
            byte count = BaseIO.readByte(data);

            // All team arrays are reallocated on every read, so earlier team data is dropped. They
            // stay parallel and are indexed by team position.
            teamIds = new long[count];
            chestNames2 = new String[count];
            itemLevels = new byte[count];
            itemLabels = new String[count][];
            playerHp = new short[count][];
            itemIcons2 = new short[count][];
            itemStars = new byte[count][];
            itemQualities = new byte[count][];
            memberValues = new int[count][];
            memberLimits = new int[count][];
            itemCodes = new byte[count][];
            memberPairs = new int[count][][];
            memberCounts = new int[count];
            pageNo = count;

            for (int i = 0; i < count; i++) {
                teamIds[i] = BaseIO.readLong(data);
                chestNames2[i] = BaseIO.readUTF(data);
                itemLevels[i] = BaseIO.readByte(data);
                byte memberCount = BaseIO.readByte(data);
                memberCounts[i] = memberCount;
                itemLabels[i] = new String[memberCount];
                playerHp[i] = new short[memberCount];
                itemIcons2[i] = new short[memberCount];
                itemStars[i] = new byte[memberCount];
                itemQualities[i] = new byte[memberCount];
                memberValues[i] = new int[memberCount];
                memberLimits[i] = new int[memberCount];
                itemCodes[i] = new byte[memberCount];
                memberPairs[i] = new int[memberCount][2];

                // The member fields must be read in exactly this order: label, hp, icon, stars,
                // quality, value, limit, code, then the two pair ints. Any change shifts every
                // later field in the stream.
                for (int j = 0; j < memberCount; j++) {
                    itemLabels[i][j] = BaseIO.readUTF(data);
                    playerHp[i][j] = BaseIO.readShort(data);
                    itemIcons2[i][j] = BaseIO.readShort(data);
                    itemStars[i][j] = BaseIO.readByte(data);
                    itemQualities[i][j] = BaseIO.readByte(data);
                    memberValues[i][j] = BaseIO.readInt(data);
                    memberLimits[i][j] = BaseIO.readInt(data);
                    itemCodes[i][j] = BaseIO.readByte(data);
                    memberPairs[i][j][0] = BaseIO.readInt(data);
                    memberPairs[i][j][1] = BaseIO.readInt(data);
                }
            }

            setListMode((byte) 1);

            // Phase mapping by mode: 9 is computed from team sizes, 10 gives 3, 11 gives 4, 0
            // gives 5, and any other mode gives 0.
            int phase = 2;
            byte mode = autoRefreshMode;
            if (mode == 9) {
                if (count != 0) {
                    boolean anyNonEmpty = false;
                    for (int k = 0; k < count; k++) {
                        if (memberCounts[k] > 0) {
                            anyNonEmpty = true;
                            break;
                        }
                    }
                    boolean allNonEmpty = true;
                    for (int k = 0; k < count; k++) {
                        if (memberCounts[k] <= 0) {
                            allNonEmpty = false;
                            break;
                        }
                    }
                    // phase stays 2 when every team is filled and the count hits the upper or lower size limit
                    if ((count != valneRen.data.ItemData2.getTeamSizeRange((short) copyGroupId)[1] || !allNonEmpty)
                            && (count != valneRen.data.ItemData2.getTeamSizeRange((short) copyGroupId)[0] || !allNonEmpty)) {
                        // Below the lower size limit with at least one member gives phase 1. Every
                        // other case gives 0, including sizes strictly between the limits. With a
                        // range of {2,4}: 4 filled teams give 2, 3 teams give 0, and 1 team with
                        // members gives 1.
                        if (count < valneRen.data.ItemData2.getTeamSizeRange((short) copyGroupId)[0] && anyNonEmpty) {
                            phase = 1;
                        } else {
                            phase = 0;
                        }
                    }
                } else {
                    // A mode 9 reply with zero teams always gives phase 0.
                    phase = 0;
                }
            } else if (mode == 10) {
                phase = 3;
            } else if (mode == 11) {
                phase = 4;
            } else if (mode == 0) {
                phase = 5;
            } else {
                phase = 0;
            }

            battleResult = phase;
            if (isCopyPending()) {
                PageMain.setStatus(69);
            }
            // Both branches stamp lastActionTime2 in seconds and turn on autoRefresh. Only the
            // second rebuilds the screen, so phase 3 with a pending copy and errorCode other than
            // 1 keeps the current view.
            if (errorCode == 1 || isCopyPending()) {
                if (getPhase() == 3 && errorCode != 1) {
                    lastActionTime2 = PageMain.getCurTime() / 1000L;
                    autoRefresh = true;
                } else {
                    lastActionTime2 = PageMain.getCurTime() / 1000L;
                    autoRefresh = true;
                    setListMode((byte) 1);
                    resetScreen(phase);
                }
            } else if (errorCode == 4 && !isCopyPending()) {
                // This clamps the cursor back to the first team when the new list is shorter than
                // the old one.
                if (cursorIndex >= chestNames2.length) {
                    cursorIndex = 0;
                }
                refreshTeamView();
            }
        }
        // The busy flag is cleared whether or not a payload arrived.
        setBusyFlag(false);
    }

    public static int updateBattle() {
        // While a tip is shown, no mode is updated until the tip returns an answer.
        if (TipPanel.tipShown) {
            if (TipPanel.waitForResult() >= 0) {
                TipPanel.tipShown = false;
            }
        } else {
            // Returns a result other than -1 only from the delegated menus. Mode 0 passes its
            // result on only when that result is 0.
            byte mode = battleMode;
            if (mode == 0) {
                int result = updateCopyMenu();
                if (result == 0) {
                    return result;
                }
            } else {
                if (mode == 4) {
                    return pollCopyState();
                }
                if (mode == 1) {
                    return updateTeamMenu();
                }
                if (mode == 5) {
                    // In mode 5, steps 0 and 3+ run the scene and send the result when it ends.
                    // Step 1 waits on the continue-or-leave dialog, and step 2 waits for the reply
                    // to the sent result.
                    byte step = battleStep;
                    if (step == 0) {
                        CartonScene.updateScene();
                        if (CartonScene.consumeEndFlag()) {
                            battleStep = 2;
                            BattleNet.sendResult(battleId, 2);
                            setSyncing(true);
                        }
                    } else if (step == 1) {
                        int choice = TipPanel.waitForResult();
                        if (choice == 0) {
                            battleStep = 2;
                            BattleNet.sendResult(battleId, 2);
                            setSyncing(true);
                        } else if (choice == 1) {
                            BattleScene.leaveBattle();
                            PageMain.setStatus(6);
                        }
                        // The input flag is reset every frame in steps 1 to 3 so the dialog sees
                        // fresh input.
                        TipPanel.inputHandled = false;
                    } else if (step == 2) {
                        if (TipPanel.waitForResult() >= 0) {
                            // on a timeout the player may retry, otherwise the copy is closed
                            if (TipPanel.getMessage().equals(valneRen.data.TextRes.getText(1129, "di_\u8054\u7f51\u8d85\u65f6", null))) {
                                TipPanel.showDialog(valneRen.data.TextRes.getText(1130, "di_\u63d0\u793a\u7ee7\u7eed\u6218\u6597", null), 0);
                                battleStep = 1;
                            } else {
                                TipPanel.showMessage(valneRen.data.TextRes.getText(1131, "di_\u63d0\u793a\u526f\u672c\u66f4\u65b0", null));
                                closeCopy();
                            }
                        }
                        TipPanel.inputHandled = false;
                    } else {
                        CartonScene.updateScene();
                        if (CartonScene.consumeEndFlag()) {
                            battleStep = 2;
                            BattleNet.sendResult(battleId, 2);
                            setSyncing(true);
                        }
                        TipPanel.inputHandled = false;
                    }
                    TipPanel.setLoading(false);
                }
            }
        }
        return -1;
    }

    public static byte getBattleMode() {
        return battleMode;
    }

    public static int getSelectedRow() {
        return selectedRow;
    }

    public static boolean isSynced() {
        return synced;
    }

    public static int pollCopyState() {
        byte state = subState2;
        // In state 1 the team list result is returned as is, whether it is 0 or not.
        if (state == 1) {
            int result = updateTeamList();
            if (result == 0) {
                return 0;
            }
            return result;
        }
        if (state == 2) {
            int result = updateChestAnim();
            if (result != 0) {
                return result;
            }
        } else if (state == 3) {
            int result = updateRewardPanel();
            if (result != 0) {
                return result;
            }
        } else if (state == 4) {
            int result = updateTeamList();
            if (result != 0) {
                return result;
            }
            // State 4 moves to the reward state only once the team list returns 0.
            subState2 = 3;
            drawTreasureBoxes();
        } else if (state == 5) {
            byte flag = menuFlag;
            if (flag == 0) {
                CartonScene.updateScene();
                if (CartonScene.consumeEndFlag()) {
                    // With an active HD session, one last scene frame is pushed to the screen
                    // before the game is reset.
                    if (valneRen.gameHD.NetSessionHd.isActive()) {
                        DialogScreen.prepareBackBuffer(true);
                        DialogScreen.endBufferPaint();
                        CartonScene.draw();
                        DialogScreen.endFrame();
                        CartonScene.resetGame();
                    }
                    // Flag 2 waits for the data message to close, then shows the continue dialog
                    // as flag 1.
                    menuFlag = 2;
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
                    requestCopyData();
                }
            } else if (flag == 1) {
                int menuResult = TipPanel.waitForResult();
                // Choice 0 requests the copy data again, and choice 1 leaves the battle to status
                // 6.
                if (menuResult == 0) {
                    menuFlag = 2;
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
                    requestCopyData();
                } else if (menuResult == 1) {
                    BattleScene.leaveBattle();
                    PageMain.setStatus(6);
                }
                TipPanel.inputHandled = false;
            } else if (flag == 2) {
                if (TipPanel.waitForResult() >= 0) {
                    TipPanel.showDialog(valneRen.data.TextRes.getText(1158, "di_\u63d0\u793a\u4e16\u754c\u7ee7\u7eed", null), 0);
                    menuFlag = 1;
                }
                TipPanel.inputHandled = false;
            } else {
                CartonScene.updateScene();
                if (CartonScene.consumeEndFlag()) {
                    if (valneRen.gameHD.NetSessionHd.isActive()) {
                        DialogScreen.prepareBackBuffer(true);
                        DialogScreen.endBufferPaint();
                        CartonScene.draw();
                        DialogScreen.endFrame();
                        CartonScene.resetGame();
                    }
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
                    requestCopyData();
                }
                TipPanel.inputHandled = false;
            }
            TipPanel.setLoading(false);
        }
        return -1;
    }

    public static void openView(byte type) {
        viewReady = false;
        viewType = type;
        if (type == 0) {
            setListMode((byte) 0);
            listState = 1;
            enterCopyList();
        } else if (type != 1 && type != 2 && type != 3 && type == 4) {
            setListMode((byte) 4);
            setChestStage((byte) 4);
        }
    }

    /**
     * Handles the chest states held in boxType: 0 waits for a pick, 1 waits for the server, 2
     * starts the chain sprites, 3 plays them, and 4 plays the chest opening.
     */
    public static int updateChestAnim() {
        byte box = boxType;
        if (box != 0) {
            if (box == 1) {
                // give up waiting for the chest result after 30 seconds
                if (PageMain.getCurTime() - chestOpenTime >= 30000L) {
                    boxType = 0;
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1159, "di_\u63d0\u793a\u5b9d\u7bb1\u5931\u8d25", null));
                    TipPanel.clearGlass();
                    initChests();
                }
                TipPanel.enableGlass();
            } else if (box == 2) {
                byte[] types = chestTypes;
                if (types.length > 2) {
                    // Both chains share one y, which is half the chest image height plus 13 below
                    // the first chest's top. Each chain sits 35 pixels right of its chest's left
                    // edge.
                    int nY = chestRects[0][1] + BaseRes.getResHeight(10218, 0) / 2 + 13;
                    BaseRes.newSprite("liansuo0", 3702, chestRects[0][0] + 35, nY);
                    BaseRes.playSprite("liansuo0", 2, 2);
                    BaseRes.newSprite("liansuo1", 3702, chestRects[1][0] + 35, nY);
                    BaseRes.playSprite("liansuo1", 2, 2);
                    boxType = 3;
                } else if (types.length == 2) {
                    int nY = chestRects[0][1] + BaseRes.getResHeight(10218, 0) / 2 + 13;
                    byte[] pair = chestTypes;
                    // With two chests, the chain runs between chests 0 and 1 for types {0,1} and
                    // between 1 and 2 for types {1,2}. Other pairs draw no chain but still move to
                    // state 3.
                    if (pair[0] == 0 && pair[1] == 1 || pair[0] == 1 && pair[1] == 0) {
                        BaseRes.newSprite("liansuo0", 3702, chestRects[0][0] + 35, nY);
                        BaseRes.playSprite("liansuo0", 2, 2);
                    } else if (pair[0] == 1 && pair[1] == 2 || pair[0] == 2 && pair[1] == 1) {
                        BaseRes.newSprite("liansuo0", 3702, chestRects[1][0] + 35, nY);
                        BaseRes.playSprite("liansuo0", 2, 2);
                    }
                    boxType = 3;
                } else {
                    // One chest skips the chain stage and goes straight to the opening animation.
                    boxType = 4;
                    for (int i = 0; i < chestTypes.length; i++) {
                        BaseRes.playSprite("baoxiang" + (int) chestTypes[i], 0, 0);
                    }
                }
            } else if (box == 3) {
                if (BaseRes.isPlaying("liansuo0") != 0) {
                    BaseRes.clearSprite("liansuo0", false);
                    if (chestTypes.length > 2) {
                        BaseRes.clearSprite("liansuo1", false);
                    }
                    for (int i = 0; i < chestTypes.length; i++) {
                        BaseRes.playSprite("baoxiang" + (int) chestTypes[i], 0, 0);
                    }
                    boxType = 4;
                }
                BaseRes.runSprite("liansuo0");
                BaseRes.runSprite("liansuo1");
            } else if (box == 4 && (BaseRes.isPlaying("baoxiang" + (int) chestTypes[0]) != 0 || BaseRes.getSpriteFrame("baoxiang"
                    + (int) chestTypes[0]) == BaseRes.getSpriteFrameNum("baoxiang" + (int) chestTypes[0]) - 1)) {
                boxType = 0;
                for (int i = 0; i < chestTypes.length; i++) {
                    BaseRes.playSprite("baoxiang" + (int) chestTypes[i], 0, 0);
                    // Each chest is pinned on its last frame so it stays drawn open.
                    BaseRes.showFrame("baoxiang" + (int) chestTypes[i], 0,
                            BaseRes.getSpriteFrameNum("baoxiang" + (int) chestTypes[i]) - 1, false);
                }
                PageMain.setStatus(69);
                byte mode = autoRefreshMode;
                if (mode == 3) {
                    setListMode((byte) 4);
                    setChestStage((byte) 0);
                } else if (mode == 4 || mode == 5) {
                    for (int i = 0; i < chestTypes.length; i++) {
                        // Chest type values index chestFlags, so each must be below
                        // chestFlags.length.
                        chestFlags[chestTypes[i]] = true;
                    }
                    subState2 = 3;
                    drawTreasureBoxes();
                }
            }
        } else {
            int menuState = TipPanel.getMenuState();
            boolean confirmed;
            if (menuState == 0) {
                if (BaseInput.isPointerAction(1, chestRects[0][0], chestRects[0][1], chestRects[0][2], chestRects[0][3])) {
                    TipPanel.startPress(chestRects[0][0], chestRects[0][1], chestRects[0][2], chestRects[0][3]);
                    chestCursor = 0;
                } else if (BaseInput.isPointerAction(1, chestRects[1][0], chestRects[1][1], chestRects[1][2], chestRects[1][3])) {
                    TipPanel.startPress(chestRects[1][0], chestRects[1][1], chestRects[1][2], chestRects[1][3]);
                    chestCursor = 1;
                } else if (BaseInput.isPointerAction(1, chestRects[2][0], chestRects[2][1], chestRects[2][2], chestRects[2][3])) {
                    TipPanel.startPress(chestRects[2][0], chestRects[2][1], chestRects[2][2], chestRects[2][3]);
                    chestCursor = 2;
                }
                if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSingleKeyPressed(1)) {
                    // The cursor wraps over the three chests: moving back from 0 gives 2, and
                    // moving forward from 2 gives 0.
                    chestCursor = chestCursor != 0 ? chestCursor - 1 : 2;
                    BaseInput.clearState();
                    confirmed = false;
                } else if (BaseInput.isSingleKeyPressed(8) || BaseInput.isSingleKeyPressed(2)) {
                    chestCursor = chestCursor != 2 ? chestCursor + 1 : 0;
                    BaseInput.clearState();
                    confirmed = false;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState();
                    confirmed = true;
                } else {
                    confirmed = false;
                }
            } else {
                confirmed = false;
            }
            // A pointer press only moves the cursor. Opening happens on menu state 2 or the
            // confirm key.
            if (menuState == 2 || confirmed) {
                boxType = 1;
                // This start time is in milliseconds and is compared against the 30000 timeout in
                // state 1.
                chestOpenTime = PageMain.getCurTime();
                selectAction(chestCursor);
            }
        }
        for (int i = 0; i < chestRects.length; i++) {
            BaseRes.runSprite("baoxiang" + i);
        }
        return -1;
    }

    /**
     * Stage 0 shows the result panel in sub-state 1, and stage 1 resets the chests for sub-state
     * 2. Other stages are ignored.
     */
    public static void setChestStage(byte stage) {
        if (stage == 0) {
            subState2 = 1;
            setResultMode((byte) 2);
            showResultPanel();
        } else if (stage == 1) {
            initChests();
            subState2 = 2;
        }
    }

    public static int updateCrossList() {
        int pressed = widgets.ListWidget.getPressedIndex(crossListKey);
        if (pressed >= 0) {
            boolean[][] openFlags = crossOpenFlags;
            int chapter = crossChapter;
            if (openFlags[chapter] == null || openFlags[chapter].length - 1 < crossSelected) {
                return -1;
            }
            // crossSelected is an absolute index: the scroll offset plus the pressed visible row.
            crossSelected = crossScroll + pressed;
        }
        if (scrollUpRect == null) {
            initScrollButtons();
        }
        short[] up = scrollUpRect;
        if (valneRen.gameHD.TouchHelper.isRectPressed(up[0], up[1], up[2], up[3])) {
            // Scrolling up stops at 0.
            if (crossScroll != 0) {
                crossScroll = crossScroll - 1;
            }
        } else {
            short[] down = scrollDownRect;
            if (valneRen.gameHD.TouchHelper.isRectPressed(down[0], down[1], down[2], down[3])) {
                int visible = widgets.ListWidget.getVisibleCount(crossListKey);
                // Scrolling down stops once the last id is visible. With 10 ids and 4 visible
                // rows, the offset tops out at 6.
                if (visible + crossScroll < crossCopyIds[crossChapter].length) {
                    crossScroll = crossScroll + 1;
                }
            }
        }
        if (widgets.ListWidget.getPressedIndex("ChooseCrossEnterCMD") == 0) {
            // Only chapters flagged open can be entered. Others show a toast.
            if (crossOpenFlags[crossChapter][crossSelected]) {
                enterCrossCopy();
            } else {
                TipPanel.showToast(valneRen.data.TextRes.getText(2765, "di_\u5f53\u524d\u526f\u672c\u4e0d\u53ef\u6311\u6218", null), 1);
            }
        }
        return -1;
    }
}
