/*
 * Base of the Robolectric tests: each test gets a new Backend on port 8008, stopped afterwards. It
 * also gives helpers to override one path's answer, pump the main looper until a condition holds,
 * type into and click views, and store a LoginInfo as a logged-in user would have.
 */
package com.vellaza;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vellaza.app.LoginInfo;
import com.vellaza.app.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Each test runs against a fresh backend stand-in on 127.0.0.1:8008 (api.example through stubs/hosts). */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {
	protected Backend backend;

	@Before
	public void startBackend() throws Exception {
		backend = new Backend(8008);
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	/** Answers every request to this path with the given body, in place of the stand-in's own answer. */
	protected void route(String path, byte[] out) {
		// HttpServer serves a request from the context with the longest matching path prefix, so
		// this path wins over broader ones. Routing the same path twice throws until removeContext
		// is called.
		backend.http.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, out.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(out);
			}
		});
	}

	/** Runs the main looper until the condition holds, for 10 s at most. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Running posted main-thread work first lets callbacks from background requests take
			// effect before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out");
			try {
				// The short sleep gives background threads time to progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static Intent waitForStarted(Activity activity) {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		// Peeking waits without consuming; get then takes the intent off the queue, so a later
		// wait sees only newer starts.
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	protected static void logIn(int userId, int rank) {
		LoginInfo info = new LoginInfo();
		info.setUser_id(userId);
		info.setRank(rank);
		SharedPreferencesUtils.saveObject(RuntimeEnvironment.getApplication(), info, "login");
	}
}
