/*
 * Answers the client's general, depot, role, achievement and ranking requests from in-memory data:
 * register binds each listed type to one shared instance, and answer routes a request by type
 * range to generals, depot, ranks, achieves or role. Before routing, answer calls mine, which on a
 * role's first request gives it equipment, items, two states and three tavern recruits, then
 * leave, which ends finished trainings with their experience and drops dismissed generals whose
 * time is up. Per-role data sits in mines keyed by role, trainings and leaving times by general
 * id, and an Equip's general field (-1: depot) decides whether writeDepot or writeEquipOf lists
 * it.
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the game server: the requests of the generals (the tavern and recruiting, names,
 * points, training, items, equipment, skills, growing, teams, the country's famous generals and
 * the famous-general albums), of the depot (the bag: its items and equipment, use, drop, size,
 * refining), of the role (states, renaming, salary), of achievements and titles, and the
 * rankings. Generals, items and the role are State's; equipment is the role's (State.Role.equips,
 * rows of Equip); what else a role has here (the tavern's offer, depot size, states, titles,
 * teams, albums, skills, achievements taken) is kept below, keyed by the role. A role gets its
 * starting things of this part (equipment, a few items) the first time it asks this part.
 */
public class GeneralPart implements Part {
	/** Equipment: in the depot (general -1) or on a general, in the slot of its type (0-3). */
	public static class Equip {
		public long id;
		public short def;
		public byte type;
		public byte quality;
		public byte level;
		public long general = -1;
		public String refine = "";
	}

	/** What a role has of this part. */
	static class Mine {
		Vector recruits = new Vector();
		short depotMax = 40;
		byte spaceUps;
		/** The role's states: rows of {effect id, item id, use code, state id (-1: not on), end time}. */
		Vector states = new Vector();
		long title = -1;
		Vector titles = new Vector();
		/** The role's contribution (贡献), which a famous general's visit costs. */
		long offer = OFFER;
		long[][] teams = {{}, {}};
		/** Famous-general albums: rows of {name, end time}. */
		Vector albums = new Vector();
		Hashtable skills = new Hashtable();
		Vector awards = new Vector();
		boolean salary;
		boolean hidden;
	}

	/** A famous general of the world, whom a role can visit and take into its service. */
	static class Famous {
		long id;
		String name;
		byte level;
		short head;
		byte prof;
		short star;
		short force;
		short mind;
		short leadership;
		State.Role owner;
	}

	/** Equipment definitions of the table (scriptEquip.sc): id, type, base value; what a level of enhancement adds by quality (scriptEquipType.sc, alike for each type). */
	static final short[][] EQUIP_DEFS = {{1, 0, 10}, {2, 0, 30}, {3, 1, 50}, {4, 1, 150}, {5, 2, 8}, {6, 2, 25}, {7, 3, 5}, {8, 3, 15}};
	static final short[] EQUIP_STEPS = {2, 3, 4, 5};
	/** Items the stand-in knows how to use: id, what it does (0 coin, 1 food, 2 exp, 3 health, 4 box, 5 skill book), value. */
	static final int[][] USES = {{105, 0, 1000}, {1, 1, 1000}, {2, 1, 5000}, {16, 2, 1000}, {17, 2, 5000}, {12, 3, 500},
			{53, 4, 2}, {58, 4, 4}, {124, 5, 1}, {127, 5, 2}};
	static final String[] RECRUIT_NAMES = {"廖化", "王平", "马岱", "张翼", "姜维", "邓芝", "张嶷", "马忠", "吴懿"};
	/** The albums: name, head, level, force, mind, leadership, item, items, gold (merit for an epic general), epic. */
	static final Object[][] ALBUMS = {{"典韦", 14901, 20, 60, 20, 40, 35, 5, 50, 0}, {"许褚", 14902, 20, 58, 22, 40, 35, 8, 80, 0},
			{"吕布", 14903, 40, 90, 30, 60, 35, 10, 100, 1}};
	static final String[] ACHIEVE_TABS = {"君主", "封地", "将领", "收藏"};
	static final String[][] ACHIEVES = {{"初出茅庐", "君主达到2级"}, {"声名鹊起", "君主达到5级"}, {"安居乐业", "拥有2块封地"},
			{"大兴土木", "任一建筑达到3级"}, {"招贤纳士", "拥有3名将领"}, {"兵强马壮", "将领装备4件装备"}, {"名将收藏", "收藏1本名将画册"},
			{"满腹经纶", "学会1个技能"}};
	/** The titles: each but the last of an achievement (titleAchieve); the last the client gives itself once all the others are earned. */
	static final String[] TITLES = {"初出茅庐", "声名鹊起", "安居乐业", "大兴土木", "招贤纳士", "兵强马壮", "名将收藏", "满腹经纶", "少年英雄",
			"威震一方", "富甲一方", "广厦万间", "求贤若渴", "甲坚兵利", "博古通今", "学富五车", "一方诸侯", "名扬四海", "国泰民安", "雄城巨镇",
			"良将如云", "所向披靡", "天下无双"};
	/** What an equipment change did, by its control: on, off, the best on, all off. */
	static final String[] WORN = {"装备已更换", "装备已卸下", "已换上最好的装备", "装备已全部卸下"};
	/** A new role's contribution, and what a visit costs by the famous general's star, as the client's confirm names it. */
	static final long OFFER = 5000;
	static final int[] VISIT_OFFER = {100, 500, 5000};
	/** Coin and experience of an hour's training, and the time a dismissed general waits before he leaves. */
	static final int TRAIN_COIN = 1000;
	static final int TRAIN_EXP = 100;
	static final long SACK_MS = 3600000L;

	static Hashtable mines = new Hashtable();
	/** Training under way by general id: {end time, experience it gives}; a dismissed general's leaving time by general id. */
	static Hashtable trains = new Hashtable();
	static Hashtable sacks = new Hashtable();
	static Vector famous = new Vector();
	static int recruited;

	static {
		famous("赵云", 30, 128, 2, 3, 80, 50, 70);
		famous("马超", 28, 129, 2, 2, 82, 30, 60);
		famous("黄忠", 26, 130, 1, 2, 75, 40, 55);
		famous("张辽", 24, 131, 0, 1, 70, 50, 65);
	}

	static void famous(String name, int level, int head, int prof, int star, int force, int mind, int leadership) {
		Famous f = new Famous();
		f.id = State.nextId();
		f.name = name;
		f.level = (byte) level;
		f.head = (short) head;
		f.prof = (byte) prof;
		f.star = (short) star;
		f.force = (short) force;
		f.mind = (short) mind;
		f.leadership = (short) leadership;
		famous.addElement(f);
	}

	static void register() {
		GeneralPart p = new GeneralPart();
		int[] types = {4628, 4629, 4630, 4632, 4635, 4637, 4639, 4640, 4642, 4643, 4644, 4645, 4646, 4648, 4650, 4684, 4688,
				4690, 4692, 4704, 4706, 4720, 4722, 4724, 4726, 4728, 4725, 4736, 12882, 12913, 12915, 4355, 4356, 4420, 12612,
				4448, 25215, 25216, 25217, 4416, 4418, 4424, 12592, 12593, 12619, 4480, 4482, 4484, 4486, 4488, 4490, 4491,
				12672, 12674, 12675, 12676, 12678, 12679, 4464, 4466, 4468, 4470, 4471, 4472};
		for (int i = 0; i < types.length; i++) {
			GameServer.on(types[i], p);
		}
	}

	/** The role's things of this part, with its starting things the first time. */
	static Mine mine(State.Role r) {
		Mine m = (Mine) mines.get(r);
		if (m == null) {
			m = new Mine();
			mines.put(r, m);
			int[] defs = {1, 3, 5, 7, 2};
			for (int i = 0; i < defs.length; i++) {
				Equip e = newEquip(r, defs[i], i == 4 ? 1 : 0);
				if (i == 4 && r.generals.size() > 0) {
					e.general = ((State.General) r.generals.elementAt(0)).id;
				}
			}
			int[][] items = {{31, 1}, {53, 2}, {35, 30}, {21, 1}, {16, 3}, {12, 2}, {20, 2}, {124, 1}, {286, 5}};
			for (int i = 0; i < items.length; i++) {
				add(r, items[i][0], items[i][1]);
			}
			m.states.addElement(new Object[] {new long[] {7, 21, 14, -1, 0}, "免战：他人不能攻打你的封地"});
			m.states.addElement(new Object[] {new long[] {8, 76, 12, -1, 0}, "行军：部队行军时间缩短"});
			newRecruits(m);
		}
		return m;
	}

