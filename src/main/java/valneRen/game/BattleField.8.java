package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

/**
 * Static state and layout for the battle field screens. Every button rect here is {x, y, width,
 * height}, and most are measured from UIHandler.NewSUIMainBakPos.
 */
public class BattleField {
	
/*---------------------------------时段公用-----------------------------------------------*/
	public static int today_sel;	//当前时段选中
	public static String[][] today_guard;	//关卡信息
	static int BattleResult_idx;	//战斗结束之后的选择框
	static int[] BattleResultRead;	//领取按钮
	static int[] BattleContinu;		//再来一次
	static int[] BattleProcess;	//战斗过程
	static String BattleResultDec;	//信息描述
	
	public static byte status;			//状态
	public static byte statusClearance = 0x03;
	public static byte statusIndiana = 0x05;
	static int CommonList_idx;					//今日——明日列表
	
	public static void initClearanceRead() {	//关卡战斗完之后状态
		final int HFrame = 40;
		final int HFrame_Read = 41;	//领取奖励
		final int BtnH = UtilAPI.getButtonHeight(HFrame);
		// Buttons sit 15 px above the bottom edge of the main panel. This one is right-aligned and
		// BattleContinu is left-aligned.
		BattleResultRead = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(HFrame),
				UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - BtnH, UtilAPI.getButtonWidth(HFrame_Read), BtnH};
		BattleContinu = new int[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - BtnH,
				UtilAPI.getButtonWidth(HFrame_Read), BtnH};
		// Centred horizontally: x = left + (panelW - btnW) / 2, so a 400 px panel and a 100 px
		// button give left + 150.
		BattleProcess = new int[]{UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(HFrame_Read)) /2, 
				UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - BtnH, UtilAPI.getButtonWidth(HFrame_Read), BtnH};
		
		// The panel is keyed by name, so it is destroyed first so that a repeat call builds it
		// again.
		InfoPanel.destroy(Infopanel_BattleResult);
		// Index 4 of NewSUIMainBakPos is the top of the content box and index 5 is its height. The
		// panel below keeps a 5 px margin at top and bottom.
		final short BtnY = UIHandler.NewSUIMainBakPos[4], BoxH = UIHandler.NewSUIMainBakPos[5];
		//设置提示描述内容
		BattleResultDec = title + "\n" + SentenceExtraction.getSentenceByTitle(82, "di_奖励信息", null) + "\n"
				+ adword + "\n" + SentenceExtraction.getSentenceByTitle(81, "di_将领信息", null) + roleInfo;
		//-----------------------------------创建 初始化信息描述
		final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5), Y = (short) (BtnY + 5), Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30), 
				Height = (short) (BoxH - 10);
		InfoPanel.newInfoPanel(Infopanel_BattleResult, new short[]{X, Y, Width, Height});
		// The content height is the wrapped text height at the panel width, so a long text gives a
		// content size taller than the visible Height.
		int Desc_panel = UtilAPI.getStringInRectHeight(BattleResultDec, Width);
		InfoPanel.setSize(Infopanel_BattleResult, Width, Desc_panel);
		BattleResult_idx = 2;
		BattleMain_idx = 0;
	}
	
	//今日——明日，奖励
	public static void initCommonList(int Index) {
		final int HFrame = 40;
		int H = UtilAPI.getButtonHeight(HFrame);
		int W = UtilAPI.getButtonWidth(HFrame);
		buttonChallge_return = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, UIHandler.NewBtnY, W, H};
		
		//绑定视图
		final int ItemH = FontH * 2 <= 50 ? 50 : FontH * 2;
		ItemList.destroy(CommonList);
		short[] r = null;
		// For Index 1 the list starts below a one-line header, so it is shifted down and made
		// shorter by font height + 5.
		if(Index == 1) {
			final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					Y = (short) (UIHandler.NewSUIMainBakPos[4] + 5 + BasePaint.getFontHeight() + 5),
					Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30),
					Height = (short) (UIHandler.NewSUIMainBakPos[5] - 15 - BasePaint.getFontHeight());
			r = new short[]{X, Y, Width, Height};
		} else {
			final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5),
					Y = (short) (UIHandler.NewSUIMainBakPos[4] + 5),
					Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30),
					Height = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
			r = new short[]{X, Y, Width, Height};
		}
		// Rows are only added when newItemList returns 0.
		if(ItemList.newItemList(CommonList, r) == 0) {
			int i;
			if(Index == 0) {
				// For Index 0 the row count is today_sel. Otherwise it is the length of
				// today_guard[TodayScore_sel], which needs that entry to exist.
				for(i = 0; i < today_sel; i ++) ItemList.addItem(CommonList, ItemH);
			} else {
				for(i = 0; i < today_guard[TodayScore_sel].length; i ++) ItemList.addItem(CommonList, ItemH);
			}
		}
			
		// The same Index is kept in both CommonListStatus and TodayIdx_Status.
		CommonListStatus = Index;
		CommonList_idx = 0;
		TodayIdx_Status = Index;
	}
	
