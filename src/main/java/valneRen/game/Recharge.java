/*
 * Runs the recharge screens as a state machine on the static status field, with run handling input
 * and draw painting each state. init or initJumpChargeList requests the channel list.
 * reqRechargeListResult fills the parallel channel arrays, registers icon slots and rebuilds the
 * item list. runChargeList then dispatches the chosen row by its passage code. Many passages first
 * fetch a gateway URL (reqRubyUrl, then reqRubyUrlResult) and then an order serial
 * (reqRechargeOrder, then reqRechargeOrderResult), and that last handler opens a card form, an
 * amount dialog or an external payment call. All state is static, so one recharge flow exists at a
 * time and every step reads the same ChargeList_Sel, order and status.
 */
package valneRen.game;

import scriptAPI.baseAPI.BaseExt;
import scriptAPI.baseAPI.BaseInput;
import scriptAPI.baseAPI.BaseMath;
import scriptAPI.baseAPI.BasePaint;
import scriptAPI.baseAPI.BaseRes;
import scriptAPI.baseAPI.BaseUtil;
import scriptAPI.extAPI.DaGeDaAPI;
import scriptAPI.extAPI.ExtAPI;
import scriptAPI.extAPI.YeePayAPI;

import valneRen.GameDef;
import valneRen.conn.PassportConn;
import valneRen.data.Player;
import valneRen.data.SentenceExtraction;
import valneRen.game.channel.Alipay;
import valneRen.game.channel.AlipayNew;
import valneRen.game.channel.ComLoginImediately;
import valneRen.game.channel.DangleYNew;
import valneRen.game.channel.MyCard;
import valneRen.game.channel.MyCardAPI;
import valneRen.game.channel.SinaWei;
import valneRen.game.channel.TencentDT;
import valneRen.game.channel.TencentMsdk;
import valneRen.game.channel.TongbutuiIOS;
import valneRen.game.channel.UnionPay;
import valneRen.game.channel.VnptEpay;
import valneRen.game.channel.WeiFuTong;
import valneRen.game.channel.WeiFuTongWx;
import valneRen.game.channel.Yeepay;
import valneRen.game.channel.Youxitang;
import valneRen.game.comUI.Command;
import valneRen.game.comUI.CommandList;
import valneRen.game.comUI.InfoPanel;
import valneRen.game.comUI.ItemList;
import valneRen.game.comUI.RollField;
import app.recharge.AccountSession;
import app.recharge.ChargeRecord;
import app.recharge.ChargeUi;
import app.recharge.CocoChannel;
import app.recharge.DagedaCharge;
import app.recharge.HarmonyAccount;
import app.recharge.HuaweiLogin;
import app.recharge.UcChannel;
import app.recharge.UcPay;
import app.recharge.WechatCharge;
import app.recharge.WeixinPayHelper;

public class Recharge {

    /**
     * Screen size is read once when the class loads; initGb and drawGb center the amount dialog
     * against these values, so a later change in screen size is not seen here.
     */
    static int SCREEN_W = BaseUtil.getScreenW();

    static int SCREEN_H = BaseUtil.getScreenH();
    /**
     * BOX_W and BOX_H are shared scratch sizes: initChargeInfo, initChargeList and initGb each
     * overwrite them for their own screen, and drawChargeInfo and drawGb read them back, so the
     * matching init must run before its screen is drawn.
     */
    static int BOX_W = UtilAPI.ComSecondUI_W - 10;
    static int BOX_H;
    /**
     * Horizontal gap scales with width at 5 per 240 pixels; on a 480-wide screen it is 480*5/240 =
     * 10, which makes BW = 10*2+40 = 60 for the dialog buttons.
     */
    static int GAP_X = SCREEN_W * 5 / 240;
    static int GAP_Y = SCREEN_H * 5 / 320;

    static int BH = UtilAPI.getButtonHeight(8);    //操作按钮高度
    static int FontH = BasePaint.getFontHeight();

    static int BW = GAP_X * 2 + 40;   //按钮宽度
    static int BW2 = GAP_X * 2 + 60;
    /**
     * Values of status. run and draw test them in the same order, and in both a pending common tip
     * (UtilAPI.isTip) is handled before any status branch.
     */
    public static final byte status_list = 0;    //选择页面状态
    public static final byte status_info = 1;    //充值信息页面状态
    public static final byte status_chargesure = 2; //充值确定提示框状态
    public static final byte status_GB = 3;        //金块数量输入页面状态
    public static final byte status_goldtip = 4;   //金块充值提示状态
    public static final byte STATUS_RENREN = 5;    //人人网充值状态
    public static final byte STATUS_APPSTORE = 6;
    public static final byte STATUS_CHECK_ISRECHARGE = 10;//审核中，暂未开放
    public static final byte STATUS_TIP = 12;
    private static final byte STATUS_BINDING = 13; //绑定手机状态
    public static byte status;    //页面状态标识
    /**
     * Upper bound that runGb clamps the typed amount to; an entry of 2000000 is replaced by the
     * text "1000000".
     */
    static final int MAX_GOLD = 1000000;
    /**
     * When true, card charges send chargeValueInt unscaled instead of times 100, and confirming
     * the info form shows the exchange prompt without checking the card fields.
     */
    static boolean isPaodou = false;
    /**
     * Row whose name, description and icon drawChargeInfo shows, and whose channelId is sent by
     * reqCharge; set by initChargeInfo, while passage dispatch reads ChargeList_Sel instead.
     */
    public static short channelIdx; //充值选择列表下标
    /**
     * channelId, channelMode, channelName, channelDec, channelRes and channelPassage are parallel
     * arrays with one entry per list row, all allocated with the same length in
     * reqRechargeListResult; a row's index in the ItemList "rechargelist" indexes every one of
     * them.
     */
    public static int[] channelPassage;    //充值通道序号，用于区分各运营商
    public static int[] channelMode;       //充值模式，用于本地存储图片
    public static String[] channelId;      //充值ID号
    public static String[] channelName;    //充值名称
    public static String[] channelDec;     //充值显示文字
    public static String[] channelRes;     //充值图标资源编号
    /**
     * Taken from the last line of the list reply; passed with channelRes[i] to BaseRes.getData
     * when an icon is fetched for drawing.
     */
    public static String channelResAdress;   //充值图标资源地址
    public static String channelResRoute; //充值图标资源路由
    public static int[] channelMode1;       //充值模式，用于本地存储图片
    public static String[] channelId1;      //充值ID号
    public static String[] channelName1;    //充值名称
    public static String[] channelDec1;     //充值显示文字
    public static String[] channelRes1;     //充值图标资源编号
    public static String channelResAdress1;   //充值图标资源地址
    public static String channelResRoute1; //充值图标资源路由
    public static int[] channelPassage1;    //充值通道序号，用于区分各运营商
    public static int zhifubao = 0;
    /**
     * True from the moment the list is requested until reqRechargeListResult runs; while set,
     * reqRubyUrl sends nothing and drawChargeList shows the hourglass and download text instead of
     * rows.
     */
    public static boolean isReqChargeList = false;  //用来判断是否正在请求充值列表

    /**
     * null while an order-serial request is outstanding or after it failed, the serial text
     * otherwise; in status_GB, draw paints nothing and run returns 0 while it is null.
     */
    public static String order;//订单号

    /**
     * Integer form of chargeValue, updated only when the typed text is all digits;
     * status_chargesure multiplies it by 100 before reqCharge unless isPaodou.
     */
    public static int chargeValueInt; //外接通道充值界面用到的
    /**
     * Appended after the order serial in the text drawGb scrolls; only ever "" in this class.
     */
    static String gbToRmb = "";        //购买游戏币与RMB的转换
    static short comSmallX;    //小界面左上角x坐标
    static short comSmallY;    //小界面左上角y坐标
    /**
     * Amount text for the amount dialog, starting as "1"; runGb overwrites it from input "goldnum"
     * and productOrder rejects it unless non-empty and all digits.
     */
    public static String chargeNumGold = "1";//金块字符
    public static String chargeValue = "";//金额
    public static String chargeAccount = "";//卡号
    public static String chargePassword = "";//密码
    /**
     * Focus flags: for the list 0 means the item rows and 1 the command group; for the info form 0
     * means the description panel and 1 the command group.
     */
    public static byte chargelist_mainidx;        //充值选择列表主控件
    public static byte chargeInfo_mainidx;        //充值信息列表主控件
    /**
     * Cleared by reqInitCommodityResult on a failure code; while false, run in status_GB returns 0
     * at once.
     */
    public static boolean commodityResult = true;    //用来记录商品设置的结果。用来判断充值按钮有没得按
    public static final byte status_secondlist = 99;    //二级充值列表状态

    public static final byte TIP_TYPE = 0;

    /**
     * Height of the scrolling description panel (icon plus wrapped text), computed in
     * initChargeInfo and reused by drawChargeInfo for its clip and row layout.
     */
    public static int info_Infopanle_H; //充值信息描述面板高度
    /**
     * Row chosen in runChargeList; run, draw, productOrder and every result handler pick their
     * branch from channelPassage[ChargeList_Sel].
     */
    public static int ChargeList_Sel;
    /**
     * Gateway URL state: null or "" means not fetched, "-1" marks a request sent by reqRubyUrl,
     * and any other text is the URL stored by reqRubyUrlResult.
     */
    public static String rubyUrl;
    /**
     * Icon cache: modes[i] holds an icon mode or -1 for a free slot, and channelData[i] its
     * downloaded bytes or null until fetched; destroy clears neither, so fetched icons survive a
     * reload of the list.
     */
    public static byte[][] channelData;
    public static int[] modes;
    /**
     * -1 silences the error and progress tips in reqRubyUrlResult; a reply without exactly two
     * fields resets it to 0.
     */
    private static int reqRubyType;

    /**
     * Queues request 12 carrying the card data; account and password go through encodeParam so
     * that query separators inside them stay literal, while typeId and the area key are appended
     * unchanged. amount is already scaled by the caller, so a face value of 50 arrives as 5000
     * unless isPaodou.
     */
    public static void reqCharge(String typeId, int amount, String account, String password) {
        PassportConn.addSendInfo(12, "asset/charge/order.action" + "?session=" + PassportConn.getCurPassportSessionId() +
                "&typeId=" + typeId + "&amount=" + amount + "&account=" + encodeParam(account) + "&password=" + encodeParam(password) + "&areaKey=" + LoginNew.partition_choosed_key + "&target=1,91");
    }

