/*
 * Initializes the Reyun SDK only when the channel number from Properties matches one of four
 * listed values. The event methods have empty bodies, so calling them has no effect.
 */
package app.recharge;

import scriptAPI.extAPI.ReyunAndroidAPI;
import valneRen.game.Properties;


/**
 * Reyun 数据上报。
 */
public class ReyunStats {
	public static void initStats(String appKey, String channelId) {
		// Each comparison reads the channel number again; any other number leaves ReyunAndroidAPI
		// uninitialized.
		if ("0170060006".equals(Properties.getChannelNum())
				|| "0170070001".equals(Properties.getChannelNum())
				|| "0100040231".equals(Properties.getChannelNum())
				|| "0170290001".equals(Properties.getChannelNum())) {
			ReyunAndroidAPI.init(appKey, channelId);
		}
	}

	public static void onStageChanged(int value) {
	}

	public static void onAccountLogin(String account) {
	}

	public static void onRegister(String account) {
	}

	public static void onRoleUpdate(String roleId, String roleName,
			String roleLevel, String serverName) {
	}

	public static void onServerSelect(String serverName) {
	}

	public static void onPurchase(String orderInfo) {
	}

	public static void onLogout() {
	}
}
