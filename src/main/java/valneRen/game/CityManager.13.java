package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;

public class CityManager{

//menus
static int mainMenuIdx, mainTabIdx;
static final short mainTabs[][]={
	{2200,2201},
	{2253,2252},
	{2193,2192},
	{2170,2169},
	{2152,2292}
};

static boolean isBattle;
public static boolean isReqPoint=false;


static short switchButtonPos[];
static boolean IsPressingSwitch;
static short boxBakPos[],mainTabPos[],contentTabPos[],returnButtonPos[];
static short[] ShowKingCityInfoBakPos;

static int box_h=BasePaint.getFontHeight()+10;

static long City_ID;
static String City_Name;
static String City_country;
static long cityId;
static String cityName;
static int BOX_W;
static int status;
static int STATUS_NEIGHBOR = 4;
static int statusNeighber;

static void initKingCityInfo(){
	isReqPoint=false;
	boxBakPos=UIHandler.NewUIMainBak();
	// The info panel is inset 25 px on each side, so the width shrinks by 50. Its height leaves
	// room for two rows of type-40 buttons plus 25 and 10 px of spacing.
	ShowKingCityInfoBakPos = new short[]{
			(short) (boxBakPos[0]+25),
			(short) (boxBakPos[1]+UIHandler.MainBak_DrawSY_None),
			(short) (boxBakPos[2]-50),
			(short) (boxBakPos[3]-UIHandler.MainBak_DrawSY_None-(((int)UtilAPI.getButtonHeight(40)*2+25+10)))};

	short box_x=ShowKingCityInfoBakPos[0];
		 BOX_W=ShowKingCityInfoBakPos[2];

	int resHei=BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(6176, 0), 0);

    int buttonHeight = UtilAPI.getButtonHeight(40);//取出按钮的高度
    int secondRowY = boxBakPos[1]+boxBakPos[3]-15-buttonHeight-10-buttonHeight;

