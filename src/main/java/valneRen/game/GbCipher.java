/*
 * Shifts each character of a string through a 62-character alphabet by the bytes of a repeating
 * key: encrypt adds the stored key's bytes, decipher subtracts a caller-given key's bytes, and
 * setKey replaces the stored key.
 */
package valneRen.game;

public class GbCipher {
    private static String abc = "gamebox";

    public static String decipher(String teststr, String abc) {
        return changeWords(teststr, abc.getBytes(), -1);
    }

    public static String encrypt(String teststr) {
        return changeWords(teststr, GbCipher.abc.getBytes(), 1);
    }

    static char[] words = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    // sign 为 1 时加上密钥字节，为 -1 时减去
    private static String changeWords(String str, byte[] th, int sign) {
        char[] s = str.toCharArray();
        int i2 = 0, len = th.length;
        for (int i = 0; i < s.length; i++) {
            // Key bytes cycle through i2, so a 7-byte key reuses its first byte on the eighth
            // character; characters outside words start from index -1.
            s[i] = getCharInArray(getIndex(s[i]) + sign * th[i2]);
            i2++;
            if (i2 == len) i2 = 0;
        }
        return new String(s);
    }

    ;

    /**
     * @param index int
     * @return char
     */
    public static char getCharInArray(int index) {
        // Java's % keeps the sign, so -3 stays -3 and is lifted to 59, which is '7'.
        index = (index % words.length);
        if (index < 0) {
            index = words.length + index;
        }
        return words[index];
    }

    ;

    public static int getIndex(char c) {
        for (int i = 0; i < words.length; i++) {
            if (words[i] == c) return i;
        }
        return -1;
    }

    ;


    public static void setKey(String key) {
        abc = key;
    }
}
