package server;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Stand-in for the game server's requests of the screens that the front menu opens: the benefit
 * (4401, 4407) and consumption (4409, 4410) gifts, the challenge's base info, task detail and
 * task award (25392-25394), the roller map (25616-25619), the office behind its office node
 * (25344, 25346, 25348, 25350, 25361, 25408-25411), the book house behind its node (25610,
 * 25611), the office's notice (4120 of type 24; the other types of 4120 go to the part registered
 * before), the server shift of the game settings (6432-6440) and the game exit (0x1025). Each
 * role's state of these screens is kept here.
 */
public class MenuPart implements Part {
	/** The benefits: id, name, the charge each needs, the item each gives (one of it). */
	static final long[] BENEFIT_IDS = {71, 72};
	static final String[] BENEFIT_NAMES = {"每日福利", "首充礼包"};
	static final int[] BENEFIT_NEED = {0, 100};
	static final short[] BENEFIT_ITEMS = {22, 23};
	/** The consumption gifts: id, name, the gold each needs spent, the item each gives. */
	static final long[] SPEND_IDS = {81, 82};
	static final String[] SPEND_NAMES = {"消费赠礼", "消费豪礼"};
	static final int[] SPEND_NEED = {0, 500};
	static final short[] SPEND_ITEMS = {22, 24};
	/** The roller map's nodes by type: 1-3 events, 6 the office's node (boss mode 3), 7 the book house's (boss mode 7). */
	static final int[] NODES = {1, 2, 1, 6, 2, 7, 3, 1};
	static final String[] NODE_NAMES = {"起点", "汜水关", "驿站", "礼部", "虎牢关", "兵书坊", "洛阳", "终点"};
	static final int ROLLS = 5;
	/** The rites office (type 1) and its two tasks. */
	static final int[] TASK_IDS = {31, 32};
	static final String[] TASK_NAMES = {"修路", "筑桥"};
	static final int TASK_SECONDS = 60;
	/** The tactic books the book house gives, in turn. */
	static final short[] BOOKS = {1, 2};
	static final String SCENARIO = "DongZhuoLuanZheng";
	/** The rites office's notice type (OfficerAppointPage.openNoticeDialog). */
	static final int OFFICE_NOTICE = 24;

	/** A role's state of these screens. */
	static class Menu {
		boolean[] benefitTaken = new boolean[BENEFIT_IDS.length];
		boolean[] spendTaken = new boolean[SPEND_IDS.length];
		long charged;
		long spent;
		int node;
		int nodeStatus = 2;
		int rolls = ROLLS;
		long[] officers;
		String[] officerNames = {"赵云", "钱谦"};
		short[] officerDept = new short[2];
		int[] officerTask = new int[2];
		short officeLevel = 1;
		long[] taskEnd = new long[TASK_IDS.length];
		boolean[] taskDone = new boolean[TASK_IDS.length];
		int books;
		String shiftTo;
		long shiftEnd;
	}

	static Hashtable menus = new Hashtable();
	/** The part that answered 4120 before this one: the types that are no office's notice go to it. */
	static Part otherNotices;

	static Menu menu(State.Role r) {
		Menu m = (Menu) menus.get(new Long(r.id));
		if (m == null) {
			m = new Menu();
			m.officers = new long[] {State.nextId(), State.nextId()};
			menus.put(new Long(r.id), m);
		}
		return m;
	}

