package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;

/**
 * Holds the arena screen state in static fields: server data filled by the Read* methods, layout
 * positions, and the current screen in status. Each Read* method reads fields in a fixed order, so
 * that order must match the sender field for field.
 */
public class ArenaManage {
public static final byte RESULT_SHOP_FAIL_NOITEM = -6;
public static final byte RESULT_SHOP_FAIL_BUYED = -5;
public static final byte RESULT_SHOP_FAIL_REFRESHDB = -4;
public static final byte RESULT_SHOP_FAIL_ADDBAG = -3;
public static final byte RESULT_SHOP_NOT_VSCOIN = -2;
public static final byte RESULT_SHOP_FAIL = -1;
public static final byte RESULT_SHOP_SUCCESS = 0;
/**
 * Different requests reuse the same result values. For example, -5 is both RESULT_SHOP_FAIL_BUYED
 * and RESULT_NOREFRESH_TIME, so a code only has meaning together with the request that produced
 * it.
 */
public static final byte RESULT_NOREFRESH_TIME = -5;
public static final byte RESULT_LIMITLEVEL = -3;
public static final byte RESULT_UNOPEN = -2;
public static final byte RESULT_ERROR = -1;
public static final byte RESULT_SUCCESS = 0;
public static final byte RESULT_ATT_NOT_GOID_ERROR = -2;
public static final byte RESULT_ATT_MAX_BUY_ERROR = -3;
public static final byte RESULT_ATT_CLEARTIME_FAIL_ERROR = -4;
public static final byte RESULT_ATT_SUCCESS = 0;
public static final byte RESULT_ATT_ERROR = -1;
public final static short status_AdjustSnum = 9;
public final static short status_GenChoose = 8;
public final static short status_BuyTimes = 7;
public final static short status_Toplist = 6;
public final static short status_Record = 5;
public final static short status_Dailybonus = 4;
public final static short status_Introduce = 3;
public final static short status_Shop = 2;
public final static short status_TeamAdjust = 1;
public final static short status_MainMenu = 0;

public final static short status_GenChangeStrategy = 11;
public final static short status_Record_detail = 12;
public final static short status_Toplistinfo = 13;
public final static short status_ShopIntroduce = 10;

public static short status = status_MainMenu;

    public final static short VS_ITEM_请求 = 1; 
    public final static short VS_ITEM_刷新 = 2;
    public final static short VS_ITEM_购买 = 3;

    static short curVStime;
    static short buyVsTimeNeed;      //再次购买所需元宝数
    static byte todayBuyVsTimes;     //今天已购买次数
    static byte buyRefreshCDTime;
    

    static long refresh_lefttime;   //CD冷却队列的剩余时间
    static long precheck_time;      //上次进行检查的时间
    static int TopList;             //当前演武排名

//战报相关
    static final byte Msg_Unread = 0;
    static final byte Msg_Isread = 1;
    public static byte[] record_winorlose;
    public static int[] record_changerange; //读入时取绝对值
    static String[] record_anemyName;
    static byte[] record_anemyLV;
    static long[] record_pretime;
    static long[] record_id;
    public static String[] record_title;
    public static long[] record_battleTime;
    static byte[] record_isread;
    static long record_prechecktime; //录入战报后的时间，战报显示时，通过时间差来实时更新文本
    static short record_unread_num;      //未读战报数
    static short record_selidx;
    static long reqRecordMsgId = -1L;

//军团相关常量
    public final static byte STRATEGY_BEST_ATT = 0;      //最优攻击
    public final static byte STRATEGY_STRONG_ATT = 1;    //最强攻击
    public final static byte STRATEGY_WEEK_ATT = 2;      //剿灭攻击
    /**
     * Indexed by the STRATEGY_ constants, so the order here must stay best, strong, weak.
     */
    public final static String [] STRATEGY_STRINGS = {SentenceExtraction.getSentenceByTitle(37, "di_最优攻击", (String[][]) null), SentenceExtraction.getSentenceByTitle(38, "di_最强攻击", (String[][]) null), SentenceExtraction.getSentenceByTitle(39, "di_剿灭攻击", (String[][]) null)};

//军团相关将领信息
    static long [] Def_TeamID;
    static short[] Def_TeamStype;
    static short[] Def_TeamSnum;
    static byte Def_TeamStrategy;

