/*
 * Runs the civil-officer screens as static state machines: a department appointment list, a
 * department level-up page, an officer detail panel with salary, dismissal, reward and rename
 * sub-flows, and a notice dialog. Each screen has an init method that builds layout rectangles and
 * command groups, an update method called once per frame that reads input, sends OfficeProtocol
 * requests and polls their response fields, and a draw method that renders according to
 * currentMode, phase or flowState. All state is held in public static fields shared by these
 * methods, so a screen's start or init call must run before its update and draw. Every network
 * step shows a connect tip and then waits until the matching protocol response time becomes
 * positive.
 */
package officer;

import app.gamedata.GameDataTable;
import app.gamedata.TaskData;
import app.office.OfficeProtocol;
import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.game.CountryPanel;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.FiefManager;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/**
 * 文官任命系统页面。
 *
 * 包含部门任命列表、部门升级、文官详情（发放俸禄、解雇、赏赐、改名）。
 */
public class OfficerAppointPage {

    // =========================================================================
    // 常量 -- 文官详情流程状态
    // =========================================================================

    /** 文官详情面板。 */
    public static final int STATE_1 = 1;
    /** 解雇确认。 */
    public static final int STATE_2 = 2;
    /** 等待解雇/发放俸禄结果。 */
    public static final int STATE_3 = 3;
    /** 发放俸禄确认。 */
    public static final int STATE_4 = 4;
    /** 赏赐面板。 */
    public static final int STATE_5 = 5;
    /** 等待赏赐结果。 */
    public static final int STATE_6 = 6;
    /** 改名面板。 */
    public static final int STATE_7 = 7;
    /** 等待改名结果。 */
    public static final int STATE_8 = 8;

    // =========================================================================
    // 常量 -- 任命页面模式
    // =========================================================================

    /** 文官列表。 */
    public static final int MODE_0 = 0;
    /** 任命确认。 */
    public static final int MODE_1 = 1;
    /** 等待任命结果。 */
    public static final int MODE_2 = 2;
    /** 载入文官数据。 */
    public static final int MODE_3 = 3;
    /** 文官详情。 */
    public static final int MODE_4 = 4;

    /**
     * Key of the ItemList holding one 60-pixel row per candidate officer; initAppointList destroys
     * and recreates it, and drawAppointPanel and updateCommandInput query it under this same key.
     */
    public static final String ITEM_LIST_KEY = "OFFICERAPPOINT_ITEMLIST";
    /**
     * Key of the command group with one button per officer row, each named "appoint_command" plus
     * the row index, so the group's selected index equals the row in officerList.
     */
    public static final String COMMAND_KEY = "OFFICERAPPOINT_COMMAND";
    /**
     * Key of the text input that holds the new name; updateRenameInput reads it with
     * BaseInput.getText and opens it with BaseInput.showText.
     */
    public static final String CHANGE_NAME_KEY = "changename";

    // 升级阶段
    public static short PHASE_CHOOSE;
    /**
     * PHASE_CHOOSE above has no initializer, so Java gives it 0 and the three phases are 0, 1 and
     * 2; these fields are not final, so assigning any of them would change which branch
     * drawLevelUpPhase and updateLevelUpFlow take.
     */
    public static short PHASE_WAIT = 1;
    /**
     * updateLevelUpFlow moves from CHOOSE to CONFIRM when a payment button is chosen, from CONFIRM
     * to WAIT when the request is sent, and back to CHOOSE on cancel or on a failed result.
     */
    public static short PHASE_CONFIRM = 2;

    /** 当前升级阶段。 */
    public static short phase;

    // =========================================================================
    // 任命列表相关
    // =========================================================================

    /** 当前部门ID。 */
    public static short departmentId;

    /** 当前部门类型（1~6）。 */
    public static short departmentType;

    /** 当前部门可选的文官记录ID。 */
    public static long[] officerList;

    /** 为 true 时该文官不可任命（列表中置灰）。 */
    public static boolean[] officerSelectable;

    /** 关闭按钮矩形 {x, y, 宽, 高, 类型}。 */
    public static short[] popupRect;

    /** 关闭按钮状态: -1重置, 0未按下, 1按下。 */
    public static int selectionState;

    /** 文官列表区域矩形。 */
    public static short[] contentRect;

    /** 当前页面模式。 */
    public static int currentMode;

    /** 列表中选中的文官索引。 */
    public static int selectedRecordIndex;

    /** 任命按钮对应的文官索引。 */
    public static int dialogTargetIndex;

    /** 列表点击类型: 0无, 1命令按钮, 2列表项。 */
    public static int commandState;

    public static int pendingSelection;

    // =========================================================================
    // 公告对话框相关
    // =========================================================================

    /** 公告对话框状态: 0载入中, 1显示。 */
    public static int dialogState;

    /** 公告索引。 */
    public static int noticeIndex;

    // =========================================================================
    // 部门升级相关
    // =========================================================================

    /** 升级的部门ID。 */
    public static short selectedOfficer;

    /** 升级信息面板矩形。 */
    public static short[] levelUpInfoRect;

    /** 升级消耗面板矩形。 */
    public static short[] levelUpCostRect;

    /** 升级按钮状态: -1重置, 1按下。 */
    public static int levelUpStatus;

    /** 升级冷却结束时间（秒）。 */
    public static int levelUpCooldown;

    /** 是否处于升级冷却中。 */
    public static boolean levelUpInProgress;

    /** 是否已满级。 */
    public static boolean levelUpMaxed;

    /** 升级支付方式: 1玉石, 2黄金。 */
    public static int paymentType;

    // =========================================================================
    // 文官详情相关
    // =========================================================================

    /** 当前流程状态。 */
    public static int flowState;

    /** 按钮矩形 {x, y, 宽, 高, 类型}。 */
    public static short[] tabRect1;
    /**
     * tabRect1 is the salary button (activeTab 1), tabRect2 the close button at the panel's right
     * edge (2), tabRect3 dismiss (4), tabRect4 reward (5) and tabRect5 rename (6);
     * initOfficerLayout rebuilds all five.
     */
    public static short[] tabRect2;
    public static short[] tabRect3;
    public static short[] tabRect4;
    /**
     * tabRect5 holds only four entries, with no type at index 4, so drawMainPanel passes a fixed
     * type 8 when drawing it.
     */
    public static short[] tabRect5;

    /** 职业槽位矩形。 */
    public static short[][] itemSlotRects;

    /** 技能槽位矩形。 */
    public static short[][] skillSlotRects;

    /** 特长槽位矩形。 */
    public static short[] mainSlotRect;

    /** 当前按下的按钮: 0无, 1俸禄, 2关闭, 4解雇, 5赏赐, 6改名。 */
    public static int activeTab;

    /**
     * Record the detail flow works on; every request in updateFlow and every reload through
     * loadOfficer uses this id.
     */
    public static long officerRecordId;
    public static short officerLevel;
    public static String officerName;
    /**
     * Passed to UtilAPI.getAsynchronousIcon each frame to get the portrait resource.
     */
    public static int officerPortraitId;

    /** 特长ID。 */
    public static short primaryItemId;

    /**
     * Base salary from TaskData.getThreshold; updateFlow scales it down when one payment would
     * push loyalty past the cap.
     */
    public static int officerSalary;

    /** 为 1 时今日俸禄已发放。 */
    public static short salaryPaidFlag;

    /** 职业ID列表。 */
    public static short[] itemIds;

    /** 技能ID列表。 */
    public static short[] skillIds;

    /**
     * Loaded from TaskData.getScore; updateFlow compares it with GameDataTable.skipCount as the
     * cap, and drawMainPanel colours it with getColorByScore.
     */
    public static int officerLoyalty;

    /** 文官所在部门，大于0表示已任命。 */
    public static short officerClass;

    /** 大于0表示正在执行任务。 */
    public static int taskRemaining;

    /**
     * Loaded from TaskData.getAmount and getMaxValue, the same two calls drawMainPanel makes
     * directly for the experience bar.
     */
    public static int loyaltyCurrent;
    public static int loyaltyMax;

    /** 槽位背景类型。 */
    public static int buttonBgId = 11;

    // 提示框
    public static String tipText;
    /**
     * showTip sets all tip fields together; a touch in updateUserInput or a call to
     * initOfficerLayout clears tipText, and drawMainPanel draws the box only while tipText is
     * non-null.
     */
    public static String tipTitle;
    public static int tipColor;
    /**
     * showTip sets the width to a fixed 300 and the height to at least 130, growing the height to
     * fit the wrapped text.
     */
    public static int tipWidth;
    public static int tipHeight;
    /**
     * Top-left corner of the tip box, placed so the box extends from the anchor toward the screen
     * centre.
     */
    public static int tipX;
    public static int tipY;

    // =========================================================================
    // 改名相关
    // =========================================================================

    public static String newName = "";
    public static long renameRecordId;
    /**
     * Shown after the original-name label on the rename panel; initRename sets it from
     * officerName.
     */
    public static String originalName = "";

    /** 改名面板焦点: 0输入框, 1确定, 2取消。 */
    public static int nameEditMode;

    /** 改名面板控件位置 [控件][0][x, y]。 */
    public static short[][][] clickAreas;

    /** 改名面板控件尺寸 [控件][0][宽, 高]。 */
    public static short[][][] clickSizes;

    /** 改名面板按钮资源ID。 */
    public static short[][] iconIds;

