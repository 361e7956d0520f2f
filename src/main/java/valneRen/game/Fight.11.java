package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.General;

public class Fight {
    static boolean isControl;
    public static int status;
    static String[] allGeneralNames;
    static short[] allSoldierTypes;
    static byte[] battleGeneralStatus;
    static short[] allGeneralX;
    static short[] allGeneralY;
    static long actGeneralId;
    static int mapOffX = 0, mapOffY = 0;

    static boolean isSelectAttAiming;


    static long selectAttAim_from;
    static long selectAttAim_to;

    static void setBattleAdjust_idx(int battleAdjust_idx) {
        BattleAdjust_idx = battleAdjust_idx;
    }

    static int BattleAdjust_idx;


    /**
     * A negative idx is a no-op. Otherwise it pauses the camp stored in that slot and sets the
     * slot to -1 to mark it consumed. It always returns true.
     */
    static boolean runResumeMoveAreaCmd(int idx) {
        if (idx >= 0) {
            isPause[ResumeMoveAreaCmd_camps[idx]] = true;
            ResumeMoveAreaCmd_camps[idx] = -1;
        }
        return true;
    }

    /**
     * Rebuilds and starts the sprite of every ready general that getIdx resolves. The sprite is
     * chosen by soldier type, so a changed soldier type shows on the next run.
     */
    static void runReadyArea() {
        for (int c = 0; c < 2; c++) {
            long[][] oneCamp = readyGeneralIds[c];
            if (oneCamp == null) {
                continue;
            }
            for (int r = 0; r < oneCamp.length; r++) {
                long[] one = oneCamp[r];
                for (int i = 0; i < one.length; i++) {
                    long id = one[i];
                    if (id >= 0) {
                        int idx = getIdx(id);
                        if (idx < 0) {
                            continue;
                        }
                        String act = allGeneralNames[idx];
                        int actIdx = getGeneralSprIdBySoldierType(allSoldierTypes[idx]);
                        BaseRes.newSprite(act, actIdx, 0, 0, true);
                        BaseRes.setSpriteInfo(act, actIdx);
                        BaseRes.playSprite(act, 3, -1);
                        BaseRes.runSprite(act);
                    }
                }
            }
        }
    }


    public static void setCanAidTime(int t) {
        // Narrowed to byte, so values above 127 wrap; for example, 200 becomes -56.
        canAidTimes = (byte) t;
    }

    /**
     * Maps a logical row to its display row: 0->2, 1->1, 2->3, 3->0, 4->4. Any other value is
     * returned unchanged.
     */
    static int switchRowToShowRow(int row) {
        switch (row) {
            case 0:
                row = 2;
                break;
            case 1:
                row = 1;
                break;
            case 2:
                row = 3;
                break;
            case 3:
                row = 0;
                break;
            case 4:
                row = 4;
                break;
        }
        return row;
    }


    static int tipType;

    /**
     * The tip type selects the handler. An unknown type returns 1 without running any tip.
     */
    static int runTip() {
        int r = 1;
        if (tipType == 0) {
            r = runOverTip();
        } else if (tipType == 1) {
            r = runRecallTip();
        } else if (tipType == 2) {
            r = runExitTip();
        } else if (tipType == 3) {
            r = runSelectAttAimTip();
        }
        return r;
    }

