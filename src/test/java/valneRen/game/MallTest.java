package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Depot;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;

/**
 * The mall of the depot against the server stand-in: a good of its first tab chosen as its list
 * does, the amount, the way to pay, and yes; too high a price is refused by the client itself.
 */
public class MallTest {
	static State.Role role;

	@BeforeAll
	static void setUp() {
		Play.enter("mall19b");
		role = (State.Role) State.account("mall19b").roles.elementAt(0);
	}

	/** The mall opened, its first tab's goods in, and good i chosen (Mall.chooseMall), with amount n typed. */
	static void choose(int i, String n) throws Exception {
		UtilAPI.setIsTip(false);
		PageMain.setTempStatus(PageMain.STATUS_NEWFIEF_MAP);
		PageMain.setStatus(PageMain.STATUS_MALL);
		Mall.init();
		Play.settle();
		Mall.MallType = 1;
		Mall.sel = i;
		Mall.mainMenuIdx = 1;
		Mall.chooseMall();
		Play.tick();
		Net.type("buyadjust", n);
		Play.tick();
		Play.tap("buyadjust", "buyadjust_adjustbuy");
	}

	@Test
	void goodBoughtWithSilverTakesTheSilverAndIsInTheBag() throws Exception {
		choose(1, "3");
		int item = Mall.items[1][1];
		long silver = role.silver;
		Play.tap("statecompop", "buytype_silver");
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
		assertEquals(silver - 3 * Mall.silvers[1][1], role.silver);
		assertEquals(role.silver, Player.getSilver());
		assertEquals(amount(role, item), Depot.getAmount(item));
		assertFalse(UtilAPI.isTip());
	}

	@Test
	void tooLittleGoldIsRefusedByTheClient() throws Exception {
		choose(0, "100");
		long gold = role.gold;
		Play.tap("statecompop", "buytype_gold");
		Play.settle();
		assertEquals(SentenceExtraction.getSentenceByTitle(215, "di_提示没有黄金", null), UtilAPI.fontString);
		assertEquals(gold, role.gold);
	}

	/** How many of the item the stand-in holds in the role's bag. */
	public static int amount(State.Role r, int item) {
		for (int i = 0; i < r.items.size(); i++) {
			State.Item it = (State.Item) r.items.elementAt(i);
			if (it.id == item) {
				return it.amount;
			}
		}
		return 0;
	}
}
