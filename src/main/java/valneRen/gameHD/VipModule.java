/*
 * Drives the VIP screens: a main menu with a membership header and a paged grid of feature tiles,
 * one secondary panel per feature, building and technology pickers, and a scrolling record view.
 * All state is held in static fields. The host calls init, which only sends a request; the reply
 * handler respVipMainInfo(String) parses the data, switches the page status and lays out the main
 * menu. Each frame the host then calls run for input and draw for painting, and both dispatch on
 * status, secondStatus, TStatus and autoDonate_status. A tile tap sends reqVIPItem,
 * reqVIPItemResult lays out the matching panel, and that panel's run method sends reqVIPItemSwitch
 * or reqVIPRecord, so each init must run before its draw and run partners read its positions and
 * command groups.
 */
package valneRen.gameHD;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.Command;
import valneRen.gameHD.comUI.CommandList;
import valneRen.PageMain;
import valneRen.gameHD.comUI.InfoPanel;
import valneRen.gameHD.comUI.RollField;
import scriptAPI.baseAPI.BaseExt;
import valneRen.game.LoginNew;
import valneRen.game.Expedition;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.game.CityManager;
import valneRen.game.GeneralManage;

/**
 * VIP module. Holds the drawing and page-layout logic for the VIP screens:
 * the main menu, the secondary panels for each automatic feature, the
 * building and technology pickers, and the bottom tab panel.
 */
/**
 * vip系统
 */
public class VipModule {
	/**
	 * Command group name for the auto-donate panel; initAutoDonate builds a group under the same
	 * literal and drawAutoDonate reads its button positions through this constant.
	 */
	private static final String AUTODONATE_CMDLIST = "autoDonate";
	/**
	 * States kept in autoDonate_status: 0 shows the buttons, 1 waits for a switch reply, 2 waits
	 * for a record reply, 3 shows the record list. runAutoDonate compares against literals with
	 * the same values, so they must stay in step.
	 */
	private static final int AUTODONATE_STATUS_MAIN = 0;
	private static final int AUTODONATE_STATUS_RECORD = 3;
	private static final int AUTODONATE_STATUS_RECORD_REQ = 2;
	private static final int AUTODONATE_STATUS_SWITCH = 1;

	// 商城模块 项目ID.
	public final static short VIP_ITEM_ONEADDHONEST = 1; // 一键增加忠诚.
	/**
	 * Feature item ids exchanged with the server; they also fill VIPKINDMENT_ITEMID and
	 * vipReaditemId. The dispatch code in the run methods and in reqVIPItemResult writes these
	 * numbers as literals rather than through the constants.
	 */
	public final static short VIP_ITEM_ONEADDCOLLECT = 2; // 一键征收.
	public final static short VIP_ITEM_EVERYDAYVIP = 3; // 每日道具.
	/**
	 * Only drawAutoDonate reads this constant; the other code for the same feature uses the
	 * literal 18.
	 */
	public final static short VIP_ITEM_自动获取国家贡献值 = 18; // 自动获取国家贡献值.

	public final static short VIP_ITEM_AUTOADDPOWER = 5; // 自动使用回体丹.
	public final static short VIP_ITEM_AUTOAFFAIRS = 6; // 自动征收内政.
	public final static short VIP_ITEM_SPECIAL = 4; // 特殊道具.
	public final static short VIP_ITEM_AUTOHELPARMY = 9;
	public final static short VIP_ITEM_AUTOHITBANDIT = 8;
	public final static short VIP_ITEM_AUTOTECH = 7;

	public final static short VIP_ITEM_GROWUPP = 15;
	public final static short VIP_ITEM_BREAKUP = 16;
	public final static short VIP_ITEM_AUTOADDHONEST = 12;
	public final static short VIP_ITEM_AUTOPASS = 10;
	public final static short VIP_ITEM_AUTOCAPITULATE = 13;
	public final static short VIP_ITEM_AUTOSAVE = 14;
	public final static short VIP_ITEM_EVERYDATGOLDP = 11;

	/**
	 * Values held in vipSwitchOpen: 1 while a feature is running, 0 while stopped. The draw
	 * methods pick the start or stop icon from them, and the run methods refuse setting changes
	 * while the value is 1.
	 */
	public final static byte VIP_SWITCH_OPEN = 1;
	public final static byte VIP_SWITCH_CLOSE = 0;

	/**
	 * Values of secondStatus, choosing which secondary panel draw paints. run and reqVIPItemResult
	 * use the same numbers as literals, so for example item 12's reply sets 7 and run sends 7 to
	 * runautoaddhonest.
	 */
	static final int SECONDSTATUS_ONEADDHONEST = 0;
	static final int SECONDSTATUS_ONEADDCOLLECT = 1;
	static final int SECONDSTATUS_AUTOADDPOWER = 2;
	static final int SECONDSTATUS_AUTOAFFAIRS = 3;
	static final int SECONDSTATUS_AUTOTECH = 4;
	static final int SECONDSTATUS_AUTOHITBANDIT = 5;
	static final int SECONDSTATUS_AUTOHELPARMY = 6;
	static final int SECONDSTATUS_AUTOADDHONEST = 7;
	static final int SECONDSTATUS_AUTOPASS = 8;
	static final int SECONDSTATUS_AUTOCAPITULATE = 9;
	static final int SECONDSTATUS_AUTOSAVE = 10;
	static final int SECONDSTATUS_AUTODONATE = 11;

	/**
	 * Values of status: 0 the main menu, 1 a secondary panel chosen by secondStatus, 2 the
	 * recharge page, whose drawing and input are handed to Recharge.
	 */
	static final int STATUS_MIANMENU = 0;
	static final int STATUS_SECONDMENU = 1;
	static final int STATUS_RECHARGE = 2;

    //-----------------------升级会员----------------------------------
    //自动构建用的
    static int TStatus;
	/**
	 * Sub-states kept in TStatus inside a secondary panel: 0 the panel itself, 2 its record list,
	 * 3 the building picker, 4 the technology picker. Every panel init resets it to 0, and the
	 * shared return control in run steps back to 0 before leaving the panel.
	 */
	static final int TStatus_Record = 2;
	static final int TStatus_Choose_Build = 3;
	static final int TStatus_Choose_Tech = 4;

	static String[] AchieveGroup;
	//自动援助参数
	static boolean auto_help_use_coin;
	//是否用铜钱自动加忠
	static boolean auto_addhonest_use_coin;
	/**
	 * Building choices from the item-6 reply. Index 0 holds -1 with the no-priority label, real
	 * buildings start at 1, and build_size is the combined length.
	 */
	static int[] build_tid;
	/**
	 * Technology choices from the item-7 reply, built like build_tid: index 0 is the no-priority
	 * entry with -1, real entries from 1, tech_size the combined length.
	 */
	static int[] tech_tid;
	static String[] build_tname;
	static String[] tech_tname;

	/**
	 * Names of the two scrolling panes on the level tab; initDownPanel_levelDes,
	 * drawDownPanel_levelDes and setTaskDetailHeight use matching literals.
	 */
	static final String infoPanel_vip_curLevelDes = "infoPanel_vip_curLevelDes";
	static final String infoPanel_vip_nextLevelDes = "infoPanel_vip_nextLevelDes";
	static int pageCall;
	/**
	 * Number of pages in the feature grid and the page now shown, which is 1-based. Both are
	 * bytes, so page counts above 127 do not fit.
	 */
	static byte CallPageNum;
	static byte 	CurCallPage;
	/**
	 * First byte of the main-info reply; -1 means an error message follows instead of data.
	 */
	static byte vipResult;

	/**
	 * Offsets of the page controls inside the lower panel, relative to downPanelPos.
	 */
	static short[] VipPagePos;
	/**
	 * ListLengh is the number of tile rows per page and RowLengh the tiles per row;
	 * initDownPanel_handyOperation computes both and keeps each at least 1.
	 */
	static int ListLengh;
	static int RowLengh;
    //-----------------------模块状态----------------------------------
    static int ComPanelIdx;
	/**
	 * Top-left corner of the centred tile grid; ChoosePage starts every row from its x.
	 */
	static short[] VipComNamePos;
	/**
	 * Tile size, taken from image 8087, which each tile uses as its background.
	 */
	static int iconBakCall_W;
	static int iconBakCall_H;
	/**
	 * Box around the tile grid inside the lower panel, stored as x, y, width, height.
	 */
	static short[] VipKindNamePos;
	static int VipKindSpace_X;
	static int VipKindSpace_Y;
	/**
	 * Tile catalogue filled by position in initDownPanel_handyOperation. The icon and name for an
	 * item are found by looking its id up in VIPKINDMENT_ITEMID with includePos, so the catalogue
	 * order need not match the display order in vipReaditemId.
	 */
	public static String[] VIPKINDMENT_NAME;
	public static String[] VIPKINDMENT_CONT;
	public static short[] VIPKINDMENT_ICON;
	public static short[] VIPKINDMENT_ITEMID;
	//vip项目查询itemid
	public static short[] vipReaditemId;
	/**
	 * Item id of the latest switch request; reqVIPItemSwitchResult reads it to decide whether to
	 * relabel the show/hide tile.
	 */
	static short VIP_REQSWITCH_STATUS;
	/**
	 * Current state of the auto-donate panel, one of the AUTODONATE_STATUS values.
	 */
	private static int autoDonate_status;
	//自动加体输入框的位置
	static short[] autoadd_input_posinfo;
	//自动加体的上限
	static int autoadd_power_limit;
	/**
	 * x and y of the building picker button on the affairs panel, set by initautoaffairs.
	 */
	static short[] autoaffairs_input_posinfo;
	/**
	 * Threshold sent with item 13; runautocapitulate keeps edited values within
	 * MINLEVELUP..MAXLEVELUP.
	 */
	static int autocap_grow_limit;
    //-----------------------vip自动劝降---------------------------------
    static short[] autocap_input_posinfo;
	static boolean autocap_use_coin;
	/**
	 * x and y of the technology picker button on the auto-tech panel, set by initautotech.
	 */
	static short[] autotech_input_posinfo;
	/**
	 * Length of build_tid and build_tname including the no-priority entry at 0.
	 */
	static byte build_size;
	static int[] buttonCharge;
	static int[] buttonReturn;
	/**
	 * Payment way for item 7: 0 copper or silver, 1 gold, matching the two lower radio rows of
	 * drawautotech.
	 */
	static byte choose_Way_tech;
	// 0：优先低等级建筑，否则优先高等级建筑
	//自动构建时优先的建筑等级 0为低等级 1为高等级
	static byte choose_low_build;
	/**
	 * Level preference for item 7: 0 prefers low-level technologies, 1 high-level ones.
	 */
	static byte choose_low_tech;
	/**
	 * Chosen indexes into build_tid and tech_tid; 0 is the no-priority entry, whose id -1 is what
	 * reqVIPItemSwitch sends.
	 */
	static byte choosebuildid;
	static byte choosetechid;
	/**
	 * Accumulated recharge from the main-info reply, clamped to 0 when negative; it drives the
	 * progress bar and the upgrade hint.
	 */
	static long curChargeGold;
	/**
	 * Player's coin and gold at the time of the item-1 reply.
	 */
	static long curHaveCoin;
	static long curHaveGoid;
	static String[] curItemDec;
	//显示的VIP等级信息
	static byte curLevel,nextLevel	;
	static String[] curLevelDes;
	static short[] curLevelPos;
	//不显示的vip项
	static short[] disVipItemId;
	/**
	 * Required VIP level of each locked item, parallel to disVipItemId, drawn as "VIP.n" on the
	 * greyed tile.
	 */
	static short[] disVipItemLevel;
	/**
	 * Lower panel box below the header: x, y, width, height, computed in initMainMenu.
	 */
	static short[] downPanelPos;
	/**
	 * Remaining trial time in milliseconds; drawUpPanel counts it down by 1000 for each elapsed
	 * second.
	 */
	static long experienceTime;
	static int iCurMemberValue;
	static int iNextMemberValue;
	/**
	 * Total tile count, the number of owned plus locked items.
	 */
	static int initCommanNum;
	private static boolean isRecharge;
	/**
	 * Tab panel name; initDownPanel and runDownPanel use the same literal.
	 */
	static final String LabelPanel_MainMenu = "VIP_Lable_Menu";
	/**
	 * Time of the last one-second countdown step in drawUpPanel.
	 */
	static long stateTime;
	static byte mainMenuIdx;
    static short[]
            //主视图区域保存值
            mainPanelPos,
            //升级信息区域
            upPanelPos;
	//主 Tab 下标
	static byte mainTabIdx;
	//一键加忠所花费的铜钱
	static long needCoin;			
	//一键加忠所花费的黄金
	static long needGoid;	
	/**
	 * Recharge needed for the next level; 0 at the top level, where the bar is drawn full and the
	 * current amount is shown on both sides.
	 */
	static long nextChargeGold;
	static String[] nextItemDec;
	static String[] nextLevelDes;
	static short[] nextLevelPos;
    //-----------------------VIP会员自动加诚实度----------------------------------
    static String oneAddMsg;
    //已拥有的会员vipitemid
    //Vip权益
    static short[] ownVipItemId;
	/**
	 * ownVipItemId, ownVipItemLevel and vipSwitchOpen are parallel: one index gives an owned
	 * item's id, level and on/off flag, all rebuilt by respVipMainInfo.
	 */
	static short[] ownVipItemLevel;
	/**
	 * Record lines from the latest record reply; drawrecord and initrecord read them.
	 */
	static String[] recordmsg;
	/**
	 * Request and reply timestamps. Each request zeroes its reply time and each reply handler
	 * stamps it, so a non-zero reply time tells runAutoDonate that the answer has arrived.
	 */
	private static long reqVIPItemSwitchTime;
	private static long reqVIPRecordTime;
	private static long respVIPItemSwitchTime;
	private static long respVIPRecordTime;
	static String sMemberL;
	static String sNextMember;
	static String scurLevel;
	/**
	 * Which secondary panel is open while status is 1.
	 */
	static int secondStatus;
	/**
	 * Start of the current one-second cursor blink cycle on platform 3.
	 */
	static long show_timeCount;
	static String snextLevel;
	/**
	 * Role data from the item-8 and item-10 replies; vipRoleId is handed to Expedition.initExped.
	 */
	static short[] soldierAmt;
	static short[] soldierTypeID;
	/**
	 * Top-level screen state, one of the STATUS values.
	 */
	public static int status;
	/**
	 * 1-based page of the technology picker.
	 */
	static int tech_curpage;
	static short[] tech_curpage_posinfo;
    /**
     * Entries on the picker page now shown; drawchoosetech and initgroup_choosetech both loop to
     * it.
     */
    static int tech_curpagenum;
	/**
	 * Entries on the last picker page, from 1 to tech_row*tech_col.
	 */
	static int tech_finalpagenum;
	static int tech_h_space;
	static int tech_icon_h;
	static int tech_icon_w;
	static short[] tech_postpage_posinfo;
	static short[] tech_prepage_posinfo;
	static byte tech_size;
	static int tech_sx;
	static int tech_sy;
	/**
	 * Number of picker pages, at least 1.
	 */
	static int tech_totalpagenum;
	static int tech_w_space;
	/**
	 * Trial VIP level; while above 0 the header shows its countdown.
	 */
	static byte tempVip;
	/**
	 * Caller code passed to init; when it is 2 respVipMainInfo keeps the stored temp status
	 * instead of saving the current page.
	 */
	public static int vipLoginFrom;
	/**
	 * Role ids for the expedition panels of items 8 and 10.
	 */
	static long[] vipRoleId;
	/**
	 * Index 0 holds the VIP panel display flag, where 1 means shown and 0 means hidden.
	 */
	//vip项是否开启映射数组
	public static byte[] vipSwitchOpen;
	/**
	 * Level used for the header badge, copied from curLevel.
	 */
	static byte vip_curlevel;
	/**
	 * Gaps between cells in the building picker, computed in initChooseBuild.
	 */
	static int w_space;
	static int h_space;
	static int icon_sx;
	static int icon_sy;
	static int build_icon_w;
	static int build_icon_h;
	/**
	 * Tiles on the last grid page; replaced by a full page when the count divides evenly.
	 */
	static int finalPageNum;
	/**
	 * PageShow is the tile count of a full page; CurPageShow the count on the page now shown,
	 * which drawDownPanel_handyOperation loops over.
	 */
	static int PageShow;
	static int CurPageShow;

