package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Fief;
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;

public class FiefManager{

	static final int SCREEN_W =BaseUtil.getScreenW();  
	static final int FONT_H =BasePaint.getFontHeight();
	static int BOX_W=0,BOX1_H=0,BOX2_H=0;//整个窗口
	
	//封地管理列表
	static long fiefId = -1;
	public static int buildIdx = 0; //封地列表里的第几项 知道它的类型是啥哪个位置
	public static byte BUYSTATUS;

	//商城买道具
	public static int buyGoodId;// 现在买的是啥
	static long[] GoodIds; 		// for BUY 存道具 IDs  存数组为了接口统一  recruit recruitsolider buy。。。
	static int[] Stages;         // for BUY	道具库存
	/**
	 * 0 here means the item is not offered for that currency.
	 */
	static short[] PriceGolds; 				// for BUY 要买的道具(一个)需要的金钱！！注意至少在这几个地方非0一个就行了好像~~~~
	static short[] PriceSilvers; // for BUY   同上 暂时都用金币吧
	static int adjustValue; 		// for BUY
	static int adjustMax;
	static short[] loadingBtn; // 读条东西

	
	//====================================科技
	static int studyTachId = -1;//序
	static byte Study_MainIdx;
	static byte[] StudeyItem_IDs;
	static short[] button_studyLevel,button_studyRemove,button_studyreturn;
	static int StudyItem_PanelH;
	
	 static byte buyType;// 0 直接买
	 static boolean isBuyUse ;		//购买移到窃据 是否立即使用 
	 
	 // ====================== 酒馆
	 static byte buildCheck_MainIdx;	//酒馆
	  
	 //==========================================================征兵
	 static int recruiting_maindix;
	 static int Recruiting_IDx;
	 static byte[] RecruitQueue_State; // 部队队列
	
	
	//========以下ID 刷新数据用

  

	 
	
	 static int fiefIdx;
	 static int HouseType; //建筑种类 
	 static long[] City_IDs;
	 static int ItemValueType; //界面用选择的城池
	 static boolean isPage;

	

