package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetSender;
import valneRen.data.ArmyTable;
import valneRen.data.GameSessionData;
import valneRen.data.ItemBag;
import valneRen.data.ItemData;
import valneRen.data.ItemTable;
import valneRen.data.PlayerData;
import valneRen.data.TextRes;
import valneRen.gameHD.EquipColorData;
import valneRen.gameHD.HDPageState;

/** 武将页。 */
public class GeneralPage {
   public static byte[] generalFlags;
   public static short[] generalCosts;
   public static byte[] compressedData;
   public static short[][] generalStats;
   public static final short INFO_FORM_ID = 2012;
   public static int armyCount;
   public static short[] tabRect;
   public static long recruitSourceId;
   public static final short TEXT_FORM_ID = 2010;
   public static short[] listRect;
   public static short[] infoRect;
   public static byte pageIndex;
   public static long[] equipIds;
   public static long lastTime;
   public static int selectedIndex;
   public static short cursorX;
   public static int selectedIndex2;
   public static short accumulatedY;
   public static short[] buttonRectA;
   public static short itemIndex;
   public static byte stage;
   public static short[] buttonRectB;
   public static long playerId;
   public static short[] buttonRectA2;
   public static long generalId2;
   public static short[] buttonRectB2;
   public static int[] attrPoints;
   public static long lastMoveTime;
   public static short[] buttonRectC;
   public static short[] buttonRectD;
   public static int equipSlot;
   public static final byte MODE_SUB = 4;
   public static boolean dirty;
   public static byte actionMode;
   public static int loyaltyLimit;
   public static byte playMode;
   public static final byte MODE_ARMY = 16;
   public static long[] recordTimes;
   public static byte confirmState;
   public static byte tabIndex;
   public static int currentGroup;
   public static short[] pageRect;
   public static final byte MODE_DETAIL2 = 24;
   public static byte slotIndex;
   public static final byte LIMIT = 26;
   public static final byte MODE_STUDY = 4;
   public static long[] generalIds;
   public static int[] iconIds;
   public static short[] tabWidths;
   public static String[] labelNames;
   public static final byte MODE_28 = 28;
   public static final byte MODE_6 = 6;
   public static int[] armyValues;
   public static short[] rankIds;
   public static final byte MODE_29 = 29;
   public static boolean confirmPending;
   public static long lastCheckTime;
   public static short[] armySizes;
   public static int buttonIndex;
   public static byte enhanceCount;
   public static boolean needsRefresh;
   public static long requestTime;
   public static int[] soldierCounts;
   public static String currentLabel;
   public static long[] generalKeys;
   public static String[] generalNames;
   public static int selectedIndex3;
   public static short[] generalLevels;
   public static int screenWidth = BaseUtil.getScreenW();
   public static final int fontHeight = BasePaint.getFontHeight();
   /**
    * These are layout spacings scaled from a 240 by 320 base. A 480 pixel wide screen gives scaleX
    * = 6.
    */
   public static int scaleX = screenWidth * 3 / 240;
   public static int scaleY = screenHeight * 3 / 320;
   public static int panelWidth = 0;
   public static int panelHeight = 0;
   public static int panelBodyHeight = 0;
   public static boolean recruitPending;
   public static short[][] popupRects;
   public static String[] buttonTexts;
   public static String[] buttonKeys;
   public static byte activeTab;
   public static int itemCount;
   public static short[] panelRect;
   public static int pageIndex2;
   public static final int[] defaultRect;
   public static byte pendingPoint;
   public static long elapsedTime;
   public static String equipMenuKey;

