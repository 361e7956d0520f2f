/*
 * Drives the start screen: a "press any key" splash, a three-item main menu over a centred
 * background, and an exit notice drawn over the menu. initialize refreshes the screen size, calls
 * UCZBIOSAPI.initializeUC for two iOS channel ids, loads a background image and builds the menu.
 * paint and handleKeyInput are then called each frame, and both branch on the shared state field.
 * The page is left by PageMain.setStatus with the next page code. While TipPanel.flagH is set, a
 * dimmed waiting overlay is drawn and input only polls TipPanel for its result.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.UCZBIOSAPI;

import valneRen.PageMain;
import valneRen.SessionInfo;
import valneRen.data.TextRes;

public class StartMenuPage {

    /**
     * STATE_MENU and STATE_NOTICE both draw the menu; STATE_NOTICE adds the exit dialog and routes
     * input to handleStatus.
     */
    public static int state;
    public static final int STATE_MENU = 0;
    public static final int STATE_NOTICE = 1;
    public static final byte STATE_PRESS_KEY = 2;
    public static boolean bgLoaded;
    /**
     * Only exposed through getReady and setReady in this class.
     */
    public static boolean ready;
    /**
     * Resource ids; in this class only 1729, 1723 and 1724 are used, as command icons in
     * showNoticeMenu.
     */
    public static final short TEXT_ID_1844 = 1844;
    public static final short TEXT_ID_1850 = 1850;
    public static final short TEXT_ID_1846 = 1846;
    public static final short TEXT_ID_1851 = 1851;
    public static final short TEXT_ID_1847 = 1847;
    public static final short TEXT_ID_1852 = 1852;
    public static final short TEXT_ID_1848 = 1848;
    public static final short TEXT_ID_1729 = 1729;
    public static final short TEXT_ID_1723 = 1723;
    public static final short TEXT_ID_1724 = 1724;
    /**
     * Last TipPanel.checkTimeout result, shifted by +100 when negative.
     */
    public static int statusCode;
    /**
     * Taken at class load and refreshed in initialize before the menu is laid out.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static final int fontHeight = BasePaint.getFontHeight();
    /**
     * Starts at -1 so the first splash paint increments it to 0.
     */
    public static byte pressFrame = -1;
    /**
     * Empty until loadBackgroundImage picks a file name; drawBackground uses whatever is stored.
     */
    public static String backgroundImage = "";
    public static String menuName = "menu";
    public static String exitTitle = TextRes.getText(1953, "di_提示退出游戏", null);

    /**
     * On the splash, draws the background and the prompt with one character raised 5 px; otherwise
     * draws the menu, the exit dialog in STATE_NOTICE, the waiting overlay when flagH is set, and
     * the version label.
     */
    public static void paint() {
        if (state == STATE_PRESS_KEY) {
            drawBackground();
            // the highlighted character moves on every third frame
            pressFrame++;
            String prompt = TextRes.getText(1641, "di_按任意键", null);
            String firstChar = TextRes.getText(2043, "di_标题无", null);
            int promptLen = prompt.length();
            // pressFrame cycles from 0 to 3 * length - 1, e.g. a 6-character prompt wraps at 18
            // and charIndex runs 0 to 5.
            if (pressFrame == promptLen * 3) {
                pressFrame = 0;
            }
            int charIndex = pressFrame / 3;
            String before = prompt.substring(0, charIndex);
            String current = prompt.substring(charIndex, charIndex + 1);
            String after = prompt.substring(charIndex + 1);
            // Characters are placed at fixed steps of charWidth, the width of the text for id
            // 2043, so the raised one sits at startX + charIndex * charWidth.
            int startX = (BaseUtil.getScreenW()
                    - BasePaint.getStringWidth(prompt)) / 2;
            int promptY = BaseUtil.getScreenH() - BasePaint.getFontHeight() * 2;
            int charWidth = BasePaint.getStringWidth(firstChar);
            TipPanel.drawOutlinedString(before != null ? before : "", startX,
                    promptY, 0, DialogScreen.colorList[0], 0);
            TipPanel.drawOutlinedString(current != null ? current : "",
                    startX + charIndex * charWidth, promptY - 5, 0,
                    DialogScreen.colorList[0], 0);
            TipPanel.drawOutlinedString(after != null ? after : "",
                    startX + (charIndex + 1) * charWidth, promptY, 0,
                    DialogScreen.colorList[0], 0);
        } else {
            drawMenu();
            if (state == STATE_NOTICE) {
                drawExitDialog();
            }
            if (TipPanel.flagH) {
                DialogScreen.fillTranslucentRect(DialogScreen.colorList[2], 50, 0, 0,
                        BaseUtil.getScreenW(), BaseUtil.getScreenH());
                TipPanel.drawWaiting();
            }
            // Right-aligned with a 4 px margin at y 1.
            TipPanel.drawOutlinedString(SessionInfo.getVersionLabel(),
                    screenWidth - 4
                            - BasePaint.getStringWidth(SessionInfo.getVersionLabel()),
                    1, DialogScreen.colorList[0], 0, 0);
        }
    }

    /**
     * Centred on screen, e.g. an 800-wide screen and a 1280-wide image give x = -240, cropping
     * both sides equally.
     */
    public static void drawBackground() {
        BasePaint.drawImage(backgroundImage,
                (screenWidth
                        - BasePaint.getImageWidth(backgroundImage)) / 2,
                (BaseUtil.getScreenH()
                        - BasePaint.getImageHeight(backgroundImage)) / 2,
                0, 0);
    }

    public static void drawExitDialog() {
        DialogScreen.fillTranslucentRect(DialogScreen.colorList[2], 50, 0, 0,
                BaseUtil.getScreenW(), BaseUtil.getScreenH());
        TipPanel.drawTip(exitTitle, 0, 0, 0);
    }

    public static void drawMenu() {
        drawBackground();
        UiWidgets.MenuManager.drawGroupFull(menuName, true, true);
    }

    public static boolean getReady() {
        return ready;
    }

    /**
     * Screen size is refreshed first because loadBackgroundImage and buildStartMenu read
     * screenWidth.
     */
    public static void initialize() {
        screenWidth = BaseUtil.getScreenW();
        screenHeight = BaseUtil.getScreenH();
        if (GameConfig.getOs().equals("IOS")) {
            if (GameConfig.getChannelId().equals("UCZBIOS")) {
                UCZBIOSAPI.initializeUC();
            } else if (GameConfig.getChannelId().equals("UCDWSGIOS")) {
                UCZBIOSAPI.initializeUC();
            }
        }
        loadBackgroundImage();
        buildStartMenu();
    }

    /**
     * Shows the exit notice in a 200-wide panel at y 50, centred, e.g. a 480-wide screen gives
     * panelX 140. Both commands get the width of resource 1729 plus 40, and handleStatus reads the
     * choice.
     */
    public static void showNoticeMenu() {
        state = STATE_NOTICE;
        short itemX = 200;
        short panelX = (short) ((BaseUtil.getScreenW() - itemX) / 2);
        String[] itemNames = new String[]{"1729", "1723"};
        int itemIconW = BaseRes.getResWidth(TEXT_ID_1729, 0) + 40;
        UiWidgets.CommandBuffer.addCommand(itemNames[0], 0, TEXT_ID_1729,
                TEXT_ID_1729, null, itemIconW);
        UiWidgets.CommandBuffer.addCommand(itemNames[1], 0, TEXT_ID_1723,
                TEXT_ID_1724, null, itemIconW);
        TipPanel.setupCommandPanel(panelX, 50, itemX, 120,
                itemNames, 0, 0, 0);
    }

    /**
     * Picks a background by platform and screen size, and each branch loads the chosen file with
     * BasePaint.newImage. Platform 2 splits at width 480 and platform 3 uses width limits of 480,
     * 800 and 960. Other platforms use background.png unless the channel test fails, in which case
     * the exact-resolution and band checks run.
     */
    public static void loadBackgroundImage() {
        if (BaseExt.getCurPatForm() == 2) {
            if (BaseUtil.getScreenW() > 480) {
                backgroundImage = "bak_1280.png";
            } else {
                backgroundImage = "bak_480.png";
            }
            BasePaint.newImage(backgroundImage);
        } else if (BaseExt.getCurPatForm() == 3) {
            // This local shadows the screenWidth field, which is left unchanged here.
            int screenWidth = BaseUtil.getScreenW();
            if (screenWidth <= 480) {
                backgroundImage = "bak_480.png";
            } else if (screenWidth <= 800) {
                backgroundImage = "bak_800.png";
            } else if (screenWidth <= 960) {
                backgroundImage = "bak_960.png";
            } else {
                backgroundImage = "bak_1280.png";
            }
            BasePaint.newImage(backgroundImage);
        } else if (!SessionInfo.getChannelNumber().equals("1003")
                && !SessionInfo.getChannelNumber().equals("1054")
                || SessionInfo.getChannelCode().equals("UCZB")
                || SessionInfo.getChannelCode().equals("XUCZB")
                        && (!SessionInfo.getChannelCode().equals("XUCZB")
                                || !GameConfig.getChannelId().equals("ucdwsg"))) {
            // With && binding tighter than ||, this branch is taken when the channel number is
            // neither 1003 nor 1054, when the code is UCZB, or when the code is XUCZB and the
            // channel id is not ucdwsg.
            backgroundImage = "background.png";
            BasePaint.newImage("background.png");
        } else {
            // Exact resolutions are tested first, e.g. 800x480 and 854x480 both map to
            // bak_800.png; channel 1054 gets bak_800x600 or bak_1024 on the larger exact sizes.
            if (BaseUtil.getScreenH() == 320
                    && BaseUtil.getScreenW() == 480) {
                backgroundImage = "bak_480.png";
            } else if (BaseUtil.getScreenH() == 360
                    && BaseUtil.getScreenW() == 640) {
                backgroundImage = "bak_640.png";
            } else if (BaseUtil.getScreenH() == 320
                    && BaseUtil.getScreenW() == 240) {
                backgroundImage = "bak_320.png";
            } else if (BaseUtil.getScreenH() == 240
                    && BaseUtil.getScreenW() == 320) {
                backgroundImage = "bak_240.png";
            } else if (BaseUtil.getScreenH() == 480
                    && (BaseUtil.getScreenW() == 800
                            || BaseUtil.getScreenW() == 854)) {
                backgroundImage = "bak_800.png";
            } else if (BaseUtil.getScreenH() == 600
                    && BaseUtil.getScreenW() == 800) {
                if (SessionInfo.getChannelNumber().equals("1054")) {
                    backgroundImage = "bak_800x600.png";
                } else {
                    backgroundImage = "bak_800.png";
                }
            } else if (BaseUtil.getScreenH() == 768
                    && BaseUtil.getScreenW() == 1024) {
                if (SessionInfo.getChannelNumber().equals("1054")) {
                    backgroundImage = "bak_1024.png";
                } else {
                    backgroundImage = "bak_800.png";
                }
            } else if (BaseUtil.getScreenH() <= 320
                    && BaseUtil.getScreenW() <= 240) {
                // Height bands follow and the first match wins, e.g. a 720x400 screen misses the
                // earlier bands and gets bak_800.png from the 360-480 band.
                backgroundImage = "bak_320.png";
            } else if (BaseUtil.getScreenH() >= 240
                    && BaseUtil.getScreenH() <= 320
                    && BaseUtil.getScreenW() <= 480) {
                backgroundImage = "bak_480.png";
            } else if (BaseUtil.getScreenH() >= 320
                    && BaseUtil.getScreenH() <= 360
                    && BaseUtil.getScreenW() <= 640) {
                backgroundImage = "bak_640.png";
            } else if (BaseUtil.getScreenH() >= 360
                    && BaseUtil.getScreenH() <= 480
                    && (BaseUtil.getScreenW() <= 800
                            || BaseUtil.getScreenW() <= 854)) {
                backgroundImage = "bak_800.png";
            } else if (BaseUtil.getScreenH() >= 480
                    && BaseUtil.getScreenH() <= 600
                    && (BaseUtil.getScreenW() <= 800
                            || BaseUtil.getScreenW() <= 854)) {
                if (SessionInfo.getChannelNumber().equals("1054")) {
                    backgroundImage = "bak_800x600.png";
                } else {
                    backgroundImage = "bak_800.png";
                }
            } else if (BaseUtil.getScreenH() >= 600) {
                if (SessionInfo.getChannelNumber().equals("1054")) {
                    backgroundImage = "bak_1024.png";
                } else {
                    backgroundImage = "bak_800.png";
                }
            } else if (SessionInfo.getChannelNumber().equals("1054")) {
                if (BaseUtil.getScreenH() <= 480) {
                    backgroundImage = "bak_800.png";
                } else {
                    backgroundImage = "bak_1024.png";
                }
            } else {
                backgroundImage = "bak_800.png";
            }
            BasePaint.newImage(backgroundImage);
        }
    }

    /**
     * Rebuilds the menu with three items, each half the screen wide and centred, stacked upward
     * from the bottom with 10 px gaps. For example, screen height 480 and item height 40 put the
     * first item at y 480 - 50 * 3 = 330. Index 1 is selected by default.
     */
    public static void buildStartMenu() {
        state = STATE_MENU;
        short[] focusIcons = new short[]{3234, 3238, 3236};
        short[] normalIcons = new short[]{3235, 3233, 3237};
        String[] itemNames = new String[]{"新手引导", "进入游戏", "游戏引导"};
        UiWidgets.MenuManager.removeGroup(menuName, true);
        int menuWidth = screenWidth / 2;
        int itemHeight = TipPanel.getItemHeight(1);
        int menuX = (screenWidth - menuWidth) / 2;
        int firstItemY = BaseUtil.getScreenH() - (itemHeight + 10) * 3;
        UiWidgets.MenuManager.addGroup(menuName);
        for (int i = 0; i < 3; i++) {
            UiWidgets.CommandBuffer.addCommand(itemNames[i], 1,
                    focusIcons[i], normalIcons[i], itemNames[i], menuWidth);
            UiWidgets.MenuManager.addItemWithPosition(menuName, itemNames[i],
                    menuX, firstItemY + i * (itemHeight + 10));
        }
        UiWidgets.MenuManager.setSelectedIndex(menuName, 1);
    }

    public static void showPressAnyKey() {
        state = STATE_PRESS_KEY;
    }

    /**
     * Only one branch runs per frame, and the waiting overlay takes priority over every state. On
     * the splash, any listed key or a touch anywhere on screen clears loaded images, loads scene 1
     * and switches to status 64.
     */
    public static void handleKeyInput() {
        if (TipPanel.flagH) {
            if (TipPanel.waitForResult() >= 0) {
                TipPanel.setFlagH2(false);
            }
        } else if (state == STATE_MENU) {
            handleMenuKey();
        } else if (state == STATE_NOTICE) {
            handleStatus();
        } else if (state == STATE_PRESS_KEY
                && (BaseInput.isSingleKeyPressed(131072)
                        || BaseInput.isSingleKeyPressed(262144)
                        || BaseInput.isSingleKeyPressed(8192)
                        || BaseInput.isSingleKeyPressed(16)
                        || BaseInput.isSingleKeyPressed(32)
                        || BaseInput.isSingleKeyPressed(64)
                        || BaseInput.isSingleKeyPressed(128)
                        || BaseInput.isSingleKeyPressed(256)
                        || BaseInput.isSingleKeyPressed(512)
                        || BaseInput.isSingleKeyPressed(1024)
                        || BaseInput.isSingleKeyPressed(2048)
                        || BaseInput.isSingleKeyPressed(4096)
                        || BaseInput.isSingleKeyPressed(4096)
                        || BaseInput.isSingleKeyPressed(65536)
                        || BaseInput.isSingleKeyPressed(32768)
                        || BaseInput.isSingleKeyPressed(16384)
                        || BaseInput.isPointAction(1, 0, 0,
                                BaseUtil.getScreenW(), BaseUtil.getScreenH()))) {
            BaseRes.clearAllImg();
            CartonScene.loadScene(1);
            PageMain.setStatus(64);
        }
    }

    /**
     * Negative checkTimeout results are shifted into a choice index: -100 becomes 0, which goes to
     * status 0 and notifies LoadingScreen, and -99 becomes 1, which returns to the menu.
     * Non-negative results change nothing.
     */
    public static void handleStatus() {
        statusCode = TipPanel.checkTimeout();
        if (statusCode < 0) {
            statusCode += 100;
            if (statusCode == 0) {
                PageMain.setStatus(0);
                LoadingScreen.onScreenChanged(1);
            } else if (statusCode == 1) {
                state = STATE_MENU;
            }
        }
    }

    /**
     * Key 262144 opens the exit notice. A menu result ending in "2" acts on the selected index: 0
     * goes to status 3 and reloads FreshmanMenu, 1 goes to status 4 and starts a login path, and 2
     * goes to status 4 and calls AccountBindPage.initGameMenu.
     */
    public static void handleMenuKey() {
        if (BaseInput.isSingleKeyPressed(262144)) {
            showNoticeMenu();
            BaseInput.clearState();
        }
        if (UiWidgets.MenuManager.handleInput(menuName, 3)
                .endsWith("2")) {
            byte action = UiWidgets.MenuManager.getSelectedIndex(menuName);
            if (action == 0) {
                UiWidgets.MenuManager.removeGroup(menuName, true);
                PageMain.setStatus(3);
                FreshmanMenu.reload();
            } else if (action == 1) {
                // For the two iOS channel ids the menu group is kept and Menus.UcPay.onUcPause is
                // called; other channels remove the group and start Menus.UcChannel.startLogin.
                if (GameConfig.getChannelId().equals("UCZBIOS")) {
                    PageMain.setStatus(4);
                    AccountBindPage.resetScreenLayout();
                    Menus.UcPay.onUcPause();
                } else if (GameConfig.getChannelId().equals("UCDWSGIOS")) {
                    PageMain.setStatus(4);
                    AccountBindPage.resetScreenLayout();
                    Menus.UcPay.onUcPause();
                } else {
                    UiWidgets.MenuManager.removeGroup(menuName, true);
                    PageMain.setStatus(4);
                    AccountBindPage.resetScreenLayout();
                    Menus.UcChannel.startLogin();
                }
            } else if (action == 2) {
                UiWidgets.MenuManager.removeGroup(menuName, true);
                PageMain.setStatus(4);
                AccountBindPage.resetScreenLayout();
                AccountBindPage.initGameMenu();
            }
        }
    }

    public static void setReady(boolean value) {
        ready = value;
    }
}
