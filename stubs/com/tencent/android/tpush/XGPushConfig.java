package com.tencent.android.tpush;

/**
 * Stand-in for the XG (Tencent) push SDK's settings. No push service runs here.
 */
public class XGPushConfig {
	public static void enableDebug(Object context, boolean debug) {
	}
}
