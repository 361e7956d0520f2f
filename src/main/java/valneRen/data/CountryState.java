/*
 * Keeps country, city, request and timer values in static fields so any page can read them without
 * passing objects around. Four loaders fill the fields from a payload through BaseIO: loadBasics
 * and loadCoreState read a full snapshot, loadFlags reads a flag list, loadTimers reads weekly and
 * event timers, and loadExtended applies a list of tagged changes in which each tag names the
 * fields to read next. Getters and setters expose single fields, while getRelationType,
 * findSubItemName and getRemainingSeconds derive answers from the stored arrays and the expiry
 * time. All state is static, so every loader overwrites what earlier calls stored, and reset
 * clears the request and timer group.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;

/**
 * State holder for country-related data shared between pages.
 */
public class CountryState {
    
    /**
     * Holds -1 when no request is active; tag 30 in loadExtended and resetRequest both treat -1 as
     * that marker.
     */
    public static long lastRequestId = -1L;
    
    /**
     * Set back to -1 by loadExtended when its result byte is 1; tag -1 replaces it with a new id.
     */
    public static long countryId = -1L;
    public static String countryName;
    /**
     * Written only by tag 29 in loadExtended and read, widened to int, through getBonusLevel.
     */
    public static short bonusLevel;

    /**
     * Written only through setQueueSize; no loader reads it from a payload.
     */
    public static int queueSize;
    public static int taxRate;
    /**
     * Starts as the empty string; getRelationType compares names against it and returns 1 on a
     * match.
     */
    public static String countryTitle = "";
    public static int levelCap;
    public static long capitalIncome;
    public static long tradeVolume;
    public static int taxYield;
    public static long treasury;
    /**
     * Read last in loadBasics and updated on its own by tag 47 in loadExtended.
     */
    public static long maxTreasury;
    public static long armyPower;
    public static short cityLevel;
    public static short landArea;
    public static short shipCount;
    public static short garrisonSize;
    public static String cityName;
    public static String ownerName;
    public static long populationGrowth;
    public static String cityDesc;
    public static long worldTime;
    public static String worldLabel;
    /**
     * Names checked by getRelationType; tags 41 and 42 replace each list as a whole with a
     * byte-counted list, and reset sets both to null.
     */
    public static String[] allowedNames;
    public static String[] blockedNames;
    public static long weeklyGain;
    public static long weeklyCap;
    /**
     * The ten timers A to J are read in this order by loadTimers and mapped to tags 17 through 26
     * in loadExtended.
     */
    public static long eventTimerA;
    public static long eventTimerB;
    public static long eventTimerC;
    public static long eventTimerD;
    public static long eventTimerE;
    public static long eventTimerF;
    public static long eventTimerG;
    public static long eventTimerH;
    public static long eventTimerI;
    public static long eventTimerJ;
    /**
     * Absolute deadline on the PageMain.getCurTime clock, set by loadExtended as the current time
     * plus an offset from the payload; getRemainingSeconds counts down to it.
     */
    public static long expireTime;
    /**
     * Sized by the count byte in loadFlags and read by isFlagSet.
     */
    public static boolean[] flagsArray;

    public static int cooldownTicks;
    public static String playerName = "";

    public static String serverTag = "";

    public static int armorBonus;
    public static short shieldBonus;
    public static String mailboxNoteText = "";

    public static int miscCount;
    public static String allianceName;
    public static long allianceScore;
    /**
     * Written by tag 45 as a signed byte.
     */
    public static byte guildRank;
    public static int bossRank;
    public static int bossLevel;
    public static int bossHp;

    public static String dialogTitle = "";
    public static int pageSize;
    public static int rowCount;
    /**
     * Read as a long both in loadCoreState and by tag 34.
     */
    public static long totalCoins;
    public static int lockedSlots;
    public static int maxSlots;
    /**
     * Written only through setStageIndex.
     */
    public static int stageIndex;

    /**
     * Jagged arrays kept parallel: subItemNames[i][j] is the name for subItemIds[i][j], and the
     * end of loadExtended rebuilds both together.
     */
    public static short[][] subItemIds;

