/*
 * Reads a binary action resource into parallel static arrays, one slot per record, so that index i
 * in every array describes the record whose id is ids[i]. loadData must run first. It sizes every
 * array from the leading record count, then walks each record's fixed header and its four variable
 * sections in order. indexOfId maps an id back to that shared index, and allocateArrays resets the
 * flag and string arrays to the current id count. The loaded arrays are shared state and are
 * replaced wholesale on each load.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

/** @brief 액션 테이블 데이터를 리소스에서 읽어 보관하는 정적 클래스 */
public class ActionTable {
	/** @brief 블록 유형 1 - int 열 0 */
	public static int[][] arrayA;
	/** @brief 블록 유형 1 - int 열 1 */
	public static int[][] arrayB;
	/** @brief 블록 유형 1 - int 열 2 */
	public static int[][] arrayC;
	/** @brief 블록 유형 1 - int 열 3 */
	public static int[][] arrayD;
	/** @brief 세 번째 블록 - int 열 0 */
	public static int[][] arrayE;
	/** @brief 세 번째 블록 - int 열 1 */
	public static int[][] arrayF;
	/** @brief 세 번째 블록 - int 열 2 */
	public static int[][] arrayG;
	/** @brief 네 번째 블록 - byte 배열 */
	public static byte[][] arrayH;
	public static final short TAG_0 = 0;
	public static final short TAG_1 = 1;
	public static final short TAG_2 = 2;
	public static final short TAG_3 = 3;
	public static final short TAG_4 = 4;
	public static final short TAG_5 = 5;
	public static final short TAG_6 = 6;
	public static final short TAG_8 = 8;
	/** @brief 액션 ID */
	public static short[] ids;
	/**
	 * Per-record byte read right after the name; names and texts below hold the two UTF strings of
	 * each record header.
	 */
	public static byte[] flags;
	public static String[] names;
	public static String[] texts;
	/**
	 * counts and extras hold the two shorts read after the argument list, and argLists holds that
	 * list, sized by its own leading byte.
	 */
	public static short[] counts;
	public static short[][] argLists;
	public static short[] extras;
	/** @brief 첫 번째 블록 - byte 열 */
	public static byte[][] typesA;
	/**
	 * typesB through typesF, like typesA and valuesA, are filled only by a type 0 block in the
	 * first section, one row per 1-based row number.
	 */
	public static byte[][] typesB;
	public static byte[][] typesC;
	public static byte[][] typesD;
	public static byte[][] typesE;
	public static byte[][] typesF;
	/** @brief 첫 번째 블록 - int 열 */
	public static int[][] valuesA;
	/** @brief 블록 유형 0 - int 열 */
	public static int[][] valuesB;
	/**
	 * valuesC through valuesE are filled together with valuesB by a type 0 block of the second
	 * section.
	 */
	public static int[][] valuesC;
	public static int[][] valuesD;
	public static int[][] valuesE;
	
	/** @brief 지정 ID의 색인을 반환한다. 없으면 -1 */
	public static int indexOfId(int id) {
		// Linear scan that returns the first matching position, so with duplicate ids the later
		// entries are never found; ids must already be loaded or the length access throws
		// NullPointerException.
		for (int i = 0; i < ActionTable.ids.length; i++) {
			if (id == ActionTable.ids[i]) {
				return i;
			}
		}
		return -1;
	}
	
	/** @brief 플래그와 문자열 배열을 ID 수만큼 새로 만든다 */
	public static void allocateArrays() {
		// Must run after ids is set; the fresh arrays replace any loaded flags, names and texts,
		// leaving zeros and nulls.
		int count = ActionTable.ids.length;
		ActionTable.flags = new byte[count];
		ActionTable.names = new String[count];
		ActionTable.texts = new String[count];
	}
	
