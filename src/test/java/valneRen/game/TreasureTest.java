package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.Play;
import valneRen.data.Depot;

/**
 * Treasure hunting of the fief scene against the server stand-in: a compass used finds a treasure
 * that the list then shows, and the free treasure cities (joined from TreasurePage) are listed and
 * searched again.
 */
class TreasureTest {
	static State.Role role;

	@BeforeAll
	static void setUp() {
		Play.enter("treasure19");
		role = (State.Role) State.account("treasure19").roles.elementAt(0);
	}

	static Object field(String name) throws Exception {
		Field f = Treasure.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** The treasure screen opened from the fief scene, and the bag looked at (the compass is in it). */
	static void open() {
		UtilAPI.setIsTip(false);
		FiefNewScene.initUI(FiefNewScene.UI_STATUS_寻宝);
		Play.settle();
		Depot.reqFlushDepot();
		Play.settle();
	}

	@Test
	void compassFindsATreasureThatTheListShows() throws Exception {
		open();
		int compasses = MallTest.amount(role, 311);
		ArmyMallTest.tap((short[]) field("use0Button"));
		Play.settle();
		assertEquals(compasses - 1, MallTest.amount(role, 311));
		assertEquals(compasses - 1, Depot.getAmount(311));
		assertEquals(1, ((long[]) field("treasure_ids_pre")).length);
	}

	@Test
	void freeTreasureCitiesAreListedAndSearchedAgain() throws Exception {
		open();
		ArmyMallTest.tap((short[]) field("freeButton"));
		Play.settle();
		assertEquals(2, ((long[]) field("free_ids")).length);
		assertEquals(3, field("free_times"));
		ArmyMallTest.tap((short[]) field("refreshButton"));
		Play.settle();
		assertEquals(3, ((long[]) field("free_ids")).length);
		assertEquals(2, field("free_times"));
	}

	/** A compass bought on the page (sent as FiefManager.runBuyType sends it, under its waiting tip): the purchase's words are the page's tip. */
	@Test
	void aBuyShowsItsResultOnThePage() throws Exception {
		open();
		FiefManager.setBuyMallReturn(0);
		valneRen.gameHD.MallNew.reqBuyGood(311, 1, 0);
		UtilAPI.initComConnectTip(valneRen.data.SentenceExtraction.getSentenceByTitle(874, "di_\u8054\u7f51\u8d2d\u4e70\u9053\u5177", null));
		Play.settle();
		assertTrue(UtilAPI.isTip());
		assertEquals("\u8d2d\u4e70\u6210\u529f\uff0c\u7269\u54c1\u5df2\u653e\u5165\u80cc\u5305\u3002", UtilAPI.getTipString());
		assertFalse(valneRen.gameHD.UtilAPI.isTip());
	}
}
