package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Calendar;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Role;
import valneRen.game.BanYouManage;
import valneRen.game.TaskManage;
import valneRen.game.channel.Share;

/**
 * The activities and the active degree against the server stand-in: the activity list with its
 * claimable gift and opened again, the day's sign-in and its award, a make-up sign-in with no
 * day picked, and the weekly active-score badge claimed.
 */
class ActivityTest {
	static State.Role role;

	@BeforeAll
	static void setUp() {
		Play.enter("act19");
		role = (State.Role) State.account("act19").roles.elementAt(0);
	}

	static void openActiveDegree() {
		valneRen.game.UtilAPI.setIsTip(false);
		ActiveDegree.init(true);
		Play.settle();
		assertEquals(PageMain.STATUS_ACTIVEDEGREE, PageMain.getStatus());
	}

	@Test
	void activitiesOpenAndTheirGiftIsClaimedOnce() {
		PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
		ActivityModule.init();
		Play.settle();
		assertEquals(5001L, ActivityModule.ActivityId[0][0]);
		assertEquals(1, ActivityModule.finishSize);
		// its detail offers the claim button (the detail's status 3)
		valneRen.gameHD.cpData.CpActivity.reqActivityDetail(5001L, 0);
		Play.settle();
		assertEquals(3, ActivityModule.ActivityCanStatus[0]);
		long coin = role.coin;
		TaskManage.setGainAward(3);
		TaskManage.reqGainAward(5001L, null);
		Play.settle();
		assertEquals(coin + 1000, Role.getCoin());
		// the list came again: the gift is no longer to claim
		assertEquals(0, ActivityModule.finishSize);
	}

	@Test
	void theActivitiesOpenedAgainWithNoActivityOfTheirOwnListThemAll() {
		PageMain.setStatus(PageMain.STATUS_ACTIVITYNEWMAIN);
		ActivityModule.init();
		Play.settle();
		// the menu's 活动 once the list is in, with no online activity to go to (id 0)
		ActivityModule.gotoActivity(0L);
		Play.settle();
		assertEquals(2, valneRen.gameHD.comUI.ItemList.getItemNum(ActivityModule.activitylist));
	}

	@Test
	void daysSignInIsAwardedOnce() {
		openActiveDegree();
		long coin = role.coin;
		ActiveDegree.qiandao();
		Play.settle();
		assertEquals(coin + 1000, role.coin);
		assertEquals(role.coin, Role.getCoin());
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		assertEquals(today, ActiveDegree.totalSignCountArry[ActiveDegree.totalSignCountArry.length - 1]);
		valneRen.game.UtilAPI.setIsTip(false);
		ActiveDegree.qiandao();
		Play.settle();
		assertEquals(coin + 1000, role.coin);
	}

	@Test
	void aMakeUpSignInWithNoPastDayPickedSaysSo() {
		openActiveDegree();
		int x = valneRen.game.comUI.CommandList.getGroupCmdPosX("CM_PAINT_CALENDAR_CHECKANDRECHECK", "CM_PAINT_CALENDAR_CHECKANDRECHECKrecheck") + 5;
		int y = valneRen.game.comUI.CommandList.getGroupCmdPosY("CM_PAINT_CALENDAR_CHECKANDRECHECK", "CM_PAINT_CALENDAR_CHECKANDRECHECKrecheck") + 5;
		scriptAPI.baseAPI.BaseInput.pointerEvent(1, x, y);
		Play.tick();
		Play.tick();
		scriptAPI.baseAPI.BaseInput.pointerEvent(2, x, y);
		for (int i = 0; i < 12; i++) {
			Play.tick();
		}
		// the 补签日期不合法 tip is up
		assertTrue(valneRen.game.UtilAPI.isTip());
		valneRen.game.UtilAPI.setIsTip(false);
	}

	@Test
	void weeklyActiveBadgeIsClaimedWhenTheScoreIsReached() {
		// five things done today: the VIP page, sharing, a companion's errand, the activities, the sign-in
		VipModule.respVipMainInfo((short) 25120, "vipmaininfo");
		Share.reqShare();
		BanYouManage.reqActivityBanyou((short) 1);
		valneRen.gameHD.cpData.CpActivity.reqActivityList();
		ActiveDegree.qiandao();
		Play.settle();
		PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
		openActiveDegree();
		assertTrue(ActiveDegree.weekScore >= ActiveDegree.weekScoreMax);
		long coin = role.coin;
		// the badge's claim, as its tap sends it
		ActiveDegree.lingQuHuoYueJiangLi(ActiveDegree.weekScoreMax);
		Play.settle();
		assertEquals(coin + 1000, role.coin);
		assertTrue(ActiveDegree.weekRewardClaimed);
	}
}
