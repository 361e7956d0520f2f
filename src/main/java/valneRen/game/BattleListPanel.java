package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ItemData2;
import valneRen.data.TextRes;

/**
 * All panel state lives in static fields, so there is a single shared copy. Each read method must
 * consume the reply in exactly the server's field order, since BaseIO reads sequentially from the
 * named stream.
 */
public class BattleListPanel {
    public static final byte VIEW_CREATE = 3;
    public static int copyListY;
    public static final byte TEAM_STATE_WAITING = 2;
    public static int generalCount;
    public static int rankPage;
    public static final byte VIEW_TEAM = 4;
    public static int copyListWidth;
    public static final byte TEAM_STATE_READY = 3;
    public static short[] rewardItemIds;
    public static int rankType;
    public static final byte VIEW_CARTOON = 5;
    public static int copyListHeight;
    public static final byte TEAM_STATE_FIGHTING = 4;
    public static short[] rewardItemCounts;
    public static final byte RANK_ALL = 0;
    public static short[] chooseItemIds;
    public static final byte TEAM_STATE_FINISHED = 5;
    public static final byte STATUS_NONE = 0;
    public static final byte RANK_FRIEND = 1;
    public static short[] chooseItemCounts;
    public static short[][] teamSlots;
    public static final byte STATUS_STARTED = 1;
    public static final byte RANK_GUILD = 2;
    public static int teamSlotCount;
    public static final byte STATUS_RUNNING = 2;
    public static final byte RANK_SERVER = 3;
    public static byte groupTab;
    public static int chooseX;
    public static short teamCopyId;
    public static final byte STATUS_TEAM = 3;
    public static final byte RANK_SELF = 4;
    public static boolean detailVisible;
    public static int chooseY;
    public static final byte STATUS_WIN = 4;
    public static final byte FLAG_ON = 1;
    public static boolean cartoonPlaying;
    public static int chooseWidth;
    public static final byte STATUS_LOSE = 5;
    public static final byte FLAG_OFF = 0;
    public static int chooseHeight;
    public static long myTeamId;
    public static final byte STATUS_TIMEOUT = 6;
    public static long[] teamIds;
    public static byte panelState;
    public static int chooseRowHeight;
    public static boolean autoStart;
    public static final byte STATUS_GIVE_UP = 7;
    public static String[] teamLeaderNames;
    public static final byte PANEL_CHAPTER = 1;
    public static int chooseScroll;
    public static final byte STATUS_KICKED = 8;
    public static String[] teamNames;
    public static final byte PANEL_COPY = 2;
    public static int chooseSelected;
    public static final byte STATUS_DISMISSED = 9;
    public static long[] teamScores;
    public static final byte PANEL_GROUP = 3;
    public static int chooseCount;
    public static int treasureCount;
    public static final byte STATUS_CLOSED = 10;
    public static long[] teamTimes;
    public static final byte PANEL_JOIN = 4;
    public static int chooseColumns;
    public static byte memberState;
    public static final byte STATUS_ERROR = 11;
    public static long battleId;
    public static final byte PANEL_INFO = 5;
    public static final byte MEMBER_STATE_APPLYING = 1;
    public static byte autoRefreshMode;
    public static byte battleType;
    public static final byte PANEL_GUIDE = 6;
    public static final byte MEMBER_STATE_JOINED = 2;
    public static byte errorCode2;
    public static short rewardItemId;
    public static final byte PANEL_CREATE_SELECT = 7;
    public static int chooseInfoScroll;
    public static final byte MEMBER_STATE_READY = 3;
    public static int rewardValue;
    public static boolean refreshNeeded;
    public static final byte MEMBER_STATE_LEFT = 4;
    public static short currentCopyId;
    public static boolean teamFull;
    public static final byte PANEL_CREATE_LIST = 8;
    public static int chooseInfoWidth;
    public static final byte MEMBER_STATE_KICKED = 5;
    public static byte teamRole;
    public static int teamInfoLevel;
    public static final byte PANEL_CREATE_COPY = 9;
    public static int chooseInfoHeight;
    public static boolean treasureOpened;
    public static byte copyDifficulty;
    public static int teamInfoScore;
    public static final byte PANEL_CREATE_JOIN = 10;
    public static int treasureSelected;
    public static short[] chapterIds;
    public static long teamInfoLeaderId;
    public static final byte PANEL_GROUP_SET = 11;
    public static byte cmdState;
    public static byte treasureState;
    public static String[] chapterNames;
    public static byte teamInfoSize;
    public static final byte PANEL_TREASURE_OPEN = 12;
    public static final String NEW_COPYER_CMD_MSG = "NEWCOPYERCMDMSG";
    public static int treasureScroll;
    public static short[] chapterMinLevels;
    public static final byte PANEL_TREASURE_LIST = 13;
    public static boolean cmdMsgShown;
    public static short[] chapterMaxLevels;
    public static final byte PANEL_CREATE_GROUP = 14;
    public static String[] cmdMessages;
    public static short[] chapterIconIds;
    public static boolean teamInfoHasNote;
    public static final byte PANEL_GROUP_LIST = 15;
    public static int createGroupScroll;
    public static boolean[] chapterOpened;
    public static byte[] teamInfoMemberFlags;
    public static boolean listInitialized;
    public static int guideScroll;
    public static int createGroupSelected;
    public static short[][] chapterCopyIds;
    public static String[] teamInfoMemberNames;
    public static final byte PANEL_ITEM_GROUP_INFO = 16;
    public static boolean hasTeamList;
    public static int createGroupCount;
    public static boolean[][] copyCleared;
    public static short teamInfoCopyId;
    public static final byte PANEL_GENERAL_DETAIL = 17;
    public static int guideSelected;
    public static long groupCooldownEnd;
    public static byte[][] copyStars;
    public static int titleHeight;
    public static final byte PANEL_GENERAL_LIST = 18;
    public static short[] guideCopyIds;
    public static long groupRefreshTime;
    public static short[] recordCopyIds;
    public static final byte PANEL_CHOOSE_SEL = 19;
    public static short[] guideCounts;
    public static int[][] recordIds;
    public static int groupSelected;
    public static byte[][] recordFlags;
    public static byte listMode;
    public static short[] itemGroupIds;
    public static String[][] recordTexts;
    public static final byte LIST_MODE_SINGLE = 1;
    public static short[] itemGroupCounts;
    public static String[][] recordNames;
    public static final byte LIST_MODE_TEAM = 2;
    public static short[] itemGroupTypes;
    public static long[] rankPlayerIds;
    public static int entryMode;
    public static short groupCopyId;
    public static int joinTipStep;
    public static int itemListX;
    public static String[] rankPlayerNames;
    public static final short COPY_TEXT_ID = 1644;
    public static int recordPage;
    public static int itemListY;
    public static byte[] rankPlayerLevels;
    public static int contentTop;
    public static byte unitListState;
    public static int createListX;
    public static int itemListWidth;
    public static String[][] rankMemberNames;
    public static int createListY;
    public static int itemListHeight;
    public static short[][] rankCopyIds;
    public static int[] rowOffsets;
    public static int unitListScroll;
    public static int createListScroll;
    public static int itemListScroll;
    public static short[][] rankTimes;
    public static short[] pageCopyIds;
    public static int unitListSelected;
    public static int createListSelected;
    public static int itemListSelected;
    public static byte[][] rankFlags;
    public static short[] pageCopyCounts;
    public static int selectedChapter;
    public static int createListCount;
    public static int itemListCount;
    public static byte[][] rankStars;
    public static int pageCount;
    public static int unitListCount;
    public static int itemRowHeight;
    public static int[][] rankScores;
    public static boolean pageLoaded;
    public static boolean chooseVisible;
    public static int itemColumns;
    public static int[][] rankPositions;
    public static boolean pageDirty;
    public static int detailIndex;
    public static byte[][] rankTypes;
    public static int groupSetScroll;
    public static int[][][] rankDetails;
    public static int groupSetSelected;
    public static int itemGroupScroll;
    public static int rankCount;
    public static byte viewState;
    public static int infoScroll;
    public static int joinCopyId;
    public static final byte VIEW_CHAPTER = 0;
    public static byte groupSetIndex;
    public static String rankTitle;
    public static final byte VIEW_COPY = 1;
    public static int selectedCopy;
    public static byte teamState;
    public static int generalScroll;
    public static int rankSelected;
    public static final byte VIEW_GROUP = 2;
    public static int copyListX;
    public static final byte TEAM_STATE_IDLE = 1;
    public static int generalSelected;
    public static int[] rankPageSizes;
    /**
     * These sizes are taken once when the class loads. Later changes to the screen, the font or
     * TipPanel.panelHeight are not reflected.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int fontHeight = BasePaint.getFontHeight();
    public static int contentHeight = TipPanel.panelHeight - 15;
    public static int marginX;
    public static int marginY;
    public static int buttonWidth;
    public static int wideButtonWidth;
    public static int iconSize;
    public static int scrollOffset;
    public static boolean firstOpen;
    public static byte pageState;
    public static byte viewStep;
    public static byte viewSubStep;
    public static String groupBakImageKey;
    public static boolean copyerOpen;
    public static boolean unitListOpen;
    public static String unitListKey;
    public static String chooseComKey;
    public static String chooseSelKey;
    public static String infoPanelKey;
    public static int infoLineHeight;
    public static boolean chooseSelOpen;
    public static String chooseSelComKey;
    public static String chooseSelInfoPanelKey;
    public static int chooseInfoLineHeight;
    public static String chooseSelText;
    public static String guideListKey;
    public static String createSelectComKey;
    public static String createCopyerListKey;
    public static String createCopyerComKey;
    public static String createCopyerJoinComKey;
    public static boolean createOpen;
    public static boolean recordsLoading;
    public static String groupSetComKey;
    public static boolean[] groupSetOptions;
    public static boolean[] treasureOptions;
    public static byte teamInfoState;
    public static String treasureOpenComKey;
    public static String treasureOpenListKey;
    public static String createGroupComKey;
    public static String createGroupListKey;
    public static boolean createGroupFirst;
    public static boolean createGroupOpen;
    public static String itemListGroupInfoKey;
    public static String generalDetailComKey;
    public static String generalDetailListKey;
    public static short pendingCopyId;
    public static String teamInfoName;
    public static String teamInfoNote;

    static {
        // Margins scale from a 240 by 320 reference with integer division. A 480-wide screen gives
        // margin 10, buttonWidth 60 and wideButtonWidth 80, and a 320-high screen gives marginY 5.
        int margin = screenWidth * 5 / 240;
        marginX = margin;
        marginY = screenHeight * 5 / 320;
        buttonWidth = margin * 2 + 40;
        wideButtonWidth = margin * 2 + 60;
        iconSize = TipPanel.scale(8);
        scrollOffset = 0;
        firstOpen = true;
        pageState = 0;
        viewStep = 0;
        viewSubStep = 0;
        groupBakImageKey = "copyergroupbakimage";
        copyerOpen = false;
        unitListOpen = false;
        unitListKey = "copyunitelist";
        chooseComKey = "copyerchoosecom";
        chooseSelKey = "copyerchoosesel";
        infoPanelKey = "copyerinfopanel";
        infoLineHeight = 30;
        chooseSelOpen = false;
        chooseSelComKey = "ChooseSelCom";
        chooseSelInfoPanelKey = "chooseselinfopanel";
        chooseInfoLineHeight = 30;
        chooseSelText = "";
        guideListKey = "copyergongluelist";
        createSelectComKey = "createselectcom";
        createCopyerListKey = "createcopyerlist";
        createCopyerComKey = "createcopyercom";
        createCopyerJoinComKey = "createcopyerjoincom";
        createOpen = false;
        recordsLoading = false;
        groupSetComKey = "creategroupsetcom";
        // The fifth group option starts switched on, and all others start off.
        groupSetOptions = new boolean[]{false, false, false, false, true};
        treasureOptions = new boolean[]{false, false, false};
        teamInfoState = 0;
        treasureOpenComKey = "winopentrecom";
        treasureOpenListKey = "winopentrelist";
        createGroupComKey = "creategroupcom";
        createGroupListKey = "creategrouplist";
        createGroupFirst = true;
        createGroupOpen = false;
        itemListGroupInfoKey = "itemlistgrounpinfo";
        generalDetailComKey = "generaldetailcom";
        generalDetailListKey = "generaldetaillist";
        pendingCopyId = -1;
        teamInfoName = "";
        teamInfoNote = "";
    }

    public static int getEntryMode() {
        return entryMode;
    }

    /**
     * The payload is short id, int level, boolean autoStart. The stream is closed after its bytes
     * are taken, so the name can be reused.
     */
    public static void sendFbStart(short id, int level, boolean autoStart) {
        BaseIO.openDos("reqFBStart");
        BaseIO.writeShort("reqFBStart", id);
        BaseIO.writeInt("reqFBStart", level);
        BaseIO.writeBoolean("reqFBStart", autoStart);
        byte[] data = BaseIO.dos2DataArray("reqFBStart");
        BaseIO.closeDos("reqFBStart");
        NetSender.send((short) 6459, data);
    }

