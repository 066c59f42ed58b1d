/*
 * Subclass of TopicEditAdapter that adds no members or overrides. Its constructor passes every
 * argument on unchanged, so behaviour is entirely the parent's.
 */
package com.mirara.gmmz.android.adapter.sendtopic;

import android.app.Activity;

import com.mirara.gmmz.android.bean.sendtopic.TopicItem;
import com.mirara.gmmz.android.face.FaceRelativeLayoutNew;
import com.mirara.gmmz.android.ui.MultipleChoiceListView;

import java.util.List;

/**
 * 长帖编辑器在 Android 4.4 以下用的段落适配器: 与 TopicEditAdapter 的行、表情和光标处理相同.
 */
public class TopicNineTeenEditAdapter extends TopicEditAdapter {

	public TopicNineTeenEditAdapter(Activity context, int resource, List<TopicItem> objects,
			FaceRelativeLayoutNew relativeLayout, MultipleChoiceListView.ENTRANCEMU type) {
		super(context, resource, objects, relativeLayout, type);
	}
}
