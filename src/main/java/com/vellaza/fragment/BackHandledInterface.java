/*
 * Implemented by a host activity to learn which BackHandledFragment started most recently.
 */
package com.vellaza.fragment;

/**
 * 说明：Activity记下当前显示的fragment，返回键先交给它处理
 * */
public interface BackHandledInterface {
	public void setSelectedFragment(BackHandledFragment selectedFragment);
}
