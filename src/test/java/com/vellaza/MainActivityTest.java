/*
 * Tests MainActivity with a stored login. Tabs swap the fragment, title, page URL and exit button
 * visibility; back first steps back in the page; logout clears the login and opens LoginActivity;
 * and the saved rank decides whether the agency tab shows.
 */
package com.vellaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellaza.app.SharedPreferencesUtils;
import com.vellaza.bean.Constants;
import com.vellaza.fragment.AgencyFragment;
import com.vellaza.fragment.DistributionFragment;
import com.vellaza.fragment.MyFragment;
import com.vellaza.fragment.RechargeQueryFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {

	private static MainActivity open() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One pass of waitFor runs the main looper once, so posted fragment work finishes.
		waitFor(() -> true);
		return activity;
	}

	private static Fragment shown(MainActivity activity) {
		return activity.getFragmentManager().findFragmentById(R.id.main_content);
	}

	private static String page(MainActivity activity) {
		// The URL that the shown fragment's web view loaded last.
		return shadowOf((WebView) shown(activity).getView().findViewById(R.id.my_webview)).getLastLoadedUrl();
	}

	@Test
	public void tabsShowTheirPagesAndTitles() {
		logIn(1001, 2);
		MainActivity activity = open();
		assertTrue(shown(activity) instanceof RechargeQueryFragment);
		assertEquals(Constants.BASE_URL + "Recharge/index?user_id=1001", page(activity));
		// Rank 2 shows the main_classify tab; rank 0 hides it further below.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.main_classify).getVisibility());
		// Each row gives the tab button, fragment class, title, page path and the exit button's
		// visibility; exit shows only on the distribution tab.
		Object[][] tabs = {
				{ R.id.main_classify, AgencyFragment.class, "代理专区", "Agency/index", View.INVISIBLE },
				{ R.id.main_agencyby, DistributionFragment.class, "分销", "Distribution/index", View.VISIBLE },
				{ R.id.main_my, MyFragment.class, "我的", "My/index", View.INVISIBLE },
				{ R.id.main_home, RechargeQueryFragment.class, "充值查询", "Recharge/index", View.INVISIBLE } };
		for (Object[] tab : tabs) {
			click(activity, (Integer) tab[0]);
			// Runs the looper so the tab's fragment replacement commits.
			waitFor(() -> true);
			assertEquals(tab[1], shown(activity).getClass());
			assertEquals(tab[2], ((TextView) activity.findViewById(R.id.title)).getText().toString());
			assertEquals(Constants.BASE_URL + tab[3] + "?user_id=1001", page(activity));
			assertEquals(tab[4], activity.findViewById(R.id.exit).getVisibility());
		}
	}

	@Test
	public void backStepsBackInPageThenAsksToPressAgain() {
		logIn(1001, 2);
		MainActivity activity = open();
		WebView webView = (WebView) shown(activity).getView().findViewById(R.id.my_webview);
		// Two history entries make canGoBack true, so the first press goes back in the page
		// without a toast.
		shadowOf(webView).pushEntryToHistory(page(activity)); // the user follows a link in the page
		shadowOf(webView).pushEntryToHistory(Constants.BASE_URL + "Recharge/detail");
		activity.onBackPressed();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertNull(ShadowToast.getTextOfLatestToast());
		activity.onBackPressed(); // the page cannot go back: the first press of two (a second would call System.exit)
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void logoutClearsLoginAndOpensLogin() {
		logIn(1001, 2);
		MainActivity activity = open();
		// The distribution tab is the one where the exit button is visible.
		click(activity, R.id.main_agencyby);
		waitFor(() -> true);
		click(activity, R.id.exit);
		// The login is removed at once, so it can be checked before the next screen starts.
		assertNull(SharedPreferencesUtils.readObject(activity, "login"));
		assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loginAndRankDecideWhatShows() {
		MainActivity loggedOut = open();
		// With no saved login, MainActivity opens LoginActivity, shows no fragment and finishes.
		assertEquals(LoginActivity.class.getName(), waitForStarted(loggedOut).getComponent().getClassName());
		assertNull(shown(loggedOut));
		assertTrue(loggedOut.isFinishing());

		logIn(1002, 0);
		MainActivity rankZero = open();
		// Rank 0 hides the agency tab but still shows the recharge page.
		assertEquals(View.GONE, rankZero.findViewById(R.id.main_classify).getVisibility());
		assertTrue(shown(rankZero) instanceof RechargeQueryFragment);
	}
}
