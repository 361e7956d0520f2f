/*
 * Builds, draws and runs a card-recharge form. The upper scrollable panel shows the chosen
 * channel's image, name and description; the lower part holds serial and PIN input fields plus pay
 * and back buttons. initChargeInfo must run first, because it sets the box height, the panel
 * height and the command group that drawChargeInfo and runChargeInfo read on every frame.
 * runChargeInfo collects typed text into the static serial and PIN fields and reports which button
 * was used. checkCardinfo then validates them and asks for confirmation, and reqCharge queues the
 * recharge request that carries them.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.conn.PassportConn;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.Properties;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class Yuenanmcpay {
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static int BOX_W = UtilAPI.ComSecondUI_W -10;
	/**
	 * Stays zero until initChargeInfo sets it from the second UI's content height.
	 */
	static int BOX_H;
	/**
	 * Gaps scale with screen size; at 240 pixels wide GAP_X is 240*5/240 = 5, so BW is 50 and BW2
	 * 70, and at 480 wide GAP_X is 10 and BW 60.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;
	static int GAP_Y = SCREEN_H * 5 / 320;
	static int BH = UtilAPI.getButtonHeight(8);
	static int FontH = BasePaint.getFontHeight();
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	/**渠道id*/
	public static short channelIdx;
	/**信息面板高度*/
	public static int info_Infopanle_H;
	//充值信息
	public static byte chargeInfo_mainidx = 0;
	/**
	 * Serial and PIN hold the latest non-empty text the player typed; initChargeInfo resets these
	 * strings and the int to empty and zero.
	 */
	public static String chargeValue = "";
	public static String chargeAccount = "";
	public static String chargePassword = "";
	public static int chargeValueInt = 0;
	
	public static void drawChargeInfo() {
		UIHandler.drawComSecondUI((short) 3075);
		UtilAPI.drawBox(5, UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_CONTENT_Y + 5, BOX_W, BOX_H);
		
		CommandList.draw("chargeInfo", chargeInfo_mainidx==1, true);
		int boxX = UtilAPI.ComSecondUI_X + 10;
		int boxY = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		// The scroll bar sits 15 pixels inside the box's right edge and spans the upper panel's
		// height.
		InfoPanel.drawScroll("chargeInfo", boxX + BOX_W - 15, boxY+2, info_Infopanle_H - 7);
		int horizontalReserved = 10;//左右各5
		int zemoji = 5;
		//画上方信息面板
		int[] oldClip = BasePaint.getClip();
		// The upper panel's contents are clipped to its area and shifted up by the scroll offset
		// read below, so a long description scrolls inside the clip; the previous clip is restored
		// afterwards.
		BasePaint.setClip(boxX,boxY+5,BOX_W-horizontalReserved,info_Infopanle_H-zemoji);
		short[] channelPanelPosInfo = InfoPanel.getPosInfo("chargeInfo");
		int y = channelPanelPosInfo[5];
		// The returned array gives the image width and then its height; these place the channel
		// name to the right of the image, aligned to its bottom, with the description starting
		// below it.
		int[] length = Recharge.drawChannelImage(channelIdx, boxX, (boxY+5 - y));
		int addLength = length[0];
		int ImgHeight = length[1];
		UtilAPI.drawString(Recharge.channelName[channelIdx],boxX+5+addLength, boxY+5+ImgHeight-FontH-y, 0, 0x7EF8C3);
		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(Recharge.channelDec[channelIdx], boxX, boxY+5+ImgHeight-y, boxX, boxY+5,
				BOX_W-horizontalReserved, info_Infopanle_H-zemoji);
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		//上下分隔
		int yDivide = info_Infopanle_H;
		UtilAPI.drawButton(boxX, boxY+yDivide, 10, BOX_W-horizontalReserved, "", false);
		//画下方信息面板
		//输入框宽度
		int zuLength = Command.getCmdWidth("chargeInfo_password");
		// The row gap must equal temp2 in initChargeInfo, because the labels drawn here line up
		// with the input commands placed there; both work out to (BOX_H - info_Infopanle_H - 60) /
		// 3.
		int temp = (BOX_H-50-info_Infopanle_H-10)/3;//输入行之间的间隔
		int zbox = 25;
		int xDivide = 0;
		int dbLen = 5;
		// First row top is the content top plus 5, the panel height, the gap and 5, which is the
		// same y at which initChargeInfo places the serial field.
		xDivide = yDivide+temp+dbLen+boxY;
		CommandList.getGroupCmdPosX("chargeInfo","chargeInfo_value");
		int charValueX = CommandList.getGroupCmdPosX("chargeInfo","chargeInfo_account");
		//卡号
		UtilAPI.drawString("Seri :", boxX + 10, xDivide+(zbox-FontH)/2, 0, 0xCCCCCC);
		// Typed text is drawn in red within the width of the PIN command, beside the field's
		// command position.
		UtilAPI.drawStringInLine(chargeAccount, charValueX+5, xDivide+(zbox-FontH)/2, zuLength, 0xFF0000);

		charValueX = CommandList.getGroupCmdPosX("chargeInfo","chargeInfo_password");
		//卡密
		xDivide = xDivide+temp+zbox;
		UtilAPI.drawString("Mã PIN :", boxX + 10, xDivide+(zbox-FontH)/2, 0, 0xCCCCCC);
		UtilAPI.drawStringInLine(chargePassword, charValueX+5, xDivide+(zbox-FontH)/2, zuLength, 0xFF0000);
	}

	public static void initChargeInfo(int idx) {
		// The index is used directly into Recharge.channelRes, channelName and channelDec, so it
		// must be valid for those arrays.
		channelIdx = (short)idx;
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		/**Command列表**/
		String[] chargeUsingList = {"chargeInfo_account","chargeInfo_password","chargeInfo_charge","chargeInfo_game"};
		int labelLen = BasePaint.getStringWidth("Mã PIN :");
		int edWidh = BOX_W-25-labelLen;
		
		int imgHeight = BasePaint.getImageHeight(Recharge.channelRes[channelIdx]);
		// A missing image still reserves 48 pixels of height for the layout.
		if(imgHeight <= 0){
			imgHeight = 48;
		}
		int textHeight = UtilAPI.getStringInRectHeight(Recharge.channelDec[channelIdx],(BOX_W-15));
		int format = BaseRes.getResHeight(imgHeight, 0);
		// The panel takes the description height plus the image height plus 5, but at least 60
		// pixels must remain below it. Otherwise 85 are reserved: with BOX_H 200, text 100 and a
		// reported image height of 48, the total is 153, which leaves 47, so the panel shrinks to
		// 115.
		info_Infopanle_H = textHeight + format + 5;
		int temp=BOX_H-info_Infopanle_H;
		if(temp<60){
			temp = 85;
			info_Infopanle_H = BOX_H-temp;
		}
		// The old panel and command group are destroyed before they are rebuilt, so calling this
		// again for another channel lays the form out afresh.
		InfoPanel.destroy("chargeInfo");
		InfoPanel.newInfoPanel("chargeInfo",new short[]{(short)(UtilAPI.ComSecondUI_X + 10),(short)(UtilAPI.ComSecondUI_CONTENT_Y + 10),(short)(BOX_W-15),(short)info_Infopanle_H} );
		// Content height is the text plus image height plus 10, which can exceed the visible panel
		// height and makes the panel scroll.
		InfoPanel.setSize("chargeInfo", BOX_W-15, textHeight + format +10);
		temp = BOX_H-info_Infopanle_H-50;
		// Continuing the example, temp is 200-115-50 = 35 and the row gap is (35-10)/3 = 8.
		int temp2 = (temp-10)/3;
		int zbox = 25;
		int bh = UtilAPI.getButtonHeight(11);
		CommandList.destroy("chargeInfo", true);
		// Both text fields are as wide as the box minus the label and 25 pixels, so they fit
		// beside the wider "Mã PIN :" label.
		Command.newCmd(chargeUsingList[0], 11, -1, -1, "", edWidh);
		Command.newCmd(chargeUsingList[1], 11, -1, -1, "", edWidh);
		Command.newCmd(chargeUsingList[2], 8, 3076, 3076, "支付", BW);
		Command.newCmd(chargeUsingList[3], 8, 2547, 2547, "返回", BW);
		if (CommandList.newCmdGroup("chargeInfo") == 0) {
			int xDivide = UtilAPI.ComSecondUI_X + 5 + 10;
			int yDivide = UtilAPI.ComSecondUI_CONTENT_Y + 5 + info_Infopanle_H + 5 + temp2;
			int bty = ((zbox-bh)/2);
			//卡号
			CommandList.addGroupCmd("chargeInfo",chargeUsingList[0], xDivide+labelLen, yDivide+bty);
			//卡密
			CommandList.addGroupCmd("chargeInfo",chargeUsingList[1], xDivide+labelLen, yDivide+(temp2+zbox)+bty);
			//充值
			int btny = UtilAPI.ComSecondUI_H + UtilAPI.ComSecondUI_Y - 10-BH*2;
			CommandList.addGroupCmd("chargeInfo",chargeUsingList[2], UtilAPI.ComSecondUI_X + 5, btny+5+BH);
			CommandList.addGroupCmd("chargeInfo",chargeUsingList[3], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W-5-BW, btny+5+BH);
		}
		// Typed values reset on every init, and focus starts on the command list.
		chargeValue = "";
		chargeAccount = "";
		chargePassword = "";
		chargeValueInt = 0;
		chargeInfo_mainidx = 1;
	}

	/**
	 * Returns -1 while the form stays open, 2 when the pay button is activated, and 0 when the
	 * back button is, after pending text input is cleared.
	 */
	public static int runChargeInfo() {
		int returnIdx = -1;
		String tempStr = BaseInput.getText("chargeaccount");
		// Only a non-empty value that differs from the stored one is taken, so an empty input
		// never blanks a stored serial or PIN.
		if (!tempStr.equals("") && !tempStr.equals(chargeAccount)) {
			chargeAccount = tempStr;
		}
		tempStr = BaseInput.getText("chargepass");
		if (!tempStr.equals("") && !tempStr.equals(chargePassword)) {
			chargePassword = tempStr;
		}

		String cmdReturn = "";
		//charge main
		int panelResult = InfoPanel.run("chargeInfo",chargeInfo_mainidx==0 ? 3 : 2);
		short[] channelPanelPosInfo = InfoPanel.getPosInfo("chargeInfo");
		// Focus returns to the commands when the panel reports 2, or when its position entry 3
		// reaches entry 7; input state is cleared only in the first case.
		if(panelResult == 2 || (channelPanelPosInfo[3] >= channelPanelPosInfo[7])){
			chargeInfo_mainidx = 1;
			if (panelResult == 2) {
				BaseInput.clearState();
			}
		}
		//判断快捷键
		if (BaseInput.isSingleKeyPressed(131072)) {
			chargeInfo_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("chargeInfo", "chargeInfo_charge");
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)) {
			//右软件
			chargeInfo_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("chargeInfo", "chargeInfo_game");
			BaseInput.clearState();
		}
		//判断信息面板按键
		if(chargeInfo_mainidx == 1){
			// From the first command, the serial field, a single press of key 1 moves focus up
			// into the panel, while a held press is only swallowed.
			if( CommandList.getSelectIdx("chargeInfo")==0){//获得焦点
				if (BaseInput.isSingleKeyPressed(1)) {
					chargeInfo_mainidx =0;
					BaseInput.clearState();
				} else {
					if (BaseInput.isSteadyKeyPressed(1)) {
						BaseInput.clearState();
					}
				}
			}
		}
		cmdReturn = CommandList.run("chargeInfo",chargeInfo_mainidx==1 ? 3 : 2);
		// A result ending in 2 acts on the selected command by its group position. The two fields
		// open text input under the same keys read at the top, prefilled with the current value.
		if (cmdReturn.endsWith("2")) {
			byte buttonIdx = CommandList.getSelectIdx("chargeInfo");
			if (buttonIdx == 0 ) {
				BaseInput.showText("chargeaccount", "Seri", chargeAccount, 0, 0, 50, 0, false);
			}else if (buttonIdx == 1) {
				BaseInput.showText("chargepass", "Mã PIN", chargePassword, 0, 0, 50, 0, false);
			}
			else if (buttonIdx == 2) {//充值
				returnIdx =2;
			}
			else if (buttonIdx == 3) {
				BaseInput.clearText();
				returnIdx = 0;
			}
		} else if (cmdReturn.equals("1")) {//touch on infoPanel;
			chargeInfo_mainidx = 1;
		}
		return returnIdx;

	}

	public static void checkCardinfo() {
		
		// Serial is checked before PIN, so only one tip shows at a time. Only when both are set
		// does Recharge.status become 2, and a confirmation tip then lists the serial and PIN.
		if(chargeAccount.equals("")){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1744, "di_提示输充值卡号", null));
		}else{
			if(chargePassword.equals("")){
				UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1743, "di_提示输充值卡密", null));
			}else{
				 Recharge.status = 2;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1727, "re_提示充值确定", new String[][] {
						{ "钱值", "" } })+"\nSeri :"+chargeAccount+"\nMã PIN :"+chargePassword,0);
			}
		}
	}

	public static void reqCharge(String typeId,String channelName,int typeCode) {
		// Builds a relative query in which only serial and PIN are URL-encoded; the order id comes
		// from Recharge, not from this class.
		StringBuffer locurl = new StringBuffer("asset/charge/vietnammc.action?");
		locurl.append("session=" + PassportConn.getCurPassportSessionId());
		locurl.append("&").append("orderId="+Recharge.order);
		locurl.append("&").append("channelCode="+Properties.getChannelNum());
		locurl.append("&").append("roleId="+Role.getId());
		locurl.append("&").append("typeId="+typeId);
		locurl.append("&").append("typeName="+channelName);
		locurl.append("&").append("typeCode="+typeCode);
		locurl.append("&").append("account="+BaseUtil.urlEncode(chargeAccount));
		locurl.append("&").append("password="+BaseUtil.urlEncode(chargePassword));
		// The request is queued through PassportConn with type 12, not sent here.
		PassportConn.addSendInfo(12,locurl.toString());
	}

}
