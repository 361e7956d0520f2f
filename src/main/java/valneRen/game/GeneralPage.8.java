package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.GameSessionData;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.PlayerData;
import valneRen.data.RecordTable2;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDGeneralPage;
import valneRen.gameHD.HDPageState;

public class GeneralPage {
   public static int generalCount;
   public static long playerId;
   public static short[] hpValues;
   public static short[] buttonRectC;
   public static int drawState;
   public static long[] generalRecords;
   public static byte stage;
   public static final byte MODE_FIRST = 1;
   public static final byte MODE_SECOND = 2;
   public static short[] buttonRectD;
   public static long currentUnitId;
   public static final byte MODE_THIRD = 3;
   public static short[] iconIds;
   public static int equipFilterId;
   public static byte actionMode;
   public static int[] layoutRect;
   public static String equipName;
   public static int emptyFlag;
   public static int listLength;
   public static byte menuType;
   public static int highlightColor;
   public static int bookIndex;
   public static byte dropFlag;
   public static int currentIndex;
   public static long[] equipIds2;
   public static int focusIndex;
   public static long fiefSeed;
   public static long famousId;
   public static String[] cachedNames;
   public static byte heroType;
   public static String fiefName;
   public static short[] cachedShorts;
   public static byte actionState;
   public static final byte MODE_NONE = 0;
   public static String cityName;
   public static byte[] cachedBytes;
   public static byte famousRank;
   public static long[] expireTimes;
   public static short cityX;
   public static byte slotIndex;
   public static final byte MAX_ENTRIES = 26;
   public static short cityY;
   public static long[] generalIds;
   public static String famousDesc;
   public static boolean buttonsReady;
   public static int pendingCount;
   public static String reqNote;
   public static String[] dataNames;
   public static byte reqTier;
   public static short[] costList;
   public static short reqArg1;
   public static short[] countList;
   public static short reqArg2;
   public static byte[] levelBytes;
   public static short[] attackValues;
   public static String famousTag;
   public static short[] defenseValues;
   public static int fiefType;
   public static short[] pageRanks;
   public static int selectedIndex3;
   public static String reqTitle;
   /**
    * Integer scaling: a width of 480 gives 6, and 320 gives 4.
    */
   public static int scaleX = GeneralPage.screenWidth * 3 / 240;
   public static int listOffset;
   public static String[] pageNames;
   public static int menuIndex;
   public static final int[] layoutBounds;
   public static String famousNote;
   public static String listKey2;

