package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.ItemBag;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.SlotTable;
import valneRen.data.TextRes;
import valneRen.data.TroopNames;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDPageState;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.ScrollList;
import ui.ScrollPanelManager;

public class GeneralPage {
   public static int screenHeight = BaseUtil.getScreenH();
   public static final int fontHeight = BasePaint.getFontHeight();
   /**
    * Scales a 240-pixel-wide layout to the screen width with integer division: 240 gives 3, 480
    * gives 6, and 320 gives 4.
    */
   public static int scaleX = screenWidth * 3 / 240;
   /**
    * Scales a 320-pixel-tall layout to the screen height with integer division: 320 gives 3 and
    * 640 gives 6. screenHeight is declared above, so it is set before this runs.
    */
   public static int scaleY = screenHeight * 3 / 320;
   public static int panelWidth = 0;
   public static int panelHeight = 0;
   public static int buttonHeight = TipPanel.getItemHeight(8);
   public static int buttonMargin;
   public static boolean changed;
   public static boolean inDialog;
   public static final short ICON_GENERAL_SMALL = 2012;
   public static final short ICON_GENERAL_BADGE = 2013;
   public static final byte MODE_NONE = 0;
   public static final byte PAGE_TYPE = 26;
   public static long[] generalIds;
   public static String[] generalNames;
   public static short[] generalIconIds;
   public static int[] generalCounts;
   public static byte[] levelBytes;
   public static String levelText;
   public static short[] pageRanks;
   public static short[] attackValues;
   public static short[] defenseValues;
   public static short[] countList;
   public static short[] costList;
   public static String[] dataNames;
   public static String[] titleList;
   public static int currentGeneral;
   public static short[] durationList;
   public static short[] itemIds;
   public static short[] pageLimits;
   public static int currentPageNo;
   public static int focusIndex;
   public static int bookIndex;
   public static int listRowCount;
   public static short[] bonusList;
   public static int drawState;
   public static short[][] cellMatrix;
   public static short[][] gridMatrix;
   public static short[][] buttonTextIds;
   public static short[][] barMatrix;
   public static byte[][] flagMatrix;
   public static short[][] costRectMatrix;
   public static short[][] iconRectMatrix;
   public static short[][] hintMatrix;
   public static String[][] labelNames;
   public static short[][] colorMatrix;
   public static String[] buttonTexts;
   public static String[] buttonKeys;
   public static short[][] pageNumberTables;
   public static short[][] pageLimitTables;
   public static short[][] layoutTable;
   public static short[][][] cardGrid;
   public static short[][][] levelCosts;
   public static short[][] iconRects;
   public static String listKey;
   public static String detailLabel;
   public static String hintKey;
   public static short[] headerRect;
   public static short[] innerRect;
   public static short[] panelRect;
   public static int[] layoutRect;
   public static int[] hintRect;
   public static int[] pageInputRect;
   public static int[] labelRect;
   public static int[] cancelRect;
   public static int[] buttonRect;
   public static byte mode;
   public static int pageIndex;
   public static String descText;
   public static int selectedIndex;
   public static byte slotIndex;
   public static short headerResId;
   public static short cursorPos;
   public static int emptyFlag;
   public static int scrollLimit;
   public static int equipCount;
   public static int offsetY;
   public static int curSkillId;
   public static int skillCheckLevel;
   public static long skillCheckSeed;
   public static long curGeneralValue;
   public static byte[] compressedData;
   public static int hintIndex;
   public static String[] labels;
   public static int detailMode;
   public static byte skillBookState;
   public static short[] skillBookItems;
   public static boolean hasNoRoster;
   public static boolean netRequested;
   public static int curGeneralId;
   public static int armyCount;
   public static short[] generalCosts;

