package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.PageMain;
import valneRen.Play;

/** The VIP screen against the server stand-in: the fief scene's VIP button opens it with the role's level. */
class VipModuleTest {
	@BeforeAll
	static void setUp() {
		Play.enter("vip19");
	}

	@Test
	void vipOpensWithTheRolesLevel() {
		VipModule.init(1);
		Play.settle();
		assertEquals(PageMain.STATUS_VIPMODULE, PageMain.getStatus());
		assertEquals("VIP0", VipModule.sMemberL);
	}
}
