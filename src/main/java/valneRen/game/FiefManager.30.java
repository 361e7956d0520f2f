package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.data.Soldier;
import valneRen.game.comUI.ItemList;

public class FiefManager {
    public static byte MiliStatus;
    static int AdjustMax;
    static int AdjustNum;
    static int AdjustSoldierType;
    public static byte AdjustType;
    static boolean adjustsure;
    static int TechStatus;
    static int mainMenuIdx;
    static long fiefId = -1L;
    static int fiefIdx;
    static byte owntech_mainidx;
    public static int buildIdx =0;
    public static byte buyMallReturn;
    public static long cureSolierUseGold = -1;
    public static byte reqItemMallSTA;
    static int WoundList_MainIdx;
    static int WoundList_Idx;
    static long[] Tech_IDS;
    static short[] return_btn;
    static int buildstatus;
    static byte[] Wound_IDs;
    static String wound_comNm;
    static int WoundStatus;
    static int enterPort;
    static int woundheal_soldierid;
    static String woundheal_resume;
    static int woundhealnum;
    static byte wound_healtype;
    static byte wound_disType;

    /**
     * The common tip is modal: while it is showing, every frame goes to it, and the tech screens
     * resume only after it returns a non-negative result.
     */
    public static int runTech() {
        if (UtilAPI.isTip) {
            if (UtilAPI.runComTip() >= 0) {
                UtilAPI.isTip = false;
            }
            return -1;
        }
        if (TechStatus == 0) return runTechMenu();
        else if (TechStatus == 1) if (runBuild() == 0) {
            TechStatus = 0;
            initTechMenu();
            return -1;
        } else return -1;
        return -1;
    }

    /**
     * owntech_mainidx 0 means the "owntech" list has focus and 1 means the return button has it.
     * Returns 0 only when the return button is confirmed.
     */
    public static int runTechMenu() {
        int re = UtilAPI.runButtonSelect();
        if (re == 0) {
            if (BaseInput.isPointerAction(1, return_btn[0], return_btn[1], return_btn[2],
                    return_btn[3])) {
                owntech_mainidx = 1;
                UtilAPI.initButtonSelect(return_btn[0], return_btn[1], return_btn[2],
                        return_btn[3]);
            } else if (BaseInput.isSingleKeyPressed(262144) == true) {
                owntech_mainidx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
            } else {
                if (owntech_mainidx != 0) if (BaseInput.isSingleKeyPressed(2)) {
                    owntech_mainidx = 1;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(1)) {
                    owntech_mainidx = 0;
                    BaseInput.clearState();
                } else if (BaseInput.isSingleKeyPressed(65536)) {
                    re = 2;
                    BaseInput.clearState();
                }
                int techIdx = ItemList.runItemList("owntech", owntech_mainidx != 0 ? 2 : 3);
                // ItemList results: 10000 or more confirms an item, -100 or less moves focus into
                // the list, and a value equal to the item count means focus moved past the last
                // item.
                if (techIdx >= 10000) re = 2;
                else if (techIdx <= -100) owntech_mainidx = 0;
                else if (techIdx == ItemList.getItemNum("owntech"))
                    owntech_mainidx = 1;
            }
        }
        if (re == 2) {
            if (owntech_mainidx == 0) {
                TechStatus = 1;
                int selectIdx = ItemList.getSelectIdx("owntech");
                // Tech_IDS must be in the same order as the "owntech" list, because the list's
                // selected index is used directly as its index. The local buildIdx hides the
                // static field of the same name, so that field is not changed here.
                long FiefId = Fief.getFiefIdByBuildId(Tech_IDS[selectIdx], 0);
                int buildIdx = Fief.getBuildIdx(Tech_IDS[selectIdx]);
                initBuildData(FiefId, buildIdx);
                initBuild();
                buildStatusJump(FiefId, buildIdx);
            } else {
                if (owntech_mainidx == 1) return 0;
            }
        }
        return -1;
    }

