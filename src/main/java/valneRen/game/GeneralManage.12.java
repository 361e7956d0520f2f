package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class GeneralManage {
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();
    /**
     * Scaled from a 240 px wide reference: 3 on 240 px, 6 on 480 px.
     */
    static int GAP_X = 3 *SCREEN_W /240;
    static int GAP_Y = 3 *SCREEN_H /320;
    static int BH = UtilAPI.getButtonHeight(8);
    /**
     * On a 240 px wide screen this is 3 * 2 + 40 = 46.
     */
    static int BW = GAP_X * 2 + 40;
    //////武将装备强化开始//////
    static int mainidx;
    static short[] SecondContPos;
    static int fiefIdx;
    static long fiefId;
    static byte equipStronger_mainidx;
    static short[] strongMetial;// x,y,width,height

    public static void initEquipStronger() {
        // Inset 10 px on each side. Indexes 4 and 5, not 1 and 3, supply the vertical values.
        SecondContPos = new short[]{
                (short) (UIHandler.NewSUIMainBakPos[0] + 10),
                (short) (UIHandler.NewSUIMainBakPos[4] + 10),
                (short) (UIHandler.NewSUIMainBakPos[2] - 20),
                (short) (UIHandler.NewSUIMainBakPos[5] - 20)};
        // 初始化控件
        int cmdsSize_x = UtilAPI.getButtonWidth(40);
        int cmdsSize_Spec = UtilAPI.getButtonWidth(41);
        int cmdsSize_y = UtilAPI.getButtonHeight(40);
        String[] Cmds_Name = new String[]{"equipstronger_str", "equipstronger_illu", "equipstronger_return"};
        CommandList.destroy("equipstronger", true);
        Command.newCmd(Cmds_Name[0], 40, 2655,
                2655, "\u5f3a\u5316", cmdsSize_x);
        Command.newCmd(Cmds_Name[1], 40, 2659,
                2659, "\u8bf4\u660e", cmdsSize_x);
        Command.newCmd(Cmds_Name[2], 40, 2547,
                2547, "", cmdsSize_x);
        //
        if (CommandList.newCmdGroup("equipstronger") == 0) {
            // Positions are assigned only when newCmdGroup returns 0.
            int cmds_y = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - cmdsSize_y;

            short cmds_x = UIHandler.NewSUIMainBakPos[0];
            // Gap left after three normal buttons and one wider one, split three ways. Width 200,
            // buttons 40 and spec 50: (200 - 120 - 50) / 3 = 10.
            int agent = (UIHandler.NewSUIMainBakPos[2] - cmdsSize_x * 3 - cmdsSize_Spec) / 3;
            CommandList.addGroupCmd("equipstronger", Cmds_Name[0], cmds_x, cmds_y);
            CommandList.addGroupCmd("equipstronger", Cmds_Name[1],
                    cmds_x + agent * 3 / 2 + cmdsSize_x + cmdsSize_Spec / 2, cmds_y);
            CommandList.addGroupCmd("equipstronger", Cmds_Name[2],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - cmdsSize_x, cmds_y);
        }
        //
        strongMetial = new short[]{
                (short) (SecondContPos[0] + 5),
                (short) (SecondContPos[1]
                        + (SecondContPos[3] - 10) / 2 + 10 + BasePaint.getFontHeight() + 10),
                (short) (SecondContPos[2] / 2),
                (short) UtilAPI.getButtonHeight(11)
        };

        equipStronger_mainidx = 1;
    }
    ///武将装备强化结束////

    static String Infopanel_GenralListDraw = "Infopanel_GenralListDraw";
    static String GeralDrawList = "GeralDrawList";
    static String[] CheckCmdName = {"bInput2"};

    static int FamousGeneralIdx;
    private static final short resIds_buttons[] = {
            2859, 2890, 2889, 2547
    };

    public static void initFamousGeneral() {
        FamousGeneralInfo =
                SentenceExtraction.getSentenceByTitle(1362, "re_\u8bf4\u660e\u5305\u6253\u542c",
                        new String[][]{{"\u541b\u4e3b\u540d", Role.getName()}});
        GenralDrawStatus = 24;
        CommandList.destroy(GeralDrawList, false);
        InfoPanel.destroy(GeralDrawList);
        //
        int width40 = UtilAPI.getButtonWidth(41);
        int width41 = UtilAPI.getButtonWidth(40);
        int cmd_width = UIHandler.NewSUIMainBakPos[2] - 15 - UtilAPI.getButtonWidth(8);
        int HCmp = UtilAPI.getButtonHeight(11);
        int height_info = UIHandler.NewSUIMainBakPos[5] - 5 - UtilAPI.getButtonHeight(8) - 40;
        short[] pos_info = new short[]{
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (height_info)
        };
        InfoPanel.newInfoPanel(Infopanel_GenralListDraw, pos_info);
        int textHeight = UtilAPI.getStringInRectHeight(FamousGeneralInfo, pos_info[2]);
        // The panel's content size is set to the text height measured at the panel's own width.
        InfoPanel.setSize(Infopanel_GenralListDraw, pos_info[2], textHeight);
        //
        CommandList.newCmdGroup(GeralDrawList);
        Command.newCmd(CheckCmdName[0], cmd_width, HCmp);
        CommandList.addGroupCmd(GeralDrawList, CheckCmdName[0],
                UIHandler.NewSUIMainBakPos[0] + 5,
                UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 20 - UtilAPI.getButtonHeight(8) +
                        (UtilAPI.getButtonHeight(8) - UtilAPI.getButtonHeight(11)) / 2);
        Command.newCmd("cmd", 8, resIds_buttons[0], resIds_buttons[0], null, UtilAPI.getButtonWidth(8));
        CommandList.addGroupCmd(GeralDrawList, "cmd", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - UtilAPI.getButtonWidth(8),
                UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 20 - UtilAPI.getButtonHeight(8));
        Command.newCmd("cmd1", 41, resIds_buttons[1], resIds_buttons[1], null, width40);
        CommandList.addGroupCmd(GeralDrawList, "cmd1", UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
        Command.newCmd("cmd2", 41, resIds_buttons[2], resIds_buttons[2], null, width40);
        CommandList.addGroupCmd(GeralDrawList,
                "cmd2", UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - width40) / 2, UIHandler.NewBtnY);
        Command.newCmd("cmd3", 40, resIds_buttons[3], resIds_buttons[3], null, width41);
        CommandList.addGroupCmd(GeralDrawList, "cmd3", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - width41, UIHandler.NewBtnY);
        FamousGeneralIdx = 1;
        mainidx = 1;
    }

    static String FamousGeneralInfo = "";
    static String generanInfo = "generanInfo";
    static int mainTabIdx;
    static int FamousGenralidx;
    final static short FamousGeneralInfoTabs[][] = {
            {3094, 3093},
            {3106, 3105},
            {3102, 3101}
    };

    static void initFamousGenral() {
        String[] Cmds_Name = new String[]{"up", "page", "down", "return"};
        String[] Labels = new String[]{"\u5f52\u5c5e", "\u72b6\u6001", "\u4f4d\u7f6e"};
        LablePanel.destory(generanInfo);
        short[] pos_tab = new short[]{
                UIHandler.NewSUIMainBakPos[0],
                (short) (UIHandler.NewSUIMainBakPos[4] + 15 + 60),
                UIHandler.NewSUIMainBakPos[2],
                (short) (UIHandler.NewSUIMainBakPos[5] - 15 - 60)
        };
        LablePanel.newLablePanel(generanInfo, pos_tab);
        // The loop count comes from Labels, but the label strings are never passed, so
        // FamousGeneralInfoTabs needs at least three rows.
        for (int i = 0; i < Labels.length; i++) {
            LablePanel.addTab(generanInfo, FamousGeneralInfoTabs[i], null, false, (byte) 43);
        }
        Command.destroy();
        CommandList.destroy(generanInfo, false);
        Command.newCmd(Cmds_Name[3], 40, 2547, 2547,
                "", UtilAPI.getButtonWidth(40));
        if (CommandList.newCmdGroup(generanInfo) == 0) {
            CommandList.addGroupCmd(generanInfo, Cmds_Name[3],
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }
        FamousGenralidx = 1;
        mainTabIdx = 0;
    }

    static int GenralInfobutton_return[];
    static int GenralInfoIdx;

    static void initFamousGenralInfo() {
        int width = GAP_X * 2 + 40;
        int height = UtilAPI.getButtonHeight(8);
        int h_comList = BasePaint.getFontHeight();

        GenralInfobutton_return = new int[]{
                UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - width - 5,
                UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - height,
                width,
                height
        };
        // At least 60 px. A 16 px font gives 48, which is raised to 60.
        comListPanel = BasePaint.getFontHeight() * 3;
        comListPanel = comListPanel < 60 ? 60 : comListPanel;
        // Half of the height left over. With a second UI 300 high, a 16 px font and a button 30
        // high: (300 - 198) / 2 = 51. Small screens can make this negative.
        CurrenPanel = (UtilAPI.ComSecondUI_H - 20 - comListPanel - 25 - h_comList * 3 - height - 15) / 2;
        GenralInfoIdx = 0;
    }

    final static short GeneralTabLabel[][] = {
            {2251, 2250},
            {3105, 3106},
            {2176, 2175},
            {2128, 2256},
            {2158, 2157},
    };


    static short[] mainTabPos = new short[4];
    static short[] mainPadPos = new short[4];
    static short[] mainTabContentPos = new short[4];
    static short[] button_changename = new short[4];  // 修改名字按钮
    static short[] button_train = new short[4];
    static short[] button_promote = new short[4];
    static short[] button_exped = new short[4];
    static short[] button_checkequip = new short[4];
    static short[] button_return = new short[4];
    public static int generalIdx;
    static int GeneralMain_Idx = 2;
    static int GeneralTab_Idx;


    static void initGeneral() {
        int panelH;
        // Screens under 320 px high use the full height. Otherwise, with a height of 320: (320 +
        // 208) * 195 / 340 = 302.
        if (UIHandler.getClientUiLimite() == 0) {
            if (SCREEN_H < 320) {
                panelH = SCREEN_H;
            } else {
                panelH = (UIHandler.SCREEN_H + 208) * 195 / 340;
            }
        } else {
            if (SCREEN_H < 320) {
                panelH = SCREEN_H;
            } else {
                panelH = (UIHandler.getLimiteH() + 208) * 195 / 340;
            }
        }
        // Centres the panel vertically. A 302 px panel on a 320 px screen starts at y = 9.
        mainPadPos = new short[]{(short) UtilAPI.ComSecondUI_X, (short) ((SCREEN_H - panelH) / 2),
                (short) UtilAPI.ComSecondUI_W, (short) panelH};

        // The tab area starts below the head icon plus a 10 px gap and shrinks by the same amount,
        // so its bottom edge stays put.
        mainTabPos = new short[]{mainPadPos[0],
                (short) (mainPadPos[1] + BaseRes.getResHeight(General_ICON_HEAD, 0) + 10),
                mainPadPos[2],
                (short) (mainPadPos[3] - (BaseRes.getResHeight(General_ICON_HEAD, 0) + 10))};
        // The content is inset 5 px and sits below the tab image 1876. The bottom keeps 12 px plus
        // one type-8 button height for the button row.
        mainTabContentPos = new short[]{(short) (mainTabPos[0] + 5),
                (short) (mainTabPos[1] + BaseRes.getResHeight(1876, 0) + 5),
                (short) (mainTabPos[2] - 10),
                (short) (mainTabPos[3] - BaseRes.getResHeight(1876, 0) - 12 - UtilAPI.getButtonHeight(8))};

        String cmdlable = "general_labelname";
        LablePanel.destory(cmdlable);
        LablePanel.newLablePanel(cmdlable, mainTabPos);
        int max = GeneralTabLabel.length;
        if (General_List_Type == 2)// 列表类型 2 只显示前两个标签
            max = 2;
        for (int i = 0; i < max; i++) {
            LablePanel.addTab(cmdlable, GeneralTabLabel[i], null);
        }
        //
        int BTW = GAP_X * 2 + 40;
        button_changename = new short[]{
                (short) (mainPadPos[0] + mainPadPos[2] - BTW - 5),
                (short) (mainPadPos[1] + 10),
                (short) (BTW),
                (short) (UtilAPI.getButtonHeight(8))
        };


        // button_exped and button_checkequip share the same position and differ only in width.
        button_exped = new short[]{(short) (mainPadPos[0] + 5),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};
        // The bottom buttons run left to right with 5 px gaps: x + 5, x + 10 + BW, x + 15 + 2 *
        // BW.
        button_train = new short[]{(short) (mainPadPos[0] + 10 + BW),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};
        button_promote = new short[]{(short) (mainPadPos[0] + 15 + BW + BW),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};
        button_return = new short[]{(short) (mainPadPos[0] + mainPadPos[2] - BW - 5),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) BW, (short) BH};

        button_checkequip = new short[]{(short) (mainPadPos[0] + 5),
                (short) (mainPadPos[1] + mainPadPos[3] - BH - 5),
                (short) (GAP_X * 2 + 70), (short) BH};
        GeneralMain_Idx = 2;

        // Starts at -1, outside every tab index.
        GeneralTab_Idx = -1;

        RoleManager.isExpeFromRole = false;
    }

    //
    static short[][][] buttonListChangeName_pos;
    static short[][][] buttonListChangeName_size;
    static short[][] buttonListChangeName_res;

    public static void initGeneralChangeName() {
        int width = UtilAPI.getButtonWidth(40);
        int height = UtilAPI.getButtonHeight(40);

        // Slot 0 is the name field, and slots 1 and 2 are the bottom-left and bottom-right
        // buttons. buttonListChangeName_res[0][0] stays 0.
        buttonListChangeName_pos = new short[3][1][2];
        buttonListChangeName_size = new short[3][1][2];
        buttonListChangeName_res = new short[3][1];

        short pos_x, pos_y;
        String str = SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", (String[][]) null);
        pos_x = (short) (UIHandler.NewSUIMainBakPos[0] + 15 + BasePaint.getStringWidth(str));
        // Centres a four-line block, then drops one line. Screen 320 and font 16: (320 - 64) / 2 +
        // 16 = 144.
        pos_y = (short) ((SCREEN_H - BasePaint.getFontHeight() * 4) / 2 + BasePaint.getFontHeight());
        buttonListChangeName_pos[0][0][0] = pos_x;
        buttonListChangeName_pos[0][0][1] = pos_y;
        // Five eighths of the background width.
        buttonListChangeName_size[0][0][0] = (short) (UIHandler.NewSUIMainBakPos[2] * 5 / 8);
        buttonListChangeName_size[0][0][1] = (short) UtilAPI.getButtonHeight(40);
        //
        buttonListChangeName_pos[1][0][0] = UIHandler.NewSUIMainBakPos[0];
        buttonListChangeName_pos[1][0][1] = (short) (UIHandler.NewSUIMainBakPos[1] +
                UIHandler.NewSUIMainBakPos[3] - 15 - height);
        buttonListChangeName_res[1][0] = Command_Res[16][0];
        buttonListChangeName_size[1][0][0] = (short) width;
        buttonListChangeName_size[1][0][1] = (short) height;

        buttonListChangeName_pos[2][0][0] = (short) (UIHandler.NewSUIMainBakPos[0] +
                UIHandler.NewSUIMainBakPos[2] - width);
        buttonListChangeName_pos[2][0][1] = (short) (UIHandler.NewSUIMainBakPos[1] +
                UIHandler.NewSUIMainBakPos[3] - 15 - height);
        buttonListChangeName_res[2][0] = Command_Res[13][0];
        buttonListChangeName_size[2][0][0] = (short) width;
        buttonListChangeName_size[2][0][1] = (short) height;
        ChangeNameIdx = 0;
    }

    static int ChangeNameIdx = 0;


    static String[] General_Names;
    static int General_Levels[];
    static short General_ICON_HEAD = 2126;

    public static long[] General_IDs;
    static int[][] General_Attribute;
    static byte General_Property;
    static int General_status;
    static String[] General_Types;
    static short[] general_Heads;
    static int SoldierType;

    static void initGeneralData(byte type) {
        // initGeneral reads this to decide how many tabs to show, so set it here before
        // initGeneral runs.
        General_List_Type = type;

        if (General_List_Type == 0) {
            General_IDs = General.getFiefGenerals(fiefId, 0);
            General_Property = 0;
        } else if (General_List_Type == 1) {
            General_IDs = General.getGenerals(0);
            General_Property = 0;
        } else if (General_List_Type == 2) {
            General_IDs = General.getFiefGenerals(fiefId, 1);
            General_Property = 1;
        }
        // For a type other than 0, 1 or 2, General_IDs and General_Property keep their previous
        // values. If General_IDs was never set, this length read throws NullPointerException.
        int num = General_IDs.length;
        General_Names = new String[num];
        general_Heads = new short[num];
        // The columns are force, mind, leadership and growing, in that order.
        General_Attribute = new int[num][4];
        General_Types = new String[num];
        General_Levels = new int[num];
        for (int i = 0; i < num; i++) {
            // The list position is turned into a General index under the same property (1 for type
            // 2, else 0) that the getters below use.
            int index = General.getIdx(General_Property, General_IDs[i]);
            general_Heads[i] = General.getHead(General_Property, index);
            General_Names[i] = General.getName(General_Property, index);
            General_Types[i] = General.getProf(General_Property, index);
            General_Levels[i] = General.getLevel(General_Property, index);
            General_Attribute[i][0] = General.getForce(General_Property, index);
            General_Attribute[i][1] = General.getMind(General_Property, index);
            General_Attribute[i][2] = General.getLeadership(General_Property, index);
            General_Attribute[i][3] = General.getGrowing(General_Property, index);
        }
    }

    static String[] Commandlist_Name = {"general_commmandlist_popup", "General_SURE_CANCEL", "General_AdvanceOneLoyal"};
    static byte General_List_Type = 0;

    // type 0: 按武将状态列出命令；其他: 只列出两个命令
    static void initGeneralPopup(int type) {
        // This replaces the value set at class load, and every later use of GAP_Y sees it. Integer
        // division gives 3 on a 320 px screen, 2 on 480 px, and 0 above 960 px.
        GAP_Y = 960 / SCREEN_H;
        int btnH = UtilAPI.getButtonHeight(7);
        int listH;
        if (type == 0) {
            // Room for five rows. With GAP_Y 3 and btnH 20 this gives (3 + 20 + 5) * 5 = 140.
            listH = (GAP_Y + btnH + 5) * 5;
        } else {
            // Commands 20 and 4 are rebuilt at GAP_X * 2 + 50 wide, which is listW minus its 10 px
            // margin.
            Command.destroy(Command_Name[20]);
            Command.destroy(Command_Name[4]);
            Command.newCmd(Command_Name[20], 7, Command_Res[20][0], Command_Res[20][1], "", GAP_X * 2 + 50);
            Command.newCmd(Command_Name[4], 7, Command_Res[4][0], Command_Res[4][1], "", GAP_X * 2 + 50);
            listH = (GAP_Y + btnH + 5) * 2;
        }
        int listW = GAP_X * 2 + 50 + 10;
        CommandList.destroy(Commandlist_Name[0], false);
        // Commands are added only when newCmdList returns 0.
        if (CommandList.newCmdList(Commandlist_Name[0], (SCREEN_W - listW) / 2, (SCREEN_H - listH) / 2, listW, listH) == 0) {
            if (type == 0) {
                // This reads General_IDs[generalIdx], so initGeneralData must have filled
                // General_IDs first and generalIdx must be inside it.
                int index = General.getIdx(General_Property, General_IDs[generalIdx]);
                General_status = General.getStatus(General_Property, index);
                SoldierType = Army.getSoldierType(General.getArmys(General_Property, index));
                int soldierNum = Fief.getSoldierNumBySoldierType(fiefIdx, SoldierType);
                // Entries are added in this order. Status 2 puts Command_Name[22] first, and any
                // non-zero status gets three entries.
                if (General_status != 0) {
                    if (General_status == 2) {
                        CommandList.addCmd(Commandlist_Name[0], Command_Name[22]);
                    }
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[1]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[0]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[4]);
                } else {
                    // Command_Name[3] is listed only when the soldier type is known (>= 0) and the
                    // fief holds soldiers of that type.
                    if (SoldierType >= 0 && soldierNum > 0) {
                        CommandList.addCmd(Commandlist_Name[0], Command_Name[3]);
                    }
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[2]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[1]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[0]);
                    CommandList.addCmd(Commandlist_Name[0], Command_Name[4]);
                }
            } else {
                CommandList.addCmd(Commandlist_Name[0], Command_Name[20]);
                CommandList.addCmd(Commandlist_Name[0], Command_Name[4]);
            }
        }
    }

    ///
    static int comListPanel;
    ///
    static int CurrenPanel;

    ///
    static String FamousGenralItemList = "FamousGenralItemList";
    static int FamousGenralListIdx;
    static int ItemListIDx;
    static int[] DownPage_button;
    static int[] UpPage_button;
    static int[] PageIdx_button;
    static int[] FamousGenralListReturn_button;

    static byte GenralDrawStatus;
    static int GenralFlagFirst;
    static short[] famous_PageInfos;
    static String[] famous_Names;
    static int page;

    static void initFamousGenralList() {
        // GenralFlagFirst resets only when no names are loaded yet. The page comes from
        // famous_PageInfos[1] when it exists, else 1.
        if (famous_Names == null)
            GenralFlagFirst = 0;
        if (famous_PageInfos == null)
            page = 1;
        else
            page = famous_PageInfos[1];

        // width40 holds a type-40 button height and serves as the height of every button below.
        int width40 = UtilAPI.getButtonHeight(40);
        int width42 = UtilAPI.getButtonWidth(40);
        // Gap between four equal slots. Width 240 and buttons 50 give (240 - 200) / 3 = 13. Down
        // takes slot three, the page index is centred in slot two, and return is right aligned.
        int dis = (UIHandler.NewSUIMainBakPos[2] - width42 * 4) / 3;
        int BTnX = UIHandler.NewSUIMainBakPos[0];
        int BTnY = UIHandler.NewBtnY;

        UpPage_button = new int[]{BTnX, BTnY, width42, width40};
        DownPage_button = new int[]{BTnX + (width42 + dis) * 2, BTnY, width42, width40};
        FamousGenralListReturn_button = new int[]{BTnX + UIHandler.NewSUIMainBakPos[2] - width42, UIHandler.NewBtnY, width42, width40};
        PageIdx_button = new int[]{
                BTnX + dis + width42 + ((width42 - UIHandler.getPageDouW()) / 2),
                BTnY + (width40 - UIHandler.getPageH()) / 2, UIHandler.getPageDouW(), UIHandler.getPageH()};
        ItemList.destroy(FamousGenralItemList);
        comListPanel = BasePaint.getFontHeight() * 3;
        comListPanel = comListPanel < 60 ? 60 : comListPanel;
        ItemListIDx = 0;
        FamousGenralListIdx = 0;
        ItemList.setFocus(FamousGenralItemList, 0);
    }
}
