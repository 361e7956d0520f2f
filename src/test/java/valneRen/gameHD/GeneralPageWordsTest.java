package valneRen.gameHD;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import valneRen.PageMain;
import valneRen.Play;
import valneRen.gameHD.comUI.CommandList;

/**
 * The generals page of platform 1 (gameHD.GeneralManager's attribute tab, drawn in the mobile mode
 * that DepotManage.IS_MOBILE_MODE fixes when it loads): the salary box is labelled with the salary
 * word. The program runs in its own process, as the mode is decided once per process.
 */
class GeneralPageWordsTest {
	@Test
	void theSalaryBoxIsLabelledSalary() throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
				GeneralPageWordsTest.class.getName()).inheritIO().start();
		if (!p.waitFor(300, TimeUnit.SECONDS)) {
			p.destroyForcibly();
		}
		assertEquals(0, p.waitFor());
	}

	/** In its own process: the role's generals page, the pixels of its salary label against the salary word 9208. */
	public static void main(String[] args) throws Exception {
		boolean found = false;
		try {
			// the mode of platform 1, then the way in of the web form (Play.enter), then platform 1's page
			System.setProperty("platform", "1");
			boolean mobile = DepotManage.IS_MOBILE_MODE;
			System.clearProperty("platform");
			Play.enter("gpw01");
			System.setProperty("platform", "1");
			GeneralManager.init();
			Play.settle();
			String group = "GENERAL_MANAGER_ATB_TOP_CMD_LIST_NAME";
			String plus = CommandList.getCmdName(group, 0);
			// the label stands 8 px right of the exp row's "+" command, centred on the row with it
			int x = CommandList.getGroupCmdPosX(group, plus) + BaseRes.getResWidth(10246, 0) + 8;
			int y = CommandList.getGroupCmdPosY(group, plus) + (BaseRes.getResHeight(10246, 0) - BaseRes.getResHeight(9208, 0)) / 2;
			BufferedImage word = ImageIO.read(GeneralPageWordsTest.class.getResource("/res/9208.png"));
			int w = word.getWidth(), h = word.getHeight();
			for (int dy = -2; dy <= 2 && !found && mobile && PageMain.getStatus() == PageMain.STATUS_GENERAL_NEW; dy++) {
				found = Arrays.equals(BasePaint.screen.getRGB(x, y + dy, w, h, null, 0, w), word.getRGB(0, 0, w, h, null, 0, w));
			}
		} finally {
			System.exit(found ? 0 : 1);
		}
	}
}
