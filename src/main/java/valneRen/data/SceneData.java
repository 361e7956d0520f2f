/*
 * Holds scene state read from a data string: header fields such as save time, bundle id, slot
 * count and capacity, plus entries kept as parallel arrays of ids, codes and flags. readScene
 * reads the full header and the entries, then passes the same data on to GameDataLoader and
 * ScriptTable, reading maxCode between them. The calls must follow the stream's field order.
 * Lookups scan linearly, treat a null array as empty and return -1 on no match. loadTime is
 * stamped with the current time whenever either header reader runs.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

public class SceneData {
	public static long bundleId;
	public static int pageCount;
	public static int rows;
	
	public static long saveTime;
	public static int slotCount;
	public static long loadTime;
	public static long[] ids;
	public static short[] codes;
	public static byte[] flags;
	
	/**
	 * Defaults to 300 until readHeaderFields or setCapacity overwrites it.
	 */
	public static int capacity = 300;
	public static short mode;
	public static short level;
	public static short maxCode;
	
	public static void setSaveTime(long saveTime) {
		SceneData.saveTime = saveTime;
	}
	
	public static void setBundleId(long bundleId) {
		SceneData.bundleId = bundleId;
	}
	
	public static void setSlotCount(int slotCount) {
		SceneData.slotCount = slotCount;
	}
	
	public static void setLoadTime(long loadTime) {
		SceneData.loadTime = loadTime;
	}
	
	/**
	 * With duplicate codes the first matching index is returned.
	 */
	public static int indexOfCode(short code) {
		for (int i = 0, n = SceneData.codes == null ? 0 : SceneData.codes.length; i < n; i++) {
			if (code == SceneData.codes[i]) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static boolean containsId(long id) {
		for (int i = 0, n = ids == null ? 0 : ids.length; i < n; i++) {
			if (id == ids[i]) {
				return true;
			}
		}
		
		return false;
	}
	
	public static boolean containsCode(short code) {
		for (int i = 0, n = codes == null ? 0 : codes.length; i < n; i++) {
			if (code == codes[i]) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The short header holds only save time and slot count. It leaves bundleId, capacity, mode,
	 * level, pageCount and rows unchanged.
	 */
	public static void readHeader(String data) {
		saveTime = BaseIO.readLong(data);
		slotCount = BaseIO.readInt(data);
		loadTime = BaseUtil.getCurTime();
	}
	
	/**
	 * Each entry is a long id, a short code and a boolean stored as 1 or 0. Entry i occupies index
	 * i in all three arrays.
	 */
	public static void readEntries(String data) {
		int n = BaseIO.readInt(data);
		
		ids = new long[n];
		codes = new short[n];
		flags = new byte[n];
		
		for (int i = 0; i < n; i++) {
			long id = BaseIO.readLong(data);
			short code = BaseIO.readShort(data);
			boolean flag = BaseIO.readBoolean(data);
			
			ids[i] = id;
			codes[i] = code;
			flags[i] = (byte) (flag ? 1 : 0);
		}
	}
	
	/**
	 * The steps read one stream in sequence, so reordering them would misalign every field after
	 * the change.
	 */
	public static void readScene(String data) {
		readHeaderFields(data);
		SceneData.readEntries(data);
		GameDataLoader.loadIds(data);
		GameDataLoader.loadKeys(data);
		maxCode = BaseIO.readShort(data);
		ScriptTable.loadGroups(data);
	}
	
	public static void readHeaderFields(String data) {
		saveTime = BaseIO.readLong(data);
		bundleId = BaseIO.readLong(data);
		slotCount = BaseIO.readInt(data);
		capacity = BaseIO.readInt(data);
		mode = BaseIO.readShort(data);
		level = BaseIO.readShort(data);
		pageCount = BaseIO.readInt(data);
		rows = BaseIO.readInt(data);
		loadTime = BaseUtil.getCurTime();
	}
	
	public static int getSlotCount() {
		return slotCount;
	}
	
	public static int getCapacity() {
		return capacity;
	}
	
	public static void setCapacity(int capacity) {
		SceneData.capacity = capacity;
	}
	
	/**
	 * Yields 1 or 0 for a stored entry, and -1 when the code is absent or nothing is loaded.
	 */
	public static byte getFlagByCode(short code) {
		for (int i = 0, n = codes == null ? 0 : codes.length; i < n; i++) {
			if (code == codes[i]) {
				return flags[i];
			}
		}
		
		return -1;
	}
	
	/**
	 * -1L is also a possible stored id, so a miss cannot be told apart from an entry whose id is
	 * -1.
	 */
	public static long getValueByCode(short code) {
		for (int i = 0, n = codes == null ? 0 : codes.length; i < n; i++) {
			if (code == codes[i]) {
				return ids[i];
			}
		}
		
		return -1L;
	}
	
	/**
	 * Returns the live array, so any change a caller makes also changes later lookups.
	 */
	public static long[] getIds() {
		return ids;
	}

	public static byte[] getFlags() {
		return flags;
	}

	public static short getMaxCode() {
		return maxCode;
	}

	public static int getPageCount() {
		return pageCount;
	}

	public static int getMode() {
		return mode;
	}

	/**
	 * Reverse of getValueByCode; with duplicate ids the first entry's code is returned.
	 */
	public static short getCodeById(long id) {
		for (int i = 0, n = ids == null ? 0 : ids.length; i < n; i++) {
			if (id == ids[i]) {
				return codes[i];
			}
		}
		
		return -1;
	}

	public static short[] getCodes() {
		return codes;
	}

	public static long getSaveTime() {
		return saveTime;
	}

	public static long getBundleId() {
		return bundleId;
	}

	public static int getRows() {
		return rows;
	}

	public static int getLevel() {
		return level;
	}

	public static long getLoadTime() {
		return loadTime;
	}

	public static void setMaxCode(short maxCode) {
		SceneData.maxCode = maxCode;
	}
}