/*----------------------------今日成绩-----------------------*/
	static short[] pos;
	
	static String CommonList = "commonlist";
	static int CommonListStatus;	//今日/明日状态
	static int[] buttonChallge_return;
	
/*-------------------------指定连续点击----------------------------*/
	
	//****连续点击，根据不同状态初始化
	static void initContinuPoint() {
		// PointContinuCount 0 opens the not-started view and 1 the in-progress view. 2 requests
		// the level data and shows the connecting tip. Any other value changes nothing.
		if(PointContinuCount == 0) {	//初始化连续点击--未开始
			ContinuPointStatus = ContinuPointNoStart;
			initContinuPointStart();
		} else if(PointContinuCount == 1) {
			ContinuPointStatus = ContinuPointNoUseUp;
			initContinuPointNoUseUp();
		} else if(PointContinuCount == 2) {
			reqHurdleLevels();
			UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
		}
	}
	
	static int PointContinuCount;		//连续点击次数
	static byte ContinuPointStatus;	//连续点击状态
	static byte statusPoint = 0x06;	//连点
	static byte ContinuPointNoStart = 0x01;
	static byte ContinuPointNoUseUp = 0x03;
	
	static String choosepointlist = "choosepointlist";
	static String InDianaList = "indianalist";
	static String NoOpenList = "noopenlist";		//查看
	static String Infopanel_BattleResult = "Infopanel_BattleResult";		//信息描述
	/**
	 * The trailing space is part of the key, so every lookup must go through this field.
	 */
	static String Infopanel_Common = "Infopanel_Common ";		//共用的信息描述：视图复用
	
	static int[] startButton_return;	//出战按钮
	static int[] PointButtonDrenation;	//规则叙述
	/**
	 * These are set once when the class loads, so BOX_H stays 0 and FontH keeps the font height
	 * read at that moment.
	 */
	static int BOX_W = UtilAPI.ComSecondUI_W - 15, BOX_H;
	static int[] button_TodayScore;	//今日成绩
	static short[] boxbakpos, mainpos;
	static int FontH = BasePaint.getFontHeight();
	static int BW = BattleField.GAP_X * 2 + 40;
	static int BW2 = BattleField.GAP_X * 2 + 60;
	static int BH = UtilAPI.getButtonHeight(8);
	
	static int[] ContinuButton_return;	//再来一次
	
	//连点参数
	static int ChooseLevle_idx;		//关卡选择选项
	static byte ClearanceStatus;		//进入关卡时选中哪一类
	static int title_panel, ChooseRestartButton[], Choose_idx, ChooseFlag, drenation_panel;	//drenation_panel:获取当前组件的高
	static int RightBlockWidth;	//右边块区
	
	//-----------连点界面：出战
	public static void initContinuPointBattling() {
		// An Indiana session keeps its status; any other status becomes the clearance one.
		if(status != statusIndiana) {
			status = statusClearance;
		}
		ClearanceStatus = statusPoint;
		ContinuPointStatus = ContinuPointNoStart;
		initContinuPointStart();
		
		startButton_return = new int[]{UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		ChooseRestartButton = new int[]{UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW2, BH};
		title_panel = 30;
		drenation_panel = FontH * 2;	//获取当前组件的高
		/********右边选择区域*************************************/
		int InfoPanel_X = mainpos[0] + mainpos[2] - RightBlockWidth + 5,
				InfoPanel_Y = mainpos[1] + UtilAPI.getButtonHeight(1) + BasePaint.getFontHeight() + 5,
				InfoPanel_Width = RightBlockWidth - 10,
				InfoPanel_Height = mainpos[3] - UtilAPI.getButtonHeight(1) - 10 - BasePaint.getFontHeight() - title_panel * 3;
		int[] rInfo = new int[]{InfoPanel_X, InfoPanel_Y, InfoPanel_Width, InfoPanel_Height};
		Choose_idx = 0;

		// Top row: three commands of (w - 10) / 3 with two 5 px gaps, at 2/5 of the height. Second
		// row: two commands of (w - 5) / 2 at 3/5. A 310 px by 205 px area gives 100x80 and
		// 152x123.
		int GroupW = (rInfo[2] - 10)/3, GroupH = (rInfo[3] - 5)* 2/5;	//取出组件的最大尺寸
		int GroupW1 = (rInfo[2] - 5)/2, GroupH1 = (rInfo[3] - 5)* 3/5;	//取出组件的最大尺寸
		
		valneRen.gameHD.comUI.CommandList.destroy(choosepointlist, true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup(choosepointlist) == 0) {
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 0, GroupW, GroupH);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 1, GroupW, GroupH);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 2, GroupW, GroupH);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 3, GroupW1, GroupH1);
			valneRen.gameHD.comUI.Command.newCmd(choosepointlist + 4, GroupW1, GroupH1);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 0, rInfo[0], rInfo[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 1, rInfo[0] + GroupW + 5, rInfo[1]);
			// The offset GroupW * 2 + 10 skips two cells and both 5 px gaps.
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 2, rInfo[0] + GroupW*2 + 10, rInfo[1]);
			// The second row starts one top-row height plus a 5 px gap down.
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 3, rInfo[0], rInfo[1] + GroupH + 5);
			valneRen.gameHD.comUI.CommandList.addGroupCmd(choosepointlist, choosepointlist + 4, rInfo[0] + GroupW1 + 5, rInfo[1] + GroupH + 5);

		}
	}
	
	//-----------更新连点界面
	static void initContinuPointStart() {		//如有关卡数据，则进入
		if(hurdleNames == null) {
			ChooseFlag = 0;
		}
		ChooseFlag = 0;
		
		//1：创建界面区域
		PointTitle_panel = FontH + 5;
		pos = new short[4];
		final short X = (short) (UtilAPI.ComSecondUI_X + 5), Y = (short) (UtilAPI.ComSecondUI_CONTENT_Y + 5 + PointTitle_panel + 5 + FontH),
				Width = (short) BOX_W, boxHeight = (short) (BOX_H - (PointTitle_panel + 5 + FontH + 5));
		pos[0] = X; pos[1] = Y; pos[2] = Width; pos[3] = boxHeight;
		pos = mainpos;
		//2:底部按钮
		ContinuButton_return = new int[]{boxbakpos[0] + boxbakpos[2] - 25 - BW, boxbakpos[1] + boxbakpos[3] - 15 - BH, BW, BH};
		// The x reduces to ComSecondUI_X + (ComSecondUI_W - BW) / 2, because the BW * 3/2 terms
		// cancel.
		button_TodayScore = new int[]{(UtilAPI.ComSecondUI_X + BW * 3/2 +
					UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - BW * 3/2) / 2,
					UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW * 3/2, BH};
		PointButtonDrenation = new int[]{boxbakpos[0] + 25, boxbakpos[1] + boxbakpos[3] - 15 - BH, BW2, BH};
		//3:选择关卡,列表
		ChooseLevle_idx = 0;
	}
	
	//-----------更新连点界面--已开始
	static int PointTitle_panel, PointTodayButton[], PointNowButton[], NoUseUp_idx;
	static int[] NoUseUpButton_return, NoUseUpButtonDrenation;
	static void initContinuPointNoUseUp() {
		final int HFrame = 40, HFrame_1 = 41;
		final int W = UtilAPI.getButtonWidth(HFrame), W1 = UtilAPI.getButtonWidth(HFrame_1);
		final int H = UtilAPI.getButtonHeight(HFrame);
		NoUseUpButton_return = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, 
				UIHandler.NewBtnY, W, H};
		
		
		NoUseUpButtonDrenation = new int[]{UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - W1)/2, 
				UIHandler.NewBtnY, W1, H};
		
		
		PointTodayButton = new int[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, W1, H};
		// The "now" button is stacked 10 px above the "today" button on the left edge.
		PointNowButton = new int[]{UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY - 10 - H, W1, H};
		NoUseUp_idx = 3;
	}
	