    public static String[][] subItemNames;
    public static int ownerCount;
    public static int rewardTotal;

    /**
     * Three labels fetched from TextTable once when the class initializes; getTitleLabel indexes
     * into this array, so only 0, 1 and 2 are valid.
     */
    public static String[] titleLabels = {
        TextTable.getText(1893, "di_\u6807\u9898\u56e2\u4e3b", null),
        TextTable.getText(1894, "di_\u6807\u9898\u526f\u56e2\u957f", null),
        TextTable.getText(1895, "di_\u6807\u9898\u6210\u5458", null)
    };

    /**
     * Tag values matched in loadExtended. Constants cover tags 0 to 18; tags 19 to 47 are matched
     * against literal numbers there, and -1 carries a new country id.
     */
    public static final byte TAG_TAX_RATE = 0;
    public static final byte TAG_LEVEL_CAP = 1;
    public static final byte TAG_CAPITAL_INCOME = 2;
    public static final byte TAG_TRADE_VOLUME = 3;
    public static final byte TAG_TAX_YIELD = 4;
    public static final byte TAG_TREASURY = 5;
    public static final byte TAG_ARMY_POWER = 6;
    public static final byte TAG_CITY_LEVEL = 7;
    public static final byte TAG_LAND_AREA = 8;
    public static final byte TAG_SHIP_COUNT = 9;
    public static final byte TAG_GARRISON_SIZE = 10;
    public static final byte TAG_CITY_NAME = 11;
    public static final byte TAG_OWNER_NAME = 12;
    public static final byte TAG_POPULATION_GROWTH = 13;
    public static final byte TAG_WORLD_TIME = 14;
    public static final byte TAG_WEEKLY_GAIN = 15;
    public static final byte TAG_WEEKLY_CAP = 16;
    public static final byte TAG_EVENT_TIMER_A = 17;
    public static final byte TAG_EVENT_TIMER_B = 18;

    /**
     * Clears the request group, both name lists and all timers; the request strings and name lists
     * become null here, whereas resetRequest(-1L) sets those strings to "". Country and city
     * fields keep their values.
     */
    public static void reset() {
        lastRequestId = -1L;
        dialogTitle = null;
        pageSize = 0;
        rowCount = 0;
        totalCoins = 0L;
        lockedSlots = 0;
        maxSlots = 0;
        cooldownTicks = 0;
        playerName = null;
        serverTag = null;
        mailboxNoteText = null;
        allowedNames = null;
        blockedNames = null;
        weeklyGain = 0L;
        weeklyCap = 0L;
        eventTimerA = 0L;
        eventTimerB = 0L;
        eventTimerC = 0L;
        eventTimerD = 0L;
        eventTimerE = 0L;
        eventTimerF = 0L;
        eventTimerG = 0L;
        eventTimerH = 0L;
        eventTimerI = 0L;
        eventTimerJ = 0L;
    }

    /**
     * Always stores the id, but only the -1 marker also clears title, counters and request
     * strings, so a real id leaves earlier values in place. Example: resetRequest(7) changes only
     * lastRequestId, while resetRequest(-1) also sets playerName to "".
     */
    public static void resetRequest(long requestId) {
        lastRequestId = requestId;
        if (requestId == -1L) {
            dialogTitle = "";
            pageSize = 0;
            rowCount = 0;
            totalCoins = 0L;
            lockedSlots = 0;
            maxSlots = 0;
            cooldownTicks = 0;
            playerName = "";
            serverTag = "";
            mailboxNoteText = "";
        }
    }

    /**
     * Returns false for any index outside the array filled by loadFlags, so callers may probe
     * flags the payload did not send; with three flags loaded, isFlagSet(3) and isFlagSet(-1) both
     * give false.
     */
    public static boolean isFlagSet(int flag) {
        if (flag >= 0 && flag < CountryState.flagsArray.length) {
            return flagsArray[flag];
        }
        return false;
    }

