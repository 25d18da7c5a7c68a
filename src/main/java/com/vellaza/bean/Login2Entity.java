/*
 * Login reply whose data.privilege is a key-value object instead of LoginEntity's list.
 */
package com.vellaza.bean;

import java.util.Map;

/**
 * 说明：登录返回（privilege不是数组）
 * */
public class Login2Entity extends CommomBean {
	private Data data;
	public Data getData() {
		return data;
	}
	public static class Data extends LoginEntity.User {
		private Map<String, Object> privilege; //权限
	}
}
