package server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * Stand-in for the game server: the trade, task and activity requests. The silver and gold malls
 * (4353, 12640, 12642), the market (4432, 4434), the army mall (25208, 25209), treasure hunting
 * (25210-25214) and its free treasure cities (25362), VIP (25120-25124), tasks (4400-4406, and the task-status push 4405), activities
 * (14656, 14657), the active degree and sign-in (25088-25095), sharing (25202), companions (4130,
 * 4131), and the passport's recharge requests (asset/..., system/gateway/...). A purchase takes
 * the gold, silver or points of its price and adds the item; an award is added once and then shown
 * as claimed. No recharge is ever paid: the list, the gateway and the orders answer, every charge
 * answers unpaid, and nothing adds gold.
 */
public class TradePart implements Part {
	/**
	 * Tasks: id, type (the client's four task lists: 0 main, 1 activity, 2 country, 3 daily; no country task here), title, and what finishes it (a Trade flag; 0:
	 * done at once; 256, a recharge, never). The activities are the tasks of list 1 (their ids are
	 * the activities' ids, as the companions' hot activities and the activity page look them up).
	 */
	static final long[] TASK_IDS = {1000, 1001, 1002, 1501, 1502, 5001, 5002, 2001, 2002, 3001, 3002};
	static final byte[] TASK_TYPES = {0, 0, 0, 1, 1, 1, 1, 3, 3, 3, 3};
	static final String[] TASK_TITLES = {"初入封地", "商城购物", "市场兑换", "会员特权", "伴游指引", "每日登录礼包", "首充礼包", "每日签到", "查看活动", "分享游戏", "活跃之星"};
	static final int[] TASK_FLAGS = {0, 1, 2, 4, 8, 0, 256, 16, 32, 64, 128};
	static final String[] TASK_HOWTO = {"进入自己的封地。", "在商城、白银商城或军团商城买一件物品。", "在市场兑换一次资源。", "打开VIP界面。",
			"在伴游中选一件要做的事。", "每天登录即可领取一次。", "首次充值后可以领取。", "在活跃度界面签到。", "打开活动界面。", "分享一次游戏。", "今日活跃分达到50。"};
	/** What a task or an award gives: coin, and one item. */
	static final int AWARD_COIN = 1000;
	static final short AWARD_ITEM = 105;
	/** Activities: id, title, whether it can be claimed here (the others need a recharge). */
	static final long[] ACT_IDS = {5001, 5002};
	static final String[] ACT_TITLES = {"每日登录礼包", "首充礼包"};
	/** Active-degree awards by score, the sign-in count awards, and the week and month goals. */
	static final short[] GIFT_POINTS = {10, 20, 40, 60, 80};
	static final byte[] SIGN_COUNTS = {1, 3, 7};
	static final short WEEK_MAX = 50, MONTH_MAX = 100;
	/** Mall goods: per type, rows of {good id, item id, gold, silver}; types 9 and 10-15 are silver malls. */
	static final short[] MALL_ITEMS = {105, 1, 2, 12, 16, 17, 27, 28, 22, 23, 20, 19, 400, 21, 53, 58};
	/** Army mall: item, price in corps points, buy limit (0: none). */
	static final short[] ARMY_ITEMS = {16, 12, 27, 34};
	static final int[] ARMY_PRICES = {50, 30, 80, 20};
	static final short[] ARMY_LIMITS = {5, 0, 3, 0};
	/** The two treasure items (compass, map): ids the item table leaves unnamed, shown by the client's own names. */
	static final short TREASURE_ITEM1 = 311, TREASURE_ITEM2 = 312;
	/** VIP switch items in the client's slot order, and the VIP level each needs. */
	static final short[] VIP_ITEMS = {4, 1, 2, 5, 6, 7, 8, 9, 10, 12, 13, 14, 18};
	static final short[] VIP_LEVELS = {0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5};
	/** Recharge channels of the passport's list: type id, mode, name, passage. */
	static final String[][] CHANNELS = {{"1", "1", "充值卡", "1"}, {"2", "2", "微信支付", "8102"}, {"3", "3", "QQ钱包", "9001"},
			{"4", "4", "MyCard", "3404"}, {"5", "5", "荣耀账户", "8300"}, {"6", "6", "华为支付", "1710"}, {"7", "7", "可可支付", "7510"}};

	/** One role's trade state. */
	static class Trade {
		/** The TASK_FLAGS of what the role did. */
		int done;
		Hashtable claimed = new Hashtable();
		boolean[] signed = new boolean[32];
		int signMonth;
		boolean[] signAward = new boolean[SIGN_COUNTS.length];
		boolean[] giftClaimed = new boolean[GIFT_POINTS.length];
		boolean weekClaimed, monthClaimed;
		int marketGold = 100;
		int corpsPoint = 500;
		short[] armyBought = new short[ARMY_ITEMS.length];
		long[] treasureIds = new long[0];
		String[] treasureNames = new String[0];
		int freeTimes = 3;
		long[] freeIds = {State.nextId(), State.nextId()};
		byte[] vipOpen = new byte[VIP_ITEMS.length];
		String[] vipRecords = {"欢迎使用会员特权。", "会员可以自动征收。"};
		long orders;
	}

