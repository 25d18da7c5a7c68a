/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * xUtils also has onStart, onLoading and onCancelled, which are never called here.
 */
public abstract class RequestCallBack<T> {
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
