package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * General-management screen: skill book list, the tabs for adding soldiers, attributes,
 * equipment, skills and state, and the famous-general requests and their results.
 */
public class GeneralManage{
    //武将信息//
    public static long[] General_IDs;  //武将ID
    static byte General_Property;      //0 自己的 1 城内的 2 在野武将
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();
    static long Fief1;            //武将所在领地id
    static String FiefName1;      //武将所在领地名称
    static int fiefIdx;          //领地Idx
    
    static long BeLongFiefId;
    static String BelongFiefName;

    //武将归属//
    static long BelongCityId;                //武将所在城池id
    static String BelongCityName;          //武将所在城池名字
    static byte BelongCityType;            //武将所在城池类别
    static short BelongCityCoorX;            //武将所在城池坐标x
    static short BelongCityCoorY;            //武将所在城池坐标y
    
    public static short[] SKILL_IDS;//技能列表
    /**
     * Gaps scale with the screen: 3 px per 240 of width and 3 px per 320 of height. A 480-wide
     * screen gives GAP_X 6.
     */
    static int GAP_X = SCREEN_W * 3 / 240;
    static int GAP_Y = SCREEN_H * 3 / 320;
    /**
     * Button width is two gaps plus 40, so 46 on a 240-wide screen.
     */
    static int BOX_W = 0, BOX1_H = 0, BH = UtilAPI.getButtonHeight(8), BW = GAP_X * 2 + 40;
    public static byte skilllist_mainidx;
    static final int FONT_H = BasePaint.getFontHeight();
    public static String SKILLILLU;//技能书说明
    
    static byte General_List_Type = 0;//武将列表的类型
    static int CurSpaceType;

    public static short[] SKILLBOOK_IDS;


//武将model内的状态//
    static byte GenralDrawStatus;                      //当前所处的画面状态
//武将model内的武将ID//
    public static int generalIdx;


    static long CityId;               
    static String CityName;          
    static byte CityType;            
    static short CityCoorX;            
    static short CityCoorY;            

    //名将属性//
    static long[] ownFamousToTimes;//名将归属时间
    static short Famous_ShowDetatilNeedItemNum;
    
    static String Name, StatusInfo, GeneralBelongRole = "";


//tab1 征兵//
    static int GeneralMain_Idx = 2;
    static short[] mainTabPos = new short[4];            //底层tab菜单父容器坐标
    static short[] mainTabContentPos = new short[4];    //底层tab菜单子容器坐标

    static int SoldierType;                            //当前武将兵种类型
                                
    static long GeneralSoldierNum;                        //当前武将提兵数
    static byte AddsoldierIdx = 0;                    //当前武将提兵子画面选中对象类型


    static int button_fillup[]; //补满按钮
    static int button_relieve[]; //遣散按钮
    static int button_adjust[]; //调兵按钮

    
//tab1 属性//
    static int AttributeButtonIdx;                    //属性子画面当前选中按钮类型

    static short[][][] AttributeButtonlist_pos = new short[10][][];    //属性子画面按钮列表坐标，最多10个,第三维度的0为X坐标，1为Y坐标
    static short[][][] AttributeButtonlist_size = new short[10][][];    //属性子画面按钮列表大小，最多10个,第三维度的0为宽，1为高
    static short[][] AttributeButtonlist_res = new short[10][];    //属性子画面按钮列表图片id，最多10个
    static String attributeListName = "Itemlist_attribute";
    static int potention = 0;//可配点数
    static int[] addPoint;//3个主属性的要加的点数


    //tab1 装备//
    static short[] equip_head;
    static short[] equip_cloth;
    static short[] equip_sword;
    static short[] equip_ride;

    static byte equip_mainidx;//0 点击卸除 1 更换
    static long[] equipID;                            //装备id
    static long equipChooseGeneIds;