	public static void loadData(String resource) {
		try {
			// Every array is sized from this count before any record is read; a count of zero
			// yields empty arrays and skips the loop.
			short count = BaseIO.readShort(resource);
			ActionTable.ids = new short[count];
			ActionTable.flags = new byte[count];
			ActionTable.names = new String[count];
			ActionTable.texts = new String[count];
			ActionTable.counts = new short[count];
			ActionTable.argLists = new short[count][];
			ActionTable.extras = new short[count];
			ActionTable.typesA = new byte[count][];
			ActionTable.typesB = new byte[count][];
			ActionTable.typesC = new byte[count][];
			ActionTable.typesD = new byte[count][];
			ActionTable.typesE = new byte[count][];
			ActionTable.typesF = new byte[count][];
			ActionTable.valuesA = new int[count][];
			ActionTable.valuesB = new int[count][];
			ActionTable.valuesC = new int[count][];
			ActionTable.valuesD = new int[count][];
			ActionTable.valuesE = new int[count][];
			ActionTable.arrayA = new int[count][];
			ActionTable.arrayB = new int[count][];
			ActionTable.arrayC = new int[count][];
			ActionTable.arrayD = new int[count][];
			ActionTable.arrayE = new int[count][];
			ActionTable.arrayF = new int[count][];
			ActionTable.arrayG = new int[count][];
			ActionTable.arrayH = new byte[count][];
			for (int i = 0; i < count; i++) {
				short id = BaseIO.readShort(resource);
				ActionTable.ids[i] = id;
				
				// The byte before the name is read only to advance the stream, and the short after
				// the flag is consumed the same way, its low byte kept in p and then overwritten.
				byte p = BaseIO.readByte(resource);
				ActionTable.names[i] = BaseIO.readUTF(resource);
				p = BaseIO.readByte(resource);
				ActionTable.flags[i] = p;
				short s = BaseIO.readShort(resource);
				p = (byte) s;
				ActionTable.texts[i] = BaseIO.readUTF(resource);
				
				// Argument list: a count byte followed by that many shorts.
				p = BaseIO.readByte(resource);
				ActionTable.argLists[i] = new short[p];
				for (int c = 0; c < p; c++) {
					s = BaseIO.readShort(resource);
					ActionTable.argLists[i][c] = s;
				}
				
				s = BaseIO.readShort(resource);
				ActionTable.counts[i] = s;
				
				s = BaseIO.readShort(resource);
				ActionTable.extras[i] = s;
				
				// First section: each block starts with a type byte, and only type 0 carries rows;
				// a block of any other type reads nothing further.
				p = BaseIO.readByte(resource);
				// 블록 수
				int act2Loop = p;
				for (int s2 = 0; s2 < act2Loop; s2++) {
					p = BaseIO.readByte(resource);
					if (p == 0) {
						byte p3count = BaseIO.readByte(resource);
						ActionTable.typesA[i] = new byte[p3count];
						ActionTable.typesB[i] = new byte[p3count];
						ActionTable.typesC[i] = new byte[p3count];
						ActionTable.typesD[i] = new byte[p3count];
						ActionTable.typesE[i] = new byte[p3count];
						ActionTable.typesF[i] = new byte[p3count];
						ActionTable.valuesA[i] = new int[p3count];
						int a3loop = p3count;
						for (int cc = 0; cc < a3loop; cc++) {
							// 1부터 시작하는 행 번호
							p = BaseIO.readByte(resource);
							// Rows arrive with a 1-based number, so row 1 lands at index 0; a
							// number of 0 or one above the count throws, and the catch at the end
							// only prints it, leaving later records unread.
							int p3index = p - 1;
							s = BaseIO.readShort(resource);
							// Short fields stored in byte arrays keep only their low eight bits,
							// so 300 becomes 44.
							ActionTable.typesA[i][p3index] = (byte) s;
							p = BaseIO.readByte(resource);
							ActionTable.typesB[i][p3index] = p;
							p = BaseIO.readByte(resource);
							ActionTable.typesC[i][p3index] = p;
							s = BaseIO.readShort(resource);
							ActionTable.typesD[i][p3index] = (byte) s;
							p = BaseIO.readByte(resource);
							ActionTable.typesE[i][p3index] = p;
							s = BaseIO.readShort(resource);
							ActionTable.typesF[i][p3index] = (byte) s;
							int spriteId = BaseIO.readInt(resource);
							ActionTable.valuesA[i][p3index] = spriteId;
							// The trailing byte of each row is consumed to stay aligned with the
							// next row and is not stored.
							p = BaseIO.readByte(resource);
						}
					}
				}
				
				// Second section: type 0 fills valuesB to valuesE and type 1 fills arrayA to
				// arrayD, four ints per row each; if a type appears twice, the later block
				// reallocates and replaces the earlier rows.
				p = BaseIO.readByte(resource);
				// 블록 수
				int act3Loop = p;
				for (int s3 = 0; s3 < act3Loop; s3++) {
					p = BaseIO.readByte(resource);
					if (p == 0) {
						byte p4count = BaseIO.readByte(resource);
						ActionTable.valuesB[i] = new int[p4count];
						ActionTable.valuesC[i] = new int[p4count];
						ActionTable.valuesD[i] = new int[p4count];
						ActionTable.valuesE[i] = new int[p4count];
						int a4loop = p4count;
						for (int ccc = 0; ccc < a4loop; ccc++) {
							// 1부터 시작하는 행 번호
							p = BaseIO.readByte(resource);
							int p4index = p - 1;
							int spriteId1 = BaseIO.readInt(resource);
							ActionTable.valuesB[i][p4index] = spriteId1;
							int spriteId2 = BaseIO.readInt(resource);
							ActionTable.valuesC[i][p4index] = spriteId2;
							int spriteId3 = BaseIO.readInt(resource);
							ActionTable.valuesD[i][p4index] = spriteId3;
							int spriteId4 = BaseIO.readInt(resource);
							ActionTable.valuesE[i][p4index] = spriteId4;
						}
					} else if (p == 1) {
						byte p4count = BaseIO.readByte(resource);
						ActionTable.arrayA[i] = new int[p4count];
						ActionTable.arrayB[i] = new int[p4count];
						ActionTable.arrayC[i] = new int[p4count];
						ActionTable.arrayD[i] = new int[p4count];
						int a4loop = p4count;
						for (int ccc = 0; ccc < a4loop; ccc++) {
							// 1부터 시작하는 행 번호
							p = BaseIO.readByte(resource);
							int p4index = p - 1;
							int mode1 = BaseIO.readInt(resource);
							ActionTable.arrayA[i][p4index] = mode1;
							int mode2 = BaseIO.readInt(resource);
							ActionTable.arrayB[i][p4index] = mode2;
							int mode3 = BaseIO.readInt(resource);
							ActionTable.arrayC[i][p4index] = mode3;
							int mode4 = BaseIO.readInt(resource);
							ActionTable.arrayD[i][p4index] = mode4;
						}
					}
				}
				
				// Third section: type 0 blocks give three ints per row into arrayE to arrayG.
				p = BaseIO.readByte(resource);
				// 블록 수
				int act4Loop = p;
				for (int s4 = 0; s4 < act4Loop; s4++) {
					p = BaseIO.readByte(resource);
					if (p == 0) {
						byte p5count = BaseIO.readByte(resource);
						ActionTable.arrayE[i] = new int[p5count];
						ActionTable.arrayF[i] = new int[p5count];
						ActionTable.arrayG[i] = new int[p5count];
						int a5loop = p5count;
						for (int cccc = 0; cccc < a5loop; cccc++) {
							// 1부터 시작하는 행 번호
							p = BaseIO.readByte(resource);
							int p5index = p - 1;
							int wait1 = BaseIO.readInt(resource);
							ActionTable.arrayE[i][p5index] = wait1;
							int wait2 = BaseIO.readInt(resource);
							ActionTable.arrayF[i][p5index] = wait2;
							int wait3 = BaseIO.readInt(resource);
							ActionTable.arrayG[i][p5index] = wait3;
						}
					}
				}
				
				// Fourth section: type 0 blocks give one byte per row into arrayH; a record
				// without such a block keeps a null entry, as in the other sections.
				p = BaseIO.readByte(resource);
				int list3loop = p;
				for (int s6 = 0; s6 < list3loop; s6++) {
					p = BaseIO.readByte(resource);
					if (p == 0) {
						byte p6count = BaseIO.readByte(resource);
						ActionTable.arrayH[i] = new byte[p6count];
						int a6loop = p6count;
						for (int y = 0; y < a6loop; y++) {
							// 1부터 시작하는 행 번호
							p = BaseIO.readByte(resource);
							int p6index = p - 1;
							p = BaseIO.readByte(resource);
							ActionTable.arrayH[i][p6index] = p;
						}
					}
				}
			}
		} catch (Exception e) {
			// A read or index failure is only printed, so the arrays keep whatever was loaded
			// before it.
			e.printStackTrace();
		}
	}
}
