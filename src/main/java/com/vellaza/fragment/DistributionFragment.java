/*
 * Tab that opens Distribution/index in the web view of the distribution_fragment layout.
 */
package com.vellaza.fragment;

import com.vellaza.R;

/**
 * 说明：分销
 * */
public class DistributionFragment extends WebPageFragment {
	public DistributionFragment() {
		super(R.layout.distribution_fragment, "Distribution/index");
	}
}
