/*
 * Runs the escort page. It fetches the escort schedule, token counts and vehicle lists from the
 * server, shows them in two tabs, and lets the player join a battle, send armies to a vehicle, buy
 * tokens, start one of their own vehicles, filter by type and read the rules. The info and
 * own-list responses are parsed into _pre copies of their fields, and the run logic copies these
 * into the live fields only once it sees a newer arrival time, so drawing reads the last applied
 * data. run and draw are called each frame and dispatch on status and then mainStatus. Each
 * overlay has its own init, run and draw methods and its own small step field. Each request method
 * zeroes its response timestamp before sending, and the matching run method waits until the resp
 * method sets it again or the player closes the waiting tip.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/**
 * All state is static, so only one escort page exists at a time, and init must run before run or
 * draw to reset what a previous visit left behind.
 */
public class Escorts {
	/**
	 * Top-level phase: STATUS_获取更新押镖信息 while the first info response is awaited, and STATUS_MAIN
	 * once initMain has built the layout that drawMain and runMain read.
	 */
	private static int status;

	// 标签
	private static final short main_lables[][] = {
        {12091, 12091},
        {12092, 12092}
    };

    // 按钮
    private static short [] main_returnButton;
    /**
     * Button arrays here hold x, y, width, height and a fifth value: the size key also given to
     * getButtonWidth, which drawButton receives as its third argument.
     */
    private static short [] main_ruleButton;
    private static short [] refreshButton;
    private static short [] main_optionButton;
    private static short [] escortButton;
    /**
     * Outer background rectangle from UIHandler.NewUIMainBak; main1_mainpos and every main-page
     * button are laid out relative to it.
     */
    private static short [] main_bakPos;

    // 选择索引
    private static byte mainStatus;
    /**
     * Which main-page control is pressed: 1 rule, 2 refresh, 3 previous page, 4 next page, 5 start
     * escort, 6 return, 7 type filter, 10 plus the row index for a list row, and -1 for none.
     * runMain sets it on press and acts on it on release, and drawMain highlights it. mainStatus,
     * declared just above, picks the overlay: 0 none, 1 rule loading, 2 rule, 3 info refresh, 4
     * own-list load, 5 own vehicles, 6 send armies, 7 token purchase, 8 type menu.
     */
    private static int main1_selectIdx = -1;

    /**
     * Content rectangle inside the background; the tabs, the vehicle list and the bottom button
     * row are all placed relative to it.
     */
    private static short[] main1_mainpos;

    /**
     * Rule text. It stays null until the first rule response; once set it is reused without
     * another request.
     */
    private static String rule;
    private static long reqEscort_time_pre;  // 请求押镖时间
    private static long respEscort_time_pre; // 押镖响应时间
    private static long reqRuleTime_pre;     // 规则请求时间
    private static long respRuleTime_pre;    // 规则响应时间
    /**
     * reqEscortInfo zeroes respEscortInfoTime_pre and respEscortInfo sets it to the arrival time,
     * so a positive value means an answer to the last request has come in. respEscortInfoTime is
     * the arrival time of the response last copied to the live fields, and resetEscrotInfo
     * compares the two.
     */
    private static long reqEscortInfoTime_pre;
    private static long respEscortInfoTime_pre;
    private static long respEscortInfoTime;
    
    private static long reqBuyKeyTime_pre;   // 购买令牌时间
    private static long respBuyKeyTime_pre;  // 申请响应时间
    private static int respBuyKeyResult = -1;   // 购买结果
    private static String respBuyKeyResultInfo;   // 购买结果描述
    /**
     * Selected tab, 0 or 1. It indexes the first dimension of every per-tab escort array and is
     * the tab byte sent with an info request.
     */
    private static int main_label_idx;

    /**
     * -1 asks for every type; otherwise it is a value from escortDef_types chosen in the type
     * menu. It is resent with every info request.
     */
    private static int escortType = -1;        // 镖车类型
    private static int escortState;            // 0非押镖时间段 1押镖时间段
    private static int escortState_pre;
    /**
     * Each entry is a {start, end} pair for one daily escort period. It is used only to print the
     * schedule when a tab is empty.
     */
    private static long escortTimes[][];        // 押镖时间(组)
    private static long escortTimes_pre[][];
    /**
     * {start, end} of the current or next escort window. The escort button, the countdowns and
     * escortState all compare the current time against it.
     */
    private static long nextEscortTime[];
    private static long nextEscortTime_pre[];

    private static int keyNum;               // 镖令数量
    private static int keyMax;               // 镖令最大值
    private static int keyGold;
    private static int keyNum_pre;
    private static int keyMax_pre;
    private static int keyGold_pre;

    /**
     * Per-tab current page and page count, with two slots each; a slot stays 0 until its tab is
     * first loaded.
     */
    private static int escortPage[];
    private static int escortPage_pre[];
    private static int escortPageMax[];
    private static int escortPageMax_pre[];
    /**
     * The escort* arrays below are indexed [tab][row]. Within one tab, every array has the row
     * count of that tab's last response, so a row index from the item list addresses all of them.
     */
    private static long escortIds[][];
    private static long escortIds_pre[][];
    private static short escortTypes[][];
    private static short escortTypes_pre[][];
    private static String escortNames[][];
    private static String escortNames_pre[][];
    private static short escortIcons[][];
    private static short escortIcons_pre[][];
    private static int escortLivelihoods[][];
    private static int escortLivelihoods_pre[][];
    private static int escortCoucorpsPoints[][];
    private static int escortCoucorpsPoints_pre[][];
    private static long escortRoleIds[][];
    private static long escortRoleIds_pre[][];
    private static String escortRoleNames[][];
    private static String escortRoleNames_pre[][];
    private static String escortCountryNames[][];
    private static String escortCountryNames_pre[][];
    private static long escortStartTimes[][];
    private static long escortStartTimes_pre[][];
    private static long escortLimitTimes[][];
    private static long escortLimitTimes_pre[][];
    private static long escortEndTimes[][];
    private static long escortEndTimes_pre[][];
    private static long escortFightIds[][];
    private static long escortFightIds_pre[][];
    private static short escortDefCorpsNums[][];
    private static short escortAttCorpsNum_pre[][];
    private static short escortAttCorpsNums[][];
    private static short escortDefCorpsNum_pre[][];
    /**
     * 1 marks a vehicle whose owner's armies enter first; drawMain then adds a tag after its name.
     */
    private static byte escortPriorities[][];
    private static byte escortPriorities_pre[][];

    private static short main1_box1_pos[];
    private static short[] pageinput_btnpos;
    private static short[] prepage_btnpos;
    private static short[] postpage_btnpos;

    private static final String escortList  = "escort";

    /**
     * Arrival time of the own-vehicle list now shown. A value of 0 means it was never loaded,
     * which makes the escort button fetch it first with a free request.
     */
    private static long myEscortListInfoLoadTime;
    private static long myEscortListInfoLoadTime_pre;
    private static String myEscortList_names[];
    private static String myEscortList_names_pre[];
    private static short myEscortList_icons[];
    private static short myEscortList_icons_pre[];
    private static short myEscortList_types[];
    private static short myEscortList_types_pre[];
    private static long myEscortList_ids[];
    private static long myEscortList_ids_pre[];
    private static int myEscortList_minshengs[];
    private static int myEscortList_minshengs_pre[];
    private static int myEscortList_armyIntegrals[];
    private static int myEscortList_armyIntegrals_pre[];
    /**
     * Time after which the own-vehicle list may be refreshed for free; before it, a refresh costs
     * myEscortList_refreshGold.
     */
    private static long myEscortList_refreshTime;
    private static long myEscortList_refreshTime_pre;
    private static int myEscortList_refreshGold;
    private static int myEscortList_refreshGold_pre;

    /**
     * runMyEscort returns 10 on the return button only when this is set; initMyEscort clears it.
     */
    private static boolean isEscortSuccess;

    private static short[] myEscort_box1_pos;
    private static short[] myEscort_returnButton;
    private static short[] myEscort_refreshButton;
    private static short[] selfEscortSelectButton;
    /**
     * Token purchase step: 0 while the confirm tip is shown, 1 once the request is sent and its
     * reply is awaited.
     */
    private static int buykeyStatus;
    /**
     * Own-list refresh step: 0 for the paid-refresh confirm tip, 1 while waiting for the response,
     * 2 for the not-enough-gold tip.
     */
    private static int toEscortListRefreshStatus;
    private static final int STATUS_MAIN = 1;
    private static final int STATUS_获取更新押镖信息 = 0;

    private static final int ESCORT_TYPE_SYSTEM = 0;
    private static final int ESCORT_TYPE_OTHER = 1;
    private static final String MAIN_LABLEPANEL = "escort";
    /**
     * Width of the right half of the send-armies panel, about half the usable width; the left
     * panel is drawn to its left.
     */
    private static int RightBlockWidth;
    
    /**
     * Send-armies step: 0 choosing generals, 1 Expedition march panel open, 2 waiting for the
     * escort response, 3 result tip shown.
     */
    private static int toEscortReqStatus;
    private static String respEscort_resultInfo;
    private static int respEscort_result;
    private static long respMyEscortListRefreshTime;
    private static long reqMyEscortListRefreshTime;
    /**
     * Type of the last list refresh request: 0 first load, 1 free refresh, 2 paid refresh.
     * respToEscortListRefresh charges gold only for 2.
     */
    private static int reqMyEscortListRefreshType;
    private static int toEscortReq_armyIntegral;
    private static short[] toEscortReq_boxbakpos;
    private static short[] toEscortReq_returnButton;
    private static int toEscortReq_icon;
    private static short[] toEscortReq_expeditionButton;
    /**
     * Null when the panel was opened from the player's own vehicle list. In that case the
     * owner-first checkbox is shown, and the expedition button sends reqEscort instead of opening
     * a march.
     */
    private static String toEscortReq_roleName;
    private static int toEscortReq_minsheng;
    private static String toEscortReq_name;
    private static short[] toEscortReq_mainpos;
    private static String toEscortReq_countryName;
    private static long toEscortReq_id;
    /**
     * 0 when the expedition button is pressed, 1 for the return button, -1 for none.
     */
    private static int toEscortReq_selectIdx = -1;
    private static short[] toEscortReq_priorityButton;
    private static boolean toEscortReq_priority;
    /**
     * Own-vehicle overlay step: 0 browsing, 1 send-armies panel open, 2 list refresh flow.
     */
    private static int myEscortStatus;
    private static int myEscort_selectIdx = -1;
    /**
     * Parallel arrays of soldier type and count from the info response, handed to Expedition as
     * its exception limits.
     */
    private static int [] exceptionLimit_soldierNums;
    private static int escortTypeOption_selectIdx = -1;
	private static final String escortTypeOption_list = "escortTypeOption";
    private static short[] exceptionLimit_soldierTypes;
    /**
     * Vehicle types offered in the type menu, with their names at the same index. Menu row 0 is
     * the all-types entry, so row i maps to index i-1.
     */
    private static short[] escortDef_types;
    private static String[] escortDef_names;
    private static short[][] escortTypeOption_buttons;
    private static int respMyEscortListRefresh_result;
    private static String respMyEscortListRefresh_resultInfo;
    private static final String myEscortList  = "myEscortList";
    private static int escortTypeOption_defaultType;
    /**
     * Centered box of the type menu as x, y, width, height; a tap outside it closes the menu.
     */
    private static short[] escortTypeOption_bak;

    /**
     * Starts the page from scratch. Live and pending data are wiped, the type filter is reset to
     * all, and the first info request (tab 0, page 1) is sent with a waiting tip; run then waits
     * in the loading status.
     */
    public static void init(){
        clearEscortInfo();
        clearEscortInfo_pre();

        clearMyEscortListInfo();
        clearMyEscortListInfo_pre();
        
        status = STATUS_获取更新押镖信息;
        escortType = -1;
        initRefreshInfo(0,escortType,1);
    }

    /**
     * Sizes the type menu to fit one 40-pixel row per type plus the all-types row, with 70 for
     * padding, capped at the screen height minus 100. With three types, num is 4 and h is 40*4+70
     * = 230. On a 480-high screen the cap is 380, so h stays 230 and the box top is (480-230)/2 =
     * 125.
     */
    private static void initEscortTypeSelect(int defType){
    	escortTypeOption_selectIdx = -1;
    	escortTypeOption_defaultType = defType;
    	int num = 1;
    	if(escortDef_types != null){
    		num += escortDef_types.length;
    	}
    	int h = 40*num + 70;
        int screenH =  BaseUtil.getScreenH();
        int screenW = BaseUtil.getScreenW();
        int ih = screenH - 100;
        h = h <= ih ? h : ih; 
        escortTypeOption_bak =
            new short[]{(short) ((screenW - 200)/2), (short) ((screenH - h)/2), 
               200, (short) h};
    	// The list sits 20 pixels inside each edge of the box, so it is 40 narrower and 40
    	// shorter.
    	short pos[] = new short[]{
    			(short)(escortTypeOption_bak[0] + 20),
    			(short)(escortTypeOption_bak[1] + 20),
    			(short)(escortTypeOption_bak[2] - 20 - 20),
    			(short)(escortTypeOption_bak[3] - 20 - 20)};
    		
        // Destroying and recreating the list drops any scroll position and rows left from an
        // earlier opening.
        ItemList.destroy(escortTypeOption_list);
        ItemList.newItemList(escortTypeOption_list,pos);
        ItemList.delAllItem(escortTypeOption_list);
        for (int i = 0; i < num; i++) {
            ItemList.addItem(escortTypeOption_list,40); 
        }
        ItemList.setFocus(escortTypeOption_list, 0);
    }
    