    static long [] Att_TeamID;
    static short[] Att_TeamStype;
    static short[] Att_TeamSnum;
    static byte Att_TeamStrategy;


//在GenChoose中需要用到的变量
    public final static byte CAMP_ATT = 0;
    /**
     * TeamAdjustType is compared with these values and also indexes Choose_Solid_Type, so they
     * must stay 0 and 1.
     */
    public final static byte CAMP_DEF = 1;
    static short genchooseStype = -1;
    static short genchooseSnum = 0;
    static byte genchooseStrategy = STRATEGY_BEST_ATT;
    public  static short GenChooseIdx;


//在GenChooseSnum中需要用到的变量
    public static short[] GenC_left_pos, GenC_right_pos;
    static short gc_pagenum;                //一页最多几个武将
    static short gc_totalpage, gc_curpage;
    static long[] gc_general_ids;     //所有武将
    static boolean [] gc_general_isinteam;    //该武将是否在队伍当中
    static short gc_general_selidx;
    static int h_panel, h_space;
    static short[] gcs_pos;

//演武会排行榜需要用到
    static String[] Toplist_Name, Toplist_country;
    static int[] Toplist_Level, Toplist_record;

//攻打武将需要用到的变量
    static String arenaAttackName[];
    static long arenaAttackID[];
    static short arenaAttackLV[];
    static int arenaAttackHeadIcon[];
    static int arenaAttacktop[];
    static String arenaAttSolidMsg = "";
    static byte  arenaAttCanAtt[];
    static short arenaAtt_Snum[][], arenaAtt_Stype[][];
    static byte AttackIDX = -1;

    public static final short RESULT_VS_CORPS_ERROR   = -2;
    public static final short RESULT_VS_CHAR_ERROR    = -5;
    public static final short RESULT_VS_ME_CHAR_ERROR = -6;
    public static final short RESULT_VS_CD_TIME_ERROR = -4;
    public static final short RESULT_VS_TIMES_ERROR   = -3;
    public static final short RESULT_VS_FUNCTION_ERROR= -10;
    public static final short RESULT_VS_RANK_ERROR    = -7;
    public static final short RESULT_VS_CURRANKCHANGE = -9;
    public static final short RESULT_VS_MSGERROR = -8;
    public static final short RESULT_VS_REFRESHING = -11;
    public static final byte RESULT_VS_ERROR          = -1;
    public static final byte RESULT_VS_SUCCESS        = 0;
    

    static final byte Type_Attack = 0;
    static final byte Type_Defend = 1;
    static final byte Type_Free = 2;

    static boolean IsShowAttCheck;
    static int ArenaCoin;
    static int curpage;
    static int pagenum, totalpage;
    static byte IsGainYesterday;
    static String DailyBonusInfo;
    static int YesterdayRank;


    static short [] mainpos; //主要区域位置
    static short [] UpPos;   //对自己状态的显示
    static short [] DownPos;

    static short [] upheadbgpos;     //头像背景位置
    static short [] boxbakpos;

    static int BW;
    static int BH;


    static int right_hspace;  //右界面操作元素的竖直间隔
    static int right_choosesoldH;//选择士兵区纵向长度
    static byte TeamAdjustType;
    static short[][] Choose_Solid_Type;
    static int[][] Choose_Solid_Num;


