/*
 * Builds, draws and runs the recharge-details screen for one payment channel, then sends the
 * payment request and handles the reply. intyeepay selects the mode. Mode 0 is card entry with
 * amount, card number and password rows, and any other value shows only the amount row.
 * initChargeInfo must run first: it lays out the info panel and command group and clears the
 * Recharge input fields. runChargeInfo and drawChargeInfo are then called on every frame.
 * checkzhifuxinxi validates the input before confirmation. pay() sends an HTTP request for modes 1
 * to 3, and run() polls for its reply.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ZhiFubaoAPI;

import valneRen.game.LoginNew;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class Yeepay {
	/**
	 * BOX_W, BOX_H and BW are recomputed by initChargeInfo from the current UI frame; the
	 * class-load values only apply before that call.
	 */
	static int BOX_H;
	private static String amount;
	public static short channelIdx;
	/**
	 * Focus flag: 0 means the info panel has input focus and scrolls, 1 means the command list
	 * does.
	 */
	public static byte chargeInfo_mainidx;
	private static int currency;
	private static String identityid;
	private static int identitytype;
	public static int info_Infopanle_H;
	private static String orderid;
	private static String other;
	private static String productcatalog;
	private static String userip;
	private static String getUrlString = "/asset/charge/mygetpayurl.action?";
	private static String yeePayNewUrl = "/asset/charge/newmygetpayurl.action?";
	private static String REQ_NAME_1 = "yeepay";
	private static String REQ_NAME_2 = "yeepay_alipay";
	private static String REQ_NAME_3 = "yeepay_wx";
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static int BOX_W  = UtilAPI.ComSecondUI_W - 10;
	static int GAP_X = 5 * SCREEN_W / 240;
	static int GAP_Y = 5 * SCREEN_H / 320;
	static int BH = UtilAPI.getButtonHeight(8);
	static int FontH = BasePaint.getFontHeight();
	static int BW = 2 * GAP_X + 40;
	static int BW2 = 2 * GAP_X + 60;
	/**
	 * Must be set before initChargeInfo, because it decides which command rows are created.
	 */
	public static int intyeepay = 0;
	
	public Yeepay() {
	}

	/**
	 * In mode 0, checks amount, positive value, card number and password in that order and shows a
	 * tip for the first failure. Only when all pass does it set Recharge.status to 2 and show a
	 * confirmation that includes the card details. Other modes check only the amount.
	 */
	public static void checkzhifuxinxi() {
		if (intyeepay == 0) {
			if (Recharge.chargeValue.equals(""))
				UtilAPI.initComTip("请输入充值面额!");
			else
			if (Recharge.chargeValueInt <= 0)
				UtilAPI.initComTip("请输入正确的充值面额!");
			else
			if (Recharge.chargeAccount.equals(""))
				UtilAPI.initComTip("请输入充值卡号!");
			else
			if (Recharge.chargePassword.equals("")) {
				UtilAPI.initComTip("请输入充值卡密码!");
			} else {
				Recharge.status = 2;
				UtilAPI.initComBigTip((new StringBuilder(String.valueOf((new StringBuilder("您确定充值")).append(Recharge.chargeValue).append("元吗?").toString())))
						.append("\n卡号:").append(Recharge.chargeAccount).append("\n密码:").append(Recharge.chargePassword).toString(), 0);
			}
		} else
		if (Recharge.chargeValue.equals(""))
			UtilAPI.initComTip("请输入充值面额!");
		else
		if (Recharge.chargeValueInt <= 0)
			UtilAPI.initComTip("请输入正确的充值面额!");
		else {
			Recharge.status = 2;
			UtilAPI.initComBigTip((new StringBuilder("您确定充值")).append(Recharge.chargeValue).append("元吗?").toString(), 0);
		}
	}

	/**
	 * Draws the channel image, name and description inside the scrollable info panel, then draws
	 * the input rows below it, using the same row spacing that initChargeInfo used.
	 */
	public static void drawChargeInfo() {
		UIHandler.drawNewSecondUI((short)322);
		UtilAPI.drawBox(5,UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);

		CommandList.draw("chargeInfo", chargeInfo_mainidx == 1, true);
		int i = UIHandler.NewSUIMainBakPos[0] + 10;
		int j = UIHandler.NewSUIMainBakPos[4] + 5;
		InfoPanel.drawScroll("chargeInfo", UIHandler.NewSUIMainBakPos[0]  + UIHandler.NewSUIMainBakPos[2] - 15, j + 2, info_Infopanle_H - 7);
		// The previous clip is saved so that it can be restored once the scrolled panel content is
		// drawn; otherwise the rows below would be clipped.
		int ai[] = BasePaint.getClip();
		BasePaint.setClip(UIHandler.NewSUIMainBakPos[0] , j + 5, UIHandler.NewSUIMainBakPos[2] - 20, info_Infopanle_H - 5);
		// Scroll offset of the panel, subtracted from every y inside the clip so the image and
		// text move together.
		short word0 = InfoPanel.getPosInfo("chargeInfo")[5];
		int ai1[] = Recharge.drawChannelImage(channelIdx, i, j + 5 - word0);
		int k = ai1[0];
		int l = ai1[1];
		UtilAPI.drawString(Recharge.channelName[channelIdx], i + k + 5, (j + 5 + l) - FontH - word0, 0, 8321219);
		BasePaint.setColor(3328089);
		BasePaint.drawStringRect(Recharge.channelDec[channelIdx], i, j + 5 + l - word0, i, j + 5, BOX_W - 10, info_Infopanle_H - 5);
		BasePaint.setClip(ai[0], ai[1], ai[2], ai[3]);
		UtilAPI.drawButton(i, j + info_Infopanle_H , 10, BOX_W - 10, "", false);
		BasePaint.getStringWidth("密码：(单位：元)");
		int j1 = Command.getCmdWidth("chargeInfo_value");
		// Same gap as j2 in initChargeInfo: (BOX_H - info_Infopanle_H - 10 - 3·buttonHeight - 10)
		// / 4. This keeps the labels aligned with the command boxes.
		int k1 = (BOX_H - info_Infopanle_H -  (UtilAPI.getButtonHeight(11) * 3) - 20) / 4;
		// Adding half of (button height − font height) centres the label text vertically in its
		// row.
		int l1 = UIHandler.NewSUIMainBakPos[4] + info_Infopanle_H + 5 + k1 + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2;

		int i2 = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_value");
		UtilAPI.drawString("面额：(单位:元)", i + 5, l1, 0, 13421772);
		UtilAPI.drawStringInLine(Recharge.chargeValue, i2 + 5, l1, j1 - 10, 0xff0000);
		if (intyeepay == 0) {
			l1 += UtilAPI.getButtonHeight(11) + k1;
			int j2 = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_account");
			UtilAPI.drawString("卡号：", i + 5, l1, 0, 13421772);
			UtilAPI.drawStringInLine(Recharge.chargeAccount, j2 + 5, l1, j1, 0xff0000);
			l1 += k1 + UtilAPI.getButtonHeight(11);
			j2 = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_password");
			UtilAPI.drawString("密码：", i + 5, l1, 0, 13421772);
			UtilAPI.drawStringInLine(Recharge.chargePassword, j2 + 5, l1, j1, 0xff0000);
		}
	}

	/**
	 * Argument i is the index into the Recharge channel arrays. Any earlier panel and command
	 * group with the same name is destroyed first, so repeated calls do not stack.
	 */
	public static void initChargeInfo(int i) {
		BW = UtilAPI.getButtonWidth(40);
		channelIdx = (short)i;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
		String as[] = {
			"chargeInfo_value", "chargeInfo_account", "chargeInfo_password", "chargeInfo_charge", "chargeInfo_game"
		};
		int i1 = BasePaint.getStringWidth("密码：(单位：元)");
		int j = BOX_W - 30 - i1;
		int k = BasePaint.getStringWidth("重新选择充值方式") + 10;
		//图片高度        
		int resID = BasePaint.getImageHeight(Recharge.channelRes[channelIdx]);
		int textH = UtilAPI.getStringInRectHeight(Recharge.channelDec[channelIdx], BOX_W - 15);
		// A channel with no image height reserves 48 pixels. For example, a text height of 60 and
		// no image gives info_Infopanle_H = 60 + 48 + 5 = 113.
		if (resID <= 0)
			resID = 48;
		info_Infopanle_H = textH + resID + 5;
		int k1 = BOX_H - info_Infopanle_H - 10;
		InfoPanel.destroy("chargeInfo");
		InfoPanel.newInfoPanel("chargeInfo", new short[] {
				(short)(UIHandler.NewSUIMainBakPos[0] + 10), (short)(UIHandler.NewSUIMainBakPos[4] + 10), (short)(UIHandler.NewSUIMainBakPos[2] - 30), (short)info_Infopanle_H
		});
		InfoPanel.setSize("chargeInfo", BOX_W - 15, info_Infopanle_H);
		int i2 = UtilAPI.getButtonHeight(11);
		// vertical gap between the three input rows
		int j2 = (k1 - i2 * 3 - 10) / 4;

		CommandList.destroy("chargeInfo", true);
		Command.newCmd(as[0], 11, -1, -1, "", j);
		// Outside mode 0 the account and password commands are never created or added. The group
		// then holds amount, pay and back at indices 0, 1 and 2.
		if (intyeepay == 0) {
			Command.newCmd(as[1], 11, -1, -1, "", j);
			Command.newCmd(as[2], 11, -1, -1, "", j);
		}
		Command.newCmd(as[3], 40, 3076, 3076, "\u652F\u4ED8", BW);
		Command.newCmd(as[4], 40, 2547, 2547, "\u8FD4\u56DE", BW);
		// Positions are added only when newCmdGroup returns 0.
		if (CommandList.newCmdGroup("chargeInfo") == 0) {
			int k2 = UIHandler.NewSUIMainBakPos[0] + 10 + i1 + 10;
			//面额  y
			int l2 = UIHandler.NewSUIMainBakPos[4] + info_Infopanle_H + 5 + j2;
			CommandList.addGroupCmd("chargeInfo", as[0], k2, l2);
			if (intyeepay == 0) {
				l2 += j2 + i2;
				CommandList.addGroupCmd("chargeInfo", as[1], k2, l2);
				CommandList.addGroupCmd("chargeInfo", as[2], k2, l2 + j2 + i2);
			}
			CommandList.addGroupCmd("chargeInfo", as[3], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
			CommandList.addGroupCmd("chargeInfo", as[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40), UIHandler.NewBtnY);
		}
		
		// The entry fields and input buffer are reset so that values from an earlier channel do
		// not carry into this one.
		Recharge.chargeValue = "";
		Recharge.chargeAccount = "";
		Recharge.chargePassword = "";
		BaseInput.clearText();
		Recharge.chargeValueInt = 0;
		chargeInfo_mainidx = 1;
	}

	/**
	 * Copies the current order and amount into the request fields and sends one GET to
	 * Recharge.rubyUrl. Mode 1 uses the older path with identitytype 0 and passes other. Modes 2
	 * and 3 use the newer path with identitytype 2 and other as terminalid, and differ only in
	 * directpaytype 0 or 1. Mode 0 sends nothing.
	 */
	public static void pay() {
		amount = Recharge.chargeValue;
		currency = 156;
		identityid = LoginNew.accountnew;
		orderid = Recharge.order;
		productcatalog = "1";
		userip = "172.18.66.218";
		other = "05-16-DC-59-C2-34";
		if (intyeepay == 1) {
			identitytype = 0;
			BaseIO.openHttp(REQ_NAME_1, (new StringBuilder(String.valueOf(Recharge.rubyUrl))).append(getUrlString).append("amount=").append(amount).append("&currency=").append(currency).append("&identityid=").append(identityid).append("&identitytype=").append(identitytype).append("&orderid=").append(orderid).append("&other=").append(other).append("&productcatalog=").append(productcatalog).append("&userip=").append(userip).toString(), null, null);
		} else
		if (intyeepay == 2) {
			identitytype = 2;
			String s = other;
			BaseIO.openHttp(REQ_NAME_2, (new StringBuilder(String.valueOf(Recharge.rubyUrl))).append(yeePayNewUrl).append("amount=").append(amount).append("&currency=").append(currency).append("&identityid=").append(identityid).append("&identitytype=").append(identitytype).append("&orderid=").append(orderid).append("&terminaltype=").append(1).append("&terminalid=").append(s).append("&productcatalog=").append(productcatalog).append("&userip=").append(userip).append("&directpaytype=").append(0).toString(), null, null);
		} else
		if (intyeepay == 3) {
			identitytype = 2;
			String s1 = other;
			BaseIO.openHttp(REQ_NAME_3, (new StringBuilder(String.valueOf(Recharge.rubyUrl))).append(yeePayNewUrl).append("amount=").append(amount).append("&currency=").append(currency).append("&identityid=").append(identityid).append("&identitytype=").append(identitytype).append("&orderid=").append(orderid).append("&terminaltype=").append(1).append("&terminalid=").append(s1).append("&productcatalog=").append(productcatalog).append("&userip=").append(userip).append("&directpaytype=").append(1).toString(), null, null);
		}
	}

	/**
	 * Must be called repeatedly after pay() with the same intyeepay, since each mode polls only
	 * its own request name. The connection is closed as soon as data arrives. Mode 1 opens the
	 * reply as a URL; modes 2 and 3 only print it.
	 */
	public static void run() {
		if (intyeepay == 1) {
			if (BaseIO.checkRespData(REQ_NAME_1)) {
				String s = BaseUtil.toString(BaseIO.pollRespData(REQ_NAME_1));
				BaseIO.closeHttp(REQ_NAME_1);
				BaseUtil.browseURL(s);
			}
		} else
		if (intyeepay == 2) {
			if (BaseIO.checkRespData(REQ_NAME_2)) {
				String s1 = BaseUtil.toString(BaseIO.pollRespData(REQ_NAME_2));
				BaseIO.closeHttp(REQ_NAME_2);
				BaseUtil.println(s1);
			}
		} else
		if (intyeepay == 3 && BaseIO.checkRespData(REQ_NAME_3)) {
			String s2 = BaseUtil.toString(BaseIO.pollRespData(REQ_NAME_3));
			BaseIO.closeHttp(REQ_NAME_3);
			BaseUtil.println(s2);
		}
	}

	/**
	 * Returns 0 when the frame's return check gives 0 or the back command is chosen, 2 when pay is
	 * chosen, and −1 otherwise to keep the screen running.
	 */
	public static int runChargeInfo() {
		int i = 0;
		if (UIHandler.runNewSUIReturn() != 0) {
			String s = BaseInput.getText("value");
			// An amount is accepted only if it changed and is all digits; it is then mirrored into
			// ZhiFubaoAPI.totol_fee. Other input shows a tip and clears the field.
			if (!s.equals("") && !s.equals(Recharge.chargeValue))
				if (BaseUtil.isDigital(s)) {
					Recharge.chargeValue = s;
					Recharge.chargeValueInt = BaseUtil.intValue(Recharge.chargeValue);
					ZhiFubaoAPI.totol_fee = s;
				} else {
					UtilAPI.initComTip("请输入数值型的面额值!");
					BaseInput.clearText("value");
				}
			s = BaseInput.getText("chargeaccount");
			if (!s.equals("") && !s.equals(Recharge.chargeAccount))
				Recharge.chargeAccount = s;
			s = BaseInput.getText("chargepass");
			if (!s.equals("") && !s.equals(Recharge.chargePassword))
				Recharge.chargePassword = s;
			int j = InfoPanel.run("chargeInfo", chargeInfo_mainidx == 0 ? 3 : 2);
			// Focus returns to the commands when the panel reports 2 or is scrolled to its end
			// (position index 3 ≥ index 7).
			if (j == 2 || InfoPanel.getPosInfo("chargeInfo")[3] >= InfoPanel.getPosInfo("chargeInfo")[7]) {
				chargeInfo_mainidx = 1;
				if (j == 2)
					BaseInput.clearState();
			}
			if (BaseInput.isSingleKeyPressed(0x20000)) {
				chargeInfo_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("chargeInfo", "chargeInfo_charge");
				BaseInput.clearState();
			} else
			if (BaseInput.isSingleKeyPressed(0x40000)) {
				chargeInfo_mainidx = 1;
				UtilAPI.initButtonSelect();
				CommandList.setSelectIdx("chargeInfo", "chargeInfo_game");
				BaseInput.clearState();
			}
			// Key 1 on the first command moves focus into the panel. A held key is consumed so it
			// does not repeat.
			if (chargeInfo_mainidx == 1 && CommandList.getSelectIdx("chargeInfo") == 0)
				if (BaseInput.isSingleKeyPressed(1)) {
					chargeInfo_mainidx = 0;
					BaseInput.clearState();
				} else
				if (BaseInput.isSteadyKeyPressed(1))
					BaseInput.clearState();
			String s1 = CommandList.run("chargeInfo", chargeInfo_mainidx == 1 ? 3 : 2);
			// A result ending in "2" means the selected command was activated.
			if (s1.endsWith("2")) {
				int k = CommandList.getSelectIdx("chargeInfo");
				if (k == 0) {
					BaseInput.showText("value", "\u8BF7\u8F93\u5165\u5145\u503C\u7684\u9762\u989D", Recharge.chargeValue, 0, 0, 50, 1, false);
				} else
				if (k == 1) {
					// Outside mode 0, index 1 is the pay command, so it returns 2 just as index 3
					// does in card mode.
					if (intyeepay != 0) {
						return 2;
					}
					BaseInput.showText("chargeaccount", "\u8BF7\u8F93\u5165\u5145\u503C\u5361\u53F7", Recharge.chargeAccount, 0, 0, 50, 0, false);
				} else
				if (k == 2) {
					// Outside mode 0, index 2 is the back command and behaves like index 4 in card
					// mode.
					if (intyeepay != 0) {
						BaseInput.clearText();
						return 0;
					}
					BaseInput.showText("chargepass", "\u8BF7\u8F93\u5165\u5145\u503C\u5BC6\u7801", Recharge.chargePassword, 0, 0, 50, 0, false);
				} else
				if (k == 3) {
					return 2;
				} else
				if (k == 4) {
					BaseInput.clearText();
					return 0;
				}
			} else
			if (s1.equals("1")) {
				chargeInfo_mainidx = 1;
				return -1;
			}
			i = -1;
		}
		return i;
	}
}