    public static boolean isReqGeneSkill = false;

//tab1 状态//------------------------------------------------------------------
    static String GeneralStateInfo = "generalstateinfo";
//-----------------------------------------------------------------------------
    //商品消费类型
    static int PayType;//0 元宝 1绑定元宝
    static boolean isGeneralStatsChange = false;
   
//名将//----------------------------------------------------------------
   
    static String Famous_Name;

    static byte[] Soldier_IDs;


    /**
     * Builds the add-soldier tab with three buttons placed left, centred and right-aligned on one
     * row, above the soldier list.
     */
    static void initTabAddsoldier() {
        int y = mainTabContentPos[1] + 5 + BasePaint.getFontHeight() * 2;
        button_fillup = new int[]{mainTabContentPos[0] + 5, y, GAP_Y * 2 + 40, UtilAPI.getButtonHeight(8)};

        button_relieve = new int[]{(SCREEN_W - (GAP_X * 2 + 40)) / 2, y, GAP_Y * 2 + 40, UtilAPI.getButtonHeight(8)};
        button_adjust = new int[]{mainTabContentPos[0] + mainTabContentPos[2] - 5 - (GAP_Y * 2 + 40), y, GAP_Y * 2 + 40, UtilAPI.getButtonHeight(8)};

        AddsoldierIdx = 3;

        GeneralMain_Idx = 1;

        // First pass counts the soldier types this fief holds, so the array can be sized exactly.
        // The second pass fills it in the order of Soldier.getIds(). Types with zero soldiers are
        // left out.
        int Soldiercount = 0;

        for (int i = 0; i < Soldier.getIds().length; i++) {
            if (Fief.getSoldierNumBySoldierType(fiefIdx, Soldier.getIds()[i]) > 0) {
                Soldiercount++;
            }
        }

        Soldier_IDs = new byte[Soldiercount];

        int id = 0;
        for (int i = 0; i < Soldier.getIds().length; i++) {
            if (Fief.getSoldierNumBySoldierType(fiefIdx, Soldier.getIds()[i]) > 0) {
                Soldier_IDs[id] = Soldier.getIds()[i];
                id++;
            }
        }

        ItemList.destroy("itemlist_addso");
        // The list starts below the button row, with one row per soldier type held.
        if (ItemList.newItemList("itemlist_addso", new short[]{(short) (mainTabContentPos[0] + 5), (short) (button_adjust[1] + BasePaint.getFontHeight() + UtilAPI.getButtonHeight(8)),
                    (short) (mainTabContentPos[2] - 15), (short) (mainTabContentPos[1] + mainTabContentPos[3] - 10 - (button_adjust[1] + button_adjust[3] + BasePaint.getFontHeight()))}) == 0) {
                for (int i = 0; i < Soldier_IDs.length; i++) {

                    ItemList.addItem("itemlist_addso", UtilAPI.getButtonHeight(12) - 3);
                }
        }

        int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
        SoldierType = Army.getSoldierType(General.getArmys(General_Property, idx));
        GeneralSoldierNum = Army.getSoldierNum(General.getArmys(General_Property, idx));
    }
    /**
     * Sets up the attribute tab. Slots 0, 1 and 5-9 get a single entry, slot 2 holds the
     * potential-points button, and slots 3-5 get two buttons each.
     */
    static void initTabAttribute() {
        int y = mainTabContentPos[1] + 5;
        int x = mainTabContentPos[0] + 5;
        AttributeButtonlist_pos[0] = new short[1][2];
        AttributeButtonlist_size[0] = new short[1][2];
        AttributeButtonlist_res[0] = new short[1];

        AttributeButtonlist_pos[1] = new short[1][2];
        AttributeButtonlist_size[1] = new short[1][2];
        AttributeButtonlist_res[1] = new short[1];
        // This runs before the 3..5 loop, so slot 5 is replaced there by a two-entry array.
        for (int i = 5; i < 10; i++) {
            AttributeButtonlist_pos[i] = new short[1][2];
            AttributeButtonlist_size[i] = new short[1][2];
            AttributeButtonlist_res[i] = new short[1];
        }
        y = mainTabContentPos[1] + 5;

        y = y + FONT_H * 2;
        // The button starts after the label plus the width of "100", so a three-digit value does
        // not overlap it.
        x = mainTabContentPos[0] + 5 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(405, "di_可配点数", null) + "100");
        //可配点数
        AttributeButtonlist_pos[2] = new short[1][2];
        AttributeButtonlist_size[2] = new short[1][2];
        AttributeButtonlist_res[2] = new short[1];
        AttributeButtonlist_pos[2][0][0] = (short) x;
        AttributeButtonlist_pos[2][0][1] = (short) y;
        AttributeButtonlist_size[2][0][0] = (short) (GAP_X * 2 + 40);
        AttributeButtonlist_size[2][0][1] = (short) UtilAPI.getButtonHeight(8);
        AttributeButtonlist_res[2][0] = Command_Res[5][0];

