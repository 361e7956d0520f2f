package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.TextRes;

public class AccountBindPage
{
    public static final int PAGE_EXIT_PROMPT = 55;
    public static final int PAGE_GAME_START = 56;
    public static String[][] activityTitles;
    public static final int PAGE_FOLLOW_UP = 58;
    public static final int PAGE_DIALOG = 59;
    public static String[][] activityDescs;
    public static String pendingCommand;
    public static int accountStatus;
    public static String[][] activityDetails;
    public static final int PAGE_REFRESH = 61;
    public static int rowGap;
    public static byte[][] activityFlags;
    public static int accountStateValue;
    public static int[][] accountDataTable;
    public static String[][] activityNotes;
    public static final short RES_TITLE = 1748;
    public static byte[][] activityCategories;
    public static int selectedIndex2;
    public static String[][] activityImages;
    public static final short RES_LABEL = 1744;
    public static String[][][] activityResPaths;
    public static boolean bindRequired;
    public static final short RES_BANNER = 1767;
    public static boolean mailEnabledFlag;
    public static int[][] activityOrders;
    public static short[][][] optionResIds;
    public static final int FIELD_PASSWORD = 1;
    public static short[][][] registerResIds;
    public static int[] registValues;
    public static byte charatorState;
    public static byte pageMode;
    public static int baseX;
    public static int baseY;
    public static String[] categoryNames;
    public static int pageState;
    public static int panelWidth2;
    public static final int STATE_START = 0;
    public static int panelHeight2;
    public static byte countryIndex;
    public static String[] dTextList;
    public static String[] fTextList;
    public static final short RES_BACK = 1740;
    public static short[] countryFlags;
    public static int pageCount;
    public static final int ROW_COUNT = 20;
    public static int currentPage;
    public static final int PAGE_HELP = 21;
    public static final short RES_LOGO = 1751;
    public static final int RES_BIND = 1742;
    public static short countryId;
    public static long[] charactorSlots;
    public static short countryTextWidth;
    public static short countryItemHeight;
    public static byte countryPageState;
    public static final short RES_PANEL = 1687;
    public static int scrollOffset;
    public static long[][] countryItems;
    public static int scrollTop;
    public static int buttonWidth3;
    public static int scrollBottom;
    public static String[][] countryNames2;
    public static final short RES_DETAIL = 1690;
    public static int scrollStep;
    public static boolean bindingPending;
    public static final short RES_DETAIL_BG = 1692;
    public static int scrollLimit;
    public static String infoText;
    public static int scrollCount;
    public static final int LIST_PADDING = 50;
    public static final short RES_BIND_FRAME = 1635;
    public static final int PAGE_REGION_LIST = 52;
    public static final short RES_BUTTON = 1723;
    public static int lineHeight;
    public static final short RES_BUTTON_PRESSED = 1725;
    public static final int PAGE_PAYMENT = 54;
    public static int centerX;
    public static final int screenWidth = BaseUtil.getScreenW();
    public static final int screenHeight = BaseUtil.getScreenH();
    public static final int panelMargin = TipPanel.getItemHeight(8);
    public static int screenWidth2 = BaseUtil.getScreenW();
    public static int viewHeight = BaseUtil.getScreenH();
    public static int offsetX;
    public static int offsetY;
    public static int challengeWidth;
    public static int buttonHeight;
    public static int barHeight;
    public static final int baseOffset;
    public static String statusMessage;
    public static byte loginStep;
    public static final String accountHint;
    public static final String agreementText;
    public static byte queryState;
    public static final String[] menuLabels;
    public static String noticeUrl;
    public static String bindHint;
    public static short[] bindIcons;
    public static String accountText;
    public static String passwordText;
    public static String telNumText;
    public static String accountKey;
    public static String[] accountKeys;
    public static short[] iconWidths;
    public static String accountInput;
    public static String oldPasswordInput;
    public static String newPasswordInput;
    public static String accountGroup;
    public static String alterPwKey;
    public static String alterCmdKey;
    public static int loginState;
    public static int prevPageState;
    public static String updateUrl;
    public static boolean verified;

