/*
 * Records itself as the static main activity when created and starts TCPServerSimulator with
 * itself. It reports the Wi-Fi IPv4 address as dotted text, and hands teardown to the platform
 * from PlatformFactory before its own destroy.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import org.welvavan.PlatformFactory;

public class AppActivity extends Activity {
	/**
	 * Null until the first onCreate, then the latest created instance; onDestroy never clears it.
	 */
	private static AppActivity mainActivity = null;
	public static AppActivity getMainActivity(){
		return mainActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before TCPServerSimulator.init, so getMainActivity already returns this activity
		// during that call.
		mainActivity = this;
		TCPServerSimulator.init(this);
	}

	/**
	 * 本机Wi-Fi的IPv4地址
	 */
	public String getHostIpAddress(){
		WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		int ip = wifiManager.getConnectionInfo().getIpAddress();
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy, while the activity is still alive; the tests see this as
		// "float button destroyed" from the SDK.
		PlatformFactory.getPlatform().destroy();
		super.onDestroy();
	}
}
