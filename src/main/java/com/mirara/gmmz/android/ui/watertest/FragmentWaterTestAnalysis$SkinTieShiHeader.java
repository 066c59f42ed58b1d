package com.mirara.gmmz.android.ui.watertest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysisResult;

/**
 * Tips header. Its title is fixed in the constructor, and setData sets only the tip body.
 */
class FragmentWaterTestAnalysis$SkinTieShiHeader  {
	final FragmentWaterTestAnalysis fragment;

	private View selfView;
	TextView labelText;

	TextView text;

	public FragmentWaterTestAnalysis$SkinTieShiHeader(FragmentWaterTestAnalysis fragment) {
		this.fragment = fragment;
		View root_view = fragment.getLayoutInflater(null).inflate(
				R.layout.watertest_analysis_skin_tieshi_header, fragment.mListView,
				false);

		labelText = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_tieshi_header_name_text);
		text = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_tieshi_header_desc_text);
		ImageView image = (ImageView) root_view
				.findViewById(R.id.watertest_analysis_skin_tieshi_image);

		// This uses the same id as labelText, so both fields point to one TextView. The fixed
		// title set here is what labelText shows.
		TextView name_Text = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_tieshi_header_name_text);
		name_Text.setText("美容小贴士");
		selfView = root_view;
	}

	public View getView() {
		return selfView;
	}

	public void setData(SkinTestAnalysisResult ret) {
		text.setText(ret.getTips());

	}

}