	/**
	 * Screen size is read once, when the class loads.
	 */
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_H = BasePaint.getFontHeight();
    /**
     * Sizes of button styles 40 and 41; the draw methods hit-test style-40 buttons with BW and BH
     * and style-41 buttons with BW2.
     */
    static int BH = valneRen.game.UtilAPI.getButtonHeight(40);
	static int BW = valneRen.game.UtilAPI.getButtonWidth(40);
	static int BW2 = valneRen.game.UtilAPI.getButtonWidth(41);
	static int FontH = BasePaint.getFontHeight();
	/**
	 * Command group of the header's buy and return buttons.
	 */
	static String buyListCom = "buyVipCom";
	static int[] adColor = { 0xffcc00, 0xff8400, 0xe8cd6f, 0xa7a7a7, 0xff8400,
			0xe8cd6f };
	/**
	 * Tab images: index 0 the quick-operation grid, index 1 the level descriptions, matching
	 * mainTabIdx.
	 */
	static final short[][] mainTabs = new short[][] { { 1001, 1001 },
			{ 1002, 1002 } };
	/**
	 * Command group of the feature tiles; each button is named this prefix plus "name" plus its
	 * slot on the page.
	 */
	static String CM_PAINT_VIP_NAME = "CM_PAINT_VIP";
	/**
	 * Command group of the page controls under the grid, built only when the items need more than
	 * one page.
	 */
	static String roleAchievePage = "VIP_PAGE_BTN";
	static String COM_CHARGE_BTN_NAME = "COM_CHARGE_BTN_NAME";
  /**
   * Index into ownVipItemId and vipSwitchOpen of the item whose panel is open. Each panel's run
   * method recomputes it with includePos, and the draw methods read it to pick the start or stop
   * icon.
   */
  public static int tempopenid = 0;
    //-----------------------升级会员信息主页面----------------------------------
    static short[]
            //升级会员公共视图索引
            VIPBTNICON = new short[]{1020, 1021, 1022, 1024, 1023, 2566, 8846, 2547, 2570, 2572, 1053};
	/**
	 * Panel texts are fetched once, when the class loads.
	 */
	static String oneAddCollectMsg = SentenceExtraction.getSentenceByTitle(2558,
			"di_\u4e00\u952e\u5f81\u6536\u8bf4\u660e", null);
	//-----------------------VIP会员自动加体力----------------------------------
	static String autoaddpowerMsg1 = SentenceExtraction.getSentenceByTitle(2615,
			"di_\u5f53\u5c06\u9886\u7684\u4f53\u529b\u503c\u5c11\u4e8e", null);
	static String autoaddpowerMsg2 = SentenceExtraction.getSentenceByTitle(2616,
			"di_\u70b9\u65f6\u81ea\u52a8\u4f7f\u7528\u56de\u4f53\u9053\u5177", null);
	//-----------------------VIP自动处理内政----------------------------------
	static final String First_Update_Msg = SentenceExtraction.getSentenceByTitle(2540,
			"di_\u4f18\u5148\u5347\u7ea7\u5efa\u7b51", null);
	static final String Second_Update_Msg = SentenceExtraction.getSentenceByTitle(2541,
			"di_\u6b21\u8981\u5347\u7ea7\u987a\u5e8f", null);
	/**
	 * Label on the building picker button, set from build_tname[choosebuildid].
	 */
	static String nowchoose_affair_building = "";
	/**
	 * Building picker grid: rows of build_col cells until build_size entries are placed; build_row
	 * only enters the vertical spacing.
	 */
	static int build_row = 3;
	static int build_col = 3;
  /**
   * A page holds tech_row times tech_col entries, which is 12 with these values. The index math in
   * drawchoosetech depends on both.
   */
  //-----------------------vip自动升级科研----------------------------------
  //自动选择科技参数
  static int tech_row = 3;
	static int tech_col = 4;
	static final String Tech_First_Update_Msg = SentenceExtraction.getSentenceByTitle(2544,
			"di_\u4f18\u5148\u5347\u7ea7\u79d1\u6280", null);
	static final String Tech_Second_Update_Msg = SentenceExtraction.getSentenceByTitle(2541,
			"di_\u6b21\u8981\u5347\u7ea7\u987a\u5e8f", null);
	/**
	 * Label on the technology picker button, set from tech_tname[choosetechid].
	 */
	static String nowchoose_autotech = "";
    //-----------------------vip自动击飞山贼--------------------------------
    static int process = 0;
	/**
	 * Expedition progress, fief and level from the item-8 or item-10 reply, passed to
	 * Expedition.initExped.
	 */
	static int totalProcess = 0;
    static long fiefID = 0;
	static byte huangLvl = 0;
	static String auto_help_msg = SentenceExtraction.getSentenceByTitle(2535,
			"di_\u81ea\u52a8\u6551\u52a9\u4f24\u5175", null);
	static String auto_help_coin = SentenceExtraction.getSentenceByTitle(2536,
			"di_\u4f7f\u7528\u94dc\u94b1", null);
	static String auto_help_gold = SentenceExtraction.getSentenceByTitle(2537,
			"di_\u4f7f\u7528\u9ec4\u91d1", null);
	static String auto_addhonest_msg = SentenceExtraction.getSentenceByTitle(2623,
			"di_\u5b9a\u65f6\u52a0\u5fe0\u63d0\u793a\u8bf4\u660e", null);
	static String auto_addhonest_coin = SentenceExtraction.getSentenceByTitle(2536,
			"di_\u4f7f\u7528\u94dc\u94b1", null);
	static String auto_addhonest_gold = SentenceExtraction.getSentenceByTitle(2537,
			"di_\u4f7f\u7528\u9ec4\u91d1", null);
	/**
	 * Read only from the item-10 reply, after the role list.
	 */
	public static byte grardMaxLvl = 1;
	static String autocap_msg1 = SentenceExtraction.getSentenceByTitle(2559,
			"di_\u529d\u964d\u8bbe\u5b9a\u6210\u957f\u503c", null);
	static String autocap_msg2 = SentenceExtraction.getSentenceByTitle(2560,
			"di_\u81ea\u52a8\u529d\u964d\u8bf4\u660e", null);
	static String autosave_msg = SentenceExtraction.getSentenceByTitle(2561,
			"di_\u81ea\u52a8\u8425\u6551\u8bf4\u660e", null);
	/**
	 * Payment choice for item 14; true sends 0 on the wire.
	 */
	static boolean autosava_use_coin = false;
	static int vipItemKind = -1;

	/**
	 * Rebuilds the tile command group for one page. Pages before the last get PageShow buttons and
	 * the last page gets finalPageNum, and CurPageShow is set to that count so drawing loops over
	 * the same number. Slot i names the same position on every page; runDownPanel_handyOperation
	 * adds the page offset back. Example with 13 items at 8 per page: page 1 builds 8 buttons,
	 * page 2 builds 5.
	 */
	static void ChoosePage(int realcurpage, String comRolePanel_vip) {
		int px = VipComNamePos[0];
		int py = VipComNamePos[1];

		CommandList.destroy(comRolePanel_vip, true);
		CommandList.newCmdGroup(comRolePanel_vip);

		// Any page before the last. A page number of 0 or below matches neither branch and leaves
		// the group empty.
		if (realcurpage > 0 && realcurpage < CallPageNum) {
			CurPageShow = PageShow;
			for (int i = 0; i < PageShow; i++) {
				String[] vipBtnName = new String[PageShow];
				vipBtnName[i] = comRolePanel_vip + "name" + i;

				Command.newCmd(vipBtnName[i], iconBakCall_W, iconBakCall_H);
				if (i >= PageShow) {
				} else {
					// Every RowLengh-th button starts a new row: x returns to the grid's left edge
					// and y moves down one tile plus 2 px; along a row buttons step by the tile
					// width plus 5 px.
					if (i != 0 && i % RowLengh == 0) {
						px = VipComNamePos[0];
						py += iconBakCall_H + 2;
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					} else {
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					}
				}
			}
		} else if (realcurpage == CallPageNum) {
			CurPageShow = finalPageNum;
			for (int i = 0; i < finalPageNum; i++) {
				String[] vipBtnName = new String[finalPageNum];
				vipBtnName[i] = comRolePanel_vip + "name" + i;

				Command.newCmd(vipBtnName[i], iconBakCall_W, iconBakCall_H);
				if (i >= CurPageShow) {
				} else {
					if (i != 0 && i % RowLengh == 0) {
						px = VipComNamePos[0];
						py += iconBakCall_H + 2;
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					} else {
						CommandList.addGroupCmd(comRolePanel_vip,
								vipBtnName[i], px, py);
						px = px + (iconBakCall_W + 5);
					}
				}
			}
		}
	}

	/**
	 * Shared text colour for the panels' descriptions.
	 */
	static void SetColor() {
		BasePaint.setColor(0x00ffff);
	}

