package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.RollField;

public class MessageManage {
	
	/**
	 * Index into every per-message array (msg_title, msg_status, msg_cd*, msgdetail_*); all of
	 * them must have an entry at this index.
	 */
	static int msg_sel_idx;
	/**
	 * Values are in milliseconds, as they are compared with getCurTime() differences and divided
	 * by 1000 for display; 0 means no cooldown.
	 */
	static long[] msg_cdtime;// 消息的冷却时间，防止消息多次发送
	static long[] msg_cdtimestart;// 消息的冷却开始时间
	
	static String[] msg_title;
	
	static String[][] msgdetail_string;
	static String[][] msgdetail_date_string;
	static String[][] msgdetail_sendername;
	static byte[][] msgdetail_type;// 消息是自己发的(0)还是系统发的(1)
	
	static byte[] msg_status;// 消息状态
	
	static String[][] faq_detail;
	static String[] faq_title;
	static String faqdetail_ownerauto;
	static String faqask_detail;
	static String user_phone_num;
	
	static int faqtitle_sel_idx;
	static int faqdetail_sel_idx;
	
	static byte mailStatus;
	
	static String[] show_tipStrings;
	static int[] tips_pos;
	static int max_length;
	
	static boolean IsSignResolve;
	static boolean IsShowEvaluate;
	
	static int Main_Sel_idx;// 消息主界面按钮的选中
	
	static void drawDocElse(){

	}
	
	static short[] contentTabPos;
	
	static void drawCS_conns_msgdetal(){
		int gH = BasePaint.getFontHeight();
		
		// 回复提问
		if(msg_status[msg_sel_idx] != 3 && msg_status[msg_sel_idx] != 4){
			if(msg_status[msg_sel_idx] != 5) UtilAPI.drawButton(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], (byte)41, NEWFAQ_send_pos[2], 2601, Main_Sel_idx == 3);
		}else{
			UtilAPI.drawButton(NEWFAQ_send_pos[0], NEWFAQ_send_pos[1], (byte)41, NEWFAQ_send_pos[2], 10121, Main_Sel_idx == 3);
		}
		
		// 问题已解决
		if(msg_status[msg_sel_idx] != 3 && msg_status[msg_sel_idx] != 4 && msg_status[msg_sel_idx] != 5) {
			UtilAPI.drawButton(NEWWFAQ_answered_pos[0], NEWWFAQ_answered_pos[1], (byte)41, NEWWFAQ_answered_pos[2], 10119, Main_Sel_idx == 2);
		}
		
