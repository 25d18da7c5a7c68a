/*
 * Application subclass that holds one Gson instance shared by the whole app.
 */
package com.vellaza.app;

import android.app.Application;

import com.google.gson.Gson;

/**
 * 说明：应用入口
 * */
public class MyApp extends Application {
	public static Gson gson = new Gson(); //json解析
}
