/*
 * Countdown for a send-code button: each tick disables the button and shows the whole seconds
 * left, and the finish puts back the saved text and enables the button again.
 */
package com.vellaza.app;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 说明：验证码倒计时，计时中按钮不可点
 * */
public class TimeCountUtil extends CountDownTimer {
	private TextView button;
	private CharSequence text; //原文字
	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.text = button.getText();
	}
	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division, so 59999 ms shows as 59秒.
		button.setText(millisUntilFinished / 1000 + "秒");
	}
	@Override
	public void onFinish() {
		button.setText(text);
		button.setEnabled(true);
	}
}
