/*
 * Stores a Serializable object in the private "vellaza" preferences as Base64 text of its Java
 * serialization, and reads it back; saveObject with null removes the key. readObject returns null
 * both for a missing key and for any failure, so callers cannot tell the two apart.
 */
package com.vellaza.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 说明：以序列化方式保存对象
 * */
public class SharedPreferencesUtils {
	private static final String NAME = "vellaza";
	/** 保存对象，null即清除 */
	public static void saveObject(Context context, Object object, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		if (object == null) {
			// commit writes synchronously, so a readObject right afterwards sees the change.
			editor.remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(object);
			oos.close();
			editor.putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			// If serialization fails, nothing is stored and the earlier value under the key stays.
			e.printStackTrace();
		}
	}
	/** 读取对象，没有时返回null */
	public static Object readObject(Context context, String key) {
		String str = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
		if (str == null)
			return null;
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(str, Base64.DEFAULT)));
			return ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
