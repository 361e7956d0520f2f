package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.conn.NetClient;
import valneRen.conn.NetSender;
import valneRen.conn.PacketBuilder;
import valneRen.data.AccountStore;
import valneRen.data.BattleDataCodec;
import valneRen.data.GameDataLoader;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable;
import valneRen.data.ResIdMapping;
import valneRen.data.TextRes;
import valneRen.gameHD.MainMenuPage;

public class AccountBindPage {

    public static final String agreementText;
    public static final String[] netMessages;
    public static final String registTelKey = "registTel";

    public static String accountName = null;    //记录登陆输入的账号
    public static String accountPwd = null;    //记录登陆输入的密码
    public static boolean autoLogin = false; //记录选择的自动登陆
    public static int listRowCount;

    public static final int PAD_SMALL = 4;
    public static int baseX;
    public static int baseY;
    public static int fontHeight2 = BasePaint.getFontHeight();

    //登陆相关
    public static int loginState;									// 登陆状态
    public static boolean bEnabledFlag = false;                            //  登陆完成后是否激活flag

    public static String g3TextValue;
    public static int cursorIndex2;
    public static int activationFlags = 0;                // 激活标识组合值, 0 表示不激活
    public static String activationCode = null;            // 激活码

    public static int challengeTextHeight;                            // 挑战提示文本的高度
    public static String challengeText;                                // 挑战提示文本
    public static int fieldWidth;
    public static int barHeight;
    public static int agreeBtnWidth;
    public static int challengeHeight;                                // 0:焦点在挑战列表 1:焦点在按钮组

    public static final short titleTextId = 1628;
    public static final int RES_TITLE = 1746;
    public static final short RES_ID_BACK = 1751;
    public static final short RES_ACT = 1731;
    public static final short MAX_SCRIPT_ID = 1687;
    public static final int TREATY_CODE_OFFSET = 1622;

    public static int pageState;
    public static byte registSucFlag;                                        // 协议是否已阅读完
    public static byte notifyFlag;                                            // 协议当前页
    public static String[] pageTextList;                                      // 协议分页文本

    public static final String[] buttonLabels;

    public static short[] jobIdList;

    public static String[] categoryKeys;
    // 按类型存储的活动列表
    public static String[][] activityTitles;
    public static String[][] activityDescs;
    public static String[][] activityDetails;
    public static int[][] accountDataTable;
    public static int[][] activityLevels;
    public static String[][] activityNotes;
    public static byte[][] activityCategories;
    public static byte[][] activityFlags;
    public static String[][] activityImages;
    public static String[][] activityExtras;

    public static String[][][] activityResPaths;                                // 各活动资源路径
    public static int[][] activityOrders;
    public static int cursorCategory;
    public static String activityKey;							// 列表key

    public static byte modeEighth;
    public static byte codeKick;
    public static byte cardSlot;
    public static byte codeError;
    public static byte displayMode;
    public static byte subMode;

    public static final String PROMPT_TEXT;

    public static final String[] MENU_ITEMS;

    public static boolean autoLogin2;

    public static int[] challengeIndexes;

