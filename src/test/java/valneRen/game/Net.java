package valneRen.game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketExe;
import valneRen.data.SentenceExtraction;

/** Test helpers: the packets a screen queued, a server reply, keys, taps, typed text and the text table. */
public final class Net {
	public static int[] types = new int[0];
	public static byte[][] bodies = new byte[0][];

	static {
		// the packet header carries the build settings, read at the start
		Properties.loadProperties();
	}

	/** Takes the queued packets out of PacketBuffer in getSendData's layout; returns how many. */
	public static int take() {
		byte[] d = PacketBuffer.getSendData();
		int n = 0;
		if (d != null) {
			BaseIO.openDis(d, "sent");
			BaseIO.readUTF("sent");
			n = BaseIO.readByte("sent");
		}
		types = new int[n];
		bodies = new byte[n][];
		for (int i = 0; i < n; i++) {
			BaseIO.readLong("sent");
			BaseIO.readLong("sent");
			bodies[i] = new byte[BaseIO.readShort("sent")];
			types[i] = BaseIO.readShort("sent");
			BaseIO.readByteArray("sent", bodies[i]);
		}
		BaseIO.closeDis("sent");
		return n;
	}

	/** Opens the body of the last packet of the type taken as the stream "body"; fails when none. */
	public static String body(int type) {
		for (int i = types.length - 1; i >= 0; i--) {
			if (types[i] == type) {
				BaseIO.openDis(bodies[i], "body");
				return "body";
			}
		}
		throw new AssertionError("no packet " + type + " in " + java.util.Arrays.toString(types));
	}

	/** The body of the one packet taken, after checking its type. */
	public static DataInputStream sent(int type) {
		if (take() != 1 || types[0] != (short) type) {
			throw new AssertionError("expected one packet " + type + ", got " + java.util.Arrays.toString(types));
		}
		return new DataInputStream(new ByteArrayInputStream(bodies[0]));
	}

	/** The body of the packet of the type among those taken, whatever else was queued. */
	public static DataInputStream find(int type) {
		take();
		for (int i = 0; i < types.length; i++) {
			if (types[i] == (short) type) {
				return new DataInputStream(new ByteArrayInputStream(bodies[i]));
			}
		}
		throw new AssertionError("no packet " + type + " in " + java.util.Arrays.toString(types));
	}

	/** Hands a reply of the type, written field by field, to the program's packet dispatcher. */
	public static void reply(int type, Object... fields) {
		BaseIO.openDos("reply");
		for (Object f : fields) {
			if (f instanceof Byte) BaseIO.writeByte("reply", (Byte) f);
			else if (f instanceof Short) BaseIO.writeShort("reply", (Short) f);
			else if (f instanceof Integer) BaseIO.writeInt("reply", (Integer) f);
			else if (f instanceof Long) BaseIO.writeLong("reply", (Long) f);
			else if (f instanceof Boolean) BaseIO.writeBoolean("reply", (Boolean) f);
			else BaseIO.writeUTF("reply", (String) f);
		}
		byte[] data = BaseIO.dos2DataArray("reply");
		BaseIO.closeDos("reply");
		PacketExe.packetExec((short) type, data, "reply");
		BaseIO.closeDis("reply");
	}

	/** The start of a tick, as PageMain.run begins it for the game screens. */
	public static void tick() {
		BaseInput.nextTick();
		valneRen.gameHD.UtilAPI.setPointReleasePos();
		valneRen.gameHD.comUI.CommandList.checkSelect();
	}

	/** A key pressed and released between two ticks: seen in the next tick. */
	public static void key(int code) {
		BaseInput.keyEvent(code, true);
		BaseInput.keyEvent(code, false);
		tick();
	}

	/** A tap at x, y: the next tick sees the press, the one after it the release. */
	public static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		BaseInput.pointerEvent(2, x, y);
		tick();
	}

	/** A tap on a command of a gameHD command group. */
	public static void tapCmd(String group, String cmd) {
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(group, cmd) + 2, valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(group, cmd) + 2);
	}

	/** Text typed into the engine's input box of the name, as the host hands it over. */
	public static void type(String name, String text) {
		BaseInput.showText(0, name, "", "", 0, 0, 0, 0, false);
		BaseInput.textEvent(text);
	}

	/** An empty item table: the game's own (scriptItem.sc) is not in the repository. */
	public static void noItems() {
		BaseIO.openDis(new byte[2], "items");
		valneRen.data.Item.loadItems("items");
		BaseIO.closeDis("items");
	}

	/** Gives text-table entry id its own title as text, so the code's lookup of it shows that title. */
	public static String said(int id, String title) {
		SentenceExtraction.getSentenceByTitle(1, "", null);
		SentenceExtraction.sentence_IDX[id - 1] = title;
		SentenceExtraction.sentence_VALUE[id - 1] = title;
		return title;
	}

	public static Byte b(int v) {
		return Byte.valueOf((byte) v);
	}

	public static Short s(int v) {
		return Short.valueOf((short) v);
	}
}
