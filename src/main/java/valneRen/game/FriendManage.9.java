package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.data.SentenceExtraction;
import valneRen.data.Social;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/**
 * Holds the social screen's static state and builds and parses the packets for mentorship (shitu),
 * relation and country-member requests. All fields are static, so only one instance of this
 * screen's state exists at a time.
 */
public class FriendManage {
    static short[] mainTabPos;
    static short[] contentTabPos;
    final static int SCREEN_W=BaseUtil.getScreenW();
    static int BOX_H=0;
    static int BW2=60+GAP_X*2;

    static int mainTabIdx=0;
    public static long[] player_IDs;
    static byte status;

    public static boolean isReqArmyAct=false;//是否向服务器发送了师门战报请求
    static boolean isClanUpdate=false;//师门是否更新，后更新进行处理
    
    static short[] shitu_MasterBtn;
    static byte shitu_mainidx;
    
    static short[] boxBakPos;
    
    /**
     * Rebuilds the "shitu" command group and item list from scratch. mainTabPos, contentTabPos and
     * boxBakPos must be set before this is called. The layout branches on Social.getClan() being
     * 2, 1 or 0.
     */
    public static void initTabShiTu(){
        int i;
        int j;
        String[] cmds=new String[]{"shitu_baishiReq","shitu_shoutuReq","shitu_drenation",
                "shitu_baishi","shitu_shoutu",
                "shitu_armyact","shitu_quit","shitu_mailall","shitu_mana","shitu_dismiss","shitu_takeaword"};
        String[] names=new String[]{"","","师徒说明","我要拜师","我要收徒","师门战报","退出师门","群发邮件","师门管理","解散师门","领取奖励"};
        short[] menuItemIcos=new short[]{
                -1,-1,//拜师请求(隐藏),收徒请求(隐藏)
                3679,//师徒说明
                2902,//拜师
                2903,
                3128,
                3273,
                3126,
                3127,
                3116,
                2639,
                -1
        };
        int w=UtilAPI.getButtonWidth(22);
        int h4=UtilAPI.getButtonHeight(40);
        // Old commands are destroyed first because the same names are reused, so a repeated call,
        // such as after an act 7 result, does not stack duplicates.
        CommandList.destroy("shitu",true);
        for(i=0;i<cmds.length;i++){
            Command.destroy(cmds[i]);
        }
        // The first three commands use style 22 at width w. Indices 0 and 1 have icon -1 and empty
        // names.
        i=0;
        Command.newCmd(cmds[i], 22, menuItemIcos[i], menuItemIcos[i], names[i], w);
        i++;
        Command.newCmd(cmds[i], 22, menuItemIcos[i], menuItemIcos[i], names[i], w);
        i++;
        Command.newCmd(cmds[i], 22, menuItemIcos[i], menuItemIcos[i], names[i], w);
        for(i++;i<cmds.length;i++){
            // Indices 3, 4 and 10 use style 41 at width BW2, while 5 to 9 use style 48.
            if (i<5||i>9) {
                Command.newCmd(cmds[i], 41, menuItemIcos[i],menuItemIcos[i],names[i], BW2);
            } else{
                if(Social.getClan()==1&&(i==5||i==6)){
                    Command.newCmd(cmds[i], 48, menuItemIcos[i],menuItemIcos[i], names[i], UtilAPI.getButtonWidth(8));
                }else{
                    Command.newCmd(cmds[i], 48, menuItemIcos[i],menuItemIcos[i], names[i], UtilAPI.getButtonWidth(8));
                }
            }
        }
        short mtx=mainTabPos[0];
        int maxy=mainTabPos[1]+mainTabPos[3];
        int tph=contentTabPos[3];
        int x,y=0;
        CommandList.newCmdGroup("shitu");
        //判定特殊玩家身份 
        if(Social.getClan()==2){
            x=(SCREEN_W-w-5)/2;
            // This gives even vertical gaps around three buttons in the top half. For example,
            // tph=300 and h4=40 give y=(150-120)/4=7, so the rows sit at 7, 54 and 101 below the
            // content top. If tph/2 is less than 3*h4, y becomes negative.
            y=(tph/2-h4*3)/4;
            CommandList.addGroupCmd("shitu", cmds[0], x, y+contentTabPos[1]);
            CommandList.addGroupCmd("shitu", cmds[1], x, y*2+h4+contentTabPos[1]);
            CommandList.addGroupCmd("shitu", cmds[2], x, y*3+h4*2+contentTabPos[1]);
            CommandList.addGroupCmd("shitu", cmds[3], boxBakPos[0]+25, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            CommandList.addGroupCmd("shitu", cmds[4], boxBakPos[0]+25+UtilAPI.getButtonWidth(41)+15, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            y=0;
        }else if(Social.getClan()==1){
            CommandList.addGroupCmd("shitu", cmds[6], mainTabPos[0]+(mainTabPos[2]-UtilAPI.getButtonWidth(48))/2, mainTabPos[1]+mainTabPos[3]-UtilAPI.getButtonHeight(48)-5);
            shitu_MasterBtn=new short[4];
            shitu_MasterBtn[0]=contentTabPos[0];
            shitu_MasterBtn[1]=(short)(contentTabPos[1]+25);
            shitu_MasterBtn[2]=contentTabPos[2];
            shitu_MasterBtn[3]=30;
            // The list box is what remains under the header and above the bottom button. For
            // example, tph=300 with a 40-high button gives 300-50-30-40-10=170.
            BOX_H=tph-50-30-UtilAPI.getButtonHeight(48)-10;
            y=contentTabPos[1]+50+30;
        }else if(Social.getClan()==0){
            // x is the equal gap around three BW2-wide buttons. For example, width 300 and BW2=80
            // give (300-240)/4=15, so the buttons start at 15, 110 and 205 from the left edge.
            x=(contentTabPos[2]-BW2*3)/4;
            y=contentTabPos[1]+tph-h4;
            CommandList.addGroupCmd("shitu", cmds[7], x+contentTabPos[0], y);
            CommandList.addGroupCmd("shitu", cmds[8], x*2+BW2+contentTabPos[0], y);
            CommandList.addGroupCmd("shitu", cmds[9], x*3+BW2*2+contentTabPos[0], y);
            CommandList.addGroupCmd("shitu", cmds[10], boxBakPos[0]+25, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            CommandList.addGroupCmd("shitu", cmds[4], boxBakPos[0]+(boxBakPos[2]-BW2)/2, boxBakPos[1]+boxBakPos[3]-15-UtilAPI.getButtonHeight(40));
            BOX_H=tph-25-h4-20;
            y=contentTabPos[1]+25;
        }
        // Only clans 0 and 1 get an item list. Any other value besides 2 keeps y=0 and the
        // previous BOX_H.
        if(Social.getClan()!=2){
            ItemList.destroy("shitu");
            // One row of height 30 is added per player ID, but only when newItemList returns 0. A
            // null player_IDs leaves the list empty.
            if(ItemList.newItemList("shitu", new short[]{contentTabPos[0], (short)y, (short)(contentTabPos[2]-20), (short)BOX_H})==0&&player_IDs!=null){
                for(j=0;j<player_IDs.length;j++){
                    ItemList.addItem("shitu", 30);
                }
            }
        }
        
        shitu_mainidx=2;
    }
    /**
     * 检测师门是否更新
     */
    public static boolean isUpdateClan(){
        boolean isUpdate=false;
        if(isClanUpdate){
            isUpdate=true;
            isClanUpdate=false;
        }
        return isUpdate;
    }
    

/**********************************************************向服务器请求部分**********************************************************/
    /**
     * 0x1124：向服务器请求师门操作
     * 客户端请求
     * type|byte|0、按roleid 1、按name
     * id|long|roleid 目标
     * name|UTF|role name 目标
     * act|byte 命令类型
     * 
     * 服务器返回
     * code|byte 0:确认操作 -1:不能师己 -2:君主不在 -3:操作失败 -4:对方屏师 -5:对方屏徒 -6:已有一师 -7:对方是徒 -8:师门已满 -9:对方某师 -10:学徒不徒
     *                 -11:不能剔己 -12:不国不师 -13:仇人不师 -14:师级小徒 -15:已有师门 -16:30级以上 -17:建国期不 -18:对方在建
     * act|byte 操作类型
     * 社交信息
     * listType|byte 1、2时附带请求列表
     */
    public static void reqActClanCtrl(long target,String name,int act){
        BaseIO.openDos("reqActClanCtrl");
        if (name!=null) {
            BaseIO.writeByte("reqActClanCtrl", (byte)1);
            BaseIO.writeUTF("reqActClanCtrl", name);
        } else {
            BaseIO.writeByte("reqActClanCtrl", (byte)0);
            BaseIO.writeLong("reqActClanCtrl", target);
        }
        BaseIO.writeByte("reqActClanCtrl", (byte)act);
        byte[] data =BaseIO.dos2DataArray("reqActClanCtrl");
        BaseIO.closeDos("reqActClanCtrl");
        PacketBuffer.addSendPacket((short)0x1124, data);
    }

    /**
     * Fields must be read in the server's order: code, act, social info, listType, then an
     * optional list. Social info and the list are consumed even for error codes.
     */
    public static void reqActClanCtrlResult(String dis){
        byte code=BaseIO.readByte(dis);
        byte act=BaseIO.readByte(dis);
        Social.loadSocialInfo(dis);
        byte listType=BaseIO.readByte(dis);
        // listType 1 refreshes slot 0 and listType 2 refreshes slot 1. Any other value carries no
        // list.
        if(listType==1){
            flushClanReqList(0, dis);
        }else if(listType==2){
            flushClanReqList(1, dis);
        }
        if(code==0){
            // Acts 0 and 2 show the waiting-for-confirmation tip. Other acts close the tip, and
            // act 7 also reloads IDs from Social.getIds(3) and rebuilds the tab.
            if(act!=0&&act!=2){
                UtilAPI.setIsTip(false);
                if(act==7){
                    player_IDs=Social.getIds(3);
                    initManaTabMem();
                    initTabShiTu();
                }
            }else{
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1109, "di_提示等待确认", null));
            }
        }else{
            // Codes with no matching branch fall back to the same sentence as -3.
            String errorTip;
            if(code==-1){
                errorTip=SentenceExtraction.getSentenceByTitle(1110, "di_提示不能师己", null);
            }else if(code==-2){
                errorTip=SentenceExtraction.getSentenceByTitle(566, "di_提示君主不在", null);
            }else if(code==-3){
                errorTip=SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null);
            }else if(code==-4){
                errorTip=SentenceExtraction.getSentenceByTitle(1111, "di_提示对方屏师", null);
            }else if(code==-5){
                errorTip=SentenceExtraction.getSentenceByTitle(1112, "di_提示对方屏徒", null);
            }else if(code==-6){
                errorTip=SentenceExtraction.getSentenceByTitle(1113, "di_提示已有一师", null);
            }else if(code==-15){
                errorTip=SentenceExtraction.getSentenceByTitle(1114, "di_提示已有师门", null);
            }else if(code==-7){
                errorTip=SentenceExtraction.getSentenceByTitle(1115, "di_提示对方是徒", null);
            }else if(code==-8){
                errorTip=SentenceExtraction.getSentenceByTitle(1116, "di_提示师门已满", null);
            }else if(code==-9){
                errorTip=SentenceExtraction.getSentenceByTitle(1117, "di_提示对方某师", null);
            }else if(code==-10){
                errorTip=SentenceExtraction.getSentenceByTitle(1118, "di_提示学徒不徒", null);
            }else if(code==-12){
                errorTip=SentenceExtraction.getSentenceByTitle(1119, "di_提示不国不师", null);
            }else if(code==-13){
                errorTip=SentenceExtraction.getSentenceByTitle(1120, "di_提示仇人不师", null);
            }else if(code==-11){
                errorTip=SentenceExtraction.getSentenceByTitle(1121, "di_提示不能剔己", null);
            }else if(code==-14){
                errorTip=SentenceExtraction.getSentenceByTitle(1122, "di_提示师级小徒", null);
            }else if(code==-16){
                errorTip=SentenceExtraction.getSentenceByTitle(1123, "di_提示30级以上", null);
            }else if(code==-17){
                errorTip=SentenceExtraction.getSentenceByTitle(1124, "di_提示建国期不", null);
            }else if(code==-18){
                errorTip=SentenceExtraction.getSentenceByTitle(1125, "di_提示对方在建", null);
            }else{
                errorTip=SentenceExtraction.getSentenceByTitle(558, "di_提示操作失败", null);
            }
            UtilAPI.initComTip(errorTip);
        }
    }
    /**
     * 0x1806：请求战报列表
     * 客户端请求
     * type|byte
     * 
     * 服务器返回
     * type|byte
     * counts|byte 战报总数量
     * 
     * 循环
     * id|long 战报ID
     * name|UTF 战报名称
     * state|byte 状态
     */
    static void reqClanBrotherBattleReportList(int type){
        BaseIO.openDos("reqClanBrotherBattleReportList");
        BaseIO.writeByte("reqClanBrotherBattleReportList", (byte)type);
        byte[] data =BaseIO.dos2DataArray("reqClanBrotherBattleReportList");
        BaseIO.closeDos("reqClanBrotherBattleReportList");
        PacketBuffer.addSendPacket((short)0x1806, data);
    }
    static long[][] reportIds;
    static String[][] reportTiles;
    static byte[][] reportStates;
    public static void reqClanBrotherBattleReportListResult(String dis){
        initReportList();
        // type indexes the outer report arrays directly, so it must be within their length.
        int type=BaseIO.readByte(dis);
        // counts is a signed byte, so at most 127 entries can be received.
        byte counts=BaseIO.readByte(dis);
        reportIds[type]=new long[counts];
        reportTiles[type]=new String[counts];
        reportStates[type]=new byte[counts];
        for(int i=0;i<counts;i++){
            reportIds[type][i]=BaseIO.readLong(dis);
            reportTiles[type][i]=BaseIO.readUTF(dis);
            reportStates[type][i]=BaseIO.readByte(dis);
        }
        initArmyActList();
        // The flag is cleared only after the list is built, which allows a new request to be sent.
        isReqArmyAct=false;
    }
    /**
     * 0x1802：请求申请列表
     * 客户端请求
     * type|byte
     * 
     * 服务端返回
     * type|byte
     * 之后为申请列表
     */
    static void reqClanReqList(int type) {
        BaseIO.openDos("reqClanReqList");
        BaseIO.writeByte("reqClanReqList", (byte)type);
        byte[] data =BaseIO.dos2DataArray("reqClanReqList");
        BaseIO.closeDos("reqClanReqList");
        PacketBuffer.addSendPacket((short)0x1802, data);
    }
    static void reqBrotherReqList() {
        // This request has no fields, only a single zero byte.
        PacketBuffer.addSendPacket((short)0x1808, new byte[1]);
    }
    public static void reqClanReqListResult(String dis){
        initReqList();
        // The first byte of the reply selects the slot that flushClanReqList fills. The brother
        // list below always uses slot 2.
        flushClanReqList(BaseIO.readByte(dis), dis);
    }
    public static void reqBrotherReqListResult(String dis){
        initReqList();
        flushClanReqList(2, dis);
    }
    static long[][] reqRoleIds;
    static String[][] reqRoleNames;
    static byte[][] reqRoleSexs;
    static byte[][] reqRoleLevels;
    static String[][] reqRoleCountryFlags;
    static boolean isReqChoseMem;
    /**
     * 0x1804：请求待选玩家列表
     * 客户端请求
     * 请求类型|Byte
     * 
     * 服务器响应
     * 响应类型|Byte
     * 玩家数量|byte
     * 循环：
     * 		玩家ID|long
     * 		玩家名|UTF
     * 		short(不使用)
     * 		性别|byte
     * 		等级|byte
     * 		国家代号|UTF
     */
    static void reqClanReqRoleList(int idx){
        BaseIO.openDos("reqClanReqRoleList");
        BaseIO.writeByte("reqClanReqRoleList", (byte)idx);
        byte[] data =BaseIO.dos2DataArray("reqClanReqRoleList");
        BaseIO.closeDos("reqClanReqRoleList");
        PacketBuffer.addSendPacket((short)0x1804, data);
    }
    
