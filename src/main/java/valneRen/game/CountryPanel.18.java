package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;

/**
 * 建国流程面板模块
 * 负责建国准备页、建国注册页、成员列表与管理页的布局、输入处理及相关请求
 */
public class CountryPanel {

    // --- 常量 ---
    public static final byte PAGE_MARGIN = 8;
    public static final byte GAP = 10;
    public static final byte KIND_FIVE = 4;
    public static final byte MODE_L = 0;
    public static final byte MODE_JOIN = 2;
    public static final byte MODE_RETURN = 8;
    public static final int ROW_COUNT = 4;

    // --- 状态标识符 ---
    public static byte registFlag;           // 建国注册页状态
    public static byte memberMode;           // 成员页焦点：0 列表，1 按钮
    public static byte manageTab;            // 管理页当前选中的标签
    public static byte helpStep;
    public static byte donateState;
    public static byte ackState;
    public static byte armyFlag;             // 军团名称输入框焦点状态
    public static byte gameState;
    public static byte connectState;         // 绘制分支状态
    public static byte dirtyFlag;

    public static boolean armyLoaded;        // 管理页标签 2 已请求
    public static boolean dutyActive;        // 管理页标签 1 已请求
    public static boolean readyFlag;         // 管理页标签 3 请求中
    public static boolean canDonate;
    public static boolean canQuit;           // 为真时显示"退出建国"，否则显示"参与建国"
    public static boolean waitingReply;
    public static boolean busy4;             // 管理页标签 0 已请求
    public static boolean pendingRefresh;    // 为真时绘制军团弹窗

    // --- 坐标与尺寸缓存 (Rect) ---
    public static short[] countryBounds;     // 主面板区域
    public static short[] leftRect;
    public static short[] armyPanelRect;
    public static short[] inputBounds;
    public static short[] armyBounds;
    public static short[] rightRect;
    public static short[] armyNameBounds;    // 军团名称输入框
    public static short[] btnRectZero;
    public static short[] btnRectPrimary;
    public static short[] btnRectSecondary;
    public static short[] btnRectThird;
    public static short[] btnRectFourth;
    public static short[] btnRectFifth;

    // --- 数据展示与业务变量 ---
    public static final String INPUT_NEW_NAME_KEY = "input_newName";

    public static short[] refugeeIds;
    public static short[] countryTroops;
    public static String[] pointNames;
    public static String[] memberNameList;
    public static short[][] armyStats;       // [0][0] 总页数，[0][1] 当前页

    public static long countryId2;
    public static long startTime;            // 请求发出时间
    public static long elapsedTime;
    public static long lastBlinkTime2;       // 光标闪烁计时

    public static short[] armyLevels4;
    public static String currentCountryName;
    public static String countryAnnounce;

    public static String cityInput;
    public static String armyName;           // 军团名称
    public static String armyKey;
    public static String armyInput;
    public static String flagText;
    public static String cityTitle;

    public static int hoverRow;
    public static int amountValue;
    public static int countryTab;
    public static int curPhase;
    public static int pendingPage;
    public static int detailState;           // 详情绘制分支状态
    public static int baseY;
    public static int extraWidth;

    /**
     * These fields are filled from TipPanel when the class loads, before any layout; later layout
     * methods overwrite panelWidth.
     */
    public static int panelWidth = TipPanel.innerWidth - 10;  // 通用面板宽
    public static int cellHeight;
    public static int bottomH = TipPanel.getButtonHeight(8);
    public static int panelHeight;
    public static int lineSpacing;                            // 行间距
    public static short lineHeight2;                          // 注册页行高