    static int DownBlockSpace;
    static int DownBlockWidth;
    static boolean IsInShowItemDetail;


//商店状态实现
    static short[] shopMainpos;
    static byte[] itemsIsBuy;
    static String[] itemName;
    static int[] itemsCoin;
    static short[] itemsId;
    static short[] itemsGrid;
    static int shopselidx = -1;
    
    
    
    private static byte STATUS_空闲 = 0;
    public static byte STATUS_主动战斗中 = 1;
    public static byte STATUS_被动战斗中 = 2;
    
    
    static boolean IsShowRefreshCheck;
    static short shopRefreshTimes;
    static short shopRefreshNeedCoin;
    

    static boolean IsShowByCDClear;
    static boolean IsShowByAddTimes;

    
    static short[] TeamAdjust_pos;
    static int TeamAdjust_box_width, TeamAdjust_box_sy, TeamAdjust_box_height;

    /**
     * Returns the battle time of the first record with this message id. Returns -1 when records
     * are not loaded or no id matches.
     */
    public static long GetArenaRecordAttTimeByMsgId(long msgId) {
        if(ArenaManage.record_id != null) {
            for(int index = 0; index < ArenaManage.record_id.length; index++) {
                if(ArenaManage.record_id[index] == msgId)
                    return record_battleTime[index];
            }
        }
        return -1;
    }

    /**
     * Same lookup as above, but returns the title, with an empty string as the fallback.
     */
    public static String GetArenaRecordMsgByMsgId(long msgId) {
        if(ArenaManage.record_id != null) {
            for(int index = 0; index < ArenaManage.record_id.length; index++) {
                if(ArenaManage.record_id[index] == msgId)
                    return record_title[index];
            }
        }
        return "";
    }


    /**
     * On the record detail screen, the camp comes from the record matching reqRecordMsgId, or -1
     * if none matches. On any other screen it uses record 0, so at least one record must be
     * loaded.
     */
    public static byte GetBattleCamp() {
        int index = 0;
        if(status == status_Record_detail) {
            for(; index < ArenaManage.record_id.length; index++) {
                if(ArenaManage.record_id[index] == reqRecordMsgId)
                    return GetCammp(ArenaManage.record_winorlose[index], ArenaManage.record_changerange[index]);
            }
            return -1;
        }
        return GetCammp(ArenaManage.record_winorlose[0], ArenaManage.record_changerange[0]);
    }

    /**
     * Derives the camp from the result byte and the absolute rank change. Result 0 gives 0 when
     * the change is zero and 1 otherwise. Result 1 gives the reverse. Any other result gives -1.
     */
    static byte GetCammp(int winorlose, int changerange) {
        byte camp = 0;
        if(winorlose == 0) {
            camp = (byte) (changerange == 0 ? 0 : 1);
        } else if(winorlose == 1) {
            camp = (byte) (changerange == 0 ? 1 : 0);
        } else camp = -1;

        return camp;
    }

    public static String GetPreTime(long systime) {
        // Converts milliseconds to whole seconds, truncating. Example: a 7,500,000 ms gap gives
        // 7500 s, which lands in the hour branch as 2.
        long titles = (record_prechecktime - systime) / 1000;
        long time = 0;
        String predata = "";
        // A month counts as 30 days. A negative gap fails every test and ends in the seconds
        // branch.
        if(titles >= 30 * 24 * 3600) {
            time = titles / (30 * 24 * 3600);
            predata += SentenceExtraction.getSentenceByTitle(2676,"re_时间月前", new String[][]{{"时间", time + ""}});
        } else if(titles >= 24 * 3600) {
            time = titles / (24 * 3600);
            predata += SentenceExtraction.getSentenceByTitle(2677,"re_时间天前", new String[][]{{"时间", time + ""}});
        } else if(titles >= 3600) {
            time = titles / 3600;
            predata += SentenceExtraction.getSentenceByTitle(2678,"re_时间小时前", new String[][]{{"时间", time + ""}});
        } else if(titles >= 60) {
            time = titles / 60;
            predata += SentenceExtraction.getSentenceByTitle(2679,"re_时间分钟前", new String[][]{{"时间", time + ""}});
        } else {
            time = titles;
            predata += SentenceExtraction.getSentenceByTitle(2680,"re_时间秒前", new String[][]{{"时间", time + ""}});
        }

        return predata;
    }



