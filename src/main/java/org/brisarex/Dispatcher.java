/*
 * Routes JSON messages from the script side: a func_name of "reflect" goes to
 * ReflectHelp.analyzeJsonStr, and any other name goes to the shared platform's doFunction.
 * callJavaSyn returns that result string, callJavaAsyn discards it, and the native callLuaAsyn
 * carries later results back to the script.
 */
package org.brisarex;

import org.json.JSONException;
import org.json.JSONObject;
import org.welvavan.PlatformFactory;

public class Dispatcher {
	private static Dispatcher dispatcher = null;
	public static Dispatcher getSingleton(){
		if(dispatcher == null)dispatcher = new Dispatcher();
		return dispatcher;
	}
	
	/**
	 * 脚本同步调用java，需要返回值
	 */
	public static String callJavaSyn(String message){
		System.out.println("callJavaSyn..11" + message);
		// Stays empty when the message is not valid JSON, lacks func_name, or the handler throws
		// anything at all.
		String ret = "";
		try {
			JSONObject resultJson = new JSONObject(message);
			String func_name = resultJson.getString("func_name");
			if(func_name.equals("reflect")){
				ret = ReflectHelp.getSingleton().analyzeJsonStr(message);
			}else{
				ret =  PlatformFactory.getPlatform().doFunction(resultJson);	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(Throwable e)
		{

		}
		
		return ret;	
		
	}
	
	/**
	 * 脚本异步调用java，不需要返回值
	 */
	public static void callJavaAsyn(String message){
		System.out.println("callJavaAsyn..2" + message);
		JSONObject resultJson;
		try {
			
			resultJson = new JSONObject(message);
				// Only JSONException is caught here, unlike callJavaSyn.
				String func_name = resultJson.getString("func_name");
			if(func_name.equals("reflect")){
				ReflectHelp.getSingleton().analyzeJsonStr(message);
			}else{
				PlatformFactory.getPlatform().doFunction(resultJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		

	}
	// 将java执行结果返回给脚本
	public static native void callLuaAsyn(String message);
}
