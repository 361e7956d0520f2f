package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.ArmyAction;
import valneRen.data.Country;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;

/** The escorts against the server stand-in: an own vehicle sent out by taps on its march page, within the troop limit. */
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

	/** On an own vehicle's march page: the general chosen from the list beside (its row n), then 出征. */
	static void send(int n) throws Exception {
		short[] r = rect("escortButton");
		WarJobsTest.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		Play.settle();
		WarJobsTest.tap(UIHandler.NewSUIMainBakPos[0] + 50, UIHandler.NewSUIMainBakPos[4] + 95);
		Play.settle();
		short[] list = valneRen.game.comUI.ItemList.getPosInfo("NewExpedionGeneralLable");
		WarJobsTest.tap(list[0] + 50, list[1] + 30 + 60 * n);
		r = rect("toEscortReq_expeditionButton");
		WarJobsTest.tap(r[0] + r[2] / 2, r[1] + r[3] / 2);
		Play.settle();
	}

	/**
	 * 押镖 → an own vehicle → a general of the list beside → 出征: 关平's 刀兵, a kind outside the
	 * escort's troop limit, is refused with the client's own words for it; 周仓's 50 cavalry go (25206).
	 */
	@Test
	void anOwnVehicleSetsOutFromItsMarchPage() throws Exception {
		Play.enter("escort38");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
		int marches = ArmyAction.getExpeditionId().length;
		send(0);
		assertEquals(SentenceExtraction.getSentenceByTitle(2807, "di_兵种限制提示说明", null), UtilAPI.getTipString());
		assertEquals(marches, ArmyAction.getExpeditionId().length);
		// the tip's confirm key, back to the vehicle list
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
		send(1);
		// accepted, and the reply's action list is the new role's one march (what stood before may be another role's, in this JVM)
		assertEquals(0, WarJobsTest.field(Escorts.class, "respEscort_result"));
		assertEquals(1, ArmyAction.getExpeditionId().length);
	}

	/** 押镖's first load of the own vehicles: the refresh cost its reply names is not taken from the gold. */
	@Test
	void firstLoadOfTheOwnVehiclesTakesNoGold() throws Exception {
		Play.enter("escort71");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
		long gold = Player.getGold();
		Method load = Escorts.class.getDeclaredMethod("initToEscortListRefresh", int.class);
		load.setAccessible(true);
		load.invoke(null, 0);
		Net.take();
		assertEquals(0, BaseIO.readByte(Net.body(25204)));
		// success, no text, a refresh cost of 5, the refresh time and no vehicles
		Net.reply(25204, 0, "", 5, 0L, (short) 0);
		assertEquals(gold, Player.getGold());
	}

	/**
	 * An own vehicle that arrives gives what it names: the country's 民生值 (its situation page) and
	 * the corps shop's 现有军团币 rise by the vehicle's two figures; the 民生值 stays after a login again.
	 */
	@Test
	void anArrivedVehicleGivesWhatItNames() throws Exception {
		Play.enter("escort56");
		FiefNewScene.initUI(FiefNewScene.UI_STATUS_积分商城);
		Play.settle();
		long coin = (Long) WarJobsTest.field(ArmyMall.class, "corpsPoint");
		long minsheng = Country.getMinsheng();
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
		// the stand-in's road of a vehicle, shortened for this one to arrive
		Field road = server.WarPart.class.getDeclaredField("ESCORT_MS");
		road.setAccessible(true);
		road.setInt(null, 500);
		try {
			send(1);
		} finally {
			road.setInt(null, 1800000);
		}
		assertEquals(0, WarJobsTest.field(Escorts.class, "respEscort_result"));
		Thread.sleep(1000);
		PageMain.invokeReturn();
		FiefNewScene.initUI(FiefNewScene.UI_STATUS_积分商城);
		Play.settle();
		assertEquals(minsheng + (Integer) WarJobsTest.field(Escorts.class, "toEscortReq_minsheng"), Country.getMinsheng());
		assertEquals(coin + (Integer) WarJobsTest.field(Escorts.class, "toEscortReq_armyIntegral"), WarJobsTest.field(ArmyMall.class, "corpsPoint"));
		// and a login again brings the country's 民生值 in its login data
		minsheng = Country.getMinsheng();
		Play.enter("escort56");
		assertEquals(minsheng, Country.getMinsheng());
	}
}