    /**
     * An argument of "-1" only shows the failure prompt and leaves updateUrl unchanged. An empty
     * string is stored but opens nothing.
     */
    public static void openUpdateUrl(String s8)
    {
        if (s8.equals("-1"))
        {
            if (ConfigData.getMode() == 1)
                TipPanel.showConfirm(TextRes.getText(1529, "di_提示更址失败", null));
            else
                TipPanel.showConfirm(TextRes.getText(1529, "di_提示更址失败", null));
        }
        else
        {
            updateUrl = s8;
            if (!s8.equals(""))
            {
                // The page is handed to the browser before the channel exit and the process exit,
                // so both exits come last.
                BaseUtil.browseURL(updateUrl);
                Menus.UcChannel.exitApp();
                BaseUtil.exit();
            }
        }
    }

    /**
     * The argument is not used. This only clears pendingCommand.
     */
    public static void resetPendingText(String s8)
    {
        pendingCommand = null;
    }

    public static void clearPageData()
    {
        activityTitles = null;
        activityDescs = null;
        activityDetails = null;
        activityFlags = null;
        accountDataTable = null;
        activityNotes = null;
        activityCategories = null;
        activityImages = null;
        activityResPaths = null;
        activityOrders = null;
    }

    /**
     * Enters page 10, which is handled by handleAlterPassword. It builds four input rows and two
     * buttons in the alterPwKey group, with commands named alterCmdKey plus 0 to 5.
     */
    public static void layoutPageItems()
    {
        pageState = 10;
        int i6 = 0;
        accountStateValue = 0;
        lineHeight = BasePaint.getFontHeight() + 6;
        int i7 = BaseRes.getResWidth(RES_LABEL, 0);
        int i8 = baseX + 15;
        int i9 = baseY + panelHeight2 / 10;
        // Removing the group before re-adding it keeps repeated calls from stacking duplicate
        // items.
        UiWidgets.MenuManager.removeGroup(alterPwKey, true);
        UiWidgets.MenuManager.addGroup(alterPwKey);
        for (; i6 < 4; i6++)
        {
            String s9 = alterCmdKey + i6;
            UiWidgets.CommandBuffer.addSimpleCommand(s9, panelWidth2 - 30 - i7, lineHeight);
            // Rows are spaced by rowGap + lineHeight. With font height 20 and rowGap 10,
            // lineHeight is 26 and the rows sit at i9, i9+36, i9+72 and i9+108.
            UiWidgets.MenuManager.addItemWithPosition(alterPwKey, s9, i8 + i7, i6 * (rowGap + lineHeight) + i9);
        }
        // 底部两个按钮的行高与起始 Y
        int i10 = TipPanel.getItemHeight(1) + 5 + 5;
        // The two buttons are stacked up from the bottom edge. With item height 30 and screen
        // height 320, i10 is 40, so the buttons sit at y 235 and 275.
        i9 = screenHeight - 5 - i10 * 2;
        for (i6 = 0; i6 < 2; i6++)
        {
            String s10 = alterCmdKey + (i6 + 4);
            // The buttons use iconWidths[4] and iconWidths[5], so iconWidths needs at least six
            // entries.
            UiWidgets.CommandBuffer.addCommand(s10, 1, iconWidths[i6 + 4], iconWidths[i6 + 4], null, buttonWidth3);
            UiWidgets.MenuManager.addItemWithPosition(alterPwKey, s10, (screenWidth - buttonWidth3) / 2, i9 + i6
                    * i10);
        }
        // Inputs are cleared after the layout so the new page starts with empty fields.
        accountInput = "";
        oldPasswordInput = "";
        newPasswordInput = "";
        accountGroup = "";
        BaseInput.clearText();
    }