   public static void drawDetailPanel2() {
      int panelX = DialogScreen.dialogRect1[0] - 20;
      int panelY = DialogScreen.dialogRect1[1] + DialogScreen.rowHeight - 5;
      TipPanel.drawPanelBackground(24, panelX, panelY, DialogScreen.dialogRect1[2] + 40, DialogScreen.dialogRect1[3] - DialogScreen.rowHeight + 5);
      TipPanel.drawItemSlotRaw(DialogScreen.dialogRect1[0] - 20, DialogScreen.dialogRect1[1], DialogScreen.titleHeight, DialogScreen.dialogRect1[2] + 40, 8906, false);
      // The left column fits the resource-9005 icon, a four-character sample string and 45 px of
      // padding.
      int leftWidth = BaseRes.getResWidth(9005, 0) + 15 + BasePaint.getStringWidth("\u516d\u5b57\u5b57\u5b57") + 30;
      DialogScreen.drawFramedArea(DialogScreen.dialogRect1[0], DialogScreen.dialogRect1[4], leftWidth, DialogScreen.dialogRect1[5]);
      DialogScreen.drawReturnButton();
      DialogScreen.drawFramedArea(DialogScreen.dialogRect1[0] + leftWidth + 5, DialogScreen.dialogRect1[4], DialogScreen.dialogRect1[2] - 5 - leftWidth, DialogScreen.dialogRect1[5]);
      // With an empty list only the placeholder text is drawn. The cached arrays and currentIndex
      // are read only in the other branch, so they must be valid whenever the list has items.
      if (UiWidgets.ScrollList.getItemCountByName(listKey2) <= 0) {
         String emptyText = TextRes.getText(1326, "di_\u65e0\u753b\u518c", null);
         TipPanel.drawOutlinedString(emptyText, DialogScreen.dialogRect1[0] + 10, DialogScreen.dialogRect1[4] + 10, 13421772, 0, 0);
      } else {
         int[] bounds = UiWidgets.ScrollList.getBoundsByName(listKey2);
         int listX = bounds[0];
         int listY = bounds[1];
         int listWidth = bounds[2];
         int listHeight = bounds[3];
         int scrollY = bounds[4];
         // rows take the scrollbar's width when no scrollbar is drawn
         int rowWidth = listWidth + (UiWidgets.ScrollList.drawList(listKey2, listX + listWidth, listY + 5, listHeight - 10) ? 0 : 20);
         // The clip is saved so that rows scrolled partly out of view are cut at the list edges.
         // It is restored before the info panel is drawn.
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(listX, listY, rowWidth, listHeight);
         for (int row = 0; row < UiWidgets.ScrollList.getItemCountByName(listKey2); row++) {
            int offset = UiWidgets.ScrollList.getItemOffsetByName(listKey2, row);
            // A row is drawn only if it overlaps the visible window. Its top must be above the
            // list bottom, and its estimated bottom must be below the list top. The row height is
            // estimated as bounds[5] / itemCount - 3. For example, 300 / 10 - 3 gives 27, so a row
            // with offset - scroll of -27 or less is skipped. The count is above zero in this
            // branch, so the division cannot fail.
            if (offset - bounds[4] < bounds[3] && offset - bounds[4] + bounds[5] / UiWidgets.ScrollList.getItemCountByName(listKey2) - 3 > 0) {
               int rowY = listY + offset - scrollY;
               // highlightColor is passed where the other calls pass a height, so it sets each
               // row's height here. The focus frame below is 3 px larger on every side, so it is 6
               // px wider and 6 px taller than the row.
               TipPanel.drawPanelBackground(5, listX, rowY, rowWidth, highlightColor);
               if (currentIndex == row) {
                  TipPanel.drawPanelBackground(3, listX - 3, listY - 3 + offset - scrollY, rowWidth + 6, highlightColor + 6);
               }
               drawSelectableRow(row, listX + 5, rowY, rowWidth - 10, highlightColor);
            }
         }
         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
         int infoX = DialogScreen.dialogRect1[0] + leftWidth + 10;
         int infoWidth = DialogScreen.dialogRect1[2] - leftWidth - 15;
         int infoY = DialogScreen.dialogRect1[4] + 5;
         int infoHeight = DialogScreen.dialogRect1[5] - 10;
         TipPanel.drawPanelBackground(5, infoX, infoY, infoWidth, 60);
         // The icon is centred in the 60 px header. For an icon 40 px high, the top is at infoY +
         // 10.
         short iconRes = TipPanel.resolveIconRes(cachedShorts[currentIndex], 0);
         int iconHeight = BaseRes.getResHeight(iconRes, 0);
         int iconWidth = BaseRes.getResWidth(iconRes, 0);
         int iconX = infoX + 5;
         BaseRes.drawPng(iconRes, iconX, (60 - iconHeight) / 2 + infoY, 0);
         BasePaint.setColor(13421772);
         String nameText = cachedNames[currentIndex] + "(" + (int) cachedBytes[currentIndex] + TextRes.getText(1586, "di_\u7ea7", null) + ")";
         int textX = infoX + 10 + iconWidth;
         int textY = infoY + 5;
         BasePaint.drawString(nameText, textX, textY, 0);
         // The remaining value is divided by 1000 before formatting. For example, 3723000 is
         // formatted as 3723.
         long remaining = remainingTime(expireTimes[currentIndex]);
         String expireText = TextRes.getText(1327, "di_\u5931\u6548\u65f6\u95f4", null) + TipPanel.formatHms(remaining / 1000L);
         int textWidth = infoWidth - 15 - iconWidth;
         // The expiry text scrolls only when it is wider than the space left beside the icon.
         UiWidgets.ScrollText.draw("GENERALDRAWLIST", expireText, textX, textY + 30, textWidth, BasePaint.getStringWidth(expireText) > textWidth, 13421772);
         // The header took 60 px plus a 5 px gap, so 65 px are removed from the area below it.
         infoY += 65;
         infoHeight -= 65;
         TipPanel.drawPanelBackground(5, infoX, infoY, infoWidth, infoHeight);
         String title = reqTitle;
         // A null or empty reqTitle means the details have not arrived yet, so only the loading
         // line is drawn.
         if (title != null && !title.equals("")) {
            String ownerLabel = TextRes.getText(1969, "di_\u6807\u9898\u541b\u4e3b", null) + ": ";
            String cityLabel = TextRes.getText(148, "di_\u57ce\u6c60", null) + ": ";
            String fiefLabel = TextRes.getText(1984, "di_\u6807\u9898\u5c01\u5730", null) + ": ";
            String ownerHeader = "\u3010" + TextRes.getText(2092, "di_\u5f52\u5c5e", null) + "\u3011";
            String stateHeader = "\u3010" + TextRes.getText(2576, "di_\u72b6\u6001", null) + "\u3011";
            String positionHeader = "\u3010" + TextRes.getText(1328, "di_\u4f4d\u7f6e", null) + "\u3011";
            String text = ownerHeader + "\n";
            // famousId of -1 means there is no owner, and only the no-owner text follows the
            // header.
            text = (famousId == -1L ? text + TextRes.getText(1329, "di_\u65e0\u5f52\u5c5e", null)
                  : text + cityLabel + cityName + "(" + RecordTable2.getCityName(famousRank) + (int) cityX + "," + (int) cityY + ")\n" + fiefLabel
                  + fiefName + "\n" + ownerLabel + famousNote) + "\n";
            text = text + stateHeader + "\n";
            text = text + famousDesc + "\n";
            text = text + positionHeader + "\n";
            // For type 0 a city line is shown. Type 1 adds a fief line, and type 2 uses the
            // resource-point label instead of the city label. Any other value replaces the
            // location with one fixed text.
            int type = fiefType;
            String fullText = type == 0
                  ? text + cityLabel + reqNote + "(" + RecordTable2.getCityName(reqTier) + (int) reqArg1 + "," + (int) reqArg2 + ")"
                  : type == 1
                  ? text + cityLabel + reqNote + "(" + RecordTable2.getCityName(reqTier) + (int) reqArg1 + "," + (int) reqArg2 + ")\n" + fiefLabel
                  + famousTag
                  : type == 2
                  ? text + TextRes.getText(1784, "di_\u6807\u9898\u8d44\u6e90\u70b9", null) + ": " + reqNote + "("
                  + RecordTable2.getCityName(reqTier) + (int) reqArg1 + "," + (int) reqArg2 + ")"
                  : text + TextRes.getText(2073, "di_\u51fa\u5f81\u4e2d", null) + "\uff01";
            int rectY = infoY + 5;
            // The start y is moved up by entry [5] of the "MINGJIANGHUACHE" panel, which
            // handleSelectInput scrolls each frame.
            BasePaint.drawStringRect(fullText, iconX, rectY - UiWidgets.VerticalPanelCache.getEntry("MINGJIANGHUACHE")[5], iconX, rectY, infoWidth - 10, infoHeight - 10);
         } else {
            BasePaint.drawString(TextRes.getText(1459, "di_\u8054\u7f51\u4fe1\u606f\u52a0\u8f7d", null), iconX, infoY + 5, 0);
         }
      }
      // The bottom button is drawn pressed while it holds the focus.
      TipPanel.drawItemSlotRaw(layoutRect[0], layoutRect[1], 40, layoutRect[2], 2547, emptyFlag == 1);
   }

