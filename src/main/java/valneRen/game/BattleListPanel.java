/*
 * Runs the copy screens: chapter and card selection, the team join and team detail views, the
 * chest pick, the replay record popup and the post-battle result page. Server replies are parsed
 * with BaseIO into many shared static arrays, and outgoing requests are written to named BaseIO
 * streams and sent through NetSender under numeric message ids. The per-frame update methods
 * updateState, updateBattle, pollCopyState and updateGroupState switch on state, battleMode,
 * subState2 and errorCode to pick an input handler, and runState, renderPage, updateSubState and
 * handleErrorCode switch on the same fields to draw. Layout methods such as layoutCards,
 * initRoleSelect, initButtons and setupGroupPanel build the rectangles, menu groups and scroll
 * lists that those handlers later read, so they must run before them. roleChanged keeps
 * autoRefreshMode and errorCode2 in step, and several reply readers use it to act once per change
 * of the server mode.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ItemData2;
import valneRen.data.TextRes;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.ArmyData;
import valneRen.data.ItemTable;
import valneRen.gameHD.HDPageState;
import valneRen.gameHD.HdRenderer;
import valneRen.data.PlayerData;
import valneRen.data.StageInfo;
import valneRen.gameHD.ArmyPanel;
import ui.MenuManager;
import ui.ScrollList;
import valneRen.data.GameSessionData;
import valneRen.data.StageData;
import valneRen.data.TextTable;
import valneRen.gameHD.BackgroundPainter;
import valneRen.gameHD.BattlePanelHD;
import valneRen.data.ArmyTable;
import valneRen.data.TroopNames;
import valneRen.data.CopyData;
import app.commands.CommandBar;
import valneRen.data.CityData;
import valneRen.data.ItemBag;
import ui.ScrollText;

/**
 * 战报/群组列表面板 — 成员列表、战报弹窗、群组操作按钮与详情布局
 */
// 副本章节选择 + 宝箱 + 组队列表 + 操作菜单
/**
 * 战斗列表面板。
 */
