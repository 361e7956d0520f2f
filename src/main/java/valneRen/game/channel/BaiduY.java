/*
 * Holds an account, password and token as static values shared process-wide; the fields are
 * public, so direct writes bypass the setters, and getters return whatever was stored last, null
 * until set.
 */
package valneRen.game.channel;

public class BaiduY {
    public static String account;
    public static String password;
    public static String token;

    public static String getAccount() {
        return account;
    }

    public static String getPWD() {
        return password;
    }

    public static String getToken() {
        return token;
    }

    public static void setAccount(String _account) {
        account = _account;
    }

    public static void setPWD(String _password) {
        password = _password;
    }

    public static void setToken(String _token) {
        token = _token;
    }
}
