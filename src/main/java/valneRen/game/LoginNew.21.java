package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.XGAPI;

import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketType;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.ReyunIOS;
import valneRen.game.comUI.LablePanel;

/**
 * 此类是游戏登陆页面中心的页面
 */

public class LoginNew {

    /**
     * && binds tighter than ||. So this is true when the channel id starts with gamebox, g139,
     * FanTi or YueNan and the second id starts with windowsPhone. Every second id that starts with
     * windowsPhoneStore also starts with windowsPhone.
     */
    public static boolean isWpPlatForm() {
        return Properties.getChannelId().startsWith("gamebox")
                && Properties.getChannelSecondId().startsWith("windowsPhone") || Properties.getChannelId()
                .startsWith("g139") && Properties.getChannelSecondId().startsWith("windowsPhone")
                || Properties.getChannelId().startsWith("gamebox")
                && Properties.getChannelSecondId().startsWith("windowsPhoneStore") || Properties.getChannelId()
                .startsWith("g139") && Properties.getChannelSecondId().startsWith("windowsPhoneStore")
                || Properties.getChannelId().startsWith("FanTi")
                && Properties.getChannelSecondId().startsWith("windowsPhoneStore") || Properties.getChannelId()
                .startsWith("FanTi") && Properties.getChannelSecondId().startsWith("windowsPhone")
                || Properties.getChannelId().startsWith("YueNan")
                && Properties.getChannelSecondId().startsWith("windowsPhoneStore") || Properties.getChannelId()
                .startsWith("YueNan") && Properties.getChannelSecondId().startsWith("windowsPhone");
    }

