package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Hashtable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import server.GeneralPart;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Country;
import valneRen.data.GameDataLoader;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

/**
 * Into the game through the login screens against the server stand-in: a new account registers,
 * creates a role and enters the fief scene; its second login enters that role, without a dismissed
 * general whose hour is over; a wrong password gets the client's own error; and the older screen's
 * ban reply.
 */
class EnterGameTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	@Test
	void newAccountEntersItsFiefAndComesBackToItsRole() {
		Play.enter("enter01");
		State.Role role = (State.Role) State.account("enter01").roles.elementAt(0);
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertTrue(role.name.length() >= 2, role.name);
		assertEquals(role.name, Role.getName());
		assertEquals(role.coin, Role.getCoin());
		assertEquals(role.food, Role.getFood());
		assertEquals(role.country, Country.getId());
		assertEquals(3600, GameDataLoader.getBonusTime());
		// the start's activity report was answered with the passport's success code
		assertTrue(BaseIO.isRmsExist("activite_msg"));

		Play.enter("enter01");
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(1, State.account("enter01").roles.size());
		assertEquals(role.id, Role.getId());
	}

	/** A dismissed general whose hour is over has left: the next login enters the game without him. */
	@Test
	void aDismissedGeneralWhoseHourIsOverIsGoneAtTheNextLogin() throws Exception {
		Play.enter("enter03");
		valneRen.gameHD.GeneralManager.init();
		long g = General.getGenerals(0)[1];
		GeneralManage.generalThrow(g);
		Play.settle();
		// his hour over sooner: the leave time the stand-in keeps for him set back
		Field f = GeneralPart.class.getDeclaredField("sacks");
		f.setAccessible(true);
		((Hashtable) f.get(null)).put(new Long(g), new Long(System.currentTimeMillis() - 1000));
		// as in a new process, where the generals' page was not opened
		GeneralManage.General_IDs = null;
		Play.enter("enter03");
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(-1, General.getIdx(0, g));
	}

	/** The older login screen's account login (4097): a banned account gets the client's ban tip. */
	@Test
	void bannedAccountGetsTheBanTip() {
		GameManager.setClientUiLevel((byte) 0);
		try {
			Net.reply(4097, (byte) Login.RESULT_FAIL_BANNED, 0L);
		} finally {
			GameManager.setClientUiLevel((byte) 1);
		}
		assertEquals(SentenceExtraction.getSentenceByTitle(2876, "di_登录封号提示", null), UtilAPI.getTipString());
	}

	@Test
	void wrongPasswordGetsTheClientsError() {
		Play.enter("enter02");
		Play.start();
		try {
			Net.type("beginAccountInput", "enter02");
			Net.type("beginpasswordInput", "wrong1");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Play.tap("comlistbeginnewlogin", "beginlogin");
		Play.settle();
		assertEquals(SentenceExtraction.getSentenceByTitle(1527, "di_提示登陆失败", null), UtilAPI.getTipString());
		assertEquals(PageMain.STATUS_LOGINNEW, PageMain.getStatus());
	}
}
