/*
 * These tests cover OfficeProtocol: they check the bytes its requests send and how the list, base,
 * rename and control replies fill TaskData and OfficerPage. The officer and cat helpers build
 * replies in the order the protocol reads fields, so a reply is a flat array of values. The sent
 * requests and TaskData are cleared before each test, so officers from one test do not show in
 * another.
 */
package app.office;

import static valneRen.game.Net.b;
import static valneRen.game.Net.s;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataInputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import valneRen.game.Net;
import app.gamedata.TaskData;
import officer.OfficerPage;
import valneRen.TestEnv;

class OfficeProtocolTest {

	@BeforeAll
	static void env() {
		TestEnv.init();
	}

	@BeforeEach
	void clear() {
		Net.take();
		TaskData.reset();
	}

	/** One officer of the list reply: id, name, tier, owner, threshold and done flag as given. */
	static Object[] officer(long id, String name, int tier, int owner, int threshold, int done) {
		// Only id, name, tier, owner, threshold and done flag vary; every other field takes a
		// fixed value that the tests do not check.
		return new Object[] {id, s(0), name, b(tier), b(3), 100, 0, 0, b(1), s(7), b(0), s(1), s(0), owner, b(2), s(threshold), b(done)};
	}

	/**
	 * Two passes: the first sums the lengths to size the array, the second copies each part in
	 * turn. Order is kept, which the readers depend on.
	 */
	static Object[] cat(Object[]... parts) {
		int n = 0;
		for (Object[] p : parts) {
			n += p.length;
		}
		Object[] all = new Object[n];
		n = 0;
		for (Object[] p : parts) {
			System.arraycopy(p, 0, all, n, p.length);
			n += p.length;
		}
		return all;
	}

	@Test
	void officerListIsLoadedAndAnOfficerRenamed() throws Exception {
		OfficeProtocol.requestOfficerList();
		// The list request has an empty body.
		assertEquals(0, Net.sent(25350).available());
		// Header: status 0, empty message, officer count 2, then the two officers.
		Net.reply(25350, cat(new Object[] {b(0), "", b(2)}, officer(11L, "Zhao", 2, 0, 40, 0), officer(12L, "Qian", 1, 0, 50, 1)));
		assertEquals(0, OfficeProtocol.officerListResult);
		// A reply that arrives sets the response time and clears the pending request time.
		assertTrue(OfficeProtocol.officerListResponseTime > 0 && OfficeProtocol.officerListRequestTime == 0);
		assertEquals("Zhao", TaskData.getName(11L));
		assertEquals(40, TaskData.getThreshold(11L));
		assertEquals(1, TaskData.getDoneFlag(12L));
		// the done officer is listed first, then by tier
		assertArrayEquals(new long[] {12L, 11L}, TaskData.getSortedIds());

		OfficeProtocol.requestOfficerRename(11L, "Sun");
		DataInputStream sent = Net.sent(25352);
		assertEquals(11L, sent.readLong());
		assertEquals("Sun", sent.readUTF());
		Net.reply(25352, b(0), "", 11L, "Sun");
		assertEquals("Sun", TaskData.getName(11L));
		// a rename refused by the server, or of an officer not listed, changes nothing
		Net.reply(25352, b(1), "no", 12L, "Li");
		Net.reply(25352, b(0), "", 99L, "Li");
		assertEquals("Qian", TaskData.getName(12L));
		// The result holds the last reply's status, which is 0 for the unlisted officer.
		assertEquals(0, OfficeProtocol.officerRenameResult);
	}

	@Test
	void aCandidateIsRecruitedFromTheOfficeBase() throws Exception {
		OfficeProtocol.requestOfficeBaseInfo();
		// Only consumes the base request; its body is not checked.
		Net.sent(25345);
		Object[] candidate = {21L, s(5), "Zhou", b(3), b(0), b(0), s(0), b(0), s(300)};
		// header (slots, level, cap, limit, version), the officers, the candidates, the listed ids
		Net.reply(25345, cat(new Object[] {b(0), "", b(6), s(2), s(10), s(20), 7, b(1)}, officer(11L, "Zhao", 2, 0, 40, 0),
				new Object[] {b(1)}, candidate, new Object[] {b(1), 11L}));
		assertEquals(6, TaskData.getMaxSlots());
		assertEquals(2, TaskData.getLevel());
		assertEquals("Zhou", OfficerPage.recordNames[0]);
		assertEquals(300, OfficerPage.recordSalaries[0]);
		assertTrue(TaskData.isListed(11L));

		// A null name adds nothing to the request, so the body is control type, id and the final
		// byte.
		OfficeProtocol.requestOfficerControl((short) 0, 21L, null, (byte) 0);
		DataInputStream sent = Net.sent(25349);
		assertEquals(0, sent.readByte());
		assertEquals(21L, sent.readLong());
		assertEquals(0, sent.readByte());
		assertEquals(0, sent.available());
		// The control reply: status, message, control type 0, the candidate's id, then the
		// refreshed list of two officers.
		Net.reply(25349, cat(new Object[] {b(0), "ok", b(0), 21L, b(2)}, officer(11L, "Zhao", 2, 0, 40, 0), officer(21L, "Zhou", 3, 0, 60, 0)));
		// The recruited candidate, record 0, is marked, and the officer list now names it.
		assertEquals(1, OfficerPage.recordRecruited[0]);
		assertEquals("Zhou", TaskData.getName(21L));
		assertEquals(0, OfficeProtocol.officerControlType);
	}
}
