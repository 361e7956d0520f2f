/*
 * Stores skill effect records in parallel arrays loaded by loadEffect, and is reached only through
 * Skill within the package. getIdx maps an effect id to its position. getEffectInfo picks that
 * effect's text entry with a matching type tag and substitutes parameters into its "#"
 * placeholders.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

class SkillEffect {
	/**
	 * ids, infos, triggerTypes and both soldier lists are parallel per effect; within one effect,
	 * effInfoType[i][k] tags the string effInfo[i][k].
	 */
	static short[] ids;
	static String[] infos;

	static byte[] triggerTypes;
	static byte[][] specialOwnSoldiers;
	static byte[][] specailTargetSoldiers;
	static byte[][] effInfoType;
	static String[][] effInfo;

	/**
	 * The skill argument is an effect id, as Skill passes effectIds. The first entry whose tag
	 * equals type is used, and "" comes back when the effect or tag is absent. With parameters
	 * {30, 2}, the first pass hands the first "#" position and "30" to BaseUtil.replace, and the
	 * second does the same with "2".
	 */
	static String getEffectInfo(int skill, int type, short[] effectParams) {
		int idx = getIdx(skill);
		if (idx >= 0) {
			for (int i = 0; i < effInfoType[idx].length; i++) {
				if (effInfoType[idx][i] == type) {
					String result = effInfo[idx][i];
					// fill each "#" placeholder with the next parameter
					for (int j = 0; j < effectParams.length; j++) {
						// The search restarts on the updated string each pass. Once no "#" is
						// left, any remaining parameters are skipped.
						int r = result.indexOf("#");
						if (r >= 0) {
							result = BaseUtil.replace(result, r, ""
									+ effectParams[j]);
						}
					}
					return result;
				}
			}
		}
		return "";
	}

	static int getIdx(int id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Per effect, the format is a short id, UTF description, trigger byte, then three byte-counted
	 * lists: own-soldier bytes, target-soldier bytes and tagged text entries.
	 */
	static void loadEffect(String data) {
		short rec = BaseIO.readShort(data);
		ids = new short[rec];
		infos = new String[rec];
		triggerTypes = new byte[rec];
		specialOwnSoldiers = new byte[rec][];
		specailTargetSoldiers = new byte[rec][];
		effInfoType = new byte[rec][];
		effInfo = new String[rec][];
		for (int i = 0; i < rec; i++) {
			ids[i] = BaseIO.readShort(data);
			infos[i] = BaseIO.readUTF(data);// description
			triggerTypes[i] = BaseIO.readByte(data);
			// effItems is reused as the count for each of the three lists in turn.
			byte effItems = BaseIO.readByte(data);
			specialOwnSoldiers[i] = new byte[effItems];
			for (int j = 0; j < effItems; j++) {
				specialOwnSoldiers[i][j] = BaseIO.readByte(data);
			}
			effItems = BaseIO.readByte(data);
			specailTargetSoldiers[i] = new byte[effItems];
			for (int j = 0; j < effItems; j++) {
				specailTargetSoldiers[i][j] = BaseIO.readByte(data);
			}
			effItems = BaseIO.readByte(data);
			effInfo[i] = new String[effItems];
			effInfoType[i] = new byte[effItems];
			for (int j = 0; j < effItems; j++) {
				effInfoType[i][j] = BaseIO.readByte(data);
				// Tags 0, 1 and 2 each read one UTF string. Any other tag reads no string and
				// leaves that slot null.
				if (effInfoType[i][j] == 0) {// 技能效果描述模板
					effInfo[i][j] = BaseIO.readUTF(data);
				} else if (effInfoType[i][j] == 1) {// 技能效果描述
					effInfo[i][j] = BaseIO.readUTF(data);
				} else if (effInfoType[i][j] == 2) {// 技能效果描述详细
					effInfo[i][j] = BaseIO.readUTF(data);
					break;
				}
			}
		}
	}

}
