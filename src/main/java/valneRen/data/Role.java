/*
 * Holds the logged-in player's role state in static fields, filled from server packets that are
 * read through BaseIO by stream key. loadRole reads the full record, flushRoleInfo applies a
 * tagged partial update, and reqFlushRoleResourceResult refreshes resources. Between server
 * updates, run grows coin and food from their hourly rates and the flush timestamps that each load
 * resets. Level changes go to the stage-change stats hook and into a local record store of role id
 * and level pairs, which loadRoleInfoRms reads and saveRoleInfoRms rewrites. destroyAllData clears
 * this class and the other game data and manager classes.
 */
package valneRen.data;

import scriptAPI.baseAPI.BaseIO;

import valneRen.PageMain;
import valneRen.conn.PacketBuffer;
import valneRen.game.ArmyActionManage;
import valneRen.game.Chat;
import valneRen.game.CityManager;
import valneRen.game.Expedition;
import valneRen.game.FiefManager;
import valneRen.game.FriendManage;
import valneRen.game.GeneralManage;
import valneRen.game.Guide;
import valneRen.game.LoginNew;
import valneRen.game.Market;
import valneRen.game.MessageManage;
import valneRen.game.MineAchieve;
import valneRen.game.RoleManager;
import valneRen.game.TaskManage;
import valneRen.game.TopListView;
import valneRen.game.World;
import app.recharge.ReyunStats;
import valneRen.game.CountryPanel;
import valneRen.gameHD.DepotManage;

public class Role {
	/**
	 * Page-clock times at which coin and food growth was last applied; run measures elapsed time
	 * from these, and zero means the clock has not started.
	 */
	static long flushFoodTime, flushCoinTime;
	/**
	 * Target time for getFlushPrepRsRemainTime, which reports the seconds left until it.
	 */
	public static long flushGeneralTime;
	static long lastMarketGoldFlushTime;
	static int marketCanUseGold;
	public static final long MARKET_GOLD_FLUSH_TIME = 86400000;// 24*60*60*1000
	/**
	 * Name of the record store and also the key for its data streams; record 1 holds an int count
	 * followed by that many long id and int level pairs.
	 */
	private static final String RMS_ROLES_INFO = "RMS_ROLES_INFO_RY";
	private static int buildingMax;
	private static int cAmountRank;
	private static long coin, createTm;
	private static int coinAdd;
	private static int couFigCreditRank;
	private static long curLvHonorPoint;
	private static short countryDuty;
	private static int devRank;
	private static long exploits;
	private static int fiefNumMax;
	/**
	 * county starts at -1 and destroy puts it back to -1, so -1 means no role's value has been
	 * loaded.
	 */
	private static long figCredit, county = -1, food;
	private static int foodAdd;
	private static short headIdx;
	private static long honorPoint;
	private static int honorRank;
	private static long id, nextLvlHonorPoint;
	private static byte level, vipLevel, mineMax;
	private static long lhMax, lhScore, lhToday;
	private static int mineNum;
	private static long myRank;
	private static int myRankValue;
	private static String name;
	private static long offer, population, populationMax;
	private static byte resultType;
	/**
	 * Parallel arrays where rmsRoleLevels[i] is the stored level of role rmsRoleIds[i]; both stay
	 * null until the store is loaded or a level is saved, and grow by one slot per new role.
	 */
	private static long[] rmsRoleIds;
	private static int[] rmsRoleLevels;
	private static int roleNumMax, sex, status, winRank;

	/**
	 * Built during class initialization, so the first use of Role fetches six sentences and calls
	 * GameManager.loadSentenceScript if the extractor is not yet loaded; entries run from 游民 at
	 * index 0 to 国主 at index 5, the reverse of the COUNTRY_DUTY_ constants below.
	 */
	public static final String[] DUTYNAME = {
			SentenceExtraction.getSentenceByTitle(434, "di_游民", null),
			SentenceExtraction.getSentenceByTitle(435, "di_国民", null),
			SentenceExtraction.getSentenceByTitle(2206, "di_官员",
					null),
			SentenceExtraction.getSentenceByTitle(2207, "di_大臣",
					null),
			SentenceExtraction.getSentenceByTitle(381, "di_丞相",
					null),
			SentenceExtraction.getSentenceByTitle(2208, "di_国主",
					null) }; // 对应国家官职
	public static final int COUNTRY_DUTY_KING = 0;// 国王
	public static final int COUNTRY_DUTY_PREMIER = 1;// 丞相
	public static final int COUNTRY_DUTY_MINISTER = 2;// 大臣
	public static final int COUNTRY_DUTY_OFFICER = 3;// 官员
	public static final int COUNTRY_DUTY_PEOPLE = 4;// 国民
	public static final int COUNTRY_DUTY_VAG = 5;// 游民
	private static String curDesignation = "";// 当前称帝名称

