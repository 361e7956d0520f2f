package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BasePaint;
import server.State;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Depot;
import valneRen.data.Role;
import valneRen.data.Social;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.LablePanel;

/** Chat and friends against the server stand-in: a private line reaches the other role, a friend is added and listed. */
class SocialTest {
	@BeforeAll
	static void setUp() {
		Play.server();
	}

	/** A command of a game.comUI group fired by its key, as a tap on it does. */
	static void fire(String group, String cmd) {
		CommandList.setSelectIdx(group, cmd);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
	}

	@Test
	void privateLineReachesTheOtherRole() {
		Play.enter("chat02");
		String bob = Role.getName();
		Play.enter("chat01");
		String ann = Role.getName();
		Chat.preSendTime = 0;
		assertTrue(Chat.sendMSG(4, -1, "hello bob", bob));
		Play.settle();
		// the echo of the sender's own line names its receiver
		assertEquals(bob, Chat.names[lastLine()]);

		// the other role is sent the line with its login
		Play.enter("chat02");
		int i = lastLine();
		assertEquals(ann, Chat.names[i]);
		assertEquals(Chat.MESSAGE_TYPE_PRAVITE, Chat.MESSAGE_TYPE[Chat.typeIdxs[i]]);
		// shown as the other's line, under the sender's name
		assertTrue(Chat.messages[i][0][0].startsWith(ann));
	}

	static int lastLine() {
		int i = Chat.typeIdxs.length - 1;
		while (i > 0 && Chat.typeIdxs[i] == 0) {
			i--;
		}
		return i;
	}

	@Test
	void foundPlayerIsAddedAsFriendAndListed() {
		Play.enter("friend01");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_FRIEND);
		FriendManage.init();
		Play.settle();
		// the relation tab's find button, the name typed, then the find command
		FriendManage.relation_mainidx = 1;
		FriendManage.choosedTabRelation();
		Play.tick();
		Net.type("findKing", "赵云");
		fire("findKing", 1);
		assertEquals("赵云", FriendManage.kingName);
		fire("kinginfo", "kinginfo_befriend");
		long id = State.role("赵云").id;
		assertEquals(id, Social.getIds(0)[0]);
		assertEquals(1, ItemList.getItemNum("relation"));
	}

	@Test
	void foundPlayersFiefsAreListed() {
		Play.enter("friend02");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_FRIEND);
		FriendManage.init();
		Play.settle();
		FriendManage.relation_mainidx = 1;
		FriendManage.choosedTabRelation();
		Play.tick();
		Net.type("findKing", "马超");
		fire("findKing", 1);
		fire("kinginfo", "kinginfo_fiefcheck");
		// the reply of 4880 goes to the friend page's reader outside the expedition screen
		assertEquals(3, FriendManage.kingStatus);
		assertEquals(((State.Fief) State.role("马超").fiefs.elementAt(0)).name, FriendManage.PlayerFief_name[0]);
	}

	/** 师徒: the tab's social data, a member of no school, builds its 拜师 and 收徒 buttons. */
	@Test
	void masterTabIsBuiltFromItsSocialData() {
		Play.enter("friend03");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_FRIEND);
		FriendManage.init();
		Play.settle();
		LablePanel.setSelectIdx("maimenu", 3);
		Play.tick();
		assertEquals(6144, Net.take() == 1 ? Net.types[0] : 0);
		// the reply: type 3, clan 2 (a plain member) and its two request counts
		Net.reply(6144, (byte) 3, (byte) 2, (short) 0, (short) 0);
		assertEquals(5, CommandList.getCmdNum("shitu"));
	}

	/** 师门 → 军报: the list of battle reports, as its reply (6150) gives it, is drawn. */
	@Test
	void battleReportListIsDrawn() {
		Play.enter("friend04");
		PageMain.setTempStatus(PageMain.getStatus());
		PageMain.setStatus(PageMain.STATUS_FRIEND);
		FriendManage.init();
		Play.settle();
		FriendManage.initArmyAct(0);
		assertEquals(6150, Net.take() == 1 ? Net.types[0] : 0);
		// type 0, one report: id, title, state
		Net.reply(6150, (byte) 0, (byte) 1, 5L, "report", (byte) 0);
		assertEquals(1, ItemList.getItemNum("armyact"));
		FriendManage.drawArmyAct();
	}

	static void fire(String group, int idx) {
		CommandList.setSelectIdx(group, (byte) idx);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
	}

	@Test
	void speakersShopOfTheChatIsDrawnOverTheScenesBars() {
		Play.enter("chat05");
		// world chat without a speaker (item 9): the offer to buy one, taken
		Chat.preSendTime = 0;
		assertFalse(Chat.sendMSG(0, -1, "hello", ""));
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
		assertEquals(26, Chat.showMenuType);
		// the scene draws the chat's shop over its front bars: at the shop's return, the shop's own picture
		int x = CommandList.getGroupCmdPosX("buyadjust", "buyadjust_adjustreturn") + 10;
		int y = CommandList.getGroupCmdPosY("buyadjust", "buyadjust_adjustreturn") + UtilAPI.getButtonHeight(40) - 5;
		BasePaint.resetCurGraphics();
		FiefNewScene.drawScene();
		int drawn = BasePaint.screen.getRGB(x, y);
		FiefManager.drawBuy();
		assertEquals(BasePaint.screen.getRGB(x, y), drawn);
	}

	@Test
	void worldLineTakesASpeaker() {
		Play.enter("chat06");
		// two speakers (item 9) bought at the mall, one line sent to the world
		valneRen.gameHD.MallNew.reqBuyGood(9, 2, 0);
		Play.settle();
		assertEquals(2, Depot.getAmount(9));
		Chat.preSendTime = 0;
		assertTrue(Chat.sendMSG(1, -1, "hello world", ""));
		Play.settle();
		assertEquals(1, Depot.getAmount(9));
	}
}
