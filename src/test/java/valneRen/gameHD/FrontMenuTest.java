package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.activity.RollerMapScreen;
import app.gamedata.GameDataTable;
import app.skill.BookPage;
import app.skill.ZhanFaProtocol;
import app.gamedata.TaskData;
import app.charge.ChargeBenefits;
import app.charge.ChargeRewardPanel;
import app.charge.RewardDialog;
import app.consumption.RewardScreen;
import app.consumption.TaskDataCache;
import officer.OfficerAppointPage;
import officer.TaskDispatchPage;
import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.game.Chat;
import valneRen.game.FiefNewScene;
import valneRen.game.Freshman;
import valneRen.game.GameManager;
import valneRen.game.NotchCtrl;
import valneRen.game.Login;
import valneRen.game.LoginNew;
import valneRen.game.MMhelp;
import valneRen.game.MainMenu;
import valneRen.game.PersonShiftServer;
import valneRen.gameHD.comUI.CommandList;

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
		web();
	}

	/** Back to the web form, where the other tests' start expects the program. */
	static void web() {
		System.clearProperty("platform");
		Chat.init();
	}

	/** Into the fief scene, then shown with the front menu of platform 1 (its chat and fief scene as it sets them up). */
	static State.Role enter(String account) {
		web();
		Play.enter(account);
		System.setProperty("platform", "1");
		Chat.init();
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
		int had = valneRen.game.MallTest.amount(r, 22);
		tap(FrontUI.FuLi_pos);
		assertEquals(PageMain.STATUS_BENEFIT, PageMain.getStatus());
		Play.settle();
		assertTrue(ChargeBenefits.hasPendingBenefit);
		assertEquals(RewardDialog.STATE_READY, RewardDialog.state);
		tap(RewardDialog.buttonRect[0] + 2, RewardDialog.buttonRect[1] + 2);
		Play.settle();
		assertTrue(RewardDialog.claimed);
		assertFalse(ChargeBenefits.hasPendingBenefit);
		assertEquals(had + 1, valneRen.game.MallTest.amount(r, 22));
	}

	@Test
	void theTakenDailyBenefitShowsAsTakenOnItsRowAgainAndWhenTheBenefitsOpenAgain() {
		enter("reward01");
		tap(FrontUI.FuLi_pos);
		Play.settle();
		tap(RewardDialog.buttonRect[0] + 2, RewardDialog.buttonRect[1] + 2);
		Play.settle();
		ok(65536);
		short[] list = valneRen.game.comUI.ItemList.getPosInfo(ChargeRewardPanel.LIST_KEY);
		tap(list[0] + 10, list[1] + valneRen.game.comUI.ItemList.getItemPos(ChargeRewardPanel.LIST_KEY, 1) + 30);
		assertEquals(72L, RewardDialog.pageId);
		tap(list[0] + 10, list[1] + valneRen.game.comUI.ItemList.getItemPos(ChargeRewardPanel.LIST_KEY, 0) + 30);
		assertEquals(71L, RewardDialog.pageId);
		assertTrue(RewardDialog.claimed);
		tap(ChargeRewardPanel.confirmButtonRect[0] + 2, ChargeRewardPanel.confirmButtonRect[1] + 2);
		tap(FrontUI.FuLi_pos);
		Play.settle();
		assertEquals(RewardDialog.STATE_READY, RewardDialog.state);
		assertTrue(RewardDialog.claimed);
	}

	@Test
	void theConsumptionIconOpensTheGiftsAndTheReachedOneIsClaimed() {
		State.Role r = enter("menu02");
		int had = valneRen.game.MallTest.amount(r, 22);
		tap(FrontUI.XiaoFei_pos);
		assertEquals(PageMain.STATUS_CONSUMPTION, PageMain.getStatus());
		Play.settle();
		assertTrue(TaskDataCache.anyTaskDone);
		assertEquals(RewardScreen.STAGE_READY, RewardScreen.stage);
		tap(RewardScreen.okButton[0] + 2, RewardScreen.okButton[1] + 2);
		Play.settle();
		assertEquals(RewardScreen.PHASE_CLAIMED, RewardScreen.phase);
		assertEquals(had + 1, valneRen.game.MallTest.amount(r, 22));
		// the success tip is confirmed, and the gifts show again
		ok(65536);
		Play.settle();
		assertEquals(0, app.consumption.ConsumptionScreen.subState);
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

	/** Waits for the reward panel of the node the role stands on, taps it and walks to the next node. */
	static void go() {
		int from = RollerMapScreen.currentNode;
		for (int i = 0; i < 60 && RollerMapScreen.panelAnim != 1; i++) {
			Play.tick();
		}
		int[] p = RollerMapScreen.panelRect;
		tap(p[0] + p[2] / 2, p[1] + p[3] / 2);
		for (int i = 0; i < 200 && RollerMapScreen.currentNode == from; i++) {
			Play.tick();
		}
	}

	/** Waits for the node's panel and taps its action button. */
	static void act() {
		for (int i = 0; i < 60 && RollerMapScreen.panelState != 1; i++) {
			Play.tick();
		}
		int[] b = RollerMapScreen.actionRects[RollerMapScreen.actionRects.length - 1];
		tap(b[0] + b[2] / 2, b[1] + b[3] / 2);
		Play.settle();
	}

	/** The confirm key on an open tip: the left soft key, or the fire key on the menu's tips. */
	static void ok() {
		ok(131072);
	}

	static void ok(int key) {
		BaseInput.keyEvent(key, true);
		Play.tick();
		BaseInput.keyEvent(key, false);
		Play.tick();
		try {
			Thread.sleep(150);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		Play.tick();
	}

	@Test
	void theMapsOfficeNodeOpensTheRitesOfficeWhereAnOfficerIsAppointedAndItsBookHouseGivesBooks() {
		State.Role r = enter("menu05");
		// no office data of an earlier test's canned replies, as in a new process
		TaskData.reset();
		GameDataTable.ids = null;
		tap(FrontUI.ZhangeChang_pos);
		tap(FrontUI.GGZJ_pos);
		Play.settle();
		long silver = r.silver;
		// two passes on the way to the office's node, each with its reward's tip
		go();
		act();
		ok();
		go();
		act();
		ok();
		assertEquals(silver + 200, r.silver);
		go();
		assertEquals(3, RollerMapScreen.currentNode);
		act();
		assertEquals(TaskDispatchPage.STATE_MAIN, TaskDispatchPage.stateIndex);
		tapCmd("raiteBase_CommandName", "raiteDetart_appointBtn");
		Play.settle();
		long officer = OfficerAppointPage.officerList[0];
		assertEquals(0, TaskData.getStatus(officer));
		tapCmd(OfficerAppointPage.COMMAND_KEY, "appoint_command0");
		ok();
		Play.settle();
		assertEquals(GameDataTable.primaryType, TaskData.getStatus(officer));

		// out of the office and the map; the map opened again shows the node passed: on to the book
		// house's node, where books are gained
		tap(OfficerAppointPage.popupRect);
		tap(TaskDispatchPage.levelButtonRect);
		Play.settle();
		int[] link = RollerMapScreen.linkRect;
		tap(link[0] + link[2] / 2, link[1] + link[3] / 2);
		Play.settle();
		tap(FrontUI.ZhangeChang_pos);
		tap(FrontUI.GGZJ_pos);
		Play.settle();
		go();
		act();
		ok();
		go();
		assertEquals(5, RollerMapScreen.currentNode);
		act();
		silver = r.silver;
		tap(BookPage.offerRects[0]);
		Play.settle();
		assertEquals(1, ZhanFaProtocol.getSkillIds().length);
		assertEquals(silver - 10, r.silver);
	}

	/** The menu's entry of the main command, then the entry of its list. */
	static void menu(String command, int entry) {
		tap(FrontUI.Menu_pos);
		assertEquals(PageMain.STATUS_MENU, PageMain.getStatus());
		tap(CommandList.getGroupCmdPosX("NewMenu_First_Cmd", command) + 2, CommandList.getGroupCmdPosY("NewMenu_First_Cmd", command) + 2);
		tap(CommandList.getGroupCmdPosX("ChooseMenuSTR", "ChooseMenuSTR" + entry) + 2, CommandList.getGroupCmdPosY("ChooseMenuSTR", "ChooseMenuSTR" + entry) + 2);
	}

	@Test
	void theMenusLoginAgainLeavesTheGameForTheLoginScreen() {
		enter("menu06");
		menu("firstcmd_fuwu", 4);
		web();
		ok(65536);
		Play.settle();
		assertEquals(PageMain.STATUS_LOGINNEW, PageMain.getStatus());
	}

	@Test
	void aKeepAliveUnansweredTooLongEndsTheGameWithTheDroppedTip() {
		enter("menu07");
		PageMain.liveCount = PageMain.TIMEOUT_COUNT;
		Play.tick();
		assertEquals(PageMain.STATUS_EXITTIP, PageMain.getStatus());
		web();
		ok();
		Play.settle();
		assertEquals(PageMain.STATUS_LOGINNEW, PageMain.getStatus());
	}

	@Test
	void theGameSettingsShiftTheRoleToAnotherServer() {
		enter("menu09");
		menu("firstcmd_fuwu", 2);
		assertEquals(PersonShiftServer.status_operateMenu, PersonShiftServer.status);
		valneRen.game.comUI.CommandList.setSelectIdx("shiftOperatemenu", 2);
		ok(65536);
		Play.settle();
		assertEquals(PersonShiftServer.status_canShift, PersonShiftServer.status);
		ok();
		assertEquals(PersonShiftServer.status_serverList, PersonShiftServer.status);
		ok(65536);
		assertEquals("local", PersonShiftServer.sel_serverID);
		ok();
		Play.settle();
		assertEquals(PersonShiftServer.status_shiftSUC, PersonShiftServer.status);
		// the game is left, and the login screen shows the shift under way
		web();
		ok();
		Play.settle();
		assertEquals(PageMain.STATUS_LOGINNEW, PageMain.getStatus());
		assertEquals(11, LoginNew.STATUS);
	}

	@Test
	void theNotchPanelMovesTheMenuDownFromTheTopAndUpFromTheBottom() throws Exception {
		enter("menu10");
		int top = FrontUI.HuoYue_pos[1];
		int bottom = FrontUI.Hide_pos[1];
		tap(rect(FrontUI.class, "notchCtrl_pos"));
		tap(rect(NotchCtrl.class, "topArea_moveButton1"));
		tap(rect(NotchCtrl.class, "bottomArea_moveButton1"));
		assertEquals(top + 5, FrontUI.HuoYue_pos[1]);
		assertEquals(bottom - 5, FrontUI.Hide_pos[1]);
		tap(rect(NotchCtrl.class, "topArea_moveButton0"));
		assertEquals(top + 5, FrontUI.HuoYue_pos[1]);
		GameManager.setNotchCtrl(0, 0, 0, 0);
	}

	/** A screen's private rectangle {x, y, w, h, ...}. */
	static short[] rect(Class c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		int[] r = (int[]) f.get(null);
		return new short[] {(short) r[0], (short) r[1], (short) r[2], (short) r[3]};
	}

	@Test
	void theHelpShowsItsTablesEntriesAndTheFaq() {
		enter("menu08");
		// as the menu's guide page opens it (BanYouManage's help button)
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_MMHelp);
		MMhelp.init();
		Play.tick();
		tapCmd("maimenu", "maimenu_kaituo");
		assertArrayEquals(new short[] {11, 12}, MMhelp.secondContId);
		tapCmd("secondmenu", "secondmenu_return");
		tapCmd("maimenu", "maimenu_wenti");
		assertTrue(Login.treaty[0].startsWith("问：怎样升级建筑？"));
		tapCmd("treaty", "treaty_return");
		tapCmd("maimenu", "maimenu_return");
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
	}

	@Test
	void theStartMenusNewcomerGuideShowsItsTable() {
		// the start menu of the interface level 0 (Logo.toLogin), after the program's start
		web();
		Play.start();
		PageMain.setStatus(PageMain.STATUS_MAINMENU);
		MainMenu.init();
		Play.tick();
		tapCmd("menu", "新手引导");
		assertEquals(PageMain.STATUS_FRESHMAN, PageMain.getStatus());
		// 特色玩法, chosen with the keys
		valneRen.game.comUI.CommandList.setSelectIdx("maimenu", 1);
		ok(65536);
		assertArrayEquals(new short[] {2, 4}, Freshman.secondContId);
	}

	static void tapCmd(String group, String cmd) {
		tap(valneRen.game.comUI.CommandList.getGroupCmdPosX(group, cmd) + 2, valneRen.game.comUI.CommandList.getGroupCmdPosY(group, cmd) + 2);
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

	@Test
	void theGuidesExpeditionStepPointsAtTheExpeditionsPlaceList() throws Exception {
		web();
		Play.enter("guide06");
		// the guide taken up again at its last stage, as the continue button starts it
		java.lang.reflect.Field step = NewHandGuide.class.getDeclaredField("curStep");
		java.lang.reflect.Field idx = NewHandGuide.class.getDeclaredField("curStep6_idx");
		step.setAccessible(true);
		idx.setAccessible(true);
		step.setInt(null, 6);
		NewHandGuide.init();
		Play.tick();
		// its words tapped away, then each lit command: the expedition button, 剿匪 (sub-step 7), the place list
		for (int i = 0; i < 40 && idx.getInt(null) < 8; i++) {
			if (idx.getInt(null) <= 2)
				tap(400, 160);
			else
				tap(NewHandGuide.light_RECT);
		}
		assertEquals(PageMain.STATUS_EXPEDITION, PageMain.getStatus());
		assertEquals(8, idx.getInt(null));
		java.lang.reflect.Field in = NewHandGuide.class.getDeclaredField("isInGuide");
		in.setAccessible(true);
		in.setBoolean(null, false);
	}

	@Test
	void theGuidesBattleIsPlayedFromItsRecording() throws Exception {
		web();
		Play.enter("guide07");
		java.lang.reflect.Field step = NewHandGuide.class.getDeclaredField("curStep");
		java.lang.reflect.Field idx = NewHandGuide.class.getDeclaredField("curStep6_idx");
		step.setAccessible(true);
		idx.setAccessible(true);
		step.setInt(null, 6);
		NewHandGuide.init();
		Play.tick();
		// the guide followed to its battle, which plays the recording that ships with the client
		for (int i = 0; i < 80 && idx.getInt(null) != 14; i++) {
			if (idx.getInt(null) <= 2)
				tap(400, 160);
			else if (idx.getInt(null) == 12)
				Play.tick();
			else
				tap(NewHandGuide.light_RECT);
		}
		assertEquals(14, idx.getInt(null));
		for (int i = 0; i < 30; i++) {
			Play.tick();
		}
		assertEquals(102780476L, valneRen.game.Fight.trackGeneral);
		java.lang.reflect.Field in = NewHandGuide.class.getDeclaredField("isInGuide");
		in.setAccessible(true);
		in.setBoolean(null, false);
	}
}