   /**
    * This lays out the recruit dialog. A header of one text line plus two arrow buttons sits above
    * a scrollable list that fills the rest of the dialog, and the bottom buttons sit at the left,
    * centre and right on DialogScreen.buttonY.
    */
   public static void initLayout2() {
      selectedIndex2 = 0;
      activeTab = 2;
      panelWidth = DialogScreen.dialogRect[2] - 10;
      panelHeight = BasePaint.getFontHeight() + 8 + TipPanel.getItemHeight(8) * 2;
      panelBodyHeight = DialogScreen.dialogRect[5] - 15 - panelHeight;
      int backWidth = TipPanel.getItemWidth(40);
      short[] listBounds = new short[]{(short)(DialogScreen.dialogRect[0] + 5), (short)(DialogScreen.dialogRect[4] + 10 + panelHeight + 5), (short)(DialogScreen.dialogRect[2] - 30), (short)(panelBodyHeight - 10)};
      DataStore.listStore.set("itemlist_recruit");
      // Rows are added only when init returns 0, with one row of height 60 per general, so calling
      // this again does not append duplicate rows.
      if (DataStore.listStore.init("itemlist_recruit", listBounds) == 0 && generalKeys != null) {
         for(int i = 0; i < generalKeys.length; ++i) {
            DataStore.listStore.unpack("itemlist_recruit", 60);
         }
      }

      int buttonHeight = TipPanel.getItemHeight(40);
      int wideWidth = TipPanel.getItemWidth(41);
      int arrowWidth = TipPanel.getItemWidth(8);
      int arrowHeight = TipPanel.getItemHeight(8);
      DataStore.listStore.setScrollBarVisible("itemlist_recruit", 0);
      buttonRectB = new short[]{(short)(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - arrowWidth - 10), (short)(DialogScreen.dialogRect[4] + 5 + 2 + BasePaint.getFontHeight()), (short)arrowWidth, (short)arrowHeight};
      // The second arrow sits one arrow height plus 2 pixels below the first, stacking the two in
      // the header's right corner.
      buttonRectA = new short[]{(short)(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - arrowWidth - 10), (short)(DialogScreen.dialogRect[4] + 5 + 4 + BasePaint.getFontHeight() + arrowHeight), (short)arrowWidth, (short)arrowHeight};
      buttonRectA2 = new short[]{(short)(DialogScreen.dialogRect[0] + 20 + BasePaint.getStringWidth("五五五五")), (short)(DialogScreen.dialogRect[4] + 5 + 2 + BasePaint.getFontHeight()), (short)arrowWidth, (short)arrowHeight};
      buttonRectB2 = new short[]{DialogScreen.dialogRect[0], (short)DialogScreen.buttonY, (short)wideWidth, (short)buttonHeight};
      buttonRectC = new short[]{(short)(DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - backWidth), (short)DialogScreen.buttonY, (short)backWidth, (short)buttonHeight};
      buttonRectD = new short[]{(short)(DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - wideWidth) / 2), (short)DialogScreen.buttonY, (short)wideWidth, (short)buttonHeight};
      dirty = false;
   }

   /**
    * This sums the sizes of the first groupCount groups. groupCount must not exceed groups.length.
    */
   public static int countEntries(int groupCount, short[][][] groups) {
      int total = 0;

      for(int i = 0; i < groupCount; ++i) {
         total += groups[i].length;
      }

      return total;
   }

   public static void resetState2() {
      // -1 marks that no attribute point is pending.
      pendingPoint = -1;
      elapsedTime = 0L;
      DataStore.commandStore.setImages(equipMenuKey, 12610, 12610);
      DataStore.commandStore.setLabel(equipMenuKey, "强化20次");
   }

   public static void dispatchStage() {
      // Values of actionMode outside 0 to 8 draw nothing.
      byte mode = actionMode;
      if (mode == 0) {
         drawEquipPop();
      } else if (mode == 1) {
         drawEquipStore();
      } else if (mode == 2) {
         refreshEquipStronger();
      } else if (mode == 3) {
         ArmyOps.drawView();
      } else if (mode == 3) {
         ArmyOps.drawView();
      } else if (mode == 4) {
         CountryPanel.drawInput(null, (short)8313);
      } else if (mode == 5) {
         TipPanel.drawDefaultPanel();
      } else if (mode == 6) {
         TipPanel.drawDefaultPanel();
      } else if (mode == 7) {
         ArmyEquipPage.updateFrame();
      } else if (mode == 8) {
         SilverMall.updateFrame();
      }

   }

   /**
    * Fields are read in the exact order the server writes them. Within each general, stat slot 4
    * comes before the cost and slots 0 to 3 come after the compressed byte, so reordering any read
    * shifts everything that follows.
    */
   public static void loadData(String stream) {
      // The leading byte and string are read only to advance the stream.
      BaseIO.readByte(stream);
      BaseIO.readUTF(stream);
      long remaining = BaseIO.readLong(stream);
      // The server sends the remaining time as a duration, and it is turned into an absolute end
      // time against the current clock.
      PlayerData.setEndTime(PageMain.getCurTime() + remaining);
      ItemBag.readBag(stream);
      // count comes from a signed byte, and every per-general array is sized from it.
      byte count = BaseIO.readByte(stream);
      generalKeys = new long[count];
      generalNames = new String[count];
      generalLevels = new short[count];
      generalFlags = new byte[count];
      generalCosts = new short[count];
      compressedData = new byte[count];
      generalStats = new short[count][5];

      for(int i = 0; i < count; ++i) {
         generalKeys[i] = BaseIO.readLong(stream);
         generalNames[i] = BaseIO.readUTF(stream);
         generalLevels[i] = BaseIO.readShort(stream);
         generalFlags[i] = BaseIO.readByte(stream);
         generalStats[i][4] = (short)BaseIO.readByte(stream);
         generalCosts[i] = BaseIO.readShort(stream);
         compressedData[i] = BaseIO.readByte(stream);
         generalStats[i][0] = BaseIO.readShort(stream);
         generalStats[i][1] = BaseIO.readShort(stream);
         generalStats[i][2] = BaseIO.readShort(stream);
         generalStats[i][3] = BaseIO.readShort(stream);
      }

      TipPanel.flagH = false;
      recruitPending = false;
      if (playMode == 1) {
         CityMapPage.pendingAction = 1;
         CityMapPage.currentAction = 10;
      } else {
         ArmyOps.state = 4;
      }

      // The page opens on the recruit list, and the list widgets are rebuilt with the new entry
      // count.
      stage = 1;
      initLayout2();
   }

   /**
    * This builds the currency choice form, with copper at the left, gold in the centre and return
    * at the right of the button row.
    */
   public static void showResumeMenu(String label, int count) {
      currentLabel = label;
      itemCount = count;
      String[] keys = new String[]{"resumutype_gold", "resumutype_coin", "resumutype_return"};
      int wideWidth = TipPanel.getItemWidth(41);
      int backWidth = TipPanel.getItemWidth(40);
      DataStore.FormModel.createForm("resumutype", true);
      DataStore.commandStore.defineCommand(keys[0], 41, 3217, 3217, "", wideWidth);
      DataStore.commandStore.defineCommand(keys[1], 41, 3218, 3218, "", wideWidth);
      DataStore.commandStore.defineCommand(keys[2], 40, 2547, 2547, "返回", backWidth);
      // Buttons are placed only while the form has no commands, so showing the menu again does not
      // place them twice.
      if (DataStore.FormModel.getCommandCount("resumutype") == 0) {
         int buttonY = DialogScreen.buttonY;
         DataStore.FormModel.placeCommand("resumutype", keys[1], DialogScreen.dialogRect[0], buttonY);
         DataStore.FormModel.placeCommand("resumutype", keys[0], DialogScreen.dialogRect[0] + (DialogScreen.dialogRect[2] - wideWidth) / 2, buttonY);
         DataStore.FormModel.placeCommand("resumutype", keys[2], DialogScreen.dialogRect[0] + DialogScreen.dialogRect[2] - backWidth, buttonY);
      }

   }

   /**
    * This maps an index in the flattened list of all entries to the group that holds it, and
    * returns -1 for a negative or out-of-range index. With group sizes 3 and 2, flat index 4 gives
    * group 1.
    */
   public static int findGroupIndex(int flatIndex, short[][][] groups) {
      int found = -1;
      int position = 0;

      for(int group = 0; group < groups.length; ++group) {
         for(int entry = 0; entry < groups[group].length; ++entry) {
            if (position == flatIndex) {
               found = group;
            }

            ++position;
         }

         // The loop breaks only after finishing the group that matched, so the rest of that group
         // is still counted.
         if (found >= 0) {
            break;
         }
      }

      return found;
   }

   /**
    * The tooltip width is fixed to the widest possible quality line, so every tooltip has the same
    * width whatever its contents.
    */
   public static void drawItemTooltip(int x, int y, String name, int plus, String desc, int level, String qualityName, int stars) {
      int width = BasePaint.getStringWidth(TextRes.getText(1813, "di_标题品质", null) + "：★★★★(" + TextRes.getText(1217, "di_卓越", null) + ")");
      int descHeight = desc != null ? TipPanel.measureWrappedHeight(desc, width - 10) : 0;
      short[] bounds = panelRect;
      short left = bounds[0];
      short top = bounds[1];
      short boundsWidth = bounds[2];
      short boundsHeight = bounds[3];
      int height = fontHeight * 2 + 10 + descHeight;
      int right = boundsWidth + left;
      // The box is pulled back inside panelRect. When it is wider or taller than the panel, the
      // left or top edge wins.
      if (x + width > right) {
         x = right - width;
         if (x < left) {
            x = left;
         }
      }

      int bottom = boundsHeight + top;
      if (y + height > bottom) {
         y = bottom - height;
         if (y < top) {
            y = top;
         }
      }

      if (checkRepeatPress(x, y, width, height, width / 5, height / 5, 30)) {
         int textX = x + 5;
         int textY = y + 5;
         // A null name shows the "updating" text and an empty name shows "no equipment". Only
         // other names read equipIds.
         if (name == null) {
            TipPanel.drawColorString(TextRes.getText(1351, "di_联网装备更新", null), textX, textY, 0, 8321219);
         } else if (name.equals("")) {
            TipPanel.drawColorString(TextRes.getText(1303, "di_没有装备", null), textX, textY, 0, 8321219);
         } else {
            int quality = ItemData.getQuality(equipIds[defaultRect[pageIndex]]);
            if (quality < 0) {
               quality = 0;
            }

            String[] qualityNames = ItemData.qualityNames;
            // The quality is clamped to 0 to length - 1 of the quality names, and the title colour
            // cycles through four colours by quality modulo 4.
            int clampedQuality = quality >= qualityNames.length ? qualityNames.length - 1 : quality;
            int[] colors = new int[]{14013395, 2342629, 2420745, 16776960};
            String title = name + "+" + plus + "(" + level + TextRes.getText(1586, "di_级", null) + ")";
            int colorIndex = clampedQuality % 4;
            TipPanel.drawColorString(title, textX, textY, 0, colors[colorIndex]);
            String starText = "★";
            // The star string starts with one star and adds one more per star, so stars = 2 draws
            // three stars and stars of 0 or less draws one.
            if (stars > 0) {
               starText = "★";

               for(int i = 0; i < stars; ++i) {
                  starText = starText + "★";
               }
            }

            String qualityLine = TextRes.getText(1813, "di_标题品质", null) + ":" + starText + "(" + qualityName + ")";
            int lineHeight = fontHeight;
            TipPanel.drawColorString(qualityLine, textX, textY + lineHeight, 0, colors[colorIndex]);
            BasePaint.drawStringRect(desc, textX, textY + lineHeight * 2, textX, textY, width - 5, height);
         }
      }

   }

   public static void setPlayMode(int mode) {
      playMode = (byte)mode;
   }

   public static void initButtons() {
      DataStore.FormModel.createForm(buttonKeys[1], false);
      int buttonWidth = DataStore.commandStore.getWidth(buttonTexts[11]);
      int areaHeight = (TipPanel.getItemHeight(8) + scaleY) * 2;
      // The two-row button form is centred horizontally above the inner bottom edge. Its commands
      // are appended only when setBounds returns 0, so they are not duplicated.
      if (DataStore.FormModel.setBounds(buttonKeys[1], (screenWidth - buttonWidth) / 2, TipPanel.innerY + TipPanel.innerHeight - scaleY - 5 - areaHeight, buttonWidth, areaHeight) == 0) {
         DataStore.FormModel.appendCommand(buttonKeys[1], buttonTexts[11]);
         DataStore.FormModel.appendCommand(buttonKeys[1], buttonTexts[12]);
      }

      panelWidth = TipPanel.innerWidth - 10;
      panelHeight = TipPanel.innerBottom - 10 - scaleY * 2 - areaHeight;
      currentGroup = ItemBag.countOf(ItemTable.getGroupEntries(3)[0]);
   }

   public static int updateState2() {
      byte currentStage = stage;
      if (currentStage == 1) {
         return updateRecruitList();
      }

      if (currentStage == 17) {
         String[] commands = new String[]{"comGeneral_recruit", "comGeneral_return"};
         String command = getSelectedCommand();
         // Stage 17 returns 0 once the recruit request is sent. Every other path through this
         // method returns -1 unless a sub-view returns its own result.
         if (command.equals(commands[0])) {
            TipPanel.flagH = true;
            TipPanel.showMessage(TextRes.getText(1194, "di_联网招募将领", null));
            sendRecruit(recruitSourceId, generalKeys[selectedIndex2]);
            return 0;
         }

         if (command.equals(commands[1])) {
            stage = 1;
            initLayout2();
         } else {
            command.equals("");
         }
      } else if (currentStage == 12) {
         if (ArmyOps.updateDialog() == 0) {
            // Command 4635 from the army dialog returns to the recruit list. Any other command
            // opens the general detail tabs.
            if (ArmyOps.lastCommand == 4635) {
               stage = 1;
            } else {
               TipPanel.loadPopupSprites(buttonTexts, popupRects, scaleX);
               stage = 2;
               int labelIndex = DataStore.labelStore.getLabelIndex("general_labelname");
               setTab((byte)0);
               refreshList();
               // The previously selected label is restored only for indexes above 0, since the
               // page already starts on tab 0.
               if (labelIndex > 0) {
                  selectLabel(labelIndex);
               }
            }
         }
      } else {
         if (currentStage == 26) {
            return updateLimitView();
         }

         if (currentStage == 24) {
            return updateDetailView();
         }

         updateTimers();
         // Status 3 is checked before any stage handling, so a captured general closes the detail
         // view and any open bag page whatever stage is active.
         if (getGeneralStatus() == 3) {
            closeDetail();
            TipPanel.showConfirm(TextRes.getText(1195, "di_提示将领被俘", null));
            if (ArmyEquipPage.isBagFlagSet()) {
               int cursor = ArmyEquipPage.getCursor();
               if (cursor == 1) {
                  EquipColorData.close(true);
               } else if (cursor == 3) {
                  HDPageState.close(true);
               }
            }

            return -1;
         }

         byte nextStage = stage;
         if (nextStage == 0) {
            return updateList();
         }

         if (nextStage == 2) {
            return updateDetail();
         }

         if (nextStage == 6) {
            if (needsRefresh) {
               if (ArmyOps.updateWaiting() == 0) {
                  needsRefresh = false;
               }

               return -1;
            }

            long value = CountryPanel.handleNumberAdjust();
            // -100 is the cancel result from the number input. Any other negative value means no
            // input yet, so the stage stays the same.
            if (value == -100L) {
               stage = 2;
            } else if (value >= 0L) {
               int limit = loyaltyLimit;
               // The entered loyalty amount is capped at loyaltyLimit. For example, input 150 with
               // a limit of 100 stores 100.
               lastTime = value > limit ? limit : value;
               initLoyaltyChoice();
               stage = 22;
            }
         } else if (nextStage == 22) {
            // A confirmState of -1 means the payment choice is still open. Once a dialog is shown
            // it holds 0 for copper or 1 for gold, and that value is sent as the pay mode.
            if (confirmState == -1) {
               int choice = updateLoyaltyChoice();
               if (choice == 0) {
                  stage = 2;
               } else if (choice == 1) {
                  int armyIndex = ArmyTable.findIndex(slotIndex, generalIds[selectedIndex3]);
                  String generalName = ArmyTable.getName(slotIndex, armyIndex);
                  int cost = ArmyTable.getLoyaltyCost(slotIndex, armyIndex, (int)lastTime);
                  // The comparison is strict here too, so having exactly the copper cost counts as
                  // not enough and opens the recharge page instead.
                  if (PlayerData.getCoins() > cost) {
                     confirmState = 0;
                     TipPanel.showDialog(TextRes.getText(1196, "re_提示铜钱提忠", new String[][]{{"数量", "" + cost}, {"将领名", generalName}, {"数量1", "" + lastTime}}), 0);
                  } else {
                     confirmState = -1;
                     needsRefresh = true;
                     ArmyOps.openRecharge(0);
                     // Going back to stage 6 with needsRefresh set makes the amount input wait on
                     // ArmyOps.updateWaiting until the recharge page finishes.
                     stage = 6;
                  }
               } else if (choice == 2) {
                  int armyIndex = ArmyTable.findIndex(slotIndex, generalIds[selectedIndex3]);
                  String generalName = ArmyTable.getName(slotIndex, armyIndex);
                  int cost = ArmyTable.getLoyaltyCost(slotIndex, armyIndex, (int)lastTime);
                  // 铜钱换算为黄金，不足一万按一万计
                  int goldCost = cost / 10000 + (cost % 10000 > 0 ? 1 : 0);
                  if (goldCost <= 0) {
                     goldCost = 1;
                  }

                  // The balance must be strictly greater than the cost, so a gold balance exactly
                  // equal to it is treated as not enough.
                  if (GameSessionData.getGold() > goldCost) {
                     confirmState = 1;
                     TipPanel.showDialog(TextRes.getText(1198, "re_提示黄金提忠", new String[][]{{"数量", "" + goldCost}, {"将领名", generalName}, {"数量1", "" + lastTime}}), 0);
                  } else {
                     confirmState = -1;
                     stage = 2;
                     TipPanel.setFlagH2(true);
                     TipPanel.showDialog(TextRes.getText(1199, "re_提示花费黄金", new String[][]{{"将领名", generalName}, {"数量", "" + lastTime}, {"数量1", "" + goldCost}}), 1);
                  }
               }
            } else {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  // The amount is sent as a short and the pay mode as a byte, so lastTime must fit
                  // in a short.
                  sendQueueAdd(generalIds[selectedIndex3], 0, (int)lastTime, confirmState);
                  TipPanel.showMessage(TextRes.getText(1200, "di_联网增加忠诚", null));
               } else if (result == 1) {
                  stage = 6;
               }
            }
         } else {
            if (nextStage == 7) {
               return updateEquipState(0);
            }

            if (nextStage == 8) {
               updateArrange();
            } else if (nextStage == 9) {
               updateTrain();
            } else if (nextStage == 10) {
               updateReward();
            } else if (nextStage == 11) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  stage = 27;
                  TipPanel.showDialog(TextRes.getText(1201, "di_提示解雇将领", null), 0);
                  // The second dismiss confirmation preselects option 1, so that option is what
                  // the confirm dialog starts on.
                  DataStore.FormModel.setSelected(TipPanel.commandKey, 1);
               } else if (result == 1) {
                  stage = 2;
               }
            } else if (nextStage == 13) {
               long value = CountryPanel.handleNumberAdjust();
               if (value == -100L) {
                  stage = 2;
               } else if (value >= 0L) {
                  sendGeneralWithSoldier(generalIds[selectedIndex3], 0, armyCount, (int)value);
                  TipPanel.showMessage(TextRes.getText(1202, "di_联网调整兵力", null));
               }
            } else if (nextStage == 14) {
               int result = TipPanel.waitForResult();
               if (result == 1) {
                  stage = 2;
                  HDPageState.resetPoints();
               } else if (result == 0) {
                  if (ArmyEquipPage.isBagFlagSet()) {
                     int[] points;
                     if (ArmyEquipPage.getCursor() == 1) {
                        points = EquipColorData.getPoints();
                     } else {
                        points = HDPageState.getPoints();
                     }

                     sendAddPoint(generalIds[selectedIndex3], points[0], points[1], points[2]);
                     TipPanel.showMessage(TextRes.getText(1203, "di_联网将领加点", null));
                     stage = 2;
                  } else {
                     int[] points = attrPoints;
                     // (selectedIndex - 3) / 2 maps the selected row to an attribute slot: 3 gives
                     // 0, 5 gives 1 and 7 gives 2. The pending amount is then cleared so it cannot
                     // be added twice.
                     points[(selectedIndex - 3) / 2] += pageIndex2;
                     pageIndex2 = 0;
                     sendAddPoint(generalIds[selectedIndex3], points[0], points[1], points[2]);
                     TipPanel.showMessage(TextRes.getText(1203, "di_联网将领加点", null));
                     stage = 2;
                  }
               }
            } else if (nextStage == 15) {
               if (updateSkillPanel() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 16) {
               if (updateArmyPanel() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 18) {
               if (processState() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 20) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  GeneralOps.sendRecall(0, new long[]{generalIds[selectedIndex3]}, false);
                  TipPanel.showMessage(TextRes.getText(1204, "di_联网召回将领", null));
                  stage = 2;
               } else if (result == 1) {
                  stage = 2;
               }
            } else if (nextStage == 23) {
               if (updateTreasure() == 0) {
                  stage = 2;
               }
            } else if (nextStage == 27) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  sendDismiss(generalIds[selectedIndex3]);
                  TipPanel.showMessage(TextRes.getText(1205, "di_联网解雇将领", null));
                  stage = 2;
                  AppControllers.noticeBox.setText("");
               } else if (result == 1) {
                  stage = 2;
               }
            } else if (nextStage == 29) {
               int result = TipPanel.waitForResult();
               if (result == 0) {
                  // Stage 29 stays active after sending the reinstate request. Only option 1
                  // returns to the detail view.
                  sendPacket(generalIds[selectedIndex3]);
                  TipPanel.showMessage("正在请求将领复职...");
               } else if (result == 1) {
                  stage = 2;
               }
            }
         }
      }

      return -1;
   }

   public static void drawEquipPop() {
      TipPanel.drawPanelBackground(4, DataStore.FormModel.getBounds("equippop")[0] - 5, DataStore.FormModel.getBounds("equippop")[1] - 5, DataStore.FormModel.getBounds("equippop")[2] + 10, DataStore.FormModel.getBounds("equippop")[3] + 10);
      DataStore.FormModel.draw("equippop", true, false);
   }

   /**
    * Packet 4639 carries, in this order, the general id as a long, the type as a byte, the amount
    * as a short and the pay mode as a byte. Values wider than those types are truncated.
    */
   public static void sendQueueAdd(long generalId, int type, int amount, int payMode) {
      BaseIO.openDos("buildQueueAdd");
      BaseIO.writeLong("buildQueueAdd", generalId);
      BaseIO.writeByte("buildQueueAdd", (byte)type);
      BaseIO.writeShort("buildQueueAdd", (short)amount);
      BaseIO.writeByte("buildQueueAdd", (byte)payMode);
      byte[] data = BaseIO.dos2DataArray("buildQueueAdd");
      BaseIO.closeDos("buildQueueAdd");
      NetSender.send((short)4639, data);
   }

   public static void clearRecruits() {
      ArmyOps.openPage(0, null, (short)2762);
   }
}
