/*
 * Caches the role's view of map cities as parallel static arrays, where slot i of every array
 * describes the city whose id is ids[i], and each per-city call first maps an id to its slot with
 * getIdx. loadCityBaseInfo rebuilds the arrays from a list record and carries over detail fields
 * for ids that are still present; flushCity then fills one city's detail record, and the setters
 * apply local changes in between. A separate totem table and a table of totem prices by scale are
 * loaded by loadCityTotemData. Refresh goes setIsNeedUpdate, then run issues the request, then
 * loadCityBaseInfo stores the reply and clears the in-progress flag.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;
import valneRen.game.FriendManage;

/**
 * Every per-city getter needs loadCityBaseInfo to have run at least once, because getIdx reads
 * ids.length and ids stays null until then.
 */
public class City {

	
	private static byte[] cityOwnerLevels;
	private static short[] coordinateXs;
	private static short[] coordinateYs;
	/**
	 * Slot keys; init fills them with -1, and the list getters skip any slot whose id is negative.
	 */
	private static long[] ids;
	/**
	 * Server-side fief count for the city as of the last read; getfiefNums adjusts it by the
	 * role's own fief changes since then.
	 */
	private static int[] fiefNums;
	private static int[] fiefNumsMax;
	/** The role's own fiefs in each city when its fief count was read: the count follows them as a fief is opened or moved. */
	private static int[] ownFiefNums;
	private static short[] garrisonNums;
	private static short[] garrisonNumsMax;
	private static String[] names;
	private static byte[] taxRates;
	private static String[] cityOwners;
	/**
	 * 1 when the role owns the city. It comes from the high nibble of the list record, or from
	 * flushCity when the owner name equals Role.getName().
	 */
	static byte[] isOwners;
	private static byte[] traitType;
	private static short[] traitEffect;
	private static byte[] traitEffectLevels;
	private static int[] traitEffectNextCoinNeeds;
	private static int[] traitEffectNextFoodNeeds;
	private static int[] traitEffectNextTimeNeeds;
	private static long[] traitEffectUpgradeToTimes;
	private static String[] notices;
	/**
	 * City type 0 to 4, matching the constants below and the index into typeNames and typeIcons.
	 */
	private static byte[] cityTypes;
	private static int cityNums;
	/**
	 * Each entry is a two-int array read or set as a whole; the getter returns that same array, so
	 * a caller who edits it edits the cache.
	 */
	private static int[][] defences;
	private static int[][] traffics;
	private static int[][] turrets;
	private static byte[] showResidePermissions;
	private static String[] totemNames;
	/**
	 * Set to 0 for a fresh slot; the getter returns -1 only when the city is not found.
	 */
	private static long[] cityTotemLeftTimes;
	private static String[] totemDescs;
	private static int[] totemIcons;
	private static short[] totemIds;
	public static short[] cityScaleIds;
	/**
	 * Same index as cityScaleIds: the cost for scale cityScaleIds[i] is totemOpenCost[i].
	 */
	public static long[] totemOpenCost;
	public static long[] totemExtendCost;
	private static long totemActiveTimeInit;
	private static long totemChangeSubTime;
	/**
	 * Added on top of totemChangeSubTime by getTotemChangeSafeTime rather than returned alone.
	 */
	private static long totemChangeSafeTime;
	
	/**
	 * Never read from the server here; it is only set through setAttDefPlus and carried over
	 * across list reloads.
	 */
	public static short[] attDefPluss;

	/**
	 * -1 means no totem; init sets it, and getCityTotemId also returns -1 for an unknown city.
	 */
	private static short[] cityTotemIds;
	
