/*
 * Runs the arena feature: it builds request packets, parses server replies into static arrays,
 * lays out command buttons and item lists, and draws and steps whichever screen the status field
 * selects. The Req* methods send packets, and the matching Resp* methods read a result code and
 * then call the Read* helpers. Each Resp* method may then switch status and call an init or
 * Refresh method, so the next draw shows the new data. init() must run before the other init and
 * draw methods, because it computes boxbakpos, mainpos and the button sizes that every later
 * layout builds on. Each run* method returns 0 to leave its screen, and run() then sets status
 * back to the screen the user came from.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import scriptAPI.baseAPI.BasePaint;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.gameHD.comUI.ItemList;
import valneRen.game.MessageManage;
import valneRen.data.Equip;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.Soldier;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.RollField;
import valneRen.game.LoginNew;
import valneRen.game.CountryPanel;

/**
 * Holds the arena screen state in static fields: server data filled by the Read* methods, layout
 * positions, and the current screen in status. Each Read* method reads fields in a fixed order, so
 * that order must match the sender field for field.
 */
// Arena screens: the main menu and its command buttons, the record and toplist lists,
// the team adjustment buttons, and the request and response handling for arena packets.
// 竞技
/**
 * 演武菜单功能的解析
 */
// Arena screens: team adjustment, general and troop selection, top list, and the main arena state machine.
public class ArenaManage {
/**
 * Result codes for shop replies. RespArenaShopInfo compares its answer byte against the same
 * values written as literals, and it also handles -7, which has no constant here.
 */
public static final byte RESULT_SHOP_FAIL_NOITEM = -6;
public static final byte RESULT_SHOP_FAIL_BUYED = -5;
public static final byte RESULT_SHOP_FAIL_REFRESHDB = -4;
public static final byte RESULT_SHOP_FAIL_ADDBAG = -3;
public static final byte RESULT_SHOP_NOT_VSCOIN = -2;
public static final byte RESULT_SHOP_FAIL = -1;
public static final byte RESULT_SHOP_SUCCESS = 0;
/**
 * Result codes for the main arena reply. RespArenaMainMsg tests the same values as literals; -3 is
 * followed in the packet by the level byte it shows in the tip.
 */
public static final byte RESULT_NOREFRESH_TIME = -5;
public static final byte RESULT_LIMITLEVEL = -3;
public static final byte RESULT_UNOPEN = -2;
public static final byte RESULT_ERROR = -1;
public static final byte RESULT_SUCCESS = 0;
/**
 * Result codes for buying challenge times or clearing the cooldown. RespArenaAttTimes tests these
 * values as literals and maps each one to its own tip sentence.
 */
public static final byte RESULT_ATT_NOT_GOID_ERROR = -2;
public static final byte RESULT_ATT_MAX_BUY_ERROR = -3;
public static final byte RESULT_ATT_CLEARTIME_FAIL_ERROR = -4;
public static final byte RESULT_ATT_SUCCESS = 0;
public static final byte RESULT_ATT_ERROR = -1;
/**
 * Screen codes stored in status. run() and draw() compare status against the bare numbers, so
 * renumbering a constant here would not move the dispatch.
 */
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

/**
 * Codes 10 to 13 are overlays. Each one draws on top of another screen, and run() returns from it
 * to that screen: 10 returns to the shop (2), 11 to team adjust (1), 12 to the record list (5) and
 * 13 to the toplist (6).
 */
public final static short status_GenChangeStrategy = 11;
public final static short status_Record_detail = 12;
public final static short status_Toplistinfo = 13;
public final static short status_ShopIntroduce = 10;

	//竞技场数据
	public static short status;

    /**
     * These values match the shopIndex that callers pass to ReqArenaShopInfo and the infoFlag that
     * RespArenaShopInfo reads back. The main menu sends 1 to open the shop, runShop sends 2 to
     * refresh it, and runItemDetail sends 3 to buy an item.
     */
    public final static short VS_ITEM_请求 = 1; 
    public final static short VS_ITEM_刷新 = 2;
    public final static short VS_ITEM_购买 = 3;

    /**
     * Remaining challenge count. Attack buttons refuse to start a fight while it is 0 or below,
     * and RefreshMainMenuAttTimeCD puts the buy-times button in the shared slot in that case.
     */
    static short curVStime;
    static short buyVsTimeNeed;      //再次购买所需元宝数
    static byte todayBuyVsTimes;     //今天已购买次数
    /**
     * Gold price for clearing the cooldown. runMainMenu compares it with Player.getGold() before
     * it sends the request and shows it in the confirmation prompt.
     */
    static byte buyRefreshCDTime;
    

	/**
	 * Cooldown length in milliseconds, measured from precheck_time. The time left is
	 * refresh_lefttime - (now - precheck_time); for example, a length of 60000 read at local time
	 * 1000000 leaves 30000 ms at local time 1030000.
	 */
	static long refresh_lefttime;
	/**
	 * Local clock value taken at the moment refresh_lefttime is read. Both fields must always be
	 * set together, or the countdown would start from the wrong moment.
	 */
	static long precheck_time;
	/**
	 * The player's own rank. drawMainMenu draws it digit by digit, and it is sent as the third
	 * field of ReqArenaBattle.
	 */
	static int TopList;

//战报相关
    static final byte Msg_Unread = 0;
    /**
     * Values of record_isread entries. The code tests them as the literals 0 and 1; drawRecord
     * puts an unread badge on every entry that is 0.
     */
    static final byte Msg_Isread = 1;
    /**
     * All record_* arrays are parallel, one entry per battle record. ReadArenaMainMsg replaces
     * them all together with the same length, so an index that is valid in one array is valid in
     * all of them.
     */
    public static byte[] record_winorlose;
	// ---------------------------------------------------------------------------------------------------------------
	// 挑战记录
	public static int[] record_changerange;// 挑战的名次变化
    /**
     * Opponent name and level for each record; drawRecord joins them into a "name(level)" label.
     */
    static String[] record_anemyName;
    static byte[] record_anemyLV;
    /**
     * Timestamp of each record in milliseconds. GetPreTime turns it into an elapsed-time phrase
     * against the current clock.
     */
    static long[] record_pretime;
    /**
     * Message id of each record. runRecord sends it to open the battle detail, and the
     * GetArenaRecord*ByMsgId lookups search this array.
     */
    static long[] record_id;
    public static String[] record_title;
    public static long[] record_battleTime;
    /**
     * Read flag for each record; runRecord sets an entry to 1 when that record is opened.
     */
    static byte[] record_isread;
    static long record_prechecktime; //录入战报后的时间，战报显示时，通过时间差来实时更新文本
	/**
	 * Unread count. SetUnreadNum can set it from outside, and runRecord recounts it from
	 * record_isread after each record is opened.
	 */
	static short record_unread_num;
    /**
     * Row highlighted in the record list. RefreshRecordList resets it to 0, and runRecord sets it
     * from the item list selection.
     */
    static short record_selidx;
    /**
     * Message id of the record being viewed, or -1 when none is. initRecord and init reset it, and
     * GetBattleCamp uses it while status is 12.
     */
    static long reqRecordMsgId = -1L;

//军团相关常量
    public final static byte STRATEGY_BEST_ATT = 0;      //最优攻击
    public final static byte STRATEGY_STRONG_ATT = 1;    //最强攻击
    public final static byte STRATEGY_WEEK_ATT = 2;      //剿灭攻击
    /**
     * Built once when the class is initialized, so these labels keep whatever text the sentence
     * table gave at that moment.
     */
    public final static String [] STRATEGY_STRINGS = {SentenceExtraction.getSentenceByTitle(37, "di_最优攻击", null), SentenceExtraction.getSentenceByTitle(38, "di_最强攻击", null), SentenceExtraction.getSentenceByTitle(39, "di_剿灭攻击", null)};

    //军团相关将领信息
    static long[] Def_TeamID;
    static short[] Def_TeamStype;
	// 防守方竞技场出战将领信息标识和阵法
	static short[] Def_TeamSnum;
    /**
     * Defence strategy index into STRATEGY_STRINGS.
     */
    static byte Def_TeamStrategy;

    /**
     * Attack team arrays, with the same per-slot layout and -1 empty marker as the defence arrays.
     */
    static long[] Att_TeamID;
    static short[] Att_TeamStype;
  //攻方竞技场出战将领信息标识和阵法
	static short[] Att_TeamSnum;
    /**
     * Attack strategy index into STRATEGY_STRINGS.
     */
    static byte Att_TeamStrategy;


//在GenChoose中需要用到的变量
    public final static byte CAMP_ATT = 0;
    public final static byte CAMP_DEF = 1;
    /**
     * Troop type picked for the general in the chooser, or -1 for none. runGenChoose refuses to
     * save while it is -1.
     */
    static short genchooseStype = -1;
    /**
     * Troop count picked in the chooser. Saving is refused while it is 0.
     */
    static short genchooseSnum = 0;
    /**
     * Starting strategy for the chooser.
     */
    static byte genchooseStrategy = STRATEGY_BEST_ATT;
	/**
	 * Team slot (0 to 4) being edited in the general chooser. runTeamAdjust sets it as the slot
	 * command index divided by 2.
	 */
	public static short GenChooseIdx;


//在GenChooseSnum中需要用到的变量
    public static short[] GenC_left_pos, GenC_right_pos;
	/**
	 * Paging state of the general list. The absolute index of the selected general is gc_curpage *
	 * gc_pagenum + gc_general_selidx; for example, page 1 with 8 rows per page and row 2 gives
	 * index 10.
	 */
	static short gc_pagenum;
	static short gc_totalpage;
	static short gc_curpage;
	static long[] gc_general_ids;
    /**
     * One flag per entry of gc_general_ids, true when that general already holds a slot of the
     * current team.
     */
    static boolean [] gc_general_isinteam;    //该武将是否在队伍当中
    /**
     * Selected row within the current page, not an absolute index.
     */
    static short gc_general_selidx;
    /**
     * Row height and vertical gap of the general list. RefreshGenChooseGenList derives h_space
     * from h_panel.
     */
    static int h_panel, h_space;
    /**
     * {x, y, width, height} of the strategy popup, set by initGenChangeStrategy.
     */
    static short[] gcs_pos;

	//演武会排行榜需要用到
	static String[] Toplist_Name;

	//演武会排行榜需要用到
	static String[] Toplist_country;
	/**
	 * Toplist arrays are parallel with Toplist_Name and Toplist_country, and RespArenaToplistInfo
	 * fills all of them together.
	 */
	static int[] Toplist_Level;
    static int[] Toplist_record;

//攻打武将需要用到的变量
    static String arenaAttackName[];
    //阵形对象ID
    static long[] arenaAttackID;					//存放挑战对象ID
    /**
     * Opponent arrays share one index, and the main menu shows at most the first three entries. An
     * entry takes a button only when its id is positive.
     */
    static short arenaAttackLV[];
    static int arenaAttackHeadIcon[];
    /**
     * Rank of each opponent. ReqArenaBattle sends it as the second field.
     */
    static int arenaAttacktop[];
    /**
     * Summary of the opponent's troops that drawTeamAdjust shows in attack mode. runMainMenu
     * builds it when an attack button is pressed.
     */
    static String arenaAttSolidMsg = "";
    /**
     * Compared against STATUS_空闲: any other value blocks the attack and shows a tip.
     */
    static byte  arenaAttCanAtt[];
    /**
     * Troop type and count for each opponent slot, one inner array per opponent whose length is
     * the team_count read in ReadArena3Att.
     */
    static short arenaAtt_Snum[][], arenaAtt_Stype[][];
	/**
	 * Index of the chosen opponent. It stays -1 until an attack button is pressed, and
	 * runTeamAdjust later indexes arenaAttackID and arenaAttacktop with it.
	 */
	static byte AttackIDX = -1;

    /**
     * Battle reply codes. RespArenaBattle tests them as literals; 0, -7, -8 and -9 carry fresh
     * main data in the rest of the packet.
     */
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

	// 是否显示攻方阵型
	static boolean IsShowAttCheck;
    /**
     * Arena coin balance. It is shown in the shop and the item detail, and runShop checks it
     * against shopRefreshNeedCoin before a refresh.
     */
    static int ArenaCoin;
    // 竞技排行榜ui
    static int curpage;								//当前页码
     /**
      * Toplist paging. initToplist fixes pagenum at 10, and the item list holds only the rows of
      * the current page.
      */
     static int pagenum;
     static int totalpage;
    /**
     * 0 means yesterday's bonus has not been claimed. Together with YesterdayRank it decides
     * whether the bonus sprite shows and whether command 10 opens the claim prompt.
     */
    static byte IsGainYesterday;
    static String DailyBonusInfo;
    /**
     * Rank from yesterday. 0 makes command 10 show the no-rank tip.
     */
    static int YesterdayRank;


     /**
      * {x, y, width, height} of the main content area, set by init().
      */
     static short[] mainpos;
    /**
     * UpPos and DownPos split mainpos into the defence summary strip and the block area below it,
     * each stored as {x, y, width, height}.
     */
    static short [] UpPos;   //对自己状态的显示
    static short [] DownPos;

	/**
	 * upheadbgpos frames the five defence heads, and boxbakpos is the outer window returned by
	 * UIHandler.NewUIMainBak.
	 */
	static short[] upheadbgpos;
	static short[] boxbakpos;

	/**
	 * Width and height of button type 17. Bottom-row buttons and several offsets depend on them,
	 * so init() must set them first.
	 */
	static int BH, BW;


	/**
	 * right_hspace is the vertical gap and right_choosesoldH the height of the troop slot strip on
	 * the chooser's right panel.
	 */
	static int right_hspace;
	static int right_choosesoldH;
    /**
     * Camp being edited, 0 for attack and 1 for defence. It chooses the team arrays and the row of
     * Choose_Solid_Type.
     */
    static byte TeamAdjustType;
	// 选择兵所带的 兵种和兵数
	static short[][] Choose_Solid_Type;
    /**
     * Two rows of available troops, indexed by TeamAdjustType, each holding types with their
     * counts. RespArenaSolidInfo sorts each row by type, largest first, and keeps counts aligned.
     */
    static int[][] Choose_Solid_Num;


    /**
     * Gap and width of the four blocks in DownPos: five gaps surround four blocks. For example, a
     * width of 450 gives (450 - 50) / 4 = 100 per block.
     */
    static int DownBlockSpace;
    static int DownBlockWidth;
    /**
     * While true, drawShop overlays the item detail and runShop hands input to runItemDetail.
     */
    static boolean IsInShowItemDetail;


//商店状态实现
    // ---------------------------------------------------------------------------------------------------------------
    // 商店
    static short[] shopMainpos;
    /**
     * Shop arrays are parallel, one entry per grid slot. drawShop and the shop commands expect
     * nine slots in row-major order.
     */
    static byte[] itemsIsBuy;
    static String[] itemName;
    static int[] itemsCoin;
    static short[] itemsId;
    static short[] itemsGrid;
    // 商店ui
    static int shopselidx = -1;
    
    
    
	/**
	 * Values compared against arenaAttCanAtt; only STATUS_空闲 lets an attack start.
	 */
	private static byte STATUS_空闲 = 0;
    public static byte STATUS_主动战斗中 = 1;
    public static byte STATUS_被动战斗中 = 2;
    
    
    /**
     * Set while the shop refresh confirmation is open, so runShop feeds input to that prompt
     * first.
     */
    static boolean IsShowRefreshCheck;
    /**
     * Refresh count left and refresh cost, read from each shop reply and shown in the refresh
     * prompt.
     */
    static short shopRefreshTimes;
    static short shopRefreshNeedCoin;
    

    /**
     * Flags for the two main-menu confirmation prompts (clearing the cooldown and buying challenge
     * times). runMainMenu checks them before any other input.
     */
    static boolean IsShowByCDClear;
    static boolean IsShowByAddTimes;

    
    /**
     * Team adjust layout: the panel rectangle plus the width, top and height of each of the five
     * slot boxes.
     */
    static short[] TeamAdjust_pos;
    /**
     * initTeamAdjust computes these from TeamAdjust_pos. In attack mode the boxes start lower and
     * are shorter, to leave room for the opponent troop line.
     */
    static int TeamAdjust_box_width;
    static int TeamAdjust_box_sy;
    static int TeamAdjust_box_height;

