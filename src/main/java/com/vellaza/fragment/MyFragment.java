/*
 * Tab that opens My/index in the web view of the my_fragment layout.
 */
package com.vellaza.fragment;

import com.vellaza.R;

/**
 * 说明：我的
 * */
public class MyFragment extends WebPageFragment {
	public MyFragment() {
		super(R.layout.my_fragment, "My/index");
	}
}