	static Hashtable trades = new Hashtable();
	/** The part that answered 4404 before this one: the claims of ids this part does not know go to it. */
	static Part otherClaims;

	static void register() {
		TradePart p = new TradePart();
		otherClaims = (Part) GameServer.parts.get(new Integer(4404));
		int[] types = {4130, 4131, 4353, 4400, 4402, 4404, 4406, 4432, 4434, 12640, 12642, 14656, 14657, 25088, 25090, 25092, 25094, 25095,
				25120, 25121, 25122, 25123, 25124, 25202, 25208, 25209, 25210, 25211, 25212, 25213, 25214, 25362};
		for (int i = 0; i < types.length; i++) {
			GameServer.on(types[i], p);
		}
	}

	static Trade trade(State.Role r) {
		Trade t = (Trade) trades.get(new Long(r.id));
		if (t == null) {
			t = new Trade();
			State.Item it = new State.Item();
			it.id = TREASURE_ITEM1;
			it.amount = 2;
			r.items.addElement(it);
			trades.put(new Long(r.id), t);
		}
		Calendar c = Calendar.getInstance();
		if (t.signMonth != c.get(Calendar.MONTH) + 1) {
			t.signMonth = c.get(Calendar.MONTH) + 1;
			t.signed = new boolean[32];
		}
		return t;
	}

