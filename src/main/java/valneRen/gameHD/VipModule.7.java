package valneRen.gameHD;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.game.Expedition;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;

public class VipModule {
    public static int status = 0;
    static int TStatus = 0;
    static int secondStatus = 0;

    static byte choosebuildid = 0;
    static byte build_size = 0;
    static int[] build_tid;
    static String[] build_tname;

    static byte choosetechid = 0;
    static byte tech_size = 0;
    static int[] tech_tid;
    static String[] tech_tname;

    static byte vipResult = 0;
    static byte tempVip = 0;
    static long experienceTime = 0;
    static byte curLevel = 0;
    static long curChargeGold = 0;
    static byte nextLevel = 0;
    static long nextChargeGold = 0;

    public static byte[] vipSwitchOpen;
    static byte vip_curlevel = 0;
    public static String[] VIPKINDMENT_NAME = null;
    static String sMemberL;
    static String sNextMember;
    static short[] ownVipItemId;
    static short[] ownVipItemLevel;
    static String oneAddMsg;
    static String[] recordmsg = null;
    public static int vipLoginFrom;
    static short[] disVipItemId;
    static short[] disVipItemLevel;
    static String[] curLevelDes;
    static String[] curItemDec;
    static String[] nextLevelDes;
    static String[] nextItemDec;
    static short[] soldierTypeID;
    static short[] soldierAmt;
    public static short[] vipReaditemId;
    static int initCommanNum = 0;

    static short VIP_REQSWITCH_STATUS;
    static int autoadd_power_limit;
    static boolean auto_addhonest_use_coin;
    static int autocap_grow_limit;
    static boolean autocap_use_coin;
    static long needCoin = 0;
    static long needGoid = 0;
    static long curHaveCoin = 0;
    static long curHaveGoid = 0;
    static String nowchoose_affair_building = "";
    static byte choose_low_build = 0;
    static String nowchoose_autotech = "";
    static byte choose_low_tech = 0;
    static byte choose_Way_tech = 0;
    static boolean auto_help_use_coin;
    static long[] vipRoleId;
    public static byte grardMaxLvl = 1;

    private static long reqVIPItemSwitchTime = 0;
    private static long respVIPItemSwitchTime = 0;
    private static long reqVIPRecordTime = 0;
    private static long respVIPRecordTime = 0;


    static int process = 0;
    static int totalProcess = 0;
    static long fiefID = 0;
    static byte huangLvl = 0;
    static boolean autosava_use_coin=false;