    /**
     * Write order defines the payload of packet 4101: user id, session key, channel id, s8, then
     * the flag. Reordering these lines changes the wire format.
     */
    public static void sendLoginPacket(String s8, boolean z9)
    {
        BaseIO.openDos("data");
        BaseIO.writeUTF("data", valneRen.conn.NetClient.getUserId());
        BaseIO.writeUTF("data", valneRen.conn.NetClient.getSessionKey());
        BaseIO.writeUTF("data", valneRen.SessionInfo.getChannelId());
        BaseIO.writeUTF("data", s8);
        BaseIO.writeBoolean("data", z9);
        // The bytes are taken before the stream is closed.
        byte b10[] = BaseIO.dos2DataArray("data");
        BaseIO.closeDos("data");
        valneRen.conn.NetSender.sendPacket((short) 4101, b10);
    }

  /**
   * Only values starting with "http" are accepted, which also covers "https". Anything else is
   * ignored and no validate request is sent.
   */
  public static void setBaseUrl(String s8) {
    if(s8.startsWith("http")) {
      // Relative paths such as "common/area/list.action" are appended directly, so the base must
      // end in a slash.
      if(!s8.endsWith("/"))
        s8 = s8 + "/";
      valneRen.SessionInfo.baseUrl = s8;
      requestChannelValidate();
    }
  }

  /**
   * The panel width scales with the screen. Width 240 gives 220, width 480 gives 330, and width
   * 320 gives 256, because integer division drops the fraction, so baseX becomes 32.
   */
  public static void computeLayout() {
    int i6 = screenWidth;
    panelWidth2 = (240 + i6) * 220 / 480;
    // The panel spans the full height, so baseY is always 0.
    panelHeight2 = screenHeight;
    baseX = (i6 - panelWidth2) / 2;
    baseY = (screenHeight - panelHeight2) / 2;
  }

  public static void requestAreaList() {
    String s8 = "cType=" + valneRen.SessionInfo.getClientType() + "&cVersion=" + valneRen.SessionInfo.getClientVersion();
    String s9 = "common/area/list.action?channelId=" + valneRen.SessionInfo.getChannelId();
    s9 += "&source=" + valneRen.SessionInfo.getGameKey();
    // s8 is built just above and never starts with "&", so a separator is always added here.
    if(s8 != null)
      s9 += !s8.startsWith("&") ? "&" + s8 : s8;
    s9 += "&gameKey=" + valneRen.SessionInfo.getGameKey();
    s9 += "&target=1,2,3,11,12,13,14,15,16,17,18,19,20,21,31,32,33,34,41,91";
    valneRen.conn.NetClient.sendHttpRequest(0, s9);
  }

  public static void onVerifyResponse(String s8) {
    // This is a plain substring test on the raw response. Any spacing inside the pair will not
    // match, and the flag is only ever set to true here.
    if(s8.indexOf("\"result\":1") >= 0) {
      verified = true;
      reportArrival();
    }
  }