    /**
     * Picks the first usable corps by searching battle, then moving, then ready generals. Within
     * each group it goes camp by camp. If nothing qualifies, curCorpsId ends as -1, which
     * runRecallTip treats as "no corps to recall".
     */
    static void setCorpId() {
        if (battleGeneralIds != null) {
            for (int c = 0; c < battleGeneralIds.length; c++) {
                long[][] oneCamp = battleGeneralIds[c];
                if (oneCamp == null) {
                    continue;
                }
                for (int r = 0; r < oneCamp.length; r++) {
                    long[] one = oneCamp[r];
                    for (int i = 0; i < one.length; i++) {
                        long id = one[i];
                        if (id >= 0) {
                            int idx = getIdx(id);
                            if (idx < 0) {
                                continue;
                            }
                            byte status = battleGeneralStatus[idx];
                            // generals flagged 0x10 or 0x20 are skipped
                            if ((status & 0x10) == 0x10) {
                                continue;
                            }
                            if ((status & 0x20) == 0x20) {
                                continue;
                            }
                            long corpsId = getCorpsByGeneral(id);
                            if (corpsId >= 0) {
                                curCorpsId = corpsId;
                                return;
                            }
                        }
                    }
                }
            }
        }

        if (moveGeneralIds != null) {
            for (int c = 0; c < moveGeneralIds.length; c++) {
                long[] oneCamp = moveGeneralIds[c];

                for (int r = 0; r < oneCamp.length; r++) {
                    long id = oneCamp[r];
                    if (id >= 0) {
                        int idx = getIdx(id);
                        if (idx < 0) {
                            continue;
                        }
                        byte status = battleGeneralStatus[idx];
                        if ((status & 0x10) == 0x10) {
                            continue;
                        }
                        if ((status & 0x20) == 0x20) {
                            continue;
                        }
                        long corpsId = getCorpsByGeneral(id);
                        if (corpsId >= 0) {
                            curCorpsId = corpsId;
                            return;
                        }
                    }
                }

            }
        }

        if (readyGeneralIds != null) {
            for (int c = 0; c < readyGeneralIds.length; c++) {
                long[][] oneCamp = readyGeneralIds[c];
                if (oneCamp == null) {
                    continue;
                }
                for (int r = 0; r < oneCamp.length; r++) {
                    long[] one = oneCamp[r];
                    for (int i = 0; i < one.length; i++) {
                        long id = one[i];
                        if (id >= 0) {
                            int idx = getIdx(id);
                            byte status = battleGeneralStatus[idx];
                            if ((status & 0x10) == 0x10) {
                                continue;
                            }
                            if ((status & 0x20) == 0x20) {
                                continue;
                            }
                            long corpsId = getCorpsByGeneral(id);
                            if (corpsId >= 0) {
                                curCorpsId = corpsId;
                                return;
                            }
                        }
                    }
                }
            }
        }
        curCorpsId = -1;
    }

    static int rectW, rectH;
    static boolean[] isPause;
    static boolean isDrawScene;
    static byte[] ResumeMoveAreaCmd_camps;
    static long[][] moveGeneralIds;
    static long[][][] readyGeneralIds;
    static int curBattleSelectCamp;
    static int curBattleSelectGeneralRow, curBattleSelectGeneralCol;
    static long[][][] battleGeneralIds;
    static long curCorpsId;
    static long recallGeneralId;
    static byte canAidTimes;

    static void selectAttAimCancel() {
        isSelectAttAiming = false;
        // -1 in both fields means no general is chosen.
        selectAttAim_from = -1;
        selectAttAim_to = -1;
    }

    static int runSelectAttAimTip() {
        int r = UtilAPI.runComTip();
        switch (r) {
            case 1:
                selectAttAimCancel();
                break;
            case 0:
                // isSelectAttAiming must be cleared before reselecting. Otherwise
                // setCurBattleSelectGeneral would apply the aiming filter and could reject the
                // attacker's own cell.
                reqSelectAttAim(selectAttAim_from, selectAttAim_to);
                isSelectAttAiming = false;

                // re-select the attacking general
                boolean isok = false;
                // battleGeneralIds is indexed [camp][col][row], while getBattleAreaX/Y take (camp,
                // row, col). The point passed on is the centre of the attacker's cell in screen
                // coordinates. The isok checks stop all three loops at the first match.
                for (int c = 0; c < battleGeneralIds.length; c++) {
                    for (int col = 0; col < battleGeneralIds[c].length; col++) {
                        for (int row = 0; row < battleGeneralIds[c][col].length; row++) {

                            if (selectAttAim_from == battleGeneralIds[c][col][row]) {
                                int x = getBattleAreaX(c, row, col) - mapOffX
                                        + rectW / 2;
                                int y = getBattleAreaY(c, row, col) - mapOffY
                                        + rectH / 2;
                                setCurBattleSelectGeneral(x, y);
                                isok = true;
                                break;
                            }
                        }
                        if (isok) {
                            break;
                        }
                    }
                    if (isok) {
                        break;
                    }
                }
                break;
            // Any other tip result returns 1 and changes nothing. Both handled results return 0.
            default:
                return 1;
        }
        return 0;
    }

    static int runRecallTip() {
        int r = UtilAPI.runComTip();

        switch (r) {
            case 1:
                break;

            case 0:
                // A recallGeneralId of -1 means recall the whole current corps (mode 1), and only
                // if one exists. Otherwise only that single general is recalled (mode 0).
                if (recallGeneralId == -1) {
                    if (curCorpsId >= 0) {
                        Expedition
                                .forceRecall(1, new long[]{curCorpsId});
                    }
                } else {
                    Expedition.forceRecall(0,
                            new long[]{recallGeneralId});
                }
                break;

            default:
                return 1;
        }
        return 0;
    }


