package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.VerticalPanelCache;

public class CountryPanel {
   public static final byte ACTION_SELECT1 = 2;
   public static final byte ACTION_CONFIRM3 = 2;
   public static final byte ACTION_DONATE = 4;
   public static final byte ACTION_RECALL = 7;
   public static final byte ACTION_SEND = 11;
   public static final byte ACTION_ANNOUNCES = 17;
   public static final byte HELP_STEP = 7;

   public static final byte PANEL_TYPE_A = 13;

   public static byte actionCode;
   public static byte menuState;
   public static byte gameState;

   public static byte cityStep;
   public static final int ROW_COUNT = 4;

   public static byte allyCmdType;
   public static byte helpStep;

   public static String reasonText;
   public static String titleText;
   public static int panelHeight;
   public static byte armyState;
   public static byte countrySide;
   public static int pointCount;
   public static String[] armyNames;
   public static long[] amountList;
   public static byte[] armyGenders;
   public static byte[] armyLevels;
   public static byte navState;
   public static long[] armyMerits;
   public static long[] armyPrestiges;
   public static String adjustTitle;
   public static String adjustHint;
   public static byte actionKind;
   public static long currentValue;
   public static long minValue;
   public static long maxValue;

   /**
    * Both widths are read once at class load, so later screen changes are not picked up.
    */
   public static int screenW = BaseUtil.getScreenW();
   public static int panelWidth = DrawUtil.innerWidth - 10;
   public static boolean moveLocked;
   public static short countryCount;
   public static int recruitSelection;
   public static byte recruitMode;
   public static boolean allyDone;


   public static long donateAmount;

   public static String[] memberNames2;
   public static byte armyState3;
   public static byte subState;


   public static String amountText;
   public static byte donateType;
   public static short[] cityBtnRect;
   public static short[] announceRect;
   public static short[] corpRect;
   public static short[] pageRect;
   public static short[] adjustRect;
   public static short[] adjustRectCopy;
   public static short[] btnRectThird;
   public static boolean readyFlag;

   public static String donateTarget;
   public static long amountOne;
   public static long amountTwo;
   public static String applyInput1;
   public static String applyInput2;
   public static int applyResult;
   public static int applyResultDefault;
   public static long armyId;
   public static String noticeText;

   /**
    * Resets the army lists to empty; memberNames2 is left as is.
    */
   public static void clearData() {
      pointCount = 0;
      armyNames = null;
      amountList = null;
      armyGenders = null;
      armyLevels = null;
      armyMerits = null;
      armyPrestiges = null;
   }

   public static void showPopPanel() {
      // The frame extends 10 px past the "pop" layout on the left, right and top, and 0 px below,
      // e.g. (50,60,100,80) gives (40,50,120,90).
      DrawUtil.drawFrame(4,
            MenuManager.getLayout("pop")[0] - 10,
            MenuManager.getLayout("pop")[1] - 10,
            MenuManager.getLayout("pop")[2] + 20,
            MenuManager.getLayout("pop")[3] + 10);
      MenuManager.drawGroupFull("pop", true, false);
   }



