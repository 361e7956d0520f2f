package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Army;
import valneRen.data.Country;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

//武将出征 征召部队

public class Expedition
{
	/**
	 * Read by initNewGeneral's population rule: scale 0 needs at least 2000, scales 1 and 2 at
	 * least 1000, and 3 and 4 at least 500.
	 */
	static byte					CityInfo_Scale;
	static int					PointCityX;
	static int					PointCityY;
	static int					PointStatus;
	static boolean				isReqPoint;

	static int					PointMenuIdx;

	public static int			status;
	static String[][]			Resource_GeneralName;
	static String[][]			Thief_GeneralName;
	static int					PointType;					// 0:资源点 1:盗贼
	static int					newExpedionItemNum;

	/**
	 * Five team slots, where 0 marks an empty slot. It is replaced by a fresh zeroed array on
	 * every team or layout rebuild.
	 */
	public static long[]		generalTeam;
	static int					expedType;

	static int					RightBlockWidth;
	
	static int					GAP_X					= SCREEN_W * 5 / 240;
	static int					FontH					= BasePaint.getFontHeight();
	static long					fiefId					= -1L;

	// 新出征
	static short[]				mainTabPos;
	static short[]				boxBakPos;
	static short[]				contentTabPos;
	static short[]				pointContentTabPOS;
	static int					newExpedionLableIdx;
	static boolean				isShowFilter;				// 是否显示筛选过滤
	static boolean				isShowExpedion;				//是否显示出征内容详细界面
	static boolean				isExpedionSucc;				//征召是否成功
	static boolean				isreqExpedionresult;		//是否点了征召
	static String				expedOwnerName;				//出征目标的领主或请求支援者的名字
	static long[]				expedFief_geIds;			//领地上可选有不在城，有粮食的武将idx
	static byte					PointMainMenuIdx;				//目标点下主菜单项1：附近目标，出征菜单
	static byte					PointMeneLableidx;				//目标点下主菜单项1：附近目标，出征菜单选择哪种征召
	public static byte			tabhurdle_mainidx;

	//PointDetail征召
	static int					PointDetail_Mainidx;			//掉落部队主tab
	static int					PointDetail_Tabidx;				//掉落部队主tab
	static int					itemlength						=-1;
	static int[]				PointDetail_buttonAttack;
	static int[]				PointDetail_buttonReturn;

	public static String		FBDrenation = "";

	static void initNewExpediont()
	{
		String[] sugoff = new String[] { "chuzheng", "fanhui" };
		short[] phraseID1 = new short[] { 2546, 2547 };
		short[] shortcutID1 = new short[] { 2546, 2547 };

		int buttonWidth = UtilAPI.getButtonWidth(40);
		int buttonHeight = UtilAPI.getButtonHeight(40);
		UtilAPI.getButtonWidth(41);

		// The old group is destroyed first so that re-entering this screen does not stack
		// duplicate commands under the same group name.
		valneRen.gameHD.comUI.CommandList.destroy("NewExpedionCmd", true);
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionCmd") == 0)
		{
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionCmd" + sugoff[0], 17, shortcutID1[0], phraseID1[0]);
			valneRen.gameHD.comUI.Command.newCmd("NewExpedionCmd" + sugoff[1], 17, shortcutID1[1], phraseID1[1]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionCmd", "NewExpedionCmd" + sugoff[0], boxBakPos[0] + 25, boxBakPos[1]
					+ boxBakPos[3] - 15 - buttonHeight);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionCmd", "NewExpedionCmd" + sugoff[1], boxBakPos[0]
					+ boxBakPos[2] - 25 - buttonWidth, boxBakPos[1] + boxBakPos[3] - 15 - buttonHeight);

		}
		// Resource points become expedition type 2 and all others type 3, because initRight stores
		// this argument in expedType.
		initRight(PointType == 0 ? 2 : 3, -1);

