/*
 * Base of the reply beans, giving them the reply's numeric code and message, both read-only.
 */
package com.vellaza.bean;

/**
 * 说明：接口返回的code和msg
 * */
public class CommomBean {
	private int code;
	private String msg;
	public int getCode() {
		return code;
	}
	public String getMsg() {
		return msg;
	}
}
