package valneRen.game;
import java.util.Calendar;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;

 /**
  * Holds the customer-service message list and its details as parallel static arrays, filled from
  * server responses.
  */
 public class MessageManage {	
	static int notice_sel_idx;				
	static int Main_Sel_idx;				
	static boolean IsShowPop;			
	static byte now_csconns_status;			
	static byte mainMenuIdx;				
	
	/**
	 * Parallel arrays: index i in each of them refers to the same message, so they must always be
	 * resized and shifted together.
	 */
	static long[] msg_id;						
	static String[] msg_title;					
	static byte[] msg_status;					
	static byte[] msg_isnew_status;				
	static long[] msg_date;						
	static String[] msg_date_String;			
	/**
	 * msg_cdtime is the cooldown as read from the server; msg_cdtimestart is the local time it was
	 * received, or 0 when there is none.
	 */
	static long[] msg_cdtime;					
	static long[] msg_cdtimestart;	           
	
	/**
	 * One row per message; a row stays null until its detail is loaded, and is set to null again
	 * when the detail has no entries.
	 */
	static byte[][] msgdetail_type;				
	static byte[][] msgdetail_status;			
	static String[][] msgdetail_sendername;		
	static String[][] msgdetail_string;			
	static long[][] msgdetail_date;				
	static String[][] msgdetail_date_string;	
	
	static int msg_sel_idx;				
	static String faqask_detail;			
	static String newfaqmsg_String;
	
	static boolean IsShowEvaluate;		
	static long chooseMesId;					

	static boolean shownotice_detail;	

	public static boolean IsReqArenaMsg = false;
		
	
	public static void RespCSList(String str) {
		
		UtilAPI.setIsTip(false);
		
		String tip_str = "";
		// Result and type are both read before any check, so the type byte is consumed even when
		// the result is an error.
		short result = BaseIO.readShort(str);               
		byte type = BaseIO.readByte(str);
		
		
		// Only -1, -2, -3 and -1002 reset now_csconns_status to 0; the field-validation codes and
		// -10 leave it as it was, so the current screen stays open for another try.
		if (result == -1) {			
			tip_str = SentenceExtraction
					.getSentenceByTitle(2481, "di_载入失败", (String[][]) null);
			
			now_csconns_status = 0;
		} else if (result == -2) {			
			tip_str = SentenceExtraction
					.getSentenceByTitle(2465, "di_问题数满无法新建", (String[][]) null);
			
			now_csconns_status = 0;
		} else if (result == -3) {			
			tip_str = SentenceExtraction
					.getSentenceByTitle(2482, "di_邮件已评价不可回复", (String[][]) null);
			
			now_csconns_status = 0;
		} else if (result == -1002) {		
			tip_str = SentenceExtraction.getSentenceByTitle(2483,
					"di_找不到对应邮件", (String[][]) null);
			
			now_csconns_status = 0;
		} else if (result == -1003) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2484, "di_标题类型为空", (String[][]) null);
		} else if (result == -1004) {		
			tip_str = SentenceExtraction.getSentenceByTitle(2485,
					"di_标题类型长度错误", (String[][]) null);
		} else if (result == -1005) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2486, "di_标题为空", (String[][]) null);
		} else if (result == -1006) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2487, "di_标题长度错误", (String[][]) null);
		} else if (result == -1007) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2488, "di_内容为空", (String[][]) null);
		} else if (result == -1008) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2489, "di_内容长度错误", (String[][]) null);
		} 
		else if (result == -1009) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2475, "di_输入手机号码错误", (String[][]) null);
		} else if (result == -1010) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2490, "di_玩家评价意见过长", (String[][]) null);
		}
		else if (result == -10) {           
			tip_str = SentenceExtraction.getSentenceByTitle(2478,
					"di_请等待时间冷却", (String[][]) null);
		}

		else if (result == 0) {             
			// The count is one signed byte, so at most 127 entries fit in a list.
			byte len = BaseIO.readByte(str);
			if (type == 0 || type == 1) {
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
					// Cooldowns are cleared on a full reload; they are only set again when a
					// message's detail arrives.
					msg_cdtime[i] = 0;
					msg_cdtimestart[i] = 0;
				}
				// Selections are reset because the arrays were just replaced and an old index may
				// point past the new length.
				Main_Sel_idx = -1;
				msg_sel_idx = -1;
				mainMenuIdx = 0;

				IsShowPop = false;
				now_csconns_status = 0;
				faqask_detail = "";
				tip_str = "";
			} else if (type == 1) {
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

				} else {
					// grow every array by one and put the new entry first
					int len2 = msg_id.length + 1;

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

					msg_id = new long[len2];
					msg_title = new String[len2];
					msg_status = new byte[len2];
					msg_isnew_status = new byte[len2];
					msg_date = new long[len2];
					msg_date_String = new String[len2];
					msg_cdtime = new long[len2];
					msg_cdtimestart = new long[len2];

					msgdetail_type = new byte[len2][];
					msgdetail_status = new byte[len2][];
					msgdetail_sendername = new String[len2][];
					msgdetail_string = new String[len2][];
					msgdetail_date = new long[len2][];
					msgdetail_date_string = new String[len2][];
					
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

					for (int i = 1; i < len2; i++) {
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
				// Types 3 and 4 update one existing message, found by id rather than by position.
				long id = BaseIO.readLong(str);
				
				int tmpidx = -1;
				for (int i = 0; i < msg_id.length; i++) {
					if (msg_id[i] == id) {
						tmpidx = i;
						break;
					}
				}
				// An unknown id ends here with a generic tip, so the tip at the end of the method
				// is never shown for this case.
				if (tmpidx == -1) {
					now_csconns_status = 0;
					Main_Sel_idx = -1;
					UtilAPI.initComTip("error");
					return;
				}
				
				// The title is read and dropped only to keep the read position in step; the stored
				// title is kept.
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


				
				newfaqmsg_String = "";

				// Type 3 opens the evaluation screen; type 4 closes the screen and shows a thanks
				// tip instead.
				if (type == 3) {			
					initCS_conns_evaluate();

					IsShowEvaluate = true;
					tip_str = ""; 
				} else {
					IsShowEvaluate = false;
					now_csconns_status = 0;
					Main_Sel_idx = -1;
					
					UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2491,
							"di_感谢评价", (String[][]) null), 1);
					tip_str = "";
				}
			}
		}
		
		// An empty tip means success, or a result or type with no handling here, and shows
		// nothing.
		if (!tip_str.equals("")) {
			
			UtilAPI.initColorArrayFontTip(tip_str, 1);

		}
	}

	public static void RespCSMsgDetail(String str) {
		short result = BaseIO.readShort(str);
		String tip_str = "";

		UtilAPI.setIsTip(false);
		if (result == 0) {
			long id = BaseIO.readLong(str);
			int tmpidx = -1;
			for (int i = 0; i < msg_id.length; i++) {
				if (msg_id[i] == id) {
					tmpidx = i;
					break;
				}
			}
			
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

			// A nonzero cooldown stores the local receive time, so the remaining time can be
			// measured from it later.
			msg_cdtime[msg_sel_idx] = BaseIO.readLong(str);
			if (msg_cdtime[msg_sel_idx] != 0) {
				msg_cdtimestart[msg_sel_idx] = BaseUtil.getCurTime();
			}

			// Zero detail entries leave every detail row null, not an empty array, so readers of
			// these rows must check for null.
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
				// Each entry is read as type, status, sender name, text and date, in that order;
				// changing the order breaks every field after it.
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
					.getSentenceByTitle(2488, "di_内容为空", (String[][]) null);
		} else if (result == -1008) {		
			tip_str = SentenceExtraction
					.getSentenceByTitle(2493, "di_发送内容过长", (String[][]) null);
		}
		
		else if (result == -10) { 
			tip_str = SentenceExtraction.getSentenceByTitle(2478,
					"di_请等待时间冷却", (String[][]) null);
		} else {
			tip_str = "Error!";
		}

		
		if (!tip_str.equals("")) {
			
			UtilAPI.initColorArrayFontTip(tip_str, 1);
		}
		
	}

	
	
	/**
	 * Updates the status of messages already in the list, matched by id, and clears their new
	 * flag.
	 */
	public static void RespLiveCsListStatus(String str) {
		byte len = BaseIO.readByte(str);
		// Nothing is updated before a list has been loaded.
		if (msg_id == null || msg_id.length <= 0)
			return;
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				
				long id = BaseIO.readLong(str);
				for (int j = 0; j < msg_id.length; j++) {
					if (msg_id[j] == id) {
						msg_status[j] = BaseIO.readByte(str);
						// A status update from the server clears the new flag whatever status
						// arrives.
						msg_isnew_status[j] = 0;
						break;
					}
				}
			}
		}
	}

	
	
	/**
	 * Shows the full text of the notice chosen by notice_sel_idx; that index must be valid for
	 * LoginNew.annoice_Content.
	 */
	static void Resp_noticecontent() {
		// The flag is set before the view is built, so the detail state is on even while it is
		// being set up.
		shownotice_detail = true;
		UIHandler.initIllu(LoginNew.annoice_Content[notice_sel_idx], (short)8289, null, 0);
	}
	
	/**
	 * Both values are stored together so the arena flag and the chosen message id always match.
	 */
	public static void SetIsReqArenaMsg( boolean IsReqArenaMsg1 , long chooseMesId1)
	{	
		IsReqArenaMsg = IsReqArenaMsg1;
		chooseMesId = chooseMesId1;
	}
	
}
