package app.activity;

import static valneRen.game.Net.b;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;

class RollerMapScreenTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		UIHandler.NewUIMainBak();
	}

	static int tick() {
		BaseInput.nextTick();
		int r = RollerMapScreen.updateInit();
		RollerMapScreen.drawView();
		return r;
	}

	@Test
	void theActivityMapOpensOnTheServersNode() throws Exception {
		Net.take();
		RollerMapScreen.resetView();
		assertEquals(0, Net.sent(25616).readByte());
		assertEquals(-1, tick());
		// three nodes of levels 1, 2, 3, reward 7; the player stands on node 1, a plain node
		Net.reply(25616, b(1), 3, 1, 2, 3, 7, 501, 0L, 1, b(0), "Pass", "Hulao", 0);
		assertEquals(-1, tick());
		assertArrayEquals(new int[] {1, 2, 3}, RollerMapScreen.nodeLevels);
		assertEquals(1, RollerMapScreen.currentNode);
		assertEquals(2, RollerMapScreen.nodeType);
		assertEquals(7, RollerMapScreen.rewardA);
		assertEquals("Pass", RollerMapScreen.nodeTitle);
		assertEquals(3, RollerMapScreen.nodePositions.length);
		assertEquals(-1, tick());
	}

	@Test
	void anActivityNotYetOpenLeavesTheScreen() throws Exception {
		Net.take();
		RollerMapScreen.resetView();
		Net.sent(25616);
		Net.reply(25616, b(-2), 1000L, 2000L);
		assertEquals(0, tick());
		assertEquals(1000L, ActivityProtocol.startTime);
	}
}
