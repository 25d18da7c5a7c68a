/* stubs/xutils: a small replacement for the xUtils 2 library (not served by a registry), with only what the app calls. */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The id of the view that ViewUtils.inject puts in the field. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewInject {
	/**
	 * xUtils also has a parentId element.
	 */
	int value();
}
