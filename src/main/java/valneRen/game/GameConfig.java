/*
 * Reads the key=value configuration file bundled at CONFIG_PATH into two parallel arrays and
 * answers lookups by key for channel, version, platform and passport settings. load must run
 * first: it reads the whole file as text and, when that succeeds, parseConfig fills keys and
 * values. Lookups scan keys in file order, so with duplicate keys the first one wins, and a
 * missing key or an unparsed config gives an empty string. setValue changes values in memory only
 * and cannot add keys.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.ExtAPI;

public class GameConfig {
    public static final String CONFIG_PATH = "/script/defautConfig.properties";
    public static final String CONFIG_NAME = "defautconfig";
    public static final String NEWLINE = "\n";
    public static String rawText;
    /**
     * keys[i] pairs with values[i], one entry per line of the file, blank lines included.
     */
    public static String[] keys;
    public static String[] values;
    /**
     * Set by parseConfig even when no lines were parsed; stays unset when load read no text.
     */
    public static boolean loaded;
    public static final byte FLAG_OFF = 0;
    public static final byte FLAG_ON = 1;

    /**
     * Only the first matching key is updated; an absent key returns false and changes nothing.
     */
    public static boolean setValue(String keyStr, String valueStr) {
        for(int i = 0; i < keys.length; ++i) {
            if(keys[i].equals(keyStr)) {
                values[i] = valueStr;
                return true;
            }
        }
        return false;
    }

    public static void parseConfig() {
        String[] lines = ExtAPI.split(rawText, NEWLINE);
        if (lines != null && lines.length > 0) {
            for (int i = 0; i < lines.length; ++i) {
                // Strips a trailing carriage return so files with CRLF line endings give the same
                // keys and values as LF files.
                if (lines[i].endsWith("\r")) {
                    lines[i] = lines[i].substring(0, lines[i].length() - 1);
                }
            }

            int len = lines.length;
            keys = new String[len];
            values = new String[len];
            for (int i = 0; i < len; ++i) {
                // Splits at the first '=', so values may contain '='. A line with no '=', or one
                // starting with '=', becomes a whole-line key with an empty value: e.g. '=x' is
                // stored as key '=x', value ''.
                int index = lines[i].indexOf("=");
                if (index <= 0) {
                    keys[i] = lines[i];
                    values[i] = "";
                } else {
                    keys[i] = lines[i].substring(0, index);
                    values[i] = lines[i].substring(index + 1);
                }
            }
        }
        loaded = true;
    }

    public static String getGameKey() {
        String key = getValue("gameKey");
        if(key == null || key.equals("")) {
            key = "diwang.sanguo";
        }
        return key;
    }

    public static String getAssetsVersion() {
        return getValue("version.assets");
    }

    public static String getChannelMotherId() {
        return getValue("channel.motherId");
    }

    public static String getChannelNum() {
        return getValue("channel.num");
    }

    public static String getChannelId() {
        return getValue("channel.id");
    }

    public static String getChannelSuffix() {
        return getValue("channel.suffix");
    }

    public static byte getSpecialAttr() {
        String value = getValue("channel.specilAttr");
        // Missing, empty or non-numeric values give FLAG_OFF; the number is narrowed to a byte, so
        // e.g. 200 would come back as -56.
        if(value == null || value.equals("") || !BaseUtil.isDigital(value)) {
            return FLAG_OFF;
        } else {
            return (byte)BaseUtil.intValue(value);
        }
    }

    public static String getChannelExitNet() {
        return getValue("channel.channelExitNet");
    }

    public static String getFullVersion() {
        return getValue("version.fullnum");
    }

    public static String getChannelGw() {
        return getValue("channel.gw");
    }

    public static String getVersionNum() {
        return getValue("version.num");
    }

    public static String getOs() {
        return getValue("macros.os");
    }

    public static int getResNum() {
        String value = getValue("macros.resNum");
        // A non-numeric value falls back to 1.
        return BaseUtil.isDigital(value) ? BaseUtil.intValue(value) : 1;
    }

    public static String getResType() {
        return getValue("macros.resType");
    }

    public static String getTypeNum() {
        return getValue("macros.typeNum");
    }

    public static String getJ2mePacketName() {
        return getValue("packetName.j2me");
    }

    public static String[] getPassports() {
        String passport = getValue("channel.passport");
        String[] passports = ExtAPI.split(passport, ",", true);
        return passports;
    }

    public static String getValue(String key) {
        if(keys == null) {
            return "";
        }
        for(int i = 0; i < keys.length; ++i) {
            if(keys[i].equals(key)) {
                return values[i];
            }
        }
        return "";
    }

    public static String getValueBySuffix(String bufkey, String suffix) {
        for(int i = 0; keys != null && i < keys.length; ++i) {
            // A key matches when it starts with bufkey plus a dot and ends with suffix; e.g.
            // bufkey 'channel' and suffix 'gw' match 'channel.gw' or 'channel.x.gw'. The first
            // match in file order wins.
            if(keys[i].startsWith(bufkey + ".") && keys[i].endsWith(suffix)) {
                return values[i];
            }
        }
        return "";
    }

    public static String getResVersion() {
        return getValue("version.res");
    }

    public static String getSecondTypeNum() {
        return getValue("macros.secondtypeNum");
    }

    public static String getShareLink() {
        return getValue("packetGame.shareLink");
    }

    public static void load() {
        // Opens the file under CONFIG_NAME, reads all its bytes and closes it before turning them
        // into text.
        BaseIO.openDis(CONFIG_PATH, CONFIG_NAME);
        byte[] data = BaseIO.dis2ByteArray(CONFIG_NAME);
        BaseIO.closeDis(CONFIG_NAME);
        rawText = BaseUtil.toString(data);
        // With no text, keys and values are left as they were.
        if(rawText != null) {
            parseConfig();
        }
    }

    public static void dump() {
        // keys is null when nothing has been parsed, so there is nothing to print.
        if(keys == null) {
            BaseUtil.print("读取配置文件失败");
            return;
        }

        for(int i = 0; i < keys.length; ++i) {
            BaseUtil.println(keys[i] + "=" + values[i]);
        }
    }

    /**
     * Returns false when the file had no channel.num line, since setValue cannot add keys.
     */
    public static boolean setChannelNum(String valueStr) {
        return setValue("channel.num", valueStr);
    }

    public static void setPassport(String val) {
        setValue("channel.passport", val);
    }
}