		// 画消息详细裱框
		short[] infoPos = InfoPanel.getPosInfo("CS_conns_msgdetail");
		int infoW = infoPos[2];
		// 画消息标题
		BasePaint.setFont(0xffffffff, UIHandler.comFontSize + 4);
		// The title uses a font 4 sizes larger, and the next line restores the base size for the
		// body.
		UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(2575, "di_主题", null) + ":"+msg_title[msg_sel_idx], infoPos[0]+10, infoPos[1]-gH-4, 0xffffff, 0, 0);
		BasePaint.setFont(0xffffffff, UIHandler.comFontSize);
		
		// 画滚动条，没有滚动条时内容区加宽
		if(!InfoPanel.drawScroll("CS_conns_msgdetail", infoPos[0] + infoW, infoPos[1]+5, infoPos[3]-10)) infoW += 20;
		// Scroll offset; every entry's y is shifted up by it, and the clip below hides what leaves
		// the panel.
		int infoHLen = infoPos[5];
		
		// 画消息
		int []tmpClip = BasePaint.getClip();
		BasePaint.setClip(infoPos[0], infoPos[1], infoW, infoPos[3]);
		// Text wraps in the panel width minus a sample timestamp's width and margins; the date is
		// drawn at x + strLen, in the reserved column.
		int strLen =infoW - 10 - BasePaint.getStringWidth("2222年22月22日 22:22")-5; 
		int y = 0;
		for(int i = 0; i < msgdetail_string[msg_sel_idx].length; i++){
			int strHeight = UtilAPI.getStringInRectHeight(msgdetail_sendername[msg_sel_idx][i] + ":" + msgdetail_string[msg_sel_idx][i],  strLen) + 5;
			// Each entry is at least two font lines high so the sender line and the date, drawn at
			// strHeight - gH, do not overlap.
			if (strHeight < gH*2){
				strHeight = gH*2;
			}
			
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
			BasePaint.drawString(msgdetail_date_string[msg_sel_idx][i], infoPos[0] + 5 + strLen, infoPos[1] - infoHLen + y + strHeight - gH, 0);
			
			// Entries are stacked with a 5 pixel gap.
			y += 5 + strHeight;
		}
		// The old clip must be restored, or the input line and buttons below would be cut to the
		// message panel.
		BasePaint.setClip(tmpClip[0], tmpClip[1], tmpClip[2], tmpClip[3]);

		BasePaint.setColor(0xffffff);
		// 拉框
		if (msg_status[msg_sel_idx] == 3 || msg_status[msg_sel_idx] == 4){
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
				// Remaining cooldown is msg_cdtime - (now - msg_cdtimestart), in milliseconds. For
				// example, with a 90000 cooldown started at 1000 and now at 31000, 60000 remains
				// and is shown as "1分0秒".
				long lastTime = msg_cdtime[msg_sel_idx] - BaseUtil.getCurTime();
				lastTime += msg_cdtimestart[msg_sel_idx];
				String timeStr = "";
				// Below one minute only seconds are shown: 45000 gives "45秒", and 125000 gives
				// "2分5秒".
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
				// Once the cooldown has passed it is set to 0, so later frames skip this branch
				// and show the input line again.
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
		
		UtilAPI.drawButton(contentTabPos[0]+10, NewDetailMsg_pos[1]-7, (byte)10, contentTabPos[2]-20, -1, false);

		// Overlays are drawn last so they sit on top of the panel.
		if(IsShowEvaluate){
			drawCS_conns_evaluate();
		}
		
		if(IsSignResolve){
			valneRen.gameHD.UtilAPI.drawComTip();
		}
	}

	static short[] NewDetailMsg_pos;
	static short[] NEWFAQ_send_pos;
	static short[] NEWWFAQ_answered_pos;
	static String newfaqmsg_String;
	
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
		// faqtitle_sel_idx is 1-based, so faq_title[idx-1] is used; 0 and -1 both mean no type
		// chosen.
		if(faqtitle_sel_idx == -1 || faqtitle_sel_idx == 0 || faq_title == null){
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2495, "di_选择问题类型必选", null), contentTabPos[0]+30, contentTabPos[1]+itemH+20+(itemH-gH)/2, 0);
		}else{
			BasePaint.drawString(faq_title[faqtitle_sel_idx-1], contentTabPos[0]+30, contentTabPos[1]+itemH+20+(itemH-gH)/2, 0);
		}
		
		
		if(faq_title != null && faqtitle_sel_idx != -1 && faqtitle_sel_idx != 0){
			if(faq_detail != null){
				if(faqdetail_sel_idx == 0 || faqdetail_sel_idx == -1){
					// For the last type, a typed description in faqdetail_ownerauto may stand in
					// when no listed description is chosen.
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
		
	
		// faqask_detail must not be null; an empty string shows the grey length hint.
		if(faqask_detail.equals("")){
			BasePaint.setColor(0x9c9c9c);
			BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2496, "di_问题详细描述长度限制", null), contentTabPos[0]+30, contentTabPos[1]+itemH*3+45, 0);
		}else{
			BasePaint.setColor(0xffffff);
			BasePaint.drawStringRect(faqask_detail,  contentTabPos[0]+30, contentTabPos[1]+itemH*3+45, 
					contentTabPos[0]+30, contentTabPos[1]+itemH*3+45, contentTabPos[2]-50, contentTabPos[3]-itemH*4-50);
		}
		
		String userphone = SentenceExtraction.getSentenceByTitle(2498, "di_手机号", null);
		BasePaint.setColor(0xffffff);
		BasePaint.drawString(userphone, contentTabPos[0]+25, contentTabPos[1]+contentTabPos[3]-15-(itemH+gH)/2, 0);
		// Box width is the panel width less the label width, a 5 pixel gap and 40 pixels of side
		// margins.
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
		UtilAPI.drawBox((byte)4, tips_pos[0], tips_pos[1], tips_pos[2], tips_pos[3]);
		
		// Command names "ChooseFAQname"+i must match those registered in the "ChooseFAQ" list, or
		// the y positions are wrong.
		byte idx = CommandList.getSelectIdx("ChooseFAQ");
		for(int i = 0 ; i < show_tipStrings.length ; i++){
			UtilAPI.drawBox((byte)25, tips_pos[0]+20, CommandList.getGroupCmdPosY("ChooseFAQ", "ChooseFAQname"+i) , max_length, UtilAPI.getButtonHeight((byte)12));

			
			// The selection frame goes over the item box and under the text, so the text stays
			// readable.
			if(i == idx){
				UtilAPI.drawBox((byte)3, tips_pos[0]+15, CommandList.getGroupCmdPosY("ChooseFAQ", "ChooseFAQname"+i)-5, max_length+10, UtilAPI.getButtonHeight((byte)12)+10);
			}
			
			BasePaint.setColor(0xfac256);
			BasePaint.drawString(show_tipStrings[i], tips_pos[0]+(tips_pos[2]-BasePaint.getStringWidth(show_tipStrings[i]))/2, CommandList.getGroupCmdPosY("ChooseFAQ", "ChooseFAQname"+i)+(UtilAPI.getButtonHeight((byte)12) - BasePaint.getFontHeight())/2, 0);
		}
		
	}
	
	/**
	 * mailStatus 0 draws the detail, 1 the list, and 2 the friend search result; other values draw
	 * nothing.
	 */
	static void drawMail(){
		if(mailStatus == 0){
			drawMesDetail();
		}else if(mailStatus == 1){
			drawToMailList();
		}else if(mailStatus == 2){
			int idd = FriendManage.getFindResult();
			if(idd != 0){
				// A result of -1 is cleared here, 1 is drawn, and 0 leaves the screen empty.
				if(idd == -1){
					FriendManage.clearFindResult();
				}else if(idd == 1){
					FriendManage.drawKing();
				}
			}
		}
	}
}
