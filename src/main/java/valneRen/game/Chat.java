/*
 * Keeps the client's chat history and draws and drives the chat interface in two layouts: a docked
 * panel with tab buttons and a bottom input bar when isHDShow is set, and otherwise a full-screen
 * page with a tab panel, message list and input bar, plus a scrolling one-line ticker. Server
 * batches pass through recieveMSG into addMSG, which trims each channel, packs seven parallel slot
 * arrays, wraps text into lines of text and face pieces, and rebuilds the visible item list. The
 * draw code then walks the same arrays in the same filter order as the list builders. Outgoing
 * text passes sendMSG's channel checks to reqSendMSG, and reqSendMSGResult ends the wait for a
 * reply. Popups are chosen by showMenuType and opened through initShowMenu before the run and draw
 * calls reach them, and all state is static and shared by both layouts.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Country;
import valneRen.data.Depot;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.FrontUI;

public class Chat {


	/**
	 * Colour of the bracketed channel label drawn before the first line of each message.
	 */
	static final int CHANELNAMECOLOR = 0x0000c0ff;

	/**
	 * Colour of the VIP tag, which the draw methods paint apart from the message body.
	 */
	static final int VIPNAMECOLOR = 0x00ffff00;
	/**
	 * Slot capacity of every parallel message array; addMSG never stores past it and clips
	 * incoming batches to the free slots that remain.
	 */
	static final int MESSAGE_MAX = 400;
	/**
	 * Per-channel cap applied by addMSG, counting the incoming batch: when 10 new world messages
	 * arrive, only the 40 newest stored world messages survive.
	 */
	static final int MESSAGE_MAX_PERTYPE = 50;

	/**
	 * Channel codes as sent to and read from the server; stored messages keep an index into
	 * MESSAGE_TYPE rather than the code itself.
	 */
	public static final int MESSAGE_TYPE_WORLD = 0x2;

	public static final int MESSAGE_TYPE_COUNTRY = 0x10;
	public static final int MESSAGE_TYPE_COUNTRY_CORPS = 0x100;

	public static final int MESSAGE_TYPE_ALL = 0x1;
	public static final int MESSAGE_TYPE_CITY = 0x4;
	public static final int MESSAGE_TYPE_SYSTEM = 0x80;
	public static final int MESSAGE_TYPE_CLAN = 0x20;
	public static final int MESSAGE_TYPE_PRAVITE = 0x8;
	public static final int MESSAGE_TYPE_BORTHER = 0x40;

	/**
	 * Result codes read from the first byte of the reply handled by reqSendMSGResult.
	 */
	public static final int RESULT_SUCCESS = 0;
	public static final int RESULT_FAIL = -1;
	public static final int RESULT_HAS_NO_ITEM = -2;
	public static final int RESULT_MSG_TOO_LONG = -5;


	/**
	 * Set when a private message arrives while another tab is shown; drawChatHDCommon blinks an
	 * icon on the private tab until resetChatHD shows private messages.
	 */
	static private boolean isShowPrivateTip = false;

	/**
	 * Start of the current blink cycle of the private tip, in BaseUtil time.
	 */
	private static long showPrivateCursorCount;

	static final int MAX_SCREEN_W = 790;
	static final int MAX_SCREEN_H = 470;
	/**
	 * Chat page bounds, with a default margin of 5 px inside the screen.
	 */
	static int SCREEN_W = BaseUtil.getScreenW() - 10;
	static int SCREEN_H = BaseUtil.getScreenH() - 10;
	static int SCREEN_X = 5;
	static int SCREEN_Y = 5;
	static {
		// On large screens the page is capped at MAX_SCREEN_W by MAX_SCREEN_H and centred. For
		// example, a 1024 by 600 screen gives SCREEN_X = (1024 - 790) / 2 = 117 and SCREEN_Y =
		// (600 - 470) / 2 = 65.
		if (UIHandler.SCREEN_W > MAX_SCREEN_W && UIHandler.SCREEN_H > MAX_SCREEN_H) {
			SCREEN_W = MAX_SCREEN_W;
			SCREEN_H = MAX_SCREEN_H;
			SCREEN_X = (BaseUtil.getScreenW() - SCREEN_W) / 2;
			SCREEN_Y = (BaseUtil.getScreenH() - SCREEN_H) / 2;
		}
	}
	static final int FONT_HEIGHT = BasePaint.getFontHeight();
	/**
	 * Marker that starts an inline face token. addMSG cuts the marker plus up to three following
	 * characters into a piece of their own, and drawMSG reads the part after the marker as an
	 * index into faceTypeRess.
	 */
	static final String FACE_SIGN = "f//";

	/**
	 * Index order shared with typeNames, MESSAGE_COLORS, chatTabs and chatTabNames: 0 ALL, 1
	 * WORLD, 2 COUNTRY, 3 COUNTRY_CORPS, 4 PRAVITE, 5 CITY, 6 CLAN, 7 BORTHER, 8 SYSTEM. Index 0
	 * also marks an empty slot and, as a filter, means show everything.
	 */
	static int[] MESSAGE_TYPE = { MESSAGE_TYPE_ALL, MESSAGE_TYPE_WORLD, MESSAGE_TYPE_COUNTRY, MESSAGE_TYPE_COUNTRY_CORPS, MESSAGE_TYPE_PRAVITE, MESSAGE_TYPE_CITY, MESSAGE_TYPE_CLAN, MESSAGE_TYPE_BORTHER, MESSAGE_TYPE_SYSTEM };
	static final short ChatWindow = 301;



	/**
	 * Scratch x offset used by drawCommon: the summed widths of the ticker entries before the one
	 * being drawn.
	 */
	static long lengtBefor;
	/**
	 * Width of each ticker entry, recomputed each frame with 40 px of spacing per piece; the sum
	 * decides when the ticker has fully left the strip.
	 */
	static long[] totalLength;
	/**
	 * Bracketed channel labels by MESSAGE_TYPE index. Index 0 is empty, and the width of index 1
	 * serves as the fixed channel column width when text is wrapped and drawn.
	 */
	static String[] typeNames = new String[] { "", "[" + SentenceExtraction.getSentenceByTitle(145, "di_世界", null) + "]", "[" + SentenceExtraction.getSentenceByTitle(2093, "di_国家", null) + "]",
			"[" + SentenceExtraction.getSentenceByTitle(146, "di_军团", null) + "]", "[" + SentenceExtraction.getSentenceByTitle(147, "di_私聊", null) + "]", "[" + SentenceExtraction.getSentenceByTitle(148, "di_城池", null) + "]",
			"[" + SentenceExtraction.getSentenceByTitle(1994, "di_标题师徒", null) + "]", "[" + SentenceExtraction.getSentenceByTitle(149, "di_结拜", null) + "]",
			"[" + SentenceExtraction.getSentenceByTitle(150, "di_系统", null) + "]" };

	/**
	 * Body text colour for each MESSAGE_TYPE index.
	 */
	static int[] MESSAGE_COLORS = { 0x0, 0xfff6, 0xff9c00, 0x0000dd1f, 0x00f499ff, 0x00ebebeb, 0x00a1ed0e, 0xff9292, 0x00ff1f1f };

	/**
	 * Parallel slot arrays, all MESSAGE_MAX long and indexed by the same slot. typeIdxs holds the
	 * MESSAGE_TYPE index (0 = empty), messages the wrapped lines split into pieces,
	 * messageActerIds the sender id, messageVipL the VIP level, messageActerIds2 the city id,
	 * names the sender name and style the style byte. A style of 0 is formatted with the player's
	 * own name. addMSG keeps live slots packed from 0, oldest first.
	 */
	static byte[] typeIdxs;
	static String[][][] messages;
	static long[] messageActerIds;
    static byte[] messageVipL;
	static long[] messageActerIds2;
	static String[] names;
	static byte[] style;
	/**
	 * Non-HD view: 0 shows only the ticker strip, 1 the full chat page.
	 */
	static int showStatus;
	static int loacalSignIdx = -1;
	/**
	 * Number of newest messages the ticker shows; recieveMSG grows it and it is zeroed when the
	 * ticker ends.
	 */
	static int showSize;
	static int showX;
	static int showY;
	/**
	 * Ticker state: -1 means idle; otherwise it is an animation counter that recieveMSG starts at
	 * 0.
	 */
	static int showOffY = -1;
	static long showTimeCount;
	/**
	 * Milliseconds between two ticker animation steps.
	 */
	static final int SHOWTIME = 50;
	/**
	 * Capacity of importantMSG. checkImportMsg refills it at most once every important_gap_time
	 * milliseconds (300000, that is five minutes).
	 */
	public static final int showImportMAX = 2;
	public static final int important_gap_time = 300000;
	public static long last_important_check_Time = -1;
	static int showStartLine;
	public static final int CHAT_SHOW_LABLES = 6;

	/**
	 * Up to showImportMAX highlighted messages, with their MESSAGE_TYPE indices held in
	 * typeImportt; checkImportMsg rebuilds both.
	 */
	static String[][][] importantMSG = null;

	static int[] typeImportt;
	
	/**
	 * Latest message per important channel since the last check: slot 0 private, 1 brother, 2
	 * clan, 3 corps.
	 */
	static String[][][] importantMSGTemp = null;
	
	static int faceW = 20;
	static int faceH = 20;
	/**
	 * Face image resource ids by face number; drawMSG falls back to plain text when this is null
	 * or the number is out of range.
	 */
	static short[] faceTypeRess;
	static byte now_send_id;
	static final int STATUS_COMMON = 0;
	static final int STATUS_SHOWMENU = 1;

	/**
	 * Popup selector: below 20 are list menus, 21 the private name entry, 22 the city chooser, 23
	 * player info, 24 a tip, 25 the buy tip, 26 the buy page and 30 the binding page.
	 */
	public static int showMenuType;

	static int launchType;

	static String showMenuTitleName;
	static String[] showMenuCmdNames;
	/**
	 * Non-HD state: STATUS_COMMON or STATUS_SHOWMENU.
	 */
	static int status;
	static int showMenuIdx;
	/**
	 * MESSAGE_TYPE index used as the display filter; 0 shows every channel.
	 */
	static int curShowTypeIdx;

	static String tabName = "chatLable";
	static short[][] chatTabs = { { 193, 1951 }, { 195, 1952 }, { 198, 1955 }, { 202, 1959 }, { 197, 1954 }, { 196, 1953 }, { 199, 1956 }, { 200, 1957 }, { 201, 1958 } };
	static String[] chatTabNames = { SentenceExtraction.getSentenceByTitle(151, "di_汉字全", null), SentenceExtraction.getSentenceByTitle(152, "di_汉字世", null), SentenceExtraction.getSentenceByTitle(1589, "di_国", null),
			SentenceExtraction.getSentenceByTitle(153, "di_汉字团", null), SentenceExtraction.getSentenceByTitle(154, "di_汉字私", null), SentenceExtraction.getSentenceByTitle(155, "di_汉字城", null),
			SentenceExtraction.getSentenceByTitle(1172, "di_师", null), SentenceExtraction.getSentenceByTitle(1173, "di_义", null), SentenceExtraction.getSentenceByTitle(156, "di_汉字官", null) };
	static final byte HD_STATE_COMMON = 0;
	static final byte HD_STATE_POPUI = 1;

	static String messageListName = "messageList";
	static int showW = 200;
	static int showH = 200;
	static int lineH = 18;
	static int lineHD_H = 14;
	static int lineSpace = 3;
	static String selectActName = "";
	static String inputName = "chatInput";

	static String inputText = "";

	/**
	 * MESSAGE_TYPE index of the channel the input bar sends to. The HD layout shows and sends 1 as
	 * 0, and in that layout sendMSG turns 0 into world chat.
	 */
	static int inputChannelType = 1;
	public static String inputRecieveName = "";

	/**
	 * City target of city chat; -1 until a city is chosen.
	 */
	static long inputCityId = -1;
	/**
	 * Non-HD page focus: 0 is the message list, 1 the input bar.
	 */
	static int focusArea;
	/**
	 * Selected row of the visible list. addMSG moves it back by the number of evicted rows so that
	 * the same message stays selected.
	 */
	static int selectIdx;
	static int cuiShowIdx;
	static final long send_gap = 10 * 1000;
	static long preSendTime;
	static long pre_send_time;
	static long send_time = -1;
	static int inputCount;
	/**
	 * True from a successful sendMSG until reqSendMSGResult answers or 15000 ms pass since
	 * f_send_time; while it is set, no further send is started.
	 */
	private static boolean SendMsgWaitForReqResult = false;
	/**
	 * Ticker x position, moved left 2 px per step.
	 */
	private static int scrollX = SCREEN_W - 205;
	/**
	 * Minimum gap in milliseconds between two sends that sendMSG accepts.
	 */
	static final long SENDTIME_COUNT = 5000;
	static long f_send_time;
	public static boolean isHDShow;
	static boolean isFocusInput;
	static int[] coorPanelPos;
	static int menuX;
	static int menuY;
	static int menuW;
	static int menuH;
	static int upW;
	static int upH;
	static int closeW;
	static int closeH;
	static int infoH;
	static int bakW;
	static int bakH;
	static boolean isMsgFinish = false;
	static int msgRecieveStyle;
	static short[] mainPanelPos;
	static short[] inputPos;
	static short[] buttonPos;

	static String showMenuListName = "chatMenu";
	static final String sending = "chatSending.png";

	static String privateInputListName = "privateInputList";
	static String privateInputCmdName = "privateCmd";
	static int privateInputListSelectIdx;
	static String[] privateInputContent = { "", "" };
	static String privateInputName = "privateChat";
	static String ownCityListName = "ownCityList";
	public static final int chat_label_w = 44;
	public static final int chat_label_H = 20;
	static long[] citys;
	static int cityListPanelIdx;
	static int listItemH = 28;
	static String cmdListName = "cityListCmdList";
	static String cityChatCmdName = "cityChatCmd";
	static String cityChatInputName = "cityChatInput";
	static String cityChatInputContent = "";

	static byte HD_STATE = HD_STATE_COMMON;
	public static final int CHAT_H_RADIOMAX = 3;
	/**
	 * A value of 1 switches the HD layout to the floating ticker view; a tap on that view sets 0
	 * and returns to the panel.
	 */
	public static byte isHDChatExtend = 0;
	public static boolean isHDShowBaseBoard = false;
	public static byte CHAT_IDX;
	public static byte CHAT_LABLE_IDX;
	public static short CHAT_W;
	public static short CHAT_H = 300;
	/**
	 * Height step from 1 to 4 passed to initCharHDCommon and cycled by the height button.
	 */
	public static byte CHAT_H_RADIO = 2;
	public static short CHAT_SMALL_Y = (short) (UIHandler.SCREEN_H - 40 - CHAT_H);
	/**
	 * MESSAGE_TYPE index of each HD tab button, in button order: all, country, corps, clan,
	 * brother, private. The same order indexes chat_labeltype_res and chat_labelType_resBIG.
	 */
	private static final byte chat_labelType[] = new byte[] { 0, 2, 3, 6, 7, 4 };

	/**
	 * Set by the HD run methods when chat used the input in this frame; isChatShowLaunched reports
	 * it as 2.
	 */
	public static boolean CHAT_IS_OPERATION = false;
	public static String CHAT_COM = "newchatcomponent";
	/**
	 * Width of the HD scroll column left of the messages; it is -1 until initCharHDCommon sets it
	 * to 22.
	 */
	public static short scroll_W = -1;

	public final static short[] send_res = { 7831, 7831 };
	
	
	public static short roll_up_button[];
	public static short roll_down_button[];
	
	public static short chat_msg_pos[];

	static short main_showmsg_pos[];

	public final static short switch_res[] = { 7781 };
	public static short chat_icon_pos[];

	public final static short chat_labeltype_res[][] = { { 8149, 8150 }, { 8144, 8145 }, { 8147, 8148 }, 
		{ 8140, 8141 }, { 8156, 8155 }, { 8137, 8138 } };
	public final static short chat_labelType_resBIG[] = new short[] { 8151, 8146, 8004, 8143, 8154, 8139 };
	public static short flexible_button[];
	
	
	public static short close_res = 5988;
	/**
	 * Keeps m as the latest message of its channel for checkImportMsg. Only the private, brother,
	 * clan and corps codes are kept, each new one replacing the previous, and other codes are
	 * ignored. type is a MESSAGE_TYPE code, not an index.
	 */
	public static void addImportMsg(String[][] m, int type) {
		if (importantMSGTemp == null) {
			importantMSGTemp = new String[4][][];
		}
		if (type == MESSAGE_TYPE_PRAVITE) {
			importantMSGTemp[0] = m;
		}else if (type == MESSAGE_TYPE_BORTHER) {
			importantMSGTemp[1] = m;
		}else if (type == MESSAGE_TYPE_CLAN) {
			importantMSGTemp[2] = m;
		}else if (type == MESSAGE_TYPE_COUNTRY_CORPS) {
			importantMSGTemp[3] = m;
		}
		
	}
	/**
	 * Appends a batch held in parallel arrays (types as MESSAGE_TYPE indices) and returns the slot
	 * of the last message added. Old messages of each channel are evicted so that stored plus
	 * incoming stays within MESSAGE_MAX_PERTYPE, and the survivors are packed to the front. The
	 * batch is then formatted and wrapped into the free slots, and the visible list is rebuilt
	 * with its scroll position kept.
	 */
	static int addMSG(byte[] types, String[] sts, byte[] Style, long[] uid, String[] na, long[] cityIds, byte[] viplevels) {
		int l_l = types.length;
		// t counts the incoming messages per type index; indices past the table are not counted.
		int[] t = new int[MESSAGE_TYPE.length];
		for (int i = 0; i < types.length; i++) {
			byte ts = types[i];
			if (ts < t.length) {
				t[ts]++;
			}
		}
		// tt counts survivors per type while walking down from the newest slot, so the oldest
		// messages are the ones dropped.
		int[] tt = new int[MESSAGE_TYPE.length];
		// These keep the current arrays. The eviction below zeroes entries of typeIdxs, the same
		// array tp refers to, so the copy loop skips the evicted slots.
		byte[] tp = typeIdxs;
		String[][][] me = messages;
		long[] oldActerIds = messageActerIds;
		long[] oldActerIds2 = messageActerIds2;
		String[] oldNames = names;
		byte[] sl = style;
		byte[] sviplevels = messageVipL;
		int l = 0;
		// Example: with 45 world messages stored and 10 arriving, t is 10, so the 40 newest are
		// kept and the 5 oldest get type 0. l counts dropped rows that sat before the selection,
		// or every dropped row while a filter is active, so that focus can move back by that many.
		for (int i = 399; i >= 0; i--) {
			byte tl = typeIdxs[i];
			if (tl <= 0) {
			} else {
				if (t[tl] + tt[tl] < MESSAGE_MAX_PERTYPE) {
					tt[tl]++;
				} else {
					typeIdxs[i] = 0;
					if (curShowTypeIdx > 0 || selectIdx > i) {
						l++;
					}
				}
			}
		}

		// The fresh arrays are filled with the survivors in their old order; the slots left at 0
		// after them are free.
		typeIdxs = new byte[MESSAGE_MAX];
		messages = new String[MESSAGE_MAX][][];
		messageActerIds = new long[MESSAGE_MAX];
		messageActerIds2 = new long[MESSAGE_MAX];
		names = new String[MESSAGE_MAX];
		style = new byte[MESSAGE_MAX];
		messageVipL = new byte[MESSAGE_MAX];
		int index = 0;
		for (int i = 0; i < tp.length; i++) {
			if (tp[i] <= 0) {
			} else {
				typeIdxs[index] = tp[i];
				messages[index] = me[i];
				messageActerIds[index] = oldActerIds[i];
				messageActerIds2[index] = oldActerIds2[i];
				names[index] = oldNames[i];
				style[index] = sl[i];
				messageVipL[index] = sviplevels[i];
				index++;
			}
		}
		// first free slot after compaction
		index = 399;
		for (int i = 0; i < typeIdxs.length; i++) {
			if (typeIdxs[i] == 0) {
				index = i;
				break;
			}
		}
		// Clips the batch to the free room: with 395 slots used and 8 messages arriving, only the
		// first 5 are stored.
		if (index + l_l > MESSAGE_MAX) {
			l_l = MESSAGE_MAX - index;
		}

		// Wrap width. The HD branch measures with the chat font, which is restored after the loop.
		int w = SCREEN_W - 50 - 10;
		if (Chat.isHDShow) {
			BasePaint.setFont(-1, UIHandler.comFontSize);
			w = CHAT_W - scroll_W;
		} else {
			w = UIHandler.NewUIMainBak()[2] - 50 - 10 - UtilAPI.getButtonWidth(46) - 30;
		}
		for (int i = 0; i < l_l; i++) {
			typeIdxs[i + index] = types[i];
			String text = sts[i];
			byte styles = Style[i];
			style[i + index] = styles;
			messageActerIds[i + index] = uid[i];
			messageActerIds2[i + index] = cityIds[i];
			String senderName = na[i];
			names[i + index] = senderName;
			messageVipL[i + index] = viplevels[i];
			int msgType = MESSAGE_TYPE[typeIdxs[i + index]];
			String prefix = "";
			// A received private message gets the prefix "sender：", while one with style 0 is
			// prefixed with the localized sentence naming its recipient. The VIP tag is added only
			// to received ones.
			if (msgType == MESSAGE_TYPE_PRAVITE) {
				prefix = senderName + "：";
				if (styles == 0) {
					prefix = SentenceExtraction.getSentenceByTitle(184, "re_发送对象", new String[][] { { "君主名", senderName } }) + ":";
				}
				if (messageVipL[i + index] > 0 && typeIdxs[i + index] == 4 && style[i + index] != 0) {
					text = "[VIP " + messageVipL[i + index] + "]" + prefix + text;
				} else {
					text = prefix + text;
				}
			} else {
				// On other channels, city chat gets the city name in 【】, with a localized fallback
				// when the lookup is empty. Then comes the player's own name for style 0, or the
				// sender's name when it is present.
				if (msgType == MESSAGE_TYPE_CITY) {
					String cityName = valneRen.data.City.getNames(cityIds[i]);
					if (cityName.equals("")) {
						cityName = SentenceExtraction.getSentenceByTitle(185, "di_未知", null);
					}
					prefix = "【" + cityName + "】";
				}
				if (styles == 0 || !senderName.equals("")) {
					prefix += (styles == 0 ? Role.getName() : senderName) + "：";
				}
				// The VIP tag is written into the text so that its width counts in wrapping; the
				// draw methods cut it from the first piece and paint it in VIPNAMECOLOR.
				if (messageVipL[i + index] > 0) {
					text = "[VIP " + messageVipL[i + index] + "]" + prefix + text;
				} else {
					text = prefix + text;
				}
			}
			// The first line leaves room for the channel label (the width of typeNames[1]) plus 16
			// px. When it wraps, the rest is split again at the full width minus 16 and the two
			// results are joined.
			String document[] = ExtAPI.split(text, w - BasePaint.getStringWidth(typeNames[1]) - 16, 0);
			if (document.length != 1) {
				String s = text.substring(document[0].length(), text.length());
				String[] documents = ExtAPI.split(s, w - 16, 0);
				String[] ddd = new String[documents.length + 1];
				ddd[0] = document[0];
				for (int j = 1; j < ddd.length; j++) {
					ddd[j] = documents[j - 1];
				}
				document = ddd;
			}
			messages[i + index] = new String[document.length][];
			for (int j = 0; j < document.length; j++) {

				// split the line into text pieces and face signs
				String d = document[j];
				// A line of n characters yields at most n + 1 pieces, so ds cannot overflow.
				String[] ds = new String[d.length() + 1];
				int line_index = 0;
				int ddd_index = 0;
				int idx;
				boolean isOK = false;
				while (!isOK) {
					// Example: "hi f//012 ok" gives "hi ", "f//012" and " ok". Because idx > 0 is
					// measured from the line start, two adjacent faces leave an empty piece
					// between them, and a face at the very end adds a trailing empty piece.
					idx = d.indexOf(FACE_SIGN, ddd_index);
					if (idx < 0) {
						isOK = true;
						ds[line_index] = d.substring(ddd_index);
					} else {
						if (idx > 0) {
							ds[line_index] = d.substring(ddd_index, idx);
							line_index++;
						}
						// The token is the marker plus up to three characters, clipped at the end
						// of the line.
						int faceEnd = Math.min(idx + FACE_SIGN.length() + 3, d.length());
						ds[line_index] = d.substring(idx, faceEnd);
						line_index++;
						ddd_index = faceEnd;
						if (ddd_index >= d.length()) {
							ds[line_index] = "";
							break;
						}
					}
				}
				// Only the line_index + 1 pieces in use are copied out of the oversized buffer.
				messages[i + index][j] = new String[line_index + 1];
				for (int k = 0; k < line_index + 1; k++) {
					messages[i + index][j][k] = ds[k];
				}

			}
			// On platform 3 each new message is also offered to the important-message slots.
			if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
				addImportMsg(messages[i + index], MESSAGE_TYPE[typeIdxs[i + index]]);
			}
		}
		// Non-HD: rebuild the page list and keep the view where it was.
		if (!isHDShow) {
			short[] sinfo = ItemList.getPosInfo(messageListName);
			if (sinfo != null) {
				// When the selection was on the last row, the view jumps to the new last row, but
				// only if some incoming message passes the current filter.
				boolean isShowBottom = selectIdx == ItemList.getItemNum(messageListName) - 1;
				// curH is the selected row's distance from the top of the viewport: its item
				// position minus the scroll offset sinfo[4].
				int curH = ItemList.getItemPos(messageListName, selectIdx) - sinfo[4];
				resetMessageList();
				if (isShowBottom) {
					for (int i = 0; i < types.length; i++) {
						if (types[i] == curShowTypeIdx || (curShowTypeIdx < MESSAGE_TYPE.length && MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_ALL)) {
							ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
							break;
						}
					}
				} else {
					// Moves the selection back by the number of earlier rows evicted and sets the
					// scroll so the row stays at height curH. If the row now sits at 120 and curH
					// was 40, the offset becomes 80; it is never set below 0.
					int focusIdx = selectIdx - l;
					if (focusIdx < 0) {
						focusIdx = 0;
					}
					int d = ItemList.getItemPos(messageListName, focusIdx) - curH;
					if (d < 0) {
						d = 0;
					}
					ItemList.setFocus(messageListName, focusIdx);
					ItemList.setOffY(messageListName, d);
				}
			} else {
				// No list existed yet, so it is built and focused on the newest row.
				resetMessageList();
				ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
			}
		} else {
			// HD branch: restore the font changed for measuring, then keep the view on the HD list
			// in the same way.
			BasePaint.resetDefaultFont();
			short[] sinfo = valneRen.gameHD.comUI.ItemList.getPosInfo(CHAT_COM);
			int size = valneRen.gameHD.comUI.ItemList.getItemNum(CHAT_COM);
			if (sinfo != null && size > 0) {
				boolean isShowBottom = valneRen.gameHD.comUI.ItemList.isShowBottom(CHAT_COM);
				int curH = valneRen.gameHD.comUI.ItemList.getItemPos(CHAT_COM, selectIdx) - sinfo[4];
				resetChatHD(curShowTypeIdx);
				if (isShowBottom) {
					for (int i = 0; i < types.length; i++) {
						if (types[i] == curShowTypeIdx || MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_ALL) {
							valneRen.gameHD.comUI.ItemList.setFocus(CHAT_COM, valneRen.gameHD.comUI.ItemList.getItemNum(CHAT_COM) - 1);
							valneRen.gameHD.comUI.ItemList.showBottom(CHAT_COM);
							break;
						}
					}
				} else {
					int focusIdx = selectIdx - l;
					if (focusIdx < 0) {
						focusIdx = 0;
					}
					int d = valneRen.gameHD.comUI.ItemList.getItemPos(CHAT_COM, focusIdx) - curH;
					if (d < 0) {
						d = 0;
					}
					valneRen.gameHD.comUI.ItemList.setFocus(CHAT_COM, focusIdx);
					valneRen.gameHD.comUI.ItemList.setOffY(CHAT_COM, d);
				}
			} else {
				resetChatHD(curShowTypeIdx);
				valneRen.gameHD.comUI.ItemList.setFocus(CHAT_COM, valneRen.gameHD.comUI.ItemList.getItemNum(CHAT_COM) - 1);
				valneRen.gameHD.comUI.ItemList.showBottom(CHAT_COM);
			}
		}
		// Slot of the last stored message, or index - 1 when nothing was stored.
		return index + l_l - 1;
	}

	/**
	 * Adds a confirm button named "2" + name at (x, y) and a return button named "3" + name to
	 * group cmdName. The return button is shifted right by the panel width in coorPanelPos minus
	 * one button width, so coorPanelPos must be set before the call.
	 */
	static void addSureReturnCmd(int x, int y, String cmdName, String name) {
		int cmdWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null)) + 40;
		int h = UIHandler.OBH;
		String cmdSureT = "2" + name;
		Command.newCmd(cmdSureT, 1, 2570, 2570, "", cmdWidth);
		CommandList.addGroupCmd(cmdName, cmdSureT, x, y);

		x += coorPanelPos[2] - UIHandler.OBW;
		String cmdReturnT = "3" + name;
		Command.newCmd(cmdReturnT, 1, 2547, 2547, "", cmdWidth);
		CommandList.addGroupCmd(cmdName, cmdReturnT, x, y);
	}

	/**
	 * Rebuilds the HD panel when either its command group or its item list is missing;
	 * drawChatHDCommon calls this before using them.
	 */
	public static void checkComponent() {
		if (valneRen.gameHD.comUI.CommandList.getCmdPoss(CHAT_COM) == null || valneRen.gameHD.comUI.ItemList.getPosInfo(CHAT_COM) == null) {
			initCharHDCommon(BaseMath.abs(CHAT_H_RADIO));
		}
	}

	/**
	 * At most once per important_gap_time ms, fills importantMSG with up to two messages. It takes
	 * those kept by addImportMsg first, in the order private, brother, clan, corps, then stored
	 * messages of those channels scanning from the newest slot. destroy resets the timer to -1, so
	 * the next check runs at once; nothing happens before the store exists.
	 */
	public static void checkImportMsg() {
		if (typeIdxs != null && PageMain.getCurTime() - last_important_check_Time >= important_gap_time) {
			last_important_check_Time = PageMain.getCurTime();
			importantMSG = new String[showImportMAX][][];
			typeImportt = new int[showImportMAX];
			int index = 0;

			if (importantMSGTemp != null) {

				for (int i = 0; i < importantMSGTemp.length; i++) {
					if (importantMSGTemp[i] != null) {

						importantMSG[index] = importantMSGTemp[i];
						// Type indices that match the slot order of importantMSGTemp: private 4,
						// brother 7, clan 6, corps 3.
						typeImportt[index] = (new int[] { 4, 7, 6, 3 })[i];
						index++;
					}
					if (index >= showImportMAX) {
						break;
					}
				}

			}
			// The pending picks are used up by each check.
			importantMSGTemp = (String[][][]) null;
			
			if (index < showImportMAX) {
				// A stored message is taken only if its channel differs from the previous pick.
				// For example, after a clan pick the next clan message is skipped and the next
				// private one is taken.
				for (int i = typeIdxs.length - 1; i >= 0; i--) {
					if (messages[i] == null) {
						continue;
					}
					int msgType = MESSAGE_TYPE[typeIdxs[i]];

					if (msgType == MESSAGE_TYPE_PRAVITE && (index < 1 || (index >= 1 && typeImportt[index - 1] != 4))) {
						importantMSG[index] = messages[i];
						typeImportt[index] = 4;
						index++;
					} else if (msgType == MESSAGE_TYPE_BORTHER && (index < 1 || (index >= 1 && typeImportt[index - 1] != 7))) {
						importantMSG[index] = messages[i];
						typeImportt[index] = 7;
						index++;
					} else if (msgType == MESSAGE_TYPE_CLAN && (index < 1 || (index >= 1 && typeImportt[index - 1] != 6))) {
						importantMSG[index] = messages[i];
						typeImportt[index] = 6;
						index++;

					} else if (msgType == MESSAGE_TYPE_COUNTRY_CORPS && (index < 1 || (index >= 1 && typeImportt[index - 1] != 3))) {
						importantMSG[index] = messages[i];
						typeImportt[index] = 3;
						index++;

					}
					if (index >= showImportMAX) {
						break;
					}
				}
			}
		}

	}
	/**
	 * Drops the stored history and the ticker state. recieveMSG allocates fresh arrays on the next
	 * batch, and the important-message check runs again at once.
	 */
	public static void destroy() {
		typeIdxs = null;
		messages = null;
		messageActerIds = null;
		messageVipL = null;
		messageActerIds2 = null;
		names = null;
		style = null;

		importantMSG = (String[][][])null;
		last_important_check_Time = -1;
		showY = -1;
		showSize = 0;
		inputRecieveName = "";
	}

	public static void draw() {
		if (isHDShow) {
			drawChatHD();
		} else {
			drawChat();
		}
	}

	static void drawBuySpreakerTip() {
		UtilAPI.drawComTip();
	}

	/**
	 * Non-HD drawing: the ticker or the page first, any popup over it, then a pending tip on top.
	 */
	public static void drawChat() {
		if (status == STATUS_COMMON) {
			drawCommon();
		} else if (status == STATUS_SHOWMENU) {
			drawCommon();
			drawShowMenu();
		}
		if (UtilAPI.isTip()) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * The panel is hidden only while the player-info popup (23) is open and the other modules are
	 * in the listed states. Popups and tips are drawn after it so that they sit on top.
	 */
	public static void drawChatHD() {
		if (HD_STATE != HD_STATE_POPUI || showMenuType != 23 || !(FriendManage.kingStatus == FriendManage.KingStatus_CityInfo && CityManager.statusCity == 17 && CountryPanel.countdownFlag == 4)) {
			drawChatHDCommon();
		}
		if (HD_STATE != HD_STATE_COMMON) {
			if (HD_STATE == HD_STATE_POPUI) {
				drawShowMenu();
			}
		}
		if (UtilAPI.isTip()) {
			UtilAPI.drawComTip();
		}
	}

	/**
	 * Draws the HD chat: either the floating ticker while isHDChatExtend is 1, or the docked panel
	 * with its message list, tab buttons and input bar.
	 */
	public static void drawChatHDCommon() {

		if (isHDChatExtend == 1) {
			// A newly started ticker switches to the wide two-line layout.
			if (showOffY == 0) {
				initCommonShow0(0);
			}
			if (showOffY >= 0) {
				// One step every SHOWTIME ms. The first 10 steps hold still, then the text rises 1
				// px per step, so at step 25 it is 15 px up.
				if (PageMain.getCurTime() - showTimeCount >= SHOWTIME) {
					showOffY++;
					showTimeCount = PageMain.getCurTime();
				}
				int offy = 0;
				if (showOffY < 10) {
				} else {
					offy = showOffY - 10;
				}
				int[] clip = BasePaint.getClip();
				int offX = showX;
				offX += BaseRes.getResWidth(1960, 0);
				BasePaint.setClip(offX, showY, showW, showH);
				BasePaint.fillAlphaRect(8324, 15, offX, showY, SCREEN_W, showH);
				int line = 0;
				// index of the newest stored message
				int lastMsg = 399;
				// Walks down to the newest non-null slot; with no store it stops at 0.
				while (true) {
					if (lastMsg < 0) {
						lastMsg = 0;
						break;
					}
					if (messages != null && messages[lastMsg] != null) {
						break;
					}
					lastMsg--;
				}
				// Draws the showSize newest messages, ending at lastMsg. Rows are placed by a
				// running line count, and rows outside the clip are skipped but still counted.
				for (int i = 0; i < showSize; i++) {
					int index = lastMsg - (showSize - 1) + i;
					if (messages == null || index < 0 || index >= messages.length) {
						continue;
					}
					String[][] m = messages[index];

					if (m == null) {
						continue;
					}
					for (int j = 0; j < m.length; j++) {
						int px = offX + 13;
						int py = showY + 2 - offy;
						py += (lineHD_H + lineSpace) * line;
						if ((py + FONT_HEIGHT >= showY) && (py < showY + showH)) {
							if (j == 0) {
								BasePaint.setColor(CHANELNAMECOLOR);
								BasePaint.drawString(typeNames[typeIdxs[index]], px, py, 0);
								px += BasePaint.getStringWidth(typeNames[1]);


								// The VIP tag is drawn separately and cut from the stored first
								// piece. The cut changes the shared message array, so later frames
								// and the other views see the text without it.
								if (messageVipL[index] > 0) {
									BasePaint.setColor(VIPNAMECOLOR);
									BasePaint.drawString("[VIP " + messageVipL[index] + "]", px, py, 0);
									px += BasePaint.getStringWidth("[VIP " + messageVipL[index] + "]");
									String vip = "[VIP " + messageVipL[index] + "]";
									if (m[j][0].startsWith(vip)) {
										m[j][0] = m[j][0].substring(vip.length());
									}
								}

							}
							BasePaint.setColor(MESSAGE_COLORS[typeIdxs[index]]);
							Chat.drawMSG(m[j], px, py);
						}
						line++;
						// Once the last line of the last message has risen one line above the
						// strip, the ticker stops and the layout returns to type 1.
						if (i == showSize - 1 && j == m.length - 1 && py < showY - FONT_HEIGHT) {
							showOffY = -1;
							Chat.initCommonShow0(1);
						}
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			}

			BaseRes.drawPng(1960, showX, showY, 0);
		} else {
			// Docked panel: make sure the components exist, then draw the scroll column and the
			// message area.
			checkComponent();
			int[] clip = BasePaint.getClip();

			BasePaint.setClip(0, Chat.CHAT_SMALL_Y, Chat.CHAT_W, Chat.CHAT_H);
			UtilAPI.drawBox(22, Chat.scroll_W, Chat.CHAT_SMALL_Y, Chat.CHAT_W - Chat.scroll_W, Chat.CHAT_H);

			UtilAPI.drawBox(22, 0, Chat.CHAT_SMALL_Y, Chat.scroll_W, Chat.CHAT_H);

			short[] pos = valneRen.gameHD.comUI.ItemList.getPosInfo(Chat.CHAT_COM);
			if (pos != null) {
				valneRen.gameHD.comUI.ItemList.drawScroll(Chat.CHAT_COM, 2, Chat.CHAT_SMALL_Y + 2, Chat.CHAT_H - 25);
				BasePaint.setFont(-1, UIHandler.comFontSize);
				int showIndex = 0;

				int select = valneRen.gameHD.comUI.ItemList.getSelectIdx(Chat.CHAT_COM);
				if (messages != null) {
					BasePaint.setClip(0, Chat.CHAT_SMALL_Y + 6, Chat.CHAT_W, Chat.CHAT_H - 12);
					// Rows are matched to item-list entries by showIndex, which counts only
					// messages that pass the filter. This must skip exactly what resetChatHD
					// skips, or the positions shift.
					for (int i = 0; i < MESSAGE_MAX; i++) {
						String[][] m = messages[i];
						if (m == null || (curShowTypeIdx != typeIdxs[i] && curShowTypeIdx != 0)) {
						} else {

							int py = valneRen.gameHD.comUI.ItemList.getItemPos(Chat.CHAT_COM, showIndex);
							int startY = pos[1] + py - pos[4];
							int h = valneRen.gameHD.comUI.ItemList.getItemH(Chat.CHAT_COM, showIndex);
							String name = names[i];
							for (int j = 0; j < m.length; j++) {
								int startYY = (lineHD_H + lineSpace) * j + py - pos[4];
								int msgCorlor = MESSAGE_COLORS[typeIdxs[i]];
								// Lines lying wholly above or below the viewport are not drawn.
								if (startYY > pos[3] || lineHD_H + startYY - lineSpace < 0) {
								} else {
									int x = pos[0] + 2;
									int y = pos[1] + startYY;
									x += 5;
									if (j == 0) {
										String na = typeNames[typeIdxs[i]];
										BasePaint.setColor(CHANELNAMECOLOR);
										BasePaint.drawString(na, x, y, 0);
										x += BasePaint.getStringWidth(na);

										// Underlines the sender name that the formatted text
										// starts with. With a VIP level the underline is shifted
										// past the tag and left out for style 0.
										if (name != null && !name.equals("")) {
											int nameWidth = BasePaint.getStringWidth(name);
											BasePaint.setColor(msgCorlor);
											if (messageVipL[i] > 0) {
												if (style[i] != 0) {
													valneRen.gameHD.UtilAPI.drawUnderline(BasePaint.getStringWidth("[VIP " + messageVipL[i] + "]") + x, y, nameWidth);
												}
											} else {
												valneRen.gameHD.UtilAPI.drawUnderline(x, y, nameWidth);
											}
										}

										// For the player's own private messages (type 4, style 0)
										// the tag is not drawn and any copy in the text is only
										// cut. Everywhere else it is drawn in VIPNAMECOLOR and cut
										// from the first piece.
										if (messageVipL[i] > 0) {
											if (typeIdxs[i] == 4) {
												if (style[i] == 0) {
													String vip = "[VIP " + messageVipL[i] + "]";
													if (m[j][0].startsWith(vip)) {
														m[j][0] = m[j][0].substring(vip.length());
													}
												} else {
													BasePaint.setColor(VIPNAMECOLOR);
													BasePaint.drawString("[VIP " + messageVipL[i] + "]", x, y, 0);
													x += BasePaint.getStringWidth("[VIP " + messageVipL[i] + "]");
													String vip = "[VIP " + messageVipL[i] + "]";
													if (m[j][0].startsWith(vip)) {
														m[j][0] = m[j][0].substring(vip.length());
													}
												}
											} else {
												BasePaint.setColor(VIPNAMECOLOR);
												BasePaint.drawString("[VIP " + messageVipL[i] + "]", x, y, 0);
												x += BasePaint.getStringWidth("[VIP " + messageVipL[i] + "]");
												String vip = "[VIP " + messageVipL[i] + "]";
												if (m[j][0].startsWith(vip)) {
													m[j][0] = m[j][0].substring(vip.length());
												}
											}
										}
									}
									BasePaint.setColor(msgCorlor);
									Chat.drawMSG(m[j], x, y);
								}
							}
							// The selected row's sender is kept in selectActName for the tap
							// handling in runChatHDCommon. Its frame is drawn only while the
							// pointer press started inside the row.
							if (showIndex == select) {
								selectActName = name;
								if (valneRen.gameHD.UtilAPI.isPointStartInfield(pos[0], startY, pos[2], h)) {
									UtilAPI.drawBox(3, pos[0], startY - 3, pos[2], h + 10);
								}
							}
							showIndex++;
						}
					}
				}

				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

				BaseRes.drawPng(8063, 0, BaseUtil.getScreenH() - BaseRes.getResHeight(8063, 0), 0);

				// Command positions follow the order set in initCharHDCommon: tabs 0 to 5, then
				// the six extra commands.
				short[][] cmdPos = valneRen.gameHD.comUI.CommandList.getCmdPoss(CHAT_COM);
				short[][] cmdSize = valneRen.gameHD.comUI.CommandList.getCmdSizes(CHAT_COM);
				valneRen.gameHD.comUI.CommandList.draw(CHAT_COM);
				// Blinks on the private tab button (index 5): shown for the first 350 ms of each
				// 600 ms cycle.
				if (isShowPrivateTip) {
					long currTime = BaseUtil.getCurTime();
					if (currTime - showPrivateCursorCount <= 350) {
						BaseRes.drawPng(8358, cmdPos[5][0] + 3, cmdPos[5][1] + 3, 0);
					} else if (currTime - showPrivateCursorCount >= 600) {
						showPrivateCursorCount = currTime;
					}
				}
				// Index 7 is the scroll-to-newest command, 8 the channel picker showing the large
				// icon of the input channel, and 9 the input field.
				int i = 0;
				i = chat_labeltype_res.length + 1;
				BaseRes.drawPng(9227, cmdPos[i][0], cmdPos[i][1], 0);
				i = chat_labeltype_res.length + 2;
				// The HD layout shows channel 1 as tab 0. An input channel without a tab leaves
				// imagePath at -1.
				if (inputChannelType == 1) {
					inputChannelType = 0;
				}
				short imagePath = -1;
				for (int k = 0; k < chat_labelType.length; k++) {
					if (chat_labelType[k] == inputChannelType) {
						imagePath = chat_labelType_resBIG[k];
						break;
					}
				}
				int drawX = cmdPos[i][0] + (cmdSize[i][0] - BaseRes.getResWidth(imagePath, 0)) / 2;
				int iconY = cmdPos[i][1] + (cmdSize[i][1] - BaseRes.getResHeight(imagePath, 0)) / 2;
				BaseRes.drawPng(imagePath, drawX, iconY, 0);
				i = chat_labeltype_res.length + 3;
				String content = "";
				// The placeholder text is shown only off platform 3, when nothing is typed and no
				// target is set.
				if (inputText.equals("") && inputCityId == -1 && inputRecieveName.equals("")) {
					content = SentenceExtraction.getSentenceByTitle(159, "di_发送内容", null);
					if (BaseExt.getCurPatForm() == 3) {
						content = "";
					} else if (BaseExt.getCurPatForm() == 3) {
						content = SentenceExtraction.getSentenceByTitle(159, "di_发送内容", null);
					}
				} else {
					// For a city target the city name is prefixed. If the lookup returns empty,
					// the first city id replaces the stored one.
					if (inputCityId != -1 && MESSAGE_TYPE[inputChannelType] == MESSAGE_TYPE_CITY) {
						String cityName = valneRen.data.City.getNames(inputCityId);
						if (cityName.equals("")) {
							inputCityId = valneRen.data.City.getIds()[0];
						}
						content = valneRen.data.City.getNames(inputCityId) + "：" + inputText;
					} else if (MESSAGE_TYPE[inputChannelType] == MESSAGE_TYPE_PRAVITE) {
						if (!inputRecieveName.equals("")) {
							content = SentenceExtraction.getSentenceByTitle(160, "re_聊天信息", new String[][] { { "君主名1", inputRecieveName } }) + inputText;
						} else {
							content = inputText;
						}
					} else {
						content = inputText;
					}
				}
				// blinking cursor
				if (BaseExt.getCurPatForm() == 3 && isFocusInput) {
					// On platform 3 with focus, a "|" is appended for 20 of every 40 frames, and
					// the counter wraps once it passes 300.
					inputCount++;
					if (inputCount % 40 < 20) {
						if (inputCount > 300) {
							inputCount = 0;
						}
						content += "|";
					}
				}
				clip = BasePaint.getClip();
				drawX = cmdPos[i][0] + 8;
				int offy = cmdPos[i][1] + (cmdSize[i][1] - BasePaint.getFontHeight()) / 2 + 1;
				short strw_max = cmdSize[i][0];
				BasePaint.setClip(drawX, offy, strw_max, BasePaint.getFontHeight() + 2);
				// Text wider than the field is shifted left so that its end stays visible: 200 px
				// of text in a 150 px field starts 50 px left of the field.
				if (BasePaint.getStringWidth(content) > strw_max) {
					drawX = drawX + strw_max - BasePaint.getStringWidth(content);
				}
				UtilAPI.drawString(content, drawX, offy, 0, 0xffffff);
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
				BasePaint.resetDefaultFont();
			}
		}
	}

	/**
	 * Draws the city chooser: one row per city from initCityChatMenu with its name and
	 * coordinates. The selected row uses a lighter colour and is framed while the list has focus
	 * (cityListPanelIdx 0). The command row is drawn active when it has focus.
	 */
	static void drawCityChatMenu() {
		UIHandler.drawNewSecondUI((short) 9229);
		int[] c = BasePaint.getClip();
		short[] pos = ItemList.getPosInfo(ownCityListName);
		short x = pos[0];
		short y = pos[1];
		short w = pos[2];
		short h = pos[3];
		boolean isDrawScroll = ItemList.drawScroll(ownCityListName, x + w, y + 5, h - 10);
		// Without a scroll bar the rows also take its 20 px.
		if (!isDrawScroll) {
			w += 20;
		}
		BasePaint.setClip(x, y, w, h);
		int size = ItemList.getItemNum(ownCityListName);
		int idx = ItemList.getSelectIdx(ownCityListName);
		for (int i = 0; i < size; i++) {
			int cy = ItemList.getItemPos(ownCityListName, i) + y - pos[4];
			// Rows outside the list box are skipped.
			if (cy >= y + h || cy + listItemH <= pos[1]) {
			} else {
				UtilAPI.drawBox(5, x, cy, w, listItemH);
				int color = UIHandler.SysFontColor[2];
				if (idx == i) {
					color = 0x6edcc8;
				}
				BasePaint.setColor(color);
				BasePaint.drawString(valneRen.data.City.getNames(citys[i]) + "  (" + valneRen.data.City.getCoordinateXs(citys[i]) + "," + valneRen.data.City.getCoordinateYs(citys[i]) + ")", x + 6, cy + (listItemH - FONT_HEIGHT) / 2, 0);
				if (cityListPanelIdx == 0 && ItemList.getSelectIdx(ownCityListName) == i) {
					cy -= 3;
					UtilAPI.drawBox(3, x - 3, cy, w + 6, listItemH + 6);
				}
			}
		}
		BasePaint.setClip(c[0], c[1], c[2], c[3]);
		CommandList.draw(cmdListName, cityListPanelIdx == 1, cityListPanelIdx == 1);
	}

	/**
	 * Non-HD drawing: showStatus 0 is the one-line ticker, and showStatus 1 is the full chat page.
	 */
	static void drawCommon() {
		if (messages == null) {
			isMsgFinish = false;
		}
		if (showStatus == 0) {
			if (showOffY >= 0 && !FrontUI.ishideBottom) {
				int h = UtilAPI.getButtonHeight(14);
				int x = chat_msg_pos[0];
				int y = chat_msg_pos[1];
				int w = chat_msg_pos[2];

				int star = curShowTypeIdx >= MESSAGE_TYPE.length ? MESSAGE_TYPE.length - 1 : 0;
				int count = 0;
				// count is the number of filled slots. Slots are packed, so these are 0 to count -
				// 1.
				if (messages != null) {
					for (int j = 0; j < messages.length; j++) {
						if (messages[j] != null) {
							count++;
						}
					}
				}
				totalLength = new long[showSize];
				int startAdd = 0;
				int c = 0;
				UtilAPI.drawBox(5, chat_msg_pos[0], chat_msg_pos[1] - 5, chat_msg_pos[2], chat_msg_pos[3] + 10);
				int[] clip = BasePaint.getClip();
				BasePaint.setClip(x + 20, y - 5, w - 40, BasePaint.getFontHeight() + 10);
				for (int i = 0; i < showSize; i++) {
					String[][] m = messages[i];
					c = 0;
					// With more messages than showSize, the ticker shows the newest showSize of
					// them (from slot count - showSize on); otherwise it shows the first showSize
					// slots.
					if (count > showSize) {
						c = count - showSize;
						String[][] shownMessage = messages[c + i];
						String name = "[VIP " + messageVipL[c + i] + "]";
						if (shownMessage == null) {
						} else {
							for (int j = 0; j < shownMessage.length; j++) {
								BasePaint.setColor(MESSAGE_COLORS[typeIdxs[i + c]]);
								String[] segment = shownMessage[j];
								lengtBefor = 0;
								// Each piece adds its width plus 40 px to the entry's total. An
								// entry is drawn at scrollX plus the totals of the earlier entries
								// plus startAdd.
								for (int i1 = 0; i1 < segment.length; i1++) {
									totalLength[i] += BasePaint.getStringWidth(segment[i1]) + 40;
								}
								for (int i1 = 0; i1 < i; i1++) {
									lengtBefor += totalLength[i1];
								}
								if (j == 0) {
									// The VIP tag is drawn separately, except for the player's own
									// private messages, and is then cut from the stored first
									// piece.
									if (messageVipL[c + i] > 0 && (typeIdxs[c + i] != 4 || style[c + i] != 0)) {
										BasePaint.setColor(VIPNAMECOLOR);
										BasePaint.drawString(name, scrollX + (int) lengtBefor + startAdd, y, 0);
										lengtBefor += BasePaint.getStringWidth(name);
									}
									if (segment[0].startsWith(name)) {
										segment[0] = segment[0].substring(name.length());
									}
								}
								BasePaint.setColor(MESSAGE_COLORS[typeIdxs[i + c]]);
								drawMSG(segment, scrollX + (int) lengtBefor + startAdd, y);
								startAdd += getMsgLength(segment);
							}
						}
					} else {
						if (m == null) {
						} else {
							for (int j = 0; j < m.length; j++) {
								BasePaint.setColor(MESSAGE_COLORS[typeIdxs[i]]);
								String[] segment = m[j];
								lengtBefor = 0;
								for (int i1 = 0; i1 < segment.length; i1++) {
									totalLength[i] += BasePaint.getStringWidth(segment[i1]) + 40;
								}
								for (int i1 = 0; i1 < i; i1++) {
									lengtBefor += totalLength[i1];
								}
								if (j == 0) {
									if (messageVipL[c + i] > 0 && (typeIdxs[i] != 4 || style[i] != 0)) {
										BasePaint.setColor(VIPNAMECOLOR);
										BasePaint.drawString("[VIP " + messageVipL[c + i] + "]", scrollX + (int) lengtBefor + startAdd, y, 0);
										lengtBefor += BasePaint.getStringWidth("[VIP " + messageVipL[c + i] + "]");
									}
									if (segment[0].startsWith("[VIP " + messageVipL[c + i] + "]")) {
										segment[0] = segment[0].substring(("[VIP " + messageVipL[c + i] + "]").length());
									}
								}
								BasePaint.setColor(MESSAGE_COLORS[typeIdxs[i]]);
								drawMSG(segment, scrollX + (int) lengtBefor + startAdd, y);
								startAdd += getMsgLength(segment);
							}
						}
					}
				}
				BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
				long tickerLength = 0;
				for (int i = 0; i < totalLength.length; i++) {
					tickerLength += totalLength[i];
				}

				// While the end of the ticker is still right of the strip's left edge, it scrolls
				// 2 px every SHOWTIME ms. After that, scrollX is parked at the right edge and the
				// ticker stops.
				if (scrollX + tickerLength > x) {
					if (PageMain.getCurTime() - showTimeCount >= SHOWTIME) {
						showTimeCount = PageMain.getCurTime();
						scrollX -= 2;
					}
				} else {
					scrollX = x + w;
					showSize = 0;
					showOffY = -1;
					lengtBefor = 0;
				}
			}
		} else if (showStatus == 1) {
			// Full page: the ticker is parked off screen to the right.
			scrollX = BaseUtil.getScreenW();
			valneRen.gameHD.UtilAPI.drawCommonBak(mainPanelPos[0], mainPanelPos[1], mainPanelPos[2], mainPanelPos[3], 10189);
			// Cleared here and set again below if a row is selected.
			selectActName = "";
			LablePanel.draw(tabName);
			short[] pos = ItemList.getPosInfo(messageListName);
			int[] clip = BasePaint.getClip();
			boolean isDrawScroll = ItemList.drawScroll(messageListName, main_showmsg_pos[0] + main_showmsg_pos[2], main_showmsg_pos[1] + 5, main_showmsg_pos[3] - 10);
			int w = main_showmsg_pos[2];
			if (!isDrawScroll) {
				w += 20;
			}
			BasePaint.setClip(main_showmsg_pos[0], main_showmsg_pos[1], w, main_showmsg_pos[3]);
			int index = 0;
			// over is the filter index, capped at 8, where 0 shows all channels. It must match
			// resetMessageList, whose item positions are read by index.
			int star = 0, over = 0;
			star = curShowTypeIdx == 0 ? star : curShowTypeIdx;
			over = curShowTypeIdx == 0 ? over : curShowTypeIdx;
			over = over >= MESSAGE_TYPE.length ? MESSAGE_TYPE.length - 1 : over;
			for (int i = 0; i < MESSAGE_MAX && messages != null; i++) {
				String[][] m = messages[i];
				int py = ItemList.getItemPos(messageListName, index);
				int offsetX = 0;
				if (m == null || !((MESSAGE_TYPE[over] == MESSAGE_TYPE_ALL) || (over == typeIdxs[i]))) {
				} else {
					for (int j = 0; j < m.length; j++) {
						int startY = (lineH + lineSpace) * j + py - pos[4];
						if (startY > pos[3] || lineH + startY < 0) {
						} else {
							int x = main_showmsg_pos[0];
							int y = pos[1] + startY;
							if (j == 0) {
								String chanel = typeNames[typeIdxs[i]];
								BasePaint.setColor(CHANELNAMECOLOR);
								BasePaint.drawString(chanel, main_showmsg_pos[0] + 8 + 2, y, 0);
								// offsetX moves the body past the channel and VIP labels. For
								// private rows the tag is cut; received ones also have it drawn
								// and lose a leading localized prefix.
								if (messageVipL[i] > 0) {
									BasePaint.setColor(VIPNAMECOLOR);
									String s = "[VIP " + messageVipL[i] + "]";
									if (typeIdxs[i] == 4) {
										if (style[i] == 0) {
											offsetX -= BasePaint.getStringWidth(typeNames[typeIdxs[i]]);
											String vipTag = "[VIP " + messageVipL[i] + "]";
											if (m[j][0].startsWith(vipTag)) {
												m[j][0] = m[j][0].substring(vipTag.length());
											}
										} else {
											String vipTag = "[VIP " + messageVipL[i] + "]";
											if (m[j][0].startsWith(vipTag)) {
												m[j][0] = m[j][0].substring(vipTag.length());
											}
											offsetX = BasePaint.getStringWidth(typeNames[typeIdxs[i]]) + 7;
											BasePaint.setColor(VIPNAMECOLOR);
											BasePaint.drawString(s, main_showmsg_pos[0] + 8 + offsetX, y, 0);
											offsetX -= BasePaint.getStringWidth(typeNames[typeIdxs[i]]);
											String youDui = SentenceExtraction.getSentenceByTitle(2296, "di_您对", null);
											if (m[j][0].startsWith(youDui)) {
												m[j][0] = m[j][0].substring(youDui.length());
											}
										}
									} else {
										String vipTag = "[VIP " + messageVipL[i] + "]";
										if (m[j][0].startsWith(vipTag)) {
											m[j][0] = m[j][0].substring(vipTag.length());
										}
										offsetX = BasePaint.getStringWidth(typeNames[typeIdxs[i]]) + 7;
										BasePaint.drawString(s, main_showmsg_pos[0] + 8 + offsetX, y, 0);
										offsetX -= BasePaint.getStringWidth(typeNames[typeIdxs[i]]);
									}
								} else {
									// Rows without a VIP label get a fixed 10 px indent.
									offsetX = 10;
								}
							} else {
								// Continuation lines get the same fixed 10 px indent.
								offsetX = 10;
							}
							BasePaint.setColor(MESSAGE_COLORS[typeIdxs[i]]);
							String[] s = m[j];
							x = main_showmsg_pos[0] + 8 + offsetX + (j == 0 ? BasePaint.getStringWidth(typeNames[1]) : 0);
							drawMSG(s, x + (messageVipL[i] > 0 && j == 0 ? BasePaint.getStringWidth("[VIP " + messageVipL[i] + "]") : 0), y);
						}
					}

					// Frames the selected row only while the list has focus, and remembers its
					// sender for the player menu.
					if (index == selectIdx && focusArea == 0) {
						selectActName = names[i];
						int x = main_showmsg_pos[0];
						int y = pos[1] + py - pos[4] - 3;
						int h = (lineH + lineSpace) * m.length + 10;
						UtilAPI.drawBox(3, x, y, w, h);
					}
					index++;
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			int x = inputPos[0] + inputPos[4];
			int y = inputPos[1] + (inputPos[3] - bakH) / 2;
			int startX = inputPos[0] + inputPos[4];
			// The bar is a left cap, a right cap at endX and a middle piece tiled between them.
			// The last tile is clipped and drawn flush with endX so that it never covers the right
			// cap.
			int endX = inputPos[0] + inputPos[2] - BaseRes.getResWidth(10348, 0);
			BaseRes.drawPng(10346, inputPos[0], inputPos[1], 0);
			BaseRes.drawPng(10348, endX, inputPos[1], 0);

			int w1 = BaseRes.getResWidth(10347, 0);
			while (startX < endX) {
				if ((startX + w1) > endX) {
					int[] savedClip = BasePaint.getClip();
					BasePaint.setClip(startX, inputPos[1], endX - startX, inputPos[3]);
					BaseRes.drawPng(10347, endX - w1, inputPos[1], 0);
					BasePaint.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
				} else {
					BaseRes.drawPng(10347, startX, inputPos[1], 0);
				}
				startX += w1;
			}
			y = (inputPos[3] - BaseRes.getResHeight(10371, 0)) / 2;
			x = inputPos[0] + y;
			y += inputPos[1];
			BaseRes.drawPng(10371, x, y, 0);
			// The channel icon strip holds nine frames side by side, and frame inputChannelType is
			// cut out of it.
			w1 = BaseRes.getResWidth(10369, 0) / 9;
			int h = BaseRes.getResHeight(10369, 0);
			y = (inputPos[3] - h) / 2;
			x = inputPos[0] + y;
			y += inputPos[1];
			BaseRes.drawPng(10369, x, y, inputChannelType * w1, 0, w1, h, 0, true);

			String content = "";
			BasePaint.setColor(0xffffff);
			// The cursor "|" shows for 20 of every 40 frames.
			inputCount++;
			inputCount = inputCount % 40;
			boolean drawSign = inputCount < 20;
			if (inputText.equals("") && inputCityId == -1 && inputRecieveName.equals("")) {
				content = SentenceExtraction.getSentenceByTitle(159, "di_发送内容", null);
				if (BaseExt.getCurPatForm() == 3) {
					content = "";
				} else if (BaseExt.getCurPatForm() == 3) {
					content = SentenceExtraction.getSentenceByTitle(159, "di_发送内容", null);
				}
			} else {
				if (inputCityId != -1 && MESSAGE_TYPE[inputChannelType] == MESSAGE_TYPE_CITY) {
					String cityName = valneRen.data.City.getNames(inputCityId);
					if (cityName.equals("")) {
						inputCityId = valneRen.data.City.getIds()[0];
					}
					content = valneRen.data.City.getNames(inputCityId) + "：" + inputText;
				} else if (!inputRecieveName.equals("") && MESSAGE_TYPE[inputChannelType] == MESSAGE_TYPE_PRAVITE) {
					content = SentenceExtraction.getSentenceByTitle(160, "re_聊天信息", new String[][] { { "君主名1", inputRecieveName } }) + inputText;
				} else {
					content = inputText;
				}
			}
			x = inputPos[0] + inputPos[4] + 5;
			BasePaint.setClip(inputPos[0] + inputPos[4], inputPos[1], inputPos[2], inputPos[3]);
			UtilAPI.drawStringInLine(content + (drawSign ? "|" : ""), x, inputPos[1] + (inputPos[3] - FONT_HEIGHT) / 2, inputPos[0] + inputPos[2] - x - 5, 0xcccccc);
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// The focus frame around the input is drawn only while it has focus and no send is
			// pending.
			if (focusArea == 1 && !SendMsgWaitForReqResult) {
				UtilAPI.drawBox(3, inputPos[0] + inputPos[4] - 11, inputPos[1], inputPos[2] - inputPos[4] + 10, inputPos[3]);
			}

			String cmdName = "Chat_Show_Btn_List";
			valneRen.gameHD.comUI.CommandList.draw(cmdName);
		}
	}

	/**
	 * Draws the popup list built by initListMenu: an optional title bar, then one box per entry,
	 * with a frame at showMenuIdx.
	 */
	static void drawListMenu() {
		short[] pos = CommandList.getPosInfo(showMenuListName);
		if (showMenuTitleName != null) {
			int h = UtilAPI.getButtonHeight(9);
			UtilAPI.drawButton(pos[0] - 2, pos[1] - h + 5, 9, pos[2] + 4, null, false);
			int titleH = BaseRes.getResHeight(306, 0);
			int x = pos[0] + (pos[2] - BaseRes.getResWidth(306, 0)) / 2;
			int y = pos[1] + 5 - h;
			BaseRes.drawPng(306, x, y + (h - titleH) / 2, 0);
		}
		UtilAPI.drawBox(4, pos[0], pos[1], pos[2], pos[3]);
		int addH = 0;
		addH = UIHandler.getBtnFlag() ? 8 : 0;
		int y = pos[1] + 4, h = UtilAPI.getButtonHeight(5) + addH;
		for (int i = 0; i < showMenuCmdNames.length; i++) {
			String name = showMenuCmdNames[i];
			// Names longer than four characters are cut to three plus "...", so "ABCDE" becomes
			// "ABC...".
			if (name.length() > 4) {
				name = name.substring(0, 3) + "...";
			}
			int w = BasePaint.getStringWidth(name);
			UtilAPI.drawBox(5, pos[0] + 3, y, pos[2] - 6, h);
			int x = pos[0];
			UtilAPI.drawStokeText(name, x + (pos[2] - w) / 2, y + (h - FONT_HEIGHT) / 2, 0xf0dc81, 0x331700, 0);
			y += h;
		}
		UtilAPI.drawBox(3, pos[0] - 1, pos[1] + showMenuIdx * h, pos[2] + 2, h + 6);
	}

	/**
	 * Draws one wrapped line's pieces left to right and returns their total width. A face piece
	 * whose number indexes faceTypeRess is drawn as an image centred in the width of the marker
	 * plus three digits. Any other piece, including a face with a bad number, is drawn as text. x
	 * always advances by the piece's text width.
	 */
	static int drawMSG(String[] msg, int x, int y) {
		int marginy = (FONT_HEIGHT - faceH) / 2;
		int signLen = FACE_SIGN.length();
		int fw = BasePaint.getStringWidth(FACE_SIGN + "000");
		// If the marker plus "000" measures 36 px and faces are 20 px wide, the face is drawn 8 px
		// in.
		int marginx = (fw - faceW) / 2;
		int startX = x;
		for (int i = 0; i < msg.length; i++) {

			if (msg[i].startsWith(FACE_SIGN)) {
				int type = BaseUtil.intValue(msg[i].substring(signLen, msg[i].length()));
				if (faceTypeRess != null && type >= 0 && type < faceTypeRess.length) {
					BaseRes.drawPng(faceTypeRess[type], x + marginx, y + marginy, 0);
				} else {
					BasePaint.drawString(msg[i], x, y, 0);
				}
			} else {
				BasePaint.drawString(msg[i], x, y, 0);
			}
			x += BasePaint.getStringWidth(msg[i]);
		}
		return x - startX;
	}


	/**
	 * Title bar above y: a style-9 button of width w with the name centred.
	 */
	static void drawMenuTitle(String name, int x, int y, int w) {
		int h = UtilAPI.getButtonHeight(9);
		UtilAPI.drawButton(x, y - h, 9, w, null, false);
		UtilAPI.drawStokeText(name, x + (w - BasePaint.getStringWidth(name)) / 2, y - h + (h - FONT_HEIGHT) / 2, 0xfddcaa, 0x331700, 0);
	}

	/**
	 * The same bar, with an image title centred instead of text.
	 */
	static void drawMenuTitle(short pngId, int x, int y, int w) {
		int tw = BaseRes.getResWidth(pngId, 0);
		int th = BaseRes.getResHeight(pngId, 0);
		int h = UtilAPI.getButtonHeight(9);
		UtilAPI.drawButton(x, y - h, 9, w, null, false);
		BaseRes.drawPng(pngId, x + (w - tw) / 2, y - h + (h - th) / 2, 0);
	}

	static void drawMsg1(String[] msg, int x, int y) {
		for (int i = 0; i < msg.length; i++) {
			BasePaint.drawString(msg[i], x, y, 0);
		}
	}

	/**
	 * Draws the private-chat popup: the name label, the name box at command 0's position holding
	 * the typed name and the input count text, and the command group.
	 */
	static void drawPrivateMenu() {
		UIHandler.drawNewSecondUI((short) 8909);
		BasePaint.setColor(UIHandler.SysFontColor[2]);
		int x = CommandList.getGroupCmdPosX(privateInputCmdName, privateInputCmdName + 0);
		int y = CommandList.getGroupCmdPosY(privateInputCmdName, privateInputCmdName + 0);

		int h = UtilAPI.getButtonHeight(11);
		h = (h - BasePaint.getFontHeight()) / 2;
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(169, "di_名字", null) + ":", UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 10 + h, 0);
		UtilAPI.drawButton(x, y, 11, UIHandler.NewSUIMainBakPos[2] / 2, null, false);
		UtilAPI.drawStringInLine(privateInputContent[0] + valneRen.gameHD.UtilAPI.getInputCountDec(), x + 5, y + h, UIHandler.NewSUIMainBakPos[2] / 2 - 10, 0xffffff);
		CommandList.draw(privateInputCmdName, true);
	}

	/**
	 * Draws the popup chosen by showMenuType; the player-info popup (23) stays hidden while a tip
	 * is showing.
	 */
	public static void drawShowMenu() {
		if (showMenuType < 20) {
			drawListMenu();
		} else if (showMenuType == 21) {
			drawPrivateMenu();
		} else if (showMenuType == 22) {
			drawCityChatMenu();
		} else if (showMenuType == 23) {
			if (!UtilAPI.isTip()) {
				FriendManage.drawKing();
			}
		} else if (showMenuType == 24) {
			if (!UtilAPI.isTip()) {
				UtilAPI.drawComTip();
			}
		} else if (showMenuType == 25) {
			drawBuySpreakerTip();
		} else if (showMenuType == 26) {
			FiefManager.drawBuy();
		} else if (showMenuType == 30) {
			Account.drawBinding();
		}
	}

	/**
	 * Leaves the chat page: the filter goes back to all and the input channel to world (index 1).
	 * Popups are closed, the ticker is parked and idle, and pending input is cleared.
	 */
	public static void exitChat() {
		curShowTypeIdx = 0;
		inputChannelType = 1;
		showMenuType = -1;
		status = STATUS_COMMON;
		CommandList.destroy(showMenuListName, true);
		initCommonShow0(1);
		showOffY = -1;
		showSize = 0;
		LablePanel.setSelectIdx(tabName, LablePanel.getSelectIdx(tabName));
		BaseInput.clearState();
	}

	public static boolean getIsHDShow() {
		return isHDShow;
	}

	/**
	 * Width of a line's pieces measured as text, the same way drawMSG advances.
	 */
	static int getMsgLength(String[] msg) {
		int l = 0;
		for (int i = 0; i < msg.length; i++) {
			l += BasePaint.getStringWidth(msg[i]);
		}
		return l;
	}

	/**
	 * Maps a server channel code to its MESSAGE_TYPE index. An unknown code maps to 0, which
	 * addMSG drops at its next packing.
	 */
	static int getTypeIdx(int type) {
		for (int i = 0; i < MESSAGE_TYPE.length; i++) {
			if (MESSAGE_TYPE[i] == type) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Chooses the layout: platform 3 uses the HD panel, where channel 1 is shown as 0; anything
	 * else uses the full page.
	 */
	public static void init() {
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
			isHDShow = true;
			if (inputChannelType == 1) {
				inputChannelType = 0;
			}
			initChatHD();
		} else {
			isHDShow = false;
			initChat();
		}
	}

	/**
	 * Prepares the tip shown when the item needed for world chat is missing. The general tip flag
	 * is cleared so the tip is drawn and run as popup 25 rather than by the tip branches.
	 */
	static void initBuySpreakerTip() {
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(174, "di_提示数量不足", null), 0);
		UtilAPI.setIsTip(false);
	}

	/**
	 * Lays out the HD panel for height step posIdx, rebuilds its command group and reloads the
	 * message list. Steps 1 to 4 give 3, 5, 10 or 15 rows of 17 px plus 12 px of padding (step 2
	 * gives 97 px). A value of -1 counts as 3, and any other value keeps the current height.
	 */
	public static void initCharHDCommon(int posIdx) {
		Chat.scroll_W = 22;
		// The panel is as wide as the six tab buttons.
		Chat.CHAT_W = (short) (chat_labeltype_res.length * valneRen.gameHD.UtilAPI.getButtonWidth(7));
		// dH is the bottom strip: the tab row plus the input bar image.
		int dH = valneRen.gameHD.UtilAPI.getButtonHeight(7) + BaseRes.getResHeight(8063, 0);
		int h = 0;
		if (posIdx == 1) {
			Chat.CHAT_H = (short) ((lineHD_H + lineSpace) * 3 + 12);
		} else if (posIdx == 2) {
			Chat.CHAT_H = (short) ((lineHD_H + lineSpace) * 5 + 12);
		} else if (posIdx == 3 || posIdx == -1) {
			Chat.CHAT_H = (short) ((lineHD_H + lineSpace) * 10 + 12);
		} else if (posIdx == 4) {
			Chat.CHAT_H = (short) ((lineHD_H + lineSpace) * 15 + 12);
			// Step 4 is capped so that the panel leaves 250 px plus the bottom strip free.
			if (Chat.CHAT_H > (h = (UIHandler.SCREEN_H - 250 - dH))) {
				Chat.CHAT_H = (short) h;
			}
		}
		// The panel sits directly above the bottom strip.
		Chat.CHAT_SMALL_Y = (short) (UIHandler.SCREEN_H - dH - Chat.CHAT_H);
		valneRen.gameHD.comUI.CommandList.destroy(CHAT_COM, true);
		for (int i = 0; i < chat_labeltype_res.length; i++) {
			valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + i, 7, chat_labeltype_res[i][0], chat_labeltype_res[i][1]);
		}
		// The tab of the current filter gets command type 8, the look that runChatHDCommon gives
		// the active tab.
		valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(curShowTypeIdx, chat_labelType), 8);

		// Commands 6 to 11 answer to ids 0 to 5 once runChatHDCommon subtracts the tab count:
		// height step, scroll to newest, channel menu, text input, no action, and send.
		valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + chat_labeltype_res.length, 11, -1, -1);
		valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + (chat_labeltype_res.length + 1), 20, 20);
		valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + (chat_labeltype_res.length + 2), 9, -1, -1);
		valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + (chat_labeltype_res.length + 3), 193, 24);
		valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + (chat_labeltype_res.length + 4), 13, -1, -1);
		valneRen.gameHD.comUI.Command.newCmd(CHAT_COM + (chat_labeltype_res.length + 5), 10, -1, -1);
		// Positions are added only when newCmdGroup returns 0.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup(CHAT_COM) == 0) {
			short[] pos = new short[] { 0, (short) (BaseUtil.getScreenH() - BaseRes.getResHeight(8063, 0) - valneRen.gameHD.UtilAPI.getButtonHeight(7)) };
			int w = 0;
			for (int i = 0; i < chat_labeltype_res.length; i++) {
				valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + i, pos[0] + w, pos[1]);
				w += valneRen.gameHD.UtilAPI.getButtonWidth(7);
			}
			valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + chat_labeltype_res.length, pos[0] + w, pos[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + (chat_labeltype_res.length + 1), 2, pos[1] - 25);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + (chat_labeltype_res.length + 2), 0, BaseUtil.getScreenH() - BaseRes.getResHeight(8063, 0) + 2);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + (chat_labeltype_res.length + 3), 53, BaseUtil.getScreenH() - BaseRes.getResHeight(8063, 0) + 2);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + (chat_labeltype_res.length + 4), 256, BaseUtil.getScreenH() - BaseRes.getResHeight(8063, 0) + 2 + (24 - valneRen.gameHD.UtilAPI.getButtonHeight(13)) / 2);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(CHAT_COM, CHAT_COM + (chat_labeltype_res.length + 5), 276, BaseUtil.getScreenH() - BaseRes.getResHeight(8063, 0) + 2);
		}
		// The message list depends on CHAT_SMALL_Y, CHAT_W and CHAT_H, so it is rebuilt after they
		// change.
		resetChatHD(curShowTypeIdx);
		CHAT_IDX = 1;
		CHAT_LABLE_IDX = -1;
	}

	public static void initChat() {
		initCommon();
	}

	/**
	 * Starts the HD layout with no popup open, the panel at the saved height step and the ticker
	 * idle.
	 */
	public static void initChatHD() {
		HD_STATE = HD_STATE_COMMON;
		initCharHDCommon(BaseMath.abs(CHAT_H_RADIO));
		initCommonShow0(1);
		showOffY = -1;
	}

	/**
	 * Builds the city chooser popup: one row per id from City.getCurIds with the focus on the
	 * list, and a single return command named "3" + cityChatCmdName.
	 */
	static void initCityChatMenu() {
		cityListPanelIdx = 0;

		ItemList.destroy(ownCityListName);
		short x = (short) (UIHandler.NewSUIMainBakPos[0] + 5);
		short y = (short) (UIHandler.NewSUIMainBakPos[4] + 5);
		short w = (short) (UIHandler.NewSUIMainBakPos[2] - 30);
		short h = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		ItemList.newItemList(ownCityListName, new short[] { x, y, w, h });
		// citys keeps the ids by row, and they are read back when a row is chosen.
		citys = valneRen.data.City.getCurIds();
		for (int i = 0; i < citys.length; i++) {
			ItemList.addItem(ownCityListName, listItemH);
		}
		CommandList.destroy(cmdListName, true);
		CommandList.newCmdGroup(cmdListName);

		String cmd = "3" + cityChatCmdName;
		Command.newCmd(cmd, 40, 2547, 2547, "", UtilAPI.getButtonWidth(40));
		CommandList.addGroupCmd(cmdListName, cmd, UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
	}

	/**
	 * Non-HD start: no popup and the ticker in its default layout. One channel id also loads the
	 * sending image.
	 */
	static void initCommon() {
		 status=STATUS_COMMON;
		 initCommonShow0(1);
		 
		 if (Properties.getChannelSecondId().equals("FCM")) {
				BasePaint.newImage(sending);
		 }
	}

	/**
	 * Sets showStatus to 0 and places the ticker above the bottom button. Type 0 is a full-width
	 * strip of two text lines plus three spacings. Other types take the size of the ticker
	 * background image that drawChatHDCommon draws, and sit lower on screens under 320 px high.
	 */
	static void initCommonShow0(int type) {
		showStatus = 0;
		int h = UtilAPI.getButtonHeight(14);
		if (type == 0) {
			showW = UIHandler.SCREEN_W;
			showH = FONT_HEIGHT * 2 + lineSpace * 3;
			showX = 0;
			showY = UIHandler.SCREEN_H - h - 5 - showH;
		} else {
			showX = 2;
			showW = BaseRes.getResWidth(1960, 0);
			showH = BaseRes.getResHeight(1960, 0);
			showY = UIHandler.SCREEN_H - (h + 8) - showH;
			if (UIHandler.SCREEN_H < 320) {
				showY = UIHandler.SCREEN_H - h - 15;
			}
		}
	}

	/**
	 * Opens the full chat page (showStatus 1) inside the main background: the nine-tab panel,
	 * message list, input bar, and send and switch buttons. The filter is reset to all, the input
	 * channel to world, and the focus goes to the newest message.
	 */
	public static void initCommonShow1(int isExit) {
		short[] info = UIHandler.NewUIMainBak();
		UtilAPI.getButtonWidth(3);
		UtilAPI.getButtonHeight(3);
		showX = info[0];
		showY = info[1];
		showW = info[2];
		showH = info[3];
		// The image sizes are read once and cached.
		if (bakW == 0) {
			bakW = BaseRes.getResWidth(1936, 0);
			bakH = BaseRes.getResHeight(1936, 0);
			closeW = BaseRes.getResWidth(1937, 0);
			closeH = BaseRes.getResHeight(1937, 0);
			upW = BaseRes.getResWidth(1938, 0);
			upH = BaseRes.getResHeight(1938, 0);
		}

		mainPanelPos = info;
		LablePanel.destory(tabName);
		int h1 = valneRen.gameHD.UtilAPI.getButtonHeight(17);
		short[] tab_info = new short[] { (short) (info[0] + 25), (short) (info[1] + UIHandler.MainBak_DrawSY_None), (short) (info[2] - 50),
			(short) (info[3] - UIHandler.MainBak_DrawSY_None - (h1 + 10 + 15)) };
		short[][] tab_icon_res = new short[][] { { 10162, 10162 }, { 10163, 10163 }, { 10164, 10164 }, { 10165, 10165 }, { 10166, 10166 }, { 10169, 10169 }, { 10167, 10167 }, { 10168, 10168 }, { 10170, 10170 } };

		if (LablePanel.newLablePanel(tabName, tab_info)) {
			for (int i = 0; i < chatTabNames.length; i++) {
				LablePanel.addTab(tabName, tab_icon_res[i], chatTabNames[i], true, (byte) 46);
			}
		}

		// Refreshed only when already set; on the first call, resetMessageList below computes it.
		if (main_showmsg_pos != null) {
			main_showmsg_pos = new short[] { (short) (info[0] + 25 + 10 + UtilAPI.getButtonWidth(46)), (short) (info[1] + UIHandler.MainBak_DrawSY_None + 10),
				(short) (info[2] - 50 - 10 - UtilAPI.getButtonWidth(46) - 20), (short) (info[3] - UIHandler.MainBak_DrawSY_None - 20 - BaseRes.getResHeight(10346, 0) - h1 - 10 - 15) };
		}

		curShowTypeIdx = 0;
		inputChannelType = 1;
		resetMessageList();
		ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
		// inputPos is derived from main_showmsg_pos, so it must come after resetMessageList, and
		// it is computed only once. It holds x, the y below the list, the width, the bar height
		// and the left cap width.
		if (inputPos == null) {
			inputPos = new short[5];
			inputPos[0] = main_showmsg_pos[0];
			inputPos[1] = (short) (main_showmsg_pos[1] + main_showmsg_pos[3] + 5);
			inputPos[2] = (short) (main_showmsg_pos[2] + 20);
			inputPos[3] = (short) BaseRes.getResHeight(10346, 0);
			inputPos[4] = (short) BaseRes.getResWidth(10346, 0);
		}
		LablePanel.setSelectIdx(tabName, curShowTypeIdx);
		valneRen.gameHD.UtilAPI.destroyCloseButton();
		String cmdName = "Chat_Show_Btn_List";
		valneRen.gameHD.comUI.CommandList.destroy(cmdName, true);
		// Button 0 sends and button 1 steps the filter tab, matching ids 0 and 1 in runCommon.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup(cmdName) == 0) {
			valneRen.gameHD.comUI.Command.newCmd(cmdName + "name" + 0, 17, 10356, 10356);
			valneRen.gameHD.comUI.Command.newCmd(cmdName + "name" + 1, 18, 10359, 10359);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(cmdName, cmdName + "name" + 0, mainPanelPos[0] + mainPanelPos[2] - valneRen.gameHD.UtilAPI.getButtonWidth(17) - 25,
					mainPanelPos[1] + mainPanelPos[3] - 15 - h1);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(cmdName, cmdName + "name" + 1, mainPanelPos[0] + mainPanelPos[2] - UtilAPI.getButtonWidth(41) - UtilAPI.getButtonWidth(18)
				- 25 - 15, mainPanelPos[1] + mainPanelPos[3] - 15 - h1);
		}
		status = STATUS_COMMON;
		launchType = 1;
		showStatus = 1;
	}

	/**
	 * Builds the popup command list for showMenuType: 0 is the channel picker and 1 the actions on
	 * a selected player. The box is the entry count times the button height, plus 8 per entry when
	 * the button flag is set, plus 8 px of padding. Nine entries of 30 px give 278 px. It is
	 * centred in the page, or placed bottom-left above the bottom bar in the HD layout.
	 */
	static void initListMenu() {
		showMenuTitleName = null;
		if (showMenuType == 0) {
			if (isHDShow) {
				showMenuTitleName = null;
				showMenuCmdNames = new String[] { SentenceExtraction.getSentenceByTitle(145, "di_世界", null), SentenceExtraction.getSentenceByTitle(2093, "di_国家", null), SentenceExtraction.getSentenceByTitle(146, "di_军团", null),
											SentenceExtraction.getSentenceByTitle(1994, "di_标题师徒", null), SentenceExtraction.getSentenceByTitle(149, "di_结拜", null), SentenceExtraction.getSentenceByTitle(147, "di_私聊", null) };
			} else {
				showMenuTitleName = SentenceExtraction.getSentenceByTitle(161, "di_标题选择频道", null);
				showMenuCmdNames = new String[] { SentenceExtraction.getSentenceByTitle(145, "di_世界", null), SentenceExtraction.getSentenceByTitle(2093, "di_国家", null), SentenceExtraction.getSentenceByTitle(146, "di_军团", null),
												SentenceExtraction.getSentenceByTitle(1994, "di_标题师徒", null), SentenceExtraction.getSentenceByTitle(149, "di_结拜", null), SentenceExtraction.getSentenceByTitle(147, "di_私聊", null),
												SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null), SentenceExtraction.getSentenceByTitle(166, "di_按钮退出", null) };
				showMenuCmdNames = new String[] { SentenceExtraction.getSentenceByTitle(145, "di_世界", null), SentenceExtraction.getSentenceByTitle(2093, "di_国家", null), SentenceExtraction.getSentenceByTitle(146, "di_军团", null),
												SentenceExtraction.getSentenceByTitle(147, "di_私聊", null), SentenceExtraction.getSentenceByTitle(148, "di_城池", null), SentenceExtraction.getSentenceByTitle(1994, "di_标题师徒", null),
												SentenceExtraction.getSentenceByTitle(149, "di_结拜", null), SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null), SentenceExtraction.getSentenceByTitle(166, "di_按钮退出", null) };
			}
		} else if (showMenuType == 1) {
			showMenuCmdNames = new String[] { SentenceExtraction.getSentenceByTitle(162, "di_查看资料", null), SentenceExtraction.getSentenceByTitle(163, "di_发起聊天", null),
											SentenceExtraction.getSentenceByTitle(164, "di_发送消息", null), SentenceExtraction.getSentenceByTitle(1094, "di_联网加为好友", null),
											SentenceExtraction.getSentenceByTitle(1086, "di_联网邀请入国", null), SentenceExtraction.getSentenceByTitle(165, "di_收徒", null), SentenceExtraction.getSentenceByTitle(2068, "di_拜师", null),
											SentenceExtraction.getSentenceByTitle(149, "di_结拜", null) };
		} else if (showMenuType == 2) {

		}

		int h = 0;
		h = UIHandler.getBtnFlag() ? 8 : 0;

		h += UtilAPI.getButtonHeight(5);
		int cmdNum = showMenuCmdNames.length;
		int menuH = h * cmdNum + 4 * 2;
		CommandList.destroy(showMenuListName, true);
		int x = SCREEN_X;
		x += (SCREEN_W - 140) / 2;
		int y = SCREEN_Y + (SCREEN_H - menuH) / 2;
		if (isHDShow) {
			y = BaseUtil.getScreenH() - valneRen.gameHD.UtilAPI.getButtonHeight(9) - menuH;
			x = 0;
		}
		CommandList.newCmdList(showMenuListName, x, y, 140, menuH);

		for (int i = 0; i < cmdNum; i++) {
			Command.newCmd("chatCmd" + i, 0, -1, -1, "chatCmd", 140);
			CommandList.addCmd(showMenuListName, "chatCmd" + i);
		}
		showMenuIdx = 0;
	}

	/**
	 * Builds the private-chat popup. Command 0 is the name field beside the label, 1 a button at
	 * the left of the button row and 2 a button at the right; runPrivateMenu reads them by these
	 * indices.
	 */
	static void initPrivateMenu() {
		int h1 = UtilAPI.getButtonHeight(11);
		int w2 = UtilAPI.getButtonWidth(40);
		int w = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(169, "di_名字", null) + ": ");
		CommandList.destroy(privateInputCmdName, true);
		CommandList.newCmdGroup(privateInputCmdName);
		Command.newCmd(privateInputCmdName + 0, UIHandler.NewSUIMainBakPos[2] / 2, h1);
		CommandList.addGroupCmd(privateInputCmdName, privateInputCmdName + 0, w + (UIHandler.NewSUIMainBakPos[0] + 10), UIHandler.NewSUIMainBakPos[4] + 10);
		Command.newCmd(privateInputCmdName + 1, 40, 2570, 2570, "", w2);
		CommandList.addGroupCmd(privateInputCmdName, privateInputCmdName + 1, UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
		Command.newCmd(privateInputCmdName + 2, 40, 2547, 2547, "", w2);
		CommandList.addGroupCmd(privateInputCmdName, privateInputCmdName + 2, UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w2, UIHandler.NewBtnY);
	}

	/**
	 * Opens a popup for both layouts by setting status and HD_STATE together. Only list menus and
	 * types 21, 22 and 25 are prepared here. Pending input is cleared so the press that opened the
	 * popup does not reach it.
	 */
	public static void initShowMenu(int type) {
		status = STATUS_SHOWMENU;
		HD_STATE = HD_STATE_POPUI;
		showMenuType = type;


		if (showMenuType < 20) {
			initListMenu();
		} else if (showMenuType == 21) {
			initPrivateMenu();
		} else if (showMenuType == 22) {
			initCityChatMenu();
		} else if (showMenuType == 23 || showMenuType == 24) {

		} else if (showMenuType == 25) {
			initBuySpreakerTip();
		} else if (showMenuType == 26) {
		}
		BaseInput.clearState();
	}

	/**
	 * Returns 0 when chat takes nothing, 1 when a page is open (the non-HD page or menu, or an HD
	 * popup above 20), and 2 when the HD panel used the input in this frame.
	 */
	public static int isChatShowLaunched() {
		int isChat = 0;
		if (!isHDShow) {
			if (status == STATUS_SHOWMENU || (status == STATUS_COMMON && showStatus == 1)) {
				isChat = 1;
			}
		} else {
			// a page of its own (a name to chat with, a player, the speaker's shop …) is shown over
			// the scene as off the web form, without its front bars over it
			if (HD_STATE == HD_STATE_POPUI && showMenuType > 20) {
				isChat = 1;
			} else if (CHAT_IS_OPERATION) {
				isChat = 2;
			}
		}
		return isChat;
	}


	/**
	 * Switches the input to private chat with the name typed in the private popup, clears the
	 * input box and closes popups. In HD the tab highlight moves from the previous channel to the
	 * private one, and the input gets focus.
	 */
	public static void privateChat() {
		int temp = inputChannelType;
		inputRecieveName = privateInputContent[0];
		inputChannelType = 4;
		BaseInput.clearText(inputName);
		status = STATUS_COMMON;
		HD_STATE = HD_STATE_COMMON;
		if (isHDShow) {
			if (inputChannelType == 1) {
				inputChannelType = 0;
			}
			resetChatHD(chat_labelType[showMenuIdx]);
			isFocusInput = true;
			valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(temp <= 0 ? 0 : temp, chat_labelType), 7);
			valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(inputChannelType <= 1 ? 0 : inputChannelType, chat_labelType), 8);
		}
	}

	/**
	 * Reads a batch: a byte count, then for each message a short channel code, UTF text, a style
	 * byte, the sender id, a VIP byte and the UTF sender name, plus a city id for city messages
	 * only. The batch is stored via addMSG and fed to the ticker.
	 */
	public static void recieveMSG(String msgstr) {
		boolean addMSG = true;
		// First batch: allocate the store. The private tip is not raised for this batch.
		if (typeIdxs == null) {
			typeIdxs = new byte[MESSAGE_MAX];
			messages = new String[MESSAGE_MAX][][];
			messageActerIds = new long[MESSAGE_MAX];
			messageVipL = new byte[MESSAGE_MAX];
			messageActerIds2 = new long[MESSAGE_MAX];
			names = new String[MESSAGE_MAX];
			style = new byte[MESSAGE_MAX];
			addMSG = false;
		}
		byte len = BaseIO.readByte(msgstr);
		// A negative count is read as an empty batch.
		if (len < 0) {
			len = 0;
		}
		byte[] type = new byte[len];
		String[] me = new String[len];
		byte[] st = new byte[len];
		long[] ids = new long[len];
		long[] cityIds = new long[len];
		String[] nas = new String[len];
		byte[] vips = new byte[len];
		for (int i = 0; i < len; i++) {
			type[i] = (byte) getTypeIdx(BaseIO.readShort(msgstr));
			me[i] = BaseIO.readUTF(msgstr);
			st[i] = BaseIO.readByte(msgstr);
			ids[i] = BaseIO.readLong(msgstr);
			vips[i] = BaseIO.readByte(msgstr);
			nas[i] = BaseIO.readUTF(msgstr);
			// The city id field exists only for type index 5 (city); reading it for other types
			// would shift the rest of the stream.
			if (type[i] == 5) {
				cityIds[i] = BaseIO.readLong(msgstr);
			}
			if (addMSG && MESSAGE_TYPE[type[i]] == MESSAGE_TYPE_PRAVITE && MESSAGE_TYPE[curShowTypeIdx] != MESSAGE_TYPE_PRAVITE) {
				isShowPrivateTip = true;
			}
		}
		int addSize = len;
		if (addSize > 0) {
			addMSG(type, me, st, ids, nas, cityIds, vips);
			// A new ticker run starts at 0 with this batch's size, while a running one grows;
			// above 400 entries the count is set to 399.
			if (showOffY < 0) {
				showOffY = 0;
				showSize = addSize;
			} else {
				showSize += addSize;
			}
			if (showSize > messages.length) {
				showSize = messages.length - 1;
			}
		}

		// The ticker is cancelled unless showStatus is 0 and the page is the world, fief map,
		// battle or new fief map.
		if (showStatus != STATUS_COMMON || PageMain.getStatus() != PageMain.STATUS_WORLD && PageMain.getStatus() != PageMain.STATUS_FIEF_MAP && PageMain.getStatus() != PageMain.STATUS_BATTLE && PageMain.getStatus() != PageMain.STATUS_NEWFIEF_MAP) {
			showSize = 0;
			showOffY = -1;
		}
	}

	/**
	 * Queues packet 4370: a short channel code, then either flag 1 with the recipient name or flag
	 * 0 with the city id, then the text. A non-empty name takes precedence over the city id.
	 */
	static void reqSendMSG(int type, long c, String name, String me) {
		BaseIO.openDos("getSendMSGData");
		BaseIO.writeShort("getSendMSGData", (short) type);
		if (name != null && !name.equals("")) {
			BaseIO.writeByte("getSendMSGData", (byte) 1);
			BaseIO.writeUTF("getSendMSGData", name);
		} else {
			BaseIO.writeByte("getSendMSGData", (byte) 0);
			BaseIO.writeLong("getSendMSGData", c);
		}
		BaseIO.writeUTF("getSendMSGData", me);
		byte[] b = BaseIO.dos2DataArray("getSendMSGData");
		BaseIO.closeDos("getSendMSGData");
		PacketBuffer.addSendPacket((short) 4370, b);
	}

	/**
	 * Handles the send reply: a result byte and an ignored int. On success these are followed by a
	 * message batch in recieveMSG's format, then a flag and, when the flag is set, depot data, all
	 * read in that order from the same stream. Each known result ends the wait and clears the
	 * input.
	 */
	public static void reqSendMSGResult(String msgstr) {
		// Resetting send_time to -1 lets sendMSG accept the next message.
		send_time = -1;
		PageMain.flushLiveTime();
		byte errorCode = BaseIO.readByte(msgstr);
		BaseIO.readInt(msgstr);
		if (errorCode == RESULT_SUCCESS) {
			recieveMSG(msgstr);
			boolean needUpdate = BaseIO.readBoolean(msgstr);
			if (needUpdate) {
				Depot.loadDepot(msgstr);
			}

			SendMsgWaitForReqResult = false;
			inputText = "";
			BaseInput.clearText();
			if (isHDShow) {
				// In HD the list is reloaded when the sent channel is visible. Outside HD a
				// filtered view switches to the sent channel.
				if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_ALL || curShowTypeIdx == inputChannelType) {
					resetChatHD(curShowTypeIdx);
				}
			} else {
				if (MESSAGE_TYPE[curShowTypeIdx] != MESSAGE_TYPE_ALL) {
					curShowTypeIdx = inputChannelType;
				}
				resetMessageList();
				ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
			}
		} else if (errorCode == RESULT_FAIL) {
			SendMsgWaitForReqResult = false;
			BaseInput.clearText();
			ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
			String content = SentenceExtraction.getSentenceByTitle(183, "di_提示发言频繁", null);
			UtilAPI.initColorArrayFontTip(content, 1);
		} else if (errorCode == RESULT_HAS_NO_ITEM) {
			SendMsgWaitForReqResult = false;
			BaseInput.clearText();
			ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
			initShowMenu(25);
		} else if (errorCode == RESULT_MSG_TOO_LONG) {
			SendMsgWaitForReqResult = false;
			BaseInput.clearText();
			ItemList.setFocus(messageListName, ItemList.getItemNum(messageListName) - 1);
			UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2780, "di_发言过长", null), 1);
		}
	}

	/**
	 * Queues packet 4371 with the chosen receive style byte.
	 */
	public static void reqSetMsgRecieveStyle(int style) {
		BaseIO.openDos("reqSetMsgRecieveStyle");
		BaseIO.writeByte("reqSetMsgRecieveStyle", (byte) style);
		byte[] b = BaseIO.dos2DataArray("reqSetMsgRecieveStyle");
		BaseIO.closeDos("reqSetMsgRecieveStyle");
		PacketBuffer.addSendPacket((short) 4371, b);
	}

	public static void reqSetMsgRecieveStyleResult(String msgstr) {
	}

	/**
	 * Sets the display filter to index and rebuilds the HD item list over the panel area, with one
	 * item per matching message. Each item is lines times 17 minus 3 px high (31 px for two
	 * lines), and the focus goes to the newest. Viewing private messages clears the private tip.
	 */
	public static void resetChatHD(int index) {
		curShowTypeIdx = (byte) index;
		if (isShowPrivateTip && MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_PRAVITE) {
			isShowPrivateTip = false;
		}
		short[] pos = new short[4];
		pos[0] = Chat.scroll_W;
		pos[1] = (short) (Chat.CHAT_SMALL_Y + 6);
		pos[2] = (short) (Chat.CHAT_W - Chat.scroll_W);
		pos[3] = (short) (Chat.CHAT_H - 12);
		valneRen.gameHD.comUI.ItemList.destroy(CHAT_COM);
		valneRen.gameHD.comUI.ItemList.newItemList(CHAT_COM, pos);
		valneRen.gameHD.comUI.ItemList.resetItemListRollInfo(CHAT_COM, new short[] { 0, Chat.CHAT_SMALL_Y, (short) (pos[3] - 10), 0 });
		if (messages != null) {
			for (int i = 0; i < MESSAGE_MAX; i++) {
				String[][] m = messages[i];
				if (m == null || (typeIdxs[i] != curShowTypeIdx && curShowTypeIdx != 0)) {
				} else {
					valneRen.gameHD.comUI.ItemList.addItem(CHAT_COM, m.length * (lineHD_H + lineSpace) - lineSpace);
				}
			}
			valneRen.gameHD.comUI.ItemList.setFocus(CHAT_COM, valneRen.gameHD.comUI.ItemList.getItemNum(CHAT_COM) - 1);
		}
	}

	/**
	 * Rebuilds the page's item list with one item per message that passes the filter, each lines
	 * times 21 px high. The list area is computed from the main background on first use, and a
	 * filter past 8 uses the tab panel's selection.
	 */
	public static void resetMessageList() {
		ItemList.destroy(messageListName);
		if (main_showmsg_pos == null) {
			short[] info = UIHandler.NewUIMainBak();
			int tmain_H = valneRen.gameHD.UtilAPI.getButtonHeight(17);
			main_showmsg_pos = new short[] { (short) (info[0] + 25 + 10 + UtilAPI.getButtonWidth(46)), (short) (info[1] + UIHandler.MainBak_DrawSY_None + 10),
				(short) (info[2] - 50 - 10 - UtilAPI.getButtonWidth(46) - 20), (short) (info[3] - UIHandler.MainBak_DrawSY_None - 20 - BaseRes.getResHeight(10346, 0) - tmain_H - 10 - 15) };
		}


		ItemList.newItemList(messageListName, main_showmsg_pos);

		int star = 0, over = 0;
		star = curShowTypeIdx == 0 ? star : curShowTypeIdx;
		over = curShowTypeIdx == 0 ? over : curShowTypeIdx;
		over = over >= MESSAGE_TYPE.length ? LablePanel.getSelectIdx(tabName) : over;
		if (messages != null) {
			for (int i = 0; i < MESSAGE_MAX; i++) {
				String[][] m = messages[i];
				if (m == null || (m == null || !((MESSAGE_TYPE[over] == MESSAGE_TYPE_ALL) || (over == typeIdxs[i])))) {
				} else {
					ItemList.addItem(messageListName, m.length * (lineH + lineSpace));
				}
			}
		}
	}

	public static int run() {
		if (isHDShow) {
			return runChatHD();
		} else {
			return runChat();
		}
	}

	/**
	 * Answer 0 opens the shop for item 9, the item sendMSG requires for world chat; answer 1
	 * closes the popup in either layout.
	 */
	static void runBuySpeakerTip() {
		int runID = UtilAPI.runComTip();
		if (runID == 0) {
			FiefManager.initBuy(9);
			FiefManager.setReqItemMallSTA(1);
		} else if (runID == 1) {
			if (isHDShow) {
				HD_STATE = HD_STATE_COMMON;
			} else {
				status = STATUS_COMMON;
			}
		}
	}

	/**
	 * Non-HD run: a tip takes all input first. Returns runCommon's result on the page, 1 while a
	 * popup runs, and 0 in any other state.
	 */
	public static int runChat() {
		int re = 1;
		if (UtilAPI.isTip()) {
			UtilAPI.runComTip();
		} else if (status == STATUS_COMMON) {
			re = runCommon();
		} else if (status == STATUS_SHOWMENU) {
			runShowMenu();
		} else {
			re = 0;
		}

		return re;
	}

	/**
	 * HD run: a tip or popup marks the input as used by chat, and the popup closes when
	 * runShowMenu returns 0.
	 */
	public static int runChatHD() {
		int re = 1;
		if (UtilAPI.isTip()) {
			if (UtilAPI.runComTip() >= 0) {
				UtilAPI.setIsTip(false);
			}
			Chat.CHAT_IS_OPERATION = true;
		} else
		if (HD_STATE == HD_STATE_COMMON) {
			re = runChatHDCommon();
		} else if (HD_STATE == HD_STATE_POPUI) {
			if (runShowMenu() == 0) {
				HD_STATE = HD_STATE_COMMON;
			}
			Chat.CHAT_IS_OPERATION = true;
		} else {
			re = 0;
		}
		return re;
	}

	/**
	 * Runs the HD panel for one frame: the ticker tap, the send timeout, text input, tab and extra
	 * commands, row taps and the send key. Returns 1, and sets CHAT_IS_OPERATION, when chat used
	 * the input.
	 */
	public static int runChatHDCommon() {
		int re = 0;
		Chat.CHAT_IS_OPERATION = false;
		if (isHDChatExtend == 1) {
			if (BaseInput.isPointAction(1, showX, showY, showW, showH)) {
				isHDChatExtend = 0;
				BaseInput.clearState();
				Chat.CHAT_IS_OPERATION = true;
				re = 1;
			}
		} else {
			boolean sendMsg = false;
			if (SendMsgWaitForReqResult) {
				long currTime = PageMain.getCurTime();
				// With no reply within 15000 ms, the wait ends and a failure tip is shown.
				if (currTime - f_send_time > 15000) {
					SendMsgWaitForReqResult = false;
					String content = SentenceExtraction.getSentenceByTitle(2773, "di_提示发送消息失败", null);
					UtilAPI.initComBigTip(content, 1);
				}
			} else {
				String inputStr = BaseInput.getText(inputName);
				if (!inputStr.equals("")) {
					inputText = inputStr;
				}
				if (BaseExt.getCurPatForm() == 3) {
					inputText = BaseInput.getText(inputName, inputText);
					// On platform 3 any press drops the input focus first; a press on the input
					// command below sets it again in the same frame.
					if (BaseInput.isPointAction(1, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH())) {
						isFocusInput = false;
					}
					if (isFocusInput) {
						BaseInput.showText(1, inputName, SentenceExtraction.getSentenceByTitle(157, "di_标题聊天", null), inputText == null ? "" : inputText, 0,
							0, 100, 0, false);
					}
				}
			}
			int id = valneRen.gameHD.comUI.CommandList.run(CHAT_COM);
			if (id >= 0) {
				BaseInput.clearState();
				Chat.CHAT_IS_OPERATION = true;
				// Tab buttons switch the filter, move the active look and point the input at the
				// tab's channel; the all tab sends on world (1).
				if (id < chat_labeltype_res.length) {
					int temp = Chat.curShowTypeIdx;
					resetChatHD(chat_labelType[id]);
					if (temp != Chat.curShowTypeIdx) {
						valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(temp <= 1 ? 0 : temp, chat_labelType), 7);
						valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(curShowTypeIdx, chat_labelType), 8);
					}
					if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_ALL) {
						inputChannelType = 1;
						isFocusInput = true;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_COUNTRY) {
						inputChannelType = 2;
						isFocusInput = true;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_COUNTRY_CORPS) {
						inputChannelType = 3;
						isFocusInput = true;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_CLAN) {
						inputChannelType = 6;
						isFocusInput = true;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_BORTHER) {
						inputChannelType = 7;
						isFocusInput = true;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_PRAVITE) {
						inputChannelType = 4;
						isFocusInput = true;
					}
				} else {
					id -= chat_labeltype_res.length;
					if (id == 0) {
						// Height steps cycle 1, 2, 3, 4, then back to 1.
						CHAT_H_RADIO++;
						if (CHAT_H_RADIO > 4) {
							CHAT_H_RADIO = 1;
						}
						initCharHDCommon(CHAT_H_RADIO);
					} else if (id == 1) {
						int size = valneRen.gameHD.comUI.ItemList.getItemNum(CHAT_COM);
						valneRen.gameHD.comUI.ItemList.setFocus(CHAT_COM, size - 1);
						selectIdx = size - 1;
						BaseInput.clearState();
					} else if (id == 2) {
						initShowMenu(0);
						BaseInput.clearState();
					} else if (id == 3) {
						BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputName, SentenceExtraction.getSentenceByTitle(157, "di_标题聊天", null),
							inputText == null ? "" : inputText, 0, 0, 100, 0, false);
						BaseInput.clearState();
						isFocusInput = true;
					} else if (id == 4) {
					} else if (id == 5) {
						sendMsg = true;
						BaseInput.clearState();
					}
				}
			}
			// An item result of 10000 or more is a row activation; the last draw set selectActName
			// for the selected row.
			id = valneRen.gameHD.comUI.ItemList.runItemList(CHAT_COM);
			if (id >= 10000) {
				id -= 10000;
				if (!selectActName.equals("")) {
					FriendManage.setKingShowType(0);
					FriendManage.reqRoleInfo(0, selectActName);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", null));
					UtilAPI.setTipIsAlph(false);
					FriendManage.initKing(0);
					initShowMenu(23);
					BaseInput.clearState();
				}
			}
			// Key code 65536 also sends.
			if (BaseInput.isSingleKeyPressed(65536)) {
				sendMsg = true;
				BaseInput.clearState();
			}
			if (sendMsg && !SendMsgWaitForReqResult) {
				if (sendMSG(inputChannelType, inputCityId, inputText, inputRecieveName)) {
					SendMsgWaitForReqResult = true;
					pre_send_time = PageMain.getCurTime();
					f_send_time = pre_send_time;
					now_send_id = 1;
				}
			}

			// Presses that start on the panel, on the strip right of it or at the bottom edge
			// belong to chat.
			if (isHDChatExtend == 0 && (valneRen.gameHD.UtilAPI.isPointStartInfield(0, CHAT_SMALL_Y, CHAT_W, CHAT_H + 45) || valneRen.gameHD.UtilAPI.isPointStartInfield(CHAT_W, CHAT_SMALL_Y + CHAT_H, 20, 50)
				|| valneRen.gameHD.UtilAPI.isPointStartInfield(0, UIHandler.SCREEN_H - 30, CHAT_W, 10))) {
				CHAT_IS_OPERATION = true;
				re=1;
			}

		}
		return re;
	}

	/**
	 * Runs the city chooser and returns 0 when it closes. That happens on the return action, or on
	 * confirm, which with focus on the list sets city chat (index 5) to the selected city and
	 * clears the private recipient. Focus moves between the list (cityListPanelIdx 0) and the
	 * command row (1).
	 */
	static int runCityChatMenu() {
		int re = 1;
		if (UIHandler.runNewSUIReturn() == 0) {
			status = STATUS_COMMON;
			re = 0;
		} else {
			int input = 0;
			String str = BaseInput.getText(cityChatInputName);
			if (!str.equals("")) {
				cityChatInputContent = str;
			}

			input = UtilAPI.runButtonSelect();
			if (input == 0) {
				String tempCmdName = CommandList.run(cmdListName, 2);
				if (tempCmdName.endsWith("" + 1)) {
					cityListPanelIdx = 1;
				} else if (tempCmdName.endsWith("" + 0)) {
					int id = ItemList.runItemList(ownCityListName, 2);
					// An item result of -100 or less gives the focus back to the list.
					if (id <= -100) {
						cityListPanelIdx = 0;
					}
					if (id >= 0 && id < 100) {
						if (cityListPanelIdx == 0) {
							id = ItemList.runItemList(ownCityListName, 1);
							if (id >= 10000) {
								input = 2;
							}
							// Moving past the last row gives the focus to the command row.
							if (id == citys.length) {
								cityListPanelIdx = 1;
								BaseInput.clearState();
							}
						} else if (CommandList.getSelectIdx(cmdListName) == 0 && BaseInput.isSingleKeyPressed(1)) {
							cityListPanelIdx = 0;
							BaseInput.clearState();
						} else {
							tempCmdName = CommandList.run(cmdListName, 1);
							if (tempCmdName.endsWith("" + 1)) {
								cityListPanelIdx = 1;
							} else if (tempCmdName.endsWith("" + 2)) {
								input = 2;
							}
						}
					}
				}
			}
			if (input == 2) {
				BaseInput.clearState();
				if (cityListPanelIdx == 0) {
					inputRecieveName = "";
					inputCityId = citys[ItemList.getSelectIdx(ownCityListName)];
					inputChannelType = 5;
					status = STATUS_COMMON;
					re = 0;
				} else {
					if (CommandList.getSelectIdx(cmdListName) == 0) {
						status = STATUS_COMMON;
						re = 0;
					}
				}
			}
		}
		return re;
	}

	/**
	 * Non-HD page input. With showStatus 1 it handles the close button, the send and switch
	 * buttons, the channel icon, the text field, keys, tabs and the message list. Returns -1 when
	 * the page closed or the channel menu opened, and 1 when list and key handling ran.
	 */
	static int runCommon() {
		int re = 0;
		if (showStatus == 0) {
			if (FrontUI.ishideBottom) {
			}
		} else if (showStatus == 1) {
			if (valneRen.gameHD.UtilAPI.runCloseButton() == 0) {
				if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3) {
				} else {
					exitChat();
				}
				BaseInput.clearState();
				re = -1;
			} else {

				int id = valneRen.gameHD.comUI.CommandList.run("Chat_Show_Btn_List");
				if(id==0){
					if (SendMsgWaitForReqResult) {
						
					} else {
						boolean isSendMSG = true;
						// On some channel ids with limit 1 set, world and country chat need a
						// bound phone number; without one the binding page opens instead of
						// sending.
						if (Account.getLimitInfo(1) && (Properties.getChannelSecondId().startsWith("g139") || Properties.getChannelSecondId().startsWith("gamebox") || Properties.getChannelSecondId().startsWith("appstore"))) {
							int t =  MESSAGE_TYPE[inputChannelType];
							if ((t == MESSAGE_TYPE_WORLD)||
								(t == MESSAGE_TYPE_COUNTRY)) {
								String phoneNum = Player.getBindingPhoneNum();
								boolean isHaveBinding = phoneNum != null && !phoneNum.equals("");
								if (!isHaveBinding) {
									Account.initBinding();
									initShowMenu(30);
									isSendMSG = false;
								}
							}
						}
						if (isSendMSG) {
							if (sendMSG(inputChannelType, inputCityId, inputText, inputRecieveName)) {
								SendMsgWaitForReqResult = true;
								pre_send_time = PageMain.getCurTime();
								f_send_time = pre_send_time;
								now_send_id = 1;
							}
						}
					}
					BaseInput.clearState();
				}else if (id == 1) {
					// The switch button steps the filter through indices 0 to 8 and sets the
					// matching input channel; private and city open their popups.
					curShowTypeIdx++;
					if (curShowTypeIdx > 8) {
						curShowTypeIdx = 0;
						inputChannelType = 1;
					}
					if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_WORLD) {
						inputChannelType = 1;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_COUNTRY) {
						inputChannelType = 2;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_COUNTRY_CORPS) {
						inputChannelType = 3;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_PRAVITE) {
						inputChannelType = 4;
						initShowMenu(21);
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_CITY) {
						inputRecieveName = "";
						if (inputCityId == -1) {
							inputCityId = valneRen.data.City.getIds()[0];
						}
						inputChannelType = 5;
						initShowMenu(22);
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_CLAN) {
						inputChannelType = 6;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_BORTHER) {
						inputChannelType = 7;
					} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_SYSTEM) {
					}
					LablePanel.setSelectIdx(tabName, curShowTypeIdx);
					resetMessageList();
				} else if (id == 2) {
					exitChat();
					BaseInput.clearState();
				}

				int iconH = BaseRes.getResHeight(10371, 0);

				// A press on the channel icon at the left of the input bar opens the channel menu.
				if (valneRen.gameHD.UtilAPI.isActionInfield(inputPos[0], inputPos[1], iconH + 10, inputPos[3])) {
					initShowMenu(0);
					BaseInput.clearState();
					valneRen.gameHD.UtilAPI.clearPointReleaseState();
					re = -1;
				} else {
					int temp = curShowTypeIdx;
					boolean pressExit = false;
					if (SendMsgWaitForReqResult) {
						long currTime = PageMain.getCurTime();
						if (currTime - f_send_time > 15000) {
							SendMsgWaitForReqResult = false;
							String content = SentenceExtraction.getSentenceByTitle(2773, "di_提示发送消息失败", null);
							UtilAPI.initComBigTip(content, 1);
						}
					} else {
						String inputStr = BaseInput.getText(inputName);
						if (!inputStr.equals("")) {
							inputText = inputStr;
						}

						if (BaseExt.getCurPatForm() == 3) {
							inputText = BaseInput.getText(inputName, inputText);
							BaseInput.showText(1, inputName, SentenceExtraction.getSentenceByTitle(157, "di_标题聊天", null),
								inputText == null ? "" : inputText, 0, 0, 100, 0, false);
						}
					}
					// a press on the input field opens the text editor
					if (SendMsgWaitForReqResult
						|| BaseInput.isPointerAction(8, inputPos[0] + iconH + 10, inputPos[1], inputPos[2] - 10 - iconH, inputPos[3] + 5)
						|| !BaseInput.isPointerAction(1, inputPos[0] + iconH + 10, inputPos[1], inputPos[2] - 10 - iconH, inputPos[3] + 5)
						&& !BaseInput.isSingleKeyPressed(32768)) {
						// Key 262144 leaves the page on android and sends the message elsewhere.
						if (BaseInput.isSingleKeyPressed(262144)) {
							if (Properties.getMacrosOs().equals("android")) {
								pressExit = true;
								BaseInput.clearState();
							} else {
								if (!SendMsgWaitForReqResult && sendMSG(inputChannelType, inputCityId, inputText, inputRecieveName)) {
									SendMsgWaitForReqResult = true;
									pre_send_time = PageMain.getCurTime();
									f_send_time = pre_send_time;
									now_send_id = 1;
								}
								BaseInput.clearState();
							}
						}
						// index is one past the last tab. Keys 8 and 4 move to it and back from
						// it, and 65536 while on it leaves the page.
						int index = chatTabNames.length;
						if (curShowTypeIdx == index - 1 && BaseInput.isSingleKeyPressed(8)) {
							curShowTypeIdx++;
						} else if (curShowTypeIdx == index) {
							if (BaseInput.isSingleKeyPressed(4)) {
								curShowTypeIdx--;
								BaseInput.clearState();
							} else if (BaseInput.isSingleKeyPressed(65536)) {
								pressExit = true;
							}
						}
						boolean isExit = false;
						if (pressExit || BaseInput.isSingleKeyPressed(16384)) {
							isExit = true;
							BaseInput.clearState();
						}
						// A tab change sets the filter and the input channel as the switch button
						// does; the system tab sets index 8.
						int oldSelectIdx = LablePanel.getSelectIdx(tabName);
						LablePanel.run(tabName, 3);
						cuiShowIdx = LablePanel.getSelectIdx(tabName);
						if (oldSelectIdx != cuiShowIdx) {
							curShowTypeIdx = cuiShowIdx;
							if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_WORLD) {
								inputChannelType = 1;
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_COUNTRY) {
								inputChannelType = 2;
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_COUNTRY_CORPS) {
								inputChannelType = 3;
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_PRAVITE) {
								inputChannelType = 4;
								initShowMenu(21);
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_CITY) {
								inputRecieveName = "";
								if (inputCityId == -1) {
									inputCityId = valneRen.data.City.getIds()[0];
								}
								inputChannelType = 5;
								initShowMenu(22);
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_CLAN) {
								inputChannelType = 6;
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_BORTHER) {
								inputChannelType = 7;
							} else if (MESSAGE_TYPE[curShowTypeIdx] == MESSAGE_TYPE_SYSTEM) {
								curShowTypeIdx = 8;
							}
							resetMessageList();
						}
						// Leaving returns a battle chat to the battle state; otherwise the page
						// exits.
						if (isExit) {
							if (Fight.status == Fight.STATUS_CHAT) {
								Fight.status = Fight.STATUS_COMMON;
							} else {
								exitChat();
							}
						} else if (curShowTypeIdx < index && temp != curShowTypeIdx) {
							resetMessageList();
							selectIdx = ItemList.getItemNum(messageListName) - 1;
							ItemList.setFocus(messageListName, selectIdx);
						} else {
							// Focus on the list. Key 2 on the last row, or moving past it, gives
							// the focus to the input. A result of 10000 or more activates a row
							// and opens player info for selectActName. A result of -100 or less
							// encodes row -(r + 100), so -103 is row 3.
							if (focusArea == 0) {
								if (selectIdx == ItemList.getItemNum(messageListName) - 1 && BaseInput.isSingleKeyPressed(2)) {
									focusArea = 1;
									BaseInput.clearState();
								} else {
									selectIdx = ItemList.runItemList(messageListName, 3);
									if (selectIdx == ItemList.getItemNum(messageListName)) {
										focusArea = 1;
										BaseInput.clearState();
									} else if (selectIdx >= 10000) {
										selectIdx -= 10000;
										if (!selectActName.equals("")) {
											FriendManage.reqRoleInfo(0, selectActName);
											UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", null));
											UtilAPI.setTipIsAlph(false);
											FriendManage.initKing(0);
											initShowMenu(23);
											BaseInput.clearState();
										}
									} else if (selectIdx <= -100) {
										selectIdx = -selectIdx - 100;
									}
								}
							} else {
								// Focus on the input: key 1 returns to the newest row, and key
								// 65536 opens the text editor.
								selectIdx = ItemList.runItemList(messageListName, 2);
								if (selectIdx >= 10000) {
									selectIdx -= 10000;
								} else if (selectIdx <= -100) {
									selectIdx = -selectIdx - 100;
									focusArea = 0;
								}
								if (BaseInput.isSingleKeyPressed(1)) {
									focusArea = 0;
									selectIdx = ItemList.getItemNum(messageListName) - 1;
									BaseInput.clearState();
								} else if (BaseInput.isSingleKeyPressed(65536)) {
									BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputName,
										SentenceExtraction.getSentenceByTitle(157, "di_标题聊天", null), inputText == null ? "" : inputText, 0, 0, 100, 0, false);
									BaseInput.clearState();
								}
							}
						}
						re = 1;
					} else {
						// A press on the field: focus the input and open the text editor.
						focusArea = 1;
						BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, inputName, SentenceExtraction.getSentenceByTitle(157, "di_标题聊天", null),
							inputText == null ? "" : inputText, 0, 0, 100, 0, false);
						BaseInput.clearState();
					}
				}
			}
		}
		return re;
	}

	/**
	 * Runs the popup list, returning 0 when it should close and 1 while it stays; a result name
	 * ending in 2 is an activation. In HD a press outside the list, or key 262144, returns 0
	 * without acting.
	 */
	static int runListMenu() {
		int re = 0;
		String cmdStr = CommandList.run(showMenuListName, 3);
		showMenuIdx = CommandList.getSelectIdx(showMenuListName);
		if (!BaseInput.isPointerAction(1, CommandList.getPosInfo(showMenuListName)[0], CommandList.getPosInfo(showMenuListName)[1], CommandList.getPosInfo(showMenuListName)[2],
			CommandList.getPosInfo(showMenuListName)[3])
			&& BaseInput.isPointerAction(1, 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H) && isHDShow || BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
		} else if (cmdStr.endsWith("" + 2)) {
			// The return and exit entries are recognised by both position and text.
			if (showMenuIdx == showMenuCmdNames.length - 2 && showMenuCmdNames[showMenuIdx].equals(SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null))) {
				status = STATUS_COMMON;
				CommandList.destroy(showMenuListName, true);
			} else if (showMenuIdx == showMenuCmdNames.length - 1
				&& showMenuCmdNames[showMenuIdx].equals(SentenceExtraction.getSentenceByTitle(166, "di_按钮退出", null))) {
				exitChat();
			} else {
				BaseInput.clearState();
				if (showMenuType == 0) {
					if (isHDShow) {
						// HD channel picker: rows 0 to 4 choose world, country, corps, clan and
						// brother, and row 5 opens the private name popup.
						int temp = inputChannelType;
						if (showMenuIdx == 0) {
							inputChannelType = 1;
							LablePanel.setSelectIdx(tabName, 1);
						} else if (showMenuIdx == 1) {
							inputChannelType = 2;
							LablePanel.setSelectIdx(tabName, 2);
						} else if (showMenuIdx == 2) {
							inputChannelType = 3;
							LablePanel.setSelectIdx(tabName, 3);
						} else if (showMenuIdx == 3) {
							inputChannelType = 6;
							LablePanel.setSelectIdx(tabName, 4);
						} else if (showMenuIdx == 4) {
							inputChannelType = 7;
							LablePanel.setSelectIdx(tabName, 5);
						} else if (showMenuIdx == 5) {
							LablePanel.setSelectIdx(tabName, 6);
							if (!isHDShow) {
								curShowTypeIdx = 4;
								resetMessageList();
							}
							initShowMenu(21);
							return 1;
						}
						if (inputChannelType == 1) {
							inputChannelType = 0;
						}
						resetChatHD(chat_labelType[showMenuIdx]);
						isFocusInput = true;
						valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(temp <= 0 ? 0 : temp, chat_labelType), 7);
						valneRen.gameHD.comUI.Command.resetCmdType(CHAT_COM + BaseMath.isContains(inputChannelType <= 1 ? 0 : inputChannelType, chat_labelType), 8);
					} else {
						// Page channel picker: rows 0 to 6 choose world, country, corps, private,
						// city, clan and brother. Private and city open their popups and return 1,
						// so this popup is replaced.
						int temp = inputChannelType;
						if (showMenuIdx == 0) {
							inputChannelType = 1;
							LablePanel.setSelectIdx(tabName, 1);
						} else if (showMenuIdx == 1) {
							inputChannelType = 2;
							LablePanel.setSelectIdx(tabName, 2);
						} else if (showMenuIdx == 2) {
							inputChannelType = 3;
							LablePanel.setSelectIdx(tabName, 3);
						} else if (showMenuIdx == 3) {
							inputChannelType = 4;
							LablePanel.setSelectIdx(tabName, 4);
							curShowTypeIdx = 4;
							resetMessageList();
							initShowMenu(21);
							return 1;
						} else if (showMenuIdx == 4) {
							inputChannelType = 5;
							LablePanel.setSelectIdx(tabName, 5);
							inputRecieveName = "";
							if (inputCityId == -1) {
								inputCityId = valneRen.data.City.getIds()[0];
							}
							initShowMenu(22);
							return 1;
						} else if (showMenuIdx == 5) {
							inputChannelType = 6;
							LablePanel.setSelectIdx(tabName, 6);
						} else if (showMenuIdx == 6) {
							inputChannelType = 7;
							LablePanel.setSelectIdx(tabName, 7);
						}
					}
				} else if (showMenuType == 1) {
					// Player actions use selectActName: row 0 shows info, 1 starts a private chat
					// with that name, and 3 sends a friend request.
					if (showMenuIdx == 0) {
						FriendManage.reqRoleInfo(0, selectActName);
						String content = SentenceExtraction.getSentenceByTitle(158, "di_提示玩家信息", null);
						UtilAPI.initComConnectTip(content);
						UtilAPI.setTipIsAlph(false);
						FriendManage.initKing(0);
						initShowMenu(23);
						return 1;
					} else if (showMenuIdx == 1) {
						privateInputContent[0] = selectActName;
						BaseInput.clearText(privateInputName + 0);
						initShowMenu(21);
						CommandList.setSelectIdx(privateInputListName, 1);
						return 1;
					} else if (showMenuIdx == 2) {

					} else if (showMenuIdx == 3) {
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(168, "di_联网好友请求", null));
						FriendManage.reqActRoleRelation(0, selectActName, 0, 1);
						initShowMenu(24);
						return 1;
					} else if (showMenuIdx == 4) {

					} else if (showMenuIdx == 5) {
					} else if (showMenuIdx == 6) {
					} else if (showMenuIdx == 7) {

					}
				}
				status = STATUS_COMMON;
			}
		} else {
			re = 1;
		}
		return re;
	}

	public static void runMsgScroll() {

	}

	/**
	 * Runs the private name popup and returns 0 when it closes. Typed text is copied from the
	 * system input boxes. Command 1 looks the name up, refusing the player's own name, and command
	 * 2 closes the popup.
	 */
	static int runPrivateMenu() {
		int re = 0;
		if (UIHandler.runNewSUIReturn() == 0) {
			status = STATUS_COMMON;
		} else {
			for (int i = 0; i < 2; i++) {
				String str = BaseInput.getText(privateInputName + i);
				if (str != null && !str.equals("")) {
					privateInputContent[i] = str;
				}
			}
			if (BaseExt.getCurPatForm() == 3) {
				privateInputContent[0] = BaseInput.getText(privateInputName + 0, privateInputContent[0]);
				if (privateInputListSelectIdx == 0) {
					BaseInput.showText(1, privateInputName + privateInputListSelectIdx, privateInputListSelectIdx == 0 ? SentenceExtraction
							.getSentenceByTitle(169, "di_名字", null) : SentenceExtraction.getSentenceByTitle(170, "di_内容", null), privateInputContent[privateInputListSelectIdx], 0, 1, 50, 0,
						false);
				}
			}
			String cmdStr = CommandList.run(privateInputCmdName, 3);
			privateInputListSelectIdx = CommandList.getSelectIdx(privateInputCmdName);
			if (cmdStr.endsWith("" + 2)) {
				if (privateInputListSelectIdx == 0) {
					BaseInput.showText(BaseExt.getCurPatForm() == 3 ? 1 : 0, privateInputName + privateInputListSelectIdx,
						privateInputListSelectIdx == 0 ? SentenceExtraction.getSentenceByTitle(169, "di_名字", null) : SentenceExtraction.getSentenceByTitle(170, "di_内容", null),
						privateInputContent[privateInputListSelectIdx], 0, 1, 50, 0, false);
				} else if (privateInputListSelectIdx == 1) {
					if (Role.getName().equals(privateInputContent[0])) {
						String content = SentenceExtraction.getSentenceByTitle(171, "di_提示不能私聊", null);
						UtilAPI.initColorArrayFontTip(content, 1);
					} else {
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(172, "di_联网查找君主", null));
						FriendManage.reqRoleInfo(-1, privateInputContent[0]);
					}
				} else if (privateInputListSelectIdx == 2) {
					status = STATUS_COMMON;
					return re;
				}
				BaseInput.clearState();
			}
			re = 1;
		}
		return re;
	}

	/**
	 * Runs the popup chosen by showMenuType and returns 0 once it has closed, 1 while it is open;
	 * runChatHD uses 0 to close the HD popup.
	 */
	public static int runShowMenu() {
		int re = 0;
		if (showMenuType < 20) {
			re = runListMenu();
		} else if (showMenuType == 21) {
			re = runPrivateMenu();
		} else if (showMenuType == 22) {
			re = runCityChatMenu();
		} else {
			if (showMenuType == 23) {
				int runId = FriendManage.getFindResult();
				if (runId == 0) {
					status = STATUS_COMMON;
					return re;
				} else if (runId == -1) {
					FriendManage.clearFindResult();
				} else if (runId == 1) {
					runId = FriendManage.runKing();
					if (runId == 0) {
						status = STATUS_COMMON;
						return re;
					}
				}
			} else if (showMenuType == 24) {
				if (!UtilAPI.isTip()) {
					int runID = UtilAPI.runComTip();
					if (runID == 0) {
						return 1;
					} else if (runID == 1) {
						status = STATUS_COMMON;
						return re;
					}
				}
			} else if (showMenuType == 25) {
				runBuySpeakerTip();
			} else if (showMenuType == 26) {
				int runId = FiefManager.runBuy();
				if (runId == 0 || runId == 1) {
					status = STATUS_COMMON;
					return re;
				}
			} else if (showMenuType == 30) {
				int runId = Account.runBinding();
				if (runId == 0 || runId == 1) {
					status = STATUS_COMMON;
					return re;
				}
			}
			re = 1;
		}
		return re;
	}

	

	/**
	 * Checks and sends one message, returning true only when a packet was queued; callers then
	 * wait for reqSendMSGResult. Empty text does nothing. Within 5000 ms of the last send, when a
	 * channel rule fails, or while send_time marks a pending reply, a tip is shown instead. type
	 * is a MESSAGE_TYPE index, and the packet carries the channel code.
	 */
	static boolean sendMSG(int type, long cityId, String msg, String recieve) {
		boolean isSended = false;
		long currTime = PageMain.getCurTime();
		String content = null;
		if (msg.equals("")) {
		} else {
			if (currTime - preSendTime >= SENDTIME_COUNT) {
				int msgType = MESSAGE_TYPE[type];
				
				if(msgType == MESSAGE_TYPE_WORLD){
					// World chat needs at least one of item 9; without it the buy popup opens and
					// no tip is shown.
					if (Depot.getAmount(9L) <= 0) {
						initShowMenu(25);
						return false;
					}
				}else 
				if(msgType == MESSAGE_TYPE_COUNTRY){
					if (Country.getId() < 0) {
						content = SentenceExtraction.getSentenceByTitle(175, "di_提示没有国家", null);
					}else if (!Country.isHasPermission(9)) {
						content = SentenceExtraction.getSentenceByTitle(177, "di_提示游民发言", null);
					}
				}else if(msgType == MESSAGE_TYPE_COUNTRY_CORPS){
					if (Country.getCurCountryCorpsId() == -1) {
						content = SentenceExtraction.getSentenceByTitle(178, "di_提示没有军团", null);
					}
				}else 
				if(msgType == MESSAGE_TYPE_CLAN){
					if (!Social.isHaveClanRelation()) {
						content = SentenceExtraction.getSentenceByTitle(179, "di_提示没有师门", null);
					}
				}else 
				if(msgType == MESSAGE_TYPE_BORTHER){
					if (!Social.isHaveBrotherRelation()) {
						content = SentenceExtraction.getSentenceByTitle(180, "di_提示没有结拜", null);
					}
				}else 
				if(msgType == MESSAGE_TYPE_PRAVITE){
					if (recieve.equals("")) {
						content = SentenceExtraction.getSentenceByTitle(181, "di_提示没有对象", null);
					}
				}else
				if(msgType==MESSAGE_TYPE_ALL&&isHDShow){
					if (Depot.getAmount(9L) <= 0) {
						initShowMenu(25);
						return false;
					}
					// the "all" channel is sent as world chat
					msgType = MESSAGE_TYPE_WORLD;
				}
				// send_time is set only for one channel id and is cleared by reqSendMSGResult.
				if (send_time!=-1) {
					content = SentenceExtraction.getSentenceByTitle(182, "di_提示不能发言", null);
				}
				if (content == null) {
					// preSendTime moves only on an actual send, so refused attempts do not restart
					// the 5000 ms wait.
					preSendTime = currTime;
					reqSendMSG(msgType, cityId, recieve, msg);
					if(Properties.getChannelSecondId().equals("FCM")){
						send_time = PageMain.getCurTime();
					}
					isSended = true;
				}
			} else {
				content = SentenceExtraction.getSentenceByTitle(183, "di_提示发言频繁", null);
			}
			if (content != null) {
				UtilAPI.initColorArrayFontTip(content, 1);
			}

		}
		return isSended;
	}

	public static void setHDStateCommon(byte hDState) {
		HD_STATE = hDState;
	}

	public static void setIsHDchatExtend(byte isHDChatExtend) {
		Chat.isHDChatExtend = isHDChatExtend;
	}

	public static void setStatus(int status) {
		Chat.status = status;
	}

	/**
	 * Acts only on pages past status 4. A request goes out only when the style changes, and the
	 * new style is stored either way.
	 */
	public static void setMsgRecieveStyle(int style) {
		if (PageMain.getStatus() > 4) {
			if (style != msgRecieveStyle) {
				reqSetMsgRecieveStyle(style);
			}
			msgRecieveStyle = style;
		}
	}

}
