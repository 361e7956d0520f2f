package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.data.Army;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;

public class GeneralManage {

    static final int FONT_H = BasePaint.getFontHeight();
    static final int SCREEN_W = BaseUtil.getScreenW();
    static final int SCREEN_H = BaseUtil.getScreenH();
    /**
     * Gap scales with screen width: 3 px per 240 px, e.g. 480 wide gives 6.
     */
    static int GAP_X = SCREEN_W * 3 / 240;
    static int BOX_W = 0;
    static int BOX1_H = 0;
    static int BOX2_H = 0;
    static int BW = 40 + GAP_X * 2;
    static int BW2 = 60 + GAP_X * 2;

    public static int generalIdx;
    public static long[] General_IDs;
    static byte General_List_Type = 0;

    public static byte statusReqReturn;
    public static boolean isExit = false;
    /**
     * -1 means no stage has been set yet.
     */
    public static int hd_generalState = -1; //界面阶段 0~5:状态指令(addExp/addLoyal/addEnergy/callback/opencommand/commanddelay)
    //                            6:属性加点
    //                            7:历练
    //                            8:免职
    //                            9:确定加点
    //                            10:监狱
    //                            11~14:配兵
    //                            15:复职将领

    static String state_choosedCmdNm;

    static int AttributeButtonIdx;
    static int fiefIdx;

    static byte AddsoldierIdx = 0; //配兵
    static int SoldierType; //士兵类型
    static long GeneralSoldierNum; //武将士兵数量

    static byte GeneralStatus;
    /*0初始状态
     * 2选择指令
     * 7改名
     * 14确定加点
     * 18装备仓库
     * 26监狱
     * 29确定复职*/

    static byte General_Property;
    static int General_status; //将领状态 0空闲
    static long equipChoosedIds; //所选装备id

    static byte equipstatus;
    static byte equipStore_mainidx;
    static long[] equipStoreIDs;
    static int equipType; //装备类型

    static long equipChooseGeneIds;//所选择装备将领

    /**
     * Each row is {material type, first item, second item}; see getMerialItem.
     */
    static short[][] metrial = {{3, 178, 198}, {34, 179, 199}, {35, 180, 200}, {119, 181, 201}, {120, 182, 202},
            {121, 183, 203}, {122, 184, 204}, {123, 185, 205}};

    private static int[] drawGeneralRecruitPos;
    private static int[] drawFirstGeneralPos;
    private static int[] drawGeneralNumPos;
    private static int[] drawFlushTimePos;
    static byte statusGeneralExport;
    static byte comgene_mainidx;
    public static String comGene_Name;
    public static short comGene_icon;
    public static byte comGene_pro;
    public static byte comGene_level;
    public static short[] comGene_Attr;
    public static boolean isFamous;  //是否名将

