package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.Play;

/** The army mall of the fief scene against the server stand-in: a good tapped, bought with corps points, in the bag. */
class ArmyMallTest {
	static State.Role role;

	@BeforeAll
	static void setUp() {
		Play.enter("army19");
		role = (State.Role) State.account("army19").roles.elementAt(0);
	}

	/** A tap on the rectangle, then the ticks of the button's pressed look before it acts. */
	static void tap(short[] r) {
		BaseInput.pointerEvent(1, r[0] + 2, r[1] + 2);
		Play.tick();
		Play.tick();
		BaseInput.pointerEvent(2, r[0] + 2, r[1] + 2);
		for (int i = 0; i < 12; i++) {
			Play.tick();
		}
	}

	static Object field(String name) throws Exception {
		Field f = ArmyMall.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}

	@Test
	void goodBoughtWithCorpsPointsIsInTheBag() throws Exception {
		FiefNewScene.initUI(FiefNewScene.UI_STATUS_积分商城);
		Play.settle();
		int had = MallTest.amount(role, 16);
		tap(((short[][]) field("goods_poss"))[0]);
		tap((short[]) field("buy_buyButton"));
		Play.settle();
		assertEquals(had + 1, MallTest.amount(role, 16));
		assertEquals(450L, field("corpsPoint"));
	}
}
