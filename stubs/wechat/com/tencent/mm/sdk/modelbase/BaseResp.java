/* stubs/wechat: a plain stand-in for the WeChat SDK (a billing service, not rebuilt). It never reports a payment by
 * itself: only a response that the starting intent carries reaches the app. */
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
	public String openId;
	public String transaction;
	private final int type;

	/**
	 * The type comes from this constructor, while in the SDK the class is abstract and each
	 * subclass gives getType.
	 */
	public BaseResp(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
