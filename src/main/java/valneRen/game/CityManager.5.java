package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.game.comUI.RollField;

public class CityManager {

	/**
	 * 推举
	 */
	private static final byte Election_Comp_List = 4;
	private static final byte Election_Comp_Detailes = 2;
	private static final byte Election_Comp_Support = 0;
	public static final byte Election_Ower_Defend = 6;
	private static final byte Election_Ower_Attack = 12;
	private static final byte Election_Ower_Attack_Support = 14;
	private static final byte Election_Ower_Support_Show = 68;
	private static final byte Election_Ower_Defend_Check_Attack = 18;
	private static final byte Election_Ower_Defend_Check_AttackFinish = 52;
	private static final byte Election_Ower_Defend_Check_Support = 22;
	private static final byte Election_Ower_Support_Common = 8;
	private static final byte Election_Common = 54;
	private static final byte Election_Fight_Pop = 66;
	private static final byte Election_Dretination = 67;
	private static final byte Election_FriendManage = 65;
	private static final byte Election_Ower_Expedition = 64;
	static String Fightlist_Name = "proPopup";
	/**
	 * 推举
	 */
	static byte electionStatus;
	static int comListPanel;
	static String dretination;
	static int ReportComp_Idx;
	static int[] ReportCompButton;
	static int RightBlockWidth;

	static int CountryCResu;
	static long CurFood;
	static long MaxFood;
	static long CurCoin;
	static long MaxCoin;
	static int CurCollectNum;
	static int MaxCollectNum;
	static int Look_MainIDx;
	static String CountryResultStr = "";
	static int FontH = BasePaint.getFontHeight();

	static int[] button_surebutton;
	public static int[] button_LookReturn;
	static int[] button_drenation;
	static int[] Dretinationreturn;
	static int dretination_idx;
	static int[] CompReturnButton;



	static int ItemListIDx;

	static boolean isReq;
	static String Infopanel_Common = "Infopanel_Common ";
	static boolean isdreation = false;
	static boolean nearMainCity = false;
	static byte fixStatus;//修城状态
	public static byte fix_labelidx;
	public static byte fix_mainidx;
	public static byte fixwall_mainidx;
	private static int status_totem_extend;
	private static int[] fix_turrets;
	static int[] fix_defends;
	static int[] fix_traffics;
	static byte City_Scale;
	//显示城池页面图标按钮布局
	public static short[] fix_returnBtn;
	static byte Fief_fiefstatus;   //领地状态 0普通正常 1免战 2生手保护
	static byte Fief_fieflevel;
	static String Fief_cityname;
	static short Fief_cityx;
	static short Fief_cityy;
	static byte Fief_cityscale;
	static String Fief_king;
	static int Fief_kinglevel;
	static String Fief_country;
	static String Fief_countryFlag;
	static String Fief_fiefname;
	static int statusFief;
	private static final byte FIEF_EXPED=2;
	private static final byte FIEF_COMPERlIST=3;
	private static final byte FIEF_COMPERlIDETAIL=4;
	static short[] boxBakPos ;
	static short[] infomainpos ;

