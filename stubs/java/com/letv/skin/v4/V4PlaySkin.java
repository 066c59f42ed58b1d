// Stand-in for the LeTV player SDK's com.letv.skin.v4.V4PlaySkin (not in the first commit, not served by
// any registry): the player's container and controls: the video view goes inside; over it a bar with
// back, the title, play/pause and download.
package com.letv.skin.v4;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.controller.interfacev1.ILetvPlayerController;
import com.letv.skin.interfacev1.IActionCallback;
import com.letv.skin.utils.UIPlayContext;

public class V4PlaySkin extends RelativeLayout {
	private IActionCallback mActionCallback;
	private View.OnClickListener mDownloadListener;
	private ILetvPlayerController mController;
	private UIPlayContext mUiContext;
	private boolean mLockScreen;
	private int mRatioW = 16;
	private int mRatioH = 9;
	private LinearLayout mBar;
	private TextView mTitle;
	private TextView mPlay;

	public V4PlaySkin(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
	}

	public V4PlaySkin(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.BLACK);
	}

	public void setIActionCallback(IActionCallback callback) {
		mActionCallback = callback;
	}

	public void setOnDownloadClickListener(View.OnClickListener listener) {
		mDownloadListener = listener;
	}

	public boolean isLockScreen() {
		return mLockScreen;
	}

	public void setLockScreen(boolean lock) {
		mLockScreen = lock;
	}

	/** Keeps the skin at width:height (when its width is known). */
	public void changeLayoutParams(int w, int h) {
		mRatioW = w;
		mRatioH = h;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int w = MeasureSpec.getSize(widthMeasureSpec);
		if (w > 0 && mRatioW > 0 && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(w * mRatioH / mRatioW, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void build(UIPlayContext uiContext) {
		mUiContext = uiContext;
		uiContext.setSkin(this);
		if (mBar != null) {
			return;
		}
		mBar = new LinearLayout(getContext());
		mBar.setOrientation(LinearLayout.HORIZONTAL);
		mBar.setGravity(Gravity.CENTER_VERTICAL);
		mBar.setBackgroundColor(0x80000000);
		TextView back = label("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mActionCallback != null) {
					mActionCallback.back();
				}
			}
		});
		mTitle = label("");
		mPlay = label("暂停");
		mPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mController != null) {
					boolean playing = mController.togglePlay();
					if (mUiContext != null) {
						mUiContext.setClickPauseByUser(!playing);
					}
					mPlay.setText(playing ? "暂停" : "播放");
				}
			}
		});
		TextView download = label("下载");
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDownloadListener != null) {
					mDownloadListener.onClick(v);
				}
			}
		});
		mBar.addView(back);
		mBar.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		mBar.addView(mPlay);
		mBar.addView(download);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(mBar, lp);
	}

	private TextView label(String text) {
		TextView t = new TextView(getContext());
		t.setText(text);
		t.setTextColor(Color.WHITE);
		t.setPadding(16, 12, 16, 12);
		return t;
	}

	public void registerController(ILetvPlayerController controller) {
		mController = controller;
	}

	public void onPause() {
		if (mPlay != null) {
			mPlay.setText("播放");
		}
	}

	/** Shows the video's title (UIPlayContext calls it when the title becomes known). */
	public void showTitle(String title) {
		if (mTitle != null && title != null) {
			mTitle.setText(title);
		}
	}

	public void onResume() {
		if (mUiContext != null) {
			showTitle(mUiContext.getVideoTitle());
		}
		if (mPlay != null) {
			mPlay.setText("暂停");
		}
	}
}
