package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

/**
 * 스크립트 데이터를 메모리에 적재하고 조회하는 정적 테이블 클래스.
 * 여러 데이터 테이블에 대한 배열과 로드/조회 메서드를 함께 제공한다.
 */
public class ScriptTable {

	/** loadIds - ID 목록 */
	public static short[]  ids;
	/** loadIds - 이름 목록 */
	public static String[] names;
	/** loadIds - 종류 목록 */
	public static short[]  kinds;
	/** loadIds - 레벨 목록 */
	public static short[]  levels;
	/** loadCodes - 코드 키 목록 */
	public static short[] codeKeys;
	/** loadCodes - 텍스트 목록 */
	public static String[] codeTexts;
	/** loadCodes - 코드 번호 목록 */
	public static short[] codes;
	public static final int LIMIT_A = 18;
	public static final int LIMIT_B = 20;
	public static final int LIMIT_C = 14;
	public static final int LIMIT_D = 30;
	public static final int LIMIT_E = 9;
	public static final int LIMIT_F = 17;
	public static final short BASE_ID = 0;
	/** loadGroups - 그룹 ID 목록 */
	public static short[]  groupIds;
	/** loadGroups - 서브 ID 목록 */
	public static short[][] groupSubIds;
	/** loadGroups - 서브 ID별 텍스트 */
	public static String[][] groupTexts;
	/** loadRecords - 항목별 키값 */
	public static short[] keyIds;
	/** loadRecords - 항목별 최소값 */
	public static short[] minValues;
	/** loadRecords - 항목별 최대값 */
	public static short[] maxValues;
	/** loadRecords - 항목별 기본값 */
	public static short[] defaults;
	public static short defaultLevel = 1;
	/** loadRecords - 항목별 값 */
	public static short[] nested;
	/** loadRecords - 항목별 레이블 */
	public static String[] labels;
	/** loadRecords - 첫 번째 목록의 열 0 */
	public static short[][] slotsC;
	/** loadRecords - 첫 번째 목록의 열 1 */
	public static short[][] slotsD;
	/** loadRecords - 첫 번째 목록의 열 2 */
	public static short[][] slotsE;
	/** loadRecords - 첫 번째 목록의 열 3 */
	public static short[][] slotsF;
	/** loadRecords - 두 번째 목록의 열 0 */
	public static short[][] slotsG;
	/** loadRecords - 두 번째 목록의 열 1 */
	public static short[][] slotsH;
	/** loadRecords - 두 번째 목록의 열 2 */
	public static short[][] slotsI;
	/** loadRecords - 두 번째 목록의 열 3 */
	public static short[][] slotsJ;
	/** loadTables - 데이터 인덱스 */
	public static short[] indices;
	/** loadTables - 설명 문자열 */
	public static String[] descriptions;
	/** loadTables - 속성 플래그 */
	public static byte[] flags;
	/** loadTables - 무게 */
	public static short[] weights;
	/** 크기 (loadTables에서 채우지 않는다) */
	public static short[] sizes;
	/** loadTables - 비율값 */
	public static short[] rates;
	/** loadTables - 오프셋 */
	public static short[] offsets;
	/** loadTables - 등급 */
	public static short[] ranks;
	/** loadTables - 타이밍 */
	public static short[] timings;
	/** loadTables - 모드 */
	public static byte[] modes;
	/** loadTables - 배열A */
	public static short[][] arrayA;
	/** loadTables - 배열B (수량/보너스 검색 키) */
	public static short[][] arrayB;
	/** loadTables - 수량 매핑 */
	public static int[][] amounts;
	/** loadTables - 보너스 매핑 */
	public static int[][] bonuses;
	/** loadTables - 태그 데이터 (항상 빈 문자열) */
	public static String[][] tags;
	/** loadTables - 목록A */
	public static short[][] lists;
	/** loadTables - 목록B */
	public static short[][] altLists;
	/** loadTables - 중첩 목록 */
	public static int[][][] nestedLists;
	public static short pendingCount = 0;
	
	/**
	 * 지정 색인의 중첩 목록 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 중첩 int 배열
	 */
	public static int[][] getNestedValues(int index) {
		return nestedLists[index];
	}
	
