package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.data.Player;
import valneRen.data.Role;

class MarketTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	/** Opens the market on its buying tab, as the world menu does, with 4 gold left to spend today at 100 coin each. */
	@BeforeEach
	void open() {
		UtilAPI.setIsTip(false);
		BaseInput.clearText();
		PageMain.setStatus(PageMain.STATUS_MARKET);
		Market.init();
		Market.setMainMenuPanel(0);
		Net.tick();
		assertEquals(1, Net.take());
		Net.body(4432);
		Net.reply(4432, 4, 1L, 1L, Role.getLevel(), 100L, 100L, (short) 10);
		run(2);
	}

	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			Market.run();
			Market.draw();
			Net.tick();
		}
	}

	/** A tap or a soft key on a button: the button's pressed look passes, then it acts. */
	static void settle() throws Exception {
		run(1);
		Thread.sleep(120);
		run(1);
	}

	static void tap(int[] r) throws Exception {
		Net.tap(r[0] + 5, r[1] + 5);
		run(1);
		settle();
	}

	/** Coin for gold: the amount typed into the adjuster, its confirm key, the gold button, yes. */
	static void buyCoin(String amount) throws Exception {
		Net.tap(Market.mallCoinButton[0] + 5, Market.mallCoinButton[1] + 5);
		run(1);
		settle();
		Net.type("adjust", amount);
		run(1);
		Net.key(131072);
		settle();
		tap(Market.button_GoldPay);
		Net.key(65536);
		run(1);
	}

	@Test
	void coinIsBoughtWithGold() throws Exception {
		Player.setGold(10);
		buyCoin("250");
		assertEquals(1, Net.take());
		String b = Net.body(4434);
		assertEquals(2, BaseIO.readByte(b));
		assertEquals(3L, BaseIO.readLong(b));

		String tip = Net.said(1703, "di_提示购买成功");
		Net.reply(4434, (byte) 0, 1300L, 50L, 7L, 0L, 1);
		assertEquals(1300L, Role.getCoin());
		assertEquals(7L, Player.getGold());
		assertEquals(tip, UtilAPI.TipResult);
	}

	/** Silver payment picked and its confirmation dismissed, then gold payment confirmed: the coin is paid in gold. */
	@Test
	void goldChosenAfterADismissedSilverPaymentPaysInGold() throws Exception {
		Player.setGold(10);
		Net.tap(Market.mallCoinButton[0] + 5, Market.mallCoinButton[1] + 5);
		run(1);
		settle();
		Net.type("adjust", "250");
		run(1);
		Net.key(131072);
		settle();
		tap(Market.button_RovlerPay);
		Net.key(262144);
		settle();
		assertEquals(0, Net.take());
		buyCoin("250");
		assertEquals(1, Net.take());
		String b = Net.body(4434);
		assertEquals(2, BaseIO.readByte(b));
		assertEquals(3L, BaseIO.readLong(b));
	}

	@Test
	void amountIsHeldToTheDaysGoldAndToTheGoldOwned() throws Exception {
		Player.setGold(10);
		buyCoin("999");
		assertEquals(1, Net.take());
		String b = Net.body(4434);
		BaseIO.readByte(b);
		assertEquals(4L, BaseIO.readLong(b));

		UtilAPI.setIsTip(false);
		Player.setGold(3);
		Market.init();
		Market.setMainMenuPanel(0);
		Net.reply(4432, 4, 1L, 1L, Role.getLevel(), 100L, 100L, (short) 10);
		run(2);
		Net.take();
		String tip = Net.said(2098, "di_黄金不足");
		buyCoin("400");
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.TipResult);
	}
}
