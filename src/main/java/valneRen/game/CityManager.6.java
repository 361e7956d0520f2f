package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Country;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class CityManager {
  private static int status_totem_open;
  static int infoStatus;
  static byte ManageStatus = 100;
  private static short City_totemId;
  static long City_ID = 0L;
  static long cityId = 0L;
  static String City_Name;
  static String City_king;
  static String City_country;
  static String City_flag;
  static byte annoucekindType = 0;
  static byte City_Scale = 0;
  static byte City_kinglevel = 0;
  static int City_garrisonMax = 0;
  static byte City_rate = 0;
  static short City_x = 0;
  static short City_y = 0;

  static byte City_talentType = 0;
  static byte City_talentVal = 0;

  static short[][] supporterHeadIds;
  static String[][] supporterNames;
  static byte[][] supporterLevels;
  static short[][] supporterDuty;
  static int[] prepareCorpsSoAmounts = null;
  static int[] CompReturnButton;
  static int ComSupport_sel = 0;
  static int OtherComp_Idx = 0;
  static int CompType = 0;
  static boolean isReq;
  static short[] prepareRoleHeadIds = null;
  static String[] prepareRoleNames = null;
  static short[] prepareRolesupporterNums = null;
  static byte[] prepareRoleLevels = null;
  static int ItemListIDx = 0;
  static int CompDeta_Idx = 0;
  static String announce;
  static byte Fix_Mainidx = 0;
  static short[] returnButtonPos;
  static short[] switchButtonPos;
  static short[] boxBakPos;
  static int mainMenuIdx = 0;
  static int mainTabIdx = 0;
  static int BattleIDx = 0;
  static int Support_sel = 0;
  static short[] ShowKingCityInfoBakPos;
  static int statusNeighber = 0;
  static int comListPanel = 0;
  static short campaignNum = (short) 0;
  static int City_defend = 0;
  static int City_defendMax = 0;
  static int City_fiefNum = 0;
  static int City_fiefMax = 0;
  static int City_garrisonNum = 0;
  static int campaignStatus = -1;
  /**
   * Scales a 5 px gap from a 240 px wide screen. Example: SCREEN_W 480 gives 10.
   */
  static int GAP_X = CityManager.SCREEN_W * 5 / 240;

  /**
   * Read once when the class loads, so later font changes do not update it.
   */
  static int FontH = BasePaint.getFontHeight();
  static int INFOSTATUS_APPLY = 0;
  static int INFOSTATUS_KINGINFO = 2;
  static int INFOSTATUS_INTOFIEF = 8;
  static int INFOSTATUS_FIEFCHECK = 9;
  static int INFOSTATUS_FIX = 10;
  static int INFOSTATUS_ANNOUNCE = 14;
  static int INFOSTATUS_SWITCHOWNFIEF = 15;
  private static int INFOSTATUS_TOTEM = 16;

  static void drawInfo() {
    // Any other infoStatus value draws nothing. INTOFIEF and SWITCHOWNFIEF draw the same fief
    // list.
    if (infoStatus == INFOSTATUS_APPLY) {
      drawApplyFief();
    } else if (infoStatus == INFOSTATUS_KINGINFO) {
      FriendManage.drawKing();
    } else if (infoStatus == INFOSTATUS_INTOFIEF) {
      FiefManager.drawComListChoose();
    } else if (infoStatus == INFOSTATUS_FIEFCHECK) {
      drawFief();
    } else if (infoStatus == INFOSTATUS_FIX) {
      drawFix();
    } else if (infoStatus == INFOSTATUS_ANNOUNCE) {
      drawInfoAnnounce(8289, null);
    } else if (infoStatus == INFOSTATUS_SWITCHOWNFIEF) {
      FiefManager.drawComListChoose();
    } else if (infoStatus == INFOSTATUS_TOTEM) {
      drawCityTotem();
    }
  }

  static void drawInfoAnnounce(int caption, String info) {
    // A non-null info string takes the place of the caption id as the title.
    if (info != null)
      UIHandler.drawNewSecondUI(info);
    else
      UIHandler.drawNewSecondUI((short) caption);
    UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
        UIHandler.NewSUIMainBakPos[4] + 5,
        UIHandler.NewSUIMainBakPos[2] - 10,
        UIHandler.NewSUIMainBakPos[5] - 10);

    short[] posInfo = InfoPanel.getPosInfo("announce");
    short posX = posInfo[0];
    short posY = posInfo[1];
    short maxW = posInfo[2];
    short maxH = posInfo[3];
    boolean canScroll = InfoPanel.drawScroll("announce", posX + maxW,
        posY + 5, maxH - 10);
    // without a scroll bar the text may use its width too
    int textW = maxW + (canScroll ? 0 : 20);
    String nothing = SentenceExtraction.getSentenceByTitle(197, "di_没有公告", (String[][]) null);
    // A non-zero annoucekindType picks the second placeholder instead of the first.
    nothing = annoucekindType != 0 ? SentenceExtraction.getSentenceByTitle(2269,
        "di_没有宣言", (String[][]) null) : nothing;
    // announce must be non-null because equals is called on it. An empty announce shows the
    // placeholder chosen above.
    UtilAPI.drawStokeTextRect(
        (!announce.equals("")) ? announce : nothing, posX + 5, posY + 5
            - InfoPanel.getPosInfo("announce")[5], posX, posY, textW,
        maxH, 13421772, 0);
    CommandList.draw("announce", Fix_Mainidx == 1, false);
  }

  static void drawJoinBattleListDetail(int idx, int x, int y, int w, int h) {
    // The row is highlighted only when focus index 0 is active and this row is selected.
    boolean isChoose = ((BattleIDx == 0) && (Support_sel == idx));

    // idx must be valid in every prepare array and in prepareCorpsSoAmounts.
    short imgId = UtilAPI.getAsynchronousIcon(prepareRoleHeadIds[idx], 0);
    int imgH = BaseRes.getResHeight(imgId, 0);
    int imgW = BaseRes.getResWidth(imgId, 0);
    // Centres the icon vertically. Example: h 60 and imgH 40 give y + 10.
    BaseRes.drawPng(imgId, x, y + (h - imgH) / 2, 0);
    UtilAPI.drawString(prepareRoleNames[idx] + "(" + (int) prepareRoleLevels[idx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null) + ")", x + 5 + imgW + GAP_X, y, 0, isChoose ? 8321219 : UIHandler.SysFontColor[2]);

    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(282, "di_支持人数", (String[][]) null) + (int) prepareRolesupporterNums[idx], x + 5 + imgW + GAP_X, y + BasePaint.getFontHeight(),
        0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);

    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(283, "di_参战部队", (String[][]) null) + prepareCorpsSoAmounts[idx], x + 5 + imgW + GAP_X, y + 2 * BasePaint.getFontHeight(),
        0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);
  }

  static void drawKingCityInfo() {
    valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8279);
    UIHandler.drawSecondComBak(ShowKingCityInfoBakPos[0], ShowKingCityInfoBakPos[1], ShowKingCityInfoBakPos[2], ShowKingCityInfoBakPos[3]);

    short cityIconId = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0);
    int cityIconW = BaseRes.getResWidth(cityIconId, 0);
    int cityIconH = BaseRes.getResHeight(cityIconId, 0);
    // Spreads the spare height over 6 gaps after the icon and four button rows. For a city outside
    // the player's country, 10 px and one type-40 button height are also kept free at the bottom.
    // Example: (300 - 40 - 4*30) / 6 = 23.
    int gap_y = (Country.getName().equals(City_country)) ? ((ShowKingCityInfoBakPos[3] - cityIconH - UtilAPI.getButtonHeight((byte) 8) * 4) / 6) : ((ShowKingCityInfoBakPos[3] - cityIconH - UtilAPI.getButtonHeight((byte) 8) * 4 - 10 - UtilAPI.getButtonHeight((byte) 40)) / 6);

    int drawX = ShowKingCityInfoBakPos[0] + 5;
    int drawY = ShowKingCityInfoBakPos[1] + gap_y;
    BaseRes.drawPng(cityIconId, drawX + 5, drawY, 0);

    UtilAPI.drawString(City_Name, drawX + cityIconW + 10, drawY, 0, 16383799);
    UtilAPI.drawString("(" + City_x + "," + City_y + ")", drawX + cityIconW + 10 + BasePaint.getStringWidth(City_Name), drawY, 0, 16383799);

    drawY += FontH;
    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(190, "di_规模", (String[][]) null), drawX + cityIconW + 10, drawY, 0, 3381657);
    UtilAPI.drawString(valneRen.data.City.getTypeName(City_Scale), drawX + cityIconW + 10 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(192, "di_城主", (String[][]) null) + " "), drawY, 0, 15204202);

    // drawY is the icon top plus FontH here, so adding cityIconH - FontH lands on the icon's
    // bottom edge before adding the gap.
    drawY = drawY + cityIconH - FontH + gap_y;

    // City_king and City_country must be non-null because equals is called on them. Empty values
    // show the placeholder.
    String strKing = City_king;
    String strCountry = City_country + "(" + City_flag + ")";

    SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null);
    strKing = (City_king.equals("")) ? SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null) : strKing + "(" + City_kinglevel + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null) + ")";
    if (City_country.equals("")) {
      strCountry = SentenceExtraction.getSentenceByTitle(2043, "di_标题无", (String[][]) null);
    }
    if (City_defend >= 0 && City_defendMax >= 0) {
      String strGarrison = City_defend + "/" + City_defendMax;
    }

    String strTotem = valneRen.data.City.getTotemName(City_totemId);

    // strShowName and strShowInfo are parallel arrays. Index i of one labels index i of the other,
    // and the loop below depends on their order.
    String[] strShowName = { SentenceExtraction.getSentenceByTitle(2093, "di_国家", (String[][]) null) + ": ",
        SentenceExtraction.getSentenceByTitle(192, "di_城主", (String[][]) null) + " ",
        SentenceExtraction.getSentenceByTitle(193, "di_天赋", (String[][]) null) + " ",
        SentenceExtraction.getSentenceByTitle(194, "di_税率", (String[][]) null) + " ",
        SentenceExtraction.getSentenceByTitle(195, "di_驻防", (String[][]) null) + ": ",
        SentenceExtraction.getSentenceByTitle(1984, "di_标题封地", (String[][]) null) + ": ",
        SentenceExtraction.getSentenceByTitle(2782, "di_图腾", (String[][]) null) + ": " };

    String[] strShowInfo = { strCountry, strKing, valneRen.data.City.getTraitName(City_talentType) + "+" + City_talentVal + "%", City_rate + "%", City_garrisonNum + "/" + City_garrisonMax, City_fiefNum + "/" + City_fiefMax, strTotem };

    drawX += 5;
    int show_y = drawY + (UtilAPI.getButtonHeight((byte) 8) - BasePaint.getFontHeight()) / 2;
    int show_x = drawX;
    int changeLine_y = show_y;
    for (int i = 0; i < strShowName.length; i++) {
      // The last entry is the totem. Its label goes in the right column, one row above the first
      // row. Its value uses show_x, which index 5 (odd) has already moved to the right column, so
      // the entry order must stay as it is.
      if (i == strShowName.length - 1) {
        // the last entry goes one row above the first row, in the right column
        int totemX = ShowKingCityInfoBakPos[0] + ShowKingCityInfoBakPos[2] / 2 + 5;
        int totemY = show_y - UtilAPI.getButtonHeight((byte) 8) - gap_y;
        UtilAPI.drawString(strShowName[i], totemX, totemY, 0, 3381657);
        // Values wider than this go into a RollField keyed by the entry index, so each entry keeps
        // its own field.
        int subWindowW = ShowKingCityInfoBakPos[2] / 2 - 45 - BasePaint.getStringWidth(strShowName[i]) - UtilAPI.getButtonWidth((byte) 8);
        if (BasePaint.getStringWidth(strShowInfo[i]) > subWindowW) {
          RollField.draw("CITYMANAGERSHOW" + i, strShowInfo[i],
              show_x + BasePaint.getStringWidth(strShowName[i]), totemY, subWindowW, true, 15204202);
        } else {
          UtilAPI.drawString(strShowInfo[i], show_x + BasePaint.getStringWidth(strShowName[i]), totemY, 0, 15204202);
        }
      } else {
        // Entries 0 to 5 fill two columns: an even index after 0 starts a new row at the left, and
        // an odd index goes to the right. This gives rows (0,1), (2,3), (4,5).
        if (i % 2 == 0 && i != 0) {
          show_x = drawX;
          changeLine_y += UtilAPI.getButtonHeight((byte) 8) + gap_y;
        } else if (i != 0) show_x = ShowKingCityInfoBakPos[0]
            + ShowKingCityInfoBakPos[2] / 2 + 5;
        UtilAPI.drawString(strShowName[i], show_x, changeLine_y, 0, 3381657);
        int subWindowW = ShowKingCityInfoBakPos[2] / 2 - 45 - BasePaint.getStringWidth(strShowName[i]) - UtilAPI.getButtonWidth((byte) 8);
        if (BasePaint.getStringWidth(strShowInfo[i]) > subWindowW) {
          RollField.draw("CITYMANAGERSHOW" + i, strShowInfo[i],
              show_x + BasePaint.getStringWidth(strShowName[i]), changeLine_y, subWindowW, true, 15204202);
        } else {
          UtilAPI.drawString(strShowInfo[i], show_x + BasePaint.getStringWidth(strShowName[i]), changeLine_y, 0, 15204202);
        }
      }
    }

    int announce_y = changeLine_y + (UtilAPI.getButtonHeight((byte) 8) + gap_y);

    UtilAPI.drawButton(ShowKingCityInfoBakPos[0] + 15, announce_y, 10, ShowKingCityInfoBakPos[2] - 30, "", false);

    // Centres the notice line in the space left below the button. For a foreign city the bottom
    // type-40 button strip is left out of that space.
    announce_y = Country.getName().equals(City_country) ? (announce_y + (ShowKingCityInfoBakPos[1] + ShowKingCityInfoBakPos[3] - announce_y - BasePaint.getFontHeight()) / 2) : (announce_y + (ShowKingCityInfoBakPos[1] + ShowKingCityInfoBakPos[3] - 10 - UtilAPI.getButtonHeight((byte) 40) - announce_y - BasePaint.getFontHeight()) / 2);
    String sz = valneRen.data.City.getNotices(City_ID);
    // A city with no notices shows the placeholder text.
    sz = (sz == null) ? SentenceExtraction.getSentenceByTitle(197, "di_没有公告", (String[][]) null) : sz;
    String caption = SentenceExtraction.getSentenceByTitle(1899, "di_标题公告", (String[][]) null);
    UtilAPI.drawStringInLine(caption + ":" + sz,
        ShowKingCityInfoBakPos[0] + 10, announce_y,
        ShowKingCityInfoBakPos[2] - 20, 3328089);

    byte selectIdx = CommandList.getSelectIdx("cityinfo");

    String[] specialCmds = { "countryinfocheck", "kinginfocheck",
        "cityinfogarrison", "kinginfofiefcheck" };
    for (int k = 0; k < CommandList.getCmdNum("cityinfo"); k++) {
      String cmdTmp = CommandList.getCmdName("cityinfo", k);
      for (int j = 0; j < specialCmds.length; j++) {
        if (cmdTmp.equals(specialCmds[j])) {
          // A command is drawn pressed only while it is selected and the pointer is down.
          CommandList.drawCmd(
              "cityinfo",
              specialCmds[j],
              (selectIdx == k)
                  && (UtilAPI.getIsPointPress()), true);
        }
      }
    }

    // Non-special commands are drawn in a second pass, so they paint over the special ones
    // wherever they overlap.
    for (int k = 0; k < CommandList.getCmdNum("cityinfo"); k++) {
      String cmdTmp = CommandList.getCmdName("cityinfo", k);
      boolean canDrawCmd = true;
      for (int j = 0; j < specialCmds.length; j++) {
        if (cmdTmp.equals(specialCmds[j])) {
          canDrawCmd = false;
          break;
        }
      }
      if (canDrawCmd) {
        CommandList.drawCmd("cityinfo",
            cmdTmp,
            (selectIdx == k)
                && (UtilAPI.getIsPointPress()), true);
      }
    }
  }

  static void drawMainMenu()
  {
    valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 9229);
    LablePanel.draw("citymenu");

    // A tab index outside 0 to 4 draws no tab body.
    if (mainTabIdx == 0)
      drawTabIno();
    else if (mainTabIdx == 1)
      FiefManager.drawGarrisonTab();
    else if (mainTabIdx == 2)
      drawTabPlayer();
    else if (mainTabIdx == 3)
      drawTabNeighbor();
    else if (mainTabIdx == 4) {
      drawTabManag();
    }
    String str = valneRen.data.City.getNames(cityId);
    int x = valneRen.data.City.getCoordinateXs(cityId);
    int y = valneRen.data.City.getCoordinateYs(cityId);
    // The name and coordinates are drawn only when both coordinates are not -1.
    if ((x != -1) && (y != -1))
      UtilAPI.drawStokeText(str + "(" + x + "," + y + ")",
          switchButtonPos[0] + switchButtonPos[2] + 10, boxBakPos[1]
              + UIHandler.TitleH + 10, 1125928,
          10452794, 0);
    String strCmdListName = valneRen.gameHD.comUI.CommandList.getSelectCmdListName();
    int selectCommand = -1;
    if ((strCmdListName != null) &&
        (strCmdListName.equals("CityManagerSwitchCmd"))) {
      selectCommand = valneRen.gameHD.comUI.CommandList.getSelectIdx();
    }
    // The pressed image is used only while command 0 of the switch list is selected.
    BaseRes.drawPng(selectCommand == 0 ? 874 : 873, switchButtonPos[0], switchButtonPos[1], 0);

    UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40, returnButtonPos[2], 2547, mainMenuIdx == 2);
  }

  public static void drawManage() {
    // The listed statuses share the city detail view. Any value not handled here, including the
    // starting value 100, draws nothing.
    if ((ManageStatus == 99) ||
        (ManageStatus == 98) ||
        (ManageStatus == 97) ||
        (ManageStatus == 95) ||
        (ManageStatus == 94) ||
        (ManageStatus == 96) ||
        (ManageStatus == 93)) {
      drawManageExple();
    } else if (ManageStatus == 101)
      drawCityTotem();
    else if (ManageStatus == 88)
      drawNoOwerCity();
    else if (ManageStatus == 75) {
      // The tip is drawn after the detail view, so it appears on top of it.
      drawManageExple();
      UtilAPI.drawComTip();
    } else if (ManageStatus == 73)
      FiefManager.drawProp();
  }

  static void drawManageExple()
  {
    RoleManager.drawCityDetail();
  }

  static void drawManageExpleFief()
  {
  }

  static void drawNeighber()
  {
    // Only status 0 draws anything.
    switch (statusNeighber) {
      case 0:
        drawCity();
    }
  }

  static void drawNoOwerCity()
  {
    UtilAPI.drawComTip();
  }

  static void drawNoReportSupport(int idx, int x, int y, int w, int h)
  {
    boolean isChoose = ((CompDeta_Idx == 2) && (ComSupport_sel == idx));

    // Row CompType is used while campaignStatus is 0, and row 1 otherwise. idx must be valid in
    // all four supporter arrays for that row.
    short imgId = UtilAPI.getAsynchronousIcon(supporterHeadIds[(campaignStatus == 0) ? CompType
        : 1][idx],
        0);
    int imgH = BaseRes.getResHeight(imgId, 0);
    int imgW = BaseRes.getResWidth(imgId, 0);
    BaseRes.drawPng(imgId, x, y + (h - imgH) / 2, 0);
    // Centres two text lines in a row comListPanel high. Example: (50 - 2*16) / 2 = 9.
    UtilAPI.drawString(supporterNames[((campaignStatus == 0) ? CompType : 1)][idx] + "(" + supporterLevels[((campaignStatus == 0) ? CompType : 1)][idx] + SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null) + ")", x + 5 + imgW + GAP_X, y + (comListPanel - FontH * 2) / 2, 0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);

    String str = SentenceExtraction.getSentenceByTitle(224, "di_官职", (String[][]) null) + Country.getDutyName(supporterDuty[((campaignStatus == 0) ? CompType : 1)][idx]);

    UtilAPI.drawString(str, x + 5 + imgW + GAP_X, y + FontH + (comListPanel - FontH * 2) / 2, 0, isChoose ? 3381657 : UIHandler.SysFontColor[2]);
  }

  private static void drawOpenTotem()
  {
    // The tip is shown only in state 1.
    if (status_totem_open == 1)
      UtilAPI.drawComTip();
  }

  static void drawOtherComp()
  {
    UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40,
        CompReturnButton[2], 2547, OtherComp_Idx == 1);

    // The list is shown only when it has items and no request is pending. Otherwise an empty box
    // with the placeholder is drawn.
    if ((ItemList.getItemNum("OtherCompList") != 0) && (!isReq)) {
      short[] posInfo = ItemList.getPosInfo("OtherCompList");
      short posX = posInfo[0];
      short posY = posInfo[1];
      short maxW = posInfo[2];
      short maxH = posInfo[3];

      boolean canScroll = ItemList.drawScroll("OtherCompList", posX + maxW, posY + 5, maxH - 10);
      // without a scroll bar the list may use its width too
      int listW = maxW + (canScroll ? 0 : 20);
      // The current clip is saved here and restored after the loop, so rows cannot paint outside
      // the list area.
      int[] clip = BasePaint.getClip();
      BasePaint.setClip(posX, posY, listW, maxH);
      for (int i = 0; i < ItemList.getItemNum("OtherCompList"); i++) {
        int deta_y = ItemList.getItemPos("OtherCompList", i) - posInfo[4];
        // Element 5 of the position info divided by the item count gives one item's height. The
        // count was checked non-zero above, so this never divides by zero. Rows at or below maxH +
        // 5 are skipped, and so are rows that end above the top. Example: 300 / 5 = 60; a row at
        // deta_y -57 gives 60 - 57 - 3 = 0 and is skipped.
        if ((deta_y >= posInfo[3] + 5) || (posInfo[5] / ItemList.getItemNum("OtherCompList") + deta_y - 3 <= 0))
          continue;
        UtilAPI.drawBox(5, posX, posY + deta_y, listW, comListPanel);
        // The selection frame extends 3 px past the row on every side.
        if ((ItemListIDx == i) && (OtherComp_Idx == 0)) {
          UtilAPI.drawBox(3, posX - 3, posY - 3 + deta_y, listW + 6,
              comListPanel + 6);
        }
        drawOtherDetail(i, posX + 5, posY + deta_y, listW - 10, comListPanel);
      }
      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

      String str = SentenceExtraction.getSentenceByTitle(272, "di_竞选总数", (String[][]) null) + campaignNum;
      valneRen.gameHD.UtilAPI.drawStokeText(str, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY + (UtilAPI.getButtonHeight((byte) 40) - BasePaint.getFontHeight()) / 2, 1125928, 10452794, 0);
    } else {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", (String[][]) null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 13421772, 0, 0);
    }
  }

}
