package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.data.Depot;
import valneRen.data.Role;
import valneRen.game.Net;
import valneRen.game.Properties;
import valneRen.game.UIHandler;

class TaskMainModuleTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	/** Opens the task page from the menu, as NewMenu does. */
	@BeforeEach
	void open() {
		UtilAPI.setIsTip(false);
		PageMain.setTempStatus(PageMain.getStatus());
		TaskMainModule.init();
		PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
		Net.tick();
	}

	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			TaskMainModule.run();
			TaskMainModule.draw();
			Net.tick();
		}
	}

	/** The task list reply: one growth task (done or not), nothing in the other three kinds. */
	static void list(boolean done) {
		Net.reply(4400, (byte) (done ? 1 : 0), (byte) (done ? 0 : 1), 11L, "task", false,
				(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (short) 0);
	}

	@Test
	void doneTaskIsShownAndItsAwardClaimed() {
		assertEquals(1, Net.take());
		Net.body(4400);
		list(true);
		run(1);
		// the first task's details are asked for
		assertEquals(1, Net.take());
		String b = Net.body(4402);
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(11L, BaseIO.readLong(b));
		Net.reply(4402, (byte) 0, (byte) 0, 11L, "text", (byte) 1, "target", "guide", (byte) 1, (short) -1, 100);
		run(1);

		Net.tapCmd("comlisttaskmain", "getAwordBtn");
		run(2);
		assertEquals(1, Net.take());
		b = Net.body(4404);
		assertEquals(11L, BaseIO.readLong(b));
		assertEquals(0, BaseIO.readByte(b));

		// the award arrives with the new list, the role's new level and resources, and the bag
		Net.reply(4404, (byte) 0, (byte) 0, (byte) 1, 12L, "next", false, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
				(byte) 0, (byte) 0, (short) 0, (byte) 7, 5L, 300L, 400L, 0L, 0L, (short) 0, (short) 0, (short) 0,
				(short) 0, (short) 0, (byte) 0, "ok");
		assertEquals(7, Role.getLevel());
		assertEquals(300L, Role.getCoin());
		assertEquals(400L, Role.getFood());
		assertEquals(0, Depot.getAmount(9));
	}

	@Test
	void unfinishedTaskGivesNoAward() {
		Net.take();
		list(false);
		run(1);
		Net.take();
		Net.reply(4402, (byte) 0, (byte) 0, 11L, "text", (byte) 0, "guide", (byte) 0);
		run(1);
		Net.tapCmd("comlisttaskmain", "getAwordBtn");
		run(2);
		assertEquals(0, Net.take());
	}

	@Test
	void shorterListOnTheSecondPageShowsTheFirst() {
		Net.take();
		// twenty growth tasks not done: more than a page
		Object[] f = new Object[69];
		f[0] = (byte) 0;
		f[1] = (byte) 20;
		for (int i = 0; i < 20; i++) {
			f[2 + i * 3] = 20L + i;
			f[3 + i * 3] = "task" + i;
			f[4 + i * 3] = false;
		}
		for (int i = 62; i < 68; i++) {
			f[i] = (byte) 0;
		}
		f[68] = (short) 0;
		Net.reply(4400, f);
		run(1);
		Net.tapCmd("tasklistcom", "taskDownPage");
		run(2);
		assertEquals(2, TaskMainModule.curPageNum);
		// the list comes again with one task
		list(false);
		run(1);
		assertEquals(1, TaskMainModule.curPageNum);
		assertEquals(0, TaskMainModule.taskListSel);
		Net.take();
	}
}
