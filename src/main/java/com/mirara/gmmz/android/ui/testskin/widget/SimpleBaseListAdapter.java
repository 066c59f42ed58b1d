/*
 * Binds list rows with the view-holder pattern over BaseListAdapter: getView inflates the
 * subclass's layout only when no recycled view is offered, stores a holder from getViewHolder as
 * that view's tag, and passes item, holder, position and view to initView.
 */
package com.mirara.gmmz.android.ui.testskin.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 简易版:
 * 子类必须: 实现getItemLayoutId() 传入 item layout id
 * 子类如果 viewHolder 是继承自BaseViewHolder:实现 getViewHolder()  传入 ViewHolder
 * 子类需要初始化的话: 重写initView() 在这里初始化UI
 *
 */
public abstract class SimpleBaseListAdapter<T> extends BaseListAdapter<T> {

	public SimpleBaseListAdapter(Context context) {
		super(context);
	}

	protected abstract int getItemLayoutId();
	protected abstract void initView(T item, BaseViewHolder viewHolder, int position, View convertView) ;
	protected abstract BaseViewHolder getViewHolder() ;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BaseViewHolder mViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
			mViewHolder = getViewHolder();
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (BaseViewHolder) convertView.getTag();
		}

		// Runs for new and recycled rows alike, so initView must set every piece of view state it
		// changes.
		initView(getListItem(position), mViewHolder, position, convertView) ;

		return convertView;
	}
}
