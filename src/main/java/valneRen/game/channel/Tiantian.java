package valneRen.game.channel;

import scriptAPI.extAPI.TiantianAPI;

/**
 * Tiantian channel sign-in: the login reads the SDK's login state through the bridge.
 */
public class Tiantian {
	public static int getLoginState() {
		return TiantianAPI.getLoginState();
	}
}
