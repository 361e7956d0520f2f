package server;

import java.util.Vector;

/**
 * Stand-in for the game server's data: everything the game keeps, in memory (nothing is saved).
 * The world (countries, cities, totems, notices) is set up once; accounts and roles are added as
 * players register and create them. A new role gets plain starting values, with the ids of the
 * client's data tables (src/main/resources/script): building types 0-4 and 8, techs 0-2, soldier
 * types 1 and 3, professions 0 and 1, items 1 and 105.
 */
public class State {
	public static Vector accounts = new Vector();
	public static Vector roles = new Vector();
	public static Vector countries = new Vector();
	public static Vector cities = new Vector();
	public static Vector totems = new Vector();
	public static Vector notices = new Vector();
	static long lastId = 1000;

	public static class Account {
		public long id;
		public String name;
		public String password;
		public String session;
		public String realName = "";
		public Vector roles = new Vector();
	}

	public static class Role {
		public long id;
		public Account account;
		public String name;
		public byte level = 1;
		public long coin = 5000;
		public long food = 5000;
		public long gold = 100;
		public long silver = 1000;
		public long country;
		public byte sex;
		public short head;
		public byte vip;
		public long honor;
		public long exploits;
		public long population = 100;
		public long populationMax = 500;
		public byte guideStep;
		public long createTime = System.currentTimeMillis();
		public long loginTime;
		public Vector techs = new Vector();
		public Vector fiefs = new Vector();
		public Vector generals = new Vector();
		public Vector armies = new Vector();
		public Vector items = new Vector();
		public Vector equips = new Vector();
	}

	public static class Tech {
		public byte id;
		public byte level;
	}

	public static class Fief {
		public long id;
		public String name;
		public byte level = 1;
		public byte type;
		public long city;
		public int coinAdd = 600;
		public int foodAdd = 600;
		public short populationUsed = 10;
		public short populationAdd = 20;
		public byte queueMax = 1;
		public short resideMax = 10;
		public byte trainMax = 2;
		/** The fief's bonuses of coin, food and build queue: rows of {value, item use code, end time}. */
		public Vector coinPlus = new Vector();
		public Vector foodPlus = new Vector();
		public Vector queuePlus = new Vector();
		/** Soldiers and wounded: rows of {type, number}. */
		public Vector soldiers = new Vector();
		public Vector hurt = new Vector();
		public Vector buildings = new Vector();
	}

	public static class Building {
		public long id;
		public byte pos;
		public byte type;
		public byte level = 1;
		/** When an upgrade under way ends (0: none). */
		public long endTime;
	}

	public static class General {
		public long id;
		public String name;
		public byte sex;
		public byte prof;
		public short head;
		public byte level = 1;
		public int exp;
		public short force = 20;
		public short mind = 20;
		public short leadership = 20;
		public short health = 100;
		public short healthMax = 100;
		public short energy = 100;
		public int armyMax = 500;
		public byte fealty = 80;
		public short salary = 10;
		public short potential;
		public short skillPoint;
		public long fief;
		public long army;
		public byte status;
		public short growing = 10;
	}

	public static class Army {
		public long id;
		public long general;
		public byte soldierType;
		public int soldiers;
	}

	public static class Item {
		public short id;
		public short amount;
	}

	public static class Country {
		public long id;
		public String name;
		/** The country's flag word, which the client matches to its own country texts. */
		public String flag;
		public String king;
		public long capital;
		public int level = 1;
		public long coin = 100000;
		public long food = 100000;
		public String notice = "";
	}

	public static class City {
		public long id;
		public byte type;
		public String name;
		public long country;
		public short x;
		public short y;
	}

	public static class Totem {
		public short id;
		public short icon;
		public String name;
		public String desc;
	}

	public static class Notice {
		public long id;
		public String title;
		public String content;
		public String start;
		public String end;
	}

	static {
		country(1, "魏国", "国魏", "曹操", city(1, 1, "洛阳", 1, 20, 18));
		country(2, "蜀国", "国蜀", "刘备", city(2, 1, "成都", 2, 8, 30));
		country(3, "吴国", "国吴", "孙权", city(3, 1, "建业", 3, 32, 30));
		city(4, 2, "许昌", 1, 22, 14);
		city(5, 2, "汉中", 2, 10, 24);
		city(6, 2, "柴桑", 3, 28, 28);
		totem(1, "青龙图腾", "城中守军攻击提高。");
		totem(2, "白虎图腾", "城中守军防御提高。");
		notice("开服公告", "欢迎来到本服。每天都有新的活动，请留意公告。");
		notice("维护说明", "每周一早上例行维护一小时，维护后在线的君主可领取补偿。");
	}

	public static long nextId() {
		return ++lastId;
	}

	static City city(long id, int type, String name, long country, int x, int y) {
		City c = new City();
		c.id = id;
		c.type = (byte) type;
		c.name = name;
		c.country = country;
		c.x = (short) x;
		c.y = (short) y;
		cities.addElement(c);
		return c;
	}

	static void country(long id, String name, String flag, String king, City capital) {
		Country c = new Country();
		c.id = id;
		c.name = name;
		c.flag = flag;
		c.king = king;
		c.capital = capital.id;
		countries.addElement(c);
	}

	static void totem(int id, String name, String desc) {
		Totem t = new Totem();
		t.id = (short) id;
		t.icon = (short) (900 + id);
		t.name = name;
		t.desc = desc;
		totems.addElement(t);
	}

