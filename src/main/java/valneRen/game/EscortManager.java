/*
 * Runs the escort screen as a set of static state machines that are polled once per frame. Each
 * update method reads pointer input, sends requests through Connection and changes integer state
 * fields, and the matching draw method paints whatever state is current. The read*Response methods
 * parse server replies into staging fields (pending* and escort*Arr) and stamp each reply with a
 * receive time. Update code copies staged data into the displayed list* and myEscort* fields only
 * when that stamp is newer than the data on screen. Each request method first resets its response
 * time to 0, so a nonzero time means the reply has arrived.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.Connection;
import valneRen.data.ArmyData;
import valneRen.data.BattleDataCodec;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.ResourceData;
import valneRen.data.TextRes;
import valneRen.gameHD.HDPageState;
import valneRen.gameHD.HdRenderer;

/**
 * All state is static, so only one escort screen can be live at a time. escortInit resets it and
 * sends the first list request; after that, updateMain and drawMain are called every frame. Layout
 * rectangles must be built by initLayout, openMyList or selectEscort before the update or draw
 * code that reads them runs.
 */
public class EscortManager {
    /**
     * Upper token count shown as count/max next to the token button. It is set from the info reply
     * through applyPendingInfo and overwritten directly by readGoldResponse.
     */
    public static int escortTokenMax;
    /**
     * Coin figure of the escort chosen through selectEscort. It is drawn only in the priority
     * panel.
     */
    public static int escortSelectedCoin;
    public static int[] escortCoinArr;
    /**
     * Gold amount quoted by escortInitGoldPrompt. It comes from the info reply and is replaced
     * directly by the gold reply.
     */
    public static int escortGoldCost;
    /**
     * Button rects with five entries hold x, y, width and height, plus a fifth value passed as the
     * third argument of DialogUI.drawButton. The confirm and cancel rects are rebuilt on every
     * selectEscort call.
     */
    public static short[] escortConfirmBtnRect;
    /**
     * Set when the notice is requested, while noticeRespTime goes back to 0. readNoticeResponse
     * sets noticeRespTime again, and updateEscort state 1 waits for it to become nonzero.
     */
    public static long noticeReqTime;
    public static short[] escortCancelBtnRect;
    public static long noticeRespTime;
    /**
     * Current page per tab, indexed 0 or 1. Pages are 1-based: escortInit asks for page 1, and the
     * previous-page action refuses to go below 1.
     */
    public static int[] escortPageArr;
    public static short[] escortPriorityBtnRect;
    public static String noticeText;
    /**
     * Page count per tab. A count of 0 hides the paging arrows and makes their hit tests do
     * nothing.
     */
    public static int[] escortPageCountArr;
    /**
     * Checkbox state in the start-escort form. selectEscort clears it, each tap flips it, and it
     * is sent as byte 1 or 0 with requestStartEscort.
     */
    public static boolean priorityFlag;
    public static long startReqTime;
    /**
     * The list* fields are [tab][row] arrays of the rows on screen, filled by applyPendingInfo.
     * Each is a clone of its pending* counterpart, so the outer array is new but the row arrays
     * inside are shared with pending*.
     */
    public static long[][] listIds;
    public static long startRespTime;
    public static short[][] listKinds;
    /**
     * Own-list request flow. State 0 waits on a confirm dialog for a paid refresh, 1 waits for the
     * reply, and 2 waits for the not-enough-gold message to be closed.
     */
    public static int escortManageReqState;
    /**
     * Set to -1 when the start request is sent and read from the reply. Value 0 makes
     * readStartEscortResponse parse battle data and makes updateMyList exit with 10.
     */
    public static int startResult;
    public static String[][] listNames;
    /**
     * Gold refill flow. State 0 shows the confirm dialog and state 1 waits for the gold reply.
     */
    public static int goldPromptState;
    public static String startMsg;
    public static short[][] listIcons;
    public static long infoReqTime;
    public static long goldReqTime;
    public static int[][] listValues;
    public static long infoRespTime;
    public static long goldRespTime;
    public static int[][] listCoins;
    /**
     * Parallel key and value arrays read first from each info reply. selectEscort passes them to
     * ArmySelect.setLimits.
     */
    public static short[] armyLimitKeys;
    public static long[][] listOwnerIds;
    public static int[] armyLimitValues;
    public static String goldMsg;
    public static String[][] listOwnerNames;
    /**
     * 1 when PageMain's clock at parse time lay strictly between the window start and end, else 0.
     */
    public static int pendingActive;
    public static String[][] listFactions;
    /**
     * One {start, end} pair per daily slot. escortDrawPanel lists these as hour:minute ranges
     * before the window opens.
     */
    public static long[][] pendingSchedule;
    public static long[][] listStartTimes;
    /**
     * {start, end} of the current active window in PageMain clock time. Once applied, it drives
     * both the countdowns and the active-flag checks in updateEscort.
     */
    public static long[] pendingActiveWindow;
    public static long[][] listJoinDeadlines;
    public static int pendingTokenCount;
    public static long[][] listArriveTimes;
    public static int pendingTokenMax;
    public static long[][] listBattleIds;
    public static int pendingGoldCost;
    public static short[][] listGuardCounts;
    /**
     * Named values matching the 0 and 1 stored in pendingActive and escortActive. The update code
     * compares against the literals.
     */
    public static final int INACTIVE = 0;
    public static short[][] listRobberCounts;
    public static final int ACTIVE = 1;
    /**
     * Per-row flag. The value 1 draws an extra tag in a frame to the right of the escort name.
     */
    public static byte[][] listPriorityFlags;
    public static int[] pendingPageArr;
    public static short[] escortTypePanelRect;
    public static int[] pendingPageCountArr;
    public static short[][] listExtra;
    /**
     * Null until the first info reply after escortInitLists. readInfoResponse then allocates every
     * pending* outer array with two tab slots and replaces only the slot of the tab named in the
     * reply, so the other tab keeps whatever it held.
     */
    public static long[][] pendingIds;
    public static short[][] pendingKinds;
    public static final String TYPE_OPTION_KEY = "escortTypeOption";
    public static String[][] pendingNames;
    /**
     * Type passed to escortSendTypeOptReq. The option list returns its own result through opt, and
     * this field is not read there.
     */
    public static int escortSelectedType;
    public static short[][] pendingIcons;
    /**
     * State of updateMain. It is 0 while the first info reply is awaited behind a waiting dialog,
     * and 1 once initLayout has run and updateEscort takes over.
     */
    public static int mainState;
    /**
     * State of updateMyList. 0 browses the own list, 1 runs the priority panel for a tapped row,
     * and 2 runs the refresh request flow.
     */
    public static int escortMyListState;
    public static int[][] pendingValues;
    /**
     * Tab 0 is the general list. updateEscort switches to tab 1 and loads its page 1 when the own
     * list returns 10 after a start.
     */
    public static final int TAB_LIST = 0;
    public static int[][] pendingCoins;
    public static final int TAB_OWN = 1;
    public static short[] myListHeaderRect;
    public static long[][] pendingOwnerIds;
    /**
     * State of updateEscort. 0 is idle input, 1 waits for the notice, 2 shows the notice, 3 waits
     * for an info reply, 4 runs the own-list request, 5 shows the own list, 6 shows the priority
     * panel, 7 shows the gold prompt and 8 shows the type option list. escortDrawPanel draws the
     * matching overlay for each value.
     */
    public static byte escortState;
    public static short[] myListRefreshRect;
    public static String[][] pendingOwnerNames;
    public static short[] escortPanelRect;
    public static short[] myListCloseRect;
    public static String[][] pendingFactions;
    /**
     * Same literal as TAB_KEY. The scroll list and tab bar calls pass the string literals
     * directly, not these constants.
     */
    public static final String LIST_KEY = "escort";
    public static final String MY_LIST_KEY = "myEscortList";
    public static long[][] pendingStartTimes;
    /**
     * Receive time of the own-list data now on screen. 0 means it was never loaded, so the token
     * button loads it first instead of opening the cached copy.
     */
    public static long myListTime;
    public static long[][] pendingJoinDeadlines;
    public static int escortSelectedIndex;
    /**
     * Gold charged for a refresh before myRefreshTime. It is shown in the confirm and shortage
     * messages and compared with ResourceData.getGold.
     */
    public static int myRefreshCost;
    public static long[][] pendingArriveTimes;
    public static short[] contentRect;
    /**
     * Client time from which a refresh is free. Before it, escortInitManageReq asks for
     * myRefreshCost gold.
     */
    public static long myRefreshTime;
    public static long[][] pendingBattleIds;
    public static short[] headerRect;
    /**
     * The myEscort* arrays are parallel row data shown in the own list. escortListInit copies them
     * element by element from the escort*Arr staging arrays.
     */
    public static long[] myEscortIdArr;
    public static short[][] pendingGuardCounts;
    public static short[] tokenBtnRect;
    public static short[] myEscortKindArr;
    public static short[][] pendingRobberCounts;
    public static short[] noticeBtnRect;
    public static String[] myEscortNameArr;
    public static byte[][] pendingPriorityFlags;
    public static short[] refreshBtnRect;
    public static short[] myEscortIconArr;
    /**
     * Type ids offered in the option list. Row 0 of that list is the all-types entry, so row n
     * maps to typeOptionIds[n-1].
     */
    public static short[] typeOptionIds;
    public static short[] closeBtnRect;
    public static int[] myEscortValueArr;
    public static String[] escortOptionNameArr;
    public static short[] typeBtnRect;
    public static int[] myEscortCoinArr;
    public static long myListReqTime;
    /**
     * Mode of the last own-list request: 0 is the first load, 1 a free refresh and 2 a paid
     * refresh. Only mode 2 deducts gold when the reply arrives.
     */
    public static int myListReqMode;
    public static short[] prevPageRect;
    /**
     * Reset to false by openMyList. A true value makes the own list's close button return 10
     * instead of 0.
     */
    public static boolean myListChanged;
    public static long myListRecvTime;
    public static short[] nextPageRect;
    /**
     * State of updatePriorityPanel. 0 is panel input, 1 is ArmySelect sending armies to someone
     * else's escort, 2 waits for the start reply and 3 shows its message.
     */
    public static int priorityFlowState;
    public static int myListResult;
    public static short[] pageNumberRect;
    public static short[] escortInfoRect;
    public static String myListMsg;
    public static short[] extraRect;
    public static short[] escortStatusRect;
    /**
     * Time when new own-list data was staged in escort*Arr. Comparing it with myListTime reveals
     * data not yet shown; escortInitRespData resets it to 0.
     */
    public static long myListDataTime;
    public static final String TAB_KEY = "escort";
    public static int escortStatusWidth;
    public static int respRefreshCost;
    /**
     * Id of the escort chosen in selectEscort. It is sent with the start request or passed to
     * ArmySelect.sendArmy.
     */
    public static long escortSelectedId;
    public static long respRefreshTime;
    public static long infoTime;
    public static String escortSelectedName;
    /**
     * Staging arrays for the own list, filled by readMyListResponse or readStartEscortResponse.
     * They stay separate from the myEscort* arrays until escortListInit copies them.
     */
    public static long[] escortIdArr;
    /**
     * Phase flag on screen, 1 inside the active window. updateEscort flips it on the frame the
     * clock crosses a window edge and refetches the list.
     */
    public static int escortActive;
    public static int escortSelectedIconRes;
    public static short[] escortKindArr;
    /**
     * Applied copy of pendingSchedule, read by escortDrawPanel.
     */
    public static long[][] escortSchedule;
    public static String escortSelectedOwner;
    public static String[] escortNameArr;
    /**
     * Applied copy of pendingActiveWindow. It must be non-null before updateEscort or
     * escortDrawPanel runs.
     */
    public static long[] escortActiveWindow;
    public static String escortSelectedFaction;
    public static short[] escortIconArr;
    public static int escortTokenCount;
    public static int escortSelectedPeople;
    public static int[] escortValueArr;
    /**
     * One entry per tab, and the length sets the tab count in initLayout. It must match the two
     * slots readInfoResponse allocates, because the selected tab index is used straight into those
     * arrays.
     */
    public static final short[][] TAB_RES = {{12091, 12091}, {12092, 12092}};
    /**
     * Encodes the pressed control: 1 notice, 2 refresh, 3 previous page, 4 next page, 5 token, 6
     * close, 7 type filter, and 10 plus the row for a list row. The value -1 means none.
     */
    public static int escortSelectedBtn = -1;
    /**
     * Type filter used by every info request from this screen. -1 means all types; otherwise it
     * holds the id chosen through opt.
     */
    public static int escortTypeIndex = -1;
    /**
     * Row last chosen in the option list; -1 before any choice.
     */
    public static int escortTypeOptionIndex = -1;
    /**
     * Pressed control in the own list: 1 refresh, 2 close, 10 plus the row for a row, -1 none.
     */
    public static int myEscortSelection = -1;
    /**
     * Pressed button in the priority panel: 0 confirm, 1 cancel, -1 none.
     */
    public static int priorityButtonIndex = -1;
    /**
     * Result code of the last gold reply. requestGold resets it to -1.
     */
    public static int goldResult = -1;

