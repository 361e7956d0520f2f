package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Army;
import valneRen.data.Depot;
import valneRen.data.Equip;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.DepotManage;
import valneRen.gameHD.GeneralManager;
import valneRen.gameHD.GeneralManager_M;
import valneRen.gameHD.comUI.CommandList;
import valneRen.gameHD.cpData.CpGeneral;
import valneRen.gameHD.cpData.CpRole;

/**
 * The generals, depot and role jobs through the client's own screens and senders against the
 * server stand-in: the tavern's recruit, equipment on and off a general, a famous general's visit
 * for its contribution, a troop filled or refused, the bag's use of an item, the role's new name,
 * achievements, the worn title and every ranking tab; and what was
 * joined from GeneralPage: the 20-times enhancement, the epic general's album texts and the second
 * ask before a growing prisoner is given up. The jobs share four accounts, as each new role takes
 * one of the name table's few names.
 */
class GeneralJobsTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** A tap on the rectangle {x, y, w, h}, then ticks until the program has answered it. */
	static void tap(int[] r) {
		BaseInput.pointerEvent(1, r[0] + r[2] / 2, r[1] + r[3] / 2);
		BaseInput.pointerEvent(2, r[0] + r[2] / 2, r[1] + r[3] / 2);
		for (int i = 0; i < 10; i++) {
			Play.tick();
		}
		Play.settle();
	}

	static boolean has(String[] names, String name) {
		for (int i = 0; names != null && i < names.length; i++) {
			if (name.equals(names[i])) {
				return true;
			}
		}
		return false;
	}

	static String[] generalNames() {
		long[] ids = General.getGenerals(0);
		String[] names = new String[ids.length];
		for (int i = 0; i < ids.length; i++) {
			names[i] = General.getName(0, General.getIdx(0, ids[i]));
		}
		return names;
	}

	@Test
	void recruitsAGeneralInTheTavern() {
		Play.enter("gen01");
		// the fief scene's tavern building
		GeneralManage.generalFlushList(0);
		GeneralManage.generalFlushReturn(1);
		Play.settle();
		assertEquals(10, FiefNewScene.UI_status);
		assertEquals(3, GeneralManage.RecruitGeneral_IDs.length);
		String name = GeneralManage.RecruitGeneral_Names[0];
		int before = General.getGenerals(0).length;

		GeneralManage.generalRecruit(GeneralManage.fiefId, GeneralManage.RecruitGeneral_IDs[0]);
		Play.settle();
		assertEquals(before + 1, General.getGenerals(0).length);
		assertTrue(has(generalNames(), name), name);
		// the first general's weapon is still known after the list came again
		assertEquals(4, General.getEquip(General.getGenerals(0)[0]).length);
	}

	@Test
	void theTavernShowsTheGrowthTheRecruitBrings() {
		Play.enter("gen09");
		GeneralManage.generalFlushList(0);
		GeneralManage.generalFlushReturn(1);
		Play.settle();
		long id = GeneralManage.RecruitGeneral_IDs[0];
		int shown = GeneralManage.RecruitGeneral_Attribute[0][3];
		GeneralManage.generalRecruit(GeneralManage.fiefId, id);
		Play.settle();
		assertEquals(shown, General.getGrowing(0, General.getIdx(0, id)));
	}

	@Test
	void equipsAnItemOnAGeneral() {
		Play.enter("gen02");
		GeneralManager.init();
		assertEquals(PageMain.STATUS_GENERAL_NEW, PageMain.getStatus());
		long general = General.getGenerals(0)[0];
		long helmet = Equip.getDepotEquip(1, 1)[0];

		GeneralManage.reqGeneralEquipCtrl(general, helmet, 0);
		Play.settle();
		assertEquals(helmet, General.getEquip(general)[1]);
		for (int i = 0; i < Equip.getDepotEquip().length; i++) {
			assertNotEquals(helmet, Equip.getDepotEquip()[i]);
		}
	}

	@Test
	void takingEquipmentOffSaysSo() {
		Play.enter("gen10");
		GeneralManager.init();
		long g = General.getGenerals(0)[0];
		long e = Equip.getDepotEquip()[0];
		GeneralManage.reqGeneralEquipCtrl(g, e, 0);
		Play.settle();
		// the slot's 卸载
		GeneralManage.reqGeneralEquipCtrl(g, e, 1);
		Play.settle();
		assertEquals("\u88c5\u5907\u5df2\u5378\u4e0b", UtilAPI.getTipString());
	}

	/** A general's 攻击 and 防御 are what his worn weapon and armour give, each as the piece's own detail counts it, after 装备 and 强化. */
	@Test
	void aGeneralsAttackAndDefenceAreHisWornPieces() {
		Play.enter("gen12");
		GeneralManager.init();
		long g = General.getGenerals(0)[0];
		long armour = Equip.getDepotEquip(1, 2)[0];
		GeneralManage.reqGeneralEquipCtrl(g, armour, 0);
		Play.settle();
		GeneralManage.reqGeneralEquipLevelup(g, armour, 0);
		Play.settle();
		int idx = General.getIdx(0, g);
		assertEquals(1, Equip.getEquipEnhancedNum(armour));
		assertEquals(Equip.getEffectValue(General.getEquip(g)[0]), General.getAttPlus(0, idx));
		assertEquals(Equip.getEffectValue(armour), General.getDefPlus(0, idx));
	}

	@Test
	void visitsAFamousGeneral() {
		Play.enter("gen02");
		CpGeneral.reqFamousList_Country(1, 4);
		Play.settle();
		assertEquals(PageMain.STATUS_GENERAL_VISIT, PageMain.getStatus());
		assertTrue(CpGeneral.countryFamousNames.length >= 2);
		int free = 0;
		while (CpGeneral.countryFamousStates[free] != 0) {
			free++;
		}
		String name = CpGeneral.countryFamousNames[free];
		long offer = Role.getOffer();

		CpGeneral.reqFamousVisit(CpGeneral.countryFamousIds[free], 1, 4);
		Play.settle();
		assertTrue(has(generalNames(), name), name);
		assertEquals(1, CpGeneral.countryFamousStates[free]);
		assertEquals(Role.getName(), CpGeneral.countryFamousOwnCharacters[free]);
		// the contribution that the confirm named for his star
		assertEquals(offer - new int[] {100, 500, 5000}[CpGeneral.countryFamousStarLevels[free] - 1], Role.getOffer());
	}

	@Test
	void aTroopIsFilledFromTheFiefsSoldiersOfItsKind() {
		Play.enter("gen10");
		GeneralManager.init();
		long army = General.getArmys(0, 0);
		int fief = Fief.getIdx(General.getOwnFiefIds(0, 0));
		long full = Math.min(General.getArmyMax(0, 0), Army.getSoldierNum(army) + Fief.getSoldierNumBySoldierType(fief, Army.getSoldierType(army)));
		// the current troop's 补满
		GeneralManage.hd_setInCmdNmChoosedTabState(11, 0);
		Play.settle();
		assertEquals(full, Army.getSoldierNum(army));
	}

	@Test
	void aTroopRefusedAtItsConfirmLeavesTheGeneralsPageOnItsOwnTabs() {
		Play.enter("gen10");
		GeneralManager.init();
		GeneralManager_M.setGeneralManagerPageIndex(1);
		Play.tick();
		// the current troop, its pop menu's 调整
		String list = "GENERAL_MANAGER_M_CL_SOLDIER_CMD_LIST_NAME";
		tap(new int[] {CommandList.getGroupCmdPosX(list, list + "_INDEX_0") + 2, CommandList.getGroupCmdPosY(list, list + "_INDEX_0") + 2, 0, 0});
		String menu = valneRen.gameHD.UtilAPI.getPopMenuCommandListName("GENERAL_MANAGER_M_CL_SOLDIER_POP_MENU_NAME");
		tap(new int[] {CommandList.getGroupCmdPosX(menu, menu + "02") + 2, CommandList.getGroupCmdPosY(menu, menu + "02") + 2, 0, 0});
		assertEquals(13, GeneralManage.GeneralStatus);
		// 确定 refused (the fief's soldiers went meanwhile); the page draws on
		Net.reply(4646, Net.b(0), General.getGenerals(0)[0], Net.s(0), Net.s(0), Net.s(Army.getSoldierType(General.getArmys(0, 0))), Net.s(50));
		Play.tick();
		assertEquals(SentenceExtraction.getSentenceByTitle(1348, "di_\u63d0\u793a\u914d\u5175\u5931\u8d25", null), UtilAPI.getTipString());
	}

	@Test
	void opensTheBagAndUsesAnItem() {
		Play.enter("gen02");
		PageMain.setTempStatus(PageMain.getStatus());
		DepotManage.init();
		Play.settle();
		assertEquals(PageMain.STATUS_DEPOT_NEW, PageMain.getStatus());
		int boxes = Depot.getAmount(53);
		int iron = Depot.getAmount(35);
		long coin = Role.getCoin();
		assertTrue(boxes > 0);

		CpRole.setUseItemStatus(2);
		CpRole.reqUseItem(53, 1);
		Play.settle();
		assertEquals(boxes - 1, Depot.getAmount(53));
		assertEquals(iron + 2, Depot.getAmount(35));
		assertEquals(coin + 500, Role.getCoin());
	}

	@Test
	void theBagDropsTheWholeStackItNames() {
		Play.enter("gen06");
		PageMain.setTempStatus(PageMain.getStatus());
		DepotManage.init();
		Play.settle();
		assertEquals(5, Depot.getAmount(286));
		// the bag's drop confirmed (DepotManage): the item, its amount, no general
		RoleManager.reqThingDrop(0, 286, Depot.getAmount(286), -1L);
		Play.settle();
		assertEquals(0, Depot.getAmount(286));
	}

	@Test
	void renamesTheRole() {
		Play.enter("gen02");
		String old = Role.getName();
		RoleManager.reqRoleRename(old + "乙");
		Play.settle();
		assertEquals(old + "乙", Role.getName());
		assertEquals(old + "乙", server.State.role(Role.getId()).name);
		// the scene's fief label at once: the base fief named as the stand-in names it, after the role alone
		assertEquals(old + "乙", Fief.getName(0));

		// a name in use is refused with the stand-in's words, and the name stays
		RoleManager.reqRoleRename(old + "乙");
		Play.settle();
		assertEquals(old + "乙", Role.getName());
		assertEquals(1, RoleManager.RenameResult);
		// the base fief, named after the role, has the new name at the next login
		Play.enter("gen02");
		assertEquals(old + "乙", Fief.getName(0));
	}

	/** A speaker (小喇叭, item 9) bought as the buy page that a world line without one opens buys it: the bag's first tab lists it. */
	@Test
	void theBagListsABoughtSpeaker() throws Exception {
		Play.enter("gen06");
		// the shipped tables (other tests may have loaded others)
		long version = GameManager.getCurRmsScriptVersion();
		GameManager.setCurRmsScriptVersion(0);
		GameManager.loadAllScript();
		GameManager.setCurRmsScriptVersion(version);
		valneRen.gameHD.MallNew.reqBuyGood(9, 1, 0);
		Play.settle();
		// its words (the page that bought it shows them) taken away
		UtilAPI.setIsTip(false);
		valneRen.gameHD.UtilAPI.setIsTip(false);
		PageMain.setTempStatus(PageMain.getStatus());
		DepotManage.init();
		Play.settle();
		String group = "HD_DEPOT_MANAGE_PROPS_COMMANDLIST_NAME";
		tap(new int[] {CommandList.getGroupCmdPosX(group, group + "_TREASURES"), CommandList.getGroupCmdPosY(group, group + "_TREASURES"), 4, 4});
		java.lang.reflect.Field f = DepotManage.class.getDeclaredField("propIds");
		f.setAccessible(true);
		short[] listed = (short[]) f.get(null);
		boolean speaker = false;
		for (int i = 0; listed != null && i < listed.length; i++) {
			speaker |= listed[i] == 9;
		}
		assertTrue(speaker);
	}

	@Test
	void opensAchievementsAndARecruitCompletesOne() {
		Play.enter("gen04");
		PageMain.setStatus(PageMain.STATUS_ACHIEVE);
		MineAchieve.setCallStatus(0);
		MineAchieve.init(0);
		Play.settle();
		assertEquals(2, MineAchieve.ACHIEVEMENT_ID[0].length);

		// the third general makes the generals' tab's first achievement done
		GeneralManage.generalFlushList(0);
		Play.settle();
		GeneralManage.generalRecruit(GeneralManage.fiefId, GeneralManage.RecruitGeneral_IDs[0]);
		Play.settle();
		MineAchieve.reqAchievementList((byte) 3, -100L, null);
		Play.settle();
		assertEquals(2, MineAchieve.ACHIEVEMENT_STATUS[2][0]);
	}

	@Test
	void opensEachRankingTab() {
		Play.enter("gen02");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_TOP_LIST);
		TopListView.init();
		for (int tab = 0; tab < 6; tab++) {
			TopListView.setMainMenuPanel(tab);
			Play.tick();
			Play.settle();
			assertEquals(tab, TopListView.mainTabIdx);
		}
		int[] lists = {0, 4, 5};
		for (int i = 0; i < lists.length; i++) {
			assertTrue(TopListView.roleRank_roleNames[lists[i]].length >= 2);
			assertTrue(TopListView.roleRank_selfRanks[lists[i]] > 0);
		}
		assertTrue(TopListView.generalRank_generalNames[0].length >= 2);
		assertTrue(TopListView.countryRank_names[0].length >= 2);
		assertTrue(TopListView.countryCorpsRank_corpsNames[0].length >= 2);
	}

	@Test
	void enhancesTwentyTimesUntilStopped() {
		Play.enter("gen03");
		PageMain.setTempStatus(PageMain.getStatus());
		DepotManage.init();
		Play.settle();
		DepotManage.setInEquip();
		long sword = DepotManage.getCurActionEquipID();
		Net.tapCmd("RIGHTRECTCMD", "RIGHTRECTCMD\u5f3a\u5316");
		for (int i = 0; i < 5; i++) {
			Play.tick();
		}
		int iron = Depot.getAmount(35);

		Play.tap("equipstronger", "equipstrongermany_str");
		for (int i = 0; i < 600 && Equip.getEquipEnhancedNum(sword) < 3; i++) {
			Play.tick();
		}
		assertTrue(GeneralManage.enhanceCount > 0);
		Play.tap("equipstronger", "equipstrongermany_str");
		Play.settle();
		int level = Equip.getEquipEnhancedNum(sword);
		for (int i = 0; i < 120; i++) {
			Play.tick();
		}
		assertEquals(0, GeneralManage.enhanceCount);
		assertEquals(level, Equip.getEquipEnhancedNum(sword));
		assertEquals(iron - level, Depot.getAmount(35));
	}

	@Test
	void epicGeneralsAlbumIsExchangedWithItsOwnTexts() {
		Play.enter("gen03");
		GeneralManage.generalFlushList(0);
		GeneralManage.generalFlushReturn(1);
		Play.settle();
		// the tavern's famous-general button, then a search
		GeneralManage.GeneralStatus = 24;
		GeneralManage.initFamousGeneral();
		GeneralManage.reqFamousSearch("\u5415\u5e03");
		Play.settle();
		assertEquals(28, GeneralManage.GenralDrawStatus);
		assertTrue(GeneralManage.checkSuccessText(0).startsWith(SentenceExtraction.getSentenceByTitle(3066,
				"re_\u53f2\u8bd7\u540d\u5c06\u67e5\u5c06\u9053\u5177\u4ea4\u6362\u8bf4\u660e", new String[][] {{"\u540d\u5c06", "\u5415\u5e03"},
						{"\u6570\u91cf", "10"}, {"\u9053\u5177", valneRen.data.Item.getName(35)}})));
		int iron = Depot.getAmount(35);

		tap(GeneralManage.button_sureChange);
		assertEquals(47, GeneralManage.GenralDrawStatus);
		assertEquals(SentenceExtraction.getSentenceByTitle(3068, "re_\u53f2\u8bd7\u540d\u5c06\u9053\u5177\u4ea4\u6362\u786e\u8ba4",
				new String[][] {{"\u6570\u91cf", "10"}, {"\u9053\u5177", valneRen.data.Item.getName(35)}, {"\u540d\u5c06", "\u5415\u5e03"}}),
				RoleManager.ComPanelStr);
		tap(RoleManager.buttonSure);
		assertEquals(48, GeneralManage.GenralDrawStatus);
		assertEquals(iron - 10, Depot.getAmount(35));
		assertArrayEquals(new String[] {"\u5415\u5e03"}, GeneralManage.ownFamousNames);
	}

	/** The fire key pressed in one tick and released in the next, then ticks until answered. */
	static void fire() {
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
	}

	@Test
	void aGrowingPrisonerIsAskedForTwiceBeforeItIsGivenUp() {
		Play.enter("gen03");
		GeneralManage.generalFlushList(0);
		GeneralManage.generalFlushReturn(1);
		Play.settle();
		// no part of the stand-in holds prisoners: one of growth 95 comes in the prison list's reply
		Net.reply(4662, Net.b(0), Net.b(1), 7001L, "\u4fd8\u864f\u7532", Net.b(0), Net.b(0), Net.s(128), Net.s(95), Net.b(10), 0, 1000,
				Net.s(30), Net.s(30), Net.s(30), Net.s(0), Net.s(0), Net.s(100), Net.s(100), Net.s(100), Net.s(100), 500, Net.b(50), Net.b(100),
				Net.s(10), Net.s(0), Net.b(10), Net.s(0), Net.s(0), 0L, 0L, 0, 0, Net.s(0), Net.s(0), 0L, Net.b(0), Net.s(0), Net.s(0), 0L,
				Net.b(0), Net.s(0), Net.s(10), 0L, "\u541b\u4e3b", "\u5c01\u5730", 0L, "", "\u57ce", 0L);
		GeneralManage.initPrison(7001L, 1);
		GeneralManage.GeneralStatus = 26;
		Play.tap("GeneralPrison", "GeneralPrison_rescue_relieve");
		assertEquals(5, GeneralManage.PrisonStatus);

		fire();
		assertEquals(6, GeneralManage.PrisonStatus);
		assertEquals(SentenceExtraction.getSentenceByTitle(3292, "re_\u653e\u5f03\u6210\u957f\u4fd8\u864f",
				new String[][] {{"chengzhangzhi", "90"}}), UtilAPI.getTipString());
		fire();
		assertEquals(0, GeneralManage.PrisonStatus);
	}

	@Test
	void trainsAGeneralForTheHoursAndCoinAsked() {
		Play.enter("gen05");
		GeneralManager.init();
		long g = General.getGenerals(0)[0];
		long coin = Role.getCoin();
		GeneralManage.reqGeneralPracticeNeedInfo(g);
		Play.settle();
		// the confirm page's coin button for two hours (its tip: 2 hours, 2000 coin)
		GeneralManage.generalPractice(g, 2, 0);
		Play.settle();
		assertEquals(coin - 2 * GeneralManage.onehour_resumeCoin, Role.getCoin());
		// the list asked again keeps the two hours
		General.reqLoadGenerals(0);
		Play.settle();
		int idx = General.getIdx(0, g);
		assertEquals(5, General.getStatus(0, idx));
		assertTrue(General.getTrainRemainTime(0, idx) > 7100000L, "" + General.getTrainRemainTime(0, idx));
	}

	@Test
	void aDismissedGeneralWaitsAndReturnsToService() {
		Play.enter("gen06");
		GeneralManager.init();
		long g = General.getGenerals(0)[1];
		GeneralManage.generalThrow(g);
		Play.settle();
		int idx = General.getIdx(0, g);
		assertEquals(9, General.getStatus(0, idx));
		assertTrue(General.getSackRemainTime(0, idx) > 3500000L);
		// the waiting general's 复职 button
		GeneralManage.generalREgain(g);
		Play.settle();
		assertEquals(0, General.getStatus(0, General.getIdx(0, g)));
	}

	/** A dismissed general whose hour runs out while the game runs, the generals' page not opened: he leaves (the list asked again) and the game runs on. */
	@Test
	void aDismissedGeneralWhoseHourRunsOutInTheGameLeaves() throws Exception {
		Play.enter("gen05");
		long g = General.getGenerals(0)[1];
		GeneralManage.generalThrow(g);
		Play.settle();
		// his hour nearly over: the leave time the stand-in keeps for him set a few seconds ahead, and the list asked again
		java.lang.reflect.Field f = server.GeneralPart.class.getDeclaredField("sacks");
		f.setAccessible(true);
		((java.util.Hashtable) f.get(null)).put(new Long(g), new Long(System.currentTimeMillis() + 3000));
		General.reqLoadGenerals(0);
		Play.settle();
		assertEquals(9, General.getStatus(0, General.getIdx(0, g)));
		// as in a new process, where the generals' page was not opened
		GeneralManage.General_IDs = null;
		for (int i = 0; i < 600 && General.getIdx(0, g) >= 0; i++) {
			Play.tick();
		}
		Play.settle();
		assertEquals(-1, General.getIdx(0, g));
	}

	/** The role screen (the front menu's role button) on its tab. */
	static void openRole(int tab) {
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_ROLE_NEW);
		valneRen.gameHD.RoleManager.setInitIdx(0);
		valneRen.gameHD.RoleManager.init();
		Play.settle();
		valneRen.gameHD.RoleManager.setMainLableIdx(tab);
		Play.settle();
	}

	/** A third general recruited in the tavern: the generals' first achievement done. */
	static void recruit() {
		GeneralManage.generalFlushList(0);
		GeneralManage.generalFlushReturn(1);
		Play.settle();
		GeneralManage.generalRecruit(GeneralManage.fiefId, GeneralManage.RecruitGeneral_IDs[0]);
		Play.settle();
	}

	@Test
	void anAchievementsAwardShowsTheRolesNewFigures() throws Exception {
		Play.enter("gen07");
		recruit();
		openRole(3);
		// the generals' tab of the achievements, its first one
		valneRen.gameHD.RoleManager.reqAchievementList((byte) 3, -100L, null);
		Play.settle();
		java.lang.reflect.Field tab = valneRen.gameHD.RoleManager.class.getDeclaredField("lableTab_Idx");
		tab.setAccessible(true);
		tab.setInt(null, 2);
		int level = Role.getLevel();
		long coin = Role.getCoin();
		long food = Role.getFood();
		java.lang.reflect.Method claim = valneRen.gameHD.RoleManager.class.getDeclaredMethod("reqGainAward", long.class, String.class);
		claim.setAccessible(true);
		claim.invoke(null, valneRen.gameHD.RoleManager.ACHIEVEMENT_ID[2][0], null);
		Play.settle();
		assertEquals(level, Role.getLevel());
		assertEquals(coin + 5000, Role.getCoin());
		assertEquals(food, Role.getFood());
	}

	@Test
	void aWornTitleStaysOnWhenActivatedAgainShowsOnTheRoleAndComesOffByCancel() {
		Play.enter("gen11");
		recruit();
		openRole(4);
		int t = 0;
		while (!valneRen.gameHD.RoleManager.NICKNAME_CANEFFECT[t]) {
			t++;
		}
		// 激活 twice on the same title
		for (int i = 0; i < 2; i++) {
			valneRen.gameHD.RoleManager.reqActivationNickname(valneRen.gameHD.RoleManager.NICKNAME_ID[t]);
			Play.settle();
		}
		assertEquals(valneRen.gameHD.RoleManager.NICKNAME_TILE[t], Role.getCurDesignation());
		// the old title page's cancel
		MineAchieve.setIsAcvition(1);
		MineAchieve.reqActivationNickname(-1);
		Play.settle();
		assertEquals("", Role.getCurDesignation());
	}

	@Test
	void theTitlesTabShowsOnceTitlesAreEarned() {
		Play.enter("gen08");
		recruit();
		// 典韦's album for items
		GeneralManage.reqFamousBuy("\u5178\u97e6", 0);
		Play.settle();
		openRole(4);
		for (int i = 0; i < 5; i++) {
			Play.tick();
		}
		assertEquals(23, valneRen.gameHD.RoleManager.NICKNAME_TILE.length);
		assertEquals(5, valneRen.gameHD.RoleManager.NICKNAMEFINISH);
	}
}
