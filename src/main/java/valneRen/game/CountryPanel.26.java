package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.NetClient;
import valneRen.data.ArmyData;
import valneRen.data.PlayerInfo;
import valneRen.data.RewardData;
import valneRen.data.TextRes;

public class CountryPanel {

   public static boolean allianceReady;
   public static long allianceTime;
   public static byte walkerFocus;
   public static short[][] memberStats;
   public static String[][] rankMemberNames;
   public static short[] recruitPage;
   public static byte recruitMode;
   public static String[] recruitNames;
   public static boolean applyLoaded;
   public static byte[] recruitGenders;
   public static byte[] recruitLevels;
   public static short[][] armyStats;
   public static byte armyMode;
   public static short[] armyLevels;
   public static String[][] memberNames;
   public static String[] dutyTitles;
   public static long[][] memberIds;
   public static byte addSpyStep;
   public static byte[][] memberFlags;
   public static String[][] dutyHolders;
   public static byte[][] memberRanks;
   public static boolean recruitOpen;
   public static short[][] dutyTable;
   public static byte[][] memberStates;
   public static String[][] dutyDescs;
   public static long[] ownArmyIds;
   public static long cdStart;
   public static byte[][] dutyFlags;
   public static long[] otherArmyIds;
   public static String countryName;
   public static long lastReqTime;
   public static int[] optionValues;
   public static short[] applyLevels;
   public static String cityLabel;
   public static int pendingPage;
   public static byte rankTab;
   public static String[] applyNames;
   public static long cityPoolId;
   public static int menuIndex;
   public static long[] applyIds;
   public static String cityName;
   public static long lastTick;
   public static byte[] applyGenders;
   public static short cityX;
   public static long[] pendingIds;
   public static byte[] applyFlags;
   public static short cityY2;
   public static byte viewMode;
   public static final byte ACTION_REPLY = 3;
   public static short[] walkerPage;
   public static long cdEnd;
   public static String[] walkerNames;
   public static String currentCountryName;
   public static final byte ACTION_FOUR = 4;
   public static byte[] walkerGenders;
   public static int countryId;
   public static byte[] walkerLevels;
   public static int countryFlag;
   public static String declaration;
   public static int cityStep;
   public static short[][] resourceTable;
   public static final byte RECRUIT_STEP = 7;
   public static byte actionKind;
   public static byte selectedTab;
   public static int[] inputRect;
   public static short[] costTable;
   public static boolean listLoaded;
   public static int inputResult;
   public static int pageState;
   public static short actionStep;
   public static int pendingCount;
   public static int itemCount;
   public static boolean walkerLoading;
   public static byte cityFlag2;
   public static final int ROW_COUNT = 4;
   public static int[] innerRect;
   public static byte walkerState;
   public static String[] optionNames;
   public static short[] pageRect;
   public static short[] titleRect;
   public static final byte ACTION_THREE = 3;
   public static final byte KIND_ELEVEN = 11;
   public static short[] listRect;
   public static byte[] optionFlags;
   public static final int STATE_SIX = 6;
   public static short[] armyRect4;
   public static short[] infoRect;
   public static final byte ACT_NEXT = 5;
   public static final byte KIND_TWELVE = 12;
   public static short selectedDuty;
   public static int dutyCount;
   public static final byte ACTION_NINETEEN = 19;
   public static final byte KIND_THIRTEEN = 13;
   public static byte tipState;
   public static short selectedCity;
   public static short[] cityRect;
   public static boolean inputMode;
   public static boolean spyMode;
   public static int dutyIndex;
   public static byte armySelMode;
   public static final byte ACTION_DISBAND = 4;
   public static int rowHeight;
   public static short buildLevel;
   public static int lastPanelId;
   public static String requitGroupName;
   public static long cachedTime;
   public static int inputValue;
   public static byte MODE_MAIN;
   public static byte MODE_LIST2;
   public static String inputKey;
   public static boolean[] allyDoneFlags;
   public static String infoKey;
   public static int recruitChoice;
   public static int confirmedChoice;


