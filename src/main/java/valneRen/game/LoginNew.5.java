package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.UCZBIOS;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class LoginNew {

	static boolean isReqPassport = false;
	static int newLoginCommon_W = 360;
	static int newLoginCommon_H = 240;
	
	/**
	 * Computed once at class load from the screen size, but drawChllengeDetailList overwrites W,
	 * H, X and Y with the size of panel 10406, so later frames use whatever values were set last.
	 */
	static int newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W)/2;
	static int newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H)/2;
	
	public static short[] beginInto_words = {7143,7144,7145,7146,7147,7148,7149,7150};
	private static String LOGO_INTO = "";
	public static short[] beginInto_word_loc;
	public static boolean isDrawAlph;

	public static byte beginInto_word_index;
	public static byte Bstatus;
	
	static void drawBeginInto(){
		if(Properties.getChannelSecondId().equals("ucsgzb")) {
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else if(Properties.getChannelId().equals("txdt") && !Properties.getChannelSecondId().equals("txdtSG")){
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else if(Properties.getChannelSecondId().equals("appstoreUCZBIOS")) {//请注意这种有SecondId的方式！！！！！
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else if(Properties.getChannelSecondId().equals("UCZBIOS")) {
			BaseRes.drawSprite("beginInto_logo", 0);
		}
		else{
			BasePaint.drawImage(LOGO_INTO, (BaseUtil.getScreenW() - BasePaint.getImageWidth(LOGO_INTO))/2, (BaseUtil.getScreenH() - BasePaint.getImageHeight(LOGO_INTO))/2, 0, 0);
		}
		// beginInto_word_loc must be set before this runs; [0] is the starting x and [1] the
		// baseline y of the word row.
		int wordX = beginInto_word_loc[0];
		short wordY = beginInto_word_loc[1];
		int wordSizeY = 0;
		
		// On these channels the row starts one first-word width further right.
		if(Properties.getChannelId().startsWith("tencent")||Properties.getChannelId().startsWith("XUCZB")||Properties.getChannelId().startsWith("Nine1")||Properties.getChannelId().startsWith("duoku")||Properties.getChannelId().startsWith("nine1IOS")||Properties.getChannelId().equals("appstoreTX")){
			wordX += BaseRes.getResWidth(beginInto_words[0], 0);
		}
		for (int i = 0; i < beginInto_words.length; i++) {
			wordSizeY = 0;
			
			// Bounce effect: the word at beginInto_word_index rises half its height and its two
			// neighbours rise a quarter, e.g. a 40px word rises 20 and its neighbours 10. The -1
			// check stops word 0 rising as "index+1" when no word is selected; with -1 no word
			// rises at all.
			if(beginInto_word_index!=-1&&(i == beginInto_word_index-1||i == beginInto_word_index+1)){
				wordSizeY = BaseRes.getResHeight(beginInto_words[i], 0) / 4;
			}else if(i == beginInto_word_index){
				wordSizeY = BaseRes.getResHeight(beginInto_words[i], 0) / 2;
			}
			BaseRes.drawPng(beginInto_words[i], wordX, wordY - wordSizeY, 0);
			wordX += BaseRes.getResWidth(beginInto_words[i], 0);
		}
	}
	
	static int roleCurPageShowNum;// 每页显示的角色数目
	static int roleTotalPageNum;// 总角色页数
	static int roleCurPage = 1;// 当前的角色页数
	final static int[] states_png_id = { 1044, 1047, 1045, 1043, 1046 };// 各服务器状态的图标

	public static String[][] targetName;// 服务器名称
	static byte[][] targetStatus; // 服务器的状态
	
	static String tabService = "tabChooseService";
	static String challengeItemlist = "challengeitemlist";
	static String comlistChallenge = "comlistchallenge";
	static short[] post_page_btn_service;
	static short[] pre_page_btn_service;// 上一页按钮坐标
	static int ServicePageInput_W;
	static int ServicePageInput_H;
	static int[][] shiftSer_idx;
	
	static byte ChallStatus;
	static short[] ContentTabPos;
	static int challengeInAllIndex = -1;
	public static short[][] channelBegin_btn;
    static byte challengeLabelIndex=0;
	
	static void drawButtonDilute(int x,int y,int width,int height){
		BasePaint.fillAlphaRect(0, 30, x, y, width, height);
	}
	
	static void drawBeginMain() {
		// Overlay states get the start screen (skipped on the listed channels) dimmed underneath;
		// state 1 already draws its own start screen.
		if (isDrawAlph&&LoginNew.Bstatus!=1) {
			if (!Properties.getChannelId().equals("nine1IOS") && !Properties.getChannelId().equals("appstore")
					&& !Properties.getChannelId().equals("m360") && !Properties.getChannelId().equals("rx360")
					&& !Properties.getChannelId().equals("sogou") && !Properties.getChannelId().equals("lenovo")
					&& !Properties.getChannelId().equals("xiaomi") && !Properties.getChannelId().equals("djgame")
					&& !Properties.getChannelId().startsWith("pps") && !Properties.getChannelId().startsWith("rxbaoruan")
					&& !Properties.getChannelId().startsWith("chinashouyou")
					&& !Properties.getChannelId().startsWith("youxitang")) {
				drawBegin();
			}
			BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		if (LoginNew.Bstatus == 9) {
			drawBeginInto();
		} else if (LoginNew.Bstatus == 1) {
			// && binds tighter than ||, so the facebookFlash second id only matches together with
			// channel g139.
			if (Properties.getChannelId().startsWith("tencent") || Properties.getChannelId().startsWith("XUCZB")
					|| Properties.getChannelId().startsWith("Nine1") || Properties.getChannelId().equals("duoku")
					|| Properties.getChannelId().startsWith("nine1IOS")
					|| Properties.getChannelSecondId().startsWith("appstoreUCZBIOS")
					|| Properties.getChannelSecondId().startsWith("TongbutuiIOS")
					|| Properties.getChannelSecondId().startsWith("PPzhushouIOS")
					|| Properties.getChannelSecondId().startsWith("appstoreAppFame")
					|| Properties.getChannelId().equals("m360") || Properties.getChannelId().equals("rx360")
					|| Properties.getChannelId().equals("sogou") || Properties.getChannelId().equals("djgame")
					|| Properties.getChannelId().equals("lenovo")
					|| Properties.getChannelSecondId().startsWith("facebookios")
					|| Properties.getChannelId().startsWith("pps") || Properties.getChannelId().startsWith("rxbaoruan")
					|| Properties.getChannelSecondId().startsWith("facebookFlash")
							&& Properties.getChannelId().equals("g139")
					|| Properties.getChannelId().startsWith("chinashouyou")
					|| Properties.getChannelId().startsWith("zhihuiyun")
					|| Properties.getChannelId().startsWith("xiaomi")
					|| Properties.getChannelId().startsWith("youxitang")
					||Properties.getChannelId().startsWith("dangleY")) {
				drawChannelBegin();
			} else {
				drawBegin();
			}
		} else if (LoginNew.Bstatus == 2) {
			UIHandler.drawNewIllu();
		} else if (LoginNew.Bstatus == 3) {
			UIHandler.drawNewIllu();
		} else if (LoginNew.Bstatus == 4) {
			drawActivityList(14, 14);
		} else if (LoginNew.Bstatus == 5) {
			UtilAPI.drawComTip();
		} else if (Bstatus == 6) {// 帮助界面
			drawHelp();
		} else if (Bstatus == 8) {
			UtilAPI.drawComTip();
		} else if (Bstatus == 7) { // 多帐号列表
			drawMultiAcountList();
		} else if (Bstatus == 10) {
			drawPassWordChange();
		} else if (Bstatus == 11) {
			drawPassWordChange();
			UtilAPI.drawComTip();
		} else if (LoginNew.Bstatus == 13) {
			// 修改密码界面
			Account.drawChangePassword();

		}
		if (UtilAPI.isTip) {
			BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			// A timeout tip becomes the server-error retry text unless UCZBIOS.isUCTip is set or a
			// passport request is pending.
			if (!isReqPassport && (UtilAPI.getTipString()
					.equals(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null)))) {
				if (UCZBIOS.isUCTip) {
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1129, "di_联网超时", null));
				} else {
					UtilAPI.setTipString(SentenceExtraction.getSentenceByTitle(1619, "di_提示服异重试", null));
				}
			}
			UtilAPI.drawComTip();
		}
	}

	public static void drawChannelBegin() {
		drawBeginInto();
		BaseRes.drawPng(6077, channelBegin_btn[1][0], channelBegin_btn[1][1], 0);
		BaseRes.drawPng(6079, channelBegin_btn[2][0], channelBegin_btn[2][1], 0);
		// Button 6078 is not drawn on these channels.
		if (!(Properties.getChannelId().startsWith("appstoreTX") || Properties.getChannelSecondId().equals("appstoreUCZBIOS")
				|| Properties.getChannelSecondId().startsWith("appstoreAppFame")
				|| Properties.getChannelSecondId().startsWith("facebookios"))) {
			BaseRes.drawPng(6078, channelBegin_btn[3][0], channelBegin_btn[3][1], 0);
		}
	}
	
	public static void drawChllengeDetailList() {
		newLoginCommon_W = BaseRes.getResWidth(10406, 0);
		newLoginCommon_H = BaseRes.getResHeight(10406, 0);
		
		
		
		newLoginCommon_X = (BaseUtil.getScreenW() - newLoginCommon_W) / 2;
		newLoginCommon_Y = (BaseUtil.getScreenH() - newLoginCommon_H) / 2;
		
		
		
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		BaseRes.drawPng(10468,(BaseUtil.getScreenW()-BaseRes.getResWidth(10468, 0))/2,(BaseUtil.getScreenH()-BaseRes.getResHeight(10468, 0))/2,0);
		// The title is centred vertically in the gap between the panel top and the top of the
		// centred image 10468.
		BaseRes.drawPng(10548, (BaseUtil.getScreenW()-BaseRes.getResWidth(10467,0))/2, (((BaseUtil.getScreenH()-BaseRes.getResHeight(10468, 0))/2-newLoginCommon_Y)-BaseRes.getResHeight(10467,0))/2 +newLoginCommon_Y, 0);
		
		// 关闭按钮
		BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W
				- BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
		

		// 显示的文字
		int x, y, w, h, strHeight;
		short[] posInfo = InfoPanel.getPosInfo("transferredinstr");
		x = posInfo[0];
		y = posInfo[1];
		w = posInfo[2];
		h = posInfo[3];
		
		
		strHeight = posInfo[5];
		UtilAPI.drawBox(5, x, y, w + 20, h);

		// The box is 20px wider than the text for the scrollbar; without a scrollbar the text
		// takes that space.
		boolean needScroll = InfoPanel.drawScroll("transferredinstr", x + w, y + 5, h - 10);
		w += needScroll ? 0 : 20;
		if (!chllengemsgString.equals("")) {
			BasePaint.setColor(14403488);
			BasePaint.drawStringRect(chllengemsgString, x + 5, y + 5 - strHeight, x + 5, y + 5,
					w - 10, h - 10);
		}
	}
	private static String chllengemsgString = "";
	
	static void drawChllengeService() {
		BaseRes.drawPng(10406, newLoginCommon_X, newLoginCommon_Y, 0);
		LablePanel.draw(tabService);
		BaseRes.drawPng(10465, ContentTabPos[0]+4, ContentTabPos[1], 0);
		BaseRes.drawPng(10546, newLoginCommon_X+(newLoginCommon_W-BaseRes.getResWidth(10464, 0))/2, newLoginCommon_Y+10,0);
		
		int prepageBtnHeight = BaseRes.getResHeight(10251, 0);
		int prepageBtnWidth = BaseRes.getResWidth(10251, 0);
		// The page field is centred on screen with the previous button just left of it; the next
		// button sits just right of it at the same y.
		int tarX=(BaseUtil.getScreenW()-ServicePageInput_W)/2-prepageBtnWidth;
		int tarY=newLoginCommon_Y+newLoginCommon_H-prepageBtnHeight+10;
		
		// Shows the pressed image while a touch that started inside the button area is held.
		BaseRes.drawPng(BaseInput.getPointX()!=-1&&valneRen.gameHD.UtilAPI.isPointStartInfield(pre_page_btn_service[0], pre_page_btn_service[1],pre_page_btn_service[2],pre_page_btn_service[3])?10251:10250,tarX,tarY,2);	
		BaseRes.drawPng(BaseInput.getPointX()!=-1&&valneRen.gameHD.UtilAPI.isPointStartInfield(post_page_btn_service[0], post_page_btn_service[1],post_page_btn_service[2],post_page_btn_service[3])?10251:10250,tarX+ServicePageInput_W+prepageBtnWidth,tarY,0);
		
		int beginPageStr_Y = (prepageBtnHeight - ServicePageInput_H) / 2 + 1 + tarY;
		// 填充框
		
		BaseRes.drawPng(10288, tarX + prepageBtnWidth, tarY, 0);
		BaseRes.drawPng(10288, tarX + prepageBtnWidth+ServicePageInput_W-BaseRes.getResWidth(10288, 0) , tarY, 2);
		
		BaseRes.drawPng(10289, tarX + prepageBtnWidth+ BaseRes.getResWidth(10288, 0), tarY, 0);
		BaseRes.drawPng(10289, tarX + prepageBtnWidth+ BaseRes.getResWidth(10288, 0) + BaseRes.getResWidth(10289, 0), tarY, 0);
		
		// ----------显示文本
		String pageStr = roleCurPage + "/" + roleTotalPageNum;
		BasePaint.setFont(0XFFFFFFFF, UIHandler.comFontSize);
		BasePaint.drawString(pageStr, prepageBtnWidth+tarX+(ServicePageInput_W - BasePaint.getStringWidth(pageStr))/2, beginPageStr_Y + (ServicePageInput_H - UIHandler.FontH) / 2, 0);

		
		
		
		
		
		// The close button is right-aligned to the panel using the width of 10352 for both images;
		// 10352 is drawn when runCloseButton() returns a non-negative value.
		BaseRes.drawPng(runCloseButton() >= 0 ? 10352 : 10266, newLoginCommon_X + newLoginCommon_W
				- BaseRes.getResWidth(10352, 0), newLoginCommon_Y, 0);
		
		int stateW = BaseRes.getResWidth(states_png_id[0], 0);
		String[] tempStrNames;
		CommandList.draw(comlistChallenge, true);
		// Six servers per page, so slots for earlier pages stay null. Example: page 3 with 6 shown
		// gives length 18, and only 12..17 are filled.
		String[] commandNames= new String[roleCurPageShowNum+(roleCurPage-1)*6];
		for (int i = 0; i < roleCurPageShowNum; i++) {
			// Stop past the end of the current tab's server list; entries of -1 are skipped and
			// leave an empty slot.
			if(!((roleCurPage-1)*6+i<shiftSer_idx[challengeLabelIndex].length))break;
			if(shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]==-1)continue;
			// 每页6个command
			commandNames[(roleCurPage-1)*6+i] = challengeItemlist+"role" + i+(roleCurPage-1)*6;
			int x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(challengeItemlist, commandNames[(roleCurPage-1)*6+i]) ;
			int y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(challengeItemlist,commandNames[(roleCurPage-1)*6+i]);
			
			int w = valneRen.gameHD.comUI.Command.getCmdWidth(commandNames[(roleCurPage-1)*6+i]);
			int h = valneRen.gameHD.comUI.Command.getCmdHeight(commandNames[(roleCurPage-1)*6+i]);
			valneRen.gameHD.UtilAPI.drawBox(6, x, y, w, h);
		
			BasePaint.setColor(14403488);
			if(challengeInAllIndex<0)break;
			// Text before "(" is the server name; the rest is drawn on a second line with the "("
			// put back.
			tempStrNames = ExtAPI.split(targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]], "(");
	
			BasePaint.setColor(14403488);
			if (challengeInAllIndex != -1) {
				// The status value indexes states_png_id, so it must be 0..4.
				BaseRes.drawPng(states_png_id[targetStatus[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]]], x
						+ 3 + stateW, y + (h - stateW) / 2, 0);
				if(tempStrNames.length==1){
					int nameY = (h - BasePaint.getFontHeight()) / 2;
					// Lines the name needs in the width left after three icon widths. One line is
					// drawn centred; more lines scroll in a RollField.
					int numTotal=UtilAPI.getStringInRectHeight(tempStrNames[0], w- stateW*3-2-6)/BasePaint.getFontHeight();
					if(numTotal==1){
						BasePaint.drawString(tempStrNames[0], x
								+ (w - BasePaint.getStringWidth(tempStrNames[0])) / 2, y+nameY, 0);
					}else if(numTotal>=2){
						RollField.draw(targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]], tempStrNames[0],x+ 5 + stateW*3, y + nameY,
								w - 20 - stateW*3,true,14403488);
					}
				}else if (tempStrNames.length >= 2) {
					int nameY = (h + 2) / 2 - BasePaint.getFontHeight();
						if(UtilAPI.getStringInRectHeight(tempStrNames[0], w- stateW*3-2-6)/BasePaint.getFontHeight()==1){
							BasePaint.drawString(tempStrNames[0], x
									+ (w - BasePaint.getStringWidth(tempStrNames[0])) / 2, y+nameY, 0);
						}else{
						RollField.draw(targetName[challengeInAllIndex][shiftSer_idx[challengeLabelIndex][(roleCurPage-1)*6+i]], tempStrNames[0],x+ 5 + stateW*3, y + nameY,
								  w - 20 - stateW*3,true,14403488);
						}
						// Above font size 14 the suffix uses a font 2 smaller, and the normal size
						// is restored afterwards for the next row.
						if(UIHandler.comFontSize<=14){
							BasePaint.drawString("(" + tempStrNames[1], x
									+ (w - BasePaint.getStringWidth(tempStrNames[1])) / 2,
									y + h - BasePaint.getFontHeight() - 8, 0);
						}else{
							BasePaint.setFont(0XFFFFFFFF, UIHandler.comFontSize-2);
							BasePaint.drawString("(" + tempStrNames[1], x
									+ (w - BasePaint.getStringWidth(tempStrNames[1])) / 2,
									y + h - BasePaint.getFontHeight() - 8, 0);
							BasePaint.setFont(0XFFFFFFFF, UIHandler.comFontSize);
						}
					
				}
			}
		}
		
		}

	static void drawChallengeMain() {
		// States 2 and 4 draw their own full screens, so the dimmed service list is only drawn
		// under the other states.
		if (isDrawAlph&&ChallStatus!=2&&ChallStatus!=4) {
			drawChllengeService();
			BasePaint.fillAlphaRect(0, 60, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		}
		if (ChallStatus == 2 ) {
			drawChllengeService();
		}else if(ChallStatus==3){
			UtilAPI.drawComTip();
		}else if(ChallStatus==8){
			UtilAPI.drawComTip();
		}else if (ChallStatus == 4) {
			drawChllengeDetailList();
		}else if (ChallStatus == 5) {
			drawSerViceChooseRole();
		}else if (ChallStatus == 6) {
			UtilAPI.drawComTip();
		}
		// Drawn last so the tip and its dimming sit above every state.
		if (UtilAPI.isTip) {
			BasePaint.fillAlphaRect(0, 30, 0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
			UtilAPI.drawComTip();
		}
	}

}