    /**
     * Percent-encodes only the seven characters with meaning in a query string (%, &, =, +, #, ?,
     * space) as the two upper-case hex digits of the character's low byte; every other character,
     * non-ASCII included, is copied unchanged. Example: "a&b c" becomes "a%26b%20c". null is
     * returned as null.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return value;
        }
        String hex = "0123456789ABCDEF";
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '%' || c == '&' || c == '=' || c == '+' || c == '#' || c == '?' || c == ' ') {
                // High nibble first, then low nibble: '=' is 0x3D and becomes "%3D".
                sb.append('%').append(hex.charAt((c >> 4) & 0xF)).append(hex.charAt(c & 0xF));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Splits the reply on backticks; a first field that starts with '-' and parses as negative is
     * an error whose second field is shown as the message, anything else is a success whose second
     * field is shown after the order-number title. Both branches read info[1], so the reply needs
     * at least two fields.
     */
    public static void reqChargeResult(String msg) {
        String[] info = ExtAPI.split(msg, "`");
        if (info[0].startsWith("-") && BaseUtil.intValue(info[0]) < 0) {
            UtilAPI.initComTip(info[1]);
        } else {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1736, "di_提示提交成功", null) + "！\n"
                    + SentenceExtraction.getSentenceByTitle(1775, "di_标题订单号", null) + info[1]);
        }
    }

    /**
     * Code 0 clears the tip and allows charging, -1 and 1 block charging with their own tip; any
     * other code leaves commodityResult and the tip as they were.
     */
    public static void reqInitCommodityResult(int type) {
        if (type == 0) {
            UtilAPI.setIsTip(false);
            commodityResult = true;
        } else if (type == -1) {
            commodityResult = false;
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1759, "di_提示初始商品失败", null));
        } else if (type == 1) {
            commodityResult = false;
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1732, "di_提示无此类商品", null));
        }
    }

    /**
     * Queues request 11 with a fixed target list; isReqChargeList is set by the callers before
     * this and cleared in reqRechargeListResult.
     */
    public static void reqRechargeList() {
        PassportConn.addSendInfo(11, "asset/type/list.action" + "?session=" + PassportConn.getCurPassportSessionId() + "&target=1,2,3,5,6,7,21,91");
    }

    /**
     * Sends request 17 only when no URL is stored, both PassportConn busy flags are clear and no
     * list request is pending. Setting rubyUrl to "-1" first makes repeated calls send nothing
     * until reqRubyUrlResult resets it.
     */
    public static void reqRubyUrl(String partName) {
        if ((rubyUrl == null || "".equals(rubyUrl)) && !PassportConn.isBusy[0]
                && !PassportConn.isBusy[1] && !isReqChargeList) {
            rubyUrl = "-1";
            PassportConn.addSendInfo(17, "system/gateway/access-url.action" + "?identity=" + partName);
        }
    }

    /**
     * Stored for reqRubyUrlResult, where -1 suppresses every tip it would show.
     */
    public static void setReqRubyType(int type) {
        reqRubyType = type;
    }

    /**
     * Requests an order serial with request 13; the selected row's channelId goes in as typeId
     * only once the channel list has loaded, since channelPassage stays null before
     * reqRechargeListResult.
     */
    public static void reqRechargeOrder() {
        String str = "asset/charge/order-serial.action" + "?session=" + PassportConn.getCurPassportSessionId() + "&areaKey=" + LoginNew.partition_choosed_key;
        if (channelPassage != null)
            str = "asset/charge/order-serial.action" + "?session=" + PassportConn.getCurPassportSessionId() +
                    "&typeId=" + channelId[ChargeList_Sel] + "&areaKey=" + LoginNew.partition_choosed_key;

        PassportConn.addSendInfo(13, str);

        // Clearing order and raising a connect tip holds the amount dialog back until
        // reqRechargeOrderResult stores the new serial.
        order = null;
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1746, "di_提示生成订单", null));
    }

    /**
     * Same as the overload above but passes a client-made serial; runChargeList uses it for
     * passages 2301-2307 with ChargeRecord.getSerial, and reqRubyUrlResult for 2910-2912 with
     * VnptEpay.generateOrder.
     */
    public static void reqRechargeOrder(String serial) {
        String str = "asset/charge/order-serial.action" + "?session=" + PassportConn.getCurPassportSessionId() + "&serial=" + serial + "&areaKey=" + LoginNew.partition_choosed_key;
        if (channelPassage != null)
            str = "asset/charge/order-serial.action" + "?session=" + PassportConn.getCurPassportSessionId()
                    + "&typeId=" + channelId[ChargeList_Sel] + "&serial=" + serial + "&areaKey=" + LoginNew.partition_choosed_key;

        PassportConn.addSendInfo(13, str);

        order = null;
        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1746, "di_提示生成订单", null));
    }

    /**
     * -1 shows the send-failure tip; any other value just closes the pending tip.
     */
    public static void reqSendOrder(int type) {
        if (type == -1) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1756, "di_提示发送订单失败", null));
        } else {
            UtilAPI.setIsTip(false);
        }
    }

    /**
     * Entry point. Phone binding is demanded only when Account.getLimitInfo(2) holds and one of
     * the channel ids starts with one of the listed prefixes; otherwise, or when a number is
     * already bound, it goes straight to init_unCheckBinding.
     */
    public static void init() {
        if (Account.getLimitInfo(2) &&
                (Properties.getChannelSecondId().startsWith("g139") ||
                        Properties.getChannelId().startsWith("gamebox") ||
                        Properties.getChannelSecondId().startsWith("gamebox") ||
                        Properties.getChannelSecondId().startsWith("appstore"))) {
            String number = Player.getBindingPhoneNum();
            boolean bl = false;
            // A null or empty bound number counts as unbound, which opens the binding screen;
            // run's STATUS_BINDING branch later continues with init_unCheckBinding when
            // Account.runBinding returns 1.
            if (number != null && !number.equals("")) {
                bl = true;
            }
            if (!bl) {
                //初始化绑定手机
                Account.initBinding();
                status = STATUS_BINDING;
            } else {
                init_unCheckBinding();
            }
        } else {
            init_unCheckBinding();
        }
    }

    /**
     * Opens the channel list directly, without the binding check or the review block that init
     * applies.
     */
    public static void initJumpChargeList() {
        status = status_list;
        if (channelId == null) {
            isReqChargeList = true;
            reqRechargeList();
        }
        initChargeList();
    }

    /**
     * Channel second ids starting with "TXPS" get a not-open tip and STATUS_CHECK_ISRECHARGE;
     * because run handles the tip first, the user sees it until dismissed and the next frame
     * returns 0 from run.
     */
    private static void init_unCheckBinding() {
        //审核信息
        if (Properties.getChannelSecondId().startsWith("TXPS")) {
            status = STATUS_CHECK_ISRECHARGE;
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1761,
                    "di_提示充值暂未开放", null));
        } else {
            status = status_list;
            // channelId null means no list is loaded yet; initChargeList then builds an empty item
            // list, and reqRechargeListResult rebuilds it once rows arrive.
            if (channelId == null) {
                isReqChargeList = true;
                reqRechargeList();
            }
            initChargeList();
        }
    }


    /**
     * Parses the channel list: every line but the last is one row as
     * id`mode`name`passage`[description`]icon, and the last line is icon address`route. A reply of
     * three lines therefore gives two rows.
     */
    public static void reqRechargeListResult(String msg) {
        //充值列表
        isReqChargeList = false;
        String[] info = ExtAPI.split(msg, "`");
        if (info[0].startsWith("-") && BaseUtil.intValue(info[0]) < 0) {
            // Under LoginNew.isVN a fixed not-open tip replaces the server's own error text.
            if (LoginNew.isVN()) {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1761,
                        "di_提示充值暂未开放", null));
            } else
                UtilAPI.initComTip(info[1]);
        } else {
            String[] lines = ExtAPI.split(msg, "\n", false);
            // An empty first line counts as no channels: the raw reply is printed and the not-open
            // tip is shown, leaving the old arrays in place.
            if (lines.length > 0 && !lines[0].equals("")) {
                // A non-empty patch string is registered as an extra HTTP resource channel before
                // rows are built.
                if (!"".equals(LoginNew.patchString)) {
                    BaseRes.addHttpResChannel(GameDef.getResourceHttpUrl(), LoginNew.patchString,
                            5120);
                }
                channelId = new String[lines.length - 1];
                channelMode = new int[lines.length - 1];
                channelName = new String[lines.length - 1];
                channelDec = new String[lines.length - 1];
                channelRes = new String[lines.length - 1];
                channelPassage = new int[lines.length - 1];
                for (int i = 0; i < lines.length - 1; i++) {
                    info = ExtAPI.split(lines[i], "`", false);
                    channelId[i] = info[0];
                    channelMode[i] = BaseUtil.intValue(info[1]);
                    channelName[i] = info[2];
                    channelPassage[i] = BaseUtil.intValue(info[3]);
                    // With five fields the description is "" and the icon is field 4; with six or
                    // more they are fields 4 and 5. A row with fewer than five fields keeps null
                    // description and icon, which drawChargeList and drawChannelImage both check
                    // before use.
                    if (info.length == 5) {
                        channelDec[i] = "";
                        channelRes[i] = info[4];
                    } else if (info.length > 5) {
                        channelDec[i] = info[4];
                        channelRes[i] = info[5];
                    }
                }
                //最后一行为图标资源地址和路由
                info = ExtAPI.split(lines[lines.length - 1], "`");
                channelResAdress = info[0];
                channelResRoute = info[1];
                // Must precede initChargeList and drawing: the draw code turns each channelMode
                // into a channelData slot through getResIdx and indexes channelData with the
                // result directly.
                resetChannelData();
                initChargeList();
            } else {
                BaseUtil.println(msg);
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1761,
                        "di_提示充值暂未开放", null));
            }
        }
    }


    /**
     * Handles the order-serial reply: a failure clears order, a success stores it and, keyed on
     * the selected row's passage, opens the next screen or hands the order to an external payment
     * call. With no list loaded every success goes to the amount dialog.
     */
    public static void reqRechargeOrderResult(String info) {
        // The reply "-1" or one that starts with "<html>" counts as failure; any other text is
        // taken as the serial.
        if (info.equals("-1") || info.startsWith("<html>")) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1754,
                    "di_提示获订号失败", null));
            order = null;
        } else {
            UtilAPI.setIsTip(false);
            order = info;
            if (channelPassage != null) {
                // Branches with empty bodies keep the current status; the connect tip from
                // reqRechargeOrder has already been closed above.
                if (channelPassage[ChargeList_Sel] == 9900) {
                } else if (channelPassage[ChargeList_Sel] == 2713
                        || channelPassage[ChargeList_Sel] == 2714
                        || channelPassage[ChargeList_Sel] == 2715) {
                    UtilAPI.setIsTip(false);
                    // The card form opens only when Yeepay.intyeepay matches the value that
                    // runChargeList or reqRubyUrlResult set for this passage: 1 for 2713-2715 and
                    // 6400, 2 for 6401, 3 for 6402. Otherwise status is left as it was.
                    if (Yeepay.intyeepay == 1) {
                        Yeepay.initChargeInfo(ChargeList_Sel);
                        status = status_info;
                    }
                } else if (channelPassage[ChargeList_Sel] == 6400) {
                    UtilAPI.setIsTip(false);
                    if (Yeepay.intyeepay == 1) {
                        Yeepay.initChargeInfo(ChargeList_Sel);
                        status = status_info;
                    }
                } else if (channelPassage[ChargeList_Sel] == 6401) {
                    UtilAPI.setIsTip(false);
                    if (Yeepay.intyeepay == 2) {
                        Yeepay.initChargeInfo(ChargeList_Sel);
                        status = status_info;
                    }
                } else if (channelPassage[ChargeList_Sel] == 6402) {
                    UtilAPI.setIsTip(false);
                    if (Yeepay.intyeepay == 3) {
                        Yeepay.initChargeInfo(ChargeList_Sel);
                        status = status_info;
                    }
                } else if (channelPassage[ChargeList_Sel] == 3000
                        || channelPassage[ChargeList_Sel] == 2901
                        || channelPassage[ChargeList_Sel] == 2902
                        || channelPassage[ChargeList_Sel] == 2903
                        || channelPassage[ChargeList_Sel] == 2904
                        || channelPassage[ChargeList_Sel] == 2905
                        || channelPassage[ChargeList_Sel] == 2911
                        || channelPassage[ChargeList_Sel] == 2912
                        || channelPassage[ChargeList_Sel] == 2910) {
                } else if (channelPassage[ChargeList_Sel] == 1101
                        || channelPassage[ChargeList_Sel] == 2801) {
                    // Two channel second ids route to UcPay with the order alone; every other id
                    // calls UcChannel.startPay with the amount text and order. Both return to the
                    // list.
                    if (!Properties.getChannelSecondId().equals("UCZBIOS")
                            && !Properties.getChannelSecondId().equals("UCDWSGIOS")) {
                        UcChannel.startPay(chargeNumGold, order);
                        status = status_list;
                    } else {
                        UcPay.startUcPay(order);
                        status = status_list;
                    }
                } else if (channelPassage[ChargeList_Sel] == 8020
                        || channelPassage[ChargeList_Sel] == 8101
                        || channelPassage[ChargeList_Sel] == 8102) {
                    UtilAPI.setIsTip(false);
                    // These passages take the amount in the dialog built by initGb, and
                    // productOrder later routes them by passage.
                    status = status_GB;
                    initGb();
                } else if (channelPassage[ChargeList_Sel] == 5600) {
                    // The external call is made only under the matching channel second id; the
                    // list is restored either way.
                    if (Properties.getChannelSecondId().equals("TongbutuiIOS")) {
                        TongbutuiIOS.startPay(order);
                    }
                    status = status_list;
                } else if (channelPassage[ChargeList_Sel] == 1301
                        || channelPassage[ChargeList_Sel] == 321
                        || channelPassage[ChargeList_Sel] == 9700
                        || channelPassage[ChargeList_Sel] == -2000
                        || channelPassage[ChargeList_Sel] == 5700
                        || channelPassage[ChargeList_Sel] == 2000
                        || channelPassage[ChargeList_Sel] == 6000
                        || channelPassage[ChargeList_Sel] == 800
                        || channelPassage[ChargeList_Sel] == 801
                        || channelPassage[ChargeList_Sel] == 1500
                        || channelPassage[ChargeList_Sel] == 2201
                        || channelPassage[ChargeList_Sel] == 2205
                        || channelPassage[ChargeList_Sel] == 2500
                        || channelPassage[ChargeList_Sel] == 4000
                        || channelPassage[ChargeList_Sel] == 4300
                        || channelPassage[ChargeList_Sel] == 4400
                        || channelPassage[ChargeList_Sel] == 2202
                        || channelPassage[ChargeList_Sel] == 2203
                        || channelPassage[ChargeList_Sel] == 2204
                        || channelPassage[ChargeList_Sel] == 2400
                        || channelPassage[ChargeList_Sel] == 3101
                        || channelPassage[ChargeList_Sel] == 3102
                        || channelPassage[ChargeList_Sel] == 3103
                        || channelPassage[ChargeList_Sel] == 3104
                        || channelPassage[ChargeList_Sel] == 3105
                        || channelPassage[ChargeList_Sel] == 3106
                        || channelPassage[ChargeList_Sel] == 4901
                        || channelPassage[ChargeList_Sel] == 4902
                        || channelPassage[ChargeList_Sel] == 4903
                        || channelPassage[ChargeList_Sel] == 4904
                        || channelPassage[ChargeList_Sel] == 4905
                        || channelPassage[ChargeList_Sel] == 5400
                        || channelPassage[ChargeList_Sel] == 1900
                        || channelPassage[ChargeList_Sel] == 1600
                        || channelPassage[ChargeList_Sel] == 1700
                        || channelPassage[ChargeList_Sel] == 5900) {
                } else if (channelPassage[ChargeList_Sel] == 9600) {
                    UtilAPI.setIsTip(false);
                    status = status_GB;
                    initGb();
                } else if (channelPassage[ChargeList_Sel] == 9602) {
                    UtilAPI.setIsTip(false);
                    status = status_GB;
                    initGb();
                } else if (channelPassage[ChargeList_Sel] == 6500) {
                    UtilAPI.setIsTip(false);
                    status = status_GB;
                    initGb();
                } else if (channelPassage[ChargeList_Sel] == TencentDT.getPassCode()
                        || channelPassage[ChargeList_Sel] == 5103
                        || channelPassage[ChargeList_Sel] == 5104) {
                } else if (channelPassage[ChargeList_Sel] == 3404) {
                    // Authorization uses the amount ChargeUi has selected,
                    // ChargeUi.chargeAmounts[ChargeUi.selectedIndex], and status is not changed
                    // here.
                    UtilAPI.initComConnectTip("请求授权中，请稍后...");
                    ChargeUi.requestAuth(order, ChargeUi.chargeAmounts[ChargeUi.selectedIndex]);
                } else if (channelPassage[ChargeList_Sel] == 1710) {
                    UtilAPI.setIsTip(false);
                    HarmonyAccount.startPayment(order, channelId[ChargeList_Sel]);
                    status = status_list;
                } else if (channelPassage[ChargeList_Sel] == 7510
                        || channelPassage[ChargeList_Sel] == 7511) {
                    UtilAPI.setIsTip(false);
                    // Status returns to the list only when CocoChannel.getReqPay() is exactly
                    // "false"; any other value keeps the current status.
                    if (CocoChannel.getReqPay().equals("false")) {
                        status = status_list;
                    }
                } else if (channelPassage[ChargeList_Sel] == 3401) {
                    UtilAPI.initComConnectTip("请求授权中，请稍后...");
                    MyCardAPI.reqIngameAuth(order);
                } else if (channelPassage[ChargeList_Sel] == 3402) {//个人卡
                    UtilAPI.initComConnectTip("请求充值中，请稍后...");
                    // Billing uses the product id and price at MyCard.mycardChargeList_Sel from
                    // the lists runChargeList prepared, then switches to the second-level list
                    // that draw and run hand to MyCard.
                    MyCardAPI.reqBillingAuth(MyCardAPI.mycardProductServiceId[MyCard.mycardChargeList_Sel], order, BaseUtil.intValue(MyCardAPI.mycardPrice[MyCard.mycardChargeList_Sel]));
                    status = status_secondlist;
                } else if (channelPassage[ChargeList_Sel] == 3403) {
                    UtilAPI.initComConnectTip("请求充值中，请稍后...");
                    MyCardAPI.reqMemberAuth(order, BaseUtil.intValue(MyCardAPI.mycardPrice[MyCard.mycardChargeList_Sel]));
                    status = status_list;
                } else if (channelPassage[ChargeList_Sel] == 2301
                        || channelPassage[ChargeList_Sel] == 2302
                        || channelPassage[ChargeList_Sel] == 2303
                        || channelPassage[ChargeList_Sel] == 2304
                        || channelPassage[ChargeList_Sel] == 2305
                        || channelPassage[ChargeList_Sel] == 2306
                        || channelPassage[ChargeList_Sel] == 2307) {//移动基地
                    UtilAPI.setIsTip(false);
                    // ChargeRecord.mode was set from the passage in runChargeList; the row
                    // description is sent with the order.
                    ChargeRecord.sendSms(ChargeRecord.mode, channelDec[ChargeList_Sel], order);
                } else if (channelPassage[ChargeList_Sel] == 3301
                        || channelPassage[ChargeList_Sel] == 3302
                        || channelPassage[ChargeList_Sel] == 3303
                        || channelPassage[ChargeList_Sel] == 3304
                        || channelPassage[ChargeList_Sel] == 3305
                        || channelPassage[ChargeList_Sel] == 3306
                        || channelPassage[ChargeList_Sel] == 3307
                        || channelPassage[ChargeList_Sel] == 3308) {
                } else {
                    // Any passage not listed above falls back to the amount dialog.
                    UtilAPI.setIsTip(false);
                    status = status_GB;
                    initGb();
                }
            } else {
                UtilAPI.setIsTip(false);
                status = status_GB;
                initGb();
            }
        }
    }


    //初始化充值信息，包括充值金额，卡号，密码
    public static void initChargeInfo(int idx) {
        // Builds the card form for row idx: a scrolling description panel on top, then three input
        // rows (value, card number, password) and two buttons at the bottom. The command order
        // fixes the indexes 0 to 4 that runChargeInfo switches on, and the input strings are reset
        // so that nothing from an earlier form remains.
        channelIdx = (short) idx;
        // Entries 2 and 5 of UIHandler.NewSUIMainBakPos, less 10, give the inner box that this
        // form and drawChargeInfo lay out against.
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        BOX_H = UIHandler.NewSUIMainBakPos[5] - 10;
        String[] strcom = {"chargeInfo_value", "chargeInfo_account", "chargeInfo_password", "chargeInfo_charge", "chargeInfo_game"};
        //最大的值为密码
        int wid2 = BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1367, "di_密码", null) + ": ");
        // Input width is what remains after the password label, which is assumed to be the widest
        // label, and a 30-pixel margin.
        int leText = BOX_W - 30 - wid2;
        //计算 描述信息面板宽高
        int recharge_image_h = BasePaint.getImageHeight(channelRes[channelIdx]);
        // An icon that is not loaded yet reports a height of 0 or less, so 48 is reserved instead;
        // the panel height then stays the same when the icon arrives later.
        recharge_image_h = recharge_image_h <= 0 ? 48 : recharge_image_h;
        info_Infopanle_H = UtilAPI.getStringInRectHeight(channelDec[channelIdx], BOX_W - 15) +
                recharge_image_h + 5;
        // Space left below the panel for the three input rows, after 5 pixels above and 5 below.
        int info_txtFild_row_h = BOX_H - info_Infopanle_H - 5 - 5;
        // The panel and command group are destroyed before being created again, so reopening the
        // form for another row starts from fresh controls.
        InfoPanel.destroy("chargeInfo");
        InfoPanel.newInfoPanel("chargeInfo", new short[]{
                (short) (UIHandler.NewSUIMainBakPos[0] + 10),
                (short) (UIHandler.NewSUIMainBakPos[4] + 10),
                (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                (short) (info_Infopanle_H)
        });
        InfoPanel.setSize("chargeInfo", BOX_W - 15, info_Infopanle_H);//图片加描述高度
        int bh1 = UtilAPI.getButtonHeight(11);
        // Four equal gaps share what the three rows leave over, less 10 more: with 200 left and
        // buttons 30 high, (200-90-10)/4 = 25.
        int gap = (info_txtFild_row_h - bh1 * 3 - 10) / 4;
        CommandList.destroy("chargeInfo", true);
        Command.newCmd(strcom[0], 11, -1, -1, "", leText);  //充值面额(钱)
        Command.newCmd(strcom[1], 11, -1, -1, "", leText); //卡号
        Command.newCmd(strcom[2], 11, -1, -1, "", leText); //密码
        Command.newCmd(strcom[3], 40, 3076, 3076, "支付", BW);    //确认
        Command.newCmd(strcom[4], 40, 2547, 2547, "返回", BW);//取消
        // Positions are added only when newCmdGroup returns 0; otherwise the group keeps the
        // commands without new positions.
        if (CommandList.newCmdGroup("chargeInfo") == 0) {
            int x = UIHandler.NewSUIMainBakPos[0] + 10;
            int y = UIHandler.NewSUIMainBakPos[4] + info_Infopanle_H + 5 + gap;
            CommandList.addGroupCmd("chargeInfo", strcom[0], x + wid2 + 10, y);
            y += (bh1 + gap);
            CommandList.addGroupCmd("chargeInfo", strcom[1], x + wid2 + 10, y);
            y += (bh1 + gap);
            CommandList.addGroupCmd("chargeInfo", strcom[2], x + wid2 + 10, y);
            // Both buttons sit 15 pixels above the bottom edge of the main frame, the pay button
            // at its left and the return button right-aligned.
            int by = UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - UtilAPI.getButtonHeight(40);
            CommandList.addGroupCmd("chargeInfo", strcom[3], UIHandler.NewSUIMainBakPos[0], by);
            CommandList.addGroupCmd("chargeInfo", strcom[4], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - UtilAPI.getButtonWidth(40),
                    by);
        }
        chargeValue = "";
        chargeAccount = "";
        chargePassword = "";
        BaseInput.clearText();
        chargeValueInt = 0;
        //初始化主控件
        chargeInfo_mainidx = 1;
    }

    /**
     * Builds the channel list screen: a return command at the bottom right and one ItemList row
     * per channel. Called before the list arrives it creates an empty list, and
     * reqRechargeListResult calls it again once rows exist.
     */
    public static void initChargeList() {
        String[] chargeList = {"rechargelist_return"};
        BOX_W = UIHandler.NewSUIMainBakPos[2] - 10;
        // One font line less than the form box height is left free at the bottom for the list.
        BOX_H = UIHandler.NewSUIMainBakPos[5] - 10 - FontH;   //物品信息面板框高，尾部留空
        //返回按钮
        int bw1 = UtilAPI.getButtonWidth(40);
        int bh1 = UtilAPI.getButtonHeight(40);
        CommandList.destroy("rechargelist", true);
        Command.newCmd(chargeList[0], 40, 2547, 2547, "", bw1);
        if (CommandList.newCmdGroup("rechargelist") == 0) {
            CommandList.addGroupCmd("rechargelist", chargeList[0], UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - bw1,
                    UIHandler.NewSUIMainBakPos[1] + UIHandler.NewSUIMainBakPos[3] - 15 - bh1);
        }
        ItemList.destroy("rechargelist");
        // Row height is twice the font height but at least 50: FontH 20 gives 50, FontH 30 gives
        // 60.
        int selectH = 50;
        int wordW = FontH * 2;
        if (wordW < selectH)
            wordW = selectH;
        // Rows are added only when the list is freshly created and channels exist, which keeps row
        // count equal to channelId.length.
        if (ItemList.newItemList("rechargelist", new short[] {
                        (short) (UIHandler.NewSUIMainBakPos[0] + 5),
                        (short) (UIHandler.NewSUIMainBakPos[4] + 15 + FontH),
                        (short) (UIHandler.NewSUIMainBakPos[2] - 30),
                        (short) (UIHandler.NewSUIMainBakPos[5] - 25 - FontH)}) == 0 && channelId != null) {
            for (int i = 0; i < channelId.length; i++) {
                ItemList.addItem("rechargelist", wordW);
            }
        }
        // Focus starts on the rows, so the first key presses go to ItemList.
        chargelist_mainidx = 0;
    }


    //填写详细信息，包括需要的金块数和账号
    public static void initGb() {
        //充值信息界面
        String[] gbStr = {"buynum_input", "buynum_sure", "buynum_return"};
        // Builds the amount dialog, centered on the screen at four fifths of the second-level
        // width and half its content height: one input field and two buttons, in the order 0
        // input, 1 confirm, 2 return that runGb relies on.
        int bh1 = UtilAPI.getButtonHeight(9);
        BOX_W = UtilAPI.ComSecondUI_W * 4 / 5;
        BOX_H = UtilAPI.ComSecondUI_CONTENT_H / 2;
        comSmallX = (short) ((SCREEN_W - BOX_W) / 2);
        comSmallY = (short) ((SCREEN_H - BOX_H) / 2);
        // Three equal gaps share the height left after the title bar, margins, button row and two
        // text lines; drawGb repeats this formula, so the two must change together. Example: BOX_H
        // 200, bh1 30, BH 30, FontH 20 gives (200-30-15-30-40)/3 = 28.
        int gap = (BOX_H - bh1 - 15 - BH - FontH * 2) / 3;
        //cmd 宽高
        int w = BOX_W / 2;
        // The input takes half the box or whatever the label leaves after a 20-pixel margin,
        // whichever is smaller.
        int w1 = BOX_W - 20 - BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1774, "di_标题购买黄金数", null));
        if (w1 < w)
            w = w1;
        //确定取消提示框
        CommandList.destroy("buynum", true);
        //控件（输入框，确定按钮，取消按钮）
        Command.newCmd(gbStr[0], 11, -1, -1, "", w);   //输入框

        Command.newCmd(gbStr[1], 8, 2570, 2570, "", BW); //确定
        Command.newCmd(gbStr[2], 8, 2547, 2547, "", BW); //取消
        if (CommandList.newCmdGroup("buynum") == 0) {
            // The input starts right after the label text and one gap below the title bar; the
            // buttons share the bottom row, 5 pixels from each side.
            CommandList.addGroupCmd("buynum", gbStr[0], comSmallX + 10 + BasePaint.getStringWidth(SentenceExtraction.getSentenceByTitle(1774,
                    "di_标题购买黄金数", null)), comSmallY + bh1 + 5 + gap);
            CommandList.addGroupCmd("buynum", gbStr[1], comSmallX + 5, comSmallY + BOX_H - 5 - BH);
            CommandList.addGroupCmd("buynum", gbStr[2], comSmallX + BOX_W - 5 - BW, comSmallY + BOX_H - 5 - BH);
        }
    }

    //设置金块充值提示框
    public static void initGoldTip(String str) {
        // Shows a two-choice tip; in status_goldtip, run calls init on the recharge choice and
        // returns 0 on any other.
        UtilAPI.initTip(str, new String[]{UtilAPI.CMD_RECHARGE, UtilAPI.tipCommandReturn}, new short[]{2557, 2547},
                new String[]{"充值", "返回"}, 0);
        status = status_goldtip;
    }

    static void initPaopaoChargeInfo(int idx) {
    }

    static void initRenrenCharge() {
    }

    /**
     * Linear search of modes; returns the cached bytes for icon mode idx, or null when that mode
     * has no slot.
     */
    public static byte[] gettChannelData(int idx) {
        for (int i = 0; i < modes.length; i++)
            if (modes[i] == idx)
                return channelData[i];
        return null;
    }

    public static void setChannelData(int idx, byte[] data) {
        for (int i = 0; i < channelData.length; i++)
            if (channelData[i] == null) {
                modes[i] = idx;
                channelData[i] = data;
            }
    }

    /**
     * Slot index of an icon mode in modes, or -1 when absent.
     */
    public static int getResIdx(int mode) {
        for (int i = 0; i < modes.length; i++)
            if (modes[i] == mode)
                return i;
        return -1;
    }

    /**
     * Gives each distinct channelMode a slot in the icon cache. The first call sizes the cache to
     * the row count with every slot free (-1). Later calls reuse a free slot or grow by one and
     * never drop old modes. Example: modes [-1,-1] and channelMode [7,7,9] give [7,9]; a later
     * list [12] grows this to [7,9,12].
     */
    public static void resetChannelData() {
        if (modes == null) {
            modes = new int[channelMode.length];
            channelData = new byte[channelMode.length][];
            for (int i = 0; i < modes.length; i++)
                modes[i] = -1;
        }
        for (int i = 0; i < channelMode.length; i++) {
            // BaseMath.isContains is used as an index lookup: -1 means the mode is not cached yet,
            // and the same call with -1 finds the first free slot.
            if (BaseMath.isContains(channelMode[i], modes) == -1) {
                int idx = BaseMath.isContains(-1, modes);
                if (idx < 0) {
                    //没有空位时扩容
                    int lenght = modes.length + 1;
                    int[] temp = modes;
                    byte[][] data = channelData;
                    modes = new int[lenght];
                    channelData = new byte[lenght][];
                    for (int j = 0; j < temp.length; j++) {
                        modes[j] = temp[j];
                        channelData[j] = data[j];
                    }
                    modes[lenght - 1] = channelMode[i];
                    channelData[lenght - 1] = null;
                } else {
                    modes[idx] = channelMode[i];
                    channelData[idx] = null;
                }
            }
        }
    }

    /**
     * Drops the list and form commands and the typed text; clearing channelId makes the next init
     * request the list again, while the icon cache is kept.
     */
    public static void destroy() {
        CommandList.destroy("rechargelist", true);
        CommandList.destroy("chargeInfo", true);
        ItemList.destroy("chargeInfo");
        BaseInput.clearText();
        channelId = null;
    }


    /**
     * Paints one frame for the current status; the passage branches for status_info and
     * status_secondlist mirror those in run, so a passage routed to another painter here must be
     * handled there too.
     */
    public static void draw() {
        if (UtilAPI.isTip()) {
            UtilAPI.setTipIsAlph(false);
            UtilAPI.drawComTip();
        } else if (status == status_list) {
            drawChargeList();
        } else if (status == status_info) {
            // Passages 2713-2715 and 6400-6402 use Yeepay's form, 3401 MyCard's, some draw
            // nothing, and all others the form built by initChargeInfo.
            if (channelPassage[ChargeList_Sel] == 9900) {
            } else if (channelPassage[ChargeList_Sel] == 2713
                    || channelPassage[ChargeList_Sel] == 2714
                    || channelPassage[ChargeList_Sel] == 2715) {
                Yeepay.drawChargeInfo();
            } else if (channelPassage[ChargeList_Sel] == 6400
                    || channelPassage[ChargeList_Sel] == 6401
                    || channelPassage[ChargeList_Sel] == 6402) {
                Yeepay.drawChargeInfo();
            } else if (channelPassage[ChargeList_Sel] == 2901
                    || channelPassage[ChargeList_Sel] == 2902
                    || channelPassage[ChargeList_Sel] == 2903
                    || channelPassage[ChargeList_Sel] == 2904
                    || channelPassage[ChargeList_Sel] == 2905
                    || channelPassage[ChargeList_Sel] == 2911
                    || channelPassage[ChargeList_Sel] == 2912
                    || channelPassage[ChargeList_Sel] == 2910) {
            } else if (channelPassage[ChargeList_Sel] == 3401) {	// mycard
                MyCard.drawChargeInfo();
            } else {
                drawChargeInfo();
            }
        } else if (status == status_chargesure) {
            UtilAPI.drawComTip();
        } else if (status == status_secondlist) {
            //二级充值列表
            if (channelPassage[ChargeList_Sel] == 3402
                    || channelPassage[ChargeList_Sel] == 3403)
                MyCard.drawSecondChargeList();
            else if (channelPassage[ChargeList_Sel] == 4100)
                DagedaCharge.drawIapList();
            else if (channelPassage[ChargeList_Sel] == 3404)
                ChargeUi.drawChargeList();
        } else if (status == status_GB) {
            // Until reqRechargeOrderResult stores a serial the amount dialog is not drawn, leaving
            // only the connect tip visible.
            if (order != null)
                drawGb();
        } else if (status == status_goldtip) {
            UtilAPI.drawComTip();
        } else if (status == STATUS_RENREN) {
            drawRenrenCharge();
        } else if (status == STATUS_APPSTORE) {

        } else if (status == STATUS_TIP) {
            UtilAPI.drawComTip();
        } else if (status == STATUS_BINDING) {
            Account.drawBinding();
        }
    }

    //画充值信息
    public static void drawChargeInfo() {

        // Paints the card form: the clipped, scrollable description panel with icon and name, a
        // divider, then the three labelled input values aligned to the rows initChargeInfo placed.
        UIHandler.drawNewSecondUI((short) 322);
        UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 10);
        CommandList.draw("chargeInfo", chargeInfo_mainidx == 1, true);
        int x = UIHandler.NewSUIMainBakPos[0] + 10;
        int y = UIHandler.NewSUIMainBakPos[4] + 5;
        // Scrolled content is clipped to the panel and the previous clip is restored afterwards,
        // so later drawing is not cut off.
        InfoPanel.drawScroll("chargeInfo", UIHandler.NewSUIMainBakPos[0] + UIHandler.NewSUIMainBakPos[2] - 15, y + 2, info_Infopanle_H - 7);
        int clips[] = BasePaint.getClip();
        BasePaint.setClip(UIHandler.NewSUIMainBakPos[0], y + 5,
                UIHandler.NewSUIMainBakPos[2] - 20,
                info_Infopanle_H - 5);
        // Entry 5 of the panel's position info is used as the scroll offset; icon, name and
        // description are all shifted up by it.
        short roll = InfoPanel.getPosInfo("chargeInfo")[5];
        int[] rect = drawChannelImage(channelIdx, x, y + 5 - roll);
        // The name is drawn one font line above the icon's bottom edge, to the right of the icon,
        // using the size drawChannelImage returned.
        UtilAPI.drawString(channelName[channelIdx], rect[0] + (x + 5), y + 5 + rect[1] - FontH - roll, 0, 0x7EF8C3);
        BasePaint.setColor(0x32C859);
        BasePaint.drawStringRect(channelDec[channelIdx], x, y + 5 + rect[1] - roll, x, y + 5, BOX_W - 10, info_Infopanle_H - 5);
        BasePaint.setClip(clips[0], clips[1], clips[2], clips[3]);
        UtilAPI.drawButton(x, y + info_Infopanle_H, 10, BOX_W - 10, "", false);
        //充值信息
        int wid2 = Command.getCmdWidth("chargeInfo_password");
        // Equals the gap from initChargeInfo, since both subtract info_Infopanle_H, three button
        // heights and 20 in total from BOX_H, so labels line up with the input fields.
        int gap = (BOX_H - info_Infopanle_H - UtilAPI.getButtonHeight(11) * 3 - 20) / 4;
        y = UIHandler.NewSUIMainBakPos[4] + info_Infopanle_H + 5 + gap;
        // Vertically centers the text inside a button-height row.
        int ty = y + (UtilAPI.getButtonHeight(11) - BasePaint.getFontHeight()) / 2;
        int cmdx = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_value");
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1772, "di_标题面额", null),
                x + 5, ty, 0, 0xCCCCCC);
        UtilAPI.drawStringInLine(chargeValue, cmdx + 5, ty, wid2, 0xFF0000);
        ty += (UtilAPI.getButtonHeight(11) + gap);
        cmdx = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_account");
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1773, "di_标题卡号", null),
                x + 5, ty, 0, 0xCCCCCC);
        UtilAPI.drawStringInLine(chargeAccount, cmdx + 5, ty, wid2, 0xFF0000);
        ty += (UtilAPI.getButtonHeight(11) + gap);
        cmdx = CommandList.getGroupCmdPosX("chargeInfo", "chargeInfo_password");
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1367, "di_密码", null) + "：", x + 5, ty, 0, 0xCCCCCC);
        UtilAPI.drawStringInLine(chargePassword, cmdx + 5, ty, wid2, 0xFF0000);
    }

    /**
     * Draws the icon of row idx at (x, y) and returns its width and height. Bytes are fetched
     * lazily into the cache slot of the row's mode and turned into an image. Until they arrive,
     * resource 2126 is drawn and its size returned.
     */
    public static int[] drawChannelImage(int idx, int x, int y) {
        int w = 0, h = 0;
        int mode = Recharge.getResIdx(Recharge.channelMode[idx]);    //绘图用
        // Relies on resetChannelData having registered this row's mode, since the slot from
        // getResIdx indexes channelData directly.
        if (Recharge.channelData[mode] == null) {
            byte[] data = null;
            if (Recharge.channelRes[idx] != null && !Recharge.channelRes[idx].equals(""))
                data = BaseRes.getData(Recharge.channelResAdress, Recharge.channelResRoute, Recharge.channelRes[idx], false);
            // Bytes are cached and turned into an image only when the fetch returned data; the
            // placeholder is still drawn this frame and the image is used from the next one.
            if (data != null) {
                Recharge.channelData[mode] = data;
                BasePaint.createImage(Recharge.channelRes[idx], Recharge.channelData[mode]);
            }
            //图标未就绪时画默认图
            w = BaseRes.getResWidth(2126, 0);
            h = BaseRes.getResHeight(2126, 0);
            BaseRes.drawPng(2126, x, y, 0);
        } else {
            w = BasePaint.getImageWidth(Recharge.channelRes[idx]);
            h = BasePaint.getImageHeight(Recharge.channelRes[idx]);
            BasePaint.drawImage(Recharge.channelRes[idx], x, y, 0, 0);
        }
        return new int[]{w, h};
    }

    //充值列表
    public static void drawChargeList() {
        // Paints the channel list: a centered header image, a divider, then each visible row with
        // icon, name and scrolling description. With no rows, or while the list is loading, a
        // message box is drawn instead.
        UIHandler.drawNewSecondUI((short) 8890);
        CommandList.draw("rechargelist", chargelist_mainidx == 1, true);
        int bw = UIHandler.NewSUIMainBakPos[2] - 30;
        int rid = 3294;
        BaseRes.drawPng(rid,
                UIHandler.NewSUIMainBakPos[0] + (UIHandler.NewSUIMainBakPos[2] - BaseRes.getResWidth(rid, 0)) / 2,
                UIHandler.NewSUIMainBakPos[4] + 5, 0);
        short[] pos = ItemList.getPosInfo("rechargelist");
        // Before initChargeList has created the list, a default rectangle matching its layout is
        // used so the frame still draws.
        if (pos == null) {
            //只是默认界面
            pos = new short[]{(short) (UIHandler.NewSUIMainBakPos[0] + 5), (short) (UIHandler.NewSUIMainBakPos[4] + 15 + FontH),
                    (short) bw, (short) (UIHandler.NewSUIMainBakPos[5] - 25 - FontH)};
        }
        int x = pos[0];
        int y = pos[1];
        int w = pos[2];
        int h = pos[3];
        UtilAPI.drawButton(UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 5 + FontH, 10, UIHandler.NewSUIMainBakPos[2] - 10, "", false);
        // Rows are hidden while a list request is pending even if old rows exist.
        if (ItemList.getItemNum("rechargelist") > 0 && !isReqChargeList) {
            ItemList.drawScroll("rechargelist", x + w, y, h);
            // Row height is position entry 5 divided by the row count, less 3 for spacing.
            int item_h = pos[5] / ItemList.getItemNum("rechargelist") - 3;
            int roll = pos[4];
            int[] clip = BasePaint.getClip();
            BasePaint.setClip(x, y, w, h);
            for (int i = 0; i < ItemList.getItemNum("rechargelist"); i++) {
                int iy = ItemList.getItemPos("rechargelist", i);
                // Only rows overlapping the clipped view after scrolling are drawn: with roll 100
                // and view height 300, a row at 90 with height 47 (bottom 137) is drawn, while one
                // at 40 (bottom 87) is skipped.
                if (iy + item_h - roll > 0 && iy - roll <= h) {
                    boolean isSel = ItemList.getSelectIdx("rechargelist") == i && (chargelist_mainidx == 0);
                    UtilAPI.drawBox(5, x, y + iy - roll, w, item_h);
                    int itemY = y - roll + iy;
                    // Same lazy icon load as drawChannelImage, with the icon centered vertically
                    // in the row.
                    int mode = Recharge.getResIdx(Recharge.channelMode[i]);
                    int imageW;
                    if (Recharge.channelData[mode] == null) {
                        byte[] data = null;
                        if (Recharge.channelRes[i] != null && !Recharge.channelRes[i].equals(""))
                            data = BaseRes.getData(Recharge.channelResAdress, Recharge.channelResRoute, Recharge.channelRes[i], false);
                        if (data != null) {
                            Recharge.channelData[mode] = data;
                            BasePaint.createImage(Recharge.channelRes[i], Recharge.channelData[mode]);
                        }
                        imageW = BaseRes.getResWidth(2126, 0);
                        BaseRes.drawPng(2126, x + 5, (item_h - BaseRes.getResHeight(2126, 0)) / 2 + itemY, 0);
                    } else {
                        imageW = BasePaint.getImageWidth(Recharge.channelRes[i]);
                        int imageH = BasePaint.getImageHeight(Recharge.channelRes[i]);
                        BasePaint.drawImage(Recharge.channelRes[i], x + 5, (item_h - imageH) / 2 + itemY, 0, 0);
                    }
                    // Name and description split the row's free height into thirds: with item_h 50
                    // and FontH 20 the free 10 pixels put the name at itemY+3 and the description
                    // at itemY+26.
                    UtilAPI.drawString(Recharge.channelName[i], x + 10
                            + imageW, itemY + (item_h - FontH * 2) / 3, 0, 0x7EF8C3);
                    int dec_w = w - 15 - imageW;
                    if (Recharge.channelDec[i] != null && !Recharge.channelDec[i].equals("")) {
                        // The description scrolls only for the selected row and only when its text
                        // is wider than the space left after the icon.
                        RollField.draw("channelName" + i, Recharge.channelDec[i],
                                imageW + (x + 10), itemY + (item_h - FontH * 2) * 2 / 3 + FontH,
                                dec_w,
                                isSel && (dec_w < BasePaint.getStringWidth(Recharge.channelDec[i])), 0x32C859);
                    }
                    if (isSel) {
                        // The selection frame is drawn 2 pixels wider on each side and 3 taller
                        // above and below than the row.
                        UtilAPI.drawBox(3, x - 2, y + iy - 3 - roll, w + 4, item_h + 6);
                    }
                }
            }
            BasePaint.setClip(clip[0], clip[1], clip[2], clip[3]);
        } else {
            // The message reads as downloading while the request is pending and as not open once
            // an empty or failed reply has arrived.
            if (isReqChargeList) {
                UtilAPI.showHourGlass();
            }
            UtilAPI.drawBox(5, UIHandler.NewSUIMainBakPos[0] + 5, UIHandler.NewSUIMainBakPos[4] + 10 + FontH, UIHandler.NewSUIMainBakPos[2] - 10, UIHandler.NewSUIMainBakPos[5] - 15 - FontH);
            UtilAPI.drawStokeText(isReqChargeList ? SentenceExtraction.getSentenceByTitle(1731, "di_提示下载充值", null) : SentenceExtraction.getSentenceByTitle(1761, "di_提示充值暂未开放", null),
                    x + 5, y + 10, 0x7EF8C3, 0, 0);
        }
    }


    //填写详细信息，包括需要的金块数和账号
    public static void drawGb() {
        // Paints the amount dialog: title bar, frame, inner box and commands, then the amount
        // label and typed text beside the input and, one gap below, the order serial with gbToRmb,
        // scrolling when wider than the box.
        int bh = BH;
        int bh1 = UtilAPI.getButtonHeight(9);
        UtilAPI.drawButton((SCREEN_W - BOX_W) / 2, (SCREEN_H - BOX_H) / 2, 9, BOX_W, 3076, false);      //确定取消提示框
        UtilAPI.drawBox(4, (SCREEN_W - BOX_W) / 2, (SCREEN_H - BOX_H) / 2 + bh1, BOX_W, BOX_H - bh1);  //边框
        UtilAPI.drawBox(5, comSmallX + 5, comSmallY + bh1 + 5, BOX_W - 10, BOX_H - bh1 - 15 - bh);
        CommandList.draw("buynum", true);
        //需要支付金额，标题，订单号，充值金额
        int cmx = comSmallX + 10;
        // Same gap formula as initGb.
        int gap = (BOX_H - bh1 - 15 - bh - FontH * 2) / 3;
        // 充值文案信息
        String tips = SentenceExtraction.getSentenceByTitle(1775, "di_标题订单号", null) +
                order + gbToRmb;
        //绘制金额
        int y = CommandList.getGroupCmdPosY("buynum", "buynum_input");
        // The label is shifted by half the difference between font and button heights so that it
        // centers against the input.
        UtilAPI.drawString(SentenceExtraction.getSentenceByTitle(1774, "di_标题购买黄金数", null),
                cmx, y - (FontH - UtilAPI.getButtonHeight(11)) / 2, 0, 0x339999);
        RollField.draw("illu", tips, cmx, gap + (FontH + y), BOX_W - 20, BasePaint.getStringWidth(tips) > BOX_W - 20, 0x32C859);
        //绘制内容
        if (!chargeNumGold.equals("")) {
            // The typed amount is drawn at the input's own x, limited to half the box width.
            int cmdx = CommandList.getGroupCmdPosX("buynum", "buynum_input");
            UtilAPI.drawStringInLine(chargeNumGold, cmdx, y - (FontH - UtilAPI
                            .getButtonHeight(11)) / 2,
                    BOX_W / 2, 0xF9FF37);
        }
    }

    static void drawPaopaoChargeInfo() {
    }

    static void drawRenrenCharge() {
    }

    /**
     * run returns this value directly in STATUS_RENREN, so that status ends the recharge screen on
     * its first frame.
     */
    static int runRenrenCharge() {
        return 0;
    }

    /**
     * Sends the confirmed amount: it first requires all-digit amount text and a stored order, each
     * failure showing its own tip. It then picks the payment call from the selected passage.
     * Passages with empty branches, or none matching, make no call.
     */
    public static void productOrder() {
        if (chargeNumGold.equals("") || !BaseUtil.isDigital(chargeNumGold)) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1737, "di_提示数量不合法", null));
        } else if (order == null || order.equals("")) {
            UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1754, "di_提示获订号失败", null));
        } else if (channelPassage != null) {
            // Each call gets the amount text; some also get the order serial, and some take the
            // amount through a setter before starting.
            if (channelPassage[ChargeList_Sel] == 9600) {
                Alipay.setChargeNumGold(chargeNumGold);
                Alipay.startPay();
            } else if (channelPassage[ChargeList_Sel] == 9602) {
                AlipayNew.startPay(order, chargeNumGold);
            } else if (channelPassage[ChargeList_Sel] == 1000
                    || channelPassage[ChargeList_Sel] == 1001
                    || channelPassage[ChargeList_Sel] == 1002
                    || channelPassage[ChargeList_Sel] == 1003
                    || channelPassage[ChargeList_Sel] == 1004
                    || channelPassage[ChargeList_Sel] == 1300
                    || channelPassage[ChargeList_Sel] == 6600
                    || channelPassage[ChargeList_Sel] == 321
                    || channelPassage[ChargeList_Sel] == 1301
                    || channelPassage[ChargeList_Sel] == 9700
                    || channelPassage[ChargeList_Sel] == 1900
                    || channelPassage[ChargeList_Sel] == -2000
                    || channelPassage[ChargeList_Sel] == 5700
                    || channelPassage[ChargeList_Sel] == 2000
                    || channelPassage[ChargeList_Sel] == 6000
                    || channelPassage[ChargeList_Sel] == 800
                    || channelPassage[ChargeList_Sel] == 801
                    || channelPassage[ChargeList_Sel] == 1500
                    || channelPassage[ChargeList_Sel] == 3000
                    || channelPassage[ChargeList_Sel] == 3101
                    || channelPassage[ChargeList_Sel] == 3102
                    || channelPassage[ChargeList_Sel] == 3103
                    || channelPassage[ChargeList_Sel] == 3104
                    || channelPassage[ChargeList_Sel] == 3105
                    || channelPassage[ChargeList_Sel] == 3106
                    || channelPassage[ChargeList_Sel] == 1600
                    || channelPassage[ChargeList_Sel] == 1700
                    || channelPassage[ChargeList_Sel] == 5900
                    || channelPassage[ChargeList_Sel] == 2201
                    || channelPassage[ChargeList_Sel] == 2202
                    || channelPassage[ChargeList_Sel] == 2203
                    || channelPassage[ChargeList_Sel] == 2204
                    || channelPassage[ChargeList_Sel] == 2205
                    || channelPassage[ChargeList_Sel] == 2400
                    || channelPassage[ChargeList_Sel] == 4300) {
            } else if (channelPassage[ChargeList_Sel] == 8020) {
                WechatCharge.submitOrder();
            } else if (channelPassage[ChargeList_Sel] == 8101) {
                WeiFuTong.pay();
            } else if (channelPassage[ChargeList_Sel] == 8102) {
                WeiFuTongWx.pay(order, chargeNumGold);
            } else if (channelPassage[ChargeList_Sel] == 9001) {
                WeixinPayHelper.startPay(order, chargeNumGold, true);
            } else if (channelPassage[ChargeList_Sel] == 8300) {
                AccountSession.ensureAccount(order, chargeNumGold);
            } else if (channelPassage[ChargeList_Sel] == 6500) {
                UnionPay.setChargeNumGold(chargeNumGold);
                UnionPay.startPay();
            } else if (channelPassage[ChargeList_Sel] != 5100
                    && channelPassage[ChargeList_Sel] != 5103
                    && channelPassage[ChargeList_Sel] == 5104) {
            }
        }
    }


    /**
     * Handles input for the amount dialog: syncs typed text into chargeNumGold, moves selection on
     * the two shortcut keys, and reports the chosen command. Returns 1 for confirm, 0 for return
     * (after destroying the group and scrolling text), and -1 otherwise.
     */
    public static int runGb() {
        String str = BaseInput.getText("goldnum");
        if (!str.equals("") && !str.equals(chargeNumGold)) {
            chargeNumGold = str;
            // Amounts above MAX_GOLD are clamped; the non-digit check is left to productOrder.
            if (BaseUtil.intValue(chargeNumGold) > MAX_GOLD) {
                chargeNumGold = MAX_GOLD + "";
            }
        }
        //方向键切换按钮
        if (BaseInput.isSingleKeyPressed(131072)) {
            // The 131072 key jumps to the confirm button (index 1) and the 262144 key to the last
            // command, the return button; clearing input state stops the same press acting again
            // this frame.
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("buynum", 1);
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("buynum", CommandList.getCmdNum("buynum") - 1);
            BaseInput.clearState();
        }
        //单独执行操作,事件交付
        String ret = CommandList.run("buynum", 3);
        // A result ending in "2" is acted on by the selected index: 0 opens text entry on the
        // input, prefilled with the current amount.
        if (ret.endsWith("2")) {
            byte index = CommandList.getSelectIdx("buynum");
            if (index == 0) {
                BaseInput.showText("goldnum", SentenceExtraction.getSentenceByTitle(1774, "di_标题购买黄金数", null), chargeNumGold,
                        0, 0, 16, 1, false);
            } else if (index == 1) { //确定
                return 1;
            } else if (index == 2) {
                CommandList.destroy("buynum", true);
                RollField.destroy();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Runs one frame of the current status and returns 0 when the recharge screen should end, or
     * -1 to stay. A pending tip consumes the frame until runComTip reports a choice. Afterwards
     * every status branch reads the state left by the init and result methods.
     */
    public static int run() {
        if (UtilAPI.isTip()) {
            int ret = UtilAPI.runComTip();
            if (ret >= 0) {
                UtilAPI.setIsTip(false);
            }
        } else if (status == STATUS_CHECK_ISRECHARGE) {
            return 0;
        } else if (status == status_list) {
            // Yeepay.run is called each frame while the list is shown, before list input is read.
            Yeepay.run();
            // runChargeList returns 0 on back or the return command; destroy then clears the list
            // so the next entry reloads it.
            if (runChargeList() == 0) {
                destroy();
                return 0;
            }
        } else if (status == status_info) {
            int ret;
            if (channelPassage[ChargeList_Sel] == 9900)
                ret = 0;
            else if (channelPassage[ChargeList_Sel] == 2713
                    || channelPassage[ChargeList_Sel] == 2714
                    || channelPassage[ChargeList_Sel] == 2715)
                ret = Yeepay.runChargeInfo();
            else if (channelPassage[ChargeList_Sel] == 6400
                    || channelPassage[ChargeList_Sel] == 6401
                    || channelPassage[ChargeList_Sel] == 6402)
                ret = Yeepay.runChargeInfo();
            else if (channelPassage[ChargeList_Sel] == 2901
                    || channelPassage[ChargeList_Sel] == 2902
                    || channelPassage[ChargeList_Sel] == 2903
                    || channelPassage[ChargeList_Sel] == 2904
                    || channelPassage[ChargeList_Sel] == 2905
                    || channelPassage[ChargeList_Sel] == 2911
                    || channelPassage[ChargeList_Sel] == 2912
                    || channelPassage[ChargeList_Sel] == 2910)
                ret = 0;
            else if (channelPassage[ChargeList_Sel] == 3401) { // mycard
                ret = MyCard.runChargeInfo();
            } else {
                ret = runChargeInfo();
            }
            // 0 from a form means back: the list is rebuilt and shown again.
            if (ret == 0) {
                status = status_list;
                initChargeList();
            } else if (ret == 2 && channelPassage[ChargeList_Sel] != 9900) {
                if (channelPassage[ChargeList_Sel] == 2713
                        || channelPassage[ChargeList_Sel] == 2714
                        || channelPassage[ChargeList_Sel] == 2715) {
                    Yeepay.checkzhifuxinxi();
                } else if (channelPassage[ChargeList_Sel] == 6400
                        || channelPassage[ChargeList_Sel] == 6401
                        || channelPassage[ChargeList_Sel] == 6402) {
                    Yeepay.checkzhifuxinxi();
                } else if (channelPassage[ChargeList_Sel] == 2901
                        || channelPassage[ChargeList_Sel] == 2902
                        || channelPassage[ChargeList_Sel] == 2903
                        || channelPassage[ChargeList_Sel] == 2904
                        || channelPassage[ChargeList_Sel] == 2905
                        || channelPassage[ChargeList_Sel] == 2911
                        || channelPassage[ChargeList_Sel] == 2912
                        || channelPassage[ChargeList_Sel] == 2910) {
                } else if (channelPassage[ChargeList_Sel] == 3401) {	// mycard
                    MyCard.checkzhifuxinxi();
                } else if (channelPassage[ChargeList_Sel] == 3403) {	// mycard
                    MyCard.checkzhifuxinxi();
                } else if (isPaodou) { //仅仅用于兑换跑豆的充值确定
                    // The exchange prompt replaces the card field checks below.
                    status = status_chargesure;
                    UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1748, "di_提示确定兑换", null), 0);
                } else {
                    // Checks run in a fixed order and stop at the first failure: empty value,
                    // value not above 0, empty card number, empty password. Only when all pass
                    // does the confirm tip open.
                    if (chargeValue.equals("")) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1740, "di_提示输入充值面额", null), 1);
                    } else if (chargeValueInt <= 0) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1738, "di_提示输正确面额", null), 1);

                    } else if (chargeAccount.equals("")) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1744, "di_提示输充值卡号", null), 1);
                    } else if (chargePassword.equals("")) {
                        UtilAPI.initColorArrayFontTip(SentenceExtraction.getSentenceByTitle(1743, "di_提示输充值卡密", null), 1);
                    } else {
                        status = status_chargesure;
                        // The confirm text shows the face value, card number and password back to
                        // the user.
                        String str = SentenceExtraction.getSentenceByTitle(1727, "re_提示充值确定", new String[][]{{"钱值", chargeValue}}) + "\n" +
                                SentenceExtraction.getSentenceByTitle(1773, "di_标题卡号", null) + chargeAccount + "\n" +
                                SentenceExtraction.getSentenceByTitle(1367, "di_密码", null) + ":" + chargePassword;
                        UtilAPI.initComBigTip(str, 0);
                    }
                }

            }
        } else if (status == status_chargesure) {
            // 0 confirms and 1 cancels back to the list; any other value keeps waiting.
            int ret = UtilAPI.runComTip();
            if (ret == 0) {
                if (channelPassage[ChargeList_Sel] == 9900) {
                } else if (channelPassage[ChargeList_Sel] == 2713
                        || channelPassage[ChargeList_Sel] == 2714
                        || channelPassage[ChargeList_Sel] == 2715) {
                    // intyeepay 0 means the card path through reqCharge; any other value hands
                    // over to the external pay call and returns to the list.
                    if (Yeepay.intyeepay == 0) {
                        // Amounts go out in hundredths of the entered value: 50 becomes 5000,
                        // while isPaodou sends 50 as is.
                        int itemp = chargeValueInt * 100;//分数
                        int amount = (isPaodou ? chargeValueInt : itemp);
                        reqCharge(channelId[channelIdx], amount, chargeAccount, chargePassword);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1762, "di_提示充值", null));
                        status = status_info;
                        BaseInput.clearText();
                    } else {
                        status = status_list;
                        YeePayAPI.pay();
                    }
                } else if (channelPassage[ChargeList_Sel] == 6400
                        || channelPassage[ChargeList_Sel] == 6401
                        || channelPassage[ChargeList_Sel] == 6402) {
                    if (Yeepay.intyeepay == 0) {
                        int itemp = chargeValueInt * 100;//分数
                        int amount = (isPaodou ? chargeValueInt : itemp);
                        reqCharge(channelId[channelIdx], amount, chargeAccount, chargePassword);
                        UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1762, "di_提示充值", null));
                        status = status_info;
                        BaseInput.clearText();
                    } else {
                        status = status_list;
                        Yeepay.pay();
                    }
                } else if (channelPassage[ChargeList_Sel] == 2901
                        || channelPassage[ChargeList_Sel] == 2902
                        || channelPassage[ChargeList_Sel] == 2903
                        || channelPassage[ChargeList_Sel] == 2904
                        || channelPassage[ChargeList_Sel] == 2905
                        || channelPassage[ChargeList_Sel] == 2911
                        || channelPassage[ChargeList_Sel] == 2912
                        || channelPassage[ChargeList_Sel] == 2910
                        || channelPassage[ChargeList_Sel] == 2202
                        || channelPassage[ChargeList_Sel] == 2203
                        || channelPassage[ChargeList_Sel] == 2204) {
                } else if (channelPassage[ChargeList_Sel] == 3401) {
                    // MyCard in-game charges send the row id, card data and current order, then
                    // return to the list.
                    UtilAPI.initComConnectTip("请求充值中...");
                    MyCardAPI.inGameReqCharge(channelId[channelIdx], chargeAccount, chargePassword, order);
                    status = status_list;
                } else {
                    int itemp = chargeValueInt * 100;//分数
                    int amount = (isPaodou ? chargeValueInt : itemp);
                    reqCharge(channelId[channelIdx], amount, chargeAccount, chargePassword);
                    UtilAPI.initComConnectTip(SentenceExtraction.getSentenceByTitle(1762, "di_提示充值", null));
                    status = status_info;
                    BaseInput.clearText();
                }
            } else if (ret == 1) {
                // Cancel rebuilds the list so focus and rows are reset.
                status = status_list;
                initChargeList();
            }
        } else if (status == status_secondlist) {
            // run dispatches second-level input the same way as draw; a handler result of 0
            // returns to the list.
            if (channelPassage[ChargeList_Sel] == 3402
                    || channelPassage[ChargeList_Sel] == 3403) {
                if (MyCard.runSecondChargeList() == 0)
                    status = status_list;
            } else if (channelPassage[ChargeList_Sel] == 4100 && DagedaCharge.handleInput() == 0) {
                status = status_list;
            } else if (channelPassage[ChargeList_Sel] == 3404 && ChargeUi.handleChargeInput() == 0) {
                status = status_list;
            }
        } else if (status == status_GB) {
            // Without a valid commodity or an order serial the recharge screen ends at once.
            if (!commodityResult) return 0;//商品未设置就跳出充值
            if (order == null) return 0;
            int ret = runGb();
            if (ret == 0) {
                // Because && binds tighter than ||, this returns 0 unless the list is loaded, the
                // index is in range and the passage is 8020 or 8101; only those two passages go
                // back to the list after cancel or confirm.
                if (channelPassage == null || channelPassage.length <= ChargeList_Sel
                        || channelPassage[ChargeList_Sel] != 8020 && channelPassage[ChargeList_Sel] != 8101) {
                    return 0;
                }
                status = status_list;
            } else if (ret == 1) {
                //进行充值
                productOrder();
                if (channelPassage == null || channelPassage.length <= ChargeList_Sel
                        || channelPassage[ChargeList_Sel] != 8020 && channelPassage[ChargeList_Sel] != 8101) {
                    return 0;
                }
                status = status_list;
            }
        } else if (status == status_goldtip) {        //确定取消提示框
            // A choice that is not the recharge command ends the recharge screen; the recharge
            // command starts over through init.
            int ret = UtilAPI.runComTip();
            if (ret >= 0) {
                String str = UtilAPI.getNormalTipCmd(ret);
                if (str.equals(UtilAPI.CMD_RECHARGE)) {
                    init();
                } else {
                    return 0;
                }
            }
        } else if (status == STATUS_RENREN) {
            return runRenrenCharge();
        } else if (status == STATUS_APPSTORE) {

        } else if (status == STATUS_TIP) {
            // Choice 0 opens the external pay page in a browser only when the OS macro is "PC" or
            // "flash"; either choice returns to the list.
            int ret = UtilAPI.runComTip();
            if (ret == 0) {
                if (Properties.getMacrosOs().equals("PC")) {
                    BaseUtil.browseURL("http://www.139g.cn/pay/gamepay.php?gid=" + PassportConn.getCurPassportSessionId());
                } else if (Properties.getMacrosOs().equals("flash")) {
                    BaseUtil.browseURL("http://www.139g.cn/pay/gamepay.php?gid=" + PassportConn.getCurPassportSessionId());
                }
                status = status_list;
            } else if (ret == 1) {
                status = status_list;
            }
        } else if (status == STATUS_BINDING) {
            // 0 ends recharge; 1 means the phone is now bound and the list is opened; other values
            // keep the binding screen.
            int ret = Account.runBinding();
            if (ret == 0) {
                return 0;
            } else if (ret == 1) {
                init_unCheckBinding();
            }

        }
        return -1;
    }

    static int runPaopaoChargeInfo() {
        return 0;
    }

    /**
     * Handles input for the card form: syncs the three text fields, moves focus between
     * description panel and commands, and maps the chosen command to a result. Returns 0 for back
     * or cancel, 2 for confirm, and -1 otherwise. Field validation is left to run.
     */
    public static int runChargeInfo() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        int i;
        // A non-digit face value is rejected with a tip and its input cleared; a digit value
        // updates both chargeValue and chargeValueInt.
        String str = BaseInput.getText("value");
        if (!str.equals("") && !str.equals(chargeValue)) {
            if (BaseUtil.isDigital(str)) {
                chargeValue = str;
                chargeValueInt = BaseUtil.intValue(chargeValue);
            } else {
                UtilAPI.initComTip(SentenceExtraction.getSentenceByTitle(1739, "di_提示输数值型面额", null));
                BaseInput.clearText("value");
            }
        }
        str = BaseInput.getText("chargeaccount");
        if (!str.equals("") && !str.equals(chargeAccount)) {
            chargeAccount = str;
        }
        str = BaseInput.getText("chargepass");
        if (!str.equals("") && !str.equals(chargePassword)) {
            chargePassword = str;
        }
        // Focus moves to the commands when the panel returns 2 or when its position entry 3 is at
        // least entry 7; input state is cleared only in the first case.
        i = InfoPanel.run("chargeInfo", (chargeInfo_mainidx == 0 ? 3 : 2));
        if ((i == 2) || (InfoPanel.getPosInfo("chargeInfo")[3] >= InfoPanel.getPosInfo("chargeInfo")[7])) {
            chargeInfo_mainidx = 1;
            if (i == 2) {
                BaseInput.clearState();
            }
        }
        // The 131072 key selects the pay button and the 262144 key the return button, both by
        // command name.
        if (BaseInput.isSingleKeyPressed(131072)) {
            chargeInfo_mainidx = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("chargeInfo", "chargeInfo_charge");
            BaseInput.clearState();
        } else if (BaseInput.isSingleKeyPressed(262144)) {
            chargeInfo_mainidx = 1;
            UtilAPI.initButtonSelect();
            CommandList.setSelectIdx("chargeInfo", "chargeInfo_game");
            BaseInput.clearState();
        }
        // With focus on the first input, the key-1 press moves focus up to the description panel;
        // a held key-1 is swallowed without moving.
        if (chargeInfo_mainidx == 1 && CommandList.getSelectIdx("chargeInfo") == 0) {
            if (BaseInput.isSingleKeyPressed(1)) {
                chargeInfo_mainidx = 0;
                BaseInput.clearState();
            } else if (BaseInput.isSteadyKeyPressed(1)) {
                BaseInput.clearState();
            }
        }
        String ret = CommandList.run("chargeInfo", (chargeInfo_mainidx == 1 ? 3 : 2));
        if (ret.endsWith("2")) {
            byte index = CommandList.getSelectIdx("chargeInfo");
            // Indexes 0 to 4 follow the order commands were added in initChargeInfo; the first
            // three open text entry prefilled with the current value.
            if (index == 0) { //充值面额
                String tips = SentenceExtraction.getSentenceByTitle(1741, "di_提示输充值面额", null);
                BaseInput.showText("value", tips, chargeValue, 0, 0, 5, 1, false);
            } else if (index == 1) { //充值卡号
                String tips = SentenceExtraction.getSentenceByTitle(1744, "di_提示输充值卡号", null);
                BaseInput.showText("chargeaccount", tips, chargeAccount, 0, 0, 50, 0, false);
            } else if (index == 2) { //密码
                String tips = SentenceExtraction.getSentenceByTitle(1742, "di_提示输充值密码", null);
                BaseInput.showText("chargepass", tips, chargePassword, 0, 0, 50, 0, false);
            } else if (index == 3) { //确定
                return 2;
            } else if (index == 4) { //取消
                BaseInput.clearText();
                return 0;
            }
        } else {
            if (ret.equals("1")) {
                chargeInfo_mainidx = 1;
            }
        }
        return -1;
    }

    /**
     * Handles input for the channel list and, once a row is confirmed, starts that passage's flow:
     * an order request, a gateway-URL request, a second-level list, a browser page or the card
     * form. Returns 0 for back or the return command and -1 otherwise.
     */
    public static int runChargeList() {
        if (UIHandler.runNewSUIReturn() == 0) {
            return 0;
        }
        String ret;
        int index;
        //用户是否确认过列表
        boolean is = false;

        // 0 means normal input this frame, and 2 a confirm from button-select mode, which skips
        // straight to the dispatch below.
        int ret1 = UtilAPI.runButtonSelect();
        if (ret1 == 0) {
            if ((chargelist_mainidx == 1)
                    && (CommandList.getSelectIdx("rechargelist") == 0)) {
                if (BaseInput.isSingleKeyPressed(1)) {
                    chargelist_mainidx = 0;
                    BaseInput.clearState();
                }
            }
            // The 262144 key moves focus to the return command and ends the frame.
            if (BaseInput.isSingleKeyPressed(262144)) {
                chargelist_mainidx = 1;
                UtilAPI.initButtonSelect();
                BaseInput.clearState();
                return -1;
            }
            // A result ending in "2" confirms whatever has focus; one ending in "1" moves focus to
            // the commands.
            ret = CommandList.run("rechargelist", (chargelist_mainidx == 1 ? 3
                    : 2));
            if (ret.endsWith("2")) {
                BaseInput.clearState();
                is = true;
            } else if (ret.endsWith("1")) {
                chargelist_mainidx = 1;
                BaseInput.clearState();
                return -1;
            }

            if ((ItemList.getItemNum("rechargelist") <= 0)
                    && (chargelist_mainidx == 0)) {
                chargelist_mainidx = 1;
            } else {
                // ItemList results: the row count itself means moving past the last row (focus to
                // commands), -100 or below puts focus on the rows, and 10000 or above confirms the
                // selected row.
                index = ItemList.runItemList("rechargelist",
                        (chargelist_mainidx == 0 ? 3 : 2));
                if ((index == ItemList.getItemNum("rechargelist"))
                        && (chargelist_mainidx == 0)) {
                    chargelist_mainidx = 1;
                    BaseInput.clearState();
                } else if (index <= -100) {
                    chargelist_mainidx = 0;
                } else if (index >= 10000) {
                    chargelist_mainidx = 0;
                    is = true;
                }
            }
        }
        // With focus on the rows, a confirm dispatches the selected row; with focus on the
        // commands, it means the return command.
        if (ret1 == 2 || is) {
            if (chargelist_mainidx == 0) {
                int idx = ItemList.getSelectIdx("rechargelist");

                UtilAPI.setTipIsAlph(false);
                // ChargeList_Sel is set to idx before dispatch, so the branches below read the
                // same row whether they use idx or ChargeList_Sel.
                ChargeList_Sel = idx;

                if (channelPassage[idx] == 9900) {
                } else if (channelPassage[idx] == 1101) {
                    // When a gateway URL is stored the order is requested now; otherwise the URL
                    // is fetched first and reqRubyUrlResult sends the order request.
                    if (rubyUrl != null && !rubyUrl.equals("")) {
                        reqRechargeOrder();
                    } else {
                        UtilAPI.initComConnectTip("初始化中...");
                        reqRubyUrl("com.gbc.ruby.gamebox");
                    }
                    // intyeepay is set for this passage before the URL or order reply arrives.
                    Yeepay.intyeepay = 1;
                } else if (channelPassage[idx] == 2713 || channelPassage[idx] == 2714
                        || channelPassage[idx] == 2801 || channelPassage[idx] == 1200
                        || channelPassage[idx] == 2715) {
                    reqRechargeOrder();
                    Yeepay.intyeepay = 1;
                } else if (channelPassage[idx] == 9602) {
                    if (rubyUrl != null && !rubyUrl.equals("")) {
                        reqRechargeOrder();
                    } else {
                        UtilAPI.initComConnectTip("初始化中...");
                        reqRubyUrl("com.gbc.ruby.gamebox");
                    }
                } else if (channelPassage[idx] == 6400
                        || channelPassage[idx] == 6401
                        || channelPassage[idx] == 6402) {
                    if (rubyUrl != null && !rubyUrl.equals("")) {
                        reqRechargeOrder();
                        // The three passages map to intyeepay 1, 2 and 3, which
                        // reqRechargeOrderResult checks before opening the form; without a stored
                        // URL, reqRubyUrlResult sets the same values.
                        if (channelPassage[idx] == 6400) {
                            Yeepay.intyeepay = 1;
                        } else if (channelPassage[idx] == 6401) {
                            Yeepay.intyeepay = 2;
                        } else if (channelPassage[idx] == 6402) {
                            Yeepay.intyeepay = 3;
                        }
                    } else {
                        UtilAPI.initComConnectTip("初始化中...");
                        reqRubyUrl("com.gbc.ruby.gamebox");
                    }
                } else if (channelPassage[ChargeList_Sel] == 3000) {
                    // Opens the browser page only for platform 3 with channel second id "GMFive";
                    // otherwise nothing happens.
                    if (BaseExt.getCurPatForm() == 3 && Properties.getChannelSecondId().equals("GMFive")) {
                        BaseUtil.browseURL("http://www.gameme5.com/payment_charge.htm?gameType=0&game=YOUR_GAME_ID&");
                    }
                } else if (channelPassage[ChargeList_Sel] == 2901
                        || channelPassage[ChargeList_Sel] == 2902
                        || channelPassage[ChargeList_Sel] == 2903
                        || channelPassage[ChargeList_Sel] == 2904
                        || channelPassage[ChargeList_Sel] == 2905
                        || channelPassage[ChargeList_Sel] == 2911
                        || channelPassage[ChargeList_Sel] == 2912
                        || channelPassage[ChargeList_Sel] == 2910) {
                } else if (channelPassage[ChargeList_Sel] == 2311) {
                    // Opens a browser page with the chosen area key as the server parameter.
                    BaseUtil.browseURL("http://g.10086.cn/pay/pcgame/buy?id=YOUR_GAME_ID&server=" + LoginNew.partition_choosed_key);
                } else if (channelPassage[ChargeList_Sel] == 321) {
                    if (rubyUrl != null && !rubyUrl.equals("")) {
                        reqRechargeOrder();
                    } else {
                        UtilAPI.initComConnectTip("初始化中...");
                        reqRubyUrl("com.gbc.ruby.dangle");
                    }
                } else if (channelPassage[ChargeList_Sel] == 9813) {
                    // "PC" and "flash" get a go-to-page tip with tip mode 0, other OS macros get
                    // tip mode 1; run's STATUS_TIP branch handles the answer.
                    if (Properties.getMacrosOs().equals("PC")) {
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1751,
                                "di_提示前往充值页面", null), 0);
                    } else if (Properties.getMacrosOs().equals("flash")) {
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1751,
                                "di_提示前往充值页面", null), 0);
                    } else {
                        UtilAPI.initComBigTip(SentenceExtraction.getSentenceByTitle(1758,
                                "di_提示电脑开充值地址", null), 1);
                    }
                    status = STATUS_TIP;
                    initChargeList();
                } else if (channelPassage[ChargeList_Sel] == 9400) {
                    // The browser opens only with a non-null, non-empty URL; otherwise an
                    // invalid-address tip is shown.
                    if (ComLoginImediately.getChargeUrl() != null
                            && !ComLoginImediately.getChargeUrl().equals("")) {
                        BaseUtil.browseURL(ComLoginImediately.getChargeUrl());
                    } else {
                        UtilAPI.initComTip("充值地址不合法");
                    }
                } else if (channelPassage[ChargeList_Sel] == 2201
                        || channelPassage[ChargeList_Sel] == 2202
                        || channelPassage[ChargeList_Sel] == 2203
                        || channelPassage[ChargeList_Sel] == 2204
                        || channelPassage[ChargeList_Sel] == 2205
                        || channelPassage[ChargeList_Sel] == 800
                        || channelPassage[ChargeList_Sel] == 801
                        || channelPassage[idx] == 2400
                        || channelPassage[idx] == 2500
                        || channelPassage[idx] == 2600
                        || channelPassage[idx] == 4000
                        || channelPassage[ChargeList_Sel] == 4300
                        || channelPassage[ChargeList_Sel] == 4400
                        || channelPassage[ChargeList_Sel] == 3101
                        || channelPassage[ChargeList_Sel] == 3102
                        || channelPassage[ChargeList_Sel] == 3103
                        || channelPassage[ChargeList_Sel] == 3104
                        || channelPassage[ChargeList_Sel] == 3105
                        || channelPassage[ChargeList_Sel] == 3106
                        || channelPassage[ChargeList_Sel] == 4901
                        || channelPassage[ChargeList_Sel] == 4902
                        || channelPassage[ChargeList_Sel] == 4903
                        || channelPassage[ChargeList_Sel] == 4904
                        || channelPassage[ChargeList_Sel] == 4905
                        || channelPassage[ChargeList_Sel] == 5400) {
                } else if (channelPassage[idx] == 1300) { //新浪微博
                    SinaWei.reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 1301
                        || channelPassage[ChargeList_Sel] == 9700
                        || channelPassage[ChargeList_Sel] == -2000
                        || channelPassage[ChargeList_Sel] == 6000
                        || channelPassage[ChargeList_Sel] == 800
                        || channelPassage[ChargeList_Sel] == 801
                        || channelPassage[ChargeList_Sel] == 1500
                        || channelPassage[ChargeList_Sel] == 1900
                        || channelPassage[idx] == 1600
                        || channelPassage[ChargeList_Sel] == 1700
                        || channelPassage[idx] == TencentDT.getPassCode()
                        || channelPassage[idx] == 5103
                        || channelPassage[idx] == 5104
                        || channelPassage[ChargeList_Sel] == 5900
                        || channelPassage[ChargeList_Sel] == 5600) {
                } else if (channelPassage[ChargeList_Sel] == 3401) { //mycard
                    // The order request and the form start together; reqRechargeOrderResult and
                    // MyCard then take over this passage.
                    reqRechargeOrder();
                    initChargeInfo(idx);
                } else if (channelPassage[ChargeList_Sel] == 3402) {	// mycard点卡
                    // With MyCardAPI.jinliu loaded the product query is sent, otherwise the common
                    // list is requested first.
                    if (MyCardAPI.jinliu != null && MyCardAPI.jinliu.length > 0) {
                        MyCardAPI.reqBillingProductsQuery();
                        UtilAPI.initComConnectTip("正在初始化充值类型，请稍等...");
                    } else {
                        MyCardAPI.reqCommonChargeList();
                        UtilAPI.initComConnectTip("正在初始化充值类型，请稍等...");
                    }
                } else if (channelPassage[ChargeList_Sel] == 3403) {	// mycard包月卡
                    // With MyCardAPI.jinliu loaded, the MyCard product, name, price and gold
                    // arrays are pointed at the member lists and the second-level list opens at
                    // once; otherwise the common list is requested.
                    if (MyCardAPI.jinliu != null && MyCardAPI.jinliu.length > 0) {
                        MyCardAPI.mycardProductServiceId = new String[MyCardAPI.jinliu.length];
                        MyCardAPI.mycardFactoryName = new String[MyCardAPI.jinliu.length];
                        MyCardAPI.mycardPrice = new String[MyCardAPI.jinliu.length];
                        MyCardAPI.mycardGold = new String[MyCardAPI.jinliu.length];
                        MyCardAPI.mycardProductServiceId = MyCardAPI.memberProductServiceId;
                        MyCardAPI.mycardFactoryName = MyCardAPI.memberFactoryName;
                        MyCardAPI.mycardPrice = MyCardAPI.jinliu;
                        MyCardAPI.mycardGold = MyCardAPI.gold;
                        UtilAPI.setIsTip(false);
                        MyCard.initSecondChargeList();
                        status = status_secondlist;
                    } else {
                        MyCardAPI.reqCommonChargeList();
                        UtilAPI.initComConnectTip("正在初始化充值类型，请稍等...");
                    }
                } else if (channelPassage[ChargeList_Sel] == 9600) {
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 5700
                        || channelPassage[ChargeList_Sel] == 2000) {
                } else if (channelPassage[ChargeList_Sel] == 6500) {
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 9200) {
                } else if (channelPassage[ChargeList_Sel] == 2301
                        || channelPassage[ChargeList_Sel] == 2302
                        || channelPassage[ChargeList_Sel] == 2303
                        || channelPassage[ChargeList_Sel] == 2304
                        || channelPassage[ChargeList_Sel] == 2305
                        || channelPassage[ChargeList_Sel] == 2306
                        || channelPassage[ChargeList_Sel] == 2307) { //移动基地
                    // The serial from ChargeRecord is sent with the order request, and
                    // ChargeRecord.mode becomes the passage minus 2301 (2304 gives 3) for the SMS
                    // sent later in reqRechargeOrderResult.
                    reqRechargeOrder(ChargeRecord.getSerial());
                    if (channelPassage[ChargeList_Sel] == 2301) {
                        ChargeRecord.mode = 0;
                    } else if (channelPassage[ChargeList_Sel] == 2302) {
                        ChargeRecord.mode = 1;
                    } else if (channelPassage[ChargeList_Sel] == 2303) {
                        ChargeRecord.mode = 2;
                    } else if (channelPassage[ChargeList_Sel] == 2304) {
                        ChargeRecord.mode = 3;
                    } else if (channelPassage[ChargeList_Sel] == 2305) {
                        ChargeRecord.mode = 4;
                    } else if (channelPassage[ChargeList_Sel] == 2306) {
                        ChargeRecord.mode = 5;
                    } else if (channelPassage[ChargeList_Sel] == 2307) {
                        ChargeRecord.mode = 6;
                    }
                } else if (channelPassage[ChargeList_Sel] == 3301
                        || channelPassage[ChargeList_Sel] == 3302
                        || channelPassage[ChargeList_Sel] == 3303
                        || channelPassage[ChargeList_Sel] == 3304
                        || channelPassage[ChargeList_Sel] == 3305
                        || channelPassage[ChargeList_Sel] == 3306
                        || channelPassage[ChargeList_Sel] == 3307
                        || channelPassage[ChargeList_Sel] == 3308) {
                } else if (channelPassage[ChargeList_Sel] == 8020
                        || channelPassage[ChargeList_Sel] == 8101
                        || channelPassage[ChargeList_Sel] == 8102
                        || channelPassage[ChargeList_Sel] == 9001) {
                    // Same URL-then-order sequence as above; 8102 and 9001 hand the URL to their
                    // payment helpers in reqRubyUrlResult.
                    if (rubyUrl != null && !rubyUrl.equals("")) {
                        reqRechargeOrder();
                    } else {
                        UtilAPI.initComConnectTip("初始化中...");
                        reqRubyUrl("com.gbc.ruby.gamebox");
                    }
                } else if (channelPassage[ChargeList_Sel] == 8300
                        || channelPassage[ChargeList_Sel] == 1710
                        || channelPassage[ChargeList_Sel] == 7510
                        || channelPassage[ChargeList_Sel] == 7511) {
                    // These passages fetch their URL under the "com.gbc.ruby.honor" identity
                    // instead of the gamebox one.
                    if (rubyUrl != null && !rubyUrl.equals("")) {
                        reqRechargeOrder();
                    } else {
                        UtilAPI.initComConnectTip("初始化中...");
                        reqRubyUrl("com.gbc.ruby.honor");
                    }
                } else if (channelPassage[ChargeList_Sel] == 3404) {
                    // A loaded type list opens the second-level list at once; otherwise it is
                    // requested and a wait tip shown.
                    if (ChargeUi.chargeTypeNames != null) {
                        ChargeUi.initChargeList();
                        status = status_secondlist;
                    } else {
                        ChargeUi.requestChargeList();
                        UtilAPI.initComConnectTip("正在初始化充值类型，请稍等...");
                    }
                } else if (channelPassage[ChargeList_Sel] == 4100) {
                    // With IAP ids loaded the second-level list opens; otherwise the base URL and
                    // then the charge list are requested, returning -1 early so that RollField is
                    // not destroyed while they load.
                    if (DaGeDaAPI.iapContentID != null && DaGeDaAPI.iapContentID.length > 0) {
                        UtilAPI.setIsTip(false);
                        DagedaCharge.initIapList();
                        status = status_secondlist;
                    } else {
                        BaseUtil.println("************初始化大哥大充值列表");
                        if (DagedaCharge.rubyBaseUrl == null) {
                            DagedaCharge.requestRubyUrl();
                            return -1;
                        }
                        DagedaCharge.requestChargeList();
                        if (DaGeDaAPI.iapContentID == null) {
                            return -1;
                        }
                    }
                } else {
                    // Any passage not matched above gets the built-in card form.
                    initChargeInfo(idx);
                    status = status_info;
                }
            } else if (chargelist_mainidx == 1) {
                // A confirm while the commands have focus is the return command.
                return 0;
            }

            // Scrolling description text is reset after any dispatch.
            RollField.destroy();
        }

        return -1;
    }

    /**
     * Handles the gateway-URL reply, expected as code`url. rubyUrl is reset to "" first, so a
     * failure lets reqRubyUrl send again. On success the URL is stored, handed to the selected
     * passage's helper where one exists, and the order request follows.
     */
    public static void reqRubyUrlResult(String msg) {
        rubyUrl = "";
        // Unless reqRubyType is -1, the progress tip is closed and errors are shown; with -1 this
        // method shows nothing.
        if (reqRubyType != -1) {
            UtilAPI.setIsTip(false);
        }
        String[] tempData = ExtAPI.split(msg, "`");
        // A reply without exactly two fields shows a generic error and resets reqRubyType to 0.
        if (tempData.length != 2) {
            if (reqRubyType != -1) {
                if (LoginNew.isVN()) {
                    UtilAPI.initComBigTip("charge error, please repeat!", 1);
                } else {
                    UtilAPI.initComBigTip("获取充值地址异常，请稍后重试！", 1);
                }
            }
            reqRubyType = 0;
        } else {
            // A negative first field is a server error: the VN build shows fixed text, others the
            // server's message.
            if (tempData[0].startsWith("-")
                    && BaseUtil.intValue(tempData[0]) < 0) {
                if (reqRubyType != -1) {
                    if (LoginNew.isVN()) {
                        UtilAPI.initComBigTip("charge error, please repeat!", 1);
                    } else {
                        UtilAPI.initComTip(tempData[1]);
                    }
                }
            } else {
                rubyUrl = tempData[1];
                // Sets the same intyeepay values as runChargeList for 6400-6402, then requests the
                // order; any passage not listed stores the URL without a request.
                if (channelPassage[ChargeList_Sel] == 6400) {
                    reqRechargeOrder();
                    Yeepay.intyeepay = 1;
                } else if (channelPassage[ChargeList_Sel] == 1101) {
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 6401) {
                    reqRechargeOrder();
                    Yeepay.intyeepay = 2;
                } else if (channelPassage[ChargeList_Sel] == 6402) {
                    reqRechargeOrder();
                    Yeepay.intyeepay = 3;
                } else if (channelPassage[ChargeList_Sel] == 2400) {
                    Youxitang.setRubyUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 5700
                        || channelPassage[ChargeList_Sel] == 2000) {
                } else if (channelPassage[ChargeList_Sel] == 9602) {
                    AlipayNew.setRubyUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 5103
                        || channelPassage[ChargeList_Sel] == TencentDT.getPassCode()
                        || channelPassage[ChargeList_Sel] == 5104) {
                    TencentMsdk.setRubyUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 1700) {
                    HuaweiLogin.setServerUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 321) {
                    DangleYNew.setRubyUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 2910
                        || channelPassage[ChargeList_Sel] == 2911
                        || channelPassage[ChargeList_Sel] == 2912) {
                    VnptEpay.setRubyUrl(rubyUrl);
                    // These passages build their own serial from LoginNew.accountnew and use the
                    // serial overload of reqRechargeOrder.
                    reqRechargeOrder(VnptEpay.generateOrder(LoginNew.accountnew));
                } else if (channelPassage[ChargeList_Sel] == 8102) {
                    WeiFuTongWx.setRubyUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 9001) {
                    WeixinPayHelper.setPayUrl(rubyUrl);
                    reqRechargeOrder();
                } else if (channelPassage[ChargeList_Sel] == 8300
                        || channelPassage[ChargeList_Sel] == 1710
                        || channelPassage[ChargeList_Sel] == 7510
                        || channelPassage[ChargeList_Sel] == 7511) {
                    reqRechargeOrder();
                }
            }
        }
    }
}
