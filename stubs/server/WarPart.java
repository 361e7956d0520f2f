package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Stand-in for the game server: the world and war requests. The world map's cities (4104, 4114),
 * the force map (4496, 4498), favourites (5392, 5394) and scouting (5419, 5421: a scout is an army
 * action with no generals, whose report of the target's troops comes as a document in the inbox,
 * SocialPart's mail); the expedition's
 * target lists (cities, countries, fiefs, enemies, thieves, mines); marches (5408-5416), which
 * become army actions (5632) and battles (5890-5894); the own mines (5492, 5494) and the batch
 * army (4649); the battlefield (6400-6424), the instances (6448-6462), the arena (25184-25200) and
 * the escorts (25203-25207). A small world is kept here: beside the core's cities, each city has
 * mines, a band of thieves and two lords' fiefs. A march takes a minute a map cell (thirty at
 * least, as the client offers a speed-up only while more than 20 minutes are left); at its target
 * the battle is fought once, with losses on both sides, and shows as "in battle" for BATTLE_MS,
 * then the army marches back and its generals are free again: their list (4629) is pushed to the
 * role whenever their state changes, and at the end of each march.
 */
public class WarPart implements Part {
	/** A map cell's march time (not final: a test shortens it for a march that must arrive). */
	static int MARCH_MS = 60000;
	/** A scout's way to its target (not final: a test shortens it); it stays there BATTLE_MS. */
	static int SCOUT_MS = 60000;
	/** An escort vehicle's road (not final: a test shortens it for a vehicle that must arrive). */
	static int ESCORT_MS = 1800000;
	static final int BATTLE_MS = 15000;
	static final int MAP_CELLS = 120;
	static long lastId = 5000000;
	/** Targets: lords' fiefs, mines, thieves, hurdle guards, cities to grab, instance stages, escort vehicles (Target). */
	static Vector targets = new Vector();
	/** Marches under way, of all roles (March). */
	static Vector marches = new Vector();
	/** Wakes update at the end of each march. */
	static Timer timer = new Timer(true);
	/** Per role id: its favourites {Long role, Vector of Long target or city ids}. */
	static Vector favourites = new Vector();
	/** Per role id: the cities and fiefs it marched on {Long role, Vector ids}. */
	static Vector recent = new Vector();
	/** The battles fought, the latest last (Battle). */
	static Vector battles = new Vector();
	static Vector progress = new Vector();
	/** The battlefield's hurdles: per level its guards (Target, kind 4). */
	static Target[][] hurdles = new Target[10][5];
	static final String[] LEVELS = {"黄巾关", "汜水关", "虎牢关", "函谷关", "潼关", "剑门关", "阳平关", "葭萌关", "白马关", "武关"};
	/** Cities to grab (Target, kind 5), instance stages by section (kind 6), escort vehicles (kind 7). */
	static Vector grabs = new Vector();
	static Target[] stages = new Target[4];
	/** The chapter's sections (instances of the FB table), in order; all single but 2, a team one. */
	static final short[] SECTIONS = {1, 3, 4, 2};
	static Vector escorts = new Vector();
	/** The escort's troop limit: the soldier types an escort takes and the least of each, {type, soldiers}. */
	static final int[][] ESCORT_TROOPS = {{5, 100}, {3, 50}};
	/** By country id: its livelihood (民生值), what its roles' vehicles brought in (Long). */
	static Hashtable livelihood = new Hashtable();
	/** The arena's board, first rank first: its own fighters (names), then the roles as they come (Progress). */
	static Vector arena = new Vector();

	static class Target {
		long id;
		/** 1 a lord's fief, 2 a mine, 3 thieves, 4 a hurdle's guard, 5 a city to grab, 6 an instance's stage, 7 an escort vehicle. */
		byte kind;
		byte type;
		byte level;
		String name;
		long city;
		short x;
		short y;
		/** The owner role of a mine or a fief (null: its lord or nobody). */
		State.Role owner;
		String lord;
		/** Defenders: {id, soldier type, soldiers}; their soldiers fall in battle. */
		long[][] guards;
		/** An escort vehicle's start and arrival, and whether its owner's armies go first. */
		long start;
		long end;
		boolean priority;
	}

	static class March {
		long id;
		State.Role role;
		long fief;
		long[] generals;
		byte actType;
		byte aimType;
		long aim;
		String aimName;
		short x;
		short y;
		long start;
		long arrive;
		long fightEnd;
		long back;
		Battle battle;
		boolean recalled;
		boolean reported;
	}

	/** A role's place in the battlefield, the instances, the arena and the escorts. */
	static class Progress {
		State.Role role;
		/** The hurdle level and guard it is at; the hurdle fights left today. */
		int level;
		int guard;
		int hurdles = 3;
		/** The instance under way: 0 none, 1 its battle, 3 its result to see; its section and march. */
		int fb;
		short section;
		March fbMarch;
		Vector cleared = new Vector();
		/** The arena: rank, challenges left, teams [att, def] of {general, soldier type, soldiers}, records. */
		int challenges = 5;
		long[][][] teams;
		byte[] strategies = new byte[2];
		Vector records = new Vector();
		boolean bonus;
		int arenaCoin = 100;
		/** Escort keys and the own vehicles ({id, type}). */
		int keys = 3;
		Vector vehicles = new Vector();
	}

	/** A battle fought: the own side's generals first, then the other side's. */
	static class Battle {
		long id;
		int own;
		long[] ids;
		String[] names;
		int[] types;
		int[] before;
		int[] after;
		boolean win;
		State.Role role;
		/** The kind of target fought (Target.kind; 0 a city or an arena team). */
		int kind;
		String title;
		/** The arena opponent's level. */
		int level;
		long time;
	}

	static {
		String[] lords = {"张宝", "张梁", "韩忠", "孙仲", "赵弘", "程远志"};
		for (int i = 0; i < State.cities.size(); i++) {
			State.City c = (State.City) State.cities.elementAt(i);
			target(2, (i * 2) % 6, 1 + i % 3, "", c, 3, 1);
			target(2, (i * 2 + 1) % 6, 2, "", c, -3, 2);
			target(3, 0, 1 + i % 2, "黄巾流寇", c, 2, -2);
			target(1, 0, 3, lords[i % lords.length] + "寨", c, 0, 0).lord = lords[i % lords.length];
			target(1, 0, 5, lords[(i + 1) % lords.length] + "堡", c, 0, 0).lord = lords[(i + 1) % lords.length];
		}
		arena.addElement("擂台守将");
		arena.addElement("擂台教头");
		arena.addElement("擂台武师");
		String[] ranks = {"先锋", "偏将", "副将", "大将", "主将"};
		for (int i = 0; i < hurdles.length; i++) {
			for (int j = 0; j < hurdles[i].length; j++) {
				hurdles[i][j] = target(4, j, i + 1, LEVELS[i] + ranks[j], (State.City) State.cities.elementAt(0), 0, 0);
			}
		}
		grabs.addElement(target(5, 0, 1, "小城·" + ((State.City) State.cities.elementAt(3)).name, (State.City) State.cities.elementAt(3), 0, 0));
		grabs.addElement(target(5, 1, 2, "县城·" + ((State.City) State.cities.elementAt(4)).name, (State.City) State.cities.elementAt(4), 0, 0));
		for (int i = 0; i < stages.length; i++) {
			stages[i] = target(6, 0, i + 1, "黄巾军", (State.City) State.cities.elementAt(0), 0, 0);
		}
		for (int i = 0; i < 2; i++) {
			Target t = target(7, i, 1 + i, i == 0 ? "粮车" : "银车", (State.City) State.cities.elementAt(i + 1), 0, 0);
			t.lord = lords[i];
			escorts.addElement(t);
		}
	}

	static Target target(int kind, int type, int level, String name, State.City c, int dx, int dy) {
		Target t = new Target();
		t.id = ++lastId;
		t.kind = (byte) kind;
		t.type = (byte) type;
		t.level = (byte) level;
		t.name = name;
		t.city = c.id;
		t.x = (short) (c.x + dx);
		t.y = (short) (c.y + dy);
		t.guards = new long[][] {{++lastId, 1, 40 * level}, {++lastId, 3, 20 * level}};
		targets.addElement(t);
		return t;
	}

	/** The part that answered 4880 before this one: a player's fiefs asked from the friends' screen go to it. */
	static Part playerFiefs;

