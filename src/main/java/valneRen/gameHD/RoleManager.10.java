package valneRen.gameHD;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.data.Depot;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.MineAchieve;
import valneRen.game.TaskManage;

/**
 * Holds achievement and title state for the player and for another viewed player. Each response
 * handler parses one server message into these shared static fields.
 */
public class RoleManager {
    static String callComGroup = "callcomgroup";
    static short[] RoleMainTab;
    static int lableTab_Idx, mainLableIdx, linshiIdx;
    /**
     * The page number is 1-based.
     */
    static byte CurCallPage = 1;
    static long[] RemainTime;
    static int PageShow;
    static int CurPageShow;
    static byte isShowAchieve;

    public static long[][] ACHIEVEMENT_PROGRESS;
    public static String[][] ACHIEVEMENT_CONT;
    public static String[][] ACHIEVEMENT_ARMCONT;
    public static String[][] ACHIEVEMENT_AWORD;
    public static short[][] ACHIEVEMENT_ICON;
    public static String[][] ACHIEVEMENT_TITLES;
    public static String[][] ACHIEVEMENT_NAME;
    public static long[][] ACHIEVEMENT_MAXPROGRESS;
    public static byte[][] ACHIEVEMENT_STATUS;
    public static String[][] ACHIEVEMENT_TITLE;
    public static long[][] ACHIEVEMENT_ID;
    public static short MAX_ACHIEVEMENT;
    public static short DONE_ACHIEVEMENT;


    //别人的成就
    public static long[][] OTHERACHIEVEMENT_PROGRESS;
    public static String[][] OTHERACHIEVEMENT_CONT;
    public static String[][] OTHERACHIEVEMENT_ARMCONT;
    public static String[][] OTHERACHIEVEMENT_AWORD;
    public static short[][] OTHERACHIEVEMENT_ICON;
    public static String[][] OTHERACHIEVEMENT_TITLES;
    public static String[][] OTHERACHIEVEMENT_NAME;
    public static long[][] OTHERACHIEVEMENT_MAXPROGRESS;
    public static byte[][] OTHERACHIEVEMENT_STATUS;
    public static String[][] OTHERACHIEVEMENT_TITLE;
    public static long[][] OTHERACHIEVEMENT_ID;
    public static short OTHERMAX_ACHIEVEMENT;
    public static short OTHERDONE_ACHIEVEMENT;

    //昵称协议
    public static String[] NICKNAME_Achieve;//成就
    public static byte[] NICKNAME_QUANLITY;//品质
    public static String[] NICKNAME_DRENATION;
    public static long[] NICKNAME_REMAINTM;
    public static boolean[] NICKNAME_CANEFFECT;
    public static long[] NICKNAME_ID;
    public static short[] NICKNAME_ICON;
    public static String[] NICKNAME_TILE;
    public static String[] NICKNAME_CONT;

    //别人的昵称
    public static String[] OTHERNICKNAME_Achieve;//成就
    public static byte[] OTHERNICKNAME_QUANLITY;//品质
    public static String[] OTHERNICKNAME_DRENATION;
    public static boolean[] OTHERNICKNAME_CANEFFECT;
    public static long[] OTHERNICKNAME_ID;
    public static short[] OTHERNICKNAME_ICON;
    public static String[] OTHERNICKNAME_TILE;
    public static String[] OTHERNICKNAME_CONT;


    static String[] AchieveGroup;
    public static boolean ACHIEVE_SHOW;
    public static long USING_ID;
    public static String USING_NICKNAMES = "";
    /**
     * A value of -1 means no remaining time has been received yet.
     */
    public static long USING_NICK_REMAINTM = -1;
    static int MainCallList_idx;
    public static boolean isOwnCall;
    public static boolean isOwnSelf;//是否自己的称号信息

    public static short OTHERMAX_NICKNAME;
    public static long OTHERUSING_ID;
    public static String OTHERUSING_NICKNAMES;


    public static short MAX_NICKNAME = 0;
    public static int NICKNAMEFINISH;

    static int AchieveChooseSel;//成就称号 ，表示当前选项

