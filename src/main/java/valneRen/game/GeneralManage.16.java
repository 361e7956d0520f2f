package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Share;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;

public class GeneralManage
{
  public static int generalIdx;
  public static long[] General_IDs;
  public static long[] RecruitGeneral_IDs;
  public static byte resumeType;
  public static byte statusReqReturn;
  static byte GeneralStatus;
  static int AttributeButtonIdx;
  static int[] addPoint;
  static int potention = 0;
  static long levelGeneLoyPoint;
  static int addLoyMax;
  static byte comgene_mainidx;
  static byte General_Property;
  static int AdjustType;
  static byte equipstatus;
  static int equipType;
  static long[] equipStoreIDs;
  static long fiefId;
  static long equipChoosedIds;
  static long equipChooseGeneIds;
  /**
   * Integer scaling from the screen width. For example, 240 gives 3, 320 gives 4, and 480 gives 6.
   */
  static int GAP_X = SCREEN_W * 3 / 240;
  static int GeneralRecuitIdx;
  static int CheckSuccessIdx;
  static int[] button_surePay;
  static int[] button_sureChange;
  static int[] button_GetDrenation;
  static int[] button_CheckSuccessReturn;
  /**
   * Replaced on the first runCommandlist call.
   */
  static String Command_Response = "responsing";
  
