package com.mirara.gmmz.android.ui.watertest;

import android.view.View;
import android.widget.TextView;

import com.fendanor.widget.AutoLineLayout;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysisResult;

/**
 * Header for the summary analysis. autoLayout and labelText are bound, but setData fills only
 * text.
 */
class FragmentWaterTestAnalysis$SkinIssueHeader {
	final FragmentWaterTestAnalysis fragment;

	private View selfView;

	public AutoLineLayout autoLayout;

	public TextView labelText;

	public TextView text;

	public FragmentWaterTestAnalysis$SkinIssueHeader(FragmentWaterTestAnalysis fragment) {
		this.fragment = fragment;
		View root_view = fragment.getLayoutInflater(null).inflate(
				R.layout.watertest_analysis_skin_issue_header, fragment.mListView, false);

		autoLayout = (AutoLineLayout) root_view
				.findViewById(R.id.watertest_analysis_skin_issue_header_autoLayout);
		labelText = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_issue_header_name_Text);
		text = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_issue_header_desc_text);

		selfView = root_view;
	}

	public View getView() {
		return selfView;
	}

	public void setData(SkinTestAnalysisResult ret) {
		// toString() throws if getSumAnalysis() returns null.
		text.setText(ret.getSumAnalysis().toString());
	}

}
