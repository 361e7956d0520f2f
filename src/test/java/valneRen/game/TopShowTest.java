package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Country;
import valneRen.game.comUI.CommandList;

/** The system mail and recharge pages shown over the game. */
class TopShowTest {
	/** A recharge page opened earlier in the run, then the system mail of a corps joined: the mail's delete button takes it away. */
	@Test
	void aSystemMailAfterARechargePageIsShownAndDeleted() {
		Play.enter("topshow01");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_COUNTRY);
		CountryPanel.init();
		CountryPanel.setMainMenuIdx(3);
		Play.settle();
		long corps = CountryPanel.armyCosts[0][0];
		CountryPanel.sendCorpMemberRequest(corps, 0, -1L, -1L, CountryPanel.armyLimits[0][0], 1, 1);
		Play.settle();
		assertEquals(corps, Country.getCurCountryCorpsId());
		PageMain.setStatus(PageMain.STATUS_NEWFIEF_MAP);
		// the recharge page as too little gold opens it
		TopShow.initSystemRecharge(PageMain.getStatus(), "gold");
		Play.tick();

		PageMain.ExitGame(false);
		valneRen.gameHD.ActiveDegree.isFirstComein = false;
		Play.enter("topshow01");
		assertEquals(PageMain.STATUS_TOP_SHOW, PageMain.getStatus());
		CommandList.setSelectIdx("systemMail", "del");
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
		assertEquals(PageMain.STATUS_NEWFIEF_MAP, PageMain.getStatus());
		assertEquals(0, MessageManage.getMsgs(51, 2).length);
	}
}
