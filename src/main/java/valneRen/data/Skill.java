/*
 * Holds skill definitions in parallel static arrays and answers lookups by skill id. loadSkillDef
 * fills these arrays from serialized data. Lookups first find a skill's position by linear search.
 * Effect queries then follow the skill's effect id into SkillEffect's own arrays. An unknown id
 * yields "", 0, -1 or an empty array. Both loaders must run before any lookup, because the arrays
 * stay null until then.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

public class Skill {

	/**
	 * Entry i of names, levels, effectIds, effectParams and ids describes the same skill, in the
	 * order loadSkillDef read them.
	 */
	static String[] names;
	static byte[] levels;
	static short[] effectIds;
	static short[][] effectParams;
	static short[] ids;

	/**
	 * Returns the live array, so a caller who changes it also changes what getIdx searches.
	 */
	public static short[] getAllSkills() {
		return ids;
	}

	/**
	 * Fills the effect's type-1 text entry with this skill's own parameters, so two skills sharing
	 * one effect can read differently.
	 */
	public static String getEffectDec(int id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return SkillEffect.getEffectInfo(effectIds[idx],
					1, effectParams[idx]);
		}
		return "";
	}

	/**
	 * Resolves in two hops, from skill id to skill position and then from effect id to effect
	 * position, and gives -1 if either hop fails.
	 */
	private static int getEffectIdx(int id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return SkillEffect.getIdx(effectIds[idx]);
		}
		return -1;
	}

	public static String getEffectInfo(int id) {
		int idx = getEffectIdx(id);
		if (idx >= 0) {
			return SkillEffect.infos[idx];
		}
		return "";

	}

	/**
	 * The first match wins, so with duplicate ids the later entries are unreachable.
	 */
	public static int getIdx(long id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	public static int getLevel(int id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return levels[idx];
		}
		return 0;
	}

	public static String getName(int id) {
		int idx = getIdx(id);
		if (idx >= 0) {
			return names[idx];
		}
		return "";
	}

	public static byte[] getSpecailTargetSoldiers(int id) {
		int idx = getEffectIdx(id);
		if (idx >= 0) {
			return SkillEffect.specailTargetSoldiers[idx];
		}
		return new byte[0];
	}

	public static byte[] getSpecialOwnSoldiers(int id) {
		int idx = getEffectIdx(id);
		if (idx >= 0) {
			return SkillEffect.specialOwnSoldiers[idx];
		}
		return new byte[0];
	}

	public static int getTriggerType(int id) {
		int idx = getEffectIdx(id);
		if (idx >= 0) {
			return SkillEffect.triggerTypes[idx];
		}
		return -1;
	}

	/**
	 * Successive BaseIO reads on the same data yield successive fields: a short count, then per
	 * skill a short id, UTF name, byte level, short effect id, byte parameter count and that many
	 * shorts.
	 */
	public static void loadSkillDef(String data) {//导入技能定义
		short num = BaseIO.readShort(data);
		names = new String[num];
		ids = new short[num];
		ids = new short[num];
		levels = new byte[num];
		effectIds = new short[num];
		effectParams = new short[num][];
		for (int i = 0; i < num; i++) {
			ids[i] = BaseIO.readShort(data);
			names[i] = BaseIO.readUTF(data);
			levels[i] = BaseIO.readByte(data);
			effectIds[i] = BaseIO.readShort(data);
			// A negative count byte would make the array allocation below throw
			// NegativeArraySizeException.
			byte paranNnum = BaseIO.readByte(data);
			effectParams[i] = new short[paranNnum];
			for (int j = 0; j < paranNnum; j++) {
				effectParams[i][j] = BaseIO.readShort(data);
			}
		}
	}

	public static void loadSkillEffect(String data) {
		SkillEffect.loadEffect(data);
	}

}
