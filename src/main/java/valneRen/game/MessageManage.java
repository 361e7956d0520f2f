package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;

public class MessageManage {
	static String courseOfCombat[]; // 战斗过程内容
	static int courseOfCombat_Length;
	static int courseOfCombat_curPage;
	static int courseOfCombat_pageMax; // 最大页数
	static int courseOfCombat_perPage; // 每页显示的行数

	/**
	 * This holds -1 until a combat-process mail id is stored.
	 */
	static long courseOfCombat_MailId = -1; // 战斗过程邮件ID

	static int messgeChooseIdx;

	public static byte battlePro_mainidx;

	static int max_length;
	public static byte checkType;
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
	public static short battleInfo_boxh;
	public static short[] loseSoldierType; // 负方部队类型

	public static byte battleinfo_mainidx;
	static final byte STATUSBATTLE_DETAIL = 0;
	static final byte STATUSBATTLE_PROCESS = 1;
	static final byte STATUSBATTLE_RESULT = 2;
	static final byte STATUSBATTLE_LOSE = 3;
	static final byte STATUSBATTLE_ENEMYLOSE = 4;
	static byte statusBattle;

	public static byte battleinfo_labelidx;
	public static int battleEnemy_mainidx, battleEnemy_labelidx;
	static byte battlelose_mainidx, battlelose_labelidx;
	static final String LabelPanel_MainMenu = "menu";
	static final String infopanel_Battle = "battle";

	static short[] unreadSysBtn, eventSysBtn, offSysBtn, actSysBtn;
	static short[] unreadDocBtn, docDocBtn, warnDocBtn, elseDocBtn;
	static short[] lastMailRoleHeadResIds;
	static String[][] contents;
	static String[][] titles;
	static byte[][] types;
	static byte[][] status;
	static long[][] ids;
	static byte mailStatus;
	static final byte MAILSTATUS_DETAIL = 0;
	static final byte MAILSTATUS_MAILERLIST = 1;
	static final byte MAILSTATUS_KING = 2;
	static long[] lastMailRoleIds;
	static byte syslabel_idx;
	static byte doclabel_idx;
	static byte maillabel_idx;
	static byte maillabel_setIdx;
	static boolean maillable_reset;
	private static boolean isResetTabDoc_doclabel_idx;
	private static int resetTabDoc_doclabel_idx;
	static byte docType;
	static byte OperType;
	static byte OperCont;

	// 信鸽的类型
	public final static byte TYPE_SYSTEM = 51; // 第三大类
	/**
	 * Each group constant is one past its last subtype: 0x30-0x32 then TYPE_SYSTEM 0x33, 0x20-0x21
	 * then 0x22, 0x10-0x12 then 0x13. Every code in a group shares its high four bits.
	 */
	public final static byte TYPE_SYSTEM_PUBLIC = 48;
	public final static byte TYPE_SYSTEM_EVENT = 49;
	public final static byte TYPE_SYSTEM_ACTIVITY = 50;

	public final static byte TYPE_LETTER = 34; // 第二大类
	public final static byte TYPE_LETTER_RECIEVE = 32;
	public final static byte TYPE_LETTER_SEND = 33;

	public final static byte TYPE_DOC = 19; // 第一大类
	public final static byte TYPE_DOC_BATTLE_REPORT = 16;
	public final static byte TYPE_DOC_ALARM_REPORT = 17;
	public final static byte TYPE_DOC_OTHER = 18;

	/**
	 * These four report types are 0x40, 0x50, 0x60 and 0x70, so their low four bits are all zero.
	 */
	public final static byte TYPE_CLAN_BATTLE_REPORT = 64;
	public final static byte TYPE_BROTHER_BATTLE_REPORT = 80;
	public final static byte TYPE_HURDLE_BATTLE_REPORT = 96;
	public final static byte TYPE_VS_BATTLE_REPORT = 112;

	///////////////// 邮件写信/////////////////////////////////
	static byte mailToType;
	static String mailreceiver = "";
	static String mailtitle = "";
	static String mailcont = "";

	public static boolean isReqMailer;
	static int reqCheckMsgType;