  /**
   * Each character slot gets one list row of height 55. With null slots the list is created empty.
   */
  public static void updateCharacterPanel()
  {
    charatorState = 0;
    UiWidgets.CommandBuffer.removeCommand("charators");
    UiWidgets.CommandBuffer.addCommand("charators_return", 8, 2547, 2547, "", challengeWidth);
    if (UiWidgets.MenuManager.addGroup("charators") == 0)
    {
        // The return button is placed only when addGroup returns 0.
        UiWidgets.MenuManager.addItemWithPosition("charators", "charators_return", TipPanel.innerX
                + TipPanel.innerWidth - 5 - challengeWidth, TipPanel.innerY + TipPanel.innerHeight - 5 - barHeight);
    }
    UiWidgets.ScrollList.removeList("charators");
    if (UiWidgets.ScrollList.addList("charators", new short[]
    { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 5), (short) (TipPanel.innerWidth - 15),
            (short) (TipPanel.innerBottom - 15 - panelMargin) }) == 0)
    {
        if (charactorSlots != null)
            for (int i6 = 0; i6 < charactorSlots.length; i6++)
                UiWidgets.ScrollList.addItem("charators", 55);
    }
    DialogScreen.prepareBackBuffer(true);
  }
  public static void requestSessionValidate(String s8) {
    // The session value is concatenated into the query without encoding.
    String s9 = "system/user/validate.action?session=" + s8 + "&target=1,2";
    valneRen.conn.NetClient.sendHttpRequest(18, s9);
  }


  /**
   * Precedence runs in this order: an active login state, then the special tip-panel state, then
   * the page switch. Only one of them runs per call.
   */
  public static void runCurrentPage()
  {
    if (loginState >= 0)
    {
        updateLoginState();
        return;
    }
    if (TipPanel.isSpecialState())
    {
        if (bindRequired)
        {
            // Result 0 binds and shows a notice, and result 1 dismisses. Any other result keeps
            // the dialog waiting and bindRequired stays set.
            int i6 = TipPanel.waitForResult();
            if (i6 == 0)
            {
                bindRequired = false;
                bindAccount();
                TipPanel.setFlagH2(false);
                TipPanel.showMessage(TextRes.getText(1453, "di_联网绑定信息", null));
            }
            else if (i6 == 1)
            {
                bindRequired = false;
                TipPanel.setFlagH2(false);
            }
        }
        else
        {
            int i6 = TipPanel.waitForResult();
            // Any non-negative result closes the panel.
            if (i6 >= 0)
                TipPanel.setFlagH2(false);
        }
        return;
    }
    switch (pageState)
    {
    case 0:
        if (GameConfig.getChannelId().equals("UCZBIOS"))
            Menus.UcPay.updateUcInit();
        else if (GameConfig.getChannelId().equals("UCDWSGIOS"))
            Menus.UcPay.updateUcInit();
        else
            Menus.UcChannel.updateConfigStep();
        break;
    case 42:
        if (updateTreatyInput() == 0)
        {
            UiWidgets.MenuManager.removeGroup("treaty", true);
            UiWidgets.VerticalPanelCache.remove("treaty");
            pageState = 4;
        }
        break;
    case 32:
        handleCountryDetailStep();
        return;

    case 30:
        handleRegistInput();
        break;
    case 34:
        handleFindAccount();
        break;

    case 46:
        handleRegistSuccess();
        break;
    case 4:
        handleRegisterInput();
        break;
    case 28:
        updateLoginPartition();
        break;
    case 20:
        if (CountryPanel.updateIllustration() >= 0)
            pageState = getConnPhase();
        break;
    case 10:
        handleAlterPassword();
        break;

    case 21:
        handleHelpSelection();
        break;
    case 8:
        handleBindKeys();
        break;

    case 48:
        int i6 = TipPanel.waitForResult();
        if (i6 == 0)
        {
            BaseUtil.browseURL(LoadingScreen.getStoreUrl());
            Menus.UcChannel.exitApp();
            BaseUtil.exit();
        }
        else if (i6 == 1)
            pageState = getConnPhase();
        break;
    case 59:
        if (DialogScreen.updateDialog() == 0)
            pageState = pageMode;
        break;
    case 60:
        if (DialogScreen.updateDialog() == 0)
            pageState = 8;
        break;

    case 38:
        handleGameOption();
        break;
    case 44:
        if (CountryPanel.updateIllustration() == 0)
            pageState = 38;
        break;
    case 61:
        if (handleActivityInput() >= 0)
        {
            clearMenuState();
            pageState = 28;
        }
        break;
    case 40:
        checkResourceUpdate();
        break;
    case 36:
        if (handleResume() >= 0)
            pageState = getConnPhase();
        break;
    case 9:
        handleBindingInput();
        break;
    case 50:
        int i7 = pollSelection();
        if (i7 == 0)
        {
            // If the bulletin text is not loaded yet, it is requested and the page stays at 50.
            // The next selection opens it once fTextList is filled.
            int bulletinIndex = findIndex(categoryNames, categoryNames[selectedIndex2]);
            if (fTextList[bulletinIndex] == null)
            {
                TipPanel.showMessage(TextRes.getText(53, "di_联网数据请求", null));
                openBulletin(categoryNames[selectedIndex2]);
                break;
            }
            pageState = 52;
            layoutDetail(fTextList[bulletinIndex]);
            break;
        }
        if (i7 == 1)
        {
            // Paging is ignored while mailEnabledFlag is set, and it is bounded to the range 1 to
            // pageCount.
            if (!mailEnabledFlag)
                if (currentPage > 1)
                {
                    currentPage--;
                    resetRoles();
                    layoutRegistForm();
                }
            break;
        }
        if (i7 == 2)
        {
            // Opens numeric input "compage" with the current page as its default value.
            BaseInput.showText("compage", TextRes.getText(115, "di_标题输入页码", null), "" + currentPage, 0, 1,
                    5, 1, false);
            break;
        }
        if (i7 == 3)
        {
            if (!mailEnabledFlag)
                if (currentPage < pageCount)
                {
                    currentPage++;
                    resetRoles();
                    layoutRegistForm();
                }
            break;
        }

        if (i7 == 4)
        {
            pageState = 28;
            break;
        }
        break;
    case 52:
        int i8 = handleSysDetail();
        if (i8 != 0)
        {
            // Only result 1 returns to the list. Other non-zero results stay on the detail page.
            if (i8 == 1)
                pageState = 50;
        }
        return;
    case 53:
        int i9 = TipPanel.waitForResult();
        if (i9 == 0)
        {
            cancelResUpdate();
            pageState = 28;
        }
        else if (i9 == 1)
        {
            // The channel comes from dTextList[0] and the resource from dTextList[1], so dTextList
            // needs two entries. The buffer size comes from option 12.
            BaseRes.addHttpResChannel(valneRen.SessionInfo.getResServer(), dTextList[0], 5120);
            BaseRes.setResBufSize(ConfigData.bufferSizes[ConfigData.getOptionIndex(12)]);
            startResLoad(0, dTextList[1]);
            pageState = 40;
        }
        break;
    case 54:
        long l6 = pollCharatorInput();
        // 0 means go back, and a positive value is the chosen character id. Negative values mean
        // no choice yet.
        if (l6 == 0L)
            pageState = 28;
        else if (l6 > 0L)
        {
            sendSelectCharacterRequest(l6);
            showServerListPanel(1);
        }
        break;
    case 55:
        int i10 = TipPanel.waitForResult();
        if (i10 == 0)
        {
            // Result 0 opens a page chosen by channel-id prefix and then exits. Result 1 returns
            // to 56 when entered from page 38, otherwise to the connection phase.
            if (valneRen.SessionInfo.getChannelId().startsWith("000037"))
                BaseUtil.browseURL("http://g.uc.cn");
            else if (valneRen.SessionInfo.getChannelId().startsWith("000038"))
                BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026");
            else
                BaseUtil.browseURL("http://9Game.CN/Url.Aspx?Id=1026&Type=Go");
            BaseUtil.exit();
        }
        else if (i10 == 1)
            if (prevPageState == 38)
                pageState = 56;
            else
                pageState = getConnPhase();
        break;
    case 56:
        Menus.LoginMenu.updateLoginMenu();
        break;

    case PAGE_FOLLOW_UP:
        if (stepLoginState() == 0)
            pageState = 28;
        break;
    }

  }

    /**
     * The first switch draws the dimmed back buffer behind every page except 28, 32, 38, 0 and 30,
     * which paint the whole screen themselves.
     */
    public static void drawCurrentPage()
  {
    switch (pageState)
    {
    case 28:
        break;
    case 32:
        break;
    case 38:
        break;
    case 0:
        break;
    case 30:
        break;
    default:
        DialogScreen.drawBackBuffer();
        // Draw mode 1 shows the back buffer without the dark layer.
        if(DialogScreen.getDrawMode()!=1) {
            BasePaint.fillAlphaRect(0x000000, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }

        break;

    }
    switch (pageState)
    {
    case 4:
        drawRegisterInput();
        break;
    case 30:
        drawRegistInput();
        break;
    case 32:
        drawStep();
        break;
    case 21:
        drawHelpPage();
        break;
    case 38:
        // The buffered paint must end before the option screen draws, and the frame is closed
        // after it.
        DialogScreen.endBufferPaint();
        enterGameOption();
        DialogScreen.endFrame();
        break;
    case 8:
        drawBindKeys();
        break;
    case 46:
        drawRegistSuccess();
        break;
    case 20:
        CountryPanel.drawIllustration(null, (short) 3081);
        break;
    case 9:
        drawBindingPage();
        break;
    case 10:
        drawInputFields();
        break;
    case 34:
        drawFindAccount();
        break;

    case 36:
        drawResume();
        break;
    case 28:
        drawLoginScreen();
        break;
    case 44:
        CountryPanel.drawIllustration(TextRes.getText(2189, "di_游戏关于", null), (short) -1);
        break;
    case 48:
        TipPanel.drawDefaultPanel();
        break;


    case 40:
        drawResourceUpdate();
        break;
    case 42:
        drawTreatyPage((short) 3306);
        break;
    case 53:
        TipPanel.drawDefaultPanel();
        break;
    case 54:
        drawCharatorList();
        break;
    case 0:
        if (GameConfig.getChannelId().equals("UCZBIOS")
                || GameConfig.getChannelId().equals("UCDWSGIOS"))
            Menus.UcPay.onUcInit();
        else
            Menus.UcChannel.checkConfigStep();
        break;
    case 50:
        drawActivityList();
        break;
    case 52:
        drawDetailPanel();
        break;
    case 55:
        TipPanel.drawDefaultPanel();
        break;
    case 56:
        Menus.LoginMenu.handleMenuTab();
        break;

    case PAGE_FOLLOW_UP:
        tickLoginState();
        break;

    case 59:
        DialogScreen.drawDialog();
        break;
    case 60:
        DialogScreen.drawDialog();
        break;

    case PAGE_REFRESH:
        // The login screen is drawn first, then the tinted layer, then the activity code on top.
        drawLoginScreen();
        BasePaint.fillAlphaRect(DialogScreen.themeColors[2], 50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        drawActivityCode();
        break;

    }
    // Overlays are drawn after the page switch so they stay on top. The status message takes
    // priority over the tip panel.
    if (loginState >= 0)
        drawStatusMessage();
    else if (TipPanel.isSpecialState())
    {
        BasePaint.fillAlphaRect(0x000000, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        TipPanel.drawDefaultPanel();
    }
  }








  /**
   * s8 indexes both countryItems and countryNames2, so both need a row at s8 of at least
   * countryItems[s8].length entries.
   */
  public static void openCountryList(short s8)
  {
    countryIndex = 0;
    countryId = s8;
    countryFlags = new short[countryItems[s8].length];
    for (int i6 = 0; i6 < countryItems[s8].length; i6++)
        countryFlags[i6] = BattleScene.lookupResId(countryNames2[s8][i6]);

    countryTextWidth = (short) (panelWidth2 - 30 - 10);
    countryItemHeight = 55;

    UiWidgets.ScrollList.removeList("chooseCountry");
    if (UiWidgets.ScrollList.addList("chooseCountry", new short[]
    { (short) (TipPanel.innerX + 5), (short) (TipPanel.innerTop + 5), (short) (TipPanel.innerWidth - 15),
            (short) (TipPanel.innerBottom - 15 - panelMargin) }) == 0)
    {
        for (int i6 = 0; i6 < countryItems[s8].length; i6++)
            UiWidgets.ScrollList.addItem("chooseCountry", countryItemHeight);
    }
    centerX = (int) (panelWidth2 / 3);

    // Button widths grow with the screen. Width 240 gives a return width of 50 and a button width
    // of 70, and width 480 gives 60 and 80.
    int returnWidth = BaseUtil.getScreenW() * 10 / 240 + 40;
    int buttonWidth = BaseUtil.getScreenW() * 10 / 240 + 60;

    String[] command_id = new String[]
    { "countrylist_change", "countrylist_illu", "countrylist_return" };

    UiWidgets.MenuManager.removeGroup("chooseCountry", true);
    UiWidgets.CommandBuffer.addCommand(command_id[0], 8, 3137, 3137, "国家", buttonWidth);
    UiWidgets.CommandBuffer.addCommand(command_id[1], 8, 3139, 3139, "选国说明", buttonWidth);
    UiWidgets.CommandBuffer.addCommand(command_id[2], 8, 2547, 2547, "", returnWidth);

    if (UiWidgets.MenuManager.addGroup("chooseCountry") == 0)
    {
        // All three buttons share one row: left edge, centred, and right edge.
        int i6 = TipPanel.innerY + TipPanel.innerHeight - 5 - panelMargin;
        UiWidgets.MenuManager.addItemWithPosition("chooseCountry", command_id[0], TipPanel.innerX + 5, i6);
        UiWidgets.MenuManager.addItemWithPosition("chooseCountry", command_id[1], (BaseUtil.getScreenW() - buttonWidth) / 2, i6);
        UiWidgets.MenuManager.addItemWithPosition("chooseCountry", command_id[2], TipPanel.innerX + TipPanel.innerWidth - 5 - returnWidth, i6);
    }
    countryPageState = 0;
  }

  /**
   * s8 is not used. The payload is s13, the session, s9 and s10, then s11 and s12 only when
   * non-null, then a trailing byte 1, so the length varies.
   */
  public static void sendFcmVerify(String s8, String s9, String s10, String s11, String s12, String s13)
  {
    String s14 = valneRen.conn.NetClient.getSession();
    BaseIO.openDos("reqFCMVerify");
    BaseIO.writeUTF("reqFCMVerify", s13);
    BaseIO.writeUTF("reqFCMVerify", s14);
    BaseIO.writeUTF("reqFCMVerify", s9);
    BaseIO.writeUTF("reqFCMVerify", s10);
    if (s11 != null)
        BaseIO.writeUTF("reqFCMVerify", s11);
    if (s12 != null)
        BaseIO.writeUTF("reqFCMVerify", s12);
    BaseIO.writeByte("reqFCMVerify", (byte) 1);
    byte b15[] = BaseIO.dos2DataArray("reqFCMVerify");
    BaseIO.closeDos("reqFCMVerify");
    valneRen.conn.NetSender.sendPacket((short) 4132, b15);
  }

    /**
     * Page 9 handler. Field indices 0 to 2 are account, password and phone, 3 confirms, and 4 goes
     * back.
     */
    public static void handleBindingInput()
    {
        // 绑定确认弹层打开时只处理弹层结果
        if (bindingPending)
        {
            // Result 0 submits and closes, result 1 closes, and other results keep waiting.
            int i6 = TipPanel.waitForResult();
            if (i6 == 0)
            {
                submitBinding();
                bindingPending = false;
            }
            else if (i6 == 1)
                bindingPending = false;
            return;
        }

        String s8 = BaseInput.getText("bindingAccount");
        // Empty input keeps the stored value, so emptying a box here does not clear the field.
        if (!s8.equals(""))
            accountText = s8;
        String s9 = BaseInput.getText("bindingPassWord");
        if (!s9.equals(""))
            passwordText = s9;
        String s10 = BaseInput.getText("bindingTelNum");
        if (!s10.equals(""))
            telNumText = s10;

        // On platform form 3 the inline text box for the focused field is re-shown on every call.
        // Text is read with the stored value as the fallback.
        if (BaseExt.getCurPatForm() == 3)
        {
            accountText = BaseInput.getText("bindingAccount", accountText);

            passwordText = BaseInput.getText("bindingPassWord", passwordText);

            telNumText = BaseInput.getText("bindingTelNum", telNumText);

            // Length limits are 16 for the account, 10 for the password and 11 for the phone.
            if (accountStatus == 0)
                BaseInput.showText(1, "bindingAccount",
                        TextRes.getText(1366, "di_账号", null), accountText, 0,
                        3, 16, 0, false);
            else if (accountStatus == 1)
                BaseInput.showText(1, "bindingPassWord", TextRes.getText(1367, "di_密码", null),
                        passwordText, 0, 3, 10, 0, true);
            else if (accountStatus == 2)
                BaseInput.showText(1, "bindingTelNum",
                        TextRes.getText(1536, "di_标题手机号码", null), telNumText,
                        0, 3, 11, 0, true);
        }

        // The index is read before handleInput, so actions use the selection from before this
        // call's movement.
        accountStatus = UiWidgets.MenuManager.getSelectedIndex(accountKey);
        String s11 = UiWidgets.MenuManager.handleInput(accountKey, 3);
        // Actions fire only when the returned command string ends with "2".
        if (s11.endsWith("2"))
            if (accountStatus == 0)
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "bindingAccount",
                        TextRes.getText(1366, "di_账号", null), accountText, 0, 3, 16,
                        0, false);
            else if (accountStatus == 1)
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "bindingPassWord",
                        TextRes.getText(1367, "di_密码", null), passwordText, 0, 3, 10,
                        0, true);
            else if (accountStatus == 2)
                BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, "bindingTelNum",
                        TextRes.getText(1536, "di_标题手机号码", null), telNumText,
                        0, 3, 11, 0, true);
            else if (accountStatus == 3)
            {
                TipPanel.showDialog(TextRes.getText(1478, "di_提示确定绑信", null), 0);
                bindingPending = true;
            }
            else if (accountStatus == 4)
                layoutAccountMenu();
    }

    public static void drawBindingPage()
    {
        drawFrame(1635);
        UiWidgets.MenuManager.drawGroupFull(accountKey, true, false);

        for (int i6 = 0; i6 < 3; i6++)
        {
            int i7 = UiWidgets.MenuManager.getItemX(accountKey,
                    accountKeys[i6]);
            int i8 = UiWidgets.MenuManager.getItemY(accountKey,
                    accountKeys[i6]);
            int i9 = UiWidgets.CommandBuffer.getArgValueByName(accountKeys[i6]);
            int i10 = UiWidgets.CommandBuffer.getCachedValueByName(accountKeys[i6]);

            short iconId = bindIcons[i6];
            String s11;
            if (i6 == 0)
                s11 = accountText;
            else if (i6 == 1)
            {
                // The password shows a fixed six asterisks, but on form 3 it shows one asterisk
                // per character.
                s11 = passwordText.equals("") ? "" : "******";

                if (BaseExt.getCurPatForm() == 3)
                {
                    s11 = "";
                    for (int i12 = 0; i12 < passwordText.length(); i12++)
                        s11 = s11 + "*";
                }
            }
            else if (i6 == 2)
                s11 = telNumText;
            else
                s11 = "";

            BaseRes.drawPng(iconId, i7, i8 + (i10 - BaseRes.getResHeight(iconId, 0)) / 2, 0);
            // Every box is offset by the width of bindIcons[2], so all three boxes line up
            // whatever the row's own icon is.
            TipPanel.drawInputBox(i7 + BaseRes.getResWidth(bindIcons[2], 0) + 4, i8, i9, i10, s11, accountStatus == i6);
        }

        int i10 = UiWidgets.MenuManager.getItemX(accountKey, accountKeys[0]);
        int i11 = BaseUtil.getScreenH();
        // The agreement text starts 20 pixels below item 4 and is given half the screen height.
        int i12 = UiWidgets.MenuManager.getItemY(accountKey, accountKeys[4]) + 20;

        int i13 = 8708054;
        int i14 = 19736;

        TipPanel.drawOutlineRect('\n' + agreementText, i10, i12, i10, i12, panelWidth2 - 30, i11 / 2, i13, i14);
        TipPanel.drawOutlinedString(TextRes.getText(1404, "di_绑定说明", null), i10, i12, 16737288, 4851720, 0);

        // The confirm overlay is drawn last so it covers the form.
        if (bindingPending)
        {
            BasePaint.fillAlphaRect(1714690, 80, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
            TipPanel.drawDefaultPanel();
        }
        return;
    }

}
