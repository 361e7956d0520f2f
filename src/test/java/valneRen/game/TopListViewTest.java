package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;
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
		int row = TopListView.countryRank_ids[0][0] == Role.getCounty() ? 1 : 0;
		short[] list = ItemList.getPosInfo(TopListView.CountryTop);
		int y = list[1] + ItemList.getItemH(TopListView.CountryTop, 0) * row + 30;
		WarJobsTest.tap(list[0] + list[2] / 2, y);
		Play.settle();
		assertEquals(TopListView.status_TopCountry, TopListView.statusTop);
		WarJobsTest.tap(CommandList.getGroupCmdPosX("countrydetail", "countrydetail_return") + 2,
				CommandList.getGroupCmdPosY("countrydetail", "countrydetail_return") + 2);
		assertEquals(TopListView.status_top, TopListView.statusTop);
		assertEquals(PageMain.STATUS_TOP_LIST, PageMain.getStatus());
	}
}