    /**
     * 处理登录提示框的按键结果
     */
    public static void updateLoginState() {
        // Negative dialog results are shifted by 100, so -100 becomes 0 (the confirm case checked
        // below) and -99 becomes 1.
        int errorCode = DrawUtil.getDialogResult();
        if (errorCode < 0) {
            errorCode += 100;

            // These states ignore a negative result and leave the result code as it is.
            switch (loginState) {
                case 0:
                case 1:
                case 12:
                case 14:
                case 24:
                case 28:
                    break;
                case 2:
                    showServerListPanel(1);
                    String[] tempArrayOne = defaultAccountSuffixes;
                    // Entries 0 and 1 of defaultAccountSuffixes are sent as name and password
                    // after the panel is switched.
                    NetSender.send((short) 0x1000, PacketBuilder.buildLogin(tempArrayOne[0], tempArrayOne[1]));
                    BaseUtil.println("发起登录：name=" + defaultAccountSuffixes[0]);
                    break;
                case 18:
                    resetResultCode();
                    if (ConfigData.isUnifiedLogin()) {
                        ConfigData.showLoginBackground = false;
                        BasePaint.clearImage("loginBakImage");
                        BasePaint.clearImage(PageNav.backgroundImage);
                        // Images are released before the world load starts. Platforms other than
                        // j2me also drop loaded resources.
                        BaseRes.clearAllImg();
                        if (!PlatformInfo.getPlatform().equals("j2me"))
                            BaseRes.clearRes();

                        WorldPage.prepareLoad(2);
                        PageMain.setStatus(64);
                        WorldPage.startLoad(2);
                        short[] hotLoadtexts = ResIdMapping.remapTable;
                        // cursorIndex2 must be a valid index into ResIdMapping.remapTable.
                        ConfigData.startGame(g3TextValue, (hotLoadtexts[cursorIndex2]));
                    } else {
                        resetStage();
                    }
                    break;
                case 23:
                    if (errorCode == 0)
                        confirmPrompt();
                    else
                        resetResultCode();
                    break;
                case 29:
                    resetResultCode();
                    if (errorCode == 0) {
                        openUpdateUrl();
                    }
                    break;
                case 39:
                    // The connection phase is read before the result is reset. Phase 0 opens the
                    // login form, 1 requests a guest account, 2 registers with the default
                    // account, and any other value only resets.
                    int screenChan = getConnPhase();
                    resetResultCode();
                    if (screenChan == 0) {
                        showLoginForm();
                    } else if (screenChan == 1) {
                        sendLoginRequest("vistor4", "123456", "123456", null, 1);
                        DrawUtil.showWaitingMessage(TextRes.get(1368, "di_游客生成", null));
                        // The wait scales with the number of hosts. For example, 3 hosts give
                        // 90000 ms.
                        DrawUtil.setWaitTimeout(SessionInfo.hosts.length * 30000);
                    } else if (screenChan == 2) {
                        String[] account = defaultAccountSuffixes;
                        sendLoginRequest(account[0], account[1], account[2], "", 0);
                        DrawUtil.showWaitingMessage(TextRes.get(1375, "di_注册中", null) + "..." + '\n'
                                + TextRes.get(1366, "di_账号", null) + ":" + defaultAccountSuffixes[0] + '\n'
                                + TextRes.get(1367, "di_密码", null) + ":" + defaultAccountSuffixes[1]);
                        // Registration waits one extra host slot. For example, 3 hosts give 120000
                        // ms.
                        DrawUtil.setWaitTimeout(30000 * (SessionInfo.hosts.length + 1));
                    }
                    break;
                default:
                    resetResultCode();
                    break;
            }
        } else if (errorCode == 200) {
            switch (loginState) {
                case 0:
                    showServerListPanel(6);
                    break;
                case 1:
                    showServerListPanel(7);
                    break;
                case 14:
                    showServerListPanel(17);
                    break;
                case 28:
                    showServerListPanel(37);
                    break;
                default:
                    showServerListPanel(35);
                    break;
            }
        } else if (loginState == 38) {
            // This blocking config request runs only in state 38 with a result that is neither
            // negative nor 200. Its return value selects the message: -1, 0, or any other value.
            int screenChan = BaseIO.httpConfig(SessionInfo.getConfigUrl());

            showServerListPanel(39);
            if (screenChan == -1) {
                // The message goes into the slot of whatever loginState holds after the panel
                // switch.
                netMessages[loginState] = TextRes.get(1512, "di_提示配置失败", null);
            } else if (screenChan == 0) {
                netMessages[loginState] = TextRes.get(1513, "di_提示配置代理", null);
            } else {
                netMessages[loginState] = TextRes.get(1514, "di_提示配置直连", null);
            }
        }

    }

