/*
 * Runs the in-game share feature: it decides whether sharing is available, draws a share button,
 * and opens a dialog holding editable share text with confirm and back commands. initShareBtn arms
 * the button with a title; a press on it calls initShareTip. initShareTip picks a row of Comsumer
 * by title, saves the current page status and builds the dialog layout and command group.
 * drawShareTip and runShareTip then draw and drive that dialog each frame. Confirming hands the
 * image, text and link to ShareAPI.doShare. On platform 2, getShareIOS sends the request packet
 * once ShareAPI reports share state 1.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.ShareAPI;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.Properties;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;

public class Share {
	
	/**
	 * Name of the command group that initShareTip rebuilds and that drawShareTip and runShareTip
	 * draw and run.
	 */
	static final String share_cmdName = "shareCmd";
	/**
	 * Set only by isCanPlatformShare; while false, every draw, init and run method here returns
	 * early.
	 */
	public static boolean isCanShare = false;
	
	/**
	 * Dialog rectangle, computed in initShareTip and used for all drawing offsets.
	 */
	static int shareBg_W;
	static int shareBg_H;
	static int shareBg_X;
	static int shareBg_Y;
	
	static int Small_BW;
	static int Small_BH;
	static String shareInput = "shareInput";
	static int inputW;
	static int inputH;
	/**
	 * Frame counter for the text cursor blink in drawShareTip.
	 */
	static int inputCount;
	
	/**
	 * Title keys that callers pass to initShareBtn and initShareTip; getIdx matches them against
	 * column 0 of Comsumer.
	 */
	public static String di_战报 = "战报";
	public static String di_建国 = "建国";
	public static String di_占领资源 = "占领资源";
	public static String di_劝降成功 = "劝降成功";
	public static String di_营救成功 = "营救成功";
	public static String di_掠夺成功 = "掠夺成功";
	public static String di_砸封成功 = "砸封成功";
	public static String di_城主让贤 = "城主让贤";
	public static String di_获得官职 = "获得官职";
	public static String di_获得名器 = "获得名器";
	public static String di_强化 = "强化";
	public static String di_获得名将 = "获得名将";
	public static String di_将领满级 = "将领满级";
	public static String di_声望排名 = "声望排名";
	public static String di_军事排名 = "军事排名";
	public static String di_城池排名 = "城池排名";
	public static String di_竞技排名 = "竞技排名";
	public static String di_等级 = "等级";
	public static String di_百团争霸 = "百团争霸";
	public static String di_百家争鸣 = "百家争鸣";
	public static String di_国战无双 = "国战无双";
	/**
	 * Copied from the chosen Comsumer row in initShareTip; shareTypes is the title stored by
	 * initShareBtn.
	 */
	static String sharePng,shareValue,shareReqType,shareTypes;
	static String shareUrl;
	/**
	 * Page status saved by initShareTip before it switches to status 86, so the caller can return
	 * to the previous page.
	 */
	public static int status;
	/**
	 * Each row holds a title key, the localized share text, an image file name and a request type
	 * code that reqShare writes as a byte; several titles share one code, e.g. all three rows with
	 * code "14".
	 */
	final static String[][] Comsumer = {
		{
			di_战报, SentenceExtraction
					.getSentenceByTitle(2708, "di_分享战报", null), "share_c.png",
			"15"
		},
		{
			di_建国, SentenceExtraction
					.getSentenceByTitle(2709, "di_分享建国", null), "share_c.png",
			"1"
		},
		{
			di_占领资源, SentenceExtraction.getSentenceByTitle(2710, "di_分享占领资源",
					null), "share_c.png", "2"
		},
		{
			di_劝降成功, SentenceExtraction.getSentenceByTitle(2711, "di_分享劝降成功",
					null), "share_d.png", "9"
		},
		{
			di_营救成功, SentenceExtraction.getSentenceByTitle(2712, "di_分享营救成功",
					null), "share_d.png", "3"
		},
		{
			di_掠夺成功, SentenceExtraction.getSentenceByTitle(2713, "di_分享掠夺成功",
					null), "share_c.png", "4"
		},
		{
			di_砸封成功, SentenceExtraction.getSentenceByTitle(2714, "di_分享砸封成功",
					null), "share_c.png", "1"
		},
		{
			di_城主让贤, SentenceExtraction.getSentenceByTitle(2715, "di_分享城主让贤",
					null), "share_d.png", "5"
		},
		{
			di_获得官职, SentenceExtraction.getSentenceByTitle(2716, "di_分享获得官职",
					null), "share_b.png", "6"
		},
		{
			di_获得名器, SentenceExtraction.getSentenceByTitle(2717, "di_分享获得名器",
					null), "share_e.png", "7"
		},
		{
			di_强化, SentenceExtraction.getSentenceByTitle(2718, "di_分享强化", null),
			"share_c.png", "8"
		},
		{
			di_获得名将, SentenceExtraction.getSentenceByTitle(2719, "di_分享获得名将",
					null), "share_e.png", "9"
		},
		{
			di_将领满级, SentenceExtraction.getSentenceByTitle(2720, "di_分享将领满级",
					null), "share_d.png", "10"
		},
		{
			di_声望排名, SentenceExtraction.getSentenceByTitle(2721, "di_分享声望排名",
					null), "share_b.png", "11"
		},
		{
			di_军事排名, SentenceExtraction.getSentenceByTitle(2722, "di_分享军事排名",
					null), "share_a.png", "11"
		},
		{
			di_城池排名, SentenceExtraction.getSentenceByTitle(2723, "di_分享城池排名",
					null), "share_a.png", "11"
		},
		{
			di_竞技排名, SentenceExtraction.getSentenceByTitle(2724, "di_分享竞技排名",
					null), "share_a.png", "12"
		},
		{
			di_等级, SentenceExtraction.getSentenceByTitle(2725, "di_分享等级", null),
			"share_b.png", "13"
		},
		{
			di_百团争霸, SentenceExtraction.getSentenceByTitle(2726, "di_分享百团争霸",
					null), "share_e.png", "14"
		},
		{
			di_百家争鸣, SentenceExtraction.getSentenceByTitle(2727, "di_分享百家争鸣",
					null), "share_e.png", "14"
		},
		{
			di_国战无双, SentenceExtraction.getSentenceByTitle(2728, "di_分享国战无双",
					null), "share_e.png", "14"
		}
	};
	/**
	 * True only after initShareBtn received a non-empty title while sharing was allowed.
	 */
	static boolean isCanBtn = false;
	
	public static void drawShareBtn(int x,int y){
		drawShareBtn(x,y,true);
	}
	
	/**
	 * When isClick is true, the hit test also runs here, so a press both opens the dialog and
	 * draws the button 3 pixels higher.
	 */
	public static void drawShareBtn( int x, int y,boolean isClick) {
		if (!isCanShare || !isCanBtn){
			return;
		}
		BaseRes.drawPng( 10800, x, (isClick && runShareBtn(x, y) != 0) ? y - 3 : y, 0 );
	}
	
	public static void drawShareTip() {
		if (!isCanShare){
			return;
		}
		UtilAPI.drawBox( 24, shareBg_X - 5, shareBg_Y - 15,
				shareBg_W + 10, shareBg_H + 30 );
		UtilAPI.drawBox( 26, shareBg_X + 5 + 5, shareBg_Y + 5 + 20, shareBg_W - 10 - 10, shareBg_H - 10 - Small_BH - 12 );
		BasePaint.setColor( 0xffffff );
		// Text over 82 characters is cut to 82 plus "..."; the returned coordinates place the
		// blinking cursor after the last drawn character.
		int[] xy = BasePaint.drawStrRect( shareValue.length()>82?shareValue.substring(0, 82)+"...":shareValue, shareBg_X + 10 +5, shareBg_Y + 10+25, shareBg_X + 10+5, shareBg_Y + 10, shareBg_W - 20-10, shareBg_H - 10 - Small_BH, 0 );
		inputCount++;
		// The cursor shows only while one of the three commands is selected, for 20 frames out of
		// every 40; the counter resets once it passes 300.
		if ( CommandList.getSelectIdx( share_cmdName ) >= 0 && CommandList.getSelectIdx( share_cmdName ) < 3 && inputCount%40<20) {
			if(inputCount>300){
				inputCount = 0;
			}
			BasePaint.drawString("|", xy[0], xy[1] - BasePaint.getFontHeight(), 0);
		}
		CommandList.draw(share_cmdName, true );
		BaseRes.drawPng( 10621, shareBg_X + ( shareBg_W - BaseRes.getResWidth( 10621, 0 ) ) / 2, shareBg_Y + 1, 0 );
	}
	
	/**
	 * Returns the last row whose title matches, and row 0 when none matches, so an unknown title
	 * shows the first row's text.
	 */
	static int getIdx(String title){
		int idx = 0;
		for (int i = 0; i < Comsumer.length; i++){
			if (Comsumer[i][0].equals(title)){
				idx = i;
			}
		}
		return idx;
	}
	
	public static void getShareIOS() { 
		if (!isCanShare || BaseExt.getCurPatForm() != 2 || ShareAPI.getShareState() != 1 ){
			return;
		}
		BaseUtil.println("测试分享-------------：分享成功");
		reqShare();
		ShareAPI.setShareState();
	}
	
	public static void initShareBtn(String str) {
		if(isCanShare && !"".equals(str)){
			isCanBtn = true;
			shareTypes = str;
		}else{
			isCanBtn = false;
		}
	}
	
	public static void initShareTip( String str ) {
		if (!isCanShare){
			return;
		}
		shareValue = Comsumer[getIdx(str)][1];
		// Replaces whatever sits between 《 and 》 with the packet name, e.g. "A《X》B" becomes
		// "A《name》B", keeping sv1[0] and sv2[1].
		if(shareValue.indexOf("《")>=0 && shareValue.indexOf("》")>=0){
			String[] sv1 = ExtAPI.split(shareValue, "《", false);
			String[] sv2 = ExtAPI.split(shareValue, "》", false);
			shareValue = sv1[0]+"《"+Properties.getPacketName()+"》"+sv2[1];
		}
		sharePng = Comsumer[getIdx(str)][2];
		shareReqType = Comsumer[getIdx(str)][3];
		status = PageMain.getStatus();
		PageMain.setStatus( 86 );
		// Dialog width is four fifths of the main panel width plus 30, e.g. 400 gives 350; height
		// is fixed at 190 and the box is centered.
		shareBg_W = UIHandler.NewSUIMainBakPos[2]*4/5+30;
		shareBg_H = 190;
		shareBg_X = ( BaseUtil.getScreenW() - shareBg_W ) / 2;
		shareBg_Y = ( BaseUtil.getScreenH() - shareBg_H ) / 2 +5;
		
		Small_BW = UtilAPI.getButtonWidth( 40 );
		Small_BH = UtilAPI.getButtonHeight( 40 );

		BaseInput.clearText( shareInput );
		String[] cmdNames = {shareInput,"shareSure","shareRetrun"};
		String[] cmdTexts = {"分享","确定","返回"};
		short[] cmdIds = {-1,2570,2547};
		// The old group is destroyed first, so reopening the dialog does not stack a second set of
		// commands.
		CommandList.destroy( share_cmdName, true );
		CommandList.newCmdGroup( share_cmdName );
		// Command 0 is the text area, command 1 confirms and command 2 goes back; runShareTip acts
		// on these indexes.
		Command.newCmd( cmdNames[0], shareBg_W - 10, shareBg_H - 10 - Small_BH -12 );
			CommandList.addGroupCmd( share_cmdName, cmdNames[0], shareBg_X + 5, shareBg_Y + 5+20 );
		Command.newCmd( cmdNames[1], 40, cmdIds[1], cmdIds[1], cmdTexts[1], Small_BW );
			CommandList.addGroupCmd( share_cmdName, cmdNames[1], shareBg_X + 10, shareBg_Y + shareBg_H - Small_BH + 5 );
		Command.newCmd( cmdNames[2], 40, cmdIds[2], cmdIds[2], cmdTexts[2], Small_BW );
			CommandList.addGroupCmd( share_cmdName, cmdNames[2], shareBg_X + shareBg_W - Small_BW - 10, shareBg_Y + shareBg_H - Small_BH + 5 );
			
	}
	
	public static void isCanPlatformShare() {
		// Sharing needs platform 1 or 2 and a non-empty link that does not still contain the
		// unreplaced key "packetGame.shareLink".
		if((BaseExt.getCurPatForm() != 1 && BaseExt.getCurPatForm() != 2 ) || Properties.getShareLink() == null || Properties.getShareLink().equals("") || Properties.getShareLink().indexOf("packetGame.shareLink")>=0){
			isCanShare = false;
		}else if(LoginNew.isWpPlatForm()){
			isCanShare = false;
		}else{
			shareUrl = ""+Properties.getShareLink();
			isCanShare = true;
		}
	}
	
	static public void reqShare() {
		BaseIO.openDos( "reqShareHD" );
		// The body is an empty UTF string, then the type code as one byte, e.g. "15" becomes byte
		// 15.
		BaseIO.writeUTF ( "reqShareHD", "");	
		BaseIO.writeByte ( "reqShareHD", (byte)BaseUtil.intValue(shareReqType));
		byte[] data = BaseIO.dos2DataArray( "reqShareHD" );
		BaseIO.closeDos( "reqShareHD" );
		PacketBuffer.addSendPacket( (short) 25202, data );
	}
	
	static public void reqShareResult ( String dis ){
		BaseUtil.println( "记录分享结果：" + BaseIO.readByte( dis ) );
	}

	public static int runShareBtn( int x, int y ) {
		if ( valneRen.gameHD.UtilAPI.isActionInfield( x, y, BaseRes.getResWidth( 10800, 0 ), BaseRes.getResHeight( 10800, 0 ) ) ) {
			initShareTip( shareTypes);
			return 1;
		}
		return 0;
	}
	
	/**
	 * Returns 0 after the share is handed to ShareAPI, 1 when back is chosen, and -1 while the
	 * dialog stays open.
	 */
	public static int runShareTip() {
		if (!isCanShare){
			return -1;
		}
		String txt = BaseInput.getText( shareInput );
		int cmd = -1;
		// Any non-empty text typed into the input replaces the share text for drawing and sharing.
		if ( !txt.equals( "" ) )
			shareValue = txt;
		cmd = UtilAPI.runButtonSelect();
		boolean selectChanged = false;
		if ( cmd == 0 ) {
			// 上/下键直接切换到对应的选中项
			if ( BaseInput.isSingleKeyPressed( 131072 ) ) {
				CommandList.setSelectIdx( share_cmdName, 0 );
				selectChanged = true;
				BaseInput.clearState();
			} else if ( BaseInput.isSingleKeyPressed( 262144 ) ) {
				CommandList.setSelectIdx( share_cmdName, 2 );
				selectChanged = true;
				BaseInput.clearState();
			}
			String tmp = CommandList.run( share_cmdName, 3 );
			if ( tmp.endsWith( "2" ) )
				cmd = 2;
			else if ( tmp.endsWith( "1" ) )
				cmd = 1;
		}
		int cmdi = cmd;
		// Only a result of 2 or a key jump triggers an action; the selected index then decides
		// whether to edit text, share or go back.
		if ( cmdi == 2 || selectChanged ) {
			if ( CommandList.getSelectIdx( share_cmdName ) == 0 ) {
				BaseInput.showText( 0, shareInput, "分享内容", shareValue, 0, 10, 150, 3, false );
			} else if ( CommandList.getSelectIdx( share_cmdName ) == 1 ) {
				ShareAPI.doShare(sharePng, shareValue, shareUrl);
				return 0;
			} else if ( CommandList.getSelectIdx( share_cmdName ) == 2 ) {
				return 1;
			}
		}
		return -1;
	}
}
