package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class FiefManager {
  static final int SCREEN_W = BaseUtil.getScreenW();
  static final int FONT_H = BasePaint.getFontHeight();
  static int BOX_W = 0;
  static int BOX1_H = 0;
  static int BOX2_H = 0;
  static int DETAILBOX_H = 0;
  static int BW2 = FiefManager.GAP_X * 2 + 60;
  static int WoundList_Idx = 0;
  static int AdjustMax = 0;
  public static byte AdjustType;
  static int AdjustSoldierType = 0;
  static boolean adjustsure;
  static int buildRemoveStatus;
  static int StudyDetailMainIdx = 0;
  static short[] StudyDetailPos = null;
  static int StudyItemList_Idx = 0;
  static short[] contentTabPos = null;
  static int fiefIdx = 0;
  public static int buildIdx = 0;
  static int panelH = 0;
  public static byte DetailSoldierId = 0;
  static byte SoldierDetail_MainIdx = 0;
  static String infoPanelBuildStudy = "infoPanelBuildstudy";
  static byte[] StudeyItem_IDs = null;
  public static int buyGoodId;

  static void initBuildRemoveTip(int buildRemoveStatus) {
    FiefManager.buildRemoveStatus = buildRemoveStatus;
    // The group is destroyed first so that reopening the tip does not leave stale commands.
    // Buttons are placed only when group creation returns 0.
    valneRen.game.comUI.CommandList.destroy("removesure", true);
    int removeSure_H = UtilAPI.getButtonWidth(40);
    valneRen.game.comUI.Command.newCmd("removesure_sure", 40, 2570, 2570, "", removeSure_H);
    valneRen.game.comUI.Command.newCmd("removesure_return", 40, 2547, 2547, "", removeSure_H);
    if (valneRen.game.comUI.CommandList.newCmdGroup("removesure") == 0) {
      valneRen.game.comUI.CommandList.addGroupCmd("removesure", "removesure_sure", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
      // Return is right-aligned: panel x + panel width - button width.
      valneRen.game.comUI.CommandList.addGroupCmd("removesure", "removesure_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - removeSure_H, UIHandler.NewBtnY);
    } 
  }

  static void initBuildRemoveType() {
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    int BtnH = UtilAPI.getButtonWidth(48);
    valneRen.game.comUI.CommandList.destroy("removetype", true);
    valneRen.game.comUI.Command.newCmd("removetype_one", 48, 2553, 2553, "", BtnH);
    valneRen.game.comUI.Command.newCmd("removetype_all", 48, 2556, 2556, "", BtnH);
    valneRen.game.comUI.Command.newCmd("removetype_return", 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
    if (valneRen.game.comUI.CommandList.newCmdGroup("removetype") == 0) {
      // Buttons sit above the panel's bottom edge with a 5-pixel margin and room for two button
      // heights.
      int btnDownY = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - UtilAPI.getButtonHeight(48) * 2;
      // even horizontal spacing for the two remove buttons
      int midX = (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(48) * 2) / 3;
      valneRen.game.comUI.CommandList.addGroupCmd("removetype", "removetype_one", UIHandler.NewSUIMainBakPos[0] + midX, btnDownY);
      // BtnH holds the width of a 48-style button, so this x sits one gap past the first button's
      // right edge.
      valneRen.game.comUI.CommandList.addGroupCmd("removetype", "removetype_all", midX * 2 + UIHandler.NewSUIMainBakPos[0] + BtnH, btnDownY);
      valneRen.game.comUI.CommandList.addGroupCmd("removetype", "removetype_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
    } 
  }

  public static void initBuildSoldierAdjust(int type, int soldierType) {
    AdjustSoldierType = soldierType;
    adjustsure = false;
    if (type == 0) {
      AdjustMax = Soldier.getCanTrainSoldierAmount(AdjustSoldierType, 0);
      String soldierName = Soldier.getName(AdjustSoldierType);
      int soul = Fief.getSoldierNumBySoldierType(fiefIdx, soldierType);
      int rc = (int)(Role.getCoin() / Soldier.getTrainCoin(soldierType));
      int rf = (int)(Role.getFood() / Soldier.getTrainFood(soldierType));
      // The resource cap is whichever of coin or food runs out first. Integer division rounds
      // down, so 1000 coin at 30 each gives 33.
      int rt = (rc < rf) ? rc : rf;
      // Free population is the room left under the cap, divided by the population each soldier
      // takes.
      int rp = (int)((Role.getPopulationMax() - Role.getPopulation()) / Soldier.getTrainPopulation(soldierType));
      CountryManager.initAdjust(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(779, "di_招募数量", (String[][])null) + SentenceExtraction.getSentenceByTitle(780, "di_当前空闲", (String[][])null) + soldierName + " " + soul + "\n" + SentenceExtraction.getSentenceByTitle(781, "di_资源可招", (String[][])null) + " " + rt + "\n" + SentenceExtraction.getSentenceByTitle(782, "di_人口可招", (String[][])null) + " " + rp, SentenceExtraction.getSentenceByTitle(783, "di_招募数", (String[][])null));
    } else if (type == 2) {
      AdjustMax = Soldier.getCanTrainSoldierAmount(AdjustSoldierType, 1);
      String soldierName = Soldier.getName(AdjustSoldierType);
      int soul = Fief.getSoldierNumBySoldierType(fiefIdx, soldierType);
      // Rebuilding costs twice the coin and food of recruiting, so the resource cap halves. For
      // example, 1000 coin at a training cost of 30 gives 1000 / 60 = 16. Population still uses
      // the single per-unit figure.
      int rc = (int)(Role.getCoin() / (Soldier.getTrainCoin(soldierType) * 2));
      int rf = (int)(Role.getFood() / (Soldier.getTrainFood(soldierType) * 2));
      int rt = (rc < rf) ? rc : rf;
      int rp = (int)((Role.getPopulationMax() - Role.getPopulation()) / Soldier.getTrainPopulation(soldierType));
      CountryManager.initAdjust(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(784, "di_解散数量", (String[][])null) + "\n" + SentenceExtraction.getSentenceByTitle(780, "di_当前空闲", (String[][])null) + soldierName + " " + soul + "\n" + SentenceExtraction.getSentenceByTitle(781, "di_资源可招", (String[][])null) + " " + rt + "\n" + SentenceExtraction.getSentenceByTitle(782, "di_人口可招", (String[][])null) + " " + rp, SentenceExtraction.getSentenceByTitle(783, "di_招募数", (String[][])null));
    } else if (type == 1) {
      AdjustMax = Fief.getSoldierNumBySoldierType(fiefIdx, AdjustSoldierType);
      int soul = Fief.getSoldierNumBySoldierType(fiefIdx, soldierType);
      String soldierName = Soldier.getName(soldierType);
      CountryManager.initAdjust(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(784, "di_解散数量", (String[][])null) + "\n" + SentenceExtraction.getSentenceByTitle(785, "di_空闲数", (String[][])null) + soldierName + " " + soul, SentenceExtraction.getSentenceByTitle(786, "di_解散数", (String[][])null));
    } else if (type == 3) {
      AdjustMax = Fief.getHurtSoldierNum(fiefIdx, WoundList_Idx);
      String soldierName = Soldier.getName(soldierType);
      CountryManager.initAdjust(1L, AdjustMax, SentenceExtraction.getSentenceByTitle(787, "di_治愈数量", (String[][])null) + "\n" + SentenceExtraction.getSentenceByTitle(788, "di_当前伤兵", (String[][])null) + ":" + soldierName + " " + AdjustMax, SentenceExtraction.getSentenceByTitle(789, "di_治疗数", (String[][])null));
    } 
    // AdjustType is stored even for a type outside 0 to 3. In that case AdjustMax keeps its
    // previous value and no adjust dialog is opened.
    AdjustType = (byte)type;
  }

  public static void initBuildSoldierDetail(byte soldierId, int soldierDataIdx) {
    DetailSoldierId = soldierId;
    int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(Soldier.getIcon(DetailSoldierId), 0), 0);
    BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
    // The text box takes the full box height minus the soldier icon and a 20-pixel gap. Its top is
    // placed 5 + icon height + 10 below the panel top to match.
    BOX2_H = BOX1_H - h - 20;
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    // This local shadows the static BW2, so the centred hurry button uses the real button width.
    int BW2 = UtilAPI.getButtonWidth(40);
    int X = UIHandler.NewSUIMainBakPos[0] + 5;
    valneRen.game.comUI.CommandList.destroy("kingIntro", true);
    String kingIntroCmdGroup = "kingIntro";
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_recruit", 40, 2589, 2589, "", BW2);
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_hurry", 40, 2584, 2584, "", BW2);
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_return", 40, 2547, 2547, "", BW2);
    valneRen.game.comUI.Command.newCmd(kingIntroCmdGroup + "_dismiss", 40, 2586, 2586, "", BW2);
    if (valneRen.game.comUI.CommandList.newCmdGroup("kingIntro") == 0) {
      // Data index 0 offers recruit and hurry. Any other index offers dismiss. Return is always
      // right-aligned to the panel edge.
      if (soldierDataIdx == 0) {
        valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_recruit", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
        valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_hurry", (SCREEN_W - BW2) / 2, UIHandler.NewBtnY);
      } else {
        valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_dismiss", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
      } 
      valneRen.game.comUI.CommandList.addGroupCmd("kingIntro", kingIntroCmdGroup + "_return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW2, UIHandler.NewBtnY);
    } 
    String infoPanelName = "soldierdetail1";
    InfoPanel.destroy(infoPanelName);
    short[] S_Pos = { (short)X, (short)(UIHandler.NewSUIMainBakPos[4] + 5 + h + 10), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)BOX2_H };
    InfoPanel.newInfoPanel(infoPanelName, S_Pos);
    // The scroll height is the wrapped info text plus 13 extra font lines for the stat rows drawn
    // below it.
    int h2 = UtilAPI.getStringInRectHeight(Soldier.getInfo(DetailSoldierId), S_Pos[2]) + FONT_H * 13;
    InfoPanel.setSize(infoPanelName, S_Pos[2], h2);
    SoldierDetail_MainIdx = 1;
  }

  static void initBuildStudyDetail() {
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    int BW = UtilAPI.getButtonWidth(40);
    UtilAPI.getButtonHeight(40);
    DETAILBOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
    String[] studyDetailCmd = { "schoollevel_level", "schoollevel_gold", "schoollevel_return" };
    valneRen.game.comUI.CommandList.destroy("schoollevel", true);
    // The level shown is the one to be studied next, one above the current level. The ids array
    // must be set and StudyItemList_Idx must be in range before this runs.
    int level = Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) + 1;
    // Level and gold upgrade commands exist only below the tech's max level. At max level only the
    // return button remains.
    if (Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) < Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
      valneRen.game.comUI.Command.newCmd(studyDetailCmd[0], 40, 2573, 2573, "", BW);
      int cls = Fief.getTechtechStudyConsume_items(StudeyItem_IDs[StudyItemList_Idx], level);
      // gold upgrade only when the level needs no items
      if (cls < 1)
        valneRen.game.comUI.Command.newCmd(studyDetailCmd[1], 41, 2875, 2875, SentenceExtraction.getSentenceByTitle(2228, "di_黄金升级", (String[][])null), UtilAPI.getButtonWidth(41)); 
    } 
    valneRen.game.comUI.Command.newCmd(studyDetailCmd[2], 40, 2547, 2547, "", BW);
    if (valneRen.game.comUI.CommandList.newCmdGroup("schoollevel") == 0) {
      if (Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) < Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
        valneRen.game.comUI.CommandList.addGroupCmd("schoollevel", studyDetailCmd[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
        valneRen.game.comUI.CommandList.addGroupCmd("schoollevel", studyDetailCmd[1], (SCREEN_W - BW2) / 2, UIHandler.NewBtnY);
      } 
      valneRen.game.comUI.CommandList.addGroupCmd("schoollevel", studyDetailCmd[2], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
    } 
    InfoPanel.destroy(infoPanelBuildStudy);
    StudyDetailPos = new short[] { 
        (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)(UIHandler.NewSUIMainBakPos[5] - 10) };
    InfoPanel.newInfoPanel(infoPanelBuildStudy, StudyDetailPos);
    // str and content are parallel arrays: label i is paired with value i, both five long.
    String[] str = { 
        SentenceExtraction.getSentenceByTitle(740, "di_需要铜钱", (String[][])null) + ":", 
        SentenceExtraction.getSentenceByTitle(2442, "di_需要白银", (String[][])null) + ":", 
        SentenceExtraction.getSentenceByTitle(741, "di_前提建筑", (String[][])null) + ":", 
        SentenceExtraction.getSentenceByTitle(820, "di_前提科技", (String[][])null), 
        SentenceExtraction.getSentenceByTitle(778, "di_需要时间", (String[][])null) + ":" };
    String[] content = { 
        "" + Fief.getTechtechStudyConsume_coins(StudeyItem_IDs[StudyItemList_Idx], level), 
        "" + Fief.getTechtechStudyConsume_foods(StudeyItem_IDs[StudyItemList_Idx], level), 
        Fief.getBuildName(Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx], level)) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + Fief.getTechtechStudyCond_preBuildingsLv(StudeyItem_IDs[StudyItemList_Idx], level) } }), 
        Fief.getTechNameByIdx(Fief.getTechtechStudyCond_preTechs(StudeyItem_IDs[StudyItemList_Idx], level)) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx], level) } }), 
        UtilAPI.secondToClockType(Fief.getTechtechStudyConsume_times(StudeyItem_IDs[StudyItemList_Idx], level)) };
    String tipstr = "";
    for (int l = 0; l < str.length; l++)
      tipstr = tipstr + str[l] + content[l] + "\n"; 
    tipstr = tipstr + SentenceExtraction.getSentenceByTitle(809, "di_提示如果铜钱", (String[][])null);
    int TechEff = Fief.getTechEffect(StudeyItem_IDs[StudyItemList_Idx]);
    // total content height of the info panel
    int minLH = 0 + BaseRes.getResHeight(957, 0);
    int o = 0;
    // At level 1 there is no current effect yet, so the placeholder text is measured instead.
    if (level <= 1) {
      o += minLH + UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][])null), BOX_W - 20);
    } else if (level > 1) {
      String curEff = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + (level - 1) } }) + ":";
      curEff = curEff + Fief.getTechEffDec(TechEff, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx], level - 1));
      o += minLH + UtilAPI.getStringInRectHeight(curEff, BOX_W - 20);
    } 
    o += BaseRes.getResHeight(2488, 0);
    if (Fief.getTechLevel(StudeyItem_IDs[StudyItemList_Idx]) < Fief.getTechLevelMax(StudeyItem_IDs[StudyItemList_Idx])) {
      String nextEff = Fief.getTechName(StudeyItem_IDs[StudyItemList_Idx]) + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] { { "等级", "" + level } }) + ":";
      nextEff = nextEff + Fief.getTechEffDec(TechEff, Fief.getTechtechEffValue(StudeyItem_IDs[StudyItemList_Idx], level));
      o += UtilAPI.getStringInRectHeight(nextEff, BOX_W - 20);
      o += BaseRes.getResHeight(958, 0) + 3;
      // Requirement rows are counted only when they will be drawn. Coin and silver rows count when
      // their string is not "0". Building and tech rows count when their prerequisite value is
      // nonzero. The time row always counts.
      for (int m = 0; m < str.length; m++) {
        if (m == 0 && !content[m].equals("0")) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 1 && !content[m].equals("0")) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 2 && Fief.getTechtechStudyCond_preBuildings(StudeyItem_IDs[StudyItemList_Idx], level) != 0) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 3 && Fief.getTechtechStudyCond_preTechLvs(StudeyItem_IDs[StudyItemList_Idx], level) != 0) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } else if (m == 4) {
          o += UtilAPI.getStringInRectHeight(str[m] + content[m], BOX_W - 20);
        } 
      } 
      o += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(809, "di_提示如果铜钱", (String[][])null), BOX_W - 20);
    } else {
      o += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2447, "di_已满级", (String[][])null), BOX_W - 20);
      o += BaseRes.getResHeight(958, 0) + 3;
      o += UtilAPI.getStringInRectHeight(SentenceExtraction.getSentenceByTitle(2447, "di_已满级", (String[][])null), BOX_W - 20);
    } 
    InfoPanel.setSize(infoPanelBuildStudy, StudyDetailPos[2], o + UIHandler.FontH);
    StudyDetailMainIdx = 0;
  }

  static void initBuildTab() {
    // Nothing is built until the tab area position has been set.
    if (contentTabPos != null) {
      panelH = BasePaint.getFontHeight() * 2 + 4;
      // Rows are at least 60 high. A 16-pixel font gives 36, which is raised to 60, while a
      // 30-pixel font gives 64.
      if (panelH < 60)
        panelH = 60; 
      ItemList.destroy("buildTabName");
      byte[] buildTypes = Fief.getBuildTypes()[fiefIdx];
      if (ItemList.newItemList("buildTabName", new short[] { (short)(contentTabPos[0] + 5), (short)(contentTabPos[1] + 5), (short)(contentTabPos[2] - 30), (short)(contentTabPos[3] - 10) }) == 0)
        for (int i = 0; i < buildTypes.length; i++) {
          // negative build type gets a short row
          if (buildTypes[i] < 0) {
            ItemList.addItem("buildTabName", 30);
          } else {
            ItemList.addItem("buildTabName", panelH);
          } 
        }  
      // The focus is restored to the last selected building after the list is rebuilt.
      ItemList.setFocus("buildTabName", buildIdx);
    } 
  }

  public static void initBuy(int id) {
    buyGoodId = id;
    // The goods request and connecting tip are started before the adjust dialog is set up for
    // buyGoodId.
    reqItemMallGoods(buyGoodId);
    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(861, "di_联网商品列表", (String[][])null));
    initBuyAdjust();
  }
}
