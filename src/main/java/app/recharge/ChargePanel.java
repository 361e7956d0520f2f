/*
 * Lays out, draws and drives the recharge panel for one chosen channel, keeping the form values in
 * ChargeState. layoutChargeInfo must run first: it fixes the panel geometry, builds the
 * "chargeInfo" scroll entry and menu group, and clears the form. drawChargeInfo then paints from
 * those shared statics each frame, and processChargeInput copies edited text back, moves focus
 * between the scroll area and the menu, and reports when to submit or leave. submitCharge checks
 * the form and opens the confirm dialog. refreshFlag is shared by all of them and decides whether
 * the scroll area or the menu gets the active input mode.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ZhiFubaoAPI;

import valneRen.game.ChargeState;
import valneRen.game.DialogScreen;
import valneRen.game.TipPanel;
import ui.CommandBuffer;
import ui.MenuManager;
import ui.VerticalPanelCache;

//充值面板	
public class ChargePanel {

	/**
	 * Read once when the class loads, so later screen size changes are not seen by these fields.
	 */
	public static int screenWidth = BaseUtil.getScreenW(); //屏幕宽度
	public static int screenHeight = BaseUtil.getScreenH(); //屏幕高度
	
	public static int panelWidth = TipPanel.innerWidth - 10; //面板宽度
	public static int panelBottom; //面板底端
	
	public static short selectedChannel; //选择的充值渠道编号	

	/**
	 * Scales 5 pixels per 240 of width, so a 480-wide screen gives 10; integer division rounds
	 * down.
	 */
	public static int paddingX = screenWidth * 5 / 240; //x轴间隔
	public static int paddingY = screenHeight * 5 / 320; //y轴间隔
	
	/**
	 * Used as the width of the pay and back buttons; with paddingX 10 it is 60.
	 */
	public static int sideButtonX = paddingX * 2 + 40; //侧按钮x坐标
	public static int sideButtonY = paddingX * 2 + 60;
	
	public static int rowGap = TipPanel.getItemHeight(8); //行距
	
	//充值面板各项数据初始化.
	public static int chargeBoxHeight; //充值信息矩形框高.
	public static int fontHeight = BasePaint.getFontHeight(); //字体高度
	
	/**
	 * At 1 the menu group gets mode 3 and its highlight; at 0 the scrolling description area gets
	 * mode 3. layoutChargeInfo sets it to 1.
	 */
	public static byte refreshFlag;

    
	/**
	 * 充值提交.
	 */
	public static void submitCharge() {
		// Only the first failing check is reported, because each one returns after its message.
		// chargeType 0 also needs a card number and password, while other types need only an
		// amount.
		if (ChargeState.chargeType == 0) {
			if (ChargeState.amountText.equals("")) {
				TipPanel.showConfirm("请输入充值面额!");
				return;
			}

			if (ChargeState.amount <= 0) {
				TipPanel.showConfirm("请输入正确的充值面额!");
				return;
			}

			if (ChargeState.cardNumber.equals("")) {
				TipPanel.showConfirm("请输入充值卡号!");
				return;
			}

			if (ChargeState.cardPassword.equals("")) {
				TipPanel.showConfirm("请输入充值卡密码!");
				return;
			}

			// Reached only when every check has passed; the dialog echoes the amount, and for card
			// charges also the number and password, back to the player.
			ChargeState.dialogState = 2;
			TipPanel.showDialog("您确定充值" + ChargeState.amountText
					+ "元吗?\n卡号:" + ChargeState.cardNumber + "\n密码:"
					+ ChargeState.cardPassword, 0);
		} else {
			if (ChargeState.amountText.equals("")) {
				TipPanel.showConfirm("请输入充值面额!");
				return;
			}
			if (ChargeState.amount <= 0) {
				TipPanel.showConfirm("请输入正确的充值面额!");
				return;
			}
			ChargeState.dialogState = 2;
            TipPanel.showDialog("您确定充值"+ChargeState.amountText+"元吗?", 0);
		}

	}

	/**
	 * 绘制充值内容区.
	 */
	public static void drawChargeInfo() {
		DialogScreen.drawIllu2((short) 322);

		TipPanel.drawPanelBackground(5, TipPanel.innerX + 5, TipPanel.innerTop + 5, panelWidth, panelBottom);
		
		// The menu items are highlighted only while refreshFlag is 1.
		MenuManager.drawGroupFull("chargeInfo", refreshFlag == 1, true);

		int virx = TipPanel.innerX + 5 + 5;
		int viry = TipPanel.innerTop + 5;
		
        //绘制充值面额标题部分
        VerticalPanelCache.drawEntry("chargeInfo", virx + panelWidth - 10 - 5, viry + 2, chargeBoxHeight - 7);
        
		int[] backupClip = BasePaint.getClip();//保存原来的裁剪信息
		BasePaint.setClip(virx, viry + 5, panelWidth - 10, chargeBoxHeight - 5);

		// Field 5 of the cache entry is subtracted from every y below, so the icon, name and
		// description shift together as the area scrolls.
		int nowy = (int) VerticalPanelCache.getEntry("chargeInfo")[5];

		// The returned pair places the rest: [0] moves the name to the right of the icon, and [1]
		// pushes the description below it.
		int[] size = ChargeState
				.drawChannelIcon(
						selectedChannel,
						virx,
						viry + 5 - nowy);

		int chargex = size[0];
		int chargey = size[1];

		String str = ChargeState.channelNames[selectedChannel];

		// The name sits on the icon's bottom edge, because its top is chargey - fontHeight.
		TipPanel.drawColorString(str, chargex + 5
				+ (virx), viry + 5 + chargey
				- fontHeight - nowy, 0, 0x7EF8C3);

		BasePaint.setColor(0x32C859);
		str = ChargeState.channelDescs[selectedChannel];
		BasePaint.drawStringRect(str, virx,
				viry + 5 + chargey - nowy, virx, viry + 5, panelWidth - 10,
				chargeBoxHeight - 5);

		// Restoring the saved clip is needed, or the value rows below would be cut to the
		// description box.
		BasePaint.setClip(backupClip[0], backupClip[1], backupClip[2],
				backupClip[3]);

        //绘制充值价格等信息
        TipPanel.drawLabel(virx, viry + chargeBoxHeight, 10, panelWidth - 10, "", false);
        int valueLabelLen = BasePaint.getStringWidth("密码：(单位：元)");
        int valueContentLen = panelWidth - 25 - valueLabelLen;

        //每一项所占高度
        int itemHeight = ((panelBottom - 75) - chargeBoxHeight - 10)/4;
		
        // 充值面额编辑条
        int infoy =  viry + chargeBoxHeight  + (itemHeight + 5);
        {
            str = "面额：(单位:元)";
            int valuex = MenuManager.getItemX("chargeInfo", "chargeInfo_value");
            // Each row is 25 pixels high, and (25 - fontHeight) / 2 centres the text in it;
            // fontHeight 15 gives an offset of 5.
            TipPanel.drawColorString(str, virx + 10, infoy + (25 - fontHeight) / 2, 0, 0xCCCCCC);

            str = ChargeState.amountText;
            TipPanel.drawClippedString(str, valuex + 5, infoy + (25 - fontHeight) / 2, valueContentLen, 0xFF0000);
        }
		    
        if (ChargeState.chargeType == 0) {
            // 充值卡号编辑条
            infoy += (itemHeight + 25);
            {
                str = "卡号：";
                int valuex = MenuManager.getItemX("chargeInfo", "chargeInfo_account");
                TipPanel.drawColorString(str, virx + 10, infoy + (25 - fontHeight) / 2, 0, 0xCCCCCC);

                str = ChargeState.cardNumber;
                TipPanel.drawClippedString(str, valuex + 5, infoy + (25 - fontHeight) / 2, valueContentLen, 0xFF0000);
            }
    		
            // 充值密码编辑条
            infoy += (itemHeight + 25);
            {
                str = "密码：";
                int valuex = MenuManager.getItemX("chargeInfo", "chargeInfo_password");
                TipPanel.drawColorString(str, virx + 10, infoy + (25 - fontHeight) / 2, 0, 0xCCCCCC);

                str = ChargeState.cardPassword;
                TipPanel.drawClippedString(str, valuex + 5, infoy + (25 - fontHeight) / 2, valueContentLen, 0xFF0000);
            }
        }
	}

	/**
	 * 充值界面布局.
	 * 
	 * @param index
	 *            充值渠道编号.
	 */
	public static void layoutChargeInfo(int index) {

		// Also picks which channelNames, channelDescs and channelImages entry is shown until the
		// next layout.
		selectedChannel = (short) index;
		
        panelWidth = TipPanel.innerWidth - 10;
		panelBottom = TipPanel.innerBottom - 15 - rowGap;
		
		String[] bitstrs ={
		"chargeInfo_value",
        "chargeInfo_account",
        "chargeInfo_password",
        "chargeInfo_charge",
        "chargeInfo_game"
        };

		
        // 编辑框部分布局
        // 充值数额等信息布局
        
        int labelWidth = BasePaint.getStringWidth("密码：(单位：元)");
        int valueLabelLen = labelWidth;
        int valueContentLen = panelWidth - 25 - valueLabelLen;
        
        //显示标签"重新选择充值方式"相关信息
        BasePaint.getStringWidth("重新选择充值方式");
        
        // The description is wrapped to panelWidth - 15, the same width given to the scroll entry
        // and range below.
        int descHeight = TipPanel.measureWrappedHeight(ChargeState.channelDescs[selectedChannel], panelWidth - 15); //充值方式描述的显示高度
        int nowy = BasePaint.getImageHeight(ChargeState.channelImages[selectedChannel]);
        if (nowy <= 0)
        {
        	// 注意：如果图片条件判断未加载 这时只能使用平均值48进行指定
        	nowy = 48;
        }
        // Content height is the wrapped description plus the icon height passed through
        // BaseRes.getResHeight.
        nowy = descHeight + BaseRes.getResHeight(nowy, 0);

        chargeBoxHeight = nowy + 5;
        
        // Keeps at least 85 pixels under the box for the form. For example, panelBottom 300 and
        // content 260 give 265, which leaves 35, so the box is cut to 215 and the rest must
        // scroll.
        if (panelBottom - chargeBoxHeight < 85)
        {
        	chargeBoxHeight = panelBottom - 85;
        }

        // The old entry and menu group are removed before they are added again, so calling this
        // for another channel starts from a fresh layout.
        VerticalPanelCache.remove("chargeInfo");
        
		VerticalPanelCache.addEntry("chargeInfo", new short[]{(short)(TipPanel.innerX + 10), (short)(TipPanel.innerTop + 10), (short)( panelWidth - 15),(short)( chargeBoxHeight)});

		// The range height is the full content (nowy + 10), not the capped box, so a shortened box
		// can still scroll to the rest.
		VerticalPanelCache.setRange("chargeInfo", panelWidth - 15, nowy + 10);
        
        int itemHeight = (panelBottom - 75 - chargeBoxHeight - 10)/4;
        int itemTextHeight = TipPanel.getItemHeight(11);
        
		MenuManager.removeGroup("chargeInfo", true);

        // Command order fixes the menu indices. With chargeType 0 they are value 0, account 1,
        // password 2, pay 3 and back 4; otherwise they are value 0, pay 1 and back 2. This is why
        // processChargeInput treats indices 1 and 2 differently by type.
        CommandBuffer.addCommand(bitstrs[0], 24, -1, -1, "", valueContentLen);
        if (ChargeState.chargeType == 0) {
            CommandBuffer.addCommand(bitstrs[1], 24, -1, -1, "", valueContentLen);
            CommandBuffer.addCommand(bitstrs[2], 24, -1, -1, "", valueContentLen);
        }
        
        int anchor = 3076;        
        CommandBuffer.addCommand(bitstrs[3], 8, anchor, anchor, "支付", sideButtonX);
        anchor = 2547;
        CommandBuffer.addCommand(bitstrs[4], 8, anchor, anchor, "返回", sideButtonX);
		
		int result = MenuManager.addGroup("chargeInfo");
		
		// Item positions are set only when addGroup returns 0.
		if(result == 0) {
			
			int infox = TipPanel.innerX + 5 + 10;
			int infoy = TipPanel.innerTop + 5  + chargeBoxHeight + 5 + itemHeight;
			int textOffset = (25 - itemTextHeight) / 2;
			
			MenuManager.addItemWithPosition("chargeInfo", bitstrs[0], infox + valueLabelLen, infoy + textOffset);
			if (ChargeState.chargeType == 0) {
				MenuManager.addItemWithPosition("chargeInfo", bitstrs[1], infox + valueLabelLen, infoy + itemHeight + 25 + textOffset);
				// Adding 25 here makes infoy + itemHeight * 2 equal to two steps of itemHeight +
				// 25. For example, itemHeight 41 gives 132, which is where drawChargeInfo places
				// the password row.
				itemHeight += 25;
				MenuManager.addItemWithPosition("chargeInfo", bitstrs[2], infox + valueLabelLen, infoy + itemHeight * 2 + textOffset);
			}

			// Both buttons share one baseline near the panel bottom; the back button is
			// right-aligned by subtracting its width, sideButtonX.
			infoy = TipPanel.panelY + TipPanel.innerHeight - 10 - rowGap*2;
			MenuManager.addItemWithPosition("chargeInfo", bitstrs[3], TipPanel.innerX + 5, infoy + 5 + rowGap);
			MenuManager.addItemWithPosition("chargeInfo", bitstrs[4], TipPanel.innerX + TipPanel.innerWidth - 5  - sideButtonX, infoy + 5 + rowGap);
		}

		// Every layout clears the form, so switching channel drops any earlier input.
		ChargeState.amountText = "";
		ChargeState.cardNumber = "";
		ChargeState.cardPassword = "";
		ChargeState.amount = 0;
		refreshFlag = 1;
		
	}

	/**
	 * 界面处理输入.
	 * 
	 * @return -1:继续， 0:返回游戏界面， 2：提交
	 */
	public static int processChargeInput() {
		
		
		String str = "";
		// 判断每一个编辑框是否有变动
		str = BaseInput.getText("value");
		// Empty or unchanged text is ignored, so an empty input box leaves the stored value as it
		// was.
		if(!str.equals("") && !str.equals(ChargeState.amountText)) {
			// Non-numeric text is rejected and wiped from the input box. Accepted text is also
			// copied to ZhiFubaoAPI.totol_fee.
			if(BaseUtil.isDigital(str)) {
				ChargeState.amountText = str;
				ChargeState.amount = BaseUtil.intValue(ChargeState.amountText);
				//支付宝信息
				ZhiFubaoAPI.totol_fee = str;
			} else {
				TipPanel.showConfirm("请输入数值型的面额值!");
				BaseInput.clearText("value");
			}
		}

		str = BaseInput.getText("chargeaccount");
		if(!str.equals("") && !str.equals(ChargeState.cardNumber)) {
			ChargeState.cardNumber = str;
		}
		
		str = BaseInput.getText("chargepass");
		if(!str.equals("") && !str.equals(ChargeState.cardPassword)) {
			ChargeState.cardPassword = str;
		}
		
		
		
		// The scroll area gets mode 3 while refreshFlag is 0 and mode 2 otherwise; the menu call
		// further down uses the opposite.
		int result = VerticalPanelCache.handleInput("chargeInfo",
				(refreshFlag == 0 ? 3 : 2));
		
		// refreshFlag goes back to 1 on result 2, or when entry field 3 reaches field 7; only
		// result 2 also clears the input state.
		if(result == 2 || (int)VerticalPanelCache.getEntry("chargeInfo")[3] >= (int)VerticalPanelCache.getEntry("chargeInfo")[7])
		{
			refreshFlag = 1;
			if(result == 2)
			{
				BaseInput.clearState();
			}
		}
		

		// Each of these two keys moves the menu selection straight to pay or back, then clears the
		// input state.
		if(BaseInput.isSingleKeyPressed(131072)) {
			refreshFlag = 1;
			TipPanel.resetPressTimer();
			MenuManager.setSelectedItem("chargeInfo", "chargeInfo_charge");
			BaseInput.clearState();
		} else if(BaseInput.isSingleKeyPressed(262144)) {
			refreshFlag = 1;
			TipPanel.resetPressTimer();
			MenuManager.setSelectedItem("chargeInfo", "chargeInfo_game");
			BaseInput.clearState();
		}

		// While the menu is active on its first item, a single press of key 1 sets refreshFlag to
		// 0 and hands mode 3 to the scroll area. A held key 1 is only cleared.
		if(refreshFlag == 1 && MenuManager.getSelectedIndex("chargeInfo") == 0) {
			if(BaseInput.isSingleKeyPressed(1)) {
				refreshFlag = 0;
				BaseInput.clearState();
			} else if(BaseInput.isSteadyKeyPressed(1)) {
				BaseInput.clearState();
			}
		}
		
		str = MenuManager.handleInput("chargeInfo", (refreshFlag == 1) ? 3 : 2);

		// A result ending in "2" means the selected item was activated; a result of "1" sets
		// refreshFlag back to 1.
		if (str.endsWith("2")) {
			// 选中一个条目
			byte selectedIndex = MenuManager.getSelectedIndex("chargeInfo");
			if (selectedIndex == 0) {
				BaseInput.showText("value", "请输入充值的面额", ChargeState.amountText, 0, 0, 50,
						1, false);
			} else if (selectedIndex == 1) {
				
				// For types other than 0, index 1 is the pay button, so it returns 2 to submit.
				if (ChargeState.chargeType != 0) {
					//跳出界面
					return 2;
				}
				
				BaseInput.showText("chargeaccount", "请输入充值卡号", ChargeState.cardNumber, 0, 0,
						50, 0, false);
			} else if (selectedIndex == 2) {
				// For types other than 0, index 2 is the back button, so it clears the text and
				// returns 0.
				if (ChargeState.chargeType != 0) {
					//跳出界面
					BaseInput.clearText();
					return 0;
				}
					
				BaseInput.showText("chargepass", "请输入充值密码", ChargeState.cardPassword, 0, 0,
						50, 0, false);
			} else if (selectedIndex == 3) {
				return 2;
			} else if (selectedIndex == 4) {
				BaseInput.clearText();
				return 0;
			}
		} else if(str.equals("1")) {
			refreshFlag = 1;
		}

		return -1;
	}

}
