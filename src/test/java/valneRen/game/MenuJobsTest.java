package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.skill.ZhanFaProtocol;
import officer.OfficerAppointPage;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Player;
import valneRen.data.Role;
import valneRen.game.channel.Share;
import valneRen.gameHD.ActiveDegree;

/**
 * The front menu's jobs against the server stand-in, each through the client's own sender and the
 * reply's reader: the server shift's cancel screen after the game exit, the money that the book
 * house and a make-up sign-in take (keeping the coin the fief yielded meanwhile), the task list
 * after the daily benefit's claim, the coin the fief yielded before an award, the rites office's
 * notice, and sharing on platform 1.
 */
class MenuJobsTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	@Test
	void aCommittedShiftIsCancelledAfterTheGameExit() {
		Play.enter("menu14");
		long role = Role.getId();
		PersonShiftServer.reqShiftserverCommit("local", "local");
		Play.settle();
		assertEquals(PersonShiftServer.status_shiftSUC, PersonShiftServer.status);
		// the success tip's close (PersonShiftServer.run): the exit and the shift's state in one batch
		PageMain.exitGame();
		PersonShiftServer.reqShiftserverInfo();
		Play.settle();
		assertEquals(role, PersonShiftServer.shiftsever_CID);
		assertTrue(PersonShiftServer.remainTime > 0);

		PersonShiftServer.cancelShiftServer();
		Play.settle();
		if (GameManager.getClientUiLevel() == 1) {
			assertEquals(3, LoginNew.PersonStatus);
		} else {
			assertEquals(PersonShiftServer.status_restart, PersonShiftServer.status);
		}
	}

	/**
	 * The hall raised to 12700 coin an hour, which the fief's information brings the client, then
	 * two seconds or more of the head bar's coin growing on the client (Role.run); returns that coin.
	 */
	static long grown() {
		server.State.Fief f = (server.State.Fief) server.State.role(Role.getId()).fiefs.elementAt(0);
		for (int i = 0; i < f.buildings.size(); i++) {
			server.State.Building b = (server.State.Building) f.buildings.elementAt(i);
			b.level = b.type == 0 ? 127 : b.level;
		}
		FiefManager.reqFiefInfo(0, f.id);
		Play.settle();
		for (int i = 0; i < 120; i++) {
			Play.tick();
		}
		return Role.getCoin();
	}

	@Test
	void theBookHouseAndAMakeUpSignInShowTheMoneyTaken() throws Exception {
		Play.enter("menu15");
		long silver = Player.getSilver();
		long coin = grown();
		ZhanFaProtocol.gainZhanFaBooks((byte) 1, false);
		Play.settle();
		assertEquals(1, ZhanFaProtocol.getSkillIds().length);
		assertEquals(silver - 10, Player.getSilver());
		// and keep what the fief yielded meanwhile
		assertTrue(Role.getCoin() >= coin, Role.getCoin() + " < " + coin);

		long gold = Player.getGold();
		int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
		// the calendar's chosen day (ActiveDegree's own field), the day before today
		java.lang.reflect.Field day = ActiveDegree.class.getDeclaredField("tiandaoDay");
		day.setAccessible(true);
		day.setInt(null, today > 1 ? today - 1 : 1);
		coin = grown();
		ActiveDegree.buQian();
		Play.settle();
		// the first of a month has no day before it to make up
		assertEquals(today > 1 ? gold - 10 : gold, Player.getGold());
		assertTrue(Role.getCoin() >= coin, Role.getCoin() + " < " + coin);
	}

	@Test
	void theDailyBenefitLeavesTheTaskListAsItWas() {
		Play.enter("menu36");
		TaskManage.reqFlushTaskList();
		Play.settle();
		long[] tasks = TaskManage.taskIds[0];
		assertTrue(tasks.length > 0);
		// 每日福利's claim, as its page (RewardDialog) sends it
		app.charge.ChargeBenefits.requestBenefitList();
		Play.settle();
		app.charge.ChargeBenefits.onBenefitChanged(71L, null);
		Play.settle();
		assertArrayEquals(tasks, TaskManage.taskIds[0]);
	}

	@Test
	void anAwardKeepsWhatTheFiefYieldedMeanwhile() {
		Play.enter("menu37");
		long coin = grown();
		// the daily login gift, claimed as the activity page does
		TaskManage.reqGainAward(5001L, null);
		Play.settle();
		assertTrue(Role.getCoin() >= coin + 1000, Role.getCoin() + " < " + coin + " + 1000");
	}

	@Test
	void theRitesOfficesNoticeShows() {
		Play.enter("menu31a");
		OfficerAppointPage.openNoticeDialog(24);
		Play.settle();
		assertEquals(-1, OfficerAppointPage.updateNoticeDialog());
		assertEquals(1, OfficerAppointPage.dialogState);
		assertTrue(UIHandler.DrenationInfo[24].startsWith("礼部1级"), UIHandler.DrenationInfo[24]);
	}

	@Test
	void theShareButtonShowsOnPlatform1AndASharePassesToTheChannel() {
		Play.enter("menu31c");
		System.setProperty("platform", "1");
		try {
			Share.isCanPlatformShare();
		} finally {
			System.clearProperty("platform");
		}
		assertTrue(Share.isCanShare);
		Share.initShareBtn(Share.di_声望排名);
		Share.initShareTip(Share.di_声望排名);
		assertEquals(PageMain.STATUS_SHARE, PageMain.getStatus());
		valneRen.game.comUI.CommandList.setSelectIdx("shareCmd", 1);
		Net.key(65536);
		assertEquals(0, Share.runShareTip());
	}
}
