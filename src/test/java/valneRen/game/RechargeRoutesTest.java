package valneRen.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import server.State;
import valneRen.Play;
import valneRen.game.comUI.ItemList;

/**
 * The recharge screen of the fief scene against the passport stand-in: a card charge stays unpaid,
 * and each payment route taken over from ChargeState is followed from its row to the stand-in's
 * unpaid or not-signed-in answer; no gold is added.
 */
class RechargeRoutesTest {
	static State.Role role;
	static long gold;

	@BeforeAll
	static void setUp() {
		Play.enter("charge19");
		role = (State.Role) State.account("charge19").roles.elementAt(0);
		gold = role.gold;
	}

	@BeforeEach
	void open() {
		UtilAPI.setIsTip(false);
		Recharge.destroy();
		FiefNewScene.initUI(FiefNewScene.UI_STATUS_充值);
		Play.settle();
	}

	/** The list row of the passage confirmed with the fire key, then the passport answered. */
	static void choose(int passage) {
		int row = 0;
		while (Recharge.channelPassage[row] != passage) {
			row++;
		}
		Recharge.chargelist_mainidx = 0;
		ItemList.setFocus("rechargelist", row);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
	}

	/** The gold form's confirmed amount (Recharge.productOrder, which the form's confirm runs). */
	static void pay(String amount) {
		UtilAPI.setIsTip(false);
		Recharge.chargeNumGold = amount;
		Recharge.productOrder();
		Play.settle();
	}

	@Test
	void cardChargeStaysUnpaid() {
		Recharge.reqCharge(Recharge.channelId[0], 100, "card01", "secret");
		Play.settle();
		assertTrue(UtilAPI.TipResult.startsWith("充值没有到账"), UtilAPI.TipResult);
		assertEquals(gold, role.gold);
	}

	@Test
	void qqWalletEndsWhereNoWeChatAppIsInstalled() {
		choose(9001);
		assertEquals(Recharge.status_GB, Recharge.status);
		pay("10");
		assertEquals("未发现应用，请先安装微信", UtilAPI.TipResult);
		assertEquals(gold, role.gold);
	}

	@Test
	void accountCheckAndHarmonyEndWhereNoOneIsSignedIn() {
		choose(8300);
		pay("10");
		assertEquals("登录信息凭证错误，请重新登录，再尝试充值", UtilAPI.TipResult);
		UtilAPI.setIsTip(false);
		Recharge.status = Recharge.status_list;
		UtilAPI.TipResult = "";
		choose(1710);
		assertEquals("登录信息凭证错误，请重新登录，再尝试充值", UtilAPI.TipResult);
		assertEquals(Recharge.status_list, Recharge.status);
		assertEquals(gold, role.gold);
	}

	@Test
	void cocoOrderEndsWhereNoPaymentCanBeRequested() {
		choose(7510);
		assertTrue(Recharge.order.startsWith("O"), Recharge.order);
		assertEquals(Recharge.status_list, Recharge.status);
		assertEquals(gold, role.gold);
	}

	@Test
	void myCardListsItsAmountsAndItsAuthorisationFails() {
		choose(3404);
		assertEquals(Recharge.status_secondlist, Recharge.status);
		assertEquals(2, app.recharge.ChargeUi.chargeTypeNames.length);
		ItemList.setFocus("rewodekachargelist", 1);
		BaseInput.keyEvent(65536, true);
		Play.tick();
		BaseInput.keyEvent(65536, false);
		Play.settle();
		assertTrue(UtilAPI.TipResult.startsWith("授权失败"), UtilAPI.TipResult);
		assertEquals(gold, role.gold);
	}
}
