/*
 * Tab that opens Agency/index in the web view of the agency_fragment layout.
 */
package com.vellaza.fragment;

import com.vellaza.R;

/**
 * 说明：代理专区
 * */
public class AgencyFragment extends WebPageFragment {
	public AgencyFragment() {
		super(R.layout.agency_fragment, "Agency/index");
	}
}