    /**
     * Type is written as a short. -1 for all types stays -1.
     */
    public static void sendInfoRequest(int tab, int type, int page) {
        // escortCheckInfoReady polls infoRespTime, so it must be cleared before the request goes
        // out. Otherwise a reply left over from an earlier request would count as this one.
        infoReqTime = BaseUtil.getCurTime();
        infoRespTime = 0L;
        BaseIO.openDos("REQ_YABIAO_INFO");
        // The payload is a tab byte, then the type and the page as shorts. It is built in the
        // named BaseIO stream, turned into an array and sent with opcode 25203.
        BaseIO.writeByte("REQ_YABIAO_INFO", (byte) tab);
        BaseIO.writeShort("REQ_YABIAO_INFO", (short) type);
        BaseIO.writeShort("REQ_YABIAO_INFO", (short) page);
        byte[] data = BaseIO.dos2DataArray("REQ_YABIAO_INFO");
        BaseIO.closeDos("REQ_YABIAO_INFO");
        Connection.send((short) 25203, data);
    }

    /**
     * Asks for the notice text with a single zero byte. readNoticeResponse stores the answer and
     * sets noticeRespTime.
     */
    public static void requestNotice() {
        noticeReqTime = BaseUtil.getCurTime();
        noticeRespTime = 0L;
        Connection.send((short) 25205, new byte[]{0});
    }

    /**
     * Sends the mode as a single byte and remembers it in myListReqMode. readMyListResponse uses
     * that value to decide whether to deduct gold.
     */
    public static void requestMyEscortList(int mode) {
        myListReqTime = BaseUtil.getCurTime();
        myListRecvTime = 0L;
        myListReqMode = mode;
        BaseIO.openDos("REQ_YABIAO_MY_LIST");
        BaseIO.writeByte("REQ_YABIAO_MY_LIST", (byte) mode);
        byte[] data = BaseIO.dos2DataArray("REQ_YABIAO_MY_LIST");
        BaseIO.closeDos("REQ_YABIAO_MY_LIST");
        Connection.send((short) 25204, data);
    }

    /** Moves the last received info response into the displayed data if it is newer. */
    public static void applyPendingInfo() {
        long[][] ids = pendingIds;
        if (ids != null) {
            long time = infoTime;
            long respTime = infoRespTime;
            // Only a reply newer than the data on screen is applied. clearInfo sets infoTime to 0,
            // so the first reply with a positive receive time goes through.
            if (time < respTime) {
                infoTime = respTime;
                escortActive = pendingActive;
                escortSchedule = pendingSchedule;
                escortActiveWindow = pendingActiveWindow;
                escortTokenCount = pendingTokenCount;
                escortTokenMax = pendingTokenMax;
                escortGoldCost = pendingGoldCost;
                // Cloning the outer arrays means a later reply that replaces a pending tab slot
                // does not change what is on screen. readInfoResponse allocates new row arrays on
                // every reply, so the shared inner arrays are not overwritten.
                escortPageArr = pendingPageArr.clone();
                escortPageCountArr = pendingPageCountArr.clone();
                listIds = ids.clone();
                listKinds = pendingKinds.clone();
                listNames = pendingNames.clone();
                listIcons = pendingIcons.clone();
                listValues = pendingValues.clone();
                listCoins = pendingCoins.clone();
                listOwnerIds = pendingOwnerIds.clone();
                listOwnerNames = pendingOwnerNames.clone();
                listFactions = pendingFactions.clone();
                listStartTimes = pendingStartTimes.clone();
                listJoinDeadlines = pendingJoinDeadlines.clone();
                listArriveTimes = pendingArriveTimes.clone();
                listBattleIds = pendingBattleIds.clone();
                listGuardCounts = pendingGuardCounts.clone();
                listRobberCounts = pendingRobberCounts.clone();
                listPriorityFlags = pendingPriorityFlags.clone();
            }
        }
    }

    /**
     * Rebuilds the "escort" scroll list with one item of size 60 per row of the selected tab, then
     * scrolls to the top. The widget holds no row content; escortDrawPanel and the row taps look
     * rows up in list* by item index.
     */
    public static void escortInitList() {
        UiWidgets.ScrollList.clearItems("escort");
        long[][] ids = listIds;
        if (ids != null) {
            // A tab that was never fetched has a null slot, which leaves the list empty.
            // updateEscort then requests that tab.
            long[] tabIds = ids[escortSelectedIndex];
            if (tabIds != null) {
                for (int idx = 0; idx < tabIds.length; idx++) {
                    UiWidgets.ScrollList.addItem("escort", 60);
                }
            }
        }
        UiWidgets.ScrollList.scrollTo("escort", 0);
    }

    /**
     * Copies staged own-list data into the myEscort* arrays, then rebuilds the "myEscortList"
     * scroll list. When escortIdArr is null, the previous myEscort* arrays and times stay and are
     * listed again.
     */
    public static void escortListInit() {
        long[] ids = escortIdArr;
        if (ids != null) {
            // The staged receive time becomes the shown time, so later comparisons of
            // myListDataTime against myListTime report no new data until another reply arrives.
            myListTime = myListDataTime;
            myRefreshCost = respRefreshCost;
            myRefreshTime = respRefreshTime;
            int length = ids.length;
            myEscortIdArr = new long[length];
            myEscortKindArr = new short[length];
            myEscortNameArr = new String[length];
            myEscortIconArr = new short[length];
            myEscortValueArr = new int[length];
            myEscortCoinArr = new int[length];
            for (int idx = 0; idx < length; idx++) {
                myEscortIdArr[idx] = escortIdArr[idx];
                myEscortKindArr[idx] = escortKindArr[idx];
                myEscortNameArr[idx] = escortNameArr[idx];
                myEscortIconArr[idx] = escortIconArr[idx];
                myEscortValueArr[idx] = escortValueArr[idx];
                myEscortCoinArr[idx] = escortCoinArr[idx];
            }
        }
        short[] area = FrameUI.listAreaRect;
        // Worked example with area[0]=0, area[2]=800, area[4]=100 and area[5]=400: bottom is 335,
        // and the list rect becomes {5, 165, 770, 325}. The y value is 100+10+50+5 and the last
        // value is bottom-10.
        int bottom = area[5] - 15 - 50;
        short[] listRect = {(short) (area[0] + 5), (short) (area[4] + 10 + 50 + 5), (short) (area[2] - 30),
                (short) (bottom - 10)};
        UiWidgets.ScrollList.create("myEscortList");
        // Rows are added only when setBounds returns 0, so a failed bounds call leaves the list
        // empty.
        if (UiWidgets.ScrollList.setBounds("myEscortList", listRect) == 0 && myEscortIdArr != null) {
            for (int idx = 0; idx < myEscortIdArr.length; idx++) {
                UiWidgets.ScrollList.addItem("myEscortList", 60);
            }
        }
        UiWidgets.ScrollList.scrollTo("myEscortList", 0);
    }

    /**
     * Reads in reply order: an int result, a UTF message, then the token count, the upper token
     * count and the gold cost as shorts. The token fields are written to the on-screen values
     * directly, without the pending copy.
     */
    public static void readGoldResponse(String key) {
        goldRespTime = BaseUtil.getCurTime();
        goldResult = BaseIO.readInt(key);
        goldMsg = BaseIO.readUTF(key);
        escortTokenCount = BaseIO.readShort(key);
        escortTokenMax = BaseIO.readShort(key);
        escortGoldCost = BaseIO.readShort(key);
    }

    /**
     * The start reply carries the refreshed own list in the readMyListResponse layout, without the
     * refresh cost. It stamps myListDataTime even on failure, so updateMyList state 1 reloads the
     * list. Battle data follows only when startResult is 0.
     */
    public static void readStartEscortResponse(String key) {
        long now = startRespTime = BaseUtil.getCurTime();
        startResult = BaseIO.readInt(key);
        startMsg = BaseIO.readUTF(key);
        myListDataTime = now;
        respRefreshTime = BaseIO.readLong(key);
        // The count is a signed short, and each of the six arrays is sized to it before the rows
        // are read.
        short count = BaseIO.readShort(key);
        escortIdArr = new long[count];
        escortKindArr = new short[count];
        escortNameArr = new String[count];
        escortIconArr = new short[count];
        escortValueArr = new int[count];
        escortCoinArr = new int[count];
        for (int idx = 0; idx < count; idx++) {
            escortIdArr[idx] = BaseIO.readLong(key);
            escortKindArr[idx] = BaseIO.readShort(key);
            escortNameArr[idx] = BaseIO.readUTF(key);
            escortIconArr[idx] = BaseIO.readShort(key);
            escortValueArr[idx] = BaseIO.readInt(key);
            escortCoinArr[idx] = BaseIO.readInt(key);
        }
        if (startResult == 0) {
            BattleDataCodec.read(key);
        }
    }

    /**
     * Read order: army limits, type options, schedule slots, the active window, token count, upper
     * token count, gold cost, then one tab's page, page count and rows. The caller must supply the
     * stream positioned at the start of this reply.
     */
    public static void readInfoResponse(String key) {
        infoRespTime = BaseUtil.getCurTime();
        readArmyLimits(key);
        readTypeOptions(key);
        // Activity is judged with PageMain's clock at parse time and strict bounds, so a time
        // exactly at the start or end counts as inactive.
        long curTime = PageMain.getCurTime();
        byte slotCount = BaseIO.readByte(key);
        pendingSchedule = new long[slotCount][];
        for (int slot = 0; slot < slotCount; slot++) {
            long slotStart = BaseIO.readLong(key);
            long slotEnd = BaseIO.readLong(key);
            pendingSchedule[slot] = new long[]{slotStart, slotEnd};
        }
        long start = BaseIO.readLong(key);
        long end = BaseIO.readLong(key);
        pendingActiveWindow = new long[]{start, end};
        if (curTime > start && curTime < end) {
            pendingActive = 1;
        } else {
            pendingActive = 0;
        }
        pendingTokenCount = BaseIO.readShort(key);
        pendingTokenMax = BaseIO.readShort(key);
        pendingGoldCost = BaseIO.readShort(key);
        if (pendingIds == null) {
            pendingPageArr = new int[2];
            pendingPageCountArr = new int[2];
            pendingIds = new long[2][];
            pendingKinds = new short[2][];
            pendingNames = new String[2][];
            pendingIcons = new short[2][];
            pendingValues = new int[2][];
            pendingCoins = new int[2][];
            pendingOwnerIds = new long[2][];
            pendingOwnerNames = new String[2][];
            pendingFactions = new String[2][];
            pendingStartTimes = new long[2][];
            pendingJoinDeadlines = new long[2][];
            pendingArriveTimes = new long[2][];
            pendingBattleIds = new long[2][];
            pendingGuardCounts = new short[2][];
            pendingRobberCounts = new short[2][];
            pendingPriorityFlags = new byte[2][];
        }
        // The tab byte indexes the two-slot arrays directly and decides which slot this reply
        // replaces.
        byte tab = BaseIO.readByte(key);
        pendingPageArr[tab] = BaseIO.readShort(key);
        pendingPageCountArr[tab] = BaseIO.readShort(key);
        short count = BaseIO.readShort(key);
        long[] ids = new long[count];
        short[] kinds = new short[count];
        String[] names = new String[count];
        short[] icons = new short[count];
        int[] values = new int[count];
        int[] coins = new int[count];
        long[] ownerIds = new long[count];
        String[] ownerNames = new String[count];
        String[] factions = new String[count];
        long[] startTimes = new long[count];
        long[] joinDeadlines = new long[count];
        long[] arriveTimes = new long[count];
        long[] battleIds = new long[count];
        short[] robberCounts = new short[count];
        short[] guardCounts = new short[count];
        byte[] priorityFlags = new byte[count];
        for (int idx = 0; idx < count; idx++) {
            ids[idx] = BaseIO.readLong(key);
            kinds[idx] = BaseIO.readShort(key);
            names[idx] = BaseIO.readUTF(key);
            icons[idx] = BaseIO.readShort(key);
            values[idx] = BaseIO.readInt(key);
            coins[idx] = BaseIO.readInt(key);
            ownerIds[idx] = BaseIO.readLong(key);
            ownerNames[idx] = BaseIO.readUTF(key);
            factions[idx] = BaseIO.readUTF(key);
            startTimes[idx] = BaseIO.readLong(key);
            joinDeadlines[idx] = BaseIO.readLong(key);
            arriveTimes[idx] = BaseIO.readLong(key);
            battleIds[idx] = BaseIO.readLong(key);
            // Guard count is read before robber count, matching the reply layout. The locals are
            // declared in the other order.
            guardCounts[idx] = BaseIO.readShort(key);
            robberCounts[idx] = BaseIO.readShort(key);
            priorityFlags[idx] = BaseIO.readByte(key);
        }
        pendingIds[tab] = ids;
        pendingKinds[tab] = kinds;
        pendingNames[tab] = names;
        pendingIcons[tab] = icons;
        pendingValues[tab] = values;
        pendingCoins[tab] = coins;
        pendingOwnerIds[tab] = ownerIds;
        pendingOwnerNames[tab] = ownerNames;
        pendingFactions[tab] = factions;
        pendingStartTimes[tab] = startTimes;
        pendingJoinDeadlines[tab] = joinDeadlines;
        pendingArriveTimes[tab] = arriveTimes;
        pendingBattleIds[tab] = battleIds;
        pendingGuardCounts[tab] = guardCounts;
        pendingRobberCounts[tab] = robberCounts;
        pendingPriorityFlags[tab] = priorityFlags;
    }