   /**
    * Stage 7 marks the page as finished.
    */
   public static boolean isFinished() {
      return stage == 7;
   }

   /**
    * ctrlType is kept in pendingCount before the request goes out. The payload is two longs and
    * one byte, 17 bytes in total. The byte cast keeps only the low 8 bits, so a ctrlType of 256
    * would be sent as 0.
    */
   public static void sendEquipCtrl(long generalId, long equipId, int ctrlType) {
      pendingCount = ctrlType;
      BaseIO.openDos("reqGeneralEquipCtrl");
      BaseIO.writeLong("reqGeneralEquipCtrl", generalId);
      BaseIO.writeLong("reqGeneralEquipCtrl", equipId);
      BaseIO.writeByte("reqGeneralEquipCtrl", (byte) ctrlType);
      byte[] data = BaseIO.dos2DataArray("reqGeneralEquipCtrl");
      BaseIO.closeDos("reqGeneralEquipCtrl");
      NetSender.send((short) 4690, data);
   }

   /**
    * Returns 1 to leave (the return key, or a confirm while the bottom button has focus), 0 when a
    * list row is confirmed, and -1 to stay on this page. emptyFlag holds the focus: 1 means the
    * bottom button, 0 means the list.
    */
   public static int handleSelectInput() {
      if (DialogScreen.checkReturnOnly() == 0) {
         return 1;
      }
      UiWidgets.VerticalPanelCache.handleInput("MINGJIANGHUACHE", 3);
      int menuState = TipPanel.getMenuState();
      int confirmed;
      if (menuState == 0) {
         if (BaseInput.isPointerAction(1, layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3])) {
            emptyFlag = 1;
            TipPanel.startPress(layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            emptyFlag = 1;
            TipPanel.resetPressTimer();
         }
         if (emptyFlag != 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
               int flag = emptyFlag;
               if (flag == 1) {
                  // The focus moves onto the list only when listLength is positive, so with an
                  // empty list the button keeps the focus.
                  if (listLength > 0) {
                     emptyFlag = 0;
                  }
               } else if (flag == 0) {
                  emptyFlag = 1;
               }
               confirmed = 0;
            } else if (BaseInput.isSingleKeyPressed(65536)) {
               confirmed = 1;
            } else {
               if (BaseInput.isSingleKeyPressed(2)) {
                  int flag = emptyFlag;
                  if (flag == 0) {
                     emptyFlag = 1;
                  } else if (flag == 1) {
                     emptyFlag = 0;
                  }
               }
               confirmed = 0;
            }
            BaseInput.clearKeyEvent();
         } else {
            confirmed = 0;
         }
         bookIndex = UiWidgets.ScrollList.handleInput(listKey2, 3);
         if (UiWidgets.ScrollList.getItemCountByName(listKey2) != 0) {
            int index = bookIndex;
            // values from 10000 up mark a confirmed row, values from -100 down a touched one
            if (index >= 10000) {
               bookIndex = index - 10000;
               emptyFlag = 0;
               currentIndex = UiWidgets.ScrollList.getSelectedByName(listKey2);
               confirmed = 1;
            } else if (index == UiWidgets.ScrollList.getItemCountByName(listKey2)) {
               if ((bookIndex = UiWidgets.ScrollList.getItemCountByName(listKey2) - 1) == UiWidgets.ScrollList.getItemCountByName(listKey2) - 1) {
                  emptyFlag = 1;
               }
            } else {
               int current = bookIndex;
               // -1 means the cursor moved above the first row, so it is clamped to row 0.
               if (current == -1) {
                  bookIndex = 0;
               } else if (current <= -100) {
                  // Touch codes are decoded by undoing the -100 shift. For example, -103 becomes
                  // row 3, just as 10004 becomes row 4 above.
                  bookIndex = -current - 100;
                  currentIndex = UiWidgets.ScrollList.getSelectedByName(listKey2);
                  emptyFlag = 0;
               }
            }
         }
      } else {
         confirmed = 0;
      }
      // Menu state 2 acts like a confirm key and uses the same focus rule.
      if (confirmed != 0 || menuState == 2) {
         int flag = emptyFlag;
         if (flag == 1) {
            return 1;
         }
         if (flag == 0) {
            // Clearing reqTitle makes drawDetailPanel2 show the loading text until new details
            // arrive.
            reqTitle = "";
            return 0;
         }
      }
      return -1;
   }

   /**
    * The row is highlighted only in drawState 4 when focusIndex is this row. Each stats array
    * falls back to 0 when null, and costList falls back to icon 2126.
    */
   public static void drawEntryRow(int index, int x, int y, int width, int height) {
      int highlighted;
      if (drawState == 4 && focusIndex == index) {
         highlighted = 1;
      } else {
         highlighted = 0;
      }
      short[] costs = costList;
      short iconRes = TipPanel.resolveIconRes(costs != null ? (int) costs[index] : 2126, 0);
      int iconHeight = BaseRes.getResHeight(iconRes, 0);
      int iconWidth = BaseRes.getResWidth(iconRes, 0);
      int statHeight = BaseRes.getResHeight(2013, 0);
      int statWidth = BaseRes.getResWidth(2013, 0);
      int statOffsetY = (BasePaint.getFontHeight() - statHeight) / 2;
      int iconY = y + (height - iconHeight) / 2;
      BaseRes.drawPng(iconRes, x, iconY, 0);
      short halo = countList[index];
      if (halo > 0) {
         int spriteId = DialogScreen.getImageIdA(halo);
         if (spriteId > 0) {
            int spriteX = iconWidth / 2 + x;
            int spriteY = iconY + iconHeight / 2;
            // The name ties the sprite to the row's costList value, so the same sprite is found
            // again every frame. costList must be set whenever countList gives a positive value.
            String spriteName = "famousGuanhuan_" + (int) costList[index];
            BaseRes.newSprite(spriteName, spriteId, spriteX, spriteY);
            if (1 == BaseRes.isPlaying(spriteName)) {
               BaseRes.playSprite(spriteName, 0, -1);
            }
            BaseRes.setSpriteX(spriteName, spriteX);
            BaseRes.setSpriteY(spriteName, spriteY);
            BaseRes.runSprite(spriteName);
            BaseRes.drawSprite(spriteName, 0);
         }
      }
      int textX = x + 5;
      // Numbering starts at 1. A pending text is shown until both names and levels are present.
      String label = new StringBuilder().append(index + 1).append(". ")
            .append(dataNames != null && levelBytes != null
            ? dataNames[index] + "(" + (int) levelBytes[index] + TextRes.getText(1586, "di_\u7ea7", null) + ")"
            : TextRes.getText(219, "di_\u8bf7\u6c42\u4e2d", null)).toString();
      int nameX = textX + iconWidth;
      // Two text lines are centred vertically. For a height of 60 and a font of 20, the first line
      // starts 10 px down.
      TipPanel.drawColorString(label, scaleX + nameX, y + (height - BasePaint.getFontHeight() * 2) / 2, 0, highlighted != 0 ? 8321219 : DialogScreen.colorList[2]);
      // statOffsetY centres the stat icon on the second text line. For a font of 20 and an icon of
      // 14, it is 3.
      BaseRes.drawPng(2013, scaleX + nameX, y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight() + statOffsetY, 0);
      String attackText = ": " + (attackValues == null ? 0 : (int) attackValues[index]);
      int statRowY = y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight();
      int white = 16777215;
      TipPanel.drawColorString(attackText, nameX + scaleX + statWidth, statRowY, 0, highlighted != 0 ? 16777215 : DialogScreen.colorList[2]);
      textX += 5;
      int secondX = textX + iconWidth;
      BaseRes.drawPng(2012, scaleX + secondX + statWidth + BasePaint.getStringWidth(": " + (attackValues == null ? 0 : (int) attackValues[index])),
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight() + statOffsetY, 0);
      String defenseText = ": " + (defenseValues == null ? 0 : (int) defenseValues[index]);
      int doubleStatWidth = statWidth * 2;
      TipPanel.drawColorString(defenseText, secondX + scaleX + doubleStatWidth + BasePaint.getStringWidth(": " + (defenseValues == null ? 0 : (int) defenseValues[index])),
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight(), 0,
            highlighted != 0 ? 16777215 : DialogScreen.colorList[2]);
      textX += 5;
      int thirdX = textX + iconWidth;
      BaseRes.drawPng(2014, scaleX + thirdX + doubleStatWidth + BasePaint.getStringWidth(": " + (defenseValues == null ? 0 : (int) defenseValues[index])) * 2,
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight() + statOffsetY, 0);
      String rankText = ": " + (pageRanks == null ? 0 : (int) pageRanks[index]);
      int rankX = thirdX + scaleX + statWidth * 3;
      TipPanel.drawColorString(rankText, rankX + BasePaint.getStringWidth(": " + (pageRanks == null ? 0 : (int) pageRanks[index])) * 2,
            y + (height - BasePaint.getFontHeight() * 2) / 2 + BasePaint.getFontHeight(), 0,
            highlighted == 0 ? DialogScreen.colorList[2] : white);
   }

   /**
    * A non-zero check result stops the exchange with a message. Otherwise the equipment list for
    * equipFilterId is loaded, and the store opens (stage 18) only if that list is non-empty.
    */
   public static void exchangeEquip(int index, long equipId, byte equipType) {
      menuIndex = 11;
      setPageKind((byte) 1);
      selectedIndex3 = index;
      // generalCount keeps the raw check result as well.
      int result = generalCount = ArmyTable.checkExchange(slotIndex, index);
      stage = 2;
      if (result != 0) {
         TipPanel.showConfirm(TextRes.getText(2136, "di_\u65e0\u7a7a\u95f2\u4e0d\u6362", null));
      } else {
         setExchangeTarget(equipId, equipType, generalIds[index], 0);
         if ((equipIds2 = ItemData.listEquips(1, equipFilterId)).length <= 0) {
            TipPanel.showConfirm(TextRes.getText(2130, "di_\u6ca1\u88c5\u5907\u53ef\u6362", null));
         } else {
            stage = 18;
            initEquipStore();
            actionMode = 1;
         }
      }
   }

   /**
    * Reads must follow the payload order: boolean, UTF text, a mode byte, then the army data,
    * items and slots. Mode 0 reads a full list plus entries, and any other mode reads an update
    * only.
    */
   public static void onLoadResponse(String msg) {
      boolean ok = BaseIO.readBoolean(msg);
      String info = BaseIO.readUTF(msg);
      if (BaseIO.readByte(msg) == 0) {
         ArmyTable.readList(msg);
         ArmyTable.readEntries(0, msg);
      } else {
         ArmyTable.readUpdate(0, msg);
      }
      ItemBag.readItems(msg);
      SlotTable.load(msg);
      // The records are fetched only after the tables above have been refreshed.
      generalRecords = ArmyTable.getRecords(currentUnitId);
      // While the bag flag is set, the result goes only to the handler of cursor tab 0, 1 or 3.
      // Any other tab ignores it.
      if (ArmyEquipPage.isBagFlagSet()) {
         int tab = ArmyEquipPage.getCursor();
         if (tab == 0) {
            HDGeneralPage.onLoadResult(ok, info);
         } else if (tab == 1) {
            EquipColorData.onLoadResult(ok, info);
         } else if (tab == 3) {
            HDPageState.onLoadResult(ok, info);
         }
      } else if (ok) {
         // When the bag flag is off, dropFlag decides the reaction. 1 reloads the item list and
         // shows a notice on success, and 0 only shows the text.
         byte action = dropFlag;
         if (action == 1) {
            if (generalIds == null) {
               setPageKind((byte) 1);
            }
            TipPanel.setPanelFlag(false);
            ArmyEquipPage.reloadItemList();
            ArmyEquipPage.actionState2 = 6;
            ArmyEquipPage.setNoticeText(info);
         } else if (action == 0) {
            TipPanel.showDialog(info, 1);
         }
      } else {
         byte action = dropFlag;
         if (action == 1) {
            ArmyEquipPage.actionState2 = 8;
            TipPanel.showDialog(info, 1);
         } else if (action == 0) {
            TipPanel.showConfirm(info);
         }
      }
   }

   public static int updateAction() {
      // While a recharge screen opened below is showing, no other state runs. It returns -1 until
      // updateRecharge reports 0.
      if (buttonsReady) {
         if (ArmyOps.updateRecharge() == 0) {
            buttonsReady = false;
         }
         return -1;
      }
      // If the general is no longer in the table, a tip is shown and 0 is returned.
      if (ArmyTable.findIndex(heroType, fiefSeed) < 0) {
         TipPanel.setTipText(TextRes.getText(2076, "di_\u5c06\u9886\u4e0d\u5b58\u5728", null), 1);
         return 0;
      }
      byte state = actionState;
      if (state == 0) {
         return processPrisonMenu();
      }
      // States 2 and 4 share one flow. Choice 0 backs out, choice 1 pays with orders and opens
      // recharge when they fall short, and choice 2 pays with gold. The two states differ only in
      // message id and text.
      if (state == 2) {
         int choice = processResumeMenu();
         if (choice == 0) {
            actionState = 0;
         } else if (choice == 1) {
            if (ArmyOps.orderCost > PlayerData.getOrderCount()) {
               buttonsReady = true;
               ArmyOps.openRecharge(0);
            } else {
               ArmyOps.sendPrisonerAction(4664, playerId, fiefSeed, 0);
               TipPanel.showMessage(TextRes.getText(1226, "di_\u8054\u7f51\u8425\u6551\u4fd8\u864f", null));
            }
         } else if (choice == 2) {
            if (ArmyOps.goldCost > GameSessionData.getLastLoginTime()) {
               TipPanel.setTipText(TextRes.getText(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null), 1);
            } else {
               ArmyOps.sendPrisonerAction(4664, playerId, fiefSeed, 1);
               TipPanel.showMessage(TextRes.getText(1226, "di_\u8054\u7f51\u8425\u6551\u4fd8\u864f", null));
            }
         }
      } else if (state == 3) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            ArmyOps.sendPrisonerAction(4667, playerId, fiefSeed, 0);
            TipPanel.showMessage(TextRes.getText(1227, "di_\u8054\u7f51\u653e\u5f03\u5c06\u9886", null));
            actionState = 0;
         } else if (result == 1) {
            actionState = 0;
         }
      } else if (state == 4) {
         int choice = processResumeMenu();
         if (choice == 0) {
            actionState = 0;
         } else if (choice == 1) {
            if (ArmyOps.orderCost > PlayerData.getOrderCount()) {
               buttonsReady = true;
               ArmyOps.openRecharge(0);
            } else {
               ArmyOps.sendPrisonerAction(4660, playerId, fiefSeed, 0);
               TipPanel.showMessage(TextRes.getText(1228, "di_\u8054\u7f51\u529d\u964d\u4fd8\u864f", null));
            }
         } else if (choice == 2) {
            if (ArmyOps.goldCost > GameSessionData.getLastLoginTime()) {
               TipPanel.setTipText(TextRes.getText(2098, "di_\u9ec4\u91d1\u4e0d\u8db3", null), 1);
            } else {
               ArmyOps.sendPrisonerAction(4660, playerId, fiefSeed, 1);
               TipPanel.showMessage(TextRes.getText(1228, "di_\u8054\u7f51\u529d\u964d\u4fd8\u864f", null));
            }
         }
      } else if (state == 5) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            int heroIndex = ArmyTable.findIndex(1, fiefSeed);
            // A growth value of 90 or more needs a second confirmation in state 6. For example, 95
            // asks again, while 89 sends the release at once.
            if ((heroIndex >= 0 && ArmyTable.getGrowth(1, heroIndex) >= 90 ? 1 : 0) != 0) {
               TipPanel.showDialog(TextRes.getText(3292, "re_\u653e\u5f03\u6210\u957f\u4fd8\u864f",
                     new String[][]{{"chengzhangzhi", "" + 90}}), 0);
               actionState = 6;
            } else {
               ArmyOps.sendPrisonerAction(4662, playerId, fiefSeed, 0);
               TipPanel.showMessage(TextRes.getText(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
               actionState = 0;
            }
         } else if (result == 1) {
            actionState = 0;
         }
      } else if (state == 6) {
         int result = TipPanel.waitForResult();
         if (result == 0) {
            ArmyOps.sendPrisonerAction(4662, playerId, fiefSeed, 0);
            TipPanel.showMessage(TextRes.getText(1229, "di_\u8054\u7f51\u91ca\u653e\u4fd8\u864f", null));
            actionState = 0;
         } else if (result == 1) {
            actionState = 0;
         }
      }
      return -1;
   }
}