	static void register() {
		WarPart p = new WarPart();
		playerFiefs = (Part) GameServer.parts.get(new Integer(4880));
		int[] types = {4104, 4114, 4496, 4498, 5392, 5394, 5419, 5421, 5376, 5378, 5456, 5458, 4880, 5472, 5474,
				5488, 5490, 5492, 5494, 5440, 5442, 5408, 5410, 5412, 5414, 5416, 4649, 5632, 5890, 5892, 5894,
				6400, 6402, 6404, 6406, 6408, 6410, 6412, 6414, 6416, 6418, 6420, 6424, 6448, 6450, 6452, 6454, 6456,
				6458, 6459, 6460, 6461, 6462, 25184, 25186, 25188, 25190, 25192, 25194, 25196, 25198, 25200, 25203, 25204,
				25205, 25206, 25207};
		for (int i = 0; i < types.length; i++) {
			GameServer.on(types[i], p);
		}
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		State.Role r = s.role;
		update(r);
		switch (type) {
		case 4104:
			map(r, in, out);
			break;
		case 4114: {
			Vector fighting = new Vector();
			for (int i = 0; i < marches.size(); i++) {
				March m = (March) marches.elementAt(i);
				if (m.aimType == 0 && m.actType != 7 && state(m) == 2 && !fighting.contains(State.city(m.aim))) {
					fighting.addElement(State.city(m.aim));
				}
			}
			out.writeShort(fighting.size());
			for (int i = 0; i < fighting.size(); i++) {
				out.writeShort(((State.City) fighting.elementAt(i)).x);
				out.writeShort(((State.City) fighting.elementAt(i)).y);
			}
			int n = in.readByte();
			Vector known = new Vector();
			for (int i = 0; i < n; i++) {
				State.City c = State.city(in.readLong());
				in.readUTF();
				in.readInt();
				in.readShort();
				if (c != null) {
					known.addElement(c);
				}
			}
			out.writeShort(known.size());
			for (int i = 0; i < known.size(); i++) {
				writeMapCity(out, (State.City) known.elementAt(i));
			}
			break;
		}
		case 4496:
			out.writeShort(MAP_CELLS * 64);
			out.writeShort(MAP_CELLS * 64);
			out.writeShort(State.countries.size());
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country c = (State.Country) State.countries.elementAt(i);
				out.writeLong(c.id);
				out.writeUTF(c.name);
				out.writeShort(LoginPart.cityCount(c));
			}
			break;
		case 4498:
			out.writeShort(State.countries.size());
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country c = (State.Country) State.countries.elementAt(i);
				out.writeLong(c.id);
				out.writeByte(c.id == r.country ? 0 : 1);
				out.writeShort(LoginPart.cityCount(c));
				for (int j = 0; j < State.cities.size(); j++) {
					State.City ci = (State.City) State.cities.elementAt(j);
					if (ci.country == c.id) {
						out.writeShort(ci.x);
						out.writeShort(ci.y);
					}
				}
			}
			break;
		case 5392:
			writeFavourites(out, r);
			break;
		case 5394: {
			in.readByte();
			Long id = new Long(in.readLong());
			boolean add = in.readByte() == 0;
			Vector f = list(favourites, r);
			if (add && f.contains(id)) {
				out.writeByte(-1);
			} else if (add && f.size() >= 20) {
				out.writeByte(-2);
			} else if (!add && !f.contains(id)) {
				out.writeByte(-3);
			} else {
				if (add) {
					f.addElement(id);
				} else {
					f.removeElement(id);
				}
				out.writeByte(0);
				writeFavourites(out, r);
			}
			break;
		}
		case 5419:
		case 5421: {
			in.readLong();
			int aimType = in.readByte();
			long id = 0;
			String name = null;
			if (aimType == 1 || type == 5419 || in.readByte() == 0) {
				id = in.readLong();
			} else {
				name = in.readUTF();
			}
			Target t = target(id);
			int cost = 100 * (t == null ? 1 : t.level);
			TradePart.settle(r);
			if (type == 5421) {
				out.writeInt(cost);
				out.writeInt(SCOUT_MS / 1000);
			} else if (r.coin < cost) {
				out.writeByte(-4);
				out.writeInt(0);
				out.writeLong(0);
				out.writeLong(r.coin);
			} else {
				r.coin -= cost;
				scout(r, aimType, id);
				out.writeByte(0);
				out.writeInt(cost);
				out.writeLong(t == null ? 0 : t.id);
				out.writeLong(r.coin);
			}
			break;
		}
		case 5376: {
			in.readLong();
			int page = Math.max(1, in.readShort());
			Vector cities = otherCities(r);
			int pages = Math.max(1, (cities.size() + 4) / 5);
			page = Math.min(page, pages);
			out.writeByte(0);
			out.writeShort(pages);
			out.writeShort(page);
			int from = (page - 1) * 5;
			int to = Math.min(cities.size(), from + 5);
			out.writeByte(to - from);
			for (int i = from; i < to; i++) {
				writeCityDetail(out, (State.City) cities.elementAt(i), 2);
			}
			Vector fighting = new Vector();
			for (int i = 0; i < marches.size(); i++) {
				March m = (March) marches.elementAt(i);
				if (m.aimType == 0 && m.actType != 7 && state(m) == 2) {
					fighting.addElement(new Long(m.aim));
				}
			}
			out.writeLong(fighting.size());
			for (int i = 0; i < fighting.size(); i++) {
				out.writeLong(((Long) fighting.elementAt(i)).longValue());
			}
			break;
		}
		case 5378: {
			Vector ids = list(recent, r);
			Vector cities = new Vector();
			for (int i = 0; i < ids.size(); i++) {
				State.City c = State.city(((Long) ids.elementAt(i)).longValue());
				if (c != null) {
					cities.addElement(c);
				}
			}
			out.writeByte(cities.size());
			for (int i = 0; i < cities.size(); i++) {
				writeCityDetail(out, (State.City) cities.elementAt(i), 2);
			}
			break;
		}
		case 5456: {
			in.readByte();
			Vector others = new Vector();
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country c = (State.Country) State.countries.elementAt(i);
				if (c.id != r.country) {
					others.addElement(c);
				}
			}
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(others.size());
			for (int i = 0; i < others.size(); i++) {
				State.Country c = (State.Country) others.elementAt(i);
				out.writeUTF(c.name);
				out.writeUTF(c.flag);
				out.writeShort(LoginPart.cityCount(c));
			}
			break;
		}
		case 5458: {
			in.readByte();
			String name = in.readUTF();
			State.Country c = null;
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country ci = (State.Country) State.countries.elementAt(i);
				if (ci.name.equals(name) || ci.flag.equals(name)) {
					c = ci;
				}
			}
			if (c == null) {
				out.writeByte(1);
				break;
			}
			out.writeByte(0);
			out.writeUTF(c.name);
			out.writeUTF(c.flag);
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(LoginPart.cityCount(c));
			for (int i = 0; i < State.cities.size(); i++) {
				State.City ci = (State.City) State.cities.elementAt(i);
				if (ci.country == c.id) {
					out.writeUTF(ci.name);
					out.writeByte(ci.type);
					out.writeShort(ci.x);
					out.writeShort(ci.y);
					out.writeShort(fiefs(ci).size());
				}
			}
			break;
		}
		case 4880: {
			// FriendManage leads with 0, the expedition's enemy list with 1
			in.mark(1);
			if (in.readByte() == 0 && playerFiefs != null) {
				in.reset();
				playerFiefs.answer(s, type, in, out);
				break;
			}
			Vector list = new Vector();
			String lord = null;
			String country = "";
			if (in.readByte() == 1) {
				lord = in.readUTF();
				State.Role o = State.role(lord);
				for (int i = 0; i < targets.size(); i++) {
					Target t = (Target) targets.elementAt(i);
					if (t.kind == 1 && lord.equals(t.lord)) {
						list.addElement(t);
					}
				}
				if (o != null) {
					country = State.country(o.country).name;
					for (int i = 0; i < o.fiefs.size(); i++) {
						list.addElement(o.fiefs.elementAt(i));
					}
				}
			} else {
				State.City c = State.city(in.readLong());
				if (c != null) {
					list = fiefs(c);
					country = State.country(c.country).name;
				}
			}
			if (list.size() == 0) {
				out.writeByte(1);
				break;
			}
			out.writeByte(0);
			out.writeUTF(lord == null ? "" : lord);
			out.writeUTF(country);
			out.writeByte(list.size());
			for (int i = 0; i < list.size(); i++) {
				Object f = list.elementAt(i);
				State.City c = State.city(f instanceof Target ? ((Target) f).city : ((State.Fief) f).city);
				out.writeLong(f instanceof Target ? ((Target) f).id : ((State.Fief) f).id);
				out.writeUTF(f instanceof Target ? ((Target) f).name : ((State.Fief) f).name);
				out.writeByte(f instanceof Target ? ((Target) f).level : ((State.Fief) f).level);
				out.writeUTF(c.name);
				out.writeByte(c.type);
				out.writeShort(c.x);
				out.writeShort(c.y);
			}
			break;
		}
		case 5472: {
			Vector enemies = new Vector();
			for (int i = 0; i < State.roles.size(); i++) {
				State.Role o = (State.Role) State.roles.elementAt(i);
				if (o.country != r.country) {
					enemies.addElement(o);
				}
			}
			out.writeByte(enemies.size());
			for (int i = 0; i < enemies.size(); i++) {
				State.Role o = (State.Role) enemies.elementAt(i);
				out.writeUTF(o.name);
				out.writeByte(o.sex);
				out.writeByte(o.level);
				out.writeUTF(State.country(o.country).name);
				out.writeUTF("");
				out.writeByte(0);
				out.writeShort(o.head);
			}
			break;
		}
		case 5474: {
			Vector ids = list(recent, r);
			Vector fiefs = new Vector();
			for (int i = 0; i < ids.size(); i++) {
				Target t = target(((Long) ids.elementAt(i)).longValue());
				if (t != null && t.kind == 1) {
					fiefs.addElement(t);
				}
			}
			out.writeByte(fiefs.size());
			for (int i = 0; i < fiefs.size(); i++) {
				writeFiefRow(out, (Target) fiefs.elementAt(i));
			}
			break;
		}
		case 5488: {
			Vector cities = new Vector();
			for (int i = 0; i < State.cities.size(); i++) {
				State.City c = (State.City) State.cities.elementAt(i);
				if (c.country == r.country) {
					cities.addElement(c);
				}
			}
			out.writeByte(cities.size());
			for (int i = 0; i < cities.size(); i++) {
				writeCityDetail(out, (State.City) cities.elementAt(i), 0);
			}
			out.writeByte(0);
			Vector mines = mines(r);
			out.writeByte(mines.size());
			for (int i = 0; i < mines.size(); i++) {
				Target t = (Target) mines.elementAt(i);
				out.writeLong(t.id);
				out.writeByte(t.type);
				writeTargetRow(out, t);
			}
			break;
		}
		case 5490: {
			Vector cities = otherCities(r);
			out.writeByte(cities.size());
			for (int i = 0; i < cities.size(); i++) {
				writeCityDetail(out, (State.City) cities.elementAt(i), 0);
			}
			break;
		}
		case 5492:
			writeOwnMines(out, r);
			break;
		case 5494: {
			Target t = target(in.readLong());
			if (t != null && t.owner == r) {
				t.owner = null;
			}
			out.writeByte(0);
			writeOwnMines(out, r);
			break;
		}
		case 5440:
		case 5442: {
			int x = in.readShort();
			int y = in.readShort();
			Vector list = new Vector();
			for (int i = 0; i < targets.size(); i++) {
				Target t = (Target) targets.elementAt(i);
				if (t.kind == (type == 5440 ? 3 : 2) && Math.abs(t.x - x) + Math.abs(t.y - y) <= 12 && (t.kind == 2 || t.guards[0][2] + t.guards[1][2] > 0)) {
					list.addElement(t);
				}
			}
			out.writeShort(MAP_CELLS);
			out.writeShort(MAP_CELLS);
			out.writeByte(list.size());
			for (int i = 0; i < list.size(); i++) {
				Target t = (Target) list.elementAt(i);
				out.writeLong(t.id);
				if (type == 5440) {
					out.writeUTF(t.name);
					out.writeShort(700);
					out.writeByte(t.level);
					out.writeShort(t.x);
					out.writeShort(t.y);
					writeDrops(out, t);
				} else {
					out.writeByte(t.type);
					writeTargetRow(out, t);
				}
			}
			break;
		}
		case 5408: {
			int expedType = in.readByte();
			long[] ids = new long[in.readByte()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = in.readLong();
			}
			long id = in.readLong();
			Target t = aimTarget(r, expedType, id);
			short[] aim = t != null ? new short[] {t.x, t.y} : aimPos(id);
			int ms = expedType == 11 || expedType == 14 ? 0 : marchTime(r, ids, aim);
			long now = System.currentTimeMillis();
			out.writeInt(ms / 1000);
			out.writeLong(now + ms);
			out.writeLong(now);
			out.writeByte(50);
			out.writeShort(aim[0]);
			out.writeShort(aim[1]);
			break;
		}
		case 5410:
			march(r, in, out);
			break;
		case 5412: {
			March m = march(r, in.readLong());
			int use = in.readShort();
			State.Item item = null;
			for (int i = 0; i < r.items.size(); i++) {
				State.Item it = (State.Item) r.items.elementAt(i);
				if ((it.id == 76 || it.id == 77) && it.amount > 0 && (use <= 0 || it.id == use)) {
					item = it;
				}
			}
			long now = System.currentTimeMillis();
			if (m == null || state(m) != 0 && state(m) != 3) {
				out.writeByte(-2);
			} else if (item == null) {
				out.writeByte(-1);
			} else {
				item.amount--;
				if (item.amount <= 0) {
					r.items.removeElement(item);
				}
				long left = ((state(m) == 0 ? m.arrive : m.back) - now) * (item.id == 76 ? 90 : 70) / 100;
				if (state(m) == 0) {
					m.fightEnd += now + left - m.arrive;
					m.back += now + left - m.arrive;
					m.arrive = now + left;
				} else {
					m.back = now + left;
				}
				wake(m.back);
				out.writeByte(0);
			}
			writeActions(out, r);
			FiefPart.writeDepot(out, r);
			break;
		}
		case 5414: {
			in.readByte();
			int n = in.readByte();
			long id = 0;
			boolean done = false;
			for (int i = 0; i < n; i++) {
				March m = march(r, in.readLong());
				if (m != null && state(m) <= 2) {
					recall(m);
					id = m.id;
					done = true;
				}
			}
			out.writeByte(done ? 0 : -1);
			if (done) {
				out.writeLong(id);
				writeActions(out, r);
			}
			break;
		}
		case 5416:
			in.readByte();
			in.readLong();
			in.readByte();
			out.writeByte(0);
			writeActions(out, r);
			break;
		case 4649: {
			int n = in.readByte();
			State.Fief f = null;
			Vector armies = new Vector();
			for (int i = 0; i < n; i++) {
				State.General g = State.general(r, in.readLong());
				if (g == null) {
					continue;
				}
				f = State.fief(r, g.fief);
				State.Army a = army(r, g);
				if (a == null) {
					a = new State.Army();
					a.id = State.nextId();
					a.general = g.id;
					a.soldierType = 1;
					r.armies.addElement(a);
					g.army = a.id;
				}
				int[] stock = f == null ? null : soldiers(f, a.soldierType);
				if (stock == null && f != null && f.soldiers.size() > 0) {
					stock = (int[]) f.soldiers.elementAt(0);
					if (a.soldiers == 0) {
						a.soldierType = (byte) stock[0];
					} else {
						stock = null;
					}
				}
				int take = stock == null ? 0 : Math.min(stock[1], g.armyMax - a.soldiers);
				if (take > 0) {
					stock[1] -= take;
					a.soldiers += take;
				}
				armies.addElement(a);
			}
			if (f == null) {
				out.writeByte(1);
				out.writeUTF("没有可以补充兵力的将领");
				break;
			}
			out.writeByte(0);
			out.writeUTF("");
			out.writeByte(armies.size());
			for (int i = 0; i < armies.size(); i++) {
				State.Army a = (State.Army) armies.elementAt(i);
				out.writeLong(a.general);
				out.writeByte(a.soldierType);
				out.writeInt(a.soldiers);
			}
			out.writeLong(f.id);
			out.writeByte(f.soldiers.size());
			for (int i = 0; i < f.soldiers.size(); i++) {
				int[] p = (int[]) f.soldiers.elementAt(i);
				out.writeByte(p[0]);
				out.writeInt(p[1]);
			}
			break;
		}
		case 5632:
			writeActions(out, r);
			break;
		case 5890:
		case 5894: {
			in.readByte();
			long id = in.readLong();
			March m = march(r, id);
			Battle b = m != null ? m.battle : battle(id);
			if (b == null) {
				boolean over = m == null || m.recalled;
				out.writeByte(!over ? 3 : type == 5894 ? 2 : 1);
				if (type == 5890) {
					out.writeBoolean(over);
					if (over) {
						writeActions(out, r);
					}
				}
				break;
			}
			out.writeByte(0);
			writeBattle(out, b, type == 5894);
			if (progress(r).fbMarch == m && m != null) {
				progress(r).fb = 3;
			}
			break;
		}
		case 5892:
			in.readLong();
			in.readLong();
			out.writeByte(0);
			break;
		default:
			if (type < 6448) {
				field(s.role, type, in, out);
			} else if (type < 25184) {
				instance(s.role, type, in, out);
			} else if (type < 25203) {
				arena(s.role, type, in, out);
			} else {
				escort(s.role, type, in, out);
			}
			break;
		}
	}

	/** The map's cities around a place: by coordinates, by rects, or a city's coordinates by its name. */
	static void map(State.Role r, DataInputStream in, DataOutputStream out) throws IOException {
		int form = in.readByte() % 10;
		Vector list = new Vector();
		if (form == 2) {
			String name = in.readUTF();
			State.City c = null;
			for (int i = 0; i < State.cities.size(); i++) {
				State.City ci = (State.City) State.cities.elementAt(i);
				if (ci.name.equals(name)) {
					c = ci;
				}
			}
			out.writeByte(c == null ? 1 : 0);
			out.writeInt(c == null ? 0 : c.x * 64);
			out.writeInt(c == null ? 0 : c.y * 64);
			if (c != null) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				writeMapCities(new DataOutputStream(b), State.cities);
				GameServer.push(r, 4104, b.toByteArray());
			}
			return;
		}
		if (form == 1) {
			int x = in.readShort() / 320;
			int y = in.readShort() / 320;
			int rows = in.readByte();
			int cols = in.readByte();
			for (int i = 0; i < State.cities.size(); i++) {
				State.City c = (State.City) State.cities.elementAt(i);
				if (Math.abs(c.x * 64 / 320 - x) <= cols && Math.abs(c.y * 64 / 320 - y) <= rows) {
					list.addElement(c);
				}
			}
		} else {
			int n = in.readByte();
			for (int k = 0; k < n; k++) {
				int col = in.readShort();
				int row = in.readShort();
				for (int i = 0; i < State.cities.size(); i++) {
					State.City c = (State.City) State.cities.elementAt(i);
					if (c.x * 64 / 320 == col && c.y * 64 / 320 == row && !list.contains(c)) {
						list.addElement(c);
					}
				}
			}
		}
		writeMapCities(out, list);
	}

	/** Cities in the order World.flushCitys reads them. */
	static void writeMapCities(DataOutputStream out, Vector cities) throws IOException {
		out.writeShort(cities.size());
		for (int i = 0; i < cities.size(); i++) {
			writeMapCity(out, (State.City) cities.elementAt(i));
		}
	}

	static void writeMapCity(DataOutputStream out, State.City c) throws IOException {
		State.Country co = State.country(c.country);
		out.writeLong(c.id);
		out.writeShort(c.x);
		out.writeShort(c.y);
		out.writeByte(0x40);
		out.writeUTF(c.name);
		out.writeByte(c.type);
		out.writeByte((int) (1 + c.id % 3));
		out.writeByte(5);
		out.writeByte(1);
		String king = co.capital == c.id ? co.king : "";
		out.writeUTF(king);
		if (!king.equals("")) {
			out.writeByte(10);
		}
		out.writeUTF(co.name);
		out.writeUTF(co.flag);
		out.writeInt(fiefs(c).size());
		out.writeInt(20);
		out.writeShort(garrison(c));
		out.writeShort(50);
		writeDefences(out, c);
		out.writeShort(0);
		out.writeLong(0);
	}

	/** The city's road, wall and tower, each now and at most, as the fief part keeps them (repaired on the city's page). */
	static void writeDefences(DataOutputStream out, State.City c) throws IOException {
		FiefPart.CityInfo ci = FiefPart.cityInfo(c);
		out.writeInt(ci.traffic);
		out.writeInt(1000);
		out.writeInt(ci.defence);
		out.writeInt(1000);
		out.writeInt(ci.turret);
		out.writeInt(1000);
	}

	/**
	 * A city of the expedition lists: with more 0 the fields up to the two unused ones; 1 adds the
	 * famous generals' stay and the awards; 2 adds the scouting cost and time as well.
	 */
	static void writeCityDetail(DataOutputStream out, State.City c, int more) throws IOException {
		State.Country co = State.country(c.country);
		String king = co.capital == c.id ? co.king : "";
		out.writeLong(c.id);
		out.writeByte(c.type);
		out.writeUTF(c.name);
		out.writeShort(c.x);
		out.writeShort(c.y);
		out.writeByte(1);
		out.writeByte((int) (1 + c.id % 3));
		out.writeByte(5);
		writeDefences(out, c);
		out.writeInt(fiefs(c).size());
		out.writeInt(20);
		out.writeShort(garrison(c));
		out.writeShort(50);
		out.writeUTF(king);
		out.writeByte(king.equals("") ? 0 : 10);
		out.writeUTF(co.name);
		out.writeUTF(co.flag);
		out.writeShort(0);
		out.writeLong(0);
		if (more > 0) {
			out.writeByte(10);
			out.writeByte(1);
			out.writeByte(2);
			out.writeLong(c.type * 1000L);
			out.writeLong(c.type * 1000L);
			out.writeLong(0);
		}
		if (more > 1) {
			out.writeLong(100);
			out.writeLong(60);
		}
	}

	/** A lord's fief in the lists of fiefs: the state plus 100 marks an NPC lord. */
	static void writeFiefRow(DataOutputStream out, Target t) throws IOException {
		State.City c = State.city(t.city);
		out.writeLong(t.id);
		out.writeUTF(t.name);
		out.writeUTF(t.lord);
		out.writeByte(t.level);
		out.writeUTF(State.country(c.country).name);
		out.writeByte(t.level);
		out.writeByte(100);
		out.writeUTF(c.name);
		out.writeShort(c.x);
		out.writeShort(c.y);
	}

	/** A mine after its type, as the resource and garrison lists read it. */
	static void writeTargetRow(DataOutputStream out, Target t) throws IOException {
		out.writeByte(t.level);
		out.writeShort(t.x);
		out.writeShort(t.y);
		out.writeByte(t.owner == null ? 1 : 0);
		if (t.owner != null) {
			out.writeUTF(t.owner.name);
			out.writeUTF(State.country(t.owner.country).name);
		}
		out.writeInt(10000 * t.level);
		out.writeInt(100 * t.level);
		writeDrops(out, t);
	}

	/** What beating the target drops, and its defenders. */
	static void writeDrops(DataOutputStream out, Target t) throws IOException {
		out.writeUTF("");
		out.writeInt(100 * t.level);
		out.writeInt(100 * t.level);
		out.writeByte(0);
		int n = t.guards.length;
		out.writeByte(n);
		for (int i = 0; i < n; i++) {
			out.writeUTF(guardName(t, i));
			out.writeShort(700 + i);
			out.writeByte(t.level);
			out.writeByte(i);
			out.writeByte((int) t.guards[i][1]);
			out.writeInt((int) t.guards[i][2]);
		}
	}

	static String guardName(Target t, int i) {
		return (t.kind == 3 ? "流寇" : t.kind == 2 ? "矿兵" : "家兵") + (i == 0 ? "甲" : "乙");
	}

	/** The own mines, in the order of Mine.loadMine. */
	static void writeOwnMines(DataOutputStream out, State.Role r) throws IOException {
		Vector mines = mines(r);
		out.writeByte(mines.size());
		for (int i = 0; i < mines.size(); i++) {
			Target t = (Target) mines.elementAt(i);
			out.writeLong(t.id);
			out.writeByte(t.type);
			out.writeShort(t.x);
			out.writeShort(t.y);
			out.writeByte(t.level);
			out.writeInt(10000 * t.level);
			out.writeInt(100 * t.level);
			out.writeShort(5);
			out.writeByte(0);
			out.writeByte(0);
		}
	}

	static void writeFavourites(DataOutputStream out, State.Role r) throws IOException {
		Vector ids = list(favourites, r);
		Vector cities = new Vector();
		Vector fiefs = new Vector();
		Vector mines = new Vector();
		for (int i = 0; i < ids.size(); i++) {
			long id = ((Long) ids.elementAt(i)).longValue();
			Target t = target(id);
			if (State.city(id) != null) {
				cities.addElement(State.city(id));
			} else if (t != null) {
				(t.kind == 1 ? fiefs : mines).addElement(t);
			}
		}
		out.writeByte(cities.size());
		for (int i = 0; i < cities.size(); i++) {
			writeCityDetail(out, (State.City) cities.elementAt(i), 1);
		}
		out.writeByte(fiefs.size());
		for (int i = 0; i < fiefs.size(); i++) {
			writeFiefRow(out, (Target) fiefs.elementAt(i));
		}
		out.writeByte(mines.size());
		for (int i = 0; i < mines.size(); i++) {
			Target t = (Target) mines.elementAt(i);
			out.writeLong(t.id);
			out.writeUTF(t.kind == 3 ? t.name : "");
			out.writeByte(t.level);
			out.writeShort(t.x);
			out.writeShort(t.y);
			out.writeByte(t.owner == null ? 1 : 0);
			if (t.owner != null) {
				out.writeUTF(t.owner.name);
				out.writeUTF(State.country(t.owner.country).name);
			}
			out.writeInt(100 * t.level);
			out.writeInt(100 * t.level);
			out.writeByte(0);
			int n = t.owner == null ? t.guards.length : 0;
			out.writeByte(n);
			for (int j = 0; j < n; j++) {
				out.writeUTF(guardName(t, j));
				out.writeByte(t.level);
				out.writeByte(j);
				out.writeByte((int) t.guards[j][1]);
				out.writeInt((int) t.guards[j][2]);
			}
		}
	}

	/** The role's army actions, in the order of ArmyAction.loadAllActions. */
	static void writeActions(DataOutputStream out, State.Role r) throws IOException {
		GeneralPart.leave(r);
		Vector own = new Vector();
		for (int i = 0; i < marches.size(); i++) {
			March m = (March) marches.elementAt(i);
			if (m.role == r) {
				own.addElement(m);
			}
		}
		long now = System.currentTimeMillis();
		out.writeShort(own.size());
		for (int i = 0; i < own.size(); i++) {
			out.writeByte(1);
			out.writeShort(i);
		}
		// the three catalogs the client indexes (expeditions, guards, garrisons); no army guards or garrisons here
		out.writeByte(3);
		out.writeByte(1);
		out.writeShort(own.size());
		for (int i = 0; i < own.size(); i++) {
			out.writeUTF(((March) own.elementAt(i)).aimName);
			out.writeShort(1);
			out.writeShort(i);
		}
		out.writeShort(own.size());
		for (int i = 0; i < own.size(); i++) {
			March m = (March) own.elementAt(i);
			int st = state(m);
			out.writeLong(m.id);
			out.writeByte(m.generals.length);
			for (int j = 0; j < m.generals.length; j++) {
				out.writeLong(m.generals[j]);
				out.writeByte(0);
			}
			out.writeLong(m.aim);
			out.writeByte(m.aimType);
			out.writeUTF(m.aimName);
			out.writeShort(m.x);
			out.writeShort(m.y);
			out.writeByte((st == 3 ? 6 : m.actType) << 4);
			out.writeInt((int) Math.max(0, (st == 0 ? m.arrive : st == 3 ? m.back : 0) - now));
			out.writeLong(m.arrive);
		}
		out.writeByte(2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeByte(3);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(own.size());
		for (int i = 0; i < own.size(); i++) {
			March m = (March) own.elementAt(i);
			out.writeLong(m.id);
			out.writeByte(state(m) == 2 ? 2 : 0);
		}
		out.writeShort(0);
		out.writeByte(r.generals.size());
		for (int i = 0; i < r.generals.size(); i++) {
			LoginPart.writeGeneral(out, (State.General) r.generals.elementAt(i));
		}
		out.writeByte(0);
		out.writeByte(r.armies.size());
		for (int i = 0; i < r.armies.size(); i++) {
			State.Army a = (State.Army) r.armies.elementAt(i);
			out.writeLong(a.id);
			out.writeLong(a.general);
			out.writeByte(a.soldierType);
			out.writeInt(a.soldiers);
		}
	}

	/** A march (5410): checks the generals and the target, then sets out. */
	static void march(State.Role r, DataInputStream in, DataOutputStream out) throws IOException {
		int expedType = in.readByte();
		long[] ids = new long[in.readByte()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = in.readLong();
		}
		long aim = in.readLong();
		String msg = null;
		int result = 0;
		for (int i = 0; i < ids.length && msg == null; i++) {
			State.General g = State.general(r, ids[i]);
			State.Army a = g == null ? null : army(r, g);
			if (g == null || g.status != 0) {
				result = -2;
				msg = "将领不能出征";
			} else if (a == null || a.soldiers <= 0) {
				result = -3;
				msg = "将领没有士兵";
			}
		}
		Progress p = progress(r);
		Target t = aimTarget(r, expedType, aim);
		if (msg == null && expedType == 14 && (aim & 0xffff) == 2) {
			msg = "这个副本要组队进入";
			result = -37;
		}
		State.City c = State.city(aim);
		if (ids.length == 0) {
			result = -1;
			msg = "请选择出征的将领";
		} else if (msg == null && t == null && c == null) {
			result = -4;
			msg = "目标不存在";
		} else if (msg == null && expedType == 11 && (p.hurdles <= 0 || p.level >= hurdles.length)) {
			result = -4;
			msg = "今天的闯关次数已用完";
		}
		if (msg != null) {
			out.writeByte(result);
			out.writeUTF(msg);
			return;
		}
		short[] pos = t != null ? new short[] {t.x, t.y} : aimPos(aim);
		March m = new March();
		m.id = ++lastId;
		m.role = r;
		m.fief = State.general(r, ids[0]).fief;
		m.generals = ids;
		int[] acts = {4, 1, 4, 5, 3, 2, 0, 7, 0, 0, 0, 8, 9, 0, 11, 0, 13, 13};
		m.actType = (byte) (expedType >= 0 && expedType < acts.length ? acts[expedType] : 0);
		m.aim = t == null ? aim : t.id;
		m.aimType = (t == null ? 0 : t.kind);
		m.aimName = t == null ? c.name : t.name.equals("") ? mineName(t) : t.name;
		m.x = pos[0];
		m.y = pos[1];
		// a hurdle and an instance are fought at once, with no march there and back
		int ms = expedType == 11 || expedType == 14 ? 0 : marchTime(r, ids, pos);
		m.start = System.currentTimeMillis();
		m.arrive = m.start + ms;
		m.fightEnd = m.arrive + BATTLE_MS;
		m.back = m.fightEnd + ms;
		wake(m.back);
		for (int i = 0; i < ids.length; i++) {
			State.general(r, ids[i]).status = 1;
		}
		marches.addElement(m);
		if (expedType == 14) {
			p.fb = 1;
			p.section = (short) (aim & 0xffff);
			p.fbMarch = m;
			fight(m);
		}
		Vector rec = list(recent, r);
		rec.removeElement(new Long(aim));
		rec.insertElementAt(new Long(aim), 0);
		out.writeByte(0);
		out.writeUTF("");
		out.writeLong(m.id);
		writeActions(out, r);
	}

	/** A scout (5419): no generals, SCOUT_MS to the target (a city, a lord's fief or a player's fief), BATTLE_MS there. */
	static void scout(State.Role r, int aimType, long id) {
		Target t = target(id);
		State.Fief f = fief(id);
		State.City c = State.city(f != null ? f.city : id);
		March m = new March();
		m.id = ++lastId;
		m.role = r;
		m.generals = new long[0];
		m.actType = 7;
		m.aimType = (byte) aimType;
		m.aim = id;
		m.aimName = t != null ? (t.name.equals("") ? mineName(t) : t.name) : f != null ? f.name : c != null ? c.name : "";
		short[] pos = t != null || c == null ? aimPos(id) : new short[] {c.x, c.y};
		m.x = pos[0];
		m.y = pos[1];
		m.start = System.currentTimeMillis();
		m.arrive = m.start + SCOUT_MS;
		m.fightEnd = m.arrive + BATTLE_MS;
		m.back = m.fightEnd;
		wake(m.arrive);
		wake(m.back);
		marches.addElement(m);
	}

	/** A scout at its target: its report of the target's troops, a document (MessageManage type 18) in the role's inbox. */
	static void scouted(March m) throws IOException {
		m.reported = true;
		Target t = target(m.aim);
		State.Fief f = fief(m.aim);
		State.City c = State.city(m.aim);
		String s = "";
		for (int i = 0; t != null && i < t.guards.length; i++) {
			s += guardName(t, i) + "：" + (t.guards[i][1] == 3 ? "骑兵" : "刀兵") + " " + t.guards[i][2] + "\n";
		}
		for (int i = 0; f != null && i < f.soldiers.size(); i++) {
			int[] p = (int[]) f.soldiers.elementAt(i);
			s += (p[0] == 3 ? "骑兵" : "刀兵") + " " + p[1] + "\n";
		}
		if (c != null) {
			s = "封地" + fiefs(c).size() + "块，驻守将领" + garrison(c) + "名";
		}
		SocialPart.Mail mail = new SocialPart.Mail();
		mail.id = State.nextId();
		mail.type = 18;
		mail.to = m.role;
		mail.title = "侦查报告：" + m.aimName;
		mail.content = m.aimName + "\n" + (s.equals("") ? "没有守军" : s);
		SocialPart.mails.addElement(mail);
		// the new document alone: the pushed inbox (MessageManage.loadMsg) goes before the messages the client has
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(1);
		out.writeLong(mail.id);
		out.writeByte(mail.type);
		out.writeUTF("系统");
		out.writeUTF(mail.title);
		out.writeLong(mail.time);
		out.writeByte(0);
		GameServer.push(m.role, 4373, b.toByteArray());
	}

	/** A player's fief, of any role. */
	static State.Fief fief(long id) {
		for (int i = 0; i < State.roles.size(); i++) {
			State.Fief f = State.fief((State.Role) State.roles.elementAt(i), id);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	static String mineName(Target t) {
		String[] names = {"铜矿", "银矿", "铁矿", "晶矿", "玉石矿", "牧场"};
		return names[t.type % names.length];
	}

	/** 0 marching, 2 in battle, 3 marching back, 4 back. */
	static int state(March m) {
		long now = System.currentTimeMillis();
		return now < m.arrive ? 0 : now < m.fightEnd ? 2 : now < m.back ? 3 : 4;
	}

	static void recall(March m) {
		long now = System.currentTimeMillis();
		if (state(m) == 0) {
			m.back = now + (now - m.start);
			m.arrive = now;
			m.fightEnd = now;
			m.recalled = true;
		} else if (state(m) == 2) {
			m.back = now + (m.arrive - m.start);
			m.fightEnd = now;
		}
		wake(m.back);
	}

	/** Fights the battles of marches that arrived and ends the marches that are back; pushes the generals whose state changed. */
	static void update(State.Role r) throws IOException {
		Vector changed = new Vector();
		for (int i = marches.size() - 1; i >= 0; i--) {
			March m = (March) marches.elementAt(i);
			int st = state(m);
			if (st >= 2 && m.actType == 7 && !m.reported && !m.recalled) {
				scouted(m);
			} else if (st >= 2 && m.actType != 7 && m.battle == null && !m.recalled) {
				fight(m);
			}
			for (int j = 0; j < m.generals.length; j++) {
				State.General g = State.general(m.role, m.generals[j]);
				byte status = (byte) (st == 0 ? 1 : st == 2 ? 6 : st == 3 ? 8 : 0);
				if (g != null && g.status != status) {
					g.status = status;
					if (!changed.contains(m.role)) {
						changed.addElement(m.role);
					}
				}
			}
			if (st == 4) {
				marches.removeElementAt(i);
			}
		}
		for (int i = escorts.size() - 1; i >= 0; i--) {
			Target t = (Target) escorts.elementAt(i);
			if (t.owner != null && t.end <= System.currentTimeMillis()) {
				escorts.removeElementAt(i);
				escorted(t);
			}
		}
		for (int i = 0; i < changed.size(); i++) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			GeneralPart.writeGenerals(new DataOutputStream(b), (State.Role) changed.elementAt(i));
			GameServer.push((State.Role) changed.elementAt(i), 4629, b.toByteArray());
		}
	}

	/**
	 * An own vehicle at the end of its road: it gives what it carries (writeVehicles), the corps
	 * coin to its owner and the livelihood to the country, whose roles are sent it (Country's tag 47
	 * in 5197's reply, CountryPanel.readCountryState2).
	 */
	static void escorted(Target t) throws IOException {
		TradePart.trade(t.owner).corpsPoint += 10 + 5 * t.type;
		long l = livelihood(t.owner.country) + 100 + 50 * t.type;
		livelihood.put(new Long(t.owner.country), new Long(l));
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(0);
		out.writeByte(0);
		out.writeInt(0);
		out.writeByte(1);
		out.writeByte(47);
		out.writeLong(l);
		out.writeBoolean(false);
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role o = (State.Role) State.roles.elementAt(i);
			if (o.country == t.owner.country) {
				GameServer.push(o, 5197, b.toByteArray());
			}
		}
	}

	static long livelihood(long country) {
		Long l = (Long) livelihood.get(new Long(country));
		return l == null ? 0 : l.longValue();
	}

	/** Runs update at the time (a march's end), so that its generals are pushed free with the client's next request. */
	static void wake(long at) {
		timer.schedule(new TimerTask() {
			public void run() {
				synchronized (GameServer.class) {
					try {
						update(null);
					} catch (IOException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		}, new Date(at + 1));
	}

	/** The battle at the march's target; the losses stay with the armies, a beaten mine goes to the winner. */
	static void fight(March m) {
		Target t = target(m.aim);
		long[][] guards = t == null ? new long[][] {{++lastId, 1, 100}, {++lastId, 3, 60}} : t.guards;
		long[] ids = new long[m.generals.length + guards.length];
		String[] names = new String[ids.length];
		int[] types = new int[ids.length];
		int[] soldiers = new int[ids.length];
		for (int i = 0; i < ids.length; i++) {
			int k = i - m.generals.length;
			State.General g = k < 0 ? State.general(m.role, m.generals[i]) : null;
			State.Army a = army(m.role, g);
			ids[i] = k < 0 ? g.id : guards[k][0];
			names[i] = k < 0 ? g.name : t == null ? "守军" + (k == 0 ? "甲" : "乙") : guardName(t, k);
			types[i] = k < 0 ? (a == null ? 1 : a.soldierType) : (int) guards[k][1];
			soldiers[i] = k < 0 ? (a == null ? 0 : a.soldiers) : (int) guards[k][2];
		}
		m.battle = battle(m.id, m.generals.length, ids, names, types, soldiers);
		m.battle.role = m.role;
		m.battle.kind = t == null ? 0 : t.kind;
		m.battle.title = m.aimName;
		for (int i = 0; i < m.generals.length; i++) {
			State.Army a = army(m.role, State.general(m.role, m.generals[i]));
			if (a != null) {
				a.soldiers = m.battle.after[i];
			}
		}
		if (t != null) {
			for (int k = 0; k < guards.length; k++) {
				guards[k][2] = m.battle.win && t.kind == 2 ? 20 * t.level * (2 - k) : m.battle.after[m.generals.length + k];
			}
			if (m.battle.win && t.kind == 2) {
				t.owner = m.role;
			}
			Progress p = progress(m.role);
			if (t.kind == 4) {
				p.hurdles--;
				for (int k = 0; k < guards.length; k++) {
					guards[k][2] = 40 * t.level;
				}
				if (m.battle.win && ++p.guard >= hurdles[0].length) {
					p.guard = 0;
					p.level++;
				}
			} else if (t.kind == 6) {
				for (int k = 0; k < guards.length; k++) {
					guards[k][2] = (k == 0 ? 40 : 20) * t.level;
				}
				if (m.battle.win && !p.cleared.contains(new Short(p.section))) {
					p.cleared.addElement(new Short(p.section));
				}
			}
		}
	}

	static Progress progress(State.Role r) {
		for (int i = 0; i < progress.size(); i++) {
			Progress p = (Progress) progress.elementAt(i);
			if (p.role == r) {
				return p;
			}
		}
		Progress p = new Progress();
		p.role = r;
		arena.addElement(p);
		p.teams = new long[2][5][];
		for (int k = 0; k < 2; k++) {
			for (int i = 0; i < 5; i++) {
				State.General g = i < r.generals.size() ? (State.General) r.generals.elementAt(i) : null;
				State.Army a = army(r, g);
				p.teams[k][i] = g == null ? new long[] {-1, -1, -1} : new long[] {g.id, a == null ? 1 : a.soldierType, 50};
			}
		}
		p.vehicles.addElement(new int[] {(int) ++lastId, 0});
		p.vehicles.addElement(new int[] {(int) ++lastId, 1});
		progress.addElement(p);
		return p;
	}

	/**
	 * Fights a battle: in three rounds each side loses a fifth of the other side's soldiers (the
	 * first rows first); the own side wins when it has as many left as the other.
	 */
	static Battle battle(long id, int own, long[] ids, String[] names, int[] types, int[] soldiers) {
		Battle b = new Battle();
		b.id = id;
		b.own = own;
		b.ids = ids;
		b.names = names;
		b.types = types;
		b.before = soldiers;
		b.after = new int[soldiers.length];
		b.time = System.currentTimeMillis();
		int[] sum = new int[2];
		for (int i = 0; i < soldiers.length; i++) {
			b.after[i] = soldiers[i];
			sum[i < own ? 0 : 1] += soldiers[i];
		}
		for (int round = 0; round < 3 && sum[0] > 0 && sum[1] > 0; round++) {
			int[] hit = {sum[1] / 5 + 1, sum[0] / 5 + 1};
			for (int i = 0; i < b.after.length; i++) {
				int side = i < own ? 0 : 1;
				int k = Math.min(b.after[i], hit[side]);
				b.after[i] -= k;
				hit[side] -= k;
				sum[side] -= k;
			}
		}
		b.win = sum[0] >= sum[1];
		battles.addElement(b);
		if (battles.size() > 50) {
			battles.removeElementAt(0);
		}
		return b;
	}

	static Battle battle(long id) {
		for (int i = 0; i < battles.size(); i++) {
			Battle b = (Battle) battles.elementAt(i);
			if (b.id == id) {
				return b;
			}
		}
		return null;
	}

	/**
	 * A battle as Fight.loadBattleInfo reads it, the sides standing in the battle area; for 5894
	 * as loadBatBattleInfo reads it, the generals coming onto the field by command. Then three
	 * rounds of attacks down to the soldiers each side has left, the beaten side leaving and the
	 * end with the winning side.
	 */
	static void writeBattle(DataOutputStream out, Battle b, boolean bat) throws IOException {
		int[] rowOf = {3, 1, 0, 2, 4};
		out.writeByte(bat ? 4 : 0);
		out.writeShort(0);
		out.writeBoolean(false);
		out.writeByte(0);
		if (!bat) {
			out.writeLong(b.id);
			out.writeInt(0);
			out.writeShort(50);
			out.writeShort(0);
			out.writeShort(50);
			out.writeShort(0);
			out.writeByte(0);
			out.writeByte(0);
			for (int camp = 0; camp < 2; camp++) {
				int first = camp == 0 ? 0 : b.own;
				int n = Math.min(5, camp == 0 ? b.own : b.ids.length - b.own);
				out.writeByte(1);
				out.writeByte(5);
				for (int j = 0; j < 5; j++) {
					int k = rowOf[j] < n ? first + rowOf[j] : -1;
					out.writeLong(k < 0 ? -1 : b.ids[k]);
					if (k >= 0) {
						out.writeUTF(b.names[k]);
						out.writeShort(b.types[k]);
						out.writeInt(b.before[k]);
						out.writeShort(100);
						out.writeShort(1);
					}
				}
			}
		} else {
			out.writeLong(b.id);
			out.writeInt(0);
			out.writeShort(50);
			out.writeShort(50);
			out.writeByte(0);
			out.writeByte(0);
			// the battle area's column of five places per side, which the generals take by command
			for (int camp = 0; camp < 2; camp++) {
				out.writeByte(1);
				out.writeByte(5);
				for (int j = 0; j < 5; j++) {
					out.writeLong(-1);
				}
			}
		}
		Vector cmds = new Vector();
		for (int i = 0; bat && i < b.ids.length; i++) {
			DataOutputStream o = command(cmds, 1, 0);
			o.writeLong(b.ids[i]);
			o.writeByte(i < b.own ? 0 : 1);
			o.writeUTF(b.names[i]);
			o.writeShort(b.types[i]);
			o.writeInt(b.before[i]);
			o.writeBoolean(false);
			o.writeInt(1500);
			o.writeShort(100);
			o.writeShort(1);
		}
		for (int i = 0; bat && i < b.ids.length; i++) {
			DataOutputStream o = command(cmds, 3, 1500);
			o.writeLong(b.ids[i]);
			o.writeByte(i < b.own ? 0 : 1);
			o.writeByte(rowOf[(i < b.own ? i : i - b.own) % 5]);
			o.writeByte(0);
		}
		// each general of a side is hit by one of the other side's (Fight keeps as many hit as hitting)
		for (int round = 1; round <= 3; round++) {
			for (int side = 0; side < 2; side++) {
				int from = side == 0 ? b.own : 0;
				int to = side == 0 ? b.ids.length : b.own;
				int first = side == 0 ? 0 : b.own;
				int count = side == 0 ? b.own : b.ids.length - b.own;
				for (int i = from; count > 0 && i < to; i++) {
					DataOutputStream o = command(cmds, 6, round * 1500 + side * 700 + (i - from) * 150);
					o.writeByte(1);
					o.writeLong(b.ids[first + (i - from) % count]);
					o.writeShort(0x1000);
					o.writeByte(1);
					o.writeLong(b.ids[i]);
					o.writeShort(0x2000);
					o.writeInt(0);
					o.writeInt(b.before[i] - (b.before[i] - b.after[i]) * round / 3);
				}
			}
		}
		for (int i = 0; i < b.ids.length; i++) {
			if (i < b.own != b.win) {
				DataOutputStream o = command(cmds, 5, 5500);
				o.writeLong(b.ids[i]);
				o.writeByte(1);
			}
		}
		command(cmds, 7, 6500).writeByte(b.win ? 0 : 1);
		// Fight.loadCmd plays the commands of slots 3 to 22 of a battle at once, so those slots
		// hold pauses of the marching area, which is empty here.
		out.writeShort(cmds.size() + (cmds.size() > 3 ? 20 : 0));
		for (int i = 0; i < cmds.size(); i++) {
			if (i == 3) {
				for (int k = 0; k < 20; k++) {
					out.writeByte(4);
					out.writeInt(0);
					out.writeByte(k % 2);
				}
			}
			out.write(((ByteArrayOutputStream) cmds.elementAt(i)).toByteArray());
		}
	}

	/** A battle command of the type, at the time after the start, whose fields follow. */
	static DataOutputStream command(Vector cmds, int type, int time) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(b);
		o.writeByte(type);
		o.writeInt(time);
		cmds.addElement(b);
		return o;
	}

	/** The battlefield: its hurdles (6400-6412) and the cities to grab (6414-6420, 6424). */
	static void field(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		Progress p = progress(r);
		int level = Math.min(p.level, hurdles.length - 1);
		Target guard = hurdles[level][p.guard];
		March fighting = null;
		for (int i = 0; i < marches.size(); i++) {
			March m = (March) marches.elementAt(i);
			if (m.role == r && m.aimType == 4 && state(m) == 2) {
				fighting = m;
			}
		}
		switch (type) {
		case 6400:
			out.writeLong(fighting == null ? -1 : fighting.id);
			int st = fighting != null ? 3 : p.hurdles <= 0 || p.level >= hurdles.length ? 4 : 1;
			out.writeByte(st);
			out.writeByte(p.hurdles);
			out.writeByte(3);
			out.writeByte(0);
			out.writeBoolean(false);
			out.writeLong(hurdleId(level));
			out.writeShort(guardId(level, p.guard));
			if (st == 3) {
				out.writeByte(guard.level);
				out.writeUTF(guard.name);
			}
			break;
		case 6402:
			out.writeByte(-1);
			break;
		case 6404:
			out.writeInt(hurdles.length);
			for (int i = 0; i < hurdles.length; i++) {
				out.writeLong(hurdleId(i));
				out.writeByte(i + 1);
				out.writeUTF(LEVELS[i]);
				out.writeInt(hurdles[i].length);
				for (int j = 0; j < hurdles[i].length; j++) {
					out.writeShort(guardId(i, j));
					out.writeUTF(hurdles[i][j].name);
				}
			}
			break;
		case 6406:
			out.writeByte(0);
			out.writeShort(guardId(level, p.guard));
			out.writeUTF(LEVELS[level]);
			out.writeUTF(guard.name);
			out.writeInt(guard.guards.length);
			for (int i = 0; i < guard.guards.length; i++) {
				out.writeUTF(guardName(guard, i));
				out.writeInt(700 + i);
				out.writeInt(guard.level);
				out.writeUTF(guard.guards[i][1] == 3 ? "骑兵" : "刀兵");
				out.writeInt((int) guard.guards[i][2]);
			}
			break;
		case 6408: {
			int want = in.readInt();
			if (want > p.level + 1) {
				out.writeInt(0);
				out.writeUTF("请先通过前面的关卡");
			} else {
				out.writeInt(1);
				out.writeUTF("");
				out.writeLong(hurdleId(level));
				out.writeShort(guardId(level, p.guard));
			}
			break;
		}
		case 6410:
			if (r.gold < 10) {
				out.writeInt(-1);
				out.writeUTF("黄金不足");
			} else {
				r.gold -= 10;
				p.hurdles++;
				out.writeInt(0);
				out.writeUTF("");
			}
			out.writeLong(r.gold);
			break;
		case 6412: {
			Vector own = new Vector();
			for (int i = 0; i < battles.size(); i++) {
				Battle b = (Battle) battles.elementAt(i);
				if (b.own > 0 && b.names.length > b.own && b.role == r && b.kind == 4) {
					own.addElement(b);
				}
			}
			out.writeInt(own.size() == 0 ? -1 : 0);
			if (own.size() > 0) {
				out.writeInt(1);
				out.writeInt(own.size());
				for (int i = 0; i < own.size(); i++) {
					Battle b = (Battle) own.elementAt(i);
					out.writeLong(b.id);
					out.writeUTF(b.title);
					out.writeUTF(b.win ? "胜利" : "失败");
					out.writeUTF(b.title);
					out.writeUTF(b.names[b.own]);
					out.writeUTF("");
					String[] lines = report(b);
					out.writeInt(lines.length);
					for (int k = 0; k < lines.length; k++) {
						out.writeUTF(lines[k]);
					}
				}
			}
			break;
		}
		case 6414:
			out.writeInt(0);
			out.writeInt(grabs.size());
			for (int i = 0; i < grabs.size(); i++) {
				Target t = (Target) grabs.elementAt(i);
				out.writeLong(t.id);
				out.writeShort((short) t.city);
				out.writeUTF(t.name);
				out.writeByte(1);
				out.writeByte(100);
				out.writeLong(1000 * t.level);
				out.writeByte(1);
				out.writeLong(0);
			}
			break;
		case 6416:
		case 6418: {
			Target t = target(in.readLong());
			if (t == null || t.kind != 5) {
				out.writeInt(type == 6416 ? 1 : -1);
				break;
			}
			out.writeInt(0);
			out.writeLong(t.id);
			out.writeByte(1);
			out.writeLong(0);
			if (type == 6416) {
				out.writeShort(1);
				out.writeShort(1);
				out.writeInt(t.guards.length);
				for (int i = 0; i < t.guards.length; i++) {
					out.writeUTF(guardName(t, i));
					out.writeInt(700 + i);
					out.writeInt(t.level);
					out.writeUTF(t.guards[i][1] == 3 ? "骑兵" : "刀兵");
					out.writeLong(t.guards[i][2]);
				}
			} else {
				out.writeLong(0);
				out.writeLong(t.guards[0][2] + t.guards[1][2]);
				out.writeInt(1000 * t.level);
				out.writeUTF("");
				out.writeUTF("");
				out.writeBoolean(true);
			}
			break;
		}
		case 6420:
			out.writeInt(-1);
			break;
		case 6424:
			out.writeUTF("夺城：每天定时开放，各国君主率军攻打城池，城防被攻破时兵力最多的国家得城。");
			break;
		default:
			break;
		}
	}

	static long hurdleId(int level) {
		return 100 + level;
	}

	static short guardId(int level, int guard) {
		return (short) (level * 10 + guard + 1);
	}

	/** The lines of a battle's report: who fought, each side's losses, who won. */
	static String[] report(Battle b) {
		int[] lost = new int[2];
		for (int i = 0; i < b.ids.length; i++) {
			lost[i < b.own ? 0 : 1] += b.before[i] - b.after[i];
		}
		return new String[] {b.names[0] + " 对阵 " + b.names[b.own], "我方损失士兵 " + lost[0], "敌方损失士兵 " + lost[1], b.win ? "我方胜利" : "我方失败"};
	}

	/** The instances (6448-6462): single ones fought by the expedition of type 14. */
	static void instance(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		Progress p = progress(r);
		if (p.fb == 1 && (p.fbMarch == null || state(p.fbMarch) >= 3)) {
			p.fb = 3;
		}
		switch (type) {
		case 6448:
			out.writeByte(0);
			out.writeByte(1);
			out.writeShort(1);
			out.writeShort(801);
			out.writeShort(14970);
			out.writeShort(14971);
			out.writeUTF("黄巾之乱");
			out.writeBoolean(true);
			out.writeByte(SECTIONS.length);
			for (int i = 0; i < SECTIONS.length; i++) {
				out.writeShort(SECTIONS[i]);
				out.writeBoolean(i == 0 || p.cleared.contains(new Short(SECTIONS[i - 1])));
				out.writeByte(p.cleared.contains(new Short(SECTIONS[i])) ? 3 : -1);
			}
			break;
		case 6450:
			in.readShort();
			out.writeByte(0);
			break;
		case 6452:
		case 6458:
			out.writeByte(1);
			out.writeUTF("这个副本没有队伍");
			break;
		case 6454:
			out.writeByte(p.fb);
			out.writeByte(1);
			break;
		case 6456:
			out.writeByte(p.fb);
			break;
		case 6459: {
			short section = in.readShort();
			in.readInt();
			out.writeByte(section != 2 ? 0 : 1);
			out.writeUTF(section != 2 ? "" : "这个副本要组队进入");
			break;
		}
		case 6460:
			out.writeShort(-1);
			break;
		case 6461:
			out.writeByte(p.fb);
			if (p.fb == 1) {
				out.writeLong(p.fbMarch.id);
				out.writeByte(0);
				out.writeShort(p.section);
				out.writeInt(0);
			}
			break;
		case 6462: {
			Battle b = p.fbMarch == null ? null : p.fbMarch.battle;
			if (b == null) {
				out.writeByte(1);
				break;
			}
			out.writeByte(0);
			out.writeShort(p.section);
			int[] lost = new int[2];
			for (int i = 0; i < b.ids.length; i++) {
				lost[i < b.own ? 0 : 1] += b.before[i] - b.after[i];
			}
			out.writeInt(lost[0]);
			out.writeInt(lost[1]);
			out.writeLong(6500);
			out.writeByte(b.win ? 3 : 0);
			out.writeUTF(b.win ? "通关" : "失败");
			out.writeBoolean(false);
			out.writeBoolean(false);
			if (in.readByte() == 0) {
				p.fb = 0;
			}
			break;
		}
		default:
			break;
		}
	}

	/** The arena (25184-25200): roles and the arena's own fighters by rank; a challenge is a battle of the teams. */
	static void arena(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		Progress p = progress(r);
		switch (type) {
		case 25184:
			out.writeByte(0);
			writeArenaTeams(out, p);
			writeOpponents(out, p);
			writeArenaMain(out, p);
			out.writeByte(p.bonus ? 1 : 0);
			out.writeInt(rank(p));
			out.writeUTF("每日按排名领取铜钱和竞技币");
			break;
		case 25186: {
			Vector ranked = arena;
			out.writeShort(ranked.size());
			for (int i = 0; i < ranked.size(); i++) {
				Object o = ranked.elementAt(i);
				out.writeInt(i + 1);
				out.writeUTF(o instanceof Progress ? ((Progress) o).role.name : (String) o);
				out.writeUTF(o instanceof Progress ? State.country(((Progress) o).role.country).name : "");
				out.writeInt(o instanceof Progress ? ((Progress) o).role.level : 10);
			}
			break;
		}
		case 25188: {
			int flag = in.readShort();
			int grid = in.readByte();
			// the shop's nine places (ArenaManage.drawShop): {grid, item, price}
			short[][] goods = {{0, 1, 50}, {1, 105, 50}, {2, 2, 120}, {3, 12, 60}, {4, 16, 80}, {5, 17, 200}, {6, 27, 60}, {7, 76, 40}, {8, 77, 90}};
			String[] names = {"屯田令", "财神符", "高级屯田令", "活血丹", "普通兵书", "高级兵书", "招募令", "初级行军符", "中级行军符"};
			int ans = 0;
			if (flag == 3) {
				ans = grid < 0 || grid >= goods.length ? -1 : p.arenaCoin < goods[grid][2] ? -2 : 0;
				if (ans == 0) {
					p.arenaCoin -= goods[grid][2];
					GeneralPart.add(r, goods[grid][1], 1);
				}
			}
			out.writeByte(ans);
			out.writeShort(flag);
			out.writeByte(goods.length);
			out.writeInt(p.arenaCoin);
			out.writeShort(10);
			out.writeShort(3);
			for (int i = 0; i < goods.length; i++) {
				out.writeShort(i);
				out.writeShort(goods[i][1]);
				out.writeInt(goods[i][2]);
				out.writeByte(0);
				out.writeByte(0);
				out.writeByte(0);
				out.writeShort(14000 + goods[i][1]);
				out.writeUTF(names[i]);
				out.writeUTF("用竞技币换取");
			}
			break;
		}
		case 25190:
			out.writeByte(p.bonus ? -1 : 0);
			out.writeUTF(p.bonus ? "今天已经领过了" : "");
			if (!p.bonus) {
				p.bonus = true;
				p.arenaCoin += 50;
				r.coin += 1000;
			}
			out.writeByte(1);
			out.writeLong(r.gold);
			out.writeInt(p.arenaCoin);
			break;
		case 25192: {
			int huan = in.readByte();
			State.Fief f = State.fief(r);
			for (int k = huan == 2 ? 0 : huan; k <= (huan == 2 ? 1 : huan); k++) {
				if (k == 0 || huan != 2) {
					out.writeByte(huan);
				}
				out.writeShort(f.soldiers.size());
				for (int i = 0; i < f.soldiers.size(); i++) {
					int[] sd = (int[]) f.soldiers.elementAt(i);
					out.writeShort(sd[0]);
					out.writeInt(sd[1]);
				}
			}
			break;
		}
		case 25194: {
			int camp = in.readByte();
			int pos = in.readByte();
			long id = in.readLong();
			short soldierType = in.readShort();
			short soldiers = in.readShort();
			if (camp < 0 || camp > 1 || pos < 0 || pos >= 5 || id >= 0 && State.general(r, id) == null) {
				out.writeShort(-2);
				break;
			}
			p.teams[camp][pos] = new long[] {id, soldierType, soldiers};
			out.writeShort(0);
			writeArenaTeams(out, p);
			break;
		}
		case 25196: {
			int t = in.readByte();
			out.writeByte(t);
			out.writeShort(0);
			out.writeLong(r.gold);
			if (t == 2) {
				out.writeInt(rank(p));
			} else {
				out.writeShort(p.challenges);
				out.writeShort(10);
				out.writeByte(0);
				if (t == 1) {
					out.writeByte(0);
					out.writeLong(0);
				}
			}
			break;
		}
		case 25198: {
			long id = in.readLong();
			in.readInt();
			in.readInt();
			Vector ranked = arena;
			int at = -1;
			for (int i = 0; i < ranked.size(); i++) {
				Object o = ranked.elementAt(i);
				if (o instanceof Progress ? ((Progress) o).role.id == id : 4000000L + i == id) {
					at = i;
				}
			}
			int own = 0;
			for (int i = 0; i < 5; i++) {
				own += p.teams[0][i][0] >= 0 ? 1 : 0;
			}
			int result = at < 0 || at == rank(p) - 1 ? -1 : own == 0 ? -2 : p.challenges <= 0 ? -3 : 0;
			out.writeShort(result);
			if (result == 0) {
				p.challenges--;
				Battle b = arenaBattle(p, ranked.elementAt(at));
				if (b.win && at < rank(p) - 1) {
					arena.setElementAt(arena.elementAt(at), rank(p) - 1);
					arena.setElementAt(p, at);
				}
				p.records.insertElementAt(b, 0);
				ByteArrayOutputStream bb = new ByteArrayOutputStream();
				DataOutputStream o = new DataOutputStream(bb);
				o.writeByte(0);
				writeBattle(o, b, true);
				GameServer.push(r, 5894, bb.toByteArray());
				writeArenaMain(out, p);
				writeOpponents(out, p);
			}
			break;
		}
		case 25200: {
			int camp = in.readByte();
			int strategy = in.readByte();
			p.strategies[camp == 1 ? 1 : 0] = (byte) strategy;
			out.writeByte(0);
			out.writeByte(camp);
			out.writeByte(strategy);
			break;
		}
		default:
			break;
		}
	}

	static int rank(Progress p) {
		return arena.indexOf(p) + 1;
	}

	static Battle arenaBattle(Progress p, Object other) {
		Vector ids = new Vector();
		for (int i = 0; i < 5; i++) {
			if (p.teams[0][i][0] >= 0) {
				ids.addElement(p.teams[0][i]);
			}
		}
		int own = ids.size();
		String[] otherNames = new String[2];
		if (other instanceof Progress) {
			Progress o = (Progress) other;
			for (int i = 0; i < 5; i++) {
				if (o.teams[1][i][0] >= 0) {
					ids.addElement(o.teams[1][i]);
				}
			}
		} else {
			ids.addElement(new long[] {++lastId, 1, 60});
			ids.addElement(new long[] {++lastId, 3, 40});
			otherNames = new String[] {(String) other + "甲", (String) other + "乙"};
		}
		long[] gid = new long[ids.size()];
		String[] names = new String[gid.length];
		int[] types = new int[gid.length];
		int[] soldiers = new int[gid.length];
		for (int i = 0; i < gid.length; i++) {
			long[] row = (long[]) ids.elementAt(i);
			State.Role owner = i < own ? p.role : other instanceof Progress ? ((Progress) other).role : null;
			State.General g = owner == null ? null : State.general(owner, row[0]);
			gid[i] = row[0];
			names[i] = g != null ? g.name : otherNames[Math.min(1, i - own)];
			types[i] = (int) row[1];
			soldiers[i] = (int) row[2];
		}
		Battle b = battle(++lastId, own, gid, names, types, soldiers);
		b.role = p.role;
		b.title = other instanceof Progress ? ((Progress) other).role.name : (String) other;
		b.level = other instanceof Progress ? ((Progress) other).role.level : 10;
		return b;
	}

	/** ArenaManage.ReadArenaTeam: the defence team, the attack team, their strategies. */
	static void writeArenaTeams(DataOutputStream out, Progress p) throws IOException {
		for (int k = 1; k >= 0; k--) {
			out.writeByte(5);
			for (int i = 0; i < 5; i++) {
				out.writeLong(p.teams[k][i][0]);
				out.writeShort((short) p.teams[k][i][1]);
				out.writeShort((short) p.teams[k][i][2]);
			}
		}
		out.writeByte(p.strategies[1]);
		out.writeByte(p.strategies[0]);
	}

	/** ArenaManage.ReadArena3Att: up to three ranked above the role, or below it when it leads. */
	static void writeOpponents(DataOutputStream out, Progress p) throws IOException {
		Vector ranked = arena;
		Vector pick = new Vector();
		for (int i = rank(p) - 2; i >= 0 && pick.size() < 3; i--) {
			pick.insertElementAt(new Integer(i), 0);
		}
		for (int i = rank(p); i < ranked.size() && pick.size() < 3; i++) {
			pick.addElement(new Integer(i));
		}
		out.writeByte(pick.size());
		for (int k = 0; k < pick.size(); k++) {
			int i = ((Integer) pick.elementAt(k)).intValue();
			Object o = ranked.elementAt(i);
			Progress op = o instanceof Progress ? (Progress) o : null;
			out.writeLong(op != null ? op.role.id : 4000000L + i);
			out.writeShort(op != null ? op.role.level : 10);
			out.writeInt(op != null ? op.role.head : 128);
			out.writeInt(i + 1);
			out.writeUTF(op != null ? op.role.name : (String) o);
			out.writeByte(0);
			// the defence team that arenaBattle fights: a role's own, the arena's fighters' 1:60, 3:40
			long[][] team = op != null ? op.teams[1] : new long[][] {{0, 1, 60}, {0, 3, 40}};
			int n = 0;
			for (int j = 0; j < team.length; j++) {
				n += team[j][0] >= 0 ? 1 : 0;
			}
			out.writeByte(n);
			for (int j = 0; j < team.length; j++) {
				if (team[j][0] >= 0) {
					out.writeShort((short) team[j][1]);
					out.writeShort((short) team[j][2]);
				}
			}
		}
	}

	/** ArenaManage.ReadArenaMainMsg: rank, challenges, records. */
	static void writeArenaMain(DataOutputStream out, Progress p) throws IOException {
		out.writeInt(rank(p));
		out.writeShort(p.challenges);
		out.writeShort(10);
		out.writeByte(0);
		out.writeByte(0);
		out.writeLong(0);
		int n = Math.min(10, p.records.size());
		out.writeByte(n);
		for (int i = 0; i < n; i++) {
			Battle b = (Battle) p.records.elementAt(i);
			out.writeByte(b.win ? 1 : 0);
			out.writeInt(b.win ? 1 : 0);
			out.writeUTF(b.title);
			out.writeByte(b.level);
			out.writeLong(b.time);
			out.writeLong(b.id);
			out.writeUTF((b.win ? "战胜 " : "败给 ") + b.title);
			out.writeLong(b.time);
			out.writeByte(1);
		}
	}

	/** The escorts (25203-25207): the vehicles on the road and the own ones to send. */
	static void escort(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		Progress p = progress(r);
		long now = System.currentTimeMillis();
		switch (type) {
		case 25203: {
			int tab = in.readByte();
			int kind = in.readShort();
			int page = in.readShort();
			out.writeShort(ESCORT_TROOPS.length);
			for (int i = 0; i < ESCORT_TROOPS.length; i++) {
				out.writeShort(ESCORT_TROOPS[i][0]);
				out.writeInt(ESCORT_TROOPS[i][1]);
			}
			out.writeShort(2);
			out.writeShort(0);
			out.writeUTF("粮车");
			out.writeShort(1);
			out.writeUTF("银车");
			out.writeByte(1);
			out.writeLong(now - 3600000L);
			out.writeLong(now + 3600000L);
			out.writeLong(now - 3600000L);
			out.writeLong(now + 3600000L);
			out.writeShort(p.keys);
			out.writeShort(5);
			out.writeShort(10);
			Vector list = new Vector();
			for (int i = 0; i < escorts.size(); i++) {
				Target t = (Target) escorts.elementAt(i);
				// the lords' vehicles set out again once their road is done
				if (t.owner == null && t.end < now) {
					t.start = now;
					t.end = now + ESCORT_MS;
				}
				if ((kind < 0 || t.type == kind) && (tab == 0) == (t.owner == null)) {
					list.addElement(t);
				}
			}
			out.writeByte(tab);
			out.writeShort(Math.max(1, page));
			out.writeShort(1);
			out.writeShort(list.size());
			for (int i = 0; i < list.size(); i++) {
				Target t = (Target) list.elementAt(i);
				State.Role o = t.owner;
				out.writeLong(t.id);
				out.writeShort(t.type);
				out.writeUTF(t.name);
				out.writeShort(820 + t.type);
				out.writeInt(100 + 50 * t.type);
				out.writeInt(10 + 5 * t.type);
				out.writeLong(o == null ? 0 : o.id);
				out.writeUTF(o == null ? t.lord : o.name);
				out.writeUTF(State.country(o == null ? State.city(t.city).country : o.country).name);
				out.writeLong(t.start);
				out.writeLong(t.start + 600000L);
				out.writeLong(t.end);
				out.writeLong(-1);
				out.writeShort(escorting(t, true));
				out.writeShort(escorting(t, false));
				out.writeByte(t.priority ? 1 : 0);
			}
			break;
		}
		case 25204:
			// 0 fetches the own vehicles; 1 (the timer over) draws new ones free, 2 for the gold of a
			// paid refresh, the cost that every reply carries
			int refresh = in.readByte();
			if (refresh == 2) {
				if (r.gold < 5) {
					out.writeInt(-1);
					out.writeUTF("黄金不足");
					break;
				}
				r.gold -= 5;
			}
			if (refresh != 0) {
				for (int i = 0; i < p.vehicles.size(); i++) {
					p.vehicles.setElementAt(new int[] {(int) ++lastId, (int) (lastId % 2)}, i);
				}
			}
			out.writeInt(0);
			out.writeUTF("");
			out.writeInt(5);
			writeVehicles(out, p);
			break;
		case 25205:
			out.writeUTF("押镖：每天开放时间内，选择自己的镖车派部队押送，到达后获得民生值和军团币；他国君主可以劫镖，本国君主可以护镖。");
			break;
		case 25206: {
			long id = in.readLong();
			long[] ids = new long[in.readByte()];
			for (int i = 0; i < ids.length; i++) {
				ids[i] = in.readLong();
			}
			boolean first = in.readByte() == 1;
			int[] vehicle = null;
			for (int i = 0; i < p.vehicles.size(); i++) {
				if (((int[]) p.vehicles.elementAt(i))[0] == id) {
					vehicle = (int[]) p.vehicles.elementAt(i);
				}
			}
			String msg = vehicle == null ? "没有这辆镖车" : p.keys <= 0 ? "押镖令不足" : ids.length == 0 ? "请选择出征的将领" : null;
			for (int i = 0; msg == null && i < ids.length; i++) {
				State.General g = State.general(r, ids[i]);
				if (g == null || g.status != 0 || army(r, g) == null || army(r, g).soldiers <= 0) {
					msg = "将领不能出征";
				}
				// outside the troop limit of the escort information, in the client's own words for it (texts 2806, 2807)
				int least = -1;
				for (int k = 0; msg == null && k < ESCORT_TROOPS.length; k++) {
					if (army(r, g).soldierType == ESCORT_TROOPS[k][0]) {
						least = ESCORT_TROOPS[k][1];
					}
				}
				if (msg == null && least < 0) {
					msg = "兵种限制提示说明";
				} else if (msg == null && army(r, g).soldiers < least) {
					msg = "出征兵力不足说明 " + least;
				}
			}
			if (msg == null) {
				p.keys--;
				p.vehicles.removeElement(vehicle);
				Target t = target(7, 0, 1, vehicle[1] == 0 ? "粮车" : "银车", State.city(State.fief(r).city), 0, 0);
				t.type = (byte) vehicle[1];
				t.owner = r;
				t.start = now;
				t.end = now + ESCORT_MS;
				t.priority = first;
				escorts.addElement(t);
				March m = new March();
				m.id = ++lastId;
				m.role = r;
				m.fief = State.general(r, ids[0]).fief;
				m.generals = ids;
				m.actType = 13;
				m.aim = t.id;
				m.aimType = 5;
				m.aimName = t.name;
				m.x = t.x;
				m.y = t.y;
				m.start = now;
				m.arrive = t.end;
				m.fightEnd = m.arrive;
				m.back = m.arrive + 60000L;
				m.recalled = true;
				marches.addElement(m);
				wake(m.arrive);
				wake(m.back);
				update(r);
			}
			out.writeInt(msg == null ? 0 : -1);
			out.writeUTF(msg == null ? "押镖出发" : msg);
			writeVehicles(out, p);
			if (msg == null) {
				writeActions(out, r);
			}
			break;
		}
		case 25207:
			if (r.gold < 10) {
				out.writeInt(-1);
				out.writeUTF("黄金不足");
			} else {
				r.gold -= 10;
				p.keys++;
				out.writeInt(0);
				out.writeUTF("");
			}
			out.writeShort(p.keys);
			out.writeShort(5);
			out.writeShort(10);
			break;
		default:
			break;
		}
	}

	/** The armies guarding (or robbing) an escort vehicle. */
	static int escorting(Target t, boolean guard) {
		int n = 0;
		for (int i = 0; i < marches.size(); i++) {
			March m = (March) marches.elementAt(i);
			if (m.aim == t.id && state(m) <= 2 && (m.role == t.owner || t.owner != null && m.role.country == t.owner.country) == guard) {
				n++;
			}
		}
		return n;
	}

	static void writeVehicles(DataOutputStream out, Progress p) throws IOException {
		out.writeLong(0);
		out.writeShort(p.vehicles.size());
		for (int i = 0; i < p.vehicles.size(); i++) {
			int[] v = (int[]) p.vehicles.elementAt(i);
			out.writeLong(v[0]);
			out.writeShort(v[1]);
			out.writeUTF(v[1] == 0 ? "粮车" : "银车");
			out.writeShort(820 + v[1]);
			out.writeInt(100 + 50 * v[1]);
			out.writeInt(10 + 5 * v[1]);
		}
	}

	/** The target of a march: a hurdle's next guard (type 11), an instance's stage (14), else by its id. */
	static Target aimTarget(State.Role r, int expedType, long aim) {
		Progress p = progress(r);
		return expedType == 11 ? hurdles[Math.min(p.level, hurdles.length - 1)][p.guard]
				: expedType == 14 ? stages[Math.max(0, Math.min(stages.length - 1, (int) (aim & 0xffff) - 1))] : target(aim);
	}

	static short[] aimPos(long aim) {
		Target t = target(aim);
		State.City c = State.city(aim);
		if (t != null) {
			return new short[] {t.x, t.y};
		}
		return c == null ? new short[] {0, 0} : new short[] {c.x, c.y};
	}

	/** MARCH_MS a map cell from the generals' fief's city, thirty cells at least. */
	static int marchTime(State.Role r, long[] ids, short[] aim) {
		State.General g = ids.length == 0 ? null : State.general(r, ids[0]);
		State.Fief f = g == null ? State.fief(r) : State.fief(r, g.fief);
		State.City c = State.city(f == null ? 0 : f.city);
		int cells = c == null ? 30 : Math.abs(c.x - aim[0]) + Math.abs(c.y - aim[1]);
		return Math.max(30, cells) * MARCH_MS;
	}

	static March march(State.Role r, long id) {
		for (int i = 0; i < marches.size(); i++) {
			March m = (March) marches.elementAt(i);
			if (m.role == r && (m.id == id || contains(m.generals, id))) {
				return m;
			}
		}
		return null;
	}

	static boolean contains(long[] ids, long id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return true;
			}
		}
		return false;
	}

	static Target target(long id) {
		for (int i = 0; i < targets.size(); i++) {
			Target t = (Target) targets.elementAt(i);
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	static State.Army army(State.Role r, State.General g) {
		for (int i = 0; g != null && i < r.armies.size(); i++) {
			State.Army a = (State.Army) r.armies.elementAt(i);
			if (a.id == g.army || a.general == g.id) {
				return a;
			}
		}
		return null;
	}

	static int[] soldiers(State.Fief f, int type) {
		for (int i = 0; i < f.soldiers.size(); i++) {
			int[] p = (int[]) f.soldiers.elementAt(i);
			if (p[0] == type) {
				return p;
			}
		}
		return null;
	}

	/** The lords' fiefs and the roles' fiefs in the city. */
	static Vector fiefs(State.City c) {
		Vector v = new Vector();
		for (int i = 0; i < targets.size(); i++) {
			Target t = (Target) targets.elementAt(i);
			if (t.kind == 1 && t.city == c.id) {
				v.addElement(t);
			}
		}
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role o = (State.Role) State.roles.elementAt(i);
			for (int j = 0; j < o.fiefs.size(); j++) {
				if (((State.Fief) o.fiefs.elementAt(j)).city == c.id) {
					v.addElement(o.fiefs.elementAt(j));
				}
			}
		}
		return v;
	}

	static int garrison(State.City c) {
		int n = 0;
		for (int i = 0; i < marches.size(); i++) {
			March m = (March) marches.elementAt(i);
			if (m.aim == c.id && m.actType == 2) {
				n += m.generals.length;
			}
		}
		return n;
	}

	static Vector otherCities(State.Role r) {
		Vector v = new Vector();
		for (int i = 0; i < State.cities.size(); i++) {
			State.City c = (State.City) State.cities.elementAt(i);
			if (c.country != r.country) {
				v.addElement(c);
			}
		}
		return v;
	}

	static Vector mines(State.Role r) {
		Vector v = new Vector();
		for (int i = 0; i < targets.size(); i++) {
			Target t = (Target) targets.elementAt(i);
			if (t.kind == 2 && t.owner == r) {
				v.addElement(t);
			}
		}
		return v;
	}

	/** The role's row of a per-role list, made when missing. */
	static Vector list(Vector rows, State.Role r) {
		for (int i = 0; i < rows.size(); i++) {
			Object[] row = (Object[]) rows.elementAt(i);
			if (row[0] == r) {
				return (Vector) row[1];
			}
		}
		Vector v = new Vector();
		rows.addElement(new Object[] {r, v});
		return v;
	}
}
