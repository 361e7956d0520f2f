package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import valneRen.GameDef;
import valneRen.PageMain;
import valneRen.TestEnv;

/**
 * The account login of the start screen: the account and password typed into its boxes go to the
 * passport, and the passport's refusal comes back as the screen's tip.
 */
class LoginTest {
	static HttpServer passport;
	static String[] passportUrls;
	static volatile String loginQuery;

	@BeforeAll
	static void setUp() throws Exception {
		TestEnv.init();
		passport = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		passport.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] reply = "0".getBytes();
				if (ex.getRequestURI().getPath().equals("/common/area/list.action")) {
					loginQuery = ex.getRequestURI().getQuery();
					reply = "-1`no such account".getBytes();
				}
				ex.sendResponseHeaders(200, reply.length);
				ex.getResponseBody().write(reply);
				ex.close();
			}
		});
		passport.start();
		passportUrls = GameDef.PASSPORT_URLS;
		GameDef.setPassportUrls(new String[] {"http://127.0.0.1:" + passport.getAddress().getPort() + "/"});
	}

	@AfterAll
	static void tearDown() {
		passport.stop(0);
		GameDef.setPassportUrls(passportUrls);
	}

	static void tick() throws Exception {
		BaseInput.nextTick();
		PageMain.run();
		BasePaint.resetCurGraphics();
		BasePaint.setClip(0, 0, BaseUtil.getScreenW(), BaseUtil.getScreenH());
		PageMain.draw();
		Thread.sleep(33);
	}

	static void press(int key) throws Exception {
		BaseInput.keyEvent(key, true);
		tick();
		BaseInput.keyEvent(key, false);
		// a chosen entry acts once the selection's delay has passed
		for (int i = 0; i < 6; i++) {
			tick();
		}
	}

	@Test
	void typedAccountGoesToThePassport() throws Exception {
		PageMain.init();
		for (int i = 0; i < 600 && PageMain.getStatus() != PageMain.STATUS_LOGINNEW; i++) {
			tick();
		}
		// a touch leaves the title for the account form
		BaseInput.pointerEvent(1, 400, 240);
		BaseInput.pointerEvent(2, 400, 240);
		tick();
		tick();
		assertEquals(LoginNew.Bstatus_Main, LoginNew.Bstatus);
		press(65536);
		BaseInput.textEvent("user01");
		press(2);
		press(65536);
		BaseInput.textEvent("pass01");
		press(2);
		press(2);
		press(65536);
		for (int i = 0; i < 300 && !"no such account".equals(UtilAPI.getTipString()); i++) {
			tick();
		}
		assertTrue(String.valueOf(loginQuery).startsWith("username=user01&password=pass01&channelId=000001&"), loginQuery);
		assertEquals("no such account", UtilAPI.getTipString());
	}

	/** The create-role screen's random name: a surname and one or two given-name parts of the shipped name table. */
	@Test
	void randomRoleNameComesFromTheNameTable() {
		Properties.loadProperties();
		GameManager.loadAllScript();
		for (int head = 0; head < 8; head += 4) {
			LoginNew.headSelect = head;
			LoginNew.autoCombinRole();
			String name = LoginNew.RoleName;
			assertTrue(name.length() >= 2 && name.length() <= 3 && "王李张刘陈杨赵周".indexOf(name.charAt(0)) >= 0, name);
		}
	}
}
