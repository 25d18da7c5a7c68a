/*
 * Tests the login screen against the Backend. A good login saves the user's id and rank and opens
 * MainActivity. Empty fields and each error reply show their toasts, both reply shapes are
 * accepted, and two back presses finish every open activity.
 */
package com.vellaza;

import static org.junit.Assert.*;

import android.view.KeyEvent;

import com.vellaza.app.LoginInfo;
import com.vellaza.app.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends BackendTestBase {

	/** Logs in through the screen and waits for the toast. */
	static LoginActivity logInAs(String phone, String password, String toast) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(activity, R.id.telphone, phone);
		type(activity, R.id.password, password);
		click(activity, R.id.txt_login);
		waitForToast(toast);
		return activity;
	}

	@Test
	public void loginSavesUserAndOpensMain() {
		int id = backend.addUser("13800000001", "secret", 2);
		LoginActivity activity = logInAs("13800000001", "secret", "登录成功");
		// The login is saved under "login", the same key BackendTestBase.logIn writes.
		LoginInfo saved = (LoginInfo) SharedPreferencesUtils.readObject(activity, "login");
		assertEquals(id, saved.getUser_id());
		assertEquals(Integer.valueOf(2), saved.getRank());
		assertEquals(MainActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsAreRefused() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(activity, R.id.txt_login);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.telphone, "13800000001");
		click(activity, R.id.txt_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorCodesAndBothReplyShapes() throws Exception {
		backend.addUser("13800000002", "secret", 0);
		logInAs("13800000009", "secret", "账号不存在");
		logInAs("13800000002", "wrong", "登录密码不对");
		// A Backend token that differs from the one the app sends gets the login refused as 登录失败;
		// the next line restores the app's token.
		backend.token = "another";
		logInAs("13800000002", "secret", "登录失败");
		backend.token = "YOUR_TOKEN";
		// no request of the app's lacks a field: the server's -1 comes from a test route
		route("/api/User/register", backend.seal("{\"code\":-1,\"msg\":\"参数不全\"}"));
		logInAs("13800000002", "secret", "参数不全");
		// Once the route is removed, the path falls back to the Backend's own answer.
		backend.http.removeContext("/api/User/register");
		// rank 0: privilege is not a list
		LoginActivity activity = logInAs("13800000002", "secret", "登录成功");
		// A rank-0 user gets a reply whose privilege is not a list, and the rank is still saved.
		assertEquals(Integer.valueOf(0), ((LoginInfo) SharedPreferencesUtils.readObject(activity, "login")).getRank());
	}

	@Test
	public void backTwiceFinishesEveryOpenActivity() {
		// A second open activity shows that the exit reaches beyond the login screen.
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed and only shows a warning.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(activity.isFinishing());
		assertTrue(register.isFinishing());
	}
}
