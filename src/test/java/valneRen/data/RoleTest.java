package valneRen.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import valneRen.TestEnv;
import valneRen.conn.PacketBuffer;
import valneRen.conn.PacketExe;
import valneRen.game.Properties;

class RoleTest {
	@BeforeAll
	static void setUp() {
		TestEnv.init();
		Properties.loadProperties();
	}

	/** The game login reply (4100) fills the role, its fiefs, generals, army, cities and country, each loader reading its own section. */
	@Test
	void loginReplyLoadsTheRoleState() throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(0); o.writeByte(0); o.writeLong(1000000L);
		// the role, in loadRole's order
		o.writeLong(88); o.writeUTF("Liu"); o.writeByte(7);
		o.writeLong(500); o.writeLong(600); o.writeLong(3); o.writeByte(1); o.writeShort(2); o.writeByte(0);
		o.writeLong(0); o.writeLong(0); o.writeLong(0); o.writeLong(0); o.writeByte(0); o.writeInt(0); o.writeInt(0);
		o.writeLong(0); o.writeLong(0); o.writeLong(0); o.writeLong(0); o.write(new byte[5]); o.writeShort(0);
		o.write(new byte[20]); o.writeLong(0); o.writeLong(0); o.writeInt(0);
		// no techs; fiefs: build max, none; no state items, generals, equipment or armies
		o.writeByte(0); o.writeByte(12); o.writeByte(0); o.write(new byte[5]);
		// one city
		o.writeShort(1); o.writeLong(31); o.writeByte(0x12); o.writeUTF("Xuchang"); o.writeShort(40); o.writeShort(50);
		o.writeBoolean(false); o.writeBoolean(false);
		// the role's country, in loadCountry's order
		o.writeLong(3); o.writeUTF("Wei"); o.writeInt(0); o.writeUTF("W"); o.writeInt(1); o.writeLong(0); o.writeLong(0); o.writeInt(0);
		o.writeLong(0); o.writeLong(0); o.write(new byte[8]); o.writeUTF(""); o.writeUTF(""); o.writeLong(0); o.writeUTF("Cao");
		o.writeLong(31); o.writeUTF("Xuchang"); o.writeLong(0);
		// no totems nor prices, three times, then the creation time and the guide step
		o.writeInt(0); o.writeInt(0); o.writeLong(60000); o.writeLong(0); o.writeLong(0);
		o.writeLong(123456789L); o.writeByte(6);

		PacketExe.packetExec((short) 4100, b.toByteArray(), "packetExe");
		PacketBuffer.clearSendBuf();
		assertEquals(88, Role.getId());
		assertEquals("Liu", Role.getName());
		assertEquals(7, Role.getLevel());
		assertEquals(500, Role.getCoin());
		assertEquals(3, Country.getId());
		assertEquals("Xuchang", City.getNames(31));
		assertEquals(50, City.getCoordinateYs(31));
		assertEquals(60000, City.getTotemActiveTimeInit());
		assertEquals(123456789L, Role.getCreateTm());
	}
}