	/**
	 * 키와 일치하는 수량 값을 반환한다
	 * @param index 테이블 색인
	 * @param key 검색 키
	 * @return 일치하는 수량 값, 없으면 0
	 */
	public static int findAmount(int index, int key) {
		// The null check covers one row only. Calling this before loadTables throws on the outer
		// array. The first matching key wins. A stored amount of 0 cannot be told apart from a
		// missing key.
		int size = amounts[index] == null ? 0 : amounts[index].length;
		for (int i = 0; i < size; i++) {
			if (key == arrayB[index][i]) {
				return amounts[index][i];
			}
		}
		return 0;
	}
	
	/**
	 * 키와 일치하는 보너스 값을 반환한다
	 * @param index 테이블 색인
	 * @param key 검색 키
	 * @return 일치하는 보너스 값, 없으면 0
	 */
	public static int findBonus(int index, int key) {
		// Same lookup as findAmount, over bonuses with the same arrayB keys. Before loadTables
		// this throws. 0 is returned both for a missing key and for a stored 0.
		int size = bonuses[index] == null ? 0 : bonuses[index].length;
		for (int i = 0; i < size; i++) {
			if (key == arrayB[index][i]) {
				return bonuses[index][i];
			}
		}
		return 0;
	}
	
	/**
	 * 지정 색인의 크기 값을 반환한다
	 * @param index 테이블 색인
	 * @return 크기 값
	 */
	public static short getSize(int index) {
		// loadTables allocates this array without filling it, so after a load every index returns
		// 0.
		return sizes[index];
	}
	
	/**
	 * 지정 색인의 설명 문자열을 반환한다
	 * @param index 테이블 색인
	 * @return 설명 문자열
	 */
	public static String getDescription(int index) {
		return descriptions[index];
	}
	
	/**
	 * 지정 색인의 무게 값을 반환한다
	 * @param index 테이블 색인
	 * @return 무게 값
	 */
	public static short getWeight(int index) {
		return weights[index];
	}
	
	/**
	 * 지정 색인의 모드 값을 반환한다
	 * @param index 테이블 색인
	 * @return 모드 값
	 */
	public static byte getMode(int index) {
		return modes[index];
	}
	
	/**
	 * 지정 색인의 배열A 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 배열A short 배열
	 */
	public static short[] getArrayA(int index) {
		return arrayA[index];
	}
	
	/**
	 * 지정 색인의 등급 값을 반환한다
	 * @param index 테이블 색인
	 * @return 등급 값
	 */
	public static short getRank(int index) {
		return ranks[index];
	}
	
	/**
	 * 지정 색인의 속성 플래그를 반환한다
	 * @param index 테이블 색인
	 * @return 플래그 값
	 */
	public static byte getFlag(int index) {
		return flags[index];
	}
	
