package valneRen.game;
import scriptAPI.baseAPI.BaseIO;
import valneRen.conn.PacketBuffer;
import valneRen.data.Depot;
import valneRen.data.SentenceExtraction;

// 战役部分
public class CityManager
  {

    /**
     * Set to true only by a successful yield reply.
     */
    static boolean yielSuccess = false;

    static int CompType = 0; // 0为总战役1为战役列表查看战役
    static int pageMax; // 最大页数
    static int curPage; // 当前页
    /**
     * The city that totem replies are applied to.
     */
    private static long nowCheckCityId = 0; // 当前查看的城市id

    // 城市成员
    static long[/* id */] cityPlayer_IDs;
    static String[] cityPlayer_Names; // 名字
    static byte[] cityPlayer_Npc; // 是否NPC
    static byte[] cityPlayer_Levels; // 等级
    static String[] cityPlayer_Country; // 国家
    static long[] popular; // 声望
    static int[] popularRank; // 声望排名
    static String[] cityPlayer_CountryName;
    static String[] dutyInCountry; // 国内官职
    static long[] contribution; // 贡献值
    static long[] battlePoint; // 战功
    static short[] ownCityNum; // 所属城池数量
    static byte[] ownFiefNum; // 领地数量
    static byte[] ownResourceNum; // 资源点数量
    static byte[] roleStatus; // 玩家状态
    static String[] cityPlayer_armyName; // 玩家属于的军队
    static byte[] cityPlayer_inarmyDuty; // 玩家在军队相对应的职位
    static short[] cityPlayer_head; // 头像索引
    static byte[] cityPlayer_sex; // 性别
    static short[] RoleInfoAchieve; // 角色官衔
    static short[] RoleInfoCall; // 角色爵位

    static int status = 0;
    static int STATUS_QUITTIP = 7;
    public static boolean isReqPoint = false;// 发送点界面请求标记
    static boolean isReport = false;

    static String Player_REQRESULT;// 当返回的同城玩家数量为0时显示的文字内容

    static boolean isReqCompList;

    static byte electionStatus; // 竞选界面状态
    static int campaignStatus = -1; // 竞选阶段

    static void reqCityOwnerCampaignCtrl(long cityId, String cityName, long roleId, String roleName, int type) {

        BaseIO.openDos("reqCityOwnerCampaignCtrl");

        // The byte before each key tells the server which form follows: 1 for a UTF name, 0 for a
        // long id. A non-null name always wins over the id.
        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignCtrl", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignCtrl", cityId);
        }

        if (roleName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignCtrl", roleName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignCtrl", roleId);
        }

        BaseIO.writeByte("reqCityOwnerCampaignCtrl", (byte)type);

        // The bytes are taken before the stream under this key is closed.
        byte[] array = BaseIO.dos2DataArray("reqCityOwnerCampaignCtrl");

        BaseIO.closeDos("reqCityOwnerCampaignCtrl");

        PacketBuffer.addSendPacket((short)4934, array);

    }

    public static void reqCityOwnerCampaignCtrlResult(String data) {
        UtilAPI.isTip = false;
        // A result of 1 means the reply carries city base info instead of campaign data, so
        // parsing stops there.
        if (BaseIO.readByte(data) == 1) {
            valneRen.data.City.loadCityBaseInfo(data);
            return;
        }
        // The boolean is read only to move past it; the message follows, and flushCampaignInfo
        // reads the rest of the reply.
        BaseIO.readBoolean(data);
        String msg = BaseIO.readUTF(data);

        int st = campaignStatus;
        flushCampaignInfo(data);
        if (st == campaignStatus) {

        }
        isReport = false;
        electionStatus = 54;
        initCommonTip(msg);
    }

    static void reqCityOwnerCampaignInfo(long cityId, String cityName) {

        BaseIO.openDos("reqCityOwnerCampaignInfo");

        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignInfo", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignInfo", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignInfo", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignInfo", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityOwnerCampaignInfo");

        BaseIO.closeDos("reqCityOwnerCampaignInfo");

        PacketBuffer.addSendPacket((short)4928, array);

    }

    public static void reqCityOwnerCampaignInfoResult(String data) {
        if (BaseIO.readByte(data) == 1) {
            valneRen.data.City.loadCityBaseInfo(data);
            return;
        }
        flushCampaignInfo(data);
    }

    public static void reqCityOwnerCampaignRoleList(long cityId, String cityName) {
        BaseIO.openDos("reqCityOwnerCampaignRoleList");

        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerCampaignRoleList", (byte)1);
            BaseIO.writeUTF("reqCityOwnerCampaignRoleList", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerCampaignRoleList", (byte)0);
            BaseIO.writeLong("reqCityOwnerCampaignRoleList", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityOwnerCampaignRoleList");

        BaseIO.closeDos("reqCityOwnerCampaignRoleList");

        PacketBuffer.addSendPacket((short)4932, array);
    }

    public static void reqCityOwnerCampaignRoleListResult(String data) {

        if (BaseIO.readByte(data) == 1) {
            valneRen.data.City.loadCityBaseInfo(data);
        } else {
            int st = campaignStatus;
            // Campaign info has to be read before the role list because both read the same reply
            // in sequence.
            flushCampaignInfo(data);
            flushCampaignRoleList(data);
            if (st != campaignStatus) {

            }
        }
        // These flags are cleared on both branches, so the reply always ends the pending request.
        isReqPoint = false;
        UtilAPI.isTip = false;
    }

    static void reqCityOwnerRoleCampaignInfo(long cityId, String cityName, long roleId, String roleName) {
        BaseIO.openDos("reqCityOwnerRoleCampaignInfo");

        if (cityName != null) {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)1);
            BaseIO.writeUTF("reqCityOwnerRoleCampaignInfo", cityName);
        } else {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)0);
            BaseIO.writeLong("reqCityOwnerRoleCampaignInfo", cityId);
        }

        if (roleName != null) {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)1);
            BaseIO.writeUTF("reqCityOwnerRoleCampaignInfo", roleName);
        } else {
            BaseIO.writeByte("reqCityOwnerRoleCampaignInfo", (byte)0);
            BaseIO.writeLong("reqCityOwnerRoleCampaignInfo", roleId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityOwnerRoleCampaignInfo");

        BaseIO.closeDos("reqCityOwnerRoleCampaignInfo");

        PacketBuffer.addSendPacket((short)4930, array);
    }

    public static void reqCityOwnerRoleCampaignInfo(String data) {
        UtilAPI.isTip = false;
        // The second byte is read only when the first is not 1. When the first is 1, nothing more
        // is read, but the election screen below is still switched by campaignStatus.
        if (BaseIO.readByte(data) != 1) {
            if (BaseIO.readByte(data) == 1) {
                valneRen.data.City.loadCityBaseInfo(data);
            } else {
                if (campaignStatus == 0) {
                    flushCampaignRoleInfo(CompType, data);
                } else {
                    // After campaign stage 0, CompType is used only when getReqDataorRepain()
                    // returns 1; otherwise type 1 is forced.
                    if (getReqDataorRepain() == 1) {
                        flushCampaignRoleInfo(CompType, data);
                    } else {
                        flushCampaignRoleInfo(1, data);
                    }

                }
            }
        }
        // Stage 0 always opens screen 52. Stage 1 opens screen 18 only when getReqDataorRepain()
        // is not 1.
        if (campaignStatus == 0) {
            electionStatus = 52;
            initElectionerCheck();
        } else if (campaignStatus == 1) {
            if (getReqDataorRepain() == 1) {

            } else {
                electionStatus = 18;
                initElectionerCheck();
            }

        }
        if (campaignStatus == 2) {

        }
        isReqCompList = false;
        isReqPoint = false;

    }

    static void reqCityResetTax(long cityId, String cityName, int tax) {
        BaseIO.openDos("reqCityResetTax");

        if (cityName != null) {
            BaseIO.writeByte("reqCityResetTax", (byte)1);
            BaseIO.writeUTF("reqCityResetTax", cityName);
        } else {
            BaseIO.writeByte("reqCityResetTax", (byte)0);
            BaseIO.writeLong("reqCityResetTax", cityId);
        }

        BaseIO.writeInt("reqCityResetTax", tax);

        byte[] array = BaseIO.dos2DataArray("reqCityResetTax");

        BaseIO.closeDos("reqCityResetTax");

        PacketBuffer.addSendPacket((short)4902, array);
    }

    public static void reqCityResetTaxResult(String data) {
        UtilAPI.isTip = false;
        byte ret = BaseIO.readByte(data);
        if (ret == 0) {
            // Java evaluates arguments left to right, so the long city id is read before the int
            // tax rate, matching the reply order.
            valneRen.data.City.setTaxRate(BaseIO.readLong(data), BaseIO.readInt(data));
            String t = SentenceExtraction.getSentenceByTitle(320, "di_提示调整成功",
                    null);
            UtilAPI.initComTip(t);

            RoleManager.RateFlag = true;

        } else if (ret == 1) {
            String t = SentenceExtraction.getSentenceByTitle(137, "di_提示没有城池",
                    null);
            UtilAPI.initComTip(t);

        } else if (ret == 2) {
            String t = SentenceExtraction.getSentenceByTitle(307, "di_提示没有权限",
                    null);
            // Result codes other than 0, 1 and 2 show no tip.
            UtilAPI.initComTip(t);

        }

    }

    public static void reqCityRoleList(int curPage, long cityId, String cityName) {
        BaseIO.openDos("reqCityRoleList");

        if (cityName != null) {
            BaseIO.writeByte("reqCityRoleList", (byte)1);
            BaseIO.writeUTF("reqCityRoleList", cityName);
        } else {
            BaseIO.writeByte("reqCityRoleList", (byte)0);
            BaseIO.writeLong("reqCityRoleList", cityId);
        }

        // The page travels as one byte, so only 0 to 127 arrive unchanged; 128 would arrive as
        // -128.
        BaseIO.writeByte("reqCityRoleList", (byte)curPage);

        byte[] array = BaseIO.dos2DataArray("reqCityRoleList");

        BaseIO.closeDos("reqCityRoleList");

        PacketBuffer.addSendPacket((short)4877, array);
    }

    public static void reqCityRoleListResult(String data) {

        if (BaseIO.readByte(data) == 0) {
            pageMax = BaseIO.readInt(data);
            curPage = BaseIO.readInt(data);
            // The player count is a signed byte, so one page holds at most 127 entries; a negative
            // count would make the array allocations below throw.
            byte temp = BaseIO.readByte(data);
            cityPlayer_IDs = new long[temp];
            cityPlayer_Npc = new byte[temp];
            cityPlayer_Names = new String[temp];
            cityPlayer_sex = new byte[temp];
            cityPlayer_Levels = new byte[temp];
            cityPlayer_Country = new String[temp];
            cityPlayer_CountryName = new String[temp];
            popular = new long[temp];
            popularRank = new int[temp];
            dutyInCountry = new String[temp];
            contribution = new long[temp];
            battlePoint = new long[temp];
            ownCityNum = new short[temp];
            ownFiefNum = new byte[temp];
            ownResourceNum = new byte[temp];
            roleStatus = new byte[temp]; // 0在线
            // 1隐身 2不在线
            // 3 国王离线 4当前玩家离线 5配偶离线
            cityPlayer_armyName = new String[temp];
            cityPlayer_inarmyDuty = new byte[temp];
            cityPlayer_head = new short[temp];
            RoleInfoAchieve = new short[temp]; // 角色官衔
            RoleInfoCall = new short[temp]; // 角色爵位

            // Fields are read in the server's wire order, with the NPC flag ahead of the id. Any
            // change in order or width shifts every later field. All these arrays are parallel, so
            // index i is the same player in each.
            for (int i = 0; i < temp; i++) {
                cityPlayer_Npc[i] = BaseIO.readByte(data);
                cityPlayer_IDs[i] = BaseIO.readLong(data);
                cityPlayer_Names[i] = BaseIO.readUTF(data);
                cityPlayer_head[i] = BaseIO.readShort(data);
                cityPlayer_sex[i] = BaseIO.readByte(data);
                cityPlayer_Levels[i] = BaseIO.readByte(data);
                cityPlayer_Country[i] = BaseIO.readUTF(data);
                cityPlayer_CountryName[i] = BaseIO.readUTF(data);
                popular[i] = BaseIO.readLong(data);
                popularRank[i] = BaseIO.readInt(data);
                dutyInCountry[i] = BaseIO.readUTF(data);
                cityPlayer_armyName[i] = BaseIO.readUTF(data);
                cityPlayer_inarmyDuty[i] = BaseIO.readByte(data);
                contribution[i] = BaseIO.readLong(data);
                battlePoint[i] = BaseIO.readLong(data);
                ownCityNum[i] = BaseIO.readShort(data);
                ownFiefNum[i] = BaseIO.readByte(data);
                ownResourceNum[i] = BaseIO.readByte(data);
                roleStatus[i] = BaseIO.readByte(data);
                RoleInfoAchieve[i] = BaseIO.readShort(data);
                RoleInfoCall[i] = BaseIO.readShort(data);
            }

            // The empty-list text is set only when the page has zero entries; on a non-empty page
            // Player_REQRESULT keeps its previous text.
            if (cityPlayer_IDs.length == 0) {
                Player_REQRESULT = SentenceExtraction.getSentenceByTitle(299,
                        "di_提示同城玩家", null);
            }
        } else {
            cityPlayer_IDs = null;
            cityPlayer_Names = null;
            cityPlayer_Levels = null;
            cityPlayer_Country = null;
            cityPlayer_CountryName = null;
            popular = null;
            popularRank = null;
            dutyInCountry = null;
            contribution = null;
            ownCityNum = null;
            ownFiefNum = null;
            ownResourceNum = null;

            Player_REQRESULT = SentenceExtraction.getSentenceByTitle(299,
                    "di_提示同城玩家", null);
        }

        // The tab is rebuilt and the pending flag cleared on both success and failure.
        initTabPlayer();
        isReqPoint = false;
    }

    private static boolean isReqCityTotemCtrl = false;

    public static void reqCityTotemCtrl(long cityId, int ctrlType, short totemId, int cost) {

        BaseIO.openDos("REQ_CITY_TOTEM_CTRL");

        BaseIO.writeLong("REQ_CITY_TOTEM_CTRL", cityId);

        BaseIO.writeInt("REQ_CITY_TOTEM_CTRL", ctrlType);

        BaseIO.writeShort("REQ_CITY_TOTEM_CTRL", totemId);
        // 购买时附带花费
        if (ctrlType == 2) {
            BaseIO.writeInt("REQ_CITY_TOTEM_CTRL", cost);
        }
        byte[] array = BaseIO.dos2DataArray("REQ_CITY_TOTEM_CTRL");

        BaseIO.closeDos("REQ_CITY_TOTEM_CTRL");

        PacketBuffer.addSendPacket((short)4917, array);

        isReqCityTotemCtrl = true;

    }

    public static void reqCityTotemCtrlResult(String data) {

        // The silence flag and message come before the result byte for every outcome, so they are
        // always consumed first, even on failure.
        boolean isSilence = BaseIO.readBoolean(data);
        String msg = BaseIO.readUTF(data);

        if (BaseIO.readByte(data) == 1) {
            short totemId = BaseIO.readShort(data);
            long time = BaseIO.readLong(data);
            Depot.setAmount(389L, BaseIO.readInt(data));
            // The cached city is updated only if it is already in City's list;
            // resetAllCityTotemInfo below still runs either way.
            if (valneRen.data.City.getIdx(nowCheckCityId) >= 0) {
                valneRen.data.City.setCityTotemId(nowCheckCityId, totemId);
                valneRen.data.City.setCityTotemLeftTime(nowCheckCityId, time);
            }

            resetAllCityTotemInfo(nowCheckCityId, totemId, time);
            UtilAPI.isTip = false;
            initTotemMain();
            if (!isSilence) {
                UtilAPI.initComTip(msg);
            }
        } else {
            UtilAPI.initComTip(msg);
        }

    }

    private static boolean isReqCityTotemInfo = false;

    public static void reqCityTotemInfo(long cityId) {

        BaseIO.openDos("REQ_CITY_TOTEM_INFO");

        BaseIO.writeLong("REQ_CITY_TOTEM_INFO", cityId);

        byte[] array = BaseIO.dos2DataArray("REQ_CITY_TOTEM_INFO");

        BaseIO.closeDos("REQ_CITY_TOTEM_INFO");

        PacketBuffer.addSendPacket((short)4918, array);

        isReqCityTotemInfo = true;

    }

    public static void reqCityTotemInfoResult(String data) {
        if (BaseIO.readByte(data) == 1) {
            short totemId = BaseIO.readShort(data);
            long time = BaseIO.readLong(data);
            if (valneRen.data.City.getIdx(nowCheckCityId) >= 0) {
                valneRen.data.City.setCityTotemId(nowCheckCityId, totemId);
                valneRen.data.City.setCityTotemLeftTime(nowCheckCityId, time);
            }

            resetAllCityTotemInfo(nowCheckCityId, totemId, time);
            UtilAPI.isTip = false;

            initTotemMain();
        }
        // The flag is cleared whatever the result byte was; a failed reply changes no totem data.
        isReqCityTotemInfo = false;

    }

    static void reqCityTraitInfo(long cityId, String cityName) {
        BaseIO.openDos("reqCityTraitInfo");

        if (cityName != null) {
            BaseIO.writeByte("reqCityTraitInfo", (byte)1);
            BaseIO.writeUTF("reqCityTraitInfo", cityName);
        } else {
            BaseIO.writeByte("reqCityTraitInfo", (byte)0);
            BaseIO.writeLong("reqCityTraitInfo", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityTraitInfo");

        BaseIO.closeDos("reqCityTraitInfo");

        PacketBuffer.addSendPacket((short)4898, array);
    }

    public static void reqCityTraitInfoResult(String data) {
        byte ret = BaseIO.readByte(data);

        if (ret == 0) {
            resetCityTraitInfo(data);
        }
    }

    static void reqCityTraitLevelUp(long cityId, String cityName) {
        BaseIO.openDos("reqCityTraitLevelUp");

        if (cityName != null) {
            BaseIO.writeByte("reqCityTraitLevelUp", (byte)1);
            BaseIO.writeUTF("reqCityTraitLevelUp", cityName);
        } else {
            BaseIO.writeByte("reqCityTraitLevelUp", (byte)0);
            BaseIO.writeLong("reqCityTraitLevelUp", cityId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityTraitLevelUp");

        BaseIO.closeDos("reqCityTraitLevelUp");

        PacketBuffer.addSendPacket((short)4900, array);
    }

    public static void reqCityTraitLevelUpResult(String data) {
        byte ret = BaseIO.readByte(data);
        String msg;
        // When the outer result is nonzero nothing is shown and the tip flag is left as it was.
        if (ret == 0) {
            UtilAPI.setIsTip(false);
            byte cityRet = BaseIO.readByte(data);
            if (cityRet == 0) {
                resetCityTraitInfo(data);
                msg = SentenceExtraction.getSentenceByTitle(317, "di_提示请求成功",
                        null);
                RoleManager.IncreaseTalent = true;
            } else if (cityRet == -1) {
                msg = SentenceExtraction.getSentenceByTitle(318, "di_提示天赋升级",
                        null);
            } else if (cityRet == -2) {
                msg = SentenceExtraction.getSentenceByTitle(319, "di_提示天赋最值",
                        null);
            } else if (cityRet == -3) {
                msg = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
                        null);
            } else if (cityRet == -4) {
                msg = SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足",
                        null);
            } else if (cityRet == -5) {
                msg = SentenceExtraction.getSentenceByTitle(302, "di_提示粮食不够",
                        null);
            } else {
                // An unknown city code still shows a tip, with empty text.
                msg = "";
            }

            UtilAPI.initColorArrayFontTip(msg, 1);
        }

    }

    static void reqCityYield(long cityId, String cityName, long roleId, String roleName) {
        BaseIO.openDos("reqCityYield");

        if (cityName != null) {
            BaseIO.writeByte("reqCityYield", (byte)1);
            BaseIO.writeUTF("reqCityYield", cityName);
        } else {
            BaseIO.writeByte("reqCityYield", (byte)0);
            BaseIO.writeLong("reqCityYield", cityId);
        }

        if (roleName != null) {
            BaseIO.writeByte("reqCityYield", (byte)1);
            BaseIO.writeUTF("reqCityYield", roleName);
        } else {
            BaseIO.writeByte("reqCityYield", (byte)0);
            BaseIO.writeLong("reqCityYield", roleId);
        }

        byte[] array = BaseIO.dos2DataArray("reqCityYield");

        BaseIO.closeDos("reqCityYield");

        PacketBuffer.addSendPacket((short)4909, array);
    }

    public static void reqCityYield(String data) {
        UtilAPI.isTip = false;
        byte ret = BaseIO.readByte(data);
        // City base info is loaded before the result is checked, so it is read from every reply,
        // whatever the outcome.
        valneRen.data.City.loadCityBaseInfo(data);
        String msg;
        if (ret == -4) {
            msg = SentenceExtraction.getSentenceByTitle(2129, "di_没有指定君主",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == 1) {
            yielSuccess = true;
            // A successful yield moves to the quit-tip state, value 7.
            status = STATUS_QUITTIP;
            // The nickname is cleared only when it equals the sentence titled 2268, since the
            // player no longer holds the city.
            if (MineAchieve.NICKNAME_TILE != null
                    && MineAchieve.USING_NICKNAMES.equals(SentenceExtraction.getSentenceByTitle(2268,
                    "di_军阀", null))) {
                MineAchieve.USING_NICKNAMES = "";
            }
            msg = SentenceExtraction.getSentenceByTitle(322, "di_提示让贤成功",
                    null)
                    + RoleManager.CityInput[0];
            UtilAPI.initComTip(msg);
            UtilAPI.setIsTip(false);

        } else if (ret == -2) {
            msg = SentenceExtraction.getSentenceByTitle(307, "di_提示没有权限",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == -5) {
            msg = SentenceExtraction.getSentenceByTitle(321, "di_提示指定自己",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == -3) {
            msg = SentenceExtraction.getSentenceByTitle(314, "di_提示其他错误",
                    null);
            UtilAPI.initComTip(msg);
        } else if (ret == -6) {
            msg = SentenceExtraction.getSentenceByTitle(323, "di_提示都城让贤",
                    null);
            UtilAPI.initComTip(msg);
        }
    }

    static void reqModifyNotice(long cityId, String cityName, String notice) {
        BaseIO.openDos("reqModifyNotice");

        if (cityName != null) {
            BaseIO.writeByte("reqModifyNotice", (byte)1);
            BaseIO.writeUTF("reqModifyNotice", cityName);
        } else {
            BaseIO.writeByte("reqModifyNotice", (byte)0);
            BaseIO.writeLong("reqModifyNotice", cityId);
        }

        BaseIO.writeUTF("reqModifyNotice", notice);

        byte[] array = BaseIO.dos2DataArray("reqModifyNotice");

        BaseIO.closeDos("reqModifyNotice");

        PacketBuffer.addSendPacket((short)4872, array);
    }

  }
