package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.ArenaManage;

public class MessageManage{
	/**
	 * The font height is read once when the class loads.
	 */
	static final int FONT_H=BasePaint.getFontHeight();
	public static void choosedBattleTabDetail(){
		// Rows 0 and 2 open the enemy-loss view (statusBattle 4), and rows 1 and 3 open the
		// own-loss view (3). Rows 2 and 3 also select label 1 after the init.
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
	static void choosedTabAll(){
		if(Taball_MainIdx==0){
			int idx = ItemList.getSelectIdx("all");
			getIdx(0, MesId[idx]);
			statusJump(MesId[idx], types[0][idx]);
		}else if(Taball_MainIdx==2){
			statusUI=STATUS_ALLOPER;
			// OperType picks which of the two bulk operations the confirmation tip asks for.
			// OperCont 1 applies it to the all tab.
			OperType=0;
			OperCont=1;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1705, "di_\u63d0\u793a\u5220\u5168\u6d88\u606f", (String[][]) null), 0);
		}else if(Taball_MainIdx==1){
			statusUI=STATUS_ALLOPER;
			OperType=1;
			OperCont=1;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1706, "di_\u63d0\u793a\u6807\u8bb0\u5df2\u8bfb", (String[][]) null), 0);
		}
	}
	
	static void choosedTabDoc(){
		if(Taball_MainIdx==0){
			int idx = ItemList.getSelectIdx("doc");
			// The type is read from the row getIdx finds for this id, not from the list position.
			int idx2 =getIdx(0, MesId[idx]);
			statusJump(MesId[idx], types[0][idx2]);
		}else if(Taball_MainIdx==2){
			statusUI=STATUS_ALLOPER;
			OperType=0;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1707, "di_\u63d0\u793a\u5220\u6b64\u516c\u6587", (String[][]) null), 0);
			// The bulk-operation codes share one range: 1 is the all tab, doc labels start at 2
			// (doclabel_idx 1 gives 3), 6 and 7 are the two mail boxes, and sys labels start at 8.
			OperCont=(byte) (doclabel_idx+2);
		}else if(Taball_MainIdx==1){
			statusUI=STATUS_ALLOPER;
			OperType=1;
			OperCont=(byte) (doclabel_idx+2);
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1708, "di_\u63d0\u793a\u6807\u6b64\u516c\u6587", (String[][]) null), 0);
		}
	}
	
	static void choosedTabMail(){
		if(maillabel_idx==0){
			if(Taball_MainIdx==0){
				int idx = ItemList.getSelectIdx("mail");
				statusJump(MesId[idx], (byte) 32);
			}else if(Taball_MainIdx==2){
				statusUI=STATUS_ALLOPER;
				OperType=0;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1709, "di_\u63d0\u793a\u5220\u6536\u4ef6\u7bb1", (String[][]) null), 0);
				OperCont=6;
			}else if(Taball_MainIdx==1){
				statusUI=STATUS_ALLOPER;
				OperType=1;
				OperCont=6;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1710, "di_\u63d0\u793a\u6807\u6536\u4ef6\u7bb1", (String[][]) null), 0);
			}
		}else if(maillabel_idx==1){
			if(Taball_MainIdx==0){
				int idx = ItemList.getSelectIdx("mail");
				statusJump(MesId[idx], (byte) 33);
			}else if(Taball_MainIdx==2){
				statusUI=STATUS_ALLOPER;
				OperType=0;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1711, "di_\u63d0\u793a\u5220\u53d1\u4ef6\u7bb1", (String[][]) null), 0);
				OperCont=7;
			}else if(Taball_MainIdx==1){
			}
		}else if(maillabel_idx==2){
			if(Taball_MainIdx==0){
				// Both mailer pickers set isReqMailer and open the mail screen with initMail(1).
				// The first loads the last mail roles, the second loads social info.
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
				LablePanel.setSelectIdx("menu",4);
				BaseInput.clearText();
			}else if(Taball_MainIdx==3){
				// The text input box is not shown when the platform is 3.
				if(BaseExt.getCurPatForm()!=3){
				BaseInput.showText("receiver", SentenceExtraction
					.getSentenceByTitle(1660, "di_\u6536\u4ef6\u4eba", (String[][]) null), 
					mailreceiver, 0, 2,10, 0, false);
				}
			}else if(Taball_MainIdx==4){
				if(BaseExt.getCurPatForm()!=3){
				BaseInput.showText("title", SentenceExtraction
					.getSentenceByTitle(1661, "di_\u6807\u9898", (String[][]) null),
					mailtitle, 0, 0, 20, 0, false);
				}
			}else if(Taball_MainIdx==5){
				if(BaseExt.getCurPatForm()!=3){
				BaseInput.showText("content", SentenceExtraction
					.getSentenceByTitle(170, "di_\u5185\u5bb9", (String[][]) null), 
					mailcont, 0, 0, 100, 0, false);
				}
			}else if(Taball_MainIdx==6){
				// The fields are checked in order: receiver, then title, then content. Only the
				// first empty one gets a tip, and nothing is sent.
				if(mailreceiver.equals("")){
		           	UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(1712, "di_\u63d0\u793a\u6536\u4ef6\u4eba\u7a7a", (String[][]) null), 1);
        		}else if(mailtitle.equals("")){
        			UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(1713, "di_\u63d0\u793a\u6807\u9898\u7a7a", (String[][]) null), 1);
        		}else if(mailcont.equals("")){
        			UtilAPI.initColorArrayFontTip(SentenceExtraction
							.getSentenceByTitle(1714, "di_\u63d0\u793a\u5185\u5bb9\u7a7a", (String[][]) null), 1);
        		}else{
        			// A mailToType other than 0 or 1 sends nothing but still returns to the main
        			// menu.
        			if(mailToType==0)
        				reqSendMsg(0, mailreceiver, mailtitle, mailcont);
        			else if(mailToType==1)
        				reqSendMsg(1, mailreceiver, mailtitle, mailcont);
        			statusUI=STATUS_MAINMENU;
        			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1682, "di_\u8054\u7f51\u53d1\u9001\u90ae\u4ef6", (String[][]) null));
        			// Title and content are cleared after sending, but the receiver is kept.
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
			statusJump(MesId[idx], (byte) 51);
		}else if(Taball_MainIdx==2){
			statusUI=STATUS_ALLOPER;
			OperType=0;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1715, "di_\u63d0\u793a\u5220\u7cfb\u6d88\u606f", (String[][]) null), 0);
			// A sys label is offset by 8 so its code stays clear of the doc and mail codes. For
			// example, syslabel_idx 2 gives 10.
			OperCont=(byte) (syslabel_idx+8);
		}else if(Taball_MainIdx==1){
			statusUI=STATUS_ALLOPER;
			OperType=1;
			OperCont=(byte) (syslabel_idx+8);
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1716, "di_\u63d0\u793a\u6807\u7cfb\u6d88\u606f", (String[][]) null), 0);
		}
	}
	
	/**
	 * Removes the message with this id from one tab, keeping every parallel array aligned by row.
	 * An id that getIdx does not find (negative index) changes nothing.
	 */
	static void delMsg(int tab,long msgId){
		int idx=getIdx(tab, msgId);
		if(idx>=0){
			// Row 49 is the last of the 50 rows, so there is nothing after it to shift.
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
				// The fightRecord and fightResults arrays are indexed by the same rows as tab 0,
				// so they are cleared and shifted only for tab 0 and in step with it.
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
			}
		}
	}