   public static void drawGeneralInfo() {
      DialogScreen.drawIllustration((short)2742);
      TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, TipPanel.innerTop + 5, panelWidth, panelHeight);
      MenuManager.drawGroup(buttonKeys[2], true);
      int var2 = TipPanel.innerX + 10;
      int var3 = TipPanel.innerTop + 10;
      int var0 = ArmyTable.findIndex(slotIndex, generalIds[selectedIndex]);
      BaseRes.drawPng(headerResId, var2, var3, 0);
      TipPanel.drawColorString(generalNames[selectedIndex], scaleX + var2 + BaseRes.getResWidth(headerResId, 0), var3, 0, 8321219);
      TipPanel.drawColorString("(" + titleList[selectedIndex] + ArmyTable.getLevel(slotIndex, var0) + TextRes.getText(1586, "di_\u7ea7", null) + ")", scaleX + var2 + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(generalNames[selectedIndex]), var3, 0, 16383799);
      String var4 = TextRes.getText(1237, "di_\u5fe0\u8bda\u5ea6", null);
      TipPanel.drawColorString(var4, scaleX + var2 + BaseRes.getResWidth(headerResId, 0), BasePaint.getFontHeight() + var3, 0, 8321219);
      TipPanel.drawColorString(ArmyTable.getLoyalty(slotIndex, var0) + "", scaleX + var2 + BaseRes.getResWidth(headerResId, 0) + BasePaint.getStringWidth(var4), BasePaint.getFontHeight() + var3, 0, 16383799);
      var3 += BaseRes.getResHeight(headerResId, 0) + scaleY;
      BasePaint.setColor(3381657);
      BasePaint.drawStringRect(TextRes.getText(1286, "di_\u5347\u5fe0\u8bda", null), var2, var3, var2, var3, panelWidth - 10, BasePaint.getFontHeight() * 3);
      // The gold line sits one font line plus 5 pixels above the bottom of the background panel.
      int var5 = TipPanel.innerTop + 5 + panelHeight - BasePaint.getFontHeight() - 5;
      BaseRes.drawPng(2002, var2, var5 + 5, 0);
      TipPanel.drawColorString(PlayerData.getGold() + "", var2 + BaseRes.getResHeight(2002, 0), var5, 0, 8321219);
   }

   /**
    * The read order must match the reply: status byte, message, then for status 0 the general id
    * and its new name. Any other status shows the message instead. Both paths rebuild the current
    * page kind.
    */
   public static void applyLoadedData(String var0) {
      byte var2 = BaseIO.readByte(var0);
      String var1 = BaseIO.readUTF(var0);
      if (var2 == 0) {
         long var3 = BaseIO.readLong(var0);
         String var5 = BaseIO.readUTF(var0);
         // An id not found in the table is skipped, so the stored name stays unchanged.
         int var6 = ArmyTable.findIndex(0, var3);
         if (var6 >= 0) {
            ArmyTable.setName(0, var6, var5);
         }

         TipPanel.waitingFlag = false;
         setPageKind(mode);
      } else {
         TipPanel.showDialog(var1, 1);
         setPageKind(mode);
      }
   }

   public static void showSkillCheck(int var0) {
      curSkillId = var0;
      skillCheckLevel = ItemTable.getLevel(var0);
      String[] var1 = new String[]{"skillcheck_learn", "skillcheck_return"};
      panelWidth = TipPanel.innerWidth - 10;
      panelHeight = TipPanel.innerBottom - 15 - buttonHeight;
      // The old group is removed first so reopening does not add the buttons twice. Items are
      // placed only when addGroup returns 0.
      MenuManager.removeGroup("skillcheck", true);
      CommandBuffer.addCommand(var1[0], 1, -1, -1, TextRes.getText(1364, "di_\u6309\u94ae\u5b66\u4e60", null), buttonMargin);
      CommandBuffer.addCommand(var1[1], 1, 2547, 2547, "\u8fd4\u56de", buttonMargin);
      if (MenuManager.addGroup("skillcheck") == 0) {
         // Both buttons sit 5 pixels above the inner bottom. The first is 5 pixels from the left
         // edge, and the second ends 5 pixels from the right edge.
         int var2 = TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight;
         MenuManager.addItemWithPosition("skillcheck", var1[0], TipPanel.innerX + 5, var2);
         MenuManager.addItemWithPosition("skillcheck", var1[1], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonMargin, var2);
      }

   }

   /**
    * Returns 0 when the return check reports 0, or when the step is finished: detailMode is 1 and
    * either the menu state is 2 or a finishing input arrived this frame. Otherwise it returns -1.
    * detailMode is never reset here, so once set it stays 1.
    */
   public static int handleSkillCheckInput() {
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      } else {
         int var0 = TipPanel.getMenuState();
         boolean var1 = false;
         if (var0 == 0) {
            if (BaseInput.isPointerAction(1, layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3])) {
               emptyFlag = 1;
               TipPanel.startPress(layoutRect[0], layoutRect[1], layoutRect[2], layoutRect[3]);
            } else if (BaseInput.isSingleKeyPressed(262144)) {
               emptyFlag = 1;
               TipPanel.resetPressTimer();
            }

            ScrollPanelManager.handleInput(hintKey, 3);
            hintIndex = ScrollPanelManager.getSelected(hintKey);
            // The second argument switches from 2 to 3 once detailMode is 1. A result ending in
            // "1" only sets detailMode. A result ending in "2", or key 262144, also finishes this
            // frame.
            String var2 = MenuManager.handleInput(hintKey, detailMode != 1 ? 2 : 3);
            if (!var2.endsWith("2") && !BaseInput.isSingleKeyPressed(262144)) {
               if (var2.endsWith("1")) {
                  detailMode = 1;
               }
            } else {
               detailMode = 1;
               var1 = true;
            }
         }

         return (var0 == 2 || var1) && detailMode == 1 ? 0 : -1;
      }
   }

   /**
    * var0 0 renames the selected general and var0 1 renames the player. Other values draw the
    * fields without a title icon or an old name.
    */
   public static void drawRenameDialog(int var0) {
      if (var0 == 0) {
         DialogScreen.drawIconDialog((short)8861);
      } else if (var0 == 1) {
         DialogScreen.drawIconDialog((short)922);
      }

      // Centres a block four font lines tall, so a 320 screen with 16-pixel fonts gives 128. The
      // old name sits 20 pixels above that block.
      int var1 = (screenHeight - BasePaint.getFontHeight() * 4) / 2;
      TipPanel.drawPanelBackground(5, DialogScreen.dialogRect[0] + 5, DialogScreen.dialogRect[4] + 5, DialogScreen.dialogRect[2] - 10, DialogScreen.dialogRect[5] - 10);
      String var5 = TextRes.getText(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null) + "\uff1a";
      String var6 = TextRes.getText(719, "di_\u539f\u540d\u5b57", null);
      if (var0 == 0) {
         TipPanel.drawColorString(var6 + generalNames[selectedIndex], DialogScreen.dialogRect[0] + 15, var1 - 20, 0, DialogScreen.colorList[2]);
      } else if (var0 == 1) {
         TipPanel.drawColorString(var6 + PlayerData.getName(), DialogScreen.dialogRect[0] + 15, var1 - 20, 0, DialogScreen.colorList[2]);
      }

      TipPanel.drawColorString(var5, DialogScreen.dialogRect[0] + 15, BasePaint.getFontHeight() + var1 + (TipPanel.getItemHeight(11) - DialogScreen.fontHeight) / 2, 0, DialogScreen.colorList[2]);
      // The box width is 5/8 of the dialog width. It is drawn focused on platform form 3 or when
      // equipCount is 0. The two slots below light up for equipCount 1 and 2.
      TipPanel.drawInputBox(DialogScreen.dialogRect[0] + 15 + BasePaint.getStringWidth(var5), var1 + BasePaint.getFontHeight(), DialogScreen.dialogRect[2] * 5 / 8, BasePaint.getFontHeight(), levelText, BaseExt.getCurPatForm() == 3 || equipCount == 0);
      TipPanel.drawItemSlotRaw(cardGrid[1][0][0], cardGrid[1][0][1], 40, levelCosts[1][0][0], iconRects[1][0], equipCount == 1);
      TipPanel.drawItemSlotRaw(cardGrid[2][0][0], cardGrid[2][0][1], 40, levelCosts[2][0][0], iconRects[2][0], equipCount == 2);
   }

   /**
    * Reply layout: status byte, then a status-specific part, then bag data that is always read.
    * Status 0 carries the army entry, the general id, a byte value and an int value. Status 2
    * carries failure data. Any other status has no extra part.
    */
   public static void onTrainResult(String var0) {
      TipPanel.loadPopupSprites(buttonTexts, buttonTextIds, scaleX);
      byte var1 = BaseIO.readByte(var0);
      if (var1 == 0) {
         ArmyTable.readEntry(0, var0);
         long var3 = BaseIO.readLong(var0);
         int var2 = ArmyTable.findIndex(0, var3);
         // The id is read back from the table and used as the key for both SlotTable values.
         var3 = ArmyTable.getId(0, var2);
         SlotTable.putByteValue(var3, BaseIO.readByte(var0));
         SlotTable.putIntValue(var3, BaseIO.readInt(var0));
         TipPanel.waitingFlag = false;
      } else if (var1 == 2) {
         ArmyTable.readFailure(0, var0);
         TipPanel.showConfirm(TextRes.getText(1340, "di_\u63d0\u793a\u83b7\u5c06\u5931\u8d25", null));
      } else {
         TipPanel.showConfirm(TextRes.getText(1341, "di_\u63d0\u793a\u6d17\u70b9\u5931\u8d25", null));
      }

      ItemBag.readData(var0);
      // Platform form 3 refreshes EquipColorData; every other form refreshes HDPageState.
      if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
         HDPageState.refresh(false);
      } else {
         EquipColorData.refresh(false);
      }

   }

   /**
    * The seed is stored before the panel is built, so it is in place when the panel's input runs.
    */
   public static void openSkillCheck(int var0, long var1) {
      inDialog = false;
      skillCheckSeed = var1;
      showSkillCheck(var0);
   }

   /**
    * Returns 0 only when key 65536 was pressed or the menu state is 2, and scrollLimit is 0.
    * Otherwise it returns -1.
    */
   public static int handleSkillInput() {
      int var0 = TipPanel.getMenuState();
      boolean var1 = false;
      if (var0 == 0) {
         if (BaseInput.isPointerAction(1, hintRect[0], hintRect[1], hintRect[2], hintRect[3])) {
            scrollLimit = 0;
            TipPanel.startPress(hintRect[0], hintRect[1], hintRect[2], hintRect[3]);
         } else if (BaseInput.isSingleKeyPressed(262144)) {
            scrollLimit = 0;
            TipPanel.resetPressTimer();
         } else if (BaseInput.isSingleKeyPressed(65536)) {
            var1 = true;
         }
      }

      return !var1 && var0 != 2 || scrollLimit != 0 ? -1 : 0;
   }

   /**
    * var0 is the row index into the general arrays. var1..var4 are the row's x, y, width and
    * height.
    */
   public static void drawGeneralRow(int var0, int var1, int var2, int var3, int var4) {
      TipPanel.drawPanelBackground(5, var1, var2, var3, var4);
      boolean var6;
      if (var0 == selectedIndex && offsetY == 0 && ArmyOps.focusState == 1) {
         var6 = true;
      } else {
         var6 = false;
      }

      BaseRes.drawPng(TipPanel.resolveIconRes(generalIconIds[var0], 0), scaleX + var1, (var4 - BaseRes.getResHeight(headerResId, 0)) / 2 + var2, 0);
      int var7 = BaseRes.getResWidth(headerResId, 0) + var1 + scaleX * 2;
      int var5 = ArmyTable.findIndex(slotIndex, generalIds[var0]);
      BasePaint.setColor(var0 == selectedIndex && offsetY == 0 && ArmyOps.focusState == 1 ? 13421772 : DialogScreen.colorList[2]);
      BasePaint.drawString(generalNames[var0], var7, var2, 0);
      BasePaint.setColor(var0 == selectedIndex && offsetY == 0 && ArmyOps.focusState == 1 ? 13421772 : DialogScreen.colorList[2]);
      // A general missing from the army table rebuilds the layout and draws nothing beyond the
      // name.
      if (var5 == -1) {
         initLayout((byte)0);
      } else {
         String var8 = TextRes.getText(1586, "di_\u7ea7", null);
         // Status 3 shows the capturing lord's name on the lower half of the row. Other statuses
         // index labels, so every status value must lie within labels.
         if (ArmyTable.getStatus(0, var5) == 3) {
            BasePaint.drawString("(" + generalCounts[var0] + var8 + titleList[var0] + ")", BasePaint.getStringWidth(generalNames[var0]) + var7 + scaleX, var2, 0);
            BasePaint.drawString(TextRes.getText(1208, "re_\u63d0\u793a\u88ab\u4eba\u4fd8\u864f", new String[][]{{"\u541b\u4e3b\u540d", ArmyTable.getLordName(generalIds[var0])}}), var7, var2 + var4 / 2, 0);
         } else {
            BasePaint.drawString("(" + generalCounts[var0] + var8 + titleList[var0] + ")" + labels[ArmyTable.getStatus(0, var5)], BasePaint.getStringWidth(generalNames[var0]) + var7 + scaleX, var2, 0);
            int var12 = var2 + 20;
            BasePaint.setColor(var6 ? 3328089 : DialogScreen.colorList[2]);
            SlotTable.getIntValue(ArmyTable.getId(slotIndex, var5));
            int var9 = SlotTable.findByteValueByLongValue(generalIds[var0]);
            String var10;
            // A negative troop index means no troops are assigned. Otherwise the line reads
            // current/capacity(troop name).
            if (var9 < 0) {
               var10 = TextRes.getText(30, "di_\u672a\u914d\u5175", null);
            } else {
               var10 = SlotTable.getIntValue(ArmyTable.getId(slotIndex, var5)) + "/" + ArmyTable.getTroopCapacity(slotIndex, var5) + "(" + TroopNames.getName(var9) + ")";
            }

            BaseRes.drawPng(2008, var7, (fontHeight - BaseRes.getResHeight(2008, 0)) / 2 + var12, 0);
            BasePaint.drawString(var10, BaseRes.getResWidth(2008, 0) + var7 + scaleX, var12, 0);
            var12 += 16;
            BaseRes.drawPng(2007, var7, (fontHeight - BaseRes.getResHeight(2007, 0)) / 2 + var12, 0);
            BasePaint.drawString(ArmyTable.getPointValue(slotIndex, var5) + "/" + ArmyTable.getPointLimit(slotIndex, var5), var7 + BaseRes.getResWidth(2013, 0) + scaleX, var12, 0);
            if (var9 >= 0) {
               short var11 = TipPanel.resolveIconRes(TroopNames.getIconId(var9), 1);
               // The corner icon is anchored 5 pixels in from the bottom-right of the row. Icon
               // 2125 is used when no troops are assigned.
               BaseRes.drawPng(var11, var1 + var3 - 5 - BaseRes.getResWidth(var11, 0), var2 + var4 - 5 - BaseRes.getResHeight(var11, 0), 0);
            } else {
               BaseRes.drawPng(2125, var1 + var3 - 5 - BaseRes.getResWidth(2125, 0), var2 + var4 - 5 - BaseRes.getResHeight(2125, 0), 0);
            }
         }

         // The focus frame is drawn last so it lies over the row. It extends 1 pixel past each
         // side and 3 pixels above and below.
         if (var6) {
            TipPanel.drawPanelBackground(3, var1 - 1, var2 - 3, var3 + 2, var4 + 6);
         }

      }
   }

   /**
    * The payload is only the 8-byte general id, written and closed under one buffer name before
    * sending.
    */
   public static void sendAddPoint(long var0) {
      BaseIO.openDos("generalAddPoint");
      BaseIO.writeLong("generalAddPoint", var0);
      byte[] var2 = BaseIO.dos2DataArray("generalAddPoint");
      BaseIO.closeDos("generalAddPoint");
      NetSender.send((short)4644, var2);
   }

   public static void showSkillBook() {
      descText = TextRes.getText(1360, "di_\u8bf4\u660e\u6280\u80fd\u4e66", null);
      String[] var0 = new String[]{"skillbook_mall", "skillbook_return"};
      panelWidth = TipPanel.innerWidth - 10;
      // The description panel is as tall as the wrapped text plus 10 pixels. The list below gets
      // whatever height remains after the panel and the buttons.
      panelHeight = TipPanel.measureWrappedHeight(descText, panelWidth - 10) + 10;
      MenuManager.removeGroup("skillbook", true);
      CommandBuffer.addCommand(var0[0], 1, 8009, 8009, "\u5546\u57ce", buttonMargin);
      CommandBuffer.addCommand(var0[1], 1, 2547, 2547, "\u8fd4\u56de", buttonMargin);
      if (MenuManager.addGroup("skillbook") == 0) {
         int var1 = TipPanel.innerY + TipPanel.innerHeight - 5 - buttonHeight;
         MenuManager.addItemWithPosition("skillbook", var0[0], TipPanel.innerX + 5, var1);
         MenuManager.addItemWithPosition("skillbook", var0[1], TipPanel.innerX + TipPanel.innerWidth - 5 - buttonMargin, var1);
      }

      ScrollList.removeList("skillbook");
      // Adds one row per skill book, each one font line plus 6 pixels tall. A null skillBookItems
      // leaves the list empty.
      if (ScrollList.addList("skillbook", new short[]{(short)(TipPanel.innerX + 5), (short)(TipPanel.innerTop + 10), (short)(TipPanel.innerWidth - 15), (short)(TipPanel.innerBottom - 20 - panelHeight - buttonHeight - 10)}) == 0 && skillBookItems != null) {
         for(int var2 = 0; var2 < skillBookItems.length; ++var2) {
            ScrollList.addItem("skillbook", fontHeight + 6);
         }
      }

      skillBookState = 0;
   }

   public static int updateFamousGeneralPage() {
      if (DialogScreen.checkReturnOnly() == 0) {
         return 0;
      } else {
         ScrollPanelManager.handleInput("famousGeneralLable", 2);
         byte var0 = (byte)ScrollPanelManager.getSelected("famousGeneralLable");
         if (currentGeneral != var0) {
            // tab switched: reset and request the first page of the new tab
            currentGeneral = var0;
            clearLists();
            clearSlot(currentGeneral);
            ScrollList.removeList(detailLabel);
            sendGeneralFamousList(currentGeneral, 1);
         } else {
            // Copies the cached arrays of the current tab into the working fields the page draws
            // from. netRequested is cleared so page changes are accepted again.
            if (labelNames[currentGeneral] != null) {
               listRowCount = labelNames[currentGeneral].length;
               itemIds = pageNumberTables[currentGeneral];
               dataNames = labelNames[currentGeneral];
               costList = iconRectMatrix[currentGeneral];
               countList = costRectMatrix[currentGeneral];
               levelBytes = flagMatrix[currentGeneral];
               attackValues = cellMatrix[currentGeneral];
               defenseValues = gridMatrix[currentGeneral];
               pageRanks = barMatrix[currentGeneral];
               bonusList = hintMatrix[currentGeneral];
               durationList = colorMatrix[currentGeneral];
               pageLimits = pageLimitTables[currentGeneral];
               layoutDetailLabel();
               clearSlot(currentGeneral);
               netRequested = false;
            }

            int var1 = TipPanel.getMenuState();
            boolean var2 = false;
            if (var1 == 0) {
               if (BaseInput.isPointerAction(1, cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3])) {
                  drawState = 0;
                  TipPanel.startPress(cancelRect[0], cancelRect[1], cancelRect[2], cancelRect[3]);
               } else if (BaseInput.isSingleKeyPressed(262144)) {
                  drawState = 0;
                  TipPanel.resetPressTimer();
               } else if (BaseInput.isPointerAction(1, labelRect[0], labelRect[1], labelRect[2], labelRect[3])) {
                  drawState = 1;
                  TipPanel.startPress(labelRect[0], labelRect[1], labelRect[2], labelRect[3]);
               } else if (BaseInput.isPointerAction(1, pageInputRect[0], pageInputRect[1], pageInputRect[2], pageInputRect[3])) {
                  drawState = 2;
                  TipPanel.startPress(pageInputRect[0], pageInputRect[1], pageInputRect[2], pageInputRect[3]);
               } else if (BaseInput.isPointerAction(1, buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3])) {
                  drawState = 3;
                  TipPanel.startPress(buttonRect[0], buttonRect[1], buttonRect[2], buttonRect[3]);
               } else {
                  // Keys 1 and 2 move focus only while it is outside the list. Key 1 steps
                  // 0→3→2→1→4. Key 2 steps 1→2→3→0 and leaves 0 where it is. State 4 belongs to
                  // the list, so no key here moves it.
                  if (drawState != 4) {
                     if (BaseInput.isSingleKeyPressed(65536)) {
                        var2 = true;
                        BaseInput.clearState();
                     } else if (BaseInput.isSingleKeyPressed(1)) {
                        if (drawState == 0) {
                           drawState = 3;
                        } else if (drawState == 1) {
                           drawState = 4;
                        } else {
                           --drawState;
                        }

                        BaseInput.clearState();
                     } else if (BaseInput.isSingleKeyPressed(2)) {
                        if (drawState != 0) {
                           if (drawState == 3) {
                              drawState = 0;
                           } else {
                              ++drawState;
                           }
                        }

                        BaseInput.clearState();
                     }
                  }

                  bookIndex = ScrollList.handleInput(detailLabel, 3);
                  focusIndex = ScrollList.getSelectedByName(detailLabel);
                  if (ScrollList.getItemCountByName(detailLabel) != 0) {
                     // large and very negative values encode a selection made in the list
                     if (bookIndex >= 10000) {
                        bookIndex -= 10000;
                        drawState = 4;
                        var2 = true;
                     } else if (bookIndex == ScrollList.getItemCountByName(detailLabel)) {
                        bookIndex = ScrollList.getItemCountByName(detailLabel) - 1;
                        if (bookIndex == ScrollList.getItemCountByName(detailLabel) - 1) {
                           drawState = 1;
                        }
                     } else if (bookIndex == -1) {
                        bookIndex = 0;
                     } else if (bookIndex <= -100) {
                        bookIndex = -bookIndex - 100;
                        drawState = 4;
                     }
                  }
               }
            }

            String var3 = BaseInput.getText("famousGeneralPage");
            // itemIds[0] is used as the page count and itemIds[1] as the shown page. With {5, 2},
            // typing "4" requests page 4. "2" is ignored because it is already shown, and "7" is
            // out of range and stays in the box. netRequested blocks a second request until the
            // reply has been copied in.
            if (!var3.equals("") && BaseUtil.isDigital(var3) && itemIds != null && !var3.equals(itemIds[1] + "") && !netRequested) {
               int var4 = BaseUtil.intValue(var3);
               if (var4 >= 1 && var4 <= itemIds[0]) {
                  currentPageNo = var4;
                  netRequested = true;
                  sendGeneralFamousList(currentGeneral, currentPageNo);
                  BaseInput.clearText("famousGeneralPage");
               }
            }

            if (hasNoRoster) {
               TipPanel.enableGlass();
            }

            // Return codes: 4 search, 3 next page, 2 page entry, 1 previous page, 0 cancel, -1
            // nothing done. With hasNoRoster set, states 3 and 1 fall through to -1, and state 2
            // returns 2 without opening the input.
            if (var1 == 2 || var2) {
               if (drawState == 4) {
                  // Uses dataNames, so this state is reachable only after a tab's data has been
                  // copied in.
                  requestFamousSearch(dataNames[focusIndex]);
                  TipPanel.showMessage(TextRes.getText(1356, "di_\u8054\u7f51\u67e5\u8be2\u4e2d", null));
                  return 4;
               }

               if (drawState == 3) {
                  if (!hasNoRoster) {
                     // The page number changes only within 1..itemIds[0]. At the last page the
                     // call still returns 3 but sends nothing.
                     if (currentPageNo < itemIds[0] && !hasNoRoster) {
                        netRequested = true;
                        ++currentPageNo;
                        sendGeneralFamousList(currentGeneral, currentPageNo);
                        BaseInput.clearText("famousGeneralPage");
                     }

                     return 3;
                  }
               }

               if (drawState == 2) {
                  if (!hasNoRoster) {
                     BaseInput.showText("famousGeneralPage", TextRes.getText(115, "di_\u6807\u9898\u8f93\u5165\u9875\u7801", null), itemIds[1] + "", 0, 1, 5, 1, false);
                  }

                  return 2;
               }

               if (drawState == 1) {
                  if (!hasNoRoster) {
                     if (currentPageNo > 1 && !hasNoRoster) {
                        netRequested = true;
                        --currentPageNo;
                        sendGeneralFamousList(currentGeneral, currentPageNo);
                        BaseInput.clearText("famousGeneralPage");
                     }

                     return 1;
                  }
               }

               if (drawState == 0) {
                  return 0;
               }
            }
         }

         return -1;
      }
   }
}
