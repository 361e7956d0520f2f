package valneRen;

import java.io.File;
import java.nio.file.Files;

import scriptAPI.baseAPI.BaseIO;
import valneRen.game.GameManager;

/**
 * Test set-up shared by the tests: record stores go to a fresh folder, and the script store holds a
 * text table of blank entries, since the game's own text (sentence.txt) is not in the repository.
 */
public final class TestEnv {
	static boolean ready;

	public static synchronized void init() {
		if (ready) {
			return;
		}
		try {
			File dir = Files.createTempDirectory("rms").toFile();
			dir.deleteOnExit();
			System.setProperty("rms.dir", dir.getPath());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		StringBuilder text = new StringBuilder("#0");
		for (int i = 0; i < 40000; i++) {
			text.append("\r\n#");
		}
		BaseIO.openRms(GameManager.RMS_SCRIPT);
		BaseIO.setRecord(GameManager.RMS_SCRIPT, 23, text.toString().getBytes());
		BaseIO.closeRms(GameManager.RMS_SCRIPT);
		ready = true;
	}
}