    public static void generalWithSoldierResult(String s) { //配兵结果
        // Fields are read in a fixed order, so the reads must match the message layout. The two
        // shorts after the general id are read and dropped only to reach the soldier fields.
        byte result = BaseIO.readByte(s);
        long generalId = BaseIO.readLong(s);
        BaseIO.readShort(s);
        BaseIO.readShort(s);
        short soldierType = BaseIO.readShort(s);
        short soldierNum = BaseIO.readShort(s);
        int idx = General.getIdx(0, generalId);
        // The army is updated before the result is checked, so the general's army gets the
        // returned type and count even when the assignment failed.
        long armyid = General.getArmys(0, idx);
        Army.setGeneral(armyid, generalId);
        Army.setSoldierType(armyid, soldierType);
        Army.setSoldierNum(armyid, soldierNum);
        if (result == 1) { //更新城池兵种与兵力
            int fIdx = Fief.getIdx(General.getOwnFiefIds(0, idx));
            // The fief soldier list (a count, then one type byte and one int count per entry) is
            // present only when the result is 1; reading it otherwise would misalign the stream.
            byte typeNum = BaseIO.readByte(s);
            byte[] types = new byte[typeNum];
            int[] nums = new int[typeNum];
            for (int i = 0; i < typeNum; i++) {
                types[i] = BaseIO.readByte(s);
                nums[i] = BaseIO.readInt(s);
            }
            Fief.setSoldierTypes(fIdx, types);
            Fief.setSoldierNums(fIdx, nums);
        }
        if (result == 1) {
            UtilAPI.isTip = false;
            if (RoleManager.isInHD()) {
                int hdState = RoleManager.getHDState();
                if (hdState == 1) {
                    GeneralManager_M.resetState(false);
                } else if (hdState == 3) {
                    GeneralManager.resetState(false);
                }
            } else {
                // Outside HD, an export state of 1 forces the return path, so the fief screen and
                // general manager are rebuilt instead of this screen just closing.
                if (getGeneralExport() == 1 && statusReqReturn == 0) {
                    statusReqReturn = 1;
                }
                if (statusReqReturn == 1) {
                    FiefManager.init();
                    FiefManager.setCurFiefId(General.getOwnFiefIds(0, RoleManager.GeneralSel_idx));
                    GeneralManager.init();
                } else {
                    initGeneralData(General_List_Type);
                    exit();
                }
            }
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1348, "di_提示配兵失败", null));
            initTabAddsoldier();
            GeneralStatus = 2;
        }
    }

    /**
     * Clamped so a past end time yields 0, e.g. end 1000 at time 1500 gives 0 instead of -500.
     */
    static long getCampaignRemainTime(long endTime) { //剩余时间，不小于0
        long remain = endTime - PageMain.getCurTime();
        return remain >= 0L ? remain : 0L;
    }

    public static int[] getDrawFirstGeneralPos() {
        return drawFirstGeneralPos;
    }

    public static int[] getDrawFlushTimePos() {
        return drawFlushTimePos;
    }

    public static int[] getDrawGeneralNumPos() {
        return drawGeneralNumPos;
    }

    public static int[] getDrawGeneralRecruitPos() {
        // Computed once and cached, so later changes to the recruit command's position or size are
        // not picked up. The rectangle has a 3 px margin on each side, so width and height grow by
        // 6.
        if (drawGeneralRecruitPos == null) {
            drawGeneralRecruitPos = new int[]{CommandList.getGroupCmdPosX("comGeneral", "comGeneral_recruit") - 3,
                    CommandList.getGroupCmdPosY("comGeneral", "comGeneral_recruit") - 3,
                    Command.getCmdWidth("comGeneral_recruit") + 6, Command.getCmdHeight("comGeneral_recruit") + 6};
        }
        return drawGeneralRecruitPos;
    }

    /**
     * Returns {0, 0} when no row matches the type; if several rows match, the last one wins. E.g.
     * type 34 gives {179, 199}.
     */
    public static short[] getMerialItem(int type) { //材料对应的两个道具
        short[] items = new short[2];
        for (int i = 0; i < metrial.length; i++) {
            if (metrial[i][0] == type) {
                items[0] = metrial[i][1];
                items[1] = metrial[i][2];
            }
        }
        return items;
    }

    public static boolean hd_isInCmdNmChoosedTabState() {
        boolean inState = true;
        // In the prison stage this is true only on the prison screen (26). In other stages it is
        // false only while choosing a command (2).
        if (hd_generalState == 10) { //监狱
            if (GeneralStatus != 26) {
                inState = false;
            }
        } else if (GeneralStatus == 2) {
            inState = false;
        }
        return inState;
    }

    public static boolean hd_isInGeneralChangeName() {
        return GeneralStatus == 7;
    }

    public static void initComGeneralData(String name, byte pro, byte level, boolean isFamous, short[] attr, short icon) {
        comGene_Name = name;
        comGene_pro = pro;
        comGene_level = level;
        GeneralManage.isFamous = isFamous;
        comGene_Attr = attr;
        comGene_icon = icon;
    }

    public static void initComGeneralDetail(int onlyReturn) {   //1:可招募
        final String[] cmds = new String[]{"comGeneral_recruit", "comGeneral_return"};
        int buttonW = UtilAPI.getButtonWidth(40);
        UtilAPI.getButtonHeight(40);
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX1_H = UIHandler.NewSUIMainBakPos[5] - 10;
        CommandList.destroy("comGeneral", true);
        Command.newCmd(cmds[0], 40, 2589, 2589, "", buttonW);
        Command.newCmd(cmds[1], 40, 2547, 2547, "", buttonW);
        // Buttons are added only when the group is newly created (0). The recruit button appears
        // only when onlyReturn is 1; the return button is always added.
        if (CommandList.newCmdGroup("comGeneral") == 0) {
            if (onlyReturn == 1) {
                CommandList.addGroupCmd("comGeneral", cmds[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            }
            CommandList.addGroupCmd("comGeneral", cmds[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - buttonW, UIHandler.NewBtnY);
        }
        InfoPanel.destroy("comGeneral");
        InfoPanel.newInfoPanel("comGeneral", new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 5 + 60), (short) (UIHandler.NewSUIMainBakPos[2] - 30), (short) (UIHandler.NewSUIMainBakPos[5] - 10 - 60)});
        // Panel height: icon height, 5 px, seven text lines, then the wrapped description height.
        int INFO_H = BaseRes.getResHeight(comGene_icon, 0) + 5 + FONT_H * 7;
        String content = SentenceExtraction.getSentenceByTitle(1218, "di_说明将领", null);
        INFO_H += UtilAPI.getStringInRectHeight(content, UIHandler.NewSUIMainBakPos[2] - 30);
        InfoPanel.setSize("comGeneral", UIHandler.NewSUIMainBakPos[2] - 30, INFO_H);
        comgene_mainidx = 1;

    }

    public static int getGeneStaus() {
        int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
        // Also refreshes the cached General_status as a side effect.
        General_status = General.getStatus(General_Property, idx);
        return General_status;
    }

    static String Famous_Name; //名将姓名
    static short Famous_ShowDetatilNeedItemNum; //交换名将所需道具数量
    static short Famous_ShowDetailNeedGold; //直接购买所需数量

    static void init() {
        int idx = General.getIdx(General_Property, General_IDs[generalIdx]);
        // Status 3 opens the prison screen (26). Any other status opens the normal popup (0).
        if (General.getStatus(General_Property, idx) == 3) {
            UIHandler.isDrawAlph = true;
            initPrison(General_IDs[generalIdx], 0);
            GeneralStatus = 26;
        } else {
            UtilAPI.initBuildCommand(Command_Name, Command_Res, GAP_X);
            GeneralStatus = 0;
            initGeneralPopup(0);
        }
        isExit = false;
        UIHandler.setSecondUIIsAlpha(false);
    }

    public static boolean getIsExit() {
        // One-shot read: returns true at most once per exit and clears the flag.
        boolean tmp = false;
        if (isExit) {
            isExit = false;
            tmp = true;
        }
        return tmp;
    }

    public static void hd_setInGeneralChangeName(int i) {  //改名界面
        initGeneralData((byte) 1);
        generalIdx = i;
        GeneralStatus = 7;
    }

    public static void hd_setInCmdNmChoosedTabState(int cmdNmRes, int i) {
        hd_generalState = cmdNmRes;
        initGeneralData((byte) 1);
        
        generalIdx = i;
        General_status = General.getStatus(General_Property, generalIdx);
        GeneralStatus = 2;
        // States 0 to 5 index cmdNms directly, so hd_generalState must be in that range here.
        if (hd_generalState < 6) {
            String[] cmdNms = new String[]{"addExp", "addLoyal", "addEnergy", "callback", "opencommand", "commanddelay"};
            state_choosedCmdNm = cmdNms[hd_generalState];
            choosedTabState();
        } else if (hd_generalState == 6) { //加点
            AttributeButtonIdx = 2;
            choosedTabAttribute();
        } else if (hd_generalState == 7) { //历练
            setInPractice();
        } else if (hd_generalState == 8) { //免职
            setInFire();
        } else if (hd_generalState == 9) {//确定加点
            GeneralStatus = 14;
            int[] val;
            if (RoleManager.getHDState() == 1) {
                val = GeneralManager_M.ATB_getPoint();
            } else {
                val = GeneralManager.ATB_getPoint();
            }
            // With no points in val[3], a sum equal to a single attribute means every point went
            // to that attribute, e.g. {5,0,0,0} gives 5 == val[0] and shows the all-force tip. An
            // all-zero spread also matches the first branch.
            int val_sum = val[0] + val[1] + val[2];

            if (val[3] == 0) {
                if (val_sum == val[0]) {//全加武力
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1253, "re_提示全加属性", new String[][]{{"属性类别", SentenceExtraction.getSentenceByTitle(1221, "di_武力", null)}}), 0);
                } else if (val_sum == val[1]) {//全加智力
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1253, "re_提示全加属性", new String[][]{{"属性类别", SentenceExtraction.getSentenceByTitle(1222, "di_智力", null)}}), 0);
                } else if (val_sum == val[2]) {//全加统帅
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1253, "re_提示全加属性", new String[][]{{"属性类别", SentenceExtraction.getSentenceByTitle(1223, "di_统帅", null)}}), 0);
                } else {
                    String content = SentenceExtraction.getSentenceByTitle(2288, "di_确定加点", null);
                    UtilAPI.initComBigTip(content, 0);
                }

            } else {
                String content = SentenceExtraction.getSentenceByTitle(2288, "di_确定加点", null);
                UtilAPI.initComBigTip(content, 0);
            }
        } else if (hd_generalState == 10) {
            GeneralStatus = 26;
            initPrison(General_IDs[generalIdx], 0);
        } else if ((hd_generalState >= 11 && hd_generalState <= 14)) {
            fiefIdx = Fief.getIdx(General.getOwnFiefIds(General_Property, generalIdx));
            General_List_Type = 1;
            if (hd_generalState == 14) {
                AddsoldierIdx = 0;
                if (RoleManager.getHDState() == 1) {
                    SoldierType = GeneralManager_M.CL_Soldier_getChangeSoliderType();
                } else {
                    SoldierType = GeneralManager.CL_Soldier_getChangeSoliderType();
                }
                long armyid = General.getArmys(General_Property, generalIdx);
                // The current count is kept only if the army already holds the chosen soldier
                // type; a new type starts from 0.
                if (Army.getSoldierType(armyid) == SoldierType) {
                    GeneralSoldierNum = Army.getSoldierNum(armyid);
                } else {
                    GeneralSoldierNum = 0;
                }
            } else {
                // States 11 to 13 map to add-soldier tabs 0 to 2.
                AddsoldierIdx = (byte) (hd_generalState - 11);
                long armyid = General.getArmys(General_Property, generalIdx);
                SoldierType = Army.getSoldierType(armyid);
                GeneralSoldierNum = Army.getSoldierNum(armyid);
            }
            choosedTabAddSoldier();
        } else if (hd_generalState == 15) {
            GeneralStatus = 29;
            UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(2445, "re_提示确定复职将领", null), 0);
            // Preselects the second command of the tip list.
            CommandList.setSelectIdx(UtilAPI.tipCmdListName, 1);
        }
    }

    public static void hd_setInCmdNmChangeEquip(int idx, long equipId, byte equipStatus) {  //装备界面
        hd_generalState = 11;
        initGeneralData((byte) 1);
        generalIdx = idx;
        General_status = General.getStatus(General_Property, generalIdx);
        GeneralStatus = 2;
        // Equipment can only be changed on an idle general (status 0). Otherwise only a tip is
        // shown and the state stays at 2.
        if (General_status != 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2136, "di_无空闲不换", null));
        } else {
            initEquip(equipId, equipStatus, General_IDs[idx], 0);
            equipStoreIDs = Equip.getDepotEquip(1, equipType);
            // With an empty depot the screen does not move to the store (18).
            if (equipStoreIDs.length <= 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(2130, "di_没装备可换", null));
            } else {
                GeneralStatus = 18;
                initEquipStore();
                equipstatus = 1;
            }

        }
    }

    public static int getSkillListItemIdx() {
        return ItemList.getSelectIdx("skillbook");
    }

    static byte getGeneralExport() {
        return statusGeneralExport;
    }

    public static void initEquip(long status, int Type, long id, int useOrIsUsing) {
        equipChoosedIds = status;
        equipChooseGeneIds = id;
        equipType = Type;
        // -1 means no equipment is chosen, so the passed Type is used. Otherwise the type comes
        // from the chosen equipment and the argument is ignored.
        if (equipChoosedIds != -1) {
            equipType = Equip.getType(equipChoosedIds);
        }
        setEquipStatus(useOrIsUsing);

    }
    //二级弹出装备界面

    static void initEquipPop(int Type) {//0:可装备界面 1:已装备界面
        // Each row is one button height plus 10. Type 0 has two rows (equip, return), any other
        // type four (change, strengthen, unload, return). The list is centred on screen.
        int IH = UtilAPI.getButtonHeight(7);
        int IH2 = 0;
        if (Type == 0) {
            IH2 = IH + 10;
            IH = IH2 * 2;
        } else {
            IH2 = IH + 10;
            IH = IH2 * 4;
        }
        int IW = BW2;
        CommandList.destroy("equippop", true);
        // Commands are created only when the list is newly made (0).
        if (CommandList.newCmdList("equippop", (SCREEN_W - IW) / 2, (SCREEN_H - IH) / 2, IW, IH) == 0) {
            if (Type == 0) {
                Command.newCmd("equippop_equip", 8, 2967, 2967, "装备", IW);
                Command.newCmd("equippop_return", 8, 2938, 2938, "", IW);
                CommandList.addCmd("equippop", "equippop_equip");
                CommandList.addCmd("equippop", "equippop_return");
            } else {
                Command.newCmd("equippop_change", 8, 2923, 2923, "更换", IW);
                Command.newCmd("equippop_stronger", 8, 2965, 2965, "强化", IW);
                Command.newCmd("equippop_dropoff", 8, 2966, 2966, "卸载", IW);
                Command.newCmd("equippop_return", 8, 2938, 2938, "", IW);
                CommandList.addCmd("equippop", "equippop_change");
                CommandList.addCmd("equippop", "equippop_stronger");
                CommandList.addCmd("equippop", "equippop_dropoff");
                CommandList.addCmd("equippop", "equippop_return");
            }
        }
    }

    public static void initEquipStore() {
        final String[] cmds = new String[]{"equipstore_mall", "equipstore_return"
        };
        // A fixed 55 px info area sits above the list, and the list takes the rest of the main box
        // less 20.
        BOX1_H = 55;  //装备信息展示区高度 
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX2_H = UIHandler.NewSUIMainBakPos[5] - 20 - BOX1_H;
        // This overwrites the shared BW, so later readers get the button width instead of 40 + 2 *
        // GAP_X.
        BW = UtilAPI.getButtonWidth(40);
        CommandList.destroy("equip_store", true);
        Command.newCmd(cmds[0], 40, 8009, 8009, "商城", BW);
        Command.newCmd(cmds[1], 40, 2547, 2547, "", BW);
        if (CommandList.newCmdGroup("equip_store") == 0) {
            CommandList.addGroupCmd("equip_store", cmds[0], UIHandler.NewSUIMainBakPos[0], UIHandler.NewBtnY);
            CommandList.addGroupCmd("equip_store", cmds[1], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - BW, UIHandler.NewBtnY);
        }
        ItemList.destroy("equip_store");
        int FSize = FONT_H;
        // Item height never goes below 25 px, even with smaller fonts.
        if (FSize < 25) {
            FSize = 25; //最小25
        }
        if (ItemList.newItemList("equip_store",
                new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 15 + BOX1_H), (short) (BOX_W - 20), (short) (BOX2_H - 10)}) == 0) {
            // One list item per depot equipment; a null array leaves the list empty.
            if (equipStoreIDs != null) {
                for (int i = 0; i < equipStoreIDs.length; i++) {
                    ItemList.addItem("equip_store", FSize);
                }
            }
        }
        equipStore_mainidx = 0;
    }

    static void initCheckSuccess() {
        final String content_exchange = SentenceExtraction.getSentenceByTitle(1323, "re_查将交换", new String[][]{{"名将", Famous_Name},
                    {"数量", Famous_ShowDetatilNeedItemNum + ""}
                });
        final String content_buy = SentenceExtraction.getSentenceByTitle(1324, "re_无勇士令", new String[][]{{"数量", Famous_ShowDetailNeedGold + ""}});
        final String content_detination = "\n" + SentenceExtraction.getSentenceByTitle(1325, "di_取得将领画册", null);
        int w1 = 0;
        int w2 = 0;
        int h1 = 0;
        int h2 = 0;
        w1 = UtilAPI.getButtonWidth(40);
        w2 = UtilAPI.getButtonWidth(48);
        h1 = UtilAPI.getButtonHeight(40);
        h2 = UtilAPI.getButtonHeight(48);
        int s1 = 0;
        int s2 = 0;
        s1 = UtilAPI.getStringInRectHeight(content_exchange, UIHandler.NewSUIMainBakPos[2] - 10 - 5 - w2);
        s2 = UtilAPI.getStringInRectHeight(content_buy, UIHandler.NewSUIMainBakPos[2] - 10 - 5 - w2);
        UtilAPI.getStringInRectHeight(content_detination, UIHandler.NewSUIMainBakPos[2] - 10);

        // Each panel is its text height plus one large button and 5 px. The text wraps in the
        // width left after a button column (w2) and 15 px of padding. The bottom area gets
        // whatever height remains, less 20.
        CheckSuccessPanelExchange = s1 + h2 + 5;
        CheckSuccessPanelBuy = s2 + h2 + 5;
        CheckSuccessPanelDetination = UIHandler.NewSUIMainBakPos[5] - CheckSuccessPanelExchange - CheckSuccessPanelBuy - 20;

        // Buttons sit at the bottom right of their panel. E.g. panel top T, height 75, h2 = 30
        // gives y = T + 5 + 75 - 30 - 5 = T + 45.
        button_sureChange = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - w2, UIHandler.NewSUIMainBakPos[4] + 5 + CheckSuccessPanelExchange - h2 - 5, w2, h2};
        button_surePay = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 5 - w2, UIHandler.NewSUIMainBakPos[4] + 5 + CheckSuccessPanelExchange + CheckSuccessPanelBuy + 5 - h2 - 5, w2, h2};
        button_CheckSuccessReturn = new int[]{UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - w1, UIHandler.NewBtnY, w1, h1};
        button_GetDrenation = new int[]{UIHandler.NewSUIMainBakPos[0] + 0, UIHandler.NewBtnY, UtilAPI.getButtonWidth(41), h1};

        CheckSuccessIdx = 0;
    }
    static int CheckSuccessIdx;
    static int CheckSuccessPanelExchange; //交换名将需要消耗道具区域
    static int CheckSuccessPanelBuy; //直接购买区域
    static int CheckSuccessPanelDetination; //下方剩余区域
    static int[] button_sureChange; //确认交换按钮
    static int[] button_surePay; //确认支付按钮
    static int[] button_CheckSuccessReturn; //返回按钮
    static int[] button_GetDrenation;
}