	/**
	 * Resets only the growth and refresh timers and county; all other fields keep their values
	 * until the next load overwrites them.
	 */
	static void destroy() {
		flushFoodTime = 0;
		flushCoinTime = 0;
		flushGeneralTime = 0;
		lastMarketGoldFlushTime = 0;
		county = -1;
	}

	/**
	 * Clears the data classes first and then the game managers; Role itself gets only the partial
	 * reset done by destroy.
	 */
	public static void destroyAllData() {
		destroy();
		Country.destroy();
		Depot.destroy();
		Army.destroy();
		ArmyAction.destroy();
		City.destroy();
		Country.destroy();
		Depot.destroy();
		Equip.destroy();
		Fief.destroy();
		General.destroy();
		Mine.destroy();
		Social.destroy();

		ArmyActionManage.destroy();
		Chat.destroy();
		CityManager.destroy();
		CountryPanel.destroy();
		DepotManage.destroy(false);
		Expedition.destroy();
		FiefManager.destroy();
		FriendManage.destroy();
		Market.destroy();
		MessageManage.destroy();
		RoleManager.destroy();
		TaskManage.destroy();
		GeneralManage.destroy();
		TopListView.destroy();
		World.destroy();
		Guide.destroy();
		MineAchieve.destroyAchieveData();
	}

	/**
	 * Reads a fixed header (coin, food, both rates, gold and silver as ints, then VIP level),
	 * followed by a count of tagged entries in which each tag byte is followed by that field's
	 * value. A tag not handled below consumes no bytes, so the stream stays aligned only when the
	 * sender uses these tags.
	 */
	public static void flushRoleInfo(String str) {
		coin = BaseIO.readLong(str);
		food = BaseIO.readLong(str);
		coinAdd = BaseIO.readInt(str);
		foodAdd = BaseIO.readInt(str);
		// 元宝银两
		Player.setGold(BaseIO.readInt(str));
		Player.setSilver(BaseIO.readInt(str));


		vipLevel = BaseIO.readByte(str);
		// Restarts both growth clocks so run does not add time from before these server values.
		flushCoinTime = flushFoodTime = PageMain.getCurTime();

		byte num = BaseIO.readByte(str);

		for (int i = 0; i < num; i++) {
			byte what = BaseIO.readByte(str);
			if (what == 0) {
				byte oldLevel = level;
				level = BaseIO.readByte(str);
				// Level 0 means no role was loaded yet, so the first value is not treated as a
				// change; only a later change is reported and persisted.
				if (oldLevel != 0 && level != oldLevel) {
					ReyunStats.onStageChanged(level);
					// 更新本地记录，非首次登录
					saveRoleInfoRms(id, level);
				}
			} else if (what == 1) {
				honorPoint = BaseIO.readLong(str);
			} else if (what == 2) {
				long temp = nextLvlHonorPoint;
				nextLvlHonorPoint = BaseIO.readLong(str);
				// When the next-level threshold moves, the old threshold becomes the current
				// level's base: a next value of 1000 followed by 2500 gives curLvHonorPoint 1000.
				// A later tag 12 in the same packet overrides this.
				if (temp != nextLvlHonorPoint) {
					curLvHonorPoint = temp;
				}
			} else if (what == 3) {
				exploits = BaseIO.readLong(str);
			} else if (what == 4) {
				figCredit = BaseIO.readLong(str);
			} else if (what == 5) {
				offer = BaseIO.readLong(str);
			} else if (what == 6) {
				population = BaseIO.readLong(str);
			} else if (what == 7) {
				populationMax = BaseIO.readLong(str);
			} else if (what == 8) {
				fiefNumMax = BaseIO.readByte(str);
			} else if (what == 9) {
				roleNumMax = BaseIO.readByte(str);
			} else if (what == 10) {
				buildingMax = BaseIO.readByte(str);
			} else if (what == 11) {
				countryDuty = BaseIO.readShort(str);
				// Country.flushPermission reads its own data from the same stream, so it must run
				// here, before the next tag is read.
				Country.flushPermission(str);
			} else if (what == 12) {
				curLvHonorPoint = BaseIO.readLong(str);
			} else if (what == 13) {
				mineNum = BaseIO.readByte(str);
			} else if (what == 14) {
				mineMax = BaseIO.readByte(str);
			} else if (what == 15) {
				honorRank = BaseIO.readInt(str);
			} else if (what == 91) {// 玩家当前称帝名称
				curDesignation = BaseIO.readUTF(str);
			}
		}
	}

