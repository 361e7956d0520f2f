package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Country;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;

public class CityManager {
	static int STATUS_MAINMENU=0;
	static int status=0;
	static int status_nie=0;
	public static boolean isCityDetail=false;
	static long City_ID;//城市ID
	private static short City_totemId;
	private static long City_toTemLeftTime;
	static String City_Name;//城市名
	static byte City_Scale;//城市规模
	static String City_country;//国家
	static String City_king;//君主
	static short City_x,City_y;//坐标
	static int City_fiefNum;//城市开辟小地图数
	static int City_defend,City_defendMax;//防御度
	static int City_traffic,City_trafficMax;//交通度
	private static int City_turretNum,City_turretMax;//箭楼度
	static int city_attDefPlus;//攻防技术加成
	static int statusCity=0;

//data
	static int INFOSTATUS_APPLY=0;
	static int INFOSTATUS_KINGINFO=2;
	static int INFOSTATUS_INTOFIEF=8;
	static int INFOSTATUS_FIEFCHECK=9;
	static int INFOSTATUS_FIX=10;
	static int INFOSTATUS_ANNOUNCE=14;
	static int INFOSTATUS_SWITCHOWNFIEF=15;
	private static int INFOSTATUS_TOTEM=16;
	
	static int infoStatus=0;
	
