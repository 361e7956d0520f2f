/*
 * Runs a multi-screen officer management page: `update()` is called each frame and routes input to
 * the handler for the current `state`, and `drawState()` draws the matching view from the same
 * static fields. Moving between screens sets `state` and calls an init method that rebuilds rects,
 * item lists and command groups, so a screen's layout must be built before its input and draw
 * methods read it. Network actions show a connect tip, send an OfficeProtocol request, then poll
 * that request's response-time and result fields every frame until a reply arrives or the tip is
 * answered. Refreshed candidates live in parallel arrays filled by `loadData` and copied into the
 * `selected*` fields for the detail panel. Officer rows for the lists are read by id from
 * `TaskData`.
 */
package officer;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import app.gamedata.GameDataTable;
import app.gamedata.TaskData;
import app.office.OfficeProtocol;
import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

// ==========================================================
// OfficerPage  --  Officer Management UI
// ==========================================================

public class OfficerPage {

    // ---- Page states ----
    public static final int S_MAIN = 1;            // Main officer page
    /**
     * The page states used are 1 to 8, 10 and 11. `update()` and `drawState()` dispatch on them
     * with if-chains, so a value outside this set makes both do nothing for that frame.
     */
    public static final int S_REFRESH_DIALOG = 2;  // Refresh confirmation dialog
    public static final int S_LEVEL_UP = 3;        // Level-up page
    public static final int S_APPOINT = 4;         // Appointment page
    public static final int S_REFRESH = 5;         // Refreshed officer candidates
    public static final int S_DETAIL = 6;          // Candidate detail
    public static final int S_OFFICER_INFO = 7;    // Officer info page
    public static final int S_SALARY = 8;          // Salary page
    public static final int S_LOADING = 10;        // Waiting for officer list
    public static final int S_RANK = 11;           // Rank page

    // ---- Officer list sub-states ----
    public static final int M_NONE = 0;
    /**
     * Sub-states of the officer list flow, advanced by `updateMainState` and drawn by
     * `drawOfficerPage`. `M_NONE` (0) is the idle state, where list input is read; the others wait
     * on a tip, a network reply or the appoint page.
     */
    public static final int M_CONFIRM = 1;
    public static final int M_WAIT_NET = 2;
    public static final int M_OFFICER_INFO = 3;

    // ---- Salary sub-states ----
    public static final int S_SAL_MAIN = 1;
    /**
     * These live in `salaryState`, separate from `state`, so `S_SAL_MAIN` sharing the value 1 with
     * `S_MAIN` does not clash. Both waiting sub-states draw only the common tip.
     */
    public static final int S_SAL_WAIT_NET = 2;
    public static final int S_SAL_CONFIRM = 3;

    // ---- Detail sub-states ----
    public static final int DETAIL_SHOW = 1;
    /**
     * `DETAIL_SHOW` reads detail input and draws the panel; `DETAIL_WAIT_NET` only draws the tip
     * and polls the recruit reply.
     */
    public static final int DETAIL_WAIT_NET = 2;

    // ---- Menu / list ids ----
    public static final String CMD_MAIN_ID = "officeBase_CommandName";
    /**
     * These ids are the only handle shared between the init, input and draw code for each list or
     * command group. Every init destroys and recreates the list or group under the same id.
     */
    public static final String SALARY_ITEM_LIST = "salaryProvie_ITEMLIST";
    public static final String SALARY_COMMAND_LIST = "salaryProvie_COMMANDLIST";
    /**
     * The main-page list (`initMainList`) and the separate officer list page (`initOfficerList`)
     * both use these two ids, so whichever init ran last owns them.
     */
    public static final String IL_OFFICER_LIST = "OFFICER_ITEMLIST";
    public static final String CMD_OFFICER_LIST = "OFFICER_COMMANDLIST";

    // ---- Runtime vars ----
    public static int state;            // Current page state
    public static int salaryState;      // Salary sub-state
    public static int mainState;        // Officer list sub-state
    public static int detailState;      // Detail sub-state
    /**
     * Set by `showRefreshDialog` and advanced by `handleRefreshCheck`. Phase 1 is reached from
     * both 0 and 2 once the refresh request has been sent.
     */
    public static int officerPhase;     // Refresh dialog phase (0=simple, 1=waiting, 2=paid choice)
    /**
     * Passed unchanged to `requestOfficeTypeRefresh`. It is only assigned in phase 2 (0 for the
     * first button, 1 for the second), so phase 0 sends whatever value was last stored, which is 0
     * if none was ever set.
     */
    public static short appointChoice;  // Chosen refresh type

    // ---- Main page layout ----
    public static short[] screenRect;
    /**
     * Rects are short arrays of {x, y, w, h}. Button rects add a fifth element, passed to
     * `UtilAPI.drawButton`, which equals the id used for that button's
     * `getButtonWidth`/`getButtonHeight` lookup.
     */
    public static short[] mainRect;
    public static short[] headerRect;
    public static short[] officerPanelRect;
    public static short[] officerListRect;
    public static short[] salaryButtonRect;
    public static short[] recruitButtonRect;
    public static short[] closeButtonRect;
    public static short[] rankButtonRect;
    /**
     * Records which main-page button was hit during the hit-test pass: 1 salary, 2 close, 3 rank,
     * 4 recruit, 0 none. `handleMainInput` acts on it at release; close and salary reset it to -1
     * after firing.
     */
    public static int mainPressed;
    /**
     * Becomes 1 when running the header command group returns an action ending in "1". The
     * selected header index is mapped only at release while it is still 1. `enterMainPage` starts
     * it at -1.
     */
    public static int headerCommandFlag;
    /**
     * Compared with `PageMain.getCurTime() / 1000`. Zero means no cooldown, and
     * `initCommandButtons` zeroes it when the stored end time has already passed.
     */
    public static int levelUpEndTime;   // Level-up cooldown end (seconds)
    /**
     * Filled from `TaskData.canUnlock` in `initCommandButtons`. When true, `drawOfficeHeader`
     * draws a marker image on the appoint button.
     */
    public static boolean appointNotice;
    /**
     * Style for the field boxes in the detail and refresh panels. It starts at 11, but
     * `drawMainPage` sets it to 7 on every call, so panels drawn after the main page has been
     * shown once use 7.
     */
    public static int fieldBoxStyle = 11;
    /**
     * Suffix drawn after salary numbers; it stays empty until `enterMainPage` loads it.
     */
    public static String salaryUnit = "";

    // ---- Officer list ----
    public static short[] backButtonRect;
    public static short[] promoteAllButtonRect;
    /**
     * 1 means back and 2 means promote-all on the officer list page; `initOfficerList` sets -1.
     * `handleOfficerListInput` also treats 3 as a press on a list row.
     */
    public static int officerPressTarget;
    /**
     * Row i gets an extra highlight box when -100 minus `highlightRow` equals i. For example, -103
     * would mark row 3. Both list inits reset it to 0, which matches no row.
     */
    public static int highlightRow;
    /**
     * Set to 1 when the officer command group reported a selecting action during the hit-test
     * pass, and -1 otherwise. It gates reading the selected command index at release.
     */
    public static int officerCommandFlag;
    /**
     * Item count of the main-page list, read back from ItemList by `initMainList`.
     * `drawOfficerList` and `handleCommandInput` use this cached value instead of querying the
     * list.
     */
    public static int officerCount;

    // ---- Salary page ----
    public static short[] salaryBackRect;
    public static short[] salaryConfirmRect;
    public static short[] salaryListRect;
    public static short[] selectAllRect;
    /**
     * One 0/1 flag per salary row, matched to `officerIds` by index. `loadSalaryList` sizes it
     * from `TaskData.getCount()`, which is not tied to the sorted id array's length, so the
     * readers bound their loops by both.
     */
    public static short[] checkedFlags;
    /**
     * Snapshot of `TaskData.getSortedIds()` taken when the salary list is built. Row i, its
     * checkbox and `checkedFlags[i]` all refer to `officerIds[i]`.
     */
    public static long[] officerIds;
    /**
     * Flipped by a press on the select-all box. `updateSalaryState` then copies it into every row
     * flag, except rows that are already paid or at full score.
     */
    public static boolean salarySelectAll;
    /**
     * Hit-test result for the salary page: 1 back, 2 confirm, 4 list scroll, 5 select-all, 0 none.
     * Value 3 also switches `runItemList` to mode 3.
     */
    public static int salaryPointerTarget;
    /**
     * Last value returned by `runItemList`. Values of 10000 or more are treated as a release and
     * reduced by 10000; values of -100 or less mark a scroll without a release.
     */
    public static int salaryScrollOffset;
    /**
     * Set to 1 when the checkbox group reported a selecting action during the hit-test pass. A
     * checkbox toggles at release only while this is 1.
     */
    public static int salaryCommandFlag;

    // ---- Refreshed candidates (parallel arrays) ----
    public static long[] recordIds;
    public static String[] recordNames;
    public static int[] recordSalaries;
    public static short[] recordLevels;
    public static int[] recordIcons;
    public static short[][] recordJobs;
    public static short[] recordSpecials;
    public static short[][] recordSkills;
    /**
     * A value of 1 marks a candidate already taken. Such a slot is drawn with an overlay and
     * `update()` will not open its detail panel.
     */
    public static short[] recordRecruited;

    // ---- Refresh page layout ----
    public static short[] refreshPanelRect;
    public static short[] refreshButtonRect;
    public static short[] refreshSlot1Rect;
    public static short[] refreshSlot2Rect;
    public static short[] refreshSlot3Rect;
    /**
     * Hit-test result on the candidates page: 1 to 3 for a slot, 5 back, 6 refresh. At release
     * these map to 101 to 103, 0 and 1. `drawRefreshPanel` highlights the slot whose index plus
     * one matches.
     */
    public static int refreshPressed;

    // ---- Selected candidate ----
    public static long selectedRecordId;
    public static short selectedLevel;
    public static String selectedName;
    public static int selectedIcon;
    public static short selectedSpecial;
    public static int selectedSalary;
    public static short selectedGrade;
    public static short[] selectedJobs;
    public static short[] selectedSkills;
    public static int detailIndex;
    /**
     * `selectRecord` resets `detailTab` and `detailScrollY` each time a valid candidate is chosen.
     */
    public static short detailTab;
    public static int detailScrollY;
    public static int detailScrollX;
    public static int detailScrollMax;

    // ---- Detail panel layout ----
    public static short[] detailBackRect;
    /**
     * Same size and style as the back button, placed at the frame's left edge plus 10 on the
     * common button row.
     */
    public static short[] detailRecruitRect;
    /**
     * Hit rects for the job and skill boxes stay null until `drawDetailPage` builds them on its
     * first draw. `initDetailLayout` nulls them so a newly chosen candidate gets fresh rects.
     * `handleDetailInput` skips them while they are null.
     */
    public static short[][] detailJobRects;
    public static short[][] detailSkillRects;
    public static short[] detailSpecialRect;
    public static int detailPressed;

    // ---- Tooltip ----
    public static String tooltipText;
    public static String tooltipTitle;
    public static int tooltipColor;
    /**
     * Width is fixed at 300 and height starts at 130. `showTooltip` grows the height to fit the
     * wrapped text.
     */
    public static int tooltipWidth;
    public static int tooltipHeight;
    public static int tooltipX;
    public static int tooltipY;

    // ================================================================
    // showPromoteAllConfirm - asks to pay salary to all unpaid officers
    // ================================================================

    public static void showPromoteAllConfirm() {
        // The dialog is 200 wide and centred horizontally. For example, on an 800-wide screen
        // dialogX is (800 - 200) / 2 = 300.
        short dialogX = (short) ((BaseUtil.getScreenW() - 200) / 2);
        // Each button's command id is the decimal string of its resource number. `Command.newCmd`
        // must register both ids before the tip that refers to them is built.
        String confirmCmd = String.valueOf(1729); // 确定
        String cancelCmd = String.valueOf(1723); // 取消
        String[] buttons = {confirmCmd, cancelCmd};
        // Both buttons get the same width: the width of resource 1729 plus 40.
        int btnFuncW = BaseRes.getResWidth(1729, 0) + 40;
        Command.newCmd(buttons[0], 0, 1729, 1729, null, btnFuncW);
        Command.newCmd(buttons[1], 0, 1723, 1724, null, btnFuncW);

        // The answer is read later by `UtilAPI.runComTip` in the `M_CONFIRM` branch of
        // `updateMainState`, where only 0 sends the pay-all request.
        UtilAPI.initNormalTip(dialogX, 50, 200, 120, buttons, 0, 0, 0);

        String desc = SentenceExtraction.getSentenceByTitle(2945,
                "di_确定要按等级一键发放俸禄给所有今日未发俸禄的文官吗", null);
        UtilAPI.initComBigTip(desc, 0);
    }

    // ================================================================
    // initRefreshLayout - layout of the refreshed candidates page
    // ================================================================