    public static void reqVIPItemResult(String _ansSuc) {
        // A leading -1 marks a failure followed by a message. Any other value is followed by the
        // item id, which selects the layout of the remaining fields.
        if(BaseIO.readByte(_ansSuc)==(byte)-1){
            String msg       = BaseIO.readUTF(_ansSuc);// msg
            valneRen.game.UtilAPI.initColorArrayFontTip(msg, 1);
            valneRen.game.UtilAPI.setIsTip(false);
        }else{
            short _id = BaseIO.readShort(_ansSuc);

            if(_id==1){//一键升荣
                oneAddMsg = BaseIO.readUTF(_ansSuc);
                needCoin = BaseIO.readLong(_ansSuc);
                needGoid = BaseIO.readLong(_ansSuc);
                curHaveCoin = BaseIO.readLong(_ansSuc);
                curHaveGoid = BaseIO.readLong(_ansSuc);

                // Each item id opens its own sub-screen. The screen index is not the item id (for
                // example, id 12 opens screen 7 and id 9 opens screen 6), and run() depends on
                // this mapping.
                status = 1;
                secondStatus = 0;
                initOneAddHonest();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==12){ //自动升荣
                byte auto_addhonest =BaseIO.readByte(_ansSuc);// b
                byte auto_addhonest_usecoin=BaseIO.readByte(_ansSuc);// b

                // The index is looked up in the item list from the last main-panel reply. That
                // reply must have listed this item id before this response is handled.
                short t_index=includePos((short)12,ownVipItemId);

                vipSwitchOpen[t_index] = auto_addhonest;
                VipModule.auto_addhonest_use_coin = (auto_addhonest_usecoin==0);

                status = 1;
                secondStatus = 7;
                initautoaddhonest();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==5){//自动粮草
                byte auto_addpower =BaseIO.readByte(_ansSuc);// b
                short limitPower=BaseIO.readShort(_ansSuc);// s

                short t_index=includePos((short)5,ownVipItemId);

                vipSwitchOpen[t_index] = auto_addpower;
                VipModule.autoadd_power_limit = limitPower;

                status = 1;
                secondStatus = 2;
                initautoaddpower();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==6){//自动个人建造
                byte auto_affairs        = BaseIO.readByte(_ansSuc);// b
                byte auto_affairs_lowest = BaseIO.readByte(_ansSuc);// b
                byte auto_affairs_usecoin= BaseIO.readByte(_ansSuc);// b
                choosebuildid = 0;
                // The server sends only the real entries, so one is added for slot 0, the "no
                // priority" choice with id -1. For example, a count of 3 gives 4 entries, and the
                // real ids land in slots 1 to 3.
                build_size = (byte)(BaseIO.readByte(_ansSuc) + 1);
                build_tid = new int[build_size];
                build_tname = new String[build_size];
                build_tid[0] = -1;
                build_tname[0] = SentenceExtraction.getSentenceByTitle(2573,"di_不需优先", (String[][]) null);
                for (int i = 1; i < build_size; i++) {
                    build_tid[i]   = BaseIO.readInt(_ansSuc);// i
                    build_tname[i] = BaseIO.readUTF(_ansSuc);// s

                    // If no listed id equals the saved choice, choosebuildid stays 0 and the "no
                    // priority" entry is shown as selected.
                    if(build_tid[i] == auto_affairs) choosebuildid = (byte)i;
                }

                short t_index=includePos((short)6,ownVipItemId);

                vipSwitchOpen[t_index] = auto_affairs_usecoin;
                VipModule.choose_low_build = auto_affairs_lowest;

                nowchoose_affair_building=build_tname[choosebuildid];

                status = 1;
                secondStatus = 3;
                initautoaffairs();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==7){//自动研究
                byte auto_tech           = BaseIO.readByte(_ansSuc);// b
                byte auto_tech_lowest    = BaseIO.readByte(_ansSuc);// b
                byte auto_tech_high      = BaseIO.readByte(_ansSuc);// b
                byte auto_tech_usecoin   = BaseIO.readByte(_ansSuc);// b
                // Same layout as the building list: slot 0 is the "no priority" entry with id -1,
                // and the server entries follow from slot 1.
                tech_size = (byte)(BaseIO.readByte(_ansSuc) + 1);
                choosetechid = 0;
                tech_tid = new int[tech_size];
                tech_tname = new String[tech_size];
                tech_tid[0] = -1;
                tech_tname[0] = SentenceExtraction.getSentenceByTitle(2573,"di_不需优先", (String[][]) null);

                for(int i = 1; i < tech_size; ++i) {
                    tech_tid[i]   = BaseIO.readInt(_ansSuc);// i
                    tech_tname[i] = BaseIO.readUTF(_ansSuc);// s
                    if(tech_tid[i] == auto_tech) choosetechid = (byte)i;
                }

                short t_index=includePos((short)7,ownVipItemId);

                vipSwitchOpen[t_index] = auto_tech_usecoin;
                VipModule.choose_low_tech   = auto_tech_lowest;
                VipModule.choose_Way_tech   = auto_tech_high;

                VipModule.nowchoose_autotech = tech_tname[choosetechid];

                status = 1;
                secondStatus = 4;
                initautotech();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==9){//自动援助
                byte auto_help_open      = BaseIO.readByte(_ansSuc);// b
                byte auto_help_usecoin   = BaseIO.readByte(_ansSuc);// b

                short t_index=includePos((short)9,ownVipItemId);

                vipSwitchOpen[t_index] = auto_help_open;
                VipModule.auto_help_use_coin = (auto_help_usecoin==0);

                status = 1;
                secondStatus = 6;
                initautohelparmy();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==8){//自动打流寇
                byte auto_hitbandit       = BaseIO.readByte(_ansSuc);// b
                process                   = BaseIO.readInt(_ansSuc);// i
                totalProcess              = BaseIO.readInt(_ansSuc);// i
                fiefID                    = BaseIO.readLong(_ansSuc);//l
                huangLvl                  = BaseIO.readByte(_ansSuc);//b
                byte roleCount            = BaseIO.readByte(_ansSuc);//b

                short t_index=includePos((short)8,ownVipItemId);

                vipSwitchOpen[t_index] = auto_hitbandit;

                // A count of 0 or less keeps the previous role, soldier type and amount arrays
                // unchanged.
                if(roleCount>0)
                {
                    vipRoleId = new long[roleCount];
                    soldierTypeID = new short[roleCount];
                    soldierAmt = new short[roleCount];
                    for(int i=0;i<roleCount;i++)
                    {
                        vipRoleId[i]        = BaseIO.readLong(_ansSuc);
                        soldierTypeID[i]    = BaseIO.readShort(_ansSuc);
                        soldierAmt[i]       = BaseIO.readShort(_ansSuc);
                    }
                }
                initautohitbandit();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==10){//自动关卡讨伐
                byte auto_pass=BaseIO.readByte(_ansSuc);// b
                process = BaseIO.readInt(_ansSuc);// i
                totalProcess = BaseIO.readInt(_ansSuc);// i
                fiefID = BaseIO.readLong(_ansSuc);//l
                huangLvl = BaseIO.readByte(_ansSuc);//b
                byte roleCount = BaseIO.readByte(_ansSuc);//b

                short t_index=includePos((short)10,ownVipItemId);

                vipSwitchOpen[t_index] = auto_pass;
                if(roleCount>0)
                {
                    vipRoleId = new long[roleCount];
                    soldierTypeID = new short[roleCount];
                    soldierAmt = new short[roleCount];
                    for(int i=0;i<roleCount;i++)
                    {
                        vipRoleId[i]        = BaseIO.readLong(_ansSuc);
                        soldierTypeID[i]    = BaseIO.readShort(_ansSuc);
                        soldierAmt[i]       = BaseIO.readShort(_ansSuc);
                    }
                }

                // This byte follows the role list in the stream, so it can only be read after all
                // role entries are consumed.
                grardMaxLvl = BaseIO.readByte(_ansSuc);
                initautopass();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==13){//玉玺自动投降
                byte auto_capitulate=BaseIO.readByte(_ansSuc);// b
                autocap_grow_limit = (int)BaseIO.readShort(_ansSuc);// s
                byte useCoin = BaseIO.readByte(_ansSuc);//b
                short t_index=includePos((short)13,ownVipItemId);

                vipSwitchOpen[t_index] = auto_capitulate;

                autocap_use_coin = (useCoin==0)?true:false;

                status = 1;
                secondStatus = 9;
                initautocapitulate();
                valneRen.game.UtilAPI.setIsTip(false);

            }
            else if(_id==14){//自动储粮
                byte auto_save= BaseIO.readByte(_ansSuc);// b
                byte useCoin= BaseIO.readByte(_ansSuc);// b
                short t_index=includePos((short)14,ownVipItemId);

                vipSwitchOpen[t_index] = auto_save;
                autosava_use_coin = (useCoin==0)?true:false;
                status = 1;
                secondStatus = 10;
                initautosave();
                valneRen.game.UtilAPI.setIsTip(false);
            }else if(_id==18){//自动捐赠
                byte auto_donate=BaseIO.readByte(_ansSuc);// b

                short t_index=includePos((short)18,ownVipItemId);

                vipSwitchOpen[t_index] = auto_donate;
                status = 1;
                secondStatus = 11;

                valneRen.game.UtilAPI.setIsTip(false);
                initAutoDonate();
            }
        }
    }

