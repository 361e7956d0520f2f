package com.tencent.android.tpush;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for the XG (Tencent) push SDK. No push service runs here: nothing is registered and no
 * callback is made.
 */
public class XGPushManager {
	public enum AccountType {
		UNKNOWN;

		public int getValue() {
			return ordinal();
		}
	}

	public static class AccountInfo {
		public int accountType;
		public String account;

		public AccountInfo(int accountType, String account) {
			this.accountType = accountType;
			this.account = account;
		}
	}

	public static void registerPush(Object context, XGIOperateCallback callback) {
	}

	public static void unregisterPush(Object context, XGIOperateCallback callback) {
	}

	public static void appendTags(Object context, String operateName, Set tags, XGIOperateCallback callback) {
	}

	public static void upsertAccounts(Object context, List accounts, XGIOperateCallback callback) {
	}
}
