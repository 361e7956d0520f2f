package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	static int RightBlockWidth;
	/** 返回按钮坐标信息：x.y.w,h */
	public static short[] fix_returnBtn;
	public static short[] SecondContPos ;
	/* 城池维修信息 */
	public static byte fixwall_mainidx; // 城池修墙的页签
	public static byte fix_labelidx;

	public static byte fix_mainidx; // 城池的维修标签
	static int statusCity; // 朋友或敌人
	public static byte rankType;
	static int fix_attDefAdd;
	static int BOX_W;
	static int BOX_H;
	static String announce;
	static byte fixStatus;
	static short[] boxBakPos;
	static short[] infomainpos;
	static long applyFiefNeedCoin;
	static int applyCityX;
	static int applyCityY;
	static byte announceType;
	static byte applyCityScale;
	static byte annoucekindType;
	private static int[] fix_turrets;
	static int[] fix_defends;
	static int[] fix_traffics;
	static long fix_cityid;
	static byte isReqApply;
	static String Fief_cityname, Fief_countryFlag;
	static long Fief_fiefid;
	static byte Fief_ExpType;
	/**
	 * Read once when the class loads; later size changes are not picked up.
	 */
	static int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil
			.getScreenH();
	/**
	 * Scales 5 px at a 240-wide screen: 480 wide gives 10.
	 */
	static int GAP_X = 5 * SCREEN_W / 240, GAP_Y = 0;
	static int FontH = BasePaint.getFontHeight();
	static String Command_Name[] = {
		"popup_pro",
		"popup_in",
	};
	static String Fightlist_Name = "proPopup";
	static short Command_Res[][] = {
		{2942,2942},
		{2938,2938},
		};
	static void initFiefInfo(){
		// Computed once and reused on later calls.
		if(boxBakPos == null){
			boxBakPos = UIHandler.NewUIMainBak();
		}
		infomainpos = new short[]{
				(short)(boxBakPos[0] + 25),
				(short)(boxBakPos[1]+UIHandler.MainBak_DrawSY_None),
				(short)(boxBakPos[2] - 50),
				(short)(boxBakPos[3] - UIHandler.MainBak_DrawSY_None - 15 - 10 - UtilAPI.getButtonHeight(40))
		};
		// Half of the inner width (25 px inset each side) less a 10 px gap between halves: a box
		// 240 wide gives (240 - 60) / 2 = 90.
		RightBlockWidth = (boxBakPos[2] - 50 - 10)/2;
		int H1 = UtilAPI.getButtonHeight(8);
		int W =  UtilAPI.getButtonWidth(40);
		int H = UtilAPI.getButtonHeight(40);
		int W1 = UtilAPI.getButtonWidth(41);
		BOX_W = UIHandler.NewSUIMainBakPos[2];
		BOX_H = 	UIHandler.NewSUIMainBakPos[5];
		String[] btnName = {
				"comfief_detect",//侦查
				"comfief_capture",//出征
				"comfief_collect",//征收
				"comfief_garrison",//驻守
				"comfief_return",//返回
				"comfief_detecting",//侦查中
		};
		short[] res = {
				2051,
				2611,
				2054,
				2544,
				2547,
				864
		};
		short pos_x = infomainpos[0];
		// Bottom button row, 15 px above the lower edge of the box.
		int pos_y = boxBakPos[1] + boxBakPos[3] - 15 - H,pos_w = infomainpos[2];
		int w = UtilAPI.getButtonWidth(8);
		// The group is destroyed and rebuilt on every call, so repeated calls do not stack
		// buttons.
		CommandList.destroy("comfief",true);
		for(int i = 0;i< btnName.length;i++){
			// These three use button style 8 and its width; all others use style 40.
			if(btnName[i].equals("comfief_detect") || btnName[i].equals("comfief_collect") || btnName[i].equals("comfief_garrison")){
				Command.newCmd(btnName[i], 8, res[i], res[i], "", UtilAPI.getButtonWidth(8));
			}else if(LoginNew.isVN() && btnName[i].equals("comfief_detecting")){
				// Vietnamese builds show text instead of an image for this button.
				Command.newCmd(btnName[i], 40,-1,-1, SentenceExtraction.getSentenceByTitle(2775, "di_侦查中", null),W);
			}else{
				Command.newCmd(btnName[i], 40, res[i], res[i], "", W);
			}
		}
		CommandList.newCmdGroup("comfief");
		// Must be read before the branches below, which choose between the detect and detecting
		// buttons from it.
		Fief_ExpType = (byte)ArmyAction.getExpeditionActTypeByAimTypeAndAimId(1, Fief_fiefid);
		if(Country.getCountryRelationShip(Fief_countryFlag) == 1){
			if(valneRen.data.City.getIdx(Fief_cityname)>=0){
				if(Fief.getIdx(Fief_fiefid)>=0){
					// Only one button here, so it is centred: (RightBlockWidth + 5 - w) / 2 from
					// the left edge.
					CommandList.addGroupCmd("comfief", "comfief_garrison", pos_x + (RightBlockWidth+5 - w)/2
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
					CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
				}else{
					// Two buttons share the left block with three equal gaps: with RightBlockWidth
					// 90 and w 30, the gap is (95 - 60) / 3 = 11, so buttons sit at pos_x + 11 and
					// pos_x + 52.
					CommandList.addGroupCmd("comfief", "comfief_garrison", pos_x + (RightBlockWidth+5 - w*2)/3
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
					CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
					CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
					CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
					CommandList.setSelectIdx("comfief", 1);
				}
			}else{
				// Expedition action type 7 shows the "comfief_detecting" command in the detect
				// slot instead of "comfief_detect".
				if(Fief_ExpType == 7){
					CommandList.addGroupCmd("comfief", btnName[5], pos_x + (RightBlockWidth+5 - w*2)/3
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
				}else{
					CommandList.addGroupCmd("comfief", btnName[0], pos_x + (RightBlockWidth+5 - w*2)/3
							, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
				}
				CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
				CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
				CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
				CommandList.setSelectIdx("comfief", 1);
			}
			
		}else if(Country.getCountryRelationShip(Fief_countryFlag) == 3){
			if(Fief_ExpType == 7){
				CommandList.addGroupCmd("comfief", btnName[5], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}else{
				CommandList.addGroupCmd("comfief", btnName[0], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}
			CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
			CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
					, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
			CommandList.setSelectIdx("comfief", 1);
		}else{
			if(Fief_ExpType == 7){
				CommandList.addGroupCmd("comfief", btnName[5], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}else{
				CommandList.addGroupCmd("comfief", btnName[0], pos_x + (RightBlockWidth+5 - w*2)/3
						, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			}
			CommandList.addGroupCmd("comfief",btnName[1], pos_x, pos_y);
			CommandList.addGroupCmd("comfief","comfief_collect", (RightBlockWidth+5 - w*2)/3*2 + pos_x + w
					, infomainpos[1] + infomainpos[3] - 10 - UtilAPI.getButtonHeight(8));
			CommandList.addGroupCmd("comfief",btnName[4], pos_x + pos_w - W, pos_y);
			CommandList.setSelectIdx("comfief", 1);
		}
		Expedition.initRight(1, -1);
	}
	
	static void initFightPop(){
		/** 间隙 */
		GAP_Y = 960 / SCREEN_H;
		int pop_w =  GAP_X*2 + 50 + 10;
		int pop_h  = (UtilAPI.getButtonHeight(7) + GAP_Y + 5)*5;
		Command.newCmd(Command_Name[0], 7,Command_Res[0][0],Command_Res[0][1],"",GAP_X*2+50);
		Command.newCmd(Command_Name[1], 7,Command_Res[1][0],Command_Res[1][1],"",GAP_X*2+50);
		CommandList.destroy(Fightlist_Name, false);
		// Commands are added only when newCmdList returns 0; otherwise the list keeps whatever it
		// holds, but it is still focused below.
		if(CommandList.newCmdList(Fightlist_Name, (SCREEN_W-pop_w)/2,
				(SCREEN_H-pop_h)/2, pop_w, pop_h) == 0){
			CommandList.addCmd(Fightlist_Name, Command_Name[0]);
			CommandList.addCmd(Fightlist_Name, Command_Name[1]);
		}
		CommandList.focusOn(Fightlist_Name);
	}
	
	public static void initFix(int rank,long ID,int []defend,int []restrict,int []trap,int att) {
		fix_cityid = ID;
		// The arrays are kept by reference, so later changes by the caller show up here.
		fix_defends = defend;
		fix_traffics = restrict;
		fix_turrets = trap;
		fix_attDefAdd = att;
		rankType = (byte) rank;
		CityManager.fixStatus = 1;
		initFixInfo();
		// initFixInfo resets fix_labelidx to -1 and fix_mainidx to 0, so the rank-specific label
		// set here must come after it or it would be overwritten.
		setFixInfoLabel(rank);
		reqRepair(fix_cityid, null, 4, 0, 0L);
	}

	public static void initFixInfo() {
		int h1 = UtilAPI.getButtonHeight(40);
		int w1 = UtilAPI.getButtonWidth(40);
		SecondContPos = new short[] {
				UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2],UIHandler.NewSUIMainBakPos[5]
			};
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = 	UIHandler.NewSUIMainBakPos[5] - 10;
		short[][] labels = { {12039,12039},{2223,2222},{2221,2220},{12040,12040},{3313,3312}
		,{3311,3310}};
		LablePanel.destory("fixcity");
		LablePanel.newLablePanel("fixcity", new short[]{
				UIHandler.NewSUIMainBakPos[0],
				UIHandler.NewSUIMainBakPos[4],
				UIHandler.NewSUIMainBakPos[2],
				UIHandler.NewSUIMainBakPos[5]
				
		});
		for (int i = 0; i < labels.length; i++){
			// The first three tabs use style 43, the rest style 44.
			if(i < 3){
				LablePanel.addTab("fixcity",labels[i],null,false,(byte)43);
			}else{
			    LablePanel.addTab("fixcity",labels[i],null,false,(byte)44);
			}
		}
		// Right-aligned with the panel edge, on the shared button row.
		fix_returnBtn = new short[]{
				(short)(UIHandler.NewSUIMainBakPos[0]+ 
						UIHandler.NewSUIMainBakPos[2]-w1),
				(short)UIHandler.NewBtnY ,
				(short)w1,
				(short)h1,
		};
		fix_labelidx =  -1;
		fix_mainidx = 0;
	}
	
	public static void initFixInfoTabWall(){
		String btname [] = {
				"fixwall_fix",//修墙
				"fixwall_quick", //一键修墙
		};
		int w = UtilAPI.getButtonWidth(40);
		int w1 = UtilAPI.getButtonWidth(41);
		int h = UtilAPI.getButtonHeight(40);
		CommandList.destroy("fixwall",true);
		Command.newCmd(btname[0], 40, 2619, 2619, "",w);
		Command.newCmd(btname[1], 41, 2674, 2674, "", w1);
		// Buttons are placed only when newCmdGroup returns 0; the quick button sits 10 px right of
		// the fix button.
		if(CommandList.newCmdGroup("fixwall") == 0){
			int posy = UIHandler.NewBtnY;
			CommandList.addGroupCmd("fixwall", btname[0], UIHandler.NewSUIMainBakPos[0], posy);
			CommandList.addGroupCmd("fixwall", btname[1], UIHandler.NewSUIMainBakPos[0]+ 10+w, posy);
		}
		InfoPanel.destroy("fixwall");
		InfoPanel.newInfoPanel("fixwall", new short[]{
				(short)(UIHandler.NewSUIMainBakPos[0]+ 5),
				(short)(UIHandler.NewSUIMainBakPos[4]+ UIHandler.LableH + 5),
			    (short)(UIHandler.NewSUIMainBakPos[2] - 30),
			    (short)(UIHandler.NewSUIMainBakPos[5] - 10 - UIHandler.LableH)
		});
		// Stays empty when fix_labelidx is outside 0..2, such as the -1 set by initFixInfo,
		// leaving only the two-line padding as height.
		String str = "";
		if(fix_labelidx == 0){
			str = SentenceExtraction.getSentenceByTitle(2790, "di_修塔说明", null);
		}else if(fix_labelidx == 1){
			str = SentenceExtraction.getSentenceByTitle(208, "di_说明修墙", null);
		}else if(fix_labelidx == 2){
			str = SentenceExtraction.getSentenceByTitle(209, "di_说明修路", null);
		}
		// Text height plus two font lines of padding.
		int h2 = UtilAPI.getStringInRectHeight(str, UIHandler.NewSUIMainBakPos[2] - 30)+FontH*2;
		InfoPanel.setSize("fixwall",
				UIHandler.NewSUIMainBakPos[2] - 30,h2);
		fixwall_mainidx = 1;
	}
	
	public static void initFriendOrEnemy(){
	    // Cleared before the king city info is rebuilt.
	    statusCity = 0;
	    CityManager.initKingCityInfo();
	}
	
	static void initInfoAnnounce(String anoc){
		int h1 = 	UIHandler.NewSUIMainBakPos[5] - 10,size= 0;
		BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
		BOX_H = h1;
		resetAnnounceCmd(0);
		InfoPanel.destroy("announce");
		InfoPanel.newInfoPanel("announce", new short[]{
				(short) (UIHandler.NewSUIMainBakPos[0] + 5),
				(short) (UIHandler.NewSUIMainBakPos[4] + 5),
				(short) (UIHandler.NewSUIMainBakPos[2] - 30),
				(short)h1,
			});
        announce = anoc;
		// Panel content height follows the wrapped announcement text.
		size = UtilAPI.getStringInRectHeight(announce,UIHandler.NewSUIMainBakPos[2] - 30);
		InfoPanel.setSize("announce", UIHandler.NewSUIMainBakPos[2] - 30, size);
		BaseInput.clearText("announce");
		announceType = 0;
		annoucekindType = 0;
	}
	 
	static void initInfoApplyFief(String applyCityName){
		String type = valneRen.data.City.getTypeName(applyCityScale);
		type = type.substring(0, 1);
		String str = SentenceExtraction.getSentenceByTitle(200, "re_开辟封地", 
					new String[][]{
					{"数量1", applyFiefNeedCoin+""},
					{"城池名", applyCityName},
					{"城池规模", ""},
					{"城池坐标X",  applyCityX+""},
					{"城池坐标Y",  applyCityY+""},
				});
		UtilAPI.initComBigTip(str,0);
		isReqApply = -1;
	}
	
}