    //发送VIP相关的设置命令
    public static void reqVIPItemSwitch(short VIPtype,int vipSwitchStatus) {
        VIP_REQSWITCH_STATUS = VIPtype;
        reqVIPItemSwitchTime = BaseUtil.getCurTime();
        respVIPItemSwitchTime = 0;
        // The stream name includes the type, so requests of different types do not share one
        // buffer.
        String vName="vipitemIdSwitch"+VIPtype;
        BaseIO.openDos(vName);
        BaseIO.writeShort(vName, VIPtype);
        if(VIPtype==1){
            // 一键升荣无附加数据
        }else if(VIPtype==12){//自动设置荣誉
            // For this type the use-coin byte goes before the switch byte. For type 5 the limit
            // goes first. The server reads fields in exactly the order written per type.
            BaseIO.writeByte(vName, (byte)(auto_addhonest_use_coin?0:1));// b
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// auto_addhonest
        }else if(VIPtype==5){//自动设置粮草
            // The limit is read as a short in the response but written here as an int, so the two
            // sizes must stay as they are to match the server.
            BaseIO.writeInt(vName, autoadd_power_limit);// limitPower
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// auto_addpower
        }else if(VIPtype==6){//自动设置个人建造
            // Sends -1 when the "no priority" entry in slot 0 is chosen.
            BaseIO.writeInt(vName, build_tid[choosebuildid]);// i
            BaseIO.writeByte(vName, choose_low_build);// auto_affairs_lowest
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// auto_affairs
        }else if(VIPtype==7){//自动科研
            BaseIO.writeInt(vName, tech_tid[choosetechid]);// i
            BaseIO.writeByte(vName, choose_low_tech);// b
            BaseIO.writeByte(vName, choose_Way_tech);// b
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// b
        }else if(VIPtype==9){//自动援助
            BaseIO.writeByte(vName, (byte)(auto_help_use_coin?0:1));// 0: 使用金币
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }else if(VIPtype==8){//自动讨伐流寇
            // Bandit hunting and stage clearing use the same payload writer and differ only in the
            // type id written above.
            Expedition.wrietSaoHuangCG(vName, (byte)vipSwitchStatus);
        }else if(VIPtype==10){//关卡讨伐
            Expedition.wrietSaoHuangCG(vName, (byte)vipSwitchStatus);
        }else if(VIPtype==13){//玉玺自动降服
            BaseIO.writeInt(vName, autocap_grow_limit);// i
            BaseIO.writeByte(vName, (byte)(autocap_use_coin?0:1));// 0: 使用金币
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }
        else if(VIPtype==4){//显示/隐藏VIP
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }else if(VIPtype==14){//自动储粮
            // Same inverted encoding as the other use-coin flags: 0 means use coin.
            if(autosava_use_coin)
                BaseIO.writeByte(vName, (byte)0);
            else
                BaseIO.writeByte(vName, (byte)1);// 0: 使用金币
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }else if(VIPtype==18){    //自动捐赠
            BaseIO.writeByte(vName, (byte)vipSwitchStatus);// vipSwitchStatus
        }
        byte[] data = BaseIO.dos2DataArray(vName);
        BaseIO.closeDos(vName);
        // Every switch type goes out under this one packet id, and the leading short tells them
        // apart.
        PacketBuffer.addSendPacket((short)25122, data);
    }

