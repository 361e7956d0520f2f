/*
 * These tests run HttpConn against a loopback HTTP server that stores every request body and
 * answers with the next queued reply; a null reply answers with an HTTP 500 and no body. runUntil
 * keeps calling HttpConn.run until a condition holds, so sending, reading and retries all happen
 * on the test's own thread. idleAfter says a step is over once the expected number of requests has
 * arrived and both busy slots and the send buffer are empty. The three tests check how a request
 * is framed, how a reply split across requests is joined, and how failed or malformed replies are
 * dropped.
 */
package valneRen.conn;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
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
import valneRen.data.Item;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.game.Properties;

/** The game channel against a local server: requests as PacketBuffer frames them, replies as HttpConn reads them. */
class HttpConnTest {
	/**
	 * Started once for the class and stopped after all tests.
	 */
	static HttpServer server;
	/**
	 * The handler runs on the server's thread, so every access goes through a lock on this list.
	 */
	static final List<byte[]> requests = new ArrayList<byte[]>();
	/** The next answers; a null one answers with an HTTP error. */
	static final LinkedList<byte[]> replies = new LinkedList<byte[]>();

	@BeforeAll
	static void start() throws IOException {
		TestEnv.init();
		Properties.loadProperties();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The request is stored and its reply taken under one lock, so idleAfter never sees a
		// count that is out of step with the replies used.
		server.createContext("/", ex -> {
			byte[] reply;
			synchronized (requests) {
				requests.add(ex.getRequestBody().readAllBytes());
				reply = replies.poll();
			}
			// A length of -1 tells HttpServer that there is no response body.
			ex.sendResponseHeaders(reply == null ? 500 : 200, reply == null ? -1 : reply.length);
			if (reply != null) {
				ex.getResponseBody().write(reply);
			}
			ex.close();
		});
		server.start();
		// The game URL is built from the address and port the server is bound to.
		GameDef.setGameHttpUrl("http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/game");
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	@BeforeEach
	void reset() {
		// The time-out, busy slots and send buffers are reset because the failure test lowers the
		// time-out and any test can leave a slot or buffer in use.
		HttpConn.OUTTIME = 30000;
		Arrays.fill(HttpConn.isBusys, false);
		PacketBuffer.clearSendBuf();
		PacketBuffer.checkClearBuffer();
		requests.clear();
		replies.clear();
	}

	static void runUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			// Fails the test after 10 s instead of looping forever.
			assertTrue(System.currentTimeMillis() < end, "no answer in time");
			HttpConn.run();
			Thread.sleep(5);
		}
	}

	static boolean idleAfter(int requestCount) {
		synchronized (requests) {
			// Checking the count first keeps a step from counting as done before its follow-up
			// request has been sent.
			return requests.size() == requestCount && !HttpConn.isBusys[0] && !HttpConn.isBusys[1] && PacketBuffer.sendBufOff == 0;
		}
	}

	/** One reply entry, in the order HttpConn.run reads it. */
	static void entry(DataOutputStream o, long unique, int type, boolean buffered, byte[] body) throws IOException {
		// Entry layout: a long 0, the unique id, the body length, the packet code, the buffered
		// flag, then the body.
		o.writeLong(0);
		o.writeLong(unique);
		o.writeInt(body.length);
		o.writeShort(type);
		o.writeBoolean(buffered);
		o.write(body);
	}

	/** The body of reply 4128 as Role.reqFlushRoleResourceResult reads it. */
	static byte[] roleResources(long coin) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// 56 bytes in all. The asserts read coin from the first long, population max from the
		// sixth value (400), and gold and silver from the last two (55, 66).
		o.writeLong(coin); o.writeLong(2000); o.writeInt(10); o.writeInt(20);
		o.writeLong(300); o.writeLong(400); o.writeLong(55); o.writeLong(66);
		return b.toByteArray();
	}

	@Test
	void requestIsSentAndItsReplyRead() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// The reply starts with its entry count, and each entry is preceded by a byte 1.
		o.writeByte(1);
		o.writeByte(1);
		entry(o, 0, 4128, false, roleResources(1000));
		replies.add(b.toByteArray());
		// The session id set here is the one the request must carry.
		PacketBuffer.setsessionID(42);
		Role.reqFlushRoleResource();
		runUntil(() -> idleAfter(1));

		DataInputStream in = new DataInputStream(new ByteArrayInputStream(requests.get(0)));
		// The request frame: header string, a byte 1, session 42, a long 0, a short 1, code 4128
		// and a final 0 byte.
		assertEquals(PacketBuffer.getPacketHeader(), in.readUTF());
		assertEquals(1, in.readByte());
		assertEquals(42, in.readLong());
		assertEquals(0, in.readLong());
		assertEquals(1, in.readShort());
		assertEquals(4128, in.readShort());
		assertEquals(0, in.readByte());
		assertEquals(1000, Role.getCoin());
		assertEquals(400, Role.getPopulationMax());
		assertEquals(55, Player.getGold());
		assertEquals(66, Player.getSilver());
	}

	/** A reply of two packets reaches both readers; a part marked buffered is asked for again by its id and joined. */
	@Test
	void splitReplyReachesEachReader() throws Exception {
		byte[] role = roleResources(7000);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(2);
		o.writeByte(1);
		// The first part carries unique id 9, is marked buffered, and holds only the first 20 of
		// the 56 body bytes.
		entry(o, 9, 4128, true, Arrays.copyOf(role, 20));
		o.writeByte(1);
		// The body gives one list, key 5, with two shorts, 11 and 12.
		entry(o, 0, 4422, false, new byte[] { 1, 5, 2, 0, 11, 0, 12 });
		replies.add(b.toByteArray());
		b = new ByteArrayOutputStream();
		o = new DataOutputStream(b);
		o.writeByte(1);
		o.writeByte(1);
		// The remaining bytes 20 to 55 come under the same id 9, unbuffered, and are joined to the
		// first part.
		entry(o, 9, 4128, false, Arrays.copyOfRange(role, 20, role.length));
		replies.add(b.toByteArray());

		Item.reqActItemList();
		Role.reqFlushRoleResource();
		// Two requests are expected: the original and the follow-up that asks for id 9.
		runUntil(() -> idleAfter(2));

		assertArrayEquals(new short[] { 11, 12 }, Item.getActItems(5));
		assertEquals(7000, Role.getCoin());
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(requests.get(1)));
		in.readUTF();
		assertEquals(1, in.readByte());
		in.readLong();
		assertEquals(9, in.readLong());
		// The follow-up carries id 9 where the first request had 0, followed by a short 0 and code
		// 4128.
		assertEquals(0, in.readShort());
		assertEquals(4128, in.readShort());
	}

	/** A failed request frees its slot after the time-out, unread; a reply with a bad length is dropped. */
	@Test
	void failedOrMalformedReplyIsDropped() throws Exception {
		// Coin 1 is a marker: if it stays 1, no resource reply was read.
		Role.setCoin(1);
		// A 100 ms time-out frees the slot quickly after the 500 answer.
		HttpConn.OUTTIME = 100;
		replies.add(null);
		Role.reqFlushRoleResource();
		runUntil(() -> idleAfter(1));
		assertEquals(1, Role.getCoin());

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		// Two entries: the first claims a 9999-byte body that is not there, and the second is a
		// valid one with coin 5.
		o.writeByte(2);
		o.writeByte(1);
		o.writeLong(0);
		o.writeLong(0);
		o.writeInt(9999);
		o.writeShort(4128);
		o.writeBoolean(false);
		o.writeByte(1);
		entry(o, 0, 4128, false, roleResources(5));
		replies.add(b.toByteArray());
		// The time-out is restored so that the second request is not cut short.
		HttpConn.OUTTIME = 30000;
		Role.reqFlushRoleResource();
		runUntil(() -> idleAfter(2));
		// Coin stays 1, so the whole reply was dropped, including its valid second entry.
		assertEquals(1, Role.getCoin());
	}
}
