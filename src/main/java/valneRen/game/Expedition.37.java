package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.LablePanel;

public class Expedition
{
    static long fiefId = -1;
    static int fiefIdx = -1;
    static int newExpedionLableIdx;
    static int hatepeople;
    static long choosedMineId;
    static int choosedMineIdx;
    static int SourceStatus;

    static int PointDetail_Tabidx;
    static int PointDetail_Mainidx;

    static int forceRecallType;

    static int GeneralIdx;
    static int BOX_H;

    /**
     * Screen state machine for a resource point, driven by SourceStatus: 0 menu, 1 detail, 3
     * confirm giving up, 4 expedition, 5 confirm recalling every own general, 6 confirm recalling
     * one general. Returns -1 while the screen stays open; in state 0 it passes on whatever the
     * menu returns.
     */
    public static int runSource()
    {
        // A pending tip takes every frame until it is dismissed, so the screens below do not run
        // or take input meanwhile.
        if (UtilAPI.isTip)
        {
            if (UtilAPI.runComTip() == 0) {
                UtilAPI.isTip = false;
            }
        }
        else
        {
            if (SourceStatus == 0)
                return runSourceMenu();
            if (SourceStatus == 1)
            {
                if (runSourceDetail() == 0)
                {
                    SourceStatus = 0;
                    initSourceMenu();
                }
            }
            else if (SourceStatus == 2)
            {
            }
            else
            {
                if (SourceStatus == 3)
                {
                    int selStatus = UtilAPI.runComTip();
                    if (selStatus == 0)
                    {

                        // The give-up request goes out before the connect tip opens, and the
                        // screen drops straight back to the menu.
                        reqGiveUpResource(choosedMineId);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(651, "di_提示放弃资源", (String[][]) null));

                        SourceStatus = 0;
                    }
                    else if (selStatus == 1)
                        SourceStatus = 1;
                }
                else if (SourceStatus == 4)
                {
                    int expedStatus = runExped();
                    // Both the normal exit 0 and -100 lead back to the menu, which is rebuilt
                    // through initSourceMenu.
                    if ((expedStatus == 0) || (expedStatus == -100))
                    {

                        SourceStatus = 0;
                        initSourceMenu();
                    }
                    else if (expedStatus == -100) {
                        return 0;
                    }
                }
                else if (SourceStatus == 5)
                {
                    int selStatus = UtilAPI.runComTip();
                    if (selStatus == 0)
                    {
                        forceRecallType = 4;
                        SourceStatus = 1;
                        forceRecall(0, Mine.getSelfGeneralIds(choosedMineIdx));
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(34, "di_联网提示召回", (String[][]) null));
                    }
                    else if (selStatus == 1) {
                        SourceStatus = 1;
                    }
                }
                else if (SourceStatus == 6)
                {
                    int selStatus = UtilAPI.runComTip();
                    if (selStatus == 0)
                    {
                        forceRecallType = 5;
                        // GeneralIdx is refreshed every frame from the "osge" list selection, so
                        // this recalls the row focused when the detail screen was last run.
                        long[] teamIds = {Mine.getSelfGeneralIds(choosedMineIdx)[GeneralIdx]};

                        SourceStatus = 1;

                        forceRecall(0, teamIds);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(19, "di_单兵召回", (String[][]) null));
                    }
                    else if (selStatus == 1) {
                        SourceStatus = 1;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns 0 to leave the detail screen (back from the UI or the return button), otherwise -1.
     * PointDetail_Mainidx is the focus: 0 the general list, 1 garrison, 2 give up, 3 recall all, 4
     * return.
     */
    public static int runSourceDetail()
    {
        int ret = 0;
        if (UIHandler.runNewSUIReturn() == 0) {
            return ret;
        }
        int selBtn = UtilAPI.runButtonSelect();
        if (selBtn == 0)
        {
            if (BaseInput.isPointerAction(1, garrison_btn[0], garrison_btn[1], garrison_btn[2], garrison_btn[3]))
            {
                PointDetail_Mainidx = 1;
                UtilAPI.initButtonSelect(garrison_btn[0], garrison_btn[1], garrison_btn[2], garrison_btn[3]);
            }
            else if (BaseInput.isPointerAction(1, quit_btn[0], quit_btn[1], quit_btn[2], quit_btn[3]))
            {
                PointDetail_Mainidx = 2;
                UtilAPI.initButtonSelect(quit_btn[0], quit_btn[1], quit_btn[2], quit_btn[3]);
            }
            else if (BaseInput.isPointerAction(1, call_btn[0], call_btn[1], call_btn[2], call_btn[3]))
            {
                PointDetail_Mainidx = 3;
                UtilAPI.initButtonSelect(call_btn[0], call_btn[1], call_btn[2], call_btn[3]);
            }
            else if (BaseInput.isPointerAction(1, return_btn[0], return_btn[1], return_btn[2], return_btn[3]))
            {
                PointDetail_Mainidx = 4;
                UtilAPI.initButtonSelect(return_btn[0], return_btn[1], return_btn[2], return_btn[3]);
            }
            else if (BaseInput.isSingleKeyPressed(262144))
            {
                PointDetail_Mainidx = 4;
                UtilAPI.initButtonSelect();
            } else
            {
                LablePanel.run("detail", 3);
                GeneralIdx = valneRen.game.comUI.ItemList.getSelectIdx("osge");
                // Focus keys move only between buttons 1 to 4 and down to 0; while the list holds
                // focus (0) the list handles the keys itself.
                if (PointDetail_Mainidx != 0)
                {
                    if (BaseInput.isSingleKeyPressed(2))
                    {
                        if (PointDetail_Mainidx < 4) {
                            PointDetail_Mainidx += 1;
                        }
                    }
                    else if (BaseInput.isSingleKeyPressed(1))
                    {
                        if (PointDetail_Mainidx > 0) {
                            PointDetail_Mainidx -= 1;
                        }
                    }
                    else if (BaseInput.isSingleKeyPressed(65536))
                    {
                        selBtn = 2;
                    }
                    // Clearing the key event here keeps the list below from also reacting to the
                    // same press.
                    BaseInput.clearKeyEvent();
                }

                int type = LablePanel.getSelectIdx("detail");
                // A tab change is handled first and takes the whole frame; the list only runs once
                // the tab matches the stored one.
                if (PointDetail_Tabidx == type) {

                    if (PointDetail_Tabidx == 2)
                    {
                        // Tab 2 has no general list, so focus may not rest on 0 there.
                        if (PointDetail_Mainidx == 0) {
                            PointDetail_Mainidx = 1;
                        }
                    } else if (valneRen.game.comUI.ItemList.getItemNum("osge") != 0)
                    {
                        int selIdx = valneRen.game.comUI.ItemList.runItemList("osge", PointDetail_Mainidx == 0 ? 3 : 2);
                        if ((valneRen.game.comUI.ItemList.getItemNum("osge") <= 0) && (PointDetail_Mainidx == 0))
                        {
                            PointDetail_Mainidx = 1;
                        }
                        else
                        {

                            // A list result of 10000 or more is treated as confirm; -100 or below
                            // moves focus onto the list.
                            if (selIdx >= 10000)
                            {
                                selBtn = 2;
                            } else if (selIdx <= -100)
                            {
                                PointDetail_Mainidx = 0;
                            }
                            else if ((selIdx == valneRen.game.comUI.ItemList.getItemNum("osge")) && (valneRen.game.comUI.ItemList.getItemNum("osge") - 1 == valneRen.game.comUI.ItemList.getItemNum("osge") - 1))
                            {
                                PointDetail_Mainidx = 1;
                            }
                        }
                    }
                    else
                    {
                        int selIdx = valneRen.game.comUI.ItemList.runItemList("osge", PointDetail_Mainidx == 0 ? 3 : 2);
                        if ((valneRen.game.comUI.ItemList.getItemNum("osge") <= 0) && (PointDetail_Mainidx == 0))
                        {
                            PointDetail_Mainidx = 1;
                        }
                        else if (selIdx >= 10000)
                        {
                            selBtn = 2;
                        } else if (selIdx <= -100) {
                            PointDetail_Mainidx = 0;
                        }

                    }
                }
                else
                {
                    // Tab 0 lists own generals at the mine and tab 1 other generals, one row of
                    // height BOX_H per id, focus reset to the first row.
                    PointDetail_Tabidx = type;
                    if (PointDetail_Tabidx == 0)
                    {
                        valneRen.game.comUI.ItemList.delAllItem("osge");
                        for (int i = 0; i < Mine.getSelfGeneralIds(choosedMineIdx).length; i++) {
                            valneRen.game.comUI.ItemList.addItem("osge", BOX_H);
                        }
                        valneRen.game.comUI.ItemList.setFocus("osge", 0);
                    }
                    else if (PointDetail_Tabidx == 1)
                    {
                        valneRen.game.comUI.ItemList.delAllItem("osge");
                        for (int i = 0; i < Mine.getOtherGeneralIds(choosedMineIdx).length; i++) {
                            valneRen.game.comUI.ItemList.addItem("osge", BOX_H);
                        }
                        valneRen.game.comUI.ItemList.setFocus("osge", 0);
                    }
                    else if (PointDetail_Tabidx == 2)
                    {
                        PointDetail_Mainidx = 1;
                    }
                }
            }
        }
        if (selBtn == 2)
        {
            if (PointDetail_Mainidx == 0)
            {
                // Recalling a single general is allowed only outside tab 1, since tab 1 rows are
                // not own generals.
                if (PointDetail_Tabidx != 1)
                {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(652, "di_提示将领军队", (String[][]) null), 0);
                    SourceStatus = 6;
                }
            }
            else if (PointDetail_Mainidx == 1)
            {
                // The remembered start fief may no longer exist; it is cleared before the
                // expedition opens with type 7 aimed at this mine.
                if (!isFiefLive(fiefId))
                {
                    clearExpedFief();
                }

                initExped(null, 7, choosedMineId, Mine.getName(choosedMineIdx));
                SourceStatus = 4;
            }
            else if (PointDetail_Mainidx == 2)
            {
                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(653, "di_提示是否放弃", (String[][]) null), 0);
                SourceStatus = 3;
            }
            else if (PointDetail_Mainidx == 3)
            {
                // With no own general stationed only an info tip is shown and the screen stays in
                // state 1.
                if (Mine.getSelfGeneralIds(choosedMineIdx).length <= 0)
                    UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(654, "di_提示没有驻扎", (String[][]) null), 1);
                else if (PointDetail_Tabidx != 1) {
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(655, "di_提示资源军队", (String[][]) null), 0);
                    SourceStatus = 5;
                }
            }
            else if (PointDetail_Mainidx == 4) {
                return ret;
            }
        }
        return -1;
    }

    public static int runSourceMenu()
    {
        return RoleManager.runInfoResoPanel();
    }

    public static void runSourcePop() {
    }

    static byte reqCoutntryStatus;

    static byte FavoriteSpaceResult = -1;

    public static void setFavoriteSpaceResultReturn(int idx)
    {
        FavoriteSpaceResult = (byte)idx;
    }

    public static void setExceptionLimit(short[] types, int[] nums)
    {
        exceptionLimit_soldierTypes = types;
        exceptionLimit_soldierNums = nums;
    }

    private static short[] exceptionLimit_soldierTypes;
    private static int[] exceptionLimit_soldierNums;

    static int saoHLevel_limit = 1;

    static long[] expedFief_geIds;

    static short[] garrison_btn;
    static short[] quit_btn;
    static short[] call_btn;
    static short[] return_btn;
    static long[] expedGeneralIDs;

    static byte expedGenen_choNum;

    static long[] storeGene;

    static int expedType;
    static long expedAimat;

    static void setCaptureExport(int export)
    {
        captureExport = export;
    }

    static void setCityAttch(int attch)
    {
        CityAttch = attch;
    }

    static void setReqEnemyCountryListSTA(int status)
    {
        reqCoutntryStatus = (byte)status;
    }

    public static void setFiefListExport(int fiefListIdx)
    {
        FiefListExport = fiefListIdx;
    }

    public static void setExpedStartFief(long startFief)
    {
        setCurFief(startFief);
    }

    /**
     * fiefIdx becomes -1 when Fief.getId gives a negative id for this index.
     */
    static void setCurFief(int idx)
    {
        fiefId = Fief.getId(idx);
        if (fiefId >= 0L) {
            fiefIdx = idx;
        } else {
            fiefIdx = -1;
        }
    }

    static void setCurFief(long id)
    {
        fiefId = id;
        fiefIdx = Fief.getIdx(id);
    }

    /**
     * With a team tab (newExpedionLableIdx above 0), idx counts only the occupied slots of that
     * team's 5. Example: slots {0, 12, 0, 34, 56} and idx 1 give 34. An idx past the occupied
     * slots leaves id at 0. Without a team tab idx indexes expedFief_geIds directly.
     */
    public static void setGeneralExped(int idx)
    {
        long id = 0L;
        if (newExpedionLableIdx > 0)
        {
            int j = -1;
            for (int i = 0; i < 5; i++)
            {
                if (General.GetTeams()[(newExpedionLableIdx - 1)][i] > 0L)
                {
                    j++;
                    if (j == idx)
                    {
                        id = General.GetTeams()[(newExpedionLableIdx - 1)][i];
                        break;
                    }
                }
            }
        }
        else
        {
            id = expedFief_geIds[idx];
        }
        addExpedionTeam(id);
    }

    public static void setHatePeo(int hateIdx)
    {
        hatepeople = hateIdx;
    }

    public static void setInGuideChooseGen(int idx)
    {
        // storeGene marks chosen generals by a non-negative id, and expedGenen_choNum must count
        // exactly those entries; it is a byte.
        storeGene[idx] = expedFief_geIds[idx];
        expedGenen_choNum = ((byte)(expedGenen_choNum + 1));
    }

    public static void setInGuideGoToFight()
    {
        // The array is sized from the chosen count, and the count is then rebuilt while copying;
        // more non-negative storeGene entries than counted would overrun the array.
        expedGeneralIDs = new long[expedGenen_choNum];
        expedGenen_choNum = 0;
        for (int i = 0; i < storeGene.length; i++) {
            if (storeGene[i] >= 0L)
            {
                expedGeneralIDs[expedGenen_choNum] = storeGene[i];
                expedGenen_choNum = ((byte)(expedGenen_choNum + 1));
            }
        }
        expeditionPreTipInfo(expedType, expedGeneralIDs, expedAimat);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", (String[][]) null));
    }

    public static void setInGuidedEnterFight()
    {
        expedition(expedType, expedGeneralIDs, expedAimat, (byte)0, (byte)0, (byte)0, -1L);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(621, "di_联网出征", (String[][]) null));
    }

    /**
     * Field order is fixed: fief id, level limit as a byte, chosen count, that many general ids,
     * then status. The count byte must match the number of ids written for the reader to find
     * status.
     */
    public static void wrietSaoHuangCG(String handler, byte status)
    {
        BaseIO.writeLong(handler, fiefId);
        BaseIO.writeByte(handler, (byte)saoHLevel_limit);
        BaseIO.writeByte(handler, expedGenen_choNum);
        for (int i = 0; i < storeGene.length; i++)
        {
            if (storeGene[i] >= 0L) {
                BaseIO.writeLong(handler, storeGene[i]);
            }
        }
        BaseIO.writeByte(handler, status);
    }

    public static void setResourceExport(int type)
    {
        ResourceExport = type;
    }

    static int ResourceExport;
    static int FiefListExport;
    static int CityAttch;
    static int captureExport;
}
