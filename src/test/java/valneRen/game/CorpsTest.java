package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BasePaint;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/** A corps' head and a player of its country against the server stand-in: applications, the join rule, the head's member commands. */
class CorpsTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** A new player without a corps, of the given country (as if it had chosen it), who asks to join the corps. */
	static String apply(String account, long country, long corps) {
		PageMain.ExitGame(false);
		Play.enter(account);
		State.role(Role.getId()).country = country;
		CountryPanel.sendCorpMemberRequest(corps, 0, -1L, -1L, 1, 1, 1);
		Play.settle();
		return Role.getName();
	}

	/** The head back in the game, on a page of its corps' panel. */
	static void back(String account, String cmd) {
		PageMain.ExitGame(false);
		Play.enter(account);
		CountryTest.open(3);
		CountryTest.corpsPanel(cmd);
	}

	/**
	 * A new head of a new corps, whose 招募设置 (on the applicants' page that the 查看 beside 国家无排名
	 * opens) sets one of its rules; the corps' country and id.
	 */
	static long[] lead(String account, String cmd) {
		CountryTest.lead(account);
		CountryTest.corpsPanel("armycheck4");
		CountryPanel.recruitMode = 1;
		CommandList.setSelectIdx("recruit", "recruitset");
		CountryTest.fire();
		Play.settle();
		CommandList.setSelectIdx("recruitSet", cmd);
		CountryTest.fire();
		Play.settle();
		return new long[] {Country.getId(), Country.getCurCountryCorpsId()};
	}

	/** A member row's menu on the member page: the command, and its reply's tip closed by its button. */
	static void member(int row, String cmd) {
		CountryPanel.armyStep = 0;
		ItemList.setFocus("armymember", row);
		CountryTest.fire();
		Play.settle();
		CommandList.setSelectIdx("statecompop", cmd);
		CountryTest.fire();
		Play.settle();
		if (cmd.equals("popmember_abdication")) {
			// 确定要将团长禅让给…
			CountryTest.fire();
			Play.settle();
		}
		assertTrue(UtilAPI.isTip());
		CountryTest.fire();
		assertFalse(UtilAPI.isTip());
		Play.settle();
	}

	@Test
	void applicationReachesTheHeadWhoAgrees() {
		long[] corps = lead("corpsxx01", "applyadd");
		String first = apply("corpsxx08", corps[0], corps[1]);
		String name = apply("corpsxx02", corps[0], corps[1]);
		assertEquals(-1L, Country.getCurCountryCorpsId());

		// the head's applicants' page lists both, a row a line of text high, and the second row's 同意 lets it in
		back("corpsxx01", "armycheck4");
		assertEquals(2, ItemList.getItemNum("recruit"));
		assertEquals(name, CountryPanel.recruitNames[1]);
		assertTrue(ItemList.getItemPos("recruit", 1) - ItemList.getItemPos("recruit", 0) > BasePaint.getFontHeight());
		CountryPanel.recruitMode = 0;
		ItemList.setFocus("recruit", 1);
		CountryTest.fire();
		CommandList.setSelectIdx("armymana_pop", "agree");
		CountryTest.fire();
		Play.settle();
		assertEquals(1, ItemList.getItemNum("recruit"));
		assertEquals(first, CountryPanel.recruitNames[0]);
		assertEquals(2, Country.getCorpsMemNum());
	}

	@Test
	void joinRuleIsKeptAndARefusingCorpsRefuses() {
		long[] corps = lead("corpsxx03", "rejustadd");
		// the page shows the rule the stand-in kept (拒绝加入), its wait over
		assertEquals(2, CountryPanel.applyResult);
		assertFalse(UtilAPI.isTip());
		apply("corpsxx04", corps[0], corps[1]);
		assertEquals(-1L, Country.getCurCountryCorpsId());
		assertEquals(SentenceExtraction.getSentenceByTitle(421, "di_拒绝加入", null), UtilAPI.getTipString());
	}

	@Test
	void headNamesAViceHeadAndHandsOverToHimWhoKicksTheOldHead() {
		long[] corps = lead("corpsxx05", "freeadd");
		String head = Role.getName();
		String name = apply("corpsxx06", corps[0], corps[1]);
		back("corpsxx05", "armycheck0");
		// the second row, the new member: 任命副团长, then 禅让
		member(1, "memberpop_pointvice");
		assertEquals(1, CountryPanel.armyMemberStates[0][1]);
		member(1, "popmember_abdication");
		assertEquals(name, Country.getCorpHead());
		assertEquals(2, Country.getSelfCorpsDuty());

		// the new head puts the old one out (踢出, the first row)
		back("corpsxx06", "armycheck0");
		assertEquals(head, CountryPanel.armyMemberNames[0][0]);
		member(0, "memberpop_kick");
		assertEquals(1, ItemList.getItemNum("armymember"));
		assertEquals(name, CountryPanel.armyMemberNames[0][0]);
	}

	@Test
	void applicantsPageOfThePanelReturnsToThePanel() {
		CountryTest.lead("corpsxx07");
		CountryTest.corpsPanel("armycheck4");
		assertEquals(5, CountryPanel.actionCode);
		CountryPanel.recruitMode = 1;
		CommandList.setSelectIdx("recruit", "recruit_return");
		CountryTest.fire();
		Play.settle();
		assertEquals(0, CountryPanel.actionStep);
		assertEquals(3, CountryPanel.situationTab);
	}
}
