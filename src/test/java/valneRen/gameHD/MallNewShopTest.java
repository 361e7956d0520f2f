package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Depot;
import valneRen.data.Player;

/** The gold mall against the server stand-in: the fief scene's mall button, a good bought with gold. */
class MallNewShopTest {
	static State.Role role;

	@BeforeAll
	static void setUp() {
		Play.enter("mall19");
		role = (State.Role) State.account("mall19").roles.elementAt(0);
	}

	@Test
	void goodBoughtWithGoldTakesTheGoldAndIsInTheBag() {
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_MALL_NEW);
		MallNew.init();
		Play.settle();
		int item = MallNew.items[1][0];
		int price = MallNew.golds[1][0];
		long gold = role.gold;
		int had = amount(item);
		MallNew.reqBuyGood(MallNew.goodIds[1][0], 2, 0);
		Play.settle();
		assertEquals(gold - 2 * price, role.gold);
		assertEquals(role.gold, Player.getGold());
		assertEquals(had + 2, amount(item));
		assertEquals(had + 2, Depot.getAmount(item));
	}

	/** How many of the item the stand-in holds in the role's bag. */
	static int amount(int item) {
		for (int i = 0; i < role.items.size(); i++) {
			State.Item it = (State.Item) role.items.elementAt(i);
			if (it.id == item) {
				return it.amount;
			}
		}
		return 0;
	}
}