  /**
   * Dispatches one frame by GeneralStatus. It returns -1 while the module stays open and passes
   * through the sub-screen result otherwise.
   */
  public static int run()
  {
    if (GeneralStatus == 1) {
      return runGeneralRecuit();
    }
    if (GeneralStatus == 17)
    {
      String[] menuTextID = { "comGeneral_recruit", "comGeneral_return" };
      String idx = runComGeneralDetail();
      if (idx.equals(menuTextID[0]))
      {
        UtilAPI.isTip = true;
        
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1194, "di_联网招募将领", null));
        generalRecruit(fiefId, RecruitGeneral_IDs[GeneralRecuitIdx]);
        return 0;
      }
      else if (idx.equals(menuTextID[1]))
      {
        GeneralStatus = 1;
        initGeneralRecuit();
      }
      return -1;
    }
    if (GeneralStatus == 12)
    {
      if (FiefManager.runProp() == 0)
      {
        // Prop type 4635 returns to the recruit list. Any other type rebuilds the general main
        // screen.
        if (FiefManager.PropType == 4635)
        {
          GeneralStatus = 1;
        }
        else
        {
          UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
          GeneralStatus = 2;
          // The label selection is read before initGeneral and reapplied only when it is above 0.
          int cmdidx = LablePanel.getSelectIdx("general_labelname");
          setGeneralExport((byte)0);
          initGeneral();
          if (cmdidx > 0) {
            setMainMenuIdx(cmdidx);
          }
        }
      }
      return -1;
    }
    if (GeneralStatus == 26) {
      return runPrison();
    }
    if (GeneralStatus == 24) {
      return runGenralDraw();
    }
    // The states handled above skip the captured check. From here on, a general in state 3 closes
    // the screen whatever the current step.
    setGeneStatus();
    if (getGeneStaus() == 3)
    {
      exit();
      UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1195, "di_提示将领被俘", null));
      // Only HD states 1 and 3 have a panel to reset.
      if (RoleManager.isInHD()) {
        switch (RoleManager.getHDState())
        {
        case 1: 
          GeneralManager_M.resetState(true);
          break;
        case 3: 
          GeneralManager.resetState(true);
        }
      }
      return -1;
    }
    if (GeneralStatus == 0) {
      return runGeneralPopup();
    }
    if (GeneralStatus == 2) {
      return runGeneral();
    }
    if (GeneralStatus == 6)
    {
      long result = CountryManager.runAdjust();
      // A result of -100 means cancelled. Other negative values mean the adjuster is still open.
      if (result == -100L) {
        GeneralStatus = 2;
      } else if (result >= 0L)
      {
        // The adjusted amount is clamped to addLoyMax. For example, 50 with a cap of 30 stores 30.
        levelGeneLoyPoint = (result > addLoyMax ? addLoyMax : result);
        initGeneralProType();
        GeneralStatus = 22;
      }
    }
    else if (GeneralStatus == 22)
    {
      // A value of -1 means the payment kind is still being chosen. Otherwise 0 (coin) or 1 (gold)
      // is waiting for confirmation and is passed to generalIncreaseFealty as the payment kind.
      if (resumeType == -1)
      {
        int result = runGeneralProType();
        if (result == 0) {
          GeneralStatus = 2;
        } else if (result == 1)
        {
          int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
          String name = General.getName(General_Property, idx);
          int goldgap = General.getFealtyUpgradeNeed(General_Property, idx, (int)levelGeneLoyPoint);
          // The check is strict, so a balance exactly equal to the price takes the not-enough
          // branch.
          if (Role.getCoin() > goldgap)
          {
            resumeType = 0;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1196, "re_提示铜钱提忠", new String[][] { { "数量", goldgap + "" }, { "将领名", name }, { "数量1", levelGeneLoyPoint + "" } }), 0);
          }
          else
          {
            resumeType = -1;
            GeneralStatus = 2;
            UtilAPI.setIsTip(true);
            
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1197, "re_提示花费铜钱", new String[][] { { "将领名", name }, { "数量", levelGeneLoyPoint + "" }, { "数量1", goldgap + "" } }), 1);
          }
        }
        else if (result == 2)
        {
          int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
          String name = General.getName(General_Property, idx);
          int goldgap = General.getFealtyUpgradeNeed(General_Property, idx, (int)levelGeneLoyPoint);
          // Rounds the price up to whole units of 10000 and charges at least 1. For example, 25000
          // gives 3, 10000 gives 1, and 0 gives 0 before the floor below raises it to 1.
          int goldgap1 = goldgap / 10000 + (goldgap % 10000 > 0 ? 1 : 0);
          if (goldgap1 <= 0) {
            goldgap1 = 1;
          }
          if (Player.getGold() > goldgap1)
          {
            resumeType = 1;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1198, "re_提示黄金提忠", new String[][] { { "数量", goldgap1 + "" }, { "将领名", name }, { "数量1", levelGeneLoyPoint + "" } }), 0);
          }
          else
          {
            resumeType = -1;
            GeneralStatus = 2;
            UtilAPI.setIsTip(true);
            
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1199, "re_提示花费黄金", new String[][] { { "将领名", name }, { "数量", levelGeneLoyPoint + "" }, { "数量1", goldgap1 + "" } }), 1);
          }
        }
      }
      else
      {
        int result = UtilAPI.runComTip();
        if (result == 0)
        {
          // The confirmed amount is sent with the chosen payment kind.
          generalIncreaseFealty(General_IDs[generalIdx], 0, (int)levelGeneLoyPoint, resumeType);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1200, "di_联网增加忠诚", null));
        }
        else if (result == 1)
        {
          GeneralStatus = 6;
        }
      }
    }
    else if (GeneralStatus == 7) {
      return runGeneralChangeName(0);
    }
    else if (GeneralStatus == 8) {
      runGeneralShuffle();
    } else if (GeneralStatus == 9) {
      runGeneralSkillIllu();
    } else if (GeneralStatus == 10) {
      runGeneralTrian();
    } else if (GeneralStatus == 11)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        // Dismissal needs a second confirmation. The second tip starts on index 1.
        GeneralStatus = 27;
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1201, "di_提示解雇将领", null), 0);
        CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 13)
    {
      long result = CountryManager.runAdjust();
      if (result == -100L) {
        GeneralStatus = 2;
      } else if (result >= 0L)
      {
        generalWithSoldier(General_IDs[generalIdx], 0, AdjustType, (int)result);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1202, "di_联网调整兵力", null));
      }
    }
    else if (GeneralStatus == 14)
    {
      int result = UtilAPI.runComTip();
      if (result == 1)
      {
        GeneralStatus = 2;
        // Cancelling also refreshes the HD add-point panel.
        GeneralManager.refresh_addpoint();
      }
      else if (result == 0)
      {
        if (RoleManager.isInHD())
        {
          int[] points;
          // HD state 1 reads points from GeneralManager_M, and every other HD state reads them
          // from GeneralManager.
          if (RoleManager.getHDState() == 1) {
            points = GeneralManager_M.ATB_getPoint();
          } else {
            points = GeneralManager.ATB_getPoint();
          }
          generalAddPoint(General_IDs[generalIdx], points[0], points[1], points[2]);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_联网将领加点", null));
          GeneralStatus = 2;
        }
        else
        {
          // Buttons 3 and 4 map to slot 0, 5 and 6 to slot 1, and 7 and 8 to slot 2. The pending
          // points are folded into that slot and zeroed before the request, so they are never sent
          // twice.
          addPoint[((AttributeButtonIdx - 3) / 2)] += potention;
          potention = 0;
          generalAddPoint(General_IDs[generalIdx], addPoint[0], addPoint[1], addPoint[2]);
          UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1203, "di_联网将领加点", null));
          
          GeneralStatus = 2;
        }
      }
    }
    else if (GeneralStatus == 15)
    {
      if (runGeneralTrainSure() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 16)
    {
      if (runGeneralTrainning() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 18)
    {
      if (runEquip() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 20)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        Expedition.forceRecall(0, new long[] { General_IDs[generalIdx] });
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1204, "di_联网召回将领", null));
        GeneralStatus = 2;
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 23)
    {
      if (runSkill() == 0) {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 27)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        generalThrow(General_IDs[generalIdx]);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1205, "di_联网解雇将领", null));
        GeneralStatus = 2;
        Share.initShareBtn("");
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    else if (GeneralStatus == 29)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        generalREgain(General_IDs[generalIdx]);
        UtilAPI.initComConnectTip("正在请求将领复职...");
      }
      else if (result == 1)
      {
        GeneralStatus = 2;
      }
    }
    return -1;
  }
  
  /**
   * Runs in two phases. When runButtonSelect gives 0, a tap or key records the chosen button. When
   * it gives 2, that recorded index 0 to 3 is returned. Key 131072 acts as button 2 and key 262144
   * acts as button 3. It returns -1 while nothing is settled.
   */
  static int runCheckSuccess()
  {
    if (UIHandler.runNewSUIReturn() != 0)
    {
      int result = UtilAPI.runButtonSelect();
      if (result == 0) {
        if (BaseInput.isPointerAction(1, button_sureChange[0], button_sureChange[1], button_sureChange[2], button_sureChange[3]))
        {
          UtilAPI.initButtonSelect(button_sureChange[0], button_sureChange[1], button_sureChange[2], button_sureChange[3]);
          
          CheckSuccessIdx = 0;
        }
        else if (BaseInput.isPointerAction(1, button_surePay[0], button_surePay[1], button_surePay[2], button_surePay[3]))
        {
          UtilAPI.initButtonSelect(button_surePay[0], button_surePay[1], button_surePay[2], button_surePay[3]);
          
          CheckSuccessIdx = 1;
        }
        else if (BaseInput.isPointerAction(1, button_GetDrenation[0], button_GetDrenation[1], button_GetDrenation[2], button_GetDrenation[3]))
        {
          UtilAPI.initButtonSelect(button_GetDrenation[0], button_GetDrenation[1], button_GetDrenation[2], button_GetDrenation[3]);
          
          CheckSuccessIdx = 2;
        }
        else if (BaseInput.isSingleKeyPressed(131072))
        {
          UtilAPI.initButtonSelect();
          CheckSuccessIdx = 2;
        }
        else if (BaseInput.isPointerAction(1, button_CheckSuccessReturn[0], button_CheckSuccessReturn[1], button_CheckSuccessReturn[2], button_CheckSuccessReturn[3]))
        {
          UtilAPI.initButtonSelect(button_CheckSuccessReturn[0], button_CheckSuccessReturn[1], button_CheckSuccessReturn[2], button_CheckSuccessReturn[3]);
          
          CheckSuccessIdx = 3;
        }
        else if (BaseInput.isSingleKeyPressed(262144))
        {
          UtilAPI.initButtonSelect();
          CheckSuccessIdx = 3;
        }
      }
      if (result == 2) {
        if (CheckSuccessIdx == 0) {
          return 0;
        }
        if (CheckSuccessIdx == 1) {
          return 1;
        }
        if (CheckSuccessIdx == 2) {
          return 2;
        }
        if (CheckSuccessIdx == 3) {
          return 3;
        }
      }
      return -1;
    }
    // the return key of the panel counts as the return button
    return 3;
  }
  
  /**
   * comgene_mainidx 0 gives focus to the info panel (state 3) and 1 gives it to the command list.
   * It returns the chosen command name, or "" when nothing is confirmed.
   */
  public static String runComGeneralDetail()
  {
    if (UIHandler.runNewSUIReturn() == 0) {
      return "comGeneral_return";
    }
    int state = 2;
    if (comgene_mainidx == 0) {
      state = 3;
    }
    String CMDReturn = "";
    int idx = InfoPanel.run("comGeneral", state);
    // Focus moves to the list when the panel reports 2, or when its scroll value at index 3
    // reaches the limit at index 7.
    if ((idx == 2) || ((InfoPanel.getPosInfo("comGeneral")[3] >= InfoPanel.getPosInfo("comGeneral")[7]) && (comgene_mainidx == 0)))
    {
      comgene_mainidx = 1;
      BaseInput.clearState();
    }
    // Pressing key 1 on the first list entry hands focus back to the panel.
    if ((comgene_mainidx == 1) && (CommandList.getSelectIdx("comGeneral") == 0) && ((BaseInput.isSingleKeyPressed(1)) || (BaseInput.isSteadyKeyPressed(1))))
    {
      comgene_mainidx = 0;
      BaseInput.clearState();
    }
    if (BaseInput.isSingleKeyPressed(262144))
    {
      comgene_mainidx = 1;
      UtilAPI.initButtonSelect();
      CommandList.setSelectIdx("comGeneral", "comGeneral_return");
      BaseInput.clearState();
    }
    else if (BaseInput.isSingleKeyPressed(131072))
    {
      comgene_mainidx = 1;
      UtilAPI.initButtonSelect();
      CommandList.setSelectIdx("comGeneral", "comGeneral_recruit");
      BaseInput.clearState();
    }
    int mode = 2;
    if (comgene_mainidx == 1) {
      mode = 3;
    }
    CMDReturn = CommandList.run("comGeneral", mode);
    // Only a result ending in "2" is a confirmed choice. The suffix is stripped and anything else
    // becomes "".
    if (CMDReturn.endsWith("2")) {
      CMDReturn = CMDReturn.substring(0, CMDReturn.length() - 1);
    } else {
      CMDReturn = "";
    }
    return CMDReturn;
  }
  
  /**
   * Returns the command name for a confirmed choice and "no" when idle. A result ending in "1" is
   * returned raw, suffix included, and also kept in Command_Response, which is cleared on every
   * call.
   */
  static String runCommandlist(String cmdListName)
  {
    Command_Response = "";
    String idx = "no";
    String CMDReturn = CommandList.run(cmdListName, 3);
    if (CMDReturn.endsWith("2"))
    {
      idx = CMDReturn.substring(0, CMDReturn.length() - 1);
    }
    else if (CMDReturn.endsWith("1"))
    {
      Command_Response = CMDReturn;
      return Command_Response;
    }
    return idx;
  }
  
  /**
   * Dispatches the equipment sub-screen by equipstatus. It returns 0 to close, otherwise -1.
   */
  public static int runEquip()
  {
    if (equipstatus == 0) {
      return runEquipPop();
    }
    if (equipstatus == 1) {
      return runEquipStore();
    }
    if (equipstatus == 2) {
      return runEquipStronger();
    }
    if (equipstatus == 3)
    {
      if (FiefManager.runProp() == 0) {
        equipstatus = 2;
      }
    }
    else if (equipstatus == 4)
    {
      if (CountryManager.runIllu() == 0)
      {
        equipstatus = 2;
        // Alpha drawing is switched back on when leaving the illustration.
        UIHandler.isDrawAlph = true;
      }
    }
    else if (equipstatus == 5)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        int[] materials = Equip.getEnhancedMaterialItems(equipChoosedIds);
        // Only the first enhancement material is offered for selection.
        short[] material = getMerialItem(materials[0]);
        FiefManager.initProp(material, 4420);
        FiefManager.PropItemType = 100;
        
        equipstatus = 3;
        FiefManager.initChooseProp();
      }
      else if (result == 1)
      {
        equipstatus = 2;
      }
    }
    else if (equipstatus == 6)
    {
      int result = UtilAPI.runComTip();
      if (result == 0)
      {
        reqGeneralEquipLevelup(equipChooseGeneIds, equipChoosedIds, 1);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1833, "di_提示特殊强化中", null));
        equipstatus = 2;
      }
      else if (result == 1)
      {
        equipstatus = 2;
      }
    }
    else if (equipstatus == 7)
    {
      // Once the role screen closes, the HD general manager is reinitialised and the equipment
      // screen closes.
      if (RoleManager.run() == 0) {
        GeneralManager.init();
        return 0;
      }
    }
    else if (equipstatus == 8) {
      Mall.run();
    }
    return -1;
  }
  
  static int runEquipPop()
  {
    String ReturnCMD = "";
    ReturnCMD = CommandList.run("equippop", 3);
    if (ReturnCMD.endsWith("2"))
    {
      String idx = ReturnCMD.substring(0, ReturnCMD.length() - 1);
      // The pop-up list is destroyed before any branch runs. Commands that match no branch still
      // return -1.
      CommandList.destroy("equippop", true);
      if (idx.equals("equippop_equip"))
      {
        equipStoreIDs = Equip.getDepotEquip(1, equipType);
        // With no depot equipment of this type, a tip is shown and the screen closes instead of
        // opening an empty store.
        if (equipStoreIDs.length <= 0)
        {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2130, "di_没装备可换", null));
          return 0;
        }
        initEquipStore();
        equipstatus = 1;
      }
      else if (idx.equals("equippop_change"))
      {
        equipStoreIDs = Equip.getDepotEquip(1, equipType);
        if (equipStoreIDs.length <= 0)
        {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2130, "di_没装备可换", null));
          return 0;
        }
        initEquipStore();
        equipstatus = 1;
      }
      else if (idx.equals("equippop_stronger"))
      {
        // Equipment enhanced 30 or more times cannot be opened for enhancing.
        if (Equip.getEquipEnhancedNum(equipChoosedIds) >= 30)
        {
          UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2188, "di_强到最高", null));
          return 0;
        }
        equipstatus = 2;
        initEquipStronger();
        setEquipStrLabelIdx(1);
        UIHandler.isDrawAlph = true;
      }
      else if (idx.equals("equippop_dropoff"))
      {
        // This is cleared before the unequip request is sent.
        statusReqReturn = 0;
        reqGeneralEquipCtrl(equipChooseGeneIds, equipChoosedIds, 1);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1352, "di_联网卸载装备", null));
        return 0;
      }
      if (idx.equals("equippop_return")) {
        return 0;
      }
    }
    return -1;
  }
}
