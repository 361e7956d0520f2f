/*
 * Keeps the player's session values as static state, such as currency, account data, a pending
 * notice and group flags, and persists two small settings records through BaseIO. A save writes
 * the fields into an output buffer keyed by the store name, turns it into bytes and stores them as
 * record 1. A load reads record 1 back in the same field order, so the write order and read order
 * must stay identical. getFCMTip and getRetrict are read-once: each returns the pending value and
 * clears it.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.GameDef;
import valneRen.game.LoginNew;
import valneRen.game.Properties;

public class Player {
	/**
	 * Notice type; checkVersion sets 3 for the update notice.
	 */
	public static byte state;
	/**
	 * Pending notice text, handed out once by getFCMTip.
	 */
	public static String stateTip;
	private static long silver;
	private static long gold;
	private static String bindingPhoneNum;
	/**
	 * These defaults stay in effect until loadAccount finds a stored record.
	 */
	static String account = "";
	static String password = "";
	static boolean RemenberPassword = true;
	static String chanelKind = "";
	public static final String RMS_ACCOUNT = "king_account136";
	public static final String RMS_COPYERCREATEGROUP = "king_copyercreate34";

	static long serverId;
	/**
	 * Stays true for the rest of the run once the update notice is queued, so the notice is not
	 * queued again.
	 */
	static boolean isVersionTold;

	/**
	 * When the server reported a newer client at login, the update notice is queued once as the
	 * pending tip (type 3, one confirm).
	 */
	public static void checkVersion() {
		if (!isVersionTold && GameDef.getHttpVersion() > GameDef.getVersion()) {
			isVersionTold = true;
			state = 3;
			stateTip = SentenceExtraction.getSentenceByTitle(1515, "re_提示更最新版", new String[][] {
					{ "当前版本", Properties.getFullVersion() }, { "最新版本", "" + GameDef.getHttpVersion() } });
		}
	}

	public static String getAccount() {
		return account;
	}

	/**
	 * Returns "1" after successful real-name verification and "" otherwise.
	 */
	public static String getAuthState() {
		return LoginNew.isRealnameSuccess ? "1" : "";
	}

	public static String getBindingPhoneNum() {
		return bindingPhoneNum;
	}

	public static String getChanelKind() {
		return chanelKind;
	}

	public static byte getFCMState() {
		return state;
	}

	/**
	 * Returns null when nothing is pending. An empty tip also yields null and is not cleared.
	 */
	public static String getFCMTip() {
		String value = null;
		if (stateTip != null && !stateTip.equals("")) {
			value = stateTip;
			stateTip = null;
		}
		return value;
	}

	public static long getGold() {
		return gold;
	}

	public static String getPassword() {
		return password;
	}

	public static boolean isRealName() {
		return LoginNew.isRealnameSuccess;
	}

	public static boolean getRemember() {
		return RemenberPassword;
	}
	public static boolean isRetrict = false;
	/**
	 * Returns true once after setRetrict(true) and false on later calls until it is set again.
	 */
	public static boolean getRetrict(){
		boolean value = false;
		if( isRetrict ){
			isRetrict = false;
			value = true;
		}
		return value;
	} 
	static boolean isSelfCountry;
	static boolean isSelfArmy;
	static boolean isSelfTeacher;
	static boolean isSelfBrother;

	public static boolean getSelfArmy() {
		return isSelfArmy;
	}

	public static boolean getSelfBrother() {
		return isSelfBrother;
	}

	public static boolean getSelfCountry() {
		return isSelfCountry;
	}

	public static boolean getSelfTeacher() {
		return isSelfTeacher;
	}

	public static long getSilver() {
		return silver;
	}

	/**
	 * When the store or record 1 is missing, or the record holds no data, the account fields keep
	 * their current values.
	 */
	public static void loadAccount() {
		if (BaseIO.isRmsExist(RMS_ACCOUNT)) {
			BaseIO.openRms(RMS_ACCOUNT);
			if (BaseIO.isRecordExist(RMS_ACCOUNT, 1)) {
				byte[] data = BaseIO.getRecord(RMS_ACCOUNT, 1);
				if (data != null) {
					// Reads the fields in the order saveAccount writes them: account, password,
					// channel, remember flag.
					BaseIO.openDis(data, RMS_ACCOUNT);
					account = BaseIO.readUTF(RMS_ACCOUNT);
					password = BaseIO.readUTF(RMS_ACCOUNT);
					chanelKind = BaseIO.readUTF(RMS_ACCOUNT);
					RemenberPassword = BaseIO.readBoolean(RMS_ACCOUNT);
					BaseIO.closeDis(RMS_ACCOUNT);
				}
			}
			BaseIO.closeRms(RMS_ACCOUNT);
		}
	}

	public static void loadCopyerCreate() {
		if (BaseIO.isRmsExist(RMS_COPYERCREATEGROUP)) {
			BaseIO.openRms(RMS_COPYERCREATEGROUP);
			if (BaseIO.isRecordExist(RMS_COPYERCREATEGROUP, 1)) {
				byte[] data = BaseIO.getRecord(RMS_COPYERCREATEGROUP, 1);
				if (data != null) {
					BaseIO.openDis(data, RMS_COPYERCREATEGROUP);
					// The four flags are read in the order saveCopyerCreateGroup writes them.
					isSelfCountry = BaseIO.readBoolean(RMS_COPYERCREATEGROUP);
					isSelfArmy = BaseIO.readBoolean(RMS_COPYERCREATEGROUP);
					isSelfTeacher = BaseIO
							.readBoolean(RMS_COPYERCREATEGROUP);
					isSelfBrother = BaseIO.readBoolean(RMS_COPYERCREATEGROUP);
					BaseIO.closeDis(RMS_COPYERCREATEGROUP);
				}
			}
			BaseIO.closeRms(RMS_COPYERCREATEGROUP);
		}
	}

	/**
	 * Updates the in-memory fields first, so the getters show the new values whatever happens to
	 * the write.
	 */
	public static void saveAccount(String name, String password, String chanel, boolean isRemAcc) {
		Player.account = name;
		Player.password = password;
		chanelKind = chanel;
		RemenberPassword = isRemAcc;

		BaseIO.openDos(RMS_ACCOUNT);
		BaseIO.writeUTF(RMS_ACCOUNT, name);
		BaseIO.writeUTF(RMS_ACCOUNT, password);
		BaseIO.writeUTF(RMS_ACCOUNT, chanel);
		BaseIO.writeBoolean(RMS_ACCOUNT, isRemAcc);
		// The buffer is turned into bytes before it is closed, and the store is opened only for
		// setRecord.
		byte[] data = BaseIO.dos2DataArray(RMS_ACCOUNT);
		BaseIO.closeDos(RMS_ACCOUNT);
		BaseIO.openRms(RMS_ACCOUNT);
		BaseIO.setRecord(RMS_ACCOUNT, 1, data);
		BaseIO.closeRms(RMS_ACCOUNT);
	}

	public static void saveCopyerCreateGroup(boolean country, boolean army,
			boolean teacher, boolean brother) {
		isSelfCountry = country;
		isSelfArmy = army;
		isSelfTeacher = teacher;
		isSelfBrother = brother;

		// Record layout is four booleans: country, army, teacher, brother.
		BaseIO.openDos(RMS_COPYERCREATEGROUP);
		BaseIO.writeBoolean(RMS_COPYERCREATEGROUP, isSelfCountry);
		BaseIO.writeBoolean(RMS_COPYERCREATEGROUP, isSelfArmy);
		BaseIO.writeBoolean(RMS_COPYERCREATEGROUP, isSelfTeacher);
		BaseIO.writeBoolean(RMS_COPYERCREATEGROUP, isSelfBrother);
		byte[] data = BaseIO.dos2DataArray(RMS_COPYERCREATEGROUP);
		BaseIO.closeDos(RMS_COPYERCREATEGROUP);
		BaseIO.openRms(RMS_COPYERCREATEGROUP);
		BaseIO.setRecord(RMS_COPYERCREATEGROUP, 1, data);
		BaseIO.closeRms(RMS_COPYERCREATEGROUP);
	}

	public static void setBindingPhoneNum(String num) {
		Player.bindingPhoneNum = num;
	}

	public static void setFCMState(byte s) {
		state = s;
	}

	public static void setFCMTip(String des) {
		stateTip = des;
	}

	public static void setGold(long gold) {
		Player.gold = gold;
	}

	public static void setRetrict(boolean isRetrict) {
		Player.isRetrict = isRetrict;
	}

	public static void setServerId(long id) {
		serverId = id;
	}

	public static void setSilver(long s) {
		silver = s;

	}

}
