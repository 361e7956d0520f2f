package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Country;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

/**
 * Screen state for the request lists, the king search and the king info panel. Everything is
 * static, so there is one shared copy of each screen.
 */
public class FriendManage {
   static byte Citylist_ItemIdx;
   static byte Citylist_Mianidx;
   static String[] RoleCity_Name;
   static byte[] RoleCity_Scale;
   static byte RoleCity_curPage;
   static int[] RoleCity_fiefMax;
   static int[] RoleCity_fiefNum;
   static String[] RoleCity_flag;
   static byte RoleCity_maxPage;
   static byte[] RoleCity_talentType;
   static byte[] RoleCity_talentVal;
   static short[] RoleCity_x;
   static short[] RoleCity_y;
   static byte applyManaType;
   static short[] boxBakPos;
   static byte broMana_mainidx;
   static boolean isCityListReq;
   static boolean isReqBroApply;
   static short kingAchieve;
   static String kingArmyName;
   static long kingBattlePoint;
   static short kingCall;
   static short kingCity;
   static long kingContri;
   static String kingCountry;
   static String kingDuty;
   static byte kingFief;
   static String kingFlag;
   static byte kingInArmyDuty;
   static byte kingLevel;
   static String kingName;
   static long kingPopular;
   static int kingRank;
   static int kingStatus;
   static short[] kinginfo_pos;
   static String[][] reqCountryFlags;
   static byte[][] reqLevels;
   static String[][] reqNames;
   static byte[][] reqSexs;
   /**
    * Screen size and font height are read once when the class loads and are not updated
    * afterwards.
    */
   static final int SCREEN_W = BaseUtil.getScreenW();
   static final int SCREEN_H = BaseUtil.getScreenH();
   static final int FontH = BasePaint.getFontHeight();
   static int BOX_H = 0;
   /**
    * Starts empty, so the search screen shows no name until one is entered.
    */
   static String fingKingName = "";