	static void drawComptionerList()
	{
		UIHandler.drawNewSecondUI((short)293);

		UtilAPI.drawButton(CompReturnButton[0],
				CompReturnButton[1], 40, CompReturnButton[2], 2547,
				ReportComp_Idx == 2);
		UtilAPI.drawButton(ReportCompButton[0],
				ReportCompButton[1], 41, ReportCompButton[2], 2670,
				ReportComp_Idx == 1);

		//列表为空时显示提示
		if (ItemList.getItemNum("ReportCompList") == 0) {
			UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
					UIHandler.NewSUIMainBakPos[4] + 5,
					UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
			UtilAPI.drawStokeText(SentenceExtraction.getSentenceByTitle(5,
					"di_列表为空", (String[][])null), UIHandler.NewSUIMainBakPos[0] + 10,
					UIHandler.NewSUIMainBakPos[4] + 10,
					13421772, 0, 0);

		} else {
			short[] compList = ItemList.getPosInfo("ReportCompList");
			int compListX = compList[0];
			int compListY = compList[1];
			int compListWidth = compList[2];
			int compListHeight = compList[3];
			// When drawScroll reports that no scrollbar is needed, the list takes the 20 px the
			// bar would have used. The clip, the row boxes and the row text all use this widened
			// width.
			int comListW = compListWidth
					+ (ItemList.drawScroll("ReportCompList",
							compListX +compListWidth, compListY+5,
							compListHeight-10) ? 0 : 20);
			// Save the caller's clip so the rows can be clipped to the list area, then restore it
			// once the loop ends.
			int[] clip = BasePaint.getClip();
			BasePaint.setClip(compListX, compListY, comListW,
					compListHeight);
			for (int compListIndex = 0; compListIndex < ItemList
					.getItemNum("ReportCompList"); compListIndex++) {
				// 绘制选残背景图
				int itemY = ItemList.getItemPos("ReportCompList",
						compListIndex) - compList[4];
				UtilAPI.drawBox(5, compListX, compListY + itemY, comListW,
						comListPanel);
				// The selection frame sits 3 px outside the row and is drawn only while focus is
				// on the list (ReportComp_Idx 0). Values 1 and 2 highlight the report and return
				// buttons instead.
				if (ItemListIDx == compListIndex && ReportComp_Idx == 0) {
					UtilAPI.drawBox(3,
							compListX - 3, compListY - 3 + itemY,
							comListW + 6, comListPanel + 6);
				}
				drawCompListDetail(compListIndex, compListX + 5, compListY+ itemY, comListW,
						comListPanel);
			}
			BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);

		}
	}

	static void drawCountryCoolec()//征收
	{
		UIHandler.drawNewSecondUI((short)8915);
		String str = "";
		String str2 = "";

		// This compares localized names, so both sides must come from the same sentence table for
		// a capital to be recognised.
		if (valneRen.data.City.getTypeName(City_Scale).equals(SentenceExtraction.getSentenceByTitle(251, "di_都城",(String[][])null))) {
			str2 = SentenceExtraction.getSentenceByTitle(252, "di_提示不能征收", (String[][])null);
		} else if (nearMainCity) {
			str2 = SentenceExtraction.getSentenceByTitle(259, "di_提示门户城池", (String[][])null);
		} else {
			// A MaxCoin of 0 is taken to mean the figures have not arrived yet. The pending text
			// is shown and the confirm button stays hidden until MaxCoin is non-zero.
			if (MaxCoin == 0)
				isReq = true;
			else
				isReq = false;
			if (isReq) {
				str2 = SentenceExtraction.getSentenceByTitle(219, "di_请求中",(String[][])null);
			} else {
				// CountryCResu 1 and 3 show the totals plus a reason why nothing can be collected.
				// 2 shows the daily limit. 0 shows the totals, today's count and the confirm
				// prompt. Any other value leaves the text empty.
				if (CountryCResu == 1) {
					str2 = SentenceExtraction.getSentenceByTitle(260, "di_资源累积", (String[][])null)
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", (String[][])null)
							+ ": "
							+ CurCoin
							+ "/"
							+ MaxCoin
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", (String[][])null)
							+ ": "
							+ CurFood
							+ "/"
							+ MaxFood + "\n";
					str2 = str2 + SentenceExtraction.getSentenceByTitle(261, "di_不能征收", (String[][])null);
				} else if (CountryCResu == 2) {
					str2 = SentenceExtraction.getSentenceByTitle(262, "re_征收已满", 
							new String[][] {{"数量", "" + MaxCollectNum}});
				} else if (CountryCResu == 3) {
					str2 = SentenceExtraction.getSentenceByTitle(260, "di_资源累积", (String[][])null)
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", (String[][])null)
							+ ": "
							+ CurCoin
							+ "/"
							+ MaxCoin
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", (String[][])null)
							+ ": "
							+ CurFood
							+ "/"
							+ MaxFood + "\n";
					str2 = str2 +  SentenceExtraction.getSentenceByTitle(263, "di_没有资源", (String[][])null);
				} else if (CountryCResu == 0) {

					str2 = SentenceExtraction.getSentenceByTitle(260, "di_资源累积", (String[][])null)
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1919, "di_标题铜钱", (String[][])null)
							+ ": "
							+ CurCoin
							+ "/"
							+ MaxCoin
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(1918, "di_标题粮食", (String[][])null)
							+ ": "
							+ CurFood
							+ "/"
							+ MaxFood
							+ "\n"
							+ "今日征收次数"
							+ CurCollectNum
							+ "/"
							+ MaxCollectNum
							+ "\n"
							+ SentenceExtraction.getSentenceByTitle(265, "di_是否征收", (String[][])null);
				}
			}
		}
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5,
				UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		UtilAPI.drawStokeTextRect(str2+str, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2]
						- 20, UIHandler.NewSUIMainBakPos[5] - 20, UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(button_LookReturn[0],
				button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
		// The confirm button appears only when data has loaded, the result is 0 and the city is
		// not a gateway city. Look_MainIDx 0 selects return, 1 selects confirm and 2 selects the
		// third button.
		if(!isReq){
			if(CountryCResu==0 && !nearMainCity){
				
				UtilAPI.drawButton(button_surebutton[0],button_surebutton[1], 40, button_surebutton[2], 2570, Look_MainIDx==1);
			}
		}
		UtilAPI.drawButton(button_drenation[0], button_drenation[1], 40, button_drenation[2],2659, Look_MainIDx==2);		
	}

	static void drawCountryCoolectSure() {
		if (MaxCoin == 0)
			UIHandler.drawNewSecondUI((short)8916);
		else
			UIHandler.drawNewSecondUI((short)8916);
		String str = "";
		if (MaxCoin == 0)
			isReq = true;
		else
			isReq = false;
		if (isReq) {
			str = SentenceExtraction.getSentenceByTitle(219, "di_请求中",(String[][])null);
		} else {
			// A null result string is shown as the "unknown" sentence.
			if (CountryResultStr == null)
				str = SentenceExtraction.getSentenceByTitle(185, "di_未知",(String[][])null);
			else
				str = CountryResultStr;
		}
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5,
				UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
				UIHandler.NewSUIMainBakPos[5] - 10);
		UtilAPI.drawStokeTextRect(str, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[0] + 10,
				UIHandler.NewSUIMainBakPos[4] + 10, UIHandler.NewSUIMainBakPos[2] - 20,
				UIHandler.NewSUIMainBakPos[5] - 20, UIHandler.SysFontColor[0],
				0);
		UtilAPI.drawButton(button_LookReturn[0],
				button_LookReturn[1], 40, button_LookReturn[2], 2547,
				Look_MainIDx == 0);
	}

	static void drawDretination()
	{
		if(isdreation){
			UIHandler.drawNewSecondUI((short)287);
		}else{
			UIHandler.drawNewSecondUI((short)8313);
		}
		short[] booklist = InfoPanel.getPosInfo(Infopanel_Common);
		int bookListX = booklist[0];
		int bookListY = booklist[1];
		int bookListWidth = booklist[2];
		int bookListHeight = booklist[3];
		int bookListScroll = booklist[5];
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10,
					UIHandler.NewSUIMainBakPos[5] - 10);
		// Same rule as the other lists: without a scrollbar the text area gains 20 px.
		int bookListW =  bookListWidth
				+ (InfoPanel.
						drawScroll(Infopanel_Common,
								bookListX +  bookListWidth, bookListY + 5,
								bookListHeight - 10) ? 0 : 20);

		// The text origin moves up by booklist[5] as the panel scrolls, while the second
		// coordinate pair stays at the unscrolled panel top.
		UtilAPI.drawStokeTextRect(dretination,
				bookListX +5, bookListY+5-bookListScroll,
				bookListX + 5, bookListY+5 + 0, bookListW - 10,
				bookListHeight, UIHandler.SysFontColor[0], 0);
		UtilAPI.drawButton(Dretinationreturn[0],
				Dretinationreturn[1], 40, Dretinationreturn[2], 2547, dretination_idx==0);

	}

	public static void drawElection() {
		// Each status value selects exactly one screen, so the status constants must stay
		// distinct. A value that matches none draws nothing. Check_Attack and Check_AttackFinish
		// both draw the same detail view.
		if (electionStatus == Election_Ower_Support_Common) {
			drawOtherCompSupport();
		} else if (electionStatus == Election_Ower_Defend) {
			drawSupportSB();
		} else if (electionStatus == Election_Comp_List) {
			drawComptionerList();
		} else if (electionStatus == Election_Comp_Detailes) {//详细人物
			drawCompDetail();
		} else if (electionStatus == Election_Comp_Support) {
			drawCityOwerComp();
		} else if (electionStatus == Election_Ower_Defend_Check_Attack) {
			drawElectionerCheck();
		} else if (electionStatus == Election_Ower_Defend_Check_Support) {
			drawTabBattle();
		} else if (electionStatus == Election_Ower_Attack_Support) {
			drawAccessSupportList();
		} else if (electionStatus == Election_Ower_Attack) {
			drawTabAccess();
		} else if (electionStatus == Election_Ower_Defend_Check_AttackFinish) {
			drawElectionerCheck();
		} else if (electionStatus == Election_Common) {	// 普通提示
			drawCommonTip();
		}
		// 远征
		else if (electionStatus == Election_Ower_Expedition) {
			Expedition.drawExped();
		}
		else if (electionStatus == Election_Fight_Pop) {
			drawFightPop();
		}else if (electionStatus==Election_Dretination){
			drawDretination();
		}
		else if (electionStatus == Election_FriendManage) {
			FriendManage.drawKing();
		}else if(electionStatus == Election_Ower_Support_Show){
			drawSupportList();
		}

	}

	public static void drawElectionerCheck()
	{
		drawComptionerDetail();

	}

	private static void drawExtendTotem() {
		if (status_totem_extend == 1) {
			CountryManager.drawAdjust();
		}
	}

	static void drawFief()
	{
		drawFiefInfo();
		// 0 shows only the fief page. Any other value draws an overlay, which is why the info page
		// is always painted first.
		if (statusFief != 0) {
			if (statusFief == 1) {
				UtilAPI.drawComTip();
			}
			else if (statusFief == FIEF_EXPED) {
				Expedition.drawExped();
			}
			else if (statusFief == FIEF_COMPERlIST) {
				FiefManager.drawComListChoose();
			}
			else if (statusFief == FIEF_COMPERlIDETAIL) {
				RoleManager.drawComPanel();
			}
		}
	}
	
	static void drawFiefInfo() {
		valneRen.gameHD.UtilAPI.drawCommonBak(boxBakPos[0], boxBakPos[1],
				boxBakPos[2],boxBakPos[3],8285);
		UIHandler.drawSecondComBak(infomainpos[0], infomainpos[1],RightBlockWidth + 5, infomainpos[3]);
		int[] clip = BasePaint.getClip();
		int imgH = BaseRes.getResHeight(10454, 0);
		// The header image is drawn twice, each time clipped to half the block and to the image
		// height. The left copy uses transform 0; the right copy uses transform 2 and is aligned
		// to the right edge. With RightBlockWidth 195 the block is 200 px and each half is 100 px.
		BasePaint.setClip(infomainpos[0], infomainpos[1]+2, (RightBlockWidth + 5)/2, imgH);
		BaseRes.drawPng(10454, infomainpos[0]+2,
				infomainpos[1]+2, 0);
		BasePaint.setClip(infomainpos[0]+(RightBlockWidth + 5)/2, infomainpos[1]+2,
				(RightBlockWidth + 5)/2, imgH);
		BaseRes.drawPng(10454, infomainpos[0]+(RightBlockWidth + 5)-BaseRes.getResWidth(10454, 0)-2,
				infomainpos[1]+2, 2);
		BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
		int imgW = BaseRes.getResWidth(10485, 0);
		imgH = BaseRes.getResHeight(10485, 0);
		// Centre the emblem horizontally in the block and vertically within the header image's
		// height.
		BaseRes.drawPng(10485,
				infomainpos[0]+
				(RightBlockWidth + 5 - imgW) / 2, infomainpos[1] + (BaseRes.getResHeight(10454, 0) - imgH) / 2+2,	0);
		int tmpX = infomainpos[0]+10;
		int tmpY = infomainpos[1]+UtilAPI.getButtonHeight(1)+5;
		CommandList.draw("comfief", true, false);
		// substring(0, 1) needs a non-empty type name, otherwise it throws.
		String scale =  valneRen.data.City.getTypeName(Fief_cityscale).substring(0, 1);
		String temp = SentenceExtraction.getSentenceByTitle(243, "di_正常",(String[][])null);
		// Fief_fiefstatus 0 is normal, 1 is truce and 2 is novice protection. Any other value
		// shows as normal.
		if (Fief_fiefstatus==1)
			temp = SentenceExtraction.getSentenceByTitle(244, "di_免战",(String[][])null);
		else if(Fief_fiefstatus==2)
			temp = SentenceExtraction.getSentenceByTitle(245, "di_新手保护",(String[][])null);
		// cityInfo and cityinfoName are parallel arrays. Index 0 is the fief name with an empty
		// label, drawn alone in its own colour above the labelled rows.
		String[] cityInfo=new String[]
				{     Fief_fiefname,
				(Fief_fieflevel+SentenceExtraction.getSentenceByTitle(1586, "di_级",(String[][])null)),
				temp,
				Fief_country+(Fief_countryFlag.equals("未知")?"":"("+Fief_countryFlag+")"),
				Fief_cityname+"("+scale+" "+Fief_cityx+","+Fief_cityy+")",
				Fief_king+"("+Fief_kinglevel+SentenceExtraction.getSentenceByTitle(1586, "di_级",(String[][])null)+")"};
		String[] cityinfoName=new String[]{"",SentenceExtraction.getSentenceByTitle(223, "di_等级",(String[][])null)+": ",SentenceExtraction.getSentenceByTitle(1978, "di_标题状态",(String[][])null)+": ",
				SentenceExtraction.getSentenceByTitle(2093, "di_国家",(String[][])null)+": ",SentenceExtraction.getSentenceByTitle(246, "di_所在",(String[][])null)+": ",
				SentenceExtraction.getSentenceByTitle(1969, "di_标题君主",(String[][])null)+": "};
		UtilAPI.drawString(cityInfo[0], tmpX, tmpY, (byte)0, 15204202);
		tmpY+=BasePaint.getFontHeight()+10;
		for (int index=1;index<cityinfoName.length;index++){
			UtilAPI.drawString(cityinfoName[index], tmpX, tmpY, (byte)0, 6280918);
			// Width left for the value is the block minus 20 px padding minus the label width. For
			// example, a 200 px block with a 40 px label leaves 140 px. Longer values scroll
			// instead of being cut off.
			int cityInfoWidth = ( RightBlockWidth
					+5) - 20 - BasePaint.getStringWidth(cityinfoName[index]);
			if (BasePaint.getStringWidth(cityInfo[index]) > cityInfoWidth){
				// Each row uses its own RollField key so rows keep separate scroll positions.
				RollField.draw("DRAWFIEFINFO" + (index), cityInfo[index],
						tmpX + BasePaint.getStringWidth(cityinfoName[index]), tmpY,
						cityInfoWidth, true, 16383799);
			}else{
				UtilAPI.drawString(cityInfo[index], tmpX + BasePaint.getStringWidth(cityinfoName[index]), tmpY, (byte)0,  16383799);
			}
			tmpY+=BasePaint.getFontHeight()+5;
		}
		Expedition.drawRight();
	}


	static void drawFightPop() {
		// The frame extends 5 px beyond the command list on every side.
		UtilAPI.drawBox(4, CommandList.getPosInfo(Fightlist_Name)[0] - 5, CommandList.getPosInfo(Fightlist_Name)[1] - 5,CommandList.getPosInfo(Fightlist_Name)[2] + 10, CommandList.getPosInfo(Fightlist_Name)[3] + 10);
		CommandList.draw(Fightlist_Name, true);
	}
	//修复
	public static void drawFix() {
		if(fixStatus==1){
			drawFixInfo();
		}else if(fixStatus==2){
			CountryManager.drawAdjust();
		}
		else if(fixStatus==3){
			UtilAPI.drawComTip();
		}
	}
	//城池信息页面
	public static void drawFixInfo()
	{
		UtilAPI.drawBox(24, UIHandler.NewSUIMainBakPos[0] - 20,
				UIHandler.NewSUIMainBakPos[1] + UIHandler.SUITHeight - 5,	UIHandler.NewSUIMainBakPos[2] + 40,
				UIHandler.NewSUIMainBakPos[3] - UIHandler.SUITHeight + 5);
		UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] - 20, UIHandler.NewSUIMainBakPos[1],
				UIHandler.SUITitleByte, UIHandler.NewSUIMainBakPos[2] + 40, 8904, false);
		UIHandler.drawNewSUIReturn();
		LablePanel.draw("fixcity");
		//修城
		if(fix_labelidx == 0 || fix_labelidx == 1 || fix_labelidx == 2){
			drawFixInfoTabWall();
		}
		//修复
		else if(fix_labelidx == 3 || fix_labelidx == 4 || fix_labelidx == 5){
			drawRepair();
		}
		// The return button is highlighted when fix_mainidx is 1. fix_mainidx 0 leaves focus on
		// the tab content.
		UtilAPI.drawButton(fix_returnBtn[0], fix_returnBtn[1], 40,
					fix_returnBtn[2], 2547, fix_mainidx == 1 ? true : false);
	}
	//修复
	public static void drawFixInfoTabWall(){
		// The list is highlighted only when both its own focus (fixwall_mainidx 1) and the page
		// focus (fix_mainidx 0) point at it.
		CommandList.draw("fixwall",  fixwall_mainidx ==1 && fix_mainidx == 0 ? true : false, false);

		short[] infobookList = InfoPanel.
				getPosInfo("fixwall");
		int infobookListX = infobookList[0];
		int infobookListY = infobookList[1];
		int infobookListWidth = infobookList[2];
		int infobookListHeight = infobookList[3];
		UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5
				,  UIHandler.NewSUIMainBakPos[4] + 5+UIHandler.LableH,
				UIHandler.NewSUIMainBakPos[2]-10, UIHandler.NewSUIMainBakPos[5]-10-UIHandler.LableH);
		int infobookListW = infobookListWidth
				+ (InfoPanel.drawScroll("fixwall",
						infobookListX + infobookListWidth, infobookListY+5, infobookListHeight-10)? 0 : 20);
		int[] clip = BasePaint.getClip();
		BasePaint.setClip(infobookListX, infobookListY, infobookListW, infobookListHeight);
		// fix_turrets, fix_defends and fix_traffics each hold current then maximum, so each needs
		// at least two entries. fixinfo has three entries, so fix_labelidx must be 0 to 2, which
		// drawFixInfo guarantees before calling here.
		String[] fixinfo=new String[]
				{  SentenceExtraction.getSentenceByTitle(2789, "di_炮塔",(String[][])null)+":"+fix_turrets[0]+"/"+fix_turrets[1],
				SentenceExtraction.getSentenceByTitle(130, "di_城墙",(String[][])null)+fix_defends[0]+"/"+fix_defends[1],
				SentenceExtraction.getSentenceByTitle(2080, "di_道路",(String[][])null)+":"+fix_traffics[0]+"/"+fix_traffics[1]};
		UtilAPI.drawString(fixinfo[fix_labelidx], infobookListX + 5, infobookListY+5, 0, 8321219);
		// The description starts two font lines below the panel top, leaving room for the status
		// line. Its height is reduced by the same two lines so it stays inside the panel.
		int defY = infobookListY + (FontH);
		defY += (FontH);
		
			String fixDetail = "";
			// Only tabs 0 to 2 have a description. Any other index draws an empty string.
			if(fix_labelidx == 0){
				fixDetail = SentenceExtraction.getSentenceByTitle(2790, "di_修塔说明",(String[][])null);
			}
			else if(fix_labelidx == 1){
				fixDetail =  SentenceExtraction.getSentenceByTitle(208, "di_说明修墙",(String[][])null);
			}
			else if(fix_labelidx == 2){
				fixDetail =  SentenceExtraction.getSentenceByTitle(209, "di_说明修路",(String[][])null);
			}
			BasePaint.setColor(3328089);
			BasePaint.drawStringRect(fixDetail, infobookListX + 5, defY, infobookListX + 5, defY,
					infobookListW-10, infobookListHeight-FontH*2);
			// Restore the caller's clip saved before the text was drawn.
			BasePaint.setClip(clip[0],clip[1],clip[2],clip[3]);  	
	}
}