	/**
	 * Shows a confirm tip quoting the gold cost keyGold for refilling tokens; runBuyKey sends the
	 * request on confirm. The 0 passed here is also passed by the paid-refresh confirm tip, while
	 * the plain notices pass 1.
	 */
	private static void initBuyKey() {
		buykeyStatus = 0;
		String info = SentenceExtraction.getSentenceByTitle(2841,
			     "re_黄金补满镖令提示", new String[][]{{"黄金数目",keyGold+""}});
		UtilAPI.initComBigTip(info, 0);
        UtilAPI.setIsTip(false);
	}

    /**
     * Lays out the main page and fills the vehicle list from the latest applied response. The
     * bottom buttons share one row just below main1_mainpos: rule at the left, refresh 90 pixels
     * further right, return at the right edge, and the type option left of return. The page
     * indicator is centered, with arrows 10 pixels either side.
     */
    private static void initMain() {
        mainStatus = 0;
        main1_selectIdx = -1;

        main_bakPos = UIHandler.NewUIMainBak();
        final short StartSX = 25;
        final short EndDX = 25;
        final int SY = UIHandler.MainBak_DrawSY_None + 10;

        final int Gap = 15;

        // Leaves 80 pixels below the content for the bottom button row.
        main1_mainpos = new short[]{
                (short) (main_bakPos[0] + StartSX),
                (short) (main_bakPos[1] + SY),
                (short) (main_bakPos[2] - StartSX - EndDX),
                (short) (main_bakPos[3] - UIHandler.MainBak_DrawSY_None - 80)};

        // 初始化标签
        LablePanel.destory(MAIN_LABLEPANEL);
        LablePanel.newLablePanel(MAIN_LABLEPANEL, main1_mainpos);
        // One tab per main_lables row, so two tabs.
        for (int i = 0; i < main_lables.length; i++) {
            LablePanel.addTab(MAIN_LABLEPANEL, main_lables[i], "", false, (byte) 44);
        }
        main_label_idx = 0;

        {
            final int h = 50;
            // The header strip holding the escort button starts 300 pixels in, leaving room for
            // the tabs at the left.
            final int x = main1_mainpos[0] + 300;
            final int y = main1_mainpos[1] - 15;
            final int w = main1_mainpos[2] - 300;
            main1_box1_pos = new short[]{(short) x, (short) y, (short) w, (short) h};
            {
                int bwid = UtilAPI.getButtonWidth(40);
                int bhei = UtilAPI.getButtonHeight(40);
                int bx = x + w - bwid - 10;
                int by = y + ((h - bhei) / 2);
                escortButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
            }
        }

        {
            int bwid = UtilAPI.getButtonWidth(40);
            int bhei = UtilAPI.getButtonHeight(40);
            int bx = main1_mainpos[0] + 10;
            int by = main1_mainpos[1] + main1_mainpos[3] + (Gap - 3);
            main_ruleButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
        }
        {
            int bwid = UtilAPI.getButtonWidth(40);
            int bhei = UtilAPI.getButtonHeight(40);
            int bx = main1_mainpos[0] + 100;
            int by = main1_mainpos[1] + main1_mainpos[3] + (Gap - 3);
            refreshButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
        }
        {
            int bwid = UtilAPI.getButtonWidth(40);
            int bhei = UtilAPI.getButtonHeight(40);
            int bx = main1_mainpos[0] + main1_mainpos[2] - bwid - 10;
            int by = main1_mainpos[1] + main1_mainpos[3] + (Gap - 3);
            main_returnButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
        }
        {
            int bwid = UtilAPI.getButtonWidth(50);
            int bhei = UtilAPI.getButtonHeight(50);
            // Placed left of the return button with a 50-pixel gap. It uses a different size key,
            // and its y offset is Gap+2 instead of Gap-3.
            int bx = main1_mainpos[0] + main1_mainpos[2] - main_returnButton[2] - bwid - 50;
            int by = main1_mainpos[1] + main1_mainpos[3] + (Gap + 2);
            main_optionButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei, 50};
        }
        
        short btnnum = (short) UIHandler.getPageDouW();
        short btnhei = (short) UIHandler.getPageH();
        short btny   = (short) (main1_mainpos[1] + main1_mainpos[3] + (Gap + 2));
        short btnx  = (short) (main1_mainpos[0] +
                              ((main1_mainpos[2] - btnnum) / 2));
        {
            pageinput_btnpos = new short[]{btnx, btny, btnnum, btnhei};
        }
        // The arrow size comes from the unpressed arrow image, which both arrows share.
        int sw       = BaseRes.getResWidth(10250,  0);
        int sh       = BaseRes.getResHeight(10250, 0);
        {
            prepage_btnpos = new short[]{(short)(btnx - 10 - sw), (short)(btny + ((btnhei - sh) / 2)), (short) sw, (short) sh};
        }
        {
            postpage_btnpos = new short[]{(short)(btnx + btnnum + 10), (short)(btny + ((btnhei - sh) / 2)), (short) sw, (short) sh};
        }

        // The list starts 50 pixels below the top to clear the tabs and is 35 pixels narrower to
        // leave room for the scroll bar.
        short[] position = new short[]{
                (short) (main1_mainpos[0] + 5),
                (short) (main1_mainpos[1] + 50),
                (short) (main1_mainpos[2] - 35),
                (short) (main1_mainpos[3] - 50 - 10)};
        
