/*
 * Process-wide singleton that lists opened activities so exit can finish them all at once. It also
 * holds static helpers for status bar height and colour, and a shared loading dialog field.
 */
package com.vellaza.app;

import android.app.Activity;

import com.vellaza.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：管理打开的Activity
 * */
public class SysApplication {
	private static SysApplication instance;
	/**
	 * Entries are never removed one by one; only exit clears the list.
	 */
	private List<Activity> activities = new ArrayList<Activity>();
	public static MyLoadingDialog pd; //加载中对话框
	public static synchronized SysApplication getInstance() {
		if (instance == null)
			instance = new SysApplication();
		return instance;
	}
	public void addActivity(Activity activity) {
		activities.add(activity);
	}
	/** 关闭所有Activity */
	public void exit() {
		for (Activity activity : activities)
			activity.finish();
		activities.clear();
	}
	/** 状态栏高度 */
	public static int getStatusBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 for a missing resource, and the height is then 0.
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}
	/** 状态栏与标题栏同色 */
	public static void setTitleColor(Activity activity) {
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.titlebar_background));
	}
}
