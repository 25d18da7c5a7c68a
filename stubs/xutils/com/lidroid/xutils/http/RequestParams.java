/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Body parameters, sent form-encoded in UTF-8. */
public class RequestParams {
	private StringBuilder body = new StringBuilder();

	/**
	 * Only body parameters are kept, while xUtils also takes headers, query parameters and files.
	 */
	public void addBodyParameter(String name, String value) {
		try {
			if (body.length() > 0)
				body.append('&');
			body.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String encode() {
		return body.toString();
	}
}