	static void initBuyAdjust() { // 出的是这个图 中间移动的是调整数字 没数字 没金币 没说明  --BOX1_H=值调整 BOX2_H=买
		String[] ss = new String[] { "buyadjust_inputadjust", "buyadjust_adjustbuy", "buyadjust_adjustcharge", "buyadjust_adjustreturn" };
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10; // 整个窗口的位置
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
		int w = (UIHandler.NewSUIMainBakPos[2] * 17 / 24);//银币盒子的W  H
		int h = BaseRes.getResHeight(1893, 0) * 3;
		// Content height of the scrolling panel is the description text, plus the icon or two font
		// lines, whichever is taller, plus three lines and 5. Example: FONT_H 20 and a 30 px icon
		// give text + 40 + 65.
		int  maxH = UtilAPI.getStringInRectHeight(
				SentenceExtraction.getSentenceByTitle(862, "di_道具说明", (String[][])null)+
				"\n"+Item.getDec(buyGoodId)
				+Item.getEffectDec(buyGoodId)
				, BOX_W - 20)
				+FONT_H;// 道具说明 
		int maxh =BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(Item.getIcon(buyGoodId), 0),0);//道具图标
		if (maxh > FONT_H*2) maxH+=maxh;
		else maxH+=FONT_H*2;
		maxH +=FONT_H*3+5;
		// The bottom strip is three times the height of resource 1893 plus 35 px. y is its top,
		// measured up from the bottom of the first box.
		BOX2_H = h + 25 + 10;
		int y = UIHandler.NewSUIMainBakPos[4] + 5 + BOX1_H - BOX2_H;
		int nw = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(863, "di_购买数", (String[][])null));
		final int buy_w = UtilAPI.getButtonWidth(40);
		valneRen.game.comUI.CommandList.destroy("buyadjust", true);
		valneRen.game.comUI.Command.newCmd(ss[0], 11, -1, -1, "", BOX_W / 2);// 购买数说明
		valneRen.game.comUI.Command.newCmd(ss[1], 40, 2557, 2557, SentenceExtraction.getSentenceByTitle(2232, "di_购买", (String[][])null), buy_w);
		valneRen.game.comUI.Command.newCmd(ss[2], 40, 2560, 2560, "", buy_w);
		valneRen.game.comUI.Command.newCmd(ss[3], 40, 2547, 2547, "", buy_w);
		// Button positions are only added when newCmdGroup returns 0. Otherwise the group keeps
		// the positions it already had.
		if (valneRen.game.comUI.CommandList.newCmdGroup("buyadjust") == 0) {
			int actionY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[0], (SCREEN_W - (BOX_W / 2 + nw)) / 2 + nw, y + 15 + (25 - UtilAPI.getButtonHeight(11)) / 2);// 购买数
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[2], UIHandler.NewSUIMainBakPos[0], actionY);// 调整金额
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[1], UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - buy_w) / 2, actionY);// 购买
			valneRen.game.comUI.CommandList.addGroupCmd("buyadjust", ss[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - buy_w, actionY);// 返回
		}
		valneRen.game.comUI.CommandList.setSelectIdx("buyadjust", 1);// 默认值1
		// 读条部分数据
		loadingBtn = new short[] { (short) ((SCREEN_W - w) / 2),(short) (UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - h - 5), (short)w, (short)h };
		//窗口1
		InfoPanel.destroy("buyadjust");
		// The panel stops 10 px above the bottom strip. setSize then gives it maxH of content,
		// which can be taller than the panel itself.
		short[] a = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),  // 窗口最大值
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short) (BOX1_H - BOX2_H - 10) 
				};
		InfoPanel.newInfoPanel("buyadjust", a);
		InfoPanel.setSize("buyadjust", a[2],maxH);
		buy_isSure = false;
	}

	/**
	 * Works out how many can be bought. A zero gold price is skipped so it never divides by zero.
	 * The larger of the gold and silver counts wins, then stock and 100 cap it. Example: 250 gold
	 * at 20 each gives 12, silver price 0 gives 0, so adjustMax is 12; stock 5 lowers it to 5.
	 */
	public static void initBuyAdjustData() { // 左中右选择 最大值是多少
		long maxgold = 0;
		long maxsilver = 0;
		if (PriceGolds[0] != 0)
			maxgold = Player.getGold() / PriceGolds[0];
		if (PriceSilvers[0] > 0)
			maxsilver = Player.getSilver() / PriceSilvers[0];
		if (maxgold <= maxsilver)
			adjustMax = (int) maxsilver;
		else
			adjustMax = (int) maxgold;
		// A stock of 0 or below sets no limit here, so only the price and the 100 cap apply.
		if (Stages[0] > 0&& Stages[0] < adjustMax)  
			adjustMax = Stages[0];

		// Starts the count selector on the left choice.
		Propbuy_MainIdx = 1;
		// When nothing is affordable the count starts at 0 rather than 1, so the buy step can see
		// an empty amount.
		if(adjustMax >= 1)
		{
			if (adjustMax >= 100)
				adjustMax = 100;
			adjustValue = 1;
		}else {
			adjustValue = 0;
		}
		
	}
	
	

	
	/**
	 * Wraps one item into one-element arrays so the shared buy code can read index 0. The arrays
	 * and buyGoodId must be set before the two init calls, since initBuyAdjust reads buyGoodId and
	 * initBuyAdjustData reads the price and stock arrays.
	 */
	public static void initBuyDIR(int itemid,long goodId,int num,short priceg,short prices) {
		setEnterPort(0);
		buyGoodId = itemid;
		 GoodIds = new long[] {goodId}; // 道具 IDs
		 Stages = new int[] {num};      // 道具库存
		 PriceGolds = new short[] {priceg};
		 PriceSilvers = new short[] {prices};
		  buy_isSure = false;
		  BUYSTATUS = 2;
		  initBuyAdjust();
		  initBuyAdjustData();
	}
	

	public static void initBuyType() {
		final int obw = UIHandler.OBW;
		String[] ss = new String[] { "buytype_gold", "buytype_silver", "buytype_Return" }; //几种情况
		String[] s1 = new String[] { "", "", "" };//用到的说明
		short[] cs = new short[] {2874, 2853, 2547 };//用到的sentence
		// Both prices above 0, or neither, keep the three-option menu. Only one priced currency
		// drops the other option.
		if (PriceGolds[0] > 0 && PriceSilvers[0] <= 0) {
			ss = new String[] { "buytype_gold", "buytype_Return" };
			cs = new short[] { 2874, 2547 };
		} else if (PriceGolds[0] <= 0 && PriceSilvers[0] > 0) {
			ss = new String[] { "buytype_silver", "buytype_Return" };
			cs = new short[] { 2853, 2547 };
		}
		//购买类型
		UIHandler.initComPop(cs, ss, s1, 0);// 中文BUTTON 命令 提示说明
		isBuyUse = false;
		buyType = 0;
	}

	 
	static void initCheckAllSchool() {
		// Must come before initCheckSchool, which loops over StudeyItem_IDs.length.
		StudeyItem_IDs = Fief.getTechs();//读所有科技
		studyTachId = -1;
		initCheckSchool();
		
	}
	
	
	
	//=====================================建筑物酒馆
	static  void initCheckComBuild()
	{
		buildCheck_MainIdx = 1;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
		int h0 = UtilAPI.getButtonHeight(40);
		int w0 = UtilAPI.getButtonWidth(40);
		int w1 = UtilAPI.getButtonWidth(41);
		int x = UIHandler.NewSUIMainBakPos[0] + 5;
		int y = UIHandler.NewSUIMainBakPos[4] + 5;

		if (Fief.getBuildLevels(fiefIdx, buildIdx) < Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx))) {}
		int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(HouseType, 1), 0), 0);
		BOX2_H = BOX1_H - h - 10; //算建筑列表框W/H
		
		String[] ss = new String[] {"checkhouse_intoFiefinfo","checkhouse_level","checkhouse_remove","checkhouse_return" };
		valneRen.game.comUI.CommandList.destroy("checkhouse", true);
		valneRen.game.comUI.Command.newCmd(ss[0], 41, 2871, 2871, "管理封地", w1);//管理封地
		valneRen.game.comUI.Command.newCmd(ss[1], 40, 2573, 2573, "", w0);//升级
		valneRen.game.comUI.Command.newCmd(ss[2], 40, 2552, 2552, "", w0);//移除
		valneRen.game.comUI.Command.newCmd(ss[3], 40, 2547, 2547, "", w0);//返回
		
		if (valneRen.game.comUI.CommandList.newCmdGroup("checkhouse") == 0) {
			// The upgrade button is only added while the building is below its max level. At max
			// level only two buttons remain.
			if (Fief.getBuildLevels(fiefIdx, buildIdx) < Fief.getBuildLvMax(fiefId, Fief.getBuildType(fiefIdx, buildIdx)))
				valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[1],UIHandler.NewSUIMainBakPos[0],UIHandler.NewBtnY);
			if(HouseType == 0)// 如果是封议 直接进入封地页面
				valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[0], (SCREEN_W -w1)/2, UIHandler.NewBtnY);//窗口3
			else //其他建筑
				valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[2], (SCREEN_W -w0)/2, UIHandler.NewBtnY);//移除
			valneRen.game.comUI.CommandList.addGroupCmd("checkhouse", ss[3], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w0,UIHandler.NewBtnY);//返回
		}
		InfoPanel.destroy("buildcheck");//窗口4
		InfoPanel.newInfoPanel("buildcheck", new short[] {(short) x,
				(short) (y + 10 + h), (short) (UIHandler.NewSUIMainBakPos[2] - 10), (short) BOX2_H }); //建筑介绍
		
		int nh = UtilAPI.getStringInRectHeight(Fief.getBuildDec(HouseType),UIHandler.NewSUIMainBakPos[2] - 10);//建筑描述高
		
		// The content height is the description plus six font lines of room for the other text.
		InfoPanel.setSize("buildcheck", UIHandler.NewSUIMainBakPos[2] - 10, nh + FONT_H*6);
		InfoPanel.getPosInfo("buildcheck")[5] = 0;
		
	}
	public static void initCheckMilitary() {
		int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(Fief.getBuildType(fiefIdx, buildIdx), 1), 0), 0);
		int jqh = BaseRes.getResHeight(2500, 0);
		int w0 = UtilAPI.getButtonWidth(40);
		int w1 = UtilAPI.getButtonWidth(8);
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = h + 15;//battext
		// Whatever is left of the window goes to the queue list, after two header rows, the res
		// 2500 bar, the res 1671 bar and 10 px.
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - BOX1_H * 2- jqh- BaseRes.getResHeight(1671, 0)-10;
		String[] ss = new String[] {"recruiting_speed","recruiting_cancel","recruiting_recruit","recruiting_return"};
		valneRen.game.comUI.CommandList.destroy("recruiting", true);
		valneRen.game.comUI.Command.newCmd(ss[0], 8, 2585, 2585, "", w1);//加速
		valneRen.game.comUI.Command.newCmd(ss[1], 8, 2569, 2569, "", w1);//收兵
		valneRen.game.comUI.Command.newCmd(ss[2], 40, 2589, 2589, "", w0);//征兵
		valneRen.game.comUI.Command.newCmd(ss[3], 40, 2547, 2547, "", w0);//返回
		if (valneRen.game.comUI.CommandList.newCmdGroup("recruiting") == 0) {
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[0],UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
							- 10 - w1,UIHandler.NewSUIMainBakPos[4] + 5+ BOX1_H+jqh+ (BOX1_H - UtilAPI.getButtonHeight(8)) / 2);
			// Cancel sits one button width plus 10 px left of the speed-up button, on the same
			// row.
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[1],UIHandler.NewSUIMainBakPos[0]+ UIHandler.NewSUIMainBakPos[2]
							- 20 -2*w1,UIHandler.NewSUIMainBakPos[4] + 5+ BOX1_H+jqh+ (BOX1_H - UtilAPI.getButtonHeight(8)) / 2);
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[2],UIHandler.NewSUIMainBakPos[0],UIHandler.NewBtnY);
			valneRen.game.comUI.CommandList.addGroupCmd("recruiting", ss[3],UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
							- w0,UIHandler.NewBtnY);
		}
		
		
		
		// A null status leaves the list with no rows and Recruiting_IDx at -1.
		RecruitQueue_State = Fief.getBarrackStatus(fiefIdx, buildIdx);
		Recruiting_IDx = -1;
		ItemList.destroy("soldierque");
		if (ItemList.newItemList("soldierque", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),(short) (UIHandler.NewSUIMainBakPos[4] + 2*BOX1_H+jqh+ BaseRes.getResHeight(1671,0)+5), (short) (UIHandler.NewSUIMainBakPos[2] - 20), (short) BOX2_H }) == 0
				&& RecruitQueue_State != null) { // 部队队列
			for (int i = 0; i < RecruitQueue_State.length; i++) {
				// State 1 adds a 22 px row. State 0 or 3 marks the active slot, and if several
				// match, the last index wins.
				if (RecruitQueue_State[i] == 1)
					ItemList.addItem("soldierque", 22);
				else if (RecruitQueue_State[i] == 0|| RecruitQueue_State[i] == 3) // 正在等待或加速
					Recruiting_IDx = i;
			}
		}

		recruiting_maindix = 1;
	}

	static void initCheckSchool() {
		int h = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(Fief.getBuildType(fiefIdx, buildIdx), 1), 0), 0);
		int w0 = UtilAPI.getButtonWidth(40);
		int h0 = UtilAPI.getButtonHeight(40);
		int w1 = UtilAPI.getButtonWidth(8); 
		int h1 = UtilAPI.getButtonHeight(8);
		int xuezhimaxh =BaseRes.getResHeight(2538, 0); 
		
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = h + 6;//battext
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - BOX1_H - 10-xuezhimaxh-10;
	
		// Each tech row is two font lines high but never under 60 px. Example: a 24 px font gives
		// 48, raised to 60.
		StudyItem_PanelH = BasePaint.getFontHeight() * 2;
		if (StudyItem_PanelH < 60)
			StudyItem_PanelH = 60;
		
		// 三个按钮初始化
		button_studyLevel = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		// Remove sits one button width plus 10 px left of the level button.
		button_studyRemove = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1 * 2- 10),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		button_studyreturn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
								- w0), (short) (UIHandler.NewBtnY), (short) w0,(short) h0 };
		valneRen.gameHD.comUI.ItemList.destroy("itemlist_study");
		if (valneRen.gameHD.comUI.ItemList.newItemList("itemlist_study", new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),(short) (UIHandler.NewSUIMainBakPos[4] + BOX1_H+5+ xuezhimaxh + 10),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) BOX2_H }) == 0) {
			for (int i = 0; i < StudeyItem_IDs.length; i++)
				valneRen.gameHD.comUI.ItemList.addItem("itemlist_study",StudyItem_PanelH);
		}
		Study_MainIdx = 0;
	}

	
	public static void initCheckSchoolLeveling() {
		int buildtypeh = BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(
				Fief.getBuildIcon(Fief.getBuildType(fiefIdx, buildIdx), 1), 0), 0);
		int jqheight = BaseRes.getResHeight(2538, 0); 
		
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX1_H = buildtypeh + 10;
		BOX2_H = UIHandler.NewSUIMainBakPos[5] - BOX1_H * 2 - 15 -jqheight*2;
		
		int w0 = UtilAPI.getButtonWidth(40);
		int h0 = UtilAPI.getButtonHeight(40);
		int w1 = UtilAPI.getButtonWidth(8); 
		int h1 = UtilAPI.getButtonHeight(8);
		
		button_studyLevel = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1),
								(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		button_studyRemove = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 10 - w1 * 2- 10),
								(short) (UIHandler.NewSUIMainBakPos[4] + 5 + (BOX1_H - h1) / 2), (short) w1, (short) h1 };
		button_studyreturn = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2]
								- w0), (short) (UIHandler.NewBtnY), (short) w0,(short) h0 };
		//初始化科技列表
        StudeyItem_IDs = Fief.getTechs();
		valneRen.gameHD.comUI.ItemList.destroy("itemlist_study");
		// The list starts below two header rows and two rows of resource 2538's height.
		short[] postion = new short[] { 
				(short) (UIHandler.NewSUIMainBakPos[0] + 5), 
				(short) (jqheight*2+UIHandler.NewSUIMainBakPos[4] + BOX1_H*2),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
				(short) BOX2_H};
		StudyItem_PanelH = BasePaint.getFontHeight() * 2;
		if (StudyItem_PanelH < 60)
			StudyItem_PanelH = 60;
		if (valneRen.gameHD.comUI.ItemList.newItemList("itemlist_study",postion ) == 0)
		{
			for (int i = 0; i < StudeyItem_IDs.length; i++) {
				valneRen.gameHD.comUI.ItemList.addItem("itemlist_study", StudyItem_PanelH);
			}
		}
		Study_MainIdx = 0;	
	 
	}
	
	//==========================道具部分
	public static int Prop_MainIdx = 0; 
	static byte Propbuy_MainIdx = 0; //0 没位置移动 1左 2中 3右
	//道具数据
	static short[] PropItemIdS;
	static boolean buy_isSure = false;	

	//选择道具种类
	static void initChooseProp() {
		int h0 = 55; // min is 55
		// A row fits two font lines plus 4 px but never under 55. Example: a 20 px font gives 44,
		// raised to 55.
		int h = 4 + BasePaint.getFontHeight() * 2;
		int max = h >= h0 ? h : h0;

		// Prop data is only refreshed when an ID list exists. A null list leaves the item list
		// empty.
		if(FiefManager.PropItemIdS!=null)
			initPropData();
		Prop_MainIdx = 0;
		short[] data = new short[] { (short) (UIHandler.NewSUIMainBakPos[0] + 5),
							(short) (UIHandler.NewSUIMainBakPos[4] + 5),
							(short) (UIHandler.NewSUIMainBakPos[2] - 30), 
							(short) (UIHandler.NewSUIMainBakPos[5] - 10) }; //窗口4
		ItemList.destroy("chooseprop");
		if (ItemList.newItemList("chooseprop", data) == 0
				&& FiefManager.PropItemIdS != null) {
			for (int i = 0; i < FiefManager.PropItemIdS.length; i++) {
				ItemList.addItem("chooseprop", max);
			}
		}

	}


	private static void initCityData() {
		// 0 loads all cities and 1 a filtered set. 3 shows the connect tip and asks for movable
		// cities, with paging on. Any other value leaves City_IDs unchanged.
		if (ItemValueType == 0)
			City_IDs = valneRen.data.City.getIds();
		else if (ItemValueType == 1)
			City_IDs = valneRen.data.City.getCitys(3, 1);
		else if(ItemValueType ==3)
		{
			UtilAPI.initComConnectTip(
					SentenceExtraction.getSentenceByTitle(850,
							"di_联网城池列表", (String[][]) null));
			FiefManager.fiefMoveAbleCitys(1);
			FiefManager.isPage = true;
		}
	}
}
