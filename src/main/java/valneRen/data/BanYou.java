package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseMath;

/**
 * The companion (伴游) suggestions of scriptBanyou.sc: a short count, then per entry a short id,
 * UTF title, UTF content, short image (-1 for none), byte target page and UTF carton script ("" for
 * none).
 */
public class BanYou {
	static short[] ids;
	static String[] titles;
	static String[] contents;
	static short[] res;
	static byte[] gotoWheres;
	static String[] cartons;

	public static String getCarton(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? cartons[idx] : "";
	}

	public static String getContent(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? contents[idx] : "";
	}

	/**
	 * The page the suggestion leads to, 1 to 16; 0 for an unknown id.
	 */
	public static int getGotoWhere(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? gotoWheres[idx] : 0;
	}

	public static int getIdx(int id) {
		return ids == null ? -1 : BaseMath.isContains(id, ids);
	}

	public static short getRes(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? res[idx] : -1;
	}

	public static String getTitle(int id) {
		int idx = getIdx(id);
		return idx >= 0 ? titles[idx] : "";
	}

	public static void readScrrpt(String name) {
		short count = BaseIO.readShort(name);
		ids = new short[count];
		titles = new String[count];
		contents = new String[count];
		res = new short[count];
		gotoWheres = new byte[count];
		cartons = new String[count];
		for (int i = 0; i < count; i++) {
			ids[i] = BaseIO.readShort(name);
			titles[i] = BaseIO.readUTF(name);
			contents[i] = BaseIO.readUTF(name);
			res[i] = BaseIO.readShort(name);
			gotoWheres[i] = BaseIO.readByte(name);
			cartons[i] = BaseIO.readUTF(name);
		}
	}
}
