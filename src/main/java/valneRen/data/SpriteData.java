/*
 * Holds a table of entries that load fills as parallel arrays indexed by entry position. Each
 * entry has an id, group, a two-value coordinate pair, layer, duration, cost and code, plus
 * variable-length sub-arrays. loadLabels fills a separate label table that maps byte keys to
 * labels, descriptions and priorities, and describe uses an entry's group as a direct index into
 * labels. Getters that take an index do no bounds or null checks, while the id and key lookups
 * return -1 or a fallback on a miss. clear drops most entry arrays but keeps sizesA, sizesB, codes
 * and the label table.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class SpriteData {
	public static final short KIND_A = 0;
	public static final short KIND_B = 1;
	public static final short KIND_C = 2;
	public static final short KIND_D = 3;
	public static final short KIND_E = 4;
	public static final short KIND_F = 5;
	
	public static long[] ids;
	public static byte[] groups;
	public static short[][] coords;
	public static byte[] layers;
	public static int[] durations;
	public static int[] costs;
	public static long[][] extraIds;
	public static long[][] extraValues;
	public static String[][] names;
	public static byte[][] flagsA;
	public static short[][] sizesA;
	public static byte[][] flagsB;
	public static byte[][] flagsC;
	public static int[][] counts;
	public static short[][] sizesB;
	public static short[] codes;
	public static byte[] keys;
	public static short[] priorities;
	public static String[] labels;
	public static String[] descriptions;
	
	public static void clear() {
		ids = null;
		groups = null;
		coords = null;
		layers = null;
		durations = null;
		costs = null;
		extraIds = null;
		extraValues = null;
		names = null;
		flagsA = null;
		flagsB = null;
		flagsC = null;
		counts = null;
	}
	
	public static short[] getCoords(int n) {
		return coords[n];
	}
	
	public static long[] getIds() {
		return ids;
	}
	
	/**
	 * With duplicate ids the first index wins; a null table gives -1.
	 */
	public static int indexOfId(long id) {
		if (ids == null) {
			return -1;
		}
		
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static int getLayer(int n) {
		return layers[n];
	}
	
	/**
	 * Here n is a label key matched through indexOfKey, not a position in the arrays.
	 */
	public static String getDescription(int n) {
		int i = indexOfKey(n);
		return i >= 0 ? descriptions[i] : "";
	}
	
	public static int getCodeById(long id) {
		int i = indexOfId(id);
		return i >= 0 ? codes[i] : -1;
	}
	
	public static String getLabel(int n) {
		int i = indexOfKey(n);
		return i >= 0 ? labels[i] : "";
	}
	
	/**
	 * A missing key falls back to the first label's priority, so an empty label table makes this
	 * throw.
	 */
	public static int getPriority(int n) {
		int i = indexOfKey(n);
		return i >= 0 ? priorities[i] : priorities[0];
	}
	
	// Group label followed by the entry's coordinates, e.g. "label(x,y)"
	public static String describe(int i) {
		// Masking with 0xFF reads the group as unsigned, e.g. a stored byte -1 becomes 255. That
		// value fails the length check and yields "" instead of a negative index.
		if ((groups[i] & 0xFF) < labels.length) {
			return labels[groups[i] & 0xFF] + "(" + coords[i][0] + "," + coords[i][1] + ")";
		} else {
			return "";
		}
	}
	
	public static short[] getSizesA(int n) {
		return sizesA[n];
	}
	
	public static short[] getSizesB(int n) {
		return sizesB[n];
	}
	
	public static long[] getExtraValues(int n) {
		return extraValues[n];
	}
	
	public static String[] getNames(int n) {
		return names[n];
	}
	
	public static byte[] getFlagsA(int n) {
		return flagsA[n];
	}
	
	public static byte[] getFlagsB(int n) {
		return flagsB[n];
	}
	
	public static int[] getCounts(int n) {
		return counts[n];
	}
	
	public static byte[] getFlagsC(int n) {
		return flagsC[n];
	}
	
	public static int getCost(int n) {
		return costs[n];
	}
	
	public static int getDuration(int n) {
		return durations[n];
	}
	
	public static long[] getExtraIds(int n) {
		return extraIds[n];
	}
	
	/**
	 * Returns the signed byte, unlike describe, so a stored 200 reads here as -56.
	 */
	public static int getGroup(int n) {
		return groups[n];
	}
	
	/**
	 * keys holds bytes, so an n outside -128..127 never matches and gives -1.
	 */
	public static int indexOfKey(int n) {
		for (int i = 0; i < keys.length; i++) {
			if (keys[i] == n) {
				return i;
			}
		}
		
		return -1;
	}
	
	public static byte[] getGroups() {
		return groups;
	}
	
	/**
	 * The entry count is a single signed byte, so a load holds at most 127 entries.
	 */
	public static void load(String data) {
		int n = BaseIO.readByte(data);
		
		ids = new long[n];
		groups = new byte[n];
		// Each coordinate pair is preallocated with length 2, while the other sub-arrays are sized
		// per entry below.
		coords = new short[n][2];
		layers = new byte[n];
		durations = new int[n];
		costs = new int[n];
		extraIds = new long[n][];
		extraValues = new long[n][];
		names = new String[n][];
		sizesA = new short[n][];
		flagsA = new byte[n][];
		flagsB = new byte[n][];
		flagsC = new byte[n][];
		counts = new int[n][];
		sizesB = new short[n][];
		codes = new short[n];
		
		for (int i = 0; i < n; i++) {
			ids[i] = BaseIO.readLong(data);
			groups[i] = BaseIO.readByte(data);
			coords[i][0] = BaseIO.readShort(data);
			coords[i][1] = BaseIO.readShort(data);
			layers[i] = BaseIO.readByte(data);
			durations[i] = BaseIO.readInt(data);
			costs[i] = BaseIO.readInt(data);
			codes[i] = BaseIO.readShort(data);
			// The first sub-count sizes only extraIds.
			byte subCount = BaseIO.readByte(data);
			
			extraIds[i] = new long[subCount];
			
			for (int j = 0; j < subCount; j++) {
				extraIds[i][j] = BaseIO.readLong(data);
			}
			
			// Second sub-count sizes all eight per-entry arrays together, so they share length subCount.
			subCount = BaseIO.readByte(data);
			extraValues[i] = new long[subCount];
			names[i] = new String[subCount];
			flagsA[i] = new byte[subCount];
			sizesA[i] = new short[subCount];
			flagsB[i] = new byte[subCount];
			flagsC[i] = new byte[subCount];
			counts[i] = new int[subCount];
			sizesB[i] = new short[subCount];
			
			for (int j = 0; j < subCount; j++) {
				extraValues[i][j] = BaseIO.readLong(data);
				names[i][j] = BaseIO.readUTF(data);
				// The stream order puts sizesA before flagsA, which differs from the order the
				// arrays are allocated in.
				sizesA[i][j] = BaseIO.readShort(data);
				flagsA[i][j] = BaseIO.readByte(data);
				flagsB[i][j] = BaseIO.readByte(data);
				flagsC[i][j] = BaseIO.readByte(data);
				counts[i][j] = BaseIO.readInt(data);
				sizesB[i][j] = BaseIO.readShort(data);
			}
		}
	}
	
	/**
	 * Each label record holds a short key, the label, two skipped shorts, the description, a
	 * skipped short, the priority, two skipped bytes and a count of sub-records.
	 */
	public static void loadLabels(String data) {
		int n = BaseIO.readShort(data);
		
		keys = new byte[n];
		priorities = new short[n];
		labels = new String[n];
		descriptions = new String[n];
		
		for (int i = 0; i < n; i++) {
			// The cast keeps only the low 8 bits of the key, e.g. 300 becomes 44.
			keys[i] = (byte) BaseIO.readShort(data);
			labels[i] = BaseIO.readUTF(data);
			// These values are read and discarded so that the following reads land on the right
			// fields.
			BaseIO.readShort(data);
			BaseIO.readShort(data);
			descriptions[i] = BaseIO.readUTF(data);
			BaseIO.readShort(data);
			priorities[i] = BaseIO.readShort(data);
			BaseIO.readByte(data);
			BaseIO.readByte(data);
			byte subCount = BaseIO.readByte(data);
			
			// Remaining per-entry records are read and discarded
			for (int j = 0; j < subCount; j++) {
				BaseIO.readByte(data);
				BaseIO.readInt(data);
				BaseIO.readInt(data);
				BaseIO.readShort(data);
				BaseIO.readShort(data);
				BaseIO.readByte(data);
				BaseIO.readShort(data);
				BaseIO.readShort(data);
				BaseIO.readInt(data);
			}
		}
	}
}
