package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.ArenaManage;
import valneRen.gameHD.FrontUI;

public class Fight {
    /** 战斗场景总宽高 **/
    static int mapW, mapH;

    /**
     * Left and right margins excluded from horizontal scrolling.
     */
    static int[] offW;
    /** 是否画场景 **/
    static boolean isDrawScene;
    /** 小地图全局坐标 **/
    static int miniX, miniY;
    /** 小地图宽高 **/
    static int miniW, miniH;

    static final int SCREEN_W = BaseUtil.getScreenW(), SCREEN_H = BaseUtil.getScreenH();
    
    /** 捕捉屏幕偏移量 **/
    static int mapOffX = 0, mapOffY = 0;
    /** 移动距离,为滚动中间图片处理 **/
    static int tempPointX, tempPointY, startPointX, startPointY,dragDir;
    /** 移动到两边的最大值 **/
    static int mapMiniOffY, mapMaxOffY;
    /** 开始拖动的时间 **/
    static long dragTime;
    /** 方向键持续按下的起始时间 **/
    static long tempKeySteadyTime;

    /** 武将全部列表 **/
    static long[] allGeneralIds;
    /** 对应武将的名称 **/
    static String[] allGeneralNames;
    static long[] LeaveFightCmd_generals;

    static boolean isShowChatDetail;

    static String Infopanel_BattleAdjust;
    static String[] BattleAdjustSet;
    static int BattleAdjust_idx;
    static int String_H;
    static short[] BattleAdjustPos;
    static String[] dretination;
    /** 当前的跟踪目标 **/
    public static long trackGeneral;
    static short[] BattleAdjust_Show;
    static short[] BattleAdjust_Qui;
    static short[] BattleAdjust_Return;
    static short[] BattleAdjust_Sure;

    public static byte curFightType;

    /** 武将兵力列表 **/
    static short[] allSoldierNums;

    /* -------战斗区相关------------- */
    static long[][][] battleGeneralIds;
    /** 当前选中方 **/
    static int curBattleSelectCamp, curBattleSelectGeneralRow,
            curBattleSelectGeneralCol;
    /** 当前的战斗区域位置X **/
    static int battleAreaPos;
    /** 是否正在选择攻击目标 **/
    static boolean isSelectAttAiming;

    /**
     * x and y limits for touches that may select a general.
     */
    public static short[] FAST_KEY_LOC;

    /**
     * A row of -1 means no pending tap selection.
     */
    static int tempBattleSelectGeneralRow, tempBattleSelectGeneralCol;
    /** 对话流程的定位 **/
    public static String carton_script;

    public static void runBattle() {
        int i;
        String s;
        long l;
        // Per-frame order: actions, move area, battle area, dialogue, then sprites.
        runAction();
        runMoveArea();
        runBattleArea();
        runCarton();

        for (i = 0; i < Fight.allGeneralNames.length; i++) {
            s = allGeneralNames[i];
            // Null names mark empty slots.
            if (s == null) {
                continue;
            }
            l = allGeneralIds[i];
            // A general with no soldiers is never run further. It is deleted only if
            // LeaveFightCmd_generals exists and does not contain its id. With a null list it stays
            // listed.
            if (allSoldierNums[i] == 0
                    && BaseRes.isPlaying(s) == 1) {
                boolean flag = LeaveFightCmd_generals != null
                        && BaseMath.isContains(l, LeaveFightCmd_generals) < 0;
                if (flag) {
                    delFromAllGeneralList(l);
                    // 删除列表中的武将信息
                    delFromMoveArea(l);
                    delFromReadyArea(l);
                    delFromBattleArea(l);
                }
                continue;
            }
            BaseRes.runSprite(s);

            BaseRes.runSprite(s + "effect");
        }
    }

