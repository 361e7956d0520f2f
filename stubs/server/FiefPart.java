package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the game server: the requests of the fief and the city screens. The fief: its
 * information 4678, building up, down and cancel 0x1200, soldiers trained 4669/4680, dismissed
 * 4651, their training cancelled 4674, the wounded healed 4656/4657 or sent home 4658, the garrison
 * 4652/4653/4655, rename, move and leave 4623-4627, items used 4610-4621, the item shop 4352, the
 * depot 4356 and the item lists 4422, techs researched 4671, cancelled 4676 and asked for 4677,
 * hired troops 25168/25170, prisoners 4659-4667. The city 4888 and its screen 4864-4934: fief list, residents,
 * garrison, wall repair and its ranking, notice, applying for a fief, collection, totem, election, yielding.
 *
 * Rules, the plainest the client's own checks accept, with the figures of the shipped tables: a
 * building goes up one level in the building table's time for its cost (level L: coin 100 L, food
 * 50 L, 30 L seconds), as many at once as the fief's build queue (the client's rule); a cancel
 * gives the cost back, a speed-up item (22: an hour, 23: four, 24: all) shortens it; a building
 * goes down a level at once; a tech is researched in 60 seconds a level for 200 coin a level, and
 * a speed-up item ends it; soldiers train one by one in their barrack and join the fief as they are
 * done, paid when ordered; a fief yields what its hall (coin) and farm (food) give an hour (100 a
 * level), raised by its bonuses, whose tiers are the client's (25%, 50% for the coin items 105 and
 * 106 and the food items 103 and 104, 100% for 353 and 352; a day an item) and by the researched
 * techs' percent (the tech table's 农耕 food, 冶炼 coin); coin and food grow by the fiefs' yields; a
 * repair of a city's wall, road or tower costs and gives what the client's confirmation shows. The
 * part keeps what the login data does not: training queues, research under way, garrisons, hired
 * troops and the cities' own state.
 */
public class FiefPart implements Part {
	/** Soldier types of the shipped table: {coin, food, seconds} for one soldier, by type id. */
	static final int[][] SOLDIERS = {{10, 10, 10}, {10, 10, 10}, {15, 15, 15}, {15, 10, 12}, {20, 15, 18}, {25, 20, 20}, {30, 25, 25}};
	/** The techs that raise yields (scriptTech.sc): coin (冶炼) and food (农耕), the percent a level. */
	static final int TECH_COIN = 1, TECH_FOOD = 0, TECH_PERCENT = 5;
	/** The item lists by use (Item.loadActItemLists): use code, then the item ids of the shipped table. */
	static final short[][] ACT_ITEMS = {{0, 22, 23}, {1, 24}, {2, 20}, {3, 19}, {4, 16, 17}, {5, 12}, {6, 27, 28}, {7, 105}, {8, 1, 2, 103, 104}, {9, 400}, {10, 6, 8}, {11, 31}, {12, 76}, {13, 77}, {14, 21}};
	/** The building table's figures of a level L (scriptBuilding.sc): coin, food and seconds, times L; the hall's coin and the farm's food an hour, times L. */
	static final int BUILD_COIN = 100, BUILD_FOOD = 50, BUILD_SECONDS = 30, BUILD_YIELD = 100;
	/** The bonus tiers, in the order of the fief's bonus rows (FiefManager.coinAddResult), and the items of the two upper tiers. */
	static final int[] PLUS_TIERS = {25, 50, 100};
	static final short[][] COIN_PLUS_ITEMS = {{105, 106}, {353}};
	static final short[][] FOOD_PLUS_ITEMS = {{103, 104}, {352}};
	/** The coin a new fief costs by the fiefs held (CityManager.initApplyFief). */
	static final int[] APPLY_COSTS = {1000, 2000, 5000, 10000, 20000, 80000, 200000, 500000, 1500000};
	/** Research under way: rows of {role id, tech id, fief id, building id, end time}. */
	static Vector research = new Vector();
	/** Training queues by barrack building id: Vectors of rows {queue id, soldier type, number, ordered, start time}. */
	static Hashtable trains = new Hashtable();
	/** Generals in a fief's garrison, by fief id: Vectors of general ids. */
	static Hashtable garrisons = new Hashtable();
	/** Hired troop ids by role id. */
	static Hashtable hired = new Hashtable();
	/** The cities' own state by city id. */
	static Hashtable cityInfos = new Hashtable();
	/** What each role repaired of the cities' walls, roads and towers, by role id (Long). */
	static Hashtable repaired = new Hashtable();
	/** Each role's growth, by role id (Long): when it was last counted, and the part of a unit of coin and of food (yield x ms) not yet given, and the units given since the resources (4128) were last pushed. */
	static Hashtable grown = new Hashtable();

	/** A city's own state. */
	static class CityInfo {
		long id;
		String notice = "";
		int tax = 10;
		byte permission;
		int defence = 800;
		int traffic = 600;
		int turret = 400;
		short totem = -1;
		long totemEnd;
		byte traitLevel = 1;
		long owner;
		/** The fiefs of its lords who are no player: the war part's lords' fiefs in it (WarPart.Target). */
		Vector npcFiefs = new Vector();
		/** Its garrison: own generals' ids (Long) and its own guards (rows of {id, name}). */
		Vector garrison = new Vector();
		Vector candidates = new Vector();
	}

	static void register() {
		FiefPart p = new FiefPart();
		int[] types = {0x1200, 4352, 4422, 4610, 4612, 4614, 4616, 4619, 4621, 4623, 4624, 4626, 4627, 4651, 4652,
				4653, 4655, 4656, 4657, 4658, 4659, 4660, 4662, 4664, 4667, 4669, 4671, 4674, 4676, 4677, 4678,
				4680, 25168, 25170, 4864, 4866, 4868, 4869, 4870, 4872, 4875, 4877, 4882, 4884, 4886, 4888, 4891,
				4896, 4898, 4900, 4902, 4907, 4909, 4912, 4914, 4916, 4917, 4918, 4928, 4930, 4932, 4934};
		for (int i = 0; i < types.length; i++) {
			GameServer.on(types[i], p);
		}
		// every city's lords from the start, so that the war part's lists count them as the city's do
		for (int i = 0; i < State.cities.size(); i++) {
			cityInfo((State.City) State.cities.elementAt(i));
		}
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		Vector changed = settle(s.role);
		reply(s.role, type, in, out);
		// a yield that changed (a building done, a bonus ended) reaches the client after the answer
		for (int i = 0; i < changed.size(); i++) {
			pushFiefInfo(s.role, (State.Fief) changed.elementAt(i));
		}
	}