	/**
	 * Clears only the per-city arrays. The totem script tables and the update flags are left as
	 * they are, and cityNums = 0 lets the next loadCityBaseInfo skip its copy of old data.
	 */
	public static void destroy()
	{
		cityNums = 0;
		ids = null;
		cityTypes = null;
		isOwners = null;
		names = null;
		coordinateXs = null;
		coordinateYs = null;
		taxRates = null;
		traitType = null;
		traitEffect = null;
		traitEffectLevels = null;
		traitEffectNextCoinNeeds = null;
		traitEffectNextFoodNeeds = null;
		traitEffectNextTimeNeeds = null;
		traitEffectUpgradeToTimes = null;
		fiefNums = null;
		fiefNumsMax = null;
		ownFiefNums = null;
		garrisonNums = null;
		garrisonNumsMax = null;
		cityOwners = null;
		cityOwnerLevels = null;
		notices = null;
		defences = null;
		traffics = null;
		attDefPluss = null;
		turrets = null;
		traitEffectLevels = null;
		traitEffectNextCoinNeeds = null;
		traitEffectNextFoodNeeds = null;
		traitEffectNextTimeNeeds = null;
		traitEffectUpgradeToTimes = null;
		showResidePermissions = null;
		cityTotemIds = null;
		cityTotemLeftTimes = null;
	}
	
	/**
	 * Drops the totem and price tables loaded by loadCityTotemData; the lookups fall back to -1,
	 * 0, "" or the "none" sentence until they are loaded again.
	 */
	public static void destroyTotemScriptData()
	{
		totemIds = null;
		totemNames = null;
		totemDescs = null;
		totemIcons = null;
		cityScaleIds = null;
		totemOpenCost = totemExtendCost = null;
		totemActiveTimeInit = 0;
		totemChangeSubTime = totemChangeSafeTime = 0;
	}

	public static final short 都城 = 0;
	public static final short 州城 = 1;
	public static final short 郡城 = 2;
	public static final short 县城 = 3;
	public static final short 小城 = 4;
	/**
	 * Indexed by city type 0 to 4, so the order must follow the constants above.
	 */
	static final String[] typeNames = {
			SentenceExtraction.getSentenceByTitle(251, "di_都城", null),
			SentenceExtraction.getSentenceByTitle(897, "di_州城", null),
			SentenceExtraction.getSentenceByTitle(898, "di_郡城", null),
			SentenceExtraction.getSentenceByTitle(900, "di_县城", null),
			SentenceExtraction.getSentenceByTitle(899, "di_小城", null) };
	static final short[] typeIcons = { 60, 56, 63, 67, 68 };
	/**
	 * Indexed by trait type minus one; getTraitName turns the 1-based type into this index.
	 */
	static final String[] traintNames = {
			SentenceExtraction.getSentenceByTitle(1783, "di_标题产粮", null),
			SentenceExtraction.getSentenceByTitle(1782, "di_标题产钱", null),
			SentenceExtraction.getSentenceByTitle(2205, "di_征兵", null) };

	// Reads a city's detail record; returns the city id, or -1 if the city is unknown
	public static long flushCity(String input) {
		long cityId = BaseIO.readLong(input);
		int idx = getIdx(cityId);
		if (idx >= 0) {
			cityTypes[idx] = BaseIO.readByte(input);
			names[idx] = BaseIO.readUTF(input);
			coordinateXs[idx] = BaseIO.readShort(input);
			coordinateYs[idx] = BaseIO.readShort(input);
			taxRates[idx] = BaseIO.readByte(input);
			traitType[idx] = BaseIO.readByte(input);
			traitEffect[idx] = BaseIO.readShort(input);
			fiefNums[idx] = BaseIO.readInt(input);
			fiefNumsMax[idx] = BaseIO.readInt(input);
			// Takes a snapshot of how many fiefs the role holds in this city when the server count
			// arrives, so getfiefNums can add any later change to that count.
			ownFiefNums[idx] = Fief.getFiefs(cityId).length;
			garrisonNums[idx] = BaseIO.readShort(input);
			garrisonNumsMax[idx] = BaseIO.readShort(input);
			cityOwners[idx] = BaseIO.readUTF(input);
			// The flag is only raised here, never cleared, so a city that changed hands keeps the
			// flag from the last list record.
			if (cityOwners[idx].equals(Role.getName())) {
				isOwners[idx] = 1;
			}
			cityOwnerLevels[idx] = BaseIO.readByte(input);
			notices[idx] = BaseIO.readUTF(input);
			// Java evaluates array initialisers left to right, so the first int read goes into
			// element 0.
			defences[idx] = new int[] { BaseIO.readInt(input), BaseIO.readInt(input) };
			traffics[idx] = new int[] { BaseIO.readInt(input), BaseIO.readInt(input) };
			turrets[idx] = new int[] { BaseIO.readInt(input), BaseIO.readInt(input) };
			// The totem id and left time come last, so the record must end with them in this
			// order.
			cityTotemIds[idx] = BaseIO.readShort(input);
			cityTotemLeftTimes[idx] = BaseIO.readLong(input);
		} else {
			cityId = -1;
		}
		return cityId;
	}