    public static void setViewState(byte state) {
        viewState = state;
    }

    public static byte getCmdState() {
        return cmdState;
    }

    /**
     * This marks the team as full and resets the pending action before sending an empty request.
     * The reply readers use it as their common reset path.
     */
    public static void sendFbStartDefault() {
        setTeamFull(true);
        setPendingAction((byte) 0);
        NetSender.send((short) 6456, new byte[0]);
    }

    public static void setDetailIndex(int index) {
        detailIndex = index;
    }

    public static boolean isCopyerOpen() {
        return copyerOpen;
    }

    public static void sendFbTeamDetail(short copyId, int teamId, boolean isLeader) {
        // The loading flag is raised before the request is built, so it is already set when the
        // send happens.
        setLoading(true);
        BaseIO.openDos("reqFBTeamDetail");
        BaseIO.writeShort("reqFBTeamDetail", copyId);
        BaseIO.writeInt("reqFBTeamDetail", teamId);
        BaseIO.writeBoolean("reqFBTeamDetail", isLeader);
        byte[] data = BaseIO.dos2DataArray("reqFBTeamDetail");
        BaseIO.closeDos("reqFBTeamDetail");
        NetSender.send((short) 6454, data);
    }

    public static void setTeamFull(boolean full) {
        teamFull = full;
    }