    /**
     * 战斗调整界面
     */
    static int runBattleAdjust() {
        // Returns -1 while nothing is chosen, 0 or 1 after toggling game set 8 or 7, and 4 to
        // close.
        int ret = -1;

        if (UIHandler.runNewSUIReturn() == 0) {
            ret = 4;
        } else {
            int touch = UtilAPI.runButtonSelect();

            boolean ok = false;
            if (touch == 0) {
                if (BaseInput.isPointerAction(1, BattleAdjust_Return[0],
                        BattleAdjust_Return[1], BattleAdjust_Return[2], BattleAdjust_Return[3])) {
                    BattleAdjust_idx = 4;
                    UtilAPI.initButtonSelect(BattleAdjust_Return[0],
                            BattleAdjust_Return[1], BattleAdjust_Return[2], BattleAdjust_Return[3]);
                } else if (BaseInput.isSingleKeyPressed(262144)) {
                    BattleAdjust_idx = 4;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isPointerAction(1, BattleAdjust_Sure[0],
                        BattleAdjust_Sure[1], BattleAdjust_Sure[2], BattleAdjust_Sure[3])) {
                    BattleAdjust_idx = 3;
                    UtilAPI.initButtonSelect(BattleAdjust_Sure[0],
                            BattleAdjust_Sure[1], BattleAdjust_Sure[2], BattleAdjust_Sure[3]);
                } else if (BaseInput.isSingleKeyPressed(131072)) {
                    BattleAdjust_idx = 3;
                    UtilAPI.initButtonSelect();
                } else if (BaseInput.isPointerAction(1, BattleAdjust_Show[0],
                        BattleAdjust_Show[1], BattleAdjust_Show[2], BattleAdjust_Show[3])) {
                    BattleAdjust_idx = 0;
                    UtilAPI.initButtonSelect(BattleAdjust_Show[0],
                            BattleAdjust_Show[1], BattleAdjust_Show[2], BattleAdjust_Show[3]);
                } else if (BaseInput.isPointerAction(1, BattleAdjust_Qui[0],
                        BattleAdjust_Qui[1], BattleAdjust_Qui[2], BattleAdjust_Qui[3])) {
                    BattleAdjust_idx = 1;
                    UtilAPI.initButtonSelect(BattleAdjust_Qui[0],
                            BattleAdjust_Qui[1], BattleAdjust_Qui[2], BattleAdjust_Qui[3]);
                }

                // Mode 3 is passed only while index 2 has focus.
                int info = InfoPanel.run(Infopanel_BattleAdjust,
                        BattleAdjust_idx == 2 ? 3 : 2);
                // Focus moves to 3 when the panel reports 2, or when it is scrolled to its end
                // (pos[3] >= pos[7]) while index 2 has focus.
                boolean flag = info == 2
                        || (InfoPanel.getPosInfo(Infopanel_BattleAdjust)[3] >= InfoPanel
                        .getPosInfo(Infopanel_BattleAdjust)[7] && BattleAdjust_idx == 2);
                if (flag) {
                    BattleAdjust_idx = 3;
                } else if (info == 1 && BattleAdjust_idx == 2) {

                    BattleAdjust_idx = 1;
                }

                if (BaseInput.isSingleKeyPressed(65536)) {
                    BaseInput.clearState(); // 清除事件
                    ok = true;
                } else if (BaseInput.isSingleKeyPressed(2)) {
                    // When String_H exceeds BattleAdjustPos[2], index 2 can take focus. Otherwise
                    // up and down skip it, jumping between 1 and 3.
                    if (String_H > BattleAdjustPos[2]) {
                        if (BattleAdjust_idx < 4) {
                            ++BattleAdjust_idx;
                        }
                    } else if (String_H <= BattleAdjustPos[2]) {
                        if (BattleAdjust_idx < 4) {
                            if (BattleAdjust_idx == 1) {
                                BattleAdjust_idx = 3;
                            } else {
                                ++BattleAdjust_idx;
                            }
                        }
                    }
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    if (String_H > BattleAdjustPos[2]) {
                        if (BattleAdjust_idx > 0) {
                            --BattleAdjust_idx;
                        }
                    } else if (String_H <= BattleAdjustPos[2]) {
                        if (BattleAdjust_idx > 0) {
                            if (BattleAdjust_idx == 3) {
                                BattleAdjust_idx = 1;
                            } else {
                                --BattleAdjust_idx;
                            }
                        }
                    }
                }
            }

            // A touch result of 2 acts the same as the confirm key.
            if (ok || touch == 2) {
                int index;
                if (BattleAdjust_idx == 0) {
                    index = GameManager.getGameSet(8);
                    // Cycles through 0..BattleAdjustSet.length-1. Example: with length 3, the
                    // value 2 wraps to 0.
                    if (index >= (BattleAdjustSet.length - 1)) {
                        index = 0;
                    } else {
                        ++index;
                    }
                    GameManager.setGameSet(8, index);
                    initBattleAdjust(dretination[0]);
                    ret = 0;
                } else if (BattleAdjust_idx == 1) {
                    index = GameManager.getGameSet(7);
                    if (index >= (BattleAdjustSet.length - 1)) {
                        index = 0;
                    } else {
                        ++index;
                    }
                    GameManager.setGameSet(7, index);
                    initBattleAdjust(dretination[1]);
                    ret = 1;
                } else if (BattleAdjust_idx == 3) {
                    // Only confirm writes settings to the save. Return closes with 4 but keeps
                    // values already changed through setGameSet.
                    GameManager.saveGameSet(); // 配置文件保存 / 游戏设置写存档
                    ret = 4;
                } else if (BattleAdjust_idx == 4) {
                    ret = 4;
                }
            }
        }
        return ret;

    }

