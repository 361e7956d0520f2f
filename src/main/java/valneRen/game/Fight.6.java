package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.gameHD.ArenaManage;

public class Fight {
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();

    public static int status;
    public static byte curFightType;

    static long curBattleId;
    static long battleStartTime;
    public static long trackGeneral;

    static boolean isControl;
    static boolean isNeedReqNextBattleInfo;
    static byte canAidTimes;

    static byte[] allGeneralCamps;
    static short[] allSoldierTypes;
    static String[] allGeneralNames;
    static long[] allGeneralIds;
    static short[] allGeneralX;
    static short[] allGeneralY;

    static byte[] battleGeneralStatus;
    static short[] allSoldierNums;
    static short[] allGeneralStarLevel;

    static long[][][] readyGeneralIds;

    static long[][][] battleGeneralIds;
    static long[][] moveGeneralIds;
    static int[][] moveNeedTimes;
    static long[][] lastMoveTimes;

    static boolean[] isPause;
    static int[][] moveTimes;

    static short[] moveDistances;
    static int[] moveWidth;
    static int[] offW;
    static int battleAreaPos;

    public static boolean fightPlayingOver;
    static byte[] curMenuIdxs;

    static boolean isDrawScene;

    static long selectAttAim_from;
    static long selectAttAim_to;
    static int tipType;

    static long recallGeneralId;

    static short[] BattleAdjustPos;
    static short[] BattleAdjust_Sure;
    static short[] BattleAdjust_Return;
    static short[] BattleAdjust_Show;
    static short[] BattleAdjust_Qui;
    static int KindBox, String_H;
    static short[] battleSoldiers_Begin;

    static short[] cmdIndexs;
    static int[] cmdTime;
    static long[] tempAttackTime;
    static short[] attackWaitTime;

    static String Infopanel_BattleAdjust;
    static int addGeneralCount;
    public static int loadStyle;

    static int space;
    static int rectW;
    static int rectH;
    static int mapId = 656;

    static int mapW;
    static int mapH;
    static int mapOffX = 0;
    static int mapOffY = 0;
    static int selfCamp;
    static String popMenuName;
    static String[] menus;
    static short[] menuRess;
    static short[] menuRessSel;
    static byte[] cmdTypes;
    static String dretinationDetail;

