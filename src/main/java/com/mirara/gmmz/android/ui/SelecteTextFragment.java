/*
 * Shows a wheel of the given strings together with a page EditText kept in step with it, and
 * reports choices to the host activity when the host implements OnTextSelectListener. Scrolling or
 * tapping the wheel goes through updateStatus, which tells the callback and can rewrite the
 * EditText. Typing a number moves the wheel to that entry. The ok view hands the callback the
 * index stored in the EditText's tag and the EditText's text. The tag always holds the current
 * zero-based index. Arguments must come from getInstance before the view is created.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.widget.wheel.AbstractWheelTextAdapter;
import com.fendanor.widget.wheel.OnWheelChangedListener;
import com.fendanor.widget.wheel.OnWheelClickedListener;
import com.fendanor.widget.wheel.OnWheelScrollListener;
import com.fendanor.widget.wheel.WheelView;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 滚轮 Fragment
 */
public class SelecteTextFragment extends FragmentBase implements View.OnClickListener {

	/**
	 * The entries and the starting zero-based index are kept as arguments so they survive
	 * recreation; position must be a valid index, because onCreateView reads datas[position].
	 */
	public static SelecteTextFragment getInstance(String[] datas, int position) {
		SelecteTextFragment v = new SelecteTextFragment();
		Bundle b = new Bundle();
		b.putStringArray("data", datas);
		b.putInt("position", position);
		v.setArguments(b);
		return v;
	}

	/**
	 * 获取内容区域高度
	 * 
	 * @param context
	 * @return
	 */
	@Override
	public int getContentViewHeight(Context context) {
		return context.getResources().getDimensionPixelSize(R.dimen.selecte_fragment_container_height);
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// mCallBack stays null when the host does not implement the interface, and then onClick
		// and updateStatus report nothing.
		if (activity instanceof OnTextSelectListener)
			mCallBack = (OnTextSelectListener) activity;
	}

	@Override
	public void onClick(View v) {
		if (mCallBack != null) {
			if (v == mOk) {
				if(StringUtils.isEmpty(mCurrenPage.getText().toString())){
				UIHelper.showAppToast(getActivity(), "输入的页数不能为空");
				}else{
				// The index comes from the tag, not from the text. The tag is written by
				// onCreateView, updateStatus and the text watcher, so it matches the last
				// selection.
				mCallBack.ok(Integer.parseInt(mCurrenPage.getTag().toString()),mCurrenPage.getText().toString());
				}
			} else if (v == mCancel) {
				mCallBack.cancel();
			}
		}
	}

	OnTextSelectListener mCallBack;
	View mCancel, mOk;

	/**
	 * 自定义选择文字滚轮扩展
	 */
	CountryAdapter mAdapter;

	String[] mData;
	ArrayList<String> mListData;
	WheelView mWheel;
	View mRootView;
	int mPosition;
	EditText mCurrenPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mData = getArguments().getStringArray("data");
		mPosition = getArguments().getInt("position");

		mRootView = inflater.inflate(R.layout.fragment_selecte_text, container, false);
		// Giving the container a click listener makes it clickable, so taps on its blank area stop
		// there.
		mRootView.findViewById(R.id.ll_selecte_container).setOnClickListener(new BlankClickListener());

