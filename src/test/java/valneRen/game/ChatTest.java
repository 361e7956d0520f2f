package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.TestEnv;
import valneRen.data.Depot;
import valneRen.data.Player;

class ChatTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		// the panel layout that the screens before chat have set
		UIHandler.NewUIMainBak();
		Net.noItems();
	}

	@BeforeEach
	void open() {
		BaseInput.clearText();
		Depot.addAmount(9, 0);
		Depot.setAmount(9, 1);
		Chat.destroy();
		Chat.preSendTime = 0;
		UtilAPI.setIsTip(false);
		Net.take();
		Chat.inputChannelType = 1;
		Chat.init();
	}

	static void send(String text) throws Exception {
		Net.type(Chat.inputName, text);
		Net.key(65536);
		Chat.run();
		Chat.draw();
	}

	/** The confirm key, n times, each seen by its own tick. */
	static void fire(int n) {
		for (int i = 0; i < n; i++) {
			Net.key(65536);
			Chat.run();
			Chat.draw();
		}
	}

	@Test
	void messageGoesOutAsWorldChatAndItsEchoIsListed() throws Exception {
		send("hi f//012 you");
		assertEquals(1, Net.take());
		String b = Net.body(4370);
		assertEquals(Chat.MESSAGE_TYPE_WORLD, BaseIO.readShort(b));
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(-1L, BaseIO.readLong(b));
		assertEquals("hi f//012 you", BaseIO.readUTF(b));

		// the echo is listed as one line of text, face sign, text
		Net.reply(4370, (byte) 0, 0, (byte) 1, (short) Chat.MESSAGE_TYPE_WORLD, "hi f//012 you", (byte) 0, 7L, (byte) 0, "", false);
		String[] line = Chat.messages[0][0];
		assertEquals(3, line.length);
		assertTrue(line[0].endsWith("hi "));
		assertEquals("f//012", line[1]);
		assertEquals(" you", line[2]);
		assertEquals("", Chat.inputText);

		// the next one within 5 s is refused with the code's own tip
		String tip = Net.said(183, "di_提示发言频繁");
		send("again");
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.fontString);
	}

	@Test
	void noRecipientOrNoSpeakerSendsNothingButASpeakerCanBeBought() throws Exception {
		Chat.inputChannelType = 4;
		String tip = Net.said(181, "di_提示没有对象");
		send("hello");
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.fontString);

		Chat.inputChannelType = 0;
		Depot.setAmount(9, 0);
		send("hello");
		assertEquals(0, Net.take());
		// instead the offer to buy a speaker, which asks the item mall for item 9
		assertEquals(Chat.HD_STATE_POPUI, Chat.HD_STATE);
		assertEquals(25, Chat.showMenuType);
		fire(1);
		assertEquals(1, Net.take());
		assertEquals(9, BaseIO.readShort(Net.body(4352)));
		// the mall sells it at 20 gold: one costs more than the 10 gold owned
		Net.reply(4352, (short) 9, (byte) 1, 601L, 0, (short) 20, (short) 0);
		Player.setGold(10);
		Net.type("buyadjust", "1");
		tip = Net.said(215, "di_提示没有黄金");
		fire(2);
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.fontString);
		// with 100 gold: buy, in gold, yes
		Player.setGold(100);
		fire(3);
		assertEquals(1, Net.take());
		String b = Net.body(12642);
		assertEquals(601L, BaseIO.readLong(b));
		assertEquals(1, BaseIO.readShort(b));
		assertEquals(0, BaseIO.readByte(b));
	}

	@Test
	void refusalFromServerFreesTheInput() throws Exception {
		send("far too long");
		assertEquals(1, Net.take());
		String tip = Net.said(2780, "di_发言过长");
		Net.reply(4370, (byte) -5, 0);
		assertEquals(tip, UtilAPI.fontString);

		Chat.preSendTime = 0;
		send("short");
		assertEquals(1, Net.take());
		Net.reply(4370, (byte) -1, 0);
	}
}
