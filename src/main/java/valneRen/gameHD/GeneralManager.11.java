package valneRen.gameHD;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.EquipLianhun;
import valneRen.game.FiefManager;
import valneRen.game.GeneralManage;
import valneRen.game.UIHandler;
import valneRen.game.channel.Share;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.comUI.ItemList;

public class GeneralManager {

	public static int TotalPageNum ; //总页数
	public static int FinalPageNum ; //最后一页个数
	public static int CurShowPage ;

	// 切换府邸区域的坐标
	public static short[] ShowFiefPos;

	 
	//取将领管辖府邸界面数据
	static long[] fief_ids = null;

	static int fief_sel_idx = 0;
	 public static boolean ReturnByBigClose = false;//是否点击叉号退出

	public static void initTeamList(int iGenerNum){
		// Count_perpage is a divisor below, so it must be positive before the page counts are
		// worked out.
		if(Count_perpage <=0){
			initTeam();
		}
		CurShowPage = 0;
		// With no generals there is still one page, and its count is 0, so runTeam draws no rows.
		if(iGenerNum == 0){
			TotalPageNum = 1;
			FinalPageNum = 0; //表明最后一页没有个数
		}else{
			// Round-up division. For example, 23 generals at 10 per page give 3 pages with 3 on
			// the last, and 20 generals give 2 pages with a full 10 on the last.
			TotalPageNum = iGenerNum/ Count_perpage + ((iGenerNum % Count_perpage)!=0? 1:0);
			FinalPageNum = (iGenerNum% Count_perpage)==0?
					Count_perpage: iGenerNum% Count_perpage;
		}
	}
	public static short[] Team_BakPos = null;
	public static int Show_H_space;
	public static int Count_perpage; //每页的将领个数
	static int LeftBoxWidth;
	public static void initTeamMsg(){
		//取编队数据
		long[][] tmp_cur_teams = General.GetTeams();
		if(tmp_cur_teams!=null){
			// Every team must be non-null, non-empty and the same length as the next one. Any
			// mismatch drops to the default teams.
			for(int i=0;i<tmp_cur_teams.length-1;i++){
				if(tmp_cur_teams[i] == null ||
						tmp_cur_teams[i+1] == null){
					initDefaultTeam();
					return;
				}
				if(tmp_cur_teams[i].length <=0 ||
						tmp_cur_teams[i].length != tmp_cur_teams[i+1].length){
					initDefaultTeam();
					return;
				}
			}
			// Copied element by element, so edits on the team screen change only teamCache.
			teamCache = new long[tmp_cur_teams.length][];
			for(int i=0;i<tmp_cur_teams.length;i++){
				teamCache[i] = new long[tmp_cur_teams[i].length];
				for(int j=0;j<tmp_cur_teams[i].length;j++){
					teamCache[i][j] = tmp_cur_teams[i][j];
				}
			}
		}else{
			initDefaultTeam();
		}
	}
	private static void initTeamRight(int x1,int y1,int PaintWidth,int BoxHeight){
		// Five team boxes leave six gaps. For example, width 600 with 100-wide boxes gives
		// (600-500)/6 = 16.
		FiveTeam_wspace = (PaintWidth - BaseRes.getResWidth(10361, 0)*5) / 6;
		FiveTeam_hspace = 8;
		//7个空隙 + 队标高度 ,按每个框高度算
		teambox_height = (BoxHeight-(7)*FiveTeam_hspace-BaseRes.getResHeight(10361, 0))/5;

	}
	static boolean IsShowHelp = false;

	private static int managerSortIndex;
	public static int nowChooseGenIdx;
	private static long[] managerIDs ;
	public static boolean IsShowChangeFief = false;
	static long[][] teamCache = null;
	public static int nowChooseTeamIdx;
	public static int FiveTeam_wspace;
	public static int FiveTeam_hspace;
	private static boolean isHaveTipNow = false;
	public static int managerDataIndex ; //要处理的将领的数据索引

	static int growup_count;

	public static int teambox_height;

	private static int CM_CMD_PAGE_MAX_NUM ;

	static boolean isBuyItem = false;

	static boolean isShowBuyItem = false;
	private static long ChooseFiefId;

	private static int CM_CMD_SELECTED_INDEX ;
	private static boolean CM_isShowLevelUpEffect;

	private static int RP_LabelIndex;

	/*每条属性加点的值，以及空闲值 */
	private static int[] ATB_addPoints;

	private static int ATB_freePoints;

	private static boolean isInLevelUpSuccessEffect = false; //是否播放升级动画