		mWheel = (WheelView) mRootView.findViewById(R.id.wv_selected_text);
		mCancel = mRootView.findViewById(R.id.ll_cancel);
		mOk = mRootView.findViewById(R.id.ll_ok);
		mCurrenPage = (EditText) mRootView.findViewById(R.id.tv_currentpage);

		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);

		mListData = new ArrayList<String>();
		Collections.addAll(mListData, mData);

		mAdapter = new CountryAdapter(getActivity());
		mWheel.setViewAdapter(mAdapter);
		mWheel.addChangingListener(changedListener);
		mWheel.addClickingListener(clickListener);
		mWheel.addScrollingListener(scrolledListener);
		// Text, tag and wheel all start at mPosition, so the three agree before any input.
		mCurrenPage.setText(mData[mPosition]);
		mCurrenPage.setTag(mPosition);
		mWheel.setCurrentItem(mPosition);
		// The watcher is added after the first setText, so the starting text does not move the
		// wheel a second time.
		PageTextWatcher mTextWatcher=new PageTextWatcher();
		mCurrenPage.addTextChangedListener(mTextWatcher);
		// Typed values are limited to 1..mData.length; for example, with 10 entries, typing 0 or
		// 11 is refused.
		mCurrenPage.setFilters(new InputFilter[]{new InputFilterMinMax("1",mData.length+"")});
		return mRootView;
	}
	/**
	 * True between onScrollingStarted and onScrollingFinished. changedListener skips its update
	 * while it is set, so a drag is reported once at the end rather than at each step.
	 */
	boolean wheelScrolled = false;
	private OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
			wheelScrolled = true;
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			wheelScrolled = false;
			String country = mAdapter.getItemText(wheel.getCurrentItem()).toString();
			// A finished drag rewrites the EditText text and tag, clears its focus and hides the
			// keyboard.
			updateStatus(wheel.getCurrentItem(), country, true, true);
			Log.d("tt", "滚动赋值");
		}
	};

	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			// Changes not made by a drag, such as setCurrentItem from the watcher, are reported to
			// the callback but leave the EditText alone, so text being typed is not overwritten.
			if (!wheelScrolled) {
				String country = mAdapter.getItemText(wheel.getCurrentItem()).toString();
				updateStatus(wheel.getCurrentItem(), country, false, false);
				Log.d("tt", "setCurrent()赋值");

			}
		}
	};

	private OnWheelClickedListener clickListener = new OnWheelClickedListener() {
		@Override
		public void onItemClicked(WheelView wheel, int itemIndex) {
			// Tapping an item scrolls the wheel to it with animation; the listeners above then
			// report the new item.
			wheel.setCurrentItem(itemIndex, true);
		}
	};

	/**
	 * Called with both flags true after a drag and both false for other wheel changes. The tag is
	 * written together with the text so that ok later reads the matching index.
	 */
	void updateStatus(int position, String text, boolean clearFocus, boolean updateEditText) {
		if (mCallBack != null) {
			mCallBack.endSelect(position, text);
		}
		if(updateEditText){
			mCurrenPage.setText(text);
			mCurrenPage.setTag(position);
		}
		if (clearFocus) {
			mCurrenPage.clearFocus();
			UIHelper.hideSoftInput(mCurrenPage);
		}
	}

	class CountryAdapter extends AbstractWheelTextAdapter {

		/**
		 * Constructor
		 */
		protected CountryAdapter(Context context) {
			// Items are the fragment's mData, so mData must be set before the adapter is built, as
			// onCreateView does. Each item's text goes into R.id.country_name of
			// R.layout.item_countery.
			super(context, R.layout.item_countery, 0);
			countries = mData;
			setItemTextResource(R.id.country_name);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return countries.length;
		}

		@Override
		protected CharSequence getItemText(int index) {
			return countries[index];
		}

		private String countries[];
	}

	class BlankClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Intentionally empty
		}
	}
	private class PageTextWatcher implements TextWatcher {
		 
		 
	       //editText内容变化后执行（也可在onTextChanged方法中）
	        @Override
	        public void afterTextChanged(Editable s) {
	            Log.d("tt", "EditorText 字符串变化监听执行");
		// Clamps the typed number to 1..mData.length and moves the tag and wheel to the zero-based
		// index. For example, with 10 entries, "15" gives page 10 and index 9, and "0" gives page
		// 1 and index 0. Empty text changes nothing.
		String count = s.toString();
		int inputcount;
		if (!StringUtils.isEmpty(count)) {
			inputcount = Integer.parseInt(count);
			int page = 1;
			if (inputcount >= 1) {
				if (inputcount > mData.length) {
					page = mData.length;
				} else {
					page = inputcount;
				}
			}
		mPosition = page - 1;
		mCurrenPage.setTag(mPosition);
		mWheel.setCurrentItem(mPosition);
		}
		
	               
		}

	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count,
	                int after) {
	        }

	       @Override
	        public void onTextChanged(CharSequence s, int start, int before,
	                int count) {
	        }
	    }

	/**
	 * Accepts an edit only when the whole resulting text parses as an int inside the bounds. The
	 * String constructor parses both bounds and throws NumberFormatException on text that is not a
	 * number.
	 */
	public class InputFilterMinMax implements InputFilter {

		public InputFilterMinMax(int min, int max) {
			super();
			this.min = min;
			this.max = max;
		}

		private int min;
		private int max;

		public InputFilterMinMax(String min, String max) {
			this.min = Integer.parseInt(min);
			this.max = Integer.parseInt(max);
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			try {
				// The new characters replace the edited range of the existing text before the range
				// check. For example, source "2" typed after dest "1" is checked as 12. Returning
				// null keeps the input; "" drops it.
				int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
						+ source.subSequence(start, end).toString()
						+ dest.subSequence(dend, dest.length()).toString());
				if (isInRange(min, max, input)) {
					return null;
				}
			} catch (NumberFormatException nfe) {
				// not a number: reject the input
			}
			// For a deletion the source is already empty, so returning "" still lets the deletion
			// through; this is how the field can become empty, which onClick and the watcher check
			// for.
			return "";
		}

		/**
		 * 输入字符范围匹配
		 * 
		 * @param a
		 * @param b
		 * @param c
		 * @return
		 */
		private boolean isInRange(int a, int b, int c) {
			// Bounds may come in either order: a=1, b=10 and a=10, b=1 both accept 1 to 10
			// inclusive.
			return b > a ? c >= a && c <= b : c >= b && c <= a;
		}

	}

	/**
	 * 选择文本回调
	 */
	public interface OnTextSelectListener {
		/**
		 * Called from updateStatus after each wheel change, with the zero-based index and the
		 * entry text.
		 */
		public void endSelect(int position, String selectedText);
		public void selecting(int position, String selectedText);
		/**
		 * Called only when the EditText is not empty, with the index from its tag and its current
		 * text.
		 */
		public void ok(int position, String selectedText);
		public void cancel();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
