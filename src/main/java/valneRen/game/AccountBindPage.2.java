package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;

public class AccountBindPage {
    public static final int PAGE_EXIT_PROMPT = 0x37;
    public static short s_panelWidth;
    public static int s_selectedActivity;
    public static int s_detailState;
    public static int s_panelHeight;
    public static String[] s_activityTitles;
    /**
     * Same value as the first entry of s_buttonOffsets.
     */
    public static final short c_maxScriptId = 1687;
    /**
     * Screen size is captured once at class load, so margins and widths below never follow a later
     * resize.
     */
    public static int screenWidth2 = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int marginX;
    public static int marginY;
    public static int buttonWidth;
    public static int wideButtonWidth;
    public static int scaledGap;
    public static final int fontHeight3;
    public static boolean s_menuInitialized;
    public static final short[] s_buttonSizes;
    public static final short[] s_buttonOffsets;
    public static final String[] s_buttonLabels;
    public static String s_accountInput;
    public static String s_passwordInput;
    public static String s_confirmInput;
    public static boolean s_firstShow;
    public static String s_mainMenuKey;
    public static String[] s_buttonIds;
    public static boolean s_needRepaint;
    public static byte s_currentTab;
    public static byte s_pageMain;
    public static byte s_pageRegister;
    public static byte s_pageSettings;
    public static byte s_pageAccount;
    public static byte s_pageQuickRegister;
    public static byte s_pageHelp;
    public static byte s_pageWebsite;
    public static byte s_pageBinding;
    public static byte s_pageAlterPassword;
    public static byte s_pageActivity;
    public static final short[] s_RES_IDS;
    public static final short[] s_buttonResIds;
    public static String s_registListKey;
    public static String s_registCmdKey;
    public static String[] s_defaultAccountSuffixes;
    public static boolean s_registFirstShow;
    public static final String c_PROMPT_TEXT;
    public static final String c_hintTextPassword;
    public static final String c_hintTextTel;
    public static final String c_noteText;
    public static final String c_agreementText;
    public static byte s_registStateIdle;
    public static byte s_registStateSending;
    public static byte s_registStateDone;
    public static byte s_registStateFailed;
    public static byte s_registStateError;
    public static String s_gameName;
    public static final String[] c_agreementTexts;
    public static byte s_agreementPage;
    public static byte s_agreementLine;
    public static String s_registResult;
    public static byte s_settingsTab;
    public static int[] s_gameSetOptionIndexes;
    public static final String[] c_MENU_ITEMS;
    public static final String[][] c_SUB_MENU_ITEMS;
    public static short[] s_itemTypes;
    public static final String[] s_accountMenuLabels;
    public static String s_accountMenuKey;
    public static String s_smsHint;
    public static short[] s_iconIds;
    public static String s_accountText;
    public static String s_passwordText;
    public static String s_phoneText;
    public static String s_accountKey;
    public static String[] s_accountKeys;
    public static short[] s_iconWidths;
    public static String s_oldPassword;
    public static String s_newPassword;
    public static String s_confirmPassword;
    public static String s_alterAccount;
    public static String s_alterPwKey;
    public static String s_alterCmdKey;
    public static String s_mapHelpText;
    public static short[] s_helpResIds;
    public static String s_helpListKey;
    public static short s_helpIndex;
    public static short[] s_helpOpResIds;
    public static final String[] c_helpTexts;
    public static String s_helpOpListKey;
    public static int s_helpScroll;
    public static short[] s_helpImageIds;
    public static short[] s_helpImageIdsAlt;
    public static short s_helpPage;
    public static short s_helpLine;
    public static short s_helpSelected;
    public static String s_helpText;
    public static boolean s_helpLoaded;
    public static short[][][] s_helpFrames;
    public static short[][][] s_helpFramesAlt;
    public static int s_activityCount;
    public static short s_activityResId;
    public static int s_activitySelected;
    public static long s_lastCheckTime;
    public static String s_activityKey;
    public static String activityDetailKey;
    public static String detailText;
    public static boolean s_activityLoaded;
    public static boolean s_activityDetailLoaded;
    public static final String[] netMessages;
    public static final byte[] c_netFlags;
    public static final short[][] netRanges;
    public static final short[][] netRangesAlt;
    public static int s_netMessageIndex;
    public static int s_netPendingIndex;
    public static boolean s_netBusy;
    public static String s_netText;
    public static byte s_netState;
    public static final int[] serverStatusColors;
    public static String[] serverStatusLabels;
    public static String s_serverName;
    public static String s_serverAddress;
    public static String s_noticeTitle;
    public static String s_noticeBody;
    public static String s_noticeLink;
    public static boolean s_loginPending;
    public static boolean s_loginDone;
    public static boolean s_loginFailed;
    public static int s_loginRetryCount;
    public static boolean s_exitConfirm;
    public static boolean s_exitRequested;
    public static String s_pendingUrl;

