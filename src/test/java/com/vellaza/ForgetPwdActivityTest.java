/*
 * Tests the forgotten-password screen against the Backend. Sending a code starts the button
 * countdown and makes the Backend hold an SMS code; entering that code and a new password resets
 * the password so login works with it. Empty fields, an unknown phone and a wrong code are refused
 * with toasts.
 */
package com.vellaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class ForgetPwdActivityTest extends BackendTestBase {

	private ForgetPwdActivity sendCode(String phone) {
		ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		type(activity, R.id.telphone, phone);
		click(activity, R.id.send_message_code);
		return activity;
	}

	@Test
	public void sendCodeCountsDownAndTextsTheCode() {
		backend.addUser("13700000001", "old", 0);
		ForgetPwdActivity activity = sendCode("13700000001");
		waitForToast("验证码发送成功");
		assertNotNull(backend.smsCode("13700000001"));
		TextView button = (TextView) activity.findViewById(R.id.send_message_code);
		assertFalse(button.isEnabled());
		assertTrue(button.getText().toString().matches("\\d+秒"));
		// Moving the main looper 61 s ahead runs the countdown past its end, which restores the
		// button's original text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertTrue(button.isEnabled());
		assertEquals("发送验证码", button.getText().toString());
	}

	@Test
	public void resetPasswordThenLogInWithIt() {
		backend.addUser("13700000002", "old", 0);
		ForgetPwdActivity activity = sendCode("13700000002");
		waitForToast("验证码发送成功");
		type(activity, R.id.message_code, backend.smsCode("13700000002"));
		type(activity, R.id.new_password, "new");
		click(activity, R.id.txt_finish);
		waitForToast("密码已重置");
		assertTrue(activity.isFinishing());
		// Logging in with the new password proves that the reset reached the Backend.
		LoginActivityTest.logInAs("13700000002", "new", "登录成功");
	}

	@Test
	public void emptyFieldsWrongCodeAndUnknownPhoneAreRefused() {
		ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
		click(activity, R.id.send_message_code);
		// Field checks toast at once, so no wait is needed before reading the toast.
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		click(activity, R.id.txt_finish);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.telphone, "13700000003");
		click(activity, R.id.txt_finish);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(activity, R.id.message_code, "000000");
		click(activity, R.id.txt_finish);
		assertEquals("新密码不能为空", ShadowToast.getTextOfLatestToast());

		click(activity, R.id.send_message_code);
		// The phone is not registered yet, so the Backend refuses to send a code.
		waitForToast("账号不存在");
		backend.addUser("13700000003", "old", 0);
		type(activity, R.id.new_password, "new");
		// The phone now exists but no code was ever sent to it, so 000000 is rejected.
		click(activity, R.id.txt_finish);
		waitForToast("验证码错误");
		assertFalse(activity.isFinishing());
		click(activity, R.id.title_back);
		assertTrue(activity.isFinishing());
	}
}
