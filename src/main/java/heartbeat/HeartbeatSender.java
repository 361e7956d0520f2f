package heartbeat;

import valneRen.conn.PacketBuffer;

/**
 * The alive packet of the game channel, which PageMain.runLivePacket sends every LIVE_TIME while
 * the player is in the game. It has an empty body; any response of the game server answers it
 * (HttpConn then resets PageMain's count of unanswered ones).
 */
public class HeartbeatSender {
	public static void send() {
		PacketBuffer.addSendPacket((short) 0x1021, new byte[0]);
	}
}