	static void reply(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		if (type >= 4864 && type <= 4934) {
			city(r, type, in, out);
			return;
		}
		switch (type) {
		case 4678: {
			in.readByte();
			State.Fief f = State.fief(r, in.readLong());
			out.writeByte(f == null ? 1 : 0);
			if (f != null) {
				writeFiefInfo(out, f);
			}
			break;
		}
		case 0x1200: {
			int op = in.readByte();
			State.Fief f = State.fief(r, in.readLong());
			byte pos = in.readByte();
			byte kind = in.readByte();
			if (f == null) {
				out.writeByte(1);
				break;
			}
			State.Building b = building(f, pos);
			if (op == 0 && (b == null ? kind >= 0 : b.level < 10 && b.endTime == 0) && working(f) < queueMax(f)) {
				int level = b == null ? 1 : b.level + 1;
				if (r.coin >= BUILD_COIN * level && r.food >= BUILD_FOOD * level) {
					r.coin -= BUILD_COIN * level;
					r.food -= BUILD_FOOD * level;
					if (b == null) {
						b = new State.Building();
						b.id = State.nextId();
						b.pos = pos;
						b.type = kind;
						b.level = 0;
						f.buildings.addElement(b);
					}
					b.endTime = System.currentTimeMillis() + BUILD_SECONDS * 1000L * level;
				}
			} else if (op == 2 && b != null && b.endTime != 0) {
				r.coin += BUILD_COIN * (b.level + 1);
				r.food += BUILD_FOOD * (b.level + 1);
				b.endTime = 0;
				if (b.level <= 0) {
					f.buildings.removeElement(b);
				}
			} else if (op == 1 && b != null && b.endTime == 0) {
				r.coin += 50 * b.level;
				r.food += 25 * b.level;
				if (--b.level <= 0) {
					f.buildings.removeElement(b);
				}
				// growth up to now was counted at the old yield (settle); from the demolish on, the new one
				yields(f);
			}
			out.writeByte(0);
			writeFiefInfo(out, f);
			pushResources(r);
			break;
		}
		case 4652: {
			State.Fief f = State.fief(r, in.readLong());
			out.writeLong(f == null ? 0 : f.id);
			out.writeByte(0);
			writeGarrison(out, r, f);
			break;
		}
		case 4653: {
			State.Fief f = State.fief(r, in.readLong());
			int n = in.readByte();
			Vector ids = new Vector();
			for (int i = 0; i < n; i++) {
				State.General g = State.general(r, in.readLong());
				if (g != null && f != null) {
					for (int j = 0; j < r.fiefs.size(); j++) {
						garrison(r, (State.Fief) r.fiefs.elementAt(j)).removeElement(new Long(g.id));
					}
					garrison(r, f).addElement(new Long(g.id));
					ids.addElement(g);
				}
			}
			out.writeByte(f == null ? 1 : 0);
			out.writeLong(f == null ? 0 : f.id);
			out.writeByte(0);
			if (f != null) {
				out.writeByte(0);
				writeGarrison(out, r, f);
				writeStatuses(out, ids);
			}
			break;
		}
		case 4655: {
			State.Fief f = State.fief(r, in.readLong());
			State.General g = State.general(r, in.readLong());
			Vector ids = new Vector();
			if (f != null && g != null) {
				garrison(r, f).removeElement(new Long(g.id));
				ids.addElement(g);
			}
			out.writeByte(0);
			out.writeLong(g == null ? 0 : g.id);
			out.writeByte(0);
			writeStatuses(out, ids);
			writeGarrison(out, r, f == null ? State.fief(r) : f);
			break;
		}
		case 4657: {
			State.Fief f = State.fief(r);
			long id = in.readLong();
			short kind = in.readShort();
			int n = in.readInt();
			int hurt = 0;
			for (int i = 0; i < f.hurt.size(); i++) {
				int[] h = (int[]) f.hurt.elementAt(i);
				if (kind < 0 || h[0] == kind) {
					hurt += h[1];
				}
			}
			out.writeLong(id);
			out.writeShort(kind);
			out.writeLong((kind < 0 ? hurt : n + 9) / 10);
			out.writeLong(kind < 0 ? hurt : n);
			break;
		}
		case 4656: {
			State.Fief f = State.fief(r, in.readLong());
			// the cure of all (FiefManager's heal type 2) names no soldier type
			boolean all = in.readByte() == 2;
			int kind = all ? -1 : in.readShort();
			if (all) {
				in.readShort();
			}
			int n = in.readInt();
			boolean gold = in.readByte() == 1;
			int result = f == null ? -2 : 0;
			for (int i = f == null ? -1 : f.hurt.size() - 1; i >= 0 && result == 0; i--) {
				int[] h = (int[]) f.hurt.elementAt(i);
				if (kind < 0 || h[0] == kind) {
					int c = n <= 0 || n > h[1] ? h[1] : n;
					if (gold ? r.gold < (c + 9) / 10 : r.coin < c * 5L) {
						result = gold ? -3 : -1;
						break;
					}
					r.gold -= gold ? (c + 9) / 10 : 0;
					r.coin -= gold ? 0 : c * 5L;
					addSoldiers(f.soldiers, h[0], c);
					addSoldiers(f.hurt, h[0], -c);
				}
			}
			out.writeByte(result);
			out.writeLong(f == null ? 0 : f.id);
			out.writeLong(r.id);
			out.writeByte(f == null ? 1 : 0);
			if (f != null) {
				writeSoldiers(out, f);
			}
			pushResources(r);
			break;
		}
		case 4658: {
			State.Fief f = State.fief(r, in.readLong());
			in.readByte();
			int kind = in.readShort();
			out.writeByte(f == null ? 1 : 0);
			if (f != null) {
				for (int i = f.hurt.size() - 1; i >= 0; i--) {
					if (kind < 0 || ((int[]) f.hurt.elementAt(i))[0] == kind) {
						f.hurt.removeElementAt(i);
					}
				}
				writeSoldiers(out, f);
			}
			break;
		}
		case 4669: {
			State.Fief f = State.fief(r, in.readLong());
			State.Building b = f == null ? null : building(f, in.readByte());
			int kind = in.readShort();
			int n = in.readInt();
			int[] cost = SOLDIERS[kind > 0 && kind < SOLDIERS.length ? kind : 0];
			Vector queue = b == null ? null : queue(b);
			int result = 0;
			if (b == null || n <= 0) {
				result = 5;
			} else if (r.coin < (long) cost[0] * n || r.food < (long) cost[1] * n) {
				result = 1;
			} else if (queue.size() >= f.trainMax) {
				result = 2;
			} else {
				r.coin -= (long) cost[0] * n;
				r.food -= (long) cost[1] * n;
				queue.addElement(new long[] {State.nextId(), kind, n, n, System.currentTimeMillis()});
			}
			out.writeByte(result);
			out.writeLong(f == null ? 0 : f.id);
			out.writeInt(b == null ? 0 : 1);
			if (b != null) {
				writeBarrack(out, b);
			}
			out.writeLong(r.coin);
			out.writeLong(r.food);
			break;
		}
		case 4680: {
			State.Fief f = State.fief(r, in.readLong());
			int free = in.readInt();
			in.readInt();
			int proc = in.readInt();
			int total = 0;
			if (f != null) {
				for (int i = 0; i < f.soldiers.size(); i++) {
					total += ((int[]) f.soldiers.elementAt(i))[1];
				}
			}
			int each = garrison(r, f).size() == 0 ? 0 : total / garrison(r, f).size();
			out.writeInt(f == null ? 1 : 0);
			out.writeUTF(f == null ? "没有这个封地" : "每位驻守将领可分到士兵" + each + "名（空闲" + free + "，在营" + proc + "）");
			break;
		}
		case 4651: {
			State.Fief f = State.fief(r, in.readLong());
			int kind = in.readShort();
			int n = in.readInt();
			int result = -1;
			if (f != null) {
				for (int i = 0; i < f.soldiers.size(); i++) {
					int[] p = (int[]) f.soldiers.elementAt(i);
					if (p[0] == kind && p[1] >= n && n > 0) {
						addSoldiers(f.soldiers, kind, -n);
						result = 0;
						break;
					}
				}
			}
			out.writeByte(result);
			out.writeLong(f == null ? 0 : f.id);
			writePairs(out, f == null ? new Vector() : f.soldiers);
			break;
		}
		case 4674: {
			State.Fief f = State.fief(r, in.readLong());
			long buildingId = in.readLong();
			long queueId = in.readLong();
			State.Building b = null;
			for (int i = 0; f != null && i < f.buildings.size(); i++) {
				State.Building bi = (State.Building) f.buildings.elementAt(i);
				if (bi.id == buildingId) {
					b = bi;
				}
			}
			long[] row = b == null ? null : queueRow(b, queueId);
			if (row != null) {
				int[] cost = SOLDIERS[(int) row[1] > 0 && row[1] < SOLDIERS.length ? (int) row[1] : 0];
				r.coin += cost[0] * row[2];
				r.food += cost[1] * row[2];
				queue(b).removeElement(row);
			}
			out.writeByte(row == null ? -4 : 0);
			if (row == null) {
				out.writeLong(f == null ? 0 : f.id);
				LoginPart.writeBuildings(out, f == null ? new State.Fief() : f);
			} else {
				writeDepot(out, r);
				out.writeLong(r.coin);
				out.writeLong(r.food);
			}
			if (b == null) {
				out.writeByte(0);
				out.writeLong(buildingId);
			} else {
				writeBarrack(out, b);
			}
			break;
		}
		case 4623: {
			// a rename takes one of the rename items (the item list of use 11), as the client asks for one
			State.Fief f = State.fief(r, in.readLong());
			String name = in.readUTF().trim();
			short item = ACT_ITEMS[11][1];
			if (f == null || name.length() == 0 || name.length() > 10) {
				out.writeByte(1);
			} else if (!GeneralPart.take(r, item, 1)) {
				out.writeByte(2);
			} else {
				f.name = name;
				out.writeByte(0);
				out.writeLong(f.id);
				out.writeUTF(f.name);
				ByteArrayOutputStream buf = new ByteArrayOutputStream();
				writeDepot(new DataOutputStream(buf), r);
				GameServer.push(r, 4356, buf.toByteArray());
			}
			break;
		}
		case 4624: {
			in.readLong();
			in.readShort();
			long from = in.readLong();
			Vector list = new Vector();
			for (int i = 0; i < State.cities.size(); i++) {
				State.City c = (State.City) State.cities.elementAt(i);
				if (c.country == r.country && c.id != from) {
					list.addElement(c);
				}
			}
			out.writeByte(1);
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(list.size());
			for (int i = 0; i < list.size(); i++) {
				State.City c = (State.City) list.elementAt(i);
				out.writeLong(c.id);
				out.writeUTF(c.name);
				out.writeByte(cityInfo(c).tax);
				out.writeUTF(new String[] {"都城", "州城", "郡城", "县城", "小城"}[c.type]);
				out.writeInt(c.x);
				out.writeInt(c.y);
				out.writeInt(fiefCount(c.id) + cityInfo(c).npcFiefs.size());
				out.writeInt(20);
				out.writeInt(1);
				out.writeByte(1);
				out.writeInt(cityInfo(c).traitLevel * 5);
			}
			break;
		}
		case 4626: {
			State.Fief f = State.fief(r, in.readLong());
			short item = in.readShort();
			int kind = in.readByte();
			State.City to = null;
			if (kind == 0) {
				long id = in.readLong();
				to = State.city(id);
				for (int i = 0; to == null && i < State.cities.size(); i++) {
					State.City c = (State.City) State.cities.elementAt(i);
					if (c.country == r.country && f != null && c.id != f.city) {
						to = c;
					}
				}
			} else {
				to = cityNamed(in.readUTF());
			}
			int result = f == null ? -6 : to == null ? -8 : to.id == f.city ? -5 : to.country != r.country ? -9 : !GeneralPart.take(r, item, 1) ? -1 : 0;
			out.writeByte(result);
			if (result == 0) {
				f.city = to.id;
				out.writeLong(f.id);
				out.writeLong(f.city);
				out.writeByte(0);
				writeDepot(out, r);
				out.writeBoolean(true);
				LoginPart.writeCities(out, r);
			}
			break;
		}
		case 4627: {
			State.Fief f = State.fief(r, in.readLong());
			if (f == null || r.fiefs.size() < 2) {
				out.writeByte(-1);
				break;
			}
			r.fiefs.removeElement(f);
			out.writeByte(0);
			writeFiefs(out, r);
			out.writeByte(0);
			LoginPart.writeCities(out, r);
			break;
		}
		case 4610:
		case 4612: {
			State.Fief f = State.fief(r, in.readLong());
			short item = in.readShort();
			int n = in.available() >= 2 ? in.readShort() : 1;
			if (f == null || n <= 0 || !GeneralPart.take(r, item, n)) {
				out.writeByte(1);
				break;
			}
			Vector plus = type == 4610 ? f.coinPlus : f.foodPlus;
			short[][] upper = type == 4610 ? COIN_PLUS_ITEMS : FOOD_PLUS_ITEMS;
			int tier = GeneralPart.indexOf(upper[0], item) >= 0 ? 1 : GeneralPart.indexOf(upper[1], item) >= 0 ? 2 : 0;
			while (plus.size() <= tier) {
				plus.addElement(new long[] {0, type == 4610 ? 7 : 8, 0});
			}
			long[] row = (long[]) plus.elementAt(tier);
			long now = System.currentTimeMillis();
			row[2] = (row[0] == PLUS_TIERS[tier] ? Math.max(now, row[2]) : now) + n * 24 * 3600000L;
			row[0] = PLUS_TIERS[tier];
			yields(f);
			out.writeByte(0);
			writeDepot(out, r);
			out.writeLong(f.id);
			out.writeShort(type == 4610 ? f.coinAdd : f.foodAdd);
			writePlus(out, f);
			break;
		}
		case 4614: {
			State.Fief f = State.fief(r, in.readLong());
			short item = in.readShort();
			if (f != null && GeneralPart.take(r, item, 1)) {
				f.queuePlus.insertElementAt(new long[] {f.queueMax + 1, 9, System.currentTimeMillis() + 24 * 3600000L}, 0);
			}
			pushFiefInfo(r, f, 0x1200);
			break;
		}
		case 4616:
		case 4621: {
			State.Fief f = State.fief(r, in.readLong());
			short item = in.readShort();
			long id = in.readLong();
			int n = in.available() >= 2 ? Math.max(1, (int) in.readShort()) : 1;
			for (int i = 0; f != null && i < f.buildings.size(); i++) {
				State.Building b = (State.Building) f.buildings.elementAt(i);
				if (b.id != id) {
					continue;
				}
				if (type == 4621 && GeneralPart.take(r, item, 1)) {
					f.buildings.removeElement(b);
				} else if (type == 4616 && b.endTime != 0 && GeneralPart.take(r, item, n)) {
					b.endTime -= item == 22 ? n * 3600000L : item == 23 ? n * 4 * 3600000L : b.endTime - 1;
				}
			}
			settle(r);
			pushFiefInfo(r, f, 0x1200);
			break;
		}
		case 4619: {
			State.Fief f = State.fief(r, in.readLong());
			short item = in.readShort();
			long buildingId = in.readLong();
			long[] row = null;
			for (int i = 0; i < research.size(); i++) {
				long[] p = (long[]) research.elementAt(i);
				if (p[0] == r.id && (p[3] == buildingId || f != null && p[2] == f.id)) {
					row = p;
				}
			}
			if (row == null || !GeneralPart.take(r, item, 1)) {
				out.writeByte(1);
				break;
			}
			row[4] -= item == 22 ? 3600000L : item == 23 ? 4 * 3600000L : row[4];
			// a yield that the tech changed, after the answer
			Vector changed = settle(r);
			for (int i = 0; i < changed.size(); i++) {
				pushFiefInfo(r, (State.Fief) changed.elementAt(i));
			}
			out.writeByte(0);
			writeTechs(out, r);
			out.writeByte(1);
			writeDepot(out, r);
			break;
		}
		case 4671: {
			State.Fief f = State.fief(r, in.readLong());
			State.Building b = f == null ? null : building(f, in.readByte());
			State.Tech t = tech(r, in.readShort());
			int level = in.readByte();
			String msg = "";
			if (t == null || b == null || b.type != 3) {
				msg = "这里不能研究科技";
			} else if (researching(r, t.id) != null || level != t.level + 1 || level > 5) {
				msg = "这项科技不能研究";
			} else if (r.coin < 200 * level) {
				msg = "铜钱不足";
			} else if (level > b.level) {
				msg = "书院等级不足";
			} else {
				r.coin -= 200 * level;
				research.addElement(new long[] {r.id, t.id, f.id, b.id, System.currentTimeMillis() + 60000L * level});
			}
			out.writeByte(msg.length() == 0 ? 0 : 1);
			out.writeUTF(msg);
			writeTech(out, r, t == null ? (State.Tech) r.techs.elementAt(0) : t);
			if (msg.length() == 0) {
				pushResources(r);
			}
			break;
		}
		case 4676: {
			in.readLong();
			in.readLong();
			State.Tech t = tech(r, in.readShort());
			long[] row = t == null ? null : researching(r, t.id);
			if (row == null) {
				out.writeByte(-5);
				break;
			}
			research.removeElement(row);
			r.coin += 200 * (t.level + 1);
			out.writeByte(0);
			writeDepot(out, r);
			out.writeLong(r.coin);
			out.writeLong(r.food);
			writeTech(out, r, t);
			break;
		}
		case 4677: {
			State.Tech t = tech(r, in.readShort());
			writeTech(out, r, t == null ? (State.Tech) r.techs.elementAt(0) : t);
			out.writeByte(-1);
			break;
		}
		case 4422:
			out.writeByte(ACT_ITEMS.length);
			for (int i = 0; i < ACT_ITEMS.length; i++) {
				out.writeByte(ACT_ITEMS[i][0]);
				out.writeByte(ACT_ITEMS[i].length - 1);
				for (int j = 1; j < ACT_ITEMS[i].length; j++) {
					out.writeShort(ACT_ITEMS[i][j]);
				}
			}
			break;
		case 4352: {
			short item = in.readShort();
			out.writeShort(item);
			out.writeByte(2);
			out.writeLong(item);
			out.writeInt(-1);
			out.writeShort(10);
			out.writeShort(0);
			out.writeLong(item);
			out.writeInt(-1);
			out.writeShort(0);
			out.writeShort(100);
			break;
		}
		case 25168:
		case 25170: {
			int op = -1;
			int level = 0;
			long id = 0;
			if (type == 25170) {
				op = in.readByte();
				level = in.readByte();
				in.readLong();
				id = in.readLong();
			} else {
				in.readLong();
			}
			Vector own = (Vector) hired.get(new Long(r.id));
			if (own == null) {
				own = new Vector();
				hired.put(new Long(r.id), own);
			}
			int result = 0;
			if (op == 1) {
				if (own.contains(new Long(id)) || id / 100 != level + 1) {
					result = -6;
				} else if (r.silver < 100 * (level + 1)) {
					result = -2;
				} else {
					r.silver -= 100 * (level + 1);
					own.addElement(new Long(id));
				}
			} else if (op == 2) {
				result = own.removeElement(new Long(id)) ? 0 : -6;
			}
			out.writeByte(result);
			if (result != 0) {
				break;
			}
			out.writeByte(op);
			out.writeLong(r.gold);
			out.writeLong(r.silver);
			out.writeByte(2);
			for (int l = 1; l <= 2; l++) {
				out.writeByte(l);
				out.writeInt(10 * l);
				out.writeByte(5 * l);
				out.writeInt(100 * l);
				out.writeInt(50 * l);
				out.writeLong(0);
				out.writeByte(2);
				for (int k = 1; k <= 2; k++) {
					out.writeLong(l * 100 + k);
					writeTroop(out, l * 100 + k);
				}
			}
			out.writeLong(0);
			out.writeByte(own.size());
			for (int i = 0; i < own.size(); i++) {
				long t = ((Long) own.elementAt(i)).longValue();
				out.writeLong(t);
				out.writeLong(0);
				out.writeByte(0);
				writeTroop(out, t);
			}
			break;
		}
		case 4659:
			out.writeByte(in.readByte());
			out.writeByte(1);
			break;
		case 4660:
			out.writeByte(-1);
			out.writeUTF("俘虏不在了");
			out.writeByte(0);
			break;
		case 4664:
			out.writeByte(-1);
			out.writeBoolean(true);
			out.writeByte(r.generals.size());
			for (int i = 0; i < r.generals.size(); i++) {
				LoginPart.writeGeneral(out, (State.General) r.generals.elementAt(i));
			}
			break;
		case 4662:
		case 4667:
			out.writeByte(-1);
			break;
		default:
			break;
		}
	}

