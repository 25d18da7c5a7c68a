/* stubs/wechat: a plain stand-in for the WeChat SDK (a billing service, not rebuilt). It never reports a payment by
 * itself: only a response that the starting intent carries reaches the app. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

/** The response travels in the intent's extras: wx_resp_type, wx_resp_errcode, wx_resp_errstr, wx_resp_openid, wx_resp_transaction. */
public class WXAPIFactory {
	/**
	 * Context and appId are ignored, and the handler never gets onReq, which the SDK calls for
	 * requests coming from WeChat.
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra("wx_resp_type"))
					return false;
				BaseResp resp = new BaseResp(intent.getIntExtra("wx_resp_type", 0));
				resp.errCode = intent.getIntExtra("wx_resp_errcode", 0);
				resp.errStr = intent.getStringExtra("wx_resp_errstr");
				resp.openId = intent.getStringExtra("wx_resp_openid");
				resp.transaction = intent.getStringExtra("wx_resp_transaction");
				handler.onResp(resp);
				return true;
			}
		};
	}
}
