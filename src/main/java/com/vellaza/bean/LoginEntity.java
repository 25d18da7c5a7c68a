/*
 * Login reply whose data holds the user fields plus privilege as a list. User is shared with
 * Login2Entity, whose Data differs only in the shape of privilege.
 */
package com.vellaza.bean;

import java.util.List;

/**
 * 说明：登录返回（privilege为数组）
 * */
public class LoginEntity extends CommomBean {
	private Data data;
	public Data getData() {
		return data;
	}
	/** 用户信息 */
	public static class User {
		private int user_id;
		private String wx_openid;
		private String wx_app_openid;
		/**
		 * Integer rather than int, so an absent rank stays null.
		 */
		private Integer rank;
		public int getUser_id() {
			return user_id;
		}
		public String getWx_openid() {
			return wx_openid;
		}
		public String getWx_app_openid() {
			return wx_app_openid;
		}
		public Integer getRank() {
			return rank;
		}
	}
	public static class Data extends User {
		private List<Object> privilege; //权限
	}
}
