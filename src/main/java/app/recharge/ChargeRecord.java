/*
 * Keeps a timestamp in record 11 of a record store and answers whether more than 60 seconds have
 * passed since it was saved. saveLastTime stamps the current time and writes it. isExpired reloads
 * the stored value the first time it runs, or whenever the value in memory is not positive.
 * sendSms picks one row of a fixed seven-row table and hands it to YDJDApi.startSMS.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.extAPI.YDJDApi;

import valneRen.PageMain;
import valneRen.conn.PassportConn;

public class ChargeRecord
{
	public static final long TIMEOUT_MS = 60000L;

	public static byte mode;

	/**
	 * Each row holds three strings passed in order to startSMS, so valid indexes run from 0 to 6.
	 */
	public static final String[][] PACK_TABLE = {
		{"002", "8黄金包", "1元"},
		{"003", "40黄金包", "5元"},
		{"004", "90黄金包", "10元"},
		{"005", "180黄金包", "20元"},
		{"006", "280黄金包", "30元"},
		{"007", "480黄金包", "50元"},
		{"008", "980黄金包", "100元"}
	};

	public static long lastTime = 0L;

	/**
	 * Example: saved at 1000 ms, now 62000 ms, so the difference of 61000 exceeds 60000 and the
	 * result is true. If nothing is stored, lastTime stays 0 and the result is true as soon as the
	 * clock passes 60000.
	 */
	public static boolean isExpired()
	{
		if (lastTime <= 0L)
			loadLastTime();
		return PageMain.getCurTime() - lastTime > TIMEOUT_MS;
	}

	public static String getSerial()
	{
		return YDJDApi.produce16Seriel(PassportConn.getCurEmail());
	}

	/**
	 * Returns early and leaves lastTime unchanged if the store, record 11 or its data is missing.
	 */
	public static void loadLastTime()
	{
		if (!BaseIO.isRmsExist("king_game1.330314"))
			return;

		BaseIO.openRms("king_game1.330314");
		if (!BaseIO.isRecordExist("king_game1.330314", 11)) {
			return;
		}

		byte[] data = BaseIO.getRecord("king_game1.330314", 11);
		if (data == null) {
			return;
		}

		BaseIO.openDis(data, "king_game1.33031411");
		lastTime = BaseIO.readLong("king_game1.33031411");
		BaseIO.closeDis("king_game1.33031411");
	}

	/**
	 * An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	 */
	public static void sendSms(int index, String id, String money)
	{
		String[] pack = PACK_TABLE[index];
		YDJDApi.startSMS(pack[0], pack[1], pack[2], id, money);
	}

	/**
	 * The long is serialized into a byte array first and then stored as record 11, the same record
	 * loadLastTime reads back.
	 */
	public static void saveLastTime()
	{
		lastTime = PageMain.getCurTime();
		BaseIO.openDos("king_game1.33031411");
		BaseIO.writeLong("king_game1.33031411", lastTime);
		byte[] data = BaseIO.dos2DataArray("king_game1.33031411");
		BaseIO.closeDos("king_game1.33031411");
		BaseIO.openRms("king_game1.330314");
		BaseIO.setRecord("king_game1.330314", 11, data);
		BaseIO.closeRms("king_game1.330314");
	}
}