	public static void resetState(boolean CMdraw){
		state = 0;
		if(CMdraw){
			CM_refresh();
		}
	}
	/**
	 * 当前进入到那个状态了
	 */
	private static int state = 0;

	public static void respGrowUPresult(String str){
		if(GeneralManager_M.IS_MOBILE_MODE){
			UtilAPI.setIsTip(false);
			isBuyItem = false;
			isShowBuyItem = false;
			// For types 0, 1 and 2, the general id and then the general data follow the type byte,
			// and they must be read in that order.
			byte type = BaseIO.readByte(str);
			if(type == 0){//失败
				managerDataIndex = General.getIdx(0, BaseIO.readLong(str));
				General.loadGeneral(0, str); //读取将领的值到内存
				String title = SentenceExtraction.getSentenceByTitle(2513, "di_培养失败", (String[][]) null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == 1){//成功
				managerDataIndex = General.getIdx(0, BaseIO.readLong(str));
				General.loadGeneral(0, str); //读取将领的值到内存
				growup_count = 1;
				String title = SentenceExtraction.getSentenceByTitle(2514, "di_培养成功", (String[][]) null);
				UtilAPI.initNormalTip(title,1);

			}else if(type == 2){//批量成功
				managerDataIndex = General.getIdx(0, BaseIO.readLong(str));
				General.loadGeneral(0, str); //读取将领的值到内存
				growup_count = 1;
				String title = SentenceExtraction.getSentenceByTitle(2515, "di_批量培养成功", (String[][]) null);
				int growing = General.getGrowing(0, managerDataIndex);
				UtilAPI.initNormalTip(title+growing,1);

			}else if(type == -1){
				String title = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", (String[][]) null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == -2){
				// Only this tip uses mode 0. Setting isBuyItem makes run() treat tip result 0 as
				// going to the shop and 1 as cancelling.
				String title = SentenceExtraction.getSentenceByTitle(2516, "di_确认前往商城购买将神魂", (String[][]) null);
				UtilAPI.initNormalTip(title,0);
				isBuyItem = true;
			}else if(type == -3){//"将领成长值已满";
				String title = SentenceExtraction.getSentenceByTitle(2509, "di_将领成长值已满", (String[][]) null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == -4){//"将领非培养状态"
				String title = SentenceExtraction.getSentenceByTitle(2517, "di_将领非培养状态", (String[][]) null);
				UtilAPI.initNormalTip(title,1);
			}else if(type == -5){//"未开放"
				String title = SentenceExtraction.getSentenceByTitle(68, "di_提示未开放", (String[][]) null);
				UtilAPI.initNormalTip(title,1);
			}else{
				String title = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误", (String[][]) null);
				UtilAPI.initNormalTip(title,1);
			}
		}else{
			GeneralManager_M.respGrowUPresult(str);
		}
	}

	private static void setSelectGeneral(int selectIndex){
		CM_CMD_SELECTED_INDEX = selectIndex;
		int listPage = GeneralManager_M.getPageControlInfo("GENERAL_MANAGER__CM_CMD_LIST_PAGE_CONTROL",0);
		// Turns the on-page index into a list index. For example, page 2 with 8 per page and
		// selection 3 gives 19.
		int viewStartIndex = listPage*CM_CMD_PAGE_MAX_NUM;//起始位置
		int tmpGeneralIndex = selectIndex;
		int level = General.getLevel(0,CM_getGeneralDataIndex(viewStartIndex+tmpGeneralIndex));
		if(level>=99){
			Share.initShareBtn(Share.di_将领满级);
		}else{
			Share.initShareBtn("");
		}
		if(managerSortIndex>=0){
			long tmpGeneralID = managerIDs[viewStartIndex+tmpGeneralIndex];
			//存储这个选中的等级，等刷新的时候，做为判断基数
			if(GeneralManager_M.isNeedLevelUpEffect(tmpGeneralID, level)){
				GeneralManager_M.setGeneralEffectLevel(tmpGeneralID, level);
				CM_isShowLevelUpEffect = true;
			}else{
				CM_isShowLevelUpEffect = false;
			}
		}
	}

	public static void playLevelUpSuccessEffect(){
		isInLevelUpSuccessEffect = true;
		if(BaseRes.newSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", 8443, 0, 0) != 2){
			//居中显示
			BaseRes.moveSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", BaseUtil.getScreenW()/2, BaseUtil.getScreenH()/2);
		}
		BaseRes.playSprite("DEPOT_LEVEL_UP_SUCCESS_EFFECT", 0, 0);
	}

	public static void refresh_addpoint(){
		// Slots 0–2 start at zero, and slot 3 holds the free points.
		ATB_addPoints = new int[4];
		ATB_freePoints = General.getPotentialPoint(0, managerDataIndex);
		ATB_addPoints[3] = ATB_freePoints;
	}

	public static void setGeneralManagerPageIndex(int pageIndex){
		RP_LabelIndex = pageIndex;
	}

	/**
	 * Only the first matching branch runs each frame, so overlays take input ahead of the page
	 * below. The method returns 0 to leave and -1 to stay.
	 */
	public static int run(){
		int result = 0;
		if(!GeneralManager_M.IS_MOBILE_MODE){
			result = GeneralManager_M.run();
		}else if(IsShowChangeFief){
			int fiefResult = runChangeFief();
			if(fiefResult == 0){
				IsShowChangeFief = false;
			}else if(fiefResult == 1){
				if(ChooseFiefId != -1L){
					ChooseFiefId = -1L;
					CM_refresh();
				}
				IsShowChangeFief = false;
			}else if(fiefResult >= 10){
				//选中了某个府邸
				if(ChooseFiefId != fief_ids[fiefResult-10]){
					ChooseFiefId = fief_ids[fiefResult-10];
					CM_refresh();
				}
				IsShowChangeFief = false;
			}
			result = -1;
		}else if(isBuyItem && isShowBuyItem){
			if(FiefManager.runBuy() >= 0){
				isBuyItem = false;
				isShowBuyItem = false;
			}
			result = -1;
		}else if(IsShowHelp){
			if(UIHandler.runIllu() >= 0){
				IsShowHelp = false;
			}
			result = -1;
		}else if(valneRen.game.UtilAPI.isHaveTip() && valneRen.game.UtilAPI.getTipCmdNum() < 2){
			valneRen.game.UtilAPI.runComTip();
			result = -1;
		}else if(UtilAPI.isHaveTip() && UtilAPI.getTipCmdNum() < 2){
			UtilAPI.runComTip();
			result = -1;
		}else if(isBuyItem && UtilAPI.isTip()){
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0){
				//前往购买
				FiefManager.initBuy(286);
				isBuyItem = true;
				isShowBuyItem = true;
			}else if(tipResult == 1){
				isBuyItem = false;
				isShowBuyItem = false;
			}
			result = -1;
		}else if(IsShowTeam){
			result = runTeam();
		}else{
			if(state == 0){
				int resWidth = BaseRes.getResWidth(873, 0);
				// x and width both grow by resWidth+10, so the hit area reaches further left while
				// its right edge stays at ShowFiefPos[0]+ShowFiefPos[2].
				if(UtilAPI.isActionInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
						ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
					IsShowChangeFief = true;
					initChangeFief();
					// Clears input so the tap that opened the fief screen is not handled again by
					// it.
					BaseInput.clearState();
					return -1;
				}
				if(UtilAPI.isPressingInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
						ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
					IsPressingShowFiefPos = true;
				}else{
					IsPressingShowFiefPos = false;
				}
				if(GeneralManager_M.BG_run() == 0){
					FiefManager.PropItemType = -1;
					destroy();
					return 0;
				}
				if(CM_run()){
					return 0;
				}
				RP_run();
			}else if(state == 1){//改名界面
				GeneralManage.runGeneralChangeName(0);
				if(!GeneralManage.hd_isInGeneralChangeName()){
					state = 0;
				}
			}else if(state == 2 || state == 3 || state == 4 || state == 5 || state == 6 || state == 7
					|| state == 8 || state == 9 || state == 10 || state == 11 || state == 14 || state == 15
					|| state == 16 || state == 17){
				int manageResult = GeneralManage.run();
				if(!GeneralManage.hd_isInCmdNmChoosedTabState() || (manageResult == 0 && state == 10)){
					state = 0;
				}
			}else if(state == 12){//装备界面
				if(valneRen.game.RoleManager.runEquiement() == 0){
					state = 0;
				}
			}else if(state == 18){//装备炼魂界面
				if(EquipLianhun.run() == 0){
					state = 0;
				}
			}
			isHaveTipNow = valneRen.game.UtilAPI.isHaveTip() || UtilAPI.isHaveTip();
			result = -1;
		}
		return result;
	}

	public static int runChangeFief(){
		int result = 0;
		if(UIHandler.runNewSUIReturn() != 0){
			int cmd = CommandList.run("General_ChangeFief_Cmd");
			if(cmd != 0){
				if(cmd == 1){
					result = 1;
				}else{
					// runItemList encodes its result. A value of 10000 or more is a chosen row
					// plus 10000, and -100 or less is the row as -(row+100). -1 and the item count
					// are clamped into the list.
					fief_sel_idx = ItemList.runItemList("GENERAL_CHANGEFIEF");
					if(ItemList.getItemNum("GENERAL_CHANGEFIEF") != 0){
						if(fief_sel_idx >= 10000){
							//选中了列表项
							fief_sel_idx -= 10000;
							Share.initShareBtn("");
							// The row is returned plus 10, so 0 (close) and 1 (command 1) stay
							// free. For example, 10003 becomes row 3 and returns 13.
							return fief_sel_idx + 10;
						}
						if(fief_sel_idx <= -100){
							fief_sel_idx = -fief_sel_idx - 100;
						}else if(fief_sel_idx == -1){
							fief_sel_idx = 0;
						}else if(fief_sel_idx == ItemList.getItemNum("GENERAL_CHANGEFIEF")){
							fief_sel_idx--;
						}
					}
					result = -1;
				}
			}
		}
		return result;
	}

	public static int runTeam(){
		// This is the save prompt. Result 0 saves the teams and 1 discards the changes and leaves.
		if(UtilAPI.isTip){
			int tipResult = UtilAPI.runComTip();
			if(tipResult == 0){
				ReqChangeTeam();
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2500,
						"di_\u8054\u7f51\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", (String[][]) null));
			}else if(tipResult == 1){
				IsShowTeam = false;
				UtilAPI.setIsTip(false);
				ReturnByBigClose = false;
			}
			return -1;
		}
		int resWidth = BaseRes.getResWidth(873, 0);
		if(UtilAPI.isActionInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
				ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
			IsShowChangeFief = true;
			initChangeFief();
			BaseInput.clearState();
			return -1;
		}
		if(UtilAPI.isPressingInfield(ShowFiefPos[0]-resWidth-10, ShowFiefPos[1],
				ShowFiefPos[2]+resWidth+10, ShowFiefPos[3])){
			IsPressingShowFiefPos = true;
		}else{
			IsPressingShowFiefPos = false;
		}
		if(UtilAPI.runCloseButton() == 0){
			// Unchanged teams close at once. Otherwise the player is asked to save, and the close
			// is marked as coming from the X button.
			if(!IsChangeTeam()){
				IsShowTeam = false;
				return 0;
			}
			ReturnByBigClose = true;
			UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2501,
					"di_\u786e\u8ba4\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", (String[][]) null), 0);
		}
		//当前页的将领个数
		int pageNum = (CurShowPage+1 == TotalPageNum)? FinalPageNum : Count_perpage;
		int itemY = Team_BakPos[1] + Show_H_space;
		int itemH = BaseRes.getResHeight(9005, 0);
		for(int i=0;i<pageNum;i++){
			if(UtilAPI.isActionInfield(Team_BakPos[0], itemY, LeftBoxWidth, itemH)){
				// The index counts across pages, so it indexes managerIDs directly.
				nowChooseGenIdx = CurShowPage*Count_perpage + i;
				long genId = managerIDs[nowChooseGenIdx];
				int teamIdx = GetGenInTeamIdx(genId);
				// A general may sit in only one team. teamIdx 0–4 picks the name shown in the tip.
				if(teamIdx >= 0){
					String[] teamNames = {
							SentenceExtraction.getSentenceByTitle(2502, "di_\u7f16\u961f\u4fe1\u606f\u58f9", (String[][]) null),
							SentenceExtraction.getSentenceByTitle(2503, "di_\u7f16\u961f\u4fe1\u606f\u8d30", (String[][]) null),
							SentenceExtraction.getSentenceByTitle(2504, "di_\u7f16\u961f\u4fe1\u606f\u53c1", (String[][]) null),
							SentenceExtraction.getSentenceByTitle(2505, "di_\u7f16\u961f\u4fe1\u606f\u8086", (String[][]) null),
							SentenceExtraction.getSentenceByTitle(2506, "di_\u7f16\u961f\u4fe1\u606f\u4f0d", (String[][]) null)};
					valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2507,
							"di_\u6b64\u5c06\u9886\u5df2\u5c5e\u4e8e\u7f16\u961f", (String[][]) null) + teamNames[teamIdx], 1);
				}else if(nowChooseTeamIdx >= 0 && nowChooseTeamIdx <= 25){
					//放入当前选中编队的第一个空位
					for(int j=0;j<5;j++){
						if(teamCache[nowChooseTeamIdx/5][j] <= 0L){
							teamCache[nowChooseTeamIdx/5][j] = genId;
							// Moves the selection to the slot just filled.
							nowChooseTeamIdx = j + (nowChooseTeamIdx - nowChooseTeamIdx%5);
							break;
						}
					}
				}
				// Stops after the tapped row so that only one row is handled.
				break;
			}
			if(UtilAPI.isPressingInfield(Team_BakPos[0], itemY, LeftBoxWidth, itemH)){
				nowChooseGenIdx = CurShowPage*Count_perpage + i;
			}
			itemY += Show_H_space + itemH;
		}
		int boxW = BaseRes.getResWidth(10361, 0);
		int boxH = BaseRes.getResHeight(10361, 0);
		int startX = Team_BakPos[0] + LeftBoxWidth + 5 + FiveTeam_wspace;
		// The boxes start below the flag row plus two gaps.
		int startY = Team_BakPos[1] + boxH + FiveTeam_hspace*2;
		for(int col=0;col<5;col++){
			int x = (FiveTeam_wspace+boxW)*col + startX;
			for(int row=0;row<5;row++){
				int y = (FiveTeam_hspace+teambox_height)*row + startY;
				if(UtilAPI.isActionInfield(x, y, boxW, teambox_height)){
					nowChooseTeamIdx = col*5 + row;
					// Tapping a filled slot empties it. An empty slot takes the selected general
					// only if that general is in no team yet.
					if(teamCache[col][row] > 0L){
						//已有将领则移出编队
						teamCache[col][row] = 0L;
					}else if(nowChooseGenIdx != -1 && managerIDs != null && managerIDs.length > 0){
						long genId = managerIDs[nowChooseGenIdx];
						if(GetGenInTeamIdx(genId) < 0){
							teamCache[col][row] = genId;
						}
					}
					// Returns so that no other control handles the same tap this frame.
					return -1;
				}
				if(UtilAPI.isPressingInfield(x, y, boxW, teambox_height)){
					nowChooseTeamIdx = col*5 + row;
				}
			}
			//队标
			if(UtilAPI.isActionInfield(x, Team_BakPos[1], boxW, boxH)){
				nowChooseTeamIdx = col*5;
			}
			if(UtilAPI.isPressingInfield(x, Team_BakPos[1], boxW, boxH)){
				nowChooseTeamIdx = col*5;
			}
		}
		int cmd = CommandList.run("Team_SwitchReturn_Cmd");
		if(cmd != 0){
			if(cmd == 1){
				if(IsChangeTeam()){
					UtilAPI.initNormalTip(SentenceExtraction.getSentenceByTitle(2501,
							"di_\u786e\u8ba4\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", (String[][]) null), 0);
				}else{
					IsShowTeam = false;
				}
			}else if(cmd == 2){
				ReqChangeTeam();
				UtilAPI.initConnectTip(SentenceExtraction.getSentenceByTitle(2500,
						"di_\u8054\u7f51\u4fdd\u5b58\u7f16\u961f\u4fe1\u606f", (String[][]) null));
			}
		}
		//翻页
		if(UtilAPI.isActionInfield(pagebtn_pos[0], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			CurShowPage--;
			if(CurShowPage < 0){
				CurShowPage = 0;
			}
		}else if(UtilAPI.isActionInfield(pagebtn_pos[4], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			CurShowPage++;
			// Clamps to the last page.
			if(CurShowPage+1 >= TotalPageNum){
				CurShowPage = TotalPageNum - 1;
			}
		}else if(UtilAPI.isActionInfield(pagebtn_pos[0]+pagebtn_pos[2], pagebtn_pos[1], pagebtn_pos[5], pagebtn_pos[3])){
		}
		if(UtilAPI.isPressingInfield(pagebtn_pos[0], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			choosepage_state = 0;
		}else if(UtilAPI.isPressingInfield(pagebtn_pos[4], pagebtn_pos[1], pagebtn_pos[2], pagebtn_pos[3])){
			choosepage_state = 1;
		}else if(UtilAPI.isPressingInfield(pagebtn_pos[0]+pagebtn_pos[2], pagebtn_pos[1], pagebtn_pos[5], pagebtn_pos[3])){
			choosepage_state = 2;
		}else{
			choosepage_state = -1;
		}
		return -1;
	}

	public static boolean IsPressingShowFiefPos = false;
	public static boolean IsShowTeam = false; //是否进入编队界面
	//翻页按钮位置
	public static short[] pagebtn_pos = null;
	//-1 无 0 按下左翻页 1 按下右翻页 2 按下页码
	public static byte choosepage_state;
}
