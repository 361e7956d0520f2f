package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Country;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;

// Drawing of the campaign support lists and the repair wall ranking.
public class CityManager {
  // Comp / Support UI
	static int CompType;
	static int OtherComp_Idx = 0;// 0=主Panel 1=返回按钮
	static int ItemListIDx;
	static int Support_sel;
	static int comListPanel;
	static short[][] supporterHeadIds;
	static byte[][] supporterLevels;
	static String[][] supporterNames;
	static short[][] supporterDuty;
	static short[] campaignerHeadIds;
	static byte[] campaignerLevel;
	static String[] campaignerName;
	static short[] campaignerDuty;
	static int[] CompReturnButton;
	static int RepairWall_IDX = 0;// 0 = 主Panel 1 = 上一页 3 = 下一页
	static int RepairWallSel;// 修筑上选中的玩家
  public static short[][] repair_rankpage;
  public static long[] repair_myContri;
  public static int[][] repair_roleRank;
  public static String[][] repair_roleNm;
  public static long[][] repair_value;
  static int SupportIDx;
  static int playerStatus;

  // RepairWall
  public static byte fix_labelidx;
  static String RepairWall = "repairwall";
  /**
   * The box is the font height plus 10 px of padding, computed once when the class loads.
   */
  static int box_h = BasePaint.getFontHeight() + 10;
  /**
   * There is one request flag per ranking label value, 0..5.
   */
  static boolean RepairWall_Req[] = {false, false, false, false, false, false};
  static int RepairWallLabel_idx;
  static short[] UpPage_button;
  static short[] PageIdx_button;
  static short[] DownPage_button;
  static short[] CountryRankRepairWall;
  static short[] WorldRankRepairWall;
  static int[] ReturnButton;
  static short campaignNum;
  static boolean isReq;

  // SupportList
  static int campaignStatus = -1;
	static int[] QuitCompButton;
	static int ItemList_MainIDx; // 0 = 列表项 1 = 退出 2 = 返回

  static int mainTabPanel;

  /**
   * The gap scales with screen width: 5 px at 240 and 10 px at 480.
   */
  static int GAP_X = SCREEN_W * 5 / 240;

  static int FontH = BasePaint.getFontHeight();