	/**
	 * 스크립트 테이블 데이터를 리소스에서 읽어들인다
	 * @param resource 리소스 식별자
	 */
	public static void loadTables(String resource) {
		// Fields are read strictly in resource order, and every read, kept or not, moves the
		// stream forward. Reordering or dropping a read shifts all later fields. All arrays are
		// replaced on each call, so an earlier load is lost. A negative count throws
		// NegativeArraySizeException.
		short count = BaseIO.readShort(resource);
		indices = new short[count];
		descriptions = new String[count];
		flags = new byte[count];
		weights = new short[count];
		sizes = new short[count];
		rates = new short[count];
		offsets = new short[count];
		ranks = new short[count];
		timings = new short[count];
		modes = new byte[count];
		arrayA = new short[count][];
		arrayB = new short[count][];
		amounts = new int[count][];
		bonuses = new int[count][];
		tags = new String[count][];
		lists = new short[count][];
		altLists = new short[count][];
		nestedLists = new int[count][][];
		for (int i = 0; i < count; i++) {
			indices[i] = BaseIO.readShort(resource);
			descriptions[i] = BaseIO.readUTF(resource);
			flags[i] = BaseIO.readByte(resource);
			weights[i] = BaseIO.readShort(resource);
			rates[i] = BaseIO.readShort(resource);
			offsets[i] = BaseIO.readShort(resource);
			ranks[i] = BaseIO.readShort(resource);
			timings[i] = BaseIO.readShort(resource);
			modes[i] = BaseIO.readByte(resource);
			// This short is read and discarded only to reach the converter count.
			BaseIO.readShort(resource);
			// Counts read as a signed byte allow 0 to 127. Larger stored values come out negative,
			// and the array allocations below then throw. These ints are skipped, not kept.
			byte converterCount = BaseIO.readByte(resource);
			for (int j = 0; j < converterCount; j++) {
				BaseIO.readInt(resource);
			}
			byte elementCount = BaseIO.readByte(resource);
			arrayA[i] = new short[elementCount];
			for (int j = 0; j < elementCount; j++) {
				// The byte widens to short with its sign kept, so a stored 0xFF becomes -1, not
				// 255.
				byte converted = BaseIO.readByte(resource);
				arrayA[i][j] = (short) converted;
			}
			// Read and discarded to keep the stream aligned for the entry block.
			BaseIO.readUTF(resource);
			byte entryCount = BaseIO.readByte(resource);
			arrayB[i] = new short[entryCount];
			amounts[i] = new int[entryCount];
			bonuses[i] = new int[entryCount];
			tags[i] = new String[entryCount];
			// arrayB, amounts, bonuses and tags share entryCount, so findAmount and findBonus can
			// index arrayB with the same i. The tag string must still be read even though only ""
			// is stored.
			for (int j = 0; j < entryCount; j++) {
				arrayB[i][j] = BaseIO.readShort(resource);
				amounts[i][j] = BaseIO.readInt(resource);
				bonuses[i][j] = BaseIO.readInt(resource);
				String tag = BaseIO.readUTF(resource);
				tags[i][j] = "";
			}
			byte pairCount = BaseIO.readByte(resource);
			lists[i] = new short[pairCount];
			altLists[i] = new short[pairCount];
			nestedLists[i] = new int[pairCount][];
			for (int j = 0; j < pairCount; j++) {
				// The leading byte of each pair is skipped.
				BaseIO.readByte(resource);
				lists[i][j] = BaseIO.readShort(resource);
				altLists[i][j] = BaseIO.readShort(resource);
				// Each pair owns its own int array. A length of 0 gives an empty array, not null.
				byte len = BaseIO.readByte(resource);
				nestedLists[i][j] = new int[len];
				for (int k = 0; k < len; k++) {
					nestedLists[i][j][k] = BaseIO.readInt(resource);
				}
			}
		}
	}
	
	/**
	 * 지정 색인의 레벨 값을 반환한다
	 * @param index 테이블 색인
	 * @return 레벨 값
	 */
	public static short getLevel(int index) {
		return levels[index];
	}
	