    /**
     * Parses an achievement list for one type. The reads must follow the server's field order
     * exactly. The list updates the player's own cache or the other player's cache, chosen by the
     * first boolean.
     */
    public static void respAchievementList(String data) {
        boolean isOwnSelf = BaseIO.readBoolean(data);
        boolean isOpen = BaseIO.readBoolean(data);

        // The expanded or collapsed state is applied only to the player's own achievement view.
        if (isOwnSelf) {
            ACHIEVE_SHOW = isOpen;

            if (isOpen) {
                isShowAchieve = 2;//展开
            } else {
                isShowAchieve = 1;//收
            }
        }

        // These locals hide the static fields of the same name. The statics change only in the
        // branch for the matching owner.
        short MAX_ACHIEVEMENT = BaseIO.readShort(data);
        short DONE_ACHIEVEMENT = BaseIO.readShort(data);

        // The wire type is 1-based and the cache has four slots, so the byte must be 1 to 4. For
        // example, type 1 maps to slot 0 and type 4 to slot 3. Any other value indexes outside the
        // 4-slot arrays.
        int maxTypeId = BaseIO.readByte(data) - 1;


        short achieveNum = BaseIO.readShort(data);//当前成就数量
        long[] ACHIEVEMENT_IDS = new long[achieveNum];
        byte[] ACHIEVEMENT_STATUSS = new byte[achieveNum];
        String[] ACHIEVEMENT_NAMES = new String[achieveNum];
        long[] ACHIEVEMENT_PROGRESSS = new long[achieveNum];
        long[] ACHIEVEMENT_MAXPROGRESSS = new long[achieveNum];
        short[] ACHIEVEMENT_ICONS = new short[achieveNum];
        String[] ACHIEVEMENT_TITLESS = new String[achieveNum];
        for (int i = 0; i < achieveNum; i++) {
            ACHIEVEMENT_IDS[i] = BaseIO.readLong(data);
            ACHIEVEMENT_STATUSS[i] = BaseIO.readByte(data);
            ACHIEVEMENT_NAMES[i] = BaseIO.readUTF(data);
            ACHIEVEMENT_PROGRESSS[i] = BaseIO.readLong(data);
            ACHIEVEMENT_MAXPROGRESSS[i] = BaseIO.readLong(data);
            ACHIEVEMENT_ICONS[i] = BaseIO.readShort(data);
            ACHIEVEMENT_TITLESS[i] = BaseIO.readUTF(data);
        }

        // The owner is recorded only after the whole list has been read.
        RoleManager.isOwnSelf = isOwnSelf;
        if (isOwnSelf) {
            // The four type slots are allocated once and then reused across responses.
            if (ACHIEVEMENT_ID == null) {
                ACHIEVEMENT_ID = new long[4][];//id
                ACHIEVEMENT_NAME = new String[4][];//成就名染色
                ACHIEVEMENT_STATUS = new byte[4][];
                ACHIEVEMENT_PROGRESS = new long[4][];//经验
                ACHIEVEMENT_MAXPROGRESS = new long[4][];//最大经验
                ACHIEVEMENT_CONT = new String[4][];//描述
                ACHIEVEMENT_ARMCONT = new String[4][];//百分比
                ACHIEVEMENT_AWORD = new String[4][];//奖励
                ACHIEVEMENT_TITLE = new String[4][];//称号
                ACHIEVEMENT_ICON = new short[4][];//成就图标
                ACHIEVEMENT_TITLES = new String[4][];//成就描述
            }

            RoleManager.MAX_ACHIEVEMENT = MAX_ACHIEVEMENT;
            RoleManager.DONE_ACHIEVEMENT = DONE_ACHIEVEMENT;

            //如果缓存空  或者  缓存数量对不上
            boolean IS_RESET = false;
            // The cache for this type is rebuilt only when it is empty or the entry count changed.
            // With the same count but different ids, the incremental path below keeps the old ids,
            // and incoming entries with no matching id are dropped.
            if (ACHIEVEMENT_ID[maxTypeId] == null || ACHIEVEMENT_IDS.length != ACHIEVEMENT_ID[maxTypeId].length) {
                // Rebuilding leaves CONT, ARMCONT, AWORD and TITLE for this slot as fresh null
                // arrays, because this method never fills them.
                ACHIEVEMENT_ID[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//id
                ACHIEVEMENT_NAME[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就名染色
                ACHIEVEMENT_STATUS[maxTypeId] = new byte[ACHIEVEMENT_IDS.length];
                ACHIEVEMENT_PROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//经验
                ACHIEVEMENT_MAXPROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//最大经验
                ACHIEVEMENT_CONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//描述
                ACHIEVEMENT_ARMCONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//百分比
                ACHIEVEMENT_AWORD[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//奖励
                ACHIEVEMENT_TITLE[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//称号
                ACHIEVEMENT_ICON[maxTypeId] = new short[ACHIEVEMENT_IDS.length];//成就图标
                ACHIEVEMENT_TITLES[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就描述
                IS_RESET=true;
            }

            for (int i = 0; i < ACHIEVEMENT_IDS.length; ++i){
                // On the incremental path entries are matched by id, so the cached order is kept.
                // After a rebuild they are copied in the order received.
                if (!IS_RESET) {
                    //增量更新信息
                    int num = -1;
                    for (int j = 0; j < ACHIEVEMENT_ID[maxTypeId].length; ++j) {
                        if (ACHIEVEMENT_IDS[i] == ACHIEVEMENT_ID[maxTypeId][j]) {
                            //查询当前数据在数组的位置
                            num=j;

                            ACHIEVEMENT_NAME[maxTypeId][num] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                            ACHIEVEMENT_STATUS[maxTypeId][num] = ACHIEVEMENT_STATUSS[i];
                            ACHIEVEMENT_PROGRESS[maxTypeId][num] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                            ACHIEVEMENT_MAXPROGRESS[maxTypeId][num] = ACHIEVEMENT_MAXPROGRESSS[i];    //最大经验
                            ACHIEVEMENT_ICON[maxTypeId][num] = ACHIEVEMENT_ICONS[i];                                //成就图标
                            ACHIEVEMENT_TITLES[maxTypeId][num] = ACHIEVEMENT_TITLESS[i];                            //成就描述


                            break;
                        }
                    }
                }else{
                    ACHIEVEMENT_ID[maxTypeId][i] = ACHIEVEMENT_IDS[i];                                //id
                    ACHIEVEMENT_STATUS[maxTypeId][i] = ACHIEVEMENT_STATUSS[i];
                    ACHIEVEMENT_NAME[maxTypeId][i] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                    ACHIEVEMENT_PROGRESS[maxTypeId][i] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                    ACHIEVEMENT_MAXPROGRESS[maxTypeId][i] = ACHIEVEMENT_MAXPROGRESSS[i];    //最大经验
                    ACHIEVEMENT_ICON[maxTypeId][i] = ACHIEVEMENT_ICONS[i];                                //成就图标
                    ACHIEVEMENT_TITLES[maxTypeId][i] = ACHIEVEMENT_TITLESS[i];                            //成就描述
                }
            }
        } else {
            // The other player's cache keeps four slots, the same as the player's own cache.
            if (OTHERACHIEVEMENT_ID == null) {
                OTHERACHIEVEMENT_ID = new long[4][];//id
                OTHERACHIEVEMENT_NAME = new String[4][];//成就名染色
                OTHERACHIEVEMENT_STATUS = new byte[4][];
                OTHERACHIEVEMENT_PROGRESS = new long[4][];//经验
                OTHERACHIEVEMENT_MAXPROGRESS = new long[4][];//最大经验
                OTHERACHIEVEMENT_CONT = new String[4][];//描述
                OTHERACHIEVEMENT_ARMCONT = new String[4][];//百分比
                OTHERACHIEVEMENT_AWORD = new String[4][];//奖励
                OTHERACHIEVEMENT_TITLE = new String[4][];//称号
                OTHERACHIEVEMENT_ICON = new short[4][];//成就图标
                OTHERACHIEVEMENT_TITLES = new String[4][];//成就描述
            }

            OTHERMAX_ACHIEVEMENT = MAX_ACHIEVEMENT;
            OTHERDONE_ACHIEVEMENT = DONE_ACHIEVEMENT;
            //如果缓存空  或者  缓存数量对不上
            boolean IS_RESET=false;
            // The same rebuild rule applies here as for the player's own cache.
            if (OTHERACHIEVEMENT_ID[maxTypeId] == null || ACHIEVEMENT_IDS.length != OTHERACHIEVEMENT_ID[maxTypeId].length) {
                OTHERACHIEVEMENT_ID[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//id
                OTHERACHIEVEMENT_NAME[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就名染色
                OTHERACHIEVEMENT_STATUS[maxTypeId] = new byte[ACHIEVEMENT_IDS.length];
                OTHERACHIEVEMENT_PROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//经验
                OTHERACHIEVEMENT_MAXPROGRESS[maxTypeId] = new long[ACHIEVEMENT_IDS.length];//最大经验
                OTHERACHIEVEMENT_CONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//描述
                OTHERACHIEVEMENT_ARMCONT[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//百分比
                OTHERACHIEVEMENT_AWORD[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//奖励
                OTHERACHIEVEMENT_TITLE[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//称号
                OTHERACHIEVEMENT_ICON[maxTypeId] = new short[ACHIEVEMENT_IDS.length];//成就图标
                OTHERACHIEVEMENT_TITLES[maxTypeId] = new String[ACHIEVEMENT_IDS.length];//成就描述
                IS_RESET=true;
            }

            for (int i = 0; i < ACHIEVEMENT_IDS.length; ++i){
                if (!IS_RESET) {
                    //增量更新信息
                    int num = -1;
                    for (int j = 0; j < OTHERACHIEVEMENT_ID[maxTypeId].length; ++j) {
                        if (ACHIEVEMENT_IDS[i] == OTHERACHIEVEMENT_ID[maxTypeId][j]) {
                            //查询当前数据在数组的位置
                            num=j;

                            OTHERACHIEVEMENT_NAME[maxTypeId][num] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                            OTHERACHIEVEMENT_STATUS[maxTypeId][num] = ACHIEVEMENT_STATUSS[i];
                            OTHERACHIEVEMENT_PROGRESS[maxTypeId][num] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                            OTHERACHIEVEMENT_MAXPROGRESS[maxTypeId][num] = ACHIEVEMENT_MAXPROGRESSS[i];                        //最大经验
                            OTHERACHIEVEMENT_ICON[maxTypeId][num] = ACHIEVEMENT_ICONS[i];                                //成就图标
                            OTHERACHIEVEMENT_TITLES[maxTypeId][num] = ACHIEVEMENT_TITLESS[i];                            //成就描述


                            break;
                        }
                    }
                }else{
                    OTHERACHIEVEMENT_ID[maxTypeId][i] = ACHIEVEMENT_IDS[i];                                //id
                    OTHERACHIEVEMENT_STATUS[maxTypeId][i] = ACHIEVEMENT_STATUSS[i];
                    OTHERACHIEVEMENT_NAME[maxTypeId][i] = ACHIEVEMENT_NAMES[i];                                //成就名染色
                    OTHERACHIEVEMENT_PROGRESS[maxTypeId][i] = ACHIEVEMENT_PROGRESSS[i];                        //经验
                    OTHERACHIEVEMENT_MAXPROGRESS[maxTypeId][i] = ACHIEVEMENT_MAXPROGRESSS[i];    //最大经验
                    OTHERACHIEVEMENT_ICON[maxTypeId][i] = ACHIEVEMENT_ICONS[i];                                //成就图标
                    OTHERACHIEVEMENT_TITLES[maxTypeId][i] = ACHIEVEMENT_TITLESS[i];                            //成就描述
                }
            }
        }


        // The list on screen is refreshed only when tab 3 is open on the same type that was just
        // received.
        if (mainLableIdx == 3 && maxTypeId == lableTab_Idx) {

            // The row count passed here is the length of the player's own cache slot for this
            // type.
            initCallGroup(RoleManager.AchieveGroup[maxTypeId], RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, ACHIEVEMENT_ID[maxTypeId].length);
            // The flag is cleared once it has been used, so the jump to that page happens once.
            if (isNewFinishAchieve) {
                isNewFinishAchieve = false;
                if (MineAchieve.newDoneAchieveIds != null) {
                    // Only the first newly finished id is located, and the search is in the list
                    // just received.
                    int idx = valneRen.game.UtilAPI.getExitGroupIdx(MineAchieve.newDoneAchieveIds[0], ACHIEVEMENT_IDS);
                    if (idx != -1) {
                        // The page is 1-based and CurPageShow must be nonzero. For example, with 6
                        // rows per page, index 13 gives 13 / 6 + 1 = page 3.
                        int page = idx / CurPageShow + 1;
                        CurCallPage = (byte) page;
                        ChoosePage(page, AchieveGroup[maxTypeId]);

                    }
                }
            }
        }
    }


    /**
     * This is set elsewhere so that the next own-list refresh jumps to the page of a newly
     * finished achievement.
     */
    static boolean isNewFinishAchieve = false;

    //称号激活
    public static long ALLGold;
    public static long[] Gold;
    public static long[] CoolId;
    public static String[] CoolName;


    public static void respActivationNickname(String data) {
        // The total is cleared first so that repeated responses do not add to an earlier sum.
        ALLGold = 0;
        UtilAPI.setIsTip(false);

        byte status = BaseIO.readByte(data);
        String error = BaseIO.readUTF(data);
        // A status of -2 brings a list of missing items, each with a cooldown and a gold cost.
        if (status == -2) {
            long curtime = PageMain.getCurTime();

            //材料不足

            byte len = BaseIO.readByte(data);
            CoolId = new long[len];
            CoolName = new String[len];
            RemainTime = new long[len];
            Gold = new long[len];
            for (int i = 0; i < len; i++) {
                RoleManager.CoolId[i] = BaseIO.readLong(data);
                RoleManager.CoolName[i] = BaseIO.readUTF(data);
                RoleManager.RemainTime[i] = BaseIO.readLong(data);
                // The server sends a remaining duration, and this turns it into an absolute time.
                // For example, 5000 remaining at current time 100000 is stored as 105000.
                RoleManager.RemainTime[i] += curtime;
                Gold[i] = BaseIO.readLong(data);
                ALLGold += Gold[i];
            }


        } else if (status == 0) {
            if (BaseExt.getCurPatForm() != 3 && BaseExt.getCurPatForm() != 3) {
                // On the success path the in-use title and its remaining time are copied from the
                // selected row.
                RoleManager.USING_NICKNAMES = RoleManager.NICKNAME_TILE[RoleManager.MainCallList_idx];
                RoleManager.USING_NICK_REMAINTM = RoleManager.NICKNAME_REMAINTM[RoleManager.MainCallList_idx];
            } else {
                // The row is found from the page and the on-page index. For example, page 2 with 5
                // rows per page and on-page index 3 gives entry 8.
                RoleManager.USING_NICKNAMES = RoleManager.NICKNAME_TILE[(RoleManager.CurCallPage - 1) * PageShow + RoleManager.linshiIdx];
                RoleManager.USING_NICK_REMAINTM = RoleManager.NICKNAME_REMAINTM[(RoleManager.CurCallPage - 1) * PageShow + RoleManager.linshiIdx];
            }
            valneRen.game.UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(2433, "di_称号激活成功", null), 1);
        } else {
            valneRen.game.UtilAPI.initColorArrayFontTip(error, 1);
        }

        // The conversion sprite is released on every outcome.
        BaseRes.clearSprite("chenhaozhuanhuan", true);
    }

    //领取成就奖励

    static byte AchieveStatus;

    /**
     * Parses the reply to claiming an achievement reward. Role values and the depot follow only on
     * success.
     */
    public static void respGainAward(String data) {
        byte status = BaseIO.readByte(data);

        // Task data always comes right after the status byte, whatever the status is.
        TaskManage.loadTask(data);

        if (status == 0) {
            Role.setLevel(BaseIO.readByte(data));      //当前等级
            Role.setHonorPoint(BaseIO.readLong(data));//当前荣誉
            Role.setCoin(BaseIO.readLong(data));       //当前铜钱
            Role.setFood(BaseIO.readLong(data));       //当前粮草
            Depot.loadDepot(data);
        }

        // The message is read after the success-only fields, so their read order must match what
        // the server writes for each status.
        String cont = BaseIO.readUTF(data);
        if (status == 0) {
            // Status 3 marks the selected row of the current tab as claimed. The index uses the
            // same page formula as the title selection.
            ACHIEVEMENT_STATUS[lableTab_Idx][(CurCallPage - 1) * PageShow + linshiIdx] = 3;
            cont = SentenceExtraction.getSentenceByTitle(1930, "di_标题领取成功", null) + "!\n" + cont;
        }
        UtilAPI.initNormalTip(cont, 1);



        AchieveStatus = 1;
    }

    //当前称号
    public static void respNicknameList(String data) {

        UtilAPI.setIsTip(false);
        // The count of usable titles is reset here and rebuilt from this response, whichever
        // player it belongs to.
        RoleManager.NICKNAMEFINISH = 0;

        boolean isOwnCall = BaseIO.readBoolean(data);
        short MAX_NICKNAME = BaseIO.readShort(data);
        long USING_ID = BaseIO.readLong(data);
        String USING_NICKNAMES = BaseIO.readUTF(data);

        short len = BaseIO.readShort(data);
        long[] nickID = new long[len];
        String[] nickNAMES = new String[len];
        byte[] NICKNAME_QUANLITYS = new byte[len];
        String[] Achieves = new String[len];
        String[] DRENATIONS = new String[len];
        String[] NICKNAME_CONTs = new String[len];
        boolean[] NICKNAME_CANEFFECTS = new boolean[len];
        long[] NICKNAME_REMAINTMS = new long[len];
        short[] NICKNAME_ICONS = new short[len];
        for (int i = 0; i < len; ++i) {
            nickID[i] = BaseIO.readLong(data);
            NICKNAME_QUANLITYS[i] = BaseIO.readByte(data);
            nickNAMES[i] = BaseIO.readUTF(data);
            Achieves[i] = BaseIO.readUTF(data);
            DRENATIONS[i] = BaseIO.readUTF(data);
            NICKNAME_CONTs[i] = BaseIO.readUTF(data);
            NICKNAME_CANEFFECTS[i] = BaseIO.readBoolean(data);
            NICKNAME_ICONS[i] = BaseIO.readShort(data);
            NICKNAME_REMAINTMS[i] = BaseIO.readLong(data);

            // This writes the static in-use remaining time whenever the received in-use id
            // matches, even when the list belongs to another player.
            if (USING_ID == nickID[i]) {
                USING_NICK_REMAINTM = NICKNAME_REMAINTMS[i];//设定如果是正在佩戴的称号，那么重新设定有效期时间
            }

            if (NICKNAME_CANEFFECTS[i]) {
                RoleManager.NICKNAMEFINISH += 1;
            }

        }
        RoleManager.isOwnCall = isOwnCall;
        if (isOwnCall) {
            RoleManager.MAX_NICKNAME = MAX_NICKNAME;
            RoleManager.USING_ID = USING_ID;
            RoleManager.USING_NICKNAMES = USING_NICKNAMES;

            RoleManager.NICKNAME_ID = nickID;
            RoleManager.NICKNAME_TILE = nickNAMES;
            RoleManager.NICKNAME_QUANLITY = NICKNAME_QUANLITYS;
            RoleManager.NICKNAME_Achieve = Achieves;
            RoleManager.NICKNAME_DRENATION = DRENATIONS;
            RoleManager.NICKNAME_CONT = NICKNAME_CONTs;
            RoleManager.NICKNAME_CANEFFECT = NICKNAME_CANEFFECTS;
            RoleManager.NICKNAME_ICON = NICKNAME_ICONS;
            RoleManager.NICKNAME_REMAINTM = NICKNAME_REMAINTMS;
        } else {
            RoleManager.OTHERMAX_NICKNAME = MAX_NICKNAME;
            RoleManager.OTHERUSING_ID = USING_ID;
            RoleManager.OTHERUSING_NICKNAMES = USING_NICKNAMES;

            RoleManager.OTHERNICKNAME_ID = nickID;
            RoleManager.OTHERNICKNAME_TILE = nickNAMES;
            RoleManager.OTHERNICKNAME_QUANLITY = NICKNAME_QUANLITYS;
            RoleManager.OTHERNICKNAME_Achieve = Achieves;
            RoleManager.OTHERNICKNAME_DRENATION = DRENATIONS;
            RoleManager.OTHERNICKNAME_CONT = NICKNAME_CONTs;
            // The other player's list keeps no remaining-time array. Remaining times are stored
            // only for the player's own titles.
            RoleManager.OTHERNICKNAME_CANEFFECT = NICKNAME_CANEFFECTS;
            RoleManager.OTHERNICKNAME_ICON = NICKNAME_ICONS;
        }

        if (getNickNameExport() == 1) {
            // The chosen achievement's title is looked up by its text in the player's own title
            // list.
            MainCallList_idx = valneRen.game.UtilAPI.getStrExitGroupIdx(ACHIEVEMENT_TITLE[lableTab_Idx][AchieveChooseSel], NICKNAME_TILE);

            setAchieveStatus(2);
            initAchieveDetail(NICKNAME_DRENATION[MainCallList_idx] + "\n \n " + NICKNAME_CONT[MainCallList_idx], 0);

            AchieveStatus = 2;
        } else {
            // The group size is taken from the player's own title list.
            initCallGroup(callComGroup, RoleMainTab[0], RoleMainTab[1], RoleMainTab[2], RoleMainTab[3], (short) 8087, NICKNAME_ID.length);

        }
    }
}
