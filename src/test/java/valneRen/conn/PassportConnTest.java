/*
 * Tests the passport HTTP channel against a loopback server that records every request URI and
 * answers each /live/ path with the next queued reply (status 200). It answers /dead/ paths, and
 * /live/ ones when the queue is empty, with 500 and no body. Each test points GameDef's passport
 * addresses at these bases and drives PassportConn.run() in a polling loop. It then checks the
 * logged URIs, the two send slots and the chosen address. The server thread and the test share
 * requests and replies under the requests monitor. reset() clears the channel before each test,
 * and stop() restores the saved addresses and defaults.
 */
package valneRen.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import valneRen.GameDef;
import valneRen.TestEnv;
import valneRen.game.GameManager;
import valneRen.game.Login;
import valneRen.game.Properties;
import valneRen.game.UIHandler;

/** The passport channel against a local server: under /live/ it answers in turn, under /dead/ with an HTTP error. */
class PassportConnTest {
	static HttpServer server;
	static String live, dead;
	static String[] savedUrls;
	/**
	 * Every URI the server received, in arrival order; it is written on the server's thread, so
	 * reads that race with it lock on this list.
	 */
	static final List<String> requests = new ArrayList<String>();
	/**
	 * Reply bodies handed out one per /live/ request; when the queue is empty, poll gives null and
	 * so a 500.
	 */
	static final LinkedList<String> replies = new LinkedList<String>();

	@BeforeAll
	static void start() throws IOException {
		TestEnv.init();
		Properties.loadProperties();
		// the tip a refused login opens is laid out on the main panel
		UIHandler.NewUIMainBak();
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", ex -> {
			String uri = ex.getRequestURI().toString();
			String reply;
			synchronized (requests) {
				requests.add(uri);
				// Only /live/ requests consume a queued reply; /dead/ ones always get null.
				reply = uri.startsWith("/live/") ? replies.poll() : null;
			}
			byte[] data = reply == null ? null : reply.getBytes("UTF-8");
			// A length of -1 tells HttpServer there is no response body, which goes with the 500.
			ex.sendResponseHeaders(data == null ? 500 : 200, data == null ? -1 : data.length);
			if (data != null) {
				ex.getResponseBody().write(data);
			}
			ex.close();
		});
		server.start();
		// The base uses the address and port the server actually bound, not a fixed one.
		String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
		live = base + "/live/";
		dead = base + "/dead/";
		// Kept so stop() can put the real addresses back after the class.
		savedUrls = GameDef.PASSPORT_URLS;
	}

	@AfterAll
	static void stop() {
		server.stop(0);
		GameDef.setPassportUrls(savedUrls);
		// Defaults restored so test classes run later see a 30000 ms timeout and the first address
		// selected.
		PassportConn.OUTTIME = 30000;
		PassportConn.setSelPassportUrlIdx(0);
	}

	@BeforeEach
	void reset() {
		PassportConn.OUTTIME = 30000;
		// The connection is closed before the slot arrays are cleared.
		PassportConn.close();
		Arrays.fill(PassportConn.isBusy, false);
		Arrays.fill(PassportConn.sendInfo, null);
		PassportConn.passportTestUrls = null;
		PassportConn.setSelPassportUrlIdx(0);
		requests.clear();
		replies.clear();
	}

	/**
	 * Pumps the channel every 5 ms until done holds, and fails after 10 s.
	 */
	static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "no answer in time");
			PassportConn.run();
			Thread.sleep(5);
		}
	}

	static boolean idleAfter(int requestCount) {
		synchronized (requests) {
			// Needs exactly requestCount requests: if more arrive, this stays false and runUntil
			// ends in a failure.
			return requests.size() == requestCount && PassportConn.sendInfo[0] == null && PassportConn.sendInfo[1] == null;
		}
	}

	@Test
	void requestTextGoesToThePassportAndTheReplyToItsHandler() throws Exception {
		GameDef.setPassportUrls(new String[] { live });
		replies.add("0`a@b.c");
		Login.reqEmail("S1");
		runUntil(() -> idleAfter(1));
		// The query is the session passed to reqEmail followed by target=1,2, sent under the
		// /live/ base.
		assertEquals("/live/system/user/validate.action?session=S1&target=1,2", requests.get(0));
		assertEquals("a@b.c", PassportConn.getCurEmail());
	}

	/** A login that times out is sent again to the next passport address, which is then kept; other requests are dropped. */
	@Test
	void timedOutLoginFailsOverToTheNextAddress() throws Exception {
		GameDef.setPassportUrls(new String[] { dead, live });
		// A short timeout so the failover happens within the test's wait.
		PassportConn.OUTTIME = 100;
		// The live address answers with a refusal, which opens the tip that start() prepared the
		// main panel for.
		replies.add("-1`refused");
		Login.reqDemoTryPassportLogin();
		runUntil(() -> idleAfter(2));
		assertTrue(requests.get(0).startsWith("/dead/common/area/list.action?"));
		// The second request is the first with only the base changed, so the same query is resent.
		assertEquals(requests.get(0).replace("/dead/", "/live/"), requests.get(1));
		assertEquals(live, GameDef.getPassportUrl());
		GameDef.setPassportUrl(dead);
		// The switch to live is stored: after forcing dead, readTempPassportUrl brings live back.
		GameManager.readTempPassportUrl();
		assertEquals(live, GameDef.getPassportUrl());

		GameDef.setPassportUrls(new String[] { dead, live });
		requests.clear();
		Login.reqEmail("S2");
		runUntil(() -> idleAfter(1));
		// Waits past the 100 ms timeout still in force, then runs once more: the email request is
		// not resent and the address stays dead.
		Thread.sleep(150);
		PassportConn.run();
		assertEquals(1, requests.size());
		assertEquals(dead, GameDef.getPassportUrl());
	}

	/** A request left unanswered times out on its own send time while the other slot keeps sending and getting answers. */
	@Test
	void unansweredSlotTimesOutWhileTheOtherKeepsSending() throws Exception {
		GameDef.setPassportUrls(new String[] { dead });
		PassportConn.OUTTIME = 200;
		Login.reqEmail("S1");
		PassportConn.run();
		// After one run the first request occupies slot 0.
		assertTrue(PassportConn.isBusy[0]);
		// Requests from here on go to the live base and get answers.
		GameDef.setPassportUrl(live);
		long end = System.currentTimeMillis() + 2000;
		while (PassportConn.isBusy[0] && System.currentTimeMillis() < end) {
			// A new request is queued only when slot 1 is free and empty, so slot 1 is used while
			// slot 0 waits.
			if (!PassportConn.isBusy[1] && PassportConn.sendInfo[1] == null) {
				synchronized (requests) {
					// Locked because the server thread polls this queue concurrently.
					replies.add("0`a@b.c");
				}
				Login.reqEmail("S2");
			}
			PassportConn.run();
			Thread.sleep(5);
		}
		assertTrue(!PassportConn.isBusy[0] && PassportConn.sendInfo[0] == null, "the unanswered request never timed out");
	}
}
