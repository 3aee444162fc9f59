/*
 * Runs AppActivity under Robolectric and replays a file of messages: synchronous lines print their
 * answer, and "async " lines are queued. The main looper is idled after every line and the
 * activity destroyed at the end.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.brisarex.Dispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start for a person (README): runs AppActivity under Robolectric and plays the scripts' part with the
 * file named by -Dcalls=FILE, one JSON message a line; a line that starts with "async " goes through callJavaAsyn.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		// Sends every Robolectric log line, including the "Lua" and "UCGameSdk" tags, to stdout,
		// interleaved with the answers.
		ShadowLog.stream = System.out;
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		// Without -Dcalls the property is null and Paths.get throws before any line runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.startsWith("async ")) {
				Dispatcher.callJavaAsyn(line.substring("async ".length()));
			} else {
				System.out.println("answer: " + Dispatcher.callJavaSyn(line));
			}
			// Idling after each line makes that line's queued work and callbacks print before the
			// next line starts.
			shadowOf(Looper.getMainLooper()).idle();
		}
		controller.destroy();
	}
}
