package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

/**
 * The instance (副本) table of scriptFB.sc and the event table of scriptFBEvent.sc. Each file is a
 * short count followed by that many entries; the reads below give each entry's layout.
 */
public class FB {
	static short[] ids;
	static String[] names;
	static short[] icons;
	static boolean[] singles;
	static short[][] joinNumRanges;
	static short[][][] uses;
	static String[] details;
	static String[] guides;
	static String[] targets;
	static String[] loseTips;
	static String[] firstCartons;
	static String[] secondCartons;
	static String[] lastCartons;
	static String[][] needCartonsScripts;

	/**
	 * The events that play a carton during a fight, by event id.
	 */
	public static class FBEvent {
		static short[] ids;
		static String[] cartons;

		/**
		 * An unknown event has no carton: "".
		 */
		public static String getCarton(int eventId) {
			int idx = ids == null ? -1 : BaseMath.isContains(eventId, ids);
			return idx >= 0 ? cartons[idx] : "";
		}
	}

	public static String getDetail(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? details[idx] : "";
	}

	public static String getFirstCarton(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? firstCartons[idx] : "";
	}

	public static String getGuide(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? guides[idx] : "";
	}

	public static short getIcon(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? icons[idx] : -1;
	}

	public static int getIdx(int id) {
		return ids == null ? -1 : BaseMath.isContains(id, ids);
	}

	/**
	 * The fewest and the most players of a team instance: {min, max}.
	 */
	public static short[] getJoinNumRange(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? joinNumRanges[idx] : new short[] { 0, 0 };
	}

	public static String getLastCarton(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? lastCartons[idx] : "";
	}

	public static String getLoseTip(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? loseTips[idx] : "";
	}

	public static String getName(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? names[idx] : "";
	}

	/**
	 * The carton scripts that must be on hand before the instance starts.
	 */
	public static String[] getNeedCartonsScript(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? needCartonsScripts[idx] : new String[0];
	}

	public static String getSecondCarton(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? secondCartons[idx] : "";
	}

	public static String getTarget(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? targets[idx] : "";
	}

	/**
	 * The items an entry costs: one {item id, count} pair per item.
	 */
	public static short[][] getUse(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? uses[idx] : new short[0][];
	}

	public static boolean isSingleFB(int id) {
		int idx = getIdx(id);
		return idx >= 0 && singles[idx];
	}

	/**
	 * Per event: short id, UTF carton script.
	 */
	public static void readFBEventScript(String name) {
		short count = BaseIO.readShort(name);
		FBEvent.ids = new short[count];
		FBEvent.cartons = new String[count];
		for (int i = 0; i < count; i++) {
			FBEvent.ids[i] = BaseIO.readShort(name);
			FBEvent.cartons[i] = BaseIO.readUTF(name);
		}
	}

	/**
	 * Per instance: short id, UTF name, short icon, boolean single-player, short min and max
	 * players, byte cost count with a short item id and short count each, UTF detail, guide,
	 * target and lose tip, UTF first, second and last carton, byte script count with a UTF name
	 * each.
	 */
	public static void readFBScript(String name) {
		short count = BaseIO.readShort(name);
		ids = new short[count];
		names = new String[count];
		icons = new short[count];
		singles = new boolean[count];
		joinNumRanges = new short[count][];
		uses = new short[count][][];
		details = new String[count];
		guides = new String[count];
		targets = new String[count];
		loseTips = new String[count];
		firstCartons = new String[count];
		secondCartons = new String[count];
		lastCartons = new String[count];
		needCartonsScripts = new String[count][];
		for (int i = 0; i < count; i++) {
			ids[i] = BaseIO.readShort(name);
			names[i] = BaseIO.readUTF(name);
			icons[i] = BaseIO.readShort(name);
			singles[i] = BaseIO.readBoolean(name);
			joinNumRanges[i] = new short[] { BaseIO.readShort(name), BaseIO.readShort(name) };
			byte useCount = BaseIO.readByte(name);
			uses[i] = new short[useCount][];
			for (int j = 0; j < useCount; j++) {
				uses[i][j] = new short[] { BaseIO.readShort(name), BaseIO.readShort(name) };
			}
			details[i] = BaseIO.readUTF(name);
			guides[i] = BaseIO.readUTF(name);
			targets[i] = BaseIO.readUTF(name);
			loseTips[i] = BaseIO.readUTF(name);
			firstCartons[i] = BaseIO.readUTF(name);
			secondCartons[i] = BaseIO.readUTF(name);
			lastCartons[i] = BaseIO.readUTF(name);
			byte scriptCount = BaseIO.readByte(name);
			needCartonsScripts[i] = new String[scriptCount];
			for (int j = 0; j < scriptCount; j++) {
				needCartonsScripts[i][j] = BaseIO.readUTF(name);
			}
		}
	}
}