    //获得VIP相关的设置返回
    public static void reqVIPItemSwitchResult(String _ansSuc) {
        respVIPItemSwitchTime = BaseUtil.getCurTime();
        short VIPtype   = BaseIO.readShort(_ansSuc);// VIPtype
        byte  Result    = BaseIO.readByte(_ansSuc);// result
        String errMsg  = BaseIO.readUTF(_ansSuc);// msg
        String showMsg = "";
        // With no message text, the raw result code is shown instead.
        if(errMsg.equals("")) {
            showMsg="result=" + Result;
        }else{
            showMsg = errMsg;
        }
        valneRen.game.UtilAPI.initColorArrayFontTip(showMsg, 1);
        short t_index=includePos(VIPtype,ownVipItemId);
        // A negative result leaves the stored switch state as it was. Any positive result counts
        // as on.
        if(Result==0)
            vipSwitchOpen[t_index] = 0;
        else if(Result>=1)
            vipSwitchOpen[t_index] = 1;

        // This checks the type of the last request sent, not the type carried in this response.
        // The label shows the action the button will do next: "show" while the switch is 0, "hide"
        // while it is 1.
        if(VIP_REQSWITCH_STATUS==4)
        {
            switch (vipSwitchOpen[t_index]) {
                case 0:
                    VIPKINDMENT_NAME[t_index] = SentenceExtraction.getSentenceByTitle(2550, "di_显示VIP", (String[][]) null);
                    break;
                case 1:
                    VIPKINDMENT_NAME[t_index] = SentenceExtraction.getSentenceByTitle(2551, "di_隐藏VIP", (String[][]) null);
                    break;
            }
        }
    }

