package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.City;
import valneRen.data.Fief;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.ItemList;

/** Lists beside a page's commands against the server stand-in: a row's tap picks that row and fires no command. */
class ExpeditionListTest {
	/** A tap on the list's row n (rows from the list's own place). */
	static void tapRow(String list, int n) {
		short[] p = ItemList.getPosInfo(list);
		WarJobsTest.tap(p[0] + 50, p[1] + ItemList.getItemPos(list, n) + 20);
	}

	/** 征伐 → 剿匪, the second thief, then 剿灭: it is picked (查找 fired before, its coordinate box opened) and 剿灭 opens its attack. */
	@Test
	void aThiefRowIsPickedByATap() {
		Play.enter("lists55a");
		WarJobsTest.openExpedition();
		long city = Fief.getCityId(Fief.getIdx(FiefNewScene.getCurFiefId()));
		Expedition.initPoint(1, City.getCoordinateXs(city), City.getCoordinateYs(city));
		Play.settle();
		tapRow("point", 1);
		assertEquals(0, Expedition.PointStatus);
		assertEquals(1, Expedition.PointMenuIdx);
		WarJobsTest.tap(valneRen.game.comUI.CommandList.getGroupCmdPosX("point", "NewExpeditionjiaomie") + 5,
				valneRen.game.comUI.CommandList.getGroupCmdPosY("point", "NewExpeditionjiaomie") + 5);
		assertEquals(true, Expedition.isShowExpedion);
		assertEquals(1, Expedition.PointMenuIdx);
	}

	/** 闯关 → a guard, its second row, then 挑战: no general is marked, so the tip asks for one (the first general went before); a general's row marks him. */
	@Test
	void aGuardRowMarksNoGeneral() {
		Play.enter("lists55b");
		BattleField.init(1, 0);
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_BATTLEFIELD);
		Play.settle();
		BattleField.reqHurdleLevels();
		Play.settle();
		// what a guard's tap sends
		BattleField.reqHurdleLevelsDetail();
		Play.settle();
		tapRow(BattleField.KillList, 1);
		assertEquals(1, ItemList.getSelectIdx(BattleField.KillList));
		assertEquals(0, Expedition.GetExpeditonNum());
		UtilAPI.fontString = "";
		WarJobsTest.tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX("KillListCmd", "KillListCmd1") + 5,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY("KillListCmd", "KillListCmd1") + 5);
		assertEquals(SentenceExtraction.getSentenceByTitle(617, "di_提示选中将领", null), UtilAPI.fontString);
		// a general's own row still marks him
		tapRow("NewExpedionGeneralLable", 1);
		assertEquals(1, Expedition.GetExpeditonNum());
	}
}
