/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	/**
	 * Only POST, while xUtils also has GET, PUT, DELETE and more.
	 */
	public enum HttpMethod {
		POST
	}
}
