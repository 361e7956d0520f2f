package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Army;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Mine;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.LablePanel;
import valneRen.gameHD.VipModule;

public class Expedition {

    static int             BOX_H;
    static int             BOX_W;
    static byte            reqMinesStatus;
    public static int      status;
    static int             BH             = UtilAPI.getButtonHeight(8);
    static int[]           Fillter_realidx;
    static int             newExpedionLableIdx;
    public static long[]   generalTeam;
    static short[]         call_btn;
    static short[]         garrison_btn;
    static long            choosedMineId;
    static int             choosedMineIdx;
    static int             FontH          = BasePaint.getFontHeight();
    public static boolean  IsShowSwitchFief           = false;

    static short           real_h;

    static int             sendStatus;
    static int             SourceStatus;
    static short[]         return_btn;
    static short[]         quit_btn;
    static int             PointDetail_Mainidx;
    static int             PointDetail_Tabidx;
    static short[]         mainTabPos;
    static long            MineSoldierNum;
    static int             PointType;
    static short[]         pointContentTabPOS;
    static int             PointMenuIdx;
    static String[][]      Resource_GeneralName;
    static String[][]      Thief_GeneralName;

    static String          expedAimName;
    static short           expedAim_locx;
    static short           expedAim_locy;
    static int             expedWinRate;
    static int             expedUseTime;
    static int             expedType;
    static long            expedArriveTime;
    static long[]          expedFief_geIds;
    static byte            expedGene_mainidx;
    static byte            expedGenen_choNum;
    static long[]          expedGeneralIDs;

    static int             RightBlockWidth;
    static int             fiefIdx        = -1;
    static int             itemlength     = -1;
    static byte            firstComeExped = -1;
    static String          comName        = "";

    static String          comsaohuangName   = "saohuang";
    static String[]        cmdName;
    static long[]          storeGene;

    static String          selectLeveldec = "";
    static String          saodangNumdec  = "";
    static String          saoInputTile   = "";
    static short[]         saohuang_input_posinfo;
    static int             saoHy          = UtilAPI.ComSecondUI_Y
                                                  + (UtilAPI.getButtonHeight(9))
                                                  - 15;
    static String          expedinfo1;
    static String          expedinfo2;
    static String          expedinfo_infopanel = "expedinfo";
    static short[]         boxBakPos;
    static final short[][] ResourceTabs   = {{2379, 2378}, {2383, 2382}, {3276, 3275}};

    /**
     * 创建右侧信息面板并按将领数量计算其高度
     */
    static void initRightPanel() {

        // Nothing is built while the filtered list is empty, because Fillter_realidx[PointMenuIdx]
        // would have no entry to read.
        if (itemlength > 0) {
            int realIdx = Fillter_realidx[PointMenuIdx];
            InfoPanel.destroy("ExpeditonMsgPanel");
            short[] pos = new short[4];
            int rightX = mainTabPos[0] + mainTabPos[2] - RightBlockWidth;
            // The panel starts just right of the enemy-strength label plus a 15 px gap. pos[2]
            // takes away the same amount, so pos[0] + pos[2] always equals the right edge of the
            // main tab.
            pos[0] = (short) ((BasePaint.getStringWidth(SentenceExtraction
                    .getSentenceByTitle(2595, "di_敌军兵力", null)))
                    + 15 + rightX);
            pos[1] = (short) (mainTabPos[1] + (UtilAPI.getButtonHeight(1)) + 20
                    + (BaseRes.getResHeight(9005, 0))
                    + (BasePaint.getFontHeight()*2+25));
            pos[2] = (short) (RightBlockWidth - (BasePaint
                    .getStringWidth(SentenceExtraction.getSentenceByTitle(2595, "di_敌军兵力", null)) + 15));
            // pos[3] subtracts exactly the offset added to pos[1], so the panel bottom lines up
            // with mainTabPos[1] + mainTabPos[3].
            pos[3] = (short) (mainTabPos[3] - (BaseRes.getResHeight(9005, 0) + 20 + (UtilAPI
                    .getButtonHeight(1))
                    + BasePaint.getFontHeight()*2+25));

            InfoPanel.newInfoPanel("ExpeditonMsgPanel", pos);
            // 计算panel高度
            int tmpSizeCount = 0;
            // Point type 0 reads the resource name table and type 1 the thief table, both indexed
            // by the filtered real index. Any other type reserves one row.
            if (PointType == 0) {
                tmpSizeCount = Resource_GeneralName[realIdx].length;
            } else if (PointType == 1) {
                tmpSizeCount = Thief_GeneralName[realIdx].length;
            } else {
                tmpSizeCount = 1;
            }
            int tmpAddHeight = 0;

            for (int i = 0; i < tmpSizeCount; i++) {
                tmpAddHeight += BasePaint.getFontHeight() + 7;
            }
            // One extra row is added after the general rows. Height is (rows + 1) * (fontH + 7),
            // so 3 names at font 20 give 4 * 27 = 108.
            tmpAddHeight += BasePaint.getFontHeight() + 7;
            InfoPanel.setSize("ExpeditonMsgPanel", pos[2], tmpAddHeight);
        }

    }