	public static String[] mailer_names;
	public static String[] mailer_Country;
	public static byte[] mailer_level;
	public static byte[] mailer_sex;
	static String[] faq_title;
	static String[][] faq_detail;
	public static byte mailer_mainidx; // 邮件列表主菜单索引
	public static String CombatProcessCont; // 战斗过程
	static String BattleResult = ""; // 战果
	static String BattleAward = ""; // 战利品
	static boolean isVSShare = false; // 是否是VS战分享阅读的战报
	static String BattleGeneralInfo[]; // 武将详细信息

	static int STATUS_MAINMENU = 0;
	static int STATUS_WARN = 1;
	static int STATUS_BATTLE = 2;
	static int STATUS_DOCELSE = 3;
	static int STATUS_MAIL = 4;
	static int STATUS_SYS = 5;
	static int STATUS_POP = 6;
	static int STATUS_ALLOPER = 7;

	static byte mainMenuIdx; // 邮件主菜单
	static byte mainTabIdx;
	static byte Taball_MainIdx;
	static byte secondUIMainIdx;
	/**
	 * These sizes are read once when the class loads, so the screen and font must be ready before
	 * MessageManage is first touched.
	 */
	static final int SCREEN_W = BaseUtil.getScreenW();
	static final int SCREEN_H = BaseUtil.getScreenH();
	static final int FONT_H = BasePaint.getFontHeight();
	static final int BH = UtilAPI.getButtonHeight(8);
	/**
	 * The gap scales with width, with integer division. For example, a width of 240 gives 5 and a
	 * width of 480 gives 10.
	 */
	static int GAP_X = SCREEN_W * 5 / 240, GAP_Y = 0;
	static int BOX_W = 0, BOX1_H = 0;
	/**
	 * The button widths follow GAP_X. At a width of 240, BW is 5*2+40 = 50 and BW2 is 5*2+60 = 70.
	 */
	static int BW = GAP_X * 2 + 40, BW2 = GAP_X * 2 + 60;

	static final short[][] mainTabs = { { 3449, 3450 }, { 2290, 2290 },
			{ 2205, 2204 }, { 2194, 2194 }, { 1081, 1082 } };
	static final short[][] BattleInfoMainTabs = { { 2385, 2384 },
			{ 2389, 2388 }, { 2357, 2356 } };
	static final short[][] OwnEnemyLossTabs = { { 3090, 3089 }, { 3098, 3097 } };
	static final short[][] EnemyLossTabs = { { 3092, 3091 }, { 3104, 3103 } };

	static short[] readButtonPos, delButtonPos, returnButtonPos;
	static short[] mainTabPos, contentTabPos, boxBakPos, delBtn, returnBtn,
			nextBtn, eve_sure_pos, lastBtn, mailWriteBtn, mailFriendBtn,
			mailContBtn, mailTitleBtn, mailSendBtn, mailRecBtn, mailSerBtn,
			sureSendBtn, mailRecetnBtn, mailRecPeBtn;
	static short mainTabPanel;
	static final String itemlist_mailtab = "mail";
	static final String itemlist_systab = "sys";
	static final String itemlist_doctab = "doc";
	static final String itemlist_alltab = "all";
	static int statusUI;
	static boolean isNeedUpdate;
	public static boolean IsReqArenaMsg = false;
	public static short[] SecondContPos;
	/**
	 * 清空客服邮件缓存
	 */
	public static void DestroyKeFuMsgCache() {
		// Clearing msg_id alone is enough to make GetKefuNUM return 0.
		msg_id = null;
		msg_title = null;
		msg_status = null;
		msg_isnew_status = null;
		msg_date = null;
	}

	public static boolean GetIsReqArenaMsg() {
		return IsReqArenaMsg;
	}

	// 已回复且未读的客服邮件数
	public static int GetKefuNUM() {
		int Num = 0;
		// A null or empty msg_id gives 0, which is the case after DestroyKeFuMsgCache.
		if (msg_id != null && msg_id.length > 0) {
			for (int i = 0; i < msg_id.length; i++) {
				// Only statuses 2 and 4 count, and only while the matching msg_isnew_status entry
				// is still 0. msg_status and msg_isnew_status must be at least as long as msg_id,
				// or this loop runs past their end.
				if ((msg_status[i] == 2 || msg_status[i] == 4)
						&& (msg_isnew_status[i] == 0)) {
					Num++;
				}
			}
		}
		return Num;
	}

