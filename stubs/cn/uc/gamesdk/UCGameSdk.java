// Stand-in for the sign-in and payment SDK in cn.uc.gamesdk, which no registry serves: only the members
// that PlatformUC calls. It keeps its state (initialised, the signed-in sid, the logout listener, the float
// button), answers 0 for success and -10 to a call that needs init before init, and never takes a payment.
package cn.uc.gamesdk;

import android.app.Activity;
import android.util.Log;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final int SUCCESS = 0;
	private static final int NO_INIT = -10;
	private static final int UNPAID = -500;
	private static UCGameSdk sdk = null;

	private boolean initialised = false;
	private String sid = "";
	private UCCallbackListener<String> logoutListener = null;
	private boolean floatButton = false;

	public static UCGameSdk defaultSdk() {
		if (sdk == null) sdk = new UCGameSdk();
		return sdk;
	}

	private static void check(UCCallbackListener<?> listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException("listener is null");
	}

	private static void check(Activity activity, UCCallbackListener<?> listener)
			throws UCCallbackListenerNullException, UCMissActivityException {
		check(listener);
		if (activity == null) throw new UCMissActivityException("activity is null");
	}

	public void initSdk(Activity activity, UCLogLevel logLevel, Boolean debug, GameParamInfo gameParamInfo,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCMissActivityException {
		check(activity, listener);
		initialised = true;
		Log.d(TAG, "initSdk " + gameParamInfo + " log=" + logLevel + " debug=" + debug);
		listener.callback(SUCCESS, "init success");
	}

	public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		if (!initialised) {
			listener.callback(NO_INIT, "not initialised");
			return;
		}
		sid = UUID.randomUUID().toString();
		listener.callback(SUCCESS, "login success");
	}

	public String getSid() {
		return sid;
	}

	public void pay(PaymentInfo paymentInfo, UCCallbackListener<OrderInfo> listener)
			throws UCCallbackListenerNullException {
		check(listener);
		Log.d(TAG, "pay " + paymentInfo);
		listener.callback(initialised ? UNPAID : NO_INIT, null);
	}

	public void submitExtendData(String dataType, JSONObject data) {
		Log.d(TAG, "submitExtendData " + dataType + " " + data);
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		check(listener);
		logoutListener = listener;
	}

	public void logout() {
		sid = "";
		if (logoutListener != null)
			logoutListener.callback(initialised ? SUCCESS : NO_INIT, initialised ? "logout success" : "not initialised");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener)
			throws UCCallbackListenerNullException, UCMissActivityException {
		check(activity, listener);
		initialised = false;
		sid = "";
		listener.callback(SUCCESS, "exit success");
	}

	public void createFloatButton(Activity activity) {
		floatButton = true;
		Log.d(TAG, "float button created");
	}

	public void showFloatButton(Activity activity, int percentX, int percentY) {
		Log.d(TAG, floatButton ? "float button shown at " + percentX + "%, " + percentY + "%" : "no float button to show");
	}

	public void hideFloatButton(Activity activity) {
		Log.d(TAG, floatButton ? "float button hidden" : "no float button to hide");
	}

	public void destoryFloatButton(Activity activity) {
		floatButton = false;
		Log.d(TAG, "float button destroyed");
	}
}
