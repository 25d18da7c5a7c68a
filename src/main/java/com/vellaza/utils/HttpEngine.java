/*
 * Blocking HTTP client that holds a method, URL and body. requestPost sends the body and
 * requestGet sends none; both return the reply as UTF-8 text, or "" on any failure, including 4xx
 * and 5xx statuses, for which getInputStream throws.
 */
package com.vellaza.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 说明：同步http请求，返回内容，失败返回空字符串
 * */
public class HttpEngine {
	private String requestType;
	private String url;
	private String content;
	public HttpEngine(String requestType, String url, String content) {
		this.requestType = requestType;
		this.url = url;
		this.content = content;
	}
	public String requestPost() {
		return request(content);
	}
	public String requestGet() {
		return request(null);
	}
	private String request(String body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(5000);
			conn.setRequestMethod(requestType);
			if (body != null) {
				conn.setDoOutput(true);
				conn.getOutputStream().write(body.getBytes("UTF-8"));
				// Closing the body stream ends the request body so the reply can be read.
				conn.getOutputStream().close();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1)
				out.write(buf, 0, len);
			is.close();
			// The whole reply is buffered before decoding, so multi-byte characters split across
			// reads stay intact.
			return out.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