    /**
     * Reads the request group and boss values in a fixed sequence from the same payload, so the
     * order and each width (long, UTF, short, int) must match how the payload was written or every
     * later field shifts.
     */
    public static void loadCoreState(String payload) {
        lastRequestId = BaseIO.readLong(payload);
        dialogTitle = BaseIO.readUTF(payload);
        // The boss rank arrives as a short but is stored in an int; tag 46 reads the same three
        // values in the same order.
        bossRank = BaseIO.readShort(payload);
        bossLevel = BaseIO.readInt(payload);
        bossHp = BaseIO.readInt(payload);
        pageSize = BaseIO.readShort(payload);
        rowCount = BaseIO.readShort(payload);
        totalCoins = BaseIO.readLong(payload);
        lockedSlots = BaseIO.readShort(payload);
        maxSlots = BaseIO.readShort(payload);
        cooldownTicks = BaseIO.readShort(payload);
        playerName = BaseIO.readUTF(payload);
        serverTag = BaseIO.readUTF(payload);
        mailboxNoteText = BaseIO.readUTF(payload);
    }

    /**
     * Full country snapshot: countryTitle is read between taxRate and levelCap and maxTreasury
     * comes last, so a new field needs its read placed at the matching position.
     */
    public static void loadBasics(String payload) {
        countryId = BaseIO.readLong(payload);
        countryName = BaseIO.readUTF(payload);
        taxRate = BaseIO.readInt(payload);
        countryTitle = BaseIO.readUTF(payload);
        levelCap = BaseIO.readInt(payload);
        capitalIncome = BaseIO.readLong(payload);
        tradeVolume = BaseIO.readLong(payload);
        taxYield = BaseIO.readInt(payload);
        treasury = BaseIO.readLong(payload);
        armyPower = BaseIO.readLong(payload);
        cityLevel = BaseIO.readShort(payload);
        landArea = BaseIO.readShort(payload);
        shipCount = BaseIO.readShort(payload);
        garrisonSize = BaseIO.readShort(payload);
        cityName = BaseIO.readUTF(payload);
        ownerName = BaseIO.readUTF(payload);
        populationGrowth = BaseIO.readLong(payload);
        cityDesc = BaseIO.readUTF(payload);
        worldTime = BaseIO.readLong(payload);
        worldLabel = BaseIO.readUTF(payload);
        maxTreasury = BaseIO.readLong(payload);
    }

    /**
     * The count is a signed byte, so at most 127 flags can be sent; each call replaces the array
     * instead of merging with the old one.
     */
    public static void loadFlags(String payload) {
        int flagCount = BaseIO.readByte(payload);
        flagsArray = new boolean[flagCount];
        
        for (int i = 0; i < flagCount; ++i) {
            flagsArray[i] = BaseIO.readBoolean(payload);
        }
    }

    /**
     * Reads twelve longs, the weekly pair and then timers A to J; reset also clears these fields,
     * and tags 15 to 26 update them one at a time.
     */
    public static void loadTimers(String payload) {
        weeklyGain = BaseIO.readLong(payload);
        weeklyCap = BaseIO.readLong(payload);
        eventTimerA = BaseIO.readLong(payload);
        eventTimerB = BaseIO.readLong(payload);
        eventTimerC = BaseIO.readLong(payload);
        eventTimerD = BaseIO.readLong(payload);
        eventTimerE = BaseIO.readLong(payload);
        eventTimerF = BaseIO.readLong(payload);
        eventTimerG = BaseIO.readLong(payload);
        eventTimerH = BaseIO.readLong(payload);
        eventTimerI = BaseIO.readLong(payload);
        eventTimerJ = BaseIO.readLong(payload);
    }

