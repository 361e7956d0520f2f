package valneRen.game;

import scriptAPI.baseAPI.BaseIO;

/**
 * Local settings the newer pages keep beside GameManager's: the agreement documents (user
 * agreement, privacy policy, account deletion protocol, deletion conditions and data-flow notice)
 * with the version last received and whether it was agreed, and the guide agreement. All of it is
 * kept in one record store.
 */
public class ConfigStore {
	static final String RMS_CONFIG = "king_config1.0";
	static final int DOC_PROTOCOL = 0;
	static final int DOC_PRIVACY = 1;
	static final int DOC_DELETE_PROTOCOL = 2;
	static final int DOC_DELETE_CONDITION = 3;
	static final int DOC_FLOW_NOTICE = 4;
	static final int DOC_NUM = 5;
	/**
	 * Records 1 to 5 hold the documents and 6 the guide agreement.
	 */
	static final int RECORD_GUIDE = DOC_NUM + 1;

	static String[] docTexts;
	static int[] docVersions;
	static boolean[] docAgreed;
	static boolean guideAgreed;

	/**
	 * Music is stopped when the stored setting (game set 2) turns it off.
	 */
	public static void applySound() {
		if (GameManager.getGameSet(GameManager.GAMESET_MUSIC) == 1) {
			MusicUseList.closeAllSound();
		}
	}

	public static String getDeleteConditionText() {
		return getText(DOC_DELETE_CONDITION, null);
	}

	public static int getDeleteConditionVersion() {
		return getVersion(DOC_DELETE_CONDITION);
	}

	public static String getDeleteProtocolText(String[][] params) {
		return getText(DOC_DELETE_PROTOCOL, params);
	}

	public static int getDeleteProtocolVersion() {
		return getVersion(DOC_DELETE_PROTOCOL);
	}

	public static String getFlowNoticeText() {
		return getText(DOC_FLOW_NOTICE, null);
	}

	public static int getFlowNoticeVersion() {
		return getVersion(DOC_FLOW_NOTICE);
	}

	public static String getPrivacyText(String[][] params) {
		return getText(DOC_PRIVACY, params);
	}

	public static int getPrivacyVersion() {
		return getVersion(DOC_PRIVACY);
	}

	public static String getProtocolText(String[][] params) {
		return getText(DOC_PROTOCOL, params);
	}

	public static int getProtocolVersion() {
		return getVersion(DOC_PROTOCOL);
	}

	public static String getRawDeleteProtocolText() {
		return getText(DOC_DELETE_PROTOCOL, null);
	}

	public static String getRawPrivacyText() {
		return getText(DOC_PRIVACY, null);
	}

	public static String getRawProtocolText() {
		return getText(DOC_PROTOCOL, null);
	}

	/**
	 * Each {"key", "value"} pair replaces every ${key} of the stored text, as the sentence texts do.
	 */
	static String getText(int doc, String[][] params) {
		load();
		String text = docTexts[doc];
		if (params != null) {
			for (int i = 0; i < params.length; i++) {
				String key = "${" + params[i][0] + "}";
				int index;
				while ((index = text.indexOf(key)) >= 0) {
					text = text.substring(0, index) + params[i][1] + text.substring(index + key.length());
				}
			}
		}
		return text;
	}

	static int getVersion(int doc) {
		load();
		return docVersions[doc];
	}

	public static boolean isDeleteProtocolAgreed() {
		load();
		return docAgreed[DOC_DELETE_PROTOCOL];
	}

	public static boolean isGuideAgreed() {
		load();
		return guideAgreed;
	}

	public static boolean isPrivacyAgreed() {
		load();
		return docAgreed[DOC_PRIVACY];
	}

	public static boolean isProtocolAgreed() {
		load();
		return docAgreed[DOC_PROTOCOL];
	}

	/**
	 * Reads the record store once. Missing records leave an empty text, version 0 and nothing
	 * agreed.
	 */
	static void load() {
		if (docTexts != null) {
			return;
		}
		docTexts = new String[DOC_NUM];
		docVersions = new int[DOC_NUM];
		docAgreed = new boolean[DOC_NUM];
		for (int i = 0; i < DOC_NUM; i++) {
			docTexts[i] = "";
		}
		if (BaseIO.isRmsExist(RMS_CONFIG)) {
			BaseIO.openRms(RMS_CONFIG);
			for (int i = 0; i < DOC_NUM; i++) {
				if (BaseIO.isRecordExist(RMS_CONFIG, i + 1)) {
					BaseIO.openDis(BaseIO.getRecord(RMS_CONFIG, i + 1), RMS_CONFIG);
					docTexts[i] = BaseIO.readUTF(RMS_CONFIG);
					docVersions[i] = BaseIO.readInt(RMS_CONFIG);
					docAgreed[i] = BaseIO.readBoolean(RMS_CONFIG);
					BaseIO.closeDis(RMS_CONFIG);
				}
			}
			if (BaseIO.isRecordExist(RMS_CONFIG, RECORD_GUIDE)) {
				BaseIO.openDis(BaseIO.getRecord(RMS_CONFIG, RECORD_GUIDE), RMS_CONFIG);
				guideAgreed = BaseIO.readBoolean(RMS_CONFIG);
				BaseIO.closeDis(RMS_CONFIG);
			}
			BaseIO.closeRms(RMS_CONFIG);
		}
	}

	static void save(int doc, String content, int version, boolean agreed) {
		load();
		docTexts[doc] = content == null ? "" : content;
		docVersions[doc] = version;
		docAgreed[doc] = agreed;
		BaseIO.openDos(RMS_CONFIG);
		BaseIO.writeUTF(RMS_CONFIG, docTexts[doc]);
		BaseIO.writeInt(RMS_CONFIG, version);
		BaseIO.writeBoolean(RMS_CONFIG, agreed);
		saveRecord(doc + 1);
	}

	public static void saveDeleteCondition(String content, int version, boolean agreed) {
		save(DOC_DELETE_CONDITION, content, version, agreed);
	}

	public static void saveDeleteProtocol(String content, int version, boolean agreed) {
		save(DOC_DELETE_PROTOCOL, content, version, agreed);
	}

	/**
	 * The data-flow notice is only read, never agreed to.
	 */
	public static void saveFlowNotice(String content, int version) {
		save(DOC_FLOW_NOTICE, content, version, false);
	}

	public static void savePrivacy(String content, int version, boolean agreed) {
		save(DOC_PRIVACY, content, version, agreed);
	}

	public static void saveProtocol(String content, int version, boolean agreed) {
		save(DOC_PROTOCOL, content, version, agreed);
	}

	/**
	 * Stores what was written to the RMS_CONFIG stream as the given record.
	 */
	static void saveRecord(int recordId) {
		byte[] data = BaseIO.dos2DataArray(RMS_CONFIG);
		BaseIO.closeDos(RMS_CONFIG);
		BaseIO.openRms(RMS_CONFIG);
		BaseIO.setRecord(RMS_CONFIG, recordId, data);
		BaseIO.closeRms(RMS_CONFIG);
	}

	public static void setGuideAgreed(boolean agreed) {
		load();
		guideAgreed = agreed;
		BaseIO.openDos(RMS_CONFIG);
		BaseIO.writeBoolean(RMS_CONFIG, agreed);
		saveRecord(RECORD_GUIDE);
	}
}
