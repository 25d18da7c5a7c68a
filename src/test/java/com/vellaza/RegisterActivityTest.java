/*
 * Tests registration against the Backend. A new phone registers and can then log in, while empty
 * fields, a taken phone and an unreadable reply are refused and keep the screen open.
 */
package com.vellaza;

import static org.junit.Assert.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class RegisterActivityTest extends BackendTestBase {

	private static RegisterActivity register(String phone, String password) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		type(activity, R.id.telphone, phone);
		type(activity, R.id.password, password);
		click(activity, R.id.txt_regist);
		return activity;
	}

	@Test
	public void registeredPhoneCanLogIn() {
		RegisterActivity activity = register("13900000001", "pass1");
		waitForToast("注册成功");
		assertTrue(activity.isFinishing());
		LoginActivityTest.logInAs("13900000001", "pass1", "登录成功");
	}

	@Test
	public void emptyFieldsTakenPhoneAndErrorPageAreRefused() {
		// With both fields empty, the phone is checked first.
		RegisterActivity empty = register("", "");
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(empty, R.id.telphone, "13900000002");
		click(empty, R.id.txt_regist);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		backend.addUser("13900000002", "old", 0);
		RegisterActivity taken = register("13900000002", "pass2");
		// The Backend already has this phone, so registration is refused.
		waitForToast("手机号已注册");
		assertFalse(taken.isFinishing());

		// An HTML answer on this path makes registration fail with 注册失败.
		route("/api/user2.0/login.php", "<html>error</html>".getBytes());
		click(taken, R.id.txt_regist);
		waitForToast("注册失败");
		assertFalse(taken.isFinishing());
	}
}
