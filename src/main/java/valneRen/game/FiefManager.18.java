package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

public class FiefManager
{
  static long[] City_IDs;
  static int[] EM_BoxPos;
  static int EM_BoxWidth;
  static long[] EM_Hired_ID;
  static byte[] EM_LV;
  static int[] E_leftpos;
  static int[] E_rightpos;
  static byte Em_fire_check_idx;
  static byte ExpelType;
  static long[] Fief_IDs;
  static short GarrisonItemPanelH;
  static long GarrisonKingid;
  static long GarrisonPopupId;
  static byte Garrison_MainIdx;
  static long[] General_IDs;
  static boolean IsEM_Fire_Check;
  static boolean IsEM_Hire_Check;
  static boolean IsEM_Refresh_Check;
  static int ItemType;
  static int ItemValueType;
  static short[] boxBakPos;
  static int[] button_Garrison;
  static int[] button_Guyong;
  static int[] button_ItemlistDown;
  static int[] button_ItemlistGarrison;
  static int[] button_ItemlistPage;
  static int[] button_ItemlistReturn;
  static int[] button_ItemlistUP;
  static int[] button_MoreGeneral;
  static byte comBuildStatus;
  static int comListPanel;
  static short[] contentTabPos;
  public static int curPage;
  static byte em_hire_checkidx;
  static short[] employLablePos;
  static int employstatus;
  static int fiefStatePanel;
  static short[] fiefstate_returnpos;
  public static long[] garrisonGenerals;
  static boolean isMultiple;
  static boolean isPage;
  static long[] longID;
  static short[] mainTabPos;
  public static int pageMax;
  static String sendFiefName;
  public static int status;
  static byte upStatus;
  static final int FONT_H = BasePaint.getFontHeight();
  static int BOX_W = 0;
  static int BOX1_H = 0;
  static int BOX2_H = 0;
  static int TabBOX1_H = 0;
  static long fiefId = -1L;
  static int employLableIdx = -1;
  static int employstatus_normal = 0;
  static int EmployLvSelIdx = -1;
  static int ItemListIDx = 0;
  static int ItemList_MainIDx = 0;
  
  public static void initComBuild()
  {
    initCheckComBuild();
    comBuildStatus = 0;
  }
  
