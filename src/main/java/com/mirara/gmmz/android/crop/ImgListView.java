/*
 * A ListView whose header shows a bitmap stretched to the full display width. Each constructor
 * reads the display width and an image resource id from the ImgListView styleable, and decodes
 * that image. The header image is laid out by initHead. That happens when addHeaderView receives a
 * view after a bitmap has loaded, or when setImageBitmap or setImageId supplies a new bitmap.
 * Touch events always reach the base ListView; the override only clears mode when a pointer lifts.
 */
package com.mirara.gmmz.android.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ImgListView extends ListView {
	private boolean isHaveHead = false;
	private ImageView imageView;
	private View headerView, shadeView;
	private Context mContext;
	private int displayWidth;
	private float imgHeight;
	private float imgWidth;
	private AttributeSet attrs;
	private Bitmap bmp;
	private int mImageId;

	public ImgListView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public ImgListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.attrs = attrs;
		initView();
	}

	public ImgListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		this.attrs = attrs;
		initView();
	}

	/**
	 * Scales the bitmap evenly so its width equals displayWidth, and keeps that matrix in
	 * defaultMatrix. Example: a 1080 px display and a 540 x 400 bitmap give scale 2, so the image
	 * view becomes 1080 px wide and 800 px minus 200 dp tall. headerView must contain the views
	 * id_img and id_shade, and the layout params type expects id_img to sit in a RelativeLayout.
	 */
	private void initHead() {
		imageView = (ImageView) headerView.findViewById(R.id.id_img);
		shadeView = headerView.findViewById(R.id.id_shade);
		float scale = (float) displayWidth / bmp.getWidth();
		matrix.reset();
		matrix.postScale(scale, scale, 0, 0);
		imageView.setImageMatrix(matrix);
		defaultMatrix.set(matrix);
		imgHeight = bmp.getHeight() * scale - CommonUtil.dip2px(mContext, 200);
		imgWidth = bmp.getWidth() * scale;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) imgWidth, (int) imgHeight);
		imageView.setImageBitmap(bmp);
		imageView.setLayoutParams(layoutParams);
		isHaveHead = true;
	}

	private void initView() {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) mContext.getSystemService(mContext.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;
		TypedArray  typedArray=mContext.obtainStyledAttributes(attrs, R.styleable.ImgListView);
		// Index 0 is the first attribute of the styleable; 0 comes back when it is absent, and
		// then no bitmap is decoded below.
		mImageId=typedArray.getResourceId(0, 0);
		typedArray.recycle();
		if (bmp==null&&mImageId!=0) {
			bmp =BitmapFactory.decodeResource(getResources(), mImageId);
			// initView runs only from the constructors, while headerView is still null, so here
			// the bitmap is only decoded and addHeaderView builds the header later.
			if (headerView != null) {
				initHead();
			}
		}
	}

	/**
	 * Field initialisers run before any constructor body, so these matrices already exist when
	 * initHead runs.
	 */
	private Matrix matrix = new Matrix();
	private Matrix currentMatrix = new Matrix();
	private Matrix defaultMatrix = new Matrix();
	private Timer timer;
	private static final int BACK_SCALE = 0;
	private float scaleY = 0;

	/**
	 * Built on the thread that constructs the view, so messages posted from RemindTask's timer
	 * thread are handled on that thread's looper.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			case BACK_SCALE:
			}
			super.handleMessage(msg);
		}
	};
	private boolean isBacking = false;
	private int mode = 0;
	private final int MODE_DRAG = 1;
	private PointF startPoint = new PointF();
	private int shadeCount = 255;
	private boolean isFirst = true;

	class RemindTask extends TimerTask {

		@Override
		public void run() {
			mHandler.sendEmptyMessage(BACK_SCALE);
		}
	}

	/**
	 * Runs RemindTask at once and then every 5 ms on a new Timer thread, each run posting a
	 * BACK_SCALE message.
	 */
	private void perTime() {
		timer = new Timer();
		RemindTask task = new RemindTask();
		timer.scheduleAtFixedRate(task, 0, 5);
	}

	/**
	 * Because of the isHaveHead guard, only the first header added after a bitmap has loaded gets
	 * the image layout; later headers are still recorded in headerView but are not laid out.
	 */
	public void addHeaderView(View v) {
		super.addHeaderView(v);
		headerView = v;
		if (bmp != null && !isHaveHead) {
			initHead();
		}
	}

	public boolean onTouchEvent(MotionEvent ev) {
		if (!isHaveHead)
			return super.onTouchEvent(ev);
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			if (isBacking) {
				return super.onTouchEvent(ev);
			}
			break;
		// After masking, this matches any non-primary pointer lifting, not only the first one.
		case MotionEvent.ACTION_POINTER_1_UP:
		case MotionEvent.ACTION_UP:
			mode = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}

	public void setHeaderView(View v) {
		headerView = v;
	}

	/**
	 * A header view must already be set, because initHead looks up views inside it; an already
	 * shown header is removed and added again before its image is resized for the new bitmap.
	 */
	public void setImageBitmap(Bitmap bmp) {
		this.bmp=bmp;
		if (isHaveHead) {
			removeHeaderView(headerView);
			super.addHeaderView(headerView);
		}
		initHead();
	}
	/**
	 * Decodes the resource synchronously on the calling thread, then rebuilds the header the same
	 * way as setImageBitmap, with the same need for a header view.
	 */
	public void setImageId(int mImageId) {
		this.mImageId=mImageId;
		this.bmp = BitmapFactory.decodeResource(getResources(),mImageId);
		if (isHaveHead) {
			removeHeaderView(headerView);
			super.addHeaderView(headerView);
		}
		initHead();
	}

}
