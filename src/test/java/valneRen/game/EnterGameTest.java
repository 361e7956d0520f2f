package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;

/**
 * Into the game through the login screens against the server stand-in: a new account registers,
 * creates a role and enters the fief scene; its second login enters that role; a wrong password
 * gets the client's own error.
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

		Play.enter("enter01");
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(1, State.account("enter01").roles.size());
		assertEquals(role.id, Role.getId());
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