    //发送VIP其他玩家听到的消息
    public static void reqVIPRecord(short curpage) {
        reqVIPRecordTime = BaseUtil.getCurTime();
        respVIPRecordTime = 0;
        // The page number is part of the stream name, so requests for different pages use separate
        // buffers.
        String vName="vipitemIdRecord"+curpage;
        BaseIO.openDos(vName);
        BaseIO.writeShort(vName, curpage);
        byte[] data = BaseIO.dos2DataArray(vName);
        BaseIO.closeDos(vName);
        // The page number is the only payload.
        PacketBuffer.addSendPacket((short)25123, data);
    }

    //获得VIP其他玩家听到的消息
    public static void reqVIPRecordResult(String _ansSuc) {
        respVIPRecordTime = BaseUtil.getCurTime();
        if(BaseIO.readByte(_ansSuc)==(byte)-1){
            return ;
        }
        // On a failure flag the record view is not opened and the previous records stay in place.
        int totalMSG = BaseIO.readInt(_ansSuc);
        // The size comes from the server. A count of 0 gives an empty record list.
        recordmsg = new String[totalMSG];
        for (int i = 0; i < totalMSG; i++) {
            recordmsg[i] = BaseIO.readUTF(_ansSuc);
        }
        valneRen.game.UtilAPI.setIsTip(false);
        TStatus = 2;
        initrecord();
    }