    public static void initRefreshLayout() {
        int backW = UtilAPI.getButtonWidth(40);
        int backH = UtilAPI.getButtonHeight(40);
        int refreshW = UtilAPI.getButtonWidth(41);
        int refreshH = UtilAPI.getButtonHeight(41);
        short[] frame = UIHandler.NewSUIMainBakPos;
        // `frame[0]`, `frame[4]`, `frame[2]` and `frame[5]` act as x, y, width and height here, as
        // in the other layout methods. The panel is inset 2 px on each side.
        int panelX = frame[0] + 2;
        int panelY = frame[4] + 2;
        int panelW = frame[2] - 4;
        int panelH = frame[5] - 4;
        refreshPanelRect = new short[]{(short) panelX, (short) panelY, (short) panelW, (short) panelH};
        int slotY = panelY + 10;
        // Worked example: with panelH 400, slotH is (400 - 60) / 3 = 113. The slots start at
        // slotY, slotY + 118 and slotY + 236, giving 5-px gaps and leaving room below for the
        // footer that `drawRefreshPanel` draws at the panel bottom.
        int slotH = (panelH - 20 - 10 - 30) / 3; // 3 slots + 2 gaps + footer
        short[] firstSlot = new short[4];
        short slotX = (short) (panelX + 10);
        firstSlot[0] = slotX;
        firstSlot[1] = (short) slotY;
        short slotWidth = (short) (panelW - 20);
        firstSlot[2] = slotWidth;
        short slotHeight = (short) slotH;
        firstSlot[3] = slotHeight;
        refreshSlot1Rect = firstSlot;
        refreshSlot2Rect = new short[]{slotX, (short) (slotY + slotH + 5), slotWidth, slotHeight};
        refreshSlot3Rect = new short[]{slotX, (short) (slotY + slotH * 2 + 10), slotWidth, slotHeight};
        // This overwrites `backButtonRect`, which `initOfficerList` also builds with the same
        // formula; `handleMainMenuInput` and `drawRefreshPanel` read it. It is right-aligned using
        // `getButtonWidth(17)` on the common button row `NewBtnY`.
        backButtonRect = new short[]{(short) (frame[0] + frame[2] - UtilAPI.getButtonWidth(17)), (short) UIHandler.NewBtnY,
                (short) backW, (short) backH, (short) 40};
        // The refresh button sits 5 px inside the frame's left edge, on the same row as the back
        // button.
        refreshButtonRect = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) UIHandler.NewBtnY,
                (short) refreshW, (short) refreshH, (short) 41};
    }

    // ================================================================
    // requestOfficerList - sends the office base request
    // ================================================================

    public static void requestOfficerList(boolean isOpenList) {
        // The connect tip is shown first, the timeout retip and tip flags are turned off, and only
        // then is the request sent. `handleNetInput` in `S_LOADING` polls
        // `OfficeProtocol.officeBaseResponseTime` for the reply. The same four steps precede every
        // request on this page.
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        OfficeProtocol.requestOfficeBaseInfo();
    }

    // ================================================================
    // showRefreshDialog - "刷新文官列表" dialog
    // ================================================================

    public static void showRefreshDialog() {
        int dialogX = (BaseUtil.getScreenW() - 350) / 2;
        int dialogY = (BaseUtil.getScreenH() - 160) / 2;
        String title = SentenceExtraction.getSentenceByTitle(2938, "di_是否刷新文官列表", null);

        // Check remaining count
        short remainCount = TaskData.getLevel();
        // A positive value from `TaskData.getLevel()` selects the three-button tip, with `getCap`
        // and `getLimit` filled into its sentence. Zero or below falls back to the plain
        // two-button confirm.
        if (remainCount > 0) {
            String[] actions = new String[]{
                    String.valueOf(12400),
                    String.valueOf(12401),
                    String.valueOf(2547) // 取消
            };
            UtilAPI.getButtonWidth(40);
            UtilAPI.getButtonWidth(8);
            Depot.getAmount(399);
            short remainTotal = TaskData.getCap();
            short costShow1 = TaskData.getLimit();
            // The action ids double as resource ids. `handleRefreshCheck` reads the answer: 0 or 1
            // sends the refresh with that choice, and 2 returns to the candidates page.
            UtilAPI.initTip(
                    SentenceExtraction.getSentenceByTitle(2940, "re_刷新文官列表玉石充足", new String[][]{
                            {"次数", "" + (int) remainCount},
                            {"价格", "" + (int) remainTotal},
                            {"价格1", "" + (int) costShow1}
                    }),
                    actions,
                    new short[]{12400, 12401, 2547},
                    new String[]{"", "", ""},
                    4);
            officerPhase = 2; // Wait for paid/free choice
        } else {
            // No remaining count, simple dialog
            String[] dialogActions = new String[]{
                    String.valueOf(1729), // 确定
                    String.valueOf(1723) // 取消
            };
            // Built the same way as `showPromoteAllConfirm`'s buttons. In phase 0,
            // `handleRefreshCheck` sends the refresh on answer 0 and leaves on answer 1.
            int btnW = BaseRes.getResWidth(1729, 0) + 40;
            Command.newCmd(dialogActions[0], 0, 1729, 1729, null, btnW);
            Command.newCmd(dialogActions[1], 0, 1723, 1724, null, btnW);
            UtilAPI.initComBigTip(title, 0);
            officerPhase = 0; // Wait for normal dialog
        }
    }

    // ================================================================
    // enterSalaryPage
    // ================================================================

    public static void enterSalaryPage() {
        // The sub-state is reset before the list is rebuilt, so a page last left in its confirm or
        // waiting state opens on its main view.
        salaryState = S_SAL_MAIN;
        loadSalaryList();
    }

    // ================================================================
    // loadSalaryList - builds the salary page list and checkboxes
    // ================================================================

    public static void loadSalaryList() {
        int backW = UtilAPI.getButtonWidth(40);
        int backH = UtilAPI.getButtonHeight(40);
        int confirmW = UtilAPI.getButtonWidth(41);
        int confirmH = UtilAPI.getButtonHeight(41);
        short[] backRect = new short[5];
        short[] frame = UIHandler.NewSUIMainBakPos;
        backRect[0] = (short) (frame[0] + frame[2] - UtilAPI.getButtonWidth(17));
        backRect[1] = (short) UIHandler.NewBtnY;
        backRect[2] = (short) backW;
        backRect[3] = (short) backH;
        backRect[4] = (short) 40;
        salaryBackRect = backRect;
        // The confirm button sits flush with the frame's left edge, while the back button is
        // right-aligned.
        salaryConfirmRect = new short[]{UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY, (short) confirmW, (short) confirmH, (short) 41};
        short[] area = UIHandler.NewSUIMainBakPos;
        short areaX = area[0];
        short areaY = area[4];
        short areaW = area[2];
        short areaH = area[5];
        int listX = areaX + 10;
        int listY = areaY + 10;
        int listW = areaW - 30;
        // Worked example: an area 600 wide and 400 high gives a list at (x + 10, y + 10) that is
        // 570 by 345. The width leaves room for the scroll bar drawn at the list's right edge, and
        // the height leaves room for the "need salary" line and the select-all box below.
        int listH = areaH - 55;
        salaryListRect = new short[]{(short) listX, (short) listY, (short) listW, (short) listH};
        salaryPointerTarget = 0;
        // The row count comes from `TaskData.getCount()`, while `officerIds` comes from a separate
        // call. Rows, checkboxes and flags are built for the count, and drawing also stops at the
        // id array's length.
        int count = TaskData.getCount();
        officerIds = TaskData.getSortedIds();
        // The list is destroyed before being recreated, so a reload does not keep old rows. Rows
        // are only added when `newItemList` returns 0.
        ItemList.destroy(SALARY_ITEM_LIST);
        if (ItemList.newItemList(SALARY_ITEM_LIST, salaryListRect) == 0) {
            for (int i = 0; i < count; i++) {
                // Each row is 60 tall, matching the row boxes `drawSalaryPage` draws.
                ItemList.addItem(SALARY_ITEM_LIST, 60);
            }
        }
        int checkW = BaseRes.getResWidth(8552, 0);
        // The height also uses `getResWidth`, so the checkbox hit box is a square the width of the
        // tick image.
        int checkH = BaseRes.getResWidth(8552, 0);
        CommandList.destroy(SALARY_COMMAND_LIST, true);
        checkedFlags = new short[count];
        for (int i = 0; i < count; i++) {
            // The index suffix in "salaryProvie_check" + i is how `drawSalaryPage` finds and moves
            // the checkbox for row i.
            Command.newCmd("salaryProvie_check" + i, checkW, checkH);
            // Every load starts with all rows unchecked, including the reload after a successful
            // payment.
            checkedFlags[i] = 0;
        }
        if (CommandList.newCmdGroup(SALARY_COMMAND_LIST) == 0) {
            short[] checkFrame = UIHandler.NewSUIMainBakPos;
            int checkY = checkFrame[4] + 10;
            // The initial x is 60 px inside the frame's right edge. The y given here is replaced
            // every frame by `drawSalaryPage`, which follows the list scroll.
            int checkX = checkFrame[0] + checkFrame[2] - 10 - 50;
            for (int i = 0; i < count; i++) {
                CommandList.addGroupCmd(SALARY_COMMAND_LIST, "salaryProvie_check" + i, checkX,
                        checkY + ItemList.getItemPos(SALARY_ITEM_LIST, i) + 5);
            }
        }
        // The select-all box sits 40 px left of the list's right edge and 10 px below the list.
        int selectAllX = listX + listW - 40;
        int selectAllY = listY + listH + 10;
        selectAllRect = new short[]{(short) selectAllX, (short) selectAllY, (short) checkW, (short) checkH};
        salarySelectAll = false;
    }

    // ================================================================
    // Input handling
    // ================================================================

    // Header command buttons (level up / appoint / look)
    public static int handleCommandMenu(int pointerState) {
        // `pointerState` comes from `runButtonSelect`. On 0, targets are hit-tested and recorded;
        // on 2, a recorded target fires. The other handlers follow the same pattern.
        if (pointerState == 0) {
            headerCommandFlag = 0;
            // `CommandList.run` returns an action string. A trailing "1" records a header
            // selection and ends this frame's handling; a trailing "2" clears input state and lets
            // the checks continue.
            String action = CommandList.run(CMD_MAIN_ID, 2);
            if (action.endsWith("1")) {
                headerCommandFlag = 1;
                return -1;
            }
            if (action.endsWith("2")) {
                BaseInput.clearState();
            }
            // Level-up cooldown has run out
            if (levelUpEndTime > 0 && PageMain.getCurTime() / 1000L - levelUpEndTime > 0L) {
                TaskData.clearExpire(GameDataTable.tertiaryType);
                return 4;
            }
        } else if (pointerState == 2 && headerCommandFlag == 1) {
            // Selected indexes 0, 1 and 2 map to 1, 2 and 3. `handleMainInput` adds 10, giving 11
            // for level-up and 12 for appoint; `update()` ignores 13.
            byte selected = CommandList.getSelectIdx(CMD_MAIN_ID);
            if (selected == 0) {
                return 1;
            }
            if (selected == 1) {
                return 2;
            }
            if (selected == 2) {
                return 3;
            }
        }
        return -1;
    }

    public static int handleOfficerListInput() {
        // A zero from UIHandler.runNewSUIReturn is treated as Back before any hit testing.
        if (UIHandler.runNewSUIReturn() == 0) return 0;

        // A zero from `UIHandler.runNewSUIReturn` already returned 0 above, so every later return
        // is -1 or a release result.
        int pointerState = UtilAPI.runButtonSelect();
        if (pointerState == 0) {
            officerPressTarget = 0;
            // The back hit is recorded as 1 and fires only at release. Returning early stops the
            // other targets from being tested in the same frame.
            if (BaseInput.isPointerAction(1, backButtonRect[0], backButtonRect[1], backButtonRect[2], backButtonRect[3])) {
                UtilAPI.initButtonSelect(backButtonRect[0], backButtonRect[1], backButtonRect[2], backButtonRect[3]);
                officerPressTarget = 1;
                return -1;
            }

            if (BaseInput.isPointerAction(1, promoteAllButtonRect[0], promoteAllButtonRect[1],
                    promoteAllButtonRect[2], promoteAllButtonRect[3])) {
                UtilAPI.initButtonSelect(promoteAllButtonRect[0], promoteAllButtonRect[1],
                        promoteAllButtonRect[2], promoteAllButtonRect[3]);
                officerPressTarget = 2;
                return -1;
            }

            // Command menu input
            officerCommandFlag = -1;
            String action = CommandList.run(CMD_OFFICER_LIST, 2);
            if (action.endsWith("2")) {
                BaseInput.clearState();
            } else if (action.endsWith("1")) {
                officerCommandFlag = 1;
                return -1;
            }
            // The list only scrolls when it has rows.
            if (ItemList.getItemNum(IL_OFFICER_LIST) > 0) {
                ItemList.runItemList(IL_OFFICER_LIST, 2);
            }
        }
        // Release mapping: 1 is back, 2 is promote-all, and any other recorded target returns the
        // row index plus 10. For example, the command on row 3 gives 13, and `updateMainState`
        // subtracts 10 to index the sorted ids.
        if (pointerState == 2) {
            int pressed = officerPressTarget;
            if (pressed == 1) {
                return 1;
            }
            if (pressed == 2) {
                return 2;
            }
            int row;
            if (pressed == 3) {
                row = ItemList.getSelectIdx(IL_OFFICER_LIST);
            } else {
                if (officerCommandFlag != 1) {
                    return -1;
                }
                row = CommandList.getSelectIdx(CMD_OFFICER_LIST);
            }
            // Adding 10 keeps row results apart from the 0, 1, 2 and -1 results, so row 0 becomes
            // 10.
            row += 10;
            return row;
        }

        return -1;
    }

    public static int handleMainInput() {
        // The close control is run from the gameHD UtilAPI. `invokeReturn` is called, but the rest
        // of this frame's input is still processed.
        if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
            PageMain.invokeReturn();
        }

        // While a UtilAPI tip is active, it takes this frame's input and the page buttons are
        // not hit-tested.
        if (UtilAPI.isHaveTip()) {
            UtilAPI.runComTip();
            return -1;
        }

        int pointerState = UtilAPI.runButtonSelect();
        if (pointerState == 0) {
            mainPressed = 0;

            // Targets are tested in the order salary, close, rank, recruit, and the first hit
            // wins. A recruit hit does not return, so the header and list command groups still run
            // in that frame.
            short[] arr = salaryButtonRect;
            if (BaseInput.isPointerAction(1, arr[0], arr[1], arr[2], arr[3])) {
                arr = salaryButtonRect;
                UtilAPI.initButtonSelect(arr[0], arr[1], arr[2], arr[3]);
                mainPressed = 1;
                return -1;
            }

            arr = closeButtonRect;
            if (BaseInput.isPointerAction(1, arr[0], arr[1], arr[2], arr[3])) {
                arr = closeButtonRect;
                UtilAPI.initButtonSelect(arr[0], arr[1], arr[2], arr[3]);
                mainPressed = 2;
                return -1;
            }

            arr = rankButtonRect;
            if (BaseInput.isPointerAction(1, arr[0], arr[1], arr[2], arr[3])) {
                arr = rankButtonRect;
                UtilAPI.initButtonSelect(arr[0], arr[1], arr[2], arr[3]);
                mainPressed = 3;
                return -1;
            }

            arr = recruitButtonRect;
            if (BaseInput.isPointerAction(1, arr[0], arr[1], arr[2], arr[3])) {
                arr = recruitButtonRect;
                UtilAPI.initButtonSelect(arr[0], arr[1], arr[2], arr[3]);
                mainPressed = 4;
            }
        } else if (pointerState == 2) {
            // Release mapping: close gives 0 (leave), salary gives 5, rank gives 2, recruit gives
            // 3. Close and salary reset `mainPressed` to -1 and clear input so the same release is
            // not acted on twice.
            int pressed = mainPressed;
            if (pressed == 2) {
                mainPressed = -1;
                BaseInput.clearState();
                return 0;
            }
            if (pressed == 1) {
                mainPressed = -1;
                BaseInput.clearState();
                return 5;
            }
            if (pressed == 3) {
                return 2;
            }
            if (pressed == 4) {
                return 3;
            }
        }

        // Header results 1 to 4 become 11 to 14. Officer row results from `handleCommandInput`
        // start at 100, so `update()` can tell the two kinds apart.
        int commandResult = handleCommandMenu(pointerState);
        if (commandResult > 0) {
            commandResult += 10;
            return commandResult;
        }

        int listResult = handleCommandInput(pointerState);
        if (listResult > 0) {
            return listResult;
        }
        return -1;
    }

    // Detail buttons of the officer list on the main page
    public static int handleCommandInput(int pointerState) {
        if (pointerState == 0) {
            officerCommandFlag = -1;
            String action = CommandList.run(CMD_OFFICER_LIST, 2);
            if (action.endsWith("2")) {
                BaseInput.clearState();
            } else if (action.endsWith("1")) {
                officerCommandFlag = 1;
                return -1;
            }
            // Uses the count cached by `initMainList` rather than querying ItemList.
            if (officerCount > 0) {
                ItemList.runItemList(IL_OFFICER_LIST, 2);
            }
        }
        if (pointerState == 2 && officerCommandFlag == 1) {
            // Adding 100 lets `update()` read an officer row as 100 plus its index. For example,
            // the command on row 2 returns 102.
            return CommandList.getSelectIdx(CMD_OFFICER_LIST) + 100;
        }
        return -1;
    }

    public static int updateMainState() {
        int current = mainState;
        if (current == M_NONE) {
            // A result of 2 opens the pay-all confirm, and 10 or more opens an officer. The result
            // is returned in every case, so a 0 (back) or 1 reaches the caller.
            int result = handleOfficerListInput();
            if (result == 2) {
                showPromoteAllConfirm();
                mainState = M_CONFIRM;
            } else if (result >= 10) {
                // officer item clicked
                long[] sortedIds = TaskData.getSortedIds();
                // The row index is checked against the sorted id array, because the list was built
                // from `getCount()` and the two lengths come from separate calls.
                long idCount = sortedIds != null ? sortedIds.length : 0L;
                int idx = result - 10;
                if (idx >= 0 && idx < idCount) {
                    mainState = M_OFFICER_INFO;
                    OfficerAppointPage.loadOfficer(sortedIds[idx]);
                }
            }
            return result;
        }
        if (current == M_CONFIRM) {
            int confirm = UtilAPI.runComTip();
            // A negative answer means the tip is still open. Any answer returns to `M_NONE`, and
            // only answer 0 sends the request.
            if (confirm >= 0) {
                mainState = M_NONE;
                if (confirm == 0) {
                    mainState = M_WAIT_NET;
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                    UtilAPI.setIsTimeoutRetip(false);
                    UtilAPI.setIsTip(false);
                    // Control type 3 is sent with no single id (-1), a null list and choice 0. The
                    // salary page sends the same type with an explicit list of checked ids.
                    OfficeProtocol.requestOfficerControl((short) 3, -1L, null, (byte) 0);
                }
            }
            return -1;
        }
        if (current == M_WAIT_NET) {
            // An answer of 0 while waiting returns to the list without waiting for the reply.
            if (UtilAPI.runComTip() == 0) {
                mainState = M_NONE;
            } else if (OfficeProtocol.officerControlResponseTime > 0L) {
                if (OfficeProtocol.officerControlResult >= 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                    initOfficerList();
                } else {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                }
                mainState = M_NONE;
            }
        } else if (current == M_OFFICER_INFO) {
            // `OfficerAppointPage.updateFlow` returns a negative value while it is still running.
            // A result of 1 rebuilds the list and is not passed on; any other non-negative result
            // goes to the caller.
            int confirm = OfficerAppointPage.updateFlow();
            if (confirm >= 0) {
                mainState = M_NONE;
                if (confirm == 1) {
                    initOfficerList();
                    return -1;
                }
                return confirm;
            }
        }
        return -1;
    }

    public static int updateDetailState() {
        int current = detailState;
        if (current == DETAIL_SHOW) {
            int result = handleDetailInput();
            // Result 2 is a release on the recruit button. It sends control type 0 with the id of
            // the candidate being shown.
            if (result == 2) {
                detailState = DETAIL_WAIT_NET;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                OfficeProtocol.requestOfficerControl((short) 0, selectedRecordId, null, (byte) 0);
                return -1;
            }
            return result;
        }
        if (current == DETAIL_WAIT_NET) {
            if (UtilAPI.runComTip() == 0) {
                detailState = DETAIL_SHOW;
            } else if (OfficeProtocol.officerControlResponseTime > 0L) {
                // On success this returns 2 and leaves `detailState` at `DETAIL_WAIT_NET`.
                // `update()` then switches to `S_MAIN`, and `selectRecord` resets `detailState`
                // before the detail page is used again.
                if (OfficeProtocol.officerControlResult >= 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                    return 2;
                }
                // On failure the message is shown and the detail view comes back, so the player
                // can try again or go back.
                UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                detailState = DETAIL_SHOW;
            }
        }
        return -1;
    }

    public static int handleDetailInput() {
        // Any pointer activity closes the tooltip
        if (tooltipText != null && BaseInput.getPointX() >= 0) {
            tooltipText = null;
        }

        // This check comes after the tooltip is cleared, so the same frame that closes a tooltip
        // can still fire Back.
        if (UIHandler.runNewSUIReturn() == 0) return 0;

        int pointerState = UtilAPI.runButtonSelect();
        if (pointerState == 0) {
            detailPressed = 0;
            // The back hit is recorded as 1 and the recruit hit as 2; both fire at release.
            if (BaseInput.isPointerAction(1, detailBackRect[0], detailBackRect[1], detailBackRect[2], detailBackRect[3])) {
                UtilAPI.initButtonSelect(detailBackRect[0], detailBackRect[1], detailBackRect[2], detailBackRect[3]);
                detailPressed = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, detailRecruitRect[0], detailRecruitRect[1],
                    detailRecruitRect[2], detailRecruitRect[3])) {
                UtilAPI.initButtonSelect(detailRecruitRect[0], detailRecruitRect[1],
                        detailRecruitRect[2], detailRecruitRect[3]);
                detailPressed = 2;
                return -1;
            }
            // The job rects only exist after `drawDetailPage` has run once, so input before the
            // first draw skips the job boxes.
            if (detailJobRects != null) {
                int length = detailJobRects.length;
                for (int i = 0; i < length; ++i) {
                    if (BaseInput.isPointerAction(1, detailJobRects[i][0], detailJobRects[i][1],
                            detailJobRects[i][2], detailJobRects[i][3])) {
                        UtilAPI.initButtonSelect();
                        short[] jobs = selectedJobs;
                        // The index is checked against the length of `selectedJobs` before reading
                        // it. A hit outside that range only clears input.
                        if (i < (jobs == null ? 0 : jobs.length)) {
                            short jobId = jobs[i];
                            String title = GameDataTable.getDisplayName(jobId);
                            String desc = GameDataTable.getDesc(jobId);
                            int color = GameDataTable.getQualityColor(jobId);
                            // The tooltip is anchored at the rect's centre. For example, a rect
                            // {100, 200, 75, 25} gives the point (137, 212).
                            showTooltip(color, title, desc,
                                    detailJobRects[i][0] + detailJobRects[i][2] / 2,
                                    detailJobRects[i][1] + detailJobRects[i][3] / 2);
                        }
                        // Input state is cleared so the same press is not hit-tested again on the
                        // next frame. Returning -1 without recording a press means nothing fires
                        // at release.
                        BaseInput.clearState();
                        return -1;
                    }
                }
            }

            if (detailSkillRects != null) {
                int length = detailSkillRects.length;
                for (int i = 0; i < length; ++i) {
                    if (BaseInput.isPointerAction(1, detailSkillRects[i][0], detailSkillRects[i][1],
                            detailSkillRects[i][2], detailSkillRects[i][3])) {
                        UtilAPI.initButtonSelect();
                        // The skill index reads `selectedSkills` directly; `drawDetailPage` sizes
                        // `detailSkillRects` from the same array.
                        short skillId = selectedSkills[i];
                        String nameSkill = GameDataTable.getDisplayName(skillId);
                        String descSkill = GameDataTable.getDesc(skillId);
                        // The tooltip body is a fixed sentence followed by the skill's
                        // description, while its title is the skill name.
                        String title = SentenceExtraction.getSentenceByTitle(2947, "di_技能描述", null) + descSkill;
                        int skillColor = UIHandler.SysFontColor[2];
                        showTooltip(skillColor, nameSkill, title,
                                detailSkillRects[i][0] + detailSkillRects[i][2] / 2,
                                detailSkillRects[i][1] + detailSkillRects[i][3] / 2);
                        BaseInput.clearState();
                        return -1;
                    }
                }
            }

            if (detailSpecialRect != null
                    && BaseInput.isPointerAction(1, detailSpecialRect[0], detailSpecialRect[1],
                    detailSpecialRect[2], detailSpecialRect[3])) {
                UtilAPI.initButtonSelect();
                short effectId = selectedSpecial;
                String nameEffect = GameDataTable.getDisplayName(effectId);
                String descEffect = GameDataTable.getDesc(effectId);
                String title = SentenceExtraction.getSentenceByTitle(2948, "di_特长描述", null) + descEffect;
                int effectColor = UIHandler.SysFontColor[2];
                showTooltip(effectColor, nameEffect, title,
                        detailSpecialRect[0] + detailSpecialRect[2] / 2,
                        detailSpecialRect[1] + detailSpecialRect[3] / 2);
                BaseInput.clearState();
                return -1;
            }

        } else if (pointerState == 2) {
            // Only back (1) and recruit (2) fire at release. Tooltip hits never record a press.
            if (detailPressed == 1) return 1;
            if (detailPressed == 2) return 2;
        }

        return -1;
    }

    // Refreshed candidates page input
    public static int handleMainMenuInput() {
        if (UIHandler.runNewSUIReturn() == 0) return 0;

        int pointerState = UtilAPI.runButtonSelect();
        if (pointerState == 0) {
            refreshPressed = 0;
            // Targets are tested in the order back, refresh, then the three slots. Slot hits use
            // the no-argument `initButtonSelect`, so no button-shaped selection is set on them.
            if (BaseInput.isPointerAction(1, backButtonRect[0], backButtonRect[1], backButtonRect[2], backButtonRect[3])) {
                UtilAPI.initButtonSelect(backButtonRect[0], backButtonRect[1], backButtonRect[2], backButtonRect[3]);
                refreshPressed = 5;
                return -1;
            }

            if (BaseInput.isPointerAction(1, refreshButtonRect[0], refreshButtonRect[1],
                    refreshButtonRect[2], refreshButtonRect[3])) {
                UtilAPI.initButtonSelect(refreshButtonRect[0], refreshButtonRect[1],
                        refreshButtonRect[2], refreshButtonRect[3]);
                refreshPressed = 6;
                return -1;
            }

            if (BaseInput.isPointerAction(1, refreshSlot1Rect[0], refreshSlot1Rect[1],
                    refreshSlot1Rect[2], refreshSlot1Rect[3])) {
                UtilAPI.initButtonSelect();
                refreshPressed = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, refreshSlot2Rect[0], refreshSlot2Rect[1],
                    refreshSlot2Rect[2], refreshSlot2Rect[3])) {
                UtilAPI.initButtonSelect();
                refreshPressed = 2;
                return -1;
            }

            if (BaseInput.isPointerAction(1, refreshSlot3Rect[0], refreshSlot3Rect[1],
                    refreshSlot3Rect[2], refreshSlot3Rect[3])) {
                UtilAPI.initButtonSelect();
                refreshPressed = 3;
                return -1;
            }
        } else if (pointerState == 2) {
            // Slots map to 101 to 103 so `update()` can subtract 101 to get a record index. Back
            // gives 0 and refresh gives 1.
            if (refreshPressed == 1) return 101;
            if (refreshPressed == 2) return 102;
            if (refreshPressed == 3) return 103;
            if (refreshPressed == 5) return 0;
            if (refreshPressed == 6) return 1;
        }
        return -1;
    }

    public static int handleNetInput() {
        // Any answer to the loading tip (0 or more) aborts the load and returns 0, which
        // `update()` passes on to its own caller.
        if (UtilAPI.runComTip() >= 0) {
            return 0;
        }
        // A result of 0 returns 1, and `update()` then switches to `S_MAIN` and calls
        // `enterMainPage`. Any other result shows the server message and returns 0.
        if (OfficeProtocol.officeBaseResponseTime > 0L) {
            if (OfficeProtocol.officeBaseResult == 0) {
                return 1;
            }
            UtilAPI.initColorArrayFontTip(OfficeProtocol.officeBaseMessage, 1);
            return 0;
        }
        return -1;
    }

    public static int handleRefreshCheck() {
        // The tip answer is read once per frame before the phase checks, and the phase-0 block
        // below reuses the same value.
        int dialogAction = UtilAPI.runComTip();
        int phase = officerPhase;
        // In phase 2, answers 0 and 1 choose the refresh type and 2 cancels; any other value keeps
        // waiting.
        if (phase == 2) {
            if (dialogAction != 0 && dialogAction != 1) {
                if (dialogAction == 2) {
                    return 0;
                }
            } else {
                if (dialogAction == 0) {
                    appointChoice = 0;
                } else {
                    appointChoice = 1;
                }
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                OfficeProtocol.requestOfficeTypeRefresh(appointChoice);
                officerPhase = 1;
            }
        } else if (phase == 1) {
            // While waiting, a tip answer of 0 abandons the request and returns to the candidates
            // page.
            if (dialogAction == 0) {
                return 0;
            }

            // When the reply arrives, result 0 shows the message and returns 1, so `update()` lays
            // out the candidates page again. Any other result shows the message and returns 0,
            // which goes back without a new layout.
            if (OfficeProtocol.officeTypeRefreshResponseTime > 0L) {
                if (OfficeProtocol.officeTypeRefreshResult == 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officeTypeRefreshMessage, 1);
                    return 1;
                }

                UtilAPI.initColorArrayFontTip(OfficeProtocol.officeTypeRefreshMessage, 1);
                return 0;
            }
        }

        // This tests the field, not the local copy. The branches above only ever set it to 1, so
        // this block runs only when the dialog started in phase 0.
        if (officerPhase == 0) {
            if (dialogAction == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                // `appointChoice` is not assigned in this branch, so the value last stored is
                // sent.
                OfficeProtocol.requestOfficeTypeRefresh(appointChoice);
                officerPhase = 1;
            } else if (dialogAction == 1) {
                return 0;
            }
        }

        return -1; // still processing
    }

    public static int updateSalaryState() {
        int current = salaryState;
        int sendIndex = 0;
        if (current == S_SAL_MAIN) {
            int result = handleSalaryInput();
            if (result == 0) return 0; // Back
            if (result == 1) { // Pay the checked officers -> show salary dialog
                // The totals built here only fill the confirm tip text. The actual request is
                // built later, after the player confirms.
                int lenCheck = checkedFlags == null ? 0 : checkedFlags.length;
                int idCount = officerIds == null ? 0 : officerIds.length;
                String officerName = "";
                int selCount = 0;
                int totalSalary = 0;
                int addLoyal = 0;
                int totalGold = 0;
                for (int i = 0; i < lenCheck; ++i) {
                    if (checkedFlags[i] == 1) {
                        // `selCount` counts only checked rows that have a matching id, and the tip
                        // is shown only when it is above 0.
                        if (i < idCount) {
                            ++selCount;
                        }
                        long oid = officerIds[i];
                        officerName = TaskData.getName(oid);
                        int salary = TaskData.getThreshold(oid);
                        short loyal = TaskData.getScore(oid);
                        int maxLoyal = GameDataTable.skipCount;
                        int loyalStep = GameDataTable.totalCount;
                        // Only the loyalty still missing is paid for
                        if (loyal + loyalStep > maxLoyal) {
                            addLoyal = maxLoyal - loyal;
                            if (addLoyal > 0) {
                                salary = salary * addLoyal / loyalStep;
                            }
                        } else {
                            addLoyal = loyalStep;
                        }
                        totalSalary += salary;
                        // Gold is rounded down per officer before summing. For example, with
                        // pointsTable 10 and two salaries of 15, totalGold is 1 + 1 = 2, while 30
                        // / 10 would give 3.
                        totalGold += salary / GameDataTable.pointsTable;
                    }
                }

                // With more than one officer selected, the tip shows only the totals. With exactly
                // one, it also names that officer and uses the addLoyal left from the loop.
                if (selCount > 0) {
                    salaryState = S_SAL_CONFIRM; // Wait for confirm
                    UtilAPI.initTip(selCount > 1
                                    ? SentenceExtraction.getSentenceByTitle(3039, "re_发放俸禄提示1", new String[][]{
                                    {"officerSalary", "" + totalSalary},
                                    {"gold", "" + totalGold}
                            })
                                    : SentenceExtraction.getSentenceByTitle(3040, "re_发放俸禄提示2", new String[][]{
                                    {"officerSalary", "" + totalSalary},
                                    {"gold", "" + totalSalary / GameDataTable.pointsTable},
                                    {"officerName", "" + officerName},
                                    {"addLoyal", "" + addLoyal}
                            }),
                            new String[]{
                                    String.valueOf(12426),
                                    String.valueOf(12401),
                                    String.valueOf(2547) // 取消
                            },
                            new short[]{12426, 12401, 2547},
                            new String[]{"", "", ""},
                            4);
                } else {
                    // With nothing selected, a plain tip is shown and the page stays on
                    // `S_SAL_MAIN`.
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(3041, "di_选择文官提示", null));
                }
            } else if (result == 3) { // Select all toggled
                // Every row takes the select-all value, but rows whose `getFlag` is 1 or whose
                // score has reached maxLoyal are forced back to 0. The loop runs over
                // `checkedFlags` and reads `officerIds` at the same index.
                int lenCheck = checkedFlags == null ? 0 : checkedFlags.length;
                for (int i = 0; i < lenCheck; ++i) {
                    checkedFlags[i] = (short) (salarySelectAll ? 1 : 0);
                    if (TaskData.getFlag(officerIds[i]) == 1) {
                        checkedFlags[i] = 0;
                    }
                    int maxLoyal = GameDataTable.skipCount;
                    if (TaskData.getScore(officerIds[i]) >= maxLoyal) {
                        checkedFlags[i] = 0;
                    }
                }
            }
        } else if (current == S_SAL_WAIT_NET) {
            // Works like `M_WAIT_NET`: answer 0 abandons the wait, and a successful reply reloads
            // the list, which also clears every checkbox.
            if (UtilAPI.runComTip() == 0) {
                salaryState = S_SAL_MAIN;
            } else if (OfficeProtocol.officerControlResponseTime > 0L) {
                if (OfficeProtocol.officerControlResult >= 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                    loadSalaryList();
                } else {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                }
                salaryState = S_SAL_MAIN;
            }
        } else if (current == S_SAL_CONFIRM) {
            int confirm = UtilAPI.runComTip();
            // Answers 0 and 1 both send the payment, passing the answer on as the last request
            // argument; 2 cancels, and a negative answer keeps waiting.
            if (confirm != 0 && confirm != 1) {
                if (confirm == 2) {
                    salaryState = S_SAL_MAIN;
                }
            } else {
                salaryState = S_SAL_WAIT_NET;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                // Checked rows that have an id are counted first, so the request array can be
                // sized exactly.
                int lenCheck = checkedFlags == null ? 0 : checkedFlags.length;
                int idCount = officerIds == null ? 0 : officerIds.length;
                int checkCount = 0;
                for (int i = 0; i < lenCheck; i++) {
                    if (checkedFlags[i] == 1 && i < idCount) {
                        ++checkCount;
                    }
                }

                long[] checkedOfficers = new long[checkCount];
                int idx = 0;
                for (; sendIndex < lenCheck; sendIndex++) {
                    if (checkedFlags[sendIndex] == 1) {
                        if (sendIndex < idCount) {
                            checkedOfficers[idx] = officerIds[sendIndex];
                        }
                        idx++;
                    }
                }
                // Control type 3 with no single id, the checked officer ids, and the tip button
                // index as a byte.
                OfficeProtocol.requestOfficerControl((short) 3, -1L, checkedOfficers, (byte) confirm);
            }
        }
        return -1;
    }

    public static int handleSalaryInput() {
        int buildIndex = 0;
        // As on the other pages, a zero from `runNewSUIReturn` is treated as back before anything
        // is hit-tested.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        int pointerState = UtilAPI.runButtonSelect();
        boolean scrollReleased;
        if (pointerState == 0) {
            salaryPointerTarget = 0;

            // Targets are tested in the order back, confirm, select-all; then the list scroll
            // runs, and finally the checkbox commands.
            if (BaseInput.isPointerAction(1, salaryBackRect[0], salaryBackRect[1],
                    salaryBackRect[2], salaryBackRect[3])) {
                UtilAPI.initButtonSelect(salaryBackRect[0], salaryBackRect[1],
                        salaryBackRect[2], salaryBackRect[3]);
                salaryPointerTarget = 1;
                return -1;
            }

            if (BaseInput.isPointerAction(1, salaryConfirmRect[0], salaryConfirmRect[1],
                    salaryConfirmRect[2], salaryConfirmRect[3])) {
                UtilAPI.initButtonSelect(salaryConfirmRect[0], salaryConfirmRect[1],
                        salaryConfirmRect[2], salaryConfirmRect[3]);
                salaryPointerTarget = 2;
                return -1;
            }

            // "select all" checkbox
            if (BaseInput.isPointerAction(1, selectAllRect[0], selectAllRect[1],
                    selectAllRect[2], selectAllRect[3])) {
                UtilAPI.initButtonSelect(selectAllRect[0], selectAllRect[1],
                        selectAllRect[2], selectAllRect[3]);
                // The toggle happens at press time. `updateSalaryState` applies it to the rows
                // after the release returns 3.
                salarySelectAll = !salarySelectAll; // toggle
                salaryPointerTarget = 5;
                return -1;
            }

            salaryScrollOffset = ItemList.runItemList(SALARY_ITEM_LIST, salaryPointerTarget == 3 ? 3 : 2);
            if (ItemList.getItemNum(SALARY_ITEM_LIST) > 0) {
                int scrollValue = salaryScrollOffset;
                // Worked example: a return of 10025 becomes an offset of 25, target 4, and a
                // release for this frame. A return of -150 marks target 4 without a release.
                if (scrollValue >= 10000) {
                    salaryScrollOffset = scrollValue - 10000;
                    salaryPointerTarget = 4;
                    scrollReleased = true;
                } else {
                    if (scrollValue <= -100) {
                        salaryPointerTarget = 4;
                    }
                    scrollReleased = false;
                }
            } else {
                scrollReleased = false;
            }

            salaryCommandFlag = 0;
            String action = CommandList.run(SALARY_COMMAND_LIST, 2);
            if (action.endsWith("1")) {
                salaryCommandFlag = 1;
                return -1;
            }
            if (action.endsWith("2")) {
                BaseInput.clearState();
            }
        } else {
            scrollReleased = false;
        }

        // Release handling also runs on a scroll release inside the hit-test pass, so a list fling
        // can finish in the same frame it is detected.
        if (pointerState == 2 || scrollReleased) {
            int target = salaryPointerTarget;
            if (target == 1) {
                return 0;
            }
            if (target == 2) {
                return 1;
            }
            if (target == 3) {
                return 2;
            }
            if (target != 4 && target == 5) {
                return 3;
            }

            // A checkbox only toggles on a release that did not come from a list scroll, and only
            // while the checkbox group reported a selection.
            if (target != 4 && salaryCommandFlag == 1) {
                byte item = CommandList.getSelectIdx(SALARY_COMMAND_LIST);
                int lenCheck = checkedFlags == null ? 0 : checkedFlags.length;
                for (int i = 0; i < lenCheck; i++) {
                    short flag = checkedFlags[i];
                }

                // The index must lie within both the flags and the ids, and rows whose `getFlag`
                // is not 0 cannot toggle. Unchecking always works; checking a row whose score has
                // reached maxLoyal shows a tip instead.
                if (item < lenCheck) {
                    long[] ids = officerIds;
                    if (item < (ids == null ? 0 : ids.length) && TaskData.getFlag(ids[item]) == 0) {
                        if (checkedFlags[item] == 1) {
                            checkedFlags[item] = 0;
                        } else {
                            int maxLoyal = GameDataTable.skipCount;
                            if (TaskData.getScore(officerIds[item]) >= maxLoyal) {
                                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3050, "re_文官忠诚度已满提示",
                                        new String[][]{{"needNum", "" + maxLoyal}}), 1);
                            } else {
                                checkedFlags[item] = 1;
                            }
                        }
                    }
                }

                int checkCount = 0;
                for (int i = 0; i < lenCheck; i++) {
                    if (checkedFlags[i] == 1) {
                        ++checkCount;
                    }
                }

                long[] checkedOfficers = new long[checkCount];
                int idCount = officerIds == null ? 0 : officerIds.length;
                int idx = 0;
                for (; buildIndex < lenCheck; buildIndex++) {
                    if (checkedFlags[buildIndex] == 1 && buildIndex < idCount) {
                        checkedOfficers[idx] = officerIds[buildIndex];
                        ++idx;
                    }
                }
            }
        }

        return -1;
    }

    // ================================================================
    // showTooltip - positions the tooltip around (x, y)
    // ================================================================

    public static void showTooltip(int color, String title, String text,
                                   int x, int y) {
        // A null text returns before anything is assigned, so any tooltip already shown stays as
        // it is.
        if (text == null) return;
        tooltipText = text;
        tooltipTitle = title;
        tooltipColor = color;
        tooltipWidth = 300;
        tooltipHeight = 130;
        // Worked example: font height 20 gives lineH 30. Text that wraps to 120 px at width 286
        // needs 120 + 30 + 10 = 160, which exceeds 130, so the height becomes 160.
        int lineH = BasePaint.getFontHeight() + 10;
        int needH = UtilAPI.getStringInRectHeight(tooltipText, tooltipWidth - 14) + lineH + 10;
        if (needH > tooltipHeight) tooltipHeight = needH;

        int midX = BaseUtil.getScreenW() / 2;
        int midY = BaseUtil.getScreenH() / 2;
        // The tooltip opens toward the screen centre. For example, on an 800-wide screen, x = 600
        // is past the midpoint 400, so tooltipX = 600 - 300 = 300 and the box ends at the anchor.
        if (x <= midX) {
            tooltipX = x;
        } else {
            tooltipX = x - tooltipWidth;
        }

        if (y <= midY) {
            tooltipY = y;
        } else {
            tooltipY = y - tooltipHeight;
        }
    }

    // ================================================================
    // clearCache - clears the refreshed candidates
    // ================================================================

    public static void clearCache() {
        // All candidate arrays are nulled together, so the zero-length checks in
        // `drawRefreshPanel` and `update()` see no candidates and draw no slot cards.
        recordIds = null;
        recordNames = null;
        recordIcons = null;
        recordSpecials = null;
        recordLevels = null;
        recordSalaries = null;
        recordJobs = null;
        recordSkills = null;
        recordRecruited = null;
        TaskData.reset();
    }

    // ================================================================
    // drawState - dispatches drawing by page state
    // ================================================================

    public static void drawState() {
        // The appoint and officer-info states draw the main page first and their overlay on top.
        // The level-up and rank states draw only their own view.
        int current = state;
        if (current == S_MAIN) {
            drawMainPage();
        } else if (current == S_REFRESH_DIALOG) {
            drawRefreshDialog();
        } else if (current == S_LEVEL_UP) {
            OfficerAppointPage.drawLevelUpPhase();
        } else if (current == S_APPOINT) {
            drawMainPage();
            OfficerAppointPage.drawView();
        } else if (current == S_REFRESH) {
            drawRefreshPanel();
        } else if (current == S_OFFICER_INFO) {
            drawMainPage();
            OfficerAppointPage.drawOfficerScreen();
        } else if (current == S_DETAIL) {
            drawDetailState();
        } else if (current == S_LOADING) {
            drawLoading();
        } else if (current == S_RANK) {
            OfficerAppointPage.drawNameDialog();
        } else if (current == S_SALARY) {
            drawSalaryState();
        }
    }

    // ================================================================
    // enterState - entry point of the officer page
    // ================================================================

    public static void enterState() {
        // Candidates are cleared before the request is sent. `S_LOADING` only draws the connect
        // tip, so no layout is needed yet.
        recordIds = null;
        requestOfficerList(false);
        state = S_LOADING;
    }

    // ================================================================
    // loadData - reads the refreshed candidates into parallel arrays
    // ================================================================

    public static void loadData(String xml) {
        // Fields are read in a fixed order with no tags, so this order must match the sender
        // exactly: count byte; then per candidate a long id, short icon, UTF name, byte level,
        // byte-counted shorts for jobs, byte-counted shorts for skills, short special, byte
        // recruited flag and short salary. A count byte above 127 reads as negative, and
        // allocating the arrays then throws.
        byte count = BaseIO.readByte(xml);
        recordIds = new long[count];
        recordNames = new String[count];
        recordIcons = new int[count];
        recordSpecials = new short[count];
        recordLevels = new short[count];
        recordSalaries = new int[count];
        recordJobs = new short[count][];
        recordSkills = new short[count][];
        recordRecruited = new short[count];

        for (int i = 0; i < count; ++i) {
            recordIds[i] = BaseIO.readLong(xml);
            recordIcons[i] = BaseIO.readShort(xml);
            recordNames[i] = BaseIO.readUTF(xml);
            recordLevels[i] = BaseIO.readByte(xml);
            byte jobCount = BaseIO.readByte(xml);
            recordJobs[i] = new short[jobCount];

            for (int j = 0; j < jobCount; ++j) {
                recordJobs[i][j] = BaseIO.readShort(xml);
            }

            byte skillCount = BaseIO.readByte(xml);
            recordSkills[i] = new short[skillCount];

            for (int j = 0; j < skillCount; ++j) {
                recordSkills[i][j] = BaseIO.readShort(xml);
            }

            recordSpecials[i] = BaseIO.readShort(xml);
            recordRecruited[i] = BaseIO.readByte(xml);
            // The salary is read as a short and widened to int when stored.
            short salary = BaseIO.readShort(xml);
            recordSalaries[i] = salary;
        }
    }

    // ================================================================
    // update - called every frame to process input
    // ================================================================

    public static int update() {
        // Returns 0 only to tell the caller to leave the officer page, either back from the main
        // screen or a failed or aborted load; every other path returns -1.
        int current = state;
        if (current == S_MAIN) {
            int result = handleMainInput();
            if (result == 0) {
                return 0; // Back
            }
            // Main results: 2 opens the rank dialog, 3 the candidates page, 5 the salary page, 11
            // level-up and 12 appoint. The last two pass `GameDataTable.tertiaryType`.
            if (result == 2) {
                OfficerAppointPage.openNoticeDialog(22);
                state = S_RANK;
            } else if (result == 3) {
                state = S_REFRESH;
                initRefreshLayout();
            } else if (result == 5) {
                state = S_SALARY;
                enterSalaryPage();
            } else if (result == 11) {
                state = S_LEVEL_UP;
                OfficerAppointPage.startLevelUp(GameDataTable.tertiaryType);
            } else if (result == 12) {
                state = S_APPOINT;
                OfficerAppointPage.startPage(GameDataTable.tertiaryType);
            } else if (result != 13) {
                if (result == 14) {
                    initCommandButtons();
                } else if (result >= 100) {
                    // Officer item clicked
                    long[] sortedIds = TaskData.getSortedIds();
                    int idCount = sortedIds != null ? sortedIds.length : 0;
                    int idx = result - 100;
                    // Results here are at least 100, so idx is never negative and only the upper
                    // bound needs checking.
                    if (idx < idCount) {
                        OfficerAppointPage.loadOfficer(sortedIds[idx]);
                        state = S_OFFICER_INFO;
                    }
                }
            }
        } else if (current == S_REFRESH_DIALOG) {
            int result = handleRefreshCheck();
            // Any outcome returns to the candidates page, but only a successful refresh (1)
            // rebuilds its layout.
            if (result >= 0) {
                state = S_REFRESH;
                if (result == 1) {
                    initRefreshLayout();
                }
            }
        } else if (current == S_LEVEL_UP) {
            int result = OfficerAppointPage.updateLevelUpFlow();
            // Level-up result 0 returns without a reload, and 1 rebuilds the whole main page so
            // the new level and cooldown are read again.
            if (result == 0) {
                state = S_MAIN;
            } else if (result == 1) {
                state = S_MAIN;
                enterMainPage();
            }
        } else if (current == S_APPOINT) {
            if (OfficerAppointPage.updateAppointFlow() == 0) {
                state = S_MAIN;
                enterMainPage();
            }
        } else if (current == S_REFRESH) {
            int result = handleMainMenuInput();
            if (result == 0) {
                state = S_MAIN;
            } else if (result == 1) {
                state = S_REFRESH_DIALOG;
                showRefreshDialog();
            } else if (result >= 100 && (result == 101 || result == 102 || result == 103)) {
                int idx = result - 101;
                long[] ids = recordIds;
                int count = ids != null ? ids.length : 0;
                if (idx >= 0 && idx < count && recordRecruited[idx] == 0) {
                    state = S_DETAIL;
                    selectRecord(idx);
                }
            }
        } else if (current == S_OFFICER_INFO) {
            int result = OfficerAppointPage.updateFlow();
            if (result >= 0) {
                state = S_MAIN;
                // A result of 1 from the officer info flow rebuilds the main list.
                if (result == 1) {
                    initMainList();
                }
            }
        } else if (current == S_DETAIL) {
            int result = updateDetailState();
            // Detail result 1 goes back to the candidates. Result 2 follows a successful recruit:
            // it goes to the main page and rebuilds the list so the new officer appears.
            if (result == 1) {
                state = S_REFRESH;
            } else if (result == 2) {
                state = S_MAIN;
                initMainList();
            }
        } else {
            if (current == S_LOADING) {
                int result = handleNetInput();
                if (result == 1) {
                    state = S_MAIN;
                    enterMainPage();
                    return -1;
                }
                // Any loading result other than 1 is passed out as is: 0 leaves the page and -1
                // keeps waiting.
                return result;
            }
            if (current == S_RANK) {
                if (OfficerAppointPage.updateNoticeDialog() == 0) {
                    state = S_MAIN;
                }
            } else if (current == 8 && updateSalaryState() == 0) {
                state = S_MAIN;
            }
        }

        return -1;
    }

    public static void markRecruited(long officerId) {
        // Looks the candidate up by id; an id with no record is ignored.
        int idx = findRecord(officerId);
        if (idx >= 0) {
            recordRecruited[idx] = 1;
        }
    }

    // ================================================================
    // Drawing
    // ================================================================

    // Header with level, appointed officer and salary stock
    public static void drawOfficeHeader() {
        short headerX = headerRect[0];
        short headerY = headerRect[1];
        short headerW = headerRect[2];
        short headerH = headerRect[3];
        UtilAPI.drawBox(5, headerX, headerY, headerW, headerH);
        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);
        // The header command group is drawn before the labels and value boxes placed around its
        // buttons.
        CommandList.draw(CMD_MAIN_ID, true);
        int iconW = BaseRes.getResWidth(12341, 0);
        int iconH = BaseRes.getResHeight(12341, 0);
        int iconX = headerX + 20;
        int iconY = headerY + (headerH - iconH) / 2;
        UtilAPI.drawBox(4, iconX - 2, iconY - 2, iconW + 4, iconH + 4);
        BaseRes.drawPng(12341, iconX, iconY, 0);
        if (appointNotice) {
            // The marker is centred on the appoint button's right edge, using `getButtonWidth(8)`
            // as that width.
            int buttonX = CommandList.getGroupCmdPosX(CMD_MAIN_ID, "officeDetart_appointBtn");
            int buttonY = CommandList.getGroupCmdPosY(CMD_MAIN_ID, "officeDetart_appointBtn");
            int dotW = BaseRes.getResWidth(10691, 0);
            int dotH = BaseRes.getResHeight(10691, 0);
            BaseRes.drawPng(10691, buttonX + UtilAPI.getButtonWidth(8) - dotW / 2 - 1, buttonY - dotH / 2 + 3, 0);
        }
        String[] buttonIds = {"officeDetart_levelUpBtn", "officeDetart_appointBtn", "officeDetart_checkLookBtn"};
        String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_等级", null);
        String appointLabel = SentenceExtraction.getSentenceByTitle(2889, "di_郎中", null);
        String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
        String notAppointed = SentenceExtraction.getSentenceByTitle(2890, "di_未任命", null);
        String[] labels = {levelLabel, appointLabel, salaryLabel};
        // The appointed name is looked up through `getActiveTime` for the current type; a null or
        // empty name shows the "not appointed" text.
        String appointedName = TaskData.getName(TaskData.getActiveTime(GameDataTable.tertiaryType));
        String appointedText = appointedName != null && !appointedName.equals("") ? appointedName : notAppointed;
        String[] values = {(int) TaskData.getLevelOf(GameDataTable.tertiaryType) + SentenceExtraction.getSentenceByTitle(1586, "di_级", null), appointedText,
                TaskData.getMaxCount() + SentenceExtraction.getSentenceByTitle(2892, "di_俸禄_株", null)};
        for (int i = 0; i < 3; i++) {
            String buttonId = buttonIds[i];
            int buttonX = CommandList.getGroupCmdPosX(CMD_MAIN_ID, buttonId);
            int buttonY = CommandList.getGroupCmdPosY(CMD_MAIN_ID, buttonId);
            // offsetY centres the 25-px value box on the button height. For example, a 45-px
            // button gives (45 - 25) / 2 = 10.
            int offsetY = (Command.getCmdHeight(buttonId) - 25) / 2;
            int labelW = BasePaint.getStringWidth(labels[i]) + 5;
            // Worked example: buttonX 400 and labelW 45 give labelX 265 and boxX 310. The 80-px
            // box then ends at 390, 10 px before the button.
            int labelX = buttonX - 10 - 80 - labelW;
            int boxY = buttonY + offsetY;
            int textOffsetY = (25 - UIHandler.FontH) / 2;
            BasePaint.setColor(13408512);
            String label = labels[i];
            int labelY = offsetY / 2 + boxY;
            UtilAPI.drawStokeText(label, labelX, labelY, 13408512, 0, 0);
            int boxX = labelX + labelW;
            UtilAPI.drawBox(7, boxX, boxY, 80, 25);
            BasePaint.setColor(textColor);
            BasePaint.drawString(values[i], boxX + (80 - BasePaint.getStringWidth(values[i])) / 2, boxY + textOffsetY, 0);
            // Only the first row, the level row, shows the cooldown, drawn 80 px right of the
            // level-up button's x.
            if (i == 0) {
                // Remaining level-up cooldown
                long curTime = PageMain.getCurTime();
                int endTime = levelUpEndTime;
                if (endTime > 0) {
                    long nowSeconds = curTime / 1000L;
                    // The remaining time is in seconds. For example, end 5000 and now 4900 draw
                    // 100.
                    if (nowSeconds - endTime < 0L) {
                        BasePaint.setColor(13421772);
                        long remain = levelUpEndTime - nowSeconds;
                        int numberH = UtilAPI.getNumH(6);
                        buttonX += 80;
                        UtilAPI.drawTime(remain, 6, buttonX, labelY + (UIHandler.FontH - numberH) / 2);
                    }
                }
            }
        }
    }

    // Officer list page (opened from the main page)
    public static void drawOfficerScreen() {
        UIHandler.drawNewSecondUI((short) 12277);
        UtilAPI.drawButton(backButtonRect[0], backButtonRect[1], backButtonRect[4], backButtonRect[2], 2547,
                officerPressTarget == 1);
        UtilAPI.drawButton(promoteAllButtonRect[0], promoteAllButtonRect[1], promoteAllButtonRect[4],
                promoteAllButtonRect[2], 12291, officerPressTarget == 2);
        String timeTip = SentenceExtraction.getSentenceByTitle(2941, "re_每日可发放俸禄时间点",
                new String[][]{{"时间点", "8:00"}});
        int textColor = UIHandler.SysFontColor[2];
        int tipX = officerListRect[0] + 5;
        int tipY = officerListRect[1] - UIHandler.FontH - 5;
        BasePaint.setColor(textColor);
        BasePaint.drawString(timeTip, tipX, tipY, 0);
        String myOfficers = SentenceExtraction.getSentenceByTitle(2942, "di_我的文官", null);
        TaskData.getLevelOf(GameDataTable.tertiaryType);
        int maxCount = TaskData.getMaxCount();
        String countText = TaskData.getCount() + "/" + maxCount;
        // The "my officers" label and the count/max text are right-aligned together 20 px from the
        // list's right edge.
        int countX = officerListRect[0] + officerListRect[2] - BasePaint.getStringWidth(myOfficers + countText) - 20;
        BasePaint.setColor(13408512);
        BasePaint.drawString(myOfficers, countX, tipY, 0);
        BasePaint.setColor(textColor);
        BasePaint.drawString(countText, countX + BasePaint.getStringWidth(myOfficers) + 10, tipY, 0);
        int itemCount = ItemList.getItemNum(IL_OFFICER_LIST);
        if (itemCount == 0) {
            // The empty-list box is 15 px wider than the list rect, and the hint is centred in
            // that width.
            UtilAPI.drawBox(5, officerListRect[0], officerListRect[1], officerListRect[2] + 15, officerListRect[3]);
            String emptyHint = SentenceExtraction.getSentenceByTitle(2943, "di_当前没有文官", null);
            UtilAPI.drawStokeText(emptyHint,
                    officerListRect[0] + (officerListRect[2] + 15 - BasePaint.getStringWidth(emptyHint)) / 2,
                    officerListRect[1] + 100, 13421772, 0, 0);
        } else {
            short[] bounds = ItemList.getPosInfo(IL_OFFICER_LIST);
            int listX = bounds[0];
            int listY = bounds[1];
            int listW = bounds[2];
            int listH = bounds[3];
            // Rows are widened by 20 px when `drawScroll` returns false, covering the space a
            // scroll bar would use.
            int drawW = listW + (ItemList.drawScroll(IL_OFFICER_LIST, listX + listW, listY + 5, listH - 10) ? 0 : 20);
            // The clip is saved, narrowed to the list while rows and row buttons are drawn, and
            // restored at the end.
            int[] savedClip = BasePaint.getClip();
            BasePaint.setClip(listX, listY, drawW, listH);
            long[] sortedIds = TaskData.getSortedIds();
            int idCount = sortedIds == null ? 0 : sortedIds.length;
            // Subtracting `bounds[4]` shifts every row up by the list's scroll offset.
            int baseY = listY - bounds[4];
            // Stops at the smaller of the item count and the id count, so a stale list never
            // indexes past the ids.
            for (int i = 0; i < itemCount && i < idCount; i++) {
                long officerId = sortedIds[i];
                int itemY = baseY + ItemList.getItemPos(IL_OFFICER_LIST, i);
                UtilAPI.drawBox(5, listX, itemY, drawW, 80);
                if (-100 - highlightRow == i) {
                    UtilAPI.drawBox(5, listX, itemY, drawW, 80);
                }
                short head = UtilAPI.getAsynchronousIcon(TaskData.getNextId(officerId), 0);
                int headW = BaseRes.getResWidth(head, 0);
                BaseRes.drawPng(head, listX + 5, (80 - BaseRes.getResHeight(head, 0)) / 2 + itemY, 0);
                String name = TaskData.getName(officerId);
                short level = TaskData.getTier(officerId);
                short[] jobs = TaskData.getRequirements(officerId);
                short loyalty = TaskData.getScore(officerId);
                int jobCount = jobs == null ? 0 : jobs.length;
                String levelUnit = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
                int textX = listX + headW + 20;
                // Rows on this page are 80 tall, matching the items `initOfficerList` adds.
                itemY += 5;
                BasePaint.drawString(name + "(" + (int) level + levelUnit + ")", textX, itemY, 0);
                int rowY = itemY + UIHandler.FontH + 5;
                BasePaint.setColor(13408512);
                String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_职业", null);
                BasePaint.drawString(jobLabel, textX, rowY, 0);
                BasePaint.setColor(10040013);
                int jobX = BasePaint.getStringWidth(jobLabel) + textX + 3;
                for (int j = 0; j < jobCount; j++) {
                    if (j > 0) {
                        BasePaint.setColor(textColor);
                        BasePaint.drawString("|", jobX, rowY, 0);
                        jobX += BasePaint.getStringWidth("|");
                    }
                    String jobName = GameDataTable.getDisplayName(jobs[j]);
                    BasePaint.setColor(GameDataTable.getQualityColor(jobs[j]));
                    BasePaint.drawString(jobName, jobX, rowY, 0);
                    jobX += BasePaint.getStringWidth(jobName);
                }
                // The second column starts a fixed 128 px right of the text start.
                int columnX = textX + 128;
                String loyaltyLabel = SentenceExtraction.getSentenceByTitle(2965, "di_六部忠诚", null);
                BasePaint.setColor(13408512);
                BasePaint.drawString(loyaltyLabel, columnX, rowY, 0);
                BasePaint.setColor(GameDataTable.getColorByScore(loyalty));
                BasePaint.drawString("" + (int) loyalty, BasePaint.getStringWidth(loyaltyLabel) + columnX + 3, rowY, 0);
                BasePaint.setColor(textColor);
                int statusY = rowY + UIHandler.FontH + 5;
                BasePaint.setColor(13408512);
                String statusLabel = SentenceExtraction.getSentenceByTitle(2576, "di_状态", null);
                BasePaint.drawString(statusLabel, textX, statusY, 0);
                String status = TaskData.getDescription(officerId);
                BasePaint.setColor(textColor);
                BasePaint.drawString(status, textX + BasePaint.getStringWidth(statusLabel) + 3, statusY, 0);
                int salary = TaskData.getThreshold(officerId);
                short paid = TaskData.getFlag(officerId);
                BasePaint.setColor(13408512);
                String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
                String salaryText = salary + salaryUnit;
                BasePaint.drawString(salaryLabel, columnX, statusY, 0);
                // A `getFlag` of 1 replaces the salary amount with the "paid" text in its own
                // colour.
                if (paid == 1) {
                    salaryText = SentenceExtraction.getSentenceByTitle(2944, "di_已发放", null);
                    BasePaint.setColor(65407);
                } else {
                    BasePaint.setColor(textColor);
                }
                BasePaint.drawString(salaryText, columnX + BasePaint.getStringWidth(salaryLabel) + 3, statusY, 0);
                BasePaint.setColor(textColor);
            }
            // The row buttons are repositioned every frame to follow the scrolled rows.
            int commandCount = CommandList.getCmdNum(CMD_OFFICER_LIST);
            int commandW = UtilAPI.getButtonWidth(8);
            for (int i = 0; i < commandCount; i++) {
                int commandX = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 30 - commandW;
                int commandY = officerListRect[1] + ItemList.getItemPos(IL_OFFICER_LIST, i)
                        - ItemList.getPosInfo(IL_OFFICER_LIST)[4] + 18;
                // Hide buttons scrolled out of the list
                if (commandY < bounds[1] - UtilAPI.getButtonHeight(8) - 20
                        || commandY > bounds[1] + bounds[3] - UtilAPI.getButtonHeight(8) / 2 + 5) {
                    // Worked example: with the list top at 100 and a button height of 40, a button
                    // whose y is below 40 is moved to -100, out of view.
                    commandY = -100;
                }
                CommandList.setGroupCmdPos(CMD_OFFICER_LIST, "detail_command" + i, commandX, commandY + 5);
            }
            CommandList.draw(CMD_OFFICER_LIST, true);
            BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        }
    }

    public static void drawMainPage() {
        // The main page is drawn as a common background, a secondary panel, the header, the
        // officer list, then the four buttons and any tip on top.
        valneRen.gameHD.UtilAPI.drawCommonBak(screenRect[0], screenRect[1], screenRect[2], screenRect[3], 12271);
        UIHandler.drawSecondComBak(mainRect[0], mainRect[1], mainRect[2], mainRect[3]);
        BasePaint.setColor(UIHandler.SysFontColor[2]);
        // Sets the shared field-box style that the detail and refresh panels also use.
        fieldBoxStyle = 7;
        drawOfficeHeader();
        drawOfficerList();
        short cap = TaskData.getCap();
        UtilAPI.drawButton(salaryButtonRect[0], salaryButtonRect[1], salaryButtonRect[4], salaryButtonRect[2], 12292,
                mainPressed == 1);
        UtilAPI.drawButton(recruitButtonRect[0], recruitButtonRect[1], recruitButtonRect[4], recruitButtonRect[2], 12427,
                mainPressed == 4);
        // When `TaskData.getCap()` is 0, a marker is drawn at the recruit button's top-right
        // corner; `drawRefreshPanel` does the same on its refresh button.
        if (cap == 0) {
            int dotW = BaseRes.getResWidth(10691, 0);
            BaseRes.getResHeight(10691, 0);
            BaseRes.drawPng(10691, recruitButtonRect[0] + recruitButtonRect[2] - dotW, recruitButtonRect[1], 0);
        }
        UtilAPI.drawButton(closeButtonRect[0], closeButtonRect[1], closeButtonRect[4], closeButtonRect[2], 2547,
                mainPressed == 2);
        UtilAPI.drawButton(rankButtonRect[0], rankButtonRect[1], rankButtonRect[4], rankButtonRect[2], 3671,
                mainPressed == 3);
        // The tip is drawn last so it covers the page; `handleMainInput` routes input to it while
        // it is active.
        if (UtilAPI.isHaveTip()) {
            UtilAPI.drawComTip();
        }
    }

    // Officer list on the main page
    public static void drawOfficerList() {
        int rowH = UIHandler.FontH;
        int rebelCount = 0;
        short panelX = officerPanelRect[0];
        short panelY = officerPanelRect[1];
        short panelW = officerPanelRect[2];
        short panelH = officerPanelRect[3];
        UtilAPI.drawBox(5, panelX, panelY, panelW, panelH);
        int textColor = UIHandler.SysFontColor[2];
        if (officerCount == 0) {
            UtilAPI.drawBox(5, officerListRect[0], officerListRect[1], officerListRect[2] + 15, officerListRect[3]);
            String emptyHint = SentenceExtraction.getSentenceByTitle(2943, "di_当前没有文官", null);
            UtilAPI.drawStokeText(emptyHint,
                    officerListRect[0] + (officerListRect[2] + 15 - BasePaint.getStringWidth(emptyHint)) / 2,
                    officerListRect[1] + 100, 13421772, 0, 0);
        } else {
            String listIdx = IL_OFFICER_LIST;
            short[] listBounds = ItemList.getPosInfo(listIdx);
            int lx = listBounds[0];
            int ly = listBounds[1];
            int lw = listBounds[2];
            int lh = listBounds[3];
            int drawW = lw + (ItemList.drawScroll(listIdx, lx + lw, ly + 5, lh - 10) ? 0 : 20);
            int[] savedClip = BasePaint.getClip();
            BasePaint.setClip(lx, ly, drawW, lh);

            long[] sortedIds = TaskData.getSortedIds();
            int idCount = sortedIds == null ? 0 : sortedIds.length;
            int baseY = ly - listBounds[4];
            int listBottom = lh + ly;
            rebelCount = 0;
            // Row y uses a fixed 64-px step instead of `ItemList.getItemPos`. The button placement
            // below uses the same step, so each button stays beside its row.
            for (int i = 0; i < officerCount && i < idCount; i++) {
                long officerId = sortedIds[i];
                if (TaskData.getDoneFlag(officerId) > 0) {
                    rebelCount++;
                }
                int itemY = baseY + 64 * i;
                // Only rows inside the visible area
                if (itemY <= listBottom && itemY >= ly - 60) {
                    UtilAPI.drawBox(5, lx, itemY, drawW, 60);
                    if (-100 - highlightRow == i) {
                        UtilAPI.drawBox(5, lx, itemY, drawW, 60);
                    }
                    short head = UtilAPI.getAsynchronousIcon(TaskData.getNextId(officerId), 0);
                    int headW = BaseRes.getResWidth(head, 0);
                    BaseRes.drawPng(head, lx + 5, itemY + (60 - BaseRes.getResHeight(head, 0)) / 2, 0);
                    String name = TaskData.getName(officerId);
                    short level = TaskData.getTier(officerId);
                    short[] jobs = TaskData.getRequirements(officerId);
                    short loyalty = TaskData.getScore(officerId);
                    byte rebelState = TaskData.getDoneFlag(officerId);
                    int jobCount = jobs == null ? 0 : jobs.length;
                    String levelUnit = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
                    int textX = lx + headW + 20;
                    itemY += 8;
                    BasePaint.drawString(name + "(" + (int) level + levelUnit + ")", textX, itemY, 0);
                    int rowY = itemY + UIHandler.FontH + 5;
                    BasePaint.setColor(13408512);
                    String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_职业", null);
                    BasePaint.drawString(jobLabel, textX, rowY, 0);
                    BasePaint.setColor(10040013);
                    int jobX = BasePaint.getStringWidth(jobLabel) + textX + 3;
                    for (int j = 0; j < jobCount; j++) {
                        if (j > 0) {
                            BasePaint.setColor(textColor);
                            BasePaint.drawString("|", jobX, rowY, 0);
                            jobX += BasePaint.getStringWidth("|");
                        }
                        String jobName = GameDataTable.getDisplayName(jobs[j]);
                        BasePaint.setColor(GameDataTable.getQualityColor(jobs[j]));
                        BasePaint.drawString(jobName, jobX, rowY, 0);
                        jobX += BasePaint.getStringWidth(jobName);
                    }
                    // Later columns sit 150 and 300 px right of the text start.
                    textX += 150;
                    String loyaltyLabel = SentenceExtraction.getSentenceByTitle(2965, "di_六部忠诚", null);
                    BasePaint.setColor(13408512);
                    BasePaint.drawString(loyaltyLabel, textX, rowY, 0);
                    BasePaint.setColor(GameDataTable.getColorByScore(loyalty));
                    BasePaint.drawString("" + (int) loyalty, BasePaint.getStringWidth(loyaltyLabel) + textX + 3, rowY, 0);
                    BasePaint.setColor(textColor);
                    int salary = TaskData.getThreshold(officerId);
                    short paid = TaskData.getFlag(officerId);
                    // The salary is drawn on the name line, one text row above the job row.
                    int salaryY = rowY - UIHandler.FontH - 5;
                    BasePaint.setColor(13408512);
                    String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
                    String salaryText = salary + salaryUnit;
                    BasePaint.drawString(salaryLabel, textX, salaryY, 0);
                    if (paid == 1) {
                        salaryText = SentenceExtraction.getSentenceByTitle(2944, "di_已发放", null);
                        BasePaint.setColor(65407);
                    } else {
                        BasePaint.setColor(textColor);
                    }
                    BasePaint.drawString(salaryText, BasePaint.getStringWidth(salaryLabel) + textX + 3, salaryY, 0);
                    textX += 150;
                    BasePaint.setColor(13408512);
                    String statusLabel = SentenceExtraction.getSentenceByTitle(2576, "di_状态", null);
                    BasePaint.drawString(statusLabel, textX, rowY, 0);
                    String status = TaskData.getDescription(officerId);
                    BasePaint.setColor(textColor);
                    BasePaint.drawString(status, BasePaint.getStringWidth(statusLabel) + textX + 3, rowY, 0);
                    // rebelCount is incremented before the visibility check, so the footer total
                    // covers all rows.
                    if (rebelState > 0) {
                        BasePaint.setColor(16711680);
                        String rebelText = SentenceExtraction.getSentenceByTitle(3037, "di_被策反中", null);
                        int tagW = BasePaint.getStringWidth(rebelText) + 25;
                        int tagH = UIHandler.FontH + 6;
                        salaryY -= 3;
                        UtilAPI.drawBox(22, textX, salaryY, tagW, tagH);
                        BasePaint.drawString(rebelText, (tagW - BasePaint.getStringWidth(rebelText)) / 2 + textX, salaryY + 3, 0);
                        if (TaskData.isListed(officerId)) {
                            int dotW = BaseRes.getResWidth(10691, 0);
                            int dotH = BaseRes.getResHeight(10691, 0);
                            BaseRes.drawPng(10691, textX + tagW - dotW / 2, salaryY - dotH / 3, 0);
                        }
                    }
                    BasePaint.setColor(textColor);
                }
            }
            String groupIdx = CMD_OFFICER_LIST;
            int commandCount = CommandList.getCmdNum(groupIdx);
            int commandW = UtilAPI.getButtonWidth(8);
            int scrollOffset = ItemList.getPosInfo(listIdx)[4];
            short listRectX = officerListRect[0];
            short listRectY = officerListRect[1];
            int commandX = listRectX + officerListRect[2] - commandW - 15;
            int minY = listBounds[1] - UtilAPI.getButtonHeight(8) - 20;
            int maxY = listBounds[1] + listBounds[3] - UtilAPI.getButtonHeight(8) / 2 + 5;
            for (int i = 0; i < commandCount; i++) {
                // Worked example: row 2, list top 200 and scroll offset 50 give 128 + 200 - 50 + 8
                // = 286.
                int commandY = 64 * i + listRectY - scrollOffset + 8;
                if (commandY < minY || commandY > maxY) {
                    commandY = -100;
                }
                CommandList.setGroupCmdPos(groupIdx, CommandList.getCmdName(groupIdx, i), commandX, commandY + 5);
            }
            CommandList.draw(CMD_OFFICER_LIST, true);
            BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
        }
        // Footer
        int footerY = panelY + panelH - 30;
        UtilAPI.drawBox(5, panelX, footerY, panelW, 30);
        String timeTip = SentenceExtraction.getSentenceByTitle(2941, "re_每日可发放俸禄时间点",
                new String[][]{{"时间点", "8:00"}});
        int footerTextY = (30 - rowH) / 2 + footerY;
        BasePaint.drawString(timeTip, panelX + 20, footerTextY, 0);
        String myOfficers = SentenceExtraction.getSentenceByTitle(2942, "di_我的文官", null);
        int maxCount = TaskData.getMaxCount();
        int countX = panelX + panelW - BasePaint.getStringWidth(myOfficers + TaskData.getCount() + "/" + maxCount) - 25;
        BasePaint.setColor(13408512);
        BasePaint.drawString(myOfficers, countX, footerTextY, 0);
        BasePaint.setColor(textColor);
        BasePaint.drawString(TaskData.getCount() + "/" + maxCount, countX + BasePaint.getStringWidth(myOfficers) + 5, footerTextY, 0);
        // The total count of rebel rows is shown in a tag centred over the top of the footer.
        if (rebelCount > 0) {
            BasePaint.setColor(16711680);
            String rebelText = SentenceExtraction.getSentenceByTitle(3037, "di_被策反中", null) + " " + rebelCount;
            int textW = BasePaint.getStringWidth(rebelText);
            int tagW = textW + 20;
            int tagX = panelX + (panelW - tagW) / 2;
            int tagY = footerY - 3;
            UtilAPI.drawBox(5, tagX, tagY, tagW, rowH + 6);
            BasePaint.drawString(rebelText, tagX + (tagW - textW) / 2, tagY + 3, 0);
        }
    }

    public static void drawOfficerPage() {
        // Draws the officer list page by sub-state. Both waiting states draw only the tip.
        int current = mainState;
        if (current == M_NONE) {
            drawOfficerScreen();
        } else if (current == M_CONFIRM) {
            UtilAPI.drawComTip();
        } else if (current == M_WAIT_NET) {
            UtilAPI.drawComTip();
        } else if (current == M_OFFICER_INFO) {
            OfficerAppointPage.drawOfficerScreen();
        }
    }

    public static void drawDetailState() {
        int current = detailState;
        if (current == DETAIL_SHOW) {
            drawDetailPage();
        } else if (current == DETAIL_WAIT_NET) {
            UtilAPI.drawComTip();
        }
    }

    // Candidate detail panel
    public static void drawDetailPage() {
        int fontH = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) 12278);
        UtilAPI.drawButton(detailBackRect[0], detailBackRect[1], detailBackRect[4], detailBackRect[2], 2547,
                detailPressed == 1);
        UtilAPI.drawButton(detailRecruitRect[0], detailRecruitRect[1], detailRecruitRect[4], detailRecruitRect[2], 2589,
                detailPressed == 2);
        short[] frame = UIHandler.NewSUIMainBakPos;
        int areaX = frame[0] + 10;
        int areaY = frame[4] + 10;
        int areaW = frame[2] - 20;
        int areaH = frame[5] - 20;
        int boxX = areaX + 3;
        int boxY = areaY + 5;
        int boxH = areaH - 10;
        // Two boxes: an 80-px portrait column on the left, and an info area filling the rest of
        // the width.
        UtilAPI.drawBox(5, boxX, boxY, 80, boxH);
        UtilAPI.drawBox(5, boxX + 80 + 2, boxY, areaW - 3 - 80 - 2 - 3, boxH);
        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);
        short head = UtilAPI.getAsynchronousIcon(selectedIcon, 0);
        int headW = BaseRes.getResWidth(head, 0);
        int headH = BaseRes.getResHeight(head, 0);
        int headX = areaX + 5 + (80 - headW) / 2;
        int headY = UIHandler.NewSUIMainBakPos[4] + 40;
        BaseRes.drawPng(head, headX, headY, 0);
        int nameX = headX + (headW - BasePaint.getStringWidth(selectedName)) / 2;
        BasePaint.drawString(selectedName, nameX, headY + 8 + headH, 0);
        short[] infoFrame = UIHandler.NewSUIMainBakPos;
        int infoX = infoFrame[0] + 120;
        int rowY = infoFrame[4] + 40;
        int labelX = infoX + 5;
        String levelUnit = SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
        String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_等级", null);
        String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_职业", null);
        String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
        String levelText = (int) selectedLevel + levelUnit;
        BasePaint.setColor(13408512);
        int textOffsetY = (25 - fontH) / 2;
        int levelTextY = rowY + textOffsetY;
        BasePaint.drawString(levelLabel, labelX, levelTextY, 0);
        int boxStyle = fieldBoxStyle;
        // Values start 40 px right of the labels, and each field row is 35 px below the one
        // before.
        int valueX = labelX + 40;
        UtilAPI.drawBox(boxStyle, valueX, rowY, 75, 25);
        BasePaint.setColor(textColor);
        BasePaint.drawString(levelText, (75 - BasePaint.getStringWidth(levelText)) / 2 + valueX, levelTextY, 0);
        int fieldY = rowY + 35;
        short[] jobs = selectedJobs;
        int jobCount = jobs == null ? 0 : jobs.length;
        BasePaint.setColor(13408512);
        int jobTextY = fieldY + textOffsetY;
        BasePaint.drawString(jobLabel, labelX, jobTextY, 0);
        // The rects are created on the first draw only. The layout does not move afterwards, so
        // the same rects serve hit testing until `initDetailLayout` clears them.
        if (detailJobRects == null) {
            detailJobRects = new short[jobCount][];
        }
        for (int i = 0; i < jobCount; i++) {
            String jobName = GameDataTable.getDisplayName(selectedJobs[i]);
            // Job boxes are 75 wide and placed every 80 px. The underline drawn under each name
            // marks it as able to show a tooltip.
            int jobX = valueX + i * 80;
            if (detailJobRects[i] == null) {
                detailJobRects[i] = new short[]{(short) jobX, (short) fieldY, (short) 75, (short) 25};
            }
            UtilAPI.drawBox(fieldBoxStyle, jobX, fieldY, 75, 25);
            BasePaint.setColor(GameDataTable.getQualityColor(selectedJobs[i]));
            int jobTextX = jobX + (75 - BasePaint.getStringWidth(jobName)) / 2;
            BasePaint.drawString(jobName, jobTextX, jobTextY, 0);
            int underlineY = jobTextY + fontH;
            BasePaint.drawLine(jobTextX, underlineY, BasePaint.getStringWidth(jobName) + jobTextX, underlineY);
        }
        fieldY += 35;
        String specialName = GameDataTable.getDisplayName(selectedSpecial);
        BasePaint.setColor(13408512);
        String specialLabel = SentenceExtraction.getSentenceByTitle(2931, "di_特长", null);
        int specialTextY = fieldY + textOffsetY;
        BasePaint.drawString(specialLabel, labelX, specialTextY, 0);
        UtilAPI.drawBox(fieldBoxStyle, valueX, fieldY, 75, 25);
        if (detailSpecialRect == null) {
            detailSpecialRect = new short[]{(short) valueX, (short) fieldY, (short) 75, (short) 25};
        }
        BasePaint.setColor(textColor);
        int specialTextX = (75 - BasePaint.getStringWidth(specialName)) / 2 + valueX;
        BasePaint.drawString(specialName, specialTextX, specialTextY, 0);
        int specialLineY = specialTextY + fontH;
        BasePaint.drawLine(specialTextX, specialLineY, BasePaint.getStringWidth(specialName) + specialTextX, specialLineY);
        fieldY += 35;
        BasePaint.setColor(13408512);
        String skillLabel = SentenceExtraction.getSentenceByTitle(2932, "di_技能", null);
        int skillTextY = fieldY + textOffsetY;
        BasePaint.drawString(skillLabel, labelX, skillTextY, 0);
        short[] skills = selectedSkills;
        int skillCount = skills == null ? 0 : skills.length;
        BasePaint.setColor(textColor);
        if (detailSkillRects == null) {
            detailSkillRects = new short[skillCount][];
        }
        for (int i = 0; i < skillCount; i++) {
            String skillName = GameDataTable.getDisplayName(selectedSkills[i]);
            int skillX = i * 80 + valueX;
            if (detailSkillRects[i] == null) {
                detailSkillRects[i] = new short[]{(short) skillX, (short) fieldY, (short) 75, (short) 25};
            }
            UtilAPI.drawBox(fieldBoxStyle, skillX, fieldY, 75, 25);
            int skillTextX = skillX + (75 - BasePaint.getStringWidth(skillName)) / 2;
            BasePaint.drawString(skillName, skillTextX, skillTextY, 0);
            int underlineY = skillTextY + fontH;
            BasePaint.drawLine(skillTextX, underlineY, BasePaint.getStringWidth(skillName) + skillTextX, underlineY);
        }
        fieldY += 35;
        String salaryText = selectedSalary + salaryUnit;
        BasePaint.setColor(13408512);
        int salaryTextY = fieldY + textOffsetY;
        BasePaint.drawString(salaryLabel, labelX, salaryTextY, 0);
        BasePaint.setColor(textColor);
        BasePaint.drawString(salaryText, valueX, salaryTextY, 0);
        // The tooltip is an outer box with a title bar (font height plus 10) and the text wrapped
        // below it inside the remaining height.
        if (tooltipText != null) {
            UtilAPI.drawBox(30, tooltipX, tooltipY, tooltipWidth, tooltipHeight);
            int innerW = tooltipWidth - 4;
            int titleH = fontH + 10;
            int innerX = tooltipX + 2;
            int innerY = tooltipY + 2;
            UtilAPI.drawBox(5, innerX, innerY, innerW, titleH);
            BasePaint.setColor(tooltipColor);
            String title = tooltipTitle;
            int textX = innerX + 5;
            BasePaint.drawString(title, textX, (titleH - fontH) / 2 + innerY, 0);
            int bodyH = tooltipHeight - titleH - 8;
            int bodyY = innerY + titleH + 4;
            BasePaint.setColor(textColor);
            BasePaint.drawStrRect(tooltipText, textX, bodyY, textX, bodyY, innerW - 10, bodyH, 2);
        }
    }

    // Refreshed candidates page
    public static void drawRefreshPanel() {
        UIHandler.drawNewSecondUI((short) 12428);
        UtilAPI.drawButton(backButtonRect[0], backButtonRect[1], backButtonRect[4], backButtonRect[2], 2547,
                refreshPressed == 5);
        short cap = TaskData.getCap();
        // When `TaskData.getCap()` is 0, the refresh button uses a different image and gets a
        // marker.
        int refreshImage = cap == 0 ? 12359 : 12290;
        UtilAPI.drawButton(refreshButtonRect[0], refreshButtonRect[1], refreshButtonRect[4], refreshButtonRect[2],
                refreshImage, refreshPressed == 6);
        if (cap == 0) {
            int dotW = BaseRes.getResWidth(10691, 0);
            BaseRes.getResHeight(10691, 0);
            BaseRes.drawPng(10691, refreshButtonRect[0] + refreshButtonRect[2] - dotW, refreshButtonRect[1], 0);
        }
        int fontH = UIHandler.FontH;
        short panelX = refreshPanelRect[0];
        short panelY = refreshPanelRect[1];
        short panelW = refreshPanelRect[2];
        short panelH = refreshPanelRect[3];
        int textColor = UIHandler.SysFontColor[2];
        short[][] slots = {refreshSlot1Rect, refreshSlot2Rect, refreshSlot3Rect};
        String[] names = recordNames;
        int recordCount = names == null ? 0 : names.length;
        for (int i = 0; i < 3; i++) {
            short[] slot = slots[i];
            short slotX = slot[0];
            short slotY = slot[1];
            short slotW = slot[2];
            short slotH = slot[3];
            // With no candidates loaded, the slot cards are skipped entirely. Slots past the
            // candidate count show a placeholder name, head image 2126, no jobs or skills, and
            // special id -1.
            if (recordCount != 0) {
                short specialId = -1;
                short[] skills = new short[0];
                short[] jobs = new short[0];
                String name = SentenceExtraction.getSentenceByTitle(2930, "di_未刷新", null);
                short head = 2126;
                short recruited;
                if (i < recordCount) {
                    name = recordNames[i];
                    jobs = recordJobs[i];
                    skills = recordSkills[i];
                    specialId = recordSpecials[i];
                    recruited = recordRecruited[i];
                    head = UtilAPI.getAsynchronousIcon(recordIcons[i], 0);
                } else {
                    recruited = 0;
                }
                int cardX = slotX + 2;
                int cardY = slotY + 2;
                int cardW = slotW - 4;
                UtilAPI.drawBox(16, cardX, cardY, cardW, slotH);
                // The pressed slot gets an inner box. The comparison uses i + 1 because slot
                // presses are stored as 1 to 3.
                if (refreshPressed == i + 1) {
                    UtilAPI.drawBox(5, slotX + 4, slotY + 4, slotW - 8, slotH - 4);
                }
                int headW = BaseRes.getResWidth(head, 0);
                BaseRes.getResHeight(head, 0);
                int headX = slotX + 10;
                UtilAPI.drawBox(5, slotX + 4, slotY + 4, headW + 14, slotH - 4);
                BaseRes.drawPng(head, headX, slotY + 10, 0);
                int headRight = headX + headW;
                BasePaint.drawString(name, headRight + 14, slotY + 7, 0);
                String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_职业", null);
                String specialLabel = SentenceExtraction.getSentenceByTitle(2931, "di_特长", null);
                String skillLabel = SentenceExtraction.getSentenceByTitle(2932, "di_技能", null);
                int labelW = BasePaint.getStringWidth(jobLabel) + 4;
                int labelX = headRight + 10 + 5;
                int rowY = slotY + 30 + 2;
                int jobCount = jobs == null ? 0 : jobs.length;
                BasePaint.setColor(13408512);
                int labelY = rowY + 1;
                BasePaint.drawString(jobLabel, labelX, labelY, 0);
                // The joined job text is only measured, to centre the group in its 80-px box; the
                // names are then drawn one at a time in their own colours.
                String jobText = "";
                for (int j = 0; j < jobCount; j++) {
                    if (j > 0) {
                        jobText = jobText + "|";
                    }
                    jobText = jobText + GameDataTable.getDisplayName(jobs[j]);
                }
                int boxStyle = fieldBoxStyle;
                int valueX = labelW + labelX;
                UtilAPI.drawBox(boxStyle, valueX, rowY, 80, 25);
                int jobX = (80 - BasePaint.getStringWidth(jobText)) / 2 + valueX;
                int valueY = (25 - UIHandler.FontH) / 2 + rowY;
                for (int j = 0; j < jobCount; j++) {
                    if (j > 0) {
                        BasePaint.setColor(textColor);
                        BasePaint.drawString("|", jobX, valueY, 0);
                        jobX += BasePaint.getStringWidth("|");
                    }
                    String jobName = GameDataTable.getDisplayName(jobs[j]);
                    BasePaint.setColor(GameDataTable.getQualityColor(jobs[j]));
                    BasePaint.drawString(jobName, jobX, valueY, 0);
                    jobX += BasePaint.getStringWidth(jobName);
                }
                if (jobCount <= 0) {
                    String none = SentenceExtraction.getSentenceByTitle(2274, "di_无", null);
                    int noneX = (80 - BasePaint.getStringWidth(none)) / 2 + valueX;
                    BasePaint.setColor(textColor);
                    BasePaint.drawString(none, noneX, valueY, 0);
                }
                String specialName = GameDataTable.getDisplayName(specialId);
                BasePaint.setColor(13408512);
                // The special field sits 150 px to the right on the job row.
                BasePaint.drawString(specialLabel, labelX + 150, labelY, 0);
                int specialX = valueX + 150;
                UtilAPI.drawBox(fieldBoxStyle, specialX, rowY, 80, 25);
                BasePaint.setColor(textColor);
                BasePaint.drawString(specialName, specialX + (80 - BasePaint.getStringWidth(specialName)) / 2,
                        (25 - UIHandler.FontH) / 2 + rowY, 0);
                // Skills go on a second row 27 px lower, in 80-px boxes spaced 85 px apart.
                rowY += 27;
                BasePaint.setColor(13408512);
                BasePaint.drawString(skillLabel, labelX, rowY + 1, 0);
                int skillCount = skills == null ? 0 : skills.length;
                BasePaint.setColor(textColor);
                for (int j = 0; j < skillCount; j++) {
                    String skillName = GameDataTable.getDisplayName(skills[j]);
                    int skillX = j * 85 + valueX;
                    UtilAPI.drawBox(fieldBoxStyle, skillX, rowY, 80, 25);
                    BasePaint.drawString(skillName, skillX + (80 - BasePaint.getStringWidth(skillName)) / 2,
                            (25 - UIHandler.FontH) / 2 + rowY, 0);
                }
                // Recruited slots get a covering box and a label near the top-right corner.
                if (recruited == 1) {
                    UtilAPI.drawBox(22, cardX, cardY, cardW, slotH);
                    String recruitedText = SentenceExtraction.getSentenceByTitle(2933, "di_已招募", null);
                    UtilAPI.drawStokeText(recruitedText, slotX + slotW - BasePaint.getStringWidth(recruitedText) - 8,
                            slotY + 8, 16711680, 0, 0);
                    BasePaint.setColor(textColor);
                }
            }
        }
        // The footer sentence is filled with `TaskData.getMaxSlots()` and centred in a bar at the
        // bottom of the panel.
        String refreshTip = SentenceExtraction.getSentenceByTitle(2934, "re_每日文官刷新时间点",
                new String[][]{{"时间", "" + (int) TaskData.getMaxSlots()}});
        int footerH = UIHandler.FontH + 8;
        int footerY = panelY + panelH - footerH;
        UtilAPI.drawBox(5, panelX, footerY, panelW, footerH);
        BasePaint.drawString(refreshTip, panelX + (panelW - BasePaint.getStringWidth(refreshTip)) / 2,
                footerY + (footerH - fontH) / 2, 0);
    }

    public static void drawLoading() {
        UtilAPI.drawComTip();
    }

    public static void drawRefreshDialog() {
        UtilAPI.drawComTip();
    }

    public static void drawSalaryState() {
        int current = salaryState;
        if (current == S_SAL_MAIN) {
            drawSalaryPage();
        } else if (current == S_SAL_WAIT_NET) {
            UtilAPI.drawComTip();
        } else if (current == S_SAL_CONFIRM) {
            UtilAPI.drawComTip();
        }
    }

    // Salary page with checkboxes
    public static void drawSalaryPage() {
        UIHandler.drawNewSecondUI((short) 12277);
        UtilAPI.drawButton(salaryBackRect[0], salaryBackRect[1], salaryBackRect[4], salaryBackRect[2], 2547,
                salaryPointerTarget == 1);
        UtilAPI.drawButton(salaryConfirmRect[0], salaryConfirmRect[1], salaryConfirmRect[4], salaryConfirmRect[2], 12292,
                salaryPointerTarget == 2);
        int needX = salaryListRect[0];
        short listTop = salaryListRect[1];
        short listWidth = salaryListRect[2];
        short listHeight = salaryListRect[3];
        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);
        int fontH = UIHandler.FontH;
        BasePaint.setColor(13408512);
        String needLabel = SentenceExtraction.getSentenceByTitle(2994, "di_需要俸禄", null);
        // The needed salary is recomputed every frame with the same capping as
        // `updateSalaryState`; here the divisor is read as `GameDataTable.totalCount`, the field
        // used as loyalStep there.
        int idCount = officerIds == null ? 0 : officerIds.length;
        int lenCheck = checkedFlags == null ? 0 : checkedFlags.length;
        int needSalary = 0;
        for (int i = 0; i < lenCheck; i++) {
            if (checkedFlags[i] == 1 && i < idCount) {
                int salary = TaskData.getThreshold(officerIds[i]);
                short loyalty = TaskData.getScore(officerIds[i]);
                int loyalStep = GameDataTable.totalCount;
                int maxLoyal = GameDataTable.skipCount;
                if (loyalty + loyalStep > maxLoyal) {
                    int addLoyal = maxLoyal - loyalty;
                    if (addLoyal > 0) {
                        salary = addLoyal * salary / GameDataTable.totalCount;
                    }
                }
                needSalary += salary;
            }
        }
        needX += 10;
        int needY = listTop + listHeight + 10;
        BasePaint.setColor(13408512);
        BasePaint.drawString(needLabel, needX, needY, 0);
        // Within `getMaxCount()`, the sum is drawn as need/max in the normal colour. Otherwise the
        // need number is drawn in a separate colour, followed by "/max".
        if (TaskData.getMaxCount() >= needSalary) {
            BasePaint.setColor(textColor);
            BasePaint.drawString(needSalary + "/" + TaskData.getMaxCount(), needX + BasePaint.getStringWidth(needLabel) + 5, needY, 0);
        } else {
            BasePaint.setColor(16711680);
            BasePaint.drawString("" + needSalary, BasePaint.getStringWidth(needLabel) + needX + 5, needY, 0);
            BasePaint.setColor(textColor);
            BasePaint.drawString("/" + TaskData.getMaxCount(),
                    needX + BasePaint.getStringWidth(needLabel) + BasePaint.getStringWidth("" + needSalary) + 5, needY, 0);
        }
        int itemCount = ItemList.getItemNum(SALARY_ITEM_LIST);
        if (itemCount == 0) {
            String emptyHint = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
            UtilAPI.drawStokeText(emptyHint, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
        } else {
            BasePaint.setColor(textColor);
            short[] bounds = ItemList.getPosInfo(SALARY_ITEM_LIST);
            int lx = bounds[0];
            int ly = bounds[1];
            int lw = bounds[2];
            int lh = bounds[3];
            int drawW = lw + (ItemList.drawScroll(SALARY_ITEM_LIST, lx + lw, ly + 5, lh - 10) ? 0 : 20);
            int[] savedClip = BasePaint.getClip();
            BasePaint.setClip(lx, ly, drawW, lh);
            int officerTotal = officerIds == null ? 0 : officerIds.length;
            int baseY = ly - bounds[4];
            // Rows are 60 tall. The loop stops at the smaller of the item count and the id count.
            for (int i = 0; i < itemCount && i < officerTotal; i++) {
                long officerId = officerIds[i];
                int itemY = baseY + ItemList.getItemPos(SALARY_ITEM_LIST, i);
                UtilAPI.drawBox(5, lx, itemY, drawW, 60);
                short head = UtilAPI.getAsynchronousIcon(TaskData.getNextId(officerId), 0);
                int headW = BaseRes.getResWidth(head, 0);
                BaseRes.drawPng(head, lx + 5, itemY + (60 - BaseRes.getResHeight(head, 0)) / 2, 0);
                short level = TaskData.getTier(officerId);
                // Unlike the other lists, the title shows the level in brackets without the level
                // unit.
                String title = TaskData.getName(officerId) + "(" + (int) level + ")";
                short[] jobs = TaskData.getRequirements(officerId);
                int jobCount = jobs == null ? 0 : jobs.length;
                short loyalty = TaskData.getScore(officerId);
                int textX = lx + headW + 15;
                int nameY = itemY + 8;
                BasePaint.drawString(title, textX, nameY, 0);
                int rowY = UIHandler.FontH + nameY + 5;
                BasePaint.setColor(13408512);
                String jobLabel = SentenceExtraction.getSentenceByTitle(1220, "di_职业", null);
                BasePaint.drawString(jobLabel, textX, rowY, 0);
                BasePaint.setColor(10040013);
                int jobX = BasePaint.getStringWidth(jobLabel) + textX + 3;
                for (int j = 0; j < jobCount; j++) {
                    if (j > 0) {
                        BasePaint.setColor(textColor);
                        BasePaint.drawString("|", jobX, rowY, 0);
                        jobX += BasePaint.getStringWidth("|");
                    }
                    String jobName = GameDataTable.getDisplayName(jobs[j]);
                    BasePaint.setColor(GameDataTable.getQualityColor(jobs[j]));
                    BasePaint.drawString(jobName, jobX, rowY, 0);
                    jobX += BasePaint.getStringWidth(jobName);
                }
                textX += 128;
                String loyaltyLabel = SentenceExtraction.getSentenceByTitle(2965, "di_六部忠诚", null);
                BasePaint.setColor(13408512);
                BasePaint.drawString(loyaltyLabel, textX, nameY, 0);
                BasePaint.setColor(GameDataTable.getColorByScore(loyalty));
                BasePaint.drawString("" + (int) loyalty, BasePaint.getStringWidth(loyaltyLabel) + textX + 3, nameY, 0);
                BasePaint.setColor(textColor);
                int salaryY = nameY + UIHandler.FontH + 5;
                int salary = TaskData.getThreshold(officerId);
                short paid = TaskData.getFlag(officerId);
                BasePaint.setColor(13408512);
                String salaryLabel = SentenceExtraction.getSentenceByTitle(2891, "di_六部俸禄", null);
                String salaryText = salary + salaryUnit;
                BasePaint.drawString(salaryLabel, textX, salaryY, 0);
                // Paid rows show the "paid" text right-aligned 35 px from the row's right edge.
                if (paid == 1) {
                    String paidText = SentenceExtraction.getSentenceByTitle(2944, "di_已发放", null);
                    BasePaint.setColor(65407);
                    BasePaint.drawString(paidText, lx + drawW - 35 - BasePaint.getStringWidth(paidText),
                            itemY + (60 - BasePaint.getFontHeight()) / 2, 0);
                }
                BasePaint.setColor(textColor);
                BasePaint.drawString(salaryText, textX + BasePaint.getStringWidth(salaryLabel) + 3, salaryY, 0);
                BasePaint.setColor(textColor);
                // Checkbox follows its scrolled row
                String checkId = "salaryProvie_check" + i;
                // The checkbox y follows its scrolled row, while x keeps the value set in
                // `loadSalaryList`.
                int checkY = bounds[1] + ItemList.getItemPos(SALARY_ITEM_LIST, i)
                        - ItemList.getPosInfo(SALARY_ITEM_LIST)[4] + 8;
                int checkX = CommandList.getGroupCmdPosX(SALARY_COMMAND_LIST, checkId);
                CommandList.setGroupCmdPos(SALARY_COMMAND_LIST, checkId, checkX, checkY + 5);
                int checkDrawY = CommandList.getGroupCmdPosY(SALARY_COMMAND_LIST, checkId);
                // Paid rows are still repositioned but get no checkbox image, matching the rule
                // that such rows cannot be toggled.
                if (paid != 1) {
                    BaseRes.drawPng(8551, checkX, checkDrawY, 0);
                    if (i < lenCheck && checkedFlags[i] == 1) {
                        BaseRes.drawPng(8552, checkX, checkDrawY, 0);
                    }
                }
            }
            BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
            // The select-all box is drawn after the clip is restored, so it is visible below the
            // list, with its label to its left.
            short[] allRect = selectAllRect;
            if (allRect != null) {
                short allX = allRect[0];
                short allY = allRect[1];
                BaseRes.drawPng(8551, allX, allY, 0);
                if (salarySelectAll) {
                    BaseRes.drawPng(8552, allX, allY, 0);
                }
                String allText = SentenceExtraction.getSentenceByTitle(3038, "di_全选", null);
                BasePaint.drawString(allText, allX - BasePaint.getStringWidth(allText) - 5,
                        allY + (selectAllRect[3] - BasePaint.getFontHeight()) / 2, 0);
            }
        }
    }

    public static int findRecord(long officerId) {
        // A linear search by id; returns -1 when the arrays are null or no record matches.
        int count = recordIds == null ? 0 : recordIds.length;
        for (int i = 0; i < count; i++) {
            if (recordIds[i] == officerId) {
                return i;
            }
        }
        return -1;
    }

    // ================================================================
    // Layout / init
    // ================================================================

    // Header area with level up / appoint / look buttons
    public static void initCommandButtons() {
        int headerX = mainRect[0] + 10;
        int headerY = mainRect[1] + 10;
        int headerW = mainRect[2] - 20;
        // The header is inset 10 px inside the main rect and fixed at 110 px tall; `initMainList`
        // places the officer panel 112 px below its top.
        headerRect = new short[]{(short) headerX, (short) headerY, (short) headerW, (short) 110};
        int buttonW = UtilAPI.getButtonWidth(3);
        int buttonH = UtilAPI.getButtonHeight(3);
        String[] labels = {SentenceExtraction.getSentenceByTitle(807, "di_升级", null), SentenceExtraction.getSentenceByTitle(2935, "di_任命", null),
                SentenceExtraction.getSentenceByTitle(2936, "di_查看", null)};
        CommandList.destroy(CMD_MAIN_ID, true);
        levelUpEndTime = TaskData.getExpireTime(GameDataTable.tertiaryType);
        long curTime = PageMain.getCurTime();
        int endTime = levelUpEndTime;
        // If the stored end time is still in the future, the level-up button gets the alternate
        // image. Otherwise the cooldown is zeroed and the normal image is used.
        if (endTime > 0 && curTime / 1000L - endTime < 0L) {
            Command.newCmd("officeDetart_levelUpBtn", 3, 2618, 2618, labels[0], buttonW);
        } else {
            levelUpEndTime = 0;
            Command.newCmd("officeDetart_levelUpBtn", 3, 2573, 2573, labels[0], buttonW);
        }
        Command.newCmd("officeDetart_appointBtn", 3, 12288, 12288, labels[1], buttonW);
        Command.newCmd("officeDetart_checkLookBtn", 1, buttonH);
        if (CommandList.newCmdGroup(CMD_MAIN_ID) == 0) {
            // Worked example: a button height of 30 gives a gap of (110 - 60) / 3 = 16, placing
            // the rows at headerY + 16 and headerY + 62.
            int gap = (110 - buttonH * 2) / 3;
            int buttonX = headerW / 2 + headerX + 5;
            int firstY = headerY + gap;
            CommandList.addGroupCmd(CMD_MAIN_ID, "officeDetart_levelUpBtn", buttonX, firstY);
            int secondY = firstY + buttonH + gap;
            CommandList.addGroupCmd(CMD_MAIN_ID, "officeDetart_appointBtn", buttonX, secondY);
            // The look button shares the second row, right-aligned 15 px inside the header.
            CommandList.addGroupCmd(CMD_MAIN_ID, "officeDetart_checkLookBtn", headerX + headerW - buttonW - 15, secondY);
        }
        appointNotice = TaskData.canUnlock(GameDataTable.tertiaryType);
    }

    // Officer list page layout
    public static void initOfficerList() {
        int backW = UtilAPI.getButtonWidth(40);
        int backH = UtilAPI.getButtonHeight(40);
        int promoteW = UtilAPI.getButtonWidth(41);
        int promoteH = UtilAPI.getButtonHeight(41);
        int commandW = UtilAPI.getButtonWidth(8);
        UtilAPI.getButtonHeight(8);
        short[] backRect = new short[5];
        short[] frame = UIHandler.NewSUIMainBakPos;
        backRect[0] = (short) (frame[0] + frame[2] - UtilAPI.getButtonWidth(17));
        backRect[1] = (short) UIHandler.NewBtnY;
        backRect[2] = (short) backW;
        backRect[3] = (short) backH;
        backRect[4] = (short) 40;
        backButtonRect = backRect;
        short[] promoteRect = new short[5];
        short[] promoteFrame = UIHandler.NewSUIMainBakPos;
        // The promote-all button is centred on the frame and shifted 10 px left.
        promoteRect[0] = (short) (promoteFrame[0] + promoteFrame[2] / 2 - promoteW / 2 - 10);
        promoteRect[1] = (short) UIHandler.NewBtnY;
        promoteRect[2] = (short) promoteW;
        promoteRect[3] = (short) promoteH;
        promoteRect[4] = (short) 41;
        promoteAllButtonRect = promoteRect;
        officerPressTarget = -1;
        int count = TaskData.getCount();
        short[] listRect = new short[4];
        short[] listFrame = UIHandler.NewSUIMainBakPos;
        listRect[0] = (short) (listFrame[0] + 8);
        // The list starts 35 px below the frame top, leaving room for the time tip that
        // `drawOfficerScreen` draws one font height plus 5 above it.
        listRect[1] = (short) (listFrame[4] + 35);
        listRect[2] = (short) (listFrame[2] - 33);
        listRect[3] = (short) (listFrame[5] - 40);
        officerListRect = listRect;
        ItemList.destroy(IL_OFFICER_LIST);
        if (ItemList.newItemList(IL_OFFICER_LIST, officerListRect) == 0) {
            for (int i = 0; i < count; i++) {
                ItemList.addItem(IL_OFFICER_LIST, 80);
            }
        }
        CommandList.destroy(CMD_OFFICER_LIST, true);
        if (CommandList.newCmdGroup(CMD_OFFICER_LIST) == 0) {
            short[] commandFrame = UIHandler.NewSUIMainBakPos;
            int commandY = commandFrame[4] + 10;
            int commandX = commandFrame[0] + commandFrame[2] - 10 - commandW;
            for (int i = 0; i < count; i++) {
                // One command per officer, named "detail_command" + i; `drawOfficerScreen` moves
                // each one by that name.
                Command.newCmd("detail_command" + i, 8, 2618, 2618, "", commandW);
                CommandList.addGroupCmd(CMD_OFFICER_LIST, "detail_command" + i, commandX,
                        ItemList.getItemPos(IL_OFFICER_LIST, i) + commandY + 5);
            }
        }
        highlightRow = 0;
    }

    // Main page layout
    public static void enterMainPage() {
        short[] screen = UIHandler.NewUIMainBak();
        screenRect = screen;
        short[] main = new short[4];
        main[0] = (short) (screen[0] + 25);
        short screenY = screen[1];
        int titleH = UIHandler.SUITHeight;
        main[1] = (short) (screenY + titleH + 10);
        main[2] = (short) (screenRect[2] - 50);
        // The main rect is inset 25 px from the sides and leaves 80 px below for the button row,
        // which is placed 12 px under it.
        main[3] = (short) (screenRect[3] - titleH - 80);
        mainRect = main;
        int wideW = UtilAPI.getButtonWidth(41);
        int wideH = UtilAPI.getButtonHeight(41);
        int narrowW = UtilAPI.getButtonWidth(40);
        int narrowH = UtilAPI.getButtonHeight(40);
        short[] area = mainRect;
        // Worked example: width 700 with wide 150 and narrow 100 gives gap (700 - 300 - 200 - 20)
        // / 3 = 60. That places rank at +10, salary at +170, recruit at +380 and close at +590, so
        // the three gaps between buttons are all 60.
        int gap = (area[2] - wideW * 2 - narrowW * 2 - 20) / 3;
        short[] salaryRect = new short[5];
        salaryRect[0] = (short) (area[0] + gap + 10 + narrowW);
        salaryRect[1] = (short) (area[1] + area[3] + 12);
        short wideWidth = salaryRect[2] = (short) wideW;
        short wideHeight = salaryRect[3] = (short) wideH;
        short wideStyle = salaryRect[4] = (short) 41;
        salaryButtonRect = salaryRect;
        recruitButtonRect = new short[]{(short) (area[0] + gap * 2 + 10 + wideW + narrowW), (short) (area[1] + area[3] + 12),
                wideWidth, wideHeight, wideStyle};
        short[] closeRect = new short[5];
        closeRect[0] = (short) (area[0] + area[2] - narrowW - 10);
        closeRect[1] = (short) (area[1] + area[3] + 12);
        short narrowWidth = closeRect[2] = (short) narrowW;
        short narrowHeight = closeRect[3] = (short) narrowH;
        short narrowStyle = closeRect[4] = (short) 40;
        closeButtonRect = closeRect;
        rankButtonRect = new short[]{(short) (area[0] + 10), (short) (area[1] + area[3] + 12), narrowWidth, narrowHeight, narrowStyle};
        headerCommandFlag = -1;
        // The header and list must be built before the first draw of the main page, because both
        // draw paths read their rects and command groups.
        initCommandButtons();
        initMainList();
        salaryUnit = SentenceExtraction.getSentenceByTitle(2892, "di_俸禄_株", null);
    }

    // Officer list on the main page
    public static void initMainList() {
        int panelX = mainRect[0] + 10;
        // The panel starts 112 px below the header's top and loses 132 px of height for the header
        // and margins.
        int panelY = mainRect[1] + 10 + 112;
        int panelW = mainRect[2] - 20;
        int panelH = mainRect[3] - 112 - 20;
        officerPanelRect = new short[]{(short) panelX, (short) panelY, (short) panelW, (short) panelH};
        int commandW = UtilAPI.getButtonWidth(8);
        UtilAPI.getButtonHeight(8);
        // The list is inset 5 px; it is 30 px narrower for the row buttons and scroll bar, and 35
        // px shorter for the 30-px footer.
        officerListRect = new short[]{(short) (panelX + 5), (short) (panelY + 5), (short) (panelW - 10 - 20), (short) (panelH - 5 - 30)};
        int count = TaskData.getCount();
        ItemList.destroy(IL_OFFICER_LIST);
        if (ItemList.newItemList(IL_OFFICER_LIST, officerListRect) == 0) {
            for (int i = 0; i < count; i++) {
                ItemList.addItem(IL_OFFICER_LIST, 60);
            }
        }
        // The cached count is read back from ItemList, so it reflects the rows actually added.
        officerCount = ItemList.getItemNum(IL_OFFICER_LIST);
        CommandList.destroy(CMD_OFFICER_LIST, true);
        if (CommandList.newCmdGroup(CMD_OFFICER_LIST) == 0) {
            // These starting y positions are replaced every frame by `drawOfficerList`, which
            // follows the scroll.
            int commandY = officerListRect[1] + 10;
            int commandX = officerListRect[0] + officerListRect[2] - 10 - commandW;
            for (int i = 0; i < count; i++) {
                Command.newCmd("detail_command" + i, 8, 2618, 2618, "", commandW);
                CommandList.addGroupCmd(CMD_OFFICER_LIST, "detail_command" + i, commandX,
                        ItemList.getItemPos(IL_OFFICER_LIST, i) + commandY + 5);
            }
        }
        highlightRow = 0;
    }

    public static void enterOfficerPage() {
        // Starts the officer list page in its idle sub-state with a fresh layout.
        mainState = M_NONE;
        initOfficerList();
    }

    // Copies the chosen candidate and opens its detail
    public static void selectRecord(int index) {
        // An out-of-range index leaves the previous selection in place, but the detail state and
        // layout are still reset.
        int count = recordIds == null ? 0 : recordIds.length;
        if (index >= 0 && index < count) {
            selectedRecordId = recordIds[index];
            selectedName = recordNames[index];
            selectedSalary = recordSalaries[index];
            selectedIcon = recordIcons[index];
            selectedLevel = recordLevels[index];
            selectedSpecial = recordSpecials[index];
            // The job and skill arrays are copied, so later changes to the record arrays do not
            // alter the shown candidate.
            int jobCount = recordJobs[index] == null ? 0 : recordJobs[index].length;
            selectedJobs = new short[jobCount];
            for (int i = 0; i < jobCount; i++) {
                selectedJobs[i] = recordJobs[index][i];
            }
            int skillCount = recordSkills[index] == null ? 0 : recordSkills[index].length;
            selectedSkills = new short[skillCount];
            for (int i = 0; i < skillCount; i++) {
                selectedSkills[i] = recordSkills[index][i];
            }
            detailTab = 0;
            detailScrollY = 0;
        }
        // The layout is reset after copying, so the next draw rebuilds the hit rects for this
        // candidate.
        detailState = DETAIL_SHOW;
        initDetailLayout();
    }

    public static void initDetailLayout() {
        int backW = UtilAPI.getButtonWidth(40);
        int backH = UtilAPI.getButtonHeight(40);
        short[] backRect = new short[5];
        short[] frame = UIHandler.NewSUIMainBakPos;
        backRect[0] = (short) (frame[0] + frame[2] - UtilAPI.getButtonWidth(17));
        backRect[1] = (short) UIHandler.NewBtnY;
        short width = backRect[2] = (short) backW;
        short height = backRect[3] = (short) backH;
        short style = backRect[4] = (short) 40;
        detailBackRect = backRect;
        detailRecruitRect = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 10), (short) UIHandler.NewBtnY, width, height, style};
        // Nulling the rects makes `drawDetailPage` rebuild them on its next call, and
        // `handleDetailInput` skips them until then.
        detailJobRects = null;
        detailSkillRects = null;
        detailSpecialRect = null;
    }
}