/*------------------------------今日明日关卡信息-----------------------------------------------*/
	
	public static String title, adword, roleInfo;
	static String dretination;
	static int TodayScore_sel, TodayIdx_Status;
	
	//共用的信息描述
	static void initDrenation(String dretination) {
		valneRen.gameHD.comUI.CommandList.destroy("DrenaTionCmd", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("DrenaTionCmd") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("DrenaTionCmd" + 0, 17, 2547, 2547);
			// The single command is placed at the bottom right, 15 px above the panel bottom.
			valneRen.gameHD.comUI.CommandList.addGroupCmd("DrenaTionCmd", "DrenaTionCmd" + 0, 
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - valneRen.gameHD.UtilAPI.getButtonWidth(17),
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - valneRen.gameHD.UtilAPI.getButtonHeight(17));
		}
		BattleField.dretination = dretination;
		InfoPanel.destroy(Infopanel_Common);
		final short X = (short) (UIHandler.NewSUIMainBakPos[0] + 5), Y = (short) (UIHandler.NewSUIMainBakPos[4] + 5),
				Width = (short) (UIHandler.NewSUIMainBakPos[2] - 30), Height = (short) (UIHandler.NewSUIMainBakPos[5] - 10);
		InfoPanel.newInfoPanel(Infopanel_Common, new short[]{X, Y, Width, Height});
		// The text is measured 10 px narrower than the panel, and 10 px is added to the height.
		int Desc_panel = UtilAPI.getStringInRectHeight(BattleField.dretination, Width - 10) + 10;
		InfoPanel.setSize(Infopanel_Common, Width, Desc_panel);
	}
	
	static int indiana_idx, CityFlag;

	//------------关卡选择区域
	public static String[] hurdleNames;
	static String[] grab_name;
	//****无法开通提示、查看
	static int NoOpen_idx;
	static short[] NoOpenpos;
	static int[] NoOpenButton_return, pageUp, pageDown, PageIdx;
	static int NoOpenLength;

