package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.TestEnv;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

class MessageManageTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
		UIHandler.NewUIMainBak();
	}

	/** Opens the mail screen holding the inbox the server sent: one unread mail from ann. */
	@BeforeEach
	void open() {
		BaseInput.clearText();
		UtilAPI.setIsTip(false);
		PageMain.setStatus(PageMain.STATUS_MESSAGE);
		MessageManage.init();
		Net.reply(4374, (byte) 0, (byte) 32, (byte) 0, (byte) 1, 5L, (byte) 32, "ann", "hey", 1000L, (byte) 0);
		MessageManage.setSelectTab(2);
		Net.take();
		Net.tick();
	}

	static void run(int ticks) {
		for (int i = 0; i < ticks; i++) {
			MessageManage.run();
			MessageManage.draw();
			Net.tick();
		}
	}

	/** A tap on a button: pressed, released, and let go once the button's pressed look is over. */
	static void tap(int x, int y) throws Exception {
		Net.tap(x, y);
		run(2);
		Thread.sleep(120);
		run(1);
	}

	@Test
	void inboxMailIsReadThenDeleted() throws Exception {
		MessageManage.setTabMailIdx(0);
		run(2);
		short[] list = ItemList.getPosInfo("mail");
		assertEquals(1, ItemList.getItemNum("mail"));
		tap(list[0] + 20, list[1] + 10);
		assertEquals(1, Net.take());
		assertEquals(5L, BaseIO.readLong(Net.body(4372)));

		Net.reply(4372, (byte) 0, 5L, "hello from ann", false);
		run(1);
		assertEquals("hello from ann", MessageManage.contents[0][0]);
		assertEquals(1, MessageManage.status[0][0]);

		tap(CommandList.getGroupCmdPosX("mesDetail", "mesDetail_del") + 5, CommandList.getGroupCmdPosY("mesDetail", "mesDetail_del") + 5);
		assertEquals(1, Net.take());
		String b = Net.body(4374);
		assertEquals(0, BaseIO.readByte(b));
		assertEquals(-1, BaseIO.readByte(b));
		assertEquals(5L, BaseIO.readLong(b));
		// the inbox as it is after the delete
		Net.reply(4374, (byte) 0, (byte) 32, (byte) 0, (byte) 0);
		MessageManage.setTabMailIdx(0);
		run(2);
		assertEquals(0, ItemList.getItemNum("mail"));
	}

	@Test
	void mailIsSentOnlyWithReceiverTitleAndText() throws Exception {
		MessageManage.setTabMailIdx(2);
		run(2);
		String tip = Net.said(1712, "di_提示收件人空");
		tap(MessageManage.sureSendBtn[0] + 5, MessageManage.sureSendBtn[1] + 5);
		assertEquals(0, Net.take());
		assertEquals(tip, UtilAPI.fontString);

		Net.type("receiver", "bob");
		Net.type("title", "hi");
		Net.type("content", "hello bob");
		tap(MessageManage.sureSendBtn[0] + 5, MessageManage.sureSendBtn[1] + 5);
		assertEquals(1, Net.take());
		String b = Net.body(4376);
		assertEquals(0, BaseIO.readByte(b));
		assertEquals("bob", BaseIO.readUTF(b));
		assertEquals("hi", BaseIO.readUTF(b));
		assertEquals("hello bob", BaseIO.readUTF(b));

		// the server's answer lists the sent box with the new mail
		Net.reply(4376, (byte) 0, "sent", (byte) 1, 9L, (byte) 33, "bob", "hi", 2000L, (byte) 1);
		assertEquals("sent", UtilAPI.fontString);
		assertEquals(9L, MessageManage.getAllMsgs(1)[0]);
	}
}