    /**
     * Applies a change set. A result byte of 1 means no country: the id drops to -1 and
     * PageMain.initCountryExchangeTip(0) runs with no tags read. Any other value is followed by an
     * expiry offset, a tag count and that many tag entries. In both cases a boolean follows that
     * says whether the sub-item table is present.
     */
    public static void loadExtended(String payload) {
        byte result = BaseIO.readByte(payload);
        
        if (result == 1) {
            countryId = -1L;
            PageMain.initCountryExchangeTip(0);
        } else {
            // The int offset is added to the current time as a long. Example: current time
            // 1,000,000 and offset 30,000 give expireTime 1,030,000.
            expireTime = PageMain.getCurTime() + (long)BaseIO.readInt(payload);
            byte tagCount = BaseIO.readByte(payload);
            
            for (int i = 0; i < tagCount; ++i) {
                // A tag with no matching branch reads nothing more for that entry.
                byte tag = BaseIO.readByte(payload);
                
                // Tag -1 carries a country id; the tip with argument 1 runs only when the id
                // actually changes, so resending the current id has no effect.
                if (tag == -1) {
                    long newCountryId = BaseIO.readLong(payload);
                    if (countryId != newCountryId) {
                        countryId = newCountryId;
                        PageMain.initCountryExchangeTip(1);
                    }
                } else if (tag == TAG_TAX_RATE) {
                    taxRate = BaseIO.readInt(payload);
                } else if (tag == TAG_LEVEL_CAP) {
                    levelCap = BaseIO.readInt(payload);
                } else if (tag == TAG_CAPITAL_INCOME) {
                    capitalIncome = BaseIO.readLong(payload);
                } else if (tag == TAG_TRADE_VOLUME) {
                    tradeVolume = BaseIO.readLong(payload);
                } else if (tag == TAG_TAX_YIELD) {
                    taxYield = BaseIO.readInt(payload);
                } else if (tag == TAG_TREASURY) {
                    treasury = BaseIO.readLong(payload);
                } else if (tag == TAG_ARMY_POWER) {
                    armyPower = BaseIO.readLong(payload);
                } else if (tag == TAG_CITY_LEVEL) {
                    cityLevel = BaseIO.readShort(payload);
                } else if (tag == TAG_LAND_AREA) {
                    landArea = BaseIO.readShort(payload);
                } else if (tag == TAG_SHIP_COUNT) {
                    shipCount = BaseIO.readShort(payload);
                } else if (tag == TAG_GARRISON_SIZE) {
                    garrisonSize = BaseIO.readShort(payload);
                } else if (tag == TAG_CITY_NAME) {
                    cityName = BaseIO.readUTF(payload);
                } else if (tag == TAG_OWNER_NAME) {
                    ownerName = BaseIO.readUTF(payload);
                } else if (tag == TAG_POPULATION_GROWTH) {
                    // Tags 13 and 14 each read two values, a long and then a string, inside one
                    // tag entry.
                    populationGrowth = BaseIO.readLong(payload);
                    cityDesc = BaseIO.readUTF(payload);
                } else if (tag == TAG_WORLD_TIME) {
                    worldTime = BaseIO.readLong(payload);
                    worldLabel = BaseIO.readUTF(payload);
                } else if (tag == TAG_WEEKLY_GAIN) {
                    weeklyGain = BaseIO.readLong(payload);
                } else if (tag == TAG_WEEKLY_CAP) {
                    weeklyCap = BaseIO.readLong(payload);
                } else if (tag == TAG_EVENT_TIMER_A) {
                    eventTimerA = BaseIO.readLong(payload);
                } else if (tag == TAG_EVENT_TIMER_B) {
                    eventTimerB = BaseIO.readLong(payload);
                } else if (tag == 19) {
                    eventTimerC = BaseIO.readLong(payload);
                } else if (tag == 20) {
                    eventTimerD = BaseIO.readLong(payload);
                } else if (tag == 21) {
                    eventTimerE = BaseIO.readLong(payload);
                } else if (tag == 22) {
                    eventTimerF = BaseIO.readLong(payload);
                } else if (tag == 23) {
                    eventTimerG = BaseIO.readLong(payload);
                } else if (tag == 24) {
                    eventTimerH = BaseIO.readLong(payload);
                } else if (tag == 25) {
                    eventTimerI = BaseIO.readLong(payload);
                } else if (tag == 26) {
                    eventTimerJ = BaseIO.readLong(payload);
                } else if (tag == 27) {
                    armorBonus = BaseIO.readShort(payload);
                } else if (tag == 28) {
                    shieldBonus = BaseIO.readShort(payload);
                } else if (tag == 29) {
                    bonusLevel = BaseIO.readShort(payload);
                } else if (tag == 30) {
                    // When the request id goes from a real value to -1, resetRequest(-1L) clears
                    // the request fields. Example: old 42 and new -1 clears them; old -1 and new
                    // -1 does not; old 42 and new 43 only stores 43.
                    long oldId = lastRequestId;
                    lastRequestId = BaseIO.readLong(payload);
                    if (oldId != -1L && lastRequestId == -1L) {
                        resetRequest(-1L);
                    }
                } else if (tag == 31) {
                    dialogTitle = BaseIO.readUTF(payload);
                } else if (tag == 32) {
                    pageSize = BaseIO.readShort(payload);
                } else if (tag == 33) {
                    rowCount = BaseIO.readShort(payload);
                } else if (tag == 34) {
                    totalCoins = BaseIO.readLong(payload);
                } else if (tag == 35) {
                    lockedSlots = BaseIO.readShort(payload);
                } else if (tag == 36) {
                    maxSlots = BaseIO.readShort(payload);
                } else if (tag == 37) {
                    // This tag sends the value as a single byte, while loadCoreState reads the
                    // same field as a short.
                    cooldownTicks = BaseIO.readByte(payload);
                } else if (tag == 38) {
                    playerName = BaseIO.readUTF(payload);
                } else if (tag == 39) {
                    serverTag = BaseIO.readUTF(payload);
                } else if (tag == 40) {
                    mailboxNoteText = BaseIO.readUTF(payload);
                } else if (tag == 41) {
                    // Replaces the whole allowed list with a byte-counted list of names; tag 42
                    // handles the blocked list the same way.
                    int allowCount = BaseIO.readByte(payload);
                    allowedNames = new String[allowCount];
                    
                    for (int j = 0; j < allowCount; ++j) {
                        allowedNames[j] = BaseIO.readUTF(payload);
                    }
                } else if (tag == 42) {
                    int blockCount = BaseIO.readByte(payload);
                    blockedNames = new String[blockCount];
                    
                    for (int j = 0; j < blockCount; ++j) {
                        blockedNames[j] = BaseIO.readUTF(payload);
                    }
                } else if (tag == 43) {
                    int val = BaseIO.readByte(payload);
                    setMiscCount(val);
                } else if (tag == 44) {
                    allianceName = BaseIO.readUTF(payload);
                    // The score arrives as an int and widens into the long field.
                    allianceScore = BaseIO.readInt(payload);
                } else if (tag == 45) {
                    guildRank = BaseIO.readByte(payload);
                } else if (tag == 46) {
                    bossRank = BaseIO.readShort(payload);
                    bossLevel = BaseIO.readInt(payload);
                    bossHp = BaseIO.readInt(payload);
                } else if (tag == 47) {
                    maxTreasury = BaseIO.readLong(payload);
                }
            }
        }
        
        // Read whether or not the result byte was 1. When true, a group count follows, then for
        // each group an item count and pairs of short id and UTF name; when false the previous
        // table stays as it was.
        if (BaseIO.readBoolean(payload)) {
            int count = BaseIO.readByte(payload);
            subItemIds = new short[count][];
            subItemNames = new String[count][];
            
            for (int i = 0; i < count; ++i) {
                int itemCount = BaseIO.readByte(payload);
                subItemIds[i] = new short[itemCount];
                subItemNames[i] = new String[itemCount];
                
                for (int j = 0; j < itemCount; ++j) {
                    subItemIds[i][j] = BaseIO.readShort(payload);
                    subItemNames[i][j] = BaseIO.readUTF(payload);
                }
            }
        }
    }

