/*
 * Lazily creates one shared PlatformUC and returns it on every getPlatform call.
 */
package org.welvavan;

public class PlatformFactory {
	private static PlatformInterface platformObj = null;
	public static PlatformInterface getPlatform(){
		if(platformObj==null)platformObj=new PlatformUC();
		return platformObj;
	}
}