    /* 登陆模块*/
    // -----------------------------------------------------------------------------------
    /**
     * 3 创建角色
     * 4 登入账号
     * 5 服务器选择
     */
    public static byte STATUS = 0;
    // 登录状态标记
    static byte Lstatus = 0;
    /**
     * 创建角色状态标记
     **/
    static byte Cstatus = 0;
    /**
     * 判断是否为试玩登录
     */
    static boolean isGuestLogin = false;
    /**
     * 判断是否正在访问通行证
     */
    static boolean isReqPassport = false;
    /**
     * 判断是否需要用户和密码
     */
    public static boolean isCheckAcc = true;
    public static String accountnew="";
    public static String passWordnew="";
    /**
     * 记住账号密码否true是，false否
     */
    static boolean isRememberPassword = true;
    static String regeditPassword = "";
    /**
     * 判断是否刚注册
     */
    static boolean isRecentRegedit = false;
    /**
     * 本次创建角色的名称
     */
    static String RoleName = "";
    /**
     * 选择国家所用的flag
     */
    static byte CounStatus = 0;
    static String[] CountryAll = null;
    /**
     * judgeCountry makes the tab whose flag equals this text the default.
     */
    static String CreateRoleChooseCoun = SentenceExtraction.getSentenceByTitle(1958, "di_国汉",
            (String[][]) null);
    static int[] LableTabIndex;
    /**
     * 存储登录进来的服务器名称
     */
    static String lastLoginService = "";
    static String lableCountryChoose = "lablecountrychoose";
    public static String multi_select_name = "";
    static String registAcc = "";
    static String registPwd = "";
    static String RegeditSuccess = "";
    static boolean isReqChangeSur = false;
    public static boolean isNewRole = false;
    public static boolean isDrawAlph;
    static int headSelect;
    static long roleId;
    static byte passport_close;
    public static String partition_choosed_key;
    public static String partition_choosed_name = SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
            (String[][]) null);
    public static int partition_choosed_state;
    public static String partition_choosed_url;
    static String now_req_service_msg;
    static boolean sendmsg_reqresult = false;
    static int[][] Service_MSG;
    static String totalloadmsg;
    /**
     * 服务器列表数据
     */
    static String[][] targetId;
    static String[][] targetKey;
    public static String[][] targetName;
    static byte[][] targetStatus;
    static String[][] targetURL;
    static String[][] resourceURL;
    static String[][][] resPaths;
    static String[][] clientUpdateURL;
    static int[][] miniClientVersion;
    static int[][] lastClientVersion;
    /**
     * 国家标识
     */
    static String[] alliance_CountryFlags;
    static long[] alliance_CountryId;
    /**
     * 国家信息
     */
    static int[] country_rate;
    static int[] country_rank;
    static short[] country_tech;
    static short[] country_cityNum;
    static int[] country_memNum;
    static long[] country_battle;
    static int exchangeCountryGoldNeed;
    static String[] country_name;
    static String[] country_flag;
    static String[] country_king;
    static String[] country_declaration;
    static String[] country_scale;

    /**
     * 选择国家信息
     */
    static void judgeCountry() {
        // CountryAll becomes the same array as alliance_CountryFlags, which must not be null here.
        // Clearing country_name makes the next reqCountryInfoResult build the detail arrays again
        // at the new LableTabIndex size.
        CountryAll = null;
        country_name = null;
        CountryAll = alliance_CountryFlags;
        if (CountryAll.length >= 1) {
            int indexMAP = 0;
            for (int i = 0; i < CountryAll.length; i++) {
                if (CountryAll[i].equals(CreateRoleChooseCoun)) {
                    indexMAP = i;
                    break;
                }
            }
            // The tab index array holds min(flags, LableTabCountry) slots. For example, 5 flags
            // and 3 tabs give 3 slots.
            int[] NEWLableTabIndex = new int[(CountryAll.length > LableTabCountry.length ? LableTabCountry.length
                    : CountryAll.length)];
            int k = 0;
            for (int i = 0; i < CountryAll.length; i++) {
                // The i < LableTabCountry.length bound means only the first LableTabCountry.length
                // flags are matched. Each of them adds at most one entry, so k never passes the
                // array size. Flags without a matching tab are dropped, and the entries keep flag
                // order.
                for (int j = 0; j < LableTabCountry.length && i < LableTabCountry.length; j++) {
                    if (CountryAll[i].equals(LableTabCountry[j])) {
                        NEWLableTabIndex[k] = j;
                        k++;
                        break;
                    }
                }
            }
            // No flag matched a tab. A tip is shown and the screen falls back to account login
            // (status 4) when getCountryChooseExport() is 1, otherwise to role creation (status
            // 3).
            if (k == 0) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1406, "di_内容取失败",
                        (String[][]) null));
                if (getCountryChooseExport() == (byte) 1) {
                    initLoginMain();
                    STATUS = 4;
                } else {
                    initCreateRoleMain();
                    STATUS = 3;
                }
            } else {
                LableTabIndex = NEWLableTabIndex;
                CounStatus = 1;
                initCountryChoose();
            }
            // indexMAP stays 0 when no flag equals CreateRoleChooseCoun, so the first tab is the
            // default. The request below reads alliance_CountryId at this tab index, so that array
            // must be at least as long as the flags array.
            LablePanel.setSelectIdx(lableCountryChoose, indexMAP);// 默认选择创建角色所用国家的标签
            // Type 1 makes reqCountryInfoResult show the loaded tip.
            reqCountryInfo(alliance_CountryId[LablePanel.getSelectIdx(lableCountryChoose)],
                    null, 1);
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1634, "di_提示国列为空",
                    (String[][]) null));
            if (getCountryChooseExport() == (byte) 1) {
                initLoginMain();
                STATUS = 4;
            } else {
                initCreateRoleMain();
                STATUS = 3;
            }
        }
        return;
    }

    public static void loading() {
    }

    public final static short[] Bak_FOREGROUNDS = {5524, 7579, 7578};
    public final static short[] Bak_BACKGROUNDS = {5523, 7581, 7580};

    /**
     * The return values are discarded.
     */
    public static void loadedLoginBacRes1() {
        BaseRes.isResExist(5524);
        BaseRes.isResExist(5523);
        BaseRes.isResExist(5660);
        for (int i = 0; i < Bak_FOREGROUNDS.length; i++) {
            BaseRes.isResExist(Bak_FOREGROUNDS[i]);
        }
        for (int i = 0; i < Bak_BACKGROUNDS.length; i++) {
            BaseRes.isResExist(Bak_BACKGROUNDS[i]);
        }
        BaseRes.isResExist(5665);
        BaseRes.isResExist(5666);
        BaseRes.isResExist(5667);
        BaseRes.isResExist(5669);
    }

    static void loadedLoginBacRes2() {
        initLoginBak();
        drawLoginBak();
        BasePaint.setColor(UIHandler.SysFontColor[0]);
        BasePaint.fillRect(0, 0, UIHandler.SCREEN_W, UIHandler.SCREEN_H);
    }

    public static void loadingUI() {
        // Each id is drawn at 0,0 once per occurrence, and some ids appear more than once.
        short[] loadres = {
                8504, 8658, 8649, 8550, 4398, 4412,
                4410, 6077, 6079, 8493, 8500, 8499,
                6077, 6079, 6078, 8548, 8549, 8546,
                8547, 8228, 8531, 8659, 8529, 8535,
                8513, 8514, 8656, 8651, 8528, 4468,
                8533, 8534, 8551, 8552, 8502, 8501,
                8498, 8496, 8494, 1863, 1864, 8504,
                1044, 1047, 1045, 1043, 1046, 1072,
                1074, 1076, 1075, 1073, 1059, 1060,
                1061, 1058, 1064, 1065, 1062, 1063,
                8511, 10251, 10250, 8090, 8091, 8092,
                8093, 8540, 8541, 8536, 8537, 1018,
                1019, 7997, 8510, 8509, 4, 1876,
                40, 7792, 8544, 8545, 1964, 1019,
                1019, 10406, 10288, 10352, 10465, 10464,
                10289, 10254, 10255, 7966, 10266
        };
        for (int i = 0; i < loadres.length; i++) {
            BaseRes.drawPng(loadres[i], 0, 0, 0);// 加载
        }
        // The returned sentences are discarded.
        SentenceExtraction.getSentenceByTitle(1581, "di_请设角色",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(221, "di_男", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1603, "di_角色名",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1604, "di_君主名",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(2138, "di_您好", (String[][]) null);
        SentenceExtraction
                .getSentenceByTitle(
                        1579,
                        "re_密保资料",
                        new String[][]{{"君主名", ""},
                                {"密码", passWordnew}});
        SentenceExtraction.getSentenceByTitle(1581, "di_请设角色",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1582, "di_君", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1583, "di_主", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1584, "di_名", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1585, "di_等", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1589, "di_国", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1590, "di_家", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1587, "di_区", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1588, "di_服", (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1586, "di_级", (String[][]) null);

        SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1591, "di_上次登录",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1592, "di_活动公告",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(53, "di_联网数据请求",
                (String[][]) null);
        SentenceExtraction.getSentenceByTitle(1958, "di_国汉",
                (String[][]) null);
    }

    static void login() {
        // passport_close is a byte, so after 127 it wraps to -128. The connection is closed only
        // while the count is 2 or more.
        passport_close += 1;
        // With isCheckAcc false, an empty account and password still go through.
        if (isCheckAcc
                && (accountnew.equals("") || passWordnew.equals(""))) {
            UtilAPI.initComTip(Login.tips[3]);
        } else {
            UtilAPI.initComConnectTip(Login.tips[1]); // 提示联网登录
            Login.reqSelCharater(roleId);
            // The close runs after the role request is queued, and only from the second counted
            // attempt on.
            if (passport_close >= 2) {
                PassportConn.close();
            }
        }
    }

    /**
     * 进入公告
     */
    static void loginNotice(String session, String URL) {
        // session and URL are joined into the query as given, with URL as the areaId value.
        PassportConn.addSendInfo(4, "common/area/enter.action?" + "session="
                + session + "&areaId=" + URL);
    }

    /**
     * 进入公告返回结果
     */
    public static void loginNoticeResult(String jsonStr) {

    }

    /**
     * Picks a partition in this order: the first entry of group 0 if present, else the first group
     * 1 entry with status 3 or 4, else the same search in group 2. Returns 0 when one is chosen,
     * and -1 when none is or targetId is null. All target arrays are read with the same indices,
     * so they must share targetId's shape. Only the group 0 choice updates lastLoginService.
     */
    public static int outoChoosePartition() {
        if (targetId == null) {
            return -1;
        }
        if (targetId[0] != null && targetId[0].length > 0 && targetId[0][0] != null) {
            setAutoPartition(targetKey[0][0], targetId[0][0], targetName[0][0], 0, 0, 2,
                    miniClientVersion[0][0], lastClientVersion[0][0],
                    targetURL[0][0], resourceURL[0][0], resPaths[0][0],
                    targetStatus[0][0], clientUpdateURL[0][0]);
            lastLoginService = partition_choosed_name;
            return 0;
        }
        if (targetId[1] != null) {
            for (int i = 0; i < targetId[1].length; i++) {
                if (targetId[1][i] != null) {
                    if (targetStatus[1][i] == 3 || targetStatus[1][i] == 4) {
                        setAutoPartition(targetKey[1][i], targetId[1][i], targetName[1][i],
                                i, 1, 0, miniClientVersion[1][i],
                                lastClientVersion[1][i], targetURL[1][i],
                                resourceURL[1][i], resPaths[1][i],
                                targetStatus[1][i], clientUpdateURL[1][i]);
                        return 0;
                    }
                }
            }
        }
        if (targetId[2] != null) {
            for (int i = 0; i < targetId[2].length; i++) {
                if (targetId[2][i] != null) {
                    if (targetStatus[2][i] == 3 || targetStatus[2][i] == 4) {
                        setAutoPartition(targetKey[2][i], targetId[2][i], targetName[2][i],
                                i, 2, 0, miniClientVersion[2][i],
                                lastClientVersion[2][i], targetURL[2][i],
                                resourceURL[2][i], resPaths[2][i],
                                targetStatus[2][i], clientUpdateURL[2][i]);
                        return 0;
                    }
                }
            }
        }
        return -1;
    }

    static void passLoginInvoke(int result) {
        if (result == 0) {
            isReqPassport = false;
            if (isGuestLogin) {
                STATUS = 5;
                setServiceExport((byte) 2);
                initServiceMain();
            } else {
                // 自动选择分区,先连上一次登陆的区，连不上后自动去选中一个可用的服务器去连接
                outoChoosePartition();
                if (lastLoginService.equals("")) {
                    lastLoginService = SentenceExtraction.getSentenceByTitle(2043, "di_标题无",
                            (String[][]) null);
                }
                GameDef.setGameHttpUrl(partition_choosed_url);
                // State 0 asks for a shift-server role. States 1 and 2 show the 维护 and 人满 tips and
                // reopen the server list with status 5. Any other state requests the base info.
                if (partition_choosed_state == 0) {
                    GameDef.setShiftServerHttpUrl(partition_choosed_url);
                    UtilAPI.initComConnectTip(SentenceExtraction
                            .getSentenceByTitle(1465, "di_联网转服角色",
                                    (String[][]) null));
                    reqShiftServerRole(partition_choosed_key);
                    isReqChangeSur = true;
                    LoadPassportLogin("bakload", 0, 0);
                } else if (partition_choosed_state == 1) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1635,
                            "re_提示正维护",
                            new String[][]{{"服务名",
                                    partition_choosed_name}}));
                    initServiceMain();
                    setServiceExport((byte) 3);
                    STATUS = 5;
                } else if (partition_choosed_state == 2) {
                    UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1636,
                            "re_提示已人满",
                            new String[][]{{"服务名",
                                    partition_choosed_name}}));
                    initServiceMain();
                    setServiceExport((byte) 3);
                    STATUS = 5;
                } else {
                    setReqBaseInfoExport((byte) 0);
                    reqLoginBaseinfo(PassportConn.getCurPassportUId(), PassportConn.getCurPassportSessionId(), Properties.getChannelNum());
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1468, "di_联网角色信息", (String[][]) null));
                }
                // The account is saved after every state branch above. The password is stored only
                // when isRememberPassword is true.
                Player.saveAccount(accountnew,
                        isRememberPassword ? passWordnew
                                : "", multi_select_name, isRememberPassword);
                ReyunIOS.setLogin(accountnew);
            }
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1506,
                    "di_提示账密错误", (String[][]) null));
        }
    }

    /**
     * 注册成功
     */
    static void regeditSuccess() {
        isRecentRegedit = true;
        // RegeditSuccess must hold at least two backtick-separated fields: the session id, then
        // the account. The password comes from regeditPassword, not from this text.
        String[] user = ExtAPI.split(RegeditSuccess, "`");
        PassportConn.setCurPassportSessionId(user[0]);
        registAcc = user[1];
        registPwd = regeditPassword;
        UtilAPI.setIsTip(false);
        accountnew = registAcc;
        passWordnew = registPwd;
        Player.saveAccount(registAcc,
                isRememberPassword ? registPwd : "",
                multi_select_name, isRememberPassword);
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1505,
                "di_提示通行证登",
                (String[][]) null));
        // Allows 30 seconds for each passport URL plus one more. For example, 3 URLs give 120000
        // ms.
        UtilAPI.setTipShowTime((GameDef.PASSPORT_URLS.length + 1) * 30 * 1000);
        reqPassportLogin();
    }

    /**
     * 请求绑定关联信息
     */
    public static void reqBindInfo() {
        PassportConn.addSendInfo(
                55, "system/user/bind.action" + "?channelId=" + GameDef.getChannel()
        );
    }

    /**
     * 请求绑定关联信息返回结果
     */
    public static void reqBindInfoResult(String jsonStr) {
        // The literal "-1" marks a failed request. The tip is shown and Lstatus is left as it was.
        if (jsonStr.equals("-1")) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1526,
                    "di_提示获取失败",
                    (String[][]) null));
            return;
        }
        UtilAPI.setIsTip(false);
        Lstatus = 4;
        initReliveCommonVar();
        UIHandler.initNewIllu(jsonStr, 0);
    }

    /**
     * 绑定手机号信息
     */
    public static void reqBindPhone(String phone, String token, String cid) {

    }

    /**
     * 绑定手机号返回结果
     */
    public static void reqBindPhoneResult(String jsonStr) {

    }

    /**
     * 获取国家信息
     */
    public static void reqCountryInfo(long selectCountryId, String name, int type) {
        // Body of packet 4106: byte 0 then the id as a long when name is null, otherwise byte 1
        // then the UTF name. The type byte always comes last. The same stream key is used to open,
        // write, extract and close.
        BaseIO.openDos("reqCountryInfo");
        if (name == null) {
            BaseIO.writeByte("reqCountryInfo", (byte) 0);
            BaseIO.writeLong("reqCountryInfo", selectCountryId);
        } else {
            BaseIO.writeByte("reqCountryInfo", (byte) 1);
            BaseIO.writeUTF("reqCountryInfo", name);
        }
        BaseIO.writeByte("reqCountryInfo", (byte) type);
        byte[] data = BaseIO.dos2DataArray("reqCountryInfo");
        BaseIO.closeDos("reqCountryInfo");
        PacketBuffer.addSendPacket((short) 4106, data);
    }

    /**
     * 获取国家信息返回结果
     */
    public static void reqCountryInfoResult(String data, int type) {
        // The detail arrays are built once per judgeCountry round, sized to LableTabIndex.length.
        // Later results fill slots of the same arrays.
        if (country_name == null) {
            country_name = new String[LableTabIndex.length];// 国家名称
            country_flag = new String[LableTabIndex.length];// 国家标签
            country_king = new String[LableTabIndex.length];// 国王
            country_declaration = new String[LableTabIndex.length];// 宣言
            country_scale = new String[LableTabIndex.length];// 规模

            country_rate = new int[LableTabIndex.length];// 国力
            country_rank = new int[LableTabIndex.length];// 世界排名
            country_tech = new short[LableTabIndex.length];// 科技
            country_cityNum = new short[LableTabIndex.length];// 城市数
            country_memNum = new int[LableTabIndex.length];// 成员数
            country_battle = new long[LableTabIndex.length];// 战力
        }
        // Fields must be read in exactly the order the server writes them, since each read
        // advances the position in data.
        String name = BaseIO.readUTF(data);// 国家名称
        String flag = BaseIO.readUTF(data);// 国家标签
        // The slot is the flag's position in CountryAll. A flag not found there writes slot 0.
        int k = 0;
        for (int i = 0; i < CountryAll.length; i++) {
            if (CountryAll[i].equals(flag)) {
                k = i;
                break;
            }
        }
        country_name[k] = name;
        country_flag[k] = flag;
        country_king[k] = BaseIO.readUTF(data);
        country_declaration[k] = BaseIO.readUTF(data);
        country_scale[k] = BaseIO.readUTF(data);

        country_rate[k] = BaseIO.readInt(data);
        country_rank[k] = BaseIO.readInt(data);
        country_tech[k] = BaseIO.readShort(data);
        country_cityNum[k] = BaseIO.readShort(data);
        country_memNum[k] = BaseIO.readInt(data);
        country_battle[k] = BaseIO.readLong(data);

        // These two longs are read only to move past them, and their values are not kept.
        BaseIO.readLong(data);
        exchangeCountryGoldNeed = BaseIO.readInt(data);
        BaseIO.readLong(data);
        // Type 0 fills the data silently; any other type shows the country-loaded tip.
        if (type != 0) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(590,
                    "di_提示国家加载",
                    (String[][]) null));
        }
    }

    /**
     * Sent as the country id in the create-role packet; it starts at 1.
     */
    static long selectCountryId = 1;

    /**
     * 发送创建角色数据
     ***/
    static void reqCreateRoleJoinCountry() {
        short sex = 0;
        // Heads below 4, including negative values, give sex 1. Heads 4 to 7, and anything 8 or
        // higher, keep sex 0.
        if (headSelect < 4) {
            sex = 1;
        } else if (headSelect >= 4 && headSelect < 8) {
            sex = 0;
        }
        PacketBuffer
                .addSendPacket(
                        (short) 4103,
                        getCreateRoleChooseCountryData(RoleName,
                                (byte) sex, headSelect, selectCountryId));
    }

    /**
     * 创建角色的返回返回结果
     ***/
    public static void reqCreateRoleJoinCountryResult(String data) {
        UtilAPI.setIsTip(false);
        byte reVal = BaseIO.readByte(data);
        String str = BaseIO.readUTF(data);
        // 0 means created: the game login packet 4100 is sent. A positive value only shows the
        // server's text. A negative value shows it, sets Cstatus to 5 and turns on isDrawAlph.
        if (reVal == 0) {
            ForceGuide.isForceGuiding = -100;
            XGAPI.setTag(partition_choosed_key);
            XGAPI.registerWithAccount(PassportConn.getCurEmail());
            PacketBuffer.addSendPacket((short) 4100, getGameLoginData());
            UtilAPI.initComConnectTip(SentenceExtraction
                    .getSentenceByTitle(1606, "di_联网登录游戏", (String[][]) null));
            if (isRecentRegedit) {
                isRecentRegedit = false;
            }
            Login.reqPearlRole(RoleName);//注册成功上传人头数据
            isNewRole = true;
        } else if (reVal > 0) {
            UtilAPI.initComTip(str);

        } else if (reVal < 0) {
            UtilAPI.initComTip(str);
            UtilAPI.setIsTip(false);
            isDrawAlph = true;
            Cstatus = 5;
            Login.reqPearlRole(RoleName);
        }
    }

    /**
     * 试玩登录，请求服务器列表
     */
    public static void reqDemoTryPassportLogin() {
        isGuestLogin = true;
        String urlpath = "cType=" + GameDef.getClientType() + "&cVersion="
                + GameDef.getVersion();
        String msg = "common/area/list.action?channelId="
                + GameDef.getChannel();
        msg = msg + "&source=" + GameDef.GetGameKey();
        if (urlpath != null) {
            // A leading & is added when missing so the parameters join the query.
            if (!urlpath.startsWith("&")) {
                urlpath = "&" + urlpath;
            }
            msg = msg + urlpath;
        }
        msg = msg + "&gameKey=" + GameDef.GetGameKey();
        msg = msg + "&pageSize=6";
        msg = msg + "&currentPage=1";
        // The request state is reset only when addSendInfo accepts the message. Otherwise targetId
        // and Service_MSG keep their previous values.
        if (PassportConn
                .addSendInfo(
                        50,
                        msg
                                + "&target=1,2,3,11,12,13,14,15,16,17,18,19,20,21,30,31,32,33,41,61,91")) {
            now_req_service_msg = "1`1`6";
            totalloadmsg = "";
            sendmsg_reqresult = true;
            Service_MSG = new int[3][4];
            // With targetId null, outoChoosePartition returns -1 until a new list is stored.
            targetId = null;
        }
    }

    public static void reqGameExitResult(String data) {
        int val = BaseIO.readByte(data);
        // Only result 0 switches the page to status 71 and restarts this screen; other values
        // change nothing.
        if (val == 0) {
            PageMain.setStatus(71);
            LoginNew.init();
        }
    }

    /**
     * 请求登录
     */
    static void reqGameLogin() {
        PacketBuffer.addSendPacket((short) 4097, PacketType.getAccountLoginData(
                accountnew, PassportConn.getCurPassportSessionId()));
    }
}
