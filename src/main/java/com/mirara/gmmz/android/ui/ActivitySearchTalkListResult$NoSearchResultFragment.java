package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

/**
 * Page shown when a search finds nothing. Its button asks the owning activity, via the bus, to
 * close.
 */
public class ActivitySearchTalkListResult$NoSearchResultFragment extends
		FragmentBase implements android.view.View.OnClickListener{
	int flag;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Arguments come from newInstance; without them getArguments() is null and this throws.
		Bundle arguments = getArguments();
		String searchStr = arguments.getString("searchStr");
		// The search text fills the tip's format string; a null value prints as "null".
		String format = String.format(getActivity().getResources().getString(R.string.act_find_comment_no_search_result_tip), searchStr);
		View inflate = inflater.inflate(R.layout.fragment_result_less, null);
		((TextView)inflate.findViewById(R.id.tv)).setText(format);
		inflate.findViewById(R.id.btn).setOnClickListener(this);
		return inflate;
	}
	
	public static ActivitySearchTalkListResult$NoSearchResultFragment newInstance(int flag,String searchStr){
		ActivitySearchTalkListResult$NoSearchResultFragment f =new ActivitySearchTalkListResult$NoSearchResultFragment();
		Bundle b = new Bundle();
		b.putString("searchStr", searchStr);
		b.putInt("flag", flag);
		f.setArguments(b);
		return f;
	}
	
	
	
	@Override
	public void onClick(View v) {
		// flag is read from the arguments in onCreate, so it always holds the activity hash code
		// passed to newInstance.
		BusProvider.getInstance().post(new ActivitySearchTalkListResult$NoSearchResultFragment$Event(flag, ActivitySearchTalkListResult$NoSearchResultFragment$Event.CLOSE));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flag = getArguments().getInt("flag");
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	

	
	
}