   /**
    * Draws other campaigners with a return button and the campaign count.
    */
   static void drawOtherCompSupport() {
    UIHandler.drawNewSecondUI((short)924);
    UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547, OtherComp_Idx==1);
    // The empty message also shows while isReq is set, even if rows exist.
    if(ItemList.getItemNum("OtherCompList")==0||isReq) {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0xCCCCCC, 0, 0);
      return;
    }
    short[] data = ItemList.getPosInfo("OtherCompList");
    int nStartx = data[0];
    int nStarty = data[1];
    int nWidth = data[2];
    int nHeight = data[3];
    int nValue = data[4];
    // When drawScroll returns false, the list takes 20 more pixels of width.
    nWidth += (ItemList.drawScroll("OtherCompList", nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
    // The clip is saved before row drawing and restored afterwards, so rows cut at the edges do
    // not leak into later drawing. The early return happens before the clip is changed.
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
    for(int i=0;i<ItemList.getItemNum("OtherCompList");i++) {
      int nValue2 = ItemList.getItemPos("OtherCompList", i);
      // A row is drawn only while part of it is inside the viewport. Its top offset (item position
      // minus scroll, data[4]) must be under the viewport height plus 5. Its bottom, estimated as
      // data[5] divided by the item count minus 3, must be above 0. For example, with data[5]=300
      // and 5 items, a row at offset -50 gives -50+60-3=7, so it is still drawn. The count is
      // never zero here because of the early return above.
      if(nValue2 - data[4] < data[3] + 5 && (nValue2 - data[4] + data[5] / (ItemList.getItemNum("OtherCompList")) - 3) > 0) {
        UtilAPI.drawBox(5, nStartx, nStarty + nValue2 - nValue, nWidth, comListPanel);
        if((ItemListIDx == i) && (OtherComp_Idx==0)){
          UtilAPI.drawBox(3, nStartx - 3, nStarty - 3 + nValue2 - nValue, nWidth + 6, comListPanel + 6);
        }
        drawOtherDetail(i, nStartx + 5, nStarty + nValue2 - nValue, nWidth - 10, comListPanel);
      }
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    // The count is drawn after the clip is restored, vertically centred on a type-40 button's
    // height.
    valneRen.gameHD.UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(272, "di_竞选总数", null) + campaignNum, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY +(UtilAPI.getButtonHeight(40) - BasePaint.getFontHeight())/2, 0x112E28, 0x9F7F3A, 0);
  }
  
   static void drawOtherDetail(int nIndex, int nStartx, int nStarty, int nw, int nh) {
    // Text colour follows Support_sel, while the frame in the caller follows ItemListIDx. The two
    // indices are kept separately.
    boolean isSel = ((Support_sel == nIndex)&&(OtherComp_Idx==0))?true:false;
		// The campaigner arrays are indexed by list position, so each needs at least
		// getItemNum("OtherCompList") entries.
		short ImgId = UtilAPI.getAsynchronousIcon(campaignerHeadIds[nIndex], 0);
		int imgH = BaseRes.getResHeight(ImgId, 0);
		int imgW = BaseRes.getResWidth(ImgId, 0);
		BaseRes.drawPng(ImgId, nStartx, nStarty + (nh - imgH) / 2, 0);
    // This centres two text lines in the row. With comListPanel 50 and FontH 16, the first line
    // sits 9 px down and the second 25 px down.
    UtilAPI.drawString(campaignerName[nIndex] + "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][]{{"等级", "" + campaignerLevel[nIndex]}}) + ")", nStartx + 5 + imgW + GAP_X, nStarty + (comListPanel - FontH * 2) / 2, 0, isSel?0x7EF8C3:UIHandler.SysFontColor[2]);
    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) +  Country.getDutyName(campaignerDuty[nIndex]), nStartx + 5 + imgW + GAP_X, nStarty + FontH + (comListPanel - FontH * 2) / 2, 0, isSel?0x339999:UIHandler.SysFontColor[2]);
   }

   static void drawPlayer() {
    // Status 0 draws the king; status 1 draws nothing.
    switch (playerStatus) {
      case 0:
        FriendManage.drawKing();
        break;
      case 1:
        break;
    }
  }

   /**
    * Draws the repair wall ranking: page buttons, country/world tabs, the player's own value and
    * the rank rows.
    */
   static void drawRepair() {
    int startX = UIHandler.NewSUIMainBakPos[0] + 5;
    int startY = UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH + box_h + UtilAPI.getButtonHeight(12);
    int w = UIHandler.NewSUIMainBakPos[2] - 10;
    // The height subtracts the label strip, the type-12 button and one mainTabPanel from the main
    // panel height.
    int h = UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(12) - mainTabPanel - UIHandler.LableH;
    UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 10, box_h); // main Top Bkg
    int iStrY = (box_h - UIHandler.FontH) / 2 + UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5;
    int currPage = 0;
    int maxPage = 0;
    UtilAPI.drawButton(UpPage_button[0], UpPage_button[1], 40, UpPage_button[2], 2612, RepairWall_IDX == 1);
    // Page numbers stay 0/0 unless the label is non-negative and its page row exists.
    if (RepairWallLabel_idx >= 0) {
      if (repair_rankpage != null) {
        if(repair_rankpage[RepairWallLabel_idx]!=null) {
          currPage = repair_rankpage[RepairWallLabel_idx][0];
          maxPage = repair_rankpage[RepairWallLabel_idx][1];
        }
      }
    }
    UIHandler.drawPageDou(PageIdx_button[0] + PageIdx_button[2] / 2, PageIdx_button[1], (short) (currPage), (short) (maxPage));
    UtilAPI.drawButton(DownPage_button[0], DownPage_button[1], 40, DownPage_button[2], 2617, RepairWall_IDX == 3);
    // fix_labelidx decides which pair of label values lights the country and world buttons: 2/3
    // for 5, 0/1 for 4, and 4/5 otherwise. The lit button also switches to the other icon id.
    if (fix_labelidx == 5) {
      UtilAPI.drawButton(CountryRankRepairWall[0], CountryRankRepairWall[1], 12, CountryRankRepairWall[2], RepairWallLabel_idx == 2 ? 2445 : 2444, RepairWallLabel_idx == 2);
      UtilAPI.drawButton(WorldRankRepairWall[0], WorldRankRepairWall[1], 12, WorldRankRepairWall[2], RepairWallLabel_idx == 3 ? 2455 : 2454, RepairWallLabel_idx == 3);
    } else if (fix_labelidx == 4) {
      UtilAPI.drawButton(CountryRankRepairWall[0], CountryRankRepairWall[1], 12, CountryRankRepairWall[2], RepairWallLabel_idx == 0 ? 2445 : 2444, RepairWallLabel_idx == 0);
      UtilAPI.drawButton(WorldRankRepairWall[0], WorldRankRepairWall[1], 12, WorldRankRepairWall[2], RepairWallLabel_idx == 1 ? 2455 : 2454, RepairWallLabel_idx == 1);
    } else {
      UtilAPI.drawButton(CountryRankRepairWall[0], CountryRankRepairWall[1], 12, CountryRankRepairWall[2], RepairWallLabel_idx == 4 ? 2445 : 2444, RepairWallLabel_idx == 4);
      UtilAPI.drawButton(WorldRankRepairWall[0], WorldRankRepairWall[1], 12, WorldRankRepairWall[2], RepairWallLabel_idx == 5 ? 2455 : 2454, RepairWallLabel_idx == 5);
    }
    // A negative label index falls back to 0. This index picks the request flag and the rank, name
    // and value rows.
    int nValue2 = RepairWallLabel_idx >= 0 ? RepairWallLabel_idx : 0;
    if (valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall) <= 0) {
      //	list is empty
      UtilAPI.drawBox(5, startX, startY, w, h);
      // While the label's request flag is set, the loading text replaces the empty text.
      UtilAPI.drawStokeText(RepairWall_Req[nValue2] ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), startX + 5, startY + 5, 0x7EF8C3, 0, 0);
      UtilAPI.drawStokeTextRect((RepairWall_Req[nValue2] ? SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null) : SentenceExtraction.getSentenceByTitle(1903, "di_提示无排名", null)), UIHandler.NewSUIMainBakPos[0] + 10, iStrY, UIHandler.NewSUIMainBakPos[0] + 10, iStrY, UIHandler.NewSUIMainBakPos[2] - 20, BasePaint.getFontHeight(), 0xCCCCCC, 0);
    } else {
      short[] data = valneRen.gameHD.comUI.ItemList.getPosInfo(RepairWall);
      int nValue4 = data[0];
      int nValue5 = data[1];
      int nValue6 = data[2];
      int nValue7 = data[3];
      // This line indexes the label array and repair_myContri with RepairWallLabel_idx directly,
      // not the clamped value. So whenever the list has items, the label must already be in 0..5.
      UtilAPI.drawStokeTextRect((new String[]{SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null), SentenceExtraction.getSentenceByTitle(220, "di_修筑值", null)})[RepairWallLabel_idx] + repair_myContri[RepairWallLabel_idx], UIHandler.NewSUIMainBakPos[0] + 5, iStrY, UIHandler.NewSUIMainBakPos[0] + 5, iStrY, UIHandler.NewSUIMainBakPos[2] - 10, BasePaint.getFontHeight() + 5, 0xCCCCCC, 0);
      nValue6 += (valneRen.gameHD.comUI.ItemList.drawScroll(RepairWall, nValue4 + nValue6, nValue5 + 5, nValue7 - 10))?0:20;
      int[] clip =  BasePaint.getClip();
      BasePaint.setClip(nValue4, nValue5, nValue6, nValue7);
      int nValue8 = data[4];
      for(int i=0;i<valneRen.gameHD.comUI.ItemList.getItemNum(RepairWall);i++) {
        int nValue9 = valneRen.gameHD.comUI.ItemList.getItemPos(RepairWall, i);
        // Here the row height is taken as mainTabPanel. A row shows while its bottom is below the
        // viewport top and its top offset is at most data[3].
        if ((mainTabPanel + nValue9 - nValue8) > 0 && ((nValue9 - nValue8) <= data[3])) {
          UtilAPI.drawBox(5, nValue4, nValue5 + nValue9 - nValue8, nValue6, mainTabPanel);
          boolean select = (RepairWall_IDX==0 && RepairWallSel==i);
          UtilAPI.drawString(repair_roleRank[nValue2][i] + ". " + repair_roleNm[nValue2][i], nValue4 + 5, nValue5 + 5 + nValue9 - nValue8, 0, select?UIHandler.SysFontColor[0]:0x7EF8C3);
          UtilAPI.drawString("(" + repair_value[nValue2][i] + ")", nValue4 + 5 + BasePaint.getStringWidth((i + 1) + ". " + repair_roleNm[nValue2][i]) + 20, nValue5 + 5 + nValue9 - nValue8, 0, select?UIHandler.SysFontColor[0]:0x7EF8C3);
          if(select) {
            // The selection frame extends 3 px past the row on every side.
            UtilAPI.drawBox(3, nValue4 - 3, nValue9 + nValue5  - 3 - nValue8, nValue6 + 6, mainTabPanel + 6);
          }
        }
      }
      BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
   }

   /**
    * Draws the player's own supporters with return and quit buttons.
    */
   static void drawSupport() {
    UtilAPI.drawButton(CompReturnButton[0], CompReturnButton[1], 40, CompReturnButton[2], 2547, ItemList_MainIDx == 2);
    UtilAPI.drawButton(QuitCompButton[0], QuitCompButton[1], 41, QuitCompButton[2], 2666, ItemList_MainIDx == 1);
    if(ItemList.getItemNum("MySupport")==0) {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10, 0xCCCCCC, 0, 0);
      return;
    }
    short[] data = ItemList.getPosInfo("MySupport");
    int nStartx = data[0];
    int nStarty = data[1];
    int nWidth = data[2];
    int nHeight = data[3];
    nWidth += (ItemList.drawScroll("MySupport", nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
    for(int i=0;i<ItemList.getItemNum("MySupport");i++) {
      int nValue2 = ItemList.getItemPos("MySupport", i) - data[4];
      // nValue2 already has the scroll subtracted. Unlike the other lists, there is no 5-pixel
      // slack at the bottom.
      if(nValue2 < data[3] && (nValue2 + data[5] / (ItemList.getItemNum("MySupport")) - 3) > 0) {
        UtilAPI.drawBox(5, nStartx, nStarty + nValue2, nWidth, comListPanel);
        if((ItemListIDx == i) && (ItemList_MainIDx==0)){
          UtilAPI.drawBox(3, nStartx - 3, nStarty - 3 + nValue2, nWidth + 6, comListPanel + 6);
        }
        drawSupportInfo(i, nStartx + 5, nStarty + nValue2, nWidth - 10, comListPanel);
      }
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
  }

   static void drawSupportInfo(int nIndex, int nStartx, int nStarty, int nw, int nh) {
     boolean isSel = ((ItemList_MainIDx==0)&&(Support_sel == nIndex))?true:false;
     // Only row 0 of the supporter arrays feeds this list.
     short ImgId = UtilAPI.getAsynchronousIcon(supporterHeadIds[0][nIndex], 0);
     int imgH = BaseRes.getResHeight(ImgId, 0);
     int imgW = BaseRes.getResWidth(ImgId, 0);
     BaseRes.drawPng(ImgId, nStartx, nStarty + (nh - imgH) / 2, 0);
     // The two lines sit FontH/3 and FontH*4/3 below the row top. With FontH 15 that is 5 and 20
     // px.
     UtilAPI.drawString(supporterNames[0][nIndex] +   "(" + SentenceExtraction.getSentenceByTitle(32, "res_将领等级", new String[][] {{ "等级", "" + supporterLevels[0][nIndex] }}) + ")", nStartx + 5 + imgW + GAP_X, nStarty+ (BasePaint.getFontHeight()/3), 0, isSel?0x7EF8C3:UIHandler.SysFontColor[2]);
     UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName(supporterDuty[0][nIndex]), nStartx + 5 + imgW + GAP_X, nStarty+ (BasePaint.getFontHeight()*4/3), 0, isSel?0x339999:UIHandler.SysFontColor[2]);
  }

  /**
   * Draws the supporters list; it shows a separate message when it is empty.
   */
  static void drawSupportList() {
    UIHandler.drawNewSecondUI((short)310);
    UtilAPI.drawButton(ReturnButton[0], ReturnButton[1], 40, ReturnButton[2], 2547, SupportIDx==1);
    if(ItemList.getItemNum("SupportList")==0) {
      UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(276, "di_无支持", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0xCCCCCC, 0, 0);
      return;
    }
    short[] data = ItemList.getPosInfo("SupportList");
    int nStartx = data[0];
    int nStarty = data[1];
    int nWidth = data[2];
    int nHeight = data[3];
    int nValue = data[4];
    nWidth += (ItemList.drawScroll("SupportList", nStartx + nWidth, nStarty + 5, nHeight - 10))?0:20;
    int[] clip = BasePaint.getClip();
    BasePaint.setClip(nStartx, nStarty, nWidth, nHeight);
    for(int i=0;i<ItemList.getItemNum("SupportList");i++) {
      int nValue2 = ItemList.getItemPos("SupportList", i);
      if(nValue2 - data[4] < data[3] && (nValue2 - data[4] + data[5] / (ItemList.getItemNum("SupportList")) - 3) > 0) {
        UtilAPI.drawBox(5, nStartx, nStarty + nValue2 - nValue, nWidth, comListPanel);
        if((ItemListIDx == i) && (SupportIDx==0)){
          UtilAPI.drawBox(3, nStartx - 3, nStarty - 3 + nValue2 - nValue, nWidth + 6, comListPanel + 6);
        }
        drawSupportListDetail(i, nStartx + 5, nStarty + nValue2 - nValue, nWidth, comListPanel);
      }
    }
    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
  }

   static void drawSupportListDetail(int nIndex, int nStartx, int nStarty, int nw, int nh) {
    boolean isSel = ((SupportIDx==0)&&(Support_sel == nIndex))?true:false;
    // Supporter arrays are read from row CompType only while campaignStatus is 0, and from row 1
    // otherwise. The chosen row must hold at least as many entries as the list has items.
    short ImgId = UtilAPI.getAsynchronousIcon(supporterHeadIds[campaignStatus==0?CompType:1][nIndex], 0);
    int imgH = BaseRes.getResHeight(ImgId, 0);
    int imgW = BaseRes.getResWidth(ImgId, 0);
    BaseRes.drawPng(ImgId, nStartx + 5, nStarty + (nh - imgH) / 2, 0);
    UtilAPI.drawString(supporterNames[campaignStatus==0?CompType:1][nIndex] + "(" + supporterLevels[campaignStatus==0?CompType:1][nIndex] + SentenceExtraction.getSentenceByTitle(1586, "di_级", null) + ")", nStartx + 5 + imgW + GAP_X + 5, nStarty + (comListPanel - FontH * 2) / 2, 0, isSel?0x339999:UIHandler.SysFontColor[2]);
    UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(224, "di_官职", null) + Country.getDutyName(supporterDuty[campaignStatus==0?CompType:1][nIndex]), nStartx + 5 + imgW + GAP_X + 5, nStarty + FontH + (comListPanel - FontH * 2) / 2, 0, isSel?0x7EF8C3:UIHandler.SysFontColor[2]);
  }

}