    public static short GetUnreadNum() {
        return record_unread_num;
    }




//三个攻打数据
static public void ReadArena3Att(String nomefile) {

            // The count is one signed byte, so there are at most 127 opponents. A negative count
            // makes the array allocations throw.
            byte arenaAttack_count = BaseIO.readByte(nomefile);
            arenaAttackID       = new long[arenaAttack_count];
            arenaAttackLV       = new short[arenaAttack_count];
            arenaAttackHeadIcon = new int[arenaAttack_count];
            arenaAttacktop      = new int[arenaAttack_count];
            arenaAttackName     = new String[arenaAttack_count];
            arenaAttCanAtt      = new byte[arenaAttack_count];
            arenaAtt_Stype      = new short[arenaAttack_count][];
            arenaAtt_Snum       = new short[arenaAttack_count][];
            for (int i = 0; i < arenaAttack_count; i++) {

                arenaAttackID[i] = BaseIO.readLong(nomefile);
                arenaAttackLV[i] = BaseIO.readShort(nomefile);
                arenaAttackHeadIcon[i] = BaseIO.readInt(nomefile);
                arenaAttacktop[i] = BaseIO.readInt(nomefile);
                arenaAttackName[i] = BaseIO.readUTF(nomefile);
                arenaAttCanAtt[i] = BaseIO.readByte(nomefile);
                // Each opponent has its own list of soldier type and count pairs, with the type
                // read first.
                byte team_count = BaseIO.readByte(nomefile);
                arenaAtt_Stype[i] = new short[team_count];
                arenaAtt_Snum[i] = new short[team_count];
                if(team_count > 0) {
                    for(int j = 0; j < team_count; j++) {
                        arenaAtt_Stype[i][j] = BaseIO.readShort(nomefile);
                        arenaAtt_Snum[i][j] = BaseIO.readShort(nomefile);
                    }
                }
            }

}

static short[] itemIconId;
static byte[] itemquality;
static String[] itemInfo;
static byte[] itemsType;

static public void ReadArenaMainMsg(String nomefile) {

    int rank = BaseIO.readInt(nomefile);
        TopList = rank;

        curVStime = BaseIO.readShort(nomefile);
        buyVsTimeNeed = BaseIO.readShort(nomefile);
        
        todayBuyVsTimes = BaseIO.readByte(nomefile);
        buyRefreshCDTime = BaseIO.readByte(nomefile); //刷新CD的时间
        refresh_lefttime = BaseIO.readLong(nomefile); //刷新冷却读取
        // Recorded right after the cooldown is read, so RefreshMainMenuAttTimeCD measures elapsed
        // time from the moment the value arrived.
        precheck_time = PageMain.getCurTime();

    byte battle_recordNum = BaseIO.readByte(nomefile);
    record_winorlose = new byte[battle_recordNum];
    record_changerange = new int[battle_recordNum];
    record_anemyName   = new String[battle_recordNum];
    record_anemyLV     = new byte[battle_recordNum];
    record_pretime     = new long[battle_recordNum];
    record_id       = new long[battle_recordNum];
    record_title    = new String[battle_recordNum];
    record_battleTime    = new long[battle_recordNum];
    record_isread    = new byte[battle_recordNum];
    for(int i = 0; i < battle_recordNum; i++) {
        record_winorlose[i]           = BaseIO.readByte(nomefile); 
        record_changerange[i]         = BaseIO.readInt(nomefile);
        // Stored as an absolute value; GetCammp only tests it against zero. Integer.MIN_VALUE
        // stays negative because its negation overflows.
        if(record_changerange[i] < 0)  record_changerange[i] = - record_changerange[i];   //这里默认化为正值
        record_anemyName[i]           = BaseIO.readUTF(nomefile);
        record_anemyLV[i]             = BaseIO.readByte(nomefile);
        record_pretime[i]             = BaseIO.readLong(nomefile);
        record_id[i]                  = BaseIO.readLong(nomefile);
        record_title[i]     = BaseIO.readUTF(nomefile);
        record_battleTime[i]     = BaseIO.readLong(nomefile);
        record_isread[i]     = BaseIO.readByte(nomefile);
    }
    // Reference time for GetPreTime, set once all records are read.
    record_prechecktime = PageMain.getCurTime();
}



//军团相关
static public void ReadArenaTeam(String nomefile) {

    // Reads the defence list, then the attack list, then both strategies. Each list entry is an
    // id, a soldier type and a soldier count.
    byte Def_Team_num =  BaseIO.readByte(nomefile);
    Def_TeamID = new long[Def_Team_num];
    Def_TeamStype = new short[Def_Team_num];
    Def_TeamSnum = new short[Def_Team_num];
    for(int i = 0; i < Def_Team_num; i++) {
        Def_TeamID[i] = BaseIO.readLong(nomefile);
        Def_TeamStype[i] = BaseIO.readShort(nomefile);
        Def_TeamSnum[i] = BaseIO.readShort(nomefile);
    }

    byte Att_Team_num =  BaseIO.readByte(nomefile);
    Att_TeamID                  = new long[Att_Team_num];
    Att_TeamStype               = new short[Att_Team_num];
    Att_TeamSnum                = new short[Att_Team_num];
    for(int i = 0; i < Att_Team_num; i++) {
        Att_TeamID[i] = BaseIO.readLong(nomefile);
        Att_TeamStype[i] = BaseIO.readShort(nomefile);
        Att_TeamSnum[i] = BaseIO.readShort(nomefile);
    }

    Def_TeamStrategy = BaseIO.readByte(nomefile);
    Att_TeamStrategy = BaseIO.readByte(nomefile);
    // Only values of 3 or more are reset to best attack; a negative byte is kept unchanged.
    if(Def_TeamStrategy >= STRATEGY_STRINGS.length) Def_TeamStrategy = 0;
    if(Att_TeamStrategy >= STRATEGY_STRINGS.length) Att_TeamStrategy = 0;

}

//在SnumGen中需要用到的变量
static int solid_drawsx, solid_pagenum, solid_totalpage, solid_curpage;
static int solid_widthspace;

/**
 * Rebuilds the general buttons for the current page and picks the selected general, then refreshes
 * the soldier panel.
 */
public static void RefreshGenChooseGenList() {


    // Splits the free height into gc_pagenum + 1 equal gaps. Example: height 400, page bar 20,
    // panels 50 high, 6 per page gives (400 - 5 - 20 - 300) / 7 = 10.
    h_space = ((GenC_left_pos[3] - 5 - UIHandler.getPageH()) - h_panel * gc_pagenum) / (gc_pagenum + 1);

    // Destroyed first so that buttons from a longer previous page do not remain.
    CommandList.destroy("GenChooseGens", true);
    gc_general_selidx = 0;
    if(gc_general_ids != null && gc_general_ids.length > 0) {
        if(CommandList.newCmdGroup("GenChooseGens") == 0) {
            for(int i = 0; i < gc_pagenum; i++) {
                // The last page can be short, so buttons stop at the end of the list.
                if(gc_pagenum * gc_curpage + i >= gc_general_ids.length)
                    break;
                Command.newCmd("GenChooseGens" + i, GenC_left_pos[2] - 10, h_panel);
                CommandList.addGroupCmd("GenChooseGens", "GenChooseGens" + i, GenC_left_pos[0] + 5, GenC_left_pos[1] + h_space + (h_space + h_panel) * i);
            }
        }
        long[] genids = null;
        // The team to compare against depends on which camp is being adjusted.
        if(TeamAdjustType == CAMP_DEF)
            genids = Def_TeamID;
        else if(TeamAdjustType == CAMP_ATT)
            genids = Att_TeamID;
        
        int size = gc_general_ids.length;
        gc_general_isinteam = new boolean[size];
        for(int i = 0; i < size; i++) {
            for(int j = 0; j < genids.length; j++) {
                if(gc_general_ids[i] == genids[j]) {
                    gc_general_isinteam[i] = true;
                    break;
                }
            }
            if(!gc_general_isinteam[i])
                gc_general_isinteam[i] = false;
        }

        int genIndex = -1;
        // First choice is the general at GenChooseIdx in the team, located in the full list.
        if(genids != null && genids.length > 0 && GenChooseIdx < genids.length) {
            long genid = genids[GenChooseIdx];
            size = gc_general_ids.length;
            for(int i = 0; i < size; i++) {
                if(gc_general_ids[i] == genid) {
                    genIndex = i;
                    break;
                }
            }
        }
        // Otherwise the first general not yet in the team is selected. If every general is in the
        // team, the selection stays at 0 on the current page.
        if(genIndex == -1) for(int i = 0; i < gc_general_isinteam.length; i++) {
            if(!gc_general_isinteam[i]) {
                genIndex = i;
                // Example: index 13 with 6 per page gives page 2, slot 1.
                gc_curpage = (short) (genIndex / gc_pagenum);
                gc_general_selidx = (short) (genIndex % gc_pagenum);
                break;
            }
        } else {
            gc_curpage = (short) (genIndex / gc_pagenum);
            gc_general_selidx = (short) (genIndex % gc_pagenum);
        }
    }

    // Runs even when the general list is empty.
    refreshGenSolid();
}

/**
 * Rebuilds the soldier-type buttons and the pair of page buttons beside the page indicator.
 */
public static void RefreshGenChooseSolidList() {
    
    CommandList.destroy("GenChooseRightChooseSolider", true);
    CommandList.newCmdGroup("GenChooseRightChooseSolider");
    int width = BaseRes.getResWidth(9005, 0);
    int height = BaseRes.getResHeight(9005, 0);
    solid_drawsx = GenC_right_pos[0] + (GenC_right_pos[2] - BaseRes.getResWidth(9008, 0)) / 2 + 10 + 5 + BaseRes.getResWidth(8998, 0);
    int leftspace_total = BaseRes.getResWidth(9008, 0) - 10 - 5 - BaseRes.getResWidth(8998, 0);
    // Counts how many icons fit, each with a 5 px gap. Example: 300 px of free width and 40 px
    // icons give 300 / 45 = 6. The free width must be at least one icon plus 5 px, or the
    // divisions below throw.
    solid_pagenum = leftspace_total / (BaseRes.getResWidth(9005, 0) + 5);
    // Shares the leftover width out as gaps: (300 - 6 * 40) / 6 = 10.
    solid_widthspace = (leftspace_total - solid_pagenum * BaseRes.getResWidth(9005, 0)) / solid_pagenum;
    solid_curpage = 0;
    // Rounds up, so 13 soldier types at 6 per page give 3 pages.
    solid_totalpage = Choose_Solid_Type[TeamAdjustType].length / solid_pagenum + (Choose_Solid_Type[TeamAdjustType].length % solid_pagenum == 0 ? 0 : 1);
    int drawsy = GenC_right_pos[1] + BaseRes.getResHeight(9005, 0) + right_hspace * 3 + BaseRes.getResHeight(9008, 0) + 10;
    for(int i = 0; i < solid_pagenum; i++) {
        Command.newCmd("GenChooseRightChooseSolider" + i, width, height);
        CommandList.addGroupCmd("GenChooseRightChooseSolider", "GenChooseRightChooseSolider" + i, solid_drawsx + (solid_widthspace + width) * i, drawsy);
    }

    CommandList.destroy("GenChooseRightChooseSoliderPageCmd", true);
    if(CommandList.newCmdGroup("GenChooseRightChooseSoliderPageCmd") == 0) {
        int pagewidth = BaseRes.getResWidth(10250, 0);
        int pageheight = BaseRes.getResHeight(10250, 0);
        int pageDanWdith = UIHandler.getPageDanW();
        int pagedrawsy = drawsy + right_choosesoldH + right_hspace;
        Command.newCmd("GenChooseRightChooseSoliderPageCmd" + "pre", pagewidth, pageheight);
        Command.newCmd("GenChooseRightChooseSoliderPageCmd" + "post", pagewidth, pageheight);
        // The previous and next buttons sit 10 px outside each edge of the centred page indicator.
        CommandList.addGroupCmd("GenChooseRightChooseSoliderPageCmd", "GenChooseRightChooseSoliderPageCmd" + "pre", GenC_right_pos[0] + (GenC_right_pos[2] - pageDanWdith) / 2 - 10 - pagewidth, pagedrawsy);
        CommandList.addGroupCmd("GenChooseRightChooseSoliderPageCmd", "GenChooseRightChooseSoliderPageCmd" + "post", GenC_right_pos[0] + (GenC_right_pos[2] + pageDanWdith) / 2 + 10, pagedrawsy);
    }
}

/**
 * Buy times, refresh and clear cooldown share one slot. The button that applies is placed there,
 * and the other two are moved above and left of the screen, out of view.
 */
public static void RefreshMainMenuAttTimeCD() {

    int buttonWidth = UtilAPI.getButtonWidth(22);
    int buttonHeight = UtilAPI.getButtonHeight(22);
    int drawsy = DownPos[1] + DownPos[3] - 5 - 5 - buttonHeight;
    // Centres the button in the fourth block of the bottom row, which has four gaps and three
    // block widths to its left.
    int drawsx = DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - buttonWidth) / 2;

//主菜单按钮的名字
    String[] buttonNames = {"Arena_Mainmenu_teamadjust", "Arena_Mainmenu_toplist", "Arena_Mainmenu_record", "Arena_Mainmenu_shop", "Arena_Mainmenu_att1", "Arena_Mainmenu_att2", "Arena_Mainmenu_att3", "Arena_Mainmenu_buytimes", "Arena_Mainmenu_refresh", "Arena_Mainmenu_introduce", "Arena_Mainmenu_dailybonus", "Arena_Mainmenu_return", "Arena_Mainmenu_refreshcd"};

    // With no attempts left, only buying more attempts is offered.
    if(curVStime > 0) {//在次数没有被完全使用的情况下
        // The cooldown is still running while the time since precheck_time is at most
        // refresh_lefttime. During that time clearing the cooldown is offered; otherwise a refresh
        // is offered.
        if(refresh_lefttime > 0 && PageMain.getCurTime() - precheck_time <= refresh_lefttime) {//冷却倒计时尚未结束

            // Indexes 7, 8 and 12 refer to positions in buttonNames, so the order of that array
            // must not change.
            CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[12], drawsx, drawsy);
            CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[7], -buttonWidth - 10, -buttonHeight - 10);
            CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[8], -buttonWidth - 10, -buttonHeight - 10);
        } else {//没有冷却倒计时或已结束

            CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[8], drawsx, drawsy);
            CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[7], -buttonWidth - 10, -buttonHeight - 10);
            CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[12], -buttonWidth - 10, -buttonHeight - 10);
        }
    } else {
        CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[7], drawsx, drawsy);
        CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[8], -buttonWidth - 10, -buttonHeight - 10);
        CommandList.setGroupCmdPos("Arena_Mainmenu", buttonNames[12], -buttonWidth - 10, -buttonHeight - 10);
    }

}

}
