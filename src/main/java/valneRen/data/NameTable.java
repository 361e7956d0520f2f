/*
 * Holds a loaded table of entries, each a short code, a text and a type byte, kept in three
 * parallel arrays that load fills by index. Lookups by code scan the codes in order and return the
 * matching text or type, or "" and -1 when nothing matches. The type accessors gather the texts of
 * one type into a cached array that load resets to null. Call load first, because the type
 * accessors and countOfType read types without a null check.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class NameTable {
	public static short[] codes;
	public static String[] texts;
	public static byte[] types;
	public static String[] type1Texts;
	public static String[] type2Texts;
	public static String[] type3Texts;
	public static String[] type4Texts;
	
	/**
	 * Returns "" both when the code is absent and when nothing is loaded, since indexOfCode gives
	 * -1 in either case.
	 */
	public static String getText(short code) {
		int index = indexOfCode(code);
		return index >= 0 ? texts[index] : "";
	}
	
	/**
	 * Sized on the first call after load; each call refills the same array in load order, e.g.
	 * types {1,2,1} give texts 0 and 2.
	 */
	public static String[] getType1Texts() {
		if (type1Texts == null) {
			type1Texts = new String[countOfType((byte) 1)];
		}
		
		int n = 0;
		
		for (int i = 0; i < types.length; i++) {
			if (types[i] == 1) {
				type1Texts[n++] = texts[i];
			}
		}
		
		return type1Texts;
	}
	
	/**
	 * This is a linear scan, so with duplicate codes the first match wins.
	 */
	public static int indexOfCode(short code) {
		if (codes != null) {
			for (int i = 0; i < codes.length; i++) {
				if (codes[i] == code) {
					return i;
				}
			}
			
			return -1;
		} else {
			return -1;
		}
	}
	
	/**
	 * Uses the same index as getText, so a code's type and text always come from one entry.
	 */
	public static byte getTypeByCode(short code) {
		int index = indexOfCode(code);
		return index >= 0 ? types[index] : -1;
	}
	
	/**
	 * Uses the same cached, refilled array as getType1Texts, for type 3.
	 */
	public static String[] getType3Texts() {
		if (type3Texts == null) {
			type3Texts = new String[countOfType((byte) 3)];
		}
		
		int n = 0;
		
		for (int i = 0; i < types.length; i++) {
			if (types[i] == 3) {
				type3Texts[n++] = texts[i];
			}
		}
		
		return type3Texts;
	}
	
	public static String[] getType4Texts() {
		if (type4Texts == null) {
			type4Texts = new String[countOfType((byte) 4)];
		}
		
		int n = 0;
		
		for (int i = 0; i < types.length; i++) {
			if (types[i] == 4) {
				type4Texts[n++] = texts[i];
			}
		}
		
		return type4Texts;
	}
	
	/**
	 * Counts matches across the whole table, e.g. types {1,2,1} give 2 for type 1 and 0 for type
	 * 9.
	 */
	public static int countOfType(byte type) {
		int n = 0;
		
		for (int i = 0; i < types.length; i++) {
			if (types[i] == type) {
				n++;
			}
		}
		
		return n;
	}
	
	public static String[] getType2Texts() {
		if (type2Texts == null) {
			type2Texts = new String[countOfType((byte) 2)];
		}
		
		int n = 0;
		
		for (int i = 0; i < types.length; i++) {
			if (types[i] == 2) {
				type2Texts[n++] = texts[i];
			}
		}
		
		return type2Texts;
	}
	
	/**
	 * Nulling the cached arrays makes the next type accessor size them for the new data. A cached
	 * array of the old length would otherwise be refilled and could overflow or keep stale entries
	 * at its end.
	 */
	public static void load(String data) {
		int n = BaseIO.readShort(data);
		
		codes = new short[n];
		texts = new String[n];
		types = new byte[n];
		type1Texts = type2Texts = type3Texts = type4Texts = null;
		
		for (int i = 0; i < n; i++) {
			codes[i] = BaseIO.readShort(data);
			texts[i] = BaseIO.readUTF(data);
			types[i] = BaseIO.readByte(data);
		}
	}
}