    public static void setCurBattleSelectGeneralRowAndCol(int row, int col) {
        curBattleSelectGeneralRow = row;
        curBattleSelectGeneralCol = col;
    }

    /**
     * Builds the long-press menu for the selected cell. Menu 3 is used whenever isControl is
     * false, menu 2 for an empty cell or an id that General.getIdx(0, ...) does not find, and menu
     * 0 otherwise. Only menu 0 records actGeneralId.
     */
    static void showPopMenu() {
        int row = curBattleSelectGeneralRow;
        int col = curBattleSelectGeneralCol;

        long genId = battleGeneralIds[curBattleSelectCamp][col][row];
        if (!isControl) {
            initPopMenu(3);
        } else {
            if ((genId == -1)
                    || (General.getIdx(0, genId) < 0)) {
                initPopMenu(2);
            } else {
                actGeneralId = genId;
                initPopMenu(0);
            }
        }
        isDrawScene = false;
    }

    /**
     * Hit-tests a 1x1 point against every cell of camps 0 and 1, shifted by the map scroll
     * offsets. The first matching cell wins. While aiming, landing on an empty or non-attackable
     * cell ends the search and returns false with the selection unchanged.
     */
    static boolean setCurBattleSelectGeneral(int x, int y) {
        boolean isSuc = false;
        long[][][] oldGenedrals = Fight.battleGeneralIds;
        for (int id = 0; id < 2; id++) {
            if (oldGenedrals[id] == null) {
                continue;
            }
            for (int col = 0; col < oldGenedrals[id].length; col++) {
                for (int row = 0; row < oldGenedrals[id][col].length; row++) {
                    if (BaseUtil.inField(x, y, 1, 1, getBattleAreaX(id,
                            row, col)
                            - mapOffX, getBattleAreaY(id, row, col)
                            - mapOffY, rectW, rectH) != 1) {
                        long genId = Fight.battleGeneralIds[id][col][row];

                        if (isSelectAttAiming
                                && ((genId == -1) || (!isCanAtt(genId)))) {
                            return isSuc;
                        }

                        curBattleSelectCamp = id;
                        curBattleSelectGeneralRow = row;
                        curBattleSelectGeneralCol = col;
                        return true;
                    }
                }
            }
        }
        return isSuc;
    }

    public static void setInGuideExist() {
        // Battle state is reset and destroyed before leaving, in both branches.
        status = 0;
        destroy();
        UIHandler.setIsCapturing(true);
        if (GameCopyer.getFBFight()) {
            // For this fight type, maps, images and resources are released before switching pages.
            // Platform 3 returns to the calling page, and every other platform goes to the world
            // page.
            BaseRes.clearMap("newfiefmap", false);
            BaseRes.clearMap(FiefScene.mapName, false);
            BaseRes.clearMap("battleMap", false);

            BaseRes.clearAllImg();
            BaseRes.clearRes();

            UIHandler.setIsCapturing(true);
            if (BaseExt.getCurPatForm() == 3) {
                PageMain.invokeReturn();
            } else {
                World.init();
                PageMain.setStatus(6);
            }

            GameCopyer.initial(4);
        } else {

            SceneLoading.init(0);
        }
        MusicUseList.playMapMusic();
    }

    static void setGeneralX(int index, int x) {
        // Narrowed to short, so coordinates above 32767 wrap; for example, 40000 becomes -25536.
        allGeneralX[index] = (short) x;
    }

    static void setGeneralX(long id, int x) {
        // Ids that getIdx does not find are ignored.
        int i = getIdx(id);
        if (i >= 0) {
            setGeneralX(i, x);
        }
    }

    static void setGeneralY(int index, int y) {
        allGeneralY[index] = (short) y;
    }

    static void setGeneralY(long id, int y) {
        int i = getIdx(id);
        if (i >= 0) {
            setGeneralY(i, y);
        }
    }

    static void showSelectAttAim() {
        int row = Fight.curBattleSelectGeneralRow;
        int col = Fight.curBattleSelectGeneralCol;

        long genId = battleGeneralIds[curBattleSelectCamp][col][row];

        // A tip is opened only for an attackable target. Tip type 3 is handled by
        // runSelectAttAimTip.
        if (isCanAtt(genId)) {
            selectAttAim_to = genId;
            initTip(3);
        }
    }
}
