/*
 * Base fragment that keeps references to itself and its host activity once created. It passes
 * loading-indicator requests to the host when the host is a BaseIncludeBarActivity; otherwise
 * nothing happens, and any exception is only printed.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	protected Fragment mFragment;
	protected Activity mActivity;
	protected Context mContext;
	protected Intent mIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragment = this;
		mActivity = getActivity();
		mContext = getActivity();
	}

	protected void showLoading(boolean show) {
		try {
			if (getActivity() instanceof BaseIncludeBarActivity) {
				((BaseIncludeBarActivity) getActivity()).showLoading(show);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