    //解析VIP主面板信息
    public static void respVipMainInfo(String _ansSuc) {
        // -1 means the reply carries only an error message, which is shown as a large tip.
        vipResult = BaseIO.readByte(_ansSuc);//占位符 -1显示异常
        if(vipResult == - 1){
            valneRen.game.UtilAPI.initComBigTip(BaseIO.readUTF(_ansSuc), 1);
            return ;
        }
        else{
            tempVip = BaseIO.readByte(_ansSuc);
            experienceTime = BaseIO.readLong(_ansSuc);
            curLevel = BaseIO.readByte(_ansSuc);
            curChargeGold = BaseIO.readLong(_ansSuc);
            // A negative charge is clamped to 0, so the top-up shown below is never more than
            // nextChargeGold. For example, next 500 and current -20 shows 500, not 520.
            if(curChargeGold<0) curChargeGold=0;
            nextLevel = BaseIO.readByte(_ansSuc);
            nextChargeGold    = BaseIO.readLong(_ansSuc);

            //VIP开关项
            short vipSwitchCount = BaseIO.readShort(_ansSuc);// vipSwitchCount
            ownVipItemId = new short[vipSwitchCount];
            ownVipItemLevel = new short[vipSwitchCount];
            vipSwitchOpen = new byte[vipSwitchCount];
            for (int i = 0; i < vipSwitchCount; ++i)
            {
                ownVipItemId[i] = BaseIO.readShort(_ansSuc);// vipSwitchId[i]
                ownVipItemLevel[i] = BaseIO.readShort(_ansSuc);// vipSwitchLevel[i]
                vipSwitchOpen[i] = BaseIO.readByte(_ansSuc);// vipSwitchOpen[i]
            }

            //没有VIP开关项
            short disvipSwitchCount = BaseIO.readShort(_ansSuc);// vipSwitchBindCount
            disVipItemId = new short[disvipSwitchCount];
            disVipItemLevel = new short[disvipSwitchCount];
            for (int i = 0; i < disvipSwitchCount; ++i)
            {
                disVipItemId[i] = BaseIO.readShort(_ansSuc);// vipSwitchBindId[i]
                disVipItemLevel[i] = BaseIO.readShort(_ansSuc);// vipSwitchBindLevel[i]
            }

            //当前特权
            short curVipDes = BaseIO.readShort(_ansSuc);// curLevelDesLen
            curLevelDes = new String[curVipDes];
            curItemDec = new String[curVipDes];
            for(int i = 0; i < curVipDes; ++i)
            {
                curItemDec[i] = BaseIO.readUTF(_ansSuc);// curLevelDes[i]
                curLevelDes[i] = curItemDec[i];
            }

            //下一级特权
            short nextVipDes = BaseIO.readShort(_ansSuc);// nextLevelDesLen
            nextLevelDes = new String[nextVipDes];
            nextItemDec = new String[nextVipDes];
            for(int i = 0; i < nextVipDes; ++i)
            {
                nextItemDec[i] = BaseIO.readUTF(_ansSuc);// nextLevelDes[i]
                nextLevelDes[i] = nextItemDec[i];
            }

            // Owned items fill the front of this list and locked items follow. For example, 3
            // owned and 2 locked gives owned ids in 0–2 and locked ids in 3–4.
            initCommanNum = vipSwitchCount + disvipSwitchCount;
            vipReaditemId = new short[initCommanNum];
            for(int i = 0; i < vipSwitchCount; ++i)
            {
                vipReaditemId[i] = ownVipItemId[i];
            }

            for(int i = 0; i < disvipSwitchCount; ++i)
            {
                vipReaditemId[vipSwitchCount+i] = disVipItemId[i];
            }

            sMemberL = "VIP"+curLevel;
            vip_curlevel = curLevel;
            // A next level of 0 or less means there is no higher level, so no top-up hint is
            // built.
            if(nextLevel<=0)
                sNextMember = "";
            else
                sNextMember=SentenceExtraction.getSentenceByTitle(2624,"re_再充值升级VIP", new String[][]{{"黄金",""+ (nextChargeGold - curChargeGold)},{"等级",""+ nextLevel}});

            // When vipLoginFrom is 2, the saved return page is kept as it is. Otherwise the
            // current page is stored so closing the panel can return to it.
            if (vipLoginFrom!=2) {
                PageMain.setTempStatus(PageMain.getStatus());
            }
            // The page switch happens only after every field is parsed, so a failed reply (-1)
            // never opens the panel.
            PageMain.setStatus(83);
            status = 0;
            TStatus = 0;
            initMainMenu();
            valneRen.game.UtilAPI.setIsTip(false);
        }
    }

    /**
     * Sends a request with an empty payload under the given packet id. The string is used only as
     * the stream name.
     */
    public static void respVipMainInfo(short _id, String _ansFail) {
        BaseIO.openDos(_ansFail);
        byte[] data = BaseIO.dos2DataArray(_ansFail);
        BaseIO.closeDos(_ansFail);
        PacketBuffer.addSendPacket(_id, data);
    }

