package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.CountryState;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.ArmyPanel;
import valneRen.gameHD.TimeFormat;

public class CountryPanel {
   public static String ownerName;
   public static short[][] allyPageInfo;
   public static byte savedFlagA;
   public static String[][] allyNames;
   public static byte savedFlagB;
   public static int touchMode;
   public static String[][] allyCodes;
   public static String[][] allyKings;
   public static short[] armyButtonRect2;
   public static short[][] allyCityCounts;
   public static short[] armyButtonRect4;
   public static long targetId;
   public static short[] armyButtonRect3;
   public static boolean exchangeLocked;
   public static int pageStep;
   public static final byte STATE_IDLE2 = 4;
   public static int leaderCount;
   public static boolean joinPending;
   public static String[] recruitNames;
   public static short[] amountRect;
   public static short[][] cardLevels;
   public static int exchange;
   public static final String TECH_INFO_KEY = "showGetTechInfo";
   public static final byte ACTION_MALL = 5;
   public static boolean armyRefreshed;
   public static byte allyPopupType;
   public static short[] buttonRect;
   public static String[][] armyNames;
   public static boolean canQuit;
   public static byte dialogState;
   public static byte armyState;
   public static long[][] armyIds;
   public static byte armyIdx;
   public static int countryFrame;
   public static final byte ACTION_CONFIRM = 1;
   public static final byte STATE_WAIT = 3;
   public static int focusIndex;
   public static int[] dialogRect;
   public static long armyId;
   public static int[] innerRect;
   public static byte requisitionStep;
   public static byte tabIndex;
   public static int[] iconRect;
   public static byte countdownFlag;
   public static byte armyFocus;
   public static final byte MODE_LIST = 0;
   public static int[] buttonRowRects;
   public static int[] countryButtonRect2;
   public static short[] nationNameBoxRect;
   public static short[][] tabPageInfo;
   public static short[] coordsList;
   public static short[] cacheB;
   public static String cityNameInput;
   public static int nameEditMode;
   public static short[] armyButtonRect1;
   public static byte subPage;
   public static short[] firstTabRect;
   public static int count;
   public static short[] secondTabRect;
   public static boolean closeWithDialog;
   public static boolean firstTabLoaded;
   public static boolean secondTabLoaded;
   public static byte actionCode;
   public static short[][] slotAData;
   public static boolean dirty;
   public static final byte RANK_HIGH = 7;
   public static final byte MODE_FOUR = 4;
   public static long cooldownMillis;
   public static long allyIdRead;
   public static byte listFocusMode;
   public static String countryName2;
   public static int level;
   public static final int ROW_COUNT = 4;
   public static String leaderName;
   public static short slotA;
   public static short slotB;
   public static byte panelState;
   public static long timestamp;
   public static boolean showTechInfo;
   public static short slotC;
   public static short slotD;
   public static String slogan;
   public static int inputAmount;
   public static boolean loadingRequest;
   public static String techInfo;
   public static int maxPage;
   public static int exchange2;

   public static void initLayout(int mode) {
      nameEditMode = mode;
      countryFrame = 0;
      focusIndex = -1;
      cityNameInput = "";
      int screenW = BaseUtil.getScreenW();
      int screenH = BaseUtil.getScreenH();
      // The 400x220 dialog is centred on the screen. On 800x480 it sits at 200,130 and its inner
      // area at 215,145.
      int x = (screenW - 400) / 2;
      int y = (screenH - 220) / 2;
      int innerX = x + 15;
      int innerY = y + 15;
      dialogRect = new int[]{x, y, 400, 220};
      innerRect = new int[]{innerX, innerY, 370, 140};
      int iconW = BaseRes.getResWidth(8550, 0);
      int iconH = BaseRes.getResHeight(8550, 0);
      iconRect = new int[]{innerX + (370 - iconW) / 2, innerY + 30, iconW, iconH};
      int f41w = TipPanel.getButtonWidth(41);
      int f41h = TipPanel.getButtonHeight(41);
      buttonRowRects = new int[]{innerX, innerY + 140 + 12, f41w, f41h, 41};
      countryButtonRect2 = new int[]{innerX + 370 - f41w, buttonRowRects[1], TipPanel.getButtonWidth(41), TipPanel.getButtonWidth(41), 41};
      // Only modes 0 and 1 rebuild the name boxes; other modes keep whatever rectangles were set
      // before.
      if (nameEditMode == 0 || nameEditMode == 1) {
         int rowY = innerY + 140 - 36;
         nationNameBoxRect = new short[]{(short)innerX, (short)rowY, (short)370, (short)36};
         int wName = 100;
         int wCity = 100;
         int gap = 30;
         // The two 100 px boxes and the 30 px gap take 230 px, so they start (370 - 230) / 2 = 70
         // px into the inner area, and the second box starts 200 px in.
         int centerX = innerX + (370 - wName - gap - wCity) / 2;
         coordsList = new short[]{(short)centerX, (short)rowY, (short)wName, (short)36};
         cacheB = new short[]{(short)(centerX + wName + gap), (short)rowY, (short)wCity, (short)36};
      }

   }

