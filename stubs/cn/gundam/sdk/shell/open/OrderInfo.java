package cn.gundam.sdk.shell.open;

/**
 * Stand-in for the UC game SDK's order record.
 */
public class OrderInfo {
	private String orderId;
	private float orderAmount;

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}
}
