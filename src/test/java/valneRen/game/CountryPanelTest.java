package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.TestEnv;
import valneRen.data.Country;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

class CountryPanelTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	/** Opens the page from the world map, as World's quick key does. */
	@BeforeEach
	void open() {
		Country.setCurCountryCorpsId(-1L);
		UtilAPI.releaseButtonSelect();
		UtilAPI.setIsTip(false);
		PageMain.setStatus(PageMain.STATUS_WORLD);
		PageMain.setTempStatus(PageMain.STATUS_WORLD);
		PageMain.setStatus(PageMain.STATUS_COUNTRY);
		CountryPanel.init();
		Net.take();
		Net.tick();
		run(2);
	}

	/** Runs the ticks: the screen takes this tick's input and draws, then the next tick starts. */
	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			CountryPanel.update();
			CountryPanel.draw();
			Net.tick();
		}
	}

	@Test
	void switchButtonAsksForOwnCountryAndReturnLeaves() {
		Role.setName("me");
		Net.tapCmd(CountryPanel.titleText, "CM_switch_btn");
		run(2);
		assertEquals(1, Net.take());
		String b = Net.body(5186);
		assertEquals(1, BaseIO.readByte(b));
		assertEquals("me", BaseIO.readUTF(b));

		// the wait for the answer over, the return button goes back to the world map
		UtilAPI.setIsTip(false);
		Net.tapCmd(CountryPanel.titleText, "CM_return_btn");
		run(2);
		assertEquals(PageMain.STATUS_SCENELOADING, PageMain.getStatus());
	}

	@Test
	void salaryIsRefusedToAPlayerWithoutOffice() {
		CountryPanel.setMainMenuIdx(1);
		run(2);
		assertEquals(1, CountryPanel.situationTab);
		// down from the tab row into the info panel, whose focus starts on the salary button
		CountryPanel.focusRow = 0;
		Net.key(2);
		run(1);
		// the country's duty table names the role's duty (0) a commoner
		BaseIO.openDos("duty");
		BaseIO.writeByte("duty", 0);
		BaseIO.writeInt("duty", 0);
		BaseIO.writeByte("duty", 0);
		BaseIO.writeBoolean("duty", true);
		BaseIO.writeByte("duty", 1);
		BaseIO.writeByte("duty", 1);
		BaseIO.writeShort("duty", 0);
		BaseIO.writeUTF("duty", SentenceExtraction.getSentenceByTitle(434, "di_游民", null));
		BaseIO.openDis(BaseIO.dos2DataArray("duty"), "duty");
		BaseIO.closeDos("duty");
		Country.flushCountryInfo("duty");
		BaseIO.closeDis("duty");
		String tip = Net.said(436, "di_提示官员领取");
		Net.key(65536);
		run(1);
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.TipResult);
	}

	/** Opens a main tab as World's country menu does, and takes what opening it queued. */
	static int tab(int idx) {
		CountryPanel.setMainMenuIdx(idx);
		run(2);
		return Net.take();
	}

	/** Presses the key on a command of the situation tab (the first tab). */
	static void situation(String cmd) {
		CommandList.setSelectIdx("Tab_Situation_CmdList", cmd);
		Net.key(65536);
		run(2);
	}

	// ---- the main tabs

	@Test
	void trendsTabAsksForTheFirstNewsPage() {
		assertEquals(1, tab(2));
		String b = Net.body(5164);
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
		// the second kind of news is asked for when the key moves to its tab
		Net.key(8);
		run(1);
		assertEquals(1, Net.take());
		b = Net.body(5164);
		assertEquals(1, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
	}

	@Test
	void corpsTabListsTheCorpsAndPages() {
		assertEquals(1, tab(3));
		String b = Net.body(5174);
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
		// page 1 of 2 with one corps: cost, name, type, members, leader, sex, level
		Net.reply(5174, (byte) 0, (byte) 0, (short) 2, (short) 1, (byte) 1, 5L, "corps", "t", (short) 3, (short) 20, "lead", (byte) 1, (byte) 9);
		run(2);
		assertEquals(1, ItemList.getItemNum("tabarmy"));
		// a tap puts the focus on the next-page button, whose key asks for page 2 of the same list
		Net.tap(CountryPanel.downButtonRect[0] + 2, CountryPanel.downButtonRect[1] + 2);
		run(2);
		Net.key(65536);
		run(1);
		assertEquals(1, Net.take());
		b = Net.body(5174);
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(2, BaseIO.readShort(b));
	}

	@Test
	void corpsTabOfAMemberAsksForItsCorpsAndOpensTheMembers() {
		Country.setCurCountryCorpsId(7L);
		assertEquals(1, tab(3));
		assertEquals(7L, BaseIO.readLong(Net.body(5172)));
		Net.tapCmd(CountryPanel.armyInfoScope, "armycheck0");
		run(3);
		assertEquals(4, CountryPanel.actionStep);
		assertEquals(2, CountryPanel.actionCode);
		assertEquals(0, LablePanel.getSelectIdx("armymember"));
	}

	@Test
	void viceHeadPickerListsTheCorpsMembers() {
		Country.setCurCountryCorpsId(7L);
		tab(3);
		Net.tapCmd(CountryPanel.armyInfoScope, "armycheck0");
		run(3);
		Net.take();
		// the members (tab 0): one, with id, sex, level, duty and prestige
		Net.reply(5174, (byte) 0, (short) 1, (short) 20, (byte) 0, (short) 1, (short) 1, (byte) 1, "m", 9L, (byte) 1, (byte) 30, (byte) 0, 5L);
		CountryPanel.showChooseMember();
		CountryPanel.actionCode = 8;
		run(1);
		assertEquals(1, ItemList.getItemNum("choosemember"));
	}

	@Test
	void corpsDeclarationPageTellsOfNoDeclaration() {
		Country.setCurCountryCorpsId(7L);
		tab(3);
		Net.tapCmd(CountryPanel.armyInfoScope, "armyxuanyan");
		run(3);
		assertEquals(10, CountryPanel.actionCode);
		// the empty page's text is 没有宣言 (2269), not the notice's 没有公告 (197)
		assertEquals(1, CityManager.annoucekindType);
	}

	@Test
	void allianceTabShowsTheAlliesItIsSent() {
		assertEquals(0, tab(4));
		// the list of allies (list type 2): pages, one ally, then the cooldown
		Net.reply(5156, (byte) 0, (byte) 2, (short) 1, (short) 1, (byte) 1, (byte) 0, 3L, "ally", "A", "king", (byte) 0, (short) 4, 0L);
		UtilAPI.setIsTip(false);
		run(2);
		assertEquals(4, CountryPanel.situationTab);
		assertEquals(1, ItemList.getItemNum("ally"));
	}

	@Test
	void receivedAllianceApplicationOpensTheAgreeMenu() {
		tab(4);
		// the applications button of the alliance tab
		CountryPanel.allySubTab = 2;
		CountryPanel.handleWarPhase();
		run(1);
		assertEquals(1, Net.take());
		assertEquals(0, BaseIO.readByte(Net.body(5156)));
		// the received tab (list type 1), with one application: name, flag, king, time
		LablePanel.setSelectIdx("allyapply", 1);
		run(1);
		assertEquals(1, Net.take());
		assertEquals(1, BaseIO.readByte(Net.body(5156)));
		Net.reply(5156, (byte) 0, (byte) 1, (byte) 1, (byte) 0, "ally", "A", "king", 0L, 0L);
		UtilAPI.setIsTip(false);
		assertEquals(1, ItemList.getItemNum("allyapply"));
		Net.key(65536);
		run(1);
		// 查看, 同意, 拒绝, 返回
		assertEquals(3, CountryPanel.allyPopupType);
	}

	@Test
	void identityOpensTheRanksOfTheMembers() {
		tab(1);
		// down into the info panel (the salary button), then up twice to the identity button
		CountryPanel.focusRow = 0;
		Net.key(2);
		run(1);
		Net.key(1);
		run(1);
		Net.key(1);
		run(1);
		Net.key(65536);
		run(3);
		assertEquals(2, CountryPanel.actionStep);
		assertEquals(1, Net.take());
		String b = Net.body(5126);
		assertEquals(Country.getId(), BaseIO.readLong(b));
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
		// the right soft key puts the focus on the last button, the return
		Net.key(262144);
		run(2);
		assertEquals(CommandList.getCmdNum("memberrank") - 1, CommandList.getSelectIdx("memberrank"));
	}

	// ---- the pages the situation tab opens

	@Test
	void citiesPageAsksForTheFirstPageOfCities() {
		situation("ts_chengchi");
		assertEquals(1, Net.take());
		String b = Net.body(5124);
		assertEquals(Country.getId(), BaseIO.readLong(b));
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
		assertEquals(1, CountryPanel.actionStep);
		// the page count of the reply is what the page buttons show
		Net.reply(5124, (byte) 0, (byte) 0, (short) 3, (short) 1, (byte) 0);
		run(2);
		assertEquals(3, CountryPanel.cityPages[0][0]);
	}

	@Test
	void membersPageManagesTheApplicants() {
		situation("ts_chengyuan");
		assertEquals(1, Net.take());
		String b = Net.body(5126);
		assertEquals(Country.getId(), BaseIO.readLong(b));
		assertEquals(4, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
		UtilAPI.setIsTip(false);
		// the first button of the (empty) member list opens the manage page on its applicants tab
		run(1);
		CommandList.setSelectIdx("member", 0);
		Net.key(65536);
		run(3);
		assertEquals(1, Net.take());
		assertEquals(1, BaseIO.readShort(Net.body(5136)));
		// result, join setting, then the applicants: current page, pages, and one name, id, sex and level
		Net.reply(5136, (byte) 0, (byte) 1, (short) 1, (short) 1, (byte) 1, "r", 7L, (byte) 0, (byte) 2);
		run(3);
		assertEquals(1, ItemList.getItemNum("recruit"));
		assertEquals(1, CountryPanel.countryTroops[0]);
	}

	@Test
	void appointedOfficeTakesItsHolder() {
		// the office groups: one, with one office (id 3) that nobody holds
		Net.reply(5142, (byte) 0, (byte) 1, "court", (byte) 2, (byte) 1, (short) 3, "minister", (byte) 1);
		// the appointment's reply: the office's id, then its holder's name and flag
		Net.reply(5144, (byte) 0, (short) 3, "me", (byte) 1);
		assertEquals("me", CountryPanel.pointExtras[0][0]);
		assertEquals(1, CountryPanel.pointFlags[0][0]);
	}

	@Test
	void conscriptPageListsTheSoldierKindsAndAsksForOne() {
		Country.setCanConverSoldierTimes(1);
		situation("ts_zhengdiaobm");
		assertEquals(3, ItemList.getItemNum("requitool"));
		// the first row is the third kind of soldier
		Net.key(65536);
		run(2);
		assertEquals(1, Net.take());
		assertEquals(2, BaseIO.readByte(Net.body(5202)));
	}

	/** 城池数 查看 → a city row → the city page (status 10): its 返回 goes back to the country screen. */
	@Test
	void cityRowsPageReturnsToTheCountry() {
		Play.enter("cntyret01");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_COUNTRY);
		CountryPanel.init();
		Play.settle();
		WarJobsTest.tap(CommandList.getGroupCmdPosX("Tab_Situation_CmdList", "ts_chengchi") + 2, CommandList.getGroupCmdPosY("Tab_Situation_CmdList", "ts_chengchi") + 2);
		Play.settle();
		short[] list = ItemList.getPosInfo("city");
		WarJobsTest.tap(list[0] + 20, list[1] + 10);
		Play.settle();
		assertEquals(PageMain.STATUS_CITY, PageMain.getStatus());
		WarJobsTest.tap(CityManager.returnButtonPos);
		Play.settle();
		assertEquals(PageMain.STATUS_COUNTRY, PageMain.getStatus());
	}
}