	static void notice(String title, String content) {
		Notice n = new Notice();
		n.id = notices.size() + 1;
		n.title = title;
		n.content = content;
		n.start = "2026-12-01";
		n.end = "2027-12-31";
		notices.addElement(n);
	}

	public static Account account(String name) {
		for (int i = 0; i < accounts.size(); i++) {
			Account a = (Account) accounts.elementAt(i);
			if (a.name.equals(name)) {
				return a;
			}
		}
		return null;
	}

	public static Account accountBySession(String session) {
		for (int i = 0; i < accounts.size(); i++) {
			Account a = (Account) accounts.elementAt(i);
			if (a.session != null && a.session.equals(session)) {
				return a;
			}
		}
		return null;
	}

	public static Role role(long id) {
		for (int i = 0; i < roles.size(); i++) {
			Role r = (Role) roles.elementAt(i);
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	public static Role role(String name) {
		for (int i = 0; i < roles.size(); i++) {
			Role r = (Role) roles.elementAt(i);
			if (r.name.equals(name)) {
				return r;
			}
		}
		return null;
	}

	public static Country country(long id) {
		for (int i = 0; i < countries.size(); i++) {
			Country c = (Country) countries.elementAt(i);
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	public static City city(long id) {
		for (int i = 0; i < cities.size(); i++) {
			City c = (City) cities.elementAt(i);
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	/** The role's first fief, or null. */
	public static Fief fief(Role r) {
		return r.fiefs.size() == 0 ? null : (Fief) r.fiefs.elementAt(0);
	}

	public static Fief fief(Role r, long id) {
		for (int i = 0; i < r.fiefs.size(); i++) {
			Fief f = (Fief) r.fiefs.elementAt(i);
			if (f.id == id) {
				return f;
			}
		}
		return null;
	}

	public static General general(Role r, long id) {
		for (int i = 0; i < r.generals.size(); i++) {
			General g = (General) r.generals.elementAt(i);
			if (g.id == id) {
				return g;
			}
		}
		return null;
	}

	/** The country with the fewest roles, which a new role is offered. */
	public static Country smallestCountry() {
		Country best = null;
		int bestCount = 0;
		for (int i = 0; i < countries.size(); i++) {
			Country c = (Country) countries.elementAt(i);
			int n = 0;
			for (int j = 0; j < roles.size(); j++) {
				if (((Role) roles.elementAt(j)).country == c.id) {
					n++;
				}
			}
			if (best == null || n < bestCount) {
				best = c;
				bestCount = n;
			}
		}
		return best;
	}

	public static Account newAccount(String name, String password) {
		Account a = new Account();
		a.id = nextId();
		a.name = name;
		a.password = password;
		accounts.addElement(a);
		return a;
	}

	/** A new role in the country, with one fief in the country's capital and its starting things. */
	public static Role newRole(Account a, String name, byte sex, short head, long country) {
		Role r = new Role();
		r.id = nextId();
		r.account = a;
		r.name = name;
		r.sex = sex;
		r.head = head;
		r.country = country;
		for (int i = 0; i < 3; i++) {
			Tech t = new Tech();
			t.id = (byte) i;
			r.techs.addElement(t);
		}
		Fief f = new Fief();
		f.id = nextId();
		f.name = name;
		f.city = country(country).capital;
		f.coinPlus.addElement(new long[] {10, 7, r.createTime + 24 * 3600000L});
		f.coinPlus.addElement(new long[] {5, 7, r.createTime + 12 * 3600000L});
		f.foodPlus.addElement(new long[] {10, 8, r.createTime + 24 * 3600000L});
		f.foodPlus.addElement(new long[] {5, 8, r.createTime + 12 * 3600000L});
		f.queuePlus.addElement(new long[] {2, 9, r.createTime + 24 * 3600000L});
		f.queuePlus.addElement(new long[] {2, 9, r.createTime + 12 * 3600000L});
		f.soldiers.addElement(new int[] {1, 200});
		f.soldiers.addElement(new int[] {3, 100});
		f.hurt.addElement(new int[] {1, 10});
		f.hurt.addElement(new int[] {3, 5});
		byte[] types = {0, 1, 2, 3, 4, 8};
		for (int i = 0; i < types.length; i++) {
			Building b = new Building();
			b.id = nextId();
			b.pos = (byte) i;
			b.type = types[i];
			f.buildings.addElement(b);
		}
		FiefPart.yields(f);
		r.fiefs.addElement(f);
		String[] names = {"关平", "周仓"};
		for (int i = 0; i < names.length; i++) {
			General g = new General();
			g.id = nextId();
			g.name = names[i];
			g.prof = (byte) i;
			g.head = (short) (128 + i);
			g.fief = f.id;
			Army army = new Army();
			army.id = nextId();
			army.general = g.id;
			army.soldierType = (byte) (i == 0 ? 1 : 3);
			army.soldiers = 50;
			g.army = army.id;
			r.generals.addElement(g);
			r.armies.addElement(army);
		}
		short[] itemIds = {1, 105, 22, 76};
		for (int i = 0; i < itemIds.length; i++) {
			Item it = new Item();
			it.id = itemIds[i];
			it.amount = 5;
			r.items.addElement(it);
		}
		a.roles.addElement(r);
		roles.addElement(r);
		return r;
	}
}
