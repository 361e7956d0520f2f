package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.activity.RollerMapScreen;
import app.charge.ChargeBenefits;
import app.charge.RewardDialog;
import app.consumption.RewardScreen;
import app.consumption.TaskDataCache;
import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.game.FiefNewScene;

/**
 * The front menu of the platforms other than the web form (FrontUI, -Dplatform=1), against the
 * server stand-in: the screens its icons open and their main actions.
 */
class FrontMenuTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	@AfterAll
	static void tearDown() {
		System.clearProperty("platform");
	}

	/** Into the fief scene, then shown with the front menu of platform 1. */
	static State.Role enter(String account) {
		System.clearProperty("platform");
		Play.enter(account);
		System.setProperty("platform", "1");
		FiefNewScene.init(FiefNewScene.getCurFiefId());
		Play.settle();
		return (State.Role) State.account(account).roles.elementAt(0);
	}

	/** A tap as the player makes it: pressed for a few ticks, then released. */
	static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		Play.tick();
		BaseInput.pointerEvent(2, x, y);
		Play.tick();
		try {
			Thread.sleep(150);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		Play.tick();
	}

	static void tap(short[] rect) {
		tap(rect[0] + rect[2] / 2, rect[1] + rect[3] / 2);
	}

	@Test
	void theBenefitIconOpensTheBenefitsAndTheDailyOneIsClaimed() {
		State.Role r = enter("menu01");
		tap(FrontUI.FuLi_pos);
		assertEquals(PageMain.STATUS_BENEFIT, PageMain.getStatus());
		Play.settle();
		assertTrue(ChargeBenefits.hasPendingBenefit);
		assertEquals(RewardDialog.STATE_READY, RewardDialog.state);
		tap(RewardDialog.buttonRect[0] + 2, RewardDialog.buttonRect[1] + 2);
		Play.settle();
		assertTrue(RewardDialog.claimed);
		assertFalse(ChargeBenefits.hasPendingBenefit);
		assertEquals(22, ((State.Item) r.items.lastElement()).id);
	}

	@Test
	void theConsumptionIconOpensTheGiftsAndTheReachedOneIsClaimed() {
		State.Role r = enter("menu02");
		tap(FrontUI.XiaoFei_pos);
		assertEquals(PageMain.STATUS_CONSUMPTION, PageMain.getStatus());
		Play.settle();
		assertTrue(TaskDataCache.anyTaskDone);
		assertEquals(RewardScreen.STAGE_READY, RewardScreen.stage);
		tap(RewardScreen.okButton[0] + 2, RewardScreen.okButton[1] + 2);
		Play.settle();
		assertEquals(RewardScreen.PHASE_CLAIMED, RewardScreen.phase);
		assertEquals(22, ((State.Item) r.items.lastElement()).id);
	}

	@Test
	void theRollerMapOpensFromTheBattlefieldListAndGoesOn() {
		enter("menu03");
		tap(FrontUI.ZhangeChang_pos);
		tap(FrontUI.GGZJ_pos);
		assertEquals(PageMain.STATUS_GGZJ, PageMain.getStatus());
		Play.settle();
		assertEquals(0, RollerMapScreen.currentNode);
		for (int i = 0; i < 30 && RollerMapScreen.panelAnim != 1; i++) {
			Play.tick();
		}
		int[] panel = RollerMapScreen.panelRect;
		tap(panel[0] + panel[2] / 2, panel[1] + panel[3] / 2);
		Play.settle();
		for (int i = 0; i < 100 && RollerMapScreen.currentNode == 0; i++) {
			Play.tick();
		}
		assertEquals(1, RollerMapScreen.currentNode);
		// one go of the day's five is used
		assertEquals(4, RollerMapScreen.rewardB);
	}

	@Test
	void theCaptureFlagItemOpensItsPageWhichClosesBackToTheFief() {
		enter("menu04");
		tap(FrontUI.ZhangeChang_pos);
		tap(FrontUI.DuoQi_pos);
		assertEquals(PageMain.STATUS_CAPTUREFLAG, PageMain.getStatus());
		Play.tick();
		tap(UtilAPI.CloseButton);
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
	}
}
