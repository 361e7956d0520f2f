package server;

import java.util.Hashtable;

/**
 * Stand-in for the passport (account) server: the text replies of its GET requests, fields split
 * by a backquote and lines by "\n" (see PassportConn). Registers accounts and logs them in against
 * the password they were registered with; the area list it answers holds the one server, this
 * stand-in's game part. A negative first field is the passport's error.
 */
public class Passport {
	/** The tabs of the area list (recent, recommended, all); the one server stands in each. */
	static final int TABS = 3;

	static String answer(String path, Hashtable q) {
		if (path.equals("system/user/register.action")) {
			return register(q);
		} else if (path.equals("common/area/list.action")) {
			return areaList(q);
		} else if (path.equals("common/bulletin/list.action")) {
			return bulletins();
		} else if (path.equals("common/bulletin/read.action")) {
			return bulletin(get(q, "bulletinId"));
		} else if (path.equals("system/user/validate.action")) {
			State.Account a = State.accountBySession(get(q, "session"));
			return a == null ? "-1" : a.id + "`";
		} else if (path.equals("operation/activity/save.action")) {
			return "10000";
		} else if (path.equals("resource/list.action")) {
			// no newer scripts than the client's own: the list header and no files
			return "0`1`30`1";
		}
		return "-1";
	}

	static String get(Hashtable q, String key) {
		String v = (String) q.get(key);
		return v == null ? "" : v;
	}

	/** "-1" for a name taken, else the session, the account and the password. */
	static String register(Hashtable q) {
		String name = get(q, "username");
		String password = get(q, "password");
		if (name.equals("") || password.equals("")) {
			return "-9";
		}
		if (State.account(name) != null) {
			return "-1";
		}
		State.Account a = State.newAccount(name, password);
		a.realName = get(q, "realName");
		a.session = "s" + State.nextId();
		return a.session + "`" + a.name + "`" + a.password;
	}

	/**
	 * The login (by name and password, or by the session of an earlier one): the account line,
	 * then per tab asked for its paging row and the server row, then the count of notices.
	 */
	static String areaList(Hashtable q) {
		String name = get(q, "username");
		State.Account a;
		if (!name.equals("")) {
			if (name.indexOf('@') >= 0) {
				name = name.substring(0, name.indexOf('@'));
			}
			a = State.account(name);
			if (a == null || !a.password.equals(get(q, "password"))) {
				return "-1";
			}
			a.session = "s" + State.nextId();
		} else {
			a = State.accountBySession(get(q, "session"));
			if (a == null) {
				return "-1";
			}
		}
		String version = get(q, "cVersion");
		String url = GameServer.url();
		StringBuffer sb = new StringBuffer();
		sb.append(a.session + "`" + a.id + "`00000000000``0`" + (a.realName.equals("") ? "0" : "1") + "````0");
		int target = get(q, "pageTarget").equals("") ? 0 : Integer.parseInt(get(q, "pageTarget")) - 30;
		for (int tab = 1; tab <= TABS; tab++) {
			if (target == 0 || target == tab) {
				sb.append("\n" + tab + "`" + get(q, "currentPage") + "`" + get(q, "pageSize") + "`1`1");
				if (get(q, "currentPage").equals("1")) {
					sb.append("\n" + tab + "`1`本机一服`" + url + "`" + url + "`" + version + "`" + version + "`" + get(q, "cType")
							+ "`" + url + "`3`" + version + "`local");
				}
			}
		}
		sb.append("\n" + State.notices.size());
		return sb.toString();
	}

	/** The notices, one a line (id, type, start, end, title, status), and the paging footer. */
	static String bulletins() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < State.notices.size(); i++) {
			State.Notice n = (State.Notice) State.notices.elementAt(i);
			sb.append(n.id + "`1`" + n.start + "`" + n.end + "`" + n.title + "`0\n");
		}
		sb.append(State.notices.size() + "`1`" + State.notices.size() + "`1");
		return sb.toString();
	}

	static String bulletin(String id) {
		for (int i = 0; i < State.notices.size(); i++) {
			State.Notice n = (State.Notice) State.notices.elementAt(i);
			if (id.equals("" + n.id)) {
				return n.id + "`" + n.content;
			}
		}
		return "-1`";
	}
}