    /**
     * 绘制挑战信息界面
     */
    public static void drawChallengeList() {
        // 描绘整体区域
        ScreenState.drawBackground((short) 3542);
        // 描绘按钮组
        UiWidgets.MenuManager.drawGroupFull("ChallengeOneCom", challengeHeight == 1, false);

        int bgX = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[0];//x轴位置
        int bgY = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[1];//y轴位置
        int bgWidth = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[2];//宽度
        int bgHeight = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[3];//高度
        // 绘制提示信息
        int padding = 5;
        DrawUtil.drawFrame(5, bgX, DrawUtil.contentTop + padding, DrawUtil.contentWidth - 2 * padding, challengeTextHeight);
        DrawUtil.drawClippedText(challengeText, bgX + padding, DrawUtil.contentTop + 2 * padding, bgX + padding, DrawUtil.contentTop + padding, DrawUtil.contentWidth - 2 * padding, challengeTextHeight, 0x7EF8C3, 0);

        // 提示箭头
        int res_height = BaseRes.getResHeight(3538, 0);
        int resY = DrawUtil.contentTop + padding + challengeTextHeight;
        // The arrow is centred in the gap between the prompt frame and the list. For example, a
        // gap of 80 to 120 and an arrow 20 high put it at 90.
        BaseRes.drawPng(3538, bgX, resY
                + (bgY - resY - res_height) / 2, 0);

        if (UiWidgets.ScrollList.getItemCountByName("ChallengeOneCom") > 0) {
            // 绘制滚动条
            UiWidgets.ScrollList.drawList("ChallengeOneCom", bgX + bgWidth, bgY, bgHeight);

            // Row height is bounds index 5 divided by the item count, minus 3. For example, 300
            // and 5 items give 57.
            int itemHeight = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[5]
                    / UiWidgets.ScrollList.getItemCountByName("ChallengeOneCom") - 3;
            int offsetY0 = UiWidgets.ScrollList.getBoundsByName("ChallengeOneCom")[4];
            int[] oldClipC = BasePaint.getClip();
            // The clip starts 3 pixels above the list so the top edge of the focus frame, drawn 3
            // pixels above its row, stays visible.
            BasePaint.setClip(bgX, bgY - 3, bgWidth, bgHeight);
            for (int i = 0; i < UiWidgets.ScrollList.getItemCountByName("ChallengeOneCom"); i++) {
                int iY = UiWidgets.ScrollList.getItemOffsetByName("ChallengeOneCom", i);
                // A row is drawn if any part of it, after subtracting the scroll offset, overlaps
                // the list window.
                if (iY + itemHeight - offsetY0 > 0
                        && iY - offsetY0 <= bgHeight) {
                    // 如果按钮部分在选择框显示区域,则显示按钮
                    boolean selectFlag = UiWidgets.ScrollList.getSelectedByName("ChallengeOneCom")
                            == i && challengeHeight == 0;
                    int iY0 = bgY + iY;
                    int iY1 = iY0 - offsetY0;
                    // 绘制小底板
                    DrawUtil.drawFrame(5, bgX, iY1, bgWidth, itemHeight);

                    //绘制文字
                    int drawY = iY1 < bgY ? bgY : iY1;
                    // Text is clipped to the part of the row inside the list. For example, with
                    // bgY 100, height 200, row top 280 and row height 50, only 20 pixels are
                    // drawn.
                    int drawHeight = drawY + itemHeight > bgY + bgHeight ? bgY + bgHeight - drawY : itemHeight;
                    int drawX = bgX + padding * 2;
                    // challengeIndexes must have one valid index into activityDescs[2] for every
                    // list item.
                    String msg = "" + activityDescs[2][challengeIndexes[i]];
                    DrawUtil.drawClippedText(msg, drawX, iY1 + (itemHeight - fontHeight2) / 2, drawX, drawY, bgWidth, drawHeight, 0x7EF8C3, 0);

                    // 绘制焦点框
                    if (selectFlag) {
                        // The focus frame extends 2 pixels beyond the row on each side and 3
                        // pixels above and below.
                        DrawUtil.drawFrame(3, bgX - 2, iY0 - offsetY0 - 3, bgWidth + 4, itemHeight + 3 * 2);
                    }
                }
            }
            // The clip must be restored before the hint bar is drawn outside the list area.
            BasePaint.setClip(oldClipC[0], oldClipC[1], oldClipC[2], oldClipC[3]);
            int topX = bgX;
            int topY = DrawUtil.contentY + DrawUtil.contentHeight - barHeight - barHeight / 2;
            int left = BaseUtil.getScreenW() - DrawUtil.marginX * 2 - 20;
            DrawUtil.drawHintBar(topX, topY, 10, left, "", false);
        } else {
            // 绘制小底板
            DrawUtil.drawFrame(5, bgX, bgY, bgWidth, bgHeight);

            //绘制文字
            int drawX = bgX + padding;
            DrawUtil.drawText(TextRes.get(1443, "di_无挑战服", null),
                    drawX, bgY + padding * 2, 0x7EF8C3, 0, 0);
        }
    }

