package valneRen.game;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

public class CityManager {
	public static int[] button_LookReturn;
	public static String ELECTIONCITY_NAME;
	public static String Report;
	private static String nowCheckCityKingName;
	private static long nowCheckCityId;
	private static int nowCheckCityScale;
	private static short nowCheckCityTotemId;
	private static long nowCheckTotemLeftTime;
	private static short targetOldTotemId;
	private static short targetNewTotemId;
	private static short targetExtendTotemId;
	// coin needed to apply for a fief
	static long applyFiefNeedCoin;
	static int Look_MainIDx = 0;
	static int CountryCResu = 0;
	static boolean isReq = false;
	static byte ApplyFiefStatus;
	static long applyCityId;
	static int applyCityX;
	static int applyCityY;
	static byte applyCityScale;
	static boolean nearMainCity = false;
	static boolean isReport = false;
	// city info of the fief
	static String Fief_cityname;
	static byte Fief_cityscale;
	static short Fief_cityx;
	static short Fief_cityy;
	static String Fief_country;
	static String Fief_countryFlag;
	static long Fief_fiefid;
	static String Fief_fiefname;
	static byte Fief_fieflevel;
	static byte Fief_fiefstatus;
	static int Fief_kinglevel;
	static String Fief_king;
	static byte Fief_kingNpc;

	static int[] CompReturnButton;
	static int[] ReportCompButton ;
	static int ReportCompLength;
	static int ReportComp_Idx;

	static int mainTabIdx;
	static int mainMenuIdx = 0;
	// 0, 1 or 2, set from electionStatus in initElection
	public static byte election_state=0;
	static byte electionStatus;

	static int[] Dretinationreturn;
	static int dretination_idx;
	static String dretination;
	static String Infopanel_Common = "Infopanel_Common ";
	static int[] button_surebutton;
	static int[] button_drenation;
	static int[] button_SureComp;
	static int CompDeta_Idx = 0;
	static int SupportLength;
	static  String City_Name;
	static  int City_defend;
	static  int City_defendMax;
	static  int City_fiefNum;
	static  int City_fiefMax;
	static  byte City_Scale;
	static  byte City_rate;
	static  byte City_talentType;
	static  byte City_talentVal;
	static  long City_ID;
	static  int City_traffic;
	static  int City_trafficMax;
	static  short City_x;
	static  short City_y;
	static  String City_king;
	static  byte City_kinglevel;
	static  String City_country;
	static  String City_flag;
	static  int City_garrisonMax;
	static  int City_garrisonNum;
	static  String City_annoice;
	static  boolean isBattle;
	static int button_Comper[], button_support[], button_more[],button_box[], comListPanel;
	static byte Fix_Mainidx = 0;
	static int ItemListIDx;

