/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Sends a request on a background thread; the callback runs on the main thread. */
public class HttpUtils {
	/**
	 * Returns nothing and starts a new thread for each call, while xUtils returns a handler that
	 * can cancel the request and runs requests on a shared pool.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setRequestMethod(method.name());
					byte[] body = params.encode().getBytes("UTF-8");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					conn.getOutputStream().write(body);
					conn.getOutputStream().close();
					if (conn.getResponseCode() / 100 != 2)
						throw new HttpException(conn.getResponseCode() + " " + conn.getResponseMessage());
					InputStream is = conn.getInputStream();
					@SuppressWarnings("unchecked")
					final ResponseInfo<T> info = new ResponseInfo<T>((T) new String(is.readAllBytes(), "UTF-8"));
					is.close();
					main.post(new Runnable() {
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final Exception e) {
					final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e.toString());
					main.post(new Runnable() {
						public void run() {
							callBack.onFailure(error, error.getMessage());
						}
					});
				}
			}
		}.start();
	}
}
