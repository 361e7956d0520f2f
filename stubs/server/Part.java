package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Stand-in for the game server: one group of its requests (see GameServer.on). */
public interface Part {
	/**
	 * Answers one request packet: reads its body from in in the order the client's sender wrote it,
	 * writes the reply body to out in exactly the order the client's reader reads it. Writing
	 * nothing sends an empty body.
	 */
	void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException;
}
