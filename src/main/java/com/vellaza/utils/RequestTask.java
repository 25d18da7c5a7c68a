/*
 * Runs one HTTP request off the main thread through HttpEngine and passes the response string,
 * with a caller-chosen integer tag, to a RequestTaskInterface observer on the UI thread.
 */
package com.vellaza.utils;

import android.content.Context;
import android.os.AsyncTask;

public class RequestTask extends AsyncTask<String, Integer, String> {
	private String mUrl;
	private RequestTaskInterface mTaskObserver;
	private String requestType;
	private String postContent;
	private Context mContext;
	private int requType;

	public RequestTask(RequestTaskInterface observer, String url,
			String content, String requestType, Context context, int requType) {
		mContext = context;
		mUrl = url;
		this.mTaskObserver = observer;
		this.requestType = requestType;
		this.postContent = content;
		this.requType = requType;

	}

	@Override
	protected String doInBackground(String... params) {
		// Only the exact strings "POST" and "GET" send a request; any other type returns this
		// empty string, and a null type throws.
		String result = "";
		if (requestType.equals("POST")) {
			HttpEngine httpEngine = new HttpEngine(requestType, mUrl,
					postContent);
			result = httpEngine.requestPost();
		} else if (requestType.equals("GET")) {
			HttpEngine httpEngine = new HttpEngine(requestType, mUrl,
					postContent);
			result = httpEngine.requestGet();
		}

		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		// The requType tag lets one observer tell apart several requests sharing the same
		// callback.
		mTaskObserver.postExecute(result, requType);
	}

}