    static void initBattleAdjust(String dretinationDetail) {

        BattleAdjustType = GameManager.getGameSet(8);
        BattleAdjustQuan = GameManager.getGameSet(7);

        KindBox = 40;
        int box = KindBox;
        int PanelBoxH = 5;
        int boxW_LongBtn = UtilAPI.getButtonWidth(box);
        int tmpParam = UtilAPI.getButtonHeight(box);
        // Rows stack downward from the background top with PanelBoxH gaps. With top 100 and box
        // 40, the show row is at 105, the quality row at 150 and the text panel at 195.
        int tmp = UIHandler.NewSUIMainBakPos[4] + PanelBoxH;
        BattleAdjust_Show = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + PanelBoxH), (short) tmp,
            (short) (UIHandler.NewSUIMainBakPos[2] - PanelBoxH * 2), (short) box};
        tmp += box + PanelBoxH;
        BattleAdjust_Qui = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + PanelBoxH), (short) tmp,
            (short) (UIHandler.NewSUIMainBakPos[2] - PanelBoxH * 2), (short) box};
        tmp += box + PanelBoxH;
        // Return is right-aligned and Sure sits at the left edge of the background, both on
        // NewBtnY.
        BattleAdjust_Return = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - boxW_LongBtn),
            (short) UIHandler.NewBtnY, (short) boxW_LongBtn, (short) tmpParam};
        BattleAdjust_Sure = new short[]{(short) UIHandler.NewSUIMainBakPos[0], (short) UIHandler.NewBtnY,
            (short) boxW_LongBtn, (short) tmpParam};

        Fight.dretinationDetail = dretinationDetail;

        InfoPanel.destroy();
        InfoPanel.destroy(Infopanel_BattleAdjust);
        // The text panel fills the rest of the background down to a PanelBoxH margin.
        int panelH = UIHandler.NewSUIMainBakPos[4] + UIHandler.NewSUIMainBakPos[5] - tmp - PanelBoxH;
        BattleAdjustPos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + PanelBoxH), (short) tmp,
            (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) panelH};
        InfoPanel.newInfoPanel(Infopanel_BattleAdjust, BattleAdjustPos);

        // Panel content height is the wrapped text height plus 10.
        String_H = UtilAPI.getStringInRectHeight(dretinationDetail, BattleAdjustPos[2]) + 10;

        InfoPanel.setSize(Infopanel_BattleAdjust, BattleAdjustPos[2], String_H);
    }

    static int BattleAdjustType;

    static int BattleAdjustQuan;

    static void initCommon() {
        UIHandler.destroyBakBufImage();

        BaseRes.clearMap("newfiefmap", false);
        BaseRes.clearMap(FiefScene.mapName, false);
        BaseRes.clearAllImg();
        BaseRes.clearSprites(true);

        BaseRes.clearRes();

        status = 0;

        // The old battle map is cleared before newMap, so re-entry builds it from the current
        // mapId.
        BaseRes.clearMap("battleMap", false);
        BaseRes.newMap("battleMap", mapId, 0, 0);
    }

    static void initExitTip() {
        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(958, "di_提示返回世界", null));
        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(958, "di_提示返回世界", null), 0);
        UtilAPI.setIsTip(false);
    }

    static void initOverTip() {
        UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(65, "di_提示战斗结束1", null));
        UtilAPI.setIsTip(false);
        fightPlayingOver = true;
    }

    static void initPopMenu(int type) {
        status = 2;

        if (type == 0) {
            curMenuIdxs = new byte[]{0, 1, 7, 8, 2, 3, -1};
        } else if (type == 1) {
            curMenuIdxs = new byte[]{4, 5, 6, -1};
        } else if (type == 2) {
            curMenuIdxs = new byte[]{1, 3, 9, 10, -1};
        } else if (type == 3) {
            curMenuIdxs = new byte[]{9, 10, -1};
        }

        // Slots 2 and 3 read as retreat while both camps have generals and as recall otherwise,
        // with matching icons.
        if (isFighting()) {
            menus[2] = SentenceExtraction.getSentenceByTitle(955, "di_提示撤军", null);
            menus[3] = SentenceExtraction.getSentenceByTitle(954, "di_提示全部撤军", null);
            menuRess[2] = 2990;

            menuRess[3] = 2993;
            menuRessSel[2] = 2990;
            menuRessSel[3] = 2993;
        } else {
            menus[2] = SentenceExtraction.getSentenceByTitle(64, "di_按钮召回", null);
            menus[3] = SentenceExtraction.getSentenceByTitle(2151, "di_全部召回", null);

            menuRess[2] = 2961;
            menuRess[3] = 2953;
            menuRessSel[2] = 2961;
            menuRessSel[3] = 2953;
        }

        int w = UtilAPI.getButtonWidth(48);
        int h;
        int popSep = 20;
        // Each row is a 48-kind button plus 8 spacing. popSep and another 8 are added once for the
        // whole list.
        h = (UtilAPI.getButtonHeight(48) + 8) * curMenuIdxs.length + popSep;
        h += 8;

        Command.destroy();
        CommandList.destroy();
        CommandList.newCmdList(popMenuName, (SCREEN_W - w) / 2, (SCREEN_H - h) / 2, w + popSep * 2, h);

        // Every curMenuIdxs ends with a -1 sentinel, so the loop stops before it. The height above
        // still counts that entry, which gives one row for the "return" command added after the
        // loop. For type 1 that is four rows: three menu entries plus return.
        for (int i = 0; i < curMenuIdxs.length - 1; i++) {
            byte idx = curMenuIdxs[i];
            // Entries 9 and 10 use fixed icons and labels instead of the menuRess and menus text.
            if (idx == 9) {
                Command.newCmd(menus[idx], 48, 3521, 3521, "显示调整", w);
                CommandList.addCmd(popMenuName, menus[idx]);
            } else if (idx == 10) {
                Command.newCmd(menus[idx], 48, 3522, 3522, "画质调节", w);
                CommandList.addCmd(popMenuName, menus[idx]);
            } else {
                Command.newCmd(menus[idx], 48, menuRess[idx], menuRessSel[idx], menus[idx], w);
                CommandList.addCmd(popMenuName, menus[idx]);
            }
        }
        Command.newCmd("return", 48, 2938, 2938, "返回", w);
        CommandList.addCmd(popMenuName, "return");
    }

    static void initRecallTip() {
        String tmpName = getGeneralShowNameById(recallGeneralId);
        String content;
        content = SentenceExtraction.getSentenceByTitle(959, "di_提示撤退伤兵", null);
        // recallGeneralId -1 means recall every general.
        if (recallGeneralId == -1) {
            content += SentenceExtraction.getSentenceByTitle(2155, "di_确全召回", null);
        } else {
            content += SentenceExtraction.getSentenceByTitle(2156, "re_召回将领", new String[][]{{"将领", tmpName + ""}});
        }
        UtilAPI.initComTip(content);
        UtilAPI.initComBigTip(content, 0);
        UtilAPI.setIsTip(false);
    }

    static void initSelectAttAimTip() {
        String content;
        String tmpName, tmpName2;
        tmpName = getGeneralShowNameById(selectAttAim_from);
        // selectAttAim_to -1 means automatic targeting instead of a single target.
        if (selectAttAim_to == -1) {
            content = SentenceExtraction.getSentenceByTitle(960, "re_提示确定自动", new String[][]{{"将领名", tmpName}});
        } else {
            tmpName2 = getGeneralShowNameById(selectAttAim_to);
            content = SentenceExtraction.getSentenceByTitle(961, "re_提示单体攻击", new String[][]{{"将领名", tmpName}, {"将领名1", tmpName2}});
        }
        UtilAPI.initComTip(content);
        UtilAPI.initComBigTip(content, 0);
        UtilAPI.setIsTip(false);
    }

    static void initTip(int type) {
        status = 1;
        tipType = type;

        // Status 1 is the tip state. With type 0, isFightOver becomes true.
        if (type == 0) {
            initOverTip();
        } else if (type == 1) {
            initRecallTip();
        } else if (type == 2) {
            initExitTip();
        } else if (type == 3) {
            initSelectAttAimTip();
        }

        isDrawScene = false;
        // Pending input is cleared so it is not carried into the tip.
        BaseInput.clearState();
    }

    static boolean isCanAtt(long generalId) {
        boolean isCanAtt = false;
        if (generalId == -1) {
            return false;
        }
        int aimCamp = getGeneralCampById(generalId);
        int selfCamp = getSelfCamp();
        if (aimCamp != -1) {
            int x = -1;
            int y = -1;
            // Rows are indexed from the front, starting at 0, and the search stops at the first
            // match. If the general is not in the grid, y stays -1 and only the camp check below
            // decides.
            for (int i = 0; i < battleGeneralIds[aimCamp].length; i++) {
                for (int j = 0; j < battleGeneralIds[aimCamp][i].length; j++) {
                    if (generalId == battleGeneralIds[aimCamp][i][j]) {
                        x = j;
                        y = i;
                        break;
                    }
                }
                if (y >= 0) {
                    break;
                }
            }
            // a living general in front of the target in the same column blocks the attack
            if (y > 0) {
                for (int i = y - 1; i >= 0; i--) {
                    long tmpGeneId = battleGeneralIds[aimCamp][i][x];
                    if (tmpGeneId >= 0) {
                        if (getIdx(battleGeneralIds[aimCamp][i][x]) >= 0) {
                            return false;
                        }
                    }
                }
            }
        }
        // Only a general of the other camp can be attacked. An unknown camp on either side gives
        // false.
        if (aimCamp == -1 || selfCamp == -1) {
            isCanAtt = false;
        } else {
            isCanAtt = aimCamp == getSelfCamp() ? false : true;
        }
        return isCanAtt;
    }

    public static boolean isFightOver() {
        return status == 1 && tipType == 0;
    }

    /**
     * True when battleGeneralIds is null or both camps still hold at least one id >= 0. A null or
     * empty camp means the fight is over. Negative ids mark empty slots.
     */
    static boolean isFighting() {
        boolean bo = false;
        if (battleGeneralIds != null) {
            for (int i = 0; i < 2; i++) {
                boolean isAliveInCamp = false;
                if (battleGeneralIds[i] != null) {
                    for (int j = 0; j < battleGeneralIds[i].length; j++) {
                        for (int d = 0; d < battleGeneralIds[i][j].length; d++) {
                            if (battleGeneralIds[i][j][d] >= 0) {
                                isAliveInCamp = true;
                                break;
                            }
                        }
                        if (isAliveInCamp) {
                            break;
                        }
                    }
                }
                if (!isAliveInCamp) {
                    return bo;
                }
            }
        }
        bo = true;
        return bo;
    }

    /**
     * Returns the camp (0 or 1) holding the general, or -1.
     */
    static int isInBattle(long generalId) {
        if (battleGeneralIds != null) {
            for (int i = 0; i < 2; i++) {
                for (long[] arrays : battleGeneralIds[i]) {
                    if (BaseMath.isContains(generalId, arrays) != -1) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Expects battleGeneralIds to be loaded.
     */
    static boolean isInBattle(int camp, long generalId) {
        boolean isIn = false;

        for (long[] arrays : battleGeneralIds[camp]) {
            if (BaseMath.isContains(generalId, arrays) != -1) {
                isIn = true;
                break;
            }
        }

        return isIn;
    }

    /**
     * Returns the slot index within the camp's move list, not the camp. The overload below returns
     * the camp.
     */
    static int isInMoveArea(int camp, long generalId) {
        if (moveGeneralIds != null) {
            int index = BaseMath.isContains(generalId, moveGeneralIds[camp]);
            if (index != -1) {
                return index;
            }
        }
        return -1;
    }

    static int isInMoveArea(long generalId) {
        if (moveGeneralIds != null) {
            for (int i = 0, ii = moveGeneralIds.length; i < ii; i++) {
                if (BaseMath.isContains(generalId, moveGeneralIds[i]) != -1) {
                    return i;
                }
            }
        }
        return -1;
    }

    static int isInReadyArea(long generalId) {
        if (readyGeneralIds != null) {
            for (int i = 0; i < 2; i++) {
                for (long[] arrays : readyGeneralIds[i]) {
                    if (BaseMath.isContains(generalId, arrays) != -1) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public static void loadBatBattleInfo(String is) {
        byte mark = BaseIO.readByte(is);
        if (mark == 0) {
            UtilAPI.setIsTip(false);
            // With loadStyle 6, no further battle update is requested after this one.
            if (loadStyle == 6) {
                isNeedReqNextBattleInfo = false;
            } else {
                isNeedReqNextBattleInfo = true;
            }
            // All battle buffers are allocated once, guarded only by cmdTypes, and kept across
            // later updates. -1 marks empty slots in cmdTypes, moveGeneralIds and allGeneralIds.
            // Capacity is 500 commands, 500 movers per camp and 200 generals.
            if (cmdTypes == null) {
                cmdTypes = new byte[500];
                cmdIndexs = new short[500];
                cmdTime = new int[500];
                for (int i = 0; i < cmdTypes.length; i++) {
                    cmdTypes[i] = -1;
                }

                moveDistances = new short[2];
                isPause = new boolean[2];

                moveGeneralIds = new long[2][500];
                moveNeedTimes = new int[2][500];
                moveTimes = new int[2][500];
                lastMoveTimes = new long[2][500];

                for (int i = 0; i < moveGeneralIds.length; i++) {
                    for (int j = 0; j < moveGeneralIds[i].length; j++) {
                        moveGeneralIds[i][j] = -1;
                    }
                }

                final int HEROCOUNT = 200;
                allGeneralIds = new long[HEROCOUNT];
                allGeneralCamps = new byte[HEROCOUNT];
                allGeneralNames = new String[HEROCOUNT];
                allSoldierTypes = new short[HEROCOUNT];
                attackWaitTime = new short[HEROCOUNT];
                tempAttackTime = new long[HEROCOUNT];

                battleSoldiers_Begin = new short[HEROCOUNT];
                allSoldierNums = new short[HEROCOUNT];
                allGeneralX = new short[HEROCOUNT];
                allGeneralY = new short[HEROCOUNT];
                battleGeneralStatus = new byte[HEROCOUNT];
                allGeneralStarLevel = new short[HEROCOUNT];

                for (int i = 0; i < allGeneralIds.length; i++) {
                    allGeneralIds[i] = -1;
                }
            }

            // Position data is read before commands, matching the stream order.
            loadBatPosInfo(is);
            loadCmd(is);

        } else {
            // Any non-zero mark stops polling. Only mark 4 shows a tip; marks 2 and 3 just stop.
            isNeedReqNextBattleInfo = false;
            if (mark == 2) {

            } else if (mark == 3) {

            } else if (mark == 4) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(965, "di_提示战斗不在", null));
            }
            BaseInput.clearState();
        }
    }

    static void loadBatPosInfo(String is) {
        byte type = BaseIO.readByte(is);
        // high byte: remaining aid times, low byte: fight type
        short d = BaseIO.readShort(is);
        // The short packs two bytes: for 0x0305, canAidTimes is 3 and curFightType is 5. The byte
        // cast keeps only the high byte even when the short is negative and >>> also shifts in
        // sign-extended bits.
        canAidTimes = (byte) (d >>> 8);
        curFightType = (byte) (d & 0xff);
        isControl = BaseIO.readBoolean(is);

        if (type == 4) {
            int oldStatus = 0;
            // With loadStyle 6 the page status is left unchanged.
            if (loadStyle != 6) {
                loadStyle = 5;
                // preMainStatus is read before setStatus(14) and written back afterwards, so it
                // keeps its value across the switch. Status 85 is saved as the temporary status
                // unless the arena is in status 12.
                oldStatus = PageMain.preMainStatus;
                if (PageMain.getStatus() == 85 && ArenaManage.status != 12) {
                    PageMain.setTempStatus(PageMain.getStatus());
                }
                PageMain.setStatus(14);
                PageMain.preMainStatus = oldStatus;
            }

            addGeneralCount = 10000;
            byte mapBattle = BaseIO.readByte(is);
            int tmpVal;
            if (mapBattle == 1) {
                if (GameManager.getClientUiLevel() == 1) {
                    mapId = 5152;
                    tmpVal = 600;
                } else {
                    mapId = 887;
                    tmpVal = 100;
                }
                MusicUseList.switchFadeMusic("battlefield1.mp3", -1, 0, 2000, -1, 0);
            } else {
                if (GameManager.getClientUiLevel() == 1) {
                    mapId = 5151;
                    tmpVal = 500;
                } else {
                    mapId = 656;
                    tmpVal = 0;
                }
                MusicUseList.switchFadeMusic("battlefield2.mp3", -1, 0, 2000, -1, 0);
            }
            init();

            mapW = BaseRes.getMapW("battleMap");
            mapH = BaseRes.getMapH("battleMap");

            // Vertical offset so the view covers five grid rows plus two 288 bands. With rectH 60
            // and SCREEN_H 480 it is 396.
            mapOffY = rectH * 5 + 288 * 2 - SCREEN_H;

//计算移动范围
            curBattleId = BaseIO.readLong(is);
            int initialTime = BaseIO.readInt(is);
            // Rebases the server's elapsed battle time onto the local clock. With getCurTime
            // 100000 and initialTime 4000, battleStartTime is 96000, so elapsed time continues
            // from 4000.
            battleStartTime = PageMain.getCurTime() - initialTime;

            trackGeneral = -1;
            for (int i = 0; i < 2; i++) {
                moveDistances[i] = BaseIO.readShort(is);
            }

            moveWidth = new int[2];//实际移动的距离
            offW = new int[2];
            if (mapBattle == 0) {
                battleAreaPos = mapW / 2 - tmpVal; //战场中分位置
                // For camp 0, maxPos is measured from the left edge to the battle line. For camp 1
                // it is measured from the battle line to the right edge. Each is reduced by one
                // formation of three columns and two gaps.
                int targetPos = battleAreaPos - (3 * rectW + 2 * space);
                int targetPos1 = mapW - (battleAreaPos) - (3 * rectW + 2 * space);
                int[] maxPos = {targetPos, targetPos1};

                for (int i = 0; i < 2; i++) {
                    // The advance is moveDistances times 8, then clamped so it never passes maxPos
                    // and is never shorter than half the screen minus the formation width. The
                    // upper bound is tested first. For moveDistances 50 the advance is 400 before
                    // clamping.
                    moveWidth[i] = (short) (moveDistances[i] * 8);
                    if (moveWidth[i] > maxPos[i]) {
                        moveWidth[i] = maxPos[i];
                    } else if (moveWidth[i] < SCREEN_W / 2 - (3 * rectW + 2 * space)) {
                        moveWidth[i] = SCREEN_W / 2 - (3 * rectW + 2 * space);
                    }
                    // offW is how far short of maxPos the formation stops. For camp 0 it becomes
                    // the starting horizontal map offset.
                    offW[i] = maxPos[i] - moveWidth[i];
                }


            } else {
                // On map battles only camp 0 advances, and camp 1 keeps zero advance and offset.
                // The battle line sits one formation width plus tmpVal from the right edge.
                int val = 3 * rectW + 2 * space;
                battleAreaPos = mapW - val - tmpVal;
                int minFarPos = battleAreaPos - val;
                // The near bound is half the screen when that exceeds one formation plus tmpVal.
                // Otherwise it is the screen width minus two formations and tmpVal.
                int maxNerPos = SCREEN_W / 2 > val + tmpVal ? SCREEN_W / 2 : SCREEN_W - val * 2 - tmpVal;
                moveWidth[0] = (short) (moveDistances[0] * 8);//我方移动的距离
                if (moveWidth[0] > minFarPos) {
                    moveWidth[0] = minFarPos;
                } else if (moveWidth[0] < maxNerPos) {
                    moveWidth[0] = maxNerPos;
                }
                offW[0] = minFarPos - moveWidth[0];

                moveWidth[1] = 0;
                offW[1] = 0;
            }
            mapOffX = offW[0];

//加载战据数据,准备区数据

            readyGeneralIds = new long[2][][];
            byte units = 0;
            byte rowCount = 0;

            for (int i = 0; i < 2; i++) {
                units = BaseIO.readByte(is);
                // Unit and row counts are signed bytes, so the stream must send 0 to 127. Each row
                // gets its own length, giving a jagged grid per camp. Ready data comes before
                // battle data, and both list camp 0 then camp 1.
                readyGeneralIds[i] = new long[units][];
                for (int j = 0; j < units; j++) {
                    rowCount = BaseIO.readByte(is);
                    readyGeneralIds[i][j] = new long[rowCount];
                    for (int k = 0; k < rowCount; k++) {
                        long tmp = BaseIO.readLong(is);
                        readyGeneralIds[i][j][k] = tmp;
                    }
                }
            }

//战据数据
            battleGeneralIds = new long[2][][];
            units = 0;
            rowCount = 0;

            for (int i = 0; i < 2; i++) {
                units = BaseIO.readByte(is);
                battleGeneralIds[i] = new long[units][];
                for (int j = 0; j < units; j++) {
                    rowCount = BaseIO.readByte(is);
                    battleGeneralIds[i][j] = new long[rowCount];
                    for (int k = 0; k < rowCount; k++) {
                        long tmp = BaseIO.readLong(is);
                        battleGeneralIds[i][j][k] = tmp;
                    }
                }
            }

            if (trackGeneral == -1) {
                // Centres the view on the battle line.
                mapOffX = battleAreaPos - SCREEN_W / 2;
            }
        }
    }

}
