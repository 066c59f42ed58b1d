package com.mirara.gmmz.android.adapter.sendtopic;

import android.text.Editable;
import android.text.TextWatcher;

import com.mirara.gmmz.android.bean.sendtopic.TopicItem;

/**
 * 文字变化监听器
 * 作用完善adapter与EditText，使data与view中的内容一致
 *
 */
class TopicEditAdapter$MyTextWatcher implements TextWatcher{
	private TopicEditAdapter$ViewHolder mHolder;
	final TopicEditAdapter adapter;
	public TopicEditAdapter$MyTextWatcher(TopicEditAdapter adapter, TopicEditAdapter$ViewHolder holder){
		this.adapter = adapter;
		mHolder = holder;
	}
	/**
	 * Copies edited text into the item at the position held in the EditText tag. The text is
	 * dropped when the list is empty or the position is out of range.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if(s!=null){
			int pos = (Integer)mHolder.addText.getTag();//用来记录位置
			if(adapter.data.size()>0&&adapter.data.size()>pos){
				adapter.data.get(pos).val.content = s.toString();
			}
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
