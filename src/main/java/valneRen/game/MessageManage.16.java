package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;

import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class MessageManage {
	static byte secondUIMainIdx;
	static boolean isNeedUpdate;
	static boolean IsShowEvaluate;
	static String eva_opinion;
	static byte chooseMesType;
	static long chooseMesId;
	static int choosedMesIdx;
	static byte mailStatus;
	static byte mainMenuIdx;
	static byte mainTabIdx;
	static int faqtitle_sel_idx;
	static int faqdetail_sel_idx;
	static int msg_sel_idx;
	static int Main_Sel_idx;
	static int Lable_Sel_Idx;		// 通用 0 所有 1 文件 2 邮件 3 系统 4 客服
	static int statusUI;
	static byte now_csconns_status;
	static int STATUS_MAINMENU = 0;
	
	static short[] returnButtonPos;
	static short[] AddNewFAQ_pos;
	static short[] Service_Auto_Pos;
	static short[] contentTabPos;
	
	static short[] NewDetailMsg_pos;
	static short[] NEWFAQ_send_pos;
	static short[] NEWWFAQ_answered_pos;
	
	static short[] eve_sure_pos;
	static short[] eva_perfect_pos;
	static short[] eva_normal_pos;
	static short[] eva_bad_pos;
	static short[] eva_opinion_pos;
	static short[] eva_return_pos;
	
	static String[] msg_title;
	static long[] msg_id;
	static String[][] acterNames;
	
	static String[] faq_title;
	static String[][] faq_detail;
	static String faqask_detail;
	static String faqdetail_ownerauto;
	
	static String newfaqmsg_String;
	static String user_phone_num;

	public static String[] mailer_names;

    /**
     * Returns the chosen index only when the list reports a confirm, otherwise -1.
     */
    static int runChooseFAQ()
    {
    	int ret = -1;
    	if (CommandList.run("ChooseFAQ",3).endsWith("2")) {
    		ret = (int)CommandList.getSelectIdx("ChooseFAQ");
    	}
    	
    	return ret;
    }
    
    /**
     * mailStatus 0 shows the detail, 1 picks a sender and 2 waits on a friend lookup. Returns 0
     * when done, -1 to stay.
     */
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
				// The ItemList index must be within mailer_names.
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
			
			// A find result of 0 ends the mail view at once. A result of -1 is cleared and 1 runs
			// the king view, which returns to detail with a fresh init once it yields 0.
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
     
     /**
      * Returns 0 when the view closes and -1 while it stays open.
      */
     static int runMesDetail() {
    	int ret = 0;
    	
    	if (UIHandler.runNewSUIReturn() == 0) {
    		CommandList.destroy("mesDetail",true);
		} 
    	else {
    		
			// Focus moves to the command list when the panel returns 2, or while the panel still
			// has focus and its value at index 3 exceeds index 7.
			if (InfoPanel.run("battle",(secondUIMainIdx == 0? 3:2)) == 2
					|| (InfoPanel.getPosInfo("battle")[3]>InfoPanel.getPosInfo("battle")[7] && secondUIMainIdx == 0)) {
				secondUIMainIdx = 1;
			}
			
    		String s[] = new String[4];
    		s[0] = "mesDetail_reply";
    		s[1] = "mesDetail_del";
    		s[2] = "mesDetail_king";
    		s[3] = "mesDetail_return";
    		
    		// Either key jumps to the first or last command. clearState consumes the press so it
    		// is not handled again this frame.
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
    		
    		// From the first command, key 1 hands focus back to the panel.
    		if (CommandList.getSelectIdx("mesDetail") == 0) {
    			if (secondUIMainIdx == 1) {
    				if (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1)) {
    					secondUIMainIdx = 0;
    					BaseInput.clearState();
    				}
    			}
			}

            // Mode 3 is used while the list has focus. A trailing "2" marks a confirmed command,
            // and the rest is its name.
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
					// A sender equal to sentence 150 gets tip 1669 instead of a reply, and the
					// view stays open.
					if (name.equals(SentenceExtraction.getSentenceByTitle(150, tempName, (String[][]) null))) {
						tempName = "di_\u4e0d\u7ed9\u7cfb\u7edf\u90ae\u4ef6";
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1669, tempName, (String[][]) null));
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
					// Only types 32 and 33 send a delete request, with -1 and 0 as the second
					// argument. Other types still close the list and show the waiting tip.
					if(chooseMesType == 32) {
						reqCtrlMsg(0, -1, chooseMesId);	
					}
					else if(chooseMesType == 33) {
						reqCtrlMsg(0, 0, chooseMesId);	
					}
					String tempName = "di_\u8054\u7f51\u5220\u67d0\u90ae\u4ef6";
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1686, tempName, (String[][]) null));
					return 0;
				}
    			// 国王界面
				else if(st.equals(s[2])){
    				int x = (chooseMesType == 32) ? 0 : 1;
					String name = acterNames[x][choosedMesIdx];
					
					// For the player's own name the list is not destroyed and this call returns
					// -1. Any other name requests role info and sets mailStatus 2, so runMail
					// polls FriendManage next.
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
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1689, tempName, (String[][]) null));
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
			// The return button works only without an evaluation on screen. On tab 4 it also needs
			// label 0 with status 0, or label 1.
			if (!IsShowEvaluate && (mainTabIdx!=4 || ((mainTabIdx==4&&Lable_Sel_Idx==0&&now_csconns_status==0)||(mainTabIdx==4&&Lable_Sel_Idx==1)))
					&& BaseInput.isPointerAction(1, returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3])) {
				mainMenuIdx = 1;
				UtilAPI.initButtonSelect(returnButtonPos[0], returnButtonPos[1], returnButtonPos[2], returnButtonPos[3]);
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
				
				// By Java precedence this reads (no update pending and the label still equals
				// mainTabIdx and not updating) or statusUI is not the main menu. So any other
				// statusUI always runs the current tab and never re-inits it.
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
    	
    	// Confirming with mainMenuIdx 1 closes the menu and returns -1. With 0 it runs the current
    	// tab's chosen handler.
    	if (x == 2 || toNextTab != 0) {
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
				// With no button hit, the selection falls back to the message list.
				Main_Sel_idx = 2;
			}
				
			if (msg_id != null && msg_id.length > 0) {
				int x =0, temp1, temp2;
				temp1 = BasePaint.getFontHeight();
				temp2 = UtilAPI.getButtonHeight(12);
				for (int i = 0; i < msg_id.length; i++) {
					x = contentTabPos[0]+5;
					// Rows step by 15 plus the font height. With font 20, button 30 and a top of
					// 100, row 0 starts at 175 and row 1 at 210, each 35 tall.
					int y = contentTabPos[1]+temp2+temp1+25+(10+temp1)*i+5*(i);
					
					// 消息选中状态
					int wmsg = contentTabPos[2];
					int hmsg = temp2+5;
					if (BaseInput.isPointerAction(1, x, y, wmsg, hmsg)) {
						Main_Sel_idx = 2;	
						mainMenuIdx = 0;
						msg_sel_idx = i;
						x = contentTabPos[0]+5;
						y = temp2+contentTabPos[1]+temp1+20;
						wmsg = contentTabPos[2];
						// The highlight spans every title, so msg_title must be non-null and as
						// long as msg_id here.
						hmsg = (10+temp1)*msg_title.length+5*(i);
						UtilAPI.initButtonSelect(x, y, wmsg, hmsg);
						// Only the first row hit is taken.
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
     
     /**
      * Returns 0 after invoking return, otherwise -1. Main_Sel_idx runs 0 to 5 over return, send,
      * the three ratings and opinion.
      */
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
			// Input is copied only when it is non-empty and new, then the buffer is cleared so
			// later frames read "". eva_opinion must be non-null here.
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
			// The evaluate result is ignored, so this path always returns 0.
			runCS_conns_evaluate();
		}
    	return ret;
	}
     
     static int runCS_conns_sendNEWFAQ(){	
		int x = 0, y = 0, width = 0, height = 0;		
		
		int temp1, temp2;
		temp1 = BasePaint.getFontHeight();
		temp2 = UtilAPI.getButtonHeight(12);
    	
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
			y = contentTabPos[1]+temp2+15 ;
			width = contentTabPos[2];
			height = temp2+10;
			if (BaseInput.isPointerAction(1, x, y, width, height)) {	// question department
				Main_Sel_idx = 5;
				UtilAPI.initButtonSelect();
			}
			else {
				x = contentTabPos[0]+5;
				y = contentTabPos[1]+temp2*2+25 ;
				width = contentTabPos[2];
				height = temp2+10;
				if (BaseInput.isPointerAction(1, x, y, width, height)) {		// auto r
					Main_Sel_idx = 1;
					UtilAPI.initButtonSelect();
				}
				else {
					x = contentTabPos[0]+5;
					y = contentTabPos[1]+temp2*3+40;
					width = contentTabPos[2];
					// Areas stack downward. With a top of 100, button height 30 and content height
					// 400, they start at 145, 185 and 230. The detail area is 215 tall and ends at
					// 445, just above the send row at 450.
					height = contentTabPos[3]-temp2*4-65;
					if (BaseInput.isPointerAction(1, x, y, width, height)) {	// detail
						Main_Sel_idx = 2;
						UtilAPI.initButtonSelect();
					}
					else {
						x = contentTabPos[0]+10;
						y = contentTabPos[1]+contentTabPos[3]-20-temp2 ;
						width = contentTabPos[2];
						height = temp2+10;
						if (BaseInput.isPointerAction(1, x, y, width, height)) {	// push to send
							Main_Sel_idx = 3;
							UtilAPI.initButtonSelect();
						}
					}					
				}	
			}
		}
		
		if (faq_title != null) {
    		// Both the extra title entry and the extra detail entry write into faqdetail_ownerauto
    		// from the same input.
    		if (faqtitle_sel_idx == faq_title.length) {		// 自动回复或者其他回复集合框开始输入
    			String s = BaseInput.getText("autoFAQtitledetail_input");
    			if (!s.equals("") && !faqdetail_ownerauto.equals(s)) {
    				faqdetail_ownerauto = s;
    				BaseInput.clearText("autoFAQtitledetail_input");
    			}
    		}
    		else if(faqtitle_sel_idx!=0 && faqtitle_sel_idx!=-1){
    			// Titles are 1-based into faq_detail, so 0 and -1 select no row. A detail index
    			// equal to that row's length is the free-text entry after the listed details.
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
    	// Text is read but neither stored nor cleared while faq_detail is null, so it stays in the
    	// input buffer.
    	if (faq_detail != null) {
    		if (!s.equals("") && !faqask_detail.equals(s)) {
    			faqask_detail = s;
    			BaseInput.clearText("faqask_detail_input");
			}
		}
    	
    	s = BaseInput.getText("faqask_user_phone_num_input");    	
    	// The phone number is stored whatever the FAQ state.
    	if (!s.equals("") && !user_phone_num.equals(s)) {
			user_phone_num = s;
			BaseInput.clearText("faqask_user_phone_num_input");
		}
		
		return -1;
	}

	static int runDocElse() {
    	return -1;
    }
}
