/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils.exception;

/**
 * Only a message here, while the xUtils class also carries an exception code.
 */
public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}
}
