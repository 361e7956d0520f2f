package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the game's servers, which the project does not have: the passport (account) server
 * and the game server, in one HTTP server on this machine only (127.0.0.1). A GET is a passport
 * request (Passport); a POST is a game request in the framing of PacketBuffer.getSendData, each
 * packet handed to the part registered for its type, and the reply in the framing HttpConn.run
 * reads. A type no part answers gets an empty body. Everything is kept in memory (State).
 *
 * Settings: -Dserver.port=28020 (the port; the client's valneRen.passport follows it unless
 * given). main starts the stand-in alone, or with the argument "client" the game window after it.
 */
public class GameServer {
	public static final int DEFAULT_PORT = 28020;
	static HttpServer http;
	static Hashtable parts = new Hashtable();
	static Hashtable sessions = new Hashtable();
	static long lastSession = System.currentTimeMillis() % 100000 * 1000;

	static {
		LoginPart.register();
		FiefPart.register();
		GeneralPart.register();
		SocialPart.register();
		MenuPart.register();
		TradePart.register();
		WarPart.register();
	}

	/** Starts the passport and the game part on 127.0.0.1:port (0: a free port); returns the port. */
	public static synchronized int start(int port) {
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("the server stand-in cannot listen on port " + port, e);
		}
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] reply;
				synchronized (GameServer.class) {
					if (ex.getRequestMethod().equals("POST")) {
						reply = game(ex.getRequestBody().readAllBytes());
					} else {
						reply = Passport.answer(ex.getRequestURI().getPath().substring(1), query(ex.getRequestURI().getRawQuery())).getBytes("UTF-8");
					}
				}
				ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
				ex.sendResponseHeaders(200, reply.length);
				ex.getResponseBody().write(reply);
				ex.close();
			}
		});
		http.start();
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			http = null;
		}
	}

	/** "http://localhost:<port>/": what the passport's server row hands the client as game and resource URL base. */
	public static String url() {
		return "http://localhost:" + http.getAddress().getPort() + "/";
	}

	/** Registers the part that answers request type type (the reply type equals the request type). */
	public static void on(int type, Part part) {
		parts.put(new Integer(type), part);
	}

	/** Queues a packet for the client of to (if it has one); it goes out with that client's next reply, after the answer. */
	public static synchronized void push(State.Role to, int type, byte[] body) {
		for (java.util.Enumeration e = sessions.elements(); e.hasMoreElements();) {
			Session s = (Session) e.nextElement();
			if (s.role == to) {
				s.queue.addElement(new Object[] {new Integer(type), body});
			}
		}
	}

	/** Gives the session a new id and keeps it: the client sends the id with each packet from now on. */
	static void open(Session s) {
		sessions.remove(new Long(s.id));
		s.id = ++lastSession;
		sessions.put(new Long(s.id), s);
	}

	static Hashtable query(String raw) {
		Hashtable q = new Hashtable();
		String[] pairs = raw == null ? new String[0] : raw.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int at = pairs[i].indexOf('=');
			if (at > 0) {
				try {
					q.put(pairs[i].substring(0, at), URLDecoder.decode(pairs[i].substring(at + 1), "UTF-8"));
				} catch (Exception e) {
					q.put(pairs[i].substring(0, at), pairs[i].substring(at + 1));
				}
			}
		}
		return q;
	}

	/** Answers one POST: the header, then each packet (session, unique id, length, type, body). */
	static byte[] game(byte[] request) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(request));
		in.readUTF();
		int n = in.readByte();
		Vector entries = new Vector();
		Session s = null;
		for (int i = 0; i < n; i++) {
			long session = in.readLong();
			long unique = in.readLong();
			byte[] body = new byte[in.readShort() & 0xffff];
			int type = in.readShort() & 0xffff;
			in.readFully(body);
			if (s == null) {
				s = (Session) sessions.get(new Long(session));
				if (s == null) {
					s = new Session();
				}
			}
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			Part part = (Part) parts.get(new Integer(type));
			if (part != null && (s.role != null || part instanceof LoginPart)) {
				part.answer(s, type, new DataInputStream(new ByteArrayInputStream(body)), new DataOutputStream(reply));
			}
			entries.addElement(new Object[] {new Long(unique), new Integer(type), reply.toByteArray()});
		}
		if (s != null) {
			for (int i = 0; i < s.queue.size(); i++) {
				Object[] q = (Object[]) s.queue.elementAt(i);
				entries.addElement(new Object[] {new Long(0), q[0], q[1]});
			}
			s.queue.removeAllElements();
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		out.writeByte(1);
		out.writeByte(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			Object[] e = (Object[]) entries.elementAt(i);
			byte[] body = (byte[]) e[2];
			out.writeLong(s == null ? 0 : s.id);
			out.writeLong(((Long) e[0]).longValue());
			out.writeInt(body.length);
			out.writeShort(((Integer) e[1]).intValue());
			out.writeBoolean(false);
			out.write(body);
		}
		return buf.toByteArray();
	}

	public static void main(String[] args) {
		int port = start(Integer.getInteger("server.port", DEFAULT_PORT).intValue());
		System.out.println("server stand-in: http://localhost:" + port + "/");
		if (args.length > 0 && args[0].equals("client")) {
			main.MainMIDlet.main(new String[0]);
		}
	}
}
