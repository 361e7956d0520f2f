package valneRen.game;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.Army;
import valneRen.data.General;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.CommandList;

public class FiefManager {
	
	static byte comBuildStatus = 0;
	/**
	 * Build state machine: 0 checks, 1 builds, 2 picks what to remove, 3 picks the removal level,
	 * 4 counts down the removal. It returns 0 to tell the caller to stop, and -1 to keep calling
	 * it each frame.
	 */
	public static int runComBuild(){
		if(comBuildStatus == 0){
			// 程序性检查是否可以建设，可以建设 切换进度条
			return runBuildCheck();
		}else if(comBuildStatus == 1){
			// 建设
			int r = runBuildLevelBuild();
			// A result of 0 from any sub-step sends the flow back to state 0. The check is
			// re-initialised first so it does not reuse old state.
			if(r == 0){
				// 重新运行检查
				comBuildStatus = 0;
				initCheckComBuild();
			}else if(r == 1){
				return 0;
			}
		}else if(comBuildStatus == 2){
			// 拆除选择类型
			int r = runBuildRemoveType();
			if(r == 0){
				// 重新运行检查
				comBuildStatus = 0;
				initCheckComBuild();
			}else if(r == 1){
				// 选择完成，进入选择拆除级别
				comBuildStatus = 3;
			}
		}else if(comBuildStatus == 3){
			// 选择拆除级别
			int r = runBuildRemoveTip();
			// Backing out of the level choice returns to the type choice, not to the start, and
			// re-initialises that list.
			if(r == 0){
				// 重新选择拆除类型
				comBuildStatus = 2;
				initBuildRemoveType();
			}else if(r == 1){
				// 选择拆除级别完成，进度条逻辑
				comBuildStatus = 4;
			}else if(r == 2){
				return 0;
			}
		}else if(comBuildStatus == 4){
			// 拆除建筑倒计时
			int r = runProp();
			if(r == 0){
				// 倒计时完成，重新开始检查
				comBuildStatus = 0;
				initCheckComBuild();
			}else if(r == 1){
				// 正在拆除，倒计时中...
				return 0;
			}
		}
		return -1;
	}
	static byte EM_TYPE_REFRESH = 0;
	static byte EM_TYPE_HIRE = 1;
	static byte EM_TYPE_FIRE = 2;
	static long[] EM_CDStartTime;
	static long[] EM_CDtime;
	static byte[] EM_LV;
	static int[] EM_needsliver;
	static byte[] EM_needlv;
	static int[] EM_Refresh_need;
	static long[][] EM_LeaderID;
	static String[][][] EM_Name;
	static long[] EM_Hired_CDStartTime , EM_Hired_CDTime;
	static long[] EM_Hired_ID;
	static String[][] EM_Hired_Name;
	static boolean IsEM_Refresh_Check;
	static byte em_hire_checkidx;
	static boolean IsEM_Hire_Check;
	static byte Em_fire_check_idx;
	static boolean IsEM_Fire_Check;
	static int employLableIdx = -1;
	static int employstatus_normal = 0;
	static int employstatus_intro = 1;
	static int employstatus = employstatus_normal;
	static int em_curpage = 0, em_totalpage = 0;
	static boolean IsReqEmployInfo = false;
	static int EmployLvSelIdx = -1;
	static int runEmploy(){
		if(employstatus == employstatus_normal){
			if(IsEM_Refresh_Check){
				// While any confirm tip is open, only that tip runs and the method returns -1. The
				// rest of the panel gets no input until the tip closes.
				int idx = UtilAPI.runComTip();
				if(idx == 0){
					// 是否有足够白银
					if(Player.getSilver() >= EM_Refresh_need[EmployLvSelIdx]){
						UtilAPI.setIsTip(false);
						reqEmployCtr(EM_TYPE_REFRESH, EM_LV[EmployLvSelIdx], fiefId, 0);
						IsEM_Refresh_Check = false;
					}else{
						UtilAPI.setIsTip(false);
						UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足", null),1);
						IsEM_Refresh_Check = false;
					}
				}else if(idx == 1){
					// 取消刷新
					IsEM_Refresh_Check = false;
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if(IsEM_Hire_Check){
				int idx = UtilAPI.runComTip();
				if(idx == 0){
					// 雇佣
					UtilAPI.setIsTip(false);
					
					// Hire candidates are shown 3 per page, so the flat index is (page-1)*3 +
					// slot. For example, page 2, slot 1 gives index 4. The bounds check drops a
					// click that points past the list.
					if(em_hire_checkidx >= 0 && ((em_curpage-1)*3+em_hire_checkidx) < EM_LeaderID[EmployLvSelIdx].length ){
						reqEmployCtr(EM_TYPE_HIRE, EM_LV[EmployLvSelIdx], fiefId, EM_LeaderID[EmployLvSelIdx][(em_curpage-1)*3+em_hire_checkidx]);
					}
					IsEM_Hire_Check = false;
				}else if(idx == 1){
					// 取消雇佣
					IsEM_Hire_Check = false;
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if(IsEM_Fire_Check){
				int idx = UtilAPI.runComTip();
				if(idx == 0){
					// 解雇
					UtilAPI.setIsTip(false);
					// The fired index comes from the manager list and is checked again here,
					// because the hired list may have been replaced by a newer reply.
					if(Em_fire_check_idx >= 0 && Em_fire_check_idx < EM_Hired_ID.length){
						reqEmployCtr(EM_TYPE_FIRE, (byte)-1, fiefId, EM_Hired_ID[Em_fire_check_idx]);
					}
					IsEM_Fire_Check = false;
				}else if(idx == 1){
					// 取消解雇
					IsEM_Fire_Check = false;
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			if(UtilAPI.isTip ){
				if(UtilAPI.runComTip() >= 0){
					UtilAPI.setIsTip(false);
				}
				return -1;
			}
			// close按钮响应
			if(valneRen.gameHD.UtilAPI.runCloseButton() == 0){
				return 0;
			}
			// 政务说明
			int indx = CommandList.run("CMDEmploy");
			if(indx == 0){
				return 0;
			}else if(indx == 1){
				// The intro text is cached in slot 15. If it is missing, this only requests it and
				// shows a loading tip, so the user must press again once it arrives.
				if(UIHandler.DrenationInfo != null && UIHandler.DrenationInfo[15] != null){
					UIHandler.initIllu(UIHandler.DrenationInfo[15], (short)10623, null, 0);
					employstatus = employstatus_intro;
				}else{
					UIHandler.reqDrenationInfo((byte)15);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1459, "di_联网信息加载", null));
				}
			}
			// 点页签功能响应
			LablePanel.run("EmployLableName", 3);
			int idx = LablePanel.getSelectIdx("EmployLableName");
			// A tab change spends its frame on initialising the new tab. The tab only runs from
			// the next frame.
			if(idx >= 0 && idx != employLableIdx){
				// 初始化选卡
				employLableIdx = idx;
				if(employLableIdx == 0)initEmployHire();
				else if(employLableIdx == 1) initEmployManager();
			}else{
				if(employLableIdx == 0)runEmployHire();
				else if(employLableIdx == 1)runEmployManager();
			}
		}else if(employstatus == employstatus_intro){
			// 说明中
			if(UIHandler.runIllu() == 0){
				employstatus = employstatus_normal;
			}
		}
		return -1;
	}
	static int runEmployHire(){
		EmployLvSelIdx = valneRen.gameHD.comUI.ItemList.runItemList("E_Left_ListCmd");
		// The list encodes events in its return value. Values of 10000 and up mean the entry was
		// chosen (10002 gives entry 2) and the hire list reloads at page 1. Values of -100 and
		// below mean focus moved (-102 gives entry 2).
		if(EmployLvSelIdx >= 10000 ){
			EmployLvSelIdx = EmployLvSelIdx - 10000;
			Refresh_HireList(1);
		}else if(EmployLvSelIdx <= -100){
			EmployLvSelIdx = -EmployLvSelIdx-100;
		}
		// 刷新与翻页按钮
		int cmd = CommandList.run("E_Right_Refresh_CMD");
		if(cmd >= 0){
			if(cmd == 0){
				// 刷新
				IsEM_Refresh_Check = true;
				UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2643, "re_提示花费白银刷新", new String[][]{{"白银" , ""+EM_Refresh_need[EmployLvSelIdx]}}),0);
			}else if(cmd == 1){
				// 上页
				if(em_curpage <= 1){
					em_curpage = 1;
				}else{
					em_curpage--;
					Refresh_HireList(em_curpage);
				}
			}else if(cmd == 3){
				// 下页
				if(em_curpage >= em_totalpage){
					em_curpage = em_totalpage;
				}else {
					em_curpage++;
					Refresh_HireList(em_curpage);
				}
			}
		}
		// 雇佣
		int indx = CommandList.run("E_Right_CMD");
		if(indx >= 0){
			// 雇佣
			if(Player.getSilver() < EM_needsliver[EmployLvSelIdx]){
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(876, "di_提示白银不足", null), 1);
				return -1;
			}
			if(Role.getLevel() < EM_needlv[EmployLvSelIdx]){
				UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(922, "di_提示君主不足", null), 1);
				return -1;
			}
			IsEM_Hire_Check = true;
			em_hire_checkidx = (byte)indx;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2644, "re_提示雇佣部队花费", new String[][]{{"部队" , EM_Name[EmployLvSelIdx][indx+(em_curpage-1)*3][0]},{"白银" , ""+EM_needsliver[EmployLvSelIdx]}}),0);
		}
		// Info is requested again only after the cooldown for the selected level has been over for
		// more than 1000 ms, and only if no request is pending.
		if((BaseUtil.getCurTime() - EM_CDStartTime[EmployLvSelIdx] -EM_CDtime[EmployLvSelIdx] > 1000) && IsReqEmployInfo == false){
			reqEmployInfo(fiefId);
		}
		return -1;
	}
	static int runEmployManager(){
		int indx = CommandList.run("EM_UNEMPLOY");
		if(indx >= 0){
			// 解雇
			IsEM_Fire_Check = true;
			UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2650, "re_提示解雇部队", new String[][]{{"部队" , EM_Hired_Name[indx][0]}}),0);
			Em_fire_check_idx = (byte)indx;
		}
		if(EM_Hired_ID == null || EM_Hired_ID.length <= 0) return -1;
		// One request covers every hired entry. The loop stops at the first entry whose cooldown
		// has ended, and skips the rest while a request is in flight.
		for(int i = EM_Hired_ID.length-1 ; i >= 0 ; i --){
			if((BaseUtil.getCurTime() - EM_Hired_CDTime[i] -EM_Hired_CDStartTime[i] < 1000) || IsReqEmployInfo) continue;
			reqEmployInfo(fiefId);
			return -1;
		}
		return -1;
	}
	
	public static int curPage, pageMax;
	
	static int[] button_ItemlistUP = null;
	static int[] button_ItemlistDown = null;
	static int[] button_ItemlistPage = null;
	static int[] button_ItemlistReturn = null;
	static int[] button_ItemlistGarrison = null;
	static boolean isPage = false;
	
	static int ItemListIDx = 0;
	static int ItemType = 0;//0、内政 1、驻军 2、迁封城池
	static int ItemValueType = 0;
	static long fiefId = -1;
	static long[] longID;
	static long[] General_IDs;
	static int ItemList_MainIDx = 0;// 0:itemlist, 1:up, 2:down, 3:page, 4:return
	static boolean isReq = false;
	public static int runComListChoose(){
		// Returns 0 to go back, 1 when a choice or the garrison is confirmed, and -1 to keep
		// running.
		int nextRun = -1;// end -1, return0 ...
		if(UIHandler.runNewSUIReturn() == 0){ return 0; }
		int button_ItemlistState = UtilAPI.runButtonSelect();
		boolean isEnter = false;
		boolean isReqItemList = false;
		if(button_ItemlistState == 0){
			// 按钮与按键响应
			if(BaseInput.isPointerAction(1, button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3])) {
				ItemList_MainIDx = 4;
				UtilAPI.initButtonSelect(button_ItemlistReturn[0], button_ItemlistReturn[1], button_ItemlistReturn[2], button_ItemlistReturn[3]);
			}
			else if(BaseInput.isSingleKeyPressed(262144)){
				ItemList_MainIDx = 4;
				UtilAPI.initButtonSelect();
				BaseInput.clearState();
			}
			else if(isPage){
				// page
				if(BaseInput.isPointerAction(1, button_ItemlistUP[0], button_ItemlistUP[1], button_ItemlistUP[2], button_ItemlistUP[3])){
					// 上页
					if(!isReq) {
						ItemList_MainIDx = 1;
						UtilAPI.initButtonSelect();
					}
				}
				else if(BaseInput.isPointerAction(1, button_ItemlistDown[0], button_ItemlistDown[1], button_ItemlistDown[2], button_ItemlistDown[3])){
					// 下页
					if(!isReq) {
						ItemList_MainIDx = 2;
						UtilAPI.initButtonSelect();
					}
				}
				else if(BaseInput.isPointerAction(1, button_ItemlistPage[0], button_ItemlistPage[1], button_ItemlistPage[2], button_ItemlistPage[3])){
					// 页码
					ItemList_MainIDx = 3;
					UtilAPI.initButtonSelect();
				}
			}else if(ItemType == 1 && ItemValueType == 3 ){
				// 驻军确认按钮
				if(BaseInput.isPointerAction(1, button_ItemlistGarrison[0], button_ItemlistGarrison[1], button_ItemlistGarrison[2], button_ItemlistGarrison[3])){
					ItemList_MainIDx = 1;
					UtilAPI.initButtonSelect();
				}
			}
			
			if(ItemList_MainIDx != 0){
				if(BaseInput.isSingleKeyPressed(1)){
					// 扫滚上
					if(isPage) {
						ItemList_MainIDx--;
					}else if(ItemType == 1  && ItemValueType == 3 ){
						// Without page buttons, focus 2 and 3 have no control here, so moving up
						// from 3 lands on 1.
						if(ItemList_MainIDx == 3) ItemList_MainIDx = 1;
						else ItemList_MainIDx--;
					}else{
						ItemList_MainIDx = 0;
					}
					BaseInput.clearKeyEvent();
				}else if(BaseInput.isSingleKeyPressed(65536)){
					// 回车
					BaseInput.clearKeyEvent();
					isEnter = true;
				}else if(BaseInput.isSingleKeyPressed(2)){
					// 扫滚下
					if(isPage){
						if(ItemList_MainIDx < 4) ItemList_MainIDx++;
					}else if(ItemType == 1  && ItemValueType == 3 ){
						// Moving down from the garrison confirm skips the missing page controls
						// and goes straight to return.
						if(ItemList_MainIDx == 1) ItemList_MainIDx = 4;
					}
					BaseInput.clearKeyEvent();
				}
			}
			
			ItemListIDx = ItemList.runItemList("itemlist" , ItemList_MainIDx == 0 ? 3 : 2);
			if(ItemList.getItemNum("itemlist") != 0){
				if(ItemListIDx >= 10000){
					ItemListIDx = ItemListIDx -10000 ;
					ItemList_MainIDx = 0;
					isEnter = true;
					BaseInput.clearState();
				}else if(ItemListIDx == ItemList.getItemNum("itemlist")){
					ItemListIDx = ItemList.getItemNum("itemlist") -1;
					if(isPage) {
						ItemList_MainIDx = 1;
					}else if( ItemType == 1 && ItemValueType == 3){
						ItemList_MainIDx = 1;
					}else{
						ItemList_MainIDx = 4;
					}
				}else if(ItemListIDx == -1){
					ItemListIDx = 0;
				}else if(ItemListIDx <= -100){
					ItemListIDx = -ItemListIDx-100;
					ItemList_MainIDx = 0;
				}
			}else{
				if(ItemList_MainIDx == 0) ItemList_MainIDx = 4; 
			}
		}
		
		// 页码跳转
		String pageinput = BaseInput.getText("compage");
		int pageget = 0;
		// An empty, non-numeric or unchanged page entry sends no request. A new page is requested
		// only if it lies in 1..pageMax. Out-of-range input is cleared and ignored.
		if(pageinput.equals("") || !BaseUtil.isDigital(pageinput) || pageinput.equals(curPage+"")){
			pageget = 1;
		}else{
			pageget = BaseUtil.intValue(pageinput);
			BaseInput.clearText("compage");
			if(pageget >= 1 && pageget <= pageMax) {
				isReqItemList = true;
			}
		}
		
		if(isEnter || button_ItemlistState == 2){
			if(ItemList_MainIDx == 4){
				// 返回选卡
				BaseInput.clearState();
				return 0;
			}
			// 加载时，不接受回车操作
			if(isReq) return -1;
			// 功能实现
			if(ItemList_MainIDx == 0){
				if(ItemType == 1 && ItemValueType == 3){
					// 驻军
					if(longID[ItemListIDx] >= 0){
						longID[ItemListIDx] = -1;
					}else{
						// 上阵
						// 判断武将状态与兵力
						if(General.getStatus(0, General.getIdx(0, General_IDs[ItemListIDx])) != 0
								|| Army.getSoldierNum(General.getArmys(0, General.getIdx(0, General_IDs[ItemListIDx]))) < 0 ){
							longID[ItemListIDx] = -1;
						}else{
							int count = 0;
							for(int idx = 0 ; idx < longID.length ; idx ++) if(longID[idx] >= 0) count ++;
							// At most 5 generals can be marked at the same time. A sixth only
							// shows the limit tip.
							if(count < 5 ){
								longID[ItemListIDx] = General_IDs[ItemListIDx];
							}else{
								UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(630, "di_提示同时5个", null));
							}
						}
					}
				}else{
					BaseInput.clearState();
					return 1;
				}
			}else{
				if(isPage){
					if(ItemList_MainIDx == 1){
						// Paging past the first or last page returns without a request, and the
						// page text is left untouched.
						if(curPage <= 1){
							return -1;
						}else{
							curPage -- ;
							pageget = curPage;
							isReqItemList = true;
							BaseInput.clearText("compage");
						}
					}else if(ItemList_MainIDx == 2){
						if(curPage >= pageMax) return -1;
						else {
							curPage ++;
							pageget = curPage;
							isReqItemList = true;
							BaseInput.clearText("compage");
						}
					}else if(ItemList_MainIDx == 3){
						// 页码输入
						BaseInput.showText("compage", SentenceExtraction.getSentenceByTitle(115, "di_标题输入页码", null), ""+curPage, 0, 1, 5, 1, false);
						return -1;
					}
				}else if(ItemType == 1  && ItemValueType == 3){
					if(ItemList_MainIDx == 1){
						// 驻军完成
						BaseInput.clearState();
						return 1;
					}
				}
			}
			BaseInput.clearState();
		}
		
		// 根据列表类型请求对应页
		if(isReqItemList){
			if(ItemType == 3){
				// 驻军
				if(Expedition.GarrisonType == 0 ) reqGarrisonList(fiefId, pageget);
				else CityManager.reqCityGarrisonList(CityManager.cityId, null, pageget);
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(102, "di_联网刷新中", null)); 
			}else if(ItemType == 0 ) {
				if(ItemValueType == 1){
					CityManager.SetFiefStyle(1);
					CityManager.reqCityFiefList(CityManager.cityId, CityManager.CityFief_cityname, pageget);
					UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(386, "di_联网翻页中", null));
				}else if(ItemValueType == 4){
					Expedition.setFiefListExport(0);
					Expedition.reqCityFiefList(CityManager.City_Name, pageget);
					Expedition.cityfiefReqType = 0;
					isReq = true;
				}
			}else if(ItemType == 2 && ItemValueType == 3){
				// 迁封，联网请求城池列表
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(851, "di_联网迁封城池", null));
				fiefMoveAbleCitys(pageget);
			}
		}
		
		return nextRun;
	}
}
