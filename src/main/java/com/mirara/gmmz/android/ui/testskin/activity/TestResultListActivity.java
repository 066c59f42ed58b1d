/*
 * Shows a list of skin-test results handed in by the caller, and opens a detail screen for a
 * tapped result. The results arrive as a serializable ArrayList extra under TEST_RESULT_LIST and
 * go to TestResultListAdapter. When a detail screen returns RESULT_OK, mClearDataOnFinish is set.
 * Finishing then reports RESULT_OK to this screen's own caller, so the outcome is passed back one
 * more level.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;

import java.util.ArrayList;

public class TestResultListActivity extends BaseIncludeBarActivity{
	public static final String TEST_RESULT_LIST = "test_result_list";
	private ImageView ivBack_ResultTestSkin;
	ListView mListView;
	ArrayList<TestResultBean> mList;
	private TestResultListAdapter mListAdapter;
	private TextView mTitle;
	public static final int REQUEST_TEST_RESULT_DETAIL = 1;
	/**
	 * Starts false and becomes true only after a detail screen returns RESULT_OK. Once set, it
	 * stays set for the rest of this activity's life.
	 */
	boolean mClearDataOnFinish = false;
	@Override
	public void finish() {
		// With the flag unset, no result is set here, so the caller sees the default
		// RESULT_CANCELED. The back arrow's listener also goes through this method.
		if (mClearDataOnFinish) {
			setResult(RESULT_OK);
		}
		super.finish();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_TEST_RESULT_DETAIL://阅读完详情后，通知前一个界面数据需要清空
				mClearDataOnFinish = true;
				break;
			default:
				break;
			}
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_result_skinlist);
		mListView = (ListView) findViewById(R.id.lv_testskin_result_list);
		mTitle = (TextView) findViewById(R.id.title_Result_TestSkin);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		ivBack_ResultTestSkin = (ImageView) findViewById(R.id.iv_back_Result_TestSkin);
		ivBack_ResultTestSkin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					finish();
			}
		});
		Intent intent = getIntent();
		if (intent != null) {
			// mList stays null when there is no intent or no such extra, and that null is passed
			// to the adapter as is.
			mList = (ArrayList<TestResultBean>) 
					intent.getSerializableExtra(TEST_RESULT_LIST);
		}
		mListAdapter = new TestResultListAdapter(this);
		mListAdapter.setList(mList);
		mListView.setAdapter(mListAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object obj = parent.getAdapter().getItem(position);
				// Only TestResultBean items open the detail screen; taps on any other item are
				// ignored.
				if (obj != null && obj instanceof TestResultBean) {
					TestResultBean bean = (TestResultBean) obj;
					Intent intent = new Intent(TestResultListActivity.this, Activity_xiangqing_Result_TestSkin.class);
					intent.putExtra("intent_test_result_detail", bean);
					intent.putExtra("intent_test_result_list", mList);
					// The current flag goes along with the bean and the whole list. On a later
					// visit, after an earlier one returned RESULT_OK, the detail screen receives
					// true.
					intent.putExtra("intent_test_result_saved", mClearDataOnFinish);
					startActivityForResult(intent, REQUEST_TEST_RESULT_DETAIL);
				}
				
			}
		});
		
		
	}

	

}
