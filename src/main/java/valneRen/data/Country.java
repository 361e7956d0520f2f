/*
 * Keeps the client's one copy of the player's country and corps state in static fields. Server
 * data fills these fields through BaseIO, and screens read them through static getters.
 * loadCountry reads the basic country fields in a fixed order. flushCountryInfo either resets to
 * "no country" or applies a list of tagged single-field updates, and then may rebuild the duty
 * table. flushCorpInfo, flushTodayInfo and flushPermission read fixed-order blocks. Every reader
 * takes values in sequence, so its read order must match the order the data was written. destroy
 * and setCurCountryCorpsId(-1) clear the corps fields.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

public class Country {
    /**
     * -1 means the player has no country. flushCountryInfo sets it back to -1 when its leading
     * byte is 1. A tag -1 update that changes it calls PageMain.initCountryExchangeTip(1).
     */
    private static long id = -1;
    private static String name;
    private static int efficiency;
    /**
     * Starts empty and is overwritten by loadCountry or setFlagTitle. getCountryRelationShip
     * compares other titles against it to detect the player's own country.
     */
    private static String flagTitle = "";
    private static int level;
    private static long exp;
    private static long nextExp;
    private static int expTop;
    private static long countryCoin;
    private static long countryFood;
    private static short techPoint;
    private static short attPlus;
    private static short defPlus;
    private static short productPlus;
    private static String notice;
    private static String enounce;
    private static long kingId;
    private static String kingName;
    private static long capitalId;
    private static String capitalName;
    /**
     * Absolute time on the PageMain.getCurTime() clock: the current time plus the offset the
     * server sends. getChangeDutyRemainTime turns it back into a remaining amount.
     */
    private static long changeDutyTime;
    private static int lvlRank; // 国家实力排名
    private static int winRank; // 国家战力排名
    private static int memRank; // 国家人口排名
    private static long canGainExpCoin;
    private static long canAddCouExpCoin;

    private static short curCityNum; // 当前拥有城池数
    private static short worldCityNum; // 全服城池数
    private static int curMemNum; // 当前国民数

    private static long canAssignCoin; // 可分配粮草数
    private static long canAssignFood; // 可分配军饷数
    private static long wantAssignCoin; // 可放招贤令数
    private static long wantAssignFood; // 可放文华诗护符数
    private static long canGainSubscribeCoin; // 可领取的粮草俸禄数
    private static long canGainSubscribeFood; // 可领取的军饷俸禄数
    private static long canGainSubsidyCoin; // 可领取的粮草补助数
    private static long canGainSubsidyFood; // 可领取的军饷补助数

    private static long canSubscribeCoinMax; // 粮草最高到可领取限制数
    private static long canSubscribeFoodMax; // 军饷最高到可领取限制数

    /**
     * -1 means no corps. Setting it to -1 through setCurCountryCorpsId also resets the other corps
     * fields.
     */
    private static long curCountryCorpsId=-1; // 所在国家的军团id
    private static String corpsName=""; // 所在国家的军团名字
    private static int corpsMemNum; // 当前成员数
    private static int corpsMemMax; // 最大成员数
    private static long corpsFigCredit; // 军团国家贡献值
    private static int corpsCountryRank; // 国家军团排名
    private static int corpsWorldRank; // 全服军团排名
    private static int selfCorpsDuty; // 在国客军团中的身份
    private static String corpsNotice=""; // 在国客军团中的公告
    private static String corpEnounce=""; // 在国客军团中的宣言
    private static String corpHead=""; // 在国客军团中的团长
    private static int corpsLevel;
    private static int corpsLevel_exp;
    private static int corpsLevel_expMax;
    /**
     * Jagged table of duty codes, rebuilt together with dutyNames so that dutyNames[i][j] names
     * the code at dutys[i][j]. getDutyName relies on the two having the same shape.
     */
    public static short dutys[][]; // 所有客户端认识的特殊官职
    static String[][] dutyNames; // 所有客户端认识的特殊官职
    /**
     * Flag titles of hostile countries, replaced whole by tag 41. It is null until that tag
     * arrives and again after destroy; getCountryRelationShip skips it while null.
     */
    static String countryEnemies[]; // 仇恨列表
    /**
     * Flag titles of allied countries, replaced whole by tag 42. getCountryRelationShip checks it
     * after the enemy list, so a title in both lists counts as an enemy.
     */
    static String countryAllies[]; // 盟友列表
    private static byte CountryScale;
    /**
     * Three localized labels looked up by getCorpsDutyName. Only indexes 0 to 2 exist; any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    static String[] corpsDutyNames = new String[]{
            SentenceExtraction.getSentenceByTitle(1893, "di_\u6807\u9898\u56e2\u4e3b", null), // 团主
            SentenceExtraction.getSentenceByTitle(1894, "di_\u6807\u9898\u526f\u56e2\u957f", null), // 副团长
            SentenceExtraction.getSentenceByTitle(1895, "di_\u6807\u9898\u6210\u5458", null) // 成员
    };
    private static String abdicatePreKingName;
    /**
     * Filled from an int read by tag 44 and stored widened to long.
     */
    private static long abdicateRemainTime;
    private static int canConverSoldierTimes;
    private static long minsheng;

    // 执政设置选项
    public final static byte ACT_TYPE_升级科技 = 0;// 升级科技
    /**
     * Setting-option codes run consecutively from 0 through 18, one per option.
     */
    public final static byte ACT_TYPE_招收成员 = 1;// 招收成员
    public final static byte ACT_TYPE_管理国库 = 2; // 管理国库
    public final static byte ACT_TYPE_外交策略 = 3; // 外交策略
    public final static byte ACT_TYPE_发布公告 = 4; // 发布公告
    public final static byte ACT_TYPE_发布宣言 = 5; // 发布宣言
    public final static byte ACT_TYPE_贬民 = 6;// 贬民
    public final static byte ACT_TYPE_竞选城主 = 7; // 竞选城主
    public final static byte ACT_TYPE_查看城防 = 8; // 查看城防
    public final static byte ACT_TYPE_国家发言 = 9; // 国家发言
    public final static byte ACT_TYPE_申请资源 = 10; // 申请资源
    public final static byte ACT_TYPE_自动官职 = 11; // 自动官职
    public final static byte ACT_TYPE_查看参加作战计划 = 12; // 查看参加作战计划
    public final static byte ACT_TYPE_领取俸禄 = 13; // 领取俸禄
    public final static byte ACT_TYPE_分配官职 = 14; // 分配官职
    public final static byte ACT_TYPE_修改国号 = 15; // 修改国号
    public final static byte ACT_TYPE_禅让王位 = 16; // 禅让王位
    public final static byte ACT_TYPE_加入设置 = 17; // 加入设置
    public final static byte ACT_TYPE_国家征收 = 18; // 国家征收

    /**
     * Clears only the diplomacy lists and the corps fields. The corps id becomes -1, but the corps
     * strings become null here, whereas setCurCountryCorpsId(-1) sets them to empty strings.
     * Callers of getCorpsName, getCorpsNotice, getCorpsEnounce or getCorpHead may therefore get
     * null after this runs. Country fields, corps level, duty tables and permissions keep their
     * values.
     */
    public static void destroy() {
        countryEnemies = null;
        countryAllies = null;
        curCountryCorpsId=-1;
        corpsName=null;
        corpsMemNum=0;
        corpsMemMax=0;
        corpsFigCredit=0;
        corpsCountryRank=0;
        corpsWorldRank=0;
        selfCorpsDuty=0;
        corpsNotice=null;
        corpEnounce=null;
        corpHead=null;
    }

    public static String getCorpsDutyName(int index) {
        return corpsDutyNames[index];
    }

    /**
     * Reads the whole corps block in this exact order. Short values are widened into the int
     * fields. The level, exp and expMax triple is read in the same order as tag 46 in
     * flushCountryInfo.
     */
    public static void flushCorpInfo(String str) {
        curCountryCorpsId = BaseIO.readLong(str);
        corpsName = BaseIO.readUTF(str);
        corpsLevel = BaseIO.readShort(str);
        corpsLevel_exp= BaseIO.readInt(str);
        corpsLevel_expMax= BaseIO.readInt(str);
        corpsMemNum = BaseIO.readShort(str);
        corpsMemMax = BaseIO.readShort(str);
        corpsFigCredit = BaseIO.readLong(str);
        corpsCountryRank = BaseIO.readShort(str);
        corpsWorldRank = BaseIO.readShort(str);
        selfCorpsDuty = BaseIO.readShort(str);
        corpsNotice = BaseIO.readUTF(str);
        corpEnounce = BaseIO.readUTF(str);
        corpHead = BaseIO.readUTF(str);
    }

    /**
     * The first byte chooses the branch: 1 means the player has no country, and any other value
     * introduces an offset, a count and then that many tagged updates. Each tag reads only its own
     * payload. A tag with no branch reads nothing, so every tag the server sends needs a branch
     * here to keep later reads aligned. The trailing duty-table section is read on both branches.
     */
    public static void flushCountryInfo(String str) {
        // 数据为面板数据
        if (BaseIO.readByte(str) == 1) {
            // Leaving a country resets the id and calls initCountryExchangeTip(0); the other
            // country fields keep their old values.
            Country.id = -1;
            PageMain.initCountryExchangeTip(0);
        } else {
            // Example: if getCurTime() is 10000 and the offset is 5000, changeDutyTime becomes
            // 15000. At time 12000, getChangeDutyRemainTime returns 3.
            changeDutyTime = PageMain.getCurTime() + BaseIO.readInt(str);
            // count is a signed byte, so the loop handles at most 127 updates and runs no times
            // when count is zero or negative.
            byte count = BaseIO.readByte(str);
            for (int i = 0; i < count; i++) {
                byte type = BaseIO.readByte(str);
                if (type == -1) {
                    // The local copy shadows the field so the old id can be compared after the new
                    // one is read. Example: -1 changing to 42 shows the tip; 42 repeated does not.
                    long id = Country.id;
                    Country.id = BaseIO.readLong(str);
                    if (id != Country.id) {
                        PageMain.initCountryExchangeTip(1);
                    }
                } else if (type == 0) {
                    efficiency = BaseIO.readInt(str);
                } else if (type == 1) {
                    level = BaseIO.readInt(str);
                } else if (type == 2) {
                    exp = BaseIO.readLong(str);
                } else if (type == 3) {
                    nextExp = BaseIO.readLong(str);
                } else if (type == 4) {
                    expTop = BaseIO.readInt(str);
                } else if (type == 5) {
                    countryCoin = BaseIO.readLong(str);
                } else if (type == 6) {
                    countryFood = BaseIO.readLong(str);
                } else if (type == 7) {
                    techPoint = BaseIO.readShort(str);
                } else if (type == 8) {
                    attPlus = BaseIO.readShort(str);
                } else if (type == 9) {
                    defPlus = BaseIO.readShort(str);
                } else if (type == 10) {
                    productPlus = BaseIO.readShort(str);
                } else if (type == 11) {
                    notice = BaseIO.readUTF(str);
                } else if (type == 12) {
                    enounce = BaseIO.readUTF(str);
                } else if (type == 13) {
                    kingId = BaseIO.readLong(str);
                    kingName = BaseIO.readUTF(str);
                } else if (type == 14) {
                    capitalId = BaseIO.readLong(str);
                    capitalName = BaseIO.readUTF(str);
                }else if (type ==15) {// 今日领取 国家经验自身币（铜币）
                    canGainExpCoin = BaseIO.readLong(str);
                }else if(type == 16){// 今日可捐献
                    canAddCouExpCoin = BaseIO.readLong(str);
                }else if(type == 17){//今日粮草俸禄
                    canSubscribeCoinMax = BaseIO.readLong(str);
                }else if(type == 18){//今日军饷俸禄
                    canSubscribeFoodMax = BaseIO.readLong(str);
                }else if(type == 19){//今日可领取粮草俸禄
                    canGainSubscribeCoin = BaseIO.readLong(str);
                }else if(type == 20){//今日可领取军饷俸禄
                    canGainSubscribeFood = BaseIO.readLong(str);
                }else if(type == 21){//今日可分配粮草
                    canAssignCoin = BaseIO.readLong(str);
                }else if(type == 22){//今日可分配军饷
                    canAssignFood = BaseIO.readLong(str);
                }else if(type == 23){//今日可放招贤令
                    wantAssignCoin = BaseIO.readLong(str);
                }else if(type == 24){//今日可放文华诗护符
                    wantAssignFood = BaseIO.readLong(str);
                }else if(type == 25){//今日可领取粮草补助
                    canGainSubsidyCoin = BaseIO.readLong(str);
                }else if(type == 26){//今日可领取军饷补助
                    canGainSubsidyFood = BaseIO.readLong(str);
                }else if(type == 27){// 当前国民数
                    curMemNum = BaseIO.readShort(str);
                }else if(type == 28){//国家当前城池数
                    curCityNum = BaseIO.readShort(str);
                }else if(type == 29){//全服总城池数
                    worldCityNum = BaseIO.readShort(str);
                }else if(type == 30){// 当前国度军团Id
                    // Only a change from a real corps id to -1 calls setCurCountryCorpsId(-1),
                    // which clears the rest of the corps fields. A first value of -1, or any
                    // change between real ids, leaves the other fields alone.
                    long oldCorpId = curCountryCorpsId;
                    curCountryCorpsId = BaseIO.readLong(str);
                    if (oldCorpId!=-1 && curCountryCorpsId==-1){
                        Country.setCurCountryCorpsId(-1);
                    }
                }else if(type == 31){
                    corpsName = BaseIO.readUTF(str);
                }else if(type == 32){
                    corpsMemNum = BaseIO.readShort(str);
                }else if(type == 33){
                    corpsMemMax = BaseIO.readShort(str);
                }else if(type == 34){
                    corpsFigCredit = BaseIO.readLong(str);
                }else if(type == 35){
                    corpsCountryRank = BaseIO.readShort(str);
                }else if(type == 36){
                    corpsWorldRank = BaseIO.readShort(str);
                }else if(type == 37){
                    // Here the duty is read as a byte, while flushCorpInfo reads the same field as
                    // a short, so each message keeps its own width.
                    selfCorpsDuty = BaseIO.readByte(str);
                }else if(type == 38){
                    corpsNotice = BaseIO.readUTF(str);
                }else if(type == 39){
                    corpEnounce = BaseIO.readUTF(str);
                }else if(type == 40){
                    corpHead = BaseIO.readUTF(str);
                }else if(type == 41){
                    // Replaces the enemy list. A size of 0 gives an empty array, which matches
                    // nothing in getCountryRelationShip.
                    byte size=BaseIO.readByte(str);
                    countryEnemies=new String[size];
                    for(int j=0;j<size;j++){
                        countryEnemies[j]=BaseIO.readUTF(str);
                    }
                }else if(type == 42){
                    byte size=BaseIO.readByte(str);
                    countryAllies=new String[size];
                    for(int j=0;j<size;j++){
                        countryAllies[j]=BaseIO.readUTF(str);
                    }
                }else if(type == 43){
                    // Stores the byte through the setter, widened to int.
                    setCanConverSoldierTimes(BaseIO.readByte(str)) ;
                }else if(type == 44){
                    abdicatePreKingName = BaseIO.readUTF(str);
                    // The remaining time comes as an int and is stored as is, without being added
                    // to the current time the way changeDutyTime is.
                    abdicateRemainTime = BaseIO.readInt(str);
                }else if(type ==45){
                    CountryScale = BaseIO.readByte(str);
                }else if(type ==46){
                	// Same three values, in the same order, as in flushCorpInfo.
                	corpsLevel = BaseIO.readShort(str);
                	corpsLevel_exp= BaseIO.readInt(str);
                    corpsLevel_expMax= BaseIO.readInt(str);
                }else if(type ==47){
                	minsheng= BaseIO.readLong(str);
                }
            }
        }
        // When the flag is false, the previous dutys and dutyNames stay in place; when it is true,
        // both are replaced.
        if (BaseIO.readBoolean(str) == true) {
            byte count = BaseIO.readByte(str);
            dutys = new short[count][];
            dutyNames = new String[count][];
            for (int i = 0; i < count; i++) {
                byte dutyCount = BaseIO.readByte(str);
                // Both rows get the same length, which keeps the two tables parallel for
                // getDutyName.
                dutys[i] = new short[dutyCount];
                dutyNames[i] = new String[dutyCount];
                for (int j = 0; j < dutyCount; j++) {
                    dutys[i][j] = BaseIO.readShort(str);
                    dutyNames[i][j] = BaseIO.readUTF(str);
                }
            }
        }
    }

    /**
     * 获取身份名
     */
    public static String getDutyName(int type) {
        // Scans rows and then columns and returns the name of the first matching code, so a
        // duplicated code resolves to its earliest entry. Returns "" when no table has been
        // received or no code matches.
        if (dutys != null) {
            for (int i = 0; i < dutys.length; i++) {
                for (int j = 0; j < dutys[i].length; j++) {
                    if (dutys[i][j] == type) {
                        return dutyNames[i][j];
                    }
                }
            }
        }
        return "";
    }

    /**
     * 刷新权限
     */
    public static void flushPermission(String str) {
        // Replaces the whole flag array, and its length comes from the data. isHasPermission looks
        // flags up by position in this array.
        byte count = BaseIO.readByte(str);
        permissions = new boolean[count];
        for (int i = 0; i < permissions.length; i++) {
            permissions[i] = BaseIO.readBoolean(str);
        }
    }

    /**
     * Reads the same twelve daily values that tags 15 to 26 of flushCountryInfo update, in the
     * same order.
     */
    public static void flushTodayInfo(String in) {
        canGainExpCoin=BaseIO.readLong(in);
        canAddCouExpCoin=BaseIO.readLong(in);
        canSubscribeCoinMax=BaseIO.readLong(in);
        canSubscribeFoodMax=BaseIO.readLong(in);
        canGainSubscribeCoin=BaseIO.readLong(in);
        canGainSubscribeFood=BaseIO.readLong(in);
        canAssignCoin=BaseIO.readLong(in);
        canAssignFood=BaseIO.readLong(in);
        wantAssignCoin=BaseIO.readLong(in);
        wantAssignFood=BaseIO.readLong(in);
        canGainSubsidyCoin=BaseIO.readLong(in);
        canGainSubsidyFood=BaseIO.readLong(in);
    }

    /** 权限 */
    private static boolean permissions[];

    public static boolean isHasPermission(int index) {
        // flushPermission must have run before this, because permissions.length is read. Any index
        // outside the received array returns false.
        if (index >= 0 && index < permissions.length) {
            return permissions[index];
        }
        return false;
    }

    public static String getAbdicatePreKing() {
        return abdicatePreKingName;
    }

    public static long getAbdicateRemainTime() {
        return abdicateRemainTime;
    }

    public static void setAbdicatePreKing(String abdicatePreKingName) {
        Country.abdicatePreKingName = abdicatePreKingName;
    }

    public static void setAbdicateRemainTime(long abdicateRemainTime) {
        Country.abdicateRemainTime = abdicateRemainTime;
    }

    public static short getAttPlus() {
        return attPlus;
    }

    public static int getCanConverSoldierTimes() {
        return canConverSoldierTimes;
    }

    public static long getCapitalId() {
        return capitalId;
    }

    public static String getCapitalName() {
        return capitalName;
    }

    /**
     * 获取更换官职CD
     */
    public static long getChangeDutyRemainTime() {
        // Negative remainders clamp to 0 before integer division by 1000. Example: 2500 gives 2,
        // 999 gives 0 and -300 gives 0.
        long l = changeDutyTime - PageMain.getCurTime();
        return (l >= 0 ? l : 0) / 1000;
    }

    public static int getCityMax() {
        // Returns the server-wide city count from tag 29, not this country's own count.
        return worldCityNum;
    }

    public static int getCityRank() {
        // cityRank is only ever changed by setCityRank; none of the readers in this class set it.
        return cityRank;
    }

    public static String getCorpHead() {
        return corpHead;
    }

    public static int getCorpsCountryRank() {
        return corpsCountryRank;
    }

    public static String getCorpsEnounce() {
        return corpEnounce;
    }

    public static long getCorpsFigCredit() {
        return corpsFigCredit;
    }

    public static int getCorpsLevel() {
        return corpsLevel;
    }

    public static int getCorpsLevel_exp() {
        return corpsLevel_exp;
    }

    public static int getCorpsLevel_expMax() {
        return corpsLevel_expMax;
    }

    public static int getCorpsMemMax() {
        return corpsMemMax;
    }

    public static int getCorpsMemNum() {
        return corpsMemNum;
    }

    public static String getCorpsName() {
        return corpsName;
    }

    public static String getCorpsNotice() {
        return corpsNotice;
    }

    public static int getCorpsWorldRank() {
        return corpsWorldRank;
    }

    public static long getCountryCoin() {
        return countryCoin;
    }

    public static long getCountryFood() {
        return countryFood;
    }

    /**
     * 国家关系 RELATIONS_YITIAO = 1;// 一条心; RELATIONS_YIYU= 2;// 势不两立; RELATIONS_LIANMENG = 3;// 结盟
     *
     * @return 1：一条心，2：势不两立，3：结盟
     */
    public static int getCountryRelationShip(String otherFlagTitle) {
        // Example: with flagTitle "A", getCountryRelationShip("A") returns 1 even when "A" is also
        // in the enemy list. A title found in neither list returns 0.
        int RELATIONS_YITIAO = 1;
        int RELATIONS_YIYU = 2;
        int RELATIONS_LIANMENG = 3;
        // Precedence is own flag, then enemies, then allies, and 0 means no relation. otherFlagTitle
        // must not be null, because equals is called on it.
        if (flagTitle != null && otherFlagTitle.equals(flagTitle)) {
            return RELATIONS_YITIAO;
        } else {
            if (countryEnemies != null) {
                for (int i = 0; i < countryEnemies.length; i++) {
                    // Each enemy entry is compared with equals, so entries must not be null.
                    if (countryEnemies[i].equals(otherFlagTitle)) {
                        return RELATIONS_YIYU;
                    }
                }
            }
            if (countryAllies != null) {
                for (int i = 0; i < countryAllies.length; i++) {
                    if (countryAllies[i].equals(otherFlagTitle)) {
                        return RELATIONS_LIANMENG;
                    }
                }
            }
        }
        return 0;
    }

    /** 国度规模 */
    public static byte getCountryScale(){
        // Filled only by tag 45 and stays 0 until that tag arrives.
        return CountryScale;
    }

    public static int getCurCityNum() {
        return curCityNum;
    }

    public static long getCurCountryCorpsId() {
        return curCountryCorpsId;
    }

    public static int getCurMemNum() {
        return curMemNum;
    }

    public static short getDefPlus() {
        return defPlus;
    }

    public static int getEfficiency() {
        return efficiency;
    }

    public static String getEnounce() {
        return enounce;
    }

    public static long getExp() {
        return exp;
    }

    public static int getExpTop() {
        return expTop;
    }

    public static String getFlagTitle() {
        return flagTitle;
    }

    public static long getId() {
        return id;
    }

    public static long getKingId() {
        return kingId;
    }

    public static String getKingName() {
        return kingName;
    }

    public static int getLevel() {
        return level;
    }

    public static int getLvlRank() {
        // lvlRank, winRank and memRank change only through their setters, because the readers in
        // this class never fill them.
        return lvlRank;
    }

    public static int getMemRank() {
        return memRank;
    }

    public static long getMinsheng() {
        return minsheng;
    }

    public static String getName() {
        // name is filled only by loadCountry or setName, since flushCountryInfo has no tag for it.
        return name;
    }

    public static long getNextExp() {
        return nextExp;
    }

    public static String getNotice() {
        return notice;
    }

    public static short getProductPlus() {
        return productPlus;
    }

    public static int getSelfCorpsDuty() {
        return selfCorpsDuty;
    }

    public static short getTechPoint() {
        return techPoint;
    }

    public static int getWinRank() {
        return winRank;
    }

    public static long getcanAddCouExpCoin() {
        return canAddCouExpCoin;
    }

    public static long getcanAssignCoin() {
        return canAssignCoin;
    }

    public static long getcanAssignFoods() {
        // Returns canAssignFood, filled by tag 22 or flushTodayInfo.
        return canAssignFood;
    }

    public static long getcanGainExpCoin() {
        return canGainExpCoin;
    }

    public static long getcanGainSubscribeCoin() {
        return canGainSubscribeCoin;
    }

    public static long getcanGainSubscribeFood() {
        return canGainSubscribeFood;
    }

    public static long getcanGainSubsidyCoin() {
        return canGainSubsidyCoin;
    }

    public static long getcanGainSubsidyFood() {
        return canGainSubsidyFood;
    }

    public static long getcanSubscribeCoinMax() {
        return canSubscribeCoinMax;
    }

    public static long getcanSubscribeFoodMax() {
        return canSubscribeFoodMax;
    }

    public static long getwantAssignCoin() {
        return wantAssignCoin;
    }

    public static long getwantAssignFood() {
        return wantAssignFood;
    }

    /**
     * 加载国家信息
     */
    public static void loadCountry(String in) {
        // Reads the basic country block in fixed order, ending with minsheng. Unlike
        // flushCountryInfo, it sets name and flagTitle, does not touch corps, duty or daily
        // fields, and calls initCountryExchangeTip in neither case.
        id = BaseIO.readLong(in);
        name = BaseIO.readUTF(in);
        efficiency = BaseIO.readInt(in);
        flagTitle = BaseIO.readUTF(in);
        level = BaseIO.readInt(in);
        exp = BaseIO.readLong(in);
        nextExp = BaseIO.readLong(in);
        expTop = BaseIO.readInt(in);
        countryCoin = BaseIO.readLong(in);
        countryFood = BaseIO.readLong(in);
        techPoint = BaseIO.readShort(in);
        attPlus = BaseIO.readShort(in);
        defPlus = BaseIO.readShort(in);
        productPlus = BaseIO.readShort(in);
        notice = BaseIO.readUTF(in);
        enounce = BaseIO.readUTF(in);
        kingId = BaseIO.readLong(in);
        kingName = BaseIO.readUTF(in);
        capitalId = BaseIO.readLong(in);
        capitalName = BaseIO.readUTF(in);
        minsheng = BaseIO.readLong(in);
    }

    public static void setAttPlus(short attPlus) {
        Country.attPlus = attPlus;
    }

    public static void setCanConverSoldierTimes(
            int canConverSoldierTimes) {
        Country.canConverSoldierTimes = canConverSoldierTimes;
    }

    public static void setCapitalId(long capitalId) {
        Country.capitalId = capitalId;
    }

    public static void setCapitalName(String capitalName) {
        Country.capitalName = capitalName;
    }

    public static void setCityRank(int rank) {
        cityRank = rank;
    }

    public static void setCorpsEnounce(String corpEnounce) {
        Country.corpEnounce = corpEnounce;
    }

    public static void setCorpsLevel(int corpsLevel) {
        Country.corpsLevel = corpsLevel;
    }

    public static void setCorpsLevel_exp(int corpsLevel_exp) {
        Country.corpsLevel_exp = corpsLevel_exp;
    }

    public static void setCorpsLevel_expMax(int corpsLevel_expMax) {
        Country.corpsLevel_expMax = corpsLevel_expMax;
    }

    public static void setCorpsMemMax(int corpsMemMax) {
        Country.corpsMemMax = corpsMemMax;
    }

    public static void setCorpsMemNum(int corpsMemNum) {
        Country.corpsMemNum = corpsMemNum;
    }

    public static void setCorpsName(String corpsName) {
        Country.corpsName = corpsName;
    }
    public static void setCorpsNotice(String corpsNotice) {
        Country.corpsNotice = corpsNotice;
    }

    public static void setCountryCoin(long countryCoin) {
        Country.countryCoin = countryCoin;
    }

    public static void setCountryFood(long countryFood) {
        Country.countryFood = countryFood;
    }

    public static void setCurCountryCorpsId(long curCountryCorpsId) {
        // Assigning -1 resets the corps strings to "" and the counts and ranks to 0. corpsLevel,
        // corpsLevel_exp and corpsLevel_expMax are not reset. Any other id is stored without
        // touching the other fields.
        Country.curCountryCorpsId = curCountryCorpsId;
        if (Country.curCountryCorpsId==-1){
            corpsName="";
            corpsMemNum=0;
            corpsMemMax=0;
            corpsFigCredit=0;
            corpsCountryRank=0;
            corpsWorldRank=0;
            selfCorpsDuty=0;
            corpsNotice="";
            corpEnounce="";
            corpHead="";
        }
    }

    public static void setDefPlus(short defPlus) {
        Country.defPlus = defPlus;
    }

    public static void setEfficiency(int efficiency) {
        Country.efficiency = efficiency;
    }

    public static void setEnounce(String enounce) {
        Country.enounce = enounce;
    }

    public static void setExp(long exp) {
        Country.exp = exp;
    }

    public static void setExpTop(int expTop) {
        Country.expTop = expTop;
    }

    public static void setFlagTitle(String flagTitle) {
        Country.flagTitle = flagTitle;
    }

    public static void setId(long id) {
        Country.id = id;
    }

    public static void setKingId(long kingId) {
        Country.kingId = kingId;
    }

    public static void setKingName(String kingName) {
        Country.kingName = kingName;
    }

    public static void setLevel(int level) {
        Country.level = level;
    }

    public static void setLvlRank(int rank) {
        lvlRank = rank;
    }

    public static void setMemRank(int rank) {
        memRank = rank;
    }

    public static void setMinsheng(long minsheng) {
        Country.minsheng = minsheng;
    }

    public static void setName(String name) {
        Country.name = name;
    }

    public static void setNextExp(long nextExp) {
        Country.nextExp = nextExp;
    }

    public static void setNotice(String notice) {
        Country.notice = notice;
    }

    public static void setProductPlus(short productPlus) {
        Country.productPlus = productPlus;
    }

    public static void setTechPoint(short techPoint) {
        Country.techPoint = techPoint;
    }

    public static void setWinRank(int rank) {
        winRank = rank;
    }

    /**
     * Declared after its accessors. This is allowed for static fields, and it starts at 0 until
     * setCityRank is called.
     */
    private static int cityRank;

}
