package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FriendManage {

	static byte status = 0;
	//关系的细分类型
	public static byte relation_mainidx = 0;

	//辅助界面信息
	static final int FontH = BasePaint.getFontHeight();
	public static long[] player_IDs;
	public static byte armyActType = 0;
	
	static String brotherCmdNm;
	static byte brotherStatus = 0;
	static byte brother_mainidx = 0;
	//师徒
	static byte shimen_tempStatus = 0;
	static String shitu_cmdNm;
	static byte shitu_mainidx = 0;
	//邮件
	static int BOX_W = 0;
	static String mailCont = "";
	static String mailTitle = "";
	static String mailOrient;

	static String[][] reportTiles;
	static String[][] reportcontents;
	static byte[][] reportStates;
	static long[][] reportIds;

	static boolean isReqShitu = false;
	public static boolean isReqArmyAct = false;
	//邀请好友标志
	static boolean isFromAddFriend = false;
	static boolean isFromBrother = false;
	
	//战报显示类型
	static byte armyAct_mainidx = 0;

	static byte applyManaType = 0;
	static long[][] reqIds;
	static String[][] reqNames;
	static byte[][] reqSexs;
	static byte[][] reqLevels;
	static String[][] reqCountryFlags;
	static long[][] reqRoleIds;
	static String[][] reqRoleNames;
	static byte[][] reqRoleSexs;
	static byte[][] reqRoleLevels;
	static String[][] reqRoleCountryFlags;
	//寻王
	static byte isCanFind = 0;
	static byte armyactStatus = 0;
	public static boolean isShowClanUpdateGuide;

	public static boolean isShowBrotherUpdateGuide;

	public static void choosedTabBrother(){
		if(brother_mainidx ==0){
			initBrother(8);
			status = 6;
		}else if(brother_mainidx==1){
			final String[] BROTHER = {"bro_sendall","bro_battle","bro_mana","bro_quit","bro_wantbro","bro_req","bro_drenation"};
			// brotherCmdNm must be set before brother_mainidx reaches 1, since it is compared with
			// equals. Two commands (bro_mana and bro_req) lead to the same view 4 and both clear
			// the update guide.
			if(brotherCmdNm.equals(BROTHER[0])){
				FriendManage.initBrother(0);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[1])){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));

			}else if(brotherCmdNm.equals(BROTHER[2])){
				isShowBrotherUpdateGuide = false;
				FriendManage.initBrother(4);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[3])){
				FriendManage.initBrother(6);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[4])){
				FriendManage.initBrother(10);
				FriendManage.status = 6;

			}else if(brotherCmdNm.equals(BROTHER[5])){
				isShowBrotherUpdateGuide = false;
				FriendManage.initBrother(4);
				FriendManage.status =6;

			}else if(brotherCmdNm.equals(BROTHER[6])){
				//联网数据请求
				UIHandler.isDrawAlph = true;
				// The tab uses the seventh DrenationInfo slot. If it is already cached, the view
				// opens at once. Otherwise a connecting tip is shown and the slot is requested, so
				// the view opens only on a later selection once the reply has filled it.
				if(UIHandler.DrenationInfo!=null && UIHandler.DrenationInfo[7]!=null){
					FriendManage.status = 6;
					FriendManage.initBrother(13);
				}else{

					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					UIHandler.reqDrenationInfo((byte)7);
				}
			}
		}
	}
	
	public static void choosedTabRelation(){/********************Relation**Start*********************************/
		if(relation_mainidx==1){
			FriendManage.initRelation(6);
			UIHandler.isDrawAlph = true;
			status = 2;
		}else if(relation_mainidx==2){
			UIHandler.isDrawAlph = true;
			FriendManage.initRelation(0);
			FriendManage.status = 2;
		}else if(relation_mainidx==0){
			UIHandler.isDrawAlph = true;
			FriendManage.initRelation(4);
			FriendManage.status = 2;
			int item_id = ItemList.getSelectIdx("relation");
			// player_IDs must stay index-aligned with the "relation" list, because the selected
			// row index picks the id. The role info arrives asynchronously, so the connecting tip
			// covers the wait.
			reqRoleInfo(player_IDs[item_id], null);
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
		}else if(relation_mainidx == 3){//联网提示信息
			UIHandler.isDrawAlph = true;
			// Same cache-or-request rule as the brother tab, but the relation tab uses slot 8.
			if(UIHandler.DrenationInfo!=null && UIHandler.DrenationInfo[8]!=null){
				FriendManage.initRelation(8);
				FriendManage.status=2;
			}else{
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
				UIHandler.reqDrenationInfo((byte)8);
			}
		}
	}/****************************************Relation**End******************************************************/


	
	public static void choosedTabShiTu(){//师徒信息开始
		// While a master/apprentice request is pending, every command in this tab is blocked and
		// only the tip is shown.
		if(isReqShitu){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1045, "di_\u8054\u7f51\u5e08\u5f92\u5173\u7cfb", null));
		}else if(shitu_mainidx==2){
			final String[] SHITU = {"shitu_baishiReq","shitu_shoutuReq","shitu_drenation","shitu_baishi","shitu_shoutu",
					"shitu_armyact","shitu_quit","shitu_mailall","shitu_mana","shitu_dismiss",
					"shitu_takeaword"};
			if(shitu_cmdNm.equals(SHITU[0])){
				//拜师请求
				isShowClanUpdateGuide = false;
				// The request list opens only when there is at least one pending request.
				// applyManaType tells the shared view 0 which list to show: 0 for requests to
				// become a master's apprentice, 1 for requests to take an apprentice.
				if(Social.getApplyMasterReqNum()>0){
					FriendManage.applyManaType = 0;
					FriendManage.status = 4;
					FriendManage.initShiMen(0);
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1046, "di_\u63d0\u793a\u62dc\u5e08\u8bf7\u6c42", null));
					UtilAPI.setTipIsAlph(false);
				}


			}else if(shitu_cmdNm.equals(SHITU[1])){
				//收徒请求
				isShowClanUpdateGuide = false;
				if(Social.getApplyMemReqNum()>0){
					FriendManage.applyManaType = 1;
					FriendManage.status = 4;
					FriendManage.initShiMen(0);
				}else{
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1047, "di_\u63d0\u793a\u6536\u5f92\u8bf7\u6c42", null));
				}
			}else if(shitu_cmdNm.equals(SHITU[2])){
				UIHandler.isDrawAlph = true;
				// Same cache-or-request rule again; the master/apprentice tab uses slot 6.
				if(UIHandler.DrenationInfo!=null && UIHandler.DrenationInfo[6]!=null){
					FriendManage.status = 4;
					FriendManage.initShiMen(20);
				}else{
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_\u8054\u7f51\u6570\u636e\u8bf7\u6c42", null));
					UIHandler.reqDrenationInfo((byte)6);
				}
			}else if(shitu_cmdNm.equals(SHITU[3])){
				FriendManage.initShiMen(6);
				FriendManage.status = 4;

			}else if(shitu_cmdNm.equals(SHITU[4])){
				FriendManage.initShiMen(8);
				FriendManage.status = 4;

			}else if(shitu_cmdNm.equals(SHITU[5])){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(68, "di_\u63d0\u793a\u672a\u5f00\u653e", null));
			}else if(shitu_cmdNm.equals(SHITU[6])){
				FriendManage.initShiMen(10);
				FriendManage.status = 4;

			}else if(shitu_cmdNm.equals(SHITU[7])){
				FriendManage.initShiMen(11);
				FriendManage.status = 4;
			}else if(shitu_cmdNm.equals(SHITU[8])){
				isShowClanUpdateGuide = false;
				FriendManage.initShiMen(17);
				FriendManage.status = 4;
			}else if(shitu_cmdNm.equals(SHITU[9])){//解除师徒
				FriendManage.initShiMen(13);
				FriendManage.status = 4;
			}else if(shitu_cmdNm.equals(SHITU[10])){//传功秘籍
				FriendManage.initShiMen(18);
				FriendManage.status = 4;
			}
		}else if(shitu_mainidx ==0){
			FriendManage.shimen_tempStatus = -1;
			FriendManage.status = 4;
			initShiMen(2);
			// The master is looked up by name, so -1L is passed in place of an id.
			reqRoleInfo(-1L, Social.getMasterName());
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
			setKingShowType(0);
		}else if(shitu_mainidx==1){
			int item_id = ItemList.getSelectIdx("shitu");
			String selfName = Role.getName();
			String name = Social.getName(3, player_IDs[item_id]);
			// Selecting one's own entry opens the role page instead of requesting one's own info
			// from the server.
			if(selfName.equals(name)){
				PageMain.setStatus(75);
				valneRen.gameHD.RoleManager.setInitIdx(0);
				valneRen.gameHD.RoleManager.init();
				PageMain.setTempStatus(PageMain.getTempStatus());
			}else{
				FriendManage.shimen_tempStatus = -1;
				FriendManage.status = 4;
				initShiMen(2);
				reqRoleInfo(player_IDs[item_id], null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2100, "di_\u83b7\u53d6\u541b\u4fe1\u606f", null));
				setKingShowType(0);

			}
		}
	}


	/**
	 * Releases the shared UI components and drops every cached report and request array, so a
	 * later init starts from empty data.
	 */
	public static void destroy(){
		Command.destroy();
		CommandList.destroy();
		InfoPanel.destroy();
		LablePanel.destroy();
		ItemList.destroy();
		destroyreport();
		destroyReqList();
		destroyreqRole();
	}

	static void destyBoolean(){
		isFromAddFriend = false;
		isFromBrother =false;
	}


	static void destroyReqList(){
		reqIds = null;
		reqNames = null;
		reqSexs = null;
		reqLevels = null;
		reqCountryFlags = null;
	}

	static void destroyreport(){
		reportIds = null;
		reportTiles = null;
		reportStates = null;
		reportcontents = null;

	}

	static void destroyreqRole(){
		reqRoleIds = null;
		reqRoleNames = null;
		reqRoleSexs = null;
		reqRoleLevels = null;
		reqRoleCountryFlags = null;
	}

	static void clearFindResult(){
		isCanFind = 0;
	}



	public static void draw(){
		UIHandler.drawBakBufImage();

		// The first-level UI is drawn only under a sub-view, before the overlay, so the overlay
		// dims it. The tip is drawn last so it stays on top.
		if(status != 0) {
			UIHandler.drawFirstLevelUI();
		}

		// 绘制二级界面背景色
		if(UIHandler.isDrawAlph) {
			// On the main menu the overlay is still drawn for this frame, but the flag is cleared
			// so it is not drawn on later frames.
			if(status == 0){
				UIHandler.isDrawAlph = false;				
			}
			UIHandler.fillAlphaRect(UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][0],
					UIHandler.DrawAlphValue[UIHandler.getIsDrawSecondAlph()][1],
					0,0,BaseUtil.getScreenW(),BaseUtil.getScreenH());
		}

		if(status == 0) {
			drawMainMenu();
		}else if(status == 2) {
			drawRelation();
		}else if(status == 4) {
			drawShiMen();
		}else if(status == 6) {
			drawBrother();
		}

		if(UtilAPI.isTip){
			UtilAPI.drawComTip();
		}

	}

	public static void drawArmyAct(){
		//draw report list
		if(armyactStatus == 0) {
			drawArmyActList();
		}else if(armyactStatus == 2) {
			drawArmyActDetail();
		}
	}

	public static void drawAllMail(){
		UIHandler.drawNewSecondUI((short)230);
		//显示对话框内的内容
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0]+5,UIHandler.NewSUIMainBakPos[4]+5, UIHandler.NewSUIMainBakPos[2]-10,
				UIHandler.NewSUIMainBakPos[5]-10);
		CommandList.draw("mail",true);
		int tempX = UIHandler.NewSUIMainBakPos[0] + 10;
		int tempY = UIHandler.NewSUIMainBakPos[4];
		int tempH = UtilAPI.getButtonHeight(11);
		// Spreads the leftover height into four equal gaps around three rows. For example, a
		// height of 160 with rows of 30 gives (160 - 90) / 4 = 17.
		int offsetY = (UIHandler.NewSUIMainBakPos[5] - 3 *tempH)/4;
		//name
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(169, "di_\u540d\u5b57", null) +"："+ mailOrient, tempX,  tempY + offsetY, 0,0x339999);
		//title
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1661, "di_\u6807\u9898", null) + "：",  tempX, tempY+offsetY*2 + tempH +(tempH - BasePaint.getFontHeight())/2,0,0x339999);
		//content
		UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(170, "di_\u5185\u5bb9", null) + "：",  tempX, tempY+3*offsetY+2*tempH +(tempH - BasePaint.getFontHeight())/2,0,0x339999);

		//画输入框的标题
		int posX = CommandList.getGroupCmdPosX("mail", "mail_inputTitle");
		int posY = CommandList.getGroupCmdPosY("mail", "mail_inputTitle");
		if(BaseExt.getCurPatForm() == 3){
			int contX = CommandList.getGroupCmdPosX("mail", "mail_inputCont");
			int contY = posY - (FontH - UtilAPI.getButtonHeight(11))/2;
			contY = CommandList.getGroupCmdPosY("mail", "mail_inputCont");
			int tempW = BOX_W/2 - 3;

			// The clip is saved before drawing the input content and restored afterwards, so later
			// drawing is not cut off.
			int[] clip = BasePaint.getClip();
			BasePaint.setColor(0xF9FF37);
			valneRen.gameHD.UtilAPI.drawInputContent(mailTitle, contX, posY - (FontH - UtilAPI.getButtonHeight(11))/2 , BOX_W/2-10, 0xF9FF37, CommandList.getSelectIdx("mail")==0);
			valneRen.gameHD.UtilAPI.drawInputContent(mailCont, contX, CommandList.getGroupCmdPosY("mail", "mail_inputCont") - (FontH - UtilAPI.getButtonHeight(11))/2, BOX_W/2-10, 0xF9FF37, CommandList.getSelectIdx("mail")==1 );
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		}else {

			if(!mailTitle.equals("")){
				UtilAPI.drawStringInLine(mailTitle, posX + 5,posY + (tempH - BasePaint.getFontHeight())/2, BOX_W/2 - 20, 0xF9FF37);
			}
			if(!mailCont.equals("")){
				posX = CommandList.getGroupCmdPosX("mail", "mail_inputCont");
				posY = CommandList.getGroupCmdPosY("mail", "mail_inputCont");
				UtilAPI.drawStringInLine(mailCont, posX + 5, posY + (tempH - BasePaint.getFontHeight() )/2,BOX_W/2-20,0xF9FF37);
			}
		}
	}

	public static void drawArmyActDetail(){

	}

	public static void drawArmyActList(){
		UIHandler.drawComSecondUI(SentenceExtraction.getSentenceByTitle(1077, "di_\u6807\u9898\u5171\u4eab\u6218\u62a5", null));
		CommandList.draw("armyact", armyAct_mainidx == 1,false);

		short x = ItemList.getPosInfo("armyact")[0];
		short y = ItemList.getPosInfo("armyact")[1];
		short w = ItemList.getPosInfo("armyact")[2];
		short h = ItemList.getPosInfo("armyact")[3];
		//draw list
		if(ItemList.getItemNum("armyact")>0 && !isReqArmyAct) {
			ItemList.drawScroll("armyact", x+w, y, h);

			// Row height is the total content height divided by the item count, minus a 3-pixel
			// gap. For example, 300 / 5 - 3 = 57.
			int itemHeight = ItemList.getPosInfo("armyact")[5]/ItemList.getItemNum("armyact") - 3;
			short scroll = ItemList.getPosInfo("armyact")[4];

			int[] cilpinfo = BasePaint.getClip();
			// The clip starts 3 pixels above the list so the selection frame, drawn 3 pixels above
			// a row, is not cut off at the top.
			BasePaint.setClip(x, y-3, w,h);
			for(int i=0; i<ItemList.getItemNum("armyact"); i++){
				int tempItemY = ItemList.getItemPos("armyact", i);

				// Only rows that overlap the visible band from 0 to h after scrolling are drawn.
				if(tempItemY + itemHeight - scroll > 0 && tempItemY - scroll <=h){
					// The selection frame appears only while focus is on the list (armyAct_mainidx
					// 0). Focus 1 highlights the command list instead.
					boolean isSelected = ItemList.getSelectIdx("armyact") == i && armyAct_mainidx == 0;
					UtilAPI.drawBox(5, x, y + tempItemY - scroll, w, itemHeight);
					// A state of 0 selects the first icon; any other state selects the second.
					int tempImgId = reportStates[armyActType][i] == 0? 1993:1994;
					int tempImgHeight = BaseRes.getResHeight(tempImgId, 0);
					int tempImgWidth = BaseRes.getResWidth(tempImgId, 0);
					int tempY = y - scroll;
					//draw img
					String content = reportcontents[armyActType][i];

					BaseRes.drawPng(tempImgId, x+5, tempY + tempItemY + (itemHeight - tempImgHeight)/2, 0);
					//draw content
					UtilAPI.drawStringInLine(content, x + 10 + tempImgWidth, tempY + tempItemY, w-15-tempImgWidth, 0x7EF8C3);
					if(isSelected){
						UtilAPI.drawBox(3, x - 2, tempY + tempItemY - 3, w + 4, itemHeight + 6);
					}
				}
			}
			BasePaint.setClip(cilpinfo[0],cilpinfo[1],cilpinfo[2],cilpinfo[3]);
		}else{
			UtilAPI.drawBox(5, x, y, w, h);
			UtilAPI.drawStokeText(isReqArmyAct? SentenceExtraction.getSentenceByTitle(1078, "di_\u6218\u62a5\u66f4\u65b0", null): SentenceExtraction.getSentenceByTitle(5, "di_\u5217\u8868\u4e3a\u7a7a", null),
					x + 5, y + 10, 0x7EF8C3, 0, 0);
		}
	}

	public static void drawBrother(){
		if(brotherStatus == 0) {
			drawAllMail();
		}else if(brotherStatus == 2) {
			drawArmyAct();
		}else if(brotherStatus == 4) {
			drawBrotherMana();
		}else if(brotherStatus == 6) {
			UtilAPI.drawComTip();
		}else if(brotherStatus == 8) {
			// In view 8 the king panel is drawn only when the find result is 1; otherwise nothing
			// is drawn.
			if(getFindResult() == 1) {
				drawKing();
			}
		}else if(brotherStatus == 9) {
			UtilAPI.drawComTip();
		}else if(brotherStatus == 10) {
			drawFindKing();
		}else if(brotherStatus == 11) {
			drawKing();
		}else if(brotherStatus == 12) {
			UtilAPI.drawComTip();
		}else if(brotherStatus == 13){
			UIHandler.drawIllu();
		}
	}
	

}
