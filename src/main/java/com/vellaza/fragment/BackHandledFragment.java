/*
 * Fragment that registers itself with its activity on every start; the activity must implement
 * BackHandledInterface, or onStart throws ClassCastException.
 */
package com.vellaza.fragment;

import android.app.Fragment;

/**
 * 说明：能处理返回键的fragment
 * */
public abstract class BackHandledFragment extends Fragment {
	/** 处理了返回键返回true */
	public abstract boolean onBackPressed();
	@Override
	public void onStart() {
		super.onStart();
		((BackHandledInterface) getActivity()).setSelectedFragment(this); //告诉Activity当前fragment
	}
}
