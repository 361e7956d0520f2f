package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

/**
 * The fief and city screens' jobs against the server stand-in, each through the page's own sender
 * and the reply's reader: a building upgraded, a tech researched and sped up with an item,
 * soldiers trained, the garrison tab, a city and its fief list and count, the move list of
 * 高级迁封令, the item buy page's stock, a tap on a fief's detail command, a demolish's yield;
 * and the refusals of an upgrade and of a training that the coin does not pay for.
 */
class FiefJobsTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** The slot of the current fief holding a building of the type. */
	static int slot(int type) {
		int idx = Fief.getIdx(FiefNewScene.getCurFiefId());
		for (int i = 0; i < Fief.getBuildMaxNum(); i++) {
			if (Fief.getBuildType(idx, i) == type) {
				return i;
			}
		}
		throw new AssertionError("no building of type " + type);
	}

	@Test
	void anUpgradeTakesTheTablesTimeAndCancelAndSpeedUpActOnIt() {
		Play.enter("fief15a");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		int hall = slot(0);
		long coin = Role.getCoin();
		FiefManager.initBuildData(fief, hall);
		FiefManager.SetIsCreate(1);
		assertEquals("yes", FiefManager.canLevelBuild(0, Fief.getBuildLevels(idx, hall)));
		UtilAPI.initComConnectTip("");
		FiefManager.buildUpdate(0, FiefManager.fiefId, Fief.getBuildPos(idx, hall), (short) 0);
		Play.settle();
		// under way for the table's time, level 2's cost taken
		assertEquals(1, Fief.getBuildLevels(idx, hall));
		assertEquals(2, Fief.getBuildStatus(idx, hall));
		assertEquals(coin - Fief.getBuildUpgradeNeed_coin(0, 2), Role.getCoin(), 3);
		assertFalse(UtilAPI.isTip());

		FiefManager.buildUpdate(2, fief, Fief.getBuildPos(idx, hall), (short) 0);
		Play.settle();
		assertEquals(1, Fief.getBuildStatus(idx, hall));
		assertEquals(coin, Role.getCoin(), 3);

		FiefManager.buildUpdate(0, fief, Fief.getBuildPos(idx, hall), (short) 0);
		Play.settle();
		int items = Depot.getAmount(22);
		UtilAPI.initComConnectTip("");
		FiefManager.buildItemUse(4616, fief, (short) 22, Fief.getBuildId(idx, hall), (short) 1);
		Play.settle();
		assertEquals(2, Fief.getBuildLevels(idx, hall));
		assertEquals(1, Fief.getBuildStatus(idx, hall));
		assertEquals(items - 1, Depot.getAmount(22));
		assertFalse(UtilAPI.isTip());
	}

	/** Two hours away from the last count, the hall's upgrade done after one: the login data's coin grew at the hall's old yield up to its end and at its new one after. */
	@Test
	void aBuildingDoneWhileAwayYieldsItsNewFigureFromItsEnd() throws Exception {
		Play.enter("fief56a");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		int hall = slot(0);
		FiefManager.initBuildData(fief, hall);
		FiefManager.SetIsCreate(1);
		FiefManager.buildUpdate(0, FiefManager.fiefId, Fief.getBuildPos(idx, hall), (short) 0);
		Play.settle();
		long coin = Role.getCoin();
		int yield = Role.getCoinAdd();
		// the two hours: the stand-in's last count set back by them, the hall's end an hour after it
		java.lang.reflect.Field f = server.FiefPart.class.getDeclaredField("grown");
		f.setAccessible(true);
		long[] count = (long[]) ((java.util.Hashtable) f.get(null)).get(new Long(Role.getId()));
		count[0] -= 7200000L;
		server.State.Fief own = server.State.fief(server.State.role(Role.getId()), fief);
		for (int i = 0; i < own.buildings.size(); i++) {
			server.State.Building b = (server.State.Building) own.buildings.elementAt(i);
			b.endTime = b.endTime != 0 ? count[0] + 3600000L : 0;
		}
		Play.enter("fief56a");
		assertEquals(2, Fief.getBuildLevels(idx, hall));
		assertEquals(coin + yield + Role.getCoinAdd(), Role.getCoin(), 1);
	}

	/** A farm's level demolished, then the farm removed: the fief's and the head bar's food yield are the new ones at once. */
	@Test
	void aDemolishShowsTheNewYieldAtOnce() {
		Play.enter("fief59a");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		int farm = slot(2);
		int levelOne = Fief.getFoodAdd(idx);
		FiefManager.initBuildData(fief, farm);
		FiefManager.buildUpdate(0, fief, Fief.getBuildPos(idx, farm), (short) 2);
		Play.settle();
		FiefManager.buildItemUse(4616, fief, (short) 22, Fief.getBuildId(idx, farm), (short) 1);
		Play.settle();
		assertEquals(2, Fief.getBuildLevels(idx, farm));
		assertNotEquals(levelOne, Fief.getFoodAdd(idx));

		FiefManager.buildUpdate(1, fief, Fief.getBuildPos(idx, farm), (short) 2);
		Play.settle();
		assertEquals(1, Fief.getBuildLevels(idx, farm));
		assertEquals(levelOne, Fief.getFoodAdd(idx));
		assertEquals(levelOne, Role.getFoodAdd());

		FiefManager.buildUpdate(1, fief, Fief.getBuildPos(idx, farm), (short) 2);
		Play.settle();
		assertEquals(0, Fief.getFoodAdd(idx));
		assertEquals(0, Role.getFoodAdd());
	}

	/** The fief's coin bonus rows under way, in percent. */
	static int coinPlus(int idx) {
		int p = 0;
		for (int i = 0; i < Fief.getFiefStateCoinPlusNum(); i++) {
			p += Fief.getCoinPlusTime(idx, i) > 0 ? Fief.getCoinPlus(idx, i) : 0;
		}
		return p;
	}

	/** The fief's food bonus rows under way, in percent. */
	static int foodPlus(int idx) {
		int p = 0;
		for (int i = 0; i < Fief.getFiefStateFoodPlusNum(); i++) {
			p += Fief.getFoodPlusTime(idx, i) > 0 ? Fief.getFoodPlus(idx, i) : 0;
		}
		return p;
	}

	@Test
	void eachYieldItemsTextNamesThePercentItsUseGives() {
		Play.enter("fief36b");
		long fief = FiefNewScene.getCurFiefId();
		// the shipped tables and the stand-in's item lists (other tests may have loaded others)
		long version = GameManager.getCurRmsScriptVersion();
		GameManager.setCurRmsScriptVersion(0);
		GameManager.loadAllScript();
		GameManager.setCurRmsScriptVersion(version);
		valneRen.data.Item.reqActItemList();
		Play.settle();
		// the coin (7) and food (8) items of the fief's 增效, each bought and used
		int[][] lists = {{7, 4610}, {8, 4612}};
		for (int k = 0; k < lists.length; k++) {
			FiefManager.initProp(lists[k][0], lists[k][1]);
			Play.settle();
			FiefManager.runProp();
			for (int i = 0; i < FiefManager.PropItemIdS.length; i++) {
				String text = FiefManager.PropItemDesc[i];
				FiefManager.PropIdx = i;
				valneRen.gameHD.MallNew.reqBuyGood(FiefManager.PropItemIdS[i], 1, 0);
				Play.settle();
				FiefManager.fiefItemUse(lists[k][1], fief, FiefManager.PropItemIdS[i], 1);
				Play.settle();
				String given = UtilAPI.getTipString().split("\n")[0].replaceAll("^\\D*", "");
				assertTrue(given.endsWith("%") && text.endsWith(given), text + " / " + UtilAPI.getTipString());
			}
		}
	}

	@Test
	void theCoinItemAddsTheTierItsTipShowsToTheHallsYield() {
		Play.enter("fief17a");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		int hall = slot(0);
		FiefManager.initBuildData(fief, hall);
		// the item lists of the stand-in (another test may have loaded others)
		valneRen.data.Item.reqActItemList();
		Play.settle();
		FiefManager.initProp(7, 4610);
		Play.settle();
		FiefManager.runProp();
		FiefManager.PropIdx = 0;
		assertEquals(105, FiefManager.PropItemIdS[0]);
		FiefManager.fiefItemUse(4610, fief, 105, 1);
		Play.settle();
		assertTrue(UtilAPI.getTipString().contains("50%"), UtilAPI.getTipString());
		assertEquals(50, Fief.getCoinPlus(idx, 1));
		assertEquals(24 * 3600, Fief.getCoinPlusTime(idx, 1), 5);
		// the yield is the hall's (the building table's +100/h a level) raised by the bonuses
		int hallYield = Fief.getBuildCoinAdd(0, Fief.getBuildLevels(idx, hall));
		assertEquals(hallYield * (100 + coinPlus(idx)) / 100, Fief.getCoinAdd(idx));
	}

	@Test
	void healingAndABuyShowTheirFiguresAtOnce() {
		Play.enter("fief17b");
		long fief = FiefNewScene.getCurFiefId();
		long coin = Role.getCoin();
		FiefManager.init();
		FiefManager.setCurFiefId(fief);
		PageMain.setStatus(PageMain.STATUS_FIEF);
		FiefManager.changeTabIdx(3);
		Play.settle();
		FiefManager.hurtSoldierCure(fief, 1, 1, 10, 0);
		Play.settle();
		assertEquals(coin - 50, Role.getCoin(), 3);

		FiefManager.initBuildData(fief, slot(0));
		// the item lists of the stand-in (another test may have loaded others)
		valneRen.data.Item.reqActItemList();
		Play.settle();
		FiefManager.initProp(0, 4616);
		Play.settle();
		FiefManager.runProp();
		int items = FiefManager.PropItemQuan[0];
		valneRen.gameHD.MallNew.reqBuyGood(FiefManager.PropItemIdS[0], 1, 0);
		Play.settle();
		FiefManager.runProp();
		assertEquals(items + 1, FiefManager.PropItemQuan[0]);
	}

	@Test
	void healAllCuresEveryWoundedType() {
		Play.enter("fief17c");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		long coin = Role.getCoin();
		int hurt = Fief.getHurtSoldierNum(idx, 0) + Fief.getHurtSoldierNum(idx, 1);
		FiefManager.init();
		FiefManager.setCurFiefId(fief);
		PageMain.setStatus(PageMain.STATUS_FIEF);
		FiefManager.changeTabIdx(3);
		Play.settle();
		FiefManager.WoundList_MainIdx = 1;
		FiefManager.wound_comNm = "woundlist_healall";
		FiefManager.choosedWoundedSoldierTab();
		Play.settle();
		// the heal screen's coin command (runWoundHeal, command 0)
		FiefManager.hurtSoldierCure(fief, FiefManager.wound_healtype, FiefManager.woundheal_soldierid, FiefManager.woundhealnum, 0);
		Play.settle();
		assertEquals(0, Fief.getHurtSoldierTypes(idx).length);
		assertEquals(coin - hurt * 5, Role.getCoin(), 3);
	}

	@Test
	void upgradeWithoutTheCoinIsRefusedByTheClient() {
		Play.enter("fief15f");
		int idx = Fief.getIdx(FiefNewScene.getCurFiefId());
		int hall = slot(0);
		FiefManager.initBuildData(FiefNewScene.getCurFiefId(), hall);
		FiefManager.SetIsCreate(1);
		Role.setCoin(150);
		assertEquals(SentenceExtraction.getSentenceByTitle(201, "di_提示铜钱不足", null), FiefManager.canLevelBuild(0, Fief.getBuildLevels(idx, hall)));
	}

	@Test
	void researchStartsAndASpeedUpItemEndsIt() {
		Play.enter("fief15b");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		int school = slot(3);
		int farm = Fief.getBuildFoodAdd(2, Fief.getBuildLevels(idx, slot(2)));
		long coin = Role.getCoin();
		FiefManager.techResearch(fief, Fief.getBuildPos(idx, school), 0, Fief.getTechLevel(0) + 1, 0, 0);
		Play.settle();
		assertEquals(0, Fief.getTechStatus(0));
		assertEquals(0, Fief.getTechLevel(0));
		assertEquals(coin - 200, Role.getCoin(), 3);

		int items = Depot.getAmount(22);
		assertTrue(items > 0);
		FiefManager.buildItemUse(4619, fief, (short) 22, Fief.getBuildId(idx, school), (short) 1);
		Play.settle();
		assertEquals(1, Fief.getTechLevel(0));
		assertNotEquals(0, Fief.getTechStatus(0));
		assertEquals(items - 1, Depot.getAmount(22));
		// 农耕's table percent of its level raises the food yield
		assertEquals(farm * (100 + foodPlus(idx) + Fief.getTechtechEffValue(0, 1)[0]) / 100, Fief.getFoodAdd(idx));
	}

	@Test
	void trainingQueuesSoldiersAndTakesCoinAndFood() {
		Play.enter("fief15c");
		long fief = FiefNewScene.getCurFiefId();
		int idx = Fief.getIdx(fief);
		int barrack = slot(4);
		long coin = Role.getCoin();
		long food = Role.getFood();
		FiefManager.soldierRecruit(fief, Fief.getBuildPos(idx, barrack), 1, 10, 0);
		Play.settle();
		assertEquals(coin - 100, Role.getCoin(), 3);
		assertEquals(food - 100, Role.getFood(), 3);
		assertEquals(10, Fief.getBarrackTrainSoldierNumMax(idx, barrack)[0]);

		// more than the coin pays for: the reply's refusal, and nothing taken
		FiefManager.soldierRecruit(fief, Fief.getBuildPos(idx, barrack), 1, 100000, 0);
		Play.settle();
		assertEquals(SentenceExtraction.getSentenceByTitle(939, "di_提示资源不足", null), UtilAPI.getTipString());
		assertEquals(coin - 100, Role.getCoin(), 3);
	}

	@Test
	void garrisonTabListsTheFiefsGenerals() {
		Play.enter("fief15e");
		FiefManager.init();
		FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
		PageMain.setStatus(PageMain.STATUS_FIEF);
		FiefManager.changeTabIdx(5);
		Play.settle();
		assertEquals(2, FiefManager.garrisonGenerals.length);
		assertEquals(FiefManager.garrisonGenerals.length, FiefManager.garrisonAmount);
		assertEquals(FiefManager.garrisonAmount, Fief.getResideNum(Fief.getIdx(FiefNewScene.getCurFiefId())));
	}

	/** The fief screen opened before any fief was chosen: the first fief is the current one, and its garrison tab lists its generals. */
	@Test
	void theFirstOpenOfTheFiefScreenTakesTheFirstFief() {
		Play.enter("fief15g");
		// as in a new process: no fief chosen yet
		FiefManager.fiefId = -1;
		FiefManager.fiefIdx = 0;
		FiefManager.init();
		PageMain.setStatus(PageMain.STATUS_FIEF);
		FiefManager.changeTabIdx(5);
		Play.settle();
		assertEquals(Fief.getId(0), FiefManager.fiefId);
		assertEquals(2, FiefManager.garrisonGenerals.length);
	}

	@Test
	void cityOpensAndListsItsFiefs() {
		Play.enter("fief15d");
		long fief = FiefNewScene.getCurFiefId();
		long city = Fief.getCityId(Fief.getIdx(fief));
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, city, null);
		Play.settle();
		assertEquals(PageMain.STATUS_CITY, PageMain.getStatus());

		CityManager.Info_MainIdx = 5;
		CityManager.choosedTabInfo();
		Play.settle();
		boolean own = false;
		for (int i = 0; i < CityManager.CityFief_fiefid.length; i++) {
			own |= CityManager.CityFief_fiefid[i] == fief;
		}
		assertTrue(own);
		assertTrue(CityManager.CityFief_fiefid.length >= 3);
	}

	@Test
	void aWallRepairCostsAndGivesWhatItsConfirmationShows() {
		Play.enter("fief36a");
		long city = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, city, null);
		Play.settle();
		long food = Role.getFood();
		long offer = Role.getOffer();
		int wall = valneRen.data.City.getDefences(city)[0];
		// the wall tab's page (its request of type 4 only loads it)
		CityManager.Info_MainIdx = 7;
		CityManager.choosedTabInfo();
		Play.settle();
		assertEquals(food, Role.getFood(), 3);
		// 600 food, which the confirmation (re_粮食城墙) shows as 600 / 60 points
		CityManager.reqRepair(city, null, 1, 0, 600L);
		Play.settle();
		assertEquals(food - 600, Role.getFood(), 3);
		assertEquals(wall + 10, valneRen.data.City.getDefences(city)[0]);
		assertEquals(offer, Role.getOffer());
	}

	@Test
	void aCitysFiefCountIsTheSameInTheNeighbourTabTheBaseTabAndItsList() {
		Play.enter("fief36c");
		long city = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, city, null);
		Play.settle();
		// the 邻城 tab's request, then the base tab's 封地 list
		CityManager.status_nie = 2;
		CityManager.reqCityConnectCity(city, valneRen.data.City.getNames(city));
		Play.settle();
		CityManager.Info_MainIdx = 5;
		CityManager.choosedTabInfo();
		Play.settle();
		int listed = CityManager.CityFief_fiefid.length;
		assertEquals(listed, valneRen.data.City.getfiefNums(city));
		for (int i = 0; i < CityManager.neighborCity_IDs.length; i++) {
			if (CityManager.neighborCity_IDs[i] == city) {
				assertEquals(listed, CityManager.neighborCity_fief[i]);
			}
		}
	}

	@Test
	void aCitysFiefCountFollowsAFiefOpenedThereOrMovedAway() {
		Play.enter("fief41b");
		long home = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		long other = valneRen.data.City.getIds()[valneRen.data.City.getIds()[0] == home ? 1 : 0];
		// the other city's base tab, then a fief opened there and moved home (迁封令)
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, other, null);
		Play.settle();
		int there = valneRen.data.City.getfiefNums(other);
		// and the 邻城 list it is opened from
		CityManager.status_nie = 2;
		CityManager.reqCityConnectCity(home, valneRen.data.City.getNames(home));
		Play.settle();
		int row = CityManager.neighborCity_IDs[0] == other ? 0 : 1;
		CityManager.initApplyFief(other, valneRen.data.City.getNames(other), (byte) 2, 0, 0);
		CityManager.reqApplyFief(0, other, null);
		Play.settle();
		assertEquals(there + 1, valneRen.data.City.getfiefNums(other));
		assertEquals(there + 1, CityManager.neighborCity_fief[row]);
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, home, null);
		Play.settle();
		int here = valneRen.data.City.getfiefNums(home);
		valneRen.gameHD.MallNew.reqBuyGood(6, 1, 0);
		Play.settle();
		FiefManager.fiefMove(Fief.getId(1), 6, 0, -1L, null);
		Play.settle();
		assertEquals(there, valneRen.data.City.getfiefNums(other));
		assertEquals(here + 1, valneRen.data.City.getfiefNums(home));
	}

	@Test
	void theHighMoveItemsCityListShowsEachCitysTrait() {
		Play.enter("fief41a");
		FiefManager.init();
		FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
		PageMain.setStatus(PageMain.STATUS_FIEF);
		// 高级迁封令's use (runInfo): its city list, drawn at each tick
		FiefManager.status = 2;
		FiefManager.initInfo(8);
		FiefManager.initHightMoveFief();
		Play.settle();
		assertTrue(FiefManager.City_IDs.length > 0);
		assertEquals(1, FiefManager.CITY_TRAITTYPE[0][0]);
		assertEquals(valneRen.data.City.getTypeName(valneRen.data.City.getType(FiefManager.City_IDs[0])), FiefManager.City_scale[0]);
	}

	@Test
	void theItemBuyPageShowsTheShopsStockAsWithoutLimit() {
		Play.enter("fief41c");
		// 高级迁封令's 购买 on the item choice (runProp)
		FiefManager.reqItemMallSTA = 0;
		FiefManager.reqItemMallGoods(8);
		Play.settle();
		assertEquals(FiefManager.BUYSTATUS_BUY, FiefManager.BUYSTATUS);
		assertTrue(FiefManager.Stages[0] < 0, "" + FiefManager.Stages[0]);
	}

	@Test
	void aCityFiefsDetailTakesATapOnItsCommands() {
		Play.enter("fief27");
		long fief = FiefNewScene.getCurFiefId();
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, Fief.getCityId(Fief.getIdx(fief)), null);
		Play.settle();
		CityManager.Info_MainIdx = 5;
		CityManager.choosedTabInfo();
		Play.settle();
		int other = CityManager.CityFief_fiefid[0] == fief ? 1 : 0;
		valneRen.game.comUI.ItemList.setFocus("itemlist", other);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		for (int i = 0; i < 10; i++) {
			Play.tick();
		}
		// the capture command with no general chosen: the tip that asks for one
		UtilAPI.fontString = "";
		int x = valneRen.game.comUI.CommandList.getGroupCmdPosX("comfief", "comfief_capture") + 5;
		int y = valneRen.game.comUI.CommandList.getGroupCmdPosY("comfief", "comfief_capture") + 5;
		BaseInput.pointerEvent(1, x, y);
		BaseInput.pointerEvent(2, x, y);
		for (int i = 0; i < 20; i++) {
			Play.tick();
		}
		assertEquals(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null), UtilAPI.fontString);
	}

	@Test
	void theCityInformationsFiefListReachesTheListThatAskedForIt() {
		Play.enter("fief26");
		long fief = FiefNewScene.getCurFiefId();
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, Fief.getCityId(Fief.getIdx(fief)), null);
		Play.settle();
		// the city information's 封地 (kinginfofiefcheck), whose list is the expedition's, asked outside the expedition
		Expedition.setFiefListExport(0);
		Expedition.reqCityFiefList(CityManager.City_Name, 1);
		FiefManager.isReq = true;
		Expedition.cityfiefReqType = 0;
		Play.settle();
		assertFalse(FiefManager.isReq);
		assertEquals(CityManager.City_Name, Expedition.enemycurCity_name);
	}

	@Test
	void aMarchSetsOutForALordsFiefOfTheCitysList() {
		Play.enter("fief27b");
		long fief = FiefNewScene.getCurFiefId();
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, Fief.getCityId(Fief.getIdx(fief)), null);
		Play.settle();
		CityManager.Info_MainIdx = 5;
		CityManager.choosedTabInfo();
		Play.settle();
		long lord = CityManager.CityFief_fiefid[CityManager.CityFief_fiefid.length - 1];
		Expedition.expedition(6, new long[] {valneRen.data.General.getGenerals(0)[0]}, lord, (byte) 0, (byte) 0, (byte) 0, 0);
		Play.settle();
		assertNotEquals(-1, valneRen.data.ArmyAction.getExpeditionActTypeByAimTypeAndAimId(1, lord));
	}

	@Test
	void aSecondFiefIsAppliedForRenamedAndMoved() throws Exception {
		Play.enter("fief18");
		int base = Fief.getIdx(FiefNewScene.getCurFiefId());
		long home = Fief.getCityId(base);
		server.State.Role role = server.State.role(Role.getName());
		long other = -1;
		for (int i = 0; i < server.State.cities.size(); i++) {
			server.State.City c = (server.State.City) server.State.cities.elementAt(i);
			if (c.country == role.country && c.id != home) {
				other = c.id;
			}
		}
		long coin = Role.getCoin();
		CityManager.initApplyFief(other, valneRen.data.City.getNames(other), (byte) 2, 0, 0);
		CityManager.reqApplyFief(0, other, null);
		Play.settle();
		assertEquals(2, Fief.getCurFiefs().length);
		assertEquals(coin - CityManager.applyFiefNeedCoin, Role.getCoin(), 3);
		long second = Fief.getId(1);
		assertEquals(other, Fief.getCityId(1));

		// the rename screen before any item screen loaded the item lists (as on platform 1)
		for (String field : new String[] {"ACTTYPES", "itemUse"}) {
			java.lang.reflect.Field lists = valneRen.data.Item.class.getDeclaredField(field);
			lists.setAccessible(true);
			lists.set(null, null);
		}
		FiefManager.init();
		FiefManager.setCurFiefId(second);
		FiefManager.initInfo(0);
		assertEquals(0, FiefManager.ChangeNamePropNum);

		String name = Fief.getName(1);
		int cards = valneRen.data.Depot.getAmount(31);
		FiefManager.fiefReName(second, "");
		Play.settle();
		assertEquals(SentenceExtraction.getSentenceByTitle(904, "di_提示名称不符", null), UtilAPI.getTipString());
		assertEquals(name, Fief.getName(1));
		FiefManager.fiefReName(second, "新的封地");
		Play.settle();
		assertEquals("新的封地", Fief.getName(1));
		assertEquals(cards - 1, valneRen.data.Depot.getAmount(31));

		valneRen.gameHD.MallNew.reqBuyGood(6, 1, 0);
		Play.settle();
		FiefManager.fiefMove(second, 6, 0, -1L, null);
		Play.settle();
		assertEquals(home, Fief.getCityId(1));
	}

	/** A general's skill illustration (the attribute tab's button 12): its first picture is drawn at the panel's left, within its clip. */
	@Test
	void theSkillIllustrationDrawsAtThePanelsLeft() throws Exception {
		Play.enter("fief70");
		GeneralManage.AttributeButtonIdx = 12;
		GeneralManage.choosedTabAttribute();
		Play.tick();
		GeneralManage.drawGeneralSkillIllu();
		java.awt.image.BufferedImage png = javax.imageio.ImageIO.read(getClass().getResource("/res/2490.png"));
		int w = png.getWidth();
		int h = png.getHeight();
		int[] drawn = scriptAPI.baseAPI.BasePaint.screen.getRGB(UIHandler.NewSUIMainBakPos[0] + 10, UIHandler.NewSUIMainBakPos[4] + 10, w, h, null, 0, w);
		assertTrue(java.util.Arrays.equals(png.getRGB(0, 0, w, h, null, 0, w), drawn));
	}
}
