package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import server.Passport;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;

/**
 * The passport's pages against the server stand-in: the role screen's password management (phone
 * binding, password change), the help's password recovery and the account-deletion agreement of
 * the customer service.
 */
class PassportJobsTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** From the start to the role screen with this account and password, or to the refusal's tip. */
	static void login(String account, String password) {
		Play.start();
		Net.type("beginAccountInput", account);
		Net.type("beginpasswordInput", password);
		Play.tap("comlistbeginnewlogin", "beginlogin");
		roles();
	}

	/** Ticks until the role screen is up or a tip has come. */
	static void roles() {
		for (int i = 0; i < 600 && LoginNew.STATUS != 4 && !UtilAPI.isTip(); i++) {
			Play.tick();
		}
	}

	@Test
	void phoneBindingShowsThePassportsText() {
		Play.enter("passwd01");
		login("passwd01", "pass01");
		Play.tap("comlistLogin", "passwordmanager");
		Play.tap("comlistLogin", "PassWrodBangding");
		Play.settle();
		assertEquals(4, LoginNew.Lstatus);
		assertEquals(Passport.BIND_INFO, UIHandler.illuStr);
	}

	@Test
	void passwordRecoveryShowsThePassportsText() {
		Play.start();
		// the help (the login screen's first button on the right), then its password recovery
		Play.tap("comlistbeginnewlogin", "beginSetting");
		Net.tapCmd("NewHelpCmd", "helpfindpassword");
		Play.settle();
		assertEquals(3, LoginNew.Bstatus);
		assertEquals(Passport.RESET_INFO, UIHandler.illuStr);
	}

	/** The server-change replies with an unknown key before the list's server: the role choice opens with that server. */
	@Test
	void aServerChangeListSkipsAKeyThatTheServerListLacks() {
		Play.enter("passwd04");
		login("passwd04", "pass01");
		String key = LoginNew.targetKey[2][0];
		LoginNew.reqShiftServerRoleResult("2`1`7`role`3`1`2`gone`" + key + "`2`gone`" + key + "`title");
		assertEquals(LoginNew.challenge_STATUS, LoginNew.STATUS);
		assertEquals("[[0], [0]]", java.util.Arrays.deepToString(LoginNew.shiftSer_idx));
		// and of type 1 (the keys it can change to)
		LoginNew.reqShiftServerRoleResult("1`1`7`role`3`1`2`gone`" + key + "`title");
		assertEquals("[[0, -1]]", java.util.Arrays.deepToString(LoginNew.shiftSer_idx));
	}

	/** The role screen's notice list of eleven notices (three pages): on to the third page, then back to the second. */
	@Test
	void noticeListPagesBackFromItsThirdPage() {
		Play.enter("passwd05");
		int before = server.State.notices.size();
		for (int i = before; i < 11; i++) {
			server.State.Notice n = new server.State.Notice();
			n.id = i + 1;
			n.title = "notice" + n.id;
			n.content = n.title;
			n.start = "2026-12-01";
			n.end = "2027-12-31";
			server.State.notices.addElement(n);
		}
		try {
			login("passwd05", "pass01");
			Play.settle();
			// the notice row's tap (runLogin's 9)
			LoginNew.Lstatus = 9;
			LoginNew.initActivityList();
			Play.tap(LoginNew.activitypageBtn, "activity_rightbutton");
			Play.tap(LoginNew.activitypageBtn, "activity_rightbutton");
			assertEquals(3, LoginNew.activityCurPage);
			Play.tap(LoginNew.activitypageBtn, "activity_leftbutton");
			assertEquals(2, LoginNew.activityCurPage);
		} finally {
			server.State.notices.setSize(before);
		}
	}

	/** The create-role screen's country choice with a country whose flag no tab has, second in the list: each other tab shows its own country. */
	@Test
	void countryTabsStayAtTheirCountriesPastAnUnknownFlag() {
		server.State.Country odd = new server.State.Country();
		odd.id = 99;
		odd.name = "odd";
		odd.flag = "odd";
		odd.king = "king";
		server.State.countries.insertElementAt(odd, 1);
		try {
			Play.start();
			Play.tap("comlistbeginnewlogin", "beginRegedit");
			Net.type("regeditAccountInput", "passwd06");
			Net.type("regeditpasswordInput", "pass01");
			Net.type("regeditpasswordagain", "pass01");
			Play.tap("comlistregedit", "regediting");
			for (int i = 0; i < 600 && LoginNew.STATUS != 3; i++) {
				Play.tick();
			}
			Play.tap(LoginNew.comlistCreateRole, "changeServiceCreate");
			Play.settle();
			assertEquals(6, LoginNew.STATUS);
			for (int i = 2; i < LoginNew.CountryAll.length; i++) {
				assertEquals(LoginNew.LableTabCountry[LoginNew.LableTabIndex[i]], LoginNew.CountryAll[i]);
			}
		} finally {
			server.State.countries.removeElement(odd);
		}
	}

	@Test
	void officialSiteOpensThisMachinesPage() throws Exception {
		Play.start();
		Play.tap("comlistbeginnewlogin", "beginSetting");
		Net.tapCmd("NewHelpCmd", "help_net");
		Play.settle();
		// the question whether to visit it: yes; the host has no browser and prints the address
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream printed = new java.io.ByteArrayOutputStream();
		System.setOut(new java.io.PrintStream(printed, true, "UTF-8"));
		try {
			GeneralJobsTest.fire();
		} finally {
			System.setOut(out);
		}
		java.net.URI site = new java.net.URI(printed.toString("UTF-8").trim());
		assertEquals("localhost", site.getHost());
		java.net.URL here = new java.net.URL(server.GameServer.url() + site.getPath().substring(1));
		assertEquals(Passport.SITE_PAGE, new String(here.openStream().readAllBytes(), "UTF-8"));
	}

	@Test
	void changedPasswordIsTheNextLoginsAndTheOldOneFails() {
		Play.enter("passwd02");
		login("passwd02", "pass01");
		Play.tap("comlistLogin", "passwordmanager");
		Play.tap("comlistLogin", "passwordChange");
		String[] values = {"passwd02", "pass01", "pass02", "pass02"};
		for (int i = 0; i < 4; i++) {
			Net.type(LoginNew.passwordUpdateInput[i], values[i]);
		}
		Play.tick();
		Play.tap("comlistpasswordchange", "passwordUpdateSure");
		// the question whether to change it: yes
		GeneralJobsTest.fire();
		assertEquals(SentenceExtraction.getSentenceByTitle(1524, "di_提示修密成功", null), UtilAPI.getTipString());

		// its tip closed, the role screen's change of account, and the login with what the login screen holds
		GeneralJobsTest.fire();
		Play.tap("comlistLogin", "LoginChangeAccount");
		Play.tap("comlistbeginnewlogin", "beginlogin");
		roles();
		assertEquals(4, LoginNew.STATUS, UtilAPI.getTipString());

		login("passwd02", "pass01");
		assertEquals(SentenceExtraction.getSentenceByTitle(1527, "di_提示登陆失败", null), UtilAPI.getTipString());
	}

	@Test
	void accountDeletionAgreementOpensWithItsText() {
		Play.enter("passwd03");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_MESSAGE);
		MessageManage.init();
		MessageManage.setSelectTab(4);
		Play.settle();
		// a new question of the type 账号注销申请, then the agreement's title
		MessageManage.Main_Sel_idx = 1;
		MessageManage.chooseCS();
		Play.settle();
		MessageManage.Main_Sel_idx = 5;
		MessageManage.chooseCS();
		String cancel = SentenceExtraction.getSentenceByTitle(3056, "di_账号注销申请", null);
		CommandList.setSelectIdx("ChooseFAQ", "ChooseFAQname" + (java.util.Arrays.asList(MessageManage.faq_title).indexOf(cancel) + 1));
		GeneralJobsTest.fire();
		MessageManage.Main_Sel_idx = 7;
		MessageManage.chooseCS();
		for (int i = 0; i < 300 && ProtocolDialog.pageStep != 1; i++) {
			Play.tick();
		}
		Play.tick();
		assertEquals(Passport.AGREEMENT_TEXT, ProtocolDialog.text);
		// the page is drawn: its title in yellow above the text
		boolean title = false;
		int[] f = ProtocolDialog.frameRect;
		for (int x = f[0]; x < f[0] + f[2] && !title; x++) {
			for (int y = f[1]; y < f[1] + 50 && !title; y++) {
				title = (BasePaint.screen.getRGB(x, y) & 0xffffff) == 0xffff00;
			}
		}
		assertTrue(title);
		// its close button gives the screen back
		BaseInput.pointerEvent(1, ProtocolDialog.webBtnRect[0] + 2, ProtocolDialog.webBtnRect[1] + 2);
		BaseInput.pointerEvent(2, ProtocolDialog.webBtnRect[0] + 2, ProtocolDialog.webBtnRect[1] + 2);
		for (int i = 0; i < 10; i++) {
			Play.tick();
		}
		assertFalse(MessageManage.IsShowProtocol);
	}

	@Test
	void tapOnTheRememberBoxTogglesIt() throws Exception {
		Play.start();
		// the drawn box (8551, the tick 8552 over it) in its middle column: its rows of the two colours
		int box = javax.imageio.ImageIO.read(getClass().getResource("/res/8551.png")).getRGB(0, 0) & 0xffffff;
		int tick = javax.imageio.ImageIO.read(getClass().getResource("/res/8552.png")).getRGB(0, 0) & 0xffffff;
		int x = CommandList.getGroupCmdPosX(LoginNew.comlistBegin, "beginRemenberPassword") + scriptAPI.baseAPI.BaseRes.getResWidth(8551, 0) / 2;
		int y = CommandList.getGroupCmdPosY(LoginNew.comlistBegin, "beginRemenberPassword");
		int top = -1, bottom = -1;
		for (int i = y - 40; i < y + 40; i++) {
			int c = BasePaint.screen.getRGB(x, i) & 0xffffff;
			if (c == box || c == tick) {
				top = top < 0 ? i : top;
				bottom = i;
			}
		}
		assertTrue(top >= 0);
		boolean remember = LoginNew.isRememberPassword;
		WarJobsTest.tap(x, (top + bottom) / 2);
		assertEquals(!remember, LoginNew.isRememberPassword);
	}
}
