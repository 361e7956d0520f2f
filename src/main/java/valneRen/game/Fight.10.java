package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.FB;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.gameHD.ArenaManage;

public class Fight {

	public static int status;
	public static short[] Chat_POS;
	static boolean isShowChatDetail;
	
	static short[] 	allGeneralX; 							//位置
	static short[] 	allGeneralY;
	static byte[] 	allGeneralCamps;				//阵营: 0-左方; 1-右方;
	static long[][] lastMoveTimes; 			//上一次刷新位置的时间点
	static int[][] 	moveTimes; 					//移动总经历的时间
	static int[][] 	moveNeedTimes; 				//经过这么多时间就结束移动

	static boolean[] isPause;						//暂停运行移动队列
	static long[][]	moveGeneralIds;					//移动队列
	static byte[]	PauseMoveAreaCmd_camps;			//移动区暂停运行指令	
	
	static String[]	allGeneralNames;				//武将sprite名
	static byte[]	battleGeneralStatus;			//武将当前状态: 0x10-开始了战败退出动画; 0x20-开始了离场动画; 0x40-已被撤退;
	static short[]	allSoldierTypes; 				//兵种	
	static int curBattleSelectCamp;			//战场上正在操作的武将所属阵营
	static int curBattleSelectGeneralRow;	//战场上正在操作的队伍位置
	static int curBattleSelectGeneralCol;	//战场上正在操作的队伍位置

	static long[][][] battleGeneralIds; 	//战场队伍的武将Id: -1 表示无武将
	static final String mapName = "battleMap";
	static int mapId = 656;
	static int moveWidth[];
	static int offW[]; 
	static int mapW, rectW, rectH;
	
	static int leftMoveAreaEndPos; 	//移动区序列左方结束位置
	static int rightMoveAreaEndPos; //移动区序列右方结束位置
	
	static byte curMenuIdxs[], canAidTimes;
	static String popMenuName;
	static int curMenuSelectIdx;
	static long actGeneralId; 				//当前操作的对象，-1表示自己的军团
	static long recallGeneralId;
	static long curCorpsId;
	
	static long[] LeaveFightCmd_generals;
	static byte[] LeaveFightCmd_reasons;   // 2-援助结束
	
	static byte[] MovePosInBattleAreaCmd_camps;
	static long[] MovePosInBattleAreaCmd_generals;
	static byte[] MovePosInBattleAreaCmd_row;
	static byte[] MovePosInBattleAreaCmd_col;
	
	public static byte curFightType;	// 战役类型
	
	static long selectAttAim_from, selectAttAim_to;
	static boolean isSelectAttAiming;
	
	static String[] dretination;
	
	public static final short[] FAST_KEY_RES;
	public static short[] FAST_KEY_LOC;
	public static byte FAST_KEY_SEL;
	
