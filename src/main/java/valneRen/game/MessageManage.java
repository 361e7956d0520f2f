package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import java.util.Calendar;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseExt;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.ArenaManage;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.Soldier;
import valneRen.game.channel.Share;
import scriptAPI.baseAPI.BaseRes;
import valneRen.game.comUI.RollField;
import valneRen.data.Role;
import valneRen.game.comUI.Command;
import scriptAPI.baseAPI.BaseMath;
import valneRen.PageMain;
import valneRen.data.Depot;

/**
 * 消息中心
 */
public class MessageManage {
	/** 战斗过程详情 */
	static String[] courseOfCombat;
	/** 总条数 */
	static int courseOfCombat_Length;
	/** 当前所在过程详情页 */
	static int courseOfCombat_curPage;
	/** 总页数 */
	static int courseOfCombat_pageMax;
	/** 每页行数 */
	static int courseOfCombat_perPage;

	/** 上次战斗过程的邮件id */
	static long courseOfCombat_MailId = -1; // 战斗过程邮件ID

	/**
	 * statusJump records this slot index together with MessgeLength. Each frame, draw() adds how
	 * much box 0 has grown since then, so choosedMesIdx keeps pointing at the same message even
	 * after newer ones are inserted at the front. Example: a message chosen at slot 4 while the
	 * box held 10 messages is at slot 6 once the box holds 12.
	 */
	static int messgeChooseIdx;

    /** 战斗过程焦点 */
    public static byte battlePro_mainidx;

	/**
	 * Pixel width shared by every row of the FAQ pop-up. initChooseFAQ sets it to the widest
	 * choice plus 10, but never below UtilAPI.getButtonWidth(6) plus 20. drawChooseFAQ uses it for
	 * the row boxes and the highlight frame.
	 */
	static int max_length;
	/**
	 * Chooses which request runBattleProcess sends when the player changes page. 0 calls this
	 * class's reqCheckCourseOfCombat and 1 calls BattleField.reqCheckCourseOfCombat. It is set
	 * from the argument of initBattleProcess, so one process screen can serve both sources.
	 */
	public static byte checkType;
	/**
	 * RespCSList branches on the raw type byte with literals: 0 rebuilds the whole ticket list, 1
	 * inserts one new ticket at the front, and 3 and 4 update the status of a ticket that is
	 * already cached.
	 */
	public static final byte RESP_TYPE_LIST = 0;
	public static final byte RESP_TYPE_SEND_NEW = 1;
	public static final byte RESP_TYPE_SEND = 2;
	public static final byte RESP_TYPE_SLOVE = 3;
	public static final byte RESP_TYPE_PRAISE = 4;
	public final static short F_TYPE_FIEF_ATT = 1; // 征战领地(攻击方)
	public final static short F_TYPE_FIEF_DEF = 2; // 征战领地(防守方）
	public final static short F_TYPE_CITY_ATT = 3;
	public final static short F_TYPE_CITY_DEF = 4;
	public final static short F_TYPE_RECOUSE_ATT = 5; // 打粮(攻)
	public final static short F_TYPE_RECOUSE_DEF = 6; // 打粮(防)
	public final static short F_TYPE_HUANG_ATT = 7; // 剿灭黄巾(攻)
	public final static short F_TYPE_ARMY_ATT = 8;
	public final static short F_TYPE_ARMY_DEF = 9;
	public final static short F_TYPE_HURDLE_GUARD = 10;
	public final static short F_TYPE_CITYRUN = 11;
	public final static short F_TYPE_CITYOWNER = 12;
	/**
	 * Height of the content area under the report tab strip. initBattleInfo sets it, and
	 * initBattleTabGeneral uses it as the height of the generals list, so it must be set before
	 * that tab is built.
	 */
	public static short battleInfo_boxh;
    /**
     * initBattleLoseTabSoldier rebuilds this as the union of dead and hurt soldier types, dead
     * types first. drawBattleLoseTabSoldier then draws one row per entry and looks up both counts
     * by type.
     */
    public static short[] loseSoldierType; //损失兵种列表

    // 战报SUI的页签索引
    /** 战报焦点 */
    public static byte battleinfo_mainidx;
	/**
	 * Values of statusBattle. drawBattle and runBattle branch on the same numbers written as
	 * literals: 0 is the report tabs, 1 the combat process pages, 2 the result text, 3 own losses
	 * and 4 enemy losses.
	 */
	static final byte STATUSBATTLE_DETAIL = 0;
	static final byte STATUSBATTLE_PROCESS = 1;
	static final byte STATUSBATTLE_RESULT = 2;
	static final byte STATUSBATTLE_LOSE = 3;
	static final byte STATUSBATTLE_ENEMYLOSE = 4;
	static byte statusBattle;

	/** 战报标签索引 */
	public static byte battleinfo_labelidx;
	/** 俘虏敌将焦点 */
	public static int battleEnemy_mainidx;
	/**
	 * Selected tab of the enemy-loss screen. initBattleEneLose and setBattleEneLoseLabel set it to
	 * -1, so the next runBattleEneLose sees a change against the panel's selection and initialises
	 * that tab before running it.
	 */
	public static int battleEnemy_labelidx;
    /** 损失界面焦点 */
    static byte battlelose_mainidx;
    /** 损失界面标签索引 */
    static byte battlelose_labelidx = 0;
	static final String LabelPanel_MainMenu = "menu";
	/**
	 * The name "battle" is reused as the InfoPanel of every scrolling text area in this class
	 * (results, combat pages, mail and notice content, loss lists). Each screen's init method
	 * therefore destroys it and creates it again with its own rectangle and size.
	 */
	static final String infopanel_Battle = "battle";

	//系统 四个按钮区域
	static short[] unreadSysBtn;

	/**
	 * Tab buttons of the system tab, each stored as {x, y, w, h} and laid out by initTabSys.
	 * drawTabSys draws them and runTabSys hit-tests them to set syslabel_idx from 0 to 3.
	 */
	static short eventSysBtn[];

	static short offSysBtn[];

	static short actSysBtn[];
	//文档 四个按钮区域
	static short[] unreadDocBtn;
	/** 生成 邮件 end */

	/** 生成 信件 start */
	static short[] docDocBtn;
	/**
	 * Document tab buttons as {x, y, w, h}, built by initTabDoc. runTabDoc maps unreadDocBtn,
	 * warnDocBtn, docDocBtn and elseDocBtn to doclabel_idx 0 to 3 in that order.
	 */
	static short[] warnDocBtn;
	static short[] elseDocBtn;
	/**
	 * Head resource ids of recent recipients. reqLastMailRolesResult fills them in step with
	 * lastMailRoleIds and mailer_names.
	 */
	static short[] lastMailRoleHeadResIds;
	/** 内容 */
	static String[][] contents;
    //消息内容
    static String[][] titles;
	/*************************************************************************/
	/** 记录 战斗+活动 信息 start */
	static byte[][] types;
	/**
	 * Per-box, per-slot message arrays (ids, types, titles and the others use the same layout).
	 * The first index is the box, 1 for sent mail and 0 for everything else; the second is one of
	 * 50 slots, and ids holds -1 in empty ones. A status of 0 means unread; loadMsgInfo and
	 * reqCtrlMsgResult set 1 once a message is read.
	 */
	static byte[][] status;
			//消息数据
			static long ids[][];
	/**
	 * Sub-screen shown while statusUI is STATUS_MAIL: 0 is the message detail, 1 the recipient
	 * picker and 2 another role's info page, matching the MAILSTATUS_ constants below.
	 */
	static byte mailStatus;
	static final byte MAILSTATUS_DETAIL = 0;
	static final byte MAILSTATUS_MAILERLIST = 1;
	static final byte MAILSTATUS_KING = 2;
	/** 记录上次邮件所投对象的 id */
	static long[] lastMailRoleIds;
	/*主标签页*/
	static byte syslabel_idx;
    //
    /** 当前主标签 */
    /** 邮件子标签索引 */
    /** 选择邮件类型 */
    // 消息界面
    static byte mainMenuIdx,//主界面分为两部分 消息列表和内容面板0,返回按钮1
            mainTabIdx,//上主tab页面的索引 综合消息tab0 文书tab1 邮件tab2 系统消息tab3 CS tab4
            Taball_MainIdx,//tab下主选项的索引 0列表1读取2删除
            doclabel_idx,//文书选项下主选项上tab选项的索引
            maillabel_idx,//邮件下主选项上tab选项的索引 0收件1发件2写邮件
    chooseMesType;//选中消息的类型
	/**
	 * Mail sub-tab to jump to later. setTabMailIdx stores it together with maillable_reset, and
	 * the next runTabMail copies it into maillabel_idx before it handles any input, so callers
	 * outside the tab can choose the write form.
	 */
	static byte maillabel_setIdx;
	static boolean maillable_reset;
	/**
	 * The document tab uses the same deferred switch: setTabDoc_doclabel_idx sets this pair, and
	 * runTabDoc applies the stored index at the start of its next call.
	 */
	private static boolean isResetTabDoc_doclabel_idx;
	private static int resetTabDoc_doclabel_idx;
	/**
	 * Set by initWarnDetail: 0 while the detail screen shows a warning, 1 for other documents.
	 * drawWarnDetail picks its frame title resource from it.
	 */
	static byte docType;
	/** 批量操作类型：0全部删除，1全部已读 */
	static byte OperType;
	/** 批量操作的邮箱 */
	static byte OperCont;

	// 信鸽的类型
	public final static byte TYPE_SYSTEM = 51; // 第三大类
	/**
	 * Type 51 is a group code rather than a stored type. getMsgs(51, s) accepts any stored t with
	 * 0 < 51 - t < 5, so it matches types 47 to 50; groups 34 and 19 work the same way.
	 */
	public final static byte TYPE_SYSTEM_PUBLIC = 48;
	public final static byte TYPE_SYSTEM_EVENT = 49;
	public final static byte TYPE_SYSTEM_ACTIVITY = 50;

	/**
	 * Group code for letters, matching types 30 to 33 in getMsgs. 32 is received mail and 33 sent
	 * mail; statusJump looks up type 33 in box 1.
	 */
	public final static byte TYPE_LETTER = 34; // 第二大类
	public final static byte TYPE_LETTER_RECIEVE = 32;
	public final static byte TYPE_LETTER_SEND = 33;

	/**
	 * Group code for documents, matching 15 to 18 in getMsgs: 16 battle reports, 17 warnings and
	 * 18 other documents, which statusJump sends to three different screens.
	 */
	public final static byte TYPE_DOC = 19; // 第一大类
	public final static byte TYPE_DOC_BATTLE_REPORT = 16;
	public final static byte TYPE_DOC_ALARM_REPORT = 17;
	public final static byte TYPE_DOC_OTHER = 18;

	/**
	 * Report types beyond the three groups. loadMsgInfo and statusJump treat 112 exactly like 16,
	 * parsing it as a full battle record and opening the report tabs.
	 */
	public final static byte TYPE_CLAN_BATTLE_REPORT = 64;
	public final static byte TYPE_BROTHER_BATTLE_REPORT = 80;
	public final static byte TYPE_HURDLE_BATTLE_REPORT = 96;
	public final static byte TYPE_VS_BATTLE_REPORT = 112;

	///////////////// 邮件写信/////////////////////////////////
	static byte mailToType;
	/**
	 * Draft of the write-mail form. runTabMailWrite copies input text into these, and
	 * choosedTabMail checks that none is empty before it sends. After sending, title and content
	 * are cleared but the receiver is kept.
	 */
	static String mailreceiver = "";
	static String mailtitle = "";
	static String mailcont = "";

	/** 是否正在请求最近收件人 */
	public static boolean isReqMailer;
	/** 查看邮件请求的类型：0常规，3系统邮件，其他为举报查看 */
	static int reqCheckMsgType;

	/*選擇收件人使用*/
	public static String[] mailer_names;
	/**
	 * Index-aligned with mailer_names, so row i of the recipient list shows name, sex, country and
	 * level from the same i. reqLastMailRolesResult fills them, or initMailerData hands them in
	 * from elsewhere.
	 */
	public static String[] mailer_Country;
	public static byte[] mailer_level;
	public static byte[] mailer_sex;
	/**
	 * FAQ categories from RespCSFAQList; faq_detail[i] holds the sub-questions of faq_title[i].
	 * The pop-ups add a back row at index 0, so a selection index k refers to element k-1. A
	 * selection equal to the array length picks the last element, which the form treats as a
	 * free-text choice.
	 */
	static String[] faq_title;
			/* 问题详细描述二维数组*/
			static String[][] faq_detail;
	/**
	 * Focus on the recipient picker: 0 is the list and 1 the command row with the return button.
	 */
	public static byte mailer_mainidx;
	/**
	 * Text of the combat page being shown. setBattleProcessPanel first sets it to the loading
	 * sentence and replaces it only when cached lines exist. A page that still starts with that
	 * sentence is therefore one runBattleProcess must still request.
	 */
	public static String CombatProcessCont; // 战斗过程
	static String BattleResult = "";
	static String BattleAward = ""; // 战利品
	static boolean isVSShare = false;
   /**
    * Descriptions for the generals tab, one string per row with lines separated by newlines.
    * initBattleTabDetail takes them from the arena data or from the report slot.
    */
   static String[] BattleGeneralInfo;

	/**
	 * Values of statusUI, which run() and draw() both use to choose the active screen.
	 * STATUS_ALLOPER waits on a bulk-operation confirmation, and STATUS_CHATFILTER hands control
	 * to ChatFilterPage.
	 */
	static int STATUS_MAINMENU = 0;
	static int STATUS_WARN = 1;
	static int STATUS_BATTLE = 2;// 战报
	static int STATUS_DOCELSE = 3;
	static int STATUS_MAIL = 4;
	static int STATUS_SYS = 5;
	static int STATUS_POP = 6;
	static int STATUS_ALLOPER = 7;
	static int STATUS_CHATFILTER = 8;
	/** 聊天过滤设置按钮位置，及其是否按下 */
	static short[] chatFilterPos;
	/**
	 * Set when the chat-filter button is hit. When the button selection finishes, runMainMenu
	 * clears it, resets ChatFilterPage and switches to STATUS_CHATFILTER.
	 */
	static boolean IsReqChatFilter;
	/** 账号注销申请：是否已勾选同意，是否正显示注销协议 */
	static boolean agreeChecked;
	/**
	 * agreeChecked gates sending an account-cancellation question in chooseCS. IsShowProtocol
	 * keeps the agreement dialog drawn by draw() and polled by run() until ProtocolDialog.pollMode
	 * returns 0 or 1.
	 */
	static boolean IsShowProtocol;
	/** 详情页选择索引 */
	static byte secondUIMainIdx;
	/**
	 * Screen size read once when the class loads. Layouts that use these constants do not follow
	 * later size changes, unlike code that calls BaseUtil.getScreenW() directly.
	 */
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	/** 字体高度 */
	//字体高度
	static final int FONT_H=BasePaint.getFontHeight();
	static final int BH = UtilAPI.getButtonHeight(8);
	/**
	 * GAP_Y starts at 0 and is overwritten by initTabMailWrite with the vertical gap of the write
	 * form. drawTabMailWrite uses it to place the background box below the contact buttons.
	 */
	static int GAP_X = SCREEN_W * 5 / 240, GAP_Y = 0;
	/** 信息框高度 */
	//tab界面的数据
	/** 信息框宽度 */
	static int BOX_W = 0, BOX1_H = 0;
	/** 分享按钮右侧留出的宽度 */
	// width of the battle detail check buttons
	static int BW = GAP_X * 2 + 40, BW2 = GAP_X * 2 + 60;

	// 主界面标签页
	static final short[][] mainTabs = { { 3449, 3450 }, { 2290, 2290 }, { 2205, 2204 }, { 2194, 2194 },
			{ 1081, 1082 } };
	/**
	 * Each pair holds the two resource ids that LablePanel.addTab receives for one tab, in the
	 * order the tabs are added.
	 */
	static final short[][] BattleInfoMainTabs = { { 2385, 2384 },
			{ 2389, 2388 }, { 2357, 2356 } };
	static final short[][] OwnEnemyLossTabs = { { 3090, 3089 }, { 3098, 3097 } };
	static final short[][] EnemyLossTabs = { { 3092, 3091 }, { 3104, 3103 } };

	//阅读、删除按钮区域
	static short[] readButtonPos;

    static short[] delButtonPos;

    static short[] returnButtonPos;//彻底退出按钮位置x y w
	//
	/** 记录 战表 end */
	/*************************************************************************/
	/** 生成 邮件 start */
	//邮件 三个按钮区域
	//最新联系人按钮范围
	//好友按钮范围
	//客服按钮范围
	//写邮件界面收件人
	//写邮件界面标题
	//写邮件界面内容
	//确定发送按钮
	static short[] mainTabPos, contentTabPos, boxBakPos, delBtn, returnBtn,
			nextBtn, eve_sure_pos, lastBtn, mailWriteBtn, mailFriendBtn,
			mailContBtn, mailTitleBtn, mailSendBtn, mailRecBtn, mailSerBtn,
			sureSendBtn, mailRecetnBtn, mailRecPeBtn;
    /*主菜单界面*/
    static short mainTabPanel;//单条面板的高度
	/**
	 * Names of the ItemLists of the four list tabs. MesId holds the ids of whichever list was
	 * built last, so row i of that list is MesId[i].
	 */
	static final String itemlist_mailtab = "mail";
	static final String itemlist_systab = "sys";
	static final String itemlist_doctab = "doc";
	static final String itemlist_alltab = "all";
	static int statusUI;
	/**
	 * Set through isUpdateMessage when loadMsg adds messages. runMainMenu consumes it through
	 * isNeedUpdate(), which clears it as it reads it, so the current tab is rebuilt once per
	 * update.
	 */
	static boolean isNeedUpdate;
	/** 是否请求竞技场战报 */
	public static boolean IsReqArenaMsg = false;
	/**
	 * Content rectangle {x, y, w, h} under the tab strip of the report and loss screens. Their
	 * init methods rebuild it, and the tab draw and init code of those screens reads it.
	 */
	public static short[] SecondContPos;
	/**
	 * 清空客服邮件缓存
	 */
	public static void DestroyKeFuMsgCache() {
		// Once msg_id is cleared, initCS_conns finds no cached tickets and requests the list again
		// the next time the ticket side opens; GetKefuNUM returns 0 meanwhile.
		msg_id = null;
		msg_title = null;
		msg_status = null;
		msg_isnew_status = null;
		msg_date = null;
	}

	/**
	 * Read by the report screens to choose between the fight_ fields of an arena record and the
	 * fightRecord_ slot of a normal report.
	 */
	public static boolean GetIsReqArenaMsg() {
		return IsReqArenaMsg;
	}

	// 已回复且未读的客服邮件数
	public static int GetKefuNUM() {
		// Counts tickets whose status is 2 or 4 and whose isnew flag is still 0, meaning the
		// player has not opened them since the change. Example: statuses {2, 4, 5} with flags {0,
		// 1, 0} give 1, because the second was opened and the third has another status.
		int Num = 0;
		if (msg_id != null && msg_id.length > 0) {
			for (int i = 0; i < msg_id.length; i++) {
				if ((msg_status[i] == 2 || msg_status[i] == 4)
						&& (msg_isnew_status[i] == 0)) {
					Num++;
				}
			}
		}
		return Num;
	}

	/**
	 * Eight values. [0..3] is the help-side tab button; [4..7] is a second button at the right end
	 * of the tab row, vertically centred, which runCS_conns maps to Main_Sel_idx 3 and
	 * drawCS_conns highlights with it.
	 */
	static short[] Service_Auto_Pos;
			/*自定义问题描述*/
			static String faqdetail_ownerauto;
	/**
	 * Selected row of the sub-question pop-up: -1 means none, 0 is the back row and k picks
	 * faq_detail[title-1][k-1]. The value equal to the row length picks the last entry, whose text
	 * comes from faqdetail_ownerauto instead.
	 */
	static int faqdetail_sel_idx;
	//---新问题表索引--------------------------
	static int faqtitle_sel_idx;
			//---公告列表索引
			static int notice_sel_idx;
			//---如何咨询客服问题展示
			static boolean shownotice_detail;
			//---主菜单项-----------------------------
			static int Main_Sel_idx;
			//--------标签页 0或1-------
			static int Lable_Sel_Idx;
	/**
	 * Index into every per-message array (msg_title, msg_status, msg_cd*, msgdetail_*); all of
	 * them must have an entry at this index.
	 */
	//---消息列表索引
	/** 选中邮件的索引 */
	static int msg_sel_idx;
	static byte connsj_status;
	static String user_phone_num;
	static int[] sendphonenum_posinfo;
	/**
	 * Pop-up rectangle {x, y, w, h}, centred on screen by initChooseFAQ and used by drawChooseFAQ
	 * for its frame and by the command placement.
	 */
	static int[] tips_pos;
	/**
	 * Rows of the pop-up: the back label at 0, then the choices in their original order.
	 */
	static String[] show_tipStrings;
	static short[] show_evaluate_bg_pos, eva_opinion_pos, eva_bad_pos,
			eva_normal_pos, eva_perfect_pos, eva_return_pos;
			/** 解决和评价确认中 */
			static boolean IsSignResolve;
	/**
	 * Set after the player asks to mark a ticket solved. run() then polls the confirmation tip: 0
	 * sends the resolve request, 1 cancels.
	 */
	static boolean IsShowEvaluate;		
	static boolean IsShowPop;
	/**
	 * Decides which field run() writes the pop-up result into: 0 for faqtitle_sel_idx, 1 for
	 * faqdetail_sel_idx.
	 */
	static byte showpoptype;
			//---评价类型
			static byte server_evaluate_type;
	static int[] sendmsg_posinfo;
	/*提问新建内容*/
	static String newfaqmsg_String;
	/**
	 * Thank-you text shown at the top of the evaluation dialog; initCS_conns_evaluate sets it and
	 * uses its wrapped height to place the rating row.
	 */
	static String eva_string;
			//----评价意见
			static String eva_opinion;
			/*需问问题描述*/
			static String faqask_detail;
	/** 邮件发送时间 */
	public static long[][] sendTimes;
	static long inputTimeCount;
	static short[] Service_Conn_Pos;
	static short[] AddNewFAQ_pos;
	static short[] NEWFAQ_addnew_pos;
	static short[] NEWFAQ_send_pos;
	static short[] NEWWFAQ_answered_pos;
	static short[] NewDetailMsg_pos;
	/**
	 * Set by setSelectServer. The next runTabMailWrite moves the form focus to index 4, the title
	 * field, and clears this flag.
	 */
	static boolean isToServer;
			//---当前客服界面状态--------
			static byte now_csconns_status;

	static long[][] acterIds;
	static String[][] acterNames;
	static String[] typeName;

	/**
	 * Seven values drawn after their labels in drawBattleTabDetail: time, aim, result, number of
	 * enemy generals captured, number of own generals captured, enemies killed and own losses.
	 */
	static String[] BattleDetailItemVa;
	static String fightRecord_result[];
	static String[] fightResults;

	/**
	 * Arena report data filled by loadArenaInfo. The fightRecord_ arrays below hold the same
	 * fields for each slot of box 0 and are filled by loadMsgInfo; the draw code picks one source
	 * through GetIsReqArenaMsg.
	 */
	static String fight_aim;
	static String fight_awards;
	static String[] fight_captiveinfos;
	static String[] fight_becaptiveinfos;
	static int fight_killsoldiernums;
	static int fight_deadsoldiernum;

	/*战斗记录*/
	//---战报信息
	static byte[] fightRecord_type;
	static int[] fightRecord_killSoldierNums;
	static int[] fightRecord_deadSoldierNums;

	static String[] fight_roleinfos;
	static String[] fightRecord_aim;
	static String[] fightRecord_awards;
	/**
	 * Soldier lists hold rows of {soldier type, count}. A slot stays null when the reply reported
	 * a zero total, and the draw code then shows a no-losses text.
	 */
	static short[][][] fightRecord_hurtSoldiers;
	static short[][][] fightRecord_deadSoldiers;
	static short[][][] fightRecord_killSoldiers;
	static short[][] fight_deadsoldiers;
	static short[][] fight_hurtsoldiers;
	static short[][] fight_killSoldiers;
	static String[][] fightRecord_roleInfos;
	static String[][] fightRecord_captiveInfos;
	static String[][] fightRecord_beCaptiveInfos;
	/*竞技场战报*/
	//battle
	static byte fight_type;

	/**
	 * Conversation of each ticket: for ticket i, msgdetail_*[i][j] is message j. RespCSMsgDetail
	 * fills one ticket at a time. A null row means nothing is loaded yet or the ticket has no
	 * messages.
	 */
	static byte[][] msgdetail_type;				
	static byte[][] msgdetail_status;
	static String[][] msgdetail_string;
	static long[][] msgdetail_date;
	static String[][] msgdetail_date_string;
	static String[][] msgdetail_sendername;
	/**
	 * Unread count of box 0 as of the last loadMsg. A higher count after a load marks the list for
	 * an update.
	 */
	static int MessageSize; // 总短信数目
	/**
	 * Length of box 0 when the message was opened, paired with messgeChooseIdx to re-derive the
	 * slot after insertions.
	 */
	static int MessgeLength;
	/**
	 * Kind of the report being shown. runBattleInfo answers the result button for kinds 5 and 11
	 * with a tip instead of the result screen, and initBattleTabDetail picks the share button for
	 * kinds 1 and 5.
	 */
	static short BattleRecordType;
			//---是否显示帮助
			static boolean IsShowMMHelp;
	/** 战斗过程显示在第几页 */
	static int BattleInfoPage = 0;

	static String fight_result;
	static final int MSG_MAX = 50;
	/**
	 * Parallel arrays: index i in each of them refers to the same message, so they must always be
	 * resized and shifted together.
	 */
	//---消息池索引
	/**
	 * 选择邮件的 id
	 */
	static long[] msg_id;						
	static String[] msg_title;
			//---消息池更新状态-------------
			static byte[] msg_status;
	/**
	 * 0 until the player opens the ticket. chooseCS sets it to 1 on opening, and
	 * RespLiveCsListStatus resets it to 0 when the status changes, which makes GetKefuNUM count
	 * the ticket again.
	 */
	static byte[] msg_isnew_status;				
	static String[] msg_date_String;			
	static long[] msg_date;
	/**
	 * Id of the message being opened. loadArenaInfo refuses data for any other id, and the delete
	 * and process requests send this id.
	 */
	static long chooseMesId;
    /** 记录选择战报索引 */
    // 战报
    /** 正在查看的邮件索引 */
    static int choosedMesIdx;
	static long BattleMesId;
    /**
     * Ids of the rows in the current list tab, in row order. In the all tab they follow slot
     * order; in the filtered tabs the row has to be mapped back to a slot with getIdx.
     */
    static long[] MesId;
	/**
	 * Cooldown of each ticket in milliseconds; 0 means none. The remaining time is msg_cdtime
	 * minus the time elapsed since msg_cdtimestart, and the code sets it back to 0 once it runs
	 * out.
	 */
	static long[] msg_cdtime;					
			// ---消息池计时器-----------
			static long[] msg_cdtimestart;
	static final short RESULT_SUCCESS = 0; // 成功
	static final short RESULT_FAIL = -1;
	static final short RESULT_NOT_FOUNT = -2;

	/**
	 * Status label indexed by msg_status value 0 to 5: 0 and 1 unreplied, 2 replied, 3 and 4
	 * unevaluated, 5 evaluated. drawCS_conns indexes it directly with each ticket's status.
	 */
	static final String[] MSG_STATUS_NAME = {
			SentenceExtraction.getSentenceByTitle(2581, "di_未回复",
					null),
			SentenceExtraction.getSentenceByTitle(2581, "di_未回复",
					null),
			SentenceExtraction.getSentenceByTitle(2580, "di_已回复",
					null),
			SentenceExtraction.getSentenceByTitle(2579, "di_未评价",
					null),
			SentenceExtraction.getSentenceByTitle(2579, "di_未评价",
					null),
			SentenceExtraction.getSentenceByTitle(2578, "di_已评价",
					null) };

	/**
	 * Parses the FAQ tables: a byte count of categories, then for each a title string, a byte
	 * count and that many sub-question strings. Both arrays are replaced whole, and the form reads
	 * them through 1-based selection indices.
	 */
	public static void RespCSFAQList(String streamName) {

		byte FaqNum = BaseIO.readByte(streamName);
		faq_title = new String[FaqNum];
		faq_detail = new String[FaqNum][];
		for (byte i = 0; i < FaqNum; i++) {
			faq_title[i] = BaseIO.readUTF(streamName);
			byte DetailSize = BaseIO.readByte(streamName);
			faq_detail[i] = new String[DetailSize];
			for (byte j = 0; j < DetailSize; j++) {
				faq_detail[i][j] = BaseIO.readUTF(streamName);
			}
		}
	}

	/**
	 * Queues an empty-bodied request under packet id 25141. Every request in this class follows
	 * the same three steps: open the named stream, convert it to bytes, close it.
	 */
	static void ReqCSFAQList() {
		BaseIO.openDos("CSFAQLIST");
		byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
		BaseIO.closeDos("CSFAQLIST");
		PacketBuffer.addSendPacket((short) 25141, data);
	}

	/**
	 * Requests the ticket list with an empty body. initCS_conns sends it only when no tickets are
	 * cached, and a type 0 reply to RespCSList rebuilds every ticket array.
	 */
	static void ReqCSList() {
		BaseIO.openDos("CSLIST");
		byte[] data = BaseIO.dos2DataArray("CSLIST");
		BaseIO.closeDos("CSLIST");
		PacketBuffer.addSendPacket((short) 25136, data);
	}

	/**
	 * 请求读取具体的Mail消息
	 */

	static void ReqCSMsgDetail(long MailId) {
		// Writes the ticket id and queues the request, then shows the connecting tip, which
		// RespCSMsgDetail dismisses as soon as it starts reading the reply.
		BaseIO.openDos("CSFAQLIST");
		BaseIO.writeLong("CSFAQLIST", MailId);
		byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
		BaseIO.closeDos("CSFAQLIST");
		PacketBuffer.addSendPacket((short) 25138, data);

		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
				"di_联网数据请求", null));
	}

	/**
	 * 发送新邮件到服务器
	 */
	static void ReqSendNewMail(byte type, long MailId, String ReceiverName,
			String Title, String Content, String PhoneNum) {
		// Fields go out in the order type, mail id, receiver, title, content, phone. chooseCS
		// sends type 0 with id 0 for a new question, and type 1 with the ticket id and only the
		// content for a follow-up.
		BaseIO.openDos("CSSendNewMail");
		BaseIO.writeByte("CSSendNewMail", type);
		BaseIO.writeLong("CSSendNewMail", MailId);
		BaseIO.writeUTF("CSSendNewMail", ReceiverName);
		BaseIO.writeUTF("CSSendNewMail", Title);
		BaseIO.writeUTF("CSSendNewMail", Content);
		BaseIO.writeUTF("CSSendNewMail", PhoneNum);
		byte[] data = BaseIO.dos2DataArray("CSSendNewMail");
		BaseIO.closeDos("CSSendNewMail");
		PacketBuffer.addSendPacket((short) 25140, data);

		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2492,
				"di_发送客服问题中", null));
	}

	/**
	 * 评价并解决Mail
	 */
	static void ReqSolveAndPraise(long MailId, byte type, short star,
			String opinion) {
		// After the resolve confirmation, run() sends type 0 with star 0 and an empty opinion. The
		// evaluation dialog sends type 1 with star 1 to 3 taken from server_evaluate_type and the
		// typed opinion.
		BaseIO.openDos("CSSOLVEANDPRAISE");
		BaseIO.writeLong("CSSOLVEANDPRAISE", MailId);
		BaseIO.writeByte("CSSOLVEANDPRAISE", type);
		BaseIO.writeShort("CSSOLVEANDPRAISE", star);
		BaseIO.writeUTF("CSSOLVEANDPRAISE", opinion);
		byte[] data = BaseIO.dos2DataArray("CSSOLVEANDPRAISE");
		BaseIO.closeDos("CSSOLVEANDPRAISE");
		PacketBuffer.addSendPacket((short) 25143, data);
	}
		
	
	public static void RespCSList(String str) {
		
		// The connecting tip is cleared first, so every outcome below ends it. Any non-empty
		// tip_str is shown once at the end of the method.
		UtilAPI.setIsTip(false);
		
		String tip_str = "";
		// The result is read first and the type byte follows whatever the result is. Failure codes
		// only choose a message; -1, -2, -3 and -1002 also send the screen back to the ticket list
		// by setting now_csconns_status to 0.
		short result = BaseIO.readShort(str);               
		byte type = BaseIO.readByte(str);
		
		
		if (result == -1) {			
			tip_str = SentenceExtraction
					.getSentenceByTitle(2481, "di_载入失败", null);
			
			now_csconns_status = 0;
		} else if (result == -2) {			
			tip_str = SentenceExtraction
					.getSentenceByTitle(2465, "di_问题数满无法新建", null);
			
			now_csconns_status = 0;
		} else if (result == -3) {			
			tip_str = SentenceExtraction
					.getSentenceByTitle(2482, "di_邮件已评价不可回复", null);
			
			now_csconns_status = 0;
		} else if (result == -1002) {		
			tip_str = SentenceExtraction.getSentenceByTitle(2483,
					"di_找不到对应邮件", null);
			
			now_csconns_status = 0;
		} else if (result == -1003) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2484, "di_标题类型为空", null);
		} else if (result == -1004) {		
			tip_str = SentenceExtraction.getSentenceByTitle(2485,
					"di_标题类型长度错误", null);
		} else if (result == -1005) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2486, "di_标题为空", null);
		} else if (result == -1006) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2487, "di_标题长度错误", null);
		} else if (result == -1007) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2488, "di_内容为空", null);
		} else if (result == -1008) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2489, "di_内容长度错误", null);
		} 
		else if (result == -1009) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2475, "di_输入手机号码错误", null);
		} else if (result == -1010) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2490, "di_玩家评价意见过长", null);
		}
		else if (result == -10) {           
			tip_str = SentenceExtraction.getSentenceByTitle(2478,
					"di_请等待时间冷却", null);
		}

		else if (result == 0) {             
			// On success the next byte is a ticket count. It is read for every type but only type
			// 0 uses it.
			byte len = BaseIO.readByte(str);
			// Type 0 replaces the whole cache. Every msg_ and msgdetail_ array is reallocated to
			// len, which keeps them index-aligned; detail rows start null until RespCSMsgDetail
			// fills them.
			if (type == 0) {
				// full list: rebuild every array
				msg_id = new long[len];
				msg_title = new String[len];
				msg_status = new byte[len];
				msg_isnew_status = new byte[len];
				msg_date = new long[len];
				msg_date_String = new String[len];
				msg_cdtime = new long[len];
				msg_cdtimestart = new long[len];

				msgdetail_type = new byte[len][];
				msgdetail_status = new byte[len][];
				msgdetail_sendername = new String[len][];
				msgdetail_string = new String[len][];
				msgdetail_date = new long[len][];
				msgdetail_date_string = new String[len][];
				for (byte i = 0; i < len; i++) {
					msg_id[i] = BaseIO.readLong(str);
					msg_title[i] = BaseIO.readUTF(str);
					msg_status[i] = BaseIO.readByte(str);
					msg_isnew_status[i] = BaseIO.readByte(str);
					msg_date[i] = BaseIO.readLong(str);
					
					// year_month_day hour:minute, minute padded to two digits
					msg_date_String[i] = BaseUtil.getField(msg_date[i],
							Calendar.YEAR)
							+ "_"
							+ BaseUtil.getField(msg_date[i],
									Calendar.MONTH)
							+ "_"
							+ BaseUtil.getField(msg_date[i],
									Calendar.DAY_OF_MONTH)
							+ " "
							+ BaseUtil.getField(msg_date[i],
									Calendar.HOUR_OF_DAY)
							+ ":"
							+ (BaseUtil.getField(msg_date[i],
									Calendar.MINUTE) > 9 ? "" + BaseUtil
									.getField(msg_date[i], Calendar.MINUTE)
									: "0"
											+ BaseUtil.getField(msg_date[i],
													Calendar.MINUTE));
					// No cooldown until a detail reply supplies one.
					msg_cdtime[i] = 0;
					msg_cdtimestart[i] = 0;
				}
				// Clears the selections so no row or button stays highlighted against the new
				// list, and hides the pop-up and the draft.
				Main_Sel_idx = -1;
				msg_sel_idx = -1;
				mainMenuIdx = 0;

				IsShowPop = false;
				now_csconns_status = 0;
				faqask_detail = "";
				tip_str = "";
			} else if (type == 1) {
				// Type 1 puts a new ticket first. With five or more cached, entries 0 to 3 move to
				// 1 to 4 and entry 4 is dropped, so the list stays the same size; with fewer,
				// every array grows by one.
				if (msg_id.length >= 5) {
					// list is full: drop the last entry and put the new one first
					for (int i = 4; i > 0; i--) {
						msg_id[i] = msg_id[i - 1];
						msg_title[i] = msg_title[i - 1];
						msg_status[i] = msg_status[i - 1];
						msg_isnew_status[i] = msg_isnew_status[i - 1];
						msg_date[i] = msg_date[i - 1];
						msg_date_String[i] = msg_date_String[i - 1];
						msg_cdtime[i] = msg_cdtime[i - 1];
						msg_cdtimestart[i] = msg_cdtimestart[i - 1];

						msgdetail_type[i] = msgdetail_type[i - 1];
						msgdetail_status[i] = msgdetail_status[i - 1];
						msgdetail_sendername[i] = msgdetail_sendername[i - 1];
						msgdetail_string[i] = msgdetail_string[i - 1];
						msgdetail_date[i] = msgdetail_date[i - 1];
						msgdetail_date_string[i] = msgdetail_date_string[i - 1];
					}
					// The new ticket's fields are read in the same order as a type 0 entry,
					// followed by the same date formatting.
					msg_id[0] = BaseIO.readLong(str);
					msg_title[0] = BaseIO.readUTF(str);
					msg_status[0] = BaseIO.readByte(str);
					msg_isnew_status[0] = BaseIO.readByte(str);
					msg_date[0] = BaseIO.readLong(str);
					
					
					msg_date_String[0] = BaseUtil.getField(msg_date[0],
							Calendar.YEAR)
							+ "_"
							+ BaseUtil.getField(msg_date[0],
									Calendar.MONTH)
							+ "_"
							+ BaseUtil.getField(msg_date[0],
									Calendar.DAY_OF_MONTH)
							+ " "
							+ BaseUtil.getField(msg_date[0],
									Calendar.HOUR_OF_DAY)
							+ ":"
							+ (BaseUtil.getField(msg_date[0],
									Calendar.MINUTE) > 9 ? "" + BaseUtil
									.getField(msg_date[0], Calendar.MINUTE)
									: "0"
											+ BaseUtil.getField(msg_date[0],
													Calendar.MINUTE));

					msg_cdtime[0] = 0;
					msg_cdtimestart[0] = 0;
					// The reused slot must not keep the conversation of the ticket that previously
					// sat at index 0.
					msgdetail_type[0] = null;
					msgdetail_status[0] = null;
					msgdetail_sendername[0] = null;
					msgdetail_string[0] = null;
					msgdetail_date[0] = null;
					msgdetail_date_string[0] = null;
				} else {
					// grow every array by one and put the new entry first
					int newLen = msg_id.length + 1;

					// The old arrays are kept so their entries can be copied one slot down after
					// new arrays are allocated. This branch relies on the arrays created by an
					// earlier type 0 reply.
					long[] msg_id_tmp = msg_id;
					String[] msg_title_tmp = msg_title;
					byte[] msg_status_tmp = msg_status;
					byte[] msg_isnew_status_tmp = msg_isnew_status;
					long[] msg_date_tmp = msg_date;
					String[] msg_date_String_tmp = msg_date_String;
					long[] msg_cdtime_tmp = msg_cdtime;
					long[] msg_cdtimestart_tmp = msg_cdtimestart;

					byte[][] msgdetail_type_tmp = msgdetail_type;
					byte[][] msgdetail_status_tmp = msgdetail_status;
					String[][] msgdetail_sendername_tmp = msgdetail_sendername;
					String[][] msgdetail_string_tmp = msgdetail_string;
					long[][] msgdetail_date_tmp = msgdetail_date;
					String[][] msgdetail_date_string_tmp = msgdetail_date_string;

					msg_id = new long[newLen];
					msg_title = new String[newLen];
					msg_status = new byte[newLen];
					msg_isnew_status = new byte[newLen];
					msg_date = new long[newLen];
					msg_date_String = new String[newLen];
					msg_cdtime = new long[newLen];
					msg_cdtimestart = new long[newLen];

					msgdetail_type = new byte[newLen][];
					msgdetail_status = new byte[newLen][];
					msgdetail_sendername = new String[newLen][];
					msgdetail_string = new String[newLen][];
					msgdetail_date = new long[newLen][];
					msgdetail_date_string = new String[newLen][];
					
					// Slot 0 of the new arrays receives the incoming ticket; its msgdetail rows
					// stay null from allocation.
					msg_id[0] = BaseIO.readLong(str);
					msg_title[0] = BaseIO.readUTF(str);
					msg_status[0] = BaseIO.readByte(str);
					msg_isnew_status[0] = BaseIO.readByte(str);
					msg_date[0] = BaseIO.readLong(str);
					
					
					msg_date_String[0] = BaseUtil.getField(msg_date[0],
							Calendar.YEAR)
							+ "_"
							+ BaseUtil.getField(msg_date[0],
									Calendar.MONTH)
							+ "_"
							+ BaseUtil.getField(msg_date[0],
									Calendar.DAY_OF_MONTH)
							+ " "
							+ BaseUtil.getField(msg_date[0],
									Calendar.HOUR_OF_DAY)
							+ ":"
							+ (BaseUtil.getField(msg_date[0],
									Calendar.MINUTE) > 9 ? "" + BaseUtil
									.getField(msg_date[0], Calendar.MINUTE)
									: "0"
											+ BaseUtil.getField(msg_date[0],
													Calendar.MINUTE));
					msg_cdtime[0] = 0;
					msg_cdtimestart[0] = 0;

					// Old entry i-1 moves to slot i in every parallel array, so the indices stay
					// aligned. Example: three cached tickets become slots 1 to 3 of a four-entry
					// list.
					for (int i = 1; i < newLen; i++) {
						msg_id[i] = msg_id_tmp[i - 1];
						msg_title[i] = msg_title_tmp[i - 1];
						msg_status[i] = msg_status_tmp[i - 1];
						msg_isnew_status[i] = msg_isnew_status_tmp[i - 1];
						msg_date[i] = msg_date_tmp[i - 1];
						msg_date_String[i] = msg_date_String_tmp[i - 1];
						msg_cdtime[i] = msg_cdtime_tmp[i - 1];
						msg_cdtimestart[i] = msg_cdtimestart_tmp[i - 1];

						msgdetail_type[i] = msgdetail_type_tmp[i - 1];
						msgdetail_status[i] = msgdetail_status_tmp[i - 1];
						msgdetail_sendername[i] = msgdetail_sendername_tmp[i - 1];
						msgdetail_string[i] = msgdetail_string_tmp[i - 1];
						msgdetail_date[i] = msgdetail_date_tmp[i - 1];
						msgdetail_date_string[i] = msgdetail_date_string_tmp[i - 1];
					}
				}
				Main_Sel_idx = -1;
				msg_sel_idx = -1;
				mainMenuIdx = 0;

				IsShowPop = false;
				now_csconns_status = 0;
				faqask_detail = "";
				tip_str = "";
			} else if (type == 3 || type == 4) {
				// Types 3 and 4 update one cached ticket, found by id. The repeated title is read
				// and dropped to keep the stream in step.
				long id = BaseIO.readLong(str);
				
				int tmpidx = -1;
				for (int i = 0; i < msg_id.length; i++) {
					if (msg_id[i] == id) {
						tmpidx = i;
						break;
					}
				}
				// For an unknown id an error tip is shown and the method returns before the common
				// tip code.
				if (tmpidx == -1) {
					now_csconns_status = 0;
					Main_Sel_idx = -1;
					UtilAPI.initComTip("error");
					return;
				}
				
				BaseIO.readUTF(str);
				
				msg_status[tmpidx] = BaseIO.readByte(str);
				msg_isnew_status[tmpidx] = BaseIO.readByte(str);
				msg_date[tmpidx] = BaseIO.readLong(str);

				
				msg_date_String[tmpidx] = BaseUtil.getField(msg_date[tmpidx],
						Calendar.YEAR)
						+ "_"
						+ BaseUtil.getField(msg_date[tmpidx],
								Calendar.MONTH)
						+ "_"
						+ BaseUtil.getField(msg_date[tmpidx],
								Calendar.DAY_OF_MONTH)
						+ " "
						+ BaseUtil.getField(msg_date[tmpidx],
								Calendar.HOUR_OF_DAY)
						+ ":"
						+ (BaseUtil.getField(msg_date[tmpidx],
								Calendar.MINUTE) > 9 ? "" + BaseUtil
								.getField(msg_date[tmpidx], Calendar.MINUTE)
								: "0"
										+ BaseUtil.getField(
												msg_date[tmpidx],
												Calendar.MINUTE));


				
				// Clears the follow-up draft of the detail screen so a new message starts empty.
				newfaqmsg_String = "";

				// Type 3 opens the evaluation dialog over the detail screen. Type 4 returns to the
				// list with a thank-you tip, since the rating is already recorded.
				if (type == 3) {			
					initCS_conns_evaluate();

					IsShowEvaluate = true;
					tip_str = ""; 
				} else {
					IsShowEvaluate = false;
					now_csconns_status = 0;
					Main_Sel_idx = -1;
					
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2491,
							"di_感谢评价", null), 1);
					tip_str = "";
				}
			}
		}
		
		if (!tip_str.equals("")) {
			
			UtilAPI.initColorArrayFontTip(tip_str, 1);

		}
	}

	/**
	 * Loads one ticket's conversation. On success it selects the ticket, updates status, date and
	 * cooldown, replaces its message rows and calls initCS_conns_msgdetal, which switches to the
	 * detail view. Failure codes only set a tip; an unknown code shows a generic error.
	 */
	public static void RespCSMsgDetail(String str) {
		short result = BaseIO.readShort(str);
		String tip_str = "";

		UtilAPI.setIsTip(false);
		if (result == 0) {
			long id = BaseIO.readLong(str);
			// Finds the cached slot by id. An unknown id shows a tip and leaves the selection
			// unchanged.
			int tmpidx = -1;
			for (int i = 0; i < msg_id.length; i++) {
				if (msg_id[i] == id) {
					tmpidx = i;
					break;
				}
			}
			if (tmpidx < 0) {
				UtilAPI.initColorArrayFontTip("RESULT_NOT_FOUNT", 1);
				return;
			}
			// From here on msg_sel_idx is the index that every detail draw and action uses.
			msg_sel_idx = tmpidx;
			
			msg_status[tmpidx] = BaseIO.readByte(str);
			
			BaseIO.readUTF(str);
			msg_date[msg_sel_idx] = BaseIO.readLong(str);
			
			msg_date_String[msg_sel_idx] = BaseUtil
					.getField(msg_date[msg_sel_idx], Calendar.YEAR)
					+ "_"
					+ BaseUtil.getField(msg_date[msg_sel_idx],
							Calendar.MONTH)
					+ "_"
					+ BaseUtil.getField(msg_date[msg_sel_idx],
							Calendar.DAY_OF_MONTH)
					+ " "
					+ BaseUtil.getField(msg_date[msg_sel_idx],
							Calendar.HOUR_OF_DAY)
					+ ":"
					+ (BaseUtil.getField(msg_date[msg_sel_idx],
							Calendar.MINUTE) > 9 ? "" + BaseUtil.getField(
							msg_date[msg_sel_idx], Calendar.MINUTE)
							: "0"
									+ BaseUtil.getField(msg_date[msg_sel_idx],
											Calendar.MINUTE));

			// Cooldown in milliseconds. Only its length comes from the reply, so when it is
			// non-zero the start is stamped with the local clock now.
			msg_cdtime[msg_sel_idx] = BaseIO.readLong(str);
			if (msg_cdtime[msg_sel_idx] != 0) {
				msg_cdtimestart[msg_sel_idx] = BaseUtil.getCurTime();
			}

			// Message count, as a short. Zero leaves every detail row null, which the draw and
			// sizing loops check before iterating.
			short dentallen = BaseIO.readShort(str);
			if (dentallen == 0) {
				msgdetail_type[msg_sel_idx] = null;
				msgdetail_status[msg_sel_idx] = null;
				msgdetail_sendername[msg_sel_idx] = null;
				msgdetail_string[msg_sel_idx] = null;
				msgdetail_date[msg_sel_idx] = null;
				msgdetail_date_string[msg_sel_idx] = null;
			} else {
				msgdetail_type[msg_sel_idx] = new byte[dentallen];
				msgdetail_status[msg_sel_idx] = new byte[dentallen];
				msgdetail_sendername[msg_sel_idx] = new String[dentallen];
				msgdetail_string[msg_sel_idx] = new String[dentallen];
				msgdetail_date[msg_sel_idx] = new long[dentallen];
				msgdetail_date_string[msg_sel_idx] = new String[dentallen];
				// Each message is type, status, sender, text and date. Types 0 and 1 select the
				// two bubble styles and sender colours in drawCS_conns_msgdetal.
				for (short i = 0; i < dentallen; i++) {
					msgdetail_type[msg_sel_idx][i] = BaseIO.readByte(str);
					msgdetail_status[msg_sel_idx][i] = BaseIO.readByte(str);
					msgdetail_sendername[msg_sel_idx][i] = BaseIO.readUTF(str);
					msgdetail_string[msg_sel_idx][i] = BaseIO.readUTF(str);
					msgdetail_date[msg_sel_idx][i] = BaseIO.readLong(str);

					
					msgdetail_date_string[msg_sel_idx][i] = BaseUtil.getField(
							msgdetail_date[msg_sel_idx][i], Calendar.YEAR)
							+ "_"
							+ BaseUtil.getField(
									msgdetail_date[msg_sel_idx][i],
									Calendar.MONTH)
							+ "_"
							+ BaseUtil.getField(msgdetail_date[msg_sel_idx][i],
									Calendar.DAY_OF_MONTH)
							+ " "
							+ BaseUtil.getField(msgdetail_date[msg_sel_idx][i],
									Calendar.HOUR_OF_DAY)
							+ ":"
							+ (BaseUtil.getField(
									msgdetail_date[msg_sel_idx][i],
									Calendar.MINUTE) > 9 ? "" + BaseUtil.getField(
									msgdetail_date[msg_sel_idx][i],
									Calendar.MINUTE) : "0"
									+ BaseUtil.getField(
											msgdetail_date[msg_sel_idx][i],
											Calendar.MINUTE));
				}
			}

			initCS_conns_msgdetal();

			tip_str = "";
		} else if (result == -1) {
			tip_str = "RESULT_FAIL";
		} else if (result == -2) {
			tip_str = "RESULT_NOT_FOUNT";
		} else if (result == -1007) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2488, "di_内容为空", null);
		} else if (result == -1008) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2493, "di_发送内容过长", null);
		}
		
		else if (result == -10) { 
			tip_str = SentenceExtraction.getSentenceByTitle(2478,
					"di_请等待时间冷却", null);
		} else {
			tip_str = "Error!";
		}

		
		if (!tip_str.equals("")) {
			
			UtilAPI.initColorArrayFontTip(tip_str, 1);
		}
		
	}

	
	
	/**
	 * Applies (id, status byte) pairs to cached tickets. A matched ticket gets isnew 0 so
	 * GetKefuNUM counts it again; ids that are not cached are skipped.
	 */
	public static void RespLiveCsListStatus(String str) {
		byte len = BaseIO.readByte(str);
		if (msg_id == null || msg_id.length <= 0)
			return;
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				
				long id = BaseIO.readLong(str);
				byte st = BaseIO.readByte(str);
				for (int j = 0; j < msg_id.length; j++) {
					if (msg_id[j] == id) {
						msg_status[j] = st;
						msg_isnew_status[j] = 0;
						break;
					}
				}
			}
		}
	}

	
	
	/**
	 * Needs the notice text at notice_sel_idx to be loaded already. chooseCS calls this directly
	 * when it is and requests the notice first when it is not.
	 */
	static void Resp_noticecontent() {
		shownotice_detail = true;
		UIHandler.initIllu(LoginNew.annoice_Content[notice_sel_idx], (short)8289, null, 0);
	}
	
	/**
	 * Marks the next detail as an arena record and stores its id. reqCheckMsg clears this flag, so
	 * the arena path needs this call after that request.
	 */
	public static void SetIsReqArenaMsg( boolean IsReqArenaMsg1 , long chooseMesId1)
	{	
		IsReqArenaMsg = IsReqArenaMsg1;
		chooseMesId = chooseMesId1;
	}
			/**
			 * Rebuilds box type from a fresh header list. The old arrays are saved, initData
			 * allocates new ones, and up to 50 incoming headers fill slots from 0. For each one
			 * whose id exists among the old slots, actor id, content and (box 0) the fight record
			 * are carried over, so opened messages need not be fetched again. When ins_Front is
			 * false the remaining slots are filled from old slot 0 onward. Example: 3 incoming and
			 * 10 old give new slots 0..2 followed by old slots 0..46.
			 */
			static void addMsg(boolean ins_Front,int type,long[] ins_ids,byte[] ins_types,String[] ins_acterNames,
					String[] ins_titles,long[] ins_sendTImes,byte[] ins_status){
				long[] temp_ids=ids[type];
				byte[] temp_types=types[type];
				long[] temp_acterIds=acterIds[type];
				String[] temp_acterNames=acterNames[type];
				String[] temp_titles=titles[type];
				String[] temp_contents=contents[type];
				long[] temp_sendTImes=sendTimes[type];
				byte[] temp_status=status[type];
				
				byte[] temp_fightRecord_type=fightRecord_type;
				String[] temp_fightRecord_aim=fightRecord_aim;
				String[] temp_fightRecord_result=fightRecord_result;
				String[][] temp_fightRecord_captiveInfos=fightRecord_captiveInfos;
				String[][] temp_fightRecord_beCaptiveInfos=fightRecord_beCaptiveInfos;
				int[] temp_fightRecord_killSoldierNums=fightRecord_killSoldierNums;
				short[][][] temp_fightRecord_killSoldiers=fightRecord_killSoldiers;
				int[] temp_fightRecord_deadSoldierNums=fightRecord_deadSoldierNums;
				short[][][] temp_fightRecord_deadSoldiers=fightRecord_deadSoldiers;
				short[][][] temp_fightRecord_hurtSoldiers=fightRecord_hurtSoldiers;
				String[] temp_fightRecord_awards=fightRecord_awards;
				String[][] temp_fightRecord_roleInfos=fightRecord_roleInfos;
				String[] temp_fightResults=fightResults;
				
				initData(type);
					// Only the first 50 incoming headers are kept, matching the fixed box size.
					int maxLen=ins_ids.length;
					if (maxLen > 50) {
						maxLen = 50;
					}
					int j = 0;
					int h;
					while (j < maxLen) {
						ids[type][j] = ins_ids[j];
						types[type][j] = ins_types[j];
						acterNames[type][j] = ins_acterNames[j];
						titles[type][j] = ins_titles[j];
						sendTimes[type][j] = ins_sendTImes[j];
						status[type][j] = ins_status[j];
						// 原array信息赋值
						for (h = 0; h < temp_ids.length; h++) {
							// Linear search of the old ids. Only data that the header list does
							// not carry is copied from the match.
							if (ids[type][j] != temp_ids[h]) {
								continue;
							}
							acterIds[type][j] = temp_acterIds[h];
							contents[type][j] = temp_contents[h];

							//这里要注意按照具体模块把数据匹配上去
							if (type == 0) {
								fightRecord_type[j] = temp_fightRecord_type[h];
								fightRecord_aim[j] = temp_fightRecord_aim[h];
								fightRecord_result[j] = temp_fightRecord_result[h];
								fightRecord_captiveInfos[j] = temp_fightRecord_captiveInfos[h];
								fightRecord_beCaptiveInfos[j] = temp_fightRecord_beCaptiveInfos[h];
								fightRecord_killSoldierNums[j] = temp_fightRecord_killSoldierNums[h];
								fightRecord_killSoldiers[j] = temp_fightRecord_killSoldiers[h];
								fightRecord_deadSoldierNums[j] = temp_fightRecord_deadSoldierNums[h];
								fightRecord_deadSoldiers[j] = temp_fightRecord_deadSoldiers[h];
								fightRecord_hurtSoldiers[j] = temp_fightRecord_hurtSoldiers[h];
								fightRecord_awards[j] = temp_fightRecord_awards[h];
								fightRecord_roleInfos[j] = temp_fightRecord_roleInfos[h];
								fightResults[j]=temp_fightResults[h];
							}
							break;
						}
						j++;
					}
					// 补足列表
					if (!ins_Front) {
						// loadMsg passes isreqall as ins_Front, so a full reload replaces the box
						// while a partial one keeps older messages after the new ones.
						j = 0;
						h = maxLen;
						while (h < 50) {
							ids[type][h] = temp_ids[j];
							types[type][h] = temp_types[j];
							acterIds[type][h] = temp_acterIds[j];
							acterNames[type][h] = temp_acterNames[j];
							titles[type][h] = temp_titles[j];
							contents[type][h] = temp_contents[j];
							sendTimes[type][h] = temp_sendTImes[j];
							status[type][h] = temp_status[j];
							if (type == 0) {
								fightRecord_type[h] = temp_fightRecord_type[j];
								fightRecord_aim[h] = temp_fightRecord_aim[j];
								fightRecord_result[h] = temp_fightRecord_result[j];
								fightRecord_captiveInfos[h] = temp_fightRecord_captiveInfos[j];
								fightRecord_beCaptiveInfos[h] = temp_fightRecord_beCaptiveInfos[j];
								fightRecord_killSoldierNums[h] = temp_fightRecord_killSoldierNums[j];
								fightRecord_killSoldiers[h] = temp_fightRecord_killSoldiers[j];
								fightRecord_deadSoldierNums[h] = temp_fightRecord_deadSoldierNums[j];
								fightRecord_deadSoldiers[h] = temp_fightRecord_deadSoldiers[j];
								fightRecord_hurtSoldiers[h] = temp_fightRecord_hurtSoldiers[j];
								fightRecord_awards[h] = temp_fightRecord_awards[j];
								fightRecord_roleInfos[h] = temp_fightRecord_roleInfos[j];
								fightResults[h]=temp_fightResults[j];
							}
							j++;
							h++;
						}
					}
			}
			/**
			 * Acts on the confirm key for the customer-service tab. Lable_Sel_Idx 0 is the ticket
			 * side and 1 the help and notice side. On the ticket side now_csconns_status picks the
			 * screen (0 list, 1 new-question form, 2 ticket detail), and Main_Sel_idx picks the
			 * control within it, as set by the run methods' hit tests.
			 */
			static void chooseCS() {
				if (Lable_Sel_Idx == 0) {
					if (now_csconns_status == 0) {
						if (Main_Sel_idx == 0) {
							// 返回
						} else if (Main_Sel_idx == 1) {
							// 新建问题
							if (msg_id.length == 5) {
								// When five tickets are cached, a new question is accepted only if
								// some ticket has status 3, 4 or 5; otherwise the list-full tip is
								// shown and the form does not open.
								for (int j=0;j<msg_id.length;j++) {
									if(msg_status[j]==3||msg_status[j]==4||msg_status[j]==5){
											mainMenuIdx=0;
											now_csconns_status = 1;
											initCS_conns_sendNEWFAQ();
											return;
									}
								}
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2465, "di_问题数满无法新建", null), 1);
							} else {
								mainMenuIdx=0;
								now_csconns_status = 1;
								initCS_conns_sendNEWFAQ();
							}
						} else if (Main_Sel_idx == 2) {
							// 浏览提问
							if (msg_sel_idx >= 0 && msg_sel_idx < msg_id.length) {
								// Marks the highlighted ticket as seen and requests its
								// conversation; the detail view appears when RespCSMsgDetail
								// answers.
								msg_isnew_status[msg_sel_idx] = 1;
								ReqCSMsgDetail(msg_id[msg_sel_idx]);
							} else {
								msg_sel_idx = -1;
							}
						} else if (Main_Sel_idx == 3) {
							// 如何咨询客服
							UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(2466, "di_如何咨询客服问题", null), (short) 10542, null, 0);
							shownotice_detail = true;
						}
					} else if (now_csconns_status == 1) {
						if (Main_Sel_idx == 0) {
							//返回
							now_csconns_status = 0;
							Main_Sel_idx = -1;
						} else if (Main_Sel_idx == 1) {
							// 问题标题
							if (faqtitle_sel_idx == faq_title.length) {
								// 自定义描述
								BaseInput.showText("autoFAQtitledetail_input",
										SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqdetail_ownerauto, 0, 2, 20, 0,
										false);
							} else if (faqtitle_sel_idx == -1 || faqtitle_sel_idx == 0) {
								// 未选入标题
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2468, "di_请选问题标题", null), 1);
							} else {
								// Pop-up rows are shifted by the back row, hence index - 1. The
								// last category skips this pop-up and opens a text input for
								// faqdetail_ownerauto instead, while -1 and 0 both mean no
								// category has been chosen.
								initChooseFAQ(faq_detail[faqtitle_sel_idx - 1], (byte) 1);
							}
						} else if (Main_Sel_idx == 2) {
							// 问题描述
							if (faqtitle_sel_idx == -1 || faqtitle_sel_idx == 0) {
								// 未选入分类
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2469, "di_请选问题分类", null), 1);
							} else {
								
								// The detail text box opens only once a description exists. For
								// the free-text category or the free-text sub-question that
								// description has to be 2 to 20 characters, and a tip names the
								// problem otherwise.
								if (faqtitle_sel_idx == faq_title.length) {
									// 自定义
									if (faqdetail_ownerauto.length() < 2) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
									} else if (faqdetail_ownerauto.length() > 20) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
									} else {
										BaseInput.showText("faqask_detail_input",
												SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqask_detail, 0, 5, 100, 0,
												false);
									}
								}  else if (faqdetail_sel_idx == -1 || faqdetail_sel_idx == 0) {
									// 未选问题描述
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2468, "di_请选问题标题", null), 1);
								} else {
									//其他分类问题
									if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx-1].length) {
										if (faqdetail_ownerauto.length() < 2) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
										} else if (faqdetail_ownerauto.length() > 20) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
										} else {
											BaseInput.showText("faqask_detail_input",
													SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqask_detail, 0, 5, 100, 0,
													false);
										}
									} else {
										//---选择题目
										BaseInput.showText("faqask_detail_input",
												SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), faqask_detail, 0, 5, 100, 0,
												false);
									}	
								}
							}
						} else if (Main_Sel_idx == 3) {
							//---手机号码输入
							BaseInput.showText("faqask_user_phone_num_input",
									SentenceExtraction.getSentenceByTitle(2472, "di_输手机便于回访", null), user_phone_num, 0, 3, 11, 1,
									false);
						} else if (Main_Sel_idx == 4) {
							// Send runs its checks in order: category chosen; free-text
							// description of 2 to 20 characters; a sub-question chosen; detail of
							// 5 to 100 characters; phone either empty or at least 11 characters;
							// agreement ticked for account cancellation. The first failing check
							// shows its tip and nothing is sent.
							if (faqtitle_sel_idx != -1 && faqtitle_sel_idx != 0) {
								if (faqtitle_sel_idx == faq_title.length) {
									if (faqdetail_ownerauto.length() < 2) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
										return;
									} else if (faqdetail_ownerauto.length() > 20) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
										return;
									}
								} else {
									if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx - 1].length) {
										if (faqdetail_ownerauto.length() < 2) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
											return;
										} else if (faqdetail_ownerauto.length() > 20) {
											UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
											return;
										}
									} else if (faqdetail_sel_idx == -1 || faqdetail_sel_idx == 0) {
										UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2474, "di_未选择一个问题描述", null), 1);
										return;
									}
								}
								if (faqask_detail.length() < 5) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2470, "di_自定义问题描述短", null), 1);
								} else if (faqask_detail.length() > 100) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2471, "di_自定义问题描述长", null), 1);
								} 
								//手机号码验证
								else if (user_phone_num.length() < 11 && user_phone_num.length()>0) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2475, "di_输入手机号码错误", null), 1);
								}
								// 账号注销申请需勾选协议
								else if (isAccountFAQ(true) && !agreeChecked) {
									UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null)
											+ SentenceExtraction.getSentenceByTitle(3059, "di_游戏账号注销协议", null), 1);
								}
								else {
									// The category title goes in the receiver field and the
									// description in the title field. Example: category 2 with
									// sub-question 3 of four sends faq_detail[1][2]; choosing the
									// fourth sub-question, or the last category, sends
									// faqdetail_ownerauto instead.
									ReqSendNewMail((byte) 0, 0,
											faq_title[faqtitle_sel_idx - 1],
											(faqtitle_sel_idx == faq_title.length?faqdetail_ownerauto: (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx-1].length?faqdetail_ownerauto:faq_detail[faqtitle_sel_idx - 1][faqdetail_sel_idx - 1])),
											faqask_detail, user_phone_num);
								}
							} else {
								UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2473, "di_未选择一个问题", null), 1);
							}
						} else if (Main_Sel_idx == 5) {
							initChooseFAQ(faq_title, (byte) 0);
						} else if (Main_Sel_idx == 6) {
							// Toggles the agreement box that the account-cancellation form draws
							// in place of the phone row.
							agreeChecked = !agreeChecked;
						} else if (Main_Sel_idx == 7) {
							IsShowProtocol = true;
							// The protocol dialog stays on screen until run() sees
							// ProtocolDialog.pollMode return 0 or 1.
							ProtocolDialog.start(2, 1, false, true);
						}
					} else if (now_csconns_status == 2) {
						// Inside the evaluation dialog, 2, 3 and 4 set the rating to 3, 2 and 1,
						// which drawCS_conns_evaluate marks on the satisfied, normal and
						// unsatisfied options. 1 sends the rating and 0 closes the dialog.
						if (IsShowEvaluate) {
							if (Main_Sel_idx == 0) {
								IsShowEvaluate = false;
							} else if (Main_Sel_idx == 1) {
								ReqSolveAndPraise(msg_id[msg_sel_idx], (byte) 1, (short) server_evaluate_type,
										eva_opinion);
							} else if (Main_Sel_idx == 2) {
								server_evaluate_type = 3;
							} else if (Main_Sel_idx == 3) {
								server_evaluate_type = 2;
							} else if (Main_Sel_idx == 4) {
								server_evaluate_type = 1;
							} else if (Main_Sel_idx == 5) {
								BaseInput.showText("CS_conns_Evaluate_input", 
										SentenceExtraction.getSentenceByTitle(2476, "di_输入意见反馈", null), eva_opinion, 0, 0,
										100, 0, false);
							}
						} else {
							if (Main_Sel_idx == 0) {

								now_csconns_status = 0;
								Main_Sel_idx = -1;
							} else if (Main_Sel_idx == 1) {
								
							} else if (Main_Sel_idx == 2) {
								// 解决问题
								if (msg_status[msg_sel_idx] == 3|| msg_status[msg_sel_idx] == 4
										|| msg_status[msg_sel_idx] == 5) {
									// 不反应
								} else {
									// 待玩家解决信息
									IsSignResolve = true;
									// Solve is offered only while the ticket is still open, so
									// statuses 3 to 5 ignore it. The confirmation tip raised here
									// is handled by run().
									valneRen.gameHD.UtilAPI.initNormalTip(
											SentenceExtraction.getSentenceByTitle(2477, "di_标记问题已解决", null), 0);
								}
							} else if (Main_Sel_idx == 3) {
								// 回复问题
								if (msg_status[msg_sel_idx] == 0 || msg_status[msg_sel_idx] == 1
										|| msg_status[msg_sel_idx] == 2) {
									// Reply works for statuses 0 to 2, and a running cooldown
									// blocks it. Example: msg_cdtime 30000 that started 10000 ms
									// ago shows the wait tip. An expired cooldown is cleared so
									// later checks skip it.
									if (msg_cdtime[msg_sel_idx] != 0
											&& BaseUtil.getCurTime() - msg_cdtimestart[msg_sel_idx] < msg_cdtime[msg_sel_idx]) {
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2478, "di_请等待时间冷却", null));
										return;
									} else {
										msg_cdtime[msg_sel_idx] = 0;
									}
								  // Follow-up text must be 5 to 100 characters before it is sent
								  // with the ticket id.
								  if(newfaqmsg_String.length()<5){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2479, "di_输问题描述短", null));  
									}else if(newfaqmsg_String.length()>100){
										UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2480, "di_输问题描述长", null));  
									} else{
								         ReqSendNewMail((byte) 1,msg_id[msg_sel_idx], "", "", newfaqmsg_String, "");
									}
								} else if (msg_status[msg_sel_idx] == 3|| msg_status[msg_sel_idx] == 4) {
									// 评价
									initCS_conns_evaluate();
									// Answered tickets that are waiting for a rating open the
									// evaluation dialog instead of a reply.
									IsShowEvaluate = true;
								} else if (msg_status[msg_sel_idx] == 5) {
									// 不响应
								}
							} else if (Main_Sel_idx == 4) {
								// 提交处理
								//根据时长进行判断
								if (msg_cdtime[msg_sel_idx] != 0) {
									// While the cooldown runs, the input box silently stays
									// closed. Tickets that are finished or awaiting a rating only
									// get their draft cleared.
									if (BaseUtil.getCurTime() - msg_cdtimestart[msg_sel_idx] < msg_cdtime[msg_sel_idx]) {
										//冷却中,不提示
										return;
									} else {
										msg_cdtime[msg_sel_idx] = 0;
									}
								}
								if (msg_status[msg_sel_idx] == 3|| msg_status[msg_sel_idx] == 4
										|| msg_status[msg_sel_idx] == 5) {
									newfaqmsg_String = "";
								} else {
									BaseInput.showText("addnewques_input",
											SentenceExtraction.getSentenceByTitle(2467, "di_请输需问题", null), newfaqmsg_String, 0, 5, 100,
											0, false);
								}
							}
						}
					}
				} else if (Lable_Sel_Idx == 1) {
					// Help side: entries 1, 2, 3 and 5 open MMhelp second menus 1 to 4, entry 4
					// opens the user agreement and entry 6 the selected notice. While IsShowMMHelp
					// is set, run() forwards input to MMhelp.
					if (Main_Sel_idx == 0) {

					} else if (Main_Sel_idx == 1) {
						// 帮助二级菜单1
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 1);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					} else if (Main_Sel_idx == 2) {
						// 帮助二级菜单2
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 2);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					} else if (Main_Sel_idx == 3) {
						// 帮助二级菜单3
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 3);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					}else if (Main_Sel_idx == 4) {
						// 用户协议
						Login.initUserTreaty(MMhelp.question);
						MMhelp.status = 4;
						IsShowMMHelp = true;
					}else if (Main_Sel_idx == 5) {
						// 帮助二级菜单4
						MMhelp.setMMhelpPath(0);
						MMhelp.initSecondMenuData((short) 4);
						MMhelp.status = 2;
						MMhelp.initSecondMenu();
						IsShowMMHelp = true;
					} else if (Main_Sel_idx == 6) {
						// A notice whose text is not loaded is requested first; otherwise it is
						// shown at once.
						if (notice_sel_idx != -1) {
							if (LoginNew.annoice_Content[notice_sel_idx] == null) {
								//  请求公告
								LoginNew.reqReadNotice(LoginNew.annoice_id[notice_sel_idx]);
								UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
							} else {
								// 公告数据可用
								Resp_noticecontent();
							}
						}
					}
				}
			}
	/**
	 * Opens a loss screen from one of the four view buttons beside detail rows 3 to 6. Buttons 0
	 * and 2 open the enemy screen (statusBattle 4) on its first or second tab; buttons 1 and 3
	 * open the own-loss screen (statusBattle 3) in the same way.
	 */
	public static void choosedBattleTabDetail(){
		byte idx = CommandList.getSelectIdx("battledetail");
		if(idx == 0){
			statusBattle = 4;
			initBattleEneLose();
		}else if(idx == 1){
			statusBattle = 3;
			initBattleLose();
		}else if(idx == 2){
			statusBattle = 4;
			initBattleEneLose();
			setBattleEneLoseLabel(1);
		}else if(idx == 3){
			statusBattle = 3;
			initBattleLose();
			setBattleLoseLabel(1);
		}
	}
	/**
	 * Taball_MainIdx 0 opens the selected message, 1 asks to mark all read and 2 asks to delete
	 * all. The bulk actions only raise a confirmation and set STATUS_ALLOPER; run() sends
	 * reqCtrlMsg with OperType and OperCont (1 meaning the whole list) once confirmed.
	 */
	static void choosedTabAll(){
		if(Taball_MainIdx==0){
			int idx = ItemList.getSelectIdx("all");
			// In this tab MesId comes from getAllMsgs(0), whose order is the slot order, so the
			// row index is also the slot index used to read the type.
			getIdx(0, MesId[idx]);
			statusJump(MesId[idx], types[0][idx]);
		}else if(Taball_MainIdx==2){
			statusUI=STATUS_ALLOPER;
			OperType=0;
			OperCont=1;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1705, "di_\u63d0\u793a\u5220\u5168\u6d88\u606f", null), 0);
		}else if(Taball_MainIdx==1){
			statusUI=STATUS_ALLOPER;
			OperType=1;
			OperCont=1;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1706, "di_\u63d0\u793a\u6807\u8bb0\u5df2\u8bfb", null), 0);
		}
	}
	
	static void choosedTabDoc(){
		if(Taball_MainIdx==0){
			int idx = ItemList.getSelectIdx("doc");
			// Document lists are filtered by type, so the row has to be mapped to its slot before
			// the type is read.
			int idRow =getIdx(0, MesId[idx]);
			statusJump(MesId[idx], types[0][idRow]);
		}else if(Taball_MainIdx==2){
			statusUI=STATUS_ALLOPER;
			OperType=0;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1707, "di_\u63d0\u793a\u5220\u6b64\u516c\u6587", null), 0);
			// The bulk target for documents is 2 to 5 by sub-tab: unread, warnings, battle
			// reports, other.
			OperCont=(byte) (doclabel_idx+2);
		}else if(Taball_MainIdx==1){
			statusUI=STATUS_ALLOPER;
			OperType=1;
			OperCont=(byte) (doclabel_idx+2);
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1708, "di_\u63d0\u793a\u6807\u6b64\u516c\u6587", null), 0);
		}
	}
	
	/**
	 * Sub-tab 0 is the inbox, 1 the outbox and 2 the write form. On the form, Taball_MainIdx 0 is
	 * recent contacts, 1 friends, 2 customer service, 3 to 5 the receiver, title and content
	 * fields, and 6 send. Bulk actions target 6 for the inbox and 7 for the outbox.
	 */
	static void choosedTabMail(){
		if(maillabel_idx==0){
			if(Taball_MainIdx==0){
				int idx = ItemList.getSelectIdx("mail");
				// Inbox rows open as type 32, which statusJump looks up in box 0; outbox rows
				// below open as type 33 and use box 1.
				statusJump(MesId[idx], (byte) 32);
			}else if(Taball_MainIdx==2){
				statusUI=STATUS_ALLOPER;
				OperType=0;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1709, "di_\u63d0\u793a\u5220\u6536\u4ef6\u7bb1", null), 0);
				OperCont=6;
			}else if(Taball_MainIdx==1){
				statusUI=STATUS_ALLOPER;
				OperType=1;
				OperCont=6;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1710, "di_\u63d0\u793a\u6807\u6536\u4ef6\u7bb1", null), 0);
			}
		}else if(maillabel_idx==1){
			if(Taball_MainIdx==0){
				int idx = ItemList.getSelectIdx("mail");
				statusJump(MesId[idx], (byte) 33);
			}else if(Taball_MainIdx==2){
				statusUI=STATUS_ALLOPER;
				OperType=0;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1711, "di_\u63d0\u793a\u5220\u53d1\u4ef6\u7bb1", null), 0);
				OperCont=7;
			}else if(Taball_MainIdx==1){
			}
		}else if(maillabel_idx==2){
			if(Taball_MainIdx==0){
				// isReqMailer keeps drawToMailList showing the requesting text until
				// reqLastMailRolesResult clears it and rebuilds the list.
				isReqMailer=true;
				reqLastMailRoles();
				initMail(1);
				statusUI=STATUS_MAIL;
			}else if(Taball_MainIdx==1){
				Expedition.setHatePeo(1);
				FriendManage.reqSocialInfo(0);
				FriendManage.setReqSocialInfoStatus(1);
				initMail(1);
				statusUI=STATUS_MAIL;
				isReqMailer=true;
			}else if(Taball_MainIdx==2){
				// Customer service switches the main tab to index 4 instead of filling in a
				// receiver.
				LablePanel.setSelectIdx("menu",4);
				BaseInput.clearText();
			}else if(Taball_MainIdx==3){
				// When BaseExt.getCurPatForm() is 3 the fields are edited in place by
				// runTabMailWrite; otherwise a text dialog opens for the field.
				if(BaseExt.getCurPatForm()!=3){
				BaseInput.showText("receiver", SentenceExtraction
					.getSentenceByTitle(1660, "di_\u6536\u4ef6\u4eba", null), 
					mailreceiver, 0, 2,10, 0, false);
				}
			}else if(Taball_MainIdx==4){
				if(BaseExt.getCurPatForm()!=3){
				BaseInput.showText("title", SentenceExtraction
					.getSentenceByTitle(1661, "di_\u6807\u9898", null),
					mailtitle, 0, 0, 20, 0, false);
				}
			}else if(Taball_MainIdx==5){
				if(BaseExt.getCurPatForm()!=3){
				BaseInput.showText("content", SentenceExtraction
					.getSentenceByTitle(170, "di_\u5185\u5bb9", null), 
					mailcont, 0, 0, 100, 0, false);
				}
			}else if(Taball_MainIdx==6){
				// Checks receiver, title and content in that order and shows the tip for the first
				// empty one.
				if(mailreceiver.equals("")){
		           	UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(1712, "di_\u63d0\u793a\u6536\u4ef6\u4eba\u7a7a", null), 1);
        		}else if(mailtitle.equals("")){
        			UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(1713, "di_\u63d0\u793a\u6807\u9898\u7a7a", null), 1);
        		}else if(mailcont.equals("")){
        			UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(1714, "di_\u63d0\u793a\u5185\u5bb9\u7a7a", null), 1);
        		}else{
        			if(mailToType==0)
        				reqSendMsg(0, mailreceiver, mailtitle, mailcont);
        			else if(mailToType==1)
        				reqSendMsg(1, mailreceiver, mailtitle, mailcont);
        			// After queueing, the screen returns to the main menu with the title and
        			// content cleared; the receiver is kept for another message.
        			statusUI=STATUS_MAINMENU;
        			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1682, "di_\u8054\u7f51\u53d1\u9001\u90ae\u4ef6", null));
        			mailtitle="";
        			mailcont="";
        			BaseInput.clearText();
        		}
			}
		}
	}
	
	static void choosedTabSys(){
		if(Taball_MainIdx==0){
			int idx = ItemList.getSelectIdx("sys");
			// System messages open as type 51; statusJump handles 48 to 51 alike.
			statusJump(MesId[idx], (byte) 51);
		}else if(Taball_MainIdx==2){
			statusUI=STATUS_ALLOPER;
			OperType=0;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1715, "di_\u63d0\u793a\u5220\u7cfb\u6d88\u606f", null), 0);
			// The bulk target for system messages is 8 to 11 by sub-tab.
			OperCont=(byte) (syslabel_idx+8);
		}else if(Taball_MainIdx==1){
			statusUI=STATUS_ALLOPER;
			OperType=1;
			OperCont=(byte) (syslabel_idx+8);
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1716, "di_\u63d0\u793a\u6807\u7cfb\u6d88\u606f", null), 0);
		}
	}
	
	/**
	 * Removes the message msgId from box tab. Slot 49 is simply blanked; any other slot is closed
	 * up by moving every later slot one forward, e.g. deleting slot 3 moves 4..49 to 3..48. Only
	 * the id and type of slot 49 are then reset to -1, and getAllMsgs stops at the first negative
	 * id, so that slot reads as empty. An unknown id changes nothing.
	 */
	static void delMsg(int tab,long msgId){
		int idx=getIdx(tab, msgId);
		if(idx>=0){
			if(idx==49){
				//last slot: just clear it
				ids[tab][idx]=-1L;
				types[tab][idx]=-1;
				acterIds[tab][idx]=-1L;
				acterNames[tab][idx]=null;
				titles[tab][idx]=null;
				contents[tab][idx]=null;
				sendTimes[tab][idx]=0L;
				status[tab][idx]=0;
				if(tab==0){
					fightRecord_type[idx]=0;
					fightRecord_aim[idx]=null;
					fightRecord_result[idx]=null;
					fightRecord_captiveInfos[idx]=null;
					fightRecord_beCaptiveInfos[idx]=null;
					fightRecord_killSoldierNums[idx]=0;
					fightRecord_killSoldiers[idx]=null;
					fightRecord_deadSoldierNums[idx]=0;
					fightRecord_deadSoldiers[idx]=null;
					fightRecord_hurtSoldiers[idx]=null;
					fightRecord_awards[idx]=null;
					fightRecord_roleInfos[idx]=null;
					fightResults[idx]=null;
				}
			}else{
				//shift the following entries one slot forward
				for(int j=0;j<50;j++){
					if(j>idx){
						ids[tab][j-1]=ids[tab][j];
						types[tab][j-1]=types[tab][j];
						acterIds[tab][j-1]=acterIds[tab][j];
						acterNames[tab][j-1]=acterNames[tab][j];
						titles[tab][j-1]=titles[tab][j];
						contents[tab][j-1]=contents[tab][j];
						sendTimes[tab][j-1]=sendTimes[tab][j];
						status[tab][j-1]=status[tab][j];
						if(tab==0){
							fightRecord_type[j-1]=fightRecord_type[j];
							fightRecord_aim[j-1]=fightRecord_aim[j];
							fightRecord_result[j-1]=fightRecord_result[j];
							fightRecord_captiveInfos[j-1]=fightRecord_captiveInfos[j];
							fightRecord_beCaptiveInfos[j-1]=fightRecord_beCaptiveInfos[j];
							fightRecord_killSoldierNums[j-1]=fightRecord_killSoldierNums[j];
							fightRecord_killSoldiers[j-1]=fightRecord_killSoldiers[j];
							fightRecord_deadSoldierNums[j-1]=fightRecord_deadSoldierNums[j];
							fightRecord_deadSoldiers[j-1]=fightRecord_deadSoldiers[j];
							fightRecord_hurtSoldiers[j-1]=fightRecord_hurtSoldiers[j];
							fightRecord_awards[j-1]=fightRecord_awards[j];
							fightRecord_roleInfos[j-1]=fightRecord_roleInfos[j];
							fightResults[j-1]=fightResults[j];
						}
					}
				}
				ids[tab][49]=-1L;
				types[tab][49]=-1;
			}
		}
	}
/************************************销毁数组*******************************************/
	public static void destroy(){
		// Drops both message boxes and the ticket cache, so everything is fetched again the next
		// time it is used.
		destroyData();
		DestroyKeFuMsgCache();
	}
	/**
	 * Releases the widgets that the report and loss screens create under these names.
	 */
	static void destroyBattle(){
		InfoPanel.destroy("battle");
		LablePanel.destory("battle");
		LablePanel.destory("enemylose");
		
		CommandList.destroy("battle",true);
		CommandList.destroy("battledetail",true);
		CommandList.destroy("enemylose",true);
		
		ItemList.destroy("battleGene");
		ItemList.destroy("battleloseGene");
	}
	/**
	 * Afterwards ids is null, so the next loadMsg reallocates the boxes and treats that load as
	 * the first one, which may open the day's unread official mail.
	 */
	static void destroyData(){
		ids=null;
		types=null;
		acterIds=null;
		acterNames=null;
		titles=null;
		contents=null;
		sendTimes=null;
		status=null;
		fightRecord_type=null;
		fightRecord_aim=null;
		fightRecord_result=null;
		fightRecord_captiveInfos=null;
		fightRecord_beCaptiveInfos=null;
		fightRecord_killSoldierNums=null;
		fightRecord_killSoldiers=null;
		fightRecord_deadSoldierNums=null;
		fightRecord_deadSoldiers=null;
		fightRecord_hurtSoldiers=null;
		fightRecord_awards=null;
		fightRecord_roleInfos=null;
		fightResults=null;
	}
/************************************绘制模块********************************************/
    public static void draw(){
		// Painting order: background, the first-level frame outside the main menu, dimming, the
		// active screen, the agreement dialog, and finally the common tip so it lies on top.
		UIHandler.drawBakBufImage();
		if(statusUI!=STATUS_MAINMENU)UIHandler.drawFirstLevelUI();
		// Dimming is switched off once the main menu draws, so it lasts only while a detail screen
		// is open.
		if(UIHandler.isDrawAlph){
    		if(statusUI==STATUS_MAINMENU)
    			UIHandler.isDrawAlph=false;
    		UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0], 
    				UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 
    				0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
    	}
		// The opened message's slot is re-derived every frame from the current length of box 0;
		// see messgeChooseIdx.
		int len=getAllMsgs(0).length;
		choosedMesIdx=messgeChooseIdx+(len-MessgeLength);
		if(statusUI==STATUS_MAINMENU){
			drawMainMenu();
		}else if(statusUI==STATUS_WARN){
			drawWarnDetail();
		}else if(statusUI==STATUS_BATTLE){
			drawBattle();
		}else if(statusUI==STATUS_DOCELSE){
			drawWarnDetail();
		}else if(statusUI==STATUS_MAIL){
			drawMail();
		}else if(statusUI==STATUS_SYS){
			drawSysDetail();
		}else if(statusUI==STATUS_ALLOPER){
			UtilAPI.drawComTip();
		}else if(statusUI==STATUS_CHATFILTER){
			ChatFilterPage.drawState();
		}
		if(IsShowProtocol){
			// the agreement's own page, as pollMode runs it (draw is the login's agreement guide)
			ProtocolDialog.drawByMode();
		}
		// On the service tab drawCS paints the tip itself, so it is skipped here to avoid drawing
		// it twice.
		if(UtilAPI.isTip){
			if(statusUI!=STATUS_MAINMENU || mainTabIdx!=4)
				UtilAPI.drawComTip();
		}
	}
    public static void drawBattle(){
    	if(statusBattle==0){
			drawBattleInfo();
		}else if(statusBattle==1){
			drawBattleProcess();	
		}else if(statusBattle==2){
			drawBattleDetai();
		}else if(statusBattle==3){
			drawBattleLose();
		}else if (statusBattle==4){
			drawBattleEneLose();
		}
	}
    
    /**
     * Result screen: a header box with title and time, the scrolling result text in the "battle"
     * panel, and a return button. Arena records come from ArenaManage by chooseMesId and other
     * reports from slot choosedMesIdx of box 0.
     */
    static void drawBattleDetai(){
		UIHandler.drawNewSecondUI((short)205);
		int w = UIHandler.NewSUIMainBakPos[0]+5;
		int h = UIHandler.NewSUIMainBakPos[4]+5;
		UtilAPI.drawBox(5,w,h,UIHandler.NewSUIMainBakPos[2]-10,(FONT_H+6)*2);
		if(MessageManage.GetIsReqArenaMsg()){//战场消息
			String str=ArenaManage.GetArenaRecordMsgByMsgId(MessageManage.chooseMesId);
			UtilAPI.drawString(str, w+5, h+5, 0,16383799);
			String st = UtilAPI.getDataString(ArenaManage.GetArenaRecordAttTimeByMsgId(MessageManage.chooseMesId));
			UtilAPI.drawString(st, w+5, h+5+FONT_H, 0,16383799);
		}else{
			UtilAPI.drawString(titles[0][MessageManage.choosedMesIdx], w+5, h+5, 0,16383799);
			String st = UtilAPI.getDataString(sendTimes[0][MessageManage.choosedMesIdx]);
			UtilAPI.drawString(st, w+5, h+5+FONT_H, 0,16383799);
		}
		short[] info = InfoPanel.getPosInfo("battle");
		int x = info[0];
		int y = info[1];
		UtilAPI.drawBox(5, x,y,BOX_W,BOX1_H);
		// The text width gains 20 pixels when no scrollbar is drawn; the same pattern recurs in
		// the other scrolling areas. Text is shifted up by panel info entry 5, the scroll offset.
		int barW=(InfoPanel.drawScroll("battle",x+info[2], y+5, info[3]-10))?0:20;
		if(GetIsReqArenaMsg()==true){
			// null means the result has not been loaded yet; an empty string means the battle had
			// no result.
			if(fight_result==null)
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(133, "di_\u5185\u5bb9\u83b7\u53d6",null), x+5,y+5,8321219,0, 0);
		 	else if(fight_result.equals(""))
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c",null), x+5,y+5,8321219,0, 0);
			else{
				BasePaint.setColor(8321219);
				BasePaint.drawStringRect(fight_result, x+5, y-info[5]+5,x+5, y+5, info[2]+barW-10, info[3]-10);
			}
		}else{
			if( fightResults[MessageManage.choosedMesIdx]==null)
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(133, "di_\u5185\u5bb9\u83b7\u53d6",null), x+5,y+5,8321219,0, 0);
		 	else if( fightResults[MessageManage.choosedMesIdx].equals(""))
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c",null), x+5,y+5,8321219,0, 0);
			else{
				BasePaint.setColor(8321219);
				BasePaint.drawStringRect(fightResults[MessageManage.choosedMesIdx], x+5, y-info[5]+5,x+5, y+5, info[2]+barW-10, info[3]-10);
				}
			}
		//绘制return
		UtilAPI.drawButton(returnBtn[0], returnBtn[1], 40, returnBtn[2], 2547, secondUIMainIdx==1);
	}
    
    /**
     * Enemy-loss screen: frame, title, return button, the two tabs and the command row, then the
     * tab content chosen by battleEnemy_labelidx.
     */
    static void drawBattleEneLose(){
    	UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0]-20,
    			UIHandler.NewSUIMainBakPos[1]+UIHandler.SUITHeight-5, 
    			UIHandler.NewSUIMainBakPos[2]+40, 
    			UIHandler.NewSUIMainBakPos[3]-UIHandler.SUITHeight+5);
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0]-20, UIHandler.NewSUIMainBakPos[1], 
        		UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2]+40, 238, false);
        UIHandler.drawNewSUIReturn();
        
        LablePanel.draw("enemyEnelose");
        CommandList.draw("enemyEnelose", battleEnemy_mainidx==1, true);
        
        if(battleEnemy_labelidx==0){
        	drawBattleEnemyTabGeneral();
        }else if(battleEnemy_labelidx==1){
        	drawBattleEnemyTabSoldier();
        }
    }

    /**
     * Draws one row per captured enemy general, clipped to the list area. Row height is ItemList
     * info entry 5 divided by the item count, minus 3; e.g. 240 over four rows gives 57.
     */
    public static void drawBattleEnemyTabGeneral() {

        short x = ItemList.getPosInfo("battleEneGene")[0];
        short y = ItemList.getPosInfo("battleEneGene")[1];
        short w = ItemList.getPosInfo("battleEneGene")[2];
        short h = ItemList.getPosInfo("battleEneGene")[3];
        if (ItemList.getItemNum("battleEneGene") <= 0) {
            // 画遮罩
            UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
            //画提示语
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1667, "di_没有俘虏", null), SecondContPos[0] + 5, SecondContPos[1] + 5, 0x7ef8c3, 0x00, 0);
        } else {
            ItemList.drawScroll("battleEneGene", x + w, y, h);
            int itemH = ItemList.getPosInfo("battleEneGene")[5] / ItemList.getItemNum("battleEneGene") - 3;
            short startPos = ItemList.getPosInfo("battleEneGene")[4];

            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum("battleEneGene"); i++) {
                int iy = ItemList.getItemPos("battleEneGene", i);
                // Only rows that overlap the visible area, after subtracting the scroll position,
                // are drawn.
                if (iy + itemH - startPos > 0 && iy - startPos <= h) {
                    // 是否选中
                    boolean select = ItemList.getSelectIdx("battleEneGene") == i && battleEnemy_mainidx == 0;

                    UtilAPI.drawBox(5, x, y + iy - startPos, w, itemH);

                    int vy = y - startPos + iy;
                    // A description may span several lines. At most three are drawn, the first
                    // grey and the rest green, 20 pixels apart.
                    String[] enemyDesc = ExtAPI.split(GetIsReqArenaMsg() ? fight_captiveinfos[i] : fightRecord_captiveInfos[choosedMesIdx][i], "\n");
                    int lines = enemyDesc.length;
                    if (lines > 3) {
                        lines = 3;
                    }
                    UtilAPI.drawString(enemyDesc[0], x + 5, vy, 0, 0xcccccc);
                    for (int j = 1; j < lines; j++) {
                        UtilAPI.drawString(enemyDesc[j], x + 5, vy + 20 * j, 0, 0x32c859);
                    }


                    if (select) {
                        UtilAPI.drawBox(3, x - 2, y + iy - 3 - startPos, w + 4, itemH + 6);
                    }

                }
            }

            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    /**
     * Lists the enemy soldiers killed as numbered type names with counts, reading rows {type,
     * count} from the arena data or from the report slot.
     */
    public static void drawBattleEnemyTabSoldier() {
        //画歼灭敌军兵种
        UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
        //绘制基础坐标
        int _x = SecondContPos[0] + 5;
        int _y = SecondContPos[1] + 5;
        short[][] detailArr = null;
        if (GetIsReqArenaMsg()) {
            detailArr = fight_killSoldiers;
        } else if (fightRecord_killSoldiers != null && fightRecord_killSoldiers[choosedMesIdx] != null) {
            detailArr = fightRecord_killSoldiers[choosedMesIdx];
        }
        if(detailArr!=null){
            InfoPanel.drawScroll("battle", SecondContPos[0] + SecondContPos[2] - 5, SecondContPos[1] + 5, SecondContPos[3] - 10);
            // Rows scroll by panel entry 5, and the count column starts a third of the way across
            // the content box.
            int curY = _y - InfoPanel.getPosInfo("battle")[5];
            int posX1 = _x + SecondContPos[2] / 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
            //画兵种数据
            for (int i = 0; i < detailArr.length; i++) {
                // Row i is drawn only if it overlaps the content box of height BOX1_H.
                if (curY + FONT_H * i + FONT_H > _y && curY + FONT_H * i < BOX1_H + _y) {
                    UtilAPI.drawString(((i + 1) + "." + Soldier.getName(detailArr[i][0])), _x, curY + FONT_H * i, 0, 0x7ef8c3);
                    // Counts from 0 to 32000 are printed as numbers; any other value is printed as
                    // ">30000".
                    UtilAPI.drawString(detailArr[i][1] <= 32000 && detailArr[i][1] >= 0 ? detailArr[i][1] + "" : ">30000", posX1, curY + FONT_H * i, 0, 0x7ef8c3);
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }else{
            //绘制描述
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1668, "di_敌军无损", null), _x, _y, 0x7ef8c3, 0x00, 0);
        }
    }

    /**
     * Report tabs screen: frame, title, return button, tab strip and command row, then the tab
     * chosen by battleinfo_labelidx: 0 details, 1 spoils, 2 generals.
     */
    static void drawBattleInfo() {

        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);

        //标题
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 309, false);

        //关闭按钮
        UIHandler.drawNewSUIReturn();

        LablePanel.draw("battle");

        //画命令按钮
        CommandList.draw("battle", battleinfo_mainidx == 1, true);

        if (battleinfo_labelidx == 0) {
            drawBattleTabDetail();
        } else if (battleinfo_labelidx == 1) {
            drawBattleTabAward();
        } else if (battleinfo_labelidx == 2) {
            drawBattleTabGeneral();
        }

    }

    /**
     * Own-loss screen. It is laid out like the enemy one, but the tab content is drawn before the
     * command row.
     */
    static void drawBattleLose() {
        //背景
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);

        //标题
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 305, false);

        //关闭按钮
        UIHandler.drawNewSUIReturn();

        LablePanel.draw("enemylose");

        if (battlelose_labelidx == 0) {
            drawBattleLoseTabGeneral();
        } else if (battlelose_labelidx == 1) {
            drawBattleLoseTabSoldier();
        }

        //画命令按钮
        CommandList.draw("enemylose", battlelose_mainidx == 1 ? true : false, true);

    }

    /**
     * Same row layout as drawBattleEnemyTabGeneral, listing own generals captured by the enemy, or
     * a text saying none were captured.
     */
    public static void drawBattleLoseTabGeneral() {
        if (ItemList.getItemNum("battleloseGene") <= 0) {
            // 画遮罩
            UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
            //画提示语
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1664, "di_无被俘将领", null), SecondContPos[0] + 5, SecondContPos[1] + 5, 0x7ef8c3, 0x00, 0);
        } else {
            short x = ItemList.getPosInfo("battleloseGene")[0];
            short y = ItemList.getPosInfo("battleloseGene")[1];
            short w = ItemList.getPosInfo("battleloseGene")[2];
            short h = ItemList.getPosInfo("battleloseGene")[3];

            ItemList.drawScroll("battleloseGene", x + w, y, h);
            int itemH = ItemList.getPosInfo("battleloseGene")[5] / ItemList.getItemNum("battleloseGene") - 3;
            short startPos = ItemList.getPosInfo("battleloseGene")[4];

            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);

            for (int i = 0; i < ItemList.getItemNum("battleloseGene"); i++) {
                int iy = ItemList.getItemPos("battleloseGene", i);
                if (iy + itemH - startPos > 0 && iy - startPos <= h) {
                    // 是否选中
                    boolean select = ItemList.getSelectIdx("battleloseGene") == i && battlelose_mainidx == 0;

                    UtilAPI.drawBox(5, x, y + iy - startPos, w, itemH);

                    int vy = y - startPos + iy;
                    String[] eneinfos = ExtAPI.split(GetIsReqArenaMsg() ? fight_becaptiveinfos[i] : fightRecord_beCaptiveInfos[choosedMesIdx][i], "\n");
                    int lines = eneinfos.length;
                    if (lines > 3) {
                        lines = 3;
                    }
                    UtilAPI.drawString(eneinfos[0], x + 5, vy, 0, 0xcccccc);
                    for (int j = 1; j < lines; j++) {
                        UtilAPI.drawString(eneinfos[j], x + 5, vy + 20 * j, 0, 0x32c859);
                    }


                    if (select) {
                        UtilAPI.drawBox(3, x - 2, y + iy - 3 - startPos, w + 4, itemH + 6);
                    }

                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        }

    }

    /**
     * Draws three columns (type, dead, hurt) over loseSoldierType. Each count is looked up by type
     * in the dead and hurt lists and printed as 0 when missing. Example: dead {{3,10}} and hurt
     * {{3,5},{7,2}} give rows 3: 10/5 and 7: 0/2.
     */
    public static void drawBattleLoseTabSoldier() {
        //画损失兵种
        UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
        int _x = SecondContPos[0] + 5;
        int _y = SecondContPos[1] + 5;
        if (loseSoldierType.length > 0) {
            short[] info = InfoPanel.getPosInfo("battle");
            short reX = info[2];
            reX += InfoPanel.drawScroll("battle", info[0] + info[2], info[1] + 5, info[3] - 10) ? 0 : 20;
            int curY = _y - info[5];
            // The dead and hurt columns start at one and two thirds of the possibly widened width.
            int posX1 = _x + reX / 3;
            int posX2 = _x + 2 * reX / 3;
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(info[0], info[1], reX, info[3]);

            // The header row scrolls with the content and is drawn only while it is still visible.
            if (curY + FONT_H > _y) {
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(843, "di_兵种", null), _x + 15, curY, 0, 0x339999);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1665, "di_阵亡", null), posX1, curY, 0, 0x339999);
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(945, "di_伤兵", null), posX2, curY, 0, 0x339999);
            }
            curY += FONT_H;


            short[][] deadSoldiers = null, hurtSoldiers = null;
            if (GetIsReqArenaMsg()) {
                deadSoldiers = fight_deadsoldiers;
                hurtSoldiers = fight_hurtsoldiers;
            } else {
                if (fightRecord_deadSoldiers != null && fightRecord_deadSoldiers[choosedMesIdx] != null) {
                    deadSoldiers = fightRecord_deadSoldiers[choosedMesIdx];
                }
                if (fightRecord_hurtSoldiers != null && fightRecord_hurtSoldiers[choosedMesIdx] != null) {
                    hurtSoldiers = fightRecord_hurtSoldiers[choosedMesIdx];
                }
            }

            for (int i = 0; i < loseSoldierType.length; i++) {
                //绘制损失兵种
                if (curY + FONT_H * i + FONT_H > _y && curY + FONT_H * i < BOX1_H + _y) {
                    UtilAPI.drawString(((i + 1) + "." + Soldier.getName(loseSoldierType[i])), _x, curY + FONT_H * i, 0, 0x7ef8c3);
                    //绘制阵亡数量
                    boolean flag = true;
                    if (deadSoldiers != null) {
                        for (int j = 0; j < deadSoldiers.length; j++) {
                            if (loseSoldierType[i] == deadSoldiers[j][0]) {
                                UtilAPI.drawString(deadSoldiers[j][1] + "", posX1, curY + FONT_H * i, 0, 0x7ef8c3);
                                flag = false;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        UtilAPI.drawString("0", posX1, curY + FONT_H * i, 0, 0x7ef8c3);
                    }
                    //绘制伤兵数量
                    flag = true;
                    if (hurtSoldiers != null) {
                        for (int j = 0; j < hurtSoldiers.length; j++) {
                            if (loseSoldierType[i] == hurtSoldiers[j][0]) {
                                UtilAPI.drawString(hurtSoldiers[j][1] + "", posX2, curY + FONT_H * i, 0, 0x7ef8c3);
                                flag = false;
                                break;
                            }
                        }
                    }
                    if (flag) {
                        UtilAPI.drawString("0", posX2, curY + FONT_H * i, 0, 0x7ef8c3);
                    }

                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            //绘制描述
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1666, "di_我军无伤兵", null), _x, _y, 0x7ef8c3, 0x00, 0);
        }

    }

    /** 绘制战役内容 */
    public static void drawBattleProcess() {
        // Content area above the button row: the area height minus margins and one button height.
        // It has to match the panel that setBattleProcessPanel creates.
        short[] area = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - 10 - UtilAPI.getButtonHeight(40))};
        //背景
        UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5, UIHandler.NewSUIMainBakPos[2] + 40, UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
        //标题
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1], UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 204, false);
        UIHandler.drawSecondComBak(UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] - 10 - UtilAPI.getButtonHeight(40));
        //关闭按钮
        UIHandler.drawNewSUIReturn();
        int x = area[0], y = area[1];
        short w = area[2];
        w += InfoPanel.drawScroll("battle", x + w, y + 5, area[3] - 10) ? 0 : 20;
        UtilAPI.drawBox(5, area[0], area[1], w, area[3]);
        // null means no page has been set up yet. The loading sentence set by
        // setBattleProcessPanel is drawn as ordinary text in the last branch.
        if (CombatProcessCont == null) {
            String description = SentenceExtraction.getSentenceByTitle(133, "di_内容获取", null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(description, x, y, 0x7ef8c3, 0x00, 0);
        } else if (CombatProcessCont.equals("")) {
            String description = SentenceExtraction.getSentenceByTitle(1663, "di_无战役结果", null);
            x += 5;
            y += 5;
            UtilAPI.drawStokeText(description, x, y, 0x7ef8c3, 0x00, 0);
        } else {
            short startY = InfoPanel.getPosInfo("battle")[5];
            BasePaint.setColor(0x7ef8c3);
            BasePaint.drawStringRect(CombatProcessCont, x + 5, y - startY + 5, x + 5, y + 5, w - 10, area[3] - 10);
        }
        //画命令按钮
        CommandList.draw("process", battlePro_mainidx == 1 ? true : false, true);
        // Page indicator showing courseOfCombat_curPage of courseOfCombat_pageMax, placed at the
        // page command's position.
        UIHandler.drawPageDou(CommandList.getGroupCmdPosX("process", "process_page") + UIHandler.getPageDouW() / 2, CommandList.getGroupCmdPosY("process", "process_page"), courseOfCombat_curPage, courseOfCombat_pageMax);
    }

    /** 绘制战利品 */
    public static void drawBattleTabAward() {
        //画战利品
        UtilAPI.drawBox(5, SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3]);
        //绘制基础坐标
        int _x = SecondContPos[0] + 5;
        int _y = SecondContPos[1] + 5;
        // Arena records need only BattleAward; reports also need the awards array. Without them
        // the load-failed text is shown.
        boolean flag = GetIsReqArenaMsg() ? BattleAward != null : fightRecord_awards != null && BattleAward != null;
        if (flag) {
            // An empty award string means the battle brought no spoils.
            if (BattleAward.equals("")) {
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1719, "di_提示无战利品", null), _x, _y, 0, 0xCCCCCC);
            } else {
                BasePaint.setColor(0xCCCCCC);
                // 绘制滚动条
                short[] tmpPos = InfoPanel.getPosInfo("ZHANGLIPIN");
                short w = tmpPos[2];
                w += InfoPanel.drawScroll("ZHANGLIPIN", tmpPos[0] + w, tmpPos[1] + 5, tmpPos[3] - 10) ? 0 : 20;
                short startY = InfoPanel.getPosInfo("ZHANGLIPIN")[5];
                BasePaint.drawStringRect(BattleAward, _x, _y - startY, _x, _y, w - 10, SecondContPos[3] - 10);
            }
        }else{
                UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null), _x, _y, 0, 0xCCCCCC);
        }
    }

    /**
     * Details tab: three label/value lines, then four rows aligned with the four view buttons of
     * the "battledetail" command list drawn at the end.
     */
    public static void drawBattleTabDetail() {
        //画遮罩
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH);
        //绘制选项
        int vh = UtilAPI.getButtonHeight(8);
        int vx = UIHandler.NewSUIMainBakPos[0] + 10;
        int vy = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 10;
        SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
        String[] string = new String[]{SentenceExtraction.getSentenceByTitle(1438, "di_时间", null) + ":", SentenceExtraction.getSentenceByTitle(27, "di_军队目标", null), SentenceExtraction.getSentenceByTitle(2110, "di_结果", null) + ":", SentenceExtraction.getSentenceByTitle(2085, "di_俘虏将领", null) + ":", SentenceExtraction.getSentenceByTitle(2069, "di_被俘奖励", null) + ":", SentenceExtraction.getSentenceByTitle(1687, "di_联网消灭敌兵", null), SentenceExtraction.getSentenceByTitle(1688, "di_联网损失兵力", null)
        };
        // 下方各项之间的间距
        int gap = (UIHandler.NewSUIMainBakPos[5] - 20 - UIHandler.LableH - BasePaint.getFontHeight() * 3 - vh * 4) / 5;
        // The gap uses the same formula as gap_y_cmd in initBattleTabDetail so that rows and
        // buttons line up. Example: area 300, label 40, font 20, button 40 gives
        // (300-20-40-60-160)/5 = 4.
        for (int i = 0; i < 3; i++) {
            int itemH = FONT_H;
            UtilAPI.drawString(string[i], vx, vy + i * itemH, 0, 0xcccccc);
            // Each value starts right after its label's width.
            UtilAPI.drawString(BattleDetailItemVa[i], BasePaint.getStringWidth(string[i]) + vx, vy + i * itemH, 0, 0x7ef8c3);
        }
        vy = vy + BasePaint.getFontHeight() * 3 + gap;

        // Rows 3 to 6 are as tall as a button and vertically centred on it.
        for (int i = 3; i < string.length; i++) {
            int itemH = vh;
            UtilAPI.drawString(string[i], vx, vy + (itemH - BasePaint.getFontHeight()) / 2, 0, 0xcccccc);
            UtilAPI.drawString(BattleDetailItemVa[i], BasePaint.getStringWidth(string[i]) + vx, vy + (itemH - BasePaint.getFontHeight()) / 2, 0, 0x7ef8c3);
            vy += itemH + gap;
        }

        CommandList.draw("battledetail", battleinfo_mainidx == 0, false);
        // Share button at the top right, BW from the right edge of the frame.
        Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewSUIMainBakPos[4] - 1);

    }

   /**
    * Generals tab: one row per BattleGeneralInfo entry, in the same layout as the loss lists, or a
    * no-generals message when the list is empty.
    */
   public static void drawBattleTabGeneral() {
      if(ItemList.getItemNum("battleGene") <= 0) {
         UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - UIHandler.LableH - 10);
         UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1720, "di_提示无将领", null), UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10 + UIHandler.LableH, 8321219, 0, 0);
      } else {
         short PagX = ItemList.getPosInfo("battleGene")[0];
         short PagY = ItemList.getPosInfo("battleGene")[1];
         short PagW = ItemList.getPosInfo("battleGene")[2];
         short PagH = ItemList.getPosInfo("battleGene")[3];
         // item width grows by the scrollbar width when no scrollbar is drawn
         int litem_W = PagW + (ItemList.drawScroll("battleGene", PagX + PagW, PagY + 5, PagH - 10)?0:20);
         int litem_H = ItemList.getPosInfo("battleGene")[5] / ItemList.getItemNum("battleGene") - 3;
         short ScrDis = ItemList.getPosInfo("battleGene")[4];
         int[] ClipTemp = BasePaint.getClip();
         BasePaint.setClip(PagX, PagY - 3, litem_W, PagH);

         for(int row = 0; row < ItemList.getItemNum("battleGene"); ++row) {
            int k = ItemList.getItemPos("battleGene", row);
            if(k + litem_H - ScrDis > 0 && k - ScrDis <= PagH) {
               byte isSel = (byte)(ItemList.getSelectIdx("battleGene") == row && battleinfo_mainidx == 0?1:0);
               UtilAPI.drawBox(5, PagX, PagY + k - ScrDis, litem_W, litem_H);
               int rowY = PagY - ScrDis + k;
               String[] tmpGeneral = ExtAPI.split(BattleGeneralInfo[row], "\n");
               int tmpLen = tmpGeneral.length;
               if(tmpLen > 3) {
                  tmpLen = 3;
               }

               UtilAPI.drawString(tmpGeneral[0], PagX + 5, rowY, 0, 13421772);

               for(int i = 1; i < tmpLen; ++i) {
                  UtilAPI.drawString(tmpGeneral[i], PagX + 5, rowY + i * 20, 0, 3328089);
               }

               if(isSel != 0) {
                  UtilAPI.drawBox(3, PagX - 2, PagY + k - 3 - ScrDis, litem_W + 4, litem_H + 6);
               }
            }
         }

         BasePaint.setClip(ClipTemp[0], ClipTemp[1], ClipTemp[2], ClipTemp[3]);
      }

   }

   /**
    * Service tab: content box, command list, the two side buttons (tickets, help) with an image
    * after the help button, then that side's content, the tip, and the FAQ pop-up on top.
    */
   static void drawCS() {
      int hView = UtilAPI.getButtonHeight(12);
      UtilAPI.drawBox(5, contentTabPos[0] + 5, contentTabPos[1] + hView + 5, contentTabPos[2] - 10, contentTabPos[3] - hView - 5);
      CommandList.draw("CustomerServiceCmd", true);
      UtilAPI.drawButton(Service_Conn_Pos[0], Service_Conn_Pos[1], 12, Service_Conn_Pos[2], 10102, Lable_Sel_Idx == 0 && mainMenuIdx == 0);
      UtilAPI.drawButton(Service_Auto_Pos[0], Service_Auto_Pos[1], 12, Service_Auto_Pos[2], 10103, Lable_Sel_Idx == 1 && mainMenuIdx == 0);
      BaseRes.drawPng(10104, Service_Auto_Pos[0] + Service_Auto_Pos[2] + 10, Service_Auto_Pos[1] + (Service_Auto_Pos[3] - BaseRes.getResHeight(10104,0)) / 2, 0);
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

      if(IsShowPop) {
         drawChooseFAQ();
      }

   }

   /**
    * Help side: five icons spaced evenly across the content width with a check image on the
    * selected one (Main_Sel_idx 1 to 5), then the notice list and the help and notice overlays.
    * Example spacing: width 500 with icons 60 wide gives (500-300)/6 = 33.
    */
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
         int disgap = (contentTabPos[2] - gap * 5) / 6 - 0;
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
         // From this list's info, PagW holds the x, PagX the y, litem_W the width and entry 4 the
         // scroll offset; litem_H is that width after the scrollbar check.
         short[] PagPos = valneRen.gameHD.comUI.ItemList.getPosInfo("Game_annoice");
         short PagW = PagPos[0];
         short PagX = PagPos[1];
         short litem_W = PagPos[2];
         int litem_H = litem_W + (valneRen.gameHD.comUI.ItemList.drawScroll("Game_annoice", PagW + litem_W, PagX, PagPos[3])?0:20);
         int ScrDis = PagX - PagPos[4];
         int[] ClipTemp = BasePaint.getClip();
         BasePaint.setClip(contentTabPos[0] + 5, PagY, contentTabPos[2], PagH);
         BasePaint.setColor(8321219);

         for(int i = 0; i < LoginNew.annoice_id.length; ++i) {
            int k = valneRen.gameHD.comUI.ItemList.getItemPos("Game_annoice", i);
            // A row is drawn only when it overlaps the clipped list area; each shows a scrolling
            // title and the event period.
            if(ScrDis + k <= PagY + PagH && ScrDis + k + 6 + letterH * 2 >= PagY) {
               UtilAPI.drawBox(29, PagW, ScrDis + k, litem_H, letterH * 2 + 6);
               RollField.draw("GG" + (i + 1), i + 1 + " - " + LoginNew.annoice_title[i], PagW + 5, ScrDis + 3 + k, litem_H - 10, BasePaint.getStringWidth(i + 1 + " - " + LoginNew.annoice_title[i]) > litem_H - 10, 8321219);
               BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2732, "di_活动时间", null) + LoginNew.annoice_start[i] + SentenceExtraction.getSentenceByTitle(2735, "di_至", null) + LoginNew.annoice_end[i], PagW + 5, ScrDis + 3 + letterH + k, 0);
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

   /**
    * Ticket list: a four-column header (number, subject, status, date), one row per ticket, and
    * the new-question and side buttons. Column widths come from the header texts and a sample date
    * string; the subject column takes the rest, e.g. 600 - 50 - 80 - 200 - 40 = 230.
    */
   static void drawCS_conns() {
      if(now_csconns_status == 0) {
         int hView = UtilAPI.getButtonHeight(12);
         int letterH = BasePaint.getFontHeight();
         BasePaint.setColor(0);
         int disw = contentTabPos[2];
         int top_x = contentTabPos[0] + 25;
         int top_y = hView + contentTabPos[1] + 5 + 5;
         String no_String = SentenceExtraction.getSentenceByTitle(2574, "di_序号", null);
         String theme_String = SentenceExtraction.getSentenceByTitle(2575, "di_主题", null);
         String status_String = SentenceExtraction.getSentenceByTitle(2576, "di_状态", null);
         String data_String = SentenceExtraction.getSentenceByTitle(2577, "di_日期", null);
         int no_w = BasePaint.getStringWidth(no_String) + 10;
         int status_w = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2578, "di_已评价", null)) + 10;
         int data_w = BasePaint.getStringWidth("2222年12月22日 22:22") + 10;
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
         // Row i sits at top_y + 5 + (i+1)(letterH+10) + 5i, and runCS_conns hit-tests with the
         // same formula.
         if(msg_id != null && msg_id.length >= 0) {
            for(int i = 0; i < msg_id.length; ++i) {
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
               // Subjects wider than their column are clipped and end with an ellipsis.
               if(BasePaint.getStringWidth(msg_title[i]) > title_w) {
                  BasePaint.drawStringRect(msg_title[i], top_x + no_w, top_h + 5 + i * 5, top_x + no_w, top_h + 5 + i * 5, title_w - BasePaint.getStringWidth("..."), letterH);
                  BasePaint.drawString("...", top_x + no_w + title_w - BasePaint.getStringWidth("..."), top_h + 5 + i * 5, 0);
               } else {
                  BasePaint.drawString(msg_title[i], top_x + no_w + (title_w - BasePaint.getStringWidth(msg_title[i])) / 2, top_h + 5 + i * 5, 0);
               }

               BasePaint.drawString(msg_date_String[i], top_x + no_w + title_w + status_w + (data_w - BasePaint.getStringWidth(msg_date_String[i])) / 2, top_h + 5 + i * 5, 0);
               // Statuses 2 and 5 are drawn green; 0, 1, 3 and 4 are drawn red.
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

   /**
    * Evaluation dialog: confirm and return buttons, the thank-you text, three rating options with
    * a check on the chosen one (3 satisfied, 2 normal, 1 unsatisfied), and the opinion box.
    */
   static void drawCS_conns_evaluate() {
      int letterH = BasePaint.getFontHeight();
      UIHandler.drawNewSecondUI((short)10122);
      UtilAPI.drawButton(eve_sure_pos[0], eve_sure_pos[1], 40, eve_sure_pos[2], 10121, Main_Sel_idx == 1);
      UtilAPI.drawButton(eva_return_pos[0], eva_return_pos[1], 40, eva_return_pos[2], 2547, Main_Sel_idx == 0);
      BasePaint.setColor(16777215);
      BasePaint.drawStringRect(eva_string, show_evaluate_bg_pos[0] + 10, show_evaluate_bg_pos[1] + 5, show_evaluate_bg_pos[0] + 10, show_evaluate_bg_pos[1] + 5, show_evaluate_bg_pos[2] - 20, show_evaluate_bg_pos[3]);
      int ggap = BaseRes.getResWidth(8551, 0);
      int ggapv = BaseRes.getResHeight(8551, 0);
      String perfect_string = SentenceExtraction.getSentenceByTitle(2582, "di_满意", null);
      String normal_string = SentenceExtraction.getSentenceByTitle(2583, "di_一般", null);
      String bad_string = SentenceExtraction.getSentenceByTitle(2584, "di_不满意", null);
      String opinion_string = SentenceExtraction.getSentenceByTitle(2585, "di_意见反馈", null);
      BaseRes.drawPng(8551, eva_perfect_pos[0], eva_perfect_pos[1], 0);
      BasePaint.drawString(perfect_string, eva_perfect_pos[0] + ggap + 5, eva_perfect_pos[1] + (ggapv - letterH) / 2, 0);
      BaseRes.drawPng(8551, eva_normal_pos[0], eva_normal_pos[1], 0);
      BasePaint.drawString(normal_string, eva_normal_pos[0] + ggap + 5, eva_normal_pos[1] + (ggapv - letterH) / 2, 0);
      BaseRes.drawPng(8551, eva_bad_pos[0], eva_bad_pos[1], 0);
      BasePaint.drawString(bad_string, ggap + eva_bad_pos[0] + 5, eva_bad_pos[1] + (ggapv - letterH) / 2, 0);
      if(server_evaluate_type == 3) {
         BaseRes.drawPng(8552, eva_perfect_pos[0], eva_perfect_pos[1], 0);
      } else if(server_evaluate_type == 2) {
         BaseRes.drawPng(8552, eva_normal_pos[0], eva_normal_pos[1], 0);
      } else if(server_evaluate_type == 1) {
         BaseRes.drawPng(8552, eva_bad_pos[0], eva_bad_pos[1], 0);
      }

      BasePaint.drawString(opinion_string, show_evaluate_bg_pos[0] + 5, eva_opinion_pos[1], 0);
      UtilAPI.drawBox(7, eva_opinion_pos[0], eva_opinion_pos[1], eva_opinion_pos[2], eva_opinion_pos[3]);
      BasePaint.drawStringRect(eva_opinion, eva_opinion_pos[0] + 5, eva_opinion_pos[1] + 5, eva_opinion_pos[0] + 5, eva_opinion_pos[1] + 5, eva_opinion_pos[2] - 10, eva_opinion_pos[3] - 10);
   }
	
	static void drawDocElse(){

	}
	
	/**
	 * Ticket detail: action buttons by status, the conversation as bubbles in the scrolling panel,
	 * and a bottom bar showing the closed state, the cooldown countdown, an input hint or the
	 * draft follow-up.
	 */
	static void drawCS_conns_msgdetal(){
		int gH = BasePaint.getFontHeight();
		
		// 回复提问
		if(msg_status[msg_sel_idx] != 3 && msg_status[msg_sel_idx] != 4){
			// Statuses 0 to 2 get the reply button, 3 and 4 the evaluate image also used in the
			// dialog, and 5 none.
			if(msg_status[msg_sel_idx] != 5) UtilAPI.drawButton(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], (byte)41, NEWFAQ_send_pos[2], 2601, Main_Sel_idx == 3);
		}else{
			UtilAPI.drawButton(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], (byte)41, NEWFAQ_send_pos[2], 10121, Main_Sel_idx == 3);
		}
		
		// 问题已解决
		if(msg_status[msg_sel_idx] != 3 && msg_status[msg_sel_idx] != 4 && msg_status[msg_sel_idx] != 5) {
			// The solve button appears only while the ticket is open.
			UtilAPI.drawButton(NEWWFAQ_answered_pos[0], NEWWFAQ_answered_pos[1], (byte)41, NEWWFAQ_answered_pos[2], 10119, Main_Sel_idx == 2);
		}
		
		// 画消息详细裱框
		short[] infoPos = InfoPanel.getPosInfo("CS_conns_msgdetail");
		int infoW = infoPos[2];
		// 画消息标题
		BasePaint.setFont(0xffffffff, UIHandler.comFontSize + 4);
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2575, "di_主题", null) + ":"+msg_title[msg_sel_idx], infoPos[0]+10, infoPos[1]-gH-4, 0xffffff, 0, 0);
		BasePaint.setFont(0xffffffff, UIHandler.comFontSize);
		
		// 画滚动条，没有滚动条时内容区加宽
		if(!InfoPanel.drawScroll("CS_conns_msgdetail", infoPos[0] + infoW, infoPos[1]+5, infoPos[3]-10)) infoW += 20;
		int infoHLen = infoPos[5];
		
		// 画消息
		int []tmpClip = BasePaint.getClip();
		BasePaint.setClip(infoPos[0], infoPos[1], infoW, infoPos[3]);
		// The text column width leaves room for the date at the right of each bubble.
		int strLen =infoW - 10 - BasePaint.getStringWidth("2222年22月22日 22:22")-5; 
		int y = 0;
		for(int i = 0; msgdetail_string[msg_sel_idx] != null && i < msgdetail_string[msg_sel_idx].length; i++){
			// A bubble is at least two lines high: with a 20-pixel font, a one-line text of 20+5
			// becomes 40.
			int strHeight = UtilAPI.getStringInRectHeight(msgdetail_sendername[msg_sel_idx][i] + ":" + msgdetail_string[msg_sel_idx][i],  strLen) + 5;
			if (strHeight < gH*2){
				strHeight = gH*2;
			}
			
			// Types 0 and 1 use different box styles and sender colours.
			UtilAPI.drawBox((byte)(msgdetail_type[msg_sel_idx][i] == 0 ?29:30), 
					infoPos[0], infoPos[1] - infoHLen + y, infoPos[2] - 10, strHeight);
			// 画消息文本
			if(msgdetail_type[msg_sel_idx][i] == 0){
				UtilAPI.drawBox((byte) 29, infoPos[0], infoPos[1] - infoHLen + y, infoW, strHeight);
				BasePaint.setColor(0xFFF6);
				BasePaint.drawString(msgdetail_sendername[msg_sel_idx][i] + ":", infoPos[0] + 5, infoPos[1] - infoHLen + y + 2, 0);
				BasePaint.setColor(0xFFFFFF);

				BasePaint.drawStringRect(msgdetail_string[msg_sel_idx][i], infoPos[0] + 5
						+ BasePaint.getStringWidth(":" + msgdetail_sendername[msg_sel_idx][i]), 
						infoPos[1] - infoHLen + y + 2, infoPos[0] + 5, infoPos[1]
								, strLen, infoPos[3]);

			}else if(msgdetail_type[msg_sel_idx][i] == 1){
				UtilAPI.drawBox((byte) 30, infoPos[0], infoPos[1] - infoHLen + y, infoW, strHeight);
				BasePaint.setColor(0xFF9C00);
				BasePaint.drawString(msgdetail_sendername[msg_sel_idx][i] + ":", infoPos[0] + 5, infoPos[1] - infoHLen + y + 2, 0);
				BasePaint.setColor(0xFFFFFF);

				BasePaint.drawStringRect(msgdetail_string[msg_sel_idx][i], infoPos[0] + 5
						+ BasePaint.getStringWidth(":" + msgdetail_sendername[msg_sel_idx][i]), 
						infoPos[1] - infoHLen + y + 2, infoPos[0] + 5, infoPos[1]
								, strLen, infoPos[3]);

			}

			// 画时间
			BasePaint.setColor(0x9c9c9c);
			// The date goes at the bottom right of the bubble.
			BasePaint.drawString(msgdetail_date_string[msg_sel_idx][i], infoPos[0] + 5 + strLen, infoPos[1] - infoHLen + y + strHeight - gH, 0);
			
			y += 5 + strHeight;
		}
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

		BasePaint.setColor(0xffffff);
		// 拉框
		if (msg_status[msg_sel_idx] == 3 || msg_status[msg_sel_idx] == 4){
			// Bottom bar by priority: the status 3/4 and status 5 images, then a running cooldown,
			// then the empty-draft hint, then the draft.
			BaseRes.drawPng(10127, infoPos[0]+5, NewDetailMsg_pos[1] + (NewDetailMsg_pos[3]+8)/2, 0);
		}else if(msg_status[msg_sel_idx] == 5){
			BaseRes.drawPng(10126, infoPos[0]+5, NewDetailMsg_pos[1] + (NewDetailMsg_pos[3]+8)/2, 0);
		}else if(msg_cdtime[msg_sel_idx] != 0){

			// 冷却时间未到
			if(BaseUtil.getCurTime() - msg_cdtimestart[msg_sel_idx] < msg_cdtime[msg_sel_idx]){
				UtilAPI.drawButton(NewDetailMsg_pos[0], NewDetailMsg_pos[1], (byte)11, NewDetailMsg_pos[2], -1, false);
				BaseRes.drawPng(10105, infoPos[0]+5, NewDetailMsg_pos[1]+NewDetailMsg_pos[3], 0);
				BasePaint.setColor(0xffffff);
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2586, "di_请等待回复", null), NewDetailMsg_pos[0]+5, NewDetailMsg_pos[1]+(NewDetailMsg_pos[3]-gH)/2 -2, 0);
				BasePaint.setColor(0xff0000);
				// Remaining = msg_cdtime - (now - start). Example: 90000 with 15000 elapsed leaves
				// 75000, shown as 1 minute 15 seconds; under 60000 only seconds are shown.
				long lastTime = msg_cdtime[msg_sel_idx] - BaseUtil.getCurTime();
				lastTime += msg_cdtimestart[msg_sel_idx];
				String timeStr = "";
				if(lastTime < 60*1000L){
					timeStr = lastTime/1000 + SentenceExtraction.getSentenceByTitle(2133, "di_时间秒", null);	
				}else{
					timeStr = lastTime/(60*1000L) + SentenceExtraction.getSentenceByTitle(2084, "di_时间分", null) 
							+ ((lastTime%(60*1000L))/1000) + SentenceExtraction.getSentenceByTitle(2133, "di_时间秒", null);
				}
				
				BasePaint.drawString(timeStr, NewDetailMsg_pos[0]+5 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2586, "di_请等待回复", null)), NewDetailMsg_pos[1]+(NewDetailMsg_pos[3]-gH)/2 -2, 0);
				
				BasePaint.setColor(0xffffff);
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2587, "di_后可再次发送信息", null), NewDetailMsg_pos[0]+5 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2586, "di_请等待回复", null) + timeStr), NewDetailMsg_pos[1]+(NewDetailMsg_pos[3]-gH)/2 -2, 0);
			}else{
				// Once the cooldown is over it is cleared so the input hint comes back.
				msg_cdtime[msg_sel_idx] = 0;
			}
		}else if(newfaqmsg_String.equals("")){
			BasePaint.setColor(0x9c9c9c);
			UtilAPI.drawButton(NewDetailMsg_pos[0], NewDetailMsg_pos[1], (byte)11, NewDetailMsg_pos[2], -1, false);
			BaseRes.drawPng(10105, infoPos[0]+5, NewDetailMsg_pos[1]+NewDetailMsg_pos[3], 0);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2588, "di_请输入您想继续咨询的问题", null), NewDetailMsg_pos[0]+5, NewDetailMsg_pos[1]+(NewDetailMsg_pos[3]-gH)/2 -2, 0);
		}else{
			BasePaint.setColor(0xffffff);
			UtilAPI.drawButton(NewDetailMsg_pos[0], NewDetailMsg_pos[1], (byte)11, NewDetailMsg_pos[2], -1, false);
			BaseRes.drawPng(10105, infoPos[0]+5, NewDetailMsg_pos[1]+NewDetailMsg_pos[3], 0);
			
			UtilAPI.drawStringInLine(newfaqmsg_String, NewDetailMsg_pos[0]+5, NewDetailMsg_pos[1]+(NewDetailMsg_pos[3]-gH)/2 -2, NewDetailMsg_pos[2] -20, 0xffffff);
		}
		
		// Frame drawn around the bottom bar.
		UtilAPI.drawButton(contentTabPos[0]+10, NewDetailMsg_pos[1]-7, (byte)10, contentTabPos[2]-20, -1, false);

		if(IsShowEvaluate){
			drawCS_conns_evaluate();
		}
		
		// The resolve confirmation tip is drawn on top of everything else.
		if(IsSignResolve){
			valneRen.gameHD.UtilAPI.drawComTip();
		}
	}
	
	/**
	 * Whether the chosen question type is the account cancellation request (text 3056), or with
	 * cancelOnly false also the real-name release (3057) or personal-info withdrawal (3135).
	 */
	static boolean isAccountFAQ(boolean cancelOnly) {
		// No categories, no selection, the back row or an out-of-range index all count as not an
		// account request.
		if (faq_title == null || faqtitle_sel_idx <= 0 || faqtitle_sel_idx > faq_title.length) {
			return false;
		}
		String t = faq_title[faqtitle_sel_idx - 1];
		// Evaluated as cancel || (!cancelOnly && (release || withdrawal)). Each part compares the
		// whole category title with a localized text.
		return t.equals(SentenceExtraction.getSentenceByTitle(3056, "di_账号注销申请", null)) || !cancelOnly
				&& (t.equals(SentenceExtraction.getSentenceByTitle(3057, "di_实名认证解除申请", null))
						|| t.equals(SentenceExtraction.getSentenceByTitle(3135, "di_个人信息撤回", null)));
	}

	/**
	 * New-question form: category, sub-question and detail boxes, then either the phone row or,
	 * for account cancellation, the agreement row, and the send button.
	 */
	static void drawCS_conns_sendNEWFAQ(){
		int itemH = UtilAPI.getButtonHeight((byte)12);
		int gH = BasePaint.getFontHeight();
		
		// 问题类型选择
		UtilAPI.drawBox((byte)29, contentTabPos[0]+25, contentTabPos[1]+itemH+20, contentTabPos[2]-40, itemH);
		// 问题描述
		UtilAPI.drawBox((byte)29, contentTabPos[0]+25, contentTabPos[1]+itemH*2+30, contentTabPos[2]-40, itemH);
		// 问题详细描述
		UtilAPI.drawBox((byte)29, contentTabPos[0]+25, contentTabPos[1]+itemH*3+40, contentTabPos[2]-40, contentTabPos[3]-itemH*4-65);
		
		BasePaint.setColor(0xffffff);
		// Placeholder until a category is chosen.
		if(faqtitle_sel_idx == -1 || faqtitle_sel_idx == 0 || faq_title == null){
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2495, "di_选择问题类型必选", null), contentTabPos[0]+30, contentTabPos[1]+itemH+20+(itemH-gH)/2, 0);
		}else{
			BasePaint.drawString(faq_title[faqtitle_sel_idx-1], contentTabPos[0]+30, contentTabPos[1]+itemH+20+(itemH-gH)/2, 0);
		}
		
		
		if(faq_title != null && faqtitle_sel_idx != -1 && faqtitle_sel_idx != 0){
			if(faq_detail != null){
				// Sub-question box: a placeholder when none is chosen, the free-text description
				// for the last category or the last entry, otherwise the chosen entry.
				if(faqdetail_sel_idx == 0 || faqdetail_sel_idx == -1){
					if(faqtitle_sel_idx == faq_title.length){
						if(faqdetail_ownerauto.equals("")){
							BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2494, "di_选择问题描述必选", null), contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 0);
						}else{
							BasePaint.drawStringRect(faqdetail_ownerauto, contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 
									contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, contentTabPos[2]-50,gH );
						}
						
					}else{
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2494, "di_选择问题描述必选", null), contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 0);
					}
				}else if(faqdetail_sel_idx == faq_detail[faqtitle_sel_idx-1].length){
					if(faqdetail_ownerauto.equals("")){
						BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2494, "di_选择问题描述必选", null), contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 0);
					}else{
						BasePaint.drawString(faqdetail_ownerauto, contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 0);
						
						BasePaint.drawStringRect(faqdetail_ownerauto, contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 
								contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, contentTabPos[2]-50,gH );
					}
				}else{
					BasePaint.drawString(faq_detail[faqtitle_sel_idx-1][faqdetail_sel_idx-1], contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 0);
				}
			}
		}else{
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2494, "di_选择问题描述必选", null), contentTabPos[0]+30, contentTabPos[1]+itemH*2+30+(itemH-gH)/2, 0);
		}
		
	
		if(faqask_detail.equals("")){
			BasePaint.setColor(0x9c9c9c);
			// Placeholder for the detail box; account requests get their own input hint.
			BasePaint.drawString(isAccountFAQ(false) ? SentenceExtraction.getSentenceByTitle(3058, "di_账号注销申请输入提示", null)
					: SentenceExtraction.getSentenceByTitle(2496, "di_问题详细描述长度限制", null), contentTabPos[0]+30, contentTabPos[1]+itemH*3+45, 0);
		}else{
			BasePaint.setColor(0xffffff);
			BasePaint.drawStringRect(faqask_detail,  contentTabPos[0]+30, contentTabPos[1]+itemH*3+45, 
					contentTabPos[0]+30, contentTabPos[1]+itemH*3+45, contentTabPos[2]-50, contentTabPos[3]-itemH*4-50);
		}
		
		if (isAccountFAQ(true)) {
			// The cancellation request asks for the agreement instead of a phone number: the box,
			// then the text and the agreement's title, which opens it.
			int bx = contentTabPos[0] + 25, by = contentTabPos[1] + contentTabPos[3] - itemH - 15;
			String agree = SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null);
			BaseRes.drawPng(8551, bx, by, 0);
			if (agreeChecked) {
				// The check mark is drawn over the box when agreed, 5 pixels higher.
				BaseRes.drawPng(8552, bx, by - 5, 0);
			}
			int tx = bx + BaseRes.getResWidth(8551, 0) + 5, ty = by + (BaseRes.getResHeight(8551, 0) - gH) / 2;
			BasePaint.setColor(0xFF7F50);
			BasePaint.drawString(agree, tx, ty, 0);
			BasePaint.setColor(0xCCCCCC);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(3059, "di_游戏账号注销协议", null), tx + BasePaint.getStringWidth(agree), ty, 0);
			UtilAPI.drawButton(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], (byte)41, NEWFAQ_send_pos[2], 2601, Main_Sel_idx == 4);
			return;
		}
		// Phone row: label, input box, and either the number or a hint that scrolls when it is
		// wider than the box.
		String userphone = SentenceExtraction.getSentenceByTitle(2498, "di_手机号", null);
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(userphone, contentTabPos[0]+25, contentTabPos[1]+contentTabPos[3]-15-(itemH+gH)/2, 0);
		int rW = contentTabPos[2]-BasePaint.getStringWidth(userphone)-5-40;
		UtilAPI.drawBox((byte)29, contentTabPos[0]+30+BasePaint.getStringWidth(userphone), contentTabPos[1]+contentTabPos[3]-15-itemH , rW, itemH);
		if(user_phone_num.equals("")){
			// 提示文字过长时滚动显示
			if(BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2497, "di_手机号长度限制客服", null)) > rW){
				String meshead = SentenceExtraction.getSentenceByTitle(2497, "di_手机号长度限制客服", null);
				RollField.draw("MessageManager_PhoneNumTip", meshead, contentTabPos[0]+35+BasePaint.getStringWidth(userphone), contentTabPos[1]+contentTabPos[3]-15-(itemH+gH)/2, rW-10, true, 0x9c9c9c);
			}else{
				BasePaint.setColor(0x9c9c9c);
				BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2497, "di_手机号长度限制客服", null), contentTabPos[0]+35+BasePaint.getStringWidth(userphone), contentTabPos[1]+contentTabPos[3]-15-(itemH+gH)/2, 0);	
			}
		}else{
			BasePaint.setColor(0xffffff);
			BasePaint.drawString(user_phone_num, contentTabPos[0]+35+BasePaint.getStringWidth(userphone), contentTabPos[1]+contentTabPos[3]-15-(itemH+gH)/2, 0);
		}
		
		// 发送按钮
		UtilAPI.drawButton(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], (byte)41, NEWFAQ_send_pos[2], 2601, Main_Sel_idx == 4);
	}
	
	// 画问题选择列表，选中项加框
	static void drawChooseFAQ(){
		// FAQ pop-up: a frame, then for each row a box at its command's y and a centred label,
		// with a highlight frame on the selected command. Row 0 is the back entry.
		UtilAPI.drawBox((byte)4, tips_pos[0], tips_pos[1], tips_pos[2], tips_pos[3]);
		
		// The highlighted row is the command list's selection, so row and command indices must
		// match.
		byte idx = CommandList.getSelectIdx("ChooseFAQ");
		for(int i = 0 ; i < show_tipStrings.length ; i++){
			UtilAPI.drawBox((byte)25, tips_pos[0]+20, CommandList.getGroupCmdPosY("ChooseFAQ", "ChooseFAQname"+i) , max_length, UtilAPI.getButtonHeight((byte)12));

			
			if(i == idx){
				UtilAPI.drawBox((byte)3, tips_pos[0]+15, CommandList.getGroupCmdPosY("ChooseFAQ", "ChooseFAQname"+i)-5, max_length+10, UtilAPI.getButtonHeight((byte)12)+10);
			}
			
			BasePaint.setColor(0xfac256);
			BasePaint.drawString(show_tipStrings[i], tips_pos[0]+(tips_pos[2]-BasePaint.getStringWidth(show_tipStrings[i]))/2, CommandList.getGroupCmdPosY("ChooseFAQ", "ChooseFAQname"+i)+(UtilAPI.getButtonHeight((byte)12) - BasePaint.getFontHeight())/2, 0);
		}
		
	}
	
	/**
	 * mailStatus 0 draws the message detail and 1 the recipient picker. Status 2 draws the role
	 * info once FriendManage has a result: -1 clears it and 1 draws it.
	 */
	static void drawMail(){
		if(mailStatus == 0){
			drawMesDetail();
		}else if(mailStatus == 1){
			drawToMailList();
		}else if(mailStatus == 2){
			int idd = FriendManage.getFindResult();
			if(idd != 0){
				if(idd == -1){
					FriendManage.clearFindResult();
				}else if(idd == 1){
					FriendManage.drawKing();
				}
			}
		}
	}

    /**
     * Main menu: frame, tab strip, the active tab, a title with counts, and the return and
     * chat-filter buttons.
     */
    static void drawMainMenu() {
            valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1], boxBakPos[2], boxBakPos[3], 0x22aa);
        LablePanel.draw("menu");


        String titleStr = SentenceExtraction.getSentenceByTitle(1658, "di_消息列表", null);
        String numStr = "";
        if (mainTabIdx == 0) {//综合界面
            // All-tab count: unread documents, system messages and letters over all messages in
            // box 0, e.g. 3 + 1 + 2 of 20 gives 6/20. The other tabs show unread over all of their
            // group.
            int unread = getMsgs(19, 0).length + getMsgs(51, 0).length + getMsgs(34, 0).length;
            int allCount = getAllMsgs(0).length;
            numStr = unread + "/" + allCount;
            drawTabAll();
        } else if (mainTabIdx == 1) {
            numStr = getMsgs(19, 0).length + "/" + getMsgs(19, 2).length;
            drawTabDoc();
        } else if (mainTabIdx == 2) {
            numStr = getMsgs(34, 0).length + "/" + getMsgs(34, 2).length;
            drawTabMail();
        } else if (mainTabIdx == 3) {
            numStr = getMsgs(51, 0).length + "/" + getMsgs(51, 2).length;
            drawTabSys();
        } else if (mainTabIdx == 4) {
            drawCS();
        }

        titleStr += numStr;
        UtilAPI.drawStokeText(titleStr, mainTabPos[0] + 10, boxBakPos[1] + 10 + UIHandler.TitleH, 0x112E28, 0x9F7F3A, 0);
        // Return is highlighted when it has focus or when the ticket list's back control is
        // selected.
        UtilAPI.drawButton(returnButtonPos[0], returnButtonPos[1], 40, returnButtonPos[2], 2547, mainMenuIdx == 1
                || (mainTabIdx == 4 && Lable_Sel_Idx == 0 && Main_Sel_idx == 0));
        UtilAPI.drawButton(chatFilterPos[0], chatFilterPos[1], 41, chatFilterPos[2], 12257, IsReqChatFilter);
    }


    /**
     * Mail detail: title, sender or receiver with the time, the content panel and the command row.
     * Inbox mail (type 32) reads box 0 and sent mail box 1, both at choosedMesIdx.
     */
    static void drawMesDetail() {
        // 绘制消息查看界面
         UIHandler.drawNewSecondUI((short) 307);
        int typeIdx = chooseMesType == 32 ? 0 : 1;

        int x = UIHandler.NewSUIMainBakPos[0] + 5;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;


        //标题
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, FONT_H + 6);
        String t = SentenceExtraction.getSentenceByTitle(1661, "di_标题", null) + "：" + titles[typeIdx][choosedMesIdx];
        // The title scrolls when it is wider than BOX_W - 16.
        RollField.draw("title1", t, x + 5, y + 3, UIHandler.NewSUIMainBakPos[2] - 20, BOX_W - 16 < BasePaint.getStringWidth(t), 0xF9FF37);
        //发件人
        y += FONT_H + 11;
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, FONT_H * 2 + 6);

        String name = "";
        if (mainTabIdx == 2) {
            if (maillabel_idx == 1) {//发件箱
                name = SentenceExtraction.getSentenceByTitle(1660, "di_收件人", null);
            } else {
                name = SentenceExtraction.getSentenceByTitle(1662, "di_发件人", null) + "：";
            }
        } else {
            name = SentenceExtraction.getSentenceByTitle(1662, "di_发件人", null) + "：";
        }

        UtilAPI.drawString(name, x + 5, y + 3, 0, 0x339999);
        UtilAPI.drawString(acterNames[typeIdx][choosedMesIdx], x + 5 + BasePaint.getStringWidth(name), y + 3, 0, 0xE6BB76);

        //发送时间
        UtilAPI.drawString(UtilAPI.getDataString(sendTimes[typeIdx][choosedMesIdx]), x + 5, y + 3 + FONT_H, 0, 0xCCCCCC);
        // Inbox mail gets an extra icon unless LoginNew.isVN().
        if (!LoginNew.isVN() && types[typeIdx][choosedMesIdx] == 32) {
            BaseRes.drawPng(10721, UIHandler.NewSUIMainBakPos[2] + x - 15 - BaseRes.getResWidth(10721, 0), y + (FONT_H * 2 + 6 - BaseRes.getResHeight(10721, 0)) / 2, 0);
        }
        //内容
        y += FONT_H * 2 + 11;
        UtilAPI.drawBox(5, x, y, BOX_W, BOX1_H);
        InfoPanel.drawScroll("battle", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10, y + 5, BOX1_H - 10);
        String str = SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
        short[] posinfo = InfoPanel.getPosInfo("battle");
        short stry = posinfo[5];
        // Falls back to the load-failed text while the content is null.
        if (contents[typeIdx][choosedMesIdx] != null) {
            str = contents[typeIdx][choosedMesIdx];
        }
        BasePaint.drawStringRect(str, x + 5, y + 5 - stry, x + 5, y + 5, UIHandler.NewSUIMainBakPos[2] - 20, BOX1_H - 10);


        // 底部按钮
        CommandList.draw("mesDetail", secondUIMainIdx == 1, true);
    }

    /**
     * System message detail: scrolling title, content panel with a share button, send time and
     * command row.
     */
    static void drawSysDetail() {
        UIHandler.drawNewSecondUI((short) 8910);
        //公告标题
        int x = 5 + UIHandler.NewSUIMainBakPos[0] + 0;
        int y = 5 + UIHandler.NewSUIMainBakPos[4] + 0;
        int h = FONT_H + 10;
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, FONT_H + 10);
        RollField.draw("recent", titles[0][choosedMesIdx], x + 5, y + 3, UIHandler.NewSUIMainBakPos[2] - 20, BasePaint.getStringWidth(titles[0][choosedMesIdx]) > UIHandler.NewSUIMainBakPos[2] - 20, 0xCCCCCC);

        //公告正文
        y += (FONT_H + 11);
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H);
        InfoPanel.drawScroll("battle", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10, y + 5, BOX1_H - 10);
        String str = SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
        short[] posinfo = InfoPanel.getPosInfo("battle");
        short stry = posinfo[5];
        if (contents[0][choosedMesIdx] != null) {
            str = contents[0][choosedMesIdx];
            //城主更换的消息只有包含自己名字时才显示分享按钮
            if (!"城主更换".equals(titles[0][choosedMesIdx]) || str.indexOf(Role.getName()) >= 0)
                Share.drawShareBtn(UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BaseRes.getResWidth(10800, 0)) / 2, UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] + 10);
        }
        BasePaint.drawStringRect(str, x + 5, y + 5 - stry, x + 5, y + 5, UIHandler.NewSUIMainBakPos[2] - 10, BOX1_H - 10);
        //发送时间
        y += (BOX1_H + 5);
        UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2] - 10, h);
        UtilAPI.drawString(UtilAPI.getDataString(sendTimes[0][choosedMesIdx]), x + 5, y + 3, 0, 0xCCCCCC);
    

        // 底部按钮
        CommandList.draw("sysDetail", secondUIMainIdx == 1, true);

    }

    //======================================tab===================================
    static void drawTabAll() {

        // All tab: an empty-list text, or one row per MesId with read icon, time, scrolling title
        // and type icon; then the read-all and delete-all buttons.
        if (ItemList.getItemNum("all") <= 0) {
            UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1], contentTabPos[2], contentTabPos[3]);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), contentTabPos[0] + 5, contentTabPos[1] + 5, 0x7EF8C3, 0, 0);
        } else {
            short[] info = ItemList.getPosInfo("all");
            short x = info[0], y = info[1], w = info[2], h = info[3];
            w += ItemList.drawScroll("all", x + w, y + 5, h - 10) ? 0 : 20;
            int[] curclip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            short scrollh = info[4];

            for (int i = 0; i < ItemList.getItemNum("all"); i++) {
                int itemh = ItemList.getItemPos("all", i);
                if (mainTabPanel + itemh - scrollh > 0 && itemh - scrollh <= contentTabPos[3]) {
                    boolean issoftkeyType = (mainMenuIdx == 0 && Taball_MainIdx == 0 && ItemList.getSelectIdx("all") == i ? true : false);
                    //画背景
                    UtilAPI.drawBox(5, x, y + itemh - scrollh, w, mainTabPanel);
                    //画已读未读标志
                    int tindex = getIdx(0, MesId[i]);
                    // Each row's fields come from the slot found for MesId[i].
                    byte states = status[0][tindex];
                    byte type = types[0][tindex];
                    String title = titles[0][tindex];
                    long time = sendTimes[0][tindex];
                    // Resource 1993 marks unread rows and 1994 read ones.
                    int pngidx = 1993;
                    if (states == 0)
                        pngidx = 1993;
                    else
                        pngidx = 1994;
                    int ph = BaseRes.getResHeight(pngidx, 0);
                    int pw = BaseRes.getResWidth(pngidx, 0);
                    BaseRes.drawPng(pngidx, x + 5, y + itemh + (FONT_H - ph) / 2 - scrollh, 0);
                    //画时间
                    UtilAPI.drawString(UtilAPI.getDataString(time), 5 + pw + x + 5, y + itemh - scrollh, 0, UIHandler.SysFontColor[2]);
                    //画标题
                    RollField.draw("allmail" + i, title, x + 5, y + itemh - scrollh + FONT_H, contentTabPos[2] - 16, issoftkeyType && contentTabPos[2] - 16 < BasePaint.getStringWidth(title), 0x5FD6D6);
                    //画类型标识
                    if (type == 48) {
                        // Official messages (48) and inbox mail (32) get an icon at the row's
                        // right unless LoginNew.isVN().
                        if (!LoginNew.isVN())
                            BaseRes.drawPng(10720, x + w - BaseRes.getResWidth(10720, 0) - 10, y + itemh + (mainTabPanel - BaseRes.getResHeight(10720, 0)) / 2 - scrollh, 0);
                    } else if (type == 32 && !LoginNew.isVN()) {
                        BaseRes.drawPng(10721, x + w - BaseRes.getResWidth(10721, 0) - 10, y + itemh + (mainTabPanel - BaseRes.getResHeight(10721, 0)) / 2 - scrollh, 0);
                    }

                    //画选择框
                    if (issoftkeyType)
                        UtilAPI.drawBox(3, x - 3, y + itemh - 3 - scrollh, w + 6, mainTabPanel + 6);
                }
            }
            //取消区域设置
            BasePaint.setClip(curclip[0], curclip[1], curclip[2], curclip[3]);
        }
        //读取、删除按钮
        UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41, readButtonPos[2], 2641, mainMenuIdx == 0 && Taball_MainIdx == 1);
        UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41, delButtonPos[2], 2640, mainMenuIdx == 0 && Taball_MainIdx == 2);

    }

    /**
     * Document tab: the list or an empty text, then the four sub-tab buttons and the bulk buttons.
     */
    static void drawTabDoc() {
        //顶部tab按钮
        int h = UtilAPI.getButtonHeight(12);
        //下面部分
        int x = contentTabPos[0], y = contentTabPos[1] + h + 5;
        if (ItemList.getItemNum("doc") <= 0) {
            UtilAPI.drawBox(5, x, y, contentTabPos[2], contentTabPos[3] - h - 5);
            UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), x + 5, y + 10, 0x7EF8C3, 0, 0);
        } else {
            short[] info = ItemList.getPosInfo("doc");
            short x1 = info[0], y1 = info[1], w = info[2];
            w += ItemList.drawScroll("doc", x1 + w, y1 + 5, info[3] - 10) ? 0 : 20;
            int[] curclip = BasePaint.getClip();
            BasePaint.setClip(contentTabPos[0], y1 - 3, contentTabPos[2], contentTabPos[3] - h - 10);
            short scrollh = info[4];
            for (int i = 0; i < ItemList.getItemNum("doc"); i++) {
                int itemh = ItemList.getItemPos("doc", i);
                if (mainTabPanel + itemh - scrollh > 0 && itemh - scrollh <= contentTabPos[3]) {
                    boolean issoftkeyType = (mainMenuIdx == 0 && Taball_MainIdx == 0 && ItemList.getSelectIdx("doc") == i ? true : false);
                    //画背景
                    UtilAPI.drawBox(5, x1, y1 + itemh - scrollh, w, mainTabPanel);
                    //画已读未读标志
                    int tindex = getIdx(0, MesId[i]);


                    byte states = status[0][tindex];
                    byte type = types[0][tindex];
                    String title = titles[0][tindex];
                    long time = sendTimes[0][tindex];
                    int pngidx = 1993;
                    if (states == 0)
                        pngidx = 1993;
                    else
                        pngidx = 1994;
                    int ph = BaseRes.getResHeight(pngidx, 0);
                    int pw = BaseRes.getResWidth(pngidx, 0);
                    BaseRes.drawPng(pngidx, x1 + 5, y1 + itemh + (FONT_H - ph) / 2 - scrollh, 0);
                    //画时间
               
                    UtilAPI.drawString(UtilAPI.getDataString(time), 5 + pw + x1 + 5, y1 + itemh - scrollh, 0, UIHandler.SysFontColor[2]);
                    //画标题
                    RollField.draw("docmail" + i, title, x1 + 5, y1 + itemh - scrollh + FONT_H, w - 10, issoftkeyType && contentTabPos[2] - 16 < BasePaint.getStringWidth(title), 0x5FD6D6);
                    //画选择框
                    if (issoftkeyType)
                        UtilAPI.drawBox(3, x1 - 2, y1 + itemh - 3 - scrollh, w + 4, mainTabPanel + 6);
                }
            }
            //取消区域设置
            BasePaint.setClip(curclip[0], curclip[1], curclip[2], curclip[3]);
        }
        //上面部分

        UtilAPI.drawButton(unreadDocBtn[0], unreadDocBtn[1], 5, unreadDocBtn[2], 10205, doclabel_idx == 0);
        UtilAPI.drawButton(warnDocBtn[0], warnDocBtn[1], 5, warnDocBtn[2], 10206, doclabel_idx == 1);
        UtilAPI.drawButton(docDocBtn[0], docDocBtn[1], 5, docDocBtn[2], 10207, doclabel_idx == 2);
        UtilAPI.drawButton(elseDocBtn[0], elseDocBtn[1], 5, elseDocBtn[2], 10208, doclabel_idx == 3);
        //底部按钮
        UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41, readButtonPos[2], 2641, mainMenuIdx == 0 && Taball_MainIdx == 1);
        UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41, delButtonPos[2], 2640, mainMenuIdx == 0 && Taball_MainIdx == 2);

    }

    /**
     * Mail tab: the write form for sub-tab 2, otherwise the inbox or outbox list with bulk
     * buttons; the three sub-tab buttons go on top.
     */
    static void drawTabMail() {
        //顶部tab按钮
        int h = UtilAPI.getButtonHeight(12);
        //下面部分
        int x = contentTabPos[0], y = contentTabPos[1] + h + 5;


        //邮件分收信 发信 写邮件
        if (maillabel_idx == 2) {
            drawTabMailWrite();
        } else {
            //收发信
            if (ItemList.getItemNum("mail") <= 0) {

                UtilAPI.drawBox(5, x, y, contentTabPos[2] + 10, contentTabPos[3] - h);
                String t = SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null);
                UtilAPI.drawStokeText(t, x + 5, y + 10, 0x7EF8C3, 0, 0);
            } else {
                short[] info = ItemList.getPosInfo("mail");
                short x1 = info[0], y1 = info[1], w = info[2], h1 = info[3];
                w += ItemList.drawScroll("mail", x1 + w, y1 + 5, h1 - 10) ? 0 : 20;
                int[] curclip = BasePaint.getClip();
                BasePaint.setClip(x1, y1, w, h1);
                short scrollh = info[4];
                for (int i = 0; i < ItemList.getItemNum("mail"); i++) {
                    int itemh = ItemList.getItemPos("mail", i);
                    if (mainTabPanel + itemh - scrollh > 0 && itemh - scrollh <= contentTabPos[3]) {
                        boolean issoftkeyType = (mainMenuIdx == 0 && Taball_MainIdx == 0 && ItemList.getSelectIdx("mail") == i ? true : false);
                        //画背景
                        UtilAPI.drawBox(5, x1, y1 + itemh - scrollh, w, mainTabPanel);
                        //画已读未读标志
                        int labelIdx = (maillabel_idx == 0 ? 0 : 1);
                        int tindex = getIdx(labelIdx, MesId[i]);


                        byte states = status[labelIdx][tindex];
                        String who = "";
                        if (maillabel_idx == 0)
                            who = SentenceExtraction.getSentenceByTitle(1662, "di_发件人", null);
                        else
                            who = SentenceExtraction.getSentenceByTitle(1660, "di_收件人", null);
                        String title = titles[labelIdx][tindex];
                        long time = sendTimes[labelIdx][tindex];
                        int pngidx = 1993;
                        if (states == 0)
                            pngidx = 1993;
                        else
                            pngidx = 1994;
                        int ph = BaseRes.getResHeight(pngidx, 0);
                        int pw = BaseRes.getResWidth(pngidx, 0);
                        BaseRes.drawPng(pngidx, x1 + 5, y1 + itemh + (FONT_H - ph) / 2 - scrollh, 0);
                        //画时间
                        UtilAPI.drawString(UtilAPI.getDataString(time), 5 + pw + x1 + 5, y1 + itemh - scrollh, 0, UIHandler.SysFontColor[2]);
                        //画标题
                        RollField.draw("mailmail" + i, title, x1 + 5, y1 + itemh - scrollh + FONT_H, contentTabPos[2] - 16, issoftkeyType && contentTabPos[2] - 16 < BasePaint.getStringWidth(title), 0x5FD6D6);

                        //画选择框
                        if (issoftkeyType)
                            UtilAPI.drawBox(3, x1 - 2, y1 + itemh - 3 - scrollh, w + 4, mainTabPanel + 6);
                    }
                }
                //取消区域设置
                BasePaint.setClip(curclip[0], curclip[1], curclip[2], curclip[3]);
            }
            //底部按钮
            UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41, readButtonPos[2], 2641, mainMenuIdx == 0 && Taball_MainIdx == 1);//读取
            UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41, delButtonPos[2], 2640, mainMenuIdx == 0 && Taball_MainIdx == 2);//删除
        }
        //上面部分
        UtilAPI.drawButton(mailRecBtn[0], mailRecBtn[1], 12, mailRecBtn[2], 10209, maillabel_idx == 0);
        UtilAPI.drawButton(mailSendBtn[0], mailSendBtn[1], 12, mailSendBtn[2], 10210, maillabel_idx == 1);
        UtilAPI.drawButton(mailWriteBtn[0], mailWriteBtn[1], 12, mailWriteBtn[2], 10211, maillabel_idx == 2);

    }
	
	/**
	 * Write form: contact buttons, send button, a background box, and three fields with
	 * right-aligned labels; the focused field is drawn in red.
	 */
	static void drawTabMailWrite() {
		UtilAPI.drawButton(mailRecetnBtn[0], mailRecetnBtn[1], 8,
				mailRecetnBtn[2], 2647, mainMenuIdx == 0
						&& Taball_MainIdx == 0);
		UtilAPI.drawButton(mailFriendBtn[0], mailFriendBtn[1], 8,
				mailFriendBtn[2], 2637, mainMenuIdx == 0
						&& Taball_MainIdx == 1);
		UtilAPI.drawButton(mailSerBtn[0], mailSerBtn[1], 8, mailSerBtn[2],
				2638, mainMenuIdx == 0 && Taball_MainIdx == 2);
		UtilAPI.drawButton(sureSendBtn[0], sureSendBtn[1], 48, sureSendBtn[2],
				2601, mainMenuIdx == 0 && Taball_MainIdx == 6);
		// =======中框大小位置
		UtilAPI.drawBox(5, (SCREEN_W - BOX_W) / 2, GAP_Y + BH + mailFriendBtn[1],
				BOX_W, BOX1_H);
		// 收件人,标题,内容
		int buttonH = UtilAPI.getButtonHeight(11);

		String receiverLabel = SentenceExtraction.getSentenceByTitle(1660, "di_收件人",
				null)
				+ "：";
		String titleLabel = SentenceExtraction.getSentenceByTitle(1661, "di_标题", null)
				+ "：";
		String contentLabel = SentenceExtraction.getSentenceByTitle(170, "di_内容", null)
				+ "：";
		BasePaint.setFont(0, UIHandler.comFontSize);
		
		UtilAPI.drawButton(mailRecPeBtn[0], mailRecPeBtn[1], 11,
				mailRecPeBtn[2], -1, false);
				// Labels end where the field starts. The title and content labels use the receiver
				// label's width so that all three line up.
				UtilAPI.drawStokeText(receiverLabel, mailRecPeBtn[0]
						- BasePaint.getStringWidth(receiverLabel), mailRecPeBtn[1]
						+ (buttonH - BasePaint.getFontHeight()) / 2,
						0x7ef8c3, 0, 0);
		
				UtilAPI.drawStokeText(titleLabel, mailTitleBtn[0]
						- BasePaint.getStringWidth(receiverLabel), mailTitleBtn[1]
						+ (buttonH - BasePaint.getFontHeight()) / 2,
						0x7ef8c3, 0, 0);
		
		String receiverText = mailreceiver;
		// On form 3 the edited field shows UtilAPI.getInputCountDec() after its text.
		if (Taball_MainIdx == 3
				&& BaseExt.getCurPatForm() == 3) {
			receiverText += valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		UtilAPI.drawStringInLine
			(receiverText, mailRecPeBtn[0]+10, 
					mailRecPeBtn[1]+(buttonH-FONT_H)/2, 
					mailTitleBtn[2],
					(mainMenuIdx == 0 && Taball_MainIdx == 3) ? 0x00ff0000: 0x00e7ff6a);
		
		UtilAPI.drawButton(mailTitleBtn[0], mailTitleBtn[1], 11,
				mailTitleBtn[2], -1, false);
		
		String contentTitle = mailtitle;
		if (Taball_MainIdx == 4
				&& BaseExt.getCurPatForm() == 3) {
			contentTitle += valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		UtilAPI.drawStringInLine
			(contentTitle, mailTitleBtn[0]+10, 
					mailTitleBtn[1]+(mailTitleBtn[3]-BasePaint.getFontHeight())/2, 
					mailTitleBtn[2],
					(mainMenuIdx == 0 && Taball_MainIdx == 4) ? 0x00ff0000: 0x00e7ff6a);
		
		UtilAPI.drawStokeText(contentLabel, mailContBtn[0]
				- BasePaint.getStringWidth(receiverLabel), mailContBtn[1]
				+ (mailContBtn[3] - BasePaint.getFontHeight()) / 2,
				0x7ef8c3, 0, 0);
		
		UtilAPI.drawButton(mailContBtn[0], mailContBtn[1], 21,
				mailContBtn[2], -1, false);
		
		BasePaint.setColor((mainMenuIdx == 0 && Taball_MainIdx == 5) ? 0x00ff0000 : 0x00e7ff6a);
		
		String contentText = mailcont;
		if (Taball_MainIdx == 5
				&& BaseExt.getCurPatForm() == 3) {
			contentText += valneRen.gameHD.UtilAPI.getInputCountDec();
		}
		
		
		BasePaint.drawStringRect(contentText, mailContBtn[0]+10,
				mailContBtn[1]+5, mailContBtn[0]+10, mailContBtn[1]+5, mailContBtn[2]-20,mailContBtn[3]-10);
		
		BasePaint.resetDefaultFont();
		// 选择框,收件人,标题,内容
		if (Taball_MainIdx >=3 && Taball_MainIdx < 5 && mainMenuIdx == 0
				&& BaseExt.getCurPatForm() == 0) {
			// Focus frame: fields 3 and 4 are one-line boxes offset by (index - 3) times the
			// distance between the receiver and title fields; field 5 uses the taller content
			// height.
			int h = mailTitleBtn[1] - mailRecPeBtn[1];
			h *= (Taball_MainIdx - 3);
			UtilAPI.drawBox(3, mailContBtn[0] - 4, mailRecPeBtn[1] - 4 + h,
					mailContBtn[2] + 8, UtilAPI.getButtonHeight(11) + 8);
		} else if(Taball_MainIdx >=3 && Taball_MainIdx == 5 && mainMenuIdx == 0
				&& BaseExt.getCurPatForm() == 0) {
			int h = mailTitleBtn[1] - mailRecPeBtn[1];
			h *= (Taball_MainIdx - 3);
			UtilAPI.drawBox(3, mailContBtn[0] - 4, mailRecPeBtn[1] - 4 + h,
					mailContBtn[2] + 8, UtilAPI.getButtonHeight(21) + 8);
		}
	}
	
	
	/**
	 * System tab: the same row layout as the other tabs, plus four sub-tab buttons.
	 */
	static void drawTabSys() {
		int buttonH = UtilAPI.getButtonHeight(12);
		if (ItemList.getItemNum("sys") <= 0) {
			UtilAPI.drawBox(5, contentTabPos[0], contentTabPos[1] + buttonH + 5,
					contentTabPos[2], contentTabPos[3] - buttonH - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", null), 
					contentTabPos[0] + 5, 
					contentTabPos[1] + 10 + buttonH, 0x7ef8c3, 0, 0);
		} else {
			short pos[] = ItemList.getPosInfo("sys");
			int x = pos[0];
			int y = pos[1];
			int scrWidth = pos[2];
			int scrHeight = pos[3];
			scrWidth += (ItemList.drawScroll("sys", x + scrWidth, y + 5,
					scrHeight - 10) ? 0 : 20);
			int clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y, scrWidth, scrHeight);
			int scrPos = pos[4];
			for (int i = 0; i < ItemList.getItemNum("sys"); i++) {
				int itemPos = ItemList.getItemPos("sys", i);
				
				if (mainTabPanel + itemPos - scrPos > 0 && itemPos - scrPos <= contentTabPos[3]) {
					boolean isSelect = mainMenuIdx == 0 && Taball_MainIdx == 0
							&& ItemList.getSelectIdx("sys") == i;
					UtilAPI.drawBox(5, x, y + itemPos - scrPos, scrWidth, mainTabPanel);
					int id = getIdx(0, MesId[i]);

					byte status = MessageManage.status[0][id];
					byte type = MessageManage.types[0][id];
					String title = titles[0][id];
					long time = sendTimes[0][id];
					// ==========有状态
					int png = status == 0 ? 
							1993
							: 1994;
					int pngH = BaseRes.getResHeight(png,0);
					int pngW = BaseRes.getResWidth(png,0);
					//信件状态
					BaseRes.drawPng(png, x + 5, y + itemPos - scrPos + (FONT_H - pngH) / 2, 0);
					UtilAPI.drawString(UtilAPI.getDataString(time), x + 10 + pngW,
							y + itemPos - scrPos, 0, UIHandler.SysFontColor[2]);
					RollField.draw("sysmail" + i, title, x + 5, y + itemPos - scrPos
							+ FONT_H, contentTabPos[2] - 16, isSelect
							&& contentTabPos[2] - 16 < BasePaint
									.getStringWidth(title), 0x5fd6d6);
					
					if (isSelect) {
						UtilAPI.drawBox(3, x - 3, y + itemPos - 3 - scrPos, scrWidth
								+ 6, mainTabPanel + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}
		UtilAPI.drawButton(unreadSysBtn[0], unreadSysBtn[1], 5, unreadSysBtn[2],
				10205, syslabel_idx == 0);
		UtilAPI.drawButton(offSysBtn[0], offSysBtn[1], 5, offSysBtn[2],
				10212, syslabel_idx == 1);
		UtilAPI.drawButton(eventSysBtn[0], eventSysBtn[1], 5, eventSysBtn[2],
				10213, syslabel_idx == 2);
		UtilAPI.drawButton(actSysBtn[0], actSysBtn[1], 5, actSysBtn[2],
				10214, syslabel_idx == 3);
		UtilAPI.drawButton(readButtonPos[0], readButtonPos[1], 41,
				readButtonPos[2], 2641,
				mainMenuIdx == 0 && Taball_MainIdx == 1);
		UtilAPI.drawButton(delButtonPos[0], delButtonPos[1], 41,
				delButtonPos[2], 2640,
				mainMenuIdx == 0 && Taball_MainIdx == 2);
	}

	/**
	 * Recipient picker: one row per mailer with the name, then sex, country and level; otherwise a
	 * requesting or empty-list text.
	 */
	public static void drawToMailList() {
		UIHandler.drawNewSecondUI((short) 8912);
		CommandList.draw("choosemailer", mailer_mainidx == 1, false);
		short pos[] = ItemList.getPosInfo("choosemailer");
		int x = pos[0];
		int y = pos[1];
		int width = pos[2];
		int height = pos[3];
		// 绘制滚动条
		if (ItemList.getItemNum("choosemailer") > 0&&!isReqMailer) {
			// Rows are drawn only after the recent-recipient reply has arrived.
			ItemList.drawScroll("choosemailer", x + width, y, height);
			int eachheight = ItemList.getPosInfo("choosemailer")[5]
					/ ItemList.getItemNum("choosemailer");
			// 绘制滚动ItemList内容
			eachheight -= 3;
			int scrPos = ItemList.getPosInfo("choosemailer")[4];
			int clip[] = BasePaint.getClip();
			BasePaint.setClip(x, y, width, height);
			for (int i = 0; i < ItemList.getItemNum("choosemailer"); i++) {
				int itemPos = ItemList.getItemPos("choosemailer", i);
				if (itemPos + eachheight - scrPos > 0 && itemPos - scrPos <= height) {
					boolean isSelect = (ItemList.getSelectIdx("choosemailer") == i && mailer_mainidx == 0) ? true
							: false;// 选择
					UtilAPI.drawBox(5, x, y + itemPos - scrPos, width, eachheight);
					int rowY = y + itemPos - scrPos;
					int textOffsetY = (eachheight - FONT_H) / 2;
					String name = mailer_names[i];
					String country = mailer_Country[i];
					byte level = mailer_level[i];
					String info = (mailer_sex[i] == 0) ? SentenceExtraction
							.getSentenceByTitle(222, "di_女", null)
							: SentenceExtraction.getSentenceByTitle(221, "di_男", null);

					// Builds a string such as "<sex> (<country> 12<level suffix>)".
					info = info + " (" + country;
					info = info
							+ (" " + level + SentenceExtraction
									.getSentenceByTitle(1586, "di_级",
											null)) + ")";
					UtilAPI.drawStokeText(name, x + 5, y + itemPos + textOffsetY - scrPos, 0x7ef8c3, 0, 0);
					UtilAPI.drawStokeText(info, x + 15 + BasePaint.getStringWidth(name) - 5,
							y + itemPos + textOffsetY - scrPos, 0x339999, 0, 0);
					if (isSelect) {
						UtilAPI.drawBox(3, x - 3, rowY - 3, width + 6,
								eachheight + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		} else {
			UtilAPI.drawBox(5, x, y, width + 20, height);
			String str = isReqMailer?SentenceExtraction.getSentenceByTitle(219,"di_请求中",null):SentenceExtraction.getSentenceByTitle(5,"di_列表为空",null);
			UtilAPI.drawStokeText(str, x + 5, y + 5, 0x7ef8c3, 0, 0);
		}
	}

	/**
	 * Reads the flag without clearing it, unlike isNeedUpdate().
	 */
	public static boolean getisUpdate() {
		return isNeedUpdate;
	}

	/**
	 * Enters the report tabs screen at state 0.
	 */
	public static void initBattle() {
		statusBattle = 0;
		initBattleInfo();
	}
	/**
	 * Warning and other-document detail: title, content panel, delete and return buttons;
	 * secondUIMainIdx 1 and 2 highlight the two buttons.
	 */
	static void drawWarnDetail() {
		if (docType == 0) {
			UIHandler
					.drawNewSecondUI((short) 285);
		} else {
			UIHandler
					.drawNewSecondUI((short) 217);
		}
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;

		UtilAPI.drawBox(5, x, y, UIHandler.NewSUIMainBakPos[2]-10, FONT_H + 10);
		String titleLabel = SentenceExtraction.getSentenceByTitle(1661, "di_标题",
				null)
				+ "：";
		UtilAPI.drawString(titleLabel + titles[0][choosedMesIdx], x + 5, y + 5, 0,
				0xF9FF37);
		UtilAPI.drawBox(5, x, y + 5 + FONT_H + 6, UIHandler.NewSUIMainBakPos[2]-10,
				BOX1_H);
		
		//有滚动条，绘制滚动条和内容
		short sourcePos[] = InfoPanel.getPosInfo("battle");
		int px = sourcePos[0];
		int py = sourcePos[1];
		int w = sourcePos[2];
		int h = sourcePos[3];

		w += (InfoPanel.drawScroll("battle", sourcePos[0] + w,
				sourcePos[1] + 5, sourcePos[3] - 10) ? 0 : 20);
		int scrX = sourcePos[5];
		if ( contents[0][choosedMesIdx] != null ){
			BasePaint.setColor(0x32c859);
			BasePaint.drawStringRect(contents[0][choosedMesIdx], px + 5, py + 5 - scrX
					, px + 5, py + 5, w - 10, h - 10);
		}
		UtilAPI.drawButton(delBtn[0], delBtn[1], 40, delBtn[2],
				2643, secondUIMainIdx == 1);
		UtilAPI.drawButton(returnBtn[0], returnBtn[1], 40, returnBtn[2],
				2547, secondUIMainIdx == 2);
	}

	/**
	 * Counts the used slots of box 0 whose status equals sta; returns 0 if nothing is loaded.
	 */
	public static int getMSGNum(int sta) {
		int num = 0;
		if (MessageManage.ids == null || MessageManage.ids[0] == null) return 0;
		for (int i = 0; i < MessageManage.ids[0].length; i++) {
			if (MessageManage.ids[0][i] >= 0
					&& MessageManage.status[0][i] == sta)
				num++;
		}
		return num;
	}

	/**
	 * Resets every widget and opens the main menu, also clearing the overlays and the arena flag.
	 */
	public static void init() {
		CommandList.destroy();
		Command.destroy();
		InfoPanel.destroy();
		ItemList.destroy();
		statusUI = STATUS_MAINMENU;
		initMainMenu();
		World.switchFlicker(1, false);
		UIHandler.setSecondUIIsAlpha(false);
		shownotice_detail = false;
		IsReqArenaMsg = false;
		IsShowEvaluate = false;
	}

	/**
	 * Copies the leading run of non-negative ids of box index; the first negative id ends it, e.g.
	 * {5, 9, -1, ...} returns {5, 9}. Returns an empty array when the box is absent.
	 */
	public static long[] getAllMsgs(int index) {
		int pr = 0;
		long data[] = null;
		if (ids == null || ids[index] == null) {
			pr = 0;
		} else {
			for (int i = 0; i < 50; i++) {
				if (ids[index][i] < 0)
					break;
				pr++;
			}
		}
		data = new long[pr];
		for (int i = 0; i < pr; i++) {
			data[i] = ids[index][i];
		}
		return data;
	}
	/**
	 * Ids in box 0 whose type matches and whose status equals status, where status 2 accepts any
	 * status. A group code matches its four member types. Two passes: count, then fill.
	 */
	public static long[] getMsgs(int type, int status) {
		long data[] = null;

		// Only the outer array is checked; box 0 has to exist whenever types does.
		if (MessageManage.types == null) {
			data = new long[0];
		} else {
			{
				byte pr = 0;
				for (byte i = 0; i < 50; i++) {
					if ((MessageManage.types[0][i] == type ||
							(type==19 || type==34 || type==51) && type - MessageManage.types[0][i] > 0 && type - MessageManage.types[0][i] < 5
							)
							&& (status == 2 || MessageManage.status[0][i] == status))
						pr++;
				}

				data = new long[pr];
				for (byte i = 0, j = 0; i < 50; i++) {
					if ((MessageManage.types[0][i] == type ||
							(type==19 || type==34 || type==51) && type - MessageManage.types[0][i] > 0 && type - MessageManage.types[0][i] < 5
							)
							&& (status == 2 || MessageManage.status[0][i] == status)) {
						data[j++] = MessageManage.ids[0][i];
					}
				}
			}
		}

		return data;
	}
	/**
	 * Slot of mesId in box index, or -1. Negative ids return -1 at once because empty slots hold
	 * -1.
	 */
	public static int getIdx(int index, long mesId) {
		if (mesId < 0)
			return -1;

		for (int i = 0; i < 50; i++) {
			if (MessageManage.ids[index][i] == mesId) {
				return i;
			}
		}
		return -1;
	}

	public static int getSelectTab() {
		return LablePanel.getSelectIdx("menu");
	}

	/**
	 * 类型名称:判断的对应名称
	 * */
	static String getTypeName(int type) {
		// Localized name for a message type; any unlisted type gets a fixed fallback.
		String name = "";
		switch (type) {
		case 16:
			name = SentenceExtraction.getSentenceByTitle(1671,
					"di_公文战报", null);
			break;
		case 17:
			name = SentenceExtraction.getSentenceByTitle(1672,
					"di_公文警报", null);
			break;
		case 18:
			name = SentenceExtraction.getSentenceByTitle(1673,
					"di_公文其他", null);
			break;
		case 32:
			name = SentenceExtraction.getSentenceByTitle(1674,
					"di_收件箱", null);
			break;
		case 33:
			name = SentenceExtraction.getSentenceByTitle(1675,
					"di_发件箱", null);
			break;
		case 48:
			name = SentenceExtraction.getSentenceByTitle(1676,
					"di_系统官方", null);
			break;
		case 49:
			name = SentenceExtraction.getSentenceByTitle(1677,
					"di_系统事件", null);
			break;
		case 50:
			name = SentenceExtraction.getSentenceByTitle(1678,
					"di_系统活动", null);
			break;
		case 64:
			name = SentenceExtraction.getSentenceByTitle(1679,
					"di_师门战报", null);
			break;
		case 80:
			name = SentenceExtraction.getSentenceByTitle(1680,
					"di_结拜战报", null);
			break;
		default:
			name = "其他";
			break;
		}
		return name;
	}

    /**
     * Enemy-loss setup: content rectangle, two tabs from EnemyLossTabs (the local tabs array only
     * supplies the count) and one return button. The label is set to -1 so the next run
     * initialises the first tab.
     */
    static void initBattleEneLose() {
        SecondContPos = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + UIHandler.LableH),
                (short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) };
        BOX1_H = SecondContPos[3];
        int btn_w = UtilAPI.getButtonWidth(40);
        String cmdName[] = { "enemyEnelose_return" };
        short[][] tabs = { { 2247, 2246 }, { 2181, 2180 } };

        LablePanel.destory("enemyEnelose");
        LablePanel.newLablePanel("enemyEnelose", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });
        LablePanel.resetTabRes();
        for (int i = 0; i < tabs.length; i++) {
            LablePanel.addTab("enemyEnelose", EnemyLossTabs[i], null, false, (byte) 0x2c);
        }

        CommandList.destroy("enemyEnelose", true);
        Command.newCmd(cmdName[0], 40, 2547, 2547, "返回", btn_w);

        // The return button is placed only when newCmdGroup returns 0.
        if (CommandList.newCmdGroup("enemyEnelose") == 0) {
            CommandList.addGroupCmd("enemyEnelose", cmdName[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btn_w, UIHandler.NewBtnY);
        }

        battleEnemy_mainidx = 0;
        battleEnemy_labelidx = -1;
    }

    /*己方损失界面的页面默认值*/
    static void initBattleLose(){
        // Own-loss setup, like initBattleEneLose but with OwnEnemyLossTabs and a return button BW
        // wide.
        SecondContPos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0]+5),(short) (UIHandler.NewSUIMainBakPos[4]+5+UIHandler.LableH),(short) (UIHandler.NewSUIMainBakPos[2]-10),(short) (UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH)};
        BOX1_H = SecondContPos[3];

        String[] cmdName ={"enemylose_return"};
        short[][] tabs = {{2247,2246},{2181,2180}};
        LablePanel.destory("enemylose");
        LablePanel.newLablePanel("enemylose",new short[]{UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]});
        LablePanel.resetTabRes();
        for(int i = 0;i<tabs.length;i++)
            LablePanel.addTab("enemylose", OwnEnemyLossTabs[i], null, false, (byte)0x2C);

        CommandList.destroy("enemylose", true);
        Command.newCmd(cmdName[0], 40, 2547, 2547, "返回",BW);

        if (CommandList.newCmdGroup("enemylose") == 0) {
            CommandList.addGroupCmd("enemylose", cmdName[0], UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
        }

        battlelose_mainidx = 0;
        battlelose_labelidx = -1;
    }

    /*战报界面的页面默认值*/
    static void initBattleInfo(){
        // Report tabs setup: content rectangle, three tabs and four commands (result, process,
        // delete, return).
        int cmd1_w=UtilAPI.getButtonWidth(40);
        int cmd2_w=UtilAPI.getButtonWidth(41);
        SecondContPos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0]+5),(short) (UIHandler.NewSUIMainBakPos[4]+5+UIHandler.LableH),(short) (UIHandler.NewSUIMainBakPos[2]-10),(short) (UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH)};
        battleInfo_boxh = (short)(UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH);
        String[] cmdName ={"battle_result","battle_process","battle_del","battle_return"};
        short[][] tabs = {{2247,2246},{2181,2180},{2207,2206}};
        LablePanel.destory("battle");
        LablePanel.newLablePanel("battle",new short[]{UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5]});
        LablePanel.resetTabRes();
        for(int i = 0;i<tabs.length;i++)
            LablePanel.addTab("battle", BattleInfoMainTabs[i], null, false, (byte)0x2C);

        battleinfo_labelidx = -1;

        CommandList.destroy("battle", true);
        Command.newCmd(cmdName[0],41, 10524, 10524, null, cmd2_w);
        Command.newCmd(cmdName[1], 41, 10525, 10525, null, cmd2_w);
        Command.newCmd(cmdName[2], 40, 2643, 2643, "删除",cmd1_w);
        Command.newCmd(cmdName[3], 40, 2547, 2547, "返回",cmd1_w);

        if (CommandList.newCmdGroup("battle") == 0) {
            // Space between buttons: the width minus two wide and two narrow buttons, divided by
            // 3; e.g. (500 - 320)/3 = 60.
            int d_w = (UIHandler.NewSUIMainBakPos[2]-(cmd2_w*2+cmd1_w*2))/3;
            // 等分
            CommandList.addGroupCmd("battle", cmdName[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("battle", cmdName[1], UIHandler.NewSUIMainBakPos[0]+d_w+cmd2_w, UIHandler.NewBtnY);
            //竞技场判断不删除
            if(GetIsReqArenaMsg()){
                // Arena records cannot be deleted, so their delete button is placed off-screen.
                CommandList.addGroupCmd("battle", cmdName[2],-100,-100);   
            }else{
                CommandList.addGroupCmd("battle", cmdName[2], UIHandler.NewSUIMainBakPos[0]+2*d_w+2*cmd2_w, UIHandler.NewBtnY); 
            }
            CommandList.addGroupCmd("battle", cmdName[3], UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-cmd1_w, UIHandler.NewBtnY);
        }

        // Focus starts on the process button in the command row.
        CommandList.setSelectIdx("battle", 1);
        battleinfo_mainidx = 1;
    }

    /**
     * Result screen setup: box size, return button, and the result panel sized to the wrapped text
     * plus 40.
     */
    static void initBattleDetail() {
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10 - 10 - (FONT_H * 2 + 6);
        int btn_w = UtilAPI.getButtonWidth(40);
        int btn_h = UtilAPI.getButtonHeight(40);
        returnBtn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btn_w),(short)  UIHandler.NewBtnY, (short) btn_w,
             (short) btn_h };

        InfoPanel.destroy("battle");
        short panelRect[] = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + (FONT_H * 2 + 6) + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (BOX1_H - 10) };
        InfoPanel.newInfoPanel("battle", panelRect);
        if(GetIsReqArenaMsg()){
            if(fight_result != null) {
		        int width = panelRect[2];
			    int height = UtilAPI.getStringInRectHeight(fight_result, width) + 40;
			    InfoPanel.setSize("battle", width, height);
            }
        }else{
            if(fightResults[choosedMesIdx] != null) {
            	int width = panelRect[2];
			    int height = UtilAPI.getStringInRectHeight(fightResults[choosedMesIdx], width) + 40;
			    InfoPanel.setSize("battle", width, height);
            }
        }
        
        secondUIMainIdx = 1;
    }

    /**
     * One 60-pixel row per captured enemy general, taken from the arena data or the report slot.
     */
    public static void initBattleEnemyTabGeneral() {
        ItemList.destroy("battleEneGene");
        if (ItemList.newItemList("battleEneGene", new short[] { SecondContPos[0], SecondContPos[1], SecondContPos[2], (short) BOX1_H }) == 0) {
            //竞技场判断不删除
            if(GetIsReqArenaMsg()){
                if(fight_captiveinfos != null) {
                    for(int i = 0; i < fight_captiveinfos.length; i++) {
                            ItemList.addItem("battleEneGene", 60);
                    }
                }
            }else if (fightRecord_captiveInfos != null && fightRecord_captiveInfos[choosedMesIdx] != null) {
                for (int i =0;i < fightRecord_captiveInfos[choosedMesIdx].length; i++) {
                    	ItemList.addItem("battleEneGene", 60);
                }
            }
        }
    }

    /**
     * The panel is one font line high per killed soldier type.
     */
    public static void initBattleEnemyTabSoldier() {
        int height = 0;
        InfoPanel.destroy("battle");
        InfoPanel.newInfoPanel("battle", new short[] { SecondContPos[0], (short) (SecondContPos[1] + 5), SecondContPos[2], (short) (BOX1_H - 10) });
        if (GetIsReqArenaMsg()) {
            if (fight_killSoldiers != null) {
                height = fight_killSoldiers.length * FONT_H;
            }
        } else if (fightRecord_killSoldiers != null && fightRecord_killSoldiers[choosedMesIdx] != null) {
            height = fightRecord_killSoldiers[choosedMesIdx].length * FONT_H;
        }
        InfoPanel.setSize("battle", BOX_W - 10, height);
    }

    public static void initBattleLoseTabGeneral() {
        ItemList.destroy("battleloseGene");
        if (ItemList.newItemList("battleloseGene", new short[] { SecondContPos[0], SecondContPos[1], SecondContPos[2], SecondContPos[3] }) == 0) {
            //竞技场判断不删除
            if(GetIsReqArenaMsg()){
                if(fight_becaptiveinfos !=null){
                    for(int i = 0; i < fight_becaptiveinfos.length; i++) {
                	    ItemList.addItem("battleloseGene", 60);
                    }
                }
            }else{
                if (fightRecord_beCaptiveInfos != null && fightRecord_beCaptiveInfos[choosedMesIdx] != null) {
                    for(int i = 0; i < fightRecord_beCaptiveInfos[choosedMesIdx].length;	i++) {
                	    ItemList.addItem("battleloseGene", 60);
                    }
                }
            }
        }
    }

    /**
     * Builds loseSoldierType as the dead types followed by the hurt types not already among them,
     * e.g. dead {3,5} and hurt {5,7} give {3,5,7}. The panel is sized one line taller than the
     * rows.
     */
    public static void initBattleLoseTabSoldier() {
        InfoPanel.destroy("battle");
        short panelRect[] = { (short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5), (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH) };
        InfoPanel.newInfoPanel("battle", panelRect);

        short deadSoldiers[][] = null;
        short hurtSoldiers[][] = null;
        //是否是竞技场的消息
        if(GetIsReqArenaMsg()){
            deadSoldiers = fight_deadsoldiers;
            hurtSoldiers = fight_hurtsoldiers;
        }else{
        	// 战报
        	if (fightRecord_deadSoldiers != null && fightRecord_deadSoldiers[choosedMesIdx] != null)
        		deadSoldiers = fightRecord_deadSoldiers[choosedMesIdx];
        	if (fightRecord_hurtSoldiers != null && fightRecord_hurtSoldiers[choosedMesIdx] != null)
        		hurtSoldiers = fightRecord_hurtSoldiers[choosedMesIdx];
        }
        int total = 0;
        int ownSoldierTypes = 0;
        if (deadSoldiers != null) {
            ownSoldierTypes = deadSoldiers.length;
        }
        // 找到不同兵种的类型数量
        total = ownSoldierTypes;
        if (hurtSoldiers != null) {
            for (int i = 0; i < hurtSoldiers.length; i++) {
                boolean find = true;
                for (int j = 0; j < ownSoldierTypes; j++) {
                    // deadSoldiers is read only when ownSoldierTypes > 0, which implies it is not
                    // null.
                    if (hurtSoldiers[i][0] == deadSoldiers[j][0]) {
                        find = false;
                        break;
                    }
                }
                if (find) {
                    total++;
                }
            }
        }
        // 获取总共的兵种
        loseSoldierType = new short[total];
        if (ownSoldierTypes != 0) {
            for (int i = 0; i < ownSoldierTypes; i++) {
                loseSoldierType[i] = deadSoldiers[i][0];
            }
        }
        if (hurtSoldiers != null) {
            int count = ownSoldierTypes;
            for (int i = 0; i < hurtSoldiers.length; i++) {
                boolean find = true;
                for (int j = 0; j < ownSoldierTypes; j++) {
                    if (hurtSoldiers[i][0] == deadSoldiers[j][0]) {
                        find = false;
                        break;
                    }
                }
                if (find) {
                    loseSoldierType[count] = hurtSoldiers[i][0];
                    count++;
                }
            }
        }
        // 在最下方多留一行空白
        int height = FONT_H * loseSoldierType.length + FONT_H;
         InfoPanel.setSize("battle", panelRect[2], height);
    }

    /**
     * Process screen setup: a replay button above a row with previous, page, next and return;
     * focus on that row; the page 1 panel; and a cleared page input.
     */
    public static void initBattleProcess(int type) {
        checkType = (byte) type;
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        int cmd1_w = UtilAPI.getButtonWidth(40);
        int cmd2_w = UtilAPI.getButtonWidth(41);
        int btn_h = UtilAPI.getButtonHeight(40);
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10 - 10 - btn_h;
        String[] cmdName = { "process_war", "process_up", "process_page", "process_down", "process_return" };
        CommandList.destroy("process", true);
        Command.newCmd(cmdName[0], 41, 3136, 3136, "", cmd2_w);
        Command.newCmd(cmdName[1], 40, 2612, 2612, "", cmd1_w);
        Command.newCmd(cmdName[2], UIHandler.getPageDouW(), UIHandler.getPageH());
        Command.newCmd(cmdName[3], 40, 2617, 2617, "", cmd1_w);
        Command.newCmd(cmdName[4], 40, 2547, 2547, "", cmd1_w);

        if (CommandList.newCmdGroup("process") == 0) {
            // Spacing for four narrow buttons: (width - 4 narrow)/3.
            int d_w = (UIHandler.NewSUIMainBakPos[2] - cmd1_w * 4) / 3;
            CommandList.addGroupCmd("process", cmdName[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY - btn_h - 10);
            CommandList.addGroupCmd("process", cmdName[1], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            // 翻页控件在第二个按钮位置居中
            CommandList.addGroupCmd("process", cmdName[2], UIHandler.NewSUIMainBakPos[0] + cmd1_w + d_w + (cmd1_w - UIHandler.getPageDouW()) / 2,
                    UIHandler.NewBtnY + (btn_h - UIHandler.getPageH()) / 2);
            CommandList.addGroupCmd("process", cmdName[3], UIHandler.NewSUIMainBakPos[0] + 2 * (d_w + cmd1_w), UIHandler.NewBtnY);
            CommandList.addGroupCmd("process", cmdName[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - cmd1_w, UIHandler.NewBtnY);
        }

        battlePro_mainidx = 1;
        setBattleProcessPanel(1);
        BaseInput.clearText("compage");
    }
	/**
	 * Copies the report being shown into the Battle* fields and BattleDetailItemVa, builds the
	 * four view buttons and the spoils panel, and picks the share button.
	 */
	public static void initBattleTabDetail(){
		String[] tab_battle_item_name = {"battledetail_check1","battledetail_check2","battledetail_check3","battledetail_check4"};
		String error = SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null);
		if(GetIsReqArenaMsg())
		{
			BattleDetailItemVa = new String[7];
			BattleDetailItemVa[0] = UtilAPI.getDataString(ArenaManage.GetArenaRecordAttTimeByMsgId(chooseMesId));//获得状态时间
			// Arena values fall back to the load-failed text when missing; the kill and loss
			// totals depend on fight_aim having been loaded.
			BattleDetailItemVa[1] = (fight_aim == null || fight_aim.equals(""))?error:fight_aim;//交战目的
			BattleDetailItemVa[2] = (fight_result == null || fight_result.equals(""))?error:fight_result;//交战结果
			BattleDetailItemVa[3] = (fight_captiveinfos == null)?error:fight_captiveinfos.length+"";//俘获士兵数
			BattleDetailItemVa[4] = (fight_becaptiveinfos == null)?error:fight_becaptiveinfos.length+"";//被俘士兵数
			BattleDetailItemVa[5] = (fight_aim == null || fight_aim.equals(""))?error:fight_killsoldiernums+"";//杀敌数
			BattleDetailItemVa[6] = (fight_aim == null || fight_aim.equals(""))?error:fight_deadsoldiernum+"";//伤士兵数
			BattleAward = fight_awards;
			BattleGeneralInfo = fight_roleinfos;
			BattleRecordType = fight_type;
			BattleResult = fight_result;
			BattleMesId = chooseMesId;
		}
		else
		{
			BattleDetailItemVa = new String[7];
			// Report values fall back in the same way; fightRecord_aim being null marks a report
			// whose body has not arrived.
			BattleDetailItemVa[0] = ( sendTimes== null || sendTimes[0] == null)?error:UtilAPI.getDataString(sendTimes[0][choosedMesIdx]);//获得状态时间
			BattleDetailItemVa[1] = (fightRecord_aim == null || fightRecord_aim[choosedMesIdx] == null)?error:fightRecord_aim[choosedMesIdx];//交战目的
			BattleDetailItemVa[2] = (fightRecord_result == null || fightRecord_result[choosedMesIdx] == null)?error:fightRecord_result[choosedMesIdx];//交战结果
			BattleDetailItemVa[3] = (fightRecord_captiveInfos == null || fightRecord_captiveInfos[choosedMesIdx] == null)?error:fightRecord_captiveInfos[choosedMesIdx].length+"";//俘获士兵数
			BattleDetailItemVa[4] = (fightRecord_beCaptiveInfos == null || fightRecord_beCaptiveInfos[choosedMesIdx] == null)?error:fightRecord_beCaptiveInfos[choosedMesIdx].length+"";//被俘士兵数
			BattleDetailItemVa[5] = (fightRecord_aim == null || fightRecord_aim[choosedMesIdx] == null)?error:fightRecord_killSoldierNums[choosedMesIdx]+"";//杀敌数
			BattleDetailItemVa[6] = (fightRecord_aim ==null || fightRecord_aim[choosedMesIdx] == null)?error:fightRecord_deadSoldierNums[choosedMesIdx]+"" ;//伤士兵数
			BattleAward = fightRecord_awards[choosedMesIdx];
			BattleGeneralInfo = fightRecord_roleInfos[choosedMesIdx];
			BattleRecordType = fightRecord_type[choosedMesIdx];
			BattleResult = fightResults[choosedMesIdx];
			BattleMesId = ids[0][choosedMesIdx];
		}
		//添加按钮
		CommandList.destroy("battledetail",true);
		Command.newCmd(tab_battle_item_name[0], 8, 2545, 2545, "查看", BW);
		Command.newCmd(tab_battle_item_name[1], 8, 2545, 2545, "查看", BW);
		Command.newCmd(tab_battle_item_name[2], 8, 2545, 2545, "查看", BW);
		Command.newCmd(tab_battle_item_name[3], 8, 2545, 2545, "查看", BW);
		
		int comw = UtilAPI.getButtonWidth(8);
		int comh = UtilAPI.getButtonHeight(8);
		// Same gap as the rows in drawBattleTabDetail. The first button sits below three font
		// lines plus one gap.
		int gap_y_cmd = (UIHandler.NewSUIMainBakPos[5]-20-UIHandler.LableH-BasePaint.getFontHeight()*3-comh*4)/5;
		if(CommandList.newCmdGroup("battledetail") == 0)
		{
			int comx = UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - comw-20;
			int comy = UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH+10+BasePaint.getFontHeight()*3+gap_y_cmd;
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[0], comx, comy);
			comy += (gap_y_cmd+comh);
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[1], comx, comy);
			comy += (gap_y_cmd+comh);
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[2], comx, comy);
			comy += (gap_y_cmd+comh);
			CommandList.addGroupCmd("battledetail", tab_battle_item_name[3], comx,comy);
			
		}

		
		InfoPanel.destroy("ZHANGLIPIN");
		// The spoils panel is 20 pixels narrower for the scrollbar, and its height is the wrapped
		// text plus 10.
		short[] infoPos = new short[]{SecondContPos[0],SecondContPos[1],(short)(SecondContPos[2]-20),SecondContPos[3]};
		InfoPanel.newInfoPanel("ZHANGLIPIN", infoPos);
		int strWidth = infoPos[2]-10;
		int height = UtilAPI.getStringInRectHeight(BattleAward, strWidth)+10;
		InfoPanel.setSize("ZHANGLIPIN", infoPos[2], height);
		// An arena win shares the ranking. A won report (result text "我军胜利!") shares by record
		// type: 1, 5, or the general report share. Everything else gets no share button.
		if(isVSShare)
		{
			Share.initShareBtn(Share.di_竞技排名);
			isVSShare = false;
		}else if(BattleDetailItemVa[2] != null && BattleDetailItemVa[2].equals("我军胜利!"))
		{
			if(BattleRecordType == 1)
			{
				Share.initShareBtn(Share.di_掠夺成功);
			}else if(BattleRecordType == 5)
			{
				Share.initShareBtn(Share.di_占领资源);
			}else
				Share.initShareBtn(Share.di_战报);
		}else
			Share.initShareBtn("");
		
	}
	/**
	 * Service tab setup: tab and button rectangles, then the ticket side.
	 */
	static void initCS(){ 
		int comw = UtilAPI.getButtonWidth(12);
			int comh = UtilAPI.getButtonHeight(12);
 
			
			Service_Conn_Pos = new short[]{(short)(contentTabPos[0]+5),contentTabPos[1],(short)comw,(short)comh};
		
		 
			// Entries 4 to 7 form a second button at the right end of the tab row.
			Service_Auto_Pos = new short[]{
					(short)(contentTabPos[0]+10+comw+5),
					contentTabPos[1],
					(short)comw,(short)comh,
		                    (short)(contentTabPos[0]+contentTabPos[2]-5-UtilAPI.getButtonWidth(5)),
							(short)(contentTabPos[1]+(comh-UtilAPI.getButtonHeight(5))/2), 
							(short)UtilAPI.getButtonWidth(5),
							(short)UtilAPI.getButtonHeight(5)};			
				
			// The new-question and send buttons share the bottom-left position.
			AddNewFAQ_pos = new short[]{(short)(boxBakPos[0]+25),
										(short)(boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40)),
										(short)UtilAPI.getButtonWidth(41),
										(short)UtilAPI.getButtonHeight(41)
								};
			
			NEWFAQ_send_pos = new short[]{(short)(boxBakPos[0]+25),
					(short)(boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40)),
					(short)UtilAPI.getButtonWidth(41),
					(short)UtilAPI.getButtonHeight(41)
			};
			
			
			
			shownotice_detail=false;
			initCS_conns();
			IsShowEvaluate = false;
	    }
	/**
	 * Notice list setup: one row of two lines plus 11 pixels per notice, with focus on the first.
	 */
	static void initCS_NoticeList(){
		Main_Sel_idx = -1;
		mainMenuIdx = 0;
		msg_sel_idx = -1;
		IsShowMMHelp = false;
		//MessageList初始化
		final int comh = UtilAPI.getButtonHeight(12);
		final int txth = BasePaint.getFontHeight();
		short[] msgboxPos = new short[]{
				(short)(contentTabPos[0]+20),
				(short)(contentTabPos[1]+comh+5+txth*3),
				(short)(contentTabPos[2]-60),
				(short)(contentTabPos[3]-comh-5-txth*3-10),
		};
		valneRen.gameHD.comUI.ItemList.destroy("Game_annoice");
		valneRen.gameHD.comUI.ItemList.newItemList("Game_annoice", msgboxPos);
		for (int i = 0; i < LoginNew.annoice_id.length; i++) {
			valneRen.gameHD.comUI.ItemList.addItem("Game_annoice",txth*2+6+5);
		}
		valneRen.gameHD.comUI.ItemList.setFocus("Game_annoice", 0);
		UtilAPI.setIsTip(false);
	}
	/**
	 * Requests the notice list and shows the connecting tip until the reply arrives.
	 */
	static void initCS_autos(){
		notice_sel_idx =-1;
		shownotice_detail=false;
		LoginNew.reqNoticeList(0);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
	}
	/**
	 * Ticket side setup: list state with nothing selected. The list is requested only when none is
	 * cached.
	 */
	static void initCS_conns(){
		now_csconns_status =0;
		IsShowPop = false;
		Lable_Sel_Idx = 0; 
		Main_Sel_idx = -1;
		mainMenuIdx = 0;
		IsSignResolve = false;
		if(msg_id == null || msg_id.length == 0)
		{
			ReqCSList();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		}
		msg_sel_idx = -1; 
	}
	
	/**
	 * Detail setup: buttons and input bar, then the panel sized to the sum of the bubble heights
	 * plus 5 each. When that is taller than the panel it scrolls to the end, e.g. 500 over 300
	 * scrolls 200. Then switches to state 2.
	 */
	static void initCS_conns_msgdetal(){
		final int txth = BasePaint.getFontHeight();
		mainMenuIdx = 0;
		Main_Sel_idx = -1;
		NEWWFAQ_answered_pos  = new short[]{
				(short)(returnButtonPos[0]-10-UtilAPI.getButtonWidth(41)),
				returnButtonPos[1],
				(short)UtilAPI.getButtonWidth(41),
				(short)UtilAPI.getButtonHeight(41)
			};
		NewDetailMsg_pos = new short[]{
			(short)(contentTabPos[0]+20),
			(short)(contentTabPos[1]+contentTabPos[3]-txth-10-BaseRes.getResHeight(10105, 0)),
			(short)(contentTabPos[2]-40),
			(short)(txth+10),
		};
		short[] msgdetail_infopanel_pos = new short[]{
				(short)(contentTabPos[0]+25),
				(short)(contentTabPos[1]+UtilAPI.getButtonHeight(12)+15+txth),
				(short)(contentTabPos[2]-50-20),
				(short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-20-txth*2-20-BaseRes.getResHeight(10105, 0)),
			};
		InfoPanel.destroy("CS_conns_msgdetail");
		InfoPanel.newInfoPanel("CS_conns_msgdetail", msgdetail_infopanel_pos);
		int fieldW = msgdetail_infopanel_pos[2]-5-10-BasePaint.getStringWidth("2222年22月22日 22:22");
		int h = 0;
		for (int i = 0; msgdetail_string[msg_sel_idx] != null && i < msgdetail_string[msg_sel_idx].length; i++) {
			int tempH = UtilAPI.getStringInRectHeight(msgdetail_sendername[msg_sel_idx][i]+":"+msgdetail_string[msg_sel_idx][i], fieldW)+5;
			if(tempH < txth*2)
			{
				tempH = txth*2;
			}
			h = h + tempH+5;
		}
		InfoPanel.setSize("CS_conns_msgdetail", msgdetail_infopanel_pos[2], h);
		// Scrolling to the end puts the newest message in view when the detail opens.
		if(h > msgdetail_infopanel_pos[3])
		{
			InfoPanel.setOffy("CS_conns_msgdetail", h-msgdetail_infopanel_pos[3]);
		}
		newfaqmsg_String = "";
		IsShowEvaluate = false;
		now_csconns_status = 2;
	}
		 
		
	/**
	 * Pop-up setup: a back row plus the choices, with the width taken from the widest choice,
	 * centred on screen, and one command per row. It sets IsShowPop so run() polls the pop-up.
	 * Example height for three choices: (h+10)*5 - h + 22.
	 */
	static void initChooseFAQ(String[] szTouppQue, byte type)
	{
		if(szTouppQue !=null && szTouppQue.length >= 0){
			 max_length = 0;
			 show_tipStrings = new String[szTouppQue.length+1];
			 show_tipStrings[0] = SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null);
			 for(int i = 1; i < show_tipStrings.length; i++)
			 {
				 show_tipStrings[i] = szTouppQue[i-1];
			 }
		for(int i = 0; i < szTouppQue.length; i++)
			max_length = BaseMath.max(max_length,BasePaint.getStringWidth(szTouppQue[i]));//找出列表字符串的最大长度
		max_length = BaseMath.max(max_length+10,UtilAPI.getButtonWidth(6)+20);//按钮与最大字符串比较取大者
		
		int command_h = UtilAPI.getButtonHeight(8);
		tips_pos = new int[]{
								(BaseUtil.getScreenW()-max_length-40)/2,//x
								(BaseUtil.getScreenH()-(command_h+10)*(show_tipStrings.length+1)+command_h-22)/2,//y
								max_length+40,
								(command_h+10)*(show_tipStrings.length+1)-command_h+22,
							
							};
		
		Main_Sel_idx = -1;
		
		IsShowPop = true;
		
		
		
		String command_name = "ChooseFAQ";
		
		CommandList.destroy(command_name, true);
		CommandList.newCmdGroup(command_name);
		// The back command sits at the bottom of the pop-up.
		Command.newCmd(command_name +"name0", max_length, UtilAPI.getButtonHeight(12));
		//返回按钮位于弹出窗口底部
		CommandList.addGroupCmd(command_name, command_name +"name0", tips_pos[0], tips_pos[1]+tips_pos[3]-10-1-command_h-10);
		//其余的列表命令位置
		for(int i = 1; i <= szTouppQue.length; i++) {
			Command.newCmd(command_name +"name"+i,max_length,UtilAPI.getButtonHeight(12));
			// Row i (from 1) is at top + 11 + 10i + (i-1)h, e.g. top + 21 for row 1.
			CommandList.addGroupCmd(command_name,command_name+"name"+i,tips_pos[0],tips_pos[1]+10+1+i*10+(i-1)*command_h);//根据偏移量来计算组件坐标
		}
		
		// Tells run() which field receives the choice.
		MessageManage.showpoptype = type;
		}
	}
	/**
	 * Clears the form and the selection, then requests the FAQ tables.
	 */
	static void initCS_conns_sendNEWFAQ(){
		faqtitle_sel_idx = -1;faqdetail_sel_idx =-1;faqdetail_ownerauto="";faqask_detail ="";
		user_phone_num ="";msg_sel_idx =-1;
		ReqCSFAQList();
	}
	/**
	 * Evaluation setup: default rating 3 and the thank-you text, then three rating options spaced
	 * by (width - icons - 15 - texts)/4 under it and the opinion box under them, with the buttons
	 * on the standard row.
	 */
	static void initCS_conns_evaluate(){
		show_evaluate_bg_pos = new short[]{UIHandler.NewSUIMainBakPos[0],UIHandler.NewSUIMainBakPos[4],UIHandler.NewSUIMainBakPos[2],UIHandler.NewSUIMainBakPos[5]};
		eva_string = SentenceExtraction.getSentenceByTitle(2499, "di_问题完毕感谢咨询", null);
		eva_opinion = "";
		server_evaluate_type = 0x03;
		
		int show_evaluate_height = UtilAPI.getStringInRectHeight(eva_string, show_evaluate_bg_pos[2]-20);
		int icon_w=BaseRes.getResWidth(8551, 0);
		int icon_h = BaseRes.getResHeight(8551, 0);
		String perfectText = SentenceExtraction.getSentenceByTitle(2582, "di_满意", null);
		String normalText = SentenceExtraction.getSentenceByTitle(2583, "di_一般", null);
		String badText = SentenceExtraction.getSentenceByTitle(2584, "di_不满意", null);
		String opinionText = SentenceExtraction.getSentenceByTitle(2585, "di_意见反馈", null);
		int gap_x = (show_evaluate_bg_pos[2]-(icon_w*3+15+BasePaint.getStringWidth(perfectText+normalText+badText)))/4;
		eva_perfect_pos = new short[]{
			(short)(show_evaluate_bg_pos[0]+gap_x),
			(short)(show_evaluate_height+(show_evaluate_bg_pos[1]+10)+BasePaint.getFontHeight()),
			(short)(icon_w+5+BasePaint.getStringWidth(perfectText)),
			(short)icon_h
		};
		eva_normal_pos = new short[]{
			(short)(eva_perfect_pos[0]+gap_x+icon_w+5+BasePaint.getStringWidth(perfectText)),
			eva_perfect_pos[1],
			(short)(icon_w+5+BasePaint.getStringWidth(normalText)),
			(short)icon_h
		};
		eva_bad_pos = new short[]{
			(short)(eva_normal_pos[0]+gap_x+icon_w+5+BasePaint.getStringWidth(normalText)),
			eva_perfect_pos[1],
			(short)(icon_w+5+BasePaint.getStringWidth(badText)),
			(short)icon_h
		};
		
		eva_opinion_pos =new short[]{
			(short)(show_evaluate_bg_pos[0]+10+BasePaint.getStringWidth(opinionText)),//x
			(short)(eva_perfect_pos[1]+eva_perfect_pos[3]+BasePaint.getFontHeight()+10),//y
			(short)(show_evaluate_bg_pos[2]-30-BasePaint.getStringWidth(opinionText)),//w
			(short)(show_evaluate_bg_pos[1]+show_evaluate_bg_pos[3]-eva_perfect_pos[1]-eva_perfect_pos[3]-BasePaint.getFontHeight()-5-BasePaint.getFontHeight()-10),//h
		};	
		eve_sure_pos = new short[]{
			show_evaluate_bg_pos[0],
			(short)UIHandler.NewBtnY,
			(short)UtilAPI.getButtonWidth(40),
			(short)UtilAPI.getButtonHeight(40)
		};
		eva_return_pos = new short[]{
			(short)(show_evaluate_bg_pos[0]+show_evaluate_bg_pos[2]-UtilAPI.getButtonWidth(40)),
			(short)UIHandler.NewBtnY,
			(short)UtilAPI.getButtonWidth(40),
			(short)UtilAPI.getButtonHeight(40)
		};	
		
	}
	/**
	 * One 60-pixel row per general line, added only when fightRecord_roleInfos exists.
	 */
	public static void initBattleTabGeneral()
	{
		ItemList.destroy("battleGene");
		if(ItemList.newItemList("battleGene", new short[]{
				(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4] + UIHandler.LableH + 5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),battleInfo_boxh}) == 0)
		{
			if(fightRecord_roleInfos != null && BattleGeneralInfo != null)
			{
				for(int i = 0; i < BattleGeneralInfo.length; i++)
				{
					ItemList.addItem("battleGene",60);
				}
			}
		}
		
	}

	/**
	 * On first use it allocates the outer arrays for both boxes. Then it gives box isfight 50
	 * fresh slots with ids and types set to -1; box 0 also gets fresh fight records. Any data
	 * already loaded in that box is lost.
	 */
	static void initData(int isfight) {// 下标0时同时初始化战斗记录
		if (ids == null) {
			ids = new long[2][];
			types = new byte[2][];
			acterIds = new long[2][];
			acterNames = new String[2][];
			titles = new String[2][];
			contents = new String[2][];
			sendTimes = new long[2][];
			status = new byte[2][];
		}
		ids[isfight] = new long[50];
		types[isfight] = new byte[50];
		acterIds[isfight] = new long[50];
		acterNames[isfight] = new String[50];
		titles[isfight] = new String[50];
		contents[isfight] = new String[50];
		sendTimes[isfight] = new long[50];
		status[isfight] = new byte[50];
		if (isfight == 0) {
			fightRecord_type = new byte[50];
			fightRecord_aim = new String[50];
			fightRecord_result = new String[50];
			fightRecord_captiveInfos = new String[50][];
			fightRecord_beCaptiveInfos = new String[50][];
			fightRecord_killSoldierNums = new int[50];
			fightRecord_killSoldiers = new short[50][][];
			fightRecord_deadSoldierNums = new int[50];
			fightRecord_deadSoldiers = new short[50][][];
			fightRecord_hurtSoldiers = new short[50][][];
			fightRecord_awards = new String[50];
			fightRecord_roleInfos = new String[50][];
			fightResults = new String[50];
		}
		for (int i = 0; i < 50; i++) {
			ids[isfight][i] = -1;
			types[isfight][i] = -1;
		}
	}

	/** 记录 战斗+活动 信息 end */
	/*************************************************************************/

	/*************************************************************************/
	/** 记录 战表 start */
	static void initDocElse() {//战表
	}

	/**
	 * Sets mailStatus and builds its screen; status 2 needs no setup here.
	 */
	static void initMail(int status) {
		mailStatus = (byte) status;
		UIHandler.isDrawAlph = true;
		if (mailStatus == 0) {
			initMesDetail();
		} else if (mailStatus == 1) {
			initToMailList();
		}
	}

	/**
	 * Stores the given arrays as the picker's rows; they must be index-aligned.
	 */
	public static void initMailerData(String[] mailer_names_, byte[] mailer_sex_, byte[] mailer_level_,
			String[] mailer_Country_) {
		mailer_names = mailer_names_;
		mailer_sex = mailer_sex_;
		mailer_level = mailer_level_;
		mailer_Country = mailer_Country_;
	}

	/**
	 * Main menu layout: the frame, a tab area and a content area inset from it, then the return,
	 * read, delete and chat-filter buttons and the five tabs. mainTabIdx -1 makes the next
	 * runMainMenu initialise the selected tab; focus starts on return.
	 */
	static void initMainMenu() {
		statusUI = STATUS_MAINMENU;
		boxBakPos = UIHandler.NewUIMainBak();
		mainTabPos = new short[] { (short) (boxBakPos[0] + 25), (short) (boxBakPos[1] + UIHandler.MainBak_DrawSY_OneWord),
				(short) (boxBakPos[2] - 50), (short) (boxBakPos[3] - UIHandler.MainBak_DrawSY_OneWord
						- (UtilAPI.getButtonHeight(40) + 25)) };
		contentTabPos = // 用于设置类型栏的值
				new short[] { (short) (mainTabPos[0] + 5), (short) (mainTabPos[1] + UIHandler.LableH + 5),
						(short) (mainTabPos[2] - 10), (short) (mainTabPos[3] - UIHandler.LableH - 10) };
		int cmBtnW = UtilAPI.getButtonWidth(41);
		int CLOSE_SIZE = UtilAPI.getButtonWidth(40);
		int buttonHeight = UtilAPI.getButtonHeight(40);
		returnButtonPos = new short[] { (short) (boxBakPos[0] + boxBakPos[2] - 25 - CLOSE_SIZE),
				(short) (boxBakPos[1] + boxBakPos[3] - 15 - buttonHeight), (short) CLOSE_SIZE,
				(short) buttonHeight };

		readButtonPos = // 左下角
				new short[] { (short) (boxBakPos[0] + 25), returnButtonPos[1], (short) cmBtnW,
						(short) buttonHeight };

		delButtonPos = new short[] { (short) (boxBakPos[0] + (boxBakPos[2] - cmBtnW) / 2),
				returnButtonPos[1], (short) cmBtnW, (short) buttonHeight };
		chatFilterPos = new short[] { (short) (mainTabPos[0] + mainTabPos[2] - 5 - cmBtnW), (short) (mainTabPos[1] - 15),
				(short) cmBtnW, (short) buttonHeight };
		IsReqChatFilter = false;

		LablePanel.destory("menu");
		LablePanel.newLablePanel("menu", new short[] { mainTabPos[0], (short) (mainTabPos[1] - 5), mainTabPos[2],
				(short) (mainTabPos[3] + 5) });
		for (int i = 0; i < mainTabs.length; i++) {
			LablePanel.addTab("menu", mainTabs[i], "", false, (byte) 43);
		}
		mainMenuIdx = 1;
		mainTabIdx = -1;

		UIHandler.initCloseButton();

		/*------------------------------------------------------------*/
		BaseInput.showText(1, "title",
				SentenceExtraction.getSentenceByTitle(1661, "di_标题", null),
				mailtitle, 0, 0, 20, 0, false);
		// The receiver is cleared whenever the menu is rebuilt, including after a bulk-operation
		// reply.
		mailreceiver = "";

		IsShowMMHelp = false;
		shownotice_detail = false;
	}

	/**
	 * Mail detail setup: inbox mail gets reply, delete, role-info and return, spaced by (width -
	 * 4w)/3; other mail gets only delete and return. The content panel is sized to the text.
	 */
	static void initMesDetail() {
		int w = UtilAPI.getButtonWidth(40);
		String[] cmds = new String[] { "mesDetail_reply", "mesDetail_del", "mesDetail_king", "mesDetail_return" };
		CommandList.destroy("mesDetail", true);
		Command.newCmd(cmds[0], 40, 3256, 3256, "回复", w);
		Command.newCmd(cmds[1], 40, 2643, 2643, "删除", w);
		Command.newCmd(cmds[2], 40, 3260, 3260, "交互", w);
		Command.newCmd(cmds[3], 40, 2547, 2547, "返回", w);
		int H = UIHandler.NewBtnY;
		if (CommandList.newCmdGroup("mesDetail") == 0) {
			if (chooseMesType == 32) {
				int s = (UIHandler.NewSUIMainBakPos[2] - 4 * (w)) / 3;
				CommandList.addGroupCmd("mesDetail", cmds[0], UIHandler.NewSUIMainBakPos[0], H);
				CommandList.addGroupCmd("mesDetail", cmds[1], UIHandler.NewSUIMainBakPos[0] + s + (w), H);
				CommandList.addGroupCmd("mesDetail", cmds[2], UIHandler.NewSUIMainBakPos[0] + 2 * (s + (w)), H);
			} else {
				CommandList.addGroupCmd("mesDetail", cmds[1], UIHandler.NewSUIMainBakPos[0], H);
			}
			CommandList.addGroupCmd("mesDetail", cmds[3],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - (w), H);
		}

		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 20 - ((FONT_H + 6) * 2 + FONT_H);
		InfoPanel.destroy("battle");
		InfoPanel.newInfoPanel("battle",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 15 + ((FONT_H + 6) * 2 + FONT_H)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) BOX1_H });
		int t = chooseMesType == 32 ? 0 : 1;
		if (contents[t][choosedMesIdx] != null) {
			int need_h = UtilAPI.getStringInRectHeight(contents[t][choosedMesIdx],
					(UIHandler.NewSUIMainBakPos[2] - 30));
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 10, need_h);
		}

		secondUIMainIdx = 1;
	}

	/**
	 * System detail setup: delete and return commands, the content panel, and a share button for
	 * two exact titles.
	 */
	static void initSysDetail() {// 系统描述界面及按钮
		int w = UtilAPI.getButtonWidth(40);
		String[] cmds = new String[] { "sysDetail_del", "sysDetail_return" };
		CommandList.destroy("sysDetail", true);
		Command.newCmd(cmds[0], 40, 2643, 2643, "删除", w);
		Command.newCmd(cmds[1], 40, 2547, 2547, "返回", w);
		if (CommandList.newCmdGroup("sysDetail") == 0) {
			CommandList.addGroupCmd("sysDetail", cmds[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("sysDetail", cmds[1],
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - (w), UIHandler.NewBtnY);
		}
		CommandList.setSelectIdx("sysDetail", 1);

		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 20 - (FONT_H + 6) * 2;
		InfoPanel.destroy("battle");
		InfoPanel.newInfoPanel("battle",
				new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
						(short) (UIHandler.NewSUIMainBakPos[4] + 10 + (FONT_H + 6)),
						(short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) (BOX1_H - 10) });
		if (contents[0][choosedMesIdx] != null) {
			int need_h = UtilAPI.getStringInRectHeight(contents[0][choosedMesIdx],
					(UIHandler.NewSUIMainBakPos[2] - 10));
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 10, need_h);
		}
		if (titles[0][choosedMesIdx] != null) {
			if (titles[0][choosedMesIdx].equals("参与建国成功")) {
				Share.initShareBtn(Share.di_建国);
			} else if (titles[0][choosedMesIdx].equals("城主更替")) {
				Share.initShareBtn(Share.di_城主让贤);
			} else {
				Share.initShareBtn("");
			}
		}

		secondUIMainIdx = 1;
	}

	/**
	 * Row height is two lines plus 4, but at least 50: FONT_H 20 gives 50 and 26 gives 56. All
	 * lists are destroyed, and the all list gets one row per id.
	 */
	static void initTabAll() {// 全部信息列表
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if (mainTabPanel < 50) {
			mainTabPanel = 50;
		}
		ItemList.destroy();
		MesId = getAllMsgs(0);
		if (ItemList.newItemList("all", new short[] { contentTabPos[0], contentTabPos[1],
				(short) (contentTabPos[2] - 20), contentTabPos[3] }) == 0) {
			for (int i = 0; i < MesId.length; i++) {
				ItemList.addItem("all", mainTabPanel);
			}
		}
		Taball_MainIdx = 0;
		mainMenuIdx = 0;
		RollField.destroy();
	}

	/**
	 * Mail tab setup: list area, three sub-tab buttons and a forced sub-tab reset, so the first
	 * runTabMail applies maillabel_setIdx.
	 */
	static void initTabMail() {// 邮件类型栏及按钮
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if (mainTabPanel < 50) {
			mainTabPanel = 50;
		}
		ItemList.destroy("mail");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("mail", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		int cmdButtonW = UtilAPI.getButtonWidth(12);
		UtilAPI.getButtonWidth(6);
		int cmdButtonH = UtilAPI.getButtonHeight(12);
		mailRecBtn = new short[] { (short) (contentTabPos[0] + 5), contentTabPos[1], (short) cmdButtonW,
				(short) cmdButtonH };
		mailSendBtn = new short[] {(short) (contentTabPos[0] + 5 + cmdButtonW + 5 + 5), contentTabPos[1],(short) cmdButtonW, (short) cmdButtonH };
		mailWriteBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW + 5) * 2 + 10), contentTabPos[1],
				(short) cmdButtonW, (short) cmdButtonH };
		Taball_MainIdx = 0;
		maillabel_idx = -1;
		maillable_reset = true;
		mailToType = 0;
	}

	/**
	 * Inbox: type 32 messages of any status from box 0.
	 */
	static void initTabMailRec() {
		ItemList.destroy("mail");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("mail",
				new short[] { contentTabPos[0], (short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10),
						(short) (contentTabPos[2] - 20), (short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		MesId = getMsgs(32, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("mail", mainTabPanel);// 每条信息加一行
		}
	}

	/**
	 * The outbox comes from box 1 and is empty until the reply to reqSendLetter fills it.
	 */
	static void initTabMailSend() {
		ItemList.destroy("mail");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("mail",
				new short[] { contentTabPos[0], (short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10),
						(short) (contentTabPos[2] - 20), (short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10)});
		if (ids[1] != null) {
			MesId = getAllMsgs(1);
		} else {// 未初始化时为空列表
			MesId = new long[0];
		}
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("mail", mainTabPanel);
		}
	}

	/**
	 * Document tab setup: four sub-tab buttons, dropping the gap when four would not fit. The
	 * sub-tab is set to -1 so the first run loads the unread list.
	 */
	static void initTabDoc() {// 战表按钮
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if (mainTabPanel < 50) {
			mainTabPanel = 50;
		}
		ItemList.destroy();// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });

		int cmdButtonW = UtilAPI.getButtonWidth(6);
		int cmdButtonW_ = UtilAPI.getButtonWidth(5);
		int cmdButtonH = UtilAPI.getButtonHeight(5);
		int spac = 5; // 按钮间隔
		if ((cmdButtonW * 4 + 3 * spac) > contentTabPos[2]) {
			spac = 0;
		}
		UtilAPI.getButtonHeight(12);
		// 设置 新报 的坐标
		unreadDocBtn = new short[] { (short) (contentTabPos[0] + 5), contentTabPos[1], (short) cmdButtonW_,
				(short) cmdButtonH };
		// 设置 警报 的坐标
		warnDocBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW_ + spac) + 5), contentTabPos[1],
				(short) cmdButtonW_, (short) cmdButtonH };
		// 设置 第三个按钮的坐标
		docDocBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW_ + spac) * 2 + 10), contentTabPos[1],
				(short) cmdButtonW_, (short) cmdButtonH };
		// 设置 其他坐标
		elseDocBtn = new short[] { (short) (contentTabPos[0] + 5 + (cmdButtonW_ + spac) * 3 + 15), contentTabPos[1],
				(short) cmdButtonW_, (short) cmdButtonH };
		Taball_MainIdx = 0;
		doclabel_idx = -1;
	}

	/**
	 * Unread documents: any type from 15 to 18 with status 0.
	 */
	static void initTabDocUnread() { // 设置新报
		ItemList.destroy("doc");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		ItemList.delAllItem("doc");
		MesId = getMsgs(19, 0);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocWarn() { // 设置警报
		ItemList.destroy("doc");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		ItemList.delAllItem("doc");
		MesId = getMsgs(17, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);// 每条信息加一行
		}
	}

	/**
	 * Event notices (type 49), built into the sys list used by the system tab.
	 */
	static void initTabDocEvent() {
		// 销毁原有的消息数据及记录列表
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 15) });
		MesId = getMsgs(49, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("sys", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocAct() {
		ItemList.destroy("sys");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("sys", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 15) });
		MesId = getMsgs(50, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("sys", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocBattle() {
		ItemList.destroy("doc");// 销毁原有的消息数据及记录列表
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		ItemList.delAllItem("doc");
		MesId = getMsgs(16, 2);// 得到对应Ids的Msgs
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);// 每条信息加一行
		}
	}

	static void initTabDocElse() {

		ItemList.destroy("doc");
		ItemList.newItemList("doc", new short[] { contentTabPos[0],
				(short) (contentTabPos[1] + UtilAPI.getButtonHeight(12) + 10), (short) (contentTabPos[2] - 20),
				(short) (contentTabPos[3] - UtilAPI.getButtonHeight(12) - 10) });
		MesId = getMsgs(18, 2);
		for (int i = 0; i < MesId.length; i++) {
			ItemList.addItem("doc", mainTabPanel);
		}
	}

	/**
	 * Write form layout: gap_y spreads the sub-tab row, the contact row, the three fields plus 32
	 * and the send row over the height, e.g. (400 - 40 - 80 - 200)/3 = 26.
	 */
	static void initTabMailWrite() {
		ItemList.delAllItem("mail");
		
		final int btnW = UtilAPI.getButtonWidth(8),btnH = UtilAPI.getButtonHeight(8);
		final int contBtnH = UtilAPI.getButtonHeight(12);
		
		final int front_gapH = 32;										//前方空隙
		final int boxOne_H = UtilAPI.getButtonHeight(11) ;				//第一个框
		final int boxTwo_H = UtilAPI.getButtonHeight(11);				//第二个框
		final int boxThree_H = UtilAPI.getButtonHeight(21) ;			//第三个框
		final int boxTH = boxOne_H + boxTwo_H + boxThree_H + front_gapH;
		final int gap_y = (contentTabPos[3]-contBtnH-2*btnH-boxTH)/3;
		GAP_Y = gap_y;
		
		/*主标签按鈕*/
		final int tabOffsetY = contBtnH + gap_y;
		// The three contact buttons are spaced by (width - 3 buttons)/4.
		final int gapW = (contentTabPos[2] - btnW*3)/4;
		mailRecetnBtn = new short[]{							//最近
				(short)(contentTabPos[0]+gapW),
				(short)(contentTabPos[1]+tabOffsetY),
				(short)btnW, (short)btnH
		};
		mailFriendBtn = new short[]{							//好友
				(short)(contentTabPos[0]+2*gapW+btnW),
				(short)(contentTabPos[1]+tabOffsetY),
				(short)btnW, (short)btnH
		};
		mailSerBtn = new short[]{
				(short)(contentTabPos[0]+3*gapW+2*btnW),
				(short)(contentTabPos[1]+tabOffsetY),
				(short)btnW, (short)btnH
		};
		sureSendBtn = new short[]{
				(short)((SCREEN_W-UtilAPI.getButtonWidth(48))/2),
				(short)(contentTabPos[1]+contentTabPos[3]-btnH),
				(short)UtilAPI.getButtonWidth(48), (short)btnH
		};
		
		/**
		 *  收件人
		 *  邮件标题
		 *  邮件内容
		 */
		
		final int 
			bgMaxW = contentTabPos[2]*4/5, 				//最大背景框区域宽
			bgH = boxOne_H + boxTwo_H + boxThree_H + front_gapH;
		/**
		 * 	固定默认背景框的宽度与高度 
		 */
		BOX_W = bgMaxW;
		BOX1_H = bgH;
		/*输入框宽度为背景框的一半*/
		final int boxW = BOX_W/2;
		/*收件人固定位置，居于中央位置*/
		final int boxY = mailFriendBtn[1]+btnH+gap_y;
		
		final int ts_str_W = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1660, "di_收件人",null) + "：");
		// Label plus field are centred on the screen, and each field is half of BOX_W.
		final int h_leftX = (SCREEN_W-ts_str_W-boxW)/2;
		int h1_OutBtnSpaceSpecial = 0;			//无
		//收件人
		mailRecPeBtn = new short[]{
				(short)(h_leftX+ts_str_W),
				(short)(8 + boxY + h1_OutBtnSpaceSpecial), 
				(short)boxW,(short)boxOne_H
		};
		//邮件标题
		h1_OutBtnSpaceSpecial = 16;
		// The title sits 16 pixels further down than a plain stack would put it, and the content
		// 24.
		mailTitleBtn = new short[]{
				(short)(h_leftX+ts_str_W),
				(short)(boxY + h1_OutBtnSpaceSpecial + boxOne_H), 
				(short)boxW,(short)boxTwo_H
		};
		
		h1_OutBtnSpaceSpecial = 24;
		mailContBtn = new short[]{
				(short)(h_leftX+ts_str_W),
				(short)(boxY + h1_OutBtnSpaceSpecial + boxOne_H + boxTwo_H), 
				(short)boxW,(short)boxThree_H
		}; 
		
		Taball_MainIdx = 0;
		mailtitle = "";
		mailcont = "";
	}
	

	/**
	 * System tab setup: list area and four sub-tab buttons; the sub-tab is set to -1 so the first
	 * run loads the unread list.
	 */
	static void initTabSys() {
		//列表项高度
		mainTabPanel = (short) ((FONT_H + 2) * 2);
		if(mainTabPanel < 50)mainTabPanel = 50;
		
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[]{
			contentTabPos[0], (short)(contentTabPos[1]+UtilAPI.getButtonHeight(12) + 10),
			(short)(contentTabPos[2] - 20), (short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-15)
		});
		
		final int buttonW = UtilAPI.getButtonWidth(5), buttonH = UtilAPI.getButtonHeight(5); 
		int gap = 5;
		if(buttonW * 4 + 15 > contentTabPos[2]){
			//超出页面，去除按钮间隔
			gap = 0;
		}
		
		unreadSysBtn = new short[]{
				(short)(contentTabPos[0] + 5), contentTabPos[1],
				(short) buttonW, (short) buttonH
		};
		offSysBtn = new short[]{
				(short)(contentTabPos[0] + 5 + (buttonW + gap) + 5), contentTabPos[1],
				(short) buttonW, (short) buttonH
		};
		eventSysBtn = new short[]{
				(short)(contentTabPos[0] + 5 + (buttonW + gap) * 2 + 10), contentTabPos[1],
				(short) buttonW, (short) buttonH
		};
		actSysBtn = new short[]{
				(short)(contentTabPos[0] + 5 + (buttonW + gap) * 3 + 15), contentTabPos[1],
				(short) buttonW, (short) buttonH
		};
		
		Taball_MainIdx = 0;
		syslabel_idx = -1;
	}
	
	static void initTabSysOff() {
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[]{
			contentTabPos[0], (short)(contentTabPos[1]+UtilAPI.getButtonHeight(12) + 10),
			(short)(contentTabPos[2] - 20), (short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-15)
		});
		
		MesId = MessageManage.getMsgs(48, 2);
		int len = MesId.length;
		for(int i = 0; i < len; i++){
			ItemList.addItem("sys", MessageManage.mainTabPanel);
		}
	}
	
	/**
	 * Unread system messages: types 47 to 50 with status 0.
	 */
	static void initTabSysUnread() {
		ItemList.destroy("sys");
		ItemList.newItemList("sys", new short[]{
			contentTabPos[0], (short)(contentTabPos[1]+UtilAPI.getButtonHeight(12) + 10),
			(short)(contentTabPos[2] - 20), (short)(contentTabPos[3]-UtilAPI.getButtonHeight(12)-15)
		});
		
		MesId = MessageManage.getMsgs(51, 0);
		int len = MesId.length;
		for(int i = 0; i < len; i++){
			ItemList.addItem("sys", MessageManage.mainTabPanel);
		}
	}

	/**
	 * Recipient picker setup: a return command and one 30-pixel row per mailer name.
	 */
	public static void initToMailList() {
		String cmdName[] = new String[]{
				"choosemailer_return"
		};

		CommandList.destroy("choosemailer", true);
			
		Command.newCmd(cmdName[0], 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
		if(CommandList.newCmdGroup("choosemailer") == 0) {
			CommandList.addGroupCmd("choosemailer", cmdName[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
		
		ItemList.destroy("choosemailer");
		if(ItemList.newItemList("choosemailer", new short[]{
			(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 5),
			(short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(UIHandler.NewSUIMainBakPos[5] - 10)
		}) == 0) {
			if(MessageManage.mailer_names != null) {
				for(int i =0; i < MessageManage.mailer_names.length; i++) {
					ItemList.addItem("choosemailer", (short)30);
				}
			}
		}
		
		mailer_mainidx = 0;
	}
	
	/**
	 * Detail setup for warnings (type 0) and other documents (1): delete and return buttons and
	 * the content panel.
	 */
	static void initWarnDetail(int type) {
		docType = (byte)type;
		
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 15 - FONT_H - 6;

		int btnW = UtilAPI.getButtonWidth(40),btnH = UtilAPI.getButtonHeight(40);

		delBtn = new short[]{						//删除
				 UIHandler.NewSUIMainBakPos[0],
				 (short)UIHandler.NewBtnY,
				(short)btnW, (short)btnH
		};
		returnBtn = new short[]{							//返回
			 (short)(UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW),
			 (short)UIHandler.NewBtnY,
			 (short)btnW, (short)btnH
		};
		
		InfoPanel.destroy("battle");
		InfoPanel.newInfoPanel("battle", new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + 5), (short)(UIHandler.NewSUIMainBakPos[4] + 10 + (FONT_H + 6)),
				(short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)(BOX1_H - 10)
			});
		
		if(contents[0][choosedMesIdx] != null) {
			int h = UtilAPI.getStringInRectHeight(contents[0][choosedMesIdx], UIHandler.NewSUIMainBakPos[2] - 10);
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 10, h);
		}
		
		secondUIMainIdx = 1;

	}
	
	/**
	 * Read-and-clear: the flag is returned once, so only one runMainMenu call rebuilds the tab per
	 * update.
	 */
	static boolean isNeedUpdate(){
		/**
		 * 是否需要更新数据
		 * 同一时刻返回true只有一次
		 */
		boolean needUpdate = isNeedUpdate;
		isNeedUpdate = false;
		return needUpdate;
	}
	
	/**
	 * 外部调用更新消息数据
	 * @param isUpdate 是否需要更新
	 */
	static void isUpdateMessage(boolean isUpdate){
		MessageManage.isNeedUpdate = isUpdate;
	}
	
	/**
	 * Parses an arena report into the fight_ fields, refusing data for an id other than
	 * chooseMesId with a tip. Kill rows are present only when the kill total is positive, and dead
	 * and hurt rows only when the death total is. Then come spoils, role lines and optional depot
	 * data, after which the report screen opens.
	 */
	public static void loadArenaInfo(byte type, long id, String data) {
		if(MessageManage.chooseMesId != id) {
			String title = "di_内容取失败";
			String aim = SentenceExtraction.getSentenceByTitle(1406, title,null);
			UtilAPI.initComTip(aim);
			return;
		}
		
		//成功

		/*获得类型*/
		MessageManage.fight_type = BaseIO.readByte(data);
		/*目标与结果*/
		MessageManage.fight_aim = BaseIO.readUTF(data);
		MessageManage.fight_result = BaseIO.readUTF(data);

		/*俘获信息*/
			/*擒获*/
			int len = BaseIO.readByte(data);
			MessageManage.fight_captiveinfos = new String[len];
			for(int i = 0; i < len; i++){
				MessageManage.fight_captiveinfos[i] = BaseIO.readUTF(data);
			}
			
			/*被擒获*/
			len = BaseIO.readByte(data);
			MessageManage.fight_becaptiveinfos = new String[len];
			for(int i = 0; i < len; i++){
				MessageManage.fight_becaptiveinfos[i] = BaseIO.readUTF(data);
			}
		/*击杀兵丁信息*/
		MessageManage.fight_killsoldiernums = BaseIO.readInt(data);
		MessageManage.fight_killSoldiers = null;
		if(MessageManage.fight_killsoldiernums > 0) {
			len = BaseIO.readByte(data);
			MessageManage.fight_killSoldiers = new short[len][2];
			for(int i = 0; i < len; i++) {
				MessageManage.fight_killSoldiers[i][0] = BaseIO.readShort(data);
				MessageManage.fight_killSoldiers[i][1] = BaseIO.readShort(data);
			}
		}
		/*死亡兵丁信息*/
		MessageManage.fight_deadsoldiernum = BaseIO.readInt(data);
		MessageManage.fight_deadsoldiers = null;
		MessageManage.fight_hurtsoldiers = null;
		if(MessageManage.fight_deadsoldiernum > 0) {
				len = BaseIO.readByte(data);
				MessageManage.fight_deadsoldiers = new short[len][2];
				for(int i = 0; i < len; i++) {
					MessageManage.fight_deadsoldiers[i][0] = BaseIO.readShort(data);
					MessageManage.fight_deadsoldiers[i][1] = BaseIO.readShort(data);
				}
				/*伤兵*/
					len = BaseIO.readByte(data);
					MessageManage.fight_hurtsoldiers = new short[len][2];
					for(int i = 0; i < len; i++) {
						MessageManage.fight_hurtsoldiers[i][0] = BaseIO.readShort(data);
						MessageManage.fight_hurtsoldiers[i][1] = BaseIO.readShort(data);
					}
		}
		
		/*战利品*/
		MessageManage.fight_awards = BaseIO.readUTF(data);
		{
			String title = "di_战利品";
			String aim = SentenceExtraction.getSentenceByTitle(1670, title,null);
			// A leading spoils label is stripped, e.g. "<label>100 gold" becomes "100 gold".
			if(MessageManage.fight_awards.startsWith(aim)) {
				MessageManage.fight_awards = MessageManage.fight_awards.substring(aim.length(), MessageManage.fight_awards.length());	//去除战利品:
			}
		}
		/*双方信息*/
			len = BaseIO.readByte(data);
			MessageManage.fight_roleinfos = new String[len];
			for(int i = 0; i < len; i++) {
				MessageManage.fight_roleinfos[i] = BaseIO.readUTF(data);
				
			}

		boolean isDepot = BaseIO.readBoolean(data);
		if(isDepot){
			//包含仓库数据
			Depot.loadDepot(data);
		}
	
		//初始化
		initBattle();
		ArenaManage.status = 12;
		
		// A win sets isVSShare for initBattleTabDetail.
		if(MessageManage.fight_result != null)		
		if(MessageManage.fight_result.equals("我军胜利!")) {
			isVSShare = true;
		}	
		
	}
	
	/**
	 * Parses a header list into box type: a byte count, then for each message its id, type, actor
	 * name, title, time and status, merged in by addMsg. Box 0 updates play a sound on j2me and
	 * flag an update, and the unread count is refreshed.
	 */
	public static void loadMsg(String data, int type, boolean isreqall) {
		// ids being null here means nothing has been loaded before.
		boolean isNeedRec = ids == null;
		long recId = -1;
		boolean isNewType = false;
		
		boolean hasRead = false;/*已阅读*/
		
		//如果没有此消息类型，则创建该类型的数据
		if(ids == null || ids[type] == null){
			isNewType = true;
			MessageManage.initData(type);
		}
		
		int num = 0;
		long[] itemId = null;
		byte[] types = null;
		String[] aim = null;
		String[] content = null;
		long[] times = null;
		byte[] status = null;
		//新到消息
		num = BaseIO.readByte(data);
		if(num > 0 || isreqall){
			itemId = new long[num];
			types = new byte[num];
			aim = new String[num];
			content = new String[num];
			times = new long[num];
			status = new byte[num];
			for(int i = 0; i < num; i++){
				itemId[i] = BaseIO.readLong(data);
				types[i] = BaseIO.readByte(data);
				aim[i] = BaseIO.readUTF(data);
				content[i] = BaseIO.readUTF(data);
				times[i] = BaseIO.readLong(data);
				status[i] = BaseIO.readByte(data);
				
				// Among official (48) messages of the current day of month (java.util.Calendar
				// field 5), recId ends up as the last unread one unless a read one came before any
				// unread. Example: statuses 0,1,0 give the third message; 1,0 give none.
				if(types[i] == 48 && BaseUtil.getField(times[i], 5) == BaseUtil.getField(PageMain.getCurTime(), 5)) {
					if(status[i] == 1 && recId < 0) {
						hasRead = true;
					}
					if(status[i] == 0 && !hasRead)recId = itemId[i]; 
				}
				
			}
			MessageManage.addMsg(isreqall, type, itemId, types, aim, content, times, status);
			if(type == 0 && !isNewType) {
				/*添加时播放收到邮件声音*/
				if(Properties.getMacrosOs().equals("j2me")){
					MusicUseList.MusicPlayUtil(1, 1, "choose.mav", 1);
				}
				
				isUpdateMessage(true);
			}
			
			/*首次加载时请求查看当天的未读消息*/
			if(isNeedRec && recId >= 0) {
				// On the very first load, that unread message is opened with reqCheckMsgType 3,
				// which reqCheckMsgResult shows as system mail.
				reqCheckMsg(recId);
				setReqCheckMsgType(3);
			}
			
			// A rise in the unread count marks the list for an update.
			int oldSize = MessageManage.MessageSize;
			MessageManage.MessageSize = MessageManage.getMSGNum(0);
			if(MessageManage.getMSGNum(0) > oldSize){
				isUpdateMessage(true);
			}
		}
		
	}
	/**
	 * Fills one message's body; type is the box byte of the reply. Types 16 and 112 carry a full
	 * battle record, other types a content string. The slot is marked read, optional depot data is
	 * loaded, and false is returned for an unknown id.
	 */
	static boolean loadMsgInfo(int type, long id, String data) {
		boolean isSucceed = false;
		final int idx = MessageManage.getIdx(type, id);	//获得该消息在此类型中的下标----type消息类型，id ：唯一标识
		if(idx >= 0) {
			isSucceed = true;

			// Opening a message also selects it.
			MessageManage.chooseMesId = ids[type][idx];
			MessageManage.choosedMesIdx = idx;
			
			if(MessageManage.types[type][idx] != 16 && MessageManage.types[type][idx] != 112) {
				MessageManage.contents[type][idx] = BaseIO.readUTF(data);
			}else {
				
				/*获得类型*/
				MessageManage.fightRecord_type[idx] = BaseIO.readByte(data);
				/*目标与结果*/
				MessageManage.fightRecord_aim[idx] = BaseIO.readUTF(data);
				MessageManage.fightRecord_result[idx] = BaseIO.readUTF(data);

				/*俘获信息*/
				int len = 0;
					/*擒获*/
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_captiveInfos[idx] = new String[len];
					for(int i = 0; i < len; i++){
						MessageManage.fightRecord_captiveInfos[idx][i] = BaseIO.readUTF(data);
					}
					
					/*被擒获*/
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_beCaptiveInfos[idx] = new String[len];
					for(int i = 0; i < len; i++){
						MessageManage.fightRecord_beCaptiveInfos[idx][i] = BaseIO.readUTF(data);
					}
					
				/*击杀兵丁信息*/
				MessageManage.fightRecord_killSoldierNums[idx] = BaseIO.readInt(data);

				if(MessageManage.fightRecord_killSoldierNums[idx] > 0) {
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_killSoldiers[idx] = new short[len][2];
					for(int i = 0; i < len; i++) {
						MessageManage.fightRecord_killSoldiers[idx][i][0] = BaseIO.readShort(data);
						MessageManage.fightRecord_killSoldiers[idx][i][1] = BaseIO.readShort(data);
					}
				}
				/*死亡兵丁信息*/
				MessageManage.fightRecord_deadSoldierNums[idx] = BaseIO.readInt(data);
				if(MessageManage.fightRecord_deadSoldierNums[idx] > 0) {
						len = BaseIO.readByte(data);
						MessageManage.fightRecord_deadSoldiers[idx] = new short[len][2];
						for(int i = 0; i < len; i++) {
							MessageManage.fightRecord_deadSoldiers[idx][i][0] = BaseIO.readShort(data);
							MessageManage.fightRecord_deadSoldiers[idx][i][1] = BaseIO.readShort(data);
						}
						/*伤兵*/
							len = BaseIO.readByte(data);
							MessageManage.fightRecord_hurtSoldiers[idx] = new short[len][2];
							for(int i = 0; i < len; i++) {
								MessageManage.fightRecord_hurtSoldiers[idx][i][0] = BaseIO.readShort(data);
								MessageManage.fightRecord_hurtSoldiers[idx][i][1] = BaseIO.readShort(data);
							}
				}
				
				/*战利品*/
				MessageManage.fightRecord_awards[idx] = BaseIO.readUTF(data);
				{
					String title = "di_战利品";
					String aim = SentenceExtraction.getSentenceByTitle(1670, title,null);
					if(MessageManage.fightRecord_awards[idx].startsWith(aim)) {
						MessageManage.fightRecord_awards[idx] = MessageManage.fightRecord_awards[idx].substring(aim.length(), MessageManage.fightRecord_awards[idx].length());	//去除战利品:
					}
				}
				
				/*双方信息*/
					len = BaseIO.readByte(data);
					MessageManage.fightRecord_roleInfos[idx] = new String[len];
					for(int i = 0; i < len; i++) {
						MessageManage.fightRecord_roleInfos[idx][i] = BaseIO.readUTF(data);
					}
					
				
			}
			MessageManage.status[type][idx] = 1;

			final boolean isDepot = BaseIO.readBoolean(data);
			if(isDepot){
				//包含仓库数据
				Depot.loadDepot(data);
			}
			
			
		}
		
		return isSucceed;
	}

	/**
	 * Requests one page of combat lines, recording the page so reqCheckCourseOfCombatResult can
	 * compute the lines per page.
	 */
	static void reqCheckCourseOfCombat(long id, int page) {
		MessageManage.BattleInfoPage = page;
		MessageManage.chooseMesId = id;
		BaseIO.openDos("reqCheckCourseOfCombat");
		BaseIO.writeLong("reqCheckCourseOfCombat", id);
		BaseIO.writeShort("reqCheckCourseOfCombat", (short)page);
		
		byte[] data = BaseIO.dos2DataArray("reqCheckCourseOfCombat");
		BaseIO.closeDos("reqCheckCourseOfCombat");
		PacketBuffer.addSendPacket((short)4381, data);
	}

	/**
	 * Caches combat lines per mail. The array is reused while the id and length match, pageMax is
	 * at least 1, and lines land at latestIdx + i within bounds. The panel is resized to them and
	 * the page is shown; on failure the cache is cleared.
	 */
	static public void reqCheckCourseOfCombatResult(String recvbuff) {
		UtilAPI.setIsTip(false);
		byte ret = BaseIO.readByte(recvbuff);
		if (ret == 0) {
			long recMsgId = BaseIO.readLong(recvbuff);
			courseOfCombat_Length = (int) BaseIO.readShort(recvbuff);
			if (courseOfCombat_Length < 0)
				courseOfCombat_Length = 0;
			if (recMsgId != courseOfCombat_MailId || courseOfCombat == null || (courseOfCombat != null && courseOfCombat.length != courseOfCombat_Length)) {
				courseOfCombat = new String[courseOfCombat_Length];
			}
			courseOfCombat_MailId = recMsgId;

			courseOfCombat_pageMax = (int) BaseIO.readShort(recvbuff);
			courseOfCombat_curPage = (int) BaseIO.readShort(recvbuff);

			if (courseOfCombat_pageMax <= 0)
				courseOfCombat_pageMax = 1;// 至少是1页
			int latestIdx = BaseIO.readShort(recvbuff);
			byte size = BaseIO.readByte(recvbuff);
			// 页数：
			if (courseOfCombat_pageMax * size < courseOfCombat_Length) {
				// Lines per page: when pages of size would not cover every line, it is length /
				// pageMax rounded up (45 over 3 gives 15), kept from before when the last of
				// several pages was requested. Otherwise it is size: 25 lines in 3 pages of 10
				// gives 10.
				if (courseOfCombat_pageMax == 1 || BattleInfoPage != courseOfCombat_pageMax) {
					courseOfCombat_perPage = courseOfCombat_Length / courseOfCombat_pageMax + (courseOfCombat_Length % courseOfCombat_pageMax == 0 ? 0 : 1);
				}

			} else {
				courseOfCombat_perPage = size;
			}

			for (int i = 0; i < size; ++i) {
				String line = BaseIO.readUTF(recvbuff);// 内容
				int pos = latestIdx + i;
				if (pos >= 0 && pos < courseOfCombat.length) {
					courseOfCombat[pos] = line;
				}
			}

			// 计算本次收到的战斗过程的显示高度
			int alldelh = 0;
			if (courseOfCombat != null)
				for (int i = 0; i < size; ++i) {
					int pos = latestIdx + i;
					if (pos >= 0 && pos < courseOfCombat.length) {
						alldelh += UtilAPI.getStringInRectHeight(courseOfCombat[pos], UIHandler.NewSUIMainBakPos[2] - 30);
					}
				}
			// Entries 5 and 6 of the panel info are zeroed; entry 5 is the scroll offset that the
			// draw code subtracts.
			InfoPanel.getPosInfo("battle")[6] = 0;
			InfoPanel.getPosInfo("battle")[5] = 0;
			InfoPanel.setSize("battle", UIHandler.NewSUIMainBakPos[2] - 30, alldelh + 20);

		} else {
			courseOfCombat = null;
		}

		// This also runs on failure, so the loading text is shown.
		setBattleProcessPanel(courseOfCombat_curPage);
	}

	/**
	 * 请求查看邮件
	 * 
	 * @param mail_id
	 */
	static public void reqCheckMsg(long mail_id) {
		// Requests a message body. IsReqArenaMsg is cleared here, so the reply takes the default
		// path unless the flag is set again afterwards.
		BaseIO.openDos("reqCheckMsg");
		BaseIO.writeLong("reqCheckMsg", mail_id);
		byte[] buff = BaseIO.dos2DataArray("reqCheckMsg");
		BaseIO.closeDos("reqCheckMsg");

		PacketBuffer.addSendPacket((short) 4372, buff);

		IsReqArenaMsg = false;
	}

	/**
	 * 查看邮件的返回，按 reqCheckMsgType 分别处理
	 * 
	 * @param recvbuff
	 */
	static public void reqCheckMsgResult(String recvbuff) {

		// Type 0 loads the opened message, as an arena record or a normal one, and resizes the
		// panel to its content. Type 3 loads the day's official mail and shows it. Any other type
		// is a report check for FriendManage. The last two reset the type to 0.
		if (MessageManage.reqCheckMsgType == 0) {
			if (GetIsReqArenaMsg()) {// 竞技场

				UtilAPI.setIsTip(false);
				valneRen.gameHD.UtilAPI.setIsTip(false);
				byte retb = BaseIO.readByte(recvbuff);
				long mail_id = BaseIO.readLong(recvbuff);
				loadArenaInfo(retb, mail_id, recvbuff);

			} else {// 读取信息

				UtilAPI.setIsTip(false);
				byte retb = BaseIO.readByte(recvbuff);
				long mail_id = BaseIO.readLong(recvbuff);
				if (loadMsgInfo(retb, mail_id, recvbuff) == false) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败", null));
				}

				// Sent mail lives in box 1.
				if (chooseMesType == 33) {
					if (contents[1][MessageManage.choosedMesIdx] != null) {
						int w_Battle = BOX_W - 30;
						int alldelh = UtilAPI.getStringInRectHeight(contents[1][MessageManage.choosedMesIdx], w_Battle);
						InfoPanel.setSize("battle", BOX_W - 10, alldelh);
					}
				} else {
					if (contents[0][MessageManage.choosedMesIdx] != null) {
						int w_Battle = BOX_W - 30;
						// 警报提示
						if (MessageManage.statusUI == MessageManage.STATUS_WARN && MessageManage.titles[0][MessageManage.choosedMesIdx].equals(SentenceExtraction.getSentenceByTitle(1681, "di_掠夺警报", null))) {
							// Plunder warnings get an explanation appended while the warning
							// screen is open.
							contents[0][MessageManage.choosedMesIdx] += "\n" + SentenceExtraction.getSentenceByTitle(1722, "di_说明掠夺方法", null);
						}

						int alldelh = UtilAPI.getStringInRectHeight(contents[0][MessageManage.choosedMesIdx], w_Battle);
						InfoPanel.setSize("battle", BOX_W - 10, alldelh);
					}
				}

			}
		} else if (MessageManage.reqCheckMsgType == 3) {
			// 系统邮件：读取内容后进入系统邮件页面
			byte bt = BaseIO.readByte(recvbuff);
			long mail_id = BaseIO.readLong(recvbuff);

			loadMsgInfo(bt, mail_id, recvbuff);

			int index = MessageManage.getIdx(bt, mail_id);
			if (index >= 0) {
				// Only official messages open the system-mail page.
				if (types[bt][index] == 48) {
					PageMain.setTempStatus(PageMain.getStatus());
					PageMain.setStatus(56);
					TopShow.initSystemMail(ids[bt][index], titles[bt][index], contents[bt][index], sendTimes[bt][index]);
				}
			}

			reqCheckMsgType = 0;// 处理完毕

		} else {

			FriendManage.checkReportResult(recvbuff);
			// 回复0常规状态
			reqCheckMsgType = 0;

		}

	}

	/**
	 * Result of a bulk or single operation: a success byte, a box type (0 and 7 mean sent mail,
	 * box 1), then either a list of ids to mark read or a full header list that replaces the box.
	 * The menu is rebuilt on the previous tab.
	 */
	static public void reqCtrlMsgResult(String recvbuff) {
		byte issuc = BaseIO.readByte(recvbuff);
		byte msgtype = BaseIO.readByte(recvbuff);
		int bt = 0;
		if ((msgtype == 0) || (msgtype == 7)) {
			bt = 1;
		} else {
			bt = 0;
		}

		if (BaseIO.readByte(recvbuff) == 1) {
			byte len = BaseIO.readByte(recvbuff);
			for (int i = 0; i < len; i++) {
				long mailid = BaseIO.readLong(recvbuff);
				int idx = getIdx(bt, mailid);
				if (idx >= 0) {
					status[bt][idx] = 1;
				}
			}
		} else {
			loadMsg(recvbuff, bt, true);
		}
		UtilAPI.setIsTip(false);
		int oldsel = getSelectTab();
		initMainMenu();
		// setSelectTab ignores 0, so only tabs 1 to 4 are restored.
		setSelectTab(oldsel);

		if (issuc == 1) {// 0成功，1失败
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null));
		}

	}

	/**
	 * 请求对邮件的操作
	 * 
	 * @param type
	 *            操作类型，0:全部删除，1:全部已读
	 * @param boxtype
	 *            操作的邮箱
	 * @param ids
	 *            邮件id
	 */
	static void reqCtrlMsg(int type, int boxtype, long ids) {
		// Operation type, box code and one id (-1 for all), queued as one packet.
		BaseIO.openDos("reqDelMsg");
		BaseIO.writeByte("reqDelMsg", (byte) type);
		BaseIO.writeByte("reqDelMsg", (byte) boxtype);
		BaseIO.writeLong("reqDelMsg", ids);// 长整型 message id
		byte[] b = BaseIO.dos2DataArray("reqDelMsg");
		BaseIO.closeDos("reqDelMsg");
		PacketBuffer.addSendPacket((short) 4374, b);
	}

	/**
	 * 请求战斗结果
	 * 
	 * @param mail_id
	 */
	static void reqFightResult(long mail_id) {
		BaseIO.openDos("reqFightResult");
		BaseIO.writeLong("reqFightResult", mail_id);
		byte[] b = BaseIO.dos2DataArray("reqFightResult");
		BaseIO.closeDos("reqFightResult");
		PacketBuffer.addSendPacket((short) 4383, b);
	}

	/**
	 * Stores the fetched result text in the report slot and lays out the result screen again.
	 */
	public static void reqFightResultResult(String recvbuff) {// 返回
		byte issuc = BaseIO.readByte(recvbuff);
		if (issuc == 0) {
			long mail_id = BaseIO.readLong(recvbuff);
			int idx = getIdx(0, mail_id);
			if (idx >= 0) {
				fightResults[idx] = BaseIO.readUTF(recvbuff);
			}
			initBattleDetail();
		}

	}

	/**
	 * 请求最近收件人列表
	 */
	static void reqLastMailRoles() {
		// One-byte request 0 for recent recipients.
		byte[] param = new byte[1];
		param[0] = 0;
		PacketBuffer.addSendPacket((short) 6154, param);
	}

	/**
	 * 最近收件人列表的返回
	 * 
	 * @param recvbuff
	 */
	public static void reqLastMailRolesResult(String recvbuff) {
		// Rebuilds the six recipient arrays from the reply, then refreshes the picker.
		byte typelen = BaseIO.readByte(recvbuff);
		lastMailRoleIds = new long[typelen];
		mailer_names = new String[typelen];
		lastMailRoleHeadResIds = new short[typelen];
		mailer_sex = new byte[typelen];
		mailer_level = new byte[typelen];
		mailer_Country = new String[typelen];
		for (int i = 0; i < typelen; i++) {
			lastMailRoleIds[i] = BaseIO.readLong(recvbuff);
			mailer_names[i] = BaseIO.readUTF(recvbuff);
			lastMailRoleHeadResIds[i] = BaseIO.readShort(recvbuff);
			mailer_sex[i] = BaseIO.readByte(recvbuff);
			mailer_level[i] = BaseIO.readByte(recvbuff);
			mailer_Country[i] = BaseIO.readUTF(recvbuff);
		}

		isReqMailer = false;
		initToMailList();
	}

	/**
	 * 请求已发送邮件
	 */
	static void reqSendLetter() {
		// One-byte request 1 for sent mail.
		byte[] param = new byte[1];
		param[0] = 1;
		PacketBuffer.addSendPacket((short) 4378, param);
	}

	/**
	 * 已发送邮件的返回
	 * 
	 * @param recvbuff
	 */
	public static void reqSendLetterResult(String recvbuff) {
		// Box 1 is reset first so the reply replaces the outbox; the list is refreshed if it is
		// visible.
		initData(1);
		loadMsg(recvbuff, 1, false);
		if (maillabel_idx == 1 && mainTabIdx == 2) {
			initTabMailSend();
		}
	}

	/**
	 * 发送邮件
	 */
	static void reqSendMsg(int type, String receivers, String title, String content) {
		BaseIO.openDos("reqSendMsg");
		BaseIO.writeByte("reqSendMsg", (byte) type);
		BaseIO.writeUTF("reqSendMsg", receivers);
		BaseIO.writeUTF("reqSendMsg", title);
		BaseIO.writeUTF("reqSendMsg", content);
		byte[] b = BaseIO.dos2DataArray("reqSendMsg");
		BaseIO.closeDos("reqSendMsg");
		PacketBuffer.addSendPacket((short) 4376, b);
	}

	public static void reqSendMsgResult(String recvbuff) {
		byte ret = BaseIO.readByte(recvbuff);
		String info = BaseIO.readUTF(recvbuff);
		if (ret == 0) {
			loadMsg(recvbuff, 1, false);
		}

		UtilAPI.setIsTip(false);
		UtilAPI.initColorArrayFontTip(info, 1);
	}

	/**
	 * 消息界面的主循环，返回-1表示退出
	 **/
	public static int run() {

		int rt = 0;
		if (UtilAPI.isTip) {
			if (UtilAPI.runComTip() == 0) {

				UtilAPI.setIsTip(false);
			}
		} else if (IsSignResolve) {// 完成评论和解决
			int tipres = valneRen.gameHD.UtilAPI.runComTip();
			if (tipres == 0) {
				ReqSolveAndPraise(msg_id[msg_sel_idx], (byte) 0, (short) 0, "");
				IsSignResolve = false;
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2538, "di_联网请求数据中", null));
			} else if (tipres == 1) {
				UtilAPI.setIsTip(false);
				IsSignResolve = false;
			}
		} else if (IsShowProtocol) {
			int st = ProtocolDialog.pollMode();
			if (st == 0 || st == 1) {
				IsShowProtocol = false;
			}
		} else if (IsShowMMHelp) {// 显示邮件帮助
			if (MMhelp.run() == 0) {
				IsShowMMHelp = false;
			} else {
				if (MMhelp.status == 0) {
					IsShowMMHelp = false;
				}
			}

		} else if (shownotice_detail) {

			if (UIHandler.runIllu() >= 0) {
				shownotice_detail = false;
			}

		} else if (IsShowPop) {

			int re_saf = runChooseFAQ();

			if (re_saf >= 0) {
				IsShowPop = false;// 只有有回值的时候才改变
				if (showpoptype == 0) {
					faqtitle_sel_idx = re_saf;
					if (faqtitle_sel_idx != 0) {
						if (faqtitle_sel_idx == faq_title.length) {
						}
						// 选定分类后将已选内容归零
						faqdetail_sel_idx = -1;
						faqdetail_ownerauto = "";
					}

				} else if (showpoptype == 1) {
					faqdetail_sel_idx = re_saf;
					if (faqdetail_sel_idx != 0) {
						if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx - 1].length) {
							// The account requests (texts 3056, 3057, 3135) take their last entry
							// as it is instead of a typed description.
							if (isAccountFAQ(false)) {
								faqdetail_ownerauto = faq_detail[faqtitle_sel_idx - 1][faqdetail_sel_idx - 1];
							} else {
								BaseInput.showText("autoFAQtitledetail_input", "请输入你想要描述的问题", faqdetail_ownerauto, 0, 2, 20, 0, false);
							}
						}
					}
				}
			}
		} else {
			if (statusUI == STATUS_MAINMENU) {
				if (runMainMenu() < 0) {
					CommandList.destroy();
					Command.destroy();
					rt = -1;
				}
			} else if (statusUI == STATUS_WARN) {
				if (runWarnDetail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_BATTLE) {
				if (runBattle() == 0) {
					destroyBattle();
					statusUI = STATUS_MAINMENU;
				}

			} else if (statusUI == STATUS_DOCELSE) {
				if (runWarnDetail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_MAIL) {
				if (runMail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_SYS) {
				if (runSysDetail() == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_CHATFILTER) {
				if (ChatFilterPage.updateState(0) == 0) {
					statusUI = STATUS_MAINMENU;
				}
			} else if (statusUI == STATUS_ALLOPER) {
				int resv = UtilAPI.runComTip();
				if (resv == 0) {
					String info = "";
					if (OperType == 0) {// 全部删除
						reqCtrlMsg(0, OperCont, -1);
						info = SentenceExtraction.getSentenceByTitle(412, "di_联网全部删除", null);
					} else if (OperType == 1) {// 全部已读
						reqCtrlMsg(1, OperCont, -1);
						info = SentenceExtraction.getSentenceByTitle(1657, "di_全部已读", null);
					}

					UtilAPI.initComConnectTip(info);
				} else if (resv == 1) {
					statusUI = STATUS_MAINMENU;
				}
			}

		}
		return rt;
	}

	/**
	 * 战报界面，返回0表示退出
	 * 
	 * @return
	 */
	public static int runBattle() {
		int rt = -1;
		if (statusBattle == 0) {
			rt = runBattleInfo();

		} else if (statusBattle == 1) {
			if (UtilAPI.isTip) {
				if (UtilAPI.runComTip() >= 0) {
					UtilAPI.setIsTip(false);
				}
			} else {
				if (runBattleProcess() == 0) {
					statusBattle = 0;
					// 上次菜单的选择
					int menuidx = LablePanel.getSelectIdx("battle");
					initBattleInfo();
					setBattleInfoLabel(menuidx);// 恢复选择

				}
			}
		} else if (statusBattle == 2) {
			if (runBattleDetail() == 0) {
				statusBattle = 0;
			}
		} else if (statusBattle == 3) {
			if (runBattleLose() == 0) {
				statusBattle = 0;
			}
		} else if (statusBattle == 4) {
			if (runBattleEneLose() == 0) {
				statusBattle = 0;
			}
		}
		return rt;
	}

	/**
	 * 战斗详情，返回0表示退出，-1表示继续
	 * 
	 * @return
	 */
	static int runBattleDetail() {
		int rt = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			rt = 0;
		} else {
			boolean sure = false;

			int isok = UtilAPI.runButtonSelect();
			if (isok == 0) {
				int idx = InfoPanel.run("battle", secondUIMainIdx == 0 ? 3 : 2);
				if (idx == 2 || (InfoPanel.getPosInfo("battle")[3] >= InfoPanel.getPosInfo("battle")[7] && secondUIMainIdx == 0)) {
					// 内容到底或翻出面板时，焦点移到返回键
					secondUIMainIdx = 1;
					if (idx == 2) {
						BaseInput.clearState();
					}
				}

				// 点击返回键
				if (BaseInput.isPointerAction(1, returnBtn[0], returnBtn[1], returnBtn[2], returnBtn[3])) {
					UtilAPI.initButtonSelect(returnBtn[0], returnBtn[1], returnBtn[2], returnBtn[3]);
					secondUIMainIdx = 1;

				} else if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					secondUIMainIdx = 1;
					BaseInput.clearState();
				} else if (secondUIMainIdx == 1) {

					if (BaseInput.isSingleKeyPressed(1)) {
						secondUIMainIdx = 0;
					} else if (BaseInput.isSingleKeyPressed(65536)) {
						sure = true;
					}

				}
			}

			if (sure || isok == 2) {
				if (secondUIMainIdx == 1) {
					rt = 0;
				} else {
					BaseInput.clearState();
				}
			}

		}

		return rt;
	}

	/**
	 * 敌方信息界面，返回0表示退出，-1表示继续
	 * 
	 * @return
	 */
	static int runBattleEneLose() {
		int rt = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			rt = 0;
		} else {
			boolean sure = false;

			int isok = UtilAPI.runButtonSelect();
			if (isok == 0) {

				int oldidx = battleEnemy_labelidx;
				LablePanel.run("enemyEnelose", 3);
				battleEnemy_labelidx = (byte) LablePanel.getSelectIdx("enemyEnelose");

				if (battleEnemy_mainidx == 1) {
					if (CommandList.getSelectIdx("enemyEnelose") == 0) {
						if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
							battleEnemy_mainidx = 0;
							BaseInput.clearState();
						}
					}
				}

				// 快捷键：焦点移到返回键
				if (BaseInput.isSingleKeyPressed(262144)) {
					UtilAPI.initButtonSelect();
					battleEnemy_mainidx = 1;
					CommandList.setSelectIdx("enemyEnelose", CommandList.getCmdNum("enemyEnelose") - 1);
					BaseInput.clearState();

					return -1;
				}

				String result = CommandList.run("enemyEnelose", battleEnemy_mainidx == 1 ? 3 : 2);

				if (result.endsWith("2")) {
					sure = true;
					BaseInput.clearState();
				} else if (result.endsWith("1")) {
					battleEnemy_mainidx = 1;
					return -1;
				}

				if (oldidx == battleEnemy_labelidx) {
					int tabres;
					if (battleEnemy_labelidx == 0) {
						tabres = runBattleEnemyTabGeneral();
					} else if (battleEnemy_labelidx == 1) {
						tabres = runBattleEnemyTabSoldier();
					} else {
						tabres = -1;
					}
					if (tabres >= 0) {
						battleEnemy_mainidx = (byte) tabres;
					}
				} else if (battleEnemy_labelidx == 0) {
					// 标签切换后初始化新标签
					initBattleEnemyTabGeneral();
				} else if (battleEnemy_labelidx == 1) {
					initBattleEnemyTabSoldier();
				}

			}

			if (sure || isok == 2) {
				if (battleEnemy_mainidx == 1) {
					rt = 0;
				} else if (battleEnemy_mainidx == 0) {
				}
			}
		}
		return rt;
	}

	/**
	 * 敌方将领标签，返回新的焦点区域，-1表示不变
	 * 
	 * @return
	 */
	public static int runBattleEnemyTabGeneral() {

		int rt = -1;

		int idx = ItemList.runItemList("battleEneGene", battleEnemy_mainidx == 0 ? 3 : 2);
		if (ItemList.getItemNum("battleEneGene") <= 0 && battleEnemy_mainidx == 0) {
			rt = 1;// 切换
		} else if (idx == ItemList.getItemNum("battleEneGene") && battleEnemy_mainidx == 0) {// 切换
			battleEnemy_mainidx = 1;
			BaseInput.clearState();
			rt = 1;

		} else if (idx <= -100) {
			battleEnemy_mainidx = 0;
			BaseInput.clearState();
			rt = 0;
		} else if (idx >= 10000) {
			battleEnemy_mainidx = 0;
			BaseInput.clearState();
			rt = 0;
		}

		return rt;
	}

	/**
	 * 敌方士兵标签，返回新的焦点区域，-1表示不变
	 * 
	 * @return
	 */
	public static int runBattleEnemyTabSoldier() {

		int rt = -1;

		int idx = InfoPanel.run("battle", battleEnemy_mainidx == 0 ? 3 : 2);
		if (idx == 2 || (InfoPanel.getPosInfo("battle")[3] >= InfoPanel.getPosInfo("battle")[7] && battleEnemy_mainidx == 0)) {
			// 内容到底或翻出面板时切换焦点
			BaseInput.clearState();
			rt = 1;
		}

		return rt;
	}

	static int runBattleInfo() {
		int nextState = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			boolean isEscToReturn = false;
			int press_cot = UtilAPI.runButtonSelect();
			if (press_cot == 0) {
				byte lablIdx = battleinfo_labelidx;
				LablePanel.run("battle", 3);
				battleinfo_labelidx = (byte) LablePanel
						.getSelectIdx("battle");

				if (battleinfo_mainidx == 1
						&& CommandList
								.getSelectIdx("battle") == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						battleinfo_mainidx = 0;
						BaseInput.clearState();
					}
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					battleinfo_mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("battle",
							CommandList.getCmdNum("battle") - 1);
					BaseInput.clearState();
					return -1;
				}
				// 面板切换
				String select = CommandList
						.run("battle",
								battleinfo_mainidx == 1 ? 3 : 2);
				if (select.endsWith("2")) {
					BaseInput.clearState();
					isEscToReturn = true;
				} else if (select.endsWith("1")) {
					battleinfo_mainidx = 1;
					return -1;
				}
				if (battleinfo_labelidx == lablIdx) {
					int menuIdx = -1;
					if (battleinfo_labelidx == 0) {
						menuIdx = runBattleTabDetail();
					} else if (battleinfo_labelidx == 1) {
						InfoPanel.run("ZHANGLIPIN", 3);
						battleinfo_mainidx = 1;
					} else if (battleinfo_labelidx == 2) {
						menuIdx = runBattleTabGeneral();
					}
					if (menuIdx >= 0) {
						battleinfo_mainidx = (byte) menuIdx;
					}
				} else {
					if (battleinfo_labelidx == 0) {
						initBattleTabDetail();
					} else if (battleinfo_labelidx == 2) {
						initBattleTabGeneral();
					}
				}
			}

			if (press_cot == 2 || isEscToReturn) {
				if (battleinfo_mainidx == 1) {
					byte button = CommandList
							.getSelectIdx("battle");
					if (button == 0) {
						if (BattleRecordType == 5) { // 得到攻打结果
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1717,
											"di_提示攻打结果", null));
						} else if (BattleRecordType == 11) {
							UtilAPI.initComTip(SentenceExtraction
									.getSentenceByTitle(1718,
											"di_提示上轮结果", null));
						} else {
							if (BattleResult == null) {
								reqFightResult(chooseMesId);
							}
							initBattleDetail();
							statusBattle = 2;
						}
					} else if (button == 1) {
						initBattleProcess(0);
						statusBattle = 1;
						courseOfCombat = null;
						reqCheckCourseOfCombat(chooseMesId, 1);
					} else if (button == 2) {
						if (!GetIsReqArenaMsg()) {
							reqCtrlMsg(0, -1, BattleMesId);
							UtilAPI.initComConnectTip(SentenceExtraction
									.getSentenceByTitle(1686,
											"di_联网删某邮件", null));
							return nextState;
						} else {
							return -1;
						}
					} else if (button == 3) {
						return nextState;
					}
				} else if (battleinfo_mainidx == 0) {
					if (battleinfo_labelidx == 0) {
						choosedBattleTabDetail();
					}
				}
			}
			nextState = -1;
		}
		return nextState;
	}

	static int runBattleLose() {
		int nextState = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			boolean isEscToReturn = false;
			int press_cot = UtilAPI.runButtonSelect();
			if (press_cot == 0) {
				byte lablIdx = battlelose_labelidx;
				LablePanel.run("enemylose", 3);
				battlelose_labelidx = (byte) LablePanel
						.getSelectIdx("enemylose");

				if (battlelose_mainidx == 1
						&& CommandList
								.getSelectIdx("enemylose") == 0) {
					if (BaseInput.isSingleKeyPressed(1)
							|| BaseInput.isSteadyKeyPressed(1)) {
						battlelose_mainidx = 0;
						BaseInput.clearState();
					}
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					battlelose_mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("enemylose",
							CommandList.getCmdNum("enemylose") - 1);
					BaseInput.clearState();
					return -1;
				}
				String select = CommandList
						.run("enemylose",
								battlelose_mainidx == 1 ? 3 : 2);
				if (select.endsWith("2")) {
					BaseInput.clearState();
					isEscToReturn = true;
				} else if (select.endsWith("1")) {
					battlelose_mainidx = 1;
					return -1;
				}
				if (battlelose_labelidx == lablIdx) {
					int menuIdx = -1;
					if (battlelose_labelidx == 0) {
						menuIdx = runBattleLoseTabGeneral();
					} else if (battlelose_labelidx == 1) {
						menuIdx = runBattleLoseTabSoldier();
					}
					if (menuIdx >= 0) {
						battlelose_mainidx = (byte) menuIdx;
					}
				} else {
					if (battlelose_labelidx == 0) {
						initBattleLoseTabGeneral();
					} else if (battlelose_labelidx == 1) {
						initBattleLoseTabSoldier();
					}
				}
			}

			if (press_cot == 2 || isEscToReturn) {
				if (battlelose_mainidx == 1) {
					return nextState;
				}
			}
			nextState = -1;
		}
		return nextState;
	}

	public static int runBattleLoseTabGeneral() {
		int nextState = 1;
		int panel_cot = 0, press_cot = 0;
		panel_cot = ItemList
				.runItemList("battleloseGene",
						battlelose_mainidx == 0 ? 3 : 2);
		press_cot = panel_cot;
		if (ItemList.getItemNum("battleloseGene") <= 0
				&& battlelose_mainidx == 0) {
			return nextState;
		}
		if (press_cot == ItemList.getItemNum("battleloseGene")
				&& battlelose_mainidx == 0) {
			battlelose_mainidx = 1;
			BaseInput.clearState();
			return nextState;
		} else if (press_cot <= -100) {
			battlelose_mainidx = 0;
			BaseInput.clearState();
			return 0;
		} else if (press_cot >= 10000) {
			battlelose_mainidx = 0;
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	public static int runBattleLoseTabSoldier() {
		int panel_cot = InfoPanel.run("battle",
				battlelose_mainidx == 0 ? 3 : 2);
		// 面板已到底部或已退出时回到按钮
		if (panel_cot == 2
				|| (InfoPanel.getPosInfo("battle")[3] >= InfoPanel
						.getPosInfo("battle")[7] && battlelose_mainidx == 0)) {
			BaseInput.clearState();
			return 1;
		}
		return -1;
	}

	public static int runBattleProcess() {
		int nextState = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			int panel_cot = InfoPanel.run("battle",
					battlePro_mainidx == 0 ? 3 : 2);
			if (panel_cot == 2) {
				BaseInput.clearState();
			}
			if (panel_cot == 2
					|| InfoPanel.getPosInfo("battle")[3] >= InfoPanel
							.getPosInfo("battle")[7] && battlePro_mainidx == 0) {
				battlePro_mainidx = 1;
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				battlePro_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("process", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				battlePro_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("process",
						CommandList.getCmdNum("process") - 1);
				BaseInput.clearState();
			}
			if (battlePro_mainidx == 1
					&& CommandList.getSelectIdx("process") == 0) {
				if (BaseInput.isSingleKeyPressed(1)
						|| BaseInput.isSteadyKeyPressed(1)) {
					battlePro_mainidx = 0;
					BaseInput.clearState();
				}
			}
			String select = CommandList.run("process",
					battlePro_mainidx == 1 ? 3 : 2);
			if (select.endsWith("2")) {
				byte button = CommandList.getSelectIdx("process");
				if (button == 0) {
					ArmyActionManage.enterFight(chooseMesId, 4);
				} else if (button == 1) {
					// 上一页
					if (courseOfCombat_curPage > 1) {
						courseOfCombat_curPage--;
						setBattleProcessPanel(courseOfCombat_curPage);
						if (CombatProcessCont.startsWith(SentenceExtraction
								.getSentenceByTitle(133, "di_内容获取", null))) {
							if (checkType == 0) {
								reqCheckCourseOfCombat(chooseMesId,
										courseOfCombat_curPage);
							} else if (checkType == 1) {
								BattleField.reqCheckCourseOfCombat(
										chooseMesId, courseOfCombat_curPage);
							}
						}
					}
				} else if (button == 2) {
					BaseInput.showText("compage", SentenceExtraction
							.getSentenceByTitle(115, "di_标题输入页码", null),
							"" + courseOfCombat_curPage, 0, 1, 5, 1, false);
				} else if (button == 3) {
					// 下一页
					if (courseOfCombat_curPage < courseOfCombat_pageMax) {
						courseOfCombat_curPage++;
						setBattleProcessPanel(courseOfCombat_curPage);
						if (CombatProcessCont.startsWith(SentenceExtraction
								.getSentenceByTitle(133, "di_内容获取", null))) {
							if (checkType == 0) {
								reqCheckCourseOfCombat(chooseMesId,
										courseOfCombat_curPage);
							} else if (checkType == 1) {
								BattleField.reqCheckCourseOfCombat(
										chooseMesId, courseOfCombat_curPage);
							}
						}
					}
				} else if (button == 4) {
					CommandList.destroy("process", true);
					InfoPanel.destroy("battle");
					return nextState;
				}
			} else if (select.endsWith("1")) {
				battlePro_mainidx = 1;
			}
			// 跳转到输入的页码
			String text = BaseInput.getText("compage");
			if (!text.equals("") && BaseUtil.isDigital(text)
					&& courseOfCombat_curPage != 0
					&& !text.equals("" + courseOfCombat_curPage)
					&& CombatProcessCont != null) {
				int page = BaseUtil.intValue(text);
				if (page >= 1 && page <= courseOfCombat_pageMax) {
					courseOfCombat_curPage = page;
					if (checkType == 0) {
						reqCheckCourseOfCombat(chooseMesId,
								courseOfCombat_curPage);
					} else if (checkType == 1) {
						BattleField.reqCheckCourseOfCombat(chooseMesId,
								courseOfCombat_curPage);
					}
					setBattleProcessPanel(courseOfCombat_curPage);
					BaseInput.clearText("compage");
				}
			}
			if (CombatProcessCont == null) {
				UtilAPI.showHourGlass();
			}
			nextState = -1;
		}
		return nextState;
	}

	public static int runBattleTabDetail() {
		if (CommandList.getSelectIdx("battledetail") == CommandList
				.getCmdNum("battledetail") - 1
				&& BaseInput.isSingleKeyPressed(2)
				&& battleinfo_mainidx == 0) {
			BaseInput.clearState();
			return 1;
		}
		String select = CommandList.run("battledetail",
				battleinfo_mainidx == 0 ? 3 : 2);
		if (select.endsWith("2")) {
			choosedBattleTabDetail();
			BaseInput.clearState();
			return 0;
		}
		return select.endsWith("1") ? 0 : -1;
	}

	public static int runBattleTabGeneral() {
		int nextState = 1;
		int panel_cot = 0, press_cot = 0;
		panel_cot = ItemList
				.runItemList("battleGene",
						battleinfo_mainidx == 0 ? 3 : 2);
		press_cot = panel_cot;
		if (ItemList.getItemNum("battleGene") <= 0
				&& battleinfo_mainidx == 0) {
			return nextState;
		}
		if (press_cot == ItemList.getItemNum("battleGene")
				&& battleinfo_mainidx == 0) {
			battleinfo_mainidx = 1;
			BaseInput.clearState();
			return nextState;
		} else if (press_cot <= -100) {
			battleinfo_mainidx = 0;
			BaseInput.clearState();
			return 0;
		} else if (press_cot >= 10000) {
			battleinfo_mainidx = 0;
			BaseInput.clearState();
			return 0;
		}
		return -1;
	}

	static int runCS() {
		int nextState = 1;
		int LabePanel_lable_sel_idx_old = Lable_Sel_Idx;
		// 选中页签
		if (BaseInput.isPointerAction(1,
				Service_Conn_Pos[0], Service_Conn_Pos[1],
				Service_Conn_Pos[2], Service_Conn_Pos[3])) {
			Lable_Sel_Idx = 0;
			UtilAPI.initButtonSelect(Service_Conn_Pos[0],
					Service_Conn_Pos[1], Service_Conn_Pos[2],
					Service_Conn_Pos[3]);
		} else if (BaseInput.isPointerAction(1,
				Service_Auto_Pos[0], Service_Auto_Pos[1],
				Service_Auto_Pos[2], Service_Auto_Pos[3])) {
			Lable_Sel_Idx = 1;
			UtilAPI.initButtonSelect(Service_Auto_Pos[0],
					Service_Auto_Pos[1], Service_Auto_Pos[2],
					Service_Auto_Pos[3]);
		}
		if (BaseInput.isSingleKeyPressed(8)) {
			if (Lable_Sel_Idx == 0) {
				Lable_Sel_Idx++;
			}
		} else if (BaseInput.isSingleKeyPressed(4)) {
			if (Lable_Sel_Idx == 0) {
				LablePanel.setSelectIdx("menu", 3);
				BaseInput.clearState();
				return nextState;
			} else {
				Lable_Sel_Idx--;
			}
		}

		// 页签切换
		if (BaseInput.isSingleKeyPressed(1)) {
			mainMenuIdx = 0;
			BaseInput.clearState();
		} else if (BaseInput.isSingleKeyPressed(2)) {
			mainMenuIdx = 1;
			BaseInput.clearState();
			return -1;
		} else if (BaseInput.isSingleKeyPressed(65536)) {
			chooseCS();
		}
		if (LabePanel_lable_sel_idx_old != Lable_Sel_Idx
				&& Lable_Sel_Idx != -1) {
			if (Lable_Sel_Idx == 0) {
				initCS_conns();
			} else if (Lable_Sel_Idx == 1) {
				initCS_autos();
			}
		} else {
			if (Lable_Sel_Idx == 0) {
				runCS_conns();
			} else if (Lable_Sel_Idx == 1) {
				runCS_autos();
			}
		}
		return -1;
	}

	static int runCS_autos() {
		int begin_x = contentTabPos[0];
		int begin_y = contentTabPos[1];
		int begin = 0;
		int button_x = 0, clip_h = 0;
		int arrow_w = BaseRes.getResWidth(10123, 0);
		int pic_w = 0;
		int pic_h = 0;
		clip_h = UtilAPI.getButtonHeight(12);
		pic_w = BaseRes.getResWidth(10106, 0);
		pic_h = BaseRes.getResHeight(10106, 0);
		int arrow_h = BaseRes.getResHeight(10123, 0);
		int pic_space = ((contentTabPos[2] + 10) - 5 * pic_w) / 6;
		int gap = BasePaint.getFontHeight();
		int gap_Max = pic_h - arrow_h;
		if (BaseInput.isPointerAction(1,
				returnButtonPos[0], returnButtonPos[1], returnButtonPos[2],
				returnButtonPos[3])) {
			Main_Sel_idx = 0;
			UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1],
					returnButtonPos[2], returnButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space + (pic_w - arrow_w) / 2, begin_y + clip_h
						+ 5 + gap + (pic_h - arrow_h) / 2, arrow_w, arrow_h)) {
			Main_Sel_idx = 1;
			begin = begin_x + pic_space;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 2 + pic_w + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 2;
			begin = begin_x + pic_space * 2 + pic_w;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 3 + pic_w * 2 + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 3;
			begin = begin_x + pic_space * 3 + pic_w * 2;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 4 + pic_w * 3 + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 4;
			begin = begin_x + pic_space * 4 + pic_w * 3;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		} else if (BaseInput.isPointerAction(1,
				begin_x + pic_space * 5 + pic_w * 4 + (pic_w - arrow_w) / 2,
				begin_y + clip_h + 5 + gap + (pic_h - arrow_h) / 2, arrow_w,
				arrow_h)) {
			Main_Sel_idx = 5;
			begin = begin_x + pic_space * 5 + pic_w * 4;
			button_x = (pic_w - arrow_w) / 2;
			UtilAPI.initButtonSelect(begin + button_x, begin_y + clip_h + 5
					+ gap + gap_Max / 2, arrow_w, arrow_h);
		}
		// This is the valneRen.gameHD.comUI ItemList, not the imported one. Results of 10000
		// and up select notice press_cot - 10000, with 6 as the notice-list focus index.
		int press_cot = valneRen.gameHD.comUI.ItemList.runItemList("Game_annoice");
		if (press_cot >= 10000) {
			Main_Sel_idx = 6;
			notice_sel_idx = press_cot - 10000;
			BaseInput.clearState();
			UtilAPI.initButtonSelect();
		}
		return -1;
	}

    static int runChooseFAQ()
    {
    	int ret = -1;
    	if (CommandList.run("ChooseFAQ",3).endsWith("2")) {
    		ret = (int)CommandList.getSelectIdx("ChooseFAQ");
    	}
    	
    	return ret;
    }
    
    static int runMail() {
    	int ret;		
		if(mailStatus == 0){
			ret = runMesDetail();
			
		}else if(mailStatus == 1) {					//发件人选择
			
			int st = runToMailList();
			if (st == 0) {
				ret = 0;
			}
			else if(st == 1) {
				ret = 0;
				setSendMailName(mailer_names[ItemList.getSelectIdx("choosemailer")]);
				BaseInput.clearText();
			}
			else
			{
				ret = -1;
			}
			
		}
		else if(mailStatus == 2){			//选择好友
			ret = -1;
			int notice = FriendManage.getFindResult();
			
			if(notice == 0)	return 0;
			
			if(notice == -1)	{
				FriendManage.clearFindResult();
			}else if(notice == 1){
				if (FriendManage.runKing() == 0) {
					mailStatus = 0;
					MessageManage.initMesDetail();
				}				
			}
		}
		else{
			ret = -1;
		}
		return ret;
    }
     
     static int runMesDetail() {
    	int ret = 0;
    	
    	if (UIHandler.runNewSUIReturn() == 0) {
    		CommandList.destroy("mesDetail",true);
		} 
    	else {
    		
			if (InfoPanel.run("battle",(secondUIMainIdx == 0? 3:2)) == 2
					|| (InfoPanel.getPosInfo("battle")[3]>InfoPanel.getPosInfo("battle")[7] && secondUIMainIdx == 0)) {
				secondUIMainIdx = 1;
			}
			
    		String s[] = new String[4];
    		s[0] = "mesDetail_reply";
    		s[1] = "mesDetail_del";
    		s[2] = "mesDetail_king";
    		s[3] = "mesDetail_return";
    		
    		if (BaseInput.isSingleKeyPressed(131072)) {
    			UtilAPI.initButtonSelect();
    			CommandList.setSelectIdx("mesDetail", 0);
    			BaseInput.clearState();
    		}
    		else if (BaseInput.isSingleKeyPressed(262144)) {
    			UtilAPI.initButtonSelect();
    			CommandList.setSelectIdx("mesDetail", CommandList.getCmdNum("mesDetail")-1);
    			BaseInput.clearState();
    		}
    		
    		if (CommandList.getSelectIdx("mesDetail") == 0) {
    			if (secondUIMainIdx == 1) {
    				if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
    					secondUIMainIdx = 0;
    					BaseInput.clearState();
    				}
    			}
			}

            String string = CommandList.run("mesDetail",(secondUIMainIdx == 1? 3 : 2));
            if (string.endsWith("2")) {
    			String st = string.substring(0, string.length()-1);	
    			
    			// 回复好友消息
    			if (st.equals(s[0])) {
    				CommandList.destroy("mesDetail",true);
    				// 判断回复者
    				int x = (chooseMesType == 32) ? 0 : 1;
    				String name = acterNames[x][choosedMesIdx];
    				//如果是系统消息
    				String tempName = "di_\u7cfb\u7edf";
					if (name.equals(SentenceExtraction.getSentenceByTitle(150, tempName, null))) {
						tempName = "di_\u4e0d\u7ed9\u7cfb\u7edf\u90ae\u4ef6";
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1669, tempName, null));
						return 0;
					}
					
    				setSelectTab(2);
    		        setTabMailIdx(2);
    		        setSendMailName(name);
    		        return 0;
				}
    			// 删除消息
    			else if(st.equals(s[1])){
					CommandList.destroy("mesDetail",true);
					if(chooseMesType == 32) {
						reqCtrlMsg(0, -1, chooseMesId);	
					}
					else if(chooseMesType == 33) {
						reqCtrlMsg(0, 0, chooseMesId);	
					}
					String tempName = "di_\u8054\u7f51\u5220\u67d0\u90ae\u4ef6";
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1686, tempName, null));
					return 0;
				}
    			// 国王界面
				else if(st.equals(s[2])){
    				int x = (chooseMesType == 32) ? 0 : 1;
					String name = acterNames[x][choosedMesIdx];
					
					if (name.equals(Role.getName())) {
						PageMain.setStatus(75);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
					}
					else {
						CommandList.destroy("mesDetail",true);

						FriendManage.reqRoleInfo(-1L, acterNames[x][choosedMesIdx]);
						FriendManage.initKing(0);
						mailStatus = 2;
						String tempName = "di_\u8054\u7f51\u53d1\u4ef6\u4eba";
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1689, tempName, null));
					}
				}
    			else if (st.equals(s[3])) {
					CommandList.destroy("mesDetail",true);
					return 0;
				}
    		}	
			
			ret = -1;
		}
		return ret;
	}

     static int runMainMenu() {
    	int ret = 0;
    	int toNextTab;
    	
    	int x = UtilAPI.runButtonSelect();
    	if (x == 0) {
			if (!IsShowEvaluate && (mainTabIdx!=4 || ((mainTabIdx==4&&Lable_Sel_Idx==0&&now_csconns_status==0)||(mainTabIdx==4&&Lable_Sel_Idx==1)))
					&& BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
				mainMenuIdx = 1;
				UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
				toNextTab = 0;
			}
			else if (BaseInput.isPointerAction(1, chatFilterPos[0], chatFilterPos[1], chatFilterPos[2], chatFilterPos[3])) {
				IsReqChatFilter = true;
				UtilAPI.initButtonSelect(chatFilterPos[0], chatFilterPos[1], chatFilterPos[2], chatFilterPos[3]);
				toNextTab = 0;
			}
			else if (!BaseInput.isSingleKeyPressed(262144) && valneRen.gameHD.UtilAPI.runCloseButton() != 0
					&& valneRen.gameHD.UtilAPI.runCloseButton() != 0) {
				toNextTab = 0;
				if (mainMenuIdx != 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						mainMenuIdx = 0;
						BaseInput.clearState();
					}else if(BaseInput.isSingleKeyPressed(2)){
						mainMenuIdx = 1;
						BaseInput.clearState();
					}
					else if (BaseInput.isSingleKeyPressed(65536)) {
						BaseInput.clearState();
						toNextTab = 1;
					}
				}
				
				if (!IsShowEvaluate) {
					LablePanel.run("menu", 2);
				}
				byte s = (byte)LablePanel.getSelectIdx("menu");
				
				if ( !isNeedUpdate() && (s == mainTabIdx) && !getisUpdate() || statusUI != STATUS_MAINMENU ) {
					int result = -1;
					if(mainTabIdx == 0){
						result = runTabAll();
					}else if(mainTabIdx == 1){
						result = runTabDoc();
					}else if(mainTabIdx == 2){
						result = runTabMail();
					}else if(mainTabIdx == 3){
						result = runTabSys();
					}else if(mainTabIdx == 4){
						result = runCS();
					}
					
					if (result == 0) {
						mainMenuIdx = 0;
					}
					else if(result == 1){
						mainMenuIdx = 1;
					}
				}
				else {
					// 当前需要更新 或者 主动更新状态,或者当前的和元素的不一样,要重新新建
					mainTabIdx = s;
					if(mainTabIdx == 0){
						initTabAll();
					}else if(mainTabIdx == 1){
						initTabDoc();
					}else if(mainTabIdx == 2){
						initTabMail();
					}else if(mainTabIdx == 3){
						initTabSys();
					}else if(mainTabIdx == 4){
						initCS();
					}
				}
			}
			else{
				mainMenuIdx = 1;
				UtilAPI.releaseButtonSelect();
				BaseInput.clearState();
				toNextTab = 0;
			}
		}
    	else {
    		toNextTab = 0;
    	}
    	
    	if (x == 2 && IsReqChatFilter) {
			IsReqChatFilter = false;
			ChatFilterPage.resetState();
			statusUI = STATUS_CHATFILTER;
		} else if (x == 2 || toNextTab != 0) {
			if (mainMenuIdx == 1) {
				BaseInput.clearState();
				InfoPanel.destroy("menu");
				RollField.destroy();
				ret = -1;
			}else if(mainMenuIdx == 0){
				if(mainTabIdx == 0){
					choosedTabAll();
				}else if(mainTabIdx == 1){
					choosedTabDoc();
				}else if(mainTabIdx == 2){
					choosedTabMail();
				}else if(mainTabIdx == 3){
					choosedTabSys();
				}else if(mainTabIdx == 4){
					chooseCS();
				}
			}
		}

		return ret;
    }
     
    /*--------------------客户服务-------------------------------------- */
     
     static int runCS_conns() {
    	if (now_csconns_status==0) {
    		if (BaseInput.isPointerAction(1, AddNewFAQ_pos[0], AddNewFAQ_pos[1], AddNewFAQ_pos[2], AddNewFAQ_pos[3])) {
				Main_Sel_idx = 1;
				mainMenuIdx = 0;
				UtilAPI.initButtonSelect(AddNewFAQ_pos[0], AddNewFAQ_pos[1], AddNewFAQ_pos[2], AddNewFAQ_pos[3]);
			}
    		else if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
				Main_Sel_idx = 0;
				UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
			}
			else if (BaseInput.isPointerAction(1, Service_Auto_Pos[4], Service_Auto_Pos[5], Service_Auto_Pos[6], Service_Auto_Pos[7])) {
				Main_Sel_idx = 3;
				UtilAPI.initButtonSelect(Service_Auto_Pos[4], Service_Auto_Pos[5], Service_Auto_Pos[6], Service_Auto_Pos[7]);
			}
			else {
				Main_Sel_idx = 2;
			}
				
			if (msg_id != null && msg_id.length > 0) {
				int x =0, fontH, btnH;
				fontH = BasePaint.getFontHeight();
				btnH = UtilAPI.getButtonHeight(12);
				for (int i = 0; i < msg_id.length; i++) {
					x = contentTabPos[0]+5;
					int y = contentTabPos[1]+btnH+fontH+25+(10+fontH)*i+5*(i);
					
					// 消息选中状态
					int wmsg = contentTabPos[2];
					int hmsg = btnH+5;
					if (BaseInput.isPointerAction(1, x, y, wmsg, hmsg)) {
						Main_Sel_idx = 2;	
						mainMenuIdx = 0;
						msg_sel_idx = i;
						x = contentTabPos[0]+5;
						y = btnH+contentTabPos[1]+fontH+20;
						wmsg = contentTabPos[2];
						hmsg = (10+fontH)*msg_title.length+5*(i);
						UtilAPI.initButtonSelect(x, y, wmsg, hmsg);
						break;			// 始终选择第一个
					}
				}
			}
		}
    	else if (now_csconns_status==1) {
    		runCS_conns_sendNEWFAQ();
		}
    	else if (now_csconns_status==2) {
    		runCS_conns_msgdetal();
		}
		return -1;
	}
     
     static int runCS_conns_evaluate() {
		int ret = 0;
		if (UIHandler.runNewSUIReturn() == 0) {								// the key control of sui window 
			PageMain.invokeReturn();
		}
		else {
			if (BaseInput.isPointerAction(1, eva_return_pos[0], eva_return_pos[1], eva_return_pos[2], eva_return_pos[3])) {		// return frist
				Main_Sel_idx = 0;
				UtilAPI.initButtonSelect(eva_return_pos[0], eva_return_pos[1], eva_return_pos[2], eva_return_pos[3]);
			}
			else if (BaseInput.isPointerAction(1, eve_sure_pos[0], eve_sure_pos[1], eve_sure_pos[2], eve_sure_pos[3])) {		// evaluate send
				Main_Sel_idx = 1;
				UtilAPI.initButtonSelect(eve_sure_pos[0], eve_sure_pos[1], eve_sure_pos[2], eve_sure_pos[3]);
			}
			else if (BaseInput.isPointerAction(1, eva_perfect_pos[0], eva_perfect_pos[1], eva_perfect_pos[2], eva_perfect_pos[3])) {		// evaluate perfect
				Main_Sel_idx = 2;
				UtilAPI.initButtonSelect(eva_perfect_pos[0], eva_perfect_pos[1], eva_perfect_pos[2], eva_perfect_pos[3]);
			}
			else if (BaseInput.isPointerAction(1, eva_normal_pos[0], eva_normal_pos[1], eva_normal_pos[2], eva_normal_pos[3])) {		// evaluate normal
				Main_Sel_idx = 3;
				UtilAPI.initButtonSelect(eva_normal_pos[0], eva_normal_pos[1], eva_normal_pos[2], eva_normal_pos[3]);
			}
			else if (BaseInput.isPointerAction(1, eva_bad_pos[0], eva_bad_pos[1], eva_bad_pos[2], eva_bad_pos[3])) {		// evaluate bad
				Main_Sel_idx = 4;
				UtilAPI.initButtonSelect(eva_bad_pos[0], eva_bad_pos[1], eva_bad_pos[2], eva_bad_pos[3]);
			}
			else if (BaseInput.isPointerAction(1, eva_opinion_pos[0], eva_opinion_pos[1], eva_opinion_pos[2], eva_opinion_pos[3])) {		//  opinion
				Main_Sel_idx = 5;
				UtilAPI.initButtonSelect(eva_opinion_pos[0], eva_opinion_pos[1], eva_opinion_pos[2], eva_opinion_pos[3]);
			}
			
			String s = BaseInput.getText("CS_conns_Evaluate_input");
			if (!s.equals("") && !eva_opinion.equals(s)) {
				eva_opinion = s;
				BaseInput.clearText("CS_conns_Evaluate_input");
			}
			ret = -1;
		}

		return ret;
	}
     
     static int runCS_conns_msgdetal() {
    	int ret = 0;
    	if(!IsShowEvaluate){

    		// 操作完全后跳转按钮
    		if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
    			Main_Sel_idx = 0;
    			UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
    		}
    		else if (BaseInput.isPointerAction(1, NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], NEWFAQ_send_pos[2], NEWFAQ_send_pos[3])) {
    			Main_Sel_idx = 3;
    			UtilAPI.initButtonSelect(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], NEWFAQ_send_pos[2], NEWFAQ_send_pos[3]);
    		}
    		else if (BaseInput.isPointerAction(1, NEWWFAQ_answered_pos[0], NEWWFAQ_answered_pos[1], 
    				NEWWFAQ_answered_pos[2], NEWWFAQ_answered_pos[3])) {
    			Main_Sel_idx = 2;
    			UtilAPI.initButtonSelect(NEWWFAQ_answered_pos[0], NEWWFAQ_answered_pos[1], NEWWFAQ_answered_pos[2], NEWWFAQ_answered_pos[3]);
    		}
    		else if (BaseInput.isPointerAction(1, NewDetailMsg_pos[0], NewDetailMsg_pos[1], NewDetailMsg_pos[2], NewDetailMsg_pos[3]+5)) {
    			Main_Sel_idx = 4;
    			UtilAPI.initButtonSelect(NewDetailMsg_pos[0], NewDetailMsg_pos[1], NewDetailMsg_pos[2], NewDetailMsg_pos[3]);
    		}
    		String s = BaseInput.getText("addnewques_input");
    		if (!s.equals("") && !newfaqmsg_String.equals(s)) {
    			newfaqmsg_String = s;
    			BaseInput.clearText("addnewques_input");
    		}	
    		InfoPanel.run("CS_conns_msgdetail", 3);
    		ret = -1;
    	}

		else{		//evaluate			
			runCS_conns_evaluate();
		}
    	return ret;
	}
     
     static int runCS_conns_sendNEWFAQ(){	
		int x = 0, y = 0, width = 0, height = 0;		
		
		int fontH, btnH;
		fontH = BasePaint.getFontHeight();
		btnH = UtilAPI.getButtonHeight(12);
    	
    	if (BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {				// return
			Main_Sel_idx = 0;
			UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
		}
		else if (BaseInput.isPointerAction(1, NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], NEWFAQ_send_pos[2], NEWFAQ_send_pos[3])) {
			Main_Sel_idx = 4;
			UtilAPI.initButtonSelect(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], NEWFAQ_send_pos[2], NEWFAQ_send_pos[3]);
		}
		else {
			x = contentTabPos[0]+5;
			y = contentTabPos[1]+btnH+15 ;
			width = contentTabPos[2];
			height = btnH+10;
			if (BaseInput.isPointerAction(1, x, y, width, height)) {	// question department
				Main_Sel_idx = 5;
				UtilAPI.initButtonSelect();
			}
			else {
				x = contentTabPos[0]+5;
				y = contentTabPos[1]+btnH*2+25 ;
				width = contentTabPos[2];
				height = btnH+10;
				if (BaseInput.isPointerAction(1, x, y, width, height)) {		// auto r
					Main_Sel_idx = 1;
					UtilAPI.initButtonSelect();
				}
				else {
					x = contentTabPos[0]+5;
					y = contentTabPos[1]+btnH*3+40;
					width = contentTabPos[2];
					height = contentTabPos[3]-btnH*4-65;
					if (BaseInput.isPointerAction(1, x, y, width, height)) {	// detail
						Main_Sel_idx = 2;
						UtilAPI.initButtonSelect();
					}
					else {
						x = contentTabPos[0]+10;
						y = contentTabPos[1]+contentTabPos[3]-20-btnH ;
						width = contentTabPos[2];
						height = btnH+10;
						if (BaseInput.isPointerAction(1, x, y, width, height)) {	// push to send
							Main_Sel_idx = 3;
							UtilAPI.initButtonSelect();
						}
						if (isAccountFAQ(true)) {
							// the agreement box and the agreement's title take the phone row
							x = contentTabPos[0] + 25;
							y = contentTabPos[1] + contentTabPos[3] - btnH - 15;
							width = BaseRes.getResWidth(8551, 0) + 5 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null));
							if (BaseInput.isPointerAction(1, x, y, width, BaseRes.getResHeight(8551, 0))) {
								Main_Sel_idx = 6;
								UtilAPI.initButtonSelect();
							} else if (BaseInput.isPointerAction(1, x + width, y, BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(3059, "di_游戏账号注销协议", null)), BaseRes.getResHeight(8551, 0))) {
								Main_Sel_idx = 7;
								UtilAPI.initButtonSelect();
							}
						}
					}					
				}	
			}
		}
		
		if (faq_title != null) {
    		if (faqtitle_sel_idx == faq_title.length) {		// 自动回复或者其他回复集合框开始输入
    			String s = BaseInput.getText("autoFAQtitledetail_input");
    			if (!s.equals("") && !faqdetail_ownerauto.equals(s)) {
    				faqdetail_ownerauto = s;
    				BaseInput.clearText("autoFAQtitledetail_input");
    			}
    		}
    		else if(faqtitle_sel_idx!=0 && faqtitle_sel_idx!=-1){
    			if (faqdetail_sel_idx == faq_detail[faqtitle_sel_idx-1].length) {
    				String s = BaseInput.getText("autoFAQtitledetail_input");
        			if (!s.equals("") && !faqdetail_ownerauto.equals(s)) {
        				faqdetail_ownerauto = s;
        				BaseInput.clearText("autoFAQtitledetail_input");
        			}
    			}
			}
    	}
    	
    	String s = BaseInput.getText("faqask_detail_input");
    	if (faq_detail != null) {
    		if (!s.equals("") && !faqask_detail.equals(s)) {
    			faqask_detail = s;
    			BaseInput.clearText("faqask_detail_input");
			}
		}
    	
    	s = BaseInput.getText("faqask_user_phone_num_input");    	
    	if (!s.equals("") && !user_phone_num.equals(s)) {
			user_phone_num = s;
			BaseInput.clearText("faqask_user_phone_num_input");
		}
		
		return -1;
	}

	static int runDocElse() {
    	return -1;
    }
	
	static int runSysDetail(){
		int ret = -1;int sysdetail_max=3;
		if (UIHandler.runNewSUIReturn() == 0) {
			ret = 0;
		} else{
			int currentTitleHeigth = InfoPanel.run("battle", secondUIMainIdx == 0 ? 3 : 2);
			if (currentTitleHeigth == 2 || InfoPanel.getPosInfo("battle")[3] > InfoPanel.getPosInfo("battle")[7] && secondUIMainIdx == 0) {
				secondUIMainIdx = 1;
			}
			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("sysDetail", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("sysDetail", CommandList.getCmdNum("sysDetail") - 1);
				BaseInput.clearState();
			}
			if (CommandList.getSelectIdx("sysDetail") == 0 && secondUIMainIdx == 1) {
				if (BaseInput.isSingleKeyPressed(1)) {
					secondUIMainIdx = 0;
					BaseInput.clearState();
				}
			}
			String retString = CommandList.run("sysDetail",secondUIMainIdx == 1 ? sysdetail_max : 2);
			if (retString.endsWith("2")){
				int commandIdx = CommandList.getSelectIdx("sysDetail");
				CommandList.destroy("sysDetail", true);
				if (commandIdx == 0) {
					reqCtrlMsg(0, -1, chooseMesId);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1685, "di_联网删某消息", null));
					CommandList.destroy("sysDetail", true);
					ret = 0;
				}else if(commandIdx == 1) {
					//取消
					CommandList.destroy("sysDetail", true);
					ret = 0;
				}
			}
		}
		return ret;
	}
	
	static int runTabAll(){
		int ret = -1;
		int main_max_all=3;
		int join_max=2;
		if (BaseInput.isPointerAction(1,readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3])) {
			Taball_MainIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3])) {
			Taball_MainIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3]);
		} else{
			if (BaseInput.isSingleKeyPressed(8)) {
				LablePanel.setSelectIdx("menu", 1);
				BaseInput.clearState();
				return 1;
			}
			if (Taball_MainIdx != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (Taball_MainIdx >= join_max) {
						return 1;
					}
					Taball_MainIdx ++;
					BaseInput.clearKeyEvent();
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					BaseInput.clearState();
					choosedTabAll();
				} else if (BaseInput.isSingleKeyPressed(1)) {
					Taball_MainIdx --;
					BaseInput.clearKeyEvent();
				}
			}
			int currentListIdx = ItemList.runItemList("all",mainMenuIdx != 0 || Taball_MainIdx != 0 ? join_max : main_max_all);
			if (currentListIdx >= 10000) {
				int commdIdx = currentListIdx - 10000;
				choosedTabAll();
			} else 	if(currentListIdx <= -100) {
				int itemIdx =-currentListIdx-100;
				mainMenuIdx = 0;
				Taball_MainIdx = 0;
			}else if (currentListIdx == ItemList.getItemNum("all")&& Taball_MainIdx == 0) {	
				Taball_MainIdx = 1;
			}
		}
		return ret;
	}
	//文档
	static int runTabDoc(){
		int ret = -1;int doc_max=3;int join_max=2;
		byte preMailLabel =doclabel_idx;
		if (isResetTabDoc_doclabel_idx) {
			isResetTabDoc_doclabel_idx= false;
			doclabel_idx= (byte) resetTabDoc_doclabel_idx;
		}
		if (BaseInput.isPointerAction(1,readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3])) {
			Taball_MainIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3])) {
			Taball_MainIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3]);
		} else
			if (BaseInput.isPointerAction(1, unreadDocBtn[0], unreadDocBtn[1],unreadDocBtn[2], unreadDocBtn[3])) {
			doclabel_idx = 0;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, warnDocBtn[0], warnDocBtn[1],warnDocBtn[2], warnDocBtn[3])) {
			doclabel_idx = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, docDocBtn[0], docDocBtn[1],docDocBtn[2], docDocBtn[3])) {
			doclabel_idx = 2;
			BaseInput.clearState();
		}else if (BaseInput.isPointerAction(1, elseDocBtn[0], elseDocBtn[1],elseDocBtn[2], elseDocBtn[3])) {
			doclabel_idx = 3;
			BaseInput.clearState();
		}
		else 
		{
			if (BaseInput.isSingleKeyPressed(8)) {
				if (doclabel_idx == 3) {
					LablePanel.setSelectIdx("menu", 2);
					BaseInput.clearState();
					return 1;
				} else {
					doclabel_idx += 1;				
				}
			} else if (BaseInput.isSingleKeyPressed(4)) {
				if (doclabel_idx == 0) {
					LablePanel.setSelectIdx("menu", 0);
					BaseInput.clearState();
					return 1;
				} else {
					doclabel_idx -= 1;
				}
			}

			if (Taball_MainIdx != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (Taball_MainIdx >= join_max) {
						return 1;
					}
					Taball_MainIdx ++;
				} else if (BaseInput.isSingleKeyPressed(65536)) {					
					choosedTabDoc();
				} else if (BaseInput.isSingleKeyPressed(1)) {
					Taball_MainIdx --;
				}
				BaseInput.clearKeyEvent();
			}		
			int currentListIdx = ItemList.runItemList("doc",mainMenuIdx == 0 && Taball_MainIdx == 0 ? doc_max : join_max);
			if (currentListIdx >= 10000) {
				int commdIdx = currentListIdx - 10000;
				choosedTabDoc();
			} else 	if(currentListIdx <= -100) {
				int itemIdx =-currentListIdx-100;
				mainMenuIdx = 0;
				Taball_MainIdx = 0;
			}	
			else if (currentListIdx == ItemList.getItemNum("doc") && Taball_MainIdx == 0) {
				Taball_MainIdx = 1;
			}
		}
		if (preMailLabel != doclabel_idx || doclabel_idx == -1) {
			if (doclabel_idx == 0 || doclabel_idx == -1) {
				doclabel_idx = 0;
				initTabDocUnread();
			} else if (doclabel_idx == 1) {
				initTabDocWarn();
			} else if (doclabel_idx == 2) {
				initTabDocBattle() ;
			}else if (doclabel_idx == 3) {
				//初始化其他
				initTabDocElse() ;
			}
			RollField.destroy();
			mainMenuIdx = 0;
			Taball_MainIdx = 0;
		}	
		return ret; 
	}
	//邮件
	static int runTabMail(){
		int ret = -1;int mail_max=3;int join_max=2;
		byte maillabelended = MessageManage.maillabel_idx;
		if (maillable_reset) {
			maillable_reset = false;
			MessageManage.maillabel_idx = maillabel_setIdx;
		}
		if (BaseInput.isPointerAction(1,readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3])) {
			Taball_MainIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3])) {
			Taball_MainIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3]);
		} else
			if (BaseInput.isPointerAction(1, mailRecBtn[0], mailRecBtn[1],mailRecBtn[2], mailRecBtn[3])) {
				maillabel_idx = 0;
				BaseInput.clearState();
			} else if (BaseInput.isPointerAction(1, mailSendBtn[0], mailSendBtn[1],mailSendBtn[2], mailSendBtn[3])) {
				maillabel_idx = 1;
				BaseInput.clearState();
			} else if (BaseInput.isPointerAction(1, mailWriteBtn[0], mailWriteBtn[1],mailWriteBtn[2], mailWriteBtn[3])) {
				maillabel_idx = 2;
				BaseInput.clearState();
			}
		if (BaseInput.isSingleKeyPressed(8)) {
			if (maillabel_idx >= 2) {
				LablePanel.setSelectIdx("menu", 3);
				BaseInput.clearState();
				return 1;
			} else {
				maillabel_idx += 1;
			}
		} else if (BaseInput.isSingleKeyPressed(4)) {
			if (maillabel_idx == 0) {
				LablePanel.setSelectIdx("menu", 1);
				BaseInput.clearState();
				return 1;
			} else {
				maillabel_idx -= 1;
			}
		}
		if (maillabelended != maillabel_idx||MessageManage.maillabel_idx == -1) {
			if (maillabel_idx == 0||MessageManage.maillabel_idx == -1) {
				maillabel_idx = 0;
				initTabMailRec();
			} else if (maillabel_idx == 1) {
				reqSendLetter();
				initTabMailSend();
			} else if (maillabel_idx == 2) {
				initTabMailWrite();
			}
			RollField.destroy();
			Taball_MainIdx = 0;
			mainMenuIdx = 0;
		} else {
			if (maillabel_idx == 2) {
				return runTabMailWrite();
			}
			if (Taball_MainIdx != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (Taball_MainIdx >= join_max) {
						return 1;
					}
					Taball_MainIdx += 1;
				} else if (BaseInput.isSingleKeyPressed(65536)) {
					choosedTabMail();
					return -1;
				} else if (BaseInput.isSingleKeyPressed(1)) {
					Taball_MainIdx -= 1;
				}
				BaseInput.clearKeyEvent();
			} 
			int currentListIdx = ItemList.runItemList("mail",mainMenuIdx != 0 || Taball_MainIdx != 0 ? join_max : mail_max);
			if (currentListIdx >= 10000) {
				int commdIdx = currentListIdx - 10000;
				choosedTabMail();
			} else 	if(currentListIdx <= -100) {
				int itemIdx =-currentListIdx-100;
				mainMenuIdx = 0;
				Taball_MainIdx = 0;
			}
			else if (currentListIdx == ItemList.getItemNum("mail")&& Taball_MainIdx == 0) {
				Taball_MainIdx = 1;
			}
		}
		return ret;
	}
	static int runTabMailWrite(){int ret = 1;
		if(isToServer){
			Taball_MainIdx = 4;
			isToServer = false;
		}
		if(!BaseInput.getText("receiver").equals(""))
			mailreceiver = BaseInput.getText("receiver");
		if(!BaseInput.getText("title").equals(""))
			mailtitle = BaseInput.getText("title");
		if(!BaseInput.getText("content").equals(""))
			mailcont = BaseInput.getText("content");
		if( BaseExt.getCurPatForm() == 3){
			mailreceiver = BaseInput.getText("receiver", mailreceiver);
			mailtitle = BaseInput.getText("title", mailtitle);
			mailcont = BaseInput.getText("content", mailcont);
			if(Taball_MainIdx == 3){
				BaseInput.showText(1, "receiver", SentenceExtraction.getSentenceByTitle(1660, "di_收件人", null), mailreceiver, 0, 2, 10, 0, false);
			}else if(Taball_MainIdx == 4){
				BaseInput.showText(1, "title", SentenceExtraction.getSentenceByTitle(1661, "di_标题", null), mailtitle, 0, 0, 20, 0, false);
			}else if(Taball_MainIdx == 5){
				BaseInput.showText(1, "content", SentenceExtraction.getSentenceByTitle(170, "di_内容", null), mailcont, 0, 0, 100, 0, false);
			}	
		}
		if(mailreceiver.equals(SentenceExtraction.getSentenceByTitle(1659, "di_客服", null))){
			mailreceiver = "";
			mailToType = 0;
		}else{
			mailToType = 0;
		}
		short[][] buttonList ={mailRecetnBtn,mailFriendBtn,mailSerBtn,mailRecPeBtn,mailTitleBtn,mailContBtn,sureSendBtn};
		byte ass = (byte)Expedition.runButtonlist(Taball_MainIdx, buttonList);
		if(ass != 6){
			if (ass >= 100) {
				ass -= 100;
				Taball_MainIdx = ass;
				mainMenuIdx = 0;
				choosedTabMail();
			}else if (ass <= -100) {
				ass = (byte)(-ass-100);
				Taball_MainIdx = ass;
				mainMenuIdx = 0;
			}else if (ass != -1) {
				Taball_MainIdx = ass;
			}
			ret = -1;
		}
		return ret;
	}

	//系统
	static int runTabSys(){
		int ret = -1;int mailsys_max=3;int join_max=3;
		byte preMailLabel =syslabel_idx;
		if (BaseInput.isPointerAction(1,readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3])) {
			Taball_MainIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3])) {
			Taball_MainIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3]);
		} else if (BaseInput.isPointerAction(1, unreadSysBtn[0], unreadSysBtn[1],unreadSysBtn[2], unreadSysBtn[3])) {
			syslabel_idx = 0;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, offSysBtn[0], offSysBtn[1],offSysBtn[2], offSysBtn[3])) {
			syslabel_idx = 1;
			BaseInput.clearState();
		} else if (BaseInput.isPointerAction(1, eventSysBtn[0], eventSysBtn[1],eventSysBtn[2], eventSysBtn[3])) {
			syslabel_idx = 2;
			BaseInput.clearState();
		}else if (BaseInput.isPointerAction(1, actSysBtn[0], actSysBtn[1],actSysBtn[2], actSysBtn[3])) {
			syslabel_idx = 3;
			BaseInput.clearState();
		}
		if (BaseInput.isSingleKeyPressed(8)) {
			if (syslabel_idx == 3) {
				LablePanel.setSelectIdx("menu", 4);
				BaseInput.clearState();
				return 1;
			} else {
				syslabel_idx += 1;
			}
		} else if (BaseInput.isSingleKeyPressed(4)) {
			if (syslabel_idx == 0) {
				LablePanel.setSelectIdx("menu", 2);
				BaseInput.clearState();
				return 1;
			} else {
				syslabel_idx -= 1; 
			}
		}
		if (preMailLabel == syslabel_idx&&syslabel_idx != -1) {
			if (Taball_MainIdx != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					if (Taball_MainIdx >= join_max) {
						return 1;
					}
					Taball_MainIdx ++;
				} else if (BaseInput.isSingleKeyPressed(65536)) {					
					choosedTabSys();
				} else if (BaseInput.isSingleKeyPressed(1)) {
					Taball_MainIdx --;
				}
				BaseInput.clearKeyEvent();
			}		
			int currentListIdx = ItemList.runItemList("sys", mainMenuIdx != 0 || Taball_MainIdx != 0 ? join_max : mailsys_max);
			if (currentListIdx >= 10000) {
				int commdIdx = currentListIdx - 10000;
				choosedTabSys();
			} else 	if(currentListIdx <= -100) {
				int itemIdx =-currentListIdx-100;
				mainMenuIdx = 0;
				Taball_MainIdx = 0;
			} 
			else if (currentListIdx == ItemList.getItemNum("sys") && Taball_MainIdx == 0) {
				Taball_MainIdx = 1;
			}
		}else {
		if (syslabel_idx == 0||syslabel_idx == -1) {
			syslabel_idx = 0;
			initTabSysUnread();
		} else if (syslabel_idx == 1) {
			initTabSysOff();
		} else if (syslabel_idx == 2) {
				initTabDocEvent();
		}else if (syslabel_idx == 3) {
			initTabDocAct(); 
		}
		RollField.destroy();
		Taball_MainIdx = 0;
		mainMenuIdx = 0;
	}
		return ret; 
	}
	
	public static int runToMailList(){
		int ret = -1; int main_max_chooseEmailer=3;
		if (UIHandler.runNewSUIReturn() == 0) {
			ret = 0;
		} else {
			int iss = UtilAPI.runButtonSelect();
			if (iss == 0) {
				if (mailer_mainidx == 1) {
					byte iv = CommandList.getSelectIdx("choosemailer");
					if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
						if (iv == 0) {
							mailer_mainidx = 0;
							BaseInput.clearState();
						}
					}
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					mailer_mainidx = 1;
					UtilAPI.initButtonSelect();
					CommandList.setSelectIdx("choosemailer", CommandList.getCmdNum("choosemailer") - 1);
				}
				String retCmd = CommandList.run("choosemailer", mailer_mainidx == 1 ? main_max_chooseEmailer : main_max_chooseEmailer - 1);
				if (retCmd.endsWith("2")) {
					iss = 2;
				} else if (retCmd.endsWith("1")) {
					mailer_mainidx = 1;
				}
				int itemIdx = ItemList.runItemList("choosemailer", mailer_mainidx != 0 ? main_max_chooseEmailer - 1 : main_max_chooseEmailer);
				if (ItemList.getItemNum("choosemailer") <= 0 && mailer_mainidx == 0) {
					mailer_mainidx = 1;
				} else if (itemIdx == ItemList.getItemNum("choosemailer") && mailer_mainidx == 0) {
					mailer_mainidx = 1;
					BaseInput.clearState();
				} else if (itemIdx <= -100) {
					mailer_mainidx = 0;
				} else if (itemIdx >= 10000) {
					mailer_mainidx = 0;
					iss = 2;
				}
			}
			if (iss == 2) {
				if (mailer_mainidx == 0) {
					return 1;
				} else if (mailer_mainidx == 1) {
					return 0;
				}
			} else {
				ret = -1;
			}
		}
		return ret;
	}

	static int runWarnDetail()
	{
		// 界面
		
		if (UIHandler.runNewSUIReturn() == 0)
			return 0;

		int state = -1;

		// 按屏幕进行
		int btnState = UtilAPI.runButtonSelect();
		switch (btnState)
		{
		case 0:
		{
			
			if (BaseInput.isPointerAction(1, delBtn[0],
					delBtn[1],
					delBtn[2],
					delBtn[3]))
			{
				secondUIMainIdx = 1;
				UtilAPI.initButtonSelect(delBtn[0],
						delBtn[1],
						delBtn[2],
						delBtn[3]);
			} else if (BaseInput.isPointerAction(1, returnBtn[0],
					returnBtn[1],
					returnBtn[2],
					returnBtn[3]))
			{
				secondUIMainIdx = 2;
				UtilAPI.initButtonSelect(returnBtn[0],
						returnBtn[1],
						returnBtn[2],
						returnBtn[3]);
			} else if (BaseInput.isSingleKeyPressed(131072))
			{
				secondUIMainIdx = 1;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144))
			{
				secondUIMainIdx = 2;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			} else
			{// 内容滚到底或面板返回2时，焦点移到按钮
				if (InfoPanel.run("battle",
						secondUIMainIdx == 0 ? 3 : 2) == 2
						||
						(InfoPanel.getPosInfo("battle")[3]
						 > InfoPanel.getPosInfo("battle")[7]
						 &&
						 secondUIMainIdx == 0))
				{
					secondUIMainIdx = 1;
				}
				
				if (secondUIMainIdx != 0)
				{
					if (BaseInput.isSingleKeyPressed(2))
					{

						if (secondUIMainIdx < 2)
							++secondUIMainIdx;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(1))
					{

						if (secondUIMainIdx > 0)
							--secondUIMainIdx;
						BaseInput.clearState();
					} else if (BaseInput.isSingleKeyPressed(65536))
					{
						state = 1;
						BaseInput.clearState();
					}
				}
			}
			break;
		}
		}

		if (btnState == 2 || state == 1)
		{
			switch (secondUIMainIdx)
			{

			case 1:
			{// 删除

				reqCtrlMsg(0, -1, chooseMesId);

				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(
						1685,
						"di_联网删某消息",
						null));
				break;
			}
			}

			return 0;
		}

		return -1;
	}
	
	public static void setBattleInfoLabel(int idx) {
		if (idx < 0 || idx >= 3) return;
		battleinfo_labelidx = -1;
		LablePanel.setSelectIdx("battle", idx);
	}

	public static void setBattleEneLoseLabel(int idx) {
		if (idx < 0 || idx > 1) return;
		battleEnemy_labelidx = -1;
		LablePanel.setSelectIdx("enemyEnelose", idx);
	}

	public static void setBattleLoseLabel(int idx) {
		if (idx < 0 || idx > 1) return;
		battlelose_labelidx = -1;
		LablePanel.setSelectIdx("enemylose", idx);
	}
	
	public static void setSendMailName(String fillcont) {
		mailreceiver = fillcont;
	}

	public static void setTabMailIdx(int idx) {
		maillable_reset = true;
		maillabel_setIdx = (byte) idx;
	}

	public static void setTabDoc_doclabel_idx(int idx) {
		isResetTabDoc_doclabel_idx = true;
		resetTabDoc_doclabel_idx = idx;
	}
	
	public static void setBattleProcessPanel(int ipage) {
		InfoPanel.destroy("battle");
		{
			
			
			short infoBpos[] =
			{
					(short) (UIHandler.NewSUIMainBakPos[0] + 5),
					(short) (UIHandler.NewSUIMainBakPos[4] + 5),
					(short) (UIHandler.NewSUIMainBakPos[2] - 30),
					(short) (UIHandler.NewSUIMainBakPos[5]
							-10
							- 10
							-UtilAPI.getButtonHeight(40))
			};
			
			InfoPanel.newInfoPanel("battle", infoBpos);
			
			CombatProcessCont = SentenceExtraction.getSentenceByTitle(133,"di_内容获取", null);
			
			Command.resetDec("process_page", "");//取消页数显示
			
			if (courseOfCombat == null) {
				//没内容、不处理
			}else {
				
				int end,start;
				end = ipage * courseOfCombat_perPage > courseOfCombat_Length ? 
						courseOfCombat_Length
						:ipage * courseOfCombat_perPage;
				start = (ipage-1) * courseOfCombat_perPage;
				
				if (start > courseOfCombat_Length) {
					//没内容、不处理
				}else {
					if (start >= 0) {
						String info = "";
						for (int i = start; i < end; i++) {
							if(courseOfCombat[i] == null) continue;
							info += courseOfCombat[i] + "\n";
						}
						if (!info.equals(""))
							CombatProcessCont = info;
					}
					
					int infoBpos_H = UtilAPI.getStringInRectHeight(
							CombatProcessCont,
							infoBpos[2]-10);
					if (BaseExt.getCurPatForm()==2)
						infoBpos_H+=50;
					InfoPanel.setSize("battle", infoBpos[2], infoBpos_H+10); //内容大小非实际大小
				}
			}
		}
	}
	
	public static void setReqCheckMsgType(int reqtype) {
		reqCheckMsgType = reqtype;

	}
	public static void setSelectTab(int idx) {
		if (idx <= 0 || idx > 4) return;
		mainTabIdx = -1;
		LablePanel.setSelectIdx("menu", idx);
	}
	
	public static void setSelectServer() {
		isToServer = true;
	}

	static void statusJump(long chooseMesId,
			byte chooseMesType)
	{
		UIHandler.isDrawAlph = true;
		MessageManage.chooseMesId = chooseMesId;
		
		if(chooseMesType == 33) {//邮件详情
			choosedMesIdx = getIdx(1,MessageManage.chooseMesId);
		}else {
			choosedMesIdx = getIdx(0,MessageManage.chooseMesId);
		}
		MessageManage.chooseMesType = chooseMesType;

		// 选择警报
		if (MessageManage.chooseMesType == 17)
		{
			// 联网检查、初始化
			statusUI = STATUS_WARN;
			initWarnDetail(0);
			if (contents[0][choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}	
		}
		// 选择战报、初始化
		else if( MessageManage.chooseMesType == 16) {
			statusUI = STATUS_BATTLE;
			initBattle();
			if (fightRecord_aim[choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1684,"di_联网请求战报", null));
				reqCheckMsg(MessageManage.chooseMesId);
			}
		}
		// 选择公会或其他
		else if (MessageManage.chooseMesType == 18)
		{
			statusUI = STATUS_DOCELSE;
			initWarnDetail(1);
			if (contents[0][choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}	
		}
		// 选择邮件
		else if (MessageManage.chooseMesType == 32
				|| MessageManage.chooseMesType == 33)
		{// 点击邮件检查邮件内容
			statusUI = STATUS_MAIL;
			initMesDetail();
			initMail(0);
			byte thi = 1;
			if (MessageManage.chooseMesType == 32) {
				thi = 0;
			}
			if (contents[thi][choosedMesIdx] == null) {				
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);
			}
			
		}
		// 选择系统
		else if (MessageManage.chooseMesType == 48 
				|| MessageManage.chooseMesType == 49
				|| MessageManage.chooseMesType == 50
				|| MessageManage.chooseMesType == 51)
		{
			statusUI = STATUS_SYS;
			initSysDetail();	
			if (contents[0][choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1683,"di_联网请求内容", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}	
			
		}
		// 选择战报
		else if (MessageManage.chooseMesType == 112) {
			statusUI = STATUS_BATTLE;
			initBattle();
			if (fightRecord_aim[choosedMesIdx] == null) {
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1684,"di_联网请求战报", null));
				reqCheckMsg(MessageManage.chooseMesId);			
			}
		}

		messgeChooseIdx = choosedMesIdx;
		MessgeLength = getAllMsgs(0).length;
		
	}


	/** 生成 信件 end */

}
