/* stubs/wechat: a plain stand-in for the WeChat SDK (a billing service, not rebuilt). It never reports a payment by
 * itself: only a response that the starting intent carries reaches the app. */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