   /**
    * Draws the incoming request list for the current applyManaType. When the list is empty or a
    * request is still pending, a placeholder message is shown instead.
    */
   public static void drawBrotherMana() {
      byte type = FriendManage.applyManaType;
      // applyManaType picks both the title sentence and the row of every req* array, so it must
      // stay within 0..2.
      UIHandler.drawNewSecondUI((new short[]{203, 220, 8859})[type]);
      CommandList.draw("broMana", broMana_mainidx == 1, false);
      if (ItemList.getItemNum("broMana") > 0 && !isReqBroApply) {
         short[] posInfo = ItemList.getPosInfo("broMana");
         short listX = posInfo[0];
         short listY = posInfo[1];
         short listW = posInfo[2];
         short listH = posInfo[3];
         // rows get the scrollbar's width back when no scrollbar is drawn
         int rowW = listW + (ItemList.drawScroll("broMana", listX + listW, listY + 5, listH - 10) ? 0 : 20);
         // Each row gets an equal share of posInfo[5] minus a 3 px gap, e.g. 300 over 5 items
         // gives 57. The item count is above zero here, so the division is safe.
         int rowH = posInfo[5] / ItemList.getItemNum("broMana") - 3;
         short scrollY = posInfo[4];
         // The caller's clip is saved here and restored after the loop, so rows cut to the list
         // bounds do not affect later drawing.
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(listX, listY, rowW, listH);

         for(int idx = 0; idx < ItemList.getItemNum("broMana"); ++idx) {
            int itemPos = ItemList.getItemPos("broMana", idx);
            // Only rows that overlap the visible window (0..listH after scrolling) are drawn. The
            // clip set above trims rows that are only partly visible.
            if (itemPos + rowH - scrollY > 0 && itemPos - scrollY <= listH) {
               boolean selected = ItemList.getSelectIdx("broMana") == idx && broMana_mainidx == 0;
               UtilAPI.drawBox(5, listX, listY + itemPos - scrollY, rowW, rowH);
               int rowY = listY - scrollY + itemPos;
               // The req* arrays for this type must hold at least getItemNum("broMana") entries.
               String name = reqNames[FriendManage.applyManaType][idx];
               String flag = reqCountryFlags[FriendManage.applyManaType][idx];
               byte level = reqLevels[FriendManage.applyManaType][idx];
               // A sex value of 0 selects sentence 222; any other value selects 221.
               String detail = "  " + (reqSexs[FriendManage.applyManaType][idx] == 0?SentenceExtraction.getSentenceByTitle(222, "di_\u5973", (String[][])null):SentenceExtraction.getSentenceByTitle(221, "di_\u7537", (String[][])null)) + " (" + flag + " " + (int)level + SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", (String[][])null) + ")";
               UtilAPI.drawStokeText(name, listX + 5, (rowH - FontH) / 2 + rowY, 8321219, 0, 0);
               // The name starts at listX + 5 and the detail starts at listX + 10 + name width,
               // which leaves a 5 px gap between them.
               UtilAPI.drawStokeText(detail, BasePaint.getStringWidth(name) + (listX + 15) - 5, rowY + (rowH - FontH) / 2, 3381657, 0, 0);
               if(selected){
                  // The highlight is drawn after the row content so it stays on top, and it
                  // extends 2 px sideways and 3 px vertically past the row.
                  UtilAPI.drawBox(3, listX - 2, rowY - 3, rowW + 4, rowH + 6);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      } else {
         UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
         UtilAPI.drawStokeText(isReqBroApply?SentenceExtraction.getSentenceByTitle(219, "di_\u8bf7\u6c42\u4e2d", (String[][])null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", (String[][])null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 8321219, 0, 0);
      }
   }

   public static void drawFindKing() {
      UIHandler.drawNewSecondUI((short) 8852);
      CommandList.draw("findKing", true);
      UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1069, "di_\u6807\u9898\u8f93\u5165\u541b\u4e3b", (String[][])null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 50 - BasePaint.getFontHeight() - 10, 0, 3381657);
      String inputName = FriendManage.fingKingName;
      // On platform 3 the input-count text is added only for display; fingKingName itself is not
      // changed.
      if(BaseExt.getCurPatForm() == 3){
         inputName = inputName + valneRen.gameHD.UtilAPI.getInputCountDec();
      }
      if(!inputName.equals("")){
         UtilAPI.drawStringInLine(inputName, UIHandler.NewSUIMainBakPos[0] + 10 + 10, UIHandler.NewSUIMainBakPos[4] + 50 + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2, UIHandler.NewSUIMainBakPos[2] * 3 / 4 - 20, 16383799);
      }
   }

   /**
    * Draws the screen for the current kingStatus. States 4, 9, 16 and 17 draw without the info
    * panel, and a state not listed here draws nothing.
    */
   static void drawKing() {
      if(kingStatus == 0){
         drawKingInfo();
      }else if(kingStatus == 1){
         drawKingInfo();
         drawKingCityList();
      }else if(kingStatus == 2){
         drawKingInfo();
         CityManager.drawCity();
      }else if(kingStatus == 3){
         drawKingInfo();
         FiefManager.drawComListChoose();
      }else if(kingStatus == 4){
         CityManager.drawFief();
      }else if(kingStatus == 11){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 5){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 14){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 13){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 7){
         drawKingInfo();
         UtilAPI.drawComTip();
      }else if(kingStatus == 10){
         drawKingInfo();
         drawAllMail();
      }else if(kingStatus == 9){
         drawKingPriChat();
      }else if(kingStatus == 15){
         drawKingInfo();
         // This dims the whole screen before the tip, which only state 15 does.
         UIHandler.fillAlphaRect(0, 30, 0, 0, SCREEN_W, SCREEN_H);
         UtilAPI.drawComTip();
      }else if(kingStatus == 16){
         CountryManager.drawStoreCountri();
      }else if(kingStatus == 17){
         MineAchieve.draw();
      }else if(kingStatus == 18){
         drawKingInfo();
         MineAchieve.draw();
      }
   }

   /**
    * Draws the king's cities page by page. The RoleCity_* arrays are indexed by list item and must
    * cover every item.
    */
   static void drawKingCityList() {
      UIHandler.drawNewSecondUI((short) 8278);
      short[] posInfo = ItemList.getPosInfo("citylist");
      short listX = posInfo[0];
      int listY = posInfo[1];
      short listW = posInfo[2];
      short listH = posInfo[3];
      CommandList.draw("king_citylist", Citylist_Mianidx == 1, false);
      // This centers the page indicator on the second of four buttons spaced evenly across the
      // panel. With a panel width of 400 and a button width of 80, the gap is 26, so x = 80 + 26 +
      // 40 = 146 from the panel's left edge.
      UIHandler.drawPageDou(UIHandler.NewSUIMainBakPos[0] + UtilAPI.getButtonWidth(40) + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40) * 4) / 3 + UtilAPI.getButtonWidth(40) / 2, UIHandler.NewBtnY + (UtilAPI.getButtonHeight(40) - UIHandler.getPageH()) / 2, RoleCity_curPage, RoleCity_maxPage);
      if (ItemList.getItemNum("citylist") > 0 && !isCityListReq) {
         // rows get the scrollbar's width back when no scrollbar is drawn
         int rowW = listW + (ItemList.drawScroll("citylist", listX + listW, listY, listH)?0:20);
         int[] clip = BasePaint.getClip();
         BasePaint.setClip(listX, listY, rowW, listH);
         short scrollY = posInfo[4];
         int rowH = posInfo[5] / ItemList.getItemNum("citylist") - 3;
         int baseY = listY - scrollY;
         // The space left after three text lines is split into four equal gaps, e.g. rowH 90 and
         // FontH 20 give 7. Integer division drops the remainder.
         int lineGap = (rowH - FontH * 3) / 4;

         for(int idx = 0; idx < ItemList.getItemNum("citylist"); ++idx) {
            int itemPos = ItemList.getItemPos("citylist", idx);
            if (itemPos - scrollY < BOX_H && itemPos - scrollY + rowH > 0) {
               // Selection here follows Citylist_ItemIdx, not the selection stored in ItemList.
               boolean selected = Citylist_ItemIdx == idx && Citylist_Mianidx == 0;
               UtilAPI.drawBox(5, listX, baseY + itemPos, rowW, rowH);
               short icon = UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(RoleCity_Scale[idx]), 0);
               int iconW = BaseRes.getResWidth(icon, 0);
               BaseRes.drawPng(icon, listX + 5, (rowH - BaseRes.getResHeight(icon, 0)) / 2 + (baseY + itemPos), 0);
               // Only the first character of the type name is shown, so an empty type name would
               // throw.
               String typeName = valneRen.data.City.getTypeName(RoleCity_Scale[idx]).substring(0, 1);
               UtilAPI.drawString(RoleCity_Name[idx] + "(" + typeName + " " + (int)RoleCity_x[idx] + "," + (int)RoleCity_y[idx] + ")" + RoleCity_flag[idx], listX + 10 + iconW, baseY + itemPos + lineGap, 0, 16383799);
               String talentLabel = SentenceExtraction.getSentenceByTitle(193, "di_\u5929\u8d4b", (String[][])null);
               UtilAPI.drawString(talentLabel, listX + 10 + iconW, baseY + itemPos + lineGap * 2 + FontH, 0, 3381657);
               UtilAPI.drawString(valneRen.data.City.getTraitName(RoleCity_talentType[idx]) + "+" + (int)RoleCity_talentVal[idx] + "%", BasePaint.getStringWidth(talentLabel) + (listX + 10 + iconW), baseY + itemPos + lineGap * 2 + FontH, 0, 3381657);
               String fiefLabel = SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", (String[][])null);
               UtilAPI.drawString(fiefLabel, listX + 10 + iconW, baseY + itemPos + lineGap * 3 + FontH * 2, 0, UIHandler.SysFontColor[2]);
               UtilAPI.drawString(RoleCity_fiefNum[idx] + "/" + RoleCity_fiefMax[idx], BasePaint.getStringWidth(fiefLabel) + (iconW + (listX + 10)), baseY + itemPos + lineGap * 3 + FontH * 2, 0, UIHandler.SysFontColor[2]);
               if (selected) {
                  UtilAPI.drawBox(3, listX - 2, itemPos + baseY - 2, rowW + 4, rowH + 4);
               }
            }
         }

         BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
      } else {
         UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
         String tip = isCityListReq?SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", (String[][])null):SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", (String[][])null);
         // This shift applies only to the tip text; it does not change posInfo.
         listY += 10;
         UtilAPI.drawStokeText(tip, listX + 5, listY, 8321219, 0, 0);
      }
   }

   /**
    * Lays out the king panel in two columns, with the right column starting at half of
    * kinginfo_pos[2].
    */
   static void drawKingInfo() {
      valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 8305);
      UIHandler.drawSecondComBak(kinginfo_pos[0], kinginfo_pos[1], kinginfo_pos[2], kinginfo_pos[3]);
      int buttonH = UtilAPI.getButtonHeight(8);
      // Three equal vertical gaps share what remains of the panel after the 50 px margin, five
      // text lines and two button rows. For example, 300 - 50 - 100 - 80 gives 70, so each gap is
      // 23. A short panel makes the gap negative.
      int gap = (kinginfo_pos[3] - 50 - FontH * 5 - buttonH * 2) / 3;
      int x = kinginfo_pos[0] + 10;
      int y = kinginfo_pos[1] + 10;
      String kingLabel = SentenceExtraction.getSentenceByTitle(1969, "di_\u6807\u9898\u541b\u4e3b", (String[][])null) + ": ";
      String countryLabel = SentenceExtraction.getSentenceByTitle(191, "di_\u5c5e\u56fd", (String[][])null) + " ";
      String levelLabel = SentenceExtraction.getSentenceByTitle(223, "di_\u7b49\u7ea7", (String[][])null) + ": ";
      String dutyLabel = SentenceExtraction.getSentenceByTitle(224, "di_\u5b98\u804c", (String[][])null) + " ";
      String popularLabel = SentenceExtraction.getSentenceByTitle(1920, "di_\u6807\u9898\u58f0\u671b", (String[][])null) + ": ";
      String battleLabel = SentenceExtraction.getSentenceByTitle(1896, "di_\u6807\u9898\u6218\u529f", (String[][])null) + ": ";
      String rankLabel = SentenceExtraction.getSentenceByTitle(332, "di_\u6392\u540d", (String[][])null) + " ";
      String contriLabel = SentenceExtraction.getSentenceByTitle(444, "di_\u8d21\u732e", (String[][])null) + ": ";
      String armyLabel = SentenceExtraction.getSentenceByTitle(146, "di_\u519b\u56e2", (String[][])null) + ": ";
      String noArmyText = SentenceExtraction.getSentenceByTitle(146, "di_\u519b\u56e2", (String[][])null) + ": " + SentenceExtraction.getSentenceByTitle(2043, "di_\u6807\u9898\u65e0", (String[][])null);
      String achieveLabel = SentenceExtraction.getSentenceByTitle(1779, "di_\u6807\u9898\u6210\u5c31", (String[][])null) + ": ";
      String callLabel = SentenceExtraction.getSentenceByTitle(1780, "di_\u6807\u9898\u79f0\u53f7", (String[][])null) + ": ";
      String cityLabel = SentenceExtraction.getSentenceByTitle(148, "di_\u57ce\u6c60", (String[][])null) + ": ";
      String fiefLabel = SentenceExtraction.getSentenceByTitle(1984, "di_\u6807\u9898\u5c01\u5730", (String[][])null) + ": ";
      String resLabel = SentenceExtraction.getSentenceByTitle(659, "di_\u8d44\u6e90", (String[][])null) + ": ";
      UtilAPI.drawString(kingLabel, x, y, 0, 3381657);
      // A null kingName is drawn as empty, but the other string fields are concatenated as they
      // are.
      UtilAPI.drawString(kingName == null?"":kingName, BasePaint.getStringWidth(kingLabel) + x, y, 0, 6280918);
      int countryY = y + (FontH + 10);
      int countryW = kinginfo_pos[2] / 2 - 20 - BasePaint.getStringWidth(countryLabel);
      UtilAPI.drawString(countryLabel, x, countryY, 0, 3381657);
      // The country text scrolls only when it is wider than its column.
      RollField.draw("KINGINFOCOUNTRY1", kingCountry + "(" + kingFlag + ")", BasePaint.getStringWidth(countryLabel) + x, countryY, countryW, BasePaint.getStringWidth(kingCountry + "(" + kingFlag + ")") > countryW, 8321219);
      UtilAPI.drawString(levelLabel, kinginfo_pos[2] / 2 + x, countryY, 0, 3381657);
      UtilAPI.drawString("" + (int)kingLevel, kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(levelLabel), countryY, 0, 16383799);
      int dutyY = countryY + (FontH + 10);
      UtilAPI.drawString(dutyLabel + kingDuty, x, dutyY, 0, 3381657);
      UtilAPI.drawString(popularLabel, kinginfo_pos[2] / 2 + x, dutyY, 0, 3381657);
      // The reputation field runs to 15 px short of the panel's right edge.
      RollField.draw("kinginfofriend", "" + kingPopular, kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(popularLabel), dutyY, kinginfo_pos[0] + kinginfo_pos[2] - (kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(popularLabel)) - 15, BasePaint.getStringWidth("" + kingPopular) > kinginfo_pos[0] + kinginfo_pos[2] - (kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(popularLabel)) - 15, 16383799);
      int battleY = FontH + 10 + dutyY;
      UtilAPI.drawString(battleLabel + kingBattlePoint, x, battleY, 0, 3381657);
      UtilAPI.drawString(rankLabel + kingRank, kinginfo_pos[2] / 2 + x, battleY, 0, 3381657);
      int contriY = battleY + (FontH + 10);
      UtilAPI.drawString(contriLabel + kingContri, x, contriY, 0, 3381657);
      // The army name and its duty are shown only for a non-null, non-empty army name; otherwise
      // the "none" text is drawn.
      if(kingArmyName != null && !kingArmyName.equals("")){
         int armyW = kinginfo_pos[2] / 2 - 20 - BasePaint.getStringWidth(armyLabel);
         UtilAPI.drawString(armyLabel, kinginfo_pos[2] / 2 + x, contriY, 0, 3381657);
         RollField.draw("armyGroulkjname", kingArmyName + "(" + Country.getCorpsDutyName(kingInArmyDuty) + ")", kinginfo_pos[2] / 2 + x + BasePaint.getStringWidth(armyLabel), contriY, armyW, BasePaint.getStringWidth(kingArmyName + "(" + Country.getCorpsDutyName(kingInArmyDuty) + ")") > armyW, 16383799);
      }else{
         UtilAPI.drawString(noArmyText, kinginfo_pos[2] / 2 + x, contriY, 0, 3381657);
      }

      int achieveY = contriY + (FontH + gap);
      // kingAchieve == -100 hides both this value and the title count next to it behind "-", even
      // though the title count itself comes from kingCall. The y offset centers the text on a
      // button-height row.
      UtilAPI.drawString(achieveLabel + (kingAchieve == -100?"-":"" + (int)kingAchieve), x, (buttonH - FontH) / 2 + achieveY, 0, 3381657);
      UtilAPI.drawString(callLabel + (kingAchieve == -100?"-":"" + (int)kingCall), kinginfo_pos[2] / 2 + x, (buttonH - FontH) / 2 + achieveY, 0, 3381657);
      int cityY = buttonH + gap + achieveY;
      UtilAPI.drawString(cityLabel + (int)kingCity, x, cityY, 0, 3381657);
      UtilAPI.drawString(fiefLabel + (int)kingFief, kinginfo_pos[2] / 2 + x, cityY, 0, 3381657);
      byte selectIdx = CommandList.getSelectIdx("kinginfo");

      // Commands are drawn in index order. A command looks pressed only when it is selected, the
      // pointer is down and it is the current command.
      for(int idx = 0; idx < 4; ++idx) {
         String cmdName = CommandList.getCmdName("kinginfo", idx);
         CommandList.drawCmd("kinginfo", cmdName, selectIdx == idx && UtilAPI.getIsPointPress() && CommandList.getCurCmdName().equals(cmdName), true);
      }

      for(int idx = 4; idx < CommandList.getCmdNum("kinginfo"); ++idx) {
         String cmdName = CommandList.getCmdName("kinginfo", idx);
         CommandList.drawCmd("kinginfo", cmdName, selectIdx == idx && UtilAPI.getIsPointPress() && CommandList.getCurCmdName().equals(cmdName), true);
      }
   }
}
