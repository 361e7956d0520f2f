package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.SentenceExtraction;
import valneRen.game.LoginNew;
import valneRen.game.UIHandler;
import valneRen.gameHD.comUI.CommandList;

/**
 * Screen painters for the VIP automation settings; every method reads vipSwitchOpen[tempopenid],
 * so the array must be filled and the index in range before any of them runs.
 */
public class VipModule {
	public static byte[] vipSwitchOpen;
	public static int tempopenid = 0;

    /**
     * Sizes for button types 40 and 41, read once at class load; they are also the hit areas
     * passed to isPointAction, so they must match the types given to drawButton.
     */
    static int BH = valneRen.game.UtilAPI.getButtonHeight(40);
    static int BW = valneRen.game.UtilAPI.getButtonWidth(40);
	static int BW2 = valneRen.game.UtilAPI.getButtonWidth(41);
	/**
	 * Only entries 4, 5, 7 and 10 are used here; 5 or 10 is picked for the first button by whether
	 * the current switch is zero.
	 */
	static short[] VIPBTNICON = {
			1020,1021,1022,1024,1023,2566,8846,2547,2570,2572,1053
	};
	static String autoaddpowerMsg1 = SentenceExtraction.getSentenceByTitle(
        2615,"di_\u5f53\u5c06\u9886\u7684\u4f53\u529b\u503c\u5c11\u4e8e",(String[][]) null);
	
    static short[] autoadd_input_posinfo;
	static int autoadd_power_limit;
	static String autoaddpowerMsg2 = SentenceExtraction.getSentenceByTitle(
        2616,"di_\u70b9\u65f6\u81ea\u52a8\u4f7f\u7528\u56de\u4f53\u9053\u5177",(String[][]) null);
    static final String First_Update_Msg = SentenceExtraction.getSentenceByTitle(
        2540,"di_\u4f18\u5148\u5347\u7ea7\u5efa\u7b51",(String[][]) null);
	static final String Second_Update_Msg = SentenceExtraction.getSentenceByTitle(
        2541,"di_\u6b21\u8981\u5347\u7ea7\u987a\u5e8f",(String[][]) null);
	static String nowchoose_affair_building = "";// 当前选择的建筑
	
    static short[] autoaffairs_input_posinfo;
	static boolean auto_addhonest_use_coin;// 定时加忠记忆是否使用铜钱
	static String auto_addhonest_msg = SentenceExtraction.getSentenceByTitle(
        2623,"di_\u5b9a\u65f6\u52a0\u5fe0\u63d0\u793a\u8bf4\u660e",(String[][]) null);
	/**
	 * Start of the current cursor blink cycle, shared by the power and capitulate screens.
	 */
	static long show_timeCount;
	// 0：优先低等级建筑，否则优先高等级建筑
	static byte choose_low_build;
	
	static String autocap_msg1 = SentenceExtraction.getSentenceByTitle(
         2559,"di_\u529d\u964d\u8bbe\u5b9a\u6210\u957f\u503c",(String[][]) null);
	static String autocap_msg2 = SentenceExtraction.getSentenceByTitle(
        2560,"di_\u81ea\u52a8\u529d\u964d\u8bf4\u660e",(String[][]) null);
	static short[] autocap_input_posinfo;
	static int autocap_grow_limit;
	static boolean autocap_use_coin;

