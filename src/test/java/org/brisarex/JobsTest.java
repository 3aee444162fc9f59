package org.brisarex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.concurrent.Callable;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Each job of ../shared/JOBS.md, through Dispatcher on the AppActivity that Robolectric started. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Set anew in start; stop destroys it only when the test has not already done so itself.
	 */
	private ActivityController<AppActivity> controller;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
	}

	@After
	public void stop() {
		if (!controller.get().isDestroyed()) controller.destroy();
	}

	private static String call(String json) {
		String answer = Dispatcher.callJavaSyn(json);
		// Runs everything queued on the main looper, including work left by earlier calls that
		// skipped idling, before the test reads the logs.
		shadowOf(Looper.getMainLooper()).idle();
		return answer;
	}

	/** What reached the scripts under this event name, or null. */
	private static JSONObject lua(String eventName) throws JSONException {
		// Returns the first match in log order. Every "Lua" message must be JSON with an
		// event_name, else a JSONException fails the test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Lua")) {
			JSONObject message = new JSONObject(item.msg);
			if (eventName.equals(message.getString("event_name"))) return message;
		}
		return null;
	}

	private static String sdkLog() {
		StringBuilder log = new StringBuilder();
		// Joins the lines with '\n', so one contains check can require two lines in a row.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) log.append(item.msg).append('\n');
		return log.toString();
	}

	/**
	 * Retries only on SocketException, which covers refused connections and ports still bound: up
	 * to 50 tries, 100 ms apart, about 5 s in all. The last failure, or any other exception,
	 * passes straight out.
	 */
	private static <T> T retry(Callable<T> action) throws Exception {
		for (int tries = 1; ; tries++) {
			try {
				return action.call();
			} catch (SocketException e) {
				if (tries == 50) throw e;
				Thread.sleep(100);
			}
		}
	}

	private static String send(String text) throws Exception {
		return retry(() -> {
			// Each send uses a new connection. shutdownOutput marks the end of the text, and one
			// answer line is read back. The 5 s timeout throws SocketTimeoutException, which is
			// not a SocketException, so a silent server fails at once instead of being retried.
			try (Socket socket = new Socket("127.0.0.1", 9001)) {
				socket.setSoTimeout(5000);
				socket.getOutputStream().write(text.getBytes());
				socket.shutdownOutput();
				return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
			}
		});
	}

	@Test
	public void startMakesMainActivityAndDestroyHandsOnToPlatform() {
		assertSame(controller.get(), AppActivity.getMainActivity());
		assertEquals("0.0.0.0", controller.get().getHostIpAddress());
		controller.destroy();
		assertTrue(sdkLog().contains("float button destroyed"));
	}

	@Test
	public void tcpServerAnswersAndShutsDown() throws Exception {
		assertEquals("message received!", send("hello"));
		// A long message must get the same one-line answer as a short one.
		assertEquals("message received!", send("x".repeat(9000)));
		assertEquals("message received!", send("shutDown"));
		// After "shutDown" the port must become free: binding 9001 is retried, since BindException
		// is a SocketException, and the socket is closed again at once.
		retry(() -> {
			new ServerSocket(9001).close();
			return null;
		});
	}

	@Test
	public void reflectReadsFieldsAndCallsMethods() {
		assertEquals("false", call("{'func_name':'reflect','class':'com.cm.sanguoqibing.uc.BuildConfig',"
				+ "'opration':[['field','DEBUG']]}"));
		// Operations chain: getMainActivity's result is the target of getHostIpAddress. An unknown
		// class below answers "".
		assertEquals("0.0.0.0", call("{'func_name':'reflect','class':'org.cocos2dx.lua.AppActivity',"
				+ "'opration':[['function','getMainActivity'],['function','getHostIpAddress']]}"));
		assertEquals("", call("{'func_name':'reflect','class':'no.such.Class','opration':[]}"));
	}

	@Test
	public void initSdkGivesGameIdsAndCreatesFloatButton() {
		call("{'func_name':'initSDK'}");
		assertTrue(sdkLog().contains("initSdk cpId=73843 gameId=737262 serverId=0 LANDSCAPE"));
		assertTrue(sdkLog().contains("float button created"));
	}

	@Test
	public void loginAnswersWithSid() throws JSONException {
		call("{'func_name':'initSDK'}");
		call("{'func_name':'login'}");
		assertEquals(0, lua("login_result").getInt("result_code"));
		assertFalse(lua("login_result").getString("sid").isEmpty());
	}

	@Test
	public void loginBeforeInitAnswersMinusTenAndInits() throws JSONException {
		call("{'func_name':'login'}");
		assertEquals(-10, lua("login_result").getInt("result_code"));
		assertTrue(sdkLog().contains("initSdk"));
	}

	@Test
	public void getSidAnswersSignedInSid() throws JSONException {
		call("{'func_name':'initSDK'}");
		call("{'func_name':'login'}");
		assertEquals(lua("login_result").getString("sid"), call("{'func_name':'getSid'}"));
	}

	@Test
	public void payAnswersUnpaidAndNothingWhenAFieldIsMissing() throws JSONException {
		call("{'func_name':'initSDK'}");
		// Lacks orderId; without it no pay_result reaches the scripts at all.
		String order = "'func_name':'pay','customInfo':'c','roleId':'1','roleName':'r','grade':'2','amount':6,'NotifyUrl':''";
		call("{" + order + "}");
		assertNull(lua("pay_result"));
		call("{" + order + ",'orderId':'o1'}");
		assertNotEquals(0, lua("pay_result").getInt("result_code"));
		assertFalse(lua("pay_result").has("result_msg"));
		// o2 skips idling. The idle inside o3's call must still let o2 reach the SDK, whose line
		// reads "pay " plus PaymentInfo's "order o2: ...".
		Dispatcher.callJavaSyn("{" + order + ",'orderId':'o2'}");
		call("{" + order + ",'orderId':'o3'}");
		assertTrue(sdkLog().contains("pay order o2"));
	}

	@Test
	public void submitExtendDataHandsTheWholeMessageToSdk() {
		call("{'func_name':'submitExtendData','data_type':'enterServer','roleName':'r'}");
		// The whole message, func_name included, arrives as a JSONObject, printed with double
		// quotes.
		assertTrue(sdkLog().contains("submitExtendData enterServer {"));
		assertTrue(sdkLog().contains("\"roleName\":\"r\""));
	}

	@Test
	public void floatButtonShowsAndHides() {
		call("{'func_name':'initSDK'}");
		call("{'func_name':'showFloatButton','percent_x':30,'percent_y':40}");
		call("{'func_name':'hideFloatbutton'}");
		// The '\n' requires "hidden" to be the very next SDK line after "shown".
		assertTrue(sdkLog().contains("float button shown at 30%, 40%\nfloat button hidden"));
	}

	@Test
	public void logoutNoticeReachesScripts() throws JSONException {
		call("{'func_name':'initSDK'}");
		call("{'func_name':'login'}");
		call("{'func_name':'logout'}");
		assertEquals(0, lua("logout_result").getInt("result_code"));
	}

	@Test
	public void exitSdkAnswersScripts() throws JSONException {
		call("{'func_name':'initSDK'}");
		call("{'func_name':'exitSDK'}");
		assertEquals(0, lua("exit_sdk_result").getInt("result_code"));
	}

	@Test
	public void asyncRunsTheSameCallsAndBadJsonIsNotThrown() throws JSONException {
		// All three async calls only queue work. The bad one must not throw, and the single idle
		// runs all of it in order; a synchronous bad message answers "".
		Dispatcher.callJavaAsyn("{'func_name':'initSDK'}");
		Dispatcher.callJavaAsyn("{'func_name':'login'}");
		Dispatcher.callJavaAsyn("not json");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lua("login_result").getInt("result_code"));
		assertEquals("", Dispatcher.callJavaSyn("not json"));
	}
}
