/*
 * Provides static callback hooks and status queries whose bodies are empty or return fixed values,
 * so a caller can invoke any of them without side effects; the three string fields are plain
 * static slots.
 */
package app.recharge;

/**
 * Empty placeholder: every method does nothing or returns a fixed value.
 */
public class ApiCallbackStub {
    public static void onUpdate() {
    }

    public static void onCallback(String tag, String result, String[][] info) {
    }

    public static void onInit() {
    }

    public static void onResume() {
    }

    public static void onMessage(String json) {
    }

    public static void onError(String message) {
    }

    public static void onExit() {
    }

    public static void onDestroy() {
    }

    public static String pendingOrder;

    public static String pendingCard;

    public static String lastError;

    /**
     * Returns -1 on every call, as do getNetState, getRetryCount and getErrorCode; queryState
     * returns 0 and readText returns null.
     */
    public static int getLoadState() {
        return -1;
    }

    public static int getNetState() {
        return -1;
    }

    public static int getRetryCount() {
        return -1;
    }

    public static int queryState(String key) {
        return 0;
    }

    public static String readText(String key) {
        return null;
    }

    public static int getErrorCode(String key) {
        return -1;
    }
}
