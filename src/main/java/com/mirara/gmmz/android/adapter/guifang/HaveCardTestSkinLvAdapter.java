/*
 * Shows the latest skin-test result for each face area as rows with the part name, the last test
 * time, the score and a fixed illustration chosen by part name. getCount and getItem accept a null
 * or empty list, while getView reads the list directly. Rows are recycled through a ViewHoler
 * built from the inflated view.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.guifang.HTCS_LastResultTabb;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HaveCardTestSkinLvAdapter extends BaseAdapter {

	private Context context;
	private List<HTCS_LastResultTabb> htc_mlist;

	public HaveCardTestSkinLvAdapter(Context context, List<HTCS_LastResultTabb> htc_mlist) {
		this.context = context;
		this.htc_mlist = htc_mlist;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as zero rows, so getView is not asked for any position in
		// that case.
		return htc_mlist != null && htc_mlist.size() > 0 ? htc_mlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A null list or an out-of-range position returns null instead of throwing.
		return htc_mlist != null && htc_mlist.size() > 0 && position >= 0 && position < htc_mlist.size() ? htc_mlist.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoler holer;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_haevecard_testskin_item, parent, false);
			holer = new ViewHoler(convertView);
			convertView.setTag(holer);
		} else {
			holer = (ViewHoler) convertView.getTag();
		}

		HTCS_LastResultTabb lr_tabb = htc_mlist.get(position);
		holer.tv_faceposition.setText(lr_tabb.getmPart());
		// mTime is parsed as a long for CommonUtil.getCharDateTimeHour; a null or non-numeric
		// value throws NumberFormatException.
		long time=Long.parseLong(lr_tabb.getmTime());
		holer.tv_facetime.setText("最近一次:" + CommonUtil.getCharDateTimeHour(time));
		holer.tv_facescorse.setText("得分：" + lr_tabb.getmScore());
		// Drawables are in face-area order: forehead, eye area, T-zone, cheekbone and jaw. Each
		// branch below picks its index; for example, part "眼周" loads bg[1].
		int bg[] = { R.drawable.img_testskin_result_forehead, R.drawable.img_testskin_result_eyearea, R.drawable.img_testskin_result_tarea,R.drawable.img_testskin_result_cheekbone, R.drawable.img_testskin_result_jaw };
		// Each match loads a local drawable at 300x300, center-cropped, with a square placeholder.
		// A part name that matches none of these starts no load, and a null part throws on equals.
		if (lr_tabb.getmPart().equals("额头")) {
			Picasso.with(context).load(bg[0]).resize(300,300).placeholder(R.drawable.ic_default_square).centerCrop().into(holer.iv_faceposition);
		} else if (lr_tabb.getmPart().equals("眼周")) {
			Picasso.with(context).load(bg[1]).resize(300,300).placeholder(R.drawable.ic_default_square).centerCrop().into(holer.iv_faceposition);
		} else if (lr_tabb.getmPart().equals("T型区")) {
			Picasso.with(context).load(bg[2]).resize(300,300).placeholder(R.drawable.ic_default_square).centerCrop().into(holer.iv_faceposition);
		} else if (lr_tabb.getmPart().equals("面颊")) {
			Picasso.with(context).load(bg[3]).resize(300,300).placeholder(R.drawable.ic_default_square).centerCrop().into(holer.iv_faceposition);
		} else if (lr_tabb.getmPart().equals("下巴")) {
			Picasso.with(context).load(bg[4]).resize(300,300).placeholder(R.drawable.ic_default_square).centerCrop().into(holer.iv_faceposition);
		}
		return convertView;
	}

}
