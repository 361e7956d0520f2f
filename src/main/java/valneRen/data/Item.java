/*
 * Loads a client-side item table from binary data into parallel static arrays and answers lookups
 * by item id. loadItems reads a count and then one record per item. It keeps the id, name, type,
 * description, use property, icon, batch flag, skill and effect lists, and reads past the
 * remaining fields without storing them. Each per-item getter finds the item's position with a
 * linear scan of ids, reads the same index from another array, and returns a neutral value ("",
 * -1, 0 or null) for an unknown id. A second table, filled by loadActItemLists, maps action-type
 * codes to item id lists for getActItems; isNeedReqActItemLists reports whether that table is
 * still missing, and reqActItemList adds a packet requesting it to the send queue.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.conn.PacketBuffer;

public class Item {

    /**
     * The first seven constants share values with the constants after them, so the two groups are
     * separate value spaces and must not be mixed in comparisons.
     */
    public static final short 宝物类 = 0;
    public static final short 加速类 = 1;
    public static final short 生产类 = 2;
    public static final short 宝箱类 = 3;
    public static final short 材料类 = 4;
    public static final short 任务类 = 5;
    public static final short 技能类 = 6;
    /**
     * Values from here on are short codes, and several repeat values from the group above; for
     * example, 屯田令 and 加速类 are both 1, and 徭役令 and 宝物类 are both 0.
     */
    public static final short 屯田令 = 1;
    public static final short 铁矿 = 3;
    public static final short 铜钱辎重中 = 81;
    public static final short 黄巾头巾 = 4;
    public static final short 精铁宝箱 = 7;
    public static final short 旌旗 = 5;
    public static final short 北斗七星 = 362;
    public static final short 和氏璧 = 355;
    public static final short 名帖 = 31;
    public static final short 迁封令 = 6;
    public static final short 铜钱辎重大 = 83;
    public static final short 银礼包 = 87;
    public static final short 金礼包 = 86;
    public static final short 钻石礼包 = 85;
    public static final short 福神符 = 107;
    public static final short 如意宝箱 = 70;
    public static final short 如意钥匙 = 73;
    public static final short 招财进宝 = 353;
    public static final short 天赐宝箱 = 71;
    public static final short 天赐钥匙 = 74;
    public static final short 白金宝箱 = 69;
    public static final short 白金钥匙 = 72;
    public static final short 铠甲宝箱 = 173;
    public static final short 八门金锁 = 363;
    public static final short 坐骑宝箱 = 52;
    public static final short 大神农符 = 104;
    public static final short 大福神符 = 108;
    public static final short 大财神符 = 106;
    public static final short 大练兵符 = 110;
    public static final short 神农符 = 103;
    public static final short 财神符 = 105;
    public static final short 徭役令 = 0;
    public static final short 高级迁封令 = 8;
    public static final short 铜钱辎重小 = 91;
    public static final short 游戏礼包10 = 46;
    public static final short 游戏礼包3 = 38;
    public static final short 实木宝箱 = 53;
    public static final short 游戏礼包4 = 40;
    public static final short 游戏礼包5 = 41;
    public static final short 游戏礼包6 = 42;
    public static final short 游戏礼包7 = 43;
    public static final short 游戏礼包8 = 44;
    public static final short 游戏礼包9 = 45;
    public static final short 无敌礼包 = 100;
    public static final short 粮草辎重包大 = 54;
    public static final short 粮草辎重包中 = 56;
    public static final short 粮草辎重包小 = 82;
    public static final short 驱逐令 = 101;
    public static final short 悬赏令 = 102;
    public static final short 惊喜宝箱 = 99;
    public static final short 中级乱射技能书 = 149;
    public static final short 中级暴击技能书 = 125;
    public static final short 中级盾阵技能书 = 155;
    public static final short 中级散阵技能书_副本142 = 143;
    public static final short 中级冲锋技能书 = 158;
    public static final short 中级连击技能书 = 128;
    public static final short 中级格挡技能书 = 131;
    public static final short 中级斩将技能书 = 134;
    public static final short 中级穿透技能书 = 146;
    public static final short 中级践踏技能书 = 137;
    public static final short 初级乱射技能书 = 148;
    public static final short 初级暴击技能书 = 124;
    public static final short 初级盾阵技能书 = 154;
    public static final short 初级散阵技能书_副本142 = 142;
    public static final short 初级冲锋技能书 = 157;
    public static final short 初级连击技能书 = 127;
    public static final short 初级格挡技能书 = 130;
    public static final short 初级斩将技能书 = 133;
    public static final short 初级穿透技能书 = 145;
    public static final short 初级践踏技能书 = 136;
    public static final short 高级乱射技能书 = 150;
    public static final short 高级暴击技能书 = 126;
    public static final short 高级盾阵技能书 = 156;
    public static final short 高级散阵技能书_副本142 = 144;
    public static final short 高级冲锋技能书 = 159;
    public static final short 高级连击技能书 = 129;
    public static final short 高级格挡技能书 = 132;
    public static final short 高级斩将技能书 = 135;
    public static final short 高级穿透技能书 = 147;
    public static final short 高级践踏技能书 = 138;
    public static final short 鲁公心诀 = 356;
    public static final short 鲁公手册 = 22;
    public static final short 鲁公图册 = 23;
    public static final short 鲁公古籍 = 24;
    public static final short 鲁公宝典 = 25;
    public static final short 鲁公秘录 = 26;
    public static final short 中级溅射技能书 = 164;
    public static final short 初级溅射技能书 = 163;
    public static final short 高级溅射技能书 = 165;
    public static final short 中级枪阵技能书_副本160 = 161;
    public static final short 初级枪阵技能书_副本160 = 160;
    public static final short 高级枪阵技能书_副本160 = 162;
    public static final short 中级奇袭技能书 = 140;
    public static final short 初级奇袭技能书 = 139;
    public static final short 高级奇袭技能书 = 141;
    public static final short 中级贯穿技能书 = 167;
    public static final short 初级贯穿技能书 = 166;
    public static final short 高级贯穿技能书 = 168;
    public static final short 中级散射技能书_副本151 = 152;
    public static final short 初级散射技能书_副本151 = 151;
    public static final short 高级散射技能书_副本151 = 153;
    public static final short 九转金丹 = 15;
    public static final short 紧急招募令 = 29;
    public static final short 活血丹 = 12;
    public static final short 兵符 = 89;
    public static final short 行军令 = 80;
    public static final short 复仇檄文 = 90;
    public static final short 高级兵书 = 17;
    public static final short 高级通商令 = 33;
    public static final short 高级金榜 = 364;
    public static final short 免战牌 = 21;
    public static final short 玄铁 = 35;
    public static final short 水晶 = 34;
    public static final short 新手礼包2 = 37;
    public static final short 招贤令 = 20;
    public static final short 内测礼包 = 88;
    public static final short 木牛流马 = 92;
    public static final short 仙芝 = 123;
    public static final short 玉露 = 122;
    public static final short 灵草 = 121;
    public static final short 浆果 = 120;
    public static final short 典民令 = 358;
    public static final short 冰玉 = 119;
    public static final short 勇士令 = 117;
    public static final short 令牌 = 115;
    public static final short 元宝 = 116;
    public static final short 印绶 = 114;
    public static final short 建国道具礼包 = 169;
    public static final short 战鼓 = 64;
    public static final short 冰玉材料包 = 181;
    public static final short 浆果资源包 = 182;
    public static final short 灵草资源包 = 183;
    public static final short 仙芝资源包 = 185;
    public static final short 玉露资源包 = 184;
    public static final short 璞玉 = 354;
    public static final short 白银兑换券50 = 95;
    public static final short 白银兑换券300 = 97;
    public static final short 白银兑换券100 = 96;
    public static final short 白银兑换券1000 = 98;
    public static final short 白银钥匙 = 61;
    public static final short 白银宝箱 = 60;
    public static final short 青铜钥匙 = 59;
    public static final short 青铜宝箱 = 58;
    public static final short 黄金钥匙 = 63;
    public static final short 黄金宝箱 = 62;
    public static final short 中级行军符 = 77;
    public static final short 初级行军符 = 76;
    public static final short 技能书礼包 = 170;
    public static final short 材料礼包 = 171;
    public static final short 沙场点兵 = 357;
    public static final short 太平要术 = 361;
    public static final short 孙子兵法 = 360;
    public static final short 孟德新书 = 359;
    public static final short 高级战鼓 = 65;
    public static final short 高级八阵图 = 67;
    public static final short 奖励宝箱 = 75;
    public static final short 火药桶 = 30;
    public static final short 风调雨顺 = 352;
    public static final short 高级护具宝箱 = 51;
    public static final short 中级护具宝箱 = 50;
    public static final short 普通护具宝箱 = 49;
    public static final short 中级武器宝箱 = 47;
    public static final short 高级武器宝箱 = 48;
    public static final short 普通武器宝箱 = 39;
    public static final short 资源辎重大 = 84;
    public static final short 资源辎重小 = 55;
    public static final short 资源辎重中 = 57;
    public static final short 高级招募令 = 28;
    public static final short 招募令 = 27;
    public static final short 通商令 = 32;
    public static final short 洗髓丹 = 19;
    public static final short 高级屯田令 = 2;
    public static final short 招贤金榜 = 172;
    public static final short 讨伐诏书 = 93;
    public static final short 专属礼包 = 118;
    public static final short 中级坐骑宝箱 = 175;
    public static final short 中级头盔宝箱 = 176;
    public static final short 传音符 = 9;
    public static final short 传音符大礼包 = 11;
    public static final short 传音符小礼包 = 10;
    public static final short 八阵图 = 66;
    public static final short 兵法心得 = 18;
    public static final short 图腾碎片 = 389;
    public static final short 大还丹 = 14;
    public static final short 小还丹 = 13;
    public static final short 新手保护道具 = 111;
    public static final short 新手礼包 = 36;
    public static final short 普通兵书 = 16;
    public static final short 激活码礼包 = 94;
    public static final short 特级行军符 = 79;
    public static final short 水晶材料包 = 179;
    public static final short 玄铁材料包 = 180;
    public static final short 玉玺 = 112;
    public static final short 精铁钥匙 = 68;
    public static final short 练兵符 = 109;
    public static final short 虎符 = 113;
    public static final short 镔铁材料包 = 178;
    public static final short 高级坐骑宝箱 = 177;
    public static final short 高级行军符 = 78;
    public static final short 高级铠甲宝箱 = 174;

    /**
     * Action-type codes that getActItems matches against ACTTYPES. ACTTYPES holds signed bytes, so
     * a code matches only if it lies in -128..127; 100 and 101 both fit.
     */
    public static final int ACTTYPE_BUILDSPEEDUP = 0;
    public static final int ACTTYPE_BUILDCOMPLETEREMOVE = 1;
    public static final int ACTTYPE_GENERAL_FLUSHLIST = 2;
    public static final int ACTTYPE_GENERAL_RESETPOINT = 3;
    public static final int ACTTYPE_GENERAL_ADDEXP = 4;
    public static final int ACTTYPE_GENERAL_ADDHEALTH = 5;
    public static final int ACTTYPE_SOLDIER_RECRUIT_SPEEDUP = 6;
    public static final int ACTTYPE_COIN_ADD = 7;
    public static final int ACTTYPE_FOOD_ADD = 8;
    public static final int ACTTYPE_BUILDQUEUE_ADD = 9;
    public static final int ACTTYPE_FIEF_MOVE = 10;
    public static final int ACTTYPE_FIEF_RENAME = 11;
    public static final int ACTTYPE_EXPEDITION_SPEEDUP1 = 12;
    public static final int ACTTYPE_EXPEDITION_SPEEDUP2 = 13;
    public static final int ACTTYPE_ROLESTATE_TRUCE = 14;
    public static final int ACTTYPE_ROLESTATE_ADD_ATT = 15;
    public static final int ACTTYPE_ROLESTATE_ADD_DEF = 16;
    public static final int ACTTYPE_ROLESTATE_ADD_CAPTURE_PROBABILITY = 17;
    public static final int ACTTYPE_ROLESTATE_ADD_RES_HONOR_GAIN_BATTLE = 18;
    public static final int ACTTYPE_ROLESTATE_ADD_EXP_GENERAL_GAIN = 19;
    public static final int ACTTYPE_ROLESTATE_ADD_POWER_BREAK_FIEF = 20;
    public static final int ACTTYPE_ROLESTATE_ADD_FEALTY_DROP = 21;
    public static final int ACTTYPE_ROLESTATE_ADD_GAIN_BY_PLUNDER = 22;
    public static final int ACTTYPE_COIN_ADD_START = 23;
    public static final int ACTTYPE_COIN_ADD_MID = 24;
    public static final int ACTTYPE_COIN_ADD_END = 25;
    public static final int ACTTYPE_FOOD_ADD_START = 26;
    public static final int ACTTYPE_FOOD_ADD_MID = 27;
    public static final int ACTTYPE_FOOD_ADD_END = 28;
    public static final int ACTTYPE_BUILDQUEUE_ADD_START = 29;
    public static final int ACTTYPE_BUILDQUEUE_ADD_END = 30;
    public static final int ACTTYPE_GENERAL_LEADERSHIP = 31;
    public static final int ACTTYPE_ROLESTATE_ADD_CHARACTER_CAPTURE_PROBABILITY = 32;
    public static final int ACTTYPE_EQUIP_INJECT_SOUL_头盔 = 33;
    public static final int ACTTYPE_EQUIP_INJECT_SOUL_铠甲 = 34;
    public static final int ACTTYPE_EQUIP_INJECT_SOUL_武器 = 35;
    public static final int ACTTYPE_EQUIP_INJECT_SOUL_坐骑 = 36;
    public static final int ACTTYPE_EQUIPSTRONGER_ITEM = 100;
    public static final int ACTTYPE_TREASURE = 101;
    /**
     * Each of these arrays is indexed by an item's position in the loaded data, so entry i of
     * every array describes the same item; getIdx turns an id into that i.
     */
    static short[] ids;
    static byte[] types;
    static byte[] useProps;
    static String[] names;
    static String[] decs;
    static short[] icons;
    static byte[] isBatch;
    /**
     * effectIds[i][j] names one effect of item i, and effects[i][j] holds that effect's integer
     * arguments, in file order.
     */
    static short[][] effectIds;
    static int[][][] effects;
    static short[] skills;
    /**
     * ACTTYPES[i] is an action-type code, and itemUse[i] is the list of item ids read for it; both
     * stay null until loadActItemLists runs.
     */
    static byte[] ACTTYPES;
    static short[][] itemUse;
    /**
     * The getters for these four arrays check for null and fall back to 0 or null, so a missing
     * array is not an error.
     */
    static int[] inCoins;
    static int[] inFoods;
    static int[] inSilvers;
    static short[][][] inItems;

    public Item() {
    }

    public static short[] getActItems(int actType) {
        // While the action lists are not loaded, this check skips the scan and the method falls
        // through to null.
        if (ACTTYPES != null) {
            for (int i = 0; i < ACTTYPES.length; i++) {
                if (ACTTYPES[i] == actType) {
                    // The first list with a matching code wins if a code repeats. The stored array
                    // itself is returned, so any change a caller makes alters the table.
                    return itemUse[i];
                }
            }
        }

        return null;
    }

    public static String getDec(int id) {
        int idx = getIdx(id);
        // An unknown id gives an empty string rather than null, so callers can show the result
        // directly.
        return idx >= 0 ? decs[idx] : "";
    }

    /**
     * Builds an item's effect text by filling each recognised effect's description template with
     * that effect's arguments and joining the results; an unknown item gives "".
     */
    public static String getEffectDec(int id) {
        int idx = getIdx(id);
        String re;
        if (idx >= 0) {
            re = "";

            for (int j = 0; j < effectIds[idx].length; ++j) {
                // An effect whose id ItemEffect does not recognise is skipped entirely and
                // contributes no text.
                if (ItemEffect.getIdx(effectIds[idx][j]) >= 0) {
                    int[] value = effects[idx][j];
                    String s = ItemEffect.getDec(effectIds[idx][j], value.length);
                    if (value != null) {
                        // each "#" placeholder takes the next effect value in turn
                        for (int l = 0; l < value.length; ++l) {
                            // Each pass looks for the first remaining '#'. With values {5, 30},
                            // the first '#' becomes 5 and the next becomes 30. Values beyond the
                            // number of '#' marks are ignored, and marks left without a value stay
                            // in the text.
                            int p = s.indexOf("#");
                            if (p >= 0) {
                                s = BaseUtil.replace(s, p, "" + value[l]);
                            }
                        }
                    }

                    // Descriptions are joined with no separator, so any spacing has to come from
                    // the templates themselves.
                    re = re + s;
                }
            }
        } else {
            re = "";
        }

        return re;
    }

    /**
     * Returns the argument array of the first effect that ItemEffect recognises, skipping unknown
     * effect ids. The result is null for an unknown item or one with no recognised effect.
     */
    public static int[] getEffectRealValue(int id) {
        int idx = getIdx(id);
        if (idx >= 0) {

            for (int j = 0; j < effectIds[idx].length; ++j) {
                if (ItemEffect.getIdx(effectIds[idx][j]) >= 0) {
                    // This is the stored array, not a copy, so callers must not modify it.
                    return effects[idx][j];
                }
            }
        }

        return null;
    }

    public static int[][] getEffectValue(int id) {
        int idx = getIdx(id);
        // Unlike getEffectRealValue, this returns every effect row of the item, including effects
        // that ItemEffect does not recognise.
        return idx >= 0 ? effects[idx] : (int[][]) null;
    }

    public static short getIcon(int id) {
        int idx = getIdx(id);
        // -1 marks an unknown id, so a caller must check for it before using the value as an icon
        // index.
        return idx >= 0 ? icons[idx] : -1;
    }

    /**
     * Linear scan that returns the first position whose id matches, or -1 if none does. ids is
     * null until loadItems has run, and reading its length then throws NullPointerException, so
     * every per-item getter depends on loadItems being called first.
     */
    private static int getIdx(int id) {
        int re = -1;

        for (int i = 0; i < ids.length; ++i) {
            if (ids[i] == id) {
                re = i;
                break;
            }
        }

        return re;
    }

    public static int getInCoins(int id) {
        int idx = getIdx(id);
        // 0 covers both an unknown id and an absent table, so a 0 result cannot tell these cases
        // apart from a stored 0.
        return idx >= 0 && inCoins != null ? inCoins[idx] : 0;
    }

    public static int getInFoods(int id) {
        int idx = getIdx(id);
        return idx >= 0 && inFoods != null ? inFoods[idx] : 0;
    }

    /**
     * Returns the stored nested array for the item, or null when the id is unknown or no such
     * table is present.
     */
    public static short[][] getInItems(int id) {
        int idx = getIdx(id);
        return idx >= 0 && inItems != null ? inItems[idx] : (short[][]) null;
    }

    public static int getInSilvers(int id) {
        int idx = getIdx(id);
        return idx >= 0 && inSilvers != null ? inSilvers[idx] : 0;
    }

    public static byte getIsBat(int id) {
        int idx = getIdx(id);
        // An unknown id returns 0, which is the same value a stored 0 flag gives.
        return idx >= 0 ? isBatch[idx] : 0;
    }

    public static String getName(int id) {
        int idx = getIdx(id);
        return idx >= 0 ? names[idx] : "";
    }

    public static int getSkill(int id) {
        int idx = getIdx(id);
        // The stored short is widened to int, and -1 signals an unknown id.
        return idx >= 0 ? skills[idx] : -1;
    }

    public static int getType(int id) {
        int idx = getIdx(id);
        // Types were narrowed to byte at load time, so the value read here is already within
        // -128..127.
        return idx >= 0 ? types[idx] : -1;
    }

    public static int getUseProp(int id) {
        int idx = getIdx(id);
        // useProps holds signed bytes, so a stored 0xFF also reads as -1, the same value returned
        // for an unknown id.
        return idx >= 0 ? useProps[idx] : -1;
    }

    public static boolean isNeedReqActItemLists() {
        // Stays true until loadActItemLists has allocated itemUse; even a list count of 0
        // allocates an empty array and makes this false.
        return itemUse == null;
    }

    /**
     * Reads a count byte, then for each list an action-type byte, an item-count byte and that many
     * shorts. Each read continues where the previous one stopped, so this order must match the
     * data exactly.
     */
    public static void loadActItemLists(String path) {
        byte listCount = BaseIO.readByte(path);
        // A count byte of 128 or more reads as negative, and allocating an array of that size
        // throws NegativeArraySizeException.
        ACTTYPES = new byte[listCount];
        itemUse = new short[listCount][];

        for (int i = 0; i < listCount; ++i) {
            ACTTYPES[i] = BaseIO.readByte(path);
            byte itemCount = BaseIO.readByte(path);
            itemUse[i] = new short[itemCount];

            for (int j = 0; j < itemCount; ++j) {
                itemUse[i][j] = BaseIO.readShort(path);
            }
        }
    }

    public static void loadItemEffect(String path) {
        // Effect templates live in ItemEffect; getEffectDec and getEffectRealValue only find
        // effects once that table is loaded.
        ItemEffect.loadEffects(path);
    }

    /**
     * Reads a short item count and then one variable-length record per item. Every field has to be
     * read in order, even the ones not kept, because later fields follow directly after them.
     */
    public static void loadItems(String path) {
        short itemCount = BaseIO.readShort(path);
        // New arrays replace any from a previous load, so calling this again discards the earlier
        // table.
        ids = new short[itemCount];
        types = new byte[itemCount];
        useProps = new byte[itemCount];
        names = new String[itemCount];
        decs = new String[itemCount];
        icons = new short[itemCount];
        isBatch = new byte[itemCount];
        effectIds = new short[itemCount][];
        effects = new int[itemCount][][];
        skills = new short[itemCount];

        // fields the client does not keep are still read to stay in step with the data
        for (int i = 0; i < itemCount; ++i) {
            ids[i] = BaseIO.readShort(path);
            names[i] = BaseIO.readUTF(path);
            // The type is stored as a short in the data but kept as a byte, so only the low 8 bits
            // survive; a stored 300 becomes 44.
            types[i] = (byte) BaseIO.readShort(path);
            decs[i] = BaseIO.readUTF(path);
            // A short and an int here are read and dropped.
            BaseIO.readShort(path);
            BaseIO.readInt(path);
            useProps[i] = BaseIO.readByte(path);
            icons[i] = BaseIO.readShort(path);
            isBatch[i] = BaseIO.readByte(path);
            skills[i] = BaseIO.readShort(path);
            // A byte, an int and a byte here are read and dropped.
            BaseIO.readByte(path);
            BaseIO.readInt(path);
            BaseIO.readByte(path);
            // The effect count sizes both effectIds[i] and effects[i], keeping the two arrays
            // parallel per item.
            byte effectCount = BaseIO.readByte(path);
            effectIds[i] = new short[effectCount];
            effects[i] = new int[effectCount][];

            for (int j = 0; j < effectCount; ++j) {
                effectIds[i][j] = BaseIO.readShort(path);
                // Each effect carries its own argument count, so different effects of one item can
                // have different numbers of arguments.
                byte effectArgCount = BaseIO.readByte(path);
                effects[i][j] = new int[effectArgCount];

                for (int k = 0; k < effectArgCount; ++k) {
                    effects[i][j][k] = BaseIO.readInt(path);
                }
            }

            // The attribute section is read only to advance past it; nothing from it is stored.
            byte attrCount = BaseIO.readByte(path);

            for (int j = 0; j < attrCount; ++j) {
                byte attrType = BaseIO.readByte(path);
                // The attribute type decides the payload size: types 4, 5, 10, 11, 12 and 13 carry
                // one byte, and types 6 to 9 carry one int. For any other type nothing more is
                // read, so an unlisted type that does carry data would throw off every later read.
                if (attrType == 4) {
                    BaseIO.readByte(path);
                } else if (attrType == 10) {
                    BaseIO.readByte(path);
                } else if (attrType == 5) {
                    BaseIO.readByte(path);
                } else if (attrType == 11) {
                    BaseIO.readByte(path);
                } else if (attrType == 6) {
                    BaseIO.readInt(path);
                } else if (attrType == 7) {
                    BaseIO.readInt(path);
                } else if (attrType == 8) {
                    BaseIO.readInt(path);
                } else if (attrType == 9) {
                    BaseIO.readInt(path);
                } else if (attrType == 12) {
                    BaseIO.readByte(path);
                } else if (attrType == 13) {
                    BaseIO.readByte(path);
                }
            }

            // Rule entries are skipped in the same way; the rule type selects the entry layout.
            byte ruleCount = BaseIO.readByte(path);

            for (int j = 0; j < ruleCount; ++j) {
                byte ruleType = BaseIO.readByte(path);
                // Rule type 0 is a counted list of short pairs.
                if (ruleType == 0) {
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readShort(path);
                        BaseIO.readShort(path);
                    }
                } else if (ruleType == 1) {
                    // Rule type 1 has, per entry, three shorts followed by a counted list of
                    // shorts.
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readShort(path);
                        BaseIO.readShort(path);
                        BaseIO.readShort(path);
                        byte subCount = BaseIO.readByte(path);

                        for (int v = 0; v < subCount; ++v) {
                            BaseIO.readShort(path);
                        }
                    }
                } else if (ruleType == 2) {
                    // Rule type 2 has, per entry, a short, a byte and a short.
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readShort(path);
                        BaseIO.readByte(path);
                        BaseIO.readShort(path);
                    }
                } else if (ruleType == 3) {
                    // Rule type 3 uses the same entry layout as type 1.
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readShort(path);
                        BaseIO.readShort(path);
                        BaseIO.readShort(path);
                        byte accGetCount = BaseIO.readByte(path);

                        for (int p = 0; p < accGetCount; ++p) {
                            BaseIO.readShort(path);
                        }
                    }
                } else if (ruleType == 14) {
                    // Rule type 14 has, per entry, a UTF string, a byte and three counted short
                    // lists; the listCount variable is reused for each of the three lists.
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readUTF(path);
                        BaseIO.readByte(path);
                        byte listCount = BaseIO.readByte(path);

                        for (int v = 0; v < listCount; ++v) {
                            BaseIO.readShort(path);
                        }

                        listCount = BaseIO.readByte(path);

                        for (int v = 0; v < listCount; ++v) {
                            BaseIO.readShort(path);
                        }

                        listCount = BaseIO.readByte(path);

                        for (int v = 0; v < listCount; ++v) {
                            BaseIO.readShort(path);
                        }
                    }
                } else if (ruleType == 15) {
                    // Rule type 15 matches type 14 but adds a trailing short to each entry. Rule
                    // types other than 0 to 3, 14 and 15 read nothing further.
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readUTF(path);
                        BaseIO.readByte(path);
                        byte listCount = BaseIO.readByte(path);

                        for (int v = 0; v < listCount; ++v) {
                            BaseIO.readShort(path);
                        }

                        listCount = BaseIO.readByte(path);

                        for (int v = 0; v < listCount; ++v) {
                            BaseIO.readShort(path);
                        }

                        listCount = BaseIO.readByte(path);

                        for (int v = 0; v < listCount; ++v) {
                            BaseIO.readShort(path);
                        }

                        BaseIO.readShort(path);
                    }
                }
            }

            // Each flag is a single byte, and only a flag whose value is 2 is followed by a short.
            byte flagCount = BaseIO.readByte(path);

            for (int j = 0; j < flagCount; ++j) {
                if (BaseIO.readByte(path) == 2) {
                    BaseIO.readShort(path);
                }
            }

            // Trade type 0 entries are a short, a byte and an int, and type 1 entries are a short
            // and a byte; any other trade type reads nothing more.
            byte tradeCount = BaseIO.readByte(path);

            for (int j = 0; j < tradeCount; ++j) {
                byte tradeType = BaseIO.readByte(path);
                if (tradeType == 0) {
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readShort(path);
                        BaseIO.readByte(path);
                        BaseIO.readInt(path);
                    }
                } else if (tradeType == 1) {
                    byte entryCount = BaseIO.readByte(path);

                    for (int k = 0; k < entryCount; ++k) {
                        BaseIO.readShort(path);
                        BaseIO.readByte(path);
                    }
                }
            }
        }
    }

    /**
     * Sends the request under packet code 4422 with a single zero byte as payload; nothing here
     * waits for or loads the reply.
     */
    public static void reqActItemList() {
        PacketBuffer.addSendPacket((short) 4422, new byte[]{0});
    }
}
