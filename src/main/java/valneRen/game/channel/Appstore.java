/*
 * Declares purchase entry points that do nothing here. Every void method has an empty body, and
 * run and both run helpers return -1. getChargeIdx returns 0, getIconName returns null and
 * getResIdx returns -1, so callers always see these constant values.
 */
package valneRen.game.channel;

public class Appstore {
    private static String orderNo;
    static String curBuyProduct;
    private static String curBuyProducePrice;

    public static void draw() {
    }

    static void drawBuyProduct() {
    }

    static void drawShowProductList() {
    }

    public static int getChargeIdx(String productName) {
        return 0;
    }

    static String getIconName(String productName) {
        return null;
    }

    static int getResIdx(String productName) {
        return -1;
    }

    public static void init() {
    }

    public static void initBuyProduct(String productName) {
    }

    static void initShowProductList() {
    }

    public static void reqVedifyResult(String verifyResult) {
    }

    public static int run() {
        return -1;
    }

    static int runBuyProduct() {
        return -1;
    }

    static int runShowProductList() {
        return -1;
    }

    public static void setProductResInfo(String productIds, String priceInfos, String[][] productNames) {
    }
}
