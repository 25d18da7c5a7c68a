/* stubs/wechat: a plain stand-in for the WeChat SDK (a billing service, not rebuilt). It never reports a payment by
 * itself: only a response that the starting intent carries reaches the app. */
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
