package scriptAPI.extAPI;

/**
 * Stand-in for the Tencent app store (YingYongBao) SDK bridge. No store runs here.
 */
public class TencentAppstoreAPI {
	public static void interfaceDestroy() {
	}
}
