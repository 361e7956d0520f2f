package scriptAPI.extAPI;

/**
 * Stand-in for the Alipay (Zhifubao) billing SDK bridge: the game writes the order total into it. No billing service runs here: nothing is paid.
 */
public class ZhiFubaoAPI {
	public static String totol_fee;
}