        //三个按钮
        y += UIHandler.BH + 5;
        for (int i = 3; i < 6; i++) {
            AttributeButtonlist_pos[i] = new short[2][2];
            AttributeButtonlist_size[i] = new short[2][2];
            AttributeButtonlist_res[i] = new short[2];
            for (int j = 0; j < AttributeButtonlist_pos[i].length; j++) {
                // The second button of a row sits one icon width plus 5 to the right of the first.
                AttributeButtonlist_pos[i][j][0] = (short) (x + j * (5 + BaseRes.getResWidth(2089, 0)));
                // Each attribute row is two lines of FontH+3, starting four lines down plus 3.
                // With FontH 12 the rows sit at top+63, top+93 and top+123.
                AttributeButtonlist_pos[i][j][1] = (short) (mainTabContentPos[1] + (i-3) * 2 * (UIHandler.FontH + 3) + 3 + (UIHandler.FontH + 3) * 4);
                AttributeButtonlist_size[i][j][0] = (short) BaseRes.getResWidth(2089, 0);
                AttributeButtonlist_size[i][j][1] = (short) BaseRes.getResHeight(2089, 0);
            }
        }



        // List type 2 gets two extra rows. Row 2 is twice the font height.
        int count = 10;
        if( General_List_Type == 2 ){
            count = 12;
        }

        short[] itemlist_coord = new short[]{(short) mainTabContentPos[0], (short) mainTabContentPos[1], (short) (mainTabContentPos[2]), (short) (mainTabContentPos[3] - 10)};
        ItemList.destroy(attributeListName);
        if (ItemList.newItemList(attributeListName, itemlist_coord) == 0) {
            for (int i = 0; i < count; i++) {
                if( i == 2 )
                    ItemList.addItem(attributeListName, UIHandler.FontH * 4/2);
                else
                    ItemList.addItem(attributeListName, UIHandler.FontH);
            }
        }