	public void answer(Session s, int type, DataInputStream in, DataOutputStream out) throws IOException {
		State.Role r = s.role;
		Trade t = trade(r);
		int before = finished(r, t);
		switch (type) {
		case 4130:
			out.writeUTF("主公，今天想做些什么？");
			out.writeByte(2);
			out.writeShort(1);
			out.writeShort(2);
			out.writeByte(ACT_IDS.length);
			for (int i = 0; i < ACT_IDS.length; i++) {
				out.writeLong(ACT_IDS[i]);
			}
			out.writeByte(2);
			out.writeUTF("发展封地");
			out.writeUTF("先升级大厅，再升级其他建筑。");
			out.writeUTF("招兵买马");
			out.writeUTF("在兵营招募士兵，交给将领带领。");
			break;
		case 4131:
			in.readShort();
			t.done |= 8;
			break;
		case 4353: {
			int mallType = in.readByte();
			int page = in.readShort();
			writeGoods(out, mallType, page);
			break;
		}
		case 12640: {
			int mallType = in.readByte();
			int page = in.readShort();
			in.readShort();
			writeGoods(out, mallType, page);
			break;
		}
		case 12642:
			buy(r, t, in.readLong(), in.readShort(), in.readByte(), out);
			break;
		case 4432:
			out.writeInt(t.marketGold);
			out.writeLong(10);
			out.writeLong(10);
			out.writeInt(r.level);
			out.writeLong(100);
			out.writeLong(100);
			out.writeShort(10);
			break;
		case 4434:
			exchange(r, t, in.readByte(), in.readLong(), out);
			break;
		case 4400:
			writeTasks(out, r, t);
			break;
		case 4402:
			taskInfo(r, t, in.readByte(), in.readLong(), out);
			break;
		case 4404: {
			long id = in.readLong();
			byte hasCode = in.readByte();
			String code = hasCode == 1 ? in.readUTF() : null;
			if (otherClaims != null && id != signId() && indexOf(TASK_IDS, id) < 0 && indexOf(ACT_IDS, id) < 0) {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				DataOutputStream body = new DataOutputStream(b);
				body.writeLong(id);
				body.writeByte(hasCode);
				if (code != null) {
					body.writeUTF(code);
				}
				otherClaims.answer(s, type, new DataInputStream(new java.io.ByteArrayInputStream(b.toByteArray())), out);
			} else {
				claim(r, t, id, out);
			}
			break;
		}
		case 4406:
			in.readLong();
			out.writeByte(0);
			writeTasks(out, r, t);
			break;
		case 14656:
			t.done |= 32;
			int fresh = 0;
			for (int i = 0; i < ACT_IDS.length; i++) {
				if (canClaimActivity(t, i)) {
					fresh++;
				}
			}
			out.writeByte(fresh);
			out.writeByte(ACT_IDS.length - fresh);
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < ACT_IDS.length; i++) {
					if (canClaimActivity(t, i) == (pass == 0)) {
						out.writeLong(ACT_IDS[i]);
						out.writeUTF(ACT_TITLES[i]);
						out.writeUTF("");
					}
				}
			}
			break;
		case 14657: {
			int i = indexOf(ACT_IDS, in.readLong());
			if (i < 0) {
				out.writeByte(1);
				break;
			}
			long now = System.currentTimeMillis();
			out.writeByte(0);
			out.writeUTF(ACT_TITLES[i]);
			out.writeUTF(i == 0 ? "每天登录即可领取一次。" : "首次充值后可以领取。");
			out.writeUTF(i == 0 ? "打开本活动，点领取。" : "充值成功后回到本活动领取。");
			out.writeUTF("铜钱" + AWARD_COIN + "，财神符1个");
			out.writeLong(now - 24 * 3600000L);
			out.writeLong(now + 7 * 24 * 3600000L);
			out.writeUTF(t.claimed.get(new Long(ACT_IDS[i])) != null ? "已领取" : i == 0 ? "可领取" : "未充值");
			out.writeByte(i == 0 ? 3 : 0);
			out.writeUTF("");
			out.writeByte(i == 1 ? 1 : 0);
			break;
		}
		case 25088:
			writeActiveDegree(out, r, t);
			break;
		case 25090: {
			int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			if (t.signed[day]) {
				out.writeByte(1);
				out.writeUTF("今天已经签到了。");
			} else {
				t.signed[day] = true;
				t.done |= 16;
				out.writeByte(0);
			}
			break;
		}
		case 25092: {
			in.readShort();
			in.readByte();
			int day = in.readByte();
			if (day < 1 || day >= Calendar.getInstance().get(Calendar.DAY_OF_MONTH) || t.signed[day]) {
				out.writeByte(1);
				out.writeUTF("这一天不能补签。");
			} else if (r.gold < 10) {
				out.writeByte(1);
				out.writeUTF("黄金不足。");
			} else {
				r.gold -= 10;
				t.signed[day] = true;
				out.writeByte(0);
				settle(r);
				FiefPart.pushResources(r);
			}
			break;
		}
		case 25094: {
			int i = indexOf(SIGN_COUNTS, in.readByte());
			if (i < 0 || t.signAward[i] || signCount(t) < SIGN_COUNTS[i]) {
				out.writeByte(1);
				out.writeUTF("还不能领取这个奖励。");
			} else {
				t.signAward[i] = true;
				out.writeByte(0);
				pushAward(r, t, "累计签到" + SIGN_COUNTS[i] + "天的奖励");
			}
			break;
		}
		case 25095: {
			int points = in.readShort();
			int score = activeScore(t);
			int i = GeneralPart.indexOf(GIFT_POINTS, points);
			boolean ok;
			if (points == WEEK_MAX) {
				ok = !t.weekClaimed && score >= WEEK_MAX;
				t.weekClaimed |= ok;
			} else if (points == MONTH_MAX) {
				ok = !t.monthClaimed && score >= MONTH_MAX;
				t.monthClaimed |= ok;
			} else {
				ok = i >= 0 && !t.giftClaimed[i] && score >= GIFT_POINTS[i];
				if (ok) {
					t.giftClaimed[i] = true;
				}
			}
			if (ok) {
				out.writeByte(0);
				pushAward(r, t, "活跃分" + points + "的奖励");
			} else {
				out.writeByte(1);
				out.writeUTF("活跃分不足或已经领取。");
			}
			break;
		}
		case 25120:
			t.done |= 4;
			writeVip(out, r, t);
			break;
		case 25121: {
			short id = in.readShort();
			if (id == 1) {
				out.writeByte(0);
				out.writeShort(1);
				out.writeUTF("一键提升所有将领的忠诚。");
				out.writeLong(1000);
				out.writeLong(10);
				out.writeLong(r.coin);
				out.writeLong(r.gold);
			} else if (id == 14 && r.vip >= VIP_LEVELS[11]) {
				out.writeByte(0);
				out.writeShort(14);
				out.writeByte(t.vipOpen[11]);
				out.writeByte(0);
			} else {
				out.writeByte(-1);
				out.writeUTF("VIP等级不足。");
			}
			break;
		}
		case 25122: {
			short id = in.readShort();
			byte open = 0;
			while (in.available() > 0) {
				open = in.readByte();
			}
			int i = GeneralPart.indexOf(VIP_ITEMS, id);
			out.writeShort(id);
			if (i < 0 || r.vip < VIP_LEVELS[i]) {
				out.writeByte(i < 0 ? 0 : t.vipOpen[i]);
				out.writeUTF("VIP等级不足。");
			} else {
				t.vipOpen[i] = open;
				out.writeByte(open);
				out.writeUTF(open == 0 ? "已关闭。" : "已开启。");
			}
			break;
		}
		case 25123:
			in.readShort();
			out.writeByte(0);
			out.writeInt(t.vipRecords.length);
			for (int i = 0; i < t.vipRecords.length; i++) {
				out.writeUTF(t.vipRecords[i]);
			}
			break;
		case 25124:
			out.writeByte(0);
			out.writeUTF("一键加忠：花费铜钱或黄金，提升全部将领的忠诚。");
			break;
		case 25202:
			in.readUTF();
			in.readByte();
			t.done |= 64;
			out.writeByte(0);
			break;
		case 25208:
			armyBuy(r, t, in.readShort(), in.readShort(), in.readShort(), out);
			break;
		case 25209: {
			byte refresh = in.readByte();
			in.readShort();
			if (refresh == 1 && t.corpsPoint >= 20) {
				t.corpsPoint -= 20;
				t.armyBought = new short[ARMY_ITEMS.length];
			}
			out.writeByte(0);
			out.writeUTF("");
			out.writeLong(t.corpsPoint);
			out.writeLong(System.currentTimeMillis() + 3600000L);
			out.writeInt(20);
			out.writeShort(1);
			out.writeShort(1);
			out.writeByte(ARMY_ITEMS.length);
			for (int i = 0; i < ARMY_ITEMS.length; i++) {
				out.writeShort(i + 1);
				out.writeShort(ARMY_ITEMS[i]);
				out.writeInt(ARMY_PRICES[i]);
				out.writeByte(0);
				out.writeShort(ARMY_LIMITS[i] == 0 ? 99 : ARMY_LIMITS[i] - t.armyBought[i]);
				out.writeShort(ARMY_LIMITS[i]);
			}
			break;
		}
		case 25210:
			in.readShort();
			in.readShort();
			out.writeShort(0);
			out.writeShort(TREASURE_ITEM1);
			out.writeShort(TREASURE_ITEM2);
			writeTreasures(out, r, t);
			break;
		case 25211: {
			short item = in.readByte() == 0 ? TREASURE_ITEM1 : TREASURE_ITEM2;
			long found = -1;
			if (GeneralPart.amount(r, item) <= 0) {
				out.writeInt(-1);
				out.writeUTF("没有可以使用的物品。");
			} else {
				GeneralPart.add(r, item, -1);
				found = State.nextId();
				t.treasureIds = append(t.treasureIds, found);
				String[] names = new String[t.treasureNames.length + 1];
				System.arraycopy(t.treasureNames, 0, names, 0, t.treasureNames.length);
				names[t.treasureNames.length] = item == TREASURE_ITEM1 ? "铜矿宝藏" : "银矿宝藏";
				t.treasureNames = names;
				out.writeInt(0);
				out.writeUTF("找到了一处宝藏。");
			}
			out.writeLong(found);
			out.writeShort(item);
			out.writeInt(GeneralPart.amount(r, item));
			FiefPart.writeDepot(out, r);
			writeTreasures(out, r, t);
			break;
		}
		case 25212:
			out.writeUTF("使用指南针或藏宝图可以找到宝藏。宝藏在城池中，占领后每小时产出资源。");
			break;
		case 25213: {
			int i = indexOf(t.treasureIds, in.readLong());
			if (i < 0) {
				out.writeInt(-1);
				out.writeUTF("没有这处宝藏。");
			} else {
				t.treasureIds = remove(t.treasureIds, i);
				String[] names = new String[t.treasureNames.length - 1];
				for (int j = 0, k = 0; j < t.treasureNames.length; j++) {
					if (j != i) {
						names[k++] = t.treasureNames[j];
					}
				}
				t.treasureNames = names;
				out.writeInt(0);
				out.writeUTF("已经放弃这处宝藏。");
			}
			writeTreasures(out, r, t);
			break;
		}
		case 25214: {
			long id = in.readLong();
			int i = indexOf(t.treasureIds, id);
			State.City c = city(r);
			out.writeShort(0);
			out.writeLong(i < 0 ? -1 : id);
			out.writeUTF(c.name);
			out.writeLong(c.id);
			if (i >= 0) {
				writeTreasure(out, r, t, i, false);
			}
			break;
		}
		case 25362: {
			String msg = "";
			if (in.readByte() == 1) {
				if (t.freeTimes > 0) {
					t.freeTimes--;
					t.freeIds = append(t.freeIds, State.nextId());
				} else {
					msg = "今天的免费次数已经用完。";
				}
			}
			out.writeInt(msg.equals("") ? 0 : -1);
			out.writeUTF(msg);
			out.writeByte(t.freeTimes);
			out.writeLong(2 * 3600000L);
			out.writeLong(System.currentTimeMillis());
			out.writeByte(t.freeIds.length);
			for (int i = 0; i < t.freeIds.length; i++) {
				State.City c = (State.City) State.cities.elementAt(i % State.cities.size());
				out.writeLong(t.freeIds[i]);
				out.writeUTF("无主宝藏" + (i + 1));
				out.writeUTF(c.name);
				out.writeLong(c.id);
			}
			break;
		}
		default:
			break;
		}
		if (finished(r, t) > before) {
			pushTaskStatus(r, t);
		}
	}

	/** The passport's recharge requests; null for a path that is not one. */
	static String passport(String path, Hashtable q) {
		if (path.equals("asset/type/list.action")) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < CHANNELS.length; i++) {
				sb.append(CHANNELS[i][0] + "`" + CHANNELS[i][1] + "`" + CHANNELS[i][2] + "`" + CHANNELS[i][3] + "`" + CHANNELS[i][2] + "`pay" + CHANNELS[i][1] + ".png\n");
			}
			return sb.append(GameServer.url() + "`pay").toString();
		} else if (path.equals("system/gateway/access-url.action")) {
			return "0`" + GameServer.url() + "pay/" + Passport.get(q, "identity");
		} else if (path.equals("asset/charge/order-serial.action")) {
			State.Account a = State.accountBySession(Passport.get(q, "session"));
			return a == null ? "-1" : "O" + a.id + "-" + State.nextId();
		} else if (path.equals("asset/charge/order.action")) {
			return "-1`充值没有到账：本机的充值服务不收款。";
		} else if (path.equals("asset/charge/mcgApi.action")) {
			if (Passport.get(q, "chargeType").equals("chargeList")) {
				return "chargeList`50点,150点@50,150@5,15";
			}
			return "auth`0`授权失败：本机的MyCard服务不收款。";
		}
		return null;
	}

	static int indexOf(long[] a, long v) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	static int indexOf(byte[] a, int v) {
		for (int i = 0; i < a.length; i++) {
			if (a[i] == v) {
				return i;
			}
		}
		return -1;
	}

	static long[] append(long[] a, long v) {
		long[] b = new long[a.length + 1];
		System.arraycopy(a, 0, b, 0, a.length);
		b[a.length] = v;
		return b;
	}

	static long[] remove(long[] a, int i) {
		long[] b = new long[a.length - 1];
		System.arraycopy(a, 0, b, 0, i);
		System.arraycopy(a, i + 1, b, i, a.length - i - 1);
		return b;
	}

	/** A page of goods of the mall type: two goods a type, priced in gold, and in silver where the type is a silver one. */
	static void writeGoods(DataOutputStream out, int mallType, int page) throws IOException {
		out.writeByte(mallType);
		out.writeShort(1);
		out.writeShort(1);
		out.writeByte(2);
		for (int i = 0; i < 2; i++) {
			long good = mallType * 100 + i + 1;
			out.writeLong(good);
			out.writeShort(goodItem(good));
			out.writeInt(100);
			out.writeShort(goodGold(good));
			out.writeShort(goodSilver(good));
		}
	}

	/** A good of the malls' pages; any other good id is the item itself, as the fief's item mall (4352) offers it. */
	static boolean mallGood(long good) {
		return good / 100 >= 1 && good / 100 <= 15 && good % 100 >= 1 && good % 100 <= 2;
	}

	static short goodItem(long good) {
		return mallGood(good) ? MALL_ITEMS[(int) ((good / 100 + good % 100 * 7) % MALL_ITEMS.length)] : (short) good;
	}

	static int goodGold(long good) {
		return !mallGood(good) ? 10 : good / 100 >= 9 ? 0 : (int) (10 * (good % 100) + 5);
	}

	static int goodSilver(long good) {
		return !mallGood(good) ? 100 : good / 100 >= 9 || good % 100 == 2 ? (int) (100 * (good % 100)) : 0;
	}

	static void buy(State.Role r, Trade t, long good, int n, int money, DataOutputStream out) throws IOException {
		String msg;
		int price = money == 0 ? goodGold(good) * n : goodSilver(good) * n;
		if (good <= 0 || n < 1 || n > 100 || price <= 0) {
			msg = "没有这件商品。";
		} else if (money == 0 && r.gold < price) {
			msg = "黄金不足。";
		} else if (money != 0 && r.silver < price) {
			msg = "白银不足。";
		} else {
			if (money == 0) {
				r.gold -= price;
			} else {
				r.silver -= price;
			}
			GeneralPart.add(r, goodItem(good), n);
			t.done |= 1;
			msg = "购买成功，物品已放入背包。";
		}
		out.writeByte(msg.startsWith("购买成功") ? 0 : -1);
		out.writeUTF(msg);
		FiefPart.writeDepot(out, r);
		out.writeLong(good);
		out.writeInt(100);
		out.writeShort(goodGold(good));
		out.writeShort(goodSilver(good));
	}

	/** The market: 0 coin to food, 1 food to coin, 2 gold to coin, 3 silver to coin, 4 gold to food, 5 silver to food. */
	static void exchange(State.Role r, Trade t, int kind, long pay, DataOutputStream out) throws IOException {
		settle(r);
		int result = 0;
		long gold = kind == 3 || kind == 5 ? pay / 10 : pay;
		if (pay <= 0 || kind < 0 || kind > 5) {
			result = -1;
		} else if (kind == 0 && r.coin < pay) {
			result = -2;
		} else if (kind == 1 && r.food < pay) {
			result = -3;
		} else if ((kind == 2 || kind == 4) && (r.gold < pay || gold > t.marketGold)) {
			result = -4;
		} else if ((kind == 3 || kind == 5) && (r.silver < pay || gold > t.marketGold)) {
			result = -5;
		} else if (kind == 0) {
			r.coin -= pay;
			r.food += pay;
		} else if (kind == 1) {
			r.food -= pay;
			r.coin += pay;
		} else {
			if (kind == 2 || kind == 4) {
				r.gold -= pay;
			} else {
				r.silver -= pay;
			}
			t.marketGold -= gold;
			if (kind == 2 || kind == 3) {
				r.coin += gold * 100;
			} else {
				r.food += gold * 100;
			}
		}
		if (result == 0) {
			t.done |= 2;
		}
		out.writeByte(result);
		out.writeLong(r.coin);
		out.writeLong(r.food);
		out.writeLong(r.gold);
		out.writeLong(r.silver);
		out.writeInt(t.marketGold);
		FiefPart.resync(r);
	}

	static void armyBuy(State.Role r, Trade t, int page, int idx, int n, DataOutputStream out) throws IOException {
		int i = idx;
		String msg;
		if (page != 1 || i < 0 || i >= ARMY_ITEMS.length || n < 1) {
			msg = "没有这件商品。";
			i = -1;
		} else if (ARMY_LIMITS[i] > 0 && t.armyBought[i] + n > ARMY_LIMITS[i]) {
			msg = "超过可买的数量。";
		} else if (t.corpsPoint < ARMY_PRICES[i] * n) {
			msg = "军团币不足。";
		} else {
			t.corpsPoint -= ARMY_PRICES[i] * n;
			t.armyBought[i] += n;
			GeneralPart.add(r, ARMY_ITEMS[i], n);
			t.done |= 1;
			msg = "购买成功，物品已放入背包。";
		}
		out.writeByte(msg.startsWith("购买成功") ? 0 : -1);
		out.writeUTF(msg);
		out.writeShort(i);
		out.writeInt(i < 0 ? 0 : ARMY_LIMITS[i] == 0 ? 99 : ARMY_LIMITS[i] - t.armyBought[i]);
		out.writeInt(i < 0 || !msg.startsWith("购买成功") ? 0 : ARMY_PRICES[i] * n);
		out.writeInt(t.corpsPoint);
	}

	static State.City city(State.Role r) {
		State.Fief f = State.fief(r);
		State.City c = f == null ? null : State.city(f.city);
		return c != null ? c : (State.City) State.cities.elementAt(0);
	}

	static void writeTreasures(DataOutputStream out, State.Role r, Trade t) throws IOException {
		out.writeShort(t.treasureIds.length);
		out.writeShort(10);
		out.writeShort(1);
		out.writeShort(1);
		out.writeShort(1);
		out.writeShort(t.treasureIds.length);
		for (int i = 0; i < t.treasureIds.length; i++) {
			out.writeLong(t.treasureIds[i]);
			writeTreasure(out, r, t, i, true);
		}
	}

	/** One treasure after its id, in the layout of the list (list) or of the detail. */
	static void writeTreasure(DataOutputStream out, State.Role r, Trade t, int i, boolean list) throws IOException {
		State.City c = city(r);
		State.Country k = State.country(r.country);
		out.writeShort(1);
		out.writeUTF(t.treasureNames[i]);
		out.writeShort(14960);
		out.writeLong(System.currentTimeMillis() + 24 * 3600000L);
		if (list) {
			out.writeUTF(c.name);
			out.writeLong(c.id);
		}
		out.writeLong(r.id);
		out.writeUTF(r.name);
		out.writeUTF(k == null ? "" : k.name);
		out.writeInt(1000);
		out.writeUTF("铜钱");
		out.writeUTF("100/小时");
		if (list) {
			out.writeInt(0);
			out.writeLong(-1);
			out.writeLong(0);
		}
	}

	/** The flags of finished tasks that are not yet claimed. */
	static int finished(State.Role r, Trade t) {
		int n = 0;
		for (int i = 0; i < TASK_IDS.length; i++) {
			if (taskDone(t, i) && t.claimed.get(new Long(TASK_IDS[i])) == null) {
				n++;
			}
		}
		return n;
	}

	static boolean taskDone(Trade t, int i) {
		if (TASK_FLAGS[i] == 128) {
			return activeScore(t) >= 50;
		}
		return TASK_FLAGS[i] == 0 || (t.done & TASK_FLAGS[i]) != 0;
	}

	/** The task lists (TaskManage.loadTask): per type the finished, then the unfinished tasks; claimed ones are gone. */
	static void writeTasks(DataOutputStream out, State.Role r, Trade t) throws IOException {
		for (int type = 0; type < 4; type++) {
			int finished = 0, open = 0;
			for (int i = 0; i < TASK_IDS.length; i++) {
				if (TASK_TYPES[i] == type && t.claimed.get(new Long(TASK_IDS[i])) == null) {
					if (taskDone(t, i)) {
						finished++;
					} else {
						open++;
					}
				}
			}
			out.writeByte(finished);
			out.writeByte(open);
			for (int pass = 0; pass < 2; pass++) {
				for (int i = 0; i < TASK_IDS.length; i++) {
					if (TASK_TYPES[i] == type && t.claimed.get(new Long(TASK_IDS[i])) == null && taskDone(t, i) == (pass == 0)) {
						out.writeLong(TASK_IDS[i]);
						out.writeUTF(TASK_TITLES[i]);
						out.writeBoolean(false);
					}
				}
			}
		}
		out.writeShort(t.claimed.size());
	}

	static void taskInfo(State.Role r, Trade t, int type, long id, DataOutputStream out) throws IOException {
		int i = indexOf(TASK_IDS, id);
		if (i < 0 || TASK_TYPES[i] != type) {
			out.writeByte(-1);
			return;
		}
		out.writeByte(0);
		out.writeByte(type);
		out.writeLong(id);
		out.writeUTF(TASK_HOWTO[i]);
		out.writeByte(1);
		out.writeUTF(TASK_TITLES[i] + (taskDone(t, i) ? "（已完成）" : "（未完成）"));
		out.writeUTF(TASK_HOWTO[i]);
		if (type == 0) {
			out.writeByte(2);
			// -4: coin (TaskMainModule's resource -awardID - 1), which the claim gives
			out.writeShort(-4);
			out.writeInt(AWARD_COIN);
			out.writeShort(AWARD_ITEM);
			out.writeShort(1);
		} else {
			out.writeUTF("铜钱" + AWARD_COIN + "，财神符1个");
		}
		if (type == 1) {
			out.writeUTF(TASK_HOWTO[i]);
		}
	}

	static boolean canClaimActivity(Trade t, int i) {
		return i == 0 && t.claimed.get(new Long(ACT_IDS[0])) == null;
	}

	/** The sign-in's award id of today (ActiveDegree sends it back through 4404 after signing in). */
	static long signId() {
		Calendar c = Calendar.getInstance();
		return 800000000L + c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	/** A claim (4404): a finished task (an activity among them), or today's sign-in, each once. */
	static void claim(State.Role r, Trade t, long id, DataOutputStream out) throws IOException {
		int task = indexOf(TASK_IDS, id);
		boolean ok;
		String what;
		if (id == signId()) {
			ok = t.signed[Calendar.getInstance().get(Calendar.DAY_OF_MONTH)];
			what = "今日签到";
		} else if (task >= 0) {
			ok = taskDone(t, task);
			what = TASK_TITLES[task];
		} else {
			ok = false;
			what = "";
		}
		if (t.claimed.get(new Long(id)) != null) {
			writeAward(out, r, t, false, what + "的奖励已经领取过了。");
		} else if (!ok) {
			writeAward(out, r, t, false, what + "还不能领取。");
		} else {
			t.claimed.put(new Long(id), what);
			writeAward(out, r, t, true, what + "：铜钱" + AWARD_COIN + "，财神符1个");
		}
	}

	/** The reply of 4404 (TaskManage.reqGainAward): result, tasks, and on success the role's values and bag; the award is given here. */
	static void writeAward(DataOutputStream out, State.Role r, Trade t, boolean ok, String msg) throws IOException {
		if (ok) {
			settle(r);
			r.coin += AWARD_COIN;
			GeneralPart.add(r, AWARD_ITEM, 1);
		}
		out.writeByte(ok ? 0 : -1);
		writeTasks(out, r, t);
		if (ok) {
			out.writeByte(r.level);
			out.writeLong(r.honor);
			out.writeLong(r.coin);
			out.writeLong(r.food);
			FiefPart.writeDepot(out, r);
			FiefPart.resync(r);
		}
		out.writeUTF(msg);
	}

	/**
	 * The role's fiefs settled (FiefPart.settle), as a fief request does, before a reply writes its
	 * coin and food: the client has grown its own figures by the yields since the last settlement.
	 */
	static void settle(State.Role r) throws IOException {
		java.util.Vector changed = FiefPart.settle(r);
		for (int i = 0; i < changed.size(); i++) {
			FiefPart.pushFiefInfo(r, (State.Fief) changed.elementAt(i));
		}
	}

	/** The award of a sign-in count or an active score, which the client shows as the claim reply 4404. */
	static void pushAward(State.Role r, Trade t, String what) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		writeAward(new DataOutputStream(b), r, t, true, what + "：铜钱" + AWARD_COIN + "，财神符1个");
		GameServer.push(r, 4404, b.toByteArray());
	}

	/** The task status (TaskManage.loadTaskUpdateInfo): finished tasks to claim, the list changed, no online task. */
	static void pushTaskStatus(State.Role r, Trade t) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(b);
		out.writeByte(finished(r, t));
		out.writeBoolean(true);
		out.writeLong(0);
		out.writeLong(-1);
		GameServer.push(r, 4405, b.toByteArray());
	}

	static int signCount(Trade t) {
		int n = 0;
		for (int i = 0; i < t.signed.length; i++) {
			if (t.signed[i]) {
				n++;
			}
		}
		return n;
	}

	/** Today's active score: 10 for each thing the role did (the stand-in keeps no days before). */
	static int activeScore(Trade t) {
		int n = 0;
		for (int f = 1; f < 128; f <<= 1) {
			if ((t.done & f) != 0) {
				n += 10;
			}
		}
		return n;
	}

	/** The active degree (ActiveDegree.respHouyedu): the month's sign-ins, the awards, the score and what gives it. */
	static void writeActiveDegree(DataOutputStream out, State.Role r, Trade t) throws IOException {
		Calendar c = Calendar.getInstance();
		int today = c.get(Calendar.DAY_OF_MONTH);
		Calendar first = (Calendar) c.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		out.writeByte(0);
		out.writeLong(signId());
		out.writeShort(c.get(Calendar.YEAR));
		out.writeByte(c.get(Calendar.MONTH) + 1);
		out.writeByte(today);
		out.writeByte(first.get(Calendar.DAY_OF_WEEK) - 1);
		out.writeByte(c.getActualMaximum(Calendar.DAY_OF_MONTH));
		out.writeByte(signCount(t));
		for (int d = 1; d < t.signed.length; d++) {
			if (t.signed[d]) {
				out.writeByte(d);
			}
		}
		int unsigned = 0;
		for (int d = 1; d < today; d++) {
			if (!t.signed[d]) {
				unsigned++;
			}
		}
		out.writeByte(unsigned);
		for (int d = 1; d < today; d++) {
			if (!t.signed[d]) {
				out.writeByte(d);
			}
		}
		out.writeByte(SIGN_COUNTS.length);
		for (int i = 0; i < SIGN_COUNTS.length; i++) {
			out.writeByte(SIGN_COUNTS[i]);
			out.writeUTF("累计签到" + SIGN_COUNTS[i] + "天：铜钱" + AWARD_COIN);
			out.writeByte(t.signAward[i] ? 1 : 0);
		}
		out.writeUTF("每日签到：铜钱" + AWARD_COIN + "，财神符1个");
		out.writeLong(0);
		int score = activeScore(t);
		out.writeShort(score);
		String[] what = {"购物", "兑换", "会员", "伴游", "签到", "活动", "分享"};
		int done = 0;
		for (int i = 0; i < what.length; i++) {
			if ((t.done & (1 << i)) != 0) {
				done++;
			}
		}
		for (int pass = 0; pass < 2; pass++) {
			out.writeShort(pass == 0 ? what.length - done : done);
			for (int i = 0; i < what.length; i++) {
				if (((t.done & (1 << i)) != 0) == (pass == 1)) {
					out.writeUTF(what[i]);
					out.writeUTF(pass == 1 ? "1/1" : "0/1");
					out.writeUTF("+10");
				}
			}
		}
		out.writeByte(GIFT_POINTS.length);
		for (int i = 0; i < GIFT_POINTS.length; i++) {
			out.writeShort(GIFT_POINTS[i]);
			out.writeUTF("活跃分" + GIFT_POINTS[i] + "：铜钱" + AWARD_COIN);
			out.writeShort(t.giftClaimed[i] ? 1 : 0);
		}
		out.writeShort(score);
		out.writeShort(WEEK_MAX);
		out.writeBoolean(t.weekClaimed);
		out.writeUTF("周活跃奖励：铜钱" + AWARD_COIN);
		out.writeShort(score);
		out.writeShort(MONTH_MAX);
		out.writeBoolean(t.monthClaimed);
		out.writeUTF("月活跃奖励：铜钱" + AWARD_COIN);
	}

	/** The VIP panel (VipModule.respVipMainInfo): the level, what was charged (nothing is ever paid), the switch items. */
	static void writeVip(DataOutputStream out, State.Role r, Trade t) throws IOException {
		out.writeByte(0);
		out.writeByte(0);
		out.writeLong(0);
		out.writeByte(r.vip);
		out.writeLong(0);
		out.writeByte(r.vip + 1);
		out.writeLong(100 * (r.vip + 1));
		int own = 0;
		for (int i = 0; i < VIP_ITEMS.length; i++) {
			if (VIP_LEVELS[i] <= r.vip) {
				own++;
			}
		}
		for (int pass = 0; pass < 2; pass++) {
			out.writeShort(pass == 0 ? own : VIP_ITEMS.length - own);
			for (int i = 0; i < VIP_ITEMS.length; i++) {
				if ((VIP_LEVELS[i] <= r.vip) == (pass == 0)) {
					out.writeShort(VIP_ITEMS[i]);
					out.writeShort(VIP_LEVELS[i]);
					if (pass == 0) {
						out.writeByte(t.vipOpen[i]);
					}
				}
			}
		}
		out.writeShort(2);
		out.writeUTF("VIP" + r.vip + "：一键加忠");
		out.writeUTF("VIP" + r.vip + "：一键征收");
		out.writeShort(2);
		out.writeUTF("VIP" + (r.vip + 1) + "：自动加体");
		out.writeUTF("VIP" + (r.vip + 1) + "：自动内政");
	}
}
