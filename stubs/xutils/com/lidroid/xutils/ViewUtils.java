/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/** Sets each @ViewInject field of an activity from findViewById. */
public class ViewUtils {
	/**
	 * Only fields are set here, while xUtils also wires event annotations such as OnClick.
	 */
	public static void inject(Activity activity) {
		for (Field field : activity.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject == null)
				continue;
			try {
				field.setAccessible(true);
				field.set(activity, activity.findViewById(inject.value()));
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