	static Equip newEquip(State.Role r, int def, int quality) {
		Equip e = new Equip();
		e.id = State.nextId();
		e.def = (short) def;
		for (int i = 0; i < EQUIP_DEFS.length; i++) {
			if (EQUIP_DEFS[i][0] == def) {
				e.type = (byte) EQUIP_DEFS[i][1];
			}
		}
		e.quality = (byte) quality;
		r.equips.addElement(e);
		return e;
	}

	/** Three new men for the tavern, named in turn from the list. */
	static void newRecruits(Mine m) {
		m.recruits.removeAllElements();
		for (int i = 0; i < 3; i++) {
			State.General g = new State.General();
			g.id = State.nextId();
			g.name = RECRUIT_NAMES[recruited++ % RECRUIT_NAMES.length];
			g.prof = (byte) (i % 2);
			g.head = (short) (130 + i);
			g.level = (byte) (1 + i);
			g.force = (short) (20 + 5 * i);
			g.mind = (short) (25 - 2 * i);
			g.leadership = (short) (20 + i);
			m.recruits.addElement(g);
		}
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		State.Role r = s.role;
		Mine m = mine(r);
		leave(r);
		if (type >= 4628 && type <= 4736 || type == 12882 || type == 12913 || type == 12915) {
			generals(r, m, type, in, out);
		} else if (type >= 4355 && type <= 4448 && type != 4416 && type != 4418 && type != 4424 || type == 12612 || type >= 25215) {
			depot(r, m, type, in, out);
		} else if (type >= 4464 && type <= 4472) {
			ranks(r, type, in, out);
		} else if (type >= 4480 && type <= 4491 || type >= 12672 && type <= 12679) {
			achieves(r, m, type, in, out);
		} else {
			role(r, m, type, in, out);
		}
	}

	/** Ends the trainings that are over, and the dismissed generals whose hour is over leave the role. */
	public static void leave(State.Role r) {
		for (int i = r.generals.size() - 1; i >= 0; i--) {
			State.General g = (State.General) r.generals.elementAt(i);
			trainLeft(g);
			if (g.status == 9 && sackTime(g) <= System.currentTimeMillis()) {
				r.generals.removeElementAt(i);
			}
		}
	}

	// ------------------------------------------------------------------ generals

