package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;

import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Role;
import valneRen.data.SentenceExtraction;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;

/**
 * The mail screen against the server stand-in: a mail from one role reaches the other's inbox,
 * is read and deleted; the chat filter and the customer service's account requests that the
 * screen took over from MailPage.
 */
class MessageManageTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** Opens the mail screen on a tab, as World's mail button does. */
	static void open(int tab) {
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_MESSAGE);
		MessageManage.init();
		MessageManage.setSelectTab(tab);
		Play.settle();
	}

	/** A tap on a button: pressed, released, and let go once the button's pressed look is over. */
	static void tap(int x, int y) {
		BaseInput.pointerEvent(1, x, y);
		BaseInput.pointerEvent(2, x, y);
		for (int i = 0; i < 10; i++) {
			Play.tick();
		}
		Play.settle();
	}

	@Test
	void mailReachesTheOthersInboxIsReadAndDeleted() {
		Play.enter("mail02");
		String bob = Role.getName();
		Play.enter("mail01");
		String ann = Role.getName();
		open(2);
		MessageManage.setTabMailIdx(2);
		Play.settle();
		// the client's own refusal: no receiver
		tap(MessageManage.sureSendBtn[0] + 5, MessageManage.sureSendBtn[1] + 5);
		assertEquals(valneRen.data.SentenceExtraction.getSentenceByTitle(1712, "di_提示收件人空", null), UtilAPI.fontString);
		Net.type("receiver", bob);
		tap(MessageManage.sureSendBtn[0] + 5, MessageManage.sureSendBtn[1] + 5);
		assertEquals(valneRen.data.SentenceExtraction.getSentenceByTitle(1713, "di_提示标题空", null), UtilAPI.fontString);
		Net.type("title", "hi");
		Net.type("content", "hello bob");
		tap(MessageManage.sureSendBtn[0] + 5, MessageManage.sureSendBtn[1] + 5);
		assertEquals(1, MessageManage.getAllMsgs(1).length);

		// the receiver's inbox comes with the login
		Play.enter("mail02");
		assertEquals(1, MessageManage.getMsgs(32, 0).length);
		open(2);
		MessageManage.setTabMailIdx(0);
		Play.settle();
		short[] list = ItemList.getPosInfo("mail");
		assertEquals(1, ItemList.getItemNum("mail"));
		tap(list[0] + 20, list[1] + 10);
		assertEquals(ann, MessageManage.acterNames[0][0]);
		assertEquals("hello bob", MessageManage.contents[0][0]);
		assertEquals(1, MessageManage.status[0][0]);

		tap(CommandList.getGroupCmdPosX("mesDetail", "mesDetail_del") + 5, CommandList.getGroupCmdPosY("mesDetail", "mesDetail_del") + 5);
		assertEquals(0, MessageManage.getMsgs(32, 2).length);
	}

	/** A command of a game.comUI group fired by its key. */
	static void fire(String group, String cmd) {
		CommandList.setSelectIdx(group, cmd);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
	}

	@Test
	void chatFilterOpensFromTheMailScreenAndKeepsTheLevel() {
		Play.enter("mail03");
		open(1);
		tap(MessageManage.chatFilterPos[0] + 5, MessageManage.chatFilterPos[1] + 5);
		assertEquals(MessageManage.STATUS_CHATFILTER, MessageManage.statusUI);
		assertEquals(ChatFilterPage.STATE_SHOW, ChatFilterPage.state);
		assertEquals(1, ChatFilterPage.currentLevel);
		Net.type("input_chatLimitLevel", "30");
		Play.tick();
		tap(valneRen.gameHD.comUI.CommandList.getGroupCmdPosX(ChatFilterPage.CMD_LIST_KEY, "generalExtend_sure") + 2,
				valneRen.gameHD.comUI.CommandList.getGroupCmdPosY(ChatFilterPage.CMD_LIST_KEY, "generalExtend_sure") + 2);
		assertEquals(30, ChatFilterPage.currentLevel);
		// the server keeps it: asked again, it answers the level set
		ChatFilterPage.resetState();
		Play.settle();
		assertEquals(30, ChatFilterPage.serverLevel);
	}

	@Test
	void accountCancellationAsksForTheAgreementBeforeItIsSent() {
		Play.enter("mail04");
		open(4);
		// the list's new-question button, the question types it asks for, then the type chosen
		MessageManage.Main_Sel_idx = 1;
		MessageManage.chooseCS();
		Play.settle();
		MessageManage.Main_Sel_idx = 5;
		MessageManage.chooseCS();
		String cancel = SentenceExtraction.getSentenceByTitle(3056, "di_账号注销申请", null);
		fire("ChooseFAQ", "ChooseFAQname" + (java.util.Arrays.asList(MessageManage.faq_title).indexOf(cancel) + 1));
		// its one description is taken as it is, without a typed one
		MessageManage.Main_Sel_idx = 1;
		MessageManage.chooseCS();
		fire("ChooseFAQ", "ChooseFAQname1");
		assertEquals(MessageManage.faq_detail[MessageManage.faqtitle_sel_idx - 1][0], MessageManage.faqdetail_ownerauto);
		Net.type("faqask_detail_input", "please close my account");
		Play.tick();
		MessageManage.Main_Sel_idx = 4;
		MessageManage.chooseCS();
		assertEquals(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null)
				+ SentenceExtraction.getSentenceByTitle(3059, "di_游戏账号注销协议", null), UtilAPI.fontString);
		int boxes = MessageManage.msg_id.length;
		// the agreement box, in the phone number's row
		tap(MessageManage.contentTabPos[0] + 27, MessageManage.contentTabPos[1] + MessageManage.contentTabPos[3] - UtilAPI.getButtonHeight(12) - 13);
		assertTrue(MessageManage.agreeChecked);
		MessageManage.Main_Sel_idx = 4;
		MessageManage.chooseCS();
		Play.settle();
		assertEquals(boxes + 1, MessageManage.msg_id.length);
		assertTrue(MessageManage.msg_title[0].startsWith(cancel));
	}

	@Test
	void cancellationsAgreementOpensOverTheFormAndGivesItBack() {
		Play.enter("mail05");
		open(4);
		MessageManage.Main_Sel_idx = 1;
		MessageManage.chooseCS();
		Play.settle();
		MessageManage.Main_Sel_idx = 5;
		MessageManage.chooseCS();
		String cancel = SentenceExtraction.getSentenceByTitle(3056, "di_账号注销申请", null);
		fire("ChooseFAQ", "ChooseFAQname" + (java.util.Arrays.asList(MessageManage.faq_title).indexOf(cancel) + 1));
		// the agreement's title, after the box and its words in the phone number's row
		int y = MessageManage.contentTabPos[1] + MessageManage.contentTabPos[3] - UtilAPI.getButtonHeight(12) - 13;
		int x = MessageManage.contentTabPos[0] + 25 + BaseRes.getResWidth(8551, 0) + 5
				+ BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(3054, "di_请仔细阅读并勾选同意", null)) + 5;
		tap(x, y);
		assertEquals(1, ProtocolDialog.pageStep);
		// its page is drawn over the form, as the page alone draws it
		int px = ProtocolDialog.frameRect[0] + 5;
		int py = ProtocolDialog.frameRect[1] + 5;
		int drawn = BasePaint.screen.getRGB(px, py);
		ProtocolDialog.drawByMode();
		assertEquals(BasePaint.screen.getRGB(px, py), drawn);
		// closed, the form's box takes its presses again
		tap(ProtocolDialog.webBtnRect[0] + 5, ProtocolDialog.webBtnRect[1] + 5);
		tap(MessageManage.contentTabPos[0] + 27, y);
		assertTrue(MessageManage.agreeChecked);
		tap(MessageManage.contentTabPos[0] + 27, y);
		assertFalse(MessageManage.agreeChecked);
	}

	@Test
	void secondQuestionIsListedBeforeTheFirst() {
		Play.enter("mail06");
		open(4);
		MessageManage.ReqSendNewMail((byte) 0, -1, "游戏问题", "无法登录", "first question", "");
		Play.settle();
		MessageManage.ReqSendNewMail((byte) 0, -1, "游戏问题", "其他", "second question", "");
		Play.settle();
		assertEquals("游戏问题：其他", MessageManage.msg_title[0]);
		assertEquals("游戏问题：无法登录", MessageManage.msg_title[1]);
	}

	@Test
	void questionPushedIntoAFullListComesWithoutTheOldDetail() {
		Play.enter("mail09");
		// the questions cached for the role before are dropped, as Role.destroy drops them
		MessageManage.DestroyKeFuMsgCache();
		open(4);
		for (int i = 0; i < 5; i++) {
			MessageManage.ReqSendNewMail((byte) 0, -1, "游戏问题", "无法登录", "question " + i, "");
			Play.settle();
		}
		// the newest question's page is read, then it is solved, which leaves room for one more
		MessageManage.ReqCSMsgDetail(MessageManage.msg_id[0]);
		Play.settle();
		assertEquals(2, MessageManage.msgdetail_string[0].length);
		MessageManage.ReqSolveAndPraise(MessageManage.msg_id[0], (byte) 0, (short) 5, "");
		Play.settle();
		MessageManage.ReqSendNewMail((byte) 0, -1, "游戏问题", "其他", "sixth question", "");
		Play.settle();
		assertEquals(5, MessageManage.msg_id.length);
		assertEquals("游戏问题：其他", MessageManage.msg_title[0]);
		assertEquals(null, MessageManage.msgdetail_string[0]);
		MessageManage.DestroyKeFuMsgCache();
	}

	@Test
	void followUpIsAnsweredOnItsPage() {
		Play.enter("mail07");
		open(4);
		MessageManage.ReqSendNewMail((byte) 0, -1, "游戏问题", "无法登录", "first question", "");
		Play.settle();
		// its page (浏览提问), then a follow-up typed and sent (回复问题)
		MessageManage.msg_sel_idx = 0;
		MessageManage.Main_Sel_idx = 2;
		MessageManage.chooseCS();
		Play.settle();
		Net.type("addnewques_input", "still cannot log in");
		Play.tick();
		MessageManage.Main_Sel_idx = 3;
		MessageManage.chooseCS();
		Play.settle();
		// the question, the follow-up and their answers; the box emptied
		assertEquals(4, MessageManage.msgdetail_string[0].length);
		assertEquals("still cannot log in", MessageManage.msgdetail_string[0][2]);
		assertEquals("", MessageManage.newfaqmsg_String);
	}

	@Test
	void arenaRecordIsShownWithItsCourse() throws Exception {
		Play.enter("mail08");
		PageMain.setTempStatus(PageMain.getStatus());
		valneRen.gameHD.ArenaManage.ReqArenaMainMsg();
		Play.settle();
		valneRen.gameHD.ArenaManage.ReqArenaBattle(((long[]) arena("arenaAttackID"))[0], 0, 0);
		Play.settle();
		// the record's 查看, as the arena's record list sends it
		long id = ((long[]) arena("record_id"))[0];
		MessageManage.reqCheckMsg(id);
		MessageManage.SetIsReqArenaMsg(true, id);
		Play.settle();
		assertTrue(MessageManage.fight_aim.indexOf(" 对阵 ") > 0);
		assertTrue(MessageManage.fight_killsoldiernums > 0);
		assertTrue(MessageManage.fight_roleinfos.length >= 2);
		// its 战斗过程
		MessageManage.reqCheckCourseOfCombat(id, 1);
		Play.settle();
		assertEquals(MessageManage.fight_aim, MessageManage.courseOfCombat[0]);
	}

	static Object arena(String name) throws Exception {
		java.lang.reflect.Field f = valneRen.gameHD.ArenaManage.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(null);
	}
}
