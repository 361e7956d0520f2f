package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.ArmyAction;

/** The escorts against the server stand-in: an own vehicle sent out by taps on its march page. */
class EscortTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	static short[] rect(String name) throws Exception {
		Field f = Escorts.class.getDeclaredField(name);
		f.setAccessible(true);
		return (short[]) f.get(null);
	}

	/** 押镖 → an own vehicle → the first general of the list beside → 出征: the escort sets out (25206). */
	@Test
	void anOwnVehicleSetsOutFromItsMarchPage() throws Exception {
		Play.enter("escort38");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
		short[] r = rect("escortButton");
		WarJobsTest.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		Play.settle();
		WarJobsTest.tap(UIHandler.NewSUIMainBakPos[0] + 50, UIHandler.NewSUIMainBakPos[4] + 95);
		Play.settle();
		short[] list = valneRen.game.comUI.ItemList.getPosInfo("NewExpedionGeneralLable");
		WarJobsTest.tap(list[0] + 50, list[1] + 30);
		int marches = ArmyAction.getExpeditionId().length;
		r = rect("toEscortReq_expeditionButton");
		WarJobsTest.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		Play.settle();
		assertEquals(marches + 1, ArmyAction.getExpeditionId().length);
	}
}