//******************************************
	static void initInDianaMain() {
		final int HFrame = 17, HFrame1 = 18;
		final int W_Return = valneRen.gameHD.UtilAPI.getButtonWidth(HFrame),
				W_Return1 = valneRen.gameHD.UtilAPI.getButtonWidth(HFrame1),
				H = valneRen.gameHD.UtilAPI.getButtonHeight(HFrame);
		grab_name = null;
		if(grab_name == null) {
			CityFlag = 0;
		}
		valneRen.gameHD.comUI.CommandList.destroy("InDianaCmdList", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("InDianaCmdList") == 0) {
			// Three commands share one bottom row: the first on the right, the second on the left,
			// the third centred.
			valneRen.gameHD.comUI.Command.newCmd("InDianaCmdList" + 0, HFrame, 2547, 2547);
			valneRen.gameHD.comUI.Command.newCmd("InDianaCmdList" + 1, HFrame, 2659, 2659);
			valneRen.gameHD.comUI.Command.newCmd("InDianaCmdList" + 2, HFrame1, 3208, 3208);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaCmdList", "InDianaCmdList" + 0, 
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W_Return,
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H);
			
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaCmdList", "InDianaCmdList" + 1, UIHandler.NewSUIMainBakPos[0], 
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaCmdList", "InDianaCmdList" + 2, 
					UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - W_Return1)/2,
							UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H);
		}
		
		// The list is only destroyed here, and indiana_idx returns to the first entry.
		ItemList.destroy(InDianaList);
		indiana_idx = 0;
	}
	
	//无法开通提示：翻页按钮与列表
	static void initInDianaNoOpen() {
		// Four BW-wide buttons span the width less 20 px with three equal gaps: a width of 440 and
		// BW of 80 give a Gap of 20.
		final int Gap = (UtilAPI.ComSecondUI_W - 20 - BW * 4) / 3;
		NoOpenButton_return = new int[]{UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - BW - 5,
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		pageUp = new int[]{UtilAPI.ComSecondUI_X + 5, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		pageDown = new int[]{UtilAPI.ComSecondUI_X + 5 + BW + Gap, UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		PageIdx = new int[]{Gap * 2 + (UtilAPI.ComSecondUI_X + 5 + BW * 2),
				UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - 2 - BH, BW, BH};
		
		final int HFrame = 17;
		final int W = valneRen.gameHD.UtilAPI.getButtonWidth(HFrame),
				H = valneRen.gameHD.UtilAPI.getButtonHeight(HFrame);
		// This splits the panel width into four button slots with three gaps: width 400 and W 85
		// give BtnGap 20 and slot offsets 0, 105, 210, 315. The page indicator is centred in slot
		// 1.
		final int BtnGap = (UIHandler.NewSUIMainBakPos[2] - W * 4) / 3;
		final int BtnY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - H;
		valneRen.gameHD.comUI.CommandList.destroy("InDianaNoOpen", true);
		if(valneRen.gameHD.comUI.CommandList.newCmdGroup("InDianaNoOpen") == 0) {
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 0, HFrame, 2612, 2612);
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 1, HFrame, 2617, 2617);
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 2, UIHandler.getPageDouW(), UIHandler.getPageH());
			valneRen.gameHD.comUI.Command.newCmd("InDianaNoOpen" + 3, HFrame, 2547, 2547);

			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 0, 
					UIHandler.NewSUIMainBakPos[0], BtnY);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 1, 
					UIHandler.NewSUIMainBakPos[0] + (W + BtnGap) * 2, BtnY);
			//页码居中于第二个按钮位置
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 2, 
					BtnGap + (UIHandler.NewSUIMainBakPos[0] + W) + (W - UIHandler.getPageDouW())/2,
							BtnY + (H - UIHandler.getPageH())/2);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("InDianaNoOpen", "InDianaNoOpen" + 3, 
					UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - W, BtnY);
		}
		
		title_panel = FontH * 3 + 9;
		valneRen.gameHD.comUI.ItemList.destroy(NoOpenList);
		// Rows are three font lines plus 9 px, never under 60.
		int ItemH = FontH * 3 + 9;
		if(ItemH < 60) {
			ItemH = 60;
		}
		// The list starts below the title block and one more font line, and is 30 px narrower than
		// the panel.
		NoOpenpos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + title_panel + FontH),
				(short) (UIHandler.NewSUIMainBakPos[2] - 10 - 20),
				(short) (UIHandler.NewSUIMainBakPos[5] - 10 - (title_panel + FontH))};
		if(valneRen.gameHD.comUI.ItemList.newItemList(NoOpenList, NoOpenpos) == 0) {
			// NoOpenLength must be set before the call; 0 leaves the list empty.
			for(int i = 0; i < NoOpenLength; i ++) valneRen.gameHD.comUI.ItemList.addItem(NoOpenList, ItemH);
		}
		NoOpen_idx = 0;
		// The "compage" text input is cleared each time this view is built.
		BaseInput.clearText("compage");
	}
	
	static int BattleMain_idx;
}
