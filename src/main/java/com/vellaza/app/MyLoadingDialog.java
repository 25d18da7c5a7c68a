/*
 * Title-less loading dialog that shows itself in its constructor; back cannot cancel it, so
 * whoever creates it must dismiss it.
 */
package com.vellaza.app;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.vellaza.R;

/**
 * 说明：加载中对话框，创建即显示
 * */
public class MyLoadingDialog extends Dialog {
	public MyLoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading_process_dialog_anim);
		setCancelable(false);
		show();
	}
}