	static short[] Service_Auto_Pos;
	static String faqdetail_ownerauto;
	static int faqdetail_sel_idx;
	static int faqtitle_sel_idx;
	static int notice_sel_idx;
	static boolean shownotice_detail;
	static int Main_Sel_idx;
	static int Lable_Sel_Idx;
	static int msg_sel_idx;
	static byte connsj_status;
	static String user_phone_num;
	static int[] sendphonenum_posinfo;
	static int[] tips_pos;
	static String[] show_tipStrings;
	static short[] show_evaluate_bg_pos, eva_opinion_pos, eva_bad_pos,
			eva_normal_pos, eva_perfect_pos, eva_return_pos;
	static boolean IsShowEvaluate, IsSignResolve;
	static boolean IsShowPop;
	static byte showpoptype;
	static byte server_evaluate_type;
	static int[] sendmsg_posinfo;
	static String newfaqmsg_String;
	static String eva_string;
	static String eva_opinion;
	static String faqask_detail;
	public static long[][] sendTimes;
	static long inputTimeCount;
	static short[] Service_Conn_Pos;
	static short[] AddNewFAQ_pos;
	static short[] NEWFAQ_addnew_pos;
	static short[] NEWFAQ_send_pos;
	static short[] NEWWFAQ_answered_pos;
	static short[] NewDetailMsg_pos;
	static boolean isToServer;
	static byte now_csconns_status;

	static long[][] acterIds;
	static String[][] acterNames;
	static String[] typeName;

	static String[] BattleDetailItemVa;
	static String fightRecord_result[];
	static String[] fightResults;

	static String fight_aim;
	static String fight_awards;
	static String[] fight_captiveinfos;
	static String[] fight_becaptiveinfos;
	static int fight_killsoldiernums;
	static int fight_deadsoldiernum;

	static byte[] fightRecord_type;
	static int[] fightRecord_killSoldierNums;
	static int[] fightRecord_deadSoldierNums;

	static String[] fight_roleinfos;
	static String[] fightRecord_aim;
	static String[] fightRecord_awards;
	static short[][][] fightRecord_hurtSoldiers;
	static short[][][] fightRecord_deadSoldiers;
	static short[][][] fightRecord_killSoldiers;
	static short[][] fight_deadsoldiers;
	static short[][] fight_hurtsoldiers;
	static short[][] fight_killSoldiers;
	static String[][] fightRecord_roleInfos;
	static String[][] fightRecord_captiveInfos;
	static String[][] fightRecord_beCaptiveInfos;
	static byte fight_type;

	static byte[][] msgdetail_type;
	static byte[][] msgdetail_status;
	static String[][] msgdetail_string;
	static long[][] msgdetail_date;
	static String[][] msgdetail_date_string;
	static String[][] msgdetail_sendername;
	static int MessageSize; // 总短信数目
	static int MessgeLength; // 显示信息正文的短信数目
	static short BattleRecordType; // 短信是战报的种类
	static boolean IsShowMMHelp;
	static int BattleInfoPage;

	static String fight_result;
	static final int MSG_MAX = 50;
	static long[] msg_id;
	static String[] msg_title;
	static byte[] msg_status;
	static byte[] msg_isnew_status;// 0未读 1已读
	static String[] msg_date_String; // 时间的String
	static long[] msg_date;
	static long chooseMesId;
	static byte chooseMesType;
	static int choosedMesIdx;
	static long BattleMesId;
	static long[] MesId;
	static long[] msg_cdtime;
	static long[] msg_cdtimestart;
	static final short RESULT_SUCCESS = 0; // 成功
	static final short RESULT_FAIL = -1;
	static final short RESULT_NOT_FOUNT = -2;

