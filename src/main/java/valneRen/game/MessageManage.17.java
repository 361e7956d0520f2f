package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

/**
 * Message screen tabs. Each run method is called once per frame and returns -1 to stay, 1 to hand
 * focus back to the tab bar, or 0 to close.
 */
public class MessageManage {

	//邮件 三个按钮区域
	static short[] mailRecBtn;
	static short[] mailSendBtn;
	static short[] mailWriteBtn;

	static byte maillabel_idx;
	static byte maillabel_setIdx;
	static boolean maillable_reset;

	//最新联系人按钮范围
	static short[] mailRecetnBtn;
	//好友按钮范围
	static short[] mailFriendBtn;
	//客服按钮范围
	static short[] mailSerBtn;
	//写邮件界面收件人
	static short[] mailRecPeBtn;
	//写邮件界面标题
	static short[] mailTitleBtn;
	//写邮件界面内容
	static short[] mailContBtn;
	//确定发送按钮
	static short[] sureSendBtn;

	static boolean isToServer;
	static byte mailToType;
	static String mailreceiver = "";
	static String mailtitle = "";
	static String mailcont = "";
	static long chooseMesId;
	
	//系统 四个按钮区域
	static short[] unreadSysBtn;
	static short[] offSysBtn;
	static short[] eventSysBtn;
	static short[] actSysBtn;
	
	static byte syslabel_idx;
	
	
	//文档 四个按钮区域
	static short[] unreadDocBtn;
	static short[] warnDocBtn;
	static short[] docDocBtn;
	static short[] elseDocBtn;
	
	static byte doclabel_idx;

	//阅读、删除按钮区域
	static short[] readButtonPos;
	static short[] delButtonPos;
	
	static byte Taball_MainIdx;
	static byte mainMenuIdx;
	static byte secondUIMainIdx;

	private static int resetTabDoc_doclabel_idx;
	private static boolean isResetTabDoc_doclabel_idx;

	public static byte mailer_mainidx;
	
