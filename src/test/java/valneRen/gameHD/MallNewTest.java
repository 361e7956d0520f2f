package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.Net;
import valneRen.game.Properties;
import valneRen.game.UIHandler;

class MallNewTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
		Net.noItems();
	}

	@BeforeEach
	void open() {
		BaseInput.clearText();
		UtilAPI.setIsTip(false);
		valneRen.game.UtilAPI.setIsTip(false);
		PageMain.setStatus(PageMain.STATUS_MALL_NEW);
		MallNew.init();
		Net.tick();
	}

	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			MallNew.run();
			MallNew.draw();
			Net.tick();
		}
	}

	/** Page 1 of the hot goods: item 9 for 20 gold only, item 10 for 30 gold or 5 silver. */
	static void goods() {
		Net.reply(12640, (byte) 1, (short) 1, (short) 1, (byte) 2, 501L, (short) 9, 0, (short) 20, (short) 0,
				502L, (short) 10, 0, (short) 30, (short) 5);
		run(1);
	}

	static void tap(String group, String cmd) {
		Net.tapCmd(group, cmd);
		run(2);
	}

	/** The buy button, then yes to the total-price question. */
	static void buy() {
		tap("BuyCommand", "buy");
		Net.key(65536);
		run(1);
	}

	@Test
	void goodIsBoughtWithGold() throws Exception {
		assertEquals(1, Net.take());
		String b = Net.body(12640);
		assertEquals(1, BaseIO.readByte(b));
		assertEquals(1, BaseIO.readShort(b));
		assertEquals(12, BaseIO.readShort(b));
		goods();
		tap("purchaseCommand", "buy9");
		buy();
		assertEquals(1, Net.take());
		b = Net.body(12642);
		assertEquals(501L, BaseIO.readLong(b));
		assertEquals(1, BaseIO.readShort(b));
		assertEquals(0, BaseIO.readByte(b));
	}

	@Test
	void silverOnlyWhereSilverIsPricedAndAtMostAHundred() throws Exception {
		goods();
		Net.take();
		// item 9 has no silver price: silver is refused with a tip, the purchase stays in gold
		tap("purchaseCommand", "buy9");
		tap("buyTypeCommand", "silver");
		assertEquals("该商品只能用黄金购买！", UtilAPI.TipResult);
		Net.key(65536);
		run(1);
		buy();
		assertEquals(1, Net.take());
		String b = Net.body(12642);
		BaseIO.readLong(b);
		BaseIO.readShort(b);
		assertEquals(0, BaseIO.readByte(b));
		// the server's answer: the bag, and the good as it now stands; then back to the goods
		Net.reply(12642, (byte) 0, "ok", 0L, 0L, (short) 0, (short) 0, (short) 0, (short) 0, (short) 0, (byte) 0,
				501L, 0, (short) 20, (short) 0);
		Net.key(65536);
		run(1);
		tap("BuyCommand", "cancle");

		tap("purchaseCommand", "buy10");
		tap("buyTypeCommand", "silver");
		Net.type("buyGood", "250");
		buy();
		assertEquals(1, Net.take());
		b = Net.body(12642);
		assertEquals(502L, BaseIO.readLong(b));
		assertEquals(100, BaseIO.readShort(b));
		assertEquals(1, BaseIO.readByte(b));
	}
}
