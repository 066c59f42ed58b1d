/*
 * Shows one pager page as a list. It reads the result bean, page index and saved flag from the
 * arguments set by TestResultDetailActivity's pager adapter, then attaches a
 * TestResultDetailAdapter for that bean and index.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;

public class TestResultDetailFragment extends BaseFragment {
	TestResultBean mTestResultBean;
	int mIndex;
	boolean mIsSaved;
	ListView mListView;
	private TestResultDetailAdapter mListAdapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.appfragment_test_result_detail,
				container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mListView = (ListView) view.findViewById(R.id.xListView);

		// With no arguments the bean stays null and the index 0, and the adapter is still built
		// with them.
		Bundle args = getArguments();
		if (args != null) {
			mTestResultBean = args.getParcelable(TestResultDetailActivity.INTENT_TEST_RESULT_DETAIL);
			mIndex = args.getInt(TestResultDetailActivity.INTENT_TEST_RESULT_INDEX, 0);
			mIsSaved = args.getBoolean(TestResultDetailActivity.INTENT_TEST_RESULT_SAVED, false);
		}

		// The page index becomes the adapter's score index, so page i shows score i and result
		// file i.
		mListAdapter = new TestResultDetailAdapter(getActivity(),
				mTestResultBean, mIndex);
		mListView.setAdapter(mListAdapter);
	}

}
