/*
 * Serializable record of the logged-in user, saved through SharedPreferencesUtils under "login";
 * WebPageFragment reads its user_id.
 */
package com.vellaza.app;

import java.io.Serializable;

/**
 * 说明：本地保存的登录信息
 * */
public class LoginInfo implements Serializable {
	/**
	 * A fixed id lets stored copies load after a recompile, but an incompatible field change makes
	 * them unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private int user_id; //用户ID
	private String wx_openid;
	private String wx_app_openid;
	private Integer rank; //等级
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setWx_openid(String wx_openid) {
		this.wx_openid = wx_openid;
	}
	public void setWx_app_openid(String wx_app_openid) {
		this.wx_app_openid = wx_app_openid;
	}
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}
}