    /**
     * Linear search of record_id for msgId. It returns the matching battle time, or -1 when the
     * records are not loaded or no id matches.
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
     * Same search as the battle-time lookup, but it returns the record title, or an empty string
     * when nothing matches.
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
     * Works out the camp for the battle being shown. On the record detail screen it uses the
     * record whose id equals reqRecordMsgId and returns -1 if none matches. On other screens it
     * uses record 0, so at least one record must be loaded.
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
     * Maps a result and a rank change to a camp: (0, no change) gives 0, (0, change) gives 1, (1,
     * no change) gives 1, (1, change) gives 0, and any other result gives -1. Only zero versus
     * nonzero matters for changerange, which ReadArenaMainMsg has already made non-negative.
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

    /**
     * Converts elapsed milliseconds to whole seconds and picks the largest unit that fits, using
     * 30-day months and truncating division. For example, 90000 seconds is at least 86400, so it
     * gives "1" with the day sentence; 59 seconds stays in seconds.
     */
    public static String GetPreTime(long systime) {
        long titles = (PageMain.getCurTime() - systime) / 1000;
        long time = 0;
        String predata = "";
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

            // Read order for each opponent: long id, short level, int head icon, int rank, UTF
            // name, byte state, byte team count, then that many (short type, short count) pairs.
            // The counts are signed bytes, so the sender must keep them between 0 and 127, because
            // a negative size makes the array allocation throw.
            byte arenaAttack_count = BaseIO.readByte(nomefile);
            arenaAttackID       = new long[arenaAttack_count];
            arenaAttackLV       = new short[arenaAttack_count];
            arenaAttackHeadIcon = new int[arenaAttack_count];
            arenaAttacktop      = new int[arenaAttack_count];
            arenaAttackName     = new String[arenaAttack_count];
            arenaAttCanAtt      = new byte[arenaAttack_count];
            arenaAtt_Stype      = new short[arenaAttack_count][];
            arenaAtt_Snum       = new short[arenaAttack_count][];
            // Each opponent's troop arrays are sized by its own team_count, so opponents can have
            // different numbers of slots.
            for (int i = 0; i < arenaAttack_count; i++) {

                arenaAttackID[i] = BaseIO.readLong(nomefile);
                arenaAttackLV[i] = BaseIO.readShort(nomefile);
                arenaAttackHeadIcon[i] = BaseIO.readInt(nomefile);
                arenaAttacktop[i] = BaseIO.readInt(nomefile);
                arenaAttackName[i] = BaseIO.readUTF(nomefile);
                arenaAttCanAtt[i] = BaseIO.readByte(nomefile);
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

/**
 * Extra shop item fields (icon, quality, description, type), filled by RespArenaShopInfo alongside
 * the other shop arrays.
 */
static short[] itemIconId;
static byte[] itemquality;
static String[] itemInfo;
static byte[] itemsType;

/**
 * Read order: int rank, short challenge count, short buy price, byte times bought today, byte
 * cooldown clear price, long cooldown, byte record count, then each record. Any reply that calls
 * this must place those fields at this point of the packet.
 */
static public void ReadArenaMainMsg(String nomefile) {

    int rank = BaseIO.readInt(nomefile);
        TopList = rank;

        curVStime = BaseIO.readShort(nomefile);
        buyVsTimeNeed = BaseIO.readShort(nomefile);
        
        todayBuyVsTimes = BaseIO.readByte(nomefile);
        buyRefreshCDTime = BaseIO.readByte(nomefile); //刷新CD的时间
        refresh_lefttime = BaseIO.readLong(nomefile); //刷新冷却读取
        // Starts the local cooldown clock at the moment the cooldown value arrives.
        precheck_time = PageMain.getCurTime();

    // Each record reads byte result, int rank change, UTF name, byte level, long time, long id,
    // UTF title, long battle time, byte read flag, in that order.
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
        if(record_changerange[i] < 0)  record_changerange[i] = - record_changerange[i];   //这里默认化为正值
        record_anemyName[i]           = BaseIO.readUTF(nomefile);
        record_anemyLV[i]             = BaseIO.readByte(nomefile);
        record_pretime[i]             = BaseIO.readLong(nomefile);
        record_id[i]                  = BaseIO.readLong(nomefile);
        record_title[i]     = BaseIO.readUTF(nomefile);
        record_battleTime[i]     = BaseIO.readLong(nomefile);
        record_isread[i]     = BaseIO.readByte(nomefile);
    }
    // Remembers when the records arrived.
    record_prechecktime = PageMain.getCurTime();
}



//军团相关
static public void ReadArenaTeam(String nomefile) {

    // Read order: defence count and (long id, short type, short count) entries, then attack count
    // and entries of the same shape, then the defence strategy byte and the attack strategy byte.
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
    // Out-of-range strategies fall back to 0, so STRATEGY_STRINGS can always be indexed with them.
    if(Def_TeamStrategy >= STRATEGY_STRINGS.length) Def_TeamStrategy = 0;
    if(Att_TeamStrategy >= STRATEGY_STRINGS.length) Att_TeamStrategy = 0;

}

//在SnumGen中需要用到的变量
static int solid_drawsx, solid_pagenum, solid_totalpage, solid_curpage;
/**
 * Troop slot strip layout: first slot x, slots per page, page count, current page and gap between
 * slots. RefreshGenChooseSolidList fills them.
 */
static int solid_widthspace;

/**
 * Rebuilds the row buttons for the current page of generals and marks which generals already sit
 * in the team. It then moves the selection to the general in the slot being edited, or failing
 * that to the first general not in the team, and finally reloads that general's troop choice.
 * h_panel, gc_pagenum and gc_curpage must be set before the call.
 */
public static void RefreshGenChooseGenList() {


    // Spreads the space left under gc_pagenum rows over gc_pagenum + 1 gaps. For example, height
    // 400, page control 30 and 11 rows of 30 give (400 - 5 - 30 - 330) / 12 = 2.
    h_space = ((GenC_left_pos[3] - 5 - UIHandler.getPageH()) - h_panel * gc_pagenum) / (gc_pagenum + 1);

    CommandList.destroy("GenChooseGens", true);
    gc_general_selidx = 0;
    if(gc_general_ids != null && gc_general_ids.length > 0) {
        // Row commands are only added when the group is newly created, which the code detects by
        // newCmdGroup returning 0.
        if(CommandList.newCmdGroup("GenChooseGens") == 0) {
            for(int i = 0; i < gc_pagenum; i++) {
                // Stops early on a partial last page, so the row commands never run past the end
                // of the list.
                if(gc_pagenum * gc_curpage + i >= gc_general_ids.length)
                    break;
                Command.newCmd("GenChooseGens" + i, GenC_left_pos[2] - 10, h_panel);
                CommandList.addGroupCmd("GenChooseGens", "GenChooseGens" + i, GenC_left_pos[0] + 5, GenC_left_pos[1] + h_space + (h_space + h_panel) * i);
            }
        }
        // Compares against the team of the camp being edited.
        long[] genids = null;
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

        // Prefers the general already in slot GenChooseIdx. For example, with 8 rows per page, a
        // match at index 10 selects page 1, row 2.
        int genIndex = -1;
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
        // When the slot is empty, selects the first general not yet in the team. If every general
        // is in the team, the page stays as it was and the row stays 0.
        if(genIndex == -1) for(int i = 0; i < gc_general_isinteam.length; i++) {
            if(!gc_general_isinteam[i]) {
                genIndex = i;
                gc_curpage = (short) (genIndex / gc_pagenum);
                gc_general_selidx = (short) (genIndex % gc_pagenum);
                break;
            }
        } else {
            gc_curpage = (short) (genIndex / gc_pagenum);
            gc_general_selidx = (short) (genIndex % gc_pagenum);
        }
    }

    // Selection changed above, so the troop type and count shown on the right are reloaded from
    // the team arrays.
    refreshGenSolid();
}

/**
 * Lays out one page of troop slot buttons inside image 9008, after its label column, plus the
 * previous and next page arrows. Choose_Solid_Type[TeamAdjustType] must already be loaded, and the
 * strip must fit at least one slot, because solid_pagenum is used as a divisor.
 */
public static void RefreshGenChooseSolidList() {
    
    CommandList.destroy("GenChooseRightChooseSolider", true);
    CommandList.newCmdGroup("GenChooseRightChooseSolider");
    // Slot buttons take the size of the 9005 frame that drawGenChoose paints for each slot.
    int width = BaseRes.getResWidth(9005, 0);
    int height = BaseRes.getResHeight(9005, 0);
    // Starts after the label column: centred image x, plus 10 and 5 of padding, plus the label
    // width.
    solid_drawsx = GenC_right_pos[0] + (GenC_right_pos[2] - BaseRes.getResWidth(9008, 0)) / 2 + 10 + 5 + BaseRes.getResWidth(8998, 0);
    int leftspace_total = BaseRes.getResWidth(9008, 0) - 10 - 5 - BaseRes.getResWidth(8998, 0);
    // For example, 300 px of space and 60 px slots give 300 / 65 = 4 slots per page, and (300 -
    // 240) / 4 = 15 px between slots.
    solid_pagenum = leftspace_total / (BaseRes.getResWidth(9005, 0) + 5);
    solid_widthspace = (leftspace_total - solid_pagenum * BaseRes.getResWidth(9005, 0)) / solid_pagenum;
    solid_curpage = 0;
    // Rounds up, so 9 types at 4 per page give 3 pages.
    solid_totalpage = Choose_Solid_Type[TeamAdjustType].length / solid_pagenum + (Choose_Solid_Type[TeamAdjustType].length % solid_pagenum == 0 ? 0 : 1);
    // Places the slots below the header row, using the same vertical steps that drawGenChoose uses
    // for the strip.
    int drawsy = GenC_right_pos[1] + BaseRes.getResHeight(9005, 0) + right_hspace * 3 + BaseRes.getResHeight(9008, 0) + 10;
    for(int i = 0; i < solid_pagenum; i++) {
        Command.newCmd("GenChooseRightChooseSolider" + i, width, height);
        CommandList.addGroupCmd("GenChooseRightChooseSolider", "GenChooseRightChooseSolider" + i, solid_drawsx + (solid_widthspace + width) * i, drawsy);
    }

    CommandList.destroy("GenChooseRightChooseSoliderPageCmd", true);
    // The page arrows sit below the strip and around the page indicator, centred on the right
    // panel.
    if(CommandList.newCmdGroup("GenChooseRightChooseSoliderPageCmd") == 0) {
        int pagewidth = BaseRes.getResWidth(10250, 0);
        int pageheight = BaseRes.getResHeight(10250, 0);
        int pageDanWdith = UIHandler.getPageDanW();
        int pagedrawsy = drawsy + right_choosesoldH + right_hspace;
        Command.newCmd("GenChooseRightChooseSoliderPageCmd" + "pre", pagewidth, pageheight);
        Command.newCmd("GenChooseRightChooseSoliderPageCmd" + "post", pagewidth, pageheight);
        CommandList.addGroupCmd("GenChooseRightChooseSoliderPageCmd", "GenChooseRightChooseSoliderPageCmd" + "pre", GenC_right_pos[0] + (GenC_right_pos[2] - pageDanWdith) / 2 - 10 - pagewidth, pagedrawsy);
        CommandList.addGroupCmd("GenChooseRightChooseSoliderPageCmd", "GenChooseRightChooseSoliderPageCmd" + "post", GenC_right_pos[0] + (GenC_right_pos[2] + pageDanWdith) / 2 + 10, pagedrawsy);
    }
}

/**
 * The fourth block's bottom button slot is shared by three commands, and exactly one of them is
 * placed there. With challenges left and a cooldown running it shows the clear-cooldown button;
 * with challenges left and no cooldown it shows refresh; with no challenges left it shows buy
 * times. The other two are parked off screen.
 */
public static void RefreshMainMenuAttTimeCD() {

    int buttonWidth = UtilAPI.getButtonWidth(22);
    int buttonHeight = UtilAPI.getButtonHeight(22);
    // Same bottom row and fourth-block x as those that initMainmenu uses for buttons 7, 8 and 12.
    int drawsy = DownPos[1] + DownPos[3] - 5 - 5 - buttonHeight;
    int drawsx = DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - buttonWidth) / 2;

//主菜单按钮的名字
    String[] buttonNames = {"Arena_Mainmenu_teamadjust", "Arena_Mainmenu_toplist", "Arena_Mainmenu_record", "Arena_Mainmenu_shop", "Arena_Mainmenu_att1", "Arena_Mainmenu_att2", "Arena_Mainmenu_att3", "Arena_Mainmenu_buytimes", "Arena_Mainmenu_refresh", "Arena_Mainmenu_introduce", "Arena_Mainmenu_dailybonus", "Arena_Mainmenu_return", "Arena_Mainmenu_refreshcd"};

    // The indices 7, 8 and 12 used below must name the same buttons as in initMainmenu's list.
    if(curVStime > 0) {//在次数没有被完全使用的情况下
        // A cooldown is still running while the elapsed time since precheck_time has not passed
        // refresh_lefttime.
        if(refresh_lefttime > 0 && PageMain.getCurTime() - precheck_time <= refresh_lefttime) {//冷却倒计时尚未结束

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

   /**
	*放置竞技场挑战按钮
	*/
    public static void RefreshMainMenuAttackCmd() {
		// Shows an attack button under each of the first three blocks whose opponent id is
		// positive, and parks every other attack button off screen at a negative position. It then
		// updates the fourth-block button, because that slot depends on the same data.
		String[] gen_cmd = { "Arena_Mainmenu_teamadjust", "Arena_Mainmenu_toplist", "Arena_Mainmenu_record",
				 "Arena_Mainmenu_shop", "Arena_Mainmenu_att1", "Arena_Mainmenu_att2",
				"Arena_Mainmenu_att3","Arena_Mainmenu_buytimes",
				"Arena_Mainmenu_refresh","Arena_Mainmenu_introduce","Arena_Mainmenu_dailybonus",
				"Arena_Mainmenu_return","Arena_Mainmenu_refreshcd"};

		int width = UtilAPI.getButtonWidth(22);
		int height = UtilAPI.getButtonHeight(22);
		// No opponents parks all three attack buttons.
		if (arenaAttackID != null && arenaAttackID.length > 0) {			
			int num = arenaAttackID.length;
			// Only three attack buttons exist, so any opponents beyond the third get no button.
			if(num > 3){
				num = 3;
			}
		
			// 放置攻击命令
			int ty = DownPos[1] + DownPos[3] - 5 - 5 - height;
			// For example, with DownPos x 20, gap 10, block width 100 and button width 60, block 1
			// puts its button at 20 + 10 + 110 + 20 = 160.
			for (int i = 0; i < 3; i++) {
				if (i < num && arenaAttackID[i] > 0) {
					CommandList.setGroupCmdPos("Arena_Mainmenu", gen_cmd[i + 4],
							DownPos[0] + DownBlockSpace + (DownBlockSpace + DownBlockWidth) * i
							+ (DownBlockWidth - width) / 2, ty);
				} else {
					// 将按钮坐标设置在布局外
					CommandList.setGroupCmdPos("Arena_Mainmenu", gen_cmd[i + 4], -width - 10, -height - 10);
				}
			}
		} else {
			for (int i = 0; i < 3; i++) {
				// 将按钮坐标设置在布局外
				CommandList.setGroupCmdPos("Arena_Mainmenu", gen_cmd[i + 4], -width - 10, -height - 10);
			}
		}
		
		// Called last, so the shared fourth-block slot reflects the latest counts and cooldown.
		RefreshMainMenuAttTimeCD();
	}
    
   /**
	*刷新记录列表
	*/
	public static void RefreshRecordList() {
		// Rows are at least BH + 4 tall, so the detail button fits inside each row.
		int itemheight = BasePaint.getFontHeight() + 10;
		if (itemheight < BH + 4) {
			itemheight = BH + 4;
		}
		// Row count follows record_winorlose, which ReadArenaMainMsg sizes the same as every other
		// record array.
		int num = record_winorlose == null ? 0 : record_winorlose.length;
		// List area inside the second-level window: 30 px narrower for the scrollbar and 10 px
		// shorter.
		short rect[] = new short[] {
				(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10)
		};

		// Destroys and rebuilds the list and its buttons so their counts match the current
		// records.
		ItemList.destroy("ArenaManage_record_list");
		ItemList.newItemList("ArenaManage_record_list", rect);
		for (int i = 0; i < num; i++) {
			ItemList.addItem("ArenaManage_record_list", itemheight);
		}

		CommandList.destroy("ArenaManage_record_list", true);
		if (CommandList.newCmdGroup("ArenaManage_record_list") == 0) {
			int btnW = UtilAPI.getButtonWidth(2);
			int btnH = UtilAPI.getButtonHeight(2);
			for (int i = 0; i < num; i++) {
				// Without a scrollbar the buttons shift 20 px right into the space it would take.
				boolean draw_scroll = ItemList.drawScroll("ArenaManage_record_list", rect[0] + rect[2], rect[1] + 5, rect[3] - 10);
				int tx = rect[2] + (draw_scroll ? 0 : 20);

				Command.newCmd("ArenaManage_record_list" + i, 2, 2298, 2298);
				int ty = rect[1] + ItemList.getItemPos("ArenaManage_record_list", i);
				// Records with an empty title get a button parked off screen, so they cannot be
				// opened.
				if (record_title[i].equals("") == false) {
					CommandList.addGroupCmd("ArenaManage_record_list", "ArenaManage_record_list" + i,
							tx - btnW - 5 + rect[0], ty + (itemheight - btnH) / 2);
				} else {
					CommandList.addGroupCmd("ArenaManage_record_list", "ArenaManage_record_list" + i,
							-100 - btnW, 0);
				}
			}
		}

		// 重置选中物品
		record_selidx = 0;
	}
	
   /**
	*刷新阵容调整按钮
	*/
    public static void RefreshTeamAdjustCmd() {
		// Builds two commands per team slot, added in the order slot button then second button, so
		// slot i owns indices 2i and 2i + 1; runTeamAdjust and drawTeamAdjust divide by 2 to get
		// the slot. The ids array must hold at least five entries.
		long[] ids = null;
		if (TeamAdjustType == 1) {
			ids = Def_TeamID;
		} else if (TeamAdjustType == 0) {
			ids = Att_TeamID;
		}

		// 设置武将
		CommandList.destroy("ArenaManage_fiveadjust", true);
		// The group is rebuilt each call, so the buttons follow the current team contents.
		if (CommandList.newCmdGroup("ArenaManage_fiveadjust") == 0) {

			// Two stacked button rows sit at the bottom of each slot box, 15 px above the panel
			// bottom.
			int ty = TeamAdjust_pos[1] + TeamAdjust_pos[3] - 15 - UtilAPI.getButtonHeight(22) * 2 - 5;
			for (int i = 0; i < 5; i++) {
				// An empty slot gets one command covering the whole box, and its second command is
				// parked off screen.
				if(ids[i] == -1){
					Command.newCmd("ArenaManage_fiveadjust" + i, 
		    				TeamAdjust_box_width, TeamAdjust_box_height);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + i, 
		    				TeamAdjust_pos[0] + 10 + (TeamAdjust_box_width + 10) * i, 
		    				TeamAdjust_box_sy);
				    
				    Command.newCmd("ArenaManage_fiveadjust" + (i + 5), -1, -1);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + (i + 5), 
		    				-100,-100);
				}else{
				    
				    // A filled slot gets a button that opens the chooser (even index) and, below
				    // it, a button that sends the removal request (odd index).
				    Command.newCmd("ArenaManage_fiveadjust" + i, 22, 2558, 2558);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + i, 
		    				TeamAdjust_pos[0] + 10 + (TeamAdjust_box_width + 10) * i 
		    				+ (TeamAdjust_box_width - UtilAPI.getButtonWidth(22)) / 2,
		    				ty);
				    
				    Command.newCmd("ArenaManage_fiveadjust" + (i + 5), 22, 10690, 10690);
				    CommandList.addGroupCmd("ArenaManage_fiveadjust", "ArenaManage_fiveadjust" + (i + 5), 
		    				TeamAdjust_pos[0] + 10 + (TeamAdjust_box_width + 10) * i
		    				+ (TeamAdjust_box_width - UtilAPI.getButtonWidth(22)) / 2,
		    				ty + UtilAPI.getButtonHeight(22) + 5);
				}
			}
		}
	}
	