	/**
	 * Indexed by a status byte from 0 to 5. Indices 0 and 1 share one text, and so do 3 and 4, so
	 * six entries map to four labels. Any status above 5 would fall outside this array.
	 */
	static final String[] MSG_STATUS_NAME = {
			SentenceExtraction.getSentenceByTitle(2581, "di_未回复",
					(String[][]) null),
			SentenceExtraction.getSentenceByTitle(2581, "di_未回复",
					(String[][]) null),
			SentenceExtraction.getSentenceByTitle(2580, "di_已回复",
					(String[][]) null),
			SentenceExtraction.getSentenceByTitle(2579, "di_未评价",
					(String[][]) null),
			SentenceExtraction.getSentenceByTitle(2579, "di_未评价",
					(String[][]) null),
			SentenceExtraction.getSentenceByTitle(2578, "di_已评价",
					(String[][]) null) };

	public static void RespCSFAQList(String streamName) {

		// The count is a signed byte, so a value above 127 reads as negative and the array
		// allocation throws. Each response replaces both arrays rather than merging with the
		// previous list.
		byte FaqNum = BaseIO.readByte(streamName);
		faq_title = new String[FaqNum];
		faq_detail = new String[FaqNum][];
		// Reads must follow the stream order exactly: title, then its detail count, then that many
		// detail strings, repeated for each entry.
		for (byte i = 0; i < FaqNum; i++) {
			faq_title[i] = BaseIO.readUTF(streamName);
			// The same signed-byte limit applies to each entry. A count of 0 leaves an empty
			// detail array, not null.
			byte DetailSize = BaseIO.readByte(streamName);
			faq_detail[i] = new String[DetailSize];
			for (byte j = 0; j < DetailSize; j++) {
				faq_detail[i][j] = BaseIO.readUTF(streamName);
			}
		}
	}

	static void ReqCSFAQList() {
		// The request has no body, so packet 25141 with empty data is the whole message.
		BaseIO.openDos("CSFAQLIST");
		byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
		BaseIO.closeDos("CSFAQLIST");
		PacketBuffer.addSendPacket((short) 25141, data);
	}

	static void ReqCSList() {
		// Like the FAQ request, packet 25136 carries no payload.
		BaseIO.openDos("CSLIST");
		byte[] data = BaseIO.dos2DataArray("CSLIST");
		BaseIO.closeDos("CSLIST");
		PacketBuffer.addSendPacket((short) 25136, data);
	}

	/**
	 * 请求读取具体的Mail消息
	 */

	static void ReqCSMsgDetail(long MailId) {
		// This reuses the stream name "CSFAQLIST". It is opened and closed within this call, so
		// the only payload is the mail id.
		BaseIO.openDos("CSFAQLIST");
		BaseIO.writeLong("CSFAQLIST", MailId);
		byte[] data = BaseIO.dos2DataArray("CSFAQLIST");
		BaseIO.closeDos("CSFAQLIST");
		PacketBuffer.addSendPacket((short) 25138, data);

		// The connection tip is shown only after the packet is queued.
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53,
				"di_联网数据请求", (String[][]) null));
	}

	/**
	 * 发送新邮件到服务器
	 */
	static void ReqSendNewMail(byte type, long MailId, String ReceiverName,
			String Title, String Content, String PhoneNum) {
		// The field order (type, id, receiver, title, content, phone) is the wire layout.
		// Reordering these writes changes what is sent in each field.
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

		// The tip is raised after the packet is queued, as in ReqCSMsgDetail.
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2492,
				"di_发送客服问题中", (String[][]) null));
	}

	/**
	 * 评价并解决Mail
	 */
	static void ReqSolveAndPraise(long MailId, byte type, short star,
			String opinion) {
		BaseIO.openDos("CSSOLVEANDPRAISE");
		// The wire order is mail id (long), type (byte), star (short), then the opinion text.
		BaseIO.writeLong("CSSOLVEANDPRAISE", MailId);
		BaseIO.writeByte("CSSOLVEANDPRAISE", type);
		BaseIO.writeShort("CSSOLVEANDPRAISE", star);
		BaseIO.writeUTF("CSSOLVEANDPRAISE", opinion);
		byte[] data = BaseIO.dos2DataArray("CSSOLVEANDPRAISE");
		BaseIO.closeDos("CSSOLVEANDPRAISE");
		// Unlike the send and detail requests, no connection tip is raised here.
		PacketBuffer.addSendPacket((short) 25143, data);
	}
}
