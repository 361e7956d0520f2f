package cn.uc.gamesdk;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.param.SDKParams;

/**
 * Stand-in for the UC game SDK (sign-in and billing). No UC service runs here: no call signs in
 * or pays, and no event reaches the registered receiver, so the game keeps to its own account path.
 */
public class UCGameSdk {
	private static UCGameSdk sdk = new UCGameSdk();

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	public void initSdk(Object activity, SDKParams params) throws AliLackActivityException {
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
	}

	public void login(Object activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
	}

	public void logout(Object activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
	}

	public void pay(Object activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
	}

	public void submitRoleData(Object activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
	}

	public void exit(Object activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
	}
}