	// vertical gap between the info rows
	int space=(ShowKingCityInfoBakPos[3]-resHei-UtilAPI.getButtonHeight(8)*4)/6;
	// The first row of check buttons sits one gap below the top, the resource icon height, then
	// one more gap.
	int y_Pos_2=ShowKingCityInfoBakPos[1]+space+resHei+space;
	int bw8=UtilAPI.getButtonWidth(8);
	int bw40=UtilAPI.getButtonWidth(40);
	int bw41=UtilAPI.getButtonWidth(41);
    CommandList.destroy("cityinfo", true);
	CommandList.newCmdGroup("cityinfo");
    if(Country.getName().equals(City_country)){
    		// A member city with no fiefs whose player is not the owner gets a fixed "open fief"
    		// slot at the start of the lower row.
    		if(Fief.getFiefs(City_ID).length==0 && !valneRen.data.City.isCityOwner(City_ID)){
    			    // commands and btnRes are parallel arrays, and the layout below picks buttons
    			    // by index. Adding or reordering an entry means updating every commands[n]
    			    // reference, and the two own-country lists do not share the same index order.
    			    final String []commands={"countryinfocheck","kinginfocheck","kinginfofiefcheck","city_levy","country_levy","cityelection","kinginfoopen","intoownercity","cityinforeturn","watchbattle","cityinfogarrison","cityinforepair","cityTotemCheck","treasure"};
    			    final short []btnRes={2545,2545,2545,2832,2672,2840,2050,2048,2547,3255,2544,2667,2545,12084};
    			    Command.newCmd(commands[0], 8, btnRes[0], btnRes[0], "查看", bw8);
    			    Command.newCmd(commands[1], 8, btnRes[1], btnRes[1], "查看", bw8);
    			    Command.newCmd(commands[2], 8, btnRes[2], btnRes[2], "查看", bw8);

    				Command.newCmd(commands[3], 41, btnRes[3], btnRes[3], "城主征收",bw41);
    				Command.newCmd( commands[4], 41, btnRes[4], btnRes[4], "国家征收",bw41);
    				Command.newCmd(commands[5], 41, btnRes[5], btnRes[5], "竞选",bw41);
    				Command.newCmd(commands[6], 41, btnRes[6], btnRes[6], "开辟封地",bw41);
    				Command.newCmd(commands[7], 41, btnRes[7], btnRes[7], "进入城池",bw41);
    				Command.newCmd(commands[8], 41, btnRes[8], btnRes[8], "放回",bw41);
    				Command.newCmd(commands[9], 41, btnRes[9], btnRes[9], "观战",bw41);
    				Command.newCmd(commands[10], 8, btnRes[10], btnRes[10], "驻防",bw8);
    				Command.newCmd(commands[11], 41, btnRes[11], btnRes[11], "修筑城池",bw41);
    				Command.newCmd(commands[12], 8, btnRes[12], btnRes[12], "查看", bw8);
    				Command.newCmd(commands[13], 41, btnRes[13], btnRes[13], "寻宝", bw8);

					int bottomCCX=ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8;

					int bottom2Y=y_Pos_2-space-UtilAPI.getButtonHeight(8);

					CommandList.addGroupCmd("cityinfo", commands[0], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,y_Pos_2);
					CommandList.addGroupCmd("cityinfo", commands[1], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,y_Pos_2);
					int suiY_Pos_2=space*2+UtilAPI.getButtonHeight(8)*2+y_Pos_2;
					CommandList.addGroupCmd("cityinfo", commands[10], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,suiY_Pos_2);
					CommandList.addGroupCmd("cityinfo", commands[2], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,suiY_Pos_2);

					// This is the upper of the two bottom rows: 15 px bottom margin, a button, a
					// 10 px gap, then this button. The lower row is placed at _yo+10+buttonHeight.
					int _yo = boxBakPos[1]+boxBakPos[3]-15-buttonHeight-10-buttonHeight;
					CommandList.addGroupCmd("cityinfo", commands[3], box_x,_yo);
			 		CommandList.addGroupCmd("cityinfo", commands[4], (BOX_W-bw41)/2+box_x,_yo);
			 		// Watching the battle and the election share one slot, so only one of the two
			 		// is added.
			 		if(isBattle){
			 			CommandList.addGroupCmd("cityinfo", commands[9], BOX_W+box_x-bw41,_yo);
			 		}else{
			 			CommandList.addGroupCmd("cityinfo", commands[5], BOX_W+box_x-bw41,_yo);
			 		}
			 		if(UIHandler.btnAdjFlag){
						// This is the gap between four buttons spread across BOX_W, using integer
						// division. For example, BOX_W=400 and bw41=80 give (400-320)/3=26.
						int flx=(BOX_W-bw41*4)/3;
						CommandList.addGroupCmd("cityinfo", commands[6], box_x,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[11], box_x+bw41+flx,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[13], (flx+bw41)*2+box_x,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[8], BOX_W+box_x-bw41,_yo+10+buttonHeight);
			 		}else{
			 			int flx=(BOX_W-bw41*4)/3;
			 			CommandList.addGroupCmd("cityinfo", commands[6], box_x,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[11], box_x+bw41+flx,_yo+10+buttonHeight);
			 			CommandList.addGroupCmd("cityinfo", commands[13], (flx+bw41)*2+box_x,_yo+10+buttonHeight);
						CommandList.addGroupCmd("cityinfo", commands[8], BOX_W+box_x-bw41,_yo+10+buttonHeight);
					}

			 		CommandList.addGroupCmd("cityinfo", commands[12], bottomCCX,bottom2Y);
				// The initial selection is a position in the group, so it follows the order of the
				// addGroupCmd calls above, not the commands array index. Reordering those calls
				// changes which button starts selected.
				CommandList.setSelectIdx("cityinfo", 7);
    		}else{
    			final String []commands1={"countryinfocheck","kinginfocheck","kinginfofiefcheck","city_levy","country_levy","cityelection","intocityfief","intoownercity","cityinforeturn","watchbattle","cityinfogarrison","cityinforepair","kinginfoopen","cityTotemCheck","treasure"};
    			final short []btnRes1={2545,2545,2545,2832,2672,2840,2049,2048,2547,3255,2544,2667,2050,2545,12084};

				Command.newCmd(commands1[0], 8, btnRes1[0], btnRes1[0], "查看", bw8);
				Command.newCmd(commands1[1], 8, btnRes1[1], btnRes1[1], "查看", bw8);
				Command.newCmd(commands1[2], 8, btnRes1[2], btnRes1[2], "查看", bw8);

				Command.newCmd(commands1[3], 41, btnRes1[3], btnRes1[3], "城主征收",bw41);
				Command.newCmd(commands1[4], 41, btnRes1[4], btnRes1[4], "国家征收",bw41);
				Command.newCmd(commands1[5], 41, btnRes1[5], btnRes1[5], "竞选",bw40);
				Command.newCmd(commands1[6], 41, btnRes1[6], btnRes1[6], "进入封地",bw41);
				Command.newCmd(commands1[7], 41, btnRes1[7], btnRes1[7], "进入城池",bw41);
				Command.newCmd(commands1[8], 41, btnRes1[8], btnRes1[8], "返回",bw41);
				Command.newCmd(commands1[9], 41, btnRes1[9], btnRes1[9], "观战",bw41);
				Command.newCmd(commands1[10], 8, btnRes1[10], btnRes1[10], "驻防",bw8);
				Command.newCmd(commands1[11], 41, btnRes1[11], btnRes1[11], "修筑城池",bw41);
				Command.newCmd(commands1[12], 41, btnRes1[12], btnRes1[12], "开辟封地",bw41);
				Command.newCmd(commands1[13], 8, btnRes1[13], btnRes1[13], "查看", bw8);
				Command.newCmd(commands1[14], 41, btnRes1[14], btnRes1[14], "寻宝", bw8);

    			int bottomCCX =  ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8;

				int bottom2Y = y_Pos_2-space-UtilAPI.getButtonHeight(8);
				CommandList.addGroupCmd("cityinfo", commands1[0], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,y_Pos_2);
				CommandList.addGroupCmd("cityinfo", commands1[1], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,y_Pos_2);
				int sY_Pos_2=space*2+UtilAPI.getButtonHeight(8)*2+y_Pos_2;
				CommandList.addGroupCmd("cityinfo", commands1[10], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,sY_Pos_2);
				CommandList.addGroupCmd("cityinfo", commands1[2], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,sY_Pos_2);

				int bottomY_2 =boxBakPos[1]+boxBakPos[3]-15-buttonHeight-10-buttonHeight;
				CommandList.addGroupCmd("cityinfo", commands1[3], box_x,bottomY_2);
		 		CommandList.addGroupCmd("cityinfo", commands1[4], (BOX_W-bw41)/2+box_x,bottomY_2);

		 		if(isBattle){
		 			CommandList.addGroupCmd("cityinfo", commands1[9], BOX_W+box_x-bw41,bottomY_2);
		 		}else{
		 			CommandList.addGroupCmd("cityinfo", commands1[5], BOX_W+box_x-bw41,bottomY_2);
		 		}
				// For the owner, or when fiefs exist, the first lower slot is "open fief" when
				// there are none and "enter fief" otherwise.
				if(Fief.getFiefs(City_ID).length==0){
					CommandList.addGroupCmd("cityinfo", commands1[12], box_x,bottomY_2+10+buttonHeight);
				}else{
					CommandList.addGroupCmd("cityinfo", commands1[6], box_x,bottomY_2+10+buttonHeight);
				}
					int flx=(BOX_W-bw41*4)/3;
					CommandList.addGroupCmd("cityinfo", commands1[7], box_x+bw41+flx,bottomY_2+10+buttonHeight);
					CommandList.addGroupCmd("cityinfo", commands1[14], (flx+bw41)*2+box_x,bottomY_2+10+buttonHeight);
					CommandList.addGroupCmd("cityinfo", commands1[8], BOX_W+box_x-bw41,bottomY_2+10+buttonHeight);

				CommandList.addGroupCmd("cityinfo", commands1[13], bottomCCX,bottom2Y);
    			CommandList.setSelectIdx("cityinfo", 7);
    		}
    }else{
    	// Another country's city gets only one row of buttons at the bottom, so the panel is
    	// recomputed to reserve one button height plus 25 instead of two rows.
    	ShowKingCityInfoBakPos = new short[]{(short) (boxBakPos[0]+25),
							(short) (boxBakPos[1]+UIHandler.MainBak_DrawSY_None), (short)
							(boxBakPos[2]-50),
							(short) (boxBakPos[3]-UIHandler.MainBak_DrawSY_None-
							(buttonHeight+25))};

     			short box_x_2=ShowKingCityInfoBakPos[0];
				int y_pos = boxBakPos[1]+boxBakPos[3]-15-buttonHeight;//第一行
     			// box_h starts at font height plus 10. From here on it holds this panel's height.
     			box_h=ShowKingCityInfoBakPos[3];

				final String []commands2={"countryinfocheck","kinginfocheck","kinginfofiefcheck","detectenemy","attackenemy","citycollect","watchbattle","cityinforeturn","treasure"};
				final short []btnRes2={2545,2545,2545,2051,2604,2054,-1,2547,12084};
				for (int i=0;i<commands2.length;i++) {
					// Entries 0 to 2 are the small type-8 "check" buttons. Every later entry is a
					// type-40 button with an empty label, sized with bw41.
					if (i>2) {
						Command.newCmd(commands2[i], 40, btnRes2[i], btnRes2[i], "", bw41);
					}else {
						Command.newCmd(commands2[i], 8, btnRes2[i], btnRes2[i], "", bw8);
					}
				}
				// btnRes2 holds -1 for watchbattle, so its icon is assigned here after the
				// creation loop.
				Command.resetShowRes("watchbattle", 3255, 3255);
				// Five type-40 buttons share the row, leaving four gaps. For example, a width of
				// 500 and bw40=80 give (500-400)/4=25.
				int flx=(ShowKingCityInfoBakPos[2]-bw40*5)/4;

				// This matches the own-country spacing, but also subtracts the single bottom row
				// and its 10 px gap before splitting the height into six parts.
				int space2=(ShowKingCityInfoBakPos[3]-resHei-UtilAPI.getButtonHeight(8)*4-10-buttonHeight)/6;
				int y_Pos2=ShowKingCityInfoBakPos[1]+space2+resHei+space2;
				CommandList.addGroupCmd("cityinfo", commands2[0], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]/2-30-bw8,y_Pos2);
				CommandList.addGroupCmd("cityinfo", commands2[1], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,y_Pos2);