		// init InfoPanel--提总信息区
		InfoPanel.destroy("NewExpeditionMsg");
		short[] InfoPanel_showRegion = new short[4];
		InfoPanel_showRegion[0] = (short) (mainTabPos[0] + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null)) + 15);
		InfoPanel_showRegion[1] = (short) (mainTabPos[1] + UtilAPI.getButtonHeight(1) + 20
				+ BaseRes.getResHeight(9005, 0)
				+ (BasePaint.getFontHeight() * 2 + 25));
		InfoPanel_showRegion[2] = (short) (RightBlockWidth + 5 - (BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null)) + 15));
		InfoPanel_showRegion[3] = (short) (mainTabPos[3]
				- (BaseRes.getResHeight(9005, 0) + 20 + UtilAPI.getButtonHeight(1))
				- (BasePaint.getFontHeight() * 2 + 25));
		InfoPanel.newInfoPanel("NewExpeditionMsg", InfoPanel_showRegion);

		// Each row is FontH + 7 px tall, so 3 generals at a 20 px font give 81 px. Point types
		// other than 0 or 1 get a single row.
		int items = PointType == 0 ? Resource_GeneralName[PointMenuIdx].length : PointType == 1 ? Thief_GeneralName[PointMenuIdx].length : 1;
		int substanceHeight = 0;
		for(int i = 0; i < items; i++){
			substanceHeight += BasePaint.getFontHeight() + 5 + 2;
		}
		InfoPanel.setSize("NewExpeditionMsg", InfoPanel_showRegion[2], substanceHeight);
	}
	
	static void initNewGeneral(int Type, int fiefIdx)
	{
		int buttonHeight_lable = UtilAPI.getButtonHeight(1) + 2;
		short[] lableRegion;
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
		{
			lableRegion = new short[]
			{ (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 5),
					(short) (mainTabPos[1] + buttonHeight_lable + 4), (short) (RightBlockWidth - 30),
					(short) (mainTabPos[3] - buttonHeight_lable - 8) };
		}
		else
		{
			lableRegion = new short[]
			{ (short) (mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 5),
					(short) (mainTabPos[1] + valneRen.gameHD.UtilAPI.getButtonHeight(16) + buttonHeight_lable + 4),
					(short) (RightBlockWidth - 30),
					(short) (mainTabPos[3] - valneRen.gameHD.UtilAPI.getButtonHeight(16) - buttonHeight_lable - 8) };
		}
		ItemList.destroy("NewExpedionGeneralLable");

		if (Type == 0)
		{
			//是否征召筛选
			filterExpedGene(fiefIdx);

			if (ItemList.newItemList("NewExpedionGeneralLable", lableRegion) == 0)
			{
				// The list length comes from expedFief_geIds as filled by filterExpedGene. Rows
				// are added only if the list was created, which returns 0.
				newExpedionItemNum = expedFief_geIds.length;
				for (int i = 0; i < newExpedionItemNum; i++)
				{
					ItemList.addItem("NewExpedionGeneralLable", 60);
				}
			}
			generalTeam = new long[5];
			for(int i = 0; i < 5; i++){
				generalTeam[i] = 0;
			}
		}
		else
		{
			newExpedionItemNum = 0;
			generalTeam = new long[5];
			for(int i = 0; i < 5; i++){
				generalTeam[i] = 0;
			}
			if (ItemList.newItemList("NewExpedionGeneralLable", lableRegion) == 0)
			{
				boolean isVagrant = SentenceExtraction.getSentenceByTitle(434, "di_游民", null)
						.equals(Country.getDutyName(Role.getCountryDuty()));
				// A null name, the "none" sentence or an empty string all count as no owner.
				boolean hasOwner = (expedOwnerName != null)
						&& (!expedOwnerName.equals(SentenceExtraction.getSentenceByTitle(2274, "di_无", null)))
						&& (!expedOwnerName.equals(""));
				long[][] teams = General.GetTeams();
				for (int i = 0; i < 5; i++)
				{
					// Type here is a 1-based team number, so Type 1 reads teams[0]. Each team has
					// 5 slots, and a gid of 0 or less is an empty slot.
					long gid = teams[Type - 1][i];
					if(gid > 0)
					{
						// The row count covers every occupied slot, including generals that the
						// checks below keep out of generalTeam.
						newExpedionItemNum++;
						ItemList.addItem("NewExpedionGeneralLable", 60);
						// A general qualifies only with soldiers (type 8 waives this), enough
						// health, and status 0.
						if ((Army.getSoldierNum(General.getArmys(0,
								General.getIdx(0, gid))) > 0 || expedType == 8)
								&& General.isEnoughHealthToExpedition(gid)
								&& General.getStatus(0,
										General.getIdx(0, gid)) == 0)
						{
							if (expedType == 5
									|| (expedType == 0
											&& (hasOwner || isVagrant)))
							{
								// 等级、兵力人口及兵种都满足要求才可加入
								int soldierType = Army.getSoldierTypeByGeneralId(gid);

								// Troop population is train population × soldier count, and it
								// must be at least 500 everywhere. For example, 2 × 600 = 1200
								// passes scales 1–4 but fails scale 0, which needs 2000. The
								// general must also be level 15 or higher. A vagrant cannot join
								// type 5, and each side has its own banned soldier types. No
								// general on the current fief may join.
								if (General.getLevel(0,
										General.getIdx(0, gid)) >= 15
										&& !(CityInfo_Scale == 0 && Soldier
												.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 2000)
										&& !((CityInfo_Scale == 1 || CityInfo_Scale == 2) && Soldier
												.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 1000)
										&& !((CityInfo_Scale == 3 || CityInfo_Scale == 4) && Soldier
												.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 500)
										&& !(Soldier.getTrainPopulation(soldierType)
												* Army.getSoldierNumByGeneralId(gid) < 500)
										&& (!isVagrant || expedType != 5)
										&& (!isVagrant
												|| (soldierType != 0 && soldierType != 1 && soldierType != 2
														&& soldierType != 3 && soldierType != 4 && soldierType != 6
														&& soldierType != 10 && soldierType != 13))
										&& (isVagrant || (soldierType != 0 && soldierType != 1 && soldierType != 2
												&& soldierType != 3 && soldierType != 6
												&& !(soldierType == 5 && expedType == 5)))
										&& !General.isOwnFiefId(fiefId, gid))
									addExpedionTeam(gid);

							}
							else
							{
								// On other expeditions, soldier type 5 is barred from types 1, 2,
								// 4, 5, 6 and 7.
								if ((Army.getSoldierTypeByGeneralId(gid) != 5 || (expedType != 5 && expedType != 4
										&& expedType != 2 && expedType != 1 && expedType != 6 && expedType != 7))
										&& !General.isOwnFiefId(fiefId, gid))
									addExpedionTeam(gid);

							}
						}
					}
				}
			}
		}
	}
	/**
	 * MainType 1 is a thief point (status 0) and 0 is a resource point (status 1). Any other value
	 * keeps the previous status and PointType but still resets the menu and flags a pending
	 * request.
	 */
	public static void initPoint(int MainType, int CityX, int CityY)
	{
		PointCityX = CityX;
		PointCityY = CityY;
		switch (MainType)
		{
		case 1:
			status = 0;
			PointType = 1;
			reqThiefList(CityX, CityY);
			break;
		case 0:
			status = 1;
			PointType = 0;
			reqResourceList(CityX, CityY);
			break;
		}
		PointStatus = 0;
		// With -1, initPointTABnearby adds no rows until a real count is stored.
		itemlength = -1;
		initPointMenu();
		isReqPoint = true;

	}
	
	static void initPointDetail()
	{
		LablePanel.destory("detail");
		
		// The header is at least 60 px, or three font lines if that is taller.
		int contentHeight = FontH * 3;
		if (contentHeight < 60)
		{
			contentHeight = 60;
		}
		
		int X = UtilAPI.ComSecondUI_X + 5;
		int Y = UtilAPI.ComSecondUI_CONTENT_Y + contentHeight + 10;
		int W = UtilAPI.ComSecondUI_W;
		int H = UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - Y - 15 - 20;
		
		LablePanel.newLablePanel("detail", new short[] { (short)(X - 5), (short)Y, (short)W, (short)H });
		
		LablePanel.addTab("detail", new short[] { 6271, 6275 }, "可掉落物品");	//物品
		LablePanel.addTab("detail", new short [] { 6274, 6276 }, "驻防部队");//部队
		// The troops tab is selected by default, matching PointDetail_Mainidx = 1.
		LablePanel.setSelectIdx("detail", 1);
		
		PointDetail_buttonAttack = new int []
        {
			UtilAPI.ComSecondUI_X + 5,
			UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(8) - 5,
			GAP_X * 2 + 40,
			UtilAPI.getButtonHeight(8)
        };
		PointDetail_buttonReturn = new int []
        {
			UtilAPI.ComSecondUI_X + UtilAPI.ComSecondUI_W - 5 - (GAP_X * 2 + 40),
			UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(8) - 5,
			GAP_X * 2 + 40,
			UtilAPI.getButtonHeight(8)
        };

		pointContentTabPOS = new short[]
		{
				(short)X,
				(short)(Y + BaseRes.getResHeight(1876, 0) + 5),
				(short)(UtilAPI.ComSecondUI_W - 10),
				(short)(UtilAPI.ComSecondUI_Y + UtilAPI.ComSecondUI_H - UtilAPI.getButtonHeight(8) - 10 - (Y + BaseRes.getResHeight(1876, 0) + 5))
		};

		PointDetail_Mainidx = 1;
		PointDetail_Tabidx = -1;
	}
	
	static void initPointDetailTabArmy()
	{
		int contentHeight = 55;
		int itemCount = 0;
		if (PointType == 0)
		{
			itemCount = Resource_GeneralName[PointMenuIdx].length;
		}
		else if (PointType == 1)
		{
			itemCount = Thief_GeneralName[PointMenuIdx].length;
		}
		
		// Rows stay 55 px unless two font lines are taller.
		if (2 * FontH >= 55)
		{
			contentHeight = 2 * FontH;
		}
		
		valneRen.game.comUI.ItemList.destroy("army");
		if (valneRen.game.comUI.ItemList.newItemList("army", pointContentTabPOS) == 0)
		{
			for (int i = 0; i < itemCount; i++)
			{
				valneRen.game.comUI.ItemList.addItem("army", contentHeight);
			}
		}
	}
	
	static void initPointDetailTabTool()
	{
	}
	
	
	//出征
	static void initPointMenu()
	{
		initPointTABnearby();
		PointMeneLableidx = -1;
	}	
	
	static void initPointTABhurdle()
	{
		String cmdName[] = { "pointHurdle", "pointHurdlereturn" };
		short[] leftCmdID = new short[2];
		String[] leftCmdTitle = new String[2];
		String cmdTitle = "";

		// Only 1 (lossless pass) and 2 (dungeon) set button ids and titles. Any other value leaves
		// ids of 0 and null titles.
		if (PointMeneLableidx == 1)
		{
			leftCmdID = new short[]
			{ 3219, 2547 };
			leftCmdTitle = new String[]
			{ SentenceExtraction.getSentenceByTitle(1987, "di_标题无损闯关", null), SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null) };
			cmdTitle = SentenceExtraction.getSentenceByTitle(611, "di_说明出征无损", null);
		}
		else if (PointMeneLableidx == 2)
		{
			leftCmdID = new short[]
			{ 3709, 2547 };
			leftCmdTitle = new String[]
			{ SentenceExtraction.getSentenceByTitle(612, "di_进入副本", null), SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null) };
			cmdTitle = FBDrenation;
		}
		
		
				
		int FIRST_X = boxBakPos[0] + 25;
		int FIRST_Y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
		int buttonWidth_left = UtilAPI.getButtonWidth(40);
		int buttonWidth_right = UtilAPI.getButtonWidth(41);
		//出征
		CommandList.destroy("pointHurdle", true);
		CommandList.newCmdGroup("pointHurdle");
		for (int i = 0; i < leftCmdID.length; i++)
		{
			// The first button uses style 41 and its matching width. The return button uses style
			// 40.
			Command.newCmd(cmdName[i], i == 0 ? 41 : 40, leftCmdID[i], leftCmdID[i], leftCmdTitle[i], i == 0 ? buttonWidth_right : buttonWidth_left);
		}
		CommandList.addGroupCmd("pointHurdle", cmdName[0], boxBakPos[0] + 25, FIRST_Y);
		CommandList.addGroupCmd("pointHurdle", cmdName[1], boxBakPos[0] + boxBakPos[2] - 25
				- buttonWidth_left, FIRST_Y);
		
		InfoPanel.destroy("pointHurdle");
		InfoPanel.newInfoPanel("pointHurdle", new short[] { mainTabPos[0], contentTabPos[1], 
				(short)(mainTabPos[2] - 5 - RightBlockWidth), contentTabPos[3] });
		// Text wraps 30 px narrower than the panel, and 10 px of padding is added.
		int h = UtilAPI.getStringInRectHeight(cmdTitle, mainTabPos[2] - 5 - RightBlockWidth - 30);
		InfoPanel.setSize("pointHurdle", contentTabPos[2], h + 10);

		tabhurdle_mainidx = 1;
	}
	
	// 取得附近,步骤一初始化；
	static void initPointTABnearby()
	{
		short [] p1=new short[]{contentTabPos[0],(short)(mainTabPos[1] + BaseRes.getResHeight(10454, 0)+5),(short)(RightBlockWidth - 30),(short)(mainTabPos[3] - 10-BaseRes.getResHeight(10454, 0))};
		
		ItemList.destroy("point");
		if (ItemList.newItemList("point",p1 ) == 0)
		{
			for (int i = 0; i < itemlength; i++)
				ItemList.addItem("point", 60);
			
		}

		String[] cmd = new String[]
        {
			"movefind","moveup", "movedown", "moveleft", "moveright","pointreturn","NewExpeditionjiaomie","saixuan"
        };
		short[] shortcutID = new short[]
		{ 3777,2843, 2844, 2845, 2846, 2547 ,10392,10394};
		
		int FIRST_Y = boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
		int buttonWidth1 = UtilAPI.getButtonWidth(39);
		int buttonWidth2 = UtilAPI.getButtonWidth(40);
		int FIRST_X = boxBakPos[0] + 25;
		// The gap is the width left after 2 wide buttons, 4 narrow buttons and 50 px of margins,
		// split 5 ways. For example, (400 − 120 − 160 − 50) / 5 = 14.
		int By = (boxBakPos[2] - buttonWidth2 * 2 - buttonWidth1 * 4 - 50) / 5;
		// 出征
		CommandList.destroy("point", true);
		CommandList.newCmdGroup("point");
		for (int i = 0; i < shortcutID.length; i++)
		{
			if(i==5)
			{
				Command.newCmd(cmd[i], 40, shortcutID[i], shortcutID[i],"返回", buttonWidth2);	
				
			}
			else if(i==7){
				if(PointType !=0)
				Command.newCmd(cmd[i], 50, shortcutID[i], shortcutID[i], "筛选", buttonWidth2);
			}
			else if(i==6)
			{
				if(PointType == 0){
				// On resource points this slot becomes "occupy" with id 2632 instead of
				// "eliminate".
				Command.newCmd(cmd[i], 51, 2632, 2632, "占领", UtilAPI.getButtonWidth(51));
				}else{
					Command.newCmd(cmd[i], 51, shortcutID[i], shortcutID[i], "剿灭", UtilAPI.getButtonWidth(51));
				}
			}
			else if(i==0)
			{
				Command.newCmd(cmd[i], 40, shortcutID[i], shortcutID[i],"查找", buttonWidth2);
			}
			else
			{
				Command.newCmd(cmd[i], 39, shortcutID[i], shortcutID[i], "", buttonWidth1);
				
			}
		}
		
		for (int i = 0; i < cmd.length; i++)
		{	if(i==0)
			CommandList.addGroupCmd("point", cmd[i], FIRST_X, FIRST_Y);
			else if(i==5)
				CommandList.addGroupCmd("point", cmd[i], boxBakPos[0] + boxBakPos[2] - 25 - buttonWidth2, FIRST_Y);
			else if(i==7)
			{
				if(PointType !=0)
				CommandList.addGroupCmd("point", cmd[i], mainTabPos[0] + 5, mainTabPos[1] -(BaseRes.getResHeight(10454, 0)-UtilAPI.getButtonHeight(50))/2);	
			}
			else if(i==6)
			{
				CommandList.addGroupCmd("point", cmd[i], boxBakPos[0] + boxBakPos[2] - 35-UtilAPI.getButtonWidth(51), mainTabPos[1] +UtilAPI.getButtonHeight(51)+3+ BasePaint.getFontHeight());	
			}
			else
				CommandList.addGroupCmd("point", cmd[i], FIRST_X + buttonWidth2 + By + (i - 1) * (buttonWidth1 + By), FIRST_Y);
			
		}
		
		// Selection and detail flags are reset so a new point never shows the previous result
		// screen.
		PointMenuIdx = 0;
		PointMainMenuIdx = 1;
		isShowExpedion = false;// 是否显示出征内容详细界面
		isreqExpedionresult = false;// 是否点了征召
		isExpedionSucc = false;// 征召是否成功
		isShowFilter = false;// 是否显示筛选过滤
		initRightPanel();
	}

	public static void initRight(int Type,int fiefIdx)
	{
		
		// The PC layout always receives -1, not fiefIdx.
		if (BaseExt.getCurPatForm() == 3 || BaseExt.getCurPatForm() == 3)
		{
			initRight_PC(Type,-1);			
		}
		else
		{
			// The layout is built lazily on first use, because the positions below read
			// mainTabPos.
			if (mainTabPos == null)
			{
				initMainMenu();
				filterExpedGene(-1);
			}

			int Linkwidth = UtilAPI.getButtonWidth(40);
			int LinkHeight = UtilAPI.getButtonHeight(40);
			valneRen.gameHD.comUI.CommandList.destroy("NewExpedionLableCmd", true);
			if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionLableCmd") == 0)
			{
				String cmd[] = new String[] { "newexpedioncmd_all", "newexpedioncmd_one", "newexpedioncmd_two",
						"newexpedioncmd_three", "newexpedioncmd_four", "newexpedioncmd_five" };
				short[] shortcutID = new short[] { 10384, 10385, 10386, 10387, 10388, 10389 };
				int weight = valneRen.gameHD.UtilAPI.getButtonWidth(24);
				int height = valneRen.gameHD.UtilAPI.getButtonHeight(24);
				// Six tab buttons get 7 equal gaps. For example, (300 − 6 × 40) / 7 = 8.
				int By = (RightBlockWidth - weight * 6) / 7;
				int TabX = mainTabPos[0] + mainTabPos[2] - RightBlockWidth + By;
				for (int i = 0; i < cmd.length; i++)
				{
					valneRen.gameHD.comUI.Command.newCmd(cmd[i], 24, shortcutID[i], shortcutID[i]);
					valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", cmd[i], TabX, mainTabPos[1] + UtilAPI.getButtonHeight(1) + 2);
					TabX = TabX + By + weight;
				}
				valneRen.gameHD.comUI.Command.newCmd("NewExpedionLableCmd" + "piliang", 18, 10393, 10393);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", "NewExpedionLableCmd" + "piliang", boxBakPos[0]
						+ boxBakPos[2] - 25 - UtilAPI.getButtonWidth(40) - 20 - UtilAPI.getButtonWidth(41),
						boxBakPos[1] + boxBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
				
				int LinkHeight_Qiehuan = valneRen.gameHD.UtilAPI.getButtonHeight(29);
				valneRen.gameHD.comUI.Command.newCmd("NewExpedionLableCmd" + "qiehuan", 29, 2548, 2548);
				valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", "NewExpedionLableCmd" + "qiehuan", mainTabPos[0] + mainTabPos[2] - RightBlockWidth
						+ 5,
						mainTabPos[1] + 2 + (BaseRes.getResHeight(10454, 0) - LinkHeight_Qiehuan)/2);
				
				newExpedionLableIdx = 0;
				initNewGeneral(0, fiefIdx);
			}
			// The team is cleared even when the command group already existed and no list was
			// rebuilt.
			generalTeam = new long[5];
			for(int i = 0; i < 5; i++){
				generalTeam[i] = 0;
			}

			// expedType is set after the list build above, so anything read there still sees the
			// previous type.
			expedType = Type;
			setExceptionLimit(null, null);
		}		
		
		
	}
}
