package officer;

import static valneRen.game.Net.b;
import static valneRen.game.Net.s;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import app.activity.RollerMapScreen;
import app.gamedata.GameDataTable;
import app.gamedata.TaskData;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.game.UIHandler;
import valneRen.game.comUI.CommandList;

class TaskDispatchPageTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
		// laid out by the screens shown before the map
		UIHandler.NewUIMainBak();
	}

	/**
	 * One task of the dispatch list: dispatched with secondsLeft to go, or not (-1). No rewards:
	 * their names come from the game's item table, which is not here.
	 */
	static Object[] task(int id, String name, int secondsLeft) {
		return new Object[] {id, s(1), name, b(2), b(1), b(0), s(5), s(30), b(3), b(secondsLeft < 0 ? 0 : 1), 0, Math.max(secondsLeft, 0), 50,
				b(0), 100, b(60)};
	}

	static final Object[] DEPOT = {0L, 0L, s(0), s(0), s(0), s(0), s(0), b(0)};

	static Object[] reply(Object[] head, Object[]... parts) {
		java.util.ArrayList<Object> all = new java.util.ArrayList<Object>(java.util.Arrays.asList(head));
		for (Object[] p : parts) {
			all.addAll(java.util.Arrays.asList(p));
		}
		return all.toArray();
	}

	/** One tick of the office node's sub-screen on the map, as the map runs and draws it. */
	static int tick() {
		BaseInput.nextTick();
		int r = RollerMapScreen.pollAttackState();
		RollerMapScreen.updateOnlineWait();
		return r;
	}

	static void tap(String group, String cmd) throws Exception {
		int x = CommandList.getGroupCmdPosX(group, cmd) + 2;
		int y = CommandList.getGroupCmdPosY(group, cmd) + 2;
		BaseInput.pointerEvent(1, x, y);
		tick();
		BaseInput.pointerEvent(2, x, y);
		tick();
		Thread.sleep(150);
		tick();
	}

	/** Opens the dispatch page from the office node of the map, as far as its main view. */
	static void open() throws Exception {
		Net.take();
		TaskData.reset();
		GameDataTable.ids = null;
		RollerMapScreen.ensureOnlineData();
		// the office's type table, then its data tables (only the first office's levels here),
		// then the page's own data
		Net.sent(25344);
		Net.reply(25344, b(0), "", b(0), s(0));
		assertEquals(-1, tick());
		Net.sent(25361);
		Net.reply(25361, b(0), s(0), b(0), b(0), b(0), b(0), b(1), s(1), "Office", "", b(0), b(2),
				b(1), b(0), b(0), s(30), s(20), s(0), "L1", b(2), b(0), b(0), s(60), s(40), s(0), "L2");
		assertEquals(-1, tick());
		Net.sent(25408);
		assertEquals(TaskDispatchPage.STATE_LOADING, TaskDispatchPage.stateIndex);

		Net.reply(25408, reply(new Object[] {b(0), "", 4, b(1), 0L, s(0), s(200), 0L, b(5), 0, b(2)}, task(31, "Road", 0), task(32, "Bridge", -1),
				new Object[] {b(1), 11L, s(20)}));
		assertEquals(-1, tick());
		// no officers known yet: the page asks for them before it shows
		Net.sent(25350);
		Net.reply(25350, b(0), "", b(1), 11L, s(0), "Zhao", b(2), b(3), 100, 0, 0, b(0), b(0), s(1), s(0), 0, b(0), s(40), b(0));
		assertEquals(-1, tick());
		assertEquals(TaskDispatchPage.STATE_MAIN, TaskDispatchPage.stateIndex);
	}

	@Test
	void theDispatchPageOpensFromTheMapAndAFinishedTaskIsClaimed() throws Exception {
		open();
		assertEquals(1, TaskDispatchPage.itemStatuses[0]);
		assertEquals(-1, TaskDispatchPage.itemStatuses[1]);
		assertEquals(5, TaskDispatchPage.refreshLimit);

		// the finished task's button claims it
		tap("TASK_COMMANDIST", "taskcommand_31");
		assertEquals(31, Net.sent(25411).readInt());
		assertEquals(TaskDispatchPage.STATE_AWARD, TaskDispatchPage.stateIndex);

		Net.reply(25411, reply(new Object[] {b(0), "done", 31, b(1)}, task(32, "Bridge", -1), new Object[] {b(0)}, DEPOT, new Object[] {9}));
		tick();
		assertEquals(TaskDispatchPage.STATE_AWARD_RESULT, TaskDispatchPage.stateIndex);
		assertEquals(1, TaskDispatchPage.taskIds.length);
		assertEquals(9, TaskData.getMaxCount());
	}

	@Test
	void theOfficeIsLevelledUpWithTheChosenPayment() throws Exception {
		open();
		tap("raiteBase_CommandName", "raiteDetart_levelUpBtn");
		assertEquals(TaskDispatchPage.STATE_LEVEL_UP, TaskDispatchPage.stateIndex);
		// the first payment button pays jade (1); the confirm tip is accepted with the left soft key
		tap("OfficerLevelUpCMD", "OfficerLevelUpCMD0");
		assertEquals(1, OfficerAppointPage.paymentType);
		BaseInput.keyEvent(131072, true);
		tick();
		BaseInput.keyEvent(131072, false);
		Thread.sleep(150);
		tick();
		DataInputStream sent = Net.sent(25346);
		assertEquals(1, sent.readByte());
		assertEquals(1, sent.readByte());
	}
}
