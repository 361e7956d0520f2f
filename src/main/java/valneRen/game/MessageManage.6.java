package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

/**
 * Draws the battle-general, customer-service and evaluation screens. All state is static and
 * shared across calls.
 */
public class MessageManage {
   static short[] show_evaluate_bg_pos;
   static short[] eva_return_pos;
   static short[] eve_sure_pos;
   static byte server_evaluate_type;
   static String eva_opinion;
   static String eva_string;
   static short[] eva_perfect_pos;
   static short[] eva_normal_pos;
   static short[] eva_bad_pos;
   static short[] eva_opinion_pos;
   public static byte battleinfo_mainidx;
   static String[] BattleGeneralInfo;
   static boolean IsShowMMHelp;
   static int msg_sel_idx;
   static int Main_Sel_idx;
   static byte[] msg_isnew_status;
   static short[] Service_Conn_Pos;
   static short[] Service_Auto_Pos;
   static byte mainMenuIdx;
   static int Lable_Sel_Idx;
   static short[] contentTabPos;
   static short[] AddNewFAQ_pos;
   static boolean shownotice_detail;
   static String[] msg_title;
   static String[] msg_date_String;
   static byte[] msg_status;
   static long[] msg_id;
   static byte now_csconns_status;
   static boolean IsShowPop;

