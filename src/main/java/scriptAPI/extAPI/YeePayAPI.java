/*
 * Builds and opens a web payment request for YeePay. getParameter forms the query string from the
 * p0 to pr fields, with the order and amount read from Recharge. getHmacParameter joins the same
 * values in the same order with no separators, and hmacSign hashes that with key to give the hmac
 * parameter. pay appends it to onlinePaymentReqURL and opens the result in a browser.
 */
package scriptAPI.extAPI;

import scriptAPI.baseAPI.BaseUtil;
import valneRen.game.Recharge;


public class YeePayAPI {
	public static String payurl = "";
	// 支付通道编码
	public static String[] PD_FRPID = { "", "", "", "" };

	// 业务类型
	// 固定值"Buy" ;
	public static String p0_Cmd = "Buy";
	// 商户编号
	public static String p1_MerId = "";

	// 商户订单号
	public static String p2_Order = "";
	// 支付金额
	public static String p3_Amt = "0.01";
	// 交易币种
	public static String p4_Cur = "";
	// 商品名称
	public static String p5_Pid = "productname";
	// 商品种类
	public static String p6_Pcat = "producttype";
	// 商品描述
	public static String p7_Pdesc = "productdesc";
	// 商户接收支付成功数据的地址
	public static String p8_Url = "";
	// 送货地址
	public static String p9_SAF = "0";
	// 商户扩展信息
	public static String pa_MP = "userId or other";
	// 支付通道编码
	public static String pd_FrpId = "";
	// 应答机制
	public static String pr_NeedResponse = "1";
	// 校验串
	public static String hmac = "";
	// 商户密码
	public static String key = "";

	public static String onlinePaymentReqURL = "https://www.yeepay.com/app-merchant-proxy/node?";// 跳转服务请求URL

	public static String callbackURL = "callbackURL";// 接收支付结果的页面地址URL
	
	public static String fixedkey="FIXED_KEY_PLACEHOLDER";

	private static String encodingCharset = "UTF-8";

	/**
	 * Fills from fromIndex up to but not including toIndex; equal indexes fill nothing.
	 */
	public static void fill(byte[] a, int fromIndex, int toIndex, byte val) {
		rangeCheck(a.length, fromIndex, toIndex);
		for (int i = fromIndex; i < toIndex; i++)
			a[i] = val;
	}

	/**
	 * Checks run in this order, so a reversed range is reported before any out-of-bounds index.
	 */
	private static void rangeCheck(int arrayLen, int fromIndex, int toIndex) {
		if (fromIndex > toIndex)
			throw new IllegalArgumentException("fromIndex(" + fromIndex
					+ ") > toIndex(" + toIndex + ")");
		if (fromIndex < 0)
			throw new ArrayIndexOutOfBoundsException(fromIndex);
		if (toIndex > arrayLen)
			throw new ArrayIndexOutOfBoundsException(toIndex);
	}

	public static void pay() {
		String url = getPayurl();
		BaseUtil.browseURL(url);
	}
	
	/**
	 * Passes the current order, amount and fixedkey to MD5.checkInfo; its value goes into the
	 * callback URL.
	 */
	public static String getCheckInfo() {
		return new MD5().checkInfo(getP2_order(), getP3_Amt(), fixedkey);
	}

	/**
	 * The query string and the HMAC input each call getcallbackURL, so the callback URL is built
	 * twice with the same order and amount.
	 */
	public static String getPayurl() {
		payurl = onlinePaymentReqURL + getParameter() + "&hmac="
				+ hmacSign(getHmacParameter(), key);// 交易请求URL的组织，其中包括了hmac
		return payurl;
	}

	/**
	 * The payment channel code comes from the selected row's passage in Recharge.channelPassage,
	 * through getPd_FrpID.
	 */
	public static String getParameter() {
		String strUrl = "p0_Cmd=" + p0_Cmd + "" + p1_MerId + "&p2_Order="
				+ getP2_order() + "" + getP3_Amt() + "&p4_Cur=" + p4_Cur
				+ "&p5_Pid=" + p5_Pid + "&p6_Pcat=" + p6_Pcat + "&p7_Pdesc="
				+ p7_Pdesc + "&p8_Url=" + getcallbackURL() + "" + p9_SAF
				+ "" + pa_MP + "" + getPd_FrpID(Recharge.channelPassage[Recharge.ChargeList_Sel]) + "&pr_NeedResponse="
				+ pr_NeedResponse;
		return strUrl;
	}

