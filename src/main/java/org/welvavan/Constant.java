/*
 * Holds package-private values: SDK identifiers used by PlatformUC.initSDK and pay, and the
 * func_name strings that doFunction compares against.
 */
package org.welvavan;

public class Constant {
	
	final static int cpId = 73843;
	final static int gameId = 737262;
	final static String apiKey = "YOUR_API_KEY";
	final static int serverId = 0;
	final static Boolean IS_DEBUG = false;

	
	final static String func_init = "initSDK";
	final static String func_login = "login";
	final static String func_getSid = "getSid";
	final static String func_pay = "pay";
}
