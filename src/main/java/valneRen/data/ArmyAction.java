/*
 * Keeps the client-side record of the player's armies in the field as static parallel arrays, in
 * three groups: own expeditions, incoming hostile armies and long-term garrisons. loadAllActions
 * decodes one server message in a fixed read order. It fills the action table and the three
 * catalog tables, fills each group's arrays through loadExpeditionInfo, loadGuardInfo or
 * loadGarrisonInfo, applies state updates, then passes the rest of the message to the general and
 * army loaders. Within a group, slot i of every array describes the same army, so an index from
 * getExpeditionIdx, getGuardIdx or getGarrisonIdx fits all arrays of that group until the next
 * reload. Deadlines are kept as absolute clock values, and run() zeroes those that have passed.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

import valneRen.PageMain;
import valneRen.game.ArmyActionManage;
import valneRen.game.FriendManage;
import valneRen.game.MusicUseList;
import valneRen.game.Properties;

/**
 * 军队活动信息
 *
 *
 */
public class ArmyAction {
    /**
     * These three values equal the catalog type codes 1, 2 and 3 that loadAllActions reads:
     * expedition, incoming and garrison catalogs.
     */
    public final static byte TYPE_EXPED = 1;
    public final static byte TYPE_GUARD = 2;
    public final static byte TYPE_GARRISON = 3;
    /**
     * 出征行动类别：派遣
     */
    public final static int ACTION_AIM_TYPE_GO_TO = 0;
    /**
     * 出征行动类别：抢夺
     */
    public final static int ACTION_AIM_TYPE_ROB = 1;
    /**
     * 出征行动类别：驻守
     */
    public final static int ACTION_AIM_TYPE_DEFEND = 2;
    /**
     * 出征行动类别：阻击
     */
    public final static int ACTION_AIM_TYPE_NICK = 3;
    /**
     * 出征行动类别：攻占
     */
    public final static int ACTION_AIM_TYPE_OCCUPY = 4;
    /**
     * 出征行动类别：消灭
     */
    public final static int ACTION_AIM_TYPE_ANNIHILATE = 5;
    /**
     * 出征行动类别：按钮返回
     */
    public final static int ACTION_AIM_TYPE_GOBACK = 6;
    /**
     * 出征行动类别：侦查
     */
    public final static int ACTION_AIM_TYPE_SCOUT = 7;
    /**
     * 出征行动类别：闯关
     */
    public final static int ACTION_AIM_HURDLE = 8;
    /**
     * 出征行动类别：抢城
     */
    public final static int ACTION_AIM_CITYRUSH = 9;
    /**
     * 出征行动类别：城主竞选
     */
    public final static int ACTION_AIM_CITYOWNER = 10;
    /**
     * 出征行动类别：出征副本
     */
    public final static int ACTION_AIM_FB = 11;
    /**
     * 出征行动类别：竞技场
     */
    public final static int ACTION_AIM_ARENA = 12;
    /**
     * 出征行动类别：防守护送
     */
    public final static int ACTION_AIM_ESCORT_DEF = 13;
    /**
     * 出征行动类别：寻宝
     */
    public final static int ACTION_AIM_TREASURE = 14;
    /**
     * 军队出征分配行动类别：攻打（无/流寇）
     */
    public final static byte ACTION_TYPE_ATTACK_CITY = 0;
    /**
     * 军队出征分配行动类别：攻占（资源）
     */
    public final static byte ACTION_TYPE_OCCUPY_RESOUCE = 2;
    /**
     * 军队出征分配行动类别：抢夺（官府）
     */
    public final static byte ACTION_TYPE_ROB_FIEF = 1;
    /**
     * 军队出征分配行动类别：歼灭（部队）
     */
    public final static byte ACTION_TYPE_ATTACK_ARMY = 4;
    /**
     * 军队出征分配行动类别：攻打（黄巾）
     */
    public final static byte ACTION_TYPE_ATTACK_HUANG = 3;
    /**
     * 军队出征分配行动类别：防守城池
     */
    public final static byte ACTION_TYPE_DEF_CITY = 5;
    /**
     * 军队出征分配行动类别：防守官府
     */
    public final static byte ACTION_TYPE_DEF_FIEF = 6;
    /**
     * 军队出征分配行动类别：防守资源
     */
    public final static byte ACTION_TYPE_DEF_RESOUCE = 7;
    /**
     * 军队出征分配行动类别：挂起
     */
    public final static byte ACTION_TYPE_GOTO = 8;
    /**
     * 军队出征分配行动类别：返回
     */
    public final static byte ACTION_TYPE_GOBACK = 9;
    /**
     * 军队出征分配行动类别：侦查
     */
    public final static byte ACTION_TYPE_SCOUT = 10;
    /**
     * 军队出征分配行动类别：攻打要塞或关卡
     */
    public final static byte ACTION_TYPE_ATTACK_HURDLEGUARD = 11;
    /**
     * 军队出征分配行动类别：抢城
     */
    public final static byte ACTION_TYPE_ATTACK_CITYRUSH = 12;
    /**
     * 军队出征分配行动类别：攻打城主
     */
    public final static byte ACTION_TYPE_RUN_CITY_OWNER = 13;
    /**
     * 军队出征分配行动类别：参加平行空间
     */
    public final static byte ACTION_TYPE_JOIN_PARALLELSPACE = 14;
    /**
     * 军队出征分配行动类别：vs
     */
    public final static byte ACTION_TYPE_VS = 15;
    /**
     * 军队出征分配行动类别：防守镖车
     */
    public final static byte ACTION_TYPE_DEFEND_BIAO = 16;
    /**
     * 军队出征分配行动类别：攻打镖车
     */
    public final static byte ACTION_TYPE_ATTACK_BIAO = 17;
    /**
     * 军队出征分配行动类别：防守宝物
     */
    public final static byte ACTION_TYPE_DEF_TREASURE = 18;
    /**
     * 军队出征分配行动类别：攻打宝物
     */
    public final static byte ACTION_TYPE_ATTACK_TREASURE = 19;
    /**
     * 军队行动类别描述
     */
    final static String[] actTypeNames = { SentenceExtraction.getSentenceByTitle(2214, "di_派遣", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(632, "di_掠夺", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2196, "di_驻守", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(633, "di_阻击", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2088, "di_攻占", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2181, "di_消灭", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(167, "di_按钮返回", null), /**按钮返回*/
        SentenceExtraction.getSentenceByTitle(2215, "di_侦查", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2216, "di_闯关", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2217, "di_抢城", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2218, "di_城主竞选", null), /**出征类别*/
        SentenceExtraction.getSentenceByTitle(2219, "di_出征副本", null), /**出征类别*/
        "竞技场","押镖","寻宝" };
    /**
     * 军队策略类型：最优（刷兵）
     */
    public final static byte STRATEGY_BEST_ATT = 0;
    /**
     * 军队策略类型：强攻（攻城）
     */
    public final static byte STRATEGY_STRONG_ATT = 1;
    /**
     * 军队策略类型：弱攻
     */
    public final static byte STRATEGY_WEEK_ATT = 2;
    /**
     * 军队策略类型：强攻
     */
    public final static byte STRATEGY_WALL_ATT = 3;
    /**
     * 镖车
     */
    public final static byte AIM_TYPE_BIAOWU = 5;
    /**
     * 目标类型设定：城市
     */
    public final static byte AIM_TYPE_CITY = 0;
    /**
     * 目标类型设定：官府
     */
    public final static byte AIM_TYPE_FIEF = 1;
    /**
     * 目标类型设定：资源
     */
    public final static byte AIM_TYPE_MINE = 2;
    /**
     * 目标类型设定：流寇
     */
    public final static byte AIM_TYPE_HUANG = 3;
    /**
     * 目标类型设定：军队
     */
    public final static byte AIM_TYPE_ARMY = 4;
    /**
     * Continues the target type codes after AIM_TYPE_BIAOWU, which takes 5.
     */
    public final static byte AIM_TYPE_TREASURE = 6;
    /**
     * 取所有出征Id
     */
    static long[] corpIds;
    /**
     * 出征的将领Id
     */
    static long[][] generalIds;
    /**
     * 出征的部队我方策略
     */
    static byte[][] strategies;
    /**
     *出征行动的目的地坐标
     */
    static short[][] coordinates;
    /**
     *出征行动的类别
     */
    static byte[] actType;
    /**
     *出征行动的攻打目标Id
     */
    static long[] aimId;
    /**
     *出征行动的目标类型
     */
    static byte[] aimTypes;
    /**
     *出征行动是否驻守别人城池
     */
    static byte[] isAimGarrisonByRole;
    /**
     *出征行动的攻打目标名字
     */
    static String[] names;
    /**
     *出征行动返回时间
     */
    static long[] times;
    /**
     *到达目的地时间
     */
    static long[] toTimes;
    /**
     * 状态(0行军中 1战斗中 2返回途中 3等待中 4已返回)
     */
    static byte[] states;
    /**
     * 遭遇已经显示过的id
     */
    static long[] exceptionActionInfo_showed_ids;
    /**
     *遭遇是否已经显示过（0：没显示过  ；1：显示过）
     */
    static int[] exceptionActionInfo_showed_states;
    /**
     * 来袭出征Id
     */
    static long[] enemyCorpIds;
    /**
     * 来袭玩家名字
     */
    static String[] guardEnemyName;
    /**
     * 来袭行动类别
     */
    static byte[] guardType;
    /**
     * 来袭攻打目标名字
     */
    static String[] guardAimName;
    /**
     *自己攻打目标时间
     */
    static long[] guardAimTime;
    /**
     *已经驻守时间
     */
    static long[] guardToTimes;
    /**
     *敌方军队已经显示过的id
     */
    static long[] guardActionInfo_showed_ids;
    /**
     *敌方军队是否已经显示过（0：没显示过  ；1：显示过）
     */
    static int[] guardActionInfo_showed_states;
    /**
     *敌方军队攻打目标Id
     */
    static long[] guardAimId;
    /**
     *常驻出征Id
     */
    static long[] garrisonCorpIds;
    /**
     *驻守将领Id
     */
    static long[][] garrisonGeneralIds;
    /**
     *出征行动的目标类型
     */
    static byte[] garrisonAimType;
    /**
     *出征行动的攻打目标Id
     */
    static long[] garrisonAimIds;
    /**
     *出征行动的攻打目标名字
     */
    static String[] garrisonAimNames;
    /**
     *常驻出征行动的目的地坐标
     */
    static short[][] garrisonAimPoss;
    /**
     *已经行动的时间
     */
    static long[] garrisonStartTimes;
    /**
     *行动状态 0 ：攻占 ；1：出征   2：返回途中  3 等待中
     */
    static byte[] garrisonStates;
    /**
     *出征行动的所有类别
     */
    static short[][] allActions;
    /**
     * Catalog groups per catalog type, indexed [type - 1][group][slot]. Slots of a type 2 group
     * that the message does not fill hold -1.
     */
    static short[][][] catalog_ids;
    /**
     * One message id per group of the type 2 catalog, parallel to catalog_ids[1] and
     * catalog_title[1]. It is replaced on each load that carries a type 2 block.
     */
    public static long[] Catalog_MsgID;
    /**
     * Group titles, with the same [type - 1][group] indexing as catalog_ids.
     */
    static String[][] catalog_title;
    /**
     * 军队行动状态名 (0行军中 1战斗中 2返回途中 3等待中 4已返回)
     */
    static String[] expeditionStateNames = { SentenceExtraction.getSentenceByTitle(2220, "di_行军中", null), /**出征状态*/
        SentenceExtraction.getSentenceByTitle(2191, "di_战斗中", null), /**出征状态*/
        SentenceExtraction.getSentenceByTitle(2221, "di_返回途中", null), /**出征状态*/
        SentenceExtraction.getSentenceByTitle(2222, "di_等待中", null), /**出征状态*/
        SentenceExtraction.getSentenceByTitle(2223, "di_已返回", null)
    }; /**出征状态*/
    /**
     * Set by every loadAllActions call. Read and optionally cleared through isNeedUpDate.
     */
    static boolean isNeedUpdate;
    /**
     * Written only through setIsHaveNewGuard. The isHaveNewGuard() method does not read this
     * field; it checks enemyCorpIds instead.
     */
    static boolean isHaveNewGuard;

    /**
     * Counts every slot in all groups of the incoming-army catalog, including slots still at the
     * -1 placeholder. Example: groups of lengths 4 and 6 give 10. Returns 0 before any type 2
     * catalog has been loaded.
     */
    public static int GetGuardIDsNum() {
        int num = 0;

        // catalog_ids always has at least three slots once loaded, so index 1 exists whenever the
        // outer array is non-null.
        if (catalog_ids != null && catalog_ids[1] != null) {
            num = 0;
            for (int i = 0; i < catalog_ids[1].length; i++) {
                num = catalog_ids[1][i] != null ? num + catalog_ids[1][i].length : num;
            }

        }

        return num;
    }

    /**
     * 销毁内存
     */
    public static void destroy() {
        // Drops every per-army array so the data can be collected. The catalog tables and the
        // need-update flag are left as they are. The getters that index arrays without a null
        // check will throw until the next load.
        allActions = null;
        corpIds = null;
        generalIds = null;
        strategies = null;
        coordinates = null;
        actType = null;
        aimId = null;
        aimTypes = null;
        isAimGarrisonByRole = null;
        names = null;
        times = null;
        toTimes = null;
        states = null;
        exceptionActionInfo_showed_ids = null;
        exceptionActionInfo_showed_states = null;
        enemyCorpIds = null;
        guardEnemyName = null;
        guardType = null;
        guardAimName = null;
        guardAimTime = null;
        guardToTimes = null;
        guardActionInfo_showed_ids = null;
        guardActionInfo_showed_states = null;
        garrisonCorpIds = null;
        garrisonGeneralIds = null;
        garrisonAimType = null;
        garrisonAimIds = null;
        garrisonAimNames = null;
        garrisonAimPoss = null;
        garrisonStartTimes = null;
        garrisonStates = null;
        // Clears the new-incoming flag along with the incoming data, so a later load does not
        // report a stale alert.
        setIsHaveNewGuard(false);
    }

    /**
     * 刷新行动状态信息(0行军中 1战斗中 2返回途中 3等待中 4已返回)
     *
     */
    public static void flushExpeditionStatus(String msgData) {
        // Reallocates the state array to the current expedition count, so every army starts at 0
        // (marching) unless the message names it. It must run after loadExpeditionInfo so the
        // lengths match.
        states = new byte[corpIds == null ? 0 : corpIds.length];
        short size = BaseIO.readShort(msgData);
        // Each record is a corp id followed by one state byte. Ids that are not in the expedition
        // list are still read, to keep the message position, and are then dropped.
        for (int i = 0; i < size; i++) {
            long curCorpId = BaseIO.readLong(msgData);
            byte state = BaseIO.readByte(msgData);
            int idx = getExpeditionIdx(curCorpId);
            if (idx >= 0) {
                states[idx] = state;
            }
        }
    }

    /**
     * 刷新行动状态信息
     *
     */
    public static void flushGarrisionStates(String msgData) {
        // The array is rebuilt only when the garrison list exists. Without one, getGarrisonIdx
        // returns -1 for every record and nothing is written.
        if (garrisonCorpIds != null) {
            garrisonStates = new byte[garrisonCorpIds.length];
        }
        //更新驻守军队行动状态（0：攻占；1：驻守；2：返回途中），
        short size = BaseIO.readShort(msgData);
        // Same record layout as the expedition states: a long corp id followed by a byte state,
        // applied by index lookup.
        for (int i = 0; i < size; i++) {
            long corpId = BaseIO.readLong(msgData);
            byte state = BaseIO.readByte(msgData);
            int idx = getGarrisonIdx(corpId);
            if (idx >= 0) {
                garrisonStates[idx] = state;
            }
        }
    }

    /**
     * 获取action
     * @param actionType
     * @return
     */
    public static short[] getActionType(int actionType) {
        // Returns the pair written by loadAllActions: element 0 from a byte, element 1 from a
        // short. actionType must be below the count read from the message.
        return allActions[actionType];
    }

    /**
     * 获取所有Action
     * @return
     */
    public static short[][] getAllActions() {
        return allActions;
    }

    /**
     * 获取目录索引
     *
     * @return
     */
    public static short[][] getCatalog(int catalogType) {
        // Catalog types are 1-based, so 1, 2 and 3 map to slots 0, 1 and 2. A type of 0 would
        // index -1 and throw once catalog_ids is loaded.
        int offs = catalogType - 1;
        if (catalog_ids != null && catalog_ids[offs] != null) {
            return catalog_ids[offs];
        }
        return null;
    }

    /**
     * 获取目录索引
     *
     * @return
     */
    public static short[] getCatalogIds(int catalogType, int idx) {
        // Bounds-checked form of getCatalog. It returns an empty array instead of null, so callers
        // can loop without a null check.
        int offs = catalogType - 1;
        if (catalog_ids != null && catalog_ids[offs] != null && idx >= 0 && idx < catalog_ids[offs].length) {
            return catalog_ids[offs][idx];
        }
        return new short[0];
    }

    /**
     * 取目录名
     *
     * @param idx
     * @return
     */
    public static String getCatalogTitle(int catalogType, int idx) {
        // Returns an empty string when the catalog or group index is missing.
        int offs = catalogType - 1;
        if (catalog_title != null && catalog_title[offs] != null && idx >= 0 && idx < catalog_title[offs].length) {
            return catalog_title[offs][idx];
        }
        return "";
    }

    /**
     * 取军队行动类型
     * @param idx
     * @return
     */
    public static int getExpeditionActType(int idx) {
        // The value is the high nibble of the packed byte decoded in loadExpeditionInfo, so it
        // lies in 0..15.
        return actType[idx];
    }

    /**
     * 根据目标类型和目标ID取军队行动类型
     * @param aimTypeIdx
     * @param aimIdIdx
     * @return
     */
    public static int getExpeditionActTypeByAimTypeAndAimId(int aimTypeIdx, long aimIdIdx) {
        // Finds the first expedition whose target type and target id both match. Returns -1 when
        // no army is heading for that target.
        int idx = getIdx(aimTypeIdx, aimIdIdx);
        return idx >= 0 ? actType[idx] : -1;
    }

    /**
     * 取目标ID
     * @param idx
     * @return
     */
    public static long getExpeditionAimId(int idx) {
        return aimId[idx];
    }

    /**
     * 根据将领ID取目标名称
     *
     * @param generalIdx
     * @return
     */
    public static String getExpeditionAimNameByGeneralId(long generalIdx) {
        // Returns the target name of the first expedition whose general list contains the id, or
        // an empty string. It needs loadExpeditionInfo to have run, because names is used without
        // a null check.
        for (int i = 0; i < names.length; i++) {
            if (BaseMath.isContains(generalIdx, generalIds[i]) >= 0) {
                return names[i];
            }
        }
        return "";
    }

    /**
     * 根据将领ID取目标类型
     * @param generalIdx
     * @return
     */
    public static int getExpeditionAimTypeByGeneralId(long generalIdx) {
        // Same first-match search as the name lookup, returning -1 when no expedition carries the
        // general.
        for (int i = 0; i < aimTypes.length; i++) {
            if (BaseMath.isContains(generalIdx, generalIds[i]) >= 0) {
                return aimTypes[i];
            }
        }
        return -1;
    }

    /**
     * 取目标位置
     * @param idx
     * @return
     */
    public static short[] getExpeditionCoordinate(int idx) {
        return coordinates[idx];
    }

    /**
     * 根据将领ID取目标位置
     *
     * @param generalIdx
     * @return
     */
    public static short[] getExpeditionCoordinateByGeneralId(long generalIdx) {
        // Falls back to the point (0, 0) when the general is not on any expedition.
        for (int i = 0; i < coordinates.length; i++) {
            if (BaseMath.isContains(generalIdx, generalIds[i]) >= 0) {
                return coordinates[i];
            }
        }
        return new short[] { 0, 0 };
    }

    /**
     * 取将领Ids
     * @param idx
     * @return
     */
    public static long[] getExpeditionGeneralIds(int idx) {
        return generalIds[idx];
    }

    /**
     * 取出征Ids
     * @return
     */
    public static long[] getExpeditionId() {
        // Returns an empty array before the first load, so callers can take the length without a
        // null check.
        return corpIds == null ? new long[0] : corpIds;
    }

    /**
     * 取出征索引
     * @param getIdx
     * @return
     */
    public static int getExpeditionIdx(long getIdx) {
        // BaseMath.isContains serves here as an index search, returning the position of the id or
        // a negative value.
        return corpIds != null ? BaseMath.isContains(getIdx, corpIds) : -1;
    }

    /**
     * 根据将领ID取出征索引
     * @param generalIdx
     * @return
     */
    public static int getExpeditionIdxByGeneralId(long generalIdx) {
        // The loop uses coordinates.length as its bound because all expedition arrays share one
        // length.
        if (coordinates != null) {
            for (int i = 0; i < coordinates.length; i++) {
                if (BaseMath.isContains(generalIdx, generalIds[i]) >= 0) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 取军队返回剩余时间
     * @param idx
     * @return
     */
    public static long getExpeditionRemainTime(int idx) {
        // times holds an absolute deadline, so the remaining time is the deadline minus the
        // current clock, floored at 0. A deadline that run() has zeroed therefore also reports 0.
        long time = times[idx] - PageMain.getCurTime();
        return time >= 0 ? time : 0;
    }

    /**
     * 取军队状态
     * @param idx
     * @return
     */
    public static int getExpeditionState(int idx) {
        // Maps server state and clock to an index into expeditionStateNames. Server state 2 shows
        // as 1 (fighting) and server state 1 as 3 (waiting). Otherwise the remaining time decides.
        // With time left, a GOBACK action shows as 2 (returning) and any other action as 0
        // (marching). With no time left, GOBACK shows as 4 (returned) and any other action falls
        // through to 1.
        long t = times[idx] - PageMain.getCurTime();
        //(0行军中 1战斗中 2返回途中 3等待中 4已返回)
        if (states != null && idx < states.length && states[idx] == 2) {
            return 1;
        } else {
            if (states != null && idx < states.length && states[idx] == 1) {
                return 3;
            } else {
                // t is also at or below 0 once run() has reset times[idx] to 0, because the
                // current clock is then larger.
                if (t <= 0) {
                    //已到达目的地
                    if (actType[idx] == ACTION_AIM_TYPE_GOBACK) {
                        //已返回
                        return 4;
                    }
                } else {
                    if (actType[idx] == ACTION_AIM_TYPE_GOBACK) {
                        return 2;
                    } else {
                        return 0;
                    }
                }
            }
        }
        // Reached only when the deadline has passed and the action is not GOBACK.
        return 1;
    }

    /**
     * 取行动状态名称
     * @param idx
     * @return
     */
    public static String getExpeditionStateName(int idx) {
        // idx must be 0..4, the range getExpeditionState returns.
        return expeditionStateNames[idx];
    }

    /**
     * 取出征策略
     * @param idx      出征Ids索引
     * @param generalId     将领索引
     * @return
     */
    public static int getExpeditionStrategies(int idx, long generalId) {
        // strategies[idx] runs parallel to generalIds[idx], so the general's position selects its
        // strategy. Returns -1 when the general is not part of that expedition.
        int generalPos = BaseMath.isContains(generalId, generalIds[idx]);
        return generalPos >= 0 ? strategies[idx][generalPos] : -1;
    }

    /**
     * 取军队到达剩余时间
     * @param idx
     * @return
     */
    public static long getExpeditionToTime(int idx) {
        // Unlike times, this value is stored exactly as read, with no clock offset added.
        return toTimes[idx];
    }

    /**
     * 取军队行动类型描述
     * @param idx
     * @return
     */
    public static String getExpeditionTypeDec(int idx) {
        // actTypeNames has 15 entries, matching the ACTION_AIM_TYPE_* codes 0 through 14. Any
        // other value gives an empty string.
        return idx >= 0 && idx < actTypeNames.length ? actTypeNames[idx] : "";
    }

    /**
     * 取目标名称
     * @param idx
     * @return
     */
    public static String getExpeditionaimName(int idx) {
        return names[idx];
    }

    /**
     * 取目标类型
     * @param idx
     * @return
     */
    public static byte getExpeditionaimType(int idx) {
        return aimTypes[idx];
    }

    /**
     * 取军队状态
     * @param idx
     * @return
     */
    public static int getGarrisionState(int idx) {
        // The value uses the garrison state codes from flushGarrisionStates.
        return garrisonStates[idx];
    }

    /**
     * 取攻打目标Id
     * @param idx
     * @return
     */
    public static long getGarrisonAimId(int idx) {
        return garrisonAimIds[idx];
    }

    /**
     * 取攻打目标名字
     * @param idx
     * @return
     */
    public static String getGarrisonAimName(int idx) {
        return garrisonAimNames[idx];
    }

    /**
     * 根据将领Id取驻守攻打目标名字
     *
     * @param generalIdx
     * @return
     */
    public static String getGarrisonAimNameByGeneralId(long generalIdx) {
        for (int i = 0; i < garrisonAimNames.length; i++) {
            if (BaseMath.isContains(generalIdx, garrisonGeneralIds[i]) >= 0) {
                return garrisonAimNames[i];
            }
        }
        return "";
    }

    /**
     * 取目标类型
     * @param idx
     * @return
     */
    public static byte getGarrisonAimType(int idx) {
        // Returns -1 when the list is missing or idx is too large. A negative idx still throws.
        return garrisonAimType != null && garrisonAimType.length > idx ? garrisonAimType[idx] : (byte) -1;
    }

    /**
     * 取将领Ids
     * @param idx
     * @return
     */
    public static long[] getGarrisonGeneralIds(int idx) {
        return garrisonGeneralIds[idx];
    }

    /**
     * 取常驻出征Id
     * @param idx
     * @return
     */
    public static long getGarrisonId(int idx) {
        // Returns -1 for an out-of-range index, but throws if no garrison list has been loaded.
        return idx >= 0 && idx < garrisonCorpIds.length ? garrisonCorpIds[idx] : -1;
    }

    /**
     * 取常驻出征索引
     * @param getIdx
     * @return
     */
    public static int getGarrisonIdx(long getIdx) {
        return garrisonCorpIds == null ? -1 : BaseMath.isContains(getIdx, garrisonCorpIds);
    }

    /**
     * 通过将领ID取常驻出征索引
     * @param generalId
     * @return
     */
    public static int getGarrisonIdxByGeneralId(long generalId) {
        // Search over the garrison general lists. Returns the first garrison containing the
        // general, or -1.
        if (garrisonGeneralIds != null) {
            for (int i = 0; i < garrisonGeneralIds.length; i++) {
                if (BaseMath.isContains(generalId, garrisonGeneralIds[i]) >= 0) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * 取常驻行动数量
     * @return
     */
    public static int getGarrisonNum() {
        return garrisonCorpIds == null ? 0 : garrisonCorpIds.length;
    }

    /**
     * 取已经进行时间
     * @param idx
     * @return
     */
    public static long getGarrisonStartTime(int idx) {
        // Stores an absolute start time, the load-time clock minus the elapsed time sent by the
        // server. Elapsed time is therefore the current clock minus this value.
        return garrisonStartTimes[idx];
    }

    /**
     * 取来袭行动名称
     * @param idx
     * @return
     */
    public static String getGuardActName(int idx) {
        // The label depends on the incoming action code. ACTION_TYPE_ROB_FIEF uses the localized
        // rob sentence. Codes 15, 17 and 19 (the VS, escort-attack and treasure-attack values
        // above) use fixed labels. Any other code uses the localized occupy sentence.
        return (guardType[idx] == ACTION_TYPE_ROB_FIEF) ? SentenceExtraction.getSentenceByTitle(632, "di_掠夺", null) /**出征类别*/: (guardType[idx] == 15) ? "竞技场" : (guardType[idx] == 17) ? "劫镖" : (guardType[idx] == 19) ? "夺宝" : SentenceExtraction.getSentenceByTitle(2088, "di_攻占", null);
    }

    /**
     * 取自己攻打目标Id
     * @param idx
     * @return
     */
    public static long getGuardAimID(int idx) {
        return guardAimId[idx];
    }

    /**
     * 取自己攻打目标名字
     * @param idx
     * @return
     */
    public static String getGuardAimName(int idx) {
        return guardAimName[idx];
    }

    /**
     * 取敌对出征Id
     * @param idx
     * @return
     */
    public static long getGuardCorpId(int idx) {
        // Bounds-checked, returning -1 for a bad index or an empty list.
        return enemyCorpIds != null && idx >= 0 && idx < enemyCorpIds.length ? enemyCorpIds[idx] : -1;
    }

    /**
     * 取敌对出征玩家名字
     * @param idx
     * @return
     */
    public static String getGuardEnemyName(int idx) {
        return guardEnemyName[idx];
    }

    /**
     * 取来袭数量
     * @return
     */
    public static int getGuardEnemyNum() {
        // Counts by the name array, which loadGuardInfo allocates with the same length as
        // enemyCorpIds.
        return guardEnemyName == null ? 0 : guardEnemyName.length;
    }

    /**
     * 取敌方出征索引
     * @param getIdx
     * @return
     */
    public static int getGuardIdx(long getIdx) {
        return enemyCorpIds != null ? BaseMath.isContains(getIdx, enemyCorpIds) : -1;
    }

    /**
     * 取自己攻打目标的剩余时间
     * @param idx
     * @return
     */
    public static long getGuardRemainTime(int idx) {
        // Same absolute-deadline rule as getExpeditionRemainTime, floored at 0.
        long time = guardAimTime[idx] - PageMain.getCurTime();
        return time >= 0 ? time : 0;
    }

    /**
     * 取驻守时间
     * @param idx
     * @return
     */
    public static long getGuardToTime(int idx) {
        return guardToTimes[idx];
    }

    /**
     * 取来袭行动类型
     * @param idx
     * @return
     */
    public static byte getGuardType(int idx) {
        return guardType[idx];
    }

    /**
     * 获取 目标类型的索引
     * @param aimTypeIdx
     * @param aimIdIdx
     * @return
     */
    public static int getIdx(int aimTypeIdx, long aimIdIdx) {
        // An empty array is substituted so the search below runs safely before any expedition data
        // has arrived.
        if (aimTypes == null) {
            aimTypes = new byte[0];
        }
        for (int i = 0; i < aimTypes.length; i++) {
            if ((aimTypes[i] == aimTypeIdx) && (ArmyAction.aimId[i] == aimIdIdx)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 通过出征Idx遭遇是否已经显示过//（0：没显示过   ；1：显示过）
     *
     * @param idx
     */
    public static int getIsExceptionActionInfo_showedd(long idx) {
        // This overload takes a corp id, because the argument is a long. An int argument selects
        // the index overload below instead. Returns -1 when the id is not an expedition.
        int corpIdx = getExpeditionIdx(idx);
        return corpIdx >= 0 ? exceptionActionInfo_showed_states[corpIdx] : -1;
    }

    /**
     * 通过出征Idx遭遇是否已经显示过//（0：没显示过   ；1：显示过）
     *
     * @param idx
     */
    public static long getIsExceptionActionInfo_showedd(int idx) {
        // This overload takes an array index. It returns -1 for an index out of range or before
        // any load.
        return (exceptionActionInfo_showed_states != null && idx >= 0 && idx < exceptionActionInfo_showed_states.length) ? exceptionActionInfo_showed_states[idx] : -1;
    }

    /**
     * 通过出征Idx取来袭军队是否已经显示过//（0：没显示过   ；1：显示过）
     *
     * @param idx
     */
    public static long getIsGuardActionInfo_showed(int idx) {
        // Takes an index. Besides returning the shown state, it writes the corp id at that index
        // into guardActionInfo_showed_ids.
        long id = getGuardCorpId(idx);
        if (guardActionInfo_showed_states != null && idx >= 0 && idx < guardActionInfo_showed_states.length) {
            guardActionInfo_showed_ids[idx] = id;
            return guardActionInfo_showed_states[idx];
        } else {
            return -1;
        }
    }

    /**
     * 通过Id取来袭军队是否已经显示过//（0：没显示过   ；1：显示过）
     *
     * @param idx
     */
    public static long getIsGuardActionInfo_showed(long idx) {
        // Takes a corp id. The long versus int argument type chooses between this overload and the
        // index one.
        int corpIdx = getGuardIdx(idx);
        return corpIdx >= 0 ? guardActionInfo_showed_states[corpIdx] : -1;
    }

    /**
     * Returns the low nibble of the packed action byte read in loadExpeditionInfo.
     */
    public static int isAimGarrisonByRole(int idx) {
        return isAimGarrisonByRole[idx];
    }

    /**
     * 是否有入侵
     *
     * @return
     */
    public static boolean isHaveNewGuard() {
        // True whenever any incoming army is listed, whether or not it has been shown.
        return enemyCorpIds != null && enemyCorpIds.length > 0;
    }

    /**
     * Returns the flag that loadAllActions sets. Passing true also resets it, so only one caller
     * sees each update.
     */
    public static boolean isNeedUpDate(boolean needClear) {
        boolean isupdate = isNeedUpdate;
        if (needClear) {
            isNeedUpdate = false;
        }
        return isupdate;
    }

    /**
     * 加载所有行动信息
     * @param msgData
     */
    public static void loadAllActions(String msgData) {
        // Every BaseIO read continues where the previous one stopped in msgData. The order of
        // reads in this method and the loaders it calls must therefore match the message layout
        // exactly.
        allActions = new short[BaseIO.readShort(msgData)][2];
        for (int i = 0; i < allActions.length; i++) {
            allActions[i][0] = BaseIO.readByte(msgData);
            allActions[i][1] = BaseIO.readShort(msgData);
        }

        //载入目录
        byte catalogLen = BaseIO.readByte(msgData);
        // Both arrays hold at least three slots, or the catalog count in the message if larger.
        // Types 1, 2 and 3 index slots 0, 1 and 2 directly.
        catalog_ids = new short[Math.max(catalogLen, 3)][][];
        // catalog_ids and catalog_title always get the same length, so they can be indexed
        // together.
        catalog_title = new String[Math.max(catalogLen, 3)][];
        // These stay null unless a type 2 block arrives. The final NewCatalog call is guarded by
        // the same condition.
        short[] newXs = null;
        short[] newYs = null;
        boolean isNeedUpdateGuard = false;
        // Each catalog block is followed immediately by the details of its group, so the detail
        // loader must run inside the matching branch. A type that is not 1, 2 or 3 reads nothing
        // more for that block.
        for (int i = 0; i < catalogLen; i++) {
            byte Type = BaseIO.readByte(msgData);
            if (Type == 1) {
                short len = BaseIO.readShort(msgData);
                catalog_ids[0] = new short[len][];
                catalog_title[0] = new String[len];
                for (int j = 0; j < len; j++) {
                    catalog_title[0][j] = BaseIO.readUTF(msgData);
                    short lens = BaseIO.readShort(msgData);
                    catalog_ids[0][j] = new short[lens];
                    for (int z = 0; z < lens; z++) {
                        catalog_ids[0][j][z] = BaseIO.readShort(msgData);
                    }
                }
                // Expedition details follow the expedition catalog directly in the message.
                loadExpeditionInfo(msgData);
            } else if (Type == 2) {
                short len = BaseIO.readShort(msgData);
                catalog_ids[1] = new short[len][];
                catalog_title[1] = new String[len];
                Catalog_MsgID = new long[len];
                newXs = new short[len];
                newYs = new short[len];
                // A type 2 group reads, in order: its title, its slot count, a message id, two
                // short values X and Y, and then a second count of ids.
                for (int j = 0; j < len; j++) {
                    catalog_title[1][j] = BaseIO.readUTF(msgData);
                    short lens = BaseIO.readShort(msgData);
                    catalog_ids[1][j] = new short[lens];
                    for (int z = 0; z < lens; z++) {
                        // Slots start at -1 so that positions the message does not fill stay
                        // marked as empty.
                        catalog_ids[1][j][z] = -1;
                    }

                    Catalog_MsgID[j] = BaseIO.readLong(msgData);
                    newXs[j] = BaseIO.readShort(msgData);
                    newYs[j] = BaseIO.readShort(msgData);

                    lens = BaseIO.readShort(msgData);
                    for (int z = 0; z < lens; z++) {
                        // The ids are written starting at offset X * Y. Example: 10 slots with X =
                        // 2 and Y = 3 put the first id at slot 6, so at most 4 ids fit, and slots
                        // 0 to 5 stay -1. If X * Y plus the count exceeds the slot count, this
                        // throws.
                        catalog_ids[1][j][newXs[j] * newYs[j] + z] = BaseIO.readShort(msgData);
                    }
                }
                // Incoming-army details follow this catalog. The flag records that fresh X and Y
                // values exist for the final call.
                loadGuardInfo(msgData);
                isNeedUpdateGuard = true;
            } else if (Type == 3) {
                short len = BaseIO.readShort(msgData);
                catalog_ids[2] = new short[len][];
                catalog_title[2] = new String[len];
                for (int j = 0; j < len; j++) {
                    catalog_title[2][j] = BaseIO.readUTF(msgData);
                    short lens = BaseIO.readShort(msgData);
                    catalog_ids[2][j] = new short[lens];
                    for (int z = 0; z < lens; z++) {
                        catalog_ids[2][j][z] = BaseIO.readShort(msgData);
                    }
                }
                // Garrison details follow the garrison catalog directly.
                loadGarrisonInfo(msgData);
            }
        }

        //战报状态刷新
        flushExpeditionStatus(msgData);

        //驻守状态刷新
        flushGarrisionStates(msgData);

        //武将
        General.loadGenerals(0, msgData);
        //后备武将
        General.loadGenerals(1, msgData);
        //军队
        Army.loadArmy(msgData);
        // Marks the data as fresh for polling through isNeedUpDate.
        isNeedUpdate = true;

        // Passes the new per-group X and Y values to the manager only when this message carried an
        // incoming catalog and both the page and manager status values match. Otherwise they are
        // discarded.
        if (isNeedUpdateGuard && PageMain.getStatus() == 32 && ArmyActionManage.status == 6) {
            ArmyActionManage.NewCatalog(newXs, newYs);
        }

    }

    /**
     * 行动信息
     * @param msgData
     */
    public static void loadExpeditionInfo(String msgData) {
        // Every expedition array is replaced with the new count. References taken from the old
        // arrays before this call no longer reflect the current data.
        short len = BaseIO.readShort(msgData);
        corpIds = new long[len];
        generalIds = new long[len][];
        strategies = new byte[len][];
        coordinates = new short[len][2];
        actType = new byte[len];
        aimId = new long[len];
        aimTypes = new byte[len];
        isAimGarrisonByRole = new byte[len];
        names = new String[len];
        times = new long[len];
        toTimes = new long[len];
        // The old shown-before arrays are kept so the shown state of armies still present can be
        // carried over below.
        long[] curang_ids = exceptionActionInfo_showed_ids;
        int[] curang_states = exceptionActionInfo_showed_states;
        exceptionActionInfo_showed_ids = new long[len];
        exceptionActionInfo_showed_states = new int[len];
        for (int i = 0; i < len; i++) {
            corpIds[i] = BaseIO.readLong(msgData);
            // The count is a signed byte, so one expedition can list at most 127 generals.
            byte generalCount = BaseIO.readByte(msgData);
            generalIds[i] = new long[generalCount];
            strategies[i] = new byte[generalCount];
            for (int j = 0; j < generalCount; j++) {
                generalIds[i][j] = BaseIO.readLong(msgData);
                strategies[i][j] = BaseIO.readByte(msgData);
            }
            aimId[i] = BaseIO.readLong(msgData);
            aimTypes[i] = BaseIO.readByte(msgData);
            names[i] = BaseIO.readUTF(msgData);
            coordinates[i][0] = BaseIO.readShort(msgData);
            coordinates[i][1] = BaseIO.readShort(msgData);
            byte actTypes = BaseIO.readByte(msgData);
            // One byte packs two fields. Example: 0x61 gives action type 6 (go back) and flag 1.
            // The mask after the shift removes the sign bits that promotion adds for values at or
            // above 0x80.
            actType[i] = (byte) ((actTypes >>> 4) & 0xf);
            isAimGarrisonByRole[i] = (byte) (actTypes & 0xf);
            // The server sends time remaining, and adding the current clock turns it into an
            // absolute deadline for getExpeditionRemainTime and run().
            times[i] = PageMain.getCurTime() + BaseIO.readInt(msgData);
            toTimes[i] = BaseIO.readLong(msgData);
            // A corp id that was present before keeps its previous shown state. New ones stay at 0
            // (not shown), with their id slot left at 0.
            if (curang_ids != null) {
                for (int j = 0; j < curang_ids.length; j++) {
                    if (corpIds[i] == curang_ids[j]) {
                        exceptionActionInfo_showed_ids[i] = corpIds[i];
                        exceptionActionInfo_showed_states[i] = curang_states[j];
                        break;
                    }
                }
            }
        }

    }

    /**
     * 驻守信息
     * @param msgData
     */
    public static void loadGarrisonInfo(String msgData) {
        // Rebuilds all garrison arrays except garrisonStates, which flushGarrisionStates
        // reallocates later in loadAllActions.
        short len = BaseIO.readShort(msgData);
        garrisonCorpIds = new long[len];
        garrisonGeneralIds = new long[len][];
        garrisonAimPoss = new short[len][2];
        garrisonAimType = new byte[len];
        garrisonAimIds = new long[len];
        garrisonAimNames = new String[len];
        garrisonStartTimes = new long[len];
        for (int i = 0; i < len; i++) {
            garrisonCorpIds[i] = BaseIO.readLong(msgData);
            byte data = BaseIO.readByte(msgData);
            garrisonGeneralIds[i] = new long[data];
            for (int j = 0; j < data; j++) {
                garrisonGeneralIds[i][j] = BaseIO.readLong(msgData);
            }
            garrisonAimIds[i] = BaseIO.readLong(msgData);
            garrisonAimType[i] = BaseIO.readByte(msgData);
            garrisonAimNames[i] = BaseIO.readUTF(msgData);
            garrisonAimPoss[i][0] = BaseIO.readShort(msgData);
            garrisonAimPoss[i][1] = BaseIO.readShort(msgData);
            // Elapsed time is subtracted from the clock to give an absolute start time.
            garrisonStartTimes[i] = PageMain.getCurTime() - BaseIO.readLong(msgData);
        }
    }

    /**
     * 加载来袭信息
     * @param msgData
     */
    public static void loadGuardInfo(String msgData) {
        boolean isupdateGuard = false;
        // The previous incoming ids are copied before the arrays are replaced, to detect new
        // armies and count changes afterwards. On the first load oldlen stays -1.
        long[] oldEnemyCorpIds = null;
        short len = BaseIO.readShort(msgData);
        int oldlen = -1;
        if (enemyCorpIds != null) {
            oldlen = enemyCorpIds.length;
            oldEnemyCorpIds = new long[oldlen];
            for (int i = 0; i < oldlen; i++) {
                oldEnemyCorpIds[i] = enemyCorpIds[i];
            }
        }

        enemyCorpIds = new long[len];
        guardEnemyName = new String[len];
        guardType = new byte[len];
        guardAimName = new String[len];
        guardAimId = new long[len];
        guardAimTime = new long[len];
        guardToTimes = new long[len];
        // Same carry-over as in loadExpeditionInfo: shown states survive for corp ids that are
        // still incoming.
        long[] curang_ids = guardActionInfo_showed_ids;
        int[] curang_states = guardActionInfo_showed_states;
        guardActionInfo_showed_ids = new long[len];
        guardActionInfo_showed_states = new int[len];
        for (int i = 0; i < len; i++) {
            enemyCorpIds[i] = BaseIO.readLong(msgData);
            guardEnemyName[i] = BaseIO.readUTF(msgData);
            guardType[i] = BaseIO.readByte(msgData);
            guardAimName[i] = BaseIO.readUTF(msgData);
            guardAimId[i] = BaseIO.readLong(msgData);
            // Converted to an absolute deadline, like the expedition times, so getGuardRemainTime
            // can subtract the current clock.
            guardAimTime[i] = PageMain.getCurTime() + BaseIO.readInt(msgData);
            guardToTimes[i] = BaseIO.readLong(msgData);
            if (curang_ids != null) {
                for (int j = 0; j < curang_ids.length; j++) {
                    if (enemyCorpIds[i] == curang_ids[j]) {
                        guardActionInfo_showed_ids[i] = enemyCorpIds[i];
                        guardActionInfo_showed_states[i] = curang_states[j];
                        break;
                    }
                }
            }
        }
        // Requests social data of kind 2 again when that list is already loaded and the number of
        // incoming armies has changed since a previous load.
        if (Social.getIds(2) != null && oldlen != -1 && oldlen != len) {
            isupdateGuard = true;
        }
        if (isupdateGuard) {
            FriendManage.reqSocialInfo(2);
        }

        // With a previous list, the alert is raised only if some current id is not in the old
        // list. Example: old {5, 7} and new {7} raises nothing, while new {7, 9} raises the alert.
        // This assignment also replaces the value set by the count check above.
        if (oldEnemyCorpIds != null) {
            boolean hasNewArmy = false;
            for (int i = 0; i < enemyCorpIds.length; i++) {
                boolean hasId = false;
                for (int j = 0; j < oldEnemyCorpIds.length; j++) {
                    if (enemyCorpIds[i] == oldEnemyCorpIds[j]) {
                        hasId = true;//oldEnemyCorpIds没有当前id,则hasId为false
                        break;
                    }
                }
                if (!hasId) {//表明出现新的部队
                    hasNewArmy = true;//表明出现新的部队
                    break;
                }
            }
            isupdateGuard = hasNewArmy;
        } else {
            // On the first load, any non-empty list counts as new. On j2me a sound is also played.
            if (enemyCorpIds != null && enemyCorpIds.length > 0) {
                if (Properties.getMacrosOs().equals("j2me")) {
                    MusicUseList.MusicPlayUtil(1, 1, "choose.mav", 1);
                    isupdateGuard = true;
                } else {
                    isupdateGuard = true;
                }
            }
        }
        // The alert flag is only ever set here, never cleared. Clearing happens through
        // setIsHaveNewGuard or destroy.
        if (isupdateGuard) {
            setIsHaveNewGuard(isupdateGuard);
        }

    }

    /**
     * 逻辑主程
     */
    public static void run() {
        // Zeroes at most one passed expedition deadline per call, because the loop breaks after
        // the first. Remaining-time getters treat a zero as already passed.
        if (times != null) {
            long curTime = PageMain.getCurTime();
            for (int i = 0; i < times.length; i++) {
                if (times[i] != 0L) {
                    if (curTime >= times[i]) {
                        times[i] = 0L;
                        break;
                    }
                }
            }
        }

        // The same one-per-call rule applies to incoming-army deadlines.
        if (guardAimTime != null) {
            long curTime = PageMain.getCurTime();
            for (int i = 0; i < guardAimTime.length; i++) {
                if (guardAimTime[i] != 0L) {
                    if (curTime >= guardAimTime[i]) {
                        guardAimTime[i] = 0L;
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置出征Idx遭遇是否已经显示过
     * @param idx
     */
    public static void setIsExceptionActionInfo_showedd(long idx) {
        // Only corp ids already in the expedition list are marked. The mark lasts across reloads
        // through the carry-over in loadExpeditionInfo.
        int corpIdx = getExpeditionIdx(idx);
        if (corpIdx >= 0) {
            exceptionActionInfo_showed_ids[corpIdx] = idx;
            exceptionActionInfo_showed_states[corpIdx] = 1;
            exceptionActionInfo_showed_ids[corpIdx] = idx;
        }
    }

    /**
     * 通过来袭corpId设置对应的军队已经显示过
     * @param idx
     */
    public static void setIsGuardActionInfo_showed(long idx) {
        // Marks the incoming army as shown. The carry-over in loadGuardInfo keeps the mark across
        // reloads while the army stays listed.
        int corpIdx = getGuardIdx(idx);
        if (corpIdx >= 0) {
            guardActionInfo_showed_states[corpIdx] = 1;
        }
    }

    /**
     * Writes the alert flag read by callers. loadGuardInfo calls it only with true, and destroy
     * calls it with false.
     */
    public static void setIsHaveNewGuard(boolean isHaveNewGuard) {
        ArmyAction.isHaveNewGuard = isHaveNewGuard;
    }
}