	void generals(State.Role r, Mine m, int type, DataInputStream in, DataOutputStream out) throws IOException {
		switch (type) {
		case 4635: {
			int kind = in.readByte();
			int[] items = {0, 20, 172, 364};
			if (kind > 0 && kind < items.length && take(r, items[kind], 1)) {
				newRecruits(m);
			}
			out.writeByte(0);
			out.writeUTF("");
			out.writeLong(3600000L);
			writeDepot(out, r, m);
			out.writeByte(m.recruits.size());
			for (int i = 0; i < m.recruits.size(); i++) {
				State.General g = (State.General) m.recruits.elementAt(i);
				out.writeLong(g.id);
				out.writeUTF(g.name);
				out.writeByte(g.level);
				out.writeByte(g.level * 10);
				out.writeShort(g.head);
				out.writeByte(g.prof);
				out.writeShort(g.force);
				out.writeShort(g.mind);
				out.writeShort(g.leadership);
				// the fourth figure is the growth (GeneralManage's 成 and quality tier)
				out.writeShort(g.growing);
			}
			break;
		}
		case 4648: {
			long fief = in.readLong();
			long id = in.readLong();
			State.General g = null;
			for (int i = 0; i < m.recruits.size(); i++) {
				State.General c = (State.General) m.recruits.elementAt(i);
				if (c.id == id || c.id == fief) {
					g = c;
				}
			}
			if (g == null) {
				out.writeByte(2);
			} else if (r.generals.size() >= 3) {
				out.writeByte(1);
			} else {
				m.recruits.removeElement(g);
				State.Fief f = State.fief(r, fief == g.id ? id : fief);
				g.fief = (f != null ? f : State.fief(r)).id;
				r.generals.addElement(g);
				out.writeByte(0);
				writeGenerals(out, r);
			}
			break;
		}
		case 4629:
			writeGenerals(out, r);
			break;
		case 4628: {
			State.General g = State.general(r, in.readLong());
			String name = in.readUTF();
			if (g == null || name.length() == 0 || name.length() > 6) {
				out.writeByte(1);
				out.writeUTF("名字须为1到6个字");
			} else {
				g.name = name;
				out.writeByte(0);
				out.writeUTF("");
				out.writeLong(g.id);
				out.writeUTF(g.name);
			}
			break;
		}
		case 4630:
		case 4632:
		case 4637:
		case 4650: {
			State.General g = State.general(r, in.readLong());
			int item = in.readShort();
			int n = Math.max(1, (int) in.readShort());
			boolean ok = g != null && use(r, m, g, item, n) != null;
			if (type == 4650) {
				out.writeByte(0);
				writeDepot(out, r, m);
				out.writeByte(g == null ? 1 : 0);
				if (g == null) {
					writeGenerals(out, r);
				} else {
					LoginPart.writeGeneral(out, g);
				}
			} else if (type == 4637) {
				if (ok) {
					g.potential += g.force + g.mind + g.leadership - 60;
					g.force = g.mind = g.leadership = 20;
				}
				out.writeByte(ok ? 0 : 1);
				if (ok) {
					LoginPart.writeGeneral(out, g);
					State.Army a = army(r, g.army);
					out.writeLong(g.id);
					out.writeByte(a == null ? 0 : a.soldierType);
					out.writeInt(a == null ? 0 : a.soldiers);
				}
				writeDepot(out, r, m);
			} else {
				out.writeByte(ok ? 0 : 1);
				writeDepot(out, r, m);
				if (ok && type == 4630) {
					out.writeLong(g.id);
					LoginPart.writeGeneral(out, g);
				} else if (ok) {
					out.writeLong(g.id);
					out.writeShort(g.health);
					out.writeShort(g.healthMax);
				}
			}
			break;
		}
		case 4639: {
			State.General g = State.general(r, in.readLong());
			int kind = in.readByte();
			int points = in.readShort();
			int pay = in.readByte();
			long cost = 100L * points;
			long gold = Math.max(1, (cost + 9999) / 10000);
			boolean ok = g != null && points > 0 && (pay == 0 ? r.coin >= cost : r.gold >= gold);
			if (ok) {
				if (pay == 0) {
					r.coin -= cost;
				} else {
					r.gold -= gold;
				}
				g.fealty = (byte) Math.min(100, g.fealty + points);
			}
			out.writeByte(ok ? 0 : 2);
			out.writeByte(kind);
			out.writeLong(g == null ? 0 : g.id);
			out.writeLong(0);
			out.writeLong(r.coin);
			out.writeLong(r.gold);
			out.writeLong(r.silver);
			if (ok) {
				out.writeShort(g.fealty);
				out.writeShort(100);
			}
			break;
		}
		case 4640: {
			State.General g = State.general(r, in.readLong());
			int att = in.readShort();
			int def = in.readShort();
			int tech = in.readShort();
			boolean ok = g != null && att >= 0 && def >= 0 && tech >= 0 && att + def + tech <= g.potential;
			out.writeByte(ok ? 0 : 1);
			if (ok) {
				g.force += att;
				g.mind += def;
				g.leadership += tech;
				g.potential -= att + def + tech;
				LoginPart.writeGeneral(out, g);
			}
			break;
		}
		case 4642: {
			State.General g = State.general(r, in.readLong());
			int hours = in.readShort();
			int pay = in.readByte();
			// the price of the client's confirm tip: the hours' coin, or a gold for each started 10000 of it
			long coin = (long) TRAIN_COIN * hours;
			long gold = coin <= 10000 ? 1 : coin / 10000 + 1;
			int result = g == null ? -4 : g.status != 0 ? -5 : hours < 1 ? -6 : pay == 0 ? (r.coin < coin ? -2 : 0) : (r.gold < gold ? -2 : 0);
			if (result == 0) {
				if (pay == 0) {
					r.coin -= coin;
				} else {
					r.gold -= gold;
				}
				g.status = 5;
				trains.put(new Long(g.id), new long[] {System.currentTimeMillis() + hours * 3600000L, (long) TRAIN_EXP * hours});
			}
			out.writeByte(result);
			out.writeByte(pay == 0 ? 0 : 1);
			out.writeLong(g == null ? 0 : g.id);
			out.writeInt(0);
			out.writeLong(g == null ? 0 : trainLeft(g));
			out.writeLong(pay == 0 ? r.coin : r.gold);
			out.writeByte(g == null ? 1 : 0);
			if (g != null) {
				out.writeByte(g.status);
			}
			break;
		}
		case 4643:
			in.readLong();
			out.writeByte(0);
			out.writeLong(TRAIN_COIN);
			out.writeLong(1);
			out.writeInt(TRAIN_EXP);
			break;
		case 4645: {
			State.General g = State.general(r, in.readLong());
			boolean ok = g != null && g.status == 5;
			if (ok) {
				g.status = 0;
			}
			out.writeByte(ok ? 0 : 1);
			out.writeUTF(ok ? "已停止修炼" : "将领没有在修炼");
			out.writeByte(g == null ? 1 : 0);
			if (g != null) {
				LoginPart.writeGeneral(out, g);
			}
			break;
		}
		case 4644:
		case 4684: {
			State.General g = State.general(r, in.readLong());
			boolean ok = g != null && (type == 4684 ? g.status == 9 : g.status == 0 && r.generals.size() > 1);
			if (ok) {
				// a dismissed general waits SACK_MS before he leaves, and can be taken back until then
				g.status = (byte) (type == 4644 ? 9 : 0);
				sacks.put(new Long(g.id), new Long(System.currentTimeMillis() + SACK_MS));
				for (int i = 0; i < r.equips.size(); i++) {
					Equip e = (Equip) r.equips.elementAt(i);
					if (e.general == g.id) {
						e.general = -1;
					}
				}
				State.Army a = army(r, g.army);
				State.Fief f = State.fief(r, g.fief);
				if (a != null) {
					r.armies.removeElement(a);
					if (f != null) {
						addSoldiers(f, a.soldierType, a.soldiers);
					}
				}
				g.army = 0;
			}
			out.writeByte(ok ? 0 : 1);
			out.writeUTF(!ok ? (g == null ? "没有这名将领" : "将领忙或至少要留下一名将领") : type == 4644 ? g.name + "将在一小时后离开，装备和士兵已回到仓库和封地" : g.name + "已复职");
			out.writeLong(g == null ? 0 : g.id);
			out.writeLong(r.coin);
			if (ok) {
				writeGenerals(out, r);
				writeDepot(out, r, m);
			}
			if (ok && type == 4644) {
				State.Fief f = State.fief(r, g.fief);
				out.writeLong(f == null ? -1 : f.id);
				out.writeByte(f == null ? 0 : f.soldiers.size());
				for (int i = 0; f != null && i < f.soldiers.size(); i++) {
					int[] p = (int[]) f.soldiers.elementAt(i);
					out.writeInt(p[0]);
					out.writeInt(p[1]);
				}
			}
			break;
		}
		case 4646: {
			State.General g = State.general(r, in.readLong());
			in.readByte();
			int kind = in.readShort();
			int num = in.readInt();
			State.Fief f = g == null ? null : State.fief(r, g.fief);
			State.Army a = g == null ? null : army(r, g.army);
			int have = f == null ? 0 : soldiers(f, kind) + (a != null && a.soldierType == kind ? a.soldiers : 0);
			boolean ok = g != null && f != null && num >= 0 && num <= g.armyMax && num <= have;
			if (ok) {
				if (a == null) {
					a = new State.Army();
					a.id = State.nextId();
					a.general = g.id;
					g.army = a.id;
					r.armies.addElement(a);
				}
				addSoldiers(f, a.soldierType, a.soldiers);
				addSoldiers(f, kind, -num);
				a.soldierType = (byte) kind;
				a.soldiers = num;
			}
			out.writeByte(ok ? 1 : 0);
			out.writeLong(g == null ? 0 : g.id);
			out.writeShort(0);
			out.writeShort(0);
			out.writeShort(a == null ? 0 : a.soldierType);
			out.writeShort(a == null ? 0 : a.soldiers);
			if (ok) {
				out.writeByte(f.soldiers.size());
				for (int i = 0; i < f.soldiers.size(); i++) {
					int[] p = (int[]) f.soldiers.elementAt(i);
					out.writeByte(p[0]);
					out.writeInt(p[1]);
				}
			}
			break;
		}
		case 4688: {
			State.General g = State.general(r, in.readLong());
			out.writeByte(g == null ? 1 : 0);
			if (g == null) {
				writeGenerals(out, r);
			} else {
				writeEquipOf(out, r, g);
			}
			break;
		}
		case 4690:
		case 12882: {
			State.General g = State.general(r, in.readLong());
			Equip e = equip(r, in.readLong());
			int ctrl = in.readByte();
			String tip = g == null ? "没有这名将领" : g.status != 0 ? "将领不空闲，不能更换装备" : null;
			if (tip == null && (ctrl == 0 || ctrl == 1) && e == null) {
				tip = "没有这件装备";
			}
			if (tip == null) {
				tip = wear(r, g, e, ctrl);
			}
			out.writeBoolean(tip.length() == 0);
			out.writeUTF(tip.length() == 0 ? WORN[ctrl] : tip);
			out.writeByte(g == null ? 1 : 0);
			if (g == null) {
				writeGenerals(out, r);
			} else {
				writeEquipOf(out, r, g);
				LoginPart.writeGeneral(out, g);
			}
			writeDepot(out, r, m);
			writeArmies(out, r);
			break;
		}
		case 4692: {
			in.readLong();
			Equip e = equip(r, in.readLong());
			in.readByte();
			String tip = e == null ? "没有这件装备" : e.level >= 30 ? "已强化到最高" : !take(r, 35, 1) ? "玄铁不足" : null;
			if (tip == null) {
				e.level++;
			}
			State.General g = e == null ? null : State.general(r, e.general);
			out.writeBoolean(tip == null);
			out.writeUTF(tip == null ? "强化成功，强化等级→" + e.level : tip);
			out.writeByte(g == null ? 2 : 0);
			if (g != null) {
				writeEquipOf(out, r, g);
				LoginPart.writeGeneral(out, g);
			}
			writeDepot(out, r, m);
			break;
		}
		case 4704: {
			State.General g = State.general(r, in.readLong());
			out.writeByte(g == null ? 1 : 0);
			if (g == null) {
				writeGenerals(out, r);
			} else {
				writeSkills(out, m, g);
			}
			break;
		}
		case 4706: {
			int ctrl = in.readByte();
			State.General g = State.general(r, in.readLong());
			int skill = in.readShort();
			short[] has = g == null ? null : skills(m, g);
			String tip = g == null ? "没有这名将领" : null;
			if (tip == null && ctrl == 0) {
				int book = skill == 1 ? 124 : skill == 2 ? 127 : 0;
				tip = indexOf(has, skill) >= 0 ? "已学会这个技能" : !take(r, book, 1) ? "没有这本技能书" : null;
				if (tip == null) {
					m.skills.put(g, append(has, skill));
				}
			} else if (tip == null) {
				int at = indexOf(has, skill);
				tip = at < 0 ? "没有这个技能" : null;
				if (at >= 0) {
					short[] left = new short[has.length - 1];
					for (int i = 0, j = 0; i < has.length; i++) {
						if (i != at) {
							left[j++] = has[i];
						}
					}
					m.skills.put(g, left);
				}
			}
			out.writeByte(tip == null ? 0 : 1);
			out.writeUTF(tip == null ? (ctrl == 0 ? "学会了新技能" : "技能已遗忘") : tip);
			out.writeByte(g == null ? 1 : 0);
			if (g == null) {
				writeGenerals(out, r);
			} else {
				LoginPart.writeGeneral(out, g);
				writeSkills(out, m, g);
			}
			writeDepot(out, r, m);
			break;
		}
		case 4725: {
			State.General g = State.general(r, in.readLong());
			int n = Math.max(1, (int) in.readShort());
			int type2 = g == null ? -1 : g.growing >= 100 ? -3 : !take(r, 286, n) ? -2 : n > 1 ? 2 : 1;
			if (type2 > 0) {
				g.growing = (short) Math.min(100, g.growing + n);
			}
			out.writeByte(type2);
			if (type2 > 0) {
				out.writeLong(g.id);
				LoginPart.writeGeneral(out, g);
			}
			break;
		}
		case 4736: {
			in.readByte();
			int n = in.readByte();
			long[][] teams = new long[n][];
			for (int i = 0; i < n; i++) {
				in.readByte();
				teams[i] = new long[in.readByte()];
				for (int j = 0; j < teams[i].length; j++) {
					teams[i][j] = in.readLong();
				}
			}
			m.teams = teams;
			out.writeByte(0);
			out.writeByte(teams.length);
			for (int i = 0; i < teams.length; i++) {
				out.writeByte(i);
				out.writeUTF("第" + (i + 1) + "队");
				out.writeByte(teams[i].length);
				for (int j = 0; j < teams[i].length; j++) {
					out.writeByte(j);
					out.writeLong(teams[i][j]);
				}
			}
			break;
		}
		case 12913:
		case 12915: {
			String tip = "";
			int result = 0;
			if (type == 12915) {
				Famous f = famous(in.readLong());
				int cost = f == null ? 0 : VISIT_OFFER[f.star - 1];
				result = f == null ? 0 : f.owner != null ? 0 : r.generals.size() >= 3 ? 0 : m.offer < cost ? 0 : 1;
				tip = f == null ? "没有这位名将" : f.owner != null ? f.name + "已在" + f.owner.name + "麾下" : r.generals.size() >= 3 ? "将领数量已达上限"
						: result == 0 ? "贡献不足，拜访" + f.name + "需要" + cost + "贡献" : f.name + "被你的诚意打动，加入了你的麾下";
				if (result == 1) {
					m.offer -= cost;
					f.owner = r;
					State.General g = new State.General();
					g.id = f.id;
					g.name = f.name;
					g.prof = f.prof;
					g.head = f.head;
					g.level = f.level;
					g.force = f.force;
					g.mind = f.mind;
					g.leadership = f.leadership;
					g.fief = State.fief(r).id;
					r.generals.addElement(g);
					TradePart.settle(r);
					pushRole(r);
				}
			}
			int page = Math.max(1, (int) in.readShort());
			int size = Math.max(1, (int) in.readShort());
			int pages = (famous.size() + size - 1) / size;
			page = Math.min(page, pages);
			if (type == 12915) {
				out.writeInt(result);
			} else {
				out.writeByte(0);
			}
			out.writeUTF(tip);
			out.writeShort(pages);
			out.writeShort(page);
			int from = (page - 1) * size;
			int n = Math.min(size, famous.size() - from);
			out.writeByte(n);
			for (int i = from; i < from + n; i++) {
				Famous f = (Famous) famous.elementAt(i);
				State.Fief ff = f.owner == null ? null : State.fief(f.owner);
				State.City c = ff == null ? null : State.city(ff.city);
				out.writeLong(f.id);
				out.writeUTF(f.name);
				out.writeByte(f.level);
				out.writeByte(f.owner == null ? 0 : 1);
				out.writeShort(f.head);
				out.writeUTF(ff == null ? "在野" : ff.name);
				out.writeUTF(c == null ? "" : c.name);
				out.writeByte(f.prof);
				out.writeUTF(f.owner == null ? "" : f.owner.name);
				out.writeShort(f.star);
				out.writeByte(80);
				out.writeLong(0);
				out.writeLong(f.level * 100L);
				out.writeShort(100);
				out.writeShort(100);
				out.writeShort(10 * f.star);
				out.writeShort(0);
				out.writeShort(f.force);
				out.writeShort(f.force / 2);
				out.writeShort(f.mind);
				out.writeShort(f.leadership / 2);
				out.writeShort(f.leadership);
				out.writeShort(f.leadership * 10);
			}
			if (result == 1) {
				writeGenerals(out, r);
			}
			break;
		}
		case 4720: {
			int page = Math.max(1, (int) in.readShort());
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(ALBUMS.length);
			for (int i = 0; i < ALBUMS.length; i++) {
				Object[] a = ALBUMS[i];
				out.writeUTF((String) a[0]);
				out.writeShort(num(a, 1));
				out.writeByte(num(a, 2));
				out.writeShort(num(a, 3));
				out.writeShort(num(a, 4));
				out.writeShort(num(a, 5));
				out.writeShort(num(a, 6));
				out.writeShort(num(a, 7));
				out.writeShort(num(a, 8));
			}
			break;
		}
		case 4722:
		case 4726:
		case 4724: {
			in.readByte();
			Object[] a = album(in.readUTF());
			if (type == 4722) {
				out.writeByte(a == null ? 1 : 0);
				if (a != null) {
					out.writeUTF((String) a[0]);
					out.writeShort(num(a, 9));
					out.writeByte(num(a, 2));
					out.writeShort(num(a, 3));
					out.writeShort(num(a, 4));
					out.writeShort(num(a, 5));
					out.writeShort(num(a, 6));
					out.writeShort(num(a, 7));
					out.writeShort(num(a, 8));
					out.writeBoolean(owns(m, (String) a[0]));
				}
			} else if (type == 4726) {
				out.writeByte(a == null ? 1 : 0);
				if (a != null) {
					out.writeUTF((String) a[0]);
					out.writeLong(-1);
					out.writeUTF(owns(m, (String) a[0]) ? "已收藏画册" : "未收藏画册");
					out.writeUTF(r.name);
					out.writeByte(3);
				}
			} else {
				int pay = in.readByte();
				int result = a == null ? -4 : pay == 0 ? (take(r, num(a, 6), num(a, 7)) ? 0 : -3)
						: num(a, 9) > 0 ? -2 : r.gold < num(a, 8) ? -1 : 0;
				if (result == 0 && pay != 0) {
					r.gold -= num(a, 8);
				}
				if (result == 0) {
					for (int i = m.albums.size() - 1; i >= 0; i--) {
						if (((Object[]) m.albums.elementAt(i))[0].equals(a[0])) {
							m.albums.removeElementAt(i);
						}
					}
					m.albums.addElement(new Object[] {a[0], new Long(System.currentTimeMillis() + 7 * 24 * 3600000L)});
				}
				out.writeByte(result);
				out.writeUTF(result == 0 ? "得到" + a[0] + "的画册" : result == -2 ? "战功不足" : result == -1 ? "黄金不足" : "道具不足");
				if (result == 0) {
					writeDepot(out, r, m);
					writeAlbums(out, m);
				}
			}
			break;
		}
		case 4728:
			writeAlbums(out, m);
			break;
		default:
			break;
		}
	}