   /**
    * Draws the general list tab, or a boxed notice when the list has no items.
    */
   public static void drawBattleTabGeneral() {
      if(ItemList.getItemNum("battleGene") <= 0) {
         UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10);
         UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1720, "di_提示无将领", (String[][])null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10 + UIHandler.LableH, 8321219, 0, 0);
      } else {
         short PagX = ItemList.getPosInfo("battleGene")[0];
         short PagY = ItemList.getPosInfo("battleGene")[1];
         short PagW = ItemList.getPosInfo("battleGene")[2];
         short PagH = ItemList.getPosInfo("battleGene")[3];
         // item width grows by the scrollbar width when no scrollbar is drawn
         int litem_W = PagW + (ItemList.drawScroll("battleGene", PagX + PagW, PagY + 5, PagH - 10)?0:20);
         // The empty case took the other branch, so the item count here is at least 1. Each row
         // gets an equal share of the total height less 3; for example, 300 over 5 items gives 57.
         int litem_H = ItemList.getPosInfo("battleGene")[5] / ItemList.getItemNum("battleGene") - 3;
         short ScrDis = ItemList.getPosInfo("battleGene")[4];
         // The clip is saved here and restored after the loop so rows cut at the list edges don't
         // spill onto the rest of the screen.
         int[] ClipTemp = BasePaint.getClip();
         BasePaint.setClip(PagX, PagY - 3, litem_W, PagH);

         for(int pagHBak = 0; pagHBak < ItemList.getItemNum("battleGene"); ++pagHBak) {
            int k = ItemList.getItemPos("battleGene", pagHBak);
            // Only rows that overlap the visible band from 0 to PagH, after subtracting the scroll
            // offset, are drawn.
            if(k + litem_H - ScrDis > 0 && k - ScrDis <= PagH) {
               // The selection frame shows only while battleinfo_mainidx is 0, even when an item
               // is selected.
               byte isSel = (byte)(ItemList.getSelectIdx("battleGene") == pagHBak && battleinfo_mainidx == 0?1:0);
               UtilAPI.drawBox(5, PagX, PagY + k - ScrDis, litem_W, litem_H);
               int k1 = PagY - ScrDis + k;
               String[] tmpGeneral = ExtAPI.split(BattleGeneralInfo[pagHBak], "\n");
               int tmpLen = tmpGeneral.length;
               // At most three lines per general are shown. The first line has its own colour and
               // the rest step down 20 px each.
               if(tmpLen > 3) {
                  tmpLen = 3;
               }

               UtilAPI.drawString(tmpGeneral[0], PagX + 5, k1, 0, 13421772);

               for(int i = 1; i < tmpLen; ++i) {
                  UtilAPI.drawString(tmpGeneral[i], PagX + 5, k1 + i * 20, 0, 3328089);
               }

               if(isSel != 0) {
                  UtilAPI.drawBox(3, PagX - 2, PagY + k - 3 - ScrDis, litem_W + 4, litem_H + 6);
               }
            }
         }

         BasePaint.setClip(ClipTemp[0], ClipTemp[1], ClipTemp[2], ClipTemp[3]);
      }

   }

   static void drawCS() {
      int hView = UtilAPI.getButtonHeight(12);
      UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + hView + 5, contentTabPos[2] - 10, contentTabPos[3] - hView - 5);
      CommandList.draw("CustomerServiceCmd", true);
      // A tab button is highlighted only while mainMenuIdx is 0 and the tab matches Lable_Sel_Idx.
      UtilAPI.drawButton(Service_Conn_Pos[0], Service_Conn_Pos[1], 12, Service_Conn_Pos[2], 10102, Lable_Sel_Idx == 0 && mainMenuIdx == 0);
      UtilAPI.drawButton(Service_Auto_Pos[0], Service_Auto_Pos[1], 12, Service_Auto_Pos[2], 10103, Lable_Sel_Idx == 1 && mainMenuIdx == 0);
      // The icon sits 10 px right of the auto button, vertically centred on it.
      BaseRes.drawPng(10104, Service_Auto_Pos[0] + Service_Auto_Pos[2] + 10, Service_Auto_Pos[1] + (Service_Auto_Pos[3] - BaseRes.getResHeight(10104,0)) / 2, 0);
      // Tab 0 draws the connections view and tab 1 the automatic one. Other values draw no tab
      // content.
      switch(Lable_Sel_Idx) {
      case 0:
         drawCS_conns();
         break;
      case 1:
         drawCS_autos();
      }

      if(UtilAPI.isTip) {
         UtilAPI.drawComTip();
      }

      // The popup is drawn last so it lies above the tab content and the tip.
      if(IsShowPop) {
         drawChooseFAQ();
      }

   }

   static void drawCS_autos() {
      if(UtilAPI.isTip) {
         UtilAPI.drawComTip();
      } else {
         int hView = UtilAPI.getButtonHeight(12);
         int letterH = BasePaint.getFontHeight();
         int gap = BaseRes.getResWidth(10106, 0);
         int gapV = BaseRes.getResHeight(10106, 0);
         int check_w = BaseRes.getResWidth(10123, 0);
         int check_h = BaseRes.getResHeight(10123, 0);
         // Five equal-width icons share the tab with six equal gaps: one before each icon and one
         // after the last. A 600 px tab with 90 px icons gives (600 - 450) / 6 = 25.
         int disgap = (contentTabPos[2] - gap * 5) / 6 - 0;
         // Each mark is centred in its icon's cell and drawn before the icons, so the icon images
         // paint over it. Main_Sel_idx 1 to 5 picks which cell shows 10123.
         BaseRes.drawPng(Main_Sel_idx == 1?10123:10125, contentTabPos[0] + disgap + (0 + (gap - 0 - check_w) / 2), contentTabPos[1] + hView + 5 + letterH + (0 + (gapV - 0 - check_h) / 2), 0);
         BaseRes.drawPng(Main_Sel_idx == 2?10123:10125, contentTabPos[0] + disgap * 2 + gap + (0 + (gap - 0 - check_w) / 2), contentTabPos[1] + hView + 5 + letterH + (0 + (gapV - 0 - check_h) / 2), 0);
         BaseRes.drawPng(Main_Sel_idx == 3?10123:10125, contentTabPos[0] + disgap * 3 + gap * 2 + (0 + (gap - 0 - check_w) / 2), contentTabPos[1] + hView + 5 + letterH + (0 + (gapV - 0 - check_h) / 2), 0);
         BaseRes.drawPng(Main_Sel_idx == 4?10123:10125, contentTabPos[0] + disgap * 4 + gap * 3 + (0 + (gap - 0 - check_w) / 2), contentTabPos[1] + hView + 5 + letterH + (0 + (gapV - 0 - check_h) / 2), 0);
         BaseRes.drawPng(Main_Sel_idx == 5?10123:10125, contentTabPos[0] + disgap * 5 + gap * 4 + (0 + (gap - 0 - check_w) / 2), contentTabPos[1] + hView + 5 + letterH + (0 + (gapV - 0 - check_h) / 2), 0);
         BaseRes.drawPng(10106, contentTabPos[0] + disgap, contentTabPos[1] + hView + 5 + letterH, 0);
         BaseRes.drawPng(10107, contentTabPos[0] + disgap * 2 + gap, contentTabPos[1] + hView + 5 + letterH, 0);
         BaseRes.drawPng(10108, contentTabPos[0] + disgap * 3 + gap * 2, contentTabPos[1] + hView + 5 + letterH, 0);
         BaseRes.drawPng(10109, contentTabPos[0] + disgap * 4 + gap * 3, contentTabPos[1] + hView + 5 + letterH, 0);
         BaseRes.drawPng(10110, gap * 4 + (contentTabPos[0] + disgap * 5), contentTabPos[1] + hView + 5 + letterH, 0);
         int PagY = contentTabPos[1] + hView + 5 + letterH * 3;
         int PagH = contentTabPos[3] - hView - 5 - letterH * 3 - 10;
         // The position entries are read under shifted names: PagW holds entry 0 and is used as
         // the row x, PagX holds entry 1 as the list top, and litem_W holds entry 2 as the list
         // width.
         short[] PagPos = valneRen.gameHD.comUI.ItemList.getPosInfo("Game_annoice");
         short PagW = PagPos[0];
         short PagX = PagPos[1];
         short litem_W = PagPos[2];
         // litem_H is a row width, not a height. It is the list width plus 20 when no scrollbar is
         // drawn.
         int litem_H = litem_W + (valneRen.gameHD.comUI.ItemList.drawScroll("Game_annoice", PagW + litem_W, PagX, PagPos[3])?0:20);
         // The screen y of row i is ScrDis plus its item position, because entry 4 is the scroll
         // offset subtracted from the list top.
         int ScrDis = PagX - PagPos[4];
         int[] ClipTemp = BasePaint.getClip();
         BasePaint.setClip(contentTabPos[0] + 5, PagY, contentTabPos[2], PagH);
         BasePaint.setColor(8321219);

         // The loop length comes from annoice_id, so annoice_title, annoice_start and annoice_end
         // must be at least that long.
         for(int i = 0; i < LoginNew.annoice_id.length; ++i) {
            int k = valneRen.gameHD.comUI.ItemList.getItemPos("Game_annoice", i);
            // Announcements are culled the same way, with each row two text lines plus 6 px tall.
            if(ScrDis + k <= PagY + PagH && ScrDis + k + 6 + letterH * 2 >= PagY) {
               UtilAPI.drawBox(29, PagW, ScrDis + k, litem_H, letterH * 2 + 6);
               // The title scrolls only when it is wider than the row less its 10 px padding.
               RollField.draw("GG" + (i + 1), i + 1 + " - " + LoginNew.annoice_title[i], PagW + 5, ScrDis + 3 + k, litem_H - 10, BasePaint.getStringWidth(i + 1 + " - " + LoginNew.annoice_title[i]) > litem_H - 10, 8321219);
               BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2732, "di_活动时间", (String[][])null) + LoginNew.annoice_start[i] + SentenceExtraction.getSentenceByTitle(2735, "di_至", (String[][])null) + LoginNew.annoice_end[i], PagW + 5, ScrDis + 3 + letterH + k, 0);
            }
         }

         BasePaint.setClip(ClipTemp[0], ClipTemp[1], ClipTemp[2], ClipTemp[3]);
         if(BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
            UtilAPI.drawButton(contentTabPos[0] + 20, contentTabPos[1] + hView + 5 + letterH + 5 + (gapV + check_h) / 2, 10, contentTabPos[2] - 40, -1, false);
         }

         if(IsShowMMHelp) {
            MMhelp.draw();
         }

         if(shownotice_detail) {
            UIHandler.drawIllu();
         }

      }
   }

   static void drawCS_conns() {
      // Status 0 shows the message list, 1 the new-question form and 2 a message's detail. Other
      // values draw nothing.
      if(now_csconns_status == 0) {
         int hView = UtilAPI.getButtonHeight(12);
         int letterH = BasePaint.getFontHeight();
         BasePaint.setColor(0);
         int disw = contentTabPos[2];
         int top_x = contentTabPos[0] + 25;
         int top_y = hView + contentTabPos[1] + 5 + 5;
         String no_String = SentenceExtraction.getSentenceByTitle(2574, "di_序号", (String[][])null);
         String theme_String = SentenceExtraction.getSentenceByTitle(2575, "di_主题", (String[][])null);
         String status_String = SentenceExtraction.getSentenceByTitle(2576, "di_状态", (String[][])null);
         String data_String = SentenceExtraction.getSentenceByTitle(2577, "di_日期", (String[][])null);
         int no_w = BasePaint.getStringWidth(no_String) + 10;
         int status_w = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2578, "di_已评价", (String[][])null)) + 10;
         // The date column is sized from a fixed full date-and-time sample rather than from each
         // row's date.
         int data_w = BasePaint.getStringWidth("2222年12月22日 22:22") + 10;
         // The title column takes the width left after the other three columns and a 40 px margin.
         int title_w = disw - no_w - status_w - data_w - 40;
         UtilAPI.drawBox(1, top_x, top_y, no_w, letterH + 10);
         UtilAPI.drawBox(1, top_x + no_w, top_y, title_w, letterH + 10);
         UtilAPI.drawBox(1, top_x + no_w + title_w, top_y, status_w, letterH + 10);
         UtilAPI.drawBox(1, top_x + no_w + status_w + title_w, top_y, data_w, letterH + 10);
         BasePaint.setColor(16777215);
         BasePaint.drawString(no_String, top_x + 5, top_y + 5, 0);
         BasePaint.drawString(theme_String, top_x + no_w + (title_w - BasePaint.getStringWidth(theme_String)) / 2, top_y + 5, 0);
         BasePaint.drawString(status_String, top_x + no_w + title_w + (status_w - BasePaint.getStringWidth(status_String)) / 2, top_y + 5, 0);
         BasePaint.drawString(data_String, top_x + no_w + title_w + status_w + (data_w - BasePaint.getStringWidth(data_String)) / 2, top_y + 5, 0);
         int top_h = top_y + 5;
         if(msg_id != null && msg_id.length >= 0) {
            // msg_title, msg_date_String, msg_status and msg_isnew_status are indexed by the same
            // i, so each must be at least as long as msg_id.
            for(int i = 0; i < msg_id.length; ++i) {
               // top_h grows before each row is drawn, so row 0 sits one row below the header. The
               // extra i*5 leaves a 5 px gap between rows, so with letterH 16 row 1 starts at
               // top_y + 62.
               top_h += letterH + 10;
               UtilAPI.drawBox(29, top_x, i * 5 + top_h, no_w, letterH + 10);
               UtilAPI.drawBox(29, top_x + no_w, i * 5 + top_h, title_w, letterH + 10);
               UtilAPI.drawBox(29, top_x + no_w + title_w, i * 5 + top_h, status_w, letterH + 10);
               UtilAPI.drawBox(29, top_x + no_w + status_w + title_w, i * 5 + top_h, data_w, letterH + 10);
               if(msg_sel_idx == i) {
                  UtilAPI.drawBox(3, top_x - 5, top_h - 3 + i * 5, no_w + 10, letterH + 16);
                  UtilAPI.drawBox(3, top_x - 5 + no_w, top_h - 3 + i * 5, title_w + 10, letterH + 16);
                  UtilAPI.drawBox(3, top_x - 5 + no_w + title_w, top_h - 3 + i * 5, status_w + 10, letterH + 16);
                  UtilAPI.drawBox(3, top_x - 5 + no_w + status_w + title_w, top_h - 3 + i * 5, data_w + 10, letterH + 16);
               }

               BasePaint.setColor(16777215);
               BasePaint.drawString(i + 1 + "", top_x + (no_w - BasePaint.getStringWidth(i + 1 + "")) / 2, top_h + 5 + i * 5, 0);
               // An over-long title is clipped to leave room for a trailing ellipsis at the
               // column's right edge.
               if(BasePaint.getStringWidth(msg_title[i]) > title_w) {
                  BasePaint.drawStringRect(msg_title[i], top_x + no_w, top_h + 5 + i * 5, top_x + no_w, top_h + 5 + i * 5, title_w - BasePaint.getStringWidth("..."), letterH);
                  BasePaint.drawString("...", top_x + no_w + title_w - BasePaint.getStringWidth("..."), top_h + 5 + i * 5, 0);
               } else {
                  BasePaint.drawString(msg_title[i], top_x + no_w + (title_w - BasePaint.getStringWidth(msg_title[i])) / 2, top_h + 5 + i * 5, 0);
               }

               BasePaint.drawString(msg_date_String[i], top_x + no_w + title_w + status_w + (data_w - BasePaint.getStringWidth(msg_date_String[i])) / 2, top_h + 5 + i * 5, 0);
               // Statuses 2 and 5 are drawn green and 0, 1, 3 and 4 red. Any other value keeps the
               // white set for the row text.
               if(msg_status[i] != 2 && msg_status[i] != 5) {
                  if(msg_status[i] == 0 || msg_status[i] == 1 || msg_status[i] == 4 || msg_status[i] == 3) {
                     if(msg_isnew_status[i] == 0) {
                        BasePaint.setColor(16711680);
                     } else {
                        BasePaint.setColor(16711680);
                     }
                  }
               } else {
                  BasePaint.setColor(65280);
               }

               // msg_status is used directly as an index, so every value must lie within
               // MSG_STATUS_NAME.
               BasePaint.drawString(MSG_STATUS_NAME[msg_status[i]], top_x + no_w + title_w + 5, top_h + 5 + i * 5, 0);
            }
         }

         UtilAPI.drawButton(AddNewFAQ_pos[0], AddNewFAQ_pos[1], 41, AddNewFAQ_pos[2], 10120, Main_Sel_idx == 1);
         UtilAPI.drawButton(Service_Auto_Pos[4], Service_Auto_Pos[5], 5, Service_Auto_Pos[6], 10336, Main_Sel_idx == 3);
         if(shownotice_detail) {
            UIHandler.drawIllu();
         }
      } else if(now_csconns_status == 1) {
         drawCS_conns_sendNEWFAQ();
      } else if(now_csconns_status == 2) {
         drawCS_conns_msgdetal();
      }

   }

   static void drawCS_conns_evaluate() {
      int letterH = BasePaint.getFontHeight();
      UIHandler.drawNewSecondUI((short)10122);
      UtilAPI.drawButton(eve_sure_pos[0], eve_sure_pos[1], 40, eve_sure_pos[2], 10121, Main_Sel_idx == 1);
      UtilAPI.drawButton(eva_return_pos[0], eva_return_pos[1], 40, eva_return_pos[2], 2547, Main_Sel_idx == 0);
      BasePaint.setColor(16777215);
      BasePaint.drawStringRect(eva_string, show_evaluate_bg_pos[0] + 10, show_evaluate_bg_pos[1] + 5, show_evaluate_bg_pos[0] + 10, show_evaluate_bg_pos[1] + 5, show_evaluate_bg_pos[2] - 20, show_evaluate_bg_pos[3]);
      int ggap = BaseRes.getResWidth(8551, 0);
      int ggapv = BaseRes.getResHeight(8551, 0);
      String perfect_string = SentenceExtraction.getSentenceByTitle(2582, "di_满意", (String[][])null);
      String normal_string = SentenceExtraction.getSentenceByTitle(2583, "di_一般", (String[][])null);
      String bad_string = SentenceExtraction.getSentenceByTitle(2584, "di_不满意", (String[][])null);
      String opinion_string = SentenceExtraction.getSentenceByTitle(2585, "di_意见反馈", (String[][])null);
      BaseRes.drawPng(8551, eva_perfect_pos[0], eva_perfect_pos[1], 0);
      BasePaint.drawString(perfect_string, eva_perfect_pos[0] + ggap + 5, eva_perfect_pos[1] + (ggapv - letterH) / 2, 0);
      BaseRes.drawPng(8551, eva_normal_pos[0], eva_normal_pos[1], 0);
      BasePaint.drawString(normal_string, eva_normal_pos[0] + ggap + 5, eva_normal_pos[1] + (ggapv - letterH) / 2, 0);
      BaseRes.drawPng(8551, eva_bad_pos[0], eva_bad_pos[1], 0);
      BasePaint.drawString(bad_string, ggap + eva_bad_pos[0] + 5, eva_bad_pos[1] + (ggapv - letterH) / 2, 0);
      // Values 3, 2 and 1 mark the perfect, normal and bad box by drawing 8552 over it. Any other
      // value leaves all three unmarked.
      if(server_evaluate_type == 3) {
         BaseRes.drawPng(8552, eva_perfect_pos[0], eva_perfect_pos[1], 0);
      } else if(server_evaluate_type == 2) {
         BaseRes.drawPng(8552, eva_normal_pos[0], eva_normal_pos[1], 0);
      } else if(server_evaluate_type == 1) {
         BaseRes.drawPng(8552, eva_bad_pos[0], eva_bad_pos[1], 0);
      }

      // The label takes the background's x but the opinion box's y, so it lines up with the top of
      // the box.
      BasePaint.drawString(opinion_string, show_evaluate_bg_pos[0] + 5, eva_opinion_pos[1], 0);
      UtilAPI.drawBox(7, eva_opinion_pos[0], eva_opinion_pos[1], eva_opinion_pos[2], eva_opinion_pos[3]);
      BasePaint.drawStringRect(eva_opinion, eva_opinion_pos[0] + 5, eva_opinion_pos[1] + 5, eva_opinion_pos[0] + 5, eva_opinion_pos[1] + 5, eva_opinion_pos[2] - 10, eva_opinion_pos[3] - 10);
   }
}
