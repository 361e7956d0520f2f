/*
 * Writes a small sentence table into record 23 of the script store, has GameManager load it once
 * for all tests, and afterwards restores the saved record and reloads. The tests look up entries
 * by id and title and check placeholder substitution and the empty answers.
 */
package valneRen.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.TestEnv;
import valneRen.game.GameManager;

class SentenceExtractionTest {
	/**
	 * The record the tests overwrite; it stays null if the store had none.
	 */
	static byte[] saved;

	@BeforeAll
	static void load() {
		TestEnv.init();
		BaseIO.openRms(GameManager.RMS_SCRIPT);
		saved = BaseIO.getRecord(GameManager.RMS_SCRIPT, 23);
		// Entries are #id, tab, title, tab, text, split by CRLF; the backslash-n in the text is
		// expected back as a newline, and entry 4 has no text.
		String text = "#1\tdi_a\tline one\\nline two\r\n#2\tre_b\t${n} of ${n}, ${m}\r\n#3\tdi_c\t${n} left"
				+ "\r\n#4\tdi_bad\r\n#";
		BaseIO.setRecord(GameManager.RMS_SCRIPT, 23, text.getBytes());
		BaseIO.closeRms(GameManager.RMS_SCRIPT);
		GameManager.loadSentenceScript();
	}

	@AfterAll
	static void restore() {
		// The store is deleted, then only a record that existed is written back, and the reload
		// brings back the original sentences.
		BaseIO.deleteRms(GameManager.RMS_SCRIPT);
		if (saved != null) {
			BaseIO.openRms(GameManager.RMS_SCRIPT);
			BaseIO.setRecord(GameManager.RMS_SCRIPT, 23, saved);
			BaseIO.closeRms(GameManager.RMS_SCRIPT);
		}
		GameManager.loadSentenceScript();
	}

	@Test
	void looksUpTextByIdAndTitle() {
		assertEquals("line one\nline two", SentenceExtraction.getSentenceByTitle(1, "di_a", null));
	}

	@Test
	void parametersAreReplacedForReTitlesOnly() {
		String[][] params = { { "n", "5" }, { "m", "x" } };
		assertEquals("5 of 5, x", SentenceExtraction.getSentenceByTitle(2, "re_b", params));
		// The di_ title keeps its placeholders even when parameters are given.
		assertEquals("${n} left", SentenceExtraction.getSentenceByTitle(3, "di_c", params));
	}

	@Test
	void aValueHoldingItsOwnKeyIsPutInOnce() {
		String[][] params = { { "n", "${n}" }, { "m", "x" } };
		// A value that holds its own key must not be substituted again; the preemptive timeout
		// fails the test if the substitution keeps going for 5 s.
		assertEquals("${n} of ${n}, x", assertTimeoutPreemptively(Duration.ofSeconds(5),
				() -> SentenceExtraction.getSentenceByTitle(2, "re_b", params)));
	}

	@Test
	void mismatchedTitleMalformedOrBlankEntryAnswersEmpty() {
		assertEquals("", SentenceExtraction.getSentenceByTitle(1, "di_other", null));
		assertEquals("", SentenceExtraction.getSentenceByTitle(4, "di_bad", null));
		// Id 5 is not in the table.
		assertEquals("", SentenceExtraction.getSentenceByTitle(5, "di_a", null));
	}
}
