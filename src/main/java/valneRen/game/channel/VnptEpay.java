/*
 * Runs a card-recharge screen and sends its card data to the server. initChargeInfo lays out the
 * info panel and the commands and clears any card data entered before. drawChargeInfo paints the
 * screen, and runChargeInfo is called each frame to read input, returning 2 for pay, 0 for back
 * and -1 otherwise. checkCardinfo checks the entries before the confirmation, and startPay stores
 * the order and card type and calls reqCharge, which queues the request through PassportConn only
 * when rubyUrl starts with "http". reqRubyResult turns the backtick-separated reply into a tip,
 * and because all state is static, initChargeInfo must run before the screen is drawn or run.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class VnptEpay {

	private static final String PARTNERCODE = "01118"; //// 商户代码
	/**
	 * runAPI resends the charge only while status equals this value.
	 */
	private static final int STATUS_PAYSTART = 1;
	/**
	 * Each row maps a channel code to a card type code, and getCardType searches the first column.
	 */
	private static final String[][] CHANNELCODE_CARDTYPE = new String[][] {
			new String[] { "2910", "VTT" }, new String[] { "2911", "VNP" },
			new String[] { "2912", "VMS" } };

	private static int status;
	private static String cardType; /// 卡商编码
	private static String order;

	/**
	 * Stays empty until setRubyUrl is called, so until then reqCharge only shows its error tip.
	 */
	private static String rubyUrl = "";
	
	public static String chargeValue = "";//面值
	public static String chargeAccount = "";//账号
	public static String chargePassword = "";//密码
	/**
	 * 0 gives input focus to the scrolling info panel and 1 to the command list, and both
	 * drawChargeInfo and runChargeInfo branch on it.
	 */
	public static byte chargeInfo_mainidx;//主分支
	public static int chargeValueInt;
	public static short channelIdx;//当前支付渠道index
	
	static int BOX_W = UtilAPI.ComSecondUI_W - 10;
	/**
	 * Stays 0 until initChargeInfo computes it from the second-UI content height.
	 */
	static int BOX_H;
	/**
	 * 信息面板高度
	 */
	public static int info_Infopanle_H;
	
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();

	/**
	 * Scales 5 pixels per 240 pixels of screen width; on a 480-pixel-wide screen GAP_X is 10, so
	 * BW is 60 and BW2 is 80.
	 */
	static int GAP_X = SCREEN_W * 5 / 240;// 横向间隔
	static int GAP_Y = SCREEN_H * 5 / 320;// 竖向间隔
	static int BH = UtilAPI.getButtonHeight(8);//按钮高度
	static int FontH = BasePaint.getFontHeight();//文字高度
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	
	/**
	 * reqRubyResult shows tip[0] to tip[2] for reply codes -1 to -3 and tip[3] for code 1.
	 */
	private static String[] tip = {// 通过rubyUrl错误提示语
			"param error",// 1
			"system login fail",// 2
			"unknow error",// 3
			"fail",//4
			"success",//5
			};
	
	public VnptEpay() {
	}
	
	/**
	 * 校验充值卡信息，点击“支付”按钮时触发
	 */
	public static void checkCardinfo(){
		// The account is checked first, so each press shows at most one missing-field tip.
		if (chargeAccount.equals("")) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1744, "di_提示输充值卡号", null));
		}
		else if (chargePassword.equals("")) {
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1743, "di_提示输充值卡密", null));
		}
		else {
			// Sets Recharge.status to 2 before the confirmation, which fills the 钱值 placeholder
			// with an empty string and appends the card serial and PIN.
			Recharge.status = 2;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1727,
					"re_提示充值确定",
					new String[][] { { "钱值", "" } })+ "\nSeri:" + chargeAccount
					+ "\nCardPincode:" + chargePassword,0);
		}
	}


	/**
	 * reqCharge sends only when this is true: not null, not empty, and starting with "http".
	 */
	public static boolean checkRubyUrl() {
		return rubyUrl != null && !"".equals(rubyUrl)
				&& rubyUrl.startsWith("http");
	}

	/**
	 * 绘制充值信息界面
	 */
	public static void drawChargeInfo() {
		//背景
		UIHandler.drawComSecondUI((short) 3075);	
		//面板
		UtilAPI.drawBox(
				5,
				UtilAPI.ComSecondUI_X + 5, 
				UtilAPI.ComSecondUI_CONTENT_Y + 5,
				BOX_W,
				BOX_H);
		CommandList.draw("chargeInfo", chargeInfo_mainidx == 1, true);
		int startX = UtilAPI.ComSecondUI_X + 10;
		int startY = UtilAPI.ComSecondUI_CONTENT_Y + 5;
		//填写ScrollBar
		InfoPanel.drawScroll("chargeInfo", 
				startX + BOX_W - 15, 
				startY+2, info_Infopanle_H - 7);
		//绘制说明//
		int[] oldClip = BasePaint.getClip();	
		// The clip keeps scrolled image and text inside the panel, and the matching call below
		// restores the previous clip so later drawing is not cut.
		BasePaint.setClip(startX, startY+5, BOX_W - 10, info_Infopanle_H - 5);
		// Element 5 of the panel position is subtracted from every y below, so the content moves
		// up as the panel scrolls.
		int infoPanleOffSet = InfoPanel.getPosInfo("chargeInfo")[5];
		// The returned width and height place the channel name to the right of the image and the
		// description just under it.
		int[] imgsize = Recharge.drawChannelImage(channelIdx, startX, startY + 5 - infoPanleOffSet);
		UtilAPI.drawString(Recharge.channelName[channelIdx], startX + 5 + imgsize[0],
				startY + 5 - infoPanleOffSet + imgsize[1] - FontH, 0, 0x7ef8c3);
		BasePaint.setColor(0x32c859);
		BasePaint.drawStringRect(Recharge.channelDec[channelIdx], startX, startY + 5 - infoPanleOffSet + imgsize[1], 
				startX, startY + 5, BOX_W - 10, info_Infopanle_H - 5);
		BasePaint.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
		//绘制信息边框//
		UtilAPI.drawButton(startX, startY + info_Infopanle_H, 10, BOX_W - 10, "", false);
		//绘制信息//
		int labelW = Command.getCmdWidth("chargeInfo_password");
		// Splits the height left below the panel into three gaps around the two 25-pixel rows; for
		// example, with BOX_H 300 and a panel of 150, (300-50-150-10)/3 gives 30, the same gap
		// initChargeInfo uses to place the edit commands.
		int addInfoH = (BOX_H - 50 - info_Infopanle_H - 10)/3;
		startY += info_Infopanle_H + 5 + addInfoH;
		int cmdValueX = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_value");
		int cmdAccountX = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_account");
		
		// (25 - FontH)/2 centres the label text vertically in its 25-pixel row.
		UtilAPI.drawString("Seri :", startX + 10, startY + (25 - FontH)/2, 0, 0xcccccc);
		UtilAPI.drawStringInLine(chargeAccount, cmdAccountX + 5, startY + (25 - FontH)/2, labelW, 0xff0000);
		
		startY += addInfoH + 25;
		// The same variable now holds the password command's x, so the PIN lines up with its edit
		// box.
		cmdValueX = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_password");
		UtilAPI.drawString("Mã PIN :", startX + 10, startY + (25 - FontH)/2, 0, 0xcccccc);
		
		UtilAPI.drawStringInLine(chargePassword, cmdValueX + 5, startY + (25 - FontH)/2, labelW, 0xff0000);
	
	}

	/**
	 * 生成卡信息
	 * 
	 * @param account卡账号
	 * @param pass卡密码
	 * @param face面值
	 * @param cardType商户代码
	 * @return 卡信息
	 */
	public static String generateCardData(String account, String pass,
			String face, String cardType) {
		// Joins the fields with colons; for example, ("123", "456", "", "VTT") gives
		// "123:456::VTT", which is what reqCharge sends, since it passes an empty face value.
		return account + ":" + pass + ":" + face + ":" + cardType;
	}

	/**
	 * 生成订单号
	 * 
	 * @param defaultServer默认服务器
	 * @return 订单号
	 */
	public static String generateOrder(String defaultServer) {
		// The prefix, the server and the random number are joined with no separator between the
		// last two; for example, time 1000, server "s1" and random 7 give "01118_1000_s17".
		String pre = PARTNERCODE + "_" + BaseUtil.getCurTime() + "_";
		
		String result = pre+defaultServer;
		String suffix = BaseMath.getRandam(100) + "";
		result += suffix;
		
		// 最大长度35
		if(result.length()>=35){
			// Cuts the order to at most 35 characters, which drops the end of the random suffix
			// first.
			result=result.substring(0, 35);
		}
		
		return result;
	}

	/**
	 * 根据传入的渠道号返回卡商号
	 * 
	 * @param channelId渠道号
	 * @return 卡商号
	 */
	public static String getCardType(String channelId) {
		// Returns the code of the first matching row, or "" when nothing matches; for example,
		// "2911" gives "VNP" and "9999" gives "".
		int length = CHANNELCODE_CARDTYPE.length;
		String result = "";
		for (int i = 0; i < length; i++) {
			if (CHANNELCODE_CARDTYPE[i][0].equals(channelId)) {
				result = CHANNELCODE_CARDTYPE[i][1];
				break;
			}
		}
		return result;
	}

	public static String getRubyUrl() {
		return rubyUrl;
	}
	
	/**
	 * 初始化充值信息界面
	 * @param channalIdx
	 */
	public static void initChargeInfo(int channalIdx) {
		
		//参数
		channelIdx = (short) channalIdx;
		
		// Recomputed here so the box follows the current second-UI size, with BOX_H leaving room
		// for one button row.
		BOX_W = UtilAPI.ComSecondUI_W - 10;
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH;
		
		//命令串
		String[] cmdStrs = new String[] { 
				"chargeInfo_account",//账号
				"chargeInfo_password",//密码
				"chargeInfo_charge",
				"chargeInfo_game"
				};
		int labelW = BasePaint.getStringWidth("Mã PIN :");
		int BW_EDIT = BOX_W - 25 - labelW;
		int textH = 0;// 文字高度
		int imageH = BasePaint.getImageHeight(Recharge.channelRes[channelIdx]);//获取图片高度
		// Uses 48 when the reported image height is not positive.
		imageH = imageH > 0 ? imageH : 48;
		textH = UtilAPI.getStringInRectHeight(Recharge.channelDec[channelIdx], BOX_W - 15);
		imageH = BaseRes.getResHeight(imageH, 0);
		//初始化充值信息界面信息面板
		info_Infopanle_H = imageH + textH + 5;

		// If less than 60 pixels would remain under the panel, the space is forced to 85 and the
		// panel shrinks; for example, BOX_H 200 and a panel of 170 give 30, so the space becomes
		// 85 and the panel 115.
		int addInfoH = BOX_H - info_Infopanle_H;
		if (addInfoH < 60) {
			addInfoH = 85;
			info_Infopanle_H = BOX_H - addInfoH;
		}
		//每次初始化前清空之前数据
		InfoPanel.destroy("chargeInfo");
		InfoPanel
				.newInfoPanel(
						"chargeInfo",
						new short[] {
								(short) (UtilAPI.ComSecondUI_X + 10),
								(short) (UtilAPI.ComSecondUI_CONTENT_Y + 10),
								(short) (BOX_W - 15),
								(short) info_Infopanle_H });
		// The content height (image plus text plus 10) can be taller than the panel, and the panel
		// scrolls when it is.
		InfoPanel.setSize("chargeInfo",
				BOX_W - 15,
				textH + imageH + 10);
		//初始化充值信息界面ButtonBox
		addInfoH -= 50;
		int addInfoY = (addInfoH - 10);
		int addInfoItemH = addInfoY / 3;
		
		int btnH = UtilAPI.getButtonHeight(11);
		//每次初始化前清空之前数据
		CommandList.destroy("chargeInfo", true);
		Command.newCmd(cmdStrs[0], 11, -1,-1, "", BW_EDIT);
		Command.newCmd(cmdStrs[1], 11, -1,-1, "", BW_EDIT);
		Command.newCmd(cmdStrs[2], 8, 3076,3076,"支付", BW);
		Command.newCmd(cmdStrs[3], 8, 2547,2547,"返回", BW);
		// The four commands are placed only when newCmdGroup returns 0.
		if (CommandList.newCmdGroup("chargeInfo") == 0) {
			int aw1 = 25;
			int aw2 = 25;
			
			int tmpStartX = UtilAPI.ComSecondUI_X + 5 + 10;
			int tmpStartY = UtilAPI.ComSecondUI_CONTENT_Y + 5 + info_Infopanle_H + 5 + addInfoItemH;
			//第一个
			CommandList.addGroupCmd("chargeInfo", cmdStrs[0], tmpStartX + labelW, tmpStartY + (aw1-btnH)/2);
			
			// The second row starts one gap plus one 25-pixel row below the first.
			tmpStartY += addInfoItemH + aw1;
			//第二个
			CommandList.addGroupCmd("chargeInfo", cmdStrs[1], tmpStartX + labelW, tmpStartY + (aw2-btnH)/2);
			//第三个
			int by = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 10 - 2*BH + (BH + 5);
			CommandList.addGroupCmd("chargeInfo", cmdStrs[2], UtilAPI.ComSecondUI_X + 5, by);
			CommandList.addGroupCmd("chargeInfo", cmdStrs[3], UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - BW, by);
		}
		//每次初始化前清空之前数据
		chargeValue = "";
		chargeAccount = "";
		chargePassword = "";
		chargeValueInt = 0;
		
		chargeInfo_mainidx = 1;
	}
	
	/**
	 * 发起充值请求
	 * @param orderCode 
	 * @param cardType 卡商代码
	 */
	public static void reqCharge(String orderCode, String cardType) {
		if (checkRubyUrl()) {
			// The path is relative and carries the passport session, the order, the login account
			// and the colon-joined card data with an empty face value.
			String url = "/asset/charge/vnCharge.action?session="
					+ PassportConn.getCurPassportSessionId();
			url += "&order=" + orderCode;
			url += "&account=" + LoginNew.accountnew;
			url += "&cardData="
					+ generateCardData(chargeAccount,
							chargePassword, "", cardType);
			PassportConn.addSendInfo(
					12, url);
		}
		else {
			// An invalid address clears Recharge.rubyUrl and asks the player to try again.
			Recharge.rubyUrl = null;
			UtilAPI.initComTip("charge error, please repeat");
		}

	}

	/**
	 * 处理rubyUrl返回结果
	 * 
	 * @param result返回的结果
	 */
	public static void reqRubyResult(String result) {
		// A null or empty split result shows a generic failure tip and stops.
		String[] resultData = ExtAPI.split(result, "`");
		if (resultData == null || resultData.length == 0) {
			UtilAPI.initComTip("charge fail");
			return;
		}
		// A negative first field picks an error tip; for example, "-4`12,Card used" shows "Card
		// used", the text after the first comma of the second field.
		if (resultData[0].startsWith("-")
				&& BaseUtil.intValue(resultData[0]) < 0) {
			int index = BaseUtil.intValue(resultData[0]);
			
			if (index == -1) {
				UtilAPI.initComTip(tip[0]);
			} else if (index == -2) {
				UtilAPI.initComTip(tip[1]);
			} else if (index == -3) {
				UtilAPI.initComTip(tip[2]);
			} else if(index == -4){
				String msgStr = "charge fail";
				if(resultData.length>=2){
					msgStr = resultData[1];
					int idx = msgStr.indexOf(",");
					if(idx>=0){
						msgStr = msgStr.substring(idx+1,msgStr.length());
					}
				}
				UtilAPI.initComTip(msgStr);
			} else {
				UtilAPI.initComTip("charge fail");
			}
		} 
		else if(BaseUtil.intValue(resultData[0]) == 1){
			UtilAPI.initComTip(tip[3]);
		}
		else if(BaseUtil.intValue(resultData[0]) == 0){
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1736, "di_提示提交成功", null));
		}

	}

	/**
	 * 进行充值操作
	 */
	public static void runAPI() {
		if (status == STATUS_PAYSTART) {
			reqCharge(order, cardType);
		}
	}

	/**
	 * 充值信息界面逻辑运行
	 * @return
	 */
	public static int runChargeInfo() {
		int result = -1;
		// An empty text from an input field leaves the stored value unchanged, so closing the
		// field without typing keeps the earlier entry.
		String temp = BaseInput.getText("chargeaccount");//充值账号
		if (!temp.equals("") && !temp.equals(chargeAccount)) {
			chargeAccount = temp;
		}
		temp = BaseInput.getText("chargepass");//充值密码
		if (!temp.equals("") && !temp.equals(chargePassword)) {
			chargePassword = temp;
		}
		// 信息面板滚动
		int id = InfoPanel.run("chargeInfo", chargeInfo_mainidx == 0 ? 3 : 2);	
		// Focus goes back to the command list when the panel returns 2, or when element 3 of its
		// position reaches element 7.
		if (id == 2 || InfoPanel.getPosInfo("chargeInfo")[3] >= InfoPanel.getPosInfo("chargeInfo")[7]) {
			chargeInfo_mainidx = 1;//设为分支1
			if (id == 2) {
				BaseInput.clearState();
			}
		}
		//跳到Button界面第一个Command按钮
		if (BaseInput.isSingleKeyPressed(131072)) {
			chargeInfo_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("chargeInfo", "chargeInfo_charge");
			BaseInput.clearState();
		} 
		//跳到Button界面第二个Command按钮
		else if (BaseInput.isSingleKeyPressed(262144)) {
			chargeInfo_mainidx = 1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("chargeInfo", "chargeInfo_game");
			BaseInput.clearState();
		}
		//跳到infoPanel界面
		if (chargeInfo_mainidx == 1
				&& CommandList.getSelectIdx("chargeInfo") == 0) {
			if (BaseInput.isSingleKeyPressed(1)) {
				chargeInfo_mainidx = 0;//设为分支0
				BaseInput.clearState();
			}else if (BaseInput.isSteadyKeyPressed(1)) {
				BaseInput.clearState();
			}
		}
		temp = CommandList.run("chargeInfo", chargeInfo_mainidx == 1 ? 3
				: 2);
		// A result ending in "2" means the selected command was activated: indexes 0 and 1 open
		// the serial and PIN input, 2 returns 2 for pay, and 3 clears the input text and returns
		// 0.
		if (temp.endsWith("2")) {
			// 特殊值的处理
			byte selectIdx = CommandList.getSelectIdx("chargeInfo");
			if (selectIdx == 0) {
				//chargeaccount 充值账号
				BaseInput.showText("chargeaccount", "Seri",
						chargeAccount, 0, 0, 50, 0,
						false);
			} else if (selectIdx == 1) {
				//chargepass 充值密码
				BaseInput.showText("chargepass", "Mã PIN",
						chargePassword, 0, 0, 50,
						0, false);
			} else if (selectIdx == 2) {//支付
				return 2;
			}else if (selectIdx == 3) {//返回
				BaseInput.clearText();
				return 0;//游戏界面
			} 
		} else if (temp.equals("1")) {
			// 按键移动
			chargeInfo_mainidx = 1;//设为分支1
		}
		return result;
	}

	
	/**
	 * 设置rubyUrl
	 * @param _rubyUrl
	 */
	public static void setRubyUrl(String _rubyUrl) {
		rubyUrl = _rubyUrl;
	}

	
	/**
	 * 
	 * @param _order 订单号
	 * @param _cardType 卡商代码
	 */
	public static void startPay(String _order, String _cardType) {
		// Both values are stored so that runAPI can resend the same order and card type later.
		order = _order;
		cardType = _cardType;
		reqCharge(order, cardType);
	}

}
