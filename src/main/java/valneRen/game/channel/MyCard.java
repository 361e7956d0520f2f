/*
 * Runs two screens of a card recharge flow: a card entry screen (initChargeInfo, drawChargeInfo,
 * runChargeInfo) and a scrolling product list (initSecondChargeList, drawSecondChargeList,
 * runSecondChargeList). Each init method creates the named InfoPanel, CommandList or ItemList and
 * computes the sizes that its draw and run methods read, so init must come first. The two mainidx
 * bytes switch focus between content and command buttons, and typed text and the chosen channel
 * are kept in static fields of Recharge. Picking a product builds a random order serial and queues
 * an order request through PassportConn.
 */
package valneRen.game.channel;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.conn.PassportConn;
import valneRen.data.SentenceExtraction;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;

public class MyCard {
	public static boolean isMycard = false;
	/**
	 * Index into the MyCardAPI arrays of the product picked in runSecondChargeList.
	 */
	public static int mycardChargeList_Sel;
	/**
	 * 36 symbols, lowercase letters then digits, which randomOrder draws from.
	 */
	static String[] randomString = {
		"a", "b", "c", "d", "e",
		"f", "g", "h", "i", "j",
		"k", "l", "m", "n", "o", 
		"p", "q", "r", "s", "t",
		"u", "v" , "w", "x", "y", "z",
		"0", "1", "2", "3", "4", "5", "6", "7", "8", "9"
	};
	static int SCREEN_W = BaseUtil.getScreenW();
	static int SCREEN_H = BaseUtil.getScreenH();
	static int FontH = BasePaint.getFontHeight();
	/**
	 * Index into Recharge.channelName, channelDec and channelRes, set by initChargeInfo.
	 */
	public static short channelIdx;
	/**
	 * Both init methods reassign BOX_W and BOX_H, so their values belong to whichever screen was
	 * initialised last.
	 */
	static int BOX_W = UtilAPI.ComSecondUI_W - 10;
	static int BOX_H;
	/**
	 * Scaled from a 240 by 320 reference, e.g. a 480 wide screen gives GAP_X = 10.
	 */
	static int GAP_X = 5 * SCREEN_W / 240;
	static int GAP_Y = 5 * SCREEN_H / 320;
	/**
	 * initChargeInfo overwrites BW with getButtonWidth(40), and initSecondChargeList then uses
	 * that width for its return button.
	 */
	static int BW = GAP_X * 2 + 40;
	static int BW2 = GAP_X * 2 + 60;
	 /**
	  * Height of the scrolling channel info panel: description text height + 5 + image height, set
	  * in initChargeInfo.
	  */
	 public static int info_Infopanle_H;
	static int BH = UtilAPI.getButtonHeight(8);
	public static boolean isReqmycardChargeList;
	public static byte chargeInfo_mainidx;//0-输入|1-命令
	public static byte mycardchargelist_mainidx;//0-列表|1-命令
	
	//将以symbol分隔的整数依次转换为字节，再组成字符串
	public static String bytetoString(String num,String symbol)

	{
		// Separators are counted first to size the byte array.
		int leg=0;
		
		// Only one character is compared at a time, so symbol matches only if it is a single
		// character.
		for (int g = 0; g < num.length(); g++) {
			if (symbol.equals(num.substring(g, g + 1))) {
				leg++;
			}
		}
		
		// The array gets one slot per separator. Only text that ends in a separator is
		// converted. "65,66," gives {65,66}; "65,66" gives {65}.
		byte[] bNum = new byte[leg];

		int j = 0;
		int h=0;
		int add=0;

		
		for (int i = 0; i < num.length(); i++) {

			if (symbol.equals(num.substring(i, i + 1))) {
				// For the first separator h is 0 and the slice starts at 0; after that add = 1
				// skips the previous separator. For "65,66," the slices are substring(0,2) = "65",
				// then substring(3,5) = "66".
				add = (h==0)? 0:1; 
				// The byte cast keeps the low 8 bits, so 300 becomes 44.
				bNum[j] = (byte) BaseUtil.intValue(num.substring(h + add,i));
				j++;
				h=i;
			}

		}
		
		// The bytes are decoded with the platform default charset.
		String ass=new String(bNum);
		return ass;

	}
	