   public static void loadCountries(String countryData) {
      TipPanel.setBusy(false);
      // Fields are read one after another from the same data, so every read below must follow the
      // sender's field order exactly. Busy is cleared first so a failed result does not leave the
      // panel waiting.
      byte type = BaseIO.readByte(countryData);
      if (type == 0) {
         boolean isAlly = BaseIO.readBoolean(countryData);

         TopListPage.hasDetailText = isAlly;

         // true means the full state follows. false means a flat list of fields follows, and it is
         // read into the static fields in order.
         if (isAlly) {
            CountryState.loadCoreState(countryData);
            readCountryDetail(countryData);
            joinPending = false;
         } else {
            allyIdRead = BaseIO.readLong(countryData);
            countryName2 = BaseIO.readUTF(countryData);
            level = BaseIO.readShort(countryData);
            leaderName = BaseIO.readUTF(countryData);
            slotA = BaseIO.readShort(countryData);
            slotB = BaseIO.readShort(countryData);
            timestamp = BaseIO.readLong(countryData);
            slotC = BaseIO.readShort(countryData);
            slotD = BaseIO.readShort(countryData);
            slogan = BaseIO.readUTF(countryData);
            ownerName = BaseIO.readUTF(countryData);
            savedFlagA = BaseIO.readByte(countryData);
            savedFlagB = BaseIO.readByte(countryData);
         }

         TopListPage.drawState = 5;
         TopListPage.setupCountryDetail();
      } else {
         // On any non-zero type only the tip is shown and TopListPage keeps its current state.
         TipPanel.showTip(TextRes.getText(589, "di_\u63d0\u793a\u519b\u56e2\u4e0d\u5728", (String)null));
      }

   }

   public static void readJoinCtrlResult(String data) {
      byte result = BaseIO.readByte(data);
      byte listType = BaseIO.readByte(data);
      if (listType == 0) {
         readAllyApplyData(0, data);
      } else if (listType == 1) {
         readAllyApplyData(1, data);
      } else if (listType == 2) {
         readAllyList(0, data);
      }

      // The cooldown is read after any list data, so for list types 0 to 2 the list must be fully
      // read first. It is stored whatever the result is.
      long cooldown = BaseIO.readLong(data);
      cooldownMillis = cooldown;
      if (result == 0) {
         TipPanel.showTip(TextRes.getText(574, "di_\u63d0\u793a\u64cd\u4f5c\u6210\u529f", (String)null));
      } else {
         String tip;
         if (result == -1) {
            tip = TextRes.getText(543, "di_\u63d0\u793a\u56fd\u5bb6\u4e0d\u5728", (String)null);
         } else if (result == -2) {
            tip = TextRes.getText(307, "di_\u63d0\u793a\u6ca1\u6709\u6743\u9650", (String)null);
         } else if (result == -3) {
            tip = TextRes.getText(575, "di_\u63d0\u793aID\u65e0\u6548", (String)null);
         } else if (result == -4) {
            tip = TextRes.getText(576, "di_\u63d0\u793a\u76ee\u6807\u4e0d\u5728", (String)null);
         } else if (result == -6) {
            tip = TextRes.getText(577, "di_\u63d0\u793a\u76ee\u6807\u56fd\u5bb6", (String)null);
         } else if (result == -7) {
            tip = TextRes.getText(578, "di_\u63d0\u793a\u8054\u76df\u5173\u7cfb", (String)null);
         } else if (result == -8) {
            tip = TextRes.getText(579, "di_\u63d0\u793a\u4e0d\u540c\u8054\u76df", (String)null);
         } else if (result == -9) {
            tip = TextRes.getText(580, "di_\u63d0\u793a\u4e0d\u662f\u8054\u76df", (String)null);
         } else if (result == -10) {
            // alliance cooldown: remaining time is sent in milliseconds
            if (cooldown > 0L) {
               tip = "\u5f53\u524d\u65e0\u6cd5\u7ed3\u76df\uff0c\u7ed3\u76df\u51b7\u5374\u65f6\u95f4\n"
                     + TimeFormat.formatTime(cooldown / 1000L);
            } else {
               tip = "";
            }
         } else if (result == -11) {
            tip = TextRes.getText(2452, "di_\u4e0d\u80fd\u7533\u8bf7\u7ed3\u76df", (String)null);
         } else if (result == -12) {
            tip = TextRes.getText(2453, "di_\u4e0d\u80fd\u64cd\u4f5c\u7ed3\u76df", (String)null);
         } else if (result == -5) {
            tip = TextRes.getText(558, "di_\u63d0\u793a\u64cd\u4f5c\u5931\u8d25", (String)null);
         } else {
            tip = "";
         }

         TipPanel.showTip(tip);
      }

   }

