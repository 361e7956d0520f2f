/*
 * Bridges app lifecycle and login queries to TencentAppstoreAPI. onDestroy forwards to
 * interfaceDestroy, and applyCredentials writes one string into two AccountBindPage values. The
 * remaining hooks either do nothing or return -1, null or an empty string. The layout fields are
 * computed once, at class load, from the screen size.
 */
package app.recharge;

import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.TencentAppstoreAPI;

import valneRen.game.AccountBindPage;
import valneRen.game.TipPanel;

/**
 * 腾讯应用宝登录桥接；除销毁与账号写入外，其余方法均为占位。
 */
public class AppstoreBridge {

    public static int state;
    public static final int ANNOUNCES_COUNT = 0;
    public static final int ANNOUNCES_SHOWED = 1;
    public static String getNoticeWithHeader;
    public static String account;
    public static String BCODE;
    public static int SECOND;
    public static final int RESULT_FIRST = 10;
    public static final int RESULT_SECOND = 11;
    public static String accCode;
    /**
     * Read during class initialisation; later screen size changes update neither these nor the
     * margins and widths derived from them.
     */
    public static int screenWidth = BaseUtil.getScreenW();
    public static int screenHeight = BaseUtil.getScreenH();
    public static int innerWidth = TipPanel.contentWidth - 10;
    // 按 240x320 基准缩放的边距
    public static int marginX = screenWidth * 5 / 240;
    public static int marginY = screenHeight * 5 / 320;
    public static int itemHeight = TipPanel.getItemHeight(8);
    public static int fontHeight = BasePaint.getFontHeight();
    public static int boxWidth;
    public static int boxWidthWide;

    static {
        boxWidth = marginX * 2 + 40;
        boxWidthWide = marginX * 2 + 60;
    }

    public static void onInit() {
        // 应用宝占位
    }

    public static void onStart() {
        // 应用宝占位
    }

    public static void onRestart() {
        // 应用宝占位
    }

    public static void onResume() {
        // 应用宝占位
    }

    public static void onPause() {
        // 应用宝占位
    }

    public static void onStop() {
        // 应用宝占位
    }

    public static void onDestroy() {
        TencentAppstoreAPI.interfaceDestroy();
    }

    public static void onClose() {
        // 应用宝占位
    }

    public static void applyCredentials(String s) {
        // The same string becomes both the B code and the K1 value.
        AccountBindPage.setBCodeValue(s);
        AccountBindPage.setK1Value(s);
    }

    public static String getUserName() {
        // 应用宝占位（返回 null）
        return null;
    }

    public static String getSessionToken() {
        // 应用宝占位（返回 null）
        return null;
    }

    public static void destroyAppstore() {
        // 应用宝占位
    }

    public static void onTick() {
        // 应用宝占位
    }

    /**
     * Callers get -1 from this getter and from getState, getResultCode and queryCode alike.
     */
    public static int getLoadProgress() {
        // 应用宝占位
        return -1;
    }

    public static String getNoticeText() {
        // 应用宝占位（返回空串）
        return "";
    }

    public static int getState() {
        // 应用宝占位
        return -1;
    }

    public static int getResultCode() {
        // 应用宝占位
        return -1;
    }

    public static int queryCode(String s) {
        // 应用宝占位
        return -1;
    }

    public static String getPayOrder(String s) {
        // 应用宝占位
        return null;
    }

    public static void onMessage(String s) {
        // 应用宝占位
    }

    public static void showDialog(String a, String b, String[][] c) {
        // 应用宝占位
    }

    public static void onError(String s) {
        // 应用宝占位
    }

    public static void onConfigChanged() {
        // 应用宝占位
    }
}
