/* stubs/wechat: a plain stand-in for the WeChat SDK (a billing service, not rebuilt). It never reports a payment by
 * itself: only a response that the starting intent carries reaches the app. */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * The SDK's interface also has registerApp, sendReq and other methods.
 */
public interface IWXAPI {
	/** Hands the response that the intent carries to the handler; false, calling nothing, when it carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
