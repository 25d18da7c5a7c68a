/*
 * Runs the app from WelcomeStartActivity with the Backend reporting the current version, so no
 * update is offered. It then builds each started activity from its intent and prints its class,
 * title and latest toast, until LoginActivity opens.
 */
package com.vellaza;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.vellaza.bean.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: `mvn -B test -Dtest=LaunchApp` starts the backend stand-in and launches WelcomeStartActivity under
 * Robolectric, then opens each screen it leads to, printing the screens and the toasts. Surefire runs it only by name.
 */
public class LaunchApp extends BackendTestBase {
	@Test
	public void launch() throws Exception {
		backend.latestVersion = Constants.iVersionCode;
		Activity screen = Robolectric.buildActivity(WelcomeStartActivity.class).setup().get();
		System.out.println("screen: WelcomeStartActivity");
		while (!(screen instanceof LoginActivity)) { // nobody is logged in yet: the main screen sends the user to log in
			Intent next = waitForStarted(screen);
			if (ShadowToast.getTextOfLatestToast() != null)
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			// Clearing keeps one screen's toast from being printed again at the next screen.
			ShadowToast.reset();
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			// Every screen on the way must have an R.id.title view, or this line throws.
			TextView title = (TextView) screen.findViewById(R.id.title);
			System.out.println("screen: " + screen.getClass().getSimpleName() + " " + title.getText());
		}
	}
}
