/*
 * Checks that Player's account fields and copy-group choices round-trip through their store.
 * Between each save and load, the in-memory fields are set to other values so the asserts can only
 * pass if the load overwrote them.
 */
package valneRen.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.TestEnv;

class PlayerTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
	}

	@Test
	void accountIsSavedAndReadBack() {
		Player.saveAccount("zhang", "pw1", "ch9", false);
		// Cleared and set against the saved false, so each assert below shows a value read from
		// the store.
		Player.account = Player.password = Player.chanelKind = "";
		Player.RemenberPassword = true;
		Player.loadAccount();
		assertEquals("zhang", Player.getAccount());
		assertEquals("pw1", Player.getPassword());
		assertEquals("ch9", Player.getChanelKind());
		assertFalse(Player.getRemember());

		// with no store, the current values stay
		BaseIO.deleteRms(Player.RMS_ACCOUNT);
		// Set after the store is deleted, so an unchanged value shows loadAccount leaves fields
		// alone without a store.
		Player.account = "kept";
		Player.loadAccount();
		assertEquals("kept", Player.getAccount());
	}

	@Test
	void copyGroupChoicesAreSavedAndReadBack() {
		Player.saveCopyerCreateGroup(true, false, false, true);
		// All four set to false, so the two true values must come from the store.
		Player.isSelfCountry = Player.isSelfArmy = Player.isSelfTeacher = Player.isSelfBrother = false;
		Player.loadCopyerCreate();
		assertTrue(Player.getSelfCountry());
		assertFalse(Player.getSelfArmy());
		assertFalse(Player.getSelfTeacher());
		assertTrue(Player.getSelfBrother());
	}
}