	static void register() {
		MenuPart p = new MenuPart();
		otherNotices = (Part) GameServer.parts.get(new Integer(4120));
		int[] types = {4120, 4401, 4404, 4407, 4409, 4410, 25392, 25393, 25394, 25616, 25617, 25618, 25619, 25344, 25346, 25348,
				25350, 25361, 25408, 25409, 25410, 25411, 25610, 25611, 6432, 6434, 6436, 6438, 6440, 0x1025};
		for (int i = 0; i < types.length; i++) {
			GameServer.on(types[i], p);
		}
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		State.Role r = s.role;
		Menu m = menu(r);
		switch (type) {
		case 4120: {
			byte kind = in.readByte();
			if (kind != OFFICE_NOTICE) {
				if (otherNotices != null) {
					otherNotices.answer(s, type, new DataInputStream(new java.io.ByteArrayInputStream(new byte[] {kind})), out);
				}
				break;
			}
			int busy = 0;
			for (int t = 0; t < TASK_IDS.length; t++) {
				busy += m.taskEnd[t] != 0 ? 1 : 0;
			}
			long id = appointed(m);
			out.writeByte(0);
			out.writeUTF("礼部" + m.officeLevel + "级，任职文官：" + (id == 0 ? "无" : m.officerNames[TradePart.indexOf(m.officers, id)]) + "，派遣中的任务" + busy + "项。");
			break;
		}
		case 4401:
			out.writeInt(BENEFIT_IDS.length);
			for (int i = 0; i < BENEFIT_IDS.length; i++) {
				out.writeUTF(BENEFIT_NAMES[i]);
				out.writeLong(BENEFIT_IDS[i]);
				out.writeUTF("ChargeGainOnceAward");
				out.writeLong(0);
				out.writeLong(0);
				out.writeBoolean(!m.benefitTaken[i] && m.charged >= BENEFIT_NEED[i]);
				out.writeUTF("");
			}
			break;
		case 4404: {
			// the gain of an award: here the benefits' (ChargeBenefits.onBenefitChanged)
			long id = in.readLong();
			if (in.readByte() == 1) {
				in.readUTF();
			}
			int i = TradePart.indexOf(BENEFIT_IDS, id);
			String message = i < 0 ? "没有这个奖励" : m.benefitTaken[i] || m.charged < BENEFIT_NEED[i] ? "未达领取条件" : "";
			out.writeByte(message.equals("") ? 0 : 1);
			TradePart.writeTasks(out, r, TradePart.trade(r));
			if (message.equals("")) {
				TradePart.settle(r);
				m.benefitTaken[i] = true;
				GeneralPart.add(r, BENEFIT_ITEMS[i], 1);
				message = BENEFIT_NAMES[i];
				out.writeByte(r.level);
				out.writeLong(r.honor);
				out.writeLong(r.coin);
				out.writeLong(r.food);
				writeDepot(out, r);
			}
			out.writeUTF(message);
			break;
		}
		case 4407: {
			long id = in.readLong();
			int i = TradePart.indexOf(BENEFIT_IDS, id);
			out.writeByte(i < 0 ? 1 : 0);
			out.writeLong(id);
			if (i >= 0) {
				out.writeUTF("ChargeGainOnceAward");
				out.writeUTF("");
				out.writeUTF("充值" + BENEFIT_NEED[i] + "可领");
				out.writeUTF("once");
				out.writeUTF("");
				out.writeUTF("");
				out.writeUTF("");
				out.writeUTF(BENEFIT_NAMES[i]);
				out.writeInt(BENEFIT_NEED[i]);
				out.writeInt((int) m.charged);
				out.writeInt(1);
				out.writeInt(BENEFIT_ITEMS[i]);
				out.writeInt(1);
				out.writeInt(0);
				out.writeByte(m.benefitTaken[i] ? 1 : 0);
			}
			break;
		}
		case 4409:
			out.writeInt(SPEND_IDS.length);
			for (int i = 0; i < SPEND_IDS.length; i++) {
				out.writeUTF(SPEND_NAMES[i]);
				out.writeLong(SPEND_IDS[i]);
				out.writeUTF("ConsmeGoldOrSilverSingleTaskV164");
				out.writeLong(0);
				out.writeLong(0);
				out.writeBoolean(!m.spendTaken[i] && m.spent >= SPEND_NEED[i]);
				out.writeUTF("");
			}
			break;
		case 4410: {
			long id = in.readLong();
			int i = TradePart.indexOf(SPEND_IDS, id);
			out.writeByte(i < 0 ? 1 : 0);
			out.writeLong(id);
			if (i >= 0) {
				out.writeUTF("ConsmeGoldOrSilverSingleTaskV164");
				out.writeUTF("");
				out.writeUTF(SPEND_NAMES[i]);
				out.writeUTF("消费" + SPEND_NEED[i] + "金可领");
				out.writeUTF("");
				out.writeUTF(SPEND_NAMES[i]);
				out.writeUTF("");
				out.writeUTF("");
				out.writeUTF("");
				out.writeByte(1);
				out.writeLong(SPEND_NEED[i]);
				// 1 once taken, or before enough is spent: the gift's open limit is reached
				out.writeByte(!m.spendTaken[i] && m.spent >= SPEND_NEED[i] ? 0 : 1);
				out.writeUTF("");
				out.writeUTF("");
				out.writeInt(1);
				out.writeInt(SPEND_ITEMS[i]);
				out.writeInt(1);
				out.writeInt(0);
				out.writeByte(m.spendTaken[i] ? 1 : 0);
			}
			break;
		}
		case 25392:
			in.readByte();
			out.writeUTF(SCENARIO);
			out.writeLong(System.currentTimeMillis());
			out.writeByte(TASK_IDS.length);
			for (int i = 0; i < TASK_IDS.length; i++) {
				out.writeLong(TASK_IDS[i]);
				out.writeUTF(TASK_NAMES[i]);
				out.writeUTF("");
				out.writeShort(1);
			}
			out.writeByte(0);
			out.writeUTF("");
			out.writeUTF("");
			break;
		case 25393:
			writeDetail(out, r, in.readLong(), (byte) 0, "");
			break;
		case 25394: {
			long id = in.readLong();
			in.readUTF();
			int i = TradePart.indexOf(SPEND_IDS, id);
			String message;
			if (i < 0) {
				message = "没有这个奖励";
			} else if (m.spendTaken[i] || m.spent < SPEND_NEED[i]) {
				message = "未达领取条件";
			} else {
				m.spendTaken[i] = true;
				GeneralPart.add(r, SPEND_ITEMS[i], 1);
				message = "领取成功";
			}
			byte code = (byte) (message.equals("领取成功") ? 0 : 1);
			out.writeByte(code);
			out.writeUTF(message);
			out.writeLong(id);
			if (code == 0) {
				out.writeUTF("ConsmeGoldOrSilverSingleTaskV164");
				out.writeLong(0);
			}
			// the task's detail after the award
			java.io.ByteArrayOutputStream detail = new java.io.ByteArrayOutputStream();
			writeDetail(new DataOutputStream(detail), r, id, code, message);
			GameServer.push(r, 25393, detail.toByteArray());
			break;
		}
		case 25616:
			in.readByte();
			out.writeByte(1);
			out.writeInt(NODES.length);
			for (int i = 0; i < NODES.length; i++) {
				out.writeInt(NODES[i]);
			}
			out.writeInt(0);
			writeNode(out, m);
			break;
		case 25617: {
			in.readInt();
			String message = "";
			if (m.rolls <= 0) {
				message = "今日次数已用完";
			} else if (m.nodeStatus != 2 || m.node >= NODES.length - 1) {
				message = "不能前进";
			} else {
				m.rolls--;
				m.node++;
				m.nodeStatus = NODES[m.node] >= 6 ? 1 : 0;
			}
			out.writeInt(message.equals("") ? 0 : 1);
			out.writeUTF(message);
			writeNode(out, m);
			break;
		}
		case 25618:
		case 25619: {
			in.readInt();
			boolean open = m.nodeStatus == 0 && NODES[m.node] < 6;
			if (open) {
				m.nodeStatus = 2;
			}
			out.writeInt(open ? 0 : 1);
			out.writeUTF(open ? "" : "不能这样做");
			writeNode(out, m);
			if (type == 25618) {
				// a passed event gives 100 silver
				if (open) {
					r.silver += 100;
					out.writeInt(1);
					out.writeUTF("获得银两100");
					writeDepot(out, r);
				} else {
					out.writeInt(0);
				}
			}
			break;
		}
		case 25344:
			in.readShort();
			out.writeByte(0);
			out.writeUTF("");
			out.writeByte(1);
			out.writeByte(1);
			out.writeUTF("礼部");
			out.writeByte(0);
			out.writeByte(m.officeLevel);
			out.writeLong(appointed(m));
			out.writeByte(0);
			out.writeInt(0);
			out.writeInt(0);
			out.writeShort(0);
			break;
		case 25346:
			in.readByte();
			byte pay = in.readByte();
			if ((pay == 2 ? r.gold : r.silver) < 100 * m.officeLevel) {
				out.writeByte(1);
				out.writeUTF(pay == 2 ? "黄金不足" : "银两不足");
				break;
			}
			if (pay == 2) {
				r.gold -= 100 * m.officeLevel;
			} else {
				r.silver -= 100 * m.officeLevel;
			}
			m.officeLevel++;
			out.writeByte(0);
			out.writeUTF("升级成功");
			out.writeByte(1);
			out.writeByte(m.officeLevel);
			out.writeInt(0);
			out.writeShort(0);
			writeDepot(out, r);
			break;
		case 25348: {
			short dept = in.readByte();
			byte mode = in.readByte();
			long id = in.readLong();
			int i = TradePart.indexOf(m.officers, id);
			String message = i < 0 ? "没有这个文官" : mode == 1 && appointed(m) != 0 ? "礼部已有文官任职" : "";
			if (!message.equals("")) {
				out.writeByte(1);
				out.writeUTF(message);
				break;
			}
			m.officerDept[i] = mode == 1 ? dept : 0;
			if (mode == 1 && NODES[m.node] == 6) {
				// the office's node is passed
				m.nodeStatus = 2;
			}
			out.writeByte(0);
			out.writeUTF(mode == 1 ? m.officerNames[i] + "已任命" : m.officerNames[i] + "已解除职位");
			out.writeByte(dept);
			out.writeByte(mode);
			out.writeLong(id);
			writeOfficerEntry(out);
			out.writeInt(0);
			if (dept == 1) {
				out.writeShort(0);
			}
			break;
		}
		case 25350:
			out.writeByte(0);
			out.writeUTF("");
			writeOfficers(out, m);
			break;
		case 25361:
			in.readByte();
			writeOfficeScript(out);
			break;
		case 25408:
		case 25409:
			out.writeByte(0);
			out.writeUTF("");
			out.writeInt(TASK_IDS.length);
			out.writeByte(0);
			out.writeLong(0);
			out.writeShort(0);
			out.writeShort(200);
			out.writeLong(0);
			out.writeByte(5);
			out.writeInt(0);
			writeTasks(out, m);
			if (type == 25408) {
				out.writeByte(0);
			}
			break;
		case 25410: {
			int task = in.readInt();
			int n = in.readByte();
			long[] ids = new long[n];
			for (int k = 0; k < n; k++) {
				ids[k] = in.readLong();
			}
			int t = indexOf(TASK_IDS, task);
			boolean free = t >= 0 && n > 0 && m.taskEnd[t] == 0 && !m.taskDone[t];
			for (int k = 0; free && k < n; k++) {
				int i = TradePart.indexOf(m.officers, ids[k]);
				free = i >= 0 && m.officerTask[i] == 0;
			}
			if (!free) {
				out.writeByte(1);
				out.writeUTF("不能派遣");
				break;
			}
			m.taskEnd[t] = System.currentTimeMillis() + TASK_SECONDS * 1000L;
			for (int k = 0; k < n; k++) {
				m.officerTask[TradePart.indexOf(m.officers, ids[k])] = task;
			}
			out.writeByte(0);
			out.writeUTF("派遣成功");
			out.writeInt(task);
			writeTask(out, m, t);
			out.writeInt(task);
			out.writeByte(n);
			for (int k = 0; k < n; k++) {
				out.writeLong(ids[k]);
				out.writeByte(3);
			}
			break;
		}
		case 25411: {
			int task = in.readInt();
			int t = indexOf(TASK_IDS, task);
			if (t < 0 || m.taskEnd[t] == 0 || m.taskEnd[t] > System.currentTimeMillis()) {
				out.writeByte(-1);
				out.writeUTF("任务未完成");
				break;
			}
			m.taskEnd[t] = 0;
			m.taskDone[t] = true;
			r.silver += 200;
			int freed = 0;
			for (int i = 0; i < m.officers.length; i++) {
				if (m.officerTask[i] == task) {
					m.officerTask[i] = 0;
					freed++;
				}
			}
			out.writeByte(0);
			out.writeUTF("获得银两200");
			out.writeInt(task);
			writeTasks(out, m);
			out.writeByte(freed);
			for (int i = 0; i < m.officers.length; i++) {
				if (m.officerTask[i] == 0 && freed > 0) {
					out.writeLong(m.officers[i]);
					writeOfficerEntry(out);
					freed--;
				}
			}
			writeDepot(out, r);
			out.writeInt(TASK_IDS.length);
			break;
		}
		case 25610: {
			int count = in.readByte();
			in.readBoolean();
			long cost = 10L * count;
			if (r.silver < cost) {
				out.writeByte(-1);
				out.writeUTF("银两不足");
				out.writeShort(0);
				writeOffers(out);
				break;
			}
			r.silver -= cost;
			TradePart.settle(r);
			FiefPart.pushResources(r);
			if (NODES[m.node] == 7) {
				m.nodeStatus = 2;
			}
			out.writeByte(0);
			out.writeUTF("");
			out.writeShort(count);
			for (int k = 0; k < count; k++) {
				out.writeShort(BOOKS[m.books++ % BOOKS.length]);
				out.writeShort(1);
			}
			writeOffers(out);
			break;
		}
		case 25611:
			out.writeByte(0);
			out.writeUTF("");
			out.writeShort(0);
			writeOffers(out);
			break;
		case 6432: {
			byte kind = in.readByte();
			out.writeInt(0);
			out.writeInt(kind);
			out.writeUTF(kind == 0 ? "转服流程：选择目标服务器，确认后角色数据在一天内转入。" : "转服规则：每个角色每月可以转服一次。");
			break;
		}
		case 6434:
			if (m.shiftTo != null) {
				out.writeInt(0);
				out.writeUTF("角色正在转服中");
				break;
			}
			out.writeInt(1);
			out.writeUTF("");
			out.writeShort(1);
			out.writeUTF("local");
			break;
		case 6436: {
			String key = in.readUTF();
			String name = in.readUTF();
			boolean ok = m.shiftTo == null;
			if (ok) {
				m.shiftTo = key;
				m.shiftEnd = System.currentTimeMillis() + 24 * 3600 * 1000L;
			}
			out.writeShort(ok ? 1 : 0);
			out.writeUTF(ok ? "已申请转入" + name : "角色正在转服中");
			break;
		}
		case 6438:
			out.writeByte(0);
			out.writeUTF("");
			out.writeUTF(m.shiftTo == null ? "" : m.shiftTo);
			out.writeLong(m.shiftTo == null ? 0 : m.shiftEnd - System.currentTimeMillis());
			out.writeLong(r.id);
			break;
		case 6440:
			in.readLong();
			out.writeShort(m.shiftTo != null ? 1 : 0);
			out.writeUTF(m.shiftTo != null ? "已取消转服" : "没有转服申请");
			m.shiftTo = null;
			break;
		case 0x1025:
			out.writeByte(0);
			// a role whose shift is under way stays: its state (6438) comes in the exit's batch and a cancel (6440) after it
			if (m.shiftTo == null) {
				s.role = null;
			}
			break;
		}
	}