  public static void initComListChoose(int type, int valueType)
  {
    int length = 0;
    ItemType = type;
    ItemValueType = valueType;
    isPage = false;
    if (ItemType == 0)
    {
      initFiefData();
      length = Fief_IDs.length;
    }
    else if (ItemType == 1)
    {
      initGeneralData();
      // For an ItemValueType not handled in initGeneralData, General_IDs keeps whatever it held
      // before.
      length = General_IDs.length;
    }
    else if (ItemType == 2)
    {
      initCityData();
      // A null city list is treated as an empty list.
      length = City_IDs != null ? City_IDs.length : 0;
    }
    else if (ItemType == 3)
    {
      isPage = true;
      // garrisonGenerals must already be set for this type; unlike City_IDs it has no null guard.
      length = garrisonGenerals.length;
    }
    int w = UtilAPI.getButtonWidth(40);
    int h = UtilAPI.getButtonHeight(40);
    // The free width is split into three gaps between four button slots. For example, a width of
    // 400 with w = 80 gives w_space = 26, so the down button starts 212 px in.
    int w_space = (UIHandler.NewSUIMainBakPos[2] - w * 4) / 3;
    int y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - h;
    button_ItemlistReturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w, y, w, h };
    if (isPage)
    {
      button_ItemlistUP = new int[] { UIHandler.NewSUIMainBakPos[0], y, w, h };
      button_ItemlistDown = new int[] { UIHandler.NewSUIMainBakPos[0] + w * 2 + w_space * 2, y, w, h };
      // The page indicator is centred in the second slot, between the up button in slot one and
      // the down button in slot three.
      button_ItemlistPage = new int[] { UIHandler.NewSUIMainBakPos[0] + w + w_space + (w - UIHandler.getPageDouW()) / 2, y + (h - UIHandler.getPageH()) / 2, UIHandler.getPageDouW(), UIHandler.getPageH() };
    }
    if ((ItemType == 1) && (ItemValueType == 3)) {
      button_ItemlistGarrison = new int[] { UIHandler.NewSUIMainBakPos[0], y, w, h };
    }
    ItemList.destroy("itemlist");
    // Every handled type uses a fixed 60 px row. Any other type gets three text lines, but never
    // less than 60.
    if ((ItemType == 0) || (ItemType == 1) || (ItemType == 2) || (ItemType == 3))
    {
      comListPanel = 60;
    }
    else
    {
      comListPanel = BasePaint.getFontHeight() * 3;
      if (comListPanel < 60) {
        comListPanel = 60;
      }
    }
    // Rows are added only when the list was created, which newItemList reports with 0.
    if (ItemList.newItemList("itemlist", new short[] { (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 10) }) == 0) {
      for (int i = 0; i < length; i++) {
        ItemList.addItem("itemlist", comListPanel);
      }
    }
    // The focus and both indexes are reset to the first row even when the list is empty.
    ItemList.setFocus("itemlist", 0);
    ItemListIDx = 0;
    ItemList_MainIDx = 0;
  }
  
  static void initEmploy()
  {
    int w = UtilAPI.getButtonWidth(40);
    int h = UtilAPI.getButtonHeight(40);
    
    CommandList.destroy("CMDEmploy", true);
    if (CommandList.newCmdGroup("CMDEmploy") == 0)
    {
      Command.newCmd("CMDEmploy0", 17, 2547, 2547);
      CommandList.addGroupCmd("CMDEmploy", "CMDEmploy0", boxBakPos[0] + boxBakPos[2] - 25 - w, boxBakPos[1] + boxBakPos[3] - 15 - h);
      
      Command.newCmd("CMDEmploy1", 18, 10616, 10616);
      CommandList.addGroupCmd("CMDEmploy", "CMDEmploy1", boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - h);
    }
    // From here on, employLablePos and the tabs are derived from this refreshed box.
    boxBakPos = UIHandler.NewUIMainBak();
    employLablePos = new short[] { (short)(boxBakPos[0] + 25), (short)(boxBakPos[1] + UIHandler.MainBak_DrawSY_None), (short)(boxBakPos[2] - 50), (short)(boxBakPos[3] - UIHandler.MainBak_DrawSY_None - (UtilAPI.getButtonHeight(40) + 25)) };
    
    LablePanel.destory("EmployLableName");
    LablePanel.newLablePanel("EmployLableName", employLablePos);
    short[][] CityLVText_Pos = { { 10613, 10613 }, { 10614, 10614 } };
    LablePanel.addTab("EmployLableName", CityLVText_Pos[0], "", false, (byte)44);
    LablePanel.addTab("EmployLableName", CityLVText_Pos[1], "", false, (byte)44);
    // A value of -1 means no tab has been chosen yet. Otherwise the last chosen tab is kept when
    // the screen is reopened.
    if (employLableIdx == -1) {
      employLableIdx = 0;
    }
    LablePanel.setSelectIdx("EmployLableName", employLableIdx);
    // Tab 0 is hiring and tab 1 is managing. Any other index falls back to hiring.
    if (employLableIdx == 0) {
      initEmployHire();
    } else if (employLableIdx == 1) {
      initEmployManager();
    } else {
      initEmployHire();
    }
    // Clears all pending confirmations. An index of -1 means nothing is selected for firing or
    // hiring.
    employstatus = employstatus_normal;
    IsEM_Refresh_Check = false;
    IsEM_Hire_Check = false;
    IsEM_Fire_Check = false;
    Em_fire_check_idx = -1;
    em_hire_checkidx = -1;
  }
  
  static void initEmployHire()
  {
    // The left column's width comes from a sample label plus 10 px of padding.
    int pos_x_branch_c = BasePaint.getStringWidth("选择雇佣部队的XXX") + 10;
    E_leftpos = new int[] { employLablePos[0] + 10, employLablePos[1] + UIHandler.TitleH + 5, pos_x_branch_c, employLablePos[3] - UIHandler.TitleH - 10 };
    // The right column starts 5 px after the left one and takes the rest of the label width less
    // the margins.
    E_rightpos = new int[] { employLablePos[0] + 10 + pos_x_branch_c + 5, E_leftpos[1], employLablePos[2] - pos_x_branch_c - 20 - 5, E_leftpos[3] };
    
    valneRen.gameHD.comUI.ItemList.destroy("E_Left_ListCmd");
    if (valneRen.gameHD.comUI.ItemList.newItemList("E_Left_ListCmd", new short[] { (short)(E_leftpos[0] + 5), (short)(E_leftpos[1] + 5 + BasePaint.getFontHeight() + 5), (short)(E_leftpos[2] - 10), (short)(E_leftpos[3] - 15 - BasePaint.getFontHeight() * 2 - 5) }) == 0)
    {
      int combox_w = BasePaint.getFontHeight() + 30;
      for (int i = 0; i < EM_LV.length; i++) {
        valneRen.gameHD.comUI.ItemList.addItem("E_Left_ListCmd", combox_w);
      }
    }
    valneRen.gameHD.comUI.ItemList.SetUNMoveAble("E_Left_ListCmd", true);
    // Keeps the level chosen last time. It starts at the first level only when nothing has been
    // chosen yet.
    if (EmployLvSelIdx == -1) {
      EmployLvSelIdx = 0;
    }
    valneRen.gameHD.comUI.ItemList.setFocus("E_Left_ListCmd", EmployLvSelIdx);
    
    Refresh_HireList(1);
    
    int fresh_h = valneRen.gameHD.UtilAPI.getButtonHeight(2);
    int upBtn_W = BaseRes.getResWidth(10250, 0);
    int upBtn_H = BaseRes.getResHeight(10250, 0);
    
    CommandList.destroy("E_Right_Refresh_CMD", true);
    if (CommandList.newCmdGroup("E_Right_Refresh_CMD") == 0)
    {
      Command.newCmd("E_Right_Refresh_CMD0", 2, 2574, 2574);
      // The refresh button sits in the bottom-right corner of the right column.
      CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD0", E_rightpos[0] + E_rightpos[2] - 10 - valneRen.gameHD.UtilAPI.getButtonWidth(2), E_rightpos[1] + E_rightpos[3] - 5 - fresh_h);
      
      Command.newCmd("E_Right_Refresh_CMD1", upBtn_W, upBtn_H);
      // The two arrow buttons flank the page indicator with 5 px gaps. All three are centred in
      // the box width and vertically within the refresh button's row.
      CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD1", boxBakPos[0] + (boxBakPos[2] - UIHandler.getPageDouW()) / 2 - 5 - upBtn_W, E_rightpos[1] + E_rightpos[3] - 5 - fresh_h + (fresh_h - upBtn_H) / 2);
      
      Command.newCmd("E_Right_Refresh_CMD2", UIHandler.getPageDouW(), upBtn_H);
      CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD2", boxBakPos[0] + (boxBakPos[2] - UIHandler.getPageDouW()) / 2, E_rightpos[1] + E_rightpos[3] - 5 - fresh_h + (fresh_h - upBtn_H) / 2);
      
      Command.newCmd("E_Right_Refresh_CMD3", upBtn_W, upBtn_H);
      CommandList.addGroupCmd("E_Right_Refresh_CMD", "E_Right_Refresh_CMD3", boxBakPos[0] + (boxBakPos[2] + UIHandler.getPageDouW()) / 2 + 5, E_rightpos[1] + E_rightpos[3] - 5 - fresh_h + (fresh_h - upBtn_H) / 2);
    }
    em_hire_checkidx = -1;
  }
  
  static void initEmployManager()
  {
    EM_BoxPos = new int[] { employLablePos[0] + 10, employLablePos[1] + UIHandler.TitleH + 5, employLablePos[2] - 20, employLablePos[3] - UIHandler.TitleH - 10 };
    // Three equal columns share the box width after 20 px of margins. For example, 320 gives
    // columns of 100.
    EM_BoxWidth = (EM_BoxPos[2] - 20) / 3;
    
    // A null hired list is passed as a count of zero.
    Refresh_EM_list(EM_Hired_ID != null ? EM_Hired_ID.length : 0);
    Em_fire_check_idx = -1;
  }
  
  private static void initFiefData()
  {
    if (ItemValueType == 0)
    {
      Fief_IDs = Fief.getCurFiefs();
    }
    else if (ItemValueType == 1)
    {
      isPage = true;
      curPage = CityManager.CityFief_curpage;
      pageMax = CityManager.CityFief_maxpage;
      Fief_IDs = CityManager.CityFief_fiefid;
    }
    else if (ItemValueType == 2)
    {
      isPage = false;
      Fief_IDs = Fief.getFiefs(CityManager.cityId);
    }
    else if (ItemValueType == 3)
    {
      isPage = false;
      // Only the length is used here, to size the list from PlayerFief_name. The entries stay 0.
      Fief_IDs = new long[FriendManage.PlayerFief_name.length];
    }
    else if (ItemValueType == 4)
    {
      curPage = Expedition.pageCur;
      pageMax = Expedition.pageMax;
      // A null enemy list becomes an empty array so that the caller can read its length.
      if (Expedition.enemyFief_ID == null) {
        Fief_IDs = new long[0];
      } else {
        Fief_IDs = Expedition.enemyFief_ID;
      }
      isPage = true;
    }
    else if (ItemValueType == 5)
    {
      // all current fiefs except the expedition's own fief
      Fief_IDs = new long[Fief.getCurFiefs().length - 1];
      // The array was sized one short of the current fiefs, so this copy needs Expedition.fiefId
      // to appear exactly once among them. With no current fiefs the size would be -1 and the
      // allocation throws. c counts the slots filled so far.
      int c = 0;
      for (int j = 0; j < Fief.getCurFiefs().length; j++) {
        if (Fief.getCurFiefs()[j] != Expedition.fiefId)
        {
          Fief_IDs[c] = Fief.getCurFiefs()[j];
          c++;
        }
      }
    }
  }
  
  static void initFiefState()
  {
    BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
    BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
    int foodPlusNum = Fief.getFiefStateFoodPlusNum();
    int plusNum = Fief.getFiefStateCoinPlusNum() + foodPlusNum;
    // Holds plusNum + 2 names, but the loop below never fills the last one, so that slot stays
    // null. Only the first plusNum + 1 names become commands.
    String[] s = new String[plusNum + 2];
    int width_button = UtilAPI.getButtonWidth(8);
    for (int i = 0; i < s.length; i++) {
      if (i != s.length - 1) {
        s[i] = ("increaseopen" + i);
      }
    }
    fiefStatePanel = UtilAPI.getButtonHeight(8) + 10;
    // A row is never shorter than two text lines plus 4 px.
    if (fiefStatePanel < BasePaint.getFontHeight() * 2 + 4) {
      fiefStatePanel = BasePaint.getFontHeight() * 2 + 4;
    }
    ItemList.destroy("fiefstate");
    if (ItemList.newItemList("fiefstate", new short[] { (short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5 + FONT_H + 5), (short)(UIHandler.NewSUIMainBakPos[2] - 10), (short)(UIHandler.NewSUIMainBakPos[5] - FONT_H - 15) }) == 0) {
      // Adds plusNum + 1 rows, one for each command made below, so each button has a row to line
      // up with.
      for (int i = 0; i <= plusNum; i++) {
        ItemList.addItem("fiefstate", fiefStatePanel);
      }
    }
    // Removes every command before the fief state buttons are rebuilt.
    valneRen.game.comUI.Command.destroy();
    valneRen.game.comUI.CommandList.destroy("fiefstate", true);
    for (int i = 0; i < s.length - 1; i++) {
      valneRen.game.comUI.Command.newCmd(s[i], 8, 2566, 2566, "", width_button);
    }
    if (valneRen.game.comUI.CommandList.newCmdGroup("fiefstate") == 0)
    {
      int by = UIHandler.NewSUIMainBakPos[4] + 10;
      int y = by + FONT_H;
      int x = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - width_button;
      for (int i = 0; i < s.length - 1; i++) {
        // Places each button on the same y as its list row, offset by the header line, so buttons
        // follow the rows they belong to.
        valneRen.game.comUI.CommandList.addGroupCmd("fiefstate", s[i], x, ItemList.getItemPos("fiefstate", i) + y + 5);
      }
    }
    fiefstate_returnpos = new short[] { (short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)), (short)UIHandler.NewBtnY, (short)UtilAPI.getButtonWidth(40), (short)UtilAPI.getButtonHeight(40) };
  }
  
  static void initGarrison()
  {
    status = 6;
  }
  
  static void initGarrisonExpel(int type)
  {
    ExpelType = ((byte)type);
    // Type 2 is a recall prompt and type 0 is an expel confirmation naming the target fief. Any
    // other type is a send prompt.
    if (ExpelType == 2)
    {
      String s = SentenceExtraction.getSentenceByTitle(832, "di_提示召回将领", (String[][])null);
      UtilAPI.initComBigTip(s, 0);
    }
    else if (ExpelType == 0)
    {
      String s = SentenceExtraction.getSentenceByTitle(833, "re_提示是否操作", new String[][] { { "类型", "" + SentenceExtraction.getSentenceByTitle(2149, "di_驱逐", (String[][])null) }, { "目标封地名", "" + sendFiefName } });
      UtilAPI.initComBigTip(s, 0);
    }
    else
    {
      SentenceExtraction.getSentenceByTitle(2214, "di_派遣", (String[][])null);
      String s = SentenceExtraction.getSentenceByTitle(46, "di_提示确定派遣", (String[][])null) + sendFiefName;
      UtilAPI.initComBigTip(s, 0);
    }
  }
  
  static void initGarrisonGarrison()
  {
    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(834, "di_是否驻防", (String[][])null), 0);
  }
  
  static void initGarrisonPopup(long id, long kingId, int upstatus)
  {
    GarrisonPopupId = id;
    upStatus = ((byte)upstatus);
    GarrisonKingid = kingId;
    Garrison_MainIdx = 3;
    // whether the selected general is one of the player's own generals
    boolean isGarrison = false;
    // Determines whether the general is among General.getGenerals(0), which decides whether call
    // or send is offered.
    for (int i = 0; i < General.getGenerals(0).length; i++) {
      if (General.getGenerals(0)[i] == GarrisonPopupId)
      {
        isGarrison = true;
        break;
      }
    }
    String[] callBoxContent;
    short[] callBoxTitle;
    String[] callBoxButton;
    // The title, button and content arrays must have the same length, one entry per popup button.
    if (Expedition.GarrisonType == 0)
    {
      callBoxContent = new String[] { "", "", "" };
      callBoxTitle = new short[] { isGarrison ? (short)2961 : (short)2934, 2933, 2938 };
      callBoxButton = new String[] { isGarrison ? "call" : "expel", "check", "expel_return" };
    }
    else
    {
      // Send is offered only in mode 1 for a general from getGenerals(0). Every other case gets
      // only check and return.
      if ((Expedition.GarrisonType == 1) && (isGarrison))
      {
        callBoxContent = new String[] { "", "", "" };
        callBoxTitle = new short[] { 3230, 2933, 2938 };
        callBoxButton = new String[] { "send", "check", "expel_return" };
      }
      else
      {
        callBoxContent = new String[] { "", "" };
        callBoxTitle = new short[] { 2933, 2938 };
        callBoxButton = new String[] { "check", "expel_return" };
      }
    }
    UIHandler.initComPop(callBoxTitle, callBoxButton, callBoxContent, 0);
  }
  
  static void initGarrisonTab(int type)
  {
    Expedition.GarrisonType = (byte)type;
    boxBakPos = UIHandler.NewUIMainBak();
    mainTabPos = new short[] { (short)(boxBakPos[0] + 25), (short)(boxBakPos[1] + UIHandler.MainBak_DrawSY_OneBtn), (short)(boxBakPos[2] - 50), (short)(boxBakPos[3] - UIHandler.MainBak_DrawSY_OneBtn - (UtilAPI.getButtonHeight(40) + 25)) };
    
    contentTabPos = new short[] { (short)(mainTabPos[0] + 5), (short)(mainTabPos[1] + UIHandler.LableH + 5), (short)(mainTabPos[2] - 10), (short)(mainTabPos[3] - UIHandler.LableH - 10) };
    
    BOX_W = contentTabPos[2] - 10;
    BOX1_H = BasePaint.getFontHeight() + 10;
    TabBOX1_H = BOX1_H;
    // The list starts below the tab header: 5 px, the height of resource 2481, 5 px, the info box,
    // 10 px and a type 48 button.
    int listY1 = contentTabPos[1] + 5 + BaseRes.getResHeight(2481, 0) + 5 + BOX1_H + 10 + UtilAPI.getButtonHeight(48);
    // The list fills the rest of the content area down to 5 px above its bottom.
    BOX2_H = (contentTabPos[1] + contentTabPos[3] - 5 - listY1);
    ItemList.destroy("garrison");
    short[] itemPos = { (short)(contentTabPos[0] + 5), (short)listY1, (short)(contentTabPos[2] - 30), (short)BOX2_H };
    GarrisonItemPanelH = 60;
    // A null garrisonGenerals leaves the list empty.
    if ((ItemList.newItemList("garrison", itemPos) == 0) && 
      (garrisonGenerals != null)) {
      // When the duty type is 5, rows are listed only for the owner of fiefId.
      if ((Role.getCountryDutytype() != 5) || (Fief.isCurFiefOwner(fiefId)))
      {
        for (int i = 0; i < garrisonGenerals.length; i++) {
          ItemList.addItem("garrison", GarrisonItemPanelH);
        }
      }
    }
    int garrisonButton_W = UtilAPI.getButtonWidth(40);
    int garrisonButton_H = UtilAPI.getButtonHeight(40);
    button_Garrison = new int[] { boxBakPos[0] + 25, boxBakPos[1] + boxBakPos[3] - 15 - garrisonButton_H, garrisonButton_W, garrisonButton_H };
    // This button is right-aligned just below the info box.
    button_MoreGeneral = new int[] { boxBakPos[0] + boxBakPos[2] - UtilAPI.getButtonWidth(48) - 25 - 10, contentTabPos[1] + 5 + BOX1_H + BaseRes.getResHeight(2481, 0) + 5 + 5, UtilAPI.getButtonWidth(48), UtilAPI.getButtonHeight(48) };
    // This button is centred horizontally on the same baseline as the garrison button.
    button_Guyong = new int[] { boxBakPos[0] + (boxBakPos[2] - UtilAPI.getButtonWidth(41)) / 2, boxBakPos[1] + boxBakPos[3] - 15 - garrisonButton_H, UtilAPI.getButtonWidth(41), garrisonButton_H };
    
    Garrison_MainIdx = 0;
  }
  
  private static void initGeneralData()
  {
    if (ItemValueType == 0)
    {
      GeneralManage.initGeneralData((byte)1);
      General_IDs = GeneralManage.General_IDs;
    }
    else if (ItemValueType == 1)
    {
      GeneralManage.initGeneralData((byte)0);
      General_IDs = GeneralManage.General_IDs;
    }
    else if (ItemValueType == 3)
    {
      General_IDs = General.getFiefGenerals(Expedition.fiefId, 0);
      isMultiple = true;
      // longID runs parallel to General_IDs for multiple selection. A value of -1 marks a slot as
      // not chosen yet.
      longID = new long[General_IDs.length];
      for (int j = 0; j < longID.length; j++) {
        longID[j] = -1L;
      }
    }
    else if (ItemValueType == 2)
    {
      General_IDs = Expedition.expedGeneralIDs;
    }
  }
}
