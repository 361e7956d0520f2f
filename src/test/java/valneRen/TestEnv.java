package valneRen;

import java.io.File;
import java.nio.file.Files;

/**
 * Test set-up shared by the tests: record stores go to a fresh folder, so the client reads the text
 * and data tables it ships (/script/ on the class path).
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
		ready = true;
	}
}