	public static int getAttDefPlus(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int)attDefPluss[idx]: 0;
	}

	public static int getCityNums() {
		return cityNums;
	}

	public static int getCityOwnerLevel(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) cityOwnerLevels[idx] : 0;
	}
	
	public static String getCityOwners(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? cityOwners[idx] : "";
	}
	
	public static short getCityTotemId(long cityId)
	{
		int idx = getIdx(cityId);
		return idx >= 0 ? cityTotemIds[idx] : -1;
	}
	
	public static long getCityTotemLeftTime(long cityId)
	{
		int idx = getIdx(cityId);
		return idx >= 0 ? cityTotemLeftTimes[idx] : -1;
	}
	
	public static String getCityTotemName(long cityId)
	{
		int idx = getIdx(cityId);
		if (idx >= 0)
		{
			short totemId = cityTotemIds[idx];
			int len = totemIds == null ? 0 : totemIds.length;
			for (int i = 0; i < len; i++)
			{
				if (totemIds[i] == totemId)
				{
					return totemNames[i];
				}
			}
		}
		
		return SentenceExtraction.getSentenceByTitle(2274, "di_无", null);
	}
	
	/**
	 * Counts the matches first so the result array has exact size, then fills it in a second pass
	 * under the same test. Example: maxType 2 with ownerFlag 1 returns the owned cities of types
	 * 0, 1 and 2.
	 */
	public static long[] getCitys(int maxType, int ownerFlag) {// ownerFlag 2: any owner
		int count = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0
					&& (isOwners[i] == ownerFlag || ownerFlag == 2)
					&& cityTypes[i] <= maxType) {
				count++;
			}
		}
		long[] ls = new long[count];
		int j = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0
					&& (isOwners[i] == ownerFlag || ownerFlag == 2)
					&& cityTypes[i] <= maxType) {
				ls[j] = ids[i];
				j++;
			}
		}
		return ls;
	}

	public static int getCoordinateXs(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) coordinateXs[idx] : -1;
	}

	public static int getCoordinateYs(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) coordinateYs[idx] : -1;
	}

	/**
	 * Same two-pass sizing as getCitys, with only the id test; every slot gets a real id after a
	 * list load, so this usually returns all cities.
	 */
	public static long[] getCurIds() {
		int len = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0) {
				len++;
			}
		}

		long[] ls = new long[len];

		for (int i = 0, j = 0; i < ids.length; i++) {
			if (ids[i] >= 0) {
				ls[j++] = ids[i];
			}
		}

		return ls;
	}

	/**
	 * Same two-pass sizing, limited to slots whose owner flag is exactly 1.
	 */
	public static long[] getCurOwnerIds() {
		Role.getName();
		int len = 0;
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && isOwners[i] == 1) {
				len++;
			}
		}

		long[] ls = new long[len];

		for (int i = 0, j = 0; i < ids.length; i++) {
			if (ids[i] >= 0 && isOwners[i] == 1) {
				ls[j++] = ids[i];
			}
		}

		return ls;
	}

	public static int[] getDefences(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? defences[idx] : new int[] { 0, 0 };
	}

	public static long[] getIds() {
		return ids;
	}

	/**
	 * Linear scan from the last slot, so if an id appeared twice the later slot would win; -1
	 * means not found and all getters turn that into their default value.
	 */
	public static int getIdx(long cityId) {
		for (int i = getIds().length - 1; i >= 0; i--) {
			if (getIds()[i] == cityId) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Matches by exact name and skips null names; like the id search, it returns the last match.
	 */
	public static int getIdx(String cityName) {
		for (int i = ids.length - 1; i >= 0; i--) {
			if ( names[i] != null && names[i].equals(cityName)) {
				return i;
			}
		}
		return -1;
	}

	public static String getNames(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? names[idx] : "";
	}

	public static String getNotices(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? notices[idx] : "";
	}
	
	/**
	 * Linear scan over the price table; -1 when the scale is absent or the table is not loaded.
	 */
	private static int getScaleIdx(int scale)
	{
		int len = cityScaleIds == null ? 0 : cityScaleIds.length;
		for (int i = 0; i < len; i++)
		{
			if (cityScaleIds[i] == scale)
			{
				return i;
			}
		}
		
		return -1;
	}
	
	/**
	 * Returns -1 both for an unknown city and for a known city whose permission has never been
	 * set, since init stores -1.
	 */
	public static int getShowResidePermission(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) showResidePermissions[idx] : -1;
	}
	
	public static int getTaxRates(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) taxRates[idx] : -1;
	}
	
	public static long getTotemActiveTimeInit()
	{
		return totemActiveTimeInit;
	}
	
	/**
	 * Example: sub time 1000 and safe time 500 give 1500.
	 */
	public static long getTotemChangeSafeTime()
	{
		return totemChangeSubTime + totemChangeSafeTime;
	}
	
	public static long getTotemChangeSubTime()
	{
		return totemChangeSubTime;
	}
	
	public static String getTotemDesc(short totemId)
	{
		int idx = getTotemIdx(totemId);
		return idx >= 0 ? totemDescs[idx] : "";
	}
	
	/**
	 * The index is checked against the cost array's own length as well, and 0 is returned when the
	 * scale is unknown or no prices are loaded.
	 */
	public static long getTotemExtendCost(int scale)
	{
		int idx = getScaleIdx(scale);
		int len = totemExtendCost == null ? 0 : totemExtendCost.length;
		return (idx >= 0 && idx < len) ? totemExtendCost[idx] : 0;
	}
	
	public static int getTotemIcon(short totemId)
	{
		int idx = getTotemIdx(totemId);
		return idx >= 0 ? totemIcons[idx] : -1;
	}
	
	/**
	 * Positional access into the totem table, with -1 outside 0 to length-1 or when it is not
	 * loaded.
	 */
	public static short getTotemId(int index)
	{
		int len = totemIds == null ? 0 : totemIds.length;
		return (index >= 0 && index < len) ? totemIds[index] : -1;
	}
	
	public static short[] getTotemIds() {
		return totemIds;
	}
	
	public static int getTotemIdx(short totemId)
	{
		int len = totemIds == null ? 0 : totemIds.length;
		for (int i = 0; i < len; i++)
		{
			if (totemIds[i] == totemId)
			{
				return i;
			}
		}
		return -1;
	}
	
	public static String getTotemName(short totemId)
	{
		int idx = getTotemIdx(totemId);
		return idx >= 0 ? totemNames[idx] : SentenceExtraction.getSentenceByTitle(2274, "di_无", null);
	}
	
	public static long getTotemOpenCost(int scale)
	{
		int idx = getScaleIdx(scale);
		int len = totemOpenCost == null ? 0 : totemOpenCost.length;
		return (idx >= 0 && idx < len) ? totemOpenCost[idx] : 0;
	}
	
	public static int[] getTraffics(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? traffics[idx] : new int[] { 0, 0 };
	}
	
	public static int getTraitEffect(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) traitEffect[idx] : -1;
	}

	public static int getTraitEffectLevel(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) traitEffectLevels[idx] : -1;
	}

	public static int getTraitEffectNextCoinNeeds(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? traitEffectNextCoinNeeds[idx] : -1;
	}

	public static int getTraitEffectNextFoodNeed(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? traitEffectNextFoodNeeds[idx] : -1;
	}

	public static int getTraitEffectNextTimeNeed(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? traitEffectNextTimeNeeds[idx] : -1;
	}

	/**
	 * traitEffectUpgradeToTimes holds an absolute time, so the remainder is that time minus now,
	 * clamped at 0. Example: target 5000 at now 3000 gives 2000; at now 6000 it gives 0.
	 */
	public static int getTraitEffectUpgradeRemainTime(long cityId) {
		int idx = getIdx(cityId);
		if (idx < 0) {
			return -1;
		}
		long remain = traitEffectUpgradeToTimes[idx] - PageMain.getCurTime();
		return (int) (remain >= 0 ? remain : 0);
	}

	/**
	 * traitType must be 1 to 3; 1 maps to index 0, and anything else throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getTraitName(int traitType) {
		return traintNames[traitType - 1];
	}

	public static int getTraitType(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) traitType[idx] : -1;
	}
	
	public static int[] getTurrets(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? turrets[idx] : new int[] { 0, 0 };
	}

	public static int getType(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) cityTypes[idx] : -1;
	}

	/**
	 * type must be 0 to 4; the raw icon number goes through ResIdMapping before it is returned.
	 */
	public static short getTypeIcon(int type) {
		return ResIdMapping.mapResId(typeIcons[type]);
	}

	public static String getTypeName(int type) {
		return typeNames[type];
	}

	/**
	 * Server count plus the change in the role's own fiefs since the snapshot. Example: server 10,
	 * snapshot 2, role now holds 3, giving 11.
	 */
	public static int getfiefNums(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? fiefNums[idx] + Fief.getFiefs(cityId).length - ownFiefNums[idx] : -1;
	}

	public static int getfiefNumsMax(long cityId) {
		int idx = getIdx(cityId);
		// Type 0 always reports the fixed 999999 instead of the stored maximum.
		return idx >= 0 ? cityTypes[idx] == 0 ? 999999 : fiefNumsMax[idx] : -1;
	}

	public static int getgarrisonNums(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) garrisonNums[idx] : -1;
	}

	public static int getgarrisonNumsMaxs(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (int) garrisonNumsMax[idx] : -1;
	}

	/**
	 * Allocates fresh arrays of exactly len slots and drops the old ones. Fields not defaulted in
	 * the loop start at 0, null or false.
	 */
	private static void init(int len) {
		ids = new long[len];
		cityTypes = new byte[len];
		isOwners = new byte[len];
		names = new String[len];
		coordinateXs = new short[len];
		coordinateYs = new short[len];
		taxRates = new byte[len];
		traitType = new byte[len];
		traitEffect = new short[len];
		traitEffectLevels = new byte[len];
		traitEffectNextCoinNeeds = new int[len];
		traitEffectNextFoodNeeds = new int[len];
		traitEffectNextTimeNeeds = new int[len];
		traitEffectUpgradeToTimes = new long[len];
		fiefNums = new int[len];
		fiefNumsMax = new int[len];
		ownFiefNums = new int[len];
		garrisonNums = new short[len];
		garrisonNumsMax = new short[len];
		cityOwners = new String[len];
		cityOwnerLevels = new byte[len];
		notices = new String[len];
		defences = new int[len][];
		traffics = new int[len][];
		turrets = new int[len][];
		attDefPluss = new short[len];
		showResidePermissions = new byte[len];
		cityTotemIds = new short[len];
		cityTotemLeftTimes = new long[len];
		for (int i = 0; i < len; i++) {
			ids[i] = -1;
			showResidePermissions[i] = -1;
			cityTotemIds[i] = -1;
			cityTotemLeftTimes[i] = 0;
		}
	}
	
	private static void initCityScaleTotemPriceSpace(int len)
	{
		cityScaleIds = new short[len];
		totemOpenCost = new long[len];
		totemExtendCost = new long[len];
	}
	
	private static void initCityTotemSpace(int len)
	{
		totemIds = new short[len];
		totemNames = new String[len];
		totemDescs = new String[len];
		totemIcons = new int[len];
	}

	/**
	 * Unknown cities count as not owned.
	 */
	public static boolean isCityOwner(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? isOwners[idx] == 1 : false;
	}

	/**
	 * Read-once flag: it returns true a single time after each list load, then resets. It is
	 * separate from isUpdated so two readers can each see the same load.
	 */
	public static boolean isCityUpdated() {
		boolean b = tempIsUpdated;
		tempIsUpdated = false;
		return b;
	}

	/**
	 * cityOwners stays null until flushCity fills the slot, so a non-null owner marks the detail
	 * as loaded; a list reload keeps it for ids that are still present.
	 */
	public static int isDetailLoaded(long cityId) {
		int idx = getIdx(cityId);
		return idx >= 0 ? (cityOwners[idx] != null ? 0 : 1) : 2;// 0:已经加载过;
																	// 1:未加载;
																	// 2:未找到城市
	}

	/**
	 * Read-once like isCityUpdated, with its own flag.
	 */
	public static boolean isUpdated() {
		boolean b = isUpdated;
		isUpdated = false;
		return b;
	}

	/**
	 * The old values must be copied out before init replaces the arrays, or the detail fields
	 * would be lost. On the first call, or after destroy, cityNums is 0, so nothing is copied and
	 * the null arrays are never read.
	 */
	public static void loadCityBaseInfo(String input) {
		long[] oldIds = new long[cityNums];
		byte[] oldTraitEffectLevels = new byte[cityNums];
		int[] oldTraitEffectNextCoinNeeds = new int[cityNums];
		int[] oldTraitEffectNextFoodNeeds = new int[cityNums];
		int[] oldTraitEffectNextTimeNeeds = new int[cityNums];
		long[] oldTraitEffectUpgradeToTimes = new long[cityNums];
		byte[] oldShowResidePermissions = new byte[cityNums];
		byte[] oldTaxRates = new byte[cityNums];
		byte[] oldTraitType = new byte[cityNums];
		short[] oldTraitEffect = new short[cityNums];
		int[] oldFiefNums = new int[cityNums];
		int[] oldFiefNumsMax = new int[cityNums];
		int[] oldOwnFiefNums = new int[cityNums];
		short[] oldGarrisonNums = new short[cityNums];
		short[] oldGarrisonNumsMax = new short[cityNums];
		String[] oldCityOwners = new String[cityNums];
		byte[] oldCityOwerLevels = new byte[cityNums];
		String[] oldNotices = new String[cityNums];
		int[][] oldDefences = new int[cityNums][];
		int[][] oldTraffics = new int[cityNums][];
		int[][] oldTurrets = new int[cityNums][];
		short[] oldAttDefPluss = new short[cityNums];
		short[] oldCityTotemIds = new short[cityNums];
		long[] oldCityTotemLeftTimes = new long[cityNums];

		// Copies only the detail and locally set fields; types, owner flags, names and coordinates
		// are always taken fresh from the record.
		for (int i = 0; i < cityNums; i++) {
			oldIds[i] = ids[i];
			oldTraitEffectLevels[i] = traitEffectLevels[i];
			oldTraitEffectNextCoinNeeds[i] = traitEffectNextCoinNeeds[i];
			oldTraitEffectNextFoodNeeds[i] = traitEffectNextFoodNeeds[i];
			oldTraitEffectNextTimeNeeds[i] = traitEffectNextTimeNeeds[i];
			oldTraitEffectUpgradeToTimes[i] = traitEffectUpgradeToTimes[i];
			oldShowResidePermissions[i] = showResidePermissions[i];
			oldTaxRates[i] = taxRates[i];
			oldTraitType[i] = traitType[i];
			oldTraitEffect[i] = traitEffect[i];
			oldFiefNums[i] = fiefNums[i];
			oldFiefNumsMax[i] = fiefNumsMax[i];
			oldOwnFiefNums[i] = ownFiefNums[i];
			oldGarrisonNums[i] = garrisonNums[i];
			oldGarrisonNumsMax[i] = garrisonNumsMax[i];
			oldCityOwners[i] = cityOwners[i];
			oldCityOwerLevels[i] = cityOwnerLevels[i];
			oldNotices[i] = notices[i];
			oldDefences[i] = defences[i];
			oldTraffics[i] = traffics[i];
			oldTurrets[i] = turrets[i];
			oldAttDefPluss[i] = attDefPluss[i];
			oldCityTotemIds[i] = cityTotemIds[i];
			oldCityTotemLeftTimes[i] = cityTotemLeftTimes[i];
		}

		cityNums = BaseIO.readShort(input);
		init(cityNums);

		for (int i = 0; i < cityNums; i++) {
			ids[i] = BaseIO.readLong(input);

			// low nibble: city type, high nibble: owner flag
			byte bs = BaseIO.readByte(input);
			cityTypes[i] = (byte) (bs & 0x0f);
			isOwners[i] = (byte) ((bs >> 4) & 0x0f);

			names[i] = BaseIO.readUTF(input);
			coordinateXs[i] = BaseIO.readShort(input);
			coordinateYs[i] = BaseIO.readShort(input);

			// Matches each new id against the old ids, O(new × old). Cities not found in the old
			// list keep init defaults, so isDetailLoaded reports them as not loaded.
			for (int j = 0; j < oldIds.length; j++) {
				if (oldIds[j] == ids[i]) {
					traitEffectLevels[i] = oldTraitEffectLevels[j];
					traitEffectNextCoinNeeds[i] = oldTraitEffectNextCoinNeeds[j];
					traitEffectNextFoodNeeds[i] = oldTraitEffectNextFoodNeeds[j];
					traitEffectNextTimeNeeds[i] = oldTraitEffectNextTimeNeeds[j];
					traitEffectUpgradeToTimes[i] = oldTraitEffectUpgradeToTimes[j];
					showResidePermissions[i] = oldShowResidePermissions[j];
					taxRates[i] = oldTaxRates[j];
					traitType[i] = oldTraitType[j];
					traitEffect[i] = oldTraitEffect[j];
					fiefNums[i] = oldFiefNums[j];
					fiefNumsMax[i] = oldFiefNumsMax[j];
					ownFiefNums[i] = oldOwnFiefNums[j];
					garrisonNums[i] = oldGarrisonNums[j];
					garrisonNumsMax[i] = oldGarrisonNumsMax[j];
					cityOwners[i] = oldCityOwners[j];
					cityOwnerLevels[i] = oldCityOwerLevels[j];
					notices[i] = oldNotices[j];
					defences[i] = oldDefences[j];
					traffics[i] = oldTraffics[j];
					turrets[i] = oldTurrets[j];
					attDefPluss[i] = oldAttDefPluss[j];
					cityTotemIds[i] = oldCityTotemIds[j];
					cityTotemLeftTimes[i] = oldCityTotemLeftTimes[j];
					break;
				}
			}

		}

		// Raises both read-once flags and ends the in-progress request, so setIsNeedUpdate can
		// schedule the next one.
		isUpdated = true;
		tempIsUpdated = true;
		isUpdating = false;
	}
	
	/**
	 * Record order: totem count, then id, icon, name and description for each totem; price count,
	 * then scale, open cost and extend cost for each scale; then three longs. Each call replaces
	 * the earlier tables.
	 */
	public static void loadCityTotemData(String input)
	{
		int len = BaseIO.readInt(input);
		initCityTotemSpace(len);
		
		for (int i = 0; i < len; i++)
		{
			short totemId = BaseIO.readShort(input);
			short totemIcon = BaseIO.readShort(input);
			String totemName = BaseIO.readUTF(input);
			String totemDesc = BaseIO.readUTF(input);
			
			totemIds[i] = totemId;
			totemNames[i] = totemName;
			totemDescs[i] = totemDesc;
			totemIcons[i] = totemIcon;
		}
		
		len = BaseIO.readInt(input);
		initCityScaleTotemPriceSpace(len);
		for (int i = 0; i < len; i++)
		{
			short scaleId = BaseIO.readShort(input);
			// Costs arrive as int and are widened into the long arrays.
			int openCost = BaseIO.readInt(input);
			int extendCost = BaseIO.readInt(input);
			
			cityScaleIds[i] = scaleId;
			totemOpenCost[i] = openCost;
			totemExtendCost[i] = extendCost;
		}
		
		totemActiveTimeInit = BaseIO.readLong(input);
		totemChangeSubTime = BaseIO.readLong(input);
		totemChangeSafeTime = BaseIO.readLong(input);
	}

	public static void reqCityInfo() {

		FriendManage.reqRoleCityList(-1, Role.getName(), 0);

	}

	/**
	 * Acts only once per call to setIsNeedUpdate(true): it clears the need, marks a request in
	 * progress, stamps its start time and sends it.
	 */
	public static void run() {
		if (isNeedUpdate) {
			isNeedUpdate = false;
			isUpdating = true;
			updateTime = PageMain.getCurTime();
			reqCityInfo();
		}
	}

	public static void setAttDefPlus(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			attDefPluss[idx] = (short) v;
		}
	}

	public static void setCityTotemId(long cityId, short totemId)
	{
		int idx = getIdx(cityId);
		if (idx >= 0)
		{
			cityTotemIds[idx] = totemId;
		}
	}
	
	public static void setCityTotemLeftTime(long cityId, long leftTime)
	{
		int idx = getIdx(cityId);
		if (idx >= 0)
		{
			cityTotemLeftTimes[idx] = leftTime;
		}
	}
	
	public static void setDefences(long cityId, int[] v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			defences[idx] = v;
		}
	}

	/**
	 * Takes a new snapshot of the role's fiefs with the new count, so getfiefNums returns v right
	 * away.
	 */
	public static void setFiefNums(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			fiefNums[idx] = v;
			ownFiefNums[idx] = Fief.getFiefs(cityId).length;
		}
	}

	public static void setGarrisonNums(long cityId, short v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			garrisonNums[idx] = v;
		}
	}

	/**
	 * Passing false does nothing. A request still in progress blocks a new one unless it is at
	 * least 60000 time units old. Example: started at 10000, now 75000, a gap of 65000, so it is
	 * dropped and the new need is set.
	 */
	public static void setIsNeedUpdate(boolean b) {
		if (b) {
			if (isUpdating && PageMain.getCurTime() - updateTime >= 60000) {
				isUpdating = false;
			}

			if (!isUpdating) {
				isNeedUpdate = b;
			}
		}

	}

	public static void setNotice(long cityId, String v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			notices[idx] = v;
		}
	}
	
	public static void setShowResidePermission(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			showResidePermissions[idx] = (byte) v;
		}
	}

	public static void setTaxRate(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			taxRates[idx] = (byte) v;
		}
	}
	
	public static void setTraffics(long cityId, int[] v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traffics[idx] = v;
		}
	}
	
	public static void setTraitEffect(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitEffect[idx] = (short) v;
		}
	}

	public static void setTraitEffectLevel(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitEffectLevels[idx] = (byte) v;
		}
	}

	public static void setTraitEffectNextCoinNeed(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitEffectNextCoinNeeds[idx] = v;
		}
	}

	public static void setTraitEffectNextFoodNeed(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitEffectNextFoodNeeds[idx] = v;
		}
	}

	public static void setTraitEffectNextTimeNeed(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitEffectNextTimeNeeds[idx] = v;
		}
	}

	/**
	 * v is relative; adding the current time turns it into the absolute target that
	 * getTraitEffectUpgradeRemainTime subtracts from.
	 */
	public static void setTraitEffectUpgradeToTime(long cityId, int v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitEffectUpgradeToTimes[idx] = PageMain.getCurTime() + v;
		}
	}

	public static void setTraitType(long cityId, byte v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			traitType[idx] = v;
		}
	}

	public static void setTurrets(long cityId, int[] v) {
		int idx = getIdx(cityId);
		if (idx >= 0) {
			turrets[idx] = v;
		}
	}

	static boolean tempIsUpdated = false;
	static boolean isUpdated = false;
	/**
	 * True between run sending a request and loadCityBaseInfo receiving the reply, or until
	 * setIsNeedUpdate drops it as stale.
	 */
	static boolean isUpdating = false;
	static boolean isNeedUpdate = false;
	/**
	 * Start time of the request now in progress, compared with the 60000 limit in setIsNeedUpdate.
	 */
	static long updateTime = 0;
}
