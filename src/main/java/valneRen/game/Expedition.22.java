package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.comUI.ItemList;

public class Expedition {
    static int BOX1_H;
    static int BOX_H;
    static int BOX_W;
    static int Captur_Country_itemlen;
    static byte CaptureChooseStage;
    static int Capture_Country_Itemidx;
    static int ExpedStatus;
    static short[][] ExpelArrive_Buttonlist;
    static int ExpelArrive_Mainidx;
    static byte SixCmdIdx;
    static String arrivetime;
    static int capture_Labelidx;
    static int capture_Mainidx;
    static byte cityfiefReqType;
    static String[] cmdName;
    static short[] contentTabPos;
    static String enemyCity_country;//城池国家
    static String enemycurCity_name;//城池名称
    static String estimateRangeTime0;
    static String estimateRangeTime1;
    //出征目标Name
    static String expedAimName;
    //出征目标id
    static long expedAimat;
    //到达时间
    static long expedArriveTime;
    //起始时间
    static long expedExtStartTime;
    static long[] expedFief_geIds;
    static byte expedGene_mainidx;
    static byte expedGenen_choNum;
    static long[] expedGeneralIDs;
    static String expedOwnerName;
    static int expedType;
    static int exped_tmpStatus;
    //到达提示里的可用武将信息
    static String expedinfo1;
    static String expedinfo2;
    static int fiefFilterType;
    static byte fiefList_mainidx;
    static byte[] fiefList_state;
    static boolean isToday;
    static short[] mainTabPos;
    static int pageCur;
    static int pageMax;
    static String[] revenger_name;
    static long[] storeGene;
    static int GAP_Y = 0;//间距
    static long fiefId = -1;
    static int fiefIdx = -1;
    static int processE = 0;
    static int totalProcessE = 0;
    static byte firstComeExped = -1;
    static String comexpendGeeneName = "expedGene";
    static String comName = "";
    static int saoHLevel_limit = 1;
    /**
     * Resource id pairs for the capture tabs; initCaptureMainMenu uses only the first four.
     */
    static short[][] captureTabRes = new short[][]{{2277, 2277}, {2338, 2339}, {3483, 3484}
            , {2187, 2187}, {2272, 2272}, {2259, 2258}, {2343, 2342}};


    /**初始化数据
     * */
    static void initCaptureDataCountry(int sta, int reqType) {
        CaptureChooseStage = (byte) sta;
        // -1 marks the list length as unknown, so initCapturePanelCountry adds no items until it
        // is set.
        Captur_Country_itemlen = -1;
        // Each stage requests its own list. Stage 0 loads countries, 1 loads cities of
        // enemyCity_country, 2 loads fiefs of enemycurCity_name, 3 loads the enemy list, 4 loads
        // fiefs of the selected revenger, 5 loads recently attacked fiefs and 6 loads favourites.
        if (CaptureChooseStage == 0) {
            reqEnemyCountryList(reqType);
            setReqEnemyCountryListSTA(0);
        } else if (CaptureChooseStage == 1) {
            reqEnemyCountryCityList(enemyCity_country, reqType);
        } else if (CaptureChooseStage == 2) {
            setFiefListExport(0);
            reqCityFiefList(enemycurCity_name, reqType);
            cityfiefReqType = 1;
        } else if (CaptureChooseStage == 3) {
            pageCur = 1;
            pageMax = 1;
            reqEnemyList();
        } else if (CaptureChooseStage == 4) {
            pageCur = 1;
            pageMax = 1;
            // Capture_Country_Itemidx must be a valid index into revenger_name.
            reqEnemyFiefList(0, revenger_name[Capture_Country_Itemidx]);
        } else if (CaptureChooseStage == 5) {
            pageCur = 1;
            pageMax = 1;
            reqLastAttFiefList();
        } else if (CaptureChooseStage == 6) {
            pageCur = 1;
            pageMax = 1;
            reqGetFavoriteSpace();
            setFavoriteSpaceResultReturn(0);
        }
    }

    static void initCaptureMainMenu() {
        short x = mainTabPos[0];
        short y = mainTabPos[1];
        short w = mainTabPos[2];
        short h = mainTabPos[3];
        // Destroying first keeps a repeated init from stacking duplicate tabs.
        LablePanel.destory("capture");
        if (LablePanel.newLablePanel("capture", new short[]{x, y, w, h})) {
            LablePanel.addTab("capture", captureTabRes[0], null, false, (byte) 43);
            LablePanel.addTab("capture", captureTabRes[1], null, false, (byte) 43);
            LablePanel.addTab("capture", captureTabRes[2], null, false, (byte) 43);
            LablePanel.addTab("capture", captureTabRes[3], null, false, (byte) 43);

        }
        capture_Labelidx = 0;
        resetCaptureMainMenuCmd(capture_Labelidx);
        Captur_Country_itemlen = 0;
        capture_Mainidx = 0;
    }