   /**
	*刷新竞技场排行列表
	*/
    public static void Refresh_Toplist(){
    	
		//===删除旧的item list
		ItemList.destroy("ArenaMange_toplist");
		
		//===创建新的item list
		short rect[] = new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + 5), 
				(short)(UIHandler.NewSUIMainBakPos[4] + 5),
				(short)(UIHandler.NewSUIMainBakPos[2] - 30),
				(short)(UIHandler.NewSUIMainBakPos[5] - 10)
		};

		// Row height is the larger of the number height and the font height, plus 10.
		int itemheight = UtilAPI.getNumH(14) + 10;
		if (itemheight < BasePaint.getFontHeight() + 10) {
			itemheight = BasePaint.getFontHeight() + 10;
		}

		// Rows are only added when newItemList returns 0.
		int num = ItemList.newItemList("ArenaMange_toplist", rect);
		if (num == 0) {
			// Adds only the current page's rows; for example, 23 entries on page 2 give 3 rows.
			// drawToplist therefore offsets its data index by curpage * pagenum.
			if (Toplist_record != null) {
				num = pagenum;
				for (int i = 0; i < num; i++) {
					if (curpage * pagenum + i >= Toplist_record.length){
						break;
					}
					ItemList.addItem("ArenaMange_toplist", itemheight);
				}
			}
		}
		
		// Rows are fixed in place, and paging is done with the page buttons instead.
		ItemList.SetUNMoveAble("ArenaMange_toplist", true);
	}
	
	/**
	 * 请求竞技场挑战令或排行榜消息,TYPE为1.请求刷新CD,2.排行榜消息,0.挑战令消息
	 */
	public static void ReqArenaAttTimes(byte type) {
		// Each request uses the same pattern: open a stream under a key, write fields, take the
		// bytes, close it and queue them with an opcode, using the same key at every step.
		// RespArenaAttTimes handles the reply for the type value sent here.
		BaseIO.openDos("ArenaAttTimes");
		BaseIO.writeByte("ArenaAttTimes", type);
		byte[] data = BaseIO.dos2DataArray("ArenaAttTimes");
		BaseIO.closeDos("ArenaAttTimes");
		PacketBuffer.addSendPacket((short) 25196, data);
	}
	
	/**
	 * 请求竞技场挑战
	 */
	public static void ReqArenaBattle(long defid,int page,int sel) {
		// Callers pass the opponent id, the opponent's rank from arenaAttacktop and the player's
		// own TopList, in that order.
		BaseIO.openDos("ArenaBattle");
		BaseIO.writeLong("ArenaBattle", defid);
		BaseIO.writeInt("ArenaBattle", page);		
		BaseIO.writeInt("ArenaBattle", sel);	
		byte[] data = BaseIO.dos2DataArray("ArenaBattle");
		BaseIO.closeDos("ArenaBattle");
		PacketBuffer.addSendPacket((short) 25198, data);
	}
	
	/**
	 * 请求领取每日竞技奖励
	 */
	public static void ReqArenaDailyBonus() {
		// The request has no body; only the opcode is sent.
		BaseIO.openDos("ArenaDailBonusMsg");
		byte[] data = BaseIO.dos2DataArray("ArenaDailBonusMsg");
		BaseIO.closeDos("ArenaDailBonusMsg");
		PacketBuffer.addSendPacket((short) 25190, data);
	}
	
	/**
	 * 请求竞技场武将配兵或者站位
	 */
	public static void ReqArenaGenChange(byte huan,byte pos,long id,short coach,short trainSoldier) {
		// Field order is camp, slot, general id, troop type, troop count. runTeamAdjust sends -1
		// for the last three to clear a slot, and runGenChoose sends the chooser's picks.
		BaseIO.openDos("ArenaGenChange");
		BaseIO.writeByte("ArenaGenChange", huan);		
		BaseIO.writeByte("ArenaGenChange", pos);
		BaseIO.writeLong("ArenaGenChange", id);
		BaseIO.writeShort("ArenaGenChange", coach);
		BaseIO.writeShort("ArenaGenChange", trainSoldier);
		byte[] data = BaseIO.dos2DataArray("ArenaGenChange");
		BaseIO.closeDos("ArenaGenChange");
		PacketBuffer.addSendPacket((short) 25194, data);

		//提示联网申请保存阵容
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2691,
				"di_提示联网保存阵容",null));
	}
	
	/**
	 * 请求竞技场主页面消息
	 */
	public static void ReqArenaMainMsg() {
		// Asks for the full arena state, which RespArenaMainMsg reads.
		BaseIO.openDos("ArenaMainMsg");
		byte[] data = BaseIO.dos2DataArray("ArenaMainMsg");
		BaseIO.closeDos("ArenaMainMsg");
		PacketBuffer.addSendPacket((short) 25184, data);
	}
	
	/**
	 * 获取竞技场商店信息
	 */
	public static void ReqArenaShopInfo(short shopIndex, byte shopurl_len) {
		// shopIndex is 1, 2 or 3 as in the VS_ITEM constants, and shopurl_len carries the grid
		// position of the item for a purchase and 0 otherwise.
		BaseIO.openDos("ArenaShopMsg");
		BaseIO.writeShort("ArenaShopMsg", shopIndex);
		BaseIO.writeByte("ArenaShopMsg", shopurl_len);
		byte[] data = BaseIO.dos2DataArray("ArenaShopMsg");
		BaseIO.closeDos("ArenaShopMsg");
		PacketBuffer.addSendPacket((short) 25188, data);
	}
	
	/**
	 * huan 0 or 1 asks for one camp's troop list and 2 for both, matching the type byte that
	 * RespArenaSolidInfo reads back.
	 */
	public static void ReqArenaSolidInfo(byte huan) {				
		BaseIO.openDos("ArenaSolidInfo");
		BaseIO.writeByte("ArenaSolidInfo", huan);
		byte[] data = BaseIO.dos2DataArray("ArenaSolidInfo");
		BaseIO.closeDos("ArenaSolidInfo");
		PacketBuffer.addSendPacket((short) 25192, data);
		
		//提示联网获取信息
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息",null));
	}
	
	/**
	 * 请求竞技场阵型战法设定
	 */
	public static void ReqArenaTeamStrategy(byte insteadCoach,byte teamBonusStraId) {
		// Sends the camp first and then the chosen strategy index; RespArenaTeamStrategy reads the
		// result.
		BaseIO.openDos("ArenaTeamStrategy");
		BaseIO.writeByte("ArenaTeamStrategy", insteadCoach);		
		BaseIO.writeByte("ArenaTeamStrategy", teamBonusStraId);		
		byte[] data = BaseIO.dos2DataArray("ArenaTeamStrategy");
		BaseIO.closeDos("ArenaTeamStrategy");
		PacketBuffer.addSendPacket((short) 25200, data);
	}

	/**
	 * 请求竞技场排行榜消息
	 */
	public static void ReqArenaToplistInfo() {
		// Asks for the ranking list, which RespArenaToplistInfo reads.
		BaseIO.openDos("ArenaTopListMsg");
		byte[] data = BaseIO.dos2DataArray("ArenaTopListMsg");
		BaseIO.closeDos("ArenaTopListMsg");
		PacketBuffer.addSendPacket((short) 25186, data);
		
		//提示联网获取信息
		UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息",null));
	}
	  
    /**
     * Reads tip type, result and the gold balance every time, then on success the fields for that
     * tip type. Type 2 carries opponents and the player's rank, type 0 the challenge counts, and
     * type 1 the counts plus the cooldown, which restarts the local countdown clock.
     */
    public static void RespArenaAttTimes(String msg){
    	// Clears the connecting tip shown while the request was pending.
    	UtilAPI.setIsTip(false);
		byte tip_type = BaseIO.readByte(msg);
		short result = BaseIO.readShort(msg);

	    //更新金钱
        Player.setGold(BaseIO.readLong(msg));		

		// Failure codes only show a tip; none of the screen data changes.
		if(result == 0) {
			if(tip_type == 2){
				// The opponent block comes before the rank int in the packet, so the read order
				// must stay this way.
				ReadArena3Att(msg);
				RefreshMainMenuAttackCmd();
				//排行榜信息
				TopList = BaseIO.readInt(msg);		
			}else if(tip_type == 0) {
				//挑战令描述信息
				curVStime = BaseIO.readShort(msg);						
				buyVsTimeNeed = BaseIO.readShort(msg);					
				todayBuyVsTimes = BaseIO.readByte(msg); 
				RefreshMainMenuAttackCmd();
			}else if(tip_type == 1){
				//刷新CD描述信息
				curVStime = BaseIO.readShort(msg);						
				buyVsTimeNeed = BaseIO.readShort(msg);					
				todayBuyVsTimes = BaseIO.readByte(msg);			
				buyRefreshCDTime = BaseIO.readByte(msg);
				refresh_lefttime = BaseIO.readLong(msg);
				// Restarts the countdown at the moment the new cooldown arrives.
				precheck_time = PageMain.getCurTime();
				RefreshMainMenuAttackCmd();
			}
	    }else if(result == -1){
	        UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",null),1);
		}else if(result == -2){//黄金不足
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2098,
				"di_黄金不足",null),1);
		}else if (result == -3) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2695, "di_超过最大购买次数", null), 1);
		} else if (result == -4) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2696, "di_提示消除冷却失败", null), 1);
		} else if (result == -5) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2697, "di_提示无需冷却", null), 1);
		} else if (result == -11) {
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
					2698, "di_提示排行榜刷新中", null), 1);
		}
    }
	
    /**
     * Reads a short result. For 0 and -8 the rest of the packet carries main data and then
     * opponents, which are reloaded without a tip. For -7 and -9 the same data follows and a tip
     * is shown as well. The read order here is main data before opponents, unlike
     * RespArenaMainMsg.
     */
    public static void RespArenaBattle(String pData){
    	UtilAPI.setIsTip(false);
		short result = BaseIO.readShort(pData);
		String tip = "";

		// After a fight or a rank change the whole main block is re-read, so the challenge counts
		// and the cooldown restart from the server values.
		if (result == 0 || result == -8) {
			ReadArenaMainMsg(pData);
			ReadArena3Att(pData);
			RefreshMainMenuAttTimeCD();
		} else if (result == -1) {
			tip = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
					null);
		} else if (result == -2) {
			tip = SentenceExtraction.getSentenceByTitle(2699, "di_竞技场阵容错误",
					null);
		} else if (result == -3) {
			tip = SentenceExtraction.getSentenceByTitle(2700, "di_挑战次数不够",
					null);
		} else if (result == -4) {
			tip = SentenceExtraction.getSentenceByTitle(2701, "di_竞技场挑战冷却中",
					null);
		} else if (result == -5) {
			tip = SentenceExtraction.getSentenceByTitle(2702, "di_挑战君主处于战斗中",
					null);
		} else if (result == -6) {
			tip = SentenceExtraction.getSentenceByTitle(2703, "di_自己处于战斗中",
					null);
		} else if (result == -7) {
			tip = SentenceExtraction.getSentenceByTitle(2704, "di_挑战君主排名变化",
					null);
			ReadArenaMainMsg(pData);
			ReadArena3Att(pData);
			RefreshMainMenuAttTimeCD();
		} else if (result == -10) {
			tip = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null);
		} else if (result == -9) {
			tip = SentenceExtraction.getSentenceByTitle(2705, "di_自己排名变化",
					null);
			ReadArenaMainMsg(pData);
			ReadArena3Att(pData);
			RefreshMainMenuAttTimeCD();
		} else if (result == -11) {
			tip = SentenceExtraction.getSentenceByTitle(2698, "di_提示排行榜刷新中",
					null);
		}

		// Only failures and rank changes set a tip; success stays silent here.
		if (tip.equals("") == false) {
			valneRen.game.UtilAPI.initColorArrayFontTip(tip, 1);
		}
    }
    
    /**
     * Reads all fields whatever the result: byte result, UTF server text, byte claimed flag, long
     * coin, int arena coin. Result 0 and any unknown code show the server text, and the other
     * codes show fixed sentences.
     */
    public static void RespArenaDailyBonus(String pData){
		byte result = BaseIO.readByte(pData);
		String tip = BaseIO.readUTF(pData);
		IsGainYesterday = BaseIO.readByte(pData); 
		long gold = BaseIO.readLong(pData);
		Role.setCoin(gold);
		ArenaCoin = BaseIO.readInt(pData);

		String sentence = null;
		if (result == 0) {
			sentence = tip;
		} else if (result == -1) {
			sentence = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
					null);
		} else if (result == -2) {
			sentence = SentenceExtraction.getSentenceByTitle(2656, "di_提示已领竞技奖励",
					null);
		} else if (result == -3) {
			sentence = SentenceExtraction.getSentenceByTitle(2657, "di_无排行不可领",
					null);
		} else if (result == -10) {
			sentence = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null);
		}else{
			sentence = tip;
		}		
		UtilAPI.initNormalTip(sentence,0);
	}
    
    /**
     * On success, reloads both teams from the packet. The slot buttons are rebuilt only if the
     * team screen is still open, because other screens lay out their own commands.
     */
    public static void RespArenaGenChange(String msg){	
    	UtilAPI.setIsTip(false);
		short result = BaseIO.readShort(msg);

		// Code -1 is silent, while the others show a coloured tip.
		if (result == 0) {
			ReadArenaTeam(msg);
			if (status == 1)
				RefreshTeamAdjustCmd();
		}else if(result == -1) {
			// 不提示
		}else if(result == -2) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2692, "di_提示武将状态异常",
					null), 1);
		}else if(result == -3) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2693, "di_提示武将配兵错误",
					null), 1);
		}else if(result == -4) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2694, "di_提示武将已配置",
					null), 1);
		}else if(result == -10) {
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(68, "di_提示未开放",null),1);
		}    	
    }

	/**
	 * Calls the no-argument destroy methods of Command and CommandList; what they clear is decided
	 * inside those classes.
	 */
	public static void destroy() {
		Command.destroy();
		CommandList.destroy();
	}

	/**
	 * Draws the main menu as a backdrop for every status except 1, 2, 8 and 10, which cover the
	 * whole window themselves. Overlays then paint on top, and tips from both UtilAPI classes are
	 * drawn last.
	 */
	public static void draw() {
		UIHandler.drawBakBufImage();
		// Statuses 9 and 11 still get the main menu underneath, then the chooser or the team
		// screen over it.
		if (status != 1 && status != 2 && status != 8 && status != 10) {
			drawMainMenu();
		}
		if (status != 0) {
			if (status == 1) {// 调整阵容
				drawTeamAdjust();
			} else if (status == 2) {// 商店
				drawShop();
			} else if (status == 3) {// 立绘

				UIHandler.drawIllu();
			} else if (status == 4) {// tips
				UtilAPI.drawComTip();
			} else if (status == 5) {// 战绩
				drawRecord();
			} else if (status == 6) {// 排行榜
				drawToplist();
			} else if (status == 7) {// 调整阵容tips
			} else if (status == 8) {// 武将选择
				drawGenChoose();
			} else if (status == 9) {// 调整国籍
				drawGenChoose();
				CountryPanel.drawAdjustBar();
			} else if (status == 10) {// 商店立绘
				drawShop();
				UIHandler.drawIllu();
			} else if (status == 11) {// 选择策略
				drawTeamAdjust();
				drawGenChangeStrategy();
			} else if (status == 12) {// 中间界面
				MessageManage.drawBattle();
			} else if (status == 13) {// 立绘
				UIHandler.drawIllu();
			}
		}
		// Both tip systems are checked, because different replies raise tips through different
		// UtilAPI classes.
		if (UtilAPI.isTip) {
			UtilAPI.drawComTip();
		}
		
		if(valneRen.game.UtilAPI.isTip()){
			valneRen.game.UtilAPI.drawComTip();
		}
	}
// 调整  策略
public static void drawGenChangeStrategy() {
	// The popup box is at gcs_pos, with icon 10201 drawn just to its left and aligned with the
	// bottom row.
	UtilAPI.drawBox(0, gcs_pos[0], gcs_pos[1], gcs_pos[2], gcs_pos[3]);
	BaseRes.drawPng(10201, gcs_pos[0] - BaseRes.getResWidth(10201, 0) - 5, gcs_pos[1] + gcs_pos[3] - (BH + BaseRes.getResHeight(10201, 0)) / 2, 0);
	CommandList.draw("ArenaGenChangeStrategy");
}


/** 竞技 - 竞技主信息回应 */
public static void RespArenaMainMsg(String s) {

	// The flag decides what follows in the packet: -3 carries a level byte, 0 carries the full
	// state, and the other codes carry nothing more.
	byte flag = BaseIO.readByte(s);
	valneRen.game.UtilAPI.setIsTip(false);
	// Clears both tip flags, because the request may have raised a connecting tip through either
	// class.
	UtilAPI.setIsTip(false);
	if (flag == -1) {
		String str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(str, 1);
		
	} else if (flag == -2) {
		String str = SentenceExtraction.getSentenceByTitle(2602, "di_暂未开放", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(str, 1);	
		
	} else if (flag == -3) {
		String level = BaseIO.readByte(s) + "";
		valneRen.game.UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2685, "re_提示竞技开放等级",new String[][] { { "等级", level } }));
		
	} else if (flag == 0) {

		// On success the packet holds team, opponents, main data, then bonus fields, in that
		// order, and the read order must match.
		ReadArenaTeam(s);
		ReadArena3Att(s);
		ReadArenaMainMsg(s);

		IsGainYesterday = BaseIO.readByte(s);// 是否领取过昨日奖励
		YesterdayRank = BaseIO.readInt(s);// int；原排名
		DailyBonusInfo = BaseIO.readUTF(s);// UTF；每日奖励信息

		// init() rebuilds the layout from the fresh data, so it must come after all the reads.
		init();
		// Saves the current page status with setTempStatus before switching to the arena page, and
		// does neither when the arena page is already showing.
		if (PageMain.getStatus() != PageMain.STATUS_ARENA) {
			PageMain.setTempStatus(PageMain.getStatus());
			PageMain.setStatus(PageMain.STATUS_ARENA);
		}

	}
}

/** 竞技 - 商店信息回应 */
public static void RespArenaShopInfo(String s) {
	// Always re-reads the whole shop, sets status to the shop and rebuilds it. The answer code
	// then only chooses which tip to show for the action in infoFlag.
	UtilAPI.setIsTip(false);
	String str = "";
	byte ans = BaseIO.readByte(s);
	short infoFlag = BaseIO.readShort(s);// 信息标志

	// The item count is read as a byte. drawShop indexes slots 0 to 8, so the server must send at
	// least nine items.
	short gridNum = BaseIO.readByte(s);// 商品数量
	ArenaCoin = BaseIO.readInt(s);// 竞技币

	shopRefreshNeedCoin = BaseIO.readShort(s);// 刷新时的竞技币
	shopRefreshTimes = BaseIO.readShort(s);// 刷新剩余次数

	// All item arrays are sized by the same count and filled in one pass, so their indexes line
	// up.
	itemsGrid = new short[gridNum];
	itemsId = new short[gridNum];
	itemsCoin = new int[gridNum];
	itemsIsBuy = new byte[gridNum];
	itemsType = new byte[gridNum];
	itemquality = new byte[gridNum];
	itemIconId = new short[gridNum];

	itemName = new String[gridNum];
	itemInfo = new String[gridNum];
	for (int i = 0; i < gridNum; i++) {
		itemsGrid[i] = BaseIO.readShort(s);
		itemsId[i] = BaseIO.readShort(s);
		itemsCoin[i] = BaseIO.readInt(s);
		itemsIsBuy[i] = BaseIO.readByte(s);
		itemsType[i] = BaseIO.readByte(s);
		itemquality[i] = BaseIO.readByte(s);
		itemIconId[i] = BaseIO.readShort(s);
		itemName[i] = BaseIO.readUTF(s);
		itemInfo[i] = BaseIO.readUTF(s);
	}

	// Opens or reopens the shop even when the action failed, so the user sees the latest stock.
	status = 2;
	initShop();

	// Purchase answers map to sentences; -4 leaves str empty, so no tip is shown for it.
	if (infoFlag == 3) {// 购买
		if (ans == 0) {
			str = SentenceExtraction.getSentenceByTitle(1703, "di_提示购买成功", null);
		}else if(ans == -1){		
			str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);		
		}else if(ans == -2){
			str = SentenceExtraction.getSentenceByTitle(2686, "di_竞技币不足", null);
		}else if(ans == -3){
			str = SentenceExtraction.getSentenceByTitle(2688, "di_提示商品添加失败", null);
		}else if(ans == -4){
			
		}else if(ans == -5){
			str = SentenceExtraction.getSentenceByTitle(2689, "di_物品已购买过", null);
		}else if(ans == -6){
			str = SentenceExtraction.getSentenceByTitle(2690, "di_没有相应道具", null);
		}else if(ans == -7){
			str = SentenceExtraction.getSentenceByTitle(2687, "di_提示扩充宝库", null);
		}
		

	} else if (infoFlag == 2) {// 刷新信息
		if (ans == 0) {
			// A refresh success uses a coloured tip directly and leaves str empty, so the normal
			// tip below is skipped.
			valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2642, "di_提示刷新成功", null), 1);
		} else if (ans == -1) {// 错误类型
			str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
		}else if (ans == -2) {
			str = SentenceExtraction.getSentenceByTitle(2686, "di_竞技币不足", null);
		}
	} else if (infoFlag == 1) {
		if (ans == -1) {
			str = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", null);
		}
	}

	if (!str.equals("")) {
		UtilAPI.initNormalTip(str, 1);
	}
}
/** 竞技 - 竞技可选武将及兵力 */
public static void RespArenaSolidInfo(String s) {
	// The outer two-row array is created once and then kept. Type 0 or 1 replaces only that camp's
	// row, and type 2 replaces both rows in order.
	UtilAPI.setIsTip(false);
	byte type = BaseIO.readByte(s);// 0、1：单组，2：两组
	if (Choose_Solid_Type == null) {
		Choose_Solid_Type = new short[2][];
		Choose_Solid_Num = new int[2][];
	}
	// Each entry is a short type followed by an int count.
	if (type == 0 || type == 1) {
		short solidNum = BaseIO.readShort(s);// 数量
		Choose_Solid_Type[type] = new short[solidNum];
		Choose_Solid_Num[type] = new int[solidNum];
		for (int i = 0; i < solidNum; i++) {
			Choose_Solid_Type[type][i] = BaseIO.readShort(s);
			Choose_Solid_Num[type][i] = BaseIO.readInt(s);
		}
	} else if (type == 2) {

		short solidNum1 = BaseIO.readShort(s);// 数量
		Choose_Solid_Type[0] = new short[solidNum1];
		Choose_Solid_Num[0] = new int[solidNum1];
		for (int i = 0; i < solidNum1; i++) {
			Choose_Solid_Type[0][i] = BaseIO.readShort(s);
			Choose_Solid_Num[0][i] = BaseIO.readInt(s);
		}

		short solidNum2 = BaseIO.readShort(s);// 数量
		Choose_Solid_Type[1] = new short[solidNum2];
		Choose_Solid_Num[1] = new int[solidNum2];
		for (int i = 0; i < solidNum2; i++) {
			Choose_Solid_Type[1][i] = BaseIO.readShort(s);
			Choose_Solid_Num[1][i] = BaseIO.readInt(s);
		}
		
	}
	
	// 类型按降序排列
	if(Choose_Solid_Type !=null){
		// This is a selection sort by type, largest first; for example, [3, 7, 5]
		// becomes [7, 5, 3]. Choose_Solid_Num is reordered with it.
		for (int i = 0; i < Choose_Solid_Type.length; i++) {
			// Rows that have not been loaded yet stay null and are skipped.
			if(Choose_Solid_Type[i]!=null){
				int  len=Choose_Solid_Type[i].length;
				short index = 0;
				for (int j = 0; j < len; j++) {
					index = Choose_Solid_Type[i][j];
					int maxPos=j;
					// Scans from the end down to j + 1 and replaces only on a strictly larger
					// type. Among equal maxima the one with the highest index therefore wins,
					// which keeps the pass stable.
					for (int h = len-1; h > j; h--) {
						if(index<Choose_Solid_Type[i][h]){
							index = Choose_Solid_Type[i][h];
							maxPos=h;
						}
					}
					
					// Swaps type and count together, so each count stays with its type.
					short swapType=Choose_Solid_Type[i][j];
					Choose_Solid_Type[i][j]=Choose_Solid_Type[i][maxPos];
					Choose_Solid_Type[i][maxPos]=swapType;
					int swapNum=Choose_Solid_Num[i][j];
					Choose_Solid_Num[i][j]=Choose_Solid_Num[i][maxPos];
					Choose_Solid_Num[i][maxPos]=swapNum;
					
				}
				
			}
		}
		
	}
}