    public static void buildPreparePage() {
        // 准备页面菜单
        int btnW = TipPanel.getButtonWidth(8);
        int btnH = TipPanel.getButtonHeight(8);
        int btnWBig = TipPanel.getButtonWidth(41);
        String[] prepareLangs = {"prepare_city", "prepare_mana", "prepare_apply", "prepare_tool", "prepare_join",
                "prepare_return", "prepare_quit"};

        // The list height is what remains after five button rows, two text lines plus 9, and 40
        // px. For example, 300 - 5*30 - (2*16+9) - 40 = 69.
        panelHeight = DialogScreen.dialogRect[5] - btnH * 5
                     - (BasePaint.getFontHeight() * 2 + 9)
                     - 40;
        panelWidth = DialogScreen.dialogRect[2] - 20 - btnW;
        // btn
        UiWidgets.MenuManager.removeGroup("prepare", true);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[0], 8, 2545, 2545, "查看", btnW);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[1], 8, 2823, 2823, "管理", btnW);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[2], 8, 2898, 2898, "审核", btnW);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[3], 8, 2545, 2545, "查看", btnW);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[4], 41, 3274, 3274, "参与建国", btnWBig);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[6], 41, 3676, 3676, "退出建国", btnWBig);
        UiWidgets.CommandBuffer.addCommand(prepareLangs[5], 40, 2547, 2547, "返回", TipPanel.getButtonWidth(40));
        // 设置按钮位置
        if (UiWidgets.MenuManager.addGroup("prepare") == 0) {
            int x = DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - 10 - btnW;
            int y = DialogScreen.dialogRect[4] + 5;
            UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[0], x, y);
            // Only the player whose name matches currentCountryName gets the manage, review and
            // tool buttons. Other players get join or quit, and a null name adds neither.
            if (currentCountryName != null && currentCountryName.equals(PlayerData.getPlayerName())) {
                y = y + (btnH * 3 + 15);
                UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[1], x, y);
                y = y + (btnH + 5);
                UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[2], x, y);
                // This centres the tool button in a block two lines high. With lineSpacing 20 and
                // btnH 30, the offset is (49-30)/2 = 9.
                y = y + (btnH + 5)
                    + (lineSpacing * 2 + 9 - btnH) / 2;
                UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[3], x, y);
            }
            if (currentCountryName != null && !currentCountryName.equals(PlayerData.getPlayerName())) {
                if (canQuit) {
                    UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[6], DialogScreen.dialogRect[0], DialogScreen.buttonY);
                } else {
                    UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[4], DialogScreen.dialogRect[0], DialogScreen.buttonY);
                }
            }
            UiWidgets.MenuManager.addItemWithPosition("prepare", prepareLangs[5], DialogScreen.dialogRect[0]
                                                                                  + DialogScreen.dialogRect[2] - TipPanel.getButtonWidth(40), DialogScreen.buttonY);
        }
        UiWidgets.MenuManager.setSelectedItem("prepare", prepareLangs[4]);
    }

    public static void resetState() {
        gameState = 0;
        clearPanelData();
        waitingReply = false;
    }

    /**
     * The reply is a byte that is skipped, a UTF message, and then the country info. The tip is
     * shown only after parsing succeeds.
     */
    public static void readCountryReply(String stream) {
        BaseIO.readByte(stream);
        String message = BaseIO.readUTF(stream);
        parseCountryInfo(stream);
        TipPanel.showTip(message, 1);
    }

    public static void requestLivelihoodInfo(long countryId, String countryName) {
        startTime = BaseUtil.getCurTime();
        elapsedTime = 0L;
        BaseIO.openDos("REQ_COUNTRY_LIVELIHOOD_INFO");
        // 有 ID 时按 ID 查询，否则按名称查询
        if (countryId >= 0L) {
            BaseIO.writeByte("REQ_COUNTRY_LIVELIHOOD_INFO", (byte) 0);
            BaseIO.writeLong("REQ_COUNTRY_LIVELIHOOD_INFO", countryId);
        } else {
            BaseIO.writeByte("REQ_COUNTRY_LIVELIHOOD_INFO", (byte) 1);
            BaseIO.writeUTF("REQ_COUNTRY_LIVELIHOOD_INFO", countryName);
        }
        byte[] data = BaseIO.dos2DataArray("REQ_COUNTRY_LIVELIHOOD_INFO");
        // The bytes are taken before the named stream is closed, so the next request with this key
        // starts empty.
        BaseIO.closeDos("REQ_COUNTRY_LIVELIHOOD_INFO");
        NetSender.send((short) 25218, data);
    }

    public static int updateManage() {
        if (DialogScreen.checkReturnOnly() == 0) {
            return 0;
        } else {
            int s10 = manageTab;
            UiWidgets.ScrollPanelManager.handleInput("manage", 3);
            manageTab = (byte) UiWidgets.ScrollPanelManager.getSelected("manage");
            int s12 = -1;
            // 切换标签时先发起对应请求，未切换时交给当前标签处理
            if (s10 != manageTab || s10 == -1) {
                if (manageTab == 0 && !busy4) {
                    // The page number is never below 1: countryTroops[0] is used only when the
                    // array exists and holds more than 1.
                    short s9 = countryTroops != null && countryTroops[0] > 1 ? countryTroops[0] : 1;
                    sendCountryJoinRequest(s9);
                    busy4 = true;
                    layoutRecruitPanel();
                } else if (manageTab == 1 && !dutyActive) {
                    // pointNames is cleared before layout, and the request is sent only if
                    // layoutPointPanel leaves it null; dutyActive is set only when that request
                    // goes out.
                    pointNames = null;
                    layoutPointPanel();
                    if (pointNames == null) {
                        UiWidgets.ScrollList.clearItems("point");
                        sendDefaultRequest();
                        dutyActive = true;
                    }
                } else if (manageTab == 2 && !armyLoaded) {
                    short s11 = armyLevels4 != null && armyLevels4[1] > 1 ? armyLevels4[1] : 1;
                    // The flag is set before the request, so a tab switch in a later frame cannot
                    // send the vagrant list request twice.
                    armyLoaded = true;
                    requestVagrantList(s11);
                    initWalkerPanel();
                } else if (manageTab == 3 && !readyFlag) {
                    short s11 = refugeeIds != null && refugeeIds[1] > 1 ? refugeeIds[1] : 1;
                    // readyFlag is set and then cleared in the same call, so unlike the other
                    // three tabs, tab 3 sends its request again every time it is entered.
                    readyFlag = true;
                    sendRefugeeList(s11);
                    initRefugeePanel();
                    readyFlag = false;
                }

            } else if (s10 == 0) {
                s12 = drawRegistPage2();
            } else if (s10 == 1) {
                s12 = handlePointInput();
            } else if (s10 == 2) {
                s12 = handleRecruitInput();
            } else if (s10 == 3) {
                s12 = updateRefugeeMenu();
            }

            return s12;
        }
    }

    public static void showDonateButton(int y) {
        short[] rect = DialogScreen.dialogRect;
        // This only sets the scroll range for "sui_donate", with y as the content height; nothing
        // is drawn here.
        UiWidgets.VerticalPanelCache.setRange("sui_donate", rect[2] - 30, y);
    }

    public static String[] getMenuItems() {
        return memberNameList;
    }

    /**
     * States 1 and 4 draw the panel with a waiting overlay, and state 3 draws only the confirm
     * dialog. Any other value draws nothing.
     */
    public static void dispatchTab() {
        byte s9 = connectState;
        if (s9 == 0) {
            drawCountryPanel();
        } else if (s9 == 3) {
            ArmyOps.drawConfirm();
        } else if (s9 == 1) {
            drawCountryPanel();
            TipPanel.drawWaiting();
        } else if (s9 == 4) {
            drawCountryPanel();
            TipPanel.drawWaiting();
        }
    }

    /**
     * Detail states 1 and 2 add a waiting overlay, and state 3 replaces the detail with the army
     * info.
     */
    public static void dispatchState3() {
        int s9 = detailState;
        if (s9 == 0) {
            drawDetail();
        } else if (s9 == 1) {
            drawDetail();
            TipPanel.drawWaiting();
        } else if (s9 == 2) {
            drawDetail();
            TipPanel.drawWaiting();
        } else if (s9 == 3) {
            ArmyOps.drawInfo();
        }

    }

    public static void buildRegistPage() {
        String[] langs = {"regist_name", "regist_flag", "regist_city", "regist_annoice", "regist_create", "regist_return"};
        panelWidth = DialogScreen.dialogRect[2] - GAP;
        cellHeight = DialogScreen.dialogRect[5] - GAP;
        // Each row is at least as tall as lineSpacing, a type-11 box and bottomH, whichever is
        // largest.
        lineHeight2 = (short) lineSpacing;
        if (lineHeight2 < TipPanel.getButtonHeight(11))
            lineHeight2 = (short) TipPanel.getButtonHeight(11);
        if (lineHeight2 < bottomH)
            lineHeight2 = (short) bottomH;
        // Five rows and two gaps are taken from the usable height. With a dialog height of 300 and
        // rows of 30, this gives 290 - 10 - 150 - 10 = 120.
        panelHeight = cellHeight - GAP - lineHeight2 * 5 - GAP;

        int labelHeight = TipPanel.getButtonHeight(11);
        int cmdSureW = BasePaint.getStringWidth(TextRes.getText(510, "di_建国宣言", null));
        int cmdWidth;
        // The input width is the space after the label, less extraWidth and 25 px. With panelWidth
        // 230 and a label width of 60, cmdWidth is 160 and inW2 is 135 when extraWidth is 0.
        int inW2 = (cmdWidth = panelWidth - GAP - cmdSureW) - extraWidth - 5 - 20;

        UiWidgets.MenuManager.removeGroup("regist", true);
        // btn
        UiWidgets.CommandBuffer.addCommand(langs[0], 11, -1, -1, "", inW2);
        UiWidgets.CommandBuffer.addCommand(langs[1], 11, -1, -1, "", inW2);
        UiWidgets.CommandBuffer.addCommand(langs[2], 8, 3250, 3250, "城池", TipPanel.getButtonWidth(8));
        UiWidgets.CommandBuffer.addCommand(langs[3], 11, -1, -1, "", cmdWidth);
        UiWidgets.CommandBuffer.addCommand(langs[4], 41, 2895, 2895, "确定建国", TipPanel.getButtonWidth(41));
        UiWidgets.CommandBuffer.addCommand(langs[5], 40, 2547, 2547, "", TipPanel.getButtonWidth(40));
        // 设置按钮位置
        if (UiWidgets.MenuManager.addGroup("regist") == 0) {
            int dx = DialogScreen.dialogRect[0] + GAP + cmdSureW;
            int dy = DialogScreen.dialogRect[4] + 5;
            // This offset centres a type-11 box vertically inside a row of height lineHeight2.
            int dl = (lineHeight2 - labelHeight) / 2;
            UiWidgets.MenuManager.addItemWithPosition("regist", langs[0], dx, dy + dl);
            UiWidgets.MenuManager.addItemWithPosition("regist", langs[1], dx, dy + lineHeight2 + dl);
            UiWidgets.MenuManager.addItemWithPosition("regist", langs[2], DialogScreen.dialogRect[0]
                                                                          + DialogScreen.dialogRect[2] - GAP -
                                                                          TipPanel
                                                                                  .getButtonWidth(8), dy + (lineHeight2 * 2));
            UiWidgets.MenuManager.addItemWithPosition("regist", langs[3], dx, dy + (lineHeight2 * 3) + dl);
            UiWidgets.MenuManager.addItemWithPosition("regist", langs[4], DialogScreen.dialogRect[0], DialogScreen.buttonY);
            UiWidgets.MenuManager.addItemWithPosition("regist", langs[5], DialogScreen.dialogRect[0]
                                                                          + DialogScreen.dialogRect[2] - TipPanel.getButtonWidth(40), DialogScreen.buttonY);
        }
        UiWidgets.VerticalPanelCache.remove("regist");
        short[] entry = new short[4];
        entry[0] = (short) (DialogScreen.dialogRect[0] + GAP / 2);
        // The scrolling text area starts below the five input rows.
        entry[1] = (short) (DialogScreen.dialogRect[4] + GAP + (lineHeight2 * 5));
        entry[2] = (short) (DialogScreen.dialogRect[2] - 30);
        entry[3] = (short) panelHeight;
        UiWidgets.VerticalPanelCache.addEntry("regist", entry);
        // 设置建国国都说明文本的滚动范围
        int textHeight = lineSpacing * 3 + TipPanel.getTextHeight(TextRes.getText(511, "di_建国国都", null),
                DialogScreen.dialogRect[2] - 30);
        UiWidgets.VerticalPanelCache.setRange("regist", DialogScreen.dialogRect[2] - 30, textHeight);
        // 重置输入内容
        registFlag = 0;
        cityInput = "";
        countryAnnounce = "";
        armyInput = "";
        armyKey = "";
        countryId2 = -1;
        canDonate = false;
    }

    public static void initLayout() {
        int padding = GAP;
        int x = DialogScreen.dialogRect[0] + padding + 95 + 15;
        int y = DialogScreen.dialogRect[4] + 60;
        int w = DialogScreen.dialogRect[2] - padding * 2;
        int h = DialogScreen.dialogRect[5] - 120;

        // 主面板区域
        countryBounds = new short[]{(short) (DialogScreen.dialogRect[0] + padding), (short) y, (short) w, (short) h};
        // The height left after two font lines is split into three rows. With h=200 and a font
        // height of 20, rowH = 160/3 = 53.
        int rowH = (h - BasePaint.getFontHeight() * 2) / 3;

        inputBounds = new short[]{(short) x, (short) (y + rowH), (short) 95,
            (short) BasePaint.getFontHeight()};
        armyPanelRect = new short[]{(short) (x + 95 + 30),
            inputBounds[1], inputBounds[2], (short) BasePaint.getFontHeight()};

        int rowY = y + rowH + BasePaint.getFontHeight();
        int f1W = BaseRes.getResWidth(10250, 0);
        int f1H = BaseRes.getResHeight(10250, 0);
        leftRect = new short[]{(short) (x), (short) (rowY), (short) f1W, (short) f1H};
        armyBounds = new short[]{(short) (x + f1W + 10), (short) (rowY),
            (short) 70,
            (short) f1H};
        rightRect = new short[]{(short) (x + f1W + 10 + 70 + 10), (short) (rowY),
            (short) f1W,
            (short) f1H};
        int btnW = TipPanel.getButtonWidth(48);
        int btnH = TipPanel.getButtonHeight(48);
        // The button is centred horizontally and also vertically in the 6*GAP (60 px) strip below
        // the main panel.
        btnRectZero = new short[]{(short) (DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - btnW) / 2),
            (short) (y + h + (GAP * 6 - btnH) / 2), (short) btnW, (short) btnH};
        int f2w = TipPanel.getButtonWidth(40);
        int f2h = TipPanel.getButtonHeight(40);
        btnRectFifth = new short[]{
            (short) (DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - f2w),
            (short) (DialogScreen.dialogRect[1] + DialogScreen.dialogRect[3] - f2h - 15),
            (short) f2w, (short) f2h};

        // The page opens on tab 1 with an amount of 1.
        countryTab = 1;
        amountValue = 1;
    }

    public static void sendCreateMemberRequest(long countryId, String countryName, int pageNo) {
        // 有名称时按名称发送，否则按 ID 发送
        BaseIO.openDos("reqCountryCreateMemCtrl");
        // The priority is the reverse of requestLivelihoodInfo: a non-null name wins even when an
        // id is given. Mode byte 1 is name and 0 is id, and the page number follows both.
        if (countryName != null) {
            BaseIO.writeByte("reqCountryCreateMemCtrl", (byte) 1);
            BaseIO.writeUTF("reqCountryCreateMemCtrl", countryName);
        } else {
            BaseIO.writeByte("reqCountryCreateMemCtrl", (byte) 0);
            BaseIO.writeLong("reqCountryCreateMemCtrl", countryId);
        }
        BaseIO.writeShort("reqCountryCreateMemCtrl", (short) pageNo);
        byte[] d = BaseIO.dos2DataArray("reqCountryCreateMemCtrl");
        BaseIO.closeDos("reqCountryCreateMemCtrl");
        NetSender.send((short) 5200, d);
    }

    /**
     * This shares the stream key "reqNormalCountry" with sendCountryCommand but writes short then
     * byte and sends message 5158. The stream is opened and closed within the call, so the two
     * never overlap.
     */
    public static void sendCountryAction(int Int1, int Int2) {

        BaseIO.openDos("reqNormalCountry");
        BaseIO.writeShort("reqNormalCountry", (short) Int1);
        BaseIO.writeByte("reqNormalCountry", (byte) Int2);
        byte[] data = BaseIO.dos2DataArray("reqNormalCountry");
        BaseIO.closeDos("reqNormalCountry");
        NetSender.send((short) 5158, data);

    }

    public static int handleCountryInput() {
        if (DialogScreen.checkReturnOnly() == 0) {
            // 释放资源
            UiWidgets.CommandBuffer.clearAll();
            UiWidgets.MenuManager.release();
            return 0;
        } else {
            int s12 = TipPanel.getMenuState();
            int s11 = 0;
            if (s12 == 0) {
                // Mode 3 lets the list take input while it has focus; mode 2 is used while the
                // buttons hold it.
                int s13 = UiWidgets.ScrollList.handleInput("member", memberMode == 0 ? 3 : 2);
                // Focus rules: an empty list, or a result equal to the item count (moved past the
                // last row), hands focus to the buttons. A result of -100 or below returns it to
                // the list, and 10000 or above confirms.
                if (UiWidgets.ScrollList.getItemCountByName("member") == 0 && memberMode == 0) {
                    memberMode = 1;
                } else if (s13 == UiWidgets.ScrollList.getItemCountByName("member") && memberMode == 0) {
                    memberMode = 1;
                    BaseInput.clearState();
                } else if (s13 <= -100) {
                    memberMode = 0;
                } else if (s13 >= 10000) {
                    memberMode = 0;
                    s11 = 1;
                }
                s12 = TipPanel.getMenuState();
                if (s12 == 0) {
                    if (UiWidgets.MenuManager.getSelectedIndex("member") == 0 && (BaseInput.isSingleKeyPressed(1)
                            || BaseInput.isSteadyKeyPressed(1))) {
                        memberMode = 0;
                        BaseInput.clearState();
                    }
                    if (BaseInput.isSingleKeyPressed(262144)) {
                        memberMode = 1;
                        TipPanel.resetPressTimer();
                        // Key 262144 moves focus to the last button, at free index minus one.
                        UiWidgets.MenuManager.setSelectedIndex("member", UiWidgets.MenuManager.getFreeIndex("member") - 1);
                        BaseInput.clearState();
                    }
                    String lineHeight12 = UiWidgets.MenuManager.handleInput("member", memberMode == 1 ? 3 : 2);
                    // A result ending in "2" confirms the button; one ending in "1" keeps focus on
                    // the buttons.
                    if (lineHeight12.endsWith("2")) {
                        BaseInput.clearState();
                        s11 = 1;
                    } else if (lineHeight12.endsWith("1")) {
                        memberMode = 1;
                    }
                }

            }
            // 处理输入的跳转页码
            int y2;
            String s8;
            // A typed page is used only if it is all digits, differs from the current page
            // armyStats[0][1], and lies in 1..armyStats[0][0].
            if (!(s8 = BaseInput.getText("compage")).equals("") && BaseUtil.isDigital(s8) && armyStats != null) {
                if (armyStats[0] != null && !s8.equals("" + armyStats[0][1]) && (y2 = BaseUtil.intValue(s8)) >= 1 && y2 <= armyStats[0][0]) {
                    TipPanel.showMessage(TextRes.getText(386, "di_联网翻页中", null));
                    requestCountryPage(4, y2);
                    dirtyFlag = 0;
                    BaseInput.clearText("compage");
                }
            }
            if (s12 == 2 || s11 != 0) {
                // The test reduces to memberMode == 1, so a confirm only acts while focus is on
                // the buttons; with focus on the list nothing below runs.
                if (memberMode == 0 || memberMode != 1)
                    ;
                else {
                    byte s14 = UiWidgets.MenuManager.getSelectedIndex("member");
                    // Button 0 closes the page, 1 goes to the previous page, 2 opens page entry, 3
                    // goes to the next page, and 4 releases the menu and returns 0.
                    if (s14 == 0) {
                        ackState = 0;
                        closeMemberPage();
                        DialogScreen.isScrolling = true;
                    } else if (s14 == 1) {
                        // Paging stays inside 1..total, so no request is sent past either end.
                        if (armyStats[0][1] > 1) {
                            TipPanel.showMessage(TextRes.getText(413, "di_联网上一页", null));
                            requestCountryPage(4, armyStats[0][1] - 1);
                            dirtyFlag = 0;
                        }
                    } else if (s14 == 2) {
                        BaseInput.showText("compage", TextRes.getText(115, "di_标题输入页码", null),
                                "" + armyStats[0][1], 0, 1, 5, 1, false);
                    } else if (s14 == 3) {
                        if (armyStats[0][1] < armyStats[0][0]) {
                            TipPanel.showMessage(TextRes.getText(410, "di_联网下一页", null));
                            requestCountryPage(4, armyStats[0][1] + 1);
                            dirtyFlag = 0;
                        }
                    } else if (s14 == 4) {
                        UiWidgets.CommandBuffer.clearAll();
                        UiWidgets.MenuManager.release();
                        return 0;
                    }
                }
            }
            // -1 keeps the member page open; 0 tells the caller to close it.
            return -1;
        }
    }

    public static void selectCountry(int idx) {
        hoverRow = -1;
        UiWidgets.ScrollPanelManager.selectItem("country", idx);

    }

    /**
     * The field order is byte then short, the reverse of sendCountryAction, and the message id is
     * 5168.
     */
    public static void sendCountryCommand(int Int1, int Int2) {

        BaseIO.openDos("reqNormalCountry");
        BaseIO.writeByte("reqNormalCountry", (byte) Int1);
        BaseIO.writeShort("reqNormalCountry", (short) Int2);
        byte[] data = BaseIO.dos2DataArray("reqNormalCountry");
        BaseIO.closeDos("reqNormalCountry");
        NetSender.send((short) 5168, data);

    }

    // 军团名称输入与说明
    public static void drawArmyName() {
        DialogScreen.drawTitle((short) 8891);
        // Name
        short[] rect = DialogScreen.dialogRect;
        int x = rect[0] + 5;
        int y = rect[4] + 5;
        TipPanel.drawFrame(5, x, y, panelWidth, panelHeight);
        String pointLabel = TextRes.getText(489, "di_军团名称", null);
        TipPanel.drawText(pointLabel, x + 5, y + 3, 0, 13421772);
        // 平台 3 上自绘输入框与闪烁光标
        if (BaseExt.getCurPatForm() == 3) {
            TipPanel.drawInputBox(armyNameBounds[0], armyNameBounds[1], 11, armyNameBounds[2], "", false);
            String armyName1 = "" + armyName;
            long elapsed, now;
            now = BaseUtil.getCurTime();
            // The cursor blinks on a 1000 ms cycle and is visible for the first 500 ms. At 700 ms
            // a space is drawn instead.
            if ((elapsed = now - lastBlinkTime2) >= 1000) {
                lastBlinkTime2 = now;
                elapsed = 0;
            }
            if (elapsed <= 500) {
                // 光标闪烁
                armyName1 += "|";
            } else
                armyName1 += " ";

            int[] textClip = BasePaint.getClip();
            // The clip keeps the text 5 px inside each edge of the box; the clip in force before
            // is restored afterwards.
            BasePaint.setClip(armyNameBounds[0] + 5, armyNameBounds[1], armyNameBounds[2] - 10, 30);
            int width = BasePaint.getStringWidth(armyName1);
            // When the text is wider than the visible width, it is shifted left so the end stays
            // in view. With a box 110 wide and text 130 wide, it starts 30 px left of the inner
            // edge.
            int different = width - (armyNameBounds[2] - 10);
            int lineHeight12 = different > 0 ? armyNameBounds[0] + 5 - different
                               :
                               armyNameBounds[0] + 5;
            BasePaint.drawString(armyName1,
                    lineHeight12,
                    armyNameBounds[1] + (armyNameBounds[3] - BasePaint.getFontHeight()) / 2,
                    0);
            BasePaint.setClip(textClip[0], textClip[1], textClip[2], textClip[3]);
        } else {
            int width;
            // A name wider than the box is drawn in a bounded rectangle over an empty box; a
            // shorter one goes straight into the box.
            if ((width = BasePaint.getStringWidth(armyName)) > armyNameBounds[2]) {
                TipPanel.drawInputBox(armyNameBounds[0], armyNameBounds[1], 11, armyNameBounds[2], "", false);
                BasePaint.drawStringRect(armyName, armyNameBounds[0] + 5, armyNameBounds[1],
                        armyNameBounds[0] + 5, armyNameBounds[1], armyNameBounds[2] - 10, armyNameBounds[3]);
            } else
                TipPanel.drawInputBox(armyNameBounds[0], armyNameBounds[1], 11, armyNameBounds[2], armyName, false);
            // The frame marks the name box as focused when armyFlag is 0; the army menu is active
            // when armyFlag is 2.
            if (armyFlag == 0)
                TipPanel.drawFrame(3, armyNameBounds[0] - 2, armyNameBounds[1] - 4, armyNameBounds[2] + 4,
                        armyNameBounds[3] + 8);
        }

        // Explainer
        int lineHeight1;
        lineHeight1 = y + (panelHeight + 5);
        TipPanel.drawFrame(5, x, lineHeight1, panelWidth, cellHeight);
        pointLabel = TextRes.getText(485, "di_说明军团", null);
        short scrollOffset;
        // Element 5 of the cache entry is the scroll offset, and the explanation text is drawn
        // raised by that amount.
        scrollOffset = UiWidgets.VerticalPanelCache.getEntry("createarmy")[5];
        UiWidgets.VerticalPanelCache.drawEntry("createarmy", x + panelWidth - 10, lineHeight1 + 3,
                cellHeight - 6);
        BasePaint.setColor(DialogScreen.colorList[2]);
        BasePaint.drawStringRect(pointLabel, x + 5, lineHeight1 - scrollOffset, x + 5, lineHeight1 + 3,
                panelWidth - 20, cellHeight - 6);

        UiWidgets.MenuManager.drawGroupFull("army", armyFlag == 2, false);
        if (pendingRefresh) {
            ArmyOps.drawPopup();
        }

    }

}
