/*
 * Single-method callback that receives one string tag from its caller.
 */
package com.vellaza.utils;

public interface WebViewJavaScriptFunction {
	public void onJsFunctionCalled(String tag);
}
