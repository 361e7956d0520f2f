package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/** The country screen against the server stand-in: its tabs, a donation, joining a corps. */
class CountryTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** Opens the country screen on a tab, as World's country menu does. */
	static void open(int tab) {
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_COUNTRY);
		CountryPanel.init();
		CountryPanel.setMainMenuIdx(tab);
		Play.settle();
	}

	@Test
	void tabsShowTheCountryADonationFillsItsTreasury() {
		Play.enter("country01");
		State.Country c = State.country(Country.getId());
		open(0);
		assertEquals(0, CountryPanel.situationTab);
		assertEquals(c.name, Country.getName());
		long coin = Country.getCountryCoin();
		assertEquals(c.coin, coin);

		CountryPanel.sendDonateResource(1000, 0, 0);
		Play.settle();
		assertEquals(coin + 1000, Country.getCountryCoin());
		assertEquals(c.coin, Country.getCountryCoin());
		assertEquals(State.role(Role.getId()).coin, Role.getCoin());

		// the tip of the donation closed, the corps tab lists the country's corps
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.tick();
		assertFalse(UtilAPI.isTip());
		CountryPanel.setMainMenuIdx(3);
		Play.settle();
		assertEquals(3, CountryPanel.situationTab);
		assertTrue(ItemList.getItemNum("tabarmy") >= 2);

		// the treasury's donate button below level 30: the client's refusal, closed by its button
		CountryPanel.actionStep = 1;
		CountryPanel.menuAction = 14;
		CountryPanel.handlePageAction();
		CountryPanel.storeFocus = 1;
		CommandList.setSelectIdx("storeinfo", 0);
		fire();
		assertTrue(UtilAPI.isTip());
		fire();
		assertFalse(UtilAPI.isTip());
		assertEquals(0, CountryPanel.armyState3);
	}

	static void fire() {
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.tick();
	}

	@Test
	void corpsIsJoinedAndListsTheMember() {
		Play.enter("country02");
		open(3);
		long corps = CountryPanel.armyCosts[0][0];
		String name = CountryPanel.armyNames4[0][0];
		// the join the corps list's menu sends for its first row
		CountryPanel.sendCorpMemberRequest(corps, 0, -1L, -1L, CountryPanel.armyLimits[0][0], 1, 1);
		Play.settle();
		assertEquals(corps, Country.getCurCountryCorpsId());
		assertEquals(Role.getName(), CountryPanel.armyMemberNames[0][CountryPanel.armyMemberNames[0].length - 1]);

		// the system's mail of it opens at the next login, and its delete button takes it away
		PageMain.ExitGame(false);
		// the day's activity page would open over it: as if seen already today
		valneRen.gameHD.ActiveDegree.isFirstComein = false;
		Play.enter("country02");
		assertEquals(PageMain.STATUS_TOP_SHOW, PageMain.getStatus());
		assertTrue(TopShow.curContent.indexOf(name) > 0);
		CommandList.setSelectIdx("systemMail", "del");
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(0, MessageManage.getMsgs(51, 2).length);
	}
}
