/*
 * Supports recharging by Sina serial. startSinaRecharge sets the paying state and shows a waiting
 * message. configureNetwork runs the HTTP configuration once, then continues when the message box
 * reports 0. verifySerial queries the pay service for a serial. The lifecycle hooks,
 * continuePayment and the serial callbacks are empty, and saveSerial stores a serial as both login
 * user id and password.
 */
package app.recharge;

import scriptAPI.baseAPI.BaseIO;
import scriptAPI.baseAPI.BaseUtil;

import valneRen.AppConfig;
import valneRen.conn.Connection;
import valneRen.game.LoginPage;
import valneRen.game.MessageBox;

public class SinaPayFlow {
	
	public static final int STATE_IDLE = 0;
	public static final int STATE_LOGIN = 1;
	public static final int STATE_PAYING = 2;
	public static final String SINA_KEY = "passportsinaweibo";
	public static final String SERIAL_PREFIX = "1205000";
	
	public static int state;
	public static boolean configured;
	/**
	 * Set by verifySerial on a matching reply and never cleared in this class, so later calls can
	 * still return true.
	 */
	public static boolean serialVerified;
	public static int channel;
	
	public static void onPayStart() {}
	
	public static void onLoginStart() {}
	
	public static void onLoginCancelled() {}
	
	public static void onPayCancelled() {}
	
	public static void returnToPayPage() {
		MessageBox.drawDefaultPanel();
	}
	
	public static void startSinaRecharge() {
		configured = false;
		state = STATE_PAYING;
		MessageBox.showMessage("正在为你适配网络，请稍候...");
		MessageBox.setCancelEnabled(false);
		MessageBox.setOkEnabled(false);
	}
	
	public static void configureNetwork() {
		if (!configured) {
			int result = BaseIO.httpConfig(AppConfig.getHttpParams());
			MessageBox.showConfirm(result == -1 ? "配置失败，默认使用连接方式：直连！"
					: result == 0 ? "配置成功，连接方式：代理！" : "配置成功，连接方式：直连！");
			MessageBox.setCancelEnabled(false);
			MessageBox.setOkEnabled(false);
			configured = true;
		} else if (MessageBox.waitForResult() == 0) {
			continuePayment();
		}
	}
	
	public static void continuePayment() {}
	
	public static void onSerialReceived(String data) {}
	
	public static void onSerialReset() {}
	
	public static boolean verifySerial(String serial) {
		// With a null serial no request is opened, but the loop still polls for any reply stored
		// under SINA_KEY.
		if (serial != null) {
			BaseIO.openHttp(SINA_KEY,
					AppConfig.getPayBaseUrl() + serial, null,
					AppConfig.getHttpParams());
		}
		
		// poll for the response, at most 200 times 100 ms
		for (int i = 0; i < 200; i++) {
			if (BaseIO.checkRespData(SINA_KEY)) {
				String returnInfo = BaseUtil.toString(BaseIO
						.pollRespData(SINA_KEY));
				// A reply counts only if it is exactly 16 characters long and begins with
				// SERIAL_PREFIX. The first reply ends the loop either way.
				if (returnInfo.startsWith(SERIAL_PREFIX)
						&& returnInfo.length() == 16) {
					serialVerified = true;
				}
				return serialVerified;
			}
			
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		return false;
	}
	
	public static String buildSerialUrl(String serial) {
		return "asset/charge/sina-serial.action?session="
				+ Connection.getSessionId() + "&serial=" + serial;
	}
	
	public static void setChannel(int channel) {
		SinaPayFlow.channel = channel;
	}
	
	public static int getChannel(){
		return channel;
	}
	
	public static void saveSerial(String serial) {
		LoginPage.setUserId(serial);
		LoginPage.setPassword(serial);
	}
}