/**
 * 组队详情界面：绘制队长、队员及其道具，并初始化界面布局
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
    /**
     * Mode byte from the most recent settle, team-info, cross-state or battle-data reply; many
     * branches read it and roleChanged compares it with errorCode2.
     */
    public static byte autoRefreshMode;
    public static byte battleType;
    public static final byte PANEL_GUIDE = 6;
    public static final byte MEMBER_STATE_JOINED = 2;
    /**
     * Copy of autoRefreshMode made by roleChanged the last time the mode changed. initTeamView and
     * the result-page retry in processListInput set it to -1, which makes readFbSettleReply
     * request the battle directly and makes the next roleChanged call report a change.
     */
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
    /**
     * This key, CMD_COPY_MSG_KEY and COPY_CMD_MSG_KEY all hold the same string, the command group
     * that initWithArgs builds, sendRetreat polls and drawNewCopyerNotice draws.
     */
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
	/**
	 * Set from the content width when the class loads; setMenu later overwrites it with the width
	 * of panelRect2.
	 */
	public static int pageCount = UiUtil.contentWidth - 15;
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
     * Read once at class load.
     */
    // ── 屏幕参数 ──────────────────────────────────────────────────────────────
    public static int screenWidth = BaseUtil.getScreenW(), screenHeight = BaseUtil.getScreenH(), fontHeight = BasePaint.getFontHeight();
    /**
     * Set once at class load from TipPanel.panelHeight, so it does not follow later changes to
     * that value.
     */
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
        // The static block runs after the field initialisers written above it, so screenWidth and
        // screenHeight already hold the screen size here. The margin scales a 5 pixel gap from a
        // 240 wide base: a 480 wide screen gives 480 * 5 / 240 = 10, so buttonWidth becomes 60 and
        // wideButtonWidth 80.
        int margin = screenWidth * 5 / 240;
        marginX = margin;
        // Scales a 5 pixel vertical gap from a 320 high base; a 640 high screen gives 10.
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
        // Five option flags; only the last starts set.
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
        // -1 marks that no copy is pending.
        pendingCopyId = -1;
        teamInfoName = "";
        teamInfoNote = "";
    }

    public static int getEntryMode() {
        return entryMode;
    }

    /**
     * Writes a short copy id, an int level and a boolean, in that order, then sends the bytes as
     * message 6459; the server reads the fields in the same order, so they must not be reordered.
     * The autoStart parameter hides the static field of the same name, which this method leaves
     * unchanged.
     */
    public static void sendFbStart(short id, int level, boolean autoStart) {
        BaseIO.openDos("reqFBStart");
        BaseIO.writeShort("reqFBStart", id);
        BaseIO.writeInt("reqFBStart", level);
        BaseIO.writeBoolean("reqFBStart", autoStart);
        byte[] data = BaseIO.dos2DataArray("reqFBStart");
        // The stream is closed after its bytes are copied out; the name reqFBStart is reused on
        // each call.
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
     * Sends an empty message 6456 after marking the team full and resetting pendingAction to 0. It
     * is called after successful start and reset replies, when a team-info request fails, by the
     * refresh buttons and by the 20 second timers in processInviteInput, updateActionMenu and
     * updateGroupState.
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

    /**
     * setLoading runs before the request so the waiting state is shown before any reply can
     * arrive. The body is a short copy id, an int team number and a leader flag, sent as message
     * 6454; updateJoinMenu and updateActionMenu pass a copyRounds entry as the team number and
     * false as the flag.
     */
    public static void sendFbTeamDetail(short copyId, int teamId, boolean isLeader) {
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

    /**
     * Both the result byte and the text are read before branching, so the reply is consumed the
     * same way on success and on failure.
     */
    public static void readFbStartReply(String data) {
        byte result = BaseIO.readByte(data);
        String text = BaseIO.readUTF(data);
        if (result == 0) {
            // sendFbStartDefault resets pendingAction to 0, so the value 2 has to be stored after
            // it or it would be lost.
            sendFbStartDefault();
            setPendingAction((byte) 2);
        } else {
            TipPanel.showConfirm(text);
        }
    }

    public static short getCurrentCopyId() {
        return currentCopyId;
    }

    /**
     * Parses a settle reply. Modes 1 and 2 carry a battle id, a battle type, a reward item id and
     * a value; any other mode carries nothing more and, while the copy page is shown, only
     * produces the text with id 1187. teamFull is cleared at the end on every path.
     */
    public static void readFbSettleReply(String data) {
        TipPanel.setWaiting(false);
        autoRefreshMode = BaseIO.readByte(data);
        // The four extra fields are read only for these two modes, so any other mode ends the read
        // after the first byte.
        if (autoRefreshMode == 1 || autoRefreshMode == 2) {
            battleId = BaseIO.readLong(data);
            battleType = BaseIO.readByte(data);
            rewardItemId = BaseIO.readShort(data);
            rewardValue = BaseIO.readInt(data);
            BattleStarter.setBattleType(battleType);
            refreshTeamState();
            if (PageMain.getStatus() == 69 || isCopyPageActive()) {
                // errorCode2 is -1 right after initTeamView or a retry from the result page, and
                // the battle is then requested at once without the cartoon step.
                if (errorCode2 == -1) {
                    PageMain.setTempStatus(69);
                    SaveStore.requestBattle(battleId, 2);
                    setWaitingBattle(true);
                } else {
                    // Looks the reward item up in column 0 of the config records. pkItemId is read
                    // only when isPkItem is true, because the && below short-circuits, so its
                    // default of 0 is never used as a match.
                    ConfigStore.load();
                    int pkItemId = 0;
                    boolean isPkItem = false;
                    for (int i = 0; i < ConfigStore.count; ++i) {
                        if (ConfigStore.records[i][0] == rewardItemId) {
                            isPkItem = true;
                            pkItemId = i;
                            break;
                        }
                    }
                    // The battle is requested directly for channel type 003, for the FanTi and
                    // GMFive channels, when announcements ask to skip animation, or when the
                    // record for this item has 1 in column 2; otherwise the cartoon branch below
                    // runs.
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
                        // Updates the record with column index 2, the same column the check above
                        // reads.
                        ConfigStore.updateRecord(rewardItemId, ConfigStore.records, 2, ConfigStore.count);
                    }
                }
            }
        } else if (PageMain.getStatus() == 69 || isCopyPageActive()) {
            TipPanel.showConfirm(TextRes.getText(1187, "di_\u63d0\u793a\u526f\u6218\u7ed3\u675f", null));
        }
        // Runs after every branch, including the failed-mode branch.
        setTeamFull(false);
    }

    public static byte getTeamRole() {
        return teamRole;
    }

    /**
     * Parses replay records for one copy. Each entry is an int id, a flag byte, a name and a text,
     * read in that order. The entries go into the row of the record arrays that matches the copy's
     * position in recordCopyIds; a copy missing from recordCopyIds is parsed and then dropped.
     */
    public static void readCopyRecords(String data) {
        // Cleared before parsing so the loading state ends even when the count is zero.
        recordsLoading = false;
        byte count = BaseIO.readByte(data);
        // The count is a signed byte, so values 128 to 255 read as negative and are treated like
        // an empty reply, which also skips updateRecordList.
        if (count > 0) {
            short copyId = BaseIO.readShort(data);
            int[] ids = new int[count];
            byte[] flags = new byte[count];
            String[] texts = new String[count];
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                ids[i] = BaseIO.readInt(data);
                flags[i] = BaseIO.readByte(data);
                // Names come before texts on the wire, the reverse of the order of the arrays
                // declared above.
                names[i] = BaseIO.readUTF(data);
                texts[i] = BaseIO.readUTF(data);
            }
            int index = -1;
            for (int i = 0; i < recordCopyIds.length; i++) {
                if (copyId == recordCopyIds[i]) {
                    index = i;
                    break;
                }
            }
            if (index >= 0) {
                // The four record arrays are created on first use with one slot per copy in
                // recordCopyIds; rows for copies with no reply yet stay null.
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
            // Refreshes the visible record list for the current page; the argument is recordPage *
            // 2, so page 3 passes 6.
            updateRecordList(recordPage * 2);
            // A positive stored value turns on the first step of the join tip, and the value is
            // reset to 0 so later replies do not turn it on again unless something stores it anew.
            if (storage.LocalPrefs.getInt(createCopyerJoinComKey) > 0) {
                joinTipStep = 1;
                storage.LocalPrefs.setInt(createCopyerJoinComKey, 0);
            }
        }
    }

    public static short getPendingCopyId() {
        return pendingCopyId;
    }

    /**
     * Like readFbStartReply but leaves pendingAction at the 0 that sendFbStartDefault stores.
     */
    public static void readFbResetReply(String data) {
        byte result = BaseIO.readByte(data);
        String text = BaseIO.readUTF(data);
        if (result == 0) {
            sendFbStartDefault();
        } else {
            TipPanel.showConfirm(text);
        }
    }

    public static boolean isDetailVisible() {
        return detailVisible;
    }

    /**
     * A non-negative result replaces all five team arrays with new ones of the received count; -1
     * clears hasTeamList, and any other negative value leaves the previous arrays in place. Each
     * team is a long id, leader name, team name, long score and long time.
     */
    public static void readFbTeamList(String data) {
        short result = BaseIO.readShort(data);
        if (result >= 0) {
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
            // This reply never sets hasTeamList back to true.
            hasTeamList = false;
        }
    }

    public static byte getTeamState() {
        return teamState;
    }

    /**
     * The waiting state and tip are closed before parsing, so they end on success and on failure
     * alike.
     */
    public static void readFbTeamInfo(String data) {
        TipPanel.setWaiting(false);
        teamInfoState = 2;
        TipPanel.closeTip();
        // A first byte of 0 means success; any other value sends a fresh request and shows the
        // text with id 1188.
        if (BaseIO.readByte(data) == 0) {
            teamInfoCopyId = BaseIO.readShort(data);
            teamInfoLevel = BaseIO.readInt(data);
            teamInfoScore = BaseIO.readInt(data);
            teamInfoLeaderId = BaseIO.readLong(data);
            teamInfoSize = BaseIO.readByte(data);
            teamInfoName = BaseIO.readUTF(data);
            // The boolean is stored in teamInfoHasNote and tested in one step; when it is false
            // the note keeps its previous value.
            if (teamInfoHasNote = BaseIO.readBoolean(data)) {
                teamInfoNote = BaseIO.readUTF(data);
            }
            // The member block is optional; when absent both member arrays keep their earlier
            // contents.
            if (BaseIO.readBoolean(data)) {
                byte flagCount = BaseIO.readByte(data);
                teamInfoMemberFlags = new byte[flagCount];
                for (int i = 0; i < flagCount; i++) {
                    teamInfoMemberFlags[i] = BaseIO.readByte(data);
                }
                // Flag and name counts are read separately, so the two member arrays can differ in
                // length.
                byte nameCount = BaseIO.readByte(data);
                teamInfoMemberNames = new String[nameCount];
                for (int i = 0; i < nameCount; i++) {
                    teamInfoMemberNames[i] = BaseIO.readUTF(data);
                }
            }
            // Mode 3 opens the team panel straight away on page 69 in view 4.
            if (autoRefreshMode == 3) {
                PageMain.setStatus(69);
                setViewState((byte) 4);
                showTeamPanel((byte) 0);
            }
        } else {
            sendFbStartDefault();
            TipPanel.showMessage(TextRes.getText(1188, "di_\u63d0\u793a\u91cd\u65b0\u5237\u526f", null));
        }
    }

    // the given copy first, then every other cleared copy of the opened chapters
    public static short[] collectCopyIds(short copyId) {
        // Lists the given copy first and then every other cleared, non-special copy of the opened
        // chapters, or returns null when the given copy is special. The array is sized exactly:
        // one pass counts, a second fills. With one opened chapter holding copies 5, 6 and 7,
        // cleared as true, true, false, collectCopyIds(6) counts 1 + 1 and returns {6, 5}. The
        // given copy need not be cleared or listed. The chapter arrays must already be filled by
        // readFbChapterList.
        if (!ItemData2.isSpecial(copyId)) {
            int next = 1;
            int total = 1;
            for (int i = 0; i < chapterIds.length; i++) {
                if (chapterOpened[i]) {
                    for (int j = 0; j < chapterCopyIds[i].length; j++) {
                        if (chapterCopyIds[i][j] != copyId && !ItemData2.isSpecial(chapterCopyIds[i][j]) && copyCleared[i][j]) {
                            total++;
                        }
                    }
                }
            }
            // Slot 0 is taken by the given copy, so filling resumes at index 1.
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
     * Parses the chapter list into nine parallel arrays and then decides which view to open: the
     * copy of a team that just finished when autoRefreshMode is non-zero, the latest reachable
     * copy for entry modes 3 and 4, the join view for open mode 2, or the plain chapter list
     * otherwise. A non-zero first byte shows the failure text with id 1185.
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
                // Each chapter is read as id, icon id, minimum level, maximum level, name and
                // opened flag; the icon comes before the levels on the wire.
                chapterIds[i] = BaseIO.readShort(data);
                chapterIconIds[i] = BaseIO.readShort(data);
                chapterMinLevels[i] = BaseIO.readShort(data);
                chapterMaxLevels[i] = BaseIO.readShort(data);
                chapterNames[i] = BaseIO.readUTF(data);
                chapterOpened[i] = BaseIO.readBoolean(data);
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
                    // Closed chapters get empty arrays rather than null, so loops over
                    // chapterCopyIds[i].length and copyCleared[i] work for every chapter.
                    chapterCopyIds[i] = new short[0];
                    copyCleared[i] = new boolean[0];
                    copyStars[i] = new byte[0];
                }
            }
            // After a team copy ends, this finds the chapter and position of teamInfoCopyId. The
            // inner break leaves found true on a match; the reset to false only happens on
            // iterations that did not match.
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
                    if (mode == 4 || mode == 5) {
                        byte state = teamState;
                        // For modes 4 and 5 with team state 4 or 5 the selection moves on to the
                        // next copy unless it is already the last. With four copies and the team
                        // copy at index 1 the selection becomes 2; at index 3 it stays 3.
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
                // The team copy was not found in any chapter, so only a confirm text is shown and
                // the view is not changed.
                TipPanel.showConfirm(TextRes.getText(1184, "di_\u63d0\u793a\u518d\u6b21\u6311\u6218", null));
                return;
            }
            ConfigStore.setModified(false);
            // Entry modes 3 and 4 select the chapter just before the first closed one, or the last
            // chapter when every chapter is open. Opened flags true, true, false give chapter 1;
            // three open chapters give chapter 2.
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
                // Picks the copy just before the first uncleared one, or the last copy when all
                // are cleared. Cleared flags true, true, false give 1; true, true, true give 2;
                // false first gives -1.
                int lastIndex = (TipPanel.contains(false, copyCleared[selectedChapter]) ? TipPanel.indexOf(false, copyCleared[selectedChapter]) : copyCleared[selectedChapter].length) - 1;
                selectedCopy = lastIndex;
                setChapterTab((byte) 0);
                initChapterView();
                // selectCopy gets 0 in place of -1 or an out-of-range index, while selectedCopy
                // above keeps the unclamped value.
                selectCopy(lastIndex < 0 || lastIndex > copyCleared[selectedChapter].length - 1 ? 0 : lastIndex);
                PageMain.setStatus(69);
                viewState = 0;
                panelState = 1;
                return;
            }
            // Open mode 2 builds the record copy list around joinCopyId and opens the join view at
            // its position; if the copy is not in any chapter, selectedChapter and selectedCopy
            // keep their earlier values.
            if (getOpenMode() == 2) {
                recordCopyIds = collectCopyIds((short) joinCopyId);
                boolean found = false;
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
            // The default path opens chapter list 0 and then moves to page 69.
            openChapterList((byte) 0);
            PageMain.setStatus(69);
        } else {
            TipPanel.showConfirm(TextRes.getText(1185, "di_\u63d0\u793a\u4e0b\u8f7d\u5931\u8d25", null));
        }
    }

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
    public static final byte MODE_RESULT = 5;
    public static final byte MODE_EXIT = 6;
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
   /**
    * Second-based timestamp of the last action; the 20 second refresh checks in
    * processInviteInput, updateActionMenu and updateGroupState compare it with the current time
    * divided by 1000.
    */
   public static long lastActionTime2;
    public static short[][] copyIds;
    public static final byte MODE_DETAIL = 2;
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
    public static int lineGap;
    public static byte viewType;
    public static byte battleStep;
    public static byte menuFlag;
    public static boolean dirty2;
    public static String crossListKey;
    public static String crossTitle;
    public static int crossCount;
    public static boolean crossLoaded;
    /**
     * Per-chest flags indexed 0 to 2; initChests clears the first three, and updateChestAnim sets
     * the entries named in chestTypes.
     */
    public static boolean[] chestFlags;
    public static byte boxType;
    public static boolean autoRefresh;

    /**
     * Reads dirty2, which readCrossState uses to choose between opening a copy room and updating
     * the team room.
     */
    public static boolean isFinished() {
        return dirty2;
    }

    /**
     * A result of 0 closes the copy; any other result shows the server's message text.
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

    /**
     * Below 320 pixels of height, drawTeamDetail clips each member's item column.
     */
    public static boolean isNarrowScreen() {
        return DialogScreen.screenHeight < 320;
    }

    /**
     * Parses a cross state reply and reacts by phase and by mode. Phase 1 only records the mode
     * and clears the ready flag. Phases 0, 2 and 3 dispatch on the mode; any other phase does
     * nothing further. Modes 6 to 8 and 9 to 11 carry extra fields that are read here.
     */
    public static void readCrossState(String data) {
        autoRefreshMode = BaseIO.readByte(data);
        // The isSynced result is not stored or tested.
        isSynced();
        if (getPhase() != 0 && getPhase() != 2 && getPhase() != 3) {
            if (getPhase() == 1) {
                roleChanged();
                setTeamReady(false);
            }
        } else {
            // Every mode other than 1 and 2 clears the team ready flag before dispatching.
            if (autoRefreshMode != 1 && autoRefreshMode != 2) {
                setTeamReady(false);
            }
            byte mode = autoRefreshMode;
            if (mode == 0) {
                // Codes 10 and 11 are the previous mode as stored in errorCode2, so the text with
                // id 1162 appears when the mode moves from 10 or 11 to 0.
                if (errorCode2 == 10 || errorCode2 == 11) {
                    TipPanel.showConfirm(valneRen.data.TextRes.getText(1162, "di_\u8054\u7f51\u961f\u4f0d\u89e3\u6563", null));
                }
                // roleChanged returns true only when mode 0 differs from the stored mode, so copy
                // data is requested once per change; a repeat of mode 0 reopens view 0 on page 69
                // instead.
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
                // Modes 4 and 5 end loading, move to page 69 and start the chest pick (list mode
                // 4, chest stage 1).
                TipPanel.setLoading(false);
                PageMain.setStatus(69);
                setListMode((byte) 4);
                setChestStage((byte) 1);
                roleChanged();
            } else if (mode == 6 || mode == 7 || mode == 8) {
                // The extra string for modes 6 to 8 is read and not used.
                BaseIO.readUTF(data);
            } else if (mode == 9 || mode == 10 || mode == 11) {
                // The room id and type are read before isFinished is checked, so they are consumed
                // on both branches.
                short roomId = BaseIO.readShort(data);
                int roomType = BaseIO.readInt(data);
                if (isFinished()) {
                    openCopyRoom(roomId, roomType, true);
                    TipPanel.showMessage(valneRen.data.TextRes.getText(2086, "di_\u526f\u672c\u5f00\u542f", null) + "...");
                } else {
                    updateTeamRoom(roomId, roomType, true);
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

    /**
     * Parses the team page of a copy room: level, group id, room name, then for each team an id,
     * name, level and member count, and for each member a label, hp, icon, stars, quality, value,
     * limit, code and a pair of ints. It then derives battleResult from the mode and member counts
     * and rebuilds the group view when needed. setBusyFlag(false) runs on both the empty and the
     * filled path.
     */
    public static void readBattleData(String data) {
        TipPanel.setLoading(false);
        autoRefreshMode = BaseIO.readByte(data);
        // The second byte is 0 when team data follows.
        boolean hasData = BaseIO.readByte(data) == 0;

        if (!hasData) {
            // With no data, the text with id 1186 is shown only when the page is 69, battleMode is
            // local and errorCode is 1.
            if (PageMain.getStatus() == 69 && battleMode == MODE_LOCAL && errorCode == 1) {
                TipPanel.showConfirm(valneRen.data.TextRes.getText(1186, "di_\u63d0\u793a\u961f\u4f0d\u66f4\u8d25", null));
            }
        } else {
            // copyGroupId is read as a short and stored in an int; later code casts it back to
            // short.
            copyLevel = BaseIO.readInt(data);
            copyGroupId = BaseIO.readShort(data);
            roomName = BaseIO.readUTF(data);
            byte count = BaseIO.readByte(data);

            // teamIds is also written by readFbTeamList, so it holds whichever of the two replies
            // arrived last.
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
            // pageNo is the team count here; drawTeamPanel shows pageNo + 1 in its title.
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
                // Each member's pair is a fresh two-element array, filled from the two ints read
                // last in the member loop.
                memberPairs[i] = new int[memberCount][2];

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

            // List mode 1 is set before battleResult is worked out.
            setListMode((byte) 1);

            // Works out a phase from the mode; the value is stored in battleResult and passed to
            // resetScreen, which uses it as groupRole, so it must stay within the roles 0 to 5
            // that setupGroupPanel and drawTeamDetail handle.
            int phase = 2;
            byte mode = autoRefreshMode;
            // Mode 9 chooses among 2, 1 and 0 from the member counts against the copy's size
            // range, where index 0 is the lower limit and index 1 the upper. With range [2, 3]:
            // one team with members gives phase 1, three teams all with members give 2, three
            // teams with one empty give 0, and no teams give 0.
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
                        // Below the lower limit with at least one filled team gives phase 1; every
                        // other case that reaches here gives 0.
                        if (count < valneRen.data.ItemData2.getTeamSizeRange((short) copyGroupId)[0] && anyNonEmpty) {
                            phase = 1;
                        } else {
                            phase = 0;
                        }
                    }
                } else {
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

            // Modes 10, 11 and 0 map straight to phases 3, 4 and 5; any other mode outside 9 gives
            // 0.
            battleResult = phase;
            if (isCopyPending()) {
                PageMain.setStatus(69);
            }
            // Both cases restart the 20 second refresh clock; phase 3 without errorCode 1 stops
            // there and does not rebuild the panel.
            if (errorCode == 1 || isCopyPending()) {
                if (getPhase() == 3 && errorCode != 1) {
                    lastActionTime2 = PageMain.getCurTime() / 1000L;
                    autoRefresh = true;
                } else {
                    lastActionTime2 = PageMain.getCurTime() / 1000L;
                    autoRefresh = true;
                    setListMode((byte) 1);
                    // resetScreen sets up the group panel with this phase as the role and sets
                    // errorCode to 1.
                    resetScreen(phase);
                }
            } else if (errorCode == 4 && !isCopyPending()) {
                // A shorter team list can leave the member cursor past the end, so it returns to
                // the first team before refreshTeamView.
                if (cursorIndex >= chestNames2.length) {
                    cursorIndex = 0;
                }
                refreshTeamView();
            }
        }
        setBusyFlag(false);
    }

    /**
     * While a tip is shown, the only work is waiting for it to close. Otherwise battleMode picks
     * the handler: 0 the copy menu, 1 the team menu, 4 pollCopyState, 5 the cartoon and result
     * sequence. Only mode 0 can return 0 here; modes 1 and 4 return their handler's result and the
     * rest return -1.
     */
    public static int updateBattle() {
        if (TipPanel.tipShown) {
            if (TipPanel.waitForResult() >= 0) {
                TipPanel.tipShown = false;
            }
        } else {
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
                    byte step = battleStep;
                    // Step 0 plays the cartoon; when it ends the result is sent for battleId and
                    // the step moves to 2, which waits for the reply message.
                    if (step == 0) {
                        CartonScene.updateScene();
                        if (CartonScene.consumeEndFlag()) {
                            battleStep = 2;
                            BattleNet.sendResult(battleId, 2);
                            setSyncing(true);
                        }
                    } else if (step == 1) {
                        // Step 1 is the continue dialog: choice 0 sends the result again and
                        // choice 1 leaves the battle for page 6.
                        int choice = TipPanel.waitForResult();
                        if (choice == 0) {
                            battleStep = 2;
                            BattleNet.sendResult(battleId, 2);
                            setSyncing(true);
                        } else if (choice == 1) {
                            BattleScene.leaveBattle();
                            PageMain.setStatus(6);
                        }
                        TipPanel.inputHandled = false;
                    } else if (step == 2) {
                        // Step 2 compares the shown message with the text with id 1129; on a match
                        // the player gets the continue dialog (step 1), on any other text the copy
                        // closes.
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
                        // Steps other than 0, 1 and 2 also play the cartoon, and additionally
                        // clear TipPanel.inputHandled.
                        CartonScene.updateScene();
                        if (CartonScene.consumeEndFlag()) {
                            battleStep = 2;
                            BattleNet.sendResult(battleId, 2);
                            setSyncing(true);
                        }
                        TipPanel.inputHandled = false;
                    }
                    // Loading is cleared on every frame spent in mode 5.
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

    /**
     * Sub-state machine for battleMode 4. Sub-states 1 and 4 run the team list, 2 the chest
     * animation, 3 the reward panel, and 5 the cartoon and continue flow, which tracks its own
     * step in menuFlag. A non-zero result from a handler is returned as is, and 0 from sub-state 1
     * is returned as well.
     */
    public static int pollCopyState() {
        byte state = subState2;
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
            // Sub-state 4 moves on to the reward panel once the team list handler returns 0,
            // laying out the chest list first.
            subState2 = 3;
            drawTreasureBoxes();
        } else if (state == 5) {
            byte flag = menuFlag;
            // Flag 0 plays the cartoon. When it ends during an HD session, the final frame is
            // drawn once into the back buffer before the scene resets; then copy data is requested
            // and menuFlag moves to 2.
            if (flag == 0) {
                CartonScene.updateScene();
                if (CartonScene.consumeEndFlag()) {
                    if (valneRen.gameHD.NetSessionHd.isActive()) {
                        DialogScreen.prepareBackBuffer(true);
                        DialogScreen.endBufferPaint();
                        CartonScene.draw();
                        DialogScreen.endFrame();
                        CartonScene.resetGame();
                    }
                    menuFlag = 2;
                    TipPanel.showMessage(valneRen.data.TextRes.getText(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
                    requestCopyData();
                }
            } else if (flag == 1) {
                int menuResult = TipPanel.waitForResult();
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
                // Any other flag plays the cartoon and requests data when it ends, without
                // changing menuFlag.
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

    /**
     * Clears viewReady and stores the type. Type 0 opens the copy list; the compound test below
     * holds only for type 4, which opens the chest list; types 1 to 3 change nothing else.
     */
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
     * Chest-pick state machine driven by boxType: 0 takes the pick, 1 waits for the server, 2
     * starts chain sprites, 3 waits for them to finish, and 4 waits for the chest opening to
     * finish before moving on. The three chest sprites are advanced one frame at the end of each
     * call.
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
                // With three opened chests, chain sprites are placed above chests 0 and 1, 35
                // pixels in from each chest's left edge.
                if (types.length > 2) {
                    int nY = chestRects[0][1] + BaseRes.getResHeight(10218, 0) / 2 + 13;
                    BaseRes.newSprite("liansuo0", 3702, chestRects[0][0] + 35, nY);
                    BaseRes.playSprite("liansuo0", 2, 2);
                    BaseRes.newSprite("liansuo1", 3702, chestRects[1][0] + 35, nY);
                    BaseRes.playSprite("liansuo1", 2, 2);
                    boxType = 3;
                } else if (types.length == 2) {
                    int nY = chestRects[0][1] + BaseRes.getResHeight(10218, 0) / 2 + 13;
                    byte[] pair = chestTypes;
                    // With two chests, one chain is drawn between the adjacent pair: above chest 0
                    // for 0 and 1, above chest 1 for 1 and 2. The pair 0 and 2 gets no chain but
                    // still goes to state 3.
                    if (pair[0] == 0 && pair[1] == 1 || pair[0] == 1 && pair[1] == 0) {
                        BaseRes.newSprite("liansuo0", 3702, chestRects[0][0] + 35, nY);
                        BaseRes.playSprite("liansuo0", 2, 2);
                    } else if (pair[0] == 1 && pair[1] == 2 || pair[0] == 2 && pair[1] == 1) {
                        BaseRes.newSprite("liansuo0", 3702, chestRects[1][0] + 35, nY);
                        BaseRes.playSprite("liansuo0", 2, 2);
                    }
                    boxType = 3;
                } else {
                    boxType = 4;
                    for (int i = 0; i < chestTypes.length; i++) {
                        BaseRes.playSprite("baoxiang" + (int) chestTypes[i], 0, 0);
                    }
                }
            } else if (box == 3) {
                // When the chain sprite reports a non-zero playing state, both chains are removed
                // and the opening animation starts.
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
                // Opened chests are frozen on their last frame. Mode 3 then goes on to chest stage
                // 0, and modes 4 and 5 mark the chests in chestFlags and show the reward list.
                boxType = 0;
                for (int i = 0; i < chestTypes.length; i++) {
                    BaseRes.playSprite("baoxiang" + (int) chestTypes[i], 0, 0);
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
                        chestFlags[chestTypes[i]] = true;
                    }
                    subState2 = 3;
                    drawTreasureBoxes();
                }
            }
        } else {
            // Picking is only taken while no menu is shown; a tap on one of the three chest
            // rectangles moves the cursor there.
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
                // Key codes 4 and 1 move the cursor back and wrap from 0 to 2; key codes 8 and 2
                // move it forward and wrap from 2 to 0. Key code 65536 confirms.
                if (BaseInput.isSingleKeyPressed(4) || BaseInput.isSingleKeyPressed(1)) {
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
            // A confirmed pick records the time for the 30 second timeout and sends the choice
            // through selectAction.
            if (menuState == 2 || confirmed) {
                boxType = 1;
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
     * Stage 0 shows the result panel in sub-state 1; stage 1 rebuilds the chests before switching
     * to sub-state 2, so updateChestAnim finds the rectangles ready. Other stages change nothing.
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

    /**
     * Handles the cross copy list: taps pick a row, two arrow buttons scroll one row at a time,
     * and the enter command opens the selected copy only if its open flag is set.
     */
    public static int updateCrossList() {
        int pressed = widgets.ListWidget.getPressedIndex(crossListKey);
        if (pressed >= 0) {
            boolean[][] openFlags = crossOpenFlags;
            int chapter = crossChapter;
            // Returns early when the chapter has no open flags or the current selection lies past
            // them.
            if (openFlags[chapter] == null || openFlags[chapter].length - 1 < crossSelected) {
                return -1;
            }
            // Maps the tapped visible row to an absolute index: scroll 3 and row 1 select copy 4.
            crossSelected = crossScroll + pressed;
        }
        // The arrow rectangles are built on first use.
        if (scrollUpRect == null) {
            initScrollButtons();
        }
        short[] up = scrollUpRect;
        if (valneRen.gameHD.TouchHelper.isRectPressed(up[0], up[1], up[2], up[3])) {
            if (crossScroll != 0) {
                crossScroll = crossScroll - 1;
            }
        } else {
            short[] down = scrollDownRect;
            // Scrolling down stops once the last copy is visible: with 5 visible rows and 8 copies
            // the scroll goes no further than 3.
            if (valneRen.gameHD.TouchHelper.isRectPressed(down[0], down[1], down[2], down[3])) {
                int visible = widgets.ListWidget.getVisibleCount(crossListKey);
                if (visible + crossScroll < crossCopyIds[crossChapter].length) {
                    crossScroll = crossScroll + 1;
                }
            }
        }
        if (widgets.ListWidget.getPressedIndex("ChooseCrossEnterCMD") == 0) {
            if (crossOpenFlags[crossChapter][crossSelected]) {
                enterCrossCopy();
            } else {
                TipPanel.showToast(valneRen.data.TextRes.getText(2765, "di_\u5f53\u524d\u526f\u672c\u4e0d\u53ef\u6311\u6218", null), 1);
            }
        }
        return -1;
    }

   public static int pendingCount;
   public static final byte STATE_SHOW_CARD = 4;
   public static int availableWidth;
   public static int copyW;
   public static short[] buttonRectA;
   public static short[] buttonRectB;
   public static int firstCardX;
   public static short dialogHeight;
   public static int cardGap;
   public static boolean cmdPending;
   public static int cardsPerRow;
   public static int firstVisibleIndex;
	public static byte state; // 状态
   public static int cardTopY;
   public static String[] guideLines;
   public static int copyCount;
   public static int descHeight;
   public static int autoFlag;
   public static int selectedAction;
   public static int textHeight;
   public static final byte STATE_CONFIRM = 10;
	/** 0、1 = 显示关卡目标，2 = 显示战斗结果 */
	public static byte copyState;
   public static byte groupRole;
   public static final byte STATE_BUY_CHECK = 12;
   public static boolean retreatPending;
   /**
    * In the group view 0 is the middle column, 1 the left, 2 the right and 3 the bottom menu; the
    * invite list uses 0 for the list and 1 for the menu.
    */
   public static int selectedIndex;
   public static int inputPhase;
   public static int teamMenuIndex;
   public static short[][] cardIds;
   public static boolean guideLoading;
   public static short defaultBonus;
   public static int guideIndex;
   /**
    * Millisecond timestamp used to throttle the refresh buttons: 1 second in processInviteInput
    * and updateActionMenu, 10 seconds in updateJoinMenu.
    */
   public static long lastActionTime;
   public static int bottomLimit;
   public static final byte ROW_SPACING = 19;
   public static String[] teamList;
   public static int copyCounter;
   public static short[] panelRect2;
   public static int chapterIndex;
   public static int panelWidth;
   public static boolean needRedraw;
   public static byte dialogState;
   public static int cardCount;
   public static int waitCount;
   public static int selectedTeam;
    public static int listWidth = TipPanel.innerWidth - 15;
   public static int bottomPadding;
   public static boolean chestsShown;
   public static byte dialogType;
   public static boolean loaded;
   public static String chooseSelInfoName;
   public static String cardListKey;
   public static int padding;
   public static String actionInputKey;
   public static String descPanelKey;
   public static int buttonHeight;
   public static String titleText;
   public static String guideMenuName;
   public static String actionMenuName;
   public static String copyMenuName;
   public static boolean canRefresh;

   /**
    * Rebuilds the three chest rectangles and sprites in a dialog 290 pixels wide centred on
    * screen. chestFlags must already hold at least three entries.
    */
   public static void initChests() {
      boxType = 0;

      for (int slot = 0; slot < 3; ++slot) {
         chestFlags[slot] = false;
      }

      int chestHeight = BaseRes.getResHeight(10218, 0);
      // The dialog is one chest high plus a title line and 30 pixels of padding.
      dialogHeight = (short)(chestHeight + fontHeight + 30);
      // A 480 wide screen gives a left edge of 95.
      int left = (screenWidth - 290) / 2;
      int top = (screenHeight - dialogHeight) / 2;
      chestRects = new short[3][];
      // Chests are 70 wide at offsets 30, 110 and 190, leaving 10 pixel gaps and 30 pixels on each
      // side of the 290 wide dialog.
      chestRects[0] = new short[]{(short)(left + 30), (short)(top + fontHeight + 5), (short)70, (short)chestHeight};
      chestRects[1] = new short[]{(short)(left + 40 + 70), (short)(top + fontHeight + 5), (short)70, (short)chestHeight};
      chestRects[2] = new short[]{(short)(left + 50 + 140), (short)(top + fontHeight + 5), (short)70, (short)chestHeight};
      chestCursor = 0;

      for(int i = 0; i < chestRects.length; ++i) {
         BaseRes.clearSprite("baoxiang" + i, false);
         // Each sprite is centred on its chest, 3 pixels left of the middle and 10 below the
         // vertical centre.
         BaseRes.newSprite("baoxiang" + i, 3702, chestRects[i][0] + 70 / 2 - 3, chestRects[i][1] + BaseRes.getResHeight(10218, 0) / 2 + 10);
         BaseRes.playSprite("baoxiang" + i, 1, -1);
      }

      chestsShown = true;
   }

   /**
    * Input for the guide list and its return button. inputPhase 0 gives focus to the list and 1 to
    * the menu. Returns 0 when the return button is used and -1 otherwise; a list activation opens
    * the state popup instead.
    */
   public static int processChestInput() {
      if (ScreenState.process() == 0) {
         return 0;
      } else {
         // The item list is built once, on the first frame after the guide lines arrive.
         if (guideLines != null && guideLoading) {
            guideLoading = false;
            initItemList();
         }

         String curMenu = guideMenuName;
         int inputState = DrawUtil.pollInput();
         guideIndex = UiWidgets.ScrollList.getSelectedByName(curMenu);
         int index = UiWidgets.MenuManager.getSelected(curMenu);
         int exec = 0;
         if (inputState == 0) {
            if (inputPhase == 1 && UiWidgets.MenuManager.getSelected(curMenu) == 0 && BaseInput.isSingleKeyPressed(1)) {
               inputPhase = 0;
               BaseInput.clearState();
            }

            // Key code 262144 moves focus to the last menu button.
            if (BaseInput.isSingleKeyPressed(262144)) {
               inputPhase = 1;
               DrawUtil.onMenuKey();
               UiWidgets.MenuManager.setSelected(curMenu, UiWidgets.MenuManager.getItemCount(curMenu) - 1);
               BaseInput.clearState();
               return -1;
            }

            // Button names ending in 2 are treated as an activation and names ending in 1 as that
            // widget taking focus; the other input handlers read the suffixes the same way.
            String command = UiWidgets.MenuManager.handleInput(curMenu, inputPhase == 1 ? 3 : 2);
            if (command.endsWith("2")) {
               exec = 1;
               BaseInput.clearState();
            } else if (command.endsWith("1")) {
               inputPhase = 1;
               return -1;
            }

            int entryCount = UiWidgets.ScrollList.getSize(curMenu);
            // With an empty list and nothing loading, focus moves to the menu.
            if (entryCount <= 0 && inputPhase == 0 && !guideLoading) {
               inputPhase = 1;
            } else {
               // List results follow one convention across this class: a result equal to the size
               // means focus left past the end, -100 or less means focus came back to the list,
               // and 10000 or more means a row was activated.
               int listIndex = UiWidgets.ScrollList.handleInput(curMenu, inputPhase != 0 ? 2 : 3);
               if (listIndex == UiWidgets.ScrollList.getSize(curMenu) && inputPhase == 0) {
                  inputPhase = 1;
               } else if (listIndex <= -100) {
                  inputPhase = 0;
               } else if (listIndex >= 10000) {
                  inputPhase = 0;
                  exec = 1;
                  BaseInput.clearState();
               }
            }
         }

         if (guideLoading) {
            DrawUtil.showLoading();
         }

         // Activating a row opens the state popup (state 10); activating menu button 0 leaves.
         if (inputState == 2 || exec != 0) {
            if (inputPhase == 0) {
               state = 10;
               registerStateCommands();
            } else if (inputPhase == 1 && index == 0) {
               return 0;
            }
         }

         return -1;
      }
   }

   /**
    * Lays out the card strip for the selected chapter: the arrow hit areas, as many card slots as
    * fit between the arrows, and the enter button. Only the visible slots get commands; which
    * cards fill them is decided later through firstVisibleIndex. The chapter must have at least
    * one card, since card 0 sets the card size.
    */
   public static void layoutCards() {
      copyCount = 0;
      String[] icons = new String[cardIds[chapterIndex].length];

      for(int i = 0; i < cardIds[chapterIndex].length; ++i) {
         icons[i] = "sel" + i;
      }

      GameData.CommandBar.removeGroup(chooseSelInfoName, true);
      int left = panelRect2[0] + panelRect2[2] - panelWidth + 5;
      int top = panelRect2[1] + padding + 10 + DrawUtil.getLineOffset(1);
      copyW = panelWidth - 10;
      short iconRes = DrawUtil.getIconRes(ItemData2.getIconId(cardIds[chapterIndex][0]), 0);
      int cardHeight = BaseRes.getResHeight(iconRes, 0);
      int cardWidth = BaseRes.getResWidth(iconRes, 0);
      int arrowWidth = BaseRes.getResWidth(1644, 2);
      int arrowHeight = BaseRes.getResHeight(1644, 2);
      cardGap = 6;
      firstVisibleIndex = 0;
      // The strip loses one arrow width plus 5 pixels on each side.
      availableWidth = copyW - 2 * (arrowWidth + 5);
      // Slots per row are capped by the card count. A width of 250 with 50 pixel cards and 6 pixel
      // gaps fits 4, and a chapter of 3 cards gives 3.
      cardsPerRow = Math.min(availableWidth / (cardWidth + cardGap), cardIds[chapterIndex].length);
      // Centres the slots: 250 minus 4 cards of 50 minus 3 gaps of 6 leaves 32, so the first card
      // starts 16 pixels in past the arrow.
      firstCardX = left + arrowWidth + 5 + (availableWidth - cardsPerRow * cardWidth - (cardsPerRow - 1) * cardGap) / 2;
      cardTopY = top + BaseMath.abs((padding * 2 - cardHeight) / 2) - 3;
      // The left arrow's hit area extends 10 pixels past the image on each side.
      buttonRectA = new short[]{(short)(left + 5 - 10), (short)(top + BaseMath.abs(padding - arrowHeight) / 2 + 3), (short)(arrowWidth + 10 * 2), (short)arrowHeight};
      // The right arrow mirrors the left one at the far end of the strip and reuses its y, width
      // and height.
      buttonRectB = new short[]{(short)(left + copyW - 5 - arrowWidth - 10), buttonRectA[1], buttonRectA[2], buttonRectA[3]};
      // Commands are registered only when the group was newly added.
      if (GameData.CommandBar.addGroup(chooseSelInfoName) == 0) {
         for(int i = 0; i < cardsPerRow; ++i) {
            GameData.CommandRegistry.register(chooseSelInfoName + i, cardWidth, cardHeight);
            GameData.CommandBar.addCommand(chooseSelInfoName, chooseSelInfoName + i, firstCardX + (cardGap + cardWidth) * i, cardTopY + 3);
         }
      }

      GameData.CommandBar.removeGroup("ChooseCrossEnterCMD", true);
      if (GameData.CommandBar.addGroup("ChooseCrossEnterCMD") == 0) {
         GameData.CommandRegistry.registerWithValues("ChooseCrossEnterCMD" + 0, 25, 3204, 3204);
         GameData.CommandBar.addCommand("ChooseCrossEnterCMD", "ChooseCrossEnterCMD" + 0, panelRect2[0] + panelRect2[2] - (panelWidth + HdRenderer.getButtonWidth(25)) / 2, panelRect2[1] + panelRect2[3] - 10 - HdRenderer.getButtonHeight(25));
      }

      // The description scroll restarts at the top, and layoutNameText sizes it for the card at
      // cardCount.
      scrollOffset = 0;
      layoutNameText();
   }

   /**
    * Input for the card detail panel. Pending retreats, an open popup and the side panel on
    * platform form 3 each take the whole frame. Otherwise the description text and the action menu
    * share focus through autoFlag, and activation runs the action for the current phase: attack,
    * solo, guide or leave in phases 0 and 1, and retry on the result page in phase 2.
    */
   public static int processListInput() {
      int inputState;
      if (retreatPending) {
         sendRetreat();
         return -1;
      } else if (BattleCommands.popupOpen) {
         if (HDPageState.process() == 0) {
            BattleCommands.popupOpen = false;
         }

         return -1;
      } else if (BattleCommands.sidePanelOpen && (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)) {
         BattleCommands.updatePanel();
         return -1;
      } else {
         if (HdRenderer.processBack() == 0) {
            PageMain.invokeReturn();
         }

         if (copyState == 2) {
            if (ScreenState.process() == 0) {
               return 0;
            }
         } else {
            BattleCommands.updatePanel();
         }

         inputState = DrawUtil.pollInput();
         if (inputState == 0) {
            // The description area starts below the header image and button row and ends above the
            // bottom padding; its height decides whether the text can scroll.
            int listY = DrawUtil.contentY + 10 + BaseRes.getResHeight(2933, 0) + buttonHeight + 10;
            int listH = DrawUtil.contentY + DrawUtil.contentHeight - 4 - bottomPadding - 5 - listY;
            // From the first menu button, key code 1 returns focus to the text only when the text
            // is taller than its area.
            if (autoFlag == 1 && UiWidgets.MenuManager.getSelected(actionInputKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
               if (textHeight > listH - buttonHeight) {
                  autoFlag = 0;
               }

               BaseInput.clearState();
            } else if (autoFlag == 1 && UiWidgets.MenuManager.getSelected(actionInputKey) == UiWidgets.MenuManager.getItemCount(actionInputKey) - 1 && BaseInput.isSingleKeyPressed(2)) {
               BaseInput.clearState();
            }

            // Key code 131072 selects the first menu button and key code 262144 the last.
            if (BaseInput.isSingleKeyPressed(131072)) {
               DrawUtil.onMenuKey();
               UiWidgets.MenuManager.setSelected(actionInputKey, 0);
               BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
               DrawUtil.onMenuKey();
               UiWidgets.MenuManager.setSelected(actionInputKey, UiWidgets.MenuManager.getItemCount(actionInputKey) - 1);
               BaseInput.clearState();
            }

            String command = UiWidgets.MenuManager.handleInput(actionInputKey, autoFlag == 1 ? 3 : 2);
            selectedAction = UiWidgets.MenuManager.getSelected(actionInputKey);
            if (command.endsWith("2")) {
               inputState = 2;
            } else if (command.endsWith("1")) {
               autoFlag = 1;
               return -1;
            }

            int panelInput = UiWidgets.VerticalPanelCache.handleInput(descPanelKey, 3);
            // Once the text is scrolled to the end, or the panel reports 2, focus passes to the
            // menu.
            if (textHeight > listH - buttonHeight && (panelInput == 2 || UiWidgets.VerticalPanelCache.getState(descPanelKey)[3] >= UiWidgets.VerticalPanelCache.getState(descPanelKey)[7])) {
               autoFlag = 1;
               if (panelInput == 2) {
                  BaseInput.clearState();
               }
            }
         }

         if (inputState == 2) {
            if (getPhaseW0() == 0) {
               if (selectedAction == 0) {
                  // Attacking needs at least one selected general; otherwise the tip with id 617
                  // is shown.
                  if (BattleCommands.getSelectedCount() <= 0) {
                     DrawUtil.showTip(TextRes.get(617, "di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
                  } else {
                     ItemActions.formationId = ArmyData.getFormationId(0);
                     state = 7;
                     setDialogOpen(false);
                     if (BattleCommands.selectedGeneral == -1) {
                        BattleCommands.selectGeneral(ArmyData.getFormationId(0));
                     }

                     // The formation dialog gets the packed key for the current card with kind 4,
                     // flag 0 and extra -1.
                     BattleCommands.openFormation(BattleCommands.getSelection(), 14, buildTeamArg(cardIds[chapterIndex][cardCount], 4, 0, -1L), TextRes.get(947, "di_\u526f\u672c", null) + "\u300a" + ItemData2.getName(cardIds[chapterIndex][cardCount]) + "\u300b");
                  }
               } else if (selectedAction == 1) {
                  state = 9;
                  openDetailPanel();
               } else if (selectedAction == 2) {
                  return 0;
               }
            } else if (getPhaseW0() == 1) {
               // In phase 1, button 0 opens the team join view, button 1 is solo and button 2 the
               // guide.
               if (selectedAction == 0) {
                  state = 4;
                  initButtons();
               } else if (selectedAction == 1) {
                  if (BattleCommands.getSelectedCount() <= 0) {
                     DrawUtil.showTip(TextRes.get(617, "di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
                     return -1;
                  }

                  state = 19;
                  String name;
                  // Uses the title of the first cost item, or the generic text with id 2285 when
                  // that title is empty.
                  if (!ItemTable.getTitle(ItemData2.getCosts(cardIds[chapterIndex][cardCount])[0][0]).equals("")) {
                     name = ItemTable.getTitle(ItemData2.getCosts(cardIds[chapterIndex][cardCount])[0][0]);
                  } else {
                     name = TextRes.get(2285, "di_\u9053\u5177", null);
                  }

                  String amount = "" + (int)ItemData2.getCosts(cardIds[chapterIndex][cardCount])[0][1];
                  // showMessage stores the copy and sets nextPhase 1, so updateCopyPurchase (state
                  // 19) handles the answer.
                  showMessage(TextRes.get(1143, "re_\u63d0\u793a\u5355\u6311\u6d88\u8017", new String[][]{{"数量", "" + amount}, {"道具名", name}}), cardIds[chapterIndex][cardCount]);
               } else if (selectedAction == 2) {
                  state = 9;
                  openDetailPanel();
               } else if (selectedAction == 3) {
                  return 0;
               }
            } else if (getPhaseW0() == 2 && selectedAction == 0) {
               // A retry from the result page sets errorCode2 to -1, so the next settle reply
               // requests the battle directly.
               errorCode2 = -1;
               if (autoRefreshMode == 3) {
                  DrawUtil.showWaiting(TextRes.get(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
                  resetPanel();
                  return -1;
               }

               // Look the copy up in the config table
               int row;
               int found;
               // Searches the config table for defaultBonus. Leaving the labelled block with break
               // sets found to 1 and keeps the matching row; falling through sets row 0 and found
               // 0.
               search: {
                  ConfigData.load();

                  for(row = 0; row < ConfigData.entryCount; ++row) {
                     if (ConfigData.entries[row][0] == defaultBonus) {
                        found = 1;
                        break search;
                     }
                  }

                  row = 0;
                  found = 0;
               }

               // The cartoon plays unless the channel is 003, FanTi or GMFive, the list is
               // restricted, or the record has 1 in column 3. It runs in sub-state 5 with menuFlag
               // 0, which pollCopyState drives.
               if (!PlatformInfo.getChannel().equals("003") && (found == 0 || ConfigData.entries[row][3] != 1) && !ListLoader.isRestricted() && !PlatformInfo.getLanguage().equals("FanTi") && !PlatformInfo.getVersion().equals("GMFive")) {
                  subState2 = 5;
                  PageNav.setLocked(true);
                  menuFlag = 0;
                  WorldPage.startGame(ItemData2.getScene(defaultBonus));
                  cmdPending = true;
                  WorldPage.setNextMode(-1);
                  // Updates the record with column index 3, the same column the check above reads.
                  ConfigData.request(defaultBonus, ConfigData.entries, 3, ConfigData.entryCount);
                  return -1;
               }

               DrawUtil.showWaiting(TextRes.get(1144, "di_\u8054\u7f51\u526f\u672c\u6570\u636e", null));
               resetPanel();
               return -1;
            }
         }

         return -1;
      }
   }

   /**
    * Places the description panel below the card strip and sets its scroll range from the wrapped
    * description of the card at cardCount.
    */
   public static void layoutNameText() {
      int left = panelRect2[0] + panelRect2[2] - panelWidth + 5;
      int top = panelRect2[1] + padding + 10;
      int height = panelRect2[1] + panelRect2[3] - top;
      UiWidgets.VerticalPanelCache.remove(cardListKey);
      short[] rect = new short[]{(short)left, (short)(top + padding * 2 + 3 + 5), (short)(panelWidth - 15), (short)(height - padding * 2)};
      UiWidgets.VerticalPanelCache.addEntry(cardListKey, rect);
      // Content height is the wrapped text plus one line and 5 pixels for the heading: 60 pixels
      // of text with a 16 pixel font give 81.
      descHeight = DrawUtil.getTextHeight(ItemData2.getDescription(cardIds[chapterIndex][cardCount]), rect[2] - 10) + fontHeight + 5;
      UiWidgets.VerticalPanelCache.setRange(cardListKey, rect[2] - 10, descHeight);
   }

   /**
    * Input for the team list and its menu. A 20 second timer refreshes the list. Activating a team
    * opens its members; the menu runs return, refresh, send formation, disband, open copy or quit.
    */
   public static int processInviteInput() {
      // autoRefresh is cleared after firing, so the timer fires once until setupGroupPanel or
      // readBattleData restarts it.
      if (PageMain.getCurTime() / 1000L - lastActionTime2 >= 20L && autoRefresh && autoRefreshMode != 0) {
         autoRefresh = false;
         sendFbStartDefault();
      }

      int exec = 0;
      String scrollList = copyMenuName;
      int inputState = DrawUtil.pollInput();
      // The selected row is stored in listCount and kept locally for the activation below.
      int selectedEntry = listCount = UiWidgets.ScrollList.getSelectedByName(scrollList);
      teamMenuIndex = UiWidgets.MenuManager.getSelected(actionMenuName);
      if (inputState == 0) {
         if (selectedIndex == 1 && UiWidgets.MenuManager.getSelected(actionMenuName) == 0 && BaseInput.isSingleKeyPressed(1)) {
            selectedIndex = 0;
            BaseInput.clearState();
         }

         // Key codes 262144 and 131072 move focus to the last and first menu buttons.
         if (BaseInput.isSingleKeyPressed(262144)) {
            selectedIndex = 1;
            DrawUtil.onMenuKey();
            UiWidgets.MenuManager.setSelected(actionMenuName, UiWidgets.MenuManager.getItemCount(actionMenuName) - 1);
            BaseInput.clearState();
            return -1;
         }

         if (BaseInput.isSingleKeyPressed(131072)) {
            selectedIndex = 1;
            DrawUtil.onMenuKey();
            UiWidgets.MenuManager.setSelected(actionMenuName, 0);
            BaseInput.clearState();
            return -1;
         }

         String btnName = UiWidgets.MenuManager.handleInput(actionMenuName, selectedIndex == 1 ? 3 : 2);
         if (btnName.endsWith("2")) {
            exec = 1;
            BaseInput.clearState();
         } else if (btnName.endsWith("1")) {
            selectedIndex = 1;
            return -1;
         }

         // An empty list hands focus to the menu.
         int entryCount = UiWidgets.ScrollList.getSize(scrollList);
         if (entryCount <= 0 && selectedIndex == 0) {
            selectedIndex = 1;
         } else {
            int listIndex = UiWidgets.ScrollList.handleInput(scrollList, selectedIndex == 0 ? 3 : 2);
            if (listIndex == UiWidgets.ScrollList.getSize(scrollList) && selectedIndex == 0) {
               selectedIndex = 1;
               BaseInput.clearState();
            } else if (listIndex <= -100) {
               selectedIndex = 0;
            } else if (listIndex >= 10000) {
               selectedIndex = 0;
               exec = 1;
               BaseInput.clearState();
            }
         }
      }

      // A null teamList shows the loading indicator; the refresh command sets it to null.
      if (teamList == null) {
         DrawUtil.showLoading();
      }

      if (inputState == 2 || exec != 0) {
         // Activating a team opens its members (errorCode 4) through initRoleSelect.
         if (selectedIndex == 0) {
            selectedTeam = selectedEntry;
            errorCode = 4;
            initRoleSelect();
         } else if (selectedIndex == 1) {
            String[] groupCommands = new String[]{"creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open", "creategroup_return", "creategroup_quit"};
            if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[4])) {
               // Roles other than 3 leave at once; role 3 gets the confirm with text id 1167 under
               // errorCode 2.
               if (groupRole != 3) {
                  return 0;
               }

               if (groupRole == 4) {
                  BattleEndHandler.exitBattle();
                  PageMain.setStatus(6);
               } else {
                  needRedraw = true;
                  errorCode = 2;
                  DrawUtil.showConfirm(TextRes.get(1167, "di_\u63d0\u793a\u672a\u6d3e\u53c2\u52a0", null), 0);
               }
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[2])) {
               // Refresh is allowed once per second, measured in milliseconds.
               if (PageMain.getCurTime() - lastActionTime >= 1000L) {
                  canRefresh = true;
               }

               if (canRefresh) {
                  canRefresh = false;
                  lastActionTime = PageMain.getCurTime();
                  // The list is cleared locally before the new request so stale rows are not
                  // shown.
                  teamList = null;
                  UiWidgets.ScrollList.clear(copyMenuName);
                  sendFbStartDefault();
               } else {
                  DrawUtil.showToast(TextRes.get(1844, "di_\u63d0\u793a\u60a8\u5237\u65b0\u8fc7\u5feb", null));
               }
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[0])) {
               // The formation dialog gets the copy group with kind 0, flag 0 and the room level
               // as extra.
               ItemActions.formationId = ArmyData.getFormationId(0);
               errorCode = 3;
               setDialogOpen(false);
               BattleCommands.openFormation(null, 14, buildTeamArg((short)copyGroupId, 0, 0, copyLevel), TextRes.get(947, "di_\u526f\u672c", null) + "\u300a" + ItemData2.getName((short)copyGroupId) + "\u300b");
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[1])) {
               needRedraw = true;
               errorCode = 2;
               DrawUtil.showConfirm(TextRes.get(1168, "di_\u63d0\u793a\u89e3\u6563\u961f\u4f0d", null), 0);
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[3])) {
               // Opening sends the start request without auto start, then waits for
               // readFbStartReply.
               sendFbStart((short)copyGroupId, copyLevel, false);
               DrawUtil.showWaiting(TextRes.get(1169, "di_\u8054\u7f51\u5f00\u542f\u526f\u672c", null));
            } else if (UiWidgets.MenuManager.getName(actionMenuName, teamMenuIndex).equals(groupCommands[5])) {
               needRedraw = true;
               errorCode = 2;
               DrawUtil.showConfirm(TextRes.get(1170, "di_\u63d0\u793a\u9000\u51fa\u961f\u4f0d", null), 0);
            }
         }
      }

      return -1;
   }

   /**
    * Types 0, 1 and 2 use a toast, a waiting message and a confirm; a redraw is requested for
    * every type, including unknown ones.
    */
   public static void showPrompt(byte type, String msg) {
      if (type == 0) {
         DrawUtil.showToast(msg);
      } else if (type == 1) {
         DrawUtil.showWaiting(msg);
      } else if (type == 2) {
         DrawUtil.showConfirm(msg, 0);
      }

      needRedraw = true;
   }

   /**
    * Returns true and copies autoRefreshMode into errorCode2 when they differ, otherwise false.
    * With errorCode2 -1 and mode 0, the first call returns true and stores 0 and a second call
    * returns false, so callers can act once per mode change.
    */
   public static boolean roleChanged() {
      if (autoRefreshMode != errorCode2) {
         errorCode2 = autoRefreshMode;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Opens the guide panel for the current card: places the return button, empties the guide list,
    * sets guideLines to null and guideLoading so processChestInput builds the list once the lines
    * arrive, and requests the guide data.
    */
   public static void openDetailPanel() {
      copyCounter = 0;
      String[] detailButtons = new String[]{"copyergonglue_return"};
      // Also overwrites listWidth, which initGroupPanel sets as well.
      listWidth = ScreenState.frameRect[2] - 10;
      bottomLimit = ScreenState.frameRect[5] - 10;
      UiWidgets.MenuManager.remove(guideMenuName, true);
      copyCounter = 30;
      UiWidgets.CommandBuffer.addCommand(detailButtons[0], 40, 2547, 2547, "", buttonWidth);
      // The button is placed only if the group is still empty.
      if (UiWidgets.MenuManager.getButtonCount(guideMenuName) == 0) {
         UiWidgets.MenuManager.addButton(guideMenuName, detailButtons[0], ScreenState.frameRect[0] + ScreenState.frameRect[2] - buttonWidth, ScreenState.buttonY);
      }

      UiWidgets.ScrollList.reset(guideMenuName);
      guideLines = null;
      guideLoading = true;
      sendCopyRequest(cardIds[chapterIndex][cardCount]);
      inputPhase = 0;
   }

    public static int menuState;
    public static short[] prevArrowRect;
    public static short[] nextArrowRect;
    public static byte pendingAction;
    public static String[] recordRoleNames;
    public static byte resultType;
    public static int detailPage;
    public static byte panelMode;
    public static final String COPY_CMD_MSG_KEY = "NEWCOPYERCMDMSG";
    public static boolean layoutPending;
    public static final byte btnCancelCode = 14;
    public static boolean firstClear;
    public static int restoreMode;
    public static int savedMenuIndex;
    public static short[][] stageIds;
    public static int savedListIndex;
    public static short defaultStageId;
    public static int recordIndex;
    public static int listHeight;
    public static long refreshTime;
    public static short[] stageRewards;
	public static String[][] memberNames;
    public static int nameMenuIndex;
    public static short[] buttonRect;
    public static short[] contentRect;
    public static int arrowWidth;
	public static byte subIndex;
    public static int groupCursor;
    public static String bakImageKey;
    public static boolean panelLoaded;
    public static String detailMenuName;
    public static String detailTextKey;
    public static int titleOffset;
    public static String detailText;
    public static String nameMenuName;
    public static String groupMenuName;
    public static String groupListName;
    public static String pageMenuName;
    public static String detailListKey;
    public static String resultText;
    public static String firstClearText;

    /**
     * Input for the member page of one team. menuState 0 focuses the team tabs, 1 the member list,
     * 2 the bottom buttons. Arrows and key codes 4 and 8 change the team; button 0 opens a role's
     * details and button 1 returns 0.
     */
    public static int handleMemberInput() {
        // Guard for every chestNames2[cursorIndex] read below. If the cursor has run past the
        // array, role selection is rebuilt instead.
        if (cursorIndex >= chestNames2.length) {
            initRoleSelect();
            return -1;
        }
        // A return-only press leaves at once.
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        }
        int menuResult = TipPanel.getMenuState();
        int listConfirmed;
        if (menuResult == 0) {
            short[] prev = prevArrowRect;
            if (BaseInput.isPointerAction(1, prev[0], prev[1], prev[2], prev[3])) {
                int cursor = cursorIndex;
                if (cursor != 0) {
                    UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursor - 1);
                    // The prefix decrement updates cursorIndex before layoutMemberList runs, and
                    // that method builds rows from itemLabels[cursorIndex].
                    layoutMemberList(--cursorIndex * 2);
                }
                BaseInput.clearState();
            } else {
                short[] next = nextArrowRect;
                if (BaseInput.isPointerAction(1, next[0], next[1], next[2], next[3])) {
                    // The next arrow stops at the last tab.
                    if (cursorIndex != UiWidgets.MenuManager.getCommandCount(pageMenuName) - 1) {
                        UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursorIndex + 1);
                        layoutMemberList(++cursorIndex * 2);
                    }
                    BaseInput.clearState();
                }
            }
            if (menuState == 2 && nameMenuIndex == 0 && BaseInput.isSingleKeyPressed(1)) {
                menuState = 1;
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(2)) {
                menuState = 1;
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(1)) {
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(4)) {
                int cursor = cursorIndex;
                if (cursor != 0) {
                    UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursor - 1);
                    layoutMemberList(--cursorIndex * 2);
                }
                BaseInput.clearState();
            } else if (menuState == 0 && BaseInput.isSingleKeyPressed(8)) {
                if (cursorIndex != UiWidgets.MenuManager.getCommandCount(pageMenuName) - 1) {
                    UiWidgets.MenuManager.setSelectedIndex(pageMenuName, cursorIndex + 1);
                    layoutMemberList(++cursorIndex * 2);
                }
                BaseInput.clearState();
            }
            // The tab menu overwrites cursorIndex with its own selection every frame.
            String pageKey = UiWidgets.MenuManager.handleInput(pageMenuName, menuState == 0 ? 3 : 2);
            cursorIndex = UiWidgets.MenuManager.getSelectedIndex(pageMenuName);
            if (pageKey.endsWith("2")) {
                menuResult = 2;
            } else if (pageKey.endsWith("1")) {
                menuState = 0;
                return -1;
            }
            String nameKey = UiWidgets.MenuManager.handleInput(nameMenuName, menuState == 2 ? 3 : 2);
            nameMenuIndex = UiWidgets.MenuManager.getSelectedIndex(nameMenuName);
            if (nameKey.endsWith("2")) {
                menuResult = 2;
            } else if (nameKey.endsWith("1")) {
                menuState = 2;
                return -1;
            }
            groupCursor = UiWidgets.MenuManager.getSelectedIndex(detailListKey);
            // An empty list passes focus from the list to the buttons.
            if (UiWidgets.ScrollList.getItemCountByName(detailListKey) <= 0 && menuState == 1) {
                menuState = 2;
                listConfirmed = 0;
            } else {
                int listResult = UiWidgets.ScrollList.handleInput(detailListKey, menuState != 1 ? 2 : 3);
                if (listResult == UiWidgets.ScrollList.getItemCountByName(detailListKey) && menuState == 1) {
                    menuState = 2;
                    listConfirmed = 0;
                } else if (listResult <= -100) {
                    menuState = 1;
                    listConfirmed = 0;
                } else if (listResult >= 10000) {
                    menuState = 1;
                    BaseInput.clearState();
                    listConfirmed = 1;
                } else {
                    // A result of -1 sends focus back to the tabs.
                    if (listResult == -1) {
                        menuState = 0;
                        BaseInput.clearState();
                    }
                    listConfirmed = 0;
                }
            }
        } else {
            listConfirmed = 0;
        }
        if (menuResult == 2 || listConfirmed != 0) {
            if (menuState == 2) {
                int nameIndex = nameMenuIndex;
                if (nameIndex == 0) {
                    // The player's own name opens the army panel on page 75 instead of a remote
                    // request.
                    if (PlayerData.getName().equals(chestNames2[cursorIndex])) {
                        PageMain.setStatus(75);
                        ArmyPanel.setTab(0);
                        ArmyPanel.refresh();
                        BasePaint.clearImage(bakImageKey);
                    } else if (chestNames2[cursorIndex].endsWith("\uff1e")) {
                        // 名字带"＜…＞"后缀时,取最后一个"＜"之前的部分作为角色名
                        int pos = chestNames2[cursorIndex].length() - 1;
                        String roleName = "";
                        String reversed = "";
                        for (; pos >= 0; pos--) {
                            reversed = reversed + chestNames2[cursorIndex].substring(pos, pos + 1);
                        }
                        // Finds where the last "＜" starts by searching the reversed name. For
                        // "Tom＜Guild＞", 10 characters, the reversed string has "＜" at 6, so cut is
                        // 4 and the copy loop stops before index 3, leaving "Tom".
                        int cut = chestNames2[cursorIndex].length() - reversed.indexOf("\uff1c");
                        int next;
                        for (int i = 0; i < chestNames2[cursorIndex].length() - 1 && i != cut - 1; i = next) {
                            String name = chestNames2[cursorIndex];
                            next = i + 1;
                            roleName = roleName + name.substring(i, next);
                        }
                        // After the suffix is removed, a match with the player's name also opens
                        // the army panel; the back buffer is cleared only when the dialog state is
                        // not 1.
                        if (roleName.equals(PlayerData.getName())) {
                            PageMain.setStatus(75);
                            ArmyPanel.setTab(0);
                            ArmyPanel.refresh();
                            if (DialogScreen.getDialogState() != 1) {
                                BasePaint.clearImage(bakImageKey);
                            }
                        } else {
                            // Other names ask for the role's details under errorCode 5, which
                            // updateGroupState then polls.
                            errorCode = 5;
                            FightManager.reportError(-1L, chestNames2[cursorIndex]);
                            TipPanel.showMessage(TextRes.getText(2144, "di_\u8bf7\u6c42\u541b\u4fe1\u606f", null));
                        }
                    } else {
                        errorCode = 5;
                        FightManager.reportError(-1L, chestNames2[cursorIndex]);
                        TipPanel.showMessage(TextRes.getText(2144, "di_\u8bf7\u6c42\u541b\u4fe1\u606f", null));
                    }
                } else if (nameIndex == 1) {
                    return 0;
                }
            }
        }
        return -1;
    }

    /**
     * Builds the button group and the scrolling text area of the stage or result panel. panelMode
     * 0 has three buttons, 1 has four and 2, the result page, has one. Text height is measured so
     * the scroll range covers the full text.
     */
    public static void layoutDetailPanel() {
        layoutPending = false;
        short[] rect = contentRect;
        int left = rect[0] + 5;
        int useExtraText = 1;
        int top = rect[1] + TipPanel.getItemHeight(1);
        short[] rect2 = contentRect;
        int width = rect2[2] - arrowWidth - 10;
        int height = rect2[3] - TipPanel.getItemHeight(1);
        UiWidgets.MenuManager.removeGroup(detailMenuName, true);
        int btnW = HdRenderer.getWidth(17);
        int btnH = HdRenderer.getHeight(17);
        byte mode = panelMode;
        String extraText = "";
        if (mode == 0) {
            String[] names = {"attaclk", "gonglei", "selectComReturn"};
            UiWidgets.CommandBuffer.addCommand(names[0], 40, 2546, 2546, "", btnW);
            UiWidgets.CommandBuffer.addCommand(names[1], 8, 1023, 1023, "", btnW);
            UiWidgets.CommandBuffer.addCommand(names[2], 40, 2547, 2547, "", btnW);
            // Buttons are placed only when the group has no layout yet.
            if (UiWidgets.MenuManager.getLayoutState(detailMenuName) == 0) {
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[0], buttonRect[0] + 25, buttonRect[1] + buttonRect[3] - 15 - btnH);
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[1], (width - TipPanel.getItemWidth(8)) / 2 + left, top + height - 5 - btnH);
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[2], buttonRect[0] + buttonRect[2] - 25 - btnW, buttonRect[1] + buttonRect[3] - 15 - btnH);
            }
            detailText = StageInfo.getTitle(stageIds[chapterIndex][subIndex]);
            detailPage = 1;
        } else if (mode == 1) {
            String[] names = {"createGounpAttack", "singled", "gonglei", "selectComReturn"};
            UiWidgets.CommandBuffer.addCommand(names[0], 40, 2743, 2743, "\u7ec4\u961f", btnW);
            UiWidgets.CommandBuffer.addCommand(names[1], 40, 5978, 5978, "\u5355\u6311", btnW);
            UiWidgets.CommandBuffer.addCommand(names[2], 40, 3707, 3707, "\u653b\u7565", btnW);
            UiWidgets.CommandBuffer.addCommand(names[3], 40, 2547, 2547, "", btnW);
            if (UiWidgets.MenuManager.getLayoutState(detailMenuName) == 0) {
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[0], buttonRect[0] + 25, buttonRect[1] + buttonRect[3] - 15 - btnH);
                // The middle buttons share the width left after four buttons, split into three
                // equal gaps.
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[1], TipPanel.innerX + 5 + btnW + (TipPanel.innerWidth - buttonWidth * 4 - 10) / 3, TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[2], TipPanel.innerX + 5 + (buttonWidth + (TipPanel.innerWidth - buttonWidth * 4 - 10) / 3) * 2, TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[3], buttonRect[0] + buttonRect[2] - 25 - btnW, buttonRect[1] + buttonRect[3] - 15 - btnH);
            }
            detailText = StageInfo.getTitle(stageIds[chapterIndex][subIndex]);
            // The team-capable mode also loads the stage rewards.
            stageRewards = getStageRewards(stageIds[chapterIndex][subIndex]);
            detailPage = 1;
        } else if (mode == 2) {
            String[] names = {"againChange", "fianlbattlereturn"};
            UiWidgets.CommandBuffer.addCommand(names[0], 40, 3523, 3523, "", btnW);
            if (UiWidgets.MenuManager.getLayoutState(detailMenuName) == 0) {
                short[] popup = DialogScreen.popupRect;
                UiWidgets.MenuManager.placeCommand(detailMenuName, names[0], popup[0] + popup[2] - btnW, DialogScreen.popupButtonY);
            }
            // Battle type 2 with result 3 joins the result text, the text with id 1137, a newline
            // and the stage description, using defaultStageId when there is no stage table.
            if (getBattleType() == 2 && resultType == 3) {
                StringBuilder builder = new StringBuilder().append(resultText)
                        .append(TextRes.getText(1137, "di_\u63d0\u793a\u8bf7\u518d\u63a5\u518d\u5389", null))
                        .append("\n");
                short[][] ids = stageIds;
                extraText = builder.append(StageInfo.getDescription(ids == null ? defaultStageId : ids[chapterIndex][subIndex])).toString();
                detailText = extraText;
            } else {
                // detailText keeps the plain result text while extraText gets the summary labels
                // plus the first-clear section.
                String baseText = detailText = resultText;
                StringBuilder builder = new StringBuilder().append(baseText)
                        .append(TextRes.getText(1138, "di_\u5df1\u65b9\u635f\u8017", null))
                        .append(TextRes.getText(1139, "di_\u654c\u65b9\u635f\u8017", null))
                        .append(TextRes.getText(1140, "di_\u8017\u65f6", null))
                        .append(TextRes.getText(1141, "di_\u901a\u5173\u8bc4\u4ef7", null)).append("\n");
                // The first-clear section is added only when firstClear is set and the result is
                // not 3.
                if (firstClear && resultType != 3) {
                    extraText = TextRes.getText(1142, "di_\u9996\u6b21\u901a\u5173", null) + "\uff1a\n" + firstClearText;
                }
                extraText = builder.append(extraText).toString();
            }
            detailPage = 1;
        }
        // On the result page the text fills the popup below its title, 5 pixels in, 40 down, 30
        // narrower and 45 shorter.
        if (panelMode == 2) {
            UiWidgets.VerticalPanelCache.removeEntry(detailTextKey);
            short[] bounds = new short[4];
            short[] popup = DialogScreen.popupRect;
            bounds[0] = (short) (popup[0] + 5);
            bounds[1] = (short) (popup[4] + 10 + 30);
            bounds[2] = (short) (popup[2] - 30);
            bounds[3] = (short) (popup[5] - 15 - 30);
            UiWidgets.VerticalPanelCache.setBounds(detailTextKey, bounds);
            // Content height is the wrapped text plus four lines and 20 pixels; 48 pixels of text
            // with a 16 pixel font give 132.
            int contentHeight = textHeight = TipPanel.measureWrappedHeight(extraText, bounds[2]) + fontHeight * 4 + 20;
            UiWidgets.VerticalPanelCache.setContentSize(detailTextKey, bounds[2], contentHeight);
            LayerManager.setActiveLayer(14, -1);
        } else {
            UiWidgets.VerticalPanelCache.removeEntry(detailTextKey);
            short[] bounds = new short[4];
            bounds[0] = (short) left;
            int offset = titleOffset;
            // The text starts titleOffset below the panel top and is 30 pixels narrower than the
            // space left of the arrow.
            bounds[1] = (short) (top + offset + 5);
            width -= 30;
            bounds[2] = (short) width;
            bounds[3] = (short) (height - offset - 10);
            UiWidgets.VerticalPanelCache.setBounds(detailTextKey, bounds);
            // panelMode is not 2 in this branch, so useExtraText ends up 0 and detailText is
            // measured.
            if (panelMode == 2) {
                byte type = resultType;
                if (type != 4 && type != 5) {
                    useExtraText = 0;
                }
            } else {
                useExtraText = 0;
            }
            int wrappedHeight = TipPanel.measureWrappedHeight(useExtraText == 0 ? detailText : extraText, bounds[2]);
            int lineHeight = fontHeight;
            // With detailText, five extra lines and 10 pixels are added: 40 pixels of text with a
            // 16 pixel font give 130.
            int contentHeight = textHeight = wrappedHeight + (useExtraText != 0 ? lineHeight * 3 : lineHeight * 5) + 10;
            UiWidgets.VerticalPanelCache.setContentSize(detailTextKey, bounds[2], contentHeight);
            LayerManager.setActiveLayer(14, -1);
        }
        LayerManager.layerDirty = false;
    }

    /**
     * Handles the record popup. Key code 262144 selects its last entry; an activated entry is
     * matched by prefix after its trailing 2 is removed. The back entry plays the replay of the
     * selected record, the check entry opens or requests the role's details, and the return entry
     * returns 0.
     */
    public static int handleRecordPopup() {
        String key = DialogScreen.handlePopupInput();
        if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("statepop", UiWidgets.MenuManager.getCommandCount("statepop") - 1);
            BaseInput.clearState();
        }
        if (key.endsWith("2")) {
            String[] names = {"statebattleback", "checkroleinfo", "statereturn"};
            String command = key.substring(0, key.length() - 1);
            if (command.startsWith(names[0])) {
                pendingAction = 9;
                int[] ids = recordIds[recordPage];
                int index = recordIndex;
                // A record id of -1 means there is no replay, so a notice is shown instead of
                // loading.
                if (ids[index] == -1L) {
                    TipPanel.showNotice(TextRes.getText(1149, "di_\u63d0\u793a\u5f55\u50cf\u4e0d\u5728", null));
                } else {
                    ReplayLoader.loadReplay(ids[index], 4);
                }
            } else if (command.startsWith(names[1])) {
                // The player's own name, with or without a "＜…＞" suffix, opens the army panel;
                // other names are requested with pendingAction 15.
                if (PlayerData.getName().equals(recordRoleNames[recordIndex])) {
                    PageMain.setStatus(75);
                    ArmyPanel.setTab(0);
                    ArmyPanel.refresh();
                } else if (isOwnName(recordRoleNames[recordIndex])) {
                    PageMain.setStatus(75);
                    ArmyPanel.setTab(0);
                    ArmyPanel.refresh();
                } else {
                    pendingAction = 15;
                    FightManager.reportError(-1L, recordRoleNames[recordIndex]);
                    TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                }
            } else if (command.startsWith(names[2])) {
                BaseInput.clearState();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Stores the role and builds the group menu and member list for it. Role 0 gets refresh,
     * disband and return; roles 1 and 2 open, refresh, disband and return; role 3 expedition,
     * refresh, quit and return; role 4 refresh, quit and return; other roles get no buttons.
     */
    public static void initGroupPanel(byte mode) {
        groupRole = mode;
        titleHeight = 30;
        String[] names = {"creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open",
                "creategroup_return", "creategroup_quit"};
        // Resource ids for the buttons, in the same order as the names above.
        int[] textIds = {2628, 2586, 2574, 2566, 2547, 2546};
        listWidth = TipPanel.innerWidth - 15;
        listHeight = TipPanel.innerAreaHeight - 15 - buttonHeight;
        UiWidgets.MenuManager.removeGroup(groupMenuName, true);
        byte role = groupRole;
        int i = 0;
        if (role == 0) {
            UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[1], 1, textIds[1], textIds[1], "\u89e3\u6563", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
            if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[1], TipPanel.innerX + (TipPanel.innerWidth - buttonWidth) / 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
            }
        } else if (role != 1 && role != 2) {
            if (role == 3) {
                UiWidgets.CommandBuffer.addCommand(names[0], 1, textIds[0], textIds[0], "\u51fa\u5f81", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[5], 1, 3712, 3712, "\u9000\u51fa", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
                if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[0], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    // Four buttons share the inner width with three equal gaps. Width 300 and 60
                    // pixel buttons give a gap of (300 - 10 - 240) / 3 = 16, so buttons start at
                    // 5, 81 and 157, with the last at 235.
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5 + buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[5], TipPanel.innerX + 5 + (buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3) * 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                }
            } else if (role == 4) {
                UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[5], 1, 3712, 3712, "\u9000\u51fa", buttonWidth);
                UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
                if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[5], TipPanel.innerX + 5 + (TipPanel.innerWidth - buttonWidth) / 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                    UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                }
            }
        } else {
            UiWidgets.CommandBuffer.addCommand(names[3], 1, textIds[3], textIds[3], "\u5f00\u542f", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[2], 1, textIds[2], textIds[2], "\u5237\u65b0", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[1], 1, textIds[1], textIds[1], "\u89e3\u6563", buttonWidth);
            UiWidgets.CommandBuffer.addCommand(names[4], 1, textIds[4], textIds[4], "\u8fd4\u56de", buttonWidth);
            if (UiWidgets.MenuManager.getLayoutState(groupMenuName) == 0) {
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[3], TipPanel.innerX + 5, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[2], TipPanel.innerX + 5 + buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[1], TipPanel.innerX + 5 + (buttonWidth + (TipPanel.innerWidth - 10 - buttonWidth * 4) / 3) * 2, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
                UiWidgets.MenuManager.placeCommand(groupMenuName, names[4], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonWidth, TipPanel.innerY + TipPanel.innerHeight - 3 - buttonHeight);
            }
        }
        UiWidgets.ScrollList.clearItems(groupListName);
        // Rows are four lines tall, but any height under 80 becomes 90: a 16 pixel font gives 90
        // and a 20 pixel font keeps 80.
        int rowHeight = fontHeight * 4;
        if (rowHeight < 80) {
            rowHeight = 90;
        }
        String[] members = chestNames2;
        // A null chestNames2 yields an empty list.
        int count = members != null ? members.length : 0;
        short[] bounds = new short[4];
        bounds[0] = (short) (TipPanel.innerX + 5);
        int areaTop = TipPanel.innerTopY;
        int title = titleHeight;
        bounds[1] = (short) (areaTop + title + 5 + 5);
        bounds[2] = (short) (listWidth - 5);
        // Role 0 loses one title height from the list; other roles lose two plus 3 pixels. A 200
        // list with 30 pixel titles gives 160 or 127.
        bounds[3] = (short) (groupRole == 0 ? listHeight - title - 5 - 5 : listHeight - title * 2 - 5 - 5 - 3);
        // Rows are added only when the list was newly created, one per member name.
        if (UiWidgets.ScrollList.addList(groupListName, bounds) == 0) {
            for (; i < count; i++) {
                UiWidgets.ScrollList.addItem(groupListName, rowHeight);
            }
        }
        // refreshTime is in seconds, and autoRefresh arms the periodic refresh.
        refreshTime = PageMain.getCurTime() / 1000L;
        autoRefresh = true;
        // restoreMode 1 restores the saved menu index and 0 the saved list row.
        int restore = restoreMode;
        if (restore == 1) {
            UiWidgets.MenuManager.setSelectedIndex(groupMenuName, savedMenuIndex);
        } else if (restore == 0) {
            UiWidgets.ScrollList.setSelected(groupListName, savedListIndex);
        }
    }

  public static int startX;

  public static int startY;

  public static final byte STATE_SELECT = 3;

  public static int rowCount;

  public static boolean noBackground;

  public static final byte MODE_EXTENDED = 19;

	public static byte menuState2;
  public static boolean flagR1;
  public static boolean flagS1;
  public static boolean flagT;

  public static String[] nameList;

  /**
   * The three member column rectangles from setupGroupPanel: hpArr on the left, dupButtonRect in
   * the middle, exitButtonRect on the right.
   */
  public static short[] hpArr;

  public static short[] dupButtonRect;

	public static short exitButtonRect[];

  public static boolean flagU;

  public static int copyIndex;

  /**
   * Team numbers per candidate copy; a null entry means that copy's teams have not arrived yet.
   */
  public static int[][] copyRounds;

  public static short[] candidateArr;

  public static short[] copyerSpanArr;

  public static short[] panelRect;

  public static String bodyText;

  public static String[] cachedList;

  public static String createSelectKey;

  public static String createListKey;

  public static String cmdPanelId;

  public static int pendingCode;

  /**
   * Focus in the join view: 0 the top selector, 1 the team rows with their join buttons, 2 the
   * bottom command bar.
   */
  public static int joinState;

  public static int hostCount;

  public static int scrollSelected;

  public static int buttonHeight2;

  public static int headerHeight;

  public static int itemCount;

  public static int rowHeight;

  public static int tick;

  /**
   * Input for the team join view. Arrows switch between candidate copies, directional keys move
   * focus between the selector, the team rows and the command bar, and activation joins a team or
   * runs refresh, form, create or return. Returns 3 on a return-only press, 0 for the return
   * command and -1 otherwise.
   */
  public static int updateJoinMenu() {
    int refreshFlag = -1;

    if (DialogScreen.checkReturnOnly() == 0) {
      return 3;
    }

    int menuState = TipPanel.getMenuState();
    boolean hadInput = false;

    // ========== 阶段1：处理按键 ==========
    if (menuState == 0) { // 无菜单，处理控件按键

      // --- 切换上一个/下一个 ---
      if (BaseInput.isPointerAction(1,
          prevArrowRect[0], prevArrowRect[1], prevArrowRect[2], prevArrowRect[3])) {
        // The previous arrow stops at the first copy; the next arrow stops at the last.
        if (copyIndex > 0) {
          copyIndex--;
          // 优先读缓存
          if (copyRounds != null && copyRounds[copyIndex] != null) {
            // Cached teams are drawn at once; otherwise the list is cleared and requested, and
            // flagS1 shows the glass until the reply.
            drawJoinGroupList(copyIndex * 2);
          } else {
            ScrollList.clearItems(createListKey);
            sendTeamRequest(candidateArr[copyIndex]);
            flagS1 = true;
          }
        }
        BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1,
          copyerSpanArr[0], copyerSpanArr[1], copyerSpanArr[2], copyerSpanArr[3])) {
        if (copyIndex < candidateArr.length - 1) {
          copyIndex++;
          // 优先读缓存
          if (copyRounds != null && copyRounds[copyIndex] != null) {
            drawJoinGroupList(copyIndex * 2);
          } else {
            ScrollList.clearItems(createListKey);
            sendTeamRequest(candidateArr[copyIndex]);
            flagS1 = true;
          }
        }
        BaseInput.clearState();
      }

      // --- 方向键导航 ---
      if (joinState == 2 && copyCounter == 0 && BaseInput.isSingleKeyPressed(1)) {
        // Moving up from the first command goes to the last team row, or to the selector when
        // there are no teams.
        if (ScrollList.getItemCountByName(createListKey) <= 0) {
          joinState = 0;
        } else {
          joinState = 1;
          MenuManager.setSelectedIndex(bodyText, MenuManager.getItemCount(bodyText) - 1);
        }
        BaseInput.clearState();
      } else if (joinState == 1 && pendingCode == 0 && BaseInput.isSingleKeyPressed(1)) {
        joinState = 0;
        BaseInput.clearState();
      } else if (joinState == 1 && pendingCode == ScrollList.getItemCountByName(createListKey) - 1 && BaseInput.isSingleKeyPressed(2)) {
        joinState = 2;
        BaseInput.clearState();
      } else if (joinState == 0 && BaseInput.isSingleKeyPressed(2)) {
        if (ScrollList.getItemCountByName(createListKey) <= 0) {
          joinState = 2;
        } else {
          joinState = 1;
        }
        BaseInput.clearState();
      } else if (joinState == 0 && BaseInput.isSingleKeyPressed(1)) {
        BaseInput.clearState();
      } else if (BaseInput.isSingleKeyPressed(131072)) {
        // Key codes 131072 and 262144 select command 0 or command 3 and set hadInput, so that
        // command runs on this same frame.
        hadInput = true;
        joinState = 2;
        MenuManager.setSelectedIndex(cmdPanelId, 0);
      } else if (BaseInput.isSingleKeyPressed(262144)) {
        hadInput = true;
        joinState = 2;
        MenuManager.setSelectedIndex(cmdPanelId, 3);
      }

      // ========== 阶段2：处理4个控件 ==========
      String retval = MenuManager.handleInput(
          createSelectKey, joinState == 0 ? 3 : 2);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        joinState = 0;
        return refreshFlag;
      }

      retval = MenuManager.handleInput(
          cmdPanelId, joinState == 2 ? 3 : 2);
      copyCounter = MenuManager.getSelectedIndex(cmdPanelId);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        joinState = 2;
        return refreshFlag;
      }

      hostCount = MenuManager.getSelectedIndex(createListKey);

      retval = MenuManager.handleInput(bodyText, joinState == 1 ? 3 : 2);
      pendingCode = MenuManager.getSelectedIndex(bodyText);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        joinState = 1;
        return refreshFlag;
      }

      // The row buttons are moved each frame so they follow the list scroll: a row at offset 40
      // with scroll 25 and startY 100 gets y 118.
      if (ScrollList.getItemCountByName(createListKey) > 0) {
        int scrollRet = ScrollList.handleInput(createListKey, joinState == 1 ? 3 : 2);

        scrollSelected = ScrollList.getSelectedByName(createListKey);
        // Row height is taken as the list's content height divided by the row count.
        int entryHeight = ScrollList.getBoundsByName(createListKey)[5] / ScrollList.getItemCountByName(createListKey);

        int scrollOffset = ScrollList.getBoundsByName(createListKey)[4];

        int startY = DialogScreen.dialogRect[4] + 15 + buttonHeight2
            + BaseRes.getResHeight(3743, 0);

        String[] itemKeys = new String[ScrollList.getItemCountByName(createListKey)];
        for (int i = 0; i < ScrollList.getItemCountByName(createListKey); i++) {
          itemKeys[i] = "createGroupJoin" + i;
          MenuManager.getItemCount(bodyText);
          MenuManager.setItemPositionInGroup(bodyText, itemKeys[i],
              MenuManager.getItemX(bodyText, itemKeys[i]),
              startY + 3 + (ScrollList.getItemOffsetByName(createListKey, i) - scrollOffset));
        }

        if (scrollRet == ScrollList.getItemCountByName(createListKey)
            && joinState == 1) {}
        else if (scrollRet <= -100) {
          joinState = 1;
          // flagR1 swallows the activation caused by focus returning to the list, so that move
          // does not also join a team.
          flagR1 = true;
          MenuManager.setSelectedIndex(bodyText, ScrollList.getSelectedByName(createListKey));
          BaseInput.clearState();
        } else if (scrollRet >= 10000) {
          BaseInput.clearState();
        } else if (scrollRet == -1 && !flagS1) {
          BaseInput.clearState();
        }
      }
    }

    // ========== 阶段3：处理选中项 ==========
    if (flagS1) {
      TipPanel.enableGlass();
    }

    if (menuState == 2 || hadInput) {
      if (joinState == 1) {
        if (flagR1) {
          flagR1 = false;
        } else {
          state = 4;
          TipPanel.showMessage(
              TextRes.getText(1150, "di_联网队伍详情", null));

          // Joining asks for the team's detail first; the team number comes from copyRounds at the
          // selected row.
          short copyId = candidateArr[copyIndex];
          int level = copyRounds[copyIndex][pendingCode];
          sendFbTeamDetail(copyId, level, false);
        }
      } else if (joinState == 2) {
        // Command 0 is refresh, command 1 sends a use-item request with 11, command 2 creates a
        // team, command 3 returns.
        if (copyCounter == 0) {
          // Refresh is throttled to once per 10 seconds. Here lastActionTime is stored in
          // milliseconds.
          if (PageMain.getCurTime() - lastActionTime >= 10000L) {
            canRefresh = true;
          }

          if (canRefresh) {
            canRefresh = false;
            lastActionTime = PageMain.getCurTime();

            ScrollList.clearItems(createListKey);
            sendTeamRequest(candidateArr[copyIndex]);
            flagS1 = true;
          } else {
            TipPanel.setTipText(TextRes.getText(1844, "di_提示您刷新过快",
                null), 1);
          }
        } else if (copyCounter == 1) {
          TipPanel.showMessage(
              TextRes.getText(53, "di_联网数据请求", null));

          DialogScreen.sendUseItemRequest((byte) 11);
        } else if (copyCounter == 2) {
          // A non-negative id is a missing item, and a confirm names it, falling back to the
          // generic text with id 2285 when it has no title; -1 goes on to state 5.
          short msgId = resolveItemId(candidateArr[copyIndex]);
          if (msgId >= 0) {
            String msg = ItemTable.getTitle(msgId);
            String[][] strParamArr = new String[1][2];
            strParamArr[0][0] = "道具名";
            if (ItemTable.getTitle(msgId).equals("")) {
              strParamArr[0][1] = TextRes.getText(2285, "di_道具", null);
            } else {
              strParamArr[0][1] = msg;
            }
            TipPanel.showConfirm(TextRes.getText(1151, "re_提示道具不足",
                strParamArr));
          } else {
            state = 5;
            setPendingAction((byte) 1);
          }
        } else if (copyCounter == 3) {
          return 0;
        }
      }
    }

    return refreshFlag;
  }

  /**
   * Draws the current copy view. It first paints the background; when a redraw is pending it
   * repaints the scene behind the panel into the backbuffer for battleMode 1. Then battleMode
   * picks the panel, and an open tip is drawn last.
   */
  public static void renderPage() {
    DialogScreen.beginPaint();
    // The background is drawn only when not turned off, on layer 0 and in game mode 1.
    if (!noBackground && DialogScreen.getLayerState() == 0 && GameMode.getMode() == 1) {
      int[][] anchors = DialogScreen.anchorPoints;
      DialogScreen.drawBackground(anchors[2][0], anchors[2][1], 0, 0,
          DialogScreen.screenWidth, DialogScreen.screenHeight);
    }

    if (needRedraw) {
      // For battleMode 1 the scene behind the panel is redrawn into bakImageKey outside wide mode:
      // the battle result when the temp status is 6, otherwise the city map, which is first
      // rebuilt except on platform form 3.
      if (battleMode == 1) {
        if (DialogScreen.isWideMode() != 1) {
          BasePaint.setCurGraphics(bakImageKey);
        }

        if (BaseExt.getCurPatForm() == 3) {
          if (PageMain.getTempStatus() == 6) {
            BattleScene.showResultScreen();
          } else {
            CityMapPage.drawFrame();
          }
        } else {
          if (DialogScreen.isWideMode() != 1) {
            if (PageMain.getTempStatus() == 6) {
              BattleScene.prepareResult();

              BattleScene.showResultScreen();
            } else {
              CityMapPage.initMap();

              CityMapPage.drawFrame();
            }
          }
        }

        drawContent();

        if (DialogScreen.isWideMode() != 1) {
          BasePaint.resetCurGraphics();
          BasePaint.drawImage(bakImageKey, 0, 0, 0, 0);
        }
      }
      // A light alpha fill covers the screen after a full redraw.
      BasePaint.fillAlphaRect(0, 20, 0, 0, BaseUtil.getScreenW(),
          BaseUtil.getScreenH());
      needRedraw = false;
      flagT = false;
    }

    switch (battleMode) {
      case 0:
        drawIdle();
        break;
      case 4:
        updateSubState();
        break;
      case 1:
        // The block above clears needRedraw and flagT when it runs, so this repaint happens only
        // when flagT was set without needRedraw.
        if (needRedraw || flagT) {
          if (DialogScreen.isWideMode() != 1) {
            BasePaint.setCurGraphics(bakImageKey);
          }

          if (BaseExt.getCurPatForm() == 3) {
            if (PageMain.getTempStatus() == 6) {
              BattleScene.showResultScreen();
            } else {
              CityMapPage.drawFrame();
            }
          } else {
            if (DialogScreen.isWideMode() != 1) {
              if (PageMain.getTempStatus() == 6) {
                BattleScene.prepareResult();

                BattleScene.showResultScreen();
              } else {
                CityMapPage.initMap();

                CityMapPage.drawFrame();
              }
            }

          }

          if (DialogScreen.isWideMode() != 1) {
            BasePaint.resetCurGraphics();
            BasePaint.drawImage(bakImageKey, 0, 0, 0, 0);
            BasePaint.fillAlphaRect(1714690,
                80,
                0, 0, BaseUtil.getScreenW(),
                BaseUtil.getScreenH());
          }
          flagT = needRedraw = false;
        }
        drawSelected();
        break;
      case 5:
        // Mode 5 draws the cartoon unless buildTeamKey is 1 or 2, when the default panel is drawn.
        if (buildTeamKey != 2 && buildTeamKey != 1) {
          CartonScene.draw();
        } else {
          TipPanel.drawDefaultPanel();
        }
        break;
    }

    if (TipPanel.flagH) {
      TipPanel.drawDefaultPanel();
    }
  }

  public static byte buildTeamKey;

  /**
   * Rebuilds the member list for the team at cursorIndex with one row per member. Rows are three
   * lines tall, at least 60: a 16 pixel font gives 60 and a 24 pixel font 72.
   */
  public static void layoutMemberList(int level) {
    ScrollList.removeList(detailListKey);

    int MEMBER_LIST_ROW_HEIGHT = fontHeight * 3;
    if (MEMBER_LIST_ROW_HEIGHT < 60) {
      MEMBER_LIST_ROW_HEIGHT = 60;
    }
    short[] listRect = new short[4];
    listRect[0] = (short) (DialogScreen.dialogRect[0] + 5);
    // The list sits below the header row and is 30 pixels narrower than the dialog.
    listRect[1] = (short) (DialogScreen.dialogRect[4] + 10 + headerHeight);
    listRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
    listRect[3] = (short) (DialogScreen.dialogRect[5] - 15 - headerHeight);
    if (ScrollList.addList(detailListKey, listRect) == 0) {
      for (int i = 0; i < itemLabels[cursorIndex].length; i++) {
        ScrollList.addItem(detailListKey, MEMBER_LIST_ROW_HEIGHT);
      }
    }
  }

  public static int hintValue;

  /**
   * Input for the group detail view. Focus moves between three member columns (0 middle, 1 left, 2
   * right) and the menu (3). Activating a column shows that member's units; menu commands return,
   * refresh, send formation, disband, open, quit or join depending on the role. A 20 second timer
   * refreshes the team.
   */
  public static int updateActionMenu() {
    int refreshFlag = -1;

    if (PageMain.getCurTime() / 1000L - lastActionTime2 >= 20L && autoRefresh && autoRefreshMode != 0) {
      autoRefresh = false;

      sendFbStartDefault();
    }

    // For a return-only press, role 3 gets a confirm and role 5 goes back to the join list without
    // leaving this method; other roles return 0.
    if (DialogScreen.checkReturnOnly() == 0) {
      if (groupRole == 3) {
        if (groupRole == 4) {
          BattleScene.prepareResult();
          PageMain.setStatus(6);
          if (DialogScreen.isWideMode() != 1) {
            BasePaint.clearImage(bakImageKey);
          }
        } else {
          errorCode = 2;

          showMessage((byte) 2, TextRes.getText(1167, "di_提示未派参加", null));
        }
      } else if (groupRole == 5) {
        battleMode = 0;
        state = 4;
        initButtons();
      } else {
        return 0;
      }

    }

    int menuState = TipPanel.getMenuState();
    boolean hadInput = false;

    if (menuState == 0) {

      // Tapping the left column is ignored for role 3.
      if (groupRole != 3 && BaseInput.isPointerAction(1,
          hpArr[0], hpArr[1], hpArr[2],
          hpArr[3])) {
        selectedIndex = 1;
        TipPanel.startPress(hpArr[0], hpArr[1],
            hpArr[2], hpArr[3]);
        return refreshFlag;
      }

      if (BaseInput.isPointerAction(1,
          dupButtonRect[0], dupButtonRect[1],
          dupButtonRect[2], dupButtonRect[3])) {
        selectedIndex = 0;
        TipPanel.startPress(dupButtonRect[0],
            dupButtonRect[1],
            dupButtonRect[2], dupButtonRect[3]);
        return refreshFlag;
      } else if (BaseInput.isPointerAction(1,
          exitButtonRect[0], exitButtonRect[1],
          exitButtonRect[2], exitButtonRect[3])) {
        selectedIndex = 2;
        TipPanel.startPress(exitButtonRect[0], exitButtonRect[1],
            exitButtonRect[2], exitButtonRect[3]);
        return refreshFlag;
      } else if (BaseInput.isSingleKeyPressed(262144)) {
        selectedIndex = 3;
        TipPanel.resetPressTimer();

        MenuManager.setSelectedIndex(actionMenuName, MenuManager.getItemCount(
            actionMenuName) - 1);

        BaseInput.clearState();
        return refreshFlag;
      } else if (BaseInput.isSingleKeyPressed(131072)) {
        selectedIndex = 3;
        TipPanel.resetPressTimer();

        MenuManager.setSelectedIndex(actionMenuName, 0);

        BaseInput.clearState();
        return refreshFlag;
      } else if (selectedIndex != 1 && selectedIndex <= 2 && BaseInput.isSingleKeyPressed(4)) {
        if (selectedIndex == 0) {
          selectedIndex++;
        } else if (selectedIndex == 2) {
          selectedIndex -= 2;
        } else {
          selectedIndex--;
        }
        BaseInput.clearState();
      } else if (selectedIndex < 2
          && BaseInput.isSingleKeyPressed(8)) {
        if (selectedIndex == 0) {
          selectedIndex = 2;
        } else if (selectedIndex == 1) {
          selectedIndex = 0;
        }
        BaseInput.clearState();
      } else if (selectedIndex != 3 && BaseInput.isSingleKeyPressed(2)) {
        // Key code 2 remembers the column through setValueT2 and moves focus to the menu.
        setValueT2(selectedIndex);
        selectedIndex = 3;
        BaseInput.clearState();
      } else if (selectedIndex != 3 && BaseInput.isSingleKeyPressed(65536)) {
        BaseInput.clearState();

        hadInput = true;
      } else if (selectedIndex == 3
          && hintValue == 0 && BaseInput.isSingleKeyPressed(1)) {

        // From the first menu button, key code 1 goes back to the column given by
        // getSelectedIndex.
        selectedIndex = getSelectedIndex();
        BaseInput.clearState();
      }

      String retval = MenuManager.handleInput(actionMenuName, selectedIndex == 3 ? 3 : 2);
      hintValue = MenuManager.getSelectedIndex(actionMenuName);
      if (retval.endsWith("2")) {
        menuState = 2;
      } else if (retval.endsWith("1")) {
        selectedIndex = 3;
      }

    }

    // A null cachedList keeps the glass up until data arrives.
    if (cachedList == null) {
      TipPanel.enableGlass();
    }

    if (menuState == 2 || hadInput) {

      // A column opens a member only when team data is loaded and the column index is below the
      // team count. The column numbers match the member indexes that drawTeamDetail uses, so
      // cursorIndex can take the column index directly.
      if ((selectedIndex == 0 ||
          selectedIndex == 1 ||
          selectedIndex == 2) &&
          cachedList != null &&
          selectedIndex <
          (itemLabels == null ? -1 : itemLabels.length)) {
        cursorIndex = selectedIndex;
        errorCode = 4;
        showMemberList();
        return refreshFlag;
      }

      if (selectedIndex == 3) {

        String[] strParamArr = {"creategroup_exp",
            "creategroup_jiesan",
            "creategroup_refresh",
            "creategroup_open",
            "creategroup_return",
            "creategroup_quit", "creategroup_join"};
        // Menu commands are identified by name, since the button set differs by role.
        if (MenuManager.getItem(actionMenuName, hintValue).equals(strParamArr[4])) {

          if (groupRole == 3) {
            if (groupRole == 4) {
              BattleScene.prepareResult();
              PageMain.setStatus(6);
              if (DialogScreen.isWideMode() != 1) {
                BasePaint.clearImage(bakImageKey);
              }
            } else {
              errorCode = 2;

              showMessage((byte) 2, TextRes.getText(1167, "di_提示未派参加",
                  null));
            }
          } else if (groupRole == 5) {
            battleMode = 0;
            state = 4;
            initButtons();
          } else {
            return 0;
          }

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[2])) {
          // Refresh is throttled to once per second; role 5 asks for the team detail again, other
          // roles refresh the list and set list state 3.
          if (PageMain.getCurTime() - lastActionTime >= 1000L) {
            canRefresh = true;
          }

          if (canRefresh) {
            canRefresh = false;
            lastActionTime = PageMain.getCurTime();

            cachedList = null;
            if (groupRole == 5) {
              short copyId = candidateArr[copyIndex];
              int level = copyRounds[copyIndex][pendingCode];
              sendFbTeamDetail(copyId, level, false);
            } else {
              ScrollList.clearItems(copyMenuName);

              sendFbStartDefault();

              setListState((byte) 3);
            }
          } else {
            TipPanel.showConfirm(
                TextRes.getText(1844, "di_提示您刷新过快", null));
          }

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[0])) {
          ItemActions.selectedItem = ArmyData.getArmyEntry(0);
          errorCode = 3;

          setMenuState(false);
          DialogHelper.showDialog(
              null,
              14,
              buildTeamKeyOf((short) copyGroupId,
                  0, 0, copyLevel),
              TextRes.getText(947, "di_副本", null) + "《" +
              ItemData2.getItemName((short) copyGroupId) +
              "》");

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[1])) {

          showMessage((byte) 2, TextRes.getText(1168, "di_提示解散队伍", null));

          errorCode = 2;
          // Preselects entry 1 of the confirm dialog.
          MenuManager.setSelectedIndex(TipPanel.commandKey, 1);

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[3])) {
          sendFbStart((short) copyGroupId, copyLevel, false);

          TipPanel.showMessage(
              TextRes.getText(1169, "di_联网开启副本", null));

        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[5])) {

          needRedraw = true;
          errorCode = 2;

          showMessage((byte) 2, TextRes.getText(1170, "di_提示退出队伍", null));
        } else if (MenuManager.getItem(actionMenuName, hintValue).equals
            (strParamArr[6])) {
          // The join command opens the same formation dialog as the expedition command.
          ItemActions.selectedItem = ArmyData.getArmyEntry(0);
          errorCode = 3;
          setMenuState(false);
          DialogHelper.showDialog(
              null,
              14,
              buildTeamKeyOf((short) copyGroupId,
                  0, 0, copyLevel),
              TextRes.getText(947, "di_副本", null) + "《" +
              ItemData2.getItemName((short) copyGroupId) +
              "》");
        }
      }
    }

    return refreshFlag;
  }

  /**
   * Draw dispatch for battleMode 4, keyed by the same subState2 values as pollCopyState.
   */
  public static void updateSubState() {
    switch (subState2) {
      case 1:
        drawPage();
        break;
      case 2:
        drawChestDialog();
        break;
      case 3:
        drawMemberPage();
        break;
      case 4:
        drawPage();
        break;
      case 5:
        if (menuFlag != 2 && menuFlag != 1) {
          CartonScene.draw();
        } else {
          TipPanel.drawDefaultPanel();
        }
        break;
    }
  }
	public static short[] confirmRect; // 确认位置
	public static short[] backRect;
	public static int selectedChest;
	public static final byte STATE_COPY = 7;
	public static boolean busy;
	public static int sendCmd;
	public static String[] chapterTitles;
	public static boolean[] chapterUnlocked;
	public static boolean flagB0;
	public static int lastSelect;
	public static boolean busy2;
	public static boolean[][] chestOpened;
	public static final byte STATE_BATLE_COPY = 2;
	public static String[] chestNames;
	public static byte subState;
	public static int[] colors;
	public static int selectedItem;
	public static boolean flagS0;
	public static int stageIndex;
	public static int currentNpcIndex;
	public static int colorIndex;
	public static byte cardType;
	public static String listKey2;
	public static String buttonLabel;
	public static String bjimageKey;
	public static int currentNpcIndex2;
	public static String gongLueListKey;
	public static String cmdListId;

	//  组队列表（每行一个"加入"按钮）
	public static void drawJoinGroupList(int items) {
		// 1. 计算列表 rect
		int listY = ScreenState.panelRect[4] + 15 + buttonHeight2 + BaseRes.getResHeight(3743, 0);
		// The team list sits below the navigation row and banner image, 15 pixels down from the
		// panel top; its height subtracts the same bands and 20 pixels.
		int listH = ScreenState.panelRect[5] - 20 - buttonHeight2 - BaseRes.getResHeight(3743, 0);
		
		UiWidgets.ScrollList.removeList(createListKey);
		// Each row is a scaled 8 unit height plus 6 pixels.
		final int ROW_HEIGHT = DrawUtil.scaleHeight(8) + 6;
		short[] rect = new short[]{
				(short)(ScreenState.panelRect[0] + 5),
				(short)listY,
				(short)(ScreenState.panelRect[2] - 30),
				(short)listH
		};
		
		// 2. 注册列表
		int count = 0;
		// count stays 0 until teams for the current copy arrive, giving an empty list.
		if (copyRounds != null && copyRounds[copyIndex] != null) {
			count = copyRounds[copyIndex].length;
		}
		
		if (UiWidgets.ScrollList.addList(createListKey, rect) == 0) {
			for (int i = 0; i < count; i++) {
				UiWidgets.ScrollList.addItem(createListKey, ROW_HEIGHT);
			}
		}
		
		// 3. 注册item操作按钮
		UiWidgets.MenuManager.removeGroup(bodyText, true);
		
		// One join button per team row, named createGroupJoin plus the row index; updateJoinMenu
		// looks them up by these names.
		String[] itemButtons0 = null;
		if (copyRounds != null && copyRounds[copyIndex] != null) {
			itemButtons0 = new String[copyRounds[copyIndex].length];
		} else {
			itemButtons0 = new String[0];
		}
		
		int itemTextX = DrawUtil.scaleWidth(40);
		DrawUtil.scaleHeight(8);
		
		for (int i = 0; i < (copyRounds != null && copyRounds[copyIndex] != null ? copyRounds[copyIndex].length : 0); i++) {
			
			itemButtons0[i] = "createGroupJoin" + i;
			
			UiWidgets.CommandBuffer.addCommand(
					itemButtons0[i],
					8,
					2545, 2545,
					"加入",
					itemTextX
			);
		}
		
		// 列表出现滚动条时按钮左移
		int scrollBarW = 20;
		// No scrollbar frees the 20 pixels it would take, so the buttons sit further right.
		if (!UiWidgets.ScrollList.drawList(createListKey, rect[0] + rect[2], rect[1], rect[3])) {
			scrollBarW = 0;
		}
		
		final int P = 10;
		// 4. 注册item操作菜单组
		if (UiWidgets.MenuManager.addGroup(bodyText) == 0) {
			// Buttons get list-relative y values here; updateJoinMenu moves them to screen
			// positions every frame.
			for (int i = 0; i < count; i++) {
				if (i == 0) {
					// Each button sits at the right edge minus its width, a 10 pixel pad and any
					// scrollbar width.
					UiWidgets.MenuManager.addItemWithPosition(
							bodyText,
							itemButtons0[i],
							ScreenState.panelRect[0] + ScreenState.panelRect[2] - itemTextX - P - scrollBarW,
							UiWidgets.ScrollList.getItemOffsetByName(createListKey, i) + 3
					);
				} else {
					UiWidgets.MenuManager.addItemWithPosition(
							bodyText,
							itemButtons0[i],
							ScreenState.panelRect[0] + ScreenState.panelRect[2] - itemTextX - P - scrollBarW,
							UiWidgets.ScrollList.getItemOffsetByName(createListKey, i) + 3
					);
				}
			}
		}
	}
	
	/**
	 * Input for the chapter and copy lists. The first command button asks the server for the
	 * chapter list (sub-state 0) or the copy list (sub-state 1), using a stored request key when
	 * one exists; the second returns 0. Activating an unlocked chapter opens its cards; activating
	 * a copy opens its detail.
	 */
	public static int updateChapterState() {
		// flagS0 set with the chapter titles loaded makes the chapter rows refresh once.
		if (subState == 0 && chapterTitles != null && flagS0) {
			flagS0 = false;
			refreshChapters();
		}
		if (subState == 0 && chapterTitles != null && flagS0) {
			flagS0 = false;
			refreshChapters();
		}
		String key = listKey2;
		int keyResult = GameData.CommandBar.handleTouch(key);
		
		if (keyResult == 0) {
			if (subState == 0) {// 网络查询章节列表
				// A stored request key is sent directly, marking busy; without one, a waiting text
				// is shown and the list is requested.
				if (ScreenState.requestKeys != null && ScreenState.requestKeys[10] != null) {
					busy = true;
					ScreenState.sendRequest(
							ScreenState.requestKeys[10],
							(short) 8287, null, 0
					);
				} else {
					DrawUtil.showWaiting(TextRes.getText(53, "di_联网数据请求", null));
					ScreenState.requestList((byte) 10);
				}
			} else if (subState == 1) {// 网络查询副本列表
				if (ScreenState.requestKeys != null && ScreenState.requestKeys[11] != null) {
					flagB0 = true;
					ScreenState.sendRequest(
							ScreenState.requestKeys[11],
							(short) 8287, null, 0
					);
				} else {
					DrawUtil.showWaiting(TextRes.getText(53, "di_联网数据请求", null));
					ScreenState.requestList((byte) 11);
				}
			}
		} else if (keyResult == 1) {
			return 0;
		}
		
		if (subState == 0) {
			int itemId = UiWidgets.ScrollList.handleInput(key, 3);
			// Row results of 10000 or more are activations, and the row index is the result minus
			// 10000.
			if (itemId != UiWidgets.ScrollList.getItemCountByName(key) && itemId > -100 && itemId >= 10000) {
				chapterIndex = itemId - 10000;
				if (!chapterUnlocked[chapterIndex]) {
					DrawUtil.showTip(TextRes.getText(1133, "di_提示该章未解", null), 1);
				} else {
					// 查找未通关的第一项（定位用）
					int firstUndone = -1;
					// Finds the first copy whose chest flag is not set; -1 means all are set.
					for (int k = 0; k < chestOpened[chapterIndex].length; k++) {
						if (!chestOpened[chapterIndex][k]) { firstUndone = k; break; }
					}
					// A chapter with no copies shows the text with id 1134 instead.
					if (chestOpened[chapterIndex].length <= 0) {
						DrawUtil.showMessage(TextRes.getText(1134, "di_提示该章无关", null));
					} else {
						
						setPhase((byte) 0);
						// Starts one before the first unset copy, at 0 when that is the first
						// copy, or at the last when all are set. Flags true, true, false, false
						// give 1; five set flags give 4.
						stageIndex = (firstUndone != -1) ? (firstUndone > 0 ? firstUndone - 1 : 0) : (chestOpened[chapterIndex].length > 0 ? chestOpened[chapterIndex].length - 1 : 0);
						
						layoutCards();
						// The same start index decides which card row is visible.
						updateScrollOffset((firstUndone != -1) ? (firstUndone > 0 ? firstUndone - 1 : 0) : (chestOpened[chapterIndex].length > 0 ? chestOpened[chapterIndex].length - 1 : 0));
						
						state = 2; state = 1;
					}
				}
			}
			updateChapterList();
		} else if (subState == 1) {
			// 网络列表中选择了某项
			int itemId = UiWidgets.ScrollList.handleInput(key, 3);
			if (itemId != UiWidgets.ScrollList.getItemCountByName(key) && itemId > -100 && itemId >= 10000) {
				// In the copy list the activated row becomes selectedItem and the detail view
				// opens in state 6.
				selectedItem = itemId - 10000;
				prepareCopy();
				state = 6;
				initCopyDetail();
			}
		}
		return -1;
	}
	
	/**
	 * Draws the chest pick dialog at the size and position initChests used. The title shows text
	 * 1848 while a chest is opening and text 1160 while picking; a frame marks the selected chest,
	 * and the chain sprites appear only in box state 3.
	 */
	public static void drawChestDialog() {
		// The screen dim is drawn once when flagU is set.
		if (flagU) {
			flagU = false;
			ScreenState.fillMask(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		int dialogX = (screenWidth - 290) / 2;
		int dialogY = (screenHeight - dialogHeight) / 2;
		DrawUtil.drawFrame(0, dialogX, dialogY, 290, dialogHeight);
		DrawUtil.drawFrame(26, dialogX + 10, dialogY + 30, 270, dialogHeight - 40);
		
		int textId;
		String textKey;
		if (boxType != 0) {
			textId = 1848;
			textKey = "di_提示开启宝箱";
		} else {
			textId = 1160;
			textKey = "di_选择宝箱";
		}
		String title = TextRes.getText(textId, textKey, null);
		int titleX = dialogX + (290 - BasePaint.getStringWidth(title)) / 2;
		dialogY += 5;
		DrawUtil.drawString(title, titleX, dialogY, 0, colors[colorIndex]);
		
		// 选中框
		short[][] rects = chestRects;
		int sel = selectedChest;
		DrawUtil.drawFrame(3, rects[sel][0], rects[sel][1] + 10, rects[sel][2], rects[sel][3]);
		if (boxType == 3) {
			BaseRes.drawSprite("liansuo0", 0);
			BaseRes.drawSprite("liansuo1", 0);
		}
		for (int i = 0; i < 3; i++) {
			BaseRes.drawSprite("baoxiang" + i, 0);
		}
	}
	
	/**
	 * Builds the member page: the two arrow rectangles in the header corners, one tab per team,
	 * the member list and the two bottom buttons. chestNames2 must be loaded.
	 */
	public static void initRoleSelect() {
		// An out-of-range cursor is reset to the first entry before the buttons are built from
		// chestNames2.
		if (cursorIndex >= chestNames2.length) cursorIndex = 0;
		
		// 确认按钮rect
		int btnW = BaseRes.getResWidth(1644, 2);
		// Arrow height is also the header row height used by the member list layout.
		int btnH = BaseRes.getResHeight(1644, 2);
		headerHeight = btnH;
		
		confirmRect = new short[]{
				(short)(ScreenState.panelRect[0] + 5),
				(short)(ScreenState.panelRect[4] + 5),
				(short)btnW, (short)btnH
		};
		// 返回按钮rect
		backRect = new short[]{
				(short)(ScreenState.panelRect[0] + ScreenState.panelRect[2] - 5 - btnW),
				(short)(ScreenState.panelRect[4] + 5),
				(short)btnW, (short)btnH
		};
		// 顶部选择按钮栏
		UiWidgets.MenuManager.removeGroup(cmdListId, true);
		final int chestNamesLen = chestNames2.length;
		final String[] chestName = new String[chestNamesLen];
		for (int i = 0; i < chestNames2.length; i++) {
			chestName[i] = "createSel" + i;
			
		}
		if (UiWidgets.MenuManager.addGroup(cmdListId) == 0) {
			for (int i = 0; i < chestNamesLen; i++) {
				// Tabs fill the header width between the two arrows and their 10 pixel margins.
				UiWidgets.CommandBuffer.addSimpleCommand(
						chestName[i],
						ScreenState.panelRect[2] - 20 - btnW * 2,
						btnH
				);
				if (i == 0) {
					
					UiWidgets.MenuManager.addItemWithPosition(
							cmdListId,
							chestName[i],
							ScreenState.panelRect[0] + 10 + btnW,
							ScreenState.panelRect[4] + 5
					);
					
				} else {
					// Later tabs are placed a full screen width to the right of DrawUtil.baseX, so
					// with baseX at 0 they lie past the right edge and only the first tab sits
					// between the arrows.
					UiWidgets.MenuManager.addItemWithPosition(
							cmdListId,
							chestName[i],
							DrawUtil.baseX + 5 + screenWidth,
							DrawUtil.baseY + DrawUtil.baseHeight - 3 - bottomPadding
					);
				}
			}
		}
		
		layoutMemberList(cursorIndex * 2);
		
		// 底部确认/返回按钮组
		UiWidgets.MenuManager.removeGroup(cmdPanelId, true);
		
		final String[] buttonNames = new String[]{ "checkRoleInfo", "Generalreturn" };
		int txtOffset = DrawUtil.scaleWidth(40);
		UiWidgets.CommandBuffer.addCommand(
				buttonNames[0],
				40,
				2545, 2545,
				"",
				txtOffset
		);
		UiWidgets.CommandBuffer.addCommand(
				buttonNames[1],
				40,
				2547, 2547,
				"",
				txtOffset
		);
		// The role-info button sits on the left of the bottom bar and the return button on the
		// right.
		if (UiWidgets.MenuManager.addGroup(cmdPanelId) == 0) {
			UiWidgets.MenuManager.addItemWithPosition(
					cmdPanelId, buttonNames[0],
					ScreenState.panelRect[0],
					ScreenState.bottomBarY
			);
			UiWidgets.MenuManager.addItemWithPosition(
					cmdPanelId, buttonNames[1],
					ScreenState.panelRect[0] + ScreenState.panelRect[2] - txtOffset,
					ScreenState.bottomBarY
			);
		}
		// Focus starts on the tabs, with the tab selection matching the current team.
		menuState = 0;
		// 滚动列表光标位置同步
		UiWidgets.MenuManager.setSelectedIndex(cmdListId, cursorIndex);
	}
	
	/**
	 * Per-frame handler for the group view. It refreshes on a 20 second timer, reacts to server
	 * mode changes, and then runs the screen selected by errorCode: 1 the action menu, 2 a
	 * confirm, 3 the formation dialog, 4 the member page, 5 the role info dialog.
	 */
	public static int updateGroupState() {
		// 编队界面每20秒刷新一次
		if ((PageMain.getCurTime() / 1000L) - lastActionTime2 >= 20L && autoRefresh && autoRefreshMode != 0) {
			autoRefresh = false;
			sendFbStartDefault();
			// sendFbStartDefault resets pendingAction, so the value 3 is set after it.
			setPendingAction((byte) 3);
		}
		if (autoRefreshMode != MODE_RETRY && autoRefreshMode != 10 && autoRefreshMode != 11) {
			// roleChanged stores mode 0 into errorCode2, so this branch runs once per change into
			// mode 0.
			if (autoRefreshMode == 0 && errorCode2 != 0 && errorCode2 != -1) {
				if (errorCode2 == 10 || errorCode2 == 11) {
					DrawUtil.showMessage(TextRes.getText(1162, "di_联网队伍解散", null));
				}
				if (roleChanged()) {
					rebuildTeam();
				} else {
					resetTeam((byte) 0);
					PageMain.setStatus(69);
				}
			} else if (autoRefreshMode == 1 || autoRefreshMode == 2) {
				// Modes 1 and 2 call handleTeamUpdate on each frame while the mode stays the same.
				handleTeamUpdate();
			} else if (autoRefreshMode == 3) {
				handleTeamStart(0);
				roleChanged();
			} else if (autoRefreshMode == 4 || autoRefreshMode == 5) {
				// Modes 4 and 5 end waiting and move to the chest phase on page 69.
				DrawUtil.setWaiting(false);
				PageMain.setStatus(69);
				setPhase((byte) 4);
				setStage((byte) 1);
				roleChanged();
			}
		}
		if (errorCode == 1) {
			// 底部操作菜单栏
			return updateActionMenu();
		}
		
		if (errorCode == 2) {
			// Confirm answer 0 runs the action chosen in the menu; answer 1 goes back to the group
			// panel for the stored role.
			int selectedIdx = DrawUtil.pollConfirm();
			if (selectedIdx == 0) {
				// The role decides which trailing menu entry is the leave action. With 5 items, a
				// role-3 or role-4 member exits on index 3, a role-3 member goes to the main screen
				// on index 4, and other roles disband on index 3.
				if ((groupRole == 4 || groupRole == 3) && hintValue == UiWidgets.MenuManager.getItemCount(actionMenuName) - 2) {
					// 退出队伍
					errorCode = 1;
					showCopyDetail((short) copyGroupId, copyLevel);
					DrawUtil.showWaiting(TextRes.getText(1163, "di_联网退出队伍", null));
				} else if (groupRole == 3 && hintValue == UiWidgets.MenuManager.getItemCount(actionMenuName) - 1) {
					// 返回主界面
					BattleEndHandler.leaveBattle();
					PageMain.setStatus(6);
				} else if (groupRole != 3 && hintValue == UiWidgets.MenuManager.getItemCount(actionMenuName) - 2) {
					// 解散队伍
					errorCode = 1;
					showCopyDetail((short) copyGroupId, copyLevel);
					DrawUtil.showWaiting(TextRes.getText(1164, "di_联网解散队伍", null));
				}
				// The back buffer is cleared except on platform 1.
				if (ScreenState.getPlatform() != 1) {
					BasePaint.clearImage(bakImageKey);
				}
			} else if (selectedIdx == 1) {
				errorCode = 1;
				setupGroupPanel((byte) sendCmd);
				needRedraw = true;
			}
		} else if (errorCode == 3) {
			int selectedResult = BattleCommands.pollResult();
			if (selectedResult != 0 && selectedResult != -100) {
				if (selectedResult == -100) {
					return 0;
				}
			} else {
				// A formation result of 0 or -100 goes back to the join list in state 4.
				battleMode = 0;
				state = 4;
				initButtons();
			}
		} else if (errorCode == 4) {
			// The member page runs until it returns 0, then the group panel is rebuilt for the
			// stored role.
			int existResult = pollCommandInput();
			if (existResult != 0) return existResult;
			errorCode = 1;
			setupGroupPanel((byte) sendCmd);
			needRedraw = true;
		} else if (errorCode == 5) {
			// Answer 0, or answer 1 when the dialog confirms, goes back to the member page; -1
			// closes the dialog.
			int menuResult = DialogHandler.poll();
			if (menuResult == 0) {
				errorCode = 4;
				initRoleSelect();
			} else if (menuResult == -1) {
				// 关闭操作
				DialogHandler.close();
			} else if (menuResult == 1 && DialogHandler.confirmSelection() == 0) {
				errorCode = 4;
				initRoleSelect();
			}
		}
		return -1;
	}


	/**
	 * Draws the chest panel with its header image and advances and draws the three chest sprites,
	 * so each call moves their animation on one frame.
	 */
	public static void drawChestBox() {
		ScreenState.drawPanel((short) 8914);
		DrawUtil.drawFrame(5, ScreenState.panelRect[0] + 5, ScreenState.panelRect[4] + 5, ScreenState.panelRect[2] - 10, dialogHeight);
		BaseRes.drawPng(3708, ScreenState.panelRect[0] + (ScreenState.panelRect[2] - BaseRes.getResWidth(3708, 0)) / 2, ScreenState.panelRect[4] + 5, 0);
		for (int i = 0; i < 3; i++) {
			BaseRes.runSprite("baoxiang" + i);
			BaseRes.drawSprite("baoxiang" + i, 0);
		}
	}
	
	/**
	 * Builds the guide list with one row per name in chestNames2. Rows are two lines tall, at
	 * least 50; the list starts below the scrollOffset title band and is 30 pixels narrower than
	 * the panel.
	 */
	public static void initItemList() {
		int rowH = fontHeight * 2;
		if (rowH < 50) rowH = 50;
		short[] rect = new short[] {
				(short)(ScreenState.panelRect[0] + 5),
				(short)(ScreenState.panelRect[4] + scrollOffset + 5 + 5),
				(short)(ScreenState.panelRect[2] - 30),
				(short)(ScreenState.panelRect[5] - 5 - scrollOffset - 5 - 5)
		};
		// Rows are added only when the list was newly created.
		if (UiWidgets.ScrollList.addList(gongLueListKey, rect) == 0) {
			for (int i = 0; i < chestNames2.length; i++) {
				UiWidgets.ScrollList.addItem(gongLueListKey, rowH);
			}
		}
		
		UiWidgets.ScrollList.setSelected(gongLueListKey, 0);
	}
	
	/**
	 * Polls the command group each frame: button 0 sends command 14 for the current stage with
	 * kind 4, flag 0 and extra -1, then shows a waiting text; button 1 clears the notice data and
	 * removes the group. The method returns -1 in every case.
	 */
	public static int sendRetreat() {
		int buttonResult = GameData.CommandBar.handleTouch(CMD_COPY_MSG_KEY);
		if (buttonResult == 0) {
			// 发送出征指令
			BattleCommands.sendCommand(14,
					BattleCommands.getTargetId(), buildCommandParam(stageIds[chapterIndex][stageIndex], 4,
							0, -1L), (byte) 0, (byte) 0, (byte) 0, -1L);
			
			DrawUtil.showWaiting(TextRes.getText(621, "di_联网出征", null));
		} else if (buttonResult == 1) {
			loaded = false;
			cachedList = null;
			GameData.CommandBar.removeGroup(CMD_COPY_MSG_KEY, true);
		}
		return -1;
	}

    public static int listTotal;
    public static String cardSpritePrefix;
    public static byte nextPhase;
    public static int joinState2;
    public static short[] altIconIds;
    public static String[] descArr;
    public static byte[][] rawGrid;
    public static long[] clearTimes;
    public static boolean cancelled;
    public static String copyKey;
    public static short[] leftArrowRect;
    public static boolean illuPending;
    public static int cursorRow;
    public static short[] chestIds;

    /**
     * Draws the right half of the chapter view: a banner in two clipped halves, the title image,
     * the card name box, the arrows, the visible cards with locks or grade marks, the scrollable
     * description and the enter button. A chapter with no cards, or a subIndex past its cards,
     * shows the text with id 2602 instead.
     */
    public static void drawChapterDetail() {
        int i;
        int[] oldclip = BasePaint.getClip();
        int num = BaseRes.getResHeight(10454, 0);
        // The banner's left half is drawn as is and its right half flipped (frame 2), each clipped
        // to half the panel width; the previous clip is restored afterwards.
        BasePaint.setClip(panelRect2[0] + panelRect2[2] - panelWidth, panelRect2[1] + 2, panelWidth / 2, num);
        BaseRes.drawPng(10454, panelRect2[0] + panelRect2[2] - panelWidth + 2, panelRect2[1] + 2, 0);
        BasePaint.setClip(panelRect2[0] + panelRect2[2] - panelWidth / 2, panelRect2[1] + 2, panelWidth / 2, num);
        BaseRes.drawPng(10454, panelRect2[0] + panelRect2[2] - BaseRes.getResWidth(10454, 0) - 2, panelRect2[1] + 2, 2);
        BasePaint.setClip(oldclip[0], oldclip[1], oldclip[2], oldclip[3]);
        BaseRes.drawPng(10480, panelRect2[0] + panelRect2[2] - (panelWidth + BaseRes.getResWidth(10390, 0)) / 2, panelRect2[1] + (num - BaseRes.getResHeight(10480, 0)) / 2 + 2, 0);
        if (cardIds[chapterIndex].length > 0 && subIndex < cardIds[chapterIndex].length) {
            int boxX = panelRect2[0] + panelRect2[2] - panelWidth + 5;
            int boxY = panelRect2[1] + padding + 10 + TipPanel.getItemHeight(1);
            int boxWidth = panelWidth - 10;
            int boxHeight = panelRect2[1] + panelRect2[3] - boxY - 10;
            TipPanel.drawPanelBackground(5, boxX, boxY - padding - 8, boxWidth, padding);
            if (BaseRes.isResExist(altIconIds[chapterIndex])) {
                TipPanel.drawOutlinedString(ItemData2.getName(cardIds[chapterIndex][subIndex]), boxX + (boxWidth - BasePaint.getStringWidth(ItemData2.getName(cardIds[chapterIndex][subIndex]))) / 2, boxY - padding - 8 + (padding - fontHeight) / 2, 8060928, 16711569, 0);
            } else {
                TipPanel.drawOutlinedString(ItemData2.getName(cardIds[chapterIndex][subIndex]), boxX + (boxWidth - BasePaint.getStringWidth(ItemData2.getName(cardIds[chapterIndex][subIndex]))) / 2, boxY - padding - 8 + (padding - fontHeight) / 2, 8060928, 16711569, 0);
            }
            TipPanel.drawPanelBackground(5, boxX, boxY - 5, boxWidth, padding * 2 + 5);
            int ornamentWidth = BaseRes.getResWidth(1644, 2);
            int ornamentHeight = BaseRes.getResHeight(1644, 2);
            // The arrow image is drawn at both ends of the strip, frame 2 on the left and frame 0
            // on the right, the same frames that drawPage2 uses.
            BaseRes.drawPng(1644, boxX + 5, BaseMath.abs(padding - ornamentHeight) / 2 + boxY + 3, 2);
            BaseRes.drawPng(1644, boxX + boxWidth - 5 - ornamentWidth, BaseMath.abs(padding - ornamentHeight) / 2 + boxY + 3, 0);
            TipPanel.drawPanelBackground(5, boxX, boxY + padding * 2 + 3, boxWidth, boxHeight - padding * 2);
            short cardIcon = TipPanel.resolveIconRes(ItemData2.getIconId(cardIds[chapterIndex][subIndex]), 0);
            num = BaseRes.getResHeight(cardIcon, 0);
            int cardWidth = BaseRes.getResWidth(cardIcon, 0);
            String[] cardKeys = new String[cardIds[chapterIndex].length];
            int[] cardIcons = new int[cardIds[chapterIndex].length];
            // focusedColumn stays -1 unless the focused command group is this card group, so no
            // card is focus-highlighted while focus is elsewhere.
            String focusedGroup = CommandUi.CommandBar.getFocusedGroup();
            int focusedColumn = -1;
            if (focusedGroup != null && focusedGroup.equals(cardSpritePrefix)) {
                focusedColumn = CommandUi.CommandBar.getFocusIndex();
            }
            i = 0;
            while (i < cardIds[chapterIndex].length) {
                cardKeys[i] = "sel" + i;
                cardIcons[i] = TipPanel.resolveIconRes(ItemData2.getIconId(cardIds[chapterIndex][i]), 0);
                i++;
            }
            i = 0;
            // Reads cardIcons, chestOpened and rawGrid at firstVisibleIndex + i, so
            // firstVisibleIndex + cardsPerRow must not exceed the chapter's card count.
            while (i < cardsPerRow) {
                BaseRes.drawPng(cardIcons[firstVisibleIndex + i], firstCardX + (cardWidth + cardGap) * i, cardTopY + 3, 0);
                // A card whose chest flag is not set gets the lock overlay; a set one shows its
                // grade marks.
                if (!chestOpened[chapterIndex][firstVisibleIndex + i]) {
                    BaseRes.drawPng(3719, firstCardX + (cardGap + cardWidth) * i, cardTopY + 3, 0);
                } else {
                    // one mark per earned grade, centred under the card
                    int markX = firstCardX + (cardGap + cardWidth) * i;
                    int markY = cardTopY + num - BaseRes.getResHeight(3718, 0) - 3;
                    // A grade of -1 draws no marks. The marks are centred under the card: a 60
                    // pixel card with three 12 pixel marks gets an offset of 12, so the marks sit
                    // at +12, +24 and +36.
                    for (int j = 0; j < (rawGrid[chapterIndex][firstVisibleIndex + i] != -1 ? rawGrid[chapterIndex][firstVisibleIndex + i] : 0); j = j + 1) {
                        BaseRes.drawPng(3718, markX + (cardWidth - BaseRes.getResWidth(3718, 0) * rawGrid[chapterIndex][firstVisibleIndex + i]) / 2, markY, 0);
                        markX = markX + BaseRes.getResWidth(3718, 0);
                    }
                }
                // focusedColumn is compared with the visible column i, but subIndex is compared with
                // the absolute card index. The frame is 3 pixels larger than the card on every side.
                if ((focusedColumn == i) || subIndex == firstVisibleIndex + i) {
                    TipPanel.drawPanelBackground(3, firstCardX - 3 + (cardGap + cardWidth) * i, cardTopY, cardWidth + 3 * 2, num + 3 * 2);
                }
                i = i + 1;
            }
            // Index 5 of the panel entry is its scroll offset; the description moves up by that
            // much.
            int descScroll = UiWidgets.VerticalPanelCache.getEntry(copyKey)[5];
            UiWidgets.VerticalPanelCache.drawEntry(copyKey, boxX + listWidth, boxY + padding * 2 + 3, boxHeight - padding * 2);
            TipPanel.drawColorString(TextRes.getText(1136, "di_\u5173\u5361\u8be6\u60c5", null), boxX, boxY + padding * 2 + 3 + 5, 0, 3372825);
            BasePaint.setColor(6280918);
            // Shows the card description when its chest flag is set, and the text with id 2091
            // otherwise.
            BasePaint.drawStringRect(chestOpened[chapterIndex][subIndex] ? ItemData2.getDescription(cardIds[chapterIndex][subIndex]) : TextRes.getText(2091, "di_\u5173\u5361\u672a\u89e3", null), boxX + 5, boxY + padding * 2 + 3 + 5 - descScroll + fontHeight, boxX + 5, boxY + padding * 2 + 3 + 5 + fontHeight, panelWidth - 15, (boxHeight - padding * 2 - 5) - fontHeight);
            CommandUi.CommandBar.drawGroup("ChooseCrossEnterCMD");
        } else {
            TipPanel.drawOutlinedString(TextRes.getText(2602, "di_\u6682\u672a\u5f00\u653e", null), panelRect2[0] + panelRect2[2] - panelWidth + 5, panelRect2[1] + 10 + TipPanel.getItemHeight(1), 8060928, 16711569, 0);
        }
    }

    /**
     * Opens the popup with three commands; handleRecordPopup matches them by these names.
     */
    public static void registerStateCommands() {
        String cmdkey_back = "statebattleback";
        String cmdkey_lookcard = "checkroleinfo";
        String cmdkey_return = "statereturn";
        DialogScreen.showStateCompop(new short[]{3136, 3703, 2547}, new String[]{cmdkey_back, cmdkey_lookcard, cmdkey_return}, new String[]{"", "", ""}, 0);
    }

    /**
     * Per-frame dispatch for the copy screens, keyed by state: 1 the chapter list, 2 cross entry,
     * 3 the card detail, 4 the join view, 5 and 6 copy selection and options, 7 and 13 pay
     * dialogs, 9 and 10 the guide list and popup, 11 the cartoon, 12 the config query, 14 the join
     * confirm, 15 role info, 17 and 18 the missing-item flow, 19 the solo cost check. When a
     * handler finishes, the state usually moves back to the parent screen and that screen is
     * rebuilt.
     */
    public static int updateState() {
        int result;
        if (state == 1) {
            // While busy, only the illustration result is polled; when it reports 0 the chapter
            // menu is rebuilt.
            if (busy) {
                if (DialogScreen.getIlluResult() == 0) {
                    busy = false;
                    state = 1;
                    setMenu((byte) 0);
                }
                return -1;
            }
            result = valneRen.gameHD.HdChapterPanel.update();
            if (result == 0) {
                return 0;
            }
            result = updateChapterState();
            if (result == 0) {
                return result;
            }
        } else if (state == 2) {
            int a = checkEnterCross();
            if (a == 0) {
                state = 1;
                setMenu((byte) 0);
            }
        } else if (state == 3) {
            // Leaving the card detail rebuilds the cards and scrolls them to the current card.
            result = processListInput();
            if (result == 0) {
                state = 1;
                setMenu((byte) 0);
                layoutCards();
                updateScrollOffset(subIndex);
            } else {
                return result;
            }
        } else if (state == 4) {
            if (illuPending) {
                if (DialogScreen.getIlluResult() == 0) {
                    illuPending = false;
                    state = 4;
                    initButtons();
                }
                return -1;
            }
            // Leaving the join view returns to the card detail.
            result = updateJoinMenu();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            } else {
                return result;
            }
        } else if (state == 5) {
            if (subState == 1 && illuPending) {
                if (DialogScreen.getIlluResult() == 0) {
                    illuPending = false;
                }
                return -1;
            }
            result = updateChapterState();
            if (result == 0) {
                state = 4;
                initButtons();
            } else {
                return result;
            }
        } else if (state == 6) {
            result = handleTabInput();
            if (result == 0) {
                state = 5;
                setMenu((byte) 1);
            } else {
                return result;
            }
        } else if (state == 7) {
            result = DialogHelper.updatePayDialog();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            } else if (result == -100) {
                return 0;
            }
        } else if (state == MODE_RETRY) {
            // Leaving the guide list returns to the card detail.
            result = processChestInput();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            }
        } else if (state == 10) {
            result = handleStateMenuInput();
            if (result == 0) {
                state = MODE_RETRY;
            } else {
                return result;
            }
        } else if (state == 11) {
            // When the cartoon ends during HD playback, a final frame is drawn into the back
            // buffer before the scene resets; the panel phase then follows whether the stage is
            // normal.
            CartonScene.updateScene();
            if (CartonScene.isFinished()) {
                if (valneRen.gameHD.HdCartonScene.isPlaying()) {
                    DialogScreen.prepareBackBuffer(true);
                    DialogScreen.endBufferPaint();
                    CartonScene.draw();
                    DialogScreen.endFrame();
                    CartonScene.resetGame();
                }
                if (ItemData2.isNormalStage(cardIds[chapterIndex][subIndex])) {
                    setPhase2((byte) 0);
                } else {
                    setPhase2((byte) 1);
                }
                drawResultPanel();
                state = 3;
            }
        } else if (state == STATE_BUY_CHECK) {
            // Query results 0, 1 and 2 lead to the check below; 3 goes back to the chapter list;
            // other results wait.
            result = ConfigStore.updateQuery();
            if (result != 0 && result != 1 && result != 2) {
                if (result == 3) {
                    state = 1;
                }
            } else {
                ConfigStore.refresh();
                boolean a = false;
                int i = 0;
                // Looks up the current card; after a break, i still points at the matching entry,
                // and the && below reads it only when a match was found.
                while (i < ConfigStore.entryCount) {
                    if (ConfigStore.entries[i][0] == cardIds[chapterIndex][subIndex]) {
                        a = true;
                        break;
                    }
                    i = i + 1;
                }
                // The result panel is shown directly for channel 003, FanTi or GMFive, an active
                // announcement, or a record with 1 in column 1; otherwise the card's cartoon plays
                // in state 11.
                if (GameConfig.getTypeNum().equals("003") || ((a && ConfigStore.entries[i][1] == 1) || AnnounceInfo.isActive() || GameConfig.getChannelMotherId().equals("FanTi") || GameConfig.getChannelId().equals("GMFive"))) {
                    if (ItemData2.isNormalStage(cardIds[chapterIndex][subIndex])) {
                        setPhase2((byte) 0);
                    } else {
                        setPhase2((byte) 1);
                    }
                    drawResultPanel();
                    state = 3;
                } else {
                    BaseUtil.println("333333");
                    state = 11;
                    StartMenuPage.setHidden(true);
                    CartonScene.startGame(ItemData2.getCartonId(cardIds[chapterIndex][subIndex]));
                    cmdPending = true;
                    CartonScene.setNextMode(-1);
                    // Updates the record with column index 1, the same column the check above
                    // reads.
                    ConfigStore.markEntry(cardIds[chapterIndex][subIndex], ConfigStore.entries, 1, ConfigStore.entryCount);
                    return -1;
                }
            }
        } else if (state == MODE_EXTRA) {
            result = DialogHelper.updatePayDialog();
            if (result == 0 || result == -100) {
                state = 5;
                setMenu((byte) 1);
            } else if (result == -100) {
                return 0;
            }
        } else if (state == 14) {
            result = TipPanel.waitForResult();
            if (result == 0) {
                state = 4;
                TipPanel.showMessage(TextRes.getText(1132, "di_\u8054\u7f51\u526f\u672c\u52a0\u5165", null));
                // Joining uses the team number at the selected row of the current copy.
                joinCopyTeam(candidateArr[copyIndex], copyRounds[copyIndex][pendingCode]);
            } else if (result == 1) {
                state = 4;
                drawResultPanel();
            }
        } else if (state == 15) {
            result = FightManager.updateFight();
            if (result == 0) {
                state = MODE_RETRY;
                openDetailPanel();
            } else if (result == -1) {
                FightManager.resetFight();
            } else if (result == 1) {
                if (FightManager.updateFightResult() == 0) {
                    state = MODE_RETRY;
                    openDetailPanel();
                }
            }
        } else if (state == 17) {
            result = TipPanel.waitForResult();
            if (result == 0) {
                // Opens the army panel on the item the copy is missing.
                ArmyOps.selectItem(findMissingItem(candidateArr[copyIndex]));
                ArmyOps.open(1);
                state = 18;
            } else if (result == 1) {
                state = 4;
            }
        } else if (state == 18) {
            result = ArmyOps.update();
            if (result == 0 || result == 1) {
                state = 4;
                drawResultPanel();
            } else {
                return result;
            }
        } else if (state == 19) {
            result = updateCopyPurchase();
            if (result == 0) {
                state = 3;
                drawResultPanel();
            } else {
                return result;
            }
        }
        return -1;
    }

    /**
     * Runs the solo cost check in two phases. Phase 1 waits for the cost confirm from showMessage;
     * if an item is missing, the detail panel returns with a shortage confirm, otherwise the pay
     * dialog opens and phase 2 polls it until it reports 0 or -100. Returns 0 when the flow ends,
     * -1 while it runs.
     */
    public static int updateCopyPurchase() {
        if (nextPhase == 1) {
            int res = TipPanel.waitForResult();
            if (res == 0) {
                short itemIdx = findMissingItem(currentCopyId);
                if (itemIdx >= 0) {
                    state = 3;
                    drawResultPanel();
                    TipPanel.showConfirm(TextRes.getText(1151, "re_\u63d0\u793a\u9053\u5177\u4e0d\u8db3", new String[][]{{"道具名", ItemTable.getTitle(itemIdx)}}));
                } else {
                    // The player id is taken from the first army entry before the pay dialog
                    // opens.
                    PlayerState.playerId = ArmyData.getValue(0);
                    nextPhase = 2;
                    setWaiting(true);
                    DialogHelper.showPayDialog(DialogHelper.getPayChannel(), 14, packCopyRequest(currentCopyId, 4, 0, -1L), TextRes.getText(947, "di_\u526f\u672c", null) + "《" + ItemData2.getName(currentCopyId) + "》");
                    return -1;
                }
            } else if (res == 1) {
                return 0;
            }
        } else if (nextPhase == 2) {
            int mres = DialogHelper.updatePayDialog();
            if (mres != 0 && mres != -100 && mres != -100) {
            } else {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws the guide list: a title band with the card name, then one row per entry holding the
     * name, its description and the clear time. With no rows, a waiting text is shown while busy2
     * is set and the text with id 1147 otherwise.
     */
    public static void drawChapterList() {
        int y2;
        DialogScreen.drawFrame((short) 8869);
        UiWidgets.MenuManager.drawGroupFull(gongLueListKey, inputPhase == 1, false);
        int x2;
        int y1;
        int w2;
        int h2;
        // Before the list exists, its bounds are worked out with the same formula initItemList
        // uses.
        if (UiWidgets.ScrollList.getBoundsByName(gongLueListKey) == null) {
            x2 = (short) (DialogScreen.contentRect[0] + 5);
            y1 = (short) (DialogScreen.contentRect[4] + scrollOffset + 5 + 5);
            w2 = (short) (DialogScreen.contentRect[2] - 30);
            h2 = (short) (DialogScreen.contentRect[5] - 5 - scrollOffset - 5 - 5);
        } else {
            x2 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[0];
            y1 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[1];
            w2 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[2];
            h2 = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[3];
        }
        int rx = x2;
        int ry = y1;
        x2 = w2;
        y2 = h2;
        int j = 0;
        TipPanel.drawPanelBackground(5, DialogScreen.contentRect[0] + 5, DialogScreen.contentRect[4] + 5, DialogScreen.contentRect[2] - 10, DialogScreen.contentRect[5] - 10);
        String chestname = ItemData2.getName(cardIds[chapterIndex][subIndex]);
        TipPanel.drawOutlinedString(chestname, DialogScreen.contentRect[0] + (DialogScreen.contentRect[2] - BasePaint.getStringWidth(ItemData2.getName(cardIds[chapterIndex][subIndex]))) / 2, DialogScreen.contentRect[4] + 5 + (scrollOffset - fontHeight) / 2, 8060928, 16711569, 0);
        int counts = UiWidgets.ScrollList.getItemCountByName(gongLueListKey);
        int extraWidth = 20;
        if (counts <= 0) {
            TipPanel.drawPanelBackground(5, rx, ry, x2 + 20, y2);
            TipPanel.drawOutlinedString((busy2 ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null) : TextRes.getText(1147, "di_\u65e0\u901a\u5173\u5f55", null)), rx + 5, ry + 10, 8321219, 0, 0);
        } else {
            // When no scrollbar is drawn the rows keep the 20 pixels reserved for it.
            if (UiWidgets.ScrollList.drawList(gongLueListKey, rx + x2, ry, y2)) {
                extraWidth = 0;
            }
            int rowWidth = extraWidth + x2;
            int rowH;
            // Row height is the content height divided by the row count, minus 3: 200 pixels over
            // 4 rows gives 47.
            rowH = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[1 + 4] / UiWidgets.ScrollList.getItemCountByName(gongLueListKey) - 3;
            int listScroll = UiWidgets.ScrollList.getBoundsByName(gongLueListKey)[4];
            int[] oldClip = BasePaint.getClip();
            BasePaint.setClip(rx, ry, rowWidth, y2);
            int k = 0;
            while (k < UiWidgets.ScrollList.getItemCountByName(gongLueListKey)) {
                int rowOffset = UiWidgets.ScrollList.getItemOffsetByName(gongLueListKey, k);
                // Rows wholly above or below the visible area are skipped.
                if (rowOffset + rowH - listScroll > 0 && rowOffset - listScroll <= y2) {
                    boolean selected = UiWidgets.ScrollList.getSelectedByName(gongLueListKey) == k && inputPhase == j;
                    TipPanel.drawPanelBackground(5, rx, rowOffset + ry - listScroll, rowWidth, rowH);
                    String rowText = chestNames[k] + "     （" + descArr[k] + ")";
                    // The two text lines are centred together in the row: (rowH - 2 *
                    // fontHeight) / 2 above the first.
                    TipPanel.drawColorString(rowText, rx + 5, rowOffset + ry - listScroll + (rowH - fontHeight * 2) / 2, j, selected ? 13421772 : DialogScreen.colorList[2]);
                    // Clear times are in milliseconds and are shown in seconds.
                    TipPanel.drawColorString(TextRes.getText(1148, "di_\u901a\u5173\u65f6\u95f4", null) + TipPanel.formatHms(clearTimes[k] / 1000L), rx + 5, rowOffset + ry - listScroll + fontHeight + (rowH - fontHeight * 2) / 2, j, selected ? 3328089 : DialogScreen.colorList[2]);
                    if (selected) {
                        TipPanel.drawPanelBackground(3, rx - 2, rowOffset + ry - 3 - listScroll, rowWidth + 4, rowH + 2 * 3);
                    }
                }
                k = k + 1;
            }
            BasePaint.setClip(oldClip[j], oldClip[1], oldClip[2], oldClip[3]);
        }
    }

    /**
     * Builds the join view: the two arrow rectangles, a request for the current copy's teams and
     * four command buttons. copyRounds is emptied and cancelled set, so drawRightPanel shows the
     * request text until teams arrive; focus starts on the command bar.
     */
    public static void initButtons() {
        int w1 = TipPanel.getItemWidth(40);
        int w2 = TipPanel.getItemWidth(41);
        buttonHeight2 = BaseRes.getResHeight(1644, 2);
        int arrowW = BaseRes.getResWidth(1644, 2);
        int arrowH = BaseRes.getResHeight(1644, 2);
        leftArrowRect = new short[4];
        leftArrowRect[0] = (short) (DialogScreen.contentRect[0] + 5);
        leftArrowRect[1] = (short) (DialogScreen.contentRect[4] + 5);
        leftArrowRect[2] = (short) arrowW;
        leftArrowRect[3] = (short) arrowH;
        // The right arrow's rectangle is held in chestIds.
        chestIds = new short[4];
        chestIds[0] = (short) ((DialogScreen.contentRect[0] + DialogScreen.contentRect[2] - 5) - arrowW);
        chestIds[1] = (short) (DialogScreen.contentRect[4] + 5);
        chestIds[2] = (short) arrowW;
        chestIds[3] = (short) arrowH;
        copyRounds = null;
        cancelled = true;
        if (copyIndex <= 0) {
            copyIndex = 0;
        }
        // copyIndex is clamped to at least 0 just before use.
        requestCopyTeams(candidateArr[copyIndex]);
        UiWidgets.MenuManager.removeGroup(cmdPanelId, true);
        String[] cmdlist = {"refresh", "createGroupDrenation", "createselcopy", "createcopyreturn"};
        UiWidgets.CommandBuffer.addCommand(cmdlist[0], 40, 2574, 2574, "", w1);
        UiWidgets.CommandBuffer.addCommand(cmdlist[1], 41, 3715, 3715, "", w2);
        UiWidgets.CommandBuffer.addCommand(cmdlist[2], 40, 3704, 3704, "", w1);
        UiWidgets.CommandBuffer.addCommand(cmdlist[3], 40, 2547, 2547, "", w1);
        // Three gaps split the width left by three narrow buttons and one wide one: 300 - 180 - 80
        // leaves 40, so each gap is 13 and buttons start at 0, 73, 166 and 240.
        int cew = (DialogScreen.contentRect[2] - w1 * 3 - w2) / 3;
        if (UiWidgets.MenuManager.addGroup(cmdPanelId) == 0) {
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[0], DialogScreen.contentRect[0], DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[1], DialogScreen.contentRect[0] + w1 + cew, DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[2], DialogScreen.contentRect[0] + w1 + w2 + cew * 2, DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition(cmdPanelId, cmdlist[3], DialogScreen.contentRect[0] + DialogScreen.contentRect[2] - w1, DialogScreen.buttonY);
        }
        UiWidgets.ScrollList.removeList(createListKey);
        // Focus starts on the command bar.
        joinState = 2;
    }
	public static int loadedFlag;
	public static String modeTitle;
	public static short listRect[];
	public static short copyerIdArr[];
	public static int awardChoice;
	public static boolean dirty;
	public static String listKey;
	public static short iconIds[];
	public static short itemIcons[];
	public static int candidateIndex;
	public static int columnGap;
	public static int cursorY;
	public static boolean awardFlags[];

	/**
	 * Draws one candidate copy row: its icon, its name centred beside it, and under the name the
	 * cost line. One cost shows as "(label name x count)"; several are laid out side by side, each
	 * slot as wide as the first cost's text, followed by a closing bracket.
	 */
	public static void drawItemCost(int index, int x, int y, int width, int height) {
		if (UiWidgets.ScrollList.getSelectedByName(listKey2) == index) {
			int selected = lastSelect;
		}
		short icon = DrawUtil.resolveIconRes(ItemData2.getIconId(candidateArr[index]), 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconX = x + 10;
		BaseRes.drawPng(icon, iconX, y + (height - iconHeight) / 2, 0);
		String need = TextRes.getText(2180, "di_消耗", null);
		String needOpen = "(" + need;
		String needFull = "(" + need + ")";
		String item = TextRes.getText(2285, "di_道具", null);
		String title = ItemData2.getName(candidateArr[index]);
		int textX = iconX + iconWidth;
		int textWidth = width - iconWidth - 10;
		DrawUtil.drawOutlinedString(title,
				textX + (textWidth - BasePaint.getStringWidth(ItemData2.getName(candidateArr[index]))) / 2,
				y + (height - fontHeight * 2) / 2, 8060928, 16711569, 0);
		// A cost item without a title is shown with the generic text with id 2285.
		if (ItemData2.getCosts(candidateArr[index]).length == 1) {
			String cost = needOpen
					+ (!ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0]).equals("")
							? ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
							: item)
					+ "x" + ItemData2.getCosts(candidateArr[index])[0][1] + ")";
			int costX = textX + (textWidth - BasePaint.getStringWidth(needOpen
					+ ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0]) + "x"
					+ ItemData2.getCosts(candidateArr[index])[0][1] + ")")) / 2;
			DrawUtil.drawColorString(cost, costX, y + (height - fontHeight * 2) / 2 + fontHeight,
					0, colors[colorIndex]);
		} else {
			int count = ItemData2.getCosts(candidateArr[index]).length;
			// The start of the multi-cost line centres the bracketed label and count slots within
			// the text width.
			int startX = (textWidth - BasePaint.getStringWidth(needFull)
					- BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
							+ "x" + ItemData2.getCosts(candidateArr[index])[0][1]) * count) / 2 + textX;
			DrawUtil.drawColorString(needOpen, startX, y + (height - fontHeight * 2) / 2 + fontHeight,
					0, colors[colorIndex]);
			for (int i = 0; i < count; i++) {
				String cost = ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[i][0])
						+ "x" + ItemData2.getCosts(candidateArr[index])[i][1];
				int costX = BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
						+ "x" + ItemData2.getCosts(candidateArr[index])[0][1]) * i
						+ textX + BasePaint.getStringWidth(needOpen) + 5
						+ (textWidth - BasePaint.getStringWidth(needFull)
								- BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
										+ "x" + ItemData2.getCosts(candidateArr[index])[0][1] + ")") * count) / 2;
				DrawUtil.drawColorString(cost, costX, y + (height - fontHeight * 2) / 2 + fontHeight,
						0, colors[colorIndex]);
			}
			int closeX = textX + BasePaint.getStringWidth(needOpen)
					+ BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
							+ "x" + ItemData2.getCosts(candidateArr[index])[0][1]) * count
					+ (textWidth - BasePaint.getStringWidth("(消耗")
							- count * BasePaint.getStringWidth(ItemTable.getTitle(ItemData2.getCosts(candidateArr[index])[0][0])
									+ "x" + ItemData2.getCosts(candidateArr[index])[0][1])) / 2;
			DrawUtil.drawColorString(")", closeX, y + (height - fontHeight * 2) / 2 + fontHeight,
					0, colors[colorIndex]);
		}
	}

	/**
	 * Lays out the group detail view for a role: three equal member columns and the button set for
	 * that role. The button order matters because updateGroupState finds the leave action by
	 * position. It also sets the shared buttonWidth and restarts the 20 second refresh clock.
	 */
	public static void setupGroupPanel(byte role) {
		columnGap = 5;
		groupRole = role;
		rowHeight = 30;
		short[] rect = ScreenState.dialogRect;
		int left = rect[0] + 5;
		// Column width shares the dialog width less four gaps: 300 pixels gives (300 - 20) / 3 =
		// 93, so columns start at left, left + 98 and left + 196.
		int columnWidth = (rect[2] - columnGap * 4) / 3;
		// Columns start two rows and 15 pixels below the dialog top and leave room for a status
		// row and the button bar; with 30 pixel rows, 300 pixels of height gives 185.
		int columnHeight = rect[5] - 20 - rowHeight * 2 - 5 - rowHeight;
		short columnTop = (short) (rect[4] + rowHeight * 2 + 10 + 5);
		hpArr = new short[] { (short) left, columnTop, (short) columnWidth, (short) columnHeight };
		dupButtonRect = new short[] { (short) (left + columnWidth + columnGap), columnTop,
				(short) columnWidth, (short) columnHeight };
		exitButtonRect = new short[] { (short) (left + columnWidth * 2 + columnGap * 2), columnTop,
				(short) columnWidth, (short) columnHeight };
		String[] keys = { "creategroup_exp", "creategroup_jiesan", "creategroup_refresh", "creategroup_open",
				"creategroup_return", "creategroup_quit", "creategroup_join" };
		int[] icons = { 2628, 2586, 2574, 2566, 2547, 2546, 3776 };
		// This overwrites the static buttonWidth that the static block set, so later layouts use
		// this width.
		buttonWidth = DrawUtil.getItemWidth(40);
		int buttonHeight = DrawUtil.getItemHeight(40);
		UiWidgets.MenuManager.removeGroup(actionMenuName, true);
		if (groupRole == 0 || groupRole == 1) {
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[1], 40, icons[1], icons[1], "解散", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[1],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 4) {
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[5], 40, 3712, 3712, "退出", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[5],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 3) {
			UiWidgets.CommandBuffer.addCommand(keys[0], 40, icons[0], icons[0], "出征", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[5], 40, 3712, 3712, "退出", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				int spacing = (ScreenState.dialogRect[2] - buttonWidth * 4) / 3;
				// The expedition button sits centred inside the bottom of the member columns, 20
				// pixels above their lower edge.
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[0],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						hpArr[1] + hpArr[3] - buttonHeight - 20);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[5],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 2) {
			UiWidgets.CommandBuffer.addCommand(keys[3], 40, icons[3], icons[3], "开启", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[1], 40, icons[1], icons[1], "解散", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				int spacing = (ScreenState.dialogRect[2] - buttonWidth * 4) / 3;
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[3],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0] + spacing + buttonWidth, ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[1],
						ScreenState.dialogRect[0] + (spacing + buttonWidth) * 2, ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		} else if (groupRole == 5) {
			UiWidgets.CommandBuffer.addCommand(keys[6], 40, icons[6], icons[6], "加入", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[2], 40, icons[2], icons[2], "刷新", buttonWidth);
			UiWidgets.CommandBuffer.addCommand(keys[4], 40, icons[4], icons[4], "返回", buttonWidth);
			if (UiWidgets.MenuManager.addGroup(actionMenuName) == 0) {
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[6],
						ScreenState.dialogRect[0], ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[2],
						ScreenState.dialogRect[0] + (ScreenState.dialogRect[2] - buttonWidth) / 2,
						ScreenState.buttonY);
				UiWidgets.MenuManager.addItemWithPosition(actionMenuName, keys[4],
						ScreenState.dialogRect[0] + ScreenState.dialogRect[2] - buttonWidth,
						ScreenState.buttonY);
			}
		}
		// Role 5 starts on the join button. Menu focus (3) restores selectedItem, columns 1 and 2
		// keep their selection, and column 0 selects the first button.
		if (groupRole == 5) {
			UiWidgets.MenuManager.setSelectedIndex(actionMenuName, 0);
		} else if (selectedIndex == 3) {
			UiWidgets.MenuManager.setSelectedIndex(actionMenuName, selectedItem);
		} else if (selectedIndex != 1 && selectedIndex != 2) {
			UiWidgets.MenuManager.setSelectedIndex(actionMenuName, 0);
		}
		// The refresh clock counts in seconds and restarts here.
		lastActionTime2 = PageMain.getCurTime() / 1000L;
		dirty = true;
	}

	/**
	 * Input for the award list. loadedFlag 0 focuses the rows and 1 the menu; activating the menu
	 * shows the result page and clears the chest sprites.
	 */
	public static int handleInput() {
		if (ScreenState.checkReturnOnly() == 0) {
			return 0;
		}
		int menuState = DrawUtil.getMenuState();
		if (menuState == 0) {
			if (loadedFlag == 1 && BaseInput.isSingleKeyPressed(2)) {
				BaseInput.clearState();
			} else if (loadedFlag == 1 && BaseInput.isSingleKeyPressed(1)) {
				loadedFlag = 0;
				BaseInput.clearState();
			}
			// The list and the menu get focus mode 3 when focused and 2 otherwise.
			String result = UiWidgets.MenuManager.handleInput(listKey, loadedFlag == 1 ? 3 : 2);
			if (result.endsWith("2")) {
				menuState = 2;
			} else if (result.endsWith("1")) {
				loadedFlag = 1;
				return -1;
			}
			// An empty list moves focus to the menu.
			if (UiWidgets.ScrollList.getItemCountByName(createListKey) <= 0 && loadedFlag == 0) {
				loadedFlag = 1;
			} else {
				int selected = UiWidgets.ScrollList.handleInput(createListKey, loadedFlag == 0 ? 3 : 2);
				if (selected == UiWidgets.ScrollList.getItemCountByName(createListKey) && loadedFlag == 0) {
					loadedFlag = 1;
				} else if (selected <= -100) {
					loadedFlag = 0;
				} else if (selected >= 10000) {
					loadedFlag = 0;
					BaseInput.clearState();
				}
			}
		}
		if (menuState == 2 && loadedFlag != 0) {
			if (loadedFlag == 1) {
				setPhase2((byte) 2);
				nextPhase = 4;
				drawResultPanel();
				for (int i = 0; i < 3; i++) {
					BaseRes.clearSprite("baoxiang" + i, false);
				}
			}
		}
		return -1;
	}

	/**
	 * Draws one chapter row: the chapter icon with a lock overlay when the chapter is locked, a
	 * title image centred to the right, and under it either the chapter's second image or image
	 * 3731 when locked or when that image is missing.
	 */
	public static void drawItemRow(int index, int x, int y, int width, int height) {
		short icon = DrawUtil.resolveIconRes(itemIcons[index], 0);
		int iconHeight = BaseRes.getResHeight(icon, 0);
		int iconWidth = BaseRes.getResWidth(icon, 0);
		int iconX = x + 5;
		int iconY = (height - iconHeight) / 2 + y;
		BaseRes.drawPng(icon, iconX, iconY, 0);
		if (!chapterUnlocked[index]) {
			BaseRes.drawPng(3719, iconX, iconY, 0);
		}
		// The height of image 3841 sets how far below the title the second image sits.
		int lineHeight = BaseRes.getResHeight(3841, 0);
		if (BaseRes.isResExist(iconIds[index])) {
			BaseRes.drawPng(iconIds[index],
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(iconIds[index], 0)) / 2,
					(height - BaseRes.getResHeight(altIconIds[index], 0) * 2) / 2 + y, 0);
		}
		if (!chapterUnlocked[index]) {
			BaseRes.drawPng(3731,
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(3731, 0)) / 2,
					y + (height - BaseRes.getResHeight(3731, 0) * 2) / 2 + lineHeight, 0);
		} else if (BaseRes.isResExist(altIconIds[index])) {
			BaseRes.drawPng(altIconIds[index],
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(altIconIds[index], 0)) / 2,
					y + (height - BaseRes.getResHeight(altIconIds[index], 0) * 2) / 2 + lineHeight, 0);
		} else {
			BaseRes.drawPng(3731,
					x + iconWidth + (width - iconWidth - 5 - BaseRes.getResWidth(3731, 0)) / 2,
					y + (height - BaseRes.getResHeight(3731, 0) * 2) / 2 + lineHeight, 0);
		}
	}

	/**
	 * Builds the list for the current sub-state: sub-state 0 lists one row per id in copyerIdArr
	 * inside listRect, sub-state 1 lists the items of the current card inside the dialog. Rows are
	 * three lines tall, at least 60, and the row at chapterIndex is selected, with negative values
	 * treated as 0.
	 */
	public static void updateItemList() {
		int rowSize = fontHeight * 3;
		if (rowSize < 60) {
			rowSize = 60;
		}
		if (subState == 0) {
			short[] rect = new short[4];
			rect[0] = (short) (listRect[0] + 5);
			rect[1] = (short) (listRect[1] + 5 + DrawUtil.getItemHeight(1));
			rect[2] = (short) (panelWidth - 20);
			rect[3] = (short) (listRect[3] - 10 - DrawUtil.getItemHeight(1));
			// Rows are added only when the list was newly created.
			if (UiWidgets.ScrollList.addList(listKey2, rect) == 0) {
				for (int i = 0; i < copyerIdArr.length; i++) {
					UiWidgets.ScrollList.addItem(listKey2, rowSize);
				}
			}
		} else if (subState == 1) {
			short[] rect = new short[4];
			short[] dialog = ScreenState.dialogRect;
			rect[0] = (short) (dialog[0] + 5);
			rect[1] = (short) (dialog[4] + 10 + scrollOffset);
			rect[2] = (short) (dialog[2] - 30);
			rect[3] = (short) (dialog[5] - 15 - scrollOffset);
			if (UiWidgets.ScrollList.addList(listKey2, rect) == 0) {
				for (int i = 0; i < getCardItems(cardIds[chapterIndex][subIndex]).length; i++) {
					UiWidgets.ScrollList.addItem(listKey2, rowSize);
				}
			}
		}
		if (chapterIndex < 0) {
			chapterIndex = 0;
		}
		UiWidgets.ScrollList.setSelected(listKey2, chapterIndex);
	}

	/**
	 * Input for the team options menu built by drawMenuButtons. Entries 0 to 4 are checkboxes, 5
	 * confirms and 6 returns 0. Key codes 131072 and 262144 jump to entries 5 and 6.
	 */
	public static int handleTabInput() {
		if (ScreenState.checkReturnOnly() == 0) {
			return 0;
		}
		int menuState = DrawUtil.getMenuState();
		if (menuState == 0) {
			if (BaseInput.isSingleKeyPressed(1 << 17)) {
				DrawUtil.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex(createGroupComKey, 5);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(1 << 18)) {
				DrawUtil.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex(createGroupComKey, 6);
				BaseInput.clearState();
			}
			String result = UiWidgets.MenuManager.handleInput(createGroupComKey, 3);
			awardChoice = UiWidgets.MenuManager.getSelectedIndex(createGroupComKey);
			if (result.endsWith("2")) {
				menuState = 2;
			} else if (result.endsWith("1")) {
				return -1;
			}
		}
		if (menuState == 2) {
			// Entries 0 to 3 are exclusive: picking one clears the others and then flips it, so
			// flags true, false, false, false with entry 2 picked give false, false, true, false,
			// and picking 2 again clears all four. Entry 4 flips on its own.
			if (awardChoice < 5) {
				if (awardChoice < 4) {
					// the first four options are exclusive
					for (int i = 0; i < 4; i++) {
						if (awardChoice != i) {
							awardFlags[i] = false;
						}
					}
				}
				awardFlags[awardChoice] ^= true;
			} else {
				if (awardChoice == 6) {
					return 0;
				}
				if (awardChoice == 5) {
					// Confirm saves the first four flags and stores the choice in subState2: the
					// first set flag picks it (flag 0 gives 3, 1 gives 2, 2 gives 1, 3 gives 0)
					// and no set flag gives 4. With only flag 2 set the result is 1.
					GameSessionData.saveCopyer(awardFlags[0], awardFlags[1], awardFlags[2], awardFlags[3]);
					setVisible(true);
					subState2 = 0;
					for (int i = 0; i < 4; i++) {
						if (!awardFlags[i]) {
							subState2 = 4;
						} else {
							if (i == 0) {
								subState2 = 3;
							} else if (i == 1) {
								subState2 = 2;
							} else if (i == 2) {
								subState2 = 1;
							} else if (i == 3) {
								subState2 = 0;
							}
							break;
						}
					}
					ItemActions.selectedArmy = ArmyData.getArmyInfo(0);
					updateCopyerState(false);
					// The confirm dialog gets the candidate copy with the chosen value as kind and
					// the fifth flag as 1 or 0, then state 13 polls it.
					BattleCommands.showConfirm(null, 14,
							buildCopyerParam(candidateArr[candidateIndex], subState2, awardFlags[4] ? 1 : 0, -1L),
							TextRes.getText(947, "di_副本", null) + "《"
									+ ItemData2.getName(candidateArr[candidateIndex]) + "》");
					state = 13;
					return -1;
				}
			}
		}
		return -1;
	}

	public static byte gameStatus;
	public static byte mainCopyCmdId;
	public static final byte DEFAULT_MODE = 7;
	public static int ownDamage;
	public static int enemyDamage;
	public static long elapsedMillis;
	public static byte teamStatus;
	public static String[] actionLabels;
	public static byte starCount;
	public static boolean refreshFlag;
	public static final byte ALT_MODE = 2;
	public static int barStep;
	public static int listOffset;
	public static int headerWidth;
	public static boolean waitingData;
	public static boolean pendingRedraw;
	public static int lastRoundCmd;
	public static String footerText;

	/**
	 * Draws the card detail panel, or the result page when copyState is 2. In HD mode
	 * BattlePanelHD draws it in embedded mode. The result page shows the stage name with a win or
	 * fail tag, the own and enemy losses, the time, a grade label with stars and first-clear text,
	 * clipped and scrolled; the normal page shows the background, banner and title, then the stage
	 * goal and guide text.
	 */
	public static void drawPage() {
		if (GameState.hdMode) {
			// The embedded flag is set only for the duration of the HD draw.
			BattlePanelHD.embedded = true;
			BattlePanelHD.draw();
			BattlePanelHD.embedded = false;
			return;
		}
		if (copyState == 2) {
			// 战斗结果页
			FrameUi.drawPanelFrame((short) 8913);
			short[] frame = FrameUi.frameRect;
			UiUtil.drawBox(5, frame[0] + 5, frame[4] + 5, frame[2] - 10, 30);
			String failText = TextTable.get(100, "di_失败", null);
			String winText = TextTable.get(99, "di_胜利", null);
			// Mode 3 tags the stage name with the fail text and any other mode with the win text.
			String title = StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")");
			short[] titleFrame = FrameUi.frameRect;
			UiUtil.drawText(title, titleFrame[0] + (titleFrame[2] - BasePaint.getStringWidth(StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")"))) / 2,
					FrameUi.frameRect[4] + 5 + (30 - BasePaint.getFontHeight()) / 2, 0, colors[colorIndex]);
			short[] infoRect = DataStore.PanelLayout.getRect(chooseSelInfoName);
			int[] oldClip = BasePaint.getClip();
			int infoX = infoRect[0];
			short infoY = infoRect[1];
			short infoW = infoRect[2];
			short infoH = infoRect[3];
			String t2Str = chooseSelInfoName;
			int innerY = infoY + 5;
			int innerH = infoH - 10;
			// 出现滚动条时不加宽
			int boxW = infoW + (DataStore.PanelLayout.drawScrollBar(t2Str, infoX + infoW, innerY, innerH) ? 0 : 20);
			UiUtil.drawBox(5, infoX, infoY, boxW, infoH);
			// Index 5 of the panel rectangle is the text scroll offset.
			short textScroll = infoRect[5];
			BasePaint.setClip(infoX, infoY, boxW, infoRect[3]);
			String ownText = TextTable.get(1138, "di_己方损耗", null) + ownDamage;
			int textX = infoX + 5;
			// Text starts infoRect[5] pixels above the box top, so every line shifts by that
			// amount.
			int textY = infoY - textScroll;
			UiUtil.drawText(ownText, textX, textY + 3, 0, 8190976);
			UiUtil.drawText(TextTable.get(1139, "di_敌方损耗", null) + enemyDamage, textX, fontHeight + textY + 3, 0, 8190976);
			UiUtil.drawText(TextTable.get(1140, "di_耗时", null) + UiUtil.formatTime(elapsedMillis / 1000L), textX, fontHeight * 2 + textY + 3, 0,
					8190976);
			UiUtil.drawText(TextTable.get(1141, "di_通关评价", null) + (autoRefreshMode == 3 ? "【" + failText + "】" : ":"), textX, textY + fontHeight * 3 + 3, 0, 8190976);
			BasePaint.setColor(13421772);
			BasePaint.drawStringRect(cardListKey + (firstClear && autoRefreshMode != 3 ? TextTable.get(1142, "di_首次通关", null) + "\n" + firstClearText : ""),
					textX, fontHeight * 4 + infoY - textScroll + 4, textX, innerY, boxW - 10, innerH);
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
			// Stars are drawn only when the result is not a failure.
			if (autoRefreshMode != 3) {
				// 评价星级图标
				int[] headerClip = BasePaint.getClip();
				BasePaint.setClip(infoX, infoY, boxW, infoH);
				// mapx is measured from infoX, and infoX grows by one icon width per star, so the
				// stars line up after the label. With a 60 pixel label and 16 pixel icons they sit
				// at +60, +76 and +92.
				for (int i = 0; i < starCount; i++) {
					int mapx = BasePaint.getStringWidth(TextTable.get(1141, "di_通关评价", null) + ": ") + infoX;
					int lineHeight = fontHeight;
					int mapy = (lineHeight + 1) * 3 + infoY - textScroll + (lineHeight - BaseRes.getResHeight(3718, 0)) / 2 + 2;
					BaseRes.drawPng(3718, mapx, mapy, 0);
					infoX += BaseRes.getResWidth(3718, 0);
				}
				BasePaint.setClip(headerClip[0], headerClip[1], headerClip[2], headerClip[3]);
			}
			DataStore.ToggleButton.draw(actionInputKey, autoFlag == 1, false);
			return;
		}
		// The chapter's alternate image is the background when it exists; otherwise resource 8913
		// is used.
		if (BaseRes.isResExist(altIconIds[chapterIndex])) {
			short[] bgRect = panelRect;
			BackgroundPainter.draw(bgRect[0], bgRect[1], bgRect[2], bgRect[3], UiUtil.resolveResId(altIconIds[chapterIndex], 0));
		} else {
			short[] bgRect = panelRect;
			BackgroundPainter.draw(bgRect[0], bgRect[1], bgRect[2], bgRect[3], 8913);
		}
		// The inner frame spans the panel less the header width and 5 pixels.
		FrameUi.drawInnerFrame(panelRect2[0], panelRect2[1], panelRect2[2] - headerWidth - 5, panelRect2[3]);
		int x = panelRect2[0] + 5;
		int y = panelRect2[1] + UiUtil.scale(1);
		int w = panelRect2[2] - headerWidth - 15;
		int h = panelRect2[3] - UiUtil.scale(1);
		int[] headerClip = BasePaint.getClip();
		int bannerHeight = BaseRes.getResHeight(10454, 0);
		// 标题底图分左右两半绘制，右半水平翻转
		BasePaint.setClip(panelRect2[0], panelRect2[1] + 2, (headerWidth + 5) / 2, bannerHeight);
		BaseRes.drawPng(10454, panelRect2[0] + 2, panelRect2[1] + 2, 0);
		BasePaint.setClip(panelRect2[0] + (headerWidth + 5) / 2, panelRect2[1] + 2, (headerWidth + 5) / 2, bannerHeight);
		BaseRes.drawPng(10454, panelRect2[0] + (headerWidth + 5) - BaseRes.getResWidth(10454, 0) - 2, panelRect2[1] + 2, 2);
		BasePaint.setClip(headerClip[0], headerClip[1], headerClip[2], headerClip[3]);
		BaseRes.drawPng(10481, panelRect2[0] + (headerWidth + 5 - BaseRes.getResWidth(10481, 0)) / 2,
				panelRect2[1] + (bannerHeight - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);
		UiUtil.drawBox(5, x, y - 3, w, arrowWidth);
		String failText = TextTable.get(100, "di_失败", null);
		String winText = TextTable.get(99, "di_胜利", null);
		if (copyState == 2) {
			UiUtil.drawText(StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")"),
					panelRect2[0] + (headerWidth + 5) / 2 - BasePaint.getStringWidth(StageData.getName(defaultBonus) + "  " + (autoRefreshMode == 3 ? "(" + failText + ")" : "(" + winText + ")")) / 2,
					(arrowWidth - fontHeight) / 2 + y - 3, 0, colors[colorIndex]);
		} else {
			UiUtil.drawOutlineText(StageData.getName(cardIds[chapterIndex][subIndex]),
					panelRect2[0] + (headerWidth + 5) / 2 - BasePaint.getStringWidth(StageData.getName(cardIds[chapterIndex][subIndex])) / 2,
					(arrowWidth - fontHeight) / 2 + y - 3, 8060928, 16711569, 0);
		}
		int bodyY = y + arrowWidth;
		UiUtil.drawBox(5, x, bodyY, w, h - arrowWidth - 5);
		short[] infoRect = DataStore.PanelLayout.getRect(chooseSelInfoName);
		short infoW = infoRect[2];
		short textScroll = infoRect[5];
		// Rows keep the 20 pixels of an absent scrollbar, as in the other lists.
		int boxW = infoW + (DataStore.PanelLayout.drawScrollBar(chooseSelInfoName, infoRect[0] + infoRect[2], infoRect[1] + 5, infoRect[3] - 10) ? 0 : 20);
		BasePaint.setColor(6280918);
		switch (copyState) {
		case 0:
		case 1: {
			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(x, bodyY, boxW, infoRect[3]);
			UiUtil.drawText(TextTable.get(1145, "di_关卡目标", null), x, bodyY - textScroll + 3, 0, 8190976);
			String goal = StageData.getGoal(cardIds[chapterIndex][subIndex]);
			int textX = x + 5;
			UiUtil.drawText(goal, textX, fontHeight + bodyY - textScroll + 3, 0, 13421772);
			UiUtil.drawText(TextTable.get(1146, "di_过关指引", null), x, fontHeight * 2 + bodyY + 5 - textScroll, 0, 8190976);
			BasePaint.setColor(13421772);
			// The guide text fills the body below the goal, starting three lines down.
			BasePaint.drawStringRect(cardListKey, textX, fontHeight * 3 + bodyY + 5 - textScroll, textX, bodyY + 5, boxW - 10, h - 10);
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
			break;
		}
		case 2: {
			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(x, bodyY, boxW, infoRect[3]);
			String ccSTr = TextTable.get(1138, "di_己方损耗", null) + ownDamage;
			int textX = x + 5;
			int textY = bodyY - textScroll;
			UiUtil.drawText(ccSTr, textX, textY + 3, 0, 8190976);
			UiUtil.drawText(TextTable.get(1139, "di_敌方损耗", null) + enemyDamage, textX, fontHeight + textY + 3, 0,
					8190976);
			UiUtil.drawText(TextTable.get(1140, "di_耗时", null) + UiUtil.formatTime(elapsedMillis / 1000L), textX, fontHeight * 2 + textY + 3, 0,
					8190976);
			UiUtil.drawText(TextTable.get(1141, "di_通关评价", null) + (autoRefreshMode == 3 ? "【" + failText + "】" : ":"), textX, textY + fontHeight * 3 + 3, 0, 8190976);
			BasePaint.setColor(13421772);
			BasePaint.drawStringRect(cardListKey + (firstClear && autoRefreshMode != 3
					? TextTable.get(1142, "di_首次通关", null) + "\n" + firstClearText : ""),
					textX, fontHeight * 4 + bodyY - textScroll + 4, textX, bodyY + 5, boxW - 10, infoRect[3] - 10);
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
			break;
		}
		}
		if (copyState == 2 && autoRefreshMode != 3) {
			// 评价星级图标
			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(x, bodyY, boxW, infoRect[3]);
			for (int i = 0; i < starCount; i++) {
				int mapx = BasePaint.getStringWidth(TextTable.get(1141, "di_通关评价", null) + ": ") + x;
				int lineHeight = fontHeight;
				int mapy = (lineHeight + 1) * 3 + bodyY - textScroll + (lineHeight - BaseRes.getResHeight(3718, 0)) / 2 + 2;
				BaseRes.drawPng(3718, mapx, mapy, 0);
				x += BaseRes.getResWidth(3718, 0);
			}
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
		DataStore.ToggleButton.draw(actionInputKey, autoFlag == 1, false);
		GameState.drawOverlays();
		// handleLoaded runs after drawing whenever loaded is set.
		if (loaded) {
			handleLoaded();
		}
	}

	/**
	 * Switches the chapter screen to a sub-state and rebuilds its command bar and list. Sub-state
	 * 0 gets two buttons at the panel's bottom corners; sub-state 1 gets them on the frame's
	 * button row and a 30 pixel list offset. The chapter list is requested first when actionLabels
	 * has not arrived.
	 */
	public static void setMenu(byte cmd_id) {
		subState = cmd_id;
		listOffset = 0;
		String[] strArray = { "maincopy_return", "maincopy_deranation" };
		// pageCount and bottomLimit are recomputed from the current layout on each call.
		pageCount = panelRect2[2];
		bottomLimit = UiUtil.contentHeight - 15 - rowHeight;
		Commands.CommandBar.init(listKey2, true);
		if (subState == 0) {
			mainCopyCmdId = -1;
			Commands.CommandRegistry.register(strArray[1], 18, 3706, 3706);
			Commands.CommandRegistry.register(strArray[0], 17, 2547, 2547);// 返回
			if (Commands.CommandBar.getButtonCount(listKey2) == 0) {
				Commands.CommandBar.addButton(listKey2, strArray[1], panelRect[0] + 25, panelRect[1] + panelRect[3] - 15 - rowHeight);
				Commands.CommandBar.addButton(listKey2, strArray[0], panelRect[0] + panelRect[2] - 25 - buttonWidth, panelRect[1] + panelRect[3] - 15 - rowHeight);
			}
		} else if (subState == 1) {
			listOffset = 30;
			Commands.CommandRegistry.register(strArray[1], 18, 3715, 3715);
			Commands.CommandRegistry.register(strArray[0], 17, 2547, 2547);//返回
			if (Commands.CommandBar.getButtonCount(listKey2) == 0) {
				Commands.CommandBar.addButton(listKey2, strArray[1], FrameUi.frameRect[0], FrameUi.buttonY);
				Commands.CommandBar.addButton(listKey2, strArray[0], FrameUi.frameRect[0] + FrameUi.frameRect[2] - UiUtil.scaleWidth(40), FrameUi.buttonY);//返回
			}
		}
		// The list model is reset and the remembered selection returns to 0 before the list is
		// rebuilt.
		DataStore.ListModel.reset(listKey2);
		lastSelect = 0;

		// With no labels yet, waitingData is set and the data requested; the list is built later.
		if (subState == 0) {
			if (actionLabels == null) {
				waitingData = true;
				requestData();
			} else {
				updateItemList();
			}
		} else if (subState == 1) {
			updateItemList();
		}
		// busy and refreshFlag are cleared at the end of each switch.
		busy = false;
		refreshFlag = false;
	}

	/** 设置当前阶段编号。 */
	public static void setPhase(byte nextPhase) {
		gameStatus = nextPhase;
	}

	/**
	 * Draws the team list view: a title with the copy name, room and page count, a status row when
	 * teamStatus is non-zero, and either a placeholder or the visible team rows drawn with
	 * drawListItem.
	 */
	public static void drawTeamPanel() {
		String[] typenames = new String[5];
		typenames[0] = TextTable.get(1589, "di_国", null);
		typenames[1] = TextTable.get(1171, "di_军", null);
		typenames[2] = TextTable.get(1172, "di_师", null);
		typenames[3] = TextTable.get(1173, "di_义", null);
		typenames[4] = "";

		String[] typenames2 = { TextTable.get(2093, "di_国家", null),
				TextTable.get(146, "di_军团", null),
				TextTable.get(2161, "di_师门", null),
				TextTable.get(149, "di_结拜", null), "" };

		// 找不到对应类型时取 0
		int index = 0;
		// Looks roomName up among the short type names; with no match the index stays 0.
		for (int i = 0; i < typenames.length; i++) {
			String name = typenames[i];
			if (name.equals(roomName)) {
				index = i;
				break;
			}
		}

		if (subState != 2) {
			FrameUi.drawTitledFrame((short) 312);
		} else {
			FrameUi.drawTextTitledFrame(TextTable.get(1174, "di_标题队友详情", null));
		}
		DataStore.ToggleButton.draw(actionMenuName, selectedIndex == 1, false);
		int x = DataStore.ListModel.getRect(copyMenuName)[0];
		int y = DataStore.ListModel.getRect(copyMenuName)[1];
		int w = DataStore.ListModel.getRect(copyMenuName)[2];
		int h = DataStore.ListModel.getRect(copyMenuName)[3];
		int titleH = headerHeight;
		int frameW = w + 10;
		UiUtil.drawBox(5, x, y - titleH - 3, frameW, titleH);

		// The page count shows pageNo + 1 over the second entry of the stage info: pageNo 0 with
		// entry 3 gives "1/3".
		String title = StageData.getName((short) copyGroupId) + "   " + (roomName.equals("") ? "" : "(" + roomName + ")") + "   " + (pageNo + 1) + "/" + StageData.getInfo((short) copyGroupId)[1];
		int titleX = (frameW - BasePaint.getStringWidth(StageData.getName((short) copyGroupId) + "   " + (roomName.equals("") ? "" : "("
				+ roomName + ")") + "   " + (pageNo + 1) + "/" + StageData.getInfo((short) copyGroupId)[1])) / 2 + x;
		int titleH2 = headerHeight;
		UiUtil.drawText(title, titleX, y - titleH2 - 3 + (titleH2 - fontHeight) / 2, 0, 8321219);
		// The status row uses teamStatus values 1 to 4 as indexes into its five texts.
		if (teamStatus != 0) {
			String[] info = { "", TextTable.get(1175, "di_等待队友", null), TextTable.get(1176, "di_开启副本", null),
					TextTable.get(1177, "di_加入队伍", null), TextTable.get(1178, "di_等待队长", null) };
			int yyyy = y + h + 3;
			UiUtil.drawBox(5, x, yyyy, frameW, headerHeight);
			byte status = teamStatus;
			UiUtil.drawText(info[status], (frameW - BasePaint.getStringWidth(info[status])) / 2 + x, yyyy + (headerHeight - rowHeight) / 2, 0, 13421772);
		}

		if (DataStore.ListModel.getCount(copyMenuName) <= 0) {
			UiUtil.drawBox(5, x, y, w + 5, h);
			// The placeholder is the request text while team data is missing, the waiting text
			// with the room type when teamStatus is 0, and the empty text otherwise.
			String emptyText = chestNames2 != null
					? teamStatus == 0
					? TextTable.get(1175, "di_等待队友", null) + (!typenames2[index].equals("") ? "(" + typenames2[index] + ")" : "")
					: TextTable.get(5, "di_列表为空", null)
					: TextTable.get(53, "di_联网数据请求", null);
			y += 10;
			UiUtil.drawText(emptyText, x + 5, y, 0, 13421772);
		} else {
			BaseUtil.getScreenW();
			int screenHeight = UiUtil.baseHeight;
			FrameUi.drawListBackground();
			DataStore.ListModel.drawScrollBar(copyMenuName, x + w, y, h);

			// Rows are assumed equal in height: the content height divided by the row count, minus
			// 3.
			int itemHeight = DataStore.ListModel.getRect(copyMenuName)[5] / DataStore.ListModel.getCount(copyMenuName) - 3;
			int currentScrollOffset = DataStore.ListModel.getRect(copyMenuName)[4];
			int[] oldClip = BasePaint.getClip();
			BasePaint.setClip(x, y - 3, w + 5, h);
			for (int i = 0; i < DataStore.ListModel.getCount(copyMenuName); i++) {
				int itemTop = DataStore.ListModel.getItemY(copyMenuName, i);
				// 只绘制可见行
				if (itemTop + itemHeight - currentScrollOffset > 0 && itemTop - currentScrollOffset <= h) {
					// Only the list-focused state highlights the selected row.
					boolean isSelected = DataStore.ListModel.getSelectedIndex(copyMenuName) == i && selectedIndex == 0;
					itemTop += y;
					int drawY = itemTop - currentScrollOffset;
					UiUtil.drawBox(5, x, drawY, w, itemHeight);
					int itemX = x - 2;
					drawListItem(i, itemX, drawY, w, itemHeight);
					if (isSelected) {
						itemTop -= 3;
						UiUtil.drawBox(3, itemX, itemTop - currentScrollOffset, w + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		}
	}

	/**
	 * Prepares a fresh screen-size backbuffer outside render mode 1 and sets up the group panel
	 * for the given role. sendCmd keeps the role so updateGroupState can rebuild the same panel
	 * after a confirm or the member page.
	 */
	public static void resetScreen(int selected) {
		if (FrameUi.getRenderMode() != 1) {
			BasePaint.clearImage(bakImageKey);
			BasePaint.createImage(bakImageKey, BaseUtil.getScreenW(), BaseUtil.getScreenH(), false);
		}
		sendCmd = selected;
		setupGroupPanel((byte) selected);
		errorCode = 1;
		pendingRedraw = true;
	}

	/**
	 * 根据眼前的关卡，设置显示最上面的一排卡
	 * 
	 * @param num
	 */
	public static void updateScrollOffset(int num) {
		// Chooses the first visible card for an index num. Indexes in the first row show from 0;
		// indexes near the end show the last full row; other indexes start one before their row.
		// With 4 cards per row and 12 cards: 2 gives 0, 9 gives 8, 5 gives 3, 4 gives 3.
		if (num < cardsPerRow) { // 第一行
			firstVisibleIndex = 0;
		} else if (num == chestOpened[chapterIndex].length) { // 最后一个
			// cardsPerRow is capped at the card count in layoutCards, so this start is not
			// negative.
			firstVisibleIndex = chestOpened[chapterIndex].length
					- cardsPerRow;
		} else if (num + cardsPerRow >= chestOpened[chapterIndex].length) { // 最后一行
			firstVisibleIndex = chestOpened[chapterIndex].length
					- cardsPerRow;
		} else {
			firstVisibleIndex = num - num % cardsPerRow - 1;
		}
	}
	public static int teamMenuState;
    public static int[][] itemCounts;
	public static String[][] memberTags;
	public static int scrollRows;
	public static String[] itemNames;
	public static int navHeight;
	public static int[][] currentValues;
	public static int[][] maxValues;
	public static int[][][] memberStats;
	public static int menuItemHeight; // 菜单项高度
	public static String joinGroupKey;
	public static String detailKey;
	public static String teamListKey;

	/**
	 * 绘制队伍列表项（名字/等级/成员兵种图标）
	 */
	public static void drawItem(int index, int x, int y, int w, int h) {
		// Draws one team row: name and level on the first line, then either a ready tag, when the
		// role is not 3 and the team has no members, or the member count out of 5 and up to five
		// troop icons with values, three per line.
		int selected;
		if (UiWidgets.ScrollList.getSelectedByName(teamListKey) == index && teamMenuState == 0) {
			selected = 1;
		} else {
			selected = 0;
		}
		DrawUtil.drawString(chestNames2[index] + "(" + (int) itemLevels[index] + TextRes.getText(1586, "di_\u7ea7", null) + ")", x + 5,
			y + (h - fontHeight * 3) / 4, 0, selected != 0 ? 13421772 : ScreenState.colorList[2]);
		if (groupRole != 3 && memberCounts[index] == 0) {
			String readyText = "(" + TextRes.getText(1179, "di_\u51c6\u5907\u4e2d", null) + ")";
			DrawUtil.drawString(readyText, x + w - BasePaint.getStringWidth(readyText) - 5, y + (h - fontHeight * 3) / 4, 0, colors[colorIndex]);
		} else {
			DrawUtil.drawString(itemLabels[index].length + "/5", x + w - BasePaint.getStringWidth("5/5") - 5, y + (h - fontHeight * 3) / 4, 0, colors[colorIndex]);
			int[] counts = memberCounts;
			int valueCount = counts[index];
			int[] values = new int[valueCount];
			int codeCount = counts[index];
			int[] codes = new int[codeCount];
			for (int i = 0; i < memberCounts[index]; i++) {
				codes[i] = itemCodes[index][i];
				values[i] = memberPairs[index][i][0];
			}
			short icon = DrawUtil.loadIcon(TroopNames.getIconId(codeCount > 0 ? codes[0] : 0), 1);
			int resHeight = BaseRes.getResHeight(icon, 0);
			int resWidth = BaseRes.getResWidth(icon, 0);
			int gap;
			// The gap spreads three icon and value pairs across the row; with three or fewer
			// members the first value's width stands in for all three.
			if (memberCounts[index] > 3) {
				gap = (w - 10 - (resWidth * 3 + BasePaint.getStringWidth(valueCount > 0 ? "" + values[0] : "")
					+ BasePaint.getStringWidth(valueCount > 1 ? "" + values[1] : "")
					+ BasePaint.getStringWidth(valueCount > 2 ? "" + values[2] : ""))) / 2;
			} else {
				gap = (w - 10 - (resWidth * 3 + BasePaint.getStringWidth(valueCount > 0 ? "" + values[0] : "") * 3)) / 2;
			}
			// 每行三个图标，第四个起换行
			int drawX = x;
			// Slot 1 starts at x, slots 2, 3 and 5 move right past the previous value and a gap,
			// and slot 4 starts a new line at x.
			for (int slot = 1; slot <= memberCounts[index]; slot++) {
				int stringWidth;
				if (slot == 2) {
					icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
					stringWidth = BasePaint.getStringWidth("" + values[slot - 2]);
					drawX += stringWidth + gap;
				} else if (slot != 3) {
					if (slot == 4) {
						icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
						y += (h - resHeight * 3) / 4 + resHeight;
						drawX = x;
					} else if (slot == 5) {
						drawX += BasePaint.getStringWidth("" + values[slot - 2]) + gap;
						icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
					}
				} else {
					icon = DrawUtil.loadIcon(TroopNames.getIconId(codes[slot - 1]), 1);
					stringWidth = BasePaint.getStringWidth("" + values[slot - 2]);
					drawX += stringWidth + gap;
				}
				// Icons sit 8 pixels right of drawX, and each value is drawn right after its icon.
				int iconX = drawX + 8;
				int iconY = y + resHeight + (h - resHeight * 3) * 2 / 4;
				BaseRes.drawPng(icon, iconX, iconY, 0);
				drawX += resWidth;
				DrawUtil.drawString("" + values[slot - 1], drawX + 8, iconY, 0, selected != 0 ? 3328089 : ScreenState.colorList[2]);
			}
		}
	}

	/**
	 * 初始化擂台选择列表（从回调数据填充）
	 */
	public static void initWithArgs(String[] args) {
		// cachedList holds the notice text, and drawNewCopyerNotice reads its first two entries,
		// so args needs at least two.
		cmdMsgShown = true;
		cachedList = args;
		CommandUi.CommandBar.removeGroup("NEWCOPYERCMDMSG", true);
		if (CommandUi.CommandBar.addGroup("NEWCOPYERCMDMSG") == 0) {
			CommandUi.CommandRegistry.registerWithValues("NEWCOPYERCMDMSG0", 17, 2570, 2570);
			CommandUi.CommandRegistry.registerWithValues("NEWCOPYERCMDMSG1", 17, 2547, 2547);
			short[] rect = ScreenState.dialogRect;
			short left = rect[0];
			// The two buttons sit 15 pixels above the dialog bottom, one at each edge.
			int cmdY = rect[1] + rect[3] - 15 - HdRenderer.getCmdHeight(17);
			short width = ScreenState.dialogRect[2];
			CommandUi.CommandBar.addCommand("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG0", left, cmdY);
			CommandUi.CommandBar.addCommand("NEWCOPYERCMDMSG", "NEWCOPYERCMDMSG1", left + width - HdRenderer.getCmdWidth(17), cmdY);
		}
	}

	/**
	 * 绘制成员列表项（头像/名字/数值/兵种图标）
	 */
	public static void drawItemDetail(int index, int x, int y, int w, int h) {
		// Draws one member row: head icon on the left, troop icon in the bottom-right corner and
		// three text lines, namely name with level and quality, the pair values with the troop
		// type name, and value over limit.
		short headImg = DrawUtil.loadIcon(itemIcons2[cursorIndex][index], 0);
		int headH = BaseRes.getResHeight(headImg, 0);
		int headX = x + 5;
		BaseRes.drawPng(headImg, headX, y + (h - BaseRes.getResHeight(headImg, 0)) / 2, 0);
		short countryIcon = DrawUtil.loadIcon(TroopNames.getIconId(itemCodes[cursorIndex][index]), 1);
		// The three lines are spaced evenly: a 60 pixel row with a 16 pixel font gives offsets of
		// 3.
		int yOff = (h - fontHeight * 3) / 4;
		int selected;
		if (UiWidgets.ScrollList.getSelectedByName(detailListKey) == index && menuState == 1) {
			selected = 1;
		} else {
			selected = 0;
		}
		String nameStr = itemLabels[cursorIndex][index] + "(" + (int) itemStars[cursorIndex][index] + TextRes.getText(1586, "di_\u7ea7", null)
			+ ArmyTable.getQualityLabel(itemQualities[cursorIndex][index]) + ")";
		int textX = headX + headH + 5;
		DrawUtil.drawString(nameStr, textX, y + yOff, 0, selected != 0 ? 13421772 : ScreenState.colorList[2]);
		int resY = y + yOff * 2;
		BaseRes.drawPng(2008, textX, fontHeight + resY, 0);
		DrawUtil.drawString(memberPairs[cursorIndex][index][0] + "/" + memberPairs[cursorIndex][index][1] + "(" + TroopNames.getTypeName(itemCodes[cursorIndex][index]) + ")",
			BaseRes.getResWidth(2008, 0) + textX, resY + fontHeight, 0, selected != 0 ? 3328089 : ScreenState.colorList[2]);
		int res3Y = y + yOff * 3;
		BaseRes.drawPng(2007, textX, fontHeight * 2 + res3Y, 0);
		DrawUtil.drawString(memberValues[cursorIndex][index] + "/" + memberLimits[cursorIndex][index], textX + BaseRes.getResWidth(2008, 0), res3Y + fontHeight * 2, 0,
			selected == 0 ? ScreenState.colorList[2] : 3328089);
		BaseRes.drawPng(countryIcon, x + w - BaseRes.getResWidth(countryIcon, 0) - 5, y + h - BaseRes.getResHeight(countryIcon, 0) - 3, 0);
	}

	/**
	 * 显示提示消息
	 */
	public static void showMessage(String text, short copyId) {
		// currentCopyId and nextPhase 1 let updateCopyPurchase act on this tip's answer.
		currentCopyId = copyId;
		nextPhase = 1;
		DrawUtil.showTip(text, 0);
	}

	/**
	 * 设置待执行的操作
	 */
	public static void setPendingAction(byte value) {
		pendingAction = value;
	}

	/**
	 * 绘制成员列表界面
	 */
	public static void drawPage2() {
		// A cursor past the loaded teams rebuilds the page before drawing, which resets the cursor
		// to 0.
		if (cursorIndex >= chestNames2.length) {
			initRoleSelect();
		}
		ScreenState.drawIconDialogWithStateManager((short) 288);
		int btnW = BaseRes.getResWidth(1644, 2);
		BaseRes.getResHeight(1644, 2);
		short[] rect = ScreenState.dialogRect;
		// The header box spans the space between the two arrows.
		DrawUtil.drawFrame(5, rect[0] + 10 + btnW, rect[4] + 5, rect[2] - btnW * 2 - 20, headerHeight);

		// 绘制名称
		String[] names = chestNames2;
		byte[] levels = itemLevels;
		String title = names[cursorIndex] + "(" + (int) levels[cursorIndex] + TextRes.getText(1586, "di_\u7ea7", null) + ")";
		short[] titleRect = ScreenState.dialogRect;
		DrawUtil.drawString(title, titleRect[0] + (titleRect[2] - BasePaint.getStringWidth(names[cursorIndex] + "(" + (int) levels[cursorIndex]
				+ TextRes.getText(1586, "di_\u7ea7", null) + ")")) / 2,
			ScreenState.dialogRect[4] + 5 + (headerHeight - BasePaint.getFontHeight()) / 2, 0, colors[colorIndex]);

		BaseRes.drawPng(1644, confirmRect[0], confirmRect[1], 2);
		BaseRes.drawPng(1644, backRect[0], backRect[1], 0);

		// The tab group is highlighted while menuState is 0, the bottom buttons while it is 2 and
		// the list rows while it is 1.
		UiWidgets.MenuManager.drawGroupFull(cmdListId, menuState == 0, false);
		UiWidgets.MenuManager.drawGroupFull(cmdPanelId, menuState == 2, false);

		if (UiWidgets.ScrollList.getItemCountByName(detailListKey) <= 0) {
			short[] emptyRect = ScreenState.dialogRect;
			int left = emptyRect[0] + 5;
			int top = emptyRect[4] + 10;
			int headH = headerHeight;
			DrawUtil.drawFrame(5, left, top + headH, emptyRect[2] - 10, emptyRect[5] - 10 - headH);
			String emptyText = TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
			short[] textRect = ScreenState.dialogRect;
			DrawUtil.drawBorderedString(emptyText, textRect[0] + 10, textRect[4] + 15 + headerHeight, 8321219, 0, 0);
		} else {
			int[] bounds = UiWidgets.ScrollList.getBoundsByName(detailListKey);
			int scrollLeft = bounds[0];
			int scrollTop = bounds[1];
			int scrollWidth = bounds[2];
			int scrollHeight = bounds[3];
			// Rows keep the 20 pixels of an absent scrollbar.
			int drawWidth = scrollWidth + (UiWidgets.ScrollList.drawList(detailListKey, scrollLeft + scrollWidth, scrollTop + 5, scrollHeight - 10) ? 0 : 20);
			int itemHeightLocal = bounds[5] / UiWidgets.ScrollList.getItemCountByName(detailListKey) - 3;
			int scrollOffsetLocal = bounds[4];

			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(scrollLeft, scrollTop, drawWidth, scrollHeight);

			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(detailListKey); i++) {
				int itemY = UiWidgets.ScrollList.getItemOffsetByName(detailListKey, i);
				if (itemY + itemHeightLocal - scrollOffsetLocal > 0 && itemY - scrollOffsetLocal <= scrollHeight) {
					boolean isSelected = (UiWidgets.ScrollList.getSelectedByName(detailListKey) == i && menuState == 1);
					int rowTop = itemY + scrollTop;
					int drawY = rowTop - scrollOffsetLocal;
					DrawUtil.drawFrame(5, scrollLeft, drawY, drawWidth, itemHeightLocal);
					// Member rows are drawn only when the team has member icons.
					if (itemIcons2[cursorIndex].length > 0) {
						drawItemDetail(i, scrollLeft + 5, drawY, drawWidth - 10, itemHeightLocal);
					}
					if (isSelected) {
						rowTop -= 3;
						DrawUtil.drawFrame(3, scrollLeft - 3, rowTop - scrollOffsetLocal, drawWidth + 6, itemHeightLocal + 6);
					}
				}
			}
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	/**
	 * 处理状态
	 */
	public static void handleState() {
		// State 1 rebuilds the chapter menu and requests a redraw; state 2 lays the cards out
		// again.
		byte current = state;
		if (current == 1) {
			setMenu((byte) 0);
			needRedraw = true;
		} else if (current == 2) {
			layoutCards();
		}
	}

	/**
	 * 设置滚动行
	 */
	public static void setSelectedRow(int row) {
		scrollRows = row;
	}

	public static void refreshPanel() {
		ScreenState.drawStatePanel();
	}

	/**
	 * 布置宝箱列表
	 */
	public static void drawTreasureBoxes() {
		// Lays out the reward view: a header band one chest high plus a line, a continue button, a
		// three-row award list and the three chest sprites. Chests named in chestTypes are frozen
		// on their last frame and the rest play their idle animation.
		int resHeight = BaseRes.getResHeight(10218, 0);
		dialogHeight = (short) (fontHeight + resHeight + 10);

		short[] rect = ScreenState.dialogRect;
		int listLeft = rect[0] + 5;
		int listTop = rect[4] + 10 + dialogHeight;
		int listWidth = rect[2] - 10;
		// The list runs from below the header to 5 pixels above the dialog bottom.
		int listHeight = rect[4] + rect[5] - 5 - listTop;

		UiWidgets.MenuManager.removeGroup(listKey, true);
		UiWidgets.CommandBuffer.addCommand("winopencontinu", 40, 3523, 3523, "", DrawUtil.getButtonWidth(40));
		if (UiWidgets.MenuManager.addGroup(listKey) == 0) {
			String key = listKey;
			short[] cmdRect = ScreenState.dialogRect;
			UiWidgets.MenuManager.addItemWithPosition(key, "winopencontinu",
				cmdRect[0] + (cmdRect[2] - DrawUtil.getButtonWidth(40)) / 2,
				ScreenState.buttonY);
		}

		UiWidgets.ScrollList.removeList(detailKey);
		short[] bounds = {(short) listLeft, (short) listTop, (short) (listWidth - 20), (short) listHeight};
		if (UiWidgets.ScrollList.addList(detailKey, bounds) == 0) {
			for (int i = 0; i < 3; i++) {
				UiWidgets.ScrollList.addItem(detailKey, 36);
			}
		}

		// Focus starts on the menu, the only button being continue.
		loadedFlag = 1;

		UiWidgets.ScrollList.setSelected(detailKey, chestCursor);

		// Sprites are centred in three equal thirds: a 290 pixel list gives 96 pixel slots
		// starting 48 in, then every 96 pixels.
		int spriteWidth = listWidth / 3;
		int spriteY = listTop - 40;
		int spriteX0 = ScreenState.dialogRect[0] + 5 + spriteWidth / 2;
		int x1 = spriteWidth + spriteX0;

		int[] spriteXPositions = {spriteX0, x1, spriteWidth + x1};

		// 已开启的宝箱停在最后一帧，其余播放待开动画
		for (int i = 0; i < 3; i++) {
			String sprName = "baoxiang" + i;
			BaseRes.moveSprite(sprName, spriteXPositions[i], spriteY);
			// A chest found in chestTypes freezes and stops the search; reaching the last entry
			// without a match starts the idle loop. When chestTypes is empty the loop body does
			// not run and the sprite is left as it was.
			for (int j = 0; j < chestTypes.length; j++) {
				if (chestTypes[j] == i) {
					BaseRes.playSprite(sprName, 0, 0);
					BaseRes.showFrame(sprName, 0, BaseRes.getSpriteFrameNum(sprName) - 1, false);
					break;
				}
				if (j == chestTypes.length - 1) {
					BaseRes.playSprite(sprName, 1, -1);
				}
			}
		}
	}

	/**
	 * 设置擂台状态
	 */
	public static void setPhase2(byte value) {
		copyState = value;
	}

	/**
	 * 绘制擂台成员界面
	 */
	public static void drawRightPanel() {
		// Draws the join view: the current candidate copy's name between the arrows, the command
		// bar, a banner, and the team rows with truncated names, tags and member counts, plus
		// their join buttons.
		ScreenState.drawIconDialogWithStateManager((short) 311);

		int btnW = BaseRes.getResWidth(1644, 2);
		BaseRes.getResHeight(1644, 2);
		short[] rect = ScreenState.dialogRect;
		int navX = rect[0] + 10 + btnW;
		int navY = rect[4] + 5;
		int navWidth = rect[2] - btnW * 2;
		int scrollBarWidth = 20;
		// The navigation box is as tall as navHeight and spans the space between the arrows.
		DrawUtil.drawFrame(5, navX, navY, navWidth - 20, navHeight);

		// 绘制当前擂台选中的名称
		String[] chestNames = new String[candidateArr.length];
		for (int i = 0; i < candidateArr.length; i++) {
			chestNames[i] = ItemData2.getName(candidateArr[i]);
		}

		if (copyIndex <= 0) {
			copyIndex = 0;
		}

		String title = chestNames[copyIndex];
		short[] titleRect = ScreenState.dialogRect;
		DrawUtil.drawString(title, titleRect[0] + (titleRect[2] - BasePaint.getStringWidth(chestNames[copyIndex])) / 2,
			ScreenState.dialogRect[4] + 5 + (navHeight - fontHeight) / 2, 0, 11674146);

		BaseRes.drawPng(1644, copyerSpanArr[0], copyerSpanArr[1], 2);
		BaseRes.drawPng(1644, chestIds[0], chestIds[1], 0);

		UiWidgets.MenuManager.drawGroupFull(cmdPanelId, joinState == 2, false);

		short[] bannerRect = ScreenState.dialogRect;
		BaseRes.drawPng(3743, bannerRect[0] + (bannerRect[2] - BaseRes.getResWidth(3743, 0)) / 2,
			ScreenState.dialogRect[4] + 5 + navHeight + 5, 0);

		// Before the list exists, its bounds are worked out the same way drawJoinGroupList does.
		int[] bounds = UiWidgets.ScrollList.getBoundsByName(createListKey);
		if (bounds == null) {
			bounds = new int[4];
			short[] defaultRect = ScreenState.dialogRect;
			bounds[0] = (short) (defaultRect[0] + 5);
			bounds[1] = (short) (defaultRect[4] + 15 + navHeight + BaseRes.getResHeight(3743, 0));
			short[] sizeRect = ScreenState.dialogRect;
			bounds[2] = (short) (sizeRect[2] - 30);
			bounds[3] = (short) (sizeRect[5] - 20 - navHeight - BaseRes.getResHeight(3743, 0));
		}

		int scrollLeft = bounds[0];
		int scrollTop = bounds[1];
		int scrollWidth = bounds[2];
		int scrollHeight = bounds[3];
		short[] frameRect = ScreenState.dialogRect;
		DrawUtil.drawFrame(5, frameRect[0] + 5, scrollTop, frameRect[2] - 10, scrollHeight);

		if (UiWidgets.ScrollList.getItemCountByName(createListKey) <= 0) {
			// While a request is pending the request text shows; after an empty reply the empty
			// text shows.
			String emptyText = cancelled ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null)
				: TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
			DrawUtil.drawBorderedString(emptyText, scrollLeft + 5, scrollTop + 5, 8321219, 0, 0);
		} else {
			int drawWidth = scrollWidth + (UiWidgets.ScrollList.drawList(createListKey, scrollLeft + scrollWidth, scrollTop + 5, scrollHeight - 10) ? 0 : scrollBarWidth);
			int itemHeightLocal = bounds[5] / UiWidgets.ScrollList.getItemCountByName(createListKey) - 3;
			int scrollOffsetLocal = bounds[4];

			int[] savedClip = BasePaint.getClip();
			BasePaint.setClip(scrollLeft, scrollTop, drawWidth, scrollHeight);
			for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName(createListKey); i++) {
				int itemY = UiWidgets.ScrollList.getItemOffsetByName(createListKey, i);
				if (itemY + itemHeightLocal - scrollOffsetLocal > 0 && itemY - scrollOffsetLocal <= scrollHeight) {
					if (UiWidgets.ScrollList.getSelectedByName(createListKey) == i) {
						int selectedState = joinState;
					}
					String name = memberNames[copyIndex][i];
					int textX = scrollLeft + 5;
					StringBuilder builder = new StringBuilder().append(memberNames[copyIndex][i]);
					String tag = memberTags[copyIndex][i];
					String tagSuffix = "";
					String fullTag;
					if (tag.equals("")) {
						fullTag = "";
					} else {
						fullTag = "(" + memberTags[copyIndex][i] + ")";
					}
					// Measures the name with its tag to decide whether it fits before the count
					// column.
					int textRight = BasePaint.getStringWidth(builder.append(fullTag).toString()) + textX;
					int rightLimit = scrollLeft + drawWidth - 5 - 10;
					// 名字过长时截断
					if (textRight > rightLimit - BasePaint.getStringWidth("(3/3)") - arrowWidth - 5) {
						// A name that would run into the count column is cut to its first three
						// characters plus "...".
						name = memberNames[copyIndex][i].substring(0, 3) + "...";
					}
					StringBuilder labelBuilder = new StringBuilder().append(name);
					if (!memberTags[copyIndex][i].equals("")) {
						tagSuffix = "(" + memberTags[copyIndex][i] + ")";
					}
					String label = labelBuilder.append(tagSuffix).toString();
					int rowY = itemY + scrollTop - scrollOffsetLocal;
					DrawUtil.drawString(label, textX, (itemHeightLocal - fontHeight) / 2 + rowY, 0, colors[colorIndex]);
					// The member count is right-aligned in a slot as wide as "(3/3)", left of the
					// join button.
					DrawUtil.drawString("(" + (int) itemCounts[copyIndex][i] + "/" + (int) ItemData2.getInfo(candidateArr[copyIndex])[1] + ")",
						rightLimit - BasePaint.getStringWidth("(3/3)") - arrowWidth - 5, rowY + (itemHeightLocal - fontHeight) / 2, 0, colors[colorIndex]);
				}
			}
			// The join buttons are drawn inside the list clip, so rows scrolled out of view hide
			// their buttons.
			UiWidgets.MenuManager.drawGroupFull(joinGroupKey, joinState == 1, false);
			BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	/**
	 * 布置菜单按钮
	 */
	public static void drawMenuButtons() {
		// Lays out the options menu: five checkboxes and two buttons. The order of items sets the
		// entry numbers handleTabInput uses: 0 to 4 the checkboxes, 5 confirm, 6 return.
		String[] items = new String[] {
			"selfCountry", "selfArmy", "selfTeacher", "selfBrother", "startFlight", "createGroupSet", "createroupReturn"};

		short[] rect = ScreenState.dialogRect;
		int scrollLeft = rect[0] + 5;
		int scrollTop = rect[4] + 5;
		int scrollWidth = rect[2] - 10;
		int scrollHeight = rect[5] - 10;
		UiWidgets.MenuManager.removeGroup(createGroupComKey, true);

		// The dialog is split into nine rows, and the first checkbox sits on row 2: a 270 pixel
		// area gives 30 pixel rows at 60, 90, 120, 150 and 180.
		menuItemHeight = scrollHeight / 9;
		int firstRowY = scrollTop + menuItemHeight * 2;
		int btnW = BaseRes.getResWidth(1656, 0);
		int btnH = BaseRes.getResHeight(1656, 0);
		int itemY = firstRowY + (menuItemHeight - btnH) / 2;

		if (UiWidgets.MenuManager.addGroup(createGroupComKey) == 0) {
			for (int i = 0; i < 5; i++) {
				UiWidgets.CommandBuffer.addSimpleCommand(items[i], btnW, btnH);
				UiWidgets.MenuManager.addItemWithPosition(createGroupComKey, items[i], scrollLeft + scrollWidth - btnW - 15, itemY);
				// An extra row of space follows the fifth checkbox.
				itemY += i == 4 ? menuItemHeight * 2 : menuItemHeight;
			}

			UiWidgets.CommandBuffer.addCommand(items[5], 40, 3704, 3704, "", arrowWidth);
			UiWidgets.CommandBuffer.addCommand(items[6], 40, 2547, 2547, "", arrowWidth);

			UiWidgets.MenuManager.addItemWithPosition(createGroupComKey, items[5], ScreenState.dialogRect[0], ScreenState.buttonY);
			String key = createGroupComKey;
			String returnCmd = items[6];
			short[] cmdRect = ScreenState.dialogRect;
			UiWidgets.MenuManager.addItemWithPosition(key, returnCmd, cmdRect[0] + cmdRect[2] - DrawUtil.getButtonWidth(40), ScreenState.buttonY);
		}
	}

	/**
	 * 设置刷新标记
	 */
	public static void setVisible(boolean v) {
		dirty = v;
	}
    public static byte currentTab;
    public static int scrollIndex;
    public static int[][][] itemAmounts;
    public static String groupInfoKey;

    /**
     * Draws the group detail view: a header with the copy name and member range, three column
     * headings, the member columns with names, ready tags or unit icons and counts, empty-slot
     * tags, the selection frame, the status row and the menu.
     */
    public static void drawTeamDetail() {
        String[] str = new String[]{
                TextRes.getText(1589, "di_\u56fd", (String) null),
                TextRes.getText(1171, "di_\u519b", (String) null),
                TextRes.getText(1172, "di_\u5e08", (String) null),
                TextRes.getText(1173, "di_\u4e49", (String) null),
                ""
        };
        TextRes.getText(2093, "di_\u56fd\u5bb6", (String) null);
        TextRes.getText(146, "di_\u519b\u56e2", (String) null);
        TextRes.getText(2161, "di_\u5e08\u95e8", (String) null);
        TextRes.getText(149, "di_\u7ed3\u62dc", (String) null);
        for (int j = 0; j < 5 && !str[j].equals(roomName); ++j) {
            ;
        }

        if (subState != 2) {
            DialogScreen.drawIconDialog((short) 312);
        } else {
            DialogScreen.drawTextDialog(TextRes.getText(1174, "di_\u6807\u9898\u961f\u53cb\u8be6\u60c5", (String)null));
        }
        // Column headings sit one row below the header.
        int i = DialogScreen.dialogRect[4] + 10;
        int starty = i + rowHeight;
        int startx = DialogScreen.dialogRect[0] + 5;

        // 标题栏：名称与人数范围
        TipPanel.drawPanelBackground(5, startx, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, rowHeight);
        String memberUnit = TextRes.getText(2286, "di_\u4eba", (String)null);
        // The member range shows as minimum--maximum followed by the unit text, with the room name
        // in brackets when set.
        String headerText = (roomName.equals("")) ? CopyData.getName((short) copyGroupId) + "   " + (int) CopyData.getMemberRange((short) copyGroupId)[0] + "--" + (int) CopyData.getMemberRange((short) copyGroupId)[1] + memberUnit : CopyData.getName((short) copyGroupId) + "   " + "(" + roomName + "   " + (int) CopyData.getMemberRange((short) copyGroupId)[0] + "--" + (int) CopyData.getMemberRange((short) copyGroupId)[1] + memberUnit + ")";
        TipPanel.drawColorString(headerText, DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - BasePaint.getStringWidth(headerText)) / 2, DialogScreen.dialogRect[4] + 5 + (rowHeight - BasePaint.getFontHeight()) / 2, 0, 8321219);
        // 组队信息的背景
        TipPanel.drawPanelBackground(5, hpArr[0], starty, hpArr[2], rowHeight);
        TipPanel.drawPanelBackground(5, dupButtonRect[0], starty, dupButtonRect[2], rowHeight);
        TipPanel.drawPanelBackground(5, exitButtonRect[0], starty, exitButtonRect[2], rowHeight);
        String[] roleLabels = new String[]{
                TextRes.getText(1180, "di_\u961f\u957f", (String)null),
                TextRes.getText(1181, "di_\u961f\u5458", (String)null)
        };
        i = starty + (rowHeight - BasePaint.getFontHeight()) / 2;
        // The middle column is labelled with text 1180 and the side columns with text 1181.
        TipPanel.drawColorString(roleLabels[1], hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(roleLabels[1])) / 2, i, 0, colors[colorIndex]);
        TipPanel.drawColorString(roleLabels[0], dupButtonRect[0] + (dupButtonRect[2] - BasePaint.getStringWidth(roleLabels[0])) / 2, i, 0, colors[colorIndex]);
        TipPanel.drawColorString(roleLabels[1], exitButtonRect[0] + (exitButtonRect[2] - BasePaint.getStringWidth(roleLabels[0])) / 2, i, 0, colors[colorIndex]);
        TipPanel.drawPanelBackground(5, hpArr[0], hpArr[1], hpArr[2], hpArr[3]);
        TipPanel.drawPanelBackground(5, dupButtonRect[0], dupButtonRect[1], dupButtonRect[2], dupButtonRect[3]);
        TipPanel.drawPanelBackground(5, exitButtonRect[0], exitButtonRect[1], exitButtonRect[2], exitButtonRect[3]);
        // The selection frame follows selectedIndex: 1 left, 0 middle, 2 right.
        if (selectedIndex == 1) {
            TipPanel.drawPanelBackground(3, hpArr[0] - 3, hpArr[1] - 3, hpArr[2] + 6, hpArr[3] + 6);
        } else if (selectedIndex == 0) {
            TipPanel.drawPanelBackground(3, dupButtonRect[0] - 3, dupButtonRect[1] - 3, dupButtonRect[2] + 6, dupButtonRect[3] + 6);
        } else if (selectedIndex == 2) {
            TipPanel.drawPanelBackground(3, exitButtonRect[0] - 3, exitButtonRect[1] - 3, exitButtonRect[2] + 6, exitButtonRect[3] + 6);
        }
        String[] statusTexts = new String[]{
                TextRes.getText(1175, "di_\u7b49\u5f85\u961f\u53cb", (String)null),
                TextRes.getText(1175, "di_\u7b49\u5f85\u961f\u53cb", (String)null),
                TextRes.getText(1176, "di_\u5f00\u542f\u526f\u672c", (String)null),
                TextRes.getText(1177, "di_\u52a0\u5165\u961f\u4f0d", (String)null),
                TextRes.getText(1178, "di_\u7b49\u5f85\u961f\u957f", (String)null),
                TextRes.getText(1175, "di_\u7b49\u5f85\u961f\u53cb", (String)null)
        };
        DataStore.FormModel.drawGroupFull(actionMenuName, selectedIndex == 3, false);
        TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, dupButtonRect[1] + dupButtonRect[3] + 5, DialogScreen.dialogRect[2] - 10, rowHeight);
        // groupRole indexes the six-entry statusTexts array, so it must stay within 0 to 5.
        TipPanel.drawColorString(statusTexts[groupRole], dupButtonRect[0] + (dupButtonRect[2] - BasePaint.getStringWidth(statusTexts[groupRole])) / 2, dupButtonRect[1] + dupButtonRect[3] + 5 + (rowHeight - BasePaint.getFontHeight()) / 2, 0, 13421772);
        String readyText = "(" + TextRes.getText(1179, "di_\u51c6\u5907\u4e2d", (String)null) + ")";
        // levelSuffix ends with ")" to close the "(" opened before the level.
        String levelSuffix = TextRes.getText(1586, "di_\u7ea7", (String)null) + ")";
        int a = 0;
        // With no team data, the middle column shows a refreshing text.
        if (chestNames2 == null) {
            String refreshingText = TextRes.getText(102, "di_\u8054\u7f51\u5237\u65b0\u4e2d", (String)null);
            TipPanel.drawColorString(refreshingText, dupButtonRect[0] + (dupButtonRect[2] - BasePaint.getStringWidth(readyText)) / 2, dupButtonRect[1] + (dupButtonRect[3] - fontHeight) / 2, 0, colors[colorIndex]);
        } else {
            // 下标 0 画在中间列，下标 1 画在左列，其余按下标定列
            for (int j = 0; j < chestNames2.length; ++j) {
                // Column index for the name: member 0 is column 1 (middle), member 1 column 0
                // (left), later members their own index. x is the left column plus that index
                // times the column width and 1.
                a = j == 0 ? j + 1 : (j == 1 ? j - 1 : j);
                // Names too wide for a column are cut to three characters and "..."; if even that
                // does not fit, a scrolling text renderer draws it.
                if (BasePaint.getStringWidth(chestNames2[j] + "(" + (int) itemLevels[j] + levelSuffix) > hpArr[2]) {
                    String shortLabel = (chestNames2[j] + "(" + (int) itemLevels[j] + levelSuffix).substring(0, 3) + "...";
                    if (hpArr[2] < BasePaint.getStringWidth(shortLabel)) {
                        DataStore.ListRenderer.draw("copyerPopular" + j, shortLabel, hpArr[0] + 5 + a * (hpArr[2] + 1), hpArr[1] + 2, hpArr[2] - 5, BasePaint.getStringWidth(shortLabel) > hpArr[2] - 5, 13421772);
                    } else {
                        TipPanel.drawColorString(shortLabel, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(shortLabel)) / 2 + a * (hpArr[2] + 1), hpArr[1] + 2, 0, 13421772);
                    }
                } else {
                    String memberLabel = chestNames2[j] + "(" + (int) itemLevels[j] + levelSuffix;
                    TipPanel.drawColorString(memberLabel, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(chestNames2[j] + "(" + (int) itemLevels[j] + levelSuffix)) / 2 + a * (hpArr[2] + 1), hpArr[1] + 5, 0, 13421772);
                }
                // A member with no units shows the ready tag, except for role 2.
                if (groupRole != 2 && memberCounts[j] == 0) {
                    a = j == 0 ? j + 1 : (j == 1 ? j - 1 : (j == 2 ? j : 0));
                    TipPanel.drawColorString(readyText, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(readyText)) / 2 + a * (hpArr[2] + columnGap), hpArr[1] + (hpArr[3] - fontHeight) / 2, 0, colors[colorIndex]);
                } else {
                    // 道具图标与数量
                    int[] iItems = new int[memberCounts[j]];
                    int[] iNum = new int[memberCounts[j]];

                    // The unit codes and the first value of each pair are copied into two local
                    // arrays.
                    for (int o = 0; o < memberCounts[j]; ++o) {
                        iNum[o] = itemCodes[j][o];
                        iItems[o] = memberPairs[j][o][0];
                    }

                    short firstIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum.length > 0 ? iNum[0] : 0), 1);
                    int iconH = BaseRes.getResHeight(firstIcon,0);
                    int iconW = BaseRes.getResWidth(firstIcon,0);

                    // maxAmount is the largest amount in the slot. Its text width is used for every
                    // row, so icon and number stay aligned down the column. For amounts 5 and 120,
                    // all rows reserve the width of "120".
                    int maxAmount = 0;
                    for (int o = 0; o < iItems.length; ++o) {
                        if (maxAmount < iItems[o]) {
                            maxAmount = iItems[o];
                        }
                    }
                    // On narrow screens, drawing is clipped to three columns below the name line
                    // and 2 px above the panel bottom. The clip is restored after the items.
                    if (isNarrowScreen()) {
                        int[] savedClip = BasePaint.getClip();
                        // 裁剪区域：宽度为三列
                        BasePaint.setClip(hpArr[0], hpArr[1] + fontHeight, hpArr[2] * 3, hpArr[3] - fontHeight - 2);
                        for (int o = 0; o < memberCounts[j]; o++) {
                            DataStore.ListModel.getItemOffsetByName(groupInfoKey, o);
                            if (j == 0) {
                                // 中间列
                                short troopIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                int a1 = j + 1;
                                int columnOffset = (hpArr[2] + 1) * a1;
                                int columnX = hpArr[0] + columnOffset;

                                int centerOffset = (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2;
                                int iconX = columnX + centerOffset;
                                int iconTop = hpArr[1] + fontHeight + 4;
                                // Units stack downward, one icon height and 3 pixels apart: 20
                                // pixel icons sit at +0, +23 and +46.
                                BaseRes.drawPng(troopIcon, iconX, iconTop + (iconH * o) + (3 * o), 0);

                                // 绘制数量
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * a1 + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 1) {
                                short iconB = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 左列
                                int c = j - 1;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;

                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(iconB, dm, e + ((iconH) * o) + (3 * o), 0);
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 2) {
                                short rightIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 右列
                                int c = j - 0;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;
                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(rightIcon, dm, e + ((iconH) * o) + (3 * o), 0);

                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2,
                                        hpArr[1] + fontHeight + 4 + (iconH) * o + ((3 * o)),
                                        0,
                                        3328089
                                );
                            }
                        }
                        BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
                    } else {
                        for (int o = 0; o < memberCounts[j]; o++) {
                            if (j == 0) {
                                // 中间列
                                short troopIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                int a1 = j + 1;
                                int columnOffset = (hpArr[2] + 1) * a1;
                                int columnX = hpArr[0] + columnOffset;

                                int centerOffset = (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2;
                                int iconX = columnX + centerOffset;
                                int iconTop = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(troopIcon, iconX, iconTop + ((iconH) * o) + (3 * o), 0);

                                // 绘制数量
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * a1 + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 1) {
                                short iconB = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 左列
                                int c = j - 1;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;

                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(iconB, dm, e + ((iconH) * o) + (3 * o), 0);
                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2,
                                        hpArr[1] + fontHeight + 4 + ((iconH) * o) + (3 * o),
                                        0,
                                        3328089
                                );
                            } else if (j == 2) {
                                short rightIcon = TipPanel.resolveIconRes(TroopNames.getIconName(iNum[o]), 1);
                                // 右列
                                int c = j - 0;
                                int d = (hpArr[2] + 1) * c;
                                int d2 = hpArr[0] + d;
                                int cb = (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2;
                                int dm = d2 + cb;
                                int e = hpArr[1] + fontHeight + 4;
                                BaseRes.drawPng(rightIcon, dm, e + ((iconH) * o) + (3 * o), 0);

                                TipPanel.drawColorString("" + iItems[o],
                                        hpArr[0] + (hpArr[2] + 1) * c + iconW + 3 + (hpArr[2] - iconW - BasePaint.getStringWidth("" + maxAmount)) / 2,
                                        hpArr[1] + fontHeight + 4 + (iconH) * o + ((3 * o)),
                                        0,
                                        3328089
                                );
                            }
                        }
                    }
                    // After the last member, free slots get the empty tag.
                    if (j == chestNames2.length - 1) {

                        String emptyText = "(" + TextRes.getText(1182, "di_\u7a7a\u7f3a", (String)null) + ")";

                        // 空位显示在第 0 列和第 2 列
                        int jk = 3 - chestNames2.length;
                        // With one member, the left and right columns (0 and 2) are free; with
                        // two, only the right column (2).
                        if (jk == 2) {
                            for (a = 0; a <= jk; a += 2) {
                                TipPanel.drawColorString(emptyText, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(emptyText)) / 2 + a * (hpArr[2] + columnGap), hpArr[1] + (hpArr[3] - fontHeight) / 2, 0, colors[colorIndex]);
                            }
                        } else if (jk == 1) {
                            a = 2;
                            TipPanel.drawColorString(emptyText, hpArr[0] + (hpArr[2] - BasePaint.getStringWidth(emptyText)) / 2 + a * (hpArr[2] + columnGap), hpArr[1] + (hpArr[3] - fontHeight) / 2, 0, colors[colorIndex]);
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化组队详情界面
     *
     * @param selectedParam 选中的行，不大于 -100 时不设置
     */
    public static void initTeamView(int selectedParam) {
        // Rebuilds the base layout and asks for fresh data. On platform form 3 with the battle
        // scene resource loaded, loading is handed to SceneLoader and no request is sent.
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        // colors has a single entry, so colorIndex must stay 0.
        colors = new int[]{DialogScreen.colorList[0]};
        arrowWidth = TipPanel.getItemWidth(40);
        barStep = TipPanel.getItemWidth(41);
        bottomPadding = TipPanel.getItemHeight(40);
        panelRect = DialogScreen.computeLayout();

        // The content area is inset 25 pixels on each side, starts below the title and ends above
        // the bottom padding and 25 pixels.
        panelRect2 = new short[]{
                (short) (panelRect[0] + 25),
                (short) (panelRect[1] + DialogScreen.titleTextY),
                (short) (panelRect[2] - 50),
                (short) (panelRect[3] - DialogScreen.titleTextY - (bottomPadding + 25))
            };
        // Each of the two halves is (width - 60) / 2: a 600 pixel panel gives 270.
        panelWidth = (panelRect[2] - 50 - 10) / 2;
        if (BaseExt.getCurPatForm() == 3 && BaseExt.getResLoadState("sc/battleScene.sc") != null) {
            // 设置对战参数
            SceneLoader.setBattleParam(selectedParam);
            // 启动加载
            SceneLoader.startLoad(3);
            return;
        }
        ConfigStore.reset();
        sendFbStartDefault();
        TipPanel.showMessage(TextRes.getText(2170, "di_\u5237\u65b0\u526f\u672c", (String)null));
        // Values above -100 reset autoRefreshMode and errorCode2 to -1, so the first reply counts
        // as a change in roleChanged, and store the row for later selection.
        if (selectedParam > -100) {
            autoRefreshMode = -1;
            errorCode2 = -1;
            setSelectedRow(selectedParam);
        }
        DialogScreen.setCompactMode(true);
    }

    public static void setTabIndex(int tabIndex) {
        currentTab = (byte)tabIndex;
    }
    public static short awardHeaderHeight;
    public static boolean isRunning;
    public final static byte MODE_LIST = 0x3; //3
    public static int refreshTicks;
    public static short bonusShort;
    public static boolean confirmFlag;
    public static boolean dialogShown;
    public static String[] awardNames;
    public static int listX;
    public static int timerTicks;
    public static int memberCount;
    public static int teamId;
    public static int waitTicks;
    public static boolean autoJoin;
    public static boolean needRefresh;
    public static int optionCursor;
    public static int optionRowHeight;
    public static byte chestPhase;
    public final static byte STATE_READY = 0x1; //1
    /**
     * Set once at class load from TipPanel.innerWidth.
     */
    public static int detailWidth = TipPanel.innerWidth - 15;
    public static int listY;
    public static boolean inited;
    public static String infoText;
    public static int awardIndex;
    public static String tipText;
    public static boolean requestSent;
    public static boolean resultReceived;
    public static String optionMenuKey;
    public static boolean[] copyerFlags;
    public static short noneShort;

    /**
     * Draws the chapter or copy list. List mode 0 draws the left half with a banner and title and
     * then the right detail panel; list mode 1 draws an icon dialog with a "create team" header.
     * Rows use drawItemRow in mode 0 and drawItemCost in mode 1. When an open dialog covers list
     * mode 1, only the dialog text is drawn.
     */
    public static void drawBattleListPanel() {
        byte mode = listMode;
        if (mode == 1 && dialogShown) {
            DialogScreen.drawDialogText();
            return;
        }
        // With no labels yet, an empty list shows the request text rather than the empty text.
        boolean noLabels = actionLabels == null;
        if (mode == 0) {
            HdRenderer.fillRect(panelRect[0], panelRect[1], panelRect[2], panelRect[3], 8288);
            DialogScreen.drawFramedArea(panelRect2[0], panelRect2[1], panelWidth + 5, panelRect2[3]);
            int[] clip = BasePaint.getClip();
            int frameHeight = BaseRes.getResHeight(10454, 0);
            // The banner halves are drawn as in drawChapterDetail, the right half flipped, each
            // clipped to half the width.
            BasePaint.setClip(panelRect2[0], panelRect2[1] + 2, (panelWidth + 5) / 2, frameHeight);
            BaseRes.drawPng(10454, panelRect2[0] + 2, panelRect2[1] + 2, 0);
            BasePaint.setClip(panelRect2[0] + (panelWidth + 5) / 2, panelRect2[1] + 2, (panelWidth + 5) / 2, frameHeight);
            BaseRes.drawPng(10454, panelRect2[0] + panelWidth + 5 - BaseRes.getResWidth(10454, 0) - 2, panelRect2[1] + 2, 2);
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
                if (noLabels) {
                    TipPanel.drawOutlinedString(TextRes.getText(53, "di_联网数据请求", null), listLeft + 5, listTop + 5, 8321219, 0, 0);
                } else {
                    TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null), listLeft + 5, listTop + 5, 8321219, 0, 0);
                }
            } else {
                // rows take the scrollbar's room when no scrollbar is drawn
                int rowWidth = listW + (ScrollList.drawList(listKey2, listLeft + listW, listTop + 5, listH - 10) ? 0 : 20);

                // Rows are assumed equal in height: the content height divided by the row count,
                // minus 3.
                int rowHeight = bounds[5] / ScrollList.getItemCountByName(listKey2) - 3;
                int scroll = bounds[4];
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(listLeft, listTop, rowWidth, listH);

                for (int row = 0; row < ScrollList.getItemCountByName(listKey2); ++row) {
                    int offset = ScrollList.getItemOffsetByName(listKey2, row);
                    if (offset + rowHeight - scroll > 0 && offset - scroll <= listH) {
                        // The row at chapterIndex gets the selection frame.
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
                            rowY -= 3;
                            TipPanel.drawPanelBackground(3, listLeft - 3, rowY - scroll, rowWidth + 6, rowHeight + 6);
                        }
                    }
                }

                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
        } else {
            // A missing list is logged and nothing more of the list is drawn.
            BaseUtil.println("CopyUniteList error：null");
        }

        if (listMode == 0) {
            DialogScreen.drawFramedArea(panelRect2[0] + panelRect2[2] - panelWidth, panelRect2[1], panelWidth, panelRect2[3]);
            drawRightPanel();
        }
    }

    /**
     * Returns the first required item whose needed count is more than the bag holds, or -1 when
     * the copy has no requirements or all are met. Requirements [[101, 2], [102, 1]] with one of
     * item 101 in the bag return 101.
     */
    public static short findShortageCard(short copyId) {
        short[][] requirements = ItemData2.getRequirements(copyId);
        if (requirements == null) {
            return -1;
        } else {
            for (int i = 0; i < requirements.length; ++i) {
                if (requirements[i][1] > ItemBag.getCount(requirements[i][0])) {
                    return requirements[i][0];
                }
            }

            return -1;
        }
    }

    public static void setBonusShort(int value) {
        bonusShort = (short) value;
    }

    /**
     * Draw dispatch for the group view, matching the errorCode screens that updateGroupState runs.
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
        // Only names ending in "＞" are checked; others give false. With no "＜" in the name,
        // indexOf gives -1, the cut falls past the end, and every character but the last is
        // compared.
        if (text.endsWith("＞")) {
            int index = text.length() - 1;
            String prefix = "";
            String reversed = "";

            for (; index >= 0; index--) {
                reversed = reversed + text.substring(index, index + 1);
            }

            // For "Tom＜Guild＞" the reversed string has "＜" at 6, so nameEnd is 4 and the prefix
            // stops before index 3, giving "Tom".
            int nameEnd = text.length() - reversed.indexOf("＜");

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
        // The first notice text starts at the dialog top; the second starts below it at the first
        // text's wrapped height.
        BasePaint.drawStringRect(cachedList[0], left + 10, top + 5, left + 10, top + 5, rect[2] - 20, rect[5] - 10);
        int firstHeight = TipPanel.measureWrappedHeight(cachedList[0], TipPanel.innerWidth - 20);
        BasePaint.setColor(3328089);
        rect = DialogScreen.dialogRect;
        left = rect[0];
        top = rect[4];
        BasePaint.drawStringRect(cachedList[1], left + 10, top + 5 + firstHeight, left + 10, top + 5 + firstHeight, rect[2] - 20, rect[5] - 10 - firstHeight);
        CommandBar.drawGroup("NEWCOPYERCMDMSG");
    }

    public static void loadCopyerFlags() {
        // The fifth flag is set to true no matter what was saved. copyerFlags needs at least five
        // entries.
        GameSessionData.loadCopyer();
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
        // Draws for state 19: phase 1 the chest panel and cost tip, phase 2 the pay dialog.
        if (nextPhase == 1) {
            drawChestBox();
            TipPanel.draw();
        } else if (nextPhase == 2) {
            BattleCommands.draw();
        }
    }

    /**
     * Writes a short copy id and an int team number and sends them as message 6458.
     */
    public static void sendFbExitTeam(short copyId, int teamNumber) {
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

    public static void runState() {
        // Draw dispatch that mirrors updateState. State 2 draws nothing and moves back to 1;
        // states 8 and 16 draw nothing.
        if (state == 1) {
            drawBattleListPanel();
            if (busy) {
                DialogScreen.drawDialogText();
            }
        } else if (state == 2) {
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

    /**
     * Sends message 6461 with an empty body.
     */
    public static void sendFbSyncRequest() {
        NetSender.send((short) 6461, new byte[0]);
    }

    public static void resetChestView() {
        // Shows the result page with chest phase 4 and removes the three chest sprites.
        setPhase2((byte) 0x2);
        chestPhase = 0x4;
        drawResultPanel();

        for (int i = 0; i < 3; ++i) {
            BaseRes.clearSprite("baoxiang" + i, false);
        }
    }

    public static void drawAwardList() {
        short[] rect = DialogScreen.dialogRect;
        int left = rect[0] + 5;
        // The list starts below the award header and runs to 5 pixels above the dialog bottom.
        int top = rect[4] + awardHeaderHeight + 10;
        int width = rect[2] - 10;
        int height = rect[4] + rect[5] - top - 5;
        drawAwardHeader();
        // The menu is highlighted when awardChoice is 1.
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
                    // Rows flagged in chestFlags are drawn in a different colour with a hint tag
                    // after the name.
                    boolean hinted = chestFlags[row];
                    int rowTop = offset + listTop - scroll;
                    TipPanel.drawPanelBackground(5, listLeft, rowTop, width, rowHeight);
                    BasePaint.setColor(hinted ? 64154 : DialogScreen.colorList[2]);
                    String hint = "(" + TextRes.getText(1161, "di_提示奖", null) + ")";
                    // Names that fit with the tag are centred; longer ones use the scrolling text
                    // renderer with the key copyeraward plus the row index.
                    if (BasePaint.getStringWidth(awardNames[row] + hint) < width - 5) {
                        TipPanel.drawColorString(awardNames[row], (width - BasePaint.getStringWidth(awardNames[row] + (hinted ? hint : ""))) / 2 + listLeft, (rowHeight - fontHeight) / 2 + rowTop, 0, hinted ? 64154 : DialogScreen.colorList[2]);
                        if (hinted) {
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
        // Writes a short copy id and sends it as message 6450.
        BaseIO.openDos("reqFBGroups");
        BaseIO.writeShort("reqFBGroups", copyId);
        byte[] data = BaseIO.dos2DataArray("reqFBGroups");
        BaseIO.closeDos("reqFBGroups");
        NetSender.send((short) 6450, data);
    }

    public static void enterCopyBattle() {
        // Uses the first city when the battle commands have no city yet.
        CopySession.cityId = CityData.getCityId(0);
        state = 7;
        setCopyPending(false);
        if (BattleCommands.cityId == -1) {
            BattleCommands.setCityId(CityData.getCityId(0));
        }
        // Opens the battle with the packed key for the current copy, kind 4, flag 0 and extra -1.
        BattleCommands.openBattle(null, 14, packCopyKey(copyIds[chapterIndex][subIndex], 4, 0, -1L),
                TextRes.getText(947, "di_副本", null) + "《" + ItemData2.getName(copyIds[chapterIndex][subIndex])
                + "》");
    }

    public static void drawChoiceMenu() {
        // Draws the options dialog: five labels with checkboxes on the rows drawMenuButtons used,
        // and a frame around the checkbox at optionCursor.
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
        // The menu group's own highlight shows only while the cursor is on a checkbox.
        MenuManager.drawGroupFull(optionMenuKey, true, optionCursor <= 4);
        int rowHeight = optionRowHeight;
        int rowY = top + rowHeight * 2;
        int iconOffset = (rowHeight - BaseRes.getResHeight(1656, 0)) / 2;
        int fontOffset = (optionRowHeight - BasePaint.getFontHeight()) / 2;
        int boxWidth = BaseRes.getResWidth(1656, 0);
        for (int i = 0; i < 5; i++) {
            int boxX = left + width - boxWidth - 15;
            int boxY = rowY + iconOffset;
            TipPanel.drawCheckBox(boxX, boxY, copyerFlags[i]);
            TipPanel.drawColorString(labels[i], left + 5, rowY + fontOffset, 0, colors[colorIndex]);
            if (optionCursor == i) {
                boxX -= 3;
                boxY -= 3;
                int frameSize = boxWidth + 6;
                TipPanel.drawPanelBackground(3, boxX, boxY, frameSize, frameSize);
            }
            rowY += i == 4 ? optionRowHeight * 2 : optionRowHeight;
        }
    }

    public static void sendFbJoinTeam(short copyId, int teamNumber) {
        // Writes a short copy id and an int team number and sends them as message 6452.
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
        // Looks the current copy up in the config records. Unless the channel is 003 or the record
        // has 1 in column 1, it joins the copy's required items with commas, adds any missing
        // records, finds the earliest record time and shows the config query in state 12.
        // Otherwise the result panel opens in state 3, in solo or team phase.
        ConfigStore.loadRecords();
        int index = 0;
        int found;
        while (true) {
            if (index >= ConfigStore.recordCount) {
                index = 0;
                found = 0;
                break;
            }
            if (ConfigStore.records[index][0] == copyIds[chapterIndex][subIndex]) {
                found = 1;
                break;
            }
            index++;
        }
        if (!ChannelInfo.getChannel().equals("003") && (found == 0 || ConfigStore.records[index][1] != 1)) {
            String[] items = ItemData2.getRequiredItems(copyIds[chapterIndex][subIndex]);
            String joined = "";
            // Items "a" and "b" give "a,b"; no comma follows the last item.
            for (int i = 0; i < items.length; i++) {
                joined = joined + items[i];
                if (i != items.length - 1) {
                    joined = joined + ",";
                }
            }
            long earliest = -1L;
            for (int i = 0; i < items.length; i++) {
                if (ConfigStore.findRecord(items[i]) == -1) {
                    ConfigStore.addRecord(items[i]);
                }
                // The first item sets the start value; later items keep the smaller time.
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
        // Writes a short copy id and sends it as message 6460.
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
        // Only the low 8 bits of value are sent, as message 6462.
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
        // Sends message 6448 with an empty body.
        NetSender.send((short) 6448, new byte[0]);
    }

    // packs the copy id with two small values into the low bits and extra into the high 32 bits
    public static long packCopyKey(short copyId, int kind, int flag, long extra) {
        // Packs the copy id into bits 0 to 15, kind into bits 16 to 23, flag into bits 24 to 31
        // and extra into the high 32 bits. copyId 1001 with kind 4, flag 0 and extra -1 gives
        // 0xFFFFFFFF000403E9. The short and int operands are sign-extended, so a negative copy id,
        // or a kind or flag too large for its byte, spills into the bits above.
        return extra << 32 | 0L | copyId | flag << 24 | kind << 16;
    }

    public static void onShow() {}

    public static void onHide() {}

    public static void onResume() {}

    public static void onRelease() {}

    public static void onUpdate() {}
}