    public static long getLastRequestId() {
        return lastRequestId;
    }

    public static String getDialogTitle() {
        return dialogTitle;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static int getRowCount() {
        return rowCount;
    }

    public static long getTotalCoins() {
        return totalCoins;
    }

    public static int getLockedSlots() {
        return lockedSlots;
    }

    public static int getMaxSlots() {
        return maxSlots;
    }

    public static int getCooldownTicks() {
        return cooldownTicks;
    }

    public static String getPlayerName() {
        return playerName;
    }

    public static String getServerTag() {
        return serverTag;
    }

    public static String getMailboxNoteText() {
        return mailboxNoteText;
    }

    public static long getCountryId() {
        return countryId;
    }

    /**
     * Subtracts the current time, clamps below zero so a passed deadline gives 0, then divides by
     * 1000. Example: expireTime 1,030,000 at time 1,005,000 gives 25,000 / 1000 = 25; at time
     * 1,040,000 it gives 0. Integer division drops the remainder, so 1,999 left gives 1.
     */
    public static long getRemainingSeconds() {
        long remainMs = expireTime - PageMain.getCurTime();
        if (remainMs < 0L) {
            remainMs = 0L;
        }
        return remainMs / 1000L;
    }

    public static int getTaxRate() {
        return taxRate;
    }

    public static String getCountryTitle() {
        return countryTitle;
    }

    public static int getLevelCap() {
        return levelCap;
    }

    public static long getCapitalIncome() {
        return capitalIncome;
    }

    public static long getTradeVolume() {
        return tradeVolume;
    }

    public static int getTaxYield() {
        return taxYield;
    }

    public static long getTreasury() {
        return treasury;
    }

    public static long getMaxTreasury() {
        return maxTreasury;
    }

    public static long getArmyPower() {
        return armyPower;
    }

    public static short getCityLevel() {
        return cityLevel;
    }

    public static short getLandArea() {
        return landArea;
    }

    public static short getShipCount() {
        return shipCount;
    }

    public static short getGarrisonSize() {
        return garrisonSize;
    }

    /**
     * A null or empty name is replaced with a fixed placeholder string and written back into
     * cityName, so later reads return the placeholder too.
     */
    public static String getCityName() {
        if (cityName == null || cityName.equals("")) {
            cityName = "空";
        }
        return cityName;
    }

    public static String getOwnerName() {
        return ownerName;
    }

    public static long getPopulationGrowth() {
        return populationGrowth;
    }

    public static String getCityDesc() {
        return cityDesc;
    }

    public static long getWorldTime() {
        return worldTime;
    }

    public static String getWorldLabel() {
        return worldLabel;
    }

    public static long getWeeklyGain() {
        return weeklyGain;
    }

    public static long getWeeklyCap() {
        return weeklyCap;
    }

    public static long getEventTimerA() {
        return eventTimerA;
    }

    public static long getEventTimerB() {
        return eventTimerB;
    }

    public static long getEventTimerC() {
        return eventTimerC;
    }

    public static long getEventTimerD() {
        return eventTimerD;
    }

    public static long getEventTimerE() {
        return eventTimerE;
    }

    public static long getEventTimerF() {
        return eventTimerF;
    }

    public static long getEventTimerG() {
        return eventTimerG;
    }

    public static long getEventTimerH() {
        return eventTimerH;
    }

    public static long getEventTimerI() {
        return eventTimerI;
    }

    public static long getEventTimerJ() {
        return eventTimerJ;
    }

    public static int getArmorBonus() {
        return armorBonus;
    }

    /**
     * Widens the short field to int.
     */
    public static int getShieldBonus() {
        return shieldBonus;
    }

    public static int getBonusLevel() {
        return bonusLevel;
    }

    public static String getAllianceName() {
        return allianceName;
    }

    public static long getAllianceScore() {
        return allianceScore;
    }

    public static byte getGuildRank() {
        return guildRank;
    }

    public static int getBossRank() {
        return bossRank;
    }

    public static int getBossLevel() {
        return bossLevel;
    }

    public static int getBossHp() {
        return bossHp;
    }

    public static int getStageIndex() {
        return stageIndex;
    }

    public static void setStageIndex(int idx) {
        stageIndex = idx;
    }

    public static int getOwnerCount() {
        return ownerCount;
    }

    public static int getRewardTotal() {
        return rewardTotal;
    }

    public static int getQueueSize() {
        return queueSize;
    }

    /**
     * Set by tag 43 of loadExtended through setMiscCount.
     */
    public static int getMiscCount() {
        return miscCount;
    }

    public static void setMiscCount(int cnt) {
        miscCount = cnt;
    }

    /**
     * Checks in a fixed order and returns the first match: 1 for the country title, 2 for an
     * allowed name, 3 for a blocked name, 0 otherwise. A name on both lists yields 2 because the
     * allowed list is scanned first. A null list is skipped as if it were empty.
     */
    public static int getRelationType(String name) {
        if (CountryState.countryTitle != null && name.equals(CountryState.countryTitle)) {
            return 1;
        }
        if (CountryState.allowedNames != null) {
            for (int i = 0; i < CountryState.allowedNames.length; ++i) {
                if (CountryState.allowedNames[i].equals(name)) {
                    return 2;
                }
            }
        }
        if (CountryState.blockedNames != null) {
            for (int i = 0; i < CountryState.blockedNames.length; ++i) {
                if (CountryState.blockedNames[i].equals(name)) {
                    return 3;
                }
            }
        }
        return 0;
    }

    /**
     * Scans every group in order and returns the name paired with the first id equal to target, or
     * "" when no table was loaded or nothing matches. Ids are shorts, so only targets in the short
     * range can match.
     */
    public static String findSubItemName(int target) {
        if (subItemIds != null) {
            for (int outer = 0; outer < subItemIds.length; ++outer) {
                for (int inner = 0; inner < subItemIds[outer].length; ++inner) {
                    if (subItemIds[outer][inner] == target) {
                        return subItemNames[outer][inner];
                    }
                }
            }
        }
        return "";
    }

    /**
     * Valid types are 0 to 2, the three entries built when the class loads.
     */
    public static String getTitleLabel(int type) {
        return CountryState.titleLabels[type];
    }

    public static void setCountryTitle(String title) {
        countryTitle = title;
    }

    public static void setArmyPower(long power) {
        armyPower = power;
    }

    public static void setLandArea(short area) {
        landArea = area;
    }

    public static void setShipCount(short ships) {
        shipCount = ships;
    }

    public static void setGarrisonSize(short size) {
        garrisonSize = size;
    }

    public static void setCityName(String name) {
        cityName = name;
    }

    public static void setOwnerName(String name) {
        ownerName = name;
    }

    public static void setCityDesc(String desc) {
        cityDesc = desc;
    }

    public static void setWorldTime(long time) {
        worldTime = time;
    }

    public static void setWorldLabel(String label) {
        worldLabel = label;
    }

    public static void setAllianceName(String name) {
        allianceName = name;
    }

    public static void setAllianceScore(long score) {
        allianceScore = score;
    }

    public static void setBossRank(int rank) {
        bossRank = rank;
    }

    public static void setBossLevel(int level) {
        bossLevel = level;
    }

    public static void setBossHp(int hp) {
        bossHp = hp;
    }

    public static void setTreasury(long val) {
        treasury = val;
    }

    public static void setTaxRate(int val) {
        taxRate = val;
    }

    public static void setLevelCap(int val) {
        levelCap = val;
    }

    public static void setCapitalIncome(long val) {
        capitalIncome = val;
    }

    public static void setTradeVolume(long val) {
        tradeVolume = val;
    }

    public static void setTaxYield(int val) {
        taxYield = val;
    }

    public static void setCountryId(long val) {
        countryId = val;
    }

    public static void setPopulationGrowth(long val) {
        populationGrowth = val;
    }

    public static void setRewardTotal(int val) {
        rewardTotal = val;
    }

    public static void setOwnerCount(int val) {
        ownerCount = val;
    }

    public static void setMaxTreasury(long val) {
        maxTreasury = val;
    }

    public static void setCityLevel(short val) {
        cityLevel = val;
    }

    public static void setCountryName(String val) {
        countryName = val;
    }

    public static String getCountryName() {
        return countryName;
    }

    public static void setQueueSize(int val) {
        queueSize = val;
    }

    public static void setEventTimerE(long time) {
        eventTimerE = time;
    }

    public static void setRowCount(int count) {
        rowCount = count;
    }

    public static void setPageSize(int size) {
        pageSize = size;
    }

    public static void setDialogTitle(String title) {
        dialogTitle = title;
    }

    /**
     * The parameter shadows the static field, so the class name is needed to assign it;
     * setServerTag works the same way.
     */
    public static void setPlayerName(String playerName) {
        CountryState.playerName = playerName;
    }

    public static void setServerTag(String serverTag) {
        CountryState.serverTag = serverTag;
    }
}