	public static void initApplyFief(long cityId,String cityname,byte cityscale,int x,int y) {
		// the cost grows with the number of fiefs already held
		int[] cost = {1000, 2000, 5000, 10000, 20000, 80000, 200000, 500000, 1500000};
		// Index is the number of fiefs held minus one, clamped to 0..8 so it always falls inside
		// the 9-entry table. For example, 0 or 1 fiefs cost 1000, 3 fiefs cost 5000, and 10 or
		// more cost 1500000.
		int c = Fief.getCurFiefs().length - 1;
		if (c < 0) {
			c = 0;
		} else if (c > 8) {
			c = 8;
		}
		applyFiefNeedCoin = cost[c];

		applyCityId = cityId;
		applyCityScale = cityscale;
		applyCityX = x;
		applyCityY = y;
		// The status is reset before the info panel is built, so each application starts fresh.
		ApplyFiefStatus = 0;
		initInfoApplyFief(cityname);
	}
	public static void initApplyFiefInto() {
		// Expects Fief.getFiefs(applyCityId) to hold at least one entry; only the first one names
		// the fief in the tip.
		String fiefName = Fief.getName(Fief.getIdx(Fief.getFiefs(applyCityId)[0]));
		UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(203, "re_\u63d0\u793a\u8fdb\u5165\u5c01\u5730", new String[][]{{"\u5c01\u5730\u540d", fiefName}}), 0);
	}

	private static void initChangeTotem(short oldTotemId, short newTotemId, long changeTime) {
		// Times are in milliseconds. A change time already passed gives a negative value, which
		// also takes the safe-time branch.
		long leftTime = changeTime - PageMain.getCurTime();
		// too close to the change time: only tell the safe time limit
		if (leftTime < valneRen.data.City.getTotemChangeSafeTime()) {
			// Integer division truncates, so 150000 ms left shows as 2 minutes.
			int leftMinutes = (int) (leftTime / 1000L / 60L);
			int safeMinutes = (int) (valneRen.data.City.getTotemChangeSafeTime() / 1000L / 60L);
			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2797, "re_\u5207\u6362\u56fe\u817e\u5b89\u5168\u65f6\u9650",
					new String[][]{{"\u65f6\u95f41", "" + leftMinutes}, {"\u65f6\u95f42", "" + safeMinutes}}));
			// The change is not started, and the target totem ids keep their previous values.
			status_totem = 0;
		} else {
			// The targets are stored before the confirm tip opens, so the confirmation can use
			// them. status_totem_change = 1 marks that confirmation as pending.
			targetOldTotemId = oldTotemId;
			targetNewTotemId = newTotemId;
			String oldTotemName = valneRen.data.City.getTotemName(oldTotemId);
			String newTotemName = valneRen.data.City.getTotemName(newTotemId);
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2785, "re_\u5207\u6362\u56fe\u817e\u8bf4\u660e",
					new String[][]{{"\u56fe\u817e\u540d1", oldTotemName}, {"\u56fe\u817e\u540d2", newTotemName}}), 0);
			status_totem_change = 1;
		}
	}

	static void initCity() {

		initFriendOrEnemy();
	}

	static void initCityData(String name, String king, int Kinglevel, String country, String flag, long Id,
			int traffic, int trafficMax, int defend, int defendMax, short x, short y, int fief, int fiefMax, byte Scale, byte rate, byte talenttype, byte talentVal, int garrisonNum, int garrisonMax, boolean isBattle, String annoice, byte FamousRate, short[] Famous, long[] awards) {

		City_ID = Id;
		City_Scale = Scale;
		City_Name = name;
		City_x = x;
		City_y = y;
		City_rate = rate;
		City_talentType = talenttype;
		City_talentVal = talentVal;
		City_traffic = traffic;
		City_trafficMax = trafficMax;
		City_defend = defend;
		City_defendMax = defendMax;
		City_fiefNum = fief;
		City_fiefMax = fiefMax;
		City_king = king;
		// Narrowed to byte, so levels above 127 wrap to negative values.
		City_kinglevel = (byte)Kinglevel;
		City_country = country;
		City_flag = flag;
		City_garrisonNum = garrisonNum;
		City_garrisonMax = garrisonMax;
		CityManager.isBattle = isBattle;
		City_annoice = annoice;
		// The famous rate, famous amounts and awards are kept in Expedition, not in this class.
		Expedition.CityInfo_FamousResideRate = FamousRate;
		Expedition.CityInfo_FamousAmout = Famous;
		Expedition.CityInfo_Awards = awards;

	}

	static void initCityHomedown() {

		RoleManager.initCityPanel();
		RoleManager.initHomeDown();
	}


	static void initCityOwerComp() {
		int btnW = UtilAPI.getButtonWidth(40);
		int btnW1 = UtilAPI.getButtonWidth(41);
		int btnH = UtilAPI.getButtonHeight(40);
		// Return is right-aligned, confirm is centred and detail is left-aligned, all on the
		// shared button row NewBtnY.
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		button_SureComp = new int[] { UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2] - btnW)/2, UIHandler.NewBtnY, btnW, btnH };
		button_CompDetail = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW1, btnH };	
		Look_MainIDx = 0;
		UIHandler.isDrawAlph = true;
		Fix_Mainidx = 0;
	}
	private static void initCityTotem(long Id,int Scale,short TotemId,long lefttime,String cityKingName){
		nowCheckCityId = Id;
		nowCheckCityScale = Scale;
		nowCheckCityKingName = cityKingName;
		nowCheckCityTotemId = TotemId;
		nowCheckTotemLeftTime= lefttime;
		// The info request is sent before the totem status is reset and the main view is built.
		reqCityTotemInfo(nowCheckCityId);
		status_totem = 0;
		initTotemMain();
	}
	private static int status_totem;
	private static int status_totem_extend;
	private static int status_totem_change= 0;
	static void initCommonTip(String TipStr) {
		Report = TipStr;

		int btnW = UtilAPI.getButtonWidth(40);

		int btnH = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		Look_MainIDx = 0;
		UIHandler.isDrawAlph = true;
	}
	static final short [][] CompTabs = {
		{2217, 2216},
		{2219,2218}};
	static int[] button_CompDetail;

	/**
	 * Destroying first keeps repeated opens from adding the two tabs again.
	 */
	static void initCompDetail() {
		LablePanel.destory("compmenu");
		LablePanel.newLablePanel("compmenu", new short[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewSUIMainBakPos[4], 
				UIHandler.NewSUIMainBakPos[2], UIHandler.NewSUIMainBakPos[5] });
		for(int i=0;i<CompTabs.length;i++){
			LablePanel.addTab("compmenu", CompTabs[i], null, false, (byte)52);
		}
		mainMenuIdx = 0;
		// -1 matches neither tab index, 0 or 1.
		mainTabIdx = -1;
	}

	static void initComptionerDetail() {
		int btnW = UtilAPI.getButtonWidth(40);
		int pay_len = BaseRes.getResHeight(2468, 0);
		int btnH = UtilAPI.getButtonHeight(40);
		// height of one list item
		comListPanel=BasePaint.getFontHeight() * 3;
		button_Comper = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		button_support = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW, btnH };
		// The box is inset 5 px on each side, so its width shrinks by 10, and it is 56 high.
		button_box = new int[] { UIHandler.NewSUIMainBakPos[0]+5, UIHandler.NewSUIMainBakPos[4]+10+pay_len , UIHandler.NewSUIMainBakPos[2]-10, 56 };
		// Keeps items at least 60 high when three font lines are shorter than that.
		if (comListPanel < 60) {
			comListPanel = 60;
		}
		// The list starts below the pay resource, the button row and the 56-high box. The height
		// subtracts the same amounts, so its bottom sits 5 px above the panel bottom: y + 76 + pay
		// + btn, plus h - 81 - pay - btn.
		short[] listRect = new short[]{(short)(UIHandler.NewSUIMainBakPos[0] + 5),
				(short)(UIHandler.NewSUIMainBakPos[4] + 10 + pay_len + 10 + UtilAPI.getButtonHeight(8)+ 56), 
				(short)(UIHandler.NewSUIMainBakPos[2] - 30),
				(short)(UIHandler.NewSUIMainBakPos[5] - 25 -pay_len- UtilAPI.getButtonHeight(8)- 56)};

		button_more = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(8)-10, 
				UIHandler.NewSUIMainBakPos[4] + 15 + 56 + pay_len, btnW,
				btnH };
		// Destroying first means reopening the screen rebuilds the list instead of adding items to
		// the old one.
		ItemList.destroy("ComperDeatilList");
		ItemList.newItemList("ComperDeatilList", listRect);

		// at most 5 items are shown
		int bigLen = SupportLength <= 5 ? SupportLength : 5;
		for (int i = 0; i < bigLen; i ++) {
			ItemList.addItem("ComperDeatilList", comListPanel);
		}
		// Focus is set to 0 even when SupportLength is 0 and no item was added.
		ItemList.setFocus("ComperDeatilList", 0);

		ItemListIDx = 0;

		CompDeta_Idx = 0;
	}

	static void initComptionerList(int len) {
		ReportCompLength = len;

		int btnW = UtilAPI.getButtonWidth(41);
		int btnW1 = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		CompReturnButton = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW1, UIHandler.NewBtnY, btnW1, btnH };
		ReportCompButton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW, btnH };
		flushComptionerList();
		ItemListIDx = 0;
		ReportComp_Idx = 0;
	}
	static void initCountryCoolectSure() {
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		Look_MainIDx = 0;
		// Uses City_ID and City_Name, so initCityData must have run for this city first.
		reqCityCountryCollect(City_ID,City_Name);
		UIHandler.isDrawAlph = true;

	}



	static void initCountrycoolce() {

		RoleManager.isROLE = false;
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		button_LookReturn = new int[] { UIHandler.NewSUIMainBakPos[0]+UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		button_surebutton = new int[] { UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY, btnW, btnH };
		button_drenation = new int[] { UIHandler.NewSUIMainBakPos[0]+(UIHandler.NewSUIMainBakPos[2] - btnW)/2, UIHandler.NewBtnY, btnW, btnH };
		
		// Initial focus goes to button index 1 only when no request is pending, CountryCResu is 0
		// and the city is not near the main city.
		if (!isReq&& CountryCResu == 0&&!nearMainCity) {
			Look_MainIDx = 1;
		}else {
			Look_MainIDx = 0;
		}
		
		
		UIHandler.isDrawAlph = true;
	}

	static void initDretination(String str) {
		int btnW = UtilAPI.getButtonWidth(40);
		int btnH = UtilAPI.getButtonHeight(40);
		Dretinationreturn = new int[] { UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - btnW, UIHandler.NewBtnY, btnW, btnH };
		dretination_idx = 0;
		UIHandler.isDrawAlph = true;
		dretination = str;

		short[] listRect2 = new short[]{(short)(UIHandler.NewSUIMainBakPos[0]+5),
				(short)(UIHandler.NewSUIMainBakPos[4]+5),
				(short)(UIHandler.NewSUIMainBakPos[2]-30),
				(short)(UIHandler.NewSUIMainBakPos[5]-10)};
		InfoPanel.destroy(Infopanel_Common);
		InfoPanel.newInfoPanel(Infopanel_Common, listRect2);
		// The text is wrapped to the same width as the panel rect, listRect2[2], so the scroll
		// size fits the text.
		int dretinationheight = UtilAPI.getStringInRectHeight(str,UIHandler.NewSUIMainBakPos[2]-30);
		InfoPanel.setSize(Infopanel_Common, listRect2[2], dretinationheight);

	}
	public static void initElection(String CityName) {
		isReport = false;
		ELECTIONCITY_NAME = CityName;
		// Only statuses 0, 12 and 22 open a screen. Any other value leaves election_state and the
		// current view unchanged.
		if( electionStatus== 0){ 
			election_state = 0;
			initCityOwerComp();
		}else if(electionStatus== 12){
			election_state = 1;
			initTabAccess();
		}else if(electionStatus== 22){
			election_state = 2;
			initTabBattle();
		}
		
	}

	public static void initElectionerCheck() {
		initComptionerDetail();
	}

	private static void initExtendTotem(short extendTotemId, long piecesPerUse, long endTime) {
		targetExtendTotemId = extendTotemId;
		String totemName = valneRen.data.City.getTotemName(extendTotemId);
		// The end time and current time are in milliseconds, so the difference is divided by 1000
		// to give seconds for the clock text.
		String leftTime = UtilAPI.secondToClockType((endTime - PageMain.getCurTime()) / 1000L);
		// how many times the totem can be extended with the pieces in the depot
		int maxCount = (int) (Depot.getAmount(389L) / piecesPerUse);
		String title = SentenceExtraction.getSentenceByTitle(2788, "di_\u5ef6\u957f\u5206\u949f", (String[][]) null);
		// The adjuster range runs from 0 to maxCount extensions.
		CountryManager.initAdjust(0L, maxCount,
				SentenceExtraction.getSentenceByTitle(2782, "di_\u56fe\u817e", (String[][]) null) + "\u3010" + totemName
				+ "\u3011" + SentenceExtraction.getSentenceByTitle(1805, "di_\u6807\u9898\u5269\u4f59\u65f6\u95f4", (String[][]) null)
				+ leftTime + "\n" + SentenceExtraction.getSentenceByTitle(2786, "di_\u56fe\u817e\u788e\u7247\u8bf4\u660e", (String[][]) null)
				+ "\n" + SentenceExtraction.getSentenceByTitle(2787, "re_\u5ef6\u957f\u56fe\u817e\u8bf4\u660e",
				new String[][]{{"\u6570\u91cf", "" + piecesPerUse}}), title);
		status_totem_extend = 1;
	}
	
	static int statusFief = 0;
	static void initFief(String cityname, byte cityscale, short x, short y,String country,String countryFlag, String fiefname, String king,
			int kingLevel, int kingNpc, long fiefid, byte fieflevel, byte fiefStatus) {
		// statusFief is reset before the fields are stored and initFiefInfo runs.
		statusFief = 0;
		Fief_cityname = cityname;
		Fief_cityscale = cityscale;
		Fief_cityx = x;
		Fief_cityy = y;
		Fief_country = country;
		Fief_countryFlag = countryFlag;
		Fief_fiefid = fiefid;
		Fief_fiefname = fiefname;
		Fief_king = king;
		Fief_kinglevel = kingLevel;
		Fief_fieflevel = fieflevel;
		Fief_fiefstatus = fiefStatus;
		// Narrowed to byte, like the king level in initCityData.
		Fief_kingNpc = (byte)kingNpc;
		initFiefInfo();
	}
}