	/**
	 * Returns 0 when the info view should close and -1 to keep running; unlisted infoStatus values
	 * just keep running.
	 */
	static int runInfo(){
		if (infoStatus==INFOSTATUS_APPLY) {
			return runApplyFief();
		}
		else if (infoStatus==INFOSTATUS_KINGINFO) {
			return FriendManage.runKing();
		}
		else if (infoStatus==INFOSTATUS_INTOFIEF) {
			switch (FiefManager.runComListChoose()) {
			case 0:return 0;
			case 1:{
				// The loop has no break, so held ends true if any owned fief id matches the chosen
				// list entry.
				boolean held=false;
				int idx = FiefManager.ItemListIDx;
				long[] myfiefIds=Fief.getIds();
				for (int i = 0; i < myfiefIds.length; i++) {
					if (myfiefIds[i]==FiefManager.Fief_IDs[idx]) {
						held=true;
					}
				}
				if (held) {
					PageMain.setTempStatus(PageMain.getTempStatus());
					FiefManager.init();
					PageMain.setStatus(12);
					FiefManager.setCurFiefId(FiefManager.Fief_IDs[idx]);
				}else {
					// The CityFief_* arrays are indexed with the same idx as FiefManager.Fief_IDs,
					// so they must stay parallel to that list.
					infoStatus=INFOSTATUS_FIEFCHECK;
					initFief(
							CityFief_cityname, 
							(byte) valneRen.data.City.getType(cityId), 
							(short) valneRen.data.City.getCoordinateXs(cityId), 
							(short) valneRen.data.City.getCoordinateYs(cityId), 
							CityFief_country,
							Country.getFlagTitle(), 
							CityFief_fiefname[idx], 
							CityFief_king[idx], 
							(byte) valneRen.data.City.getCityOwnerLevel(cityId), 
							CityFief_kingNpc[idx], 
							CityFief_fiefid[idx], 
							CityFief_fieflevel[idx], 
							CityFief_fiefstatus[idx]);
				}
				break;
			}
			default:break;
			}
		}
		else if (infoStatus==INFOSTATUS_FIEFCHECK) {
			return runFief();
		}
		else if (infoStatus==INFOSTATUS_FIX) {
			return runFix();
		}
		else if (infoStatus==INFOSTATUS_ANNOUNCE) {
			switch (runInfoAnnounce()) {
			case 0:return 0;
			case 1:{
				// Only the city owner, compared by role name, may edit the announcement; anyone
				// else gets a tip and falls back to the main menu.
				if (!valneRen.data.City.getCityOwners(cityId).equals(Role.getName())) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(198, "di_提示修改公告", null));
					status=STATUS_MAINMENU;
				}else {
					BaseInput.showText("announce", SentenceExtraction.getSentenceByTitle(1788, "di_标题修改公告", null), announce, 0, 0, 15,0,false);
				}
				break;
			}
			case 2:{
				// A request is sent only when the text differs from the stored notice, so an
				// unchanged submit costs no round trip.
				if (!announce.equals(valneRen.data.City.getNotices(cityId))) {
					reqModifyNotice(cityId, null, announce);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1788, "di_标题修改公告", null));
					return 0;
				}else {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(199, "di_提示公告未改", null));
				}
				break;
			}
			default:break;
			}
		}
		else if (infoStatus==INFOSTATUS_SWITCHOWNFIEF) {
			switch (FiefManager.runComListChoose()) {
			case 0:return 0;
			case 1:{
				PageMain.setTempStatus(PageMain.getTempStatus());
				PageMain.setStatus(12);
				FiefManager.setCurFiefId(FiefManager.Fief_IDs[FiefManager.ItemListIDx]);
				FiefManager.init();
				break;
			}
			default:break;
			}
		}else if (infoStatus==INFOSTATUS_TOTEM) {
			if (runCityTotem()==0) {
				return 0;
			}
		}
		return -1;
}
	static byte isReqApply;
	static String announce;
	static byte announceType;
	
	//fief
	static long CityFief_fiefid[]=new long[0];
	static String CityFief_fiefname[];
	static String CityFief_king[];
	static byte CityFief_kingNpc[];
	static byte CityFief_fiefstatus[];
	static byte CityFief_fieflevel[];
	static String CityFief_cityname;
	 static String CityFief_country;
	static byte Fix_Mainidx;//0--resUI,1--ctrUI
	static long cityId;
	static long applyCityId;
	static long applyFiefNeedCoin;

	
	static byte ApplyFiefStatus;

	//0: closed, 1: start editing, 2: submit, -1: keep running
	static int runInfoAnnounce(){
		if (UIHandler.runNewSUIReturn()==0) {
			return 0;
		}
		// Empty input is ignored, so announce keeps its last non-empty value and can never be
		// cleared from here.
		String text=BaseInput.getText("announce");
		if (!text.equals("") && !text.equals(announce)) {
			announce=text;
		}
		// Focus moves to the buttons when the panel reports 2, or while the panel has focus and
		// its position entry 7 is not above entry 3.
		if (InfoPanel.run("announce", Fix_Mainidx==0?3:2)==2
				|| Fix_Mainidx==0 && InfoPanel.getPosInfo("announce")[7]<=InfoPanel.getPosInfo("announce")[3]) {
			Fix_Mainidx=1;
		}
		//moving up from the first button returns focus to the text panel
		if (Fix_Mainidx==1 && CommandList.getSelectIdx("announce")==0
				&& (BaseInput.isSingleKeyPressed(1) || BaseInput.isSteadyKeyPressed(1))) {
			Fix_Mainidx=0;
			BaseInput.clearState();
		}
		// These two keys jump straight to the first and the last button, and input is cleared so
		// the key is not handled twice.
		if (BaseInput.isSingleKeyPressed(131072)) {
			Fix_Mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("announce", 0);
			BaseInput.clearState();
		}else if (BaseInput.isSingleKeyPressed(262144)) {
			Fix_Mainidx=1;
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("announce", CommandList.getCmdNum("announce")-1);
			BaseInput.clearState();
		}
		// A command name ending in "2" means the selected button was confirmed this frame.
		if (CommandList.run("announce", 3).endsWith("2")) {
			byte selectIdx=CommandList.getSelectIdx("announce");
			if (selectIdx==0) {
				// announceType 0 is viewing and 1 is editing; button 0 enters editing (returns 1)
				// or submits (returns 2), and button 1 closes the view or leaves editing.
				if (announceType==0) {
					announceType=1;
					resetAnnounceCmd(1);
					return 1;
				}
				if (announceType==1) {
					return 2;
				}
			}else if (selectIdx==1) {
				if (announceType==0) {
					CommandList.destroy("announce", true);
					return 0;
				}
				if (announceType==1) {
					announceType=0;
					resetAnnounceCmd(0);
				}
			}
		}
		return -1;
	}
	static int runInfoApplyFief(){
		// isReqApply is -1 while the confirm tip is shown, 0 while the request is pending, 1 on
		// success and 2 on failure.
		if (isReqApply>=0) {
			if (isReqApply==1) {//成功清除状态回主界面
				isReqApply=-1;
				initApplyFiefInto();
				ApplyFiefStatus=1;
				
			}
			else if (isReqApply==2) {
				isReqApply=-1;
				return 0;
			}
		}else {
			switch (UtilAPI.runComTip()) {
			case 0:{
				// Coins are checked before the request, so a player who is short gets a tip and no
				// request is sent.
				if (applyFiefNeedCoin>Role.getCoin()) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null));
					return 0;
				}
				reqApplyFief(0, applyCityId, null);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(202, "di_联网开辟封地", null));
				isReqApply=0;
				return 0;
			}
			case 1:{
				return 0;
			}
			default:break;
			}
		}
		return -1;
	}
	/**
	 * Returns 0 once the close button or the return command ends the view; every other path
	 * returns -1.
	 */
	static int runKingCityInfo(){
		if (BaseInput.isSingleKeyPressed(262144)) {
			UtilAPI.initButtonSelect();
			CommandList.setSelectIdx("cityinfo", CommandList.getCmdNum("cityinfo")-1);
			BaseInput.clearState();
		}
		if (valneRen.gameHD.UtilAPI.runCloseButton()!=0) {
			CommandList.getSelectIdx("cityinfo");
			String cmdName=CommandList.run("cityinfo", 3);
			if (cmdName.endsWith("2")
				){cmdName=cmdName.substring(0, cmdName.length()-1);
				if (cmdName.equals("kinginfocheck")) {    //--君主信息查看

					// A press is ignored when the button's y plus two thirds of a type-8 button
					// height lies above the content top plus 15 plus the city-type icon height.
					if(CommandList.getGroupCmdPosY("cityinfo", "kinginfocheck") + UtilAPI.getButtonHeight(8) * 2/3 <
							(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
						return -1;
					}
					// An empty king name means the city has no owner.
					if(City_king.equals("")){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(249, "di_提示没有城主", null));
					}else if(City_king.equals(Role.getName())){
						PageMain.setStatus(75);
						valneRen.gameHD.RoleManager.setInitIdx(0);
						valneRen.gameHD.RoleManager.init();
					}else{
						statusCity=5;
						FriendManage.reqRoleInfo(-1, City_king);
						FriendManage.initKing(0);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1902, "di_提示查看君主信息", null)); //--联网寻访君主信息
					}
				}else if (cmdName.equals("kinginfoopen")) {//开封地
						// A new fief is opened only while the role holds fewer than its maximum
						// number of fiefs.
						if(Fief.getCurFiefs().length<Role.getFiefNumMax()){
						statusCity=6;
						initApplyFief(City_ID, City_Name, City_Scale, City_x, City_y);
					}else{
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(250, "re_开辟数量",new String[][]{{"数量",Role.getFiefNumMax()+""}} ));
					}
				}else if (cmdName.equals("intoownercity")){
					// This local status hides the class field. 0 enters the city at once, 1
					// fetches the city data first, and any other value does nothing.
					int status=valneRen.data.City.isDetailLoaded(City_ID);
					if (status==0) {
						PageMain.setStatus(10);
						setStatus(STATUS_MAINMENU);
						UIHandler.setSecondUIIsAlpha(false);
						setCurCity(City_ID);
					}
					else if (status==1) {
						reqCityInfo(0, City_ID, null);
						setReqCityInfoType(1);
						UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(188, "di_联网城池数据", null));
					}
				}else if (cmdName.equals("detectenemy")){
					statusCity=3;
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(247,"di_联网侦查信息",null));
					//--联网侦查信息
					Expedition.reqDetectConsume(Expedition.fiefId, 0, City_ID, City_Name);//--请求远征消耗
				}else if (cmdName.equals("attackenemy")){
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
					//--联网数据请求
					Expedition.initMainMenu();
					Expedition.initAttackInfo();
					statusCity=19;
					Expedition.reqCityAttAword(City_ID);
				}else if (cmdName.equals("cityinforeturn")){
					CommandList.destroy("cityinfo",true);
					valneRen.gameHD.UtilAPI.clearPointReleaseState();
					BaseInput.clearState();//--重置指针状态
					return 0;
				}else if (cmdName.equals("citycollect")) {
					setExport(0);
					Expedition.ReqAddFavoriteSpace((byte) 1, City_ID, 0);
					//--收藏城池
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(2168, "di_收藏城池", null));
				}else if (cmdName.equals("city_levy")){
					isCityDetail=true;
					// Both branches set the same state. Only a non-owner also sets
					// RoleManager.IsNoCityOwer.
					if(valneRen.data.City.isCityOwner(City_ID)){
						statusCity=9;
						RoleManager.prostatus = 29;
						RoleManager.isCityManager =true;
						initManageEXAMCITY(1);
					}else{
						statusCity=9;
						RoleManager.prostatus = 29;
						RoleManager.isCityManager =true;
						initManageEXAMCITY(1);
						RoleManager.IsNoCityOwer=true;
					}
					
				 }else if (cmdName.equals("country_levy")){
					 // A capital is detected by comparing the localized type name, so it depends
					 // on sentence 251 matching getTypeName.
					 if(valneRen.data.City.getTypeName(City_Scale).equals(SentenceExtraction.getSentenceByTitle(251, "di_都城", null))){
						 UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(252, "di_提示不能征收", null));
					 }else{
						 UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null));
						// Levy and election send the same request, and status_nie (1 for levy, 0
						// for election) tells them apart when the reply comes back.
						status_nie=	1;
						reqCityConnectCity(0, Country.getCapitalName());
					 }
				 }else if(cmdName.equals("intocityfief")){//进入城壕对应大地图
					 if(Fief.getFiefs(City_ID).length>0){
						 // Only the first of the city's fiefs is entered.
						 World.enterFief(-1, Fief.getFiefs(City_ID)[0]);
					 }else{
						 UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(254, "di_提示没有封地", null));
					 }
				 }else if(cmdName.equals("cityelection")){//城市竞选
					 // Duty type 5 is barred from running in elections.
					 if(Role.getCountryDutytype()==5){
						 UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(255, "di_提示不能竞选", null), 1);
					 }else{
						 UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(253, "di_联网载入中", null));
						 status_nie=0;
						 reqCityConnectCity(0, Country.getCapitalName());
					 }
				 }else if(cmdName.equals("countryinfocheck")){
					   	if (CommandList.getGroupCmdPosY("cityinfo", "countryinfocheck") + UtilAPI.getButtonHeight(8) * 2/3 <
							(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
								return -1;
					   	}
					   	if(City_country.equals("")){
					   		UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(256, "di_提示野城", null));
					   	}else if(Country.getName().equals(City_country)){
					   		CountryManager.init();
							PageMain.setStatus(8);
							PageMain.setTempStatus(6);
					   	}else{
							CountryManager.reqCountryInfo(-1,City_country, 1);
							CountryManager.setReqCountryStatus(3);
							UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1462, "di_联网国家详细", null));
			   			}
				 }else if(cmdName.equals("kinginfofiefcheck")){
				   	if (CommandList.getGroupCmdPosY("cityinfo", "kinginfofiefcheck") + UtilAPI.getButtonHeight(8) * 2/3 <
						(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
							return -1;
				   	}
				   	
				   		if(City_fiefNum<=0){
				   			UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(257, "di_提示无封地", null));
				   		}else{
				   			statusCity=7;
							FiefManager.initComListChoose(0, 4);
							UIHandler.isDrawAlph=true;
						 	Expedition.setFiefListExport(0);
							Expedition.reqCityFiefList(City_Name,1);
							FiefManager.isReq=true;
							Expedition.cityfiefReqType=0;
				   		}
				 }else if(cmdName.equals("watchbattle")){
					 ArmyActionManage.enterFight(City_ID, 3);
				 }else if(cmdName.equals("cityinfogarrison")){
					   	if (CommandList.getGroupCmdPosY("cityinfo", "cityinfogarrison") + UtilAPI.getButtonHeight(8) * 2/3 <
							(UtilAPI.ComSecondUI_CONTENT_Y + 15)+BaseRes.getResHeight(UtilAPI.getAsynchronousIcon(valneRen.data.City.getTypeIcon(City_Scale), 0), 0)){
							return -1;
						}
						Expedition.initExped(null, 5, City_ID, City_Name);
						statusCity=2;
				 }else if(cmdName.equals("cityinforepair")){
				    initFix( 1, City_ID, new int[]{City_defend,City_defendMax}, new int[]{City_traffic,City_trafficMax}, new int[]{City_turretNum,City_turretMax},city_attDefPlus);
				    statusCity=14;
				 }else if(cmdName.equals("cityTotemCheck")){
					 statusCity=23;
					 initCityTotem(City_ID, City_Scale,City_totemId,City_toTemLeftTime,City_king);
				 }else if(cmdName.equals("treasure")){
					 Treasure.initDetail_byCity(City_ID);
					 statusCity=24;
				 }
			}
			return -1;
		}
		return 0;
	}	
}
