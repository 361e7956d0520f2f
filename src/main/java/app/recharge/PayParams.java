/*
 * Holds a product code, a session token and a serial number as static strings, shared through
 * plain getters and setters that store values as given, without checks.
 */
package app.recharge;

public class PayParams {
    public static String productCode;
    public static String sessionToken;

    public static String serialNo;

    public static String getProductCode() {
        return productCode;
    }

    public static void setProductCode(String code) {
        productCode = code;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setSessionToken(String token) {
        sessionToken = token;
    }

    public static String getSerialNo() {
        return serialNo;
    }

    public static void setSerialNo(String serial) {
        serialNo = serial;
    }
}
