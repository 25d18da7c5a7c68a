/*
 * Base of the tab fragments: the view's my_webview loads the subclass's page for the saved user.
 * Back first steps back in the page history and returns false when it cannot, so the activity
 * handles the press.
 */
package com.vellaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellaza.R;
import com.vellaza.app.LoginInfo;
import com.vellaza.app.SharedPreferencesUtils;
import com.vellaza.bean.Constants;

/**
 * 说明：在my_webview中打开登录用户的页面，返回键先在网页中后退
 * */
abstract class WebPageFragment extends BackHandledFragment {
	private int layout; //布局
	private String page; //页面路径
	private WebView webView;
	WebPageFragment(int layout, String page) {
		this.layout = layout;
		this.page = page;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		webView = (WebView) view.findViewById(R.id.my_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()); //链接在本页面打开
		// Needs a saved login: without one, readObject gives null and the next line throws.
		LoginInfo entity = (LoginInfo) SharedPreferencesUtils.readObject(getActivity(), "login");
		// For example, Recharge/index for user 1001 loads BASE_URL +
		// "Recharge/index?user_id=1001".
		webView.loadUrl(Constants.BASE_URL + page + "?user_id=" + entity.getUser_id());
		return view;
	}
	@Override
	public boolean onBackPressed() {
		if (webView == null || !webView.canGoBack())
			return false;
		webView.goBack();
		return true;
	}
}