   public static int handleJoinResult() {
      if(walkerState != MODE_MAIN) {
         if(walkerState == MODE_LIST2) {
            return pollRecruitState();
         }
      } else {
         int res = handleApplyResult();
         // -100 means nothing was chosen, or choice 3 was made, and the panel closes. For modes 0
         // to 2, the request is sent and the panel stays open. A pending choice of -1 also keeps
         // it open.
         if(res == -100) {
            return 0;
         }

         if(res >= 0) {
            if(res == 0) {
               DrawUtil.showMessage(TextRes.getText(416, "di_联网自由加入", (String[][])null));
               sendJoinSet(0);
            } else if(res == 1) {
               DrawUtil.showMessage(TextRes.getText(417, "di_联网审批加入", (String[][])null));
               sendJoinSet(1);
            } else if(res == 2) {
               DrawUtil.showMessage(TextRes.getText(418, "di_联网拒绝加入", (String[][])null));
               sendJoinSet(2);
            }
         }
      }

      // Also reached when walkerState matches neither mode.
      return -1;
   }

   public static void clearApplyList() {
      applyLevels = null;
      applyNames = null;
      applyIds = null;
      applyGenders = null;
      applyFlags = null;
      // The loaded flag is reset together with the arrays, so the flag never reports data that has
      // been dropped.
      applyLoaded = false;
   }

