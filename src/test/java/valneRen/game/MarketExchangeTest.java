package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

/**
 * The market of the fief scene against the server stand-in: coin exchanged for food on its
 * exchange tab, keeping the coin the fief yielded meanwhile, and too little coin refused by the
 * client itself.
 */
class MarketExchangeTest {
	static State.Role role;

	/** A tap on the rectangle, then the ticks of the button's pressed look before it acts. */
	static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x + 5, y + 5);
		Play.tick();
		Play.tick();
		BaseInput.pointerEvent(2, x + 5, y + 5);
		for (int i = 0; i < 12; i++) {
			Play.tick();
		}
	}

	static void key(int code) {
		BaseInput.keyEvent(code, true);
		Play.tick();
		BaseInput.keyEvent(code, false);
		for (int i = 0; i < 12; i++) {
			Play.tick();
		}
	}

	/** The market opened on its exchange tab, as the fief scene's market building opens it; food for coin asked. */
	static void exchange(String food) throws Exception {
		UtilAPI.setIsTip(false);
		PageMain.setTempStatus(PageMain.STATUS_NEWFIEF_MAP);
		PageMain.setStatus(PageMain.STATUS_MARKET);
		Market.init();
		Market.setMainMenuPanel(1);
		Play.settle();
		tap(Market.exchangeFButton[0], Market.exchangeFButton[1]);
		Net.type("adjust", food);
		Play.tick();
		key(131072);
		tap(Market.button_sure[0], Market.button_sure[1]);
		key(65536);
		Play.settle();
	}

	@Test
	void coinIsExchangedForFood() throws Exception {
		Play.enter("market19");
		role = (State.Role) State.account("market19").roles.elementAt(0);
		long coin = role.coin;
		long food = role.food;
		exchange("100");
		assertEquals(coin - 100, role.coin);
		assertEquals(food + 100, role.food);
		assertEquals(role.coin, Role.getCoin());
		assertEquals(role.food, Role.getFood());
	}

	@Test
	void anExchangeKeepsWhatTheFiefYieldedMeanwhile() throws Exception {
		Play.enter("market41");
		role = (State.Role) State.account("market41").roles.elementAt(0);
		long coin = MenuJobsTest.grown();
		exchange("100");
		assertTrue(Role.getCoin() >= coin - 100, Role.getCoin() + " < " + coin + " - 100");
	}

	@Test
	void tooLittleCoinIsRefusedByTheClient() throws Exception {
		// another role: nearly all its coin exchanged, then the exchange opened again
		Play.enter("market19b");
		role = (State.Role) State.account("market19b").roles.elementAt(0);
		exchange("" + (role.coin - 5));
		long coin = role.coin;
		assertTrue(coin < 10, "" + coin);
		UtilAPI.setIsTip(false);
		PageMain.setStatus(PageMain.STATUS_MARKET);
		Market.init();
		Market.setMainMenuPanel(1);
		Play.settle();
		tap(Market.exchangeFButton[0], Market.exchangeFButton[1]);
		assertEquals(SentenceExtraction.getSentenceByTitle(1694, "di_提示钱不够转", null), CityManager.Report);
		assertEquals(coin, role.coin);
	}

	/**
	 * A new role whose hall is raised to 1150 coin an hour, which the fief's information and
	 * resources bring the client (both counts start there), then the market's exchange tab, up to
	 * the head bar's next unit.
	 */
	static void yielding(String account) {
		Play.enter(account);
		role = (State.Role) State.account(account).roles.elementAt(0);
		State.Fief f = (State.Fief) role.fiefs.elementAt(0);
		for (int i = 0; i < f.buildings.size(); i++) {
			State.Building b = (State.Building) f.buildings.elementAt(i);
			b.level = b.type == 0 ? 10 : b.level;
		}
		FiefManager.reqFiefInfo(0, f.id);
		Play.settle();
		PageMain.setStatus(PageMain.STATUS_MARKET);
		Market.init();
		Market.setMainMenuPanel(1);
		Play.settle();
		long coin = Role.getCoin();
		for (int i = 0; i < 600 && Role.getCoin() == coin; i++) {
			Play.tick();
		}
	}

	/**
	 * The head bar keeps its coin when its count runs behind the stand-in's, as after a frame the
	 * host was late with: an exchange after the stand-in's unit and before the head bar's gives
	 * that unit once, so the next exchange takes just what it asks; and the unit that grows over
	 * exchanges half a unit apart is given.
	 */
	@Test
	void anExchangeAfterALateFrameLosesNoCoin() throws Exception {
		yielding("market48b");
		long unit = 3600000L / Role.getCoinAdd();
		// no frame for one and a half units from a unit of both: the head bar's next unit comes half a unit after the stand-in's
		long start = PageMain.getCurTime();
		Thread.sleep(unit * 3 / 2);
		long[] at = {22, 27, 34};
		long first = 0;
		for (int i = 0; i < at.length; i++) {
			while (PageMain.getCurTime() < start + unit * at[i] / 10) {
				Play.tick();
			}
			long coin = Role.getCoin();
			Market.reqExchange(0, 100);
			Play.settle();
			first = i == 0 ? Role.getCoin() : first;
			assertEquals(i == 0 ? role.coin : coin - 100, Role.getCoin());
		}
		assertEquals(first - 200 + 1, Role.getCoin());
		assertEquals(role.coin, Role.getCoin());
	}

	/**
	 * The head bar keeps what it grew over exchanges: one most of a unit of the hall's coin after the
	 * head bar's last unit, another half a unit later, after the head bar's next unit.
	 */
	@Test
	void theHeadBarLosesNoCoinOverExchanges() throws Exception {
		yielding("market48");
		long unit = 3600000L / Role.getCoinAdd();
		long grown = PageMain.getCurTime();
		while (PageMain.getCurTime() < grown + unit * 4 / 5) {
			Play.tick();
		}
		Market.reqExchange(0, 100);
		Play.settle();
		long first = PageMain.getCurTime();
		while (PageMain.getCurTime() < first + unit / 2) {
			Play.tick();
		}
		long coin = Role.getCoin();
		Market.reqExchange(0, 100);
		Play.settle();
		assertEquals(role.coin, Role.getCoin());
		assertTrue(Role.getCoin() >= coin - 100, Role.getCoin() + " < " + coin + " - 100");
	}

	/**
	 * A login again gives the head bar what the fiefs grew, as the head bar showed it: after a fief
	 * request, and after a login with none.
	 */
	@Test
	void aLoginAgainKeepsWhatTheHeadBarGrew() throws Exception {
		yielding("market48c");
		long unit = 3600000L / Role.getCoinAdd();
		for (int i = 0; i < 2; i++) {
			long start = PageMain.getCurTime();
			while (PageMain.getCurTime() < start + unit * 3) {
				Play.tick();
			}
			long coin = Role.getCoin();
			Play.enter("market48c");
			assertTrue(Role.getCoin() >= coin, Role.getCoin() + " < " + coin);
			assertEquals(role.coin, Role.getCoin());
		}
	}
}
