package valneRen.game;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Item;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class FiefManager{


	public static byte[] SoldierKind_IDs;
	
	public static byte mili_mainidx;
	public static int status;
	public static byte MiliStatus;
	
	public static int idleSoldierStatus;
	static int idleSoldierIdx;
	static int fiefIdx;
	
	static int button_Skillreturn[];
	
	static int button_ItemlistPage[];
	static int button_ItemlistUP[];
	static int button_ItemlistDown[];
	static int button_ItemlistReturn[];
	
	static final int FontH=BasePaint.getFontHeight();
	
	static int BOX_W=0;
	static int BOX1_H=0;
	static int BOX2_H=0;
	
	static int button_fiefstate[];
	static int button_fiefchangename[];
	static int button_giveup[];
	static long fiefId=-1L;
	static int button_access[];
	static int button_increase1[];
	static int button_increase2[];
	static int button_imgrate[];
	
	//初始化领地改名的时候的资源
	static short buttonListChangeName_pos[][][];
	static short buttonListChangeName_size[][][];
	static short buttonListChangeName_res[][];
	static int ChangeNamePropNum;
	
	public static boolean IsPressingSwitchBtn = false;
	
	static boolean isPage;
	static long[] City_IDs;
	static int comListPanel;
	static int ItemListIDx=0;
	static int ItemList_MainIDx=0;
	
	static void initHightMoveFief(){
		isPage=false;
		UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(850,"di_\u8054\u7f51\u57ce\u6c60\u5217\u8868",null));
		// isPage is false only while the city list is fetched. It is set true straight after, so
		// the page buttons below are always built.
		fiefMoveAbleCitys(1);
		isPage=true;
			
		int button_returnW=UtilAPI.getButtonWidth(40);
		int button_returnH=UtilAPI.getButtonHeight(40);
		int button_moveW=button_returnW;
		// gap between the four bottom buttons
		int button_uplandH=(UIHandler.NewSUIMainBakPos[2]-button_moveW*4)/3;
		
		int FiefCount=0;
		// A null city list gives a list with no rows.
		if (City_IDs!=null) {
			FiefCount=City_IDs.length;
		}
		
		button_ItemlistReturn=new int[]{UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-button_returnW,
				UIHandler.NewBtnY,button_returnW,button_returnH};
		if (isPage) {
			button_ItemlistUP=new int[]{UIHandler.NewSUIMainBakPos[0],
					UIHandler.NewBtnY,button_moveW,button_returnH};
			button_ItemlistDown=new int[]{UIHandler.NewSUIMainBakPos[0]+(button_moveW+button_uplandH)*2,
					UIHandler.NewBtnY,button_moveW,button_returnH};
			button_ItemlistPage=new int[]{UIHandler.NewSUIMainBakPos[0]+button_moveW+button_uplandH+(button_moveW-UIHandler.getPageDouW())/2,
					UIHandler.NewBtnY+(button_returnH-UIHandler.getPageH())/2,UIHandler.getPageDouW(),UIHandler.getPageH()};
		}
		
		
		ItemList.destroy("itemlist");
		comListPanel=60;
		
		// -1 for the text input. The confirm command uses 2570 for both of its ids.
		int actIds[]={-1,2570,};
		String cmdNames[]={"selectimput","selectsure",};
		
		
		CommandList.destroy("itemlist",true);
		CommandList.newCmdGroup("itemlist");
		Command.newCmd(cmdNames[0], UIHandler.NewSUIMainBakPos[2]*3/5, FontH);
		Command.newCmd(cmdNames[1],  8, actIds[1], actIds[1], "", UtilAPI.getButtonWidth(8));
		CommandList.addGroupCmd("itemlist", cmdNames[0],
				UIHandler.NewSUIMainBakPos[0]+10,
				UIHandler.NewSUIMainBakPos[4]+5+comListPanel - UtilAPI.getButtonHeight(11)-2);
		CommandList.addGroupCmd("itemlist", cmdNames[1],
				UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10-button_returnW,
				UIHandler.NewSUIMainBakPos[4]+5+(comListPanel-UtilAPI.getButtonHeight(8))/2);
		
		int stat=ItemList.newItemList("itemlist",
				new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),(short)(UIHandler.NewSUIMainBakPos[4]+10+comListPanel),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),(short)(UIHandler.NewSUIMainBakPos[5]-15-comListPanel)});
		// Rows are added only when newItemList returns 0. Otherwise the list stays empty, yet
		// focus and indexes are still reset below.
		if (stat==0) {
			int i;
			for (i = 0; i < FiefCount; i++) {
				ItemList.addItem("itemlist",comListPanel);
			}
		}
		
		ItemList.setFocus("itemlist", 0);
		ItemListIDx=0;
		ItemList_MainIDx=0;
	}
	
	static void initIdleSoldier()
	{
		
		Command.destroy();
		CommandList.destroy();
		status = 5;
		idleSoldierStatus = 6;
		// idleSoldierIdx must be a valid index into this fief's soldier types.
		initBuildSoldierDetail(Fief.getSoldierTypes(fiefIdx)[idleSoldierIdx],1);
		UIHandler.isDrawAlph = true;
	}
	
	public static void initIdleSoldierTab(){
		
		ItemList.destroy("idlesoldier");
		int stat=ItemList.newItemList("idlesoldier",
				new short[]{(short)(contentTabPos[0]+5),(short)(contentTabPos[1]+5),
				(short)(contentTabPos[2]-30),(short)(contentTabPos[3]-10)});
		if (stat==0) {
			for (int i = 0; i <Fief.getSoldierTypes(fiefIdx).length; i++) {
				ItemList.addItem("idlesoldier",60);
			}
		}
	}
	
	
	static void initMainMenu(){
		status = 0;
		boxBakPos = UIHandler.NewUIMainBak();

		mainTabPos = new short[]
				{
				(short)(boxBakPos[0]+25),
				(short)(boxBakPos[1]+UIHandler.MainBak_DrawSY_OneBtn),
				(short)(boxBakPos[2]-50),
				(short)(boxBakPos[3]-UIHandler.MainBak_DrawSY_OneBtn-(UtilAPI.getButtonHeight(40)+25))
				};
		// Derived from mainTabPos, so it must be set after it and before initInfoTab reads it.
		contentTabPos = new short[]
		{
		(short)(mainTabPos[0]+5),
		(short)(mainTabPos[1]+UIHandler.LableH+5),
		(short)(mainTabPos[2]-10),
		(short)(mainTabPos[3]-UIHandler.LableH-10)
		};
		
		int expedButtonSizeH = UtilAPI.getButtonHeight(40);
		int expedButtonSizeW = UtilAPI.getButtonWidth(40);
		
		switchButtonPos = new short[]
		                    		{
		                             (short)(boxBakPos[0] + 25),
		                             (short)(boxBakPos[1]+UIHandler.TitleH + 10 - (BaseRes.getResHeight(873, 0)-BasePaint.getFontHeight())/2) ,
		                             (short)BaseRes.getResWidth(873, 0)  ,
		                             (short)BaseRes.getResHeight(873, 0)
		                    		};
		IsPressingSwitchBtn = false;
		
		expedButtonPos = new short[]{
                                        (short)(mainTabPos[0] + 2),
                                        (short)(mainTabPos[1]+mainTabPos[3]+ ( 45-expedButtonSizeH)/2 ),
                                        (short)expedButtonSizeW,
                                        (short)expedButtonSizeH
                                    };
		
		returnButtonPos = new short[]{
		                                (short)(boxBakPos[0]+boxBakPos[2] - 25 - expedButtonSizeW),
		                                (short)(boxBakPos[1]+boxBakPos[3]-15- expedButtonSizeH),
		                                (short)expedButtonSizeW,
		                                (short)expedButtonSizeH
		                            };
		ProintDrenationButton = new short[]{
		                                (short)(boxBakPos[0]+ (boxBakPos[2] - expedButtonSizeW)/2),
		                                (short)(boxBakPos[1]+boxBakPos[3]-15- expedButtonSizeH),
		                                (short)expedButtonSizeW,
		                                (short)expedButtonSizeH
		                            };
		
		LablePanel.destory("fTab");
		LablePanel.newLablePanel("fTab", new short[]{mainTabPos[0],mainTabPos[1],mainTabPos[2],mainTabPos[3]});
		int i;
		for (i = 0; i < mainTabs.length; i++) {
			LablePanel.addTab("fTab", mainTabs[i], "", false, (byte)43);
		}
		// Read back after the tabs are added, then the info tab layout is built.
		mainTabIdx=LablePanel.getSelectIdx("fTab");
		initInfoTab();	
		mainMenuIdx=1;
		UIHandler.initCloseButton();
	}
	
	
	/**
	 * Only 0 (rename) and 4 (fief state) run any setup. Other values are just stored.
	 */
	static void initInfo(int infoStatus){
		InfoStatus=infoStatus;
		if (InfoStatus==0) {
			initInfoChangeName();
		}else if (InfoStatus==4) {
			initFiefState();
		}
	}
	static int ChangeNameIdx=0;
	static void initInfoChangeName(){
		int change_nameOncemove=10;
		int button_namenextH=UtilAPI.getButtonHeight(40);
		int button_namenextW=UtilAPI.getButtonWidth(40);
		BOX_W=UIHandler.NewSUIMainBakPos[2]-10;
		BOX1_H=UIHandler.NewSUIMainBakPos[5]-change_nameOncemove;
		// Needs at least one active item of type 11. Its depot amount chooses the confirm button
		// picture below: 0 or less selects the first resource.
		ChangeNamePropNum = Depot.getAmount(Item.getActItems(11)[0]);
		// Entry 0 is the name input, entry 1 is the bottom-left button and entry 2 is the
		// bottom-right button. Entry 0 gets no resource, so it stays 0.
		buttonListChangeName_pos=new short[3][1][2];
		buttonListChangeName_res=new short[3][1];
		buttonListChangeName_size=new short[3][1][2];
		int leftW=BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1797, "di_\u6807\u9898\u65b0\u540d\u5b57", null));
		buttonListChangeName_pos[0][0][0]=(short)(UIHandler.NewSUIMainBakPos[0]+10+10+leftW);
		buttonListChangeName_pos[0][0][1]=(short)(UIHandler.NewSUIMainBakPos[4]+10+BasePaint.getFontHeight()+10);
		// The input box takes 3/4 of the width left over after the label.
		buttonListChangeName_size[0][0][0]=(short)((UIHandler.NewSUIMainBakPos[2]-leftW)*3/4);
		buttonListChangeName_size[0][0][1]=(short)UtilAPI.getButtonHeight(11);
		
		buttonListChangeName_pos[1][0][0]=(short)(UIHandler.NewSUIMainBakPos[0]);
		buttonListChangeName_pos[1][0][1]=(short)(UIHandler.NewBtnY);
		buttonListChangeName_res[1][0]=(short)(ChangeNamePropNum<=0?2560:2570);
		buttonListChangeName_size[1][0][0]=(short)(button_namenextW);
		buttonListChangeName_size[1][0][1]=(short)(button_namenextH);
		
		buttonListChangeName_pos[2][0][0]=(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-button_namenextW);
		buttonListChangeName_pos[2][0][1]=(short)(UIHandler.NewBtnY);
		buttonListChangeName_res[2][0]=(short)(2547);
		buttonListChangeName_size[2][0][0]=(short)(button_namenextW);
		buttonListChangeName_size[2][0][1]=(short)(button_namenextH);
		
		ChangeNameIdx=1;
	}
	
	static void initInfoQuit(){
		
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(725, "di_\u63d0\u793a\u786e\u5b9a\u5f03\u5c01", null),0);
	}
	
	static int InfoStatus;
	static short button_studyLevel[];
	static short button_studyRemove[];
	static short button_studyreturn[];
	
	static void initInfoTab(){
		int inftabBtnH=UtilAPI.getButtonHeight(8);
		int inftabBtnW=UtilAPI.getButtonWidth(8);
		// Gap between four bottom buttons with a 15-pixel margin on each side. For example, a
		// width of 400 with 80-wide buttons gives (400-320-30)/3 = 16.
		int inftabBtnXPlus=(contentTabPos[2]-inftabBtnW*4-30)/3;
		// Splits the content height into six equal gaps around six button rows, then takes 5 off
		// each gap. Row n starts at top + gap + (gap + height) * n, so the increase buttons sit on
		// row 4.
		int inftabBtnYPlus=(contentTabPos[3]-inftabBtnH-inftabBtnH*5)/(5+1)-5;
		button_access=new int[]{contentTabPos[0]+contentTabPos[2]/2-inftabBtnW-15,
								contentTabPos[1]+inftabBtnYPlus,
								inftabBtnW,inftabBtnH};
		button_increase1=new int[]{contentTabPos[0]+contentTabPos[2]/2-inftabBtnW-15,
								contentTabPos[1]+inftabBtnYPlus+(inftabBtnYPlus+inftabBtnH)*4,
						inftabBtnW,inftabBtnH};
		button_increase2=new int[]{contentTabPos[0]+contentTabPos[2]-inftabBtnW-15,
							(inftabBtnYPlus+inftabBtnH)*4+contentTabPos[1]+inftabBtnYPlus,
						inftabBtnW,inftabBtnH};
		// bottom row of buttons
		button_fiefstate=new int[]{contentTabPos[0]+15,
						contentTabPos[1]+contentTabPos[3]-inftabBtnH-5,
						inftabBtnW,inftabBtnH};
		button_imgrate = new int[]{contentTabPos[0]+15+inftabBtnXPlus+inftabBtnW
								,button_fiefstate[1]
				,inftabBtnW,inftabBtnH};
		button_fiefchangename=new int[]{contentTabPos[0]+15+(inftabBtnXPlus+inftabBtnW)*2,
				button_fiefstate[1],
				inftabBtnW,inftabBtnH};
		
		
		button_giveup=new int[]{contentTabPos[0]+contentTabPos[2]-inftabBtnW-15,
				button_fiefstate[1],
				inftabBtnW,inftabBtnH};
	}
	/**
	 * A null text becomes "" so the panel height can still be measured. BOX_W here comes from
	 * ComSecondUI_W, not the main panel width.
	 */
	static void initIllu(int illuType,String comString,short tipStringMegIdx){
		
		int reserveY=UtilAPI.getButtonHeight(40);
		int reserveX=UtilAPI.getButtonWidth(40);
		button_Skillreturn=new int[]{UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-reserveX,
				UIHandler.NewBtnY,
				reserveX,reserveY};
		
		
		BOX_W=UtilAPI.ComSecondUI_W-10;
		
		InfoPanel.destroy("illu");
		InfoPanel.newInfoPanel("illu", new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+10),
				(short)(UIHandler.NewSUIMainBakPos[2]-10),
				(short)(UIHandler.NewSUIMainBakPos[5]-20)});
		if (comString==null) {
			comString="";
		}
		int stringHeight=UtilAPI.getStringInRectHeight(comString, BOX_W-10);
		InfoPanel.setSize("illu", BOX_W-10, stringHeight);
		
		IlluType=illuType;
		IlluComString = comString;
		IlluTipResId=tipStringMegIdx;
	}
	static int IlluType;
	static short IlluTipResId;
	static String IlluComString;
	
	static short[] boxBakPos;
	static short[] mainTabPos;
	static short[] contentTabPos;
	static short[] switchButtonPos;
	static short[] expedButtonPos;
	static short[] returnButtonPos;
	static short[] ProintDrenationButton;

	static int HouseType;
	public static int buildIdx=0;
	static String[] BuildArmy={"choose.mp3","choose.mp3","choose.mp3","choose.mp3"};
	
	static byte canceltype;
	
	public static void initMilitary(){
		
		// A null or empty barrack queue opens soldier-kind selection (MiliStatus 0). A non-empty
		// queue opens the queue view (MiliStatus 5).
		RecruitQueue_State = Fief.getBarrackStatus(fiefIdx,buildIdx);
		if (RecruitQueue_State==null) {
			initMilitaryKind();
			MiliStatus=0;
		}else{
			if (RecruitQueue_State.length>0) {
				Fief.getBarrackTrainSoldierType(fiefIdx, buildIdx);
				initCheckMilitary();
				MiliStatus=5;
				if (HouseType<=8&&HouseType>=4) {
					// Maps HouseType 4..8 onto the four-entry BuildArmy array: 4→0, 5→1, 6→2, 7→3,
					// and 8 is shifted by 5 so it also lands on 3. The guard above keeps the index
					// in range.
					MusicUseList.MusicPlayUtil(1,1,BuildArmy[HouseType-(HouseType==8?5:4)],1);
				}
			}else{
				initMilitaryKind();
				MiliStatus=0;
			}
		}
	}
	static byte[] RecruitQueue_State;
	public static void initMilitaryCancel(String stateNO,int cancelidx){
		UtilAPI.initComBigTip(stateNO,0);
		canceltype=(byte)cancelidx;
	}
	
	public static void initMilitaryKind()
	{
		byte houseType = Fief.getBuildType(fiefIdx, buildIdx);
		short asynchronousIcon=UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(houseType,Fief.getBuildLevels(fiefIdx, buildIdx)),0);
		// fall back to the level 0 icon when the current level's icon is not loaded yet
		int IconNO=asynchronousIcon<0?
				UtilAPI.getAsynchronousIcon(Fief.getBuildIcon(houseType, 0),0):
					asynchronousIcon
				;
		int ImgH=BaseRes.getResHeight(IconNO, 0);
		int button_studyBtnW=UtilAPI.getButtonWidth(8);
		int button_studyBtnH=UtilAPI.getButtonHeight(8);
		BOX_W=UIHandler.NewSUIMainBakPos[2]-10;
		BOX1_H=button_studyBtnH*2+15;
		BOX1_H=ImgH+10;
		// The list gets the height left after the top box, the 2477 divider and the gaps. Its y
		// below uses the same terms.
		BOX2_H=UIHandler.NewSUIMainBakPos[5]-BOX1_H-10-BaseRes.getResHeight(2477, 0)-2;
		// Centred vertically in the top box. Remove sits one button and a 10-pixel gap to the left
		// of level.
		button_studyLevel=new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-10-button_studyBtnW),
							(short)(UIHandler.NewSUIMainBakPos[4]+5+(BOX1_H-button_studyBtnH)/2),
							(short)button_studyBtnW,(short)button_studyBtnH};
		
		button_studyRemove=new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-20-button_studyBtnW*2),
				(short)(UIHandler.NewSUIMainBakPos[4]+5+(BOX1_H-button_studyBtnH)/2),
				(short)button_studyBtnW,(short)button_studyBtnH};
		button_studyreturn=new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2]-UtilAPI.getButtonWidth(40)),
				(short)(UIHandler.NewBtnY),
				(short)UtilAPI.getButtonWidth(40),
				(short)UtilAPI.getButtonHeight(40)};
		
		SoldierKind_IDs=Soldier.getSoldiersByBuild(Fief.getBuildType(fiefIdx, buildIdx));
		
		ItemList.destroy("militay");
		int stop=ItemList.newItemList("militay",new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+5+BOX1_H+BaseRes.getResHeight(2477, 0)+5+2),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),
				(short)BOX2_H});
		
		if (stop==0) {
			// One 55-high row per soldier kind, so SoldierKind_IDs must be non-null.
			for (int i = 0; i < SoldierKind_IDs.length; i++) {
				ItemList.addItem("militay", 55);
			}
		}
		mili_mainidx=0;
	}
	
	static long[] Prison_IDs;
	static int PrisonPanelH;
	
	public static void initPrisonerTab(){
		ItemList.destroy("prison");
		// Two font lines tall, but never under 60. For example, font 20 gives 40, raised to 60;
		// font 36 gives 72.
		PrisonPanelH=BasePaint.getFontHeight()*2;
		if (PrisonPanelH<60) {
			PrisonPanelH=60;
		}
		// Keyed by fiefId, not fiefIdx. The result must be non-null when the list is created.
		Prison_IDs=General.getFiefGenerals(fiefId, 1);
		int stat=ItemList.newItemList("prison",
				new short[]{(short)(contentTabPos[0]+5),(short)(contentTabPos[1]+5),
				(short)(contentTabPos[2]-30),(short)(contentTabPos[3]-10)});
		if (stat==0) {
			for (int i = 0; i < Prison_IDs.length; i++) {
				ItemList.addItem("prison",PrisonPanelH);
			}
		}
	}
	
	static long buildSpeedUpTimeType=-1L;
	
	static int mainMenuIdx;	
	static int mainTabIdx;
	/**
	 * One pair of resource ids per tab. The row count is the number of tabs created.
	 */
	static final short[][] mainTabs={
		 {2200,2201},{2162,2161},{2197,2196},{2183,2182},{2283,2282},{2253,2252}
	};
	
	static byte propInitType;
	static short[] PropItemIdS;
	static int[] PropItemQuan;
	static short[] PropItemIconRes;
	static String[] PropItemName;
	static String[] PropItemDesc;
	static int PropType;
	public static int PropStatus;
	static int PropStatus_Choose=0;
	
	/**
	 * Two ways in: by item type here (propInitType 0), or by an explicit id list (propInitType 1,
	 * PropItemType -1). If the active item list must be requested first, PropItemIdS stays null,
	 * so initChooseProp has to cope with a null list.
	 */
	public static void initProp(int propItemType,int propType)
	{
		// Cleared on every prop setup, so a speed-up type from an earlier call never carries over.
		buildSpeedUpTimeType=-1L;
		propInitType=0;
		PropItemType=	propItemType;
		PropType = propType;
		PropItemIdS = null;
		PropStatus=PropStatus_Choose;
		
		if (Item.isNeedReqActItemLists()) {
			Item.reqActItemList();
		}else{ 
			PropItemIdS=Item.getActItems(propItemType);
		}
		
		initChooseProp();					
	}
	
	public static int PropItemType=-1;
	/**
	 * Requires PropItemIdS to be non-null. All four arrays share its length and index, and each
	 * description is the item text followed by its effect text.
	 */
	static void initPropData(){
		PropItemQuan=new int[PropItemIdS.length];
		PropItemIconRes=new short[PropItemIdS.length];
		PropItemName=new String[PropItemIdS.length];
		PropItemDesc=new String[PropItemIdS.length];
		for (int i = 0; i < PropItemIdS.length; i++) {
			PropItemQuan[i]=Depot.getAmount(PropItemIdS[i]);
			PropItemName[i]=Item.getName(PropItemIdS[i]);
			PropItemIconRes[i]=Item.getIcon(PropItemIdS[i]);
			PropItemDesc[i]=Item.getDec(PropItemIdS[i])+Item.getEffectDec(PropItemIdS[i]);
		}
	}
	
	static void initProp(short[] newPropItemIdS,int propType)
	{
		buildSpeedUpTimeType=-1L;
		propInitType = 1;
		PropType = propType;
		PropItemType = -1;
		PropItemIdS = newPropItemIdS;
		PropStatus=PropStatus_Choose;
		
		initChooseProp();					
	}
}
