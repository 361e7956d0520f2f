/*
 * Checks that a charge address reply for the Tencent channel passage lands in both TencentMsdk and
 * the bridge's rubyUrl.
 */
package valneRen.game.channel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import scriptAPI.extAPI.TencentYsdkAPI;
import valneRen.TestEnv;
import valneRen.game.Recharge;
import valneRen.game.UIHandler;

class TencentMsdkTest {

	@Test
	void aTencentChargeHandsItsAddressToTheSdkBridge() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
		Recharge.channelPassage = new int[] {5103};
		Recharge.channelId = new String[] {"5103"};
		Recharge.ChargeList_Sel = 0;
		// The reply is a result, a backquote, then the address; only the address is kept, in both
		// places.
		Recharge.reqRubyUrlResult("1`http://localhost/charge");
		assertEquals("http://localhost/charge", TencentMsdk.rubyUrl);
		assertEquals("http://localhost/charge", TencentYsdkAPI.rubyUrl);
	}
}
