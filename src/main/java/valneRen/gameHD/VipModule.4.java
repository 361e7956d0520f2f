package valneRen.gameHD;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.Expedition;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.InfoPanel;

public class VipModule {
  public static int vipLoginFrom;
  public static byte[] vipSwitchOpen;

  static void drawautosave() {
    UIHandler.drawNewSecondUI((short)1003);
    valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);

    // vipSwitchOpen must already hold an entry at tempopenid. A 0 there picks icon 5 for the
    // switch button, and any other value picks icon 10.
    if (vipSwitchOpen[tempopenid] == 0) {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autosave")[0][0], CommandList.getCmdPoss("autosave")[0][1], VIPBTNICON[5], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autosave")[0][0], CommandList.getCmdPoss("autosave")[0][1], BW, BH)) ? 2 : 0);
    } else {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autosave")[0][0], CommandList.getCmdPoss("autosave")[0][1], VIPBTNICON[10], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autosave")[0][0], CommandList.getCmdPoss("autosave")[0][1], BW, BH)) ? 2 : 0);
    } 
    
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autosave")[1][0], CommandList.getCmdPoss("autosave")[1][1], VIPBTNICON[4], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autosave")[1][0], CommandList.getCmdPoss("autosave")[1][1], BW, BH)) ? 2 : 0);
    
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autosave")[2][0], CommandList.getCmdPoss("autosave")[2][1], VIPBTNICON[7], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autosave")[2][0], CommandList.getCmdPoss("autosave")[2][1], BW, BH)) ? 2 : 0);
    
    SetColor();
    BasePaint.drawString(autosave_msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0);
    int fy = UIHandler.NewSUIMainBakPos[4] + 10 + BasePaint.getFontHeight() + 20;
    // Centers the label on icon 8551. With an icon 24 high and a font 16 high, the text sits 4
    // pixels lower than the icon top.
    int textY = fy + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
    String str_usecooper = SentenceExtraction.getSentenceByTitle(2536, "di_使用铜钱", null);
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy, 0);
    BasePaint.drawString(str_usecooper, UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), textY, 0);
    String str_usegold = SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null);
    // The second option sits three font heights below the first. The marker at the end must use
    // the same offset to land on it.
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() * 3, 0);
    BasePaint.drawString(str_usegold, UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), textY + BasePaint.getFontHeight() * 3, 0);
    // Marker 8552 is drawn over the empty box 8551. True marks the copper row and false marks the
    // gold row.
    if (autosava_use_coin) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy, 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() * 3, 0);
    } 
  }
  /**
   * The auto-bandit and auto-pass screens both draw the shared expedition view.
   */
  static void drawautohitbandit() {
    Expedition.drawExped();
  }

  static void drawautopass() {
    Expedition.drawExped();
  }
  
  /**
   * Stores where the VIP screen was opened from, then shows the waiting tip before sending request
   * 25120.
   */
  public static void init(int from) {
    vipLoginFrom = from;
    valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
          
    respVipMainInfo((short)25120, "vipmaininfo");
  }
  
  static void drawautohelparmy() {
    UIHandler.drawNewSecondUI((short)1014);
    valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
      
    if (vipSwitchOpen[tempopenid] == 0) {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autohelparmy")[0][0], CommandList.getCmdPoss("autohelparmy")[0][1], VIPBTNICON[5], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autohelparmy")[0][0], CommandList.getCmdPoss("autohelparmy")[0][1], BW, BH)) ? 2 : 0);
    } else {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autohelparmy")[0][0], CommandList.getCmdPoss("autohelparmy")[0][1], VIPBTNICON[10], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autohelparmy")[0][0], CommandList.getCmdPoss("autohelparmy")[0][1], BW, BH)) ? 2 : 0);
    } 
    
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autohelparmy")[1][0], CommandList.getCmdPoss("autohelparmy")[1][1], VIPBTNICON[4], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autohelparmy")[1][0], CommandList.getCmdPoss("autohelparmy")[1][1], BW, BH)) ? 2 : 0);
    
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autohelparmy")[2][0], CommandList.getCmdPoss("autohelparmy")[2][1], VIPBTNICON[7], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autohelparmy")[2][0], CommandList.getCmdPoss("autohelparmy")[2][1], BW, BH)) ? 2 : 0);
    
    SetColor();
      
    BasePaint.drawString(auto_help_msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 20, 0);
    int fy = UIHandler.NewSUIMainBakPos[4] + 40;
    
    // The rows here start one font height below fy, so the centered text baseline carries that
    // same extra height.
    int textY = fy + BasePaint.getFontHeight() + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight(), 0);
    String str_usecooper = SentenceExtraction.getSentenceByTitle(2536, "di_使用铜钱", null);
    BasePaint.drawString(str_usecooper, UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY, 0);
    String str_usegold = SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null);
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
    BasePaint.drawString(str_usegold, UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY + BasePaint.getFontHeight() * 3, 0);
    // The true and false branches match the autosave screen: true marks the first row and false
    // the second.
    if (auto_help_use_coin) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight(), 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
    } 
  }
  static byte choose_low_tech;
  static byte choose_Way_tech;
  /**
   * These sentences are looked up once, at class initialization, not on each draw.
   */
  static final String Tech_First_Update_Msg = SentenceExtraction.getSentenceByTitle(2544, "di_优先升级科技", null);
  static final String Tech_Second_Update_Msg = SentenceExtraction.getSentenceByTitle(2541, "di_次要升级顺序", null);
  static short[] autotech_input_posinfo;
  static String nowchoose_autotech = "";
  static void drawautotech() {
    UIHandler.drawNewSecondUI((short)1015);
    valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
    
    if (vipSwitchOpen[tempopenid] == 0) {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], VIPBTNICON[5], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], BW, BH)) ? 2 : 0);
    } else {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], VIPBTNICON[10], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], BW, BH)) ? 2 : 0);
    } 
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[1][0], CommandList.getCmdPoss("autotech")[1][1], VIPBTNICON[4], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[1][0], CommandList.getCmdPoss("autotech")[1][1], BW, BH)) ? 2 : 0);
    
    // This screen uses command slot 3 for this button, while the autosave and help-army screens
    // use slot 2.
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[3][0], CommandList.getCmdPoss("autotech")[3][1], VIPBTNICON[7], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[3][0], CommandList.getCmdPoss("autotech")[3][1], BW, BH)) ? 2 : 0);
    
    valneRen.game.UtilAPI.drawButton(41, autotech_input_posinfo[0], autotech_input_posinfo[1], -1, (BaseInput.isPointAction(1, autotech_input_posinfo[0], autotech_input_posinfo[1], BW2, BH)) ? 2 : 0);
    
    SetColor();
    
    // Centers the current choice inside the input box, which is BW2 wide and BH high.
    BasePaint.drawString(nowchoose_autotech, autotech_input_posinfo[0] + (BW2 - BasePaint.getStringWidth(nowchoose_autotech)) / 2, autotech_input_posinfo[1] + (BH - BasePaint.getFontHeight()) / 2, 0);
    
    // This is the row pitch for the tech screen: whichever is taller, the font or icon 8551. Every
    // row below is spaced by multiples of it.
    int fy = (BasePaint.getFontHeight() > BaseRes.getResHeight(8551, 0)) ? BasePaint.getFontHeight() : BaseRes.getResHeight(8551, 0);
    // On VN the first message wraps into a box two lines high, so the second message moves down by
    // two font heights instead of one.
    if (LoginNew.isVN()) {
      BasePaint.drawStrRect(Tech_First_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 150, BasePaint.getFontHeight() * 2 + 8, 2);
      
      BasePaint.drawString(Tech_Second_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight() * 2, 0);
    } else {
      BasePaint.drawString(Tech_First_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0);
      
      BasePaint.drawString(Tech_Second_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight(), 0);
    } 
    int fy2 = UIHandler.NewSUIMainBakPos[4] + 40 + fy * 2;
    // fy is never smaller than the icon height, so this offset is zero or negative. With an icon
    // 20 high and a font 24 high, fy is 24 and the label starts 2 pixels above the icon.
    int textY = fy2 + (BaseRes.getResHeight(8551, 0) - fy) / 2;
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy2, 0);
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2545, "di_优先低等级科技", null), UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY, 0);

    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy, 0);
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2546, "di_优先高等级科技", null), UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY + fy, 0);
    
    // 0 marks the low-level row and any other value marks the high-level row.
    if (choose_low_tech == 0) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy2, 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy, 0);
    } 
    
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2547, "di_选择升级货币", null), UIHandler.NewSUIMainBakPos[0] + 10, fy2 + fy * 3, 0);
    
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy * 5, 0);
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2548, "di_使用铜钱或白银", null), UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY + fy * 5, 0);

    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy * 6, 0);
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null), UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY + fy * 6, 0);

    // 0 marks the copper-or-silver row and any other value marks the gold row.
    if (choose_Way_tech == 0) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy * 5, 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy * 6, 0);
    } 
  }
  static short[] tech_prepage_posinfo;
  static short[] tech_postpage_posinfo;
  static short[] tech_curpage_posinfo;
  /**
   * A page holds tech_row times tech_col entries, which is 12 with these values. The index math in
   * drawchoosetech depends on both.
   */
  static int tech_row = 3;
  static int tech_col = 4;
  
  static int tech_icon_w;
  
  static int tech_icon_h;
  static int tech_w_space;
  static int tech_h_space;
  static int tech_totalpagenum;
  static int tech_curpagenum;
  static int tech_curpage;
  static int tech_sx;
  static int tech_sy;
  static int[] tech_tid;
  static String[] tech_tname;
  static void drawchoosetech() {
    UIHandler.drawNewSecondUI((short)1011);
    int sx = tech_sx;
    int sy = tech_sy;
    byte j;
    for (j = 0; j < tech_row; j = (byte)(j + 1)) {
      // Resets to the left edge at each row; sy moves down one row at the end of the loop body.
      sx = tech_sx;
      // Stops early on a partial page. tech_curpagenum is the count of items on the current page,
      // not on all pages.
      for (byte i = 0; i < tech_col && 
        tech_col * j + i < tech_curpagenum; i = (byte)(i + 1)) {
        
        // This is the absolute index into tech_tid and tech_tname; pages are 1-based. With 3 rows,
        // 4 columns, page 2, j=1 and i=2, it gives 4+2+12 = 18. Both arrays must be longer than
        // the largest index on the page.
        int idx = tech_col * j + i + (tech_curpage - 1) * tech_row * tech_col;
        
        valneRen.game.UtilAPI.drawBox(4, sx - 2, sy - 5, tech_icon_w + 4, tech_icon_h + 6);
        
        BasePaint.setColor(65535);
        // the first entry uses a fixed icon instead of a tech icon
        if (idx == 0) {
          BaseRes.drawPng(1028, (tech_icon_w - BaseRes.getResWidth(1028, 0)) / 2 + sx, sy, 0);
          
          BasePaint.drawString(tech_tname[idx], (tech_icon_w - BasePaint.getStringWidth(tech_tname[idx])) / 2 + sx, tech_icon_h + sy - 2 - BasePaint.getFontHeight(), 0);
          
          sx += tech_icon_w + tech_w_space;
        } else {
          short ht_icon = valneRen.game.UtilAPI.getAsynchronousIcon(Fief.getTechIcon(tech_tid[idx]), (byte)0);
          BaseRes.drawPng(ht_icon, (tech_icon_w - BaseRes.getResWidth(ht_icon, 0)) / 2 + sx, sy, 0);
          BasePaint.drawString(tech_tname[idx], (tech_icon_w - BasePaint.getStringWidth(tech_tname[idx])) / 2 + sx, tech_icon_h + sy - 2 - BasePaint.getFontHeight(), 0);
          sx += tech_icon_w + tech_w_space;
        } 
      } 
      sy += tech_h_space + tech_icon_h;
    } 
    
    int pic_h = BaseRes.getResHeight(246, 0);
    int pic_w = BaseRes.getResWidth(246, 0);
    int picid;
    // Both page buttons are hit-tested with the size of image 246, so the pressed image 245 should
    // keep the same size.
    picid = (BaseInput.isPointAction(1, tech_prepage_posinfo[0], tech_prepage_posinfo[1], pic_w, pic_h)) ? 245 : 246;
    
    BaseRes.drawPng(picid, tech_prepage_posinfo[0], tech_prepage_posinfo[1], 0);
    
    picid = (BaseInput.isPointAction(1, tech_postpage_posinfo[0], tech_postpage_posinfo[1], pic_w, pic_h)) ? 245 : 246;
    
    BaseRes.drawPng(picid, tech_postpage_posinfo[0], tech_postpage_posinfo[1], 2);
    BasePaint.setColor(16777215);
    valneRen.game.UtilAPI.drawPage(tech_curpage_posinfo[0], tech_curpage_posinfo[1], 14, tech_curpage,
        tech_totalpagenum);
    
    CommandList.draw("choosetechcmdreturn");
  }

  
  /**
   * These are computed once when the class initializes. A later change to button metrics will not
   * resize these hit areas.
   */
  static int BH = valneRen.game.UtilAPI.getButtonHeight(40);
  static int BW = valneRen.game.UtilAPI.getButtonWidth(40);
  static int BW2 = valneRen.game.UtilAPI.getButtonWidth(41);
  /**
   * Chooses which vipSwitchOpen entry the current screen reads for its on or off icon.
   */
  public static int tempopenid = 0;
  
  /**
   * The screens in this class read entries 4, 5, 7 and 10. Reordering the array changes which
   * image each button shows.
   */
  static short[] VIPBTNICON = new short[] { 
      1020, 1021, 1022, 1024, 1023, 2566, 8846, 2547, 2570, 2572, 
      1053 };
  static void drawrecord() {
    UIHandler.drawNewSecondUI((short)1006);
    SetColor();
    
    int sx = UIHandler.NewSUIMainBakPos[0] + 10;
    int sy = UIHandler.NewSUIMainBakPos[4] + 10;
    InfoPanel.drawScroll("autoaddpower_record", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[5] - 20);
    
    // Applies the scroll offset held by InfoPanel, so the first message may start above the
    // visible top.
    int scrolly = sy - InfoPanel.getPosInfo("autoaddpower_record")[5];
    
    // recordmsg must not be null. An empty array falls through to the placeholder text below.
    for (int i = 0; i < recordmsg.length; i++)
    {
      // drawStringRect returns the y below the text it drew, which stacks each message under the
      // previous one.
      scrolly = BasePaint.drawStringRect(recordmsg[i], sx + 5, scrolly, sx + 5, sy, UIHandler.NewSUIMainBakPos[2] - 30, UIHandler.NewSUIMainBakPos[5] - 20);
    }
    if (recordmsg.length == 0)
    {
      SetColor();
      BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2539, "di_暂时没有记录", null), sx + 5, scrolly, sx + 5, sy, UIHandler.NewSUIMainBakPos[2] - 30, UIHandler.NewSUIMainBakPos[5] - 20);
    }
    CommandList.draw("autoaddpower_record");
  }
  
  static String auto_help_msg = SentenceExtraction.getSentenceByTitle(2535, "di_自动救助伤兵", null);
  static boolean auto_help_use_coin;
  static String autosave_msg = SentenceExtraction.getSentenceByTitle(2561, "di_自动营救说明", null);
  
  static boolean autosava_use_coin = false;
  static String[] recordmsg;
  /**
   * Returns the index of the first match, so duplicates after it are never reported. Returns -1
   * when posd is absent or the table is empty.
   */
  static short includePos(short posd, short[] postable) {
    for (short i = 0; i < postable.length; i++) {
      
      if (posd == postable[i]) {
        return i;
      }
    } 
    return -1;
  }

}
