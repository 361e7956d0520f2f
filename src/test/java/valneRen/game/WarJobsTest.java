package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Army;
import valneRen.data.ArmyAction;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.General;
import valneRen.data.SentenceExtraction;
import valneRen.gameHD.ArenaManage;

/**
 * The world and war jobs against the server stand-in, each through the screen's own steps and
 * senders and the replies' readers: the world map's cities and its scrolling, a march to a mine
 * that becomes an army action and then a battle, a recall, the client's own refusal of a march
 * with no general, the battlefield's hurdles, an instance's first stage fought, an arena
 * challenge and the team of a role with no troops, the escort list and an own vehicle sent with its owner first.
 */
class WarJobsTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	static void ticks(int n) {
		for (int i = 0; i < n; i++) {
			Play.tick();
		}
	}

	/** A tap at x, y: pressed in one tick, released two later, then the ticks of the button's pressed look before it acts. */
	static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		ticks(2);
		BaseInput.pointerEvent(2, x, y);
		ticks(12);
	}

	static void tap(short[] rect) {
		tap(rect[0] + rect[2] / 2, rect[1] + rect[3] / 2);
	}

	static Object field(Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	/** Ticks until the status is up (a scene loads first), then until the replies are read. */
	static void into(int status) {
		assertTrue(Play.until(status, 300), "status " + PageMain.getStatus());
		Play.settle();
	}

	/** The war button's steps (FrontUI_M, main function 0): the expedition of the current fief. */
	static void openExpedition() {
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_EXPEDITION);
		Expedition.init(FiefNewScene.getCurFiefId());
	}

	/** The expedition's resources button: the mines around the fief's city. */
	static long firstMine() {
		long city = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		Expedition.initPoint(0, City.getCoordinateXs(city), City.getCoordinateYs(city));
		Play.settle();
		assertTrue(Expedition.Resource_IDs.length >= 2);
		return Expedition.Resource_IDs[0];
	}

	/** The fief's general of the index (each test of an account keeps to its own general). */
	static long general(int idx) {
		return General.getFiefGenerals(FiefNewScene.getCurFiefId(), 0)[idx];
	}

	/** Sets out with the general, as the expedition panel's confirm button does; the march's index. */
	static int march(long g, long mine) {
		Expedition.expedition(2, new long[] {g}, mine, (byte) 0, (byte) 0, (byte) 0, -1);
		Play.settle();
		return ArmyAction.getExpeditionIdx(Expedition.expedArmyId);
	}

	/** The stand-in's march time a map cell (a minute): a test's marches that must arrive take less. */
	static void marchMs(int ms) throws Exception {
		Field f = server.WarPart.class.getDeclaredField("MARCH_MS");
		f.setAccessible(true);
		f.setInt(null, ms);
	}

	/** The army info button's steps, then the page's own request of the actions. */
	static void openActions() {
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_ARMY_ACTION);
		ArmyActionManage.init();
		ArmyActionManage.reqArmyAction(0, 0, 0, 20);
		Play.settle();
	}

	/** Ticks until the battle on the screen ends with the client's own closing tip. */
	static void battleEnds() {
		into(PageMain.STATUS_BATTLE);
		String over = SentenceExtraction.getSentenceByTitle(65, "di_提示战斗结束1", null);
		for (int i = 0; i < 1500 && !(UtilAPI.isTip() && over.equals(UtilAPI.getTipString())); i++) {
			Play.tick();
		}
		assertEquals(over, UtilAPI.getTipString());
	}

	@Test
	void worldMapShowsItsCitiesAndScrolls() {
		Play.enter("war17a");
		// the scene bar's world button
		SceneLoading.init(2);
		into(PageMain.STATUS_WORLD);
		ticks(80);
		for (int i = 0; i < State.cities.size(); i++) {
			State.City c = (State.City) State.cities.elementAt(i);
			int at = -1;
			for (int j = 0; j < World.cityPoss.length; j++) {
				if (World.cityPoss[j] != null && World.cityIds[j] == c.id) {
					at = j;
				}
			}
			assertTrue(at >= 0, c.name);
			assertEquals(c.name, World.cityName[at]);
			assertEquals(c.x, World.cityPoss[at][0]);
		}
		int x = World.mapOffX;
		BaseInput.pointerEvent(1, 640, 230);
		Play.tick();
		for (int i = 1; i <= 10; i++) {
			BaseInput.pointerEvent(8, 640 - i * 15, 230);
			Play.tick();
		}
		BaseInput.pointerEvent(2, 490, 230);
		ticks(3);
		assertTrue(World.mapOffX > x, World.mapOffX + " after " + x);
	}

	@Test
	void marchToAMineShowsTheActionThenItsBattle() throws Exception {
		Play.enter("war17b");
		openExpedition();
		long mine = firstMine();
		long g = general(0);
		int soldiers = Army.getSoldierNumByGeneralId(g);
		long army = Expedition.expedArmyId;
		marchMs(100);
		try {
			march(g, mine);
		} finally {
			marchMs(60000);
		}
		openActions();
		int at = ArmyAction.getExpeditionIdx(Expedition.expedArmyId);
		assertEquals(0, ArmyAction.getExpeditionState(at));
		assertEquals(mine, ArmyAction.getExpeditionAimId(at));
		assertEquals(General.STATUS_出征, General.getStatus(0, General.getIdx(0, g)));
		ticks(350);
		ArmyActionManage.reqArmyAction(0, 0, 0, 20);
		Play.settle();
		assertEquals(1, ArmyAction.getExpeditionState(ArmyAction.getExpeditionIdx(Expedition.expedArmyId)));
		ArmyActionManage.enterFight(Expedition.expedArmyId, 0);
		battleEnds();
		assertTrue(Army.getSoldierNumByGeneralId(g) < soldiers);
		assertEquals(army(g), Army.getSoldierNumByGeneralId(g));
	}

	/** The soldiers the stand-in keeps for the general's army. */
	static int army(long g) {
		State.Role r = State.role(valneRen.data.Role.getId());
		for (int i = 0; i < r.armies.size(); i++) {
			State.Army a = (State.Army) r.armies.elementAt(i);
			if (a.general == g) {
				return a.soldiers;
			}
		}
		throw new AssertionError("no army of " + g);
	}

	@Test
	void aRecalledArmyComesBackAndItsGeneralIsFree() {
		Play.enter("war17b");
		openExpedition();
		long g = general(1);
		int at = march(g, firstMine());
		long army = Expedition.expedArmyId;
		assertEquals(0, ArmyAction.getExpeditionState(at));
		Expedition.forceRecallType = 1;
		Expedition.forceRecall(0, new long[] {army});
		Play.settle();
		assertEquals(army, Expedition.recallArmyID);
		assertEquals(2, ArmyAction.getExpeditionState(ArmyAction.getExpeditionIdx(army)));
		ticks(300);
		openActions();
		assertEquals(-1, ArmyAction.getExpeditionIdx(army));
		assertEquals(General.STATUS_空闲, General.getStatus(0, General.getIdx(0, g)));
	}

	@Test
	void aMarchWithNoGeneralIsRefusedByTheClient() throws Exception {
		Play.enter("war17b");
		openExpedition();
		long mine = firstMine();
		long army = Expedition.expedArmyId;
		// the mine's attack button, then the general chooser's march button with none chosen
		Expedition.PointStatus = 4;
		Expedition.initExped(null, 2, mine, "");
		UtilAPI.fontString = null;
		tap(valneRen.game.comUI.CommandList.getGroupCmdPosX(Expedition.comName, "expedGene_exped") + 5,
				valneRen.game.comUI.CommandList.getGroupCmdPosY(Expedition.comName, "expedGene_exped") + 5);
		ticks(3);
		assertEquals(SentenceExtraction.getSentenceByTitle(616, "di_提示选择将领", null), UtilAPI.fontString);
		Play.settle();
		assertEquals(army, Expedition.expedArmyId);
	}

	/** 资源 → a list whose one mine is unowned and has no guards: the point menu draws it, its guards' level 0. */
	@Test
	void aMineWithNoGuardsIsDrawn() {
		Play.enter("war17b");
		openExpedition();
		firstMine();
		Net.reply(5442, Net.s(100), Net.s(100), Net.b(1), 9001L, Expedition.resource_Type[0], Net.b(1), Net.s(22), Net.s(19),
				Net.b(1), 10000, 100, "", 100, 100, Net.b(0), Net.b(0));
		Play.tick();
		assertEquals(0, Expedition.Resource_GeneralName[0].length);
	}

	@Test
	void theBattlefieldOpensWithItsHurdles() {
		Play.enter("war17a");
		// the hurdle activity's steps (FiefNewScene, front UI code 13)
		BattleField.init(1, 0);
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
		Play.settle();
		assertEquals(1, BattleField.hurdleState);
		assertEquals(1, BattleField.selHurdleGuardId);
		BattleField.reqHurdleLevels();
		Play.settle();
		assertEquals(10, BattleField.hurdleNames.length);
		assertEquals(PageMain.STATUS_BATTLEFIELD, PageMain.getStatus());
	}

	@Test
	void anInstancesFirstStageIsFought() {
		Play.enter("war17c");
		// the scene bar's instance button
		GameCopyer.isFBCarton = false;
		PageMain.setTempStatus(PageMain.getStatus());
		GameCopyer.initial(4);
		into(PageMain.STATUS_GAMECOPYER);
		assertEquals(1, GameCopyer.chapter_sections[0][0]);
		long g = general(0);
		// the instance's march, as its start button sends it
		Expedition.expedition(14, new long[] {g}, GameCopyer.getFBArmyID((short) 1, 4, 0, -1), (byte) 0, (byte) 0, (byte) 0, -1);
		battleEnds();
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		into(PageMain.STATUS_GAMECOPYER);
		ticks(30);
		Play.settle();
		assertEquals(3, GameCopyer.chapter_status);
		assertEquals(1, GameCopyer.chapterUniteId);
	}

	@Test
	void anInstanceSectionsStartTakesATap() {
		Play.enter("war17d");
		GameCopyer.isFBCarton = false;
		PageMain.setTempStatus(PageMain.getStatus());
		GameCopyer.initial(4);
		into(PageMain.STATUS_GAMECOPYER);
		// the chapter's first section, its page with the generals' list beside
		GameCopyer.enterCross();
		ticks(5);
		// its start (出征) with no general chosen: the tip that asks for one
		UtilAPI.fontString = "";
		tap(valneRen.game.comUI.CommandList.getGroupCmdPosX(GameCopyer.ChooseSelCom, "attaclk") + 5,
				valneRen.game.comUI.CommandList.getGroupCmdPosY(GameCopyer.ChooseSelCom, "attaclk") + 5);
		assertEquals(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null), UtilAPI.fontString);
	}

	@Test
	void anArenaChallengeIsFoughtAndRecorded() throws Exception {
		Play.enter("war17a");
		PageMain.setTempStatus(PageMain.getStatus());
		ArenaManage.ReqArenaMainMsg();
		Play.settle();
		assertEquals(PageMain.STATUS_ARENA, PageMain.getStatus());
		short challenges = (Short) field(ArenaManage.class, "curVStime");
		// the first opponent's challenge button opens the team that fights
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("Arena_Mainmenu", "Arena_Mainmenu_att1") + 5,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("Arena_Mainmenu", "Arena_Mainmenu_att1") + 5);
		assertEquals(1, ArenaManage.status);
		ArenaManage.ReqArenaBattle(((long[]) field(ArenaManage.class, "arenaAttackID"))[0], 0, 0);
		battleEnds();
		assertEquals(challenges - 1, ((Short) field(ArenaManage.class, "curVStime")).intValue());
		assertEquals(1, ((long[]) field(ArenaManage.class, "record_id")).length);
		// the record's time is the battle's, seconds ago (as the clocks of client and server agree)
		long ago = (Long) field(ArenaManage.class, "record_prechecktime") - ((long[]) field(ArenaManage.class, "record_pretime"))[0];
		assertTrue(Math.abs(ago) < 120000, "" + ago);
	}

	/** A role that dismissed all its troops: the challenge button's team opens on its empty troop list. */
	@Test
	void anArenaTeamOpensForARoleWithNoTroops() throws Exception {
		Play.enter("arena64");
		// the fief page's idle troops tab, its dismiss confirmed for each kind of the fief's troops
		int scene = PageMain.getStatus();
		int fief = valneRen.data.Fief.getIdx(FiefNewScene.getCurFiefId());
		FiefManager.init();
		FiefManager.setCurFiefId(FiefNewScene.getCurFiefId());
		PageMain.setStatus(PageMain.STATUS_FIEF);
		FiefManager.changeTabIdx(2);
		for (int i = 0; i < 5 && valneRen.data.Fief.getSoldierTypes(fief).length > 0; i++) {
			FiefManager.soldierDissolve(FiefNewScene.getCurFiefId(), valneRen.data.Fief.getSoldierTypes(fief)[0],
					valneRen.data.Fief.getSoldierNums(fief)[0]);
			Play.settle();
		}
		PageMain.setStatus(scene);
		PageMain.setTempStatus(scene);
		ArenaManage.ReqArenaMainMsg();
		Play.settle();
		// as in a new process: no troop list asked for yet
		Field f = ArenaManage.class.getDeclaredField("Choose_Solid_Type");
		f.setAccessible(true);
		f.set(null, null);
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("Arena_Mainmenu", "Arena_Mainmenu_att1") + 5,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("Arena_Mainmenu", "Arena_Mainmenu_att1") + 5);
		Play.settle();
		assertEquals(1, ArenaManage.status);
		assertEquals(0, ((short[][]) f.get(null))[0].length);
	}

	/** A challenge of a role ranked above: its record carries that role's level (赵云, 30), not the arena's own fighters' 10. */
	@Test
	void anArenaRecordCarriesTheOpponentsLevel() throws Exception {
		State.Role zhao = State.role("赵云");
		java.lang.reflect.Method progress = server.WarPart.class.getDeclaredMethod("progress", State.Role.class);
		progress.setAccessible(true);
		Object p = progress.invoke(null, zhao);
		Play.enter("arena41");
		PageMain.setTempStatus(PageMain.getStatus());
		ArenaManage.ReqArenaMainMsg();
		Play.settle();
		// the challenge list shows his own defence team
		java.lang.reflect.Field teams = p.getClass().getDeclaredField("teams");
		teams.setAccessible(true);
		int k = java.util.Arrays.asList((String[]) field(ArenaManage.class, "arenaAttackName")).indexOf("赵云");
		assertEquals(((long[][][]) teams.get(p))[1][0][2], ((short[][]) field(ArenaManage.class, "arenaAtt_Snum"))[k][0]);
		ArenaManage.ReqArenaBattle(zhao.id, 0, 0);
		battleEnds();
		assertEquals("赵云", ((String[]) field(ArenaManage.class, "record_anemyName"))[0]);
		assertEquals(zhao.level, ((byte[]) field(ArenaManage.class, "record_anemyLV"))[0]);
	}

	@Test
	void aScoutBringsItsReportOfTheTargetsTroops() throws Exception {
		Play.enter("war36");
		openExpedition();
		Play.settle();
		long country = State.role(valneRen.data.Role.getId()).country;
		State.City other = null;
		for (int i = 0; other == null; i++) {
			State.City c = (State.City) State.cities.elementAt(i);
			other = c.country != country ? c : null;
		}
		// the city's fief list, its first lord's fief
		Expedition.reqCityFiefList(other.name, 1);
		Play.settle();
		int i = 0;
		while (Expedition.enemyFief_npc[i] != 1) {
			i++;
		}
		long fief = Expedition.enemyFief_ID[i];
		Field f = server.WarPart.class.getDeclaredField("SCOUT_MS");
		f.setAccessible(true);
		f.setInt(null, 300);
		try {
			Expedition.reqDetect(FiefNewScene.getCurFiefId(), 1, fief);
			Play.settle();
		} finally {
			f.setInt(null, 60000);
		}
		ticks(60);
		openActions();
		// at its target, where its check opens the mail screen
		int at = ArmyAction.getIdx(1, fief);
		assertEquals(ArmyAction.ACTION_AIM_TYPE_SCOUT, ArmyAction.getExpeditionActType(at));
		assertEquals(1, ArmyAction.getExpeditionState(at));
		long[] docs = MessageManage.getMsgs(18, 2);
		assertEquals(1, docs.length);
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_MESSAGE);
		MessageManage.init();
		Play.settle();
		MessageManage.statusJump(docs[0], (byte) 18);
		Play.settle();
		int idx = MessageManage.getIdx(0, docs[0]);
		assertEquals("侦查报告：" + Expedition.enemyFief_name[i], MessageManage.titles[0][idx]);
		assertTrue(MessageManage.contents[0][idx].contains("家兵甲："), MessageManage.contents[0][idx]);
	}

	@Test
	void theEscortListShowsTheVehicles() throws Exception {
		Play.enter("war17a");
		// the battlefield menu's escort button (FrontUI)
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
		long[][] ids = (long[][]) field(Escorts.class, "escortIds");
		String[][] names = (String[][]) field(Escorts.class, "escortNames");
		assertEquals(2, ids[0].length);
		assertEquals("粮车", names[0][0]);
	}

	/** 押镖 → 押镖: the own vehicles (25204 of type 0) cost nothing, and the gold shown stays. */
	@Test
	void theOwnVehiclesListLeavesTheGold() throws Exception {
		openEscorts("escort41");
		long gold = valneRen.data.Player.getGold();
		tap((short[]) field(Escorts.class, "escortButton"));
		Play.settle();
		assertEquals(gold, valneRen.data.Player.getGold());
	}

	/** An own vehicle's tap opens its march page with no general of the list beside chosen. */
	@Test
	void aVehiclesMarchPageOpensWithNoGeneralChosen() throws Exception {
		openEscorts("escort43");
		tap((short[]) field(Escorts.class, "escortButton"));
		Play.settle();
		tap(UIHandler.NewSUIMainBakPos[0] + 50, UIHandler.NewSUIMainBakPos[4] + 95);
		ticks(30);
		assertEquals(0, Expedition.GetExpeditonNum());
	}

	/** The battlefield menu's escort button (FrontUI). */
	static void openEscorts(String account) {
		Play.enter(account);
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
	}

	/** EscortManager's owner-first entry, joined into Escorts: its box on an own vehicle, its byte, its mark in the list. */
	@Test
	void anOwnVehicleGoesWithItsOwnerFirst() throws Exception {
		Play.enter("war17c");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_YABIAO);
		Escorts.init();
		Play.settle();
		// the escort button: the own vehicles, then the first one chosen
		tap((short[]) field(Escorts.class, "escortButton"));
		Play.settle();
		long vehicle = ((long[]) field(Escorts.class, "myEscortList_ids"))[0];
		tap(UIHandler.NewSUIMainBakPos[0] + 50, UIHandler.NewSUIMainBakPos[4] + 95);
		ticks(10);
		tap((short[]) field(Escorts.class, "toEscortReq_priorityButton"));
		assertTrue((Boolean) field(Escorts.class, "toEscortReq_priority"));
		// what the panel's march button sends
		java.lang.reflect.Method send = Escorts.class.getDeclaredMethod("reqEscort", long.class, long[].class);
		send.setAccessible(true);
		send.invoke(null, vehicle, new long[] {general(1)});
		Play.settle();
		assertEquals(0, field(Escorts.class, "respEscort_result"));
		// the players' tab of the list
		java.lang.reflect.Method list = Escorts.class.getDeclaredMethod("reqEscortInfo", int.class, int.class, int.class);
		list.setAccessible(true);
		list.invoke(null, 1, -1, 1);
		Play.settle();
		long[][] ids = (long[][]) field(Escorts.class, "escortIds_pre");
		byte[][] first = (byte[][]) field(Escorts.class, "escortPriorities_pre");
		assertEquals(1, ids[1].length);
		assertEquals(1, first[1][0]);
	}

	@Test
	void aMarchIsSpedUpWithTheItemItsPageCounts() {
		Play.enter("war17d");
		// the item lists as the stand-in gives them (another test leaves lists of its own)
		valneRen.data.Item.reqActItemList();
		Play.settle();
		openExpedition();
		int at = march(general(0), firstMine());
		openActions();
		at = ArmyAction.getExpeditionIdx(Expedition.expedArmyId);
		long left = ArmyAction.getExpeditionRemainTime(at);
		// the action's popup, its speed-up button: the client's rule (more than 20 minutes left) lets it to the item page
		ArmyActionManage.inArmyIdx = (short) at;
		ArmyActionManage.inArmyId = Expedition.expedArmyId;
		ArmyActionManage.ArmyPopupType = 0;
		ArmyActionManage.status = ArmyActionManage.STATUS_POPUP;
		ArmyActionManage.tempstatus = ArmyActionManage.STATUS_MAINMENU;
		ArmyActionManage.initArmyPopup();
		valneRen.game.comUI.CommandList.setSelectIdx("statecompop", 0);
		GeneralJobsTest.fire();
		assertEquals(12, FiefManager.PropItemType);
		assertEquals(76, FiefManager.PropItemIdS[0]);
		assertEquals(5, FiefManager.PropItemQuan[0]);
		// the page's use of that item
		Expedition.expeditionSpeedUp(Expedition.expedArmyId, FiefManager.PropItemIdS[0]);
		Play.settle();
		assertEquals(4, valneRen.data.Depot.getAmount(76));
		long now = ArmyAction.getExpeditionRemainTime(ArmyAction.getExpeditionIdx(Expedition.expedArmyId));
		assertTrue(now < left * 91 / 100 && now > left * 85 / 100, now + " of " + left);
	}

	@Test
	void aGeneralWhoseMarchEndedIsFreeOnTheBattlefield() {
		Play.enter("war17e");
		openExpedition();
		long g = general(0);
		march(g, firstMine());
		Expedition.forceRecallType = 1;
		Expedition.forceRecall(0, new long[] {Expedition.expedArmyId});
		Play.settle();
		ticks(60);
		// the hurdle activity's steps, as in theBattlefieldOpensWithItsHurdles
		BattleField.init(1, 0);
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
		Play.settle();
		assertEquals(General.STATUS_空闲, General.getStatus(0, General.getIdx(0, g)));
	}

	/** 掠夺 → a country's first city, a fief of it kept as a favourite: 收藏's row opens its page at that city's place. */
	@Test
	void aFavouriteFiefShowsItsCitysPlace() {
		Play.enter("favour68");
		openExpedition();
		Expedition.initCapture();
		Play.settle();
		Expedition.choosedCapturePanelCountry();
		Play.settle();
		Expedition.choosedCapturePanelCountry();
		Play.settle();
		// what an NPC lord's fief page's 收藏 sends (the stand-in keeps those as favourites)
		int f = 0;
		while (Expedition.enemyFief_npc[f] == 0) {
			f++;
		}
		Expedition.ReqAddFavoriteSpace(2, Expedition.enemyFief_ID[f], 0);
		Play.settle();
		Expedition.initCaptureDataCountry(6, 1);
		Play.settle();
		Expedition.choosedCapturePanelCountry();
		assertEquals(Expedition.enemyCity_x[0], CityManager.Fief_cityx);
		assertEquals(Expedition.enemyCity_y[0], CityManager.Fief_cityy);
	}

	/** 攻城 → a city: its road and wall as its city page holds them after a repair of its wall. */
	@Test
	void aSiegeDetailShowsTheCitysOwnWallAndRoad() {
		Play.enter("siege56");
		openExpedition();
		Expedition.ReqExpeditionAttCityList(FiefNewScene.getCurFiefId(), 1);
		Play.settle();
		long city = Expedition.att_city_id[0];
		// 600 food, which the city page's confirmation shows as 10 points of wall
		CityManager.reqRepair(city, null, 1, 0, 600L);
		Play.settle();
		Expedition.ReqExpeditionAttCityList(FiefNewScene.getCurFiefId(), 1);
		Play.settle();
		assertEquals(city, Expedition.att_city_id[0]);
		assertEquals(CityManager.fix_defends[0], Expedition.att_city_defend[0]);
		assertEquals(CityManager.fix_traffics[0], Expedition.att_city_trafficVal[0]);
	}

	/** 攻城 with two generals on the list's first two cities: once both battles are on, the list marks both cities as fighting. */
	@Test
	void twoCitiesAtWarAreBothMarkedFighting() throws Exception {
		Play.enter("siege68");
		openExpedition();
		Expedition.ReqExpeditionAttCityList(FiefNewScene.getCurFiefId(), 1);
		Play.settle();
		marchMs(1);
		try {
			Expedition.expedition(0, new long[] {general(0)}, Expedition.att_city_id[0], (byte) 0, (byte) 0, (byte) 0, -1);
			Expedition.expedition(0, new long[] {general(1)}, Expedition.att_city_id[1], (byte) 0, (byte) 0, (byte) 0, -1);
			Play.settle();
		} finally {
			marchMs(60000);
		}
		ticks(30);
		Expedition.ReqExpeditionAttCityList(FiefNewScene.getCurFiefId(), 1);
		Play.settle();
		assertTrue(Expedition.att_city_isFight[0]);
		assertTrue(Expedition.att_city_isFight[1]);
	}

	/** 攻城 with a general on the list's second city: after the first city's detail and back, the second row's fight button enters the second city's fight. */
	@Test
	void theListsFightButtonEntersTheChosenCitysFight() throws Exception {
		Play.enter("siege70");
		openExpedition();
		Expedition.initAttack();
		ticks(30);
		Play.settle();
		marchMs(1);
		try {
			Expedition.expedition(0, new long[] {general(0)}, Expedition.att_city_id[1], (byte) 0, (byte) 0, (byte) 0, -1);
			Play.settle();
		} finally {
			marchMs(60000);
		}
		ticks(30);
		Expedition.initAttack();
		ticks(30);
		Play.settle();
		assertTrue(Expedition.att_city_isFight[1]);
		// the first city's detail, then its return
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackgongzhang") + 5,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("attack", "attackgongzhang") + 5);
		Play.settle();
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("NewAttackInfo", "NewAttackInfofanhui") + 5,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("NewAttackInfo", "NewAttackInfofanhui") + 5);
		ExpeditionListTest.tapRow("attack", 1);
		assertEquals(1, Expedition.attact_itemlist_idx);
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("attack", "attackshowchang") + 5,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("attack", "attackshowchang") + 5);
		assertEquals(Expedition.att_city_id[1], SceneLoading.fightId);
	}
}