   public static void drawWalkerList() {
      short pageTotal;
      short pageCurrent;
      if(walkerPage != null) {
         UiWidgets.CommandBuffer.setLabel("page", "");
         pageTotal = walkerPage[1];
         pageCurrent = walkerPage[0];
      } else {
         pageCurrent = 0;
         pageTotal = 0;
      }

      UiWidgets.MenuManager.setVisible("walker", walkerFocus == 1, false);
      ScreenState.drawPageIndicator(UiWidgets.MenuManager.getX("walker", "page") + ScreenState.getIndicatorWidth() / 2, UiWidgets.MenuManager.getY("walker", "page"), pageTotal, pageCurrent);
      int[] bounds = UiWidgets.ListView.getBounds("walker");
      int x = bounds[0];
      int y = bounds[1];
      int width = bounds[2];
      int height = bounds[3];
      if(UiWidgets.ListView.getCount("walker") <= 0) {
         short[] content = ScreenState.contentRect;
         DrawUtil.drawFrame(5, content[0] + 5, y, content[2] - 10, height);
         int textId;
         String textKey;
         if(walkerLoading) {
            textId = 429;
            textKey = "di_\u6e38\u6c11\u5217\u8868";
         } else {
            textId = 430;
            textKey = "di_\u6ca1\u6709\u6e38\u6c11";
         }

         DrawUtil.drawLabel(TextRes.getText(textId, textKey, (String[][])null), x + 5, y + 5, 8321219, 0, 0);
      } else {
         // narrower rows leave room for the scroll bar when it is drawn
         int listWidth = width + (UiWidgets.ListView.drawScrollBar("walker", x + width, y + 5, height - 10) ? 0 : 20);
         // Each row gets an equal share of the total content height minus a 3 px gap. For example,
         // 300 across 5 rows gives 57.
         int itemHeight = bounds[5] / UiWidgets.ListView.getCount("walker") - 3;
         int scroll = bounds[4];
         // The caller's clip is saved here and restored after the rows are drawn, so rows cannot
         // paint outside the list.
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(x, y, listWidth, height);

         for(int i = 0; i < UiWidgets.ListView.getCount("walker"); ++i) {
            int itemY = UiWidgets.ListView.getItemY("walker", i);
            // A row is drawn only if some part of it falls inside the visible window after
            // scrolling.
            if(itemY + itemHeight - scroll > 0 && itemY - scroll <= height) {
               boolean selected = UiWidgets.ListView.getSelectedIndex("walker") == i && walkerFocus == 0;
               int rowY = y + itemY;
               DrawUtil.drawFrame(5, x, rowY - scroll, listWidth, itemHeight);
               int genderId;
               String genderKey;
               // Gender 0 selects one text, and any other value selects the other.
               if(walkerGenders[i] == 0) {
                  genderId = 222;
                  genderKey = "di_\u5973";
               } else {
                  genderId = 221;
                  genderKey = "di_\u7537";
               }

               String gender = TextRes.getText(genderId, genderKey, (String[][])null);
               DrawUtil.drawText(walkerNames[i] + " (" + gender + " " + TextRes.getText(32, "res_\u5c06\u9886\u7b49\u7ea7",
                       new String[][]{{"\u7b49\u7ea7", "" + (int)walkerLevels[i]}}) + ")", x + 5, y + 3 + itemY - scroll,
                       0, 3381657);
               if(selected) {
                  rowY -= 3;
                  // The selection frame extends 3 px past the row on every side.
                  DrawUtil.drawFrame(3, x - 3, rowY - scroll, listWidth + 6, itemHeight + 6);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      }

   }

   public static void readRecruitList(String data) {
      // The first short on the wire ends up in recruitPage[1] and the second in recruitPage[0].
      // readWalkerList keeps wire order instead.
      short secondValue = BaseIO.readShort(data);
      recruitPage = new short[]{BaseIO.readShort(data), secondValue};
      byte count = BaseIO.readByte(data);
      recruitNames = new String[count];
      recruitGenders = new byte[count];
      recruitLevels = new byte[count];

      for(int i = 0; i < count; ++i) {
         recruitNames[i] = BaseIO.readUTF(data);
         recruitGenders[i] = BaseIO.readByte(data);
         recruitLevels[i] = BaseIO.readByte(data);
      }

      // The list rows are rebuilt after the arrays so that row indexes match array indexes.
      UiWidgets.ListView.clear("recruit");

      for(int i = 0; i < recruitNames.length; ++i) {
         UiWidgets.ListView.addItem("recruit", rowHeight + 6);
      }

      DrawUtil.setLoading(false);
   }

   public static void openBatchRequitPanel(short battleId, int beginTime, int cmdIndex) {
      actionStep = battleId;
      pendingCount = beginTime;
      itemCount = cmdIndex;
      String[] pageName = new String[]{"piliangItemRequit_sure", "piliangItemRequit_return", "piliangItemRequit_resetFief"};
      UiWidgets.MenuManager.removeGroup("piliangItemRequitCmd", true);
      UiWidgets.CommandBuffer.addCommand(pageName[0], 40, 2570, 2570, "", DrawUtil.getItemWidth(40));
      UiWidgets.CommandBuffer.addCommand(pageName[1], 40, 2547, 2547, "", DrawUtil.getItemWidth(40));
      UiWidgets.CommandBuffer.addCommand(pageName[2], 8, 2548, 2548, "", DrawUtil.getItemWidth(8));
      // Menu items are placed only when addGroup returns 0.
      if(UiWidgets.MenuManager.addGroup("piliangItemRequitCmd") == 0) {
         UiWidgets.MenuManager.addItemWithPosition("piliangItemRequitCmd", pageName[0], ScreenState.contentRect[0], ScreenState.commandBarY);
         UiWidgets.MenuManager.addItemWithPosition("piliangItemRequitCmd", pageName[1], ScreenState.contentRect[0] + ScreenState.contentRect[2] - DrawUtil.getItemWidth(40), ScreenState.commandBarY);
         UiWidgets.MenuManager.addItemWithPosition("piliangItemRequitCmd", pageName[2], ScreenState.contentRect[0] + ScreenState.contentRect[2] - DrawUtil.getItemWidth(40) - 5, ScreenState.contentRect[4] + 5);
      }

      short tmpX = ScreenState.contentRect[0];
      short tmpY = ScreenState.contentRect[4];
      short tmpW = ScreenState.contentRect[2];
      short tmpH = ScreenState.contentRect[5];
      innerRect = new int[]{tmpX + 5, tmpY + tmpH - 70 - 5, tmpW - 10, 70};
      int w = BaseRes.getResHeight(10250, 0);
      int h = BaseRes.getResWidth(10250, 0);
      // Centres the up button, the 120-wide input and the down button across the content width.
      // With tmpW 240 and a resource width of 30, tmpW1 is 60, so the row starts 30 px in and the
      // down button sits at x + 150.
      int tmpW1 = tmpW - 120 - h * 2;
      int x = tmpX + tmpW1 / 2;
      // Puts the page buttons 45 px above the top of the 70-high inner box, which itself keeps a 5
      // px bottom margin.
      int y = tmpY + tmpH - 70 - 5 - 45;
      pageRect = new short[]{(short)x, (short)y, (short)h, (short)w};
      armyRect4 = new short[]{(short)(pageRect[0] + pageRect[2] + 120), pageRect[1], (short)h, (short)w};
      // The group is reset right after it is added so the three page commands are registered fresh
      // each time the panel opens.
      GameData.CommandBar.addGroup(requitGroupName, true);
      GameData.CommandBar.resetGroup(requitGroupName);
      String[] cmdNames = new String[]{"piliangRequitUpPage", "piliangRequitImput", "piliangRequitDownPage"};

      for(int executeCommand = 0; executeCommand < cmdNames.length; ++executeCommand) {
         if(executeCommand == 0) {
            GameData.CommandRegistry.register(cmdNames[executeCommand], h, w);
            GameData.CommandBar.addCommand(requitGroupName, cmdNames[executeCommand], pageRect[0], pageRect[1]);
         } else if(executeCommand == 1) {
            GameData.CommandRegistry.register(cmdNames[executeCommand], 120, w);
            GameData.CommandBar.addCommand(requitGroupName, cmdNames[executeCommand], pageRect[0] + pageRect[2], pageRect[1]);
         } else if(executeCommand == 2) {
            GameData.CommandRegistry.register(cmdNames[executeCommand], h, w);
            GameData.CommandBar.addCommand(requitGroupName, cmdNames[executeCommand], armyRect4[0], armyRect4[1]);
         }
      }

      lastPanelId = 1;
      long[] armyIds = ArmyData.getArmyIds();
      // The cached id falls back to the first army whenever it is unset (-1) or no longer among
      // the player's armies. This needs at least one army id.
      if(cachedTime == -1L || BaseMath.isContains(cachedTime, armyIds) < 0) {
         cachedTime = armyIds[0];
      }

      inputMode = false;
   }

   public static void reqCountryAlliance(int type) {
      // The payload is taken and the named stream closed before sending, so the same name can be
      // opened again for the next request. The type is sent as one byte, so only its low 8 bits
      // reach the server.
      BaseIO.openDos("reqCountryAlliance");
      BaseIO.writeByte("reqCountryAlliance", (byte)type);
      byte[] payload = BaseIO.dos2DataArray("reqCountryAlliance");
      BaseIO.closeDos("reqCountryAlliance");
      NetClient.sendRequest((short)5156, payload);
   }

   public static void reqCountryGetSubsidy(int type) {
      BaseIO.openDos("reqCountryGetSubsidy");
      BaseIO.writeByte("reqCountryGetSubsidy", (byte)type);
      byte[] payload = BaseIO.dos2DataArray("reqCountryGetSubsidy");
      BaseIO.closeDos("reqCountryGetSubsidy");
      NetClient.sendRequest((short)5152, payload);
   }

   public static void readArmyInfo(String data) {
      lastReqTime = BaseUtil.getCurTime();
      pendingPage = BaseIO.readByte(data);
      // Only reply kind 0 is parsed. Other kinds leave the previous page data in place, but the
      // request time is still updated.
      if(pendingPage == 0) {
         // These values are read and dropped only to move past them in the stream. Removing a read
         // would shift every later field.
         BaseIO.readInt(data);
         BaseIO.readLong(data);
         BaseIO.readLong(data);
         int count = BaseIO.readShort(data);
         BaseIO.readShort(data);
         BaseIO.readShort(data);
         BaseIO.readShort(data);
         menuIndex = count;
         lastTick = BaseIO.readLong(data);
         int len = BaseIO.readInt(data);
         pendingIds = new long[len];

         for(int j = 0; j < len; ++j) {
            pendingIds[j] = BaseIO.readLong(data);
         }
      }

   }

   public static int pollRecruitState() {
      // A menu state ending in "2" means the popup was confirmed. Until then this keeps returning
      // -1.
      if(UiWidgets.MenuManager.getState("pop", 3).endsWith("2")) {
         byte choice = UiWidgets.MenuManager.getSelected("pop");
         if(choice == 0) {
            // Uses the selected recruit row, so the recruit list must be non-empty at this point.
            // Choice 0 sends action 2, choice 1 sends action 3, and choice 2 closes without a
            // request.
            reqRecruitAction(2, -1L, recruitNames[UiWidgets.ListView.getSelectedIndex("recruit")], recruitPage[0]);
            DrawUtil.showMessage(TextRes.getText(422, "di_\u8054\u7f51\u6279\u51c6\u52a0\u5165", (String[][])null));
            return 0;
         }

         if(choice == 1) {
            reqRecruitAction(3, -1L, recruitNames[UiWidgets.ListView.getSelectedIndex("recruit")], recruitPage[0]);
            DrawUtil.showMessage(TextRes.getText(423, "di_\u8054\u7f51\u5355\u4f53\u5220\u9664", (String[][])null));
            return 0;
         }

         if(choice == 2) {
            return 0;
         }
      }

      return -1;
   }

   public static void clearArmyLists() {
      armyStats = (short[][])null;
      memberNames = (String[][])null;
      memberIds = (long[][])null;
      memberFlags = (byte[][])null;
      memberRanks = (byte[][])null;
      memberStates = (byte[][])null;
      ownArmyIds = null;
      otherArmyIds = null;
   }

   public static void drawPendingPage() {
      if(cityStep == 0) {
         DrawUtil.drawPopup();
      } else if(cityStep == 1) {
         ScreenState.drawMainFrame();
      }

   }

   public static void readWalkerList(String data) {
      short[] page = new short[2];
      page[0] = BaseIO.readShort(data);
      page[1] = BaseIO.readShort(data);
      walkerPage = page;
      // The count is a signed byte, so one reply carries at most 127 entries. Each entry is a UTF
      // name, then a gender byte, then a level byte, in that order.
      byte count = BaseIO.readByte(data);
      walkerNames = new String[count];
      walkerGenders = new byte[count];
      walkerLevels = new byte[count];

      for(int i = 0; i < count; ++i) {
         walkerNames[i] = BaseIO.readUTF(data);
         walkerGenders[i] = BaseIO.readByte(data);
         walkerLevels[i] = BaseIO.readByte(data);
      }

      // The loading flag is cleared before the rows are rebuilt, so an empty reply shows the
      // empty-list text instead of the loading text.
      walkerLoading = false;
      UiWidgets.ListView.clear("walker");

      for(int i = 0; i < walkerNames.length; ++i) {
         UiWidgets.ListView.addItem("walker", rowHeight + 6);
      }

   }

   public static void handleOfficeInfo() {
      if(armySelMode == 0) {
         showIllustration(TextRes.getText(424, "di_说明官职", (String[][])null));
      } else if(armySelMode == 2) {
         initDutyMenu();
      }

   }

   public static void reqNormalCountry(int type, int value) {
      BaseIO.openDos("reqNormalCountry");
      BaseIO.writeByte("reqNormalCountry", (byte)type);
      // The value is sent as a short, so only its low 16 bits reach the server.
      BaseIO.writeShort("reqNormalCountry", (short)value);
      byte[] payload = BaseIO.dos2DataArray("reqNormalCountry");
      BaseIO.closeDos("reqNormalCountry");
      NetClient.sendRequest((short)5162, payload);
   }

   public static void readSubsidyResult(String data) {
      BaseIO.readByte(data);
      String message = BaseIO.readUTF(data);
      BaseIO.readLong(data);
      BaseIO.readLong(data);
      // The fields must be read in wire order. The two skipped longs come before money and gold,
      // and the rewards follow them.
      PlayerInfo.setMoney(BaseIO.readLong(data));
      PlayerInfo.setGold(BaseIO.readLong(data));
      RewardData.readRewards(data);
      // The dialog opens only after balances and rewards are applied, so it reflects the new
      // state.
      DrawUtil.showDialog(message, 1);
   }

   public static int updateTextInput() {
      if(ScreenState.getRunState() == 0) {
         return 0;
      }

      int state = DrawUtil.getInputState();
      boolean confirmed = false;
      if(state == 0) {
         // A tap inside the input rectangle or the 262144 soft key opens the editor, and both
         // reset the input result first.
         if(BaseInput.isPointerAction(1, inputRect[0], inputRect[1], inputRect[2], inputRect[3])) {
            inputResult = 0;
            DrawUtil.openInputAt(inputRect[0], inputRect[1], inputRect[2], inputRect[3]);
         } else if(BaseInput.isSingleKeyPressed(262144)) {
            inputResult = 0;
            DrawUtil.onSoftKey();
         }

         if(BaseInput.isSingleKeyPressed(65536)) {
            BaseInput.clearState();
            confirmed = true;
         }

         UiWidgets.TextField.update(inputKey, 3);
      }

      // Returns 0 only if a confirm key was pressed or the input state is 2, and the input result
      // is still 0. Otherwise it returns -1.
      if(!confirmed && state != 2 || inputResult != 0) {
         return -1;
      }

      return 0;
   }

   // returns -100 when nothing was chosen, else the selected join mode
   public static int handleApplyResult() {
      if(ScreenState.getRunState() == 0) {
         return -100;
      }

      if(BaseInput.isSingleKeyPressed(262144)) {
         DrawUtil.onSoftKey();
         // The 262144 soft key moves menu focus back by one entry.
         UiWidgets.MenuManager.setFocus("recruitSet", UiWidgets.MenuManager.getFocus("recruitSet") - 1);
         BaseInput.clearState();
      }

      if(UiWidgets.MenuManager.getState("recruitSet", 3).endsWith("2")) {
         // The pending choice is copied as soon as the menu confirms, even when that choice turns
         // out to be 3.
         confirmedChoice = recruitChoice;
         byte choice = UiWidgets.MenuManager.getSelected("recruitSet");
         if(choice == 3) {
            return -100;
         }

         return choice;
      }

      return -1;
   }

   public static void resetRecruitChoice() {
      recruitChoice = -1;
   }

   public static void dispatchPendingState() {
      if(cityFlag2 == 0) {
         drawMemberRank();
      } else if(cityFlag2 == 1) {
         DialogHandler.drawDialog();
      } else if(cityFlag2 != ACTION_THREE && cityFlag2 != ACT_NEXT) {
         if(cityFlag2 == KIND_THIRTEEN) {
            drawAlliancePanel();
         } else if(cityFlag2 == ACTION_NINETEEN) {
            ScreenState.drawMainFrame();
         }
      } else {
         drawActionPanel();
      }

   }

   public static void readCityInfo(String data) {
      cdStart = BaseIO.readLong(data);
      // A negative value means the reply ends here, and every other city field keeps its previous
      // value.
      if(cdStart >= 0L) {
         countryName = BaseIO.readUTF(data);
         cityLabel = BaseIO.readUTF(data);
         cityPoolId = BaseIO.readLong(data);
         cityName = BaseIO.readUTF(data);
         cityX = BaseIO.readShort(data);
         cityY2 = BaseIO.readShort(data);
         // The reply gives the remaining time, and adding the local clock turns it into an
         // absolute end time.
         cdEnd = PageMain.getCurTime() + BaseIO.readLong(data);
         currentCountryName = BaseIO.readUTF(data);
         countryId = BaseIO.readInt(data);
         countryFlag = BaseIO.readShort(data);
         resourceTable = new short[4][];

         // Always exactly four pairs of shorts, read in row order.
         for(int obtainBuffer = 0; obtainBuffer < resourceTable.length; ++obtainBuffer) {
            resourceTable[obtainBuffer] = new short[]{(short)BaseIO.readShort(data), (short)BaseIO.readShort(data)};
         }

         declaration = BaseIO.readUTF(data);
      }

   }

   public static void initDutyMenu() {
      int itemWidth = DrawUtil.getItemWidth(40);
      UiWidgets.MenuManager.removeGroup("dutymana", true);
      if(UiWidgets.MenuManager.addGroup("dutymana") == 0) {
         UiWidgets.CommandBuffer.addCommand("manareturn", 40, 2547, 2547, "", itemWidth);
         short[] content = ScreenState.contentRect;
         UiWidgets.MenuManager.addItemWithPosition("dutymana", "manareturn", content[0] + content[2] - itemWidth, ScreenState.commandBarY);
      }

      UiWidgets.ListView.resetScroll("dutymana");
      short[] listArea = new short[4];
      short[] content = ScreenState.contentRect;
      listArea[0] = (short)(content[0] + 5);
      listArea[1] = (short)(content[4] + 5);
      // The list is 30 px narrower than the content area, which leaves room at the right edge.
      listArea[2] = (short)(content[2] - 30);
      listArea[3] = (short)(content[5] - 10);
      if(UiWidgets.ListView.createList("dutymana", listArea) == 0) {
         // One row per entry of the selected duty row, so dutyIndex must index dutyTable. Rows are
         // only added when createList returns 0.
         for(int i = 0; i < dutyTable[dutyIndex].length; ++i) {
            UiWidgets.ListView.addItem("dutymana", rowHeight + 6);
         }
      }

   }

   public static void readCountryInfoResult(String data) {
      readCountryData(BaseIO.readByte(data), data);
      DrawUtil.setLoading(false);
   }

   public static void reqCountryInfo(long countryKey, String name, int type) {
      BaseIO.openDos("reqCountryInfo");
      // look up by id when no name is given
      if(name == null) {
         BaseIO.writeByte("reqCountryInfo", (byte)0);
         BaseIO.writeLong("reqCountryInfo", countryKey);
      } else {
         BaseIO.writeByte("reqCountryInfo", (byte)1);
         BaseIO.writeUTF("reqCountryInfo", name);
      }

      BaseIO.writeByte("reqCountryInfo", (byte)type);
      byte[] payload = BaseIO.dos2DataArray("reqCountryInfo");
      BaseIO.closeDos("reqCountryInfo");
      NetClient.sendRequest((short)4106, payload);
   }

   public static void updateCountryPages() {
      // An open dialog blocks every page update until it is dismissed.
      if(DrawUtil.isDialogShowing()) {
         if(DrawUtil.getDialogResult() == 0) {
            DrawUtil.setLoading(false);
         }
      } else if(pageState == 0) {
         updateMainMenu();
      } else if(pageState == 1) {
         if(updateInfoPage() == 0) {
            pageState = 0;
            UiWidgets.CommandBuffer.clear();
            UiWidgets.MenuManager.clear();
            onInfoPageClosed();
         }
      } else if(pageState == 2) {
         if(updateMemberPage() == 0) {
            pageState = 0;
            UiWidgets.CommandBuffer.clear();
            UiWidgets.MenuManager.clear();
         }
      } else if(pageState == 3) {
         int result = updateRankPage();
         if(result == 0) {
            pageState = 0;
            onRankPageClosed();
            UiWidgets.CommandBuffer.clear();
            UiWidgets.MenuManager.clear();
         } else if(result == 100) {
            BaseInput.clearState();
            UiWidgets.MenuManager.clear();
            UiWidgets.CommandBuffer.clear();
            PageMain.invokeReturn();
            return;
         }
      } else if(pageState == 4) {
         // Pages 4 to 6 return to the main menu without clearing the command buffer or menus.
         if(updateAlliancePage() == 0) {
            pageState = 0;
         }
      } else if(pageState == 5) {
         if(updateSubsidyPage() == 0) {
            pageState = 0;
         }
      } else if(pageState == 6 && updateNormalPage() == 0) {
         pageState = 0;
      }

   }

   public static int updateAddSpy() {
      byte step = addSpyStep;
      if(step == 0) {
         return updateMemberRank();
      }

      if(step == 2) {
         int result = updateMemberChoice();
         if(result == 1) {
            DrawUtil.showDialog(TextRes.getText(3247, "re_\u63d0\u793a\u6dfb\u52a0\u7ec6\u4f5c",
                    new String[][]{{"\u541b\u4e3b\u540d", rankMemberNames[rankTab][UiWidgets.ListView.getSelectedIndex("memberrank")]}}), 0);
            addSpyStep = 3;
         } else if(result == 0) {
            ScreenState.needsRefresh = true;
            return 0;
         }
      } else if(step == 3) {
         // Answer 1 returns to member choice. Answer 0 sends the request with the name of the row
         // selected at that moment and the first entry of each of the four stat rows.
         int answer = DrawUtil.getDialogResult();
         if(answer == 1) {
            addSpyStep = 2;
         } else if(answer == 0) {
            String name = rankMemberNames[rankTab][UiWidgets.ListView.getSelectedIndex("memberrank")];
            short[][] stats = memberStats;
            reqMemberAction(2, -1L, name, -1, stats[0][0], stats[1][0], stats[2][0], stats[3][0], 1);
            DrawUtil.showMessage(TextRes.getText(2173, "di_\u6dfb\u52a0\u6e38\u6c11", (String[][])null));
            return 0;
         }
      } else if(step == 4) {
         return updateMemberDetail();
      }

      // Step 1 and any unlisted step keep the flow running.
      return -1;
   }

   public static void clearDutyLists() {
      dutyTitles = null;
      dutyHolders = (String[][])null;
      dutyTable = (short[][])null;
      dutyDescs = (String[][])null;
      dutyFlags = (byte[][])null;
   }
}
