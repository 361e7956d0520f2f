/*
 * A local HTTP server on a free loopback port answers every request with a refusal body and
 * records the path and query it was asked. WechatCharge.submitOrder is pointed at this server. The
 * test then runs PageMain.runAPIHttp until the request has arrived and a tip is up, and checks the
 * URL it built and the failure tip.
 */
package app.recharge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;
import valneRen.game.UtilAPI;

class WechatChargeTest {
	/**
	 * Written on the server's thread and read by the test's polling loop.
	 */
	static String query;

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	@Test
	void anOrderTheChargeServerRefusesOpensNoPayPage() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				query = ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getQuery();
				byte[] body = "-1`refused".getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		try {
			// The base URL has no trailing slash, so the order path is added to it directly.
			Recharge.rubyUrl = "http://127.0.0.1:" + server.getAddress().getPort();
			Recharge.chargeValue = "6";
			Recharge.order = "O1";
			WechatCharge.submitOrder();
			// the engine checks the order's answer every tick
			long end = System.currentTimeMillis() + 10000;
			while (query == null || !UtilAPI.getTipString().startsWith("\u5fae\u4fe1")) {
				PageMain.runAPIHttp();
				Thread.sleep(20);
				// After 10 s the loop gives up, so the assertions report a failure instead of the
				// test hanging.
				if (System.currentTimeMillis() > end) {
					break;
				}
			}
			// A charge value of "6" goes out as amount=60, together with the order id.
			assertEquals("/asset/charge/g139wechatyyk.action?amount=60&order=O1", query);
			assertEquals("\u5fae\u4fe1\u8ba2\u5355\u63d0\u4ea4\u5931\u8d25\uff01", UtilAPI.getTipString());
		} finally {
			// The server is stopped even when an assertion fails.
			server.stop(0);
		}
	}
}