    /**
     * Stores the notice text and stamps its arrival. Nothing clears noticeText here, so
     * updateEscort reuses it for later presses.
     */
    public static void readNoticeResponse(String key) {
        noticeRespTime = BaseUtil.getCurTime();
        noticeText = BaseIO.readUTF(key);
    }

    /**
     * Reads result and message on every reply. Refresh cost, refresh time and rows follow only on
     * success (result 0), so a failed reply leaves the staged list and myListDataTime unchanged.
     */
    public static void readMyListResponse(String key) {
        long now = myListRecvTime = BaseUtil.getCurTime();
        myListResult = BaseIO.readInt(key);
        myListMsg = BaseIO.readUTF(key);
        if (myListResult == 0) {
            respRefreshCost = BaseIO.readInt(key);
            // The refresh cost is taken off the local gold as soon as a successful response to a
            // paid refresh (mode 2) arrives. The amount comes from the server, not from the
            // myRefreshCost that was shown.
            if (myListReqMode == 2) {
                ResourceData.setGold(ResourceData.getGold() - respRefreshCost);
            }
            // Stamped only on success. escortCheckManageReady and updateMyList compare this time
            // with myListTime.
            myListDataTime = now;
            respRefreshTime = BaseIO.readLong(key);
            short count = BaseIO.readShort(key);
            escortIdArr = new long[count];
            escortKindArr = new short[count];
            escortNameArr = new String[count];
            escortIconArr = new short[count];
            escortValueArr = new int[count];
            escortCoinArr = new int[count];
            for (int idx = 0; idx < count; idx++) {
                escortIdArr[idx] = BaseIO.readLong(key);
                escortKindArr[idx] = BaseIO.readShort(key);
                escortNameArr[idx] = BaseIO.readUTF(key);
                escortIconArr[idx] = BaseIO.readShort(key);
                escortValueArr[idx] = BaseIO.readInt(key);
                escortCoinArr[idx] = BaseIO.readInt(key);
            }
        }
    }

    /**
     * Returns 0 to leave the screen and -1 to stay. In state 0 a closed waiting dialog (result 0)
     * leaves, and a reply (10) builds the layout. Both exit paths drop staged data through
     * escortInitLists and escortInitRespData but keep the list* and myEscort* data.
     */
    public static int updateMain() {
        int state = mainState;
        if (state == 0) {
            int result = escortCheckInfoReady();
            if (result == 0) {
                escortInitLists();
                escortInitRespData();
                return 0;
            }
            if (result == 10) {
                initLayout();
                mainState = 1;
            }
        } else if (state == 1 && updateEscort() == 0) {
            escortInitLists();
            escortInitRespData();
            return 0;
        }
        return -1;
    }

    /**
     * Returns 0 when the prompt ends and -1 while it runs. In state 0 the confirm dialog decides:
     * result 0 sends the gold request behind a waiting dialog, and 1 ends at once.
     */
    public static int updateGoldPrompt() {
        int state = goldPromptState;
        if (state == 0) {
            int result = DialogUI.getDialogResult();
            if (result == 0) {
                DialogUI.showWaiting(TextRes.get(219, "di_\u8bf7\u6c42\u4e2d", null));
                DialogUI.setLeftButtonVisible(false);
                DialogUI.setRightButtonVisible(false);
                requestGold();
                goldPromptState = 1;
            } else if (result == 1) {
                return 0;
            }
        } else if (state == 1) {
            if (DialogUI.getDialogResult() >= 0) {
                return 0;
            }
            // The reply message replaces the waiting dialog, and the flow ends while it is still
            // open. updateEscort state 0 then consumes it through its DialogUI.isShowing branch.
            if (goldRespTime > 0L) {
                DialogUI.showMessage(goldMsg, 1);
                return 0;
            }
        }
        return -1;
    }

