/*
 * Receives WeChat payment results. On creation and on each new intent it hands the intent to the
 * WeChat SDK, which calls back onResp. For pay responses it shows a toast for the result code and
 * broadcasts that code under the "buy_info" action. It then closes itself for any response.
 */
package com.vellaza.wxapi;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.vellaza.R;
import com.vellaza.app.LoginInfo;
import com.vellaza.app.SharedPreferencesUtils;
import com.vellaza.bean.Constants;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	ProgressDialog mProgressDialog = null;
	final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

	private String userID;

	private LoginInfo entity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_result);

		// Null when nothing is stored under "login", in which case userID stays null.
		entity = (LoginInfo) SharedPreferencesUtils.readObject(this, "login");

		if (entity != null)
			userID = String.valueOf(entity.getUser_id());

		api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		// handleIntent parses the delivered intent and dispatches it to onReq or onResp.
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Keeps getIntent in step with the latest delivery when this activity is reused.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("test", "onPayFinish, errCode = " + resp.errCode);
		Log.e("test", "onPayFinish = " + resp.errStr + " open_id = "
				+ resp.openId + " tran = " + resp.transaction);

		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

			// Codes 0, -1 and -2 get success, error and cancel toasts; other codes get no toast
			// but are still broadcast.
			switch (resp.errCode) {
			case 0:
				Toast.makeText(WXPayEntryActivity.this, "支付成功", 2000).show();
				break;
			case -1:
				Toast.makeText(WXPayEntryActivity.this, "支付错误", 2000).show();
				break;
			case -2:
				Toast.makeText(WXPayEntryActivity.this, "支付取消", 2000).show();
				break;
			}
			Intent intent = new Intent("buy_info");
			// Limits the broadcast to receivers in this app's own package.
			intent.setPackage(getPackageName());
			intent.putExtra("code", resp.errCode);
			sendBroadcast(intent);
		}
		finish();
	}
}