	public static int getBuildingMax() {
		return buildingMax;
	}

	public static int getCAmountRank() {
		return cAmountRank;
	}

	public static long getCoin() {
		return coin;
	}

	public static int getCoinAdd() {
		return coinAdd;
	}

	public static int getCouFigCreditRank() {
		return couFigCreditRank;
	}

	public static int getCountryDuty() {
		return countryDuty;
	}

	/**
	 * Returns the row index j of Country.dutys whose row contains countryDuty; it returns 0 when
	 * the table is null or no row matches, which looks the same as a match in row 0.
	 */
	public static int getCountryDutytype() {
		int i = 0;

		if (Country.dutys == null) {
			return i;
		} else {
			for (int j = 0; j < Country.dutys.length; j++) {
				for (int k = 0; k < Country.dutys[j].length; k++) {
					if (countryDuty == Country.dutys[j][k]) {
						return j;
					}
				}
			}
		}
		return i;
	}

	public static long getCounty() {
		return county;
	}

	public static long getCreateTm() {
		return createTm;
	}

	/**
	 *
	 * @return 玩家当前称帝名称
	 */
	public static String getCurDesignation() {
		return curDesignation;
	}

	public static long getCurLvHonorPoint() {
		return curLvHonorPoint;
	}

	public static int getDevRank() {
		return devRank;
	}

	public static long getExploits() {
		return exploits;
	}

	public static int getFiefNumMax() {
		return fiefNumMax;
	}

	public static long getFigCredit() {
		return figCredit;
	}

	/**
	 * Seconds until flushGeneralTime by the page clock, truncated toward zero: 5500 ms ahead gives
	 * 5, and 1500 ms past gives -1.
	 */
	public static long getFlushPrepRsRemainTime() {
		return (flushGeneralTime - PageMain.getCurTime()) / 1000;
	}

	public static long getFood() {
		return food;
	}

	public static int getFoodAdd() {
		return foodAdd;
	}

	public static short getHeadIdx() {
		return headIdx;
	}

	public static long getHonorPoint() {
		return honorPoint;
	}

	public static int getHonorRank() {
		return honorRank;
	}

	public static long getId() {
		return id;
	}

	public static int getLevel() {
		return level;
	}

	public static int getMineMax() {
		return mineMax;
	}

	public static int getMineNum() {
		return mineNum;
	}

	public static long getMyRank() {
		return myRank;
	}

	public static String getName() {
		return name;
	}

	public static long getNextLvlHonorPoint() {
		return nextLvlHonorPoint;
	}

	public static long getOffer() {
		return offer;
	}

	public static long getPopulation() {
		return population;
	}

	public static long getPopulationMax() {
		return populationMax;
	}

	/**
	 * Linear search of the stored table; returns the saved level for roleId, or -1 when the table
	 * is null or has no entry for it.
	 */
	private static int getRmsRoleLevel(long roleId) {
		int idx = -1;
		int len = 0;
		if (rmsRoleIds != null) {
			len = rmsRoleIds.length;
		}
		for (int i = 0; i < len; i++) {
			if (roleId == rmsRoleIds[i]) {
				idx = rmsRoleLevels[i];
				break;
			}
		}
		return idx;
	}

	public static int getRoleNumMax() {
		return roleNumMax;
	}

	public static int getSex() {
		return sex;
	}

	public static int getStatus() {
		return status;
	}