/** 竞技 - 进攻防御策略 */
public static void RespArenaTeamStrategy(String s) {
	// Reads answer and camp, then the new strategy for that camp. The value is stored even when
	// the answer is a failure.
	UtilAPI.setIsTip(false);
	byte ans = BaseIO.readByte(s);
	byte battleType = BaseIO.readByte(s);// 0：进攻 1：防守

	if (battleType == 0) {
		Att_TeamStrategy = BaseIO.readByte(s);
	} else if (battleType == 1) {
		Def_TeamStrategy = BaseIO.readByte(s);
	}


	// Out-of-range values fall back to 0 before drawTeamAdjust uses them as indexes.
	if(Def_TeamStrategy>=STRATEGY_STRINGS.length){
		Def_TeamStrategy=0;
	}
	if(Att_TeamStrategy>=STRATEGY_STRINGS.length){
		Att_TeamStrategy=0;
	}
	
	// Answer 0 shows success and 1 shows failure; other answers show nothing.
	if (ans == 0) {
		String tips = SentenceExtraction.getSentenceByTitle(2706, "di_调整策略成功", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(tips, 1);

	} else if (ans == 1) {
		String tips = SentenceExtraction.getSentenceByTitle(2707, "di_调整策略失败", null);
		valneRen.game.UtilAPI.initColorArrayFontTip(tips, 1);
	}
}

/** 竞技 - 排行榜显示 */
public static void RespArenaToplistInfo(String s) {
	// Each entry reads int rank, UTF name, UTF country, int level. A short count is used here, so
	// up to 32767 entries can arrive.
	UtilAPI.setIsTip(false);
	short portsNum = BaseIO.readShort(s);
	Toplist_record = new int[portsNum];
	Toplist_Name = new String[portsNum];
	Toplist_country = new String[portsNum];
	Toplist_Level = new int[portsNum];
	for (int i = 0; i < portsNum; i++) {
		Toplist_record[i] = BaseIO.readInt(s);// 排行榜排名
		Toplist_Name[i] = BaseIO.readUTF(s);// 玩家昵称
		Toplist_country[i] = BaseIO.readUTF(s);
		Toplist_Level[i] = BaseIO.readInt(s);// 玩家等级
	}
	// Switches to the toplist and rebuilds its paging, because the entry count may have changed.
	status = 6;
	initToplist();
}


	/**
	 * Replaces the unread count that drawMainMenu and drawRecord use to decide on badges.
	 */
	public static void SetUnreadNum(short unread_num) {
		record_unread_num = unread_num;
	}

	/**
	 * Paints the chooser: the general list with page arrows on the left, and on the right the
	 * selected general's head and stats, the chosen troop type and count, and a paged strip of
	 * available troop types. Selection state comes from the gc_* and solid_* fields, and the
	 * command groups only give positions and highlight state.
	 */
	public static void drawGenChoose() {
		int cmdidx, py, sx, sy;
		String cmdname;
		int w, h;

		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 10659);

		UIHandler.drawSecondComBak(GenC_left_pos[0], GenC_left_pos[1], GenC_left_pos[2], GenC_left_pos[3]);
		UIHandler.drawSecondComBak(GenC_right_pos[0], GenC_right_pos[1], GenC_right_pos[2], GenC_right_pos[3]);

		CommandList.draw("GenChooseCMD");

		// A page arrow is drawn with the highlighted image only while its own command group holds
		// the selection.
		cmdname = CommandList.getSelectCmdListName();
		if (cmdname != null && cmdname.equals("GenChoosePAGE")) {
			cmdidx = CommandList.getSelectIdx();
		} else
			cmdidx = -1;

		py = CommandList.getGroupCmdPosY("GenChoosePAGE", "GenChoosePAGE" + "pre");
		BaseRes.drawPng(cmdidx == 0 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChoosePAGE", "GenChoosePAGE" + "pre"), py, 2);
		BaseRes.drawPng(cmdidx == 1 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChoosePAGE", "GenChoosePAGE" + "post"), py, 0);

		// The page indicator shows pages counted from 1.
		UIHandler.drawPageDan(GenC_left_pos[0] + GenC_left_pos[2] / 2, py, gc_curpage + 1, gc_totalpage);

		// The slot's current general is fetched so it can be marked in the list.
		long[] teamIds = null;
		if (TeamAdjustType == 1)
			teamIds = Def_TeamID;
		else if (TeamAdjustType == 0)
			teamIds = Att_TeamID;
		// GenChooseIdx must be a valid index into the camp's team array.
		long GenChooseTeamID = teamIds[GenChooseIdx];

		if (gc_general_ids != null) {
			// Name colours indexed by General.getHeroNameColor.
			int[] namecolor = { 13879753, 12765440, 13244697, 10692264, 16737792 };
			for (int i = 0; i < gc_pagenum && gc_pagenum * gc_curpage + i < gc_general_ids.length; i++) {
				int rowX = GenC_left_pos[0];
				int rowY = GenC_left_pos[1] + h_space + i * (h_space + h_panel);
				UtilAPI.drawBox(4, rowX + 5, rowY, GenC_left_pos[2] - 10, h_panel);

				// gc_curpage * gc_pagenum + i turns the row into an absolute list index.
				int idx = General.getIdx(0, gc_general_ids[gc_curpage * gc_pagenum + i]);
				BasePaint.setColor(namecolor[General.getHeroNameColor(0, idx)]);
				BasePaint.drawString(General.getName(0, idx), rowX + 8, rowY + 5, 0);// 名字
				// The slot's own general is marked with 1756, but only while its row is selected.
				// Other generals already in the team are marked with 10687.
				if (gc_general_ids[gc_pagenum * gc_curpage + i] == GenChooseTeamID) {
					if (i == gc_general_selidx)
						BaseRes.drawPng(1756, rowX + 8
								+ BasePaint.getStringWidth("\u7ea7\u7ea7\u7ea7\u7ea7\u7ea7"),
								rowY + (h_panel - BaseRes.getResHeight(1756, 0)) / 2, 0);
				} else if (gc_general_isinteam[gc_pagenum * gc_curpage + i]) {
					// Markers sit at a fixed x after the name, measured by the width of a fixed
					// sample string, so every row lines up.
					BaseRes.drawPng(10687, rowX + 8
							+ BasePaint.getStringWidth("\u7ea7\u7ea7\u7ea7\u7ea7\u7ea7"),
							rowY + (h_panel - BaseRes.getResHeight(10687, 0)) / 2, 0);
				}

				BasePaint.setColor(15191666);
				String level = General.getLevel(0, idx)
						+ SentenceExtraction.getSentenceByTitle(1586, "di_\u7ea7", null)
						+ General.getProf(0, idx);
				BasePaint.drawString(level, rowX + GenC_left_pos[2] - 8 - BasePaint.getStringWidth(level), rowY + 5,
						0);

				// The selected row gets a frame 3 px larger on each side. If its general is not in
				// the team, it also gets the 1756 marker.
				if (i == gc_general_selidx) {
					UtilAPI.drawBox(3, rowX + 2, rowY - 3, GenC_left_pos[2] - 4, h_panel + 6);
					if (!gc_general_isinteam[gc_pagenum * gc_curpage + i]) {
						BaseRes.drawPng(1756, rowX + 8
								+ BasePaint.getStringWidth("\u7ea7\u7ea7\u7ea7\u7ea7\u7ea7"),
								rowY + (h_panel - BaseRes.getResHeight(1756, 0)) / 2, 0);
					}
				}
			}
		}

		// 右边
		w = BaseRes.getResWidth(9008, 0);
		// The right panel is centred on image 9008's width, and 9005 gives the head frame size
		// used for spacing.
		h = BaseRes.getResHeight(9008, 0);
		int wl = BaseRes.getResWidth(9005, 0);
		int hl = BaseRes.getResHeight(9005, 0);

		sx = GenC_right_pos[0] + (GenC_right_pos[2] - w) / 2;
		sy = GenC_right_pos[1] + right_hspace;
		BaseRes.drawPng(9005, sx, sy, 0);

		// The selected index is checked against the list length, because a partial last page can
		// leave the selection past the end.
		if (gc_general_ids != null && gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
			int idx = General.getIdx(0, gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]);
			if (idx >= 0) {
				BaseRes.drawPng(General.getHead(0, idx), sx + 5, sy + 5, 0);// 图像

				// Stat area width: image 9008's width minus the head frame and a 5 px gap.
				int tparty_sw = w - 5 - BaseRes.getResWidth(9005, 0);
				String name = General.getName(0, idx);
				BasePaint.setColor(16711368);
				BasePaint.drawString(name, sx + wl + 5, sy + (hl / 2 - BasePaint.getFontHeight()) / 2, 0);// 名字
				int[] mid = { 8974, 8981, 8973 };
				int[] value = { General.getGrowing(0, idx), General.getEscapeAbility(0, idx),
						General.getFealty(0, idx) };
				// Three icons with their value boxes share the width. intvSX is each value box
				// width, after 20 px of padding and 15 px of gaps are taken off.
				int intvSX = (tparty_sw - 20 - BaseRes.getResWidth(mid[0], 0) * 3 - 15) / 3;// 中间间隔
				int intvH = BaseRes.getResHeight(mid[0], 0) + 6;// 字框矩形高度

				UtilAPI.drawBox(4, sx + wl + 5, sy + 5 + hl / 2, tparty_sw, hl / 2);
				int mSX = sx + wl + 5 + 5;
				int mSY = sy + hl / 2 + 5;
				BasePaint.setColor(16711368);
				for (int i = 0; i < 3; ++i) {
					BaseRes.drawPng(mid[i], mSX, mSY + (hl / 2 - BaseRes.getResHeight(mid[i], 0)) / 2, 0);
					UtilAPI.drawBox(2,
							mSX + BaseRes.getResWidth(mid[i], 0) + 5,
							mSY + (hl / 2 - intvH) / 2, intvSX, intvH);

					BasePaint.drawString(value[i] + "",
							mSX + BaseRes.getResWidth(mid[i], 0) + 5
									+ (intvSX - BasePaint.getStringWidth(value[i] + "")) / 2,
							mSY + (hl / 2 - BasePaint.getFontHeight()) / 2, 0);

					// Moves past the icon, the 5 px gap, the box and another 5 px before the next
					// stat.
					mSX += BaseRes.getResWidth(mid[i], 0) + 5 + intvSX + 5;
				}
			}
		}

		// 兵种选择
		sy = GenC_right_pos[1] + right_hspace + right_hspace + hl;
		// The troop header row sits one gap below the head row.
		BaseRes.drawPng(9008, sx, sy, 0);

		int sw = BaseRes.getResWidth(8998, 0);

		BaseRes.drawPng(8998, sx + 10, sy + (h - BaseRes.getResHeight(8998, 0)) / 2, 0);
		BaseRes.drawPng(8972, sx + 10 + (sw - BaseRes.getResWidth(8972, 0)) / 2,
				sy + (h - BaseRes.getResHeight(8972, 0)) / 2, 0);
		// The type frame starts after the label column, using the same offsets as
		// RefreshGenChooseSolidList.
		int infosx = sx + 10 + sw + 5;
		BaseRes.drawPng(9005, infosx, sy + 5, 0);

		if (gc_general_ids != null && gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
			int idx = General.getIdx(0, gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]);
			// The chosen type is drawn only when genchooseStype is set; -1 leaves the frame empty
			// and hides the adjust buttons.
			if (idx >= 0 && genchooseStype >= 0) {
				String typeinf = Soldier.getName(genchooseStype);
				BaseRes.drawPng(UtilAPI.getAsynchronousIcon(Soldier.getIcon(genchooseStype), 1), infosx + 5, sy + 10,
						0);// 兵种具体信息

				BasePaint.drawString(typeinf, infosx + (hl - BasePaint.getStringWidth(typeinf)) / 2, sy + 5 + hl + 5,
						0);// 名字

				// Shows the chosen count over the general's army maximum, for example "300/500".
				typeinf = (int) genchooseSnum + "/" + General.getArmyMax(0, idx);
				int bx = infosx + hl + 10;
				// The count box stretches from the type frame to just before the adjust buttons on
				// the right.
				int bw = GenC_right_pos[0] + (GenC_right_pos[2] + w) / 2 - 10 - 10 - UtilAPI.getButtonWidth(22) - bx;

				UtilAPI.drawBox(2, bx, sy + 10, bw, BasePaint.getFontHeight() + 10);

				BasePaint.setColor(16711368);
				BasePaint.drawString(typeinf, bx + (bw - BasePaint.getStringWidth(typeinf)) / 2, sy + 15,
						0);// 数量
				CommandList.draw("GenChooseRightSAdjust");
			}
		}

		// The troop slot strip starts one more gap below the header row.
		sy = h + (GenC_right_pos[1] + right_hspace + right_hspace + hl + right_hspace);
		// 右下角兵种选择区域
		UtilAPI.drawBox(4, sx, sy, w, right_choosesoldH);
		BaseRes.drawPng(8998, sx + 10, sy
				+ (right_choosesoldH - BaseRes.getResHeight(8998, 0)) / 2, 0);

		BaseRes.drawPng(8986, sx + 10 + (sw - BaseRes.getResWidth(8986, 0)) / 2, sy
				+ (right_choosesoldH - BaseRes.getResHeight(8986, 0)) / 2, 0);

		// Draws one frame per slot in the page, but only fills those whose absolute index is below
		// the row length.
		for (int i = 0; i < solid_pagenum; ++i) {
			int drawsx = solid_drawsx + (solid_widthspace + wl) * i;
			// 框
			BaseRes.drawPng(9005, drawsx, sy + 10, 0);

			// solid_curpage * solid_pagenum + i is the index into the camp's available troop list.
			int idx = solid_curpage * solid_pagenum + i;
			if (idx < Choose_Solid_Type[TeamAdjustType].length) {
				BaseRes.drawPng(Soldier.getIcon(Choose_Solid_Type[TeamAdjustType][idx]),
						drawsx + 5, sy + 10 + 5, 0);// 兵种图像
				String sname = Soldier.getName(Choose_Solid_Type[TeamAdjustType][idx]);
				BasePaint.drawString(sname,
						drawsx + (wl - BasePaint.getStringWidth(sname)) / 2,
						sy + 10 + hl + 2, 0);// 兵种名字
				BasePaint.drawString(Choose_Solid_Num[TeamAdjustType][idx] + "",
						drawsx + (wl - BasePaint.getStringWidth(Choose_Solid_Num[TeamAdjustType][idx] + "")) / 2,
						sy + 10 + hl + 2 + BasePaint.getFontHeight() + 2, 0);// 数量
			}
		}

		// The troop page arrows use their own command group for highlight state, like the general
		// list arrows.
		if (cmdname != null && cmdname.equals("GenChooseRightChooseSoliderPageCmd")) {
			cmdidx = CommandList.getSelectIdx();
		} else
			cmdidx = -1;

		py = CommandList.getGroupCmdPosY("GenChooseRightChooseSoliderPageCmd","GenChooseRightChooseSoliderPageCmd"+"pre");
		BaseRes.drawPng(cmdidx == 0 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChooseRightChooseSoliderPageCmd","GenChooseRightChooseSoliderPageCmd"+"pre"),
				py, 2);
		BaseRes.drawPng(cmdidx == 1 ? 10251 : 10250,
				CommandList.getGroupCmdPosX("GenChooseRightChooseSoliderPageCmd","GenChooseRightChooseSoliderPageCmd"+"post"),
				py, 0);

		UIHandler.drawPageDan(GenC_right_pos[0] + GenC_right_pos[2] / 2, py, solid_curpage + 1, solid_totalpage);
	}

	/**
	 * Draws the detail panel for the shop item at shopselidx: icon and coloured name, price, the
	 * player's coin balance and a description box, plus the buy and return commands. The item type
	 * chooses between the Equip lookups (1) and the Item lookups (0).
	 */
	public static void drawItemDetail()
	{
		UIHandler.drawNewSecondUI((short) 10681);
		
		int sx = UIHandler.NewSUIMainBakPos[0] + 20;
		int sy = UIHandler.NewSUIMainBakPos[4] + 20;
		String str = "";
		int color = 0;
		int[] tcolor = {14013395, 2342629, 2420745, 16776960};
		
		// Quality indexes tcolor and Equip.QUALITYSTRS, so it must be between 0 and 3.
		if(itemsType[shopselidx] == 1)
		{
			color = tcolor[itemquality[shopselidx]];
			BaseRes.drawPng(Equip.getIconNotInDepot(itemsId[shopselidx]), sx + 5, sy + 5, 0);	
			str = Equip.getNameNotInDepot(itemsId[shopselidx]) + "(" + Equip.QUALITYSTRS[itemquality[shopselidx]] + ")";
		}
		else if(itemsType[shopselidx] == 0)
		{
			color = 13684944;
			BaseRes.drawPng(Item.getIcon(itemsId[shopselidx]), sx + 5, sy + 5, 0);	
			str = Item.getName(itemsId[shopselidx]);
		}
		
		BasePaint.setColor(color);
		BasePaint.drawString(str, sx + BaseRes.getResWidth(9005, 0) + 10, sy + (BaseRes.getResHeight(9005, 0) - BasePaint.getFontHeight()) / 2, 0);
		
		sy += BaseRes.getResHeight(9005, 0) +20;
		
		// Both value rows start at the width of the longer coin label plus 10, so the price and
		// the balance line up.
		int pxl = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2671, "di_\u73b0\u6709\u7ade\u6280\u5e01", null)) + 10;
		BasePaint.setColor(13684944);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(868, "di_\u552e\u4ef7", null), sx, sy, 0);
		BaseRes.drawPng(10661, sx + pxl, sy + (BasePaint.getFontHeight() - BaseRes.getResHeight(10661, 0)) / 2, 0);
		UtilAPI.drawNum(11, itemsCoin[shopselidx], 1, sx + pxl + BaseRes.getResWidth(10661, 0) + 10, sy, true);
		
		sy += BasePaint.getFontHeight() +20;
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2671, "di_\u73b0\u6709\u7ade\u6280\u5e01", null), sx, sy, 0);//现有竞技币
		BaseRes.drawPng(10661, sx + pxl, sy + (BasePaint.getFontHeight() - BaseRes.getResHeight(10661, 0)) / 2, 0);
		UtilAPI.drawNum(11, ArenaCoin, 1, sx + pxl + BaseRes.getResWidth(10661, 0) + 10, sy, true);
		
		sy += BasePaint.getFontHeight() +20;
		// The description box takes the space left down to 20 px above the window bottom.
		int sheight = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 20 - sy;
		int swidth = UIHandler.NewSUIMainBakPos[2] - 40;
		UtilAPI.drawBox(4, sx, sy, swidth, sheight);
		str = "";
		if(itemsType[shopselidx] == 1)
		{
			str += SentenceExtraction.getSentenceByTitle(2673, "re_\u88c5\u5907\u7b49\u7ea7", new String[][]{{"等级", "" + Equip.getLevelNotInDepot(itemsId[shopselidx])}}) + "\n";
			str += SentenceExtraction.getSentenceByTitle(2674, "di_\u88c5\u5907\u8bf4\u660e", null);
			str += Equip.getDesc(itemsId[shopselidx], itemquality[shopselidx]);
		}
		else if(itemsType[shopselidx] == 0)
		{
			str += SentenceExtraction.getSentenceByTitle(2672, "di_\u9053\u5177\u8bf4\u660e\u65e0\u6846", null);
			str += Item.getDec(itemsId[shopselidx]) + Item.getEffectDec(itemsId[shopselidx]);
		}
		BasePaint.drawStringRect(str, sx + 5, sy + 5, sx + 5, sy + 5, swidth - 10, sheight - 10);
		
		CommandList.draw("ItemDetail");
		
	}

	/**
	 * Paints the main arena screen: the defence summary strip with total troops and five heads,
	 * then the player's rank in digits, three opponent blocks and a stats block with the remaining
	 * challenges and the cooldown. It ends with the menu commands and the unread, bonus and share
	 * markers.
	 */
	public static void drawMainMenu() {
		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 10657);
		// 上半部分
		UIHandler.drawSecondComBak(UpPos[0], UpPos[1], UpPos[2], UpPos[3]);
		// 下半部分
		UIHandler.drawSecondComBak(DownPos[0], DownPos[1], DownPos[2],
				DownPos[3]);
		// The label column width fits the total troops label with seven digits, so both lines
		// centre within it.
		int strW = BasePaint.getStringWidth(SentenceExtraction
				.getSentenceByTitle(2660, "di_总兵力", null) + "9999999");
		valneRen.game.UtilAPI.drawString(
				SentenceExtraction.getSentenceByTitle(2661, "di_防守阵容", null),
				UpPos[0]
						+ 10
						+ (strW - BasePaint.getStringWidth(SentenceExtraction
								.getSentenceByTitle(2661, "di_防守阵容", null))) / 2,
				UpPos[1] + 5, 0, 0xffffff);

		// Total troops counts only slots whose id is not negative.
		int totalLev = 0;
		if (Def_TeamID != null && Def_TeamID.length > 0) {
			for (int i = 0; i < Def_TeamID.length; i++) {
				if (Def_TeamID[i] >= 0) {
					totalLev += Def_TeamSnum[i];
				}
			}
		}
		if (totalLev > 0) {
			valneRen.game.UtilAPI.drawString(
					SentenceExtraction.getSentenceByTitle(2660, "di_总兵力",
							null)
							+ totalLev,
					UpPos[0]
							+ 10
							+ (strW - BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(2660, "di_总兵力",
													null) + totalLev)) / 2,
					UpPos[1] + 5 + BasePaint.getFontHeight() + 5, 0, 0xffffff);
		}

		UtilAPI.drawBox(4, upheadbgpos[0], upheadbgpos[1], upheadbgpos[2],
				upheadbgpos[3]);
		// The strip is split into five equal columns, and each head frame is centred in its
		// column.
		int headW = (upheadbgpos[2] / 5);
		int paddingX = (headW - BaseRes.getResWidth(9005, 0)) / 2;

		int headBgW = BaseRes.getResWidth(9005, 0);
		int headBgH = BaseRes.getResHeight(9005, 0);
		// Heads advance startX only when a general is drawn, so they pack to the left. If slot 1
		// is empty and slot 2 is filled, slot 2's head appears in the second frame.
		int startX = (upheadbgpos[0] + paddingX);
		for (int i = 0; i < 5; i++) {
			BaseRes.drawPng(9005, (upheadbgpos[0] + paddingX) + i * headW,
					upheadbgpos[1] + 5, 0);
			if (Def_TeamID != null && i < Def_TeamID.length
					&& Def_TeamID[i] != -1) {
				int genrealIdx = General.getIdx(0, Def_TeamID[i]);
				if (genrealIdx >= 0) {
					int lv = General.getLevel(0, genrealIdx);
					short headIcon = General.getHead(0, genrealIdx);
					// 头像
					BaseRes.drawPng(
							headIcon,
							startX
									+ (headBgW - BaseRes
											.getResWidth(headIcon, 0)) / 2,
							upheadbgpos[1] + 10, 0);
					// 等级底板
					BaseRes.drawPng(10676,
							startX + headBgW
									- BaseRes.getResWidth(10676, 0),
							upheadbgpos[1] + 5 + headBgH
									- BaseRes.getResHeight(10676, 0), 0);
					BasePaint.setColor(0xffffff);
					BasePaint
							.drawString(
									lv + "",
									startX
											+ headBgW
											- (BaseRes.getResWidth(10676, 0) + BasePaint
													.getStringWidth(lv + "")) / 2,
									upheadbgpos[1]
											+ 5
											+ headBgH
											- (BaseRes.getResHeight(10676, 0) + BasePaint
													.getFontHeight()) / 2, 0);
					startX += headW;
				}
			}
		}

		BasePaint.setColor(0xffffff);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2662,
				"di_我的排行", null), DownPos[0] + 10, DownPos[1]
				+ 5
				+ (UtilAPI.getButtonHeight(27) - BasePaint.getFontHeight())
				/ 2, 0);
		// Image 10368 is a strip of ten equal digit cells.
		int TopListpicH = BaseRes.getResHeight(10368, 0);
		int TopListpicW = BaseRes.getResWidth(10368, 0) / 10;
		String toplistsrt = TopList + "";
		int toplistY = DownPos[1]
				+ 5
				+ (UtilAPI.getButtonHeight(27) - TopListpicH)
				/ 2;
		// 排名
		int toplistarrx = DownPos[0]
				+ 10
				+ BasePaint
						.getStringWidth(SentenceExtraction.getSentenceByTitle(
								2662, "di_我的排行", null));
		// Saves the clip so it can be restored after the per-digit clipping.
		int[] old = BasePaint.getClip();
		for (int i = 0; i < toplistsrt.length(); i++) {
			int idx = BaseUtil.intValue(toplistsrt.substring(i, i + 1));
			BasePaint.setClip(toplistarrx, toplistY, TopListpicW, TopListpicH);
			// Digit d uses cell d - 1 and digit 0 uses cell 9. For example, rank 105 uses cells 0,
			// 9 and 4.
			if (idx == 0) {
				idx = 9;
			} else {
				idx -= 1;
			}
			// The clip shows one cell, and the strip is shifted left by that cell's offset so the
			// wanted cell falls inside it.
			int curX = toplistarrx - idx * TopListpicW;
			BaseRes.drawPng(10368, curX, toplistY, 0);
			toplistarrx += TopListpicW;
		}
		BasePaint.setClip(old[0], old[1], old[2], old[3]);
		/* 底板 */
		short bakx = DownPos[0];
		// 上部
		int top = DownPos[1]
				+ 20
				+ +UtilAPI.getButtonHeight(27);
		// 中部
		int mid = DownPos[3] - 25
				- UtilAPI.getButtonHeight(27);
		int upH = BaseRes.getResHeight(8228, 0);
		// Splits the block height left after the number plate, two text lines and the button into
		// four vertical gaps.
		int SpaceY = (mid - upH - BasePaint.getFontHeight() - 10
				- UtilAPI.getButtonHeight(22) - 5 - BasePaint
				.getFontHeight()) / 4;
		// 中间的分隔线
		valneRen.game.UtilAPI.drawButton(DownPos[0] + 15, DownPos[1]
				+ UtilAPI.getButtonHeight(22) + 6, 10, DownPos[2] - 30, false);
		// rankIcon is indexed by an opponent's head icon value; rankKey contributes only its
		// length, 8, as the range of values that are checked.
		short[] rankIcon = new short[] { 7845, 7844, 7843, 7842, 7846, 7849,
				7848, 7847 };
		short[] rankKey = new short[] { 128, 129, 130, 131, 132, 717, 718, 719 };
		int curX = bakx + DownBlockSpace;
		int curY = top;
		// Blocks 0 to 2 show opponents and block 3 shows challenge and cooldown stats.
		for (int i = 0; i < 4; i++) {
			if (i == 3) {
				// 剩余挑战次数
				BasePaint
						.drawString(SentenceExtraction.getSentenceByTitle(2663,
								"di_剩余挑战次数", null), curX
								+ (DownBlockWidth - BasePaint
										.getStringWidth(SentenceExtraction
												.getSentenceByTitle(2663,
														"di_剩余挑战次数", null))) / 2,
								curY + 5, 0);
				BasePaint.drawString(curVStime + "", curX
						+ (DownBlockWidth - BasePaint.getStringWidth(curVStime
								+ "")) / 2, curY + BasePaint.getFontHeight()
						+ 5 + 5, 0);

				int lastY = DownPos[1]
						+ DownPos[3]
						- 5
						- 5
						- UtilAPI.getButtonHeight(22)
						- 5
						-
						(BasePaint.getFontHeight() * 2);
				// 还有多长时间可以重新挑战
				if (refresh_lefttime != 0
						&& PageMain.getCurTime() - precheck_time <= refresh_lefttime) {
					// Cooldown text shows the remaining milliseconds, lefttime - (now -
					// precheck_time), divided by 1000 and formatted as a clock. It is centred by
					// the width of a sample clock string.
					BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
							73, "di_冷却时间", null), curX
							+ (DownBlockWidth - BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(73, "di_冷却时间",
													null))) / 2, lastY, 0);
					valneRen.game.UtilAPI
							.drawString(
									UtilAPI.secondToClockType((refresh_lefttime
											- PageMain.getCurTime() + precheck_time) / 1000)
											+ "",
									curX
											+ (DownBlockWidth - BasePaint
													.getStringWidth("12:12:12")) / 2,
									lastY + BasePaint.getFontHeight() + 5, 0,
									0xffffff);
				}
				// The stats block is last, so it does not advance curX.
				continue;
			}

			// Missing opponents or negative ids leave the block blank but still advance the
			// column.
			if (arenaAttackID == null || i >= arenaAttackID.length
					|| arenaAttackID[i] < 0) {
				curX += DownBlockSpace + DownBlockWidth;
				continue;
			}

			// 边框
			UtilAPI.drawBox(4, curX, curY, DownBlockWidth, mid);
			// 数字底板
			BaseRes.drawPng(8228, curX
					+ (DownBlockWidth - BaseRes.getResWidth(8228, 0)) / 2,
					curY + SpaceY, 0);
			// 数字icon
			short idx = 7842;
			// Head icon values 0 to 7 pick an icon from rankIcon, and any other value keeps the
			// default 7842.
			for (int k = 0; k < rankKey.length; k++) {
				if (arenaAttackHeadIcon[i] == k) {
					idx = rankIcon[k];
					break;
				}
			}
			BaseRes.drawPng(idx,
					curX + (DownBlockWidth - BaseRes.getResWidth(idx, 0)) / 2,
					curY + (BaseRes.getResHeight(8228, 0)
							- BaseRes.getResHeight(idx, 0)) / 2 - 5, 0);

			// "排名XX"
			BasePaint
					.drawString(SentenceExtraction.getSentenceByTitle(332,
							"di_排名", null)
							+ arenaAttacktop[i],
							curX
							+ (DownBlockWidth - BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(332, "di_排名",
													null)
											+ arenaAttacktop[i])) / 2,
							curY + SpaceY * 2 + upH, 0);

			// 边框
			UtilAPI.drawBox(4, curX + 5, curY + SpaceY * 3 + BasePaint
					.getFontHeight()
					+ upH, DownBlockWidth - 10,
					BasePaint.getFontHeight() + 10);
			// Names as wide as the box or wider scroll with RollField under a per-block key, and
			// shorter names are centred.
			if (BasePaint.getStringWidth(arenaAttackName[i]) >= DownBlockWidth - 10) {
				RollField
						.draw("ArenaMainAtt" + i, arenaAttackName[i],
								curX + 5, curY + SpaceY * 3
										+ BasePaint.getFontHeight()
										+ upH + 5, DownBlockWidth - 10, true,
										0xffffff);
			} else {
				BasePaint.drawString(arenaAttackName[i], curX
						+ (DownBlockWidth - BasePaint
								.getStringWidth(arenaAttackName[i])) / 2, curY
						+ SpaceY * 3 + BasePaint.getFontHeight()
						+ upH + 5, 0);
			}

			curX += DownBlockSpace + DownBlockWidth;
		}
		CommandList.draw("Arena_Mainmenu");
		// Badge at the record button's top-right corner while any record is unread.
		if (GetUnreadNum() > 0) {
			BaseRes.drawPng(
					10691,
					CommandList.getGroupCmdPosX("Arena_Mainmenu",
							"Arena_Mainmenu_record")
							+ UtilAPI.getButtonWidth(27)
							- 2
							- BaseRes.getResWidth(10691, 0) / 2,
					CommandList.getGroupCmdPosY("Arena_Mainmenu",
							"Arena_Mainmenu_record") - 5, 0);
		}
		// The bonus sprite runs only when the bonus is unclaimed and yesterday's rank is positive.
		if (IsGainYesterday == 0 && YesterdayRank > 0) {
			BaseRes.runSprite("ArenaManageDailyBonusSprite");
			BaseRes.drawSprite("ArenaManageDailyBonusSprite", 0);
		}
		// The share button appears only on the bare main menu, not under overlays.
		if (status == 0) {
			short shareX = DownPos[0];
			Share.drawShareBtn(
					shareX
							+ BasePaint
									.getStringWidth(SentenceExtraction
											.getSentenceByTitle(2662,
													"di_我的排行", null))
							+ (toplistsrt.length() * 20), DownPos[1] + 5);
		}
	}

	// 绘制挑战记录
	public static void drawRecord() {
		// Paints the record list clipped to the list area: each row has a result box, a
		// rank-change arrow and number, the opponent label and the elapsed time. The rows follow
		// the item list's scroll offset in posinfo[4].
		UIHandler.drawNewSecondUI((short) (10658));
		CommandList.draw("ArenaManage_record");
		// With no records it shows a placeholder sentence and stops before any list lookups.
		if (record_winorlose == null || record_winorlose.length == 0) {
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2675,
					"di_暂无记录", null),
					UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10, 0);
			return;
		}
		short[] posinfo = ItemList.getPosInfo("ArenaManage_record_list");
		boolean exist = ItemList.drawScroll("ArenaManage_record_list",
				posinfo[0] + posinfo[2], posinfo[1] + 5, posinfo[3] - 10);
		// Without a scrollbar the rows take the extra 20 px width.
		int nMax = posinfo[2] + (exist ? 0 : 20);
		int[] oldClip = BasePaint.getClip();
		BasePaint.setClip(posinfo[0], posinfo[1], nMax, posinfo[3]);
		// Row height must match RefreshRecordList, so that rows and buttons stay aligned.
		int h = BasePaint.getFontHeight() + 10;
		if (h < BH + 4) {
			h = BH + 4;
		}
		int rightW = UtilAPI.getButtonWidth(2);
		// Column widths: the result box fits icon 10662, and the time box fits a sample of the
		// widest time text.
		int resultBoxW = BaseRes.getResWidth(10662, 0) + 10;// 胜利或失败的框框
		int timeBoxW = BasePaint.getStringWidth("9999小时前") + 10;// 时间框框
		int midBoxX = posinfo[0] + 5 + resultBoxW + 5;// 名字和变化名次框框的总框框的坐标
		// The middle box runs from after the result box to before the row button, with a 10 px
		// margin.
		int midBoxW = nMax + posinfo[0] - midBoxX - rightW - 10;// 名字和变化名次框框的总框框的宽度
		// The name width is what the middle box leaves after the arrow, a five-digit sample and
		// the time box.
		int nameW = midBoxW - 5 - (BaseRes.getResWidth(10663, 0)) - 5
				- (BasePaint.getStringWidth("99999")) - 5
				- (BasePaint.getStringWidth("9999小时前") + 10);// 名字的宽度
		for (int i = 0; i < record_winorlose.length; i++) {
			// Subtracting posinfo[4] applies the list's scroll offset.
			int y = posinfo[1] - posinfo[4] + ItemList.getItemPos(
					"ArenaManage_record_list", i);
			// 胜利或失败的框框
			UtilAPI.drawBox(4, posinfo[0] + 5, y, resultBoxW, h);
			// 名字和变化名次框框的总框框
			UtilAPI.drawBox(4, midBoxX, y, midBoxW, h);
			// 胜利的叉叉
			int winIdx;
			// Result value 1 uses image 10662 and any other value uses 10664.
			if (record_winorlose[i] == 1) {
				winIdx = 10662;
			} else {
				winIdx = 10664;
			}
			BaseRes.drawPng(winIdx, posinfo[0] + 10,
					y + (h - BaseRes.getResHeight(10662, 0)) / 2, 0);
			// 名次变化的箭头
			boolean haveChg = true;
			int startX = posinfo[0] + 10 + resultBoxW + 5;
			// A zero rank change draws no arrow, but the name still starts where it would after an
			// arrow and number, so the columns stay aligned.
			if (record_changerange[i] == 0) {
				haveChg = false;
			}
			int nameXStart;
			if (haveChg) {
				int chgIdx;
				if (record_winorlose[i] == 1) {
					chgIdx = 10663;
				} else {
					chgIdx = 10665;
				}
				BaseRes.drawPng(chgIdx, startX,
						y + (h - BaseRes.getResHeight(10663, 0)) / 2, 0);
				// 名次变化的次数
				int recordChgX = startX + BaseRes.getResWidth(10663, 0) + 5;
				valneRen.game.UtilAPI.drawString(record_changerange[i] + "",
						recordChgX, y
								+ (h - BasePaint.getFontHeight()) / 2, 0,
								0xff0000);
				// Leaves room for up to five digits after the arrow.
				nameXStart = recordChgX + BasePaint.getStringWidth("99999") + 5;
			} else {
				nameXStart = startX + BaseRes.getResWidth(10663, 0) + 5
						+ BasePaint.getStringWidth("99999") + 5;
			}
			// 敌人的名字
			String s = record_anemyName[i] + "("
					+ (int) record_anemyLV[i]
					+ SentenceExtraction.getSentenceByTitle(1586, "di_级", null)
					+ ")";
			// Labels wider than the name width scroll, and others are centred.
			if (BasePaint.getStringWidth(s) > nameW) {
				RollField
						.draw("ArenaRecordName" + i, s,
								nameXStart, y
										+ (h - BasePaint.getFontHeight())
										/ 2, nameW, true, 0xffffff);
			} else {
				valneRen.game.UtilAPI.drawString(s, nameXStart
						+ (nameW - BasePaint.getStringWidth(s)) / 2, y
						+ (h - BasePaint.getFontHeight()) / 2, 0,
						0xffffff);
			}

			// 这次挑战跟现在的时间相差多少
			BasePaint.setColor(0xffffff);
			s = GetPreTime(record_pretime[i]);
			// This centres the time inside the rightmost timeBoxW pixels of the middle box: right edge -
			// timeBoxW/2 - text width/2.
			BasePaint.drawString(s,
					midBoxX + midBoxW - (BasePaint.getStringWidth(s) + timeBoxW) / 2,
					y + (h - BasePaint.getFontHeight()) / 2, 0);
			// The selected row frames both the result box and the middle box.
			if (i == record_selidx) {
				UtilAPI.drawBox(3, posinfo[0] + 2, y - 3, resultBoxW + 6, h + 6);
				UtilAPI.drawBox(3, midBoxX - 3, y - 3, midBoxW + 6, h + 6);
			}
		}
		CommandList.draw("ArenaManage_record_list");
		// Unread badges go on each unread record's button.
		if (GetUnreadNum() > 0) {
			rightW = UtilAPI.getButtonWidth(2);
			int hintW = BaseRes.getResWidth(10691, 0);
			for (int j = 0; j < record_winorlose.length; j++) {
				if (record_isread[j] == 0) {
					BaseRes.drawPng(10691, CommandList.getGroupCmdPosX(
							"ArenaManage_record_list", "ArenaManage_record_list"
							+ j)
							+ rightW
							- hintW
							+ 5, CommandList.getGroupCmdPosY(
									"ArenaManage_record_list",
									"ArenaManage_record_list" + j) - 3, 0);
				}
			}
		}
		// Restores the clip saved before the rows.
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
	}

	// 绘制商店
	public static void drawShop() {
		// Paints the 3x3 item grid with names, prices and bought stamps, highlights shopselidx,
		// shows the coin balance above the grid and overlays the item detail when it is open.
		UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2],
				boxbakpos[3], 10656);
		int i, j;
		UIHandler.drawSecondComBak(shopMainpos[0], shopMainpos[1],
				shopMainpos[2], shopMainpos[3]);
		int itemW = BaseRes.getResWidth(10370, 0);
		int itemH = BaseRes.getResHeight(10370, 0);
		// Equal gaps, four gaps across three cells. For example, width 400 with 100 px cells gives
		// 25 px gaps.
		int offSetX = (shopMainpos[2] - itemW * 3) / 4;
		int offSetY = (shopMainpos[3] - itemH * 3) / 4;
		int startX = shopMainpos[0] + offSetX;
		int startY = shopMainpos[1] + offSetY;
		int sdzj_equip_qualityintocolor[] = { 0xd5d3d3, 0x23bee5, 0x24f009,
				0xffff00 };
		int headw = BaseRes.getResWidth(9005, 0);
		int allNameW = BaseRes.getResWidth(10370, 0) - headw;
		int priceW = BaseRes.getResWidth(10661, 0);
		int itemH2 = BaseRes.getResHeight(10370, 0);
		// The slot index i * 3 + j is row-major, matching the command order in initShop and the
		// indexes in runShop.
		for (i = 0; i < 3; i++) {
			for (j = 0; j < 3; j++) {
				BaseRes.drawPng(10370, startX, startY, 0);
				String itemName = "";
				int icon = 0;
				// Type 1 uses equipment icon, name and quality colour, type 0 uses item lookups;
				// other types draw no icon or name.
				if (itemsType[i * 3 + j] == 1) {// 装备
					icon = Equip.getIconNotInDepot(itemsId[i * 3 + j]);
					BasePaint.setColor(sdzj_equip_qualityintocolor[itemquality[i
					                                                           * 3 + j]]);
					itemName = Equip.getNameNotInDepot(itemsId[i * 3 + j])
					+ "("
					+ Equip.QUALITYSTRS[itemquality[i * 3
					                                + j]] + ")";
				} else if (itemsType[i * 3 + j] == 0) {// 道具
					BasePaint.setColor(0xd0d0d0);
					icon = Item.getIcon(itemsId[i * 3 + j]);
					itemName = Item.getName(itemsId[i * 3 + j]);
				}
				BaseRes.drawPng(icon, startX + 8, startY + 7, 0);
				BasePaint
						.drawString(
								itemName,
								startX
								+ headw
								+ (allNameW - BasePaint
										.getStringWidth(itemName)) / 2,
										(itemH2 / 2 - BasePaint.getFontHeight()) / 2
										+ startY, 0);
				int x = startX
				+ headw
				+ (allNameW - priceW - BasePaint.getStringWidth("999999"))
				/ 2;
				BaseRes.drawPng(10661, x,
						itemH2 / 2 + startY
						+ (itemH2 / 2 - BaseRes.getResHeight(10661, 0))
						/ 2, 0);
				BasePaint.drawString(itemsCoin[i * 3 + j] + "",
						x + 5 + priceW, itemH2 / 2 + startY
						+ (itemH2 / 2 - BasePaint.getFontHeight()) / 2, 0);
				// Items with a bought flag of 1 get the 10682 stamp.
				if (itemsIsBuy[i * 3 + j] == 1) {
					BaseRes.drawPng(10682, startX + 30,
							(itemH2 - BaseRes.getResHeight(10682, 0)) / 2
							+ startY, 0);
				}
				if (shopselidx == i * 3 + j) {
					UtilAPI.drawBox(3, startX - 3, startY - 3, itemW + 6,
							itemH + 6);
				}
				// Moves right by one cell and one gap, then wraps to a new row after three.
				startX = startX + offSetX + itemW;
			}
			startX = shopMainpos[0] + offSetX;
			startY = startY + offSetY + itemH;
		}
		// 荣誉值显示
		int ArenaCoinw = BasePaint.getStringWidth("99999999999") + 10;
		// The coin box sits right-aligned just above the grid and fits eleven digits.
		int ArenaCoinh = BasePaint.getFontHeight() + 10;
		int ArenaCoinx = shopMainpos[0] + shopMainpos[2] - ArenaCoinw;
		int ArenaCoiny = shopMainpos[1] - ArenaCoinh - 5;
		UtilAPI.drawBox(4, ArenaCoinx, ArenaCoiny, ArenaCoinw,
				ArenaCoinh);
		valneRen.game.UtilAPI.drawString(ArenaCoin + "", ArenaCoinx + 5,
				ArenaCoiny + 5, 0, 0xd0d0d0);
		BaseRes.drawPng(10660, ArenaCoinx - 5
				- BaseRes.getResWidth(10660, 0), ArenaCoiny
				+ (ArenaCoinh - BaseRes.getResHeight(10660, 0)) / 2, 0);
		CommandList.draw("ArenaManage_Shop");
		if (IsInShowItemDetail) {
			drawItemDetail();
		}
	}

 	/**
 	 * Paints the five team slot boxes for the camp in TeamAdjustType. Each box shows the general's
 	 * head, name, level and troop line, or the empty-slot image when the slot is empty. Attack
 	 * mode adds the opponent troop line, and the current strategy label is drawn at the bottom.
 	 */
 	public static void drawTeamAdjust() {
 		if (TeamAdjustType == 1)
 			UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0x2a80);
 		else if (TeamAdjustType == 0)
 			UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0x2a80);
 		else
 			UtilAPI.drawCommonBak(boxbakpos[0], boxbakpos[1], boxbakpos[2], boxbakpos[3], 0x2a80);
 		UIHandler.drawSecondComBak(TeamAdjust_pos[0], TeamAdjust_pos[1], TeamAdjust_pos[2],TeamAdjust_pos[3]);
 		// Type 1 shows the defence arrays; type 0 shows the attack arrays and the opponent troop
 		// summary with a divider under it.
 		long[] team_gidx = null;
 		short[] team_stidx = null;
 		short[] team_snum = null;
 		if (TeamAdjustType == 1) {
 			team_gidx = Def_TeamID;
 			team_stidx = Def_TeamStype;
 			team_snum = Def_TeamSnum;
 		} else if (TeamAdjustType == 0) {
 			team_gidx = Att_TeamID;
 			team_stidx = Att_TeamStype;
 			team_snum = Att_TeamSnum;
 			BasePaint.drawString(arenaAttSolidMsg, TeamAdjust_pos[0]+15, TeamAdjust_pos[1]+8, 0);
 			valneRen.game.UtilAPI.drawButton(TeamAdjust_pos[0]+20, TeamAdjust_pos[1]+12+BasePaint.getFontHeight(), 10, TeamAdjust_pos[2]-40, false);
 		} 
 		// Splits the slot height left after the head, two text lines, a boxed line and two buttons
 		// into five gaps.
 		int army_sy = (TeamAdjust_box_height-BaseRes.getResHeight(9005, 0)-BasePaint.getFontHeight()*2-(BasePaint.getFontHeight()+10)-UtilAPI.getButtonHeight(22)*2)/5;
 		String selCmdListName = CommandList.getSelectCmdListName();
 		int cmdSel = -1;
 		
 		// Command indices come in pairs per slot, so dividing by 2 gives the slot to highlight.
 		if ((selCmdListName!=null) && selCmdListName.equals("ArenaManage_fiveadjust")){
 			int idx=CommandList.getSelectIdx();
 			if (idx>=0){
 				cmdSel=idx/2;
 			}
 		}
 		
 		for (int i = 0; i < 5; i++) {
 			int dx = TeamAdjust_pos[0]+10 + i * (TeamAdjust_box_width + 10);

 			UtilAPI.drawBox(4, dx, TeamAdjust_box_sy, TeamAdjust_box_width,
 					TeamAdjust_box_height);
 			// 画武将
 			if ((team_gidx!=null)&&(i<team_gidx.length)&&(team_gidx[i]>=0)){
 				int genIdx = General.getIdx(0, team_gidx[i]);
 				if (genIdx>=0) {
 					String genname=General.getName(0, genIdx);
 					int genlvl=General.getLevel(0, genIdx);
 					String genprof=General.getProf(0, genIdx);
 					short gench=General.getHead(0, genIdx);
 					String mercName=Soldier.getName(team_stidx[i]);
 					String mercCountStr=null;
 					if (team_snum[i]==0)
 						mercCountStr=mercName+":无";
 					else{
 						mercCountStr=mercName+"："+team_snum[i];
 					}
 					String genDesc=genlvl+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+genprof;
 					// Draws down the box, head, name box, level line and troop line, moving posy
 					// by one element and one gap each time.
 					int posy=TeamAdjust_box_sy+army_sy;
 					BaseRes.drawPng(9005, (TeamAdjust_box_width - BaseRes.getResWidth(9005, 0)) / 2+dx, posy, 0);
 					BaseRes.drawPng(gench, (TeamAdjust_box_width - BaseRes.getResHeight(gench, 0)) / 2+dx, posy+5, 0);
 					posy+=BaseRes.getResHeight(9005,0)+army_sy;
 					valneRen.game.UtilAPI.drawBox(1, dx+5, posy, TeamAdjust_box_width-10, BasePaint.getFontHeight()+10);
 					valneRen.game.UtilAPI.drawString(genname, (TeamAdjust_box_width-BasePaint.getStringWidth(genname))/2+dx, posy+5, 0, 0xffffff);
 					posy+=army_sy+BasePaint.getFontHeight()+10;
 					valneRen.game.UtilAPI.drawString(genDesc, (TeamAdjust_box_width-BasePaint.getStringWidth(genDesc))/2+dx, posy, 0, 0xffffff);
 					posy+=army_sy+BasePaint.getFontHeight();
 					valneRen.game.UtilAPI.drawString(mercCountStr, dx+(TeamAdjust_box_width-BasePaint.getStringWidth(mercCountStr))/2, posy, 0, 0xffffff);
 				}
 			}
 			else {
 				// An empty slot shows 10686 when its command holds the selection and 10667
 				// otherwise.
 				BaseRes.drawPng(cmdSel==i? 10686: 10667, 
 						dx+(TeamAdjust_box_width - BaseRes.getResWidth(10667, 0)) / 2,
 						TeamAdjust_box_sy+(TeamAdjust_box_height -BaseRes.getResHeight(10667, 0))
 								/ 2, 0);
 			}
 		}
 		
 		CommandList.draw("ArenaManage_teamadjust");
 		CommandList.draw("ArenaManage_fiveadjust");

 		int stratx = boxbakpos[0] + 25 + BW + 30+UtilAPI.getButtonWidth(18)+10;
 		int strsty = boxbakpos[1] + boxbakpos[3] - 15 - (BH + BasePaint.getFontHeight()) / 2;
 		// Chooses the defence or attack strategy by camp. The value was already clamped when it
 		// was read.
 		String selstr=SentenceExtraction.getSentenceByTitle(2666, "di_当前策略", null)+STRATEGY_STRINGS[TeamAdjustType==1? Def_TeamStrategy:Att_TeamStrategy];
 		UtilAPI.drawStokeText(selstr, stratx, strsty, 1125928, 10452794, 0);
 	}
     /**
      * Places the strategy popup to the right of the strategy label and builds three strategy
      * buttons stacked inside it with 15 px gaps. A full-screen command is added last, and
      * runGenChangeStrategy treats its index 3 as return.
      */
     public static void initGenChangeStrategy(){
    	int w=UtilAPI.getButtonWidth(22);
    	int h=UtilAPI.getButtonHeight(22);
     	// Height h * 3 + 15 * 4 fits three buttons with a 15 px gap above, between and below them.
     	gcs_pos=new short[]{
    			(short)(boxbakpos[0]+25+BW+30+UtilAPI.getButtonWidth(18)
    					+BaseRes.getResWidth(10201, 0)+10),
    			(short)(boxbakpos[1]+boxbakpos[3]-15-(h*3+15*4)),
    			(short)(w+40),(short)(h*3+15*4)
     	};
     	CommandList.destroy("ArenaGenChangeStrategy", true);
     	if (CommandList.newCmdGroup("ArenaGenChangeStrategy")==0){
     		Command.newCmd("ArenaGenChangeStrategy"+"bestatt", 22, (short)2964, (short)2964);
     		Command.newCmd("ArenaGenChangeStrategy"+"strongatt", 22, (short)2963, (short)2963);
     		Command.newCmd("ArenaGenChangeStrategy"+"jiaomie", 22, (short)2956, (short)2956);
     		Command.newCmd("ArenaGenChangeStrategy"+"all", BaseUtil.getScreenW(), BaseUtil.getScreenH());
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"bestatt", gcs_pos[0]+20, 15+gcs_pos[1]);
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"strongatt", gcs_pos[0]+20, 15+h+15+gcs_pos[1]);
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"jiaomie", gcs_pos[0]+20, 15*3+h*2+gcs_pos[1]);
     		CommandList.addGroupCmd("ArenaGenChangeStrategy", "ArenaGenChangeStrategy"+"all", 0,0);
     	}
     }
     /**
      * Paints the current page of the toplist: a box per row with the rank drawn in digit cells
      * from image 10367, the player label and the country label. The digit drawing is clipped so
      * rows scrolled partly out of the list don't spill outside it.
      */
     public static void drawToplist(){
        UIHandler.drawNewSecondUI((short)8308);
        short[] pos=ItemList.getPosInfo("ArenaMange_toplist");
        int[] cip=BasePaint.getClip();
        // Without a scrollbar the rows take 20 more pixels.
        int lw=pos[2]+(ItemList.drawScroll("ArenaMange_toplist", pos[0]+pos[2], pos[1]+5, pos[3]-10)?0:20);
        BasePaint.setClip(pos[0], pos[1], lw, pos[3]);
        int itemnum=ItemList.getItemNum("ArenaMange_toplist");
        // Row y is the list top minus the scroll offset plus each item's position.
        int dy=pos[1]-pos[4];
        int fh=UtilAPI.getNumH(14)+10;
        if (fh<BasePaint.getFontHeight()+10)
        	fh=BasePaint.getFontHeight()+10;
        // The country column width is fixed by a sample string.
        int country_w=BasePaint.getStringWidth("国家：AFG");
        int line_w=pos[0]+lw-10-country_w;
        int nwh=BaseRes.getResHeight(10367, 0);
        // 10367 holds ten digit cells, so one cell is a tenth of its width.
        int nwi=BaseRes.getResWidth(10367, 0)/10;
        int name_w=line_w-(pos[0]+25+nwi*3);
        int name_sx=pos[0]+25+nwi*3;
        // The item list holds only this page's rows, so data indexes add curpage * pagenum.
        for(int i=0;i<itemnum;i++){
           int idx= ItemList.getItemPos("ArenaMange_toplist", i);
           UtilAPI.drawBox(4, pos[0]+5, dy+idx, lw-10, fh);
           int[] _cp=BasePaint.getClip();
           // Trims the digit clip height at the list's top and bottom edges. For example, digits
           // starting 4 px above the top with height 20 keep 16 px.
           int nsy=dy+idx+(fh-nwh)/2;
           int ndh=nwh;
           if (nsy<pos[1]){
        	   ndh=nsy+nwh-pos[1]; if (ndh<0) ndh=0;
        	   nsy=pos[1];
           }
           else if (nsy+nwh>pos[1]+pos[3]){
        	   if (nsy>pos[1]+pos[3]) ndh=0;
        	   else
        		   ndh=pos[1]+pos[3]-nsy;
           }
           // One-digit ranks use cell rank - 1, moved half a cell right to look centred.
           if (Toplist_record[curpage*pagenum+i]<10){
        	   BasePaint.setClip(pos[0]+15+nwi/2, nsy, nwi, ndh);
        	   BaseRes.drawPng(10367, pos[0]+15+nwi/2-(Toplist_record[curpage*pagenum+i]-1)*nwi, dy+idx+(fh-nwh)/2, 0);
           }
           else {
        	   // Two-digit ranks draw the tens cell (rank / 10 - 1) and then the ones cell (rank %
        	   // 10 - 1, or 9 for 0). For example, rank 37 uses cells 2 and 6, and rank 40 uses
        	   // cells 3 and 9.
        	   BasePaint.setClip(pos[0]+15, nsy, nwi, ndh);
        	   BaseRes.drawPng(10367, pos[0]+15-(Toplist_record[curpage*pagenum+i]/10-1)*nwi, dy+idx+(fh-nwh)/2, 0);
        	   BasePaint.setClip(pos[0]+15+nwi, nsy, nwi, ndh);
        	   BaseRes.drawPng(10367, pos[0]+15+nwi-(Toplist_record[curpage*pagenum+i]%10==0? 9:Toplist_record[curpage*pagenum+i]%10-1)*nwi, dy+idx+(fh-nwh)/2, 0);
           }
           BasePaint.setClip(_cp[0], _cp[1], _cp[2], _cp[3]);
           String playerName=Toplist_Name[curpage*pagenum+i]+"("+Toplist_Level[curpage*pagenum+i]+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+")";
           // On the LoginNew.isVN() branch the level suffix comes before the level number.
           if (LoginNew.isVN()){
        	   playerName=Toplist_Name[curpage*pagenum+i]+"("+SentenceExtraction.getSentenceByTitle(1586, "di_级", null)+Toplist_Level[curpage*pagenum+i]+")";
           }
           if (BasePaint.getStringWidth(playerName)>=name_w)
        	   RollField.draw("ArenaToplistRoleName"+i, playerName, name_sx, dy+idx+5, name_w, true, 0xffffff);
           else valneRen.game.UtilAPI.drawString(playerName, name_sx+(name_w-BasePaint.getStringWidth(playerName))/2, dy+idx+5, 0, 0xffffff);
           if(BasePaint.getStringWidth(Toplist_country[curpage*pagenum+i])>=country_w)
              RollField.draw("ArenaToplistCountry"+i, Toplist_country[curpage*pagenum+i], line_w, dy+idx+5, country_w, true, 0xffffff);
           else valneRen.game.UtilAPI.drawString(Toplist_country[curpage*pagenum+i], pos[0]+lw-10-country_w, dy+idx+5, 0, 0xffffff);
        }
        BasePaint.setClip(cip[0], cip[1], cip[2], cip[3]);
        CommandList.draw("ArenaMange_toplist");
        int sel=-1;
        String selcmd=CommandList.getSelectCmdListName();
        if ((selcmd!=null) && selcmd.equals("ArenaMange_toplist"))
        	sel=CommandList.getSelectIdx();
        BaseRes.drawPng(sel==1? 10251:10250, CommandList.getGroupCmdPosX("ArenaMange_toplist", "ArenaMange_toplistpre"), CommandList.getGroupCmdPosY("ArenaMange_toplist", "ArenaMange_toplistpre"), 2);
        BaseRes.drawPng(sel==2? 10251:10250, CommandList.getGroupCmdPosX("ArenaMange_toplist", "ArenaMange_toplistpost"), CommandList.getGroupCmdPosY("ArenaMange_toplist", "ArenaMange_toplistpost"), 0);
        UIHandler.drawPageDou(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]/2, 
        		CommandList.getGroupCmdPosY("ArenaMange_toplist", "ArenaMange_toplistpost"), curpage+1, totalpage);
     }

     /**
      * Sets the button sizes, window rectangle and content area that every other init method
      * reads, then shows the main menu, clears the viewed record and sets up the share button.
      * RespArenaMainMsg calls it after all arena data is read.
      */
     public static void init(){
    	BW=UtilAPI.getButtonWidth(17);
        BH=UtilAPI.getButtonHeight(17);
    	// boxbakpos is reused for every arena screen until the next init().
    	boxbakpos = UIHandler.NewUIMainBak();
        mainpos=new short[]{
          (short)(boxbakpos[0]+25),(short)(boxbakpos[1]+UIHandler.MainBak_DrawSY_None),
          (short)(boxbakpos[2]-50), (short)(boxbakpos[3]-UIHandler.MainBak_DrawSY_None-BH-15-10)  
        };
        status=0;
        initMainmenu();
        reqRecordMsgId=-1;
        Share.initShareBtn(Share.di_竞技排名);
     }
	/**
	 * Lays out the general chooser: a left list wide enough for its page controls, and a right
	 * panel. It then filters the generals, computes paging and builds the save, return, page and
	 * troop commands. The list's selection and troop strip are set by the Refresh calls, which
	 * need h_panel, gc_pagenum and the right panel gaps computed first.
	 */
	public static void initGenChoose() {
		// The left width starts from a sample row text and grows to fit both page arrows and the
		// indicator.
		int w = BasePaint.getStringWidth("武将名武将名99级勇士");
		if (w < BaseRes.getResWidth(10250, 0) * 2 + UIHandler.getPageDanW() + 20) {
			w = BaseRes.getResWidth(10250, 0) * 2 + UIHandler.getPageDanW() + 20;
		}
		// If the right panel can still fit image 9008 plus 20 px, the left column takes all the
		// rest. For example, a box width of 800 and a 9008 width of 300 give a left width of 425
		// and a right width of 320.
		if (boxbakpos[2] - 50 - w - 5 >= BaseRes.getResWidth(9008, 0) + 20) {
			w = boxbakpos[2] - 50 - 5 - BaseRes.getResWidth(9008, 0) - 20;
		}
		GenC_left_pos = new short[] {(short) (boxbakpos[0] + 25), (short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_None),
				(short) w, (short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_None - (BH + 25))};
		GenC_right_pos = new short[] {(short) (GenC_left_pos[0] + GenC_left_pos[2] + 5), GenC_left_pos[1],
				(short) (boxbakpos[2] - 50 - w - 5), GenC_left_pos[3]};
		CommandList.destroy("GenChooseCMD", true);
		if (CommandList.newCmdGroup("GenChooseCMD") == 0) {
			Command.newCmd("GenChooseCMD"+"save", 17, 10677, 10677);
			Command.newCmd("GenChooseCMD"+"return", 17, 2547, 2547);
			CommandList.addGroupCmd("GenChooseCMD","GenChooseCMD"+"save",
							boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd("GenChooseCMD","GenChooseCMD"+"return",
							boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1] + boxbakpos[3] - 15 - BH);
		}
		CommandList.destroy("GenChoosePAGE", true);
		if (CommandList.newCmdGroup("GenChoosePAGE") == 0) {
			int img_w = BaseRes.getResWidth(10250, 0);
			int img_h = BaseRes.getResHeight(10250, 0);
			int danw = UIHandler.getPageDanW();
			Command.newCmd("GenChoosePAGE"+"pre", img_w, img_h);
			Command.newCmd("GenChoosePAGE"+"post", img_w, img_h);
			int pHeight = GenC_left_pos[1] + GenC_left_pos[3] - 5 - UIHandler.getPageH();
			CommandList.addGroupCmd("GenChoosePAGE","GenChoosePAGE"+"pre", 
					GenC_left_pos[0] + (GenC_left_pos[2] - danw) / 2 - 5 - img_w, pHeight);
			CommandList.addGroupCmd("GenChoosePAGE","GenChoosePAGE"+"post", 
					GenC_left_pos[0] + (danw + GenC_left_pos[2]) / 2 + 5, pHeight);
		}
		// keep only generals whose status is not 3
		long[] genlist = General.getGenerals(0);
		// Generals whose status is 3 are left out of the chooser.
		boolean[] bWork = new boolean[genlist.length];
		int size = 0;
		for (int i = 0; i < genlist.length; i++) {
			if (General.getStatus(0, General.getIdx(0, genlist[i])) != 3) {
				bWork[i] = true;
				size ++;
			} else {
				bWork[i] = false;
			}
		}
		// Copies the kept generals in their original order.
		gc_general_ids = new long[size];
		int pos = 0;
		for (int i = 0; i < genlist.length; i++) {
			if (bWork[i]) {
				gc_general_ids[pos] = genlist[i];
				pos ++;
			}
		}
		// Starts on page 0 so that RefreshGenChooseGenList can work out the page of the slot's
		// general.
		gc_curpage = 0;
		int pheight = GenC_left_pos[3] - 5 - UIHandler.getPageH();
		h_panel = BasePaint.getFontHeight() + 10;
		// Rows per page: usable height over row height plus 5. For example, 365 / 35 gives 10;
		// this must be at least 1 because it is used as a divisor.
		gc_pagenum = (short) (pheight / (h_panel + 5));
		if (gc_general_ids != null && gc_general_ids.length > 0) {
			// Rounds up; an empty list still reports one page.
			gc_totalpage = (short) (gc_general_ids.length / gc_pagenum + (gc_general_ids.length % gc_pagenum == 0 ? 0 : 1));
		} else {
			gc_totalpage = 1;
		}
		RefreshGenChooseGenList();
		int mHeight = BaseRes.getResHeight(9005, 0);
		// The strip height fits a frame, a name line, a count line and image 1675, with 10 px
		// steps.
		right_choosesoldH = mHeight + 10 + BasePaint.getFontHeight() + 10 + BaseRes.getResHeight(1675, 0);
		// Splits the right panel's free height into five gaps for the rows drawGenChoose stacks.
		right_hspace = (GenC_right_pos[3] - mHeight - right_choosesoldH - BaseRes.getResHeight(9008, 0) - UIHandler.getPageH()) / 5;
		CommandList.destroy("GenChooseRightSAdjust", true);
		if (CommandList.newCmdGroup("GenChooseRightSAdjust") == 0) {
			Command.newCmd("GenChooseRightSAdjust"+"addtop", 22, 2551, 2551);
			Command.newCmd("GenChooseRightSAdjust"+"relieve", 22, 2564, 2564);
			// The adjust command opens the number panel; it shares the relieve button's y, centred
			// across the panel.
			Command.newCmd("GenChooseRightSAdjust"+"adjust", 3, 2558, 2558);
			int need_h = mHeight + (GenC_right_pos[1] + right_hspace * 2);
			// Spaces the two stacked buttons evenly inside image 9008's height.
			int gapH = (BaseRes.getResHeight(9008, 0) - UtilAPI.getButtonHeight(22) * 2) / 3;
			int x = GenC_right_pos[0] + (GenC_right_pos[2] + BaseRes.getResWidth(9008, 0)) / 2 - UtilAPI.getButtonWidth(22) - 10;
			CommandList.addGroupCmd("GenChooseRightSAdjust","GenChooseRightSAdjust"+"addtop",
							x, 
							need_h + gapH);
			CommandList.addGroupCmd("GenChooseRightSAdjust","GenChooseRightSAdjust"+"relieve",
							x, 
							need_h + gapH * 2 + UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("GenChooseRightSAdjust","GenChooseRightSAdjust"+"adjust",
							GenC_right_pos[0] + (GenC_right_pos[2] - UtilAPI.getButtonWidth(3)) / 2,
							need_h + gapH * 2 + UtilAPI.getButtonHeight(22));
		}
		RefreshGenChooseSolidList();
	}
	
	/**
	 * Builds the buy and return commands of the detail panel, in the order runItemDetail tests (0
	 * buy, 1 return).
	 */
	public static void initItemDetail(int item_id) {
		CommandList.destroy("ItemDetail", true);
		if (CommandList.newCmdGroup("ItemDetail") == 0) {
			Command.newCmd("ItemDetail"+"buy", 17, 2560, 2560);
			Command.newCmd("ItemDetail"+"return", 17, 2547, 2547);
			CommandList.addGroupCmd("ItemDetail","ItemDetail"+"buy",
							UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("ItemDetail","ItemDetail"+"return",
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
	}
	
	/**
	 * Splits mainpos into the defence strip and the block area, then places the thirteen menu
	 * commands. runMainMenu matches its command numbers 0 to 12 against this add order. The bonus
	 * sprite is created when the bonus is unclaimed.
	 */
	public static void initMainmenu() {
		int fontH = BasePaint.getFontHeight();
		// The strip fits the 9005 head frame and a text line with padding.
		int top_h = BaseRes.getResHeight(9005, 0) + 5 + 5;
		int up_h = fontH + 5 + 5 + 5 + top_h;
		UpPos = new short[] {mainpos[0], mainpos[1], mainpos[2], (short) up_h};
		// The block area takes the rest of mainpos below the strip and a 5 px gap.
		DownPos = new short[] {mainpos[0], (short) (UpPos[1] + UpPos[3] + 5), mainpos[2], (short) (mainpos[3] - UpPos[3] - 5)};
		String[] str = new String[] {
				"Arena_Mainmenu_teamadjust",
				"Arena_Mainmenu_toplist",
				"Arena_Mainmenu_record",
				"Arena_Mainmenu_shop",
				"Arena_Mainmenu_att1", "Arena_Mainmenu_att2", "Arena_Mainmenu_att3",
				"Arena_Mainmenu_buytimes",
				"Arena_Mainmenu_refresh",
				"Arena_Mainmenu_introduce",
				"Arena_Mainmenu_dailybonus",
				"Arena_Mainmenu_return",
				"Arena_Mainmenu_refreshcd"
		};
		// The defence label column fits a sample of the total troops text with seven digits; the
		// team button is centred under it.
		int troopTextW = BasePaint.getStringWidth("总兵力：9999999");
		int w2 = UtilAPI.getButtonWidth(22);
		int w3 = UtilAPI.getButtonWidth(27);
		upheadbgpos = new short[] {
				(short) (UpPos[0] + 20 + troopTextW), (short) (UpPos[1] + (UpPos[3] - top_h) / 2),
				(short) (UpPos[2] - 30 - troopTextW), (short) top_h
		};
		CommandList.destroy("Arena_Mainmenu", true);
		DownBlockSpace = 10;
		// Four blocks and five gaps of 10 px fill the block area width.
		DownBlockWidth = (DownPos[2] - DownBlockSpace * 5) / 4;
		if (CommandList.newCmdGroup("Arena_Mainmenu") == 0) {
			Command.newCmd(str[0], 22, 2558, 2558);
			Command.newCmd(str[1], 27, 2892, 2892);
			Command.newCmd(str[2], 27, 10669, 10669);
			Command.newCmd(str[3], 27, 10670, 10670);
			Command.newCmd(str[4], 22, 10672, 10672);
			Command.newCmd(str[5], 22, 10672, 10672);
			Command.newCmd(str[6], 22, 10672, 10672);
			Command.newCmd(str[7], 22, 10671, 10671);
			Command.newCmd(str[8], 22, 10673, 10673);
			Command.newCmd(str[9], 18, 10675, 10675);
			Command.newCmd(str[10], 18, 10674, 10674);
			Command.newCmd(str[11], 17, 2547, 2547);
			Command.newCmd(str[12], 22, 10689, 10689);
				
			// Buttons 1 to 3 are placed on the block header row, each offset 50 px from the centre
			// of its block.
			CommandList.addGroupCmd("Arena_Mainmenu", str[0],
					UpPos[0] + 10 + (troopTextW - w2) / 2,
					UpPos[1] + UpPos[3] - UtilAPI.getButtonHeight(22) - 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[1],
					DownPos[0] + DownBlockSpace * 2 + DownBlockWidth + (DownBlockWidth - w3 + 50) / 2,
					DownPos[1] + 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[2],
					DownPos[0] + DownBlockSpace * 3 + DownBlockWidth * 2 + (DownBlockWidth - w3 + 50) / 2,
					DownPos[1] + 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[3],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w3 + 50) / 2,
					DownPos[1] + 7);
			CommandList.addGroupCmd("Arena_Mainmenu", str[4],
					DownPos[0] + DownBlockSpace + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("Arena_Mainmenu", str[5],
					DownPos[0] + DownBlockSpace * 2 + DownBlockWidth + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("Arena_Mainmenu", str[6],
					DownPos[0] + DownBlockSpace * 3 + DownBlockWidth * 2 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			// Buttons 7, 8 and 12 share one spot, and RefreshMainMenuAttTimeCD leaves only one of
			// them there.
			CommandList.addGroupCmd("Arena_Mainmenu", str[7],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			CommandList.addGroupCmd("Arena_Mainmenu", str[8],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
			int bottomY = boxbakpos[1] + boxbakpos[3] - 15 - UtilAPI.getButtonHeight(17);
			CommandList.addGroupCmd("Arena_Mainmenu", str[9],
					mainpos[0],
					bottomY);
			CommandList.addGroupCmd("Arena_Mainmenu", str[10],
					mainpos[0] + (mainpos[2] - UtilAPI.getButtonWidth(18)) / 2,
					bottomY);
			CommandList.addGroupCmd("Arena_Mainmenu", str[11],
					mainpos[0] + mainpos[2] - BW,
					bottomY);
			CommandList.addGroupCmd("Arena_Mainmenu", str[12],
					DownPos[0] + DownBlockSpace * 4 + DownBlockWidth * 3 + (DownBlockWidth - w2) / 2,
					DownPos[1] + DownPos[3] - 5 - 5 - UtilAPI.getButtonHeight(22));
		}
		// Places the attack buttons and the shared slot button from the current data.
		RefreshMainMenuAttackCmd();
		IsShowByCDClear = false;
		IsShowByAddTimes = false;
		// The sprite is created at rank 0 too, but drawMainMenu only runs it when the rank is
		// positive.
		if (IsGainYesterday == 0 && YesterdayRank >= 0) {
			BaseRes.newSprite("ArenaManageDailyBonusSprite", 1114, 0, 0);
			BaseRes.moveSprite("ArenaManageDailyBonusSprite", mainpos[0] + mainpos[2] / 2 - 3, boxbakpos[1] + boxbakpos[3] - 15 - BH / 2 - 6);
			BaseRes.playSprite("ArenaManageDailyBonusSprite", 0, -1);
		}
	}
	
	/**
	 * Builds the return command, rebuilds the list from the current records and clears the viewed
	 * record.
	 */
	public static void initRecord() {
		CommandList.destroy("ArenaManage_record", true);
		if (CommandList.newCmdGroup("ArenaManage_record") == 0) {
			Command.newCmd("ArenaManage_record"+"return", 17, 2547, 2547);
			CommandList.addGroupCmd("ArenaManage_record","ArenaManage_record"+"return",
							UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
		}
		RefreshRecordList();
		reqRecordMsgId = -1;
	}
	
	/**
	 * Lays out the shop area, the refresh, return and info commands, and one command per grid cell
	 * in the row-major order that drawShop uses. Each call closes any open detail panel or refresh
	 * prompt.
	 */
	public static void initShop() {
		shopMainpos = new short[]{
				(short) (boxbakpos[0] + 25),
				(short) (boxbakpos[1] + UIHandler.MainBak_DrawSY_OneWord + 10),
				(short) (boxbakpos[2] - 50),
				(short) (boxbakpos[3] - UIHandler.MainBak_DrawSY_OneWord - 10 - (BH + 15 + 10))
		};
		// Commands are added as refresh (0), return (1) and info (2), which runShop tests.
		CommandList.destroy("ArenaManage_Shop", true);
		if (CommandList.newCmdGroup("ArenaManage_Shop") == 0) {
			Command.newCmd("ArenaManage_Shop"+"refresh", 17, 2574, 2574);
			Command.newCmd("ArenaManage_Shop"+"return", 17, 2547, 2547);
			Command.newCmd("ArenaManage_Shop"+"info", 17, 3316, 3316);
			CommandList.addGroupCmd("ArenaManage_Shop","ArenaManage_Shop"+"refresh",
							shopMainpos[0], boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd("ArenaManage_Shop","ArenaManage_Shop"+"return",
							shopMainpos[0] + shopMainpos[2] - BW, boxbakpos[1] + boxbakpos[3] - 15 - BH);
			CommandList.addGroupCmd("ArenaManage_Shop","ArenaManage_Shop"+"info",
					shopMainpos[0] + (shopMainpos[2] - BW) / 2, boxbakpos[1] + boxbakpos[3] - 15 - BH);	
		}
		// 3x3 grid of shop item slots
		int w = BaseRes.getResWidth(10370, 0);
		int h = BaseRes.getResHeight(10370, 0);
		// Uses the same gap formula as drawShop, so the commands sit over the painted cells.
		int hspace = (shopMainpos[2] - w * 3) / 4;
		int vspace = (shopMainpos[3] - h * 3) / 4;
		CommandList.destroy("ArenaManage_shopitem", true);
		if (CommandList.newCmdGroup("ArenaManage_shopitem") == 0) {
			int curx = shopMainpos[0] + hspace;
			int cury = shopMainpos[1] + vspace;
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					Command.newCmd("ArenaManage_shopitem"+(i * 3 + j), w, h);
					CommandList.addGroupCmd("ArenaManage_shopitem","ArenaManage_shopitem"+(i * 3 + j),
							curx, cury);
					curx += hspace + w;
				}
				curx = shopMainpos[0] + hspace;
				cury += vspace + h;
			}
		}
		// A previous selection is kept across visits; only the initial -1 becomes 0.
		if (shopselidx == -1) {
			shopselidx = 0;
		}
		IsInShowItemDetail = false;
		IsShowRefreshCheck = false;
	}


    
    /**
     * Lays out the team screen for the camp in type, builds its three bottom commands and the slot
     * buttons, and requests troop lists that are still missing. Both camps add their commands in
     * the order action (0), return (1), strategy (2), which runTeamAdjust tests.
     */
    public static void initTeamAdjust(byte type) {
    	TeamAdjustType = type;
	    //teamadjust ui
	    TeamAdjust_pos = new short[] { 
	    		(short)(boxbakpos[0] + 25), 
	    		(short)(boxbakpos[1] + UIHandler.MainBak_DrawSY_None), 
	    		(short)(boxbakpos[2] - 50), 
	    		(short)(boxbakpos[3] - UIHandler.MainBak_DrawSY_None - (BH + 25) )};
	    
	    // Six gaps of 10 px surround five boxes; for example, a width of 700 gives 128 per box.
	    TeamAdjust_box_width = (TeamAdjust_pos[2] - 60) / 5;
	    TeamAdjust_box_height = TeamAdjust_pos[3] - 20;
	    TeamAdjust_box_sy = TeamAdjust_pos[1] + 10;
	    // Attack mode moves the boxes down by one text line to fit the opponent troop summary.
	    if(TeamAdjustType == 0) {
	    	TeamAdjust_box_height -= BasePaint.getFontHeight() + 5 + 5;
	    	TeamAdjust_box_sy = TeamAdjust_pos[1] + 15 + BasePaint.getFontHeight() + 5;
	    }
	    
	    CommandList.destroy("ArenaManage_teamadjust", true);
	    
		if(TeamAdjustType == 1) {
			if(CommandList.newCmdGroup("ArenaManage_teamadjust") == 0) {
		    	Command.newCmd("ArenaManage_teamadjust" + "save", 17, 10677, 10677);
		    	Command.newCmd("ArenaManage_teamadjust" + "return", 17, 2547, 2547);
				Command.newCmd("ArenaManage_teamadjust" + "changestrategy", 18, 2634, 2634);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "save", 
						TeamAdjust_pos[0] , 
						(boxbakpos[1] + boxbakpos[3]) - 15 - BH);
			
				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "return", 
						TeamAdjust_pos[0] + TeamAdjust_pos[2] - BW, 
						(boxbakpos[1] +boxbakpos[3]) - 15- BH);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "changestrategy", 
						TeamAdjust_pos[0] + BW + 30,
						(boxbakpos[1] +boxbakpos[3]) - 15- BH);
			}
		} else if(TeamAdjustType == 0) {
			if(CommandList.newCmdGroup("ArenaManage_teamadjust") == 0) {
		    	Command.newCmd("ArenaManage_teamadjust" + "expedition", 18, 10678, 10678);
		    	Command.newCmd("ArenaManage_teamadjust" + "return", 17, 2547, 2547);
				Command.newCmd("ArenaManage_teamadjust" + "changestrategy", 18, 2634, 2634);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "expedition", 
						TeamAdjust_pos[0] ,
						(boxbakpos[1] + boxbakpos[3]) - 15 - BH);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "return", 
						TeamAdjust_pos[0] + TeamAdjust_pos[2] - BW, 
						(boxbakpos[1] +boxbakpos[3]) - 15- BH);

				CommandList.addGroupCmd("ArenaManage_teamadjust", "ArenaManage_teamadjust" + "changestrategy", 
					TeamAdjust_pos[0] + BW + 30,
					(boxbakpos[1] +boxbakpos[3]) - 15- BH);
			}
		}
		// Slot buttons depend on the box sizes above, so they are built after them.
		RefreshTeamAdjustCmd();
	  
	   IsShowAttCheck = false;

	    // 申请兵 
	    if(Choose_Solid_Type == null) {
			// Asks for both camps the first time; afterwards it asks only for a camp whose row is
			// still missing.
			ReqArenaSolidInfo((byte)2);
	    } else {
	    	if(Choose_Solid_Type[TeamAdjustType] == null) {
	    		ReqArenaSolidInfo(TeamAdjustType);
	    	}
	    }
	    
    }
	
    
    /**
     * Resets to page 0 with ten rows per page, builds the return, previous, next and info commands
     * in the order runToplist tests, then fills the first page.
     */
    public static void initToplist(){
        // 初始化UI数据
   	    curpage = 0;
	    pagenum = 10;
	    if(Toplist_record == null) {
	    	totalpage = 1;
	    } else {
		    // Rounds up; for example, 23 entries give 3 pages.
		    totalpage = (Toplist_record.length / pagenum) + 
		    (Toplist_record.length % pagenum == 0 ? 0 : 1);
	    }

	    String[] cmd_groups = new String[] {
	    	"ArenaMange_toplistreturn", 
	    	"ArenaMange_toplistpre", 
	    	"ArenaMange_toplistpost",
	    	"ArenaMange_toplistinfo"
	    };
		CommandList.destroy("ArenaMange_toplist", true);
		// The page arrows are spaced around the indicator width, and drawToplist paints over these
		// positions.
		if(CommandList.newCmdGroup("ArenaMange_toplist") == 0) {
			// 返回按钮
			Command.newCmd(cmd_groups[0], 17, 2547, 2547);
		    CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[0], 
		    		UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, 
		    		UIHandler.NewBtnY);
			// 分页按钮
		    
		    int preWidth = BaseRes.getResWidth(10250, 0);
		    int preHeight = BaseRes.getResHeight(10250, 0);
		    
		    int page = UIHandler.getPageDouW();
			
		    Command.newCmd(cmd_groups[1], preWidth, preHeight);
			Command.newCmd(cmd_groups[2], preWidth, preHeight);
			
			CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[1], 
					UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - page) / 2 - 5 - preWidth, 
					UIHandler.NewBtnY + (BH - preHeight )/ 2);
			
			CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[2], 
					UIHandler.NewSUIMainBakPos[0] + (page + UIHandler.NewSUIMainBakPos[2]) / 2 + 5, 
					UIHandler.NewBtnY + (BH - preHeight )/ 2);
			// 帮助按钮
			Command.newCmd(cmd_groups[3], 17, 2659, 2659);
		    CommandList.addGroupCmd("ArenaMange_toplist", cmd_groups[3],
		    	UIHandler.NewSUIMainBakPos[0], 
		    	UIHandler.NewBtnY);
		}
		
		Refresh_Toplist();
    }
    
	/**
	 * 刷新选择阵位将领所带兵种
	 */
	 public static void refreshGenSolid() {
		// Copies the selected general's troop type and count from the camp's team arrays into the
		// chooser fields, or resets them to -1 and 0 when that general is not in the team or the
		// selection is past the end of the list.
		short[] GenSolid_Type = null;
		short[] GenSolid_Num = null;
		 
		// Guards against an empty list and a selection past a partial last page.
		if( gc_general_ids != null && gc_general_ids.length > 0 &&
				gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
			long genID = gc_general_ids[gc_general_selidx + gc_curpage * gc_pagenum];
	
			long[] teamID = null;
			if(TeamAdjustType == 1) {
				teamID = Def_TeamID;
				GenSolid_Type = Def_TeamStype;
				GenSolid_Num = Def_TeamSnum;
			} else if(TeamAdjustType == 0) {
				teamID = Att_TeamID;
				GenSolid_Type = Att_TeamStype;
				GenSolid_Num = Att_TeamSnum;
			}
			if(teamID != null) {
				boolean isfind = false;
				for(int i = 0; i < teamID.length; i++) {
					if(genID == teamID[i]) {
						genchooseSnum = GenSolid_Num[i];
						genchooseStype = GenSolid_Type[i];
						isfind = true;
						break;
					}
				}
				// A general not in the team starts with no troop type, so saving requires a new
				// pick.
				if(!isfind) {
					genchooseSnum = 0;
					genchooseStype = -1;
				}
			}
		} else {
			genchooseStype = -1;
			genchooseSnum = 0;
		}
	}
	
    /**
     * Runs the current screen once and applies its status changes. Only the main menu can return
     * something other than -1; it returns 0 when the user leaves the arena. Sub-screens return 0
     * to mean back, and this method then moves status to their parent screen.
     */
    public static int run() {
    	int result = -1;
		if(status == 0) {
    		result = runMainMenu();
    	}
		else if(status == 1) {
    		// Team adjust, shop, intro art, toplist and record screens all go back to the main
    		// menu on 0.
    		int temp = runTeamAdjust();
			if(temp == 0) {
				status = 0;
				return -1;
			}
    	} else if(status == 2) {
    		int temp = runShop();
			if(temp == 0) {
				status = 0;

				return -1;
			}
    	} else if(status == 3) {
        	if( UIHandler.runIllu() == 0 ) {
           		status = 0;
    			return -1; 
    		}
    	} 
    	
    	
		else if(status == 4) {
			// On the daily bonus prompt, choice 0 claims the bonus and choice 1 closes it; both go
			// back to the menu.
			int rc =  UtilAPI.runComTip(); 
    		if(rc == 0) {
				ReqArenaDailyBonus();
    			status = 0;
    		}
			else if(rc == 1) {
    			status = 0;
    		}
    		return -1; 
    	} else if(status == 5) {
    		int rc = runRecord();
    		if(rc == 0) {
    			// Leaving the record screen sets up the share button again for the main menu.
    			valneRen.game.channel.Share.initShareBtn(valneRen.game.channel.Share.di_竞技排名);
    			status = 0;
    			return -1;
    		}
    	} else if(status == 6) {
    		int rc = runToplist();
    		if(rc == 0) {
    			status = 0;
    			return -1;
    		}
    	} else if(status == 7) {
			return -1;
		} else if(status == 8) {
    		// Leaving the chooser rebuilds the team screen for the same camp, because the team may
    		// have changed.
    		int temp = runGenChoose();
    		if(temp == 0) {
    			status = 1;
    			initTeamAdjust(TeamAdjustType);
    			return -1;
    		}
    	} else if(status == 9) {
    		// The number panel returns a count of 0 or more when confirmed and -100 when
    		// cancelled; any other value keeps it open.
    		int temp = (int)CountryPanel.handleNumberAdjust();
    		if(temp >= 0) {
    			genchooseSnum = (short)temp;
    			status = 8;
    		} else if(temp == -100) {
    			status = 8;
    		}
    		return -1;
    	} else if(status == 10) {
    		int temp = UIHandler.runIllu();
    		if(temp == 0) {
    			status = 2;
    			return -1;
    		}
    	} else if(status == 11) {
			int rc = runGenChangeStrategy();
			if(rc == -100) {
				status = 1;
			} else if(rc >= 0) {
				// Sends a request only when the chosen strategy differs from the current one.
				if(rc != (TeamAdjustType == 0 ? Att_TeamStrategy : Def_TeamStrategy))
				{
					ReqArenaTeamStrategy(TeamAdjustType, (byte)rc);

					UtilAPI.initConnectTip( 
							SentenceExtraction.getSentenceByTitle(2626,"di_请求修改战略", null));
				}

				status = 1;
			} 
			
			return -1;
		} else if(status == 12) {
			// Closing the battle view returns to a rebuilt record list.
			int rc = MessageManage.runBattle();
			if(rc == 0) {
				status = 5;
				initRecord();
				return -1;
			}
		} else if(status == 13) {
			// Closing the toplist art returns to the toplist.
			int temp = UIHandler.runIllu();
    		if(temp == 0) {
    			status = 6;
    		}
		} 
		return result;
    	
    }
    
    
    /**
	 * 备战选择阵位武将调整战略，返回 0、1、2 为所选战略，-100 为返回，-1 为无操作
	 */
	public static int runGenChangeStrategy() {
		// Returns -1 while a tip is open or nothing was pressed.
		int rt = -1;
		if(UtilAPI.isTip) {
			int temp = UtilAPI.runComTip();
			if(temp >= 0) {
				UtilAPI.setIsTip(false);
			}
			return rt;
		}

		int rc = CommandList.run("ArenaGenChangeStrategy");
		if(rc == 0) {
			rt = 0;
		} else if(rc == 1) {
			rt = 1;
		} else if(rc == 2) {
			rt = 2;
		} else if(rc == 3) {
			rt = -100;
		}
		
		return rt;
	} 
    

    /**
	 * 备战选择阵位武将
	 */
	public static int runGenChoose()
	{
		// Returns 0 when the screen should close, either after a save request, on return or on the
		// close button; it returns -1 otherwise. While a tip is open only the tip gets input.
		int rt = 0;
		
		if(UtilAPI.isTip){
			
			if(UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
				return -1;
			}
			return -1;
		}
		else{

			if( UtilAPI.runCloseButton() != 0){
				        
// 提交武将备战
				int rc = CommandList.run("GenChooseCMD");
				// Save requires generals in the list, a troop type and a nonzero count, checked in
				// that order.
				if (rc == 0) {
					if( gc_general_ids == null || gc_general_ids.length <= 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(
							SentenceExtraction.getSentenceByTitle(2681, "di_无将领信息", null), 1);
						return -1;
					}
					
					if(genchooseStype == -1) {
						valneRen.game.UtilAPI.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(2682, "di_未选择兵种", null), 1);
						return -1;
					}
					
					if(genchooseSnum == 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(
								SentenceExtraction.getSentenceByTitle(2683, "di_兵种数添加", null), 1);
						return -1;
					}
					
					// 检测是否合法
					long[] team_id = null; 
					if(TeamAdjustType == 1) {
						team_id = Def_TeamID;
					} else if(TeamAdjustType == 0) {
						team_id = Att_TeamID;
					} 
					long gen_id = gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx];
						
					// The duplicate check runs only when the slot is empty: a general already in
					// another slot cannot fill an empty one. Replacing an occupied slot skips it.
					if(team_id[GenChooseIdx] == -1l) {
						for(int i = 0; i < team_id.length; i++) {
							if(team_id[i] == gen_id) {
								valneRen.game.UtilAPI.initColorArrayFontTip(
												SentenceExtraction.getSentenceByTitle(2684, "di_将领阵容中不可调整", null),
												1);
								return -1;
							}
						}
					}
					// rt stays 0, so the screen closes at once and RespArenaGenChange refreshes
					// the team when the reply arrives.
					ReqArenaGenChange(TeamAdjustType, (byte)GenChooseIdx, 
							gen_id, genchooseStype, genchooseSnum);
					
				} 
				else if(rc != 1) {
					if(rc == 2) {
						status = 11;
						initGenChangeStrategy();
					} 
				
// 其他操作
					int temp = CommandList.run("GenChoosePAGE");
					// Previous page stops at 0. The row is kept, and the troop fields are reloaded
					// for the general now under it.
					if(temp == 0) {
						if(gc_curpage <= 0) {
							gc_curpage = 0;
						} else {
							gc_curpage--;
						}
						refreshGenSolid();
					} else if(temp == 1) {
						// Next page stops at the last page.
						if(gc_curpage >= gc_totalpage - 1) {
							gc_curpage = (short)(gc_totalpage - 1);
						} else {
							gc_curpage++;
						}
						// Pulls the row back onto a partial last page. For example, 13 generals at
						// 8 per page with row 6 on page 1 gives row 13 - 8 - 1 = 4.
						if(gc_general_selidx + gc_curpage * gc_pagenum >= gc_general_ids.length) {
							gc_general_selidx = (short)(gc_general_ids.length - gc_curpage * gc_pagenum - 1);
							
						} 
						if(gc_general_selidx < 0) {
							gc_general_selidx = 0;
						}
						refreshGenSolid();
					}
					
					if(gc_general_ids != null && gc_general_ids.length > 0) {
						temp = CommandList.run("GenChooseGens");

						// Ignores taps on rows past the end of the list.
						if(temp >= 0 && (gc_curpage * gc_pagenum + temp) <= gc_general_ids.length - 1) {
							gc_general_selidx = (short)temp;
							refreshGenSolid();
						}
					
					}
					if( gc_general_ids != null && 
							gc_general_selidx + gc_curpage * gc_pagenum < gc_general_ids.length) {
						int effect_idx = General.getIdx( 0,  gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]);

						if(effect_idx >= 0) {
							temp = -1;
							if(genchooseStype >= 0) {
								// The adjust buttons only work once a troop type is chosen: 0 sets
								// the count to the general's maximum, 1 clears the type and the
								// count, and 2 opens the number panel.
								temp = CommandList.run("GenChooseRightSAdjust");
							
								if(temp == 0) {
									// 最大兵数
									genchooseSnum = (short)General.getArmyMax(0, effect_idx);
								} else if(temp == 1) {
									genchooseSnum = 0;
									genchooseStype = -1;
								} else if(temp == 2) {
									// 调整兵数  该赋值的地方通过回调函数
									status = 9;
									// The number panel opens only if the chosen type is in the
									// available list; its label then shows that type's available
									// count.
									for(int k = 0; k < Choose_Solid_Type[TeamAdjustType].length; k++) {
										if(Choose_Solid_Type[TeamAdjustType][k] == genchooseStype) {
											CountryPanel.openAdjustPanel(0, General.getArmyMax(0, effect_idx), 
													SentenceExtraction.getSentenceByTitle(1299, "di_带兵数量", null) 
													+ Choose_Solid_Num[TeamAdjustType][k], 
													SentenceExtraction.getSentenceByTitle(2078, "di_带兵数", null));
											return -1;
										}
									}
								}
							}
						}
					}
				
					temp = CommandList.run("GenChooseRightChooseSolider");

					if(temp >= 0) {

						if(gc_general_ids == null || gc_general_ids.length <= 0) {

							valneRen.game.UtilAPI.initColorArrayFontTip(
									SentenceExtraction.getSentenceByTitle(2681, "di_无将领信息", null), 1);
							return -1;
						}
						
						// Picking a troop slot sets the type and fills the count with the
						// general's maximum.
						if(solid_curpage * solid_pagenum + temp < 
								Choose_Solid_Type[TeamAdjustType].length) {
						
						
							genchooseStype = 
								Choose_Solid_Type[TeamAdjustType][temp + 
								                              solid_curpage * solid_pagenum];
							genchooseSnum = (short)General.getArmyMax(0, 
									General.getIdx(0, 
											gc_general_ids[gc_curpage * gc_pagenum + gc_general_selidx]));
						}
					}


					// Troop page arrows clamp to the first and the last page.
					temp = CommandList.run("GenChooseRightChooseSoliderPageCmd");
					if(temp == 0) { // 上一页
						if(solid_curpage <= 0) {
							solid_curpage = 0;
						} else {
							solid_curpage--;
						}
					} else if(temp == 1) {
						if(solid_curpage + 1 >= solid_totalpage) {
							solid_curpage = solid_totalpage - 1;
						} else {
							solid_curpage++;
						}
					}
					// Any other input keeps the chooser open.
					rt = -1;
				}
			}
		}
		return rt;
	}
    
    	
	/**
	 * Returns 0 when the panel should close (return command or return button) and -1 while it
	 * stays open. Buy sends a purchase request for the selected slot and keeps the panel open
	 * until the shop reply rebuilds the screen.
	 */
	public static int runItemDetail() {
		int rt = 0;
		if(UIHandler.runNewSUIReturn() != 0) {
			int rc = CommandList.run("ItemDetail");
			if(rc == 0) {
				
				// The second field is the slot's grid number, narrowed to a byte.
				ReqArenaShopInfo((short)3, 
						
						(byte)Integer.parseInt(itemsGrid[shopselidx] + ""));

				UtilAPI.initConnectTip( SentenceExtraction.getSentenceByTitle(874, "di_联网购买道具", null));
					
			}  else if(rc == 1) {
				return rt; 
			}
			rt = -1;
		}
		return rt;
	}
	
	
	/**
	 * Handles main menu input. The clear-cooldown prompt is checked first, then the buy-times
	 * prompt, then any other tip, then the buttons. It returns 0 to leave the arena and -1
	 * otherwise.
	 */
	public static int runMainMenu(){
		int command = -1;
		// Confirming a purchase first checks gold locally and shows a tip instead of sending when
		// gold is short.
		if(IsShowByCDClear){
			int res = UtilAPI.runComTip();
			if (res==0) {
				if (Player.getGold()<buyRefreshCDTime) {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2098, "di_黄金不足", null),1);
					IsShowByCDClear=false;
					UtilAPI.setIsTip(false);
					return -1;
				}
				ReqArenaAttTimes((byte)1);
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						2627, "di_请求购买冷却", null));
				IsShowByCDClear=false;
			} else if (res==1) {
				IsShowByCDClear=false;
			}
		}else if (IsShowByAddTimes) {
			int res = UtilAPI.runComTip();
			if (res==0) {
				if (Player.getGold()<buyVsTimeNeed) {
					UtilAPI.setIsTip(false);
					IsShowByAddTimes=false;
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2098, "di_黄金不足", null),1);
					return -1;
				}
				ReqArenaAttTimes((byte)0);
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						2628, "di_购买挑战次数", null));
				IsShowByAddTimes=false;
			} else if (res==1) {
				IsShowByAddTimes=false;
			}
		} else if (UtilAPI.isTip) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				UtilAPI.setIsTip(false);
			} else if (res == 1) {
				UtilAPI.setIsTip(false);
			}
		} else {
			// A close-button result of 0 leaves the arena.
			if (UtilAPI.runCloseButton() != 0) {
				command = CommandList.run("Arena_Mainmenu");
				if (command >= 0) {
					// 0 opens defence adjust, 1 requests the toplist, 2 opens records, 3 requests
					// the shop, 4 to 6 attack an opponent, 7 to 12 handle times, refresh, intro,
					// bonus, return and cooldown.
					if (command == 0) {
						status = 1;
						initTeamAdjust((byte)1);
					} else if (command == 1) {
						ReqArenaToplistInfo();
					} else if (command == 2) {
						status = 5;
						initRecord();
					} else if (command == 3) {
						ReqArenaShopInfo((short) 1, (byte) 0);
						UtilAPI.initConnectTip(SentenceExtraction
								.getSentenceByTitle(2629, "di_请求竞技商城信息", null));
					} else if (command >= 4 && command <= 6) {
						// An attack needs a challenge left and a finished cooldown before the
						// opponent is checked.
						if (curVStime<=0) {
							valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(2630, "di_提示挑战次数不足", null),1);
							return -1;
						}
						if (PageMain.getCurTime()-precheck_time < refresh_lefttime) {
							valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(2631, "di_提示战斗冷却", null),1);
							return -1;
						}
						// Command 4 maps to opponent 0, 5 to 1 and 6 to 2.
						int chselidx = command-4;
						AttackIDX = (byte) chselidx;
						if (arenaAttackID==null||AttackIDX>=arenaAttackID.length||arenaAttackID[AttackIDX]<=0) {
							valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
									.getSentenceByTitle(2651, "di_无可挑战的君主", null),1);
						}else {
							if (arenaAttCanAtt[AttackIDX]!=STATUS_空闲) {
								valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
										.getSentenceByTitle(2652, "di_君主战斗中", null),1);
							}else {
								status = 1;
								initTeamAdjust((byte)0);
								// 设置对方兵力信息
								short[] VS_Stype = new short[5];
								int[] VS_Snum = new int[5];
								for (int i = 0; i < VS_Stype.length; i++) {
									VS_Stype[i] = -1;
									VS_Snum[i] = -1;
								}
								int TotalNum = 0;
								if (arenaAtt_Stype[AttackIDX] != null&&arenaAtt_Stype[AttackIDX].length>0) {
									for (int i = 0; i < arenaAtt_Stype[AttackIDX].length; i++) {
										if (arenaAtt_Stype[AttackIDX][i] == -1) {
											continue;
										}
										for (int j = 0; j < VS_Stype.length; j++) {
											if (VS_Stype[j] == -1) {
												VS_Stype[j] = arenaAtt_Stype[AttackIDX][i];
												if (arenaAtt_Snum[AttackIDX][i] > 0) {
													VS_Snum[j] = arenaAtt_Snum[AttackIDX][i];
													TotalNum+=VS_Snum[j];
												}else {
													VS_Snum[j]=0;
												}
												break;
											} else if (VS_Stype[j] == arenaAtt_Stype[AttackIDX][i]) {
												if (arenaAtt_Snum[AttackIDX][i] > 0) {
													VS_Snum[j]+=arenaAtt_Snum[AttackIDX][i];
													TotalNum+=arenaAtt_Snum[AttackIDX][i];
												}
												break;
											}
										}
									}
								}

								// With no troops the summary uses the empty sentence; otherwise it
								// lists each type as name-count with a separator.
								if (TotalNum<=0) {
									arenaAttSolidMsg=SentenceExtraction
											.getSentenceByTitle(2653, "re_对方兵力",
													new String[][] {
															{
																	"数量",
																	SentenceExtraction.getSentenceByTitle(
																			2654, "di_单字空", null) } });
								}else {
									boolean isFirst = true;
									String numStr = "";
									for (int i = 0; i < VS_Stype.length; i++) {
										if (VS_Stype[i]==-1) {
											continue;
										}
										if (!isFirst) {
											numStr+="、";
										}else {
											isFirst=false;
										}
										numStr+=Soldier.getName(VS_Stype[i])+"-"+VS_Snum[i];
									}
									arenaAttSolidMsg=SentenceExtraction
											.getSentenceByTitle(2653, "re_对方兵力",
													new String[][] {
															{
																	"数量",
																	numStr } });
								}
							}
						}
						
					} else if (command == 7) {
						IsShowByAddTimes=true;
						UtilAPI.initNormalTip(SentenceExtraction
								.getSentenceByTitle(2655, "re_提示购买挑战次数",
										new String[][] {
												{
														"黄金",
														""
																+ (int) buyVsTimeNeed },
												{ "次数", "" + (int) todayBuyVsTimes } }),
								0);
					} else if (command == 8) {
						// Refresh sends type 2, and RespArenaAttTimes reloads the opponents and
						// the rank.
						ReqArenaAttTimes((byte)2);
						UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
								102, "di_联网刷新中", null));
					} else if (command == 9) {
						// Intro art is shown from cached data when present; otherwise it is
						// requested, and the user can press again after it arrives.
						if (UIHandler.DrenationInfo != null
								&& UIHandler.DrenationInfo[12] != null) {
							status = 3;
							UIHandler.initIllu(UIHandler.DrenationInfo[12],
									(short) 8313, null, 0);
						} else {
							UIHandler.reqDrenationInfo((byte) 12);
							UtilAPI.initConnectTip(SentenceExtraction
									.getSentenceByTitle(53, "di_联网数据请求", null));
						}
					} else if (command == 10) {
						// The bonus is claimed only when unclaimed and the rank is nonzero; the
						// prompt then waits in status 4.
						if (IsGainYesterday==1) {
							UtilAPI.initNormalTip(SentenceExtraction
									.getSentenceByTitle(2656, "di_提示已领竞技奖励", null),1);
						}else if (YesterdayRank==0) {
							UtilAPI.initNormalTip(SentenceExtraction
									.getSentenceByTitle(2657, "di_无排行不可领", null),1);
						}else {
							status = 4;
							UtilAPI.initNormalTip(DailyBonusInfo
									+ "\n"
									+ SentenceExtraction.getSentenceByTitle(
											2658, "di_是否领取", null), 0);
						}
					} else if (command == 11) {
						return 0;
					} else if (command == 12) {
						IsShowByCDClear=true;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
								2659, "re_提示购买挑战冷却", new String[][]{{"黄金", ""+(int)buyRefreshCDTime}}), 0);
					}
				}
				// Once the cooldown has passed, it is zeroed and the shared slot switches from
				// clear-cooldown to refresh.
				if (refresh_lefttime!=0&&
						PageMain.getCurTime()-precheck_time > refresh_lefttime) {
					refresh_lefttime=0;
					RefreshMainMenuAttTimeCD();
				}
				command = -1;
			} else {
				command = 0;
			}
		}
		return command;
	}

	/**
	 * Returns -1 while the record screen stays open and 0 when it should close. The return test
	 * stops at the first 0, so the return command is not run when the return button already closed
	 * the screen. Opening a record requests its battle and marks it read.
	 */
	public static int runRecord(){
		int command = 0;
		if (valneRen.game.UtilAPI.isTip()) {
			command = valneRen.game.UtilAPI.runComTip();
			if (command >= 0) {
				valneRen.game.UtilAPI.setIsTip(false);
			}
			command = -1;
		} else if (UIHandler.runNewSUIReturn() != 0
				&& CommandList.run("ArenaManage_record") != 0) {
			// Values of 10000 or more from runItemList are treated as a row selection.
			if (ItemList.runItemList("ArenaManage_record_list") >= 10000) {
				record_selidx = (short) ItemList
						.getSelectIdx("ArenaManage_record_list");
			}
			command = CommandList.run("ArenaManage_record_list");
			if (command >= 0) {
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						1684, "di_联网请求战报", null));
				// Remembers the requested id, so GetBattleCamp can find the record while the
				// battle is shown.
				reqRecordMsgId=record_id[command];
				MessageManage.reqCheckMsg(record_id[command]);
				MessageManage.SetIsReqArenaMsg(true, record_id[command]);
				record_isread[command]=1;

				// Recounts unread records from the flags, not by decrementing, so the count stays
				// correct if a record is opened twice.
				record_unread_num=0;
				for (int i = 0; i < record_isread.length; i++) {
					if (record_isread[i]==0) {
						record_unread_num++;
					}
				}
			}

			int recordNum = ItemList.getItemNum("ArenaManage_record_list");
			if ((recordNum > 0)) {
				short[] posInfo = ItemList
						.getPosInfo("ArenaManage_record_list");
				int cmdx = CommandList
						.getGroupCmdPosX(
								"ArenaManage_record_list",
								"ArenaManage_record_list"
										+ 0);
				// Moves the buttons every frame to follow the list's scroll: list top minus offset
				// plus item position plus 2. Records with an empty title stay parked off screen.
				for (int i = 0; i < recordNum; i++) {
					if (record_title[i].equals("")) {
						CommandList
								.setGroupCmdPos(
										"ArenaManage_record_list",
										"ArenaManage_record_list"
												+ i,
										-100 - BW, 0);
					} else {
						CommandList
								.setGroupCmdPos(
										"ArenaManage_record_list",
										"ArenaManage_record_list"
												+ i,
										cmdx,
										posInfo[1]
												- posInfo[4]
												+ ItemList.getItemPos(
														"ArenaManage_record_list",
														i) + 2);
					}
				}
			}

			command = -1;
		}
		return command;
	}

	/**
	 * Handles shop input. The refresh prompt is checked first, then tips, then the item detail,
	 * then the buttons and the grid. It returns 0 to leave the shop and -1 otherwise.
	 */
	public static int runShop(){
		int command = 0;
		if (IsShowRefreshCheck) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				UtilAPI.setIsTip(false);
				IsShowRefreshCheck = false;
				// The refresh cost is checked against local coins before the request is sent.
				if (ArenaCoin < shopRefreshNeedCoin) {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2667, "di_提示竞技币不足刷新", null),1);
					return -1;
				} else {
					ReqArenaShopInfo((short) 2, (byte) 0);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
							2668, "di_请求刷新竞技商城", null));
				}
			} else if (res == 1) {
				UtilAPI.setIsTip(false);
				IsShowRefreshCheck = false;
			}
			command = -1;
		} else if (UtilAPI.isTip) {
			command = UtilAPI.runComTip();
			if (command >= 0) {
				UtilAPI.setIsTip(false);
			}
			command = -1;
		} else if (IsInShowItemDetail) {
			// The detail panel gets all input until runItemDetail reports it closed.
			int detCommand = runItemDetail();
			if (detCommand == 0) {
				IsInShowItemDetail = false;
			}
			command = -1;
		} else if (UtilAPI.runCloseButton() != 0) {
			// A close-button result of 0 keeps command at 0, so the shop closes.
			command = CommandList.run("ArenaManage_Shop");
			if (command == 0) {
				IsShowRefreshCheck = true;
				UtilAPI.initNormalTip(SentenceExtraction
						.getSentenceByTitle(2669, "re_请求刷新竞技商城道具",
								new String[][] { { "消耗", "" + shopRefreshNeedCoin },
										{ "次数", "" + shopRefreshTimes } }), 0);

			} else if (command == 1) {
				return 0;
			} else if (command == 2) {
				// Shop intro art uses the same cached-or-request pattern as the main menu intro.
				if (UIHandler.DrenationInfo != null
						&& UIHandler.DrenationInfo[13] != null) {
					status = 10;
					UIHandler.initIllu(UIHandler.DrenationInfo[13],
							(short) 8313, null, 0);
				} else {
					UIHandler.reqDrenationInfo((byte) 13);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null));
				}
			}
			// A tapped cell becomes the selection even when it is refused; items already bought or
			// with a negative id show a tip instead of the detail.
			command = CommandList.run("ArenaManage_shopitem");
			if (command >= 0) {
				shopselidx = command;
				if (itemsIsBuy[command] == 1) {
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(2670, "di_提示已购买竞技道具", null),1);
					return -1;
				} else {
					if (itemsId[command] < 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(905, "di_提示道具不足", null),1);
						return -1;
						// 道具无库存
					}
					IsInShowItemDetail = true;
					initItemDetail(shopselidx);
				}

			}
			command = -1;
		}
		return command;
	}
	
	/**
	 * Handles team screen input. The short-team confirmation is checked first, then tips, then the
	 * close button and commands. It returns 0 to go back to the main menu and -1 otherwise.
	 */
	public static int runTeamAdjust() {
		int command = -1;
		// Confirming a short attack team sends the battle request for the chosen opponent.
		if (IsShowAttCheck) {
			int res = UtilAPI.runComTip();
			if (res == 0) {
				int lengtA = 0;
				for (int i = 0; i < Att_TeamID.length; i++) {
					if (Att_TeamID[i] >= 0) {
						lengtA++;
					}
				}
				long[] tmpAttID = new long[lengtA];
				int j = 0;
				for (int i = 0; i < Att_TeamID.length; i++) {
					if (Att_TeamID[i] >= 0) {
						tmpAttID[j] = Att_TeamID[i];
						j++;
					}
				}
				ReqArenaBattle(arenaAttackID[AttackIDX],
						arenaAttacktop[AttackIDX], TopList);
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(
						1938, "di_提示进入战斗", null));
				IsShowAttCheck = false;

			} else if (res == 1) {
				IsShowAttCheck = false;
			}
		} else if (UtilAPI.isTip) {
			int res = UtilAPI.runComTip();
			if (res >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else if (UtilAPI.runCloseButton() == 0) {
			command = 0;
		} else {
			// Command 0 is save in defence mode and just closes the screen. In attack mode it is
			// the fight button, which needs at least one general placed.
			command = CommandList.run("ArenaManage_teamadjust");
			if (command == 0) {
				if (TeamAdjustType == 1) {
					return 0;
				} else if (TeamAdjustType == 0) {
					if (Att_TeamID == null || Att_TeamID.length == 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(2664, "di_未配置进攻阵容", null),1);
						return -1;
					}
					// Counts filled attack slots, those with a non-negative id.
					int lengtA = 0;
					for (int i = 0; i < Att_TeamID.length; i++) {
						if (Att_TeamID[i] >= 0) {
							lengtA++;
						}
					}
					if (lengtA <= 0) {
						valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction
								.getSentenceByTitle(2664, "di_未配置进攻阵容", null),1);
						return -1;
					}
					long[] tmpAttID = new long[lengtA];
					int j = 0;
					for (int i = 0; i < Att_TeamID.length; i++) {
						if (Att_TeamID[i] >= 0) {
							tmpAttID[j] = Att_TeamID[i];
							j++;
						}
					}
					// Fewer than five generals asks for confirmation first; a full team fights at
					// once.
					if (j < 5) {
						IsShowAttCheck = true;
						UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(
								2665, "di_提示上阵将领不足", null), 0);
					} else {
						ReqArenaBattle(arenaAttackID[AttackIDX],
								arenaAttacktop[AttackIDX], TopList);
						UtilAPI.initConnectTip(SentenceExtraction
								.getSentenceByTitle(1938, "di_提示进入战斗", null));
					}
				}
			} else if (command == 1) {
				return 0;
			} else if (command == 2) {
				status = 11;
				initGenChangeStrategy();
			}
			// Slot commands come in pairs: even opens the chooser for slot command / 2, and odd
			// sends a request clearing that slot.
			command = CommandList.run("ArenaManage_fiveadjust");
			if (command >= 0) {
				if (command % 2 == 0) {
					status = 8;
					GenChooseIdx = (short) (command / 2);
					initGenChoose();
				} else {
					ReqArenaGenChange(TeamAdjustType, (byte) (command / 2),
							-1, (short) -1, (short) -1);
				}
			}
			command = -1;
		}
		return command;
	}

	/**
	 * Handles toplist input. It returns 0 on the return command or return button and -1 otherwise.
	 * Paging rebuilds the list for the new page, and the info command shows or requests the
	 * toplist art.
	 */
	public static int runToplist() {
		int command = 0;
		if (UtilAPI.isTip) {
			command = UtilAPI.runComTip();
			if (command >= 0) {
				UtilAPI.setIsTip(false);
			}
			command = -1;
		} else if (UIHandler.runNewSUIReturn() != 0) {
			command = CommandList.run("ArenaMange_toplist");
			if (command == 0) {
				return 0;
			} else if (command == 1) {
				// Previous page stops at 0.
				if (curpage <= 0) {
					curpage = 0;
				} else {
					curpage--;
				}
				Refresh_Toplist();
				
			
			} else if (command == 2) {
				// Next page stops at the last page, or at 0 when there are no pages.
				if ((curpage + 1) >= totalpage) {
					curpage = Math.max(totalpage - 1, 0);
				} else {
					curpage++;
				}
				Refresh_Toplist();
			} else if (command == 3) {
				if (UIHandler.DrenationInfo != null
						&& UIHandler.DrenationInfo[14] != null) {
					status = 13;
					UIHandler.initIllu(UIHandler.DrenationInfo[14],
							(short) 8313, null, 0);
				} else {
					UIHandler.reqDrenationInfo((byte) 14);
					UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(53,
							"di_联网数据请求", null));
				}
			}
			// Runs the item list after the commands, for the list's own input handling.
			ItemList.runItemList("ArenaMange_toplist");
			command = -1;
		}
		return command;
	}

}