    static void runBattleArea() {
        BaseRes.runSprite("efficacywall");

        BaseRes.runSprite("SPRITE_NAME_CITY_TURRET_FIRE");
    }

    /**
     * 战斗对话剧情
     */

    public static void runCarton() {
        // Runs only while a script is set. When finished, the script is cleared and mapId is reset
        // to -1.
        if (carton_script != null) {
            Carton.run();
            if (Carton.getIsOver()) {
                carton_script = null;
                Carton.mapName = "carton";
                Carton.mapId = -1;    //卸载卡通地图
            }
        }
    }

    /**
     * 滚动屏幕
     */
    static void runCommon() {
        long curTime = PageMain.getCurTime();
        int[] softKeyParam = World.getLeftRightSoftKey();

        isDrawScene = true;
        if (dragDir == 0) { // 除滑动中
            if ((BaseExt.getCurPatForm() == 3 || BaseExt
                    .getCurPatForm() == 3)
                    && isShowChatDetail && Chat.run() != 0) {
                return;
            }
            // Only checked when no drag carried over from the previous frame. The tap maps the
            // minimap x onto the scrollable span between the two offW margins, then centres the
            // screen there. Example: miniX 10, tap at 60, miniW 100, mapW 2000, offW {100,100},
            // SCREEN_W 480 gives 50*1800/100 + 100 - 240 = 760.
            if (BaseInput.isPointerAction(1, miniX, miniY, miniW, miniH)) {
                // 小地图点击事件
                mapOffX = (((BaseInput.getPointX() - miniX) * (mapW
                        - offW[0] - offW[1])) / miniW) + offW[0]
                        - SCREEN_W / 2;
                if (mapOffX < 0) {
                    mapOffX = 0;
                }
                if ((mapOffX + SCREEN_W) > mapW) {
                    mapOffX = mapW - SCREEN_W;
                }
                BaseInput.clearState();
                trackGeneral = -1;
            }
        }

        // A held direction key scrolls 20 px per frame, but only after it has been held over 100
        // ms. tempKeySteadyTime of -1 means no hold has started yet.
        if (BaseInput.isSteadyKeyPressed(4)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffX -= 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSteadyKeyPressed(8)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffX += 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSteadyKeyPressed(1)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffY -= 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSteadyKeyPressed(2)) {
            if (tempKeySteadyTime == -1) {
                tempKeySteadyTime = curTime;
            } else if ((curTime - tempKeySteadyTime) > 100) {
                mapOffY += 20;
                dragDir = 1;
                trackGeneral = -1;
            }
        } else if (BaseInput.isSingleKeyPressed(4)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(2);
        } else if (BaseInput.isSingleKeyPressed(8)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(3);
        } else if (BaseInput.isSingleKeyPressed(1)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(0);
        } else if (BaseInput.isSingleKeyPressed(2)) {
            tempKeySteadyTime = -1;
            moveCurSelectGeneral(1);
        } else if (BaseInput.isSingleKeyPressed(65536)) {
            if (Fight.inField(curBattleSelectCamp,
                    curBattleSelectGeneralRow, curBattleSelectGeneralCol) != 1) {
                if (Fight.isSelectAttAiming) {
                    showSelectAttAim();
                } else {
                    showPopMenu();
                }
                BaseInput.clearState();
            } else {
                mapOffX = battleAreaPos - SCREEN_W / 2;
                mapOffY = mapH - SCREEN_H;

                if (mapOffX < 0) {
                    mapOffX = 0;
                }
                if ((mapOffX + SCREEN_W) > mapW) {
                    mapOffX = mapW - SCREEN_W;
                }
                if (mapOffY < 0) {
                    mapOffY = 0;
                }
                if ((mapOffY + SCREEN_H) > mapW) {
                    mapOffY = mapH - SCREEN_H;
                }
            }
        } else {
            if (dragDir == 0
                    && !BaseInput.isSingleKeyPressed(131072)
                    && BaseInput.isPointerAction(1,
                    softKeyParam[4], softKeyParam[1]
                            - BaseRes.getResHeight(21, 0)
                            - 5 - softKeyParam[3] * 2, softKeyParam[2], softKeyParam[3])) {
            }

            if (dragDir == 0
                    && !BaseInput.isSingleKeyPressed(262144)
                    && BaseInput.isPointerAction(1,
                    softKeyParam[4], softKeyParam[1]
                            - BaseRes.getResHeight(21, 0)
                            - 5, softKeyParam[2], softKeyParam[3])) {
            }

            if (dragDir == 0
                    && curFightType == 8
                    && !BaseInput.isSingleKeyPressed(32)
                    && BaseInput.isPointerAction(1,
                    softKeyParam[5], softKeyParam[1]
                            - BaseRes.getResHeight(21, 0)
                            - 5, softKeyParam[2], softKeyParam[3])) {
            }

            // Cleared before runFastKey so the check below sees only what this frame set.
            dragDir = 0;

            int fastKey = runFastKey();
            if (dragDir == 0 && fastKey == 0) {
                int pointX = BaseInput.getPointX();
                int pointY = BaseInput.getPointY();

                if (BaseInput.isPointerAction(8, 0, 0, SCREEN_W, SCREEN_H)) {
                    trackGeneral = -1;
                    dragDir = 1;// 滚屏状态
                    // tempPointX of -1 marks the first frame of a drag. Start point, time and
                    // selection are recorded only here.
                    if (tempPointX == -1) {

                        dragTime = curTime;

                        tempPointX = pointX;
                        tempPointY = pointY;

                        startPointX = pointX;
                        startPointY = pointY;

                        if (setCurBattleSelectGeneral(pointX, pointY)) {
                            // A touch becomes a pending tap only left of FAST_KEY_LOC[0] (plus a
                            // 58 px margin unless curFightType is 8) or above FAST_KEY_LOC[1].
                            if (pointX <= FAST_KEY_LOC[0]
                                    + (curFightType != 0x8 ? 58
                                    : 0)
                                    || pointY <= FAST_KEY_LOC[1]) {
                                tempBattleSelectGeneralRow = curBattleSelectGeneralRow;
                                tempBattleSelectGeneralCol = curBattleSelectGeneralCol;
                            }
                        }

                    } else { // 否则就是需要滚动了

                        // The offset moves opposite to the finger so the map follows it. Example:
                        // x going from 200 to 230 lowers mapOffX by 30.
                        mapOffX += tempPointX - pointX;

                        mapOffY += tempPointY - pointY;

                        tempPointX = pointX;
                        tempPointY = pointY;
                    }

                    // A pending tap is dropped once the press lasts 200 ms or more, or the finger
                    // moves over 50 px on either axis from the start point.
                    if ((curTime - dragTime) >= 200) {
                        tempBattleSelectGeneralRow = -1;
                    }

                    if (BaseMath.abs(pointX - startPointX) > 50
                            || BaseMath.abs(pointY - startPointY) > 50) {
                        tempBattleSelectGeneralRow = -1;
                    }
                } else { // 手指抬起
                    tempPointX = -1;
                    tempPointY = -1;

                    // A surviving tap opens the aim or pop menu only when the pointer reads -1 in
                    // this frame.
                    if (tempBattleSelectGeneralRow != -1 && (pointX) == -1) {
                        tempBattleSelectGeneralRow = -1;
                        if (Fight.isSelectAttAiming) {
                            showSelectAttAim();
                        } else {
                            showPopMenu();
                        }
                    } else if (Fight.battleGeneralIds != null
                            && BaseInput.isPointerAction(
                            1, 0, 0, SCREEN_W,
                            SCREEN_H)
                    // 当前选中武将区域
                            && setCurBattleSelectGeneral(pointX, pointY)) {
                        if (pointX <= FAST_KEY_LOC[0]
                                + (curFightType != 8 ? 58
                                : 0)
                                || pointY <= FAST_KEY_LOC[1]) {
                            startPointX = pointX;
                            startPointY = pointY;
                            tempBattleSelectGeneralRow = curBattleSelectGeneralRow;
                            tempBattleSelectGeneralCol = curBattleSelectGeneralCol;
                            trackGeneral = -1;
                        }
                    }
                }
            }
        }
        /* 跟踪武将 */
        if ((trackGeneral != -1) && getIdx(trackGeneral) >= 0) {
            mapOffX = getGeneralX(trackGeneral) - SCREEN_W / 2;
        }

        if (dragDir == 1) {
            isDrawScene = false;
        }
        // Created as zeros on demand so the margin clamps below can run before offW is set
        // elsewhere.
        if (offW == null) {
            offW = new int[2];
        }
        /** 处理偏移值 **/
        if (mapOffX < offW[0]) {
            mapOffX = offW[0];
        }
        if ((mapOffX + SCREEN_W) > mapW - offW[1]) {
            mapOffX = mapW - offW[1] - SCREEN_W;
        }

        if (mapOffY < mapMiniOffY) {
            mapOffY = mapMiniOffY;
        }
        if ((mapOffY + SCREEN_H) > mapMaxOffY) {
            mapOffY = mapMaxOffY - SCREEN_H;
        }

        BaseRes.setMapOffX("battleMap", mapOffX);
        BaseRes.setMapOffY("battleMap", mapOffY);
    }

    static int runExitTip() {

        int flag = 1;
        int info = UtilAPI.runComTip();

        // Returns 1 while the tip is open, 2 after confirm once loading has started, and 0 on
        // cancel.
        if (info == 0) {
            // Destroyed before the next scene's loading is set up.
            destroy();

            UIHandler.setIsCapturing(true);

            if (PageMain.getTempStatus() == 85
                    && ArenaManage.status != 12) {
                // Only statuses 9 and 6 start a loading scene. Any other value leaves the loading
                // screen untouched.
                switch (PageMain.preMainStatus) {
                    case 9:
                        SceneLoading.init(0);
                        break;
                    case 6:
                        SceneLoading.init(2);
                        break;
                }
                ArenaManage.ReqArenaMainMsg();
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(55,
                        "di_联网获取信息", (String[][]) null));
            } else {
                PageMain.setTempStatus(14);
                SceneLoading.init(2);
            }

            MusicUseList.playMapMusic();

            FrontUI.state = 0;

            flag = 2;
        } else if (info == 1) {
            flag = 0;
        }
        return flag;
    }


}