    /**
     * WoundStatus values used here: 1 confirms the gold cure, 2 adjusts the count, 4 shows the
     * help text, 6 is the option popup, 8 is the heal dialog, 9 confirms dissolving.
     */
    static int runWound() {
        // The list is refreshed first so the check below sees current data. If the chosen soldier
        // type has left the list, the screen exits with 0. An empty list skips this check.
        resetWoundlist();
        if (WoundStatus == 8 || WoundStatus == 9
                || (WoundStatus == 1 && wound_healtype == 2)
                || (WoundStatus == 9 && wound_disType == 1)) {
            // these states do not need the chosen soldier type to still be in the wound list
        } else if (Wound_IDs.length > 0) {
            boolean has_wounded = false;
            for (int i = 0; i < Wound_IDs.length; i++) {
                if (woundheal_soldierid == Wound_IDs[i]) {
                    has_wounded = true;
                    break;
                }
            }
            if (!has_wounded) return 0;
        }
        if (WoundStatus == 2) {
            int tmpAdjust = runBuildSoldierAdjust();
            if (tmpAdjust == 0) return 0;
            else if (tmpAdjust == 1) {
                woundhealnum = AdjustNum;
                // The number entered is capped at AdjustMax. For example, entering 120 with
                // AdjustMax 80 requests 80.
                if (woundhealnum > AdjustMax) {
                    woundhealnum = AdjustMax;
                }
                reqHurtSoldierCurePreInfo(fiefId, woundheal_soldierid, woundhealnum);
                WoundStatus = 8;
                initWoundHeal(0, SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n"
                        + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"
                        + SentenceExtraction.getSentenceByTitle(838, "di_治疗请求", null));
            }
        } else if (WoundStatus == 4) {
            if (runIllu() == 0) return 0;
        } else if (WoundStatus == 6) {
            return runWoundPopup();
        } else if (WoundStatus == 8) {
            return runWoundHeal();
        } else if (WoundStatus == 1) {
            int runreturnsure = UtilAPI.runComTip();
            if (runreturnsure == 0) {
                valneRen.game.comUI.CommandList.destroy("healSoldier", true);
                // The last argument is 1 on the gold path, after confirmation, and 0 on the direct
                // cure in runWoundHeal. The command list is destroyed first so it is rebuilt on
                // the next open.
                hurtSoldierCure(fiefId, wound_healtype, woundheal_soldierid, woundhealnum, 1);
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(844, "di_联网治愈伤兵", null));
                return 0;
            } else if (runreturnsure == 1) {
                WoundStatus = 8;
            }
        } else if (WoundStatus == 9) {
            int runreturnsure = UtilAPI.runComTip();
            if (runreturnsure == 0) {
                if (wound_disType == 1) {
                    // With wound_disType 1, -1 is sent instead of a soldier type. With 0, the type
                    // at the current list index is sent, not woundheal_soldierid.
                    hurtSoldierDissolve(fiefId, 1, -1);
                } else if (wound_disType == 0) {
                    hurtSoldierDissolve(fiefId, 0, Wound_IDs[WoundList_Idx]);
                }
                UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(845, "di_\u8054\u7f51\u9063\u6563\u4f24\u5175", null));
                return 0;
            } else if (runreturnsure == 1) {
                return 0;
            }
        }
        return -1;
    }

    static int runWoundHeal() {
        int ReMa = -1;
        // A non-zero result means the dialog is still open. Once it returns 0, this method returns
        // 0.
        if (UIHandler.runNewSUIReturn() != 0) {
            // Key 131072 jumps the selection to the first command and key 262144 jumps it to the
            // last one.
            if (BaseInput.isSingleKeyPressed(131072)) {
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx("healSoldier", 0);
                BaseInput.clearState();
            } else if (BaseInput.isSingleKeyPressed(262144)) {
                UtilAPI.initButtonSelect();
                valneRen.game.comUI.CommandList.setSelectIdx("healSoldier", valneRen.game.comUI.CommandList.getCmdNum("healSoldier") - 1);
                BaseInput.clearState();
            }
            // A run result ending in "2" marks a confirmed command.
            if (valneRen.game.comUI.CommandList.run("healSoldier", 3).endsWith("2")) {
                byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("healSoldier");
                if (selectIdx == 0) {
                    valneRen.game.comUI.CommandList.destroy("healSoldier", true);
                    hurtSoldierCure(fiefId, wound_healtype, woundheal_soldierid, woundhealnum, 0);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(844, "di_联网治愈伤兵", null));
                    return 0;
                } else if (selectIdx == 1) {
                    if (Player.getGold() >= cureSolierUseGold) {
                        WoundStatus = 1;
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(847, "di_提示黄金治愈", null), 0);
                    } else {
                        // If the player has too little gold, the recharge screen opens and
                        // WoundStatus stays 8, so the heal dialog is still there on return.
                        TopShow.initSystemRecharge(PageMain.getStatus(), SentenceExtraction.getSentenceByTitle(2098, "di_黄金不足", null));
                    }
                } else if (selectIdx == 2) {
                    valneRen.game.comUI.CommandList.destroy("healSoldier", true);
                    return 0;
                }
            }
        } else ReMa = 0;
        return ReMa;
    }

    static int runWoundPopup() {
        if (UIHandler.runStrComPop().endsWith("2")) {
            byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("statecompop");
            if (selectIdx == 0) {
                WoundStatus = 8;
                // Option 0 heals every wounded soldier of this type, using the count stored in
                // Fief. Option 1 lets the player pick the count first.
                woundhealnum = Fief.getHurtSoldierNumBySoldierType(fiefIdx, woundheal_soldierid);
                reqHurtSoldierCurePreInfo(fiefId, woundheal_soldierid, woundhealnum);
                initWoundHeal(0, SentenceExtraction.getSentenceByTitle(836, "di_现有铜钱", null) + Role.getCoin() + "\n"
                        + SentenceExtraction.getSentenceByTitle(837, "di_现有黄金", null) + Player.getGold() + "\n"
                        + SentenceExtraction.getSentenceByTitle(838, "di_治疗请求", null));
                valneRen.game.comUI.CommandList.destroy("woundpop", true);
            } else if (selectIdx == 1) {
                initBuildSoldierAdjust(3, Wound_IDs[WoundList_Idx]);
                WoundStatus = 2;
            } else if (selectIdx == 2) {
                wound_disType = 0;
                // wound_disType 0 limits the dissolve to the selected type. It has to be set
                // before status 9 is confirmed.
                UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(846, "re_\u9063\u6563\u5175\u79cd", new String[][]{{"兵种名", "" + Soldier.getName(Wound_IDs[WoundList_Idx])}}), 0);
                WoundStatus = 9;
                valneRen.game.comUI.CommandList.destroy("woundpop", true);
            } else if (selectIdx == 3) {
                valneRen.game.comUI.CommandList.destroy("woundpop", true);
                return 0;
            } else if (selectIdx == 4) {
                WoundStatus = 4;
                initIllu(1, SentenceExtraction.getSentenceByTitle(840, "di_说明伤兵", null), (short) 219);
            }
        }
        return -1;
    }

    /**
     * Returns 0 when the list handled the frame, 1 when a command was taken or focus moved, 2 to
     * leave through the list, and 3 to leave from the last command. WoundList_MainIdx 1 means the
     * command row has focus.
     */
    static int runWoundedSoldierTab() {
        resetWoundlist();
        int techIdx, ReMa;
        byte selectIdx = valneRen.game.comUI.CommandList.getSelectIdx("woundlist");
        if ((WoundList_MainIdx == 1) && mainMenuIdx == 1) {
            if (selectIdx == 0) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    // With no items, focus cannot move down into the list, so the tab is left
                    // instead.
                    if (ItemList.getItemNum("woundlist") <= 0) return 2;
                    WoundList_MainIdx = 0;
                    BaseInput.clearState();
                } else if (BaseInput.isSteadyKeyPressed(1)) {
                    // A held key is cleared so it does not repeat into the next frame.
                    BaseInput.clearKeyEvent();
                }
            } else if (selectIdx == valneRen.game.comUI.CommandList.getCmdNum("woundlist") - 1) {
                if (BaseInput.isSingleKeyPressed(2)) {
                    BaseInput.clearState();
                    return 3;
                } else if (BaseInput.isSteadyKeyPressed(2)) {
                    BaseInput.clearKeyEvent();
                }
            }
        }
        String m = (WoundList_MainIdx == 1 && mainMenuIdx == 1) ? valneRen.game.comUI.CommandList.run("woundlist", 3) : valneRen.game.comUI.CommandList.run("woundlist", 2);
        if (m.endsWith("2")) {
            // The trailing status digit is removed from the command name, so "heal2" becomes
            // "heal".
            wound_comNm = m.substring(0, m.length() - 1);
            choosedWoundedSoldierTab();
            ReMa = 1;
        } else if (m.endsWith("1")) {
            WoundList_MainIdx = 1;
            wound_comNm = m.substring(0, m.length() - 1);
            ReMa = 1;
        } else {
            techIdx = ItemList.runItemList("woundlist", (WoundList_MainIdx == 0 && mainMenuIdx == 1) ? 3 : 2);
            // When the list is empty, focus is forced back to the command row.
            if (ItemList.getItemNum("woundlist") <= 0) WoundList_MainIdx = 1;
            else if (techIdx == -1) return 2;
            else if (techIdx == ItemList.getItemNum("woundlist") && WoundList_MainIdx == 0) {
                WoundList_MainIdx = 1;
                BaseInput.clearState();
            } else if (techIdx >= 10000) {
                // Subtracting the offset gives the item index, so 10003 becomes item 3.
                techIdx = techIdx - 10000;
                choosedWoundedSoldierTab();
            } else if (techIdx <= -100) {
                mainMenuIdx = 1;
                WoundList_MainIdx = 0;
                return 1;
            }
            ReMa = 0;
        }
        return ReMa;
    }

    public static void setBuyMallReturn(int d) {
        buyMallReturn = (byte) d;
    }

    /**
     * GeneralManage keeps its own copy of the fief id and index. Both must be updated together
     * whenever the fief changes.
     */
    public static void setCurFiefId(long fiefId) {
        FiefManager.fiefId = fiefId;
        fiefIdx = Fief.getIdx(FiefManager.fiefId);
        GeneralManage.fiefId = FiefManager.fiefId;
        GeneralManage.fiefIdx = fiefIdx;
    }

    static void setEnterPort(int e) {
        enterPort = e;
    }

    public static void setPassSoldierAdjustSureBtn() {
        AdjustType = 0;
        adjustsure = true;
        // Four tip buttons, each tied to its own icon id and label in the same order. The quantity
        // shown in the text is the fixed "80".
        UtilAPI.initTip(SentenceExtraction.getSentenceByTitle(792, "re_提示招募兵种",
                        new String[][]{{"数量", "80"}, {"兵种名", Soldier.getName(AdjustSoldierType)}}),
                new String[]{UtilAPI.tipCommandSure, "allaverage", "idleaverge", UtilAPI.tipCommandReturn},
                new short[]{3265, 3270, 3263, UtilAPI.tipCommandReturnRes[0]},
                new String[]{SentenceExtraction.getSentenceByTitle(793, "di_提示普通招募", null),
                        SentenceExtraction.getSentenceByTitle(794, "di_提示全部平均", null),
                        SentenceExtraction.getSentenceByTitle(795, "di_提示空闲平均", null),
                        SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null)},
                0);
    }

    public static void setReqItemMallSTA(int d) {
        reqItemMallSTA = (byte) d;
    }

    static void setWoundHealResume(String s) {
        woundheal_resume = s;
    }

    /**
     * Fields are written in the order and widths the 0x1248 packet expects. Reordering them breaks
     * decoding on the receiving side.
     */
    public static void soldierAverageRecuit(long fiefId, int freenum, int freetime,
                                            int procnum, int proctime) {
        BaseIO.openDos("soldierAverageRecuit");

        BaseIO.writeLong("soldierAverageRecuit", fiefId);
        BaseIO.writeInt("soldierAverageRecuit", freenum);
        BaseIO.writeInt("soldierAverageRecuit", freetime);
        BaseIO.writeInt("soldierAverageRecuit", procnum);
        BaseIO.writeInt("soldierAverageRecuit", proctime);

        byte[] tranDate = BaseIO.dos2DataArray("soldierAverageRecuit");
        BaseIO.closeDos("soldierAverageRecuit");
        PacketBuffer.addSendPacket((short) 0x1248 /* soldierAverageRecuit */, tranDate);
    }

    public static void soldierAverageRecuitResult(String dis) {
        int sis = BaseIO.readInt(dis);
        String desc = BaseIO.readUTF(dis);
        if (sis == 0) {
            UtilAPI.setIsTip(false);
            UtilAPI.initComBigTip(desc, 0);
            MiliStatus = 9;
        } else {
            UtilAPI.setIsTip(true);
            UtilAPI.initComBigTip(desc, 1);
        }
    }

    /**
     * idx goes out as a short and soldierid as an int. Values outside the short range are
     * truncated.
     */
    static void soldierDissolve(long fiefId, int idx, int soldierid) {
        BaseIO.openDos("generalWithSoldier");

        BaseIO.writeLong("generalWithSoldier", fiefId);
        BaseIO.writeShort("generalWithSoldier", (short) idx);
        BaseIO.writeInt("generalWithSoldier", soldierid);
        byte[] tranDate = BaseIO.dos2DataArray("generalWithSoldier");
        BaseIO.closeDos("generalWithSoldier");
        PacketBuffer.addSendPacket((short) 0x122b /* generalWithSoldier */, tranDate);

    }

    public static void soldierDissolveResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        long fiefGUID = BaseIO.readLong(dis);
        int fiefidx = Fief.getIdx(fiefGUID);
        byte size = BaseIO.readByte(dis);
        // size is a signed byte, so at most 127 type/count pairs can be read. The fief's soldier
        // arrays are replaced as a whole.
        byte[] Soldiers = new byte[size];
        int[] SoldierNum = new int[size];
        for (int i = 0; i < size; i++) {
            Soldiers[i] = BaseIO.readByte(dis);
            SoldierNum[i] = BaseIO.readInt(dis);
        }
        Fief.setSoldierTypes(fiefidx, Soldiers);
        Fief.setSoldierNums(fiefidx, SoldierNum);
        if (shu >= 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(944, "di_提示解散失败", null));

        resetIdleSoldierItem();
    }

    /**
     * buildidx and optype are cast to byte and soldierid to short. Values that do not fit wrap
     * silently.
     */
    static void soldierRecruit(long fiefId, int buildidx, int soldierid, int soldiernum,
                               int optype) {
        BaseIO.openDos("soldierRecruit");

        BaseIO.writeLong("soldierRecruit", fiefId);
        BaseIO.writeByte("soldierRecruit", (byte) buildidx);
        BaseIO.writeShort("soldierRecruit", (short) soldierid);
        BaseIO.writeInt("soldierRecruit", soldiernum);
        BaseIO.writeByte("soldierRecruit", (byte) optype);

        byte[] tranDate = BaseIO.dos2DataArray("soldierRecruit");
        BaseIO.closeDos("soldierRecruit");
        PacketBuffer.addSendPacket((short) 0x123d /* soldierRecruit */, tranDate);

    }

    static void soldierRecruitCancle(long fiefId, long itemID, long maskid) {
        BaseIO.openDos("soldierRecruitCancle");

        BaseIO.writeLong("soldierRecruitCancle", fiefId);
        BaseIO.writeLong("soldierRecruitCancle", itemID);
        BaseIO.writeLong("soldierRecruitCancle", maskid);

        byte[] tranDate = BaseIO.dos2DataArray("soldierRecruitCancle");
        BaseIO.closeDos("soldierRecruitCancle");
        PacketBuffer.addSendPacket((short) 0x1242 /* soldierRecruitCancle */, tranDate);

    }

    /**
     * shu -3 reloads all fiefs and city info, -4 refreshes the builds of one fief, and 0 reloads
     * the depot, coin and food. Barrack info follows every variant, so this read order must match
     * the stream.
     */
    public static void soldierRecruitCancleResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        if (shu == -3) {
            Fief.loadFiefs(dis);
            valneRen.data.City.loadCityBaseInfo(dis);
        } else if (shu == -4) {
            Fief.flushBuilds(BaseIO.readLong(dis), dis);
        } else if (shu == 0) {
            Depot.loadDepot(dis);
            Role.setCoin(BaseIO.readLong(dis));
            Role.setFood(BaseIO.readLong(dis));
        }
        Fief.loadBarrackInfo(dis);
        if (shu == 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1346, "di_提示取消失败", null));
        // Whatever the outcome, the view goes back to the build check screen with the updated
        // barrack data.
        buildstatus = 3;
        initBuildCheck();

    }

    public static void soldierRecruitResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        // The fief id in the reply is read only to keep the stream aligned.
        BaseIO.readLong(dis);
        int len = BaseIO.readInt(dis);
        for (int i = 0; i < len; i++) {
            Fief.loadBarrackInfo(dis);
        }
        // Coin and food come after the barrack records even when recruiting fails, so they are
        // always read.
        Role.setCoin(BaseIO.readLong(dis));
        Role.setFood(BaseIO.readLong(dis));
        if (shu == 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(shu == 1 ? SentenceExtraction.getSentenceByTitle(939, "di_提示资源不足", null)
                    : shu == 2 ? SentenceExtraction.getSentenceByTitle(940, "di_提示队列已满1", null)
                    : shu == 3 ? SentenceExtraction.getSentenceByTitle(941, "di_提示兵营已满", null)
                    : shu == 4 ? SentenceExtraction.getSentenceByTitle(942, "di_提示超时", null)
                    : SentenceExtraction.getSentenceByTitle(943, "di_提示招募失败", null));
    }

    public static void soldierRecruitSpeedupResult(String dis) {
        byte shu = BaseIO.readByte(dis);
        if (shu == -1) {
            Fief.loadFiefs(dis);
            valneRen.data.City.loadCityBaseInfo(dis);
        } else if (shu == -2) {
            Fief.flushBuilds(BaseIO.readLong(dis), dis);
        } else if (shu == 0) {
            Fief.loadBarrackInfo(dis);
            Depot.loadDepot(dis);

            byte size = BaseIO.readByte(dis);
            byte[] Soldiers = new byte[size];
            int[] SoldierNum = new int[size];
            for (int i = 0; i < size; i++) {
                Soldiers[i] = BaseIO.readByte(dis);
                SoldierNum[i] = BaseIO.readInt(dis);
            }
            // Unlike soldierDissolveResult, this writes to the current fiefIdx, not to a fief id
            // read from the packet.
            Fief.setSoldierTypes(fiefIdx, Soldiers);
            Fief.setSoldierNums(fiefIdx, SoldierNum);
        }
        if (shu == 0) UtilAPI.isTip = false;
        else
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(699, "di_提示加速失败", null));
        buildstatus = 3;
        initBuildCheck();
    }
}
