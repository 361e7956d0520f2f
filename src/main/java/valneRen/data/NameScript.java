/*
 * Loads name fragments as records of id, text and kind, and serves them either by id or grouped by
 * kind for building names. readScript fills three parallel arrays and resets the four cached
 * per-kind arrays. Each kind getter then sizes its cache once with getNameNum and refills it in
 * file order on every call. Every getter except getContent, getIdx and getKinds reads kinds, so
 * readScript must run first.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class NameScript {
	/**
	 * 名字kind:
	 * 1:姓氏
	 * 2:女名字
	 * 3:男开头名字
	 * 4:男替换名字
	 */
	static String[] FirstName;
	static String[] womanName;
	static String[] manName;
	static String[] middleName;
	static short[] ids;
	static String[] Content;
	static byte[] kinds;

	/**
	 * An unknown id gives "".
	 */
	public static String getContent(short id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return Content[idx];
		}
		return "";
	}

	/**
	 * Collects kind-1 entries in file order. The array is sized on the first call after readScript
	 * and refilled on each call. The other name getters follow the same rule for their kind.
	 */
	public static String[] getFirstName() {
		if (FirstName == null) {
			FirstName = new String[getNameNum((byte) 1)];
		}
		int index = 0;
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] == 1) {
				FirstName[index] = Content[i];
				index++;
			}
		}
		return FirstName;
	}

	public static int getIdx(short id) {
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == id) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * An unknown id gives (byte) 255, which is -1 as a signed byte.
	 */
	public static byte getKinds(short id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return kinds[idx];
		}
		return (byte) 255;
	}

	public static String[] getManName() {
		if (manName == null) {
			manName = new String[getNameNum((byte) 3)];
		}
		int index = 0;
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] == 3) {
				manName[index] = Content[i];
				index++;
			}
		}
		return manName;
	}

	public static String[] getMiddleName() {
		if (middleName == null) {
			middleName = new String[getNameNum((byte) 4)];
		}
		int index = 0;
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] == 4) {
				middleName[index] = Content[i];
				index++;
			}
		}
		return middleName;
	}

	/**
	 * Counts the entries of one kind; for example, kinds {1, 3, 1} give 2 for kind 1.
	 */
	public static int getNameNum(byte kind) {
		int num = 0;
		for (int i = 0; i < kinds.length; i++) {
			num = kinds[i] == kind ? num + 1 : num;
		}
		return num;
	}

	public static String[] getWomanName() {
		if (womanName == null) {
			womanName = new String[getNameNum((byte) 2)];
		}
		int index = 0;
		for (int i = 0; i < kinds.length; i++) {
			if (kinds[i] == 2) {
				womanName[index] = Content[i];
				index++;
			}
		}
		return womanName;
	}

	public static void readScript(String disName) {
		short size = BaseIO.readShort(disName);
		ids = new short[size];
		Content = new String[size];
		kinds = new byte[size];
		// Dropping the caches makes the next kind getter resize its array for the new data; an
		// array kept from an earlier load with fewer entries of that kind would overflow.
		FirstName = womanName = manName = middleName = null;

		for (int i = 0; i < size; i++) {
			ids[i] = BaseIO.readShort(disName);
			Content[i] = BaseIO.readUTF(disName);
			kinds[i] = BaseIO.readByte(disName);
		}
	}

}