	/**
	 * Paints the screen that run has selected. It dispatches on status and, in a secondary panel,
	 * on secondStatus and TStatus; TStatus 2 shows the record list for every feature that has one.
	 */
	public static void draw() {
		if (valneRen.game.UtilAPI.isTip()) {
			// 提示框开启，禁止操作其他界面，但能操作提示框.
			valneRen.game.UtilAPI.drawComTip();
			return;
		}
		// The main menu draws the cached background buffer first, then frame image 1004 over
		// mainPanelPos.
		if (status == STATUS_MIANMENU) {
			UIHandler.drawBakBufImage();
			UtilAPI.drawCommonBak(mainPanelPos[0], mainPanelPos[1],
					mainPanelPos[2], mainPanelPos[3], 1004);
			drawMainMenu(); // VIP主菜单.
		} else if (status == STATUS_RECHARGE) {
			Recharge.draw();
		} else if (status == STATUS_SECONDMENU) {
			if (secondStatus == SECONDSTATUS_ONEADDHONEST) { // 一键增加忠诚.
				drawOneAddHonest();
			} else if (secondStatus == SECONDSTATUS_ONEADDCOLLECT) { // 一键征收.
				drawOneAddCollect();
			} else if (secondStatus == SECONDSTATUS_AUTOADDPOWER) { // 自动使用回体道具
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautoaddpower();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOAFFAIRS) { // 自动征收内政
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else if (TStatus == TStatus_Choose_Build) {
					drawChooseBuild();
				} else {
					drawautoaffairs();
				}

			} else if (secondStatus == SECONDSTATUS_AUTOTECH) { // 自动科技
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else if (TStatus == TStatus_Choose_Tech) {
					drawchoosetech();
				} else {
					drawautotech();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOHITBANDIT) { // 自动剿匪
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautohitbandit();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOHELPARMY) { // 自动救助伤兵
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautohelparmy();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOADDHONEST) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautoaddhonest();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOPASS) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautopass();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOCAPITULATE) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautocapitulate();
				}
			} else if (secondStatus == SECONDSTATUS_AUTOSAVE) {
				if (TStatus == TStatus_Record) {
					drawrecord();
				} else {
					drawautosave();
				}
			} else if (secondStatus == SECONDSTATUS_AUTODONATE) {
			    // Auto-donate keeps its sub-state in autoDonate_status, so drawAutoDonate decides
			    // itself whether to show the record.
			    drawAutoDonate();
			}
		}
	}

	/**
	 * Paints the auto-donate panel from the positions of the group built by initAutoDonate, so
	 * that group must exist first. The first button's icon follows item 18's switch, and each
	 * button shows pressed frame 2 while the pointer is down on it. States 1 and 2 draw the
	 * connect tip here, because runAutoDonate lowered the global tip flag; state 3 lays the record
	 * view over the panel.
	 */
	private static void drawAutoDonate() {
        UIHandler.drawNewSecondUI((short) 12130);
        valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        
        // Position of item 18 among the owned items; vipSwitchOpen is indexed with it directly, so
        // the item must be present in ownVipItemId.
        short autoDonateItem = includePos(VIP_ITEM_自动获取国家贡献值, ownVipItemId);
        if (vipSwitchOpen[autoDonateItem] == VIP_SWITCH_CLOSE) {
            valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], VipModule.VIPBTNICON[5],
                    BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], BW, BH) ? 2 : 0);
        } else {
            valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], VipModule.VIPBTNICON[10],
                    BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][0],
                    CommandList.getCmdPoss(AUTODONATE_CMDLIST)[0][1], BW, BH) ? 2 : 0);
        }
        
        valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][1], VipModule.VIPBTNICON[4],
                BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[1][1], BW, BH) ? 2 : 0);
        valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][1], VipModule.VIPBTNICON[7],
                BaseInput.isPointAction(1, CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][0],
                CommandList.getCmdPoss(AUTODONATE_CMDLIST)[2][1], BW, BH) ? 2 : 0);
        
        String info = SentenceExtraction.getSentenceByTitle(2805,
                "di_\u81ea\u52a8\u6350\u732e\u8bf4\u660e", null);
        BasePaint.setColor(0x00ffff);
        BasePaint.drawString(info, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0);
        
        if (autoDonate_status == AUTODONATE_STATUS_SWITCH) {
            valneRen.game.UtilAPI.drawComTip();
        } else if (autoDonate_status == AUTODONATE_STATUS_RECORD_REQ) {
            valneRen.game.UtilAPI.drawComTip();
        } else if (autoDonate_status == AUTODONATE_STATUS_RECORD) {
            drawrecord();
        }
    }

    /**
     * Paints the building picker as a grid of build_col columns starting at icon_sx and icon_sy
     * from initChooseBuild. Cell index build_col*i+j is one less than the number in the matching
     * button name, because initChooseBuild names buttons from 1.
     */
    static void drawChooseBuild() {
		UIHandler.drawNewSecondUI((short) 1010);
		int pw = icon_sx;
		int ph = icon_sy;
		// 按行绘制，最后一行可不满.
		for (int i = 0; i < (build_size + build_col - 1) / build_col; i++) {
			pw = icon_sx;
			for (int j = 0; j < build_col && build_col * i + j < build_size; j++) {
				valneRen.game.UtilAPI.drawBox(4, pw - 2, ph - 5, build_icon_w + 4,
						build_icon_h + 6);

				// Entry 0 is the no-priority choice with no building, so it uses fixed image 1027.
				if (build_col * i + j == 0) {
					BaseRes.drawPng(
							1027,
							pw
									+ (build_icon_w - BaseRes
											.getResWidth(
													1027,
													0)) / 2, ph + 2, 0);
				} else {
					// The icon is fetched asynchronously, so its width is measured each frame to
					// centre it in the cell.
					short PNGID = valneRen.game.UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(
                            build_tid[build_col * i + j], 10), 0);
		             int icon_w = BaseRes.getResWidth(PNGID, 0);
					BaseRes.drawPng(
							PNGID,pw + (build_icon_w- icon_w)
									/ 2, ph + 2, 0);
				}

				// Names are centred near the cell's bottom edge, one font height up.
				BasePaint.drawString(build_tname[build_col * i + j], pw
						+ (build_icon_w - BasePaint.getStringWidth(build_tname[build_col * i + j]))
						/ 2, ph + build_icon_h - 2 - BasePaint.getFontHeight(),
						0);
				pw += build_icon_w + w_space;
			}
			ph += build_icon_h + h_space;
		}
		CommandList.draw("build_cmdNmreturn");
	}

	/**
	 * Draws the tab strip, then the content of the tab chosen by mainTabIdx.
	 */
	static void drawDownPanel() {
		LablePanel.draw(LabelPanel_MainMenu);
		if (mainTabIdx == 0) {
			drawDownPanel_handyOperation(); // 快捷操作界面.
		} else if (mainTabIdx == 1) {
			drawDownPanel_levelDes(); // VIP等级说明界面.
		}
	}

	/**
	 * Header above, tabbed feature area below; run also calls it when the building picker closes.
	 */
	static void drawMainMenu() {
		drawUpPanel();
		drawDownPanel();
	}

	/**
	 * Paints item 2's confirm page: the description in the box, then the confirm and return
	 * buttons from initOneAddCollect.
	 */
	static void drawOneAddCollect() {
		UIHandler.drawNewSecondUI((short) 1009);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		SetColor();
		BasePaint.drawStringRect(oneAddCollectMsg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10,
				UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.draw("oneaddcollect");
	}

	/**
	 * Paints item 1's page; oneAddMsg comes from the item-1 reply and the three buttons from
	 * initOneAddHonest.
	 */
	static void drawOneAddHonest() {
		UIHandler.drawNewSecondUI((short) 1008);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		SetColor();
		BasePaint.drawStringRect(oneAddMsg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[5] - 10);
		CommandList.draw("oneaddhonest");

	}

	/**
	 * Paints the membership header: the VIP badge or base banner, the upgrade hint, the trial
	 * countdown and the recharge bar with its numbers. It also drives state: it counts
	 * experienceTime down and, when the trial ends, sends a new main-info request whose reply
	 * rebuilds the menu.
	 */
	static void drawUpPanel() {
		int[] rect = BasePaint.getClip();
		BasePaint.setClip(upPanelPos[0], upPanelPos[1], upPanelPos[2], upPanelPos[3]);
		BasePaint.setClip(rect[0], rect[1], rect[2], rect[3]);
		valneRen.game.comUI.CommandList.draw(buyListCom, true, true);
		BasePaint.setColor(adColor[0]);
		int SentenceAdWidth = BaseRes.getResWidth(1032, 0);
		// Level 0 shows banner image 1032; otherwise badge 1029 is centred over the banner's width
		// and the level digits go into its lower right corner.
		if (vip_curlevel <= 0) {
			BaseRes.drawPng(1032, upPanelPos[0] + 10, upPanelPos[1], 0);
			valneRen.game.UtilAPI.drawStokeText(sNextMember, upPanelPos[0] + SentenceAdWidth + 30, upPanelPos[1] + 7, 0x112E28, 0x9F7F3A, 0);
		} else {
			int vipWidth;
			int vipHeight;
			int numWidth;
			int numHeight;
			vipWidth = BaseRes.getResWidth(1029, 0);
			vipHeight = BaseRes.getResHeight(1029, 0);
			// Image 1030 is read as ten equal cells, one per digit, and digit d is cut from x =
			// d*numWidth. For level 12 the cells for 1 and 2 are drawn side by side, right-aligned
			// in the badge; levels up to 9 draw one cell.
			numWidth = BaseRes.getResWidth(1030, 0) / 10;
			numHeight = BaseRes.getResHeight(1030, 0);
			int x1 = upPanelPos[0] + 10 + (BaseRes.getResWidth(1032, 0) - BaseRes.getResWidth(1029, 0)) / 2; // VIP的xy
			int y1 = upPanelPos[1];
			BaseRes.drawPng(1029, x1, y1, 0);
			if (vip_curlevel > 9) {
				BaseRes.drawPng(1030, x1 + vipWidth - numWidth * 2, y1 + vipHeight - numHeight, vip_curlevel / 10 * numWidth, 0, numWidth, numHeight, 0,
						true);
				BaseRes.drawPng(1030, x1 + vipWidth - numWidth, y1 + vipHeight - numHeight, vip_curlevel % 10 * numWidth, 0, numWidth, numHeight, 0,
						true);
			} else {
				BaseRes.drawPng(1030, x1 + vipWidth - numWidth, y1 + vipHeight - numHeight, vip_curlevel * numWidth, 0, numWidth, numHeight, 0, true);
			}
			valneRen.game.UtilAPI.drawStokeText(sNextMember, upPanelPos[0] + SentenceAdWidth + 30, upPanelPos[1] + 7, 0x112E28, 0x9F7F3A, 0);
		}
		// Shows the trial label and countdown while a trial level is set.
		if (tempVip > 0 || tempVip > vip_curlevel) {
			// 显示体验卡时间
			valneRen.game.UtilAPI.drawStokeText("VIP" + tempVip + "\u4f53\u9a8c:", downPanelPos[0] + 480, downPanelPos[1], 0x112E28, 0x9F7F3A, 0);
			if (PageMain.getCurTime() - stateTime > 1000) {// 每隔一秒执行一次
				stateTime = PageMain.getCurTime();
				// The countdown steps one second at a time; a gap of several seconds between
				// frames still subtracts only 1000.
				experienceTime -= 1000;
			}
			// When the trial runs out a main-info request 25120 is sent; its reply resets tempVip
			// and experienceTime.
			if (experienceTime <= 0) {
				respVipMainInfo((short) 25120, "vipmaininfo");
			} else {
				// 画时间
				valneRen.game.UtilAPI.drawTime(experienceTime / 1000, 6, downPanelPos[0] + 490
						+ BasePaint.getStringWidth("VIP" + tempVip + "\u4f53\u9a8c:"), downPanelPos[1] + 5);
			}
		}
		// --------画经验条
		int yExp = upPanelPos[1] + upPanelPos[3] - 15;
		// The fill is proportional to cur/next: for width 200, cur 300 and next 1000 it is
		// 200*300/1000 = 60 px, computed in long because the amounts are long. With next at 0 or
		// cur already at next the else branch draws a full bar.
		if(curChargeGold < nextChargeGold && nextChargeGold > 0) {
			//当有累计经验上限时, 画实际经验
			BaseRes.drawPng(1054, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, 0);
			BaseRes.drawPng(1055, (SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2, yExp - BaseRes.getResHeight(1055, 0) / 2
					, 0, 0, (int) (BaseRes.getResWidth(1055, 0) * curChargeGold / nextChargeGold)
					, BaseRes.getResHeight(1055, 0), 0, true);
			// Image 1056 caps both ends of the bar, the right cap drawn with flag 2, and 1057
			// marks the end of the fill.
			BaseRes.drawPng(1056, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2 - 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 0);
			BaseRes.drawPng(1056, (SCREEN_W + BaseRes.getResWidth(1054, 0)) / 2 - BaseRes.getResWidth(1056, 0) + 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 2);
			BaseRes.drawPng(1057, (int) ((SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2 + BaseRes.getResWidth(1055, 0) * curChargeGold /
					nextChargeGold - BaseRes.getResWidth(1057, 0) / 2), yExp - BaseRes.getResHeight(1057, 0) / 2, 0);
		} else {
			// 当累计经验达到上限时，满经验条
			BaseRes.drawPng(1054, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, 0);
			BaseRes.drawPng(1055, (SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2, yExp - BaseRes.getResHeight(1055, 0) / 2
					, 0, 0, BaseRes.getResWidth(1055, 0), BaseRes.getResHeight(1055, 0), 0, true);
			BaseRes.drawPng(1056, (SCREEN_W - BaseRes.getResWidth(1054, 0)) / 2 - 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 0);
			BaseRes.drawPng(1056, (SCREEN_W + BaseRes.getResWidth(1054, 0)) / 2 - BaseRes.getResWidth(1056, 0) + 5, yExp -
					BaseRes.getResHeight(1056, 0) / 2, 2);
			BaseRes.drawPng(1057, (SCREEN_W - BaseRes.getResWidth(1055, 0)) / 2 + BaseRes.getResWidth(1055, 0) -
					BaseRes.getResWidth(1057, 0) / 2, yExp - BaseRes.getResHeight(1057, 0) / 2, 0);
		}
		// 画总的经验数量
		int num = UtilAPI.drawNum(11, (int)curChargeGold, -1, SCREEN_W, yExp - BaseRes.getResHeight(1054, 0) / 2, false);
		UtilAPI.drawNum(11, (int)curChargeGold, -1, SCREEN_W / 2 - num, yExp - BaseRes.getResHeight(1054, 0) / 2, true);//画当前的经验
		int sign = UtilAPI.drawSign(11, 11, SCREEN_W / 2, yExp - BaseRes.getResHeight(1054, 0) / 2);//画分隔符
		// At the top level nextChargeGold is 0, so the current amount is repeated on both sides of
		// the separator.
		if(nextChargeGold == 0) {
			UtilAPI.drawNum(11, (int)curChargeGold, -1, sign + SCREEN_W / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, true);//经验上限无需显示
		} else {
			UtilAPI.drawNum(11, (int)nextChargeGold, -1, sign + SCREEN_W / 2, yExp - BaseRes.getResHeight(1054, 0) / 2, true);
		}
	}

	/**
	 * Paints the tiles of the current page. Slot i maps to entry (CurCallPage-1)*PageShow + i of
	 * vipReaditemId; at 8 per page, slot 3 on page 2 reads entry 11. A locked item is greyed under
	 * a translucent overlay with its required level; an owned item whose switch is on gets an
	 * animated sprite.
	 */
	static void drawDownPanel_handyOperation() {
		valneRen.game.UtilAPI.drawBox(7, VipKindNamePos[0], VipKindNamePos[1], VipKindNamePos[2], VipKindNamePos[3]);
		// Page controls exist only when the items need more than one page;
		// initDownPanel_handyOperation builds them under the same test.
		if (initCommanNum > RowLengh * ListLengh) {
			BaseRes.drawPng(246, CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name0"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name0"), 0);
			BaseRes.drawPng(7997, CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name1"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name1"), 1);
			BaseRes.drawPng(245, CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name2"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name2"), 2);
			BasePaint.setColor(0xFFFFFF);
			// In use, control 0 steps back, control 2 steps forward, and the page counter is drawn
			// at control 1 between them.
			valneRen.game.UtilAPI.drawPage(CommandList.getGroupCmdPosX(roleAchievePage, roleAchievePage + "name1"),
					CommandList.getGroupCmdPosY(roleAchievePage, roleAchievePage + "name1"), 14, CurCallPage, CallPageNum);
		}
		String[] curNames = new String[CurPageShow];
		int strWidth = BaseRes.getResWidth(8087, 0);
		for (int i = 0; i < CurPageShow; i++) {
			curNames[i] = CM_PAINT_VIP_NAME + "name" + i;
			BaseRes.drawPng(8087, CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
					CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]), 0);
			int vipIndex = (CurCallPage - 1) * PageShow + i; // 数据索引
			short iconIndex = includePos(vipReaditemId[vipIndex], VIPKINDMENT_ITEMID);
			// A tile whose id has no catalogue entry is left empty apart from its background.
			if (iconIndex != -1) {
				// Ids above 0 use the catalogue icon centred in the tile; other ids fall back to
				// image 8195.
				if (vipReaditemId[vipIndex] > 0) {
					int iconWidth = BaseRes.getResWidth(VIPKINDMENT_ICON[iconIndex], 0);
					int cmdWidth = Command.getCmdWidth(curNames[i]);
					BaseRes.drawPng(VIPKINDMENT_ICON[iconIndex],
							CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]) + (cmdWidth - iconWidth) / 2,
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + 5, 0);
				} else {
					BaseRes.drawPng(8195, CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]) + 5,
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + 5, 0);
				}
				int YPos = iconBakCall_H - BaseRes.getResHeight(8195, 0) - 5;
				// An item found in disVipItemId is still locked.
				short nameIndex = includePos(vipReaditemId[vipIndex], disVipItemId);
				if (nameIndex >= 0) {
					// Names at least as wide as the tile background scroll in a RollField keyed by
					// the slot; shorter names are centred.
					if (BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex]) >= strWidth) {
						// 滚动写vip名称
						RollField.draw("VIPNAME" + i, VIPKINDMENT_NAME[iconIndex],
								CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
								CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, strWidth, true, 0xDBDBDB);

					} else {
						BasePaint.setColor(0xDBDBDB);
						BasePaint.drawString(VIPKINDMENT_NAME[iconIndex],
								CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i])
										+ (iconBakCall_W - BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex])) / 2,
								CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, 0);
						// 小于 画vip
					}
					// 画vip等级
					BasePaint.fillAlphaRect(0x00, 60, CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]), BaseRes.getResWidth(8087, 0),
							BaseRes.getResHeight(8087, 0));
					BasePaint.setColor(0xFFFFFF);
					// The required level from disVipItemLevel is right-aligned near the tile's
					// bottom.
					BasePaint.drawString("VIP." + disVipItemLevel[nameIndex], CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i])
									+ (iconBakCall_W - BasePaint.getStringWidth("VIP." + disVipItemLevel[nameIndex]) - 6),
							CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - YPos - FontH, 0);
					}
				else {
						if (BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex]) >= strWidth) {
							// 滚动写vip名称
							RollField.draw("VIPNAME" + i, VIPKINDMENT_NAME[iconIndex],
									CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]),
									CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, strWidth, true, 0xFFFFFF);

						} else {
							BasePaint.setColor(0xFFFFFF);
							BasePaint.drawString(VIPKINDMENT_NAME[iconIndex],
									CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i])
											+ (iconBakCall_W - BasePaint.getStringWidth(VIPKINDMENT_NAME[iconIndex])) / 2,
									CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + iconBakCall_H - (FontH + YPos) / 2, 0);
							// 小于 画vip
						}
					}

					// ----画开关中的特效
					int ownindex = includePos(vipReaditemId[vipIndex], ownVipItemId);
					// The effect sprite is created, played and advanced each frame under a
					// per-slot name while the owned item's switch is 1.
					if (ownindex >= 0 && vipSwitchOpen[ownindex] == 1) {
						String ID_UI_VIPITEMOPEN_EFFECT = "vipItemOpen_showEffect" + i;
						BaseRes.newSprite(ID_UI_VIPITEMOPEN_EFFECT, 8710,
								CommandList.getGroupCmdPosX(CM_PAINT_VIP_NAME, curNames[i]) + 34,
								CommandList.getGroupCmdPosY(CM_PAINT_VIP_NAME, curNames[i]) + 33);
						BaseRes.playSprite(ID_UI_VIPITEMOPEN_EFFECT, 0, -1);
						BaseRes.runSprite(ID_UI_VIPITEMOPEN_EFFECT);
						BaseRes.drawSprite(ID_UI_VIPITEMOPEN_EFFECT, 0 ); // 画开关中的特效
					}
				}

			}
	}

	/**
	 * Paints the two scrolling description panes, current level left and next level right. Each
	 * pane is clipped to its box, its scroll offset from InfoPanel.getPosInfo(...)[5] shifts the
	 * start y, and drawStringRect returns the y for the next paragraph so texts stack. The
	 * previous clip is restored at the end.
	 */
	static void drawDownPanel_levelDes() {
		short infoX = curLevelPos[0];
		int ViewInfoY = curLevelPos[1] + 2;
		int Curinfoy = ViewInfoY;
		int[] rect = BasePaint.getClip();
		BasePaint.setClip(curLevelPos[0], curLevelPos[1], curLevelPos[2], curLevelPos[3] + 2);
		UIHandler.drawSecondComBak(curLevelPos[0], curLevelPos[1], curLevelPos[2], curLevelPos[3]);

		// ----创建滚动条
		InfoPanel.drawScroll("infoPanel_vip_curLevelDes", curLevelPos[0] + curLevelPos[2] - 22, curLevelPos[1] + 5, curLevelPos[3] - 10);
		// ---获取滚动条偏移量用来实现正在滚动的效果
		Curinfoy -= InfoPanel.getPosInfo("infoPanel_vip_curLevelDes")[5] - 10;
		// 画字
		BasePaint.setColor(adColor[5]);
		SetColor();
		// The title line and then each privilege text chain their y through the return value.
		Curinfoy = BasePaint.drawStringRect(scurLevel, infoX + 5, Curinfoy, infoX + 5, ViewInfoY, curLevelPos[2] - 30,
				curLevelPos[3] - BasePaint.getFontHeight());
		for (int i = 0; i < curLevelDes.length; i++) {
			Curinfoy = BasePaint.drawStringRect(curLevelDes[i], infoX + 5, Curinfoy, infoX + 5, ViewInfoY, curLevelPos[2] - 30,
					curLevelPos[3] - BasePaint.getFontHeight());
		}
		// Switches the clip to the right pane before painting it.
		BasePaint.setClip(nextLevelPos[0], nextLevelPos[1], nextLevelPos[2], nextLevelPos[3] + 2);
		UIHandler.drawSecondComBak(nextLevelPos[0], nextLevelPos[1], nextLevelPos[2], nextLevelPos[3]);
		BasePaint.setColor(adColor[3]);
		// ---- 画下一级描述
		infoX = nextLevelPos[0];
		int curInfoY = nextLevelPos[1] + 2;
		ViewInfoY = curInfoY;
		// ----创建滚动条
		InfoPanel.drawScroll("infoPanel_vip_nextLevelDes", nextLevelPos[0] + nextLevelPos[2] - 22, nextLevelPos[1] + 5, nextLevelPos[3] - 10);
		// ---获取滚动条偏移量用来实现滚动的效果
		Curinfoy = curInfoY - (InfoPanel.getPosInfo("infoPanel_vip_nextLevelDes")[5] - 10);
		// 画字
		SetColor();
		// Same chaining for the next-level texts, starting from the right pane's scrolled y.
		Curinfoy = BasePaint.drawStringRect(snextLevel, infoX + 5, Curinfoy, infoX + 5, ViewInfoY, curLevelPos[2] - 30,
				curLevelPos[3] - BasePaint.getFontHeight());
		for (int i = 0; i < nextLevelDes.length; i++) {
			Curinfoy = BasePaint.drawStringRect(nextLevelDes[i], infoX + 5, Curinfoy, infoX + 5, ViewInfoY, nextLevelPos[2] - 30,
					nextLevelPos[3] - BasePaint.getFontHeight());
		}
		BasePaint.setClip(rect[0], rect[1], rect[2], rect[3]);
	}

	/* 绘制定时加忠 */
	static void drawautoaddhonest() {

		// Buttons come from the autoaddhonest group built by initautoaddhonest: 0 start or stop,
		// whose icon follows vipSwitchOpen[tempopenid], 1 record, 2 return. tempopenid is set each
		// frame by runautoaddhonest.
		UIHandler.drawNewSecondUI((short) 1005);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[0][0],
					CommandList.getCmdPoss("autoaddhonest")[0][1],VIPBTNICON[5],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[0][0], CommandList.getCmdPoss("autoaddhonest")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[0][0],
					CommandList.getCmdPoss("autoaddhonest")[0][1],VIPBTNICON[10],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[0][0], CommandList.getCmdPoss("autoaddhonest")[0][1], BW, BH))?2:0);
		}
		valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[1][0], CommandList.getCmdPoss("autoaddhonest")[1][1],VIPBTNICON[4],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[1][0], CommandList.getCmdPoss("autoaddhonest")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[2][0], CommandList.getCmdPoss("autoaddhonest")[2][1],VIPBTNICON[7],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[2][0], CommandList.getCmdPoss("autoaddhonest")[2][1], BW, BH))?2:0);
		SetColor();
		BasePaint.drawStringRect(auto_addhonest_msg, UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[2] - 20,50);
		// Two radio rows three font heights apart, coin at x plus one font height and gold at x
		// plus four; runautoaddhonest hit-tests the same rows.
		int x = UIHandler.NewSUIMainBakPos[4] + 50;
		int h = BasePaint.getFontHeight() + x + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x+ BasePaint.getFontHeight(), 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2536,"di_\u4f7f\u7528\u94dc\u94b1",null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + 0, 0);
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2537,"di_\u4f7f\u7528\u9ec4\u91d1",null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + BasePaint.getFontHeight() * 3, 0);//铜钱或黄金
		
		// Image 8552 marks the selected option over the empty circle 8551.
		if (auto_addhonest_use_coin)
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight(), 0);
		else
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
	}
	
	/* 绘制定时加体力 */
	static void drawautoaddpower() {
		// On platform 3 the limit is edited inline with a blinking cursor: show_timeCount restarts
		// every 1000 ms and the cursor shows in the first 500 ms, only while the feature is off.
		// Other platforms show the plain number and edit it through a dialog opened in
		// runautoaddpower.
		UIHandler.drawNewSecondUI((short) 1013);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		
		if (BaseExt.getCurPatForm() == 3) {
			long nowTime =  BaseUtil.getCurTime();
			long showTime = nowTime -  show_timeCount;
			if (showTime >= 1000) // 光标闪烁效果
				 show_timeCount = nowTime;
			String num = autoadd_power_limit +"";
			if (showTime <= 500 && vipSwitchOpen[tempopenid] == 0)
				num = autoadd_power_limit +"|";
			else
				num = autoadd_power_limit +" ";
			valneRen.game.UtilAPI.drawInput(autoadd_input_posinfo[0],autoadd_input_posinfo[1],autoadd_input_posinfo[2],autoadd_input_posinfo[3],num, false);
		} else {
			valneRen.game.UtilAPI.drawInput(autoadd_input_posinfo[0],autoadd_input_posinfo[1],autoadd_input_posinfo[2],autoadd_input_posinfo[3],""+autoadd_power_limit, false);
		}
		SetColor();
		BasePaint.drawString(autoaddpowerMsg1, UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20,0);
		// The second text starts right after the input box and wraps within the panel.
		BasePaint.drawStringRect(autoaddpowerMsg2, autoadd_input_posinfo[2] + autoadd_input_posinfo[0],UIHandler.NewSUIMainBakPos[4] + 20,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20,UIHandler.NewSUIMainBakPos[2] - 20,UIHandler.NewSUIMainBakPos[5] - 30 - BH);
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddpower")[0][0],
					CommandList.getCmdPoss("autoaddpower")[0][1],VIPBTNICON[5],(BaseInput.isPointAction(1,CommandList.getCmdPoss("autoaddpower")[0][0],CommandList.getCmdPoss("autoaddpower")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddpower")[0][0],
					CommandList.getCmdPoss("autoaddpower")[0][1],VIPBTNICON[10],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddpower")[0][0], CommandList.getCmdPoss("autoaddpower")[0][1], BW, BH))?2:0);
		}
		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaddpower")[1][0], CommandList.getCmdPoss("autoaddpower")[1][1],VIPBTNICON[4],(BaseInput.isPointAction(1,  CommandList.getCmdPoss("autoaddpower")[1][0],  CommandList.getCmdPoss("autoaddpower")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaddpower")[2][0], CommandList.getCmdPoss("autoaddpower")[2][1],VIPBTNICON[7],(BaseInput.isPointAction(1,  CommandList.getCmdPoss("autoaddpower")[2][0],  CommandList.getCmdPoss("autoaddpower")[2][1], BW, BH))?2:0);
	}
	
	/**
	 * Paints item 6's panel. Command 2 of the autoaffairs group is the building picker, drawn as a
	 * style-41 button at autoaffairs_input_posinfo with the chosen building's name centred in it;
	 * that is why return is command 3.
	 */
	static void drawautoaffairs() {
		int x;
		int y;
		UIHandler.drawNewSecondUI((short) 1016);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[0][0],CommandList.getCmdPoss("autoaffairs")[0][1], VIPBTNICON[5], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[0][0], CommandList.getCmdPoss("autoaffairs")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[0][0], CommandList.getCmdPoss("autoaffairs")[0][1], VIPBTNICON[10], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[0][0], CommandList.getCmdPoss("autoaffairs")[0][1], BW, BH))?2:0);
		}



		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[1][0], CommandList.getCmdPoss("autoaffairs")[1][1],VIPBTNICON[4], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[1][0], CommandList.getCmdPoss("autoaffairs")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[3][0], CommandList.getCmdPoss("autoaffairs")[3][1], VIPBTNICON[7], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[3][0], CommandList.getCmdPoss("autoaffairs")[3][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(41, autoaffairs_input_posinfo[0], autoaffairs_input_posinfo[1],-1, (BaseInput.isPointAction(1, autoaffairs_input_posinfo[0], autoaffairs_input_posinfo[1], BW2, BH))?2:0);
		SetColor();
		x = autoaffairs_input_posinfo[0] + (BW2 - BasePaint.getStringWidth(nowchoose_affair_building)) / 2;

		y = autoaffairs_input_posinfo[1] + (BH - BasePaint.getFontHeight()) / 2;
		BasePaint.drawString(nowchoose_affair_building,x,y,0);
		// The LoginNew.isVN() layout wraps the first text in a narrower box, since initautoaffairs
		// moves the picker to the panel's right edge there.
		if (LoginNew.isVN()) {
			BasePaint.drawString(Second_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight() * 2,0);
			BasePaint.drawStrRect(First_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[2] - 140,
					BasePaint.getFontHeight() * 4 + 8,0);
		} else {
			BasePaint.drawString(Second_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight(),0);
			BasePaint.drawString(First_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,0);
		}

		// Radio rows at x plus 2 and plus 5 font heights; runautoaffairs hit-tests
		// NewSUIMainBakPos[4]+40 with the same offsets.
		x = UIHandler.NewSUIMainBakPos[4] + 40;
		y = BasePaint.getFontHeight() * 2 + x + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2542,"di_\u4f18\u5148\u4f4e\u7b49\u7ea7\u5efa\u7b51",null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), y + 0, 0);
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2 + BasePaint.getFontHeight() * 3, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2543,"di_\u4f18\u5148\u9ad8\u7b49\u7ea7\u5efa\u7b51",null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), y + BasePaint.getFontHeight() * 3, 0);
			
		// choose_low_build 0 marks the low-level row, any other value the high-level row.
		if (choose_low_build == 0)
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2, 0);
		else
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2 + BasePaint.getFontHeight() * 3, 0);

	}
	
	/* 绘制自动劝降 */
	static void drawautocapitulate() {
		// Paints item 13's panel: an editable threshold after autocap_msg1 with the same
		// platform-3 blinking cursor as drawautoaddpower, the wrapped description, three buttons,
		// and coin and gold rows at x plus one and plus four font heights.
		UIHandler.drawNewSecondUI((short) 1017);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		
		if (BaseExt.getCurPatForm() == 3) {
			long nowTime =  BaseUtil.getCurTime();
			long showTime = nowTime -  show_timeCount;
			if (showTime >= 1000)
				 show_timeCount = nowTime;
			String num = autocap_grow_limit +"";
			if (showTime <= 500 && vipSwitchOpen[tempopenid] == 0)
				num = autocap_grow_limit +"|";
			else
				num = autocap_grow_limit +" ";
			valneRen.game.UtilAPI.drawInput(autocap_input_posinfo[0],autocap_input_posinfo[1],autocap_input_posinfo[2],autocap_input_posinfo[3],num,false);
		} else {
			valneRen.game.UtilAPI.drawInput(autocap_input_posinfo[0],autocap_input_posinfo[1],autocap_input_posinfo[2],autocap_input_posinfo[3],""+autocap_grow_limit,false);
		}
		SetColor();
		BasePaint.drawString(autocap_msg1, UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,0);
		BasePaint.drawStringRect(autocap_msg2, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + valneRen.game.UtilAPI.getButtonHeight(11),UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + valneRen.game.UtilAPI.getButtonHeight(11),UIHandler.NewSUIMainBakPos[2] - 20,50);
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autocap")[0][0],
					CommandList.getCmdPoss("autocap")[0][1],VIPBTNICON[5],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[0][0], CommandList.getCmdPoss("autocap")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autocap")[0][0],
					CommandList.getCmdPoss("autocap")[0][1],VIPBTNICON[10],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[0][0], CommandList.getCmdPoss("autocap")[0][1], BW, BH))?2:0);
		}
		valneRen.game.UtilAPI.drawButton(40,
				CommandList.getCmdPoss("autocap")[1][0],
				CommandList.getCmdPoss("autocap")[1][1],VIPBTNICON[4],
				(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[1][0],
				CommandList.getCmdPoss("autocap")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autocap")[2][0],
				CommandList.getCmdPoss("autocap")[2][1],VIPBTNICON[7],
				(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[2][0],
						CommandList.getCmdPoss("autocap")[2][1], BW, BH))?2:0);

		int x = UIHandler.NewSUIMainBakPos[4] + 60;
		int h = BasePaint.getFontHeight() + x + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight(), 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2536,"di_\u4f7f\u7528\u94dc\u94b1",null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + 0, 0);
		//铜钱或黄金
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2537,"di_\u4f7f\u7528\u9ec4\u91d1",null), UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + BasePaint.getFontHeight() * 3, 0);
		if (autocap_use_coin)
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight(), 0);
		else
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
	}

  static void drawautosave() {
    // Item 14's panel; the radio rows sit at fy and fy plus three font heights, with fy =
    // NewSUIMainBakPos[4] + 30 + one font height, which runautosave hit-tests.
    UIHandler.drawNewSecondUI((short)1003);
    valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);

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
    int textY = fy + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
    String str_usecooper = SentenceExtraction.getSentenceByTitle(2536, "di_使用铜钱", null);
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy, 0);
    BasePaint.drawString(str_usecooper, UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), textY, 0);
    String str_usegold = SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null);
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() * 3, 0);
    BasePaint.drawString(str_usegold, UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), textY + BasePaint.getFontHeight() * 3, 0);
    if (autosava_use_coin) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy, 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() * 3, 0);
    } 
  }
  /**
   * Items 8 and 10 hand both drawing and input to Expedition, set up by initautohitbandit or
   * initautopass.
   */
  static void drawautohitbandit() {
    Expedition.drawExped();
  }

  static void drawautopass() {
    Expedition.drawExped();
  }
  
  /**
   * Records the caller, raises the connect tip and sends main-info request 25120. Nothing is laid
   * out here; respVipMainInfo(String) does that when the reply arrives.
   */
  public static void init(int from) {
    vipLoginFrom = from;
    valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
          
    respVipMainInfo((short)25120, "vipmaininfo");
  }
  
  static void drawautohelparmy() {
    // Item 9's panel; coin and gold rows at fy plus one and plus four font heights with fy =
    // NewSUIMainBakPos[4] + 40, matching runautohelparmy.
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
    
    int textY = fy + BasePaint.getFontHeight() + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight(), 0);
    String str_usecooper = SentenceExtraction.getSentenceByTitle(2536, "di_使用铜钱", null);
    BasePaint.drawString(str_usecooper, UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY, 0);
    String str_usegold = SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null);
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
    BasePaint.drawString(str_usegold, UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY + BasePaint.getFontHeight() * 3, 0);
    if (auto_help_use_coin) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight(), 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
    } 
  }
  static void drawautotech() {
    // Item 7's panel. Rows are spaced by fy, the larger of the font height and the radio image
    // height, and fy2 = NewSUIMainBakPos[4] + 40 + 2*fy is the first row. Level rows sit at fy2
    // and fy2+fy and payment rows at fy2+5fy and fy2+6fy, the offsets runautotech hit-tests as 2,
    // 3, 7 and 8 times its height.
    UIHandler.drawNewSecondUI((short)1015);
    valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
    
    if (vipSwitchOpen[tempopenid] == 0) {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], VIPBTNICON[5], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], BW, BH)) ? 2 : 0);
    } else {
      valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], VIPBTNICON[10], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[0][0], CommandList.getCmdPoss("autotech")[0][1], BW, BH)) ? 2 : 0);
    } 
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[1][0], CommandList.getCmdPoss("autotech")[1][1], VIPBTNICON[4], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[1][0], CommandList.getCmdPoss("autotech")[1][1], BW, BH)) ? 2 : 0);
    
    // Return is command 3, since command 2 is the technology picker button drawn next.
    valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autotech")[3][0], CommandList.getCmdPoss("autotech")[3][1], VIPBTNICON[7], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autotech")[3][0], CommandList.getCmdPoss("autotech")[3][1], BW, BH)) ? 2 : 0);
    
    valneRen.game.UtilAPI.drawButton(41, autotech_input_posinfo[0], autotech_input_posinfo[1], -1, (BaseInput.isPointAction(1, autotech_input_posinfo[0], autotech_input_posinfo[1], BW2, BH)) ? 2 : 0);
    
    SetColor();
    
    BasePaint.drawString(nowchoose_autotech, autotech_input_posinfo[0] + (BW2 - BasePaint.getStringWidth(nowchoose_autotech)) / 2, autotech_input_posinfo[1] + (BH - BasePaint.getFontHeight()) / 2, 0);
    
    int fy = (BasePaint.getFontHeight() > BaseRes.getResHeight(8551, 0)) ? BasePaint.getFontHeight() : BaseRes.getResHeight(8551, 0);
    // The LoginNew.isVN() layout wraps the first text in a box 150 px narrower than the panel,
    // since initautotech moves the picker to the right edge there.
    if (LoginNew.isVN()) {
      BasePaint.drawStrRect(Tech_First_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 150, BasePaint.getFontHeight() * 2 + 8, 2);
      
      BasePaint.drawString(Tech_Second_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight() * 2, 0);
    } else {
      BasePaint.drawString(Tech_First_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, 0);
      
      BasePaint.drawString(Tech_Second_Update_Msg, UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight(), 0);
    } 
    int fy2 = UIHandler.NewSUIMainBakPos[4] + 40 + fy * 2;
    int textY = fy2 + (BaseRes.getResHeight(8551, 0) - fy) / 2;
    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy2, 0);
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2545, "di_优先低等级科技", null), UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY, 0);

    BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy, 0);
    BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2546, "di_优先高等级科技", null), UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), textY + fy, 0);
    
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

    if (choose_Way_tech == 0) {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy * 5, 0);
    } else {
      BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, fy2 + fy * 6, 0);
    } 
  }
  /**
   * Paints the current picker page, tech_curpagenum entries in rows of tech_col. The data index
   * adds the page offset: at 12 per page, the first cell on page 2 reads entry 12.
   */
  static void drawchoosetech() {
    UIHandler.drawNewSecondUI((short)1011);
    int sx = tech_sx;
    int sy = tech_sy;
    byte j;
    for (j = 0; j < tech_row; j = (byte)(j + 1)) {
      sx = tech_sx;
      for (byte i = 0; i < tech_col && 
        tech_col * j + i < tech_curpagenum; i = (byte)(i + 1)) {
        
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
    
    // Arrows use image 246 normally and 245 while pressed; the next arrow is the same image drawn
    // with flag 2.
    int pic_h = BaseRes.getResHeight(246, 0);
    int pic_w = BaseRes.getResWidth(246, 0);
    int picid;
    picid = (BaseInput.isPointAction(1, tech_prepage_posinfo[0], tech_prepage_posinfo[1], pic_w, pic_h)) ? 245 : 246;
    
    BaseRes.drawPng(picid, tech_prepage_posinfo[0], tech_prepage_posinfo[1], 0);
    
    picid = (BaseInput.isPointAction(1, tech_postpage_posinfo[0], tech_postpage_posinfo[1], pic_w, pic_h)) ? 245 : 246;
    
    BaseRes.drawPng(picid, tech_postpage_posinfo[0], tech_postpage_posinfo[1], 2);
    BasePaint.setColor(16777215);
    // The counter shows tech_curpage of tech_totalpagenum at the middle control's position.
    valneRen.game.UtilAPI.drawPage(tech_curpage_posinfo[0], tech_curpage_posinfo[1], 14, tech_curpage,
        tech_totalpagenum);
    
    CommandList.draw("choosetechcmdreturn");
  }
  /**
   * Paints recordmsg inside the scroll panel built by initrecord; the offset in getPosInfo(...)[5]
   * shifts the start y and each message continues below the previous one. With no messages a
   * placeholder sentence is drawn.
   */
  static void drawrecord() {
    UIHandler.drawNewSecondUI((short)1006);
    SetColor();
    
    int sx = UIHandler.NewSUIMainBakPos[0] + 10;
    int sy = UIHandler.NewSUIMainBakPos[4] + 10;
    InfoPanel.drawScroll("autoaddpower_record", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 20, UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[5] - 20);
    
    int scrolly = sy - InfoPanel.getPosInfo("autoaddpower_record")[5];
    
    for (int i = 0; i < recordmsg.length; i++)
    {
      scrolly = BasePaint.drawStringRect(recordmsg[i], sx + 5, scrolly, sx + 5, sy, UIHandler.NewSUIMainBakPos[2] - 30, UIHandler.NewSUIMainBakPos[5] - 20);
    }
    if (recordmsg.length == 0)
    {
      SetColor();
      BasePaint.drawStringRect(SentenceExtraction.getSentenceByTitle(2539, "di_暂时没有记录", null), sx + 5, scrolly, sx + 5, sy, UIHandler.NewSUIMainBakPos[2] - 30, UIHandler.NewSUIMainBakPos[5] - 20);
    }
    CommandList.draw("autoaddpower_record");
  }
  /**
   * Linear search returning the index of the first element equal to posd, or -1. Many callers
   * index vipSwitchOpen with the result directly, so for them the item must be present in
   * ownVipItemId; drawDownPanel_handyOperation tests for -1 first.
   */
  static short includePos(short posd, short[] postable) {
    for (short i = 0; i < postable.length; i++) {
      
      if (posd == postable[i]) {
        return i;
      }
    } 
    return -1;
  }

	/**
	 * Builds the autoDonate group, start or stop at the panel's left, record centred and return at
	 * the right edge, all on NewBtnY, and resets the panel to state 0. reqVIPItemResult calls it
	 * after item 18's reply.
	 */
	private static void initAutoDonate() {
		String[] cmd = new String[] { "autoDonate_open", "autoDonate_record",
				"autoDonate_return" };
		CommandList.destroy("autoDonate", true);
		CommandList.newCmdGroup("autoDonate");
		Command.newCmd(cmd[0], BW, BH);
		CommandList.addGroupCmd("autoDonate", cmd[0],
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(cmd[1], BW, BH);
		CommandList.addGroupCmd("autoDonate", cmd[1],
				UIHandler.NewSUIMainBakPos[0]
						+ (UIHandler.NewSUIMainBakPos[2] - BW) / 2,
				UIHandler.NewBtnY);
		Command.newCmd(cmd[2], BW, BH);
		CommandList.addGroupCmd("autoDonate", cmd[2],
				UIHandler.NewSUIMainBakPos[0]
						+ UIHandler.NewSUIMainBakPos[2] - BW,
				UIHandler.NewBtnY);
		autoDonate_status = 0;
	}
	
	/**
	 * 选择建筑: build_tid 为建筑物 tid, build_size 为一页的个数
	 */
	static void initChooseBuild() {
		// Cell size is measured on the icon of build_tid[1] and widened to fit the label text, so
		// the list needs at least one real building after entry 0.
		short buildIcon = valneRen.game.UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(build_tid[1], 10), 0);
		build_icon_w = BaseRes.getResWidth(buildIcon, 0);
		build_icon_w = build_icon_w > BasePaint.getStringWidth("不须优先") ? build_icon_w
				: BasePaint.getStringWidth("不须优先");
		build_icon_h = BaseRes.getResHeight(buildIcon, 0) + BasePaint.getFontHeight();
		// Gaps split the spare width among build_col+1 spaces and the spare height, less 35 px,
		// among build_row+1. Example: inner width 590 with three 100-px cells gives (590-300)/4 =
		// 72 px, and icon_sx = x + 5 + (590 - 300 - 2*72)/2 = x + 78.
		w_space = (int) Math.ceil(((UIHandler.NewSUIMainBakPos[2] - 10) - build_col
				* build_icon_w)
				/ (build_col + 1));
		h_space = (int) Math.ceil(((UIHandler.NewSUIMainBakPos[5] - 35) - build_row
				* build_icon_h)
				/ (build_row + 1));
		icon_sx = UIHandler.NewSUIMainBakPos[0]
				+ 5
				+ ((UIHandler.NewSUIMainBakPos[2] - 10
						- build_col * build_icon_w - (build_col - 1)
						* w_space) / 2);
		icon_sy = UIHandler.NewSUIMainBakPos[4] + 5 + h_space;

		int i = 0, j = 0;
		valneRen.game.comUI.CommandList.destroy("build_cmdNm", true);
		valneRen.game.comUI.CommandList.newCmdGroup("build_cmdNm");
		// Button names are 1-based, build_cmdNmname1 for entry 0, so runChooseBuild can keep 0 for
		// the return button; run subtracts 1 to get the index back.
		for (i = 0, j = icon_sy; i < (build_size + build_col - 1) / build_col; i++, j += build_icon_h + h_space) {
			for (int m = 0, k = icon_sx; m < build_col
					&& build_col * i + m < build_size; m++, k += build_icon_w + w_space) {
				valneRen.game.comUI.Command.newCmd("build_cmdNm" + "name" + (build_col * i + m + 1),
						build_icon_w, build_icon_h);
				valneRen.game.comUI.CommandList.addGroupCmd("build_cmdNm", "build_cmdNm" + "name"
						+ (build_col * i + m + 1), k, j);
			}
		}

		// A single return button in its own group, drawn by drawChooseBuild and polled by
		// runChooseBuild.
		CommandList.destroy("build_cmdNm" + "return", true);
		CommandList.newCmdGroup("build_cmdNm" + "return");
		for (int m = 0; m < 1; m++) {
			Command.newCmd("build_cmdNm" + m + "", 17,
					VIPBTNICON[7],
					VIPBTNICON[7]);
			CommandList.addGroupCmd("build_cmdNm" + "return", "build_cmdNm" + m
					+ "", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
					UIHandler.NewBtnY);
		}
	}
	
	/**
	 * Recreates the tab panel 5 px taller upward than downPanelPos, adds both tabs with a style
	 * code that depends on LoginNew.GetIsVNORHG, then lays out the first tab's grid.
	 */
	static void initDownPanel() {
		LablePanel.destory("VIP_Lable_Menu");
		LablePanel.newLablePanel("VIP_Lable_Menu", new short[] { downPanelPos[0], (short) (downPanelPos[1] - 5),
						downPanelPos[2], (short) (downPanelPos[3] + 5) });
		LablePanel.setTabType("VIP_Lable_Menu", 34, 1);
		for (int i = 0; i < mainTabs.length; i++) {
			if (LoginNew.GetIsVNORHG()) {
				LablePanel.addTab("VIP_Lable_Menu", mainTabs[i], "", false,
						(byte) 52);
				continue;
			} else {
				LablePanel.addTab("VIP_Lable_Menu", mainTabs[i], "", false,
						(byte) 44);
				continue;
			}
		}
		initDownPanel_handyOperation();
	}
	/**
	 * Builds the tile catalogue and lays out page 1 of the grid. It must run after respVipMainInfo
	 * has set initCommanNum and vipSwitchOpen, since it sizes the arrays from the first and reads
	 * the second.
	 */
	static void initDownPanel_handyOperation() {
		VipKindSpace_X = VipKindSpace_Y = 10;
		int TitleH = UtilAPI.getTitleBH(1);
		VipKindNamePos = (new short[] {
				(short) (downPanelPos[0] + VipKindSpace_X),
				(short) (downPanelPos[1] + TitleH),
				(short) (downPanelPos[2] - VipKindSpace_X * 2),
				(short) (downPanelPos[3] - TitleH - 5) });

		iconBakCall_W = BaseRes.getResWidth(8087, 0);
		iconBakCall_H = BaseRes.getResHeight(8087, 0);
		pageCall = 1;
		CurCallPage = 1;
		VIPKINDMENT_ICON = new short[initCommanNum];
		VIPKINDMENT_NAME = new String[initCommanNum];
		VIPKINDMENT_ITEMID = new short[initCommanNum];
		for (int i = 0; i < VIPKINDMENT_ICON.length; i++) {
			// Position 0 is the show/hide toggle, item 4. Its label is sentence 2551 when the
			// switch is 1 and 2550 when it is 0, and always 2550 when there is neither a trial nor
			// a real level.
			if (i == 0) {
				VIPKINDMENT_ICON[i] = 8586;// VIP面板显示隐藏
				if (tempVip > 0 || curLevel > 0) {
					if (vipSwitchOpen[i] == 1) {
						VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle( 2551, "di_隐藏VIP", null);
					} else if (vipSwitchOpen[i] == 0) {
						VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2550, "di_显示VIP", null);
					}
				} else {
					VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2550, "di_显示VIP", null);
				}
				VIPKINDMENT_ITEMID[i] = 4;
				continue;
			} else if (i == 1) {
				VIPKINDMENT_ICON[i] = 1034;// 一键加忠
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2522, "di_一键加忠", null);
				VIPKINDMENT_ITEMID[i] = 1;
				continue;
			} else if (i == 2) {
				VIPKINDMENT_ICON[i] = 1035;// 一键征收
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2523, "di_一键征收", null);
				VIPKINDMENT_ITEMID[i] = 2;
				continue;
			} else if (i == 3) {
				VIPKINDMENT_ICON[i] = 1037;// 自动加体
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2524, "di_自动加体", null);
				VIPKINDMENT_ITEMID[i] = 5;
				continue;
			} else if (i == 4) {
				VIPKINDMENT_ICON[i] = 1040;// 自动内政
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2525, "di_自动内政", null);
				VIPKINDMENT_ITEMID[i] = 6;
				continue;
			} else if (i == 5) {
				VIPKINDMENT_ICON[i] = 1039;// 自动科技
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2526, "di_自动科技", null);
				VIPKINDMENT_ITEMID[i] = 7;
				continue;
			} else if (i == 6) {
				VIPKINDMENT_ICON[i] = 1033;// 扫荡黄巾
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2527, "di_扫荡黄巾", null);
				VIPKINDMENT_ITEMID[i] = 8;
				continue;
			} else if (i == 7) {
				VIPKINDMENT_ICON[i] = 1038;// 自动救兵
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2528, "di_自动救兵", null);
				VIPKINDMENT_ITEMID[i] = 9;
				continue;
			} else if (i == 8) {
				VIPKINDMENT_ICON[i] = 1036;// 自动闯关
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2529, "di_自动闯关", null);
				VIPKINDMENT_ITEMID[i] = 10;
				continue;
			} else if (i == 9) {
				VIPKINDMENT_ICON[i] = 1031;// 定时加忠
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2530, "di_定时加忠", null);
				VIPKINDMENT_ITEMID[i] = 12;
				continue;
			} else if (i == 10) {
				VIPKINDMENT_ICON[i] = 1041;// 自动劝降
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2531, "di_自动劝降", null);
				VIPKINDMENT_ITEMID[i] = 13;
				continue;
			} else if (i == 11) {
				VIPKINDMENT_ICON[i] = 1042;// 自动营救
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2532, "di_自动营救", null);
				VIPKINDMENT_ITEMID[i] = 14;
				continue;
			} else if (i == 12) {
				VIPKINDMENT_ICON[i] = 8632;// 自动捐献
				VIPKINDMENT_NAME[i] = SentenceExtraction.getSentenceByTitle(2804, "di_自动捐献", null);
				VIPKINDMENT_ITEMID[i] = 18;
				continue;
			} else {
				VIPKINDMENT_ICON[i] = 633;// 其它
				VIPKINDMENT_NAME[i] = "other " + i;
				VIPKINDMENT_ITEMID[i] = -1;
			}
		}

		// Columns and rows are how many tiles fit with 10 px each plus a 20-px margin; a 600-px
		// box with 90-px tiles gives (600-20)/100 = 5 columns. The gaps then share what is left:
		// (600-5*90)/6 = 25 px.
		RowLengh = (VipKindNamePos[2] - 20) / (10 + iconBakCall_W);
		RowLengh = RowLengh < 1 ? 1 : RowLengh;
		ListLengh = (VipKindNamePos[3] - 20) / (10 + iconBakCall_H);
		ListLengh = ListLengh < 1 ? 1 : ListLengh;
		int iconHSpace = (VipKindNamePos[2] - RowLengh * iconBakCall_W) / (RowLengh + 1);
		int iconVSpace = (VipKindNamePos[3] - ListLengh * iconBakCall_H) / (ListLengh + 1);

		// PageShow is capped by the item count and CallPageNum rounds up, at least 1. Example: 13
		// items at 8 per page give PageShow 8, CallPageNum 2 and finalPageNum 5; with 16 items the
		// remainder is 0 and finalPageNum becomes a full page.
		PageShow = initCommanNum < RowLengh * ListLengh ? initCommanNum : RowLengh
				* ListLengh;
		CurPageShow = PageShow;

		if (initCommanNum % (RowLengh * ListLengh) == 0)
			CallPageNum = (byte) (initCommanNum / (RowLengh * ListLengh));
		else
			CallPageNum = (byte) (initCommanNum / (RowLengh * ListLengh) + 1);
		if (CallPageNum == 0)
			CallPageNum = 1;

		finalPageNum = initCommanNum % (RowLengh * ListLengh);
		if (finalPageNum == 0)
			finalPageNum = CurPageShow;
		// Grid size with gaps only between tiles, used to centre the grid inside VipKindNamePos.
		int w = RowLengh * iconBakCall_W + (RowLengh - 1) * iconHSpace;
		int h = ListLengh * iconBakCall_H + (ListLengh - 1) * iconVSpace;
		VipComNamePos = (new short[] {
				(short) (VipKindNamePos[0] + (VipKindNamePos[2] - w) / 2),
				(short) (VipKindNamePos[1] + (VipKindNamePos[3] - h) / 2) });

		int StartX = VipComNamePos[0];
		int StartY = VipComNamePos[1];
		CommandList.destroy(CM_PAINT_VIP_NAME, true);
		CommandList.newCmdGroup(CM_PAINT_VIP_NAME);
		String[] CreateCom;
		CreateCom = new String[PageShow];
		for (int i = 0; i < CreateCom.length; i++) {
			CreateCom[i] = CM_PAINT_VIP_NAME + "name" + i;
			Command.newCmd(CreateCom[i], iconBakCall_W, iconBakCall_H);

			if (i >= (RowLengh) * ListLengh)
				continue;

			// A new row starts every RowLengh tiles; tiles step by their size plus the computed
			// gaps.
			if (i == 0 || (i % RowLengh != 0)) {
				CommandList.addGroupCmd(CM_PAINT_VIP_NAME, CreateCom[i], StartX, StartY);
				StartX += iconBakCall_W + iconHSpace;
			} else {
				int PointX = VipComNamePos[0];
				StartY += ((iconBakCall_H + iconVSpace));
				CommandList.addGroupCmd(CM_PAINT_VIP_NAME, CreateCom[i], PointX,
						StartY);
				StartX = PointX + iconBakCall_W + iconHSpace;
			}
		}
		// Page controls centred under the grid: slot 0 the previous arrow, slot 1 the counter,
		// slot 2 the next arrow, as runDownPanel_handyOperation reads them.
		if (initCommanNum > RowLengh * ListLengh) {
			CommandList.destroy(roleAchievePage, true);
			CommandList.newCmdGroup(roleAchievePage);

			int PageW = BaseRes.getResWidth(246, 0);
			int PageH = BaseRes.getResHeight(246, 0);
			int ArrowW = BaseRes.getResWidth(7997, 0);
			int ArrowH = BaseRes.getResHeight(7997, 0);
			VipPagePos = new short[] {
					(short) ((downPanelPos[2] - PageW * 2 - 20 - ArrowW) / 2),
					(short) (downPanelPos[3] - 5 - PageH) };
			int x = downPanelPos[0] + VipPagePos[0];
			int y = downPanelPos[1] + VipPagePos[1];
			String curPageCmd = roleAchievePage + "name0";
			Command.newCmd(curPageCmd, PageW, PageH);// 当前页
			CommandList.addGroupCmd(roleAchievePage, curPageCmd, x, y);
			x += PageW + 10;
			String upPageCmd = roleAchievePage + "name1";
			Command.newCmd(upPageCmd, ArrowW, ArrowH);// 上页
			CommandList.addGroupCmd(roleAchievePage, upPageCmd, x, y);
			x += 10 + ArrowW;
			String downPageCmd = roleAchievePage + "name2";
			Command.newCmd(downPageCmd, PageW, PageH);// 下页
			CommandList.addGroupCmd(roleAchievePage, downPageCmd, x, y);
		}
	}
	/**
	 * Splits the lower area into two panes 10 px apart, recreates their info panels 20 px narrower
	 * than each pane to leave room for the scroll bar, and sizes the scroll ranges through
	 * setTaskDetailHeight.
	 */
	static void initDownPanel_levelDes() {
		int TitleH = UtilAPI.getTitleBH(1);
		curLevelPos = (new short[] {
				(short) (downPanelPos[0] + VipKindSpace_X),
				(short) (downPanelPos[1] + TitleH + 5),
				(short) ((downPanelPos[2] - VipKindSpace_X * 2) / 2 - 10),
				(short) (downPanelPos[3] - TitleH - 15) });
		nextLevelPos = (new short[] {
				(short) (downPanelPos[0] + VipKindSpace_X + 10 + curLevelPos[2]),
				(short) (downPanelPos[1] + TitleH + 5),
				(short) (downPanelPos[2] - VipKindSpace_X * 2 - 10 - curLevelPos[2]),
				(short) (downPanelPos[3] - TitleH - 15) });

		InfoPanel.destroy("infoPanel_vip_curLevelDes");
		InfoPanel.newInfoPanel("infoPanel_vip_curLevelDes", new short[] {
				curLevelPos[0], curLevelPos[1],
				(short) (curLevelPos[2] - 20), curLevelPos[3] });
		InfoPanel.destroy("infoPanel_vip_nextLevelDes");
		InfoPanel.newInfoPanel("infoPanel_vip_nextLevelDes", new short[] {
				nextLevelPos[0], nextLevelPos[1],
				(short) (nextLevelPos[2] - 20), nextLevelPos[3] });
		setTaskDetailHeight();
	}
	/**
	 * Derives the layout from UIHandler.NewUIMainBak: an 80-px header under the title and a lower
	 * area that ends one button height plus 25 px above the frame's bottom. Then it builds the
	 * close button, the header buttons and the tab panel; respVipMainInfo calls it after every
	 * main-info reply.
	 */
	static void initMainMenu() {
		mainPanelPos = UIHandler.NewUIMainBak();

		upPanelPos = (new short[] { (short) (mainPanelPos[0] + 25),
				(short) (mainPanelPos[1] + UIHandler.TitleH + 15),
				(short) (mainPanelPos[2] - 50), 80});
		downPanelPos = (new short[] {
				(short) (mainPanelPos[0] + 25),
				(short) (upPanelPos[1] + upPanelPos[3] + 15),
				upPanelPos[2],
				(short) (mainPanelPos[1] + mainPanelPos[3]
						- (valneRen.game.UtilAPI.getButtonHeight(40) + 25) - (upPanelPos[1]
						+ upPanelPos[3] + 15)) });

		UIHandler.initCloseButton();
		initUpPanel();
		initDownPanel();
	}
	static void initOneAddCollect() {
		// Confirm at the panel's left and return at its right, both type-17 image buttons;
		// runOneAddCollect reads them as commands 0 and 1.
		String[] cmd = new String[] { "oneaddcollect_sure", "oneaddcollect_cancle" };
		CommandList.destroy("oneaddcollect", true);
		CommandList.newCmdGroup("oneaddcollect");

		Command.newCmd(cmd[0], 17, VIPBTNICON[8], VIPBTNICON[8]);
		CommandList.addGroupCmd("oneaddcollect", cmd[0],
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(cmd[1], 17, VIPBTNICON[7], 
				VIPBTNICON[7]);
		CommandList.addGroupCmd("oneaddcollect", cmd[1],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
				UIHandler.NewBtnY);
		TStatus = 0;
	}
	static void initOneAddHonest() {
		// Coin payment at the left, gold centred on the screen, return at the right;
		// runOneAddHonest dispatches on this order 0, 1, 2.
		String[] cmd = new String[] { "oneadd_coin", "oneadd_gold",
				"oneadd_return" };
		CommandList.destroy("oneaddhonest", true);
		CommandList.newCmdGroup("oneaddhonest");

		Command.newCmd(cmd[0], 18, VIPBTNICON[3], 
				VIPBTNICON[3]);
		CommandList.addGroupCmd("oneaddhonest", cmd[0],
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(cmd[1], 18, VIPBTNICON[2], 
				VIPBTNICON[2]);
		CommandList.addGroupCmd("oneaddhonest", cmd[1],
				(SCREEN_W - BW2) / 2, UIHandler.NewBtnY);
		Command.newCmd(cmd[2], 17, VIPBTNICON[7], 
				VIPBTNICON[7]);
		CommandList.addGroupCmd("oneaddhonest", cmd[2],
				UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW,
				UIHandler.NewBtnY);
		TStatus = 0;
	}

    /***
     * 升级会员界面初始化
     */

    static void initUpPanel() {
        iCurMemberValue = 5;
        iNextMemberValue = 10;
        //ini 购买会员按钮 返回按钮
        buttonCharge = new int[]{mainPanelPos[0] + mainPanelPos[2] - 25 - valneRen.game.UtilAPI.getButtonWidth(40),
                upPanelPos[1] - 5,
                valneRen.game.UtilAPI.getButtonWidth(40),
                valneRen.game.UtilAPI.getButtonHeight(40)
        };
        buttonReturn = new int[]{mainPanelPos[0] + mainPanelPos[2] - 25 - valneRen.game.UtilAPI.getButtonWidth(40),
                mainPanelPos[1] + mainPanelPos[3] - 15 - valneRen.game.UtilAPI.getButtonHeight(40),
                valneRen.game.UtilAPI.getButtonWidth(40),
                valneRen.game.UtilAPI.getButtonHeight(40)
        };

        // Both header buttons join buyListCom; runUpPanel tells them apart by name.
        ComPanelIdx = 1;
        valneRen.game.comUI.CommandList.destroy(buyListCom, true);
        valneRen.game.comUI.CommandList.newCmdGroup(buyListCom);
        valneRen.game.comUI.Command.newCmd("vipbuy", 40, 2557, 2557,
                SentenceExtraction.getSentenceByTitle(2232, "di_购买", null),
                valneRen.game.UtilAPI.getButtonWidth(8));
        //设置按钮对齐
        valneRen.game.comUI.CommandList.addGroupCmd(buyListCom, "vipbuy", buttonCharge[0], buttonCharge[1]);
        valneRen.game.comUI.Command.newCmd("vipreturn", 40, 2547, 2547, "返回"
                , valneRen.game.UtilAPI.getButtonWidth(40));
        valneRen.game.comUI.CommandList.addGroupCmd(buyListCom, "vipreturn", buttonReturn[0], buttonReturn[1]);

    }

    static void initautoaddhonest() {
        // Start, record and return at the left, centre and right of the button row, in the index
        // order runautoaddhonest tests.
        String[] cmds = new String[]{
                "autohonest_open", "autohonest_record", "autohonest_return"
        };
        CommandList.destroy("autoaddhonest", true);
        CommandList.newCmdGroup("autoaddhonest");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autoaddhonest", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddhonest", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddhonest", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        TStatus = 0;
    }

    static void initautoaddpower() {
        // Places the input box right after autoaddpowerMsg1, centred on its text line and two
        // glyphs plus 10 px wide, then clears leftover text and input state from an earlier edit.
        String[] cmds = new String[]{
                "auto_open", "auto_record", "auto_return"
        };
        CommandList.destroy("autoaddpower", true);
        CommandList.newCmdGroup("autoaddpower");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autoaddpower", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddpower", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaddpower", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW), UIHandler.NewBtnY);
        int autowidth = BasePaint.getStringWidth("点点") + 10;
        autoadd_input_posinfo = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(autoaddpowerMsg1)),
                (short) (UIHandler.NewSUIMainBakPos[4] + 20 + (BasePaint.getFontHeight() - valneRen.game.UtilAPI.getButtonHeight(11)) / 2),
                (short) autowidth,
                (short) valneRen.game.UtilAPI.getButtonHeight(11)};
        TStatus = 0;
        BaseInput.clearText("autoaddpower_inputtext");
        BaseInput.clearState();
    }

    static void initautoaffairs() {
        // Command order start, record, building picker, return matches runautoaffairs' 0 to 3. In
        // the LoginNew.isVN() layout the picker sits 120 px left of the panel's right edge;
        // otherwise it follows First_Update_Msg.
        String[] cmds = new String[]{
                "autoaffair_open", "autoaffair_record", "autoaffair_choosebuild"
                , "autoaffair_return"
        };
        CommandList.destroy("autoaffairs", true);
        CommandList.newCmdGroup("autoaffairs");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        int xx = UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(First_Update_Msg) + 10;
        int yy = UIHandler.NewSUIMainBakPos[4] + 10;
        autoaffairs_input_posinfo = new short[]{
                (short) (LoginNew.isVN() ? (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 120) : xx),
                (short) yy
        };
        Command.newCmd(cmds[++j], BW2, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], autoaffairs_input_posinfo[0], autoaffairs_input_posinfo[1]);


        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autoaffairs", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);

        TStatus = 0;
    }

    static void initautocapitulate() {
        // Start, record, return in the order runautocapitulate reads; the input box fits four
        // digits plus 20 px and sits after autocap_msg1, and text and input state are cleared.
        String[] cmds = new String[]{
                "autocap_open", "autocap_record"
                , "autocap_return"
        };
        CommandList.destroy("autocap", true);
        CommandList.newCmdGroup("autocap");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autocap", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autocap", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autocap", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);

        int inputW = BasePaint.getStringWidth("8888") + 20;


        autocap_input_posinfo = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(autocap_msg1) + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 10 + (BasePaint.getFontHeight() - valneRen.game.UtilAPI.getButtonHeight(11)) / 2),
                (short) inputW,
                (short) valneRen.game.UtilAPI.getButtonHeight(11)};
        TStatus = 0;
        BaseInput.clearText("autocap_inputtext");
        BaseInput.clearState();
    }

    static void initautohelparmy() {
        // Start, record, return in the order runautohelparmy reads as 0, 1, 2.
        String[] cmds = new String[]{
                "autohelp_open", "autohelp_record", "autohelp_return"
        };
        CommandList.destroy("autohelparmy", true);
        CommandList.newCmdGroup("autohelparmy");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autohelparmy", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autohelparmy", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autohelparmy", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        TStatus = 0;
    }

    static void initautohitbandit() {
        // Points tempopenid at item 8, passes the roles and progress from the reply to Expedition
        // with code 100, and opens the item's secondary panel; initautopass does the same for item
        // 10 with code 101.
        tempopenid = includePos((short) 8, ownVipItemId);
        Expedition.initExped(vipRoleId, 100, process, totalProcess, fiefID, huangLvl);
        status = 1;
        secondStatus = 5;
    }

    static void initautopass() {
        tempopenid = includePos((short) 10, ownVipItemId);
        Expedition.initExped(vipRoleId, 101, process, totalProcess, fiefID, huangLvl);
        status = 1;
        secondStatus = 8;
    }


    static void initautosave() {
        // Start, record, return in the order runautosave reads as 0, 1, 2.
        String[] cmds = new String[]{
                "autosave_open", "autosave_record", "autosave_return"
        };

        CommandList.destroy("autosave", true);
        CommandList.newCmdGroup("autosave");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autosave", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启
        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autosave", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autosave", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        TStatus = 0;
    }

    //vip自动升级科研
    static void initautotech() {
        // Order start, record, technology picker, return matches runautotech's 0 to 3; the picker
        // is centred on the first text line.
        String[] cmds = new String[]{
                "autotech_open", "autotech_record", "autotech_choosetech"
                , "autoteck_return"
        };
        CommandList.destroy("autotech", true);
        CommandList.newCmdGroup("autotech");
        int j = 0;
        Command.newCmd(cmds[j], BW, BH);
        CommandList.addGroupCmd("autotech", cmds[j], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);//开启

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autotech", cmds[j], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BW) / 2, UIHandler.NewBtnY);

        int xx = UIHandler.NewSUIMainBakPos[0] + 10 + BasePaint.getStringWidth(Tech_First_Update_Msg) + 10;
        int yy = UIHandler.NewSUIMainBakPos[4] + 10 + (BasePaint.getFontHeight() - valneRen.game.UtilAPI.getButtonHeight(11)) / 2;
        autotech_input_posinfo = new short[]{
                (short) (LoginNew.isVN() ? (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 120) : xx),
                (short) yy
        };
        Command.newCmd(cmds[++j], BW2, BH);
        CommandList.addGroupCmd("autotech", cmds[j], autotech_input_posinfo[0], autotech_input_posinfo[1]);

        Command.newCmd(cmds[++j], BW, BH);
        CommandList.addGroupCmd("autotech", cmds[j], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);

        TStatus = 0;
    }

    static void initchoosetech() {
        //ini
        short icon = valneRen.game.UtilAPI.getAsynchronousIcon(Fief.getTechIcon(tech_tid[Math.min(5, tech_tid.length - 1)]), 0);
        // Cell size is measured on the icon of entry 5, or the last entry when there are fewer,
        // then widened to at least the width of a fixed label.
        tech_icon_w = BaseRes.getResWidth(icon, 0);
        tech_icon_h = BaseRes.getResHeight(icon, 0) + BasePaint.getFontHeight();
        tech_icon_w = tech_icon_w > BasePaint.getStringWidth("五位数字") ? tech_icon_w : BasePaint.getStringWidth("五位数字");
        int arrowH = BaseRes.getResHeight(245, 0);
        tech_w_space = (UIHandler.NewSUIMainBakPos[2] - 10 - tech_col * tech_icon_w) / (tech_col + 1);
        tech_h_space = (UIHandler.NewSUIMainBakPos[5] - 20 - arrowH - tech_row * tech_icon_h) / (tech_row + 1);

        tech_sx = (UIHandler.NewSUIMainBakPos[2] - 10 - (tech_icon_w * tech_col + (tech_col - 1) * tech_w_space)) / 2 + UIHandler.NewSUIMainBakPos[0] + 5;
        tech_sy = UIHandler.NewSUIMainBakPos[4] + 10 + tech_h_space;

        // Page math with 12 per page: 13 entries give 1 full page plus a remainder of 1, so 2
        // pages with 1 on the last; 12 give 1 page of 12; 5 give 0 pages, raised to 1 with 5
        // entries.
        tech_totalpagenum = tech_size / (tech_row * tech_col);
        tech_finalpagenum = tech_size % (tech_row * tech_col);
        if (tech_finalpagenum == 0) {
            tech_finalpagenum = tech_row * tech_col;
        }
        if (tech_totalpagenum == 0) {
            tech_totalpagenum = 1;
        } else if (tech_finalpagenum < (tech_row * tech_col)) {
            tech_totalpagenum += 1;
        }
        tech_curpage = 1;
        //初始化完
        if (tech_totalpagenum > 1) {
            // A first page is full whenever there is more than one page; otherwise it holds every
            // entry.
            tech_curpagenum = tech_row * tech_col;
        } else {
            tech_curpagenum = tech_size;
        }

        int preW = BaseRes.getResWidth(246, 0),
                preH = BaseRes.getResHeight(246, 0),
                curpageW = BaseRes.getResWidth(7997, 0),
                curpageH = BaseRes.getResHeight(7997, 0)
                ;

        // Previous arrow, counter and next arrow are centred on the screen along the panel's
        // bottom edge.
        tech_prepage_posinfo = new short[]{
                (short) ((SCREEN_W - curpageW) / 2 - 5 - preW),
                (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - 5 - preH)
        };
        tech_curpage_posinfo = new short[]{
                (short) ((SCREEN_W - curpageW) / 2),
                (short) (tech_prepage_posinfo[1] + (preH - curpageH) / 2)
        };
        tech_postpage_posinfo = new short[]{
                (short) ((SCREEN_W + curpageW) / 2 + 5),
                tech_prepage_posinfo[1]
        };
        //init cmd
        CommandList.destroy("choose_tech_page", true);
        CommandList.newCmdGroup("choose_tech_page");

        // Buttons 0, 1 and 2 of choose_tech_page are previous, counter and next, as runchoosetech
        // reads them.
        int index = 0;
        Command.newCmd("choose_tech_page" + "name" + index++, preW, preH);
        CommandList.addGroupCmd("choose_tech_page", "choose_tech_page" + "name" + (index - 1), tech_prepage_posinfo[0], tech_prepage_posinfo[1]);
        Command.newCmd("choose_tech_page" + "name" + index++, curpageW, curpageH);
        CommandList.addGroupCmd("choose_tech_page", "choose_tech_page" + "name" + (index - 1), tech_curpage_posinfo[0], tech_curpage_posinfo[1]);
        Command.newCmd("choose_tech_page" + "name" + index++, preW, preH);
        CommandList.addGroupCmd("choose_tech_page", "choose_tech_page" + "name" + (index - 1), tech_postpage_posinfo[0], tech_postpage_posinfo[1]);

        initgroup_choosetech();
    }

    //科技选择按钮网格与返回按钮
    static void initgroup_choosetech() {
        // Rebuilds one button per entry on the current page, wrapping after tech_col, plus the
        // return button; runchoosetech calls it after each flip so the count follows
        // tech_curpagenum.
        CommandList.destroy("choosetechcmd", true);
        CommandList.newCmdGroup("choosetechcmd");
        int xx = tech_sx, yy = tech_sy;
        for (int i = 0; i < tech_curpagenum; i++) {
            Command.newCmd("choosetechcmdname" + i, tech_icon_w, tech_icon_h);

            CommandList.addGroupCmd("choosetechcmd", "choosetechcmdname" + i, xx, yy);
            if ((i + 1) % tech_col == 0) {
                xx = tech_sx;
                yy += tech_h_space + tech_icon_h;
            } else {
                xx += tech_icon_w + tech_w_space;
            }
        }
        CommandList.destroy("choosetechcmdreturn", true);
        CommandList.newCmdGroup("choosetechcmdreturn");
        Command.newCmd("choosetechcmdreturn" + 0, 17, VIPBTNICON[7], VIPBTNICON[7]);
        CommandList.addGroupCmd("choosetechcmdreturn", "choosetechcmdreturn" + 0
                , UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
    }

    static void initrecord() {
        // Sums the height of every record line at the panel's wrapping width plus one font height,
        // recreates the record info panel with that scroll size, and adds the return button when
        // newCmdGroup reports 0.
        int height = 0;
        for (int i = 0; i < recordmsg.length; i++) {
            height += valneRen.game.UtilAPI.getStringInRectHeight(recordmsg[i], UIHandler.NewSUIMainBakPos[2] - 20);
        }
        height += BasePaint.getFontHeight();
        InfoPanel.destroy();
        InfoPanel.newInfoPanel("autoaddpower_record", new short[]{
                        (short) (UIHandler.NewSUIMainBakPos[0] + 10),
                        (short) (UIHandler.NewSUIMainBakPos[4] + 10),
                        (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                        (short) (UIHandler.NewSUIMainBakPos[5] - 20)
                }
        );

        InfoPanel.setSize("autoaddpower_record", UIHandler.NewSUIMainBakPos[2], height);

        CommandList.destroy("autoaddpower_record", true);
        int j = 0;
        if (CommandList.newCmdGroup("autoaddpower_record") == 0) {
            Command.newCmd("autoaddpower_record" + j, 17, 2547, 2547);
            CommandList.addGroupCmd("autoaddpower_record", "autoaddpower_record" + j, UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        }
    }

    /***
     * 消息
     */
    public static void reqOneAddHonestDec() {
        // Sends request 25124 with an empty body; reqOneAddHonestDecResult reads the reply.
        BaseIO.openDos("vipOneAddHonestDec");
        byte[] data = BaseIO.dos2DataArray(("vipOneAddHonestDec"));
        BaseIO.closeDos("vipOneAddHonestDec");
        PacketBuffer.addSendPacket((short) 25124, data);
    }

    public static void reqOneAddHonestDecResult(String id) {
        // Skips a leading byte and keeps the description text.
        BaseIO.readByte(id);
        oneAddMsg = BaseIO.readUTF(id);
    }

    /***
     * 升级会员开启
     *
     * @param vipItemId
     */
    public static void reqVIPItem(short vipItemId) {
        // The stream name carries the item id so requests for different items use separate
        // buffers. Body: the id as a short, sent as request 25121.
        String id = "reqvipItem" + (int) vipItemId;
        BaseIO.openDos(id);
        BaseIO.writeShort(id, vipItemId);
        byte data[] = BaseIO.dos2DataArray(id);
        BaseIO.closeDos(id);
        PacketBuffer.addSendPacket((short) 25121, data);
        valneRen.game.UtilAPI.shutColorFontTip();
    }

    public static void reqVIPItemResult(String _ansSuc) {
        // Reply to reqVIPItem. A leading -1 means failure with a message; otherwise the item id
        // chooses which fields follow, in a fixed order per item, and the handler stores them,
        // sets status 1 and the panel's secondStatus, and lays out that panel.
        if(BaseIO.readByte(_ansSuc)==(byte)-1){
            String msg       = BaseIO.readUTF(_ansSuc);// msg
            valneRen.game.UtilAPI.initColorArrayFontTip(msg, 1);
            valneRen.game.UtilAPI.setIsTip(false);
        }else{
            short _id = BaseIO.readShort(_ansSuc);

            // Item 1's body: the description, then the coin and gold costs and the player's
            // current coin and gold, all as longs.
            if(_id==1){//一键升荣
                oneAddMsg = BaseIO.readUTF(_ansSuc);
                needCoin = BaseIO.readLong(_ansSuc);
                needGoid = BaseIO.readLong(_ansSuc);
                curHaveCoin = BaseIO.readLong(_ansSuc);
                curHaveGoid = BaseIO.readLong(_ansSuc);

                status = 1;
                secondStatus = 0;
                initOneAddHonest();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==12){ //自动升荣
                byte auto_addhonest =BaseIO.readByte(_ansSuc);// b
                byte auto_addhonest_usecoin=BaseIO.readByte(_ansSuc);// b

                short t_index=includePos((short)12,ownVipItemId);

                vipSwitchOpen[t_index] = auto_addhonest;
                // 0 on the wire means pay with coin; reqVIPItemSwitch writes the same encoding
                // back.
                VipModule.auto_addhonest_use_coin = (auto_addhonest_usecoin==0);

                status = 1;
                secondStatus = 7;
                initautoaddhonest();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==5){//自动粮草
                byte auto_addpower =BaseIO.readByte(_ansSuc);// b
                short limitPower=BaseIO.readShort(_ansSuc);// s

                short t_index=includePos((short)5,ownVipItemId);

                vipSwitchOpen[t_index] = auto_addpower;
                VipModule.autoadd_power_limit = limitPower;

                status = 1;
                secondStatus = 2;
                initautoaddpower();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==6){//自动个人建造
                byte auto_affairs        = BaseIO.readByte(_ansSuc);// b
                byte auto_affairs_lowest = BaseIO.readByte(_ansSuc);// b
                byte auto_affairs_usecoin= BaseIO.readByte(_ansSuc);// b
                choosebuildid = 0;
                // Entry 0 is added locally, so the arrays are one longer than the count sent; the
                // sum is stored in a byte, so a count of 127 wraps to -128.
                build_size = (byte)(BaseIO.readByte(_ansSuc) + 1);
                build_tid = new int[build_size];
                build_tname = new String[build_size];
                build_tid[0] = -1;
                build_tname[0] = SentenceExtraction.getSentenceByTitle(2573,"di_不需优先", null);
                for (int i = 1; i < build_size; i++) {
                    build_tid[i]   = BaseIO.readInt(_ansSuc);// i
                    build_tname[i] = BaseIO.readUTF(_ansSuc);// s

                    // The saved building is found by comparing each id with the reply's first
                    // byte; with no match entry 0 stays chosen.
                    if(build_tid[i] == auto_affairs) choosebuildid = (byte)i;
                }

                short t_index=includePos((short)6,ownVipItemId);

                vipSwitchOpen[t_index] = auto_affairs_usecoin;
                VipModule.choose_low_build = auto_affairs_lowest;

                nowchoose_affair_building=build_tname[choosebuildid];

                status = 1;
                secondStatus = 3;
                initautoaffairs();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==7){//自动研究
                byte auto_tech           = BaseIO.readByte(_ansSuc);// b
                byte auto_tech_lowest    = BaseIO.readByte(_ansSuc);// b
                byte auto_tech_high      = BaseIO.readByte(_ansSuc);// b
                byte auto_tech_usecoin   = BaseIO.readByte(_ansSuc);// b
                // Same layout as the building list: a local no-priority entry at 0, then the
                // server's ids and names, with the saved choice matched against the first byte.
                tech_size = (byte)(BaseIO.readByte(_ansSuc) + 1);
                choosetechid = 0;
                tech_tid = new int[tech_size];
                tech_tname = new String[tech_size];
                tech_tid[0] = -1;
                tech_tname[0] = SentenceExtraction.getSentenceByTitle(2573,"di_不需优先", null);

                for(int i = 1; i < tech_size; ++i) {
                    tech_tid[i]   = BaseIO.readInt(_ansSuc);// i
                    tech_tname[i] = BaseIO.readUTF(_ansSuc);// s
                    if(tech_tid[i] == auto_tech) choosetechid = (byte)i;
                }

                short t_index=includePos((short)7,ownVipItemId);

                vipSwitchOpen[t_index] = auto_tech_usecoin;
                VipModule.choose_low_tech   = auto_tech_lowest;
                VipModule.choose_Way_tech   = auto_tech_high;

                VipModule.nowchoose_autotech = tech_tname[choosetechid];

                status = 1;
                secondStatus = 4;
                initautotech();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==9){//自动援助
                byte auto_help_open      = BaseIO.readByte(_ansSuc);// b
                byte auto_help_usecoin   = BaseIO.readByte(_ansSuc);// b

                short t_index=includePos((short)9,ownVipItemId);

                vipSwitchOpen[t_index] = auto_help_open;
                VipModule.auto_help_use_coin = (auto_help_usecoin==0);

                status = 1;
                secondStatus = 6;
                initautohelparmy();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==8){//自动打流寇
                byte auto_hitbandit       = BaseIO.readByte(_ansSuc);// b
                process                   = BaseIO.readInt(_ansSuc);// i
                totalProcess              = BaseIO.readInt(_ansSuc);// i
                fiefID                    = BaseIO.readLong(_ansSuc);//l
                huangLvl                  = BaseIO.readByte(_ansSuc);//b
                byte roleCount            = BaseIO.readByte(_ansSuc);//b

                short t_index=includePos((short)8,ownVipItemId);

                vipSwitchOpen[t_index] = auto_hitbandit;

                // When the reply carries no roles the previous role arrays are kept.
                if(roleCount>0)
                {
                    vipRoleId = new long[roleCount];
                    soldierTypeID = new short[roleCount];
                    soldierAmt = new short[roleCount];
                    for(int i=0;i<roleCount;i++)
                    {
                        vipRoleId[i]        = BaseIO.readLong(_ansSuc);
                        soldierTypeID[i]    = BaseIO.readShort(_ansSuc);
                        soldierAmt[i]       = BaseIO.readShort(_ansSuc);
                    }
                }
                initautohitbandit();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==10){//自动关卡讨伐
                byte auto_pass=BaseIO.readByte(_ansSuc);// b
                process = BaseIO.readInt(_ansSuc);// i
                totalProcess = BaseIO.readInt(_ansSuc);// i
                fiefID = BaseIO.readLong(_ansSuc);//l
                huangLvl = BaseIO.readByte(_ansSuc);//b
                byte roleCount = BaseIO.readByte(_ansSuc);//b

                short t_index=includePos((short)10,ownVipItemId);

                vipSwitchOpen[t_index] = auto_pass;
                if(roleCount>0)
                {
                    vipRoleId = new long[roleCount];
                    soldierTypeID = new short[roleCount];
                    soldierAmt = new short[roleCount];
                    for(int i=0;i<roleCount;i++)
                    {
                        vipRoleId[i]        = BaseIO.readLong(_ansSuc);
                        soldierTypeID[i]    = BaseIO.readShort(_ansSuc);
                        soldierAmt[i]       = BaseIO.readShort(_ansSuc);
                    }
                }

                // Item 10's body ends with one more byte after the role list.
                grardMaxLvl = BaseIO.readByte(_ansSuc);
                initautopass();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==13){//玉玺自动投降
                byte auto_capitulate=BaseIO.readByte(_ansSuc);// b
                autocap_grow_limit = (int)BaseIO.readShort(_ansSuc);// s
                byte useCoin = BaseIO.readByte(_ansSuc);//b
                short t_index=includePos((short)13,ownVipItemId);

                vipSwitchOpen[t_index] = auto_capitulate;

                autocap_use_coin = (useCoin==0)?true:false;

                status = 1;
                secondStatus = 9;
                initautocapitulate();
                valneRen.game.UtilAPI.setIsTip(false);

            }
            else if(_id==14){//自动储粮
                byte auto_save= BaseIO.readByte(_ansSuc);// b
                byte useCoin= BaseIO.readByte(_ansSuc);// b
                short t_index=includePos((short)14,ownVipItemId);

                vipSwitchOpen[t_index] = auto_save;
                autosava_use_coin = (useCoin==0)?true:false;
                status = 1;
                secondStatus = 10;
                initautosave();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==18){//自动捐赠
                byte auto_donate=BaseIO.readByte(_ansSuc);// b

                short t_index=includePos((short)18,ownVipItemId);

                vipSwitchOpen[t_index] = auto_donate;
                status = 1;
                secondStatus = 11;

                valneRen.game.UtilAPI.setIsTip(false);
                // Item 18's settings are only the switch byte.
                initAutoDonate();
            }
        }
    }

    //发送VIP相关的设置命令
    public static void reqVIPItemSwitch(short VIPtype,int vipSwitchStatus) {
        // Sends request 25122: the item id, that item's current settings from the static fields,
        // and the requested switch state. Items 8 and 10 let Expedition write the body, and item 1
        // or an unlisted id sends only the id. The request time is stamped and the reply time
        // zeroed so waiting code can tell when reqVIPItemSwitchResult has run.
        VIP_REQSWITCH_STATUS = VIPtype;
        reqVIPItemSwitchTime = BaseUtil.getCurTime();
        respVIPItemSwitchTime = 0;
        String vName="vipitemIdSwitch"+VIPtype;
        BaseIO.openDos(vName);
        BaseIO.writeShort(vName, VIPtype);
        if(VIPtype==1){
            // 一键升荣无附加数据
        }else if(VIPtype==12){//自动设置荣誉
            BaseIO.writeByte(vName, (byte)(auto_addhonest_use_coin?0:1));// b
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// auto_addhonest
        }else if(VIPtype==5){//自动设置粮草
            // The limit goes out as an int; the item-5 reply carries it as a short.
            BaseIO.writeInt(vName, autoadd_power_limit);// limitPower
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// auto_addpower
        }else if(VIPtype==6){//自动设置个人建造
            // Sends the chosen building's id, or -1 for the no-priority entry.
            BaseIO.writeInt(vName, build_tid[choosebuildid]);// i
            BaseIO.writeByte(vName, choose_low_build);// auto_affairs_lowest
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// auto_affairs
        }else if(VIPtype==7){//自动科研
            BaseIO.writeInt(vName, tech_tid[choosetechid]);// i
            BaseIO.writeByte(vName, choose_low_tech);// b
            BaseIO.writeByte(vName, choose_Way_tech);// b
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// b
        }else if(VIPtype==9){//自动援助
            BaseIO.writeByte(vName, (byte)(auto_help_use_coin?0:1));// 0: 使用金币
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }else if(VIPtype==8){//自动讨伐流寇
            Expedition.wrietSaoHuangCG(vName, (byte)vipSwitchStatus);
        }else if(VIPtype==10){//关卡讨伐
            Expedition.wrietSaoHuangCG(vName, (byte)vipSwitchStatus);
        }else if(VIPtype==13){//玉玺自动降服
            BaseIO.writeInt(vName, autocap_grow_limit);// i
            BaseIO.writeByte(vName, (byte)(autocap_use_coin?0:1));// 0: 使用金币
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }
        else if(VIPtype==4){//显示/隐藏VIP
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }else if(VIPtype==14){//自动储粮
            if(autosava_use_coin)
                BaseIO.writeByte(vName, (byte)0);
            else
                BaseIO.writeByte(vName, (byte)1);// 0: 使用金币
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }else if(VIPtype==18){    //自动捐赠
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }
        byte[] data = BaseIO.dos2DataArray(vName);
        BaseIO.closeDos(vName);
        PacketBuffer.addSendPacket((short)25122, data);
    }

    //获得VIP相关的设置返回
    public static void reqVIPItemSwitchResult(String _ansSuc) {
        // Reads the item id, result byte and message, and shows the message, or "result=" with the
        // byte when it is empty. A result of 0 turns the flag off, 1 or more on, and a negative
        // result leaves it.
        respVIPItemSwitchTime = BaseUtil.getCurTime();
        short VIPtype   = BaseIO.readShort(_ansSuc);// VIPtype
        byte  Result    = BaseIO.readByte(_ansSuc);// result
        String errMsg  = BaseIO.readUTF(_ansSuc);// msg
        String showMsg = "";
        if(errMsg.equals("")) {
            showMsg="result=" + Result;
        }else{
            showMsg = errMsg;
        }
        valneRen.game.UtilAPI.initColorArrayFontTip(showMsg, 1);
        short t_index=includePos(VIPtype,ownVipItemId);
        if(Result==0)
            vipSwitchOpen[t_index] = 0;
        else if(Result>=1)
            vipSwitchOpen[t_index] = 1;

        // After a request for item 4 the label at index t_index is refreshed to match the new
        // switch value.
        if(VIP_REQSWITCH_STATUS==4)
        {
            switch (vipSwitchOpen[t_index]) {
                case 0:
                    VIPKINDMENT_NAME[t_index] = SentenceExtraction.getSentenceByTitle(2550, "di_显示VIP", null);
                    break;
                case 1:
                    VIPKINDMENT_NAME[t_index] = SentenceExtraction.getSentenceByTitle(2551, "di_隐藏VIP", null);
                    break;
            }
        }
    }

    //发送VIP其他玩家听到的消息
    public static void reqVIPRecord(short curpage) {
        // Sends request 25123 with a short; callers pass the item id whose record they want. The
        // reply time is zeroed so runAutoDonate can wait for reqVIPRecordResult.
        reqVIPRecordTime = BaseUtil.getCurTime();
        respVIPRecordTime = 0;
        String vName="vipitemIdRecord"+curpage;
        BaseIO.openDos(vName);
        BaseIO.writeShort(vName, curpage);
        byte[] data = BaseIO.dos2DataArray(vName);
        BaseIO.closeDos(vName);
        PacketBuffer.addSendPacket((short)25123, data);
    }

    //获得VIP其他玩家听到的消息
    public static void reqVIPRecordResult(String _ansSuc) {
        // The reply time is stamped before the failure byte is read, so any reply ends
        // runAutoDonate's wait. On success it stores the lines, sets TStatus 2 so the open panel
        // shows its record, and builds the record panel.
        respVIPRecordTime = BaseUtil.getCurTime();
        if(BaseIO.readByte(_ansSuc)==(byte)-1){
            return ;
        }
        int totalMSG = BaseIO.readInt(_ansSuc);
        recordmsg = new String[totalMSG];
        for (int i = 0; i < totalMSG; i++) {
            recordmsg[i] = BaseIO.readUTF(_ansSuc);
        }
        valneRen.game.UtilAPI.setIsTip(false);
        TStatus = 2;
        initrecord();
    }

    //解析VIP主面板信息
    public static void respVipMainInfo(String _ansSuc) {
        // Parses the main-info reply in fixed order: trial level and time, current level and
        // recharge, next level and target, then owned items (id, level, switch), locked items (id,
        // level), and the current and next level texts, each list preceded by its count.
        vipResult = BaseIO.readByte(_ansSuc);//占位符 -1显示异常
        if(vipResult == - 1){
            valneRen.game.UtilAPI.initComBigTip(BaseIO.readUTF(_ansSuc), 1);
            return ;
        }
        else{
            tempVip = BaseIO.readByte(_ansSuc);
            experienceTime = BaseIO.readLong(_ansSuc);
            curLevel = BaseIO.readByte(_ansSuc);
            curChargeGold = BaseIO.readLong(_ansSuc);
            // A negative recharge amount is shown as 0.
            if(curChargeGold<0) curChargeGold=0;
            nextLevel = BaseIO.readByte(_ansSuc);
            nextChargeGold    = BaseIO.readLong(_ansSuc);

            //VIP开关项
            short vipSwitchCount = BaseIO.readShort(_ansSuc);// vipSwitchCount
            ownVipItemId = new short[vipSwitchCount];
            ownVipItemLevel = new short[vipSwitchCount];
            vipSwitchOpen = new byte[vipSwitchCount];
            for (int i = 0; i < vipSwitchCount; ++i)
            {
                ownVipItemId[i] = BaseIO.readShort(_ansSuc);// vipSwitchId[i]
                ownVipItemLevel[i] = BaseIO.readShort(_ansSuc);// vipSwitchLevel[i]
                vipSwitchOpen[i] = BaseIO.readByte(_ansSuc);// vipSwitchOpen[i]
            }

            //没有VIP开关项
            short disvipSwitchCount = BaseIO.readShort(_ansSuc);// vipSwitchBindCount
            disVipItemId = new short[disvipSwitchCount];
            disVipItemLevel = new short[disvipSwitchCount];
            for (int i = 0; i < disvipSwitchCount; ++i)
            {
                disVipItemId[i] = BaseIO.readShort(_ansSuc);// vipSwitchBindId[i]
                disVipItemLevel[i] = BaseIO.readShort(_ansSuc);// vipSwitchBindLevel[i]
            }

            //当前特权
            short curVipDes = BaseIO.readShort(_ansSuc);// curLevelDesLen
            curLevelDes = new String[curVipDes];
            curItemDec = new String[curVipDes];
            for(int i = 0; i < curVipDes; ++i)
            {
                curItemDec[i] = BaseIO.readUTF(_ansSuc);// curLevelDes[i]
                curLevelDes[i] = curItemDec[i];
            }

            //下一级特权
            short nextVipDes = BaseIO.readShort(_ansSuc);// nextLevelDesLen
            nextLevelDes = new String[nextVipDes];
            nextItemDec = new String[nextVipDes];
            for(int i = 0; i < nextVipDes; ++i)
            {
                nextItemDec[i] = BaseIO.readUTF(_ansSuc);// nextLevelDes[i]
                nextLevelDes[i] = nextItemDec[i];
            }

            // vipReaditemId lists owned items first and locked ones after, which is the tile
            // order.
            initCommanNum = vipSwitchCount + disvipSwitchCount;
            vipReaditemId = new short[initCommanNum];
            for(int i = 0; i < vipSwitchCount; ++i)
            {
                vipReaditemId[i] = ownVipItemId[i];
            }

            for(int i = 0; i < disvipSwitchCount; ++i)
            {
                vipReaditemId[vipSwitchCount+i] = disVipItemId[i];
            }

            sMemberL = "VIP"+curLevel;
            vip_curlevel = curLevel;
            // The hint fills the recharge template with the shortfall and level: next 1000 and
            // current 300 give 700.
            if(nextLevel<=0)
                sNextMember = "";
            else
                sNextMember=SentenceExtraction.getSentenceByTitle(2624,"re_再充值升级VIP", new String[][]{{"黄金",""+ (nextChargeGold - curChargeGold)},{"等级",""+ nextLevel}});

            // Unless the caller code is 2, the page showing now is saved as the temp status before
            // switching to the VIP module.
            if (vipLoginFrom!=2) {
                PageMain.setTempStatus(PageMain.getStatus());
            }
            PageMain.setStatus(PageMain.STATUS_VIPMODULE);
            status = 0;
            TStatus = 0;
            initMainMenu();
            valneRen.game.UtilAPI.setIsTip(false);
        }
    }

    public static void respVipMainInfo(short _id, String _ansFail) {
        // Builds an empty body under the given stream name and queues it with the given request
        // id; init and drawUpPanel use it for request 25120.
        BaseIO.openDos(_ansFail);
        byte[] data = BaseIO.dos2DataArray(_ansFail);
        BaseIO.closeDos(_ansFail);
        PacketBuffer.addSendPacket(_id, data);
    }

    //VIP系统
    public static int run() {
        // Handles one frame of input and returns -1 to stay. A visible tip takes all input: when
        // it reports 0 on the item-1 page, where runOneAddHonest raised the gold prompt, Recharge
        // opens; otherwise the tip closes.
        if(valneRen.game.UtilAPI.isTip())
        {
            int ret = valneRen.game.UtilAPI.runComTip();
            if(ret==0){
                if(status == 1 && secondStatus == 0){//一键升荣
                    status = 2;
                    Recharge.init();
                    BaseInput.clearState();
                }else if(status == 1 && secondStatus == 2){
                    valneRen.game.UtilAPI.setIsTip(false);
                }else {
                    valneRen.game.UtilAPI.setIsTip(false);
                }
            }else if(ret==1){
                valneRen.game.UtilAPI.setIsTip(false);
            }
            return -1;
        }

        if(status == 0)//主面板
        {
            // run returns 0 when the close button reports 0 and passes on runMainMenu's 0 when the
            // header return button is used.
            if(UtilAPI.runCloseButton() != 0)
                return runMainMenu();
            return 0;
        }else if(status == 2){
            // When Recharge reports 0 the main menu is shown again.
            if(Recharge.run() == 0){
                status = 0;
            }
        }else if(status == 1)//二级界面
        {
            // The shared return control steps back from a picker or record view to the panel
            // first, and only from the panel to the main menu.
            if(UIHandler.runNewSUIReturn() == 0)
            {
                if(TStatus != 0)
                {
                    TStatus = 0;
                    BaseInput.clearState();
                }
                else{
                    BaseInput.clearState();
                    status = 0;
                }
                return -1;
            }

            if(secondStatus == 0)//一键升荣
            {
                if(runOneAddHonest() == 0)
                {
                    status = 0;
                }
            }
            else if(secondStatus == 1)//一键征收
            {
                if(runOneAddCollect() == 0)
                {
                    status = 0;
                }
            }
            else if(secondStatus == 2)//自动粮草
            {
                if(TStatus == 2)
                {
                    if(runrecord() == 0)
                        TStatus = 0;
                }
                else{
                    if(runautoaddpower() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 3)//自动个人建造
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else if(TStatus ==3){
                    // runChooseBuild returns 0 for its return button and a 1-based entry for a
                    // pick; ret-1 turns it back into an index into build_tid.
                    int ret = runChooseBuild();
                    if(0 == ret)
                    {
                        drawMainMenu();
                        drawautoaffairs();
                        TStatus = 0;
                    }
                    else if(ret > 0)
                    {
                        ret--;
                        choosebuildid = (byte)ret;
                        drawMainMenu();
                        drawautoaffairs();
                        nowchoose_affair_building=build_tname[choosebuildid];
                        TStatus = 0;
                    }
                } else{
                    if(runautoaffairs() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 4)//自动科技
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else if(TStatus == 4){
                    int ret = runchoosetech();
                    if(0 == ret)
                    {
                        TStatus = 0;
                    }
                    else if(ret > 0)
                    {
                        TStatus = 0;
                        // runchoosetech adds 1 to the index so that 0 stays free for its return
                        // button.
                        choosetechid = (byte)(ret-1);
                        nowchoose_autotech=tech_tname[choosetechid];
                    }
                }else{
                    if(runautotech() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 5)//自动流寇
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else {
                    if(runautohitbandit() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 6)//自动援助
            {

                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautohelparmy() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 7)//自动升荣
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautoaddhonest() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 8)//自动关卡讨伐
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautopass() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 9)//自动投降
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautocapitulate() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 10)//自动储粮
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else {
                    if(runautosave() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 11)//自动捐赠
            {
                if(runAutoDonate() == 0)
                {
                    TStatus = 0;
                    status = 0;
                }
            }
        }
        return -1;
    }
	
	/**
	 * Header input first; its 0 means return was pressed, and the lower area is not handled that
	 * frame.
	 */
	static int runMainMenu(){
		if(runUpPanel() == 0){
			return 0;
		}else{
			runDownPanel();
		}
		return -1;
	}
	
	static int runUpPanel(){
		// The code acts only when the returned string ends in 2, stripping that last character to
		// get the button name.
		String command_name=valneRen.game.comUI.CommandList.run(buyListCom ,3);
		if(command_name.endsWith("2")){
			String Name=command_name.substring(0,command_name.length()-1);
			if(Name.equals("vipbuy")){
				status=2;
				Recharge.init();
				BaseInput.clearState();
			}else if(Name.equals("vipreturn")){
				return 0;
			}
		}
			return -1;	
	}

	static int runDownPanel(){
		// When the tab changes, the new tab's layout is rebuilt and its input starts next frame.
		byte preMainTab = mainTabIdx;
		LablePanel.run("VIP_Lable_Menu", 3);
		mainTabIdx = (byte)LablePanel.getSelectIdx("VIP_Lable_Menu");
		if(preMainTab != mainTabIdx){
			if(mainTabIdx==0){
				initDownPanel_handyOperation();
			}else if(mainTabIdx==1){
				initDownPanel_levelDes();
			}
		}else{
			if(mainTabIdx==0){			
				runDownPanel_handyOperation();
            }else if(mainTabIdx==1){
				runDownPanel_levelDes();
            }
		}
        return -1;
    }
	  
	static int runDownPanel_handyOperation(){
		// Turns a tile tap into a data index by adding the page offset: slot 3 on page 2 at 8 per
		// page is 11. Locked items only show a tip. Most items ask the server for their settings
		// and show the connect tip, so their panel opens later in reqVIPItemResult; item 2 opens
		// locally and item 4 flips its switch at once.
		int command_index = CommandList.run(CM_PAINT_VIP_NAME);
		if(command_index >= 0){	
			command_index += (CurCallPage-1)*(RowLengh*ListLengh);
			if(includePos(vipReaditemId[command_index], disVipItemId)>=0){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2552, "di_提示VIP等级不足",null), 1);
				return -1;
			}else{
				if(vipReaditemId[command_index] == 1){
					reqVIPItem((short)1);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 2){
						status=1;
						secondStatus=1;
						initOneAddCollect();
				}else if(vipReaditemId[command_index] == 5){//自动加体
					reqVIPItem((short)5);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 6){
					reqVIPItem((short)6);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 7){
					reqVIPItem((short)7);					
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 8){
					reqVIPItem((short)8);					
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 9){
					reqVIPItem((short)9);					
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 12){//自动加忠
					// Item 12 lays out its panel before the request goes out; the reply lays it
					// out again.
					status=1;
					secondStatus=7;
					initautoaddhonest();
					reqVIPItem((short)12);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 10){
					reqVIPItem((short)10);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 13){
					reqVIPItem((short)13);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 14){
					reqVIPItem((short)14);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}else if(vipReaditemId[command_index] == 4){//开关项，直接切换
					int pos = includePos((short)4, ownVipItemId);
					if(vipSwitchOpen[pos] == 1){
						reqVIPItemSwitch((short)4, 0);
					}else if(vipSwitchOpen[pos] == 0){
						reqVIPItemSwitch((short)4, 1);
					}
				}else if(vipReaditemId[command_index]== 18){//自动捐赠
					reqVIPItem((short)18);
					valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				}
			}
		}
		// Page flips keep CurCallPage within 1..CallPageNum and rebuild the tile buttons for the
		// new page.
		if(initCommanNum > RowLengh*ListLengh){
			int command_id = CommandList.run( roleAchievePage );
	       	if( command_id == 0 ){//上一板
	       			CurCallPage--;
	    			if (CurCallPage >= 1) {					
	    				ChoosePage( CurCallPage , CM_PAINT_VIP_NAME );
	    			}else{
	    				CurCallPage = 1;
	    			}
	    			
	       	}else if( command_id == 2 ){//下一板
	        		CurCallPage++;	        		
					if(CurCallPage <= CallPageNum){						
						ChoosePage( CurCallPage ,CM_PAINT_VIP_NAME);
					}else{
						CurCallPage = CallPageNum;						
					}		
			}
		}
		
				
		return -1; 
     }
	
	static void runDownPanel_levelDes(){
		// Lets both panes scroll.
		InfoPanel.run("infoPanel_vip_curLevelDes");
		InfoPanel.run("infoPanel_vip_nextLevelDes");
		
	}
	
	static int runautoaffairs(){
		// Command 0 flips item 6 on the server and leaves the panel, 1 asks for the record, 2
		// opens the building picker and 3 leaves. While the feature runs the picker and the radio
		// rows refuse changes with a tip.
		int curCmd = CommandList.run("autoaffairs");
		// Recomputed each frame because the draw methods read tempopenid for this item's flag.
		tempopenid = includePos((short)6, ownVipItemId);
		if(curCmd == 0){
			if(vipSwitchOpen[tempopenid] == 1){
				reqVIPItemSwitch((short)6, 0);
			}else if(vipSwitchOpen[tempopenid] == 0){
				reqVIPItemSwitch((short)6, 1);
			}
			return 0;
		}else if(curCmd == 1){
			reqVIPRecord((short)6);
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
		}else if(curCmd == 2){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			TStatus=3;
			initChooseBuild();
		}else if(curCmd == 3){
			return 0;
		}
		// Radio hit boxes cover the rows at NewSUIMainBakPos[4]+40 plus 2 and plus 5 font heights,
		// the rows drawautoaffairs draws.
		int x = UIHandler.NewSUIMainBakPos[0]+30;
		int y = UIHandler.NewSUIMainBakPos[4]+40+BasePaint.getFontHeight()*2;
		int w = 4+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2542,"di_优先低等级建筑",null));
		int h=BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			choose_low_build=0;
		}
		
		x =  UIHandler.NewSUIMainBakPos[0]+30;
		y =  UIHandler.NewSUIMainBakPos[4]+40+BasePaint.getFontHeight()*5;
		w = 4+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2543,"di_优先高等级建筑",null));
		h =BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			choose_low_build=1;
		}
		return -1;
	}
	
	/**
	 * Command 0 toggles item 5 and leaves, 1 asks for the record, 2 leaves. Before switching on,
	 * platform 3 clamps the limit to 20..100, since there it is typed inline without checks.
	 */
	static int runautoaddpower(){
		int curCmd = CommandList.run("autoaddpower");
		tempopenid = includePos((short)5, ownVipItemId);
		if(curCmd == 0){
			if(vipSwitchOpen[tempopenid] == 1){
				reqVIPItemSwitch((short)5, 0);
			}else if(vipSwitchOpen[tempopenid] == 0){
				if(BaseExt.getCurPatForm() == 3){
					if(autoadd_power_limit < 20){
						autoadd_power_limit = 20;
					}else if(autoadd_power_limit > 100){
						autoadd_power_limit = 100;
					}
				}
				reqVIPItemSwitch((short)5, 1);
			}
			return 0;
		}else if(curCmd == 1){
			reqVIPRecord((short)5);
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
		}else if(curCmd == 2){
			return 0;
		}
		// On platform 3 the inline text is read and echoed back each frame while the feature is
		// off; elsewhere a dialog opens when the box is tapped.
		if(BaseExt.getCurPatForm() == 3){
			if(vipSwitchOpen[tempopenid] == 0){
				String temp=""+autoadd_power_limit;
				temp=BaseInput.getText("autoaddpower_inputtext", temp);
				autoadd_power_limit=BaseUtil.intValue(temp);
				BaseInput.showText(1, "autoaddpower_inputtext", "",
						""+autoadd_power_limit, 0, 0,3, 1, false);
			}
		}else{
			String inputText = BaseInput.getText("autoaddpower_inputtext");
			// A changed numeric dialog value is clamped to 20..100, so 150 becomes 100 and 5
			// becomes 20.
			if(!inputText.equals("") && BaseUtil.isDigital(inputText)){
				int value = BaseUtil.intValue(inputText);
				if(autoadd_power_limit != value){
					if(value < 20){
						autoadd_power_limit = 20;
					}else if(value > 100){
						autoadd_power_limit = 100;
					}else{
						autoadd_power_limit = value;
					}
					BaseInput.clearText("autoaddpower_inputtext");
					BaseInput.clearState();
					return -1;
				}
			}
		}
		int x =  autoadd_input_posinfo[0];
		int y =  autoadd_input_posinfo[1];
		int w =  autoadd_input_posinfo[2];
		int h =  autoadd_input_posinfo[3];
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			if(BaseExt.getCurPatForm() != 3){
				BaseInput.showText("autoaddpower_inputtext", SentenceExtraction.getSentenceByTitle(2524, "di_自动加体",null),
				""+autoadd_power_limit, 0, 1, 3, 1, false);
				BaseInput.clearState();
			}
		}
		return -1;
	}
	
	/**
	 * Returns the 1-based entry parsed from the digits after build_cmdNmname in the tapped
	 * button's name, 0 when the return button reports 0, and -1 otherwise.
	 */
	static int runChooseBuild(){
		String tempStr = valneRen.game.comUI.CommandList.run("build_cmdNm", 3);
		int name = 0;
		if(tempStr.endsWith("2")){
			tempStr = tempStr.substring(0, tempStr.length()-1);
			 String name1=tempStr.substring(("build_cmdNm"+"name").length(), tempStr.length());
			 name = BaseUtil.intValue(name1);
			return name;
		}
		if(CommandList.run("build_cmdNmreturn") != 0){
			return -1;
		}
		return name;
	}
	
	/**
	 * Confirm sends the city collection request and shows the connect tip; both buttons leave the
	 * panel.
	 */
	static int runOneAddCollect(){
		int curCmd = CommandList.run("oneaddcollect");
		if(curCmd == 0){
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
			CityManager.reqCityCollection(0L, "", (byte)1);
			return 0;
		}else if(curCmd == 1){
			return 0;
		}
		return -1;
	}
	
	/**
	 * Coin: with at least needCoin the loyalty request goes out with payment flag 0, otherwise a
	 * shortfall tip shows; the panel closes either way. Gold: with enough gold the request goes
	 * out with flag 1 and the panel closes; without, a big tip is raised that run turns into the
	 * recharge page, and the panel stays.
	 */
	static int runOneAddHonest(){
		int curCmd = CommandList.run("oneaddhonest");
		if(curCmd == 0){
			//使用铜钱加忠
			if(Role.getCoin() >= needCoin){
				GeneralManage.generalIncreaseFealty(0L, 2, 0, 0);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1200, "di_联网增加忠诚",null));
			}else{
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足",null), 1);
			}
			return 0;
		}else if(curCmd == 1){
			//使用黄金加忠
			if(Player.getGold() >= needGoid){
				GeneralManage.generalIncreaseFealty(0L, 2, 0, 1);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1200, "di_联网增加忠诚",null));
				return 0;
			}else{
				valneRen.game.UtilAPI.setIsTip(true);
				valneRen.game.UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2557, "di_黄金不足前往充值",null), 0);
				return -1;
			}
		}else if(curCmd == 2){
			return 0;
		}
		return -1;
	}
	
	/**
	 * Same command layout as the other switch panels; the radio rows at NewSUIMainBakPos[4]+50
	 * plus one and four font heights choose coin or gold and are locked while the feature runs.
	 */
	static int runautoaddhonest(){
		int curCmd = CommandList.run("autoaddhonest");
		tempopenid = includePos((short)12, ownVipItemId);
		if(curCmd == 0){
			if(vipSwitchOpen[tempopenid] == 1){
				reqVIPItemSwitch((short)12, 0);
			}else if(vipSwitchOpen[tempopenid] == 0){
				reqVIPItemSwitch((short)12, 1);
			}
			return 0;
		}else if(curCmd == 1){
			reqVIPRecord((short)12);
			valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
		}else if(curCmd == 2){
			return 0;
		}
		
		StringBuffer temp=new StringBuffer();
		int x = UIHandler.NewSUIMainBakPos[0]+30;
		int y = UIHandler.NewSUIMainBakPos[4]+50+BasePaint.getFontHeight();
		temp.append("使用铜钱");
		int w = 2+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(temp.toString());
		int h = BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			
			auto_addhonest_use_coin=true;
		}
		
		x = UIHandler.NewSUIMainBakPos[0]+30;
		y = UIHandler.NewSUIMainBakPos[4]+50+BasePaint.getFontHeight()*4;
		temp=new StringBuffer();
		temp.append("使用黄金");
		w = 2+BaseRes.getResWidth(8551, 0)+BasePaint.getStringWidth(temp.toString());
		h = BaseRes.getResHeight(8551, 0);
		if(BaseInput.isPointAction(1, x, y, w, h)){
			if(vipSwitchOpen[tempopenid] == 1){
				valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549,"di_请先中止再修改",null), 1);
				return -1;
			}
			auto_addhonest_use_coin=false;
		}
		return -1;
	}

	/**
	 * From state 0, a toggle or record request shows the connect tip but lowers the global tip
	 * flag, so run and draw do not take over; this method polls the tip itself. State 1 ends when
	 * the tip finishes or reqVIPItemSwitchResult has stamped its time. State 2 builds the record
	 * panel once reqVIPRecordResult has stamped its time and moves to 3, whose return goes back to
	 * 0.
	 */
	private static int runAutoDonate() {
		if(autoDonate_status == 0){
			int curCmd = CommandList.run("autoDonate");
			int pos = includePos((short)18, ownVipItemId);
			if(curCmd == 0){
				if(vipSwitchOpen[pos] == 1){
					reqVIPItemSwitch((short)18, 0);
				}else if(vipSwitchOpen[pos] == 0){
					reqVIPItemSwitch((short)18, 1);
				}
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				valneRen.game.UtilAPI.setIsTip(false);
				valneRen.game.UtilAPI.setIsTimeoutRetip(false);
				autoDonate_status = 1;
			}else if(curCmd == 1){
				reqVIPRecord((short)18);
				valneRen.game.UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中",null));
				valneRen.game.UtilAPI.setIsTimeoutRetip(false);
				valneRen.game.UtilAPI.setIsTip(false);
				autoDonate_status = 2;
			}else if(curCmd == 2){
				BaseInput.clearState();
				return 0;
			}
		}else if(autoDonate_status == 1){
			// 正在请求联网数据  在进行关闭或者开启自动捐赠操作
			if(valneRen.game.UtilAPI.runComTip()>=0){
				autoDonate_status = 0;
			}else if(respVIPItemSwitchTime > 0){
				autoDonate_status = 0;
			}
		}else if(autoDonate_status == 2){
			// 正在请求联网数据  在进行查看记录操作
			if(valneRen.game.UtilAPI.runComTip()>=0){
				autoDonate_status = 0;
			}else if(respVIPRecordTime > 0){
				initrecord();
				autoDonate_status = 3;
			}
		}else if(autoDonate_status == 3){
			int res = runrecord();
			if(res == 0){
				autoDonate_status = 0;
			}
		}
		return -1;
	}
	
	//自动劝降参数
	final static short MAXLEVELUP=120;
	final static short MINLEVELUP=40;
	
	/**
	 * Command 0 toggles item 13 and leaves, 2 leaves, 1 requests the record; input and radio
	 * handling run on every frame without a leaving command. Dialog values are clamped, so 30
	 * becomes 40 and 200 becomes 120.
	 */
	static int runautocapitulate(){
		int ret=-1;
		int result = CommandList.run("autocap");
		
		tempopenid=includePos((short)13, ownVipItemId);
		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)13, 0);
			else if(vipSwitchOpen[tempopenid]==0){///VIP自动劝降-OPEN
				// On platform 3 the inline value is clamped only here, when switching on.
				if(BaseExt.getCurPatForm()==3)
					if(autocap_grow_limit<MINLEVELUP)
						autocap_grow_limit=MINLEVELUP;
					else if(autocap_grow_limit>MAXLEVELUP)
						autocap_grow_limit=MAXLEVELUP;
				reqVIPItemSwitch((short)13,1);
			}
				
			ret=0;
		}else if(result==2){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)13);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}
			
			if(BaseExt.getCurPatForm()==3){
				if(vipSwitchOpen[tempopenid]==0){//未开启时可修改上限
					String userinputtext=BaseInput.getText("autocap_inputtext",autocap_grow_limit+"");
					autocap_grow_limit=BaseUtil.intValue(userinputtext);
					BaseInput.showText(
							1,
							"autocap_inputtext",
							"",
							autocap_grow_limit+"",
							0,0,3,1,
							false);
				}
			}
			else{
				//读取屏幕输入的数据
				String tmp=BaseInput.getText("autocap_inputtext");
				if(!tmp.equals("") && BaseUtil.isDigital(tmp)){
					int num = BaseUtil.intValue(tmp);
					if(autocap_grow_limit!=num){
						if(num<MINLEVELUP)
							autocap_grow_limit=MINLEVELUP;
						else if(num>MAXLEVELUP)
							autocap_grow_limit=MAXLEVELUP;
						else
							autocap_grow_limit = num;
						BaseInput.clearText("autocap_inputtext");
						BaseInput.clearState();
						return -1;
					}
				}
			}
			
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+60+BasePaint.getFontHeight(),
					2+BasePaint.getStringWidth("使用铜钱")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autocap_use_coin=true;
			}
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+60
					+BasePaint.getFontHeight()*4,
					2+BasePaint.getStringWidth("使用黄金")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autocap_use_coin=false;
			}
			if(BaseInput.isPointAction(1,
					autocap_input_posinfo[0],
					autocap_input_posinfo[1],
					autocap_input_posinfo[2],
					autocap_input_posinfo[3])){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				if(BaseExt.getCurPatForm()!=3){
					String tipid = SentenceExtraction.getSentenceByTitle(2531, "di_自动劝降", null);
					BaseInput.showText("autocap_inputtext",tipid,autocap_grow_limit+"",0,1,3,1,false);
					BaseInput.clearState();
				}
			}
		}
		return ret;
	}
	
	/**
	 * Command 0 toggles item 9 and leaves, 2 leaves, 1 requests the record; the coin and gold rows
	 * at NewSUIMainBakPos[4]+40 plus one and four font heights are locked while the feature runs.
	 */
	static int runautohelparmy(){
		int ret=-1;
		int result = CommandList.run("autohelparmy");
		tempopenid=includePos((short)9, ownVipItemId);
		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)9, 0);
			else if(vipSwitchOpen[tempopenid]==0){///VIP自动援助-OPEN
				reqVIPItemSwitch((short)9,1);
			}
			ret=0;
		}else if(result==2){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)9);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}
			
			//选择使用铜钱或黄金
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+40
					+BasePaint.getFontHeight(),
					4+BasePaint.getStringWidth("使用铜钱")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				auto_help_use_coin=true;
			}
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+40
					+BasePaint.getFontHeight()*4,
					4+BasePaint.getStringWidth("使用黄金")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				auto_help_use_coin=false;
			}
	
		}
		return ret;
	}
	
	/**
	 * Keeps tempopenid on item 8 and hands input to Expedition, whose result run uses to leave the
	 * panel on 0.
	 */
	static int runautohitbandit(){
		tempopenid=includePos((short)8, ownVipItemId);
		return Expedition.runExped();
	}
	
	/**
	 * Keeps tempopenid on item 10 and hands input to Expedition.
	 */
	static int runautopass(){
		tempopenid=includePos((short)10, ownVipItemId);
		return Expedition.runExped();
	}
	
	/**
	 * Command 0 toggles item 14 and leaves, 2 leaves, 1 requests the record; the coin and gold
	 * rows at NewSUIMainBakPos[4]+30 plus one and four font heights are locked while the feature
	 * runs.
	 */
	static int runautosave(){
		int ret=-1;
		int result = CommandList.run("autosave");
		tempopenid=includePos((short)14, ownVipItemId);
		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)14, 0);
			else if(vipSwitchOpen[tempopenid]==0){
				reqVIPItemSwitch((short)14,1);
			}
			ret=0;
		}else if(result==2){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)14);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}
			
			//选择使用铜钱或黄金
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+30
					+BasePaint.getFontHeight(),
					2+BasePaint.getStringWidth("使用铜钱")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autosava_use_coin=true;
			}
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,
					UIHandler.NewSUIMainBakPos[4]+30
					+BasePaint.getFontHeight()*4,
					2+BasePaint.getStringWidth("使用黄金")
					+BaseRes.getResWidth(8551,0),
					BaseRes.getResHeight(8551,0))){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				autosava_use_coin=false;
			}
		}
		return ret;
	}

	/**
	 * Row height is the larger of the font and radio image heights. Taps on rows 2 and 3 below
	 * NewSUIMainBakPos[4]+40 set the level preference, rows 7 and 8 the payment way, all refused
	 * while the feature runs. Command 2 opens the picker, 3 leaves.
	 */
	static int runautotech(){
		int ret=-1;
		int result = CommandList.run("autotech");
		tempopenid=includePos((short)7, ownVipItemId);
		
		int drawY, height = 0;
		if (BasePaint.getFontHeight() > BaseRes.getResHeight(
				8551, 0)) {
			height = BasePaint.getFontHeight();
		} else {
			height = BaseRes.getResHeight(8551, 0);
		}

		if(result==0){
			if(vipSwitchOpen[tempopenid]==1)
				reqVIPItemSwitch((short)7, 0);
			else if(vipSwitchOpen[tempopenid]==0){
				reqVIPItemSwitch((short)7,1);
			}
			ret=0;
		}else if(result==3){
			ret=0;
		}else{
			if(result==1){
				reqVIPRecord((short)7);
				
				String tipid=SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null);
				valneRen.game.UtilAPI.initComConnectTip(tipid);
			}else if(result==2){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				TStatus=4;
				initchoosetech();
			}
			
			///科技方向降低等级
			drawY =UIHandler.NewSUIMainBakPos[4]+40+2*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2545, "di_优先低等级科技", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				choose_low_tech=0;
			}
			
			///科技方向提高等级
			drawY =UIHandler.NewSUIMainBakPos[4]+40+3*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2546, "di_优先高等级科技", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				
				choose_low_tech=1;
			}

			///采用铜钱或白银方式科技
			drawY =UIHandler.NewSUIMainBakPos[4]+40+7*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2548, "di_使用铜钱或白银", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				choose_Way_tech=0;
			}
			///采用黄金方式科技
			drawY =UIHandler.NewSUIMainBakPos[4]+40+8*height;
			if(BaseInput.isPointAction(1, 
					UIHandler.NewSUIMainBakPos[0]+30,drawY, 
					4+BaseRes.getResWidth(8551,0)
					+BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2537, "di_使用黄金", null)),
					height)){
				if(vipSwitchOpen[tempopenid]==1){
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2549, "di_请先中止再修改", null),1);
					return -1;
				}
				choose_Way_tech=1;
			}
		}
		return ret;
	}
	
	/**
	 * Return yields 0; a cell tap yields page offset plus slot plus 1, so slot 0 on page 2 gives
	 * 13, which run turns into index 12. Page arrows respond only with at least 12 entries; a flip
	 * sets the new page's entry count, the last page taking tech_finalpagenum, and rebuilds the
	 * buttons.
	 */
	static int runchoosetech(){
	
		if(CommandList.run("choosetechcmdreturn")==0) return 0;
	
		int retuserinput;
		if((retuserinput = CommandList.run("choosetechcmd"))>=0){
			return (tech_curpage-1)*tech_row*tech_col+retuserinput+1;
		}

		if(tech_size>=tech_row*tech_col){
			if((retuserinput = CommandList.run("choose_tech_page"))==0){//前翻
				if(tech_curpage==1) return -1;
			
				tech_curpage--;
				tech_curpagenum=tech_row*tech_col;
				
				initgroup_choosetech();
			}else if(retuserinput==1){//中点,暂时没点击功能
			}else if(retuserinput==2){//后翻
				if(tech_curpage==tech_totalpagenum) return -1;
			
				tech_curpage++;
				
				if(tech_curpage==tech_totalpagenum)
					tech_curpagenum=tech_finalpagenum;
				else tech_curpagenum=tech_row*tech_col;
				
				initgroup_choosetech();
			}
		}
		
		return -1;
	}
	
	/**
	 * Scrolls the record panel and returns 0 when its return button is used.
	 */
	static int runrecord(){
		InfoPanel.run("autoaddpower_record");
		if(CommandList.run("autoaddpower_record")==0)
			return 0;
		else return -1;
	}
	
	/**
	 * Sets status directly for callers outside the module.
	 */
	public static void setMainState(int state){
		status=state;
	}

	/**
	 * Composes both title lines and sizes each pane's scroll range: one font height, the title,
	 * every text, and one more font height, the left pane adding 2 px per text. With a 20-px font,
	 * a one-line title and three one-line texts: 20 + 20 + 3*22 + 20 = 126. Both panes' scroll
	 * fields [5] and [6] are reset to 0.
	 */
	static void setTaskDetailHeight(){
		int strHeight=BasePaint.getFontHeight();
		
		if(curLevel<=0)
			scurLevel=SentenceExtraction.getSentenceByTitle(2553, "di_普通会员", null);
		else{
			scurLevel=SentenceExtraction.getSentenceByTitle(2554, "di_当前VIP等级", null)
					+curLevel+" "+SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		}
		
		strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(scurLevel,curLevelPos[2]-30);
		for(int vipdes_i=0;vipdes_i<curLevelDes.length;vipdes_i++)
			strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(curLevelDes[vipdes_i],curLevelPos[2]-30)+2;
			
		strHeight+=BasePaint.getFontHeight();
		
		InfoPanel.getPosInfo("infoPanel_vip_curLevelDes")[5]=0;
		InfoPanel.getPosInfo("infoPanel_vip_curLevelDes")[6]=0;
		InfoPanel.setSize("infoPanel_vip_curLevelDes",curLevelPos[2],strHeight);
			
		strHeight=BasePaint.getFontHeight();
		
		// nextLevel -1 marks the top level, which gets its own title sentence.
		if(nextLevel==-1)
			snextLevel=SentenceExtraction.getSentenceByTitle(2556, "di_VIP等级已满", null);
		else
			snextLevel=SentenceExtraction.getSentenceByTitle(2555, "di_下一VIP等级", null)
						+nextLevel+" "+SentenceExtraction.getSentenceByTitle(1586, "di_级", null);
		strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(snextLevel,curLevelPos[2]-30);
		for(int vipdes_i=0;vipdes_i<nextLevelDes.length;vipdes_i++)
			strHeight+=valneRen.game.UtilAPI.getStringInRectHeight(nextLevelDes[vipdes_i],nextLevelPos[2]-30);
		strHeight+=BasePaint.getFontHeight();
		
		InfoPanel.getPosInfo("infoPanel_vip_nextLevelDes")[5]=0;
		InfoPanel.getPosInfo("infoPanel_vip_nextLevelDes")[6]=0;
		InfoPanel.setSize("infoPanel_vip_nextLevelDes",nextLevelPos[2],strHeight);
	}

}