   public static int handleApplyInput() {

      if (ScreenState.checkReturnOnly() == 0) {
         MenuManager.removeGroup("apply", true);
         return 0;
      }

      String inp0 = BaseInput.getText("coin");
      String inp1 = BaseInput.getText("food");
      String inp2 = BaseInput.getText("reason");

      // Only non-empty, changed, all-digit text is taken; the "" + prefix lets the comparison run
      // while applyInput1 is still null.
      if (!inp0.equals("") && !inp0.equals("" + applyInput1) && BaseUtil.isDigital(inp0)) {
         // Digits are cut to 9 characters so the amount stays within 999999999 and fits an int,
         // e.g. "12345678901" becomes "123456789".
         applyInput1 = inp0.length() > 9 ? inp0.substring(0, 9) : inp0;
         CommandBuffer.setLabel("coin", "" + applyInput1);
      }
      if (!inp1.equals("") && !inp1.equals("" + applyInput2) && BaseUtil.isDigital(inp1)) {
         applyInput2 = inp1.length() > 9 ? inp1.substring(0, 9) : inp1;
         CommandBuffer.setLabel("food", "" + applyInput2);
      }
      if (!inp2.equals("") && !inp2.equals(reasonText)) {
         reasonText = inp2;
         CommandBuffer.setLabel("reason", inp2);
      }

      // On form 3 the stored values are refreshed and the edit box for the highlighted row is
      // reopened every frame in mode 1; on other forms it opens only when a row is activated
      // below.
      if (BaseExt.getCurPatForm() == 3) {
         applyInput1 = BaseInput.getText("coin", applyInput1);
         applyInput2 = BaseInput.getText("food", applyInput2);
         reasonText = BaseInput.getText("reason", reasonText);

         byte selIdx = MenuManager.getSelectedIndex("apply");
         if (selIdx == 0) {
            BaseInput.showText(1, "coin",
                  TextRes.getText(364, "di_\u6807\u9898\u7533\u8bf7\u94dc\u94b1", null),
                  (applyInput1 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 1) {
            BaseInput.showText(1, "food",
                  TextRes.getText(365, "di_\u6807\u9898\u7533\u8bf7\u7cae\u98df", null),
                  (applyInput2 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 2) {
            BaseInput.showText(1, "reason",
                  TextRes.getText(366, "di_\u6807\u9898\u7533\u8bf7\u7406\u7531", null),
                  reasonText, 0, 0, 16, 0, false);
         }
      }

      // 快捷键：跳到确定或上一项
      if (BaseInput.isSingleKeyPressed(131072)) {
         DrawUtil.resetPressTimer();
         MenuManager.setSelectedIndex("apply", 3);
         BaseInput.clearState();
      } else {
         if (BaseInput.isSingleKeyPressed(262144)) {
            DrawUtil.resetPressTimer();
            MenuManager.setSelectedIndex("apply", MenuManager.getFreeIndex("apply") - 1);
            BaseInput.clearState();
         }
      }

      // A result ending in "2" means the highlighted row was activated. Rows are 0 coin, 1 food, 2
      // reason, 3 submit, 4 close.
      String result = MenuManager.handleInput("apply", 3);
      if (result.endsWith("2")) {
         String errMsg = "";
         byte selIdx = MenuManager.getSelectedIndex("apply");
         if (selIdx == 0) {
            BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "coin",
                  TextRes.getText(364, "di_\u6807\u9898\u7533\u8bf7\u94dc\u94b1", null),
                  (applyInput1 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 1) {
            BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "food",
                  TextRes.getText(365, "di_\u6807\u9898\u7533\u8bf7\u7cae\u98df", null),
                  (applyInput2 + ""), 0, 0, 9, 1, false);
         } else if (selIdx == 2) {
            BaseInput.showText((BaseExt.getCurPatForm() == 3) ? 1 : 0, "reason",
                  TextRes.getText(366, "di_\u6807\u9898\u7533\u8bf7\u7406\u7531", null),
                  reasonText, 0, 0, 16, 0, false);
         } else if (selIdx == 3) {
            // Both fields must be numeric and at least one must be positive, e.g. coin "0" with
            // food "50" passes.
            if (!BaseUtil.isDigital(applyInput1)
                  || !BaseUtil.isDigital(applyInput2)
                  || ((BaseUtil.intValue(applyInput1) <= 0)
                  && (BaseUtil.intValue(applyInput2) <= 0))) {
               errMsg = TextRes.getText(367, "di_\u63d0\u793a\u7533\u8bf7\u4e3a\u7a7a", null);
               DrawUtil.showConfirm(errMsg);
               return -1;
            }
            if (BaseUtil.intValue(applyInput1) > 999999999
                  || BaseUtil.intValue(applyInput2) > 999999999) {
               errMsg = "\u8f93\u5165\u6570\u5b57\u8fc7\u5927";
               DrawUtil.showConfirm(errMsg);
               return -1;
            }
            // Without country flag 10 the request is refused, and the message names the player's
            // office.
            if (!CountryState.isFlagSet(10)) {
               errMsg = TextRes.getText(368, "re_\u63d0\u793a\u4e0d\u80fd\u7533\u8bf7", new String[][]{
                     new String[]{"\u5b98\u804c", CountryState.findSubItemName(PlayerData.getOfficeId())}});
               DrawUtil.showConfirm(errMsg);
               return -1;
            }

            // The dialog is removed before the request is sent, so it closes whatever the reply
            // is.
            MenuManager.removeGroup("apply", true);
            String safeReason = (reasonText);
            sendApplyResource(BaseUtil.intValue(applyInput1), BaseUtil.intValue(applyInput2), safeReason);
            errMsg = TextRes.getText(369, "di_\u8054\u7f51\u7533\u8bf7\u8d44\u6e90", null);
            DrawUtil.showMessage(errMsg);
            // 0 tells the caller the dialog is finished; -1 keeps it open.
            return 0;
         } else {
            if (selIdx == 4) {
               MenuManager.removeGroup("apply", true);
               return 0;
            }
            return -1;
         }
      }
      return -1;
   }

   public static void openAdjustPanel(long minVal, long maxVal, String title, String hint) {
      minValue = minVal;
      maxValue = maxVal;
      // The adjuster opens at the maximum, and the text copy is kept in step with it.
      currentValue = maxVal;
      amountText = "" + currentValue;
      BaseInput.clearText("adjust");
      adjustTitle = title;
      adjustHint = hint + "：";
      String[] cmdNames = {"inputadjust", "adjustmax", "adjustsure", "adjustreturn"};
      int btnW = DrawUtil.getButtonWidth(40);
      int btnH = DrawUtil.getButtonHeight(40);
      // The info box takes 17/24 of the frame width, e.g. 240 gives 170.
      int finalW = (ScreenState.frameRect[2] * 17) / 24;
      int imgH = BaseRes.getResHeight(1893, 0);
      int totalH = imgH * 3;
      adjustRectCopy = new short[]{ScreenState.frameRect[0], ScreenState.frameRect[4], ScreenState.frameRect[2], ScreenState.frameRect[5]};
      int btnRowY = ScreenState.frameRect[1] + ScreenState.frameRect[3] - 15 - btnH;
      int labelW = BasePaint.getStringWidth(adjustHint);

      MenuManager.removeGroup("adjust", true);
      CommandBuffer.addCommand(cmdNames[0], 11, -1, -1, "", (panelWidth / 2));
      CommandBuffer.addCommand(cmdNames[1], 40, 2663, 2663, "", btnW);
      CommandBuffer.addCommand(cmdNames[2], 40, 2570, 2570, "", btnW);
      CommandBuffer.addCommand(cmdNames[3], 40, 2547, 2547, "", btnW);

      // Items are added only when the group is newly created; it was removed just above so this
      // runs on every open.
      if (MenuManager.addGroup("adjust") == 0) {
         // Centres the label plus the half-width input as one block and places the input after the
         // label, e.g. screenW 240, panelWidth 200, labelW 40 gives x = 90.
         MenuManager.addItemWithPosition("adjust", cmdNames[0],
               (screenW - (panelWidth / 2 + labelW)) / 2 + labelW,
               ScreenState.frameRect[4] + ScreenState.frameRect[5] / 2 + 40);
         // The three buttons sit on one row 15 px above the frame bottom: confirm on the left, max
         // centred, return on the right.
         MenuManager.addItemWithPosition("adjust", cmdNames[2],
               ScreenState.frameRect[0], btnRowY);
         MenuManager.addItemWithPosition("adjust", cmdNames[1], ScreenState.frameRect[0] + (ScreenState.frameRect[2] - btnW) / 2, btnRowY);
         MenuManager.addItemWithPosition("adjust", cmdNames[3], ScreenState.frameRect[0] + ScreenState.frameRect[2] - btnW, btnRowY);
      }

      MenuManager.setSelectedIndex("adjust", 1);
      // The info box starts 10 px below the input row, which sits 40 px below the frame's vertical
      // middle.
      adjustRect = new short[]{(short) ((screenW - finalW) / 2),
            (short) (ScreenState.frameRect[4] + ScreenState.frameRect[5] / 2 + 40 + DrawUtil.getButtonHeight(11) + 10),
            (short) finalW, (short) totalH};
      VerticalPanelCache.remove("INFOPANEL_OPENMULTI_ITEM_INFO");
      short[] panelRect = {(short) (ScreenState.frameRect[0] + 5), (short) (ScreenState.frameRect[4] + 5),
            (short) (ScreenState.frameRect[2] - 30), (short) (ScreenState.frameRect[5] / 2 - 9)};
      VerticalPanelCache.addEntry("INFOPANEL_OPENMULTI_ITEM_INFO", panelRect);
      int textLines = DrawUtil.getTextHeight(title, panelRect[2]);
      // Scroll range is the title's wrapped text height plus 10 px of padding.
      int entryH = textLines + 10;
      VerticalPanelCache.setRange("INFOPANEL_OPENMULTI_ITEM_INFO", panelRect[2], entryH);
   }

   public static void onHelpOption() {
      byte helpSel = helpStep;
      // Only help steps 0, 2 and 4 do anything; other values are ignored.
      if (helpSel == 0) {
         String helpPng = TextRes.getText(3244, "di_\u8bf4\u660e\u7ec6\u4f5c", null);
         CountryPanel.showIllustration(helpPng);
      } else {
         if (helpSel == 2) {
            CountryPanel.openMemberRankPanel();
         } else if (helpSel == 4) {
            CountryPanel.openRefugeeRecover();
         }
      }
   }

   public static void openRefugeeRecover() {
      String[] items = {"refugeeerrecover_rec", "refugeeerrecover_return"};
      String[] actions = new String[]{"", ""};
      short[] textIds = {3318, 2938};
      ScreenState.showButtonBar(textIds, items, actions, 0);
   }

   /**
    * Writes the long then the byte; the receiver reads this fixed order under message 5180.
    */
   public static void sendCorpMemberCtrl(long corpId, int flag) {
      BaseIO.openDos("reqCountryCorpMemCtrl");
      BaseIO.writeLong("reqCountryCorpMemCtrl", corpId);
      BaseIO.writeByte("reqCountryCorpMemCtrl", (byte) flag);
      byte[] data = BaseIO.dos2DataArray("reqCountryCorpMemCtrl");
      BaseIO.closeDos("reqCountryCorpMemCtrl");
      NetSender.send((short) 5180, data);
   }

   public static void applyRecoverResult(String data) {
      // Flag and result are read in this order even when the flag is an error, so the whole reply
      // is consumed either way.
      byte flag = BaseIO.readByte(data);
      byte result = BaseIO.readByte(data);
      DrawUtil.setLoading(false);
      // Maps the server's result byte to the index of the status text drawn in drawRecruitPanel: 0
      // becomes 2, 1 stays 1, 2 becomes 0.
      byte[] resultMap = {2, 1, 0};
      String msg;
      if (flag == -1) {
         // On either error flag the status goes back to its default instead of keeping a stale
         // result.
         applyResult = applyResultDefault;
         msg = TextRes.getText(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", null);
         DrawUtil.showConfirm(msg);
      } else if (flag == -2) {
         applyResult = applyResultDefault;
         msg = TextRes.getText(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", null);
         DrawUtil.showConfirm(msg);
      } else {
         // Only results 0 to 2 are accepted by this lookup; any other byte throws
         // ArrayIndexOutOfBoundsException.
         applyResult = resultMap[result];
      }
   }

   public static void sendRefugeeList(int pageIndex) {
      BaseIO.openDos("reqCountryRefugeeList");
      // The page index is narrowed to a short for the wire.
      BaseIO.writeShort("reqCountryRefugeeList", (short) pageIndex);
      byte[] data = BaseIO.dos2DataArray("reqCountryRefugeeList");
      BaseIO.closeDos("reqCountryRefugeeList");
      NetSender.send((short) 5153, data);
   }

   public static int updatePointPanel() {
      boolean needRefresh = false;
      int popMenuState = DrawUtil.getPopupState();

      if (popMenuState == 0) {

         // allyCmdType 0 means the list has focus and 1 means the menu does; an empty list or
         // scrolling past its last item hands focus to the menu.
         int sel = allyCmdType == 0 ? 3 : 2;
         int scrollOffset = ScrollList.handleInput("point", sel);
         if (0 == ScrollList.getItemCountByName("point") && 0 == allyCmdType) {
            allyCmdType = 1;
         } else if (scrollOffset == ScrollList.getItemCountByName("point") && 0 == allyCmdType) {
            allyCmdType = 1;
            needRefresh = false;
         } else if (scrollOffset <= -100) {
            allyCmdType = 0;
            needRefresh = false;
         } else if (scrollOffset >= 10000) {
            allyCmdType = 0;
            needRefresh = true;
         }

         // Re-read because the list input may have opened a popup; menu input is skipped in that
         // case.
         popMenuState = DrawUtil.getPopupState();

         if (popMenuState == 0) {
            if (0 == MenuManager.getSelectedIndex("point")) {
               if (BaseInput.isSingleKeyPressed(1)
                     || BaseInput.isSteadyKeyPressed(1)) {
                  allyCmdType = 0;
                  BaseInput.clearState();
               }
            }

            if (BaseInput.isSingleKeyPressed(262144)) {
               DrawUtil.resetPressTimer();
               MenuManager.setSelectedIndex("point", MenuManager.getFreeIndex("point") - 1);
               BaseInput.clearState();
            }

            sel = allyCmdType == 1 ? 3 : 2;
            String result = MenuManager.handleInput("point", sel);
            if (result.endsWith("2")) {
               needRefresh = true;
               BaseInput.clearState();
            } else if (result.endsWith("1")) {
               allyCmdType = 1;
            }
         }
      }

      if (popMenuState == 2 || needRefresh) {

         // Only a confirm while the menu has focus clears the names and returns 0; a confirm on
         // the list returns -1.
         if (0 != allyCmdType) {
            if (1 == allyCmdType) {
               memberNames2 = null;
               armyNames = null;
               return 0;
            }
         }
      }
      return -1;
   }

   public static int handleDonate() {
      if (navState == 6) {
         int action = updateDonateSelection();
         String info;
         if (action == 0) {
            donateType = 0;
            info = TextRes.getText(354, "di_\u53ef\u914d\u94dc\u94b1", null) + CountryState.getAvailableCoin() + "\n"
                  + TextRes.getText(355, "di_\u53ef\u6536\u94dc\u94b1", null) + amountOne + "\n";
            long maxAmt = CountryState.getAvailableCoin();
            // The amount cannot exceed what is collectable or what is available, e.g. collectable
            // 500 with 300 available gives 300.
            long limit = amountOne < maxAmt ? amountOne : maxAmt;
            // A zero collectable amount is reported before zero availability; the adjuster opens
            // only when both are positive.
            if (amountOne <= 0L) {
               DrawUtil.showConfirm(TextRes.getText(356, "di_\u63d0\u793a\u5206\u914d\u4e0a\u9650", null));
            } else if (CountryState.getAvailableCoin() <= 0L) {
               DrawUtil.showConfirm(TextRes.getText(357, "di_\u63d0\u793a\u94b1\u5206\u914d\u4e0a\u9650", null));
            } else {
               navState = 19;
               openAdjustPanel(0L, limit, info, TextRes.getText(349, "di_\u6570\u91cf", null));
               MenuManager.removeGroup("sui_donate", true);
            }
         } else if (action == 1) {
            donateType = 2;
            info = TextRes.getText(358, "di_\u53ef\u914d\u7cae\u98df", null) + CountryState.getAvailableFood() + "\n"
                  + TextRes.getText(359, "di_\u53ef\u6536\u7cae\u98df", null) + amountTwo + "\n";
            long maxAmt = CountryState.getAvailableFood();
            long limit = amountTwo < maxAmt ? amountTwo : maxAmt;
            if (amountTwo <= 0L) {
               DrawUtil.showConfirm(TextRes.getText(360, "di_\u63d0\u793a\u7cae\u98df\u4e0a\u9650", null));
            } else if (CountryState.getAvailableFood() <= 0L) {
               DrawUtil.showConfirm(TextRes.getText(361, "di_\u63d0\u793a\u53ef\u6536\u4e0a\u9650", null));
            } else {
               navState = 19;
               openAdjustPanel(0L, limit, info, TextRes.getText(349, "di_\u6570\u91cf", null));
               MenuManager.removeGroup("sui_donate", true);
            }
         } else if (action == 2) {
            MenuManager.removeGroup("sui_donate", true);
            return 0;
         }
      } else if (navState == 19) {
         long adjusted = handleNumberAdjust();
         // -100 means the adjuster was backed out of, so the selection page is rebuilt; any other
         // negative value keeps the adjuster open.
         if (adjusted == -100L) {
            navState = 6;
            showDonatePage(titleText,
                  new short[]{10522, 10523, 2547},
                  new String[]{"\u5206\u914d\u94dc\u94b1", "\u5206\u914d\u7cae\u98df", "\u8fd4\u56de"});
         } else if (adjusted >= 0L) {
            if (donateType == 0) {
               // donateType 0 sends resource kind 0 and donateType 2 sends kind 1, one amount for
               // the single target.
               sendAssignResource(-1L, new String[]{donateTarget}, 0, new long[]{adjusted});
               String msg = TextRes.getText(362, "di_\u8054\u7f51\u5206\u914d\u94dc\u94b1", null);
               DrawUtil.showMessage(msg);
            } else {
               if (donateType == 2) {
                  sendAssignResource(-1L, new String[]{donateTarget}, 1, new long[]{adjusted});
                  String msg = TextRes.getText(363, "di_\u8054\u7f51\u5206\u914d\u7cae\u98df", null);
                  DrawUtil.showMessage(msg);
               }
            }
            // Any non-negative amount, zero included, is sent and ends the flow.
            return 0;
         }
      }
      return -1;
   }

   public static void resetDonateState() {
      donateTarget = null;
      amountOne = 0L;
      amountTwo = 0L;
   }


   public static void onRecruitResponse(String recvParam) {
      // Only an origin of 0 carries refugee data; readyFlag is cleared in every case.
      byte ori = BaseIO.readByte(recvParam);
      if (ori == 0) {
         readRefugeeData(recvParam);
      }
      readyFlag = false;
   }

   public static void drawRecruitPanel() {
      ScreenState.drawBackground((short) 224);
      MenuManager.drawGroupFull("recruitSet", true, false);
      short panelMarginX = 5;
      int nextY = ScreenState.frameRect[4] + 5;

      int imgH = BaseRes.getResHeight(2464, 0);
      BaseRes.drawPng(2464, ScreenState.frameRect[0] + 5, nextY, 0);
      nextY += imgH + 5;

      DrawUtil.drawFrame(5, ScreenState.frameRect[0] + panelMarginX, nextY,
            panelWidth, panelHeight);

      // A negative applyResult means no reply yet, so the pending text is shown; 0 to 2 index the
      // three status strings.
      if (applyResult >= 0) {
         String statusText = ((new String[]{
               TextRes.getText(419, "di_\u81ea\u7531\u52a0\u5165", null),
               TextRes.getText(420, "di_\u5ba1\u6279\u52a0\u5165", null),
               TextRes.getText(421, "di_\u62d2\u7edd\u52a0\u5165", null)})[applyResult]);
         DrawUtil.drawText(statusText,
               ScreenState.frameRect[0] + panelMarginX + 5, nextY + 5,
               8321219, 0, 0);
      } else {
         DrawUtil.drawText(TextRes.getText(219, "di_\u8bf7\u6c42\u4e2d", null),
               ScreenState.frameRect[0] + panelMarginX + 5, nextY + 5,
               8321219, 0, 0);
      }

      // The image sits 5 px below the status frame.
      BaseRes.drawPng(3490, ScreenState.frameRect[0] + panelMarginX, nextY + (panelHeight + 5), 0);
   }

   public static int updateRecruitPanel() {
      boolean paramB = false;
      int popMenuState = DrawUtil.getPopupState();

      if (popMenuState == 0) {
         // Same focus scheme as the point panel: recruitMode 0 is the list and 1 is the menu.
         int sel = CountryPanel.recruitMode == 0 ? 3 : 2;
         int scrollOffset = ScrollList.handleInput("recruit", sel);


         if (0 == ScrollList.getItemCountByName("recruit") && 0 == CountryPanel.recruitMode) {
            CountryPanel.recruitMode = 1;
         } else if (scrollOffset == ScrollList.getItemCountByName("recruit") && 0 == CountryPanel.recruitMode) {
            CountryPanel.recruitMode = 1;
            BaseInput.clearState();
         } else if (scrollOffset <= -100) {
            CountryPanel.recruitMode = 0;
         } else if (scrollOffset >= 10000) {
            CountryPanel.recruitMode = 0;
            paramB = true;
         }

         popMenuState = DrawUtil.getPopupState();

         if (popMenuState == 0) {
            if (0 == MenuManager.getSelectedIndex("recruit")) {
               if (BaseInput.isSingleKeyPressed(1)
                     || BaseInput.isSteadyKeyPressed(1)) {
                  CountryPanel.recruitMode = 0;
                  BaseInput.clearState();
               }
            }


            if (BaseInput.isSingleKeyPressed(262144)) {
               CountryPanel.recruitMode = 1;
               DrawUtil.resetPressTimer();
               MenuManager.setSelectedIndex("recruit", MenuManager.getFreeIndex("recruit") - 1);
               BaseInput.clearState();
            }

            sel = CountryPanel.recruitMode == 1 ? 3 : 2;
            String result = MenuManager.handleInput("recruit", sel);
            if (result.endsWith("2")) {
               paramB = true;
            } else if (result.endsWith("1")) {
               CountryPanel.recruitMode = 1;
            }
         }
      }

      if (popMenuState == 2 || paramB) {
         if (CountryPanel.recruitMode == 0) {
            // A confirm on the list opens the entry popup and sets actionCode 7.
            showArmyPopup(0);
            CountryPanel.actionCode = 7;
         } else if (CountryPanel.recruitMode == 1) {
            byte selectedIdx = MenuManager.getSelectedIndex("recruit");
            if (selectedIdx == 0) {
               sendCorpMemberRequest(CountryPanel.armyId, 8, -1L, -1L, 1, 1, 1);
               String msg = TextRes.getText(411, "di_\u8054\u7f51\u5168\u90e8\u6279\u51c6", null);
               DrawUtil.showMessage(msg);
            } else if (selectedIdx == 1) {
               sendCorpMemberRequest(CountryPanel.armyId, 9, -1L, -1L, 1, 1, 1);
               String msg = TextRes.getText(412, "di_\u8054\u7f51\u5168\u90e8\u5220\u9664", null);
               DrawUtil.showMessage(msg);
            } else if (selectedIdx == 2) {
               actionCode = 6;
               initRecruitPanel(applyResult);
            } else if (selectedIdx == 3) {
               // pageRect[1] is the current page, counted from 1, and pageRect[0] the page count;
               // moveLocked allows only one page request until it is cleared.
               if (CountryPanel.pageRect[1] > 1 && !CountryPanel.moveLocked) {
                  CountryPanel.sendCountryCorpRequest(CountryPanel.pageRect[1] - 1);
                  CountryPanel.moveLocked = true;
               }
            } else if (selectedIdx == 5) {
               if (CountryPanel.pageRect[1] < CountryPanel.pageRect[0] && !CountryPanel.moveLocked) {
                  CountryPanel.sendCountryCorpRequest(CountryPanel.pageRect[1] + 1);
                  CountryPanel.moveLocked = true;
               }
            } else if (selectedIdx == 6) {
               armyNames = null;
               memberNames2 = null;
               return 0;
            }
         }
      }

      // The loading indicator stays while a page request is outstanding.
      if (CountryPanel.moveLocked) {
         DrawUtil.drawLoading();
      }

      return -1;
   }
}
