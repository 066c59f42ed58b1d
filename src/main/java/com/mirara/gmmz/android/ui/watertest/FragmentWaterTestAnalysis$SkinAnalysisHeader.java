package com.mirara.gmmz.android.ui.watertest;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.watertest.SkinTestAnalysisResult;
import com.squareup.picasso.Picasso;

/**
 * Header with avatar, area image, skin age, water change and overall verdict. Views are bound in
 * the constructor and filled by setData.
 */
class FragmentWaterTestAnalysis$SkinAnalysisHeader {
	final FragmentWaterTestAnalysis fragment;

	private View selfView;

	public ImageView buwei_image;

	public TextView buwei_text;

	public TextView buwei_value;

	public TextView buwei_yuan;

	public TextView labelText;

	public TextView skinYear;

	public TextView skinYearText;

	public ImageView userIcon;

	public TextView zonghe_text;

	public TextView zonghe_yuan;

	private int yearFontSize;
	private int commFontSize;

	public FragmentWaterTestAnalysis$SkinAnalysisHeader(FragmentWaterTestAnalysis fragment) {
		this.fragment = fragment;
		// Converted once. yearFontSize is written into the size attribute of the second font tag
		// in setData.
		yearFontSize = (int) UIHelper.converDimenToPx(fragment.getActivity(), 16);
		commFontSize = (int) UIHelper.converDimenToPx(fragment.getActivity(), 12);
		// Inflated against the list for layout params but not attached (false). addHeaderView
		// attaches it later.
		View root_view = fragment.getLayoutInflater(null).inflate(
				R.layout.watertest_analysis_skin_header, fragment.mListView, false);

		buwei_text = (TextView) root_view
				.findViewById(R.id.watertest_analysis_buwei_text);
		buwei_image = (ImageView) root_view
				.findViewById(R.id.watertest_analysis_buwei_image);
		buwei_value = (TextView) root_view
				.findViewById(R.id.watertest_analysis_buwei_value);
		buwei_yuan = (TextView) root_view
				.findViewById(R.id.watertest_analysis_buwei_yuan);
		labelText = (TextView) root_view.findViewById(R.id.name_text);
		skinYear = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_year);
		skinYearText = (TextView) root_view
				.findViewById(R.id.watertest_analysis_skin_year_text);
		userIcon = (ImageView) root_view.findViewById(R.id.userIcon);
		zonghe_text = (TextView) root_view
				.findViewById(R.id.watertest_analysis_zonghe_text);
		zonghe_yuan = (TextView) root_view
				.findViewById(R.id.watertest_analysis_zonghe_yuan);
		selfView = root_view;
	}

	public View getView() {
		return selfView;
	}

	public void setData(SkinTestAnalysisResult ret) {
		// 设置头像
		Picasso.with(fragment.getActivity()).load(ret.getAvater()).transform(fragment.transformation)
				.centerCrop()
				.resize((int) UIHelper.converDimenToPx(fragment.getActivity(), 61),
						(int) UIHelper.converDimenToPx(fragment.getActivity(), 61))
				.placeholder(AppContext.getHeaderPlaceDrawable(fragment.getActivity()))
				.error(AppContext.getHeaderPlaceDrawable(fragment.getActivity()))
				.into(userIcon);
		// 设置肌肤模式

		Picasso.with(fragment.getActivity()).load(ret.getImageBgURL()).centerInside()
				.resize((int) UIHelper.converDimenToPx(fragment.getActivity(), 128),
						(int) UIHelper.converDimenToPx(fragment.getActivity(), 69))
				.into(buwei_image);
		// 设置年龄
		skinYear.setText(ret.getTestAge());
		skinYearText.setText("你的" + ret.getBuweiStr() + "肌肤真实年龄为");

		buwei_yuan.setText(ret.getBuweiStr() + "\n水份");
		// 水份变化
		String variableQuantity;
		// An increase takes precedence over a decrease. A value of "0.0" counts the same as empty.
		// If both are empty or "0.0", the text says the level is unchanged.
		if (!StringUtils.isEmpty(ret.getPrevIncr())
				&& !ret.getPrevIncr().equals("0.0")) {
			variableQuantity = "同龄人群平均值" + ret.getAvgScore() + "%\n比上一次增加"
					+ ret.getPrevIncr() + "%";

		} else if (!StringUtils.isEmpty(ret.getPrevDecr())
				&& !ret.getPrevDecr().equals("0.0")) {
			variableQuantity = "同龄人群平均值" + ret.getAvgScore() + "%\n比上一次降低"
					+ ret.getPrevDecr() + "%";
		} else {
			variableQuantity = "同龄人群平均值" + ret.getAvgScore() + "%\n与上次持平";
		}

		buwei_text.setText(variableQuantity);

		// 水份综合
		float score_value = Float.parseFloat(ret.getScore());
		score_value = score_value / 10;

		buwei_value.setText(StringUtils.baoliuwei(score_value, 1));

		// If the fragment has no zonghe, Java string concatenation puts "null" into the text.
		String zonghe_text_string = "<font color = '#ffffff'>"
				+ ret.getBuweiStr() + "水份综合分析   </font><font  color='"
				+ "#ffd75e" + "' size='" + yearFontSize + "px'>"
				+ ret.getBuweiStr() + "皮肤" + fragment.mZonghe + "</font>";

		zonghe_text.setText(Html.fromHtml(zonghe_text_string));
	}
}
