/*
 * Shows a list of makeup-learning entries in a refreshable list fragment. onCreateView takes the
 * base class's list, routes item clicks to this fragment and starts the first load. The overridden
 * methods supply that load's URL, post body and parser, and the parsed result reaches
 * setListViewData, or updateListViewData on refresh. Event-bus registration lasts only from
 * onResume to onPause.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.adapter.LvStudycosApdater;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.Learn_makeup_List;
import com.mirara.gmmz.android.bean.Learn_makeup_Pars;

@SuppressLint("ValidFragment")
public class LearnMakeUpFragment extends AbsFragmentListViewRefreshAndLoadmore
		implements AdapterView.OnItemClickListener {
	/**
	 * Builds the fragment with a null arguments Bundle, so it carries no parameters, and the page
	 * request built in getFirstPostData takes none either.
	 */
	public static LearnMakeUpFragment newInstance() {
		LearnMakeUpFragment fragment = new LearnMakeUpFragment();
		Bundle args = null;
		fragment.setArguments(args);
		return fragment;
	}

	private static final String TAG = "TryOutFragment";
	private ListView refreshlistView;
	private View rootView_view;
	private LvStudycosApdater adapter;
	private static final int page_counts = 100;
	private final String IMAGE_LOAD_TAG = "FragmentHome_image"
			+ System.currentTimeMillis();
	private int count;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setOnItemClickListener(LearnMakeUpFragment.this);
		refreshlistView.setDividerHeight(0);
		// The first load starts only after the click listener is set, and it runs again each time
		// the view is recreated.
		startLoadFirstData(true);
		return rootView_view;
	}

	public LearnMakeUpFragment() {

	}

	@Override
	protected void addListViewData(NetResult result) {
		Learn_makeup_List tbResult = (Learn_makeup_List) result;
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Learn_makeup_Pars();
	}

	@Override
	protected String getFirstPostData(int page) {
		return APIHelperTwo.getLearnMakeUp();
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.server.example/common/mapi/v250/?";
	}

	@Override
	protected Object getImageLoadTag() {
		return IMAGE_LOAD_TAG;
	}

	@Override
	protected boolean isMoreData() {
		return count >= page_counts;
	}

	@Override
	protected void setListViewData(NetResult result) {
		Learn_makeup_List netResult = (Learn_makeup_List) result;
		// A reply with no items leaves the current adapter in place, so the list keeps whatever it
		// showed before. Otherwise a new LvStudycosApdater replaces the old one.
		if (netResult.getMakeup_list_items().size() != 0) {
			adapter = new LvStudycosApdater(getActivity(),
					netResult.getMakeup_list_items());
			refreshlistView.setAdapter(adapter);
		}
	}

	@Override
	protected void updateListViewData(NetResult result) {
		// A refresh rebuilds the adapter from the new first page, through the same path as the
		// first load.
		setListViewData(result);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Bus events reach this fragment only while it is resumed, because onPause removes the
		// registration.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}
}