    /**
     * idx must be 0 to 2 because the arrays are allocated with three slots on first use. Earlier
     * slots are kept while one slot is replaced.
     */
    public static void reqClanReqRoleListResult(String dis){
        int idx=BaseIO.readByte(dis);
        int counts=BaseIO.readByte(dis);
        if(reqRoleIds==null){
            reqRoleIds=new long[3][];
            reqRoleNames=new String[3][];
            reqRoleSexs=new byte[3][];
            reqRoleLevels=new byte[3][];
            reqRoleCountryFlags=new String[3][];
        }
        reqRoleIds[idx]=new long[counts];
        reqRoleNames[idx]=new String[counts];
        reqRoleSexs[idx]=new byte[counts];
        reqRoleLevels[idx]=new byte[counts];
        reqRoleCountryFlags[idx]=new String[counts];
        for(int i=0;i<counts;i++){
            reqRoleIds[idx][i]=BaseIO.readLong(dis);
            reqRoleNames[idx][i]=BaseIO.readUTF(dis);
            // The unused short is still read so the fields that follow stay aligned.
            BaseIO.readShort(dis);
            reqRoleSexs[idx][i]=BaseIO.readByte(dis);
            reqRoleLevels[idx][i]=BaseIO.readByte(dis);
            reqRoleCountryFlags[idx][i]=BaseIO.readUTF(dis);
        }
        // Slots 0 and 1 refresh the master choice list. Slot 2 clears the pending flag and builds
        // the member choice list.
        if(idx<2){
            resetChoseMasList(idx);
        }else{
            isReqChoseMem=false;
            initShimenChoseMem();
        }
    }
    
