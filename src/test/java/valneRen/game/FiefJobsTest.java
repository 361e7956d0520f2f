package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Depot;
import valneRen.data.Fief;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

/**
 * The fief and city screens' jobs against the server stand-in, each through the page's own sender
 * and the reply's reader: a building upgraded, a tech researched and sped up with an item,
 * soldiers trained, the garrison tab, a city and its fief list; and the client's own refusal of an
 * upgrade it cannot pay for.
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
	void upgradeRaisesTheHallAndTakesItsCost() {
		Play.enter("fief15a");
		int idx = Fief.getIdx(FiefNewScene.getCurFiefId());
		int hall = slot(0);
		long coin = Role.getCoin();
		FiefManager.initBuildData(FiefNewScene.getCurFiefId(), hall);
		FiefManager.SetIsCreate(1);
		assertEquals("yes", FiefManager.canLevelBuild(0, Fief.getBuildLevels(idx, hall)));
		UtilAPI.initComConnectTip("");
		FiefManager.buildUpdate(0, FiefManager.fiefId, Fief.getBuildPos(idx, hall), (short) 0);
		Play.settle();
		assertEquals(2, Fief.getBuildLevels(idx, hall));
		assertEquals(coin - 200, Role.getCoin());
		assertFalse(UtilAPI.isTip());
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
		long coin = Role.getCoin();
		FiefManager.techResearch(fief, Fief.getBuildPos(idx, school), 0, Fief.getTechLevel(0) + 1, 0, 0);
		Play.settle();
		assertEquals(0, Fief.getTechStatus(0));
		assertEquals(0, Fief.getTechLevel(0));
		assertEquals(coin - 200, Role.getCoin());

		int items = Depot.getAmount(22);
		assertTrue(items > 0);
		FiefManager.buildItemUse(4619, fief, (short) 22, Fief.getBuildId(idx, school), (short) 1);
		Play.settle();
		assertEquals(1, Fief.getTechLevel(0));
		assertNotEquals(0, Fief.getTechStatus(0));
		assertEquals(items - 1, Depot.getAmount(22));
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
		assertEquals(coin - 100, Role.getCoin());
		assertEquals(food - 100, Role.getFood());
		assertEquals(10, Fief.getBarrackTrainSoldierNumMax(idx, barrack)[0]);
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
}
