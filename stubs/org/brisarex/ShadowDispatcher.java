// Stand-in for the Lua engine: a Robolectric shadow of Dispatcher's native callLuaAsyn (registered in
// robolectric.properties) that logs, under the tag "Lua", each message that Java sends to the scripts.
package org.brisarex;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Dispatcher.class)
public class ShadowDispatcher {
	@Implementation
	protected static void callLuaAsyn(String message) {
		Log.d("Lua", message);
	}
}
