/*
 * Opens the rankings page on the country tab and on the corps tab for a signed-in role, then taps
 * a row that is not the role's own. Each test checks that the detail view opens; for countries it
 * also checks that the return button restores the list without leaving the rankings page. The
 * corps test first creates a corps, then exits and signs in again before opening its tab.
 */
package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

class TopListViewTest {
	/** 排行 → 国家 → another country's row: its detail opens, and its return gives the list back. */
	@Test
	void aCountrysRowOpensItsDetailWhoseReturnGivesTheListBack() {
		Play.enter("top43");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_TOP_LIST);
		TopListView.init();
		TopListView.setMainMenuPanel(2);
		Play.settle();
		// If the top-ranked country is the role's own, the second row is tapped instead.
		int row = TopListView.countryRank_ids[0][0] == Role.getCounty() ? 1 : 0;
		short[] list = ItemList.getPosInfo(TopListView.CountryTop);
		// The tap lands at the list's horizontal middle, 30 pixels into the chosen row. For
		// example, with a 60-pixel item height, row 1 is tapped 90 pixels below the list's top.
		int y = list[1] + ItemList.getItemH(TopListView.CountryTop, 0) * row + 30;
		WarJobsTest.tap(list[0] + list[2] / 2, y);
		Play.settle();
		assertEquals(TopListView.status_TopCountry, TopListView.statusTop);
		WarJobsTest.tap(CommandList.getGroupCmdPosX("countrydetail", "countrydetail_return") + 2,
				CommandList.getGroupCmdPosY("countrydetail", "countrydetail_return") + 2);
		assertEquals(TopListView.status_top, TopListView.statusTop);
		assertEquals(PageMain.STATUS_TOP_LIST, PageMain.getStatus());
	}

	/** 排行 → 军团 → another corps' row, after a login again (the exit cleared the corps' strings): its detail opens. */
	@Test
	void anotherCorpsRowOpensItsDetailAfterALoginAgain() {
		Play.enter("top44");
		server.State.role(Role.getId()).coin = 20000;
		CountryPanel.sendCorpCreateRequest("团44");
		Play.settle();
		PageMain.ExitGame(false);
		valneRen.gameHD.ActiveDegree.isFirstComein = false;
		Play.enter("top44");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_TOP_LIST);
		TopListView.init();
		TopListView.setMainMenuPanel(3);
		Play.settle();
		// The same skip of the role's own row, here comparing the first ranked corps with the
		// current corps id.
		int row = TopListView.countryCorpsRank_corpsIds[0][0] == Country.getCurCountryCorpsId() ? 1 : 0;
		short[] list = ItemList.getPosInfo(TopListView.ArmyQueTop);
		WarJobsTest.tap(list[0] + list[2] / 2, list[1] + ItemList.getItemH(TopListView.ArmyQueTop, 0) * row + 10);
		Play.settle();
		assertEquals(TopListView.status_TopArmy, TopListView.statusTop);
	}
}