        // Applies any pending info response before the list is rebuilt, so the row count matches
        // the data that will be drawn.
        resetEscrotInfo() ;
        ItemList.destroy(escortList);
        ItemList.newItemList(escortList,position);
        resetMainEscortList();
    }

    /**
     * Opens the own-vehicle overlay inside UIHandler.NewSUIMainBakPos, whose fifth and sixth
     * values are used as the content top and height. The header strip with the refresh button sits
     * at the top, and the return button sits 8 pixels below the content. The list is then rebuilt
     * from the pending own-list data.
     */
    private static void initMyEscort(){
    	myEscortStatus = 0;
    	myEscort_selectIdx = -1;
    	isEscortSuccess = false;
    	
        short[] bakPos = UIHandler.NewSUIMainBakPos;
        final short StartSX = 5;
        final short EndDX   = 5;
        final int SY = bakPos[4] + 5;
        {   
            final int h = 50;
            final int x = bakPos[0] + StartSX;
            final int y = SY;
            final int w = bakPos[2] - EndDX*2;
            myEscort_box1_pos = new short[]{(short) x, (short) y, (short) w, (short) h};
        }
        {
            int bwid = UtilAPI.getButtonWidth(40);
            int bhei = UtilAPI.getButtonHeight(40);
            int bx = bakPos[0] + bakPos[2] - bwid - 10;
            int by = SY + ((50 - bhei) / 2);
            myEscort_refreshButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
        }
        
        {
            int bwid    = UtilAPI.getButtonWidth(40);
            int bhei    = UtilAPI.getButtonHeight(40);
            int bx      = bakPos[0] + bakPos[2] - bwid - 10;
            int by      = bakPos[4] + bakPos[5] + (8);
            myEscort_returnButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
        }
        
        resetMyEscortList();
    }
    
    /**
     * Shows a waiting tip that does not re-prompt on timeout and sends an info request. Callers
     * then set mainStatus 3 (or, from init, stay in the loading status) so that runRefreshInfo
     * polls for the answer.
     */
    private static void initRefreshInfo(int labelIdx,int escortType,int page){
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,
                "di_联网数据载入中", null));
        UtilAPI.setIsTimeoutRetip(false);
        UtilAPI.setIsTip(false);
        reqEscortInfo(labelIdx,escortType,page);
    }

    private static void initRule(){
        CountryPanel.showIllustration(rule);
    }

    /**
     * Starts fetching the own-vehicle list. Type 0 requests at once as a first load. Otherwise,
     * once the free refresh time has passed, a free type 1 request goes out. Before that time the
     * player gets either a not-enough-gold tip (step 2) or a confirm tip quoting the cost (step
     * 0), whose confirmation sends the paid type 2. Example: with refreshGold 20, a player holding
     * 15 gold gets the gold tip and one holding 30 gets the confirm tip.
     */
    private static void initToEscortListRefresh(int type){
    	if(type == 0){
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,
                    "di_联网数据载入中", null));
            UtilAPI.setIsTimeoutRetip(false);
            UtilAPI.setIsTip(false);
    		reqToEscortListRefresh(0);
    		toEscortListRefreshStatus = 1;
    	}else{
    		long timestamp = PageMain.getCurTime();
    		if(myEscortList_refreshTime < timestamp){
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,
                        "di_联网数据载入中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
    			reqToEscortListRefresh(1);
    			toEscortListRefreshStatus = 1;
    		}else{
        		if(Player.getGold() < myEscortList_refreshGold){
            		String info =
                    SentenceExtraction.getSentenceByTitle(2840,
            		"re_刷新镖车列表黄金不足提示", new String[][]{{"黄金数目",myEscortList_refreshGold+""}});
                    UtilAPI.initComBigTip(info, 1);
                    UtilAPI.setIsTip(false);
                    toEscortListRefreshStatus = 2;
        		}else{
            		String info =
                    SentenceExtraction.getSentenceByTitle(2839,
            		"re_刷新镖车列表确认", new String[][]{{"黄金数目",myEscortList_refreshGold+""}});
                    UtilAPI.initComBigTip(info, 0);
                    UtilAPI.setIsTip(false);
                    toEscortListRefreshStatus = 0;
    			}
    		}
    	}
    }
    
    /**
     * Opens the send-armies panel for one vehicle, storing its details for drawToEscortReq and
     * runToEscortReq. The Expedition right panel is initialized with 16 when the vehicle's country
     * name equals the player's and with 17 otherwise; these are the same values runToEscortReq
     * later passes as the march scene. Own vehicles have no country name and get 17.
     */
    private static void initToEscortReq(long id,String name,int icon,int minsheng,int armyPoint,String roleName,String countryName) {
    	toEscortReqStatus = 0;
    	toEscortReq_id = id;
    	toEscortReq_name = name;
    	toEscortReq_icon = icon;
    	toEscortReq_minsheng = minsheng;
    	toEscortReq_armyIntegral = armyPoint;
    	toEscortReq_roleName = roleName;
    	toEscortReq_countryName = countryName;

    	int fx = 17;
    	if(toEscortReq_countryName != null){
    		if(toEscortReq_countryName.equals(Country.getName())){
    			fx = 16; //本国
    		}
    	}
    	Expedition.initRight(fx,-1);
    	// Soldier-type limits from the last info response go to Expedition before its panel is
    	// shown.
    	Expedition.setExceptionLimit(exceptionLimit_soldierTypes, exceptionLimit_soldierNums);
    	Expedition.IsShowSwitchFief = false;
    	
        int buttonh = UtilAPI.getButtonHeight(40);
        toEscortReq_boxbakpos = UIHandler.NewUIMainBak();
        final short BaseSX = 50>>1;
        final short StartSX = BaseSX;
        final short EndDX = BaseSX;
        final int SY = UIHandler.MainBak_DrawSY_None;
        final int ButtonOffH = buttonh + 25;

        toEscortReq_mainpos = new short[]
                {
                (short) (toEscortReq_boxbakpos[0] + StartSX),
                (short) (toEscortReq_boxbakpos[1] + SY),
                (short) (toEscortReq_boxbakpos[2] - BaseSX - EndDX),
                (short) (toEscortReq_boxbakpos[3] - SY -ButtonOffH)};
        // Half of the width left after the 25-pixel side margins and a 10-pixel gap.
        RightBlockWidth = (toEscortReq_boxbakpos[2] - BaseSX - EndDX - 10) / 2;

        {
            // The two bottom buttons sit 25 pixels in from each side and 15 pixels above the
            // bottom.
            int bwid = valneRen.gameHD.UtilAPI.getButtonWidth(17);
            int bhei = valneRen.gameHD.UtilAPI.getButtonHeight(17);
            int bx = toEscortReq_boxbakpos[0] + 25;
            int by = toEscortReq_boxbakpos[1] + toEscortReq_boxbakpos[3] - 15 - bhei;
            toEscortReq_expeditionButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
            bx = toEscortReq_boxbakpos[0] +toEscortReq_boxbakpos[2] - 25 - bwid;
            by = toEscortReq_boxbakpos[1] + toEscortReq_boxbakpos[3] - 15 - bhei;
            toEscortReq_returnButton = new short[]{(short) bx, (short) by, (short) bwid, (short) bhei,40};
        }
        // Only the player's own vehicle gets the owner-first checkbox, and it starts off.
        toEscortReq_priority = false;
        toEscortReq_priorityButton = null;
        if(toEscortReq_roleName == null){
            int labelW = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(3314, "di_镖主优先入场", null));
            // Centers the checkbox and its label, 30 pixels apart, in the left half of the
            // content, 30 pixels above its bottom. The hit box is the checkbox image enlarged by
            // 10.
            toEscortReq_priorityButton = new short[]{(short) (toEscortReq_mainpos[0] + (toEscortReq_mainpos[2] / 2 - labelW - 30) / 2),
                    (short) (toEscortReq_mainpos[1] + toEscortReq_mainpos[3] - 30),
                    (short) (BaseRes.getResWidth(1656, 0) + 10), (short) (BaseRes.getResHeight(1656, 0) + 10)};
        }
        toEscortReq_selectIdx = -1;
    }

    /**
     * Reads a short count and then that many (type, name) pairs in wire order. The arrays are
     * replaced even when the count is 0; a negative count makes the allocation throw
     * NegativeArraySizeException.
     */
    private static void readEscortTypeInfo(String msg){
        short len = BaseIO.readShort(msg);
        escortDef_types = new short[len];
        escortDef_names = new String[len];
        for (int i = 0; i < len; i++) {
            escortDef_types[i] = BaseIO.readShort(msg);
            escortDef_names[i] = BaseIO.readUTF(msg);
        }
    }

    /**
     * Same layout as the type list: a short count, then a short soldier type and an int count per
     * entry.
     */
    private static void readExceptionSoldierLimitInfo(String msg){
        short len = BaseIO.readShort(msg);
        exceptionLimit_soldierTypes = new short[len];
        exceptionLimit_soldierNums = new int[len];
        for (int i = 0; i < len; i++) {
            exceptionLimit_soldierTypes[i] = BaseIO.readShort(msg);
            exceptionLimit_soldierNums[i] = BaseIO.readInt(msg);
        }
    }
    
	/**
	 * Unlike the info response, the purchase result writes keyNum, keyMax and keyGold straight
	 * into the live fields, so the token count drawn on the main page changes at once. runBuyKey
	 * waits for respBuyKeyTime_pre to become positive.
	 */
	public static void respBuyKey(String msg) {
		respBuyKeyTime_pre = BaseUtil.getCurTime();
		respBuyKeyResult = BaseIO.readInt(msg);
		respBuyKeyResultInfo = BaseIO.readUTF(msg);
		keyNum = BaseIO.readShort(msg);
		keyMax = BaseIO.readShort(msg);
		keyGold = BaseIO.readShort(msg);
	}
	
    /**
     * Reads the escort result and its text, then the player's own-vehicle list into the _pre
     * fields. It stamps myEscortListInfoLoadTime_pre so that runMyEscort sees the list as newer
     * than the one shown. The list is read whatever the result; only on result 0 does the rest of
     * the message go to ArmyAction.loadAllActions.
     */
    public static void respEscort(String msg){
    	respEscort_time_pre = BaseUtil.getCurTime();
    	
    	respEscort_result = BaseIO.readInt(msg);
    	respEscort_resultInfo = BaseIO.readUTF(msg);
    	
    	myEscortListInfoLoadTime_pre = respEscort_time_pre;
    	myEscortList_refreshTime_pre = BaseIO.readLong(msg);
    	
        short mylen = BaseIO.readShort(msg);
        myEscortList_ids_pre = new long[mylen];
        myEscortList_types_pre = new short[mylen];
        myEscortList_names_pre = new String[mylen];
        myEscortList_icons_pre = new short[mylen];
        myEscortList_minshengs_pre = new int[mylen];
        myEscortList_armyIntegrals_pre = new int[mylen];
        for (int i = 0; i < mylen; i++) {
        	myEscortList_ids_pre[i] = BaseIO.readLong(msg);
        	myEscortList_types_pre[i] = BaseIO.readShort(msg);
        	myEscortList_names_pre[i] = BaseIO.readUTF(msg);
        	myEscortList_icons_pre[i] = BaseIO.readShort(msg);
        	myEscortList_minshengs_pre[i] = BaseIO.readInt(msg);
        	myEscortList_armyIntegrals_pre[i] = BaseIO.readInt(msg);
        }
    	if(respEscort_result == 0){
    		ArmyAction.loadAllActions(msg);
    	}
    }

    /**
     * Parses an info response in fixed order: soldier limits, vehicle types, the daily periods,
     * the next window, token counts, then one tab's page and rows. Only the tab slot named in the
     * message is replaced, so the other tab keeps what it last received. The arrival time goes
     * into respEscortInfoTime_pre, which runRefreshInfo polls.
     */
    public static void respEscortInfo(String msg){
    	respEscortInfoTime_pre = BaseUtil.getCurTime();
        //读取异兵限制
        readExceptionSoldierLimitInfo(msg);
        //读取镖车类型
        readEscortTypeInfo(msg);
        
    	final long timestamp = PageMain.getCurTime();
        //开启押镖
        int len = (short) BaseIO.readByte(msg);
        escortTimes_pre = new long[len][];
        for (int i = 0; i < len; i++) {
            long start = BaseIO.readLong(msg);
            long end   = BaseIO.readLong(msg);
            escortTimes_pre[i] = new long[]{start,end};
        }
        long start = BaseIO.readLong(msg);
        long end   = BaseIO.readLong(msg);
        nextEscortTime_pre = new long[]{start,end};
        // The window counts as open only strictly between start and end; at exactly start or end,
        // escortState_pre is 0.
        if(timestamp > start && timestamp < end){
        	escortState_pre = 1;
        }else{
        	escortState_pre = 0;
        }
        
        //令牌信息
        keyNum_pre = BaseIO.readShort(msg);
        keyMax_pre = BaseIO.readShort(msg);
        keyGold_pre = BaseIO.readShort(msg);
        
        //镖车列表
        if(escortIds_pre == null){
        	escortPage_pre = new int[2];
        	escortPageMax_pre = new int[2];
        	
        	escortIds_pre = new long[2][];
        	escortTypes_pre = new short[2][];
        	escortNames_pre = new String[2][];
        	escortIcons_pre = new short[2][];
        	escortLivelihoods_pre = new int[2][];
        	escortCoucorpsPoints_pre = new int[2][];
        	escortRoleIds_pre = new long[2][];
        	escortRoleNames_pre = new String[2][];
        	escortCountryNames_pre = new String[2][];
        	escortStartTimes_pre = new long[2][];
        	escortLimitTimes_pre = new long[2][];
        	escortEndTimes_pre = new long[2][];
        	escortFightIds_pre = new long[2][];
        	
            escortDefCorpsNum_pre   = new short [2][];
            escortAttCorpsNum_pre   = new short [2][];
            escortPriorities_pre    = new byte [2][];
        }
        
        // The tab index byte picks the slot and must be 0 or 1 to fit the two-slot arrays.
        final byte idx = BaseIO.readByte(msg);
        escortPage_pre[idx] = BaseIO.readShort(msg);
        escortPageMax_pre[idx] = BaseIO.readShort(msg);
        
        // Row count. The temporary arrays are filled completely before being stored, so each array
        // of the slot is swapped in one step.
        len = BaseIO.readShort(msg);
        
        long[]    aescortIds          = new long[len];
        short[]   aescortTypes        = new short[len];
        
        String[]  aescortNames        = new String[len];
        short[]   aescortIcons        = new short[len];
        
        int[]     aescortLivehoods    = new int[len];
        int[]     aescortPoints       = new int[len];
        long[]    arolIds             = new long[len];
        String[] arolNames           = new String[len];
        String[] acontryName         = new String[len];
        
        long[] aescortStartTimes    = new long[len];
        long[] aescortLimitTimes    = new long[len];
        long[] ascortEndTime        = new long[len];
        
        long[] aescortFightId        = new long[len];
        short [] aescortDefCorpsNum  = new short[len];
        short [] aescortAttCorpsNum  = new short[len];
        byte [] aescortPriorities   = new byte[len];

        // Per-row field order on the wire: id, type, name, icon, livelihood, points, owner id,
        // owner name, country, start, limit, end, fight id, the two corps counts, then the
        // priority byte.
        for (int i = 0; i < len; i++) {
            aescortIds[i]           = BaseIO.readLong(msg);
            aescortTypes[i]         = BaseIO.readShort(msg);
            
            aescortNames[i]         = BaseIO.readUTF(msg);
            
            aescortIcons[i]         = BaseIO.readShort(msg);
            
            aescortLivehoods[i]     = BaseIO.readInt(msg);
            aescortPoints[i]        = BaseIO.readInt(msg);
            
            arolIds[i]              = BaseIO.readLong(msg);
            
            arolNames[i]           = BaseIO.readUTF(msg);
            
            acontryName[i]         = BaseIO.readUTF(msg);
            
            aescortStartTimes[i]    = BaseIO.readLong(msg);
            aescortLimitTimes[i]    = BaseIO.readLong(msg);
            ascortEndTime[i]        = BaseIO.readLong(msg);
            
            aescortFightId[i]       = BaseIO.readLong(msg);
            
            aescortDefCorpsNum[i]    = BaseIO.readShort(msg);
            aescortAttCorpsNum[i]    = BaseIO.readShort(msg);
            aescortPriorities[i]    = BaseIO.readByte(msg);
        }

        escortIds_pre[idx]          = aescortIds;
        escortTypes_pre[idx]        = aescortTypes;
        escortNames_pre[idx]        = aescortNames;
        escortIcons_pre[idx]        = aescortIcons;
        escortLivelihoods_pre[idx]  = aescortLivehoods;
        escortCoucorpsPoints_pre[idx] = aescortPoints;
        escortRoleIds_pre[idx]      = arolIds;
        escortRoleNames_pre[idx]    = arolNames;
        escortCountryNames_pre[idx] = acontryName;
        escortStartTimes_pre[idx]   = aescortStartTimes;
        escortLimitTimes_pre[idx]   = aescortLimitTimes;
        escortEndTimes_pre[idx]     = ascortEndTime; 
        escortFightIds_pre[idx]     = aescortFightId;
        escortDefCorpsNum_pre[idx]  = aescortDefCorpsNum;
        escortAttCorpsNum_pre[idx]  = aescortAttCorpsNum;
        escortPriorities_pre[idx]   = aescortPriorities;

    }

    /**
     * Sends the chosen vehicle id, a byte count, each army id, then the owner-first flag byte. A
     * count above 127 does not fit the signed byte.
     */
    private static void reqEscort(long id, long[] ids){
    	reqEscort_time_pre = BaseUtil.getCurTime();
    	respEscort_time_pre = 0;
    	respEscort_result = -1;
    	respEscort_resultInfo = null;
    	BaseIO.openDos("REQ_YABIAO_MY_LIST");
    	BaseIO.writeLong("REQ_YABIAO_MY_LIST", id);
    	int len = ids.length;
    	BaseIO.writeByte("REQ_YABIAO_MY_LIST", (byte)len);
    	for (int i = 0; i < len; i++) {
    		BaseIO.writeLong("REQ_YABIAO_MY_LIST", ids[i]);
    	}
    	BaseIO.writeByte("REQ_YABIAO_MY_LIST", (byte) (toEscortReq_priority ? 1 : 0));
    	byte data[] = BaseIO.dos2DataArray("REQ_YABIAO_MY_LIST");
    	BaseIO.closeDos("REQ_YABIAO_MY_LIST");
    	PacketBuffer.addSendPacket((short)25206, data);
    }

    /**
     * Zeroing respEscortInfoTime_pre makes runRefreshInfo wait for the reply to this request
     * rather than return 10 for an older one. The payload is a tab byte, a type short and a page
     * short.
     */
    private static void reqEscortInfo(int labelIdx,int escortType,int page) {
        reqEscortInfoTime_pre = BaseUtil.getCurTime();
        respEscortInfoTime_pre = 0;
        
        BaseIO.openDos("REQ_YABIAO_INFO");
        BaseIO.writeByte("REQ_YABIAO_INFO", (byte)labelIdx);
        // The type is sent as a short; -1 (all types) stays -1.
        BaseIO.writeShort("REQ_YABIAO_INFO", (short)escortType);
        BaseIO.writeShort("REQ_YABIAO_INFO", (short)page);
        byte data[] = BaseIO.dos2DataArray("REQ_YABIAO_INFO");
        BaseIO.closeDos("REQ_YABIAO_INFO");
        PacketBuffer.addSendPacket((short)25203, data);
    }

    /**
     * Sends a one-byte zero payload. respRuleTime_pre is zeroed so the rule overlay waits for
     * respEscortRule.
     */
    private static void reqEscortRule(){
        reqRuleTime_pre = BaseUtil.getCurTime();
        respRuleTime_pre = 0;
        PacketBuffer.addSendPacket((short)25205, new byte[1]);
    }

    /**
     * Stores the rule text; runMain shows it once respRuleTime_pre is positive.
     */
    public static void respEscortRule(String msg){
        respRuleTime_pre = BaseUtil.getCurTime();

        rule = BaseIO.readUTF(msg);
    }

    /**
     * Clears the last result so runBuyKey waits for the reply to this purchase before showing its
     * text.
     */
    private static void reqBuyKey() {
    	reqBuyKeyTime_pre = BaseUtil.getCurTime();
    	respBuyKeyTime_pre = 0;
    	respBuyKeyResult = -1;
    	respBuyKeyResultInfo = null;
    	PacketBuffer.addSendPacket((short)25207, new byte[1]);
	}
    
    /**
     * Records the type so the response handler knows whether to charge gold, then sends it as the
     * single payload byte.
     */
    private static void reqToEscortListRefresh(int type){
    	reqMyEscortListRefreshTime = BaseUtil.getCurTime();
    	respMyEscortListRefreshTime = 0;
    	reqMyEscortListRefreshType = type;
    	BaseIO.openDos("REQ_YABIAO_MY_LIST");
    	BaseIO.writeByte("REQ_YABIAO_MY_LIST", (byte)type);
    	byte data[] = BaseIO.dos2DataArray("REQ_YABIAO_MY_LIST");
    	BaseIO.closeDos("REQ_YABIAO_MY_LIST");
    	PacketBuffer.addSendPacket((short)25204, data);
    }

    private static void resetEscrotInfo(){
        // Applies a finished info response to the live fields, but only when one exists and it is
        // newer than the last one applied, so a stale or repeated response is ignored. The tab-slot
        // arrays are copied, so a later response that replaces one tab slot does not change the
        // shown list.
        if(escortIds_pre != null && respEscortInfoTime < respEscortInfoTime_pre){
            respEscortInfoTime = respEscortInfoTime_pre;
            escortState = escortState_pre;
            escortTimes = escortTimes_pre;
            nextEscortTime = nextEscortTime_pre;
            keyNum = keyNum_pre;
            keyMax = keyMax_pre;
            keyGold = keyGold_pre;
            escortPage = escortPage_pre.clone();
            escortPageMax = escortPageMax_pre.clone();
            escortIds = escortIds_pre.clone();
            escortTypes = escortTypes_pre.clone();
            escortNames = escortNames_pre.clone();
            escortIcons = escortIcons_pre.clone();
            escortLivelihoods = escortLivelihoods_pre.clone();
            escortCoucorpsPoints = escortCoucorpsPoints_pre.clone();
            escortRoleIds = escortRoleIds_pre.clone();
            escortRoleNames = escortRoleNames_pre.clone();
            escortCountryNames = escortCountryNames_pre.clone();
            escortStartTimes = escortStartTimes_pre.clone();
            escortLimitTimes = escortLimitTimes_pre.clone();
            escortEndTimes = escortEndTimes_pre.clone();
            escortFightIds = escortFightIds_pre.clone();
            escortDefCorpsNums = escortDefCorpsNum_pre.clone();
            escortAttCorpsNums = escortAttCorpsNum_pre.clone();
            escortPriorities = escortPriorities_pre.clone();
        }
    }

    /**
     * Rebuilds the list rows, 60 pixels each, for the selected tab only. A tab with no data gives
     * an empty list, which drawMain treats as the no-vehicles case. Focus returns to the first
     * row.
     */
    private static void resetMainEscortList(){
        ItemList.delAllItem(escortList);
        if(escortIds != null){
            long[] ids = escortIds[main_label_idx];
            if(ids != null){
                for (int i = 0; i < ids.length; i++) {
                    ItemList.addItem(escortList, 60);
                }
            }
        }
        ItemList.setFocus(escortList, 0);
    }

    /**
     * Copies pending own-list data into fresh live arrays element by element, so later responses
     * that write new _pre arrays never touch what is displayed. With no pending data, the live
     * arrays keep their previous values. The list is then recreated below the 50-pixel header
     * strip and filled only if creation returns 0.
     */
    private static void resetMyEscortList(){
    	if(myEscortList_ids_pre != null){
    		myEscortListInfoLoadTime = myEscortListInfoLoadTime_pre;
    		myEscortList_refreshGold = myEscortList_refreshGold_pre;
    		myEscortList_refreshTime = myEscortList_refreshTime_pre;
    		int len = myEscortList_ids_pre.length;
    		myEscortList_ids = new long[len];
    		myEscortList_types = new short[len];
    		myEscortList_names = new String[len];
    		myEscortList_icons = new short[len];
    		myEscortList_minshengs = new int[len];
    		myEscortList_armyIntegrals = new int[len];
    		for (int i = 0; i < len; i++) {
    			myEscortList_ids[i] = myEscortList_ids_pre[i];
    			myEscortList_types[i] = myEscortList_types_pre[i];
    			myEscortList_names[i] = myEscortList_names_pre[i];
    			myEscortList_icons[i] = myEscortList_icons_pre[i];
    			myEscortList_minshengs[i] = myEscortList_minshengs_pre[i];
    			myEscortList_armyIntegrals[i] = myEscortList_armyIntegrals_pre[i];
    		}
    	}
    	// List height is the content height less the header strip and margins.
    	int h = UIHandler.NewSUIMainBakPos[5] - 15 - 50;
    	short[] position = new short[]{
    			(short) (UIHandler.NewSUIMainBakPos[0] + 5),
    			(short) (50 + (UIHandler.NewSUIMainBakPos[4] + 10) + 5),
    			(short) (UIHandler.NewSUIMainBakPos[2] - 30),
    			(short) (h - 10)};
    	ItemList.destroy(myEscortList);
    	if(ItemList.newItemList(myEscortList, position) == 0 && myEscortList_ids != null){
    		for (int i = 0; i < myEscortList_ids.length; i++) {
    			ItemList.addItem(myEscortList, 60);
    		}
    	}
    	ItemList.setFocus(myEscortList, 0);
    }
    
    public static void respToEscortListRefresh(String msg){
    	final long timestamp = BaseUtil.getCurTime();
    	// A positive respMyEscortListRefreshTime lets runToEscortListRefresh finish even when the
    	// result is a failure and no list follows.
    	respMyEscortListRefreshTime = timestamp;
    	
    	respMyEscortListRefresh_result = BaseIO.readInt(msg);
    	respMyEscortListRefresh_resultInfo = BaseIO.readUTF(msg);

    	// Nothing after the result text is read on failure, so the _pre list and the cost keep
    	// their old values. On success, the cost read here is subtracted from the player's gold
    	// locally, but only for the paid refresh (request type 2). The same value becomes the cost
    	// shown for the next paid refresh once resetMyEscortList copies it.
    	if(respMyEscortListRefresh_result == 0){
        	myEscortList_refreshGold_pre = BaseIO.readInt(msg);
        	if(reqMyEscortListRefreshType == 2){
        		long currentGold = Player.getGold();
        		currentGold-=myEscortList_refreshGold_pre;
        		Player.setGold(currentGold);
        	}
        	
        	// This stamp is what runToEscortListRefresh and runMyEscort compare with
        	// myEscortListInfoLoadTime to detect a new list.
        	myEscortListInfoLoadTime_pre = timestamp;
        	myEscortList_refreshTime_pre = BaseIO.readLong(msg);
            short mylen = BaseIO.readShort(msg);
            myEscortList_ids_pre = new long[mylen];
            myEscortList_types_pre = new short[mylen];
            myEscortList_names_pre = new String[mylen];
            myEscortList_icons_pre = new short[mylen];
            myEscortList_minshengs_pre = new int[mylen];
            myEscortList_armyIntegrals_pre = new int[mylen];
            for (int i = 0; i < mylen; i++) {
                myEscortList_ids_pre[i] = BaseIO.readLong(msg);
            	myEscortList_types_pre[i] = BaseIO.readShort(msg);
            	myEscortList_names_pre[i] = BaseIO.readUTF(msg);
            	myEscortList_icons_pre[i] = BaseIO.readShort(msg);
            	myEscortList_minshengs_pre[i] = BaseIO.readInt(msg);
            	myEscortList_armyIntegrals_pre[i] = BaseIO.readInt(msg);
            }
    	}
    }
    


    /**
     * Draws the loading tip until the main page exists, then the main page with its current
     * overlay.
     */
    public static void draw() {
        switch (status) {
            case STATUS_获取更新押镖信息:
            	drawRefreshInfo();
            	break;
	        case STATUS_MAIN:
	            drawMain();
	            break;
        }
    }

    /**
     * Returns 0 when the page should close, after dropping pending data, and -1 to stay. In the
     * loading phase, closing the tip (runRefreshInfo returns 0) leaves the page, and a response
     * (10) builds the main layout.
     */
    public static int run(){
        int ret = 0;
        switch (status) {
            case STATUS_获取更新押镖信息:
            if((ret = runRefreshInfo())==0){
                clearEscortInfo_pre();
                clearMyEscortListInfo_pre();
                return 0;
            }else if(ret == 10){
            	initMain();
            	status = STATUS_MAIN;
            }
            break;
            case STATUS_MAIN:
            if((ret = runMain()) == 0){
            	clearEscortInfo_pre();
            	clearMyEscortListInfo_pre();
            	return 0;
            }
            break;
        }
        return -1;
    }

    /**
     * Draws the background and tabs, then the header. Before the window opens, the header is a
     * countdown to it; otherwise, while the window is open, it shows the escort button and token
     * count, followed by the time left clamped at zero. Below come the vehicle rows or, when the
     * tab is empty before the window, the daily schedule. Last come the bottom buttons and the
     * overlay chosen by mainStatus, so overlays paint over the page.
     */
    private static void drawMain() {
    	valneRen.gameHD.UtilAPI.drawCommonBak(main_bakPos[0], main_bakPos[1], main_bakPos[2], main_bakPos[3], 12079);
        LablePanel.draw(MAIN_LABLEPANEL);
        
    	int fsize = BasePaint.getFontHeight();
    	final long timestamp = PageMain.getCurTime();
    	{
    		short bx = escortButton[0];
    		short by = escortButton[1];
    		short bw = escortButton[2];
    		short bh = escortButton[3];
    		long start = nextEscortTime[0];
    		long end = nextEscortTime[1];
    		if(timestamp < start){//倒计时
    			// Countdown in whole seconds, split into hh:mm:ss. For example, 3,725,000 ms left
    			// gives 3725 s: hour 1, minute 2, second 5, shown as 01:02:05.
    			int tmp = (int) ((start - timestamp)/1000);
    			int hour = tmp/3600;
    			int minute = (tmp%3600)/60;
    			int second = (tmp%3600)%60;
    			
    			String info = SentenceExtraction.getSentenceByTitle(2826, "di_押镖倒计时",null);
    			info += "  " + (hour<10?"0":"")+hour + ":"+(minute<10?"0":"")+minute + ":"+(second<10?"0":"")+second;
    			UtilAPI.drawStokeText(info, bx + bw - BasePaint.getStringWidth(info), by+((bh-fsize)/2), 
    					0x112E28, 0x9F7F3A, 0);
    		}else{
        		//令牌
            	String token = 
            	SentenceExtraction.getSentenceByTitle(2827, "di_镖令",null) + " " + keyNum + "/" + keyMax;
            	{
                	int x = bx - 10 - BasePaint.getStringWidth(token);
                	int y = by+((bh-fsize)/2);
                	if(timestamp < end){
                        {
                            // The button image differs when keyNum is negative; the button is
                            // highlighted while main1_selectIdx is 5.
                            UtilAPI.drawButton(bx, by, escortButton[4], bw, keyNum < 0  ? 0xa00 : 12078,  main1_selectIdx == 5);
                        }
			   			UtilAPI.drawStokeText(token, x, y, 0x112E28, 0x9F7F3A, 0);
                	}
                }
            	{
            		// After the window ends, this clamps to 00:00:00 rather than going negative.
            		long time = (end-timestamp)/1000;
            		if(time < 0){
            			time = 0;
            		}
        			int hour = (int) (time/3600);
        			int minute = (int) ((time%3600)/60);
        			int second = (int) ((time%3600)%60);
        			
        			String info = SentenceExtraction.getSentenceByTitle(2828, "di_剩余参与时间",null);
        			info += " " +(hour<10?"0":"")+hour + ":"+(minute<10?"0":"")+minute + ":"+(second<10?"0":"")+second;
                	// Placed left of the token text with a 30-pixel gap, so both end just left of
                	// the escort button.
                	int x = bx - 10 - BasePaint.getStringWidth(token) - 30 -BasePaint.getStringWidth(info);
                	int y = by+((bh-fsize)/2);
        			UtilAPI.drawStokeText(info,
        					x, y, 0x112E28, 0x9F7F3A, 0);
            	}
    		}
    	}

            // 镖车列表
            int len = ItemList.getItemNum(escortList);
            if(len > 0 && escortIds[main_label_idx] != null){
                short pos[] = ItemList.getPosInfo(escortList);
                short x = pos[0]; short y = pos[1]; short w = pos[2];short h = pos[3];
                 {
                     // Without a scroll bar, the rows take the 20 pixels it would have used.
                     boolean is = ItemList.drawScroll(escortList, x + w, (short)(y+5), (short)(h - 10));
                     w += is ? 0 : 20;
                }
                int iSH     = pos[4];
                int iH      = pos[5];
                // All rows have equal height: the list's total height divided by the row count,
                // less 3 for spacing.
                int itemh   = iH/len - 3;
                
                final int ox = 5;
                
                int[] clip = BasePaint.getClip();
                
                BasePaint.setClip(x, y, w, h);
                for (int i = 0; i < len; i++) {
                    int yy = ItemList.getItemPos(escortList, i)-iSH;
                    // Only rows overlapping the clipped list area are drawn.
                    if((yy < h && yy + itemh > 0) ){
                        UtilAPI.drawBox(5, x, y+yy, w, itemh);
                        short type              = escortTypes[main_label_idx][i];
                        String name             = escortNames[main_label_idx][i];
                        short iconid            = escortIcons[main_label_idx][i];
                        
                        long  rolid             = escortRoleIds[main_label_idx][i];
                        String rolName          = escortRoleNames[main_label_idx][i];
                        String contryName       = escortCountryNames[main_label_idx][i];
                        
                        long  start             = escortStartTimes[main_label_idx][i];
                        long  limit             = escortLimitTimes[main_label_idx][i];
                        long  end               = escortEndTimes[main_label_idx][i];
                        long  fightId           = escortFightIds[main_label_idx][i];
                        
                        int iw = BaseRes.getResWidth(iconid, 0);
                        int ih = BaseRes.getResHeight(iconid, 0);
                        int ix = x + (ox);
                        int iy = y + yy + ((itemh - ih)/2);
                        BaseRes.drawPng(iconid, ix, iy, 0);
                        ix = ix + iw + 5;
                        
                        // Vertical offset that centers two text lines, 3 pixels apart, against the
                        // icon.
                        int hh = (ih-(fsize*2 + 3))/2;
                        
                        BasePaint.setColor(0x7EF8C3);
                        BasePaint.drawString(name,  ix, iy + hh, 0);
                        // The owner's own vehicle may be marked for the owner's armies to enter first.
                        if(escortPriorities[main_label_idx][i] == 1){
                            String tag = SentenceExtraction.getSentenceByTitle(3314, "di_镖主优先入场", null);
                            int tx = ix + BasePaint.getStringWidth(name) + 20;
                            UtilAPI.drawBox(22, tx - 5, iy + hh - 1, BasePaint.getStringWidth(tag) + 10, BasePaint.getFontHeight() + 4);
                            BasePaint.setColor(0xFF0000);
                            BasePaint.drawString(tag, tx, iy + hh, 0);
                        }
                        
                        // The owner line is yellow for the player's own vehicles.
                        if(rolid == Role.getId()){
                            BasePaint.setColor(0xFFFF00);
                        }else{
                            BasePaint.setColor(0x7EF8C3);
                        }
                        BasePaint.drawString("【" + contryName + "】" + rolName,  ix, iy + fsize + hh + 3, 0);
                        
                        int sx; int sy;
                        {
                            // A non-negative fight id means a battle is under way; it replaces the
                            // corps counts and timers with a battle label.
                            if(fightId >= 0){
                            	sx = x + w - 200;
                                sy = iy + ((ih-fsize)/2);
                                
                                String text  = SentenceExtraction.getSentenceByTitle(11,"di_状态战斗",null);
                                UtilAPI.drawStokeText(text,  sx, sy, 0xFF0000, 0x0, 0);
                            }else{
                            	sx   = x + w - 240;
                                sy   = iy + ((ih-(fsize*2 + 3))/2);
                                String info = null;
                                {
                                    info  = SentenceExtraction.getSentenceByTitle(2829,"di_护镖",null);
                                    info += "：" + escortDefCorpsNums[main_label_idx][i];
                                    UtilAPI.drawStokeText(info,  sx, sy, 0x32C859, 0, 0);
                                }
                                {
                                    info  = SentenceExtraction.getSentenceByTitle(2830,"di_劫镖",null);
                                    info += "：" + escortAttCorpsNums[main_label_idx][i];
                                    UtilAPI.drawStokeText(info,  sx, sy + fsize + 3, 0x32C859, 0, 0);
                                }
                                // Before the limit time, the row offers to go guard (same country)
                                // or raid (other country), with a countdown. After it, the time to
                                // arrival is shown, each part clamped at zero.
                                long diemTime = (limit - timestamp)/1000;
                                if(diemTime > 0){
                                    int hour   = (int) (diemTime/3600);
                                    int minute = (int) ((diemTime%3600)/60);
                                    int second = (int) ((diemTime%3600)%60);
                                    String time = (hour<10?"0":"") + hour + ":" + (minute<10?"0":"") + minute + ":" + (second<10?"0":"") + second;
                                    if(contryName.equals(Country.getName())){
                                    	info = SentenceExtraction.getSentenceByTitle(2831,"di_前往护镖",null) + ">>";
                                    }else{
                                    	info = SentenceExtraction.getSentenceByTitle(2832,"di_前往劫镖",null) + ">>";
                                    }
                                    UtilAPI.drawStokeText(info,  x + w - 140, sy, 0x32C859, 0, 0);
                                    UtilAPI.drawStokeText(time,  x + w - 140, sy + fsize + 3, 0x32C859, 0, 0);
                                }else{
                                	long delta = (end - timestamp)/1000;
                                	int hour = (int) (delta/3600);
                                	int min  = (int) ((delta%3600)/60);
                                	int sec  = (int) ((delta%3600)%60);
                                	if(hour < 0){
                                		hour = 0;
                                	}
                                	if(min < 0){
                                		min = 0;
                                	}
                                	if(sec < 0){
                                		sec = 0;
                                	}
                                	String text = SentenceExtraction.getSentenceByTitle(29,"di_军队到达",null);
                                	info = text + "：" + (hour<10?"0":"") + hour + ":" + (min<10?"0":"") + min + ":"+(sec<10?"0":"") + sec;
                                    UtilAPI.drawStokeText(info,  x + w - 140, iy + ((ih - fsize)/2), 0x32C859, 0, 0);
                                }
                            }
                        }
                        // The selected-row highlight uses the 10-plus-index encoding of
                        // main1_selectIdx.
                        if(main1_selectIdx == i+10){
                            UtilAPI.drawBox(3, x, yy+y, w, itemh);
                        }
                    }
                }
                
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
                
	    	    // Page arrows and the indicator appear only when the server reports at least one
	    	    // page.
	    	    if(escortPageMax[main_label_idx]>0){
	    	        {
	    	            BaseRes.drawPng(main1_selectIdx == 3 ? 10251 : 10250, prepage_btnpos[0], prepage_btnpos[1], 2);
	    	        }
	    	        {
	    	            BaseRes.drawPng(main1_selectIdx == 4 ? 10251 : 10250, postpage_btnpos[0], postpage_btnpos[1], 0);
	    	    	}
                    UIHandler.drawPageDou(pageinput_btnpos[0] + (pageinput_btnpos[2]/2), pageinput_btnpos[1], escortPage[main_label_idx], escortPageMax[main_label_idx]);
	    	    }
            }else{
        		// An empty tab shows the daily periods only before the window opens; during or
        		// after the window, nothing is drawn there.
        		final long start = nextEscortTime[0];
        		if(timestamp < start){
	            	String dailyText = SentenceExtraction.getSentenceByTitle(2833,"di_军团成员每日",null);
	            	int elen = escortTimes.length;
	            	String escortTimeText = "";
	            	for (int i = 0; i < elen; i++) {
	            		long timestampArray[] = escortTimes[i];
	            		// BaseUtil.getField with 11 and 12 yields the values printed as hour and
	            		// minute for each period's start and end. Periods are joined with a
	            		// separator, with none after the last.
	            		int hour   = BaseUtil.getField(timestampArray[0], 11);
	            		int minute = BaseUtil.getField(timestampArray[0], 12);
	            		escortTimeText += (hour<10?"0":"") + hour + ":" + (minute<10?"0":"") + minute;
	            		
	            		hour   = BaseUtil.getField(timestampArray[1], 11);
	            		minute = BaseUtil.getField(timestampArray[1], 12);
	            		escortTimeText += " - " + (hour<10?"0":"") + hour + ":" + (minute<10?"0":"") + minute;
	            		
	            		if(i != elen-1){
	            			escortTimeText+=" 、";
	            		}
	            	}
	                String openText = SentenceExtraction.getSentenceByTitle(2834,"di_开启押镖",null);

	            	int x = main1_mainpos[0];
	            	int y = main1_mainpos[1];
	            	int w = main1_mainpos[2];
	            	int h = main1_mainpos[3];
	            	y += (h - 3*(fsize + 5))/2;
	            	BasePaint.setColor(0x7EF8C3);
	            	UtilAPI.drawStokeText(dailyText, x + ((w - BasePaint.getStringWidth(dailyText))/2),y , 0x7EF8C3, 0, 0);
	            	UtilAPI.drawStokeText(escortTimeText, x + ((w - BasePaint.getStringWidth(escortTimeText))/2),y + fsize + 5 , 0x7EF8C3, 0, 0);
	            	UtilAPI.drawStokeText(openText, x + ((w - BasePaint.getStringWidth(openText))/2),y + (fsize + 5)*2 , 0x7EF8C3, 0, 0);
	        	}
            }
        {
            //规则按钮
            {
                UtilAPI.drawButton(main_ruleButton[0], main_ruleButton[1], main_ruleButton[4], main_ruleButton[2], 3671, main1_selectIdx == 1);
            }
            {
                UtilAPI.drawButton(refreshButton[0], refreshButton[1], refreshButton[4], refreshButton[2], 2574, main1_selectIdx == 2);
            }
            {
                UtilAPI.drawButton(main_returnButton[0], main_returnButton[1], main_returnButton[4], main_returnButton[2], 2547, main1_selectIdx == 6);
            }
            {
                UtilAPI.drawButton(main_optionButton[0], main_optionButton[1], main_optionButton[4], main_optionButton[2], 10513, main1_selectIdx == 7);
            }
	    	        // tip信息
	    	if(mainStatus == 1){
	    		UtilAPI.drawComTip();
	    	}else if(mainStatus == 2){
	    		drawRule();
	    	}else if(mainStatus == 3){
	    		drawRefreshInfo();
	    	}else if(mainStatus == 4){
	    		drawToEscortListRefresh();
	    	}else if(mainStatus == 7){
	    		drawBuyKey();
	    	}else if(mainStatus == 5){
	    		drawMyEscort();
	    	}else if(mainStatus == 6){
	    		drawToEscortReq();
	    	}else if(mainStatus == 8) {
	    		drawTypeOption();
	    	}
        }

    }
    
    /**
     * Both purchase steps draw the shared tip that initBuyKey or runBuyKey last set.
     */
    private static void drawBuyKey() {
		if (buykeyStatus == 0) {
            UtilAPI.drawComTip();
        } else if (buykeyStatus == 1) {
            UtilAPI.drawComTip();
        }
	}

	/**
	 * In steps 0 and 1, draws the send-armies panel. The background differs for the player's own
	 * vehicle, one in the player's country, and one elsewhere. The left side shows the vehicle's
	 * icon, name, livelihood and points, plus the owner line for other players' vehicles and the
	 * owner-first checkbox for own vehicles. Then comes the Expedition right panel, with the march
	 * panel on top in step 1. Steps 2 and 3 show only the waiting or result tip.
	 */
	private static void drawToEscortReq(){
    	if(toEscortReqStatus == 0 || toEscortReqStatus == 1){
    		int bid = 0;
    		if(toEscortReq_roleName != null){
    			if(toEscortReq_countryName.equals(Country.getName())){
    				bid = 12086;
    			}else{
    				bid = 12087;
    			}
    		}else{
    			bid = 12079;
    		}
    		{
    			valneRen.gameHD.UtilAPI.drawCommonBak(toEscortReq_boxbakpos[0], toEscortReq_boxbakpos[1], toEscortReq_boxbakpos[2], toEscortReq_boxbakpos[3], bid);
    		}
    		
			//面板背景
			{
				UIHandler.drawSecondComBak(toEscortReq_mainpos[0], toEscortReq_mainpos[1],
						toEscortReq_mainpos[2] - RightBlockWidth - 5, toEscortReq_mainpos[3]);
			}
			
			{
				final int x = toEscortReq_mainpos[0] + (5);
				final int y = toEscortReq_mainpos[1] + UtilAPI.getButtonHeight(1);
				final int w = toEscortReq_mainpos[2] - RightBlockWidth - 10 - 5;
				final int h = toEscortReq_mainpos[3] - UtilAPI.getButtonHeight(1);
				
			    int[] clip = BasePaint.getClip();
			    
			    int hei = BaseRes.getResHeight(10454, 0);
			    	    {
			    	        // The header image is drawn once into each half of the header width.
			    	        // The right copy is aligned to the right edge and drawn with a
			    	        // different last argument.
			    	        BasePaint.setClip(toEscortReq_mainpos[0],toEscortReq_mainpos[1]+2, (RightBlockWidth+5)/2, hei);
			    	        BaseRes.drawPng(10454, toEscortReq_mainpos[0]+2, toEscortReq_mainpos[1]+2, 0);
			    	    }
			    	    {
			    	        BasePaint.setClip(toEscortReq_mainpos[0] + (RightBlockWidth+5)/2,toEscortReq_mainpos[1]+2, (RightBlockWidth+5)/2, hei);
			                BaseRes.drawPng(10454, toEscortReq_mainpos[0]+(RightBlockWidth+5)-BaseRes.getResWidth(10454, 0)-2, 
			                        toEscortReq_mainpos[1]+2, 2);
			    	    }
			    BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			    int rw = RightBlockWidth + (5);
			    int tx = toEscortReq_mainpos[0] + ((rw-BaseRes.getResWidth(10481, 0))/2);
			    BaseRes.drawPng(3275, tx, toEscortReq_mainpos[1] + ((hei-BaseRes.getResHeight(10481, 0))/2)+2, 0);
			}

 			String rolname = toEscortReq_name;
			int icoid = toEscortReq_icon;
			int minsheng = toEscortReq_minsheng;
			int armyPoint = toEscortReq_armyIntegral;
			
			int hh = BasePaint.getFontHeight();
			final int x = toEscortReq_mainpos[0] + (5) + 5;
			final int y = toEscortReq_mainpos[1] + UtilAPI.getButtonHeight(1)+10;
			int ix = x;
			int iy = y;
			int iw = BaseRes.getResWidth(icoid, 0);
			int ih = BaseRes.getResHeight(icoid, 0);
			BaseRes.drawPng(icoid, ix, iy, 0);
			ix = ix + iw + 5;
			
			int hhh = (ih-(hh*2) - 8)/2;
			
			BasePaint.setColor(0x339999);
			BasePaint.drawString(rolname,  ix, iy + hhh, 0);
			BasePaint.drawString(
					SentenceExtraction.getSentenceByTitle(2835,"di_民生值",null) + " " +  minsheng,
					ix, iy + hhh + hh + 8, 0);
			BasePaint.drawString(
					SentenceExtraction.getSentenceByTitle(2836,"di_军团币",null) + " " +  armyPoint,
					ix + 100, iy + hhh + hh + 8, 0);
			
			if(toEscortReq_roleName != null){
				BasePaint.drawString(
    	    			SentenceExtraction.getSentenceByTitle(2092,"di_归属",null)+": 【"+toEscortReq_countryName+"】"+toEscortReq_roleName, 
    	    			x, iy + ih + 8, 0);
			}
			if(toEscortReq_priorityButton != null){
				// When checked, the tick image is drawn over the empty box at the same place.
				BaseRes.drawPng(1656, toEscortReq_priorityButton[0], toEscortReq_priorityButton[1], 0);
				if(toEscortReq_priority){
					BaseRes.drawPng(1657, toEscortReq_priorityButton[0], toEscortReq_priorityButton[1], 0);
				}
				BasePaint.setColor(0xFFD700);
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3314, "di_镖主优先入场", null),
						toEscortReq_priorityButton[0] + toEscortReq_priorityButton[2],
						toEscortReq_priorityButton[1] + (toEscortReq_priorityButton[3] - 10 - BasePaint.getFontHeight()) / 2, 0);
			}
			{
				UtilAPI.drawButton(toEscortReq_expeditionButton[0], toEscortReq_expeditionButton[1], 
						toEscortReq_expeditionButton[4],toEscortReq_expeditionButton[2], 2546, toEscortReq_selectIdx == 0);
			}
			{
				UtilAPI.drawButton(toEscortReq_returnButton[0], toEscortReq_returnButton[1], 
						toEscortReq_returnButton[4],toEscortReq_returnButton[2], 2547, toEscortReq_selectIdx == 1);
			}
			Expedition.drawRight();
			if(toEscortReqStatus == 1){
				Expedition.drawExped();
			}
    	}else if(toEscortReqStatus == 2){
    		UtilAPI.drawComTip();
    	}else if(toEscortReqStatus == 3){
    		UtilAPI.drawComTip();
    	}
    }
    
    /**
     * Dims the whole screen, then draws the own-vehicle overlay: the refresh countdown to
     * myEscortList_refreshTime clamped at 00:00:00, the refresh and return buttons, and one row
     * per own vehicle. Its sub-overlays, the send-armies panel or the refresh flow, are drawn
     * last.
     */
    private static void drawMyEscort(){
    	BasePaint.fillAlphaRect(0, 0x46, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        UIHandler.drawNewSecondUI((short) 12079);
        
        int hei = BasePaint.getFontHeight();
        
        short x = myEscort_box1_pos[0];
        short y = myEscort_box1_pos[1];
        short w = myEscort_box1_pos[2];
        short h = myEscort_box1_pos[3];
        {
        	UtilAPI.drawBox(5, x, y, w, h);
        }
        {
            final long timestamp = PageMain.getCurTime();
        	final long dim = myEscortList_refreshTime;
        	final long diem = (dim - timestamp)/1000;
        	
        	int hour = (int) (diem/3600);
        	int minute = (int) ((diem%3600)/60);
        	int second = (int) ((diem%3600)%60);
        	
        	if(hour < 0){
        		hour = 0;
        	}
        	if(minute < 0){
        		minute = 0;
        	}
        	if(second < 0){
        		second = 0;
        	}
        	
        	String info  =
        	SentenceExtraction.getSentenceByTitle(1810,"di_标题刷新",null);
        	// Unlike the other countdowns, this one pads inside each conditional expression,
        	// giving the same hh:mm:ss form.
        	info+=  "  " + (hour<10 ? ("0"+hour) : hour) + ":" + (minute<10 ? ("0"+minute) : minute) + ":" + (second<10 ? ("0"+second) : second);
        	int ix = myEscort_refreshButton[0] - BasePaint.getStringWidth(info) - 10;
        	int iy = y + ((h-hei)/2);
        	
        	UtilAPI.drawStokeText(info, ix, iy, 0x339999, 0x0, 0);
        }
        {   
            UtilAPI.drawButton(myEscort_refreshButton[0], myEscort_refreshButton[1], myEscort_refreshButton[4], myEscort_refreshButton[2], 2574, myEscort_selectIdx == 1);
        }
    	{
    		UtilAPI.drawButton(myEscort_returnButton[0], myEscort_returnButton[1], myEscort_returnButton[4], myEscort_returnButton[2], 2547, myEscort_selectIdx == 2);
    	}
        // 镖车列表
        int len = ItemList.getItemNum(myEscortList);
        if(len > 0){
            short pos[] = ItemList.getPosInfo(myEscortList);
            x = pos[0]; y = pos[1]; w = pos[2];h = pos[3];
             {
                 boolean is = ItemList.drawScroll(myEscortList, x + w, (short)(y+5), (short)(h - 10));
                 w += is ? 0 : 20;
            }
            int iSH     = pos[4];
            int iH      = pos[5];
            int itemh   = iH/len - 3;
            
            int[] clip = BasePaint.getClip();
            
            BasePaint.setClip(x, y, w, h);
            for (int i = 0; i < len; i++) {
                int yy = ItemList.getItemPos(myEscortList, i)-iSH;
                if((yy < h && yy + itemh > 0) ){
                    UtilAPI.drawBox(5, x, yy+y, w, itemh);
                    String name    = myEscortList_names[i];
                    short  iconid  = myEscortList_icons[i];
                    int    minsheng = myEscortList_minshengs[i];
                    int    armying  = myEscortList_armyIntegrals[i];
                    
                    int ox = 5;
                    int iw = BaseRes.getResWidth(iconid, 0);
                    int ih = BaseRes.getResHeight(iconid, 0);
                    int ix = x + (ox);
                    int iy = y+yy + ((itemh - ih)/2);
                    BaseRes.drawPng(iconid, ix, iy, 0);
                    ix = ix + iw + 5;
                    
                    int hh = (ih-(hei*2) - 8)/2;
                    
                    BasePaint.setColor(0x7EF8C3);
                    BasePaint.drawString(name,  ix, iy + hh, 0);
                    BasePaint.drawString(
                    		SentenceExtraction.getSentenceByTitle(2835,"di_民生值",null) + " " +  minsheng,
                    		ix, iy + hh + hei + 8, 0);
                    BasePaint.drawString(
                    		SentenceExtraction.getSentenceByTitle(2836,"di_军团币",null) + " " +  armying,
                    		ix + 100, iy + hh + hei + 8, 0);
                    
                    if(myEscort_selectIdx == i+10){
                        UtilAPI.drawBox(3, x, yy+y, w, itemh);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
    	}
        if(myEscortStatus == 1){
        	drawToEscortReq();
        }else if(myEscortStatus == 2){
        	drawToEscortListRefresh();
        }
    }
    
    private static void drawRefreshInfo(){
        UtilAPI.drawComTip();
    }
    
    /**
     * Dims the screen and draws the rule illustration that initRule loaded.
     */
    private static void drawRule(){
    	BasePaint.fillAlphaRect(0, 0x46, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
        CountryPanel.drawIllustration(null,(short) 8313);
    }
    
    /**
     * Each refresh step draws the shared tip; the step only decides which tip was set.
     */
    private static void drawToEscortListRefresh(){
    	if(toEscortListRefreshStatus == 0){
            UtilAPI.drawComTip();
    	}
    	else if(toEscortListRefreshStatus == 1){
            UtilAPI.drawComTip();
    	}
    	else if(toEscortListRefreshStatus == 2){
            UtilAPI.drawComTip();
    	}
    }

    /**
     * Per-frame logic of the main page. In mainStatus 0 it handles the close button, any tip,
     * changes of the escort window, tab switches, button presses and list taps. Other values run
     * one overlay and, from its result, go back to 0 or on to another overlay. It returns -1
     * except when the return button is released, which returns 0.
     */
    private static int runMain(){
    	if(mainStatus == 0){
    		// invokeReturn is called, but the frame continues through the rest of this logic.
    		if(valneRen.gameHD.UtilAPI.runCloseButton() == 0){
    			PageMain.invokeReturn();
    		}
    		if(UtilAPI.isHaveTip()){
    			UtilAPI.runComTip();
    			return -1;
    		}
    		final long timestamp = PageMain.getCurTime();
    		long start = nextEscortTime[0];
    		long end = nextEscortTime[1];
    		// When the window opens or closes, the flag is flipped first, so the reload is
    		// triggered once rather than every frame. The list is reloaded for the same tab, type
    		// and page.
    		if(escortState == 0 && timestamp > start && timestamp < end){
    			escortState = 1;
    			initRefreshInfo(main_label_idx, escortType, escortPage[main_label_idx]);
    			mainStatus = 3;
    		}else if(escortState == 1 && (timestamp < start || timestamp > end)){
    			escortState = 0;
    			initRefreshInfo(main_label_idx, escortType, escortPage[main_label_idx]);
    			mainStatus = 3;
    		}else{
    			LablePanel.run(MAIN_LABLEPANEL, 2);
    			byte idx = (byte) LablePanel.getSelectIdx(MAIN_LABLEPANEL);
    			if(main_label_idx != idx){
    				main_label_idx = idx;
    				resetMainEscortList();
    				// A tab with no data yet is fetched. For a never-loaded tab, escortPage still
    				// holds 0 in that slot.
    				if(escortIds[main_label_idx] == null){
    					initRefreshInfo(main_label_idx, escortType, escortPage[main_label_idx]);
    					mainStatus = 3;
    				}
    			}else{
    				// In the branch where runButtonSelect returns 0, presses are hit-tested; when
    				// it returns 2, the pressed control's action runs.
    				int ret = UtilAPI.runButtonSelect();
    				if(ret == 0){
    					main1_selectIdx = 0;
    					if(BaseInput.isPointerAction(1, main_ruleButton[0], main_ruleButton[1], main_ruleButton[2], main_ruleButton[3])){
    						UtilAPI.initButtonSelect(main_ruleButton[0], main_ruleButton[1], main_ruleButton[2], main_ruleButton[3]);
    						main1_selectIdx = 1;
    					}else if(BaseInput.isPointerAction(1, refreshButton[0], refreshButton[1], refreshButton[2], refreshButton[3])){
    						UtilAPI.initButtonSelect(refreshButton[0], refreshButton[1], refreshButton[2], refreshButton[3]);
    						main1_selectIdx = 2;
    					}else if(BaseInput.isPointerAction(1, main_returnButton[0], main_returnButton[1], main_returnButton[2], main_returnButton[3])){
    						UtilAPI.initButtonSelect(main_returnButton[0], main_returnButton[1], main_returnButton[2], main_returnButton[3]);
    						main1_selectIdx = 6;
    					}else if(BaseInput.isPointerAction(1, main_optionButton[0], main_optionButton[1], main_optionButton[2], main_optionButton[3])){
    						UtilAPI.initButtonSelect(main_optionButton[0], main_optionButton[1], main_optionButton[2], main_optionButton[3]);
    						main1_selectIdx = 7;
    					}else if(BaseInput.isPointerAction(1, prepage_btnpos[0], prepage_btnpos[1], prepage_btnpos[2], prepage_btnpos[3])){
    						if(escortPageMax[main_label_idx] > 0){
    							UtilAPI.initButtonSelect(prepage_btnpos[0], prepage_btnpos[1], prepage_btnpos[2], prepage_btnpos[3]);
    							main1_selectIdx = 3;
    						}
    					}else if(BaseInput.isPointerAction(1, postpage_btnpos[0], postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3])){
    						if(escortPageMax[main_label_idx] > 0){
    							UtilAPI.initButtonSelect(postpage_btnpos[0], postpage_btnpos[1], postpage_btnpos[2], postpage_btnpos[3]);
    							main1_selectIdx = 4;
    						}
    					}else if(BaseInput.isPointerAction(1, escortButton[0], escortButton[1], escortButton[2], escortButton[3])
    							&& timestamp > start && timestamp < end){
    						UtilAPI.initButtonSelect(escortButton[0], escortButton[1], escortButton[2], escortButton[3]);
    						main1_selectIdx = 5;
    					}
    					// A row selection from an earlier frame is cleared before the list is run
    					// again.
    					if(ItemList.getItemNum(escortList) > 0){
    						if(main1_selectIdx >= 10){
    							main1_selectIdx = -1;
    						}
    						// 有镖车到达且未开战时需要刷新
    						boolean arrived = false;
    						if(escortEndTimes != null){
    							long[] ends = escortEndTimes[main_label_idx];
    							long[] fightIds = escortFightIds[main_label_idx];
    							if(ends != null){
    								for (int i = 0; i < ends.length; i++) {
    									// A vehicle more than 1000 ms past its end time with no
    									// battle counts as arrived. The whole tab is then reloaded
    									// instead of handling taps this frame.
    									if(ends[i] + 1000 < timestamp && fightIds[i] < 0){
    										arrived = true;
    										break;
    									}
    								}
    							}
    						}
    						if(arrived){
    							mainStatus = 3;
    							initRefreshInfo(main_label_idx, escortType, escortPage[main_label_idx]);
    						}else{
    							int r = ItemList.runItemList(escortList, 2);
    							// runItemList reports a tapped row as -(100 + index), so -102
    							// means row 2.
    							if(r <= -100){
    								r = 0-r;
    								r-=100;
    								main1_selectIdx = 10+r;
    								long fightId = escortFightIds[main_label_idx][r];
    								if(fightId >= 0){
    									// With a battle on, the tap hands the fight id to
    									// SceneLoading, unless getMacrosResNum returns 3, in which
    									// case a tip is shown instead.
    									if(Properties.getMacrosResNum() == 3){
    										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(20,
    												"di_提示版本过低", null));
    									}else{
    										SceneLoading.setFightId(fightId, 2);
    										SceneLoading.init(1);
    										BaseInput.clearState();
    										UtilAPI.releaseButtonSelect();
    										if(BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3){
    											PageMain.setTempStatus(PageMain.STATUS_BATTLEFIELD);
    										}
    									}
    								}else if(escortLimitTimes[main_label_idx][r] - timestamp > 0){
    									if(keyNum > 0){
    										initToEscortReq(escortIds[main_label_idx][r],
    												escortNames[main_label_idx][r], escortIcons[main_label_idx][r],
    												escortLivelihoods[main_label_idx][r],
    												escortCoucorpsPoints[main_label_idx][r],
    												escortRoleNames[main_label_idx][r],
    												escortCountryNames[main_label_idx][r]);
    										mainStatus = 6;
    									}else{
    										initBuyKey();
    										mainStatus = 7;
    									}
    									BaseInput.clearState();
    									UtilAPI.releaseButtonSelect();
    								}
    							}
    						}
    					}
    				}else if(ret == 2){
    					if(main1_selectIdx == 1){
    						// The rule is fetched once; later presses show the cached text.
    						if(rule == null){
    							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,
    									"di_联网数据载入中", null));
    							UtilAPI.setIsTimeoutRetip(false);
    							UtilAPI.setIsTip(false);
    							reqEscortRule();
    							mainStatus = 1;
    						}else{
    							initRule();
    							mainStatus = 2;
    						}
    					}else if(main1_selectIdx == 2){
    						mainStatus = 3;
    						initRefreshInfo(main_label_idx, escortType, escortPage[main_label_idx]);
    					}else if(main1_selectIdx == 3){
    						// Pages start at 1: the previous arrow does nothing on page 1, and the
    						// next arrow does nothing on the last page.
    						int page = escortPage[main_label_idx] - 1;
    						if(page > 0){
    							initRefreshInfo(main_label_idx, escortType, page);
    							mainStatus = 3;
    						}
    					}else if(main1_selectIdx == 4){
    						int page = escortPage[main_label_idx] + 1;
    						if(page <= escortPageMax[main_label_idx]){
    							initRefreshInfo(main_label_idx, escortType, page);
    							mainStatus = 3;
    						}
    					}else if(main1_selectIdx == 5){
    						// Starting an escort needs a token. The own-vehicle list is fetched
    						// with a first-load request when it was never loaded; otherwise it is
    						// shown as it is.
    						if(keyNum > 0){
    							if(myEscortListInfoLoadTime == 0){
    								initToEscortListRefresh(0);
    								mainStatus = 4;
    							}else{
    								initMyEscort();
    								mainStatus = 5;
    							}
    						}else{
    							initBuyKey();
    							mainStatus = 7;
    						}
    					}else{
    						// Return exits at once, skipping the common reset below.
    						if(main1_selectIdx == 6){
    							main1_selectIdx = -1;
    							BaseInput.clearState();
    							return 0;
    						}
    						if(main1_selectIdx == 7){
    							mainStatus = 8;
    							initEscortTypeSelect(escortType);
    						}
    					}
    					main1_selectIdx = -1;
    					BaseInput.clearState();
    				}
    			}
    		}
    	}else if(mainStatus == 1){
    		// Closing the waiting tip cancels; otherwise the rule is shown when its response
    		// arrives.
    		if(UtilAPI.runComTip() >= 0){
    			mainStatus = 0;
    		}else if(respRuleTime_pre > 0){
    			initRule();
    			mainStatus = 2;
    		}
    	}else if(mainStatus == 2){
    		if(runRule() == 0){
    			mainStatus = 0;
    		}
    	}else if(mainStatus == 3){
    		int ret = runRefreshInfo();
    		if(ret == 0){
    			mainStatus = 0;
    		}else if(ret == 10){
    			// A response was received, so it is applied and the list rebuilt for the current
    			// tab.
    			resetEscrotInfo();
    			resetMainEscortList();
    			mainStatus = 0;
    		}
    	}else if(mainStatus == 4){
    		int ret = runToEscortListRefresh();
    		// 10 means the list request finished, even on failure; any other non-negative result
    		// is a cancel.
    		if(ret == 10){
    			initMyEscort();
    			mainStatus = 5;
    		}else if(ret >= 0){
    			mainStatus = 0;
    		}
    	}else if(mainStatus == 5){
    		int ret = runMyEscort();
    		if(ret == 0){
    			mainStatus = 0;
    		}else if(ret == 10){
    			// After a successful escort, the page switches to tab 1 and reloads its first
    			// page.
    			main_label_idx = 1;
    			LablePanel.setSelectIdx(MAIN_LABLEPANEL, main_label_idx);
    			resetMainEscortList();
    			initRefreshInfo(1, escortType, 1);
    			mainStatus = 3;
    		}
    	}else if(mainStatus == 6){
    		int ret = runToEscortReq();
    		if(ret == 0){
    			mainStatus = 0;
    		}else if(ret == 1){
    			mainStatus = 3;
    			initRefreshInfo(main_label_idx, escortType, escortPage[main_label_idx]);
    		}
    	}else if(mainStatus == 7){
    		if(runBuyKey() == 0){
    			mainStatus = 0;
    		}
    	}else if(mainStatus == 8){
    		int ret = runTypeOption();
    		// -2 means no choice yet and -3 a tap outside the menu. Any other value, including -1
    		// for all types, becomes the filter and reloads from page 1.
    		if(ret != -2){
    			if(ret == -3){
    				mainStatus = 0;
    			}else{
    				escortType = ret;
    				initRefreshInfo(main_label_idx, ret, 1);
    				mainStatus = 3;
    			}
    		}
    	}
    	return -1;
    }
    
    /**
     * Returns 0 when the waiting tip ends (closed or timed out), 10 once an answer to the last
     * info request has arrived, and -1 otherwise. The tip check comes first, so closing the tip
     * wins over a response seen in the same frame.
     */
    private static int runRefreshInfo(){
    	if(UtilAPI.runComTip()>=0){
    		return 0;
    	}
    	if(respEscortInfoTime_pre > 0){
    		return 10;
    	}
    	return -1;
    }

    private static int runRule(){
    	if(CountryPanel.updateIllustration() == 0){
    		return 0;
    	}
    	return -1;
    }
    
    /**
     * In step 0, the confirm tip's result 0 sends the purchase and 1 cancels. In step 1, it
     * returns 0 as soon as the waiting tip ends, or when the reply arrives after showing the reply
     * text.
     */
    private static int runBuyKey(){
    	if (buykeyStatus == 0) {
    		int ret =UtilAPI.runComTip();
			if(ret ==0){
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(219,
						"di_请求中", null));
                UtilAPI.setIsTimeoutRetip(false);
                UtilAPI.setIsTip(false);
				reqBuyKey();
				buykeyStatus = 1;
			}else if(ret ==1){
				return 0;
			}
		} else if (buykeyStatus == 1) {
			if (UtilAPI.runComTip() < 0) {
				if(respBuyKeyTime_pre > 0){
	            	UtilAPI.initColorArrayFontTip(respBuyKeyResultInfo, 1);
					return 0;
				}
			}else{
				return 0;
			}
		}
    	return -1;
    }
    
    /**
     * Returns 10 when a list response has been handled, 0 when the player cancels or a tip ends,
     * and -1 while waiting. In the waiting step, a newer load time means a list arrived; a
     * positive response time without one means the reply carried only a result. In both cases the
     * result text is shown when it is not empty.
     */
    private static int runToEscortListRefresh(){
    	int ret = -1;
    	if(toEscortListRefreshStatus == 0){
    		ret = UtilAPI.runComTip();
    		if(ret == 0){
    			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2808,
    					"di_联网数据载入中", null));
    			UtilAPI.setIsTimeoutRetip(false);
    			UtilAPI.setIsTip(false);
    			reqToEscortListRefresh(2);
    			toEscortListRefreshStatus = 1;
    		}else if(ret == 1){
    			return 0;
    		}
    	}else if(toEscortListRefreshStatus == 1){
    		ret = UtilAPI.runComTip();
    		if(ret < 0){
    			long start = myEscortListInfoLoadTime_pre;
    			if(start > myEscortListInfoLoadTime){
    				if(!respMyEscortListRefresh_resultInfo.equals("")){
	    				UtilAPI.initColorArrayFontTip(respMyEscortListRefresh_resultInfo, 1);
    				}
    				return 10;
    			}else if(respMyEscortListRefreshTime > 0){
    				if(!respMyEscortListRefresh_resultInfo.equals("")){
	    				UtilAPI.initColorArrayFontTip(respMyEscortListRefresh_resultInfo, 1);
    				}
    				return 10;
    			}
    		}else{
    			return 0;
    		}
    	}else if(toEscortListRefreshStatus == 2){
    		ret = UtilAPI.runComTip();
    		if(ret >= 0){
    			return 0;
    		}
    	}
    	return -1;
    }
    
    /**
     * Runs the own-vehicle overlay. Returns 0 to close it, 10 after an escort was sent
     * successfully so that runMain reloads tab 1, and -1 otherwise.
     */
    private static int runMyEscort(){
    	if(myEscortStatus == 0){
    		if(UIHandler.runNewSUIReturn() == 0){
    			return 0;
    		}
    		if(UtilAPI.isHaveTip()){
        		UtilAPI.runComTip();
        		return -1;
        	}
    		short x; short y; short w; short h;
    		int ret = 0;
    		ret = UtilAPI.runButtonSelect();
            if(ret == 0){
            	myEscort_selectIdx = -1;
            	{
            		x = myEscort_refreshButton[0];
            		y = myEscort_refreshButton[1];
            		w = myEscort_refreshButton[2];
            		h = myEscort_refreshButton[3];
            		if(BaseInput.isPointerAction(1, x, y, w, h)){
            			UtilAPI.initButtonSelect(x, y, w, h);
                        myEscort_selectIdx = 1;
            		}
            	}
            	// Return is tested only when refresh was not hit, so one press selects at most one
            	// button.
            	if(myEscort_selectIdx != 1){
            		x = myEscort_returnButton[0];
            		y = myEscort_returnButton[1];
            		w = myEscort_returnButton[2];
            		h = myEscort_returnButton[3];
            		if(BaseInput.isPointerAction(1, x, y, w, h)){
            			UtilAPI.initButtonSelect(x, y, w, h);
                        myEscort_selectIdx = 2;
            		}
            	}
                int len = ItemList.getItemNum(myEscortList);
                
                if(len > 0){
                    if(myEscort_selectIdx >= 10){
                    	myEscort_selectIdx = -1;
                    }
                    
                    int r = ItemList.runItemList(myEscortList, 2);
                    if(r <= -100){
                        r = 0-r;
                        r-=100;
                        myEscort_selectIdx = 10+r;
                        // Own vehicles open the send-armies panel with no owner or country, which
                        // selects the reqEscort path and shows the owner-first checkbox.
                        myEscortStatus = 1;
                        initToEscortReq(myEscortList_ids[r], myEscortList_names[r], 
                        		myEscortList_icons[r], 
                        		myEscortList_minshengs[r], 
                        		myEscortList_armyIntegrals[r], null, null);
                        UtilAPI.releaseButtonSelect();
                    }
                }
            }else if(ret == 2){
            	if(myEscort_selectIdx == 1){
            		myEscortStatus = 2;
            		initToEscortListRefresh(1);
            	}
            	if(myEscort_selectIdx == 2){
            		if(isEscortSuccess){
            			return 10;
            		}else{
            			return 0;
            		}
            	}
            	myEscort_selectIdx = -1;
            	BaseInput.clearState();
            }
    	}
    	else if(myEscortStatus == 1){
    		int ret = runToEscortReq();
    		if(ret == 0 || ret == 1){
    			// A newer own list comes with respEscort. It replaces the shown list, and when the
    			// escort succeeded the overlay closes with 10.
    			if(myEscortListInfoLoadTime_pre > myEscortListInfoLoadTime){
    				resetMyEscortList();
    				if(respEscort_result == 0){
    					BaseInput.clearState();
    					return 10;
    				}
    			}
    			myEscortStatus = 0;
    		}
    	}
    	else if(myEscortStatus == 2){
    		int ret =runToEscortListRefresh();
    		if(ret == 10){
    			resetMyEscortList();
    			myEscortStatus = 0;
    		}else if(ret == 0){
    			myEscortStatus = 0;
    		}
    	}
    	return -1;
    }
    
    /**
     * Runs the send-armies panel. Returns 0 when the player leaves or a waiting tip ends, 1 from
     * Expedition's -100 result or when the escort result tip is closed, and -1 otherwise.
     */
    private static int runToEscortReq(){
    	
    	if(toEscortReqStatus == 0){
    		if(valneRen.gameHD.UtilAPI.runCloseButton() == 0){
    			PageMain.invokeReturn();
    		}
    		// The generals' list beside shares the button selection and the fire key: it waits
    		// while a command here is pressed or fired, else it takes the press and the key.
    		if (UtilAPI.buttonSel_W == 0 && !BaseInput.isSingleKeyPressed(65536)) {
    			Expedition.runRight();
    		}
    		int ret = UtilAPI.runButtonSelect();
    		if(ret == 0){
    			toEscortReq_selectIdx = -1;
    			short x = toEscortReq_expeditionButton[0];
    			short y = toEscortReq_expeditionButton[1];
    			short w = toEscortReq_expeditionButton[2];
    			short h = toEscortReq_expeditionButton[3];
    			if(BaseInput.isPointerAction(1, x, y, w, h)){
    				UtilAPI.initButtonSelect(x, y, w, h);
    				toEscortReq_selectIdx = 0;
    			}else{
	    			x = toEscortReq_returnButton[0];
	    			y = toEscortReq_returnButton[1];
	    			w = toEscortReq_returnButton[2];
	    			h = toEscortReq_returnButton[3];
	    			if(BaseInput.isPointerAction(1, x, y, w, h)){
	    				UtilAPI.initButtonSelect(x, y, w, h);
	    				toEscortReq_selectIdx = 1;
	    			}else if(toEscortReq_priorityButton != null && BaseInput.isPointerAction(1, toEscortReq_priorityButton[0],
	    					toEscortReq_priorityButton[1], toEscortReq_priorityButton[2], toEscortReq_priorityButton[3])){
	    				// The checkbox toggles on press, not on release like the buttons.
	    				UtilAPI.initButtonSelect(toEscortReq_priorityButton[0], toEscortReq_priorityButton[1],
	    						toEscortReq_priorityButton[2], toEscortReq_priorityButton[3]);
	    				toEscortReq_priority = !toEscortReq_priority;
	    			}
    			}
    		}else if(ret == 2){
    			if(toEscortReq_selectIdx == 0){
    				// At least one general must be chosen; otherwise a tip asks for one and the
    				// panel stays open.
    				if(Expedition.GetExpeditonNum() <= 0){
    		            UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null),1);
    				}else{
    					{
        				    // The first fief is set as GeneralManage.fiefId, and Expedition's
        				    // current fief is set to it when none was picked.
        				    GeneralManage.fiefId = Fief.getId(0);
        		            if(Expedition.fiefIdx == -1){
        		                Expedition.setCurFief(Fief.getId(0));
        		            }
    					}
    					// Own vehicles are sent to the server with the selected army ids. Other
    					// players' vehicles open Expedition's march panel with scene 16 for the
    					// same country and 17 otherwise.
    					if(toEscortReq_roleName == null){
                            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2838,
                                    "di_请求押镖中", null));
                            UtilAPI.setIsTimeoutRetip(false);
                            UtilAPI.setIsTip(false);
	    					reqEscort(toEscortReq_id,Expedition.GetExpeditonIds());
	                        toEscortReqStatus = 2;
	    				}else{
	    					int scene = 0;
	    					if(toEscortReq_countryName.equals(Country.getName())){
	    						scene = 16;
	    					}else{
	    						scene = 17;
	    					}
	    					Expedition.initExped(Expedition.GetExpeditonIds(),scene,toEscortReq_id,toEscortReq_name);
	    					toEscortReqStatus = 1;	    			
	    				}
    				}
    			}
    			if(toEscortReq_selectIdx == 1){return 0;}
    			toEscortReq_selectIdx = -1;
    			BaseInput.clearState();
    		}
    	}else if(toEscortReqStatus == 1){
    		// Expedition's -100 ends the panel with 1; its 0 goes back to choosing generals.
    		int ret = Expedition.runExped();
    		if(ret == 0){
    			toEscortReqStatus = 0;
    		}else if(ret == -100){
    			return 1;
    		}
    	}else if(toEscortReqStatus == 2){
    		int ret = UtilAPI.runComTip()  ;
    		if(ret >= 0){
    			return 0;
    		}else{
    			// The escort reply replaces the waiting tip with a result tip; closing that tip
    			// returns 1 so the list reloads.
    			if(respEscort_time_pre > 0){
    				UtilAPI.initComBigTip(respEscort_resultInfo, 1);
    				UtilAPI.setIsTip(false);
    				toEscortReqStatus = 3;
    			}
    		}
    	}else if(toEscortReqStatus == 3){
    		int ret = UtilAPI.runComTip()  ;
    		if(ret >= 0){
    			return 1;
    		}
    	}
    	
    	return -1;
    }

	/**
	 * Returns -2 while nothing is chosen, -3 when a tap lands outside the menu box, -1 for the
	 * all-types row, or else the type of the chosen row. Rows map to escortDef_types[row - 1]:
	 * with types {5, 8}, row 2 returns 8. A row beyond the type list also returns -1.
	 */
	private static int runTypeOption() {
		int ret = -2;
    	int len = ItemList.getItemNum(escortTypeOption_list);
        if(len > 0){
            escortTypeOption_selectIdx = -1;
            
            int r = ItemList.runItemList(escortTypeOption_list, 2);
            if(r <= -100){
            	escortTypeOption_selectIdx = 0-r;
            	escortTypeOption_selectIdx-=100;
            	if(escortTypeOption_selectIdx == 0 || escortDef_types == null){
            		ret = -1;
            	}else{
            		int rr = escortTypeOption_selectIdx - 1;
            		if(escortTypeOption_selectIdx < 0 || rr >= escortDef_types.length){
            			ret = -1;
            		}else{
            			ret = escortDef_types[rr];
            		}
            	}
            }else{
            	boolean is = BaseInput.isPointerAction(1, 
            			escortTypeOption_bak[0], escortTypeOption_bak[1],
            			escortTypeOption_bak[2], escortTypeOption_bak[3]);
            	if(!is && 
            			BaseInput.isPointerAction(1,
            					0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())){
            		ret = -3;
            		BaseInput.clearState();
            	}
            }
        }
		return ret;
	}
	
    /**
     * Draws the menu box and its rows: row 0 shows the all-types text and row i the name
     * escortDef_names[i-1]. No rows are drawn before the type names have been received.
     */
    private static void drawTypeOption() {
    	int hh = BasePaint.getFontHeight();
    	UtilAPI.drawBox(27, escortTypeOption_bak[0], escortTypeOption_bak[1],
    			escortTypeOption_bak[2], escortTypeOption_bak[3]);
		int len = ItemList.getItemNum(escortTypeOption_list);
		if(len > 0 && escortDef_names != null){
			int llen = escortDef_names.length;
            short pos[] = ItemList.getPosInfo(escortTypeOption_list);
            short x = pos[0]; short y = pos[1]; short w = pos[2];short h = pos[3];
            {
                int iSH     = pos[4];
                int iH      = pos[5];
                int ih   = (iH/len - 3);
                int textOffY = (ih - hh)/2;
                
                    
                BasePaint.setColor(0x7EF8C3);
                int[] clip = BasePaint.getClip();
                BasePaint.setClip(x, y, w, h);
                for (int i = 0; i < len; i++) {
                    int yy = ItemList.getItemPos(escortTypeOption_list, i)-iSH;
                    if((yy < h && yy + ih > 0) ){
                    	yy = yy+y;
                        UtilAPI.drawBox(5, x, yy, w, ih);
                        String info =
                        SentenceExtraction.getSentenceByTitle(1395,"di_全部",null);
                        if(i >= 1){
                        	int j = i - 1;
                        	if(j < llen){
                                info = escortDef_names[j];
                        	}
                        }
                        BasePaint.drawString(info, x + ((w - BasePaint.getStringWidth(info))/2), yy + textOffY, 0);
                    }
                }
                BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
            }
		}
	}
    
    /**
     * Resets the live info to empty. Zeroing respEscortInfoTime lets the next pending response be
     * applied whatever its time.
     */
    private static void clearEscortInfo(){
        respEscortInfoTime = 0;
        escortState = 0;
        escortTimes = null;
        nextEscortTime  = null;
        keyNum = 0;
        keyMax = 0;
        keyGold = 0;
        escortPage   = null;
        escortPageMax   = null;
        escortIds    = null;
        escortTypes    = null;
        escortNames    = null;
        escortIcons    = null;
        escortLivelihoods    = null;
        escortCoucorpsPoints    = null;
        escortRoleNames    = null;
        escortCountryNames    = null;
        escortStartTimes    = null;
        escortLimitTimes    = null;
        escortEndTimes    = null;
        escortFightIds    = null;
    }
    
    /**
     * Drops the pending info, so resetEscrotInfo applies nothing until respEscortInfo allocates
     * new slots.
     */
    private static void clearEscortInfo_pre() {
        escortTimes_pre = null;
        nextEscortTime_pre = null;
        escortPage_pre   = null;
        escortPageMax_pre   = null;
        escortIds_pre    = null;
        escortTypes_pre    = null;
        escortNames_pre    = null;
        escortIcons_pre    = null;
        escortLivelihoods_pre    = null;
        escortCoucorpsPoints_pre    = null;
        escortRoleIds_pre    = null;
        escortRoleNames_pre    = null;
        escortCountryNames_pre    = null;
        escortStartTimes_pre    = null;
        escortLimitTimes_pre    = null;
        escortEndTimes_pre    = null;
        escortFightIds_pre    = null;
        escortDefCorpsNum_pre = null;
        escortAttCorpsNum_pre = null;
    }
    
    /**
     * A zero load time makes the next escort-button press fetch the own list with a first-load
     * request.
     */
    private static void clearMyEscortListInfo(){
    	myEscortListInfoLoadTime = 0;
    	myEscortList_refreshGold = 0;
    	myEscortList_refreshTime = 0;
    	myEscortList_ids = null;
    	myEscortList_types = null;
    	myEscortList_names = null;
    	myEscortList_icons = null;
    	myEscortList_minshengs = null;
    	myEscortList_armyIntegrals = null;
    }
    
    /**
     * Drops the pending own list; resetMyEscortList then leaves the live arrays as they are.
     */
    private static void clearMyEscortListInfo_pre(){
    	myEscortListInfoLoadTime_pre = 0;
    	myEscortList_refreshGold_pre = 0;
    	myEscortList_refreshTime_pre = 0;
    	myEscortList_ids_pre = null;
    	myEscortList_types_pre = null;
    	myEscortList_names_pre = null;
    	myEscortList_icons_pre = null;
    	myEscortList_minshengs_pre = null;
    	myEscortList_armyIntegrals_pre = null;
    }
}
