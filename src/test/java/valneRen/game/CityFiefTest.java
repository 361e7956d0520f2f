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
}