    /**
     * 解析创建角色的返回码并切换到对应界面
     */
    public static void onCreatePlayerData(byte[] data) {

        BaseIO.openDis(data, "createPlayer");
        byte createCode = BaseIO.readByte("createPlayer");
        // The message string is read only to consume it and is not used.
        BaseIO.readUTF("createPlayer");
        if (createCode == 0) {
            showServerListPanel(18);
        } else if (createCode == 1) {
            showServerListPanel(19);
        } else if (createCode == 2) {
            showServerListPanel(20);
        } else if (createCode == 3) {
            showServerListPanel(21);
        } else if (createCode == 4) {
            // Code 4 and every unknown code lead to the same panel.
            showServerListPanel(22);
        } else {
            showServerListPanel(22);
        }
        // 关闭数据流
        BaseIO.closeDis("createPlayer");
    }

    /**
     * 登陆返回 解析数据
     */
    public static void onLoginResult(String tag) {
        // The stream for tag must already be open and positioned at the status byte, which is
        // followed by a message string.
        byte status = BaseIO.readByte(tag);
        String exceptionMsg = BaseIO.readUTF(tag);

        if (ConfigData.getGameId() == 1) {
            if (status == 0) {
                DrawUtil.setLoadingVisible(false);
            } else if (status == -1) {
                RolePage.requestRoleList(NetClient.getServerUrl(), NetClient.getSession(), PlatformInfo.getDeviceInfo());
                exceptionMsg = exceptionMsg + '\n' + TextRes.get(1451, "di_重求角色", null);
                DrawUtil.showWaitingMessage(exceptionMsg);
            } else {
                DrawUtil.showAlert(exceptionMsg);
            }
        } else {
            // For other game ids, the result code is reset before the status is checked.
            resetResultCode();
            if (status == 0) {
                DrawUtil.setLoadingVisible(false);
            } else { //其他错误返回
                DrawUtil.showAlert(exceptionMsg);
            }
        }

    }

    /**
     * Returns 0 when the page is not visible or the exit button is activated, and -1 while the
     * treaty stays open.
     */
    public static int updateTreatyInput() {
        // 如果当前不可见则不执行
        if (ScreenState.getVisibleState() == 0) {
            return 0;
        }

        // 1.阅读到底后切换按钮状态
        int keyState = UiWidgets.VerticalPanelCache.handleInput("treaty", registSucFlag == 0 ? 3 : 2);
        // Entry index 3 reaching index 7 counts as scrolled to the end.
        if (keyState == 2
                || UiWidgets.VerticalPanelCache.getEntry("treaty")[3]
                >= UiWidgets.VerticalPanelCache.getEntry("treaty")[7]) {
            registSucFlag = 1;
            if (keyState == 2) {
                BaseInput.clearState();
            }
        }

        // 2.焦点回到文本区
        byte curSelect = UiWidgets.MenuManager.getSelectedIndex("treaty");
        // Key 1 on the first button moves focus back to the text area.
        if (BaseInput.isSingleKeyPressed(1) && registSucFlag == 1
                && curSelect == 0) {
            registSucFlag = 0;
            BaseInput.clearState();
        }

        // 3.后退键选中最后一个按钮
        if (BaseInput.isSingleKeyPressed(262144)) {
            DrawUtil.onBackKey();
            // The back key selects the last button, which is one below the free index.
            UiWidgets.MenuManager.setSelectedIndex("treaty", (UiWidgets.MenuManager.getFreeIndex("treaty") - 1));
            BaseInput.clearState();
        }

        // curSelect was read before the back key moved the selection, so on the frame the back key
        // is pressed, the action acts on the earlier selection.
        if (UiWidgets.MenuManager.handleInput("treaty", registSucFlag == 1 ? 3 : 2).endsWith("2")) {
            if (curSelect == 0) {
                // The page index stays within 0 to pageTextList.length - 1, and each change lays
                // the text out again.
                if (notifyFlag > 0) {
                    notifyFlag--;
                    layoutTreaty(pageTextList[notifyFlag]);
                }
            } else if (curSelect == 1) {
                if (notifyFlag < pageTextList.length - 1) {
                    notifyFlag++;
                    layoutTreaty(pageTextList[notifyFlag]);
                }
            } else if (curSelect == 2) {
                // Once pageTextList is null, drawTreatyPage must not run again, because it indexes
                // this array.
                pageTextList = null;
                return 0;
            }
        }

        return -1;
    }