    static {
        // Integer scaling against a 240x320 base: width 480 gives marginX 10; height 640 gives
        // marginY 10. Small screens round down, possibly to 0.
        marginX = (screenWidth2 * 5) / 240;
        marginY = (screenHeight * 5) / 320;
        // With marginX = 10 this is 60; wideButtonWidth below is 80.
        buttonWidth =  (((marginX*2 + 40)))  ;
        wideButtonWidth =  (((marginX*2 + 60)))  ;
        scaledGap =  (DrawUtil.scale(8)) ;
        // Read during class initialisation, so the paint font must already be set up when this
        // class is first touched.
        fontHeight3 = BasePaint.getFontHeight();
        s_menuInitialized = false;
        s_buttonSizes = new short[]{1755, 1762, 1760};
        // Six entries, the same count as s_buttonLabels.
        s_buttonOffsets = new short[]{1687, 1688, 1689,  3080, 1690, 1717};
        s_buttonLabels = new String[]{
            "注册账号",
            "游戏设置",
            "账号管理",
            "一键注册",
            "游戏帮助",
            "访问官网"
        };
        // Inputs start empty rather than null, so string operations on them need no null check.
        s_accountInput = "";
        s_passwordInput = "";
        s_confirmInput = "";
        s_firstShow = true;
        s_mainMenuKey = "mainMenu";
        s_buttonIds = new String[]{"i1", "i2", "b0", "b1", "b2", "b3", "b4", "b5", "b6", "b7", "b8", "b9"};
        s_needRepaint = true;
        // -1 means no page is open; page ids run 0 to 9 below.
        s_currentTab = (byte)-1;
        s_pageMain = (byte)0;
        s_pageRegister = (byte)1;
        s_pageSettings = (byte)2;
        s_pageAccount = (byte)3;
        s_pageQuickRegister = (byte)4;
        s_pageHelp = (byte)5;
        s_pageWebsite = (byte)6;
        s_pageBinding = (byte)7;
        s_pageAlterPassword = (byte)8;
        s_pageActivity = (byte)9;
        s_RES_IDS = new short[]{1751, 1743, 1744, 1746};
        s_buttonResIds = new short[]{1769, 1762};
        s_registListKey = "registList";
        s_registCmdKey = "registCmd";
        s_defaultAccountSuffixes = new String[]{"", "", "", ""};
        s_registFirstShow = true;
        // The null third argument means no placeholder substitution, unlike the agreement text
        // below.
        c_PROMPT_TEXT = TextRes.get(1369, "di_注账号为", null);
        c_hintTextPassword = TextRes.get(1370, "di_注密码为", null);
        c_hintTextTel = TextRes.get(1371, "di_注手机号", null);
        c_noteText = TextRes.get(1372, "di_标注内容", null);
        c_agreementText = TextRes.get(1373, "di_注请阅读", null);
        s_registStateIdle = (byte)0;
        s_registStateSending = (byte)1;
        s_registStateDone = (byte)2;
        s_registStateFailed = (byte)3;
        // Kept far outside the 0 to 3 range of the other register states so it cannot collide with
        // them.
        s_registStateError = (byte)-100;
        s_gameName = "《三国争霸》";
        // Replaces the "游戏名" placeholder with s_gameName, so s_gameName must be assigned above
        // this line in the static block.
        c_agreementTexts = new String[]{TextRes.get(1543, "re_说明用户协议", new String[][]{{"游戏名", "" + s_gameName} })};
        s_agreementPage = (byte)0;
        s_agreementLine = (byte)0;
        s_registResult = "";
        s_settingsTab = (byte)0;
        // Sized 18 to match the 18 entries of c_MENU_ITEMS and the 18 option rows of
        // c_SUB_MENU_ITEMS. Keep the three lengths in step when adding a setting.
        s_gameSetOptionIndexes = new int[18];
        c_MENU_ITEMS = new String[]{
            TextRes.get(1557, "di_联网设置", null),
            TextRes.get(2729, "di_资源点推送", null),
            TextRes.get(1559, "di_音乐", null),
            TextRes.get(2730, "di_体力推送", null),
            TextRes.get(1558, "di_画质设置", null),
            TextRes.get(2731, "di_抢城推送", null),
             TextRes.get(1564, "di_地图图标", null),
             TextRes.get(1568, "di_战场画质", null),
             TextRes.get(1569, "di_战场显示", null),
             TextRes.get(1565, "di_封地显示", null),
             TextRes.get(1563, "di_聊天设置", null),
             TextRes.get(1566, "di_默认封地", null),
             TextRes.get(1561, "di_内存设置", null),
             TextRes.get(1567, "di_显示绑定", null),
             TextRes.get(1562, "di_缓存设置", null),
             TextRes.get(1560, "di_音效", null),
             TextRes.get(2862, "di_刘海屏设置", null),
            TextRes.get(3235, "di_战场阵型调节", null),
        };
        // Row i lists the choices for c_MENU_ITEMS[i]. Row lengths vary from 2 to 5, so a choice
        // index has to be checked against its own row.
        c_SUB_MENU_ITEMS = new String[][]{
            {TextRes.get(1383, "di_自动", null), TextRes.get(1384, "di_直连", null), TextRes.get(1385, "di_代理", null)},
            {TextRes.get(1386, "di_开", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(1386, "di_开", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(1386, "di_开", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(968, "di_高", null), TextRes.get(969, "di_中", null), TextRes.get(970, "di_低", null)},
            {
                TextRes.get(1386, "di_开", null),
                TextRes.get(1387, "di_关", null)
            },
            {TextRes.get(1395, "di_全部", null), TextRes.get(1396, "di_部分", null), TextRes.get(1387, "di_关", null)},
            {TextRes.get(968, "di_高", null), TextRes.get(969, "di_中", null), TextRes.get(970, "di_低", null)},
            {TextRes.get(968, "di_高", null), TextRes.get(969, "di_中", null), TextRes.get(970, "di_低", null)},
            {TextRes.get(1395, "di_全部", null), TextRes.get(1396, "di_部分", null), TextRes.get(1387, "di_关", null)},
            {
            TextRes.get(1390, "di_全接收", null), TextRes.get(1391, "di_全不收", null), TextRes.get(1392, "di_关世界", null),
            TextRes.get(1393, "di_关国聊", null), TextRes.get(1394, "di_关公聊", null)},
            {
                TextRes.get(1398, "di_场景", null),
                TextRes.get(1397, "di_列表", null)
                },
            {TextRes.get(1388, "di_大", null), TextRes.get(969, "di_中", null), TextRes.get(1389, "di_小", null)},
            {
                TextRes.get(1399, "di_显示", null),
                TextRes.get(1400, "di_不显示", null)},
            {
                TextRes.get(1388, "di_大", null),
                TextRes.get(969, "di_中", null),
                TextRes.get(1389, "di_小", null),
                TextRes
                .get(1387, "di_关", null)
                },
            {
                TextRes.get(968, "di_高", null),
                TextRes.get(969, "di_中", null),
                TextRes.get(970, "di_低", null),
                TextRes.get(1387, "di_关", null)
                },
            {
            TextRes.get(1386, "di_开", null),
            TextRes.get(1387, "di_关", null)
            },
           { TextRes.get(3237, "di_正", null),
           TextRes.get(3238, "di_斜", null),
            },
        };
        s_itemTypes = new short[]{1720, 1718, 1722, 1762};
        s_accountMenuLabels = new String[]{"账号绑定", "修改密码", "找回密码", "返回"};
        s_accountMenuKey = "accM";
        s_smsHint = TextRes.get(1546, "di_说明发送短息", null);
        s_iconIds = new short[]{1751, 1743, 1746, 1725, 1723};
        s_accountText = "";
        s_passwordText = "";
        s_phoneText = "";
        s_accountKey = "binding";
        s_accountKeys = new String[]{"bInput1", "bInput2", "bInput3", "bindB1", "bindB2"};
        s_iconWidths = new short[]{1751, 1748, 1747, 1744, 1767, 1762};
        s_oldPassword = "";
        s_newPassword = "";
        s_confirmPassword = "";
        s_alterAccount = "";
        s_alterPwKey = "alterPW";
        s_alterCmdKey = "alterCmd";
        s_mapHelpText = TextRes.get(1547, "di_说明地图操作", null);
        s_helpResIds = new short[]{1665, 1666, 1667, 1668, 1669, 1762};
        s_helpListKey = "helpList";
        // -1 marks no help entry chosen; s_helpSelected and s_activitySelected use the same
        // convention.
        s_helpIndex = (short)-1;
        s_helpOpResIds = new short[]{1731, 1734, 1723};
        c_helpTexts = new String[]{"1", "2", "3", "4", "5"};
        s_helpOpListKey = "helpOpList";
        s_helpScroll = 0;
        s_helpImageIds = new short[]{128, 129, 130, 131};
        s_helpImageIdsAlt = new short[]{132, 717, 718, 719};
        s_helpPage = (short)0;
        s_helpLine = (short)0;
        s_helpSelected = (short)-1;
        s_helpText = "";
        s_helpLoaded = false;
        // Five outer slots, one per c_helpTexts entry; inner arrays stay null until filled.
        s_helpFrames = new short[5][][];
        s_helpFramesAlt = new short[5][][];
        s_activityCount = 0;
        s_activityResId = (short)1657;
        s_activitySelected = -1;
        // -1 marks that no check has run yet.
        s_lastCheckTime = -1L;
        s_activityKey = "activity";
        activityDetailKey = "activityDetail";
        detailText = "";
        s_activityLoaded = false;
        s_activityDetailLoaded = false;
         // Order is significant: an index into this array also selects the same slot in
         // c_netFlags, netRanges and netRangesAlt. Entry 29 is a literal, not a TextRes lookup.
         netMessages = new String[]{
             TextRes.get(1458, "di_联网账号注册", null),
            TextRes.get(1459, "di_联网信息加载", null),
            TextRes.get(1484, "di_提示注册成功", null),
            TextRes.get(1470, "di_提示账密不空", null),
             TextRes.get(1473, "di_提示账密不同", null),
             TextRes.get(1481, "di_提示新密6位", null),
            TextRes.get(1485, "di_提示网异注败", null),
            TextRes.get(1486, "di_提示网异登败", null),
            TextRes.get(1487, "di_提示用户不在", null),
              TextRes.get(1488, "di_提示密码错误", null),
            TextRes.get(1489, "di_提示登败未知", null),
             TextRes.get(1490, "di_提示注败名在", null),
               TextRes.get(1460, "di_联网系统发送", null),
             TextRes.get(1491, "di_提示绑定成功", null),
            TextRes.get(1461, "di_联网创建角色", null),
             TextRes.get(1492, "di_提示名不符", null),
             TextRes.get(1493, "di_提示选择头像", null),
             TextRes.get(1494, "di_提示网异创败", null),
             TextRes.get(1495, "di_提示角色创成", null),
              TextRes.get(1496, "di_提示创败名不", null),
              TextRes.get(1497, "di_提示创败已在", null),
              TextRes.get(1498, "di_提示创败上限", null),
               TextRes.get(1499, "di_提示创败未知", null),
              TextRes.get(1500, "di_提示当前选国", null),
             TextRes.get(1501, "di_提示加国家中", null),
              TextRes.get(1502, "di_提示申加失败", null),
               TextRes.get(1503, "di_提示重新申请", null),
              TextRes.get(1504, "di_提示败国不在", null),
             TextRes.get(1505, "di_提示通行证登", null),
              "客户端版本过低，是否前去下载最新的客户端",
             TextRes.get(1462, "di_联网国家详细", null),
             TextRes.get(1506, "di_提示账密错误", null),
              TextRes.get(1507, "di_提示服关重选", null),
             TextRes.get(1508, "di_提示服维重选", null),
              TextRes.get(1509, "di_提示服满重选", null),
               TextRes.get(1510, "di_提示网络异常", null),
                TextRes.get(1463, "di_联网地图加载", null),
             TextRes.get(1511, "di_提示登败重登", null),
               TextRes.get(1464, "di_联网适配网络", null),
             TextRes.get(1512, "di_提示配置失败", null),
                TextRes.get(1289, "di_联网小于2位", null),
        };
        // One flag per netMessages entry, 41 in all. The 1s sit at indexes 0, 1, 12, 14, 24, 28,
        // 30, 36 and 38, the same indexes where netRanges is null.
        c_netFlags = new byte[]{1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0,
                                    1, 0, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0};
        // Rows line up by index with netMessages and c_netFlags, 41 each. A row is null exactly
        // where c_netFlags holds 1; every other row holds one or two ids, and rows 5 and 8 hold
        // {0}.
        netRanges = new short[][]{
            null, null, {1729}, {1729}, {1729}, {0}, {1729}, {1729}, {0}, {1729}, {1729}, {1729}, null, {1729},
            null, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729, 1723}, null, {1729},
            {1729}, {1729}, null, {1729, 1723}, null, {1729}, {1729}, {1729}, {1729}, {1729}, null, {1729},
            null, {1729}, {1729}
        };
        // Holds the same 41 rows as netRanges, null at the same indexes. Keep both in step with
        // netMessages.
        netRangesAlt = new short[][]{
            null, null, {1729}, {1729}, {1729}, {0}, {1729}, {1729}, {0}, {1729}, {1729}, {1729}, null,
            {1729}, null, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729}, {1729, 1723}, null,
            {1729}, {1729}, {1729}, null, {1729, 1723}, null, {1729}, {1729}, {1729}, {1729}, {1729}, null,
            {1729}, null, {1729}, {1729}
        };
        s_netMessageIndex = -1;
        s_netPendingIndex = -1;
        s_netBusy = false;
        s_netText = "";
        s_netState = 0;
        // Index-aligned with serverStatusLabels (closed, maintenance, full, busy, good). The first
        // two share GameBg.colors[2]; the rest are 0xFF0000, 0xFFFF00 and 0x00FF00. GameBg must be
        // initialised before this class.
        serverStatusColors = new int[]{GameBg.colors[2], GameBg.colors[2], 16711680, 16776960, 65280};
        serverStatusLabels = new String[]{"[关闭]", "[" + TextRes.get(1448, "di_维护", null) + "]", "[" + TextRes.get(1449, "di_爆满", null) + "]", "[" + TextRes.get(1450, "di_繁忙", null) + "]", "[" + TextRes.get(1215, "di_良好", null) + "]"};
        s_serverName = "";
        s_serverAddress = "";
        s_noticeTitle = "";
        s_noticeBody = "";
        s_noticeLink = "";
        s_loginPending = false;
        s_loginDone = false;
        s_loginFailed = false;
        s_loginRetryCount = 0x0;
        s_exitConfirm = false;
        s_exitRequested = false;
        s_pendingUrl = null;
    }

    public static void drawDetailPanel() {
        GameBg.drawBackground((short) 3259);
        int left = DrawUtil.contentX + 5;
        int top = DrawUtil.contentY + 5;
        // Title frame is fontHeight3 + 6 tall, and the title is drawn 3 px down, leaving 3 px
        // above and below the text.
        DrawUtil.drawFrame(5, left, top, s_panelWidth, fontHeight3 + 6);
        // Requires s_activityTitles to be non-null and s_selectedActivity to lie in range;
        // otherwise this throws before anything else is drawn.
        String title = TextRes.get(1661, "di_标题", null) + "：" + s_activityTitles[s_selectedActivity];
        DrawUtil.drawString(title, left + 5, top + 3, 0, GameBg.colors[0]);
        // Moves past the 6 px title frame plus a 5 px gap. With fontHeight3 = 16 the title frame
        // is 22 tall and the body starts 27 px lower.
        top += fontHeight3 + 11;
        // Body height is reduced by the title block, so title and body together span
        // s_panelHeight.
        DrawUtil.drawFrame(5, left, top, s_panelWidth, s_panelHeight - (fontHeight3 + 11));
        // Scrollbar sits 7 px inside the body's right edge and is inset 5 px top and bottom.
        UiWidgets.VerticalPanelCache.drawScrollBar(activityDetailKey, left + s_panelWidth - 7, top + 5, s_panelHeight - (fontHeight3 + 11) - 10);
        String fallback = TextRes.get(1406, "di_内容取失败", null);
        // Element 5 serves as the pixel scroll offset. It is subtracted from the text's y so the
        // body scrolls upward.
        short scrollOffset = UiWidgets.VerticalPanelCache.getScrollInfo(activityDetailKey)[5];
        String content = detailText;
        // Only null falls back to the "content failed" text; an empty detailText draws an empty
        // body.
        if (content == null) {
            content = fallback;
        }
        // Text starts scrollOffset above the body's inner top, while the clip rectangle stays
        // fixed at the inner area. The clip is inset 5 px on each side, hence the -10 on width and
        // height.
        BasePaint.drawStringRect(content, left + 5, top + 5 - scrollOffset, left + 5, top + 5, s_panelWidth - 10, s_panelHeight - (fontHeight3 + 11) - 10);
        // The menu is drawn focused only while s_detailState is 1.
        UiWidgets.MenuManager.draw("sysDetail", s_detailState == 1, true);
    }
}