    //VIP系统
    public static int run() {
        // While a tip is shown it takes all input and run() returns -1 each frame. Confirming the
        // one-key honor tip (status 1, screen 0) opens the recharge screen in status 2.
        if(valneRen.game.UtilAPI.isTip())
        {
            int ret = valneRen.game.UtilAPI.runComTip();
            if(ret==0){
                if(status == 1 && secondStatus == 0){//一键升荣
                    status = 2;
                    Recharge.init();
                    BaseInput.clearState();
                }else if(status == 1 && secondStatus == 2){
                    valneRen.game.UtilAPI.setIsTip(false);
                }else {
                    valneRen.game.UtilAPI.setIsTip(false);
                }
            }else if(ret==1){
                valneRen.game.UtilAPI.setIsTip(false);
            }
            return -1;
        }

        if(status == 0)//主面板
        {
            // A nonzero result from the close button hands the return value of runMainMenu back to
            // the caller. Otherwise the panel stays open.
            if(UtilAPI.runCloseButton() != 0)
                return runMainMenu();
            return 0;
        }else if(status == 2){
            // When recharge finishes, control goes back to the main panel, not to the screen that
            // opened it.
            if(Recharge.run() == 0){
                status = 0;
            }
        }else if(status == 1)//二级界面
        {
            // The first return press closes an open sub-view (TStatus not 0). A second press goes
            // back to the main panel.
            if(UIHandler.runNewSUIReturn() == 0)
            {
                if(TStatus != 0)
                {
                    TStatus = 0;
                    BaseInput.clearState();
                }
                else{
                    BaseInput.clearState();
                    status = 0;
                }
                return -1;
            }

            if(secondStatus == 0)//一键升荣
            {
                if(runOneAddHonest() == 0)
                {
                    status = 0;
                }
            }
            else if(secondStatus == 1)//一键征收
            {
                if(runOneAddCollect() == 0)
                {
                    status = 0;
                }
            }
            else if(secondStatus == 2)//自动粮草
            {
                if(TStatus == 2)
                {
                    if(runrecord() == 0)
                        TStatus = 0;
                }
                else{
                    if(runautoaddpower() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 3)//自动个人建造
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else if(TStatus ==3){
                    // 0 means the choice was cancelled. A positive value is the chosen slot plus
                    // 1, so it is reduced by one before use.
                    int ret = runChooseBuild();
                    if(0 == ret)
                    {
                        drawMainMenu();
                        drawautoaffairs();
                        TStatus = 0;
                    }
                    else if(ret > 0)
                    {
                        ret--;
                        choosebuildid = (byte)ret;
                        drawMainMenu();
                        drawautoaffairs();
                        nowchoose_affair_building=build_tname[choosebuildid];
                        TStatus = 0;
                    }
                } else{
                    if(runautoaffairs() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 4)//自动科技
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else if(TStatus == 4){
                    int ret = runchoosetech();
                    if(0 == ret)
                    {
                        TStatus = 0;
                    }
                    else if(ret > 0)
                    {
                        TStatus = 0;
                        // The picker returns the slot plus 1, the same convention as the building
                        // picker.
                        choosetechid = (byte)(ret-1);
                        nowchoose_autotech=tech_tname[choosetechid];
                    }
                }else{
                    if(runautotech() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 5)//自动流寇
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else {
                    if(runautohitbandit() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 6)//自动援助
            {

                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautohelparmy() == 0){
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 7)//自动升荣
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautoaddhonest() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 8)//自动关卡讨伐
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautopass() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 9)//自动投降
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else{
                    if(runautocapitulate() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 10)//自动储粮
            {
                if(TStatus == 2){
                    if(runrecord() == 0)
                        TStatus = 0;
                }else {
                    if(runautosave() == 0)
                    {
                        status = 0;
                    }
                }
            }
            else if(secondStatus == 11)//自动捐赠
            {
                // The auto-donate screen has no record sub-view, so leaving it also resets
                // TStatus.
                if(runAutoDonate() == 0)
                {
                    TStatus = 0;
                    status = 0;
                }
            }
        }
        return -1;
    }
}
