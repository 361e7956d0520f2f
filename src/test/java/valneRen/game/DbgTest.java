package valneRen.game;
import org.junit.jupiter.api.Test;
import valneRen.PageMain;
import valneRen.Play;
class DbgTest {
	@Test void dbg() throws Exception {
		Play.enter("dbg19");
		FiefNewScene.initUI(FiefNewScene.UI_STATUS_积分商城);
		for (int i = 0; i < 5; i++) {
			Play.tick();
			System.out.println("DBG st=" + PageMain.getStatus() + " ui=" + FiefNewScene.UI_status + " fs=" + FiefNewScene.status + " am=" + ArmyMallTest.field("status") + " resp=" + ArmyMallTest.field("respInfoTime_pre") + " tip=" + UtilAPI.isTip + "/" + UtilAPI.isHaveTip);
		}
		Play.settle();
		System.out.println("DBG st=" + PageMain.getStatus() + " ui=" + FiefNewScene.UI_status + " fs=" + FiefNewScene.status + " am=" + ArmyMallTest.field("status") + " resp=" + ArmyMallTest.field("respInfoTime_pre")+ " res=" + ArmyMallTest.field("respInfoResult") + " poss=" + ArmyMallTest.field("goods_poss") + " " + java.util.Arrays.toString(((short[][]) ArmyMallTest.field("goods_poss"))[0]));
	}
}
