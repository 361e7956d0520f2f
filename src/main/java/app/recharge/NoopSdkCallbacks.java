/*
 * Supplies SDK lifecycle and event callbacks whose bodies do nothing; `queryValue` returns null
 * and `queryCode` returns 0 for every input.
 */
package app.recharge;

public class NoopSdkCallbacks {
    public static void onInit() {
    }

    public static void onMessage(String pName) {
    }

    public static void onPause() {
    }

    public static void onResume() {
    }

    public static void onShutdown() {
    }

    public static void onNotify(String pButtonLabel1, String pButtonLabel2) {
    }

    public static void onEvent(String pKey, String pValue, String pAppId) {
    }

    public static String queryValue(String value) {
        return null;
    }

    public static int queryCode() {
        return 0;
    }
}