	static int indexOf(int[] ids, long id) {
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				return i;
			}
		}
		return -1;
	}

	/** The bag as Depot.loadDepot reads it (GeneralPart's writer). */
	static void writeDepot(DataOutputStream out, State.Role r) throws IOException {
		GeneralPart.writeDepot(out, r, GeneralPart.mine(r));
	}

	/** The book house's two offers as GameDataLoader.loadPairs reads them after the books: one book, then ten, and their silver. */
	static void writeOffers(DataOutputStream out) throws IOException {
		for (int i = 0; i < 2; i++) {
			for (int k = 0; k < 5; k++) {
				out.writeShort(0);
			}
			out.writeInt(i == 0 ? 10 : 100);
			out.writeUTF(i == 0 ? "一本" : "十本");
			out.writeInt(0);
			out.writeInt(0);
		}
	}

	/** A task's detail (ChallengeNet.onDetailResponse): code, message, id, then on success the role's marks and bag. */
	static void writeDetail(DataOutputStream out, State.Role r, long id, byte code, String message) throws IOException {
		out.writeByte(code);
		out.writeUTF(message);
		out.writeLong(id);
		if (code == 0) {
			out.writeByte(0);
			out.writeLong(r.honor);
			out.writeLong(0);
			out.writeLong(0);
			out.writeLong(1);
			writeDepot(out, r);
			out.writeUTF(TradePart.indexOf(SPEND_IDS, id) >= 0 ? "ConsmeGoldOrSilverSingleTaskV164" : "");
			out.writeLong(0);
		}
	}

	/** The roller map's node the role stands on (ActivityProtocol.readActivityDetail). */
	static void writeNode(DataOutputStream out, Menu m) throws IOException {
		int type = NODES[m.node];
		out.writeInt(m.rolls);
		out.writeLong(0);
		out.writeInt(m.node);
		out.writeByte(type);
		out.writeUTF(NODE_NAMES[m.node]);
		out.writeUTF(NODE_NAMES[m.node]);
		out.writeInt(m.nodeStatus);
		if (type == 2 || type == 3) {
			out.writeInt(0);
		} else if (type == 6 || type == 7) {
			// the office's node (boss mode 3), passed once an officer is appointed; the book
			// house's (boss mode 7), passed once books are gained
			out.writeInt(type == 6 ? 3 : 7);
			out.writeInt(0);
			out.writeUTF(type == 6 ? "礼部缺少文官，请任命一位文官" : "在兵书坊获得兵书");
		}
	}

	static long appointed(Menu m) {
		for (int i = 0; i < m.officers.length; i++) {
			if (m.officerDept[i] == 1) {
				return m.officers[i];
			}
		}
		return 0;
	}

	/** One officer's changing fields (TaskData.loadEntry): tier, amount, time, score, tick. */
	static void writeOfficerEntry(DataOutputStream out) throws IOException {
		out.writeByte(1);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(3);
		out.writeInt(0);
	}

	/** The officers (TaskData.loadTasks): each of profession 1, the rites office's. */
	static void writeOfficers(DataOutputStream out, Menu m) throws IOException {
		out.writeByte(m.officers.length);
		for (int i = 0; i < m.officers.length; i++) {
			out.writeLong(m.officers[i]);
			out.writeShort(0);
			out.writeUTF(m.officerNames[i]);
			out.writeByte(1);
			out.writeByte(3);
			out.writeInt(0);
			out.writeInt(0);
			out.writeInt(0);
			out.writeByte(1);
			out.writeShort(1);
			out.writeByte(0);
			out.writeShort(1);
			out.writeShort(m.officerDept[i]);
			out.writeInt(m.officerTask[i]);
			out.writeByte(0);
			out.writeShort(40);
			out.writeByte(0);
		}
	}

	/**
	 * The office's tables (OfficeProtocol.parseInternalScript): the officers' profession 1 of the
	 * office type 1, no links, the office type 1 (the rites office) with two levels, none of the
	 * other tables, and the office's intervals (an hour's term of office: intervalLong 7200 s).
	 */
	static void writeOfficeScript(DataOutputStream out) throws IOException {
		out.writeByte(0);
		out.writeShort(1);
		out.writeShort(1);
		out.writeUTF("礼官");
		out.writeByte(1);
		out.writeUTF("");
		out.writeByte(0);
		out.writeByte(1);
		out.writeShort(0);
		for (int i = 0; i < 4; i++) {
			out.writeByte(0);
		}
		out.writeByte(1);
		out.writeShort(1);
		out.writeUTF("礼部");
		out.writeUTF("礼部");
		out.writeByte(0);
		out.writeByte(2);
		for (int lv = 1; lv <= 2; lv++) {
			out.writeByte(lv);
			out.writeByte(0);
			out.writeByte(0);
			out.writeShort(30 * lv);
			out.writeShort(20 * lv);
			out.writeShort(0);
			out.writeUTF("L" + lv);
		}
		// no pairs, skills, items, index rows, levels; the index's limits and title; the intervals
		out.writeByte(0);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(0);
		for (int i = 0; i < 5 + 6; i++) {
			out.writeByte(0);
		}
		out.writeUTF("");
		out.writeByte(0);
		out.writeInt(60);
		out.writeShort(10);
		out.writeInt(3600);
		out.writeShort(5);
		out.writeInt(7200);
		out.writeInt(0);
		out.writeInt(0);
		out.writeInt(0);
		out.writeByte(0);
	}

	static void writeTasks(DataOutputStream out, Menu m) throws IOException {
		int n = 0;
		for (int t = 0; t < TASK_IDS.length; t++) {
			n += m.taskDone[t] ? 0 : 1;
		}
		out.writeByte(n);
		for (int t = 0; t < TASK_IDS.length; t++) {
			if (!m.taskDone[t]) {
				out.writeInt(TASK_IDS[t]);
				writeTask(out, m, t);
			}
		}
	}

	/** One task of the rites office (TaskDispatchPage.readTask). */
	static void writeTask(DataOutputStream out, Menu m, int t) throws IOException {
		long left = m.taskEnd[t] == 0 ? 0 : Math.max(0, m.taskEnd[t] - System.currentTimeMillis());
		out.writeShort(1);
		out.writeUTF(TASK_NAMES[t]);
		out.writeByte(2);
		out.writeByte(1);
		out.writeByte(0);
		out.writeShort(5);
		out.writeShort(30);
		out.writeByte(3);
		out.writeByte(m.taskEnd[t] == 0 ? 0 : 1);
		out.writeInt(0);
		out.writeInt((int) ((left + 999) / 1000));
		out.writeInt(50);
		out.writeByte(0);
		out.writeInt(200);
		out.writeByte(60);
	}
}
