package valneRen.game;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

public class BattleField {
    /**
     * Status codes must stay distinct, since runContinuPoint tells them apart with == in one if
     * chain.
     */
    static byte ContinuPointNoStart = 0x01;
    static byte ContinuPointNoUseUp = 0x03;
    static byte ContinuPointBattling = 0x05;
    static byte ContinuPointDrenation = 0x07;
    static byte ContinuPointTodayScore = 0x09;
    static byte ContinuPointKillGuard = 0x0b;
    static byte ContinuPointScoreResult = 0x0d;
    static byte ContinuPointSureBuy = 0xf;
    static byte ContinuPointChooseLevel = 0x11;
    static byte ContinuPointChooseExpel = 0x13;
    static byte ContinuPointBattleInfo = 0x15;
    static byte ContinuPointBattleProcess = 0x17;
    static byte ContinuPointUseGoldBuy = 0x19;
    static byte ContinuPointGoldNotNeed = 0x1B;
    static byte ContinuPointStatus;
    static String PointDrenation = SentenceExtraction.getSentenceByTitle(101,"di_说明闯关规则",null);
    static String choosepointlist = "choosepointlist";

    static int ChooseBigLevel_sel;
    static int ChooseSmall_sel;
    static int Todayidx_sel = 0;
     public static byte[] hurdleLevels;   //解锁的关卡列表 等级
    public static String[][] hurdleGuardsNames;
    public static byte hurdleTime;                    //剩余通关次数
    /**
     * -1 until the server sets it; zero or below is read as the timer having run out.
     */
    public static long hurdleRemainTime = -1L;
    /**
     * -1 until a guard is selected.
     */
    public static short selHurdleGuardId = -1;
    public static byte isOpenVipHurdLingFunc = 0;
    static int   TodayStatus;
    static int[] PointNowButton;//扫荡次数
    static int[] PointTodayButton;//当前次数
    static int[] NoUseUpButtonDrenation;//说明
    static int[] NoUseUpButton_return;//返回
    static int NoUseUp_idx = 0;
    static byte statusRead = 2;
    static byte statusChallge = 4;
    static byte ClearanceStatus;
    /**
     * Only 0, 1 and 2 are handled; each picks a different path after a level click.
     */
    static int PointContinuCount = 0;//连续闯关
    public static int GoldNeed;
    static int TodayScoreSecond_sel;
    public static long[][] today_mailId; //保存当日相应邮件id

    static boolean isBattleRead;
    static boolean isClick;

