package com.vellaza.bean;

/**
 * 说明：常量
 * */
public class Constants {
	/** 产品ID */
	public static final String softid = "6714";
	/** 接口地址 */
	public static final String BASE_URL = "http://api.example:8008/api/";
	/** 版本检查接口 */
	public static final String appurl = "http://api.example:8008/update/version";
	/** 当前版本号 */
	public static final int iVersionCode = 1;
	/** 接口token密钥 */
	public static final String TOKEN = "YOUR_TOKEN";
	/** 接口返回数据DES密钥 */
	public static final String des_key = "YOUR_DES_KEY";
	/** 微信APP_ID */
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	/** 登录手机号 */
	public static String phone;
	/** 登录密码 */
	public static String psd;
	/** 微信授权登录 */
	public static boolean iWXAuthLogin = false;
}
