package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketExe;
import valneRen.game.Properties;

/**
 * The game server's side of the wire for tests: takes the packets the client queued (as
 * PacketBuffer.getSendData sends them) and hands replies to PacketExe as a response would.
 */
public final class Wire {
	public static short[] types = new short[0];
	public static DataInputStream[] bodies = new DataInputStream[0];

	static {
		// the packet header carries the build settings, read at the start
		Properties.loadProperties();
	}

	/** Takes every queued packet; returns how many there were. */
	public static int take() {
		byte[] data = PacketBuffer.getSendData();
		types = new short[0];
		bodies = new DataInputStream[0];
		if (data == null) {
			return 0;
		}
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
			in.readUTF();
			int n = in.readByte();
			types = new short[n];
			bodies = new DataInputStream[n];
			for (int i = 0; i < n; i++) {
				in.readLong();
				in.readLong();
				byte[] body = new byte[in.readShort()];
				types[i] = in.readShort();
				in.readFully(body);
				bodies[i] = new DataInputStream(new ByteArrayInputStream(body));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return types.length;
	}

	/** The body of the one packet taken, after checking its type. */
	public static DataInputStream sent(int type) {
		if (take() != 1 || types[0] != (short) type) {
			throw new AssertionError("expected one packet " + type + ", got " + java.util.Arrays.toString(types));
		}
		return bodies[0];
	}

	/** The body of the packet of the type among those taken, whatever else was queued. */
	public static DataInputStream find(int type) {
		take();
		for (int i = 0; i < types.length; i++) {
			if (types[i] == (short) type) {
				return bodies[i];
			}
		}
		throw new AssertionError("no packet " + type + " in " + java.util.Arrays.toString(types));
	}

	/** Fields as the server writes them: Byte, Short, Integer, Long, Boolean, String. */
	public static byte[] body(Object... fields) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		try {
			for (Object f : fields) {
				if (f instanceof Byte) {
					out.writeByte((Byte) f);
				} else if (f instanceof Short) {
					out.writeShort((Short) f);
				} else if (f instanceof Integer) {
					out.writeInt((Integer) f);
				} else if (f instanceof Long) {
					out.writeLong((Long) f);
				} else if (f instanceof Boolean) {
					out.writeBoolean((Boolean) f);
				} else {
					out.writeUTF((String) f);
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return b.toByteArray();
	}

	/** Hands a reply of the type to the program's packet dispatcher. */
	public static void reply(int type, Object... fields) {
		PacketExe.packetExec((short) type, body(fields), "testReply");
	}

	public static Byte b(int v) {
		return Byte.valueOf((byte) v);
	}

	public static Short s(int v) {
		return Short.valueOf((short) v);
	}
}
