/*
 * Runs the achievement and title screens as one frame-driven state machine built entirely on
 * static fields. open picks the first screen. After that, update is called each frame and
 * dispatches on state to a per-screen update method; a return of 0 from one of these means "leave
 * this screen". paint dispatches on the same state to the matching draw method. Requests are
 * written with BaseIO and sent through NetSender. The on* reply handlers parse server data into
 * parallel arrays and rebuild the lists, so a request and its reply meet only through these shared
 * fields. viewMode picks the own arrays (0) or the viewed player's arrays (1).
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.TextRes;
import valneRen.gameHD.HdMainPage;
import valneRen.gameHD.HdRenderer;
import ui.ActionHandler;
import ui.CommandHandler;
import ui.DrawTextPanel;
import ui.ListTable;
import ui.ScrollPanelManager;
import ui.ScrollText;

/**
 * Achievement and title pages. Every list exists twice: one set for the own
 * player (view mode 0) and one for a viewed player (view mode 1).
 */
public class AchievePage {
    /**
     * Nickname granted by each own achievement, indexed [category][row]. An empty string means no
     * title, and openDetail and updateDetail use that to decide whether the title button exists.
     * Entries are filled only by onAchieveContent, so they stay null until the detail reply for
     * that row arrives.
     */
    public static String[][] achieveNicknames;
    /**
     * Set by open: 0 for the achievement page, 1 for the title page. paint uses it to choose what
     * to draw beneath the current state's screen.
     */
    public static int pageMode;
    /**
     * Achievement total for the viewed player. While it is 0, drawAchievePage shows a request
     * message in the header instead of done/total.
     */
    public static short otherAchieveTotal;
    /**
     * After the popup (state 10) closes, update copies this value into PageMain's temp status.
     */
    public static int returnStatus;
    public static int extraMode;
    public static short otherAchieveDone;
    public static byte reservedByte;
    /**
     * Number of cooling titles in the last -2 activation reply. initCoolList sizes its command
     * names and list rows from it, and updateCoolList uses it for focus limits and button moves.
     */
    public static int coolCount;
    /**
     * Ids of the viewed player's achievements, indexed [category][row]. onAchieveList allocates
     * the outer array with four categories. An inner array stays null until that category's reply
     * arrives, and loadAchieveList treats null as zero rows.
     */
    public static long[][] otherAchieveIds;
    public static int requestedStyle;
    /**
     * Focus on the cooling screen: 0 is the list, 1 the per-row activate buttons, 2 the bottom
     * group with cool-all and return. Input routing in updateCoolList and highlighting in
     * drawCoolList both depend on it.
     */
    public static int coolFocus;
    public static String[][] otherAchieveNames;
    public static final int FOCUS_CONTENT = 0;
    /**
     * 0 means cool only the title selected in the cool command group; 1 means cool every listed
     * title. Set in updateCoolList and read by update state 4 and by onCoolWithGoldResult to pick
     * the follow-up.
     */
    public static int coolRequestType;
    public static byte[][] otherAchieveStates;
    public static final int FOCUS_REWARD = 1;
    /**
     * Absolute end time of each cooling title. onActivateTitleResult adds PageMain.getCurTime() to
     * each remaining time it receives. getCoolRemainSeconds subtracts the current time again and
     * divides by 1000.
     */
    public static long[] coolEndTimes;
    public static long[][] otherAchieveProgress;
    public static final int FOCUS_BOTTOM = 2;
    public static boolean popupInited;
    public static long[][] otherAchieveTargets;
    public static int requestedTab;
    /**
     * Set true by initAchievePage when the pending new achievements span more than one category.
     * initPopup resets it.
     */
    public static boolean mixedNewCategories;
    public static String[][] otherAchieveDescs;
    public static int reservedState;
    /**
     * Popup focus: 0 is the list of new achievements, 1 the command group. initPopup starts it at
     * 1.
     */
    public static int popupFocus;
    public static String[][] otherAchieveConditions;
    public static int requestedOrder;
    /**
     * x, y, width and height of the return button. It is built in initAchievePage, hit-tested in
     * updateAchievePage and drawn in drawAchievePage.
     */
    public static short[] returnButtonRect;
    public static String[][] otherAchieveRewards;
    public static String[][] otherAchieveNicknames;
    /**
     * Rectangle of the show/hide button under the content area. Only the own view (viewMode 0)
     * tests or draws it.
     */
    public static short[] hideButtonRect;
    /**
     * Command selection read at the start of updatePopup, before this frame's input is handled. An
     * activation in the same frame therefore acts on the selection from before any movement.
     */
    public static int popupCommandIndex;
    public static boolean achieveListIsMine;
    /**
     * Fixed row height of the popup list, set by initPopup and used for both row layout and
     * separator placement in drawPopup.
     */
    public static int popupItemHeight;
    /**
     * One-shot switch for the automatic request in getAchieveDone. It is cleared once the request
     * has been sent.
     */
    public static boolean autoRequestAchieve;
    /**
     * Popup list area derived from DialogScreen.dialogRect. drawPopup rebuilds it the same way if
     * initPopup has not run.
     */
    public static short[] popupListRect;
    public static boolean autoRequestTitles;
    /**
     * Selected category tab, 0 to 3, used as the first index into every achievement array.
     * initAchievePage sets it to -1 so the first update sees a change. Several paths reset -1 to 0
     * before indexing.
     */
    public static int category;
    /**
     * Raw ListTable result for the popup list, decoded in updatePopup: 10000 or more means a row
     * was activated, and -100 or less means a pointer selection.
     */
    public static int popupSelection;
    /**
     * Focus on the achievement page: 0 is the list rows, 4 the hide button (own view only), 5 the
     * return button. handleMyListAction and handleOtherListAction branch on it.
     */
    public static int listFocus;
    public static int reservedIndex;
    public static short titleTotal;
    /**
     * Decoded ListTable result for the achievement list. updateAchievePage reduces encoded values
     * to a row index, and drawAchievePage draws the highlight frame on that row.
     */
    public static int selectedRow;
    public static boolean reservedSwitch;
    /**
     * Id of the own active title. -1 means none, and initTitleList adds the cancel-activation
     * button only when it is not -1. drawTitlePage writes 0 over -1.
     */
    public static long currentTitleId;
    public static int rowHeight;
    public static String currentTitleName;
    /**
     * Row of the selected achievement within category, kept in step with the list each frame. It
     * is the second index into every achievement array used by the detail screens.
     */
    public static int selectedIndex;
    public static int reservedLeft;
    public static long[] titleIds;
    public static int reservedTop;
    public static byte[] titleColors;
    public static int reservedWidth;
    /**
     * One-based category byte for each new achievement. showNewAchieveTip points it at
     * newAchieveCategories. Element 0 chooses the tab opened by initAchievePage and by the popup's
     * check command.
     */
    public static byte[] popupCategories;
    public static String[] titleNames;
    public static int reservedHeight;
    public static String[] popupNames;
    public static String[] titleStates;
    public static int reservedCount;
    public static String[] titleRewards;
    public static int reservedOffset;
    public static String[] titleDescs;
    /**
     * Content area inside panelRect: 25 in from the left, starting below the dialog subtitle, 50
     * narrower than the panel, and stopping above a row tall enough for the return button plus 25.
     */
    public static short[] contentRect;
    /**
     * runTipSprites, drawTip and showNewAchieveTip use the same sprite names as string literals,
     * so changing one of these constants alone does not rename the sprite they create.
     */
    public static final String ACHIEVE_TIP_SPRITE = "achievetip1";
    public static boolean[] titleOwned;
    public static final int ACHIEVE_TIP_RES = 5141;
    public static long[] titleExpireTimes;
    /**
     * Own show/hide setting. It picks the image of the hide button (3778 or 3779) and the text of
     * the confirm dialog in handleMyListAction.
     */
    public static boolean achieveHidden;
    public static final String ACHIEVE_SPRITE = "achieveSprise";
    public static short otherTitleTotal;
    public static int detailFocus;
    public static final int ACHIEVE_SPRITE_RES = 8465;
    public static long otherCurrentTitleId;
    public static String otherCurrentTitleName;
    /**
     * Height of the name bar on the detail screen, set by openDetail to lineHeight + 5. Every
     * vertical offset in openDetail, updateDetail and drawDetail includes it.
     */
    public static int titleBarHeight;
    public static long[] otherTitleIds;
    public static boolean hasNewAchieve;
    public static byte[] otherTitleColors;
    /**
     * Ids of newly reached achievements, parallel to newAchieveCategories and newAchieveNames.
     * onNewAchieveBrief and onNewAchieveNotice fill them.
     */
    public static long[] newAchieveIds;
    public static String[] otherTitleNames;
    /**
     * Dialog panel rectangle taken from DialogScreen.getPanelRect in initAchievePage. All
     * achievement page geometry is derived from it.
     */
    public static short[] panelRect;
    public static byte[] newAchieveCategories;
    public static String[] otherTitleStates;
    public static short[] reservedAreaRect;
    /**
     * Selected index of the reward command group, sampled at the top of each updateDetail call for
     * the focus-transition checks.
     */
    public static int rewardCommandIndex;
    public static String[] newAchieveNames;
    public static String[] otherTitleRewards;
    public static short[] reservedIconRect;
    /**
     * Per-entry read flags. onNewAchieveNotice allocates them; onNewAchieveBrief does not.
     */
    public static boolean[] newAchieveRead;
    public static String[] otherTitleDescs;
    public static short[] reservedTextRect;
    /**
     * True for entries whose notice carried a title id other than -1.
     */
    public static boolean[] newAchieveHasTitle;
    public static boolean[] otherTitleOwned;
    /**
     * Asks paint for a full-screen background fill on the next frame. paint clears it only in
     * state 1, or in state 0 with pageMode 0. drawCoolTip clears it itself after filling.
     */
    public static boolean needRepaint;
    public static short[] newAchieveTitleIds;
    /**
     * Owner flag of the last title list reply, whichever set it filled.
     */
    public static boolean titleListIsMine;
    /**
     * Current screen. The literal values used by update and paint equal the STATE_ constants
     * declared here.
     */
    public static int state;
    /**
     * State byte of the achievement shown in the detail screen. When it is 2, the reward button
     * and reward line appear.
     */
    public static int detailAchieveState;
    /**
     * Count from the last brief or notice reply. initPopup caps popup rows at three, and
     * initAchievePage scans this many categories.
     */
    public static int newAchieveCount;
    public static final int STATE_TITLES = 0;
    /**
     * Origin of an activation request: 0 from the title detail, 1 a cancel, 2 from the confirm in
     * state 6. onActivateTitleResult shows a success message only for 0 and 1.
     */
    public static int activationType;
    /**
     * Hidden flag exactly as sent in the last own list reply, kept apart from achieveHidden, which
     * the toggle reply also changes.
     */
    public static boolean serverHidden;
    public static final int RESULT_COOLING = -2;
    public static final int STATE_ACHIEVEMENTS = 1;
    /**
     * Dialog content width minus 10. Set in initTitlePage together with titleAreaHeight.
     */
    public static int titleAreaWidth;
    public static short achieveTotal;
    /**
     * Sum of coolGold over all cooling titles. It is reset to 0 at the start of every activation
     * reply and shown in the cool-all confirm.
     */
    public static long coolAllGold;
    public static final int STATE_DETAIL = 2;
    public static int titleAreaHeight;
    public static short achieveDone;
    /**
     * Gold cost per cooling title, parallel to coolTitleIds and coolTitleNames. The single-title
     * confirm shows the selected entry.
     */
    public static long[] coolGold;
    public static final int STATE_COOLDOWN = 3;
    public static final byte CATEGORY_COUNT = 4;
    public static String[] coolTitleNames;
    public static final int STATE_COOLDOWN_CONFIRM = 4;
    public static long[][] achieveIds;
    public static long[] coolTitleIds;
    public static final int STATE_RESERVED_5 = 5;
    /**
     * Focus on the title page: 0 is the list, 1 the rules/return command group, 2 the
     * cancel-activation button.
     */
    public static int titleFocus;
    public static String[][] achieveNames;
    public static final int STATE_ACTIVATE_CONFIRM = 6;
    /**
     * Row in the own title arrays, refreshed every frame from the title list selection. It is used
     * for the detail text and for activation.
     */
    public static int selectedTitle;
    public static byte[][] achieveStates;
    public static final int STATE_COOLDOWN_TIP = 7;
    /**
     * True from initTitlePage until initTitleList finds the requested names array. While it is
     * true, drawTitlePage shows loading text and updateTitlePage rebuilds the list as soon as the
     * names arrive.
     */
    public static boolean titlesLoading;
    public static long[][] achieveProgress;
    public static final int STATE_RULES = 8;
    public static long[][] achieveTargets;
    public static final int STATE_RESERVED_9 = 9;
    /**
     * 0 is the own view, 1 the viewed player's view. update also treats 2 and 3 as exits back to
     * the main scene.
     */
    public static int viewMode;
    public static String[][] achieveDescs;
    public static final int STATE_POPUP = 10;
    public static String[][] achieveConditions;
    public static final int STATE_HIDE_CONFIRM = 11;
    public static String[][] achieveRewards;
    /**
     * Screen size is captured when the class loads and refreshed by open. The derived widths in
     * the static block are not recomputed.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    /**
     * Fixed line height used for all detail and cooling layout arithmetic.
     */
    public static int lineHeight = 18;
    public static final int buttonHeight = TipPanel.getItemHeight(8);
    /**
     * Margin scaled from screen width. Example: width 480 gives 480 * 5 / 240 = 10, so
     * smallButtonWidth is 60 and wideButtonWidth is 80.
     */
    public static int margin;
    public static int reservedMargin;
    public static int smallButtonWidth;
    public static int wideButtonWidth;
    public static boolean needRefresh;
    public static String categoryPanelKey;
    public static String achieveListKey;
    /**
     * One flag per category tab meaning its list is being fetched. While it is true,
     * updateAchievePage shows loading. drawAchievePage recomputes it every frame from whether the
     * names array exists.
     */
    public static boolean[] categoryRequesting;
    public static String detailPanelKey;
    /**
     * Full text given to the detail text panel. updateDetail measures it each frame to decide
     * whether the panel scrolls.
     */
    public static String detailText;
    public static String rewardCommandKey;
    public static String detailReturnKey;
    public static boolean reservedEnabled;
    public static String extraText;
    /**
     * Layout of the detail screen. onAchieveContent chooses 0 (an unfinished achievement) or 1
     * (one with nickname and reward lines); updateTitlePage chooses 2 (a title). openDetail also
     * handles 3 by adding only the reward button.
     */
    public static int detailMode;
    public static String titleListKey;
    public static String cancelKey;
    /**
     * Whether the cancel-activation button is registered on the title page. initTitleList sets it
     * when the own reply shows an active title.
     */
    public static boolean cancelVisible;
    /**
     * Colour for each category. Title colour bytes are one-based and index it after subtracting 1.
     */
    public static int[] categoryColors;
    public static String coolCommandKey;
    public static String coolReturnKey;
    public static String coolListKey;
    public static String popupListKey;
    public static String popupCommandKey;
    /**
     * Popup geometry: 240x160, centred horizontally, with its vertical centre at 3/5 of the screen
     * height. Example: for a 480x320 screen the static block gives x = 120 and y = 192 - 80 = 112.
     */
    public static int popupWidth;
    public static int popupHeight;
    public static int popupX;
    public static int popupY;
    /**
     * Cleared when the popup list reports a pointer selection (-100 or less). The next activation
     * then only sets it back and does nothing else.
     */
    public static boolean popupAcceptInput;
    public static boolean reservedVisible;
    /**
     * True while the new-achievement sprites play. paint draws them, and checkNewAchieve waits
     * until they finish.
     */
    public static boolean tipShowing;
    public static String tipImageName;
    /**
     * Bit masks cleared when list replies arrive. The automatic requests in getAchieveDone and
     * requestTitlesIfNeeded run only while the matching mask is zero.
     */
    public static short achieveDirtyFlags;
    /**
     * Expiry of the own active title, copied from the title reply. It stays -1 until a reply names
     * a matching id.
     */
    public static long currentTitleExpire;
    public static int titleDirtyFlags;

    static {
        // Derived sizes are computed once from the screen width when the class loads.
        int width = screenWidth;
        int marginValue = width * 5 / 240;
        margin = marginValue;
        reservedMargin = 0;
        smallButtonWidth = marginValue * 2 + 40;
        wideButtonWidth = marginValue * 2 + 60;
        needRefresh = false;
        categoryPanelKey = "lableachieve";
        achieveListKey = "achievelist";
        // One loading flag per tab, all false until a tab is first requested.
        categoryRequesting = new boolean[]{false, false, false, false};
        detailPanelKey = "achievepanel";
        detailText = "";
        rewardCommandKey = "receivecom";
        detailReturnKey = "receivereturn1";
        reservedEnabled = true;
        extraText = "";
        detailMode = 2;
        titleListKey = "minetitlelist";
        cancelKey = "canclerelive";
        cancelVisible = false;
        // RGB values in category order. drawAchieveRow keeps its own array whose first entry
        // differs from this one.
        categoryColors = new int[]{28864, 45136, 16760832, 10486015};
        coolCommandKey = "comcallcool";
        coolReturnKey = "comcallcoolreturn";
        coolListKey = "itemlistcallcool";
        popupListKey = "achievepoplist";
        popupCommandKey = "achievepopcom";
        popupWidth = 240;
        popupHeight = 160;
        popupX = (width - 240) / 2;
        // 160 / 2 centres the 160-pixel popup on the 3/5 line.
        popupY = screenHeight * 3 / 5 - 160 / 2;
        popupAcceptInput = true;
        reservedVisible = false;
        tipShowing = false;
        tipImageName = "achievespriteimage";
        achieveDirtyFlags = 0;
        // -1 marks "no expiry received yet".
        currentTitleExpire = -1L;
        titleDirtyFlags = 0;
    }

    public static int getExtraMode() {
        return extraMode;
    }

    public static int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Mode 0 opens the achievement list (state 1), mode 1 the title list (state 0). Any other mode
     * sets only pageMode and the screen size. The screen size is read again before either init
     * runs, because the layout that follows depends on it.
     */
    public static void open(int mode) {
        pageMode = mode;
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        if (mode == 0) {
            state = 1;
            initAchievePage();
        } else if (mode == 1) {
            state = 0;
            initTitlePage();
        }
        DialogScreen.setCompactMode(false);
        HdRenderer.refresh();
    }

