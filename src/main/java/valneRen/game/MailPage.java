/*
 * Runs a mail and message screen whose state lives entirely in static fields shared by its layout,
 * draw, update and request methods. updateState is the per-frame input handler. It first lets an
 * open tip finish, then a pending refresh, then the modal overlays (blocked menu, contact view,
 * protocol dialog, FAQ chooser). Only after those does it route by viewState to a sub-page
 * handler, returning to listView when that handler reports 0. The battle-report drawers read
 * either the live request fields when isReady holds, or per-mail arrays indexed by currentCell.
 * Outgoing requests are serialized through named BaseIO streams and handed to
 * NetClient.sendPacket.
 */
/*
 * Runs several dialog panels from shared static state: a battle-result text panel, an enemy-loss
 * panel with a generals tab and a wounded-troops tab, a rating and feedback form, a message detail
 * view and a pop-up question chooser. Layout methods (initLayout, initMessageDetail,
 * showChooseFAQ) derive rectangles from DialogScreen.dialogRect, detailPanelRect and the screen
 * size and keep them in fields, so they must run before the draw and input code that reads those
 * fields. Input handlers change focus, tab and choice bytes that the draw methods read on the next
 * frame. They return 0 to finish the panel and -1 to keep it running. List contents and scroll
 * state live in DataStore models addressed by string keys such as "battle" and "battleloseGene".
 */
/*
 * Runs a mail and report screen from static state: a battle report with three tabs (detail, item
 * text, generals), an enemy-loss report, and a paged process view. Each update method first passes
 * the frame to DialogScreen.checkReturnState, which can end it with 0. Otherwise it routes keys
 * either to a scrolled content area (focus 0) or to a bottom menu (focus 1), keeping that focus in
 * battleGeneFlag, enemyLoseFocus or processFocus. The draw methods read the same statics, so the
 * matching update or init call must have filled them first. Updates return 0 on their exit paths
 * and -1 to stay.
 */
/*
 * Static state and drawing and input routines for a mail screen, covering its announcement list,
 * the feedback question list and rating form, mail detail, battle detail and gene tips.
 * initLayout2 derives all layout rectangles from the window rectangle, each stored as x, y, width,
 * height in shorts. The draw methods then read these rectangles. initMailDetail builds the detail
 * command menu and scroll panel, and copies the opened mail's ids from the per-box arrays using
 * boxKind and mailIndex. The input handlers return -1 when nothing happened, 0 when an action was
 * handled and 1 when focus should leave the list, so the caller decides what to do next.
 */
/*
 * Runs a mail and support-message screen: it builds the mail list, sets up a detail dialog with
 * delete and return buttons and a scrollable text area, routes key and pointer input between two
 * focus areas, and paints a chat-style message thread with a reply box and a send cooldown. All
 * state lives in public static fields shared with other screens. initPanel needs panelRect set and
 * fills mailIds, and initDetailPanel needs DialogScreen.dialogRect, itemTexts, entryTexts and
 * currentCell. handleInput forwards input to handleTouch or handleOptionTouch according to
 * focusIndex, and drawMessageDetail reads the per-mail arrays at currentIndex2.
 */
/*
 * Draws and handles touches for customer-service screens: a question submission form, an FAQ
 * chooser, several message lists and an evaluation dialog. Everything lives in static fields, so
 * panelRect and the button rectangles must be filled in before any draw or touch method runs.
 * initLayout3 sets rowHeight, which the list builders use for every row, so it has to run before
 * them. handleTouch picks a handler from mode2, and handleAddQuestionInput hands control to
 * handleAccountInput while evaluateShown is set. Each handler stores the tapped control in
 * selectedTab2 and starts a press effect on it.
 */
/*
 * Draws and drives the mail screen, keeping all of its state in static fields shared across calls,
 * so the layout rectangles (panelRect, frameRect, tabBarRect and the button rects) must be filled
 * before any draw or input method runs. drawMenu is the per-frame entry: it draws the window, the
 * tab badges and the header count, then dispatches on mode to one list or page drawer. The init
 * methods fill mailIds through collectIdsByType and add one scroll-list row per id, and the
 * drawers map each row back to a mail slot with findIndexById. Input methods either record the
 * touched control in faqSelection or return a code, and updateMailView steps detailState through
 * the detail, receiver choice, dialog and tip-off stages.
 */
/*
 * Runs a six-mode mail and message screen: it lays out tabs and scroll lists relative to
 * panelRect, routes each frame's input through updateMode to the handler for the current mode, and
 * paints list rows from parallel data arrays. All state is held in static fields shared by the
 * layout, input and draw methods. A layout method must run before drawing, because it creates the
 * rectangles and ScrollList entries that the draw methods read. updateMode swaps modes when the
 * "menu" panel selection changes, running that mode's layout, and calls the mode's action handler
 * when a confirm is resolved. The two send methods each take the bytes of a named output stream
 * and send them with a fixed message code.
 */
/*
 * Draws and handles input for a mail screen with list tabs, a compose form, a three-tab system
 * list and a two-tab document list, all through shared static fields. The layout arrays, such as
 * listRect and the button and tab rectangles, must be filled before any draw or input method runs.
 * The loaders rebuild a named UiWidgets.scrollList with one row of itemHeight per id in mailIds.
 * The draw methods then read each row's offset back from that list and look up the row's data by
 * id in parallel arrays split by box. The input handlers move focus through selectedIndex2 and
 * return 1 to hand control to the menu bar, or -1 to keep it. The two senders each fill a named
 * output stream, take its bytes and send them under a fixed message id.
 */
/*
 * Holds the static state of a tabbed mail screen: a mailbox list, a compose form, an event item
 * list, a mailer choice list and a mail detail view. The init methods compute rectangles from
 * panelRect, fontHeight and DrawUtil item sizes and register scroll lists. The per-frame input
 * handlers then hit-test those rectangles, move focus indices and, when a tab changes, call that
 * tab's opener. The drawing methods read the same parallel arrays, indexed in step with the list
 * rows. panelRect must be set before any layout method runs, because every position is derived
 * from it.
 */
/*
 * Holds the static state of a mail screen and turns server replies into that state.
 * applyLoadResult and applyReplyResult read fields in a fixed order from the named reader
 * and fill a set of parallel arrays headed by mailIds2, where one index means one mail across
 * every array. runMailMenu runs the screen's input each frame, moves focus between rows, buttons
 * and a scroll list, and rebuilds the list when the row changes. findIndexById and copyIndexRow
 * read answerIds rows of up to 3000 entries, where a negative value ends the row.
 */
/*
 * Keeps the mail and battle-report inbox as static parallel arrays indexed [page][slot], with 3000
 * slots per page, plus single-level detail arrays that are filled only for page 0. putRecords
 * merges a fresh list into a page and carries over details already loaded for the same ids.
 * listIdsByType, collectIdsByType and countCachedEntries read those rows back as id lists or
 * counts. readMailReport parses a report stream into the report fields, but only for the id stored
 * through setRequest. Two dialogs are driven here: closeMailChooser builds the widgets that
 * updateMailChoice polls each frame, and initBattleLayout sets the rects and panel that
 * handleBattleInput reads.
 */
/*
 * Holds the state of a mail and question screen in static fields, and updates it from stream
 * reads, button presses and paging. readQuestions reads a batch of entries from a BaseIO stream
 * and passes them to putRecords. readItemData reads the detail record for an entry that is already
 * listed, found by its id. handleAction chooses a branch from menuType, faqMode, detailOpen and
 * selectedButton. It checks text lengths, then either opens an input box or sends through
 * sendNewMail or sendMailPacket. showContentPage builds one page of pageTexts and sizes the
 * "battle" slot. All state is shared and static, so arrays such as questionIds, accountNames and
 * accountSubs must be filled before handleAction runs.
 */
/*
 * Keeps the mail and message page's state in static fields and turns menu choices into confirm
 * dialogs, network requests and rebuilt views. Action handlers read selectedIndex2 or
 * eventActionIndex, then either open the selected entry through onServerReply or set bulkAction,
 * bulkTarget and appliedViewKey before a dialog asks for confirmation. Request methods write a
 * named BaseIO stream, turn it into bytes and pass them to NetSender with a numeric message id,
 * while parse methods read replies from a named stream into caches such as pageTexts, itemTexts
 * and answerTypes and resize the "battle" panel. The layout initializers build detailRect and
 * listHeight from DialogScreen.contentRect, so they must run before the list and scroll-range
 * methods that read them.
 */
/*
 * Holds the mail and battle-report screen as static state: parallel record arrays per kind, layout
 * rectangles, and menus, panels and lists registered by name with UiWidgets. Server replies arrive
 * through onServerReply, which finds the record slot by id, builds the matching view and requests
 * content that is still missing. sendFightResult and sendBattleQuery build outgoing messages.
 * removeRecord keeps every parallel array aligned when one record is deleted. The init methods
 * rebuild their named containers from DialogScreen.dialogRect, so they must run after that
 * rectangle is set.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.NetClient;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.BattleRecords;
import valneRen.gameHD.HdRenderer;
import scriptAPI.baseAPI.BaseMath;
import valneRen.data.ArmyData;
import scriptAPI.baseAPI.BaseExt;
import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.PlayerData;
import valneRen.gameHD.ArmyPanel;
import valneRen.data.ItemBag;
import ui.UiLabels;
import ui.UiWidgets;
import ui.CommandBuffer;
import ui.MenuSync;
import ui.ScrollList;
import ui.VerticalGroupMenu;
import ui.VerticalPanelCache;

/**
 * 问题提交、评价与消息列表界面。
 */
/**
 * Has only static members, so the whole screen keeps one shared set of state, and each layout call
 * replaces the previous rectangles.
 */
public class MailPage {
    /**
     * In faqMode 1, the values -1 and 0 mean nothing is chosen. The value accountNames.length
     * picks the custom text in autoFaqText, and any other value picks accountNames[selectedIndex -
     * 1].
     */
    /**
     * Set straight from the FAQ main-menu result and then used minus one as an index into
     * accountNames and accountSubs, so value 0 is the choice that makes updateState return early.
     */
    /**
     * selectedIndex and selectedSubIndex are 1-based, and 0 or -1 means nothing is chosen, so
     * array access always subtracts one.
     */
    public static int selectedIndex;
	/**
	 * Content area as {x, y, width, height}, inset 5 pixels from the dialog on each side and
	 * pushed below DialogScreen.footerGap; both init methods rebuild it, and applyLoseGenes copies
	 * it for its list.
	 */
	public static short[] enemyRect;
    /**
     * FAQ submenu choice, reset to -1 whenever a new main entry is picked; when it equals the
     * submenu's length, the last position gets special handling in updateState.
     */
    /**
     * selectedIndex and selectedSubIndex are 1-based, and 0 or -1 means nothing is chosen, so
     * array access always subtracts one.
     */
    /**
     * Works like selectedIndex but over accountSubs[selectedIndex - 1]. The value equal to that
     * row's length picks the custom text.
     */
    public static int selectedSubIndex;
    /**
     * Picks what drawBattleMenu draws inside its frame: 0, 1 and 2 select the three detail
     * drawers, and any other value leaves the frame empty.
     */
    /**
	 * Tab selected in the "battle" scroll panel: 0 detail, 1 item text, 2 generals list.
	 */
    public static byte battleState;
    public static String[][] recordNames;
    public static String autoFaqText;
	/**
	 * Focus for the battle report: 0 is the tab content, 1 is the "battle" menu. It also decides
	 * which rows and menus draw as highlighted.
	 */
	public static byte battleGeneFlag;
    /**
     * After the confirm view's tip returns 0, value 0 or 1 picks the first argument passed to
     * requestDelMsg, with bulkTarget as the second.
     */
    /**
     * 0 when menu action 2 is confirmed and 1 when action 1 is, in every handler that sets it.
     */
    public static byte bulkAction;
    public static long[] archiveIds;
    public static String draftText;
    public static short geneListHeight;
    /**
     * Mail arrays share a [row][cell] layout: drawAllList and drawSysDetail read row 0, and
     * drawMailDetail reads row 0 or row 1 depending on boxKind.
     */
    /**
     * Timestamps passed to TipPanel.formatDateTime for each row's time label.
     */
    public static long[][] mailTimes;
    /**
     * Code of the list a bulk operation applies to: 1 for all, docTab + 2, 6 or 7 for mail boxes,
     * systemTab + 8, or 12, 3, 10 and 5 for event tabs 0 to 3.
     */
    public static byte bulkTarget;
    public static final String EVENT_ITEMLIST_KEY = "message_event_itemlist";
    public static String replyText;
    /**
     * drawAllList shows list focus only while this is 0, and drawMenu highlights the back button
     * while it is 1.
     */
    /**
     * In updateMode, 1 leads to exit and -1 once a confirm is resolved, while 0 runs the current
     * mode's action handler; the draw code highlights things only while it is 0.
     */
    /**
     * Focus highlights in both the lists and the compose form are drawn only while this is 0.
     */
    /**
     * 0 together with selectedIndex2 == 0 means the scroll list has focus; each reload and focus
     * reset writes 0 here.
     */
    public static byte actionState;
    public static int listOffset;
    public static byte filterType;
    public static int listTotal;
    public static boolean faqVisible;
    public static short[] tabRect;
    /**
     * Tells updateState how to read getChosenFaq's result: 0 means a main-menu index, 1 means a
     * submenu index.
     */
    public static byte faqResult;
    public static boolean inputFlag;
    public static boolean battleEneGeneDone;
    public static byte[] readFlags;
    public static final int MARGIN = 5;
    public static byte[][] typeFlags;
    public static String[] geneTexts;
    public static short panelHeight;
    public static int faqStep;
    public static final String ALL_KEY = "all";
    /**
     * Selects which of the four event tabs is highlighted; layoutEventTabs sets it to -1, so none
     * is lit.
     */
    public static int selectedTab;
    public static int[] battlePosition;
    public static short[] btnBounds;
    public static long[][] battleIds;
    public static String layoutKey;
    public static short[] bottomBarRect;
    public static short[] errorButtonRect;
    /**
     * While set, updateState ignores other input and polls HdRenderer.getStatus; status 0 sends a
     * packet for mailIds[selectedMail], so selectedMail must be a valid index at that moment.
     */
    public static boolean refreshPending;
    public static short[] statsButtonRect;
    public static boolean phoneInputVisible, agreeChecked, detailOpen, evaluateShown; // 是否显示手机号输入, 是否已勾选同意
    public static int enemyFocus;
    public static short[] headerRect, firstTabRect, listRect, colRect, feedbackRect, contentFieldRect, agreeBoxRect, submitRect, suggestInputRect, extraRect;
    public static int enemyTab;
    public static String[][] enemyLines;
    /**
     * -1 means no mail is selected; resetStates and resetAnnounceView both restore it.
     */
    public static int selectedMail;
    public static short[] topBarRect;
    public static short[][][] itemRects;
    public static short[] leftRect;
    public static short[] rightRect;
    /**
     * One id per visible list row, filled by loadMailData; each draw pass maps it back to a data
     * index through findIndexById(0, id).
     */
    /**
     * Ids from listIdsByType(0); initPanel adds one list row per id.
     */
    /**
     * Ids of the rows in the current scroll list, in row order; row i is drawn from the stored
     * entry that matches mailIds[i], not from position i.
     */
    /**
     * Ids shown in the SYS_KEY list, one scroll row per entry, refilled by sendSysPacket.
     */
    /**
     * Indexed by the selected row of the active ScrollList, so its order must match the rows that
     * list shows.
     */
    public static long[] mailIds;
    public static short[] bottomRect;
    public static String[][] altRows;
    public static boolean blockedFlag;
    public static String[] altTexts;
    public static int pendingCount;
    public static boolean contactShown;
    /**
     * Index shared by all per-mail arrays (recordNames[0], mailTimes[0], altTexts, enemyLines,
     * itemRects) whenever isReady is false; it must lie within each of them.
     */
    /**
     * Index into answerList, deadCountsList and woundedCountsList, used by the draw methods
     * whenever isReady() is false.
     */
    /**
	 * Slot that onServerReply finds for requestId; applyLoseGenes reads answerList at this slot.
	 */
    public static int currentCell;
  /**
   * Id of the report or message last asked for; readMailReport rejects replies for any other id,
   * and the delete request in handleBattleInput uses it.
   */
  /**
     * Passed as the target id to requestDelMsg from both detail handlers.
     */
  public static long requestId;
    /**
     * Compared in order against the view ids below; a value matching none of them makes
     * updateState do nothing for that frame.
     */
    public static int viewState;
    public static short[] actionRect;
    public static short[] pageRect;
    public static String noticeText;
    public static byte actionFocus;
    public static String[] enemyTexts;
    public static byte subMode;
    public static short[][] enemyRects;
    public static byte loadState;
    public static int[] pageIndexes;
    public static short[] closeRect;
    public static byte sortType;
    public static short[] panelRect;         // 主容器区域
    /**
     * Key of the system-message list in DataStore.ListModel; initSysList removes and recreates the
     * list under this key.
     */
    /**
     * Name under which the mail list is registered in UiWidgets.scrollList.
     */
    public static final String SYS_KEY = "sys";
    public static String[] accountNames;
    public static String[][] accountSubs;
    /**
     * Both values are read once at class initialization, so later screen or font changes are not
     * reflected here.
     */
    /**
     * Read once when the class loads, so later changes to the screen height are not picked up.
     */
    /**
	 * Read once when the class initializes, so it does not track later screen size changes.
	 */
    public static int screenHeight = BaseUtil.getScreenH();
	/**
     * Read once when the class is initialised. The draw methods fetch the font height again into
     * locals.
     */
	/**
     * Read once when the class loads, so later font changes do not update it.
     */
	/**
     * Read once when the class is initialised, so a later font change does not reach rowHeight;
     * drawQuestionPanel and handleTouch read the current height each call instead.
     */
	/**
     * Read once when the class is initialised, so later font changes do not move rows that are
     * laid out from it.
     */
	/** 底层字体高度（用于布局与文本绘制）。 */
	/**
   * Fixed at class initialisation; every layout below uses this one value.
   */
	public final static int fontHeight = BasePaint.getFontHeight();
    public static int baseY;
    public static int contentWidth;
    public static int contentHeight;
    /**
     * View ids are mutable ints rather than constants; they must hold distinct values, or the
     * first matching branch in updateState hides the later ones.
     */
    public static int listView;
	/**
	 * This and listHeight2, rowHeight2, loadedCount and drawTabKey are the stored values that
	 * onServerReply copies into appliedViewKey, one for each reply kind.
	 */
	public static int lastPageKey;
    public static int battleView;
    public static int loadCount;
    public static int pendingOption;
    public static int sysDetailView;
    public static int confirmView;
    public static int filterView;
    public static String helpText;
    public static boolean firstShow;

    /**
     * Draws the battle-result dialog: a two-line header box with a record name and time, then the
     * scrollable body text, then the action slot at actionRect.
     */
    public static void drawResultPanel() {
        DialogScreen.drawIconDialog((short) 205);
        short[] dialogRect = DialogScreen.dialogRect;
        int cx = dialogRect[0] + 5;
        int cy = dialogRect[4] + 5;
        int cw = dialogRect[2] - 10;
        int lineHeight = fontHeight;
        // The header box holds two text rows with 6 px padding each; for example, with fontHeight
        // 20 the box is (20+6)*2 = 52 px tall.
        TipPanel.drawPanelBackground(5, cx, cy, cw, (lineHeight + 6) * 2);

        // 标题与时间两行
        if (isReady()) {
            // Live data is looked up through requestId, while the else branch reads the stored
            // copy at currentCell.
            String date = BattleRecords.getRecordName(requestId);
            int textX = cx + 5;
            int textY = cy + 5;
            TipPanel.drawColorString(date, textX, textY, 0, 16383799);
            TipPanel.drawColorString(TipPanel.formatDateTime(BattleRecords.getRecordTime(requestId)), textX, textY + lineHeight, 0, 16383799);
        } else {
            String date = recordNames[0][currentCell];
            BasePaint.getStringWidth(date);
            String time = TipPanel.formatDateTime(mailTimes[0][currentCell]);
            int textX = cx + 5;
            int textY = cy + 5;
            TipPanel.drawColorString(date, textX, textY, 0, 16383799);
            TipPanel.drawColorString(time, textX, lineHeight + textY, 0, 16383799);
        }

        // Element 5 of the cached "battle" bounds is subtracted from the top when the text is
        // drawn, so the body shifts up as that offset grows.
        short[] selectInfo = UiWidgets.VerticalPanelCache.getBounds("battle");
        short x = selectInfo[0];
        short y = selectInfo[1];
        TipPanel.drawPanelBackground(5, x, y, contentWidth, contentHeight);
        short w = selectInfo[2];
        short h = selectInfo[3];
        int textTop = y + 5;
        int textHeight = h - 10;
        // 有滚动条时不额外加宽
        int textWidth = w + (UiWidgets.VerticalPanelCache.drawScrollBar("battle", x + w, textTop, textHeight) ? 0 : 20);
        if (isReady()) {
            String text = noticeText;
            // null and the empty string are separate states, each drawn with its own fixed TextRes
            // label (ids 133 and 1663); only non-empty text is laid out as a block.
            if (text == null) {
                TipPanel.drawOutlinedString(TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null), x + 5, textTop, 8321219, 0, 0);
            } else if (text.equals("")) {
                TipPanel.drawOutlinedString(TextRes.getText(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c", null), x + 5, textTop, 8321219, 0, 0);
            } else {
                BasePaint.setColor(8321219);
                String body = noticeText;
                int textX = x + 5;
                // drawStringRect gets both the scrolled origin and the fixed visible box starting
                // at textTop with textHeight.
                BasePaint.drawStringRect(body, textX, y - selectInfo[5] + 5, textX, textTop, textWidth - 10, textHeight);
            }
        } else {
            String[] texts = altTexts;
            int cell = currentCell;
            // Same null/empty convention as the live branch, applied to the stored text at
            // currentCell.
            if (texts[cell] == null) {
                TipPanel.drawOutlinedString(TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null), x + 5, textTop, 8321219, 0, 0);
            } else if (texts[cell].equals("")) {
                TipPanel.drawOutlinedString(TextRes.getText(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c", null), x + 5, textTop, 8321219, 0, 0);
            } else {
                BasePaint.setColor(8321219);
                String body = altTexts[currentCell];
                int textX = x + 5;
                BasePaint.drawStringRect(body, textX, y - selectInfo[5] + 5, textX, textTop, textWidth - 10, textHeight);
            }
        }
        short[] action = actionRect;
        // The action slot is highlighted only while actionFocus is 1.
        TipPanel.drawItemSlotRaw(action[0], action[1], 40, action[2], 2547, actionFocus == 1);
    }

    /**
     * Rebuilds the "battleGene" scroll list under the dialog header, actionRect-independent, using
     * geneListHeight as its height and the dialog width minus 30. Rows are added only when addList
     * returns 0 and both altRows and geneTexts exist, one 60 px row per gene text. Example:
     * mainRect {15,100,270,300} gives battlePosition {35,120,250,260}.
     */
    public static void initBattleLayout() {
        // Removing the list first lets repeated calls rebuild from the current data instead of
        // adding to old rows.
        UiWidgets.ScrollList.removeList("battleGene");
        short[] mainRect = new short[4];
        short[] dialogRect = DialogScreen.dialogRect;
        mainRect[0] = (short) (dialogRect[0] + 5);
        mainRect[1] = (short) (dialogRect[4] + DialogScreen.headerHeight + 5);
        mainRect[2] = (short) (DialogScreen.dialogRect[2] - 30);
        mainRect[3] = geneListHeight;
        if (UiWidgets.ScrollList.addList("battleGene", mainRect) == 0 && altRows != null && geneTexts != null) {
            for (int i = 0; i < geneTexts.length; i++) {
                UiWidgets.ScrollList.addItem("battleGene", 60);
            }
        }
        layoutKey = null;
        battlePosition = new int[]{mainRect[0] + 20, mainRect[1] + 20, mainRect[2] - 20, mainRect[3] - 40};
    }

    /**
     * Serializes a type byte and then three UTF strings, in that fixed order, into the
     * "reqSendMsg" stream and sends the bytes as packet 4376. msgType is narrowed to a byte, so
     * values outside -128..127 wrap.
     */
    public static void sendMessageRequest(int msgType, String targetAccount, String msgSubject, String msgBody) {
        BaseIO.openDos("reqSendMsg");
        BaseIO.writeByte("reqSendMsg", (byte) msgType);
        BaseIO.writeUTF("reqSendMsg", targetAccount);
        BaseIO.writeUTF("reqSendMsg", msgSubject);
        BaseIO.writeUTF("reqSendMsg", msgBody);
        // The byte array is taken before closeDos releases the named stream.
        byte[] body = BaseIO.dos2DataArray("reqSendMsg");
        BaseIO.closeDos("reqSendMsg");
        NetClient.sendPacket((short) 4376, body);
    }

    /**
     * Draws the same frame as drawBattleMenu around the "enemyEnelose" panel; the menu group is
     * highlighted when enemyFocus is 1. enemyTab 0 shows the list, 1 shows the units, and other
     * values show neither.
     */
    public static void drawEnemyPanel() {
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5, DialogScreen.dialogRect[2] + 2 * 20, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 2 * 20, 238, false);
        DialogScreen.drawReturnButton();
        UiWidgets.ScrollPanelManager.drawPanel("enemyEnelose");
        UiWidgets.MenuManager.drawGroupFull("enemyEnelose", enemyFocus == 1, true);
        int tab = enemyTab;
        if (tab == 0) {
            drawEnemyList();
        } else if (tab == 1) {
            drawEnemyUnits();
        }
    }

    /**
     * Derives the button, bar, error, stats and agreement rectangles from panelRect, closeRect and
     * resource sizes, so both panelRect and closeRect must be set first. It then clears the
     * contact and detail flags and resets the list state.
     */
    public static void initLayouts() {
        // 图标尺寸
        int wMint = TipPanel.getItemWidth(12);
        int hMint = TipPanel.getItemHeight(12);
        short[] bounds = new short[4];
        short[] panel = panelRect;
        bounds[0] = (short) (panel[0] + 5);
        bounds[1] = panel[1];
        short w = bounds[2] = (short) wMint;
        short h = bounds[3] = (short) hMint;
        btnBounds = bounds;
        // The first four values sit right of the button; the last four are a small icon
        // right-aligned and vertically centred. Example: panel x 0, width 400, icon 30x20 and
        // hMint 40 place the icon at x 365, y = top + 10.
        bottomBarRect = new short[]{(short) (panel[0] + 10 + wMint + 5), panel[1], w, h, (short) (panel[0] + panel[2] - 5 - TipPanel.getItemWidth(5)),
                (short) (panelRect[1] + (hMint - TipPanel.getItemHeight(5)) / 2), (short) TipPanel.getItemWidth(5), (short) TipPanel.getItemHeight(5)};
        // The error and stats rectangles receive identical coordinates: 25 px right of closeRect's
        // left edge and 15 px above its bottom, less the item height.
        errorButtonRect = new short[]{(short) (closeRect[0] + 25), (short) (closeRect[1] + closeRect[3] - 15 - TipPanel.getItemHeight(40)), (short) TipPanel.getItemWidth(41), (short) TipPanel.getItemHeight(41)};
        statsButtonRect = new short[]{(short) (closeRect[0] + 25), (short) (closeRect[1] + closeRect[3] - 15 - TipPanel.getItemHeight(40)), (short) TipPanel.getItemWidth(41), (short) TipPanel.getItemHeight(41)};
        String agree = TextRes.getText(3054, "di_\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u5e76\u52fe\u9009\u540c\u610f", null);
        String statement = TextRes.getText(3059, "di_\u6e38\u620f\u8d26\u53f7\u6ce8\u9500\u534f\u8bae", null);
        int agreeLen = BasePaint.getStringWidth(agree);
        int stateMentLen = BasePaint.getStringWidth(statement);
        BasePaint.getFontHeight();
        int sWidth = BaseRes.getResWidth(8551, 0);
        int sHeight = BaseRes.getResHeight(8551, 0);
        int dX = panelRect[0] + 25;
        int dY = panelRect[1] + panelRect[3] - hMint - 15;
        // 复选框及两段说明文字的位置
        agreeBoxRect = new short[]{
                (short) dX, (short) dY, (short) sWidth, (short) sHeight, 8551, 8552,
                (short) (dX + sWidth + agreeLen),
                (short) dY, (short) stateMentLen, (short) sHeight};
        contactShown = false;
        // resetStates may send a list request when no mails are loaded; detailOpen is cleared
        // after it returns.
        resetStates(); // 重置状态
        detailOpen = false;
    }

    /**
     * Reads a type byte, then the UTF content, from the named input, in that fixed order. For type
     * 0 it also reads question data before showing the content as a tip.
     */
    public static void loadMessage(String file) {
        byte type = BaseIO.readByte(file);
        String content = BaseIO.readUTF(file);
        if (type == 0) {
            readQuestions(file, 1, false);
        }
        TipPanel.setFlagH2(false);
        TipPanel.setTipText(content, 1);
    }

    /**
     * Draws the "battleEneGene" rows clipped to the list bounds, or an empty-state label inside
     * enemyRect when the list has no items.
     */
    public static void drawEnemyList() {
        int listX = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[0];
        int listY = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[1];
        int listW = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[2];
        int listH = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[3];
        if (UiWidgets.ScrollList.getItemCountByName("battleEneGene") <= 0) {
            TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
            TipPanel.drawOutlinedString(TextRes.getText(1667, "di_\u6ca1\u6709\u4fd8\u864f", null), enemyRect[0] + 5, enemyRect[1] + 5, 8321219, 0, 0);
            return;
        }
        UiWidgets.ScrollList.drawList("battleEneGene", listX + listW, listY, listH);
        // Row height is the total content height (element 5) divided by the item count, minus 3;
        // for example, 300 / 5 - 3 = 57. The early return above keeps the count from being zero
        // here.
        int itemH = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[5] / UiWidgets.ScrollList.getItemCountByName("battleEneGene") - 3;
        int offY = UiWidgets.ScrollList.getBoundsByName("battleEneGene")[4];
        int[] backup = BasePaint.getClip();
        BasePaint.setClip(listX, listY, listW, listH);
        for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("battleEneGene"); i++) {
            int itemY = UiWidgets.ScrollList.getItemOffsetByName("battleEneGene", i);
            // A row is drawn only if part of it falls within 0..listH after scrolling. Example:
            // offY 100, itemY 40 and itemH 57 give 40+57-100 = -3, so the row is skipped.
            if (itemY + itemH - offY > 0 && itemY - offY <= listH) {
                boolean isSelect = UiWidgets.ScrollList.getSelectedByName("battleEneGene") == i && enemyFocus == 0;
                int rowY = listY + itemY;
                // 绘制背景
                TipPanel.drawPanelBackground(5, listX, rowY - offY, listW, itemH);
                // 绘制文字，最多三行
                int cy = listY - offY + itemY;
                // Takes the live text when isReady holds, otherwise the stored row at currentCell.
                // The first line is drawn in one colour and up to two more lines follow at a 20 px
                // step.
                String[] s = ExtAPI.split(isReady() ? enemyTexts[i] : enemyLines[currentCell][i], "\n");
                int len = s.length;
                if (len > 3) {
                    len = 3;
                }
                int textX = listX + 5;
                TipPanel.drawColorString(s[0], textX, cy, 0, 13421772);
                for (int j = 1; j < len; j++) {
                    TipPanel.drawColorString(s[j], textX, cy + j * 20, 0, 3328089);
                }
                // 选中项加框
                if (isSelect) {
                    // The selection frame starts 3 px higher, is 6 px taller and extends 2 px on
                    // each side of the row.
                    rowY -= 3;
                    TipPanel.drawPanelBackground(3, listX - 2, rowY - offY, listW + 4, itemH + 6);
                }
            }
        }
        // Restores the saved clip so later drawing is not confined to the list.
        BasePaint.setClip(backup[0], backup[1], backup[2], backup[3]);
    }

    /**
     * Clears the selection state and rebuilds the "Game_annoice" list below the title row and
     * three text lines. Example: panel {0,0,400,500}, title 40 and font 20 give a list at y 105
     * that is 340 wide and 385 tall, with rows 51 px tall.
     */
    public static void resetAnnounceView() {
        selectedTab = -1;
        actionState = 0;
        selectedMail = -1;
        blockedFlag = false;

        // 创建滚动列表
        int titleHeight = TipPanel.getItemHeight(12);
        int lineHeight = BasePaint.getFontHeight();
        short[] listRect = new short[4];
        short[] panel = panelRect;
        listRect[0] = (short) (panel[0] + 20);
        int top = panel[1] + titleHeight + 5;
        int textHeight = lineHeight * 3;
        listRect[1] = (short) (top + textHeight);
        listRect[2] = (short) (panel[2] - 60);
        listRect[3] = (short) (panel[3] - titleHeight - 5 - textHeight - 10);
        ListWidgets.ScrollListManager.removeList("Game_annoice");
        ListWidgets.ScrollListManager.addList("Game_annoice", listRect);

        for (int i = 0; i < AnnounceInfo.texts.length; i++) {
            ListWidgets.ScrollListManager.addItem("Game_annoice", lineHeight * 2 + 6 + 5);//2表2行，6表字与字缝
        }
        ListWidgets.ScrollListManager.selectItem("Game_annoice", 0);

        TipPanel.setFlagH2(false);

        int current = AnnounceInfo.currentIndex;
        // The index is advanced only when currentIndex is above 0 and differs from lastIndex; at 0
        // it stays unchanged.
        if (current > 0 && current != AnnounceInfo.lastIndex) {
            AnnounceInfo.setIndex(AnnounceInfo.currentIndex + 1);
        }
    }

    /**
     * Returns -1 only when the list view's updateMode reports a negative result, after releasing
     * menus and clearing queued commands; every other path returns 0.
     */
    public static int updateState(int flag) {
        // While a tip is up it takes all input, and flagH is cleared once waitForResult returns 0.
        if (TipPanel.flagH) {
            if (TipPanel.waitForResult() == 0) {
                TipPanel.setFlagH2(false);
            }
        } else {
            boolean pending = refreshPending;
            String result = "";
            // Statuses other than 0 and 1 keep refreshPending set, so the wait repeats on the next
            // frame.
            if (pending) {
                int status = HdRenderer.getStatus();
                if (status == 0) {
                    sendMailPacket(mailIds[selectedMail], (byte) 0, (short) 0, "");
                    refreshPending = false;
                    TipPanel.showMessage(TextRes.getText(2538, "di_\u8054\u7f51\u8bf7\u6c42\u6570\u636e\u4e2d", null));
                } else if (status == 1) {
                    TipPanel.setFlagH2(false);
                    refreshPending = false;
                }
            } else {
                // The blocked menu takes input exclusively and returns early; it ends when
                // handleInput returns 0 or the menu state drops to 0.
                if (blockedFlag) {
                    if (GameMenu.handleInput(flag) == 0) {
                        blockedFlag = false;
                    } else if (GameMenu.state == 0) {
                        blockedFlag = false;
                    }
                    return 0;
                }
                if (contactShown) {
                    if (DialogScreen.pollIlluInput(flag) >= 0) {
                        contactShown = false;
                    }
                } else if (battleEneGeneDone) {
                    int status = ProtocolDialog.pollMode();
                    if (status == 0 || status == 1) {
                        battleEneGeneDone = false;
                    }
                } else if (faqVisible) {
                    // A negative status means the user is still choosing, so the FAQ overlay stays
                    // visible.
                    int status = getChosenFaq();
                    if (status >= 0) {
                        faqVisible = false;
                        byte chosen = faqResult;
                        if (chosen == 0) {
                            // 选择了主菜单
                            selectedIndex = status;
                            if (status == 0) {
                                return 0;
                            }
                            int length = accountNames.length;
                            selectedSubIndex = -1;
                            autoFaqText = "";
                        } else if (chosen == 1) {
                            // 选择了子菜单
                            selectedSubIndex = status;
                            if (status != 0) {
                                // At the last submenu position, account names equal to the TextRes
                                // entries 3056, 3057 or 3135 copy a preset text; any other name
                                // opens a free-text input seeded with autoFaqText.
                                if (status == accountSubs[selectedIndex - 1].length) {
                                    String accountName = accountNames[selectedIndex - 1];
                                    String closeAccountText = TextRes.getText(3056, "di_\u8d26\u53f7\u6ce8\u9500\u7533\u8bf7", null);
                                    String unbindRealNameText = TextRes.getText(3057, "di_\u5b9e\u540d\u8ba4\u8bc1\u89e3\u9664\u7533\u8bf7", null);
                                    String withdrawInfoText = TextRes.getText(3135, "di_\u4e2a\u4eba\u4fe1\u606f\u64a4\u56de", null);

                                    if (!accountName.equals(closeAccountText) && !accountName.equals(unbindRealNameText) && !accountName.equals(withdrawInfoText)) {
                                        BaseInput.showText("autoFAQtitledetail_input",
                                                "\u8bf7\u8f93\u5165\u4f60\u60f3\u8981\u63cf\u8ff0\u7684\u95ee\u9898",
                                                autoFaqText, 0, 2, 20, 0, false);
                                    } else {
                                        autoFaqText = accountSubs[selectedIndex - 1][selectedSubIndex - 1];
                                    }
                                }
                            }
                        }
                    }
                } else {
                    int view = viewState;
                    if (view == listView) {
                        if (updateMode(flag) < 0) {
                            UiWidgets.MenuManager.release();
                            UiWidgets.CommandBuffer.clearAll();
                            return -1;
                        }
                    } else if (view == lastPageKey) {
                        // Two different views share handleBattleInput and both return to the list
                        // when it reports 0.
                        if (handleBattleInput(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == battleView) {
                        // Battle data is cleared before returning, so the list view never sees
                        // stale battle arrays from this view.
                        if (updateQueryState(flag) == 0) {
                            clearBattleData();
                            viewState = listView;
                        }
                    } else if (view == loadCount) {
                        if (handleBattleInput(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == pendingOption) {
                        if (updatePendingPage(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == sysDetailView) {
                        if (handleSysDetail(flag) == 0) {
                            viewState = listView;
                        }
                    } else if (view == confirmView) {
                        // Status 0 sends the bulk request and shows a message but keeps the
                        // confirm view; only status 1 returns to the list.
                        int status = TipPanel.waitForResult();
                        if (status == 0) {
                            byte action = bulkAction;
                            if (action == 0) {
                                requestDelMsg(0, bulkTarget, -1L);
                                result = TextRes.getText(412, "di_\u8054\u7f51\u5168\u90e8\u5220\u9664", null);
                            } else if (action == 1) {
                                requestDelMsg(1, bulkTarget, -1L);
                                result = TextRes.getText(1657, "di_\u5168\u90e8\u5df2\u8bfb", null);
                            }
                            TipPanel.showMessage(result);
                        } else if (status == 1) {
                            viewState = listView;
                        }
                    } else if (view == filterView && ChatFilterPage.updateState(flag) == 0) {
                        viewState = listView;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Lists troop names with their values in enemyRect, taken from enemyRects when isReady holds,
     * otherwise from itemRects at currentCell. When neither is present it shows a label instead.
     * Values start one third of the way across: with width 300, valueX is x + 100.
     */
    public static void drawEnemyUnits() {
        TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
        int x = enemyRect[0] + 5;
        int y = enemyRect[1] + 5;
        int offy;
        short[][] enemyList;
        if (isReady()) {
            enemyList = enemyRects;
        } else {
            if (itemRects != null && itemRects[currentCell] != null) {
                enemyList = itemRects[currentCell];
            } else {
                enemyList = null;
            }
        }
        if (enemyList != null) {
            UiWidgets.VerticalPanelCache.drawScrollBar("battle", enemyRect[0] + enemyRect[2] - 5, enemyRect[1] + 5, enemyRect[3] - 10);
            offy = y - UiWidgets.VerticalPanelCache.getBounds("battle")[5];
            int valueX = enemyRect[2] / 3 + x; // 值的X坐标
            int[] backup = BasePaint.getClip();
            BasePaint.setClip(enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
            for (int i = 0; i < enemyList.length; i++) {
                int lineHeight = fontHeight;
                int rowY = offy + i * lineHeight;
                // Rows outside the band from y to y + contentHeight are skipped.
                if (rowY + lineHeight > y && rowY < contentHeight + y) {
                    // Entries are numbered from 1, and column 0 of each entry is the troop id
                    // passed to TroopNames.
                    TipPanel.drawColorString(i + 1 + "." + TroopNames.getName(enemyList[i][0]), x, rowY, 0, 8321219);
                    // Only values from 0 to 32000 are printed as numbers; anything else is shown
                    // as a fixed cap label.
                    TipPanel.drawColorString(enemyList[i][1] <= 32000 && enemyList[i][1] >= 0 ? "" + (int) enemyList[i][1] : ">30000", valueX, rowY, 0,
                            8321219);
                }
            }
            BasePaint.setClip(backup[0], backup[1], backup[2], backup[3]);
        } else {
            TipPanel.drawOutlinedString(TextRes.getText(1668, "di_\u654c\u519b\u65e0\u635f", null), x, y, 8321219, 0, 0);
        }
    }

    /**
     * Sets pendingCount to -1, hides the contact view and resets the announcement index before
     * showing the request message.
     */
    public static void resetRequest() {
        pendingCount = -1;
        contactShown = false;
        AnnounceInfo.setIndex(0);
        TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
    }

    /**
     * Dispatches on subMode. Modes 2 to 4 return to mode 0 when their handler reports 0, and mode
     * 1 rebuilds the battle buttons on finishing while keeping the selection. Only mode 0 can
     * return something other than -1, and updateState treats 0 as leaving the battle view.
     */
    public static int updateQueryState(int flag) {
        int changeState = -1;
        byte mode = subMode;
        if (mode == 0) {
            changeState = updateBattle(flag);
        } else if (mode == 1) {
            // An open tip in mode 1 takes the input and keeps the page open.
            if (TipPanel.flagH) {
                if (TipPanel.waitForResult() >= 0) {
                    TipPanel.setFlagH2(false);
                }
                changeState = -1;
            } else if (updateProcessPage(flag) == 0) {
                subMode = 0;
                // 1. 保存之前的状态
                int listSelect = UiWidgets.ScrollPanelManager.getSelected("battle");
                // 2. 重新绑定参数到按钮容器
                initBattleButtons();
                // 3. 重新加载菜单状态
                setBattleState(listSelect);
                changeState = -1;
            }
        } else if (mode == 2) {
            if (handleResultInput(flag) == 0) {
                subMode = 0;
            }
        } else if (mode == 3) {
            if (updateEnemyLose(flag) == 0) {
                subMode = 0;
            }
        } else if (mode == 4) {
            if (handleEnemyLoseInput(flag) == 0) {
                subMode = 0;
            }
        }
        return changeState;
    }

    /**
     * Draws the shared battle frame and the "battle" panel, and highlights the menu group when
     * battleGeneFlag is 1.
     */
    public static void drawBattleMenu() {
        // 绘制背景
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1] + DialogScreen.rowHeight - 5, DialogScreen.dialogRect[2] + 2 * 20, DialogScreen.dialogRect[3] - DialogScreen.rowHeight + 5);
        TipPanel.drawItemSlotRaw(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1], DialogScreen.listTopOffset, DialogScreen.dialogRect[2] + 2 * 20, 309, false);
        DialogScreen.drawReturnButton();

        // 绘制模块
        UiWidgets.ScrollPanelManager.drawPanel("battle");
        UiWidgets.MenuManager.drawGroupFull("battle", (battleGeneFlag == 1), true);
        byte state = battleState;
        if (state == 0) {
            drawEnemyLoseDetail();
        } else if (state == 1) {
            drawItemInfo();
        } else if (state == 2) {
            drawBattleGenes();
        }
    }

    /**
     * Clears the loading, FAQ, selection and refresh state. When no mail ids are held, it requests
     * the list and shows a network message.
     */
    public static void resetStates() {
        loadState = 0;
        faqVisible = false;
        faqStep = 0;
        selectedTab = -1;
        actionState = 0;
        refreshPending = false;
        // The null test comes first so the first call, before any list arrives, does not read the
        // length of a null array.
        if (mailIds == null || mailIds.length == 0) {
            sendCsList();
            TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
        }
        selectedMail = -1;
    }

    public static int selectedType;
    public static int selectedQuestion;
    public static String pendingText;
    public static String promptBody;
	/**
	 * 1 or 2 highlights the first or second detail button; any other value highlights neither.
	 */
	public static byte detailFocus;
    public static boolean faqShown;
    public static byte faqSource;
    public static short[] statusBounds;
    public static boolean inputActive;
    public static short[] bannerArea;
	/**
	 * While true, drawMailerList shows the requesting text instead of rows, even if the list has
	 * items.
	 */
	public static boolean faqActive;
    public static final String MENU_KEY = "menu";
    public static short[] faqArea;
    public static short[] replyInputRect;
    public static String[][] messageSenders;
    public static String[][] messageContents;
    public static byte loseFocus;
    /**
     * Chooses what drawEnemyLosePanel puts under the tabs: 0 draws the captured-generals list, 1
     * draws the wounded table, any other value draws neither.
     */
    public static byte loseTab;
    public static boolean replyFocused;
    public static short[] woundedTypes;
    public static short[] backButtonRect;
    public static short[] backRoi;
    public static int eneLoseFocus;
    public static String okTitle;
    public static int eneLoseTab;
    public static int messageIndex;
    public static byte feedbackRating;
    public static String[][] answerList;
    public static String addQuestionText;
    public static short[] headerArea;
    public static short[] middleOptionRect;
    public static short[] lastOptionRect;
    public static short[][][] deadCountsList;
    public static short[] feedBackEditRoi;
    public static short[][][] woundedCountsList;
    public static short[] goodButtonRoi2;
    public static short[] bottomButtonRoi2;
	/**
	 * Page-level state; the entry arrays below have two slots, filled by allocateEntryPage(0) and
	 * allocateEntryPage(1).
	 */
	public static byte pageMode;
    /**
     * Focus inside the result panel: 0 while the scrolling text has focus, 1 once the action area
     * has focus; handleResultInput returns 0 on a close request only in state 1.
     */
    /**
     * 0 sends input to the "battle" panel at level 3 and the detail menu at level 2; 1 swaps those
     * levels.
     */
    public static byte battleChoice;
    public static String[] enemyNames;
    public static short[][] deadCounts;
    /**
     * Set to 2 by initMessageDetail once the message detail layout has been built.
     */
    public static byte csState;
    public static short[][] woundedCounts;
    public static short[] circleRoi;
    public static int[] faqPanelRect;
    public static String[] faqNames;
    public static int faqItemWidth;
    public static String battleResult;
    public static short[] detailPanelRect;
    public static byte processFocus;
    public static int totalPages;
    public static short[] titleRect;
	/**
	 * One-based page shown in the process view; page changes keep it within 1..pageCount.
	 */
	public static int currentPage;
    public static final int itemHeight = TipPanel.getItemHeight(8);
    /**
     * Visible height of the wounded list; drawWoundedList draws rows only while they start above
     * top plus this value.
     */
    public static int viewHeight;
    /**
     * Four badge counts on the cocos platform, indexed like typeIds in drawMenu; -1 marks a slot
     * that has not been counted yet.
     */
    public static int[] cachedCounts;
    public static long cachedTime;

    // 战斗结果面板输入处理
    public static int handleResultInput(int prev) {
        // Anything other than 0 from checkReturnState lets the panel handle input; a 0 ends the
        // panel at once with no other state change.
        if (DialogScreen.checkReturnState(prev == 0) == 0) {
            return 0;
        }
        // Input is only processed while the menu state is 0; state 2 is handled below as a request
        // to close.
        int status = TipPanel.getMenuState();
        boolean closeMenu = false;
        if (status == 0) {
            // The mode argument is 3 while the text has focus (battleChoice 0) and 2 otherwise, so
            // the text list only takes full input while it holds focus.
            int touch = DataStore.PanelLayout.handleInput("battle", battleChoice == 0 ? 3 : 2);
            // Focus moves to the action area on touch result 2, or when entry value 3 has reached
            // entry value 7 while the text has focus; handleBattleListInput uses the same test.
            if (touch == 2 || (DataStore.PanelLayout.getEntry("battle")[3]
                    >= DataStore.PanelLayout.getEntry("battle")[7] && battleChoice == 0)) {

                battleChoice = 1;
                if (touch == 2) {
                    // Clears input only for the touch case, so the event that moved focus is not
                    // handled again this frame.
                    BaseInput.clearState();
                }
            }
            // A pointer action inside actionRect starts the press feedback and gives the action
            // area focus in the same frame.
            if (BaseInput.isPointerAction(1, actionRect[0], actionRect[1],
                    actionRect[2], actionRect[3])) {

                TipPanel.startPress(actionRect[0], actionRect[1], actionRect[2], actionRect[3]);

                battleChoice = 1;
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();

                battleChoice = 1;

                BaseInput.clearState();
            } else if (battleChoice == 1) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    battleChoice = 0;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    closeMenu = true;
                }
            }
        }
        // A close request (by key or by menu state 2) returns 0 only when battleChoice is 1;
        // otherwise input is cleared and -1 keeps the panel open.
        if (closeMenu || status == 2) {
            if (battleChoice == 1) {
                return 0;
            }
            BaseInput.clearState();
        }
        return -1;
    }

    // 敌方被俘面板（enemylose）
    public static void drawEnemyLosePanel() {
        // The background and title bar are drawn 20 px wider than dialogRect on both sides (x
        // minus 20, width plus 40), and the background begins just under the title bar.
        TipPanel.drawPanelBackground(24, DialogScreen.dialogRect[0] - 20,
                DialogScreen.dialogRect[1] + DialogScreen.titleHeight - 5,
                DialogScreen.dialogRect[2] + 40,
                DialogScreen.dialogRect[3] - DialogScreen.titleHeight + 5);
        TipPanel.drawTitleBar(DialogScreen.dialogRect[0] - 20, DialogScreen.dialogRect[1],
                DialogScreen.titleBarType, DialogScreen.dialogRect[2] + 40, 305, false);
        DialogScreen.drawReturnButton();
        DataStore.TabGroup.draw("enemylose");
        if (loseTab == 0) {
            drawLoseGenes();
        } else if (loseTab == 1) {
            drawWoundedList();
        }
        // The form group is drawn after the tab content, and it shows focus only when loseFocus is
        // 1.
        DataStore.FormModel.drawGroupFull("enemylose", loseFocus == 1, true);
    }

    // 问题完成反馈界面布局
    public static void initLayout() {
        short[] rect = DialogScreen.dialogRect;
        // The feedback area uses the dialog's content band: x and width from dialogRect[0] and
        // [2], y and height from dialogRect[4] and [5].
        backRoi = new short[]{rect[0], rect[4], rect[2], rect[5]};

        okTitle = TextRes.getText(2499, "di_\u95ee\u9898\u5b8c\u6bd5\u611f\u8c22\u54a8\u8be2", null);
        addQuestionText = "";
        // The rating starts at 3 and the extra text starts empty each time the layout is rebuilt.
        feedbackRating = 3;

        // Title height is measured with 10 px padding on each side, and the option row is placed
        // under it plus one font height.
        int titleH = TipPanel.measureWrappedHeight(okTitle, backRoi[2] - 20);

        int optWidth = BaseRes.getResWidth(8551, 0);
        int optHeight = BaseRes.getResHeight(8551, 0);
        String labelFull = TextRes.getText(2582, "di_\u6ee1\u610f", null);
        String labelHalf = TextRes.getText(2583, "di_\u4e00\u822c", null);
        String labelEmpty = TextRes.getText(2584, "di_\u4e0d\u6ee1\u610f", null);
        String labelRecord = TextRes.getText(2585, "di_\u610f\u89c1\u53cd\u9988", null);

        // 三个评价选项之间的间距
        int optEmpty = (backRoi[2] - (optWidth * 3 + 15 + BasePaint.getStringWidth(labelFull + labelHalf + labelEmpty))) / 4;
        int optItemWidth = optWidth + 5;
        short optH = (short) optHeight;

        // Each option rect covers its icon, 5 px of padding and its label, so its width is label
        // width plus optWidth plus 5.
        headerArea = new short[]{(short) (backRoi[0] + optEmpty),
                (short) (backRoi[1] + 10 + titleH + BasePaint.getFontHeight()),
                (short) (BasePaint.getStringWidth(labelFull) + optItemWidth), optH};

        // The middle option starts one gap after the end of the first option: first x plus gap
        // plus icon plus 5 plus the first label's width.
        middleOptionRect = new short[]{(short) (headerArea[0] + optEmpty + optWidth + 5 + BasePaint.getStringWidth(labelFull)),
                headerArea[1],
                (short) (BasePaint.getStringWidth(labelHalf) + optItemWidth), optH};

        lastOptionRect = new short[]{(short) (middleOptionRect[0] + optEmpty + optWidth + 5 + BasePaint.getStringWidth(labelHalf)),
                headerArea[1],
                (short) (optItemWidth + BasePaint.getStringWidth(labelEmpty)), optH};

        // The edit box starts to the right of its label and is placed one font height and 10 px
        // under the option row; its height is whatever the area has left below that row, minus two
        // font heights and padding.
        feedBackEditRoi = new short[]{(short) (backRoi[0] + 10 + BasePaint.getStringWidth(labelRecord)),
                (short) (headerArea[1] + headerArea[3] + BasePaint.getFontHeight() + 10),
                (short) (backRoi[2] - 30 - BasePaint.getStringWidth(labelRecord)),
                (short) (backRoi[1] + backRoi[3] - headerArea[1] - headerArea[3] - BasePaint.getFontHeight() - 5
                        - BasePaint.getFontHeight() - 10)};

        //取消按钮
        bottomButtonRoi2 = new short[]{backRoi[0], (short) DialogScreen.buttonY,
                (short) TipPanel.getItemWidth(40), (short) TipPanel.getItemHeight(40)};

        //提交按钮
        goodButtonRoi2 = new short[]{(short) (backRoi[0] + backRoi[2] - TipPanel.getItemWidth(40)), (short) DialogScreen.buttonY,
                (short) TipPanel.getItemWidth(40), (short) TipPanel.getItemHeight(40)};
    }

    // 敌方被俘面板输入处理
    public static int handleEnemyLoseInput(int prev) {
        // Same early exit as handleResultInput: a 0 from checkReturnState ends the panel without
        // further input.
        if (DialogScreen.checkReturnState(prev == 0) == 0) {
            return 0;
        }
        int status = TipPanel.getMenuState();
        boolean confirmed = false;
        if (status == 0) {
            // The old tab is saved so that, further down, a tab change triggers a tab rebuild
            // instead of list input in that frame.
            int prevTab = eneLoseTab;
            DataStore.TabGroup.handleInput("enemyEnelose", 3);
            eneLoseTab = (byte) DataStore.TabGroup.getSelectedIndex("enemyEnelose");
            // When the form has focus and its first item is selected, key 1 (single or held) moves
            // focus back up to the list.
            if (eneLoseFocus == 1 && DataStore.FormModel.getSelectedIndex("enemyEnelose") == 0
                    && (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
                eneLoseFocus = 0;
                BaseInput.clearState();
            }
            // Key 262144 moves focus to the form's last item and returns at once, so no other
            // handler sees this frame's input.
            if (BaseInput.isSingleKeyPressed(262144)) {
                TipPanel.resetPressTimer();
                eneLoseFocus = 1;
                DataStore.FormModel.setSelectedIndex("enemyEnelose", DataStore.FormModel.getItemCount("enemyEnelose") - 1);
                BaseInput.clearState();
                return -1;
            }
            // The form takes full input (mode 3) only when it has focus; a command ending in "2"
            // confirms, and one ending in "1" only moves focus to the form.
            String command = DataStore.FormModel.handleInput("enemyEnelose", eneLoseFocus != 1 ? 2 : 3);
            if (command.endsWith("2")) {
                BaseInput.clearState();
                confirmed = true;
            } else if (command.endsWith("1")) {
                eneLoseFocus = 1;
                return -1;
            }
            int tab = eneLoseTab;
            // List input is routed only when the tab did not change this frame; a negative result
            // from a list handler leaves eneLoseFocus unchanged.
            if (prevTab == tab) {
                int focus;
                if (tab == 0) {
                    focus = handleGeneListInput();
                } else if (tab == 1) {
                    focus = handleBattleListInput();
                } else {
                    focus = -1;
                }
                if (focus >= 0) {
                    eneLoseFocus = (byte) focus;
                }
            } else if (tab == 0) {
                showGeneTab();
            } else if (tab == 1) {
                showBattleTab();
            }
        }
        // Parsed as (status != 2 && !confirmed) || eneLoseFocus != 1, so 0 is returned only when
        // the form has focus and either the menu state is 2 or a confirm command arrived.
        if (status != 2 && !confirmed || eneLoseFocus != 1) {
            return -1;
        }
        return 0;
    }

    // 敌方被俘将领列表
    public static void drawLoseGenes() {
        // An empty list draws a placeholder message in enemyRect instead of rows and skips the
        // list's input and clipping.
        if (DataStore.ListModel.getItemCountByName("battleloseGene") <= 0) {
            TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
            String label3 = TextRes.getText(1664, "di_\u65e0\u88ab\u4fd8\u5c06\u9886", null);
            TipPanel.drawOutlinedString(label3, enemyRect[0] + 5, enemyRect[1] + 5, 8321219, 0, 0);
            return;
        }

        int areaX = DataStore.ListModel.getBoundsByName("battleloseGene")[0];
        int areaY = DataStore.ListModel.getBoundsByName("battleloseGene")[1];
        int areaW = DataStore.ListModel.getBoundsByName("battleloseGene")[2];
        int areaH = DataStore.ListModel.getBoundsByName("battleloseGene")[3];

        // The list takes its input before the draw, so this frame's selection and scroll changes
        // are shown at once.
        DataStore.ListModel.handleInput("battleloseGene", areaX + areaW, areaY, areaH);

        // Bounds value 5 is the total content height, so each cell gets an equal share minus 3 px
        // of spacing; e.g. 300 over 3 items gives 97.
        int cellH = DataStore.ListModel.getBoundsByName("battleloseGene")[5] / DataStore.ListModel.getItemCountByName("battleloseGene") - 3;
        int scrollY = DataStore.ListModel.getBoundsByName("battleloseGene")[4];

        // The old clip is saved so that rows scrolled partly out of the list area are cut off, and
        // it is restored after the loop.
        int[] preClip = BasePaint.getClip();
        BasePaint.setClip(areaX, areaY, areaW, areaH);

        for (int i = 0; i < DataStore.ListModel.getItemCountByName("battleloseGene"); i++) {
            int boxY = DataStore.ListModel.getItemOffsetByName("battleloseGene", i);
            // A row is drawn only if some part of it, after scrolling by bounds value 4, lies
            // between 0 and the area height.
            if (boxY + cellH - scrollY > 0 && boxY - scrollY <= areaH) {
                boolean selected = DataStore.ListModel.getSelectedByName("battleloseGene") == i && loseFocus == 0;

                int frameY = areaY + boxY;
                TipPanel.drawPanelBackground(5, areaX, frameY - scrollY, areaW, cellH);

                int textY = areaY - scrollY + boxY;
                // The names come from enemyNames when isReady() is true, otherwise from answerList
                // for currentCell; only the first three newline-separated lines are drawn.
                String[] lines = ExtAPI.split(isReady() ? enemyNames[i] : answerList[currentCell][i], "\n");
                int lineCount = lines.length;
                if (lineCount > 3) {
                    lineCount = 3;
                }

                int textX = areaX + 5;
                TipPanel.drawColorString(lines[0], textX, textY, 0, 13421772);

                for (int line = 1; line < lineCount; line++) {
                    // Lines after the first are drawn 20 px apart in a different color from the
                    // first line.
                    TipPanel.drawColorString(lines[line], textX, textY + line * 20, 0, 3328089);
                }

                // The selection frame is drawn after the text, 2 px wider on each side, 3 px
                // higher and 6 px taller than the cell, and only while the list has focus.
                if (selected) {
                    frameY -= 3;
                    TipPanel.drawPanelBackground(3, areaX - 2, frameY - scrollY, areaW + 4, cellH + 6);
                }
            }
        }

        BasePaint.setClip(preClip[0], preClip[1], preClip[2], preClip[3]);
    }

    // 客服消息详情布局
    public static void initMessageDetail() {
        // titleRect, detailPanelRect and a valid messageIndex must already be set before this
        // runs.
        int lineHeight = BasePaint.getFontHeight();
        detailFocus = 0;
        selectedIndex = -1;
        // The back button is placed 10 px to the left of titleRect, at the same y.
        backButtonRect = new short[]{(short) (titleRect[0] - 10 - TipPanel.getItemWidth(41)), titleRect[1],
                (short) TipPanel.getItemWidth(41), (short) TipPanel.getItemHeight(41)};

        short[] inputRect = new short[4];
        inputRect[0] = (short) (detailPanelRect[0] + 20);
        // The reply input sits at the bottom of the panel, above a resource image's height, with
        // room for one line plus 10 px.
        inputRect[1] = (short) (detailPanelRect[1] + detailPanelRect[3] - lineHeight - 10 - BaseRes.getResHeight(10105, 0));
        inputRect[2] = (short) (detailPanelRect[2] - 40);
        inputRect[3] = (short) (lineHeight + 10);
        replyInputRect = inputRect;

        short[] listRect = new short[4];
        listRect[0] = (short) (detailPanelRect[0] + 25);
        listRect[1] = (short) (detailPanelRect[1] + TipPanel.getItemHeight(12) + 15 + lineHeight);
        listRect[2] = (short) (detailPanelRect[2] - 50 - 20);
        int twoLines = lineHeight * 2;
        listRect[3] = (short) (detailPanelRect[3] - TipPanel.getItemHeight(12) - 20 - twoLines - 20 - BaseRes.getResHeight(10105, 0));

        // The old layout entry is removed before adding, so calling this again swaps in the new
        // rectangle.
        DataStore.PanelLayout.removeEntry("CS_conns_msgdetail");
        DataStore.PanelLayout.addEntry("CS_conns_msgdetail", listRect);

        // 文字可用宽度，扣除时间戳所占宽度
        int textWidth = listRect[2] - 5 - 10 - BasePaint.getStringWidth("2222\u5e7422\u670822\u65e5 22:22");
        int totalH = 0;
        for (int i = 0; i < messageContents[messageIndex].length; i++) {
            int rowH = TipPanel.measureWrappedHeight(messageSenders[messageIndex][i] + ":" + messageContents[messageIndex][i], textWidth) + 5;
            if (rowH < twoLines) {
                rowH = twoLines;
            }
            totalH = totalH + rowH + 5;
        }
        DataStore.PanelLayout.setRange("CS_conns_msgdetail", listRect[2], totalH);
        // When the content is taller than the list, the offset is set to the overflow, so the view
        // opens scrolled to the end.
        if (totalH > listRect[3]) {
            DataStore.PanelLayout.setOffset("CS_conns_msgdetail", totalH - listRect[3]);
        }
        replyText = "";
        replyFocused = false;
        csState = 2;
    }

    // 敌方将领列表输入处理
    public static int handleGeneListInput() {
        // The result is compared with the item count, meaning one step past the last item, and
        // with the bands at -100 or below and 10000 or above.
        int result = DataStore.ListModel.handleKeyInput("battleEneGene", eneLoseFocus == 0 ? 3 : 2);
        // With no items and the list holding focus, 1 is returned so the caller moves focus to the
        // form.
        if (DataStore.ListModel.getItemCountByName("battleEneGene") <= 0 && eneLoseFocus == 0) {
            return 1;
        }
        if (result == DataStore.ListModel.getItemCountByName("battleEneGene") && eneLoseFocus == 0) {
            eneLoseFocus = 1;
            BaseInput.clearState();
            return 1;
        }
        // Results in either outer band give focus back to the list and clear input; 0 is returned
        // so the caller keeps eneLoseFocus at 0.
        if (result <= -100) {
            eneLoseFocus = 0;
            BaseInput.clearState();
            return 0;
        }
        if (result >= 10000) {
            eneLoseFocus = 0;
            BaseInput.clearState();
            return 0;
        }
        return -1;
    }

    // 我方伤兵列表
    public static void drawWoundedList() {
        TipPanel.drawPanelBackground(5, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
        int left = enemyRect[0] + 5;
        int top = enemyRect[1] + 5;
        short[][] woundedRows = null;
        if (woundedTypes.length > 0) {
            short[] entry = DataStore.PanelLayout.getEntry("battle");
            // The column width grows by 20 when drawScrollBar returns false, so the table also
            // uses the space a scroll bar would take.
            int listW = entry[2] + (DataStore.PanelLayout.drawScrollBar("battle", entry[0] + entry[2], entry[1] + 5, entry[3] - 10) ? 0 : 20);
            int headerY = top - entry[5];
            // Columns sit at 0, 1/3 and 2/3 of the width from left; e.g. width 300 and left 105
            // gives columns at 205 and 305.
            int deadX = listW / 3 + left;
            int woundedX = listW * 2 / 3 + left;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(entry[0], entry[1], listW, entry[3]);
            // The header scrolls with entry value 5 and is drawn only while its lower edge is
            // below top.
            if (headerY + fontHeight > top) {
                TipPanel.drawColorString(TextRes.getText(843, "di_\u5175\u79cd", null), left + 15, headerY, 0, 3381657);
                TipPanel.drawColorString(TextRes.getText(1665, "di_\u9635\u4ea1", null), deadX, headerY, 0, 3381657);
                TipPanel.drawColorString(TextRes.getText(945, "di_\u4f24\u5175", null), woundedX, headerY, 0, 3381657);
            }
            int firstRowY = headerY + fontHeight;
            short[][] deadRows;
            // Rows are [type, count] pairs, taken from deadCounts and woundedCounts when isReady()
            // is true, otherwise from the per-cell lists; a missing list leaves that column null.
            if (isReady()) {
                deadRows = deadCounts;
                woundedRows = woundedCounts;
            } else {
                if (deadCountsList != null) {
                    deadRows = deadCountsList[currentCell];
                } else {
                    deadRows = null;
                }
                if (woundedCountsList != null && woundedCountsList[currentCell] != null) {
                    woundedRows = woundedCountsList[currentCell];
                }
            }
            for (int i = 0; i < woundedTypes.length; i++) {
                if (firstRowY + fontHeight > top && firstRowY < viewHeight + top) {
                    TipPanel.drawColorString(i + 1 + "." + ArmyData.getSoldierName(woundedTypes[i]), left, fontHeight * i + firstRowY, 0, 8321219);
                    boolean deadFound = false;
                    // Each type is looked up by a linear search on column 0 of its rows; if no row
                    // matches, the cell shows "0".
                    if (deadRows != null) {
                        for (int j = 0; j < deadRows.length; j++) {
                            if (woundedTypes[i] == deadRows[j][0]) {
                                TipPanel.drawColorString("" + (int) deadRows[j][1], deadX, fontHeight * i + firstRowY, 0, 8321219);
                                deadFound = true;
                                break;
                            }
                        }
                    }
                    if (!deadFound) {
                        TipPanel.drawColorString("0", deadX, fontHeight * i + firstRowY, 0, 8321219);
                    }
                    boolean woundedFound = false;
                    if (woundedRows != null) {
                        for (int j = 0; j < woundedRows.length; j++) {
                            if (woundedTypes[i] == woundedRows[j][0]) {
                                TipPanel.drawColorString("" + (int) woundedRows[j][1], woundedX, fontHeight * i + firstRowY, 0, 8321219);
                                woundedFound = true;
                                break;
                            }
                        }
                    }
                    if (!woundedFound) {
                        TipPanel.drawColorString("0", woundedX, fontHeight * i + firstRowY, 0, 8321219);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            TipPanel.drawOutlinedString(TextRes.getText(1666, "di_\u6211\u519b\u65e0\u4f24\u5175", null), left, top, 8321219, 0, 0);
        }
    }

    // 重置操作
    public static void resetState() {
        // The selections and messageIndex go to -1 and the text fields to empty before sendFaqList
        // runs.
        selectedType = -1;
        selectedQuestion = -1;
        autoFaqText = "";
        pendingText = "";
        promptBody = "";
        messageIndex = -1;
        inputActive = false;
        sendFaqList();
    }

    // 战斗列表输入处理
    public static int handleBattleListInput() {
        // Returns 1 after clearing input when handleInput reports 2, or when entry value 3 has
        // reached entry value 7 while the list has focus; otherwise -1 and focus stays.
        if (DataStore.PanelLayout.handleInput("battle", eneLoseFocus == 0 ? 3 : 2) != 2
                && (DataStore.PanelLayout.getEntry("battle")[3] < DataStore.PanelLayout.getEntry("battle")[7] || eneLoseFocus != 0)) {
            return -1;
        }
        BaseInput.clearState();
        return 1;
    }

    // 弹出问题列表
    public static void showChooseFAQ(String[] article, byte source) {
        // Only a null array makes this return early; an empty array still builds a chooser that
        // holds just the back item.
        if (article == null || article.length < 0) {
            return;
        }
        faqItemWidth = 0;

        // 构建 FAQ 名称数组
        faqNames = new String[article.length + 1];
        faqNames[0] = TextRes.getText(167, "di_\u6309\u94ae\u8fd4\u56de", null);
        for (int i = 1; i < faqNames.length; i++) {
            faqNames[i] = article[i - 1];
        }
        for (int i = 0; i < article.length; i++) {
            faqItemWidth = BaseMath.max(faqItemWidth, BasePaint.getStringWidth(article[i]));
        }

        // The item width is the widest question plus 10, but never less than item width 6 plus 20.
        faqItemWidth = BaseMath.max(faqItemWidth + 10,
                TipPanel.getItemWidth(6) + 20);
        int rowHeight = TipPanel.getItemHeight(8);
        // 计算面板尺寸和位置（居中）
        int[] panel = new int[4];
        // The panel is centred on the screen, with 20 px on each side of the items and rows of
        // item height plus 10.
        panel[0] = (BaseUtil.getScreenW() - faqItemWidth - 40) / 2;
        panel[1] = (BaseUtil.getScreenH() - (faqNames.length + 1) * (rowHeight + 10) - rowHeight - 22) / 2;
        panel[2] = faqItemWidth + 40;
        panel[3] = (rowHeight + 10) * (faqNames.length + 1) - rowHeight + 22;
        faqPanelRect = panel;
        selectedIndex = -1;
        faqShown = true;

        DataStore.FormModel.drawGroup("ChooseFAQ", true);
        DataStore.FormModel.addGroup("ChooseFAQ");

        // 返回按钮放在面板底部
        DataStore.CommandBuffer.addSimpleCommand("ChooseFAQ" + "name0",
                faqItemWidth, TipPanel.getItemHeight(12));
        // The back item is placed at the bottom of the panel, one row height plus padding above
        // its lower edge.
        DataStore.FormModel.addItemWithPosition("ChooseFAQ", "ChooseFAQ" + "name0",
                faqPanelRect[0],
                faqPanelRect[1] + faqPanelRect[3] - 10 - 1 - rowHeight - 10);

        for (int i = 1; i <= article.length; i++) {
            DataStore.CommandBuffer.addSimpleCommand("ChooseFAQname" + i,
                    faqItemWidth, TipPanel.getItemHeight(12));
            // Question i is placed at 11 + i*10 + (i-1)*rowHeight below the panel top; e.g. with
            // row height 30, item 1 sits at 21 and item 2 at 61.
            DataStore.FormModel.addItemWithPosition("ChooseFAQ", "ChooseFAQname" + i,
                    faqPanelRect[0],
                    faqPanelRect[1] + 10 + 1 + i * 10 + (i - 1) * rowHeight);
        }

        // The source is stored last, after the chooser has been built and faqShown has been set.
        faqSource = source;
    }

	public static short[] contentBounds;
  /**
   * Rows are per page; putRecords writes every index up to 2999, so each page row must hold at
   * least 3000 slots.
   */
  /**
     * Row 0 is used when boxKind is 32 and row 1 otherwise, indexed by currentCell.
     */
  /**
	 * This and the other two-dimensional record arrays are indexed [kind][slot], with kind 0 or 1
	 * and slots 0 to 2999 that removeRecord shifts together.
	 */
  public static String[][] senderNames;
    /**
     * Each of these rectangles is passed as four values, in index order, to
     * BaseInput.isPointerAction in runMailMenu.
     */
    public static short[] subRectFirst;
    /**
     * Row text for the list entries; the draw code reads only row 0, at the index that
     * findIndexById returns.
     */
    /**
     * Indexed [box][index]: box 0 serves the first mail tab and the system list, box 1 serves the
     * second mail tab, and index comes from indexOfMail.
     */
    public static String[][] entryTexts;
	public static byte stateFlag;
	/**
	 * A null entry means the record's content has not arrived; onServerReply then shows a waiting
	 * tip and requests it.
	 */
	public static String[][] itemTexts;
    /**
     * One slot per entry in the whole result set, sized to totalCount; each reply fills only the
     * slots from its start offset onward.
     */
    public static String[] pageTexts;
	public static long[] recordIds;
    /**
     * Indexed as [listIdx][entry]. readItemData sets an entry to 1 once its detail record has been
     * read.
     */
    /**
     * A type of 0 draws image 1993; any other value draws 1994.
     */
    public static byte[][] mailTypes;
	public static String[] battleDetailValues;
	/**
	 * Values 5 and 11 make menu item 0 show a confirm prompt instead of laying out fight results.
	 */
	public static short reportType;
	public static byte[][] pageFlags;
	public static long reward;
	public static short[] sideRect;
  /**
   * A single row, indexed by the same slot as answerIds[0]; putRecords copies it for page 0 only,
   * like itemNames, authors and the other single-level detail arrays.
   */
  /**
	 * This and the other one-dimensional per-record arrays belong to kind 0 only and share its
	 * slot numbering, so removeRecord moves them only when kind is 0.
	 */
  public static byte[] entryFlags;
	public static String[] enemyNotes;
    /**
     * Height of one list row, set by the layout methods to at least 50; loadMailData uses it for
     * each item it adds.
     */
    /**
     * Each list row is this tall, and the visibility test in drawAllList also uses it.
     */
    /**
	 * Set by initMenuLayout; initSystemMailList adds each system row with this height, so rows are
	 * 0 tall if it has not run first.
	 */
    public static short rowHeight;
	public static int tabIndex;
	public static String[][] detailNames;
	public static final String ALL_TAB = "all";
	public static int itemCount;
	public static String[][] detailValues;
	public static final String DOC_TAB = "doc";
	public static String[][] mailAttachments;
	public static byte enemyLoseFocus;
	public static short[] confirmArea;
	public static short[] buttonRect2;
	public static boolean needsRefresh;
	public static byte enemyLoseState;
	public static byte[] entryKinds;
	/**
	 * A null entry at the current slot makes onServerReply request the battle report for kinds 16
	 * and 112.
	 */
	public static String[] itemNames;
	public static String[] authors;
	public static int activeIndex;
	public static byte dialogKind;
	public static int[] answerCounts;
	public static int[] itemLevels;
	public static short[][][] altShapes;
	public static short[][][] allyUnitStats;
	public static String[] altNames;
	public static byte viewMode;
	public static String[] dataNames;
	public static byte resultView;
	public static byte[] dataValues;
	public static final short NO_ITEM = 0;
	public static byte[] dataLevels;
	public static String[] dataTexts;
	public static int[] counts;
    /**
     * Rows indexed by type, read up to 3000 entries each; the first negative value marks the end
     * of a row's data.
     */
    /**
     * reloadMailList checks answerIds[1] for null to decide whether there are any ids to list.
     */
    /**
     * Indexed as [listIdx][entry]. readQuestions treats a null outer array or a null row as a list
     * that has not been allocated yet.
     */
    public static long[][] answerIds;
    /**
     * parseOperationResult sets a slot to 1 for each id the server reports back, using the same
     * [type][index] layout as mailTypes.
     */
    public static byte[][] answerTypes;
	public static int pageCount;
	public static short[] buttonRect3;
	/**
	 * Decides where page data is fetched on a page change: 0 uses requestCourse, 1 uses
	 * PageLoader.loadPage.
	 */
	public static byte pageSource;
	public static long[][] entryTimes;
	public static int pendingIndex;
	public static int cursorRow;
	public static String itemDesc;
	public static String fightResultText;

	/**
	 * Both branches that pick a tab handler or run a menu action can run in the same frame, since
	 * menuState 2 or an activated menu key leads into the action switch.
	 */
	public static int updateBattle(int input) {
		// checkReturnState gets true only when input is 0, and a 0 result ends the frame before
		// any key handling.
		int processed = DialogScreen.checkReturnState(input == 0);
		if (processed == 0) {
			return 0;
		}
		processed = -1;
		boolean isProcessed2 = false;
		int menuState = TipPanel.getMenuState();
		if (menuState == 0) {
			// Remembering the tab before the scroll panel consumes input lets a tab switch be told
			// apart from input meant for the current tab.
			byte prevState = battleState;
			UiWidgets.ScrollPanelManager.handleInput("battle", 3);
			battleState = (byte) UiWidgets.ScrollPanelManager.getSelected("battle");
			// With menu focus on its first item, key code 1 hands focus back to the tab content.
			if (battleGeneFlag == 1 && UiWidgets.MenuManager.getSelectedIndex("battle") == 0
					&& BaseInput.isSingleKeyPressed(1)) {
				battleGeneFlag = 0;
				BaseInput.clearState();
			}
			// Key code 262144 moves focus to the menu at index getFreeIndex - 1, clears input so
			// the key is not handled twice, and ends the frame.
			if (BaseInput.isSingleKeyPressed(262144)) {
				battleGeneFlag = 1;
				TipPanel.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex("battle",
						UiWidgets.MenuManager.getFreeIndex("battle") - 1);
				BaseInput.clearState();
				return -1;
			}
			// The menu runs in mode 3 while it holds focus and mode 2 otherwise. A key ending in
			// "2" marks an activation for the action switch below; one ending in "1" gives the
			// menu focus.
			String itemKey = UiWidgets.MenuManager.handleInput("battle",
					battleGeneFlag == 1 ? 3 : 2);
			if (itemKey.endsWith("2")) {
				BaseInput.clearState();
				isProcessed2 = true;
			} else if (itemKey.endsWith("1")) {
				battleGeneFlag = 1;
				return -1;
			}
			// On a tab change only the new tab's setup runs, and tab 1 has none. Tab bodies
			// receive input only on frames where the tab stayed the same.
			if (prevState != battleState) {
				switch (battleState) {
				case 0:
					showBattleDetail();
					break;
				case 1:
					break;
				case 2:
					initBattleLayout();
					break;
				}
			} else {
				switch (battleState) {
				case 0:
					processed = updateBattleDetail();
					break;
				case 1:
					// Tab 1 scrolls the item text and always leaves focus on the menu.
					UiWidgets.VerticalPanelCache.handleInput("ZHANGLIPIN", 3);
					battleGeneFlag = 1;
					processed = -1;
					break;
				case 2:
					processed = updateBattleGene();
					break;
				}
				// Tab handlers return the new focus (0 or 1); a negative result leaves focus
				// unchanged.
				if (processed >= 0) {
					battleGeneFlag = (byte) processed;
				}
			}
		}
		if (menuState == 2 || isProcessed2) {
			switch (battleGeneFlag) {
			case 0:
				// An action taken while the content has focus is applied only on the detail tab.
				if (battleState == 0) {
					applyBattleDetail();
				}
				break;
			case 1:
				byte selectedIndex = UiWidgets.MenuManager.getSelectedIndex("battle");
				if (selectedIndex == 0) {
					// Menu item 0: report types 5 and 11 only show a prompt. Any other type
					// requests the fight result if fightResultText is still null, lays out the
					// rows and switches resultView to 2.
					if (reportType == 5) {
						TipPanel.showConfirm(valneRen.data.TextRes.getText(1717, "di_\u63d0\u793a\u653b\u6253\u7ed3\u679c",
								null));
					} else if (reportType == 11) {
						TipPanel.showConfirm(valneRen.data.TextRes.getText(1718, "di_\u63d0\u793a\u4e0a\u8f6e\u7ed3\u679c",
								null));
					} else {
						if (fightResultText == null) {
							sendFightResult(requestId);
						}
						layoutBattleRows();
						resultView = 2;
					}
				} else if (selectedIndex == 1) {
					// Menu item 1 restarts course paging: it clears the cached page texts, asks
					// for page 1 and switches resultView to 1.
					resetCoursePages(0);
					resultView = 1;
					pageTexts = null;
					requestCourse(requestId, 1);
				} else if (selectedIndex == 2) {
					// Menu item 2 sends a delete request for reward and returns 0 only when
					// isReady is false; otherwise the frame stays at -1.
					if (!isReady()) {
						requestDelMsg(0, -1, reward);
						TipPanel.showMessage(
								valneRen.data.TextRes.getText(1686, "di_\u8054\u7f51\u5220\u67d0\u90ae\u4ef6", null));
						return 0;
					}
					return -1;
				} else if (selectedIndex == 3) {
					return 0;
				}
				break;
			}
		}
		return -1;
	}

	/**
	 * Fills enemyRect with itemDesc, or with the failure text 1406. When isReady is true only
	 * itemDesc must be set; otherwise altNames must be set as well. An empty itemDesc draws text
	 * 1719 instead.
	 */
	public static void drawItemInfo() {
		TipPanel.drawPanelBackground(MARGIN, enemyRect[0], enemyRect[1], enemyRect[2], enemyRect[3]);
		int infoX = enemyRect[0] + MARGIN;
		int infoY = enemyRect[1] + MARGIN;
		boolean error = false;
		if (isReady()) {
			if (itemDesc == null) {
				error = true;
			}
		} else if (altNames == null || itemDesc == null) {
			error = true;
		}
		if (error) {
			TipPanel.drawColorString(valneRen.data.TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null),
					infoX, infoY, 0, 0xCCCCCC);
		} else {
			if (itemDesc.equals("")) {
				TipPanel.drawColorString(valneRen.data.TextRes.getText(1719, "di_\u63d0\u793a\u65e0\u6218\u5229\u54c1", null),
						infoX, infoY, 0, 0xCCCCCC);
				return;
			}
			BasePaint.setColor(0xCCCCCC);
			short[] bounds = UiWidgets.VerticalPanelCache.getEntry("ZHANGLIPIN");
			// widen the text area when no scroll bar is drawn
			int scrollW = (bounds[2] + (UiWidgets.VerticalPanelCache.drawEntry("ZHANGLIPIN",
					(bounds[0] + bounds[2]), (bounds[1] + MARGIN), (bounds[3] - 2 * MARGIN)) ? 0 : 20)) - 2 * MARGIN;
			// Entry index 5 of the "ZHANGLIPIN" panel is its scroll offset. The text is drawn that
			// far above infoY, so scrolling brings later lines into view.
			int scrollY = UiWidgets.VerticalPanelCache.getEntry("ZHANGLIPIN")[5];
			// Worked example: with bounds[2] = 200 the text width is 190 while a scroll bar is
			// drawn and 210 without one.
			BasePaint.drawStringRect(itemDesc, infoX, infoY - scrollY, infoX, infoY, scrollW,
					enemyRect[3] - 2 * MARGIN);
		}
	}

	/**
	 * Index must be 0 or 1, because the outer arrays are created with length 2 on the first call.
	 * Each call replaces that slot with fresh 3000-entry arrays. Index 0 also recreates the
	 * per-entry arrays shared by both pages, which discards everything stored in them.
	 */
	public static void allocateEntryPage(int index) {
		if (answerIds == null) {
			answerIds = new long[2][];
			answerTypes = new byte[2][];
			entryTimes = new long[2][];
			senderNames = new String[2][];
			entryTexts = new String[2][];
			itemTexts = new String[2][];
			mailTimes = new long[2][];
			mailTypes = new byte[2][];
		}
		answerIds[index] = new long[3000];
		answerTypes[index] = new byte[3000];
		entryTimes[index] = new long[3000];
		senderNames[index] = new String[3000];
		entryTexts[index] = new String[3000];
		itemTexts[index] = new String[3000];
		mailTimes[index] = new long[3000];
		mailTypes[index] = new byte[3000];
		if (index == 0) {
			entryKinds = new byte[3000];
			itemNames = new String[3000];
			authors = new String[3000];
			enemyLines = new String[3000][];
			answerList = new String[3000][];
			answerCounts = new int[3000];
			itemRects = new short[3000][][];
			itemLevels = new int[3000];
			altShapes = new short[3000][][];
			allyUnitStats = new short[3000][][];
			altNames = new String[3000];
			altRows = new String[3000][];
			altTexts = new String[3000];
		}
		// A value of -1 in ids and types marks an unused slot. Strings stay null and other numbers
		// stay 0.
		for (int k = 0; k < 3000; k++) {
			answerIds[index][k] = -1L;
			answerTypes[index][k] = -1;
		}
	}

	/**
	 * Same focus scheme as updateBattle, but holding key 1 also returns focus to the content. Here
	 * tab input is handled when the tab is unchanged, and setup runs when it changes.
	 */
	public static int updateEnemyLose(int extra) {
		int processed = DialogScreen.checkReturnState(extra == 0);
		if (processed == 0) {
			return 0;
		}
		processed = -1;
		boolean isProcessed2 = false;
		int menuState = TipPanel.getMenuState();
		if (menuState == 0) {
			byte prevState = enemyLoseState;
			UiWidgets.ScrollPanelManager.handleInput("enemylose", 3);
			enemyLoseState = (byte) UiWidgets.ScrollPanelManager.getSelected("enemylose");
			if (enemyLoseFocus == 1 && UiWidgets.MenuManager.getSelectedIndex("enemylose") == 0
					&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
				enemyLoseFocus = 0;
				BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(262144)) {
				enemyLoseFocus = 1;
				TipPanel.resetPressTimer();
				UiWidgets.MenuManager.setSelectedIndex("enemylose",
						UiWidgets.MenuManager.getFreeIndex("enemylose") - 1);
				BaseInput.clearState();
				return -1;
			}
			String itemKey = UiWidgets.MenuManager.handleInput("enemylose", enemyLoseFocus == 1 ? 3 : 2);
			if (itemKey.endsWith("2")) {
				BaseInput.clearState();
				isProcessed2 = true;
			} else if (itemKey.endsWith("1")) {
				enemyLoseFocus = 1;
				return -1;
			}
			if (prevState == enemyLoseState) {
				switch (enemyLoseState) {
				case 0:
					processed = checkLoseGeneInput();
					break;
				case 1:
					processed = checkBattleInput();
					break;
				}
				if (processed >= 0) {
					enemyLoseFocus = (byte) processed;
				}
			} else {
				switch (enemyLoseState) {
				case 0:
					applyLoseGenes();
					break;
				case 1:
					updateBattleTroops();
					break;
				}
			}
		}
		// Returns 0 only when a menu action occurs while the menu holds focus; there is no
		// per-item dispatch.
		return (menuState == 2 || isProcessed2) && enemyLoseFocus == 1 ? 0 : -1;
	}

	public static void drawEnemyLoseDetail() {
		// The background is inset by MARGIN, while the text starts 10 px in from the dialog's
		// edges.
		int x = DialogScreen.dialogRect[0] + MARGIN;
		int y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + MARGIN;
		int len = DialogScreen.dialogRect[2] - 2 * MARGIN;
		int h = DialogScreen.dialogRect[5] - 2 * MARGIN - DialogScreen.footerGap;
		TipPanel.drawPanelBackground(MARGIN, x, y, len, h);
		int itemH = TipPanel.getItemHeight(8);
		x = DialogScreen.dialogRect[0] + 10;
		y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 10;
		valneRen.data.TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
		String[] titles = new String[7];
		titles[0] = valneRen.data.TextRes.getText(1438, "di_\u65f6\u95f4", null) + ":";
		titles[1] = valneRen.data.TextRes.getText(27, "di_\u519b\u961f\u76ee\u6807", null);
		titles[2] = valneRen.data.TextRes.getText(2110, "di_\u7ed3\u679c", null) + ":";
		titles[3] = valneRen.data.TextRes.getText(2085, "di_\u4fd8\u864f\u5c06\u9886", null) + ":";
		titles[4] = valneRen.data.TextRes.getText(2069, "di_\u88ab\u4fd8\u5956\u52b1", null) + ":";
		titles[5] = valneRen.data.TextRes.getText(1687, "di_\u8054\u7f51\u6d88\u706d\u654c\u5175", null);
		titles[6] = valneRen.data.TextRes.getText(1688, "di_\u8054\u7f51\u635f\u5931\u5175\u529b", null);
		// spread the last four rows evenly over the space left below the first three lines
		int space = (DialogScreen.dialogRect[5] - 20 - DialogScreen.footerGap - BasePaint.getFontHeight() * 3
				- 4 * itemH) / 5;
		// Worked example: dialog height 300, footerGap 20, font 16 and itemH 30 give space =
		// (300-20-20-48-120)/5 = 18. Each value is drawn after its title, using the title's width
		// as offset.
		for (int i = 0; i < 3; i++) {
			TipPanel.drawColorString(titles[i], x, y + i * fontHeight, 0, 0xCCCCCC);
			TipPanel.drawColorString(battleDetailValues[i], x + BasePaint.getStringWidth(titles[i]),
					y + i * fontHeight, 0, 0x7EF8C3);
		}
		// The last four rows start after three text lines plus one gap and are centered within
		// itemH. Each following row moves down by itemH + space. battleDetailValues needs at least
		// seven entries.
		y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + 10 + BasePaint.getFontHeight() * 3 + space
				+ (itemH - BasePaint.getFontHeight()) / 2;
		for (int i = 3; i < 7; i++) {
			TipPanel.drawColorString(titles[i], x, y, 0, 0xCCCCCC);
			TipPanel.drawColorString(battleDetailValues[i], x + BasePaint.getStringWidth(titles[i]),
					y, 0, 0x7EF8C3);
			y += itemH + space;
		}
		UiWidgets.MenuManager.drawGroupFull("battledetail", battleGeneFlag == 0, false);
		// The corner mark is placed pendingIndex pixels left of the dialog's right edge.
		Decorations.cornerMark.draw(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - pendingIndex,
				DialogScreen.dialogRect[4] - 1);
	}

	/**
	 * Returns the new enemy-loss focus and also sets enemyLoseFocus directly. It returns 1 when
	 * the content has focus and the list is empty, or when the list result equals its item count.
	 * It returns 0 for results ≤ -100 or ≥ 10000, and -1 otherwise.
	 */
	public static int checkLoseGeneInput() {
		int input = UiWidgets.ScrollList.handleInput("battleloseGene", enemyLoseFocus == 0 ? 3 : 2);
		if (UiWidgets.ScrollList.getItemCountByName("battleloseGene") <= 0 && enemyLoseFocus == 0) {
			return 1;
		}
		if (input == UiWidgets.ScrollList.getItemCountByName("battleloseGene") && enemyLoseFocus == 0) {
			enemyLoseFocus = 1;
			BaseInput.clearState();
			return 1;
		}
		if (input <= -100) {
			enemyLoseFocus = 0;
			BaseInput.clearState();
			return 0;
		}
		if (input >= 10000) {
			enemyLoseFocus = 0;
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	public static void drawBattleGenes() {
		// With no rows, only a background and text 1720 are drawn.
		if (UiWidgets.ScrollList.getItemCountByName("battleGene") <= 0) {
			int x = DialogScreen.dialogRect[0] + MARGIN;
			int y = DialogScreen.dialogRect[4] + DialogScreen.footerGap + MARGIN;
			int w = DialogScreen.dialogRect[2] - 2 * MARGIN;
			int h = DialogScreen.dialogRect[5] - 2 * MARGIN - DialogScreen.footerGap;
			TipPanel.drawPanelBackground(MARGIN, x, y, w, h);
			TipPanel.drawOutlinedString(valneRen.data.TextRes.getText(1720, "di_\u63d0\u793a\u65e0\u5c06\u9886", null),
					DialogScreen.dialogRect[0] + 10, DialogScreen.dialogRect[4] + 10 + DialogScreen.footerGap, 0x7EF8C3, 0,
					0);
			return;
		}
		int x = UiWidgets.ScrollList.getBoundsByName("battleGene")[0];
		int y = UiWidgets.ScrollList.getBoundsByName("battleGene")[1];
		int w = UiWidgets.ScrollList.getBoundsByName("battleGene")[2];
		int h = UiWidgets.ScrollList.getBoundsByName("battleGene")[3];
		// drawList returning false means no scroll bar, so rows get the extra 20 px, as in
		// drawItemInfo.
		if (!UiWidgets.ScrollList.drawList("battleGene", x + w, y + MARGIN, h - 2 * MARGIN)) {
			w += 20;
		}
		// Row height is the list's total content height (bounds[5]) divided by the row count,
		// minus a 3 px gap. The early return rules out a zero count. Example: 300 / 5 - 3 = 57.
		int itemH = UiWidgets.ScrollList.getBoundsByName("battleGene")[5]
				/ UiWidgets.ScrollList.getItemCountByName("battleGene");
		itemH -= 3;
		int scrollY = UiWidgets.ScrollList.getBoundsByName("battleGene")[4];
		// The clip starts 3 px above y so the first row's highlight frame is not cut off. The
		// saved clip is restored after the loop.
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(x, y - 3, w, h);
		for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("battleGene"); i++) {
			int itemY = UiWidgets.ScrollList.getItemOffsetByName("battleGene", i);
			// Rows lying wholly above or below the visible window are skipped.
			if (itemY + itemH - scrollY > 0 && itemY - scrollY <= h) {
				boolean active = UiWidgets.ScrollList.getSelectedByName("battleGene") == i
						&& battleGeneFlag == 0;
				TipPanel.drawPanelBackground(MARGIN, x, y + itemY - scrollY, w, itemH);
				int textY = itemY + y - scrollY;
				int textX = x + MARGIN;
				// enemyNotes needs an entry for every row. At most three lines are shown: the
				// first in grey and the rest in green, 20 px apart.
				String itemNote = enemyNotes[i];
				String[] itemNotes = ExtAPI.split(itemNote, "\n");
				int notesNum = itemNotes.length;
				if (notesNum > 3) {
					notesNum = 3;
				}
				TipPanel.drawColorString(itemNotes[0], textX, textY, 0, 0xCCCCCC);
				for (int k = 1; k < notesNum; k++) {
					TipPanel.drawColorString(itemNotes[k], textX, textY + k * 20, 0, 0x32C859);
				}
				// The highlight frame grows by 2 px on each side and 3 px above and below, and is
				// drawn only while the content has focus.
				if (active) {
					TipPanel.drawPanelBackground(3, x - 2, y + itemY - scrollY - 3, w + 4, itemH + 6);
				}
			}
		}
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		// The layoutKey box is drawn after the clip is restored, so it can extend past the list.
		// Its outer frame is 2 px larger on every side.
		if (layoutKey != null) {
			int x2 = battlePosition[0];
			int y2 = battlePosition[1];
			int w2 = battlePosition[2];
			int h2 = battlePosition[3];
			TipPanel.drawPanelBackground(22, x2 - 2, y2 - 2, w2 + 4, h2 + 4);
			TipPanel.drawPanelBackground(19, x2, y2, w2, h2);
			BasePaint.drawStrRect(layoutKey, x2 + MARGIN, y2 + MARGIN, x2 + MARGIN, y2 + MARGIN,
					w2 - 2 * MARGIN, h2 - 2 * MARGIN, 2);
		}
	}

	/**
	 * Stores the kind and sets DialogScreen.isScrolling. Only kinds 0 and 1 run further setup.
	 */
	public static void setDialogKind(int index) {
		dialogKind = (byte) index;
		DialogScreen.isScrolling = true;
		switch (dialogKind) {
		case 0:
			initMailDetail();
			break;
		case 1:
			closeMailChooser();
			break;
		}
	}

	/**
	 * Returns 1 and clears input when the panel returns 2, or when the content has focus and
	 * entry[3] is at least entry[7]. It returns -1 in all other cases, so it never gives focus
	 * back to the content.
	 */
	public static int checkBattleInput() {
		int itemKey = UiWidgets.VerticalPanelCache.handleInput("battle", enemyLoseFocus == 0 ? 3 : 2);
		boolean processed = false;
		if (itemKey != 2
				&& (UiWidgets.VerticalPanelCache.getEntry("battle")[3] < UiWidgets.VerticalPanelCache.getEntry("battle")[7] || enemyLoseFocus != 0)) {
			return -1;
		}
		BaseInput.clearState();
		processed = true;
		return processed ? 1 : -1;
	}

	public static void drawProcessPage() {
		int titleH = TipPanel.getItemHeight(12);
		int x = panelRect[0] + MARGIN;
		int y = panelRect[1] + titleH + MARGIN;
		int w = panelRect[2] - 2 * MARGIN;
		int h = panelRect[3] - titleH - MARGIN;
		TipPanel.drawPanelBackground(MARGIN, x, y, w, h);
		UiWidgets.MenuManager.drawGroup("CustomerServiceCmd", true);
		// Each tab slot is highlighted only when it is the current tab and actionState is 0.
		TipPanel.drawItemSlotRaw(btnBounds[0], btnBounds[1], 12, btnBounds[2], 10102,
				tabIndex == 0 && actionState == 0);
		TipPanel.drawItemSlotRaw(bottomBarRect[0], bottomBarRect[1], 12, bottomBarRect[2], 10103,
				tabIndex == 1 && actionState == 0);
		// The icon sits 10 px right of the second slot, centered on the bar's height.
		BaseRes.drawPng(10104, bottomBarRect[0] + bottomBarRect[2] + 10,
				bottomBarRect[1] + (bottomBarRect[3] - BaseRes.getResHeight(10104, 0)) / 2,
				0);
		switch (tabIndex) {
		case 0:
			drawContentScreen();
			break;
		case 1:
			drawAnnouncementScreen();
			break;
		}
		// Overlays are drawn last so they cover the tab body.
		if (TipPanel.overlayVisible) {
			TipPanel.drawDefaultPanel();
		}
		if (faqVisible) {
			drawFaqList();
		}
	}

	/**
	 * Keeps the caller's array references, so later changes to those arrays show here.
	 */
	public static void setPageData(String[] names, byte[] values, byte[] levels, String[] texts) {
		dataNames = names;
		dataValues = values;
		dataLevels = levels;
		dataTexts = texts;
	}

	public static int updateProcessPage(int extra) {
		int processed = DialogScreen.checkReturnState(extra == 0);
		if (processed == 0) {
			return 0;
		}
		processed = -1;
		// The rule for moving to the menu matches checkBattleInput: a panel result of 2, or
		// entry[3] ≥ entry[7] while the content has focus.
		int panelResult = UiWidgets.VerticalPanelCache.handleInput("battle", processFocus == 0 ? 3 : 2);
		if (panelResult == 2) {
			BaseInput.clearState();
		}
		if (panelResult == 2
				|| (UiWidgets.VerticalPanelCache.getEntry("battle")[3] >= UiWidgets.VerticalPanelCache.getEntry("battle")[7] && processFocus == 0)) {
			processFocus = 1;
		}
		// Key code 131072 focuses the first menu item, and 262144 focuses index getFreeIndex - 1.
		if (BaseInput.isSingleKeyPressed(131072)) {
			processFocus = 1;
			TipPanel.resetPressTimer();
			UiWidgets.MenuManager.setSelectedIndex("process", 0);
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			processFocus = 1;
			TipPanel.resetPressTimer();
			UiWidgets.MenuManager.setSelectedIndex("process", UiWidgets.MenuManager.getFreeIndex("process") - 1);
			BaseInput.clearState();
		}
		if (processFocus == 1 && UiWidgets.MenuManager.getSelectedIndex("process") == 0
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
			processFocus = 0;
			BaseInput.clearState();
		}
		String itemKey = UiWidgets.MenuManager.handleInput("process", processFocus == 1 ? 3 : 2);
		if (itemKey.endsWith("2")) {
			switch (UiWidgets.MenuManager.getSelectedIndex("process")) {
			case 0:
				// Menu item 0 saves requestId with record kind 4.
				SaveStore.saveRecord(requestId, 4);
				break;
			case 1:
				// Previous page, only above page 1. New data is requested only when battleResult
				// starts with text 133, so battleResult must be non-null here.
				if (currentPage > 1) {
					showContentPage(--currentPage);
					if (battleResult.startsWith(valneRen.data.TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null))) {
						switch (pageSource) {
						case 0:
							requestCourse(requestId, currentPage);
							break;
						case 1:
							PageLoader.loadPage(requestId, currentPage);
							break;
						}
					}
				}
				break;
			case 2:
				// Menu item 2 opens the "compage" number input, filled with the current page. The
				// typed value is read further down on later frames.
				BaseInput.showText("compage",
						valneRen.data.TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), currentPage + "",
						0, 1, 5, 1, false);
				break;
			case 3:
				if (currentPage < pageCount) {
					showContentPage(++currentPage);
					if (battleResult.startsWith(valneRen.data.TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null))) {
						switch (pageSource) {
						case 0:
							requestCourse(requestId, currentPage);
							break;
						case 1:
							PageLoader.loadPage(requestId, currentPage);
							break;
						}
					}
				}
				break;
			case 4:
				// Closing removes both the menu group and the content panel before returning 0.
				UiWidgets.MenuManager.removeGroup("process", true);
				UiWidgets.VerticalPanelCache.remove("battle");
				return 0;
			}
		} else if (itemKey.endsWith("1")) {
			processFocus = 1;
			processed = -1;
		}
		String inputStr = BaseInput.getText("compage");
		// Worked example: with pageCount 8 on page 2, typing 5 loads and shows page 5 and clears
		// the input. Typing 9 is out of range, so nothing happens and the text stays.
		if (!inputStr.equals("") && BaseUtil.isDigital(inputStr) && currentPage != 0 && !inputStr.equals(currentPage + "") && battleResult != null) {
			int page = BaseUtil.intValue(inputStr);
			if (page >= 1 && page <= pageCount) {
				currentPage = page;
				switch (pageSource) {
				case 0:
					requestCourse(requestId, page);
					break;
				case 1:
					PageLoader.loadPage(requestId, page);
					break;
				}
				showContentPage(currentPage);
				BaseInput.clearText("compage");
			}
		}
		// The glass overlay stays enabled while no battleResult has arrived.
		if (battleResult == null) {
			TipPanel.enableGlass();
		}
		return processed;
	}


    public static short[] A;
    public static String[][] mailSenderNames;
    public static short[] B;
    public static short[] C;
    /**
     * Zero and nonzero select different key modes in both input handlers. handleGeneListInput sets
     * it to 1 when the list's end is passed and back to 0 on a tap.
     */
    public static byte focusArea;
    /**
     * Row 0 is read when boxKind is 32 and row 1 otherwise, indexed by mailIndex. mailIds,
     * mailSenderIds and mailSenderNames use the same rows and indices.
     */
    public static String[][] mailContents;
    public static int currentTab;
    public static byte pressedTab;
    public static String[] geneTips;
    public static int selectedButton;
    public static int[] tipRect;
    public static String shownTip;
    public static final String DOC = "doc";
    public static short[] actionButtonRects;
    public static String[][] textTable;
    public static short[] askButtonRect;
    public static byte pageState;
    public static boolean loaded;
    public static short[] questionRect;
    public static String questionText;
    public static int selectedRow;
    /**
     * 3, 2 and 1 mark satisfied, neutral and unsatisfied in drawFeedbackScreen. Any other value
     * draws no mark.
     */
    public static byte rating;
    public static String feedbackText;
    public static short[] satisfiedRect;
    public static short[] neutralRect;
    public static short[] unsatisfiedRect;
    public static short[] feedbackBoxRect;
    /**
     * Its length sets how many rows the feedback list draws. questionSubjects, questionDates,
     * questionStatuses and ratedFlags are read at the same indices, so they must be at least as
     * long.
     */
    public static long[] questionIds;
    public static short[] feedbackBackRect;
    public static String[] questionSubjects;
    public static short[] feedbackSubmitRect;
    /**
     * Each value is used as an index into statusLabels, so it must stay below that array's length.
     */
    public static byte[] questionStatuses;
    public static boolean KB_SHOWN;
    public static boolean overlayShown;
    public static byte[] ratedFlags;
    /**
     * 32 selects row 0 of senderNames and anything else row 1; 32 and 33 also choose the delete
     * request variant.
     */
    public static byte boxKind;
    public static int mailIndex;
    public static String[] questionDates;
    public static int lastPage;
    /**
     * updateMailView routes input by this: 0 for the detail view, 1 for the receiver chooser, 2
     * for a dialog, 3 for the tip-off flow.
     */
    public static byte detailState;
    /**
     * drawFeedbackList draws the question table for 0 and delegates to the detail view for 1 and
     * the reply view for 2.
     */
    public static byte subPage;
    /**
     * The window rectangle from ScreenState. The content area x and the inner area innerRect are
     * derived from it, nested one inside the other.
     */
    public static short[] w;
    public static short[] x;
    public static short[] innerRect;
    public static final String SYS = "sys";
    public static short[] z;
    public static long[][] mailSenderIds;
    public static int g;
    public static int h;
    public static int scrollOffset;
    // assigned in the class's static initializer
    public static final short[][] v;
    public static String inputText;
	/** 邮件标题。 */
	public static String titleText;
    // assigned in the class's static initializer
    public static final String[] statusLabels;
    public static long currentMailId;
    public static long currentSenderId;
    public static String currentSenderName;


    public static void drawAnnouncementScreen() {
        if (DrawUtil.dialogShown) {
            DrawUtil.drawDialog();
            return;
        }
        int titleH = DrawUtil.getButtonHeight(12);
        int fontHeight = BasePaint.getFontHeight();
        int anniIW = BaseRes.getResWidth(10106, 0);
        int anniIH = BaseRes.getResHeight(10106, 0);
        int oneTwoW = BaseRes.getResWidth(10123, 0);
        int oneTwoH = BaseRes.getResHeight(10123, 0);
        // Splits the leftover width into six equal gaps around five icons. For an inner width of
        // 500 and an icon width of 80, startX is (500-400)/6 = 16, and icon n starts at
        // innerRect[0] + 16n + 80(n-1).
        int startX = (innerRect[2] - (anniIW) * 5) / 6;
        // Each of the five backgrounds is centred in its icon slot by half the size difference.
        // Resource 10123 is drawn for the slot matching selectedButton and 10125 for the others.
        BaseRes.drawPng(selectedButton == 1 ? 10123 : 10125, innerRect[0] + startX + (anniIW - oneTwoW) / 2, innerRect[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 2 ? 10123 : 10125, innerRect[0] + startX * 2 + anniIW + (anniIW - oneTwoW) / 2, innerRect[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 3 ? 10123 : 10125, innerRect[0] + startX * 3 + anniIW * 2 + (anniIW - oneTwoW) / 2, innerRect[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 4 ? 10123 : 10125, innerRect[0] + startX * 4 + anniIW * 3 + (anniIW - oneTwoW) / 2, innerRect[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        BaseRes.drawPng(selectedButton == 5 ? 10123 : 10125, innerRect[0] + startX * 5 + anniIW * 4 + (anniIW - oneTwoW) / 2, innerRect[1] + titleH + 5 + fontHeight + (anniIH - oneTwoH) / 2, 0);
        // The icons are drawn after their backgrounds so they sit on top.
        BaseRes.drawPng(10106, innerRect[0] + startX, innerRect[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10107, innerRect[0] + startX * 2 + anniIW, innerRect[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10108, innerRect[0] + startX * 3 + anniIW * 2, innerRect[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10109, innerRect[0] + startX * 4 + anniIW * 3, innerRect[1] + titleH + 5 + fontHeight, 0);
        BaseRes.drawPng(10110, innerRect[0] + startX * 5 + anniIW * 4, innerRect[1] + titleH + 5 + fontHeight, 0);


        // The announcement area starts two font lines below the icon row and stops 10 pixels above
        // the bottom of innerRect.
        int ayAnnY = innerRect[1] + titleH + 5 + fontHeight * 3;
        int ayAnnH = innerRect[3] - titleH - 5 - fontHeight * 3 - 10;

        // list rect: x, y, width, height, scroll offset
        int[] wnd = GameData.ScrollListManager.getRect("Game_annoice");
        int ax = wnd[0], ay = wnd[1], aw = wnd[2], ah = wnd[3], anScrollY = wnd[4];

        // The scroll list draws its own part at the right edge of the list rectangle. When
        // drawList returns false, the rows are made 20 pixels wider.
        boolean CUIG = GameData.ScrollListManager.drawList("Game_annoice", ax + aw, ay, ah);
        // Each row's screen y is the list top minus the scroll offset plus that row's offset.
        int AY_ = ay - anScrollY;
        aw = aw + (CUIG ? 0 : 20);
        int[] origCG = BasePaint.getClip();
        // Clips row drawing to the announcement area so scrolled rows cannot paint over the icons.
        BasePaint.setClip(innerRect[0] + 5, ayAnnY, innerRect[2], ayAnnH);
        BasePaint.setColor(0x7EF8C3);
        for (int i = 0; i < ListLoader.activities.length; i++) {
            int offset = GameData.ScrollListManager.getItemOffset("Game_annoice", i);

            int XActY = AY_ + offset;
            // Rows entirely below the clip area, or whose bottom (6 plus two font lines) is above
            // it, are skipped without drawing.
            if (XActY > ayAnnY + ayAnnH) continue;
            if (XActY + 6 + fontHeight * 2 < ayAnnY) continue;

            DrawUtil.drawFrame(29, ax, XActY, aw, 6 + fontHeight * 2);
            // Titles wider than the row's text width are passed with the scrolling flag set, each
            // under the key "GG" plus its 1-based number.
            UiWidgets.ScrollText.draw("GG" + (i + 1),
                    (i + 1) + " - " + ListLoader.activityTitles[i],
                    ax + 5, AY_ + 3 + offset, aw - 10,
                    BasePaint.getStringWidth((i + 1) + " - " + ListLoader.activityTitles[i]) > aw - 10, 0x7EF8C3);
            BasePaint.drawString(valneRen.data.TextRes.getText(2732, "di_活动时间", null) + ListLoader.activityStartTimes[i] + valneRen.data.TextRes.getText(2735, "di_至", null) + ListLoader.activityEndTimes[i],
                    ax + 5, AY_ + 3 + offset + fontHeight, 0);
        }

        // Restores the caller's clip. Without this, everything drawn afterwards would be cut to
        // the list area.
        BasePaint.setClip(origCG[0], origCG[1], origCG[2], origCG[3]);

        if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
            DrawUtil.drawButton(innerRect[0] + 20, innerRect[1] + titleH + 10 + fontHeight + (anniIH + oneTwoH) / 2, 10, innerRect[2] - 40, -1, false);
        }


        // The keyboard and the overlay are drawn last so they cover the page.
        if (KB_SHOWN) {
            KbWidget.draw();
        }

        if (overlayShown) {
            ScreenState.drawOverlay();
        }
    }


    public static void initLayout2() {
        // Remembers the page active when the layout was built.
        lastPage = currentPage;

        w = ScreenState.getWindowRect();

        // The content area is inset 25 pixels on each side, starts below the title bar and leaves
        // room at the bottom for a button row. For a window of {0,0,800,480}, a title height of 40
        // and a button height of 40, it gives {25,40,750,375}.
        x = new short[]{
            (short)(w[0] + 25),
            (short)(w[1] + ScreenState.titleHeight),
            (short)(w[2] - 50),
            (short)(w[3] - ScreenState.titleHeight - (DrawUtil.getButtonHeight(40) + 25))
        };

        // The inner area is inset 5 pixels inside the content area, below the tab strip. With a
        // tab height of 30, the example above gives {30,75,740,335}.
        innerRect = new short[]{
            (short)(x[0] + 5),
            (short)(x[1] + ScreenState.tabHeight + 5),
            (short)(x[2] - 10),
            (short)(x[3] - ScreenState.tabHeight - 10)
        };

        int backButtonWidth = DrawUtil.getButtonWidth(41);
        int menuButtonWidth = DrawUtil.getButtonWidth(40);
        int menuButtonHeight = DrawUtil.getButtonHeight(40);
        // The menu button sits 25 pixels from the window's right edge and 15 pixels from its
        // bottom. A and B share its row, A at the left and B centred using the back-button width.
        z = new short[]{
            (short)(w[0] + w[2] - 25 - menuButtonWidth),
            (short)(w[1] + w[3] - 15 - menuButtonHeight),
            (short)menuButtonWidth,
            (short)menuButtonHeight
        };
        A = new short[]{
            (short)(w[0] + 25),
            z[1],
            (short)backButtonWidth,
            (short)menuButtonHeight
        };

        B = new short[]{
            (short)(w[0] + (w[2] - backButtonWidth) / 2),
            z[1],
            (short)backButtonWidth,
            (short)menuButtonHeight
        };

        // Placed at the right of the content area, 15 pixels above its top.
        C = new short[]{
            (short)(x[0] + x[2] - 5 - backButtonWidth),
            (short)(x[1] - 15),
            (short)backButtonWidth,
            (short)menuButtonHeight
        };

        // The panel is removed before it is added again, so calling this method again does not add
        // the menu items twice.
        UiWidgets.ScrollPanelManager.removePanel("menu");
        // The same as the content area but reaching 5 pixels higher. Its height grows by 5 so the
        // bottom edge stays in place.
        short[] popout_rect = new short[]{
            x[0], (short)(x[1] - 5), x[2], (short)(x[3] + 5)
        };
        UiWidgets.ScrollPanelManager.addPanel("menu", popout_rect);
        for (int i = 0; i < v.length; i++) {
            UiWidgets.ScrollPanelManager.addItemFlagged("menu", v[i], "", false, (byte)'+');
        }

        currentTab = 1;
        pressedTab = -1;


        ScreenState.prepareInput();
        // Sets up the "title" text input with the localised title label and titleText. The
        // keyboard, overlay and input flags all start off afterwards.
        BaseInput.showText(1, "title", valneRen.data.TextRes.getText(1661, "di_标题", null), titleText, 0, 0, 20, 0, false);

        inputText = "";

        KB_SHOWN = false;
        overlayShown = false;
        inputActive = false;
    }


    public static int handleBattleDetailInput() {
        byte selected = UiWidgets.MenuManager.getSelectedIndex("battledetail");
        int lastIndex = UiWidgets.MenuManager.getItemCount("battledetail") - 1;
        // Key mode 3 is used while focusArea is 0 and mode 2 otherwise.
        int keyMode = 2;
        // Pressing key 2 on the last item while focus is on the menu returns 1, so the caller can
        // move focus out of the menu.
        if (selected == lastIndex && BaseInput.isSingleKeyPressed(2) && focusArea == 0) {
            BaseInput.clearState();
            return 1;
        }
        UiWidgets.MenuManager.getSelectedIndex("battledetail");
        String command = UiWidgets.MenuManager.getTriggeredCommand("battledetail", focusArea == 0 ? 3 : keyMode);
        // A command ending in "2" closes the detail and returns 0. One ending in "1" returns 0
        // without closing. Anything else returns -1.
        if (command.endsWith("2")) {
            closeBattleDetail();
            BaseInput.clearState();
            return 0;
        }
        if (command.endsWith("1")) {
            return 0;
        }
        return -1;
    }


    public static void drawFeedbackList() {
        byte page = subPage;
        if (page == 0) {
            int titleH = DrawUtil.getButtonHeight(12);
            int fontHeight = BasePaint.getFontHeight();
            BasePaint.setColor(0);
            // The header row sits 10 pixels below the title-button height inside the inner area,
            // and the columns start 25 pixels in.
            int headerY = innerRect[1] + titleH + 10;
            int numberX = innerRect[0] + 25;
            String numberLabel = valneRen.data.TextRes.getText(2574, "di_序号", null);
            String subjectLabel = valneRen.data.TextRes.getText(2575, "di_主题", null);
            String statusLabel = valneRen.data.TextRes.getText(2576, "di_状态", null);
            String dateLabel = valneRen.data.TextRes.getText(2577, "di_日期", null);
            int numberW = BasePaint.getStringWidth(numberLabel) + 10;
            // The status column is sized to a status label and the date column to a sample
            // timestamp, each plus 10. The subject column takes what remains: for an inner width
            // of 740 with widths of 50, 70 and 180, it gets 740-40-300 = 440.
            int statusW = BasePaint.getStringWidth(valneRen.data.TextRes.getText(2578, "di_已评价", null)) + 10;
            int dateW = BasePaint.getStringWidth("2222年12月22日 22:22") + 10;
            int subjectW = innerRect[2] - 40 - numberW - statusW - dateW;
            int rowH = fontHeight + 10;
            DrawUtil.drawFrame(1, numberX, headerY, numberW, rowH);
            int subjectX = numberX + numberW;
            DrawUtil.drawFrame(1, subjectX, headerY, subjectW, rowH);
            int statusX = subjectX + subjectW;
            DrawUtil.drawFrame(1, statusX, headerY, statusW, rowH);
            // Works out to the same x as dateX, just after the status column.
            int dateFrameX = subjectX + statusW + subjectW;
            DrawUtil.drawFrame(1, dateFrameX, headerY, dateW, rowH);
            BasePaint.setColor(0xFFFFFF);
            int rowY = headerY + 5;
            BasePaint.drawString(numberLabel, numberX + 5, rowY, 0);
            BasePaint.drawString(subjectLabel, (subjectW - BasePaint.getStringWidth(subjectLabel)) / 2 + subjectX, rowY, 0);
            BasePaint.drawString(statusLabel, (statusW - BasePaint.getStringWidth(statusLabel)) / 2 + statusX, rowY, 0);
            int dateX = statusX + statusW;
            BasePaint.drawString(dateLabel, (dateW - BasePaint.getStringWidth(dateLabel)) / 2 + dateX, rowY, 0);
            long[] ids = questionIds;
            if (ids != null && ids.length >= 0) {
                int next;
                // rowY advances by one row height per row and an extra 5 pixels per index is added
                // as a gap. With a header y of 100 and a row height of 30, row 0 is framed at y
                // 135 and row 1 at 170.
                for (int i = 0; i < questionIds.length; i = next) {
                    rowY += rowH;
                    int gap = i * 5;
                    int frameY = rowY + gap;
                    DrawUtil.drawFrame(29, numberX, frameY, numberW, rowH);
                    DrawUtil.drawFrame(29, subjectX, frameY, subjectW, rowH);
                    DrawUtil.drawFrame(29, statusX, frameY, statusW, rowH);
                    DrawUtil.drawFrame(29, dateFrameX, frameY, dateW, rowH);
                    if (selectedRow == i) {
                        // highlight of the selected row, slightly larger than its cells
                        int selX = numberX - 5;
                        int selY = rowY - 3 + gap;
                        int selH = fontHeight + 16;
                        DrawUtil.drawFrame(3, selX, selY, numberW + 10, selH);
                        int selSubjectX = selX + numberW;
                        DrawUtil.drawFrame(3, selSubjectX, selY, subjectW + 10, selH);
                        DrawUtil.drawFrame(3, selSubjectX + subjectW, selY, statusW + 10, selH);
                        DrawUtil.drawFrame(3, selSubjectX + statusW + subjectW, selY, dateW + 10, selH);
                    }
                    BasePaint.setColor(0xFFFFFF);
                    next = i + 1;
                    String number = "" + next;
                    int numberTextX = (numberW - BasePaint.getStringWidth("" + next)) / 2 + numberX;
                    int textY = rowY + 5 + gap;
                    BasePaint.drawString(number, numberTextX, textY, 0);
                    // Subjects wider than their column are drawn cut to the column width less the
                    // width of "...". The "..." is then drawn right-aligned against the status
                    // column.
                    if (BasePaint.getStringWidth(questionSubjects[i]) > subjectW) {
                        BasePaint.drawStringRect(questionSubjects[i], subjectX, textY, subjectX, textY, subjectW - BasePaint.getStringWidth("..."),
                                fontHeight);
                        BasePaint.drawString("...", statusX - BasePaint.getStringWidth("..."), textY, 0);
                    } else {
                        String[] subjects = questionSubjects;
                        BasePaint.drawString(subjects[i], subjectX + (subjectW - BasePaint.getStringWidth(subjects[i])) / 2, textY, 0);
                    }
                    String[] dates = questionDates;
                    BasePaint.drawString(dates[i], (dateW - BasePaint.getStringWidth(dates[i])) / 2 + dateX, textY, 0);
                    byte[] statuses = questionStatuses;
                    // Status 2 or 5 is drawn green and 0, 1, 3 or 4 red. Any other value keeps the
                    // white set above.
                    if (statuses[i] != 2 && statuses[i] != 5) {
                        if (statuses[i] == 0 || statuses[i] == 1 || statuses[i] == 4 || statuses[i] == 3) {
                            if (ratedFlags[i] == 0) {
                                BasePaint.setColor(0xFF0000);
                            } else {
                                BasePaint.setColor(0xFF0000);
                            }
                        }
                    } else {
                        BasePaint.setColor(0x00FF00);
                    }
                    BasePaint.drawString(statusLabels[questionStatuses[i]], statusX + 5, textY, 0);
                }
            }
            short[] askRect = askButtonRect;
            // The ask button is highlighted when selectedButton is 1 and the action button when it
            // is 3. The action button uses entries 4 to 6 of its rectangle array.
            DrawUtil.drawButton(askRect[0], askRect[1], 41, askRect[2], 10120, selectedButton == 1);
            short[] actionRects = actionButtonRects;
            DrawUtil.drawButton(actionRects[4], actionRects[5], 5, actionRects[6], 10336, selectedButton == 3);
            if (overlayShown) {
                ScreenState.drawOverlay();
            }
        } else if (page == 1) {
            drawFeedbackDetail();
        } else if (page == 2) {
            drawFeedbackReply();
        }
    }


    public static void initMailDetail() {
        int cmdW = DrawUtil.getButtonWidth(40);
        String[] cmdTemps = {"mesDetail_reply", "mesDetail_del", "mesDetail_king", "mesDetail_return", "mesDetail_report"};
        byte btnSize = 8;
        int btnW = DrawUtil.getButtonWidth(btnSize);
        int btnH = DrawUtil.getButtonHeight(btnSize);

        int arrowItemWidth = btnW;
        // The report item is placed at the right edge of the detail rectangle, 10 pixels in and 88
        // pixels below its top.
        int arrowItemX = ScreenState.detailRect[0] + ScreenState.detailRect[2] - arrowItemWidth - 10;
        int arrowItemY = ScreenState.detailRect[1] + 88;
        // The old group is removed first, so rebuilding does not keep stale item positions.
        UiWidgets.MenuManager.removeGroup("mesDetail", true);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[0], 40, 3256, 3256, "回复", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[1], 40, 2643, 2643, "删除", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[2], 40, 3260, 3260, "交互", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[3], 40, 2547, 2547, "返回", cmdW);
        UiWidgets.CommandBuffer.addCommand(cmdTemps[4], 8, 12548, 12548, "举报", cmdW);
        int y;
        y = ScreenState.buttonY;

        // Items are added only when adding the group returns 0.
        if (UiWidgets.MenuManager.addGroup("mesDetail") == 0) {


            if (boxKind == 32) {
                // Divides the width into four button slots with three equal gaps. For a width of
                // 600 and a button width of 120, the gap is 40, giving x offsets of 0, 160 and
                // 320, while Return takes the fourth slot at 480.
                int space2 = (ScreenState.detailRect[2] - cmdW * 4) / 3;
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[0], ScreenState.detailRect[0], y);
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[1], ScreenState.detailRect[0] + space2 + cmdW, y);
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[2], ScreenState.detailRect[0] + (space2 + cmdW) * 2, y);
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[4], arrowItemX, arrowItemY);
            } else {
                UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[1], ScreenState.detailRect[0], y);
            }
            UiWidgets.MenuManager.addItemWithPosition("mesDetail", cmdTemps[3], ScreenState.detailRect[0] + ScreenState.detailRect[2] - cmdW, y);
        }



        g = ScreenState.detailRect[2] - 10;
        // The panel height leaves room for two header lines of font height plus 6 and one more
        // font line. The panel's top in battleRect is pushed down by the same amount plus 15.
        h = ScreenState.detailRect[5] - 20 - (fontHeight + 6) * 2 - fontHeight;

        UiWidgets.VerticalPanelCache.remove("battle");
        short[] battleRect = {
                (short)(ScreenState.detailRect[0] + 5),
                (short)(ScreenState.detailRect[4] + 15 + (fontHeight + 6) * 2 + fontHeight),
                (short)(ScreenState.detailRect[2] - 10),
                (short)h,
        };
        UiWidgets.VerticalPanelCache.addEntry("battle", battleRect);


        // Chooses the row of the per-box arrays. Box kind 32 reads row 0, and every other kind
        // reads row 1.
        int tb = boxKind == 32 ? 0 : 1;
        if (mailContents[tb][mailIndex] != null) {
            // The scroll range is set only when there is content, using its wrapped height at 30
            // pixels less than the detail width.
            int battleCreatH = DrawUtil.getTextHeight(mailContents[tb][mailIndex], ScreenState.detailRect[2] - 15 * 2);

            UiWidgets.VerticalPanelCache.setRange("battle", ScreenState.detailRect[2] - 5 - 5, battleCreatH);
        }

        detailState = 1;

        // Records the id, sender id and sender name of the opened mail from the same row and index
        // as its content.
        currentMailId = mailIds[tb][mailIndex];
        currentSenderId = mailSenderIds[tb][mailIndex];
        currentSenderName = mailSenderNames[tb][mailIndex];

    }


    public static void drawFeedbackScreen() {
        int fontH = BasePaint.getFontHeight();
        int anniIW = BaseRes.getResWidth(8551, 0);
        int anniIH = BaseRes.getResHeight(8551, 0);

        ScreenState.drawBackground((short)10122);


        DrawUtil.drawButton(feedbackSubmitRect[0], feedbackSubmitRect[1], 40, feedbackSubmitRect[2], 10121, selectedButton == 1);
        DrawUtil.drawButton(feedbackBackRect[0], feedbackBackRect[1], 40, feedbackBackRect[2], 2547, selectedButton == 0);

        BasePaint.setColor(0xffffff);
        BasePaint.drawStringRect(questionText, questionRect[0] + 10, questionRect[1] + 5, questionRect[0] + 10, questionRect[1] + 5,
                questionRect[2] - 20, questionRect[3]);

        BaseRes.drawPng(8551, satisfiedRect[0], satisfiedRect[1], 0);
        // Each label sits 5 pixels right of its icon and is centred vertically on it. For an icon
        // 32 high and a font 20 high, it is drawn 6 pixels below the icon's top.
        BasePaint.drawString(valneRen.data.TextRes.getText(2582, "di_满意", null), satisfiedRect[0] + anniIW + 5, satisfiedRect[1] + (anniIH - fontH) / 2, 0);
        BaseRes.drawPng(8551, neutralRect[0], neutralRect[1], 0);
        BasePaint.drawString(valneRen.data.TextRes.getText(2583, "di_一般", null), neutralRect[0] + anniIW + 5, neutralRect[1] + (anniIH - fontH) / 2, 0);
        BaseRes.drawPng(8551, unsatisfiedRect[0], unsatisfiedRect[1], 0);
        BasePaint.drawString(valneRen.data.TextRes.getText(2584, "di_不满意", null), unsatisfiedRect[0] + anniIW + 5, unsatisfiedRect[1] + (anniIH - fontH) / 2, 0);


        // The marked icon 8552 is drawn over the plain icon of the chosen rating.
        if (rating == 3) {
            BaseRes.drawPng(8552, satisfiedRect[0], satisfiedRect[1], 0);
        } else if (rating == 2) {
            BaseRes.drawPng(8552, neutralRect[0], neutralRect[1], 0);
        } else if (rating == 1) {
            BaseRes.drawPng(8552, unsatisfiedRect[0], unsatisfiedRect[1], 0);
        }
        // The caption shares the box's top y and is aligned with the question text's left edge
        // rather than the box's.
        BasePaint.drawString(valneRen.data.TextRes.getText(2585, "di_意见反馈", null), questionRect[0] + 5, feedbackBoxRect[1], 0);
        DrawUtil.drawFrame(7, feedbackBoxRect[0], feedbackBoxRect[1], feedbackBoxRect[2], feedbackBoxRect[3]);
        // The feedback text wraps inside the box with a 5-pixel margin on every side.
        BasePaint.drawStringRect(feedbackText, feedbackBoxRect[0] + 5, feedbackBoxRect[1] + 5,
                feedbackBoxRect[0] + 5, feedbackBoxRect[1] + 5, feedbackBoxRect[2] - 10, feedbackBoxRect[3] - 10);
    }
    public static int extraIndex;
    public static short[] footerRect;
    /**
     * Per mail, one value per message line; 0 and 1 pick the bubble background and the colour of
     * the sender name.
     */
    public static byte[][] bubbleSides;
    /**
     * Which input area has focus: 0 is the upper area handled by handleTouch, 1 is the option area
     * handled by handleOptionTouch.
     */
    public static int focusIndex;
    public static int selectedTab2;
    /**
     * Focus slot: 0 is the list and 1 and 2 are the left and right buttons; in the compose form 0
     * to 2 are the top buttons, 3 to 5 the receiver, title and body fields, and 6 the extra
     * button.
     */
    /**
     * 0 highlights the selected list row, 1 the left button and 2 the center button.
     */
    /**
     * Focused button: 0 means the list, 1 and 2 are set by pointer hits on leftBtnRect and
     * centerBtnRect, and moving past 3 leaves the menu.
     */
    public static byte selectedIndex2;
    public static boolean showHdOverlay;
    public static short[] scrollRect;
    public static short[] primaryButtonRect;
    public static byte displayMode;
    public static short[] secondaryButtonRect;
    /**
     * selectedIndex and selectedSubIndex are 1-based, and 0 or -1 means nothing is chosen, so
     * array access always subtracts one.
     */
    public static int currentIndex2;
    /**
     * Steps 1 to 2 to 0 across handleInput calls to select the account-cancellation help entry.
     */
    public static int lastIndex;
    /**
     * A value of 1 or 3 asks handleInput to select a help entry; it then moves through 2 to 0.
     */
    public static int actionState2;
    public static String[] cachedNames;
    public static byte[] mailFlags;
    /**
     * Per-mail wait in milliseconds before another reply may be sent; 0 means no wait, and
     * drawMessageDetail sets it to 0 once the wait has passed.
     */
    /**
     * Duration read from a reply, 0 after a load; when it is non-zero, checksumBuffer at the same
     * index holds the time it was received.
     */
    /**
     * Compared with the current time minus askTimes for the same question. It is reset to 0 once
     * it has run out, so later checks skip the wait.
     */
    public static long[] cooldownDurations;
    public static int announceIndex;
    /**
     * Per-mail start time of the cooldown, subtracted from BaseUtil.getCurTime().
     */
    public static long[] checksumBuffer;
    public static byte mode2;
    public static final String SYS_TAG = "sys";
    public static int listHeight;
    public static String hintText;

	 // 初始化详情面板
    public static void initDetailPanel() {
        int buttonWidth = GameUI.getItemWidth(40);
        String[] btnLabels = {"sysDetail_del", "sysDetail_return"};
        // The group is removed before the commands are added again, so reopening the dialog does
        // not stack duplicate buttons.
        DataStore.ButtonGroups.removeGroup("sysDetail", true);
        DataStore.Buttons.addCommand(btnLabels[0], 40, 2643, 2643, "删除", buttonWidth);
        DataStore.Buttons.addCommand(btnLabels[1], 40, 2547, 2547, "返回", buttonWidth);
        // The buttons are placed only when addGroup returns 0: delete on the left edge of the
        // dialog, return flush with the right edge.
        if (DataStore.ButtonGroups.addGroup("sysDetail") == 0) {
            DataStore.ButtonGroups.addItemWithPosition("sysDetail", btnLabels[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            DataStore.ButtonGroups.addItemWithPosition("sysDetail", btnLabels[1], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - buttonWidth, DialogScreen.buttonY);
        }
        // Index 1, the return button, starts selected.
        DataStore.ButtonGroups.setSelectedIndex("sysDetail", 1);
        contentWidth = DialogScreen.dialogRect[2] - 10;
        // Dialog height minus 20 px padding minus two rows of fontHeight+6; for example,
        // dialogRect[5]=300 and fontHeight=20 give 300-20-52=228.
        listHeight = DialogScreen.dialogRect[5] - 20 - (fontHeight + 6) * 2;
        DataStore.PanelLayout.remove("battle");
        // Text area inset 5 px on each side, starting one text row below dialogRect[4]+10, with
        // height listHeight-10.
        short[] entryRect = {
            (short) (DialogScreen.dialogRect[0] + 5),
            (short) (DialogScreen.dialogRect[4] + 10 + fontHeight + 6),
            (short) (DialogScreen.dialogRect[2] - 10),
            (short) (listHeight - 10)
        };
        DataStore.PanelLayout.addEntry("battle", entryRect);
        // The scroll range is set to the wrapped height of the body text, so the entry scrolls
        // only as far as the text reaches; it is skipped when there is no text.
        if (itemTexts[0][currentCell] != null) {
            int textHeight = GameUI.measureWrappedHeight(itemTexts[0][currentCell], DialogScreen.dialogRect[2] - 10);
            DataStore.PanelLayout.setRange("battle", DialogScreen.dialogRect[2] - 10, textHeight);
        }
        // The help topic comes from an exact match on the entry title; any other title selects the
        // empty topic.
        if (entryTexts[0][currentCell] != null) {
        	if (entryTexts[0][currentCell].equals("参与建国成功")){
    			HelpCenter.Topics.select(HelpCenter.Topics.nationFounded);
    		}else if (entryTexts[0][currentCell].equals("城主更替")){
    			HelpCenter.Topics.select(HelpCenter.Topics.lordChanged);
    		}else{
    			HelpCenter.Topics.select("");
    		}
        }
        battleChoice = 1;
    }
    
     // 初始化列表项
    public static void initPanel() {
        // Two text lines per row, but never less than 50 px: fontHeight 20 gives 44, which is
        // raised to 50, while fontHeight 30 gives 64.
        rowHeight = (short) ((fontHeight + 2) * 2);
        if (rowHeight < 50) {
            rowHeight = 50;
        }
        DataStore.ListModel.clearAll();
    	mailIds = listIdsByType(0);
        // The list is 20 px narrower than the panel.
        short[] listRect = {panelRect[0], panelRect[1], (short) (panelRect[2] - 20), panelRect[3]};
        // Rows are added only when addList returns 0.
        if (DataStore.ListModel.addList("all", listRect) == 0) {
            for (int i = 0; i < mailIds.length; i++) {
                DataStore.ListModel.addItem("all", rowHeight);
            }
        }
        selectedIndex2 = 0;
        actionState = 0;
        DataStore.ListRenderer.clearAll();
    }
    
     // 处理输入
    public static int handleInput() {
    	// The focus before this call, compared further down to detect a focus change.
    	int lastSelected = focusIndex;
    	if (BaseInput.isPointerAction(1, btnBounds[0], btnBounds[1], btnBounds[2], btnBounds[3])) {
    		 focusIndex = 0;
             GameUI.startPress(btnBounds[0], btnBounds[1], btnBounds[2], btnBounds[3]);
        } else if (BaseInput.isPointerAction(1, bottomBarRect[0], bottomBarRect[1], bottomBarRect[2], bottomBarRect[3])) {
            focusIndex = 1;
            GameUI.startPress(bottomBarRect[0], bottomBarRect[1], bottomBarRect[2], bottomBarRect[3]);
        }
    	// Key 8 moves focus from area 0 down to area 1. Key 4 in area 0 selects menu entry 3 and
    	// returns 1 to leave the screen; in area 1 it moves focus back up.
    	if (BaseInput.isSingleKeyPressed(8)) {
        	if (focusIndex == 0) {
                focusIndex++;
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
        	if (focusIndex == 0) {
        		DataStore.CommandBuffer.selectItem("menu", 3);
                BaseInput.clearState();
                return 1;
            }else{
            	focusIndex--;
            }
        }
        if (BaseInput.isSingleKeyPressed(1)) {
        	actionState = 0;
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(2)) {
        	actionState = 1;
            BaseInput.clearState();
            return -1;
        } else if (BaseInput.isSingleKeyPressed(65536)) {
        	handleAction();
        }
        // On the call where focus changes, the newly focused area is only reset and gets no touch
        // handling; on later calls its touch handler runs.
        if (lastSelected != focusIndex && focusIndex != -1) {
        	if (focusIndex == 0) {
                resetStates();
            } else if (focusIndex == 1) {
                resetRequest();
            }
        } else {
        	if (focusIndex == 0) {
            	handleTouch();
            } else if (focusIndex == 1) {
            	handleOptionTouch();
            }
        }  
        
        // First step: reset state and move to step 2. The search below can run in the same call if
        // accountNames is already filled; if not, it waits for a later call.
        if (lastIndex == 1) {
        	lastIndex = 2;
        	actionState = 0;
        	mode2 = 1;
            resetState();
        }
        
        if (lastIndex == 2 && accountNames != null) {
        	lastIndex = 0;
        	// Finds the category whose name equals the localized cancellation text and stores it
        	// 1-based in selectedIndex, then finds the matching sub-entry, stores it 1-based in
        	// selectedSubIndex and copies its text into autoFaqText.
        	String closeAccountText = TextRes.getText(3056, "di_账号注销申请", null);
        	for (int i = 0; i < accountNames.length; i++) {
        		if (accountNames[i].equals(closeAccountText)) {
        			selectedIndex = i + 1;
        			break;
        		}
        	}
        	if (selectedIndex > 0) {
        		for (int j = 0; j < accountSubs[selectedIndex - 1].length; j++) {
                    if (accountSubs[selectedIndex - 1][j].equals(closeAccountText)) {
                        selectedSubIndex = j + 1;
                        autoFaqText = accountSubs[selectedIndex - 1][j];
                        break;
                    }
                } 
           }
        }
        // The request type is kept before actionState2 is overwritten, so the right hint text can
        // be chosen.
        int requestType = actionState2;
        if ((actionState2 == 1 || actionState2 == 3)) {
        	actionState2 = 2;
        	actionState = 0;
        	mode2 = 1;
            resetState();
            if (requestType == 1){
            	hintText = TextRes.getText(3057, "di_实名认证解除申请", null);
        	} else if (requestType == 3) {
        		hintText = TextRes.getText(3135, "di_个人信息撤回", null);
        	}
        }
        // The same two-level search as above, this time matching hintText.
        if ((actionState2 == 2 && accountNames != null)) {
        	actionState2 = 0;
        	for (int i = 0; i < accountNames.length; i++) {
        		if (accountNames[i].equals(hintText)) {
        			selectedIndex = i + 1;
        			break;
        		}
        	}
        	if (selectedIndex > 0) {
        		for (int j = 0; j < accountSubs[selectedIndex - 1].length; j++) {
                    if (accountSubs[selectedIndex - 1][j].equals(hintText)) {
                        selectedSubIndex = j + 1;
                        autoFaqText = accountSubs[selectedIndex - 1][j];
                        break;
                    }
                } 
           }
        }
        return -1;
    }
    
     // 绘制界面
    public static void drawMessageDetail() {
        int lineHeight = BasePaint.getFontHeight();
        // Flags 3 and 4 draw the primary button with image 10121, and flag 5 draws no buttons. Any
        // other flag draws image 2601 plus the secondary button. Each button is highlighted when
        // selectedTab2 matches its tab, 3 or 2.
        if (mailFlags[currentIndex2] == 3 || mailFlags[currentIndex2] == 4) {
        	GameUI.drawItemSlotRaw(primaryButtonRect[0], primaryButtonRect[1], 41, primaryButtonRect[2], 10121, selectedTab2 == 3);
        } else if (mailFlags[currentIndex2] != 5) {
        	GameUI.drawItemSlotRaw(primaryButtonRect[0], primaryButtonRect[1], 41, primaryButtonRect[2], 2601, selectedTab2 == 3);
        }
        if (mailFlags[currentIndex2] !=3 && mailFlags[currentIndex2] != 4 && mailFlags[currentIndex2] != 5) {
        	GameUI.drawItemSlotRaw(secondaryButtonRect[0], secondaryButtonRect[1], 41, secondaryButtonRect[2], 10119, selectedTab2 == 2);    
        }
        // rect[0..3] is the area, and rect[5] is used below as the vertical scroll offset.
        short[] rect = DataStore.PanelLayout.getEntry("CS_conns_msgdetail");
        short contentWidth = rect[2]; 
        BasePaint.setFont(-1, DialogScreen.paddingX + 4);
        GameUI.drawOutlinedString(TextRes.getText(2575, "di_主题", null) + ":" + cachedNames[currentIndex2], rect[0] + 10, rect[1] - lineHeight - 4, 0xffffff, 0x0, 0);
        BasePaint.setFont(-1, DialogScreen.paddingX);
        // If drawEntry returns false, the view is widened by 20 px; if it returns true, the width
        // stays as it is.
        int viewWidth = contentWidth + (DataStore.PanelLayout.drawEntry("CS_conns_msgdetail", rect[0] + contentWidth, rect[1] + 5, rect[3] - 10) ? 0 : 20);
        short scrollY = rect[5];
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(rect[0], rect[1], viewWidth, rect[3]);
        // Room is left on the right for a timestamp as wide as the sample date string, plus
        // margins.
        int textWidth = viewWidth - 10 - BasePaint.getStringWidth("2222年22月22日 22:22") - 5;
        int totalHeight = 0;
        for (int i = 0; i < detailValues[currentIndex2].length; i++) {
            // Each bubble is its wrapped text height plus 5, but at least two lines tall; for
            // example, lineHeight 20 and a one-line text of height 20 give 25, which is raised to
            // 40.
            int height = GameUI.measureWrappedHeight(detailNames[currentIndex2][i] + ":" + detailValues[currentIndex2][i], textWidth) + 5;
            int minHeight = lineHeight * 2;
            if (height < minHeight) {
               height = minHeight;
            }
            // The background is first drawn rect[2]-10 wide, then drawn again below at viewWidth
            // for sides 0 and 1.
            GameUI.drawPanelBackground(bubbleSides[currentIndex2][i] == 0 ? 29 : 30, rect[0], rect[1] - scrollY + totalHeight, rect[2] - 10, height);
            int xOffset;
            if (bubbleSides[currentIndex2][i] == 0) {
                GameUI.drawPanelBackground(29, rect[0], rect[1] - scrollY + totalHeight, viewWidth, height);
 			    BasePaint.setColor(0x00fff6);
 			    BasePaint.drawString(detailNames[currentIndex2][i]+":", rect[0] + 5, rect[1] - scrollY + totalHeight + 2, 0);
                BasePaint.setColor(0xffffff);
                // The width of ":"+name equals the width of name+":", so the value starts right
                // after the label.
                xOffset = rect[0] + 5 + BasePaint.getStringWidth(":" + detailNames[currentIndex2][i]);
                BasePaint.drawStringRect(detailValues[currentIndex2][i], xOffset, rect[1] - scrollY + totalHeight + 2, rect[0] + 5, rect[1], textWidth, rect[3]);
            } else if (bubbleSides[currentIndex2][i] == 1) {
               GameUI.drawPanelBackground(30, rect[0], rect[1] - scrollY + totalHeight, viewWidth, height);
               BasePaint.setColor(0xff9c00);
               BasePaint.drawString(detailNames[currentIndex2][i]+":", rect[0] + 5, rect[1] - scrollY + totalHeight + 2, 0);
               BasePaint.setColor(0xffffff);
               xOffset = rect[0] +5 + BasePaint.getStringWidth(":" + detailNames[currentIndex2][i]);
               BasePaint.drawStringRect(detailValues[currentIndex2][i], xOffset, rect[1] - scrollY + totalHeight + 2, rect[0] + 5, rect[1], textWidth, rect[3]);
            }
            BasePaint.setColor(0x9C9C9C);  
            // The per-line trailing text is drawn in grey, bottom-aligned in the timestamp column.
            BasePaint.drawString(mailAttachments[currentIndex2][i], rect[0] + 5 + textWidth, rect[1] - scrollY + totalHeight + height - lineHeight, 0);
            // Bubbles are stacked with a 5 px gap, and their y positions are shifted by scrollY.
            totalHeight += height + 5;
        }
        // The clip is restored so that the reply box and the overlays below are not clipped to the
        // message area.
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);    
        BasePaint.setColor(0xffffff);
        if (mailFlags[currentIndex2] == 3 || mailFlags[currentIndex2] == 4) {
          BaseRes.drawPng(10127, rect[0] + 5, extraRect[1] + (extraRect[3] + 8) / 2, 0);    
        } else if (mailFlags[currentIndex2] == 5) {
            BaseRes.drawPng(10126, rect[0] + 5, extraRect[1] + (extraRect[3] + 8) / 2, 0);                     	
        } else { 
        	// The remaining time is the duration minus the time elapsed since checksumBuffer. For
        	// example, a duration of 90000 with 20000 elapsed leaves 70000, shown as 1 minute 10
        	// seconds; under 60000 only seconds are shown.
        	if(cooldownDurations[currentIndex2] != 0){
	        	if ((BaseUtil.getCurTime() - checksumBuffer[currentIndex2]) < cooldownDurations[currentIndex2]) {
	        		GameUI.drawItemSlotRaw(extraRect[0], extraRect[1], 11, extraRect[2], -1, false);
                	BaseRes.drawPng(10105, rect[0] + 5, extraRect[1] + extraRect[3], 0);
                	BasePaint.setColor(0xffffff);
                	BasePaint.drawString(TextRes.getText(2586, "di_请等待回复", null), extraRect[0] + 5, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	                
                	BasePaint.setColor(0xff0000);
	                String timeText;
	                long timeLeft = cooldownDurations[currentIndex2] - BaseUtil.getCurTime() + checksumBuffer[currentIndex2];
	                if (timeLeft < 60000) {
	                	timeText = (timeLeft / 1000) + TextRes.getText(2133, "di_时间秒", null);
	                } else {
	             	   timeText = (timeLeft / 60000) + TextRes.getText(2084, "di_时间分", null) + (timeLeft % 60000 / 1000) + TextRes.getText(2133, "di_时间秒", null);
	                }
	                int timeTextWidth = BasePaint.getStringWidth(TextRes.getText(2586, "di_请等待回复", null));
	                BasePaint.drawString(timeText, extraRect[0] + 5 + timeTextWidth, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	                int timeTextWidth2 = BasePaint.getStringWidth(TextRes.getText(2586, "di_请等待回复", null) + timeText);
	                BasePaint.setColor(0xffffff);
	                BasePaint.drawString(TextRes.getText(2587, "di_后可再次发送信息", null), extraRect[0] + 5 + timeTextWidth2, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	        	} else {
	        		// Once the wait has passed, it is cleared so that the input box is drawn from
	        		// the next frame on.
	        		cooldownDurations[currentIndex2] = 0;
	        	}
        	} else {
	        	// An empty question shows the grey placeholder prompt; otherwise the typed text is
	        	// drawn clipped to the box width.
	        	if (addQuestionText.equals("")) {
	        		BasePaint.setColor(0x9C9C9C);
	             	GameUI.drawItemSlotRaw(extraRect[0], extraRect[1], 11, extraRect[2], -1, false);
	                BaseRes.drawPng(10105, rect[0] + 5, extraRect[1] + extraRect[3], 0);
	                String promptText = TextRes.getText(2588, "di_请输入您想继续咨询的问题", null);
	             	BasePaint.drawString(promptText, extraRect[0] + 5, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, 0);
	        	} else {
	        		BasePaint.setColor(0xffffff);
	             	GameUI.drawItemSlotRaw(extraRect[0], extraRect[1], 11, extraRect[2], -1, false);
	                BaseRes.drawPng(10105, rect[0] + 5, extraRect[1] + extraRect[3], 0);
	             	GameUI.drawClippedString(addQuestionText, extraRect[0] + 5, extraRect[1] +(extraRect[3]- lineHeight)/2 -2, extraRect[2] - 20, 0xffffff);
	        	}
        	}
        }
        // A divider is drawn above the reply box on every path.
        GameUI.drawItemSlotRaw(panelRect[0] + 10, extraRect[1] - 7, 10, panelRect[2] - 20, -1, false);
        // The overlays are drawn last so that they cover the thread.
        if (detailOpen) {
            drawFeedbackScreen();
        }
        if (showHdOverlay) {  
            HdRenderer.drawOverlay();
        }
    }

     // 处理选项区域的点击
    public static int handleOptionTouch() {
        int itemHeight = GameUI.getItemHeight(12);
        int lineHeight = BasePaint.getFontHeight();
        int iconWidth = BaseRes.getResWidth(10106, 0);
        int iconHeight = BaseRes.getResHeight(10106, 0);
        int buttonWidth = BaseRes.getResWidth(10123, 0);
        int buttonHeight = BaseRes.getResHeight(10123, 0);
        // Six equal gaps spread five icons across panelRect[2]+10; for example, width 470 with 80
        // px icons gives (480-400)/6 = 13.
        int gap = (panelRect[2] + 10 - iconWidth * 5) / 6;
        // Tab 0 is the first tab rectangle, tabs 1 to 5 are the icon buttons, and tab 6 is an
        // announcement click.
        if (BaseInput.isPointerAction(1, firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3])) {
            selectedTab2 = 0;
            GameUI.startPress(firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3]);
        } else {
            int offsetX = (iconWidth - buttonWidth) / 2;
            int buttonY = panelRect[1] + itemHeight + 5 + lineHeight + (iconHeight - buttonHeight) / 2;
            // 五个按钮横向排列，按钮居中于各自的图标位置
            for (int i = 1; i <= 5; i++) {
                // Button i sits after i gaps and i-1 icons, centred horizontally in its icon cell.
                int buttonX = panelRect[0] + gap * i + iconWidth * (i - 1) + offsetX;
                if (BaseInput.isPointerAction(1, buttonX, buttonY, buttonWidth, buttonHeight)) {
                    selectedTab2 = i;
                    GameUI.startPress(buttonX, buttonY, buttonWidth, buttonHeight);
                    break;
                }
            }
        }
        // 公告列表的点击结果从10000起计
        int clicked = Widgets.ScrollList.pollClick("Game_annoice");
        // A click in the announcement list overrides any tab chosen above and clears input and the
        // press effect, so it is not handled twice.
        if (clicked >= 10000) {
            selectedTab2 = 6;
            announceIndex = clicked - 10000;
            BaseInput.clearState();
            GameUI.clearPress();
        }
        // The caller always gets -1; results are passed through selectedTab2 and announceIndex.
        return -1;
    }
    public static short[] backRect2;
    public static short[] buttonRect4;
    public static short[] buttonRect22;
    public static short[] goodBtnRect;
    public static int[] countArray;        // FAQ选择面板区域
    public static String okLabel;
    public static short[] cancelRect2;
    public static short[] buttonRects;
    public static short[] listRect2;
    public static int currentIndex;
    /**
     * Chooses which of the two tab slots in drawDocList is highlighted (0 or 1).
     */
    public static byte baseOffset;
    public static int detailMode;
    public static byte ratingLevel;
    /**
     * Head of the parallel mail arrays. cachedNames, mailFlags, readFlags, cachedIds, mailLabels,
     * cooldownDurations, checksumBuffer and the per-mail detail arrays are always reallocated
     * together with it, so they keep its length and indexing.
     */
    /**
   * Ids matched by applyStreamEntries; mailFlags and readFlags are written at the same index, so
   * both must be at least as long as this array.
   */
    public static long[] mailIds2;
    public static String phoneNumber;

    /**
     * 绘制提交问题面板：问题类型、问题描述、详细描述与手机号输入区域。
     */
    public static void drawQuestionPanel() {
        // Each of the three form fields is `height` tall, and they start height+10 apart at
        // offsets height+20, 2*height+30 and 3*height+40; with height 40 that gives 60, 110 and
        // 160 below panelRect[1].
        int height = TipPanel.getItemHeight(12);
        int fontH = BasePaint.getFontHeight();

        // 问题类型区域
        TipPanel.drawPanelBackground(29, panelRect[0] + 25, panelRect[1] + height + 20, panelRect[2] - 40, height);

        // 问题描述区域
        TipPanel.drawPanelBackground(29, panelRect[0] + 25, panelRect[1] + height * 2 + 30, panelRect[2] - 40, height);

        // 详细描述区域
        TipPanel.drawPanelBackground(29, panelRect[0] + 25, panelRect[1] + height * 3 + 40,
                panelRect[2] - 40, panelRect[3] - height * 4 - 65);

        BasePaint.setColor(0xFFFFFF);
        // accountName is only filled in when a valid type is selected; it is reused further down
        // for the special-type checks.
        String accountName = null;

        // selectedIndex is 1-based, so index 1 maps to accountNames[0]; 0 or -1 shows the fallback
        // "choose type" prompt.
        if (selectedIndex != -1 && selectedIndex != 0 && accountNames != null) {
            accountName = accountNames[selectedIndex - 1];
            BasePaint.drawString(accountName, panelRect[0] + 30, panelRect[1] + height + 20 + (height - fontH) / 2, 0);
        } else {
            BasePaint.drawString(TextRes.get(2495, "di_选择问题类型必选", null), panelRect[0] + 30, panelRect[1] + height + 20 + (height - fontH) / 2, 0);
        }

        if (accountNames != null && selectedIndex != -1 && selectedIndex != 0) {
            if (accountSubs != null) {
                if (selectedSubIndex != 0 && selectedSubIndex != -1) {
                    // When selectedSubIndex equals the length of the type's description list, the
                    // last slot counts as a custom description and autoFaqText is shown; with 3
                    // descriptions, a value of 3 shows autoFaqText and a value of 2 shows
                    // accountSubs[type][1]. autoFaqText must be non-null here because equals is
                    // called on it.
                    if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                        if (autoFaqText.equals("")) {
                            BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                        } else {
                            BasePaint.drawString(autoFaqText, panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                            BasePaint.drawStringRect(autoFaqText, panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2,
                                    panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, panelRect[2] - 50, fontH);
                        }
                    } else {
                        BasePaint.drawString(accountSubs[selectedIndex - 1][selectedSubIndex - 1], panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                    }
                } else if (selectedIndex == accountNames.length) {
                    if (autoFaqText.equals("")) {
                        BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                    } else {
                        BasePaint.drawStringRect(autoFaqText, panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2,
                                panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, panelRect[2] - 50, fontH);
                    }
                } else {
                    BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
                }
            }
        } else {
            BasePaint.drawString(TextRes.get(2494, "di_选择问题描述必选", null), panelRect[0] + 30, panelRect[1] + height * 2 + 30 + (height - fontH) / 2, 0);
        }

        // 绘制问题描述输入框及提示
        if (pendingText.equals("")) {
            BasePaint.setColor(0x9C9C9C);
            String tip = TextRes.get(2496, "di_问题详细描述长度限制", null);

            // 特殊问题类型提示
            if (selectedIndex > 0) {
                // selectedIndex > 0 is assumed to imply that accountNames is non-null here,
                // because this branch does not check it.
                accountName = accountNames[selectedIndex - 1];

                String accountCancel = TextRes.get(3056, "di_账号注销申请", null);
                String identityCancel = TextRes.get(3057, "di_实名认证解除申请", null);
                String personalInfo = TextRes.get(3135, "di_个人信息撤回", null);

                // For the three account-related request types, the generic length hint is swapped
                // for the account-cancellation hint.
                if (accountName.equals(accountCancel) || accountName.equals(identityCancel) || accountName.equals(personalInfo)) {
                    tip = TextRes.get(3058, "di_账号注销申请输入提示", null);
                }
            }

            BasePaint.drawStringRect(tip, panelRect[0] + 30, panelRect[1] + height * 3 + 45,
                    panelRect[0] + 30, panelRect[1] + height * 3 + 45, panelRect[2] - 50, panelRect[3] - height * 4 - 55);
        } else {
            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawStringRect(pendingText, panelRect[0] + 30, panelRect[1] + height * 3 + 45,
                    panelRect[0] + 30, panelRect[1] + height * 3 + 45, panelRect[2] - 50, panelRect[3] - height * 4 - 50);
        }

        // 绘制手机号输入区域
        if (phoneInputVisible) {
            String label = TextRes.get(2498, "di_手机号", null);

            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawString(label, panelRect[0] + 25, panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, 0);
            // The input box begins 5 px after the label and the row keeps 40 px of margin, so
            // inputWidth = panelRect[2] - labelWidth - 45; with width 400 and label 60 it is 295.
            int inputWidth = panelRect[2] - BasePaint.getStringWidth(label) - 5 - 40;

            TipPanel.drawPanelBackground(29, panelRect[0] + 30 + BasePaint.getStringWidth(label),
                    panelRect[1] + panelRect[3] - 15 - height, inputWidth, height);

            if (phoneNumber.equals("")) {
                String tip = TextRes.get(2497, "di_手机号长度限制客服", null);
                int tipWidth = BasePaint.getStringWidth(tip);

                // A hint wider than the box goes through ListRenderer under its own key with a
                // width of inputWidth-10 so it fits; a shorter hint is drawn as plain grey text.
                if (tipWidth > inputWidth) {
                    DataStore.ListRenderer.draw("MessageManager_PhoneNumTip", tip,
                            panelRect[0] + 35 + BasePaint.getStringWidth(label),
                            panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, inputWidth - 10, true, 0x9C9C9C);
                } else {
                    BasePaint.setColor(0x9C9C9C);
                    BasePaint.drawString(tip, panelRect[0] + 35 + BasePaint.getStringWidth(label),
                            panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, 0);
                }
            } else {
                BasePaint.setColor(0xFFFFFF);
                BasePaint.drawString(phoneNumber, panelRect[0] + 35 + BasePaint.getStringWidth(label),
                        panelRect[1] + panelRect[3] - 15 - (height + fontH) / 2, 0);
            }
        }

        // 绘制按钮
        TipPanel.drawButton(buttonRect22[0], buttonRect22[1], 41, buttonRect22[2], 2601, selectedTab2 == 4);

        // 账号注销申请需勾选协议
        if (selectedIndex > 0) {
            accountName = accountNames[selectedIndex - 1];

            // Only the account-cancellation type shows the agreement checkbox. agreeBoxRect holds
            // x, y, width and height in slots 0-3, the box image in slot 4 and the tick image in
            // slot 5.
            if (accountName.equals(TextRes.get(3056, "di_账号注销申请", null))) {
                short boxX = agreeBoxRect[0];
                short boxY = agreeBoxRect[1];
                short boxWidth = agreeBoxRect[2];
                short boxHeight = agreeBoxRect[3];
                short boxResId = agreeBoxRect[4];
                short checkResId = agreeBoxRect[5];
                String agreeText = TextRes.get(3054, "di_请仔细阅读并勾选同意", null);
                String agreementText = TextRes.get(3059, "di_游戏账号注销协议", null);


                // 绘制复选框
                BaseRes.drawPng(boxResId, boxX, boxY, 0);
                if (agreeChecked) {
                    // The tick image is drawn 5 px above the box.
                    BaseRes.drawPng(checkResId, boxX, boxY - 5, 0);
                }

                // 绘制同意文字
                int lineX = boxX + boxWidth + 5;
                int lineY = boxY + (boxHeight - fontH) / 2;

                BasePaint.setColor(0xFF7F50);
                BasePaint.drawString(agreeText, lineX, lineY, 0);
                BasePaint.setColor(0xCCCCCC);
                BasePaint.drawString(agreementText, lineX + BasePaint.getStringWidth(agreeText), lineY, 0);
                // Underlines only the agreement title: the line sits at lineY+fontH and runs from
                // the end of the prompt text across the title width.
                BasePaint.drawLine(lineX + BasePaint.getStringWidth(agreeText), lineY + fontH,
                        lineX + BasePaint.getStringWidth(agreeText) + BasePaint.getStringWidth(agreementText), lineY + fontH);
            }
        }
    }

    /**
     * 初始化文档列表区域与两个标签按钮。
     */
    public static void initLayout3() {
        // Two text lines with 2 px padding each, with a floor of 50; fontHeight 20 gives 44, which
        // is raised to 50, while 24 gives 52. The list builders use this value for every row.
        rowHeight = (short) ((fontHeight + 2) * 2);
        if (rowHeight < 50) {
            rowHeight = 50;
        }

        // 清空现有列表
        DataStore.ListModel.clearAll();

        // 创建文档列表
        DataStore.ListModel.addList("doc", new short[]{
                panelRect[0],
                (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (panelRect[2] - 20),
                (short) (panelRect[3] - TipPanel.getItemHeight(12) - 10)
        });

        // 计算按钮尺寸和位置
        int width2 = TipPanel.getItemWidth(6);
        int width3 = TipPanel.getItemWidth(5);
        int height2 = TipPanel.getItemHeight(5);
        int buttonSpacing = 5;
        int buttonTotalWidth = width2 * 4 + 15;
        // The gap between the tabs drops to 0 when four width2-wide buttons plus 15 px would be
        // wider than the panel.
        int spacing = buttonTotalWidth > panelRect[2] ? 0 : buttonSpacing;
        TipPanel.getItemHeight(12);

        // 重置选择索引
        selectedIndex2 = 0;

        // 计算两个按钮的位置和尺寸
        firstTabRect = new short[]{(short) (panelRect[0] + 5), (short) (panelRect[1]), (short) (width3), (short) (height2)};
        // The second tab sits just right of the first: x = panelRect[0] + 5 + width3 + spacing +
        // 5.
        listRect2 = new short[]{
                (short) (panelRect[0] + 5 + width3 + spacing + 5),
                (short) (panelRect[1]),
                (short) (width3),
                (short) (height2)
        };

        baseOffset = -1;
    }

    /**
     * 按当前模式处理触摸事件，更新选中状态。
     */
    public static int handleTouch() {
        // mode2 chooses the handler: 0 is the message list screen, 1 the FAQ input and 2 the
        // add-question form. This method always returns -1.
        if (mode2 == 0) {
            if (BaseInput.isPointerAction(1, buttonRect3[0], buttonRect3[1], buttonRect3[2], buttonRect3[3])) {
                selectedTab2 = 1;
                actionState = 0;
                TipPanel.startPress(buttonRect3[0], buttonRect3[1], buttonRect3[2], buttonRect3[3]);
            } else if (BaseInput.isPointerAction(1, backRect2[0], backRect2[1], backRect2[2], backRect2[3])) {
                selectedTab2 = 0;
                TipPanel.startPress(backRect2[0], backRect2[1], backRect2[2], backRect2[3]);
            } else if (BaseInput.isPointerAction(1, bottomBarRect[4], bottomBarRect[5], bottomBarRect[6], bottomBarRect[7])) {
                selectedTab2 = 3;
                TipPanel.startPress(bottomBarRect[4], bottomBarRect[5], bottomBarRect[6], bottomBarRect[7]);
            } else {
                // When nothing is hit, selectedTab2 falls back to 2, the same value a list-row hit
                // sets.
                selectedTab2 = 2;
            }

            if (mailIds2 != null && mailIds2.length > 0) {
                int fontH = BasePaint.getFontHeight();
                int height = TipPanel.getItemHeight(12);
                int j;

                for (j = 0; j < mailIds2.length; ++j) {
                    // Row j starts at panelRect[1] + height + fontH + 25 + j*(fontH+15) and is
                    // height+5 tall; with fontH 20 and height 40, row 0 starts 85 below the panel
                    // top and row 1 starts 120 below it.
                    if (BaseInput.isPointerAction(1, panelRect[0] + 5,
                            panelRect[1] + height + fontH + 25 + j * (fontH + 10) + j * 5,
                            panelRect[2], height + 5)) {
                        selectedTab2 = 2;
                        actionState = 0;
                        currentIndex2 = j;
                        // The press area is worked out from cachedNames.length, so cachedNames
                        // must be non-null whenever mailIds2 has entries.
                        TipPanel.startPress(panelRect[0] + 5, panelRect[1] + height + fontH + 20, panelRect[2],
                                cachedNames.length * (fontH + 10) + j * 5);
                        // Stops at the first row hit, so overlapping rows go to the lower index.
                        return -1;
                    }
                }
            }
        } else if (mode2 == 1) {
            onFaqInput();
        } else if (mode2 == 2) {
            handleAddQuestionInput();
        }

        return -1;
    }


    public static void drawFaqList() {
        // Draws the FAQ chooser inside the countArray rectangle; the y of each row comes from the
        // "ChooseFAQ" form, whose items are keyed "ChooseFAQname" plus the index.
        TipPanel.drawPanelBackground(4, countArray[0], countArray[1], countArray[2], countArray[3]);
        // This local shadows the field of the same name and holds the form's selected row, not the
        // question type.
        byte selectedIndex = DataStore.FormModel.getSelectedIndex("ChooseFAQ");
        for (int i = 0; i < faqNames.length; i++) {
            TipPanel.drawPanelBackground(25, countArray[0] + 20,
                    DataStore.FormModel.getItemY("ChooseFAQ", "ChooseFAQname" + i),
                    faqItemWidth, TipPanel.getItemHeight(12));
            if (i == selectedIndex) {
                // The highlight reaches 5 px past the item background on every side and is drawn
                // after it, so the name is drawn over both.
                TipPanel.drawPanelBackground(3, countArray[0] + 15, DataStore.FormModel.getItemY("ChooseFAQ", "ChooseFAQname" + i) - 5, faqItemWidth + 10, TipPanel.getItemHeight(12) + 10);
            }
            BasePaint.setColor(0xFAC256);
            // Centres the name across the full countArray width and vertically within one item
            // height.
            BasePaint.drawString(faqNames[i], countArray[0] + (countArray[2] - BasePaint.getStringWidth(faqNames[i])) / 2, DataStore.FormModel.getItemY("ChooseFAQ", "ChooseFAQname" + i) + (TipPanel.getItemHeight(12) - BasePaint.getFontHeight()) / 2, 0);
        }
    }

    /**
     * 初始化系统消息列表。
     */
    public static void initSysList() {
        // Removing the list before adding it lets repeated calls rebuild it without keeping old
        // rows.
        DataStore.ListModel.removeList(SYS_KEY);
        // Unlike the other lists, this one is 15 px shorter than the panel area below the header
        // rather than 10.
        DataStore.ListModel.addList(SYS_KEY, new short[]{
                panelRect[0],
                (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                (short) (panelRect[2] - 20),
                (short) (panelRect[3] - TipPanel.getItemHeight(12) - 15)
        });

        // 添加列表项
        mailIds = collectIdsByType(50, 2);
        // One row of rowHeight is added per returned id, so row i matches mailIds[i]; if
        // initLayout3 has not run yet, rowHeight is still 0.
        int length = mailIds.length;
        for (int i = 0; i < length; i++) {
            DataStore.ListModel.addItem(SYS_KEY, rowHeight);
        }
    }

    public static void initDocList() {
        UiWidgets.ScrollList.init("doc");
        // Unlike initItemList, this list is 10 pixels shorter rather than 15, and its items are
        // cleared so rebuilding does not duplicate rows.
        UiWidgets.ScrollList.setRect("doc", new short[]{panelRect[0], (short) (panelRect[1] + DrawUtil.getLineHeight(12) + 10), (short) (panelRect[2] - 20), (short) ((panelRect[3] - DrawUtil.getLineHeight(12)) - 10)});
        UiWidgets.ScrollList.clearItems("doc");
        // Ids of type 19 with selector 0 become the rows, one per id.
        mailIds = collectIdsByType(19, 0);
        int count = mailIds.length;
        for (int i = 0; i < count; i++) {
            UiWidgets.ScrollList.addItem("doc", rowHeight);
        }
    }

    /**
     * 处理添加新问题的输入。
     */
    public static int handleAddQuestionInput() {
        // While the evaluation dialog is open, all touches go to handleAccountInput and this
        // method returns 0 without reading the question input.
        if (evaluateShown) {
            handleAccountInput();
            return 0;
        } else if (BaseInput.isPointerAction(1, backRect2[0], backRect2[1], backRect2[2], backRect2[3])) {
            selectedTab2 = 0;
            TipPanel.startPress(backRect2[0], backRect2[1], backRect2[2], backRect2[3]);
        } else if (BaseInput.isPointerAction(1, buttonRect22[0], buttonRect22[1], buttonRect22[2], buttonRect22[3])) {
            selectedTab2 = 3;
            TipPanel.startPress(buttonRect22[0], buttonRect22[1], buttonRect22[2], buttonRect22[3]);
        } else if (BaseInput.isPointerAction(1, buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3])) {
            selectedTab2 = 2;
            TipPanel.startPress(buttonRect4[0], buttonRect4[1], buttonRect4[2], buttonRect4[3]);
        } else if (BaseInput.isPointerAction(1, extraRect[0], extraRect[1], extraRect[2], extraRect[3] + 5)) {
            selectedTab2 = 4;
            TipPanel.startPress(extraRect[0], extraRect[1], extraRect[2], extraRect[3]);
        }

        String inputText = BaseInput.getText("addnewques_input");
        // Takes new text only when it is non-empty and differs from the stored value, then clears
        // the buffer so the same text is not read again next frame. addQuestionText must be
        // non-null.
        if (!inputText.equals("") && !addQuestionText.equals(inputText)) {
            addQuestionText = inputText;
            BaseInput.clearText("addnewques_input");
        }
        // The message-detail panel gets its own input pass every frame, after the hit tests.
        DataStore.PanelLayout.handleInput("CS_conns_msgdetail", 3);
        return -1;
    }

    /**
     * 根据当前模式执行对应分支逻辑。
     */
    public static void dispatchMode() {
        // detailMode picks the content: 0 the mail detail, 1 the mailer list, 2 a dialog result, 3
        // a ChatPanel update.
        if (detailMode == 0) {
            drawMailDetail();
        } else if (detailMode == 1) {
            drawMailerList();
        } else if (detailMode == 2) {
            int result = FightManager.handleDialog();
            // A result of 0 means the dialog is still open. -1 cancels, 1 confirms, and any other
            // value is ignored.
            if (result != 0) {
                if (result == -1) {
                    FightManager.onCancel();
                } else if (result == 1) {
                    FightManager.onConfirm();
                }
            }
        } else if (detailMode == 3) {
            ChatPanel.updateSubState();
        }
    }

    public static void initItemList() {
        UiWidgets.ScrollList.init("message_event_itemlist");
        // The list starts one style-12 line plus 10 pixels below the panel top and is 20 pixels
        // narrower to leave room for the scroll bar.
        UiWidgets.ScrollList.setRect("message_event_itemlist", new short[]{panelRect[0], (short) (panelRect[1] + DrawUtil.getLineHeight(12) + 10), (short) (panelRect[2] - 20), (short) ((panelRect[3] - DrawUtil.getLineHeight(12)) - 15)});
        // One row of rowHeight is added per id, so row i of the list matches mailIds[i].
        mailIds = collectIdsByType(49, 2);
        int count = mailIds.length;
        for (int i = 0; i < count; i++) {
            UiWidgets.ScrollList.addItem("message_event_itemlist", rowHeight);
        }
    }

    public static int handleAccountInput() {
        // When checkReturnOnly gives 0, the page returns and this frame's taps and text are
        // skipped.
        if (DialogScreen.checkReturnOnly() == 0) {
            PageMain.invokeReturn();
            return 0;
        }

        // The rectangles are tested in a fixed order and only the first hit counts, giving
        // selectedTab2 values 0 to 5.
        if (BaseInput.isPointerAction(1, buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3])) {
            selectedTab2 = 0;
            TipPanel.startPress(buttonRects[0], buttonRects[1], buttonRects[2], buttonRects[3]);
        } else if (BaseInput.isPointerAction(1, cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3])) {
            selectedTab2 = 1;
            TipPanel.startPress(cancelRect2[0], cancelRect2[1], cancelRect2[2], cancelRect2[3]);
        } else if (BaseInput.isPointerAction(1, headerRect[0], headerRect[1], headerRect[2], headerRect[3])) {
            selectedTab2 = 2;
            TipPanel.startPress(headerRect[0], headerRect[1], headerRect[2], headerRect[3]);
        } else if (BaseInput.isPointerAction(1, colRect[0], colRect[1], colRect[2], colRect[3])) {
            selectedTab2 = 3;
            TipPanel.startPress(colRect[0], colRect[1], colRect[2], colRect[3]);
        } else if (BaseInput.isPointerAction(1, feedbackRect[0], feedbackRect[1], feedbackRect[2], feedbackRect[3])) {
            selectedTab2 = 4;
            TipPanel.startPress(feedbackRect[0], feedbackRect[1], feedbackRect[2], feedbackRect[3]);
        } else if (BaseInput.isPointerAction(1, goodBtnRect[0], goodBtnRect[1], goodBtnRect[2], goodBtnRect[3])) {
            selectedTab2 = 5;
            TipPanel.startPress(goodBtnRect[0], goodBtnRect[1], goodBtnRect[2], goodBtnRect[3]);
        }

        String inputText = BaseInput.getText("CS_conns_Evaluate_input");
        // Uses the same take-and-clear rule as the question input; feedbackText must be non-null.
        if (!inputText.equals("") && !feedbackText.equals(inputText)) {
            feedbackText = inputText;
            BaseInput.clearText("CS_conns_Evaluate_input");
        }

        return -1;
    }

    /**
     * Read as x, y and width by the draw methods; highlighted only when actionState is 0 and
     * selectedIndex2 is 1.
     */
    // mailbox UI state fields
    public static short[] leftBtnRect;
    public static int faqIndex;
    public static short[] centerBtnRect;
    public static int faqSubIndex;
    public static String[][] mailTitles;
    public static short[] faqBtnRect;
    public static String askDetailText;
    /**
     * drawMenu picks the drawer from this: 0 to 3 are the counted lists, 4 the message list and 5
     * the process page.
     */
    /**
     * Values 0 to 5 choose both the layout run on switching and the input and action handlers in
     * updateMode.
     */
    public static byte mode;
    public static boolean activityVisible;
    public static int messageState;
    /**
     * onFaqInput sets this to a value from 0 to 7 naming the control touched this frame.
     */
    public static int faqSelection;
    /**
     * In drawAllList, 0 puts focus on the list rows, 1 on the left button and 2 on the center
     * button.
     */
    /**
	 * 0 lets the selected mailer row show its highlight frame; 1 highlights the list frame
	 * instead.
	 */
    public static byte listFocus;
    public static short[] deleteRect;
    public static short[] askBtnRect;
    public static short[] bodyRect;
    public static int selectedPage;
    public static short[] cancelRect;
    public static short[] chooserRect;
    public static byte boxType;
    public static long[] cachedMailIds;
    public static short[] replyBtnRect;
    public static byte[] cachedFlags;
    public static short[] sendBtnRect;
    public static byte[] cachedReadFlags;
    public static long[] cachedIds;
    public static short[] inputRect;
    public static short[] contactRect;
    public static byte lastTab;
    public static byte menuFocus;
    public static String[] mailerNames;
    public static final byte MODE_MESSAGE = 4;
    public static short[] frameRect;
    public static short[] tabBarRect;
    public static String[] faqTitles;
    public static short[] backBtnRect;
    public static String[][] faqSubTitles;
    /**
     * Read once when the class loads; resetState2 reads the size again so later layouts follow
     * screen changes.
     */
    /**
     * Read once when the class loads, so later changes to the screen size are not picked up here.
     */
    /** 邮件屏幕宽（用于布局计算）。 */
    public static int screenWidth = BaseUtil.getScreenW();
    /**
     * Cleared whenever updateMode switches mode.
     */
    public static String cachedCountText;
    public static String tipText;
    public static long tipOffTime;
    public static long tipOffId;
    public static String tipOffName;
    public static boolean ready;

    public static int onFaqInput() {
        int isAutoFaq;
        // fontH sets every row hit box below, so these offsets must match where the panel draws
        // its rows.
        int fontH = DrawUtil.getLineHeight(12);
        BasePaint.getFontHeight();
        // faqIndex is 1-based into faqTitles, so the title is only indexed when faqIndex is
        // positive; any other value leaves isAutoFaq at 0.
        if (faqIndex <= 0 || !faqTitles[faqIndex - 1].equals(valneRen.data.LangText.get(3056, "di_\u8d26\u53f7\u6ce8\u9500\u7533\u8bf7", null))) {
            isAutoFaq = 0;
        } else {
            isAutoFaq = 1;
        }
        // The tests are chained with else-if, so one tap sets at most one of selections 0 to 5,
        // and the back and ask buttons take priority over the panel rows.
        if (BaseInput.isPointerAction(1, backBtnRect[0], backBtnRect[1], backBtnRect[2], backBtnRect[3])) {
            faqSelection = 0;
            DrawUtil.pressEffect(backBtnRect[0], backBtnRect[1], backBtnRect[2], backBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, askBtnRect[0], askBtnRect[1], askBtnRect[2], askBtnRect[3])) {
            faqSelection = 4;
            DrawUtil.pressEffect(askBtnRect[0], askBtnRect[1], askBtnRect[2], askBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 5, panelRect[1] + fontH + 15, panelRect[2], fontH + 10)) {
            faqSelection = 5;
            DrawUtil.onClick();
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 5, panelRect[1] + (fontH * 2) + 25, panelRect[2], fontH + 10)) {
            faqSelection = 1;
            DrawUtil.onClick();
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 5, panelRect[1] + (fontH * 3) + 40, panelRect[2], ((panelRect[3] - (fontH * 4)) - 50) - 15)) {
            faqSelection = 2;
            DrawUtil.onClick();
        } else if (BaseInput.isPointerAction(1, panelRect[0] + 10, (panelRect[1] + panelRect[3]) - 20 - fontH, panelRect[2], fontH + 10)) {
            faqSelection = 3;
            DrawUtil.onClick();
        }
        // the two agreement boxes are only shown for the account cancellation request
        if (isAutoFaq != 0 && BaseInput.isPointerAction(1, agreeBoxRect[0], agreeBoxRect[1], agreeBoxRect[2], agreeBoxRect[3])) {
            // This chain runs after the one above, so a tap on an agreement box overrides any
            // earlier selection in the same frame.
            faqSelection = 6;
            DrawUtil.pressEffect(agreeBoxRect[0], agreeBoxRect[1], agreeBoxRect[2], agreeBoxRect[3]);
        } else if (isAutoFaq != 0 && BaseInput.isPointerAction(1, agreeBoxRect[6], agreeBoxRect[7], agreeBoxRect[8], agreeBoxRect[9])) {
            faqSelection = 7;
            DrawUtil.pressEffect(agreeBoxRect[6], agreeBoxRect[7], agreeBoxRect[8], agreeBoxRect[9]);
        }
        // When faqIndex points at the last title, text from the detail field is copied once.
        // Clearing the field afterwards stops the same text from being copied again, and
        // autoFaqText must be non-null because equals is called on it.
        if (faqTitles != null && faqIndex == faqTitles.length) {
            String input = BaseInput.getText("autoFAQtitledetail_input");
            if (!input.equals("") && !autoFaqText.equals(input)) {
                autoFaqText = input;
                BaseInput.clearText("autoFAQtitledetail_input");
            }
        } else if (faqTitles != null && faqIndex != 0 && faqIndex != -1 && faqSubIndex == faqSubTitles[faqIndex - 1].length) {
            String input2 = BaseInput.getText("autoFAQtitledetail_input");
            if (!input2.equals("") && !autoFaqText.equals(input2)) {
                autoFaqText = input2;
                BaseInput.clearText("autoFAQtitledetail_input");
            }
        }
        String input3 = BaseInput.getText("faqask_detail_input");
        // The question text is only taken while faqSubTitles is loaded, and, like the phone number
        // below, only when it is non-empty and different from what is already stored.
        if (faqSubTitles != null && !input3.equals("") && !askDetailText.equals(input3)) {
            askDetailText = input3;
            BaseInput.clearText("faqask_detail_input");
        }
        String input4 = BaseInput.getText("faqask_user_phone_num_input");
        if (!input4.equals("") && !phoneNumber.equals(input4)) {
            phoneNumber = input4;
            BaseInput.clearText("faqask_user_phone_num_input");
        }
        // Every path returns -1, so callers read the result from faqSelection instead.
        return -1;
    }

    public static void drawMenu() {
        // Paint order matters: window, then scroll panel, badges, the active list, and finally the
        // header, buttons and activity overlay on top.
        valneRen.gameHD.HdRenderer.drawWindow(frameRect[0], frameRect[1], frameRect[2], frameRect[3], 8874);
        UiWidgets.ScrollPanelManager.drawPanel("menu");
        int baseX = tabBarRect[0];
        int baseY = (short) (tabBarRect[1] - 5);
        int numFontH = DrawUtil.getNumberHeight(6);
        int iconW = BaseRes.getResWidth(8198, 0);
        int iconH = BaseRes.getResHeight(8198, 0);
        // Badge bi belongs to tab bi + 2. For bi 0 the icon's left edge is baseX + 12 + 154 -
        // iconW / 2 - 3.
        int[] typeIds = {19, 34, 51, 128};
        boolean isCocos = PlatformInfo.getPlatform().equals("cocos");
        // Only the cocos platform caches counts; every other platform recounts each frame.
        if (isCocos) {
            // cached counts are dropped every 10 seconds
            long now = BaseUtil.getCurTime();
            if (now - cachedTime > 10000) {
                cachedCounts = null;
                cachedCountText = null;
                cachedTime = now;
            }
            // Using -1 instead of 0 means a real count of 0 is cached too and is not recomputed.
            if (cachedCounts == null) {
                cachedCounts = new int[]{-1, -1, -1, -1};
            }
        }
        for (int bi = 0; bi < 4; bi++) {
            int cnt;
            if (isCocos) {
                if (cachedCounts[bi] == -1) {
                    cnt = collectIdsByType(typeIds[bi], 0).length;
                    cachedCounts[bi] = cnt;
                } else {
                    cnt = cachedCounts[bi];
                }
            } else {
                cnt = collectIdsByType(typeIds[bi], 0).length;
            }
            // A badge is drawn only for a positive count, with the number centered in the icon
            // both ways.
            if (cnt > 0) {
                int bx = (baseX + 12 + ((bi + 2) * 77)) - (iconW / 2) - 3;
                int by = baseY - (iconH / 2);
                BaseRes.drawPng(8198, bx, by, 0);
                int sw = DrawUtil.getNumberWidth(6, cnt);
                DrawUtil.drawNumber(6, cnt, -1, ((iconW - sw) / 2) + bx, by + ((iconH - numFontH) / 2), true);
            }
        }
        // For mode 4, mode 5 and any other value, info stays empty and the header shows the title
        // alone.
        String info = "";
        if (mode == 0) {
            if (!isCocos) {
                // The three lengths are ints, so they are added before "/" is reached; counts 2, 1
                // and 0 over a total of 10 give "3/10".
                info = collectIdsByType(19, 0).length + collectIdsByType(51, 0).length + collectIdsByType(34, 0).length + "/" + listIdsByType(0).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(19, 0).length + collectIdsByType(51, 0).length + collectIdsByType(34, 0).length + "/" + listIdsByType(0).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawAllList();
        } else if (mode == 1) {
            if (!isCocos) {
                // The second figure counts the same type with selector 2 instead of 0.
                info = collectIdsByType(19, 0).length + "/" + collectIdsByType(19, 2).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(19, 0).length + "/" + collectIdsByType(19, 2).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawDocList();
        } else if (mode == 2) {
            if (!isCocos) {
                info = collectIdsByType(34, 0).length + "/" + collectIdsByType(34, 2).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(34, 0).length + "/" + collectIdsByType(34, 2).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawMailPage();
        } else if (mode == 3) {
            if (!isCocos) {
                info = collectIdsByType(51, 0).length + "/" + collectIdsByType(51, 2).length;
            } else if (cachedCountText == null) {
                info = collectIdsByType(51, 0).length + "/" + collectIdsByType(51, 2).length;
                cachedCountText = info;
            } else {
                info = cachedCountText;
            }
            drawSysPage();
        } else if (mode == 4) {
            drawMessageList();
        } else if (mode == 5) {
            drawProcessPage();
        }
        DrawUtil.drawBorderString(valneRen.data.LangText.get(1658, "di_\u6d88\u606f\u5217\u8868", null) + info, tabBarRect[0] + 10, frameRect[1] + 10 + ScreenState.headerY, 1125928, 10452794, 0);
        // The back button also shows pressed in message mode while messageState and faqSelection
        // are both 0.
        DrawUtil.drawButton(backBtnRect[0], backBtnRect[1], 40, backBtnRect[2], 2547, actionState == 1 || (mode == 4 && messageState == 0 && faqSelection == 0));
        DrawUtil.drawButton(faqBtnRect[0], faqBtnRect[1], 41, faqBtnRect[2], 12257, faqShown);
        // The activity overlay is drawn last so it covers everything else.
        if (activityVisible) {
            ActivityDataStore.draw();
        }
    }

    public static int getChosenFaq() {
        int sel;
        // A handleInput result ending in "2" counts as a confirm and returns the highlighted
        // index; anything else returns -1.
        String faqResult = UiWidgets.MenuManager.handleInput("ChooseFAQ", 3);
        if (faqResult.endsWith("2")) {
            sel = UiWidgets.MenuManager.getSelectedIndex("ChooseFAQ");
        } else {
            sel = -1;
        }
        return sel;
    }

    public static void drawMailDetail() {
        int typeIdx;
        ScreenState.drawIconDialog((short) 307);
        // boxKind 32 reads row 0 of the mail arrays and any other value reads row 1; currentCell
        // must be a valid index in that row.
        if (boxKind == 32) {
            typeIdx = 0;
        } else {
            typeIdx = 1;
        }
        int tx = ScreenState.dialogRect[0] + 5;
        int ty = ScreenState.dialogRect[4] + 5;
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, ScreenState.dialogRect[4] + 5, ScreenState.dialogRect[2] - 10, fontHeight + 6);
        String title = valneRen.data.LangText.get(1661, "di_\u6807\u9898", null) + "\uff1a" + mailTitles[typeIdx][currentCell];
        // The title scrolls only when its width exceeds contentWidth - 16.
        UiWidgets.ScrollText.draw("title1", title, tx + 5, ty + 3, ScreenState.dialogRect[2] - 70, contentWidth + (-16) < BasePaint.getStringWidth(title), 16383799);
        int sy = ty + fontHeight + 6 + 5;
        DrawUtil.drawFrame(5, tx, sy, ScreenState.dialogRect[2] - 10, (fontHeight * 2) + 6);
        // The recipient label is used only when mode is 2 and boxType is 1; otherwise the sender
        // label is shown.
        String senderLabel = (mode == 2 && boxType == 1) ? valneRen.data.LangText.get(1660, "di_\u6536\u4ef6\u4eba", null) : valneRen.data.LangText.get(1662, "di_\u53d1\u4ef6\u4eba", null) + "\uff1a";
        int ty2 = sy + 3;
        DrawUtil.drawString(senderLabel, tx + 5, ty2, 0, 3381657);
        DrawUtil.drawString(senderNames[typeIdx][currentCell], BasePaint.getStringWidth(senderLabel) + tx + 5, ty2, 0, 15121270);
        DrawUtil.drawString(DrawUtil.formatTime(mailTimes[typeIdx][currentCell]), tx + 5, ty2 + fontHeight, 0, 13421772);
        // The answer marker is drawn only outside simple mode and only when the answer type is 32.
        if (!ListLoader.isSimpleMode() && answerTypes[typeIdx][currentCell] == 32) {
            BaseRes.drawPng(10721, ((ScreenState.dialogRect[2] + tx) - 115) - BaseRes.getResWidth(10721, 0), sy + ((6 + (fontHeight * 2)) - BaseRes.getResHeight(10721, 0)) / 2, 0);
        }
        int vpPanelY = sy + ((fontHeight * 2) + 6 + 5);
        DrawUtil.drawFrame(5, tx, vpPanelY, contentWidth, listHeight);
        UiWidgets.VerticalPanelCache.drawBar("battle", (ScreenState.dialogRect[0] + ScreenState.dialogRect[2]) - 10, vpPanelY + 5, listHeight - 10);
        String naer_fail = valneRen.data.LangText.get(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
        // Element 5 of the panel state is subtracted from the text top, so a value of 40 moves the
        // content up 40 pixels, and drawStringRect clips it to the panel.
        int baseY = vpPanelY + 5 + (UiWidgets.VerticalPanelCache.getState("battle")[5] * (-1));
        String content = naer_fail;
        // A null body falls back to the localized failure text rather than drawing nothing.
        if (mailContents[typeIdx][currentCell] != null) {
            content = mailContents[typeIdx][currentCell];
        }
        BasePaint.drawStringRect(content, tx + 5, baseY, tx + 5, vpPanelY + 5, ScreenState.dialogRect[2] - 20, listHeight - 10);
        // The detail menu group is drawn highlighted only while menuFocus is 1.
        UiWidgets.MenuManager.drawGroupFull("mesDetail", menuFocus == 1, true);
    }

    public static void clearCache() {
        // All five cached arrays are cleared together, so none is left out of step with the
        // others.
        cachedMailIds = null;
        cachedNames = null;
        cachedFlags = null;
        cachedReadFlags = null;
        cachedIds = null;
    }

    public static void drawSysDetail() {
        // System mail always reads row 0 of the mail arrays at currentCell.
        ScreenState.drawIconDialog((short) 8910);
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, ScreenState.dialogRect[4] + 5, ScreenState.dialogRect[2] - 10, fontHeight + 10);
        // The title scrolls only when it is wider than the dialog width minus 20.
        UiWidgets.ScrollText.draw("recent", mailTitles[0][currentCell], ScreenState.dialogRect[0] + 5 + 5, ScreenState.dialogRect[4] + 5 + 3, ScreenState.dialogRect[2] - 20, BasePaint.getStringWidth(mailTitles[0][currentCell]) > ScreenState.dialogRect[2] - 20, 13421772);
        int sy = ScreenState.dialogRect[4] + 5 + 5 + fontHeight + 6;
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, sy, ScreenState.dialogRect[2] - 10, listHeight);
        UiWidgets.VerticalPanelCache.drawBar("battle", (ScreenState.dialogRect[0] + ScreenState.dialogRect[2]) - 10, sy + 5, listHeight - 10);
        String naer_fail = valneRen.data.LangText.get(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null);
        int baseY = sy + 5 + (UiWidgets.VerticalPanelCache.getState("battle")[5] * (-1));
        String content = naer_fail;
        if (mailContents[0][currentCell] != null) {
            content = mailContents[0][currentCell];
            // The link icon is drawn only when the body loaded, and is skipped only when the title
            // equals that literal and the body does not contain the player's name.
            if (!mailTitles[0][currentCell].equals("城主更替") || content.indexOf(valneRen.data.PlayerInfo.getName()) >= 0) {
                Menus.LinkIcon.draw(ScreenState.dialogRect[0] + ((ScreenState.dialogRect[2] - BaseRes.getResWidth(10800, 0)) / 2), ScreenState.dialogRect[4] + ScreenState.dialogRect[5] + 10);
            }
        }
        BasePaint.drawStringRect(content, ScreenState.dialogRect[0] + 5 + 5, baseY, ScreenState.dialogRect[0] + 5 + 5, sy + 5, ScreenState.dialogRect[2] - 10, listHeight - 10);
        // The time frame sits 5 pixels below the content panel, so it moves with listHeight.
        int sy2 = sy + listHeight + 5;
        DrawUtil.drawFrame(5, ScreenState.dialogRect[0] + 5, sy2, ScreenState.dialogRect[2] - 10, fontHeight + 10);
        DrawUtil.drawString(DrawUtil.formatTime(mailTimes[0][currentCell]), ScreenState.dialogRect[0] + 5 + 5, sy2 + 3, 0, 13421772);
        UiWidgets.MenuManager.drawGroupFull("sysDetail", menuFocus == 1, true);
    }

    public static void initMailList() {
        UiWidgets.ScrollList.init("message_event_itemlist");
        UiWidgets.ScrollList.setRect("message_event_itemlist", new short[]{panelRect[0], (short) (panelRect[1] + DrawUtil.getLineHeight(12) + 10), (short) (panelRect[2] - 20), (short) ((panelRect[3] - DrawUtil.getLineHeight(12)) - 10)});
        UiWidgets.ScrollList.clearItems("message_event_itemlist");
        // This shares the list name with initItemList, so whichever init ran last decides both the
        // rows and mailIds.
        mailIds = collectIdsByType(17, 2);
        int count = mailIds.length;
        for (int i = 0; i < count; i++) {
            UiWidgets.ScrollList.addItem("message_event_itemlist", rowHeight);
        }
    }

    public static int updateMailView(int keyCode) {
        if (detailState == 0) {
            // Any detail result other than 1 is passed straight back; 1 starts the tip-off flow.
            int result = handleMailDetail(keyCode);
            if (result != 1) {
                return result;
            }
            // The state changes before the service is set up, so the next call goes to
            // updateTipOff.
            detailState = 3;
            MailService.setTipOffTarget((byte) 1, tipOffId, tipOffName, tipOffTime);
            MailService.setSubState(MailService.pickTipOffState());
        } else if (detailState == 1) {
            // 0 returns at once; 1 takes the selected "choosemailer" row as an index into
            // mailerNames, so that list and the array must line up.
            int result = updateMailChoice(keyCode);
            if (result == 0) {
                return 0;
            }
            if (result == 1) {
                setReceiver(mailerNames[UiWidgets.ScrollList.getSelected("choosemailer")]);
                BaseInput.clearText();
                return 0;
            }
        } else if (detailState == 2) {
            int result = DialogHandler.handleInput();
            if (result == 0) {
                return 0;
            }
            // -1 closes the dialog but leaves detailState at 2; only a confirm with choice 0
            // returns to a freshly initialised detail view.
            if (result == -1) {
                DialogHandler.close();
            } else if (result == 1 && DialogHandler.getChoice() == 0) {
                detailState = 0;
                initMailDetail();
            }
        } else if (detailState == 3 && MailService.updateTipOff() == 0) {
            detailState = 0;
            initMailDetail();
        }
        // -1 tells the caller that this view is still handling input.
        return -1;
    }

    public static boolean isReady() {
        return ready;
    }

    public static void drawAllList() {
        // An empty list shows a framed message instead of rows, and the two buttons below are
        // still drawn.
        if (UiWidgets.ScrollList.getCount("all") <= 0) {
            DrawUtil.drawFrame(5, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
            DrawUtil.drawBorderString(valneRen.data.LangText.get(5, "di_\u5217\u8868\u4e3a\u7a7a", null), panelRect[0] + 5, panelRect[1] + 5, 8321219, 0, 0);
        } else {
            int[] vp = UiWidgets.ScrollList.getViewport("all");
            int vpX = vp[0];
            int vpY = vp[1];
            int vpW = vp[2];
            int vpH = vp[3];
            int itemW = vpW;
            // without a scroll bar the rows take its width too
            if (!UiWidgets.ScrollList.drawScrollBar("all", vpX + vpW, vpY + 5, vpH - 10)) {
                itemW += 20;
            }
            // The current clip is saved so it can be restored after the rows are clipped to the
            // viewport.
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(vpX, vpY, itemW, vpH);
            // vp[4] is the scroll offset. A row with top 120, offset 100 and vpY 50 is drawn at y
            // 70.
            int sy = vp[4];
            for (int row = 0; row < UiWidgets.ScrollList.getCount("all"); row++) {
                int itemTop = UiWidgets.ScrollList.getItemY("all", row);
                // only rows inside the visible area are drawn
                if (rowHeight + itemTop - sy > 0 && itemTop - sy <= panelRect[3]) {
                    boolean focused = false;
                    if (actionState == 0 && listFocus == 0 && UiWidgets.ScrollList.getSelected("all") == row) {
                        focused = true;
                    }
                    int itemY = itemTop + vpY - sy;
                    DrawUtil.drawFrame(5, vpX, itemY, itemW, rowHeight);
                    // Rows map to slots by id; when an id has no slot the method returns at once,
                    // and later rows and the two buttons are not drawn this frame.
                    int idx = findIndexById(0, mailIds[row]);
                    if (idx < 0) {
                        return;
                    }
                    byte mailType = mailTypes[0][idx];
                    byte answerType = answerTypes[0][idx];
                    String title = mailTitles[0][idx];
                    long timestamp = mailTimes[0][idx];
                    // Type 0 gets one icon and every other type gets the second.
                    int iconResId = mailType == 0 ? 1993 : 1994;
                    int iconH = BaseRes.getResHeight(iconResId, 0);
                    int iconW = BaseRes.getResWidth(iconResId, 0);
                    BaseRes.drawPng(iconResId, vpX + 5, itemY + ((fontHeight - iconH) / 2), 0);
                    DrawUtil.drawString(DrawUtil.formatTime(timestamp), vpX + 10 + iconW, itemY, 0, ScreenState.colorList[2]);
                    // The key includes the row, so each row keeps its own scroll state; the title
                    // scrolls only when focused and wider than panelRect[2] - 16.
                    UiWidgets.ScrollText.draw("allmail" + row, title, vpX + 5, itemY + fontHeight, panelRect[2] - 16, focused && panelRect[2] - 16 < BasePaint.getStringWidth(title), 6280918);
                    // Answer types 48 and 32 each have their own marker, and neither is drawn in
                    // simple mode.
                    if (answerType == 48) {
                        if (!ListLoader.isSimpleMode()) {
                            BaseRes.drawPng(10720, ((vpX + itemW) - BaseRes.getResWidth(10720, 0)) - 10, itemY + ((rowHeight - BaseRes.getResHeight(10720, 0)) / 2), 0);
                        }
                    } else if (answerType == 32 && !ListLoader.isSimpleMode()) {
                        BaseRes.drawPng(10721, ((vpX + itemW) - BaseRes.getResWidth(10721, 0)) - 10, itemY + ((rowHeight - BaseRes.getResHeight(10721, 0)) / 2), 0);
                    }
                    if (focused) {
                        // The focus frame extends 3 pixels beyond the row on every side.
                        DrawUtil.drawFrame(3, vpX - 3, itemY - 3, itemW + 6, rowHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        // Each button is highlighted by its listFocus value, 1 or 2, and only while actionState is
        // 0.
        DrawUtil.drawButton(leftBtnRect[0], leftBtnRect[1], 41, leftBtnRect[2], 2641, actionState == 0 && listFocus == 1);
        DrawUtil.drawButton(centerBtnRect[0], centerBtnRect[1], 41, centerBtnRect[2], 2640, actionState == 0 && listFocus == 2);
    }
    public static short[] refreshRect;
    /**
     * Name of the scroll list that layoutEventTabs and loadMailData rebuild and drawMessageList
     * paints.
     */
    public static final String MESSAGE_LIST_KEY = "message_event_itemlist";
    public static int eventCursor;
    /**
     * Set by initEncloseView and read by initEnemyGeneList and initBattleScrollRange, so it must
     * be built before either of those runs.
     */
    public static short[] detailRect;
    public static short[] buttonRect;
    /**
     * Set by a tap on refreshRect and cleared at the end of updateMode, after pendingOption is
     * copied into appliedViewKey.
     */
    public static boolean refreshRequested;
    public static short[] listButtonRect;
    public static String infoText;
    public static short[] layoutRect;
    /**
     * While true, updateMode ignores the back-rectangle tap and does not pass input to the "menu"
     * panel.
     */
    public static boolean menuLocked;
    public static short[] mailButtonRect0;
    public static byte lookupState;
    public static byte mailTabFocus;
    public static boolean cursorRestore;
    public static int[] idList;
    public static short[] areaRect;
    /**
     * Its length sets how many entries countUnread scans; mailFlags and readFlags are read at the
     * same indexes, so they must be at least as long.
     */
    public static long[] entryIds;
    public static short[] boxRect;
    public static byte mailSubState;
    public static short[] slotRect;
    /**
     * Button 3 in faqMode 1 opens the phone number input only while this is true.
     */
    public static boolean dirty;
    public static int totalCount;
    /**
     * While this differs from currentViewKey, updateMode keeps running the current mode's handler
     * rather than switching modes.
     */
    public static int appliedViewKey;
    public static short[] markRect;
    public static byte pageIndex;
    public static String[] labels;
    public static boolean visible;
    public static final byte MODE_THREE = 3;
    public static int[] valueList;
    public static final byte MODE_FOUR = 4;
    public static short[] zoneRect;
	public final static int margin = TipPanel.getItemHeight(8);// 通用间隙
    public static int baseX;
    public static int currentViewKey;
    public static final short[][] tabLayouts;

    /**
     * Builds the mode 4 layout. Row height is (fontHeight + 2) * 2 with a floor of 50: a font
     * height of 20 gives 44, which is raised to 50, while 24 gives 52, which is kept.
     */
    public static void layoutEventTabs() {
        if ((rowHeight = (short) ((fontHeight + 2) * 2)) < 50) {
            rowHeight = 50;
        }
        // Removing the list first lets a repeated layout build it again from the current
        // panelRect.
        UiWidgets.ScrollList.removeList(MESSAGE_LIST_KEY);
        // The list starts below the tab row (item height 12 plus 10) and is 20 narrower than the
        // panel; drawMessageList gives those 20 pixels back to rows when drawList returns false.
        UiWidgets.ScrollList.addList(MESSAGE_LIST_KEY, new short[]{panelRect[0],
                                                                   (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                                                                   (short) (panelRect[2] - 20),
                                                                   (short) (panelRect[3] - TipPanel.getItemHeight(12) - 15)});
        int tabW = TipPanel.getItemWidth(5);
        int tabH = TipPanel.getItemHeight(5);
        // 四个标签放不下时取消标签间的额外间距
        int gap;
        // For example, a tab width of 100 in a 400-wide panel needs 415 pixels, so the gap drops
        // to 0.
        if (tabW * 4 + 15 > panelRect[2]) {
            gap = 0;
        } else {
            gap = 5;
        }
        // Tab k is placed at panelRect[0] + 5 + k * (tabW + gap + 5). With tabW 80 and gap 5, the
        // offsets are 5, 95, 185 and 275.
        firstTabRect = new short[]{(short) (panelRect[0] + 5), panelRect[1], (short) tabW, (short) tabH};
        bannerArea = new short[]{(short) (panelRect[0] + 5 + tabW + gap + 5), panelRect[1], (short) tabW, (short) tabH};
        detailRect = new short[]{(short) (panelRect[0] + 5 + (tabW + gap) * 2 + 10), panelRect[1], (short) tabW, (short) tabH};
        buttonRect = new short[]{(short) (panelRect[0] + 5 + (tabW + gap) * 3 + 15), panelRect[1], (short) tabW, (short) tabH};
        // Starts with the cursor on the first item and no tab highlighted.
        eventCursor = 0;
        selectedTab = -1;
    }

    /**
     * Called each frame. Returns -1 when the screen should close (a confirm resolved while
     * actionState is 1), and 0 otherwise. Taps and keys only set flags here; actions and exit run
     * in the second half, once TipPanel's state is 2 or a confirm key set flag to 1.
     */
    public static int updateMode(int inputMode) {
        int menuState = TipPanel.getState();
        int flag;
        // A back tap breaks out of this labelled block, so no other test runs in that frame.
        check: {
            // Any TipPanel state other than 0 skips all input in this frame.
            if (menuState == 0) {
                if (!menuLocked) {
                    // The back tap is accepted in modes 0 to 4, and in mode 5 only when subMode is
                    // 1 or both subMode and mode2 are 0.
                    if (mode != 5 || (mode == 5 && subMode == 0 && mode2 == 0) || (mode == 5 && subMode == 1)) {
                        if (BaseInput.isPointerAction(1, backRect2[0], backRect2[1], backRect2[2], backRect2[3])) {
                            actionState = 1;
                            TipPanel.startPress(backRect2[0], backRect2[1], backRect2[2], backRect2[3]);
                            flag = 0;
                            break check;
                        }
                    }
                }
                // The refresh tap is checked even while menuLocked is true.
                if (BaseInput.isPointerAction(1, refreshRect[0], refreshRect[1], refreshRect[2], refreshRect[3])) {
                    refreshRequested = true;
                    TipPanel.startPress(refreshRect[0], refreshRect[1], refreshRect[2], refreshRect[3]);
                    flag = 0;
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    actionState = 1;
                    TipPanel.resetPressState();
                    BaseInput.clearState();
                    flag = 0;
                } else if (HdRenderer.pollInput(inputMode) != 0) {
                    // While actionState is nonzero, key 1 moves it to 0, key 2 keeps it at 1, and
                    // key 65536 sets flag to 1 so the confirm runs in this same frame.
                    if (actionState != 0) {
                        if (BaseInput.isSingleKeyPressed(1)) {
                            actionState = 0;
                            BaseInput.clearState();
                            flag = 0;
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            actionState = 1;
                            BaseInput.clearState();
                            flag = 0;
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            flag = 1;
                        } else {
                            flag = 0;
                        }
                    } else {
                        flag = 0;
                    }

                    if (!menuLocked) {
                        UiWidgets.ScrollPanelManager.handleInput("menu", 2);
                    }

                    byte selected = (byte) UiWidgets.ScrollPanelManager.getSelected("menu");
                    // consumePendingFlag() is the first operand, so it runs on every pass. The
                    // handler runs when no flag was pending, the menu still shows the current mode
                    // and isLoaded() is false, or whenever the view keys differ; otherwise the
                    // selected mode is laid out again, even if it equals the current one.
                    if (!consumePendingFlag() && selected == mode && !isLoaded() || appliedViewKey != currentViewKey) {
                        int result;
                        if (mode == 0) {
                            result = handleMailInput();
                        } else if (mode == 1) {
                            result = handleMenuInput();
                        } else if (mode == 2) {
                            result = updateMailMenu();
                        } else if (mode == 3) {
                            result = runMailMenu();
                        } else if (mode == 4) {
                            result = handleMailerInput();
                        } else if (mode == 5) {
                            result = handleInput();
                        } else {
                            result = -1;
                        }

                        // Handler results other than 0 and 1, such as -1, leave actionState as it
                        // is.
                        if (result == 0) {
                            actionState = 0;
                        } else if (result == 1) {
                            actionState = 1;
                        }
                    } else {
                        // Switching resets the count text and runs the new mode's layout, which
                        // rebuilds its rectangles and lists.
                        mode = selected;
                        cachedCountText = null;
                        if (mode == 0) {
                            initPanel();
                        } else if (mode == 1) {
                            initLayout3();
                        } else if (mode == 2) {
                            layoutMailTabs();
                        } else if (mode == 3) {
                            initMenuLayout();
                        } else if (mode == 4) {
                            layoutEventTabs();
                        } else if (mode == 5) {
                            initLayouts();
                        }
                    }
                } else {
                    // When pollInput reports nothing, the state falls back to exit; inputMode 1
                    // only resets the press timer and keeps the input state.
                    actionState = 1;
                    if (inputMode == 1) {
                        TipPanel.resetPressTimer();
                    } else {
                        TipPanel.resetPressState();
                        BaseInput.clearState();
                    }
                    flag = 0;
                }
            } else {
                flag = 0;
            }
        }

        // The resolution step runs when TipPanel's state is 2 or a confirm key was seen. A pending
        // refresh takes the whole step, so that pass neither closes nor acts.
        if (menuState == 2 || flag != 0) {
            if (refreshRequested) {
                ChatFilterPage.resetState();
                appliedViewKey = pendingOption;
                refreshRequested = false;
            } else {
                // Exit clears the "menu" panel cache and every scroll text before returning -1, so
                // a new open starts from scratch.
                if (actionState == 1) {
                    BaseInput.clearState();
                    UiWidgets.VerticalPanelCache.remove("menu");
                    UiWidgets.ScrollText.clearAll();
                    return -1;
                }
                // The action handler is chosen by mode, in the same order as the input handlers
                // above.
                if (actionState == 0) {
                    if (mode == 0) {
                        handleDelete();
                    } else if (mode == 1) {
                        handleNotice();
                    } else if (mode == 2) {
                        handleMailAction();
                    } else if (mode == 3) {
                        handleSysMsg();
                    } else if (mode == 4) {
                        handleMessageEvent();
                    } else if (mode == 5) {
                        handleAction();
                    }
                }
            }
        }

        return 0;
    }

    /**
     * Counts entries whose flag is 2 or 4 and whose read flag is 0; null or empty entryIds gives
     * 0. For example, flags {2, 4, 1} with read flags {0, 1, 0} count 1, because only the first
     * entry matches both tests.
     */
    public static int countUnread() {
        int num = 0;
        if (entryIds != null && entryIds.length > 0) {
            int size = entryIds.length;

            for (int i = 0; i < size; ++i) {
                if ((mailFlags[i] == 2 || mailFlags[i] == 4) && readFlags[i] == 0) {
                    ++num;
                }
            }
        }

        return num;
    }

    /**
     * Paints the "doc" list with the same row data as drawMessageList (mailIds and the row-0
     * arrays), plus two tab slots and two buttons; the list must already hold as many items as
     * mailIds has entries.
     */
    public static void drawDocList() {
        // ════════════════════════════════════════════════════════════
        // 1. 计算基本坐标
        // ════════════════════════════════════════════════════════════
        int itemHeight = TipPanel.getItemHeight(12);
        int listX = panelRect[0];
        int listY = panelRect[1] + itemHeight + 5;
        int padding = 5;

        // ════════════════════════════════════════════════════════════
        // 2. 绘制列表或空状态提示
        // ════════════════════════════════════════════════════════════
        if (UiWidgets.ScrollList.getItemCountByName("doc") <= 0) {
            // 列表为空
            TipPanel.drawPanelBackground(
                    5,
                    listX, listY,
                    panelRect[2],
                    panelRect[3] - itemHeight - 5
            );

            String emptyText = TextRes.getText(5, "di_列表为空", null);
            TipPanel.drawOutlinedString(emptyText,
                            listX + padding,
                            listY + 10,
                            8321219,
                            0, 0);
        } else {
            // 列表有内容
            int[] listState = UiWidgets.ScrollList.getBoundsByName("doc");
            int actualX = listState[0];
            int actualY = listState[1];
            int actualWidth = listState[2];

            // The list is drawn from its right edge, inset by the padding at top and bottom; the
            // result decides whether rows gain 20 pixels of width.
            boolean fitsInView = UiWidgets.ScrollList.drawList(
                    "doc",
                    actualX + actualWidth, actualY + padding,
                    listState[3] - padding * 2
            );

            int contentWidth = actualWidth + (fitsInView ? 0 : 20);

            // === 设置裁剪区域 ===
            // 限制内容不超出列表可视范围
            int[] oldClip = BasePaint.getClip();
            // This clip is based on the panel rather than the list bounds, so rows may draw across
            // the full panel width.
            BasePaint.setClip(
                    panelRect[0],
                    actualY - 3,
                    panelRect[2],
                    panelRect[3] - itemHeight - padding * 2
            );

            int scrollY = listState[4];

            // === 逐项绘制邮件 ===
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("doc"); ++i) {
                int itemY = UiWidgets.ScrollList.getItemOffsetByName("doc", i);

                // 只绘制可见项
                if (rowHeight + itemY - scrollY <= 0 ||
                        itemY - scrollY > panelRect[3]) {
                    continue;
                }

                // 判断是否是当前选中项（加高亮）
                boolean isSelected = (actionState == 0 && selectedIndex2 == 0 &&
                        UiWidgets.ScrollList.getSelectedByName("doc") == i);

                int rowY = itemY + actualY;
                int contentY = rowY - scrollY;

                TipPanel.drawPanelBackground(5,
                        actualX, contentY,
                        contentWidth, (int) rowHeight
                );

                // 查找邮件信息
                int idx = findIndexById(0, mailIds[i]);
                byte mailType = mailTypes[0][idx];
                byte answerType = answerTypes[0][idx];
                String docContent = entryTexts[0][idx];
                long createTime = mailTimes[0][idx];

                // === 绘制类型图标 ===
                int imageId = (mailType == 0) ? 1993 : 1994;
                int iconHeight = BaseRes.getResHeight(imageId, 0);
                int iconWidth = BaseRes.getResWidth(imageId, 0);
                int contentX = actualX + padding;

                // Centres the icon on the first text line: a font height of 20 and an icon height
                // of 16 place it 2 pixels below the row top.
                BaseRes.drawPng(imageId, contentX,
                        (fontHeight - iconHeight) / 2 + contentY, 0);

                // === 绘制时间 ===
                int timeX = actualX + 10 + iconWidth;
                String timeStr = TipPanel.formatDateTime(createTime);
                TipPanel.drawColorString(timeStr,
                        timeX, contentY, 0,
                        DialogScreen.colorList[2]);

                // === 绘制邮件内容（可滚动文本）===
                // key格式：docmail0, docmail1, docmail2, ...
                String textKey = "docmail" + i;
                // The text takes the second line; it scrolls only on the selected row, and only
                // when wider than panelRect[2] - 16, which is not the width passed in for drawing.
                UiWidgets.ScrollText.draw(textKey, docContent,
                        contentX,
                        contentY + fontHeight,
                        contentWidth - padding * 2,
                        isSelected &&
                                (panelRect[2] - 16) < BasePaint.getStringWidth(docContent),
                        6280918
                );

                // === 如果选中，绘制高亮框 ===
                if (isSelected) {
                    // The highlight is drawn after the row content and is larger by 2 pixels on
                    // each side and 3 above and below.
                    TipPanel.drawPanelBackground(3,
                            actualX - 2,
                            rowY - 3 - scrollY,
                            contentWidth + 4, (int) rowHeight + 6
                    );
                }
            }

            // === 恢复裁剪区域 ===
            BasePaint.setClip(oldClip[0], oldClip[1],
                              oldClip[2], oldClip[3]);
        }

        // ════════════════════════════════════════════════════════════
        // 3. 绘制标签按钮
        // ════════════════════════════════════════════════════════════
        TipPanel.drawItemSlotRaw(
                listButtonRect[0], listButtonRect[1], 5,
                listButtonRect[2], 10205,
                baseOffset == 0
        );

        TipPanel.drawItemSlotRaw(
                listRect2[0], listRect2[1], 5,
                listRect2[2], 10207,
                baseOffset == 1
        );

        // ════════════════════════════════════════════════════════════
        // 4. 绘制操作按钮
        // ════════════════════════════════════════════════════════════
        TipPanel.drawItemSlotRaw(
                leftBtnRect[0], leftBtnRect[1], 41,
                leftBtnRect[2], 2641,
                actionState == 0 && selectedIndex2 == 1
        );

        TipPanel.drawItemSlotRaw(
                centerBtnRect[0], centerBtnRect[1], 41,
                centerBtnRect[2], 2640,
                actionState == 0 && selectedIndex2 == 2
        );
    }

    /**
     * Rebuilds the message list with one rowHeight-tall item per id that collectIdsByType(128, 0)
     * returns; three ids give three rows. rowHeight must already be set by a layout method.
     */
    public static void loadMailData() {
        UiWidgets.ScrollList.removeList(MESSAGE_LIST_KEY);
        UiWidgets.ScrollList.addList(MESSAGE_LIST_KEY, new short[]{panelRect[0],
                                                                   (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                                                                   (short) (panelRect[2] - 20),
                                                                   (short) (panelRect[3] - TipPanel.getItemHeight(12) -
                                                                            15)});
        int count = (mailIds = collectIdsByType(128, 0)).length;
        for (int i = 0; i < count; ++i) {
            UiWidgets.ScrollList.addItem(MESSAGE_LIST_KEY, rowHeight);
        }
    }

    /**
     * Handles the mail detail menu. Returns 0 when the detail should close, 1 when the last entry
     * is chosen (the menu group is kept), and -1 to stay open. Focus moves between the "battle"
     * panel and the menu through battleChoice.
     */
    public static int handleMailDetail(int inputMode) {
        String menuKey = "mesDetail";
        // A return state of 0 closes the detail and drops its menu group at once.
        if (DialogScreen.checkReturnState(inputMode == 0) == 0) {
            UiWidgets.MenuManager.removeGroup(menuKey, true);
            return 0;
        }

        // Focus moves to the menu once the panel reports 2, or when entry value 3 is greater than
        // entry value 7 while the panel has focus.
        if (UiWidgets.VerticalPanelCache.handleInput("battle", battleChoice == 0 ? 3 : 2) == 2
                || UiWidgets.VerticalPanelCache.getEntry("battle")[3] > UiWidgets.VerticalPanelCache.getEntry("battle")[7]
                && battleChoice == 0) {
            battleChoice = 1;
        }

        String[] subKey = {"mesDetail_reply", "mesDetail_del", "mesDetail_king",
                           "mesDetail_return", "mesDetail_report"};

        // These two keys jump the menu selection to the first entry or to the last one (free index
        // minus 1).
        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex(menuKey, 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex(menuKey, UiWidgets.MenuManager.getFreeIndex(menuKey) - 1);
            BaseInput.clearState();
        }

        // Key 1 on the first menu entry gives focus back to the panel.
        if (UiWidgets.MenuManager.getSelectedIndex(menuKey) == 0 && battleChoice == 1 && (BaseInput.isSingleKeyPressed(1)
                || BaseInput.isSteadyKeyPressed(1))) {
            battleChoice = 0;
            BaseInput.clearState();
        }

        String pressedKey = UiWidgets.MenuManager.handleInput(menuKey, battleChoice == 1 ? 3 : 2);
        // An activated entry comes back with a trailing "2"; removing it gives the item key, for
        // example "mesDetail_del2" becomes "mesDetail_del".
        if (pressedKey.endsWith("2")) {
            String selectedKey = pressedKey.substring(0, pressedKey.length() - 1);
            if (selectedKey.equals(subKey[0])) {
                UiWidgets.MenuManager.removeGroup(menuKey, true);
                String senderName = senderNames[boxKind == 32 ? 0 : 1][currentCell];
                // Replies to the sender named by the system text are refused with a confirm; other
                // senders open the write mode (menu 2, pending code 2) with that sender as the
                // receiver.
                if (senderName.equals(TextRes.getText(150, "di_系统", null))) {
                    TipPanel.showConfirm(TextRes.getText(1669, "di_不给系统邮件", null));
                } else {
                    selectMenu(2);
                    setPendingCode(2);
                    setReceiver(senderName);
                }
                return 0;
            }

            if (selectedKey.equals(subKey[1])) {
                UiWidgets.MenuManager.removeGroup(menuKey, true);
                // The delete variant depends on the box: -1 for 32 and 0 for 33. Any other boxKind
                // sends no request, but the message is still shown.
                if (boxKind == 32) {
                    requestDelMsg(0, -1, requestId);
                } else if (boxKind == 33) {
                    requestDelMsg(0, 0, requestId);
                }

                TipPanel.showMessage(TextRes.getText(1686, "di_联网删某邮件", null));
                return 0;
            }

            if (selectedKey.equals(subKey[2])) {
                // When the sender is the player, the army panel opens on tab 0 and the menu group
                // is kept. Otherwise a lookup of the sender starts and lookupState becomes 2.
                if (senderNames[boxKind == 32 ? 0 : 1][currentCell].equals(PlayerData.getName())) {
                    PageMain.setStatus(75);
                    ArmyPanel.setTab(0);
                    ArmyPanel.open();
                } else {
                    UiWidgets.MenuManager.removeGroup(menuKey, true);
                    FightManager.setTarget(-1L, senderNames[boxKind == 32 ? 0 : 1][currentCell]);
                    FightManager.setPage(0);
                    lookupState = 2;
                    TipPanel.showMessage(TextRes.getText(1689, "di_联网发件人", null));
                }
            } else {
                if (selectedKey.equals(subKey[3])) {
                    UiWidgets.MenuManager.removeGroup(menuKey, true);
                    return 0;
                }

                if (selectedKey.equals(subKey[4])) {
                    return 1;
                }
            }
        }

        return -1;
    }

    /**
     * Takes the bytes of the "CSFAQLIST" stream, with nothing written between open and read, and
     * sends them with code 25141.
     */
    public static void sendFaqList() {
        BaseIO.openDos("CSFAQLIST");
        byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
        BaseIO.closeDos("CSFAQLIST");
        NetSender.send((short) 25141, data);
    }

    /**
     * Paints the message list using its own stored bounds, then four tab slots lit by selectedTab
     * and the two action buttons.
     */
    public static void drawMessageList() {
        int itemHeight = TipPanel.getItemHeight(12);

        // ================= 如果列表为空 =================
        if (UiWidgets.ScrollList.getItemCountByName(MESSAGE_LIST_KEY) <= 0) {

            TipPanel.drawPanelBackground(
                    5,
                    panelRect[0],
                    panelRect[1] + itemHeight + 5,
                    panelRect[2],
                    panelRect[3] - itemHeight - 10
            );

            TipPanel.drawOutlinedString(TextRes.getText(5, "di_列表为空", null),
                    panelRect[0] + 5,
                    panelRect[1] + itemHeight + 10,
                    8321219,
                    0,
                    0
            );

        } else {

            int[] list = UiWidgets.ScrollList.getBoundsByName(MESSAGE_LIST_KEY);
            boolean hasScrollBar =
                    UiWidgets.ScrollList.drawList(
                            MESSAGE_LIST_KEY,
                            list[0] + list[2],
                            list[1] + 5,
                            list[3] - 10
                    );

            // Rows gain back the 20 pixels trimmed at layout when drawList returns false.
            int itemWidth = list[2] + (hasScrollBar ? 0 : 20);

            int[] oldClip = BasePaint.getClip();
            // Unlike drawDocList, the clip matches the list bounds exactly, widened only when rows
            // gain the extra 20 pixels.
            BasePaint.setClip(list[0], list[1], itemWidth, list[3]);

            int scrollOffset = list[4];

            for (int i = 0;
                 i < UiWidgets.ScrollList.getItemCountByName(MESSAGE_LIST_KEY);
                 i++) {

                int itemY =
                        UiWidgets.ScrollList.getItemOffsetByName(MESSAGE_LIST_KEY, i);

                // Uses the same visibility test as drawDocList, comparing the row's top against
                // panelRect[3].
                if ((int) rowHeight + itemY - scrollOffset <= 0 ||
                        itemY - scrollOffset > panelRect[3]) {
                    continue;
                }

                boolean isSelected =
                        (actionState == 0
                                && selectedIndex2 == 0
                                && UiWidgets.ScrollList.getSelectedByName(MESSAGE_LIST_KEY) == i);

                int rowY = itemY + list[1];
                int drawY = rowY - scrollOffset;

                TipPanel.drawPanelBackground(
                        5,
                        list[0],
                        drawY,
                        itemWidth,
                        (int) rowHeight
                );

                // As in drawDocList, the returned index is used unchecked against the row-0
                // arrays.
                int listIndex = findIndexById(0, mailIds[i]);

                byte type = mailTypes[0][listIndex];
                byte answerType = answerTypes[0][listIndex];
                String itemName = entryTexts[0][listIndex];
                long makeTime = mailTimes[0][listIndex];

                // ================= 图标绘制 =================
                int imgId = (type == 0) ? 1993 : 1994;
                int imgH = BaseRes.getResHeight(imgId, 0);
                int imgW = BaseRes.getResWidth(imgId, 0);

                int textX = list[0] + 5;

                BaseRes.drawPng(imgId,
                        textX,
                        (fontHeight - imgH) / 2 + drawY,
                        0
                );

                // ================= 时间绘制 =================
                int timeX = list[0] + 10 + imgW;
                String dateStr =
                        TipPanel.formatDateTime(makeTime);

                TipPanel.drawColorString(dateStr,
                        timeX,
                        drawY,
                        0,
                        DialogScreen.colorList[2]
                );

                String key = "sysmail" + i;
                // Text width is fixed at panelRect[2] - 16, the same width the scroll test uses.
                UiWidgets.ScrollText.draw(
                        key,
                        itemName,
                        textX,
                        drawY + fontHeight,
                        panelRect[2] - 16,
                        isSelected &&
                                (panelRect[2] - 16) < BasePaint.getStringWidth(itemName),
                        6280918
                );

                if (isSelected) {
                    // This highlight is 3 pixels larger on every side, one more horizontally than
                    // in drawDocList.
                    TipPanel.drawPanelBackground(
                            3,
                            list[0] - 3,
                            rowY - 3 - scrollOffset,
                            itemWidth + 6,
                            (int) rowHeight + 6
                    );
                }
            }

            BasePaint.setClip(oldClip[0], oldClip[1],
                    oldClip[2], oldClip[3]);
        }

        // ================= 标签按钮 =================
        TipPanel.drawItemSlotRaw(firstTabRect[0], firstTabRect[1], 5,
                firstTabRect[2], 10205, selectedTab == 0);

        TipPanel.drawItemSlotRaw(bannerArea[0], bannerArea[1], 5,
                bannerArea[2], 10206, selectedTab == 1);

        TipPanel.drawItemSlotRaw(detailRect[0], detailRect[1], 5,
                detailRect[2], 10213, selectedTab == 2);

        TipPanel.drawItemSlotRaw(buttonRect[0], buttonRect[1], 5,
                buttonRect[2], 10208, selectedTab == 3);

        TipPanel.drawItemSlotRaw(leftBtnRect[0], leftBtnRect[1], 41,
                leftBtnRect[2], 2641, (actionState == 0 && selectedIndex2 == 1));

        TipPanel.drawItemSlotRaw(centerBtnRect[0], centerBtnRect[1], 41,
                centerBtnRect[2], 2640, (actionState == 0 && selectedIndex2 == 2));
    }

    /**
     * Builds the mode 2 layout. rowHeight uses the same formula and floor of 50 as
     * layoutEventTabs, and the "mail" list leaves 10 at the bottom instead of 15. Tab k sits at
     * panelRect[0] + 5 + k * (tabW + 10); with tabW 100 that gives 5, 115 and 225.
     */
    public static void layoutMailTabs() {
        if ((rowHeight = (short) ((fontHeight + 2) * 2)) < 50) {
            rowHeight = 50;
        }

        UiWidgets.ScrollList.removeList("mail");
        UiWidgets.ScrollList.addList("mail", new short[]{panelRect[0], (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10),
                                                         (short) (panelRect[2] - 20),
                                                         (short) (panelRect[3] - TipPanel.getItemHeight(12) - 10)});
        int tabW = TipPanel.getItemWidth(12);
        TipPanel.getItemWidth(6);
        int tabH = TipPanel.getItemHeight(12);
        int gap = 5;
        mailButtonRect0 = new short[]{(short) (panelRect[0] + gap), panelRect[1], (short) tabW, (short) tabH};
        deleteRect = new short[]{(short) (panelRect[0] + gap + tabW + gap + gap), panelRect[1], (short) tabW, (short) tabH};
        cancelRect = new short[]{(short) (panelRect[0] + gap + (tabW + gap) * 2 + 10), panelRect[1], (short) tabW, (short) tabH};
        // Puts focus back on the list with no mail tab focused and turns on cursorRestore.
        selectedIndex2 = 0;
        mailTabFocus = -1;
        cursorRestore = true;
        mailSubState = 0;
    }

    /**
     * Handles the system message detail with two menu entries. Entry 0 sends delete variant -1 and
     * closes, entry 1 only closes; returns 0 to close and -1 to stay.
     */
    public static int handleSysDetail(int inputMode) {
        if (DialogScreen.checkReturnState(inputMode == 0) == 0) {
            return 0;
        }

        // Same focus handover between the "battle" panel and the menu as in handleMailDetail.
        if (UiWidgets.VerticalPanelCache.handleInput("battle", battleChoice == 0 ? 3 : 2) == 2
                || UiWidgets.VerticalPanelCache.getEntry("battle")[3] > UiWidgets.VerticalPanelCache.getEntry("battle")[7]
                && battleChoice == 0) {
            battleChoice = 1;
        }

        if (BaseInput.isSingleKeyPressed(131072)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("sysDetail", 0);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            TipPanel.resetPressTimer();
            UiWidgets.MenuManager.setSelectedIndex("sysDetail", UiWidgets.MenuManager.getFreeIndex("sysDetail") - 1);
            BaseInput.clearState();
        }

        // Only a single press of key 1 gives focus back to the panel here; the mail detail also
        // accepts a held key.
        if (UiWidgets.MenuManager.getSelectedIndex("sysDetail") == 0 && battleChoice == 1 && BaseInput.isSingleKeyPressed(1)) {
            battleChoice = 0;
            BaseInput.clearState();
        }

        // The index is read before the group is removed, so the choice matches the entry that was
        // activated.
        if (UiWidgets.MenuManager.handleInput("sysDetail", battleChoice != 1 ? 2 : 3).endsWith("2")) {
            byte i = UiWidgets.MenuManager.getSelectedIndex("sysDetail");
            UiWidgets.MenuManager.removeGroup("sysDetail", true);
            if (i == 0) {
                requestDelMsg(0, -1, requestId);
                TipPanel.showMessage(TextRes.getText(1685, "di_联网删某消息", null));
                UiWidgets.MenuManager.removeGroup("sysDetail", true);
                return 0;
            }

            if (i == 1) {
                UiWidgets.MenuManager.removeGroup("sysDetail", true);
                return 0;
            }
        }

        return -1;
    }

    /**
     * Same pattern as sendFaqList for the "CSLIST" stream, sent with code 25136.
     */
    public static void sendCsList() {
        BaseIO.openDos("CSLIST");
        byte[] data = BaseIO.dos2DataArray("CSLIST");
        BaseIO.closeDos("CSLIST");
        NetSender.send((short) 25136, data);
    }

    /**
     * Each rectangle array is read as {x, y, width, height}, which is the order the pointer tests
     * pass its four elements in.
     */
    public static short[] leftButtonRect;
    public static short[] sysSecondTabRect;
    public static short[] rightButtonRect;
    public static short[] sysThirdTabRect;
    public static byte sysTab;
    public static short[] docFirstTabRect;
    public static short[] docSecondTabRect;
    /**
     * -1 counts as unset; handleDocListInput then forces it to 0 and loads the first tab.
     */
    public static byte docTab;
    /**
     * When set, pendingDocTab is applied at the start of the next handleDocListInput call, after
     * the old tab is recorded, so the switch is treated as a change and the list reloads.
     */
    public static boolean docTabPending;
    public static int pendingDocTab;
    public static short[] inboxTabRect;
    public static short[] outboxTabRect;
    public static short[] composeTabRect;
    /**
     * 0 and 1 choose box 0 or box 1 for the list; 2 shows the compose form in place of the list.
     */
    /**
	 * 0 and 1 are list tabs; 2 is the compose form, handled by handleMailInput.
	 */
    public static byte mailTab;
    public static short[] composeFirstButtonRect;
    public static boolean extraFlag;
    public static short[] composeSecondButtonRect;
    public static long[] extraIds;
    public static int extraCount;
    public static short[] composeExtraButtonRect;
    public static short[] composeThirdButtonRect;
	/** 收件人输入框矩形。 */
	public static short[] receiverRect;
    public static short[] sysFirstTabRect;
    public static final int _fontHeight = BasePaint.getFontHeight();
    public static final int _margin = TipPanel.getItemHeight(8);
    public static int formTop;
    public static int _contentWidth;
    public static int _listHeight;
    public static int auxLeft;
    public static int auxTop;
	/** 收件人姓名。 */
	public static String receiverName;
	/** 邮件正文。 */
	public static String bodyText;
    public static String extraText;

    /**
     * Draws either the compose form or the rows of the box chosen by mailTab; the three tab
     * buttons are always drawn last, on top of either view.
     */
    public static void drawMailTab() {
        int tabHeight = TipPanel.getItemHeight(12);
        short[] list = listRect;
        short listX = list[0];
        // Content starts below the tab strip with a 5px gap.
        int listY = list[1] + tabHeight + 5;
        if (mailTab == 2) {
            drawComposeForm();
        } else {
            // With no rows, only a panel and the empty-list text are drawn, but the action buttons
            // below are still drawn.
            if (UiWidgets.scrollList.getItemCountByName("mail") <= 0) {
                short[] area = listRect;
                TipPanel.drawPanelBackground(5, listX, listY, area[2] + 10, area[3] - tabHeight);
                TipPanel.drawOutlinedString(valneRen.data.TextRes.getString(5, "di_\u5217\u8868\u4e3a\u7a7a", null), listX + 5, listY + 10, 8321219, 0, 0);
            } else {
                int[] bounds = UiWidgets.scrollList.getBoundsByName("mail");
                int boundX = bounds[0];
                int boundY = bounds[1];
                int boundW = bounds[2];
                int boundH = bounds[3];
                // rows get wider when no scroll bar is shown
                int rowWidth = boundW + (UiWidgets.scrollList.drawScrollBar("mail", boundX + boundW, boundY + 5, boundH - 10) ? 0 : 20);
                int[] clip = BasePaint.getClip();
                // Clipping to the list area cuts off rows that are partly scrolled; the clip saved
                // just above is restored after the loop.
                BasePaint.setClip(boundX, boundY, rowWidth, boundH);
                // bounds[4] is the list's scroll offset, which is subtracted from each row offset
                // to get its on-screen position.
                int scrollOffset = bounds[4];
                for (int i = 0; i < UiWidgets.scrollList.getItemCountByName("mail"); i++) {
                    int itemOffset = UiWidgets.scrollList.getItemOffsetByName("mail", i);
                    // A row is drawn when its bottom is below the list top and its top is within
                    // the list height; with itemHeight 40 and scroll 100, a row at offset 80 gives
                    // 40+80-100=20 and is drawn in part, while one at offset 50 gives -10 and is
                    // skipped.
                    if (itemHeight + itemOffset - scrollOffset > 0 && itemOffset - scrollOffset <= listRect[3]) {
                        int selected;
                        // A row counts as selected only while the list itself has focus and the
                        // row is the scroll list's current selection.
                        if (actionState == 0 && selectedIndex2 == 0 && UiWidgets.scrollList.getSelectedByName("mail") == i) {
                            selected = 1;
                        } else {
                            selected = 0;
                        }
                        int rowTop = itemOffset + boundY;
                        int rowY = rowTop - scrollOffset;
                        TipPanel.drawPanelBackground(5, boundX, rowY, rowWidth, itemHeight);
                        int box;
                        if (mailTab == 0) {
                            box = 0;
                        } else {
                            box = 1;
                        }
                        // The id of row i is mapped to its position in the chosen box, so the
                        // order of mailIds need not match the stored arrays.
                        int index = indexOfMail(box, mailIds[i]);
                        byte type = mailTypes[box][index];
                        if (mailTab == 0) {
                            valneRen.data.TextRes.getString(1662, "di_\u53d1\u4ef6\u4eba", null);
                        } else {
                            valneRen.data.TextRes.getString(1660, "di_\u6536\u4ef6\u4eba", null);
                        }
                        String title = entryTexts[box][index];
                        long time = mailTimes[box][index];
                        int icon;
                        // Type 0 gets one icon; every other type value gets the second one.
                        if (type == 0) {
                            icon = 1993;
                        } else {
                            icon = 1994;
                        }
                        int resHeight = BaseRes.getResHeight(icon, 0);
                        int resWidth = BaseRes.getResWidth(icon, 0);
                        int iconX = boundX + 5;
                        int lineHeight = _fontHeight;
                        // The icon is centred in the first text line: a 20px line and a 16px icon
                        // give a 2px top offset.
                        BaseRes.drawPng(icon, iconX, (lineHeight - resHeight) / 2 + rowY, 0);
                        // The timestamp sits to the right of the icon, 5px past its right edge,
                        // since the icon starts 5px in.
                        TipPanel.drawColorString(TipPanel.formatDateTime(time), boundX + 10 + resWidth, rowY, 0, DialogScreen.colorList[2]);
                        // Keyed by row number so each row keeps its own scrolling state within
                        // scrollText.
                        String textKey = "mailmail" + i;
                        short[] area = listRect;
                        // The title scrolls only on the selected row and only when it is wider
                        // than the list width less 16.
                        UiWidgets.scrollText.draw(textKey, title, iconX, rowY + lineHeight, area[2] - 16,
                                selected != 0 && area[2] - 16 < BasePaint.getStringWidth(title), 6280918);
                        if (selected != 0) {
                            // The selection frame reaches 3px above the row, 2px past each side
                            // and is 6px taller than the row.
                            rowTop -= 3;
                            TipPanel.drawPanelBackground(3, boundX - 2, rowTop - scrollOffset, rowWidth + 4, itemHeight + 6);
                        }
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
            // The left and right action buttons appear only on the list tabs and light up for
            // focus 1 and 2.
            short[] left = leftButtonRect;
            TipPanel.drawItemSlotRaw(left[0], left[1], 41, left[2], 2641, actionState == 0 && selectedIndex2 == 1);
            short[] right = rightButtonRect;
            TipPanel.drawItemSlotRaw(right[0], right[1], 41, right[2], 2640, actionState == 0 && selectedIndex2 == 2);
        }
        short[] inbox = inboxTabRect;
        TipPanel.drawItemSlotRaw(inbox[0], inbox[1], 12, inbox[2], 10209, mailTab == 0);
        short[] outbox = outboxTabRect;
        TipPanel.drawItemSlotRaw(outbox[0], outbox[1], 12, outbox[2], 10210, mailTab == 1);
        short[] compose = composeTabRect;
        TipPanel.drawItemSlotRaw(compose[0], compose[1], 12, compose[2], 10211, mailTab == 2);
    }

    /**
     * Rebuilds the "mail" list below the tab strip: same x, 10px plus the tab height lower, and
     * 20px narrower to leave room for the scroll bar.
     */
    public static void loadMailList() {
        UiWidgets.scrollList.removeList("mail");
        short[] rect = new short[4];
        short[] list = listRect;
        int i = 0;
        rect[0] = list[0];
        rect[1] = (short) (list[1] + TipPanel.getItemHeight(12) + 10);
        short[] area = listRect;
        rect[2] = (short) (area[2] - 20);
        rect[3] = (short) (area[3] - TipPanel.getItemHeight(12) - 10);
        UiWidgets.scrollList.addList("mail", rect);
        // mailIds is replaced by the result of _buildMapByType(32, 2), and one row is added per
        // id.
        int length = (mailIds = _buildMapByType(32, 2)).length;
        for (; i < length; i++) {
            UiWidgets.scrollList.addItem("mail", itemHeight);
        }
    }

    /**
     * Handles input for the "all" list; a tap on either action button takes priority and skips all
     * key handling in that frame.
     */
    public static int handleAllListInput() {
        short[] left = leftButtonRect;
        short leftX = left[0];
        short leftY = left[1];
        int listMode = 2;
        // A tap moves focus to the tapped button and resets actionState so the highlight shows,
        // then starts the press effect on that button.
        if (BaseInput.isPointerAction(1, leftX, leftY, left[2], left[3])) {
            selectedIndex2 = 1;
            actionState = 0;
            short[] pressed = leftButtonRect;
            TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
        } else {
            short[] right = rightButtonRect;
            if (BaseInput.isPointerAction(1, right[0], right[1], right[2], right[3])) {
                selectedIndex2 = 2;
                actionState = 0;
                short[] pressed = rightButtonRect;
                TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else {
                // Key 8 leaves the page for menu bar entry 1 and clears input so the same press is
                // not handled again.
                if (BaseInput.isSingleKeyPressed(8)) {
                    UiWidgets.menuBar.setSelected("menu", 1);
                    BaseInput.clearState();
                    return 1;
                }
                // While a button has focus, key 2 steps right and returns 1 from the right button,
                // key 1 steps left until focus returns to the list at 0, and key 65536 confirms.
                if (selectedIndex2 != 0) {
                    if (BaseInput.isSingleKeyPressed(2)) {
                        byte focus = selectedIndex2;
                        if (focus >= 2) {
                            return 1;
                        }
                        selectedIndex2 = (byte) (focus + 1);
                        BaseInput.clearKeyEvent();
                    } else if (BaseInput.isSingleKeyPressed(65536)) {
                        BaseInput.clearState();
                        onAllListConfirm();
                    } else if (BaseInput.isSingleKeyPressed(1)) {
                        selectedIndex2--;
                        BaseInput.clearKeyEvent();
                    }
                }
                // 10000 and above confirms an item, -100 and below leaves the list
                int result = UiWidgets.scrollList.handleInput("all", actionState == 0 && selectedIndex2 == 0 ? 3 : listMode);
                if (result >= 10000) {
                    onAllListConfirm();
                } else if (result <= -100) {
                    actionState = 0;
                    selectedIndex2 = 0;
                } else if (result == UiWidgets.scrollList.getItemCountByName("all") && selectedIndex2 == 0) {
                    selectedIndex2 = 1;
                }
            }
        }
        return -1;
    }

    /**
     * The stream's bytes are taken before it is closed, then sent with message id 25138 while a
     * waiting message is shown.
     */
    public static void sendFaqListRequest(long id) {
        BaseIO.openDos("CSFAQLIST");
        BaseIO.writeLong("CSFAQLIST", id);
        byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
        BaseIO.closeDos("CSFAQLIST");
        valneRen.conn.NetSender.send((short) 25138, data);
        TipPanel.showMessage(valneRen.data.TextRes.getString(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
    }

    /**
     * Draws the compose form: three top buttons, the extra button, a centred panel, the receiver
     * and title fields, the body area and, when focused, a frame around the current field.
     */
    public static void drawComposeForm() {
        short[] first = composeFirstButtonRect;
        TipPanel.drawItemSlotRaw(first[0], first[1], 8, first[2], 2647, actionState == 0 && selectedIndex2 == 0);
        short[] second = composeSecondButtonRect;
        TipPanel.drawItemSlotRaw(second[0], second[1], 8, second[2], 2637, actionState == 0 && selectedIndex2 == 1);
        short[] third = composeThirdButtonRect;
        TipPanel.drawItemSlotRaw(third[0], third[1], 8, third[2], 2638, actionState == 0 && selectedIndex2 == 2);
        short[] extra = composeExtraButtonRect;
        TipPanel.drawItemSlotRaw(extra[0], extra[1], 48, extra[2], 2601, actionState == 0 && selectedIndex2 == 6);
        int width = screenWidth;
        int contentWidth = _contentWidth;
        // The panel is centred across the screen, so a 480px screen and 400px content give x = 40;
        // it starts below the second button by _margin plus formTop.
        TipPanel.drawPanelBackground(5, (width - contentWidth) / 2, composeSecondButtonRect[1] + _margin + formTop, contentWidth, _listHeight);
        int fieldHeight = TipPanel.getItemHeight(11);
        String receiverLabel = valneRen.data.TextRes.getString(1660, "di_\u6536\u4ef6\u4eba", null) + "\uff1a";
        String titleLabel = valneRen.data.TextRes.getString(1661, "di_\u6807\u9898", null) + "\uff1a";
        String contentLabel = valneRen.data.TextRes.getString(170, "di_\u5185\u5bb9", null) + "\uff1a";
        // This font applies to the labels and field text until resetDefaultFont restores the
        // default.
        BasePaint.setFont(0, DialogScreen.paddingX);
        short[] receiverBox = receiverRect;
        TipPanel.drawItemSlotRaw(receiverBox[0], receiverBox[1], 11, receiverBox[2], -1, false);
        // all labels are right-aligned by the receiver label's width
        TipPanel.drawOutlinedString(receiverLabel, receiverRect[0] - BasePaint.getStringWidth(receiverLabel), receiverRect[1] + (fieldHeight - BasePaint.getFontHeight()) / 2, 8321219, 0, 0);
        TipPanel.drawOutlinedString(titleLabel, titleRect[0] - BasePaint.getStringWidth(receiverLabel), titleRect[1] + (fieldHeight - BasePaint.getFontHeight()) / 2, 8321219, 0, 0);
        String receiverValue = receiverName;
        // A caret is appended only when the field has focus and getCurPatForm() returns 3;
        // otherwise the plain text is drawn.
        String receiverShown = selectedIndex2 == 3 && BaseExt.getCurPatForm() == 3 ? receiverValue + valneRen.gameHD.HdRenderer.getCaret() : receiverValue;
        short[] receiverField = receiverRect;
        int textX = receiverField[0] + 10;
        int textY = receiverField[1] + (fieldHeight - _fontHeight) / 2;
        short textWidth = titleRect[2];
        byte state = actionState;
        int highlightColor = 16711680;
        // A focused field is drawn in the highlight colour while actionState is 0, and all other
        // fields use 15204202.
        TipPanel.drawClippedString(receiverShown, textX, textY, textWidth, state == 0 && selectedIndex2 == 3 ? 16711680 : 15204202);
        short[] titleBox = titleRect;
        TipPanel.drawItemSlotRaw(titleBox[0], titleBox[1], 11, titleBox[2], -1, false);
        String titleValue = titleText;
        String titleShown = selectedIndex2 == 4 && BaseExt.getCurPatForm() == 3 ? titleValue + valneRen.gameHD.HdRenderer.getCaret() : titleValue;
        short[] titleField = titleRect;
        // The title text is centred using titleRect's own height, whereas the receiver text uses
        // the height of item type 11.
        TipPanel.drawClippedString(titleShown, titleField[0] + 10, titleField[1] + (titleField[3] - BasePaint.getFontHeight()) / 2, titleRect[2],
                actionState == 0 && selectedIndex2 == 4 ? 16711680 : 15204202);
        int labelX = contentBounds[0] - BasePaint.getStringWidth(receiverLabel);
        short[] contentLabelBox = contentBounds;
        TipPanel.drawOutlinedString(contentLabel, labelX, contentLabelBox[1] + (contentLabelBox[3] - BasePaint.getFontHeight()) / 2, 8321219, 0, 0);
        short[] contentBox = contentBounds;
        TipPanel.drawItemSlotRaw(contentBox[0], contentBox[1], 21, contentBox[2], -1, false);
        // The colour is set beforehand because drawStringRect takes no colour argument.
        BasePaint.setColor(actionState != 0 || selectedIndex2 != 5 ? 15204202 : highlightColor);
        String bodyValue = bodyText;
        String bodyShown = selectedIndex2 == 5 && BaseExt.getCurPatForm() == 3 ? bodyValue + valneRen.gameHD.HdRenderer.getCaret() : bodyValue;
        short[] bodyBox = contentBounds;
        // The body wraps inside the content box, 10px in from each side and 5px in from the top
        // and bottom.
        BasePaint.drawStringRect(bodyShown, bodyBox[0] + 10, bodyBox[1] + 5, bodyBox[0] + 10, bodyBox[1] + 5, bodyBox[2] - 20, bodyBox[3] - 10);
        BasePaint.resetDefaultFont();
        byte focus = selectedIndex2;
        // When getCurPatForm() returns 0, focus 3 or 4 puts a frame around the receiver or title
        // field, stepping down by the gap between the two field tops; receiver y 100 and title y
        // 140 give y = 96 or 136.
        if (focus >= 3 && focus < 5 && actionState == 0 && BaseExt.getCurPatForm() == 0) {
            short[] frameBox = contentBounds;
            int frameX = frameBox[0] - 4;
            short[] topField = receiverRect;
            TipPanel.drawPanelBackground(3, frameX, topField[1] - 4 + (selectedIndex2 - 3) * (titleRect[1] - topField[1]), frameBox[2] + 8, TipPanel.getItemHeight(11) + 8);
        } else {
            byte currentFocus = selectedIndex2;
            // For the body at focus 5, the same step formula gives receiverY - 4 + 2 * (titleY -
            // receiverY), and the frame uses the taller height of item type 21.
            if (currentFocus >= 3 && currentFocus == 5 && actionState == 0 && BaseExt.getCurPatForm() == 0) {
                short[] frameBox = contentBounds;
                int frameX = frameBox[0] - 4;
                short[] topField = receiverRect;
                TipPanel.drawPanelBackground(3, frameX, topField[1] - 4 + (selectedIndex2 - 3) * (titleRect[1] - topField[1]), frameBox[2] + 8, TipPanel.getItemHeight(21) + 8);
            }
        }
    }

    /**
     * Builds the same "mail" list rectangle as loadMailList, but takes ids from collectMailIds(1);
     * with no answerIds[1] the list is empty and drawMailTab shows the empty text.
     */
    public static void reloadMailList() {
        UiWidgets.scrollList.removeList("mail");
        short[] rect = new short[4];
        short[] list = listRect;
        int i = 0;
        rect[0] = list[0];
        rect[1] = (short) (list[1] + TipPanel.getItemHeight(12) + 10);
        short[] area = listRect;
        rect[2] = (short) (area[2] - 20);
        rect[3] = (short) (area[3] - TipPanel.getItemHeight(12) - 10);
        UiWidgets.scrollList.addList("mail", rect);
        if (answerIds[1] != null) {
            mailIds = collectMailIds(1);
        } else {
            mailIds = new long[0];
        }
        int length = mailIds.length;
        for (; i < length; i++) {
            UiWidgets.scrollList.addItem("mail", itemHeight);
        }
    }

    /**
     * Handles input for the two-tab "doc" list and reloads it at the end whenever the tab changed
     * during this call.
     */
    public static int handleDocListInput() {
        // The old tab is recorded before any pending tab is applied, so a pending switch also
        // triggers the reload below.
        byte previousTab = docTab;
        if (docTabPending) {
            docTabPending = false;
            docTab = (byte) pendingDocTab;
        }
        short[] left = leftButtonRect;
        short leftX = left[0];
        short leftY = left[1];
        int listMode = 2;
        if (BaseInput.isPointerAction(1, leftX, leftY, left[2], left[3])) {
            selectedIndex2 = 1;
            actionState = 0;
            short[] pressed = leftButtonRect;
            TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
        } else {
            short[] right = rightButtonRect;
            if (BaseInput.isPointerAction(1, right[0], right[1], right[2], right[3])) {
                selectedIndex2 = 2;
                actionState = 0;
                short[] pressed = rightButtonRect;
                TipPanel.startPress(pressed[0], pressed[1], pressed[2], pressed[3]);
            } else {
                // Tapping either tab switches to it directly and clears input.
                short[] firstTab = docFirstTabRect;
                if (BaseInput.isPointerAction(1, firstTab[0], firstTab[1], firstTab[2], firstTab[3])) {
                    docTab = 0;
                    BaseInput.clearState();
                } else {
                    short[] secondTab = docSecondTabRect;
                    if (BaseInput.isPointerAction(1, secondTab[0], secondTab[1], secondTab[2], secondTab[3])) {
                        docTab = 1;
                        BaseInput.clearState();
                    } else {
                        // Key 8 moves to the next tab and, from tab 1, leaves for menu bar entry
                        // 2; key 4 moves back and, from tab 0, leaves for entry 0.
                        if (BaseInput.isSingleKeyPressed(8)) {
                            byte tab = docTab;
                            if (tab == 1) {
                                UiWidgets.menuBar.setSelected("menu", 2);
                                BaseInput.clearState();
                                return 1;
                            }
                            docTab = (byte) (tab + 1);
                        } else if (BaseInput.isSingleKeyPressed(4)) {
                            byte tab = docTab;
                            if (tab == 0) {
                                UiWidgets.menuBar.setSelected("menu", 0);
                                BaseInput.clearState();
                                return 1;
                            }
                            docTab = (byte) (tab - 1);
                        }
                        // Unlike the "all" handler, the key event is cleared in every frame while
                        // a button has focus, even when no key was pressed.
                        if (selectedIndex2 != 0) {
                            if (BaseInput.isSingleKeyPressed(2)) {
                                byte focus = selectedIndex2;
                                if (focus >= 2) {
                                    return 1;
                                }
                                selectedIndex2 = (byte) (focus + 1);
                            } else if (BaseInput.isSingleKeyPressed(65536)) {
                                onDocListConfirm();
                            } else if (BaseInput.isSingleKeyPressed(1)) {
                                selectedIndex2--;
                            }
                            BaseInput.clearKeyEvent();
                        }
                        int result = UiWidgets.scrollList.handleInput("doc", actionState == 0 && selectedIndex2 == 0 ? 3 : listMode);
                        if (result >= 10000) {
                            onDocListConfirm();
                        } else if (result <= -100) {
                            actionState = 0;
                            selectedIndex2 = 0;
                        } else if (result == UiWidgets.scrollList.getItemCountByName("doc") && selectedIndex2 == 0) {
                            selectedIndex2 = 1;
                        }
                    }
                }
            }
        }
        byte currentTab = docTab;
        // reload the list when the tab changed or is not set yet
        if (previousTab != currentTab || currentTab == -1) {
            // Tab 0 or -1 is set to 0 and the first tab is loaded, tab 1 loads the second, and any
            // other value loads nothing but still resets focus.
            if (currentTab != 0 && currentTab != -1) {
                if (currentTab == 1) {
                    loadSecondDocTab();
                }
            } else {
                docTab = 0;
                loadFirstDocTab();
            }
            // Clearing scrollText drops the scroll states of the old rows, and focus returns to
            // the list.
            UiWidgets.scrollText.clear();
            actionState = 0;
            selectedIndex2 = 0;
        }
        return -1;
    }

    /**
     * Writes one byte, one long and four UTF strings in that order, which the receiver must read
     * back in the same order, then sends them with message id 25140.
     */
    public static void sendNewMail(byte mailType, long targetId, String receiver, String title, String content, String extra) {
        BaseIO.openDos("CSSendNewMail");
        BaseIO.writeByte("CSSendNewMail", mailType);
        BaseIO.writeLong("CSSendNewMail", targetId);
        BaseIO.writeUTF("CSSendNewMail", receiver);
        BaseIO.writeUTF("CSSendNewMail", title);
        BaseIO.writeUTF("CSSendNewMail", content);
        BaseIO.writeUTF("CSSendNewMail", extra);
        byte[] data = BaseIO.dos2DataArray("CSSendNewMail");
        BaseIO.closeDos("CSSendNewMail");
        valneRen.conn.NetSender.send((short) 25140, data);
        TipPanel.showMessage(valneRen.data.TextRes.getString(2492, "di_\u53d1\u9001\u5ba2\u670d\u95ee\u9898\u4e2d", null));
    }

    /**
     * Draws the "sys" list, always from box 0, in the same row layout as drawMailTab, followed by
     * its three tabs and both action buttons.
     */
    public static void drawSysPage() {
        int tabHeight = TipPanel.getItemHeight(12);
        if (UiWidgets.scrollList.getItemCountByName("sys") <= 0) {
            short[] list = listRect;
            // The empty panel keeps listRect's width and is 10px shorter than the space below the
            // tabs.
            TipPanel.drawPanelBackground(5, list[0], list[1] + tabHeight + 5, list[2], list[3] - tabHeight - 10);
            String emptyText = valneRen.data.TextRes.getString(5, "di_\u5217\u8868\u4e3a\u7a7a", null);
            short[] area = listRect;
            TipPanel.drawOutlinedString(emptyText, area[0] + 5, area[1] + tabHeight + 10, 8321219, 0, 0);
        } else {
            int[] bounds = UiWidgets.scrollList.getBoundsByName("sys");
            int boundX = bounds[0];
            int boundY = bounds[1];
            int boundW = bounds[2];
            int boundH = bounds[3];
            int rowWidth = boundW + (UiWidgets.scrollList.drawScrollBar("sys", boundX + boundW, boundY + 5, boundH - 10) ? 0 : 20);
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(boundX, boundY, rowWidth, boundH);
            int scrollOffset = bounds[4];
            for (int i = 0; i < UiWidgets.scrollList.getItemCountByName("sys"); i++) {
                int itemOffset = UiWidgets.scrollList.getItemOffsetByName("sys", i);
                // Rows are skipped by the same visibility test as in drawMailTab.
                if (itemHeight + itemOffset - scrollOffset > 0 && itemOffset - scrollOffset <= listRect[3]) {
                    int selected;
                    if (actionState == 0 && selectedIndex2 == 0 && UiWidgets.scrollList.getSelectedByName("sys") == i) {
                        selected = 1;
                    } else {
                        selected = 0;
                    }
                    int rowTop = itemOffset + boundY;
                    int rowY = rowTop - scrollOffset;
                    TipPanel.drawPanelBackground(5, boundX, rowY, rowWidth, itemHeight);
                    int index = indexOfMail(0, mailIds[i]);
                    byte type = mailTypes[0][index];
                    byte answerType = answerTypes[0][index];
                    String title = entryTexts[0][index];
                    long time = mailTimes[0][index];
                    int icon;
                    if (type == 0) {
                        icon = 1993;
                    } else {
                        icon = 1994;
                    }
                    int resHeight = BaseRes.getResHeight(icon, 0);
                    int resWidth = BaseRes.getResWidth(icon, 0);
                    int iconX = boundX + 5;
                    int lineHeight = _fontHeight;
                    BaseRes.drawPng(icon, iconX, (lineHeight - resHeight) / 2 + rowY, 0);
                    TipPanel.drawColorString(TipPanel.formatDateTime(time), boundX + 10 + resWidth, rowY, 0, DialogScreen.colorList[2]);
                    // The key prefix differs from the mail list's so row scroll states of the two
                    // lists stay apart.
                    String textKey = "sysmail" + i;
                    short[] area = listRect;
                    UiWidgets.scrollText.draw(textKey, title, iconX, rowY + lineHeight, area[2] - 16,
                            selected != 0 && area[2] - 16 < BasePaint.getStringWidth(title), 6280918);
                    if (selected != 0) {
                        rowTop -= 3;
                        // The selection frame here reaches 3px past each side, one more than in
                        // drawMailTab.
                        TipPanel.drawPanelBackground(3, boundX - 3, rowTop - scrollOffset, rowWidth + 6, itemHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
        // The three tabs light up according to sysTab; the action buttons follow and light up for
        // focus 1 and 2.
        short[] firstTab = sysFirstTabRect;
        TipPanel.drawItemSlotRaw(firstTab[0], firstTab[1], 5, firstTab[2], 10205, sysTab == 0);
        short[] secondTab = sysSecondTabRect;
        TipPanel.drawItemSlotRaw(secondTab[0], secondTab[1], 5, secondTab[2], 10212, sysTab == 1);
        short[] thirdTab = sysThirdTabRect;
        TipPanel.drawItemSlotRaw(thirdTab[0], thirdTab[1], 5, thirdTab[2], 10214, sysTab == 2);
        short[] left = leftButtonRect;
        TipPanel.drawItemSlotRaw(left[0], left[1], 41, left[2], 2641, actionState == 0 && selectedIndex2 == 1);
        short[] right = rightButtonRect;
        TipPanel.drawItemSlotRaw(right[0], right[1], 41, right[2], 2640, actionState == 0 && selectedIndex2 == 2);
    }

	public static short[] firstButtonRect;
	public static short[] secondButtonRect;
	public static int mailPageCount;
	public static byte menuSelection;
	/**
	 * Filled by initSystemMailList from loadIds(48, 2); the system list gets one row per entry.
	 */
	public static long[] systemMailIds;
	public static byte mailHover;
	/**
	 * Event tab index from 0 to 3; handleEventInput treats -1 like 0 and normalises it to the
	 * first tab.
	 */
	public static int eventTab;
	public static int eventFocus;
	public static short[] eventTab1Rect;
	public static short[] eventTab2Rect;
	public static short[] eventTab3Rect;
	public static short[] eventTab4Rect;
	/**
	 * Focus index shared by the mailbox and compose screens. 0 is the list, 1 and 2 are the
	 * mailbox buttons, and in compose it indexes the rects array built in handleMailInput (3 to 5
	 * are the input fields, 6 is the send rect).
	 */
	public static byte mailSelIndex;
	public static short[] mailTab1Rect;
	public static int listFirstIndex;
	public static short[] mailTab2Rect;
	public static int listLastIndex;
	public static short[] mailTab3Rect;
	/**
	 * When set, the next handleMailboxInput adopts pendingMailTab after snapshotting the old tab,
	 * so the switch counts as a tab change and runs the new tab's opener.
	 */
	public static boolean tabSwitchPending;
	public static byte pendingMailTab;
	public static long[] firstTabMailIds;
	public static byte recId;
	/** 写信界面顶部第一个按钮矩形。 */
	public static short[] recipientFieldRect;
	public static byte[] firstTabMailStates;
	public static short[] pageSlots;
	public static long[] secondTabMailIds;
	/** 写信界面底部发送按钮矩形。 */
	public static short[] sendButtonRect;
	public static long[] eventItemIds;
	public static boolean eventListLoaded;
	public static short[] thirdButtonRect;
	public static byte[] secondTabMailStates;
	public static byte eventType;
	public static long[] receivedItemIds;
	/**
	 * Column of mailTitles[0] and mailContents[0] shown by drawMailDetail.
	 */
	public static int currentMailIndex;
	/** 标题输入框矩形。 */
	public static short[] frameSlots;
	/** 正文输入框矩形。 */
	public static short[] bodyRect2;
	public static short[] firstDetailButtonRect;
	public static short[] secondDetailButtonRect;
	/**
	 * One-shot flag: the next handleMailInput clears it and moves focus to the title field (4).
	 */
	public static boolean enterPending;
	public static byte[] mailerGenders;
	public static byte[] mailerLevels;
	public static String[] groupNames;
	public static String[][] groupItems;
	public static int fieldSpace;
	public static final short[][] layoutRects;

	/**
	 * 初始化写信界面布局矩形。
	 */
	public static void initMailLayout() {
		// Empties the shared "mail" scroll list before the compose layout is built.
		UiWidgets.ScrollList.clearItems("mail");
		int fieldW = DrawUtil.getItemWidth(8);
		int fieldH = DrawUtil.getItemHeight(8);
		int fieldCount = 3;
		int lineH = DrawUtil.getItemHeight(11);
		// Vertical space left after the header item and two field-height rows: the top button row
		// and the send row.
		int bodyH = panelRect[3] - DrawUtil.getItemHeight(12) - fieldH* 2;
		int frameBodyMaxH = lineH * 2;
		// Splits what remains after the content block into three gaps. Example: bodyH 300, item 21
		// height 60, lineH 20 gives (300 - 132) / 3 = 56. Integer division truncates, and a small
		// panel makes it negative.
		fieldSpace = (bodyH - (DrawUtil.getItemHeight(21) + frameBodyMaxH + 32)) / (fieldCount);
		// Four equal gaps around three fields. Example: width 300, fieldW 80 gives (300 - 240) / 4
		// = 15, so the fields start at x+15, x+110 and x+205.
		int fieldGap = (panelRect[2] - (fieldW * fieldCount)) / (fieldCount + 1);
		recipientFieldRect = new short[] {
				(short) (panelRect[0] + (fieldGap)),
				(short) (panelRect[1] + DrawUtil.getItemHeight(12) + fieldSpace), (short) fieldW,
				(short) fieldH };
		pageSlots = new short[] { (short) (panelRect[0] + (fieldGap * 2) + fieldW),
				(short) (panelRect[1] + DrawUtil.getItemHeight(12) + fieldSpace), (short) fieldW,
				(short) fieldH };
		thirdButtonRect = new short[] { (short) (panelRect[0] + (fieldGap * 3) + fieldW * 2),
				(short) (panelRect[1] + DrawUtil.getItemHeight(12) + fieldSpace), (short) fieldW,
				(short) fieldH };
		// Centered on the screen width rather than the panel, and bottom-aligned inside the panel.
		sendButtonRect = new short[] { (short) ((screenWidth - DrawUtil.getItemWidth(48)) / 2),
				(short) (panelRect[1] + panelRect[3] - fieldH), (short) DrawUtil.getItemWidth(48),
				(short) fieldH };
		contentWidth = panelRect[2] * 4 / 5;
		// Same content-block height used in fieldSpace; drawMailDetail reuses it for its body
		// panel.
		listHeight = DrawUtil.getItemHeight(21) + frameBodyMaxH + 32;

		int frameY = pageSlots[1] + fieldH + fieldSpace;
		int midFrameW = contentWidth / 2;
		int receiverLabelW = BasePaint.getStringWidth(
				TextRes.getText(1660, "di_收件人", null) + "：");
		// Centers label and input frame as one unit. Example: screen 480, label 60, frame 120
		// gives x = 150, so the input starts at 210.
		int receiverFrameX = (screenWidth - receiverLabelW - midFrameW) / 2;
		// The three input rects share x and width and stack at y offsets 8, 16+lineH and
		// 24+2*lineH; only the content rect uses the taller item 21 height.
		receiverRect = new short[] { (short) (receiverFrameX + receiverLabelW),
				(short) (frameY + 8), (short) midFrameW, (short) lineH };
		frameSlots = new short[] { (short) (receiverFrameX + receiverLabelW),
				(short) (frameY + 16 + lineH), (short) midFrameW, (short) lineH };
		bodyRect2 = new short[] { (short) (receiverFrameX + receiverLabelW),
				(short) (frameY + 24 + frameBodyMaxH), (short) midFrameW,
				(short) DrawUtil.getItemHeight(21) };
		// Resets focus and clears title and body; receiverName keeps its previous value.
		mailSelIndex = 0;
		titleText = "";
		bodyText = "";
	}

	/**
	 * 处理活动物品列表界面的输入与标签切换。
	 *
	 * @return -1 继续
	 */
	public static int handleEventInput() {
		// Snapshot taken before the hit tests so a tab pressed this frame is seen as a change
		// below.
		int lastTab = eventTab;
		// Button hits and tab hits are separate if-chains, so one frame can set both a button
		// focus and a new tab.
		if (BaseInput.isPointerAction(1, firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
				firstButtonRect[3])) {
			eventFocus = 1;
			mailHover = 0;
			DrawUtil.showPressEffect(firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
					firstButtonRect[3]);
		} else if (BaseInput.isPointerAction(1, secondButtonRect[0], secondButtonRect[1],
				secondButtonRect[2], secondButtonRect[3])) {
			eventFocus = 2;
			mailHover = 0;
			DrawUtil.showPressEffect(secondButtonRect[0], secondButtonRect[1], secondButtonRect[2],
					secondButtonRect[3]);
		}
		if (BaseInput.isPointerAction(1, eventTab1Rect[0], eventTab1Rect[1], eventTab1Rect[2],
				eventTab1Rect[3])) {
			eventTab = 0;
			// Discards the rest of this frame's input once a tab press has been taken.
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventTab2Rect[0], eventTab2Rect[1], eventTab2Rect[2],
				eventTab2Rect[3])) {
			eventTab = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventTab3Rect[0], eventTab3Rect[1], eventTab3Rect[2],
				eventTab3Rect[3])) {
			eventTab = 2;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventTab4Rect[0], eventTab4Rect[1], eventTab4Rect[2],
				eventTab4Rect[3])) {
			eventTab = 3;
			BaseInput.clearState();
		}
		int tab = eventTab;
		// Tab unchanged: the item list gets input in mode 3 when no button has focus or hover,
		// otherwise mode 2.
		if (lastTab == tab && tab != -1) {
			int result = UiWidgets.ScrollList.handleInput("message_event_itemlist",
					mailHover == 0 && eventFocus == 0 ? 3 : 2);
			// A result of -100 or less returns focus from the buttons to the list.
			if (result < 10000 && result <= -100) {
				mailHover = 0;
				eventFocus = 0;
			}
		} else {
			// 标签已切换，初始化新标签
			if (tab != 0 && tab != -1) {
				if (tab == 1) {
					openSecondEventTab();
				} else if (tab == 2) {
					openThirdEventTab();
				} else if (tab == 3) {
					openFourthEventTab();
				}
			} else {
				eventTab = 0;
				openFirstEventTab();
			}
			// After opening, input focus and button focus are cleared so the new tab starts on its
			// list.
			UiWidgets.InputFocus.reset();
			eventFocus = 0;
			mailHover = 0;
		}
		return -1;
	}

	/**
	 * Writes mailId, action, index and str in that order into the "CSSOLVEANDPRAISE" stream, then
	 * sends the bytes under message id 25143; the reader must expect the same field order and
	 * types.
	 */
	public static void sendMailPacket(long mailId, byte action,
			short index, String str) {
		BaseIO.openDos("CSSOLVEANDPRAISE");
		BaseIO.writeLong("CSSOLVEANDPRAISE", mailId);
		BaseIO.writeByte("CSSOLVEANDPRAISE", action);
		BaseIO.writeShort("CSSOLVEANDPRAISE", index);
		BaseIO.writeUTF("CSSOLVEANDPRAISE", str);
		// Bytes are taken before the stream is closed.
		byte[] bytes = BaseIO.dos2DataArray("CSSOLVEANDPRAISE");
		BaseIO.closeDos("CSSOLVEANDPRAISE");
		NetSender.send((short) 25143, bytes);
	}

	/**
	 * 绘制收件人选择列表。
	 */
	public static void drawMailerList() {
		ScreenState.drawBackground((short) 8912);
		int corner = 5;
		int color = 0x7ef8c3;
		boolean highlightScrollbar = listFocus == 1;
		UiWidgets.MenuManager.drawFrame("choosemailer",
				highlightScrollbar, false);
		// Indexes 0 to 3 are x, y, width and height; index 4 is used below as the scroll offset
		// and index 5, divided by the row count, as the row height.
		int[] data = UiWidgets.ScrollList
				.getBounds("choosemailer");
		int offsetX = data[0];
		int offsetY = data[1];
		int rowW = data[2];
		int totalHeight = data[3];
		int listOffsetY = 3;
		if (UiWidgets.ScrollList.getItemCount("choosemailer") > 0 && !faqActive) {
			int listLen = UiWidgets.ScrollList
					.getItemCount("choosemailer");
			int scrollBarX = offsetX + rowW;
			int scrollBarY = offsetY;
			int scrollBarHeight = totalHeight;
			UiWidgets.ScrollList.drawScrollBar(
					"choosemailer", scrollBarX, scrollBarY, scrollBarHeight);
			// Example: content height 400 over 5 rows gives 80 per row, drawn 77 tall to leave a 3
			// px gap.
			int itemHeight = UiWidgets.ScrollList.getBounds(
					"choosemailer")[5] / listLen;
			int itemHeightMore = itemHeight - 3;
			int startOffSet = UiWidgets.ScrollList.getBounds(
					"choosemailer")[4];
			// The clip is narrowed to the list area for the row loop and restored afterwards.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(offsetX, offsetY, rowW,
					totalHeight);
			for (int i = 0; i < listLen; i++) {
				int itemOffSetY = UiWidgets.ScrollList
						.getItemY("choosemailer", i);
				// 跳过可见区域外的行
				if (itemOffSetY + itemHeightMore - startOffSet <= 0
						|| itemOffSetY - startOffSet > totalHeight) {
					continue;
				}
				int offY = offsetY + itemOffSetY;
				// The selected row is framed only while listFocus is 0.
				int select = UiWidgets.ScrollList
						.getSelectedIndex("choosemailer") == i
						&& (listFocus == 0)
								? 1
								: 0;
				DrawUtil.drawPanelBackground(
						5, offsetX, offY - startOffSet,
						rowW, itemHeightMore);

				// The four parallel arrays are indexed by row, so each must hold at least the
				// list's item count.
				String name = dataNames[i];
				int sex = mailerGenders[i];
				int group = mailerLevels[i];
				String nameAndLevel = "";
				// Gender 0 picks the female text; every other value picks the male text.
				String kind = sex == 0
						? TextRes.getText(222, "di_女", null)
						: TextRes.getText(221, "di_男", null);
				nameAndLevel = kind + " ("
						+ dataTexts[i] + " "
						+ group
						+ TextRes.getText(1586, "di_级", null) + ")";
				int startX = 5;
				int startY = (itemHeightMore - fontHeight) / 2;
				DrawUtil.drawOutlinedString(name, offsetX + startX,
						offY + startY - startOffSet, 0x7ef8c3, 0, 0);
				// The second string starts 5 px after the name: x = 10 + name width.
				startX = startX + 5;
				startX = startX
						+ BasePaint.getStringWidth(dataNames[i]);
				DrawUtil.drawOutlinedString(nameAndLevel,
						offsetX + startX, offY + startY - startOffSet, 0x339999,
						0, 0);
				if (select != 0) {
					// The selection frame is drawn after the text and extends 3 px past the row on
					// each side.
					DrawUtil.drawPanelBackground(
							3, offsetX - 3, offY - startOffSet - 3,
							rowW + 6, itemHeightMore + 6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2],
					clip[3]);
		} else {
			// For an empty or pending list, one panel 20 px wider than the row area carries a
			// single status line.
			int listW = rowW + 20;
			DrawUtil.drawPanelBackground(
					corner, offsetX, offsetY, listW, totalHeight);
			int listOffSetX = 5;
			listOffsetY = listOffsetY + 2;
			String text = faqActive
					? TextRes.getText(219, "di_请求中", null)
					: TextRes.getText(5,
							"di_列表为空", null);
			DrawUtil.drawOutlinedString(text,
					offsetX + listOffSetX,
					offsetY + listOffsetY, color, 0, 0);
		}
	}

	/**
	 * 初始化主邮件菜单布局矩形。
	 */
	public static void initMenuLayout() {
		int width = panelRect[2];
		int frameY = DrawUtil.getItemHeight(12);
		int margin = 5;
		int spacing = 10;

		// Two font lines plus padding, with a floor of 50. Example: font 16 gives 36, raised to
		// 50; font 24 gives 52.
		if ((rowHeight = (short) ((fontHeight + 2) * 2)) < 50) {
			rowHeight = 50;
		}
		UiWidgets.ScrollList.create(SYS_KEY);
		// The list sits 10 px below the header, 20 px narrower than the panel, and 15 px shorter
		// than the panel minus the header.
		UiWidgets.ScrollList.setBounds(SYS_KEY, new short[] {
				panelRect[0],
				(short) (panelRect[1] + frameY + spacing),
				(short) (panelRect[2] - margin * 4),
				(short) (panelRect[3] - frameY - (margin * 2) - margin)
						});
		int buttonW = DrawUtil.getItemWidth(5);
		int buttonH = DrawUtil.getItemHeight(5);
		int buttonGap = 5;
		// 四个按钮放不下时取消间距
		int btnRight = (buttonW * 4) + 15;
		if (btnRight > width) {
			buttonGap = 0;
		}
		short[] btnRect0 = { (short) (panelRect[0] + margin),
				panelRect[1], (short) buttonW, (short) buttonH };
		// Each later button adds another margin. Example: x 0, width 60, gap 5 gives x positions
		// 5, 75 and 140.
		short[] btnRect1 = { (short) (panelRect[0] + margin
				+ (buttonW + buttonGap) + margin),
				panelRect[1], (short) buttonW, (short) buttonH };
		short[] btnRect2 = { (short) (panelRect[0] + margin
				+ ((buttonW + buttonGap) * 2) + margin),
				panelRect[1], (short) buttonW, (short) buttonH };
		contentBounds = btnRect0;
		subRectFirst = btnRect1;
		confirmArea = btnRect2;
		mailSelIndex = 0;
		menuSelection = -1;
	}

	/**
	 * 处理邮箱界面的输入与标签切换。
	 *
	 * @return -1 继续；1 切换到其他菜单或退出
	 */
	public static int handleMailboxInput() {
		// Read before the pending switch is applied, so a pending tab also counts as a change.
		byte lastTab = mailTab;
		if (tabSwitchPending) {
			tabSwitchPending = false;
			mailTab = pendingMailTab;
		}
		// Buttons and tabs share one else-if chain, so at most one of them registers per frame.
		if (BaseInput.isPointerAction(1, firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
				firstButtonRect[3])) {
			mailSelIndex = 1;
			mailHover = 0;
			DrawUtil.showPressEffect(firstButtonRect[0], firstButtonRect[1], firstButtonRect[2],
					firstButtonRect[3]);
		} else if (BaseInput.isPointerAction(1, secondButtonRect[0], secondButtonRect[1],
				secondButtonRect[2], secondButtonRect[3])) {
			mailSelIndex = 2;
			mailHover = 0;
			DrawUtil.showPressEffect(secondButtonRect[0], secondButtonRect[1], secondButtonRect[2],
					secondButtonRect[3]);
		} else if (BaseInput.isPointerAction(1, mailTab1Rect[0], mailTab1Rect[1], mailTab1Rect[2],
				mailTab1Rect[3])) {
			mailTab = 0;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, mailTab2Rect[0], mailTab2Rect[1], mailTab2Rect[2],
				mailTab2Rect[3])) {
			mailTab = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, mailTab3Rect[0], mailTab3Rect[1], mailTab3Rect[2],
				mailTab3Rect[3])) {
			mailTab = 2;
			BaseInput.clearState();
		}
		// Key code 8 steps the tab forward and key code 4 steps it back; stepping past either end
		// selects "menu" tab 3 or 1 and returns 1.
		if (BaseInput.isSingleKeyPressed(8)) {
			byte tab = mailTab;
			if (tab >= 2) {
				UiWidgets.TabMenu.select("menu", 3);
				BaseInput.clearState();
				return 1;
			}
			mailTab = (byte) (tab + 1);
		} else if (BaseInput.isSingleKeyPressed(4)) {
			byte tab = mailTab;
			if (tab == 0) {
				UiWidgets.TabMenu.select("menu", 1);
				BaseInput.clearState();
				return 1;
			}
			mailTab = (byte) (tab - 1);
		}
		byte tab = mailTab;
		if (lastTab == tab && tab != -1) {
			// The compose tab is handed over entirely to handleMailInput and its result is
			// returned.
			if (tab == 2) {
				return handleMailInput();
			}
			// While a button has focus, key code 2 moves to the next button (returning 1 past
			// button 2), key code 65536 runs the action, and key code 1 steps back toward the
			// list.
			if (mailSelIndex != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					byte sel = mailSelIndex;
					if (sel >= 2) {
						return 1;
					}
					mailSelIndex = (byte) (sel + 1);
				} else {
					if (BaseInput.isSingleKeyPressed(65536)) {
						handleMailAction();
						return -1;
					}
					if (BaseInput.isSingleKeyPressed(1)) {
						mailSelIndex--;
					}
				}
				// Clears the key event so the scroll list below does not also react to it.
				BaseInput.clearKeyEvent();
			}
			int result = UiWidgets.ScrollList.handleInput("mail", mailHover == 0 && mailSelIndex == 0 ? 3 : 2);
			// 10000 or more activates an item, -100 or less resets focus to the list, and a result
			// equal to the item count moves focus from the list to button 1.
			if (result >= 10000) {
				handleMailAction();
			} else if (result <= -100) {
				mailHover = 0;
				mailSelIndex = 0;
			} else if (result == UiWidgets.ScrollList.getItemCount("mail") && mailSelIndex == 0) {
				mailSelIndex = 1;
			}
		} else {
			// 标签已切换，初始化新标签
			if (tab != 0 && tab != -1) {
				if (tab == 1) {
					loadSecondMailTab();
					openSecondMailTab();
				} else if (tab == 2) {
					initMailLayout();
				}
			} else {
				mailTab = 0;
				openFirstMailTab();
			}
			UiWidgets.InputFocus.reset();
			mailSelIndex = 0;
			mailHover = 0;
		}
		return -1;
	}

	/**
	 * 从数据流读取分组名称及每组的条目。
	 */
	public static void readGroups(String key) {
		// Layout: a count byte, then for each group a UTF name, an item-count byte and that many
		// UTF items. Counts are signed bytes, so a value of 128 or more reads as negative and the
		// array allocation throws NegativeArraySizeException.
		byte count = BaseIO.readByte(key);
		groupNames = new String[count];
		groupItems = new String[count][];
		for (byte i = 0; i < count; i++) {
			groupNames[i] = BaseIO.readUTF(key);
			byte itemCount = BaseIO.readByte(key);
			groupItems[i] = new String[itemCount];
			for (byte j = 0; j < itemCount; j++) {
				groupItems[i][j] = BaseIO.readUTF(key);
			}
		}
	}

	/**
	 * 初始化系统邮件列表。
	 */
	public static void initSystemMailList() {
		// Uses the same bounds as initMenuLayout's SYS_KEY list: header plus 10, width minus 20,
		// height minus header minus 15.
		UiWidgets.ScrollList.create(SYS_KEY);
		short[] bounds = new short[4];
		bounds[0] = panelRect[0];
		bounds[1] = (short) (panelRect[1] + DrawUtil.getItemHeight(12) + 10);
		bounds[2] = (short) (panelRect[2] - 20);
		bounds[3] = (short) (panelRect[3] - DrawUtil.getItemHeight(12) - 15);
		UiWidgets.ScrollList.setBounds(SYS_KEY, bounds);
		int length = (systemMailIds = loadIds(48, 2)).length;
		for (int i = 0; i < length; i++) {
			UiWidgets.ScrollList.addItem(SYS_KEY, rowHeight);
		}
	}

	/**
	 * 处理写信界面输入，包括收件人/标题/正文编辑。
	 * 
	 * @return -1 继续；1 退出
	 */
	public static int handleMailInput() {
		if (enterPending) {
			enterPending = false;
			mailSelIndex = 4;
		}
		// A non-empty platform text overwrites the stored value; an empty one keeps the previous
		// value.
		if (!BaseInput.getText("receiver").equals("")) {
			receiverName = BaseInput.getText("receiver");
		}
		if (!BaseInput.getText("title").equals("")) {
			titleText = BaseInput.getText("title");
		}
		if (!BaseInput.getText("content").equals("")) {
			bodyText = BaseInput.getText("content");
		}
		// On platform 3 the stored values become the read defaults, and the text dialog opens only
		// for the focused field: 3 for receiver, 4 for title, 5 for content.
		if (BaseExt.getCurPatForm() == 3) {
			receiverName = BaseInput.getText("receiver", receiverName);
			titleText = BaseInput.getText("title", titleText);
			bodyText = BaseInput.getText("content", bodyText);
			if (mailSelIndex == 3) {
				BaseInput.showText(1, "receiver",
						TextRes.getText(1660, "di_收件人", null),
						receiverName, 0, 2,
						10, 0, false);
			} else if (mailSelIndex == 4) {
				BaseInput.showText(1, "title",
						TextRes.getText(1661, "di_标题", null),
						titleText, 0, 0, 20, 0, false);
			} else if (mailSelIndex == 5) {
				BaseInput.showText(1, "content",
						TextRes.getText(170, "di_内容", null),
						bodyText, 0, 0, 100, 0,
						false);
			}
		}
		// A receiver equal to the customer-service text is cleared; recId ends as 0 on both paths.
		if (receiverName.equals(TextRes.getText(1659, "di_客服", null))) {
			receiverName = "";
			recId = 0;
		} else {
			recId = 0;
		}
		// The array order defines the focus indices used by mailSelIndex: 0 to 2 are the top
		// rects, 3 to 5 the inputs, and 6 the send rect.
		short[][] rects = { recipientFieldRect, pageSlots,
				thirdButtonRect, receiverRect, frameSlots, bodyRect2,
				sendButtonRect };
		// Result encoding: 6 returns 1; 100 or more focuses hit-100 and runs the action (104 gives
		// field 4); -100 or less focuses -hit-100 without the action (-103 gives 3); -1 leaves
		// focus unchanged.
		byte hit = (byte) DialogHelper.handleFieldNavigation(mailSelIndex, rects);
		if (hit == 6) {
			return 1;
		} else if (hit >= 100) {
			mailSelIndex = (byte) (hit - 100);
			mailHover = 0;
			handleMailAction();
			return -1;
		} else if (hit <= -100) {
			mailSelIndex = (byte) (-hit - 100);
			mailHover = 0;
			return -1;
		} else if (hit != -1) {
			mailSelIndex = (byte) hit;
		}
		return -1;
	}
    /**
     * Current row of the menu. -1 is treated like 0 and rebuilds row 0's list; pressing past row 3
     * or before row 0 hands focus to the "menu" panel instead.
     */
    public static byte menuRow;
    public static byte[][] detailKinds;
    /**
     * Per mail, one stamp per thread entry; mailAttachments holds the label text built from the
     * same index.
     */
    public static long[][] mailStamps;
    public static String[] mailLabels;
    public static int buttonY2;

    public static void applyLoadResult(String streamName) {
        String res;
        // Clears the waiting state first, so an error return still releases the wait.
        TipPanel.setWaiting(false);
        // Read order matters: status short, then a byte, then on success a count byte, then the
        // records.
        short returnCode = BaseIO.readShort(streamName);
        byte replyType = BaseIO.readByte(streamName);

        // The first four failures also reset mode2 to 0. The validation codes from -1003 to -1010
        // and -10 only show a tip and leave mode2 as it is.
        if (returnCode == -1) {
            res = TextRes.getText(2481, "di_\u8f7d\u5165\u5931\u8d25", null);
            mode2 = 0;
        } else if (returnCode == -2) {
            res = TextRes.getText(2465, "di_\u95ee\u9898\u6570\u6ee1\u65e0\u6cd5\u65b0\u5efa", null);
            mode2 = 0;
        } else if (returnCode == -3) {
            res = TextRes.getText(2482, "di_\u90ae\u4ef6\u5df2\u8bc4\u4ef7\u4e0d\u53ef\u56de\u590d", null);
            mode2 = 0;
        } else if (returnCode == -1002) {
            res = TextRes.getText(2483, "di_\u627e\u4e0d\u5230\u5bf9\u5e94\u90ae\u4ef6", null);
            mode2 = 0;
        } else if (returnCode == -1003) {
            res = TextRes.getText(2484, "di_\u6807\u9898\u7c7b\u578b\u4e3a\u7a7a", null);
        } else if (returnCode == -1004) {
            res = TextRes.getText(2485, "di_\u6807\u9898\u7c7b\u578b\u957f\u5ea6\u9519\u8bef", null);
        } else if (returnCode == -1005) {
            res = TextRes.getText(2486, "di_\u6807\u9898\u4e3a\u7a7a", null);
        } else if (returnCode == -1006) {
            res = TextRes.getText(2487, "di_\u6807\u9898\u957f\u5ea6\u9519\u8bef", null);
        } else if (returnCode == -1007) {
            res = TextRes.getText(2488, "di_\u5185\u5bb9\u4e3a\u7a7a", null);
        } else if (returnCode == -1008) {
            res = TextRes.getText(2489, "di_\u5185\u5bb9\u957f\u5ea6\u9519\u8bef", null);
        } else if (returnCode == -1009) {
            res = TextRes.getText(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null);
        } else if (returnCode == -1010) {
            res = TextRes.getText(2490, "di_\u73a9\u5bb6\u8bc4\u4ef7\u610f\u89c1\u8fc7\u957f", null);
        } else if (returnCode == -10) {
            res = TextRes.getText(2478, "di_\u8bf7\u7b49\u5f85\u65f6\u95f4\u51b7\u5374", null);
        } else if (returnCode == 0) {


            // Read on every success, because the stream always carries it, though only the
            // full-load branch uses it as the record count.
            byte mailCount = BaseIO.readByte(streamName);

            if (replyType != 0 && replyType != 1) {
                if (replyType == 1) {
                    int i3;

                    // With five or more entries, entries 0 to 3 move to indices 1 to 4 and the new
                    // mail overwrites index 0, so the arrays keep their length. With exactly five,
                    // the old index 4 is dropped.
                    if (mailIds2.length >= 5) {
                        // shift entries down to make room at index 0
                        for (i3 = 4; i3 > 0; --i3) {
                            mailIds2[i3] = mailIds2[i3 - 1];
                            cachedNames[i3] = cachedNames[i3 - 1];
                            mailFlags[i3] = mailFlags[i3 - 1];
                            readFlags[i3] = readFlags[i3 - 1];
                            cachedIds[i3] = cachedIds[i3 - 1];
                            mailLabels[i3] = mailLabels[i3 - 1];
                            cooldownDurations[i3] = cooldownDurations[i3 - 1];
                            checksumBuffer[i3] = checksumBuffer[i3 - 1];
                            // Only references to the per-mail arrays move; no thread data is
                            // copied.
                            bubbleSides[i3] = bubbleSides[i3 - 1];
                            detailKinds[i3] = detailKinds[i3 - 1];
                            detailNames[i3] = detailNames[i3 - 1];
                            detailValues[i3] = detailValues[i3 - 1];
                            mailStamps[i3] = mailStamps[i3 - 1];
                            mailAttachments[i3] = mailAttachments[i3 - 1];
                        }

                        mailIds2[0] = BaseIO.readLong(streamName);
                        cachedNames[0] = BaseIO.readUTF(streamName);
                        mailFlags[0] = BaseIO.readByte(streamName);
                        readFlags[0] = BaseIO.readByte(streamName);
                        cachedIds[0] = BaseIO.readLong(streamName);
                        mailLabels[0] = BaseUtil.getField(cachedIds[0], 1) + "_" + BaseUtil.getField(cachedIds[0], 2) + "_" + BaseUtil.getField(cachedIds[0], 5) + " " + BaseUtil.getField(cachedIds[0], 11) + ":" + (BaseUtil.getField(cachedIds[0], 12) > 9 ? (BaseUtil.getField(cachedIds[0], 12) + "") : ("0" + BaseUtil.getField(cachedIds[0], 12)));
                    } else {
                        // Otherwise the arrays grow by one. The old arrays are kept in locals
                        // because the fields are replaced before their contents are copied back.
                        i3 = mailIds2.length + 1;
                        long[] oldMailIds = mailIds2;
                        String[] oldCachedNames = cachedNames;
                        byte[] oldMailFlags = mailFlags;
                        byte[] oldReadFlags = readFlags;
                        long[] oldCachedIds = cachedIds;
                        String[] oldMailLabels = mailLabels;
                        long[] oldCooldownDurations = cooldownDurations;
                        long[] oldChecksumBuffer = checksumBuffer;
                        byte[][] oldBubbleSides = bubbleSides;
                        byte[][] oldDetailKinds = detailKinds;
                        String[][] oldDetailNames = detailNames;
                        String[][] oldDetailValues = detailValues;
                        long[][] oldMailStamps = mailStamps;
                        String[][] oldMailAttachments = mailAttachments;

                        mailIds2 = new long[i3];
                        cachedNames = new String[i3];
                        mailFlags = new byte[i3];
                        readFlags = new byte[i3];
                        cachedIds = new long[i3];
                        mailLabels = new String[i3];
                        cooldownDurations = new long[i3];
                        checksumBuffer = new long[i3];
                        bubbleSides = new byte[i3][];
                        detailKinds = new byte[i3][];
                        detailNames = new String[i3][];
                        detailValues = new String[i3][];
                        mailStamps = new long[i3][];
                        mailAttachments = new String[i3][];
                        mailIds2[0] = BaseIO.readLong(streamName);
                        cachedNames[0] = BaseIO.readUTF(streamName);
                        mailFlags[0] = BaseIO.readByte(streamName);
                        readFlags[0] = BaseIO.readByte(streamName);
                        cachedIds[0] = BaseIO.readLong(streamName);
                        mailLabels[0] = BaseUtil.getField(cachedIds[0], 1) + "_" + BaseUtil.getField(cachedIds[0], 2) + "_" + BaseUtil.getField(cachedIds[0], 5) + " " + BaseUtil.getField(cachedIds[0], 11) + ":" + (BaseUtil.getField(cachedIds[0], 12) > 9 ? (BaseUtil.getField(cachedIds[0], 12) + "") : ("0" + BaseUtil.getField(cachedIds[0], 12)));

                        // The new mail starts with no duration or time; its detail arrays stay
                        // null until a reply fills them.
                        cooldownDurations[0] = 0L;
                        checksumBuffer[0] = 0L;
                        // Old index i moves to i+1; with 3 entries, the arrays become 4 long and
                        // old index 2 lands at 3.
                        for (int i = 1; i < i3; i += 1) {
                            mailIds2[i] = oldMailIds[i - 1];
                            cachedNames[i] = oldCachedNames[i - 1];
                            mailFlags[i] = oldMailFlags[i - 1];
                            readFlags[i] = oldReadFlags[i - 1];
                            cachedIds[i] = oldCachedIds[i - 1];
                            mailLabels[i] = oldMailLabels[i - 1];
                            cooldownDurations[i] = oldCooldownDurations[i - 1];
                            checksumBuffer[i] = oldChecksumBuffer[i - 1];
                            bubbleSides[i] = oldBubbleSides[i - 1];
                            detailKinds[i] = oldDetailKinds[i - 1];
                            detailNames[i] = oldDetailNames[i - 1];
                            detailValues[i] = oldDetailValues[i - 1];
                            mailStamps[i] = oldMailStamps[i - 1];
                            mailAttachments[i] = oldMailAttachments[i - 1];
                        }
                    }

                    // Resets selection and focus so no stale index points into the reshaped
                    // arrays.
                    selectedTab2 = -1;
                    currentIndex2 = -1;
                    actionState = 0;
                    faqVisible = false;
                    mode2 = 0;
                    pendingText = "";
                } else if (replyType == 3 || replyType == 4) {
                    long mailId = BaseIO.readLong(streamName);
                    int mailSlot = -1;

                    // Finds the mail by id with a linear scan; the first match wins.
                    for (int i = 0; i < mailIds2.length; i += 1) {
                        if (mailIds2[i] == mailId) {
                            mailSlot = i;
                            break;
                        }
                    }

                    // An unknown id shows a confirm tip and returns before reading the rest of the
                    // record.
                    if (mailSlot == -1) {
                        mode2 = 0;
                        selectedTab2 = -1;
                        TipPanel.showConfirm("error");
                        return;
                    }

                    // The name is read and dropped only to keep the reader aligned with the fields
                    // that follow.
                    BaseIO.readUTF(streamName);
                    mailFlags[mailSlot] = BaseIO.readByte(streamName);
                    readFlags[mailSlot] = BaseIO.readByte(streamName);
                    cachedIds[mailSlot] = BaseIO.readLong(streamName);
                    // Same label format as in the load loop: fields 1, 2 and 5 joined by "_", then
                    // field 11, ":" and field 12 padded to two digits, so 7 becomes "07" and 12
                    // stays "12".
                    mailLabels[mailSlot] = BaseUtil.getField(cachedIds[mailSlot], 1) + "_" + BaseUtil.getField(cachedIds[mailSlot], 2) + "_" + BaseUtil.getField(cachedIds[mailSlot], 5) + " " + BaseUtil.getField(cachedIds[mailSlot], 11) + ":" + (BaseUtil.getField(cachedIds[mailSlot], 12) > 9 ? (BaseUtil.getField(cachedIds[mailSlot], 12) + "") : ("0" + BaseUtil.getField(cachedIds[mailSlot], 12)));




                    addQuestionText = "";
                    // Type 3 rebuilds the layout and opens the detail view. Type 4 closes it,
                    // resets mode2 and selection, and shows text 2491 as a tip.
                    if (replyType == 3) {
                        initLayout();
                        detailOpen = true;
                    } else {
                        detailOpen = false;
                        mode2 = 0;
                        selectedTab2 = -1;
                        TipPanel.setTipText(TextRes.getText(2491, "di_\u611f\u8c22\u8bc4\u4ef7", null), 1);
                    }
                }
            } else {
                // Full reload: the count is a signed byte, so at most 127 mails. Every array is
                // replaced, so nothing from the previous list survives.
                int len = mailCount;
                mailIds2 = new long[len];
                cachedNames = new String[len];
                mailFlags = new byte[len];
                readFlags = new byte[len];
                cachedIds = new long[len];
                mailLabels = new String[len];
                cooldownDurations = new long[len];
                checksumBuffer = new long[len];
                bubbleSides = new byte[len][];
                detailKinds = new byte[len][];
                detailNames = new String[len][];
                detailValues = new String[len][];
                mailStamps = new long[len][];
                mailAttachments = new String[len][];

                // Each record is read in fixed order: id, name, flag byte, read byte, then a long
                // from which the label is built.
                for (byte i = 0; i < mailCount; i += 1) {

                    mailIds2[i] = BaseIO.readLong(streamName);
                    cachedNames[i] = BaseIO.readUTF(streamName);
                    mailFlags[i] = BaseIO.readByte(streamName);
                    readFlags[i] = BaseIO.readByte(streamName);
                    cachedIds[i] = BaseIO.readLong(streamName);
                    mailLabels[i] = BaseUtil.getField(cachedIds[i], 1) + "_" + BaseUtil.getField(cachedIds[i], 2) + "_" + BaseUtil.getField(cachedIds[i], 5) + " " + BaseUtil.getField(cachedIds[i], 11) + ":" + (BaseUtil.getField(cachedIds[i], 12) > 9 ? (BaseUtil.getField(cachedIds[i], 12) + "") : ("0" + BaseUtil.getField(cachedIds[i], 12)));


                    // Durations and times start at zero; detail arrays stay null until a reply for
                    // that mail arrives.
                    cooldownDurations[i] = 0L;
                    checksumBuffer[i] = 0L;
                }

                selectedTab2 = -1;
                currentIndex2 = -1;
                actionState = 0;
                faqVisible = false;
                mode2 = 0;
                pendingText = "";
            }


            // Success shows no tip because res stays empty; unknown status codes also pass
            // silently.
            res = "";
        } else {
            res = "";
        }

        if (!res.equals("")) {
            TipPanel.setTipText(res, 1);
        }


    }

    /**
     * Returns a copy of answerIds row rowIndex up to its first negative value, capped at 3000
     * entries; a null table or row gives an empty array. Row [5, 9, -1, …] gives a length-2 array.
     */
    public static long[] copyIndexRow(int rowIndex) {
        int rowLength;

        if (answerIds != null && answerIds[rowIndex] != null) {
            for (rowLength = 0; rowLength < 3000; rowLength += 1) {
                if (answerIds[rowIndex][rowLength] < 0L) {
                    break;
                }
            }
        } else {
            rowLength = 0;
        }

        long[] rowCopy = new long[rowLength];

        // The loop only runs when rowLength > 0, so a null row is never read here.
        for (int i = 0; i < rowLength; i += 1) {
            rowCopy[i] = answerIds[rowIndex][i];
        }

        return rowCopy;
    }

    /**
     * Removes the list before adding it again, so repeated calls don't register SYS_KEY twice. The
     * list sits below a header of item height 12 plus 10 pixels. For panelRect [0, 40, 300, 400]
     * with item height 20, the bounds are [0, 70, 280, 365].
     */
    public static void sendSysPacket() {
        UiWidgets.scrollList.removeList(SYS_KEY);
        UiWidgets.scrollList.addList(SYS_KEY, new short[]{panelRect[0], (short) (panelRect[1] + TipPanel.getItemHeight(12) + 10), (short) (panelRect[2] - 20), (short) (panelRect[3] - TipPanel.getItemHeight(12) - 15)});
        // One row of height rowHeight is added per id from collectIdsByType(51, 0), so the list
        // length follows mailIds.length.
        mailIds = collectIdsByType(51, 0);

        for (int i = 0; i < mailIds.length; i += 1) {
            UiWidgets.scrollList.addItem(SYS_KEY, rowHeight);
        }
    }

    /**
     * Returns 1 when focus leaves this menu and -1 otherwise. previousRow snapshots menuRow before
     * this frame's input, so a row change can be detected below.
     */
    public static int runMailMenu() {
        byte previousRow = menuRow;

        // Pointer hits are tested in this order and only the first match counts. Button hits move
        // focus to a button; area hits pick rows 0 to 2 and clear input so the same press isn't
        // reused.
        if (BaseInput.isPointerAction(1, leftBtnRect[0], leftBtnRect[1], leftBtnRect[2], leftBtnRect[3])) {
            selectedIndex2 = 1;
            actionState = 0;
            TipPanel.startPress(leftBtnRect[0], leftBtnRect[1], leftBtnRect[2], leftBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, centerBtnRect[0], centerBtnRect[1], centerBtnRect[2], centerBtnRect[3])) {
            selectedIndex2 = 2;
            actionState = 0;
            TipPanel.startPress(centerBtnRect[0], centerBtnRect[1], centerBtnRect[2], centerBtnRect[3]);
        } else if (BaseInput.isPointerAction(1, contentBounds[0], contentBounds[1], contentBounds[2], contentBounds[3])) {
            menuRow = 0;
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, subRectFirst[0], subRectFirst[1], subRectFirst[2], subRectFirst[3])) {
            menuRow = 1;
            BaseInput.clearState();
        } else if (BaseInput.isPointerAction(1, confirmArea[0], confirmArea[1], confirmArea[2], confirmArea[3])) {
            menuRow = 2;
            BaseInput.clearState();
        }

        // Key 8 advances the row, and at row 3 hands focus to item 4 of the "menu" panel. Key 4
        // steps back, and at row 0 hands focus to item 2.
        if (BaseInput.isSingleKeyPressed(8)) {

            if (menuRow == 3) {
                UiWidgets.scrollPanelManager.selectItem("menu", 4);
                BaseInput.clearState();
                return 1;
            }

            menuRow++;
        } else if (BaseInput.isSingleKeyPressed(4)) {

            if (menuRow == 0) {
                UiWidgets.scrollPanelManager.selectItem("menu", 2);
                BaseInput.clearState();
                return 1;
            }

            menuRow--;
        }

        // The row is unchanged this frame, so this handles button focus and the list rather than
        // reloading.
        if (previousRow == menuRow && menuRow != -1) {

            if (selectedIndex2 != 0) {

                // Key 2 moves to the next button and leaves the menu once past 3; key 65536 acts
                // on the selection; key 1 steps back.
                if (BaseInput.isSingleKeyPressed(2)) {

                    if (selectedIndex2 >= 3) {
                        return 1;
                    }

                    selectedIndex2++;
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    handleSysMsg();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    selectedIndex2--;
                }

                // Clears the key event so the scroll list below doesn't react to the same key.
                BaseInput.clearKeyEvent();
            }


            // Mode 3 is passed when the list has focus and mode 2 when a button does.
            int listResult = UiWidgets.scrollList.handleInput(SYS_KEY, actionState == 0 && selectedIndex2 == 0 ? 3 : 2);

            // A result of 10000 or more acts on the selection, -100 or less returns focus to the
            // list, and a result equal to the item count while the list has focus moves focus to
            // button 1.
            if (listResult >= 10000) {
                handleSysMsg();
            } else if (listResult <= -100) {
                actionState = 0;
                selectedIndex2 = 0;
            } else if (listResult == UiWidgets.scrollList.getItemCountByName(SYS_KEY) && selectedIndex2 == 0) {
                selectedIndex2 = 1;
            }
        } else {

            // The row changed, so its content is loaded. A -1 row is normalised to 0 first; the
            // scroll text is cleared and focus is reset to the list.
            if (menuRow == 0 || menuRow == -1) {
                menuRow = 0;
                sendSysPacket();
            } else if (menuRow == 1) {
                initDataBuffers();
            } else if (menuRow == 2) {
                initSysList();
            }

            UiWidgets.scrollText.clearAll();
            selectedIndex2 = 0;
            actionState = 0;
        }


        return -1;
    }

    /**
     * On success it updates one mail and replaces its whole thread. Apart from mailFlags, every
     * field is stored at currentIndex2, so that index must point at the open mail when this reply
     * arrives.
     */
    public static void applyReplyResult(String streamName) {
        String res;
        short returnCode = BaseIO.readShort(streamName);
        TipPanel.setWaiting(false);
        int mailSlot = -1;

        if (returnCode == 0) {
            // The id from the reply is looked up in mailIds2 to find where mailFlags is written.
            long mailId = BaseIO.readLong(streamName);

            for (int i = 0; i < mailIds2.length; i += 1) {

                if (mailIds2[i] == mailId) {
                    mailSlot = i;
                    break;
                }
            }

            mailFlags[mailSlot] = BaseIO.readByte(streamName);
            // Read and dropped to keep the reader aligned.
            BaseIO.readUTF(streamName);
            cachedIds[currentIndex2] = BaseIO.readLong(streamName);
            mailLabels[currentIndex2] = BaseUtil.getField(cachedIds[currentIndex2], 1) + "_" + BaseUtil.getField(cachedIds[currentIndex2], 2) + "_" + BaseUtil.getField(cachedIds[currentIndex2], 5) + " " + BaseUtil.getField(cachedIds[currentIndex2], 11) + ":" + (BaseUtil.getField(cachedIds[currentIndex2], 12) > 9 ? (BaseUtil.getField(cachedIds[currentIndex2], 12) + "") : ("0" + BaseUtil.getField(cachedIds[currentIndex2], 12)));


            cooldownDurations[currentIndex2] = BaseIO.readLong(streamName);

            // A non-zero duration records the current time beside it; a zero leaves the previous
            // value in checksumBuffer.
            if (cooldownDurations[currentIndex2] != 0L) {
                checksumBuffer[currentIndex2] = BaseUtil.getCurTime();
            }

            short entryCount = BaseIO.readShort(streamName);

            // A zero count sets all six detail arrays to null rather than empty, so code reading
            // them must check for null.
            if (entryCount == 0) {
                bubbleSides[currentIndex2] = null;
                detailKinds[currentIndex2] = null;
                detailNames[currentIndex2] = null;
                detailValues[currentIndex2] = null;
                mailStamps[currentIndex2] = null;
                mailAttachments[currentIndex2] = null;
            } else {
                bubbleSides[currentIndex2] = new byte[entryCount];
                detailKinds[currentIndex2] = new byte[entryCount];
                detailNames[currentIndex2] = new String[entryCount];
                detailValues[currentIndex2] = new String[entryCount];
                mailStamps[currentIndex2] = new long[entryCount];
                mailAttachments[currentIndex2] = new String[entryCount];

                // Each entry is read as side byte, kind byte, name, value and stamp; its label
                // uses the same format as mailLabels.
                for (short i = 0; i < entryCount; i += 1) {

                    bubbleSides[currentIndex2][i] = BaseIO.readByte(streamName);
                    detailKinds[currentIndex2][i] = BaseIO.readByte(streamName);
                    detailNames[currentIndex2][i] = BaseIO.readUTF(streamName);
                    detailValues[currentIndex2][i] = BaseIO.readUTF(streamName);
                    mailStamps[currentIndex2][i] = BaseIO.readLong(streamName);
                    mailAttachments[currentIndex2][i] = BaseUtil.getField(mailStamps[currentIndex2][i], 1) + "_" + BaseUtil.getField(mailStamps[currentIndex2][i], 2) + "_" + BaseUtil.getField(mailStamps[currentIndex2][i], 5) + " " + BaseUtil.getField(mailStamps[currentIndex2][i], 11) + ":" + (BaseUtil.getField(mailStamps[currentIndex2][i], 12) > 9 ? ("" + BaseUtil.getField(mailStamps[currentIndex2][i], 12)) : ("0" + BaseUtil.getField(mailStamps[currentIndex2][i], 12)));
                }
            }

            // Called only after all arrays are filled, so the detail view sees the complete
            // thread.
            initMessageDetail();
            res = "";
        } else if (returnCode == -1) {
            // These two codes show literal strings; the others use TextRes entries with defaults.
            res = "RESULT_FAIL";
        } else if (returnCode == -2) {
            res = "RESULT_NOT_FOUNT";
        } else if (returnCode == -1007) {
            res = TextRes.getText(2488, "di_\u5185\u5bb9\u4e3a\u7a7a", null);
        } else if (returnCode == -1008) {
            res = TextRes.getText(2493, "di_\u53d1\u9001\u5185\u5bb9\u8fc7\u957f", null);
        } else if (returnCode == -10) {
            res = TextRes.getText(2478, "di_\u8bf7\u7b49\u5f85\u65f6\u95f4\u51b7\u5374", null);
        } else {
            res = "Error!";
        }

        if (!res.equals("")) {
            TipPanel.setTipText(res, 1);
        }

    }

    /**
     * Returns the first position of id in row type, scanning all 3000 entries past any end marker.
     * A negative id returns -1 at once, so it can never match a negative end marker.
     */
    public static int findIndexById(int type, long id) {
        if (id < 0L) {
            return -1;
        }

        for (int i = 0; i < 3000; i++) {
            if (answerIds[type][i] == id) {
                return i;
            }
        }

        return -1;
    }
  public static boolean pendingFlag;
  public static int enemyEncloseState;
  public static boolean confirmPending;
  public static byte reportResult;
  public static short[] confirmRect;
  public static String reportTitle;
  public static final byte DEFAULT_MODE = 1;
  public static byte layoutMode;
  public static int enemyRectCount;
  public static byte[] statusBytes;
  public static int attackCount;
  public static short[][] attackPoints;
  public static short[][] allyStats;
  public static String reportSummary;
  public static String[] lootItems;
  /**
   * Focus in the mail chooser: 0 while the scroll list is driven, 1 while the menu holding the
   * return button is.
   */
  public static byte activeFlag;
  public static int listHeight2;
  public static int rowHeight2;
  public static int rowWidth2;
  public static String footerText;
  /**
   * Set true only by readMailReport; nothing here sets it back to false.
   */
  public static boolean victory;
  public static int battleCount;
  public static int enemyCount;
  /**
   * Time of the last recount in countCachedEntries, in the units of BaseUtil.getCurTime.
   */
  public static long countTime;
  public static boolean requestFlag;

  /**
   * Rebuilds the chooser: it replaces the "choosemailer" menu group with a single return button
   * and recreates the scroll list inside the dialog. It ends with focus on the list (activeFlag
   * 0).
   */
  public static void closeMailChooser()
  {
    String[] returnNames = { "choosemailer_return" };
    UiWidgets.MenuManager.removeGroup("choosemailer", true);
    UiWidgets.CommandBuffer.addCommand(returnNames[0], 40, 2547, 2547, "", TipPanel.getItemWidth(40));
    if (0 == UiWidgets.MenuManager.addGroup("choosemailer"))
    {
      String name = returnNames[0];
      short[] dialogRect = DialogScreen.dialogRect;
      // Right-aligns the return button: its x is the dialog's right edge minus one button width,
      // on the dialog's button row.
      UiWidgets.MenuManager.addItemWithPosition("choosemailer", name, dialogRect[0] + dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
    }
    UiWidgets.ScrollList.removeList("choosemailer");
    // The list sits 5 pixels inside the dialog's left edge and 5 below dialogRect[4], and is 30
    // narrower and 10 shorter than the dialog; with dialogRect[2] of 200 the list is 170 wide.
    short[] listRect = new short[4];
    short[] dialogRect = DialogScreen.dialogRect;
    listRect[0] = ((short)(dialogRect[0] + 5));
    listRect[1] = ((short)(dialogRect[4] + 5));
    listRect[2] = ((short)(dialogRect[2] - 30));
    listRect[3] = ((short)(dialogRect[5] - 10));
    // Rows are added only when addList returns 0, one 30-pixel row per dataNames entry; a null
    // dataNames leaves the list empty, and updateMailChoice then moves focus to the menu.
    if (0 == UiWidgets.ScrollList.addList("choosemailer", listRect)) {
      if (dataNames != null) {
        for (int i = 0; i < dataNames.length; i++) {
          UiWidgets.ScrollList.addItem("choosemailer", 30);
        }
      }
    }
    activeFlag = 0;
  }

  /**
   * Polled each frame while the chooser is open. Returns -1 while it is still running, 1 when it
   * ends with the list focused, and 0 when it ends on the return button or when checkReturnState
   * reports 0.
   */
  public static int updateMailChoice(int mode)
  {
    if (0 == DialogScreen.checkReturnState(0 == mode)) {
      return 0;
    }
    int state = TipPanel.getMenuState();
    if (0 == state)
    {
      if (1 == activeFlag)
      {
        byte selected = UiWidgets.MenuManager.getSelectedIndex("choosemailer");
        // Key 1 while the first menu item is selected hands focus back to the list; the input
        // state is cleared so the key is not handled again this frame.
        if ((BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) && (0 == selected))
        {
          activeFlag = 0;
          BaseInput.clearState();
        }
      }
      // Key 0x40000 moves focus to the menu and selects its last item, the slot just before
      // getFreeIndex.
      if (BaseInput.isSingleKeyPressed(0x40000))
      {
        activeFlag = 1;
        TipPanel.resetPressTimer();
        UiWidgets.MenuManager.setSelectedIndex("choosemailer", UiWidgets.MenuManager.getFreeIndex("choosemailer") - 1);
      }
      int inputMode;
      if (1 == activeFlag)
        inputMode = 3;
      else
        inputMode = 2;
      String result = UiWidgets.MenuManager.handleInput("choosemailer", inputMode);
      // A menu result ending in "2" ends the dialog; one ending in "1" moves focus to the menu.
      if (result.endsWith("2"))
      {
        state = 2;
      }
      else if (result.endsWith("1"))
      {
        activeFlag = 1;
      }
      // The list gets the mode the menu did not: 2 when the menu has focus, 3 otherwise.
      if (0 != activeFlag)
        inputMode = 2;
      else
        inputMode = 3;
      int listResult = UiWidgets.ScrollList.handleInput("choosemailer", inputMode);
      // An empty list cannot keep focus, so focus is forced onto the menu; a list result equal to
      // the item count also passes focus to the menu.
      if ((0 >= UiWidgets.ScrollList.getItemCountByName("choosemailer")) && (0 == activeFlag))
      {
        activeFlag = 1;
      }
      else if ((listResult == UiWidgets.ScrollList.getItemCountByName("choosemailer")) && (0 == activeFlag))
      {
        activeFlag = 1;
        BaseInput.clearState();
      }
      else if (listResult <= -100)
      {
        activeFlag = 0;
      }
      else if (10000 <= listResult)
      {
        activeFlag = 0;
        state = 2;
      }
    }
    if (2 == state)
    {
      if (0 == activeFlag) {
        return 1;
      }
      if (1 == activeFlag) {
        return 0;
      }
    }
    return -1;
  }

  /**
   * Reads a byte count followed by that many (long id, byte flag) pairs. Each flag is then copied
   * to the first mailIds2 slot with the same id, and that slot's read flag is cleared. The whole
   * block is read before the early returns, so the stream ends at the same position whether or not
   * any id matches. Ids without a matching slot are ignored.
   */
  public static void applyStreamEntries(String stream)
  {
    byte count = BaseIO.readByte(stream);
    long[] ids = new long[count];
    byte[] flags = new byte[count];
    for (int i = 0; i < count; i++)
    {
      long id = BaseIO.readLong(stream);
      byte flag = BaseIO.readByte(stream);
      ids[i] = id;
      flags[i] = flag;
    }
    if ((null != mailIds2) && (0 < mailIds2.length))
    {
      if (0 >= count)
        return;
      for (int i = 0; i < count; i++)
        for (int k = 0; k < mailIds2.length; k++)
          if (mailIds2[k] == ids[i])
          {
            mailFlags[k] = flags[i];
            readFlags[k] = 0;
            break;
          }
    }
  }

  /**
   * Counts page-0 slots that have a non-negative id and a mailTypes[0] value equal to type. Type 0
   * is cached in battleCount and every other type shares enemyCount. Because countTime is shared,
   * a call for type 1 within five seconds of a call for type 2 returns the type-2 total.
   */
  public static int countCachedEntries(int type, boolean force)
  {
    long now = BaseUtil.getCurTime();
    // The counts are cached for five seconds unless a refresh is forced
    if ((force) || (5000L <= now - countTime))
    {
      int total = 0;
      // If answerIds or its page-0 row is null, the total is 0, and that 0 is still cached with a
      // fresh timestamp. mailTypes[0] must be at least as long as answerIds[0].
      if ((null != answerIds) && (null != answerIds[0])) {
        int length = answerIds[0].length;
        long[] ids = answerIds[0];
        byte[] types = mailTypes[0];
        for (int j = 0; j < length; j++)
          if ((0 <= ids[j]) && (types[j] == type))
            total++;
      }
      if (0 == type) {
        battleCount = total;
      } else
        enemyCount = total;
      countTime = now;
    }
    if (0 == type) {
      return battleCount;
    }
    return enemyCount;
  }

  /**
   * Computes the layout that handleBattleInput reads. For example, with dialogRect[5] of 300 and
   * fontHeight 20, bottom is 285, listHeight is 259 and the panel is 249 high. The panel is placed
   * one text line (fontHeight + 6) below dialogRect[4] + 10.
   */
  public static void initBattleLayout(int mode)
  {
    layoutMode = (byte) mode;
    short[] dialogRect = DialogScreen.dialogRect;
    contentWidth = (dialogRect[2] - 10);
    int bottom = dialogRect[5] - 15;
    listHeight = (bottom - fontHeight - 6);
    int itemWidth = TipPanel.getItemWidth(40);
    int itemHeight = TipPanel.getItemHeight(40);
    // chooserRect is the left button cell on the button row and actionRect the right one; each is
    // one menu item wide and high.
    short[] rect = new short[4];
    dialogRect = DialogScreen.dialogRect;
    rect[0] = dialogRect[0];
    rect[1] = ((short)DialogScreen.buttonY);
    rect[2] = ((short)itemWidth);
    rect[3] = ((short)itemHeight);
    chooserRect = rect;
    rect = new short[4];
    dialogRect = DialogScreen.dialogRect;
    rect[0] = ((short)(dialogRect[0] + dialogRect[2] - itemWidth));
    rect[1] = ((short)DialogScreen.buttonY);
    rect[2] = ((short)itemWidth);
    rect[3] = ((short)itemHeight);
    actionRect = rect;
    UiWidgets.VerticalPanelCache.remove("battle");
    rect = new short[4];
    dialogRect = DialogScreen.dialogRect;
    rect[0] = ((short)(dialogRect[0] + 5));
    rect[1] = ((short)(dialogRect[4] + 10 + (fontHeight + 6)));
    rect[2] = ((short)(dialogRect[2] - 30));
    rect[3] = ((short)(listHeight - 10));
    UiWidgets.VerticalPanelCache.addEntry("battle", rect);
    // The scroll range follows the wrapped height of the current page-0 item text at the content
    // width; itemTexts must be non-null, and a null cell leaves the range unset.
    if (itemTexts[0][currentCell] != null)
    {
      int textHeight = TipPanel.measureWrappedHeight(itemTexts[0][currentCell], DialogScreen.dialogRect[2] - 10);
      UiWidgets.VerticalPanelCache.setRange("battle", DialogScreen.dialogRect[2] - 10, textHeight);
    }
    // Starts with the left button selected.
    battleChoice = 1;
  }

  /**
   * Returns -1 while running and 0 once finished, either through checkReturnState or after a
   * confirm. Pointer taps and keys 0x20000 and 0x40000 pick choice 1 or 2 directly. Otherwise the
   * "battle" panel handles input, and keys 2 and 1 step battleChoice within 0 to 2; at choice 0
   * the panel is passed mode 3 instead of 2.
   */
  public static int handleBattleInput(int mode)
  {
    if (0 == DialogScreen.checkReturnState(0 == mode)) {
      return 0;
    }
    int state = TipPanel.getMenuState();
    boolean confirmed = false;
    short[] rect;
    if (0 == state)
    {
      rect = chooserRect;
      if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3]))
      {
        battleChoice = 1;
        rect = chooserRect;
        TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
      }
      else
      {
        rect = actionRect;
        if (BaseInput.isPointerAction(1, rect[0], rect[1], rect[2], rect[3]))
        {
          battleChoice = 2;
          rect = actionRect;
          TipPanel.startPress(rect[0], rect[1], rect[2], rect[3]);
        }
        else if (BaseInput.isSingleKeyPressed(0x20000))
        {
          battleChoice = 1;
          TipPanel.resetPressTimer();
          BaseInput.clearState();
        }
        else if (BaseInput.isSingleKeyPressed(0x40000))
        {
          battleChoice = 2;
          TipPanel.resetPressTimer();
          BaseInput.clearState();
        }
        else
        {
          // A panel result of 2, or entry value [3] exceeding [7] while the choice is 0, brings
          // the selection back to choice 1.
          if ((2 == UiWidgets.VerticalPanelCache.handleInput("battle", 0 != battleChoice ? 2 : 3)) || ((UiWidgets.VerticalPanelCache.getEntry("battle")[3] > UiWidgets.VerticalPanelCache.getEntry("battle")[7]) && (0 == battleChoice)))
          {
            battleChoice = 1;
          }
          if (0 != battleChoice) {
            if (BaseInput.isSingleKeyPressed(2))
            {
              if (battleChoice < 2)
                battleChoice = (byte) (battleChoice + 1);
              BaseInput.clearState();
            }
            else if (BaseInput.isSingleKeyPressed(1))
            {
              if (0 < battleChoice)
                battleChoice = (byte) (battleChoice - 1);
              BaseInput.clearState();
            }
            else if (BaseInput.isSingleKeyPressed(0x10000))
            {
              // Key 0x10000 confirms the current choice within the same frame.
              BaseInput.clearState();
              confirmed = true;
            }
          }
        }
      }
    }
    if ((2 != state) && !confirmed) {
      return -1;
    }
    // Only choice 1 sends the delete request for requestId and shows a notice; any other choice
    // just returns 0.
    if (1 == battleChoice)
    {
      requestDelMsg(0, -1, requestId);
      TipPanel.showMessage(TextRes.getString(1685, "di_\u8054\u7f51\u5220\u67d0\u6d88\u606f", null));
    }
    return 0;
  }

  /**
   * Marks a confirmation as pending and opens the confirm dialog with the announcement text at
   * announceIndex, so AnnounceInfo.texts must cover that index.
   */
  public static void finishTurn()
  {
    confirmPending = true;
    DialogScreen.showConfirmDialog(AnnounceInfo.texts[announceIndex], (short)8289, null, 0);
  }

  /**
   * Scans all 3000 page-0 slots and returns, in slot order, the id of every slot whose type fits
   * category and whose mailTypes value equals mailType; a mailType of 2 accepts any value. Returns
   * an empty array when answerTypes is null.
   */
  public static long[] collectIdsByType(int category, int mailType)
  {
    byte[][] types = answerTypes;
    if (null == types) {
      return new long[0];
    }
    long[] result = new long[0];
    byte[] typeRow = types[0];
    byte[] mailTypeRow = mailTypes[0];
    long[] idRow = answerIds[0];
    for (int k = 0; k < 3000; k++)
    {
      byte type = typeRow[k];
      // A slot is kept when its type equals category. It is also kept when category is 19, 34 or
      // 51 and the type is 1 to 4 below it, except 17 and 18 under 19 and 49 under 51. Category
      // 128 additionally keeps types 17, 18 and 49. For category 19, type 16 gives diff 3 and is
      // kept, while type 17 is skipped.
      int diff = category - type;
      // Skip entries whose type does not belong to the requested category
      if (type != category && (((category != 19 || type == 17 || type == 18) && category != 34 && (category != 51 || type == 49)
          || diff <= 0 || diff >= 5) && (category != 128 || type != 17 && type != 18 && type != 49))) {
        continue;
      }
      if ((2 == mailType) || (mailTypeRow[k] == mailType))
      {
        // Each match grows the result through TipPanel.concatLongs with a one-element array.
        result = TipPanel.concatLongs(result, new long[] { idRow[k] });
      }
    }
    return result;
  }

  /**
   * Returns the flag and clears it, so each setPendingFlag(true) is reported by a single call.
   */
  public static boolean consumePendingFlag()
  {
    boolean flag = pendingFlag;
    pendingFlag = false;
    return flag;
  }

  /**
   * Accepts only 0 or 1; other values change nothing. Resets enemyEncloseState to -1 and selects
   * the item in the panel named "enemyEnelose".
   */
  public static void setEnemyWinState(int index)
  {
    if ((0 <= index) && (1 >= index))
    {
      enemyEncloseState = -1;
      UiWidgets.ScrollPanelManager.selectItem("enemyEnelose", index);
    }
  }

  public static void setSelectedIndex(int index) {
    selectedIndex = index;
  }

  public static int getMenuState() {
    return(UiWidgets.ScrollPanelManager.getSelected("menu"));
  }

  public static void setPendingFlag(boolean flag) {
    pendingFlag = flag;
  }

  /**
   * Same pattern for indices 0 to 2 of the "battle" panel, resetting battleState to -1.
   */
  public static void setBattleState(int index) {
    if ((0 <= index) && (3 > index))
    {
      battleState = -1;
      UiWidgets.ScrollPanelManager.selectItem("battle", index);
    }
  }

  /**
   * readMailReport only accepts a report whose id matches the one stored here.
   */
  public static void setRequest(boolean flag, long id) {
    requestFlag = flag;
    requestId = id;
  }

  /**
   * Makes two passes over a page: the first stops at the first negative id and counts the ids to
   * keep, the second copies them in order. Page 1 keeps every id, page 0 drops types 17, 18 and
   * 49, and any other page yields an empty array. For example, page-0 ids 5, 7, 9, -1 with types
   * 16, 17, 32 give end 3, count 2 and the result {5, 9}.
   */
  public static long[] listIdsByType(int page) {
    int end = 3000;
    int count;
    if ((null != answerIds) && (null != answerIds[page]))
    {
      count = 0;
      for (int i = 0; i < 3000; i++) {
        if (0 > answerIds[page][i])
        {
          end = i;
          break;
        }
        if (page != 1)
        {
          if (page != 0)
            continue;
          if ((17 == answerTypes[0][i]) || (18 == answerTypes[0][i]) || (49 == answerTypes[0][i]))
            continue;
        }
        count++;
      }
    }
    else
    {
      // A null answerIds or a null row yields an empty array.
      end = 0;
      count = 0;
    }
    long[] ids = new long[count];
    int pos = 0;
    for (int k = 0; k < end; k++)
    {
      if (page != 1)
      {
        if (page != 0)
          continue;
        if ((17 == answerTypes[0][k]) || (18 == answerTypes[0][k]) || (49 == answerTypes[0][k]))
          continue;
      }
      ids[pos] = answerIds[page][k];
      pos++;
    }
    return ids;
  }

  /**
   * Reads in a fixed order: a result byte, the title and notice, byte-counted enemy texts and
   * names, then an int that gates a byte-counted list of short pairs. A second int gates two such
   * lists, followed by the summary, byte-counted loot names and an optional item bag. A reply for
   * any id other than requestId shows a failure notice and reads nothing.
   */
  public static void readMailReport(byte kind, long id, String stream) {
    if (requestId != id)
    {
      TipPanel.showConfirm(TextRes.getString(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
      return;
    }

    reportResult = BaseIO.readByte(stream);
    reportTitle = BaseIO.readUTF(stream);
    noticeText = BaseIO.readUTF(stream);
    byte enemyTextCount = BaseIO.readByte(stream);
    enemyTexts = new String[enemyTextCount];
    for (int i = 0; i < enemyTextCount; i += 1) {
      enemyTexts[i] = BaseIO.readUTF(stream);
    }
    byte enemyNameCount = BaseIO.readByte(stream);
    enemyNames = new String[enemyNameCount];
    for (int j = 0; j < enemyNameCount; j += 1) {
      enemyNames[j] = BaseIO.readUTF(stream);
    }

    // Only whether this int is positive matters here; the list length comes from the byte read
    // next.
    enemyRectCount = BaseIO.readInt(stream);
    enemyRects = null;

    if(enemyRectCount > 0){
      byte rectCount = BaseIO.readByte(stream);
      enemyRects = new short[rectCount][2];
      for(int n=0;n<rectCount;n++){
        enemyRects[n][0] = BaseIO.readShort(stream);
        enemyRects[n][1] = BaseIO.readShort(stream);
      }
    }
    attackCount = BaseIO.readInt(stream);
    attackPoints = null;
    allyStats = null;
    if(attackCount>0){
      byte curNum1 = BaseIO.readByte(stream);
      attackPoints = new short[curNum1][2];
      for(int n=0;n<curNum1;n++){
        attackPoints[n][0] = BaseIO.readShort(stream);
        attackPoints[n][1] = BaseIO.readShort(stream);
      }
      byte curNum2 = BaseIO.readByte(stream);
      allyStats = new short[curNum2][2];
      for(int n=0;n<curNum2;n++){
        allyStats[n][0] = BaseIO.readShort(stream);
        allyStats[n][1] = BaseIO.readShort(stream);
      }
    }
    reportSummary=BaseIO.readUTF(stream);
    // A leading TextRes 1670 label is cut from the summary, so only the text after it is kept.
    String prefix = TextRes.getString(1670, "di_\u6218\u5229\u54c1", null);
    if (reportSummary.startsWith(prefix)) {
      reportSummary = reportSummary.substring(prefix.length(), reportSummary.length());
    }
    byte lootCount = BaseIO.readByte(stream);
    lootItems = new String[lootCount];
    for (int n = 0; n < lootCount; ++n) {
      lootItems[n] = BaseIO.readUTF(stream);
    }
    if (BaseIO.readBoolean(stream)) {
      ItemBag.readFrom(stream);
    }
    // After parsing, switches BattleRecords to mode 12.
    resetMode();
    BattleRecords.mode = 12;
    // victory becomes true when the notice equals a fixed text; a different notice leaves an
    // earlier true value in place.
    if ((noticeText != null) &&
      (noticeText.equals("\u6211\u519b\u80dc\u5229!"))) {
      victory = true;
    }
  }

  /**
   * Accepts only 0 or 1; resets enemyLoseState to -1 and selects that item in the "enemylose"
   * panel.
   */
  public static void setEnemyLoseState(int index) {
    if ((0 <= index) && (1 >= index))
    {
      enemyLoseState = -1;
      UiWidgets.ScrollPanelManager.selectItem("enemylose", index);
    }
  }

  /**
   * Writes up to 3000 new records into a page, reusing details already loaded for ids seen before.
   * When replaceAll is false, the previous rows are appended after the new ones.
   */
  public static void putRecords(boolean replaceAll, int page, long[] ids, byte[] types, long[] times, String[] senders, String[] texts, long[] newMailTimes, byte[] newMailTypes) {
    // Walks the old rows from slot 0 while they are appended after the new records.
    int oldPos = 0;
    // References to the previous rows are kept in locals because allocateEntryPage(page) runs
    // next, and the merge reads old values only through these locals.
    final long[] oldIds = answerIds[page];
    final byte[] oldTypes = answerTypes[page];
    final long[] oldTimes = entryTimes[page];
    final String[] oldSenders = senderNames[page];
    final String[] oldTexts = entryTexts[page];
    final String[] oldItemTexts = itemTexts[page];
    final long[] oldMailTimes = mailTimes[page];
    final byte[] oldMailTypes = mailTypes[page];
    final byte[] oldFlags = entryFlags;
    final String[] oldItemNames = itemNames;
    final String[] oldAuthors = authors;
    final String[][] oldEnemyLines = enemyLines;
    final String[][] oldAnswerList = answerList;
    final int[] oldAnswerCounts = answerCounts;
    final short[][][] oldItemRects = itemRects;
    final int[] oldItemLevels = itemLevels;
    final short[][][] oldAltShapes = altShapes;
    final short[][][] oldAllyUnitStats = allyUnitStats;
    final String[] oldAltNames = altNames;
    final String[][] oldAltRows = altRows;
    final String[] oldAltTexts = altTexts;
    allocateEntryPage(page);
    // Records past 3000 are dropped; every array argument must be at least as long as ids.
    int length = ids.length;
    if (length > 3000) {
      length = 3000;
    }
    for (int i = 0; i < length; ++i) {
      answerIds[page][i] = ids[i];
      answerTypes[page][i] = types[i];
      entryTimes[page][i] = times[i];
      senderNames[page][i] = senders[i];
      entryTexts[page][i] = texts[i];
      mailTimes[page][i] = newMailTimes[i];
      mailTypes[page][i] = newMailTypes[i];
      // Keep the cached details of entries that were already loaded
      for (int k = 0; k < oldIds.length; ++k) {
        if (answerIds[page][i] == oldIds[k]) {
          // On a match, the old entry time replaces the one just written from times, and the old
          // item text is carried over; for page 0 every detail array follows. Only the first old
          // slot with that id is used.
          entryTimes[page][i] = oldTimes[k];
          itemTexts[page][i] = oldItemTexts[k];
          if (page == 0) {
            entryFlags[i] = oldFlags[k];
            itemNames[i] = oldItemNames[k];
            authors[i] = oldAuthors[k];
            enemyLines[i] = oldEnemyLines[k];
            answerList[i] = oldAnswerList[k];
            answerCounts[i] = oldAnswerCounts[k];
            itemRects[i] = oldItemRects[k];
            itemLevels[i] = oldItemLevels[k];
            altShapes[i] = oldAltShapes[k];
            allyUnitStats[i] = oldAllyUnitStats[k];
            altNames[i] = oldAltNames[k];
            altRows[i] = oldAltRows[k];
            altTexts[i] = oldAltTexts[k];
          }
          break;
        }
      }
    }
    // Without replaceAll, the old rows fill the slots after the new ones, starting from old slot
    // 0. With 10 new records, old slots 0 to 2989 move to 10 to 2999 and the last 10 old slots are
    // dropped.
    if (!replaceAll) {
      for (int j = length; j < 3000; ++j) {
        answerIds[page][j] = oldIds[oldPos];
        answerTypes[page][j] = oldTypes[oldPos];
        entryTimes[page][j] = oldTimes[oldPos];
        senderNames[page][j] = oldSenders[oldPos];
        entryTexts[page][j] = oldTexts[oldPos];
        itemTexts[page][j] = oldItemTexts[oldPos];
        mailTimes[page][j] = oldMailTimes[oldPos];
        mailTypes[page][j] = oldMailTypes[oldPos];
        if (page == 0) {
          entryFlags[j] = oldFlags[oldPos];
          itemNames[j] = oldItemNames[oldPos];
          authors[j] = oldAuthors[oldPos];
          enemyLines[j] = oldEnemyLines[oldPos];
          answerList[j] = oldAnswerList[oldPos];
          answerCounts[j] = oldAnswerCounts[oldPos];
          itemRects[j] = oldItemRects[oldPos];
          itemLevels[j] = oldItemLevels[oldPos];
          altShapes[j] = oldAltShapes[oldPos];
          allyUnitStats[j] = oldAllyUnitStats[oldPos];
          altNames[j] = oldAltNames[oldPos];
          altRows[j] = oldAltRows[oldPos];
          altTexts[j] = oldAltTexts[oldPos];
        }
        ++oldPos;
      }
    }
  }

  /**
   * Maps a mail type code to a label. The outer switch handles 16, 17, 18, 32, 33, 64 and 80, and
   * the inner one handles 48, 49 and 50, each looked up through TextRes with its own fallback. Any
   * other code gets a fixed text without a TextRes lookup.
   */
  public static String getMailTypeName(int type)
  {
    String name = null;
    switch (type)
    {
    default:
      switch (type)
      {
      default:
        name = "\u5176\u4ed6";
        break;
      case 48:
        name = TextRes.getString(1676, "di_\u7cfb\u7edf\u5b98\u65b9", null);
        break;
      case 49:
        name = TextRes.getString(1677, "di_\u7cfb\u7edf\u4e8b\u4ef6", null);
        break;
      case 50:
        name = TextRes.getString(1678, "di_\u7cfb\u7edf\u6d3b\u52a8", null);
        break;
      }
      break;
    case 64:
      name = TextRes.getString(1679, "di_\u5e08\u95e8\u6218\u62a5", null);
      break;
    case 17:
      name = TextRes.getString(1672, "di_\u516c\u6587\u8b66\u62a5", null);
      break;
    case 18:
      name = TextRes.getString(1673, "di_\u516c\u6587\u5176\u4ed6", null);
      break;
    case 80:
      name = TextRes.getString(1680, "di_\u7ed3\u62dc\u6218\u62a5", null);
      break;
    case 16:
      name = TextRes.getString(1671, "di_\u516c\u6587\u6218\u62a5", null);
      break;
    case 32:
      name = TextRes.getString(1674, "di_\u6536\u4ef6\u7bb1", null);
      break;
    case 33:
      name = TextRes.getString(1675, "di_\u53d1\u4ef6\u7bb1", null);
    }
    return name;
  }


    public static final byte CATEGORY_OTHER = 4;
    public static final byte MODE_ONE = 1;
	/**
	 * Both removeRecord and loadRecordFile treat any index below zero as not found, which covers
	 * this value.
	 */
	public static final short NOT_FOUND_INDEX = -2;
    public static String[][] answerTexts;
    /**
     * handleAction treats states 3, 4 and 5 as one group and states 0, 1 and 2 as another.
     */
    public static byte[] questionStates;
    public static byte[] questionViewed;
    public static long[] askTimes;
    public static byte[] resultFlags;
    public static int pageSize;
    public static int totalLines;
    public static byte mailState;
    public static byte faqMode;
    /**
     * 4 goes with the enclose view, 3 with the enemy-lose view, and resetMode puts it back to 0.
     */
    public static byte battleMode;
    public static int menuType;
    public static int selectedLink;
    public static boolean newEntryArrived;
    /**
     * Result of countCachedEntries(0, true) from the last readQuestions call. It is used to detect
     * growth.
     */
    public static int cachedCount;
    public static String addmail;
    /**
     * Set to 3, 2 or 1 by buttons 2, 3 and 4 of the detail view, then sent with sendMailPacket.
     */
    public static byte evaluationScore;
    public static boolean agreementChecked;
    public static boolean markResolvedPending;
    public static boolean menuOpened;
    public static String[] menuLabels;
    public static int loadedOffset;
    public static int loadedCount;

    public static void readQuestions(String path, int idx, boolean fullLoad) {
        // Only on the very first load, when answerIds is still null, can readQuestions open an
        // entry automatically.
        boolean wasEmpty = false;
        boolean allocated = true;
        if (answerIds == null) {
            wasEmpty = true;
        }

        // allocated stays true when allocateEntryPage creates the row. If the row already existed,
        // allocated becomes false, and that marks a later batch for list 0.
        if (answerIds == null || answerIds[idx] == null) {
            allocateEntryPage(idx);
        } else {
            allocated = false;
        }

        // Stream layout is a byte count, then for each entry: long id, byte type, long send time,
        // UTF name, UTF content, long read time, byte flag. The reads must follow exactly this
        // order.
        byte count = BaseIO.readByte(path);
        // A batch with count zero returns early only when fullLoad is false. With fullLoad,
        // zero-length arrays still reach putRecords.
        if (count <= 0 && !fullLoad) return;

        long[] ids = new long[count];
        byte[] types = new byte[count];
        String[] names = new String[count];
        String[] contents = new String[count];
        long[] sendTimes = new long[count];
        long[] readTimes = new long[count];
        byte[] flags = new byte[count];

        boolean hasUnread = false;
        // -1 means no entry has been picked to open.
        long firstUnreadId = -1;

        for(int i = 0; i < count; ++i) {
            ids[i] = BaseIO.readLong(path);
            types[i] = BaseIO.readByte(path);
            sendTimes[i] = BaseIO.readLong(path);
            names[i] = BaseIO.readUTF(path);
            contents[i] = BaseIO.readUTF(path);
            readTimes[i] = BaseIO.readLong(path);
            flags[i] = BaseIO.readByte(path);

            // entries of type 48 from today decide which one is opened automatically
            if (types[i] == 48) {
                int daySend = BaseUtil.getField(readTimes[i], 5);
                int dayNow = BaseUtil.getField(PageMain.getCurTime(), 5);
                if (daySend == dayNow) {
                    // An entry with flag 1 seen before any flag-0 pick sets hasUnread, which
                    // blocks all later picks. Otherwise each flag-0 entry overwrites the pick. For
                    // flags [0, 0, 1] the second id is kept. For flags [1, 0] nothing is picked.
                    if (flags[i] == 1 && firstUnreadId < 0) hasUnread = true;
                    if (flags[i] == 0 && !hasUnread) firstUnreadId = ids[i];
                }
            }
        }

        putRecords(fullLoad, idx, ids, types, sendTimes, names, contents, readTimes, flags);
        // Only a batch for list 0 that arrives into an existing row raises newEntryArrived, which
        // isLoaded returns. On the "j2me" OS it also plays a sound.
        if (idx == 0 && !allocated) {
            if (GameConfig.getOs().equals("j2me")) {
                SoundManager.playAudio(1, 1, "choose.mav", 1);
            }
            newEntryArrived = true;
        }

        // Automatic opening happens only on the first load. It requests the picked entry and then
        // switches the dialog to mode 3.
        if (wasEmpty && firstUnreadId >= 0L) {
            requestCheckMsg(firstUnreadId);
            setDialogMode(3);
        }

        // The pending flag is set only when the cached count grows. For example, 2 to 3 sets it,
        // while 3 to 3 or 3 to 2 does not. It is never cleared here.
        int oldCount = cachedCount;
        cachedCount = countCachedEntries(0, true);
        if (cachedCount > oldCount) {
            setPendingFlag(true);
        }
    }

    public static void showContentPage(int page) {
        // The slot is dropped and registered again so that its rect follows the current
        // DialogScreen.dialogRect. Its x is dialogRect[0]+5, its y is dialogRect[4]+5 and its
        // width is dialogRect[2]-30. Its height is dialogRect[5] less 20 and the tip item height.
        UiWidgets.dropSlotCache("battle");
        short[] rect = new short[4];
        rect[0] = (short)(DialogScreen.dialogRect[0] + 5);
        rect[1] = (short)(DialogScreen.dialogRect[4] + 5);
        rect[2] = (short)(DialogScreen.dialogRect[2] - 30);
        rect[3] = (short)(DialogScreen.dialogRect[5] - 10 - 10 - TipPanel.getItemHeight(40));
        UiWidgets.registerSlot("battle", rect);
        // This text resource is the default, so a page that produces no lines still shows
        // something.
        battleResult = TextRes.getText(133, "di_\u5185\u5bb9\u83b7\u53d6", null);
        UiLabels.applySlotData("process_page", "");
        // With no pageTexts the method returns before configureSlotRange, so the slot keeps the
        // rect just registered without a content height.
        if (pageTexts == null) return;

        int size = pageSize;
        int total = totalLines;
        int endPage = page * size > total ? total : page * size;
        int startPage = (page - 1) * size;
        // A start past the total returns early. A start equal to the total gives an empty loop and
        // keeps the default text.
        if (startPage > total) return;

        // page 0 gives a negative start, so the text build is skipped but the slot is still sized.
        if (startPage >= 0) {
            String content = "";
            for(int i = startPage; i < endPage; ++i) {
                // Null lines are skipped. Every kept line ends with a newline.
                if (pageTexts[i] != null) content = content + pageTexts[i] + "\n";
            }
            if (!content.equals("")) battleResult = content;
        }

        // Height is the wrapped text height at width rect[2]-10, plus 10 of padding, plus 50 more
        // when getCurPatForm returns 2.
        int height = TipPanel.measureWrappedHeight(battleResult, rect[2] - 10);
        height += 10;
        if (BaseExt.getCurPatForm() == 2) height += 50;

        UiWidgets.configureSlotRange("battle", rect[2], height);
    }

    /**
     * Branches on menuType, then faqMode or detailOpen, then selectedButton. Every path either
     * sets state, shows a tip or input box, or sends a request.
     */
    public static void handleAction() {
        if (menuType == 0) {
            if (faqMode == 0) {
                switch(selectedButton) {
                    case 1:
                        // When questionIds holds 5 entries, a new question is allowed only if at
                        // least one question is in state 3, 4 or 5. Otherwise a tip is shown and
                        // faqMode stays 0.
                        if (questionIds.length == 5) {
                            for(int tab = 0; tab < questionIds.length; ++tab) {
                                if (questionStates[tab] == 3 || questionStates[tab] == 4 || questionStates[tab] == 5) {
                                    mailState = 0;
                                    faqMode = 1;
                                    resetState();
                                    return;
                                }
                            }
                            TipPanel.setTipText(TextRes.getText(2465, "di_\u95ee\u9898\u6570\u6ee1\u65e0\u6cd5\u65b0\u5efa", null), 1);
                        } else {
                            mailState = 0;
                            faqMode = 1;
                            resetState();
                        }
                        break;
                    case 2:
                        // A selection outside questionIds resets to -1 and sends nothing.
                        if (selectedQuestion < 0 || selectedQuestion >= questionIds.length) {
                            selectedQuestion = -1;
                            break;
                        }

                        // The question is marked viewed before its request is sent.
                        questionViewed[selectedQuestion] = 1;
                        sendFaqRequest(questionIds[selectedQuestion]);
                        break;
                    case 3:
                        DialogScreen.showConfirmDialog(TextRes.getText(2466, "di_\u5982\u4f55\u54a8\u8be2\u5ba2\u670d\u95ee\u9898", null), (short)10542, null, 0);
                        contactShown = true;
                }
            } else if (faqMode == 1) {
                switch(selectedButton) {
                    case 0:
                        // Returns to the question list and clears the button selection.
                        faqMode = 0;
                        selectedButton = -1;
                        break;
                    case 1:
                        // The custom choice opens input for autoFaqText with a limit of 20. A real
                        // category opens its sub-list from accountSubs. No choice shows a tip.
                        if (selectedIndex == accountNames.length) {
                            BaseInput.showText("autoFAQtitledetail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), autoFaqText, 0, 2, 20, 0, false);
                        } else if (selectedIndex != -1 && selectedIndex != 0) {
                            showChooseFAQ(accountSubs[selectedIndex - 1], (byte)1);
                        } else {
                            TipPanel.setTipText(TextRes.getText(2468, "di_\u8bf7\u9009\u95ee\u9898\u6807\u9898", null), 1);
                        }
                        break;
                    case 2:
                        // Opens the detail input only when a category is chosen, and either a sub
                        // entry is chosen or the custom text is between 2 and 20 characters long.
                        if (selectedIndex != -1 && selectedIndex != 0) {
                            if (selectedIndex == accountNames.length) {
                                if (autoFaqText.length() < 2) {
                                    TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                } else if (autoFaqText.length() > 20) {
                                    TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                } else {
                                    BaseInput.showText("faqask_detail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), pendingText, 0, 5, 100, 0, false);
                                }
                            } else if (selectedSubIndex != -1 && selectedSubIndex != 0) {
                                if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                                    if (autoFaqText.length() < 2) {
                                        TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                    } else if (autoFaqText.length() > 20) {
                                        TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                    } else {
                                        BaseInput.showText("faqask_detail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), pendingText, 0, 5, 100, 0, false);
                                    }
                                } else {
                                    BaseInput.showText("faqask_detail_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), pendingText, 0, 5, 100, 0, false);
                                }
                            } else {
                                TipPanel.setTipText(TextRes.getText(2468, "di_\u8bf7\u9009\u95ee\u9898\u6807\u9898", null), 1);
                            }
                        } else {
                            TipPanel.setTipText(TextRes.getText(2469, "di_\u8bf7\u9009\u95ee\u9898\u5206\u7c7b", null), 1);
                        }
                        break;
                    case 3:
                        if (dirty) {
                            BaseInput.showText("faqask_user_phone_num_input", TextRes.getText(2472, "di_\u8f93\u624b\u673a\u4fbf\u4e8e\u56de\u8bbf", null), phoneNumber, 0, 3, 11, 1, false);
                        }
                        break;
                    case 4:
                        // Submission checks run in this order: a category, then custom text of 2
                        // to 20 characters or a chosen sub entry, then pendingText of 5 to 100
                        // characters, then the phone number, then the agreement.
                        if (selectedIndex == -1 || selectedIndex == 0) {
                            TipPanel.setTipText(TextRes.getText(2473, "di_\u672a\u9009\u62e9\u4e00\u4e2a\u95ee\u9898", null), 1);
                            return;
                        }

                        String value;
                        if (selectedIndex == accountNames.length) {
                            if (autoFaqText.length() < 2) {
                                TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                return;
                            }

                            if (autoFaqText.length() > 20) {
                                TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                return;
                            }
                        } else if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                            if (autoFaqText.length() < 2) {
                                TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                                return;
                            }

                            if (autoFaqText.length() > 20) {
                                TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                                return;
                            }
                        } else if (selectedSubIndex == -1 || selectedSubIndex == 0) {
                            TipPanel.setTipText(TextRes.getText(2474, "di_\u672a\u9009\u62e9\u4e00\u4e2a\u95ee\u9898\u63cf\u8ff0", null), 1);
                            return;
                        }

                        if (pendingText.length() < 5) {
                            TipPanel.setTipText(TextRes.getText(2470, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u77ed", null), 1);
                            return;
                        }

                        if (pendingText.length() > 100) {
                            TipPanel.setTipText(TextRes.getText(2471, "di_\u81ea\u5b9a\u4e49\u95ee\u9898\u63cf\u8ff0\u957f", null), 1);
                            return;
                        }

                        // An empty phone number passes, and so does one with 11 or more
                        // characters. A value such as "1234" is rejected.
                        if (phoneNumber.length() < 11 && phoneNumber.length() > 0) {
                            TipPanel.setTipText(TextRes.getText(2475, "di_\u8f93\u5165\u624b\u673a\u53f7\u7801\u9519\u8bef", null), 1);
                            return;
                        }

                        // Only the category whose name equals text resource 3056 requires
                        // agreementChecked.
                        if (accountNames[selectedIndex - 1].equals(TextRes.getText(3056, "di_\u8d26\u53f7\u6ce8\u9500\u7533\u8bf7", null)) && !agreementChecked) {
                            TipPanel.setTipText(TextRes.getText(3054, "di_\u8bf7\u4ed4\u7ec6\u9605\u8bfb\u5e76\u52fe\u9009\u540c\u610f", null) + TextRes.getText(3059, "di_\u6e38\u620f\u8d26\u53f7\u6ce8\u9500\u534f\u8bae", null), 1);
                            return;
                        }

                        // The title is always the category name. With selectedIndex 2,
                        // selectedSubIndex 3 and an accountSubs[1] length of 5, value becomes
                        // accountSubs[1][2].
                        String title = accountNames[selectedIndex - 1];
                        if (selectedIndex == accountNames.length) {
                            value = autoFaqText;
                        } else if (selectedSubIndex == accountSubs[selectedIndex - 1].length) {
                            value = autoFaqText;
                        } else {
                            value = accountSubs[selectedIndex - 1][selectedSubIndex - 1];
                        }

                        // Type 0 with id 0 starts a new question. The follow-up below uses type 1
                        // with the question's id.
                        sendNewMail((byte)0, 0L, title, value, pendingText, phoneNumber);
                        break;
                    case 5:
                        showChooseFAQ(accountNames, (byte)0);
                        break;
                    case 6:
                        agreementChecked = !agreementChecked;
                        break;
                    case 7:
                        battleEneGeneDone = true;
                        ProtocolDialog.start(2, 1, false, true);
                }
            } else if (faqMode == 2) {
                if (detailOpen) {
                    // The detail view collects a score and feedback text. Button 1 sends the
                    // current evaluationScore and feedbackText together.
                    switch(selectedButton) {
                        case 0:
                            detailOpen = false;
                            break;
                        case 1:
                            sendMailPacket(questionIds[selectedQuestion], (byte)1, (short)evaluationScore, feedbackText);
                            break;
                        case 2:
                            evaluationScore = 3;
                            break;
                        case 3:
                            evaluationScore = 2;
                            break;
                        case 4:
                            evaluationScore = 1;
                            break;
                        case 5:
                            BaseInput.showText("CS_conns_Evaluate_input", TextRes.getText(2476, "di_\u8f93\u5165\u610f\u89c1\u53cd\u9988", null), feedbackText, 0, 0, 100, 0, false);
                    }
                } else {
                    switch(selectedButton) {
                        case 0:
                            faqMode = 0;
                            selectedButton = -1;
                            break;
                        case 2:
                            // Only questions outside states 3 to 5 can be marked resolved. The
                            // pending flag is raised before the confirm box appears.
                            if (questionStates[selectedQuestion] != 3 && questionStates[selectedQuestion] != 4 && questionStates[selectedQuestion] != 5) {
                                markResolvedPending = true;
                                HdRenderer.showConfirmBox(TextRes.getText(2477, "di_\u6807\u8bb0\u95ee\u9898\u5df2\u89e3\u51b3", null), 0);
                            }
                            break;
                        case 3:
                            // States 3 and 4 open the evaluation view after initLayout. State 5
                            // does nothing. States 0 to 2 send a follow-up.
                            if (questionStates[selectedQuestion] != 0 && questionStates[selectedQuestion] != 1 && questionStates[selectedQuestion] != 2) {
                                if (questionStates[selectedQuestion] == 3 || questionStates[selectedQuestion] == 4) {
                                    initLayout();
                                    detailOpen = true;
                                } else {
                                    byte state = questionStates[selectedQuestion];
                                }
                            } else {
                                // Example: askTime 1000, cooldown 600, now 1400 gives an elapsed
                                // time of 400, which is below 600 and blocks the send. At now 1700
                                // the elapsed time is 700, so the cooldown is cleared.
                                if (cooldownDurations[selectedQuestion] != 0L) {
                                    long now = BaseUtil.getCurTime();
                                    long elapsed = now - askTimes[selectedQuestion];
                                    if (elapsed < cooldownDurations[selectedQuestion]) {
                                        TipPanel.showConfirm(TextRes.getText(2478, "di_\u8bf7\u7b49\u5f85\u65f6\u95f4\u51b7\u5374", null));
                                        return;
                                    }

                                    cooldownDurations[selectedQuestion] = 0L;
                                }

                                // A follow-up must be 5 to 100 characters long. Shorter or longer
                                // text only shows a confirm tip.
                                if (addmail.length() < 5) {
                                    TipPanel.showConfirm(TextRes.getText(2479, "di_\u8f93\u95ee\u9898\u63cf\u8ff0\u77ed", null));
                                    return;
                                }

                                if (addmail.length() > 100) {
                                    TipPanel.showConfirm(TextRes.getText(2480, "di_\u8f93\u95ee\u9898\u63cf\u8ff0\u957f", null));
                                    return;
                                }

                                sendNewMail((byte)1, questionIds[selectedQuestion], "", "", addmail, "");
                            }
                            break;
                        case 4:
                            // Same cooldown check as button 3, but this one returns silently.
                            if (cooldownDurations[selectedQuestion] != 0L) {
                                long now = BaseUtil.getCurTime();
                                long elapsed = now - askTimes[selectedQuestion];
                                if (elapsed < cooldownDurations[selectedQuestion]) {
                                    return;
                                }

                                cooldownDurations[selectedQuestion] = 0L;
                            }

                            // Questions in states 3 to 5 get no input box, and any follow-up text
                            // is discarded.
                            if (questionStates[selectedQuestion] != 3 && questionStates[selectedQuestion] != 4 && questionStates[selectedQuestion] != 5) {
                                BaseInput.showText("addnewques_input", TextRes.getText(2467, "di_\u8bf7\u8f93\u9700\u95ee\u9898", null), addmail, 0, 5, 100, 0, false);
                            } else {
                                addmail = "";
                            }
                            break;
                    }
                }
            }
        } else if (menuType == 1) {
            // Buttons 1, 2, 3 and 5 enter GameMenu nodes 1, 2, 3 and 4 with state 2. Button 4
            // opens the treaty pages with state 4. Each of these sets menuOpened.
            switch(selectedButton) {
                case 0:
                default:
                    break;
                case 1:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)1);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 2:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)2);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 3:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)3);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 4:
                    AccountBindPage.openTreatyPage(GameMenu.textPages);
                    GameMenu.state = 4;
                    menuOpened = true;
                    break;
                case 5:
                    GameMenu.setSubMode(0);
                    GameMenu.enterNode((short)4);
                    GameMenu.state = 2;
                    GameMenu.buildSecondMenu();
                    menuOpened = true;
                    break;
                case 6:
                    // -1 means no link is chosen. If the detail is not loaded yet, it is requested
                    // and a message is shown. Only a loaded detail calls finishTurn.
                    if (selectedLink == -1) {
                        return;
                    }

                    if (ListLoader.details[selectedLink] == null) {
                        ListLoader.requestDetail(ListLoader.detailIds[selectedLink]);
                        TipPanel.showMessage(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                    } else {
                        finishTurn();
                    }
            }
        }

    }

    /**
     * Becomes true in readQuestions when list 0 receives a later batch. It is not cleared anywhere
     * here.
     */
    public static boolean isLoaded() {
        return newEntryArrived;
    }

    public static boolean readItemData(int listIdx, long id, String path) {
        // If no entry matches the id, the method returns false and reads nothing from the stream.
        int idx = findIndexById(listIdx, id);
        if (idx < 0) {
            return false;
        } else {
            // The found entry becomes requestId and currentCell. The detail arrays below are
            // indexed by idx alone, not by listIdx.
            requestId = answerIds[listIdx][idx];
            currentCell = idx;
            // types 16 and 112 carry a full report, all others a single text
            if (answerTypes[listIdx][idx] == 16 || answerTypes[listIdx][idx] == 112) {
                resultFlags[idx] = BaseIO.readByte(path);
                itemNames[idx] = BaseIO.readUTF(path);
                authors[idx] = BaseIO.readUTF(path);
                // Each string or pair list in the report starts with a byte count. Reads must
                // follow this exact order.
                byte b = BaseIO.readByte(path);
                enemyLines[idx] = new String[b];

                int i;
                for(i = 0; i < b; ++i) {
                    enemyLines[idx][i] = BaseIO.readUTF(path);
                }

                b = BaseIO.readByte(path);
                answerList[idx] = new String[b];

                for(i = 0; i < b; ++i) {
                    answerList[idx][i] = BaseIO.readUTF(path);
                }

                answerCounts[idx] = BaseIO.readInt(path);
                // Pairs of shorts are read only when the count is positive. Otherwise
                // itemRects[idx] keeps its old value.
                if (answerCounts[idx] > 0) {
                    b = BaseIO.readByte(path);
                    itemRects[idx] = new short[b][2];

                    for(i = 0; i < b; ++i) {
                        itemRects[idx][i][0] = BaseIO.readShort(path);
                        itemRects[idx][i][1] = BaseIO.readShort(path);
                    }
                }

                itemLevels[idx] = BaseIO.readInt(path);
                // A positive value is followed by two pair lists, one for altShapes and one for
                // allyUnitStats.
                if (itemLevels[idx] > 0) {
                    b = BaseIO.readByte(path);
                    altShapes[idx] = new short[b][2];

                    for(i = 0; i < b; ++i) {
                        altShapes[idx][i][0] = BaseIO.readShort(path);
                        altShapes[idx][i][1] = BaseIO.readShort(path);
                    }

                    b = BaseIO.readByte(path);
                    allyUnitStats[idx] = new short[b][2];

                    for(i = 0; i < b; ++i) {
                        allyUnitStats[idx][i][0] = BaseIO.readShort(path);
                        allyUnitStats[idx][i][1] = BaseIO.readShort(path);
                    }
                }

                altNames[idx] = BaseIO.readUTF(path);
                String s = TextRes.getText(1670, "di_\u6218\u5229\u54c1", null);
                // Removes the leading text resource 1670 from the name when it is present.
                if (altNames[idx].startsWith(s)) {
                    altNames[idx] = altNames[idx].substring(s.length(), altNames[idx].length());
                }

                b = BaseIO.readByte(path);
                altRows[idx] = new String[b];

                for(i = 0; i < b; ++i) {
                    altRows[idx][i] = BaseIO.readUTF(path);
                }
            } else {
                answerTexts[listIdx][idx] = BaseIO.readUTF(path);
            }

            mailTypes[listIdx][idx] = 1;
            // A trailing boolean tells whether ItemBag.readUpdate reads more from the same stream.
            if (BaseIO.readBoolean(path)) {
                ItemBag.readUpdate(path);
            }

            return true;
        }
    }

    public static void setTab(int tab) {
        currentTab = tab;
    }
    public static byte systemTab;
    public static int requestedPageSize;
    public static int eventActionIndex;
    public static int viewOffset;
    public static short[] menuRect;
    public static boolean tabChanged;
    public static int encloseScroll;
    public static int pendingTab;
    public static int encloseSelected;
    public static short[][][] battleRows;
    public static byte mailBox;
    public static byte sendMode;
    public static String[] battleTexts;
    public static short[] returnButtonRect;
    public static String reportText;
    public static byte layoutState;
    public static String[] reportLines;
    public static final byte MODE_NONE = 0;
    public static short[][] reportRows;
    public static byte[] tabFlags;
    public static final short NO_INDEX = -1;
    public static final byte MODE_TWO = 2;
    public static byte listKind;
    public static int[] tabCounts;
    public static boolean composeReturn;
    public static String[] tabNames;
    public static final String BATTLE_KEY = "battle";
    public static byte listMode;
    public static short[] itemRect;
    public static String[][] subTexts;
    public static byte selectedBox;
    public static int reportViewKey;
    public static int returnViewKey;
    public static int menuViewKey;
    public static int confirmViewKey;
    public static int detailViewKey;
    public static final short[][] layoutTable;
    public static final short[][] battleKey;
    public static boolean checkPending;
    /**
     * Key of the cached result set; parseItemList keeps the already loaded pageTexts only while
     * this key and the total stay the same.
     */
    public static long cacheKey;

    /**
     * Menu indices 2 and 3 open the same views as 0 and 1 and then also set the win or lose state
     * to 1; any other index leaves everything unchanged.
     */
    public static void applyBattleDetail() {
        byte index = MenuSync.getSelectedIndexByName("battledetail");
        if (index == 0) {
            battleMode = 4;
            initEncloseView();
        } else if (index == 1) {
            battleMode = 3;
            initEnemyLoseView();
        } else if (index == 2) {
            battleMode = 4;
            initEncloseView();
            setEnemyWinState(1);
        } else if (index == 3) {
            battleMode = 3;
            initEnemyLoseView();
            setEnemyLoseState(1);
        }
    }

    public static void resetState2() {
        // The menu, command, panel and list caches are cleared before initLayout2, so the rebuilt
        // layout cannot pick up entries registered by an earlier view.
        MenuSync.release();
        CommandBuffer.clearAll();
        VerticalPanelCache.clearAll();
        ScrollList.clearAll();
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        // Goes back to the current view, which drops any confirm, report or return view left
        // active.
        appliedViewKey = currentViewKey;
        initLayout2();
        BattleScene.setMode(1, false);
        DialogScreen.setCompactMode(false);
        contactShown = false;
        checkPending = false;
        detailOpen = false;
        battleEneGeneDone = false;
        lastIndex = 0;
        actionState2 = 0;
        dirty = true;
    }

    public static void requestCombatCourse(long id, int size) {
        // The size is stored so parseItemList can compare it with the page size the server
        // actually answers with.
        requestedPageSize = size;
        requestId = id;
        // The stream must be opened, written, turned into bytes and closed in this order; the
        // bytes are taken before the close.
        BaseIO.openDos("reqCheckCourseOfCombat");
        BaseIO.writeLong("reqCheckCourseOfCombat", id);
        // The page size is cast to short, so a value above 32767 wraps before it is sent.
        BaseIO.writeShort("reqCheckCourseOfCombat", (short) size);
        byte[] data = BaseIO.dos2DataArray("reqCheckCourseOfCombat");
        BaseIO.closeDos("reqCheckCourseOfCombat");
        NetSender.send((short) 4381, data);
    }

    public static void setLoadStarted() {
        lastIndex = 1;
    }

    public static void handleAllAction() {
        byte action = selectedIndex2;
        if (action == 0) {
            int selected = ScrollList.getSelectedByName("all");
            // findIndexById can return a negative index when the id is not in list 0, and the
            // guard below then skips the reply.
            int index = findIndexById(0, mailIds[selected]);
            if (index >= 0) {
                onServerReply(mailIds[selected], mailTypes[0][index]);
            }
        } else if (action == 2) {
            // Switching to the confirm view before the dialog lets the confirmation reuse
            // bulkAction and bulkTarget set in the next lines.
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            bulkTarget = 1;
            TipPanel.showDialog(TextRes.getText(1705, "di_\u63d0\u793a\u5220\u5168\u6d88\u606f", null), 0);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            bulkTarget = 1;
            TipPanel.showDialog(TextRes.getText(1706, "di_\u63d0\u793a\u6807\u8bb0\u5df2\u8bfb", null), 0);
        }
    }

    public static void resetMode() {
        battleMode = 0;
        initBattleButtons();
    }

    /**
     * Reads a paged text reply: status, key, total, page size, current page, start offset and
     * count, then that many UTF strings.
     */
    public static void parseItemList(String userData) {
        TipPanel.setWaiting(false);
        // A status byte other than 0 means failure; pageTexts is then cleared, but showContentPage
        // still runs at the end.
        if (BaseIO.readByte(userData) == 0) {
            long newKey = BaseIO.readLong(userData);
            int total = BaseIO.readInt(userData);
            totalCount = total;
            // A new key or a changed total gives a fresh array; otherwise pages loaded earlier
            // stay in place and only the new slots are written.
            if (newKey != cacheKey || pageTexts == null || pageTexts.length != total) {
                pageTexts = new String[total];
            }
            cacheKey = newKey;
            pageSize = BaseIO.readShort(userData);
            currentPage = BaseIO.readShort(userData);
            // Clamped so the page count below never divides by zero.
            if (pageSize <= 0) {
                pageSize = 1;
            }
            int start = BaseIO.readInt(userData);
            int length = BaseIO.readByte(userData);
            // When fewer entries arrive than the total, the page count is rounded up, for example
            // total 25 with page size 10 gives 2 + 1 = 3; if the server kept the requested size
            // (not 1), the earlier pageCount is kept.
            if (length * pageSize < totalCount) {
                if (pageSize != 1 && requestedPageSize == pageSize) {
                } else {
                    pageCount = totalCount / pageSize
                            + (totalCount % pageSize == 0 ? 0 : 1);
                }
            } else {
                // When the received pages cover the whole total, the count itself is taken as the
                // page count.
                pageCount = length;
            }
            for (int i = 0; i < length; ++i) {
                // start + length must not exceed total, or this write goes past the array.
                pageTexts[start + i] = BaseIO.readUTF(userData);
            }
            int y = 0;
            if (pageTexts != null) {
                for (int i = 0; i < length; ++i) {
                    // Adds up the wrapped height of every new text at the panel's text width,
                    // which is the content width minus 30.
                    y += TipPanel.measureWrappedHeight(pageTexts[start + i],
                            DialogScreen.contentRect[2] - 30);
                }
            }
            // Both cached slots are zeroed before the new range is set, so the panel does not keep
            // its old values against the new content.
            VerticalPanelCache.getEntry(BATTLE_KEY)[6] = 0;
            VerticalPanelCache.getEntry(BATTLE_KEY)[5] = 0;
            // 20 pixels of padding are added below the measured text height.
            VerticalPanelCache.setRange(BATTLE_KEY,
                    DialogScreen.contentRect[2] - 30, y + 20);
        } else {
            pageTexts = null;
        }
        showContentPage(currentPage);
    }

    public static void setDetailMode(int mode) {
        detailMode = mode;
    }

    public static void handleDocAction() {
        byte action = selectedIndex2;
        if (action == 0) {
            int selected = ScrollList.getSelectedByName("doc");
            // The index is used without a range check here, unlike handleAllAction, so the
            // selected id is expected to be in list 0.
            int index = findIndexById(0, mailIds[selected]);
            onServerReply(mailIds[selected], mailTypes[0][index]);
        } else if (action == 2) {
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            TipPanel.showDialog(TextRes.getText(1707, "di_\u63d0\u793a\u5220\u6b64\u516c\u6587", null), 0);
            // Document tab n maps to bulk target n + 2.
            bulkTarget = (byte) (docTab + 2);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            bulkTarget = (byte) (docTab + 2);
            TipPanel.showDialog(TextRes.getText(1708, "di_\u63d0\u793a\u6807\u6b64\u516c\u6587", null), 0);
        }
    }

    /**
     * Lays out the report text view: a return button at the right of the top bar and a scroll
     * panel below two header text lines.
     */
    public static void initBattleTextLayout() {
        short[] area = DialogScreen.contentRect;
        contentWidth = area[2] - 10;
        int bottom = area[5] - 20;
        // Leaves room for two text lines plus 6 pixels, for example fontHeight 20 and area[5] 400
        // give bottom 380 and listHeight 380 - 46 = 334.
        listHeight = bottom - (fontHeight * 2 + 6);
        int buttonWidth = TipPanel.getButtonWidth(40);
        int buttonHeight = TipPanel.getButtonHeight(40);
        short[] buttonRect = new short[4];
        area = DialogScreen.contentRect;
        buttonRect[0] = (short) (area[0] + area[2] - buttonWidth);
        buttonRect[1] = (short) DialogScreen.topBarY;
        buttonRect[2] = (short) buttonWidth;
        buttonRect[3] = (short) buttonHeight;
        returnButtonRect = buttonRect;
        // The old panel is removed first so its previous bounds and range are not reused.
        VerticalPanelCache.remove(BATTLE_KEY);
        short[] panelRect = new short[4];
        area = DialogScreen.contentRect;
        panelRect[0] = (short) (area[0] + 5);
        // Starts 5 pixels below the content top, then past the two header lines and another 5
        // pixels of gap.
        panelRect[1] = (short) (area[4] + 5 + (fontHeight * 2 + 6) + 5);
        panelRect[2] = (short) (area[2] - 30);
        panelRect[3] = (short) (listHeight - 10);
        VerticalPanelCache.setBounds(BATTLE_KEY, panelRect);
        // When ready, the single reportText sets the scroll range; otherwise the battle text for
        // currentCell does, and in both cases 40 pixels of padding are added.
        if (isReady()) {
            String text = reportText;
            if (text != null) {
                int height = TipPanel.measureWrappedHeight(text, panelRect[2]) + 40;
                VerticalPanelCache.setRange(BATTLE_KEY, panelRect[2], height);
            }
        } else {
            String[] texts = battleTexts;
            int cell = currentCell;
            if (texts[cell] != null) {
                int height = TipPanel.measureWrappedHeight(texts[cell], panelRect[2]) + 40;
                VerticalPanelCache.setRange(BATTLE_KEY, panelRect[2], height);
            }
        }
        // Marks the text layout as built.
        layoutState = 1;
    }

    public static void requestCheckMessage(long id) {
        BaseIO.openDos("reqCheckMsg");
        BaseIO.writeLong("reqCheckMsg", id);
        byte[] data = BaseIO.dos2DataArray("reqCheckMsg");
        BaseIO.closeDos("reqCheckMsg");
        NetSender.send((short) 4372, data);
        // The pending flag is cleared as soon as the request has been sent, not when the reply
        // arrives.
        checkPending = false;
    }

    public static void requestRefresh() {
        refreshPending = true;
    }

    public static void handleEventAction() {
        int action = eventActionIndex;
        if (action == 0) {
            int selected = ScrollList.getSelectedByName("message_event_itemlist");
            int index = findIndexById(0, mailIds[selected]);
            onServerReply(mailIds[selected], mailTypes[0][index]);
        } else if (action == 2) {
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            int tab = eventTab;
            // Event tabs 0 to 3 map to targets 12, 3, 10 and 5; any other tab keeps whatever
            // bulkTarget was set before.
            if (tab == 0) {
                bulkTarget = 12;
            } else if (tab == 1) {
                bulkTarget = 3;
            } else if (tab == 2) {
                bulkTarget = 10;
            } else if (tab == 3) {
                bulkTarget = 5;
            }
            TipPanel.showDialog(TextRes.getText(1707, "di_\u63d0\u793a\u5220\u6b64\u516c\u6587", null), 0);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            int tab = eventTab;
            if (tab == 0) {
                bulkTarget = 12;
            } else if (tab == 1) {
                bulkTarget = 3;
            } else if (tab == 2) {
                bulkTarget = 10;
            } else if (tab == 3) {
                bulkTarget = 5;
            }
            TipPanel.showDialog(TextRes.getText(1708, "di_\u63d0\u793a\u6807\u6b64\u516c\u6587", null), 0);
        }
    }

    public static void initEncloseView() {
        short[] rect = new short[4];
        short[] area = DialogScreen.contentRect;
        // Detail area inset 5 pixels from the left, placed below the dialog header and 10 pixels
        // narrower than the content.
        rect[0] = (short) (area[0] + 5);
        rect[1] = (short) (area[4] + 5 + DialogScreen.headerHeight);
        area = DialogScreen.contentRect;
        rect[2] = (short) (area[2] - 10);
        rect[3] = (short) (area[5] - 10 - DialogScreen.headerHeight);
        detailRect = rect;
        // listHeight now follows this detail area; initEnemyGeneList and initBattleScrollRange
        // read it later.
        listHeight = rect[3];
        int buttonWidth = TipPanel.getButtonWidth(40);
        String[] commands = {"enemyEnelose_return"};
        // The panel is removed before it is added again so repeated calls do not stack duplicate
        // panels.
        VerticalGroupMenu.removePanel("enemyEnelose");
        short[] panelRect = new short[4];
        area = DialogScreen.contentRect;
        panelRect[0] = area[0];
        panelRect[1] = area[4];
        panelRect[2] = area[2];
        panelRect[3] = area[5];
        VerticalGroupMenu.addPanel("enemyEnelose", panelRect);
        VerticalGroupMenu.touch();
        for (int i = 0; i < 2; i++) {
            // Adds the first two rows of battleKey, so battleKey must hold at least two entries.
            VerticalGroupMenu.addItem("enemyEnelose", battleKey[i], null, false, (byte) 44);
        }
        MenuSync.removeGroup("enemyEnelose", true);
        CommandBuffer.addCommand(commands[0], 40, 2547, 2547, "\u8fd4\u56de", buttonWidth);
        // The return button is added only when the group has none, so repeated calls keep a single
        // button.
        if (MenuSync.getButtonCount("enemyEnelose") == 0) {
            area = DialogScreen.contentRect;
            MenuSync.addButton("enemyEnelose", commands[0], area[0] + area[2] - buttonWidth, DialogScreen.topBarY);
        }
        encloseScroll = 0;
        // -1 means no entry is selected after the view opens.
        encloseSelected = -1;
    }

    public static void parseDetail(String userData) {
        // detailMode 0 shows the opened entry, 3 shows a popup for one entry type, and any other
        // value passes the reply to DialogHelper.
        int mode = detailMode;
        if (mode == 0) {
            if (isReady()) {
                TipPanel.setWaiting(false);
                HdRenderer.setLoading(false);
                // Java evaluates arguments left to right, so the type byte is read before the id
                // long, matching the order in the stream.
                readMailReport(BaseIO.readByte(userData),
                        BaseIO.readLong(userData), userData);
                return;
            }
            TipPanel.setWaiting(false);
            // A false result from readItemData shows the load-failure confirm, but the layout
            // below still runs.
            if (!readItemData(BaseIO.readByte(userData),
                    BaseIO.readLong(userData), userData)) {
                TipPanel.showConfirm(TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
            }
            // Entries opened with type 33 keep their text in row 1 of itemTexts; all others use
            // row 0.
            if (boxKind == 33) {
                if (itemTexts[1][currentCell] != null) {
                    int height = TipPanel.measureWrappedHeight(
                            itemTexts[1][currentCell], contentWidth - 30);
                    VerticalPanelCache.setRange(BATTLE_KEY,
                            contentWidth - 10, height);
                }
            } else if (itemTexts[0][currentCell] != null) {
                // In the report view, an entry whose title equals text 1681 gets text 1722
                // appended on a new line before it is measured.
                if (appliedViewKey == reportViewKey
                        && entryTexts[0][currentCell].equals(TextRes
                                .getText(1681, "di_\u63a0\u593a\u8b66\u62a5", null))) {
                    itemTexts[0][currentCell] = itemTexts[0][currentCell]
                            + "\n"
                            + TextRes.getText(1722, "di_\u8bf4\u660e\u63a0\u593a\u65b9\u6cd5", null);
                }
                int height = TipPanel.measureWrappedHeight(
                        itemTexts[0][currentCell], contentWidth - 30);
                VerticalPanelCache.setRange(BATTLE_KEY,
                        contentWidth - 10, height);
            }
        } else if (mode == 3) {
            byte type = BaseIO.readByte(userData);
            long id = BaseIO.readLong(userData);
            readItemData(type, id, userData);

            int index = findIndexById(type, id);
            // Only entries of type 48 open the popup; the current status is saved as the temp
            // status before switching to 56 so it can be restored later.
            if (index >= 0 && mailTypes[type][index] == 48) {
                PageMain.setTempStatus(PageMain.getStatus());
                PageMain.setStatus(56);
                DetailPopup.show(mailTimes[type][index],
                        entryTexts[type][index], itemTexts[type][index],
                        answerIds[type][index]);
            }
            // The mode falls back to 0 after one reply, so the next detail reply is shown
            // normally.
            detailMode = 0;
        } else {
            DialogHelper.parseResponse(userData);
            detailMode = 0;
        }
    }

    public static void restoreMenuIndex(int index) {
        // Only menu indices 1 to 5 are restored; 0 or any out-of-range value leaves the menu as it
        // is.
        if (index > 0 && index <= 5) {
            // -1 clears the focus so the menu selection decides what is highlighted.
            focusIndex = -1;
            VerticalGroupMenu.selectIndex("menu", index);
        }
    }

    public static void handleMailAction() {
        byte box = mailBox;
        // Box 0 opens entries as type 32 and uses bulk target 6, box 1 opens them as 33 and only
        // offers delete with target 7, and box 2 holds the compose actions.
        if (box == 0) {
            byte action = selectedIndex2;
            if (action == 0) {
                onServerReply(mailIds[ScrollList.getSelectedByName("mail")],
                        (byte) 32);
            } else if (action == 2) {
                appliedViewKey = confirmViewKey;
                bulkAction = 0;
                TipPanel.showDialog(TextRes.getText(1709, "di_\u63d0\u793a\u5220\u6536\u4ef6\u7bb1", null), 0);
                bulkTarget = 6;
            } else if (action == 1) {
                appliedViewKey = confirmViewKey;
                bulkAction = 1;
                bulkTarget = 6;
                TipPanel.showDialog(TextRes.getText(1710, "di_\u63d0\u793a\u6807\u6536\u4ef6\u7bb1", null), 0);
            }
        } else if (box == 1) {
            byte action = selectedIndex2;
            if (action == 0) {
                onServerReply(mailIds[ScrollList.getSelectedByName("mail")],
                        (byte) 33);
            } else if (action == 2) {
                appliedViewKey = confirmViewKey;
                bulkAction = 0;
                TipPanel.showDialog(TextRes.getText(1711, "di_\u63d0\u793a\u5220\u53d1\u4ef6\u7bb1", null), 0);
                bulkTarget = 7;
            }
        } else if (box == 2) {
            byte action = selectedIndex2;
            if (action == 0) {
                composeReturn = true;
                clearBattleData();
                switchView(1);
                appliedViewKey = returnViewKey;
            } else if (action == 1) {
                FightManager.setTab(1);
                DialogHelper.setSelection(0);
                DialogHelper.setPage(1);
                switchView(1);
                appliedViewKey = returnViewKey;
                composeReturn = true;
            } else if (action == 2) {
                VerticalGroupMenu.selectIndex("menu", 5);
                BaseInput.clearText();
            } else if (action == 3) {
                // Text input is not offered when the platform form is 3.
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("receiver", TextRes.getText(1660, "di_\u6536\u4ef6\u4eba", null), receiverName,
                            0, 2, 10, 0, false);
                }
            } else if (action == 4) {
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("title", TextRes.getText(1661, "di_\u6807\u9898", null), titleText,
                            0, 0, 20, 0, false);
                }
            } else if (action == 5) {
                if (BaseExt.getCurPatForm() != 3) {
                    BaseInput.showText("content", TextRes.getText(170, "di_\u5185\u5bb9", null), bodyText,
                            0, 0, 100, 0, false);
                }
            } else if (action == 6) {
                // The fields are checked in the order receiver, title, body, and only the first
                // empty one is reported.
                if (receiverName.equals("")) {
                    TipPanel.setTipText(TextRes.getText(1712, "di_\u63d0\u793a\u6536\u4ef6\u4eba\u7a7a", null), 1);
                } else if (titleText.equals("")) {
                    TipPanel.setTipText(TextRes.getText(1713, "di_\u63d0\u793a\u6807\u9898\u7a7a", null), 1);
                } else if (bodyText.equals("")) {
                    TipPanel.setTipText(TextRes.getText(1714, "di_\u63d0\u793a\u5185\u5bb9\u7a7a", null), 1);
                } else {
                    // Only send modes 0 and 1 send a request; any other mode sends nothing, but
                    // the fields below are still cleared.
                    byte mode = sendMode;
                    if (mode == 0) {
                        sendMessageRequest(0, receiverName, titleText,
                                bodyText);
                    } else if (mode == 1) {
                        sendMessageRequest(1, receiverName, titleText,
                                bodyText);
                    }

                    appliedViewKey = currentViewKey;
                    TipPanel.showMessage(TextRes.getText(1682, "di_\u8054\u7f51\u53d1\u9001\u90ae\u4ef6", null));
                    // The receiver is kept for the next message; only the title and body are
                    // reset.
                    titleText = "";
                    bodyText = "";
                    BaseInput.clearText();
                }
            }
        }
    }

    public static void initEnemyGeneList() {
        // The old list is removed so the rebuilt one holds only the current lines.
        ScrollList.remove("battleEneGene");
        short[] rect = new short[4];
        // Uses detailRect and listHeight, so initEncloseView must have run first.
        short[] source = detailRect;
        rect[0] = source[0];
        rect[1] = source[1];
        rect[2] = source[2];
        rect[3] = (short) listHeight;
        // Rows are added only when addList returns 0, one 60-pixel row for each report line or
        // each enemy line of currentCell.
        if (ScrollList.addList("battleEneGene", rect) == 0) {
            if (isReady()) {
                if (reportLines != null) {
                    for (int i = 0; i < reportLines.length; i++) {
                        ScrollList.addItem("battleEneGene", 60);
                    }
                }
            } else {
                String[][] lines = enemyLines;
                if (lines != null && lines[currentCell] != null) {
                    for (int i = 0; i < enemyLines[currentCell].length; i++) {
                        ScrollList.addItem("battleEneGene", 60);
                    }
                }
            }
        }
    }

    /**
     * box and kind are cast to bytes before they are written, so values above 127 wrap.
     */
    public static void requestDeleteMessage(int box, int kind, long id) {
        BaseIO.openDos("reqDelMsg");
        BaseIO.writeByte("reqDelMsg", (byte) box);
        BaseIO.writeByte("reqDelMsg", (byte) kind);
        BaseIO.writeLong("reqDelMsg", id);
        byte[] data = BaseIO.dos2DataArray("reqDelMsg");
        BaseIO.closeDos("reqDelMsg");
        NetSender.send((short) 4374, data);
    }

    public static void setReceiverName(String name) {
        receiverName = name;
    }

    public static void handleSystemAction() {
        byte action = selectedIndex2;
        if (action == 0) {
            // System entries are always opened as type 51.
            onServerReply(mailIds[ScrollList.getSelectedByName(SYS_KEY)], (byte) 51);
        } else if (action == 2) {
            appliedViewKey = confirmViewKey;
            bulkAction = 0;
            TipPanel.showDialog(TextRes.getText(1715, "di_\u63d0\u793a\u5220\u7cfb\u6d88\u606f", null), 0);
            // System tab n maps to bulk target n + 8.
            bulkTarget = (byte) (systemTab + 8);
        } else if (action == 1) {
            appliedViewKey = confirmViewKey;
            bulkAction = 1;
            bulkTarget = (byte) (systemTab + 8);
            TipPanel.showDialog(TextRes.getText(1716, "di_\u63d0\u793a\u6807\u7cfb\u6d88\u606f", null), 0);
        }
    }

    public static void initBattleScrollRange() {
        VerticalPanelCache.remove(BATTLE_KEY);
        short[] rect = new short[4];
        short[] source = detailRect;
        // Stays 0 when no rows exist, which leaves the panel with an empty scroll range.
        int height = 0;
        rect[0] = source[0];
        rect[1] = (short) (source[1] + 5);
        rect[2] = source[2];
        rect[3] = (short) (listHeight - 10);
        VerticalPanelCache.setBounds(BATTLE_KEY, rect);
        if (isReady()) {
            if (reportRows != null) {
                // One text line per row, for example 12 rows with fontHeight 20 give a range of
                // 240.
                height = reportRows.length * fontHeight;
            }
        } else {
            short[][][] rows = battleRows;
            if (rows != null && rows[currentCell] != null) {
                height = rows[currentCell].length * fontHeight;
            }
        }
        VerticalPanelCache.setRange(BATTLE_KEY, contentWidth - 10, height);
    }

    public static void parseOperationResult(String userData) {
        // Reply layout: a failure flag, the box, a mode byte, then either a list of ids or a full
        // list for readQuestions.
        byte failed = BaseIO.readByte(userData);
        byte box = BaseIO.readByte(userData);
        // boxes 0 and 7 are kept in list 1, all others in list 0
        int type;
        if (box != 0 && box != 7) {
            type = 0;
        } else {
            type = 1;
        }
        // Mode 1 lists only the affected ids, and each one found in the list has its answerTypes
        // slot set to 1; any other mode reads the whole list again.
        if (BaseIO.readByte(userData) == 1) {
            int len = BaseIO.readInt(userData);
            for (int i = 0; i < len; ++i) {
                int index = findIndexById(type, BaseIO.readLong(userData));
                if (index >= 0) {
                    answerTypes[type][index] = 1;
                }
            }
        } else {
            readQuestions(userData, type, true);
        }
        TipPanel.setWaiting(false);
        // The menu index is saved before initLayout2 rebuilds the menu and restored after it, so
        // the user's place is kept.
        int selected = getMenuIndex();
        initLayout2();
        restoreMenuIndex(selected);
        // The failure confirm is shown only after the view has been rebuilt.
        if (failed == 1) {
            TipPanel.showConfirm(TextRes.getText(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null));
        }
    }

    public static void setPendingTab(int tab) {
        // Records the tab to switch to and flags it; the switch itself is not made here.
        tabChanged = true;
        pendingTab = tab;
    }
	public static byte modeFlag;
	public static long[] savedIds;
	/**
	 * initBattleButtons sets this to the same value as enemyRect's height, not a width.
	 */
	public static short mainWidthSlot;
	public static int listCount;
	public static byte loseStep;
	public static byte loseState;
	public static final String mailKey = "mail";
	public static short[] coordTable;
	public static byte pendingCode;
	public static short[] contentRect;
	public static byte pageFlag;
	public static byte tabFlag;
	public static short[] bodyRect3;
	public static int tabWidth;
	public static int buttonY;
	public static int drawTabKey;
	public static final short[][] battleButtonOffsets;
	public static final short[][] enemyLoseOffsets;

	/**
	 * Deletes the record with the given id from kind's arrays; an unknown id changes nothing.
	 * Example: removing slot 5 copies slot 6 into 5, slot 7 into 6, and so on until 2999 is copied
	 * into 2998, keeping later records in order.
	 */
	public static void removeRecord(int kind, long id) {
		int idx = findIndexById(kind, id);
		if (idx < 0)
			return;

		// the last slot is cleared, any other slot is closed up by shifting the rest down
		if (idx == 2999) {
			// Ids, types and entry times use -1 as their empty mark, while mail times and types
			// return to 0 and texts to null.
			answerIds[kind][idx] = -1;
			answerTypes[kind][idx] = -1;
			entryTimes[kind][idx] = -1;
			senderNames[kind][idx] = null;
			entryTexts[kind][idx] = null;
			itemTexts[kind][idx] = null;
			mailTimes[kind][idx] = 0;
			mailTypes[kind][idx] = 0;

			// Only kind 0 owns the per-record detail arrays, so kind 1 stops here.
			if (kind == 0) {
				entryFlags[idx] = 0;
				itemNames[idx] = null;
				authors[idx] = null;
				enemyLines[idx] = null;
				answerList[idx] = null;
				answerCounts[idx] = 0;
				itemRects[idx] = null;
				itemLevels[idx] = 0;
				altShapes[idx] = null;
				allyUnitStats[idx] = null;
				altNames[idx] = null;
				altRows[idx] = null;
				altTexts[idx] = null;
			}

		} else {
			// The scan starts at 0 but acts only above idx, copying each slot one step down in
			// rising order, so no value is overwritten before it is moved.
			for (int i = 0; i < 3000; i++) {
				if (i > idx) {
					answerIds[kind][i - 1] = answerIds[kind][i];
					answerTypes[kind][i - 1] = answerTypes[kind][i];
					entryTimes[kind][i - 1] = entryTimes[kind][i];
					senderNames[kind][i - 1] = senderNames[kind][i];
					entryTexts[kind][i - 1] = entryTexts[kind][i];
					itemTexts[kind][i - 1] = itemTexts[kind][i];
					mailTimes[kind][i - 1] = mailTimes[kind][i];
					mailTypes[kind][i - 1] = mailTypes[kind][i];

					if (kind == 0) {
						entryFlags[i - 1] = entryFlags[i];
						itemNames[i - 1] = itemNames[i];
						authors[i - 1] = authors[i];
						enemyLines[i - 1] = enemyLines[i];
						answerList[i - 1] = answerList[i];
						answerCounts[i - 1] = answerCounts[i];
						itemRects[i - 1] = itemRects[i];
						itemLevels[i - 1] = itemLevels[i];
						altShapes[i - 1] = altShapes[i];
						allyUnitStats[i - 1] = allyUnitStats[i];
						altNames[i - 1] = altNames[i];
						altRows[i - 1] = altRows[i];
						altTexts[i - 1] = altTexts[i];
					}
				}
			}
		}
	}

	public static void initBattleButtons() {
		int genewidth=TipPanel.getItemWidth(40);
		int flagwidth=TipPanel.getItemWidth(41);
		enemyRect = new short[] { (short) (DialogScreen.dialogRect[0] + 5),
				(short) (DialogScreen.dialogRect[4] + 5+DialogScreen.footerGap),
				(short) (DialogScreen.dialogRect[2] - 10),
				(short) (DialogScreen.dialogRect[5] - 10-DialogScreen.footerGap) };

		mainWidthSlot = (short) (DialogScreen.dialogRect[5] - 10-DialogScreen.footerGap);

		String[] names = {"battle_result","battle_process","battle_del","battle_return"};
		UiWidgets.ScrollPanelManager.removePanel("battle");
		short[] panelRect = { DialogScreen.dialogRect[0], DialogScreen.dialogRect[4],
				DialogScreen.dialogRect[2], DialogScreen.dialogRect[5] };
		UiWidgets.ScrollPanelManager.addPanel("battle", panelRect);

		UiWidgets.ScrollPanelManager.touch();

		// Only the first three battleButtonOffsets entries become panel items, each flagged with
		// 44.
		for (int i = 0; i < 3; i++) {
			UiWidgets.ScrollPanelManager.addItemFlagged("battle",
					battleButtonOffsets[i], null, false, (byte) 44);
		}

		battleState = -1;
		UiWidgets.MenuManager.removeGroup("battle", true);
		// All four commands are registered before the group is created: two of width flagwidth and
		// two of width genewidth, which the group then positions by name.
		UiWidgets.CommandBuffer.addCommand(names[0], 41,
				10524, 10524, null, flagwidth);
		UiWidgets.CommandBuffer.addCommand(names[1], 41,
				10525, 10525, null, flagwidth);
		UiWidgets.CommandBuffer.addCommand(names[2], 40,
				2643, 2643, "删除", genewidth);
		UiWidgets.CommandBuffer.addCommand(names[3], 40,
				2547, 2547, "返回", genewidth);

		int menuState = UiWidgets.MenuManager.addGroup("battle");
		// Positions are set only when addGroup returns 0.
		if (menuState == 0) {
			// Even gap between the four buttons: the dialog width minus their total width, split
			// three ways. Example: width 400, genewidth 80 and flagwidth 60 give (400 - 280) / 3 =
			// 40, which places the buttons at offsets 0, 100, 200 and 320 from the dialog's left
			// edge.
			int genepositionx=(DialogScreen.dialogRect[2]-(genewidth*2+flagwidth*2))/3;
			UiWidgets.MenuManager.addItemWithPosition("battle", names[0], DialogScreen.dialogRect[0], DialogScreen.buttonY);
			UiWidgets.MenuManager.addItemWithPosition("battle", names[1], DialogScreen.dialogRect[0]+genepositionx+flagwidth, DialogScreen.buttonY);
			
			// When isReady() holds, the delete button is parked at (-100, -100), outside the
			// visible area, instead of taking its slot.
			if(isReady()){
				UiWidgets.MenuManager.addItemWithPosition("battle",names[2], -100, -100);
			}else{
				UiWidgets.MenuManager.addItemWithPosition("battle", names[2], DialogScreen.dialogRect[0]+genepositionx*2+flagwidth*2, DialogScreen.buttonY);
			}
			UiWidgets.MenuManager.addItemWithPosition("battle",	names[3], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - genewidth, DialogScreen.buttonY);
		}

		// Starts with the second item added, the process button, selected.
		UiWidgets.MenuManager.setSelectedIndex("battle", 1);

		battleGeneFlag = 1;
	}

	/**
	 * 客户端领取战报请求
	 */
	public static void sendFightResult(long requestId) {
		// Streams are keyed by name, so the id is written and the bytes are taken before the
		// stream is closed; the eight-byte long is sent as message 4383.
		BaseIO.openDos("reqFightResult");
		BaseIO.writeLong("reqFightResult", requestId);
		byte[] reqbytes = BaseIO.dos2DataArray("reqFightResult");
		BaseIO.closeDos("reqFightResult");
		NetSender.send((short) 4383, reqbytes);
	}

	/**
	 * The int is cast to byte, so only its low eight bits are kept; for example, 300 is stored as
	 * 44.
	 */
	public static void setPendingCode(int var) {
		cursorRestore = true;
		pendingCode = ((byte) var);
	}
	
	public static void resetBattle() {
		clearLists();
		clearCache();
	}

	// =========================================================
	public static void initEnemyLoseView() {
		enemyRect = new short[] {
				(short) (DialogScreen.dialogRect[0] + 5),
				(short) (DialogScreen.dialogRect[4] + 5+DialogScreen.footerGap),
				(short) (DialogScreen.dialogRect[2] - 10),
				(short) (DialogScreen.dialogRect[5] - 10-DialogScreen.footerGap) };
		
		listHeight = enemyRect[3];

		String[] names = {"enemylose_return"};
		UiWidgets.ScrollPanelManager.removePanel("enemylose");
		short[] panelRect = { DialogScreen.dialogRect[0], DialogScreen.dialogRect[4],
				DialogScreen.dialogRect[2], DialogScreen.dialogRect[5] };
		UiWidgets.ScrollPanelManager.addPanel("enemylose", panelRect);

		UiWidgets.ScrollPanelManager.touch();

		for (int i = 0; i < 2; i++) {
			UiWidgets.ScrollPanelManager.addItemFlagged("enemylose",
					enemyLoseOffsets[i], null, false, (byte) 44);
		}

		UiWidgets.MenuManager.removeGroup("enemylose", true);

		UiWidgets.CommandBuffer.addCommand(names[0], 40,
				2547, 2547, "返回", buttonY);
		int menuState = UiWidgets.MenuManager.addGroup("enemylose");
		if (menuState == 0) {
			// Right-aligned: the dialog's left edge plus its width, minus the width of TipPanel
			// item 40.
			UiWidgets.MenuManager.addItemWithPosition("enemylose", names[0], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - TipPanel.getItemWidth(40), DialogScreen.buttonY);
		}

		loseStep = 0;
		loseState = -1;

	}

	// reads a cached record text and stores it at the matching entry
	public static void loadRecordFile(String fname) {
		// Reads in a fixed order: the kind byte, then the id, then the text. For any kind other
		// than 0, nothing more is read and no layout runs.
		byte kind = BaseIO.readByte(fname);
		if (kind == 0) {
			int index = findIndexById(0, BaseIO.readLong(fname));
			// An id with no matching slot skips the text, but the rows are still laid out again.
			if (index >= 0) {
				altTexts[index] = BaseIO.readUTF(fname);
			}

			layoutBattleRows();
		}
	}

	/**
	 * Cast to byte, so indexes above 127 wrap to negative values.
	 */
	public static void setPhase(int index) {
		selectedIndex2 = (byte) index;
	}

	/**
	 * Drops every named container that the battle and defeat views register, so the next init
	 * starts with none.
	 */
	public static void clearBattleData() {
		// 删除纯文本容器
		UiWidgets.VerticalPanelCache.remove("battle");
		// 删除按钮容器
		UiWidgets.ScrollPanelManager.removePanel("battle");
		UiWidgets.ScrollPanelManager.removePanel("enemylose");
		UiWidgets.MenuManager.removeGroup("battle", true);
		UiWidgets.MenuManager.removeGroup("battledetail", true);
		UiWidgets.MenuManager.removeGroup("enemylose", true);
		UiWidgets.ScrollList.removeList("battleGene");
		UiWidgets.ScrollList.removeList("battleloseGene");
	}

	/**
	 * Rebuilds the defeat list over enemyRect with one row, sized 60, per entry. The entries come
	 * from enemyNames when isReady() holds, otherwise from answerList at currentCell. A null
	 * source leaves the list empty, and rows are added only when addList returns 0.
	 */
	public static void applyLoseGenes() {
		UiWidgets.ScrollList.removeList("battleloseGene");
		short[] listRect = { enemyRect[0],enemyRect[1],enemyRect[2], enemyRect[3] };
		int listState = UiWidgets.ScrollList.addList("battleloseGene", listRect);
		if (listState == 0) {
			int row = 60;
			if (isReady()) {
				if (enemyNames != null) {
					for (int i = 0; i < enemyNames.length; i++) {
						UiWidgets.ScrollList.addItem("battleloseGene", row);
					}
				}
			} else {
				if (answerList != null&&answerList[currentCell] != null) {
					for (int i = 0; i < answerList[currentCell].length; i++) {
						UiWidgets.ScrollList.addItem("battleloseGene", row);
					}
				}
			}
		}
	}

	/**
	 * Sends message 6154 with a one-byte payload, which is always 0 here.
	 */
	public static void sendBattleQuery() {
		int localflag = 0;
		NetSender.send((short) 6154, new byte[] { (byte) localflag });
	}

	/**
	 * Kind 33 searches table 1 and every other kind searches table 0. The kind then decides which
	 * stored key goes into appliedViewKey and which view is built. Example: kind 18 stores
	 * rowHeight2, builds layout 1, and requests content when itemTexts[0] at the slot is null.
	 * Kinds not listed only update the id, slot and boxKind.
	 */
	public static void onServerReply(long reportId, byte kind) {
		DialogScreen.isScrolling = true;
		requestId = reportId;
		if (kind == 33) {
			currentCell = findIndexById(1, requestId);
		} else {
			currentCell = findIndexById(0, requestId);
		}
		boxKind = kind;

		if (boxKind == 17) {
			appliedViewKey = lastPageKey;
			initBattleLayout(0);
			if (itemTexts[0][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 16) {
			appliedViewKey = listHeight2;
			resetMode();
			if (itemNames[currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1684,
						"di_联网请求战报", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 18) {
			appliedViewKey = rowHeight2;
			initBattleLayout(1);
			if (itemTexts[0][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 32 || boxKind == 33) {
			appliedViewKey = loadedCount;
			initMailDetail();
			setDialogKind(0);
			// Kind 32 reads the table-0 texts and kind 33 the table-1 texts, matching the table
			// searched above.
			int idx = (boxKind == 32) ? 0 : 1;
			if (itemTexts[idx][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 51 || boxKind == 50 || boxKind == 49 || boxKind == 48) {
			appliedViewKey = drawTabKey;
			initDetailPanel();
			if (itemTexts[0][currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1683,
						"di_联网请求内容", null));
				requestCheckMsg(requestId);
			}
		} else if (boxKind == 112) {
			appliedViewKey = listHeight2;
			resetMode();
			if (itemNames[currentCell] == null) {
				TipPanel.showMessage(TextRes.getText(1684,
						"di_联网请求战报", null));
				requestCheckMsg(requestId);
			}
		}
		// Every kind ends by syncing currentIndex and taking listCount from the length of row 0 of
		// copyIndexRow.
		currentIndex = currentCell;
		listCount = copyIndexRow(0).length;
	}

	public static void onPlayStart() {
	}

	public static void onPlayStop() {
	}

	/**
	 * Always -1, unlike NOT_FOUND_INDEX, which is -2.
	 */
	public static int getInvalidIndex() {
		return -1;
	}

}
