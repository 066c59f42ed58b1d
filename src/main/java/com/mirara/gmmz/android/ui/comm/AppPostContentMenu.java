/*
 * Builds the post-page menu by stacking an action row above the share panel built by
 * AppShareViewMenu. The action state (collect text and enabled flag, and visibility of delete,
 * edit and apply-for-featured) is kept in fields, because callers may set it before the menu view
 * exists. applyState copies those fields onto the views once they are created and again after each
 * setter. All six action views share one click listener, which dispatches by view identity to the
 * OnItemClickListener.
 */
package com.mirara.gmmz.android.ui.comm;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

/**
 * 帖子页的菜单: 分享面板上方加一行帖子操作(收藏、复制链接、举报、删除、编辑、申请精华).
 * 删除、编辑、申请精华按帖子与当前用户的权限由 enableDelete / enableBianji / enableShenjing 显示;
 * 收藏项的文字与可用状态随收藏结果变化. 点操作项交给 OnItemClickListener.
 */
public class AppPostContentMenu extends AppShareViewMenu {

	public interface OnItemClickListener {
		void onCollectionClick();

		void onCopyURLClick();

		void onJubaoClick();

		void onDeleteClick();

		void onBianjiItemClick();

		void onShenjingClick();
	}

	/**
	 * May be null; clicks on actions are then ignored.
	 */
	private OnItemClickListener mItemClickListener;

	private TextView mCollection;
	private TextView mCopyUrl;
	private TextView mJubao;
	private TextView mDelete;
	private TextView mBianji;
	private TextView mShenjing;

	/**
	 * Defaults: collect shows 收藏 and is enabled, while delete, edit and apply-for-featured stay
	 * hidden until enabled.
	 */
	private String mCollectionText = "收藏";
	private boolean mCollectionEnable = true;
	private boolean mDeleteEnable = false;
	private boolean mBianjiEnable = false;
	private boolean mShenjingEnable = false;

	public AppPostContentMenu(Context context) {
		super(context);
	}

	public AppPostContentMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AppPostContentMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AppPostContentMenu(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mItemClickListener = listener;
	}

	@Override
	protected View onCreateMenuView(ViewGroup parent) {
		LinearLayout wrap = new LinearLayout(getContext());
		wrap.setOrientation(LinearLayout.VERTICAL);
		// Full width, with height following the stacked rows.
		wrap.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Inflated with wrap as the parent so its layout params resolve, but not attached until
		// after state is applied.
		View actions = LayoutInflater.from(getContext()).inflate(R.layout.menu_post_content_actions, wrap, false);
		mCollection = (TextView) actions.findViewById(R.id.tv_collection_menu_postcontent);
		mCopyUrl = (TextView) actions.findViewById(R.id.tv_url_menu_postcontent);
		mJubao = (TextView) actions.findViewById(R.id.tv_jubao_menu_postcontent);
		mDelete = (TextView) actions.findViewById(R.id.tv_delete_menu_postcontent);
		mBianji = (TextView) actions.findViewById(R.id.tv_bianji_menu_postcontent);
		mShenjing = (TextView) actions.findViewById(R.id.tv_shenjing_menu_postcontent);
		// One listener serves all six actions; onActionClick tells them apart.
		View.OnClickListener click = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onActionClick(v);
			}
		};
		mCollection.setOnClickListener(click);
		mCopyUrl.setOnClickListener(click);
		mJubao.setOnClickListener(click);
		mDelete.setOnClickListener(click);
		mBianji.setOnClickListener(click);
		mShenjing.setOnClickListener(click);
		// Applies any state set before the view existed.
		applyState();
		wrap.addView(actions);

		// The share panel is built by the superclass with wrap as its parent and appended below
		// the actions.
		View share = super.onCreateMenuView(wrap);
		// 举报在上面的操作行里, 分享面板里的举报不再显示
		View shareJubao = share.findViewById(R.id.comm_share_pop_juBao_layout);
		// Null-checked so a share layout without that row still works.
		if (shareJubao != null) {
			shareJubao.setVisibility(View.GONE);
		}
		wrap.addView(share);
		return wrap;
	}

	private void onActionClick(View v) {
		if (mItemClickListener == null) {
			return;
		}
		// Matches by view identity; a view not listed triggers nothing.
		if (v == mCollection) {
			mItemClickListener.onCollectionClick();
		} else if (v == mCopyUrl) {
			mItemClickListener.onCopyURLClick();
		} else if (v == mJubao) {
			mItemClickListener.onJubaoClick();
		} else if (v == mDelete) {
			mItemClickListener.onDeleteClick();
		} else if (v == mBianji) {
			mItemClickListener.onBianjiItemClick();
		} else if (v == mShenjing) {
			mItemClickListener.onShenjingClick();
		}
	}

	private void applyState() {
		// The views are null until onCreateMenuView runs; setters called earlier only store their
		// value, which is applied when the view is built.
		if (mCollection == null) {
			return;
		}
		mCollection.setText(mCollectionText);
		mCollection.setEnabled(mCollectionEnable);
		// GONE hides an action and removes its space from the row.
		mDelete.setVisibility(mDeleteEnable ? View.VISIBLE : View.GONE);
		mBianji.setVisibility(mBianjiEnable ? View.VISIBLE : View.GONE);
		mShenjing.setVisibility(mShenjingEnable ? View.VISIBLE : View.GONE);
	}

	/** 收藏项的文字: "收藏" 或 "取消收藏". */
	public void setCollectionViewText(String text) {
		// Stores the text and shows it at once if the menu view exists.
		mCollectionText = text;
		applyState();
	}

	/** 收藏请求进行中时不可点. */
	public void setCollectionViewEnable(boolean enable) {
		// Disabled, the collect item ignores taps until re-enabled.
		mCollectionEnable = enable;
		applyState();
	}

	/** 自己的帖子可删除. */
	public void enableDelete(boolean enable) {
		mDeleteEnable = enable;
		applyState();
	}

	/** 自己的帖子可编辑. */
	public void enableBianji(boolean enable) {
		mBianjiEnable = enable;
		applyState();
	}

	/** 可申请加精. */
	public void enableShenjing(boolean enable) {
		mShenjingEnable = enable;
		applyState();
	}
}
