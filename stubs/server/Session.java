package server;

import java.util.Vector;

/** Stand-in for the game server: one client's session, from its login (4099) on. */
public class Session {
	public long id;
	public State.Account account;
	/** The selected role, null before 4118 (or 4103). */
	public State.Role role;
	/** Packets queued by GameServer.push: rows of {Integer type, byte[] body}. */
	Vector queue = new Vector();
}