	public static byte getVipLevel() {
		return vipLevel;
	}

	public static int getWinRank() {
		return winRank;
	}

	/**
	 * Reads the full role record in fixed wire order; each read consumes the next field, so the
	 * order must match the sender exactly.
	 */
	public static void loadRole(String str) {
		// Captured before the overwrite so that a level change can be detected.
		byte oldLevel = level;
		id = BaseIO.readLong(str);
		name = BaseIO.readUTF(str);
		level = BaseIO.readByte(str);
		coin = BaseIO.readLong(str);
		food = BaseIO.readLong(str);
		county = BaseIO.readLong(str);
		sex = BaseIO.readByte(str);
		headIdx = BaseIO.readShort(str);
		vipLevel = BaseIO.readByte(str);
		honorPoint = BaseIO.readLong(str);
		curLvHonorPoint = BaseIO.readLong(str);
		nextLvlHonorPoint = BaseIO.readLong(str);
		exploits = BaseIO.readLong(str);
		status = BaseIO.readByte(str);
		coinAdd = BaseIO.readInt(str);
		foodAdd = BaseIO.readInt(str);
		figCredit = BaseIO.readLong(str);
		offer = BaseIO.readLong(str);
		population = BaseIO.readLong(str);
		populationMax = BaseIO.readLong(str);
		fiefNumMax = BaseIO.readByte(str);
		roleNumMax = BaseIO.readByte(str);
		mineNum = BaseIO.readByte(str);
		mineMax = BaseIO.readByte(str);
		buildingMax = BaseIO.readByte(str);
		countryDuty = BaseIO.readShort(str);

		honorRank = BaseIO.readInt(str);
		devRank = BaseIO.readInt(str);
		winRank = BaseIO.readInt(str);
		cAmountRank = BaseIO.readInt(str);
		couFigCreditRank = BaseIO.readInt(str);

		flushGeneralTime = BaseIO.readLong(str);
		lastMarketGoldFlushTime = BaseIO.readLong(str);
		marketCanUseGold = BaseIO.readInt(str);
		flushCoinTime = flushFoodTime = PageMain.getCurTime();

		// On a later load a level change is reported; on the first load, the stored level for this
		// id is compared instead, so a missing entry (-1) or a different saved level is reported
		// once.
		if (oldLevel != 0 && level != oldLevel) { // 非首次登录
			ReyunStats.onStageChanged(level);
		} else {
			if (oldLevel == 0
					&& Role.getRmsRoleLevel(Role.getId()) != Role.getLevel()) { // 首次登录
				ReyunStats.onStageChanged(level);
			}
		}
		// 更新本地记录
		saveRoleInfoRms(id, level);
	}

	/**
	 * Reads a composite packet whose sections follow the role record; each loader consumes its
	 * part of the same stream in turn, so reordering these calls would misread every later
	 * section.
	 */
	public static void loadRoleAllBaseInfo(String str) {
		loadRole(str);

		Fief.loadTech(str);
		Fief.loadFiefs(str);

		General.loadStateUseItems(str);
		General.loadGenerals(0, str);
		General.loadGenerals(1, str);
		General.loadAllGeneralEquip(str);

		Army.loadArmy(str);

		City.loadCityBaseInfo(str);

		Social.setIsHaveClanRelation(BaseIO.readBoolean(str));
		Social.setIsHaveBrotherRelation(BaseIO.readBoolean(str));

		boolean temp = LoginNew.isNewRole;
		LoginNew.isNewRole = false;
	}

	/**
	 * Reads record 1 into the parallel arrays; when the store or the record is absent, the arrays
	 * keep their current values. It should run before loadRole, so that the first-login comparison
	 * and later saves see other roles' entries, because saving rewrites the whole record from
	 * memory.
	 */
	public static void loadRoleInfoRms() {
		if (BaseIO.isRmsExist(RMS_ROLES_INFO)) {
			BaseIO.openRms(RMS_ROLES_INFO);
			if (BaseIO.isRecordExist(RMS_ROLES_INFO, 1)) {
				byte[] data = BaseIO.getRecord(RMS_ROLES_INFO, 1);
				if (data != null) {
					BaseIO.openDis(data, RMS_ROLES_INFO);
					int len = BaseIO.readInt(RMS_ROLES_INFO);
					rmsRoleIds = new long[len];
					rmsRoleLevels = new int[len];
					for (int i = 0; i < len; i++) {
						rmsRoleIds[i] = BaseIO.readLong(RMS_ROLES_INFO);
						rmsRoleLevels[i] = BaseIO.readInt(RMS_ROLES_INFO);
					}
					BaseIO.closeDis(RMS_ROLES_INFO);
				}
			}
			BaseIO.closeRms(RMS_ROLES_INFO);
		}
	}