	static int runSysDetail(){
		int ret = -1;int sysdetail_max=3;
		if (UIHandler.runNewSUIReturn() == 0) {
			ret = 0;
		} else{
			int currentTitleHeigth = InfoPanel.run("battle", secondUIMainIdx == 0 ? 3 : 2);
			// && binds tighter than ||, so secondUIMainIdx == 0 applies only to the position
			// check. A run result of 2 moves focus to the command row on its own.
			if (currentTitleHeigth == 2 || InfoPanel.getPosInfo("battle")[3] > InfoPanel.getPosInfo("battle")[7] && secondUIMainIdx == 0) {
				secondUIMainIdx = 1;
			}
			// Keys 131072 and 262144 jump to the first and last command.
			if (BaseInput.isSingleKeyPressed(131072)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("sysDetail", 0);
				BaseInput.clearState();
			} else if (BaseInput.isSingleKeyPressed(262144)) {
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("sysDetail", CommandList.getCmdNum("sysDetail") - 1);
				BaseInput.clearState();
			}
			// Key 1 on the first command returns focus from the command row to the info panel.
			if (CommandList.getSelectIdx("sysDetail") == 0 && secondUIMainIdx == 1) {
				if (BaseInput.isSingleKeyPressed(1)) {
					secondUIMainIdx = 0;
					BaseInput.clearState();
				}
			}
			// The command row gets 3 while it has focus (secondUIMainIdx 1) and 2 otherwise.
			String retString = CommandList.run("sysDetail",secondUIMainIdx == 1 ? sysdetail_max : 2);
			// A result ending in "2" confirms the selected command: index 0 deletes chooseMesId,
			// index 1 cancels. Both end with a return of 0.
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
		// A tap on the read or delete button is checked before any key, so on that frame it sets
		// focus to button 1 or 2 and key handling is skipped.
		if (BaseInput.isPointerAction(1,readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3])) {
			Taball_MainIdx = 1;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(readButtonPos[0],readButtonPos[1],readButtonPos[2],readButtonPos[3]);
		} else if (BaseInput.isPointerAction(1,delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3])) {
			Taball_MainIdx = 2;
			mainMenuIdx = 0;
			UtilAPI.initButtonSelect(delButtonPos[0],delButtonPos[1],delButtonPos[2],delButtonPos[3]);
		} else{
			// Key 8 passes to the next tab. The menu indexes used across this class give the tab
			// order all 0, doc 1, mail 2, sys 3.
			if (BaseInput.isSingleKeyPressed(8)) {
				LablePanel.setSelectIdx("menu", 1);
				BaseInput.clearState();
				return 1;
			}
			if (Taball_MainIdx != 0) {
				if (BaseInput.isSingleKeyPressed(2)) {
					// Taball_MainIdx runs from 0 (list) to join_max (2). Key 2 on the last button
					// returns 1 instead of going past it.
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
			// runItemList results: 10000 or more means a command was chosen. -100 or less means an
			// item was picked, e.g. -103 is item 3. A value equal to the item count means focus
			// moved past the last item onto the buttons.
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
		// The label is captured before the pending reset is applied. A reset to a different label
		// then counts as a change and rebuilds the list.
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
				// In this tab, every key event is cleared while the buttons have focus, not only
				// the move keys.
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
		// A label of -1 forces a rebuild and is normalised to 0. Any rebuild drops the scroll
		// field and returns focus to the list.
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
		// As in the doc tab, the label is captured before the pending reset so that the reset
		// triggers a rebuild.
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
		// Unlike the doc tab, left/right keys are handled here even on a frame where a button was
		// tapped.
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
				// The sent-mail request is issued before the sent tab is built.
				reqSendLetter();
				initTabMailSend();
			} else if (maillabel_idx == 2) {
				initTabMailWrite();
			}
			RollField.destroy();
			Taball_MainIdx = 0;
			mainMenuIdx = 0;
		} else {
			// The write label hands the whole frame to runTabMailWrite. The list below is not run
			// for it.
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
					// Returning at once skips the list run and clearKeyEvent for this frame.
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
	/**
	 * Taball_MainIdx indexes buttonList: 0 recent, 1 friend, 2 service, 3 receiver, 4 title, 5
	 * content, 6 send. isToServer moves focus to the title once and is then cleared.
	 */
	static int runTabMailWrite(){int ret = 1;
		if(isToServer){
			Taball_MainIdx = 4;
			isToServer = false;
		}
		// Only non-empty input overwrites the stored text, so an empty result keeps the previous
		// value.
		if(!BaseInput.getText("receiver").equals(""))
			mailreceiver = BaseInput.getText("receiver");
		if(!BaseInput.getText("title").equals(""))
			mailtitle = BaseInput.getText("title");
		if(!BaseInput.getText("content").equals(""))
			mailcont = BaseInput.getText("content");
		// Only when getCurPatForm() is 3 are the fields reread with the stored text as default,
		// and the focused field (3, 4 or 5) opens its input box.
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
		// A receiver equal to the service name is cleared.
		if(mailreceiver.equals(SentenceExtraction.getSentenceByTitle(1659, "di_客服", null))){
			mailreceiver = "";
			mailToType = 0;
		}else{
			mailToType = 0;
		}
		short[][] buttonList ={mailRecetnBtn,mailFriendBtn,mailSerBtn,mailRecPeBtn,mailTitleBtn,mailContBtn,sureSendBtn};
		// The cast to byte holds every result, since buttons 0–6 give 100–106 and -100 to -106.
		// Example: 104 focuses the title and runs choosedTabMail, -105 only focuses the content. A
		// result of 6 leaves the return at 1.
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
		// The system tab allows three buttons after the list, not two.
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
		// The list runs only when the label is unchanged and not -1. Otherwise the label's list is
		// rebuilt and focus returns to the list.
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
	
	/**
	 * mailer_mainidx is 0 while the contact list has focus and 1 while the command row has it.
	 * Confirming returns 1 from the list and 0 from the commands. Closing the screen also returns
	 * 0.
	 */
	public static int runToMailList(){
		int ret = -1; int main_max_chooseEmailer=3;
		if (UIHandler.runNewSUIReturn() == 0) {
			ret = 0;
		} else {
			// Input is handled only while runButtonSelect returns 0. A button-select result of 2
			// counts as a confirm directly.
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
				// Key 262144 jumps to the last command and moves focus to the command row.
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
				// An empty list cannot hold focus, so focus moves to the command row.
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
	
}