    /**
     * Runs one frame of the level screen, chosen by ContinuPointStatus. It returns -1 while still
     * running and 0 to leave; other values are the sub-screen's code passed up.
     */
    static int runContinuPoint(){
        int Return = -1;
        if(ContinuPointStatus == ContinuPointNoStart) {
            // Snapshot taken before runContinuPointStart, which can change ChooseBigLevel_sel; it
            // lets a level switch be undone while a run is unfinished.
            final int chooseBigLevel_sel = ChooseBigLevel_sel;//记录原选择
            int i = runContinuPointStart();
            if (i == 0) {
                if (PointContinuCount == 0) {//直接进入挑战
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡",null));
                    reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                    isClick = true;
                } else if(PointContinuCount == 2){//直接进入连续挑战
                    int [] guardIdx = getGuardIdx (selHurdleGuardId);
                    // A level switch is refused when the second entry from getGuardIdx is above
                    // zero: the old level is put back and the unfinished-run tip is shown.
                    // Otherwise the newly picked level is requested.
                    if (guardIdx != null && guardIdx[1] > 0){
                        //撤回之前的
                        if(ChooseBigLevel_sel != chooseBigLevel_sel){//撤回
                            ChooseBigLevel_sel = chooseBigLevel_sel;
                        }
                        UtilAPI.initColorArrayFontTip(  "当前有未完成闯关",1);
                    }else {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡",null));
                        reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                        isClick = true;
                    }
                }else if( PointContinuCount == 1 || hurdleTime > 0){
                    if (ChooseBigLevel_sel != chooseBigLevel_sel){ //撤回
                          ChooseBigLevel_sel = chooseBigLevel_sel;
                          UtilAPI.initColorArrayFontTip(  "当前有未完成闯关",1);
                      }
                }
                // Returns -1 right away, so the guard list below is not also run in the same frame
                // as a level click.
                return Return;
            } else if(i == 1){//跳转说明
                    ContinuPointStatus = ContinuPointDrenation;
                    initDrenation(PointDrenation);
            } else if(i == 2){//跳转ContinuPointTodayScore
                // Today's results are fetched only when PointContinuCount is 1 or attempts remain;
                // otherwise the screen exits with 0.
                if (PointContinuCount == 1 || hurdleTime > 0){
                    setTodayScoreStatus(1);
                    reqHurdleMail();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
                }else {
                    return 0;
                }
            }else if(i == 3){
                return 0;
            }
            // Reached after the explanation and today-score branches too, so the close button and
            // guard list still get input in that frame.
            int GetStart_Return = runContinuPointBattling();
            if (GetStart_Return == 2) {
                return 0;
            } else if(GetStart_Return == 0){
                int [] guardIdx = getGuardIdx (selHurdleGuardId);
                if (guardIdx != null) {
                    // Compares the clicked row with the second entry from getGuardIdx. An equal
                    // row is challenged (unless VIP auto-clearing is on), a lower row only shows a
                    // tip, and a higher row cannot be challenged.
                    if (ChooseSmall_sel == guardIdx[1]) {//点击击败此处的守卫/闯关
                        if (isOpenVipHurdLingFunc == 1) {
                            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2772, "di_已开启自动闯关", null));
                        }else{
                            reqHurdleLevelsDetail();//请求
                            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                        }
                    }else if(ChooseSmall_sel < guardIdx[1]){
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(103, "di_提示守卫消灭", null), 1);
                    }else{
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(112, "di_不能挑战", null),1);
                    }
                }
            }
        }else if(ContinuPointStatus == ContinuPointNoUseUp) {
            int  Expedition_Return = runContinuPointNoUseUp();
            if(Expedition_Return == 1) {
                ContinuPointStatus = ContinuPointDrenation;
                initDrenation(PointDrenation);
            } else if(Expedition_Return == 2){//请求数据
                setTodayScoreStatus(0);
                reqHurdleMail();
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
            }else if(Expedition_Return == 3){//使用金币
                // GoldNeed fills the "数量" placeholder; GoldNeed = 50 gives {{"数量","50"}}.
                String [][] str2 = new String[][]{{"数量", GoldNeed+""}};
                String sentenceById2 = SentenceExtraction.getSentenceByTitle(107, "re_闯关花费",str2);
                ContinuPointStatus = ContinuPointSureBuy;
                UtilAPI.initComBigTip(sentenceById2,0);
            }else if (Expedition_Return == 0) {
                return 0;
            }
            // Passes the NoUseUp code up; -1 means nothing was chosen.
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointBattling) {//右侧 挑战
            final int chooseBigLevel_sel = ChooseBigLevel_sel;//记录原选择
            int i = runContinuPointStart();
            if (i == 0) {
                if (PointContinuCount == 0) {//直接进入挑战
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡",null));
                    reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                    isClick = true;
                } else if (PointContinuCount == 2) {//直接进入连续挑战
                    int[] guardIdx = getGuardIdx(selHurdleGuardId);
                    if (guardIdx != null && guardIdx[1] > 0) {
                        if (ChooseBigLevel_sel != chooseBigLevel_sel) {//撤回之前的
                            ChooseBigLevel_sel = chooseBigLevel_sel;
                        }
                        UtilAPI.initColorArrayFontTip("当前有未完成闯关", 1);
                    } else {
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(106, "di_联网选择关卡", null));
                        reqHurdleSelect(BattleField.hurdleLevels[ChooseBigLevel_sel]);//点击关卡 返回此关卡详情
                        isClick = true;
                    }
                } else if (PointContinuCount == 1 || hurdleTime > 0) {
                    // Unlike the NoStart branch, this always restores the earlier level and shows
                    // no tip.
                    ChooseBigLevel_sel = chooseBigLevel_sel;
                }
                return Return ;
            }else if(i == 1){//跳转说明
                    ContinuPointStatus = ContinuPointDrenation;
                initDrenation(PointDrenation);
            } else if(i == 2){//跳转ContinuPointTodayScore
                if (PointContinuCount == 1 || hurdleTime > 0){
                    setTodayScoreStatus(1);
                    reqHurdleMail();
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                } else {
                    return 0;
                }
            }else if(i == 3){
                return 0 ;
            }
            int GetStart_Return = runContinuPointBattling();
            if(GetStart_Return == 2){
                return 0;//返回
            }else if(GetStart_Return == 0){
                int [] guardIdx = getGuardIdx (selHurdleGuardId);
                if (ChooseSmall_sel == guardIdx[1]) {//点击击败此处的守卫/闯关
                    if (isOpenVipHurdLingFunc == 1) {
                        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2772, "di_已开启自动闯关", null));
                        return Return ;
                    }else{
                        reqHurdleLevelsDetail();//请求
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求", null));
                    }
                }else if(ChooseSmall_sel < guardIdx[1]){
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(103,"di_提示守卫消灭",null));
                }
            }
        }else if(ContinuPointStatus == ContinuPointDrenation) {
              // Leaving the explanation goes back to NoUseUp when PointContinuCount is 1, and to
              // NoStart for 0 or 2. Any other count stays on the explanation screen.
              int Expedition_Return = runDrenation();
              if(Expedition_Return == 0){
                  if(PointContinuCount == 1){
                      ContinuPointStatus = ContinuPointNoUseUp;
                  }else if(PointContinuCount == 0){
                      ContinuPointStatus = ContinuPointNoStart;
                  }else if(PointContinuCount == 2){
                      ContinuPointStatus = ContinuPointNoStart;
                  }
                  return Return ;
              }
              Return = Expedition_Return;

        }else if(ContinuPointStatus == ContinuPointKillGuard) {//守卫考验
               int Expedition_Return = runKillGuard();
               if(Expedition_Return == 0) {
                   if(isBattleRead ) {//战报点击返回
                       ClearanceStatus = statusRead;
                       ClearanceStatus = statusChallge;
                       initChallgeStart();
                       return Return;
                   }
                    //初始化
                   ContinuPointStatus = ContinuPointBattling;
                   ContinuPointStatus = ContinuPointNoStart;
                   initContinuPointBattling();
                   return Return;

               } else if(Expedition_Return == 1){//点击挑战按钮
                   // At least one general must be selected before the expedition screen opens;
                   // otherwise a tip is shown and the state is kept.
                   if(Expedition.GetExpeditonNum() == 0){
                       UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(617,"di_提示选中将领",null),1);
                       return Return;
                   }else{
                       ContinuPointStatus = ContinuPointChooseExpel;
                       // Guard name is looked up by level and row, so both selections must index
                       // hurdleGuardsNames.
                       Expedition.initExped(Expedition.GetExpeditonIds(),11,Role.getId(),
                        BattleField.hurdleGuardsNames[ChooseBigLevel_sel][ChooseSmall_sel]);
                   }
               }
               Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointTodayScore) {
            int Expedition_Return = runCommonList();
            if(Expedition_Return == 0) {//进入当天成绩
                ContinuPointStatus = ContinuPointScoreResult;
                initCommonList(1);
                return Return;
            }else if(Expedition_Return == 1){
                // Refresh only applies when attempts remain and hurdleRemainTime is not positive.
                // The starting value of -1 counts as elapsed.
                if(hurdleTime > 0 && hurdleRemainTime <= 0){//刷新战报
                    if(TodayStatus == 0){//点击刷新
                        setCleanTimeStatus(2);
                       reqHurdleInfo();
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(102,"di_联网刷新中",null));
                    }else if(TodayStatus == 1){
                        ContinuPointStatus = ContinuPointNoStart;
                    }
                } else {//退出
                    ContinuPointStatus = ContinuPointNoUseUp;
                }
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointScoreResult){
            int Expedition_Return = runCommonList();
            if(Expedition_Return == 0) {//进入战斗战报
                ContinuPointStatus = ContinuPointBattleInfo;
                initCheckBattleInfo();
                return Return;
            } else if(Expedition_Return == 1){
                ContinuPointStatus = ContinuPointTodayScore;
                initCommonList(0);
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointSureBuy ) {

            // Button 0 confirms the gold purchase and 1 goes back to NoUseUp.
            int Expedition_Return = UtilAPI.runComTip();
            if(Expedition_Return == 1) {
                ContinuPointStatus = ContinuPointNoUseUp;
            }else if(Expedition_Return == 0){
                 reqHurdleUseGold();//确认使用金币
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
                return Return;
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointUseGoldBuy ) {
            // Both buttons send the same level-info request; only button 0 returns -1 at once.
            int Expedition_Return = UtilAPI.runComTip();
            if(Expedition_Return == 1) {
                setCleanTimeStatus(1);
                reqHurdleInfo();//获取关卡信息
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
            }else if(Expedition_Return == 0){
                setCleanTimeStatus(1);
                reqHurdleInfo();//获取关卡信息
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
                return Return;
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointGoldNotNeed) {
            int Expedition_Return = UtilAPI.runComTip();
            if(Expedition_Return == 1){
                ContinuPointStatus = ContinuPointNoUseUp;
            }else if(Expedition_Return == 0){
                ContinuPointStatus = ContinuPointNoUseUp;
                return Return;
            }
            Return = Expedition_Return;
        } else if(ContinuPointStatus == ContinuPointChooseLevel) {
            int i = runContinuPointStart();
            if (i == 0 ) {
                ContinuPointStatus = ContinuPointBattling;
                ContinuPointStatus = ContinuPointNoStart;
                initContinuPointBattling();
                return Return;
            }else if(i == 1){//跳转说明
                ContinuPointStatus = ContinuPointDrenation;
                initDrenation(PointDrenation);
            } else if(i == 2){
            }else if(i == 3){
                return  0;
            }
            Return = i;
        }else if(ContinuPointStatus == ContinuPointChooseExpel) {
            int Expedition_Return = Expedition.runExped();
            // Exit code 0 and the special code -100 both leave the whole screen with 0.
            if(Expedition_Return == 0 || Expedition_Return == -100){
                return 0;
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointBattleInfo) {
            int Expedition_Return = runCheckBattleInfo();
            if(Expedition_Return == 0) {
                ContinuPointStatus = ContinuPointBattleProcess;
                MessageManage.initBattleProcess(1);
                // Both indices must be in range of today_mailId, or this throws
                // ArrayIndexOutOfBoundsException.
                reqCheckCourseOfCombat(today_mailId[Todayidx_sel][TodayScoreSecond_sel],1);//请求过程
                return Return;
            }else if(Expedition_Return == 1){//点击了返回
                ContinuPointStatus = ContinuPointScoreResult;
                return Return;
            }
            Return = Expedition_Return;
        }else if(ContinuPointStatus == ContinuPointBattleProcess) {
            int Expedition_Return = MessageManage.runBattleProcess();
            if(Expedition_Return == 0) {
                ContinuPointStatus = ContinuPointBattleInfo;
                return Return;
            }
            Return = Expedition_Return;
        }
        return Return;
    }
    /**
     * Returns 2 when the close button is hit, 0 with ChooseSmall_sel set when a list row is
     * picked, and -1 otherwise.
     */
    static int runContinuPointBattling(){
        int i = valneRen.gameHD.UtilAPI.runCloseButton();
        int Return = -1;
        if(i == 0){
            Return = 2;
        } else {//点击挑战
            i = valneRen.gameHD.comUI.CommandList.run(choosepointlist);
            if (i >= 0){
                ChooseSmall_sel = i;
                Return = 0;
            }
        }
        return  Return;

    }
    /**
     * Handles the screen with return, sweep, today and explanation buttons. It returns 0 to 3 by
     * button and -1 when nothing is chosen.
     */
    static int runContinuPointNoUseUp() {
        // Checked every frame before input, so a reset refetches level info even while the player
        // is idle.
        if(isHurdleUpdate()){//闯关重置时 刷新数据
            setCleanTimeStatus(1);
            reqHurdleInfo();  //获取关卡信息
            UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",null));
        }
        int Return = -1;
        // The top-level return key wins; button input is skipped that frame.
        int i = UIHandler.runNewSUIReturn();
        if(i==0){//上层返回键
             Return = 0;
        } else {
            boolean isOK = false;
            i = UtilAPI.runButtonSelect();//左侧
            if (i == 0) {
                // Pointer hits only set NoUseUp_idx and start the button highlight; the action
                // itself waits for runButtonSelect to report 2.
                if (BaseInput.isPointerAction(1, NoUseUpButton_return[0], NoUseUpButton_return[1], NoUseUpButton_return[2], NoUseUpButton_return[3])) {//返回
                    isOK = false;
                    NoUseUp_idx = 0;
                    UtilAPI.initButtonSelect(NoUseUpButton_return[0], NoUseUpButton_return[1], NoUseUpButton_return[2], NoUseUpButton_return[3]);
                } else if (BaseInput.isPointerAction(1, PointNowButton[0], PointNowButton[1], PointNowButton[2], PointNowButton[3])) {//扫荡
                    NoUseUp_idx = 3;
                    UtilAPI.initButtonSelect(PointNowButton[0], PointNowButton[1], PointNowButton[2], PointNowButton[3]);
                } else if (BaseInput.isPointerAction(1, PointTodayButton[0], PointTodayButton[1], PointTodayButton[2], PointTodayButton[3])) {//当前
                    NoUseUp_idx = 2;
                    UtilAPI.initButtonSelect(PointTodayButton[0], PointTodayButton[1], PointTodayButton[2], PointTodayButton[3]);
                } else if (BaseInput.isPointerAction(1, NoUseUpButtonDrenation[0], NoUseUpButtonDrenation[1], NoUseUpButtonDrenation[2], NoUseUpButtonDrenation[3])) {//说明
                    NoUseUp_idx = 1;
                    UtilAPI.initButtonSelect(NoUseUpButtonDrenation[0], NoUseUpButtonDrenation[1], NoUseUpButtonDrenation[2], NoUseUpButtonDrenation[3]);
                }else if (BaseInput.isSingleKeyPressed(262144)) {
                    isOK = false;
                    NoUseUp_idx = 0;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    isOK = false;
                    NoUseUp_idx = 3;
                    UtilAPI.initButtonSelect();
                }else if(BaseInput.isSingleKeyPressed(1)) {
                    isOK = false;
                    // Index is clamped to 0..3, and clearState stops one press from stepping more
                    // than once.
                    if (NoUseUp_idx != 3) {
                        NoUseUp_idx++;
                    }
                    BaseInput.clearState();

                } else if(BaseInput.isSingleKeyPressed(2)) {
                    isOK = false;
                    if (NoUseUp_idx != 0) {
                        NoUseUp_idx--;
                    }
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {//确定
                    isOK = true;
                    BaseInput.clearState();
                } else {
                    isOK = false;
                }
            }
            // Action fires on the confirm key or when runButtonSelect returns 2. NoUseUp_idx maps
            // 0 to return, 1 to explanation, 2 to today's score and 3 to sweep.
            if (isOK || i == 2) {
                if (NoUseUp_idx == 0) {//返回
                     Return = 0;
                }else if(NoUseUp_idx == 1) {
                     Return = 1;
                } else  if(NoUseUp_idx == 2) {
                     Return = 2;
                } else if(NoUseUp_idx == 3){//清扫
                     Return = 3;
                }
            }
        }

        return Return;
    }

}
