/*
 * Wraps the XGPushManager push service for the application instance held in MainMIDlet.instance.
 * init turns off debug logging and registers the device, and unregisterPush undoes that
 * registration. bindAccount attaches a phone value as an account, and bindTag appends a single
 * tag. Every call hands the library a callback, so outcomes arrive through onSuccess or onFail
 * rather than as return values, and these callbacks at most log or build a message.
 */
package scriptAPI.extAPI;

import android.util.Log;

import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import main.MainMIDlet;

public class XGNEWAPI {
    public static void bindAccount(String phone) {
        Log.i("xgpushtest", "bindAccount");
        XGIOperateCallback callback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("TPush", "onSuccess, data:" + data + ", flag:" + flag);
            }
            
            @Override
            public void onFail(Object data, int code, String msg) {
                Log.w("TPush", "onFail, data:" + data + ", code:" + code + ", msg:" + msg);
            }
        };

        List<XGPushManager.AccountInfo> accounts = new ArrayList<XGPushManager.AccountInfo>();
        // The account is registered with type UNKNOWN. upsertAccounts gets a one-element list, so
        // each call sends only this phone value.
        accounts.add(new XGPushManager.AccountInfo(XGPushManager.AccountType.UNKNOWN.getValue(), phone));
        XGPushManager.upsertAccounts(MainMIDlet.instance, accounts, callback);
    }

    public static void bindTag(String tag) {
        // Arrays.asList(tag) gives a one-element list, so the set holds exactly the given tag. A
        // null tag still yields a one-element set containing null.
        HashSet<String> tags = new HashSet<String>(
                Arrays.asList(tag)
        );
        
        XGIOperateCallback tagCallback = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                Log.i("TPush bindTag", "onSuccess, data:" + data + ", flag:" + flag);
            }
            
            @Override
            public void onFail(Object data, int errCode, String msg) {
                Log.w("TPush bindTag", "onFail, data:" + data + ", code:" + errCode + ", msg:" + msg);
            }
        };
        
        // The operation label passed to appendTags ends with the current time in milliseconds, so
        // calls made in different milliseconds carry different labels.
        XGPushManager.appendTags(MainMIDlet.instance, "appendTags:" + System.currentTimeMillis(), tags, tagCallback);
    }
    

    // 注册推送：
    public static void init() {
        XGPushConfig.enableDebug(MainMIDlet.instance, false);

        XGPushManager.registerPush(MainMIDlet.instance,new XGIOperateCallback() {
           
            @Override
            public void onSuccess(Object data, int flag) {
                String msg = "注册成功，设备token为：" + data;
            }
            
            @Override
            public void onFail(Object data, int errCode, String msg) {
                String s = "注册失败，错误码：" + errCode + ",错误信息：" + msg;
            }
        });
    }

    public static void unregisterPush()
    {
    	XGPushManager.unregisterPush(MainMIDlet.instance,new XGIOperateCallback() {
    		@Override
    		public void onSuccess(Object data, int flag) {
    		}
    		@Override
    		public void onFail(Object data, int errCode, String msg) {
    	        String s = "反注册失败，错误码：" + errCode + ",错误信息：" + msg;
    		}
    	});
    }
}