	public static int runFastKey(){
		if(Chat_POS == null){
			Chat_POS = new short[]{
					(short)(5 + BaseExt.notchLength()), //左边留5个空白，刘海屏再加上宽度距离
					(short)(UIHandler.SCREEN_H - BaseRes.getResHeight(10154, 0) - 5), 
					(short)BaseRes.getResWidth(10154, 0), (short)BaseRes.getResHeight(10154, 0)
			};
		}
		if(!isShowChatDetail && valneRen.gameHD.UtilAPI.isActionInfield(Chat_POS[0] + GameManager.getNotchCtrl_left(), Chat_POS[1], Chat_POS[2], Chat_POS[3])){
			Chat.initCommonShow1(0);
			
			// Platform 3 shows chat detail in place. Other platforms switch to status 5, which
			// runFigheOver later leaves.
			if(BaseExt.getCurPatForm() == 3)
				isShowChatDetail = true;
			else
				status = 5;
			FAST_KEY_SEL = -1;
			return 1;
		}
		
		if(valneRen.gameHD.UtilAPI.isPointStartInfield(Chat_POS[0] + GameManager.getNotchCtrl_left(), Chat_POS[1], Chat_POS[2], Chat_POS[3])){
			FAST_KEY_SEL = 4;
			return 1;
		}
		

		// Layout is computed once. With 4 buttons each 80 wide, btnW=470 and the first button
		// starts at SCREEN_W-420 minus the notch.
		if(FAST_KEY_LOC == null){
			int btnW = FAST_KEY_RES.length * BaseRes.getResWidth(FAST_KEY_RES[0], 0) + 150;
			FAST_KEY_LOC = new short[4];
			FAST_KEY_LOC[0] = (short) (UIHandler.SCREEN_W - btnW + 50 - (BaseExt.notchLength()));
			FAST_KEY_LOC[1] = (short) (UIHandler.SCREEN_H - BaseRes.getResHeight(FAST_KEY_RES[0], 0)-5-0);
			FAST_KEY_LOC[2] = (short) BaseRes.getResWidth(FAST_KEY_RES[0], 0);
			FAST_KEY_LOC[3] = (short) BaseRes.getResHeight(FAST_KEY_RES[0], 0);
		}
		
		int w = BaseRes.getResWidth(FAST_KEY_RES[0], 0);
		int h = BaseRes.getResHeight(FAST_KEY_RES[0], 0);
		FAST_KEY_SEL = -1;
		boolean isStartInfield = false;
		
		for(int i=0; i<FAST_KEY_RES.length; i++){
			int x = FAST_KEY_LOC[0] + i*w - GameManager.getNotchCtrl_right();
			int y = FAST_KEY_LOC[1];
			if(valneRen.gameHD.UtilAPI.isActionInfield(x, y, w, h)) {
				// Input is cleared so the same tap is not handled again on the next frame.
				BaseInput.clearState();
				FAST_KEY_SEL = (byte) i;
				
				if(FAST_KEY_SEL == 0 ){
					// Reinforcement only applies when curFightType is 8. canAidTimes above 0 opens
					// the expedition, 0 means the limit was reached, and -1 means it is not
					// allowed.
					if(curFightType == 8)
						if(canAidTimes > 0){
							GeneralManage.fiefId = Fief.getId(0);
							Expedition.initExped(null, 14, GameCopyer.getFBArmyID(GameCopyer.sectionId, 0, 0, GameCopyer.teamid), 
									SentenceExtraction.getSentenceByTitle(947, "di_副本", null) + "【"+FB.getName(GameCopyer.sectionId)+"】");
							status = 4;
						}
						else if(canAidTimes == 0)
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(948, "di_提示增援上限", null));
						else if(canAidTimes == -1)
							UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(949, "di_提示不许增援", null));
				}
				else if(FAST_KEY_SEL == 1){
					actGeneralId = -1;
					// curCorpsId -1 blocks all corps commands.
					if(curCorpsId == -1)
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
					else{
						recallGeneralId = actGeneralId;
						initTip(1);
					}
				}
				else if(FAST_KEY_SEL == 2){
					if(curCorpsId == -1)
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
					else{
						actGeneralId = -1;
						initPopMenu(1);
					}
				}
				else if(FAST_KEY_SEL == 3){
					status = 3;
					setBattleAdjust_idx(1);
					initBattleAdjust(dretination[1]);
				}
				FAST_KEY_SEL = -1;
				isStartInfield = true;
				break;	
			}
			// A press that has only started just highlights the button, and scanning continues.
			if(valneRen.gameHD.UtilAPI.isPointStartInfield(x, y, w, h)){
				isStartInfield = true;
				FAST_KEY_SEL = (byte) i;
			}
		}
		
		// The 100x86 bottom-right corner cancels target aiming when aiming is active, and
		// otherwise opens tip 2.
		if(valneRen.gameHD.UtilAPI.isActionInfield(UIHandler.SCREEN_W - 100-BaseExt.notchLength() - GameManager.getNotchCtrl_right(), UIHandler.SCREEN_H - 86, 100, 86)){
			if(isSelectAttAiming) {
				selectAttAimCancel();
			}
			else initTip(2);
			BaseInput.clearState();
		}
		
		// Returns 1 when a touch landed on a fast key, so the caller skips its own handling.
		return isStartInfield? 1 : 0;
	}
	
	
	static boolean runFigheOver() {
		if(status == 5) {
			status = 0;
			Chat.exitChat();
		}
		
		BaseInput.clearText();
		BaseUtil.println("战场：执行指令：战斗结束");
		initTip(0);
		return true;
	}
	
	/**
	 * Called repeatedly. It returns true when the command is finished or the general is gone, and
	 * false to keep the command pending.
	 */
	static boolean runLeaveFightCmd(int idx){
		if(idx < 0) return true;
		boolean isExit = false;
		long generalId = LeaveFightCmd_generals[idx];
		int gIdx = getIdx(generalId);
		if(gIdx >= 0) {
			String gString = allGeneralNames[gIdx];
			short curx = allGeneralX[gIdx], cury = allGeneralY[gIdx];
			// Setting 0x40 first makes runMovePosInBattleAreaCmd ignore later moves for this
			// general.
			battleGeneralStatus[gIdx] |= 0x40;
			
			if( LeaveFightCmd_reasons[idx] == 2 || (battleGeneralStatus[gIdx] & 8) != 8) { //战败动画完了，或是援助结束了
				boolean isPlayEndSpr = false, isPlayRunSpr = false;
				if(LeaveFightCmd_reasons[idx] == 2 ) { //援助结束
					// The 0x20 bit ensures the exit sprite starts only once across repeated calls.
					if((battleGeneralStatus[gIdx] & 0x20) != 0x20) {
						battleGeneralStatus[gIdx] |= 0x20;  //开始退出动画
						BaseRes.playSprite(gString, 2, -1);
						setGeneralY(generalId, cury-20);
						isPlayEndSpr = true;
					}
					
					if(allGeneralCamps[gIdx] == 0) {
						setGeneralX(generalId, curx-10);
						BaseRes.moveSprite(gString, curx, cury);
						// curx is the position before this call's 10-pixel step. Removal waits
						// until the general is 100 past the edge offset.
						if(curx < offW[0]-100)  isPlayRunSpr = true;
					}
					else { //右方, 则向右走
						setGeneralX(generalId, curx+10);
						BaseRes.moveSprite(gString, curx, cury);
						if(curx > mapW-offW[1]+100)  isPlayRunSpr = true;
					} 
				}
				else {
					if((battleGeneralStatus[gIdx] & 0x10) != 0x10) {
						battleGeneralStatus[gIdx] |= 0x10; //开始战败退出动画
						BaseRes.playSprite(gString, 1, 0); 
						isPlayEndSpr = true;
					}
					
					// Removal waits until isPlaying reports 1 or 2 and bit 8 is still clear.
					int siyanStatus = BaseRes.isPlaying(gString);
					if( (siyanStatus == 1 || siyanStatus ==2 ) && (battleGeneralStatus[gIdx] & 8) != 8)
						isPlayRunSpr = true;
				}
				// Drop the general from every list and mark the command slot -1 so it is not run
				// again.
				if(isPlayRunSpr) {
					delFromAllGeneralList(generalId);
					delFromMoveArea(generalId);
					delFromReadyArea(generalId);
					delFromBattleArea(generalId);
					LeaveFightCmd_generals[idx] = -1;
					
					isExit = true;
				}
			}
		}
		else {
			isExit = true;
		}
		return isExit;
	}
	/**
	 * 移动区：移动
	 */
	
	static int runMoveArea() {
		long curTime = PageMain.getCurTime();
		for(int camp=0; camp<2; camp++) {
			long gids[] = moveGeneralIds[camp];
			int gidLen = gids.length;
			long ts[] = lastMoveTimes[camp];
			int mts[] = moveTimes[camp], mnt[] = moveNeedTimes[camp];
			int offx = offW[camp], needShowW = moveWidth[camp];
			for(int i=0; i<gidLen; i++) {
				long generalId = gids[i];
				if(generalId < 0)
					continue;
				int gIdx = getIdx(generalId);
				// Generals with 0x20 set are playing their exit, which runLeaveFightCmd drives, so
				// they are not repositioned here.
				if(gIdx >= 0 && (battleGeneralStatus[gIdx] & 0x20) != 0x20) {
					String gString = allGeneralNames[gIdx];
					int sprId = getGeneralSprIdBySoldierType(allSoldierTypes[gIdx]);
					BaseRes.newSprite(gString, sprId, 0, 0, true);
					BaseRes.setSpriteInfo(gString, sprId);
					
					
					// 主要用来走位： 时间段算坐标
					long delTime = curTime - ts[i];
					ts[i] = curTime;
					if(!isPause[camp])	mts[i]+= delTime;
					// Clamp progress to the needed time so showX never goes past needShowW and the
					// general stops at the end of the move area.
					mts[i] = (mts[i] > mnt[i]? mnt[i]: mts[i]);
					
					// 通常情况是向右走的，右方则走负轴
					int trueTime = (int) mts[i];
					int showX = 0;
					// Linear progress: mnt=10000, mts=2500, needShowW=400 gives showX=100. A zero
					// mnt skips the division and leaves showX at 0.
					if( mnt[i] > 0)   showX = trueTime * needShowW / mnt[i];
					
					int showY = allGeneralY[gIdx];
					// offx is a local shared by the whole camp loop, so once set to 500 it stays
					// 500 for the rest of this camp's generals.
					if(mapId == 5152 && allGeneralCamps[gIdx] == 1) offx = 500;
					// The left camp counts from its offset. The right camp is mirrored from the
					// map width: mapW=2000, showX=100, offx=300 gives 1600.
					if(camp == 0)  showX += offx;
					else 		 showX = BaseRes.getMapW(mapName) - (showX + offx);
					
					// 未到达时播放移动动画, 到达后待机
					int resId = 3;
					// Sprite action 3 once arrived; while moving, action 4 for moves longer than
					// 30000 and action 2 otherwise.
					if(mts[i] < mnt[i]){
						if(mnt[i] > 30000)
							resId=4;
						else					
							resId = 2;
					}
					BaseRes.playSprite(gString, resId, -1);
					BaseRes.moveSprite(gString, showX, showY);
					
					allGeneralX[gIdx] = (short) showX;
					allGeneralY[gIdx] = (short) showY;
				}
			}
		}
		
		// 设置移动区左右的结束点
		if(leftMoveAreaEndPos == -1 || rightMoveAreaEndPos == -1) {
			leftMoveAreaEndPos = (offW[0] + moveWidth[0]);
			rightMoveAreaEndPos = BaseRes.getMapW(mapName) - (offW[1] + moveWidth[1]);
		}
		return 0;
	}
	
	static boolean runMovePosInBattleAreaCmd(int cmdIdx){
		if(cmdIdx < 0) return true;
		boolean isExit = false;
		byte camp = MovePosInBattleAreaCmd_camps[cmdIdx];
		long generalId = MovePosInBattleAreaCmd_generals[cmdIdx];
		int gIdx = getIdx(generalId);
		// An unknown general ends the command at once.
		if(gIdx < 0)
			return true;
		if((battleGeneralStatus[gIdx] & 0x40) == 0x40 )//已被撤退，不再接受此命令
			return true;
		String gString = allGeneralNames[gIdx];
		
		// battleGeneralIds is indexed [camp][col][row]. The slot is only rewritten when it does
		// not already hold this general.
		if ( battleGeneralIds[camp][MovePosInBattleAreaCmd_col[cmdIdx]][MovePosInBattleAreaCmd_row[cmdIdx]] != generalId) { // 位置发生变化
			// The inner break ends only the row scan, so every column is still searched for an old
			// slot to clear.
			for(int i=0; i<battleGeneralIds[camp].length; i++) {
				for(int j=0; j<battleGeneralIds[camp][i].length; j++) {
					if(battleGeneralIds[camp][i][j] == generalId) {
						battleGeneralIds[camp][i][j] = -1;
						break;
					}
				}
			}
			battleGeneralIds[camp][MovePosInBattleAreaCmd_col[cmdIdx]][MovePosInBattleAreaCmd_row[cmdIdx]] = generalId;
			
			if(BaseRes.getSpriteSeries(gString) == 3)// 移动播跑的
				BaseRes.playSprite(gString, 2, -1);
		}
		
		// 位置更新，如果到达，则停下
		int nearX = getBattleAreaX(camp, MovePosInBattleAreaCmd_row[cmdIdx], MovePosInBattleAreaCmd_col[cmdIdx]) + rectW/2;
		int nearY = getBattleAreaY(camp, MovePosInBattleAreaCmd_row[cmdIdx], MovePosInBattleAreaCmd_col[cmdIdx]) + rectH/2;
		final int step = 15; 
		
		// Each call moves at most 15 per axis and clamps at the target: x=100 and nearX=130 give
		// 115, then 130.
		if(nearX > allGeneralX[gIdx]) {
			allGeneralX[gIdx] += step;
			if(allGeneralX[gIdx] > nearX) {
				allGeneralX[gIdx] = (short) nearX;
			}
		} 
		else if(nearX < allGeneralX[gIdx] ) {
			allGeneralX[gIdx] -= step;
			if(allGeneralX[gIdx] < nearX) {
				allGeneralX[gIdx] = (short) nearX;
			}
		}
		
		if(nearY > allGeneralY[gIdx] ) {
			allGeneralY[gIdx] += step;
			if( nearY < allGeneralY[gIdx]) {
				allGeneralY[gIdx] = (short) nearY;
			}
		}
		else if(nearY < allGeneralY[gIdx] ) {
			allGeneralY[gIdx] -= step;
			if(nearY > allGeneralY[gIdx]) {
				allGeneralY[gIdx] = (short) nearY;
			}
		}
		
		// Arrival marks the command consumed with camp -1 and switches a running sprite back to
		// idle.
		if(allGeneralX[gIdx] == nearX && allGeneralY[gIdx] == nearY) {
			MovePosInBattleAreaCmd_camps[cmdIdx] = -1;
			isExit = true;
			
			if(BaseRes.getSpriteSeries(gString) == 2)// 移动播待机的
				BaseRes.playSprite(gString, 3, -1);
		}
		return isExit;
	}
	
	static int runOverTip(){
		int res=2, suzhen = 0;
		// Returns 1 while the tip is still showing. Once it closes, the battle is torn down and 2
		// is returned.
		if(UtilAPI.runComTip() == 0){
			Fight.status = 0;
			destroy();
			UIHandler.setIsCapturing(true);
			
			// A copy battle clears all maps and images before returning, then leaves copy mode.
			if(GameCopyer.getFBFight() ) {
				BaseRes.clearMap("newfiefmap", false);
				BaseRes.clearMap(FiefScene.mapName, false);
				BaseRes.clearMap("battleMap", false);
				BaseRes.clearAllImg();
				BaseRes.clearRes();
				UIHandler.setIsCapturing(true);
				GameCopyer.setFBFight(false);
			if(BaseExt.getCurPatForm() == 3)
				PageMain.invokeReturn();
			else {
				World.init();
				PageMain.setStatus(6);
			}
			GameCopyer.initial(4);
			}
			
			else if(PageMain.getTempStatus() == 60) { // 从战场过来的
				if( BattleField.status == BattleField.statusClearance) {
					
					BattleField.init( 1, 0);
					BattleField.setBattling(2);
					BattleField.status = BattleField.statusClearance;
					
					BattleField.setIsFromFight(true);
					BattleField.initContinuPointBattling();
					
					PageMain.setTempStatus(PageMain.preMainStatus);
					PageMain.setStatus(60);
				}
				else if(BattleField.status == BattleField.statusIndiana){
					PageMain.CloseReturn();
				}
			}
			else if(PageMain.getTempStatus() == 85 && ArenaManage.status != 12) { // 斗武
				if(PageMain.preMainStatus == 9){
					SceneLoading.init(0);
				}
				else if( PageMain.preMainStatus == 6) {
					SceneLoading.init(2);
				}
				
				ArenaManage.ReqArenaMainMsg();
				UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55, "di_联网获取信息", null));
			}
			else if(BaseExt.getCurPatForm() == 3)
				SceneLoading.init(PageMain.getTempStatus() == 6? 2: suzhen);	
			else
				SceneLoading.init(2);	
			MusicUseList.playMapMusic();
		}
		else{
			res = 1;
		}
		return res;
	}
	
	static boolean runPauseMoveAreaCmd(int cmdIdx){
		if(cmdIdx < 0) return true;
		isPause[ PauseMoveAreaCmd_camps[cmdIdx] ] = true;
		// -1 marks the command consumed. The pause flag stays set for the camp.
		PauseMoveAreaCmd_camps[cmdIdx] = -1;
		return true;
	}
	
	static int runPopMenu(){
		int chs = 0;
		String mehu  = CommandList.run(popMenuName, 3);
		curMenuSelectIdx = CommandList.getSelectIdx(popMenuName);
		
		if(mehu.endsWith("2")){
			// curMenuIdxs maps the visible row to an action id. -1 means no action.
			int selectIdx = curMenuIdxs[curMenuSelectIdx];
			if(selectIdx == -1)
				return chs;
			else if(selectIdx == 0){
				initPopMenu(1);
				chs = 1;
			}
			else if(selectIdx == 1){
				if(curCorpsId == -1){
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
					return chs;
				}
				actGeneralId = -1;
				initPopMenu(1);
			}
			else if(selectIdx == 2 || selectIdx == 3){
				if(selectIdx == 3){
					actGeneralId = -1;
					
					if(curCorpsId == -1){
						UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(956, "di_提示不可操作", null));
						return chs;
					}
				}
				
				recallGeneralId = actGeneralId;
				if( getIdx(recallGeneralId) == -1)	return chs;
				// The retreat check only applies to a real general, not to -1, which stands for
				// the whole corps.
				if( recallGeneralId >= 0L && (battleGeneralStatus[getIdx(recallGeneralId)] & 0x20) == 0x20) {
					UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(957, "di_提示将已撤退", null));
					return chs;
				}
				
				initTip(1);
			}
			else if(selectIdx == 7){ // 发起进攻
				isSelectAttAiming = true;
				selectAttAim_from = actGeneralId;
				
				int aimCamp = getSelfCamp() == 0? 1: 0, flag = 0;
				// Scans columns first, then rows, and preselects the first enemy that can be
				// attacked as the aiming cursor.
				for(int i=0; i<battleGeneralIds[aimCamp].length; i++){ // 0-col
					for(int j=0; j<battleGeneralIds[aimCamp][i].length; j++){ // 1-row
						if(isCanAtt(battleGeneralIds[aimCamp][i][j])) {
							
							curBattleSelectCamp = aimCamp;
							curBattleSelectGeneralRow = j;
							curBattleSelectGeneralCol = i;
							
							flag = 1;
							break;
						}
					}
					if(flag == 1)		break;
				}
				return chs;
			}
			else if(selectIdx == 8){
				selectAttAim_from = actGeneralId;
				selectAttAim_to = -1;
				initTip(3);
			}
			else if(selectIdx == 4 || selectIdx == 5 || selectIdx == 6){
				long targetId = actGeneralId;
				int isCorps = 0; // 1-对整个军团操作
				
				// -1 means the whole corps, so the corps id is used with isCorps=1. The strategy
				// index is selectIdx-4, giving 0 to 2.
				if(targetId == -1){
					targetId = curCorpsId;
					isCorps = 1;
				}
				
				Expedition.changeStrategy( isCorps, targetId, selectIdx-4);
				return chs;
			}
			else if( selectIdx == 9 ) {
				status = 3;
				setBattleAdjust_idx(0);
				initBattleAdjust(dretination[0]);
			}
			else if( selectIdx == 10 ) {
				status = 3;
				setBattleAdjust_idx(1);
				initBattleAdjust(dretination[1]);
			}
		}
		// Early returns give 0. Every other completed path returns 1.
		return 1;
	}
}
