/*
 * Shows an account settings panel with the player's account name, masked bound phone number and
 * real-name status, plus a row of buttons for phone binding, account cancellation, real-name
 * verification, an extra mail view and closing. initPage must run first: it copies the player's
 * data into the static fields and builds the button rectangles, whose presence and slot depend on
 * the channel id. drawPage paints the panel each frame and then draws, on top, the sub-page that
 * the current state names. handleInput drives the same state machine: in the main state it
 * hit-tests and activates buttons, and in the other states it runs the open sub-page until that
 * sub-page reports it is done, then refreshes the cached data and returns to the main state.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import app.recharge.HarmonyAccount;
import valneRen.PageMain;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;

public class AccountPage {
    /**
     * Which view drawPage and handleInput run, one of the STATE_ values: 0 is the main panel, and
     * 1 to 5 each hand drawing and input to a sub-page.
     */
    public static int state;
    public static final int STATE_MAIN = 0;
    public static final int STATE_PHONE = 1;
    public static final int STATE_CANCEL = 2;
    public static final int STATE_REAL_NAME_INFO = 3;
    public static final int STATE_REAL_NAME_AUTH = 4;
    public static final int STATE_MENU_PAGE = 5;
    /**
     * Highlighted button: 0 phone, 1 cancel, 2 real-name, 3 close, 4 extra, -1 none; handleInput
     * activates this one on a confirm result and drawPage highlights it.
     */
    public static int selected;
    // rectangles: x, y, width, height (buttons also carry their frame id at index 4)
    public static int[] panelRect;
    public static int[] contentRect;
    public static int[] phoneBtn;
    public static int[] cancelBtn;
    public static int[] realNameBtn;
    public static int[] extraBtn;
    public static int[] closeBtn;
    /**
     * Copies of the player's data taken in initPage; phoneNumber and realNameVerified are re-read
     * from Player when their sub-page finishes, so the panel shows the new values.
     */
    public static String accountName;
    public static String phoneNumber;
    public static boolean realNameVerified;

    public static void drawPage() {
        int fontH = BasePaint.getFontHeight();
        UtilAPI.drawBox(0, panelRect[0], panelRect[1], panelRect[2], panelRect[3]);
        int contentX = contentRect[0];
        int contentY = contentRect[1];
        int contentW = contentRect[2];
        UtilAPI.drawBox(26, contentX, contentY, contentW, contentRect[3]);
        // A null and an empty phone number both count as unbound, which picks the bind or the
        // unbind flow here and in handleInput.
        boolean hasPhone = phoneNumber != null && !phoneNumber.equals("");
        // For zhihuiyun, or harmony without a king account, only a warning line is drawn and no
        // phone button; initPage leaves phoneBtn null for exactly these channels, so it is never
        // indexed on that path.
        if (Properties.getChannelId().equals("zhihuiyun") || (Properties.getChannelId().equals("harmony") && !HarmonyAccount.isKingAccount())) {
            String hitText = "账号注销，请谨慎操作！";
            BasePaint.setColor(0xCC9900);
            BasePaint.drawString(hitText, contentX + 40, contentY + 20, 0);
            BasePaint.setColor(0xFFFFFF);
        } else {
            int y = contentY + 20;
            String label;
            String value;
            label = SentenceExtraction.getSentenceByTitle(3104, "di_用户账号", null);
            BasePaint.setColor(0xCC9900);
            BasePaint.drawString(label, contentX + 40, y, 0);
            BasePaint.setColor(0xFFFFFF);
            value = accountName;
            // The value starts 20 pixels after the label's measured width, so it lines up however
            // long the localized label is.
            BasePaint.drawString(value, contentX + 40 + (BasePaint.getStringWidth(label) + 20), y, 0);
            y += fontH + 10;
            UtilAPI.drawButton(contentX + 30, y, 10, contentW - 60, 0xFFFFFFFF, false);
            y += 10;
            label = SentenceExtraction.getSentenceByTitle(2849, "di_手机绑定", null);
            BasePaint.setColor(0xCC9900);
            BasePaint.drawString(label, contentX + 40, y, 0);
            BasePaint.setColor(0xFFFFFF);
            String phoneOut = phoneNumber != null ? phoneNumber : "";
            if (!hasPhone) {
                phoneOut = SentenceExtraction.getSentenceByTitle(3105, "di_未绑定", null);
            } else {
                int len = phoneOut.length();
                if (len > 4) {
                    // mask the digits before the last four, at most four of them
                    for (int i = len - 5; i >= 0; i -= 1) {
                        phoneOut = BaseUtil.replace(phoneOut, i, "*");
                        // Stops after index len-8, so at most four characters are masked; e.g. an
                        // 11-digit number has indexes 6, 5, 4 and 3 replaced, leaving the first
                        // three and last four visible. With 5 to 7 characters the loop reaches
                        // index 0 first, masking all but the last four.
                        if (len - i >= 8) {
                            break;
                        }
                    }
                }
            }
            BasePaint.drawString(phoneOut, contentX + 40 + (BasePaint.getStringWidth(label) + 20), y, 0);
            y += fontH + 5;
            label = SentenceExtraction.getSentenceByTitle(3106, "di_实名认证", null);
            BasePaint.setColor(0xCC9900);
            BasePaint.drawString(label, contentX + 40, y, 0);
            String statusText = SentenceExtraction.getSentenceByTitle(3107, "di_已认证", null);
            if (!realNameVerified) {
                statusText = SentenceExtraction.getSentenceByTitle(3108, "di_未认证", null);
            }
            BasePaint.setColor(0xFFFFFF);
            BasePaint.drawString(statusText, contentX + 40 + BasePaint.getStringWidth(label) + 20, y, 0);

            // Passes x, y, the frame id from index 4 and the width from index 2; the image id
            // switches on hasPhone, and the highlight follows selected.
            UtilAPI.drawButton(phoneBtn[0], phoneBtn[1], phoneBtn[4], phoneBtn[2], hasPhone ? 12074 : 12493, selected == 0);
        }

        UtilAPI.drawButton(cancelBtn[0], cancelBtn[1], cancelBtn[4], cancelBtn[2], 12494, selected == 1);
        // The real-name button is hidden for foreign appstore, which initPage gives only a
        // zero-size rectangle with no frame id, and for the reduced channels of the test above.
        if (!(Properties.getChannelId().equals("appstore") && Properties.getChannelSecondId().equals("foreign")) && !(Properties.getChannelId().equals("zhihuiyun")) && !(Properties.getChannelId().equals("harmony") && !HarmonyAccount.isKingAccount())) {
            UtilAPI.drawButton(realNameBtn[0], realNameBtn[1], realNameBtn[4], realNameBtn[2], realNameVerified ? 12495 : 12269, selected == 2);
        }
        // The extra button is hidden for the same reduced channels, which initPage does not lay it
        // out for.
        if (!(Properties.getChannelId().equals("zhihuiyun")) && !(Properties.getChannelId().equals("harmony") && !HarmonyAccount.isKingAccount())) {
            UtilAPI.drawButton(extraBtn[0], extraBtn[1], extraBtn[4], extraBtn[2], 12631, selected == 4);
        }
        UtilAPI.drawButton(closeBtn[0], closeBtn[1], closeBtn[4], closeBtn[2], 2547, selected == 3);

        // Sub-pages are drawn after the panel so they appear over it, and state 0 adds nothing;
        // states 3 and 5 both show the message manager, opened by handleInput on different mail
        // indexes.
        switch (state) {
            case 1 :
                if (!hasPhone) {
                    Account.drawBinding();
                } else {
                    Account.drawUnbinding();
                }
                break;
            case 2 :
                AccountCancelPage.draw();
                break;
            case 3 :
                MessageManage.draw();
                break;
            case 4 :
                LoginNew.drawPassWordRealname();
                break;
            case 5 :
                MessageManage.draw();
                break;
        }
    }

    /**
     * Resets to the main state with no selection. The 520x250 panel is centred on screen, the
     * 490x170 content box sits 15 pixels inside it, and the button row starts 12 pixels below the
     * content box.
     */
    public static void initPage() {
        accountName = Player.getAccount();
        phoneNumber = Player.getBindingPhoneNum();
        realNameVerified = Player.isRealName();
        state = 0;
        selected = -1;
        int screenW = BaseUtil.getScreenW();
        int screenH = BaseUtil.getScreenH();
        int w = 520;
        int h = 250;
        int panelX = (screenW - w) / 2;
        int panelY = (screenH - h) / 2;
        int contentX = panelX + 15;
        int contentY = panelY + 15;
        panelRect = new int[]{panelX, panelY, w, h};
        contentRect = new int[]{contentX, contentY, 490, 170};
        int btnW = UtilAPI.getButtonWidth(41);
        int btnH = UtilAPI.getButtonHeight(41);
        // Gap for five buttons across the 490-wide content box: e.g. if btnW were 90, (490 - 450)
        // / 4 = 10, giving slots at contentX + 0, 100, 200, 300 and 400.
        int space = (490 - btnW * 5) / 4;
        int btnY = contentY + 170 + 12;
        // Foreign appstore uses four slots with three gaps: phone 0, cancel 1, extra 2, close 3.
        if (Properties.getChannelId().equals("appstore") && Properties.getChannelSecondId().equals("foreign")) {
            space = (490 - btnW * 4) / 3;
            realNameBtn = new int[]{0, 0, 0, 0};
            extraBtn = new int[]{contentX + (btnW + space) * 2, btnY, btnW, btnH, 41};
            closeBtn = new int[]{contentX + (btnW + space) * 3, btnY, btnW, btnH, 41};
        } else if (!Properties.getChannelId().equals("zhihuiyun") && (!Properties.getChannelId().equals("harmony") || HarmonyAccount.isKingAccount())) {
            realNameBtn = new int[]{contentX + (btnW + space) * 2, btnY, btnW, btnH, 41};
            extraBtn = new int[]{contentX + (btnW + space) * 3, btnY, btnW, btnH, 41};
            closeBtn = new int[]{contentX + (btnW + space) * 4, btnY, btnW, btnH, 41};
        } else {
            // Reduced panel: close keeps the last of the five slots and cancel moves to slot 0;
            // realNameBtn and extraBtn are not assigned on this path.
            closeBtn = new int[]{contentX + (btnW + space) * 4, btnY, btnW, btnH, 41};
        }

        // Null marks a channel with no phone section; handleInput checks it before hit-testing.
        phoneBtn = null;
        if (!Properties.getChannelId().equals("zhihuiyun") && (!Properties.getChannelId().equals("harmony") || HarmonyAccount.isKingAccount())) {
            phoneBtn = new int[]{contentX, btnY, btnW, btnH, 41};
            cancelBtn = new int[]{contentX + btnW + space, btnY, btnW, btnH, 41};
        } else {
            cancelBtn = new int[]{contentX, btnY, btnW, btnH, 41};
        }
    }

    /**
     * Called each frame; returns 0 once the close button is activated and -1 in every other case.
     */
    public static int handleInput() {
        int res;
        switch (state) {
            case 0:
                // While a tip is showing it takes all input for this frame.
                if (UtilAPI.isTip()) {
                    UtilAPI.runComTip();
                    return -1;
                }
                // A result of 0 hit-tests the pointer against the buttons in order and moves the
                // selection to the first one touched, or to -1; a result of 2 activates the
                // current selection. Other results change nothing.
                switch (res = UtilAPI.runButtonSelect()) {
                    case 0:
                        if (phoneBtn != null && BaseInput.isPointerAction(1, phoneBtn[0], phoneBtn[1], phoneBtn[2], phoneBtn[3])) {
                            UtilAPI.initButtonSelect(phoneBtn[0], phoneBtn[1], phoneBtn[2], phoneBtn[3]);
                            selected = 0;
                        } else if (BaseInput.isPointerAction(1, cancelBtn[0], cancelBtn[1], cancelBtn[2], cancelBtn[3])) {
                            UtilAPI.initButtonSelect(cancelBtn[0], cancelBtn[1], cancelBtn[2], cancelBtn[3]);
                            selected = 1;
                        } else if (realNameBtn != null && BaseInput.isPointerAction(1, realNameBtn[0], realNameBtn[1], realNameBtn[2], realNameBtn[3])) {
                            // On foreign appstore the zero-size real-name rectangle is never
                            // selected, whatever the hit-test says.
                            if (!Properties.getChannelId().equals("appstore") || !Properties.getChannelSecondId().equals("foreign")) {
                                UtilAPI.initButtonSelect(realNameBtn[0], realNameBtn[1], realNameBtn[2], realNameBtn[3]);
                                selected = 2;
                            }
                        } else if (extraBtn != null && BaseInput.isPointerAction(1, extraBtn[0], extraBtn[1], extraBtn[2], extraBtn[3])) {
                            UtilAPI.initButtonSelect(extraBtn[0], extraBtn[1], extraBtn[2], extraBtn[3]);
                            selected = 4;
                        } else if (BaseInput.isPointerAction(1, closeBtn[0], closeBtn[1], closeBtn[2], closeBtn[3])) {
                            UtilAPI.initButtonSelect(closeBtn[0], closeBtn[1], closeBtn[2], closeBtn[3]);
                            selected = 3;
                        } else {
                            selected = -1;
                        }
                        break;
                    case 2:
                        switch (selected) {
                            case 0:
                                if (phoneNumber == null || phoneNumber.equals("")) {
                                    Account.initBinding();
                                } else {
                                    Account.initUnbinding();
                                }
                                state = 1;
                                break;
                            case 1:
                                // On harmony the game data is reloaded and the protocol lists are
                                // cleared before the cancellation protocol starts loading.
                                if (Properties.getChannelId().equals("harmony")) {
                                    BaseUtil.println("进行帐号注销");
                                    GameManager.loadGameDat();
                                    AccountCancelPage.clearProtocolLists();
                                }
                                AccountCancelPage.startProtocolLoad(0, true, false);
                                state = 2;
                                break;
                            case 2:
                                // When verified, the message manager opens under PageMain status
                                // 24 on tab 5, mail index 1, after saving the current status as
                                // the temp status; otherwise real-name entry starts.
                                if (realNameVerified) {
                                    PageMain.setTempStatus(PageMain.getStatus());
                                    PageMain.setStatus(24);
                                    MessageManage.init();
                                    MessageManage.setSelectTab(5);
                                    MessageManage.setTabMailIdx(1);
                                    state = 3;
                                } else {
                                    LoginNew.initPassWordRealname();
                                    state = 4;
                                }
                                break;
                            case 3:
                                BaseInput.clearState();
                                return 0;
                            case 4:
                                PageMain.setTempStatus(PageMain.getStatus());
                                PageMain.setStatus(24);
                                MessageManage.init();
                                MessageManage.setSelectTab(5);
                                MessageManage.setTabMailIdx(3);
                                state = 5;
                                break;
                        }
                        // Runs after every activation, including a selection of -1, which matches
                        // no case and so does nothing.
                        selected = -1;
                        BaseInput.clearState();
                        break;
                }
                break;
            case 1:
                // The cached number decides the flow; it is only re-read when the sub-page returns
                // 0 or 1, so the same flow keeps running until then.
                if (phoneNumber == null || phoneNumber.equals("")) {
                    res = Account.runBinding();
                    if (res == 0 || res == 1) {
                        phoneNumber = Player.getBindingPhoneNum();
                        state = 0;
                    }
                } else {
                    res = Account.runUnbinding();
                    if (res == 0 || res == 1) {
                        phoneNumber = Player.getBindingPhoneNum();
                        state = 0;
                    }
                }
                break;
            case 2:
                // Any non-negative result from the cancellation page ends it.
                if (AccountCancelPage.update() >= 0) {
                    state = 0;
                }
                break;
            case 3:
                if (MessageManage.run() < 0) {
                    state = 0;
                }
                break;
            case 4:
                res = LoginNew.runPassWordRealname();
                // Results 3 and 4 end real-name entry, and the status is re-read from Player so
                // the panel and the real-name button follow it.
                if (res == 3 || res == 4) {
                    realNameVerified = Player.isRealName();
                    state = 0;
                }
                break;
            case 5:
                if (MessageManage.run() < 0) {
                    state = 0;
                }
                break;
        }

        return -1;
    }
}