	public static void reqFlushRoleResource() {
		PacketBuffer.addSendPacket((short) 4128,
				new byte[] { 0 });
	}

	/**
	 * Starts with the same fields as flushRoleInfo plus population, but gold and silver arrive as
	 * longs here, so each reader must match its own packet layout.
	 */
	public static void reqFlushRoleResourceResult(String str) {
		coin = BaseIO.readLong(str);
		food = BaseIO.readLong(str);
		coinAdd = BaseIO.readInt(str);
		foodAdd = BaseIO.readInt(str);
		population = BaseIO.readLong(str);
		populationMax = BaseIO.readLong(str);
		// 元宝银两
		Player.setGold(BaseIO.readLong(str));
		Player.setSilver(BaseIO.readLong(str));
		// as flushRoleInfo: run() counts growth at the new rates from these server values
		flushCoinTime = flushFoodTime = PageMain.getCurTime();


	}

	/**
	 * Adds whole units of growth at an hourly rate: add = rate * elapsed ms / 3600000. With
	 * coinAdd 3600 and 2500 ms elapsed, 9000000 / 3600000 gives 2, so coin rises by 2 and the
	 * clock restarts, dropping the half unit. Below one unit the clock is left alone, so slow
	 * rates build up time until a unit is earned; a zero or negative rate never changes the value.
	 */
	public static void run() {
		long time = PageMain.getCurTime();
		// A zero clock (after destroy or before any load) starts at the current time, so no growth
		// is added for time before it was set.
		if (flushCoinTime == 0) {
			flushCoinTime = time;
		}
		if (flushFoodTime == 0) {
			flushFoodTime = time;
		}
		int add = (int) (coinAdd * (time - flushCoinTime) / 3600000);
		if (add >= 1) {
			coin += add;
			flushCoinTime = time;
		}
		add = (int) (foodAdd * (time - flushFoodTime) / 3600000);
		if (add >= 1) {
			food += add;
			flushFoodTime = time;
		}
	}

	/**
	 * Updates or appends this role's entry in memory, then writes the whole table in the format
	 * loadRoleInfoRms reads and overwrites record 1.
	 */
	public static void saveRoleInfoRms(long id, int level) {
		updateRoleInfoRms(id, level);
		int len = 0;
		if (rmsRoleIds != null) {
			len = rmsRoleIds.length;
		}
		BaseIO.openDos(RMS_ROLES_INFO);
		BaseIO.writeInt(RMS_ROLES_INFO, len);
		for (int i = 0; i < len; i++) {
			BaseIO.writeLong(RMS_ROLES_INFO, rmsRoleIds[i]);
			BaseIO.writeInt(RMS_ROLES_INFO, rmsRoleLevels[i]);
		}
		byte[] data = BaseIO.dos2DataArray(RMS_ROLES_INFO);
		BaseIO.closeDos(RMS_ROLES_INFO);
		BaseIO.openRms(RMS_ROLES_INFO);
		BaseIO.setRecord(RMS_ROLES_INFO, 1, data);
		BaseIO.closeRms(RMS_ROLES_INFO);
	}

	public static void setBuildingMax(int buildingMax) {
		Role.buildingMax = buildingMax;
	}

	public static void setCAmountRank(int amountRank) {
		cAmountRank = amountRank;
	}

	public static void setCoin(long coin) {
		Role.coin = coin;
	}

	public static void setCoinAdd(int coinAdd) {
		Role.coinAdd = coinAdd;
	}

	public static void setCouFigCreditRank(int couFigCreditRank) {
		Role.couFigCreditRank = couFigCreditRank;
	}

	public static void setCounty(long county) {
		Role.county = county;
	}

	public static void setCreateTm(long createTm) {
		Role.createTm = createTm;
	}

