/*
 * Defines the platform operations that Dispatcher reaches through PlatformFactory; only doFunction
 * returns a result string.
 */
package org.welvavan;

import org.json.JSONObject;

public interface PlatformInterface {
	/**
	 * 初始化SDK
	 */
	void initSDK();
	
	/**
	 * 销毁SDK
	 */
	void destroy();
	
	
	/**
	 *	调用渠道具体函数处理其他事件 
	 */
	String doFunction(JSONObject messageJson); 
}