	/* 绘制定时加忠 */
	static void drawautoaddhonest() {

		UIHandler.drawNewSecondUI((short) 1005);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		
		// A zero switch gets icon 5, any other value gets icon 10; a pressed button is drawn with
		// state 2.
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[0][0],
					CommandList.getCmdPoss("autoaddhonest")[0][1],VIPBTNICON[5],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[0][0], CommandList.getCmdPoss("autoaddhonest")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[0][0],
					CommandList.getCmdPoss("autoaddhonest")[0][1],VIPBTNICON[10],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[0][0], CommandList.getCmdPoss("autoaddhonest")[0][1], BW, BH))?2:0);
		}
		valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[1][0], CommandList.getCmdPoss("autoaddhonest")[1][1],VIPBTNICON[4],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[1][0], CommandList.getCmdPoss("autoaddhonest")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddhonest")[2][0], CommandList.getCmdPoss("autoaddhonest")[2][1],VIPBTNICON[7],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddhonest")[2][0], CommandList.getCmdPoss("autoaddhonest")[2][1], BW, BH))?2:0);
		SetColor();
		BasePaint.drawStringRect(auto_addhonest_msg, UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[2] - 20,50);
		int x = UIHandler.NewSUIMainBakPos[4] + 50;
		// Centres the label on the radio icon; with x 150, font 20 and icon 30, h = 20 + 150 + 5 =
		// 175, so the text spans 175 to 195 inside the icon's 170 to 200.
		int h = BasePaint.getFontHeight() + x + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x+ BasePaint.getFontHeight(), 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2536,"di_\u4f7f\u7528\u94dc\u94b1",(String[][]) null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + 0, 0);
		// The second option sits three font heights below the first; the 8552 marks below must use
		// the same offsets.
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2537,"di_\u4f7f\u7528\u9ec4\u91d1",(String[][]) null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + BasePaint.getFontHeight() * 3, 0);//铜钱或黄金
		
		// True marks the copper option (2536), false marks the gold option (2537).
		if (auto_addhonest_use_coin)
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight(), 0);
		else
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
	}
	
	/* 绘制定时加体力 */
	static void drawautoaddpower() {
		UIHandler.drawNewSecondUI((short) 1013);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		
		// The blinking cursor is drawn only on platform 3; elsewhere the number is shown plainly.
		if (BaseExt.getCurPatForm() == 3) {
			long nowTime =  BaseUtil.getCurTime();
			long showTime = nowTime -  show_timeCount;
			// Restarts the one-second cycle; this frame still uses the old gap, so it shows no
			// bar.
			if (showTime >= 1000) // 光标闪烁效果
				 show_timeCount = nowTime;
			String num = autoadd_power_limit +"";
			// The bar shows for the first 500 ms of each second, and only while the switch is
			// zero.
			if (showTime <= 500 && vipSwitchOpen[tempopenid] == 0)
				num = autoadd_power_limit +"|";
			else
				num = autoadd_power_limit +" ";
			valneRen.game.UtilAPI.drawInput(autoadd_input_posinfo[0],autoadd_input_posinfo[1],autoadd_input_posinfo[2],autoadd_input_posinfo[3],num, false);
		} else {
			valneRen.game.UtilAPI.drawInput(autoadd_input_posinfo[0],autoadd_input_posinfo[1],autoadd_input_posinfo[2],autoadd_input_posinfo[3],""+autoadd_power_limit, false);
		}
		SetColor();
		BasePaint.drawString(autoaddpowerMsg1, UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20,0);
		// The text starts just right of the input box, at its x plus its width, and its height
		// leaves room for the button row below (BH plus 30).
		BasePaint.drawStringRect(autoaddpowerMsg2, autoadd_input_posinfo[2] + autoadd_input_posinfo[0],UIHandler.NewSUIMainBakPos[4] + 20,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20,UIHandler.NewSUIMainBakPos[2] - 20,UIHandler.NewSUIMainBakPos[5] - 30 - BH);
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddpower")[0][0],
					CommandList.getCmdPoss("autoaddpower")[0][1],VIPBTNICON[5],(BaseInput.isPointAction(1,CommandList.getCmdPoss("autoaddpower")[0][0],CommandList.getCmdPoss("autoaddpower")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autoaddpower")[0][0],
					CommandList.getCmdPoss("autoaddpower")[0][1],VIPBTNICON[10],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaddpower")[0][0], CommandList.getCmdPoss("autoaddpower")[0][1], BW, BH))?2:0);
		}
		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaddpower")[1][0], CommandList.getCmdPoss("autoaddpower")[1][1],VIPBTNICON[4],(BaseInput.isPointAction(1,  CommandList.getCmdPoss("autoaddpower")[1][0],  CommandList.getCmdPoss("autoaddpower")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaddpower")[2][0], CommandList.getCmdPoss("autoaddpower")[2][1],VIPBTNICON[7],(BaseInput.isPointAction(1,  CommandList.getCmdPoss("autoaddpower")[2][0],  CommandList.getCmdPoss("autoaddpower")[2][1], BW, BH))?2:0);
	}
	
	static void drawautoaffairs() {
		int x;
		int y;
		UIHandler.drawNewSecondUI((short) 1016);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[0][0],CommandList.getCmdPoss("autoaffairs")[0][1], VIPBTNICON[5], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[0][0], CommandList.getCmdPoss("autoaffairs")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[0][0], CommandList.getCmdPoss("autoaffairs")[0][1], VIPBTNICON[10], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[0][0], CommandList.getCmdPoss("autoaffairs")[0][1], BW, BH))?2:0);
		}



		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[1][0], CommandList.getCmdPoss("autoaffairs")[1][1],VIPBTNICON[4], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[1][0], CommandList.getCmdPoss("autoaffairs")[1][1], BW, BH))?2:0);
		// This screen draws command positions 0, 1 and 3; position 2 is not drawn here.
		valneRen.game.UtilAPI.drawButton(40, CommandList.getCmdPoss("autoaffairs")[3][0], CommandList.getCmdPoss("autoaffairs")[3][1], VIPBTNICON[7], (BaseInput.isPointAction(1, CommandList.getCmdPoss("autoaffairs")[3][0], CommandList.getCmdPoss("autoaffairs")[3][1], BW, BH))?2:0);
		// The building picker has no icon (-1); its label is drawn as text on top, so it uses
		// width BW2 for type 41.
		valneRen.game.UtilAPI.drawButton(41, autoaffairs_input_posinfo[0], autoaffairs_input_posinfo[1],-1, (BaseInput.isPointAction(1, autoaffairs_input_posinfo[0], autoaffairs_input_posinfo[1], BW2, BH))?2:0);
		SetColor();
		// Centres the building name in the picker; a 60 px name in a 100 px button starts 20 px
		// in.
		x = autoaffairs_input_posinfo[0] + (BW2 - BasePaint.getStringWidth(nowchoose_affair_building)) / 2;

		y = autoaffairs_input_posinfo[1] + (BH - BasePaint.getFontHeight()) / 2;
		BasePaint.drawString(nowchoose_affair_building,x,y,0);
		// On VN the first message is wrapped in a box four lines tall, and the second message
		// moves down two lines to clear it; otherwise each is a single line.
		if (LoginNew.isVN()) {
			BasePaint.drawString(Second_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight() * 2,0);
			BasePaint.drawStrRect(First_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10,UIHandler.NewSUIMainBakPos[2] - 140,
					BasePaint.getFontHeight() * 4 + 8,0);
		} else {
			BasePaint.drawString(Second_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 20 + BasePaint.getFontHeight(),0);
			BasePaint.drawString(First_Update_Msg,UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,0);
		}

		// Despite its name, x holds a vertical position here.
		x = UIHandler.NewSUIMainBakPos[4] + 40;
		y = BasePaint.getFontHeight() * 2 + x + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2542,"di_\u4f18\u5148\u4f4e\u7b49\u7ea7\u5efa\u7b51",(String[][]) null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), y + 0, 0);
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2 + BasePaint.getFontHeight() * 3, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(2543,"di_\u4f18\u5148\u9ad8\u7b49\u7ea7\u5efa\u7b51",(String[][]) null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 4 + BaseRes.getResWidth(8551, 0), y + BasePaint.getFontHeight() * 3, 0);
			
		// Zero marks the low-level building option, any other value the high-level one.
		if (choose_low_build == 0)
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2, 0);
		else
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() * 2 + BasePaint.getFontHeight() * 3, 0);

	}
	
	/* 绘制自动劝降 */
	static void drawautocapitulate() {
		UIHandler.drawNewSecondUI((short) 1017);
		valneRen.game.UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,UIHandler.NewSUIMainBakPos[4] + 5,UIHandler.NewSUIMainBakPos[2] - 10,UIHandler.NewSUIMainBakPos[5] - 10);
		
		if (BaseExt.getCurPatForm() == 3) {
			long nowTime =  BaseUtil.getCurTime();
			long showTime = nowTime -  show_timeCount;
			// Same one-second blink as the power screen, timed by the same show_timeCount.
			if (showTime >= 1000)
				 show_timeCount = nowTime;
			String num = autocap_grow_limit +"";
			if (showTime <= 500 && vipSwitchOpen[tempopenid] == 0)
				num = autocap_grow_limit +"|";
			else
				num = autocap_grow_limit +" ";
			valneRen.game.UtilAPI.drawInput(autocap_input_posinfo[0],autocap_input_posinfo[1],autocap_input_posinfo[2],autocap_input_posinfo[3],num,false);
		} else {
			valneRen.game.UtilAPI.drawInput(autocap_input_posinfo[0],autocap_input_posinfo[1],autocap_input_posinfo[2],autocap_input_posinfo[3],""+autocap_grow_limit,false);
		}
		SetColor();
		BasePaint.drawString(autocap_msg1, UIHandler.NewSUIMainBakPos[0] + 10,UIHandler.NewSUIMainBakPos[4] + 10,0);
		// The explanation starts one type-11 button height below the growth prompt.
		BasePaint.drawStringRect(autocap_msg2, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + valneRen.game.UtilAPI.getButtonHeight(11),UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10 + valneRen.game.UtilAPI.getButtonHeight(11),UIHandler.NewSUIMainBakPos[2] - 20,50);
		if (vipSwitchOpen[tempopenid] == 0) {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autocap")[0][0],
					CommandList.getCmdPoss("autocap")[0][1],VIPBTNICON[5],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[0][0], CommandList.getCmdPoss("autocap")[0][1], BW, BH))?2:0);
		} else {
			valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autocap")[0][0],
					CommandList.getCmdPoss("autocap")[0][1],VIPBTNICON[10],(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[0][0], CommandList.getCmdPoss("autocap")[0][1], BW, BH))?2:0);
		}
		valneRen.game.UtilAPI.drawButton(40,
				CommandList.getCmdPoss("autocap")[1][0],
				CommandList.getCmdPoss("autocap")[1][1],VIPBTNICON[4],
				(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[1][0],
				CommandList.getCmdPoss("autocap")[1][1], BW, BH))?2:0);
		valneRen.game.UtilAPI.drawButton(40,CommandList.getCmdPoss("autocap")[2][0],
				CommandList.getCmdPoss("autocap")[2][1],VIPBTNICON[7],
				(BaseInput.isPointAction(1, CommandList.getCmdPoss("autocap")[2][0],
						CommandList.getCmdPoss("autocap")[2][1], BW, BH))?2:0);

		// The radio group starts 60 px below the panel top, lower than on the loyalty screen (50)
		// so it clears the wrapped explanation.
		int x = UIHandler.NewSUIMainBakPos[4] + 60;
		int h = BasePaint.getFontHeight() + x + (BaseRes.getResHeight(8551, 0) - BasePaint.getFontHeight()) / 2;
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight(), 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2536,"di_\u4f7f\u7528\u94dc\u94b1",(String[][]) null),
				UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + 0, 0);
		//铜钱或黄金
		BaseRes.drawPng(8551, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
		BasePaint.drawString(SentenceExtraction.getSentenceByTitle(
                2537,"di_\u4f7f\u7528\u9ec4\u91d1",(String[][]) null), UIHandler.NewSUIMainBakPos[0] + 30 + 2 + BaseRes.getResWidth(8551, 0), h + BasePaint.getFontHeight() * 3, 0);
		// True marks the copper option, false the gold option; the positions match the 8551 icons
		// above.
		if (autocap_use_coin)
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight(), 0);
		else
			BaseRes.drawPng(8552, UIHandler.NewSUIMainBakPos[0] + 30, x + BasePaint.getFontHeight() + BasePaint.getFontHeight() * 3, 0);
	}

}
