package server;

import java.util.Hashtable;

/**
 * Stand-in for the passport (account) server: the text replies of its GET requests, fields split
 * by a backquote and lines by "\n" (see PassportConn). Registers accounts and logs them in against
 * the password they were registered with, which a password change replaces; the area list it
 * answers holds the one server, this stand-in's game part. The phone binding and password
 * recovery are texts saying what this stand-in does (it sends no messages); the account-deletion
 * agreement is a text it serves itself, whose address it gives. A negative first field is the
 * passport's error.
 */
public class Passport {
	/** The tabs of the area list (recent, recommended, all); the one server stands in each. */
	static final int TABS = 3;
	public static final String BIND_INFO = "手机绑定：本机的通行证不发短信，账号不能绑定手机；登录只用账号和它的密码。";
	public static final String RESET_INFO = "找回密码：本机的通行证不发短信和邮件，忘记的密码无法找回。记得原密码时，登录后在密码管理的密码修改中更换。";
	/** The page at this server's root, which the client's help opens as the official site (channel.gw). */
	public static final String SITE_PAGE = "本机的游戏服务：账号服务和游戏服务都在这台机器上运行，数据只保存在内存中，服务关闭后全部清除。";
	/** The account-deletion agreement's path on this server, its version and its text. */
	static final String AGREEMENT = "agreement/delete.txt";
	static final int AGREEMENT_VERSION = 1;
	public static final String AGREEMENT_TEXT = "1. 账号注销申请在客服页提交，勾选同意本协议后才能发送。\n"
			+ "2. 本机的客服只记下申请并自动回复，不删除账号，账号和角色照常可以登录。\n"
			+ "3. 本机的服务把账号保存在内存中，服务关闭后全部清除。";

	static String answer(String path, Hashtable q) {
		if (path.equals("system/gateway/access-url.action") && get(q, "identity").startsWith("com.game.user.deleteProtocol")) {
			return agreementUrl(get(q, "identity"));
		}
		String trade = TradePart.passport(path, q);
		if (trade != null) {
			return trade;
		}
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
		} else if (path.equals("system/user/password.action")) {
			return password(q);
		} else if (path.equals("system/user/bind.action")) {
			return BIND_INFO;
		} else if (path.equals("system/user/reset-password.action")) {
			return RESET_INFO;
		} else if (path.equals(AGREEMENT)) {
			return AGREEMENT_TEXT;
		} else if (path.equals("")) {
			return SITE_PAGE;
		}
		return "-1";
	}

	/** "1" once the old password is the account's and the new one is given twice alike, which then replaces it; else "-1". */
	static String password(Hashtable q) {
		State.Account a = State.account(get(q, "username"));
		String password = get(q, "newPassword");
		if (a == null || !a.password.equals(get(q, "oldPassword")) || password.equals("") || !password.equals(get(q, "repeatPassword"))) {
			return "-1";
		}
		a.password = password;
		return "1";
	}

	/**
	 * Where the account-deletion agreement is: for its protocol list (ProtocolDialog.parseProtocolList)
	 * the code, the address, the folder and "file=version"; for its web page (identity ...Url,
	 * parseAgreementInfo) one entry after the code, "address`version=N`cid=..." with the ids of every
	 * channel.
	 */
	static String agreementUrl(String identity) {
		String folder = AGREEMENT.substring(0, AGREEMENT.indexOf('/'));
		if (identity.endsWith("Url")) {
			return "0`" + GameServer.url() + AGREEMENT + "`version=" + AGREEMENT_VERSION + "`cid=0000000000";
		}
		return "0`" + GameServer.url() + "`" + folder + "`" + AGREEMENT.substring(folder.length() + 1) + "=" + AGREEMENT_VERSION;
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