	/**
	 * Must list the same values in the same order as getParameter, or the hmac will not match the
	 * values sent.
	 */
	public static String getHmacParameter() {
		StringBuffer sValue = new StringBuffer();
		sValue.append(p0_Cmd);
		sValue.append(p1_MerId);
		sValue.append(getP2_order());
		sValue.append(getP3_Amt());
		sValue.append(p4_Cur);
		sValue.append(p5_Pid);
		sValue.append(p6_Pcat);
		sValue.append(p7_Pdesc);
		sValue.append(getcallbackURL());
		sValue.append(p9_SAF);
		sValue.append(pa_MP);
		sValue.append(getPd_FrpID(Recharge.channelPassage[Recharge.ChargeList_Sel]));
		sValue.append(pr_NeedResponse);

		return sValue.toString();
	}

	public static void init() {
	}

	/**
	 * Joins all values with no separator before signing; a null or empty array returns null
	 * without signing.
	 */
	public static String getHmac(String[] val, String key) {
		if ((val == null) || (val.length == 0))
			return null;
		StringBuffer sValue = new StringBuffer();
		for (int i = 0; i < val.length; i++) {
			sValue.append(val[i]);
		}
		return hmacSign(sValue.toString(), key);
	}

	/**
	 * 根据商户密码和加密数据获取校验码 hmac
	 * 
	 * @param data
	 * @param key
	 * @return
	 */
	public static String hmacSign(String data, String key) {
		byte[] byteData;
		byte[] byteKey;
		byte[] ipad = new byte[64];
		byte[] opad = new byte[64];

		try {
			// If encoding with UTF-8 throws, the platform default charset is used for both key and
			// data.
			byteKey = key.getBytes(encodingCharset);
			byteData = data.getBytes(encodingCharset);
		} catch (Exception e) {
			byteKey = key.getBytes();
			byteData = data.getBytes();
		}

		// The pad bytes after the key are filled first; a key longer than 64 bytes makes fromIndex
		// greater than 64, so rangeCheck throws IllegalArgumentException.
		fill(ipad, byteKey.length, 64, (byte) 0x36);
		fill(opad, byteKey.length, 64, (byte) 0x5c);

		// The key bytes are XORed with 0x36 and 0x5c, the same as zero-padding the key to 64 bytes
		// and XORing every byte.
		for (int i = 0; i < byteKey.length; i++) {
			ipad[i] = (byte) (byteKey[i] ^ 0x36);
			opad[i] = (byte) (byteKey[i] ^ 0x5c);
		}

		// Inner pass on ipad and data, then an outer pass on opad and the inner result.
		byte[] byteMac = md5(ipad, opad, byteData);

		return toHex(byteMac);
	}

	/*
	 * 转换成十六进制
	 */
	public static String toHex(byte[] input) {
		if (input == null)
			return null;
		StringBuffer output = new StringBuffer(input.length * 2);
		for (int i = 0; i < input.length; i++) {
			// Masking turns a signed byte into 0 to 255; for example -1 becomes 255, written "ff",
			// and 10 becomes "a", padded to "0a".
			int current = input[i] & 0xff;
			if (current < 16)
				output.append("0");
			output.append(Integer.toString(current, 16));
		}

		return output.toString();
	}

	/**
	 * md5加密
	 * 
	 * @param ipad
	 * @param opad
	 * @param byteData
	 * @return
	 */
	private static byte[] md5(byte[] ipad, byte[] opad, byte[] byteData) {
		MD5 md5 = new MD5();
		// The first digest's bytes become the data for the second digest.
		byte[] arrayBytes = md5.digest(ipad, ipad.length, byteData, byteData.length);
		return md5.digest(opad, opad.length, arrayBytes, arrayBytes.length);
	}

	public static String getPd_FrpID(int gameOption) {
		// Passage values 2713, 2714 and 2715 select entries 0, 1 and 2; any other value selects
		// entry 3.
		if (gameOption == 2713)
			return PD_FRPID[0];
		else if (gameOption == 2714)
			return PD_FRPID[1];
		else if (gameOption == 2715)
			return PD_FRPID[2];
		else
			return PD_FRPID[3];
		
	}

	public static String getcallbackURL() {
		// Rewrites the static callbackURL on every call, so it always reflects the current order
		// and amount.
		callbackURL = valneRen.GameDef.getPassportUrl()+ "asset/charge/yeepay.action?checkInfo="+getCheckInfo();
		return callbackURL;
	}

	public static String getP2_order() {
		return Recharge.order;
	}

	public static String getP3_Amt() {
		return Recharge.chargeValue;
	}
}