    static void initCapturePanelCountry() {
        short x = contentTabPos[0];
        short y = (short) (contentTabPos[1] + 5);
        short w = (short) (contentTabPos[2] - 20);
        short h = (short) (contentTabPos[3] - 8);
        int cmdtype = 55;
        // Stage 2 rows use item type 60; every other stage uses 55.
        if (CaptureChooseStage == 2) {
            cmdtype = 60;
        }
        ItemList.destroy("capturecountry");
        // Rows are added only when the list was created (return value 0).
        if (ItemList.newItemList("capturecountry", new short[]{x, y, w, h}) == 0) {
            for (int i = 0; i < Captur_Country_itemlen; i++) {
                ItemList.addItem("capturecountry", cmdtype);
            }
        }
        ItemList.setFocus("capturecountry", 0);
        // The selection is kept only while getCaptureExport() is non-zero.
        if (getCaptureExport() == 0) {
            capture_Mainidx = 0;
        }
    }

    // Lays out the arrival-time panel and its buttons
    static void initExactArrive() {
        int txth = BaseRes.getResHeight(2506, 0);
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX_H = 60;
        BOX1_H = 80;

        // Splits the height left over into two gaps. It subtracts two BOX_H boxes, one BOX1_H box,
        // three text lines and 10 px. Example: height 400 and txth 20 give (400 - 120 - 80 - 60 -
        // 10) / 2 = 65. A short panel makes this negative.
        GAP_Y = (UIHandler.NewSUIMainBakPos[5] - BOX_H * 2 - BOX1_H - txth * 3 - 10) / 2;

        String expedString_00 = SentenceExtraction.getSentenceByTitle(1785, "di_标题时", null) + ":";
        int strw = BasePaint.getStringWidth(expedString_00);
        int icw = BaseRes.getResWidth(1656, 0);
        BaseRes.getResHeight(1656, 0);
        int x = UIHandler.NewSUIMainBakPos[0] + 5 * 2 + strw;
        int y = UIHandler.NewSUIMainBakPos[4] + 5 + txth * 2 + BOX_H;
        y += GAP_Y;
        // Three fields share one row, each preceded by a label strw wide, so (BOX_W - 3 * strw -
        // 10) / 3 is each field's width. It is capped at 60 below.
        int w = (BOX_W - strw * 3 - 5 * 2) / 3;
        int h = BOX_H / 2;
        if (w > 60) {
            w = 60;
        }

        // Slots 0-1 form the first row and 2-4 the second row, one h lower. Slots 5-6 are the
        // bottom-left and bottom-right buttons at NewBtnY.
        ExpelArrive_Buttonlist = new short[7][];
        ExpelArrive_Buttonlist[0] = new short[]{(short) (x - strw), (short) y, (short) (icw + 5 + 50), (short) h};
        ExpelArrive_Buttonlist[1] = new short[]{(short) (x - strw + 5 + (icw + 5 + 50)), (short) y, (short) (icw + 5 + 50), (short) h};
        y += h;
        ExpelArrive_Buttonlist[2] = new short[]{(short) x, (short) y, (short) w, (short) h};
        ExpelArrive_Buttonlist[3] = new short[]{(short) (x + w + strw), (short) y, (short) w, (short) h};
        ExpelArrive_Buttonlist[4] = new short[]{(short) (x + (w + strw) * 2), (short) y, (short) w, (short) h};
        ExpelArrive_Buttonlist[5] = new short[]{(short) (UIHandler.NewSUIMainBakPos[0]), (short) (UIHandler.NewBtnY), (short) (UtilAPI.getButtonWidth(40)), (short) UtilAPI.getButtonHeight(40)};
        ExpelArrive_Buttonlist[6] = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40)), (short) (UIHandler.NewBtnY), (short) (UtilAPI.getButtonWidth(40)), (short) UtilAPI.getButtonHeight(40)};

        ExpelArrive_Mainidx = 3;
        arrivetime = UtilAPI.getDataString(expedArriveTime);

        estimateRangeTime0 = UtilAPI.getDataString(expedExtStartTime);
        // 24 * 60 * 60 * 1000 = 86,400,000 ms, one day. It is computed in int, which fits below
        // 2^31, and then widened when added to the long start time.
        estimateRangeTime1 = UtilAPI.getDataString(expedExtStartTime + 24 * 60 * 60 * 1000);
        isToday = true;
    }

    public static void initExpFieflist(int filterType) {
        String exped_596_String = SentenceExtraction.getSentenceByTitle(596, "di_提示注部分", null);

        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;

        int exitW = UtilAPI.getButtonWidth(40);
        CommandList.destroy("adjust", true);
        Command.newCmd("return", 40, 2547, 2547, "", exitW);
        if (CommandList.newCmdGroup("adjust") == 0) {
            CommandList.addGroupCmd("adjust", "return", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - exitW, UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40));
        }
        ItemList.destroy("adjust");
        ItemList.newItemList("adjust", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5)
                , (short) (UIHandler.NewSUIMainBakPos[4] + 5)
                , (short) (UIHandler.NewSUIMainBakPos[2] - 30)
                , (short) (BOX1_H)
        });
        for (int i = 0; i < Fief.getCurFiefs().length; i++) {
            ItemList.addItem("adjust", 55);
        }
        // Holds one state per current fief, parallel to the rows added above. Each entry is the
        // isFiefCanExp result for the given filter.
        fiefList_state = new byte[Fief.getCurFiefs().length];
        for (int j = 0; j < Fief.getCurFiefs().length; j++) {
            fiefList_state[j] = (byte) isFiefCanExp(Fief.getCurFiefs()[j], filterType);
        }
        fiefList_mainidx = 0;
    }

    public static void initExped(long[] expedGeneralIDs, int expedType, int processE, int totalProcessE, long fiefId,
            byte levelLimit) {
        Expedition.expedType = expedType;
        expedinfo1 = "";
        expedinfo2 = "";
        // The array is kept by reference, not copied.
        Expedition.expedGeneralIDs = expedGeneralIDs;
        expedAimat = 0L;
        expedAimName = "";
        expedOwnerName = null;
        fiefFilterType = 0;
        Expedition.processE = processE;
        Expedition.totalProcessE = totalProcessE;
        // A non-positive id falls back to the current fief.
        if (fiefId <= 0L) {
            Expedition.fiefId = FiefManager.getCurFiefId();
        } else {
            Expedition.fiefId = fiefId;
        }
        // A non-positive limit is clamped to 1.
        saoHLevel_limit = levelLimit <= 0 ? 1 : (int) levelLimit;
        firstComeExped = 0;
        setCurFief(Expedition.fiefId);
        long[] fiefGenerals = General.getFiefGenerals(Expedition.fiefId, 0);
        // If the fief has no generals (null or empty), the flow goes to fief adjustment (status
        // 10). Otherwise it goes to general selection (status 8).
        if (fiefGenerals != null && fiefGenerals.length > 0) {
            exped_tmpStatus = 1;
            ExpedStatus = 8;
            initSaoHuangChooseGene();
        } else {
            exped_tmpStatus = 0;
            initFiefAdjust();
            ExpedStatus = 10;
        }
    }

    public static void initExped(long[] expedGeneralIDs, int expedType, long expedAimat, String expedAimName) {
        Expedition.expedType = expedType;
        expedinfo1 = "";
        expedinfo2 = "";
        Expedition.expedGeneralIDs = expedGeneralIDs;
        Expedition.expedAimat = expedAimat;
        Expedition.expedAimName = expedAimName;
        expedOwnerName = null;
        // Expedition type 8 uses fief filter 1; all other types use 0.
        if (expedType == 8) {
            fiefFilterType = 1;
        } else {
            fiefFilterType = 0;
        }
        // This needs a valid static fiefIdx; otherwise the flow shows the fief list (status 9).
        // The checks below use the static fiefId set earlier, not a parameter.
        if (fiefIdx >= 0 && Fief.getId(fiefIdx) >= 0L) {
            // With generals given up front, selection is skipped and the expedition goes straight
            // to the pre-tip and the connect tip.
            if (Expedition.expedGeneralIDs != null) {
                expeditionPreTipInfo(Expedition.expedType, Expedition.expedGeneralIDs, Expedition.expedAimat);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
            } else if (isFiefCanExp(fiefId, fiefFilterType) > 0) {
                ExpedStatus = 8;
                initExpedChooseGene(-1);
            } else {
                initFiefAdjust();
                ExpedStatus = 10;
            }
        } else {
            exped_tmpStatus = 0;
            ExpedStatus = 9;
            initExpFieflist(fiefFilterType);
        }
    }

    /**
     * Same flow as the four-argument overload, but it also keeps the owner name; that overload
     * clears it to null.
     */
    static void initExped(long[] expedGeneralIDs, int expedType, long expedAimat, String expedAimName,
            String expedOwnerName) {
        Expedition.expedType = expedType;
        expedinfo1 = "";
        expedinfo2 = "";
        Expedition.expedGeneralIDs = expedGeneralIDs;
        Expedition.expedAimat = expedAimat;
        Expedition.expedAimName = expedAimName;
        Expedition.expedOwnerName = expedOwnerName;
        if (expedType == 8) {
            fiefFilterType = 1;
        } else {
            fiefFilterType = 0;
        }
        if (fiefIdx >= 0 && Fief.getId(fiefIdx) >= 0L) {
            if (Expedition.expedGeneralIDs != null) {
                expeditionPreTipInfo(Expedition.expedType, Expedition.expedGeneralIDs, Expedition.expedAimat);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(615, "di_联网出征信息", null));
            } else if (isFiefCanExp(fiefId, fiefFilterType) > 0) {
                ExpedStatus = 8;
                initExpedChooseGene(-1);
            } else {
                initFiefAdjust();
                ExpedStatus = 10;
            }
        } else {
            exped_tmpStatus = 0;
            ExpedStatus = 9;
            initExpFieflist(fiefFilterType);
        }
    }

    public static void initExpedChooseGene(int filter) {
        // Platform 3 takes the PC layout in initExpedChooseGene_PC. Every other platform gets this
        // layout plus the six filter buttons.
        if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
            int exitW = UtilAPI.getButtonWidth(40);
            int batchW = UtilAPI.getButtonWidth(41);
            Expedition.comName = comexpendGeeneName;
            String comName = Expedition.comName;
            Expedition.cmdName = new String[4];
            Expedition.cmdName[0] = "expedGene_switch";
            Expedition.cmdName[1] = "expedGene_exped";
            Expedition.cmdName[2] = "expedGene_piliang";
            Expedition.cmdName[3] = "expedGene_return";
            String[] cmdName = Expedition.cmdName;
            CommandList.destroy(comName, true);
            Command.newCmd(cmdName[0],
                    BaseRes.getResWidth(874, 0) + BasePaint.getStringWidth("出发封地: XXXXXXXXXXXXX"),
                    UtilAPI.getButtonHeight(40));
            Command.newCmd(cmdName[1], 40, 2546, 2546, "", exitW);
            Command.newCmd(cmdName[2], 41, 3710, 3710, "批量补兵", batchW);
            Command.newCmd(cmdName[3], 40, 2547, 2547, "", exitW);
            if (CommandList.newCmdGroup(comName) == 0) {
                short left = UIHandler.NewSUIMainBakPos[0];
                int bottomY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15
                        - UtilAPI.getButtonHeight(40);
                // BOX_W is updated only when the command group is created.
                BOX_W = UIHandler.NewSUIMainBakPos[2];
                CommandList.addGroupCmd(comName, cmdName[0], left, UIHandler.NewSUIMainBakPos[4] - 5);
                CommandList.addGroupCmd(comName, cmdName[1], left, bottomY);
                // Centres the batch button between the left and right buttons.
                CommandList.addGroupCmd(comName, cmdName[2], (BOX_W - batchW) / 2 + left, bottomY);
                CommandList.addGroupCmd(comName, cmdName[3], left + BOX_W - exitW, bottomY);
            }
            // filterExpedGene must run first, because storeGene and the item list are both sized
            // from the expedFief_geIds it fills.
            filterExpedGene(filter);
            // One slot per listed general; -1 marks a slot with nothing stored.
            storeGene = new long[expedFief_geIds.length];
            for (int i = 0; i < storeGene.length; i++) {
                storeGene[i] = -1L;
            }
            ItemList.destroy(comName);
            // The list starts below the header plus the filter row (type-4 button height + 6 px)
            // and shrinks by the same amount, so its bottom edge stays fixed.
            if (ItemList.newItemList(comName,
                    new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5),
                    (short) (UIHandler.NewSUIMainBakPos[4] + 5 + BaseRes.getResHeight(874, 0)
                    + (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6)),
                    (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                    (short) (UIHandler.NewSUIMainBakPos[5] - 10 - BaseRes.getResHeight(874, 0)
                    - (valneRen.gameHD.UtilAPI.getButtonHeight(4) + 6))}) == 0) {
                for (int i = 0; i < expedFief_geIds.length; i++) {
                    ItemList.addItem(comName, 60);
                }
            }
            expedGene_mainidx = 0;
            expedGenen_choNum = 0;
            // Row of six filter buttons between the header and the general list
            valneRen.gameHD.comUI.CommandList.destroy("SixLableCmd", true);
            if (valneRen.gameHD.comUI.CommandList.newCmdGroup("SixLableCmd") == 0) {
                String[] sixCmdNames = {"Sixcmd_all", "Sixcmd_one", "Sixcmd_two", "Sixcmd_three", "Sixcmd_four", "Sixcmd_five"};
                short[] sixCmdRes = {10384, 10385, 10386, 10387, 10388, 10389};
                int sixW = valneRen.gameHD.UtilAPI.getButtonWidth(4);
                int sixY = UIHandler.NewSUIMainBakPos[4] + 5 + BaseRes.getResHeight(874, 0);
                // Six buttons across the inner width leave five gaps. Example: width 400 and
                // button width 50 give (400 - 10 - 300) / 5 = 18.
                int sixGap = (UIHandler.NewSUIMainBakPos[2] - 10 - sixW * 6) / 5;
                int sixX = UIHandler.NewSUIMainBakPos[0] + 5;
                for (int k = 0; k < sixCmdNames.length; k++) {
                    valneRen.gameHD.comUI.Command.newCmd(sixCmdNames[k], 4, sixCmdRes[k], sixCmdRes[k]);
                    valneRen.gameHD.comUI.CommandList.addGroupCmd("SixLableCmd", sixCmdNames[k], sixX, sixY);
                    sixX += sixGap + sixW;
                }
                // The selected filter resets only when the group is newly created.
                SixCmdIdx = 0;
            }
        } else {
            initExpedChooseGene_PC(filter);
        }
    }

    public static void initExpedChooseGene_PC(int filter) {
        int exitW = UtilAPI.getButtonWidth(40);
        int batchW = UtilAPI.getButtonWidth(41);
        Expedition.comName = comexpendGeeneName;
        String comName = Expedition.comName;
        Expedition.cmdName = new String[4];
        Expedition.cmdName[0] = "expedGene_switch";
        Expedition.cmdName[1] = "expedGene_exped";
        Expedition.cmdName[2] = "expedGene_piliang";
        Expedition.cmdName[3] = "expedGene_return";
        String[] cmdName = Expedition.cmdName;
        CommandList.destroy(comName, true);
        Command.newCmd(cmdName[0],
                BaseRes.getResWidth(874, 0) + BasePaint.getStringWidth("出发封地: XXXXXXXXXXXXX"),
                UtilAPI.getButtonHeight(40));
        Command.newCmd(cmdName[1], 40, 2546, 2546, "", exitW);
        Command.newCmd(cmdName[2], 41, 3710, 3710, "批量补兵", batchW);
        Command.newCmd(cmdName[3], 40, 2547, 2547, "", exitW);
        if (CommandList.newCmdGroup(comName) == 0) {
            short left = UIHandler.NewSUIMainBakPos[0];
            int bottomY = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            BOX_W = UIHandler.NewSUIMainBakPos[2];
            CommandList.addGroupCmd(comName, cmdName[0], left, UIHandler.NewSUIMainBakPos[4] - 5);
            CommandList.addGroupCmd(comName, cmdName[1], left, bottomY);
            CommandList.addGroupCmd(comName, cmdName[2], (BOX_W - batchW) / 2 + left, bottomY);
            CommandList.addGroupCmd(comName, cmdName[3], left + BOX_W - exitW, bottomY);
        }
        filterExpedGene(filter);
        // Sized after filterExpedGene for the same reason as the mobile layout; -1 marks an empty
        // slot.
        storeGene = new long[expedFief_geIds.length];
        for (int i = 0; i < storeGene.length; i++) {
            storeGene[i] = -1L;
        }
        ItemList.destroy(comName);
        if (ItemList.newItemList(comName,
                new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 5 + BaseRes.getResHeight(874, 0)),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - BaseRes.getResHeight(874, 0))}) == 0) {
            for (int i = 0; i < expedFief_geIds.length; i++) {
                ItemList.addItem(comName, 60);
            }
        }
        expedGene_mainidx = 0;
        expedGenen_choNum = 0;
        // The PC layout has no filter-button row, so the list sits directly under the header.
        // Setup continues in initNewChooseGene.
        initNewChooseGene(0, filter);
    }
}
