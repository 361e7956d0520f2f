package valneRen.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import scriptAPI.baseAPI.BaseIO;
import valneRen.GameDef;
import valneRen.TestEnv;
import valneRen.game.GameManager;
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
		o.writeShort(2);
		// item 11, with one of each optional section, so that item 12 is found only if each is read whole
		o.writeShort(11); o.writeUTF("Axe"); o.writeShort(4); o.writeUTF("sharp"); o.writeShort(0); o.writeInt(0);
		o.writeByte(1); o.writeShort(3); o.writeByte(1); o.writeShort(-1); o.writeByte(0); o.writeInt(0); o.writeByte(0);
		o.writeByte(1); o.writeShort(8); o.writeByte(1); o.writeInt(250);
		o.writeByte(1); o.writeByte(6); o.writeInt(9);
		o.writeByte(1); o.writeByte(0); o.writeByte(1); o.writeShort(1); o.writeShort(2);
		o.writeByte(1); o.writeByte(2); o.writeShort(5);
		o.writeByte(1); o.writeByte(0); o.writeByte(1); o.writeShort(1); o.writeByte(1); o.writeInt(1);
		// item 12, no optional sections
		o.writeShort(12); o.writeUTF("Book"); o.writeShort(6); o.writeUTF(""); o.writeShort(0); o.writeInt(0);
		o.writeByte(0); o.writeShort(4); o.writeByte(0); o.writeShort(77); o.writeByte(0); o.writeInt(0); o.writeByte(0);
		o.write(new byte[5]);
		ByteArrayOutputStream skills = new ByteArrayOutputStream();
		o = new DataOutputStream(skills);
		o.writeShort(1);
		o.writeShort(77); o.writeUTF("Charge"); o.writeByte(3); o.writeShort(2); o.writeByte(1); o.writeShort(40);

		String rms = GameManager.RMS_SCRIPT;
		byte[][] saved = new byte[24][];
		BaseIO.openRms(rms);
		for (int i = 1; i < saved.length; i++) {
			saved[i] = BaseIO.getRecord(rms, i);
		}
		BaseIO.setRecord(rms, 2, items.toByteArray());
		BaseIO.setRecord(rms, 11, skills.toByteArray());
		BaseIO.closeRms(rms);
		long version = GameManager.getCurRmsScriptVersion();
		GameManager.setCurRmsScriptVersion(GameDef.getResVersion());
		try {
			GameManager.loadAllScript();
		} finally {
			GameManager.setCurRmsScriptVersion(version);
			BaseIO.deleteRms(rms);
			BaseIO.openRms(rms);
			for (int i = 1; i < saved.length; i++) {
				if (saved[i] != null) {
					BaseIO.setRecord(rms, i, saved[i]);
				}
			}
			BaseIO.closeRms(rms);
		}
		assertEquals("Axe", Item.getName(11));
		assertEquals(250, Item.getEffectValue(11)[0][0]);
		assertEquals("Book", Item.getName(12));
		assertEquals(77, Item.getSkill(12));
		assertEquals("Charge", Skill.getName(Item.getSkill(12)));
		assertEquals(3, Skill.getLevel(77));
	}
}