    /**
     * 0x130F：请求某对象的城池列表
     * 客户端请求
     * byte 0：通过ID查询，1：通过名称查询
     * id|long byte=0的时候有效
     * name|UTF byte=1的时候有效
     * target|byte
     */
    public static void reqRoleCityList(long id,String name,int target) {
        BaseIO.openDos("reqRoleCityList");
        if(name!=null){
            BaseIO.writeByte("reqRoleCityList", (byte)1);//通过名称查询标记
            BaseIO.writeUTF("reqRoleCityList", name);
        }else{//通过ID查询
            BaseIO.writeByte("reqRoleCityList", (byte)0);//通过ID查询标记
            BaseIO.writeLong("reqRoleCityList",id);
        }
        BaseIO.writeByte("reqRoleCityList", (byte)target);
        byte[] data=BaseIO.dos2DataArray("reqRoleCityList");
        BaseIO.closeDos("reqRoleCityList");
        PacketBuffer.addSendPacket((short)0x130F,data);
    }
    
    /**
     * 0x1400：国家成员操作
     * 客户端请求
     * byte 0：通过ID查询，1：通过名称查询
     * 玩家ID|long
     * roleName|UTF 目标玩家的名字
     * 请求类型|byte
     * 
     * 服务器返回
     * 处理结果|byte  0成功 其他：失败
     */
    public static void reqCountryMemberCtrl(long role_id, String roleName,int type) {
        BaseIO.openDos("reqCountryMemberCtrl");
        if(roleName!=null){
            BaseIO.writeByte("reqCountryMemberCtrl", (byte)1);//通过名称查询标记
            BaseIO.writeUTF("reqCountryMemberCtrl", roleName);
        }else{//通过ID查询
            BaseIO.writeByte("reqCountryMemberCtrl", (byte)0);//通过ID查询标记
            BaseIO.writeLong("reqCountryMemberCtrl",role_id);
        }
        BaseIO.writeByte("reqCountryMemberCtrl", (byte)type);
        byte[] data=BaseIO.dos2DataArray("reqCountryMemberCtrl");
        BaseIO.closeDos("reqCountryMemberCtrl");
        PacketBuffer.addSendPacket((short)0x1400,data);
    }
    
