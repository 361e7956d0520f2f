package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FiefManager
{
   static int fiefIdx;
   static short[] contentTabPos;
   static short[] PropItemIdS;
   static short GarrisonItemPanelH;
   public static int curPage;
   public static int pageMax = 0;
   static int HouseType;
   static int comListPanel;
   public static int status;
   public static short CurEmployNum = 0;
   public static short TotalEmployNum = 0;
   static long[] City_IDs;
   static int buildLevelUP_MainIdx;
   public static int garrisonMax = 0;
   public static int garrisonAmount = 0;
   public static long[] garrisonGenerals;
   public static int[] garrisonHead;
   public static String[] garrisonNames;
   public static byte[] garrisonLevels;
   public static String[] garrisonRoleNames;
   public static long[] garrisonRoles;
   public static byte[] garrison_IsEmploy;
   public static String[] garrison_NameOri;
   public static byte[] garrisonSoldierTypes;
   public static int[] garrisonAmounts;
   public static int soldierAmount = 0;
   static int BOX_W;
   static int BOX1_H;
   static int BOX2_H;
   static final int SCREEN_W;
   static final int SCREEN_H;
   static final int FONT_H;
   static int BH;
   static long fiefId;
   static boolean isSetBakImage;
   public static int buildIdx;
   static byte ChooseHouse_MainIdx;
   static final short[][] LablePanel_ChooseHouse_TabRes;
   static byte BuildCancle_MainIdx;
   static byte BuildCancle_Type;
   static int BUILD_COMMANDLIST_TYPE;
   static int ItemListIDx = 0;
   static int PropIdx;

   public static void flushGarrisonList(String pp)
   {
      // Fields are read in the exact order the server writes them. Adding, removing or reordering
      // a read shifts every later value, including the per-general records below.
      garrisonAmount = BaseIO.readShort(pp);
      garrisonMax = BaseIO.readShort(pp);
      CurEmployNum = BaseIO.readShort(pp);
      TotalEmployNum = BaseIO.readShort(pp);
      soldierAmount = BaseIO.readInt(pp);
      pageMax = BaseIO.readByte(pp);
      curPage = BaseIO.readByte(pp);
      // The entry count is a single byte, and all ten parallel arrays are reallocated to it. A
      // count of 0 gives empty arrays and no list rows.
      int size = BaseIO.readByte(pp);
      garrisonGenerals = new long[size];
      garrisonHead = new int[size];
      garrisonNames = new String[size];
      garrisonLevels = new byte[size];
      garrisonSoldierTypes = new byte[size];
      garrisonAmounts = new int[size];
      garrisonRoles = new long[size];
      garrisonRoleNames = new String[size];
      garrison_IsEmploy = new byte[size];
      garrison_NameOri = new String[size];

      for(int i=0;i<size;i++)
      {
         garrisonGenerals[i] = BaseIO.readLong(pp);
         garrisonHead[i] = BaseIO.readInt(pp);
         garrisonNames[i] = BaseIO.readUTF(pp);
         garrisonLevels[i] = BaseIO.readByte(pp);
         garrisonSoldierTypes[i] = BaseIO.readByte(pp);
         garrisonAmounts[i] = BaseIO.readInt(pp);
         garrisonRoles[i] = BaseIO.readLong(pp);
         garrisonRoleNames[i] = BaseIO.readUTF(pp);
         garrison_IsEmploy[i] = BaseIO.readByte(pp);
         garrison_NameOri[i] = BaseIO.readUTF(pp);
      }

      // Both branches rebuild the "garrison" list, so a refresh never leaves rows from the
      // previous packet. Rows are added only when the list was created and the player's country
      // duty type is not 5 or the player owns this fief; otherwise the list stays empty.
      if (status == 0)
      {
         ItemList.destroy("garrison");
         if (ItemList.newItemList("garrison", new short[] {
         (short)(contentTabPos[0] + 5), (short)(contentTabPos[1] + 5 + BaseRes.getResHeight(2482, 0) + 5 + 10 + BOX1_H + UtilAPI.getButtonHeight(48)), (short)(contentTabPos[2] - 30), (short)BOX2_H}) == 0 && (Role.getCountryDutytype() != 5 || Fief.isCurFiefOwner(fiefId)))
         {
            for(int i = 0; i < garrisonGenerals.length; ++i)
            {
               ItemList.addItem("garrison", GarrisonItemPanelH);
            }
         }
      }
      else
      {
         // The non-zero status path also rebuilds "itemlist", one row per general. The selection
         // resets to 0 so it cannot point past the new, possibly shorter list.
         UtilAPI.setIsTip(false);
         ItemListIDx = 0;
         ItemList.destroy("itemlist");
         if (ItemList.newItemList("itemlist", new short[] {
         (short)(UtilAPI.ComSecondUI_X + 5), (short)(UtilAPI.ComSecondUI_CONTENT_Y + 5), (short)(UtilAPI.ComSecondUI_W - 30), (short)(UtilAPI.ComSecondUI_CONTENT_H - 15 - BH)}) == 0)
         {
            for(int i = 0; i < garrisonGenerals.length; ++i)
            {
               ItemList.addItem("itemlist", comListPanel);
            }
         }

         ItemList.destroy("garrison");
         if (ItemList.newItemList("garrison", new short[] {
         (short)(contentTabPos[0] + 5), (short)(contentTabPos[1] + 5 + BaseRes.getResHeight(2482, 0) + 5 + 10 + BOX1_H + UtilAPI.getButtonHeight(48)), (short)(contentTabPos[2] - 30), (short)BOX2_H}) == 0 && (Role.getCountryDutytype() != 5 || Fief.isCurFiefOwner(fiefId)))
         {
            for(int i = 0; i < garrisonGenerals.length; ++i)
            {
               ItemList.addItem("garrison", GarrisonItemPanelH);
            }
         }
      }

   }

   static void hurtSoldierDissolve(long fiefId,int cityId,int type)
   {
      // Field order and widths form packet 4658. cityId is narrowed to a byte and type to a short,
      // so larger values wrap.
      BaseIO.openDos("generalWithSoldier");
      BaseIO.writeLong("generalWithSoldier", fiefId);
      BaseIO.writeByte("generalWithSoldier", (byte)cityId);
      BaseIO.writeShort("generalWithSoldier", (short)type);
      byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
      BaseIO.closeDos("generalWithSoldier");
      PacketBuffer.addSendPacket((short)4658, data);
   }

   public static void hurtSoldierDissolveResult(String pp)
   {
      // The soldier list is refreshed only on success. The tip is cleared and the wound list reset
      // on any result.
      if (BaseIO.readByte(pp) == 0)
      {
         flushFiefSoldierList(pp);
      }

      UtilAPI.setIsTip(false);
      resetWoundlist();
   }

   public static void foodAddResult(String pp)
   {
      byte result = BaseIO.readByte(pp);
      // A result of -1 reloads the fief and city data from the same packet. Only a result of 0
      // shows the success tip.
      if (result == -1)
      {
         Fief.loadFiefs(pp);
         valneRen.data.City.loadCityBaseInfo(pp);
      }
      else if (result == 0)
      {
         Depot.loadDepot(pp);
         int fiefIdx = Fief.getIdx(BaseIO.readLong(pp));
         // The food-add value and fief state are read only when the fief id is known locally.
         // Otherwise those bytes stay unread in pp.
         if (fiefIdx >= 0)
         {
            Fief.setFoodAdd(fiefIdx, BaseIO.readShort(pp));
            Fief.flushFiefState(fiefIdx, pp);
         }
      }

      if (result == 0)
      {
         int type = 0;
         String tip = SentenceExtraction.getSentenceByTitle((short)722, "di_提示粮食增产", (String[][]) null) + "25%";
         // The prop id selects the tip tier. Ids 103 and 104 give 50% (type 1), 352 gives 100%
         // (type 2), and any other prop keeps 25% (type 0).
         if (PropItemIdS[PropIdx] != 103 && PropItemIdS[PropIdx] != 104)
         {
            if (PropItemIdS[PropIdx] == 352)
            {
               tip = SentenceExtraction.getSentenceByTitle((short)722, "di_提示粮食增产", (String[][]) null) + "100%";
               type = 2;
            }
         }
         else
         {
            tip = SentenceExtraction.getSentenceByTitle((short)722, "di_提示粮食增产", (String[][]) null) + "50%";
            type = 1;
         }

         // After the else-if block ends, fiefIdx here is the static field for the fief on screen,
         // not the local index read from the packet. The remaining time shown is for that fief,
         // with type picking the boost tier.
         tip = tip + "\n" + SentenceExtraction.getSentenceByTitle((short)1805, "di_标题剩余时间", (String[][]) null) + ":" + UtilAPI.secondToClockType(Fief.getFoodPlusTime(fiefIdx, type)) + "\n";
         UtilAPI.initComTip(tip);
      }
      else
      {
         UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle((short)902, "di_提示增产失败", (String[][]) null));
      }

   }

   static void hurtSoldierCure(long idx, int soldierType, int amount, int gold, int silver)
   {
      // Field order and widths form packet 4656. amount is narrowed to a short and silver to a
      // byte, so values outside those ranges wrap.
      BaseIO.openDos("generalWithSoldier");
      BaseIO.writeLong("generalWithSoldier", idx);
      BaseIO.writeByte("generalWithSoldier", (byte)soldierType);
      BaseIO.writeShort("generalWithSoldier", (short)amount);
      BaseIO.writeInt("generalWithSoldier", gold);
      BaseIO.writeByte("generalWithSoldier", (byte)silver);
      byte[] data = BaseIO.dos2DataArray("generalWithSoldier");
      BaseIO.closeDos("generalWithSoldier");
      PacketBuffer.addSendPacket((short)4656, data);
   }

   public static void hurtSoldierCureResult(String pp)
   {
      byte result = BaseIO.readByte(pp);
      // The two longs are read only to advance past them. They must stay so readType lines up with
      // the packet layout.
      BaseIO.readLong(pp);
      BaseIO.readLong(pp);
      byte readType = BaseIO.readByte(pp);
      // The soldier list is reloaded only when readType is 0. The wound list is reset and the
      // result handled either way.
      if (readType == 0)
      {
         flushFiefSoldierList(pp);
      }

      resetWoundlist();
      if (result == 0)
      {
         UtilAPI.setIsTip(false);
      }
      else
      {
         String tip = "";
         // -1 means not enough copper, -2 means a plain failure and -3 means not enough gold. Any
         // other non-zero result shows an empty tip.
         if (result == -1)
         {
            tip = SentenceExtraction.getSentenceByTitle((short)201, "di_提示铜钱不足", (String[][]) null) + SentenceExtraction.getSentenceByTitle((short)929, "di_提示治疗失败", (String[][]) null);
         }
         else if (result == -2)
         {
            tip = SentenceExtraction.getSentenceByTitle((short)929, "di_提示治疗失败", (String[][]) null);
         }
         else if (result == -3)
         {
            tip = SentenceExtraction.getSentenceByTitle((short)2098, "di_黄金不足", (String[][]) null) + SentenceExtraction.getSentenceByTitle((short)929, "di_提示治疗失败", (String[][]) null);
         }

         UtilAPI.initComTip(tip);
      }

   }

   static void initBuildCheck()
   {
      HouseType = Fief.getBuildType(fiefIdx, buildIdx);
      // Below 3 is a common building, exactly 3 is a school, and above 3 is military.
      if (HouseType < 3)
      {
         initComBuild();
      }
      else if (HouseType > 3)
      {
         initMilitary();
      }
      else if (HouseType == 3)
      {
         initSchool();
      }

   }

   static void initBuild()
   {
      valneRen.game.comUI.Command.destroy();
      valneRen.game.comUI.CommandList.destroy();
   }

   static void initBuildData(long fiefIdx, int buildIdx)
   {
      // The parameter holds a fief id, not an index. The index is looked up from it and stored
      // alongside.
      fiefId = fiefIdx;
      FiefManager.fiefIdx = Fief.getIdx(fiefId);
      FiefManager.buildIdx = buildIdx;
   }

   static void initBuildHouse()
   {
      ChooseHouse_MainIdx = 1;
      short mainY = UIHandler.NewSUIMainBakPos[5];
      short mainH = UIHandler.NewSUIMainBakPos[2];
      int btnW = UtilAPI.getButtonWidth(40);
      UtilAPI.getButtonHeight(40);
      // The selected tab is read before the panel is destroyed and restored afterwards, so a
      // rebuild keeps the player's tab.
      int tabS = LablePanel.getSelectIdx("choosehouse");
      LablePanel.destory("choosehouse");
      if (LablePanel.newLablePanel("choosehouse", new short[] {(short)UIHandler.NewSUIMainBakPos[0], (short)UIHandler.NewSUIMainBakPos[4], (short)UIHandler.NewSUIMainBakPos[2], (short)UIHandler.NewSUIMainBakPos[5]}))
      {
         for(int i = 0; i < LablePanel_ChooseHouse_TabRes.length; ++i)
         {
            LablePanel.addTab("choosehouse", LablePanel_ChooseHouse_TabRes[i], "", false, (byte)43);
         }

         if (tabS >= 0)
         {
            LablePanel.setSelectIdx("choosehouse", tabS);
         }
      }

      BOX1_H = mainY - UIHandler.LableH - 10;
      BOX_W = mainH - 10;
      valneRen.game.comUI.CommandList.destroy("buildHouse", true);
      valneRen.game.comUI.Command.newCmd("buildHouse_create", (byte)40, (short)2563, (short)2563, "", btnW);
      valneRen.game.comUI.Command.newCmd("buildHouse_return", (byte)40, (short)2547, (short)2547, "", btnW);
      if (valneRen.game.comUI.CommandList.newCmdGroup("buildHouse") == 0)
      {
         valneRen.game.comUI.CommandList.addGroupCmd("buildHouse", "buildHouse_create", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         valneRen.game.comUI.CommandList.addGroupCmd("buildHouse", "buildHouse_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY);
      }

      InfoPanel.destroy("choosehouse");
      InfoPanel.newInfoPanel("choosehouse", new short[] {
      (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)BOX1_H});
      InfoPanel.getPosInfo("choosehouse")[5] = 0;
   }

   static void initBuildLevelBuild()
   {
      int houseH = BaseRes.getResHeight((short)2487, 0);
      int btnH = UtilAPI.getButtonHeight(40);
      int btnW = UtilAPI.getButtonWidth(40);
      int boxH = btnH * 2;
      BOX1_H = boxH + 15;
      // The lower box takes what is left of the main area. With height 400, houseH 40 and button
      // height 30, BOX1_H is 75 and BOX2_H is 400-10-75-80-15 = 220.
      BOX2_H = UIHandler.NewSUIMainBakPos[5] - 10 - BOX1_H - houseH * 2 - 15;
      BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
      valneRen.game.comUI.CommandList.destroy("buildlevel", true);
      valneRen.game.comUI.Command.newCmd("buildlevel_level", (byte)40, (short)2573, (short)2573, "", btnW);
      valneRen.game.comUI.Command.newCmd("buildlevel_return", (byte)40, (short)2547, (short)2547, "", btnW);
      if (valneRen.game.comUI.CommandList.newCmdGroup("buildlevel") == 0)
      {
         valneRen.game.comUI.CommandList.addGroupCmd("buildlevel", "buildlevel_level", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         valneRen.game.comUI.CommandList.addGroupCmd("buildlevel", "buildlevel_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY);
      }

      int infoH = FONT_H * 6;
      InfoPanel.destroy("levelbuild");
      InfoPanel.destroy("levelbuild1");
      InfoPanel.newInfoPanel("levelbuild", new short[] {
      (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + houseH + BOX1_H + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)BOX2_H});
      InfoPanel.getPosInfo("levelbuild")[5] = 0;
      HouseType = Fief.getBuildType(fiefIdx, buildIdx);
      // HouseType is refreshed here because initBuildCheck may not have run for the current
      // building.
      int infoH1 = HouseType > 3 ? FONT_H * 4 : FONT_H * 2;
      infoH1 += 6;
      InfoPanel.newInfoPanel("levelbuild1", new short[] {
      (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + houseH + 15), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)BOX1_H});
      InfoPanel.getPosInfo("levelbuild")[5] = 0;
      buildLevelUP_MainIdx = 2;
   }

   static void initBuildPopMenu()
   {
      int state = Fief.getBuildStatus(fiefIdx, buildIdx);
      // Build status maps to a menu. 0 shows create and return. 1 shows level, check and return
      // below max level, or only check and return at max level. 2 and 3 both show speed, cancel
      // and return. Any other status keeps the previous BUILD_COMMANDLIST_TYPE.
      if (state == 0)
      {
         BUILD_COMMANDLIST_TYPE = 1;
      }
      else if (state == 1)
      {
         if (Fief.getBuildLevels(fiefIdx, buildIdx) < Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx)))
         {
            BUILD_COMMANDLIST_TYPE = 0;
         }
         else
         {
            BUILD_COMMANDLIST_TYPE = 11;
         }
      }
      else if (state == 2)
      {
         BUILD_COMMANDLIST_TYPE = 2;
      }
      else if (state == 3)
      {
         BUILD_COMMANDLIST_TYPE = 10;
      }

      // The list height fits four buttons plus 40px padding. The two-button menus subtract one
      // button height, so a 30px button gives 160 or 130.
      int cmdW = UtilAPI.getButtonWidth(8) + 20;
      int clh = UtilAPI.getButtonHeight(7) * 4 + 40;
      String[] cmdKey = new String[] {
         "buildPop_level", "buildPop_check", "buildPop_create", "buildPop_speed", "buildPop_cancel", "buildPop_return", "buildPop_speedremove", "buildPop_PiliangUse"
      };
      short[] resID = new short[] {
         (short)2573, (short)2545, (short)2946, (short)2945, (short)2937, (short)2938, (short)2945, (short)3315
      };
      short[] resIDOnpress = new short[] {
         (short)2573, (short)2545, (short)2946, (short)2945, (short)2937, (short)2938, (short)2945, (short)3315
      };
      // Centres the menu on screen. With a 480px screen and cmdW 120, startX is 180.
      int startY = (SCREEN_H - clh) / 2;
      int startX = (SCREEN_W - cmdW) / 2;
      valneRen.game.comUI.CommandList.destroy("buildPop", true);

      // All eight commands are created every time, even those the chosen menu never adds. resID
      // and resIDOnpress must stay the same length as cmdKey.
      for(int i = 0; i < resID.length; ++i)
      {
         valneRen.game.comUI.Command.newCmd(cmdKey[i], (byte)7, resID[i], resIDOnpress[i], "", cmdW - 20);
      }

      if (BUILD_COMMANDLIST_TYPE == 0)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[0]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[1]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 1)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh - UtilAPI.getButtonHeight(7)) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[2]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 2)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[3]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[4]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 10)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[3]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[4]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }
      else if (BUILD_COMMANDLIST_TYPE == 11)
      {
         if (valneRen.game.comUI.CommandList.newCmdList("buildPop", startX, startY, cmdW, clh - UtilAPI.getButtonHeight(7)) == 0)
         {
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[1]);
            valneRen.game.comUI.CommandList.addCmd("buildPop", cmdKey[5]);
         }
      }

   }

   public static void init()
   {
      // destroy runs first so init starts from an empty UI. If no fief is selected, the first fief
      // in the list becomes current.
      destroy();
      if (fiefIdx == -1)
      {
         setCurFiefId(Fief.getId(0));
      }

      initMainMenu();
      isSetBakImage = false;
      UIHandler.setSecondUIIsAlpha(false);
   }

   static void initBuildCancle(int type)
   {
      BuildCancle_Type = (byte)type;
      BuildCancle_MainIdx = 0;
      valneRen.game.comUI.CommandList.destroy("cancelbuild", true);
      int btnw = UtilAPI.getButtonWidth(40);
      valneRen.game.comUI.Command.newCmd("cancelbuild_sure", (byte)40, (short)2570, (short)2570, "", btnw);
      valneRen.game.comUI.Command.newCmd("cancelbuild_return", (byte)40, (short)2547, (short)2547, "", btnw);
      if (valneRen.game.comUI.CommandList.newCmdGroup("cancelbuild") == 0)
      {
         valneRen.game.comUI.CommandList.addGroupCmd("cancelbuild", "cancelbuild_sure", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
         valneRen.game.comUI.CommandList.addGroupCmd("cancelbuild", "cancelbuild_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnw, UIHandler.NewBtnY);
      }

   }

   public static int getCurFiefIdx()
   {
      return Fief.getIdx(fiefId);
   }

   public static int getTabIdx()
   {
      return LablePanel.getSelectIdx("fTab");
   }

   public static long getCurFiefId()
   {
      return fiefId;
   }

   public static int getComListSelIdx()
   {
      return ItemListIDx;
   }

   public static long getComLISTSelCity()
   {
      // Returns -1 when no city ids are loaded. Otherwise ItemListIDx must be within City_IDs.
      return City_IDs != null && City_IDs.length != 0 ? City_IDs[ItemListIDx] : -1L;
   }

   static 
   {
      LablePanel_ChooseHouse_TabRes = new short[][] {{2281, 2280}, {2174, 2173}, {2191, 2190}, {2268, 2267}, {2289, 2288}, {2245, 2244}, {2178, 2177}};
      BuildCancle_MainIdx = 0;
      BuildCancle_Type = 0;
      PropIdx = 0;
      // Screen and font sizes are captured once when the class loads, and all layout math here
      // uses them.
      SCREEN_W = BaseUtil.getScreenW();
      SCREEN_H = BaseUtil.getScreenH();
      FONT_H = BasePaint.getFontHeight();
      BOX_W = 0;
      BOX1_H = 0;
      BOX2_H = 0;
      BH = UtilAPI.getButtonHeight(8);
      // -1 marks that no fief has been chosen yet.
      fiefId = -1L;
      isSetBakImage = false;
      buildIdx = 0;
      ChooseHouse_MainIdx = 0;
   }
}