	/** The city screen's requests; most name the city by id or by name first. */
	static void city(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		if (type == 4864) {
			in.readByte();
		} else if (type == 4875) {
			in.readByte();
		} else if (type == 4870) {
			// the ranking of the points the roles repaired (4868): the wall (0, 1), road (2, 3) or tower
			// (4, 5), of the country (even) or the world (odd), ten a page, with the asking role's rank and value
			int kind = in.readByte();
			int page = Math.max(1, (int) in.readShort());
			Vector rows = new Vector();
			for (int i = 0; i < State.roles.size(); i++) {
				State.Role o = (State.Role) State.roles.elementAt(i);
				long v = repaired(o)[kind / 2];
				if (v > 0 && (kind % 2 == 1 || o.country == r.country)) {
					int at = 0;
					while (at < rows.size() && repaired((State.Role) rows.elementAt(at))[kind / 2] >= v) {
						at++;
					}
					rows.insertElementAt(o, at);
				}
			}
			int pages = Math.max(1, (rows.size() + 9) / 10);
			page = Math.min(page, pages);
			out.writeByte(kind);
			out.writeInt(rows.indexOf(r) + 1);
			out.writeLong(repaired(r)[kind / 2]);
			out.writeShort(pages);
			out.writeShort(page);
			out.writeShort(Math.min(10, rows.size() - (page - 1) * 10));
			for (int i = (page - 1) * 10; i < rows.size() && i < page * 10; i++) {
				State.Role o = (State.Role) rows.elementAt(i);
				out.writeInt(i + 1);
				out.writeLong(o.id);
				out.writeUTF(o.name);
				out.writeLong(repaired(o)[kind / 2]);
			}
			return;
		}
		State.City c = type == 4917 || type == 4918 ? State.city(in.readLong()) : in.readByte() == 0 ? State.city(in.readLong()) : cityNamed(in.readUTF());
		CityInfo ci = c == null ? null : cityInfo(c);
		boolean owner = ci != null && ci.owner == r.id;
		switch (type) {
		case 4888:
			in.readByte();
			out.writeByte(c == null ? 1 : 0);
			if (c != null) {
				out.writeByte(0);
				writeCity(out, c);
			}
			break;
		case 4864:
			in.readInt();
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				break;
			}
			out.writeUTF(c.name);
			out.writeShort(c.x);
			out.writeShort(c.y);
			out.writeUTF(State.country(c.country).name);
			out.writeInt(1);
			out.writeInt(1);
			Vector fiefs = new Vector();
			for (int i = 0; i < State.roles.size(); i++) {
				State.Role o = (State.Role) State.roles.elementAt(i);
				for (int j = 0; j < o.fiefs.size(); j++) {
					if (((State.Fief) o.fiefs.elementAt(j)).city == c.id) {
						fiefs.addElement(new Object[] {o.fiefs.elementAt(j), o});
					}
				}
			}
			out.writeByte(fiefs.size() + ci.npcFiefs.size());
			for (int i = 0; i < fiefs.size(); i++) {
				State.Fief f = (State.Fief) ((Object[]) fiefs.elementAt(i))[0];
				State.Role o = (State.Role) ((Object[]) fiefs.elementAt(i))[1];
				out.writeLong(f.id);
				out.writeUTF(f.name);
				out.writeByte(f.level);
				out.writeUTF(o.name);
				out.writeByte(o.level);
				out.writeByte(0);
			}
			for (int i = 0; i < ci.npcFiefs.size(); i++) {
				WarPart.Target t = (WarPart.Target) ci.npcFiefs.elementAt(i);
				out.writeLong(t.id);
				out.writeUTF(t.name);
				out.writeByte(t.level);
				out.writeUTF(t.lord);
				out.writeByte(1);
				out.writeByte(100);
			}
			break;
		case 4866:
			in.readByte();
			out.writeByte(c == null ? 1 : 0);
			if (c != null) {
				out.writeLong(c.id);
				out.writeByte(ci.permission);
				writeCityGarrison(out, r, c);
			}
			break;
		case 4886: {
			int n = in.readByte();
			Vector ids = new Vector();
			for (int i = 0; i < n; i++) {
				State.General g = State.general(r, in.readLong());
				if (g != null && ci != null && !ci.garrison.contains(new Long(g.id))) {
					ci.garrison.addElement(new Long(g.id));
					ids.addElement(g);
				}
			}
			out.writeByte(c == null ? 1 : 0);
			writeCityGarrison(out, r, c);
			if (c != null) {
				writeStatuses(out, ids);
			}
			break;
		}
		case 4882:
		case 4884: {
			long id = in.readLong();
			Long key = new Long(id);
			int result = c == null ? -1 : !ci.garrison.contains(key) ? -1 : type == 4882 && !owner ? -2 : type == 4884 && State.general(r, id) == null ? -2 : 0;
			if (result == 0) {
				ci.garrison.removeElement(key);
			}
			out.writeByte(result);
			writeCityGarrison(out, r, c);
			break;
		}
		case 4868: {
			// a repair of the wall (1), road (2) or tower (3) paid in food (0) or gold (1), as the client's
			// confirmation counts it (CityManager.runFix); 4 only loads the page
			int kind = in.readByte();
			boolean gold = in.readByte() == 1;
			long n = in.readLong();
			boolean repair = kind >= 1 && kind <= 3;
			int result = c == null ? -9 : repair && n > (gold ? r.gold : r.food) ? (gold ? -1 : -6) : 0;
			if (result == 0 && repair) {
				r.gold -= gold ? n : 0;
				r.food -= gold ? 0 : n;
				// what the city took, up to 1000
				long points = Math.min(gold ? n * (kind == 2 ? 500 : 1000) : n / (kind == 2 ? 300 : 60), 1000 - (kind == 1 ? ci.defence : kind == 2 ? ci.traffic : ci.turret));
				repaired(r)[kind - 1] += points;
				if (kind == 1) {
					ci.defence = (int) Math.min(1000, ci.defence + points);
				} else if (kind == 2) {
					ci.traffic = (int) Math.min(1000, ci.traffic + points);
				} else {
					ci.turret = (int) Math.min(1000, ci.turret + points);
				}
			}
			out.writeByte(result);
			out.writeByte(c == null ? 0 : c.type);
			out.writeInt(ci == null ? 0 : ci.defence);
			out.writeInt(ci == null ? 0 : ci.turret);
			out.writeLong(r.gold);
			out.writeLong(r.food);
			out.writeLong(GeneralPart.offer(r));
			out.writeLong(c == null ? -1 : c.id);
			if (c != null) {
				out.writeInt(ci.defence);
				out.writeInt(1000);
				out.writeInt(ci.traffic);
				out.writeInt(1000);
				out.writeInt(ci.turret);
				out.writeInt(1000);
			}
			break;
		}
		case 4869:
			out.writeByte(c == null ? 1 : 0);
			if (c != null) {
				out.writeLong(c.id);
				out.writeInt(ci.traitLevel * 5);
			}
			break;
		case 4872: {
			String notice = in.readUTF();
			out.writeByte(owner ? 0 : 1);
			if (owner) {
				ci.notice = notice;
				out.writeLong(c.id);
				out.writeUTF(notice);
			}
			break;
		}
		case 4875: {
			int cost = APPLY_COSTS[Math.max(0, Math.min(APPLY_COSTS.length - 1, r.fiefs.size() - 1))];
			int result = c == null || c.country != r.country ? -1 : r.fiefs.size() >= 3 ? -2 : r.coin < cost ? -3 : 0;
			out.writeByte(result);
			if (result == 0) {
				r.coin -= cost;
				State.Fief f = new State.Fief();
				f.id = State.nextId();
				f.name = r.name + (r.fiefs.size() + 1);
				f.city = c.id;
				// the bonus rows that the client reads by tier (FrontUI_M, Fief.getBuildQueueMax), none under way
				for (int k = 0; k < 2; k++) {
					f.coinPlus.addElement(new long[] {PLUS_TIERS[k], 7, 0});
					f.foodPlus.addElement(new long[] {PLUS_TIERS[k], 8, 0});
				}
				f.queuePlus.addElement(new long[] {f.queueMax + 1, 9, 0});
				byte[] kinds = {0, 1, 2};
				for (int i = 0; i < kinds.length; i++) {
					State.Building b = new State.Building();
					b.id = State.nextId();
					b.pos = (byte) i;
					b.type = kinds[i];
					f.buildings.addElement(b);
				}
				r.fiefs.addElement(f);
				yields(f);
				writeFiefs(out, r);
				out.writeBoolean(false);
				LoginPart.writeCities(out, r);
				pushResources(r);
			}
			break;
		}
		case 4877: {
			in.readByte();
			Vector people = new Vector();
			for (int i = 0; c != null && i < State.roles.size(); i++) {
				State.Role o = (State.Role) State.roles.elementAt(i);
				for (int j = 0; j < o.fiefs.size(); j++) {
					if (((State.Fief) o.fiefs.elementAt(j)).city == c.id && !people.contains(o)) {
						people.addElement(o);
					}
				}
			}
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				break;
			}
			out.writeInt(1);
			out.writeInt(1);
			out.writeByte(people.size() + ci.npcFiefs.size());
			for (int i = 0; i < people.size() + ci.npcFiefs.size(); i++) {
				State.Role o = i < people.size() ? (State.Role) people.elementAt(i) : null;
				WarPart.Target npc = o == null ? (WarPart.Target) ci.npcFiefs.elementAt(i - people.size()) : null;
				out.writeByte(o == null ? 1 : 0);
				out.writeLong(o == null ? npc.id : o.id);
				out.writeUTF(o == null ? npc.lord : o.name);
				out.writeShort(o == null ? 128 : o.head);
				out.writeByte(o == null ? 0 : o.sex);
				out.writeByte(o == null ? 1 : o.level);
				State.Country k = State.country(o == null ? c.country : o.country);
				out.writeUTF(k.flag);
				out.writeUTF(k.name);
				out.writeLong(o == null ? 0 : o.honor);
				out.writeInt(i + 1);
				out.writeUTF("");
				out.writeUTF("");
				out.writeByte(0);
				out.writeLong(0);
				out.writeLong(0);
				out.writeShort(o != null && ci.owner == o.id ? 1 : 0);
				out.writeByte(o == null ? 1 : o.fiefs.size());
				out.writeByte(0);
				out.writeByte(0);
				out.writeShort(0);
				out.writeShort(0);
			}
			break;
		}
		case 4891: {
			Vector near = new Vector();
			for (int i = 0; c != null && i < State.cities.size(); i++) {
				State.City o = (State.City) State.cities.elementAt(i);
				if (o.country == c.country) {
					near.addElement(o);
				}
			}
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				break;
			}
			out.writeByte(near.size());
			for (int i = 0; i < near.size(); i++) {
				State.City o = (State.City) near.elementAt(i);
				CityInfo oi = cityInfo(o);
				State.Country k = State.country(o.country);
				out.writeLong(o.id);
				out.writeByte(o.type);
				out.writeUTF(o.name);
				out.writeShort(o.x);
				out.writeShort(o.y);
				out.writeByte(oi.tax);
				out.writeByte(1);
				out.writeByte(oi.traitLevel * 5);
				out.writeInt(oi.traffic);
				out.writeInt(1000);
				out.writeInt(oi.defence);
				out.writeInt(1000);
				out.writeInt(oi.turret);
				out.writeInt(1000);
				out.writeInt(fiefCount(o.id) + oi.npcFiefs.size());
				out.writeInt(20);
				out.writeShort(oi.garrison.size());
				out.writeShort(20);
				out.writeUTF(ownerName(oi));
				out.writeByte(ownerLevel(oi));
				out.writeUTF(k.name);
				out.writeUTF(k.flag);
				out.writeShort(oi.totem);
				out.writeLong(Math.max(0, oi.totemEnd - System.currentTimeMillis()));
			}
			break;
		}
		case 4896: {
			long id = in.readLong();
			int result = c == null ? -4 : !owner ? -2 : -3;
			for (int i = 0; result == -3 && i < ci.npcFiefs.size(); i++) {
				if (((WarPart.Target) ci.npcFiefs.elementAt(i)).id == id) {
					WarPart.targets.removeElement(ci.npcFiefs.elementAt(i));
					ci.npcFiefs.removeElementAt(i);
					result = 0;
				}
			}
			out.writeByte(result);
			break;
		}
		case 4898:
			out.writeByte(c == null ? 1 : 0);
			if (c != null) {
				writeTrait(out, c, ci);
			}
			break;
		case 4900: {
			int need = ci == null ? 0 : 1000 * ci.traitLevel;
			int result = !owner ? -1 : ci.traitLevel >= 10 ? -2 : r.coin < need || r.food < need ? -3 : 0;
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				break;
			}
			out.writeByte(result);
			if (result == 0) {
				r.coin -= need;
				r.food -= need;
				ci.traitLevel++;
				writeTrait(out, c, ci);
			}
			break;
		}
		case 4902: {
			int tax = in.readInt();
			out.writeByte(c == null ? 1 : !owner || tax < 0 || tax > 100 ? 2 : 0);
			if (owner && tax >= 0 && tax <= 100) {
				ci.tax = tax;
				out.writeLong(c.id);
				out.writeInt(tax);
			}
			break;
		}
		case 4907: {
			byte permission = in.readByte();
			out.writeByte(owner ? 0 : 1);
			if (owner) {
				ci.permission = permission;
				out.writeLong(c.id);
				out.writeByte(permission);
			}
			break;
		}
		case 4909: {
			State.Role to = in.readByte() == 0 ? State.role(in.readLong()) : State.role(in.readUTF());
			int result = !owner ? -2 : to == null ? -4 : to == r ? -5 : c.type == 1 ? -6 : to.country != r.country ? -3 : 1;
			if (result == 1) {
				ci.owner = to.id;
			}
			out.writeByte(result);
			LoginPart.writeCities(out, r);
			break;
		}
		case 4912: {
			int kind = in.readByte();
			boolean pass = owner || c != null && c.country == r.country;
			if (pass) {
				r.coin += kind == 0 ? 500 : 0;
				r.food += kind == 0 ? 0 : 500;
			}
			out.writeBoolean(pass);
			out.writeUTF(pass ? "征收完成" : "这座城不归你征收");
			out.writeByte(0);
			out.writeByte(0);
			out.writeLong(r.coin);
			out.writeLong(r.food);
			break;
		}
		case 4914:
		case 4916: {
			State.Country k = c == null ? null : State.country(c.country);
			boolean pass = k != null && c.country == r.country;
			if (type == 4916 && pass) {
				k.coin -= 500;
				k.food -= 500;
				r.coin += 500;
				r.food += 500;
			}
			if (type == 4916) {
				out.writeBoolean(pass);
				out.writeUTF(pass ? "征收完成" : "不能征收");
			}
			out.writeByte(0);
			if (type == 4914) {
				out.writeByte(pass ? 0 : 1);
				out.writeByte(0);
				out.writeByte(3);
				out.writeLong(k == null ? 0 : k.coin);
				out.writeLong(100000);
				out.writeLong(k == null ? 0 : k.food);
				out.writeLong(100000);
			} else {
				out.writeLong(r.coin);
				out.writeLong(r.food);
				out.writeLong(k == null ? 0 : k.coin);
				out.writeLong(k == null ? 0 : k.food);
			}
			break;
		}
		case 4917: {
			int op = in.readInt();
			short totem = in.readShort();
			int cost = op == 2 ? in.readInt() : 0;
			boolean known = false;
			for (int i = 0; i < State.totems.size(); i++) {
				known |= ((State.Totem) State.totems.elementAt(i)).id == totem;
			}
			String msg = c == null || !known ? "没有这个图腾" : r.gold < cost ? "黄金不足" : "";
			if (msg.length() == 0) {
				r.gold -= cost;
				ci.totem = totem;
				ci.totemEnd = Math.max(ci.totemEnd, System.currentTimeMillis()) + 24 * 3600000L;
			}
			out.writeBoolean(false);
			out.writeUTF(msg.length() == 0 ? "图腾已启用" : msg);
			out.writeByte(msg.length() == 0 ? 1 : 0);
			if (msg.length() == 0) {
				out.writeShort(ci.totem);
				out.writeLong(ci.totemEnd - System.currentTimeMillis());
				out.writeInt(0);
			}
			break;
		}
		case 4918:
			out.writeByte(c == null ? 0 : 1);
			if (c != null) {
				out.writeShort(ci.totem);
				out.writeLong(Math.max(0, ci.totemEnd - System.currentTimeMillis()));
			}
			break;
		case 4928:
		case 4932:
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				LoginPart.writeCities(out, r);
				break;
			}
			writeCampaign(out, r, c, ci);
			if (type == 4932) {
				out.writeByte(0);
				out.writeShort(ci.candidates.size());
				for (int i = 0; i < ci.candidates.size(); i++) {
					State.Role o = State.role(((Long) ci.candidates.elementAt(i)).longValue());
					out.writeUTF(o.name);
					out.writeShort(o.head);
					out.writeByte(o.level);
					out.writeShort(0);
				}
			}
			break;
		case 4930:
			if (in.readByte() == 0) {
				in.readLong();
			} else {
				in.readUTF();
			}
			out.writeByte(0);
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				LoginPart.writeCities(out, r);
			} else {
				out.writeByte(0);
			}
			break;
		case 4934: {
			if (in.readByte() == 0) {
				in.readLong();
			} else {
				in.readUTF();
			}
			in.readByte();
			out.writeByte(c == null ? 1 : 0);
			if (c == null) {
				LoginPart.writeCities(out, r);
				break;
			}
			boolean joined = c.country == r.country && !ci.candidates.contains(new Long(r.id));
			if (joined) {
				ci.candidates.addElement(new Long(r.id));
				if (ci.owner == 0) {
					ci.owner = r.id;
				}
			}
			out.writeBoolean(joined);
			out.writeUTF(joined ? "参选成功" : "不能参选");
			writeCampaign(out, r, c, ci);
			break;
		}
		default:
			break;
		}
	}

	/**
	 * Ends what is due: coin and food grow by the fiefs' yields an hour (as Role.run counts them; the
	 * part of a unit is kept for the next time, as the client's count goes on without it),
	 * research past its time raises the tech, a building past its time goes up a level, trained
	 * soldiers join their fief; returns the fiefs whose yields this changed.
	 */
	static Vector settle(State.Role r) {
		Vector changed = new Vector();
		long now = System.currentTimeMillis();
		long[] g = (long[]) grown.get(new Long(r.id));
		if (g == null) {
			g = new long[] {r.loginTime, 0, 0, 0};
			grown.put(new Long(r.id), g);
		}
		// the growth at the yields in force up to the first building's end, then at its fief's new yields, and so on up to now
		State.Building ended;
		do {
			ended = null;
			State.Fief at = null;
			for (int i = 0; i < r.fiefs.size(); i++) {
				State.Fief f = (State.Fief) r.fiefs.elementAt(i);
				for (int j = 0; j < f.buildings.size(); j++) {
					State.Building b = (State.Building) f.buildings.elementAt(j);
					if (b.endTime != 0 && b.endTime <= now && (ended == null || b.endTime < ended.endTime)) {
						ended = b;
						at = f;
					}
				}
			}
			long t = ended == null ? now : Math.max(g[0], ended.endTime);
			for (int i = 0; i < r.fiefs.size(); i++) {
				g[1] += (t - g[0]) * ((State.Fief) r.fiefs.elementAt(i)).coinAdd;
				g[2] += (t - g[0]) * ((State.Fief) r.fiefs.elementAt(i)).foodAdd;
			}
			g[0] = t;
			if (ended != null) {
				ended.level++;
				ended.endTime = 0;
				if (yields(at) && !changed.contains(at)) {
					changed.addElement(at);
				}
			}
		} while (ended != null);
		g[3] += g[1] / 3600000 + g[2] / 3600000;
		r.coin += g[1] / 3600000;
		r.food += g[2] / 3600000;
		g[1] %= 3600000;
		g[2] %= 3600000;
		for (int i = research.size() - 1; i >= 0; i--) {
			long[] p = (long[]) research.elementAt(i);
			if (p[0] == r.id && p[4] <= now) {
				State.Tech t = tech(r, (int) p[1]);
				if (t != null) {
					t.level++;
				}
				research.removeElementAt(i);
			}
		}
		for (int i = 0; i < r.fiefs.size(); i++) {
			State.Fief f = (State.Fief) r.fiefs.elementAt(i);
			if (yields(f) && !changed.contains(f)) {
				changed.addElement(f);
			}
			for (int j = 0; j < f.buildings.size(); j++) {
				Vector queue = (Vector) trains.get(new Long(((State.Building) f.buildings.elementAt(j)).id));
				while (queue != null && queue.size() > 0) {
					long[] q = (long[]) queue.elementAt(0);
					long each = SOLDIERS[q[1] > 0 && q[1] < SOLDIERS.length ? (int) q[1] : 0][2] * 1000L;
					int done = (int) Math.min(q[2], Math.max(0, now - q[4]) / each - (q[3] - q[2]));
					if (done > 0) {
						q[2] -= done;
						addSoldiers(f.soldiers, (int) q[1], done);
					}
					if (q[2] > 0) {
						break;
					}
					queue.removeElementAt(0);
					if (queue.size() > 0) {
						long[] next = (long[]) queue.elementAt(0);
						next[4] = Math.max(next[4], q[4] + q[3] * each);
					}
				}
			}
		}
		return changed;
	}

	/**
	 * Sets the fief's yields of coin and food from its hall's and farm's levels, its bonuses under
	 * way and its owner's techs; tells whether they changed.
	 */
	static boolean yields(State.Fief f) {
		int coin = 0;
		int food = 0;
		for (int i = 0; i < f.buildings.size(); i++) {
			State.Building b = (State.Building) f.buildings.elementAt(i);
			coin += b.type == 0 ? BUILD_YIELD * b.level : 0;
			food += b.type == 2 ? BUILD_YIELD * b.level : 0;
		}
		int coinTech = 0;
		int foodTech = 0;
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role o = (State.Role) State.roles.elementAt(i);
			if (o.fiefs.contains(f)) {
				coinTech = TECH_PERCENT * tech(o, TECH_COIN).level;
				foodTech = TECH_PERCENT * tech(o, TECH_FOOD).level;
			}
		}
		coin = coin * (100 + plus(f.coinPlus) + coinTech) / 100;
		food = food * (100 + plus(f.foodPlus) + foodTech) / 100;
		boolean changed = coin != f.coinAdd || food != f.foodAdd;
		f.coinAdd = coin;
		f.foodAdd = food;
		return changed;
	}

	/** The percent of a fief's bonus rows under way. */
	static int plus(Vector rows) {
		int n = 0;
		for (int i = 0; i < rows.size(); i++) {
			long[] p = (long[]) rows.elementAt(i);
			n += p[2] > System.currentTimeMillis() ? (int) p[0] : 0;
		}
		return n;
	}

	/** The buildings going up in the fief. */
	static int working(State.Fief f) {
		int n = 0;
		for (int i = 0; i < f.buildings.size(); i++) {
			n += ((State.Building) f.buildings.elementAt(i)).endTime != 0 ? 1 : 0;
		}
		return n;
	}

	/** The fief's build queue as the client counts it (Fief.getBuildQueueMax): the first queue bonus while it lasts. */
	static int queueMax(State.Fief f) {
		long[] p = f.queuePlus.size() == 0 ? null : (long[]) f.queuePlus.elementAt(0);
		return p != null && p[2] > System.currentTimeMillis() ? (int) p[0] : f.queueMax;
	}

	static State.Building building(State.Fief f, int pos) {
		for (int i = 0; i < f.buildings.size(); i++) {
			State.Building b = (State.Building) f.buildings.elementAt(i);
			if (b.pos == pos) {
				return b;
			}
		}
		return null;
	}

	static State.Tech tech(State.Role r, int id) {
		for (int i = 0; i < r.techs.size(); i++) {
			State.Tech t = (State.Tech) r.techs.elementAt(i);
			if (t.id == id) {
				return t;
			}
		}
		return null;
	}

	static long[] researching(State.Role r, int tech) {
		for (int i = 0; i < research.size(); i++) {
			long[] p = (long[]) research.elementAt(i);
			if (p[0] == r.id && p[1] == tech) {
				return p;
			}
		}
		return null;
	}

	static Vector queue(State.Building b) {
		Vector q = (Vector) trains.get(new Long(b.id));
		if (q == null) {
			q = new Vector();
			trains.put(new Long(b.id), q);
		}
		return q;
	}

	static long[] queueRow(State.Building b, long id) {
		Vector q = (Vector) trains.get(new Long(b.id));
		for (int i = 0; q != null && i < q.size(); i++) {
			if (((long[]) q.elementAt(i))[0] == id) {
				return (long[]) q.elementAt(i);
			}
		}
		return null;
	}

	/** The fief's garrison; at first the role's generals whose own fief it is. */
	static Vector garrison(State.Role r, State.Fief f) {
		if (f == null) {
			return new Vector();
		}
		Vector g = (Vector) garrisons.get(new Long(f.id));
		if (g == null) {
			g = new Vector();
			for (int i = 0; i < r.generals.size(); i++) {
				State.General gi = (State.General) r.generals.elementAt(i);
				if (gi.fief == f.id) {
					g.addElement(new Long(gi.id));
				}
			}
			garrisons.put(new Long(f.id), g);
		}
		return g;
	}

	/** How many generals the fief's garrison holds (Fief.loadFief's garrison number). */
	static int resideNum(State.Fief f) {
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role r = (State.Role) State.roles.elementAt(i);
			if (r.fiefs.contains(f)) {
				return garrison(r, f).size();
			}
		}
		return 0;
	}

	/** A city's own state; at first two lords who are no player and two guards. */
	static CityInfo cityInfo(State.City c) {
		CityInfo ci = (CityInfo) cityInfos.get(new Long(c.id));
		if (ci == null) {
			ci = new CityInfo();
			ci.id = c.id;
			String[] names = {"守将", "都尉"};
			for (int i = 0; i < 2; i++) {
				// a lord's fief of the war part, so that a march can aim at it
				WarPart.Target t = WarPart.target(1, 0, 1, c.name + names[i], c, 0, 0);
				t.lord = t.name;
				ci.garrison.addElement(new Object[] {new Long(State.nextId()), c.name + names[i]});
			}
			Vector fiefs = WarPart.fiefs(c);
			for (int i = 0; i < fiefs.size(); i++) {
				if (fiefs.elementAt(i) instanceof WarPart.Target) {
					ci.npcFiefs.addElement(fiefs.elementAt(i));
				}
			}
			cityInfos.put(new Long(c.id), ci);
		}
		return ci;
	}

	/** The wall, road and tower points that the role repaired. */
	static long[] repaired(State.Role r) {
		long[] v = (long[]) repaired.get(new Long(r.id));
		if (v == null) {
			v = new long[3];
			repaired.put(new Long(r.id), v);
		}
		return v;
	}

	static State.City cityNamed(String name) {
		for (int i = 0; i < State.cities.size(); i++) {
			State.City c = (State.City) State.cities.elementAt(i);
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	static int fiefCount(long city) {
		int n = 0;
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role o = (State.Role) State.roles.elementAt(i);
			for (int j = 0; j < o.fiefs.size(); j++) {
				n += ((State.Fief) o.fiefs.elementAt(j)).city == city ? 1 : 0;
			}
		}
		return n;
	}

	static String ownerName(CityInfo ci) {
		State.Role o = State.role(ci.owner);
		return o == null ? "" : o.name;
	}

	static int ownerLevel(CityInfo ci) {
		State.Role o = State.role(ci.owner);
		return o == null ? 0 : o.level;
	}

	/** Adds n (or takes -n) soldiers of a type to rows of {type, number}; a row that reaches 0 goes. */
	static void addSoldiers(Vector rows, int kind, int n) {
		for (int i = 0; i < rows.size(); i++) {
			int[] p = (int[]) rows.elementAt(i);
			if (p[0] == kind) {
				p[1] += n;
				if (p[1] <= 0) {
					rows.removeElementAt(i);
				}
				return;
			}
		}
		if (n > 0) {
			rows.addElement(new int[] {kind, n});
		}
	}

	/** The fief's id, its fields and its buildings (FiefManager.reqFiefInfoResult after the result). */
	static void writeFiefInfo(DataOutputStream out, State.Fief f) throws IOException {
		out.writeLong(f.id);
		LoginPart.writeFief(out, f);
		LoginPart.writeBuildings(out, f);
	}

	/** All the role's fiefs, as Fief.loadFiefs reads them. */
	static void writeFiefs(DataOutputStream out, State.Role r) throws IOException {
		out.writeByte(LoginPart.FIEF_BUILD_MAX);
		out.writeByte(r.fiefs.size());
		for (int i = 0; i < r.fiefs.size(); i++) {
			writeFiefInfo(out, (State.Fief) r.fiefs.elementAt(i));
		}
	}

	/** A barrack's training queue, as Barracks.loadBarrack reads it (sign 0: none). */
	static void writeBarrack(DataOutputStream out, State.Building b) throws IOException {
		Vector queue = (Vector) trains.get(new Long(b.id));
		int n = queue == null ? 0 : queue.size();
		out.writeByte(n == 0 ? 0 : 1);
		out.writeLong(b.id);
		if (n == 0) {
			return;
		}
		long now = System.currentTimeMillis();
		out.writeByte(n);
		for (int i = 0; i < n; i++) {
			long[] q = (long[]) queue.elementAt(i);
			int each = SOLDIERS[q[1] > 0 && q[1] < SOLDIERS.length ? (int) q[1] : 0][2] * 1000;
			out.writeLong(q[0]);
			out.writeByte(i == 0 ? 0 : 1);
			out.writeShort((int) q[1]);
			out.writeInt((int) q[2]);
			out.writeInt((int) q[3]);
			out.writeInt((int) Math.max(0, q[4] + q[3] * each - Math.max(now, q[4])));
			out.writeByte(0);
			out.writeInt(each);
		}
	}

	/** A tech's state (Tech.flushSelTech): status 0 while researched, else 2. */
	static void writeTech(DataOutputStream out, State.Role r, State.Tech t) throws IOException {
		long[] p = researching(r, t.id);
		out.writeByte(t.id);
		out.writeByte(t.level);
		out.writeByte(p == null ? 2 : 0);
		out.writeLong(p == null ? -1 : p[2]);
		out.writeLong(p == null ? -1 : p[3]);
		out.writeLong(p == null ? 0 : p[4]);
	}

	static void writeTechs(DataOutputStream out, State.Role r) throws IOException {
		out.writeByte(r.techs.size());
		for (int i = 0; i < r.techs.size(); i++) {
			writeTech(out, r, (State.Tech) r.techs.elementAt(i));
		}
	}

	/** The depot, as Depot.loadDepot reads it (GeneralPart keeps its equipment and size). */
	static void writeDepot(DataOutputStream out, State.Role r) throws IOException {
		GeneralPart.writeDepot(out, r, GeneralPart.mine(r));
	}

	/** The fief's soldiers and wounded (FiefManager.flushFiefSoldierList). */
	static void writeSoldiers(DataOutputStream out, State.Fief f) throws IOException {
		out.writeLong(f.id);
		writePairs(out, f.soldiers);
		writePairs(out, f.hurt);
	}

	static void writePairs(DataOutputStream out, Vector rows) throws IOException {
		out.writeByte(rows.size());
		for (int i = 0; i < rows.size(); i++) {
			int[] p = (int[]) rows.elementAt(i);
			out.writeByte(p[0]);
			out.writeInt(p[1]);
		}
	}

	/** The fief's bonuses of coin, food and build queue, as Fief.flushFiefState reads them. */
	static void writePlus(DataOutputStream out, State.Fief f) throws IOException {
		long now = System.currentTimeMillis();
		Vector[] plus = {f.coinPlus, f.foodPlus, f.queuePlus};
		for (int k = 0; k < plus.length; k++) {
			out.writeByte(plus[k].size());
			for (int i = 0; i < plus[k].size(); i++) {
				long[] p = (long[]) plus[k].elementAt(i);
				out.writeByte((int) p[0]);
				out.writeLong(Math.max(0, p[2] - now));
				out.writeByte((int) p[1]);
			}
		}
	}

	/** Generals' ids and statuses after a garrison change. */
	static void writeStatuses(DataOutputStream out, Vector generals) throws IOException {
		out.writeByte(generals.size());
		for (int i = 0; i < generals.size(); i++) {
			State.General g = (State.General) generals.elementAt(i);
			out.writeLong(g.id);
			out.writeByte(g.status);
		}
	}

	/** The fief's garrison, as FiefManager.flushGarrisonList reads it. */
	static void writeGarrison(DataOutputStream out, State.Role r, State.Fief f) throws IOException {
		Vector ids = garrison(r, f);
		int soldiers = 0;
		for (int i = 0; f != null && i < f.soldiers.size(); i++) {
			soldiers += ((int[]) f.soldiers.elementAt(i))[1];
		}
		out.writeShort(ids.size());
		out.writeShort(f == null ? 0 : f.resideMax);
		Vector own = (Vector) hired.get(new Long(r.id));
		out.writeShort(own == null ? 0 : own.size());
		out.writeShort(4);
		out.writeInt(soldiers);
		out.writeByte(1);
		out.writeByte(1);
		out.writeByte(ids.size());
		for (int i = 0; i < ids.size(); i++) {
			writeGarrisonGeneral(out, r, State.general(r, ((Long) ids.elementAt(i)).longValue()));
		}
	}

	static void writeGarrisonGeneral(DataOutputStream out, State.Role r, State.General g) throws IOException {
		State.Army a = null;
		for (int i = 0; i < r.armies.size(); i++) {
			if (((State.Army) r.armies.elementAt(i)).id == g.army) {
				a = (State.Army) r.armies.elementAt(i);
			}
		}
		out.writeLong(g.id);
		out.writeInt(g.head);
		out.writeUTF(g.name);
		out.writeByte(g.level);
		out.writeByte(a == null ? 0 : a.soldierType);
		out.writeInt(a == null ? 0 : a.soldiers);
		out.writeLong(r.id);
		out.writeUTF(r.name);
		out.writeByte(0);
		out.writeUTF(g.name);
	}

	/** The city's garrison, as CityManager.flushGarrisonList reads it: players' generals and the city's guards. */
	static void writeCityGarrison(DataOutputStream out, State.Role r, State.City c) throws IOException {
		Vector list = c == null ? new Vector() : cityInfo(c).garrison;
		out.writeLong(c == null ? 0 : c.id);
		out.writeShort(list.size());
		out.writeShort(20);
		out.writeInt(list.size() * 100);
		out.writeByte(1);
		out.writeByte(1);
		out.writeByte(list.size());
		for (int i = 0; i < list.size(); i++) {
			Object o = list.elementAt(i);
			State.Role owner = null;
			State.General g = null;
			for (int j = 0; o instanceof Long && j < State.roles.size(); j++) {
				State.Role oj = (State.Role) State.roles.elementAt(j);
				if (State.general(oj, ((Long) o).longValue()) != null) {
					owner = oj;
					g = State.general(oj, ((Long) o).longValue());
				}
			}
			if (g != null) {
				writeGarrisonGeneral(out, owner, g);
				continue;
			}
			Object[] guard = o instanceof Long ? new Object[] {o, ""} : (Object[]) o;
			out.writeLong(((Long) guard[0]).longValue());
			out.writeInt(128);
			out.writeUTF((String) guard[1]);
			out.writeByte(1);
			out.writeByte(1);
			out.writeInt(100);
			out.writeLong(0);
			out.writeUTF("");
			out.writeByte(0);
			out.writeUTF((String) guard[1]);
		}
	}

	/** A city's record, as City.flushCity reads it. */
	static void writeCity(DataOutputStream out, State.City c) throws IOException {
		CityInfo ci = cityInfo(c);
		out.writeLong(c.id);
		out.writeByte(c.type);
		out.writeUTF(c.name);
		out.writeShort(c.x);
		out.writeShort(c.y);
		out.writeByte(ci.tax);
		out.writeByte(1);
		out.writeShort(ci.traitLevel * 5);
		out.writeInt(fiefCount(c.id) + ci.npcFiefs.size());
		out.writeInt(20);
		out.writeShort(ci.garrison.size());
		out.writeShort(20);
		out.writeUTF(ownerName(ci));
		out.writeByte(ownerLevel(ci));
		out.writeUTF(ci.notice);
		out.writeInt(ci.defence);
		out.writeInt(1000);
		out.writeInt(ci.traffic);
		out.writeInt(1000);
		out.writeInt(ci.turret);
		out.writeInt(1000);
		out.writeShort(ci.totem);
		out.writeLong(Math.max(0, ci.totemEnd - System.currentTimeMillis()));
	}

	/** The city's trait (CityManager.resetCityTraitInfo). */
	static void writeTrait(DataOutputStream out, State.City c, CityInfo ci) throws IOException {
		out.writeLong(c.id);
		out.writeByte(ci.traitLevel);
		out.writeInt(1000 * ci.traitLevel);
		out.writeInt(1000 * ci.traitLevel);
		out.writeInt(3600);
		out.writeInt(0);
		out.writeByte(1);
		out.writeInt(ci.traitLevel * 5);
	}

	/** The election of the city's lord (CityManager.flushCampaignInfo), always open. */
	static void writeCampaign(DataOutputStream out, State.Role r, State.City c, CityInfo ci) throws IOException {
		out.writeLong(c.id);
		out.writeByte(0);
		out.writeUTF(ownerName(ci));
		out.writeInt(24 * 3600000);
		out.writeShort(ci.candidates.size());
		out.writeByte(0);
	}

	/** A hired troop's soldiers. */
	static void writeTroop(DataOutputStream out, long id) throws IOException {
		out.writeByte(1);
		out.writeInt(128 + (int) (id % 4));
		out.writeInt((int) (id / 100) * 10);
		out.writeUTF("佣兵" + id);
		out.writeByte(1 + (int) (id % 2) * 2);
		out.writeShort(100 * (int) (id / 100));
	}

	/**
	 * The fief's new state (4678), or after an item whose reply the client does not read as the
	 * building reply 0x1200, whose reader also closes the item's connecting tip.
	 */
	static void pushFiefInfo(State.Role r, State.Fief f) throws IOException {
		pushFiefInfo(r, f, 4678);
	}

	static void pushFiefInfo(State.Role r, State.Fief f, int type) throws IOException {
		if (f == null) {
			return;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		out.writeByte(0);
		writeFiefInfo(out, f);
		GameServer.push(r, type, buf.toByteArray());
		pushResources(r);
		if (type == 0x1200) {
			// and the bag the item came from (Depot.loadDepot)
			buf = new ByteArrayOutputStream();
			writeDepot(new DataOutputStream(buf), r);
			GameServer.push(r, 4356, buf.toByteArray());
		}
	}

	/** The role's coin, food, population and money (Role.reqFlushRoleResourceResult). */
	static void pushResources(State.Role r) throws IOException {
		int coinAdd = 0;
		int foodAdd = 0;
		for (int i = 0; i < r.fiefs.size(); i++) {
			coinAdd += ((State.Fief) r.fiefs.elementAt(i)).coinAdd;
			foodAdd += ((State.Fief) r.fiefs.elementAt(i)).foodAdd;
		}
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(buf);
		out.writeLong(r.coin);
		out.writeLong(r.food);
		out.writeInt(coinAdd);
		out.writeInt(foodAdd);
		out.writeLong(r.population);
		out.writeLong(r.populationMax);
		out.writeLong(r.gold);
		out.writeLong(r.silver);
		GameServer.push(r, 4128, buf.toByteArray());
		// the client counts growth afresh from this push (Role.reqFlushRoleResourceResult), so the part of a unit goes
		grown.put(new Long(r.id), new long[] {System.currentTimeMillis(), 0, 0, 0});
	}

	/**
	 * After a reply that writes the role's coin and food, which leaves the head bar's count running:
	 * the resources pushed if a unit grew since they last were, so that the head bar, which may not
	 * have counted that unit yet, does not count it again.
	 */
	static void resync(State.Role r) throws IOException {
		if (((long[]) grown.get(new Long(r.id)))[3] > 0) {
			pushResources(r);
		}
	}
}
