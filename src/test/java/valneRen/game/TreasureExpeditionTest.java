package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import valneRen.Play;
import valneRen.game.comUI.ItemList;

/** The treasure's expedition page against the server stand-in: its commands take the click beside the generals' list. */
class TreasureExpeditionTest {
	/** 驻守 on a found treasure, a general of the list beside, then 出征: the march page opens (the list took the click before). */
	@Test
	void theExpeditionPageTakesItsSetOut() throws Exception {
		Play.enter("treasure20");
		TreasureTest.open();
		ArmyMallTest.tap((short[]) TreasureTest.field("use0Button"));
		Play.settle();
		TreasureTest.open();
		short[] p = ItemList.getPosInfo("treasureList");
		ArmyMallTest.tap(new short[] {(short) (p[0] + 100), (short) (p[1] + 20)});
		ArmyMallTest.tap((short[]) TreasureTest.field("detail_garrisonButton"));
		p = ItemList.getPosInfo("NewExpedionGeneralLable");
		ArmyMallTest.tap(new short[] {(short) (p[0] + 100), (short) (p[1] + 20)});
		ArmyMallTest.tap((short[]) TreasureTest.field("expedition_expeditionButton"));
		assertEquals(1, TreasureTest.field("expeditionStatus"));
	}
}
