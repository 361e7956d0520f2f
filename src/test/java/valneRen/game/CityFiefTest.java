package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.Play;
import valneRen.data.Fief;
import valneRen.data.Role;

/** A city's fief list against the server stand-in: another lord's fief opened from it. */
class CityFiefTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** The detail of another lord's fief names him at his own level, as the list gave it. */
	@Test
	void aLordsFiefDetailShowsTheLordsLevel() {
		Play.enter("cityfief38");
		long fief = FiefNewScene.getCurFiefId();
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, Fief.getCityId(Fief.getIdx(fief)), null);
		Play.settle();
		CityManager.Info_MainIdx = 5;
		CityManager.choosedTabInfo();
		Play.settle();
		int lord = -1;
		for (int i = 0; i < CityManager.CityFief_king.length && lord < 0; i++) {
			if (State.role(CityManager.CityFief_king[i]) != null && !CityManager.CityFief_king[i].equals(Role.getName())) {
				lord = i;
			}
		}
		int level = State.role(CityManager.CityFief_king[lord]).level;
		assertTrue(level > 1);
		valneRen.game.comUI.ItemList.setFocus("itemlist", lord);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		for (int i = 0; i < 10; i++) {
			Play.tick();
		}
		assertEquals(CityManager.INFOSTATUS_FIEFCHECK, CityManager.infoStatus);
		assertEquals(level, CityManager.Fief_kinglevel);
	}

	/** A wall repair counts for the role in the wall's ranking (城墙榜) of its country, not in the tower's (炮塔榜). */
	@Test
	void aRepairCountsInTheRankingOfWhatItRepaired() {
		Play.enter("cityrank48");
		long city = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, city, null);
		Play.settle();
		// 600 food, which the confirmation shows as 10 points of wall
		CityManager.reqRepair(city, null, 1, 0, 600L);
		Play.settle();
		CityManager.Info_MainIdx = 7;
		CityManager.choosedTabInfo();
		Play.settle();
		// the 城墙榜 tab opens on its country list (rank type 0), the 炮塔榜 tab on the tower's (4)
		CityManager.setFixInfoLabel(4);
		Play.settle();
		CityManager.setFixInfoLabel(3);
		Play.settle();
		int rank = CityManager.repair_myrank[0];
		assertTrue(rank > 0);
		assertEquals(Role.getName(), CityManager.repair_roleNm[0][rank - 1]);
		assertEquals(10, CityManager.repair_value[0][rank - 1]);
		assertEquals(10, CityManager.repair_myContri[0]);
		assertEquals(0, CityManager.repair_myrank[4]);
		assertEquals(0, CityManager.repair_myContri[4]);
	}

	/** A gold repair of the tower counts in its ranking (炮塔榜) what the tower took up to its top, not the points the gold pays for. */
	@Test
	void aGoldRepairCountsWhatTheTowerTook() {
		Play.enter("cityrank49");
		long city = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		CityManager.setReqCityInfoType(0);
		CityManager.reqCityInfo(0, city, null);
		Play.settle();
		int tower = valneRen.data.City.getTurrets(city)[0];
		// a gold, which the confirmation shows as 1000 points of tower
		CityManager.reqRepair(city, null, 3, 1, 1L);
		Play.settle();
		assertEquals(1000, valneRen.data.City.getTurrets(city)[0]);
		CityManager.Info_MainIdx = 7;
		CityManager.choosedTabInfo();
		Play.settle();
		// the 炮塔榜 tab, on its country list
		CityManager.setFixInfoLabel(3);
		Play.settle();
		assertEquals(1000 - tower, CityManager.repair_myContri[4]);
	}
}