	/**
	 * 检查卡号与密码是否已填写，填写完整后弹出充值确认提示
	 */
	static public void checkzhifuxinxi(){

		// The account is checked before the password, so only the first empty field is reported.
		if(Recharge.chargeAccount.equals("")){
			UtilAPI.initComTip("请输入充值卡号!");
			return;
		}
		if(Recharge.chargePassword.equals("")){
			UtilAPI.initComTip("请输入充值卡密码!");
			return;
		}
		// Recharge.status is set to 2 only after both fields pass, before the confirmation tip is
		// shown.
		Recharge.status = 2;
		UtilAPI.initComBigTip("您确定充值卡号:"+Recharge.chargeAccount + "\n" + "密码:"+Recharge.chargePassword,0);
	}
	//绘制充值卡信息界面
	static public void drawChargeInfo(){
		UIHandler.drawNewSecondUI((short) 322);
		int w = UIHandler.NewSUIMainBakPos[2] - 10,
			h = UIHandler.NewSUIMainBakPos[5] - 10;
		// Index 0 and 2 of NewSUIMainBakPos are used as x and width, and 4 and 5 as y and height;
		// the box is inset 5 px on each side.
		UtilAPI.drawBox(5,
					    UIHandler.NewSUIMainBakPos[0]+5,
					    UIHandler.NewSUIMainBakPos[4]+5,
					    w,
					    h);
		//绘制命令
		CommandList.draw("chargeInfo", chargeInfo_mainidx==1, true);
		//背及文字
		int pX = UIHandler.NewSUIMainBakPos[0]+10;
		int pY = UIHandler.NewSUIMainBakPos[4] + 5;
		
		InfoPanel.drawScroll("chargeInfo",UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-15, pY+2, info_Infopanle_H-7);
		
		// The clip is saved so the image and text scroll inside the panel area, and it is restored
		// once they are drawn.
		int[]clip = BasePaint.getClip();
		BasePaint.setClip(UIHandler.NewSUIMainBakPos[0], pY+5, UIHandler.NewSUIMainBakPos[2]-20, info_Infopanle_H-5);
		// Element 5 is the scroll offset that is subtracted from every y inside the panel.
		short scrollpivx = InfoPanel.getPosInfo("chargeInfo")[5];
		
		//图片及文字…………………………………………………………………………………………………………………………………………………………………………………………
		int[] imgpos = Recharge.drawChannelImage(channelIdx, pX, pY+5-scrollpivx);
		int imgW = imgpos[0], imgH = imgpos[1];
		// The channel name sits right of the image with its baseline row at the image bottom: y =
		// top + imgH - FontH.
		UtilAPI.drawString(Recharge.channelName[channelIdx], pX + 5 + imgW, pY + 5 +imgH-FontH-scrollpivx, 0, 0x7EF8C3);
		BasePaint.setColor(0x32C859);
		BasePaint.drawStringRect(Recharge.channelDec[channelIdx], pX,
											    pY + 5 + imgH-scrollpivx ,
											    pX,
											    pY + 5,
											    BOX_W - 10,
											    info_Infopanle_H - 5);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		//边框…………………………………………………………………………………………………………………………………………………………………………………………
		UtilAPI.drawButton(pX, pY+info_Infopanle_H, 10, BOX_W - 10, "", false);
		//输入…………………………………………………………………………………………………………………………………………………………………………………………
		int tBW = Command.getCmdWidth("chargeInfo_password");
		// The height left below the panel is split into four gaps around three button rows, e.g.
		// (200 - 100 - 60 - 20) / 4 = 5.
		int gapY = (BOX_H-info_Infopanle_H - UtilAPI.getButtonHeight(11)*3-20)/4;
		
		pX = UIHandler.NewSUIMainBakPos[0]+10;
		pY = UIHandler.NewSUIMainBakPos[4] + info_Infopanle_H +5+gapY;
		
		
		int tY = pY + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight())/2;
		// The x of the text comes from the command's group position, so the typed account shows
		// inside its input box, clipped to tBW - 10.
		int leftW = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_account");
		String prompt = SentenceExtraction.getSentenceByTitle(1773, "di_标题卡号",null);
		UtilAPI.drawString(prompt, pX + 5, tY, 0, 0xCCCCCC);
		UtilAPI.drawStringInLine(Recharge.chargeAccount, leftW+5, tY, tBW - 10, 0xFF0000);
		// The second row is one button height plus one gap lower, matching where initChargeInfo
		// places the password command.
		tY += UtilAPI.getButtonHeight(11) + gapY;
		leftW = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_password");
		prompt = SentenceExtraction.getSentenceByTitle(1367, "di_密码",null);
		UtilAPI.drawString(prompt +"：", pX + 5, tY, 0, 0xCCCCCC);
		UtilAPI.drawStringInLine(Recharge.chargePassword, leftW+5, tY, tBW - 10, 0xFF0000);
	}
	//第二界面的二级界面，充值渠道的子列表
	static public void drawSecondChargeList(){
		UIHandler.drawComSecondUI((short) 3290);
		CommandList.draw("remycardchargelist", mycardchargelist_mainidx==1, true);
		// 充值金流列表..........................................................
		// *标　题
		BaseRes.drawPng(3294, UtilAPI.ComSecondUI_X+5, UtilAPI.ComSecondUI_CONTENT_Y+5, 0);
		// *列　　表
		short ltX = ItemList.getPosInfo("remycardchargelist")[0];
		short ltY = ItemList.getPosInfo("remycardchargelist")[1];
		short ltW = ItemList.getPosInfo("remycardchargelist")[2];
		short ltH = ItemList.getPosInfo("remycardchargelist")[3];
		// An empty list draws only its box, with no scrollbar, rows or bottom line.
		if(ItemList.getItemNum("remycardchargelist") <= 0){
			UtilAPI.drawBox(5, ltX, ltY, ltW, ltH);
		}else{
			ItemList.drawScroll("remycardchargelist", ltX+ltW, ltY, ltH);
			// Row height is element 5 divided by the item count, less 3, e.g. 150 over 3 items
			// gives 47.
			int iSgH = ItemList.getPosInfo("remycardchargelist")[5]/ItemList.getItemNum("remycardchargelist")-3;
			int scrollHeight =  ItemList.getPosInfo("remycardchargelist")[4];
			int[]clip = BasePaint.getClip();
			BasePaint.setClip(ltX, ltY-3, ltW, ltH);
			for(int i=0;i<ItemList.getItemNum("remycardchargelist");i++){
				int iSgY = ItemList.getItemPos("remycardchargelist", i);
				// Rows whose bottom is at or above the scroll offset are skipped.
				if(iSgY+iSgH-scrollHeight <= 0){
					continue;
				}
				if(iSgY-scrollHeight>ltH){//无绘制必要
					continue;
				}
				boolean selected = (ItemList.getSelectIdx("remycardchargelist")==i&&mycardchargelist_mainidx==0);
				//绘制选项背景
				UtilAPI.drawBox(5, ltX, ltY+iSgY-scrollHeight, ltW, iSgH);
				// iSgY becomes a screen y here, and the text and highlight are placed from it.
				iSgY = ltY - scrollHeight+iSgY;
				// The selected channel's passage value picks the layout: 3402 shows factory,
				// service and price with gold; 3403 shows factory and gold; any other value draws
				// only the row box. The MyCardAPI arrays are indexed by row, so they need at least
				// as many entries as there are rows.
				if (Recharge.channelPassage[Recharge.ChargeList_Sel]==3402) {
					//绘制选项文本:充值类型
					
					UtilAPI.drawString(MyCardAPI.mycardFactoryName[i] , ltX +10+ 0, (iSgH - FontH*2)/3 + iSgY, 0, 0x7EF8C3);
					//绘制选项文本:服务
					UtilAPI.drawString(MyCardAPI.mycardProductServiceId[i] , ltX +10+ 0, (iSgH - FontH*2)/3 + iSgY + FontH+1, 0, 0x7EF8C3);
					//绘制选项文本:价格
					UtilAPI.drawString("(price："+MyCardAPI.mycardPrice[i]+" 黄金："+MyCardAPI.mycardGold[i]+")" , 0 +(ltX +12)+100, iSgY + (iSgH - FontH*2)/3 + FontH+1, 0, 0x7EF8C3);
				} else if (Recharge.channelPassage[Recharge.ChargeList_Sel]==3403) {
					//绘制选项文本:充值类型
					UtilAPI.drawString(MyCardAPI.mycardFactoryName[i] , ltX +10+ 0, (iSgH - FontH*2)/3 + iSgY, 0, 0x7EF8C3);
					//绘制选项文本:价格
					UtilAPI.drawString(" 黄金："+MyCardAPI.mycardGold[i] , 0 +(ltX +12), iSgY + (iSgH - FontH*2)/3 + FontH+1, 0, 0x7EF8C3);
				}
				// The highlight shows only while the list, not the commands, has focus.
				if(selected){
					UtilAPI.drawBox(3, ltX-2, iSgY-3,ltW+4, iSgH+6);
				}
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
			UtilAPI.drawButton(ltX-3, ltY, 10,ltW+10,"",false);
			//程序自绘
			UIHandler.drawDownLine();
		}
	}
	//初始化充值卡信息编辑界面
	public static void initChargeInfo(int channel){
		BW = UtilAPI.getButtonWidth(40);
		channelIdx = (short)channel;
		//编辑框…………………………………………………………………………………………………………………………………………………………………………………………
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
		String [] fnames = {
				"chargeInfo_account",
				"chargeInfo_password",
				"chargeInfo_charge",
				"chargeInfo_game"
				};
		// The password label width sets the label column, so both input boxes start at the same x.
		String password = SentenceExtraction.getSentenceByTitle(1367, "di_密码", null)+"：";
		int maxW = BasePaint.getStringWidth(password);
		int curW;
		int TIP_W = BOX_W - 30-maxW;
		int tWidth = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1730, "di_提示重选充值方式", null))+10;
		int imgH = BasePaint.getImageHeight(Recharge.channelRes[channelIdx]);
		// A 48 px height is assumed when the image height is not positive.
		if(imgH <= 0){
			imgH = 48;
		}
		int textH = UtilAPI.getStringInRectHeight(Recharge.channelDec[channelIdx], BOX_W-15);
		// E.g. 60 px of text and a 48 px image give 113.
		info_Infopanle_H = textH+5+imgH;
		int surplusH = BOX_H - info_Infopanle_H-5-5;
		InfoPanel.destroy("chargeInfo");
		InfoPanel.newInfoPanel("chargeInfo", new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+10), (short)(UIHandler.NewSUIMainBakPos[4] + 10), (short)(UIHandler.NewSUIMainBakPos[2]-30), (short)info_Infopanle_H});
		InfoPanel.setSize("chargeInfo", BOX_W-15, info_Infopanle_H);
		int cY = UtilAPI.getButtonHeight(11);
		// The gap equals gapY in drawChargeInfo (BOX_H - panel - 3 rows - 20, over 4), so the
		// labels line up with the input commands.
		int tGapY = (surplusH - cY*3 - 10)/4;
		CommandList.destroy("chargeInfo", true);
		Command.newCmd(fnames[0], 11, -1, -1, "", TIP_W);
		Command.newCmd(fnames[1], 11, -1, -1, "", TIP_W);
		Command.newCmd(fnames[2], 40, 3076, 3076, "支付", BW);
		Command.newCmd(fnames[3], 40, 2547, 2547, "返回", BW);
		// Positions are added only when newCmdGroup returns 0; the selection indices 0 to 3
		// checked in runChargeInfo follow this order of adds.
		if(CommandList.newCmdGroup("chargeInfo")==0){
			curW = UIHandler.NewSUIMainBakPos[0]+10;
			// tWidth is reused here as a y coordinate.
			tWidth = UIHandler.NewSUIMainBakPos[4] + info_Infopanle_H + 5+tGapY;
			CommandList.addGroupCmd("chargeInfo", fnames[0], curW+maxW+10,tWidth);
			tWidth += cY+tGapY;
			CommandList.addGroupCmd("chargeInfo", fnames[1], curW+maxW+10,tWidth);
			tWidth = UIHandler.NewBtnY;
			CommandList.addGroupCmd("chargeInfo", fnames[2],UIHandler.NewSUIMainBakPos[0],tWidth);
			CommandList.addGroupCmd("chargeInfo", fnames[3],UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-BW,tWidth);
		}
		// Input left from an earlier channel is cleared, both in Recharge and in BaseInput.
		Recharge.chargeValue = "";
		Recharge.chargeAccount = "";
		Recharge.chargePassword = "";
		BaseInput.clearText();
		Recharge.chargeValueInt = 0;
		chargeInfo_mainidx = 1;
	}
	//初始化MyCard充值子列表界面
	public static void initSecondChargeList(){
		String[] snames = {"remycardchargelist_return"
				};
		// The list area lies below a title row of FontH and above the return button.
		BOX_W = UtilAPI.ComSecondUI_W - 15;
		BOX_H = UtilAPI.ComSecondUI_CONTENT_H - 15 - BH - FontH;
		//命令初始化…………………………………………
		CommandList.destroy("remycardchargelist", true);
		Command.newCmd(snames[0], 8, 2547, 2547, "", BW);
		if(CommandList.newCmdGroup("remycardchargelist")==0){
			CommandList.addGroupCmd("remycardchargelist", snames[0], UtilAPI.ComSecondUI_X+UtilAPI.ComSecondUI_W-5-BW,UtilAPI.ComSecondUI_Y+UtilAPI.ComSecondUI_H-5-BH);
		}
		//…………………………………………………
		//滚动页面初始化…………………………………………
		ItemList.destroy("remycardchargelist");
		// Rows are at least 50 px high, e.g. FontH 16 gives 32, which is raised to 50.
		int iSgH = FontH*2;
		if(iSgH<50)
			iSgH=50;
		if(ItemList.newItemList("remycardchargelist",
								 new short[]{(short)(UtilAPI.ComSecondUI_X+5), (short)(UtilAPI.ComSecondUI_CONTENT_Y+5+FontH), (short)BOX_W, (short)BOX_H})==0){
			// With a null product array the list stays empty; the draw shows only the box and the
			// run moves focus to the commands.
			if (MyCardAPI.mycardProductServiceId !=null) {
				for(int i=0;i<MyCardAPI.mycardProductServiceId.length;i++){
					ItemList.addItem("remycardchargelist", iSgH);//默认没内容
				}
			}
		}
		mycardchargelist_mainidx = 0;
	}
	//随机产生指定长度的订单号
	public static String randomOrder(int size){
		int i=0;
		String order="";
		int k=0;
		// Loops until size symbols are appended, discarding any value outside the table instead of
		// counting it; a size of 0 or less returns "".
		while(i<size){
			k= BaseMath.getRandam(36);
			if(k>=0&&k<randomString.length){
				order += randomString[k];
				i++;
			}
		}
		return order;
	}
	//提交订单
	public static void reqRechargeOrder(int orderlenth,String extInfo) {
		// Both callers pass "" as extInfo, so the serial is just 16 or 20 random symbols.
		String serial = randomOrder(orderlenth) + extInfo;
		String info = "asset/charge/order-serial.action?session="+PassportConn.getCurPassportSessionId()+"&serial="+serial;
		BaseUtil.println("获取订单号serial="+serial);
		// When channelPassage is non-null the URL also carries the typeId of the selected channel;
		// otherwise the shorter info URL is sent.
		PassportConn.addSendInfo(13,
				(Recharge.channelPassage != null) ? ("asset/charge/order-serial.action?session="+PassportConn.getCurPassportSessionId()+"&typeId="+Recharge.channelId[Recharge.ChargeList_Sel]+"&serial="+serial) : info);
		Recharge.order = null;
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1746, "di_提示生成订单", null));
	}
	
	//运行编辑界面：runNewSUIReturn为0时返回0；选中支付返回2，选中返回时返回0，其余返回-1
	static public int runChargeInfo(){
		int ret = -1;
		int tag = UIHandler.runNewSUIReturn();
		if(tag==0){
			return 0;
		}
		// Text is copied only when it is non-empty and changed, so an empty field never clears a
		// stored value here.
		String ac = BaseInput.getText("chargeaccount");
		if (!ac.equals("") && !ac.equals(Recharge.chargeAccount))Recharge.chargeAccount = ac;
		String psd = BaseInput.getText("chargepass");
		if (!psd.equals("") && !psd.equals(Recharge.chargePassword))Recharge.chargePassword = psd;
		// The panel runs in mode 3 while it has focus, else 2; status 2, or element 3 reaching
		// element 7, hands focus back to the commands.
		int status = InfoPanel.run("chargeInfo", (chargeInfo_mainidx==0)?3:2);
		if(status==2 ||
				InfoPanel.getPosInfo("chargeInfo")[3] >= InfoPanel.getPosInfo("chargeInfo")[7]){
			chargeInfo_mainidx = 1;
			if(status==2)
				BaseInput.clearState();
		}
		// The keys 131072 and 262144 only move the selection to the pay or back button; they do
		// not activate it.
		if(BaseInput.isSingleKeyPressed(131072)){//确定
			chargeInfo_mainidx = 1;
			UtilAPI.initButtonSelect();//当选中命令按钮时，所有界面的跳转都要调用这个
			CommandList.setSelectIdx("chargeInfo", "chargeInfo_charge");
			BaseInput.clearState();
		}else
		if(BaseInput.isSingleKeyPressed(262144)){//返回
			chargeInfo_mainidx = 1;
			UtilAPI.initButtonSelect();//当选中命令按钮时，所有界面的跳转都要调用这个
			CommandList.setSelectIdx("chargeInfo", "chargeInfo_game");
			BaseInput.clearState();
		}
		
		// On the account command, a single press of key code 1 moves focus to the info panel,
		// while a held press is swallowed.
		if(chargeInfo_mainidx==1){
			if(CommandList.getSelectIdx("chargeInfo")==0){
				if(BaseInput.isSingleKeyPressed(1)) {
					chargeInfo_mainidx = 0;
					BaseInput.clearState();
				}else if(BaseInput.isSteadyKeyPressed(1)){
					BaseInput.clearState();
				}
			}
		}
		String retCmd = CommandList.run("chargeInfo", (chargeInfo_mainidx==1)?3:2);
		// A result ending in "2" activates the selected command. Indices 0 and 1 open the text
		// entries keyed "chargeaccount" and "chargepass", which later calls read back at the top.
		if(retCmd.endsWith("2")){
			byte sgIdx = CommandList.getSelectIdx("chargeInfo");
			if(sgIdx == 0){
				BaseInput.showText("chargeaccount"
								  ,SentenceExtraction.getSentenceByTitle(1744, "di_提示输充值卡号", null)
								  ,Recharge.chargeAccount, 0, 0, 50, 0, false);
			}else if(sgIdx == 1){
				BaseInput.showText("chargepass"
								  ,SentenceExtraction.getSentenceByTitle(1742, "di_提示输充值密码", null)
								  ,Recharge.chargePassword, 0, 0, 50, 0, false);
			}
			else if(sgIdx == 2){//点击支付按钮后
				ret = 2;//充值
			}
			else if(sgIdx == 3){//点击返回按钮后
				// The back button clears the input text before returning 0.
				BaseInput.clearText();
				ret = 0;
			}
		}
		else if(retCmd.equals("1")){//UP
			chargeInfo_mainidx = 1;
		}
		return ret;
	}
	//运行MyCard充值子列表：选中返回按钮时返回0，其余返回-1
	public static int runSecondChargeList(){
		// ret stays 0 and is returned only when a command fires with focus on the commands; every
		// other path returns -1.
		int ret = 0;
		// A value of 0 runs normal input, and 2 means a command was clicked, which is handled
		// below together with exit.
		int cur = UtilAPI.runButtonSelect();
		boolean exit = false;
		if(cur==0){
			//运行列表
			if(mycardchargelist_mainidx==1){
				if(CommandList.getSelectIdx("remycardchargelist")==0){
					if(BaseInput.isSingleKeyPressed(1)){
						mycardchargelist_mainidx = 0;
						BaseInput.clearState();
					}
				}
			}
			//返回
			if(BaseInput.isSingleKeyPressed(262144)){
				mycardchargelist_mainidx = 1;
				UtilAPI.initButtonSelect();//当选中命令按钮时，所有界面的跳转都要调用这个
				BaseInput.clearState();
				return -1;
			}
			String retCmd = CommandList.run("remycardchargelist", (mycardchargelist_mainidx==1)?3:2);
			if(retCmd.endsWith("2")){
				exit = true;
				BaseInput.clearState();
			}
			else if(retCmd.endsWith("1")){
				mycardchargelist_mainidx = 1;
				BaseInput.clearState();
				return -1;
			}
			int status;
			//滚动页面
			if(ItemList.getItemNum("remycardchargelist")<=0 && mycardchargelist_mainidx==0){
				mycardchargelist_mainidx = 1;
			}
			else
			{
				status = ItemList.runItemList("remycardchargelist", (mycardchargelist_mainidx!=0)?2:3);
				// A status equal to the item count means the cursor moved past the last row, so
				// focus goes to the commands; -100 or below keeps focus on the list; 10000 or more
				// confirms the selected row.
				if(status==ItemList.getItemNum("remycardchargelist") && mycardchargelist_mainidx==0)
				{
					//焦点移到命令
					mycardchargelist_mainidx = 1;
					BaseInput.clearState();
				}
				else if(status<=-100){
					//滚动页选项退出
					mycardchargelist_mainidx = 0;
				}
				else if(status>=10000){
					mycardchargelist_mainidx = 0;
					exit = true;
				}
			}
		}
		if(cur==2 || exit){//点击命令选项：选择充值方式/返回按钮
			// With the list focused, the chosen row is stored and an order is requested: 16
			// symbols for passage 3402, 20 for 3403, and none for any other value.
			if(mycardchargelist_mainidx == 0){
				mycardChargeList_Sel = ItemList.getSelectIdx("remycardchargelist");
				if (Recharge.channelPassage[Recharge.ChargeList_Sel]==3402) {
					
					BaseUtil.println("选中充值金流类型："+MyCardAPI.mycardFactoryName[mycardChargeList_Sel]);
					
					reqRechargeOrder(16,"");
					
				} else if (Recharge.channelPassage[Recharge.ChargeList_Sel]==3403) {
					
					BaseUtil.println("选中充值金流类型："+MyCardAPI.mycardFactoryName[mycardChargeList_Sel]);
					
					reqRechargeOrder(20,"");
		
				}
			}
			else if(mycardchargelist_mainidx == 1){
				return ret;
			}
			// RollField is destroyed after an order request, and for any other passage value.
			RollField.destroy();
		}
		return -1;
	}
}