    public static void readFbStartReply(String data) {
        byte result = BaseIO.readByte(data);
        String text = BaseIO.readUTF(data);
        if (result == 0) {
            sendFbStartDefault();
            // This must come after sendFbStartDefault, which sets the pending action to 0;
            // swapping the two lines would leave it at 0.
            setPendingAction((byte) 2);
        } else {
            TipPanel.showConfirm(text);
        }
    }

    public static short getCurrentCopyId() {
        return currentCopyId;
    }

    public static void readFbSettleReply(String data) {
        TipPanel.setWaiting(false);
        autoRefreshMode = BaseIO.readByte(data);
        // Only modes 1 and 2 carry a battle payload, read as long, byte, short and int in that
        // order. Any other mode reads nothing more.
        if (autoRefreshMode == 1 || autoRefreshMode == 2) {
            battleId = BaseIO.readLong(data);
            battleType = BaseIO.readByte(data);
            rewardItemId = BaseIO.readShort(data);
            rewardValue = BaseIO.readInt(data);
            BattleStarter.setBattleType(battleType);
            refreshTeamState();
            if (PageMain.getStatus() == 69 || isCopyPageActive()) {
                // An errorCode2 of -1 requests the battle at once. Every other value first decides
                // whether the copy's cartoon plays.
                if (errorCode2 == -1) {
                    PageMain.setTempStatus(69);
                    SaveStore.requestBattle(battleId, 2);
                    setWaitingBattle(true);
                } else {
                    ConfigStore.load();
                    int pkItemId = 0;
                    boolean isPkItem = false;
                    // This finds the config record whose column 0 equals the reward item. If none
                    // matches, isPkItem stays false and the column-2 check below is skipped.
                    for (int i = 0; i < ConfigStore.count; ++i) {
                        if (ConfigStore.records[i][0] == rewardItemId) {
                            isPkItem = true;
                            pkItemId = i;
                            break;
                        }
                    }
                    if (GameConfig.getTypeNum().equals("003") || (isPkItem && ConfigStore.records[pkItemId][2] == 1) ||
                        AnnounceInfo.isSkipAnimation() || GameConfig.getChannelMotherId().equals("FanTi") ||
                        GameConfig.getChannelId().equals("GMFive")) {
                        SaveStore.requestBattle(battleId, 2);
                        setWaitingBattle(true);
                    } else {
                        // play the copy's cartoon before the battle starts
                        PageMain.setStatus(69);
                        viewState = 5;
                        viewStep = 0;
                        StartMenuPage.setReady(true);
                        CartonScene.startGame(ItemData2.getCartoon(rewardItemId));
                        cartoonPlaying = true;
                        CartonScene.setNextMode(-1);
                        // This writes to column 2 of the reward item's record, the same column the
                        // skip test above reads.
                        ConfigStore.updateRecord(rewardItemId, ConfigStore.records, 2, ConfigStore.count);
                    }
                }
            }
        } else if (PageMain.getStatus() == 69 || isCopyPageActive()) {
            TipPanel.showConfirm(TextRes.getText(1187, "di_\u63d0\u793a\u526f\u6218\u7ed3\u675f", null));
        }
        // Runs on every path, whether or not a battle payload was present.
        setTeamFull(false);
    }