    /**
     * Returns 0 only when the close button is released. Every other path returns -1 and moves the
     * work into escortState, whose sub-flows bring it back to 0 when done.
     */
    public static int updateEscort() {
        byte state = escortState;
        boolean needRefresh = false;
        if (state == 0) {
            // The back control calls PageMain.invokeReturn, but this frame's processing still goes
            // on below.
            if (HdRenderer.updateBack() == 0) {
                PageMain.invokeReturn();
            }
            // An open dialog, such as a message left by another flow, takes all input until it is
            // answered.
            if (DialogUI.isShowing()) {
                DialogUI.getDialogResult();
                return -1;
            }
            long curTime = PageMain.getCurTime();
            long[] window = escortActiveWindow;
            long start = window[0];
            long end = window[1];
            int active = escortActive;
            // Crossing into or out of the active window refetches the current tab so the rows
            // match the new phase. The flag is flipped at once, so this fires once per crossing
            // and not on every frame while waiting.
            if (active == 0 && curTime > start && curTime < end) {
                escortActive = 1;
                int tab = escortSelectedIndex;
                escortSendInfo(tab, escortTypeIndex, escortPageArr[tab]);
                escortState = 3;
            } else if (active == 1 && (curTime < start || curTime > end)) {
                escortActive = 0;
                int tab = escortSelectedIndex;
                escortSendInfo(tab, escortTypeIndex, escortPageArr[tab]);
                escortState = 3;
            } else {
                // Switching tabs rebuilds the list from cached data and sends a request only when
                // that tab was never loaded.
                UiWidgets.TabBar.handleInput("escort", 2);
                byte selTab = (byte) UiWidgets.TabBar.getSelectedIndex("escort");
                if (escortSelectedIndex != selTab) {
                    escortSelectedIndex = selTab;
                    escortInitList();
                    long[][] ids = listIds;
                    int tab = escortSelectedIndex;
                    if (ids[tab] == null) {
                        escortSendInfo(tab, escortTypeIndex, escortPageArr[tab]);
                        escortState = 3;
                    }
                } else {
                    // Pointer state 0 records which control the press landed on in
                    // escortSelectedBtn, for highlighting. State 2 acts on that record, so an
                    // action fires only when a press began on a control.
                    int pointer = DialogUI.getPointerState();
                    if (pointer == 0) {
                        // Reset to 0, not -1, on each press. Value 0 matches no action in the
                        // release branch, so a press on empty space does nothing.
                        escortSelectedBtn = 0;
                        short[] noticeRect = noticeBtnRect;
                        if (BaseInput.isPointerAction(1, noticeRect[0], noticeRect[1], noticeRect[2], noticeRect[3])) {
                            short[] rect = noticeBtnRect;
                            DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                            escortSelectedBtn = 1;
                        } else {
                            short[] refreshRect = refreshBtnRect;
                            if (BaseInput.isPointerAction(1, refreshRect[0], refreshRect[1], refreshRect[2],
                                    refreshRect[3])) {
                                short[] rect = refreshBtnRect;
                                DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                                escortSelectedBtn = 2;
                            } else {
                                short[] closeRect = closeBtnRect;
                                if (BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2],
                                        closeRect[3])) {
                                    short[] rect = closeBtnRect;
                                    DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                                    escortSelectedBtn = 6;
                                } else {
                                    short[] typeRect = typeBtnRect;
                                    if (BaseInput.isPointerAction(1, typeRect[0], typeRect[1], typeRect[2],
                                            typeRect[3])) {
                                        short[] rect = typeBtnRect;
                                        DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                                        escortSelectedBtn = 7;
                                    } else {
                                        short[] prevRect = prevPageRect;
                                        if (BaseInput.isPointerAction(1, prevRect[0], prevRect[1], prevRect[2],
                                                prevRect[3])) {
                                            // The paging arrows react only when the tab has pages,
                                            // the same condition that decides whether they are
                                            // drawn.
                                            if (escortPageCountArr[escortSelectedIndex] > 0) {
                                                short[] rect = prevPageRect;
                                                DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                                                escortSelectedBtn = 3;
                                            }
                                        } else {
                                            short[] nextRect = nextPageRect;
                                            if (BaseInput.isPointerAction(1, nextRect[0], nextRect[1], nextRect[2],
                                                    nextRect[3])) {
                                                if (escortPageCountArr[escortSelectedIndex] > 0) {
                                                    short[] rect = nextPageRect;
                                                    DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                                                    escortSelectedBtn = 4;
                                                }
                                            } else {
                                                short[] tokenRect = tokenBtnRect;
                                                // The token button counts only inside the active
                                                // window, the same range in which escortDrawPanel
                                                // draws it.
                                                if (BaseInput.isPointerAction(1, tokenRect[0], tokenRect[1],
                                                        tokenRect[2], tokenRect[3])
                                                        && curTime > start && curTime < end) {
                                                    short[] rect = tokenBtnRect;
                                                    DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                                                    escortSelectedBtn = 5;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        if (UiWidgets.ScrollList.getItemCount("escort") > 0) {
                            // A row highlight from an earlier press is cleared before the list
                            // handles this frame's input.
                            if (escortSelectedBtn >= 10) {
                                escortSelectedBtn = -1;
                            }
                            // an escort that should have arrived but is not in battle means the list is stale
                            long[][] arrive = listArriveTimes;
                            if (arrive != null) {
                                int tab = escortSelectedIndex;
                                long[] arriveTimes = arrive[tab];
                                long[] battleIds = listBattleIds[tab];
                                if (arriveTimes != null) {
                                    for (int idx = 0; idx < arriveTimes.length; idx++) {
                                        // With arriveTime 50000 ms and curTime 51500 ms,
                                        // 50000+1000 is below 51500. A row whose battle id is
                                        // still negative therefore forces a refetch before any row
                                        // tap is taken.
                                        if (arriveTimes[idx] + 1000L < curTime && battleIds[idx] < 0L) {
                                            needRefresh = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (needRefresh) {
                                escortState = 3;
                                int tab = escortSelectedIndex;
                                escortSendInfo(tab, escortTypeIndex, escortPageArr[tab]);
                            } else {
                                int input = UiWidgets.ScrollList.handleInput("escort", 2);
                                // values of -100 and below encode the clicked item
                                if (input <= -100) {
                                    // Example: input -103 gives row 3 and escortSelectedBtn 13.
                                    // escortDrawPanel subtracts 10 again to highlight row 3.
                                    int item = -input - 100;
                                    escortSelectedBtn = item + 10;
                                    long[][] battles = listBattleIds;
                                    int tab = escortSelectedIndex;
                                    long battleId = battles[tab][item];
                                    // A row with a battle id opens that battle view. Without one,
                                    // the row can be joined only before its join deadline and
                                    // needs a token; with no tokens the gold prompt opens instead.
                                    if (battleId >= 0L) {
                                        // Mode 3 shows an alert instead of entering the battle
                                        // view.
                                        if (GameState.getMode() == 3) {
                                            DialogUI.showAlert(TextRes.get(20, "di_\u63d0\u793a\u7248\u672c\u8fc7\u4f4e",
                                                    null));
                                        } else {
                                            BattleView.enter(battleId, 2);
                                            BattleView.setMode(1);
                                            BaseInput.clearState();
                                            DialogUI.closeAll();
                                            if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
                                                PageMain.setTempStatus(60);
                                            }
                                        }
                                    } else if (listJoinDeadlines[tab][item] - curTime > 0L) {
                                        if (escortTokenCount > 0) {
                                            selectEscort(listIds[tab][item], listNames[tab][item],
                                                    listIcons[tab][item], listValues[tab][item], listCoins[tab][item],
                                                    listOwnerNames[tab][item], listFactions[tab][item]);
                                            escortState = 6;
                                        } else {
                                            escortInitGoldPrompt();
                                            escortState = 7;
                                        }
                                        BaseInput.clearState();
                                        DialogUI.closeAll();
                                    }
                                }
                            }
                        }
                    } else if (pointer == 2) {
                        // Release actions use the control recorded at press time. All of them
                        // except close fall through to the shared reset at the end of this branch.
                        int button = escortSelectedBtn;
                        if (button == 1) {
                            // The notice is fetched only while noticeText is null; after that the
                            // stored text opens directly.
                            if (noticeText == null) {
                                DialogUI.showWaiting(TextRes.get(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                                DialogUI.setLeftButtonVisible(false);
                                DialogUI.setRightButtonVisible(false);
                                requestNotice();
                                escortState = 1;
                            } else {
                                openNotice();
                                escortState = 2;
                            }
                        } else if (button == 2) {
                            escortState = 3;
                            int tab = escortSelectedIndex;
                            escortSendInfo(tab, escortTypeIndex, escortPageArr[tab]);
                        } else if (button == 3) {
                            int[] pages = escortPageArr;
                            int tab = escortSelectedIndex;
                            // From page 2 the previous button asks for page 1. On page 1 the
                            // result 0 fails the check, so nothing is sent.
                            int page = pages[tab] - 1;
                            if (page > 0) {
                                escortSendInfo(tab, escortTypeIndex, page);
                                escortState = 3;
                            }
                        } else if (button == 4) {
                            int[] pages = escortPageArr;
                            int tab = escortSelectedIndex;
                            // Next is allowed up to the page count, so page 3 of 3 ignores it.
                            int page = pages[tab] + 1;
                            if (page <= escortPageCountArr[tab]) {
                                escortSendInfo(tab, escortTypeIndex, page);
                                escortState = 3;
                            }
                        } else if (button == 5) {
                            // The token button opens the own list. The first visit (myListTime 0)
                            // loads it through escortInitManageReq(0), and later visits open the
                            // cached copy. With no tokens the gold prompt opens instead.
                            if (escortTokenCount > 0) {
                                if (myListTime == 0L) {
                                    escortInitManageReq(0);
                                    escortState = 4;
                                } else {
                                    openMyList();
                                    escortState = 5;
                                }
                            } else {
                                escortInitGoldPrompt();
                                escortState = 7;
                            }
                        } else {
                            // Close returns at once, so it does its own reset of the highlight and
                            // input state.
                            if (button == 6) {
                                escortSelectedBtn = -1;
                                BaseInput.clearState();
                                return 0;
                            }
                            if (button == 7) {
                                escortState = 8;
                                // Builds and opens the type option list. Its result is handled in
                                // state 8.
                                escortSendTypeOptReq(escortTypeIndex);
                            }
                        }
                        escortSelectedBtn = -1;
                        BaseInput.clearState();
                    }
                }
            }
        } else if (state == 1) {
            // Answering the waiting dialog cancels the wait for the notice.
            if (DialogUI.getDialogResult() >= 0) {
                escortState = 0;
            } else if (noticeRespTime > 0L) {
                openNotice();
                escortState = 2;
            }
        } else if (state == 2) {
            if (checkEscortDialog() == 0) {
                escortState = 0;
            }
        } else if (state == 3) {
            // Result 0 means the waiting dialog was answered and the current rows stay. Result 10
            // means a reply arrived, so it is applied and the list is rebuilt.
            int result = escortCheckInfoReady();
            if (result == 0) {
                escortState = 0;
            } else if (result == 10) {
                applyPendingInfo();
                escortInitList();
                escortState = 0;
            }
        } else if (state == 4) {
            // escortCheckManageReady returns 10 once own-list data is in, so the list opens. It
            // returns 0 when the user backs out, which goes back to idle.
            int result = escortCheckManageReady();
            if (result == 10) {
                openMyList();
                escortState = 5;
            } else if (result >= 0) {
                escortState = 0;
            }
        } else if (state == 5) {
            // Result 10 means an own escort was started. The view jumps to tab 1 and fetches its
            // page 1 with the current type filter.
            int result = updateMyList();
            if (result == 0) {
                escortState = 0;
            } else if (result == 10) {
                escortSelectedIndex = 1;
                UiWidgets.TabBar.setSelectedIndex("escort", 1);
                escortInitList();
                escortSendInfo(1, escortTypeIndex, 1);
                escortState = 3;
            }
        } else if (state == 6) {
            // Result 1 means an action completed (armies sent, or a start reply shown), so the
            // current page is refetched to show the new counts.
            int result = updatePriorityPanel();
            if (result == 0) {
                escortState = 0;
            } else if (result == 1) {
                escortState = 3;
                int tab = escortSelectedIndex;
                escortSendInfo(tab, escortTypeIndex, escortPageArr[tab]);
            }
        } else if (state == 7) {
            if (updateGoldPrompt() == 0) {
                escortState = 0;
            }
        } else if (state == 8) {
            // opt returns -2 while nothing is chosen and -3 when dismissed. Otherwise it returns a
            // type id or -1 for all, and the choice restarts the current tab at page 1.
            int result = opt();
            if (result != -2) {
                if (result == -3) {
                    escortState = 0;
                } else {
                    escortTypeIndex = result;
                    escortSendInfo(escortSelectedIndex, result, 1);
                    escortState = 3;
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 to close, 10 to close and make updateEscort switch to tab 1, and -1 to stay. It
     * needs openMyList to have built the rects and the list first.
     */
    public static int updateMyList() {
        int state = escortMyListState;
        if (state == 0) {
            // FrameUI.update returning 0 closes the list the way the close button does, but
            // without checking myListChanged.
            if (FrameUI.update() == 0) {
                return 0;
            }
            if (DialogUI.isShowing()) {
                DialogUI.getDialogResult();
                return -1;
            }
            int pointer = DialogUI.getPointerState();
            if (pointer == 0) {
                myEscortSelection = -1;
                short[] refreshRect = myListRefreshRect;
                if (BaseInput.isPointerAction(1, refreshRect[0], refreshRect[1], refreshRect[2], refreshRect[3])) {
                    short[] rect = myListRefreshRect;
                    DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                    myEscortSelection = 1;
                } else {
                    short[] closeRect = myListCloseRect;
                    if (BaseInput.isPointerAction(1, closeRect[0], closeRect[1], closeRect[2], closeRect[3])) {
                        short[] rect = myListCloseRect;
                        DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                        myEscortSelection = 2;
                    }
                }
                // A row tap passes no owner and no faction to selectEscort. That makes the panel
                // the start-escort form, with the priority checkbox shown and a start request on
                // confirm.
                if (UiWidgets.ScrollList.getItemCount("myEscortList") > 0) {
                    if (myEscortSelection >= 10) {
                        myEscortSelection = -1;
                    }
                    int input = UiWidgets.ScrollList.handleInput("myEscortList", 2);
                    if (input <= -100) {
                        int item = -input - 100;
                        myEscortSelection = item + 10;
                        escortMyListState = 1;
                        selectEscort(myEscortIdArr[item], myEscortNameArr[item], myEscortIconArr[item],
                                myEscortValueArr[item], myEscortCoinArr[item], null, null);
                    }
                }
            } else if (pointer == 2) {
                // Refresh goes through escortInitManageReq(1). It may send at once, ask to confirm
                // a gold cost, or show that gold is short; state 2 follows whichever happens.
                if (myEscortSelection == 1) {
                    escortMyListState = 2;
                    escortInitManageReq(1);
                }
                if (myEscortSelection == 2) {
                    if (myListChanged) {
                        return 10;
                    }
                    return 0;
                }
                myEscortSelection = -1;
                BaseInput.clearState();
            }
        } else if (state == 1) {
            int result = updatePriorityPanel();
            if (result == 0 || result == 1) {
                // After the panel closes, own-list data staged by a start reply is loaded. A
                // successful start also exits with 10 so the caller switches tabs; otherwise the
                // list stays open.
                if (myListDataTime > myListTime) {
                    escortListInit();
                    if (startResult == 0) {
                        BaseInput.clearState();
                        return 10;
                    }
                }
                escortMyListState = 0;
            }
        } else if (state == 2) {
            // Result 10 reloads the rows from the staged reply. Result 0 (backed out or dialog
            // answered) keeps the current rows.
            int result = escortCheckManageReady();
            if (result == 10) {
                escortListInit();
                escortMyListState = 0;
            } else if (result == 0) {
                escortMyListState = 0;
            }
        }
        return -1;
    }

    /**
     * Returns 0 once the waiting dialog is answered, 10 once infoRespTime is set, and -1
     * otherwise. The dialog check runs first, so an answer wins over a reply that arrives in the
     * same frame.
     */
    public static int escortCheckInfoReady() {
        if (DialogUI.getDialogResult() >= 0) {
            return 0;
        }
        if (infoRespTime > 0L) {
            return 10;
        }
        return -1;
    }

    /**
     * Returns 0 when NoticePanel reports it is closed, and -1 while it is open.
     */
    public static int checkEscortDialog() {
        if (NoticePanel.update() == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * State 0 waits on the paid-refresh confirm: result 0 sends mode 2 and 1 backs out. State 1
     * returns 10 once a reply is in and shows a non-empty message first. State 2 waits for the
     * shortage message to be closed.
     */
    public static int escortCheckManageReady() {
        int state = escortManageReqState;
        if (state == 0) {
            int result = DialogUI.getDialogResult();
            if (result == 0) {
                DialogUI.showWaiting(TextRes.get(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                DialogUI.setLeftButtonVisible(false);
                DialogUI.setRightButtonVisible(false);
                requestMyEscortList(2);
                escortManageReqState = 1;
            } else if (result == 1) {
                return 0;
            }
        } else if (state == 1) {
            if (DialogUI.getDialogResult() >= 0) {
                return 0;
            }
            // Newer staged data means success, but any reply with a receive time also ends the
            // wait. A failed refresh therefore returns 10 as well and just shows its message.
            if (myListDataTime > myListTime) {
                if (!myListMsg.equals("")) {
                    DialogUI.showMessage(myListMsg, 1);
                }
                return 10;
            }
            if (myListRecvTime > 0L) {
                if (!myListMsg.equals("")) {
                    DialogUI.showMessage(myListMsg, 1);
                }
                return 10;
            }
        } else if (state == 2 && DialogUI.getDialogResult() >= 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Returns 0 on cancel or when the start wait is dropped, 1 when an action completed and the
     * list should refresh, and -1 while running. selectEscort must have run first to set the rects
     * and the selection.
     */
    public static int updatePriorityPanel() {
        int state = priorityFlowState;
        if (state == 0) {
            // While ArmySelect shows a detail page, that page takes the frame until
            // HDPageState.update returns 0.
            if (ArmySelect.showingDetail) {
                if (HDPageState.update() == 0) {
                    ArmySelect.showingDetail = false;
                }
                return -1;
            }
            if (HdRenderer.updateBack() == 0) {
                PageMain.invokeReturn();
            }
            if (DialogUI.isShowing()) {
                DialogUI.getDialogResult();
                return -1;
            }
            ArmySelect.update();
            int pointer = DialogUI.getPointerState();
            if (pointer == 0) {
                priorityButtonIndex = -1;
                short[] confirmRect = escortConfirmBtnRect;
                if (BaseInput.isPointerAction(1, confirmRect[0], confirmRect[1], confirmRect[2], confirmRect[3])) {
                    short[] rect = escortConfirmBtnRect;
                    DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                    priorityButtonIndex = 0;
                } else {
                    short[] cancelRect = escortCancelBtnRect;
                    if (BaseInput.isPointerAction(1, cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3])) {
                        short[] rect = escortCancelBtnRect;
                        DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                        priorityButtonIndex = 1;
                    } else {
                        short[] checkRect = escortPriorityBtnRect;
                        if (checkRect != null
                                && BaseInput.isPointerAction(1, checkRect[0], checkRect[1], checkRect[2], checkRect[3])) {
                            short[] rect = escortPriorityBtnRect;
                            DialogUI.pressRect(rect[0], rect[1], rect[2], rect[3]);
                            // Each tap flips the checkbox. Its rect exists only in the
                            // start-escort form, hence the null check.
                            priorityFlag ^= true;
                        }
                    }
                }
            } else if (pointer == 2) {
                int button = priorityButtonIndex;
                if (button == 0) {
                    // Confirm needs at least one selected army; otherwise a message is shown and
                    // the panel stays.
                    if (ArmySelect.getSelectedCount() <= 0) {
                        DialogUI.showMessage(TextRes.get(617, "di_\u63d0\u793a\u9009\u4e2d\u5c06\u9886", null), 1);
                    } else {
                        HeroState.current = ArmyData.getHero(0);
                        // When ArmySelect has no current entry, the first hero becomes the default
                        // selection before the ids are read.
                        if (ArmySelect.currentIndex == -1) {
                            ArmySelect.selectDefault(ArmyData.getHero(0));
                        }
                        // No owner means the player is starting an own escort with the chosen
                        // armies. With an owner, the armies go to that escort using mode 16 for
                        // the player's own country and 17 otherwise, the same mode given to
                        // ArmySelect.init.
                        if (escortSelectedOwner == null) {
                            DialogUI.showWaiting(TextRes.get(2838, "di_\u8bf7\u6c42\u62bc\u9556\u4e2d", null));
                            DialogUI.setLeftButtonVisible(false);
                            DialogUI.setRightButtonVisible(false);
                            requestStartEscort(escortSelectedId, ArmySelect.getSelectedIds(), (byte) (priorityFlag ? 1 : 0));
                            priorityFlowState = 2;
                        } else {
                            int mode = escortSelectedFaction.equals(CountryState.getCountryName()) ? 16 : 17;
                            ArmySelect.sendArmy(ArmySelect.getSelectedIds(), mode, escortSelectedId, escortSelectedName);
                            priorityFlowState = 1;
                        }
                    }
                } else if (button == 1) {
                    return 0;
                }
                priorityButtonIndex = -1;
                BaseInput.clearState();
            }
        } else if (state == 1) {
            if (DialogUI.isShowing()) {
                DialogUI.getDialogResult();
                return -1;
            }
            // updateSend returns 0 to go back to panel input and -100 when sending finished, which
            // ends the panel with 1.
            int result = ArmySelect.updateSend();
            if (result == 0) {
                priorityFlowState = 0;
            } else if (result == -100) {
                return 1;
            }
        } else if (state == 2) {
            if (DialogUI.getDialogResult() >= 0) {
                return 0;
            }
            // The start reply's message is shown as a one-button confirm, and answering it in
            // state 3 ends the panel with 1.
            if (startRespTime > 0L) {
                DialogUI.showConfirm(startMsg, 1);
                DialogUI.setRightButtonVisible(false);
                priorityFlowState = 3;
            }
        } else if (state == 3 && DialogUI.getDialogResult() >= 0) {
            return 1;
        }
        return -1;
    }

    /**
     * Handles the type option list: returns the chosen type id, -1 for "all",
     * -2 while nothing was chosen and -3 when the list was dismissed.
     */
    public static int opt() {
        // Does nothing while the list is empty, and returns -2.
        if (UiWidgets.ScrollList.getItemCount("escortTypeOption") > 0) {
            escortTypeOptionIndex = -1;
            int input = UiWidgets.ScrollList.handleInput("escortTypeOption", 2);
            if (input <= -100) {
                int item = -input - 100;
                escortTypeOptionIndex = item;
                // Row 0 is the all-types entry. Row n maps to typeOptionIds[n-1], and a row past
                // the end of the ids falls back to -1, the same as all.
                if (item == 0) {
                    return -1;
                }
                short[] ids = typeOptionIds;
                if (ids != null) {
                    int index = item - 1;
                    if (item >= 0 && index < ids.length) {
                        return ids[index];
                    }
                }
                return -1;
            }
            short[] panel = escortTypePanelRect;
            // A tap anywhere on screen outside the panel dismisses the list and clears the input.
            if (!BaseInput.isPointerAction(1, panel[0], panel[1], panel[2], panel[3])
                    && BaseInput.isPointerAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
                BaseInput.clearState();
                return -3;
            }
        }
        return -2;
    }

    /**
     * Clears the on-screen info data and sets infoTime to 0, so the next applyPendingInfo call
     * takes any reply.
     */
    public static void clearInfo() {
        infoTime = 0L;
        escortActive = 0;
        escortSchedule = null;
        escortActiveWindow = null;
        escortTokenCount = 0;
        escortTokenMax = 0;
        escortGoldCost = 0;
        escortPageArr = null;
        escortPageCountArr = null;
        listIds = null;
        listKinds = null;
        listNames = null;
        listIcons = null;
        listValues = null;
        listCoins = null;
        listOwnerNames = null;
        listFactions = null;
        listStartTimes = null;
        listJoinDeadlines = null;
        listArriveTimes = null;
        listBattleIds = null;
    }

    /**
     * Drops all staged info data. The next readInfoResponse reallocates both tab slots from
     * scratch.
     */
    public static void escortInitLists() {
        pendingSchedule = null;
        pendingActiveWindow = null;
        pendingPageArr = null;
        pendingPageCountArr = null;
        pendingIds = null;
        pendingKinds = null;
        pendingNames = null;
        pendingIcons = null;
        pendingValues = null;
        pendingCoins = null;
        pendingOwnerIds = null;
        pendingOwnerNames = null;
        pendingFactions = null;
        pendingStartTimes = null;
        pendingJoinDeadlines = null;
        pendingArriveTimes = null;
        pendingBattleIds = null;
        pendingGuardCounts = null;
        pendingRobberCounts = null;
        pendingPriorityFlags = null;
    }

    /**
     * Clears the on-screen own list. The 0 in myListTime makes the next token press load the list
     * from the server.
     */
    public static void clearMyList() {
        myListTime = 0L;
        myRefreshCost = 0;
        myRefreshTime = 0L;
        myEscortIdArr = null;
        myEscortKindArr = null;
        myEscortNameArr = null;
        myEscortIconArr = null;
        myEscortValueArr = null;
        myEscortCoinArr = null;
    }

    /**
     * Clears the staged own-list data and its times, so no stale reply looks newer than what is
     * shown.
     */
    public static void escortInitRespData() {
        myListDataTime = 0L;
        respRefreshCost = 0;
        respRefreshTime = 0L;
        escortIdArr = null;
        escortKindArr = null;
        escortNameArr = null;
        escortIconArr = null;
        escortValueArr = null;
        escortCoinArr = null;
    }

    /**
     * Before the layout exists, only the waiting dialog is drawn, because escortDrawPanel needs
     * the rects built by initLayout.
     */
    public static void drawMain() {
        int state = mainState;
        if (state == 0) {
            escortDrawLoadingTip();
        } else if (state == 1) {
            escortDrawPanel();
        }
    }

    /**
     * Both states only draw the current dialog: the confirm in state 0 and the waiting or message
     * dialog in state 1.
     */
    public static void drawGoldPrompt() {
        int state = goldPromptState;
        if (state == 0) {
            DialogUI.drawDialog();
        } else if (state == 1) {
            DialogUI.drawDialog();
        }
    }

    /**
     * Draws the window, tabs, header timers, rows or schedule, and bottom buttons, then the
     * overlay for escortState. It needs escortActiveWindow, and listIds whenever the list has
     * items.
     */
    public static void escortDrawPanel() {
        short[] panel = escortPanelRect;
        HdRenderer.drawWindow(panel[0], panel[1], panel[2], panel[3], 12079);
        UiWidgets.TabBar.draw("escort");
        int fontHeight = BasePaint.getFontHeight();
        short[] tokenRect = tokenBtnRect;
        short tokenX = tokenRect[0];
        short tokenY = tokenRect[1];
        short tokenW = tokenRect[2];
        short tokenH = tokenRect[3];
        long curTime = PageMain.getCurTime();
        long[] window = escortActiveWindow;
        long start = window[0];
        long end = window[1];
        // Before the window opens, a countdown to its start is drawn. Example: 3725 s left gives 1
        // hour with 125 s over, so 2 minutes and 5 seconds, and the time reads 01:02:05.
        if (curTime < start) {
            long remain = (start - curTime) / 1000L;
            int hours = (int) (remain / 3600L);
            int rest = (int) (remain % 3600L);
            int minutes = rest / 60;
            int seconds = rest % 60;
            String label = TextRes.get(2826, "di_\u62bc\u9556\u5012\u8ba1\u65f6", null);
            String text = new StringBuilder().append(label).append("  ").append(hours < 10 ? "0" : "").append(hours)
                    .append(":").append(minutes < 10 ? "0" : "").append(minutes).append(":")
                    .append(seconds < 10 ? "0" : "").append(seconds).toString();
            DialogUI.drawOutlinedString(text, tokenX + tokenW - BasePaint.getStringWidth(text),
                    tokenY + (tokenH - fontHeight) / 2, 1125928, 10452794, 0);
        } else {
            String tokenText = TextRes.get(2827, "di_\u9556\u4ee4", null) + " " + escortTokenCount + "/" + escortTokenMax;
            int textX = tokenX - 10 - BasePaint.getStringWidth(tokenText);
            int textY = (tokenH - fontHeight) / 2 + tokenY;
            // The token button and token text are drawn only before the window ends. The time left
            // is clamped at 0 after the end, so it reads 00:00:00.
            if (curTime < end) {
                DialogUI.drawButton(tokenX, tokenY, tokenBtnRect[4], tokenW, escortTokenCount < 0 ? 2560 : 12078,
                        escortSelectedBtn == 5);
                DialogUI.drawOutlinedString(tokenText, textX, textY, 1125928, 10452794, 0);
            }
            long remain = (end - curTime) / 1000L;
            if (remain < 0L) {
                remain = 0L;
            }
            int hours = (int) (remain / 3600L);
            int rest = (int) (remain % 3600L);
            int minutes = rest / 60;
            int seconds = rest % 60;
            String label = TextRes.get(2828, "di_\u5269\u4f59\u53c2\u4e0e\u65f6\u95f4", null);
            String text = new StringBuilder().append(label).append(" ").append(hours < 10 ? "0" : "").append(hours)
                    .append(":").append(minutes < 10 ? "0" : "").append(minutes).append(":")
                    .append(seconds < 10 ? "0" : "").append(seconds).toString();
            // Moves the time 30 further left so it sits to the left of the token text.
            textX -= 30;
            DialogUI.drawOutlinedString(text, textX - BasePaint.getStringWidth(text), textY, 1125928, 10452794, 0);
        }
        int count = UiWidgets.ScrollList.getItemCount("escort");
        // Rows are drawn only when the selected tab has data. Otherwise the daily schedule is
        // shown, but only before the window opens.
        if (count > 0 && listIds[escortSelectedIndex] != null) {
            int[] view = UiWidgets.ScrollList.getViewInfo("escort");
            int listX = view[0];
            int listY = view[1];
            int listW = view[2];
            int listH = view[3];
            // When drawScrollBar returns false, rows take 20 extra pixels of width.
            int rowW = listW + (UiWidgets.ScrollList.drawScrollBar("escort", listX + listW, listY + 5, listH - 10) ? 0 : 20);
            int scroll = view[4];
            // Row height is view[5] split evenly over the items, minus a 3-pixel gap. For example,
            // 300 over 5 items gives 57.
            int rowH = view[5] / count - 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowW, listH);
            for (int idx = 0; idx < count; idx++) {
                int offsetY = UiWidgets.ScrollList.getItemY("escort", idx) - scroll;
                // Only rows that overlap the clipped view are drawn; the clip is restored after
                // the loop.
                if (offsetY < listH && offsetY + rowH > 0) {
                    int rowY = offsetY + listY;
                    DialogUI.drawFrame(5, listX, rowY, rowW, rowH);
                    short[][] kinds = listKinds;
                    int tab = escortSelectedIndex;
                    short kind = kinds[tab][idx];
                    String name = listNames[tab][idx];
                    short icon = listIcons[tab][idx];
                    long ownerId = listOwnerIds[tab][idx];
                    String ownerName = listOwnerNames[tab][idx];
                    String faction = listFactions[tab][idx];
                    long startTime = listStartTimes[tab][idx];
                    long joinDeadline = listJoinDeadlines[tab][idx];
                    long arriveTime = listArriveTimes[tab][idx];
                    long battleId = listBattleIds[tab][idx];
                    byte priority = listPriorityFlags[tab][idx];
                    int iconW = BaseRes.getResWidth(icon, 0);
                    int iconH = BaseRes.getResHeight(icon, 0);
                    int iconX = listX + 5;
                    int iconY = rowY + (rowH - iconH) / 2;
                    BaseRes.drawPng(icon, iconX, iconY, 0);
                    int textX = iconX + iconW + 5;
                    int line1Y = (iconH - (fontHeight * 2 + 3)) / 2 + iconY;
                    BasePaint.setColor(8321219);
                    BasePaint.drawString(name, textX, line1Y, 0);
                    if (priority == 1) {
                        BasePaint.setColor(16711680);
                        String tag = TextRes.get(3314, "di_\u9556\u4e3b\u4f18\u5148\u5165\u573a", null);
                        int tagX = BasePaint.getStringWidth(name) + textX + 20;
                        int tagH = BasePaint.getFontHeight() + 4;
                        DialogUI.drawFrame(22, tagX - 5, line1Y - 1, BasePaint.getStringWidth(tag) + 10, tagH);
                        BasePaint.drawString(tag, tagX, line1Y, 0);
                    }
                    // The owner line gets a different colour when the escort belongs to the
                    // player.
                    if (ownerId == PlayerData.getPlayerId()) {
                        BasePaint.setColor(16776960);
                    } else {
                        BasePaint.setColor(8321219);
                    }
                    String ownerText = "\u3010" + faction + "\u3011" + ownerName;
                    int line2Y = line1Y + fontHeight + 3;
                    BasePaint.drawString(ownerText, textX, line2Y, 0);
                    // A row in battle shows a battle label in place of the counts and timers.
                    if (battleId >= 0L) {
                        DialogUI.drawOutlinedString(TextRes.get(11, "di_\u72b6\u6001\u6218\u6597", null), listX + rowW - 200,
                                iconY + (iconH - fontHeight) / 2, 16711680, 0, 0);
                    } else {
                        int rightX = listX + rowW;
                        String guardText = TextRes.get(2829, "di_\u62a4\u9556", null) + "\uff1a"
                                + (int) listGuardCounts[escortSelectedIndex][idx];
                        int countX = rightX - 240;
                        DialogUI.drawOutlinedString(guardText, countX, line1Y, 3328089, 0, 0);
                        DialogUI.drawOutlinedString(TextRes.get(2830, "di_\u52ab\u9556", null) + "\uff1a"
                                + (int) listRobberCounts[escortSelectedIndex][idx], countX, line2Y, 3328089, 0, 0);
                        long joinRemain = (joinDeadline - curTime) / 1000L;
                        // Before the join deadline the row shows an action text with the time
                        // left. The text is chosen by whether the faction is the player's country.
                        // After the deadline it shows the time until arrival instead.
                        if (joinRemain > 0L) {
                            int hours = (int) (joinRemain / 3600L);
                            int rest = (int) (joinRemain % 3600L);
                            int minutes = rest / 60;
                            int seconds = rest % 60;
                            String timeText = new StringBuilder().append(hours < 10 ? "0" : "").append(hours).append(":")
                                    .append(minutes < 10 ? "0" : "").append(minutes).append(":")
                                    .append(seconds < 10 ? "0" : "").append(seconds).toString();
                            String actionText = faction.equals(CountryState.getCountryName())
                                    ? TextRes.get(2831, "di_\u524d\u5f80\u62a4\u9556", null) + ">>"
                                    : TextRes.get(2832, "di_\u524d\u5f80\u52ab\u9556", null) + ">>";
                            rightX -= 140;
                            DialogUI.drawOutlinedString(actionText, rightX, line1Y, 3328089, 0, 0);
                            DialogUI.drawOutlinedString(timeText, rightX, line2Y, 3328089, 0, 0);
                        } else {
                            long arriveRemain = (arriveTime - curTime) / 1000L;
                            int hours = (int) (arriveRemain / 3600L);
                            int rest = (int) (arriveRemain % 3600L);
                            int minutes = rest / 60;
                            int seconds = rest % 60;
                            // Each part is clamped separately, so an overdue arrival of -5 s reads
                            // 00:00:00 and not a negative time.
                            if (hours < 0) {
                                hours = 0;
                            }
                            if (minutes < 0) {
                                minutes = 0;
                            }
                            if (seconds < 0) {
                                seconds = 0;
                            }
                            String label = TextRes.get(29, "di_\u519b\u961f\u5230\u8fbe", null);
                            String arriveText = new StringBuilder().append(label).append("\uff1a")
                                    .append(hours < 10 ? "0" : "").append(hours).append(":")
                                    .append(minutes < 10 ? "0" : "").append(minutes).append(":")
                                    .append(seconds < 10 ? "0" : "").append(seconds).toString();
                            int centerY = iconY + (iconH - fontHeight) / 2;
                            rightX -= 140;
                            DialogUI.drawOutlinedString(arriveText, rightX, centerY, 3328089, 0, 0);
                        }
                    }
                    int selected = escortSelectedBtn;
                    // Row highlight uses the same row+10 encoding as the tap handling in
                    // updateEscort.
                    if (selected >= 10) {
                        selected -= 10;
                        if (selected == idx) {
                            DialogUI.drawFrame(3, listX, rowY, rowW, rowH);
                        }
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            // Arrows and page number are drawn only when the tab has pages. The arrow image
            // switches while its button is pressed.
            if (escortPageCountArr[escortSelectedIndex] > 0) {
                int prevRes = escortSelectedBtn == 3 ? 10251 : 10250;
                short[] prevRect = prevPageRect;
                BaseRes.drawPng(prevRes, prevRect[0], prevRect[1], 2);
                int nextRes = escortSelectedBtn == 4 ? 10251 : 10250;
                short[] nextRect = nextPageRect;
                BaseRes.drawPng(nextRes, nextRect[0], nextRect[1], 0);
                short[] numberRect = pageNumberRect;
                int numberX = numberRect[0] + numberRect[2] / 2;
                short numberY = numberRect[1];
                int[] pages = escortPageArr;
                int tab = escortSelectedIndex;
                FrameUI.drawPageNumber(numberX, numberY, pages[tab], escortPageCountArr[tab]);
            }
        } else if (curTime < start) {
            String title = TextRes.get(2833, "di_\u519b\u56e2\u6210\u5458\u6bcf\u65e5", null);
            int slotCount = escortSchedule.length;
            String times = "";
            // Each slot becomes a start and end hour:minute pair read through BaseUtil.getField,
            // with a separator between slots but not after the last.
            for (int slot = 0; slot < slotCount; slot++) {
                long[] period = escortSchedule[slot];
                int startHour = BaseUtil.getField(period[0], 11);
                int startMinute = BaseUtil.getField(period[0], 12);
                String startText = new StringBuilder().append(startHour < 10 ? "0" : "").append(startHour).append(":")
                        .append(startMinute < 10 ? "0" : "").append(startMinute).toString();
                int endHour = BaseUtil.getField(period[1], 11);
                int endMinute = BaseUtil.getField(period[1], 12);
                times = times + startText + " - " + new StringBuilder().append(endHour < 10 ? "0" : "").append(endHour)
                        .append(":").append(endMinute < 10 ? "0" : "").append(endMinute).toString();
                if (slot != slotCount - 1) {
                    times = times + " \u3001";
                }
            }
            String openText = TextRes.get(2834, "di_\u5f00\u542f\u62bc\u9556", null);
            short[] area = contentRect;
            short areaX = area[0];
            short areaY = area[1];
            short areaW = area[2];
            short areaH = area[3];
            int lineH = fontHeight + 5;
            // Three lines of height fontHeight+5 are centred vertically in contentRect, and each
            // line is centred horizontally.
            int lineY = (areaH - lineH * 3) / 2 + areaY;
            BasePaint.setColor(8321219);
            DialogUI.drawOutlinedString(title, areaX + (areaW - BasePaint.getStringWidth(title)) / 2, lineY, 8321219, 0, 0);
            int secondY = lineY + lineH;
            DialogUI.drawOutlinedString(times, areaX + (areaW - BasePaint.getStringWidth(times)) / 2, secondY, 8321219, 0, 0);
            DialogUI.drawOutlinedString(openText, areaX + (areaW - BasePaint.getStringWidth(openText)) / 2,
                    secondY + lineH, 8321219, 0, 0);
        }
        short[] noticeRect = noticeBtnRect;
        DialogUI.drawButton(noticeRect[0], noticeRect[1], noticeRect[4], noticeRect[2], 3671, escortSelectedBtn == 1);
        short[] refreshRect = refreshBtnRect;
        DialogUI.drawButton(refreshRect[0], refreshRect[1], refreshRect[4], refreshRect[2], 2574, escortSelectedBtn == 2);
        short[] closeRect = closeBtnRect;
        DialogUI.drawButton(closeRect[0], closeRect[1], closeRect[4], closeRect[2], 2547, escortSelectedBtn == 6);
        short[] typeRect = typeBtnRect;
        DialogUI.drawButton(typeRect[0], typeRect[1], typeRect[4], typeRect[2], 10513, escortSelectedBtn == 7);
        // The overlay for the current sub-state is drawn after the base panel so it sits on top.
        byte state = escortState;
        if (state == 1) {
            DialogUI.drawDialog();
        } else if (state == 2) {
            drawNotice();
        } else if (state == 3) {
            escortDrawLoadingTip();
        } else if (state == 4) {
            drawManageDialog();
        } else if (state == 7) {
            drawGoldPrompt();
        } else if (state == 5) {
            drawMyList();
        } else if (state == 6) {
            drawPriorityPanel();
        } else if (state == 8) {
            drawEscortTypeOptionsPanel();
        }
    }

    /**
     * Dims the screen, then draws the own list with a refresh countdown, refresh and close
     * buttons, and rows. The overlay for escortMyListState comes last.
     */
    public static void drawMyList() {
        BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        FrameUI.drawBackground((short) 12079);
        int fontHeight = BasePaint.getFontHeight();
        short[] header = myListHeaderRect;
        short headerX = header[0];
        short headerY = header[1];
        short headerW = header[2];
        short headerH = header[3];
        DialogUI.drawFrame(5, headerX, headerY, headerW, headerH);
        long curTime = PageMain.getCurTime();
        // Seconds until a free refresh, clamped at 0 once myRefreshTime has passed.
        long remain = (myRefreshTime - curTime) / 1000L;
        if (remain < 0L) {
            remain = 0L;
        }
        int hours = (int) (remain / 3600L);
        int rest = (int) (remain % 3600L);
        int minutes = rest / 60;
        int seconds = rest % 60;
        String label = TextRes.get(1810, "di_\u6807\u9898\u5237\u65b0", null);
        String text = new StringBuilder().append(label).append("  ").append(hours < 10 ? "0" : "").append(hours)
                .append(":").append(minutes < 10 ? "0" : "").append(minutes).append(":")
                .append(seconds >= 10 ? "" : "0").append(seconds).toString();
        DialogUI.drawOutlinedString(text, myListRefreshRect[0] - BasePaint.getStringWidth(text) - 10,
                headerY + (headerH - fontHeight) / 2, 3381657, 0, 0);
        short[] refreshRect = myListRefreshRect;
        DialogUI.drawButton(refreshRect[0], refreshRect[1], refreshRect[4], refreshRect[2], 2574, myEscortSelection == 1);
        short[] closeRect = myListCloseRect;
        DialogUI.drawButton(closeRect[0], closeRect[1], closeRect[4], closeRect[2], 2547, myEscortSelection == 2);
        int count = UiWidgets.ScrollList.getItemCount("myEscortList");
        if (count > 0) {
            int[] view = UiWidgets.ScrollList.getViewInfo("myEscortList");
            int listX = view[0];
            int listY = view[1];
            int listW = view[2];
            int listH = view[3];
            int rowW = listW + (UiWidgets.ScrollList.drawScrollBar("myEscortList", listX + listW, listY + 5, listH - 10) ? 0 : 20);
            int scroll = view[4];
            // Row height uses the same even split minus 3 as the main list.
            int rowH = view[5] / count - 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowW, listH);
            for (int idx = 0; idx < count; idx++) {
                int offsetY = UiWidgets.ScrollList.getItemY("myEscortList", idx) - scroll;
                if (offsetY < listH && offsetY + rowH > 0) {
                    int rowY = offsetY + listY;
                    DialogUI.drawFrame(5, listX, rowY, rowW, rowH);
                    String name = myEscortNameArr[idx];
                    short icon = myEscortIconArr[idx];
                    int value = myEscortValueArr[idx];
                    int coin = myEscortCoinArr[idx];
                    int iconW = BaseRes.getResWidth(icon, 0);
                    int iconH = BaseRes.getResHeight(icon, 0);
                    int iconX = listX + 5;
                    int iconY = rowY + (rowH - iconH) / 2;
                    BaseRes.drawPng(icon, iconX, iconY, 0);
                    int textX = iconX + iconW + 5;
                    int nameY = iconY + (iconH - fontHeight * 2 - 8) / 2;
                    BasePaint.setColor(8321219);
                    BasePaint.drawString(name, textX, nameY, 0);
                    String valueText = TextRes.get(2835, "di_\u6c11\u751f\u503c", null) + " " + value;
                    int line2Y = nameY + fontHeight + 8;
                    BasePaint.drawString(valueText, textX, line2Y, 0);
                    BasePaint.drawString(TextRes.get(2836, "di_\u519b\u56e2\u5e01", null) + " " + coin,
                            textX + 100, line2Y, 0);
                    int selected = myEscortSelection;
                    if (selected >= 10) {
                        selected -= 10;
                        if (selected == idx) {
                            DialogUI.drawFrame(3, listX, rowY, rowW, rowH);
                        }
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        int state = escortMyListState;
        if (state == 1) {
            drawPriorityPanel();
        } else if (state == 2) {
            drawManageDialog();
        }
    }

    /**
     * The waiting dialog opened by escortSendInfo covers the panel while an info reply is awaited.
     */
    public static void escortDrawLoadingTip() {
        DialogUI.drawDialog();
    }

    /**
     * Dims the whole screen before NoticePanel draws, so the panel behind is muted.
     */
    public static void drawNotice() {
        BasePaint.fillAlphaRect(0, 70, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        NoticePanel.draw(null, (short) 8313);
    }

    /**
     * Every state of the own-list request flow shows a dialog: the confirm, the waiting dialog or
     * the shortage message.
     */
    public static void drawManageDialog() {
        int state = escortManageReqState;
        if (state == 0) {
            DialogUI.drawDialog();
        } else if (state == 1) {
            DialogUI.drawDialog();
        } else if (state == 2) {
            DialogUI.drawDialog();
        }
    }

    /**
     * Draws the escort details, the optional priority checkbox, confirm and cancel, and
     * ArmySelect. States 2 and 3 draw only the dialog, and a detail page replaces everything.
     */
    public static void drawPriorityPanel() {
        if (ArmySelect.showingDetail) {
            HDPageState.overlay = true;
            HDPageState.draw();
            HDPageState.overlay = false;
            return;
        }
        int state = priorityFlowState;
        if (state != 0 && state != 1) {
            if (state == 2) {
                DialogUI.drawDialog();
            } else if (state == 3) {
                DialogUI.drawDialog();
            }
        } else {
            // The background is one of three window resources: no owner (start form), an owner
            // from the player's country, or an owner from another country.
            int background = escortSelectedOwner != null
                    ? escortSelectedFaction.equals(CountryState.getCountryName()) ? 12086 : 12087
                    : 12079;
            short[] info = escortInfoRect;
            HdRenderer.drawWindow(info[0], info[1], info[2], info[3], background);
            short[] status = escortStatusRect;
            FrameUI.drawPanel(status[0], status[1], status[2] - escortStatusWidth - 5, status[3]);
            short[] statusRect = escortStatusRect;
            int itemX = statusRect[0] + 5;
            int itemY = statusRect[1] + DialogUI.getButtonHeight(1);
            short[] sizeRect = escortStatusRect;
            short statusW = sizeRect[2];
            short statusH = sizeRect[3];
            DialogUI.getButtonHeight(1);
            int[] clip = BasePaint.getClip();
            int capH = BaseRes.getResHeight(10454, 0);
            short[] leftRect = escortStatusRect;
            // The cap image is drawn twice under two half-width clips, the second time with
            // transform argument 2 from the right edge. The clip is restored afterwards.
            BasePaint.setClip(leftRect[0], leftRect[1] + 2, (escortStatusWidth + 5) / 2, capH);
            short[] leftCap = escortStatusRect;
            BaseRes.drawPng(10454, leftCap[0] + 2, leftCap[1] + 2, 0);
            short[] rightRect = escortStatusRect;
            short statusX = rightRect[0];
            int width = escortStatusWidth;
            BasePaint.setClip(statusX + (width + 5) / 2, rightRect[1] + 2, (width + 5) / 2, capH);
            BaseRes.drawPng(10454, escortStatusRect[0] + (escortStatusWidth + 5) - BaseRes.getResWidth(10454, 0) - 2,
                    escortStatusRect[1] + 2, 2);
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            BaseRes.drawPng(3275, escortStatusRect[0] + (escortStatusWidth + 5 - BaseRes.getResWidth(10481, 0)) / 2,
                    escortStatusRect[1] + (capH - BaseRes.getResHeight(10481, 0)) / 2 + 2, 0);
            String name = escortSelectedName;
            int iconRes = escortSelectedIconRes;
            int people = escortSelectedPeople;
            int coin = escortSelectedCoin;
            int fontHeight = BasePaint.getFontHeight();
            int iconW = BaseRes.getResWidth(iconRes, 0);
            int iconH = BaseRes.getResHeight(iconRes, 0);
            int iconX = itemX + 5;
            int iconY = itemY + 10;
            BaseRes.drawPng(iconRes, iconX, iconY, 0);
            int textX = iconW + iconX + 5;
            int nameY = (iconH - fontHeight * 2 - 8) / 2 + iconY;
            BasePaint.setColor(3381657);
            BasePaint.drawString(name, textX, nameY, 0);
            String peopleText = TextRes.get(2835, "di_\u6c11\u751f\u503c", null) + " " + people;
            int line2Y = nameY + fontHeight + 8;
            BasePaint.drawString(peopleText, textX, line2Y, 0);
            BasePaint.drawString(TextRes.get(2836, "di_\u519b\u56e2\u5e01", null) + " " + coin, textX + 100, line2Y,
                    0);
            if (escortSelectedOwner != null) {
                BasePaint.drawString(TextRes.get(2092, "di_\u5f52\u5c5e", null) + ": \u3010" + escortSelectedFaction
                        + "\u3011" + escortSelectedOwner, iconX, iconY + iconH + 8, 0);
            }
            // The checkbox is drawn only in the start-escort form, with a second image on top
            // while priorityFlag is set.
            if (escortPriorityBtnRect != null) {
                String label = TextRes.get(3314, "di_\u9556\u4e3b\u4f18\u5148\u5165\u573a", null);
                short[] check = escortPriorityBtnRect;
                short checkX = check[0];
                short checkY = check[1];
                short checkW = check[2];
                int checkH = check[3];
                BaseRes.drawPng(1656, checkX, checkY, 0);
                if (priorityFlag) {
                    BaseRes.drawPng(1657, checkX, checkY, 0);
                }
                int labelX = checkX + checkW;
                BasePaint.setColor(16766720);
                // The label is centred on the checkbox height minus 10, not on its full height.
                checkH -= 10;
                BasePaint.drawString(label, labelX, checkY + (checkH - BasePaint.getFontHeight()) / 2, 0);
            }
            short[] confirmRect = escortConfirmBtnRect;
            DialogUI.drawButton(confirmRect[0], confirmRect[1], confirmRect[4], confirmRect[2], 2546, priorityButtonIndex == 0);
            short[] cancelRect = escortCancelBtnRect;
            DialogUI.drawButton(cancelRect[0], cancelRect[1], cancelRect[4], cancelRect[2], 2547, priorityButtonIndex == 1);
            ArmySelect.draw();
            if (priorityFlowState == 1) {
                ArmySelect.drawSending();
            }
            if (DialogUI.isShowing()) {
                DialogUI.drawDialog();
            }
        }
    }

    /**
     * Draws the option list inside its framed panel. Row 0 shows the all-types text, and so does
     * any row beyond the name array.
     */
    public static void drawEscortTypeOptionsPanel() {
        int fontHeight = BasePaint.getFontHeight();
        short[] panel = escortTypePanelRect;
        DialogUI.drawFrame(27, panel[0], panel[1], panel[2], panel[3]);
        int count = UiWidgets.ScrollList.getItemCount("escortTypeOption");
        if (count > 0) {
            String[] names = escortOptionNameArr;
            if (names != null) {
                int length = names.length;
                int[] view = UiWidgets.ScrollList.getViewInfo("escortTypeOption");
                int viewX = view[0];
                int viewY = view[1];
                int viewW = view[2];
                int viewH = view[3];
                int scroll = view[4];
                int rowH = view[5] / count - 3;
                BasePaint.setColor(8321219);
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(viewX, viewY, viewW, viewH);
                for (int idx = 0; idx < count; idx++) {
                    int offsetY = UiWidgets.ScrollList.getItemY("escortTypeOption", idx) - scroll;
                    if (offsetY < viewH && offsetY + rowH > 0) {
                        int rowY = offsetY + viewY;
                        DialogUI.drawFrame(5, viewX, rowY, viewW, rowH);
                        String text = TextRes.get(1395, "di_\u5168\u90e8", null);
                        if (idx >= 1) {
                            int index = idx - 1;
                            if (index < length) {
                                text = escortOptionNameArr[index];
                            }
                        }
                        BasePaint.drawString(text, (viewW - BasePaint.getStringWidth(text)) / 2 + viewX,
                                rowY + (rowH - fontHeight) / 2, 0);
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
        }
    }

    /**
     * Resets all data, then asks for tab 0, all types, page 1. updateMain builds the layout once
     * that reply arrives.
     */
    public static void escortInit() {
        clearInfo();
        escortInitLists();
        clearMyList();
        escortInitRespData();
        mainState = 0;
        escortTypeIndex = -1;
        escortSendInfo(0, -1, 1);
    }

    /**
     * Shows a confirm quoting escortGoldCost, with the right button hidden. updateGoldPrompt state
     * 0 reads the answer.
     */
    public static void escortInitGoldPrompt() {
        goldPromptState = 0;
        DialogUI.showConfirm(TextRes.get(2841, "re_\u9ec4\u91d1\u8865\u6ee1\u9556\u4ee4\u63d0\u793a",
                new String[][]{{"\u9ec4\u91d1\u6570\u76ee", "" + escortGoldCost}}), 0);
        DialogUI.setRightButtonVisible(false);
    }

    /**
     * Sizes the panel at 40 per row plus 70, capped at screen height minus 100. Example: 4 type
     * ids make 5 rows and a height of 270, so on a 1280x720 screen the panel sits at x 540, y 225.
     * The list is inset 20 on each side.
     */
    public static void escortSendTypeOptReq(int type) {
        escortTypeOptionIndex = -1;
        escortSelectedType = type;
        short[] ids = typeOptionIds;
        int itemCount;
        if (ids != null) {
            itemCount = ids.length + 1;
        } else {
            itemCount = 1;
        }
        int panelH = itemCount * 40 + 70;
        int maxH = BaseUtil.getScreenH() - 100;
        if (panelH > maxH) {
            panelH = maxH;
        }
        short[] panel = {(short) ((BaseUtil.getScreenW() - 200) / 2), (short) ((BaseUtil.getScreenH() - panelH) / 2),
                200, (short) panelH};
        escortTypePanelRect = panel;
        short[] listRect = {(short) (panel[0] + 20), (short) (panel[1] + 20), (short) (panel[2] - 40),
                (short) (panel[3] - 40)};
        UiWidgets.ScrollList.create("escortTypeOption");
        UiWidgets.ScrollList.setBounds("escortTypeOption", listRect);
        UiWidgets.ScrollList.clearItems("escortTypeOption");
        for (int idx = 0; idx < itemCount; idx++) {
            UiWidgets.ScrollList.addItem("escortTypeOption", 40);
        }
        UiWidgets.ScrollList.scrollTo("escortTypeOption", 0);
    }

    /**
     * Must run after the first info reply, because it calls applyPendingInfo so list* exist before
     * escortInitList. Example: main {0, 0, 960, 640} with titleHeight 60 gives content {25, 70,
     * 910, 500}, header {325, 55, 610, 50} and list {30, 120, 875, 440}.
     */
    public static void initLayout() {
        escortState = 0;
        escortSelectedBtn = -1;
        short[] main = FrameUI.getMainRect();
        escortPanelRect = main;
        short[] area = new short[4];
        area[0] = (short) (main[0] + 25);
        short mainY = main[1];
        int titleHeight = FrameUI.titleHeight;
        area[1] = (short) (mainY + titleHeight + 10);
        short[] panel = escortPanelRect;
        area[2] = (short) (panel[2] - 50);
        area[3] = (short) (panel[3] - titleHeight - 80);
        contentRect = area;
        UiWidgets.TabBar.create("escort");
        UiWidgets.TabBar.setBounds("escort", contentRect);
        for (int tab = 0; tab < TAB_RES.length; tab++) {
            UiWidgets.TabBar.addTab("escort", TAB_RES[tab], "", false, (byte) 44);
        }
        escortSelectedIndex = 0;
        short[] content = contentRect;
        int headerX = content[0] + 300;
        int headerY = content[1] - 15;
        int headerW = content[2] - 300;
        short[] header = new short[4];
        header[0] = (short) headerX;
        header[1] = (short) headerY;
        header[2] = (short) headerW;
        short headerH = header[3] = 50;
        headerRect = header;
        int tokenW = DialogUI.getButtonWidth(40);
        int tokenH = DialogUI.getButtonHeight(40);
        short[] token = new short[5];
        token[0] = (short) (headerX + headerW - tokenW - 10);
        token[1] = (short) (headerY + (50 - tokenH) / 2);
        token[2] = (short) tokenW;
        token[3] = (short) tokenH;
        short buttonSize = 40;
        token[4] = buttonSize;
        tokenBtnRect = token;
        int noticeW = DialogUI.getButtonWidth(40);
        int noticeH = DialogUI.getButtonHeight(40);
        short[] notice = new short[5];
        short[] noticeArea = contentRect;
        notice[0] = (short) (noticeArea[0] + 10);
        // Notice, refresh and close sit 12 below the content area, at x offsets 10 and 100 from
        // its left edge and 10 from its right edge.
        notice[1] = (short) (noticeArea[1] + noticeArea[3] + 12);
        notice[2] = (short) noticeW;
        notice[3] = (short) noticeH;
        notice[4] = buttonSize;
        noticeBtnRect = notice;
        int refreshW = DialogUI.getButtonWidth(40);
        int refreshH = DialogUI.getButtonHeight(40);
        short[] refresh = new short[5];
        short[] refreshArea = contentRect;
        refresh[0] = (short) (refreshArea[0] + 100);
        refresh[1] = (short) (refreshArea[1] + refreshArea[3] + 12);
        refresh[2] = (short) refreshW;
        refresh[3] = (short) refreshH;
        refresh[4] = buttonSize;
        refreshBtnRect = refresh;
        int closeW = DialogUI.getButtonWidth(40);
        int closeH = DialogUI.getButtonHeight(40);
        short[] close = new short[5];
        short[] closeArea = contentRect;
        close[0] = (short) (closeArea[0] + closeArea[2] - closeW - 10);
        close[1] = (short) (closeArea[1] + closeArea[3] + 12);
        close[2] = (short) closeW;
        close[3] = (short) closeH;
        close[4] = buttonSize;
        closeBtnRect = close;
        int typeW = DialogUI.getButtonWidth(50);
        int typeH = DialogUI.getButtonHeight(50);
        short[] type = new short[5];
        short[] typeArea = contentRect;
        // The type button sits left of the close button with a 50-pixel gap, and 5 lower than the
        // other bottom buttons.
        type[0] = (short) (typeArea[0] + typeArea[2] - closeW - typeW - 50);
        type[1] = (short) (typeArea[1] + typeArea[3] + 17);
        type[2] = (short) typeW;
        type[3] = (short) typeH;
        type[4] = headerH;
        typeBtnRect = type;
        short numberW = (short) FrameUI.getPageNumberWidth();
        short numberH = (short) FrameUI.getPageNumberHeight();
        short[] numberArea = contentRect;
        // The page number is centred under the content area, with the previous and next arrows 10
        // pixels to either side.
        int numberX = numberArea[0] + (numberArea[2] - numberW) / 2;
        int numberY = numberArea[1] + numberArea[3] + 17;
        pageNumberRect = new short[]{(short) numberX, (short) numberY, numberW, numberH};
        int arrowResW = BaseRes.getResWidth(10250, 0);
        int arrowResH = BaseRes.getResHeight(10250, 0);
        short[] prev = new short[4];
        prev[0] = (short) (numberX - 10 - arrowResW);
        short arrowY = prev[1] = (short) (numberY + (numberH - arrowResH) / 2);
        short arrowW = prev[2] = (short) arrowResW;
        short arrowH = prev[3] = (short) arrowResH;
        prevPageRect = prev;
        nextPageRect = new short[]{(short) (numberX + numberW + 10), arrowY, arrowW, arrowH};
        short[] listRect = new short[4];
        short[] listArea = contentRect;
        listRect[0] = (short) (listArea[0] + 5);
        listRect[1] = (short) (listArea[1] + 50);
        listRect[2] = (short) (listArea[2] - 35);
        listRect[3] = (short) (listArea[3] - 50 - 10);
        applyPendingInfo();
        UiWidgets.ScrollList.create("escort");
        UiWidgets.ScrollList.setBounds("escort", listRect);
        escortInitList();
    }

    /**
     * Resets the own-list state, builds its header and button rects from FrameUI.listAreaRect,
     * then loads the staged rows through escortListInit.
     */
    public static void openMyList() {
        escortMyListState = 0;
        myEscortSelection = -1;
        myListChanged = false;
        short[] area = FrameUI.listAreaRect;
        int headerX = area[0] + 5;
        int headerY = area[4] + 5;
        myListHeaderRect = new short[]{(short) headerX, (short) headerY, (short) (area[2] - 10), 50};
        int refreshW = DialogUI.getButtonWidth(40);
        int refreshH = DialogUI.getButtonHeight(40);
        short[] refresh = new short[5];
        refresh[0] = (short) (area[0] + area[2] - refreshW - 10);
        refresh[1] = (short) (headerY + (50 - refreshH) / 2);
        refresh[2] = (short) refreshW;
        refresh[3] = (short) refreshH;
        short buttonSize = refresh[4] = 40;
        myListRefreshRect = refresh;
        int closeW = DialogUI.getButtonWidth(40);
        int closeH = DialogUI.getButtonHeight(40);
        myListCloseRect = new short[]{(short) (area[0] + area[2] - closeW - 10), (short) (area[4] + area[5] + 8),
                (short) closeW, (short) closeH, buttonSize};
        escortListInit();
    }

    /**
     * Shows a waiting dialog with both buttons hidden, then sends the request.
     * escortCheckInfoReady treats any answer to that dialog as cancel.
     */
    public static void escortSendInfo(int tab, int type, int page) {
        DialogUI.showWaiting(TextRes.get(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
        DialogUI.setLeftButtonVisible(false);
        DialogUI.setRightButtonVisible(false);
        sendInfoRequest(tab, type, page);
    }

    /**
     * Opens NoticePanel with the cached text; checkEscortDialog then polls it.
     */
    public static void openNotice() {
        NoticePanel.open(noticeText);
    }

    /** Mode 0 loads the own escort list; any other mode asks for a (possibly paid) refresh. */
    public static void escortInitManageReq(int mode) {
        if (mode == 0) {
            DialogUI.showWaiting(TextRes.get(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
            DialogUI.setLeftButtonVisible(false);
            DialogUI.setRightButtonVisible(false);
            requestMyEscortList(0);
            escortManageReqState = 1;
        } else {
            long curTime = PageMain.getCurTime();
            // Once myRefreshTime has passed, the refresh is free (mode 1). Before it, a confirm
            // quotes the cost if gold suffices, and escortCheckManageReady turns a confirm into
            // mode 2. Otherwise a one-button shortage message is shown and handled by state 2.
            if (myRefreshTime < curTime) {
                DialogUI.showWaiting(TextRes.get(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
                DialogUI.setLeftButtonVisible(false);
                DialogUI.setRightButtonVisible(false);
                requestMyEscortList(1);
                escortManageReqState = 1;
            } else if (ResourceData.getGold() >= myRefreshCost) {
                DialogUI.showConfirm(TextRes.get(2839, "re_\u5237\u65b0\u9556\u8f66\u5217\u8868\u786e\u8ba4",
                        new String[][]{{"\u9ec4\u91d1\u6570\u76ee", "" + myRefreshCost}}), 0);
                DialogUI.setRightButtonVisible(false);
                escortManageReqState = 0;
            } else {
                DialogUI.showConfirm(TextRes.get(2840,
                        "re_\u5237\u65b0\u9556\u8f66\u5217\u8868\u9ec4\u91d1\u4e0d\u8db3\u63d0\u793a",
                        new String[][]{{"\u9ec4\u91d1\u6570\u76ee", "" + myRefreshCost}}), 1);
                DialogUI.setRightButtonVisible(false);
                escortManageReqState = 2;
            }
        }
    }

    /**
     * Stores the chosen escort and builds the priority panel layout, resetting its state. A null
     * owner marks the player's own escort and selects the start-escort form.
     */
    public static void selectEscort(long id, String name, int iconRes, int people, int coin, String owner,
            String faction) {
        priorityFlowState = 0;
        escortSelectedId = id;
        escortSelectedName = name;
        escortSelectedIconRes = iconRes;
        escortSelectedPeople = people;
        escortSelectedCoin = coin;
        escortSelectedOwner = owner;
        escortSelectedFaction = faction;
        // ArmySelect starts in mode 16 when the faction is the player's country and 17 otherwise;
        // a null faction gives 17.
        ArmySelect.init(faction != null && faction.equals(CountryState.getCountryName()) ? 16 : 17, -1);
        ArmySelect.setLimits(armyLimitKeys, armyLimitValues);
        ArmySelect.confirmed = false;
        int buttonH = DialogUI.getButtonHeight(40);
        short[] main = FrameUI.getMainRect();
        escortInfoRect = main;
        short[] status = new short[4];
        status[0] = (short) (main[0] + 25);
        short mainY = main[1];
        int titleHeight = FrameUI.titleHeight;
        status[1] = (short) (mainY + titleHeight);
        short[] info = escortInfoRect;
        status[2] = (short) (info[2] - 50);
        status[3] = (short) (info[3] - titleHeight - (buttonH + 25));
        escortStatusRect = status;
        // Example: an info width of 960 gives a status width of 910 and escortStatusWidth
        // (960-60)/2 = 450, the width of the left half used for the details.
        escortStatusWidth = (info[2] - 50 - 10) / 2;
        escortPriorityBtnRect = null;
        // Only the start-escort form (no owner) gets the priority checkbox. Its rect sits 30 above
        // the status bottom and is centred in the space left of the label in the left half.
        if ((escortSelectedOwner != null ? escortSelectedFaction.equals(CountryState.getCountryName()) ? 1 : 2 : 0) == 0) {
            int labelW = BasePaint.getStringWidth(TextRes.get(3314,
                    "di_\u9556\u4e3b\u4f18\u5148\u5165\u573a", null));
            int checkW = BaseRes.getResWidth(1656, 0);
            int checkH = BaseRes.getResHeight(1656, 0);
            short[] statusRect = escortStatusRect;
            escortPriorityBtnRect = new short[]{(short) (statusRect[0] + (statusRect[2] / 2 - labelW - 30) / 2),
                    (short) (statusRect[1] + statusRect[3] - 30), (short) (checkW + 10), (short) (checkH + 10)};
        }
        int confirmW = HdRenderer.getButtonWidth(17);
        int confirmH = HdRenderer.getButtonHeight(17);
        short[] confirm = new short[5];
        short[] infoRect = escortInfoRect;
        confirm[0] = (short) (infoRect[0] + 25);
        confirm[1] = (short) (infoRect[1] + infoRect[3] - 15 - confirmH);
        short width = confirm[2] = (short) confirmW;
        short height = confirm[3] = (short) confirmH;
        confirm[4] = 40;
        escortConfirmBtnRect = confirm;
        // Cancel mirrors confirm at the right edge with the same size, so both share one bottom
        // line.
        escortCancelBtnRect = new short[]{(short) (infoRect[0] + infoRect[2] - 25 - confirmW),
                (short) (infoRect[1] + infoRect[3] - 15 - confirmH), width, height, 40};
        priorityButtonIndex = -1;
        priorityFlag = false;
        ArmySelect.showingDetail = false;
    }

    /**
     * A signed short count, then per option a short id and a UTF name. Both arrays are replaced on
     * every info reply.
     */
    public static void readTypeOptions(String key) {
        short count = BaseIO.readShort(key);
        typeOptionIds = new short[count];
        escortOptionNameArr = new String[count];
        for (int idx = 0; idx < count; idx++) {
            typeOptionIds[idx] = BaseIO.readShort(key);
            escortOptionNameArr[idx] = BaseIO.readUTF(key);
        }
    }

    /**
     * A signed short count, then per limit a short key and an int value, kept as parallel arrays.
     */
    public static void readArmyLimits(String key) {
        short count = BaseIO.readShort(key);
        armyLimitKeys = new short[count];
        armyLimitValues = new int[count];
        for (int idx = 0; idx < count; idx++) {
            armyLimitKeys[idx] = BaseIO.readShort(key);
            armyLimitValues[idx] = BaseIO.readInt(key);
        }
    }

    /**
     * Resets the result fields so updateGoldPrompt waits for a fresh reply.
     */
    public static void requestGold() {
        goldReqTime = BaseUtil.getCurTime();
        goldRespTime = 0L;
        goldResult = -1;
        goldMsg = null;
        Connection.send((short) 25207, new byte[]{0});
    }

    /**
     * Payload: the escort id, the army count as a byte, each army id as a long, then the priority
     * byte. It is sent with opcode 25206 after the result fields are reset for updatePriorityPanel
     * state 2.
     */
    public static void requestStartEscort(long escortId, long[] armyIds, byte priority) {
        startReqTime = BaseUtil.getCurTime();
        startRespTime = 0L;
        startResult = -1;
        startMsg = null;
        BaseIO.openDos("REQ_YABIAO_MY_LIST");
        BaseIO.writeLong("REQ_YABIAO_MY_LIST", escortId);
        int length = armyIds.length;
        BaseIO.writeByte("REQ_YABIAO_MY_LIST", (byte) length);
        for (int idx = 0; idx < length; idx++) {
            BaseIO.writeLong("REQ_YABIAO_MY_LIST", armyIds[idx]);
        }
        BaseIO.writeByte("REQ_YABIAO_MY_LIST", priority);
        byte[] data = BaseIO.dos2DataArray("REQ_YABIAO_MY_LIST");
        BaseIO.closeDos("REQ_YABIAO_MY_LIST");
        Connection.send((short) 25206, data);
    }
}
