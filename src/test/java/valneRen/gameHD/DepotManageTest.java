package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseInput;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.data.Depot;
import valneRen.data.Item;
import valneRen.data.Role;
import valneRen.gameHD.comUI.CommandList;

/** The bag against the server stand-in: what its detail says after the bag came again. */
class DepotManageTest {
	/** The detail text the bag last drew for its selected item. */
	static String detail() throws Exception {
		Field f = DepotManage.class.getDeclaredField("eleTipString");
		f.setAccessible(true);
		return (String) f.get(null);
	}

	@Test
	void aRenameFromTheBagDescribesTheItemNowInItsPlace() throws Exception {
		Play.enter("treasure19");
		PageMain.setTempStatus(PageMain.getStatus());
		DepotManage.init();
		Play.settle();
		String group = "HD_DEPOT_MANAGE_PROPS_COMMANDLIST_NAME";
		int x = CommandList.getGroupCmdPosX(group, group + "_TREASURES") + 2;
		int y = CommandList.getGroupCmdPosY(group, group + "_TREASURES") + 2;
		BaseInput.pointerEvent(1, x, y);
		BaseInput.pointerEvent(2, x, y);
		Play.settle();
		assertEquals(31, Depot.getSelTypeItems(0)[0]);
		assertEquals(Item.getDec(31) + Item.getEffectDec(31), detail());

		// the 名帖 used up by the new name (sent as the bag's rename page sends it): the bag comes again
		valneRen.game.RoleManager.reqRoleRename(Role.getName() + "\u4e59");
		Play.settle();
		short first = Depot.getSelTypeItems(0)[0];
		assertEquals(Item.getDec(first) + Item.getEffectDec(first), detail());
	}
}
