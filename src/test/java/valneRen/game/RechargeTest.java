/*
 * Drives the recharge screen against an HTTP server started in the test on a free loopback port.
 * The server answers the channel-list request with a fixed one-channel reply and answers every
 * other request with whatever the static order field holds at that moment. Before each test the
 * screen is reopened, which sends the list request. The helpers then tick Recharge.run and draw,
 * PassportConn.run and Net.tick until the server has logged enough requests. The logged URIs show
 * which requests went out and in what order, and the tests check that an order is taken but no
 * gold is credited.
 */
package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import scriptAPI.baseAPI.BaseInput;
import valneRen.GameDef;
import valneRen.TestEnv;
import valneRen.conn.PassportConn;
import valneRen.data.Player;

/** The recharge screen against a passport server on this machine that lists one Alipay channel. */
class RechargeTest {
	static HttpServer passport;
	/**
	 * Synchronized because the server's handler threads append to it while the test thread reads
	 * its size and entries.
	 */
	static List<String> asked = Collections.synchronizedList(new ArrayList<String>());
	static String order;
	static int result;

	@BeforeAll
	static void setUp() throws Exception {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
		// Port 0 lets the system pick a free port, which the setup reads back to build the
		// passport URL.
		passport = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		passport.createContext("/", ex -> {
			String q = ex.getRequestURI().toString();
			asked.add(q);
			byte[] b = (q.contains("type/list") ? "7`9600`Alipay`9600`1\nhttp://127.0.0.1/`r" : order).getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		passport.start();
		GameDef.setPassportUrl("http://127.0.0.1:" + passport.getAddress().getPort() + "/");
	}

	@AfterAll
	static void tearDown() {
		passport.stop(0);
	}

	@BeforeEach
	void open() throws Exception {
		asked.clear();
		UtilAPI.setIsTip(false);
		BaseInput.clearText();
		Player.setGold(0);
		Recharge.destroy();
		Recharge.init();
		Net.tick();
		answered(1);
	}

	/** Runs the screen and the passport link, as PageMain does, until the server has had n requests. */
	static void answered(int n) throws Exception {
		// At least five ticks run even when n requests are already logged, so their replies get
		// processed. The loop gives up after 200 ticks, about two seconds of sleeps, without
		// failing.
		for (int i = 0; i < 200 && (asked.size() < n || i < 5); i++) {
			run(1);
			Thread.sleep(10);
		}
	}

	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			result = Recharge.run();
			Recharge.draw();
			PassportConn.run();
			Net.tick();
		}
	}

	/** The channel row chosen, then the gold amount typed and confirmed. */
	static void pay(String gold) throws Exception {
		Net.key(65536);
		answered(2);
		Net.type("goldnum", gold);
		run(1);
		Net.key(131072);
		run(1);
		Thread.sleep(120);
		run(1);
	}

	@Test
	void payingThroughTheChannelCreditsNothingUntilItConfirms() throws Exception {
		order = "ORD1";
		assertEquals(9600, Recharge.channelPassage[0]);
		pay("50");
		assertTrue(asked.get(1).startsWith("/asset/charge/order-serial.action?"));
		assertTrue(asked.get(1).contains("typeId=7"));
		assertEquals("ORD1", Recharge.order);
		// the channel is handed the order and leaves the screen; the billing service is not there
		assertEquals(0, result);
		// With two requests already logged this only ticks five more times, so the size check
		// shows that nothing followed the order request.
		answered(2);
		assertEquals(2, asked.size());
		assertEquals(0L, Player.getGold());
	}

	@Test
	void refusedOrderOrBadAmountGoesNoFurther() throws Exception {
		order = "-1";
		String tip = Net.said(1754, "di_提示获订号失败");
		Net.key(65536);
		answered(2);
		assertEquals(tip, UtilAPI.TipResult);
		assertEquals(Recharge.status_list, Recharge.status);

		order = "ORD2";
		UtilAPI.setIsTip(false);
		run(1);
		tip = Net.said(1737, "di_提示数量不合法");
		pay("5x");
		assertEquals(tip, UtilAPI.TipResult);
		// The three requests are the list, the refused order and the second order sent when pay
		// chose the row again; the bad amount sent none.
		assertEquals(3, asked.size());
	}
}
