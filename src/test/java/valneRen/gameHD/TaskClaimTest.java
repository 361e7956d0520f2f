package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Role;
import valneRen.game.TaskManage;

/**
 * The task page against the server stand-in: the list follows what the player did, a finished
 * task's award is claimed once, and a second claim is refused by the client and by the server; a
 * finished task's detail opened from the fief scene claims it too.
 */
class TaskClaimTest {
	static State.Role role;

	@BeforeAll
	static void setUp() {
		Play.enter("task19");
		role = (State.Role) State.account("task19").roles.elementAt(0);
	}

	/** A tap on a command of a gameHD group, then the ticks of its pressed look. */
	static void tap(String group, String cmd) {
		int x = valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(group, cmd) + 2;
		int y = valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(group, cmd) + 2;
		BaseInput.pointerEvent(1, x, y);
		Play.tick();
		Play.tick();
		BaseInput.pointerEvent(2, x, y);
		for (int i = 0; i < 12; i++) {
			Play.tick();
		}
		Play.settle();
	}

	@Test
	void finishedTaskIsClaimedOnce() {
		PageMain.setTempStatus(PageMain.getStatus());
		TaskMainModule.init();
		PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
		Play.settle();
		// the first finished task heads its list
		assertEquals(1000L, TaskMainModule.taskIds[0][0]);
		assertEquals(1, TaskMainModule.taskStatus[0][0]);
		// its detail shows the award the claim gives: coin (-4), 1000
		assertEquals(-4, TaskMainModule.taskAwards[0][0][0][0]);
		assertEquals(1000, TaskMainModule.taskAwards[0][0][0][1]);
		long coin = role.coin;
		tap(TaskMainModule.comlistTaskMain, "getAwordBtn");
		assertEquals(coin + 1000, role.coin);
		assertEquals(role.coin, Role.getCoin());
		// claimed, it is gone: the first row is now a task not done, which the button does not claim
		assertEquals(0, TaskMainModule.taskStatus[0][0]);
		valneRen.game.UtilAPI.setIsTip(false);
		UtilAPI.setIsTip(false);
		tap(TaskMainModule.comlistTaskMain, "getAwordBtn");
		assertEquals(coin + 1000, role.coin);
		// and the server refuses the same award asked again
		TaskManage.reqGainAward(1000L, null);
		Play.settle();
		assertEquals(coin + 1000, role.coin);
	}

	/** The fief scene's task detail (entrance 5, no code field): its award button claims the finished task. */
	@Test
	void finishedTaskOpenedFromTheFiefSceneIsClaimed() {
		TaskManage.reqFlushTaskList();
		Play.settle();
		PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
		valneRen.game.FiefNewScene.initUI(valneRen.game.FiefNewScene.UI_STATUS_任务详情);
		TaskManage.setTaskEntrance((byte) 5);
		TaskManage.initTaskDetail(1, 5001L);
		TaskManage.reqTaskInfo(1, 5001L);
		Play.settle();
		long coin = role.coin;
		int x = valneRen.game.comUI.CommandList.getGroupCmdPosX("task", "task_aword") + 2;
		int y = valneRen.game.comUI.CommandList.getGroupCmdPosY("task", "task_aword") + 2;
		BaseInput.pointerEvent(1, x, y);
		Play.tick();
		Play.tick();
		BaseInput.pointerEvent(2, x, y);
		for (int i = 0; i < 12; i++) {
			Play.tick();
		}
		Play.settle();
		assertEquals(coin + 1000, role.coin);
		valneRen.game.UtilAPI.setIsTip(false);
	}

	@Test
	void purchaseFinishesTheShoppingTaskAndTheServerSaysSo() {
		TaskManage.reqFlushTaskList();
		Play.settle();
		MallNew.reqBuyGood(101L, 1, 0);
		Play.settle();
		// the task status the server pushed after the purchase (4405)
		assertEquals(true, TaskManage.isNeedUpdateList());
		PageMain.setTempStatus(PageMain.getStatus());
		TaskMainModule.init();
		PageMain.setStatus(PageMain.STATUS_TASKNEWMAIN);
		Play.settle();
		int i = 0;
		while (TaskMainModule.taskIds[0][i] != 1001L) {
			i++;
		}
		assertEquals(1, TaskMainModule.taskStatus[0][i]);
	}
}
