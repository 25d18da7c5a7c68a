/*
 * Tests the pay-result screen, started with WeChat's answer as intent extras. A pay answer shows a
 * toast by error code, broadcasts buy_info with the code to this package and finishes. Other types
 * finish silently, and no answer leaves the screen open.
 */
package com.vellaza;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.vellaza.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class WXPayEntryActivityTest extends BackendTestBase {

	/** Starts the activity as WeChat would, with its answer in the intent (null: no answer). */
	private static WXPayEntryActivity pay(Integer type, int errCode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class);
		// A null type leaves out both extras.
		if (type != null)
			intent.putExtra("wx_resp_type", type).putExtra("wx_resp_errcode", errCode);
		return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
	}

	private static List<Intent> broadcasts() {
		return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
	}

	@Test
	public void paidShowsToastBroadcastsAndFinishes() {
		WXPayEntryActivity activity = pay(ConstantsAPI.COMMAND_PAY_BY_WX, 0);
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		Intent sent = broadcasts().get(0);
		assertEquals("buy_info", sent.getAction());
		assertEquals("com.vellaza", sent.getPackage());
		assertEquals(0, sent.getIntExtra("code", 99));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherAnswers() {
		pay(ConstantsAPI.COMMAND_PAY_BY_WX, -1);
		assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
		pay(ConstantsAPI.COMMAND_PAY_BY_WX, -2);
		assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		// An unknown error code gives no toast but is still broadcast, as the third broadcast
		// after -1 and -2.
		assertTrue(pay(ConstantsAPI.COMMAND_PAY_BY_WX, -5).isFinishing());
		assertNull(ShadowToast.getLatestToast());
		assertEquals(-5, broadcasts().get(2).getIntExtra("code", 99));

		assertTrue(pay(ConstantsAPI.COMMAND_PAY_BY_WX + 1, 0).isFinishing());
		// A non-pay answer adds no broadcast, so the count stays at 3.
		assertEquals(3, broadcasts().size());
		// With no answer extras there is nothing to handle, and the screen stays open.
		assertFalse(pay(null, 0).isFinishing());
	}
}
