package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Stand-in for the game server: the requests of getting into the game (the account's roles 4099,
 * the country list 5158 and a country's information 4106, creating 4103 and selecting 4118 a
 * role, the login data 4100), the keep-alive 0x1021, the new-hand guide step 12688 and the daily
 * activity page 25088 that the client opens at the first login of a day (answered as not open:
 * result 1, until a part keeps sign-ins and registers 25088 after this one). The write
 * methods write the role's things in the layout of the client's readers, for the parts that send
 * them again.
 */
public class LoginPart implements Part {
	/** The role heads the create-role screen offers, by its head index. */
	static final short[] HEADS = {128, 129, 130, 131, 132, 717, 718, 719};
	/** Building slots of a fief (Fief.FIEF_BUILD_MAX). */
	static final int FIEF_BUILD_MAX = 13;
	/** The gold a change of country costs (4107), as a country's information tells it. */
	static final int CHANGE_COST = 100;

	static void register() {
		LoginPart p = new LoginPart();
		GameServer.on(4099, p);
		GameServer.on(4100, p);
		GameServer.on(4103, p);
		GameServer.on(4106, p);
		GameServer.on(4118, p);
		GameServer.on(5158, p);
		GameServer.on(0x1021, p);
		GameServer.on(12688, p);
		GameServer.on(25088, p);
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		switch (type) {
		case 4099: {
			in.readUTF();
			State.Account a = State.accountBySession(in.readUTF());
			if (a == null) {
				out.writeByte(1);
				out.writeUTF("通行证已失效，请重新登录");
				out.writeLong(0);
				break;
			}
			s.account = a;
			s.role = null;
			GameServer.open(s);
			if (a.roles.size() == 0) {
				State.Country c = State.smallestCountry();
				out.writeByte(100);
				out.writeUTF("");
				out.writeLong(s.id);
				out.writeLong(c.id);
				out.writeUTF(c.flag);
				break;
			}
			int last = 0;
			for (int i = 0; i < a.roles.size(); i++) {
				if (((State.Role) a.roles.elementAt(i)).loginTime > ((State.Role) a.roles.elementAt(last)).loginTime) {
					last = i;
				}
			}
			out.writeByte(0);
			out.writeUTF("");
			out.writeLong(s.id);
			out.writeLong(((State.Role) a.roles.elementAt(last)).loginTime);
			out.writeInt(last);
			out.writeInt(a.roles.size());
			for (int i = 0; i < a.roles.size(); i++) {
				State.Role r = (State.Role) a.roles.elementAt(i);
				State.Country c = State.country(r.country);
				out.writeLong(r.id);
				out.writeShort(r.head);
				out.writeUTF(r.name);
				out.writeByte(r.level);
				out.writeUTF(c.name);
				out.writeUTF(c.flag);
			}
			break;
		}
		case 4103: {
			String name = in.readUTF();
			byte sex = in.readByte();
			int head = in.readByte();
			State.Country c = State.country(in.readLong());
			if (s.account == null) {
				out.writeByte(-1);
				out.writeUTF("请重新登录");
			} else if (State.role(name) != null) {
				out.writeByte(1);
				out.writeUTF("这个名字已经有人用了");
			} else if (c == null) {
				out.writeByte(2);
				out.writeUTF("请选择国家");
			} else {
				s.role = State.newRole(s.account, name, sex, HEADS[head < 0 || head >= HEADS.length ? 0 : head], c.id);
				out.writeByte(0);
				out.writeUTF("");
			}
			break;
		}
		case 4118: {
			long id = in.readLong();
			State.Role r = State.role(id);
			if (r == null || s.account == null || r.account != s.account) {
				out.writeByte(1);
				out.writeUTF("没有这个角色");
			} else {
				s.role = r;
				out.writeByte(0);
				out.writeUTF("");
			}
			break;
		}
		case 4100:
			if (s.role == null) {
				out.writeByte(1);
				break;
			}
			// the coin and food grown since the last count or login (none before the first), and the growth counted afresh from the login data, as the client counts it
			if (s.role.loginTime != 0) {
				FiefPart.settle(s.role);
			}
			FiefPart.grown.remove(new Long(s.role.id));
			s.role.loginTime = System.currentTimeMillis();
			out.writeByte(0);
			out.writeByte(0);
			out.writeLong(s.role.loginTime);
			writeLoginData(out, s.role);
			GeneralPart.pushRole(s.role);
			break;
		case 4106: {
			State.Country c = null;
			if (in.readByte() == 0) {
				c = State.country(in.readLong());
			} else {
				String name = in.readUTF();
				for (int i = 0; i < State.countries.size(); i++) {
					State.Country ci = (State.Country) State.countries.elementAt(i);
					if (ci.name.equals(name) || ci.flag.equals(name)) {
						c = ci;
					}
				}
			}
			// the login screen reads the request's type back; in the game (CountryPanel.applyCountryState) it is the result
			byte kind = in.readByte();
			out.writeByte(s.role == null ? kind : c == null ? 1 : 0);
			if (c != null) {
				writeCountryInfo(out, c);
			}
			break;
		}
		case 5158:
			in.readShort();
			out.writeByte(in.readByte());
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(State.countries.size());
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country c = (State.Country) State.countries.elementAt(i);
				out.writeByte(0);
				out.writeLong(c.id);
				out.writeUTF(c.name);
				out.writeUTF(c.flag);
				out.writeUTF(c.king);
				out.writeByte(c.level);
				out.writeShort(cityCount(c));
			}
			break;
		case 12688:
			if (s.role != null) {
				s.role.guideStep = in.readByte();
			}
			break;
		case 25088:
			out.writeByte(1);
			break;
		default:
			break;
		}
	}

	static int cityCount(State.Country c) {
		int n = 0;
		for (int i = 0; i < State.cities.size(); i++) {
			if (((State.City) State.cities.elementAt(i)).country == c.id) {
				n++;
			}
		}
		return n;
	}

	static int members(State.Country c) {
		int n = 0;
		for (int i = 0; i < State.roles.size(); i++) {
			if (((State.Role) State.roles.elementAt(i)).country == c.id) {
				n++;
			}
		}
		return n;
	}

	/** A country's information, in the order of LoginNew.reqCountryInfoResult and CountryPanel.applyCountryState. */
	public static void writeCountryInfo(DataOutputStream out, State.Country c) throws IOException {
		out.writeUTF(c.name);
		out.writeUTF(c.flag);
		out.writeUTF(c.king);
		out.writeUTF(c.notice);
		out.writeUTF(members(c) + "人");
		out.writeInt(c.level * 1000);
		out.writeInt((int) c.id);
		out.writeShort(c.level);
		out.writeShort(cityCount(c));
		out.writeInt(members(c));
		out.writeLong(0);
		out.writeLong(c.coin);
		out.writeInt(CHANGE_COST);
		// the country the in-game detail shows (its force map and change request)
		out.writeLong(c.id);
	}

	/** The login data that Login.invokeLoginResult reads after the server time. */
	public static void writeLoginData(DataOutputStream out, State.Role r) throws IOException {
		// a dismissed general whose hour is over has left: the login data lists him no more
		GeneralPart.leave(r);
		writeRole(out, r);
		FiefPart.writeTechs(out, r);
		out.writeByte(FIEF_BUILD_MAX);
		out.writeByte(r.fiefs.size());
		for (int i = 0; i < r.fiefs.size(); i++) {
			State.Fief f = (State.Fief) r.fiefs.elementAt(i);
			out.writeLong(f.id);
			writeFief(out, f);
			writeBuildings(out, f);
		}
		out.writeByte(0);
		out.writeByte(r.generals.size());
		for (int i = 0; i < r.generals.size(); i++) {
			writeGeneral(out, (State.General) r.generals.elementAt(i));
		}
		out.writeByte(0);
		out.writeByte(r.generals.size());
		for (int i = 0; i < r.generals.size(); i++) {
			GeneralPart.writeEquipOf(out, r, (State.General) r.generals.elementAt(i));
		}
		out.writeByte(r.armies.size());
		for (int i = 0; i < r.armies.size(); i++) {
			State.Army a = (State.Army) r.armies.elementAt(i);
			out.writeLong(a.id);
			out.writeLong(a.general);
			out.writeByte(a.soldierType);
			out.writeInt(a.soldiers);
		}
		writeCities(out, r);
		out.writeBoolean(false);
		out.writeBoolean(false);
		writeCountry(out, State.country(r.country));
		out.writeInt(State.totems.size());
		for (int i = 0; i < State.totems.size(); i++) {
			State.Totem t = (State.Totem) State.totems.elementAt(i);
			out.writeShort(t.id);
			out.writeShort(t.icon);
			out.writeUTF(t.name);
			out.writeUTF(t.desc);
		}
		out.writeInt(2);
		for (int i = 1; i <= 2; i++) {
			out.writeShort(i);
			out.writeInt(1000 * i);
			out.writeInt(500 * i);
		}
		out.writeLong(24 * 3600000L);
		out.writeLong(3600000L);
		out.writeLong(3600000L);
		out.writeLong(r.createTime);
		writeGameData(out);
		out.writeByte(0);
		out.writeByte(r.guideStep);
	}

	/**
	 * The game's settings of the login data, in the order of GameDataLoader.load: two reward tiers
	 * each, no codes, an hour's bonus time, member counts 1 to 5 (3 a team), two map values and two
	 * ids.
	 */
	public static void writeGameData(DataOutputStream out) throws IOException {
		out.writeShort(2);
		out.writeByte(2);
		out.writeInt(100);
		out.writeInt(200);
		for (int i = 0; i < 5; i++) {
			out.writeInt(0);
		}
		out.writeShort(0);
		out.writeInt(3600);
		out.writeShort(1);
		out.writeShort(5);
		out.writeShort(3);
		out.writeInt(0);
		out.writeByte(2);
		out.writeInt(50);
		out.writeInt(100);
		out.writeByte(0);
		out.writeByte(2);
		for (int i = 1; i <= 2; i++) {
			out.writeByte(i);
			out.writeByte(1);
			out.writeShort(10 * i);
		}
		out.writeInt(100);
		for (int i = 0; i < 4; i++) {
			out.writeShort(0);
		}
		out.writeInt(2);
		out.writeShort(1);
		out.writeShort(2);
	}

	/** The role, in the order of Role.loadRole. */
	public static void writeRole(DataOutputStream out, State.Role r) throws IOException {
		int coinAdd = 0;
		int foodAdd = 0;
		for (int i = 0; i < r.fiefs.size(); i++) {
			coinAdd += ((State.Fief) r.fiefs.elementAt(i)).coinAdd;
			foodAdd += ((State.Fief) r.fiefs.elementAt(i)).foodAdd;
		}
		int rank = State.roles.indexOf(r) + 1;
		out.writeLong(r.id);
		out.writeUTF(r.name);
		out.writeByte(r.level);
		out.writeLong(r.coin);
		out.writeLong(r.food);
		out.writeLong(r.country);
		out.writeByte(r.sex);
		out.writeShort(r.head);
		out.writeByte(r.vip);
		out.writeLong(r.honor);
		out.writeLong((r.level - 1) * 1000L);
		out.writeLong(r.level * 1000L);
		out.writeLong(r.exploits);
		out.writeByte(0);
		out.writeInt(coinAdd);
		out.writeInt(foodAdd);
		out.writeLong(0);
		out.writeLong(GeneralPart.offer(r));
		out.writeLong(r.population);
		out.writeLong(r.populationMax);
		out.writeByte(3);
		out.writeByte(3);
		out.writeByte(0);
		out.writeByte(2);
		out.writeByte(FIEF_BUILD_MAX);
		out.writeShort(0);
		for (int i = 0; i < 5; i++) {
			out.writeInt(rank);
		}
		out.writeLong(0);
		out.writeLong(0);
		out.writeInt(0);
	}

	/** A fief after its id, in the order of Fief.loadFief (bonuses as Fief.flushFiefState reads them). */
	public static void writeFief(DataOutputStream out, State.Fief f) throws IOException {
		long now = System.currentTimeMillis();
		out.writeByte(f.level);
		out.writeByte(f.type);
		out.writeUTF(f.name);
		out.writeLong(f.city);
		out.writeInt(f.coinAdd);
		out.writeInt(f.foodAdd);
		out.writeShort(f.populationUsed);
		out.writeShort(f.populationAdd);
		out.writeByte(f.queueMax);
		out.writeShort(FiefPart.resideNum(f));
		out.writeShort(f.resideMax);
		out.writeByte(f.trainMax);
		java.util.Vector[] plus = {f.coinPlus, f.foodPlus, f.queuePlus};
		for (int k = 0; k < plus.length; k++) {
			out.writeByte(plus[k].size());
			for (int i = 0; i < plus[k].size(); i++) {
				long[] p = (long[]) plus[k].elementAt(i);
				out.writeByte((int) p[0]);
				out.writeLong(Math.max(0, p[2] - now));
				out.writeByte((int) p[1]);
			}
		}
		java.util.Vector[] soldiers = {f.soldiers, f.hurt};
		for (int k = 0; k < soldiers.length; k++) {
			out.writeByte(soldiers[k].size());
			for (int i = 0; i < soldiers[k].size(); i++) {
				int[] p = (int[]) soldiers[k].elementAt(i);
				out.writeByte(p[0]);
				out.writeInt(p[1]);
			}
		}
	}

	/** A fief's buildings, in the order of Fief.flushBuilds, each with its barrack queue. */
	public static void writeBuildings(DataOutputStream out, State.Fief f) throws IOException {
		long now = System.currentTimeMillis();
		out.writeByte(f.buildings.size());
		for (int i = 0; i < f.buildings.size(); i++) {
			State.Building b = (State.Building) f.buildings.elementAt(i);
			out.writeByte(b.pos);
			out.writeLong(b.id);
			out.writeByte(b.type);
			out.writeByte(b.level);
			out.writeInt((int) Math.max(0, b.endTime - now));
			out.writeInt(0);
			out.writeLong(b.endTime > now ? now : 0);
			FiefPart.writeBarrack(out, b);
		}
	}

	/** An own general with its id, in the order of General.loadGenerals (type 0). */
	public static void writeGeneral(DataOutputStream out, State.General g) throws IOException {
		out.writeLong(g.id);
		out.writeUTF(g.name);
		out.writeByte(g.sex);
		out.writeByte(g.prof);
		out.writeShort(g.head);
		out.writeShort(g.growing);
		out.writeByte(g.level);
		out.writeInt(g.exp);
		out.writeInt(g.level * 100);
		out.writeShort(g.force);
		out.writeShort(g.mind);
		out.writeShort(g.leadership);
		out.writeShort(GeneralPart.worn(g, 0));
		out.writeShort(GeneralPart.worn(g, 2));
		out.writeShort(g.health);
		out.writeShort(g.healthMax);
		out.writeShort(g.energy);
		out.writeShort(100);
		out.writeInt(g.armyMax);
		out.writeByte(g.fealty);
		out.writeByte(100);
		out.writeShort(g.salary);
		out.writeShort(0);
		out.writeByte(0);
		out.writeShort(g.potential);
		out.writeShort(g.skillPoint);
		out.writeLong(g.fief);
		out.writeLong(g.army);
		out.writeInt(0);
		out.writeInt(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeLong(GeneralPart.trainLeft(g));
		out.writeByte(g.status);
		out.writeShort(0);
		out.writeShort(0);
		out.writeLong(GeneralPart.sackTime(g));
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(10);
		out.writeInt(100);
		out.writeInt(0);
		out.writeShort(0);
	}

	/** The cities the role knows (its fiefs' cities and its capital), in the order of City.loadCityBaseInfo. */
	public static void writeCities(DataOutputStream out, State.Role r) throws IOException {
		java.util.Vector list = new java.util.Vector();
		list.addElement(State.city(State.country(r.country).capital));
		for (int i = 0; i < r.fiefs.size(); i++) {
			State.City c = State.city(((State.Fief) r.fiefs.elementAt(i)).city);
			if (!list.contains(c)) {
				list.addElement(c);
			}
		}
		for (int i = 0; i < State.cities.size() && list.size() < 2; i++) {
			State.City c = (State.City) State.cities.elementAt(i);
			if (c.country == r.country && !list.contains(c)) {
				list.addElement(c);
			}
		}
		out.writeShort(list.size());
		for (int i = 0; i < list.size(); i++) {
			State.City c = (State.City) list.elementAt(i);
			out.writeLong(c.id);
			out.writeByte(c.type);
			out.writeUTF(c.name);
			out.writeShort(c.x);
			out.writeShort(c.y);
		}
	}

	/** The role's country, in the order of Country.loadCountry. */
	public static void writeCountry(DataOutputStream out, State.Country c) throws IOException {
		State.City capital = State.city(c.capital);
		out.writeLong(c.id);
		out.writeUTF(c.name);
		out.writeInt(100);
		out.writeUTF(c.flag);
		out.writeInt(c.level);
		out.writeLong(0);
		out.writeLong(c.level * 10000L);
		out.writeInt(10);
		out.writeLong(c.coin);
		out.writeLong(c.food);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeUTF(c.notice);
		out.writeUTF("");
		out.writeLong(0);
		out.writeUTF(c.king);
		out.writeLong(capital.id);
		out.writeUTF(capital.name);
		out.writeLong(WarPart.livelihood(c.id));
	}
}
