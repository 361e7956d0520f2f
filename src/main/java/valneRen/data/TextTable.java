/*
 * Loads text entries into parallel static arrays that share one index, then formats them by id.
 * loadText must run first. formatText finds the record through indexOfId, picks the first string
 * whose type byte equals the requested code, and fills its '#' markers from the argument shorts in
 * order.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

/**
 * 텍스트 테이블 데이터를 관리하는 정적 클래스.
 * ID, 종류, 유형별 문자열 등 텍스트 엔트리의 원본 데이터를 보관하고 조회한다.
 */
public class TextTable {
	/** ID 목록 */
	public static short[]    ids;
	/** 텍스트 목록 */
	public static String[]   texts;
	/** 종류 목록 */
	public static byte[]     kinds;
	/** 첫 번째 바이트 목록 */
	public static byte[][]   paramsA;
	/** 두 번째 바이트 목록 */
	public static byte[][]   paramsB;
	/** 문자열별 유형 */
	public static byte[][]   paramTypes;
	/** 유형별 문자열 */
	public static String[][] strings;
	
	/** 유형이 일치하는 문자열의 "#"를 인자 값으로 차례로 치환해 반환한다 */
	public static String formatText(int id, int code, short[] args) {
		// Returns an empty string when the id is unknown or when no string of that type exists.
		int i = TextTable.indexOfId(id);
		if (i >= 0) {
			int argIndex = 0;
			for (int c = 0; c < TextTable.paramTypes[i].length; c++) {
				if (TextTable.paramTypes[i][c] == code) {
					String t = strings[i][c];
					// c is reused here as the marker position, which does not disturb the outer
					// loop because the method returns right after. Filling stops at whichever runs
					// out first, so with two markers and one argument the second '#' stays.
					while (argIndex < args.length && -1 < (c = t.indexOf("#"))) {
						t = BaseUtil.replace(t, c, "" + args[argIndex]);
						argIndex++;
					}
					return t;
				}
			}
		}
		return "";
	}
	
	/**
	 * Linear scan for the first matching id; ids must be loaded first.
	 */
	public static int indexOfId(int id) {
		for (int i = 0; i < TextTable.ids.length; i++) {
			if (TextTable.ids[i] == id) {
				return i;
			}
		}
		return -1;
	}
	
	public static void loadText(String resource) {
		short count = BaseIO.readShort(resource);
		ids = new short[count];
		texts = new String[count];
		kinds = new byte[count];
		paramsA = new byte[count][];
		paramsB = new byte[count][];
		paramTypes = new byte[count][];
		strings = new String[count][];
		for (int i = 0; i < count; i++) {
			short id = BaseIO.readShort(resource);
			ids[i] = id;
			texts[i] = BaseIO.readUTF(resource);
			kinds[i] = BaseIO.readByte(resource);
			byte ps = BaseIO.readByte(resource);
			paramsA[i] = new byte[ps];
			for (int c = 0; c < ps; c++) {
				byte p = BaseIO.readByte(resource);
				paramsA[i][c] = p;
			}
			ps = BaseIO.readByte(resource);
			paramsB[i] = new byte[ps];
			for (int c = 0; c < ps; c++) {
				byte p = BaseIO.readByte(resource);
				paramsB[i][c] = p;
			}
			ps = BaseIO.readByte(resource);
			strings[i] = new String[ps];
			paramTypes[i] = new byte[ps];
			for (int c = 0; c < ps; c++) {
				byte p = BaseIO.readByte(resource);
				paramTypes[i][c] = p;
				// Types 0, 1 and 2 each read one string; any other type reads none and leaves a
				// null slot.
				if (p == 0) {
					String s = BaseIO.readUTF(resource);
					strings[i][c] = s;
				} else if (p == 1) {
					String s = BaseIO.readUTF(resource);
					strings[i][c] = s;
				} else if (p == 2) {
					String s = BaseIO.readUTF(resource);
					strings[i][c] = s;
					// A type 2 string ends this record's list, so any later slots keep their
					// default values and no further string entries are read for it.
					break;
				}
			}
		}
	}
}
