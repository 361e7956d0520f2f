/*
 * Holds an item catalogue in memory as parallel static arrays, each indexed by the position of an
 * item's id in ids, plus a table of groups that each list short entries. loadItems fills every
 * per-item array in one sequential pass over a binary file, and loadGroups fills the group arrays.
 * loadTexts hands its path to ItemTextTable, whose data getDescription and getParams also read.
 * Each per-item getter maps an id to an index through indexOfId and returns a fallback such as "",
 * -1, 0 or null when the id is absent. Those getters need loadItems to have run first, because ids
 * is null until then.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;
import valneRen.conn.NetSender;

public class ItemTable {

	public static final short kindA = 0x13;
	public static final short kindA0 = 0x47;
	public static final short kindA1 = 0x7b;
	public static final short kindA2 = 0xaf;
	public static final int countA3 = 18;

	public static final short typeA = 0x00;
	public static final short typeA0 = 0x2d;
	public static final short typeA1 = 0x61;
	public static final short typeA2 = 0x95;
	public static final short valueA3 = 0x0240;
	/**
	 * loadItems allocates the per-item arrays with one slot per record, and they share their index
	 * with ids; this one holds the first UTF string of each record.
	 */
	public static String[] titles;

	public static final short kindB = 0x14;
	public static final short kindB0 = 0x48;
	public static final short kindB1 = 0x7c;
	public static final short kindB2 = 0xb0;
	public static final int countB3 = 19;

	public static final short typeB = 0x01;
	public static final short typeB0 = 0x2e;
	public static final short typeB1 = 0x62;
	public static final short typeB2 = 0x96;
	public static final short valueB3 = 0x0241;
	/**
	 * Text before the "#probability#" marker in each record's second string, or the whole string
	 * when the marker is absent.
	 */
	public static String[] names;

	public static final short kindC = 0x15;
	public static final short kindC0 = 0x49;
	public static final short kindC1 = 0x7d;
	public static final short kindC2 = 0xb1;
	public static final int countC3 = 20;

	public static final short typeC = 0x02;
	public static final short typeC0 = 0x2f;
	public static final short typeC1 = 0x63;
	public static final short typeC2 = 0x97;
	public static final short valueC3 = 0x02ca;
	/**
	 * Text after the "#probability#" marker; slots of records without the marker stay null, so
	 * getSubtitle can return null rather than "".
	 */
	public static String[] subtitles;

	public static final short kindD = 0x16;
	public static final short kindD0 = 0x4a;
	public static final short kindD1 = 0x7e;
	public static final short kindD2 = 0xb2;
	public static final int countD3 = 21;

	public static final short typeD = 0x03;
	public static final short typeD0 = 0x30;
	public static final short typeD1 = 0x64;
	public static final short typeD2 = 0x98;
	public static final short valueD3 = 0x02d0;
	/**
	 * getCategory returns -1 for an unknown id, and that cannot be told apart from a stored -1.
	 */
	public static short[] categories;

	public static final short kindE = 0x17;
	public static final short kindE0 = 0x4b;
	public static final short kindE1 = 0x7f;
	public static final short kindE2 = 0xb3;
	public static final int countE3 = 22;

	public static final short typeE = 0x04;
	public static final short typeE0 = 0x31;
	public static final short typeE1 = 0x65;
	public static final short typeE2 = 0x99;
	public static final short valueE3 = 0x02e8;
	/**
	 * Row i lists the parameter keys of item i, each looked up in ItemTextTable by getDescription
	 * and getParams; it runs parallel to paramValues[i].
	 */
	public static short[][] paramKeys;

	public static final short kindF = 0x18;
	public static final short kindF0 = 0x4c;
	public static final short kindF1 = 0x80;
	public static final short kindF2 = 0xb4;
	public static final int countF3 = 23;

	public static final short typeF = 0x05;
	public static final short typeF0 = 0x32;
	public static final short typeF1 = 0x66;
	public static final short typeF2 = 0x9a;
	public static final short valueF3 = 0x02e8;
	/**
	 * paramValues[i][k] holds the int values of paramKeys[i][k]; their count also picks which text
	 * kind getDescription fetches.
	 */
	public static int[][][] paramValues;

	public static final short kindG = 0x19;
	public static final short kindG0 = 0x4d;
	public static final short kindG1 = 0x81;
	public static final short kindG2 = 0xb5;
	public static final int countG3 = 24;

	public static final short typeG = 0x06;
	public static final short typeG0 = 0x33;
	public static final short typeG1 = 0x67;
	public static final short typeG2 = 0x9b;
	public static final short valueG3 = 0x0185;
	public static byte[] flags;

	public static final short kindH = 0x1a;
	public static final short kindH0 = 0x4e;
	public static final short kindH1 = 0x82;
	public static final short kindH2 = 0xb6;
	public static final int countH3 = 25;

	public static final short typeH = 0x00;
	public static final short typeH0 = 0x34;
	public static final short typeH1 = 0x68;
	public static final short typeH2 = 0x9c;
	public static short[] grades;

	public static final short kindI = 0x1b;
	public static final short kindI0 = 0x4f;
	public static final short kindI1 = 0x83;
	public static final short kindI2 = 0xb7;
	public static final int countI3 = 26;
	public static final int tallyI3 = 0x00;

	public static final short typeI = 0x01;
	public static final short typeI0 = 0x35;
	public static final short typeI1 = 0x69;
	public static final short typeI2 = 0x9d;
	/**
	 * attrAs, attrBs, attrCs and attrDs are not assigned by any loader in this class; their
	 * getters test for null and fall back to 0 or null.
	 */
	public static int[] attrAs;

	public static final short kindJ = 0x1c;
	public static final short kindJ0 = 0x50;
	public static final short kindJ1 = 0x84;
	public static final short kindJ2 = 0xb8;
	public static final int countJ3 = 27;
	public static final int tallyJ3 = 0x01;

	public static final short typeJ = 0x02;
	public static final short typeJ0 = 0x36;
	public static final short typeJ1 = 0x6a;
	public static final short typeJ2 = 0x9e;
	public static int[] attrBs;

	public static final short kindK = 0x1d;
	public static final short kindK0 = 0x51;
	public static final short kindK1 = 0x85;
	public static final short kindK2 = 0xb9;
	public static final int countK3 = 28;
	public static final int tallyK3 = 0x02;

	public static final short typeK = 0x03;
	public static final short typeK0 = 0x37;
	public static final short typeK1 = 0x6b;
	public static final short typeK2 = 0x9f;
	public static int[] attrCs;

	public static final short kindL = 0x1e;
	public static final short kindL0 = 0x52;
	public static final short kindL1 = 0x86;
	public static final short kindL2 = 0x0160;
	public static final int countL3 = 29;
	public static final int tallyL3 = 0x03;

	public static final short typeL = 0x04;
	public static final short typeL0 = 0x38;
	public static final short typeL1 = 0x6c;
	public static final short typeL2 = 0xa0;
	/**
	 * Read by getAttrC, which returns the whole two-level array of an item.
	 */
	public static short[][][] attrDs;

	public static final short kindM = 0x1f;
	public static final short kindM0 = 0x53;
	public static final short kindM1 = 0x87;
	public static final short kindM2 = 0x0161;
	public static final int countM3 = 30;
	public static final int tallyM3 = 0x04;

	public static final short typeM = 0x05;
	public static final short typeM0 = 0x39;
	public static final short typeM1 = 0x6d;
	public static final short typeM2 = 0xa1;

	public static final short kindN = 0x20;
	public static final short kindN0 = 0x54;
	public static final short kindN1 = 0x88;
	public static final short kindN2 = 0x0162;
	public static final int countN3 = 31;
	public static final int tallyN3 = 0x05;

	public static final short typeN = 0x06;
	public static final short typeN0 = 0x3a;
	public static final short typeN1 = 0x6e;
	public static final short typeN2 = 0xa2;

	public static final short kindO = 0x21;
	public static final short kindO0 = 0x55;
	public static final short kindO1 = 0x89;
	public static final short kindO2 = 0x0163;
	public static final int countO3 = 32;
	public static final int tallyO3 = 0x06;

	public static final short typeO = 0x07;
	public static final short typeO0 = 0x3b;
	public static final short typeO1 = 0x6f;
	public static final short typeO2 = 0xa3;

	public static final short kindP = 0x22;
	public static final short kindP0 = 0x56;
	public static final short kindP1 = 0x8a;
	public static final short kindP2 = 0x0164;
	public static final int countP3 = 33;
	public static final int tallyP3 = 0x07;

	public static final short typeP = 0x08;
	public static final short typeP0 = 0x3c;
	public static final short typeP1 = 0x70;
	public static final short typeP2 = 0xa4;

	public static final short kindQ = 0x23;
	public static final short kindQ0 = 0x57;
	public static final short kindQ1 = 0x8b;
	public static final short kindQ2 = 0x0165;
	public static final int countQ3 = 34;
	public static final int tallyQ3 = 0x08;

	public static final short typeQ = 0x09;
	public static final short typeQ0 = 0x3d;
	public static final short typeQ1 = 0x71;
	public static final short typeQ2 = 0xa5;

	public static final short kindR = 0x24;
	public static final short kindR0 = 0x58;
	public static final short kindR1 = 0x8c;
	public static final short kindR2 = 0x0166;
	public static final int countR3 = 35;
	public static final int tallyR3 = 0x09;

	public static final short typeR = 0x0a;
	public static final short typeR0 = 0x3e;
	public static final short typeR1 = 0x72;
	public static final short typeR2 = 0xa6;

	public static final short kindS = 0x25;
	public static final short kindS0 = 0x59;
	public static final short kindS1 = 0x8d;
	public static final short kindS2 = 0x0167;
	public static final int countS3 = 36;
	public static final int tallyS3 = 0x0a;

	public static final short typeS = 0x0b;
	public static final short typeS0 = 0x3f;
	public static final short typeS1 = 0x73;
	public static final short typeS2 = 0xa7;

	public static final short kindT = 0x26;
	public static final short kindT0 = 0x5a;
	public static final short kindT1 = 0x8e;
	public static final short kindT2 = 0x0168;
	public static final int countT3 = 100;
	public static final int tallyT3 = 0x0b;

	public static final short typeT = 0x0c;
	public static final short typeT0 = 0x40;
	public static final short typeT1 = 0x74;
	public static final short typeT2 = 0xa8;

	public static final short kindU = 0x27;
	public static final short kindU0 = 0x5b;
	public static final short kindU1 = 0x8f;
	public static final short kindU2 = 0x0169;
	public static final int countU3 = 101;
	public static final int tallyU3 = 0x0c;

	public static final short typeU = 0x0d;
	public static final short typeU0 = 0x41;
	public static final short typeU1 = 0x75;
	public static final short typeU2 = 0xa9;

	public static final short kindV = 0x28;
	public static final short kindV0 = 0x5c;
	public static final short kindV1 = 0x90;
	public static final short kindV2 = 0x016a;
	public static final int tallyV3 = 0x0d;

	public static final short typeV = 0x0e;
	public static final short typeV0 = 0x42;
	public static final short typeV1 = 0x76;
	public static final short typeV2 = 0xaa;

	public static final short kindW = 0x29;
	public static final short kindW0 = 0x5d;
	public static final short kindW1 = 0x91;
	public static final short kindW2 = 0x016b;
	public static final int tallyW3 = 0x0e;

	public static final short typeW = 0x0f;
	public static final short typeW0 = 0x43;
	public static final short typeW1 = 0x77;
	public static final short typeW2 = 0xab;

	public static final short kindX = 0x2a;
	public static final short kindX0 = 0x5e;
	public static final short kindX1 = 0x92;
	public static final short kindX2 = 0x016c;
	public static final int tallyX3 = 0x0f;

	public static final short typeX = 0x10;
	public static final short typeX0 = 0x44;
	public static final short typeX1 = 0x78;
	public static final short typeX2 = 0xac;

	public static final short kindY = 0x2b;
	public static final short kindY0 = 0x5f;
	public static final short kindY1 = 0x93;
	public static final short kindY2 = 0x018f;
	public static final int tallyY3 = 0x10;

	public static final short typeY = 0x11;
	public static final short typeY0 = 0x45;
	public static final short typeY1 = 0x79;
	public static final short typeY2 = 0xad;

	public static final short kindZ = 0x2c;
	public static final short kindZ0 = 0x60;
	public static final short kindZ1 = 0x94;
	public static final short kindZ2 = 0x023f;
	public static final int tallyZ3 = 0x11;

	public static final short typeZ = 0x12;
	public static final short typeZ0 = 0x46;
	public static final short typeZ1 = 0x7a;
	public static final short typeZ2 = 0xae;

	/**
	 * Group ids read as signed bytes and kept parallel to groupEntries; a stored 0x80 becomes
	 * -128.
	 */
	public static byte[] groupIds;
	/**
	 * Stays null until loadGroups runs, and isUnloaded tests exactly that.
	 */
	public static short[][] groupEntries;

	/**
	 * Item ids in file order; every per-item array uses the index of an id here.
	 */
	public static short[] ids;
	/**
	 * Holds the low 8 bits of a short read from each record.
	 */
	public static byte[] subtypes;
	public static byte[] qualities;

	/**
	 * Membership list checked by fixedIdOf; the short entries are compared against int ids.
	 */
	public static final short[] fixedIds = { 0x40, 0x41, 0x42, 0x43, 0x016a, 0x016b, 0x023f, 0x0240, 0x0241 };

	/**
	 * Returns the id unchanged when it is in fixedIds and -1 otherwise, so fixedIdOf(0x016a)
	 * yields 0x016a and fixedIdOf(5) yields -1; callers can only test the result against -1.
	 */
	public static int fixedIdOf(int id) {
		int n = fixedIds.length;
		for (int i = 0; i < n; ++i)
			if (fixedIds[i] == id)
				return id;
		return -1;
	}

	/**
	 * Returns the entries of the first group whose id matches, or null when groups are not loaded
	 * or no group matches. Because groupIds are signed bytes, a group stored as 0xC8 only matches
	 * groupId -56, not 200.
	 */
	public static short[] getGroupEntries(int groupId) {
		if (groupIds != null)
			for (int i = 0; i < groupIds.length; ++i)
				if (groupIds[i] == groupId)
					return groupEntries[i];
		return null;
	}

	/**
	 * Returns "" when the id is unknown.
	 */
	public static String getName(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return names[i];
		return "";
	}

	/**
	 * Builds the text by joining, in key order and with no separators, one template for each
	 * parameter key that ItemTextTable knows. The template is picked by passing the value count as
	 * the kind, so a key with two values uses its kind-2 text. A missing kind gives "" and adds
	 * nothing. Keys the text table lacks are skipped.
	 */
	public static String getDescription(int id) {
		String text = "";
		int i = indexOfId(id);
		if (i >= 0)
			for (int k = 0; k < paramKeys[i].length; ++k)
				if (ItemTextTable.indexOfId(paramKeys[i][k]) >= 0) {
					int[] t = paramValues[i][k];
					String keyText = ItemTextTable.getText(paramKeys[i][k], t.length);
					// each "#" placeholder takes the next parameter value
					for (int j = 0; j < t.length; ++j) {
						// The search starts again at position 0 on every pass, so it relies on the
						// previous replacement having removed its "#"; when there are more values
						// than placeholders, the extra values find no "#" and are dropped.
						int a = keyText.indexOf("#");
						if (a >= 0)
							keyText = BaseUtil.replace(keyText, a, "" + t[j]);
					}
					text += keyText;
				}
		return text;
	}

	/**
	 * Returns the values of the item's first key that ItemTextTable knows, skipping unknown keys;
	 * returns null for an unknown id or when no key is known. Needs loadTexts as well as
	 * loadItems.
	 */
	public static int[] getParams(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			for (int k = 0; k < paramKeys[i].length; ++k)
				if (ItemTextTable.indexOfId(paramKeys[i][k]) >= 0)
					return paramValues[i][k];
		return null;
	}

	/**
	 * Returns every value array of the item, including those whose keys have no text; row k
	 * matches paramKeys at the same index.
	 */
	public static int[][] getParamValues(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return paramValues[i];
		return null;
	}

	public static short getCategory(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return categories[i];
		return -1;
	}

	/**
	 * A linear scan that returns the first matching index, so with duplicate ids the later records
	 * are never reached. ids holds signed shorts: a file value of 0x8000 is stored as -32768 and
	 * is found only when id is -32768. Throws NullPointerException if loadItems has not run.
	 */
	public static int indexOfId(int id) {
		for (int i = 0; i < ids.length; ++i)
			if (ids[i] == id)
				return i;
		return -1;
	}

	public static int getAttrA(int id) {
		int i = indexOfId(id);
		if (i >= 0 && attrAs != null)
			return attrAs[i];
		return 0;
	}

	public static int getAttrB(int id) {
		int i = indexOfId(id);
		if (i >= 0 && attrBs != null)
			return attrBs[i];
		return 0;
	}

	/**
	 * Returns the attrDs entry of the item.
	 */
	public static short[][] getAttrC(int id) {
		int i = indexOfId(id);
		if (i >= 0 && attrDs != null)
			return attrDs[i];
		return null;
	}

	/**
	 * Returns the attrCs entry of the item.
	 */
	public static int getAttrD(int id) {
		int i = indexOfId(id);
		if (i >= 0 && attrCs != null)
			return attrCs[i];
		return 0;
	}

	/**
	 * Returns 0 for an unknown id, the same as a stored zero flag.
	 */
	public static byte getFlag(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return flags[i];
		return 0;
	}

	public static String getTitle(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return titles[i];
		return "";
	}

	public static String getSubtitle(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return subtitles[i];
		return "";
	}

	public static int getGrade(int id) {
		int idx = indexOfId(id);
		if (idx >= 0)
			return grades[idx];
		return -1;
	}

	/**
	 * The stored byte is sign-extended, so a stored 0xFF returns -1, the same value given for an
	 * unknown id.
	 */
	public static int getSubtype(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return subtypes[i];
		return -1;
	}

	public static int getQuality(int id) {
		int i = indexOfId(id);
		if (i >= 0)
			return qualities[i];
		return -1;
	}

	/**
	 * Looks only at the group data: it turns false after loadGroups even if loadItems has never
	 * run.
	 */
	public static boolean isUnloaded() {
		return groupEntries == null;
	}

	/**
	 * Layout: a byte group count, then for each group a byte id, a byte entry count and that many
	 * shorts. Each BaseIO call takes the next value from path, so the read order must match the
	 * file exactly. Counts come back as signed bytes, so a count above 127 turns negative and the
	 * array allocation throws NegativeArraySizeException.
	 */
	public static void loadGroups(String path) {
		int n = BaseIO.readByte(path);
		groupIds = new byte[n];
		groupEntries = new short[n][];

		for (int i = 0; i < n; ++i) {
			groupIds[i] = BaseIO.readByte(path);
			int a = BaseIO.readByte(path);
			groupEntries[i] = new short[a];
			for (int j = 0; j < a; ++j)
				groupEntries[i][j] = BaseIO.readShort(path);
		}
	}

	/**
	 * Must run before getDescription or getParams, which call ItemTextTable.indexOfId.
	 */
	public static void loadTexts(String path) {
		ItemTextTable.loadTextTable(path);
	}

	/**
	 * Reads a short record count and then each record in file order, replacing every per-item
	 * array. Each field is reassigned as soon as it is allocated, so an exception partway leaves
	 * the new arrays partly filled. A count above 32767 reads as a negative short and the
	 * allocation throws.
	 */
	public static void loadItems(String path) {
		int n = BaseIO.readShort(path);
		ids = new short[n];
		subtypes = new byte[n];
		qualities = new byte[n];

		titles = new String[n];
		names = new String[n];
		subtitles = new String[n];
		categories = new short[n];

		paramKeys = new short[n][];
		paramValues = new int[n][][];
		flags = new byte[n];
		grades = new short[n];

		for (int i = 0; i < n; ++i) {
			ids[i] = BaseIO.readShort(path);
			titles[i] = BaseIO.readUTF(path);
			// Keeps only the low 8 bits of this short, so 0x0105 becomes 5.
			subtypes[i] = (byte) BaseIO.readShort(path);
			String str = BaseIO.readUTF(path);
			// When the marker is present, the first split piece becomes the name and the second
			// the subtitle; without it the subtitle slot stays null.
			if (str.indexOf("#probability#") >= 0) {
				String strs[] = ExtAPI.split(str, "#probability#");
				names[i] = strs[0];
				subtitles[i] = strs[1];
			} else
				names[i] = str;
			// A short and an int sit between the name and the quality and are read only to skip
			// them.
			BaseIO.readShort(path);
			BaseIO.readInt(path);
			qualities[i] = BaseIO.readByte(path);
			categories[i] = BaseIO.readShort(path);
			flags[i] = BaseIO.readByte(path);
			grades[i] = BaseIO.readShort(path);

			// A byte, an int and a byte, then one more byte, are skipped before the parameter key
			// count.
			BaseIO.readByte(path);
			BaseIO.readInt(path);
			BaseIO.readByte(path);

			BaseIO.readByte(path);
			// Parameter section: a byte key count, then for each key a short key, a byte value
			// count and that many ints.
			int a = BaseIO.readByte(path);
			paramKeys[i] = new short[a];
			paramValues[i] = new int[a][];

			for (int j = 0; j < a; ++j) {
				paramKeys[i][j] = BaseIO.readShort(path);
				int b = BaseIO.readByte(path);
				paramValues[i][j] = new int[b];
				for (int k = 0; k < b; ++k)
					paramValues[i][j][k] = BaseIO.readInt(path);
			}

			// the remaining sections are read only to advance the stream
			int b = BaseIO.readByte(path);
			// Effect entries: a type byte followed by a byte for types 0x04, 0x05, 0x0a, 0x0b,
			// 0x0c and 0x0d, an int for 0x06 to 0x09, 0x11 and 0x12, a UTF string for 0x10, and
			// nothing for any other type.
			for (int j = 0; j < b; ++j) {
				byte effectType = BaseIO.readByte(path);
				if (effectType == 0x04)
					BaseIO.readByte(path);
				else if (effectType == 0x0a)
					BaseIO.readByte(path);
				else if (effectType == 0x05)
					BaseIO.readByte(path);
				else if (effectType == 0x0b)
					BaseIO.readByte(path);
				else if (effectType == 0x06)
					BaseIO.readInt(path);
				else if (effectType == 0x07)
					BaseIO.readInt(path);
				else if (effectType == 0x08)
					BaseIO.readInt(path);
				else if (effectType == 0x09)
					BaseIO.readInt(path);
				else if (effectType == 0x0c)
					BaseIO.readByte(path);
				else if (effectType == 0x0d)
					BaseIO.readByte(path);
				else if (effectType == 0x10)
					BaseIO.readUTF(path);
				else if (effectType == 0x11)
					BaseIO.readInt(path);
				else if (effectType == 0x12)
					BaseIO.readInt(path);
			}

			b = BaseIO.readByte(path);
			for (int j = 0; j < b; ++j) {
				// Trigger entries: type 0 has byte-counted pairs of shorts, types 1 and 3 have
				// three shorts plus a byte-counted short list, and type 2 has short, byte, short.
				// Types 14 and 15 have a UTF string, a byte and three byte-counted short lists,
				// with 15 adding a trailing short. Other types read nothing further.
				byte triggerType = BaseIO.readByte(path);
				if (triggerType == 0) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readShort(path);
						BaseIO.readShort(path);
					}
				} else if (triggerType == 1) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readShort(path);
						BaseIO.readShort(path);
						BaseIO.readShort(path);
						int d = BaseIO.readByte(path);
						for (int l = 0; l < d; ++l)
							BaseIO.readShort(path);
					}
				} else if (triggerType == 2) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readShort(path);
						BaseIO.readByte(path);
						BaseIO.readShort(path);
					}
				} else if (triggerType == 3) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readShort(path);
						BaseIO.readShort(path);
						BaseIO.readShort(path);
						int d = BaseIO.readByte(path);
						for (int l = 0; l < d; ++l)
							BaseIO.readShort(path);
					}
				} else if (triggerType == 14) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readUTF(path);
						BaseIO.readByte(path);
						int v = BaseIO.readByte(path);
						for (int l = 0; l < v; ++l)
							BaseIO.readShort(path);
						v = BaseIO.readByte(path);
						for (int l = 0; l < v; ++l)
							BaseIO.readShort(path);
						v = BaseIO.readByte(path);
						for (int l = 0; l < v; ++l)
							BaseIO.readShort(path);
					}
				} else if (triggerType == 15) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readUTF(path);
						BaseIO.readByte(path);
						int v = BaseIO.readByte(path);
						for (int l = 0; l < v; ++l)
							BaseIO.readShort(path);
						v = BaseIO.readByte(path);
						for (int l = 0; l < v; ++l)
							BaseIO.readShort(path);
						v = BaseIO.readByte(path);
						for (int l = 0; l < v; ++l)
							BaseIO.readShort(path);
						BaseIO.readShort(path);
					}
				}
			}
			b = BaseIO.readByte(path);
			for (int j = 0; j < b; ++j) {
				// Flag entries: a type byte, followed by a short only for type 2.
				byte flagType = BaseIO.readByte(path);
				if (flagType == 2)
					BaseIO.readShort(path);
			}
			b = BaseIO.readByte(path);
			for (int j = 0; j < b; ++j) {
				// Value entries: type 0 has byte-counted short, byte, int triples, type 1 has
				// byte-counted short, byte pairs, and other types have nothing.
				byte valueType = BaseIO.readByte(path);
				if (valueType == 0) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readShort(path);
						BaseIO.readByte(path);
						BaseIO.readInt(path);
					}
				} else if (valueType == 1) {
					int c = BaseIO.readByte(path);
					for (int k = 0; k < c; ++k) {
						BaseIO.readShort(path);
						BaseIO.readByte(path);
					}
				}
			}
		}
	}

	public static void sendInitRequest() {
		// Sends a one-byte payload holding zero with the short 0x1146 through NetSender.
		NetSender.send((short) 0x1146, new byte[] { 0 });
	}
}
