/*
 * Checks GameManager.loadAllScript against the script store. One test writes hand-built item and
 * skill records into store records 2 and 11. It sets the stored script version to the resource
 * version, loads, then restores the version and every saved record before asserting. The other
 * test sets the version to 0 so the shipped /script/ tables load, then reads one value back
 * through each table's reader.
 */
package valneRen.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.GameDef;
import valneRen.TestEnv;
import valneRen.game.Freshman;
import valneRen.game.GameManager;
import valneRen.game.Guide;
import valneRen.game.MMhelp;
import valneRen.game.Properties;

class ScriptTableTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
	}

	/** The script store's records 2 (items) and 11 (skills) reach their loaders through loadAllScript. */
	@Test
	void loadsTablesFromTheScriptStore() throws Exception {
		ByteArrayOutputStream items = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(items);
		// Count of item entries that follow.
		o.writeShort(2);
		// item 11, with one of each optional section, so that item 12 is found only if each is read whole
		o.writeShort(11); o.writeUTF("Axe"); o.writeShort(4); o.writeUTF("sharp"); o.writeShort(0); o.writeInt(0);
		o.writeByte(1); o.writeShort(3); o.writeByte(1); o.writeShort(-1); o.writeByte(0); o.writeInt(0); o.writeByte(0);
		// Each optional section starts with a flag byte of 1; 250 here is the value later read as
		// getEffectValue(11)[0][0].
		o.writeByte(1); o.writeShort(8); o.writeByte(1); o.writeInt(250);
		o.writeByte(1); o.writeByte(6); o.writeInt(9);
		o.writeByte(1); o.writeByte(0); o.writeByte(1); o.writeShort(1); o.writeShort(2);
		o.writeByte(1); o.writeByte(2); o.writeShort(5);
		o.writeByte(1); o.writeByte(0); o.writeByte(1); o.writeShort(1); o.writeByte(1); o.writeInt(1);
		// item 12, no optional sections
		o.writeShort(12); o.writeUTF("Book"); o.writeShort(6); o.writeUTF(""); o.writeShort(0); o.writeInt(0);
		// 77 is the skill id read back by getSkill(12), and it matches the skill written at id 77
		// below.
		o.writeByte(0); o.writeShort(4); o.writeByte(0); o.writeShort(77); o.writeByte(0); o.writeInt(0); o.writeByte(0);
		// Five zero flag bytes, one for each optional section written for item 11, all marked
		// absent.
		o.write(new byte[5]);
		ByteArrayOutputStream skills = new ByteArrayOutputStream();
		o = new DataOutputStream(skills);
		o.writeShort(1);
		// Skill 77, named Charge, with level 3 as asserted at the end.
		o.writeShort(77); o.writeUTF("Charge"); o.writeByte(3); o.writeShort(2); o.writeByte(1); o.writeShort(40);

		String rms = GameManager.RMS_SCRIPT;
		// Index 0 stays unused; records 1 to 23 of the store are saved so they can be put back.
		byte[][] saved = new byte[24][];
		BaseIO.openRms(rms);
		for (int i = 1; i < saved.length; i++) {
			saved[i] = BaseIO.getRecord(rms, i);
		}
		BaseIO.setRecord(rms, 2, items.toByteArray());
		BaseIO.setRecord(rms, 11, skills.toByteArray());
		BaseIO.closeRms(rms);
		long version = GameManager.getCurRmsScriptVersion();
		// With the stored version equal to the resource version, loadAllScript reads the tables
		// from the store rather than the shipped files.
		GameManager.setCurRmsScriptVersion(GameDef.getResVersion());
		try {
			GameManager.loadAllScript();
		} finally {
			GameManager.setCurRmsScriptVersion(version);
			// The store is deleted and rebuilt only from the saved records, so records 2 and 11
			// revert and records that were absent stay absent.
			BaseIO.deleteRms(rms);
			BaseIO.openRms(rms);
			for (int i = 1; i < saved.length; i++) {
				if (saved[i] != null) {
					BaseIO.setRecord(rms, i, saved[i]);
				}
			}
			BaseIO.closeRms(rms);
		}
		// The asserts run after the restore, since the loaded tables already sit in memory.
		assertEquals("Axe", Item.getName(11));
		assertEquals(250, Item.getEffectValue(11)[0][0]);
		assertEquals("Book", Item.getName(12));
		assertEquals(77, Item.getSkill(12));
		assertEquals("Charge", Skill.getName(Item.getSkill(12)));
		assertEquals(3, Skill.getLevel(77));
	}

	/** The tables shipped in /script/ load at the start (no stored version) and read back through each reader. */
	@Test
	void loadsTheShippedTables() {
		long version = GameManager.getCurRmsScriptVersion();
		// Version 0 counts as no stored version, so the shipped tables load.
		GameManager.setCurRmsScriptVersion(0);
		try {
			GameManager.loadAllScript();
		} finally {
			GameManager.setCurRmsScriptVersion(version);
		}
		assertEquals("鲁公手册", Item.getName(22));
		assertEquals("建造或研究时间缩短1小时0分钟", Item.getEffectDec(22));
		assertEquals(3, Item.getType(53));
		assertEquals("攻击+10", Equip.getDesc((short) 1, (byte) 0));
		assertEquals("铁剑", Equip.getEquipDefName(1));
		assertEquals("农场", Fief.getBuildName(2));
		assertEquals(90, Fief.getBuildUpgradeNeed_time(2, 3));
		assertEquals("兵法", Fief.getTechName(2));
		assertEquals("粮食产量提高5%", Fief.getTechEffDec(0, new short[] { 5 }));
		assertArrayEquals(new byte[] { 1, 5 }, Soldier.getSoldiersByBuild(4));
		assertEquals("暴击几率10%", Skill.getEffectDec(1));
		assertEquals("勇士", General.getProf(4));
		assertEquals("牧场", Mine.getMineName(5));
		assertTrue(Guide.goToNextGuide((short) 2));
		Guide.setGuidePause();
		assertArrayEquals(new short[] { 11, 12 }, MMhelp.getNextContIds((short) 1));
		assertEquals(1, MMhelp.question.length);
		assertArrayEquals(new short[] { 32 }, Freshman.getContIdsByText(3));
		assertEquals("行军令", Item.getName(FB.getUse(2)[0][0]));
		assertEquals(2, FB.FBEvent.ids.length);
		assertEquals("招募士兵", BanYou.getTitle(2));
		assertEquals("王", NameScript.getContent((short) 1));
	}
}
