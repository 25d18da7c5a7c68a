/*
 * Registration screen: tapping the register button makes initData trim the phone and password
 * fields, reject empty ones with a toast, and otherwise have initRequest post them with the
 * product id and an MD5 signature. The reply is a pipe-separated string: field 1 equal to "1"
 * means success and closes the screen, otherwise field 3 carries the server's message. The loading
 * dialog lives in the static SysApplication.pd, and both request callbacks dismiss it.
 */
package com.vellaza;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.vellaza.app.AppUtils;
import com.vellaza.app.MyLoadingDialog;
import com.vellaza.app.SysApplication;
import com.vellaza.bean.Constants;

import java.security.NoSuchAlgorithmException;

/**
 * 说明：注册
 * */
public class RegisterActivity extends Activity implements OnClickListener {
	/** 手机号码 */
	@ViewInject(R.id.telphone)
	private EditText telphone;
	/** 密码 */
	@ViewInject(R.id.password)
	private EditText mpassword;
	/** 注册 */
	@ViewInject(R.id.txt_regist)
	private TextView btRegist;
	/** 标题 */
	@ViewInject(R.id.title)
	private TextView title;
	/** 手机号码 */
	private String mobile;
	/** 密码 */
	private String password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		SysApplication.getStatusBarHeight(this);
		SysApplication.setTitleColor(this);
		setContentView(R.layout.activity_register);
		// Injection must come before initViews, which uses the injected title and button.
		ViewUtils.inject(this); // 注入view和事件	
		SysApplication.getInstance().addActivity(this);
		initViews();
	}
	private void initViews() {
		title.setText("注册");
		btRegist.setOnClickListener(this);
	}
	/** 注册 */
	public void initData() {
		mobile = telphone.getText().toString().trim();
		password = mpassword.getText().toString().trim();
		// The phone is checked first, so with both fields empty only the phone message appears.
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(RegisterActivity.this, "手机号不能为空", Toast.LENGTH_SHORT).show();
		} else if(TextUtils.isEmpty(password)) {
			Toast.makeText(RegisterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			try {
				initRequest();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}
	}
	private void initRequest() throws NoSuchAlgorithmException {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		//md5
		String result = mobile+Constants.softid+password+"YOUR_MD5_SALT";
		String reqString = AppUtils.md5(result);
		params.addBodyParameter("mobile", mobile); //手机号
		params.addBodyParameter("password", password); //密码
		params.addBodyParameter("softid", Constants.softid); //产品ID
		params.addBodyParameter("md5", reqString); //MD5
		// A new request replaces the static reference; the callbacks dismiss whichever dialog it
		// then holds.
		SysApplication.pd = new MyLoadingDialog(this);
		http.send(HttpRequest.HttpMethod.POST, "http://api.example:8008/api/user2.0/login.php", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				SysApplication.pd.dismiss();
				// The pipe is escaped because split takes a regex. Example: "a|1|b|ok" gives four
				// parts and str[1] "1" means success; "a|0|b|taken" toasts "taken"; "a|0|b|" loses
				// its trailing empty part, has three parts and shows the generic failure.
				String [] str = info.result.split("\\|");
				if (str.length < 4) { //返回格式不对
					Toast.makeText(RegisterActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				} else if (str[1].equals("1")) {
					Toast.makeText(RegisterActivity.this, "注册成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(RegisterActivity.this, str[3], Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure only closes the dialog and logs; no toast is shown.
				SysApplication.pd.dismiss();
				System.out.println("************-----------"+msg);
			}
			
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_regist: //注册
			initData();
			break;
		default:
			break;
		}
	}
}