				int disY_2 =space2*2+(y_Pos2+buttonHeight*2);
				CommandList.addGroupCmd("cityinfo", commands2[2], ShowKingCityInfoBakPos[0]+ShowKingCityInfoBakPos[2]-30-bw8,disY_2);

				CommandList.addGroupCmd("cityinfo", commands2[3], box_x_2,y_pos);
		 		CommandList.addGroupCmd("cityinfo", commands2[4], box_x_2+bw40+flx,y_pos);

			 	CommandList.addGroupCmd("cityinfo", commands2[8], (bw40+flx)*2+box_x_2,y_pos);
				// Watching the battle and city collection share the fourth slot.
				if(isBattle){
					CommandList.addGroupCmd("cityinfo", commands2[6], (flx+bw40)*3+box_x_2,y_pos);
				}else{
					CommandList.addGroupCmd("cityinfo", commands2[5], (flx+bw40)*3+box_x_2,y_pos);
				}
		 		CommandList.addGroupCmd("cityinfo", commands2[7], ShowKingCityInfoBakPos[2]+box_x_2-UtilAPI.getButtonWidth(40),y_pos);
				CommandList.setSelectIdx("cityinfo", 4);
			}
    }

	static void initMainMenu(){
		boxBakPos=UIHandler.NewUIMainBak();
		mainTabPos=new short[]{
			(short)(boxBakPos[0]+25),
			(short)(boxBakPos[1]+UIHandler.MainBak_DrawSY_OneBtn),
			(short)(boxBakPos[2]-50),
			(short)(boxBakPos[3]-UIHandler.MainBak_DrawSY_OneBtn-(UtilAPI.getButtonHeight(40)+25)),
		};
		// The content area is inset 5 px from the tab area and starts below the tab label height.
		contentTabPos=new short[]{
			(short)(mainTabPos[0]+5),
			(short)(mainTabPos[1]+UIHandler.LableH+5),
			(short)(mainTabPos[2]-10),
			(short)(mainTabPos[3]-UIHandler.LableH-10)
		};
		int bh=UtilAPI.getButtonHeight(40), bw=UtilAPI.getButtonWidth(40);
		switchButtonPos=new short[]{
				(short)(boxBakPos[0]+25),
				(short)(boxBakPos[1]+UIHandler.TitleH+10-(BaseRes.getResHeight(873,0)-BasePaint.getFontHeight())/2),
				(short)BaseRes.getResWidth(873,0),
				(short)BaseRes.getResHeight(873,0)
			};
		valneRen.gameHD.comUI.CommandList.destroy("CityManagerSwitchCmd", true);
		// The button is added only when group creation returns 0, after the previous group has
		// been destroyed.
		if (valneRen.gameHD.comUI.CommandList.newCmdGroup("CityManagerSwitchCmd")==0){
			// The width fits the switch icon plus a sample four-character base name and 10 px. It
			// is placed at y 0, with its extent reaching the bottom edge of the switch icon.
			valneRen.gameHD.comUI.Command.newCmd("CityManagerSwitchCmdBTN", switchButtonPos[2]+BasePaint.getStringWidth("四个字名的基地")+10, switchButtonPos[1]+switchButtonPos[3]);
			valneRen.gameHD.comUI.CommandList.addGroupCmd("CityManagerSwitchCmd", "CityManagerSwitchCmdBTN", switchButtonPos[0], 0);
		}
		IsPressingSwitch=false;
		returnButtonPos=new short[]{
			(short)(boxBakPos[0]+boxBakPos[2]-bw-25),
			(short)(boxBakPos[1]+boxBakPos[3]-15-bh),
			(short)bw,
			(short)bh
		};

		LablePanel.destory("citymenu");
		// The tab panel starts 5 px above mainTabPos and is 5 px taller, so its bottom edge stays
		// the same.
		LablePanel.newLablePanel("citymenu", new short[]{
				mainTabPos[0],
				(short)(mainTabPos[1]-5),
				mainTabPos[2],
				(short)(mainTabPos[3]+5)
		});

		for (int i=0; i<mainTabs.length; ++i)
			LablePanel.addTab("citymenu", mainTabs[i], null, false, (byte)43);

		initTabInfo();

		mainMenuIdx = 0;
		// The tab index is reset to -1 while the menu index starts at 0.
		mainTabIdx = -1;

		UIHandler.initCloseButton();
	}

	static void initManageEXAMCITY(int type){
		RoleManager.isROLE=false;
		UIHandler.isDrawAlph=true;
		RoleManager.initCityPanel();
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][])null));
		// Type 1 requests data for City_ID/City_Name and type 2 for cityId/cityName. Any other
		// type only sets up the panel and the connection tip.
		if (type==1){
			reqCityCollection(City_ID,City_Name, (byte)0);
		}else if (type==2){
			reqCityCollection(cityId,cityName, (byte)0);
		}
	}

	static void initManageExple(){
		RoleManager.initCityPanel();
		SetFiefStyle(0);
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][])null));
		reqCityFiefList(cityId, null, 1);
	}
	static void initManageExpleFief(){

	}

	static void initManageTalent(){
		RoleManager.initTalent();
	}

	static void initManageTax(){
		RoleManager.initCityPanel();
		// Both branches give the same 5-30 bounds as the displayed text. Macro type "109" keeps
		// each value on its label's line, while other types put it on a new line.
		if (Properties.getMacrosType().equals("109")){
			CountryManager.initAdjust(5L, 30L,
					SentenceExtraction.getSentenceByTitle(234, "di_税率范围", (String[][])null)
					+ "   5%-30%\n"+SentenceExtraction.getSentenceByTitle(235, "di_当前税率", (String[][])null)
					+ "   "+ valneRen.data.City.getTaxRates(cityId)+ "%\n" +SentenceExtraction.getSentenceByTitle(236, "di_税率注意", (String[][])null)
					,SentenceExtraction.getSentenceByTitle(2184, "di_新税率", (String[][])null)
			);
		}else{
		CountryManager.initAdjust(5L, 30L,
				SentenceExtraction.getSentenceByTitle(234, "di_税率范围", (String[][])null)
				+ "\n 5%-30%\n"+SentenceExtraction.getSentenceByTitle(235, "di_当前税率", (String[][])null)
				+ "\n "+ valneRen.data.City.getTaxRates(cityId)+ "%\n" +SentenceExtraction.getSentenceByTitle(236, "di_税率注意", (String[][])null)
				,SentenceExtraction.getSentenceByTitle(2184, "di_新税率", (String[][])null)
		);
		}
	}
	static void initManagerGassion(){
		RoleManager.initCityPanel();
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", (String[][])null));
		SetCityGeneral(0);
		reqCityGarrisonList(cityId,cityName, 0);
	}
    static void initNeighber(){
    	status = STATUS_NEIGHBOR;
    	statusNeighber = 0;
    }
}