    /**
     * 文官详情输入处理。
     *
     * @return 0 = 返回, 1 = 发放俸禄, 2 = 关闭, 4 = 解雇, 5 = 赏赐, 6 = 改名, -1 = 无操作
     */
    public static int updateUserInput() {
        // 任意触摸关闭提示框
        if (tipText != null && BaseInput.getPointX() >= 0) {
            // Any touch with a non-negative x dismisses the open tip, and processing continues, so
            // the same tap can also press a button or open another tip.
            tipText = null;
        }

        // A result of 0 from runNewSUIReturn is checked before the buttons, so the panel's back
        // action takes precedence over everything else this frame.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        // 检查按钮点击状态
        int state = UtilAPI.runButtonSelect();
        // Input is handled in two stages: while runButtonSelect reports 0, a hit only registers
        // the rectangle with initButtonSelect and records activeTab, returning -1; the action
        // itself is returned on a later frame when the state reaches 2, using the activeTab
        // remembered from the press.
        if (state == 0) {
            // Reset each idle frame so a button pressed earlier does not stay highlighted in
            // drawMainPanel.
            activeTab = 0;

            // Buttons are tested in a fixed order and the first hit wins; each returns -1 because
            // its action is deferred to state 2.
            if (BaseInput.isPointerAction(1, tabRect1[0], tabRect1[1], tabRect1[2], tabRect1[3])) {
                UtilAPI.initButtonSelect(tabRect1[0], tabRect1[1], tabRect1[2], tabRect1[3]);
                activeTab = 1;
                return -1;
            }
            if (BaseInput.isPointerAction(1, tabRect2[0], tabRect2[1], tabRect2[2], tabRect2[3])) {
                UtilAPI.initButtonSelect(tabRect2[0], tabRect2[1], tabRect2[2], tabRect2[3]);
                activeTab = 2;
                return -1;
            }
            if (BaseInput.isPointerAction(1, tabRect3[0], tabRect3[1], tabRect3[2], tabRect3[3])) {
                UtilAPI.initButtonSelect(tabRect3[0], tabRect3[1], tabRect3[2], tabRect3[3]);
                // The dismiss button records 4, not 3, so the return codes of this method skip 3.
                activeTab = 4;
                return -1;
            }
            if (BaseInput.isPointerAction(1, tabRect4[0], tabRect4[1], tabRect4[2], tabRect4[3])) {
                UtilAPI.initButtonSelect(tabRect4[0], tabRect4[1], tabRect4[2], tabRect4[3]);
                activeTab = 5;
                return -1;
            }
            if (BaseInput.isPointerAction(1, tabRect5[0], tabRect5[1], tabRect5[2], tabRect5[3])) {
                UtilAPI.initButtonSelect(tabRect5[0], tabRect5[1], tabRect5[2], tabRect5[3]);
                activeTab = 6;
                return -1;
            }

            // 职业提示
            if (itemSlotRects != null) {
                for (int i = 0, len = itemSlotRects.length; i < len; i++) {
                    if (BaseInput.isPointerAction(1, itemSlotRects[i][0], itemSlotRects[i][1], itemSlotRects[i][2], itemSlotRects[i][3])) {
                        UtilAPI.initButtonSelect();

                        // itemIds may be null, which counts as zero entries; a slot index beyond
                        // it still consumes the tap but shows no tip.
                        if (i < (itemIds == null ? 0 : itemIds.length)) {
                            short tipItemId = itemIds[i];

                            String title = GameDataTable.getDisplayName(tipItemId);
                            String text = GameDataTable.getDesc(tipItemId);
                            int color = GameDataTable.getQualityColor(tipItemId);

                            // The tip is anchored at the slot's centre: for a slot at x 200 and
                            // width 75 the anchor x is 200 + 37 = 237.
                            showTip(color, title, text, itemSlotRects[i][0] + itemSlotRects[i][2] / 2, itemSlotRects[i][1] + itemSlotRects[i][3] / 2);
                        }
                        // Input is cleared so the tap that opened the tip is not seen again by
                        // other handlers in this frame.
                        BaseInput.clearState();

                        return -1;
                    }
                }
            }

            // 技能提示
            if (skillSlotRects != null) {
                for (int i = 0, len = skillSlotRects.length; i < len; i++) {
                    if (BaseInput.isPointerAction(1, skillSlotRects[i][0], skillSlotRects[i][1], skillSlotRects[i][2], skillSlotRects[i][3])) {
                        UtilAPI.initButtonSelect();

                        // No bound check is made here because drawMainPanel sizes skillSlotRects
                        // from skillIds.length, and loadOfficer nulls the slots through
                        // initOfficerLayout whenever skillIds changes.
                        short tipItemId = skillIds[i];

                        String title = GameDataTable.getDisplayName(tipItemId);
                        String text = GameDataTable.getDesc(tipItemId);
                        // Skill and specialty tips use the fixed system text colour, while
                        // profession tips use the item's quality colour.
                        int color = UIHandler.SysFontColor[2];

                        showTip(color, title, text, skillSlotRects[i][0] + skillSlotRects[i][2] / 2, skillSlotRects[i][1] + skillSlotRects[i][3] / 2);
                        BaseInput.clearState();

                        return -1;
                    }
                }
            }

            // 特长提示
            if (mainSlotRect != null && BaseInput.isPointerAction(1, mainSlotRect[0], mainSlotRect[1], mainSlotRect[2], mainSlotRect[3])) {
                UtilAPI.initButtonSelect();

                short tipItemId = primaryItemId;

                String title = GameDataTable.getDisplayName(tipItemId);
                String text = GameDataTable.getDesc(tipItemId);
                int color = UIHandler.SysFontColor[2];

                showTip(color, title, text, mainSlotRect[0] + mainSlotRect[2] / 2, mainSlotRect[1] + mainSlotRect[3] / 2);
                BaseInput.clearState();

                return -1;
            }
        } else if (state == 2) {
            // State 2 acts on the button recorded at press time rather than on where the pointer
            // is now.
            if (activeTab == 1) {
                // Salary can be paid only when the flag is not 1; otherwise a tip is shown and the
                // method falls through to -1.
                if (salaryPaidFlag != 1) {
                    return 1;
                }
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2949, "di_\u4eca\u65e5\u5df2\u53d1\u653e", null), 1);
            } else if (activeTab == 2) {
                return 2;
            } else if (activeTab == 4) {
                // Dismissal needs both officerClass 0 or less (no department post) and
                // taskRemaining 0 or less; either blocker shows its own tip instead of returning
                // 4.
                if (officerClass > 0) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2950,
                            "di_\u8be5\u6587\u5b98\u5f53\u524d\u975e\u7a7a\u95f2\u4e2d\u4efb\u547d\u90ce\u4e2d\u4e0d\u80fd\u89e3\u96c7",
                            null), 1);
                } else {
                    if (taskRemaining <= 0) {
                        return 4;
                    }
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2951,
                            "di_\u8be5\u6587\u5b98\u5f53\u524d\u975e\u7a7a\u95f2\u4e2d\u6267\u884c\u4efb\u52a1\u4e0d\u80fd\u89e3\u96c7",
                            null), 1);
                }
            } else if (activeTab == 5) {
                return 5;
            } else if (activeTab == 6) {
                return 6;
            }
        }

        // Also reached in state 2 when a blocked action only showed a tip, and for any other
        // runButtonSelect result.
        return -1;
    }

    /**
     * 公告对话框输入处理。
     *
     * @return 0 = 关闭, -1 = 继续
     */
    public static int updateNoticeDialog() {
        // Waits for notice text requested by openNoticeDialog; a non-negative runComTip result
        // closes the dialog before any text arrives.
        if (dialogState == 0) {
            if (UtilAPI.runComTip() >= 0) {
                return 0;
            }
            // A positive DrenationTime is taken as the notice data having arrived; a null text
            // array or null entry is shown as an empty string rather than keeping the wait.
            if (UIHandler.DrenationTime > 0L) {
                String[] texts = UIHandler.DrenationInfo;
                String text;
                if (texts != null) {
                    text = texts[noticeIndex];
                } else {
                    text = "";
                }
                CountryPanel.showIllustration(text != null ? text : "");
                dialogState = 1;
            }
        } else if (dialogState == 1 && CountryPanel.updateIllustration() == 0) {
            return 0;
        }
        return -1;
    }

    /**
     * 显示提示框 -- 在指定位置显示提示信息。
     *
     * @param color 标题颜色
     * @param title 标题文本
     * @param text  正文文本
     * @param x     提示框锚点 X
     * @param y     提示框锚点 Y
     */
    public static void showTip(int color, String title, String text, int x, int y) {
        // A null text leaves all tip fields unchanged, so no new tip appears and any earlier one
        // stays.
        if (text != null) {
            tipText = text;
            tipTitle = title;
            tipColor = color;

            tipWidth = 300;
            tipHeight = 130;

            int h0 = BasePaint.getFontHeight();
            int h1 = UtilAPI.getStringInRectHeight(tipText, tipWidth - 14);
            int h2 = 10 + h0;
            // Height is 10 plus the wrapped body height (width less 14) plus a title strip of 10
            // plus one font line; with a 20-pixel font and a 150-pixel body, h is 10 + 150 + 30 =
            // 190, which exceeds 130 and becomes tipHeight.
            int h = 10 + h1 + h2;

            if (h > tipHeight) {
                tipHeight = h;
            }

            // 根据锚点所在的屏幕半区决定提示框方向
            int centerX = BaseUtil.getScreenW() / 2;
            int centerY = BaseUtil.getScreenH() / 2;

            // The box opens toward the screen centre: on an 800-pixel screen an anchor at x 600
            // lies right of 400, so tipX becomes 300 and the box ends at the anchor.
            if (x <= centerX) {
                tipX = x;
            } else {
                tipX = x - tipWidth;
            }

            if (y <= centerY) {
                tipY = y;
            } else {
                tipY = y - tipHeight;
            }
        }
    }

    /**
     * 任命页面绘制。
     */
    public static void drawView() {
        // Modes 1 to 3 only draw the common tip that updateAppointFlow or startPage set up for
        // them.
        int mode = currentMode;

        if (mode == MODE_0) {
            drawAppointPanel();
        } else if (mode == MODE_1) {
            UtilAPI.drawComTip();
        } else if (mode == MODE_2) {
            UtilAPI.drawComTip();
        } else if (mode == MODE_3) {
            UtilAPI.drawComTip();
        } else if (mode == MODE_4) {
            drawOfficerScreen();
        }
    }

    /**
     * 部门升级页面绘制。
     */
    public static void drawLevelUpPhase() {
        if (phase == PHASE_CHOOSE) {
            drawLevelUpScreen();
        } else if (phase == PHASE_WAIT) {
            UtilAPI.drawComTip();
        } else if (phase == PHASE_CONFIRM) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * 打开部门任命页面，文官数据未载入时先请求。
     *
     * @param department 部门ID
     */
    public static void startPage(short department) {
        // Stored before branching because both initAppointList and the MODE_3 response handling
        // read departmentId.
        departmentId = department;

        // A null id array is taken as officer data not yet loaded; the page waits in MODE_3 and
        // updateAppointFlow builds the list when the response arrives.
        if (TaskData.getIds() == null) {
            currentMode = MODE_3;
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
            // Each connect tip in this class is followed by this same pair of
            // setIsTimeoutRetip(false) and setIsTip(false) calls.
            UtilAPI.setIsTimeoutRetip(false);
            UtilAPI.setIsTip(false);
            OfficeProtocol.requestOfficerList();
        } else {
            currentMode = MODE_0;
            initAppointList();
        }
    }

    /**
     * 打开部门升级页面。
     *
     * @param department 部门ID
     */
    public static void startLevelUp(short department) {
        // Holds the department passed in; initLevelUp, drawLevelUpPanel, showCostConfirm and the
        // level-up request all read it.
        selectedOfficer = department;
        phase = PHASE_CHOOSE;
        initLevelUp();
    }

    /**
     * 任命页面逻辑。
     *
     * @return 0 = 返回, -1 = 继续, 其他为文官详情返回的结果
     */
    public static int updateAppointFlow() {
        // In MODE_0 the raw result of updateCommandInput is returned, so the caller sees 0 when
        // the list is closed.
        if (currentMode == MODE_0) {
            int ret = updateCommandInput();
            // showDismissConfirm returns -1 once its dialog is set up and 0 for an officer whose
            // status is negative, in which case the page stays on the list.
            if (ret == 2) {
                if (showDismissConfirm() == -1) {
                    currentMode = MODE_1;
                }
            } else if (ret == 3) {
                // Opens the detail panel only for an officer with no task, whose profession
                // matches the department (officerSelectable false), and whose status is 0 or less
                // or equals this department; an officer posted elsewhere is ignored.
                int count = (officerList == null ? 0 : officerList.length);
                if (selectedRecordIndex >= 0 && selectedRecordIndex < count) {
                    int taskRemain = TaskData.getOwner(officerList[selectedRecordIndex]);
                    short status = TaskData.getStatus(officerList[selectedRecordIndex]);
                    // 空闲且可任命的文官才能打开详情
                    if (taskRemain <= 0 && !officerSelectable[selectedRecordIndex] && (status <= 0 || status == departmentId)) {
                        loadOfficer(officerList[selectedRecordIndex]);
                        currentMode = MODE_4;
                    }
                }
            }
            return ret;
        } else if (currentMode == MODE_1) {
            // The mode is set back to MODE_0 before the result is examined, so any non-negative
            // result other than 0 simply returns to the list.
            int ret = UtilAPI.runComTip();
            if (ret >= 0) {
                currentMode = MODE_0;

                if (ret == 0) {
                    int length = TaskData.getCount();
                    // The target index is bounded by TaskData.getCount before officerList is
                    // indexed.
                    if (dialogTargetIndex >= 0 && dialogTargetIndex < length) {
                        currentMode = MODE_2;

                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                        UtilAPI.setIsTimeoutRetip(false);
                        UtilAPI.setIsTip(false);

                        long officerId = officerList[dialogTargetIndex];

                        // 1 = 任命, 2 = 解除本部门职位
                        int isAppoint = 1;
                        // A status equal to this department sends 2 to release the post; any other
                        // status sends 1 to appoint.
                        short status = TaskData.getStatus(officerId);
                        if (status > 0 && status == departmentId) {
                            isAppoint = 2;
                        }
                        OfficeProtocol.requestOfficeRefresh(departmentId, (short) isAppoint, officerId);
                    }
                }
            }
        } else if (currentMode == MODE_2) {
            int ret = UtilAPI.runComTip();

            // A result of 0 from runComTip abandons the wait; otherwise the mode stays until
            // officeRefreshResponseTime becomes positive.
            if (ret == 0) {
                currentMode = MODE_0;
            } else if (OfficeProtocol.officeRefreshResponseTime > 0L) {
                // On success the list and its buttons are rebuilt so rows show the new posts; on
                // failure only the message is shown.
                if (OfficeProtocol.officeRefreshResult == 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officeRefreshMessage, 1);

                    initAppointList();
                } else {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officeRefreshMessage, 1);
                }
                currentMode = MODE_0;
            }
            return ret;
        } else if (currentMode == MODE_3) {
            int ret = UtilAPI.runComTip();

            if (ret == 0) {
                currentMode = MODE_0;
            } else if (OfficeProtocol.officerListResponseTime > 0L) {
                // On failure the message is shown and 0 is returned, so the caller leaves the page
                // as if the user had closed it.
                if (OfficeProtocol.officerListResult == 0) {
                    initAppointList();
                } else {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerListMessage, 1);
                    currentMode = MODE_0;
                    return 0;
                }
                currentMode = MODE_0;
            }
            return ret;
        } else if (currentMode == MODE_4) {
            // updateFlow returning -1 keeps the detail panel open; any non-negative result returns
            // to the list, and result 1 (officer dismissed, equal to STATE_1) is absorbed as -1
            // while other codes are passed up.
            int ret = updateFlow();
            if (ret >= 0) {
                currentMode = MODE_0;

                if (ret != STATE_1) {
                    return ret;
                }
            }
        }
        return -1;
    }

    /**
     * 部门升级逻辑。
     *
     * @return 0 = 返回, 1 = 升级成功, -1 = 继续
     */
    public static int updateLevelUpFlow() {
        // Input 1 or 2 picks a payment type and opens the cost dialog; input 4 means the cooldown
        // has ended and the page is rebuilt.
        if (phase == PHASE_CHOOSE) {
            int state = updateLevelUpInput();
            if (state == 0) {
                return 0;
            } else if (state == 1 || state == 2) {
                // showCostConfirm stores paymentType, which the CONFIRM phase later reads when
                // sending the request.
                showCostConfirm(state);
                phase = PHASE_CONFIRM;
            } else if (state == 2) {
                return 0;
            } else if (state == 4) {
                // 冷却结束，刷新界面
                initLevelUp();
            }
        } else if (phase == PHASE_WAIT) {
            // A result of 0 from runComTip here leaves the page with 0 instead of staying on it.
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            if (OfficeProtocol.levelUpResponseTime > 0L) {
                // Success returns 1 so the caller can react to the new level; failure shows the
                // message and returns to CHOOSE so another attempt is possible.
                if (OfficeProtocol.levelUpResult == 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.levelUpMessage, 1);
                    return 1;
                }
                UtilAPI.initColorArrayFontTip(OfficeProtocol.levelUpMessage, 1);
                phase = PHASE_CHOOSE;
            }
        } else if (phase == PHASE_CONFIRM) {
            int ret = UtilAPI.runComTip();
            if (ret == 0) {
                // The phase moves to WAIT before the request is sent, so the next frame starts
                // polling levelUpResponseTime.
                phase = PHASE_WAIT;
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);

                // 1 - 玉石消耗，2 - 黄金消耗
                int type = paymentType != 1 ? 2 : 1;
                OfficeProtocol.requestInternalLevelUp(selectedOfficer, (short) type);
            } else if (ret == 1) {
                phase = PHASE_CHOOSE;
            }
        }

        return -1;
    }

    /**
     * 绘制部门升级面板：部门信息、下级效果、升级消耗和冷却。
     */
    public static void drawLevelUpPanel() {
        // Reads the rectangles built by initLevelUp, so initLevelUp must run before the first
        // draw.
        int infoX = levelUpInfoRect[0];
        int infoY = levelUpInfoRect[1];
        int infoW = levelUpInfoRect[2];
        int infoH = levelUpInfoRect[3];

        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);

        // 部门图标
        int resId = GameDataTable.getAttrCode(selectedOfficer);
        int iconWidth = BaseRes.getResWidth(resId, 0);
        int iconHeight = BaseRes.getResHeight(resId, 0);

        int resX = infoX + 10;
        // The icon is centred vertically: with infoH 110 and an icon 64 high, resY is infoY + 23.
        int resY = infoY + (infoH - iconHeight) / 2;
        UtilAPI.drawBox(4, resX - 2, resY - 2, iconWidth + 4, iconHeight + 4);
        BaseRes.drawPng(resId, resX, resY, 0);

        // 部门名称和等级
        short level = TaskData.getLevelOf(selectedOfficer);
        int x = resX + iconWidth + 10;
        int y = resY + 2;
        BasePaint.drawString(GameDataTable.getTextById(selectedOfficer) + "(" + level + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null) + ")", x, y, 0);

        // 当前效果
        String effectInfo = GameDataTable.getHintText(selectedOfficer, level);
        y = y + UIHandler.FontH + 5;
        // The current effect text wraps in the width left beside the icon, infoW - iconWidth - 25,
        // with a height of 60.
        BasePaint.drawStringRect(effectInfo, x, y, x, y, infoW - iconWidth - 25, 60);

        String descText = SentenceExtraction.getSentenceByTitle(2929, "di_\u4e0b\u7ea7\u6548\u679c", null);
        String costText = SentenceExtraction.getSentenceByTitle(2957, "di_\u5347\u7ea7\u6d88\u8017", null);
        String cdText = SentenceExtraction.getSentenceByTitle(2958, "di_\u5347\u7ea7\u51b7\u5374", null);
        String nextText = SentenceExtraction.getSentenceByTitle(2956, "di_\u540e\u53ef\u5347\u7ea7", null);
        String maxText = SentenceExtraction.getSentenceByTitle(802, "di_\u63d0\u793a\u5df2\u6ee1\u7ea7", null);
        int descWidth = BasePaint.getStringWidth(descText);

        int costX = levelUpCostRect[0] + 10;
        int costY = levelUpCostRect[1] + 10;
        // The next level selects both the next-effect hint and the max-level check below.
        int nextLevel = level + 1;

        // 冷却倒计时
        long ms = PageMain.getCurTime();
        if (levelUpInProgress) {
            // Seconds left are the stored end time minus the current time in seconds: an end time
            // of 1000 with a current time of 940000 ms leaves 60 seconds.
            long time = levelUpCooldown - ms / 1000L;
            int timeX = levelUpCostRect[0];
            // The countdown is drawn 25 pixels below the cost panel, followed by the text from
            // sentence 2956.
            int timeY = levelUpCostRect[1] + levelUpCostRect[3] + 25;

            String timeShow = UtilAPI.secondToClockType(time);
            int timeWidth = BasePaint.getStringWidth(timeShow);
            UtilAPI.drawStokeText(timeShow, timeX, timeY, 0xFFFFFF, 0, 0);
            UtilAPI.drawStokeText(nextText, timeX + timeWidth + 5, timeY, 0xCC9900, 0, 0);
        }

        String nextInfo = GameDataTable.getHintText(selectedOfficer, nextLevel);
        // The max-level check compares the next level's hint with the text 802;
        // nextInfo must not be null.
        if (nextInfo.equals(maxText)) {
            // 已满级
            int maxX = levelUpCostRect[0] + (levelUpCostRect[2] - BasePaint.getStringWidth(nextInfo)) / 2;
            int maxY = levelUpCostRect[1] + (levelUpCostRect[3] - UIHandler.FontH) / 2;
            BasePaint.drawString(nextInfo, maxX, maxY, 0);
        } else {
            // The three values are read for the current level: prop is the amount charged for
            // payment type 1 and gold the amount for type 2, the same pair showCostConfirm uses.
            short prop = GameDataTable.getStatValue(selectedOfficer, level);
            short gold = GameDataTable.getRateValue(selectedOfficer, level);
            short time = GameDataTable.getCostValue(selectedOfficer, level);
            String costInfo = SentenceExtraction.getSentenceByTitle(2959, "re_\u90e8\u95e8\u5347\u7ea7\u6d88\u8017\u7684\u7269\u54c1\u63d0\u793a",
                    new String[][] { { "\u6570\u91cf", "" + prop }, { "\u6570\u91cf1", "" + gold } });

            String[] item = new String[] { descText, costText, cdText };
            // The third value is multiplied by 60 before secondToClockType formats it.
            String[] descs = new String[] { nextInfo, costInfo, UtilAPI.secondToClockType(time * 60) };

            // Width given to the wrapped first value, leaving room for the label column and
            // margins.
            int left = infoW - descWidth - 30;
            for (int i = 0; i < 3; i++) {
                BasePaint.setColor(0xCC9900);
                int lineY = costY + 5;
                BasePaint.drawString(item[i], costX, lineY, 0);
                BasePaint.setColor(textColor);

                int valueX = costX + descWidth + 10;
                if (i == 0) {
                    // Only the first row wraps; the next row starts 5 pixels below the wrapped
                    // text's bottom edge returned in res[1], while the other rows advance by one
                    // font height plus 10.
                    int[] res = BasePaint.drawStrRect(descs[i], valueX, lineY, valueX, lineY, left, 50, 0);
                    costY = res[1] + 5;
                } else {
                    BasePaint.drawString(descs[i], valueX, lineY, 0);
                    costY += UIHandler.FontH + 10;
                }
            }
        }
    }

    /**
     * 部门任命面板绘制。
     */
    public static void drawAppointPanel() {
        int fontHeight = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) 12274);

        // 关闭按钮
        short[] rect = popupRect;
        // The close button is drawn pressed while selectionState is 1, which updateCommandInput
        // sets on touch.
        UtilAPI.drawButton(rect[0], rect[1], rect[4], rect[2], 2547, selectionState == 1);

        String deptText = SentenceExtraction.getSentenceByTitle(2960, "re_\u5f53\u524d\u90e8\u95e8\u90ce\u4e2d",
                new String[][] { { "\u90e8\u95e8", "" + GameDataTable.getTextById(departmentId) } });
        // An empty name falls back to the text 2890.
        String officialName = TaskData.getName(TaskData.getActiveTime(departmentId));

        if (officialName.equals("")) {
            officialName = SentenceExtraction.getSentenceByTitle(2890, "di_\u672a\u4efb\u547d", null);
        }

        // 部门和当前郎中
        int textColor = UIHandler.SysFontColor[2];

        int x = contentRect[0] + 5;
        // The header line sits one font height plus 4 pixels above the list rectangle.
        int y = contentRect[1] - UIHandler.FontH - 4;

        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(deptText, x, y, 0);

        BasePaint.setColor(textColor);
        BasePaint.drawString(officialName, x + BasePaint.getStringWidth(deptText) + 5, y, 0);

        // 文官数量
        String leftText = SentenceExtraction.getSentenceByTitle(2942, "di_\u6211\u7684\u6587\u5b98", null);
        TaskData.getLevelOf(GameDataTable.primaryType);
        int officerTotal = TaskData.getMaxCount();
        String rightText = TaskData.getCount() + "/" + officerTotal;
        // The officer count text is right-aligned 5 pixels inside the list rectangle's right edge.
        x = contentRect[0] + contentRect[2] - BasePaint.getStringWidth(leftText + rightText) - 5;

        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(leftText, x, y, 0);

        BasePaint.setColor(textColor);
        BasePaint.drawString(rightText, x + BasePaint.getStringWidth(leftText) + 5, y, 0);

        // 任命冷却
        int localTime = TaskData.getCountOf(departmentId);
        if (localTime > 0) {
            // The value from getCountOf is treated as a time in seconds; the countdown shows while
            // elapsed time is below intervalLong, so a value 600 seconds old with an interval of
            // 3600 shows 3000 seconds.
            long seconds = PageMain.getCurTime() / 1000L - localTime;
            if (seconds > 0L) {
                int interval = GameDataTable.intervalLong;
                if (interval > seconds) {
                    String refreshText = SentenceExtraction.getSentenceByTitle(2961, "di_\u540e\u53ef\u4efb\u547d", null);
                    int height = UtilAPI.getNumH(6);
                    int width = UtilAPI.getNumW(6);
                    int timeY = contentRect[1] + contentRect[3] + 30;
                    // The countdown's width is reserved as eight digit widths so the label after
                    // it stays in a fixed place.
                    int timeWidth = width * 8;
                    int timeX = contentRect[0] + (contentRect[2] - timeWidth - BasePaint.getStringWidth(refreshText)) / 2;

                    UtilAPI.drawTime(interval - seconds, 6, timeX, timeY + (UIHandler.FontH - height) / 2);
                    UtilAPI.drawStokeText(refreshText, timeX + timeWidth + 5, timeY - 1, 0x112E28, 0x9F7F3A, 0);
                }
            }
        }

        // 文官列表
        BasePaint.setColor(textColor);

        String groupIndex = ITEM_LIST_KEY;
        int length = ItemList.getItemNum(groupIndex);
        // An empty list draws a placeholder and returns before the clip is changed, so no row
        // buttons are drawn.
        if (length == 0) {
            UtilAPI.drawBox(5, contentRect[0], contentRect[1], contentRect[2] + 15, contentRect[3]);
            String emptyText = SentenceExtraction.getSentenceByTitle(2943, "di_\u5f53\u524d\u6ca1\u6709\u6587\u5b98", null);
            UtilAPI.drawStokeText(emptyText, contentRect[0] + (contentRect[2] + 15 - BasePaint.getStringWidth(emptyText)) / 2, contentRect[1] + 100, 0xCCCCCC, 0, 0);
            return;
        }

        short[] contentPanel = ItemList.getPosInfo(groupIndex);
        int listX = contentPanel[0];
        int drawY = contentPanel[1];
        int pw = contentPanel[2];
        int ph = contentPanel[3];
        // 没有滚动条时列表加宽
        pw = pw + (ItemList.drawScroll(groupIndex, listX + pw, drawY + 5, ph - 10) ? 0 : 20);

        // The previous clip is saved and restored at the end, after the buttons, so the buttons
        // are clipped to the list area too.
        int[] clip = BasePaint.getClip();
        BasePaint.setClip(listX, drawY, pw, ph);

        int count = (officerList == null ? 0 : officerList.length);
        // contentPanel[4] is the scroll offset, subtracted so row positions move with scrolling.
        int startY = drawY - contentPanel[4];
        int maxVisibleY = ph + drawY;

        for (int i = 0; i < length && i < count; i++) {
            long recordId = officerList[i];

            int itemY = startY + ItemList.getItemPos(groupIndex, i);
            // Rows wholly outside the visible band are skipped; the 60-pixel margin matches the
            // row height given to ItemList.addItem.
            if (itemY > maxVisibleY || itemY < drawY - 60) {
                continue;
            }

            UtilAPI.drawBox(5, listX, itemY, pw, 60);

            // 头像
            short iconId = UtilAPI.getAsynchronousIcon(TaskData.getNextId(recordId), 0);
            int iconWidth = BaseRes.getResWidth(iconId, 0);
            BaseRes.drawPng(iconId, listX + 5, itemY + (60 - BaseRes.getResHeight(iconId, 0)) / 2, 0);

            String officialNameText = TaskData.getName(recordId);
            short category = TaskData.getTier(recordId);
            short[] effects = TaskData.getRequirements(recordId);
            short score = TaskData.getScore(recordId);
            int effectCount = effects == null ? 0 : effects.length;

            // 名字和等级
            int textX = listX + iconWidth + 15;
            // Two text lines with a 3-pixel gap are centred in the 60-pixel row.
            int infoY = itemY + (60 - fontHeight * 2 - 3) / 2;
            BasePaint.setColor(textColor);
            BasePaint.drawString(officialNameText, textX, infoY, 0);
            int levelY = UIHandler.FontH + infoY + 3;

            String levelText = SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
            String professionalText = SentenceExtraction.getSentenceByTitle(1220, "di_\u804c\u4e1a", null);
            String loyaltyText = SentenceExtraction.getSentenceByTitle(2965, "di_\u516d\u90e8\u5fe0\u8bda", null);

            BasePaint.drawString(category + levelText, textX, levelY, 0);

            // 职业
            int columnX = textX + 70;
            BasePaint.setColor(0xCC9900);
            BasePaint.drawString(professionalText, columnX, infoY, 0);
            int tmpX = BasePaint.getStringWidth(professionalText) + columnX + 5;

            // Professions are joined by a "|" drawn in the normal text colour, each name in its
            // own quality colour.
            for (int j = 0; j < effectCount; j++) {
                if (j > 0) {
                    BasePaint.setColor(textColor);
                    BasePaint.drawString("|", tmpX, infoY, 0);
                    tmpX += BasePaint.getStringWidth("|");
                }

                String effectText = GameDataTable.getDisplayName(effects[j]);
                BasePaint.setColor(GameDataTable.getQualityColor(effects[j]));
                BasePaint.drawString(effectText, tmpX, infoY, 0);
                tmpX += BasePaint.getStringWidth(effectText);
            }

            // 忠诚度
            int loyaltyY = infoY + UIHandler.FontH + 3;

            BasePaint.setColor(0xCC9900);
            BasePaint.drawString(loyaltyText, columnX, loyaltyY, 0);

            BasePaint.setColor(GameDataTable.getColorByScore(score));
            BasePaint.drawString("" + score, BasePaint.getStringWidth(loyaltyText) + columnX + 5, loyaltyY, 0);

            // 描述
            BasePaint.setColor(textColor);
            int descX = columnX + 95;
            int descY = (60 - UIHandler.FontH) / 2 + itemY;
            BasePaint.drawString(TaskData.getDescription(recordId), descX, descY, 0);

            // 在其他部门任职、执行任务中或不可任命的文官加蒙层
            boolean hasOwner = false;
            short status = TaskData.getStatus(recordId);
            // Rows of officers posted in another department are dimmed once; hasOwner stops the
            // second test from dimming them again.
            if (status > 0 && departmentId != status) {
                BasePaint.fillAlphaRect(0, 30, listX, itemY, pw, 60);
                hasOwner = true;
            }

            // Otherwise a row is dimmed when the officer has a task or officerSelectable marks a
            // profession mismatch.
            if (!hasOwner && (i < count && (TaskData.getOwner(officerList[i]) > 0 || officerSelectable[i]))) {
                BasePaint.fillAlphaRect(0, 30, listX, itemY, pw, 60);
            }
        }

        // 命令按钮跟随列表滚动
        int commandCount = CommandList.getCmdNum(COMMAND_KEY);
        int commandWidth = UtilAPI.getButtonWidth(8);
        for (int i = 0; i < commandCount; i++) {
            short[] dialogRect = UIHandler.NewSUIMainBakPos;
            int commandX = dialogRect[0] + dialogRect[2] - 30 - commandWidth;
            // Buttons are repositioned every frame from each row's position minus the scroll
            // offset, so they scroll with their rows.
            int commandY = contentRect[1] + ItemList.getItemPos(ITEM_LIST_KEY, i) - ItemList.getPosInfo(ITEM_LIST_KEY)[4] + 8;
            CommandList.setGroupCmdPos(COMMAND_KEY, "appoint_command" + i, commandX, commandY + 5);
        }
        CommandList.draw(COMMAND_KEY, true);
        BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /**
     * 绘制部门升级页面。
     */
    public static void drawLevelUpScreen() {
        UIHandler.drawNewSecondUI((short) 12275);

        UtilAPI.drawBox(5, levelUpInfoRect[0], levelUpInfoRect[1], levelUpInfoRect[2], levelUpInfoRect[3]);
        UtilAPI.drawBox(5, levelUpCostRect[0], levelUpCostRect[1], levelUpCostRect[2], levelUpCostRect[3]);
        drawLevelUpPanel();

        // The command group drawn here is rebuilt by initLevelUp whenever the page opens or the
        // cooldown ends.
        CommandList.draw("OfficerLevelUpCMD", true);
    }

    /**
     * 绘制改名面板。
     */
    public static void drawRenameScreen() {
        UIHandler.drawNewSecondUI((short) 12475);

        // centerY is the top of a block four font lines tall centred on the screen; the input box
        // sits one line below it, the same position initRename stores for hit testing.
        int centerY = (BaseUtil.getScreenH() - BasePaint.getFontHeight() * 4) / 2;
        short[] rect = UIHandler.NewSUIMainBakPos;
        UtilAPI.drawBox(5, rect[0] + 5, rect[4] + 5, rect[2] - 10, rect[5] - 10);

        String newNameText = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null) + "\uff1a";
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(719, "di_\u539f\u540d\u5b57", null) + originalName, UIHandler.NewSUIMainBakPos[0] + 15, centerY - 20, 0, UIHandler.SysFontColor[2]);
        UtilAPI.drawString(newNameText, UIHandler.NewSUIMainBakPos[0] + 15, BasePaint.getFontHeight() + centerY + (UtilAPI.getButtonHeight(11) - UIHandler.FontH) / 2, 0, UIHandler.SysFontColor[2]);

        // 输入框
        UtilAPI.drawInput(UIHandler.NewSUIMainBakPos[0] + 15 + BasePaint.getStringWidth(newNameText), centerY + BasePaint.getFontHeight(), UIHandler.NewSUIMainBakPos[2] * 5 / 8,
                BasePaint.getFontHeight(), newName, BaseExt.getCurPatForm() == 3 || nameEditMode == 0);

        // 确定、取消按钮
        UtilAPI.drawButton(clickAreas[1][0][0], clickAreas[1][0][1], 40, clickSizes[1][0][0], iconIds[1][0], nameEditMode == 1);
        UtilAPI.drawButton(clickAreas[2][0][0], clickAreas[2][0][1], 40, clickSizes[2][0][0], iconIds[2][0], nameEditMode == 2);
    }

    /**
     * 绘制文官详情及其弹层。
     */
    public static void drawOfficerScreen() {
        // The detail panel is drawn under every overlay; STATE_1 adds nothing on top of it.
        drawMainPanel();

        if (flowState == STATE_2) {
            UtilAPI.drawComTip();
        } else if (flowState == STATE_3) {
            UtilAPI.drawComTip();
        } else if (flowState == STATE_4) {
            UtilAPI.drawComTip();
        } else if (flowState == STATE_5) {
            FiefManager.drawProp();
        } else if (flowState == STATE_6) {
            UtilAPI.drawComTip();
        } else if (flowState == STATE_7) {
            drawRenameScreen();
        } else if (flowState == STATE_8) {
            UtilAPI.drawComTip();
        }
    }

    /**
     * 文官详情面板：头像、等级、经验、职业、特长、技能、俸禄、忠诚度和提示框。
     */
    public static void drawMainPanel() {
        int fontHeight = UIHandler.FontH;
        UIHandler.drawNewSecondUI((short) 12278);

        // 发放俸禄按钮，今日已发放时上方加标记
        if (salaryPaidFlag == 1) {
            short[] tab = tabRect1;
            UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 12292, activeTab == 1);
            int btnY = tab[1] - 26 - 1;
            UtilAPI.drawBox(2, tab[0], btnY, tab[2], 26);
            BaseRes.drawPng(12294, tab[0] + (tab[2] - BaseRes.getResWidth(12294, 0)) / 2, btnY + (26 - BaseRes.getResHeight(12294, 0)) / 2, 0);
        } else {
            short[] tab = tabRect1;
            UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 12292, activeTab == 1);
        }

        short[] tab = tabRect2;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 2547, activeTab == 2);

        tab = tabRect3;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 12293, activeTab == 4);

        tab = tabRect4;
        UtilAPI.drawButton(tab[0], tab[1], tab[4], tab[2], 12360, activeTab == 5);

        // 左右两块面板背景
        short[] dialogRect = UIHandler.NewSUIMainBakPos;
        int panelX = dialogRect[0] + 10;
        int panelY = dialogRect[4] + 10;
        int panelW = dialogRect[2] - 20;
        int panelH = dialogRect[5] - 20;
        int leftX = panelX + 3;
        int innerY = panelY + 5;
        int innerH = panelH - 10;

        // The left box is 80 pixels wide for the portrait and the right box takes the rest, panelW
        // - 88.
        UtilAPI.drawBox(5, leftX, innerY, 80, innerH);
        UtilAPI.drawBox(5, leftX + 80 + 2, innerY, panelW - 3 - 80 - 2 - 3, innerH);

        int textColor = UIHandler.SysFontColor[2];
        BasePaint.setColor(textColor);

        // 头像底框
        int bgWidth = BaseRes.getResWidth(9005, 0);
        int bgHeight = BaseRes.getResHeight(9005, 0);
        // The portrait frame is centred in the 80-pixel left column, and the portrait is centred
        // in the frame.
        int bgX = panelX + 5 + (80 - bgWidth) / 2;
        int bgY = UIHandler.NewSUIMainBakPos[4] + 40;
        BaseRes.drawPng(9005, bgX, bgY, 0);

        // 头像
        short iconId = UtilAPI.getAsynchronousIcon(officerPortraitId, 0);
        int iconWidth = BaseRes.getResWidth(iconId, 0);
        int iconHeight = BaseRes.getResHeight(iconId, 0);
        int iconX = bgX + (bgWidth - iconWidth) / 2;
        int iconY = bgY + (bgHeight - iconHeight) / 2;
        BaseRes.drawPng(iconId, iconX, iconY, 0);

        // 名字
        int nameX = iconX + (iconWidth - BasePaint.getStringWidth(officerName)) / 2;
        BasePaint.drawString(officerName, nameX, iconY + 5 + bgHeight, 0);

        short[] infoRect = UIHandler.NewSUIMainBakPos;
        // Labels start 125 pixels right of the panel edge and values 40 pixels further right.
        int labelX = infoRect[0] + 120 + 5;
        int y = infoRect[4] + 40;

        String levelText = SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null);
        String gradeText = SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", null);
        String jobText = SentenceExtraction.getSentenceByTitle(1220, "di_\u804c\u4e1a", null);
        String goldText = SentenceExtraction.getSentenceByTitle(2891, "di_\u516d\u90e8\u4ff8\u7984", null);
        String sinewText = SentenceExtraction.getSentenceByTitle(2966, "di_\u516d\u90e8\u5fe0\u8bda\u5ea6", null);
        String attrText = SentenceExtraction.getSentenceByTitle(2931, "di_\u7279\u957f", null);
        String skillText = SentenceExtraction.getSentenceByTitle(2932, "di_\u6280\u80fd", null);
        String levelValue = officerLevel + levelText;

        // 等级
        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(gradeText, labelX, y + 3, 0);
        int bgId = buttonBgId;
        int valueX = labelX + 40;
        UtilAPI.drawBox(bgId, valueX, y, 75, 25);

        tab = tabRect5;
        UtilAPI.drawButton(tab[0], tab[1], 8, tab[2], 2582, activeTab == 6);

        BasePaint.setColor(textColor);
        BasePaint.drawString(levelValue, (75 - BasePaint.getStringWidth(levelValue)) / 2 + valueX, y + (25 - UIHandler.FontH) / 2, 0);

        // 经验
        int exp = TaskData.getAmount(officerRecordId);
        int expMax = TaskData.getMaxValue(officerRecordId);
        // The bar is drawn only when the maximum is positive, which avoids dividing by zero; 30 of
        // 120 gives exp * 100 / expMax = 25 percent.
        if (expMax > 0) {
            String expText = exp + "/" + expMax;
            int barX = valueX + 75 + 15;
            int barY = y + 18;
            BasePaint.drawString(expText, barX + 140 - BasePaint.getStringWidth(expText), barY - UIHandler.FontH, 0);
            UtilAPI.drawLoading2(barX, barY, 140, exp * 100 / expMax, 1);
        }

        y += 35;

        // 职业
        int count = itemIds == null ? 0 : itemIds.length;

        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(jobText, labelX, y + 3, 0);

        // Slot rectangles are created on the first draw after initOfficerLayout nulled them and
        // are kept for hit testing in updateUserInput; slots are 75 by 25 and 80 pixels apart.
        if (itemSlotRects == null) {
            itemSlotRects = new short[count][];
        }

        for (int i = 0; i < count; i++) {
            String item = GameDataTable.getDisplayName(itemIds[i]);
            int slotX = i * 80 + valueX;
            if (itemSlotRects[i] == null) {
                itemSlotRects[i] = new short[] { (short) slotX, (short) y, (short) 75, (short) 25 };
            }

            UtilAPI.drawBox(buttonBgId, slotX, y, 75, 25);
            BasePaint.setColor(GameDataTable.getQualityColor(itemIds[i]));

            // 文本下面添加下划线
            int textX = slotX + (75 - BasePaint.getStringWidth(item)) / 2;
            int textY = (25 - UIHandler.FontH) / 2 + y;
            int w = BasePaint.getStringWidth(item);
            BasePaint.drawString(item, textX, textY, 0);
            // The underline runs one font height below the text top, from 3 pixels left of the
            // text to its right end.
            int lineY = textY + fontHeight;
            BasePaint.drawLine(textX - 3, lineY, textX + w, lineY);
        }

        y += 35;

        // 特长
        String typeText = GameDataTable.getDisplayName(primaryItemId);

        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(attrText, labelX, y + 3, 0);
        UtilAPI.drawBox(buttonBgId, valueX, y, 75, 25);

        // Built once per layout like the other slots, so taps on the specialty are ignored until
        // this panel has been drawn.
        if (mainSlotRect == null) {
            mainSlotRect = new short[] { (short) valueX, (short) y, (short) 75, (short) 25 };
        }

        BasePaint.setColor(textColor);
        int typeX = (75 - BasePaint.getStringWidth(typeText)) / 2 + valueX;
        int typeY = (25 - UIHandler.FontH) / 2 + y;
        int typeWidth = BasePaint.getStringWidth(typeText);
        BasePaint.drawString(typeText, typeX, typeY, 0);
        int typeLineY = typeY + fontHeight;
        BasePaint.drawLine(typeX - 3, typeLineY, typeX + typeWidth, typeLineY);

        y += 35;

        // 技能
        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(skillText, labelX, y + 3, 0);

        count = skillIds == null ? 0 : skillIds.length;

        BasePaint.setColor(textColor);

        // Sized from skillIds.length, which is what lets updateUserInput index skillIds without a
        // bound check.
        if (skillSlotRects == null) {
            skillSlotRects = new short[count][];
        }

        for (int i = 0; i < count; i++) {
            String skill = GameDataTable.getDisplayName(skillIds[i]);
            int slotX = i * 80 + valueX;
            if (skillSlotRects[i] == null) {
                skillSlotRects[i] = new short[] { (short) slotX, (short) y, (short) 75, (short) 25 };
            }

            UtilAPI.drawBox(buttonBgId, slotX, y, 75, 25);

            // 文本下面添加下划线
            int textX = slotX + (75 - BasePaint.getStringWidth(skill)) / 2;
            int textY = (25 - UIHandler.FontH) / 2 + y;
            int w = BasePaint.getStringWidth(skill);
            BasePaint.drawString(skill, textX, textY, 0);
            int lineY = textY + fontHeight;
            BasePaint.drawLine(textX - 3, lineY, textX + w, lineY);
        }

        y += 35;

        // 俸禄
        String salaryText = officerSalary + SentenceExtraction.getSentenceByTitle(2892, "di_\u4ff8\u7984_\u682a", null);

        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(goldText, labelX, y + 3, 0);

        BasePaint.setColor(textColor);
        int salaryX = valueX + 5;
        BasePaint.drawString(salaryText, salaryX, (25 - UIHandler.FontH) / 2 + y, 0);

        // 忠诚度，标签与俸禄标签右对齐
        int loyaltyY = y + 35;
        String loyaltyText = "" + officerLoyalty;

        BasePaint.setColor(0xCC9900);
        BasePaint.drawString(sinewText, labelX + BasePaint.getStringWidth(goldText) - BasePaint.getStringWidth(sinewText), loyaltyY + 3, 0);

        BasePaint.setColor(GameDataTable.getColorByScore(officerLoyalty));
        BasePaint.drawString(loyaltyText, salaryX, loyaltyY + (25 - UIHandler.FontH) / 2, 0);
        BasePaint.setColor(textColor);

        // 提示框
        if (tipText != null) {
            // Layout: a title strip fontHeight + 10 high, then a body of tipHeight - titleHeight -
            // 8; with tipHeight 130 and a 20-pixel font the title takes 30 and the body 92.
            UtilAPI.drawBox(30, tipX, tipY, tipWidth, tipHeight);

            int innerWidth = tipWidth - 4;
            int titleHeight = fontHeight + 10;
            int titleX = tipX + 2;
            int titleY = tipY + 2;

            UtilAPI.drawBox(5, titleX, titleY, innerWidth, titleHeight);
            BasePaint.setColor(tipColor);

            int textX = titleX + 5;
            BasePaint.drawString(tipTitle, textX, (titleHeight - fontHeight) / 2 + titleY, 0);

            int bodyHeight = tipHeight - titleHeight - 8;
            int bodyY = titleY + titleHeight + 4;
            BasePaint.setColor(textColor);
            BasePaint.drawStrRect(tipText, textX, bodyY, textX, bodyY, innerWidth - 10, bodyHeight, 2);
        }
    }

    /**
     * 公告对话框绘制。
     */
    public static void drawNameDialog() {
        // Mirrors updateNoticeDialog: a connect tip while loading, the illustration once the text
        // is shown.
        if (dialogState == 0) {
            UtilAPI.drawComTip();
        } else if (dialogState == 1) {
            CountryPanel.drawIllustration(null, (short) 8313);
        }
    }

    /**
     * 显示任命或解除职位的确认框。
     *
     * @return 0 = 该文官不能任命, -1 = 已显示
     */
    public static int showDismissConfirm() {
        // The dialog is 200 wide, centred horizontally at y 50 and 120 high; updateAppointFlow
        // sends the request only when runComTip later returns 0.
        short x = (short) ((BaseUtil.getScreenW() - 200) / 2);
        String[] commands = new String[2];
        String message = "";
        commands[0] = 1729 + "";
        commands[1] = 1723 + "";
        int width = BaseRes.getResWidth(1729, 0) + 40;
        Command.newCmd(commands[0], 0, 1729, 1729, null, width);
        Command.newCmd(commands[1], 0, 1723, 1724, null, width);
        UtilAPI.initNormalTip(x, 50, 200, 120, commands, 0, 0, 0);

        int count = TaskData.getCount();
        // An index outside TaskData.getCount leaves the message empty, and the dialog is still
        // shown with no text.
        if (dialogTargetIndex >= 0 && dialogTargetIndex < count) {
            long recordId = officerList[dialogTargetIndex];
            String name = TaskData.getName(recordId);
            short status = TaskData.getStatus(recordId);
            // A positive status equal to this department asks to release the post; a positive
            // status elsewhere, or status 0, asks to appoint and includes intervalLong in whole
            // hours, so 7200 becomes "2".
            if (status > 0) {
                short department = departmentId;
                message = status == department
                        ? SentenceExtraction.getSentenceByTitle(2962, "re_\u662f\u5426\u89e3\u9664\u6587\u5b98\u804c\u4f4d\u63d0\u793a",
                                new String[][] { { "\u6587\u5b98", name }, { "\u804c\u4f4d", GameDataTable.getGroupName(department) } })
                        : SentenceExtraction.getSentenceByTitle(2963, "re_\u662f\u5426\u4efb\u547d\u6587\u5b98\u804c\u4f4d\u63d0\u793a",
                                new String[][] { { "\u6587\u5b98", name }, { "\u804c\u4f4d", GameDataTable.getGroupName(department) },
                                        { "\u65f6\u95f4", "" + GameDataTable.intervalLong / 3600 } });
            } else {
                // A negative status returns 0 without the message tip, although initNormalTip has
                // already run.
                if (status != 0) {
                    return 0;
                }
                message = SentenceExtraction.getSentenceByTitle(2963, "re_\u662f\u5426\u4efb\u547d\u6587\u5b98\u804c\u4f4d\u63d0\u793a",
                        new String[][] { { "\u6587\u5b98", name }, { "\u804c\u4f4d", GameDataTable.getGroupName(departmentId) },
                                { "\u65f6\u95f4", "" + GameDataTable.intervalLong / 3600 } });
            }
        }
        UtilAPI.initComBigTip(message, 0);
        return -1;
    }

    /**
     * 显示带确定、取消按钮的确认框。
     */
    public static int showConfirmDialog(String message) {
        // Same dialog layout as showDismissConfirm, with the message supplied by the caller; it
        // returns -1 in every case.
        short x = (short) ((BaseUtil.getScreenW() - 200) / 2);
        String[] commands = { 1729 + "", 1723 + "" };
        int width = BaseRes.getResWidth(1729, 0) + 40;
        Command.newCmd(commands[0], 0, 1729, 1729, null, width);
        Command.newCmd(commands[1], 0, 1723, 1724, null, width);
        UtilAPI.initNormalTip(x, 50, 200, 120, commands, 0, 0, 0);
        UtilAPI.initComBigTip(message, 0);
        return -1;
    }

    /**
     * 初始化当前部门的文官列表和任命按钮。
     */
    public static void initAppointList() {
        // The close button sits at the panel's right edge, inset by the width of a type-17 button,
        // at NewBtnY; index 4 stores type 40 for drawButton.
        int closeWidth = UtilAPI.getButtonWidth(40);
        int closeHeight = UtilAPI.getButtonHeight(40);
        short[] rect = new short[5];
        short[] dialogRect = UIHandler.NewSUIMainBakPos;
        rect[0] = (short) (dialogRect[0] + dialogRect[2] - UtilAPI.getButtonWidth(17));
        rect[1] = (short) UIHandler.NewBtnY;
        rect[2] = (short) closeWidth;
        rect[3] = (short) closeHeight;
        rect[4] = (short) 40;
        popupRect = rect;
        selectionState = -1;

        // departmentType is found by matching departmentId against six GameDataTable fields in
        // this order and stays 1 when none match.
        departmentType = 1;
        if (departmentId == GameDataTable.secondaryType) {
            departmentType = 2;
        } else if (departmentId == GameDataTable.primaryType) {
            departmentType = 1;
        } else if (departmentId == GameDataTable.tertiaryType) {
            departmentType = 3;
        } else if (departmentId == GameDataTable.quaternaryType) {
            departmentType = 4;
        } else if (departmentId == GameDataTable.quinaryType) {
            departmentType = 5;
        } else if (departmentId == GameDataTable.senaryType) {
            departmentType = 6;
        }

        // Every entry starts as true (blocked) and is cleared below only when one of the officer's
        // professions matches departmentType.
        officerList = TaskData.getCandidateOrder(departmentType, departmentId);
        int count = officerList == null ? 0 : officerList.length;
        officerSelectable = new boolean[count];
        for (int i = 0; i < count; i++) {
            officerSelectable[i] = true;
        }

        short[] listRect = UIHandler.NewSUIMainBakPos;
        // The list area is inset from the panel: x + 13, y + 35, width minus 41 and height
        // (rect[5]) minus 45.
        contentRect = new short[] { (short) (listRect[0] + 3 + 10), (short) (listRect[4] + 35), (short) (listRect[2] - 6 - 35),
                (short) (listRect[5] - 45) };
        // The list is destroyed first so rows from a previous department do not remain; rows are
        // added only when newItemList returns 0.
        ItemList.destroy(ITEM_LIST_KEY);
        if (ItemList.newItemList(ITEM_LIST_KEY, contentRect) == 0) {
            for (int i = 0; i < count; i++) {
                ItemList.addItem(ITEM_LIST_KEY, 60);
            }
        }
        selectedRecordIndex = 0;

        int commandWidth = UtilAPI.getButtonWidth(8);
        // One command is created per row, including rows with no real button, so command indexes
        // stay aligned with officerList indexes.
        CommandList.destroy(COMMAND_KEY, true);
        for (int i = 0; i < count; i++) {
            short status = TaskData.getStatus(officerList[i]);
            int type;
            int resId;
            // A positive status equal to this department gets the release image and one for
            // another department gets none (resId -1); status 0 uses type 8 and a negative status
            // type 4, both with the appoint image.
            if (status > 0) {
                if (status == departmentId) {
                    type = 8;
                    resId = 12289;
                } else {
                    // 在其他部门任职，无按钮
                    type = 8;
                    resId = -1;
                }
            } else {
                type = status == 0 ? 8 : 4;
                resId = 12288;
            }

            // 职业与本部门相符的文官才能任命
            int taskRemain;
            if (i < count) {
                taskRemain = TaskData.getOwner(officerList[i]);
                short[] professions = TaskData.getRequirements(officerList[i]);
                int professionCount = professions == null ? 0 : professions.length;
                for (int j = 0; j < professionCount; j++) {
                    // A single profession whose getAuxId equals departmentType is enough to clear
                    // the blocked flag.
                    if (GameDataTable.getAuxId(professions[j]) == departmentType) {
                        officerSelectable[i] = false;
                        break;
                    }
                }
            } else {
                taskRemain = 0;
            }

            // A real button is made only for an officer with no task, a matching profession and no
            // post in another department; others get a placeholder command built from the other
            // newCmd overload.
            if (taskRemain <= 0 && !officerSelectable[i] && resId != -1) {
                Command.newCmd("appoint_command" + i, type, resId, resId, "", commandWidth);
            } else {
                Command.newCmd("appoint_command" + i, 1, 1);
            }
        }

        // These starting positions use the unscrolled row offsets; drawAppointPanel moves the
        // buttons every frame.
        if (CommandList.newCmdGroup(COMMAND_KEY) == 0) {
            short[] commandRect = UIHandler.NewSUIMainBakPos;
            int baseY = commandRect[4] + 10;
            int commandX = commandRect[0] + commandRect[2] - 10 - commandWidth;
            for (int i = 0; i < count; i++) {
                CommandList.addGroupCmd(COMMAND_KEY, "appoint_command" + i, commandX,
                        ItemList.getItemPos(ITEM_LIST_KEY, i) + baseY + 5);
            }
        }
    }

    /**
     * 显示升级消耗确认框。
     *
     * @param type 1 - 玉石, 2 - 黄金
     */
    public static int showCostConfirm(int type) {
        // Stored first because updateLevelUpFlow reads paymentType when the dialog is confirmed.
        paymentType = type;
        short x = (short) ((BaseUtil.getScreenW() - 200) / 2);
        String[] commands = { 1729 + "", 1723 + "" };
        int width = BaseRes.getResWidth(1729, 0) + 40;
        Command.newCmd(commands[0], 0, 1729, 1729, null, width);
        Command.newCmd(commands[1], 0, 1723, 1724, null, width);
        UtilAPI.initNormalTip(x, 50, 200, 120, commands, 0, 0, 0);

        short level = TaskData.getLevelOf(selectedOfficer);
        short amount = GameDataTable.getStatValue(selectedOfficer, level);
        short goldAmount = GameDataTable.getRateValue(selectedOfficer, level);
        String costName = SentenceExtraction.getSentenceByTitle(2964, "di_\u7389\u77f3", null);
        if (type == 2) {
            costName = SentenceExtraction.getSentenceByTitle(2350, "di_\u9ec4\u91d1", null);
            // For gold the displayed amount is swapped to the rate value; otherwise the stat value
            // is shown with the jade label.
            amount = goldAmount;
        }
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2955, "re_\u662f\u5426\u6d88\u8017\u9ec4\u91d1\u6216\u7389\u77f3\u5347\u7ea7\u90e8\u95e8",
                new String[][] { { "\u6570\u91cf", "" + amount }, { "\u7389\u77f3\u6216\u9ec4\u91d1", costName },
                        { "\u90e8\u95e8", GameDataTable.getTextById(selectedOfficer) } }), 0);
        return -1;
    }

    /**
     * 初始化部门升级页面的状态、按钮和布局。
     */
    public static void initLevelUp() {
        levelUpCooldown = TaskData.getExpireTime(selectedOfficer);
        levelUpInProgress = false;
        levelUpMaxed = false;

        long curTime = PageMain.getCurTime();
        // The stored end time is in seconds and the current time in milliseconds: an end time of
        // 5000 with a current time of 4900 seconds marks the cooldown as running.
        if (levelUpCooldown > 0 && curTime / 1000L - levelUpCooldown < 0L) {
            levelUpInProgress = true;
        }

        short level = TaskData.getLevelOf(selectedOfficer);
        // Max level is detected when the next level's hint text equals sentence 802, the same test
        // drawLevelUpPanel uses.
        if (GameDataTable.getHintText(selectedOfficer, level + 1).equals(SentenceExtraction.getSentenceByTitle(802, "di_\u63d0\u793a\u5df2\u6ee1\u7ea7", null))) {
            levelUpMaxed = true;
        }

        CommandList.destroy("OfficerLevelUpCMD", true);
        // The group is rebuilt each time, so its buttons are created anew.
        // Creation order fixes the indexes updateLevelUpInput maps: 0 and 1 are the
        // payment buttons and 2 is close. With cooldown or max level, close is index 0.
        if (CommandList.newCmdGroup("OfficerLevelUpCMD") == 0) {
            // 冷却中或已满级时只有关闭按钮
            if (!levelUpInProgress && !levelUpMaxed) {
                Command.newCmd("OfficerLevelUpCMD" + 0, 41, 12357, 12357, "", 60);
                Command.newCmd("OfficerLevelUpCMD" + 1, 41, 12358, 12358, "", 60);
                CommandList.addGroupCmd("OfficerLevelUpCMD", "OfficerLevelUpCMD" + 0, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewBtnY);
                String secondName = "OfficerLevelUpCMD" + 1;
                short[] rect = UIHandler.NewSUIMainBakPos;
                CommandList.addGroupCmd("OfficerLevelUpCMD", secondName, rect[0] + (rect[2] - UtilAPI.getButtonWidth(41)) / 2, UIHandler.NewBtnY);
            }
            Command.newCmd("OfficerLevelUpCMD" + 2, 41, 2547, 2547, "", 60);
            String closeName = "OfficerLevelUpCMD" + 2;
            short[] rect = UIHandler.NewSUIMainBakPos;
            CommandList.addGroupCmd("OfficerLevelUpCMD", closeName, rect[0] + rect[2] - UtilAPI.getButtonWidth(41) - 10, UIHandler.NewBtnY);
        }

        short[] rect = UIHandler.NewSUIMainBakPos;
        short rectX = rect[0];
        short rectY = rect[4];
        short rectW = rect[2];
        short rectH = rect[5];
        int infoY = rectY + 10;
        // The info panel is 110 high; the cost panel starts 2 pixels below it and takes the
        // remaining height minus 22.
        levelUpInfoRect = new short[] { (short) (rectX + 10), (short) infoY, (short) (rectW - 20), (short) 110 };
        levelUpCostRect = new short[] { levelUpInfoRect[0], (short) (infoY + 110 + 2), levelUpInfoRect[2], (short) (rectH - 110 - 22) };
        // -1 makes updateLevelUpInput run the group in mode 2 until a command press sets it to 1.
        levelUpStatus = -1;
    }

    /**
     * 初始化改名面板。
     *
     * @param recordId 文官记录ID
     * @param name     原名字
     */
    public static void initRename(long recordId, String name) {
        renameRecordId = recordId;
        originalName = name;
        int buttonWidth = UtilAPI.getButtonWidth(40);
        int buttonHeight = UtilAPI.getButtonHeight(40);
        // Index 0 is the input box, 1 confirm and 2 cancel, the order runActionList and
        // updateRenameInput use; iconIds[0] stays 0.
        clickAreas = new short[3][1][2];
        clickSizes = new short[3][1][2];
        iconIds = new short[3][1];

        // 输入框
        String title = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
        clickAreas[0][0][0] = (short) (UIHandler.NewSUIMainBakPos[0] + 15 + BasePaint.getStringWidth(title));
        // Uses the same centred four-line block as drawRenameScreen, one font line down, so the
        // touch area lines up with the drawn input.
        clickAreas[0][0][1] = (short) ((BaseUtil.getScreenH() - BasePaint.getFontHeight() * 4) / 2 + BasePaint.getFontHeight());
        clickSizes[0][0][0] = (short) (UIHandler.NewSUIMainBakPos[2] * 5 / 8);
        clickSizes[0][0][1] = (short) UtilAPI.getButtonHeight(40);

        // 确定按钮
        short[] rect = UIHandler.NewSUIMainBakPos;
        clickAreas[1][0][0] = rect[0];
        // Both buttons sit 15 pixels above the bottom of the rectangle given by rect[1] + rect[3],
        // one at the left edge and one at the right edge.
        clickAreas[1][0][1] = (short) (rect[1] + rect[3] - 15 - buttonHeight);
        iconIds[1][0] = 2570;
        clickSizes[1][0][0] = (short) buttonWidth;
        clickSizes[1][0][1] = (short) buttonHeight;

        // 取消按钮
        clickAreas[2][0][0] = (short) (rect[0] + rect[2] - buttonWidth);
        clickAreas[2][0][1] = (short) (rect[1] + rect[3] - 15 - buttonHeight);
        iconIds[2][0] = 2547;
        clickSizes[2][0][0] = (short) buttonWidth;
        clickSizes[2][0][1] = (short) buttonHeight;
        // Focus starts on the input box.
        nameEditMode = 0;
    }

    /**
     * 载入文官数据并打开详情。
     *
     * @param recordId 文官记录ID
     */
    public static void loadOfficer(long recordId) {
        // Takes a fresh snapshot of every detail field from TaskData; updateFlow calls it again
        // after salary, reward and rename succeed so the panel shows new values.
        officerRecordId = recordId;
        officerName = TaskData.getName(recordId);
        officerSalary = TaskData.getThreshold(recordId);
        salaryPaidFlag = TaskData.getFlag(recordId);
        officerPortraitId = TaskData.getNextId(recordId);
        officerLevel = TaskData.getTier(recordId);
        primaryItemId = TaskData.getCategory(recordId);

        short[] professions = TaskData.getRequirements(recordId);
        int count = professions == null ? 0 : professions.length;
        // Profession and skill ids are copied into new arrays of exactly the source length, with
        // null sources giving empty arrays.
        itemIds = new short[count];
        for (int i = 0; i < count; i++) {
            itemIds[i] = professions[i];
        }

        short[] skills = TaskData.getEffects(recordId);
        int skillCount = skills == null ? 0 : skills.length;
        skillIds = new short[skillCount];
        for (int i = 0; i < skillCount; i++) {
            skillIds[i] = skills[i];
        }

        officerLoyalty = TaskData.getScore(recordId);
        loyaltyCurrent = TaskData.getAmount(recordId);
        loyaltyMax = TaskData.getMaxValue(recordId);
        officerClass = TaskData.getStatus(recordId);
        taskRemaining = TaskData.getOwner(recordId);
        // Returning to STATE_1 and rebuilding the layout also clears the tip and slot rectangles,
        // so drawMainPanel recreates them for the new arrays.
        flowState = STATE_1;
        initOfficerLayout();
    }

    /**
     * 初始化文官详情的按钮布局，清空槽位和提示框。
     */
    public static void initOfficerLayout() {
        int buttonWidth = UtilAPI.getButtonWidth(40);
        int buttonHeight = UtilAPI.getButtonHeight(40);
        int salaryWidth = UtilAPI.getButtonWidth(41);
        int salaryHeight = UtilAPI.getButtonHeight(41);
        short[] rect = UIHandler.NewSUIMainBakPos;
        // The spare width is split into three gaps: with width 600, salary button 120 and buttons
        // 100, gap is (600 - 120 - 300) / 3 = 60, putting reward at x + 180, dismiss at x + 340
        // and close at x + 500.
        int gap = (rect[2] - salaryWidth - buttonWidth * 3) / 3;

        short w = (short) buttonWidth;
        short h = (short) buttonHeight;
        short type = (short) 40;
        tabRect4 = new short[] { (short) (rect[0] + salaryWidth + gap), (short) UIHandler.NewBtnY, w, h, type };
        tabRect3 = new short[] { (short) (rect[0] + salaryWidth + buttonWidth + gap * 2), (short) UIHandler.NewBtnY, w, h, type };
        tabRect1 = new short[] { rect[0], (short) UIHandler.NewBtnY, (short) salaryWidth, (short) salaryHeight, (short) 41 };
        tabRect2 = new short[] { (short) (rect[0] + rect[2] - buttonWidth), (short) UIHandler.NewBtnY, w, h, type };
        // The rename button is placed 20 right and 180 below the panel's top-left corner and uses
        // the type-8 button size.
        tabRect5 = new short[] { (short) (rect[0] + 20), (short) (rect[1] + 180), (short) UtilAPI.getButtonWidth(8), (short) UtilAPI.getButtonHeight(8) };

        // Nulling these forces drawMainPanel to rebuild the slot rectangles from the current
        // itemIds and skillIds.
        itemSlotRects = null;
        skillSlotRects = null;
        mainSlotRect = null;
        tipText = null;
    }

    /**
     * 打开公告对话框，公告未载入时先请求。
     *
     * @param index 公告索引
     */
    public static void openNoticeDialog(int index) {
        noticeIndex = index;
        // Cached text is shown at once; a missing text triggers a request and the dialog waits in
        // state 0.
        String[] texts = UIHandler.DrenationInfo;
        String text;
        if (texts != null) {
            text = texts[noticeIndex];
        } else {
            text = null;
        }

        if (text == null) {
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808, "di_\u8054\u7f51\u6570\u636e\u8f7d\u5165\u4e2d", null));
            UtilAPI.setIsTimeoutRetip(false);
            UtilAPI.setIsTip(false);
            // The notice index is sent as a byte.
            UIHandler.reqDrenationInfo((byte) noticeIndex);
            dialogState = 0;
        } else {
            CountryPanel.showIllustration(text);
            dialogState = 1;
        }
    }

    /**
     * 文官列表输入处理。
     *
     * @return 0 = 返回, 2 = 点击任命按钮, 3 = 点击文官, -1 = 无操作
     */
    public static int updateCommandInput() {
        // As in the other input methods, the back action is checked before any button.
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            selectionState = 0;
            commandState = 0;

            // The close button is tested before the row commands and the list, so it wins over a
            // row tap beneath it.
            if (BaseInput.isPointerAction(1, popupRect[0], popupRect[1], popupRect[2], popupRect[3])) {
                UtilAPI.initButtonSelect(popupRect[0], popupRect[1], popupRect[2], popupRect[3]);
                selectionState = 1;
                return -1;
            }

            // The group runs in mode 3 while no command is pressed and mode 2 after; a result
            // ending in "1" is recorded as a command press and handled in state 2, while one
            // ending in "2" clears input.
            String command = CommandList.run(COMMAND_KEY, commandState == 0 ? 3 : 2);
            if (command.endsWith("2")) {
                BaseInput.clearState();
            } else if (command.endsWith("1")) {
                commandState = 1;
                return -1;
            }

            // 列表点击: 大于等于10000为按下，小于等于-100为抬起
            selectedRecordIndex = ItemList.runItemList(ITEM_LIST_KEY, 3);
            if (ItemList.getItemNum(ITEM_LIST_KEY) > 0) {
                if (selectedRecordIndex >= 10000) {
                    selectedRecordIndex = selectedRecordIndex - 10000;
                } else if (selectedRecordIndex <= -100) {
                    commandState = 2;
                    selectedRecordIndex = -selectedRecordIndex - 100;
                }
            }
        } else if (state == 2) {
            // State 2 returns the action decided at press time: close first, then a row button,
            // then a row tap.
            if (selectionState == 1) {
                return 0;
            }
            if (commandState == 1) {
                // The selected command index is the row index because commands were added in row
                // order.
                dialogTargetIndex = CommandList.getSelectIdx(COMMAND_KEY);
                return 2;
            }
            if (commandState == 2) {
                return 3;
            }
        }
        return -1;
    }

    /**
     * 部门升级输入处理。
     *
     * @return 0 = 返回, 1 = 玉石升级, 2 = 黄金升级, 4 = 冷却结束, -1 = 无操作
     */
    public static int updateLevelUpInput() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        int state = UtilAPI.runButtonSelect();
        if (state == 0) {
            // A result ending in "1" is recorded as a press, so the action is taken when
            // runButtonSelect reaches 2.
            if (CommandList.run("OfficerLevelUpCMD", levelUpStatus == 1 ? 3 : 2).endsWith("1")) {
                levelUpStatus = 1;
            }
            // Checked every idle frame: once the end time has passed, the expiry is cleared in
            // TaskData and 4 tells updateLevelUpFlow to rebuild the page.
            if (levelUpCooldown > 0 && PageMain.getCurTime() / 1000L - levelUpCooldown > 0L) {
                TaskData.clearExpire(selectedOfficer);
                return 4;
            }
        } else if (state == 2 && levelUpStatus == 1) {
            byte selected = CommandList.getSelectIdx("OfficerLevelUpCMD");
            // During cooldown or at max level only the close button exists, at index 0, so index 0
            // then returns 0 instead of 1.
            if (selected == 0) {
                if (!levelUpInProgress && !levelUpMaxed) {
                    return 1;
                }
                return 0;
            }
            if (selected == 1) {
                return 2;
            }
            if (selected == 2) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * 改名面板输入处理。
     *
     * @return 0 = 返回, 1 = 确定, 2 = 取消, -1 = 无操作
     */
    public static int updateRenameInput() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }

        // 键盘切换焦点
        if (BaseInput.isSingleKeyPressed(131072)) {
            UtilAPI.initButtonSelect();
            nameEditMode = 1;
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            nameEditMode = 2;
            BaseInput.clearState();
        }

        if (BaseInput.isPointerAction(1, clickAreas[1][0][0], clickAreas[1][0][1], clickSizes[1][0][0], clickSizes[1][0][1])) {
            UtilAPI.initButtonSelect(clickAreas[1][0][0], clickAreas[1][0][1], clickSizes[1][0][0], clickSizes[1][0][1]);
            nameEditMode = 1;
            return -1;
        }
        if (BaseInput.isPointerAction(1, clickAreas[2][0][0], clickAreas[2][0][1], clickSizes[2][0][0], clickSizes[2][0][1])) {
            UtilAPI.initButtonSelect(clickAreas[2][0][0], clickAreas[2][0][1], clickSizes[2][0][0], clickSizes[2][0][1]);
            nameEditMode = 2;
            return -1;
        }

        // runActionList returns focus encoded: 100 or more activates control (result - 100), and
        // -100 or less moves focus to -(result + 100); 101 activates confirm and -102 focuses
        // cancel.
        nameEditMode = UtilAPI.runActionList(nameEditMode, clickAreas, clickSizes, 0, 0, 3);
        // newName is read from the input each frame; on platform form 3 the text field is also
        // kept open here.
        newName = BaseInput.getText(CHANGE_NAME_KEY);
        if (BaseExt.getCurPatForm() == 3) {
            newName = BaseInput.getText(CHANGE_NAME_KEY, newName);
            BaseInput.showText(1, CHANGE_NAME_KEY, SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null), newName, 0, 1, 4,
                    0, false);
        }

        // 大于等于100为确认选择，小于等于-100为焦点变化
        int selected = nameEditMode;
        if (selected >= 100) {
            nameEditMode = selected - 100;
            if (nameEditMode == 0) {
                String title = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null);
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, CHANGE_NAME_KEY, title, newName, 0, 1, 4, 0, false);
            } else if (nameEditMode == 1) {
                // A name must be non-empty and at most 4 characters; a 5-character name shows a
                // tip and stays on the panel.
                if (newName != null && !newName.equals("")) {
                    if (newName.length() <= 4) {
                        return 1;
                    }
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1287, "di_\u5c06\u540d\u5b57\u957f", null));
                } else {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(715, "di_\u63d0\u793a\u540d\u5b57\u4e0d\u4e3a\u7a7a", null));
                }
            } else if (nameEditMode == 2) {
                return 2;
            }
        } else if (selected <= -100) {
            nameEditMode = -selected - 100;
        }
        return -1;
    }

    /**
     * 文官详情流程：发放俸禄、解雇、赏赐、改名。
     *
     * @return 0 = 返回, 1 = 文官已解雇, 2 = 关闭, -1 = 继续
     */
    public static int updateFlow() {
        if (flowState == STATE_1) {
            int ret = updateUserInput();
            // Dismissal first asks for confirmation; the request is sent from STATE_2.
            if (ret == 4) {
                showConfirmDialog(SentenceExtraction.getSentenceByTitle(2952, "di_\u786e\u5b9a\u8981\u89e3\u96c7", null) + officerName + "?");
                flowState = STATE_2;
                return -1;
            }
            if (ret == 1) {
                int maxLoyalty = GameDataTable.skipCount;
                // Salary is refused when loyalty has reached the cap, skipCount.
                if (officerLoyalty >= maxLoyalty) {
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3050, "re_\u6587\u5b98\u5fe0\u8bda\u5ea6\u5df2\u6ee1\u63d0\u793a",
                            new String[][] { { "needNum", "" + maxLoyalty } }), 1);
                    return -1;
                }

                // 忠诚度将满时按比例减少俸禄
                int salary = officerSalary;
                int addLoyal = GameDataTable.totalCount;
                int loyalty = officerLoyalty;
                // Near the cap salary is scaled to the loyalty actually gained: salary 1000, gain
                // 10 and loyalty 95 with cap 100 give remain 5, salary 1000 * 5 / 10 = 500 and
                // gain 5.
                if (loyalty + addLoyal > maxLoyalty) {
                    int remain = maxLoyalty - loyalty;
                    if (remain > 0) {
                        salary = officerSalary * remain / addLoyal;
                    }
                    addLoyal = remain;
                }
                // The gold shown is salary divided by pointsTable; the three commands map to
                // runComTip results 0, 1 and 2, handled in STATE_4.
                UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(3040, "re_\u53d1\u653e\u4ff8\u7984\u63d0\u793a2",
                        new String[][] { { "officerSalary", "" + salary }, { "gold", "" + salary / GameDataTable.pointsTable },
                                { "officerName", "" + officerName }, { "addLoyal", "" + addLoyal } }),
                        new String[] { 12426 + "", 12401 + "", 2547 + "" }, new short[] { 12426, 12401, 2547 },
                        new String[] { "", "", "" }, 4);
                flowState = STATE_4;
                return -1;
            }
            if (ret == 5) {
                // The marker is set to 100 minus loyalty before the reward item picker opens.
                TaskData.setMarker(100 - officerLoyalty);
                FiefManager.initProp(GameDataTable.getRewardItems(), 25351);
                flowState = STATE_5;
                return -1;
            }
            if (ret == 6) {
                flowState = STATE_7;
                initRename(officerRecordId, officerName);
                return -1;
            }
            // Any other code, such as 0 for back, 2 for close or -1, is returned unchanged to
            // updateAppointFlow.
            return ret;
        }

        if (flowState == STATE_2) {
            int ret = UtilAPI.runComTip();
            if (ret == 0) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                // Control type 1 is dismissal, sent with option 0; the result arrives in STATE_3.
                OfficeProtocol.requestOfficerControl((short) 1, officerRecordId, null, (byte) 0);
                flowState = STATE_3;
            } else if (ret == 1) {
                flowState = STATE_1;
            }
        } else if (flowState == STATE_4) {
            int ret = UtilAPI.runComTip();
            if (ret == 0 || ret == 1) {
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                // Control type 2 is salary payment, sent with the chosen option 0 or 1 as a byte.
                OfficeProtocol.requestOfficerControl((short) 2, officerRecordId, null, (byte) ret);
                flowState = STATE_3;
            } else if (ret == 2) {
                flowState = STATE_1;
            }
        } else if (flowState == STATE_3) {
            if (UtilAPI.runComTip() == 0) {
                flowState = STATE_1;
            } else if (OfficeProtocol.officerControlResponseTime > 0L) {
                // A result of 0 or more is success: dismissal returns 1 so updateAppointFlow goes
                // back to the list, and salary reloads the officer to show the new flag and
                // loyalty.
                if (OfficeProtocol.officerControlResult >= 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                    int actionType = OfficeProtocol.officerControlType;
                    if (actionType == 1) {
                        return 1;
                    }
                    if (actionType == 2) {
                        loadOfficer(officerRecordId);
                    }
                } else {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.officerControlMessage, 1);
                }
                flowState = STATE_1;
            }
        } else if (flowState == STATE_5) {
            // runProp 0 closes the picker and reloads the officer, 1 submits the selected item,
            // and any other value is returned to the caller.
            int ret = FiefManager.runProp();
            if (ret == 0) {
                flowState = STATE_1;
                loadOfficer(officerRecordId);
            } else {
                if (ret != 1) {
                    return ret;
                }
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2954, "di_\u8d4f\u8d50\u6587\u5b98\u4e2d", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
                // The item is used with the picker's selected id and count, the player's Role id
                // and this officer.
                OfficeProtocol.requestUseItem(FiefManager.getSelectedItemId(), FiefManager.getSelectedCount(), Role.getId(), officerRecordId, 0);
                flowState = STATE_6;
            }
        } else if (flowState == STATE_6) {
            if (UtilAPI.runComTip() == 0) {
                flowState = STATE_5;
            } else if (OfficeProtocol.useItemResponseTime > 0L) {
                // On success the officer is reloaded and the picker reopened with an updated
                // marker; either way the flow returns to the picker.
                if (OfficeProtocol.useItemResult == 0) {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.useItemMessage, 1);
                    loadOfficer(officerRecordId);
                    TaskData.setMarker(100 - officerLoyalty);
                    flowState = STATE_5;
                    FiefManager.initProp(GameDataTable.getRewardItems(), 25351);
                } else {
                    UtilAPI.initColorArrayFontTip(OfficeProtocol.useItemMessage, 1);
                    flowState = STATE_5;
                }
            }
        } else if (flowState == STATE_7) {
            int ret = updateRenameInput();
            if (ret == 2) {
                flowState = STATE_1;
            } else if (ret == 1) {
                flowState = STATE_8;
                // The rename is sent with officerRecordId and the validated newName before the
                // connect tip is shown.
                OfficeProtocol.requestOfficerRename(officerRecordId, newName);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
            }
        } else if (flowState == STATE_8) {
            // A result of 0 from runComTip here returns 0, which leaves the detail panel for the
            // list.
            if (UtilAPI.runComTip() == 0) {
                return 0;
            }
            if (OfficeProtocol.officerRenameResponseTime > 0L) {
                // Success reloads the officer to show the new name; failure shows the message;
                // both return to STATE_1.
                if (OfficeProtocol.officerRenameResult == 0) {
                    flowState = STATE_1;
                    loadOfficer(officerRecordId);
                } else {
                    flowState = STATE_1;
                    UtilAPI.initComTip(OfficeProtocol.officerRenameMessage);
                }
            }
        }
        return -1;
    }
}