    public static byte getTeamRole() {
        return teamRole;
    }

    public static void readCopyRecords(String data) {
        recordsLoading = false;
        byte count = BaseIO.readByte(data);
        // With a count of zero or less, not even the copy id is read, and the records and the join
        // tip stay untouched.
        if (count > 0) {
            short copyId = BaseIO.readShort(data);
            int[] ids = new int[count];
            byte[] flags = new byte[count];
            String[] texts = new String[count];
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                // The wire order is id, flag, name, text. Names come before texts, unlike the
                // order of the arrays.
                ids[i] = BaseIO.readInt(data);
                flags[i] = BaseIO.readByte(data);
                names[i] = BaseIO.readUTF(data);
                texts[i] = BaseIO.readUTF(data);
            }
            // Record data is stored at the position of copyId in recordCopyIds. If copyId is not
            // listed there, the parsed rows are dropped, but the list is still refreshed.
            int index = -1;
            for (int i = 0; i < recordCopyIds.length; i++) {
                if (copyId == recordCopyIds[i]) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // The four record tables are created once, sized to recordCopyIds, and filled
                // lazily per copy. If recordCopyIds later changes length, they are not resized.
                if (recordIds == null) {
                    int length = recordCopyIds.length;
                    recordIds = new int[length][];
                    recordFlags = new byte[length][];
                    recordTexts = new String[length][];
                    recordNames = new String[length][];
                }
                recordIds[index] = ids;
                recordFlags[index] = flags;
                recordTexts[index] = texts;
                recordNames[index] = names;
            }
            // The argument is twice the record page, e.g. page 3 passes 6.
            updateRecordList(recordPage * 2);
            // A stored value above zero arms the join tip once. Resetting it to 0 keeps the tip
            // from repeating on the next reply.
            if (storage.LocalPrefs.getInt(createCopyerJoinComKey) > 0) {
                joinTipStep = 1;
                storage.LocalPrefs.setInt(createCopyerJoinComKey, 0);
            }
        }
    }

    public static short getPendingCopyId() {
        return pendingCopyId;
    }

    public static void readFbResetReply(String data) {
        byte result = BaseIO.readByte(data);
        String text = BaseIO.readUTF(data);
        if (result == 0) {
            // Unlike the start reply, the pending action is left at the 0 that sendFbStartDefault
            // sets.
            sendFbStartDefault();
        } else {
            TipPanel.showConfirm(text);
        }
    }

    public static boolean isDetailVisible() {
        return detailVisible;
    }

    public static void readFbTeamList(String data) {
        short result = BaseIO.readShort(data);
        // Any non-negative result replaces all five team arrays, which stay index-aligned. A
        // result of -1 only clears hasTeamList. Other negative results change nothing.
        if (result >= 0) {
            // The count is a signed byte, so at most 127 entries fit. A negative value makes the
            // array allocation throw NegativeArraySizeException.
            byte count = BaseIO.readByte(data);
            teamIds = new long[count];
            teamLeaderNames = new String[count];
            teamNames = new String[count];
            teamScores = new long[count];
            teamTimes = new long[count];
            for (int i = 0; i < count; i++) {
                teamIds[i] = BaseIO.readLong(data);
                teamLeaderNames[i] = BaseIO.readUTF(data);
                teamNames[i] = BaseIO.readUTF(data);
                teamScores[i] = BaseIO.readLong(data);
                teamTimes[i] = BaseIO.readLong(data);
            }
        } else if (result == -1) {
            hasTeamList = false;
        }
    }

    public static byte getTeamState() {
        return teamState;
    }

    public static void readFbTeamInfo(String data) {
        TipPanel.setWaiting(false);
        // The state is set and the tip closed before parsing, so both happen on success and on
        // failure alike.
        teamInfoState = 2;
        TipPanel.closeTip();
        if (BaseIO.readByte(data) == 0) {
            teamInfoCopyId = BaseIO.readShort(data);
            teamInfoLevel = BaseIO.readInt(data);
            teamInfoScore = BaseIO.readInt(data);
            teamInfoLeaderId = BaseIO.readLong(data);
            teamInfoSize = BaseIO.readByte(data);
            teamInfoName = BaseIO.readUTF(data);
            // The assignment inside the condition records whether a note follows. Without a note,
            // teamInfoNote keeps its previous value.
            if (teamInfoHasNote = BaseIO.readBoolean(data)) {
                teamInfoNote = BaseIO.readUTF(data);
            }
            // The member block is optional. When it is absent, the previous flags and names arrays
            // remain.
            if (BaseIO.readBoolean(data)) {
                byte flagCount = BaseIO.readByte(data);
                teamInfoMemberFlags = new byte[flagCount];
                for (int i = 0; i < flagCount; i++) {
                    teamInfoMemberFlags[i] = BaseIO.readByte(data);
                }
                byte nameCount = BaseIO.readByte(data);
                teamInfoMemberNames = new String[nameCount];
                for (int i = 0; i < nameCount; i++) {
                    teamInfoMemberNames[i] = BaseIO.readUTF(data);
                }
            }
            // Mode 3 opens the team view directly once the info has arrived.
            if (autoRefreshMode == 3) {
                PageMain.setStatus(69);
                setViewState((byte) 4);
                showTeamPanel((byte) 0);
            }
        } else {
            // A failed info reply sends the same default request as a failed start.
            sendFbStartDefault();
            TipPanel.showMessage(TextRes.getText(1188, "di_\u63d0\u793a\u91cd\u65b0\u5237\u526f", null));
        }
    }

    // the given copy first, then every other cleared copy of the opened chapters
    public static short[] collectCopyIds(short copyId) {
        if (!ItemData2.isSpecial(copyId)) {
            int next = 1;
            // total starts at 1 to reserve slot 0 for copyId itself. copyId is placed there even
            // when it is not cleared or is in no opened chapter.
            int total = 1;
            for (int i = 0; i < chapterIds.length; i++) {
                if (chapterOpened[i]) {
                    for (int j = 0; j < chapterCopyIds[i].length; j++) {
                        // This test must stay identical to the one in the fill loop below. If the
                        // two differ, the array is either too short and throws, or ends in zero
                        // ids.
                        if (chapterCopyIds[i][j] != copyId && !ItemData2.isSpecial(chapterCopyIds[i][j]) && copyCleared[i][j]) {
                            total++;
                        }
                    }
                }
            }
            short[] ids = new short[total];
            ids[0] = copyId;
            for (int i = 0; i < chapterIds.length; i++) {
                if (chapterOpened[i]) {
                    for (int j = 0; j < chapterCopyIds[i].length; j++) {
                        if (chapterCopyIds[i][j] != copyId && !ItemData2.isSpecial(chapterCopyIds[i][j]) && copyCleared[i][j]) {
                            ids[next] = chapterCopyIds[i][j];
                            next++;
                        }
                    }
                }
            }
            return ids;
        }
        return null;
    }

    /**
     * The chapter list is rebuilt from scratch on every successful reply. Selection indexes from
     * before may then point past the new arrays.
     */
    public static void readFbChapterList(String data) {
        TipPanel.setWaiting(false);
        if (BaseIO.readByte(data) == 0) {
            byte count = BaseIO.readByte(data);
            chapterIds = new short[count];
            chapterNames = new String[count];
            chapterMinLevels = new short[count];
            chapterMaxLevels = new short[count];
            chapterIconIds = new short[count];
            chapterOpened = new boolean[count];
            chapterCopyIds = new short[count][];
            copyCleared = new boolean[count][];
            copyStars = new byte[count][];
            for (int i = 0; i < count; i++) {
                chapterIds[i] = BaseIO.readShort(data);
                chapterIconIds[i] = BaseIO.readShort(data);
                chapterMinLevels[i] = BaseIO.readShort(data);
                chapterMaxLevels[i] = BaseIO.readShort(data);
                chapterNames[i] = BaseIO.readUTF(data);
                chapterOpened[i] = BaseIO.readBoolean(data);
                // Closed chapters get empty arrays rather than null. Loops such as those in
                // collectCopyIds then run zero times instead of failing.
                if (chapterOpened[i]) {
                    byte copyCount = BaseIO.readByte(data);
                    chapterCopyIds[i] = new short[copyCount];
                    copyCleared[i] = new boolean[copyCount];
                    copyStars[i] = new byte[copyCount];
                    for (int j = 0; j < copyCount; j++) {
                        chapterCopyIds[i][j] = BaseIO.readShort(data);
                        copyCleared[i][j] = BaseIO.readBoolean(data);
                        copyStars[i][j] = BaseIO.readByte(data);
                    }
                } else {
                    chapterCopyIds[i] = new short[0];
                    copyCleared[i] = new boolean[0];
                    copyStars[i] = new byte[0];
                }
            }
            // A non-zero refresh mode re-selects the copy from the last team info instead of the
            // normal entry flow.
            if (autoRefreshMode != 0) {
                PageMain.setStatus(69);
                int copyIndex = selectedCopy;
                boolean found = false;
                for (int i = 0; i < chapterIds.length; i++) {
                    for (int j = 0; j < chapterCopyIds[i].length; j++) {
                        if (teamInfoCopyId == chapterCopyIds[i][j]) {
                            selectedChapter = i;
                            copyIndex = j;
                            found = true;
                            break;
                        }
                        found = false;
                    }
                    if (found) {
                        break;
                    }
                }
                if (found) {
                    setViewState((byte) 0);
                    byte mode = autoRefreshMode;
                    // In modes 4 and 5, a team state of 4 or 5 moves on to the next copy unless
                    // this is the chapter's last one. Index 2 of 5 becomes 3, while index 4 of 5
                    // stays 4.
                    if (mode == 4 || mode == 5) {
                        byte state = teamState;
                        if ((state == 5 || state == 4) && copyIndex != chapterCopyIds[selectedChapter].length - 1) {
                            copyIndex++;
                        }
                    }
                    panelState = 2;
                    panelState = 1;
                    selectedCopy = copyIndex;
                    setChapterTab((byte) 0);
                    initChapterView();
                    selectCopy(copyIndex);
                    return;
                }
                // Shown when teamInfoCopyId is in no chapter. The view and selection are left as
                // they were.
                TipPanel.showConfirm(TextRes.getText(1184, "di_\u63d0\u793a\u518d\u6b21\u6311\u6218", null));
                return;
            }
            ConfigStore.setModified(false);
            // Entry modes 3 and 4 jump to the chapter just before the first closed one, or to the
            // last chapter when all are open.
            if (getEntryMode() == 3 || getEntryMode() == 4) {
                // select the last opened chapter
                int chapter = 0;
                boolean closedFound = false;
                for (int i = 0; i < chapterOpened.length; i++) {
                    if (!chapterOpened[i]) {
                        chapter = i - 1;
                        closedFound = true;
                        break;
                    }
                }
                if (closedFound) {
                    selectedChapter = chapter;
                } else {
                    selectedChapter = chapterOpened.length - 1;
                }
                // lastIndex is one before the first uncleared copy, or the last copy when all are
                // cleared. Cleared {true, true, false} gives 2 - 1 = 1, and {true, true, true}
                // gives 3 - 1 = 2. If the first copy is uncleared it is -1.
                int lastIndex = (TipPanel.contains(false, copyCleared[selectedChapter]) ? TipPanel.indexOf(false, copyCleared[selectedChapter]) : copyCleared[selectedChapter].length) - 1;
                selectedCopy = lastIndex;
                setChapterTab((byte) 0);
                initChapterView();
                // selectCopy gets 0 whenever lastIndex is out of range, e.g. the -1 from an
                // uncleared first copy. selectedCopy keeps the raw value set above.
                selectCopy(lastIndex < 0 || lastIndex > copyCleared[selectedChapter].length - 1 ? 0 : lastIndex);
                PageMain.setStatus(69);
                viewState = 0;
                panelState = 1;
                return;
            }
            if (getOpenMode() == 2) {
                // recordCopyIds must be built before initJoinView, because readCopyRecords matches
                // replies against it.
                recordCopyIds = collectCopyIds((short) joinCopyId);
                boolean found = false;
                // If joinCopyId is found in no chapter, selectedChapter and selectedCopy keep
                // their earlier values.
                for (int i = 0; i < chapterIds.length; i++) {
                    for (int j = 0; j < chapterCopyIds[i].length; j++) {
                        if (joinCopyId == chapterCopyIds[i][j]) {
                            selectedChapter = i;
                            selectedCopy = j;
                            found = true;
                            break;
                        }
                        found = false;
                    }
                    if (found) {
                        break;
                    }
                }
                initJoinView();
                viewState = 0;
                panelState = 4;
                return;
            }
            openChapterList((byte) 0);
            PageMain.setStatus(69);
        } else {
            TipPanel.showConfirm(TextRes.getText(1185, "di_\u63d0\u793a\u4e0b\u8f7d\u5931\u8d25", null));
        }
    }
}
