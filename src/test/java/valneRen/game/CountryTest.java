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
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/** The country screen against the server stand-in: its tabs, the treasury, the change of country, corps. */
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

	/** The treasury's page of the situation tab, as its enter button opens it, with its buttons in focus. */
	static void treasury() {
		open(0);
		CountryPanel.actionStep = 1;
		CountryPanel.menuAction = 14;
		CountryPanel.handlePageAction();
		CountryPanel.storeFocus = 1;
	}

	/** A tap on x, y: pressed in one tick, released in the next. */
	static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		Play.tick();
		BaseInput.pointerEvent(2, x, y);
		Play.settle();
	}

	@Test
	void corpsLeaderIsShownItsOwnCorps() {
		// the login brings the role's corps, so the corps tab opens on it rather than on the list
		Play.enter("zhaoyun");
		assertEquals("赵云军", Country.getCorpsName());
		open(3);
		assertTrue(Country.getCurCountryCorpsId() >= 0);
		assertEquals(Country.getCurCountryCorpsId(), CountryPanel.armyId);
	}

	@Test
	void citiesPageListsTheCitiesWithTheirTraits() {
		Play.enter("country03");
		open(0);
		CommandList.setSelectIdx("Tab_Situation_CmdList", "ts_chengchi");
		fire();
		Play.settle();
		assertEquals(State.city(State.country(Country.getId()).capital).name, CountryPanel.cityNames2[0][0]);
		assertEquals(1, CountryPanel.bonusTypes[0][0].length);
	}

	@Test
	void coinDonationOpensAtTheDaysCapAndIsMade() {
		Play.enter("zhangliao");
		treasury();
		CommandList.setSelectIdx("storeinfo", 0);
		fire();
		assertEquals(4, CountryPanel.armyState3);
		// 捐献铜钱: the amount opens at the cap that came with the login, what the role holds
		CountryPanel.donateMode = 1;
		CommandList.setSelectIdx("sui_donate", 0);
		fire();
		assertEquals(13, CountryPanel.armyState3);
		long cap = Country.getcanSubscribeCoinMax();
		assertEquals(State.role(Role.getId()).coin, cap);
		assertEquals(cap, CountryPanel.currentValue);
		long treasury = Country.getCountryCoin();
		CommandList.setSelectIdx("adjust", "adjustsure");
		fire();
		Play.settle();
		assertEquals(treasury + cap, Country.getCountryCoin());
	}

	@Test
	void goldDonationsBarTakesATapOnATreasuryUnder10000Coins() {
		State.Country c = State.country(State.role("张辽").country);
		long coin = c.coin;
		c.coin = 5000;
		try {
			Play.enter("zhangliao");
			treasury();
			CommandList.setSelectIdx("storeinfo", 3);
			fire();
			assertEquals(2, CountryPanel.armyState3);
			// 使用黄金捐献: the amount opens at none, the treasury holding less than 10000 coins
			CountryPanel.donateMode = 1;
			CommandList.setSelectIdx("sui_donate", 0);
			fire();
			assertEquals(13, CountryPanel.armyState3);
			assertEquals(0, CountryPanel.maxValue);
			tap(CountryPanel.adjustRect[0] + 10, CountryPanel.adjustRect[1] + 5);
			assertEquals(13, CountryPanel.armyState3);
			assertEquals(0, CountryPanel.currentValue);
		} finally {
			c.coin = coin;
		}
	}

	@Test
	void donationPagesBottomReturnTakesATap() {
		Play.enter("zhangliao");
		treasury();
		CommandList.setSelectIdx("storeinfo", 0);
		fire();
		assertEquals(4, CountryPanel.armyState3);
		// the bottom return, sized as the page places it (it had no width, so only the top return left)
		tap(CommandList.getGroupCmdPosX("sui_donate", "sui_donate2") + 2, CommandList.getGroupCmdPosY("sui_donate", "sui_donate2") + 2);
		// the button's pressed look lasts a moment before it acts
		for (int i = 0; i < 100 && CountryPanel.armyState3 == 4; i++) {
			Play.tick();
		}
		assertEquals(0, CountryPanel.armyState3);
	}

	@Test
	void applicationToTheTreasuryIsSubmitted() {
		Play.enter("country04");
		treasury();
		CommandList.setSelectIdx("storeinfo", 2);
		fire();
		assertEquals(9, CountryPanel.armyState3);
		Net.type("coin", "2000");
		Net.type("reason", "修城墙");
		Play.tick();
		CommandList.setSelectIdx("apply", 3);
		fire();
		Play.settle();
		assertEquals(0, CountryPanel.armyState3);
		assertEquals(SentenceExtraction.getSentenceByTitle(573, "di_提示申请提交", null), UtilAPI.TipResult);
	}

	@Test
	void switchButtonLeadsToAChangeOfCountry() {
		Play.enter("country05");
		long from = Country.getId();
		open(0);
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(CountryPanel.titleText, "CM_switch_btn") + 2,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(CountryPanel.titleText, "CM_switch_btn") + 2);
		assertEquals(6, CountryPanel.actionStep);
		// another country of the list: its detail, 更换加入 and the three confirmations
		int row = CountryPanel.countryIds[0] == from ? 1 : 0;
		long to = CountryPanel.countryIds[row];
		ItemList.setFocus("changecountry", row);
		// the focus on the list, as a tap on the row gives it
		CountryPanel.countryMode = 0;
		fire();
		Play.settle();
		assertEquals(4, CountryPanel.cdState);
		CommandList.setSelectIdx("countrydetail", "countrydetail_join");
		for (int i = 0; i < 4; i++) {
			fire();
		}
		Play.settle();
		assertEquals(PageMain.STATUS_LOGINNEW, PageMain.getStatus());
		// the role is the other country's, for the 100 gold the detail asked
		State.Role r = (State.Role) State.account("country05").roles.elementAt(0);
		assertEquals(to, r.country);
		assertEquals(0, r.gold);
	}

	/** The members page of the situation tab and, from its first button, the manage panel on its applicants tab. */
	static void manage() {
		open(0);
		CommandList.setSelectIdx("Tab_Situation_CmdList", "ts_chengyuan");
		fire();
		Play.settle();
		// the focus on the buttons below the member list
		CountryPanel.memberMode = 1;
		CommandList.setSelectIdx("member", 0);
		fire();
		Play.settle();
	}

	@Test
	void applicantsTabIsListedAndApprovingAllIsAnswered() {
		Play.enter("country06");
		manage();
		// the applicants (5136): none applies here, on page 1 of 1
		assertEquals(0, CountryPanel.manageTab);
		assertEquals(1, CountryPanel.recruitPage[0]);
		assertEquals(1, CountryPanel.recruitPage[1]);
		assertEquals(0, ItemList.getItemNum("recruit"));
		// approving all of them (5140): the reply closes the connecting tip and lists them again
		CountryPanel.recruitMode = 1;
		CommandList.setSelectIdx("recruit", 0);
		fire();
		assertTrue(UtilAPI.isTip());
		Play.settle();
		assertFalse(UtilAPI.isTip());
		assertEquals(1, CountryPanel.recruitPage[1]);
	}

	@Test
	void officeTabListsTheOfficeGroups() {
		Play.enter("country07");
		manage();
		LablePanel.setSelectIdx("manage", 1);
		Play.settle();
		assertEquals(1, CountryPanel.manageTab);
		assertEquals(CountryPanel.pointNames.length, ItemList.getItemNum("point"));
		assertTrue(CountryPanel.pointNames.length > 0);
		// 申请, below the list: the offices' notice (4120 of type 5), asked for and shown; closed,
		// it opens again from what came
		for (int i = 0; i < 2; i++) {
			CountryPanel.ackState = 0;
			CountryPanel.pointFlag = 1;
			CommandList.setSelectIdx("point", 0);
			fire();
			Play.settle();
			assertEquals(14, CountryPanel.ackState);
		}
		assertTrue(UIHandler.DrenationInfo[UIHandler.OfficeDrenation].indexOf(State.country(Country.getId()).king) >= 0);
	}

	@Test
	void techLevelsTransferPageOpensAndTakesItsTarget() {
		Play.enter("country08");
		open(0);
		CommandList.setSelectIdx("Tab_Situation_CmdList", "ts_kejilv");
		fire();
		Play.settle();
		// 数量: the transfer of the resource bonus, drawn with its layout
		CommandList.setSelectIdx("techinfo", "resChange");
		fire();
		Play.tick();
		assertEquals(7, CountryPanel.donateState);
		// a tap on 防御加成 makes defence the target; the page's return, once its pressed look is over, leaves it
		tap(CountryPanel.btnRectSixth[0] + 2, CountryPanel.btnRectSixth[1] + 2);
		assertEquals(2, CountryPanel.countryTab);
		for (int i = 0; i < 20; i++) {
			Play.tick();
		}
		tap(CountryPanel.btnRectFifth[0] + 2, CountryPanel.btnRectFifth[1] + 2);
		for (int i = 0; i < 100 && CountryPanel.donateState == 7; i++) {
			Play.tick();
		}
		assertEquals(0, CountryPanel.donateState);
	}

	@Test
	void kingsInformationIsWaitedForAndShown() {
		Play.enter("country09");
		// as in a new process, where no player's page has been laid out yet
		FriendManage.kinginfo_pos = null;
		open(0);
		CommandList.setSelectIdx("Tab_Situation_CmdList", "ts_guowang");
		fire();
		Play.settle();
		assertEquals(2, CountryPanel.menuAction);
		assertEquals(State.country(Country.getId()).king, FriendManage.kingName);
	}

	@Test
	void rankingOpensOnTheCountriesAndListsThem() {
		Play.enter("country10");
		open(0);
		CommandList.setSelectIdx("Tab_Situation_CmdList", "ts_paiming");
		fire();
		Play.settle();
		// the ranking's own runner opened its countries' tab, which asked for the list
		assertEquals(State.countries.size(), ItemList.getItemNum(TopListView.CountryTop));
	}

	/** A tap on a command of the own corps' information panel. */
	static void corpsPanel(String cmd) {
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(CountryPanel.armyInfoScope, cmd) + 2,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(CountryPanel.armyInfoScope, cmd) + 2);
	}

	@Test
	void corpsPanelShowsTheMembersAndTheHead() {
		Play.enter("country11");
		open(3);
		String head = CountryPanel.armyLeaders[0][0];
		CountryPanel.sendCorpMemberRequest(CountryPanel.armyCosts[0][0], 0, -1L, -1L, CountryPanel.armyLimits[0][0], 1, 1);
		Play.settle();
		open(3);
		// 成员 查看: the member page lists the head and the new member
		corpsPanel("armycheck0");
		assertEquals(2, ItemList.getItemNum("armymember"));
		// back on the panel, 军团长 查看 shows the head's information
		CountryPanel.actionStep = 0;
		corpsPanel("armycheck1");
		assertEquals(head, FriendManage.kingName);
	}

	/** Enters as a new role that founds its own corps (the role given the coin the founding costs), and opens the corps tab on it. */
	static void lead(String account) {
		Play.enter(account);
		State.role(Role.getId()).coin = 20000;
		CountryPanel.sendCorpCreateRequest("团" + account.substring(7));
		Play.settle();
		open(3);
	}

	@Test
	void applicantsPageIsAnsweredAndItsReturnGoesBackToTheMembers() {
		lead("country12");
		// the member page's 成员管理: the corps' applicants
		corpsPanel("armycheck0");
		CountryPanel.armyStep = 1;
		CommandList.setSelectIdx("armymember", "armymember");
		fire();
		Play.settle();
		assertEquals(5, CountryPanel.actionCode);
		assertFalse(CountryPanel.moveLocked);
		// its return: the member page, laid out again, lists the head
		CountryPanel.recruitMode = 1;
		CommandList.setSelectIdx("recruit", "recruit_return");
		fire();
		Play.settle();
		assertEquals(2, CountryPanel.actionCode);
		assertEquals(1, ItemList.getItemNum("armymember"));
		assertTrue(valneRen.game.comUI.Command.getCmdWidth("armymember_return") > 0);
	}

	@Test
	void corpsNoticeIsChangedByItsHead() {
		lead("country13");
		corpsPanel("armygonggao");
		// 修改, the new words, 确定
		CommandList.setSelectIdx("announce", 0);
		fire();
		Net.type("announce", "明日攻城");
		Play.tick();
		CommandList.setSelectIdx("announce", 0);
		fire();
		Play.settle();
		assertEquals("明日攻城", Country.getCorpsNotice());
	}

	@Test
	void headsLeavingDissolvesTheCorps() {
		lead("country14");
		long corps = Country.getCurCountryCorpsId();
		// 解散 asks first; 确定
		corpsPanel("armytuichujieshang");
		assertEquals(12, CountryPanel.actionCode);
		fire();
		Play.settle();
		assertEquals(-1L, Country.getCurCountryCorpsId());
		// the corps tab lists the country's corps again, the dissolved one gone
		fire();
		open(3);
		for (int i = 0; i < ItemList.getItemNum("tabarmy"); i++) {
			assertTrue(CountryPanel.armyCosts[0][i] != corps);
		}
	}

	@Test
	void createCorpsPagesTipIsClosedByItsButton() {
		Play.enter("country15");
		open(3);
		// 操作 of the corps list: the founding page, and its 确定 with no name
		CountryPanel.armyFocus = 1;
		CountryPanel.handleArmyTabAction();
		Play.tick();
		CountryPanel.armyFlag = 2;
		CommandList.setSelectIdx("army", 0);
		fire();
		assertEquals(SentenceExtraction.getSentenceByTitle(487, "di_提示军团无名", null), UtilAPI.getTipString());
		fire();
		assertFalse(UtilAPI.isTip());
	}

	@Test
	void citiesPagesTabListsItsTypeOfCity() {
		Play.enter("country16");
		open(0);
		CommandList.setSelectIdx("Tab_Situation_CmdList", "ts_chengchi");
		fire();
		Play.settle();
		// the 郡城 tab (2)
		LablePanel.setSelectIdx("city", 2);
		Play.settle();
		for (int i = 0; i < CountryPanel.cityNames2[2].length; i++) {
			assertEquals(2, findCity(CountryPanel.cityNames2[2][i]).type);
		}
		assertTrue(CountryPanel.cityNames2[2].length > 0);
	}

	static State.City findCity(String name) {
		for (int i = 0; i < State.cities.size(); i++) {
			if (((State.City) State.cities.elementAt(i)).name.equals(name)) {
				return (State.City) State.cities.elementAt(i);
			}
		}
		return null;
	}

	@Test
	void memberPageDrawsItsRowsAfterTheChangeOfCountryPage() {
		lead("country17");
		// 切换, its list come, and the page left by its 返回
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(CountryPanel.titleText, "CM_switch_btn") + 2,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(CountryPanel.titleText, "CM_switch_btn") + 2);
		WarJobsTest.tap(CommandList.getGroupCmdPosX("changecountry", "changecountry_return") + 2,
				CommandList.getGroupCmdPosY("changecountry", "changecountry_return") + 2);
		assertEquals(0, CountryPanel.actionStep);
		// the corps tab's 成员 查看: its rows draw the members' words (drawArmyPage) at countryMode 0
		CountryPanel.setMainMenuIdx(3);
		Play.settle();
		corpsPanel("armycheck0");
		assertEquals(1, ItemList.getItemNum("armymember"));
		assertEquals(0, CountryPanel.countryMode);
	}
}