    public static void initRight_PC(int expeden, int idx) {

        // The button positions below read mainTabPos, so the main menu and filter must exist
        // before the group is laid out.
        if (mainTabPos == null) {
            initMainMenu();
            filterExpedGene(-1);
        }
        valneRen.gameHD.comUI.CommandList.destroy("NewExpedionLableCmd", true);
        int comboxWidth = UtilAPI.getButtonWidth(40);
        int comboxH = UtilAPI.getButtonHeight(40);

        // Buttons are added only when newCmdGroup returns 0 after the destroy above, so the group
        // is rebuilt from scratch on every call.
        if (valneRen.gameHD.comUI.CommandList.newCmdGroup("NewExpedionLableCmd") == 0) {
            String[] listinfo = new String[1];
            listinfo[0] = "newexpedioncmd_all";
            int w_more = valneRen.gameHD.UtilAPI.getButtonWidth(24);
            int h_more = valneRen.gameHD.UtilAPI.getButtonHeight(24);
            String cmdStr = "";

            valneRen.gameHD.comUI.Command.newCmd(cmdStr = "NewExpedionLableCmd" + "piliang",
                    18, 10393, 10393);
            valneRen.gameHD.comUI.CommandList.addGroupCmd("NewExpedionLableCmd", cmdStr,
                    boxBakPos[0] + boxBakPos[2] - 25-UtilAPI.getButtonWidth(40)-20-UtilAPI.getButtonWidth(41),
                    boxBakPos[1] + boxBakPos[3] - 15
                    - UtilAPI.getButtonHeight(40));
            int buttonHeight2 = valneRen.gameHD.UtilAPI
                    .getButtonHeight(29);
            valneRen.gameHD.comUI.Command.newCmd(cmdStr = "NewExpedionLableCmd" + "qiehuan",
                    29, 2548,
                    2548);
            valneRen.gameHD.comUI.CommandList.addGroupCmd(
                    "NewExpedionLableCmd",
                    cmdStr,
                    mainTabPos[0] + mainTabPos[2] - RightBlockWidth + 5,
                    mainTabPos[1] + 2+(BaseRes.getResHeight(10454, 0)-buttonHeight2)/2);

            newExpedionLableIdx = 0;
            initNewGeneral(0, idx);

        }
        // clear some value
        generalTeam = new long[5];
        for (int i = 0; i < generalTeam.length; i++) {
            generalTeam[i] = 0;
        }
        // expedType is set last. initNewGeneral above runs while the previous expedType is still
        // in place.
        Expedition.expedType = expeden;
        IsShowSwitchFief = false;

    }