/************************************销毁数组*******************************************/
	public static void destroy(){
		destroyData();
		DestroyKeFuMsgCache();
	}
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
	 * After this every message array is null, so it must be rebuilt before any draw or delMsg
	 * runs.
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
		UIHandler.drawBakBufImage();
		if(statusUI!=STATUS_MAINMENU)UIHandler.drawFirstLevelUI();
		// On the main menu the overlay is drawn for this frame and the flag is cleared, so it
		// stops on the next frame.
		if(UIHandler.isDrawAlph){
    		if(statusUI==STATUS_MAINMENU)
    			UIHandler.isDrawAlph=false;
    		UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0], 
    				UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1], 
    				0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
    	}
		int len=getAllMsgs(0).length;
		// Maps the on-screen selection to a storage row by the difference between the full list
		// length and MessgeLength. For example, len 10, MessgeLength 4 and messgeChooseIdx 2 give
		// row 8.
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
		}
		// The shared tip is drawn everywhere except main-menu tab 4.
		if(UtilAPI.isTip){
			if(statusUI!=STATUS_MAINMENU || mainTabIdx!=4)
				UtilAPI.drawComTip();
		}
	}
    public static void drawBattle(){
    	// statusBattle: 0 info, 1 process, 2 detail, 3 own losses, 4 enemy losses.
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
    
    static void drawBattleDetai(){
		UIHandler.drawNewSecondUI((short)205);
		int w = UIHandler.NewSUIMainBakPos[0]+5;
		int h = UIHandler.NewSUIMainBakPos[4]+5;
		UtilAPI.drawBox(5,w,h,UIHandler.NewSUIMainBakPos[2]-10,(FONT_H+6)*2);
		// Arena records come from ArenaManage by chooseMesId. Other records come from the tab-0
		// arrays at choosedMesIdx.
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
		// The text area is 20 wider when no scrollbar is drawn.
		int barW=(InfoPanel.drawScroll("battle",x+info[2], y+5, info[3]-10))?0:20;
		if(GetIsReqArenaMsg()==true){
			// A null result shows the fetching text and an empty one shows the no-result text.
			// Otherwise the text is wrapped and scrolled by info[5].
			if(fight_result==null)
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(133, "di_\u5185\u5bb9\u83b7\u53d6",(String[][]) null), x+5,y+5,8321219,0, 0);
		 	else if(fight_result.equals(""))
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c",(String[][]) null), x+5,y+5,8321219,0, 0);
			else{
				BasePaint.setColor(8321219);
				BasePaint.drawStringRect(fight_result, x+5, y-info[5]+5,x+5, y+5, info[2]+barW-10, info[3]-10);
			}
		}else{
			if( fightResults[MessageManage.choosedMesIdx]==null)
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(133, "di_\u5185\u5bb9\u83b7\u53d6",(String[][]) null), x+5,y+5,8321219,0, 0);
		 	else if( fightResults[MessageManage.choosedMesIdx].equals(""))
				UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(1663, "di_\u65e0\u6218\u5f79\u7ed3\u679c",(String[][]) null), x+5,y+5,8321219,0, 0);
			else{
				BasePaint.setColor(8321219);
				BasePaint.drawStringRect(fightResults[MessageManage.choosedMesIdx], x+5, y-info[5]+5,x+5, y+5, info[2]+barW-10, info[3]-10);
				}
			}
		//绘制return
		UtilAPI.drawButton(returnBtn[0], returnBtn[1], 40, returnBtn[2], 2547, secondUIMainIdx==1);
	}
    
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
    
    
    
	static long[] MesId;
	static long chooseMesId;
	static byte[][] types;
	static String[][] titles;
	static String[][] contents;
	public static long[][] sendTimes;
	static long[][] acterIds;
	static String[][] acterNames;
	static int choosedMesIdx;
	static int statusUI;
	static byte statusBattle;
	static int messgeChooseIdx;
	static byte mainTabIdx;
	static byte maillabel_idx;
	static byte syslabel_idx;
	static byte doclabel_idx;
	static short[] returnBtn;
	
	static byte Taball_MainIdx;
	static byte OperType;
	static byte OperCont;
	static String mailreceiver="";
	static String mailtitle="";
	static String mailcont="";
	static byte mailToType;
	static byte secondUIMainIdx;
	static int STATUS_MAINMENU=0;
	static int STATUS_WARN=1;
	static int STATUS_BATTLE=2;
	static int STATUS_DOCELSE=3;
	static int STATUS_MAIL=4;
	static int STATUS_SYS=5;
	static int STATUS_ALLOPER=7;
	public static boolean isReqMailer;
	public static int battleEnemy_labelidx;
	public static int battleEnemy_mainidx;
	static int[] fightRecord_killSoldierNums;
	static short[][][] fightRecord_killSoldiers;
	static String[] fightRecord_aim;
	static String[] fightRecord_result;
	static byte[] fightRecord_type;
	static String[][] fightRecord_captiveInfos;
	static String[][] fightRecord_beCaptiveInfos;
	static int[] fightRecord_deadSoldierNums;
	static short[][][] fightRecord_deadSoldiers;
	static short[][][] fightRecord_hurtSoldiers;
	static String[] fightRecord_awards;
	static String[][] fightRecord_roleInfos;
	static String[] fightResults;
	static String fight_result;
	static byte[][] status;
	static int BOX_W=0;
	static int BOX1_H=0;
	static long[][] ids;
	static int MessgeLength;
}