	public static void setCurLvHonorPoint(long curLvHonorPoint) {
		Role.curLvHonorPoint = curLvHonorPoint;
	}

	public static void setDevRank(int devRank) {
		Role.devRank = devRank;
	}

	public static void setExploits(long exploits) {
		Role.exploits = exploits;
	}

	public static void setFiefNumMax(int fiefNumMax) {
		Role.fiefNumMax = fiefNumMax;
	}

	public static void setFigCredit(long figCredit) {
		Role.figCredit = figCredit;
	}

	public static void setFlushGeneralTime(long flushGeneralTime) {
		Role.flushGeneralTime = flushGeneralTime;
	}

	public static void setFood(long food) {
		Role.food = food;
	}

	public static void setFoodAdd(int foodAdd) {
		Role.foodAdd = foodAdd;
	}

	public static void setHeadIdx(short headIdx) {
		Role.headIdx = headIdx;
	}

	public static void setHonorPoint(long honorPoint) {
		Role.honorPoint = honorPoint;
	}

	public static void setHonorRank(int honorRank) {
		Role.honorRank = honorRank;
	}

	/**
	 * Narrows to a byte, so values outside -128..127 wrap (200 becomes -56); a change from level 0
	 * is neither reported nor saved, matching the first-load rule in flushRoleInfo.
	 */
	public static void setLevel(int newLevel) {
		byte oldLevel = level;
		level = (byte) newLevel;
		if (oldLevel != 0 && oldLevel != level) { // 非首次登录
			ReyunStats.onStageChanged(level);
			// 更新本地记录
			saveRoleInfoRms(id, newLevel);
		}
	}

	public static void setLhMax(long max) {
		lhMax = max;
	}

	public static void setLhScore(long score) {
		lhScore = score;
	}

	public static void setLhToday(long today) {
		lhToday = today;
	}

	/**
	 * Stored as a byte, like vipLevel, so values above 127 wrap.
	 */
	public static void setMineMax(int value) {
		mineMax = (byte) value;
	}

	public static void setMyRank(long rank) {
		myRank = rank;
	}

	public static void setMyRankValue(int value) {
		myRankValue = value;
	}

	public static void setName(String name) {
		Role.name = name;
	}

	public static void setNextLvlHonorPoint(long nextLvlHonorPoint) {
		Role.nextLvlHonorPoint = nextLvlHonorPoint;
	}

	public static void setOffer(long offer) {
		Role.offer = offer;
	}

	public static void setPopulation(long population) {
		Role.population = population;
	}

	public static void setPopulationMax(long populationMax) {
		Role.populationMax = populationMax;
	}

	public static void setResultType(byte type) {
		resultType = type;
	}

	public static void setRoleNumMax(int roleNumMax) {
		Role.roleNumMax = roleNumMax;
	}

	public static void setSex(int sex) {
		Role.sex = sex;
	}

	public static void setStatus(int status) {
		Role.status = status;
	}

	public static void setVipLevel(int vipLevel) {
		Role.vipLevel = (byte) vipLevel;
	}

	public static void setWinRank(int winRank) {
		Role.winRank = winRank;
	}

	/**
	 * Updates the level in place when the id is present; otherwise it copies both arrays into new
	 * ones a slot longer and appends the entry. With ids [7, 9] and id 5 at level 3, ids become
	 * [7, 9, 5] and level 3 is stored at index 2.
	 */
	private static void updateRoleInfoRms(long curRoleId, int level) {
		int len = 0;
		if (rmsRoleIds != null) {
			len = rmsRoleIds.length;
		}
		int idx = -1;
		for (int i = 0; i < len; i++) {
			if (rmsRoleIds[i] == curRoleId) {
				idx = i;
				break;
			}
		}
		if (idx >= 0 && idx < len) {
			rmsRoleLevels[idx] = level;
		} else {
			long[] ids = new long[len + 1];
			int[] levels = new int[len + 1];
			for (int i = 0; i < len + 1; i++) {
				if (i == len) {
					ids[i] = curRoleId;
					levels[i] = level;
				} else {
					ids[i] = rmsRoleIds[i];
					levels[i] = rmsRoleLevels[i];
				}
			}
			rmsRoleIds = ids;
			rmsRoleLevels = levels;
		}
	}
}