    /**
     * Every nonzero code shows the same invite-failed tip.
     */
    public static void reqCountryMemberCtrlResult(String data){
        byte code=BaseIO.readByte(data);
        if(code==0){
        	UtilAPI.setIsTip(false);
        }else{
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1108, "di_提示邀请失败", null));
        }
    }
    /**
     * 0x1122：人物关系操作
     * 客户端请求
     * byte 0：通过ID查询，1：通过名称查询
     * id|long 玩家ID
     * name|UTF 玩家名称
     * type|byte
     * opType|byte 操作类型
     * 
     * 服务器返回
     * code|byte 0：成功 其他：失败
     * state|byte 0：添加 其他：删除
     */
    public static void reqActRoleRelation(long id,String name,int type,int opType){
        BaseIO.openDos("ReqActRoleRelation");
        if(name!=null){
            BaseIO.writeByte("ReqActRoleRelation", (byte)1);//通过名称查询标记
            BaseIO.writeUTF("ReqActRoleRelation", name);
        }else{//通过ID查询
            BaseIO.writeByte("ReqActRoleRelation", (byte)0);//通过ID查询标记
            BaseIO.writeLong("ReqActRoleRelation",id);
        }
        BaseIO.writeByte("ReqActRoleRelation", (byte)type);
        BaseIO.writeByte("ReqActRoleRelation", (byte)opType);
        byte[] data=BaseIO.dos2DataArray("ReqActRoleRelation");
        BaseIO.closeDos("ReqActRoleRelation");
        PacketBuffer.addSendPacket((short)0x1122, data);
    }
    
    /**
     * On success, state 0 (add) is followed by three social info blocks, while deletion is
     * followed by one. The counts read here must match what the server sends.
     */
    public static void reqActRoleRelationResult(String dis){
        byte code=BaseIO.readByte(dis);
        byte state=BaseIO.readByte(dis);
        // The current tip is closed before either outcome shows its own tip.
        UtilAPI.setIsTip(false);
        if(code==0){
            if(state==0){
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1099, "di_提示添加成功", null), 1);
                status=0;
                Social.loadSocialInfo(dis);
                Social.loadSocialInfo(dis);
                Social.loadSocialInfo(dis);
                player_IDs=Social.getIds(mainTabIdx);
            }else{
                UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1100, "di_提示删除成功", null), 1);
                Social.loadSocialInfo(dis);
                player_IDs=Social.getIds(mainTabIdx);
                initRelDel();
            }
            // The relation tab is rebuilt only while the page status is 20.
            if(PageMain.getStatus()==20){
                initTabRelation();
            }
        }else{
            // errorTip starts empty, so codes outside -1 to -7 show an empty tip.
            String errorTip="";
            if(code==-1){
                errorTip=SentenceExtraction.getSentenceByTitle(1101, "di_提示标君不在", null);
            }else if(code==-2){
                errorTip=SentenceExtraction.getSentenceByTitle(1102, "di_提示名额不足", null);
            }else if(code==-3){
                errorTip=SentenceExtraction.getSentenceByTitle(1103, "di_提示已有关系", null);
            }else if(code==-4){
                errorTip=SentenceExtraction.getSentenceByTitle(1104, "di_提示对象自己", null);
            }else if(code==-5){
                errorTip=SentenceExtraction.getSentenceByTitle(1105, "di_提示仇不能NPC", null);
            }else if(code==-6){
                errorTip=SentenceExtraction.getSentenceByTitle(1106, "di_提示仇不能结", null);
            }else if(code==-7){
                errorTip=SentenceExtraction.getSentenceByTitle(1107, "di_提示仇不能师", null);
            }
            UtilAPI.initColorArrayFontTip(errorTip, 1);
        }
    }
}