	/**
	 * 지정 ID에 해당하는 색인을 반환한다
	 * @param id 검색할 ID
	 * @return 색인 번호, 찾을 수 없으면 -1
	 */
	public static int indexOfId(short id) {
		// A linear scan that returns the first matching id. It returns -1 when loadIds has not
		// run.
		int count = ids == null ? 0 : ids.length;
		for (int i = 0; i < count; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 지정 색인의 이름을 반환한다
	 * @param index 테이블 색인
	 * @return 이름
	 */
	public static String getName(int index) {
		return names[index];
	}
	
	/**
	 * 지정 색인의 종류를 반환한다
	 * @param index 테이블 색인
	 * @return 종류 값
	 */
	public static short getKind(int index) {
		return kinds[index];
	}
	
	/**
	 * 지정 색인의 항목 값을 반환한다
	 * @param index 테이블 색인
	 * @return 항목 값
	 */
	public static int getValue(int index) {
		return nested[index];
	}
	
	/**
	 * 지정 색인의 항목 키ID를 반환한다
	 * @param index 테이블 색인
	 * @return 키 ID 값
	 */
	public static int getKeyIdAt(int index) {
		return keyIds[index];
	}
	
	/**
	 * 지정 키ID와 일치하는 항목의 색인을 반환한다
	 * @param keyId 검색할 키 ID
	 * @return 색인 번호, 찾을 수 없으면 -1
	 */
	public static int indexOfKeyId(short keyId) {
		// The first match wins if keys repeat. It returns -1 when loadRecords has not run.
		int count = keyIds == null ? 0 : keyIds.length;
		for (int i = 0; i < count; i++) {
			if (keyIds[i] == keyId) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 지정 색인의 최소값을 반환한다
	 * @param index 테이블 색인
	 * @return 최소값
	 */
	public static int getMinValue(int index) {
		return minValues[index];
	}
	
	/**
	 * 지정 색인의 최대값을 반환한다
	 * @param index 테이블 색인
	 * @return 최대값
	 */
	public static int getMaxValue(int index) {
		return maxValues[index];
	}
	
	/**
	 * 지정 색인의 기본값을 반환한다
	 * @param index 테이블 색인
	 * @return 기본값
	 */
	public static int getDefault(int index) {
		return defaults[index];
	}
	
	/**
	 * 지정 색인의 슬롯C 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 슬롯C short 배열
	 */
	public static short[] getSlotsC(int index) {
		return slotsC[index];
	}
	
	/**
	 * 지정 색인의 슬롯D 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 슬롯D short 배열
	 */
	public static short[] getSlotsD(int index) {
		return slotsD[index];
	}
	
	/**
	 * 지정 색인의 슬롯F 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 슬롯F short 배열
	 */
	public static short[] getSlotsF(int index) {
		return slotsF[index];
	}
	
	/**
	 * 지정 색인의 레이블 텍스트를 반환한다
	 * @param index 테이블 색인
	 * @return 레이블 텍스트
	 */
	public static String getLabel(int index) {
		return labels[index];
	}
	
	/**
	 * 스크립트 코드 데이터를 리소스에서 읽어들인다
	 * @param resource 리소스 식별자
	 */
	public static void loadCodes(String resource) {
		// The record layout is key short, discarded UTF, discarded byte, text UTF, code short. The
		// first UTF is read only to reach the text.
		short count = BaseIO.readShort(resource);
		codeKeys = new short[count];
		codeTexts = new String[count];
		codes = new short[count];
		for (int i = 0; i < count; i++) {
			codeKeys[i] = BaseIO.readShort(resource);
			String part1 = BaseIO.readUTF(resource);
			byte value = BaseIO.readByte(resource);
			codeTexts[i] = BaseIO.readUTF(resource);
			codes[i] = BaseIO.readShort(resource);
		}
	}
	
	/**
	 * 텍스트 그룹 데이터를 리소스에서 읽어들인다
	 * @param resource 리소스 식별자
	 */
	public static void loadGroups(String resource) {
		// Sub counts are shorts, so one group can hold up to 32767 entries.
		short groupCount = BaseIO.readShort(resource);
		groupIds = new short[groupCount];
		groupSubIds = new short[groupCount][];
		groupTexts = new String[groupCount][];
		for (int i = 0; i < groupCount; i++) {
			groupIds[i] = BaseIO.readShort(resource);
			short subCount = BaseIO.readShort(resource);
			groupSubIds[i] = new short[subCount];
			groupTexts[i] = new String[subCount];
			for (int j = 0; j < subCount; j++) {
				short subId = BaseIO.readShort(resource);
				String text = BaseIO.readUTF(resource);
				groupSubIds[i][j] = subId;
				groupTexts[i][j] = text;
			}
		}
	}
	
	/**
	 * ID, 이름, 종류, 레벨 데이터를 리소스에서 읽어들인다
	 * @param resource 리소스 식별자
	 */
	public static void loadIds(String resource) {
		// The kind byte widens with its sign kept. One short between kind and level is read and
		// dropped to keep the stream aligned.
		short count = BaseIO.readShort(resource);
		ids = new short[count];
		names = new String[count];
		kinds = new short[count];
		levels = new short[count];
		for (int i = 0; i < count; i++) {
			ids[i] = BaseIO.readShort(resource);
			names[i] = BaseIO.readUTF(resource);
			byte raw = BaseIO.readByte(resource);
			kinds[i] = (short) raw;
			short unused = BaseIO.readShort(resource);
			levels[i] = BaseIO.readShort(resource);
		}
	}
	
	/**
	 * 항목 레코드를 리소스에서 읽어들인다
	 * @param resource 리소스 식별자
	 */
	public static void loadRecords(String resource) {
		// After the label, one int is read and dropped. Both slot blocks use a signed byte count,
		// so at most 127 rows each.
		short count = BaseIO.readShort(resource);
		keyIds = new short[count];
		minValues = new short[count];
		maxValues = new short[count];
		defaults = new short[count];
		nested = new short[count];
		labels = new String[count];
		slotsC = new short[count][];
		slotsD = new short[count][];
		slotsE = new short[count][];
		slotsF = new short[count][];
		slotsG = new short[count][];
		slotsH = new short[count][];
		slotsI = new short[count][];
		slotsJ = new short[count][];
		for (int i = 0; i < count; i++) {
			keyIds[i] = BaseIO.readShort(resource);
			minValues[i] = BaseIO.readShort(resource);
			maxValues[i] = BaseIO.readShort(resource);
			defaults[i] = BaseIO.readShort(resource);
			nested[i] = BaseIO.readShort(resource);
			labels[i] = BaseIO.readUTF(resource);
			int skipVal = BaseIO.readInt(resource);
			byte slotCount = BaseIO.readByte(resource);
			slotsC[i] = new short[slotCount];
			slotsD[i] = new short[slotCount];
			slotsE[i] = new short[slotCount];
			slotsF[i] = new short[slotCount];
			for (int j = 0; j < slotCount; j++) {
				slotsC[i][j] = BaseIO.readShort(resource);
				slotsD[i][j] = BaseIO.readShort(resource);
				slotsE[i][j] = BaseIO.readShort(resource);
				slotsF[i][j] = BaseIO.readShort(resource);
			}
			byte ghCount = BaseIO.readByte(resource);
			slotsG[i] = new short[ghCount];
			slotsH[i] = new short[ghCount];
			slotsI[i] = new short[ghCount];
			slotsJ[i] = new short[ghCount];
			for (int j = 0; j < ghCount; j++) {
				slotsG[i][j] = BaseIO.readShort(resource);
				slotsH[i][j] = BaseIO.readShort(resource);
				slotsI[i][j] = BaseIO.readShort(resource);
				slotsJ[i][j] = BaseIO.readShort(resource);
			}
		}
	}
	
	/**
	 * 코드 키로 텍스트 문자열을 반환한다
	 * @param codeKey 코드 키
	 * @return 텍스트 문자열, 없으면 빈 문자열
	 */
	public static String getTextByCode(int codeKey) {
		// A non-negative result is used as an index into codeTexts, which is parallel to codeKeys.
		// Anything else gives "".
		int idx = BaseMath.isContains(codeKey, codeKeys);
		return idx >= 0 ? codeTexts[idx] : "";
	}
	
	/**
	 * 코드 키로 코드 번호를 반환한다
	 * @param codeKey 코드 키
	 * @return 코드 번호, 없으면 -1
	 */
	public static short getCodeByKey(int codeKey) {
		int idx = BaseMath.isContains(codeKey, codeKeys);
		// -1 means not found, which cannot be told apart from a stored code of -1.
		return idx >= 0 ? codes[idx] : (short) -1;
	}
	
	/**
	 * 지정 색인의 배열B 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 배열B short 배열
	 */
	public static short[] getArrayB(int index) {
		return arrayB[index];
	}
	
	/**
	 * 지정 색인의 오프셋 값을 반환한다
	 * @param index 테이블 색인
	 * @return 오프셋 값
	 */
	public static short getOffset(int index) {
		return offsets[index];
	}
	
	/**
	 * 스크립트 테이블 인덱스 배열을 반환한다
	 * @return 인덱스 short 배열
	 */
	public static short[] getIds() {
		// The live array is returned, so writes by the caller change the table itself.
		return indices;
	}
	
	/**
	 * 지정 엔트리에 해당하는 스크립트 테이블 색인을 반환한다
	 * @param entry 엔트리 식별자
	 * @return 색인 번호, 찾을 수 없으면 -1
	 */
	public static int indexOfEntry(short entry) {
		// A linear scan that returns the first match. It returns -1 when loadTables has not run.
		int count = indices == null ? 0 : indices.length;
		for (int i = 0; i < count; i++) {
			if (entry == indices[i]) {
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * 지정 그룹ID와 서브ID에 해당하는 텍스트를 반환한다
	 * @param groupId 그룹 ID
	 * @param subId 서브 ID
	 * @return 텍스트 문자열, 없으면 빈 문자열
	 */
	public static String getGroupText(short groupId, int subId) {
		// Only a null groupIds is guarded. The loop bound comes from groupTexts, which loadGroups
		// allocates at the same length as groupSubIds.
		if (groupIds != null) {
			int idx = BaseMath.isContains(groupId, groupIds);
			if (idx >= 0) {
				int count = groupTexts[idx] == null ? 0 : groupTexts[idx].length;
				for (int i = 0; i < count; i++) {
					if (subId == groupSubIds[idx][i]) {
						return groupTexts[idx][i];
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * 지정 색인의 목록A 데이터를 반환한다
	 * @param index 테이블 색인
	 * @return 목록A short 배열
	 */
	public static short[] getLists(int index) {
		return lists[index];
	}
	
}