    /**
     * Sets up the achievement page: tab panel, return and hide buttons, and the list area, all
     * derived from the dialog panel rectangle. Dropping only the names and ids of the current view
     * makes drawAchievePage and updateAchievePage treat every tab as unloaded, so tabs are fetched
     * again as they are visited. onAchieveList reallocates all nine arrays when the ids are null.
     */
    public static void initAchievePage() {
        if (viewMode == 1) {
            otherAchieveNames = null;
            otherAchieveIds = null;
        } else {
            achieveNames = null;
            achieveIds = null;
        }
        // Each tab gets the same resource for both of its images.
        short[][] tabRes = new short[4][];
        int defaultCategory = 0;
        tabRes[0] = new short[]{10504, 10504};
        tabRes[1] = new short[]{10505, 10505};
        tabRes[2] = new short[]{10506, 10506};
        tabRes[3] = new short[]{10507, 10507};
        short[] panel = DialogScreen.getPanelRect();
        panelRect = panel;
        short[] content = new short[4];
        // Example: panel (0, 0, 400, 300) with subtitle 30 gives content x 25, y 30, width 350,
        // and height 300 - 30 - (button height + 25).
        content[0] = (short) (panel[0] + 25);
        short panelTop = panel[1];
        int subtitle = DialogScreen.subtitleY;
        content[1] = (short) (panelTop + subtitle);
        short[] panelArea = panelRect;
        content[2] = (short) (panelArea[2] - 50);
        content[3] = (short) (panelArea[3] - subtitle - (TipPanel.getItemHeight(40) + 25));
        contentRect = content;
        ScrollPanelManager.removePanel(categoryPanelKey);
        String panelKey = categoryPanelKey;
        short[] tabRect = new short[4];
        short[] contentArea = contentRect;
        tabRect[0] = contentArea[0];
        // The tab panel reaches 5 pixels above the content area and is 5 taller, so the tabs sit
        // on its top edge.
        tabRect[1] = (short) (contentArea[1] - 5);
        tabRect[2] = contentArea[2];
        tabRect[3] = (short) (contentArea[3] + 5);
        ScrollPanelManager.addPanel(panelKey, tabRect);
        for (int tab = 0; tab < 4; tab++) {
            ScrollPanelManager.addTab(categoryPanelKey, tabRes[tab], "", false, (byte) 43);
        }
        int returnWidth = TipPanel.getItemWidth(40);
        int returnHeight = TipPanel.getItemHeight(40);
        short[] returnRect = new short[4];
        short[] panelA = panelRect;
        // The return button sits 25 inside the panel's right edge and 15 above its bottom edge.
        returnRect[0] = (short) (panelA[0] + panelA[2] - 25 - TipPanel.getItemWidth(40));
        short[] panelB = panelRect;
        returnRect[1] = (short) (panelB[1] + panelB[3] - 15 - returnHeight);
        returnRect[2] = (short) returnWidth;
        // The hide button below reuses this height.
        short rectHeight = returnRect[3] = (short) returnHeight;
        returnButtonRect = returnRect;
        short[] hideRect = new short[4];
        short[] contentB = contentRect;
        hideRect[0] = (short) (contentB[0] + 5);
        // The hide button sits 3 pixels under the content area and 5 in from its left.
        hideRect[1] = (short) (contentB[1] + contentB[3] + 3);
        hideRect[2] = (short) wideButtonWidth;
        hideRect[3] = rectHeight;
        hideButtonRect = hideRect;
        // The list begins below the header row drawn by drawAchievePage.
        int listTop = contentB[1] + DialogScreen.titleHeight + 5;
        ListTable.removeList(achieveListKey);
        short[] listRect = new short[4];
        short[] contentC = contentRect;
        listRect[0] = (short) (contentC[0] + 10);
        listRect[1] = (short) listTop;
        // 40 pixels are kept free at the right for the scroll bar.
        listRect[2] = (short) (contentC[2] - 40);
        listRect[3] = (short) (contentC[1] + contentC[3] - listTop - 10);
        ListTable.addList(achieveListKey, listRect);
        // Setting -1 guarantees that the first updateAchievePage sees a category change and loads
        // or requests the selected tab.
        category = -1;
        listFocus = 0;
        // With new achievements pending, the own view opens on the tab of the first one; otherwise
        // it opens tab 0.
        if (viewMode == 0) {
            if (popupCategories != null) {
                for (int index = 0; index < newAchieveCount; index++) {
                    byte[] categories = popupCategories;
                    // The first entry whose category differs from entry 0 marks the set as mixed
                    // and ends the scan.
                    if (categories[0] != categories[index]) {
                        mixedNewCategories = true;
                        break;
                    }
                    mixedNewCategories = false;
                    if (categories[0] > categories[index]) {
                        categories[0] = categories[index];
                    }
                }
                String key = categoryPanelKey;
                byte[] categories = popupCategories;
                ScrollPanelManager.selectItem(key,
                        categories[0] > 0 && categories[0] <= 4 ? categories[0] - 1 : defaultCategory);
            } else {
                ScrollPanelManager.selectItem(categoryPanelKey, 0);
            }
        } else {
            ScrollPanelManager.selectItem(categoryPanelKey, 0);
        }
        DialogScreen.resetInput();
        HdRenderer.refresh();
    }

    /**
     * Builds the detail screen for both achievements and titles: a scrollable text panel, a reward
     * command group placed on the nickname and reward lines, and a bottom return group. The chosen
     * buttons depend on detailMode. Reward buttons are positioned relative to the text, which lets
     * updateDetail move them as the text scrolls.
     */
    public static void openDetail(String text, int achieveState) {
        detailAchieveState = achieveState;
        titleBarHeight = lineHeight + 5;
        // Commands by index: 0 is placed on the nickname line, 1 on the reward line, 2 is return,
        // 3 is activate. The names are the keys used to register them.
        String[] commandNames = {"RecieveName", "MineCall", "RescieveReturn", "relive"};
        String[] commandTexts = {"\u9886\u53d6\u5956\u52b1", "\u79f0\u53f7", "\u8fd4\u56de", "\u6fc0\u6d3b"};
        short[] commandRes = {2545, 2639, 2547, 3553};
        // Old groups and the old message are removed so the groups below are rebuilt with fresh
        // positions on every call.
        CommandHandler.removeGroup(detailReturnKey, true);
        CommandHandler.removeGroup(rewardCommandKey, true);
        DrawTextPanel.removeMessage(detailPanelKey);
        int modeValue = detailMode;
        // Mode 1 registers the nickname and reward commands, mode 2 activate, mode 3 only the
        // first command. Return is registered in every mode.
        if (modeValue == 1) {
            ActionHandler.addCommand(commandNames[0], 8, commandRes[0], commandRes[0], commandTexts[0], smallButtonWidth);
            ActionHandler.addCommand(commandNames[1], 8, commandRes[1], commandRes[1], commandTexts[1], wideButtonWidth);
        } else if (modeValue == 2) {
            ActionHandler.addCommand(commandNames[3], 8, commandRes[3], commandRes[3], commandTexts[3], wideButtonWidth);
        } else if (modeValue == 3) {
            ActionHandler.addCommand(commandNames[0], 8, commandRes[0], commandRes[0], commandTexts[0], smallButtonWidth);
        }
        ActionHandler.addCommand(commandNames[2], 8, commandRes[2], commandRes[2], commandTexts[2], smallButtonWidth);
        if (CommandHandler.addGroup(rewardCommandKey) == 0) {
            // Top of the text area: inner top, plus header resource 2933, plus the name bar, plus
            // two 10-pixel gaps. updateDetail and drawDetail use the same formula, so all three
            // must change together.
            int textTop = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + titleBarHeight + 10;
            int textWidth = screenWidth - 10 - TipPanel.innerX * 2;
            if (detailMode == 1) {
                String desc = achieveDescs[category][selectedIndex];
                int wrapWidth = textWidth - 15;
                int descHeight = TipPanel.getTextHeight(desc, wrapWidth);
                // When the condition line is wider than the text area it wraps, so its wrapped
                // height minus the one line already counted is added. This shifts the buttons
                // below it down.
                if (textWidth - BasePaint.getStringWidth("\n(" + achieveConditions[category][selectedIndex] + ")") <= 0) {
                    descHeight = descHeight
                            + TipPanel.getTextHeight("(" + achieveConditions[category][selectedIndex] + ")", wrapWidth)
                            - lineHeight;
                }
                // A reward of "<br/>" is rewritten to empty, so every later empty-string test
                // treats it as no reward.
                if (achieveRewards[category][selectedIndex].equals("<br/>")) {
                    achieveRewards[category][selectedIndex] = "";
                }
                if (!achieveNicknames[category][selectedIndex].equals("")) {
                    String groupKey = rewardCommandKey;
                    String commandName = commandNames[0];
                    short buttonX = (short) (TipPanel.innerX + TipPanel.innerWidth - smallButtonWidth - 5 - 12);
                    int line = lineHeight;
                    CommandHandler.addItemWithPosition(groupKey, commandName, buttonX,
                            (short) (textTop + 5 + line * 2 + descHeight + (line - buttonHeight) / 2));
                }
                // The reward button exists only when a reward is present and the achievement state
                // is 2.
                if (!achieveRewards[category][selectedIndex].equals("") && achieveState == 2) {
                    String groupKey = rewardCommandKey;
                    String commandName = commandNames[1];
                    int right = TipPanel.innerX + TipPanel.innerWidth;
                    int wide = wideButtonWidth;
                    short buttonX = (short) (right - wide - 5 - wide / 2);
                    // This 5 matches the +5 already added for the nickname button. The reward line
                    // sits two lines further down, at line * 4.
                    textTop += 5;
                    int line = lineHeight;
                    CommandHandler.addItemWithPosition(groupKey, commandName, buttonX,
                            (short) (textTop + line * 4 + descHeight + (line - buttonHeight) / 2));
                }
            }
        }
        if (CommandHandler.addGroup(detailReturnKey) == 0) {
            // In title mode the activate button sits at the bottom left, so it becomes index 0 and
            // return becomes index 1.
            if (detailMode == 2) {
                CommandHandler.addItemWithPosition(detailReturnKey, commandNames[3], (short) (TipPanel.innerX + 5),
                        (short) (TipPanel.innerY + TipPanel.innerHeight - 4 - buttonHeight));
            }
            CommandHandler.addItemWithPosition(detailReturnKey, commandNames[2],
                    (short) (TipPanel.innerX + TipPanel.innerWidth - smallButtonWidth - 5),
                    (short) (TipPanel.innerY + TipPanel.innerHeight - 4 - buttonHeight));
        }
        int panelTop = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + titleBarHeight;
        // The text panel ends above the bottom button row, with 20 pixels left as a gap.
        int panelHeight = TipPanel.innerY + TipPanel.innerHeight - 2 - buttonHeight - 20 - panelTop;
        detailText = text;
        short[] textRect = {(short) (TipPanel.innerX + 5), (short) (panelTop + 5),
                (short) (BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2), (short) panelHeight};
        DrawTextPanel.addMessage(detailPanelKey, textRect);
        // Content is measured 10 narrower than the panel. DrawTextPanel scrolls only when this
        // height exceeds the panel height.
        int contentHeight = TipPanel.getTextHeight(text, textRect[2] - 10);
        DrawTextPanel.setSize(detailPanelKey, textRect[2], contentHeight);
        int focusMode = detailMode;
        // Mode 1 starts focus on the reward group's last item unless there is neither a nickname
        // nor an active reward, in which case it starts on the return group. Mode 2 starts on
        // activate. Other modes start on the last return item.
        if (focusMode == 1) {
            detailFocus = 1;
            if (achieveNicknames[category][selectedIndex].equals("")
                    && (achieveRewards[category][selectedIndex].equals("") || detailAchieveState != 2)) {
                detailFocus = 2;
            } else {
                String groupKey = rewardCommandKey;
                CommandHandler.setSelectedIndex(groupKey, CommandHandler.getFreeIndex(groupKey) - 1);
            }
        } else if (focusMode == 2) {
            CommandHandler.setSelectedIndex(detailReturnKey, 0);
            detailFocus = 2;
        } else {
            String groupKey = detailReturnKey;
            CommandHandler.setSelectedIndex(groupKey, CommandHandler.getFreeIndex(groupKey) - 1);
            detailFocus = 2;
        }
        needRepaint = true;
    }

    /**
     * Rebuilds the achievement list rows for the current tab, using the current view's id arrays;
     * a missing outer or inner array yields zero rows. The rows follow the selected category, not
     * the category of the reply that triggered the call. Every row is 40 high. With no rows, focus
     * moves to the hide button (own view) or the return button.
     */
    public static void loadAchieveList() {
        rowHeight = 40;
        ListTable.clearItems(achieveListKey);
        int length;
        if (viewMode == 1) {
            long[][] ids = otherAchieveIds;
            if (ids != null) {
                int categoryIndex = category;
                if (ids[categoryIndex] != null) {
                    length = ids[categoryIndex].length;
                } else {
                    length = 0;
                }
            } else {
                length = 0;
            }
        } else {
            long[][] ids = achieveIds;
            if (ids != null) {
                int categoryIndex = category;
                if (ids[categoryIndex] != null) {
                    length = ids[categoryIndex].length;
                } else {
                    length = 0;
                }
            } else {
                length = 0;
            }
        }
        for (int row = 0; row < length; row++) {
            ListTable.addItem(achieveListKey, rowHeight);
        }
        if (length > 0) {
            listFocus = 0;
            ListTable.setSelected(achieveListKey, 0);
        } else if (viewMode == 1) {
            listFocus = 5;
        } else {
            listFocus = 4;
        }
    }

    /**
     * Prepares the new-achievement popup: a check command at the dialog's bottom left, a return
     * command at its bottom right, and a list of at most three rows. Example: five new
     * achievements give three rows, two give two, and a count of zero or below gives an empty
     * list, which drawPopup reports with a no-data message. Focus starts on the commands.
     */
    public static void initPopup() {
        popupInited = true;
        int row = 0;
        mixedNewCategories = false;
        // The resource height is read but not stored.
        BaseRes.getResHeight(2933, 0);
        popupItemHeight = 30;
        int checkWidth = TipPanel.getItemWidth(41);
        int returnWidth = TipPanel.getItemWidth(40);
        int returnHeight = TipPanel.getItemHeight(40);
        String[] commandNames = {"CheckAchiName", "AchievePopReturn"};
        String[] commandTexts = {"\u67e5\u770b\u6210\u5c31", "\u8fd4\u56de"};
        short[] commandRes = {3496, 2547};
        ActionHandler.addCommand(commandNames[0], 41, commandRes[0], commandRes[0], commandTexts[0], checkWidth);
        ActionHandler.addCommand(commandNames[1], 40, commandRes[1], commandRes[1], commandTexts[1], returnWidth);
        int groupResult = CommandHandler.addGroup(popupCommandKey);
        int rowCount = 3;
        if (groupResult == 0) {
            String checkGroupKey = popupCommandKey;
            String checkCommand = commandNames[0];
            short[] checkDialog = DialogScreen.dialogRect;
            CommandHandler.addItemWithPosition(checkGroupKey, checkCommand, checkDialog[0],
                    checkDialog[1] + checkDialog[3] - 15 - returnHeight);
            String returnGroupKey = popupCommandKey;
            String returnCommand = commandNames[1];
            short[] returnDialog = DialogScreen.dialogRect;
            CommandHandler.addItemWithPosition(returnGroupKey, returnCommand, returnDialog[0] + returnDialog[2] - returnWidth,
                    returnDialog[1] + returnDialog[3] - 15 - returnHeight);
        }
        short[] listRect = new short[4];
        short[] dialog = DialogScreen.dialogRect;
        listRect[0] = (short) (dialog[0] + 5);
        // dialogRect entries 4 and 5 give the list's top and height; entries 0 to 3 give the
        // dialog's outer bounds.
        listRect[1] = (short) (dialog[4] + 5);
        listRect[2] = (short) (dialog[2] - 10);
        listRect[3] = (short) (dialog[5] - 10);
        popupListRect = listRect;
        ListTable.clearItems(popupListKey);
        int count = newAchieveCount;
        if (count <= 2) {
            rowCount = count;
        }
        ListTable.addList(popupListKey, popupListRect);
        for (; row < rowCount; row++) {
            ListTable.addItem(popupListKey, popupItemHeight);
        }
        popupFocus = 1;
    }

    public static void showTitleCoolingTip() {
        TipPanel.showMessage(TextRes.getText(2063,
                "di_\u63d0\u793a\u79f0\u53f7\u7cfb\u7edf\u51b7\u5374\u5269\u4f59", null));
        TipPanel.setWaiting(false);
    }