   public static void dispatchArmyCommand() {
      String curValue2 = DialogScreen.getCommand();
      // Only commands ending in "2" are handled. The suffix is removed before comparing against
      // the popup keys.
      if (curValue2.endsWith("2")) {
         curValue2 = curValue2.substring(0, curValue2.length() - 1);
         String[] t = new String[]{"memberpop_check", "memberpop_remove", "memberpop_pointvice", "memberpop_kick", "popmember_return", "popmember_abdication"};
         if (curValue2.equals(t[0])) {
            // The selected row of "armymember" indexes the armyIdx row of armyNames and armyIds.
            // Checking oneself opens the own army panel instead of requesting info.
            if (armyNames[armyIdx][DataStore.ListModel.getSelected("armymember")].equals(PlayerData.getPlayerName())) {
               PageMain.setStatus(75);
               ArmyPanel.setTab(0);
               ArmyPanel.open();
            } else {
               dialogState = 1;
               FightManager.setTarget(-1L, armyNames[armyIdx][DataStore.ListModel.getSelected("armymember")]);
               FightManager.requestInfo(0);
               TipPanel.showWaiting(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String)null));
               // actionCode records the pending request: 4 for an info request, 2 for a member
               // change, 19 for a leader transfer.
               actionCode = 4;
            }
         } else if (curValue2.equals(t[1])) {
            actionCode = 2;
            // Operation codes 6, 5 and 2 go with the remove, appoint-vice and kick entries
            // respectively.
            sendCorpMemberRequest(armyId, 6, -1L, armyIds[armyIdx][DataStore.ListModel.getSelected("armymember")], 1, cardLevels[0][0], cardLevels[1][0]);
            TipPanel.showWaiting(TextRes.getText(479, "di_\u8054\u7f51\u64a4\u9664\u526f\u56e2", (String)null));
         } else if (curValue2.equals(t[2])) {
            sendCorpMemberRequest(armyId, 5, -1L, armyIds[armyIdx][DataStore.ListModel.getSelected("armymember")], 1, cardLevels[0][0], cardLevels[1][0]);
            String sName = armyNames[armyIdx][DataStore.ListModel.getSelected("armymember")];
            TipPanel.showWaiting(TextRes.getText(474, "di_\u8054\u7f51\u4efb\u547d\u526f\u56e2", (String)null));
            actionCode = 2;
         } else if (curValue2.equals(t[3])) {
            sendCorpMemberRequest(armyId, 2, -1L, armyIds[armyIdx][DataStore.ListModel.getSelected("armymember")], 1, cardLevels[0][0], cardLevels[1][0]);
            TipPanel.showWaiting(TextRes.getText(480, "di_\u8054\u7f51\u5254\u9664", (String)null));
            actionCode = 2;
         } else if (curValue2.equals(t[4])) {
            // This entry only sets actionCode and sends nothing.
            actionCode = 2;
         } else if (curValue2.equals(t[5])) {
            actionCode = 19;
            confirmLeaderTransfer(armyIds[armyIdx][DataStore.ListModel.getSelected("armymember")], armyNames[armyIdx][DataStore.ListModel.getSelected("armymember")]);
         }
      }

   }

   /**
    * Returns 0 to leave through the list, 2 to leave past the last button, and -1 to stay.
    * armyFocus 0 means the list has focus; 1 to 4 are the buttons.
    */
   public static int updateArmyTabs() {
      byte oldTab = tabIndex;
      // Pointer hits are tested in order and the first match wins. Tab taps clear the input so the
      // same press is not handled again.
      if (BaseInput.isPointerAction(1, firstTabRect[0], firstTabRect[1], firstTabRect[2], firstTabRect[3])) {
         tabIndex = 0;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, secondTabRect[0], secondTabRect[1], secondTabRect[2], secondTabRect[3])) {
         tabIndex = 1;
         BaseInput.clearState();
      } else if (BaseInput.isPointerAction(1, armyButtonRect1[0], armyButtonRect1[1], armyButtonRect1[2], armyButtonRect1[3])) {
         armyFocus = 1;
         touchMode = 1;
         TipPanel.setFocusRect(armyButtonRect1[0], armyButtonRect1[1], armyButtonRect1[2], armyButtonRect1[3]);
      } else if (BaseInput.isPointerAction(1, armyButtonRect2[0], armyButtonRect2[1], armyButtonRect2[2], armyButtonRect2[3])) {
         armyFocus = 2;
         touchMode = 1;
         TipPanel.setFocusRect(armyButtonRect2[0], armyButtonRect2[1], armyButtonRect2[2], armyButtonRect2[3]);
      } else if (BaseInput.isPointerAction(1, armyButtonRect3[0], armyButtonRect3[1], armyButtonRect3[2], armyButtonRect3[3])) {
         armyFocus = 3;
         touchMode = 1;
         TipPanel.setFocusRect(armyButtonRect3[0], armyButtonRect3[1], armyButtonRect3[2], armyButtonRect3[3]);
      } else if (BaseInput.isPointerAction(1, armyButtonRect4[0], armyButtonRect4[1], armyButtonRect4[2], armyButtonRect4[3])) {
         armyFocus = 4;
         touchMode = 1;
         TipPanel.setFocusRect(armyButtonRect4[0], armyButtonRect4[1], armyButtonRect4[2], armyButtonRect4[3]);
      } else {
         // switch between the two tabs, leaving the panel past either end
         if (BaseInput.isSingleKeyPressed(8)) {
            if (tabIndex == 1) {
               DataStore.NavModel.moveFocus("country", 4);
               BaseInput.clearState();
            } else {
               tabIndex = (byte)(tabIndex + 1);
            }
         } else if (BaseInput.isSingleKeyPressed(4)) {
            if (tabIndex == 0) {
               DataStore.NavModel.moveFocus("country", 2);
               BaseInput.clearState();
            } else {
               tabIndex = (byte)(tabIndex - 1);
            }
         }

         if (armyFocus != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
               // Moving up from button 1 reaches the list. If the list is empty the method leaves
               // instead.
               if (--armyFocus == 0 && DataStore.ListModel.getCount("tabarmy") == 0) {
                  return 0;
               }

               BaseInput.clearKeyEvent();
            } else if (BaseInput.isSingleKeyPressed(2)) {
               if (armyFocus >= 4) {
                  return 2;
               }

               armyFocus = (byte)(armyFocus + 1);
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               openMenu();
            }
         }

         // Update mode is 3 only when the list was reached by touch and the list has focus;
         // otherwise it is 2.
         int selected = DataStore.ListModel.update("tabarmy", touchMode == 1 && armyFocus == 0 ? 3 : 2);
         // An empty list cannot hold focus, so focus moves to button 1. A result of 10000 or more
         // opens the menu, and -100 or less is a touch inside the list.
         if (DataStore.ListModel.getCount("tabarmy") == 0 && armyFocus == 0) {
            armyFocus = 1;
         } else if (selected >= 10000) {
            openMenu();
         } else if (selected <= -100) {
            touchMode = 1;
            armyFocus = 0;
         } else if (selected == DataStore.ListModel.getCount("tabarmy") && touchMode == 1 && DataStore.ListModel.getCount("tabarmy") != 0) {
            armyFocus = 1;
         } else if (selected == -1) {
            return 0;
         }
      }

      byte newTab = tabIndex;
      // A tabIndex of -1 forces this check even without a change, and it is then handled as tab 0.
      if (oldTab != newTab || newTab == -1) {
         if (newTab != 0 && newTab != -1) {
            if (newTab == 1) {
               if (!secondTabLoaded) {
                  DataStore.ListModel.reset("tabarmy");
                  secondTabLoaded = true;
                  // Each tab is requested once, on its first visit, at its saved page if that is
                  // above 0 and otherwise at page 1. Later visits only refresh.
                  requestTabList(1, tabPageInfo != null && tabPageInfo[1][1] > 0 ? tabPageInfo[1][1] : 1);
               } else {
                  refreshSecondTab();
               }
            }
         } else {
            tabIndex = 0;
            if (!firstTabLoaded) {
               DataStore.ListModel.reset("tabarmy");
               requestTabList(0, tabPageInfo != null && tabPageInfo[0][1] > 0 ? tabPageInfo[0][1] : 1);
               firstTabLoaded = true;
            } else {
               refreshFirstTab();
            }
         }
      }

      // The tab list is updated only once the current tab has been requested.
      if (tabIndex == 0 && firstTabLoaded || tabIndex == 1 && secondTabLoaded) {
         TipPanel.updateTabList();
      }

      return -1;
   }

   public static void drawAllyAddList() {
      DialogScreen.drawTitle((short)8903);
      if (allyPageInfo != null) {
         DataStore.CommandBuffer.setValue("page", "");
      }

      DataStore.FormModel.draw("allyadd", listFocusMode == 1, false);
      int pagerX = DataStore.FormModel.getItemX("allyadd", "page") + DialogScreen.getPagerWidth() / 2;
      int pagerY = DataStore.FormModel.getItemY("allyadd", "page");
      DialogScreen.drawPager(pagerX, pagerY, allyPageInfo[1][1], allyPageInfo[1][0]);
      if (DataStore.ListModel.getCount("allyadd") <= 0) {
         short[] frame = DialogScreen.contentRect;
         TipPanel.drawFrame(5, frame[0] + 5, frame[4] + 5, frame[2] - 10, frame[5] - 10);
         String tip = loadingRequest ? TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String)null)
               : TextRes.getText(5, "di_\u5217\u8868\u4e3a\u7a7a", (String)null);
         short[] textArea = DialogScreen.contentRect;
         TipPanel.drawText(tip, textArea[0] + 10, textArea[4] + 10, 8321219, 0, 0);
      } else {
         int[] listRect = DataStore.ListModel.getRect("allyadd");
         int x = listRect[0];
         int y = listRect[1];
         int w = listRect[2];
         int h = listRect[3];
         // Without a scroll bar the rows take the extra 20 px of width.
         int width = w + (DataStore.ListModel.hasScrollBar("allyadd", x + w, y + 5, h - 10) ? 0 : 20);
         // Row height is the whole content height shared by the rows, minus 3. For example 300 / 5
         // - 3 = 57.
         int rowH = listRect[5] / DataStore.ListModel.getCount("allyadd") - 3;
         int scrollY = listRect[4];
         int[] clip = BasePaint.getClip();
         // The previous clip is saved here and restored after the loop.
         BasePaint.setClip(x, y, width, h);

         for(int row = 0; row < DataStore.ListModel.getCount("allyadd"); ++row) {
            int itemY = DataStore.ListModel.getItemY("allyadd", row);
            // only rows inside the visible area are drawn
            if (itemY + rowH - scrollY > 0 && itemY - scrollY <= h) {
               boolean selected = DataStore.ListModel.getSelected("allyadd") == row && listFocusMode == 0;
               int top = y + itemY - scrollY;
               TipPanel.drawFrame(5, x, top, width, rowH);
               short flagId = CountryIcons.getFlagId(allyCodes[1][row]);
               // Flag id 1360 is drawn with id 2126 instead.
               if (flagId == 1360) {
                  flagId = 2126;
               }

               short iconId = TipPanel.getIconRes(flagId, 0);
               int iconW = BaseRes.getResWidth(iconId, 0);
               BaseRes.drawPng(iconId, x + 5, y + (rowH - BaseRes.getResHeight(iconId, 0)) / 2 + itemY - scrollY, 0);
               String title = allyNames[1][row] + "(" + allyCodes[1][row] + ")";
               int textX = x + 10 + iconW;
               TipPanel.drawString(title, textX, top, 0, 8321219);
               TipPanel.drawString(TextRes.getText(330, "di_\u56fd\u738b", (String)null) + ":" + allyKings[1][row], textX, top + 20, 0,
                     3328089);
               String cities = TextRes.getText(1891, "di_\u6807\u9898\u57ce\u6c60\u6570", (String)null) + ":"
                     + allyCityCounts[1][row];
               TipPanel.drawString(cities, textX, top + 40, 0, 3328089);
               if (selected) {
                  // The highlight frame sits 3 px outside the row on every side.
                  TipPanel.drawFrame(3, x - 3, y + itemY - 3 - scrollY, width + 6, rowH + 6);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      }

   }

   public static void updateSubPage() {
      // Sub pages other than 0 to 3 are not updated.
      if (subPage == 0) {
         updateInfoPage();
      } else if (subPage == 1) {
         updateMemberPage();
      } else if (subPage == 2) {
         updateListPage((String)null, (short)8313);
      } else if (subPage == 3) {
         updateRankPage();
      }

   }

   public static void showAddPop() {
      String[] keys = new String[]{"addPop", "addPop_return"};
      String[] values = new String[]{"", ""};
      DialogScreen.showPopup(new short[]{6299, 2938}, keys, values, 0);
   }

   public static void resetCountryPage() {
      // The waiting tip is shown and then busy is cleared, and the prepare flags are reset before
      // the page step returns to 0.
      TipPanel.showWaiting(TextRes.getText(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String)null));
      TipPanel.setBusy(false);
      resetPrepareFlags();
      pageStep = 0;
   }

   public static void readCountryUpdate(String data) {
      String message = BaseIO.readUTF(data);
      // The && short-circuits, so the boolean is read only when the byte is 0. Detail is loaded
      // only when both checks pass; the message is always shown.
      if (BaseIO.readByte(data) == 0 && BaseIO.readBoolean(data)) {
         CountryState.loadCoreState(data);
         readCountryDetail(data);
      }

      TipPanel.showMessage(message, 1);
   }

   public static void writeJoinRequest(int operate, long countryId, String countryName, int select) {
      // The message is operate, then a tag byte (0 for an id, 1 for a name), then the id or the
      // name, then select as a short. select is cut to 16 bits.
      setScrollOffset(operate);
      BaseIO.openDos("reqCountryReqJoinCtrl");
      BaseIO.writeByte("reqCountryReqJoinCtrl", (byte)operate);
      // the target is sent by id when no name is given
      if (countryName == null) {
         BaseIO.writeByte("reqCountryReqJoinCtrl", (byte)0);
         BaseIO.writeLong("reqCountryReqJoinCtrl", countryId);
      } else {
         BaseIO.writeByte("reqCountryReqJoinCtrl", (byte)1);
         BaseIO.writeUTF("reqCountryReqJoinCtrl", countryName);
      }

      BaseIO.writeShort("reqCountryReqJoinCtrl", (short)select);
      // The bytes are copied out before the stream is closed.
      byte[] b = BaseIO.dos2DataArray("reqCountryReqJoinCtrl");
      BaseIO.closeDos("reqCountryReqJoinCtrl");
      NetSender.send((short)5140, b);
   }

   /**
    * A child view that returns 0 goes back to the main view, and one that returns 1 makes this
    * return 0. States not listed here do nothing and return -1.
    */
   public static int updatePanelState() {
      byte current = panelState;
      if (current == 0) {
         return updateMainView();
      }

      if (current == 2) {
         int result = updateMemberView();
         if (result == 0) {
            panelState = 0;
         } else if (result == 1) {
            return 0;
         }
      } else if (current == 4) {
         int result = updateApplyView();
         if (result == 0) {
            panelState = 0;
         } else if (result == 1) {
            return 0;
         }
      } else if (current == 6) {
         if (updateInfoView() == 0) {
            // With closeWithDialog set, closing the info view closes the whole panel instead of
            // going back to the main view.
            if (closeWithDialog) {
               return 0;
            }

            panelState = 0;
         }
      } else if (current == 7 && updateRankView() == 0) {
         panelState = 0;
      }

      return -1;
   }
}
