/*
 * Runs a menu-driven flow for moving the player's character to another server. The flow also
 * covers showing rule texts, requesting eligibility, picking a target server from a filtered list,
 * submitting it, and cancelling a pending move. draw() and run() are called each frame and both
 * branch on the shared static status byte. Menu actions change status and queue request packets
 * whose payloads are built with BaseIO named streams. The resp* and cancelShiftServerResult
 * handlers read server replies in a fixed field order and fill the shared fields. In particular,
 * respShiftServerCanMove must fill shiftSer_idx before initServerList builds the list, and
 * respShiftserverInfo supplies the countdown and the id that cancelShiftServer later sends.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.Nine1API;
import scriptAPI.extAPI.XUCZBAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.FrontUI;

public class PersonShiftServer {
	/**
	 * draw and run test status >= status_restart, so values 10 through 13 form one group that
	 * shares the remaining-time countdown in run; draw handles status_gameset separately from that
	 * group.
	 */
	public static final int status_switchaccount = -1;
	public static final int status_mainmenu = 0;
	public static final int status_operateMenu = 1;
	public static final int status_shiftIllustrate = 2;
	public static final int status_serverList = 3;
	public static final int status_passage = 4;
	public static final int status_shiftConfirm = 5;
	public static final int status_canShift = 6; 
	public static final int status_shiftSUC = 9;
	public static final int status_restart = 10;
	public static final int status_shifting = 11;
	public static final int status_shiftCancel = 12;
	public static final int status_gameset = 13;
	public static byte status = 0;
	/**
	 * 0 gives focus to the server rows and 1 gives it to the command row holding the return
	 * button.
	 */
	public static byte serverList_focus = 0;
	public static String shiftserverinfo;
	/**
	 * Has two slots indexed by the type field of respShiftServerIllu; slot 0 is shown with UI id
	 * 391 and slot 1 with 395, and runOperateMenu reuses a filled slot instead of asking the
	 * server again.
	 */
	static String[] shiftServer_illu;
	/**
	 * Holds positions in column 2 of Login.targetKey and Login.targetName, in the order the server
	 * listed them, keeping only keys that matched; row i of the server list reads through
	 * shiftSer_idx[i].
	 */
	public static int [] shiftSer_idx;
	/**
	 * Computed in initOperateMenu from the wrapped height of the help text, then used by
	 * drawOperateMenu, so initOperateMenu must run before that screen is drawn.
	 */
	public static short operateMenu_boxH;
	/**
	 * Read as the last field of respShiftserverInfo and sent back by cancelShiftServer.
	 */
	public static long shiftsever_CID;
	public static String sel_serverID;
    public static String sel_serverName;
    /**
     * Countdown in milliseconds (respShiftserverInfo divides it by 1000 for display); run
     * subtracts the time elapsed since curTime on every frame while status >= status_restart.
     */
    public static long remainTime;
    public static long curTime;
    static int ReqExport ;
    /**
     * Set by reqShiftserverInfo and consumed by respShiftserverInfo, which turns it into ReqExport
     * 1 or 0 and then resets it.
     */
    public static boolean isReqSelf=false;
    /**
     * Zero means no exit is pending; a nonzero value is the moment the switch-account answer was
     * given, and run exits the game once more than 100 getCurTime units have passed.
     */
    static long ButtonTime=0;
    /**
     * Opens, fills, converts and closes the stream under one shared key, so the payload is just
     * the long id saved by respShiftserverInfo, sent with packet code 6440.
     */
    public static void cancelShiftServer(){
    BaseIO.openDos("cancelShiftServer");
	BaseIO.writeLong("cancelShiftServer",shiftsever_CID);
	byte[] data = BaseIO.dos2DataArray("cancelShiftServer");
	BaseIO.closeDos("cancelShiftServer");
	PacketBuffer.addSendPacket((short) 6440, data);
	}
    
    /**
     * Reads a short result and then a UTF message, in that order. At UI level 1 the outcome goes
     * to LoginNew.PersonStatus: 3 on success, 4 otherwise. Elsewhere, success switches to
     * status_restart so run's restart branch reads the answer. Failure only shows the message and
     * leaves status unchanged.
     */
    public static void cancelShiftServerResult(String res){
	short result = BaseIO.readShort(res);
	String msg = BaseIO.readUTF(res);
	if(GameManager.getClientUiLevel()==1){
		if(result == 1){
			UtilAPI.initComBigTip(msg + "\n" + SentenceExtraction.getSentenceByTitle(1745, "di_提示是否登录游戏", null),0);
			// Clearing the tip flag keeps run out of its generic isTip branch, so the answer to
			// this tip is read by the status-specific code instead.
			UtilAPI.setIsTip(false);
            LoginNew.PersonStatus = 3;
        }
        else{
        	UtilAPI.initComTip(msg);
        	UtilAPI.setIsTip(false);
            LoginNew.PersonStatus = 4;
        }
	}else{
		if(result == 1){
			UtilAPI.initComBigTip(msg + "\n" + SentenceExtraction.getSentenceByTitle(1745, "di_提示是否登录游戏", null),0);
			UtilAPI.setIsTip(false);
            status = status_restart;
        }
        else{
        	UtilAPI.initComTip(msg);
        }
	}
    }
    
	/**
	 * At UI level 1 with a UI limit of 0, the whole screen is dimmed first. Then the screen for
	 * the current status is drawn, and any pending generic tip is drawn last so it sits on top.
	 */
	public static void draw() {
		if(UIHandler.getClientUiLimite()==0&&GameManager.getClientUiLevel()==1){
    		BasePaint.fillAlphaRect(UIHandler.DrawAlphValue[2][0],UIHandler.DrawAlphValue[2][1], 0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
    	}
		if (status == status_mainmenu) {
			drawMainMenu();
		} else if (status == status_switchaccount) {
			UtilAPI.drawComTip();
		} else if (status == status_operateMenu) {
			drawOperateMenu(true);
		} else if (status == status_shiftIllustrate) {
			UIHandler.drawIllu();
		} else if (status == status_canShift) {
			UtilAPI.drawComTip();
		} else if (status == status_serverList) {
			drawServerList();
		} else if (status == status_shiftConfirm) {
			UtilAPI.drawComTip();
		} else if (status == status_shiftSUC) {
			UtilAPI.drawComTip();
		} else if (status >= status_restart && status != status_gameset){
			Login.draw();
			if (status == status_shifting) {
				UtilAPI.drawComTip();
			} else if (status == status_shiftCancel) {
				UtilAPI.drawComTip();
			} else if (status == status_restart) {
				UtilAPI.drawComTip();
			}
		} else if (status == status_gameset) {
			Login.drawGameSet();
		}
		if (UtilAPI.isTip()) {
			UtilAPI.setTipIsAlph(false);
			UtilAPI.drawComTip();
		}

	}

	public static void drawMainMenu() {
	    int btngap=5;
	    if(UIHandler.getBtnFlag()){
	    	btngap=14;
	    }
	    // The minus one leaves out the return button, which sits on the panel's bottom edge. If
	    // the group holds the five commands added in initMainMenu, num is 4, the same fixed count
	    // initMainMenu uses to place them.
	    int num=CommandList.getCmdNum("shiftMainmenu")-1;
	    // For example, with btngap 5 and a button height of 40, the four stacked buttons need
	    // (5+40)*4 = 180, and the next line adds the padding, the return button and the header
	    // space.
	    int h = (btngap+UtilAPI.getButtonHeight(22))*num;
	    h += 30+UtilAPI.getButtonHeight(1)+UtilAPI.getButtonHeight(9);
	    // Centres the panel vertically; for example, SCREEN_H 320 and h 260 give y = 30.
	    int y = (UIHandler.SCREEN_H-h)/2;
	    UIHandler.drawComThirdUI((short) 394,UtilAPI.ComSecondUI_X,y, UtilAPI.ComSecondUI_W, h);
		BasePaint.setFont(-1, 14);
		CommandList.draw("shiftMainmenu", true, true);
		BasePaint.resetDefaultFont();
	}

	public static void drawOperateMenu(boolean isFocus) {
		UIHandler.drawNewSecondUI((short)392);
		int y = UIHandler.NewSUIMainBakPos[4] + 5;
		// The box height comes from initOperateMenu, and the text is wrapped to the same width
		// minus 20 that was used to measure it there.
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, y, UIHandler.NewSUIMainBakPos[2]-10, operateMenu_boxH);
		UtilAPI.drawStokeTextRect(SentenceExtraction.getSentenceByTitle(1729, "di_提示转服功能",null), UIHandler.NewSUIMainBakPos[0]+10, y + 5, UIHandler.NewSUIMainBakPos[0]+10, y + 5,
				UIHandler.NewSUIMainBakPos[2]-20, operateMenu_boxH, 0xffffff, 0);
		CommandList.draw("shiftOperatemenu", isFocus, isFocus);
	}

	public static void drawServerList() {
		UIHandler.drawNewSecondUI((short) 393);
		CommandList.draw("serverList", serverList_focus == 1, true);
		// With no rows, only a placeholder box and text are drawn under the commands.
		if (ItemList.getItemNum("serverList") <= 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10
					, UIHandler.NewSUIMainBakPos[5]-10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5, "di_列表为空", null), UIHandler.NewSUIMainBakPos[0]+10, UIHandler.NewSUIMainBakPos[4]+10,
					0x7EF8C3, 0x000000, 0);
		} else {

			short x;
			short y;
			short w;
			short h;
			short scrollY;
			int itemh;
			int W;
			boolean isFoc;
			x = ItemList.getPosInfo("serverList")[0];
			y = ItemList.getPosInfo("serverList")[1];
			w = ItemList.getPosInfo("serverList")[2];
			h = ItemList.getPosInfo("serverList")[3];
			int temp=10;
			// widen the rows when no scroll bar is drawn
			W = w +
			(!ItemList.drawScroll("serverList", x + w, y + 5, h - temp)? 20:0);
			// This branch runs only when the item count is above zero, so the division cannot be
			// by zero; for example, a value of 160 at index 5 with 4 items gives rows 37 high.
			itemh = ItemList.getPosInfo("serverList")[5] /
					ItemList.getItemNum("serverList") - 3;
			scrollY = ItemList.getPosInfo("serverList")[4];
			// The previous clip is saved so it can be restored after the rows; otherwise later
			// drawing would stay clipped to the list area.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(x, y, W, h);
			for (int i = 0; i < ItemList.getItemNum("serverList"); i++) {
				int rrr = ItemList.getItemPos("serverList", i);
				// A row is drawn only if some part of it overlaps the visible band; for example,
				// rrr 100, itemh 37, scrollY 80 and h 150 give 57 > 0 and 20 <= 150, so the row is
				// drawn.
				if (rrr + itemh - scrollY >0 &&
					rrr - scrollY <= h) {
					isFoc = (ItemList.getSelectIdx("serverList") == i &&
							serverList_focus == 0);
					UtilAPI.drawBox(5, x, y + rrr - scrollY, W, itemh);
					int yy = y - scrollY + rrr;
					// The label starts with the zero-based row number; the server's state text is
					// right-aligned 5 px inside the row's right edge.
					UtilAPI.drawStokeText(i + "." + Login.targetName[2][shiftSer_idx[i]],
							x + 5,
							yy + (itemh - UIHandler.FontH) / 2, 0x7EF8C3, 0x000000, 0);
                    UtilAPI.drawStokeText(Login.states[Login.targetStatus[2][shiftSer_idx[i]]],
                            x+W - 5 - BasePaint.getStringWidth(Login.states[Login.targetStatus[2][shiftSer_idx[i]]]),
                            yy + (itemh - UIHandler.FontH) / 2, 0x7EF8C3, 0x000000, 0);
					// The highlight frame is drawn only while the list holds focus, and it extends
					// 2 px beyond the row on each side and 3 px above and below.
					if (isFoc) {
						UtilAPI.drawBox(3, x - 2, y + rrr - 3 - scrollY,
								W + 4, itemh + 6);
					}
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			// Drawn after the clip is restored, so the button below the list is not cut off.
			UtilAPI.drawButton(x, y + h, 10, W, -1,false);
		}
	}

	public static int getReqExport() {
		return ReqExport ;
	}

	/**
	 * Resets the screen to the main menu and rebuilds its commands, then copies the server data
	 * from LoginNew when the UI level is 1.
	 */
	public static void init() {
		status = status_mainmenu;
		initMainMenu();
		initJudgeUIlevel();
		UIHandler.setSecondUIIsAlpha(false);
	}

	// copy the server list data from LoginNew into Login
	static void initJudgeUIlevel() {
		// These are plain field assignments, so for reference-typed fields Login and LoginNew then
		// share the same objects rather than copies.
		if(GameManager.getClientUiLevel()==1){
			Login.targetTypeID = LoginNew.targetTypeID;
			Login.targetTypeName = LoginNew.targetTypeName;
			Login.targetTypeStat = LoginNew.targetTypeStat;
			Login.targetId = LoginNew.targetId;
			Login.targetKey = LoginNew.targetKey;
			Login.targetName = LoginNew.targetName;
			Login.targetURL = LoginNew.targetURL;
			Login.targetStatus = LoginNew.targetStatus;
			Login.miniClientVersion=LoginNew.miniClientVersion;
			Login.lastClientVersion=LoginNew.lastClientVersion;
			Login.clientUpdateURL=LoginNew.clientUpdateURL;
			Login.clientType=LoginNew.clientType;
			Login.resourceURL=LoginNew.resourceURL;
			Login.resPaths=LoginNew.resPaths;
			Login.serverVersion=LoginNew.serverVersion;
		}
	
	}
	public static void initMainMenu() {
		
		
		// Destroying the group first keeps a repeated init from adding its commands twice.
		CommandList.destroy("shiftMainmenu",true);
		Command.newCmd("shiftMainmenu" + "gameset", 22, 891, 891, "\u7cfb\u7edf\u8bbe\u7f6e",
                UtilAPI.getButtonWidth(22));
		Command.newCmd("shiftMainmenu" + "freeServer", 22, 3610, 3610,
					   "\u81ea\u7531\u8f6c\u670d", UtilAPI.getButtonWidth(22));
        Command.newCmd("shiftMainmenu" + "switch", 22, 890, 890,
                "\u5207\u6362\u8d26\u53f7", UtilAPI.getButtonWidth(22));
		Command.newCmd("shiftMainmenu" + "nine1", 22, -1, -1,
					   SentenceExtraction.getSentenceByTitle(1997,"di_标题个人中心",null), UtilAPI.getButtonWidth(22));
		Command.newCmd("shiftMainmenu" + "bbs", 22, -1,
					   -1, SentenceExtraction.getSentenceByTitle(1999,"di_标题玩家论坛",null),
					   UtilAPI.getButtonWidth(22));   
		Command.newCmd("shiftMainmenu" + "feedback", 22, -1, -1,
					   "\u610f\u89c1\u53cd\u9988", UtilAPI.getButtonWidth(22));    
		Command.newCmd("shiftMainmenu" + "jiuyouservice", 22, -1, -1,
				"\u4e5d\u6e38\u670d\u52a1", UtilAPI.getButtonWidth(22));
			
		Command.newCmd("shiftMainmenu" + "return", 1, 2547,2547, "",
                UIHandler.OBW);
		// Four is the number of stacked buttons placed below, not counting return, and it must
		// match the height that drawMainMenu derives from the group.
		int num=4;
		int btngap=5;
		if(UIHandler.getBtnFlag()){
			btngap=14;
		}
		int h = (btngap+UtilAPI.getButtonHeight(22))*num;
	    h += 30+UtilAPI.getButtonHeight(1)+UtilAPI.getButtonHeight(9);
	    // The first button starts one getButtonHeight(9) below the panel top, and each button then
	    // adds 15 plus its stack offset.
	    int y = (UIHandler.SCREEN_H-h)/2 + UtilAPI.getButtonHeight(9);
		// Commands are added only when group creation returns 0, and the order they are added is
		// gameset, switch, freeServer, jiuyouservice, return.
		if (CommandList.newCmdGroup("shiftMainmenu") == 0) {
				// Each stacked button is centred: the panel's x plus half its width minus half the
				// button width.
				CommandList.addGroupCmd("shiftMainmenu", "shiftMainmenu" + "gameset",
										UtilAPI.ComSecondUI_X +
										(UtilAPI.ComSecondUI_W/2 -
										 UtilAPI.getButtonWidth(22) / 2),
											y+15);
				CommandList.addGroupCmd("shiftMainmenu", "shiftMainmenu" + "switch",
						UtilAPI.ComSecondUI_X +
						(UtilAPI.ComSecondUI_W/2 -
						 UtilAPI.getButtonWidth(22) / 2),
						y +UtilAPI.getButtonHeight(22)+ btngap+15);
				CommandList.addGroupCmd("shiftMainmenu", "shiftMainmenu" + "freeServer",
						UtilAPI.ComSecondUI_X +
						(UtilAPI.ComSecondUI_W/2 -
						 UtilAPI.getButtonWidth(22) / 2),
						 y  +  (UtilAPI.getButtonHeight(22)+btngap)*2+15);
				CommandList.addGroupCmd("shiftMainmenu","shiftMainmenu"+"jiuyouservice",
						UtilAPI.ComSecondUI_X +
						(UtilAPI.ComSecondUI_W/2 -
						 UtilAPI.getButtonWidth(22) / 2),             
						 y  +  (btngap+UtilAPI.getButtonHeight(22))*3+15);
				// Return is placed 5 px in from the panel's right edge and one button height above
				// the panel's bottom, (h + SCREEN_H)/2.
				CommandList.addGroupCmd("shiftMainmenu", "shiftMainmenu" + "return",
						UtilAPI.ComSecondUI_X +
						UtilAPI.ComSecondUI_W
						- 5 - UIHandler.OBW, (h +UIHandler.SCREEN_H)/2
                                - UtilAPI.getButtonHeight(1));
		}
	}

	public static void initOperateMenu() {
		int w = UtilAPI.getButtonWidth(40);
		CommandList.destroy("shiftOperatemenu",true);
		// Rule and process are type 9 buttons half the panel wide; shift and return are type 40
		// buttons of width w.
		Command.newCmd("shiftOperatemenu" + "rule", 9, 3604, 3604, "\u8f6c\u670d\u89c4\u5219",
                UIHandler.NewSUIMainBakPos[2]/2);
		Command.newCmd("shiftOperatemenu" + "process", 9, 3605, 3605, "\u8f6c\u670d\u6d41\u7a0b",
                UIHandler.NewSUIMainBakPos[2]/2);
		Command.newCmd("shiftOperatemenu" + "shift", 40, 3612, 3612, "\u8f6c\u670d", w);
		Command.newCmd("shiftOperatemenu" + "return", 40, 2547,
					   2547,
					   "\u8fd4\u56de",
					   w);
		operateMenu_boxH = (short) (UtilAPI.getStringInRectHeight(SentenceExtraction.
				getSentenceByTitle(1729, "di_提示转服功能", null), UIHandler.NewSUIMainBakPos[2] - 20) +
									10);
		// The space left under the text box is split into three equal gaps around the two buttons;
		// for example, 300, 100 and 40 give (300-100-10-80)/3 = 36.
		int gap_Y=(UIHandler.NewSUIMainBakPos[5]-operateMenu_boxH-10-UtilAPI.getButtonHeight(9)*2)/3;
		int y= UIHandler.NewSUIMainBakPos[4]+5+operateMenu_boxH;
		// The order of addition fixes the indices that runOperateMenu tests: 0 rule, 1 process, 2
		// shift, 3 return.
		if (CommandList.newCmdGroup("shiftOperatemenu") == 0) {
			// Offsetting by a quarter of the width centres a half-width button.
			CommandList.addGroupCmd("shiftOperatemenu", "shiftOperatemenu" + "rule",
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]/4,y+gap_Y);
			CommandList.addGroupCmd("shiftOperatemenu", "shiftOperatemenu" + "process",
                    UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]/4, y + gap_Y*2+UtilAPI.getButtonHeight(9));
			CommandList.addGroupCmd("shiftOperatemenu", "shiftOperatemenu" + "shift",
                    UIHandler.NewSUIMainBakPos[0],
                    UIHandler.NewBtnY);
			CommandList.addGroupCmd("shiftOperatemenu", "shiftOperatemenu" + "return",
                    UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2] - w,
                    UIHandler.NewBtnY);
		}
	}

	/**
	 * Builds one 35-high row for each entry of shiftSer_idx and starts with focus on the rows; if
	 * shiftSer_idx is null, the list stays empty and drawServerList shows its placeholder.
	 */
	public static void initServerList() {
		serverList_focus = 0;
		Command.destroy("serverList");
		int w = UtilAPI.getButtonWidth(40);
		Command.newCmd("serverList" + "return", 40, 2547, 2547, "",
					   w);
		if (CommandList.newCmdGroup("serverList") == 0) {
			CommandList.addGroupCmd("serverList", "serverList" + "return",
                    UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - w,
                    UIHandler.NewBtnY);
		}

			short listX = (short)(UIHandler.NewSUIMainBakPos[0]+5);
			short listY = (short)(UIHandler.NewSUIMainBakPos[4]+5);
			// The list is 30 px narrower than the panel, which leaves room for the scroll bar that
			// drawServerList draws at x + w.
			short listW = (short)(UIHandler.NewSUIMainBakPos[2]-30);
			short listH =(short) (UIHandler.NewSUIMainBakPos[5]-10);
			ItemList.destroy("serverList");
			short[] listInfo = {
					listX, listY, listW, listH};
			if (ItemList.newItemList("serverList", listInfo) == 0) {
				if (shiftSer_idx != null) {
					for (int i = 0; i < shiftSer_idx.length; i++) {
						ItemList.addItem("serverList", 35);
					}
				}
			}
	}

	/**
	 * i is the type from respShiftserverInfo. Type 0 gets a tip whose first command is named
	 * cancel_shift, so run can offer cancelling. Type 1 gets a plain tip with the tip flag
	 * cleared. Any other value only sets the status.
	 */
	public static void initShifting(int i, String res) {
		status = status_shifting;
		if (i == 0) {
			UtilAPI.initTip(res, new String[] {"cancel_shift",
								   UtilAPI.tipCommandReturn
			},
								new short[] {3611, 2547}, new String[] {
					"\u53d6\u6d88\u8f6c\u670d", ""},0);
		}else if (i == 1){
				UtilAPI.initComTip(res);
				UtilAPI.setIsTip(false);
		}
	}

	public static void reqShiftServerCanMove() {
		// Sent with an empty payload; the reply is handled by respShiftServerCanMove.
		PacketBuffer.addSendPacket((short) 6434, new byte[0]);
	}

	/**
	 * The type byte selects which text slot the reply fills in shiftServer_illu, so it must be 0
	 * or 1.
	 */
	public static void reqShiftServerIllu(int type) {
		BaseIO.openDos("reqShiftServerIllu");
		BaseIO.writeByte("reqShiftServerIllu", (byte)type);
		byte[] data = BaseIO.dos2DataArray("reqShiftServerIllu");
		BaseIO.closeDos("reqShiftServerIllu");
		PacketBuffer.addSendPacket((short) 6432, data);
	}

	/**
	 * Writes the id first and then the name, as two UTF strings.
	 */
	public static void reqShiftserverCommit(String targetID, String targetName) {
		BaseIO.openDos("reqShiftserverCommit");
		BaseIO.writeUTF("reqShiftserverCommit", targetID);
		BaseIO.writeUTF("reqShiftserverCommit", targetName);
		byte[] data = BaseIO.dos2DataArray("reqShiftserverCommit");
		BaseIO.closeDos("reqShiftserverCommit");
		PacketBuffer.addSendPacket((short) 6436, data);
	}

	public static void reqShiftserverInfo() {
		// Marks this request as started from this screen, so respShiftserverInfo can set ReqExport
		// to 1.
		isReqSelf=true;
		PacketBuffer.addSendPacket((short) 6438, new byte[0]);


	}

	/**
	 * Reads an int type and a UTF userInfo. Only when type is 1 does it also read a short count
	 * and then count UTF keys. Two passes over the keys are made: the first counts matches to size
	 * the array, and the second fills it. For example, keys [A, X, C] against targetKey[2] = [A,
	 * B, C] give shiftSer_idx = [0, 2]. Unknown keys are dropped, and a repeated key gives a
	 * repeated row.
	 */
	public static void respShiftServerCanMove(String res) {
		// Copies the server data into Login only when Login has none yet, because the rows later
		// read Login.targetName.
		if(GameManager.getClientUiLevel()==1&& Login.targetKey==null){
			initJudgeUIlevel();
		}
		int type = BaseIO.readInt(res);
		String userInfo = BaseIO.readUTF(res);
		UtilAPI.setIsTip(false);
		if (type == 1) {
			status = status_canShift;
			// The run branch for status_canShift reads this tip: answer 0 opens the server list
			// and answer 1 returns to the operate menu.
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1728,"di_提示转服提示", null), 0);
			short count = BaseIO.readShort(res);
			String[] info = new String[count];
			if(GameManager.getClientUiLevel()==1){
				int trueLength=0;
				for (int i = 0; i < count; i++) {
					info[i] = BaseIO.readUTF(res);
					for(int j=0;j<LoginNew.targetKey[2].length;j++){
						if(info[i].equals(LoginNew.targetKey[2][j])){
							trueLength++;
							break;
						}
					}
				}
				shiftSer_idx = new int[trueLength];
				int num=0;
				for(int i=0;i<count;i++){
					for(int j=0;j<LoginNew.targetKey[2].length;j++){
						if(info[i].equals(LoginNew.targetKey[2][j])){
							shiftSer_idx[num]=j;
							num++;
							break;
						}
					}
				}
			}else{
				int trueLength=0;
				for (int i = 0; i < count; i++) {
					info[i] = BaseIO.readUTF(res);
					for(int j=0;j<Login.targetKey[2].length;j++){
						if(info[i].equals(Login.targetKey[2][j])){
							trueLength++;
							break;
						}
					}
				}
				shiftSer_idx = new int[trueLength];
				int num=0;
				for(int i=0;i<count;i++){
					for(int j=0;j<Login.targetKey[2].length;j++){
						if(info[i].equals(Login.targetKey[2][j])){
							shiftSer_idx[num]=j;
							num++;
							break;
						}
					}
				}
			}
		}else {
			// Any type other than 1 shows the server's text, and the status stays as it was.
			UtilAPI.initColorArrayFontTip(userInfo,1);
		}
	}

	/**
	 * The leading int is read and discarded so the following fields line up; the type then indexes
	 * a two-slot array, so a value outside 0 to 1 would throw ArrayIndexOutOfBoundsException.
	 */
	public static void respShiftServerIllu(String res) {
		BaseIO.readInt(res);
		int type = BaseIO.readInt(res);
		String illu = BaseIO.readUTF(res);
		if (shiftServer_illu == null) {
			shiftServer_illu = new String[2];
		}
		shiftServer_illu[type] = illu;
		UtilAPI.setIsTip(false);     
		// At UI level 1 with page status 71, the text goes to the new-style view; otherwise it
		// uses the older view with UI id 391 or 395, matching runOperateMenu.
		if(GameManager.getClientUiLevel()==1 && PageMain.getStatus()== 71 ){
			UIHandler.initNewIllu(shiftServer_illu[type], 0);
		}else{
			UIHandler.initIllu(shiftServer_illu[type],
					type == 0 ? (short) 391 : (short) 395,
					null,0);
		}

	}

	/**
	 * The message is always shown; on success the status moves to status_shiftSUC and the tip flag
	 * is cleared, so run's status_shiftSUC branch handles the answer.
	 */
	public static void respShiftserverCommit(String res) {
		short result = BaseIO.readShort(res);
		String msg = BaseIO.readUTF(res);
		UtilAPI.initComTip(msg);
		if (result == 1) {
			status = status_shiftSUC;
			UtilAPI.setIsTip(false);
		}
	}

	/**
	 * Reads a byte type, UTF userInfo, UTF key and long remaining time, and reads the long cancel
	 * id last. The key is looked up in Login.targetKey[2], and idx stays -1 when it is absent,
	 * which selects the text variant without a server name. Type 0 texts include the countdown;
	 * type 1 texts do not.
	 */
	public static void respShiftserverInfo(String res) {
		if(GameManager.getClientUiLevel()==1&& Login.targetKey==null){
			initJudgeUIlevel();
		}
		byte type = BaseIO.readByte(res);
		String userInfo = BaseIO.readUTF(res);
		String key = BaseIO.readUTF(res);
		int idx = -1;
		remainTime = BaseIO.readLong(res);
		// Sets the baseline for the countdown that run decrements.
		curTime = PageMain.getCurTime();
		if (type == 0) {
			for (int i = 0; i < Login.targetKey[2].length; i++) {
				if (!key.equals(Login.targetKey[2][i])) {
					continue;
				}
				idx = i;
				break;
			}
			if (idx < 0) {
				shiftserverinfo = SentenceExtraction.getSentenceByTitle(1724,"re_提示正在转入它服2", new String[][]{
					{"时间",UtilAPI.secondToClockType(remainTime/1000)}
				}) + userInfo;			}
				else{
			shiftserverinfo = SentenceExtraction.getSentenceByTitle(1725,"re_提示正在转入它服1", new String []
			    [] {
			    { "服务器名", Login.targetName[2][idx]},
				{"时间",UtilAPI.secondToClockType(remainTime/1000)}
			}) + userInfo;}
		} else if (type == 1) {
			for (int i = 0; i < Login.targetKey[2].length; i++) {
				if (!key.equals(Login.targetKey[2][i])) {
					continue;
				}
				idx = i;
				break;
			}
			if (idx < 0) {
				shiftserverinfo = SentenceExtraction.getSentenceByTitle(1753,"di_提示角色数据正转入他服", null) + userInfo;
			}else {
			shiftserverinfo = SentenceExtraction.getSentenceByTitle(1723,"re_提示正在转入它服3", new String[][]{
					{"服务器名", Login.targetName[2][idx]}
				}) + userInfo;
			}
		}
		UtilAPI.setIsTip(false);  
		// At UI level 1 the result is handed to LoginNew together with type and idx. Otherwise the
		// login tip is cancelled, the page state is changed and the in-place tip is built by
		// initShifting.
		if(GameManager.getClientUiLevel()==1){
			if(isReqSelf)
				setReqExport(1);
			else
				setReqExport(0);
			LoginNew.STATUS=11;//转服跳转
			LoginNew.initPersonChangeSMain(shiftserverinfo, type,idx);
		}else{
			Login.tipCancle();
			PageMain.setTempStatus(4);
			PageMain.setStatus(-3);
			initShifting(type, shiftserverinfo);			
		}
		// Resetting the flag makes later unrequested replies record ReqExport 0.
		isReqSelf=false;
		shiftsever_CID = BaseIO.readLong(res);

	}

	/**
	 * Returns 0 when the caller should leave this screen and -1 to stay. A pending generic tip
	 * takes priority over every status branch.
	 */
	public static int run() {
		int result = -1;
		if (UtilAPI.isTip()) {
			int tipR = UtilAPI.runComTip();
			if (tipR >= 0) {
				UtilAPI.setIsTip(false);
			}
		} else if (status == status_mainmenu) {
			if (runMainMenu() == 0) {
				result = 0;
				// Leaving from the main menu also resets FrontUI's state and destroys the
				// UIHandler screen.
				FrontUI.state = 0;
				FrontUI.isGameSetStatus = false;
				UIHandler.destroy();
			}
		} else if (status == status_switchaccount) {
			int temp = UtilAPI.runComTip();
			// Answer 0 shows a connect tip and starts the exit timer; answer 1 returns to the main
			// menu.
			if (temp == 0) {
				ButtonTime = BaseUtil.getCurTime();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2291, "di_重录游戏", null));
				UtilAPI.setIsTip(false);
			} else if (temp == 1) {
				status = status_mainmenu;
			
			}
			// The delay gives draw at least one chance to show the connect tip before passport
			// data and LoginNew are cleared and the game exits.
			if(ButtonTime != 0 && BaseUtil.getCurTime() - ButtonTime > 100){
				ButtonTime = 0;
				Login.destroyPassportInfo();
				LoginNew.destory();
				PageMain.exitGame();
			}

		} else if (status == status_operateMenu) {
			if (runOperateMenu() == 0) {
				result = 0;
			}
		} else if (status == status_shiftIllustrate) {
			int i = UIHandler.runIllu();
			if (i == 0) {
				status = status_operateMenu;
			}
                       			
		} else if (status == status_canShift) {
			int temp = UtilAPI.runComTip();
			// Answer 0 builds the list from shiftSer_idx before it is drawn.
			if (temp == 0) {
				status = status_serverList;
				initServerList();
			} else if (temp == 1) {
				status = status_operateMenu;
			}

		} else if (status == status_serverList) {
			if (runServerList() == 0) {
				status = status_operateMenu;
			}
		} else if (status == status_shiftConfirm) {
			int temp = UtilAPI.runComTip();
			if (temp == 0) {
				// sel_serverID and sel_serverName were set by runServerList; status returns to the
				// list while respShiftserverCommit is awaited.
				reqShiftserverCommit(sel_serverID, sel_serverName);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1733, "di_提示提交转服", null));
				status = status_serverList;
			} else if (temp == 1) {
				status = status_serverList;
			}
		} else if (status == status_shiftSUC) {
			int temp = UtilAPI.runComTip();
			// Any answer exits the game and requests the transfer info, whose reply is routed by
			// respShiftserverInfo.
			if (temp >= 0) {
				PageMain.exitGame();
				reqShiftserverInfo();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1750, "di_提示请求转服信", null));
			}
		}  else if (status >= status_restart) {
			// Subtracts the time since the previous frame; for example, 5000 with 200 elapsed
			// leaves 4800. Reaching zero shows a tip and returns 0 at once, skipping the status
			// branches below, including status_gameset.
			if(remainTime >0){
				long time = PageMain.getCurTime();
				remainTime = remainTime - (time-curTime);
				curTime = PageMain.getCurTime();
				if (remainTime <=0 ) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1753,
							"di_提示角色数据正转入他服", null));
					result = 0;
					return result;
				} 
			}
			if (status == status_shifting) {
				int temp = UtilAPI.runComTip();
				// getNormalTipCmd maps the answer to the command name given in initShifting; any
				// other answer of 0 or more leaves the screen.
				if (UtilAPI.getNormalTipCmd(temp).equals("cancel_shift")) {
					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1747,"di_提示确定要取消转服", null), 0);
					status = status_shiftCancel;
				} else if (temp >= 0) {
					result = 0;
				}
			} else if (status == status_shiftCancel) {
				int temp = UtilAPI.runComTip();
				// Confirming sends the cancel request and waits in status_shifting, which
				// cancelShiftServerResult changes to status_restart on success; declining rebuilds
				// the type 0 tip from the saved text.
				if (temp == 0) {
					cancelShiftServer();
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1613,"di_联网取消转服", null));
					status = status_shifting;
				}
				else if (temp == 1){
					initShifting(0, shiftserverinfo);
				}
			} else if (status == status_restart) {
				int temp = UtilAPI.runComTip();
				if (temp == 0) {
					// Answer 0 logs in again before leaving; answer 1 leaves without doing so.
					Login.login();
					result= 0;
				} else if (temp == 1){
					result = 0;
				}
			}	else if (status == status_gameset) {
				int temp = Login.runGameSet();
				// Result 1 saves the settings before leaving; result 0 leaves without saving.
				if (temp == 0) {
					result = 0;
				} else if (temp == 1) {
					GameManager.saveGameSet();
					result = 0;
				}
			}
		}
		return result;
	}

	public static int runMainMenu() {
		int result = -1;
		// Key code 262144 leaves the menu at once, and clearing the input keeps the same press
		// from being handled again.
		if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			return 0;
		}
		// A result ending in "2" is treated as activation of the selected command, and its name is
		// compared with the prefixed names given in initMainMenu.
		if ((CommandList.run("shiftMainmenu", 3)).endsWith("2")) {
			String cmd = CommandList.getCmdName("shiftMainmenu",
												CommandList.getSelectIdx("shiftMainmenu"));
			if (cmd.equals("shiftMainmenu" + "gameset")) {
				status = status_gameset;
				Login.initGameSet();
			} else
			if (cmd.equals("shiftMainmenu" + "switch")) {
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1755,"di_提示返回重登录", null),0);
				status = status_switchaccount;
				
			} else if (cmd.equals("shiftMainmenu" + "freeServer")) {
				// The operate menu is built before the status changes, because drawOperateMenu
				// needs operateMenu_boxH and the group.
				initOperateMenu();
				status = status_operateMenu;
			} else if (cmd.equals("shiftMainmenu" + "nine1")) {
				Nine1API.pageIndex();  
			}else if (cmd.equals("shiftMainmenu" + "jiuyouservice")) {
				XUCZBAPI.jiuyouService();
			}else if (cmd.equals("shiftMainmenu" + "bbs")) {
				// no action
			} else if (cmd.equals("shiftMainmenu" + "feedback")) {
				// no action
			} else if (cmd.equals("shiftMainmenu" + "return")) {
				result = 0;
			}
		}
		return result;
	}

	public static int runOperateMenu() {
		int result = -1;
		if (UIHandler.runNewSUIReturn() == 0) {
			result = 0;
		} else if (BaseInput.isSingleKeyPressed(262144)) {
			BaseInput.clearState();
			result = 0;
		} else if ((CommandList.run("shiftOperatemenu", 3)).endsWith("2")) {
			int index = CommandList.getSelectIdx("shiftOperatemenu");
			// Index 0 uses slot 1 and UI id 395, and index 1 uses slot 0 and 391. When a slot is
			// empty, a loading text is shown and the text is requested; respShiftServerIllu
			// replaces it when the reply arrives.
			if (index == 0) {
				status = status_shiftIllustrate;
				if (shiftServer_illu != null && shiftServer_illu[1]!= null && !shiftServer_illu[1].equals("")) {
					UIHandler.initIllu(shiftServer_illu[1], (short) 395,
							null,0);
				} else {
					UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(
							53, "di_联网数据请求", null), (short) 395, null, 0);
					reqShiftServerIllu(1);
				}
			} else if (index == 1) {
				status = status_shiftIllustrate;
				if (shiftServer_illu != null && shiftServer_illu[0] != null && !shiftServer_illu[0].equals("")) {
					UIHandler.initIllu(shiftServer_illu[0], (short) 391,
							null,0);
				} else {
					UIHandler.initIllu(SentenceExtraction.getSentenceByTitle(
							53, "di_联网数据请求", null), (short) 391, null, 0);
					reqShiftServerIllu(0);
				}
			} else if (index == 2) {
				// The status stays on the operate menu until respShiftServerCanMove replies.
				reqShiftServerCanMove();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1749, "di_提示请转服资格", null));
			} else if (index == 3) {
				UIHandler.fillAlphaRect(0x1A2A02, 80, UtilAPI.ComSecondUI_X,
										UtilAPI.ComSecondUI_Y,
										UtilAPI.ComSecondUI_W,
										UtilAPI.ComSecondUI_H);
				result = 0;
			}
		}
		return result;
	}

	/**
	 * Moves focus between the rows (0) and the return command (1). runButtonSelect returning 0
	 * means normal input handling, and 2 means confirm. From runItemList, a result equal to the
	 * item count moves focus to the command, -100 or below returns focus to the rows, and 10000 or
	 * above confirms. An empty list forces focus to the command.
	 */
	public static int runServerList() {
		
		int result = -1;
		int keyType=3;
		boolean returns = false;
		if (UIHandler.runNewSUIReturn() == 0) {
			Command.destroy("serverList");
			ItemList.destroy("serverList");
			result = 0;
		} else {
			int tempReturn = UtilAPI.runButtonSelect();
			if (tempReturn == 0) {
				// When the return command holds focus, key 1 moves focus back to the rows and ends
				// this frame.
				if (serverList_focus == 1 && CommandList.getSelectIdx("serverList") == 0) {
					if (BaseInput.isSingleKeyPressed(1)) {
						serverList_focus = 0;
						BaseInput.clearState();
						return result;
					}  else if (BaseInput.isSteadyKeyPressed(1)) {
						serverList_focus = 0;
						BaseInput.clearState();
						return result;
					} 
				}
				if (BaseInput.isSingleKeyPressed(262144)) {
					serverList_focus = 1;
					CommandList.setSelectIdx("serverList",0);
					UtilAPI.initButtonSelect();
					BaseInput.clearState();
					return result;
					
				}
				// Mode 3 is used while the command has focus and mode 2 otherwise; a result ending
				// in "2" confirms, and one ending in "1" moves focus to the command.
				String index  = (CommandList.run("serverList", serverList_focus == 1 ?
                        3 : 2));
				if ((index).endsWith("2")) {
					returns = true;
					BaseInput.clearState();
				} else if ((index).endsWith("1")) {
						serverList_focus = 1;
					return result;
				}
				int key = ItemList.runItemList("serverList", serverList_focus 
                        != 0 ? 2 : keyType);
				if (ItemList.getItemNum("serverList") <= 0 &&
					serverList_focus == 0) {
					serverList_focus = 1;
				} else if (key == ItemList.getItemNum("serverList") &&
						   serverList_focus == 0) {
					serverList_focus = 1;
					BaseInput.clearState();
				} else if (key <= -100) {
					serverList_focus = 0;
				} else if (key >= 10000) {
					serverList_focus = 0;
					returns = true;
				}
			}
			if (tempReturn == 2 || returns) {
				// Confirming on a row stores that server's id and name through shiftSer_idx and
				// asks for confirmation; confirming on the command tears down the list and leaves.
				if (serverList_focus == 0) {
					int index = ItemList.getSelectIdx("serverList");
					sel_serverID =  Login.targetKey[2][shiftSer_idx[index]];
					sel_serverName =  Login.targetName[2][shiftSer_idx[index]];
					status = status_shiftConfirm;

					UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1726,
					"re_提示确定转入新服", new String[][]{
					{"服务器名", Login.targetName[2][shiftSer_idx[index]]}
					}), 0);
					BasePaint.fillAlphaRect(0x1A2A02, 80, UtilAPI.ComSecondUI_X,
										UtilAPI.ComSecondUI_Y,
										UtilAPI.ComSecondUI_W,
										UtilAPI.ComSecondUI_H);
				} else if (serverList_focus == 1) {
					Command.destroy("serverList");
					ItemList.destroy("serverList");
					result = 0;
				}
			}
		}
		return result;
	}

	/**
	 * Stores the flag that getReqExport reports; respShiftserverInfo sets it to 1 when the request
	 * came from reqShiftserverInfo, and to 0 otherwise.
	 */
	public static void setReqExport(int reqExport){
		ReqExport = reqExport;
	}
}