    /**
     * 绘制登陆状态提示信息
     */
    public static void drawStatusMessage() {
        // State 23 is drawn without the dimming overlay.
        if (loginState != 23) {
            BasePaint.fillAlphaRect(ScreenState.themeColors[2],
                    50, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        }
        String message = netMessages[loginState];
        if (loginState == 2) {
            // State 2 appends the default account name and password to the message.
            message += TextRes.get(1409, "di_您的账号", null) + defaultAccountSuffixes[0] + "，"
                    + TextRes.get(2132, "di_密码为", null) + "：" + defaultAccountSuffixes[1] + "。";
        }
        DrawUtil.drawMessage(message, ScreenState.themeColors[0], 14, 0);
    }

    /**
     * 解析服务器返回的游戏登录数据
     */
    public static void onGameLoginData(byte[] data) {

        BaseIO.openDis(data, "gameLogin");
        // Every read below must follow the server's field order exactly, since moving or dropping
        // one read shifts all later fields. Both leading bytes must be 0. If the first is not, the
        // second is never read, which does no harm because the stream is closed either way.
        if (BaseIO.readByte("gameLogin") == 0 && BaseIO.readByte("gameLogin") == 0) {
            if (ConfigData.getGameId() != 1)
                AccountStore.saveAccount(accountName, autoLogin ? accountPwd : "", Menus.LoginMenu.serverName, autoLogin);//保存密码信息
            if (autoLogin2)
                ConfigData.applyAutoLogin();
            // 记录时间数据
            PageMain.setCurTime(BaseIO.readLong("gameLogin"));
            PlayerData.clear();
            PlayerData.load("gameLogin");

            RecordTable.loadTables("gameLogin");

            PlayerData.setTimestamp(BaseIO.readLong("gameLogin"));

            // Any non-empty string sets the flag.
            MainMenuPage.hasExtraFlag = !BaseIO.readUTF("gameLogin").equals("");

            byte flag10 = BaseIO.readByte("gameLogin");
            boolean flag11 = BaseIO.readBoolean("gameLogin");
            MainMenuPage.typeFlag = flag10 == 1;
            MainMenuPage.loginTime = BaseUtil.getCurTime();
            PlayerData.setEnabled(flag11);

            MainMenuPage.noticeFlag = BaseIO.readByte("gameLogin") == 1;

            // 加载游戏数据
            GameDataLoader.load("gameLogin");
            MainMenuPage.levelFlag = BaseIO.readByte("gameLogin") > 1;
            MainMenuPage.optionFlag = BaseIO.readBoolean("gameLogin");
            MainMenuPage.pendingFlag = false;

            MainMenuPage.refreshFlag = false;
            SceneCache.cachedData = null;
            SceneCache.cachedInfo = null;
            SceneCache.cacheTime = 0;

            BattleDataCodec.showMode = BaseIO.readBoolean("gameLogin");
            MainMenuPage.extraOption = BaseIO.readBoolean("gameLogin");

            PageMain.pingshenSet(BaseIO.readByte("gameLogin"));

            MainMenuPage.featureFlag = BaseIO.readBoolean("gameLogin");

            exitToMenu();
            // The flag is set after exitToMenu and is read and cleared once by consumeLoginFlag.
            bEnabledFlag = true;

            // 清空事件
            BaseInput.clearState();

        }

        // The stream is closed whether or not login succeeded.
        BaseIO.closeDis("gameLogin");

    }

    public static void requestAreaType(String excludeRegion) {
        // excludeRegion is sent as typeId, and the target list is fixed.
        NetClient.request(9, "common/area/type.action?session="
                + NetClient.getSession() + "&channelId=" + SessionInfo.getChannelId()
                + "&gameKey=" + SessionInfo.getGameKey() + "&typeId=" + excludeRegion + "&target=11,12,13,14,15,16,17,18,19,20,21,91");
    }


    public static String[] defaultAccountSuffixes;

    public static String alterPwKey;

    public static String alterCmdKey;

    public static String authToken;
    public static short helpIndex;

    public static String pendingCommand;

    // 按激活标识位执行待处理的操作
    public static void dispatchPendingFlags() {
        // Bits are tested in priority order 1, then 2, then 4, and only one action runs per call.
        // For example, flags 6 runs reportActivate only. The flags are not cleared here.
        int activationFlags2 = activationFlags;
        if ((activationFlags2 & 1) == 1) {
            reportLoading();
        } else if ((activationFlags2 & 2) == 2) {
            reportActivate();
        } else if ((activationFlags2 & 4) == 4) {
            updateRole(pendingCommand);
        }
    }

    /**
     * 绘制协议分页界面
     */
    public static void drawTreatyPage(short layoutIndex) {
        // The page must be laid out before pageBounds is read.
        ScreenState.layoutPage(layoutIndex);
        short[] pageBound = ScreenState.pageBounds;
        DrawUtil.drawFrame(5, pageBound[0] + 5, pageBound[4] + 5, pageBound[2] - 10, pageBound[5] - 10);
        UiWidgets.MenuManager.drawGroupFull("treaty", true, true);
        ScreenState.drawPageIndicator(UiWidgets.MenuManager.getItemX("treaty", "treaty_pageinput")
                        + ScreenState.getIndicatorWidth() / 2,
                UiWidgets.MenuManager.getItemY("treaty", "treaty_pageinput"),
                notifyFlag + 1, pageTextList.length);

        short[] verbleiste = UiWidgets.VerticalPanelCache.getEntry("treaty");
        int textAreaWidth = verbleiste[2];
        boolean isOnTop = UiWidgets.VerticalPanelCache.drawEntry("treaty", verbleiste[0] + verbleiste[2],
                verbleiste[1] + 5, verbleiste[3] - 10);
        // When drawEntry returns false, the text area is widened by 20.
        textAreaWidth += isOnTop ? 0 : 20;
        BasePaint.setColor(0x7EF8C3);
        String treatyText = pageTextList[notifyFlag];
        // The text is shifted up by entry index 5 and clipped to the panel's inner area.
        BasePaint.drawStringRect(treatyText, verbleiste[0] + 5, verbleiste[1] - verbleiste[5] + 5,
                verbleiste[0] + 5, verbleiste[1] + 5, textAreaWidth - 10, verbleiste[3] - 10);
    }

    public static boolean consumeLoginFlag() {
        // Returns the flag once, then clears it.
        boolean curFlag = bEnabledFlag;
        bEnabledFlag = false;
        return curFlag;
    }

    /**
     * 解析活动配置表 并按类型归类到各活动列表
     */
    public static void parseConfigTable(String str) {
        // "-1", "-2" and "-3" are passed on as codes and no rows are parsed. Any other string
        // passes 0 and is parsed.
        if (str.equals("-1")) fillHeaderBytes(-1);
        else if (str.equals("-2")) fillHeaderBytes(-2);
        else if (str.equals("-3")) fillHeaderBytes(-3);
        else {
            fillHeaderBytes(0);

            // 行记录分割
            String[] rCategory = ExtAPI.split(str, "\n");
            int aLength = 0;
            if (rCategory != null)
                aLength = rCategory.length;
            // 字段定义
            String[] fCategory = new String[aLength];
            String[] fTitle = new String[aLength];
            String[] extTitle = new String[aLength];
            String[] fDesc = new String[aLength];
            String[] fDetail = new String[aLength];
            String[] fPic = new String[aLength];
            int[] fOrder = new int[aLength];
            int[] fParam = new int[aLength];
            int[] fRefreshRate = new int[aLength];
            byte[] fComm = new byte[aLength];
            String[] fExt = new String[aLength];
            byte[] fState = new byte[aLength];
            int[] typeCount = new int[categoryKeys.length];

            // 填充数据
            for (int i = 0; i < aLength; i++) {
                String rClm = rCategory[i];
                String[] cTbl = ExtAPI.split(rClm, "`");
                String gameId = cTbl[0];
                fCategory[i] = gameId;
                fTitle[i] = cTbl[1];
                // 未匹配的类型归入第2类
                int cMatch = 2;
                for (int j = 0; j < categoryKeys.length; j++) {
                    if (categoryKeys[j].equals(fCategory[i])) {
                        cMatch = j;
                        break;
                    }
                }
                // 活动行数统计
                typeCount[cMatch]++;
                fDesc[i] = cTbl[2];
                fDetail[i] = cTbl[3];
                fPic[i] = cTbl[4];
                fOrder[i] = BaseUtil.intValue(cTbl[5]);
                fParam[i] = BaseUtil.intValue(cTbl[6]);
                fComm[i] = (byte) BaseUtil.intValue(cTbl[7]);
                fExt[i] = cTbl[8];
                fState[i] = (byte) BaseUtil.intValue(cTbl[9]);
                fRefreshRate[i] = BaseUtil.intValue(cTbl[10]);
                extTitle[i] = cTbl[11];
            }

            String prefix = "/game/" + SessionInfo.getChannelId();
            // 按类型归类到各二维数组
            for (int id = 0; id < categoryKeys.length; id++) {
                int iCount = 0;
                for (int i = 0; i < aLength; i++) {
                    if (fCategory[i].equals(categoryKeys[id])) {
                        // 数组初始化
                        if (activityTitles[id] == null || activityTitles[id].length <= 0) {
                            activityTitles[id] = new String[typeCount[id]];
                            activityExtras[id] = new String[typeCount[id]];
                            activityDescs[id] = new String[typeCount[id]];
                            activityDetails[id] = new String[typeCount[id]];
                            activityFlags[id] = new byte[typeCount[id]];
                            accountDataTable[id] = new int[typeCount[id]];
                            activityLevels[id] = new int[typeCount[id]];
                            activityNotes[id] = new String[typeCount[id]];
                            activityCategories[id] = new byte[typeCount[id]];
                            activityImages[id] = new String[typeCount[id]];
                            activityResPaths[id] = new String[typeCount[id]][];
                            activityOrders[id] = new int[typeCount[id]];
                        }
                        // 数组填充
                        activityTitles[id][iCount] = fTitle[i];
                        activityDescs[id][iCount] = fDesc[i];
                        activityDetails[id][iCount] = fDetail[i];
                        activityFlags[id][iCount] = fState[i];
                        accountDataTable[id][iCount] = fParam[i];
                        // The levels table takes field 10 and the account table takes field 6.
                        activityLevels[id][iCount] = fRefreshRate[i];
                        activityNotes[id][iCount] = fExt[i];
                        activityCategories[id][iCount] = fComm[i];
                        // The picture field splits on "Y". The first part is the image and the
                        // rest are resource paths, so "aYbYc" gives image "a" and paths b and c.
                        String[] ctl = ExtAPI.split(fPic[i], "Y");
                        activityImages[id][iCount] = ctl[0];

                        if (ctl.length > 1) {
                            // "Y" 之后的各段为资源路径
                            activityResPaths[id][iCount] = new String[ctl.length - 1];
                            for (int j = 0; j < ctl.length - 1; j++) {
                                activityResPaths[id][iCount][j] = ctl[j + 1];
                            }
                        } else {
                            // Without extra parts, two default paths under the channel prefix are
                            // used.
                            activityResPaths[id][iCount] = new String[]{prefix + "/res/", prefix + "/other/"};
                        }
                        activityOrders[id][iCount] = fOrder[i];
                        activityExtras[id][iCount] = extTitle[i];
                        iCount++;
                    }
                }
            }

            // Runs only after every category has been filled.
            showLoginPartition2();
        }
    }

    public static void requestActivitySave() {
        NetClient.request(25, "operation/activity/save.action?channelCode="
                + SessionInfo.getChannelId() + "&clientType=" + SessionInfo.getClientType()
                + "&gameCode=" + SessionInfo.getGameKey()
                + "&clientVersion=" + SessionInfo.getClientVersion());
    }

    public static int activateCode() {
        String actCode = activationCode;
        // Returns -1 for a null or empty code, and 1 once the packet has been sent.
        if (actCode == null || actCode.equals("")) {
            DrawUtil.showAlert(TextRes.get(1520, "di_提示激活码空", null));
            return -1;
        } else {
            sendLoginPacket(activationCode, true);
            String msgTemp = TextRes.get(1445, "di_激活码", null) + ":" + activationCode
                    + '\n' + TextRes.get(1446, "di_正在激活", null);
            DrawUtil.showWaitingMessage(msgTemp);
            return 1;
        }
    }

    public static void initChallengeList() {
        // 结构清空
        UiWidgets.ScrollList.removeList(activityKey);
        // Rows are twice the font height but at least 50. For example, font 20 gives 50 and font
        // 30 gives 60.
        int itemHeight = fontHeight2 * 2;
        if (itemHeight < 50) {
            itemHeight = 50;
        }
        // Items are added only when addList returns 0, all with the same height.
        if (UiWidgets.ScrollList.addList(activityKey, jobIdList) == 0) {
            for (int i = 0; i < listRowCount; i++) {
                UiWidgets.ScrollList.addItem(activityKey, itemHeight);
            }
        }
    }
}