        AttributeButtonIdx = 0;
        // Points are reset every time the tab is opened, so unsaved allocations are dropped.
        potention = General.getPotentialPoint(General_Property, General.getIdx( General_Property, General_IDs[generalIdx] ));
        addPoint = new int[]{0, 0, 0};
    }
    /**
     * Places the four equipment slots over the backdrop image. On screens under 320 tall, the
     * backdrop height becomes the tab height minus 30 and the slots are top-aligned.
     */
    static void initTabEquip() {
        final int w = BaseRes.getResWidth(2119, 0), h = BaseRes.getResHeight(2119, 0);
        int h1 = h;
        if( SCREEN_H < 320 )
            h1 = mainTabPos[3]-30;
        final int w1 = BaseRes.getResWidth(2121, 0), h2 = BaseRes.getResHeight(2121, 0);

        final int x = (SCREEN_W - w) / 2, y = mainTabContentPos[1] + (mainTabContentPos[3] - h1) / 2;;
        int y1 = y;
        if( SCREEN_H < 320 )
            y1 = mainTabContentPos[1];

        // With w=180 and w1=40, head sits at x+60, cloth at x+36, sword at x+140 and ride at x+70.
        equip_head = new short[]{ ( short ) ( x + w / 3 ), ( short ) y1, ( short ) w1, ( short ) h2 };
        equip_cloth = new short[]{ ( short ) ( x + w / 5 ), ( short ) ( y1 + h1 / 3 ), ( short ) w1, ( short ) h2 };
        equip_sword = new short[]{ ( short ) ( x + w - w1 ), ( short ) ( y1 + h1 / 2 ), ( short ) w1, ( short ) h2 };
        equip_ride = new short[]{ ( short ) ( x + ( w - w1 ) / 2 ), ( short ) ( y1 + h1 - h2 ), ( short ) w1, ( short ) h2 };
        equip_mainidx = 0;
        // Remembered so isEquipExist checks this general even after the selection changes.
        equipChooseGeneIds = General_IDs[generalIdx];
        equipID = General.getEquip( General_IDs[generalIdx] );
        // Equipment is requested only when nothing is cached for this general.
        if( equipID == null )
            reqGeneralEquipInfo( General_IDs[generalIdx] );
    }
    /**
     * The skill request is sent at most once while isReqGeneSkill stays true. Five -1 entries
     * stand in until the reply arrives.
     */
    static void initTabSkill() {
        SKILL_IDS = General.getSkill( General_IDs[generalIdx] );  
        //技能未取得时先请求，并用空技能占位
        if( SKILL_IDS == null && isReqGeneSkill == false ){
            isReqGeneSkill = true;
            reqGeneralSkillInfo( General_IDs[generalIdx] );
            SKILL_IDS = new short[]{-1, -1, -1, -1, -1};
        }
        ItemList.destroy( "skilltab" );
        // Always five rows of height 60, whatever the length of SKILL_IDS.
        if( ItemList.newItemList( "skilltab", new short[]{( short ) mainTabContentPos[0], ( short ) mainTabContentPos[1], ( short ) ( mainTabContentPos[2] - 5 ), ( short ) mainTabContentPos[3]})==0 ){
            for( int i = 0; i < 5; i++ ){
                ItemList.addItem( "skilltab", 60 );
            }
        }
    }
    /**
     * Commands are created before the panel. List type 2 uses its own panel, 13 font lines tall.
     * Otherwise the panel is one font line plus five button heights.
     */
    static void initTabState() {
        String[] command = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
        CommandList.destroy( "Infopanel_State", true );
        Command.newCmd( command[0], 8, 2580, 2580, "增加", BW );
        Command.newCmd( command[1], 8, 2650, 2650, "提升", BW );
        Command.newCmd( command[2], 8, 2562, 2562, "加体", BW );
        Command.newCmd( command[3], 8, 2912, 2912, "召回", BW );
        Command.newCmd( command[4], 8, 2566, 2566, "开启", BW );
        Command.newCmd( command[5], 8, 2579, 2579, "延期", BW );

        resetStateCommand( 0, 0 );
        if( General_List_Type == 2 ){
            InfoPanel.destroy( "Infopanel_State" );
            InfoPanel.newInfoPanel( "Infopanel_State", new short[]{mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2],(short) ( mainTabContentPos[3] - UtilAPI.getButtonHeight( 8 ))});
            InfoPanel.setSize( "Infopanel_State", mainTabContentPos[2], BasePaint.getFontHeight() * 13);
        }else{
            InfoPanel.destroy( GeneralStateInfo );
            short[] info_coord = new short[]{mainTabContentPos[0], mainTabContentPos[1], mainTabContentPos[2],(short) ( mainTabContentPos[3] - UtilAPI.getButtonHeight( 8 ))};
            int info_w = mainTabContentPos[2];
            InfoPanel.newInfoPanel( GeneralStateInfo, info_coord);
            InfoPanel.setSize( GeneralStateInfo, info_w, UIHandler.FontH + UIHandler.BH * 5);
        }


    }
    /**
     * Looks first in the loaded or the depot equipment, chosen by RoleManager.EquimentGeneral, and
     * then on the chosen general. As a side effect, equipID is refreshed.
     */
    public static boolean isEquipExist(long id) {
        //先往背包里面找
        long[] tem;
        if( RoleManager.EquimentGeneral == 1 )
            tem = Equip.getLoadedEquip();
        else
            tem = Equip.getDepotEquip();
        if( tem != null && tem.length > 0 ){
            for( int i = 0; i < tem.length; i++ ){
                if( tem[i] == id )
                    return true;
            }
        }
        //在往身上找
        equipID = General.getEquip( equipChooseGeneIds );
        if( equipID != null && equipID.length > 0 ){
            for( int i = 0; i < equipID.length; i++ ){
                if( equipID[i] == id )
                    return true;
            }
        }
        return false;
    }
    public static boolean isGeneStatusChange() {
        return isGeneralStatsChange;
    }
    /**
     * Builds the skill-book window. The description box height comes from the wrapped text plus
     * 10.
     */
    public static void initSkillList() {
        SKILLILLU = SentenceExtraction.getSentenceByTitle( 1360, "di_说明技能书", null );
        String[] skill_cmds = new String[]{"skillbook_mall", "skillbook_return"};
        BOX_W = ( UtilAPI.ComSecondUI_W - 10 );
        BOX1_H = UtilAPI.getStringInRectHeight( SKILLILLU, BOX_W - 10 ) + 10;
        CommandList.destroy( "skillbook", true );
        Command.newCmd( skill_cmds[0], 1, 8009, 8009, "商城", BW );
        Command.newCmd( skill_cmds[1], 1, 2547, 2547, "返回", BW );
        if( CommandList.newCmdGroup( "skillbook" ) == 0 ){
            // Both commands sit on the bottom row, one left-aligned and one right-aligned.
            int y = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 5 - BH;
            CommandList.addGroupCmd( "skillbook", skill_cmds[0], UtilAPI.ComSecondUI_X + 5, y );
            CommandList.addGroupCmd( "skillbook", skill_cmds[1], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, y );
        }
        //描述
        ItemList.destroy( "skillbook" );
        // The list height leaves room for the description box, the buttons and the margins. A null
        // SKILLBOOK_IDS gives an empty list.
        if( ItemList.newItemList( "skillbook", new short[]{( short ) ( UtilAPI.ComSecondUI_X + 5 ), ( short ) ( UtilAPI.ComSecondUI_CONTENT_Y + 10 ), ( short ) ( UtilAPI.ComSecondUI_W - 15 ), ( short ) ( UtilAPI.ComSecondUI_CONTENT_H - 20 - BOX1_H - BH - 10 )}) == 0 ){
            if( SKILLBOOK_IDS != null ){
                for( int i = 0; i < SKILLBOOK_IDS.length; i++ ){
                    ItemList.addItem( "skillbook", FONT_H + 6 );
                }
            }
        }
        skilllist_mainidx = 0;
    }
    /**
     * Payload is a byte 1 and then the name, sent as packet 4722.
     */
    static void reqFamousSearch(String famousName) {
        BaseIO.openDos( "reqFamousSearch" );
        BaseIO.writeByte( "reqFamousSearch", ( byte ) 1 );
        BaseIO.writeUTF( "reqFamousSearch", famousName );
        byte[] data = BaseIO.dos2DataArray( "reqFamousSearch" );
        BaseIO.closeDos( "reqFamousSearch" );
        PacketBuffer.addSendPacket( ( short ) 4722, data );
    }
    /**
     * Payload is the same byte 1 and name as the search, sent as packet 4726.
     */
    static void reqFamousDetail(long fiefId, String famousName) {
        BaseIO.openDos( "reqFamousDetail" );
        BaseIO.writeByte( "reqFamousDetail", ( byte ) 1 );
        BaseIO.writeUTF( "reqFamousDetail", famousName );
        byte[] data = BaseIO.dos2DataArray( "reqFamousDetail" );
        BaseIO.closeDos( "reqFamousDetail" );
        PacketBuffer.addSendPacket( ( short ) 4726, data );
    }
    /**
     * Parses the famous-general detail reply. Every field is read in a fixed order, so a read can
     * only be moved together with the matching server layout.
     */
    public static void reqFamousDetailResult(String answerString) {
        // Cleared on every reply, whatever the outcome.
        UtilAPI.isTip = false;

        byte isExist = BaseIO.readByte( answerString );
        //不存在
        if( isExist == 1 ){
            String str = SentenceExtraction.getSentenceByTitle( 1350, "di_提示查将不在", null );
            UtilAPI.initColorArrayFontTip( str, 1 );
        }else{
            // These locals shadow the static fields of the same names, which is why the stores
            // below use the class-qualified names.
            String Name, StatusInfo, GeneralBelongName;
            byte CurSpaceType;

            Name = BaseIO.readUTF( answerString );
            BeLongFiefId = BaseIO.readLong( answerString );
            // A fief id of -1 means the fief and city block is absent from the reply.
            if( BeLongFiefId != -1 ){
                String FiefName = BaseIO.readUTF( answerString );
                long BelongCityId = BaseIO.readLong( answerString );
                String BelongCityName = BaseIO.readUTF( answerString );
                byte BelongCityType = BaseIO.readByte( answerString );
                short BelongCityCoorX = BaseIO.readShort( answerString );
                short BelongCityCoorY = BaseIO.readShort( answerString );

                BelongFiefName = FiefName;
                GeneralManage.BelongCityId = BelongCityId;
                GeneralManage.BelongCityName = BelongCityName;
                GeneralManage.BelongCityType = BelongCityType;
                GeneralManage.BelongCityCoorX = BelongCityCoorX;
                GeneralManage.BelongCityCoorY = BelongCityCoorY;
            }

            StatusInfo = BaseIO.readUTF( answerString );
            GeneralBelongName = BaseIO.readUTF( answerString );
            CurSpaceType = BaseIO.readByte( answerString );

            // Each space type has its own trailing block. Type 1 adds a fief before the city, and
            // type 2 has no city type byte. Any other value reads nothing more.
            if( CurSpaceType == 0 ){
                long CityId = BaseIO.readLong( answerString );
                String CityName = BaseIO.readUTF( answerString );
                byte CityType = BaseIO.readByte( answerString );
                short CityCoorX = BaseIO.readShort( answerString );
                short CityCoorY = BaseIO.readShort( answerString );

                GeneralManage.CityId = CityId;
                GeneralManage.CityName = CityName;
                GeneralManage.CityType = CityType;
                GeneralManage.CityCoorX = CityCoorX;
                GeneralManage.CityCoorY = CityCoorY;
            }
            else if( CurSpaceType == 1 ){
                long FiefId = BaseIO.readLong( answerString );
                String FiefName = BaseIO.readUTF( answerString );
                long CityId = BaseIO.readLong( answerString );
                String CityName = BaseIO.readUTF( answerString );
                byte CityType = BaseIO.readByte( answerString );
                short CityCoorX = BaseIO.readShort( answerString );
                short CityCoorY = BaseIO.readShort( answerString );

                GeneralManage.CityId = CityId;
                GeneralManage.CityName = CityName;
                GeneralManage.CityType = CityType;
                GeneralManage.CityCoorX = CityCoorX;
                GeneralManage.CityCoorY = CityCoorY;

                GeneralManage.Fief1 = FiefId;
                GeneralManage.FiefName1 = FiefName;
            }else if( CurSpaceType == 2 ){
                long CityId = BaseIO.readLong( answerString );
                String CityName = BaseIO.readUTF( answerString );
                short CityCoorX = BaseIO.readShort( answerString );
                short CityCoorY = BaseIO.readShort( answerString );

                GeneralManage.CityId = CityId;
                GeneralManage.CityName = CityName;
                GeneralManage.CityCoorX = CityCoorX;
                GeneralManage.CityCoorY = CityCoorY;
            }

            // The shared fields are stored only after every read has succeeded, and then the
            // detail screen is shown.
            GeneralManage.Name = Name;
            GeneralManage.StatusInfo = StatusInfo;
            GeneralManage.GeneralBelongRole = GeneralBelongName;
            GeneralManage.CurSpaceType = CurSpaceType;

            //画图
            GeneralManage.GenralDrawStatus = 42;
        }
    }
    /**
     * Result of a famous-general purchase. Status 0 is success, -3 opens the exchange panel, and
     * -1, -2 and -4 only clear the tip. Any other value shows the generic error.
     */
    public static void reqFamousBuyResult(String answerString) {
        UtilAPI.isTip = false;

        byte isSucces = BaseIO.readByte( answerString );
        String str = BaseIO.readUTF( answerString );

        // On success the reply carries depot data and then the owned-famous data, so these two
        // reads must stay in this order.
        if( isSucces == 0 ){
            Depot.loadDepot( answerString );
            flushOwnFamous( answerString );
            // Only pay types 1 and 0 open a result panel, each with its own draw status and icon.
            // Any other value leaves the screen unchanged.
            if( GeneralManage.PayType == 1 ){
                GeneralManage.GenralDrawStatus = 46;
                RoleManager.initComPanel( str, ( short ) 3134, null, null, ( short ) 8895, true );
            }else if( GeneralManage.PayType == 0 ){
                GeneralManage.GenralDrawStatus = 48;
                RoleManager.initComPanel( str, ( short ) 3134, null, null, ( short ) 319, true );
            }
        }
        else if( isSucces == -1 || isSucces == -2 ){
        }
        else if( isSucces == -3 ){
            GeneralManage.GenralDrawStatus = 32;
            // The exchange panel needs the famous name and the required item count, both kept from
            // the detail screen.
            String info = SentenceExtraction.getSentenceByTitle( 1321, "re_交换画册", new String[][]{{ "名将", GeneralManage.Famous_Name },{"数量", "" + GeneralManage.Famous_ShowDetatilNeedItemNum }});
            RoleManager.initComPanel( info, ( short ) 3135, null, null, ( short ) 918, false );
        }
        else if( isSucces == -4 ){
        }
        else{
            String info = SentenceExtraction.getSentenceByTitle( 314, "di_提示其他错误", null );
            UtilAPI.initComTip( info );
        }
    }
    /**
     * The space type is written as one byte, so values outside -128..127 wrap.
     */
    static void reqFamousBuy(String FamousName, int CurSpaceType) {
        BaseIO.openDos( "reqFamousBuy" );
        BaseIO.writeByte( "reqFamousBuy", ( byte ) 1 );
        BaseIO.writeUTF( "reqFamousBuy", FamousName );
        BaseIO.writeByte( "reqFamousBuy", ( byte ) CurSpaceType );
        byte[] data = BaseIO.dos2DataArray( "reqFamousBuy" );
        BaseIO.closeDos( "reqFamousBuy" );
        PacketBuffer.addSendPacket( ( short ) 4724, data );
    }
    /**
     * True when no expiry times are held or when any expiry time has been reached. An empty array
     * gives false.
     */
    static boolean isNeedReqUpdate() {
        long nowTime = PageMain.getCurTime();
        if( ownFamousToTimes != null ){
            for( int i = 0; i < ownFamousToTimes.length; i++ ){
                if( nowTime >= ownFamousToTimes[i] )
                    return true;
            }
        }else 
            return true;
        return false;
    }


}