    // init saohuang
    public static void initSaoHuangChooseGene() {
        int buttonWidth = UtilAPI.getButtonWidth(40);
        int buttonWidth_long = UtilAPI.getButtonWidth(41);
        comName = comsaohuangName;
        String[] cmdInfoAll = {
                "saohuang_switch",
                "saohuang_open",
                "saohuang_piliang",
                "saohuang_record",
                "saohuang_return"
        };
        cmdName = cmdInfoAll;
        // Only types 100 and 101 set these captions. Any other type keeps the strings from the
        // previous call.
        if (expedType == 100) {
            selectLeveldec = SentenceExtraction.getSentenceByTitle(2618,
                    "di_选择扫荡的黄巾等级",
                    null);
            saodangNumdec = SentenceExtraction
                    .getSentenceByTitle(2619, "di_扫荡的次数", null);
            saoInputTile = SentenceExtraction
                    .getSentenceByTitle(2620, "di_黄巾等级", null);
        } else if (expedType == 101) {
            selectLeveldec = SentenceExtraction.getSentenceByTitle(2621,
                    "di_选择闯关级别", null);
            saodangNumdec = SentenceExtraction.getSentenceByTitle(2622,
                    "di_本日自动闯关次数", null);
            saoInputTile = SentenceExtraction
                    .getSentenceByTitle(83, "di_闯关级别", null);
        }
        // The old group is destroyed before the commands are recreated. Otherwise newCmdGroup
        // would not return 0 and the buttons would keep stale positions.
        CommandList.destroy(comName, true);
        Command.newCmd(cmdInfoAll[0], 40,
                2548, 2548, "", buttonWidth);
        Command.newCmd(cmdInfoAll[1], 40,
                -1, -1, "", buttonWidth);
        Command.newCmd(cmdInfoAll[2], 41,
                3710, 3710, "批量补兵",buttonWidth_long);
        Command.newCmd(cmdInfoAll[3], 40,
                1023, 1023, "", buttonWidth);
        Command.newCmd(cmdInfoAll[4], 40,
                2547, 2547, "", buttonWidth);

        int tempSpace;
        if (CommandList.newCmdGroup(comName) == 0) {
            int tempx = UIHandler.NewSUIMainBakPos[0];
            int tempy = UIHandler.NewBtnY;

            tempSpace = (UIHandler.NewSUIMainBakPos[3] - buttonWidth * 3 - buttonWidth_long) / 3;

            BOX_W = UIHandler.NewSUIMainBakPos[2];
            CommandList.addGroupCmd(comName, cmdInfoAll[0],
                    UIHandler.NewSUIMainBakPos[0] + BOX_W - buttonWidth - 10,
                    saoHy
                            + UtilAPI.getButtonHeight(9) - 5);
            CommandList.addGroupCmd(comName, cmdInfoAll[1], tempx, tempy);
            CommandList.addGroupCmd(comName, cmdInfoAll[2], tempx + buttonWidth
                    + tempSpace, tempy);
            CommandList.addGroupCmd(comName, cmdInfoAll[3], tempx + buttonWidth
                    + buttonWidth_long + 2 * tempSpace, tempy);
            CommandList.addGroupCmd(comName, cmdInfoAll[4], tempx + BOX_W
                    - buttonWidth, tempy);

        }
        // Input rows use whichever is taller, the font or the button, so neither gets clipped.
        real_h = (short) BaseMath.max(FontH, BH);
        saohuang_input_posinfo = new short[] {
                (short) (UtilAPI.ComSecondUI_X+5
                        + BasePaint
                                .getStringWidth(selectLeveldec)+10),
                (short) (saoHy + 25 + real_h), 50,
                (short) (UtilAPI.getButtonHeight(11)) };

        // init value
        filterExpedGene(fiefIdx);
        // One slot per fief general, with -1 marking an unselected slot. The item list below gets
        // one 60 px row for each slot.
        storeGene = new long[expedFief_geIds.length];
        for (int i = 0; i < storeGene.length; i++) {
            storeGene[i] = -1L;
        }
        expedGene_mainidx = 0;
        expedGenen_choNum = 0;

        // This is a one-shot restore. firstComeExped goes back to -1 at once, so the previous
        // general selection is reapplied only on the first entry after it was set to 0.
        if (firstComeExped == 0) {
            firstComeExped = -1;
            if (VipModule.vipSwitchOpen[VipModule.tempopenid] == 1
                    && expedGeneralIDs != null && expedGeneralIDs.length != 0) {
                for (int i = 0; i < expedGeneralIDs.length; i++) {
                    int tempidx = getShaohuangIdx(expedGeneralIDs[i]);
                    // Generals no longer found by getShaohuangIdx are skipped, so
                    // expedGenen_choNum counts only the restored ones.
                    if (tempidx >= 0) {
                        storeGene[tempidx] = expedGeneralIDs[i];
                        expedGenen_choNum++;
                    }
                }
            }
        }
        valneRen.game.comUI.ItemList.destroy(comName);
        short[] tempPos =new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + 100 - 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 100)
        };
        if (valneRen.game.comUI.ItemList.newItemList(comName, tempPos) == 0) {
            for (int i = 0; i < expedFief_geIds.length; i++) {
                valneRen.game.comUI.ItemList.addItem(comName, 60);
            }
        }
        // Both the typed text and the input state are cleared, so no earlier entry carries into
        // the new screen.
        BaseInput.clearText("autoaddpower_inputtext");
        // clear input state
        BaseInput.clearState();
    }

    static void initSend() {
        // Status 4 is the send view. Its sub-step and the list selection restart at 0 on every
        // entry.
        status = 4;
        sendStatus = 0;
        FiefManager
                .initComListChoose(0, 5);
        FiefManager.ItemList_MainIDx = 0;
        UIHandler.isDrawAlph = true;

    }

    /**
     * 初始化资源信息
     */
    public static void initSource() {
        SourceStatus = 0;
        initSourceMenu();

        reqOwnMines();
        // The flag is raised only after the mine request has been queued.
        reqMinesStatus = 1;

        UIHandler.isDrawAlph = true;
    }

    /**
     * 初始化资源信息详细
     */
    public static void initSourceDetail(long choosedMineId, int idx) {
        Expedition.choosedMineId = choosedMineId;
        choosedMineIdx = idx;
        LablePanel.destory("detail");
        BOX_H = FontH * 3;
        // The header box is three font lines tall but never under 60 px. Font 16 gives 48, which
        // is raised to 60; font 24 gives 72.
        if (BOX_H < 60)
            BOX_H = 60;
        int tempx = UIHandler.NewSUIMainBakPos[0] + 5;
        int tempy = UIHandler.NewSUIMainBakPos[4] + 5 + 10;
        int buttonHeight = UtilAPI.getButtonHeight(40);
        // The tab panel begins below the header box and is shortened by the same BOX_H, so it
        // stays inside the main background.
        LablePanel.newLablePanel("detail", new short[] {
                UIHandler.NewSUIMainBakPos[0],
                (short) (UIHandler.NewSUIMainBakPos[4] + 10 + BOX_H),
                UIHandler.NewSUIMainBakPos[2],
                (short) (UIHandler.NewSUIMainBakPos[5] - 10 - BOX_H) });

        LablePanel.addTab("detail", Expedition.ResourceTabs[0], null, false,
                (byte) 44);
        LablePanel.addTab("detail", Expedition.ResourceTabs[1], null, false,
                (byte) 44);
        LablePanel.addTab("detail", Expedition.ResourceTabs[2], null, false,
                (byte) 43);

        pointContentTabPOS = new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                (short) (UIHandler.NewSUIMainBakPos[4] + BOX_H + 10
                        + UIHandler.LableH + 5),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (UIHandler.NewSUIMainBakPos[5] - 15 - BOX_H
                        - UIHandler.LableH)
        };

        valneRen.game.comUI.ItemList.destroy("osge");
        valneRen.game.comUI.ItemList.newItemList("osge", pointContentTabPOS);
        int buttonWidth = UtilAPI.getButtonWidth(40);
        int buttonWidth_long = UtilAPI.getButtonWidth(41);
        tempy = UIHandler.NewBtnY;
        // Three normal buttons and one long button share the width with equal gaps. Width 480,
        // buttons 80 and long 120 give (480 - 240 - 120) / 3 = 40.
        int tempSpace = (UIHandler.NewSUIMainBakPos[2] - buttonWidth * 3 - buttonWidth_long) / 3;

        tempx = UIHandler.NewSUIMainBakPos[0];
        garrison_btn = new short[] { (short) tempx, (short) tempy,
                (short) buttonWidth, (short) buttonHeight };
        quit_btn = new short[] { (short) (tempx + buttonWidth + tempSpace),
                (short) tempy, (short) buttonWidth, (short) buttonHeight };
        call_btn = new short[] {
                (short) (tempx + 2 * buttonWidth + 2 * tempSpace),
                (short) tempy, (short) buttonWidth_long, (short) buttonHeight };
        // The return button is right-aligned to the background edge instead of following the gap
        // spacing.
        return_btn = new short[] {
                (short) (UIHandler.NewSUIMainBakPos[0]
                        + UIHandler.NewSUIMainBakPos[2] - buttonWidth),
                (short) tempy, (short) buttonWidth, (short) buttonHeight };

        PointDetail_Mainidx = 1;
        PointDetail_Tabidx = -1;

        // The total is the soldiers of the player's own generals on this mine plus the soldier
        // counts of everyone else there. It is reset first because the field is static.
        MineSoldierNum = 0;
        long[] tempself = Mine.getSelfGeneralIds(choosedMineIdx);
        for (int i = 0; i < tempself.length; i++) {
            MineSoldierNum += Army.getSoldierNumByGeneralId(tempself[i]);
        }
        for (int i = 0; i < Mine.getOtherSoldierNums(choosedMineIdx).length; i++) {
            MineSoldierNum += Mine.getOtherSoldierNums(choosedMineIdx)[i];
        }
    }

    /**
     * 初始化资源信息菜单
     */
    public static void initSourceMenu() {
        RoleManager.initInfoResoPanel();
    }

    /**
     * 初始化资源信息POP
     */
    public static void initSourcePop() {
    }

    // builds the two text blocks describing the expedition
    static String[] initThreadExpedInfo() {
        String[] fresh_info = new String[2];

        expedinfo1 = "";
        expedinfo2 = "";

        // expedAimName on the first line

        String aimname = expedAimName;
        // Types 5, 6, 7 and 18 all read as garrison moves, and 16 and 8 also lack a win-rate line
        // further down.
        if (expedType == 5 || expedType == 6 || expedType == 7 || expedType == 18) {
            expedinfo1 += (SentenceExtraction.getSentenceByTitle(631,
                    "di_驻防到", null));
        } else {
            if (expedType == 17) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2860,
                        "di_夺取", null));
            } else if (expedType == 16) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2861,
                        "di_守护", null));
            } else if (expedType == 3) {
                // 消灭
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2181,
                        "di_消灭", null));
            } else if (expedType == 8) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(47,
                        "di_联网派遣到", null));
            } else if (expedType == 1) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(632,
                        "di_掠夺", null));
            } else if (expedType == 4) {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(633,
                        "di_阻击", null));
            } else {
                expedinfo1 += (SentenceExtraction.getSentenceByTitle(2088,
                        "di_攻占", null));
            }

        }
        // Coordinates are shown only when both are non-negative. Otherwise just the target name is
        // printed.
        if (expedAim_locy >= 0 && expedAim_locx >= 0) {
            expedinfo1 += aimname + "(" + expedAim_locx + "," + expedAim_locy
                    + ")\n";
        } else
            expedinfo1 += aimname + "\n";
        // expedArriveTime second line
        if (PageMain.getStatus() != 69) {

            expedinfo1 += (SentenceExtraction.getSentenceByTitle(29, "di_军队到达",
                    null))
                    + ":"
                    + UtilAPI.getDataString(expedArriveTime)
                    + "\n";
            // expedUseTime third line
            expedinfo1 += (SentenceExtraction
                    .getSentenceByTitle(634, "di_行军", null))
                    + ":"
                    + UtilAPI.secondToClockType(expedUseTime) + "\n";
            if (expedType != 8 && expedType != 5
                    && expedType != 6
                    && expedType != 7
                    && expedType != 18
                    && expedType != 16) {
                // fourth line win percent
                if (expedWinRate == -1) {

                    expedinfo1 += (SentenceExtraction.getSentenceByTitle(635,
                            "di_战胜几率", null))
                            + (SentenceExtraction.getSentenceByTitle(185,
                                    "di_未知", null)) + "\n";
                } else {
                    expedinfo1 += (SentenceExtraction.getSentenceByTitle(635,
                            "di_战胜几率", null)) + expedWinRate + "%\n";
                }
            }
        }

        expedinfo2 += (SentenceExtraction.getSentenceByTitle(636, "di_出征将领",
                null));
        for (int i = 0; i < expedGeneralIDs.length; i++) {
            int geIndex = General.getIdx(0, expedGeneralIDs[i]);
            long armyID = General.getArmys(0, geIndex);
            expedinfo2 += (General.getName(0, geIndex) + ":");
            // A general whose army has no soldier type name gets the no-soldier text instead of a
            // type and count.
            if (Soldier.getName(Army.getSoldierType(armyID)) == null) {
                expedinfo2 += (SentenceExtraction.getSentenceByTitle(2179,
                        "di_无配兵", null))
                        + "\n";
            } else {
                expedinfo2 += Soldier.getName(Army
                        .getSoldierType(armyID))
                        + " "
                        + Army.getSoldierNum(armyID) + "\n";
            }
        }
        // The info panel is sized to the wrapped height of both blocks at the same width,
        // NewSUIMainBakPos[2] - 30, that it is given below.
        int tempheight = UtilAPI.getStringInRectHeight(expedinfo1 + expedinfo2,
                UIHandler.NewSUIMainBakPos[2] - 30);

        InfoPanel.setSize(expedinfo_infopanel, UIHandler.NewSUIMainBakPos[2]
                - 30, tempheight);

        // The two blocks are both returned and kept in expedinfo1 and expedinfo2.
        fresh_info[0] = expedinfo1;
        fresh_info[1] = expedinfo2;
        return fresh_info;
    }

    // counts the fief's generals able to set out, or a negative reason code
    public static int isFiefCanExp(long fid, int idx) {
        int fief_expedgene_num = 0;
        // check fief live
        if (Fief.getIdx(fid) < 0) {
            fief_expedgene_num = -100;
        } else {
            long[] tempgeneralIDs = General.getFiefGenerals(fid,
                    0);
            if (tempgeneralIDs.length != 0) {
                int freeGeneNum = 0;
                int armyLack = 0;
                int healthLack = 0;// 体力不足
                int geneOther = 0;// 已被占用

                for (int i = 0; i < tempgeneralIDs.length; i++) {

                    int tempgeneralstate = General.getStatus(
                            0,
                            General.getIdx(0, tempgeneralIDs[i]));
                    if (tempgeneralstate == 0) {
                        if (General.isEnoughHealthToExpedition(tempgeneralIDs[i])) {
                            // With idx 1 a healthy idle general counts as free even without
                            // soldiers. Any other idx counts him under armyLack instead.
                            if (Army.getSoldierNumByGeneralId(tempgeneralIDs[i]) <= 0
                                    && idx != 1) {
                                // lack army
                                ++armyLack;
                            } else {
                                ++freeGeneNum;
                            }

                        } else {
                            // health problems
                            ++healthLack;
                        }
                    } else {
                        ++geneOther;
                    }

                }
                // Priority when no general is free: -2 if any general is busy, then -3 if any
                // lacks soldiers, then -1 if any lacks health. A fief whose generals list is empty
                // returns 0 and never reaches this line.
                fief_expedgene_num = ((freeGeneNum > 0) ? freeGeneNum
                        : ((geneOther > 0) ? -2
                                : ((armyLack > 0) ? -3 : ((healthLack > 0) ? -1
                                        :0))));
            }
        }
        return fief_expedgene_num;
    }

    /**
     * 判断领地是否存在
     * 
     * @param id
     * @return
     */
    static boolean isFiefLive(long id) {
        long[] ids = Fief.getIds();
        boolean is_liver = false;
        for (int i = 0; i < ids.length; i++) {
            if (id == ids[i]) {
                is_liver = true;
                break;
            }
        }
        return is_liver;
    }

    public static void reqBathAddArmy(long[] geIds) {
        byte[] packets;
        String packetName = "reqBathAddArmy";
        BaseIO.openDos(packetName);
        // The count is sent as one byte, so only its low 8 bits reach the packet. The list must
        // stay under 256 ids for the count to match the longs that follow.
        BaseIO.writeByte(packetName, (byte) geIds.length);
        for (int i = 0; i < geIds.length; i++) {
            BaseIO.writeLong(packetName, geIds[i]);
        }
        // The data array is taken before closeDos, which releases the named stream.
        packets = BaseIO.dos2DataArray(packetName);
        BaseIO.closeDos(packetName);
        PacketBuffer.addSendPacket((short) 0x1229, packets);
    }
}
