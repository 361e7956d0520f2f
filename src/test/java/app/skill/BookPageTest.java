package app.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import valneRen.Play;
import valneRen.data.GameDataLoader;
import valneRen.data.ScriptTable;

/** The book house against the server stand-in. */
class BookPageTest {
	/** Its offers' prices show on opening, and a book gained shows its name from the books' table. */
	@Test
	void theOffersShowOnOpeningAndABookGainedHasItsName() {
		Play.enter("book38");
		// no offers of an earlier gain, as in a new process
		GameDataLoader.names = null;
		// the roller map's book house node (boss mode 7)
		BookPage.open(0);
		Play.settle();
		assertEquals("一本", GameDataLoader.names[0]);
		assertEquals(10, GameDataLoader.getPairValue((short) 0));
		// what its first offer sends
		ZhanFaProtocol.gainZhanFaBooks((byte) 1, false);
		Play.settle();
		int row = ScriptTable.indexOfId(ZhanFaProtocol.getSkillIds()[0]);
		assertEquals("突击兵书", ScriptTable.getName(row));
	}
}