    /**
     * Builds the cooling screen. Each cooling title gets an activate button in coolCommandKey,
     * named "CallCoolRelive" plus its index. coolReturnKey holds cool-all (only when titles exist)
     * on the left and return on the right. Example, coolCount 2: names 0 and 1 are the row
     * buttons, 2 is return and 3 is cool-all. With no titles, return is the only item in
     * coolReturnKey, at index 0.
     */
    public static void initCoolList() {
        int count = coolCount;
        String[] commandNames = new String[count + 2];
        String[] commandTexts = new String[count + 2];
        short[] commandRes = new short[count + 2];
        int row = 0;
        int index = 0;
        int total;
        // After this loop, total equals coolCount, so the fixed commands land right after the row
        // commands.
        while (true) {
            total = coolCount;
            if (index >= total) {
                break;
            }
            commandNames[index] = "CallCoolRelive" + index;
            commandTexts[index] = "\u7acb\u5373\u6fc0\u6d3b";
            commandRes[index] = 3553;
            index++;
        }
        commandNames[total] = "CallCoolReturn";
        commandTexts[total] = "\u8fd4\u56de";
        commandRes[total] = 2547;
        commandNames[total + 1] = "CallCoolAll";
        commandTexts[total + 1] = "\u51b7\u5374\u5168\u90e8";
        commandRes[total + 1] = 3579;
        CommandHandler.removeGroup(coolCommandKey, true);
        ListTable.removeList(coolListKey);
        int commandIndex = 0;
        int currentCount;
        while (true) {
            currentCount = coolCount;
            if (commandIndex >= currentCount) {
                break;
            }
            ActionHandler.addCommand(commandNames[commandIndex], 8, commandRes[commandIndex], commandRes[commandIndex],
                    commandTexts[commandIndex], wideButtonWidth);
            commandIndex++;
        }
        // Cool-all is registered only when there is at least one cooling title.
        if (currentCount != 0) {
            ActionHandler.addCommand(commandNames[currentCount + 1], 8, commandRes[currentCount + 1],
                    commandRes[currentCount + 1], commandTexts[currentCount + 1], wideButtonWidth);
        }
        int returnIndex = coolCount;
        ActionHandler.addCommand(commandNames[returnIndex], 8, commandRes[returnIndex], commandRes[returnIndex],
                commandTexts[returnIndex], smallButtonWidth);
        if (CommandHandler.addGroup(coolCommandKey) == 0) {
            for (int item = 0; item < coolCount; item++) {
                String groupKey = coolCommandKey;
                String commandName = commandNames[item];
                int right = TipPanel.innerX + TipPanel.innerWidth;
                int small = smallButtonWidth;
                // Initial row button positions. updateCoolList moves them every frame to follow
                // the list scroll.
                CommandHandler.addItemWithPosition(groupKey, commandName, (short) (right - small - 5 - small / 2),
                        (short) (TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + 10 + lineHeight * item + 5));
            }
        }
        if (CommandHandler.addGroup(coolReturnKey) == 0) {
            int countNow = coolCount;
            if (countNow != 0) {
                CommandHandler.addItemWithPosition(coolReturnKey, commandNames[countNow + 1], (short) (TipPanel.innerX + 5),
                        (short) (TipPanel.innerY + TipPanel.innerHeight - 4 - buttonHeight));
            }
            CommandHandler.addItemWithPosition(coolReturnKey, commandNames[coolCount],
                    (short) (TipPanel.innerX + TipPanel.innerWidth - smallButtonWidth - 5),
                    (short) (TipPanel.innerY + TipPanel.innerHeight - 4 - buttonHeight));
        }
        int listTop = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0);
        int listHeight = TipPanel.innerY + TipPanel.innerHeight - 2 - buttonHeight - 20 - listTop;
        short[] listRect = {(short) (TipPanel.innerX + 5), (short) (listTop + 5),
                (short) (BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2), (short) listHeight};
        // Rows are lineHeight + 5 high, so 23 with the default 18.
        if (ListTable.addList(coolListKey, listRect) == 0) {
            for (; row < coolCount; row++) {
                ListTable.addItem(coolListKey, lineHeight + 5);
            }
        }
        coolFocus = 1;
    }

    /**
     * Rebuilds the title list from the current view's names. When the names exist it clears
     * titlesLoading. In the own view it also rebuilds the cancel-activation button whenever a
     * title is active. Rows are max(2 * lineHeight, 40), so 40 with the default line height. The
     * list always restarts with focus and selection on row 0.
     */
    public static void initTitleList() {
        ListTable.removeList(titleListKey);
        int itemHeight = lineHeight * 2;
        if (itemHeight < 40) {
            itemHeight = 40;
        }
        int length;
        if (viewMode == 1) {
            String[] names = otherTitleNames;
            if (names != null) {
                titlesLoading = false;
                length = names.length;
            } else {
                length = 0;
            }
        } else if (titleNames != null) {
            titlesLoading = false;
            CommandHandler.removeGroup(cancelKey, true);
            if (currentTitleId != -1L) {
                cancelVisible = true;
                // cancelVisible stays true once set here; initTitlePage resets it.
                ActionHandler.addCommand("cancle_relive", 8, 3558, 3558, "\u53d6\u6d88\u6fc0\u6d3b", wideButtonWidth);
                if (CommandHandler.addGroup(cancelKey) == 0) {
                    String groupKey = cancelKey;
                    short[] cancelDialog = DialogScreen.dialogRect;
                    CommandHandler.addItemWithPosition(groupKey, "cancle_relive",
                            cancelDialog[0] + cancelDialog[2] - TipPanel.getItemWidth(8),
                            TipPanel.contentTop + lineHeight * 2 + 8 + 5 + 5 - 5 - 2 - buttonHeight);
                }
            }
            length = titleNames.length;
        } else {
            length = 0;
        }
        short[] listRect = new short[4];
        short[] dialog = DialogScreen.dialogRect;
        listRect[0] = (short) (dialog[0] + 5);
        // The list begins under two header text lines drawn by drawTitlePage.
        listRect[1] = (short) (dialog[4] + BasePaint.getFontHeight() * 2 + 10);
        short[] dialogSize = DialogScreen.dialogRect;
        listRect[2] = (short) (dialogSize[2] - 30);
        listRect[3] = (short) (dialogSize[5] - BasePaint.getFontHeight() * 2 - 15);
        if (ListTable.addList(titleListKey, listRect) == 0) {
            for (int row = 0; row < length; row++) {
                ListTable.addItem(titleListKey, itemHeight);
            }
        }
        titleFocus = 0;
        ListTable.setSelected(titleListKey, 0);
    }

    /**
     * Sets up the title page commands and requests the title list for the current view. The cancel
     * button is added later by initTitleList, once the own reply shows an active title. The same
     * key names both a command group and a ListTable list; they are separate registries.
     */
    public static void initTitlePage() {
        cancelVisible = false;
        String[] commandNames = {"mainlist_return", "cancle_relive", "CallDrenation"};
        short[] dialog = DialogScreen.dialogRect;
        titleAreaWidth = dialog[2] - 10;
        titleAreaHeight = dialog[5] - 10;
        int returnWidth = TipPanel.getItemWidth(40);
        int ruleWidth = TipPanel.getItemWidth(41);
        int returnHeight = TipPanel.getItemHeight(40);
        CommandHandler.removeGroup(titleListKey, true);
        CommandHandler.removeGroup(cancelKey, true);
        if (cancelVisible) {
            CommandHandler.removeGroup(cancelKey, true);
            ActionHandler.addCommand(commandNames[1], 8, 3558, 3558, "\u53d6\u6d88\u6fc0\u6d3b", ruleWidth);
        }
        ActionHandler.addCommand(commandNames[2], 41, 3670, 3670, "\u79f0\u53f7\u89c4\u5219", ruleWidth);
        ActionHandler.addCommand(commandNames[0], 40, 2547, 2547, "", returnWidth);
        // Rules becomes index 0 and return index 1. updateTitlePage relies on these indices.
        if (CommandHandler.addGroup(titleListKey) == 0) {
            String ruleGroupKey = titleListKey;
            String ruleCommand = commandNames[2];
            short[] ruleRect = DialogScreen.dialogRect;
            CommandHandler.addItemWithPosition(ruleGroupKey, ruleCommand, ruleRect[0],
                    ruleRect[1] + ruleRect[3] - 15 - returnHeight);
            String returnGroupKey = titleListKey;
            String returnCommand = commandNames[0];
            short[] returnRect = DialogScreen.dialogRect;
            CommandHandler.addItemWithPosition(returnGroupKey, returnCommand, returnRect[0] + returnRect[2] - returnWidth,
                    returnRect[1] + returnRect[3] - 15 - returnHeight);
        }
        if (CommandHandler.addGroup(cancelKey) == 0 && cancelVisible) {
            String groupKey = cancelKey;
            String commandName = commandNames[1];
            short[] rect = DialogScreen.dialogRect;
            CommandHandler.addItemWithPosition(groupKey, commandName, rect[0] + rect[2] - returnWidth,
                    rect[1] + rect[3] - 15 - returnHeight);
        }
        // The current view's names are cleared before the request, so titlesLoading stays
        // meaningful until the reply calls initTitleList.
        if (viewMode == 1) {
            otherTitleNames = null;
            otherTitleStates = null;
            requestTitleList(FightManager.viewedRoleId, FightManager.viewedRoleName);
        } else {
            titleNames = null;
            titleStates = null;
            // The own view is requested with role id -100 and no name.
            requestTitleList(-100L, null);
            needRepaint = true;
        }
        titlesLoading = true;
    }

    public static void requestNewAchieveInfo() {
        NetSender.send((short) 4482, new byte[0]);
    }

    public static void requestToggleHidden() {
        NetSender.send((short) 4491, new byte[0]);
    }

    /**
     * Payload: category byte, achievement id, row index. Callers pass the tab index as held in
     * category.
     */
    public static void requestAchieveContent(byte categoryIndex, long achieveId, short index) {
        BaseIO.openDos("reqAchievementCont");
        BaseIO.writeByte("reqAchievementCont", categoryIndex);
        BaseIO.writeLong("reqAchievementCont", achieveId);
        BaseIO.writeShort("reqAchievementCont", index);
        byte[] data = BaseIO.dos2DataArray("reqAchievementCont");
        BaseIO.closeDos("reqAchievementCont");
        NetSender.send((short) 4484, data);
    }

    /**
     * Payload: category byte (callers pass tab index + 1), a flag of 0 for own or 1 for named, the
     * role id, and the role name (empty when the flag is 0).
     */
    public static void requestAchieveList(byte categoryId, long roleId, String roleName) {
        BaseIO.openDos("reqAchievementList");
        BaseIO.writeByte("reqAchievementList", categoryId);
        if (roleName == null) {
            BaseIO.writeByte("reqAchievementList", (byte) 0);
            BaseIO.writeLong("reqAchievementList", roleId);
            BaseIO.writeUTF("reqAchievementList", "");
        } else {
            BaseIO.writeByte("reqAchievementList", (byte) 1);
            BaseIO.writeLong("reqAchievementList", roleId);
            BaseIO.writeUTF("reqAchievementList", roleName);
        }
        byte[] data = BaseIO.dos2DataArray("reqAchievementList");
        BaseIO.closeDos("reqAchievementList");
        NetSender.send((short) 4480, data);
    }

    /**
     * Payload is the title id alone; updateTitlePage sends -1 to cancel the active title.
     */
    public static void requestActivateTitle(long titleId) {
        BaseIO.openDos("activationNickname");
        BaseIO.writeLong("activationNickname", titleId);
        byte[] data = BaseIO.dos2DataArray("activationNickname");
        BaseIO.closeDos("activationNickname");
        NetSender.send((short) 4488, data);
    }

    public static void requestCoolWithGold(long[] titleIdList) {
        BaseIO.openDos("reqActivationUseGold");
        // The count is written as a single byte, so the receiver sees the list length reduced to a
        // signed byte. Callers send either one id or coolTitleIds.
        BaseIO.writeByte("reqActivationUseGold", (byte) titleIdList.length);
        for (int index = 0; index < titleIdList.length; index++) {
            BaseIO.writeLong("reqActivationUseGold", titleIdList[index]);
        }
        byte[] data = BaseIO.dos2DataArray("reqActivationUseGold");
        BaseIO.closeDos("reqActivationUseGold");
        NetSender.send((short) 4490, data);
    }

    /**
     * Same flag, id and name layout as requestAchieveList, without a category.
     */
    public static void requestTitleList(long roleId, String roleName) {
        BaseIO.openDos("reqNicknameList");
        if (roleName == null) {
            BaseIO.writeByte("reqNicknameList", (byte) 0);
            BaseIO.writeLong("reqNicknameList", roleId);
            BaseIO.writeUTF("reqNicknameList", "");
        } else {
            BaseIO.writeByte("reqNicknameList", (byte) 1);
            BaseIO.writeLong("reqNicknameList", roleId);
            BaseIO.writeUTF("reqNicknameList", roleName);
        }
        byte[] data = BaseIO.dos2DataArray("reqNicknameList");
        BaseIO.closeDos("reqNicknameList");
        NetSender.send((short) 4486, data);
    }

    /**
     * Reads a count followed by (id, category, name) triples. A count of zero or below still
     * overwrites newAchieveCount but leaves the old arrays and hasNewAchieve as they were. Unlike
     * onNewAchieveNotice, it does not allocate the read or title arrays.
     */
    public static void onNewAchieveBrief(String key) {
        byte count = BaseIO.readByte(key);
        newAchieveCount = count;
        if (count > 0) {
            hasNewAchieve = true;
            newAchieveIds = new long[count];
            newAchieveCategories = new byte[count];
            newAchieveNames = new String[count];
            for (int index = 0; index < count; index++) {
                newAchieveIds[index] = BaseIO.readLong(key);
                newAchieveCategories[index] = BaseIO.readByte(key);
                newAchieveNames[index] = BaseIO.readUTF(key);
            }
        }
    }

    /**
     * The result, message and flag are all read before branching. Only result 1 applies the new
     * hidden flag; any other result shows the server message instead.
     */
    public static void onToggleHiddenResult(String key) {
        TipPanel.setWaiting(false);
        byte result = BaseIO.readByte(key);
        String message = BaseIO.readUTF(key);
        boolean hidden = BaseIO.readBoolean(key);
        if (result == 1) {
            setAchieveHidden(hidden);
        } else {
            TipPanel.showMessage(message);
        }
    }

    /**
     * Parses one achievement's details and opens the matching detail screen. On success the fields
     * are written into every own row whose id matches (negative ids are skipped). The screen then
     * moves to state 2 with text chosen by the achievement state: 0 shows description, condition
     * and progress; 2 adds nickname and reward; 3 adds the nickname only. Example: "Win", "10
     * battles", 3 of 10 gives "Win\n(10 battles)\n(3/10)".
     */
    public static void onAchieveContent(String key) {
        byte result = BaseIO.readByte(key);
        long achieveId = BaseIO.readLong(key);
        // The category on the wire is one-based.
        byte categoryIndex = (byte) (BaseIO.readByte(key) - 1);
        if (result == 0) {
            byte achieveStateValue = BaseIO.readByte(key);
            long progress = BaseIO.readLong(key);
            long target = BaseIO.readLong(key);
            String desc = BaseIO.readUTF(key);
            String condition = BaseIO.readUTF(key);
            // This long is read and dropped to keep the stream aligned with the fields that
            // follow.
            BaseIO.readLong(key);
            String nickname = BaseIO.readUTF(key);
            String reward = BaseIO.readUTF(key);
            int index = 0;
            while (true) {
                long[][] ids = achieveIds;
                if (index >= ids[categoryIndex].length) {
                    break;
                }
                if (ids[categoryIndex][index] >= 0L && ids[categoryIndex][index] == achieveId) {
                    achieveStates[categoryIndex][index] = achieveStateValue;
                    achieveProgress[categoryIndex][index] = progress;
                    achieveTargets[categoryIndex][index] = target;
                    achieveDescs[categoryIndex][index] = desc;
                    achieveConditions[categoryIndex][index] = condition;
                    achieveRewards[categoryIndex][index] = reward;
                    achieveNicknames[categoryIndex][index] = nickname;
                }
                index++;
            }
            TipPanel.setWaiting(false);
            state = 2;
            // The screen is dimmed before the detail panel is opened over it.
            DialogScreen.fillBackground(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            byte[][] states = achieveStates;
            byte[] categoryStates = states[categoryIndex];
            int selected = selectedIndex;
            if (categoryStates[selected] == 0) {
                String text = achieveDescs[categoryIndex][selectedIndex] + "\n(" + achieveConditions[categoryIndex][selectedIndex]
                        + ")\n(" + achieveProgress[categoryIndex][selectedIndex] + "/"
                        + achieveTargets[categoryIndex][selectedIndex] + ")";
                setDetailMode(0);
                openDetail(text, achieveStates[category][selectedIndex]);
                return;
            }
            if (states[categoryIndex][selected] == 2) {
                setDetailMode(1);
                openDetail(achieveDescs[categoryIndex][selectedIndex] + "\n(" + achieveConditions[categoryIndex][selectedIndex]
                        + ")\n(" + achieveProgress[categoryIndex][selectedIndex] + "/"
                        + achieveTargets[categoryIndex][selectedIndex] + ")"
                        + TextRes.getText(1780, "di_\u6807\u9898\u79f0\u53f7", null) + ":"
                        + achieveNicknames[categoryIndex][selectedIndex] + "\n"
                        + TextRes.getText(2035, "di_\u6807\u9898\u5956\u52b1", null)
                        + achieveRewards[categoryIndex][selectedIndex], achieveStates[category][selectedIndex]);
                return;
            }
            if (states[categoryIndex][selected] == 3) {
                setDetailMode(1);
                openDetail(achieveDescs[categoryIndex][selectedIndex] + "\n(" + achieveConditions[categoryIndex][selectedIndex]
                        + ")\n(" + achieveProgress[categoryIndex][selectedIndex] + "/"
                        + achieveTargets[categoryIndex][selectedIndex] + ")"
                        + TextRes.getText(1780, "di_\u6807\u9898\u79f0\u53f7", null) + ":"
                        + achieveNicknames[categoryIndex][selectedIndex], achieveStates[category][selectedIndex]);
            }
            return;
        }
        // Any nonzero result only shows a failure message; state and arrays are left unchanged.
        TipPanel.showMessage(TextRes.getText(1406, "di_\u5185\u5bb9\u53d6\u5931\u8d25", null));
    }

    /**
     * Parses one category of an achievement list into the own or the viewed set. The first reply
     * allocates nine arrays with four categories each. If the category already holds the same
     * number of rows, entries are merged by id, which keeps the descriptions fetched earlier by
     * onAchieveContent. Otherwise all nine arrays for that category are reallocated and the old
     * details are lost. The shown list is then rebuilt.
     */
    public static void onAchieveList(String key) {
        boolean isMine = BaseIO.readBoolean(key);
        boolean hidden = BaseIO.readBoolean(key);
        // Only replies about the own player carry a hidden flag that is applied.
        if (isMine) {
            serverHidden = hidden;
            setAchieveHidden(hidden);
        }
        short total = BaseIO.readShort(key);
        short done = BaseIO.readShort(key);
        // The category on the wire is one-based; example: byte 1 gives index 0.
        int categoryIndex = BaseIO.readByte(key) - 1;
        short count = BaseIO.readShort(key);
        long[] ids = new long[count];
        byte[] states = new byte[count];
        String[] names = new String[count];
        long[] progress = new long[count];
        long[] targets = new long[count];
        for (int index = 0; index < count; index++) {
            ids[index] = BaseIO.readLong(key);
            states[index] = BaseIO.readByte(key);
            names[index] = BaseIO.readUTF(key);
            progress[index] = BaseIO.readLong(key);
            targets[index] = BaseIO.readLong(key);
        }
        achieveListIsMine = isMine;
        if (isMine) {
            if (achieveIds == null) {
                achieveIds = new long[4][];
                achieveNames = new String[4][];
                achieveStates = new byte[4][];
                achieveProgress = new long[4][];
                achieveTargets = new long[4][];
                achieveDescs = new String[4][];
                achieveConditions = new String[4][];
                achieveRewards = new String[4][];
                achieveNicknames = new String[4][];
            }
            achieveTotal = total;
            achieveDone = done;
            long[][] allIds = achieveIds;
            int rebuild;
            // rebuild 0 means merge into the existing arrays; 1 means the arrays were just
            // reallocated.
            if (allIds[categoryIndex] != null && count == allIds[categoryIndex].length) {
                rebuild = 0;
            } else {
                allIds[categoryIndex] = new long[count];
                achieveNames[categoryIndex] = new String[count];
                achieveStates[categoryIndex] = new byte[count];
                achieveProgress[categoryIndex] = new long[count];
                achieveTargets[categoryIndex] = new long[count];
                achieveDescs[categoryIndex] = new String[count];
                achieveConditions[categoryIndex] = new String[count];
                achieveRewards[categoryIndex] = new String[count];
                achieveNicknames[categoryIndex] = new String[count];
                rebuild = 1;
            }
            for (int index = 0; index < count; index++) {
                if (rebuild == 0) {
                    // Linear search for the matching id. Ids that have no existing slot are
                    // dropped during a merge.
                    int slot = 0;
                    while (true) {
                        long[][] currentIds = achieveIds;
                        if (slot >= currentIds[categoryIndex].length) {
                            break;
                        }
                        if (ids[index] == currentIds[categoryIndex][slot]) {
                            achieveNames[categoryIndex][slot] = names[index];
                            achieveStates[categoryIndex][slot] = states[index];
                            achieveProgress[categoryIndex][slot] = progress[index];
                            achieveTargets[categoryIndex][slot] = targets[index];
                            break;
                        }
                        slot++;
                    }
                } else {
                    achieveIds[categoryIndex][index] = ids[index];
                    achieveStates[categoryIndex][index] = states[index];
                    achieveNames[categoryIndex][index] = names[index];
                    achieveProgress[categoryIndex][index] = progress[index];
                    achieveTargets[categoryIndex][index] = targets[index];
                }
            }
        } else {
            if (otherAchieveIds == null) {
                otherAchieveIds = new long[4][];
                otherAchieveNames = new String[4][];
                otherAchieveStates = new byte[4][];
                otherAchieveProgress = new long[4][];
                otherAchieveTargets = new long[4][];
                otherAchieveDescs = new String[4][];
                otherAchieveConditions = new String[4][];
                otherAchieveRewards = new String[4][];
                otherAchieveNicknames = new String[4][];
            }
            otherAchieveTotal = total;
            otherAchieveDone = done;
            long[][] allIds = otherAchieveIds;
            int rebuild;
            if (allIds[categoryIndex] != null && count == allIds[categoryIndex].length) {
                rebuild = 0;
            } else {
                allIds[categoryIndex] = new long[count];
                otherAchieveNames[categoryIndex] = new String[count];
                otherAchieveStates[categoryIndex] = new byte[count];
                otherAchieveProgress[categoryIndex] = new long[count];
                otherAchieveTargets[categoryIndex] = new long[count];
                otherAchieveDescs[categoryIndex] = new String[count];
                otherAchieveConditions[categoryIndex] = new String[count];
                otherAchieveRewards[categoryIndex] = new String[count];
                otherAchieveNicknames[categoryIndex] = new String[count];
                rebuild = 1;
            }
            for (int index = 0; index < count; index++) {
                if (rebuild == 0) {
                    int slot = 0;
                    while (true) {
                        long[][] currentIds = otherAchieveIds;
                        if (slot >= currentIds[categoryIndex].length) {
                            break;
                        }
                        if (ids[index] == currentIds[categoryIndex][slot]) {
                            otherAchieveNames[categoryIndex][slot] = names[index];
                            otherAchieveStates[categoryIndex][slot] = states[index];
                            otherAchieveProgress[categoryIndex][slot] = progress[index];
                            otherAchieveTargets[categoryIndex][slot] = targets[index];
                            break;
                        }
                        slot++;
                    }
                } else {
                    otherAchieveIds[categoryIndex][index] = ids[index];
                    otherAchieveStates[categoryIndex][index] = states[index];
                    otherAchieveNames[categoryIndex][index] = names[index];
                    otherAchieveProgress[categoryIndex][index] = progress[index];
                    otherAchieveTargets[categoryIndex][index] = targets[index];
                }
            }
        }
        if (categoryIndex == 0) {
            achieveDirtyFlags &= 0x111;
        } else if (categoryIndex == 1) {
            achieveDirtyFlags &= 0x1011;
        } else if (categoryIndex == 2) {
            achieveDirtyFlags &= 0x1101;
        } else if (categoryIndex == 3) {
            achieveDirtyFlags &= 0x1110;
        }
        // The list is rebuilt for whatever tab is selected now, which may differ from the category
        // just received.
        loadAchieveList();
    }

    /**
     * Handles the reply to an activation or cancel request. Result -2 means titles are cooling:
     * their remaining times become absolute end times, their gold costs are summed, and the
     * cooling screen opens. Example: now 1,000,000 and remaining 90,000 give end 1,090,000, and at
     * time 1,030,000 getCoolRemainSeconds returns 60. Result 0 shows success for activation types
     * 0 and 1. Any other result shows the server message, and -3 also returns to the title list.
     */
    public static void onActivateTitleResult(String key) {
        coolAllGold = 0L;
        int index = 0;
        TipPanel.setWaiting(false);
        byte result = BaseIO.readByte(key);
        String message = BaseIO.readUTF(key);
        if (result == -2) {
            long now = PageMain.getCurTime();
            byte count = BaseIO.readByte(key);
            long[] ids = new long[count];
            long[] endTimes = new long[count];
            coolEndTimes = new long[count];
            String[] names = new String[count];
            coolGold = new long[count];
            coolTitleIds = new long[count];
            for (; index < count; index++) {
                ids[index] = BaseIO.readLong(key);
                names[index] = BaseIO.readUTF(key);
                endTimes[index] = BaseIO.readLong(key);
                endTimes[index] += now;
                coolGold[index] = BaseIO.readLong(key);
                coolAllGold += coolGold[index];
            }
            coolEndTimes = endTimes;
            coolTitleNames = names;
            coolTitleIds = ids;
            coolCount = count;
            state = 3;
            initCoolList();
        } else if (result == 0) {
            int type = activationType;
            if (type == 0) {
                TipPanel.showMessage(TextRes.getText(2064, "di_\u63d0\u793a\u6fc0\u6d3b\u6210\u529f", null));
                state = 0;
            } else if (type == 1) {
                TipPanel.showMessage(TextRes.getText(2065, "di_\u63d0\u793a\u53d6\u6d88\u6fc0\u6d3b\u6210\u529f", null));
            }
        } else {
            TipPanel.showMessage(message);
            if (result == -3) {
                state = 0;
            }
        }
    }

    /**
     * Handles the gold-cooling reply; the server message is shown in every case. On success,
     * cool-all (type 1) reopens the title page. A single cool (type 0) immediately sends the
     * activation for the title selected in the cool command group. On failure the cooling list is
     * shown again.
     */
    public static void onCoolWithGoldResult(String key) {
        TipPanel.setWaiting(false);
        byte result = BaseIO.readByte(key);
        TipPanel.showMessage(BaseIO.readUTF(key));
        if (result == 0) {
            int type = coolRequestType;
            if (type == 1) {
                state = 0;
                initTitlePage();
            } else if (type == 0) {
                TipPanel.showWaiting(TextRes.getText(2052, "re_\u63d0\u793a\u79f0\u53f7\u6fc0\u6d3b\u4e2d",
                        new String[][]{{"\u79f0\u53f7\u540d", coolTitleNames[CommandHandler.getSelectedIndex(coolCommandKey)]}}));
                requestActivateTitle(coolTitleIds[CommandHandler.getSelectedIndex(coolCommandKey)]);
            }
        } else {
            state = 3;
        }
    }

    /**
     * Parses the new-achievement notice: the same triples as the brief reply plus a short title id
     * per entry. Every entry whose title id is not -1 raises the title notice and
     * HdMainPage.newFlags[1]. All entries start unread.
     */
    public static void onNewAchieveNotice(String key) {
        byte count = BaseIO.readByte(key);
        newAchieveCount = count;
        if (count > 0) {
            hasNewAchieve = true;
            newAchieveIds = new long[count];
            newAchieveCategories = new byte[count];
            newAchieveNames = new String[count];
            newAchieveRead = new boolean[count];
            newAchieveHasTitle = new boolean[count];
            newAchieveTitleIds = new short[count];
            for (int index = 0; index < count; index++) {
                newAchieveIds[index] = BaseIO.readLong(key);
                newAchieveCategories[index] = BaseIO.readByte(key);
                newAchieveNames[index] = BaseIO.readUTF(key);
                newAchieveTitleIds[index] = BaseIO.readShort(key);
                newAchieveRead[index] = false;
                if (newAchieveTitleIds[index] != -1) {
                    NoticeManager.setTitleNotice(true);
                    HdMainPage.newFlags[1] = true;
                    newAchieveHasTitle[index] = true;
                } else {
                    newAchieveHasTitle[index] = false;
                }
            }
        }
    }

    /**
     * Parses a title list and replaces the whole array set for the own or the viewed player. Each
     * entry has id, colour, name, state text, description, reward, owned flag, expiry and a type
     * byte. Type 1 marks an entry unavailable, but that result is kept only in a local array. The
     * own set also records the expiry of the active title. The viewed set does not store expiry
     * times.
     */
    public static void onTitleList(String key) {
        boolean isMine = BaseIO.readBoolean(key);
        short total = BaseIO.readShort(key);
        long currentId = BaseIO.readLong(key);
        String currentName = BaseIO.readUTF(key);
        short count = BaseIO.readShort(key);
        long[] ids = new long[count];
        String[] names = new String[count];
        byte[] colors = new byte[count];
        String[] states = new String[count];
        String[] descs = new String[count];
        String[] rewards = new String[count];
        long[] expireTimes = new long[count];
        boolean[] owned = new boolean[count];
        boolean[] available = new boolean[count];
        byte[] types = new byte[count];
        for (int index = 0; index < count; index++) {
            ids[index] = BaseIO.readLong(key);
            colors[index] = BaseIO.readByte(key);
            names[index] = BaseIO.readUTF(key);
            states[index] = BaseIO.readUTF(key);
            descs[index] = BaseIO.readUTF(key);
            rewards[index] = BaseIO.readUTF(key);
            owned[index] = BaseIO.readBoolean(key);
            expireTimes[index] = BaseIO.readLong(key);
            if (isMine && currentId == ids[index]) {
                currentTitleExpire = expireTimes[index];
            }
            // The type byte must be read here to keep the stream aligned, even though its result
            // is not stored.
            if ((types[index] = BaseIO.readByte(key)) == 1) {
                available[index] = false;
            } else {
                available[index] = true;
            }
        }
        titleListIsMine = isMine;
        if (isMine) {
            titleTotal = total;
            currentTitleId = currentId;
            currentTitleName = currentName;
            titleIds = ids;
            titleNames = names;
            titleColors = colors;
            titleStates = states;
            titleDescs = descs;
            titleRewards = rewards;
            titleOwned = owned;
            titleExpireTimes = expireTimes;
        } else {
            otherTitleTotal = total;
            otherCurrentTitleId = currentId;
            otherCurrentTitleName = currentName;
            otherTitleIds = ids;
            otherTitleNames = names;
            otherTitleColors = colors;
            otherTitleStates = states;
            otherTitleDescs = descs;
            otherTitleRewards = rewards;
            otherTitleOwned = owned;
        }
        titleDirtyFlags &= 0x111;
        // initTitleList rebuilds the rows and clears titlesLoading.
        initTitleList();
    }

    /**
     * Acts on the focused element of the own achievement page. A row sends a content request for
     * the selected achievement. The hide button opens the confirm in state 11, with text that
     * matches the current setting. The return button returns 0, which update treats as leaving.
     * Everything else returns -1.
     */
    public static int handleMyListAction() {
        int focus = listFocus;
        if (focus == 0) {
            TipPanel.showWaiting(TextRes.getText(2056, "di_\u63d0\u793a\u6210\u5c31\u6570\u636e\u8bf7\u6c42", null));
            int categoryIndex = category;
            long[] ids = achieveIds[categoryIndex];
            int selected = selectedIndex;
            requestAchieveContent((byte) categoryIndex, ids[selected], (short) selected);
        } else if (focus == 4) {
            String message = isAchieveHidden()
                    ? TextRes.getText(2057, "di_\u63d0\u793a\u9690\u85cf\u6210\u5c31\u8bf4\u660e", null)
                    : TextRes.getText(2058, "di_\u63d0\u793a\u5c55\u793a\u6210\u5c31\u8bf4\u660e", null);
            state = 11;
            TipPanel.showConfirm(message, 0);
            // The confirm opens with its second button preselected.
            CommandHandler.setSelectedIndex(TipPanel.confirmCommandKey, 1);
            needRepaint = true;
        } else if (focus == 5) {
            return 0;
        }
        return -1;
    }

    /**
     * Frame update. When a refresh confirm is pending, only that is handled: once it has a result
     * it is cleared, and if setNeedRefresh asked for it, the selected achievement is requested
     * again. Otherwise the current state's update runs and state changes according to its result.
     * It returns 0 only where the caller must take over (viewMode 1 exits), passes through nonzero
     * results from help and popup, and returns -1 otherwise.
     */
    public static int update() {
        if (TipPanel.refreshPending) {
            if (TipPanel.getConfirmResult() >= 0) {
                TipPanel.refreshPending = false;
                if (isNeedRefresh()) {
                    setNeedRefresh(false);
                    TipPanel.showWaiting(TextRes.getText(2053, "di_\u63d0\u793a\u66f4\u65b0\u6210\u5c31\u6570\u636e", null));
                    int categoryIndex = category;
                    long[] ids = achieveIds[categoryIndex];
                    int selected = selectedIndex;
                    requestAchieveContent((byte) categoryIndex, ids[selected], (short) selected);
                }
            }
        } else {
            int current = state;
            if (current == 1) {
                if (updateAchievePage() == 0) {
                    // On leaving the achievement list, the own view goes to status 75 on
                    // HdMainPage tab 0, viewMode 1 hands back to the caller, and viewMode 2 and 3
                    // resume the scene at status 6.
                    if (getViewMode() == 0) {
                        PageMain.setStatus(75);
                        HdMainPage.setTab(0);
                        HdMainPage.init();
                    } else {
                        if (getViewMode() == 1) {
                            return 0;
                        }
                        if (getViewMode() == 2 || getViewMode() == 3) {
                            MainScene.resume();
                            PageMain.setStatus(6);
                        }
                    }
                }
            } else if (current == 0) {
                // Leaving the title list: the own view goes to status 42, viewMode 1 hands back to
                // the caller, and viewMode 2 and 3 resume the scene.
                if (updateTitlePage() == 0) {
                    if (getViewMode() == 0) {
                        PageMain.setStatus(42);
                    } else {
                        if (getViewMode() == 1) {
                            return 0;
                        }
                        if (getViewMode() == 2) {
                            MainScene.resume();
                            PageMain.setStatus(6);
                        } else if (getViewMode() == 3) {
                            MainScene.resume();
                            PageMain.setStatus(6);
                        }
                    }
                }
            } else if (current == 2) {
                if (updateDetail() == 0) {
                    // A finished detail returns to the screen that opened it: the title list for
                    // title detail (mode 2), the achievement list for the others.
                    if (detailMode != 2) {
                        state = 1;
                    } else {
                        state = 0;
                    }
                }
            } else if (current == 3) {
                if (updateCoolList() == 0) {
                    // The cooling screen is reached from title detail, so finishing it returns
                    // there.
                    state = 2;
                }
            } else if (current == 4) {
                // In this confirm, result 0 sends the gold request and 1 returns to the cooling
                // list. The state stays 4 until onCoolWithGoldResult changes it.
                int confirm = TipPanel.getConfirmResult();
                if (confirm == 0) {
                    int type = coolRequestType;
                    if (type == 1) {
                        TipPanel.showWaiting(TextRes.getText(2054,
                                "di_\u63d0\u793a\u51b7\u5374\u79f0\u53f7\u5168\u90e8\u6fc0\u6d3b", null));
                        requestCoolWithGold(coolTitleIds);
                    } else if (type == 0) {
                        TipPanel.showWaiting(TextRes.getText(2047, "re_\u63d0\u793a\u79f0\u53f7\u51b7\u5374\u4e2d",
                                new String[][]{{"\u79f0\u53f7\u540d", coolTitleNames[CommandHandler.getSelectedIndex(coolCommandKey)]}}));
                        requestCoolWithGold(new long[]{coolTitleIds[CommandHandler.getSelectedIndex(coolCommandKey)]});
                    }
                } else if (confirm == 1) {
                    state = 3;
                }
            } else if (current == 6) {
                // Here the buttons are the other way round: result 0 returns to detail and result
                // 1 sends activation type 2 for selectedTitle.
                int confirm = TipPanel.getConfirmResult();
                if (confirm == 0) {
                    state = 2;
                } else if (confirm == 1) {
                    TipPanel.showWaiting(TextRes.getText(2034, "di_\u63d0\u793a\u6fc0\u6d3b\u79f0\u53f7\u4e2d", null));
                    setActivationType(2);
                    requestActivateTitle(titleIds[selectedTitle]);
                }
            } else if (current == 7) {
                int tipResult = updateCoolTip();
                // updateCoolTip returns -1 until the confirm reports 0, so this state keeps
                // returning -1 until then.
                if (tipResult != 0) {
                    return tipResult;
                }
                state = 2;
            } else if (current == 8) {
                int helpResult = HelpTextPage.update();
                if (helpResult != 0) {
                    return helpResult;
                }
                state = 0;
            } else if (current == 10) {
                int popupResult = updatePopup();
                if (popupResult != 0) {
                    return popupResult;
                }
                // When the popup closes, control goes to the status saved in PageMain's temp
                // status. Statuses 4 and 71 resume the scene at status 6, 9 restores the map view,
                // 13 resumes the city, and 75 opens HdMainPage tab 3 on the first new
                // achievement's category. Any other status is restored as it is.
                if (PageMain.getTempStatus() == 4) {
                    MainScene.resume();
                    PageMain.setStatus(6);
                } else if (PageMain.getTempStatus() == 71) {
                    MainScene.resume();
                    PageMain.setStatus(6);
                } else if (PageMain.getTempStatus() == 9) {
                    MapPage.restoreView(MapPage.getCurrentView());
                    PageMain.setStatus(9);
                } else if (PageMain.getTempStatus() == 13) {
                    CityPage.resume();
                    PageMain.setStatus(13);
                } else if (PageMain.getTempStatus() == 75) {
                    PageMain.setStatus(75);
                    byte[] categories = popupCategories;
                    if (categories != null) {
                        // Out-of-range categories fall back to category 3 here, not 0. Example: 2
                        // gives 1, and 7 gives 3.
                        HdMainPage.setCategory(categories[0] > 0 && categories[0] <= 4 ? categories[0] - 1 : 3);
                    }
                    HdMainPage.setTab(3);
                    HdMainPage.init();
                    HdMainPage.setFocus(3);
                } else {
                    PageMain.setStatus(PageMain.getTempStatus());
                }
                PageMain.setTempStatus(getReturnStatus());
            } else if (current == 11) {
                int confirm = TipPanel.getConfirmResult();
                if (confirm == 0) {
                    // Both confirm results return to the list; only result 0 sends the toggle
                    // request.
                    state = 1;
                    TipPanel.showWaiting(TextRes.getText(2055,
                            "di_\u63d0\u793a\u6539\u53d8\u6210\u5c31\u9690\u85cf\u72b6\u6001", null));
                    requestToggleHidden();
                } else if (confirm == 1) {
                    state = 1;
                }
            }
        }
        return -1;
    }

    /**
     * For the viewed player only the return button does anything. This returns 0 when focus is 5
     * and -1 otherwise.
     */
    public static int handleOtherListAction() {
        int focus = listFocus;
        if (focus == 0 || focus != 5) {
            return -1;
        }
        return 0;
    }

    /**
     * Per-frame input for the achievement list. It reads pointer and key input, moves focus
     * between the list, hide button and return button, loads or requests a tab when it changes,
     * and decodes the list result. It returns -1 unless an activation happened (input 2 or result
     * 1); in that case it returns what the view's action handler returns.
     */
    public static int updateAchievePage() {
        int input = TipPanel.pollInput();
        int result;
        // The pointer and keys are read only when pollInput returns 0. A value of 2 acts as an
        // activation of the current focus.
        if (input == 0) {
            int previousCategory = category;
            // The tab read before and after input is compared further down to detect a tab change.
            ScrollPanelManager.handleInput(categoryPanelKey, 3);
            category = ScrollPanelManager.getSelected(categoryPanelKey);
            short[] returnRect = returnButtonRect;
            // Touching the return button only moves focus there; the activation comes from the
            // press handling that follows.
            if (BaseInput.isPointerAction(1, returnRect[0], returnRect[1], returnRect[2], returnRect[3])) {
                short[] pressRect = returnButtonRect;
                TipPanel.showPressEffect(pressRect[0], pressRect[1], pressRect[2], pressRect[3]);
                listFocus = 5;
            } else if (viewMode == 0) {
                short[] hideRect = hideButtonRect;
                if (BaseInput.isPointerAction(1, hideRect[0], hideRect[1], hideRect[2], hideRect[3])) {
                    listFocus = 4;
                    BaseInput.clearState();
                }
            }
            // Key 262144, or key mode 0, forces focus to the return button. In the own view key
            // 131072 forces it to the hide button. Both finish without activating.
            if (!BaseInput.isSingleKeyPressed(262144) && HdRenderer.getKeyMode() != 0) {
                if (viewMode != 0 || !BaseInput.isSingleKeyPressed(131072)) {
                    if (listFocus != 0) {
                        // Key 1 moves focus back toward the list: from hide to the list (only when
                        // it has rows), and from return to hide (own view) or to the list (viewed
                        // player).
                        if (BaseInput.isSingleKeyPressed(1)) {
                            if (listFocus == 4 && ListTable.getItemCount(achieveListKey) != 0) {
                                listFocus = 0;
                            } else if (listFocus == 5) {
                                if (viewMode == 0) {
                                    listFocus = 4;
                                } else {
                                    listFocus = 0;
                                }
                            }
                            BaseInput.clearState();
                            result = 0;
                        } else if (BaseInput.isSingleKeyPressed(2)) {
                            if (viewMode == 0) {
                                int focusValue = listFocus;
                                if (focusValue == 4) {
                                    listFocus = focusValue + 1;
                                }
                            }
                            BaseInput.clearState();
                            result = 0;
                        } else if (BaseInput.isSingleKeyPressed(65536)) {
                            BaseInput.clearState();
                            result = 1;
                        } else {
                            result = 0;
                        }
                    } else {
                        result = 0;
                    }
                    int currentCategory = category;
                    categoryChange: {
                        // A changed tab either shows cached rows or clears the list, marks the tab
                        // as loading and requests that tab's list (one-based).
                        if (previousCategory != currentCategory) {
                            if (currentCategory == -1) {
                                category = 0;
                            }
                            if (viewMode == 1) {
                                String[][] names = otherAchieveNames;
                                if (names != null && names[category] != null) {
                                    loadAchieveList();
                                    break categoryChange;
                                }
                            } else {
                                String[][] names = achieveNames;
                                if (names != null && names[category] != null) {
                                    loadAchieveList();
                                    break categoryChange;
                                }
                            }
                            ListTable.clearItems(achieveListKey);
                            boolean[] requesting = categoryRequesting;
                            int categoryIndex = category;
                            requesting[categoryIndex] = true;
                            if (viewMode == 1) {
                                requestAchieveList((byte) (categoryIndex + 1), FightManager.viewedRoleId,
                                        FightManager.viewedRoleName);
                            } else {
                                requestAchieveList((byte) (categoryIndex + 1), -100L, null);
                            }
                        }
                    }
                    // ListTable results are encoded: 10000 + row means the row was activated,
                    // equal to the item count means focus moved past the last row, and -100 - row
                    // means a pointer selection.
                    selectedRow = ListTable.handleInput(achieveListKey, 3);
                    selectedIndex = ListTable.getSelected(achieveListKey);
                    if (ListTable.getItemCount(achieveListKey) != 0) {
                        int row = selectedRow;
                        if (row >= 10000) {
                            // Example: 10003 becomes row 3, with focus on the list and result 1.
                            selectedRow = row - 10000;
                            listFocus = 0;
                            result = 1;
                        } else if (row == ListTable.getItemCount(achieveListKey)) {
                            selectedRow = ListTable.getItemCount(achieveListKey) - 1;
                            if (viewMode == 0) {
                                listFocus = 4;
                            } else {
                                listFocus = 5;
                            }
                        } else {
                            int rowValue = selectedRow;
                            if (rowValue != -1 && rowValue <= -100) {
                                // Example: -102 becomes row 2.
                                selectedRow = -rowValue - 100;
                                listFocus = 0;
                            }
                        }
                    }
                } else {
                    listFocus = 4;
                    TipPanel.onSoftKey();
                    BaseInput.clearState();
                    result = 0;
                }
            } else {
                listFocus = 5;
                TipPanel.onSoftKey();
                BaseInput.clearState();
                result = 0;
            }
        } else {
            result = 0;
        }
        // A tab that is still unselected is treated as tab 0 before it is used as an index.
        if (category == -1) {
            category = 0;
        }
        if (categoryRequesting[category]) {
            TipPanel.showLoading();
        }
        if (input != 2 && result == 0) {
            return -1;
        }
        return viewMode == 1 ? handleOtherListAction() : handleMyListAction();
    }

    public static void clearNewAchieveFlag() {
        hasNewAchieve = false;
    }

    /**
     * Per-frame input for the detail screen. Focus 0 scrolls the text panel, 1 drives the reward
     * group and 2 the return group; moves between them depend on whether the text overflows its
     * visible height. Reward buttons are moved to follow the scroll. It returns 0 to leave the
     * screen, sends reward-receive or activation requests on activation, and returns -1 otherwise.
     */
    public static int updateDetail() {
        int input = TipPanel.pollInput();
        int textTop = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + titleBarHeight + 10;
        int textWidth = screenWidth - 10 - TipPanel.innerX * 2;
        String text = detailText;
        int wrapWidth = textWidth - 15;
        int textHeight = TipPanel.getTextHeight(text, wrapWidth);
        int bottom = TipPanel.innerY + TipPanel.innerHeight - 2;
        int buttonHeightValue = buttonHeight;
        // Visible height of the text area; text taller than this makes the panel scrollable and
        // adds focus 0 to the moves.
        int visibleHeight = bottom - buttonHeightValue - 10 - textTop;
        rewardCommandIndex = CommandHandler.getSelectedIndex(rewardCommandKey);
        inputBlock: {
            if (input == 0) {
                // Key 2 on the last reward item leaves the group: to the text if it overflows,
                // otherwise to the return group.
                if (detailFocus == 1 && detailMode == 1 && BaseInput.isSingleKeyPressed(2)
                        && rewardCommandIndex == CommandHandler.getFreeIndex(rewardCommandKey) - 1) {
                    BaseInput.clearState();
                    if (textHeight < visibleHeight) {
                        detailFocus = 2;
                    } else {
                        detailFocus = 0;
                    }
                } else if (detailFocus == 1 && detailMode == 1 && BaseInput.isSingleKeyPressed(1) && rewardCommandIndex == 0) {
                    BaseInput.clearState();
                } else if (detailFocus == 2 && detailMode == 2 && BaseInput.isSingleKeyPressed(1)
                        && CommandHandler.getSelectedIndex(detailReturnKey) == 0) {
                    BaseInput.clearState();
                    if (textHeight < visibleHeight) {
                        detailFocus = 2;
                    } else {
                        detailFocus = 0;
                    }
                } else if (detailFocus == 2 && BaseInput.isSingleKeyPressed(1)) {
                    BaseInput.clearState();
                    if (CommandHandler.hasItems(rewardCommandKey)) {
                        if (textHeight < visibleHeight) {
                            detailFocus = 1;
                        } else {
                            detailFocus = 0;
                        }
                    }
                }
                // Key 262144 jumps to the last return item. In title mode key 131072 jumps to
                // activate (index 0).
                if (BaseInput.isSingleKeyPressed(262144)) {
                    detailFocus = 2;
                    TipPanel.onSoftKey();
                    String groupKey = detailReturnKey;
                    CommandHandler.setSelectedIndex(groupKey, CommandHandler.getFreeIndex(groupKey) - 1);
                    BaseInput.clearState();
                } else if (detailMode == 2 && BaseInput.isSingleKeyPressed(131072)) {
                    detailFocus = 2;
                    TipPanel.onSoftKey();
                    CommandHandler.setSelectedIndex(detailReturnKey, 0);
                    BaseInput.clearState();
                }
                // A group only takes input when it has focus (mode 3). A result ending in "2"
                // counts as activation, and one ending in "1" moves focus to that group and ends
                // the frame.
                String returnResult = CommandHandler.handleInput(detailReturnKey, detailFocus == 2 ? 3 : 2);
                if (returnResult.endsWith("2")) {
                    input = 2;
                } else if (returnResult.endsWith("1")) {
                    detailFocus = 2;
                    return -1;
                }
                String rewardResult = CommandHandler.handleInput(rewardCommandKey, detailFocus == 1 ? 3 : 2);
                if (rewardResult.endsWith("2")) {
                    input = 2;
                } else if (rewardResult.endsWith("1")) {
                    detailFocus = 1;
                    return -1;
                }
                // Height of the text above the nickname line. It must match what openDetail and
                // drawDetail use, or the buttons drift away from their lines.
                int modeValue = detailMode;
                int descHeight;
                if (modeValue == 0) {
                    descHeight = TipPanel.getTextHeight(achieveDescs[category][selectedIndex], wrapWidth);
                } else if (modeValue == 1) {
                    descHeight = TipPanel.getTextHeight(achieveDescs[category][selectedIndex], wrapWidth);
                    if (textWidth - BasePaint.getStringWidth("\n(" + achieveConditions[category][selectedIndex] + ")") <= 0) {
                        descHeight = descHeight
                                + TipPanel.getTextHeight("(" + achieveConditions[category][selectedIndex] + ")", wrapWidth)
                                - lineHeight;
                    }
                } else if (modeValue == 2) {
                    descHeight = TipPanel.getTextHeight(titleDescs[selectedTitle], wrapWidth);
                } else {
                    descHeight = 0;
                }
                int panelResult = DrawTextPanel.handleInput(detailPanelKey, detailFocus == 0 ? 3 : 2);
                // Scrolling can only hand off focus when the text overflows. In mode 1, reaching
                // the reward line moves focus to the reward group. Reaching the end moves focus to
                // the return group.
                if (textHeight >= visibleHeight) {
                    rewardCheck: {
                        if (detailFocus == 0 && detailMode == 1) {
                            if (panelResult != 1) {
                                short scrollEnd = DrawTextPanel.getState(detailPanelKey)[7];
                                int line = lineHeight;
                                if (scrollEnd != line * 4 + textTop + descHeight + 7 + (line - buttonHeightValue) / 2) {
                                    break rewardCheck;
                                }
                            }
                            detailFocus = 1;
                            if (panelResult == 1) {
                                BaseInput.clearState();
                            }
                            break inputBlock;
                        }
                    }
                    if (detailFocus == 0 && (panelResult == 2
                            || DrawTextPanel.getState(detailPanelKey)[3] >= DrawTextPanel.getState(detailPanelKey)[7])) {
                        detailFocus = 2;
                        if (panelResult == 2) {
                            BaseInput.clearState();
                        }
                    }
                }
            }
        }
        // Moves the reward buttons by the panel's scroll offset (state entry 5), so they stay on
        // their text lines while scrolling.
        if (detailMode == 1) {
            int descHeight = TipPanel.getTextHeight(achieveDescs[category][selectedIndex], wrapWidth);
            if (textWidth - BasePaint.getStringWidth("\n(" + achieveConditions[category][selectedIndex] + ")") <= 0) {
                descHeight = descHeight
                        + TipPanel.getTextHeight("(" + achieveConditions[category][selectedIndex] + ")", wrapWidth)
                        - lineHeight;
            }
            String[] commandNames = {"RecieveName", "MineCall", "RescieveReturn"};
            short scrollOffset = DrawTextPanel.getState(detailPanelKey)[5];
            if (!achieveNicknames[category][selectedIndex].equals("")) {
                String groupKey = rewardCommandKey;
                String commandName = commandNames[0];
                int buttonX = TipPanel.innerX + TipPanel.innerWidth - smallButtonWidth - 5 - 12;
                int line = lineHeight;
                CommandHandler.moveItem(groupKey, commandName, buttonX,
                        line * 2 + textTop + descHeight + 7 + (line - buttonHeightValue) / 2 - scrollOffset);
            }
            if (!achieveRewards[category][selectedIndex].equals("") && detailAchieveState == 2) {
                String groupKey = rewardCommandKey;
                String commandName = commandNames[1];
                int buttonX = TipPanel.innerX + TipPanel.innerWidth - smallButtonWidth - 5 - wideButtonWidth / 2;
                int line = lineHeight;
                CommandHandler.moveItem(groupKey, commandName, buttonX,
                        textTop + line * 4 + descHeight + 7 + (line - buttonHeightValue) / 2 - scrollOffset);
            }
        }
        if (input == 2) {
            int modeValue = detailMode;
            // What activation does depends on which of nickname and reward exist. With both,
            // reward index 0 opens the title page and index 1 requests the reward. With only a
            // reward, index 0 requests it. With only a nickname, index 0 opens the title page.
            // Focus 2 returns 0 in each case.
            if (modeValue == 1 || modeValue == 0) {
                if (!achieveNicknames[category][selectedIndex].equals("") && !achieveRewards[category][selectedIndex].equals("")) {
                    int focus = detailFocus;
                    if (focus == 1) {
                        if (CommandHandler.getSelectedIndex(rewardCommandKey) == 0) {
                            state = 0;
                            initTitlePage();
                        } else if (CommandHandler.getSelectedIndex(rewardCommandKey) == 1) {
                            TipPanel.showWaiting(TextRes.getText(1929, "di_\u63d0\u793a\u9886\u53d6\u6210\u5c31", null));
                            AchieveReward.requestReceive(achieveIds[category][selectedIndex], null);
                            AchieveReward.setReceiveState(1);
                        }
                    } else if (focus == 2) {
                        return 0;
                    }
                    needRepaint = true;
                } else if (achieveNicknames[category][selectedIndex].equals("") && !achieveRewards[category][selectedIndex].equals("")) {
                    int focus = detailFocus;
                    if (focus == 1) {
                        if (CommandHandler.getSelectedIndex(rewardCommandKey) == 0) {
                            TipPanel.showWaiting(TextRes.getText(1929, "di_\u63d0\u793a\u9886\u53d6\u6210\u5c31", null));
                            AchieveReward.requestReceive(achieveIds[category][selectedIndex], null);
                            AchieveReward.setReceiveState(1);
                        }
                    } else if (focus == 2) {
                        return 0;
                    }
                    needRepaint = true;
                } else if (!achieveNicknames[category][selectedIndex].equals("") && achieveRewards[category][selectedIndex].equals("")) {
                    int focus = detailFocus;
                    if (focus == 1) {
                        if (CommandHandler.getSelectedIndex(rewardCommandKey) == 0) {
                            state = 0;
                            initTitlePage();
                        }
                    } else if (focus == 2) {
                        return 0;
                    }
                }
            }
            if (detailFocus == 2) {
                if (detailMode != 2) {
                    // Leaving the mode 1 detail by its first return item resets the clip to the
                    // full screen.
                    if (CommandHandler.getSelectedIndex(detailReturnKey) == 0 && detailMode == 1) {
                        BasePaint.setClip(0, 0, screenWidth, screenHeight);
                    }
                    return 0;
                }
                if (CommandHandler.getSelectedIndex(detailReturnKey) == 1) {
                    return 0;
                }
                // In title mode the return group's index 0 is activate, sent as activation type 0.
                if (CommandHandler.getSelectedIndex(detailReturnKey) == 0) {
                    TipPanel.showWaiting(TextRes.getText(2034, "di_\u63d0\u793a\u6fc0\u6d3b\u79f0\u53f7\u4e2d", null));
                    setActivationType(0);
                    requestActivateTitle(titleIds[selectedTitle]);
                }
            }
        }
        return -1;
    }

    /**
     * Drops every cached list for both views, so the next visit fetches them again. Totals and
     * current ids become 0. Owned flags, expiry times and the own achievement totals are left as
     * they are.
     */
    public static void clearData() {
        achieveIds = null;
        achieveNames = null;
        achieveStates = null;
        achieveProgress = null;
        achieveTargets = null;
        achieveDescs = null;
        achieveConditions = null;
        achieveRewards = null;
        achieveNicknames = null;
        otherAchieveIds = null;
        otherAchieveNames = null;
        otherAchieveStates = null;
        otherAchieveProgress = null;
        otherAchieveTargets = null;
        otherAchieveDescs = null;
        otherAchieveConditions = null;
        otherAchieveRewards = null;
        otherAchieveNicknames = null;
        titleTotal = 0;
        currentTitleId = 0L;
        currentTitleName = null;
        titleIds = null;
        titleNames = null;
        titleColors = null;
        titleStates = null;
        titleDescs = null;
        titleRewards = null;
        otherTitleTotal = 0;
        otherCurrentTitleId = 0L;
        otherCurrentTitleName = null;
        otherTitleIds = null;
        otherTitleNames = null;
        otherTitleColors = null;
        otherTitleStates = null;
        otherTitleDescs = null;
        otherTitleRewards = null;
    }

    /**
     * Per-frame input for the new-achievement popup. Closing the dialog switches HdMainPage to tab
     * 3 but still returns -1. The check command opens HdMainPage tab 3 on the first new
     * achievement's category. Return gives 0, which makes update leave to the saved status.
     * Activating a list row only moves focus to the commands.
     */
    public static int updatePopup() {
        if (DialogScreen.checkClose() == 0) {
            HdMainPage.setTab(3);
            HdMainPage.init();
            HdMainPage.setFocus(3);
            return -1;
        }
        int input = TipPanel.pollInput();
        popupCommandIndex = CommandHandler.getSelectedIndex(popupCommandKey);
        int result;
        if (input == 0) {
            // Key 131072 selects the check command, key 262144 the last command (return); both
            // keys are consumed.
            if (BaseInput.isSingleKeyPressed(131072)) {
                popupFocus = 1;
                TipPanel.onSoftKey();
                CommandHandler.setSelectedIndex(popupCommandKey, 0);
                BaseInput.clearState();
            }
            if (BaseInput.isSingleKeyPressed(262144)) {
                popupFocus = 1;
                TipPanel.onSoftKey();
                String groupKey = popupCommandKey;
                CommandHandler.setSelectedIndex(groupKey, CommandHandler.getFreeIndex(groupKey) - 1);
                BaseInput.clearState();
            }
            String commandResult = CommandHandler.handleInput(popupCommandKey, popupFocus == 1 ? 3 : 2);
            if (commandResult.endsWith("2")) {
                input = 2;
            } else if (commandResult.endsWith("1")) {
                popupFocus = 1;
                return -1;
            }
            popupSelection = ListTable.handleInput(popupListKey, popupFocus == 0 ? 3 : 2);
            if (ListTable.getItemCount(popupListKey) != 0) {
                int selection = popupSelection;
                // Example: 10001 activates row 1.
                if (selection >= 10000) {
                    popupSelection = selection - 10000;
                    popupFocus = 0;
                    result = 1;
                } else {
                    if (selection == ListTable.getItemCount(popupListKey)) {
                        // Moving past the last row puts the selection back on the last row and
                        // moves focus to the commands.
                        if ((popupSelection = ListTable.getItemCount(popupListKey) - 1) == ListTable.getItemCount(popupListKey) - 1) {
                            popupFocus = 1;
                        }
                    } else {
                        int current = popupSelection;
                        if (current == -1) {
                            popupSelection = 0;
                        } else if (current <= -100) {
                            // A pointer selection disarms the popup so the next activation is
                            // ignored and only re-arms it.
                            popupAcceptInput = false;
                        }
                    }
                    result = 0;
                }
            } else {
                result = 0;
            }
        } else {
            result = 0;
        }
        if (input == 2 || result != 0) {
            if (popupAcceptInput) {
                int focus = popupFocus;
                if (focus == 1) {
                    int commandIndex = popupCommandIndex;
                    if (commandIndex == 0) {
                        PageMain.setStatus(75);
                        byte[] categories = popupCategories;
                        if (categories != null) {
                            HdMainPage.setCategory(categories[0] > 0 && categories[0] <= 4 ? categories[0] - 1 : 3);
                        }
                        HdMainPage.setTab(3);
                        HdMainPage.init();
                        HdMainPage.setFocus(3);
                    } else if (commandIndex == 1) {
                        return 0;
                    }
                } else if (focus == 0) {
                    popupFocus = 1;
                }
            } else {
                popupAcceptInput = true;
            }
        }
        return -1;
    }

    /**
     * Draws one frame. First comes the layer under the current screen: the achievement page
     * beneath its own overlays, or the scene background for the title page. Then an optional
     * full-screen fill, the new-achievement sprites, the current state's screen, and finally any
     * pending refresh confirm on top. The order matters because each layer covers the one before
     * it.
     */
    public static void paint() {
        if (getViewMode() == 0) {
            int mode = pageMode;
            if (mode == 0) {
                int current = state;
                // State 1 draws the page itself below, and the popup covers it, so neither needs
                // this underlay.
                if (current != 1 && current != 10) {
                    drawAchievePage();
                }
            } else if (mode == 1 && state != 10) {
                SceneBackground.draw();
            }
        } else if (pageMode == 0) {
            int current = state;
            if (current != 1 && current != 10) {
                drawAchievePage();
            }
        }
        if (needRepaint) {
            int current = state;
            // Evaluated as state 1, or state 0 with pageMode 0; in any other state the fill
            // repeats every frame until something clears the flag.
            if (current == 1 || current == 0 && pageMode == 0) {
                needRepaint = false;
            }
            DialogScreen.fillBackground(DialogScreen.themeColors[DialogScreen.getThemeIndex()][0],
                    DialogScreen.themeColors[DialogScreen.getThemeIndex()][1], 0, 0, BaseUtil.getScreenW(),
                    BaseUtil.getScreenH());
        }
        if (isTipShowing()) {
            // The tip image is drawn at the origin; drawTip also advances the tip sprites.
            BasePaint.drawImage(tipImageName, 0, 0, 0, 0);
            drawTip();
        }
        int current = state;
        if (current == 1) {
            drawAchievePage();
        } else if (current == 0) {
            drawTitlePage();
        } else if (current == 2) {
            drawDetail();
        } else if (current == 3) {
            drawCoolList();
        } else if (current == 4) {
            TipPanel.drawConfirm();
        } else if (current == 6) {
            TipPanel.drawConfirm();
        } else if (current == 7) {
            drawCoolTip();
        } else if (current == 8) {
            HelpTextPage.draw((short) 318, null);
        } else if (current == 10) {
            drawPopup();
        } else if (current == 11) {
            TipPanel.drawConfirm();
        }
        if (TipPanel.refreshPending) {
            TipPanel.drawConfirm();
        }
    }

    /**
     * Advances the tip sprites. When the tip sprite reports 1 from isPlaying while the tip is
     * showing, the tip ends and the popup opens: status 66, state 10, initPopup. In statuses 6, 9
     * and 30 the overlay panel is closed first, unless BaseExt reports form 3.
     */
    public static void runTipSprites() {
        if (BaseRes.isPlaying("achievetip1") == 1 && tipShowing) {
            tipShowing = false;
            if ((PageMain.getStatus() == 6 || PageMain.getStatus() == 9 || PageMain.getStatus() == 30)
                    && BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
                OverlayPanel.close();
            }
            PageMain.setStatus(66);
            changeState(10);
            initPopup();
        }
        BaseRes.runSprite("achievetip1");
        BaseRes.runSprite("achieveSprise");
    }

    /**
     * Draws the achievement page: panel, tabs, a header with done/total (or a request message
     * while the total is 0), and either the visible rows or an empty frame with a loading or
     * no-data message, followed by the hide and return buttons. It also recomputes each tab's
     * loading flag from whether its names have arrived.
     */
    public static void drawAchievePage() {
        int categoryIndex = category;
        if (categoryIndex >= 0) {
            if (viewMode == 1) {
                String[][] names = otherAchieveNames;
                if (names != null && names[categoryIndex] != null) {
                    categoryRequesting[categoryIndex] = false;
                } else {
                    categoryRequesting[categoryIndex] = true;
                }
            } else {
                String[][] names = achieveNames;
                if (names != null && names[categoryIndex] != null) {
                    categoryRequesting[categoryIndex] = false;
                } else {
                    categoryRequesting[categoryIndex] = true;
                }
            }
        }
        short[] panel = panelRect;
        HdRenderer.drawPanel(panel[0], panel[1], panel[2], panel[3], 893);
        ScrollPanelManager.draw(categoryPanelKey);
        if (category >= 0) {
            // Header position: inside the content area, 10 below the panel top plus the dialog's
            // title text offset.
            int titleX = contentRect[0] + 5;
            int titleY = panelRect[1] + 10 + DialogScreen.titleTextOffset;
            if (viewMode == 1) {
                if (otherAchieveTotal == 0) {
                    TipPanel.drawOutlinedString(TextRes.getText(2029, "di_\u6807\u9898\u6210\u5c31\u4e00\u89c8", null)
                            + TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null), titleX, titleY,
                            1125928, 10452794, 0);
                } else {
                    TipPanel.drawOutlinedString(TextRes.getText(2029, "di_\u6807\u9898\u6210\u5c31\u4e00\u89c8", null)
                            + otherAchieveDone + "/" + otherAchieveTotal, titleX, titleY, 1125928, 10452794, 0);
                }
            } else if (achieveTotal == 0) {
                TipPanel.drawOutlinedString(TextRes.getText(2029, "di_\u6807\u9898\u6210\u5c31\u4e00\u89c8", null)
                        + TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null), titleX, titleY, 1125928,
                        10452794, 0);
            } else {
                TipPanel.drawOutlinedString(TextRes.getText(2029, "di_\u6807\u9898\u6210\u5c31\u4e00\u89c8", null)
                        + achieveDone + "/" + achieveTotal, titleX, titleY, 1125928, 10452794, 0);
            }
        }
        int listTop = contentRect[1] + DialogScreen.titleHeight + 5;
        short[] content = contentRect;
        short contentWidth = content[2];
        short contentX = content[0];
        if (category != -1) {
            if (ListTable.getItemCount(achieveListKey) <= 0) {
                short[] area = contentRect;
                TipPanel.drawFrame(5, area[0] + 10, listTop + 5, area[2] - 20, area[3] - DialogScreen.titleHeight - 10);
                int current = category;
                if (current >= 0) {
                    TipPanel.drawOutlinedString(categoryRequesting[current]
                            ? TextRes.getText(2059, "di_\u63d0\u793a\u6210\u5c31\u5217\u8868\u8bf7\u6c42", null)
                            : TextRes.getText(2060, "di_\u63d0\u793a\u6682\u65e0\u6210\u5c31\u4fe1\u606f", null),
                            contentRect[0] + 15, listTop + 10, DialogScreen.textColors[0], 0, 0);
                } else {
                    TipPanel.drawOutlinedString(TextRes.getText(2060, "di_\u63d0\u793a\u6682\u65e0\u6210\u5c31\u4fe1\u606f", null),
                            contentRect[0] + 15, listTop + 10, DialogScreen.textColors[0], 0, 0);
                }
            } else {
                int[] listRect = ListTable.getRect(achieveListKey);
                int listX = listRect[0];
                int listWidth = listRect[2];
                int listY = listRect[1];
                int listHeight = listRect[3];
                // Rows grow 20 wider when drawScrollBar reports false, filling the space kept for
                // the bar.
                int rowWidth = listWidth + (ListTable.drawScrollBar(achieveListKey, listX + listWidth, listY + 5, listHeight - 10) ? 0 : 20);
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(listX, listY, rowWidth, listHeight);
                // Entry 4 of the list rectangle is subtracted from each row position as the scroll
                // offset.
                int scroll = listRect[4];
                for (int row = 0; row < ListTable.getItemCount(achieveListKey); row++) {
                    boolean selected = listFocus == 0 && ListTable.getSelected(achieveListKey) == row;
                    if (category == -1) {
                        category = 0;
                    }
                    int offset = ListTable.getItemOffset(achieveListKey, row);
                    int height = rowHeight;
                    // Rows are skipped when they end above the scrolled top or start below the
                    // content bottom minus 10.
                    if (offset + height - scroll > 0) {
                        short[] area = contentRect;
                        if (offset - scroll <= area[1] + area[3] - listY - 10) {
                            int rowTop = listY + offset;
                            int rowY = rowTop - scroll;
                            TipPanel.drawFrame(5, listX, rowY, rowWidth, height);
                            int textX;
                            int textWidth;
                            if (viewMode == 0) {
                                String[][] names = achieveNames;
                                if (names != null) {
                                    byte[][] states = achieveStates;
                                    if (states != null) {
                                        long[][] progress = achieveProgress;
                                        if (progress != null) {
                                            int current = category;
                                            // The own view draws a row only when the names, states
                                            // and progress for this tab all exist; the viewed
                                            // player's rows are drawn without these checks.
                                            if (progress[current] != null && names[current] != null && states[current] != null) {
                                                textX = listX + 5;
                                                textWidth = rowWidth - 10;
                                                drawAchieveRow(row, textX, rowY, textWidth, rowHeight, selected);
                                            }
                                        }
                                    }
                                }
                            } else {
                                textX = listX + 5;
                                textWidth = rowWidth - 10;
                                drawAchieveRow(row, textX, rowY, textWidth, rowHeight, selected);
                            }
                            if (selectedRow == row && listFocus == 0) {
                                rowTop -= 3;
                                // The selection frame reaches 3 pixels past the row on each side.
                                TipPanel.drawFrame(3, listX - 3, rowTop - scroll, rowWidth + 6, rowHeight + 6);
                            }
                        }
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
            if (viewMode == 0) {
                short[] hideRect = hideButtonRect;
                // The hide button image shows the current hidden setting.
                TipPanel.drawButton(hideRect[0], hideRect[1], 8, hideRect[2], isAchieveHidden() ? 3778 : 3779, listFocus == 4);
            }
            short[] returnRect = returnButtonRect;
            TipPanel.drawButton(returnRect[0], returnRect[1], 40, returnRect[2], 2547, listFocus == 5);
        }
    }

    /**
     * Returns 0 once the confirm reports result 0, and -1 until then.
     */
    public static int updateCoolTip() {
        if (TipPanel.getConfirmResult() == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * Draws the detail screen: a name bar, a clipped text frame with mode-specific lines, the
     * scroll bar and the reward buttons inside the clip, and the return group outside it so the
     * bottom buttons are never clipped. Text that fits on one line is centred; longer text wraps
     * from the left edge.
     */
    public static void drawDetail() {
        DialogScreen.drawTitledBackground((short) 2545);
        int left = TipPanel.innerX + 5;
        int top = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + titleBarHeight + 10;
        int width = BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2;
        int height = TipPanel.innerY + TipPanel.innerHeight - 4 - buttonHeight - 5 - top;
        int barHeight = titleBarHeight;
        TipPanel.drawFrame(5, left, top - barHeight - 6, width, barHeight);
        TipPanel.drawTitleBar(left, top - 3, 10, width, "", false);
        int titleMode = detailMode;
        if (titleMode != 1 && titleMode != 0) {
            if (titleMode == 2) {
                String[] names = titleNames;
                int titleIndex = selectedTitle;
                String name = names[titleIndex];
                // The title name is centred and coloured by its one-based colour byte.
                int nameX = (width - BasePaint.getStringWidth(names[titleIndex])) / 2 + left;
                int bar = titleBarHeight;
                TipPanel.drawString(name, nameX, top - bar - 6 + (bar - lineHeight) / 2, 0,
                        categoryColors[titleColors[selectedTitle] - 1]);
            }
        } else {
            String[][] names = achieveNames;
            int categoryIndex = category;
            String name = names[categoryIndex][selectedIndex];
            int bar = titleBarHeight;
            // Achievement names are left-aligned and coloured by their tab.
            TipPanel.drawString(name, left + 5, top - bar - 6 + (bar - lineHeight) / 2, 0, categoryColors[categoryIndex]);
        }
        short scrollOffset = DrawTextPanel.getState(detailPanelKey)[5];
        TipPanel.drawFrame(5, left, top, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2, height);
        int iconHeight = BaseRes.getResHeight(3551, 0);
        int iconWidth = BaseRes.getResWidth(3551, 0);
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(left, top, BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2, height);
        int mode = detailMode;
        if (mode == 0) {
            String desc = achieveDescs[category][selectedIndex];
            int wrapWidth = width - 15;
            int descHeight = TipPanel.getTextHeight(desc, wrapWidth);
            int conditionHeight = TipPanel.getTextHeight("(" + achieveConditions[category][selectedIndex] + ")", wrapWidth);
            if (width - BasePaint.getStringWidth(achieveDescs[category][selectedIndex]) > 0) {
                String[][] descs = achieveDescs;
                int categoryIndex = category;
                String[] categoryDescs = descs[categoryIndex];
                int selected = selectedIndex;
                TipPanel.drawString(categoryDescs[selected],
                        left + width / 2 - BasePaint.getStringWidth(descs[categoryIndex][selected]) / 2, top + 5 - scrollOffset,
                        0, DialogScreen.textColors[0]);
            } else {
                String descText = achieveDescs[category][selectedIndex];
                int textX = left + 5;
                int textY = top + 5;
                TipPanel.drawStringInRect(descText, textX, textY - scrollOffset, textX, textY, wrapWidth, height - 15,
                        DialogScreen.textColors[0], 0);
            }
            // The condition is centred when it fits; otherwise it wraps under the description.
            if (width - BasePaint.getStringWidth("(" + achieveConditions[category][selectedIndex] + ")") > 0) {
                TipPanel.drawString("(" + achieveConditions[category][selectedIndex] + ")",
                        (width - BasePaint.getStringWidth("\n(" + achieveConditions[category][selectedIndex] + ")")) / 2 + left,
                        top + 5 - scrollOffset + descHeight, 0, DialogScreen.textColors[0]);
            } else {
                String conditionText = achieveConditions[category][selectedIndex];
                int textX = left + 5;
                int textY = top + 5;
                TipPanel.drawStringInRect(conditionText, textX, textY - scrollOffset + descHeight, textX, textY + descHeight,
                        wrapWidth, height - 15, DialogScreen.textColors[0], 0);
            }
            TipPanel.drawString("(" + achieveProgress[category][selectedIndex] + "/" + achieveTargets[category][selectedIndex] + ")",
                    (width - BasePaint.getStringWidth("\n(" + achieveProgress[category][selectedIndex] + "/"
                            + achieveTargets[category][selectedIndex] + ")")) / 2 + left,
                    top + 5 - scrollOffset + lineHeight + conditionHeight + descHeight, 0, DialogScreen.textColors[0]);
            // Icon 3551 sits on the line between the condition and the progress.
            BaseRes.drawPng(3551, (width - iconWidth) / 2 + left,
                    conditionHeight + top + descHeight + 5 - scrollOffset + (lineHeight - iconHeight) / 2, 0);
        } else if (mode == 1) {
            String desc = achieveDescs[category][selectedIndex];
            int wrapWidth = width - 15;
            int descHeight = TipPanel.getTextHeight(desc, wrapWidth);
            if (width - BasePaint.getStringWidth(achieveDescs[category][selectedIndex]) > 0) {
                String[][] descs = achieveDescs;
                int categoryIndex = category;
                String[] categoryDescs = descs[categoryIndex];
                int selected = selectedIndex;
                TipPanel.drawString(categoryDescs[selected],
                        width / 2 + left - BasePaint.getStringWidth(descs[categoryIndex][selected]) / 2, top + 5 - scrollOffset,
                        0, DialogScreen.textColors[0]);
            } else {
                String descText = achieveDescs[category][selectedIndex];
                int textX = left + 5;
                int textY = top + 5;
                TipPanel.drawStringInRect(descText, textX, textY - scrollOffset, textX, textY, wrapWidth, height - 15,
                        DialogScreen.textColors[0], 0);
            }
            if (width - BasePaint.getStringWidth("(" + achieveConditions[category][selectedIndex] + ")") > 0) {
                TipPanel.drawString("(" + achieveConditions[category][selectedIndex] + ")",
                        (width - BasePaint.getStringWidth("\n(" + achieveConditions[category][selectedIndex] + ")")) / 2 + left,
                        top + 5 - scrollOffset + descHeight, 0, DialogScreen.textColors[0]);
            } else {
                String conditionText = "(" + achieveConditions[category][selectedIndex] + ")";
                int textX = left + 5;
                int textY = top + 5;
                TipPanel.drawStringInRect(conditionText, textX, textY - scrollOffset + descHeight, textX, textY, wrapWidth,
                        height - 15, DialogScreen.textColors[0], 0);
                // A wrapped condition pushes the nickname and reward lines down by its extra
                // height, matching openDetail and updateDetail.
                descHeight = descHeight + TipPanel.getTextHeight("(" + achieveConditions[category][selectedIndex] + ")", wrapWidth)
                        - lineHeight;
            }
            String noneOrReward = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
            String nicknameLabel = TextRes.getText(2032, "di_\u6807\u9898\u83b7\u5f97\u79f0\u53f7", null);
            String nickname;
            if (achieveNicknames[category][selectedIndex].equals("")) {
                nickname = noneOrReward;
            } else {
                nickname = achieveNicknames[category][selectedIndex];
            }
            // The nickname label and value are centred together in the width left beside the
            // button.
            int labelX = (width - smallButtonWidth
                    - BasePaint.getStringWidth(nicknameLabel + achieveNicknames[category][selectedIndex])) / 2 + left;
            int textY = top + 5;
            int baseY = textY - scrollOffset;
            TipPanel.drawString(nicknameLabel, labelX, lineHeight * 2 + baseY + descHeight, 0, DialogScreen.textColors[0]);
            // A missing nickname is shown as the none text; a real one is wrapped in angle
            // brackets.
            TipPanel.drawString(nickname.equals(noneOrReward) ? nickname : "<" + nickname + ">",
                    (width - smallButtonWidth - BasePaint.getStringWidth(nicknameLabel + achieveNicknames[category][selectedIndex])) / 2
                            + left + BasePaint.getStringWidth(nicknameLabel),
                    lineHeight * 2 + baseY + descHeight, 0, categoryColors[nickname.equals("\u65e0") ? 0 : category]);
            if (!achieveRewards[category][selectedIndex].equals("")) {
                noneOrReward = achieveRewards[category][selectedIndex];
            }
            BasePaint.setColor(DialogScreen.textColors[0]);
            // The reward line is drawn at line * 4 only when a reward exists and the achievement
            // state is 2, the same condition openDetail uses for its button.
            if (!achieveRewards[category][selectedIndex].equals("") && detailAchieveState == 2) {
                String rewardText = TextRes.getText(2035, "di_\u6807\u9898\u5956\u52b1", null) + noneOrReward;
                int rewardX = left + 5;
                BasePaint.drawStringRect(rewardText, rewardX, baseY + lineHeight * 4 + descHeight, rewardX, textY,
                        width - wideButtonWidth - 5, height - 10);
            }
            int iconX = (width - iconWidth) / 2 + left;
            int line = lineHeight;
            // Icon 3552 sits one line below the description.
            BaseRes.drawPng(3552, iconX, top + line + descHeight + 5 - scrollOffset + (line - iconHeight) / 2, 0);
        } else if (mode == 2) {
            String desc = titleDescs[selectedTitle];
            int wrapWidth = width - 15;
            int descHeight = TipPanel.getTextHeight(desc, wrapWidth);
            if (width - BasePaint.getStringWidth(titleDescs[selectedTitle]) > 0) {
                String[] descs = titleDescs;
                int titleIndex = selectedTitle;
                TipPanel.drawString(descs[titleIndex], width / 2 + left - BasePaint.getStringWidth(descs[titleIndex]) / 2,
                        top + 5 - scrollOffset, 0, DialogScreen.textColors[0]);
            } else {
                String descText = titleDescs[selectedTitle];
                int textX = left + 5;
                int textY = top + 5;
                TipPanel.drawStringInRect(descText, textX, textY - scrollOffset, textX, textY, wrapWidth, height - 15,
                        DialogScreen.textColors[0], 0);
            }
            String rewardLabel = TextRes.getText(2027, "di_\u6807\u9898\u79f0\u53f7\u5956\u52b1", null);
            int labelX = (width - BasePaint.getStringWidth(rewardLabel)) / 2 + left;
            int textY = top + 5;
            int baseY = textY - scrollOffset;
            TipPanel.drawString(rewardLabel, labelX, baseY + descHeight + lineHeight, 0, DialogScreen.textColors[0]);
            if (width - BasePaint.getStringWidth(titleRewards[selectedTitle]) > 0) {
                String[] rewards = titleRewards;
                int titleIndex = selectedTitle;
                TipPanel.drawString(rewards[titleIndex], (width - BasePaint.getStringWidth(rewards[titleIndex])) / 2 + left,
                        baseY + lineHeight * 2 + descHeight, 0, DialogScreen.textColors[0]);
            } else {
                String rewardText = titleRewards[selectedTitle];
                int textX = left + 5;
                int line = lineHeight;
                TipPanel.drawStringInRect(rewardText, textX, baseY + line * 2 + descHeight, textX, textY + line * 2 + descHeight,
                        wrapWidth, height - 15, DialogScreen.textColors[0], 0);
            }
        }
        String panelKey = detailPanelKey;
        int scrollX = left + BaseUtil.getScreenW() - 10 - TipPanel.innerX * 2 - 8;
        height -= 4;
        DrawTextPanel.drawScrollBar(panelKey, scrollX, top + 2, height);
        // The reward buttons scroll with the text, so they are drawn before the clip is restored.
        CommandHandler.drawGroup(rewardCommandKey, detailFocus == 1, false);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        CommandHandler.drawGroup(detailReturnKey, detailFocus == 2, false);
    }

    /**
     * Per-frame input for the cooling screen. It moves focus between the list, the per-row
     * activate buttons and the bottom group, and moves the row buttons to follow the list scroll.
     * Activation opens a gold confirm (state 4) for one title or for all. With no cooling titles,
     * or with return selected, it returns 0, and update then goes back to detail.
     */
    public static int updateCoolList() {
        String listKey = coolListKey;
        int input = TipPanel.pollInput();
        ListTable.getSelected(listKey);
        CommandHandler.getSelectedIndex(coolCommandKey);
        int result;
        if (input == 0) {
            int focus = coolFocus;
            // Key 1 on the first bottom item moves focus up to the row buttons.
            if (focus == 2) {
                if (CommandHandler.getSelectedIndex(coolReturnKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
                    coolFocus = 1;
                    BaseInput.clearState();
                }
            } else if (focus == 1) {
                // Key 2 on the last row button moves focus to the bottom group. Keys 1 and 2
                // inside the row group keep the list selection one step behind or ahead of the
                // button.
                if (CommandHandler.getSelectedIndex(coolCommandKey) == coolCount - 1 && BaseInput.isSingleKeyPressed(2)) {
                    coolFocus = 2;
                    ListTable.setSelected(coolListKey, CommandHandler.getSelectedIndex(coolCommandKey) - 1);
                    BaseInput.clearState();
                } else if (CommandHandler.getSelectedIndex(coolCommandKey) == 0 && BaseInput.isSingleKeyPressed(1)) {
                    BaseInput.clearState();
                    ListTable.setSelected(coolListKey, CommandHandler.getSelectedIndex(coolCommandKey) - 1);
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    ListTable.setSelected(coolListKey, CommandHandler.getSelectedIndex(coolCommandKey) - 1);
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    ListTable.setSelected(coolListKey, CommandHandler.getSelectedIndex(coolCommandKey) + 1);
                }
            }
            // Key 262144 selects bottom index 1 and key 131072 index 0; both end the frame without
            // activating.
            if (BaseInput.isSingleKeyPressed(262144)) {
                coolFocus = 2;
                TipPanel.onSoftKey();
                CommandHandler.setSelectedIndex(coolReturnKey, 1);
                BaseInput.clearState();
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                coolFocus = 2;
                TipPanel.onSoftKey();
                CommandHandler.setSelectedIndex(coolReturnKey, 0);
                BaseInput.clearState();
                return -1;
            }
            String returnKey = coolReturnKey;
            int focusValue = coolFocus;
            int activeMode = 3;
            String returnResult = CommandHandler.handleInput(returnKey, focusValue == 2 ? 3 : 2);
            if (returnResult.endsWith("2")) {
                BaseInput.clearState();
                result = 1;
            } else {
                if (returnResult.endsWith("1")) {
                    coolFocus = 2;
                    BaseInput.clearState();
                    return -1;
                }
                result = 0;
            }
            String commandResult = CommandHandler.handleInput(coolCommandKey, coolFocus == 1 ? 3 : 2);
            if (commandResult.endsWith("2")) {
                BaseInput.clearState();
                result = 1;
            } else if (commandResult.endsWith("1")) {
                coolFocus = 1;
                return -1;
            }
            if (ListTable.getItemCount(listKey) <= 0 && coolFocus == 0) {
                coolFocus = 1;
            } else {
                // The list takes input only with focus 0. A result equal to the count moves focus
                // to the buttons, -100 or less sets list focus, 10000 or more activates, and -1
                // moves focus to the bottom group.
                int selection = ListTable.handleInput(listKey, coolFocus != 0 ? 2 : activeMode);
                if (selection == ListTable.getItemCount(listKey) && coolFocus == 0) {
                    coolFocus = 1;
                } else if (selection <= -100) {
                    coolFocus = 0;
                } else if (selection >= 10000) {
                    coolFocus = 0;
                    BaseInput.clearState();
                    result = 1;
                } else if (selection == -1) {
                    coolFocus = 2;
                    BaseInput.clearState();
                }
            }
        } else {
            result = 0;
        }
        int scroll = ListTable.getRect(coolListKey)[4];
        int right = TipPanel.innerX + TipPanel.innerWidth;
        int small = smallButtonWidth;
        int buttonX = right - small - 5 - small / 2;
        int listTop = TipPanel.innerY + 10 + BaseRes.getResHeight(2933, 0) + 5;
        int index = 0;
        int count;
        while (true) {
            count = coolCount;
            if (index >= count) {
                break;
            }
            CommandHandler.moveItem(coolCommandKey, "CallCoolRelive" + index, buttonX,
                    ListTable.getItemOffset(coolListKey, index) - scroll + listTop + (lineHeight + 5 - buttonHeight) / 2);
            index++;
        }
        if (input == 2 || result != 0) {
            int focus = coolFocus;
            if (focus == 1) {
                state = 4;
                setCoolRequestType(0);
                // The selected title's gold cost is passed as the text parameter.
                TipPanel.showConfirm(TextRes.getText(2048, "re_\u63d0\u793a\u6fc0\u6d3b\u9700\u8981\u9ec4\u91d1",
                        new String[][]{{"\u6570\u91cf", "" + coolGold[CommandHandler.getSelectedIndex(coolCommandKey)]}}), 0);
            } else if (focus == 2) {
                // With titles present, bottom index 0 is cool-all and index 1 is return; with
                // none, the only item returns.
                if (count != 0) {
                    if (CommandHandler.getSelectedIndex(coolReturnKey) == 0) {
                        state = 4;
                        setCoolRequestType(1);
                        TipPanel.showConfirm(TextRes.getText(2049, "re_\u63d0\u793a\u51b7\u5374\u9700\u8981\u9ec4\u91d1",
                                new String[][]{{"\u6570\u91cf", "" + coolAllGold}}), 0);
                        return -1;
                    }
                    if (CommandHandler.getSelectedIndex(coolReturnKey) != 1) {
                        return -1;
                    }
                }
                return 0;
            }
        }
        return -1;
    }

    /**
     * Draws one achievement row. The name goes on the left and progress on the right, coloured by
     * tab when reached (state not 0) and in the default text colour otherwise. Progress is capped
     * at the target; example: 12 of 10 shows "10/10". A selected row too wide for name plus
     * progress uses scrolling text keyed by row, so each row keeps its own scroll.
     */
    public static void drawAchieveRow(int row, int x, int y, int width, int height, boolean selected) {
        int defaultColor = DialogScreen.textColors[2];
        int[] colors = new int[5];
        colors[0] = 1950463;
        int reached = 1;
        colors[1] = 45136;
        colors[2] = 16760832;
        colors[3] = 10486015;
        colors[4] = defaultColor;
        if (viewMode == 1) {
            byte[][] states = otherAchieveStates;
            int categoryIndex = category;
            if (states[categoryIndex][row] == 0) {
                reached = 0;
            }
            String name = otherAchieveNames[categoryIndex][row];
            StringBuilder builder = new StringBuilder();
            long[][] progress = otherAchieveProgress;
            int current = category;
            long value = progress[current][row];
            long[][] targets = otherAchieveTargets;
            String progressText = builder.append(value > targets[current][row] ? targets[current][row] : progress[current][row])
                    .append("/").append(otherAchieveTargets[category][row]).toString();
            if (BasePaint.getStringWidth(name) + BasePaint.getStringWidth(progressText) > width && selected) {
                ScrollText.draw("otherAchieve" + row, name + progressText, x + 5, y + (height - BasePaint.getFontHeight()) / 2,
                        width - 5, true, reached != 0 ? colors[category] : colors[4]);
            } else {
                TipPanel.drawString(otherAchieveNames[category][row], x + 5, y + (height - BasePaint.getFontHeight()) / 2, 0,
                        reached != 0 ? colors[category] : colors[4]);
                StringBuilder rowBuilder = new StringBuilder();
                long[][] rowProgress = otherAchieveProgress;
                int rowCategory = category;
                long rowValue = rowProgress[rowCategory][row];
                long[][] rowTargets = otherAchieveTargets;
                String rowText = rowBuilder.append(rowValue > rowTargets[rowCategory][row] ? rowTargets[rowCategory][row]
                        : rowProgress[rowCategory][row]).append("/").append(otherAchieveTargets[category][row]).toString();
                StringBuilder widthBuilder = new StringBuilder();
                long[][] widthProgress = otherAchieveProgress;
                int widthCategory = category;
                long widthValue = widthProgress[widthCategory][row];
                long[][] widthTargets = otherAchieveTargets;
                // Progress is right-aligned 15 pixels in from the row's right edge.
                TipPanel.drawString(rowText, x + width - 10 - 5 - BasePaint.getStringWidth(widthBuilder.append(
                        widthValue > widthTargets[widthCategory][row] ? widthTargets[widthCategory][row]
                                : widthProgress[widthCategory][row]).append("/").append(otherAchieveTargets[category][row]).toString()),
                        y + (height - BasePaint.getFontHeight()) / 2, 0, reached != 0 ? colors[category] : colors[4]);
            }
        } else {
            byte[][] states = achieveStates;
            int categoryIndex = category;
            if (states[categoryIndex][row] == 0) {
                reached = 0;
            }
            String name = achieveNames[categoryIndex][row];
            StringBuilder builder = new StringBuilder();
            long[][] progress = achieveProgress;
            int current = category;
            long value = progress[current][row];
            long[][] targets = achieveTargets;
            String progressText = builder.append(value > targets[current][row] ? targets[current][row] : progress[current][row])
                    .append("/").append(achieveTargets[category][row]).toString();
            if (BasePaint.getStringWidth(name) + BasePaint.getStringWidth(progressText) > width && selected) {
                ScrollText.draw("rollAchieve" + row, name + progressText, x + 5, y + (height - BasePaint.getFontHeight()) / 2,
                        width - 5, true, reached != 0 ? colors[category] : colors[4]);
            } else {
                TipPanel.drawString(achieveNames[category][row], x + 5, y + (height - BasePaint.getFontHeight()) / 2, 0,
                        reached != 0 ? colors[category] : colors[4]);
                StringBuilder rowBuilder = new StringBuilder();
                long[][] rowProgress = achieveProgress;
                int rowCategory = category;
                long rowValue = rowProgress[rowCategory][row];
                long[][] rowTargets = achieveTargets;
                String rowText = rowBuilder.append(rowValue > rowTargets[rowCategory][row] ? rowTargets[rowCategory][row]
                        : rowProgress[rowCategory][row]).append("/").append(achieveTargets[category][row]).toString();
                StringBuilder widthBuilder = new StringBuilder();
                long[][] widthProgress = achieveProgress;
                int widthCategory = category;
                long widthValue = widthProgress[widthCategory][row];
                long[][] widthTargets = achieveTargets;
                TipPanel.drawString(rowText, x + width - 10 - 5 - BasePaint.getStringWidth(widthBuilder.append(
                        widthValue > widthTargets[widthCategory][row] ? widthTargets[widthCategory][row]
                                : widthProgress[widthCategory][row]).append("/").append(achieveTargets[category][row]).toString()),
                        y + (height - BasePaint.getFontHeight()) / 2, 0, reached != 0 ? colors[category] : colors[4]);
            }
        }
    }

    /**
     * Per-frame input for the title list. Closing the dialog removes the list and returns 0. When
     * the requested names arrive during loading, the rows are built. On activation a row opens its
     * detail (own view only), rules opens the help page in state 8, return removes the list and
     * returns 0, and cancel sends activation type 1 with id -1.
     */
    public static int updateTitlePage() {
        if (DialogScreen.checkClose() == 0) {
            ListTable.removeList(titleListKey);
            return 0;
        }
        if ((viewMode == 1 ? otherTitleNames != null : titleNames != null) && titlesLoading) {
            initTitleList();
        }
        String listKey = titleListKey;
        int input = TipPanel.pollInput();
        ListTable.getSelected(listKey);
        CommandHandler.getSelectedIndex(listKey);
        int result;
        if (input == 0) {
            int focus = titleFocus;
            if (focus == 1) {
                if (BaseInput.isSingleKeyPressed(1) && CommandHandler.getSelectedIndex(listKey) == 0) {
                    titleFocus = 0;
                    BaseInput.clearState();
                } else if (CommandHandler.getSelectedIndex(listKey) == 1 && BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                }
            } else if (focus == 2 && cancelVisible && BaseInput.isSingleKeyPressed(2)) {
                titleFocus = 0;
                BaseInput.clearState();
            }
            // Key 262144 selects the last command (return) and key 131072 the one before it
            // (rules). Example: with two commands, getFreeIndex is 2, giving index 1 and index 0.
            if (BaseInput.isSingleKeyPressed(262144)) {
                titleFocus = 1;
                TipPanel.onSoftKey();
                CommandHandler.setSelectedIndex(listKey, CommandHandler.getFreeIndex(listKey) - 1);
                BaseInput.clearState();
                return -1;
            }
            if (BaseInput.isSingleKeyPressed(131072)) {
                titleFocus = 1;
                TipPanel.onSoftKey();
                CommandHandler.setSelectedIndex(listKey, CommandHandler.getFreeIndex(listKey) - 2);
                BaseInput.clearState();
                return -1;
            }
            boolean cancelShown = cancelVisible;
            int activeMode = 3;
            if (cancelShown) {
                String cancelResult = CommandHandler.handleInput(cancelKey, titleFocus == 2 ? 3 : 2);
                if (cancelResult.endsWith("2")) {
                    BaseInput.clearState();
                    result = 1;
                } else {
                    if (cancelResult.endsWith("1")) {
                        titleFocus = 2;
                        return -1;
                    }
                    result = 0;
                }
            } else {
                result = 0;
            }
            String commandResult = CommandHandler.handleInput(listKey, titleFocus == 1 ? 3 : 2);
            if (commandResult.endsWith("2")) {
                BaseInput.clearState();
                result = 1;
            } else if (commandResult.endsWith("1")) {
                titleFocus = 1;
                return -1;
            }
            if (ListTable.getItemCount(listKey) <= 0 && titleFocus == 0) {
                titleFocus = 1;
            } else {
                // The list reports the same encoded results as the achievement list. -1 moves
                // focus to cancel when it is shown.
                int selection = ListTable.handleInput(listKey, titleFocus != 0 ? 2 : activeMode);
                selectedTitle = ListTable.getSelected(listKey);
                if (selection == ListTable.getItemCount(listKey) && titleFocus == 0) {
                    titleFocus = 1;
                    BaseInput.clearState();
                } else if (selection <= -100) {
                    titleFocus = 0;
                } else if (selection >= 10000) {
                    titleFocus = 0;
                    BaseInput.clearState();
                    result = 1;
                } else if (selection == -1) {
                    if (cancelVisible) {
                        titleFocus = 2;
                    }
                    BaseInput.clearState();
                }
            }
        } else {
            result = 0;
        }
        if (input == 2 || result != 0) {
            int focus = titleFocus;
            if (focus == 0) {
                if (viewMode != 1) {
                    state = 2;
                    setDetailMode(2);
                    // The title detail shows the description and reward with a blank line between
                    // them, and passes state 0, so no reward button is added.
                    openDetail(titleDescs[selectedTitle] + "\n \n " + titleRewards[selectedTitle], 0);
                }
            } else if (focus == 1) {
                if (CommandHandler.getSelectedIndex(titleListKey) == 0) {
                    state = 8;
                    HelpTextPage.open(TextRes.getText(2061, "di_\u63d0\u793a\u79f0\u53f7\u89c4\u5219\u8bf4\u660e", null)
                            + "\n");
                } else if (CommandHandler.getSelectedIndex(titleListKey) == 1) {
                    ListTable.removeList(titleListKey);
                    return 0;
                }
            } else if (focus == 2 && viewMode != 1) {
                TipPanel.showWaiting(TextRes.getText(2062, "di_\u63d0\u793a\u53d6\u6d88\u6fc0\u6d3b", null));
                setActivationType(1);
                requestActivateTitle(-1L);
            }
        }
        return -1;
    }

    /**
     * Draws one popup row: a label, then the achievement name coloured by its one-based category
     * (the default text colour when out of range), then a closing label placed after the numbered
     * prefix, the label and the name.
     */
    public static void drawPopupRow(int row, int x, int y, int width, int height) {
        String label = TextRes.getText(2044, "di_\u6807\u9898\u65b0\u6210\u5c31", null);
        int textX = x + 5;
        TipPanel.drawString(label, textX, (height - BasePaint.getFontHeight()) / 2 + y, 0, DialogScreen.textColors[0]);
        String name = popupNames[row];
        int nameX = BasePaint.getStringWidth("1." + label) + textX;
        int nameY = (height - BasePaint.getFontHeight()) / 2 + y;
        int[] colors = categoryColors;
        byte[] categories = popupCategories;
        TipPanel.drawString(name, nameX, nameY, 0,
                categories[row] > 0 && categories[row] - 1 < 4 ? colors[categories[row] - 1] : DialogScreen.textColors[0]);
        TipPanel.drawString(TextRes.getText(2030, "di_\u6807\u9898\u8fbe\u6210", null),
                textX + BasePaint.getStringWidth(row + 1 + "." + label + popupNames[row]),
                y + (height - BasePaint.getFontHeight()) / 2, 0, DialogScreen.textColors[0]);
    }

    public static void setNeedRefresh(boolean refresh) {
        needRefresh = refresh;
    }

    /**
     * Draws the popup: background, command group, and either a no-data message or the visible
     * rows, each followed by a separator bar, inside a clip. If initPopup has not run, the list
     * rectangle is built here the same way.
     */
    public static void drawPopup() {
        DialogScreen.drawMainBackground((short) 237);
        CommandHandler.drawGroup(popupCommandKey, popupFocus == 1, false);
        if (popupListRect == null) {
            short[] listRect = new short[4];
            short[] dialog = DialogScreen.dialogRect;
            listRect[0] = (short) (dialog[0] + 5);
            listRect[1] = (short) (dialog[4] + 5);
            listRect[2] = (short) (dialog[2] - 10);
            listRect[3] = (short) (dialog[5] - 10);
            popupListRect = listRect;
        }
        if (ListTable.getItemCount(popupListKey) <= 0) {
            String message = TextRes.getText(2060, "di_\u63d0\u793a\u6682\u65e0\u6210\u5c31\u4fe1\u606f", null);
            short[] rect = popupListRect;
            TipPanel.drawOutlinedString(message, rect[0] + 5, rect[1] + 5, 8321219, 0, 0);
        } else {
            short[] rect = popupListRect;
            int rowWidth = rect[2] - 10;
            short listTop = rect[1];
            short listLeft = rect[0];
            ListTable.drawScrollBar(popupListKey, rect[0] + rowWidth - 10, rect[1], rect[3]);
            int[] clip = BasePaint.getClip();
            short[] area = popupListRect;
            BasePaint.setClip(area[0], listTop, rowWidth, area[1] + area[3] - listTop);
            int scroll = ListTable.getRect(popupListKey)[4];
            for (int row = 0; row < ListTable.getItemCount(popupListKey); row++) {
                int offset = ListTable.getItemOffset(popupListKey, row);
                int height = popupItemHeight;
                if (offset + height - scroll > 0) {
                    short[] bounds = popupListRect;
                    // Rows are culled against the list area the same way drawAchievePage culls its
                    // rows.
                    if (offset - scroll <= bounds[1] + bounds[3] - listTop - 10) {
                        int rowY = offset + listTop - scroll;
                        drawPopupRow(row, listLeft, rowY + 5, rowWidth - 10, height);
                        TipPanel.drawTitleBar(listLeft, popupItemHeight + rowY, 10, rowWidth, "", false);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void setExtraText(String text) {
        extraText = text;
    }

    /**
     * Places both tip sprites on the horizontal centre, a third of the way down the screen, with
     * the second raised by half the tip resource's height. It then draws both and advances them,
     * so the animation moves on only while paint runs.
     */
    public static void drawTip() {
        BaseRes.moveSprite("achievetip1", screenWidth / 2, screenHeight / 3);
        BaseRes.moveSprite("achieveSprise", screenWidth / 2, screenHeight / 3 - BaseRes.getResHeight(5141, 0) / 2);
        BaseRes.drawSprite("achievetip1", 0);
        BaseRes.drawSprite("achieveSprise", 0);
        runTipSprites();
    }

    public static void setRequestedTab(int tab) {
        requestedTab = tab;
    }

    /**
     * Draws the cooling tip as a confirm frame. The remaining time of the first cooling title is
     * appended to the confirm text, so at least one cooling entry must exist. One-line text is
     * centred; longer text wraps inside the frame.
     */
    public static void drawCoolTip() {
        if (needRepaint) {
            needRepaint = false;
            DialogScreen.fillBackground(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        TipPanel.drawFrame(4, TipPanel.confirmX, TipPanel.confirmY - 10, TipPanel.confirmWidth, TipPanel.confirmHeight + 20);
        int buttonArea;
        if (TipPanel.confirmCommandKey != null) {
            buttonArea = TipPanel.confirmButtonHeight;
        } else {
            buttonArea = 0;
        }
        TipPanel.drawFrame(5, TipPanel.confirmX + 5, TipPanel.confirmY - 10 + 5, TipPanel.confirmWidth - 10,
                TipPanel.confirmHeight - 10 - buttonArea + 20);
        BasePaint.setColor(DialogScreen.textColors[0]);
        if (BasePaint.getStringWidth(TipPanel.confirmText) < TipPanel.confirmWidth - 14
                && TipPanel.getTextHeight(TipPanel.confirmText, TipPanel.confirmWidth - 14) <= BasePaint.getFontHeight()) {
            BasePaint.drawStringRect(TipPanel.confirmText + TipPanel.formatTime(getCoolRemainSeconds(0)),
                    TipPanel.confirmX + 10 + (TipPanel.confirmWidth - 14 - BasePaint.getStringWidth(TipPanel.confirmText)) / 2,
                    TipPanel.confirmY + 7, TipPanel.confirmX + 10, TipPanel.confirmY + 7, TipPanel.confirmWidth - 20,
                    TipPanel.confirmHeight - 10 - buttonArea);
        } else {
            BasePaint.drawStringRect(TipPanel.confirmText + TipPanel.formatTime(getCoolRemainSeconds(0)), TipPanel.confirmX + 10,
                    TipPanel.confirmY + 7, TipPanel.confirmX + 10, TipPanel.confirmY + 7, TipPanel.confirmWidth - 20,
                    TipPanel.confirmHeight - 10 - buttonArea);
        }
        CommandHandler.drawButtons(TipPanel.confirmCommandKey, true);
    }

    public static void setState(int newState) {
        state = newState;
    }

    /**
     * Draws the cooling list. Each visible row shows the title name in its title colour and the
     * remaining time; a compact "name: time" form is used when the full text would overlap the
     * buttons. The row buttons are drawn inside the list clip so they scroll with it.
     */
    public static void drawCoolList() {
        DialogScreen.drawTitledBackground((short) 3576);
        CommandHandler.drawGroup(coolReturnKey, coolFocus == 2, false);
        int listX = ListTable.getRect(coolListKey)[0];
        int listY = ListTable.getRect(coolListKey)[1];
        int listWidth = ListTable.getRect(coolListKey)[2];
        int listHeight = ListTable.getRect(coolListKey)[3];
        TipPanel.drawFrame(5, listX, listY - 3, listWidth - 5, listHeight + 3);
        if (ListTable.getItemCount(coolListKey) <= 0) {
            TipPanel.drawFrame(5, listX, listY, listWidth, listHeight);
            TipPanel.drawOutlinedString(TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", null), listX + 5, listY + 10,
                    DialogScreen.textColors[0], 0, 0);
        } else {
            BaseUtil.getScreenW();
            int innerLeft = TipPanel.innerX;
            DialogScreen.updateScrollState();
            ListTable.drawScrollBar(coolListKey, listX + listWidth - 5, listY, listHeight);
            // The visible row height is entry 5 of the list rectangle divided by the row count,
            // minus 3.
            int itemHeight = ListTable.getRect(coolListKey)[5] / ListTable.getItemCount(coolListKey) - 3;
            int scroll = ListTable.getRect(coolListKey)[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY + 2, listWidth, listHeight - 2);
            for (int row = 0; row < ListTable.getItemCount(coolListKey); row++) {
                int offset = ListTable.getItemOffset(coolListKey, row);
                if (offset + itemHeight - scroll > 0 && offset - scroll <= listHeight) {
                    String coolingText = TextRes.getText(2050, "re_\u63d0\u793a\u79f0\u53f7\u6b63\u5728\u51b7\u5374",
                            new String[][]{{"\u79f0\u53f7\u540d", coolTitleNames[row]}});
                    if (BasePaint.getStringWidth(coolingText + TipPanel.formatTime(getCoolRemainSeconds(row))) < listWidth - wideButtonWidth) {
                        String fullText = coolingText + TipPanel.formatTime(getCoolRemainSeconds(row));
                        int textX = listX + 5;
                        int rowY = offset + listY - scroll;
                        int line = lineHeight;
                        // (line + 5 - line) / 2 is always 2, so the text sits 2 pixels below the
                        // row top.
                        TipPanel.drawString(fullText, textX, rowY + (line + 5 - line) / 2, 0, DialogScreen.textColors[0]);
                        String nameText = TextRes.getText(2051, "re_\u63d0\u793a\u6b63\u5728\u51b7\u5374",
                                new String[][]{{"\u79f0\u53f7\u540d", coolTitleNames[row]}})
                                + TipPanel.formatTime(getCoolRemainSeconds(row));
                        int nameX = textX + BasePaint.getStringWidth("\u79f0\u53f7  ");
                        int nameLine = lineHeight;
                        TipPanel.drawString(nameText, nameX, rowY + (nameLine + 5 - nameLine) / 2, 0,
                                categoryColors[(int) getTitleColorIndex(coolTitleIds[row]) == -1 ? 0
                                        : (int) getTitleColorIndex(coolTitleIds[row]) - 1]);
                        String timeText = TextRes.getText(2051, "re_\u63d0\u793a\u6b63\u5728\u51b7\u5374",
                                new String[][]{{"\u79f0\u53f7\u540d", ""}}) + TipPanel.formatTime(getCoolRemainSeconds(row));
                        int timeX = textX + BasePaint.getStringWidth("\u79f0\u53f7  " + coolTitleNames[row]);
                        int timeLine = lineHeight;
                        TipPanel.drawString(timeText, timeX, rowY + (timeLine + 5 - timeLine) / 2, 0, DialogScreen.textColors[0]);
                    } else {
                        String shortText = coolTitleNames[row] + ": " + TipPanel.formatTime(getCoolRemainSeconds(row));
                        int textX = listX + 5;
                        int rowY = offset + listY - scroll;
                        int line = lineHeight;
                        TipPanel.drawString(shortText, textX, (line + 5 - line) / 2 + rowY, 0,
                                categoryColors[(int) getTitleColorIndex(coolTitleIds[row]) == -1 ? 0
                                        : (int) getTitleColorIndex(coolTitleIds[row]) - 1]);
                        String timeText = ": " + TipPanel.formatTime(getCoolRemainSeconds(row));
                        int timeX = textX + BasePaint.getStringWidth(coolTitleNames[row]);
                        int timeLine = lineHeight;
                        TipPanel.drawString(timeText, timeX, rowY + (timeLine + 5 - timeLine) / 2, 0, DialogScreen.textColors[0]);
                    }
                }
            }
            CommandHandler.drawGroup(coolCommandKey, coolFocus == 1, false);
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void setDetailMode(int mode) {
        detailMode = mode;
    }

    /**
     * Draws the title page: a header with owned count and total plus the current title, the cancel
     * button, and the title rows. Owned titles use their colour and others use grey 6579300; the
     * state text is right-aligned. Loading and empty lists get a message inside an empty frame.
     */
    public static void drawTitlePage() {
        if (viewMode == 1) {
            DialogScreen.drawMainBackground((short) 8280);
        } else {
            DialogScreen.drawMainBackground((short) 2610);
        }
        CommandHandler.drawGroup(titleListKey, titleFocus == 1, false);
        short[] dialog = DialogScreen.dialogRect;
        int listX = dialog[0] + 5;
        int listY = dialog[4] + BasePaint.getFontHeight() * 2 + 10;
        short[] dialogSize = DialogScreen.dialogRect;
        int listWidth = dialogSize[2] - 30;
        int listHeight = dialogSize[5] - 15 - BasePaint.getFontHeight() * 2;
        short[] headerRect = DialogScreen.dialogRect;
        TipPanel.drawFrame(5, headerRect[0] + 5, headerRect[4] + 4, headerRect[2] - 10, BasePaint.getFontHeight() * 2 + 4);
        // -1 is rewritten to 0 and stored back in the field, so later comparisons with -1 see 0.
        if (currentTitleId == -1L) {
            currentTitleId = 0L;
        }
        if (otherCurrentTitleId == -1L) {
            otherCurrentTitleId = 0L;
        }
        String noneText = TextRes.getText(2043, "di_\u6807\u9898\u65e0", null);
        String ownedLabel = TextRes.getText(2045, "di_\u6807\u9898\u62e5\u6709\u79f0\u53f7", null);
        String loadingText = TextRes.getText(219, "di_\u8bf7\u6c42\u4e2d", null);
        String currentLabel = TextRes.getText(2031, "di_\u6807\u9898\u5f53\u524d\u79f0\u53f7", null);
        // Once loaded, an empty current name is replaced in the field by the none text, and that
        // text is then drawn in the plain colour.
        if (!titlesLoading && (viewMode == 1 ? otherCurrentTitleName.equals("") : currentTitleName.equals(""))) {
            if (viewMode == 1) {
                otherCurrentTitleName = noneText;
            } else {
                currentTitleName = noneText;
            }
        }
        StringBuilder builder;
        if (titlesLoading) {
            builder = new StringBuilder();
            builder.append(ownedLabel);
            builder.append(loadingText);
        } else {
            builder = new StringBuilder();
            builder.append(ownedLabel);
            // Example: 3 titles held out of a total of 20 shows the label followed by "3/20".
            builder.append(viewMode == 1 ? otherTitleIds.length : titleIds.length);
            builder.append("/");
            builder.append(viewMode == 1 ? (int) otherTitleTotal : (int) titleTotal);
        }
        String ownedText = builder.toString();
        int textX = listX + 5;
        TipPanel.drawString(ownedText, textX, DialogScreen.dialogRect[4] + 2, 0, DialogScreen.textColors[0]);
        TipPanel.drawString(titlesLoading ? currentLabel + loadingText : currentLabel, textX,
                DialogScreen.dialogRect[4] + BasePaint.getFontHeight() + 2, 0, DialogScreen.textColors[0]);
        if (!titlesLoading) {
            StringBuilder nameBuilder;
            String currentName;
            if (viewMode == 1) {
                nameBuilder = new StringBuilder();
                nameBuilder.append("<");
                currentName = otherCurrentTitleName;
            } else {
                nameBuilder = new StringBuilder();
                nameBuilder.append("<");
                currentName = currentTitleName;
            }
            String nameText = nameBuilder.append(currentName).append(">").toString();
            int nameX = BasePaint.getStringWidth(currentLabel) + textX;
            int nameY = DialogScreen.dialogRect[4] + BasePaint.getFontHeight() + 2;
            int nameColor;
            if (viewMode == 1) {
                nameColor = otherCurrentTitleName.equals(noneText) ? DialogScreen.textColors[0]
                        : categoryColors[(int) getTitleColorIndex(otherCurrentTitleId) == -1 ? 0
                                : (int) getTitleColorIndex(otherCurrentTitleId) - 1];
            } else if (currentTitleName.equals(noneText)) {
                nameColor = DialogScreen.textColors[0];
            } else {
                nameColor = categoryColors[(int) getTitleColorIndex(currentTitleId) == -1 ? 0
                        : (int) getTitleColorIndex(currentTitleId) - 1];
            }
            TipPanel.drawString(nameText, nameX, nameY, 0, nameColor);
        }
        CommandHandler.drawGroup(cancelKey, titleFocus == 2, false);
        int itemCount = ListTable.getItemCount(titleListKey);
        int scrollBarWidth = 20;
        if (itemCount <= 0) {
            int textId = 5;
            TipPanel.drawFrame(5, listX, listY, listWidth + 20, listHeight);
            String textKey;
            if (titlesLoading) {
                textId = 53;
                textKey = "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42";
            } else {
                textKey = "di_\u5217\u8868\u4e3a\u7a7a";
            }
            TipPanel.drawOutlinedString(TextRes.getText(textId, textKey, null), textX, listY + 10, DialogScreen.textColors[0], 0, 0);
        } else {
            int rowWidth = listWidth + (ListTable.drawScrollBar(titleListKey, listX + listWidth, listY, listHeight) ? 0 : scrollBarWidth);
            int itemHeight = ListTable.getRect(titleListKey)[5] / ListTable.getItemCount(titleListKey) - 3;
            int scroll = ListTable.getRect(titleListKey)[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, rowWidth, listHeight);
            for (int row = 0; row < ListTable.getItemCount(titleListKey); row++) {
                int offset = ListTable.getItemOffset(titleListKey, row);
                if (offset + itemHeight - scroll > 0 && offset - scroll <= listHeight) {
                    int selected = ListTable.getSelected(titleListKey) == row && titleFocus == 0 ? 1 : 0;
                    int rowTop = offset + listY;
                    TipPanel.drawFrame(5, listX, rowTop - scroll, rowWidth, itemHeight);
                    int nameMode = viewMode;
                    nameBlock: {
                        if (nameMode == 1) {
                            String[] names = otherTitleNames;
                            if (names == null || names[row] == null) {
                                break nameBlock;
                            }
                        } else {
                            String[] names = titleNames;
                            if (names == null || names[row] == null) {
                                break nameBlock;
                            }
                        }
                        TipPanel.drawString(nameMode == 1 ? otherTitleNames[row] : titleNames[row], textX,
                                rowTop + (itemHeight - lineHeight) / 2 - scroll, 0,
                                (nameMode == 1 ? otherTitleOwned[row] : titleOwned[row])
                                        ? categoryColors[(nameMode == 1 ? otherTitleColors[row] : titleColors[row]) - 1]
                                        : 6579300);
                    }
                    int stateMode = viewMode;
                    stateBlock: {
                        if (stateMode == 1) {
                            String[] states = otherTitleStates;
                            if (states == null || states[row] == null) {
                                break stateBlock;
                            }
                        } else {
                            String[] states = titleStates;
                            if (states == null || states[row] == null) {
                                break stateBlock;
                            }
                        }
                        String stateText = stateMode == 1 ? otherTitleStates[row] : titleStates[row];
                        int stateX = listX + rowWidth
                                - BasePaint.getStringWidth(stateMode == 1 ? otherTitleStates[row] : titleStates[row]) - 5;
                        int stateY = rowTop + (itemHeight - lineHeight) / 2 - scroll;
                        int colorMode = viewMode;
                        // Colour bytes above 4 draw the state in the default text colour; owned
                        // entries use their category colour and others grey.
                        TipPanel.drawString(stateText, stateX, stateY, 0,
                                (colorMode == 1 ? otherTitleColors[row] : titleColors[row]) - 1 < 4
                                ? (colorMode == 1 ? otherTitleOwned[row] : titleOwned[row])
                                        ? categoryColors[(colorMode == 1 ? otherTitleColors[row] : titleColors[row]) - 1]
                                        : 6579300
                                : DialogScreen.textColors[0]);
                    }
                    if (selected != 0) {
                        rowTop -= 3;
                        TipPanel.drawFrame(3, listX - 2, rowTop - scroll, rowWidth + 4, itemHeight + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }
    }

    public static void setRequestedStyle(int style) {
        requestedStyle = style;
    }

    /**
     * Draws a title bar and, beneath it, a frame filling three quarters of the inner area.
     */
    public static void drawTitledFrame(String title) {
        TipPanel.drawTitleBar(TipPanel.innerX, TipPanel.innerY + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2, 9,
                TipPanel.innerWidth, title, false);
        TipPanel.drawFrame(4, TipPanel.innerX,
                TipPanel.innerY + TipPanel.getItemHeight(9) + (TipPanel.innerHeight / 4 + TipPanel.getItemHeight(9)) / 2,
                TipPanel.innerWidth, TipPanel.innerHeight * 3 / 4 - TipPanel.getItemHeight(9));
    }

    public static void setViewMode(int mode) {
        viewMode = mode;
    }

    /**
     * Draws a titled frame at the fixed popup geometry from the static block.
     */
    public static void drawPopupFrame(short titleRes) {
        TipPanel.drawButton(popupX, popupY, 9, popupWidth, titleRes, false);
        TipPanel.drawFrame(4, popupX, popupY + TipPanel.getItemHeight(9), popupWidth, popupHeight - TipPanel.getItemHeight(9));
    }

    public static void setRequestedOrder(int order) {
        requestedOrder = order;
    }

    public static boolean isNeedRefresh() {
        return needRefresh;
    }

    public static void setActivationType(int type) {
        activationType = type;
    }

    public static boolean isTipShowing() {
        return tipShowing;
    }

    public static void setCoolRequestType(int type) {
        coolRequestType = type;
    }

    /**
     * Finds the one-based colour byte of a title in the current view's title arrays by linear
     * search. Returns -1 when the arrays are missing or the id is absent. Callers subtract 1
     * before indexing categoryColors.
     */
    public static long getTitleColorIndex(long titleId) {
        int mode = getViewMode();
        int index = 0;
        byte color;
        if (mode == 1) {
            if (otherTitleIds == null) {
                return -1L;
            }
            while (true) {
                long[] ids = otherTitleIds;
                if (index >= ids.length) {
                    index = -1;
                    break;
                }
                if (titleId == ids[index]) {
                    break;
                }
                index++;
            }
            if (index == -1) {
                return -1L;
            }
            color = otherTitleColors[index];
        } else {
            if (titleIds == null) {
                return -1L;
            }
            while (true) {
                long[] ids = titleIds;
                if (index >= ids.length) {
                    index = -1;
                    break;
                }
                if (titleId == ids[index]) {
                    break;
                }
                index++;
            }
            if (index == -1) {
                return -1L;
            }
            color = titleColors[index];
        }
        return color;
    }

    public static void setAchieveHidden(boolean hidden) {
        achieveHidden = hidden;
    }

    public static int getViewMode() {
        return viewMode;
    }

    public static void changeState(int newState) {
        state = newState;
    }

    /**
     * Besides returning the count, sends the first own category and title requests once, when
     * nothing is loaded, no dirty bits are set and autoRequestAchieve is on.
     */
    public static short getAchieveDone() {
        if (achieveIds == null && (achieveDirtyFlags | 0) == 0 && autoRequestAchieve) {
            requestAchieveList((byte) 1, -100L, null);
            requestTitleList(-100L, null);
            autoRequestAchieve = false;
        }
        return achieveDone;
    }

    public static void setExtraMode(int mode) {
        extraMode = mode;
    }

    /**
     * Sends the own title request once, under the same no-data and no-dirty-bit conditions.
     */
    public static void requestTitlesIfNeeded() {
        if (titleNames == null && (titleDirtyFlags | 0) == 0 && autoRequestTitles) {
            autoRequestTitles = false;
            requestTitleList(-100L, null);
        }
    }

    public static void setReturnStatus(int status) {
        returnStatus = status;
    }

    /**
     * When a new achievement is flagged and the current status is not one of 66, 50, 14 or 58, and
     * no tip is showing, this requests the own first category, clears the flag and returns true.
     */
    public static boolean checkNewAchieve() {
        if (hasNewAchieve && PageMain.getStatus() != 66 && !tipShowing && PageMain.getStatus() != 50
                && PageMain.getStatus() != 14 && PageMain.getStatus() != 58) {
            requestAchieveList((byte) 1, -100L, null);
            hasNewAchieve = false;
            return true;
        }
        return false;
    }

    /**
     * Creates and starts both tip sprites. The popup arrays then point at the same arrays as the
     * latest new-achievement data, so later changes to either set show in both.
     */
    public static void showNewAchieveTip() {
        clearNewAchieveFlag();
        BaseRes.newSprite("achievetip1", 5141, 0, 0);
        BaseRes.newSprite("achieveSprise", 8465, 0, 0);
        tipShowing = true;
        BaseRes.playSprite("achievetip1", 0, 0);
        BaseRes.playSprite("achieveSprise", 0, 0);
        popupCategories = newAchieveCategories;
        popupNames = newAchieveNames;
    }

    public static short getAchieveTotal() {
        return achieveTotal;
    }

    /**
     * Remaining cooling time for one row, never negative. Example: end 1,090,000 at time 1,030,000
     * gives 60; any time past the end gives 0.
     */
    public static long getCoolRemainSeconds(int index) {
        long seconds = (coolEndTimes[index] - PageMain.getCurTime()) / 1000L;
        return seconds < 0L ? 0L : seconds;
    }

    public static boolean isAchieveHidden() {
        return achieveHidden;
    }
}
