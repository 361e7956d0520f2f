package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the game server: the social and country requests. Mail (read 4372, delete and mark
 * 4374, send 4376, the sent box 4378, the last receivers 6154, a new mail pushed as 4373; an arena
 * record, WarPart's battle, read by 4372 and its course by 4381), chat
 * (send 4370, the receive style 4371 sent at login, lines pushed to the others as 4369, the chat
 * filter 25225), customer service (25136-25143), friends (a player's or a king's information 4384, relations
 * 4386, the social lists 6144 and 6157, a player's cities 4879 and fiefs 4880, country invitations
 * 5120), and the country and its corps (choosing a country 4107, cities 5124, members 5126, tech points 5128,
 * its resource bonus moved 5129, donations 5132, offices 5142, alliances 5156/5160, corps 5170-5182 (5174 is a member's own corps' members), livelihood 25218, and
 * the offices' notice 4120 of type 5, which MenuPart hands here). Mails,
 * chat lines, relations, questions and corps are kept here, by role; roles and countries are the
 * core's (State). The starting state has two more roles in each country, with their own
 * accounts (password pass01), so that mail, chat and friends have someone to talk to.
 */
public class SocialPart implements Part {
	/** Chat channels: the bits of Chat.MESSAGE_TYPE. */
	static final int WORLD = 0x2, CITY = 0x4, PRIVATE = 0x8, COUNTRY = 0x10, CLAN = 0x20, BROTHER = 0x40, CORPS = 0x100;
	/** The country's office groups: name, then each office's id and name. */
	static final String[][] OFFICES = {{"朝廷", "1", "国王", "2", "丞相", "3", "大都督"}, {"地方", "4", "太守", "5", "县令"}};
	static final String[] OTHERS = {"赵云", "zhaoyun", "张辽", "zhangliao", "马超", "machao", "魏延", "weiyan", "黄忠", "huangzhong", "甘宁", "ganning"};

	static Vector mails = new Vector();
	static Vector lines = new Vector();
	static Vector questions = new Vector();
	static Vector corps = new Vector();
	/** By role id: the index of the first chat line not yet sent to it (Integer). */
	static Hashtable cursors = new Hashtable();
	/** By role id: the chat receive style (Integer) and the chat filter {level, mute} (int[]). */
	static Hashtable styles = new Hashtable();
	static Hashtable filters = new Hashtable();
	/** By role id: the relation lists friend, stranger, enemy (Vector of Role each). */
	static Hashtable relations = new Hashtable();

	static class Mail {
		long id;
		/** 32 a player's mail; 48 the system's (from is null), which the client opens at login while unread. */
		byte type = 32;
		State.Role from;
		State.Role to;
		String title;
		String content;
		long time = System.currentTimeMillis();
		boolean read;
		boolean fromGone;
		boolean toGone;
	}

	static class Line {
		int channel;
		String text;
		State.Role from;
		State.Role to;
		long city;
	}

	static class Question {
		long id;
		State.Role role;
		String title;
		byte status;
		long time = System.currentTimeMillis();
		/** Rows of {Integer type (0 the player, 1 customer service), String sender, String text, Long time}. */
		Vector entries = new Vector();
	}

	static class Corps {
		long id;
		String name;
		long country;
		State.Role leader;
		Vector members = new Vector();
		String notice = "";
		String enounce = "";
		/** The join rule as 5180 sets it: 2 free, 1 approval (applicants wait for the head), 0 refuse. */
		byte join = 2;
		Vector applicants = new Vector();
		Vector vices = new Vector();
	}

	static void register() {
		SocialPart p = new SocialPart();
		int[] types = {4107, 4120, 4370, 4371, 4372, 4374, 4376, 4378, 4381, 4384, 4386, 4879, 4880, 5120, 5124, 5126, 5128, 5129, 5130, 5132, 5136, 5140, 5142, 5148, 5154, 5156, 5160,
				5170, 5172, 5174, 5176, 5178, 5180, 5182, 5186, 5197, 6144, 6154, 6157, 25136, 25138, 25140, 25141, 25143, 25218, 25225};
		for (int i = 0; i < types.length; i++) {
			GameServer.on(types[i], p);
		}
		for (int i = 0; i < OTHERS.length; i += 2) {
			if (State.role(OTHERS[i]) == null) {
				State.Country c = (State.Country) State.countries.elementAt(i / 4 % State.countries.size());
				State.Role r = State.newRole(State.newAccount(OTHERS[i + 1], "pass01"), OTHERS[i], (byte) (i / 2 % 2), LoginPart.HEADS[i / 2], c.id);
				r.level = (byte) (30 + i);
				Corps k = new Corps();
				k.id = State.nextId();
				k.name = OTHERS[i] + "军";
				k.country = c.id;
				k.leader = r;
				k.members.addElement(r);
				k.notice = "欢迎加入" + k.name;
				corps.addElement(k);
			}
		}
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		State.Role r = s.role;
		switch (type) {
		case 4372: {
			long id = in.readLong();
			Mail m = mail(id);
			// an arena record (ArenaManage's 查看) is a battle of WarPart's, read by MessageManage.loadArenaInfo
			WarPart.Battle b = m == null ? WarPart.battle(id) : null;
			if (b != null) {
				writeRecord(out, b);
				break;
			}
			out.writeByte(m != null && m.from == r && m.to != r ? 1 : 0);
			out.writeLong(id);
			out.writeUTF(m == null ? "" : m.content);
			out.writeBoolean(false);
			if (m != null && m.to == r) {
				m.read = true;
			}
			break;
		}
		case 4381: {
			// an arena record's course of battle (MessageManage.reqCheckCourseOfCombatResult), its report's lines on one page
			WarPart.Battle b = WarPart.battle(in.readLong());
			in.readShort();
			out.writeByte(b == null ? 1 : 0);
			if (b != null) {
				String[] lines = WarPart.report(b);
				out.writeLong(b.id);
				out.writeShort(lines.length);
				out.writeShort(1);
				out.writeShort(1);
				out.writeShort(0);
				out.writeByte(lines.length);
				for (int i = 0; i < lines.length; i++) {
					out.writeUTF(lines[i]);
				}
			}
			break;
		}
		case 4374: {
			byte op = in.readByte();
			byte box = in.readByte();
			long id = in.readLong();
			// box 0 (one mail) and 7 (all) are the sent box; -1 one mail of the inbox, 1 all of it, 6
			// its players' mails, 8 and on the system's
			boolean sent = box == 0 || box == 7;
			for (int i = mails.size() - 1; i >= 0; i--) {
				Mail m = (Mail) mails.elementAt(i);
				if ((id < 0 || m.id == id) && (sent ? m.from == r : m.to == r && (id >= 0 || box == 1 || box == 6 && m.type == 32 || box >= 8 && m.type == 48))) {
					if (op == 1 && !sent) {
						m.read = true;
					} else if (op == 0 && sent) {
						m.fromGone = true;
					} else if (op == 0) {
						m.toGone = true;
					}
				}
			}
			out.writeByte(0);
			out.writeByte(sent ? 7 : 32);
			out.writeByte(0);
			writeBox(out, r, sent);
			break;
		}
		case 4376: {
			byte kind = in.readByte();
			String names = in.readUTF();
			String title = in.readUTF();
			String content = in.readUTF();
			Vector to = new Vector();
			if (kind == 2) {
				for (int i = 0; i < State.roles.size(); i++) {
					State.Role o = (State.Role) State.roles.elementAt(i);
					if (o.country == r.country && o != r) {
						to.addElement(o);
					}
				}
			} else if (kind == 3) {
				to = relation(r, 0);
			} else {
				String[] list = names.split(",");
				for (int i = 0; i < list.length; i++) {
					State.Role o = State.role(list[i].trim());
					if (o != null && o != r && !to.contains(o)) {
						to.addElement(o);
					}
				}
			}
			if (to.size() == 0 || title.length() == 0) {
				out.writeByte(1);
				out.writeUTF(title.length() == 0 ? "标题不能为空" : "收件人不存在");
				break;
			}
			for (int i = 0; i < to.size(); i++) {
				Mail m = new Mail();
				m.id = State.nextId();
				m.from = r;
				m.to = (State.Role) to.elementAt(i);
				m.title = title;
				m.content = content;
				mails.addElement(m);
				pushMail(m);
			}
			out.writeByte(0);
			out.writeUTF("邮件已发送给" + to.size() + "位君主");
			writeBox(out, r, true);
			break;
		}
		case 4378:
			in.readByte();
			writeBox(out, r, true);
			break;
		case 6154: {
			in.readByte();
			Vector to = new Vector();
			for (int i = mails.size() - 1; i >= 0 && to.size() < 10; i--) {
				Mail m = (Mail) mails.elementAt(i);
				if (m.from == r && !to.contains(m.to)) {
					to.addElement(m.to);
				}
			}
			out.writeByte(to.size());
			for (int i = 0; i < to.size(); i++) {
				State.Role o = (State.Role) to.elementAt(i);
				out.writeLong(o.id);
				out.writeUTF(o.name);
				out.writeShort(o.head);
				out.writeByte(o.sex);
				out.writeByte(o.level);
				out.writeUTF(flag(o));
			}
			break;
		}
		case 4370: {
			Line l = new Line();
			l.channel = in.readShort();
			l.from = r;
			if (in.readByte() == 1) {
				l.to = State.role(in.readUTF());
			} else {
				l.city = in.readLong();
			}
			l.text = in.readUTF();
			if (l.text.length() > 100) {
				out.writeByte(-5);
				out.writeInt(0);
				break;
			}
			// a world line takes a 小喇叭 (item 9), and the depot comes back with the answer
			if (l.channel == WORLD && !GeneralPart.take(r, 9, 1)) {
				out.writeByte(-2);
				out.writeInt(0);
				break;
			}
			lines.addElement(l);
			out.writeByte(0);
			out.writeInt(0);
			writeLines(out, r);
			out.writeBoolean(l.channel == WORLD);
			if (l.channel == WORLD) {
				FiefPart.writeDepot(out, r);
			}
			for (int i = 0; i < State.roles.size(); i++) {
				State.Role o = (State.Role) State.roles.elementAt(i);
				if (o != r && online(o) && sees(o, l)) {
					pushLines(o);
				}
			}
			break;
		}
		case 4371:
			// sent at login: the inbox and the chat lines the role has not seen come with it
			styles.put(new Long(r.id), new Integer(in.readByte()));
			pushInbox(r);
			pushLines(r);
			pushState(r);
			break;
		case 25225: {
			int[] f = filter(r);
			if (in.readByte() == 1) {
				f[0] = Math.max(1, Math.min(100, in.readByte()));
				f[1] = in.readByte();
			}
			out.writeByte(0);
			out.writeUTF("聊天过滤已设置为" + f[0] + "级");
			out.writeByte(f[0]);
			out.writeByte(100);
			out.writeUTF("低于这个等级的君主发来的私聊不再显示；勾选后VIP君主的私聊仍然显示。");
			out.writeByte(f[1]);
			out.writeByte(1);
			break;
		}
		case 25141: {
			String[][] faq = {{"游戏问题", "无法登录", "充值未到账", "其他"}, {"账号注销申请", "申请注销本账号"}, {"实名认证解除申请", "解除本账号的实名认证"},
					{"个人信息撤回", "撤回提交的个人信息"}, {"其他问题"}};
			out.writeByte(faq.length);
			for (int i = 0; i < faq.length; i++) {
				out.writeUTF(faq[i][0]);
				out.writeByte(faq[i].length - 1);
				for (int j = 1; j < faq[i].length; j++) {
					out.writeUTF(faq[i][j]);
				}
			}
			break;
		}
		case 25136: {
			Vector own = new Vector();
			for (int i = questions.size() - 1; i >= 0; i--) {
				if (((Question) questions.elementAt(i)).role == r) {
					own.addElement(questions.elementAt(i));
				}
			}
			out.writeShort(0);
			out.writeByte(0);
			out.writeByte(own.size());
			for (int i = 0; i < own.size(); i++) {
				writeQuestion(out, (Question) own.elementAt(i));
			}
			break;
		}
		case 25138: {
			Question q = question(r, in.readLong());
			if (q == null) {
				out.writeShort(-1002);
				break;
			}
			writeDetail(out, q);
			break;
		}
		case 25140: {
			byte kind = in.readByte();
			long id = in.readLong();
			String title = in.readUTF();
			String detail = in.readUTF();
			String text = in.readUTF();
			in.readUTF();
			if (text.length() < 5 || text.length() > 100) {
				out.writeShort(text.length() < 5 ? -1007 : -1008);
				out.writeByte(kind == 0 ? 1 : 2);
				break;
			}
			Question q = kind == 0 ? null : question(r, id);
			if (kind == 0) {
				int open = 0;
				for (int i = 0; i < questions.size(); i++) {
					Question o = (Question) questions.elementAt(i);
					if (o.role == r && o.status < 3) {
						open++;
					}
				}
				if (open >= 5) {
					out.writeShort(-2);
					out.writeByte(1);
					break;
				}
				q = new Question();
				q.id = State.nextId();
				q.role = r;
				q.title = title + "：" + detail;
				questions.addElement(q);
			} else if (q == null || q.status >= 3) {
				out.writeShort(q == null ? -1002 : -3);
				out.writeByte(2);
				break;
			}
			q.entries.addElement(new Object[] {new Integer(0), r.name, text, new Long(System.currentTimeMillis())});
			q.entries.addElement(new Object[] {new Integer(1), "客服", "您的问题已收到，我们会尽快处理。", new Long(System.currentTimeMillis())});
			q.status = 2;
			out.writeShort(0);
			out.writeByte(kind == 0 ? 1 : 2);
			out.writeByte(1);
			if (kind == 0) {
				writeQuestion(out, q);
			} else {
				// a follow-up's reply carries no question: its messages, the answer among them, follow as 25138's
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				writeDetail(new DataOutputStream(b), q);
				GameServer.push(r, 25138, b.toByteArray());
			}
			break;
		}
		case 25143: {
			Question q = question(r, in.readLong());
			byte kind = in.readByte();
			in.readShort();
			in.readUTF();
			if (q == null) {
				out.writeShort(-1002);
				out.writeByte(3);
				break;
			}
			q.status = (byte) (kind == 0 ? 3 : 5);
			out.writeShort(0);
			out.writeByte(kind == 0 ? 3 : 4);
			out.writeByte(1);
			writeQuestion(out, q);
			break;
		}
		case 4384: {
			byte by = in.readByte();
			long id = by == 0 ? in.readLong() : 0;
			State.Role o = by == 0 ? State.role(id) : State.role(in.readUTF());
			State.Country kc = o == null && id < 0 ? State.country(-id) : null;
			if (kc != null) {
				// a country's king is a name, not a role: shown as the game's own (npc), from the country
				out.writeByte(0);
				out.writeByte(1);
				out.writeLong(id);
				out.writeUTF(kc.king);
				out.writeShort(LoginPart.HEADS[0]);
				out.writeByte(0);
				out.writeByte(1);
				out.writeUTF(kc.name);
				out.writeUTF(kc.flag);
				out.writeLong(0);
				out.writeInt(0);
				out.writeUTF("国王");
				out.writeUTF("");
				out.writeByte(2);
				out.writeLong(0);
				out.writeLong(0);
				out.writeShort(LoginPart.cityCount(kc));
				out.writeByte(0);
				out.writeByte(0);
				out.writeByte(0);
				out.writeShort(0);
				out.writeShort(0);
				break;
			}
			if (o == null) {
				out.writeByte(1);
				break;
			}
			Corps k = corps(o);
			out.writeByte(0);
			out.writeByte(0);
			out.writeLong(o.id);
			out.writeUTF(o.name);
			out.writeShort(o.head);
			out.writeByte(o.sex);
			out.writeByte(o.level);
			out.writeUTF(State.country(o.country).name);
			out.writeUTF(flag(o));
			out.writeLong(o.honor);
			out.writeInt(State.roles.indexOf(o) + 1);
			out.writeUTF(State.country(o.country).king.equals(o.name) ? "国王" : "国民");
			out.writeUTF(k == null ? "" : k.name);
			out.writeByte(k == null ? 2 : duty(k, o));
			out.writeLong(0);
			out.writeLong(o.exploits);
			out.writeShort(0);
			out.writeByte(o.fiefs.size());
			out.writeByte(0);
			out.writeByte(online(o) ? 0 : 1);
			out.writeShort(0);
			out.writeShort(0);
			break;
		}
		case 4386: {
			State.Role o = target(in);
			byte op = in.readByte();
			byte kind = in.readByte();
			kind = (byte) Math.max(0, Math.min(2, kind));
			Vector list = relation(r, kind);
			int code = o == null ? -1 : o == r ? -4 : op == 0 && (relation(r, 0).contains(o) || relation(r, 1).contains(o) || relation(r, 2).contains(o)) ? -3 : 0;
			out.writeByte(code);
			out.writeByte(op == 0 ? 0 : 1);
			if (code != 0) {
				break;
			}
			if (op == 0) {
				list.addElement(o);
				for (int i = 0; i < 3; i++) {
					writeSocial(out, r, i);
				}
			} else {
				list.removeElement(o);
				writeSocial(out, r, kind);
			}
			break;
		}
		case 6144:
			writeSocial(out, r, in.readByte());
			break;
		case 6157:
			in.readByte();
			out.writeByte(0);
			out.writeBoolean(false);
			out.writeBoolean(false);
			break;
		case 4879: {
			// the cities of the player's fiefs, or a king's (his id the country's, negative): the country's
			byte by = in.readByte();
			long id = by == 0 ? in.readLong() : 0;
			State.Role o = by == 0 ? State.role(id) : State.role(in.readUTF());
			State.Country kc = o == null && id < 0 ? State.country(-id) : null;
			in.readByte();
			out.writeByte(1);
			out.writeByte(o == null && kc == null ? 1 : 0);
			if (o == null && kc == null) {
				break;
			}
			Vector list = new Vector();
			for (int i = 0; kc != null && i < State.cities.size(); i++) {
				if (((State.City) State.cities.elementAt(i)).country == kc.id) {
					list.addElement(State.cities.elementAt(i));
				}
			}
			for (int i = 0; o != null && i < o.fiefs.size(); i++) {
				State.City c = State.city(((State.Fief) o.fiefs.elementAt(i)).city);
				if (!list.contains(c)) {
					list.addElement(c);
				}
			}
			State.Country oc = kc != null ? kc : State.country(o.country);
			out.writeByte(1);
			out.writeByte(1);
			out.writeByte(list.size());
			for (int i = 0; i < list.size(); i++) {
				State.City c = (State.City) list.elementAt(i);
				State.Country cc = State.country(c.country);
				out.writeLong(c.id);
				out.writeByte(c.type);
				out.writeUTF(c.name);
				out.writeShort(c.x);
				out.writeShort(c.y);
				out.writeByte(10);
				out.writeByte(1);
				out.writeByte(5);
				out.writeInt(100);
				out.writeInt(100);
				out.writeInt(1000);
				out.writeInt(1000);
				out.writeInt(10);
				out.writeInt(10);
				out.writeInt(o == null ? 0 : o.fiefs.size());
				out.writeInt(50);
				out.writeShort(0);
				out.writeShort(10);
				out.writeUTF(cc == null ? oc.king : cc.king);
				out.writeByte(1);
				out.writeUTF(cc == null ? oc.name : cc.name);
				out.writeUTF(cc == null ? oc.flag : cc.flag);
				out.writeShort(0);
				out.writeLong(0);
			}
			break;
		}
		case 4880: {
			in.readByte();
			State.Role o = target(in);
			if (o == null) {
				out.writeByte(1);
				break;
			}
			out.writeByte(0);
			out.writeUTF(o.name);
			out.writeUTF(State.country(o.country).name);
			out.writeByte(o.fiefs.size());
			for (int i = 0; i < o.fiefs.size(); i++) {
				State.Fief f = (State.Fief) o.fiefs.elementAt(i);
				State.City c = State.city(f.city);
				out.writeLong(f.id);
				out.writeUTF(f.name);
				out.writeByte(f.level);
				out.writeUTF(c.name);
				out.writeByte(f.type);
				out.writeShort(c.x);
				out.writeShort(c.y);
			}
			break;
		}
		case 5120: {
			State.Role o = target(in);
			in.readByte();
			out.writeByte(o == null || o.country == r.country ? 1 : 0);
			if (o != null && o.country != r.country) {
				Mail m = new Mail();
				m.id = State.nextId();
				m.from = r;
				m.to = o;
				m.title = "入国邀请";
				m.content = r.name + "邀请你加入" + State.country(r.country).name + "。";
				mails.addElement(m);
				pushMail(m);
			}
			break;
		}
		default:
			answerCountry(r, type, in, out);
			break;
		}
	}

	/** The country requests: the country's figures, cities and members, its offices, alliances and corps. */
	static void answerCountry(State.Role r, int type, DataInputStream in, DataOutputStream out) throws IOException {
		State.Country c = State.country(r.country);
		long[] fig = figures(c);
		switch (type) {
		case 4107: {
			State.Country to = State.country(in.readLong());
			if (to == null || to == c || r.gold < LoginPart.CHANGE_COST) {
				out.writeByte(1);
				out.writeUTF(to == null ? "没有这个国家" : to == c ? "你已是这个国家的国民" : "黄金不足");
				out.writeLong(c.id);
				break;
			}
			r.gold -= LoginPart.CHANGE_COST;
			join(r, to);
			out.writeByte(0);
			out.writeUTF("");
			out.writeLong(to.id);
			break;
		}
		case 5124: {
			in.readLong();
			byte tab = in.readByte();
			in.readShort();
			// tab 0 all the country's cities, another those of its type (2 郡城, 3 县城 ...)
			Vector list = new Vector();
			for (int i = 0; i < State.cities.size(); i++) {
				State.City ci = (State.City) State.cities.elementAt(i);
				if (ci.country == c.id && (tab == 0 || ci.type == tab)) {
					list.addElement(ci);
				}
			}
			out.writeByte(0);
			out.writeByte(tab);
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(list.size());
			for (int i = 0; i < list.size(); i++) {
				State.City ci = (State.City) list.elementAt(i);
				FiefPart.CityInfo info = FiefPart.cityInfo(ci);
				out.writeUTF(ci.name);
				out.writeByte(ci.type);
				out.writeShort(ci.x);
				out.writeShort(ci.y);
				out.writeUTF(FiefPart.ownerName(info));
				out.writeShort(info.garrison.size());
				out.writeShort(20);
				out.writeInt(FiefPart.fiefCount(ci.id) + info.npcFiefs.size());
				out.writeInt(20);
				// its trait, as the city's detail gives it (CityManager.resetCityTraitInfo)
				out.writeByte(1);
				out.writeByte(1);
				out.writeInt(info.traitLevel * 5);
				out.writeInt(info.defence);
				out.writeInt(1000);
				out.writeInt(info.traffic);
				out.writeInt(1000);
			}
			break;
		}
		case 5126: {
			in.readLong();
			byte group = in.readByte();
			in.readShort();
			out.writeByte(0);
			writeGroup(out, c, group);
			break;
		}
		case 5128: {
			byte kind = in.readByte();
			in.readShort();
			int result = !c.king.equals(r.name) ? -2 : fig[1] <= 0 ? -3 : 0;
			if (result == 0) {
				fig[1]--;
				fig[2 + Math.max(0, Math.min(2, kind))]++;
			}
			out.writeByte(result);
			out.writeUTF("");
			writeSaved(out, r);
			out.writeByte(0);
			writeFigures(out, c);
			break;
		}
		case 5129: {
			// the resource bonus moved to attack (3) or defence (4), one 744 (the item the page asks for) a point
			byte kind = in.readByte();
			short n = in.readShort();
			int result = n <= 0 || n > fig[4] ? -1 : !GeneralPart.take(r, 744, n) ? -4 : 0;
			if (result == 0) {
				fig[4] -= n;
				fig[kind == 4 ? 3 : 2] += n;
				ByteArrayOutputStream bag = new ByteArrayOutputStream();
				FiefPart.writeDepot(new DataOutputStream(bag), r);
				GameServer.push(r, 4356, bag.toByteArray());
			}
			out.writeByte(result);
			out.writeUTF(result == -1 ? "资源加成不足" + n + "%" : result == -4 ? "道具不足" : "");
			out.writeShort(744);
			out.writeByte(0);
			out.writeShort((int) fig[2]);
			out.writeShort((int) fig[3]);
			out.writeShort((int) fig[4]);
			break;
		}
		case 5132: {
			FiefPart.settle(r);
			long coin = in.readLong();
			long food = in.readLong();
			long gold = in.readLong();
			int result = coin < 0 || food < 0 || gold < 0 || coin + food + gold == 0 ? -1 : gold > r.gold ? -6 : coin > r.coin || food > r.food ? -4 : 0;
			if (result == 0) {
				r.coin -= coin;
				r.food -= food;
				r.gold -= gold;
				c.coin += coin + gold * 10000;
				c.food += food;
				fig[0] += (coin + food) / 100 + gold;
				fig[1] += (coin + food + gold * 10000) / 10000;
			}
			out.writeByte(result);
			writeSaved(out, r);
			out.writeLong(r.coin);
			out.writeByte(0);
			writeFigures(out, c);
			writeState(out, r);
			break;
		}
		case 5130: {
			// tech points bought: a hundred coin or a hundredth of a gold a point
			FiefPart.settle(r);
			byte kind = in.readByte();
			int amount = in.readInt();
			int result = amount <= 0 ? -2 : kind == 0 && amount > r.coin ? -1 : kind != 0 && amount > r.gold ? -5 : 0;
			if (result == 0) {
				if (kind == 0) {
					r.coin -= amount;
					fig[0] += amount / 100;
				} else {
					r.gold -= amount;
					fig[0] += amount * 100L;
				}
			}
			out.writeByte(result);
			writeSaved(out, r);
			out.writeLong(r.createTime);
			out.writeByte(0);
			writeFigures(out, c);
			writeToday(out, r);
			break;
		}
		case 5136:
			// no role applies to a country here (a change of country, 4107, is at once)
			in.readShort();
			out.writeByte(0);
			out.writeByte(0);
			writeApplicants(out, applicants(c));
			break;
		case 5140: {
			// approving or deleting applicants: all of the page (0, 1) or the one named (2, 3)
			byte op = in.readByte();
			String name = in.readByte() == 0 ? String.valueOf(in.readLong()) : in.readUTF();
			in.readShort();
			Vector list = applicants(c);
			for (int i = list.size() - 1; i >= 0; i--) {
				State.Role o = (State.Role) list.elementAt(i);
				if (op < 2 || o.name.equals(name)) {
					list.removeElementAt(i);
					if (op % 2 == 0) {
						join(o, c);
					}
				}
			}
			out.writeByte(0);
			out.writeByte(0);
			writeApplicants(out, applicants(c));
			break;
		}
		case 5148: {
			// the vagrants' setting is the king's; the reply carries the country and its four member groups
			in.readByte();
			if (in.readByte() == 0) {
				in.readLong();
			} else {
				in.readUTF();
			}
			out.writeByte(0);
			out.writeByte(c.king.equals(r.name) ? 0 : -1);
			writeState(out, r);
			for (int i = 0; i < 4; i++) {
				writeGroup(out, c, i);
			}
			break;
		}
		case 5154: {
			// an application for the treasury's coin and food, kept for the king
			long coin = in.readLong();
			long food = in.readLong();
			String reason = in.readUTF();
			int result = coin < 0 || food < 0 || coin + food == 0 || coin > c.coin || food > c.food ? 1 : 0;
			if (result == 0) {
				requests.addElement(new Object[] {r, new Long(coin), new Long(food), reason});
			}
			out.writeByte(result);
			break;
		}
		case 5186: {
			// a country being founded by the named role: none is, so no countdown (-1) follows
			in.readByte();
			out.writeByte(0);
			out.writeUTF("");
			out.writeByte(0);
			out.writeLong(-1);
			out.writeInt((int) c.id);
			out.writeShort(0);
			break;
		}
		case 5197:
			// the applicants to a country being founded: none is, so the country's state alone
			out.writeByte(0);
			writeState(out, r);
			break;
		case 4120: {
			// the notices that are not the office's of MenuPart (24): here the country's offices (5, 官职说明)
			byte kind = in.readByte();
			out.writeByte(kind == 5 ? 0 : 1);
			if (kind == 5) {
				String text = c.name + "的官职由国王" + c.king + "任命：";
				for (int i = 0; i < OFFICES.length; i++) {
					text += OFFICES[i][0];
					for (int j = 2; j < OFFICES[i].length; j += 2) {
						text += (j == 2 ? "，" : "、") + OFFICES[i][j];
					}
					text += "；";
				}
				out.writeUTF(text + "在任的官员可领取俸禄。");
			}
			break;
		}
		case 5142: {
			in.readByte();
			String[][] offices = OFFICES;
			out.writeByte(0);
			out.writeByte(offices.length);
			for (int i = 0; i < offices.length; i++) {
				out.writeUTF(offices[i][0]);
				out.writeByte(offices[i].length / 2);
				out.writeByte(offices[i].length / 2);
				for (int j = 1; j < offices[i].length; j += 2) {
					out.writeShort(Integer.parseInt(offices[i][j]));
					out.writeUTF(offices[i][j + 1]);
					out.writeByte(j == 1 && i == 0 ? 0 : 1);
					if (j == 1 && i == 0) {
						out.writeUTF(c.king);
						out.writeByte(0);
					}
				}
			}
			break;
		}
		case 5156: {
			byte kind = in.readByte();
			Vector apps = new Vector();
			for (int i = 0; i < applications.size(); i++) {
				long[] a = (long[]) applications.elementAt(i);
				if (a[kind == 0 ? 0 : 1] == c.id) {
					apps.addElement(a);
				}
			}
			out.writeByte(0);
			out.writeByte(kind == 0 ? 0 : 1);
			out.writeByte(apps.size());
			for (int i = 0; i < apps.size(); i++) {
				long[] a = (long[]) apps.elementAt(i);
				State.Country o = State.country(a[kind == 0 ? 1 : 0]);
				out.writeByte(0);
				out.writeUTF(o.name);
				out.writeUTF(o.flag);
				out.writeUTF(o.king);
				out.writeLong(a[2]);
			}
			out.writeLong(0);
			break;
		}
		case 5160: {
			byte op = in.readByte();
			String name = in.readUTF();
			in.readShort();
			State.Country o = null;
			for (int i = 0; i < State.countries.size(); i++) {
				State.Country ci = (State.Country) State.countries.elementAt(i);
				if (ci.name.equals(name) || ci.flag.equals(name)) {
					o = ci;
				}
			}
			int result = o == null ? -4 : o == c ? -6 : 0;
			if (result == 0) {
				long[] own = application(c.id, o.id);
				long[] theirs = application(o.id, c.id);
				if (op == 1 && !allied(c, o) && own == null) {
					applications.addElement(new long[] {c.id, o.id, System.currentTimeMillis() + 24 * 3600000L});
				} else if (op == 2 && theirs != null) {
					applications.removeElement(theirs);
					allies(c).addElement(o);
					allies(o).addElement(c);
				} else if (op == 3 && allied(c, o)) {
					allies(c).removeElement(o);
					allies(o).removeElement(c);
				} else if (op == 4 && theirs != null) {
					applications.removeElement(theirs);
				} else if (op == 5 && own != null) {
					applications.removeElement(own);
				} else {
					result = op == 1 ? -7 : -5;
				}
			}
			out.writeByte(result);
			out.writeByte(2);
			Vector list = allies(c);
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(list.size());
			for (int i = 0; i < list.size(); i++) {
				State.Country a = (State.Country) list.elementAt(i);
				out.writeByte(0);
				out.writeLong(a.id);
				out.writeUTF(a.name);
				out.writeUTF(a.flag);
				out.writeUTF(a.king);
				out.writeByte(a.level);
				out.writeShort(LoginPart.cityCount(a));
			}
			out.writeLong(0);
			break;
		}
		case 5170: {
			String name = in.readUTF();
			boolean taken = false;
			for (int i = 0; i < corps.size(); i++) {
				taken |= ((Corps) corps.elementAt(i)).name.equals(name);
			}
			int result = corps(r) != null ? -2 : name.length() == 0 || name.length() > 8 ? -3 : taken ? -4 : r.coin < 10000 ? -5 : 0;
			out.writeByte(result);
			if (result != 0) {
				break;
			}
			r.coin -= 10000;
			Corps k = new Corps();
			k.id = State.nextId();
			k.name = name;
			k.country = c.id;
			k.leader = r;
			k.members.addElement(r);
			corps.addElement(k);
			out.writeBoolean(true);
			writeCorps(out, k, r);
			writeOwn(out, k, r);
			break;
		}
		case 5172: {
			Corps k = corps(in.readLong());
			if (k == null) {
				out.writeByte(1);
				break;
			}
			if (k.members.contains(r)) {
				writeOwn(out, k, r);
			} else {
				out.writeByte(0);
				out.writeBoolean(false);
				out.writeLong(k.id);
				out.writeUTF(k.name);
				out.writeShort(1);
				out.writeUTF(k.leader.name);
				out.writeShort(k.members.size());
				out.writeShort(20);
				out.writeLong(0);
				out.writeShort(corps.indexOf(k) + 1);
				out.writeShort(corps.indexOf(k) + 1);
				out.writeUTF(k.notice);
				out.writeUTF(k.enounce);
				out.writeByte(0);
				out.writeByte(0);
			}
			break;
		}
		case 5174: {
			// the country's corps, or to a member of one (its member page) the corps' members
			byte tab = in.readByte();
			in.readShort();
			out.writeByte(0);
			if (corps(r) != null) {
				writeMembers(out, corps(r), tab);
			} else {
				writeCorpsList(out, c, tab);
			}
			break;
		}
		case 5176: {
			// the corps' applicants, with its join rule as the client numbers it (0 free, 1 approval, 2 refuse)
			in.readShort();
			Corps k = corps(r);
			out.writeByte(k == null ? 1 : 0);
			out.writeByte(k == null ? 0 : 2 - k.join);
			out.writeUTF(k == null ? "军团不存在" : "");
			if (k != null) {
				writeApplicants(out, k.applicants);
			}
			break;
		}
		case 5180: {
			// the head sets the join rule; the reply carries the rule now kept
			Corps k = corps(in.readLong());
			byte join = in.readByte();
			boolean head = k != null && k.leader == r;
			if (head) {
				k.join = join;
			}
			out.writeByte(head ? 0 : -1);
			out.writeByte(head ? k.join : 0);
			break;
		}
		case 5182: {
			// the corps' notice (0) or declaration (1), the head's to change
			byte kind = in.readByte();
			String text = in.readUTF();
			Corps k = corps(r);
			out.writeByte(k == null || k.leader != r ? -1 : 0);
			if (k != null && k.leader == r) {
				if (kind == 0) {
					k.notice = text;
				} else {
					k.enounce = text;
				}
				out.writeByte(kind);
				out.writeUTF(text);
			}
			break;
		}
		case 5178: {
			// joining (0) and leaving (3); the head's: applicants agreed (1, 8 all) or deleted (4, 9 all),
			// a member kicked (2), made vice head (5) or no longer (6), the corps handed over (11)
			Corps k = corps(in.readLong());
			byte code = in.readByte();
			in.readLong();
			State.Role o = State.role(in.readLong());
			Corps own = corps(r);
			out.writeByte(code);
			if (code == 0 && (k == null || own != null || k.country != c.id || k.members.size() >= 20)) {
				out.writeUTF(k == null ? "军团不存在" : own != null ? "你已加入了军团" : k.members.size() >= 20 ? "军团人数已满" : "不能加入别国的军团");
				out.writeByte(1);
			} else if (code == 0 && k.join != 2) {
				// by the corps' rule: the application waits in the head's list, or the rule's own words refuse it
				if (k.join == 1 && !k.applicants.contains(r)) {
					k.applicants.addElement(r);
				}
				out.writeUTF(k.join == 1 ? "已申请加入" + k.name + "，等候团长审批" : "拒绝加入");
				out.writeByte(1);
			} else if (code == 0) {
				enter(k, r);
				writeDone(out, "你已加入" + k.name, r, k, false);
			} else if (code == 3 && own != null) {
				// a member leaves; the head's leaving dissolves the corps
				leave(own, r);
				if (own.leader == r) {
					corps.removeElement(own);
				}
				out.writeUTF((own.leader == r ? "你已解散" : "你已退出") + own.name);
				out.writeByte(0);
				out.writeByte(1);
			} else if (own == null || own != k || own.leader != r) {
				out.writeUTF("没有权限");
				out.writeByte(1);
			} else if (code == 1 || code == 4 || code == 8 || code == 9) {
				// the agreed join while the corps has room, the deleted are told no
				boolean agree = code == 1 || code == 8;
				int done = 0;
				for (int i = k.applicants.size() - 1; i >= 0; i--) {
					State.Role a = (State.Role) k.applicants.elementAt(i);
					if (code >= 8 || a == o) {
						k.applicants.removeElementAt(i);
						done++;
						if (agree && corps(a) == null && k.members.size() < 20) {
							enter(k, a);
							pushState(a);
						} else {
							notify(a, "军团通知", k.name + "没有同意你的加入申请。");
						}
					}
				}
				writeDone(out, (agree ? "已同意" : "已删除") + done + "个加入申请", r, k, true);
			} else if (o == null || o == r || !k.members.contains(o) || code == 5 && k.vices.size() >= 2) {
				out.writeUTF(code == 5 && o != null && k.vices.size() >= 2 ? "副团长已满" : "操作失败");
				out.writeByte(1);
			} else if (code == 2 || code == 5 || code == 6 || code == 11) {
				String done = o.name + (code == 2 ? "已被请出军团" : code == 5 ? "任命为副团长" : code == 6 ? "撤消副团长" : "成为团长");
				if (code == 2) {
					leave(k, o);
				} else if (code == 11) {
					k.leader = o;
				}
				k.vices.removeElement(o);
				if (code == 5) {
					k.vices.addElement(o);
				}
				notify(o, "军团通知", k.name + "：" + done + "。");
				pushState(o);
				writeDone(out, done, r, k, false);
			} else {
				out.writeUTF("操作失败");
				out.writeByte(1);
			}
			break;
		}
		case 25218:
			in.readLong();
			in.readUTF();
			out.writeUTF(c.name + "国库铜钱" + c.coin + "，粮食" + c.food + "，国民" + LoginPart.members(c) + "人。" + c.notice);
			break;
		default:
			break;
		}
	}

	/** By country id: {exp, tech points, attack, defence, production} beyond what State keeps. */
	static Hashtable figures = new Hashtable();
	/** By country id: its allies (Vector of Country); and alliance applications {from, to, until}. */
	static Hashtable allies = new Hashtable();
	static Vector applications = new Vector();

	static long[] figures(State.Country c) {
		long[] f = (long[]) figures.get(new Long(c.id));
		if (f == null) {
			f = new long[5];
			figures.put(new Long(c.id), f);
		}
		return f;
	}

	/** By country id: the roles applying to join it (Vector of Role). */
	static Hashtable applicants = new Hashtable();
	/** Applications for the treasury: rows of {Role, Long coin, Long food, String reason}. */
	static Vector requests = new Vector();

	static Vector applicants(State.Country c) {
		Vector v = (Vector) applicants.get(new Long(c.id));
		if (v == null) {
			v = new Vector();
			applicants.put(new Long(c.id), v);
		}
		return v;
	}

	/**
	 * The role becomes the country's: it leaves its corps, and the system's mail tells it, in its
	 * inbox at its next login (its client goes back to the login screen with the change).
	 */
	static void join(State.Role r, State.Country to) throws IOException {
		r.country = to.id;
		if (corps(r) != null) {
			leave(corps(r), r);
		}
		Mail m = new Mail();
		m.id = State.nextId();
		m.type = 48;
		m.to = r;
		m.title = "国籍变更";
		m.content = "你已成为" + to.name + "的国民。";
		mails.addElement(m);
	}

	/** The applicants, all on one page, as CountryPanel.readRecruitList reads them (pages, then the page). */
	static void writeApplicants(DataOutputStream out, Vector list) throws IOException {
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(list.size());
		for (int i = 0; i < list.size(); i++) {
			State.Role o = (State.Role) list.elementAt(i);
			out.writeUTF(o.name);
			out.writeLong(o.id);
			out.writeByte(o.sex);
			out.writeByte(o.level);
		}
	}

	/** One group of the country's members as CountryPanel.readGroupData reads it: 0 and 4 by rank, 1 by joining, 2 and 3 by exploits. */
	static void writeGroup(DataOutputStream out, State.Country c, int group) throws IOException {
		Vector list = new Vector();
		for (int i = 0; i < State.roles.size(); i++) {
			State.Role o = (State.Role) State.roles.elementAt(i);
			if (o.country == c.id && list.size() < 100) {
				list.addElement(o);
			}
		}
		out.writeByte(group);
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(list.size());
		for (int i = 0; i < list.size(); i++) {
			State.Role o = (State.Role) list.elementAt(i);
			out.writeUTF(o.name);
			out.writeByte(o.sex);
			out.writeByte(o.level);
			if (group == 0 || group == 4) {
				out.writeShort(i + 1);
			} else {
				out.writeLong(group == 1 ? o.createTime : o.exploits);
			}
		}
	}

	/**
	 * The day's figures of Country.flushTodayInfo: experience taken and what may still be given, the
	 * donation caps (what the role holds), then salaries, shares and subsidies, of which there are none.
	 */
	static void writeToday(DataOutputStream out, State.Role r) throws IOException {
		long[] today = {0, r.coin, r.coin, r.food, 0, 0, 0, 0, 0, 0, 0, 0};
		for (int i = 0; i < today.length; i++) {
			out.writeLong(today[i]);
		}
	}

	/**
	 * The role's country as the tags of Country.flushCountryInfo read it: its figures, the day's
	 * donation caps (tags 17 and 18: what the role holds), its members and cities, and the role's
	 * corps (tag 30, -1 for none, and the corps' own tags); no office table.
	 */
	static void writeState(DataOutputStream out, State.Role r) throws IOException {
		State.Country c = State.country(r.country);
		long[] f = figures(c);
		Corps k = corps(r);
		out.writeByte(0);
		out.writeInt(0);
		out.writeByte(k == null ? 13 : 21);
		out.writeByte(1);
		out.writeInt(c.level);
		// the king, a name of the country: his id is the country's, negative (4384 answers it)
		out.writeByte(13);
		out.writeLong(-c.id);
		out.writeUTF(c.king);
		out.writeByte(2);
		out.writeLong(f[0]);
		out.writeByte(3);
		out.writeLong(c.level * 10000L);
		out.writeByte(5);
		out.writeLong(c.coin);
		out.writeByte(6);
		out.writeLong(c.food);
		out.writeByte(7);
		out.writeShort((int) f[1]);
		out.writeByte(17);
		out.writeLong(r.coin);
		out.writeByte(18);
		out.writeLong(r.food);
		out.writeByte(27);
		out.writeShort(LoginPart.members(c));
		out.writeByte(28);
		out.writeShort(LoginPart.cityCount(c));
		out.writeByte(29);
		out.writeShort(State.cities.size());
		out.writeByte(30);
		out.writeLong(k == null ? -1 : k.id);
		if (k != null) {
			out.writeByte(31);
			out.writeUTF(k.name);
			out.writeByte(32);
			out.writeShort(k.members.size());
			out.writeByte(33);
			out.writeShort(20);
			out.writeByte(37);
			out.writeByte(duty(k, r));
			out.writeByte(38);
			out.writeUTF(k.notice);
			out.writeByte(39);
			out.writeUTF(k.enounce);
			out.writeByte(40);
			out.writeUTF(k.leader.name);
			out.writeByte(46);
			out.writeShort(1);
			out.writeInt(0);
			out.writeInt(1000);
		}
		out.writeBoolean(false);
	}

	/**
	 * At login: the country's state (as 5197's reply, CountryPanel.readCountryState2) and the role's
	 * office with its rights (4127, Role.flushRoleInfo's tag 11: the king all, a member speech in
	 * the country and applying to the treasury).
	 */
	static void pushState(State.Role r) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(0);
		writeState(out, r);
		GameServer.push(r, 5197, b.toByteArray());
		b = new ByteArrayOutputStream();
		out = new DataOutputStream(b);
		boolean king = State.country(r.country).king.equals(r.name);
		GeneralPart.writeRoleFigures(out, r);
		out.writeByte(1);
		out.writeByte(11);
		out.writeShort(king ? 1 : 0);
		out.writeByte(19);
		for (int i = 0; i < 19; i++) {
			out.writeBoolean(king || i == 9 || i == 10);
		}
		GameServer.push(r, 4127, b.toByteArray());
	}

	/** The role's coin, food and gold (readSavedState). */
	static void writeSaved(DataOutputStream out, State.Role r) throws IOException {
		out.writeLong(r.coin);
		out.writeLong(r.food);
		out.writeLong(r.gold);
	}

	/** The country's level, experience, treasury and tech figures (readPlayerStats). */
	static void writeFigures(DataOutputStream out, State.Country c) throws IOException {
		long[] f = figures(c);
		out.writeInt(c.level);
		out.writeLong(f[0]);
		out.writeLong(c.level * 10000L);
		out.writeInt(10);
		out.writeLong(c.coin);
		out.writeLong(c.food);
		out.writeShort((int) f[1]);
		out.writeShort((int) f[2]);
		out.writeShort((int) f[3]);
		out.writeShort((int) f[4]);
	}

	static Vector allies(State.Country c) {
		Vector v = (Vector) allies.get(new Long(c.id));
		if (v == null) {
			v = new Vector();
			allies.put(new Long(c.id), v);
		}
		return v;
	}

	static boolean allied(State.Country c, State.Country o) {
		return allies(c).contains(o);
	}

	static long[] application(long from, long to) {
		for (int i = 0; i < applications.size(); i++) {
			long[] a = (long[]) applications.elementAt(i);
			if (a[0] == from && a[1] == to) {
				return a;
			}
		}
		return null;
	}

	static Corps corps(long id) {
		for (int i = 0; i < corps.size(); i++) {
			if (((Corps) corps.elementAt(i)).id == id) {
				return (Corps) corps.elementAt(i);
			}
		}
		return null;
	}

	/** The corps as Country.flushCorpInfo reads it, seen by the role. */
	static void writeCorps(DataOutputStream out, Corps k, State.Role r) throws IOException {
		out.writeLong(k.id);
		out.writeUTF(k.name);
		out.writeShort(1);
		out.writeInt(0);
		out.writeInt(1000);
		out.writeShort(k.members.size());
		out.writeShort(20);
		out.writeLong(0);
		out.writeShort(corps.indexOf(k) + 1);
		out.writeShort(corps.indexOf(k) + 1);
		out.writeShort(duty(k, r));
		out.writeUTF(k.notice);
		out.writeUTF(k.enounce);
		out.writeUTF(k.leader.name);
	}

	/** The members as CountryPanel.readArmyMembers reads them, on one page: the tab's figure is honor (0) or exploits (1). */
	static void writeMembers(DataOutputStream out, Corps k, int tab) throws IOException {
		out.writeShort(k.members.size());
		out.writeShort(20);
		out.writeByte(tab);
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(k.members.size());
		for (int i = 0; i < k.members.size(); i++) {
			State.Role m = (State.Role) k.members.elementAt(i);
			out.writeUTF(m.name);
			out.writeLong(m.id);
			out.writeByte(m.sex);
			out.writeByte(m.level);
			out.writeByte(duty(k, m));
			out.writeLong(tab == 0 ? m.honor : m.exploits);
		}
	}

	/** The corps of the country as CountryPanel.readArmyList reads them: the list tab 0 or 1, all on one page. */
	static void writeCorpsList(DataOutputStream out, State.Country c, int tab) throws IOException {
		Vector list = new Vector();
		for (int i = 0; i < corps.size(); i++) {
			Corps k = (Corps) corps.elementAt(i);
			if (k.country == c.id) {
				list.addElement(k);
			}
		}
		out.writeByte(tab);
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(list.size());
		for (int i = 0; i < list.size(); i++) {
			Corps k = (Corps) list.elementAt(i);
			out.writeLong(k.id);
			out.writeUTF(k.name);
			out.writeUTF("1级");
			out.writeShort(k.members.size());
			out.writeShort(20);
			out.writeUTF(k.leader.name);
			out.writeByte(k.leader.sex);
			out.writeByte(k.leader.level);
		}
	}

	/** The role's duty in the corps as the client reads it: 0 the head, 1 a vice head, 2 a member. */
	static int duty(Corps k, State.Role m) {
		return k.leader == m ? 0 : k.vices.contains(m) ? 1 : 2;
	}

	/** The role joins the corps, its applications elsewhere withdrawn, and the system's mail tells it. */
	static void enter(Corps k, State.Role o) throws IOException {
		for (int i = 0; i < corps.size(); i++) {
			((Corps) corps.elementAt(i)).applicants.removeElement(o);
		}
		k.members.addElement(o);
		notify(o, "军团通知", "你已加入" + k.name + "，团长" + k.leader.name + "。");
	}

	static void leave(Corps k, State.Role o) {
		k.members.removeElement(o);
		k.vices.removeElement(o);
	}

	/** The own corps as CountryPanel.loadCountries reads it (5172): its information, members and vice heads (two places). */
	static void writeOwn(DataOutputStream out, Corps k, State.Role r) throws IOException {
		out.writeByte(0);
		out.writeBoolean(true);
		writeCorps(out, k, r);
		writeMembers(out, k, 0);
		out.writeByte(2);
		out.writeByte(k.vices.size());
		for (int i = 0; i < k.vices.size(); i++) {
			State.Role m = (State.Role) k.vices.elementAt(i);
			out.writeUTF(m.name);
			out.writeLong(m.id);
			out.writeByte(m.sex);
			out.writeByte(m.level);
			out.writeLong(m.exploits);
			out.writeLong(m.honor);
		}
	}

	/** A corps operation done, as CountryPanel.loadArmyData reads it: the role's country and corps, with the applicants if asked (flag 4). */
	static void writeDone(DataOutputStream out, String message, State.Role r, Corps k, boolean applicants) throws IOException {
		out.writeUTF(message);
		out.writeByte(0);
		out.writeByte(0);
		out.writeBoolean(true);
		writeState(out, r);
		writeOwn(out, k, r);
		out.writeByte(applicants ? 4 : 0);
		if (applicants) {
			writeApplicants(out, k.applicants);
		}
	}

	/** A mail of the system to the role, in its inbox at once. */
	static void notify(State.Role r, String title, String content) throws IOException {
		Mail m = new Mail();
		m.id = State.nextId();
		m.type = 48;
		m.to = r;
		m.title = title;
		m.content = content;
		mails.addElement(m);
		pushMail(m);
	}

	static Mail mail(long id) {
		for (int i = 0; i < mails.size(); i++) {
			if (((Mail) mails.elementAt(i)).id == id) {
				return (Mail) mails.elementAt(i);
			}
		}
		return null;
	}

	/** The inbox (or the sent box) in MessageManage.loadMsg's layout, newest first, at most 50. */
	static void writeBox(DataOutputStream out, State.Role r, boolean sent) throws IOException {
		Vector box = new Vector();
		for (int i = mails.size() - 1; i >= 0 && box.size() < 50; i--) {
			Mail m = (Mail) mails.elementAt(i);
			if (sent ? m.from == r && !m.fromGone : m.to == r && !m.toGone) {
				box.addElement(m);
			}
		}
		writeMails(out, box, sent);
	}

	static void writeMails(DataOutputStream out, Vector box, boolean sent) throws IOException {
		out.writeByte(box.size());
		for (int i = 0; i < box.size(); i++) {
			Mail m = (Mail) box.elementAt(i);
			out.writeLong(m.id);
			out.writeByte(sent ? 33 : m.type);
			out.writeUTF(sent ? m.to.name : m.from == null ? "系统" : m.from.name);
			out.writeUTF(m.title);
			out.writeLong(m.time);
			out.writeByte(sent || m.read ? 1 : 0);
		}
	}

	static void pushInbox(State.Role r) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeBox(new DataOutputStream(b), r, false);
		GameServer.push(r, 4373, b.toByteArray());
	}

	/** A new mail alone (MessageManage.loadMsg puts a pushed list before the messages the client has, so the whole inbox again doubles them). */
	static void pushMail(Mail m) throws IOException {
		Vector one = new Vector();
		one.addElement(m);
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeMails(new DataOutputStream(b), one, false);
		GameServer.push(m.to, 4373, b.toByteArray());
	}

	/** Whether the role has a client in the game now. */
	static boolean online(State.Role r) {
		for (Enumeration e = GameServer.sessions.elements(); e.hasMoreElements();) {
			if (((Session) e.nextElement()).role == r) {
				return true;
			}
		}
		return false;
	}

	/** Whether the role is shown the line: the sender, and whom its channel reaches. */
	static boolean sees(State.Role r, Line l) {
		if (l.from == r) {
			return true;
		}
		if (l.channel == PRIVATE) {
			int[] f = filter(r);
			return l.to == r && (l.from.level >= f[0] || f[1] > 0 && l.from.vip > 0);
		} else if (l.channel == COUNTRY || l.channel == CITY) {
			return l.from.country == r.country;
		} else if (l.channel == CORPS) {
			return corps(r) != null && corps(r) == corps(l.from);
		} else if (l.channel == CLAN || l.channel == BROTHER) {
			return relation(l.from, 0).contains(r);
		}
		return true;
	}

	/** The lines the role has not been sent yet (the last 20 for a role not sent any), in Chat.recieveMSG's layout. */
	static void writeLines(DataOutputStream out, State.Role r) throws IOException {
		Integer at = (Integer) cursors.get(new Long(r.id));
		Vector shown = new Vector();
		for (int i = at == null ? Math.max(0, lines.size() - 20) : at.intValue(); i < lines.size() && shown.size() < 100; i++) {
			if (sees(r, (Line) lines.elementAt(i))) {
				shown.addElement(lines.elementAt(i));
			}
		}
		cursors.put(new Long(r.id), new Integer(lines.size()));
		out.writeByte(shown.size());
		for (int i = 0; i < shown.size(); i++) {
			Line l = (Line) shown.elementAt(i);
			out.writeShort(l.channel);
			out.writeUTF(l.text);
			out.writeByte(l.from == r ? 0 : 1);
			out.writeLong(l.from.id);
			out.writeByte(l.from.vip);
			// one's own private line shows whom it went to
			out.writeUTF(l.from == r && l.channel == PRIVATE && l.to != null ? l.to.name : l.from.name);
			if (l.channel == CITY) {
				out.writeLong(l.city);
			}
		}
	}

	static void pushLines(State.Role r) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeLines(new DataOutputStream(b), r);
		GameServer.push(r, 4369, b.toByteArray());
	}

	static int[] filter(State.Role r) {
		int[] f = (int[]) filters.get(new Long(r.id));
		if (f == null) {
			f = new int[] {1, 0};
			filters.put(new Long(r.id), f);
		}
		return f;
	}

	static Question question(State.Role r, long id) {
		for (int i = 0; i < questions.size(); i++) {
			Question q = (Question) questions.elementAt(i);
			if (q.id == id && q.role == r) {
				return q;
			}
		}
		return null;
	}

	/** A question's messages as MessageManage.RespCSMsgDetail reads them. */
	static void writeDetail(DataOutputStream out, Question q) throws IOException {
		out.writeShort(0);
		out.writeLong(q.id);
		out.writeByte(q.status);
		out.writeUTF(q.title);
		out.writeLong(q.time);
		out.writeLong(0);
		out.writeShort(q.entries.size());
		for (int i = 0; i < q.entries.size(); i++) {
			Object[] e = (Object[]) q.entries.elementAt(i);
			out.writeByte(((Integer) e[0]).intValue());
			out.writeByte(q.status);
			out.writeUTF((String) e[1]);
			out.writeUTF((String) e[2]);
			out.writeLong(((Long) e[3]).longValue());
		}
	}

	static void writeQuestion(DataOutputStream out, Question q) throws IOException {
		out.writeLong(q.id);
		out.writeUTF(q.title);
		out.writeByte(q.status);
		out.writeByte(0);
		out.writeLong(q.time);
	}

	/**
	 * An arena battle as 4372's reply for MessageManage.loadArenaInfo: the kind and id, then the
	 * target and result (WarPart.report), no prisoners, the soldiers each side lost by general, no
	 * loot, the generals, no depot.
	 */
	static void writeRecord(DataOutputStream out, WarPart.Battle b) throws IOException {
		String[] report = WarPart.report(b);
		out.writeByte(0);
		out.writeLong(b.id);
		out.writeByte(0);
		out.writeUTF(report[0]);
		out.writeUTF(report[3]);
		out.writeByte(0);
		out.writeByte(0);
		for (int side = 1; side >= 0; side--) {
			Vector rows = new Vector();
			int sum = 0;
			for (int i = 0; i < b.ids.length; i++) {
				if ((i < b.own ? 0 : 1) == side && b.before[i] > b.after[i]) {
					rows.addElement(new int[] {b.types[i], b.before[i] - b.after[i]});
					sum += b.before[i] - b.after[i];
				}
			}
			out.writeInt(sum);
			if (sum > 0) {
				out.writeByte(rows.size());
				for (int i = 0; i < rows.size(); i++) {
					out.writeShort(((int[]) rows.elementAt(i))[0]);
					out.writeShort(((int[]) rows.elementAt(i))[1]);
				}
				// the wounded, after the dead: none
				if (side == 0) {
					out.writeByte(0);
				}
			}
		}
		out.writeUTF("");
		out.writeByte(b.ids.length);
		for (int i = 0; i < b.ids.length; i++) {
			out.writeUTF(b.names[i] + "\n" + (i < b.own ? "我方" : "敌方") + " 士兵" + b.before[i] + "，剩余" + b.after[i]);
		}
		out.writeBoolean(false);
	}

	/** A role named in a request: a flag byte, then 0 and its id or 1 and its name. */
	static State.Role target(DataInputStream in) throws IOException {
		return in.readByte() == 0 ? State.role(in.readLong()) : State.role(in.readUTF());
	}

	static String flag(State.Role r) {
		return State.country(r.country).flag;
	}

	static Vector relation(State.Role r, int kind) {
		Vector[] v = (Vector[]) relations.get(new Long(r.id));
		if (v == null) {
			v = new Vector[] {new Vector(), new Vector(), new Vector()};
			relations.put(new Long(r.id), v);
		}
		return v[kind];
	}

	/** One list of Social.loadSocialInfo: friends, strangers and enemies from state; no master, apprentices or sworn brothers. */
	static void writeSocial(DataOutputStream out, State.Role r, int kind) throws IOException {
		out.writeByte(kind);
		if (kind == 3) {
			out.writeByte(2);
			out.writeShort(0);
			out.writeShort(0);
			return;
		}
		Vector list = kind == 4 ? new Vector() : relation(r, kind);
		out.writeShort(list.size());
		for (int i = 0; i < list.size(); i++) {
			State.Role o = (State.Role) list.elementAt(i);
			out.writeLong(o.id);
			out.writeUTF(o.name);
			out.writeShort(o.head);
			out.writeByte(o.sex);
			out.writeByte(o.level);
			out.writeUTF(flag(o));
			if (kind == 2) {
				out.writeInt(10);
			}
		}
		if (kind == 4) {
			out.writeShort(0);
		}
	}

	static Corps corps(State.Role r) {
		for (int i = 0; i < corps.size(); i++) {
			Corps k = (Corps) corps.elementAt(i);
			if (k.members.contains(r)) {
				return k;
			}
		}
		return null;
	}
}
