/*
 * Tab that opens Recharge/index in the web view of the recharge_query_fragment layout.
 */
package com.vellaza.fragment;

import com.vellaza.R;

/**
 * 说明：充值查询
 * */
public class RechargeQueryFragment extends WebPageFragment {
	public RechargeQueryFragment() {
		super(R.layout.recharge_query_fragment, "Recharge/index");
	}
}