	/** Puts equipment on (0) or takes it off (1), the best of the depot on every free slot (2), or all off (3); "" when done. */
	static String wear(State.Role r, State.General g, Equip e, int ctrl) {
		if (ctrl == 0) {
			if (e.general == g.id) {
				return "装备已在这名将领身上";
			}
			Equip old = slot(r, g, e.type);
			if (old != null) {
				old.general = -1;
			}
			e.general = g.id;
		} else if (ctrl == 1) {
			e.general = -1;
		} else {
			boolean changed = false;
			for (int i = 0; i < r.equips.size(); i++) {
				Equip x = (Equip) r.equips.elementAt(i);
				if (ctrl == 3 && x.general == g.id) {
					x.general = -1;
					changed = true;
				} else if (ctrl == 2 && x.general == -1) {
					Equip old = slot(r, g, x.type);
					if (old == null || old.quality * 100 + old.level < x.quality * 100 + x.level) {
						if (old != null) {
							old.general = -1;
						}
						x.general = g.id;
						changed = true;
					}
				}
			}
			if (!changed) {
				return ctrl == 2 ? "没有更好的装备" : "将领没有装备";
			}
		}
		return "";
	}

	/** What the general's worn piece of the type gives (a weapon, 0: attack; armour, 2: defence), as the client counts the piece (Equip.getEffectValue): its base and its quality's step a level. */
	public static int worn(State.General g, int type) {
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role r = (State.Role) State.roles.elementAt(i);
			if (r.generals.contains(g)) {
				// a new role's starting pieces, one of them worn, come before its first general row
				mine(r);
				Equip e = slot(r, g, type);
				for (int j = 0; e != null && j < EQUIP_DEFS.length; j++) {
					if (EQUIP_DEFS[j][0] == e.def) {
						return EQUIP_DEFS[j][2] + EQUIP_STEPS[e.quality] * e.level;
					}
				}
			}
		}
		return 0;
	}

	static Equip slot(State.Role r, State.General g, int type) {
		for (int i = 0; i < r.equips.size(); i++) {
			Equip e = (Equip) r.equips.elementAt(i);
			if (e.general == g.id && e.type == type) {
				return e;
			}
		}
		return null;
	}

	static Equip equip(State.Role r, long id) {
		for (int i = 0; i < r.equips.size(); i++) {
			Equip e = (Equip) r.equips.elementAt(i);
			if (e.id == id) {
				return e;
			}
		}
		return null;
	}

	static State.Army army(State.Role r, long id) {
		for (int i = 0; i < r.armies.size(); i++) {
			State.Army a = (State.Army) r.armies.elementAt(i);
			if (a.id == id) {
				return a;
			}
		}
		return null;
	}

	static int soldiers(State.Fief f, int type) {
		for (int i = 0; i < f.soldiers.size(); i++) {
			int[] p = (int[]) f.soldiers.elementAt(i);
			if (p[0] == type) {
				return p[1];
			}
		}
		return 0;
	}

	static void addSoldiers(State.Fief f, int type, int n) {
		for (int i = 0; i < f.soldiers.size(); i++) {
			int[] p = (int[]) f.soldiers.elementAt(i);
			if (p[0] == type) {
				p[1] += n;
				return;
			}
		}
		if (n > 0) {
			f.soldiers.addElement(new int[] {type, n});
		}
	}

	static Famous famous(long id) {
		for (int i = 0; i < famous.size(); i++) {
			Famous f = (Famous) famous.elementAt(i);
			if (f.id == id) {
				return f;
			}
		}
		return null;
	}

	static Object[] album(String name) {
		for (int i = 0; i < ALBUMS.length; i++) {
			if (ALBUMS[i][0].equals(name)) {
				return ALBUMS[i];
			}
		}
		return null;
	}

	static boolean owns(Mine m, String name) {
		for (int i = 0; i < m.albums.size(); i++) {
			if (((Object[]) m.albums.elementAt(i))[0].equals(name)) {
				return true;
			}
		}
		return false;
	}

	static int num(Object[] row, int i) {
		return ((Integer) row[i]).intValue();
	}

	static short[] skills(Mine m, State.General g) {
		short[] s = (short[]) m.skills.get(g);
		return s == null ? new short[0] : s;
	}

	static int indexOf(short[] a, int v) {
		for (int i = 0; a != null && i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	static short[] append(short[] a, int v) {
		short[] b = new short[a.length + 1];
		System.arraycopy(a, 0, b, 0, a.length);
		b[a.length] = (short) v;
		return b;
	}

	// ------------------------------------------------------------------ depot

	void depot(State.Role r, Mine m, int type, DataInputStream in, DataOutputStream out) throws IOException {
		switch (type) {
		case 4356:
			writeDepot(out, r, m);
			break;
		case 4355: {
			int kind = in.readByte();
			long id = in.readLong();
			int n = in.readInt();
			in.readLong();
			String tip;
			if (kind == 0) {
				tip = take(r, (int) id, Math.max(1, n)) ? "物品已丢弃" : "物品不足";
			} else {
				Equip e = equip(r, id);
				if (e != null && e.general == -1) {
					r.equips.removeElement(e);
				}
				tip = e != null && e.general == -1 ? "装备已丢弃" : "装备不在仓库中";
			}
			out.writeByte(0);
			out.writeUTF(tip);
			writeDepot(out, r, m);
			break;
		}
		case 4420:
		case 12612: {
			int item = in.readShort();
			int n = in.available() >= 2 ? Math.max(1, (int) in.readShort()) : 1;
			String tip = use(r, m, null, item, n);
			out.writeByte(tip == null ? -1 : 0);
			out.writeUTF(tip == null ? "这个物品不能这样使用" : tip);
			writeDepot(out, r, m);
			out.writeLong(r.coin);
			out.writeLong(r.food);
			writeStates(out, m, type == 12612);
			break;
		}
		case 4448: {
			String tip;
			int gold = 10 * (m.spaceUps + 1);
			if (r.gold < gold) {
				tip = "黄金不足，扩充背包需要" + gold + "黄金";
			} else {
				r.gold -= gold;
				m.spaceUps++;
				m.depotMax += 10;
				tip = "背包扩充到" + m.depotMax + "格";
			}
			out.writeUTF(tip);
			writeDepot(out, r, m);
			break;
		}
		case 25215:
			out.writeShort(4);
			for (int t = 0; t < 4; t++) {
				out.writeByte(4);
				for (int q = 1; q <= 4; q++) {
					out.writeByte(q);
					out.writeShort(35);
					out.writeShort(q);
				}
			}
			out.writeInt(100);
			out.writeInt(10);
			out.writeInt(10);
			out.writeShort(35);
			out.writeShort(1);
			out.writeByte(3);
			break;
		case 25216: {
			Equip e = equip(r, in.readLong());
			long general = in.readLong();
			in.readByte();
			int need = e == null ? 0 : e.quality + 1;
			boolean ok = e != null && take(r, 35, need);
			if (ok) {
				e.refine = "攻击+" + (5 * (e.quality + 1) + e.level);
			}
			out.writeInt(ok ? 0 : 1);
			out.writeUTF(ok ? "炼魂成功" : "玄铁不足，炼魂需要" + need + "个");
			out.writeLong(e == null ? -1 : e.id);
			out.writeUTF(e == null ? "" : e.refine);
			writeDepot(out, r, m);
			State.General g = State.general(r, e == null ? general : e.general);
			out.writeLong(g == null ? -1 : 0);
			if (g != null) {
				LoginPart.writeGeneral(out, g);
			}
			break;
		}
		case 25217:
			out.writeUTF("炼魂：消耗玄铁为装备附上一条属性，品质越高消耗越多。");
			break;
		default:
			break;
		}
	}

	/** Uses n of the item, on the general if given; the tip of what it did, or null when it cannot be used so. */
	static String use(State.Role r, Mine m, State.General g, int item, int n) {
		int[] u = null;
		for (int i = 0; i < USES.length; i++) {
			if (USES[i][0] == item) {
				u = USES[i];
			}
		}
		if (item == 19 && g != null && take(r, item, 1)) {
			return "将领的属性点已重置";
		}
		if (u == null || (u[1] == 2 || u[1] == 3) != (g != null) || u[1] == 5 || amount(r, item) < n || !take(r, item, n)) {
			return null;
		}
		long v = (long) u[2] * n;
		if (u[1] == 0) {
			r.coin += v;
			return "获得铜钱" + v;
		} else if (u[1] == 1) {
			r.food += v;
			return "获得粮食" + v;
		} else if (u[1] == 2) {
			gain(g, v);
			return g.name + "获得经验" + v;
		} else if (u[1] == 3) {
			g.health = (short) Math.min(g.healthMax, g.health + v);
			return g.name + "恢复生命" + v;
		}
		add(r, 35, (int) v);
		r.coin += 500L * n;
		return "打开宝箱，获得玄铁×" + v + "、铜钱" + 500 * n;
	}

	/** Experience for the general, a level for each level's worth (level x 100). */
	static void gain(State.General g, long v) {
		g.exp += v;
		while (g.exp >= g.level * 100 && g.level < 100) {
			g.exp -= g.level * 100;
			g.level++;
			g.potential += 3;
		}
	}

	/** The general's training time left, for his row (LoginPart.writeGeneral); a training that is over ends here with its experience. */
	public static long trainLeft(State.General g) {
		long[] t = (long[]) trains.get(new Long(g.id));
		long left = t == null ? 0 : t[0] - System.currentTimeMillis();
		if (t != null && (left <= 0 || g.status != 5)) {
			trains.remove(new Long(g.id));
			if (g.status == 5) {
				g.status = 0;
				gain(g, t[1]);
			}
			return 0;
		}
		return left;
	}

	/** When a dismissed general (status 9) leaves, for his row (LoginPart.writeGeneral); 0 for another. */
	public static long sackTime(State.General g) {
		Long t = (Long) sacks.get(new Long(g.id));
		return g.status == 9 && t != null ? t.longValue() : 0;
	}

	static int amount(State.Role r, int id) {
		for (int i = 0; i < r.items.size(); i++) {
			State.Item it = (State.Item) r.items.elementAt(i);
			if (it.id == id) {
				return it.amount;
			}
		}
		return 0;
	}

	/** Takes n of the item from the role's depot; false (and nothing taken) when it has fewer. */
	static boolean take(State.Role r, int id, int n) {
		for (int i = 0; i < r.items.size(); i++) {
			State.Item it = (State.Item) r.items.elementAt(i);
			if (it.id == id && it.amount >= n) {
				it.amount -= n;
				if (it.amount == 0) {
					r.items.removeElementAt(i);
				}
				return true;
			}
		}
		return false;
	}

	/** Adds (or takes, for a negative n) n of the item to the role's bag. */
	static void add(State.Role r, int id, int n) {
		for (int i = 0; i < r.items.size(); i++) {
			State.Item it = (State.Item) r.items.elementAt(i);
			if (it.id == id) {
				it.amount += n;
				if (it.amount <= 0) {
					r.items.removeElementAt(i);
				}
				return;
			}
		}
		State.Item it = new State.Item();
		it.id = (short) id;
		it.amount = (short) n;
		r.items.addElement(it);
	}

	// ------------------------------------------------------------------ role

	void role(State.Role r, Mine m, int type, DataInputStream in, DataOutputStream out) throws IOException {
		switch (type) {
		case 4424: {
			String name = in.readUTF();
			String tip = name.length() == 0 || name.length() > 6 ? "名字须为1到6个字"
					: State.role(name) != null ? "这个名字已经有人用了" : null;
			if (tip == null) {
				r.name = name;
				// the base fief, named after the role, takes the new name as the client names it (text 1817)
				State.fief(r).name = name;
				take(r, 31, 1);
				// the bag the 名帖 was used from shows it taken
				ByteArrayOutputStream bag = new ByteArrayOutputStream();
				writeDepot(new DataOutputStream(bag), r, m);
				GameServer.push(r, 4356, bag.toByteArray());
			}
			out.writeByte(tip == null ? 0 : 1);
			out.writeUTF(tip == null ? "君主已改名为" + name : tip);
			if (tip == null) {
				out.writeUTF(name);
			}
			break;
		}
		case 4416:
		case 12592:
			writeStates(out, m, type == 12592);
			break;
		case 4418:
		case 12593: {
			long key = in.readLong();
			int code = in.readShort();
			int value = in.readByte();
			int result = -1;
			for (int i = 0; i < m.states.size(); i++) {
				long[] st = (long[]) ((Object[]) m.states.elementAt(i))[0];
				if (st[3] == key && key != -1 || st[1] == code || st[2] == code) {
					if (value == 1) {
						result = st[3] == -1 ? -1 : 0;
						st[3] = -1;
						st[4] = 0;
					} else if (!take(r, (int) st[1], 1)) {
						result = 1;
					} else {
						result = 0;
						long now = System.currentTimeMillis();
						st[4] = Math.max(st[4], now) + 8 * 3600000L;
						if (st[3] == -1) {
							st[3] = State.nextId();
						}
					}
					break;
				}
			}
			out.writeByte(result);
			writeDepot(out, r, m);
			writeStates(out, m, type == 12593);
			break;
		}
		case 12619: {
			int kind = in.readByte();
			long coin = 1000L * r.level;
			long food = 1000L * r.level;
			if (kind == 0) {
				out.writeBoolean(m.salary);
				out.writeByte(0);
				out.writeLong(coin);
				out.writeLong(food);
			} else {
				boolean ok = !m.salary;
				if (ok) {
					TradePart.settle(r);
					m.salary = true;
					r.coin += coin;
					r.food += food;
				}
				out.writeByte(ok ? 0 : 1);
				out.writeByte(4);
				out.writeUTF(ok ? "领取俸禄：铜钱" + coin + "，粮食" + food : "今天的俸禄已经领过了");
				out.writeLong(r.coin);
				out.writeLong(r.food);
				for (int i = 0; i < 12; i++) {
					out.writeLong(0);
				}
			}
			break;
		}
		default:
			break;
		}
	}

	// ------------------------------------------------------------------ achievements and titles

	/** Progress of achievement i of the role, and its goal. */
	static long[] progress(State.Role r, Mine m, int i) {
		long have;
		long goal;
		switch (i) {
		case 0:
		case 1:
			have = r.level;
			goal = i == 0 ? 2 : 5;
			break;
		case 2:
			have = r.fiefs.size();
			goal = 2;
			break;
		case 3:
			have = 0;
			for (int f = 0; f < r.fiefs.size(); f++) {
				Vector b = ((State.Fief) r.fiefs.elementAt(f)).buildings;
				for (int j = 0; j < b.size(); j++) {
					have = Math.max(have, ((State.Building) b.elementAt(j)).level);
				}
			}
			goal = 3;
			break;
		case 4:
			have = r.generals.size();
			goal = 3;
			break;
		case 5:
			have = 0;
			for (int j = 0; j < r.equips.size(); j++) {
				have += ((Equip) r.equips.elementAt(j)).general == -1 ? 0 : 1;
			}
			goal = 4;
			break;
		case 6:
			have = m.albums.size();
			goal = 1;
			break;
		default:
			have = 0;
			for (java.util.Enumeration e = m.skills.elements(); e.hasMoreElements();) {
				have += ((short[]) e.nextElement()).length;
			}
			goal = 1;
			break;
		}
		return new long[] {Math.min(have, goal), goal};
	}

	/** 0 not done, 2 done (award waiting), 3 done and award taken. */
	static int status(State.Role r, Mine m, int i) {
		long[] p = progress(r, m, i);
		return p[0] < p[1] ? 0 : m.awards.contains(new Integer(i)) ? 3 : 2;
	}

	static int done(State.Role r, Mine m) {
		int n = 0;
		for (int i = 0; i < ACHIEVES.length; i++) {
			n += status(r, m, i) == 0 ? 0 : 1;
		}
		return n;
	}

	void achieves(State.Role r, Mine m, int type, DataInputStream in, DataOutputStream out) throws IOException {
		switch (type) {
		case 4480:
		case 12672: {
			int tab = in.readByte();
			boolean byName = in.readByte() == 1;
			long id = in.readLong();
			String name = in.readUTF();
			State.Role who = byName ? State.role(name) : id > 0 ? State.role(id) : r;
			who = who == null ? r : who;
			Mine wm = mine(who);
			tab = Math.max(1, Math.min(ACHIEVE_TABS.length, tab));
			out.writeBoolean(who == r);
			out.writeBoolean(wm.hidden);
			out.writeShort(ACHIEVES.length);
			out.writeShort(done(who, wm));
			out.writeByte(tab);
			out.writeShort(2);
			for (int i = 2 * (tab - 1); i < 2 * tab; i++) {
				long[] p = progress(who, wm, i);
				out.writeLong(i + 1);
				out.writeByte(status(who, wm, i));
				out.writeUTF(ACHIEVES[i][0]);
				out.writeLong(p[0]);
				out.writeLong(p[1]);
				if (type == 12672) {
					out.writeShort(14910 + i);
					out.writeUTF(title(i));
				}
			}
			break;
		}
		case 4482:
			out.writeByte(0);
			break;
		case 4484:
		case 12674: {
			int tab = in.readByte();
			long id = in.readLong();
			in.readShort();
			int i = (int) id - 1;
			out.writeByte(i >= 0 && i < ACHIEVES.length ? 0 : 1);
			out.writeLong(id);
			out.writeByte(tab);
			if (i >= 0 && i < ACHIEVES.length) {
				long[] p = progress(r, m, i);
				out.writeByte(status(r, m, i));
				out.writeLong(p[0]);
				out.writeLong(p[1]);
				out.writeUTF(ACHIEVES[i][1]);
				out.writeUTF(ACHIEVES[i][1]);
				out.writeLong(p[1]);
				out.writeUTF(title(i));
				out.writeUTF("铜钱" + 1000 * (i + 1));
			}
			break;
		}
		case 4486:
		case 12675: {
			boolean byName = in.readByte() == 1;
			long id = in.readLong();
			String name = in.readUTF();
			State.Role who = byName ? State.role(name) : id > 0 ? State.role(id) : r;
			who = who == null ? r : who;
			Mine wm = mine(who);
			out.writeBoolean(who == r);
			out.writeShort(TITLES.length);
			out.writeLong(wm.title);
			out.writeUTF(wm.title < 0 ? "" : TITLES[(int) wm.title - 1]);
			out.writeShort(TITLES.length);
			for (int t = 0; t < TITLES.length; t++) {
				int a = titleAchieve(t);
				String what = t < TITLES.length - 1 ? ACHIEVES[a][0] : "其他所有称号";
				out.writeLong(t + 1);
				out.writeByte(1 + t / 5);
				out.writeUTF(TITLES[t]);
				out.writeUTF(what);
				out.writeUTF("完成“" + what + "”后可激活");
				out.writeUTF(t < TITLES.length - 1 ? ACHIEVES[a][1] : "激活其他所有称号");
				out.writeBoolean(t < TITLES.length - 1 && earned(who, wm, t));
				if (type == 12675) {
					out.writeShort(14930 + t);
				}
				out.writeLong(wm.title == t + 1 ? 7 * 24 * 3600000L : 0);
			}
			break;
		}
		case 4488:
		case 12676: {
			long id = in.readLong();
			int t = (int) id - 1;
			// -1 takes the title off (MineAchieve's cancel)
			int result = id == -1 ? 0 : t < 0 || t >= TITLES.length ? -1 : !earned(r, m, t) ? -3 : 0;
			if (result == 0) {
				m.title = id;
				TradePart.settle(r);
				pushRole(r);
			}
			out.writeByte(result);
			out.writeUTF(result == 0 ? "" : result == -3 ? "还没有完成这个称号的成就" : "没有这个称号");
			break;
		}
		case 4490: {
			int n = in.readByte();
			for (int i = 0; i < n; i++) {
				in.readLong();
			}
			out.writeByte(0);
			out.writeUTF("");
			break;
		}
		case 4491:
		case 12678:
			m.hidden = !m.hidden;
			out.writeByte(0);
			out.writeUTF(m.hidden ? "成就已对他人隐藏" : "成就已对他人显示");
			out.writeBoolean(m.hidden);
			break;
		case 12679: {
			int i = (int) in.readLong() - 1;
			boolean ok = i >= 0 && i < ACHIEVES.length && status(r, m, i) == 2;
			if (ok) {
				TradePart.settle(r);
				m.awards.addElement(new Integer(i));
				r.coin += 1000 * (i + 1);
			}
			out.writeByte(ok ? 0 : 1);
			TradePart.writeTasks(out, r, TradePart.trade(r));
			if (ok) {
				out.writeByte(r.level);
				out.writeLong(r.honor);
				out.writeLong(r.coin);
				out.writeLong(r.food);
				writeDepot(out, r, m);
			}
			out.writeUTF(ok ? "领取奖励：铜钱" + 1000 * (i + 1) : "这个成就还没有奖励可领");
			break;
		}
		default:
			break;
		}
	}

	/** The role's contribution (the login data's, LoginPart.writeRole), before this part has its things. */
	static long offer(State.Role r) {
		Mine m = (Mine) mines.get(r);
		return m == null ? OFFER : m.offer;
	}

	/**
	 * The role's contribution and worn title (Role.flushRoleInfo's tags 5 and 91, read after the
	 * role's figures): at login and when either changes.
	 */
	static void pushRole(State.Role r) throws IOException {
		Mine m = (Mine) mines.get(r);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		writeRoleFigures(out, r);
		out.writeByte(2);
		out.writeByte(5);
		out.writeLong(offer(r));
		out.writeByte(91);
		out.writeUTF(m == null || m.title < 0 ? "" : TITLES[(int) m.title - 1]);
		GameServer.push(r, 4127, b.toByteArray());
	}

	/** The role's figures that Role.flushRoleInfo (4127) reads before its tags. */
	static void writeRoleFigures(DataOutputStream out, State.Role r) throws IOException {
		int coinAdd = 0;
		int foodAdd = 0;
		for (int i = 0; i < r.fiefs.size(); i++) {
			coinAdd += ((State.Fief) r.fiefs.elementAt(i)).coinAdd;
			foodAdd += ((State.Fief) r.fiefs.elementAt(i)).foodAdd;
		}
		out.writeLong(r.coin);
		out.writeLong(r.food);
		out.writeInt(coinAdd);
		out.writeInt(foodAdd);
		out.writeInt((int) r.gold);
		out.writeInt((int) r.silver);
		out.writeByte(r.vip);
	}

	static int titleAchieve(int t) {
		return t % ACHIEVES.length;
	}

	/** Whether the role has earned title t: its achievement done, or for the last one all the other titles. */
	static boolean earned(State.Role r, Mine m, int t) {
		if (t < TITLES.length - 1) {
			return status(r, m, titleAchieve(t)) != 0;
		}
		for (int i = 0; i < t; i++) {
			if (!earned(r, m, i)) {
				return false;
			}
		}
		return true;
	}

	static String title(int achieve) {
		for (int t = 0; t < TITLES.length; t++) {
			if (titleAchieve(t) == achieve) {
				return TITLES[t];
			}
		}
		return "";
	}

	// ------------------------------------------------------------------ rankings

	void ranks(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		int tab = in.readByte();
		int page = Math.max(1, (int) in.readShort());
		Vector rows = new Vector();
		if (type == 4464 || type == 4471 || type == 4472) {
			for (int i = 0; i < State.roles.size(); i++) {
				State.Role x = (State.Role) State.roles.elementAt(i);
				long v = type == 4471 ? 100L * x.level : type == 4472 ? x.generals.size() * 10L + x.level
						: tab == 0 ? x.honor : tab == 1 ? x.population : tab == 2 ? x.exploits + x.generals.size() : x.fiefs.size();
				rows.addElement(new Object[] {x, new Long(v)});
			}
		} else if (type == 4466) {
			for (int i = 0; i < State.roles.size(); i++) {
				State.Role x = (State.Role) State.roles.elementAt(i);
				for (int j = 0; j < x.generals.size(); j++) {
					State.General g = (State.General) x.generals.elementAt(j);
					rows.addElement(new Object[] {g, new Long(g.force + g.mind + g.leadership + g.level)});
				}
			}
		} else if (type == 4468) {
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country c = (State.Country) State.countries.elementAt(i);
				long v = tab == 0 ? LoginPart.cityCount(c) : tab == 1 ? c.level : tab == 2 ? LoginPart.members(c) : 0;
				rows.addElement(new Object[] {c, new Long(v)});
			}
		} else {
			for (int i = 0; i < SocialPart.corps.size(); i++) {
				SocialPart.Corps k = (SocialPart.Corps) SocialPart.corps.elementAt(i);
				long v = 0;
				for (int j = 0; j < k.members.size(); j++) {
					v += ((State.Role) k.members.elementAt(j)).exploits + 100;
				}
				if (tab == 0 || k.country == r.country) {
					rows.addElement(new Object[] {k, new Long(v)});
				}
			}
		}
		for (int i = 1; i < rows.size(); i++) {
			for (int j = i; j > 0 && value(rows, j) > value(rows, j - 1); j--) {
				Object t = rows.elementAt(j);
				rows.setElementAt(rows.elementAt(j - 1), j);
				rows.setElementAt(t, j - 1);
			}
		}
		int pages = Math.max(1, (rows.size() + 9) / 10);
		page = Math.min(page, pages);
		int from = (page - 1) * 10;
		int n = Math.max(0, Math.min(10, rows.size() - from));
		int self = 0;
		for (int i = 0; i < rows.size(); i++) {
			Object o = ((Object[]) rows.elementAt(i))[0];
			if (o == r || o instanceof State.Country && ((State.Country) o).id == r.country) {
				self = i + 1;
			}
		}
		if (type == 4471 || type == 4472) {
			out.writeByte(0);
		} else {
			out.writeByte(tab);
		}
		out.writeShort(pages);
		out.writeShort(page);
		out.writeByte(n);
		if (type == 4471 || type == 4472) {
			out.writeLong(self);
			out.writeLong(self == 0 ? 0 : value(rows, self - 1));
		} else if (type == 4464) {
			out.writeLong(self == 0 ? 0 : value(rows, self - 1));
			out.writeInt(self);
		} else if (type == 4468) {
			out.writeInt(self);
		}
		for (int i = from; i < from + n; i++) {
			Object o = ((Object[]) rows.elementAt(i))[0];
			long v = value(rows, i);
			if (o instanceof State.Role) {
				out.writeUTF(((State.Role) o).name);
				out.writeLong(v);
			} else if (o instanceof State.General) {
				State.General g = (State.General) o;
				out.writeLong(g.id);
				out.writeUTF(g.name);
				out.writeByte(g.level);
				out.writeShort(g.head);
				out.writeByte(g.prof);
				out.writeBoolean(famous(g.id) != null);
				if (tab != 0) {
					out.writeShort(0);
					out.writeByte(0);
				}
				out.writeShort(g.force);
				out.writeShort(g.mind);
				out.writeShort(g.leadership);
				out.writeShort(0);
				out.writeShort(g.growing);
			} else if (o instanceof SocialPart.Corps) {
				out.writeLong(((SocialPart.Corps) o).id);
				out.writeUTF(((SocialPart.Corps) o).name);
				out.writeLong(v);
			} else {
				State.Country c = (State.Country) o;
				out.writeLong(c.id);
				out.writeUTF(c.name);
				out.writeUTF(c.flag);
				if (tab == 0) {
					out.writeByte(0);
					out.writeShort((int) v);
				} else if (tab == 1) {
					out.writeShort((int) v);
				} else if (tab == 2) {
					out.writeInt((int) v);
				} else {
					out.writeInt(0);
					out.writeByte(0);
				}
			}
		}
	}

	static long value(Vector rows, int i) {
		return ((Long) ((Object[]) rows.elementAt(i))[1]).longValue();
	}

	// ------------------------------------------------------------------ writers

	/** The role's generals, in the order of General.loadGenerals. */
	static void writeGenerals(DataOutputStream out, State.Role r) throws IOException {
		out.writeByte(r.generals.size());
		for (int i = 0; i < r.generals.size(); i++) {
			LoginPart.writeGeneral(out, (State.General) r.generals.elementAt(i));
		}
	}

	/** A general's equipment, in the order of General.loadGeneralEquip: a slot per equipment type (-1 empty), then each piece. */
	public static void writeEquipOf(DataOutputStream out, State.Role r, State.General g) throws IOException {
		mine(r);
		Equip[] slots = new Equip[4];
		int n = 0;
		for (int i = 0; i < slots.length; i++) {
			slots[i] = slot(r, g, i);
			n += slots[i] == null ? 0 : 1;
		}
		out.writeLong(g.id);
		out.writeByte(slots.length);
		for (int i = 0; i < slots.length; i++) {
			out.writeLong(slots[i] == null ? -1 : slots[i].id);
		}
		out.writeByte(n);
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) {
				writeEquip(out, slots[i]);
			}
		}
	}

	/** One piece, in the order of Equip.loadDepotEquip: enhancement always succeeds, fails nothing and costs no gold. */
	static void writeEquip(DataOutputStream out, Equip e) throws IOException {
		out.writeLong(e.id);
		out.writeShort(e.def);
		out.writeByte(2);
		out.writeByte(e.quality);
		out.writeByte(e.level);
		out.writeShort(10000);
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(10);
		out.writeUTF(e.refine);
	}

	/** The depot, in the order of Depot.loadDepot. */
	static void writeDepot(DataOutputStream out, State.Role r, Mine m) throws IOException {
		out.writeLong(r.gold);
		out.writeLong(r.silver);
		out.writeShort(r.items.size());
		for (int i = 0; i < r.items.size(); i++) {
			State.Item it = (State.Item) r.items.elementAt(i);
			out.writeShort(it.id);
			out.writeShort(it.amount);
		}
		int n = 0;
		for (int i = 0; i < r.equips.size(); i++) {
			n += ((Equip) r.equips.elementAt(i)).general == -1 ? 1 : 0;
		}
		out.writeShort(n);
		for (int i = 0; i < r.equips.size(); i++) {
			Equip e = (Equip) r.equips.elementAt(i);
			if (e.general == -1) {
				writeEquip(out, e);
			}
		}
		out.writeShort(m.depotMax);
		out.writeShort(200);
		out.writeShort(10 * (m.spaceUps + 1));
		out.writeByte(m.spaceUps);
	}

	static void writeArmies(DataOutputStream out, State.Role r) throws IOException {
		out.writeByte(r.armies.size());
		for (int i = 0; i < r.armies.size(); i++) {
			State.Army a = (State.Army) r.armies.elementAt(i);
			out.writeLong(a.id);
			out.writeLong(a.general);
			out.writeByte(a.soldierType);
			out.writeInt(a.soldiers);
		}
	}

	static void writeSkills(DataOutputStream out, Mine m, State.General g) throws IOException {
		short[] s = skills(m, g);
		out.writeLong(g.id);
		out.writeByte(s.length);
		for (int i = 0; i < s.length; i++) {
			out.writeShort(s[i]);
		}
	}

	static void writeAlbums(DataOutputStream out, Mine m) throws IOException {
		long now = System.currentTimeMillis();
		out.writeShort(m.albums.size());
		for (int i = 0; i < m.albums.size(); i++) {
			Object[] o = (Object[]) m.albums.elementAt(i);
			Object[] a = album((String) o[0]);
			out.writeUTF((String) a[0]);
			out.writeShort(num(a, 1));
			out.writeByte(num(a, 2));
			out.writeLong(Math.max(0, ((Long) o[1]).longValue() - now));
		}
	}

	/** The role's states, then the three special ones, in the order of RoleManager's (HD: CpRole's, with the item) status list. */
	static void writeStates(DataOutputStream out, Mine m, boolean hd) throws IOException {
		long now = System.currentTimeMillis();
		out.writeByte(m.states.size());
		for (int i = 0; i < m.states.size(); i++) {
			Object[] o = (Object[]) m.states.elementAt(i);
			long[] st = (long[]) o[0];
			if (st[3] != -1 && st[4] <= now) {
				st[3] = -1;
			}
			out.writeShort((int) st[0]);
			if (hd) {
				out.writeShort((int) st[1]);
			}
			out.writeByte((int) st[2]);
			out.writeUTF((String) o[1]);
			out.writeLong(st[3]);
			if (st[3] != -1) {
				out.writeLong(st[4] - now);
			}
		}
		out.writeByte(3);
		out.writeBoolean(true);
		out.writeUTF("新手保护期间不会被其他君主攻打");
		out.writeBoolean(false);
		out.writeUTF("");
		out.writeBoolean(false);
		out.writeUTF("");
	}
}
