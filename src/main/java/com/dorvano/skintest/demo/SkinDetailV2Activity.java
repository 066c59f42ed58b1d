/*
 * Shows one skin test result as a summary screen and a per-dimension detail screen. On each resume
 * it builds a SkinData from an NTCS_LastResultTabb extra, from saved state or from SessionUtil.
 * ParseUtil turns that SkinData into a SkinV6ResponseData, which refreshView writes into the
 * views. A single OnClicks listener moves the shared mode field between MODE_SUMMARY and
 * MODE_ITEM, shakes the tapped part icon through shakeAnimation while mNeedShake is set, and calls
 * refreshView with an index from 0 to 5. Views are looked up in onResume, so findView must run
 * before setOnClickListener and refreshView, and onResume keeps that order.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.api.SkinItem;
import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.demo.bean.SkinV6ResponseData;
import com.dorvano.skintest.demo.bean.SkinV6ResponseItem;
import com.dorvano.skintest.demo.util.AnimUtil;
import com.dorvano.skintest.demo.util.ParseUtil;
import com.dorvano.skintest.util.SessionUtil;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Installation_bean;
import com.mirara.gmmz.android.bean.guifang.NTCS_LastResultTabb;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.util.List;

/**
 * Activity for the skin result; it keeps skinData as its source of truth and rebuilds every view
 * from it on each resume.
 */
public class SkinDetailV2Activity extends ActivityBase {

	private final String TAG = SkinDetailV2Activity.class.getSimpleName();
	
	/**
	 * One key used in two places: the instance-state Bundle written in onSaveInstanceState, and
	 * the SessionUtil entry that onResume reads once and then removes.
	 */
	public final static String EXTRA_SKIN_DATA = "extra_skin_data";
	
	/**
	 * Icon size in dp. shakeAnimation multiplies it by the display density and halves it to get
	 * the rotation pivot, so density 2.0 gives a pivot at (80, 94) pixels.
	 */
	private final static int ICON_WIDTH = 80;
	private final static int ICON_HEIGHT = 94;
	/**
	 * Length of one half swing in milliseconds; the click handler clears mNeedShake after 2 * 100
	 * * 4 = 800 ms, which allows about eight swings.
	 */
	private final static int ANIMATION_DURATION = 100;
	/**
	 * Each swing rotates between +3.5 and -3.5 degrees.
	 */
	private final static float DEGREE = 3.5F;
	/**
	 * Holds 0 until shakeAnimation first reads the display metrics, and is refreshed on every
	 * shake.
	 */
	float mDensity;
	
	private LinearLayout mLayoutResult;
	private ImageView mIvBack;
	private ImageView mIvShare;
	
	// Part
	private ImageView mIvPartBg;
	/**
	 * The six part icons map to refreshView indices 0 to 5; each icon, its Bg view and its Tag
	 * view belong together, and a tap on the icon or its Bg takes the same branch.
	 */
	ImageView mIvPart1;
	ImageView mIvPart2;
	ImageView mIvPart3;
	ImageView mIvPart4;
	ImageView mIvPart5;
	ImageView mIvPart6;
	ImageView mIvPart1Bg;
	ImageView mIvPart2Bg;
	ImageView mIvPart3Bg;
	ImageView mIvPart4Bg;
	ImageView mIvPart5Bg;
	ImageView mIvPart6Bg;
	ImageView mIvPart1Tag;
	ImageView mIvPart2Tag;
	ImageView mIvPart3Tag;
	ImageView mIvPart4Tag;
	ImageView mIvPart5Tag;
	ImageView mIvPart6Tag;
	
	// Summary
	LinearLayout mLayoutSummary;
	private ImageView mIvFace;
	private TextView mTvSummary;
	
	// Item
	LinearLayout mLayoutItem;
	private ImageView mIvFaceHalf;
	ImageView mIvItem1;
	ImageView mIvItem2;
	ImageView mIvItem3;
	ImageView mIvItem4;
	TextView mTvItem1;
	TextView mTvItem2;
	TextView mTvItem3;
	TextView mTvItem4;
	RelativeLayout mLayoutItem1;
	RelativeLayout mLayoutItem2;
	RelativeLayout mLayoutItem3;
	RelativeLayout mLayoutItem4;
	// Item 1
	private ImageView mIvItem11;
	private ImageView mIvItem12;
	private ImageView mIvItem13;
	private ImageView mIvItem14;
	private ImageView mIvItem15;
	private TextView mTvItem11;
	private TextView mTvItem12;
	private TextView mTvItem13;
	private TextView mTvItem14;
	private TextView mTvItem15;
	// Item 2
	private TextView mTvItem211;
	private TextView mTvItem212;
	private TextView mTvItem221;
	private TextView mTvItem222;
	private TextView mTvItem231;
	private TextView mTvItem232;
	private TextView mTvItem241;
	private TextView mTvItem242;
	private TextView mTvItem251;
	private TextView mTvItem252;
	// Item 3
	private ImageView mIvItem31Bg;
	private ImageView mIvItem31Content;
	private TextView mTvItem31Score;
	private ImageView mIvItem32Bg;
	private ImageView mIvItem32Content;
	private TextView mTvItem32Score;
	// Item 4
	private ImageView mIvItem4Hint;
	private ImageView mIvItem4Fore;
	private TextView mTvItem4Percent;
	
	private String net_flag;
	
	
	// Text
	TextView mTvScoreHint;
	TextView mTvScore;
	
	// Protected
	protected Activity mActivity;
	protected Context mContext;
	
	/**
	 * In the shown code, mode is only ever set to MODE_SUMMARY or MODE_ITEM; the back handler
	 * treats MODE_ITEM_1 to MODE_ITEM_4 the same as MODE_ITEM.
	 */
	private final int MODE_SUMMARY = 1;
	private final int MODE_ITEM = 2;
	private final int MODE_ITEM_1 = 3;
	private final int MODE_ITEM_2 = 4;
	private final int MODE_ITEM_3 = 5;
	private final int MODE_ITEM_4 = 6;
	
	/**
	 * Shared by onResume, refreshView and OnClicks; MODE_SUMMARY makes the back icon close the
	 * screen and makes refreshView show the skin age in the header.
	 */
	int mode;
	
	/**
	 * Display model derived from skinData in onResume; refreshView reads nothing else.
	 */
	SkinV6ResponseData mData;
	
	/**
	 * Survives recreation through onSaveInstanceState; the share branch reads its raw per-part
	 * scores.
	 */
	SkinData skinData;
	
	/**
	 * The tabb travels as a Serializable extra under "tabb", and onResume reads it back on every
	 * resume, so a screen opened this way always rebuilds from the tabb.
	 */
	public static void open(Context context, NTCS_LastResultTabb tabb) {
		Intent intent = new Intent(); 
		intent.setClass(context, SkinDetailV2Activity.class); 
		intent.putExtra("tabb", tabb);
		context.startActivity(intent);
	}

	/**
	 * Only restores skinData here; views are found and filled in onResume, so nothing view-related
	 * may be touched in this method.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_v3_result);
		mActivity = this;
		mContext = this;
		if (savedInstanceState != null) {
			skinData = (SkinData) savedInstanceState.getSerializable(EXTRA_SKIN_DATA);
		}
	}

	/**
	 * SkinData must be Serializable for this put and for the matching getSerializable in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(EXTRA_SKIN_DATA, skinData);
	}
	
	/**
	 * The system back key always leaves the screen and posts the bus event, even from item mode,
	 * unlike the back icon, which first returns from item mode to summary.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BusProvider.getInstance().post(new FirstItemVisibleEvent(1515));
		finish();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().register(this);
	}

	private long time;

	/**
	 * The whole screen is rebuilt here on every resume, so coming back from another screen resets
	 * it to summary mode with the color dimension loaded.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		BusProvider.getInstance().register(this);
		
		Intent i = getIntent();
		NTCS_LastResultTabb tabb = (NTCS_LastResultTabb) i.getSerializableExtra("tabb");
		// Present when started through open(). Otherwise the data is taken from the session under
		// EXTRA_SKIN_DATA on the first resume and kept for later ones (the entry is removed below),
		// and a recreated screen has it back from its saved state.
		if(tabb!=null){
			// Each head, T-zone, face and jaw array must hold at least six numeric strings in the
			// order color, moisture, uniformity, holes, microgroove, stain; a shorter array throws
			// ArrayIndexOutOfBoundsException, and a non-numeric entry, skin age or gender throws
			// NumberFormatException.
			skinData = new SkinData();
			skinData.setSkinAge(Integer.parseInt(tabb.getSkinage()));
			skinData.setGender(Integer.parseInt(tabb.getGender()));
			
			String[] array = tabb.getHead();
			SkinPart p = new SkinPart();
			SkinItem i1 = new SkinItem();
			i1.setScore(Float.parseFloat(array[0]));
			p.setColor(i1);
			SkinItem i2 = new SkinItem();
			i2.setScore(Float.parseFloat(array[1]));
			p.setMoisture(i2);
			SkinItem i3 = new SkinItem();
			i3.setScore(Float.parseFloat(array[2]));
			p.setUniformity(i3);
			SkinItem i4 = new SkinItem();
			i4.setScore(Float.parseFloat(array[3]));
			p.setHoles(i4);
			SkinItem i5 = new SkinItem();
			i5.setScore(Float.parseFloat(array[4]));
			p.setMicrogroove(i5);
			SkinItem i6 = new SkinItem();
			i6.setScore(Float.parseFloat(array[5]));
			p.setStain(i6);
			skinData.setHead(p);
			
			// T-zone values, in the same six-slot order as the head.
			array = tabb.getPartT();
			p = new SkinPart();
			i1 = new SkinItem();
			i1.setScore(Float.parseFloat(array[0]));
			p.setColor(i1);
			i2 = new SkinItem();
			i2.setScore(Float.parseFloat(array[1]));
			p.setMoisture(i2);
			i3 = new SkinItem();
			i3.setScore(Float.parseFloat(array[2]));
			p.setUniformity(i3);
			i4 = new SkinItem();
			i4.setScore(Float.parseFloat(array[3]));
			p.setHoles(i4);
			i5 = new SkinItem();
			i5.setScore(Float.parseFloat(array[4]));
			p.setMicrogroove(i5);
			i6 = new SkinItem();
			i6.setScore(Float.parseFloat(array[5]));
			p.setStain(i6);
			skinData.setPartT(p);
			
			// Left-face values, in the same six-slot order.
			array = tabb.getFaceLeft();
			p = new SkinPart();
			i1 = new SkinItem();
			i1.setScore(Float.parseFloat(array[0]));
			p.setColor(i1);
			i2 = new SkinItem();
			i2.setScore(Float.parseFloat(array[1]));
			p.setMoisture(i2);
			i3 = new SkinItem();
			i3.setScore(Float.parseFloat(array[2]));
			p.setUniformity(i3);
			i4 = new SkinItem();
			i4.setScore(Float.parseFloat(array[3]));
			p.setHoles(i4);
			i5 = new SkinItem();
			i5.setScore(Float.parseFloat(array[4]));
			p.setMicrogroove(i5);
			i6 = new SkinItem();
			i6.setScore(Float.parseFloat(array[5]));
			p.setStain(i6);
			skinData.setFaceLeft(p);
			
			// Right-face values, in the same six-slot order.
			array = tabb.getFaceRight();
			p = new SkinPart();
			i1 = new SkinItem();
			i1.setScore(Float.parseFloat(array[0]));
			p.setColor(i1);
			i2 = new SkinItem();
			i2.setScore(Float.parseFloat(array[1]));
			p.setMoisture(i2);
			i3 = new SkinItem();
			i3.setScore(Float.parseFloat(array[2]));
			p.setUniformity(i3);
			i4 = new SkinItem();
			i4.setScore(Float.parseFloat(array[3]));
			p.setHoles(i4);
			i5 = new SkinItem();
			i5.setScore(Float.parseFloat(array[4]));
			p.setMicrogroove(i5);
			i6 = new SkinItem();
			i6.setScore(Float.parseFloat(array[5]));
			p.setStain(i6);
			skinData.setFaceRight(p);
			
			// Jaw values, in the same six-slot order.
			array = tabb.getJaw();
			p = new SkinPart();
			i1 = new SkinItem();
			i1.setScore(Float.parseFloat(array[0]));
			p.setColor(i1);
			i2 = new SkinItem();
			i2.setScore(Float.parseFloat(array[1]));
			p.setMoisture(i2);
			i3 = new SkinItem();
			i3.setScore(Float.parseFloat(array[2]));
			p.setUniformity(i3);
			i4 = new SkinItem();
			i4.setScore(Float.parseFloat(array[3]));
			p.setHoles(i4);
			i5 = new SkinItem();
			i5.setScore(Float.parseFloat(array[4]));
			p.setMicrogroove(i5);
			i6 = new SkinItem();
			i6.setScore(Float.parseFloat(array[5]));
			p.setStain(i6);
			skinData.setJaw(p);
			
			
		}else if (skinData == null) {
			skinData = (SkinData) SessionUtil.get().get(EXTRA_SKIN_DATA);
		}
        // Runs on every resume, including the tabb path, so a session entry is read at most once
        // and never outlives this screen's first resume.
        SessionUtil.get().remove(EXTRA_SKIN_DATA);
       
		findView();
		setOnClickListener();
		// Each resume starts in summary mode, so the header shows skin age even though
		// refreshView(0) loads the color dimension.
		mode = MODE_SUMMARY;
		mLayoutResult.setVisibility(View.VISIBLE);
		mLayoutSummary.setVisibility(View.INVISIBLE);
		mLayoutItem.setVisibility(View.INVISIBLE);
		// The item layout gets the hide animation with a 1 ms duration before both layouts are set
		// VISIBLE below; the part-icon clicks later bring it in with setShowAnimation.
		AnimUtil.setHideAnimation(mLayoutItem, 1);
		
		// Of the four detail panels, only the score-band panel is visible at start.
		mLayoutItem1.setVisibility(View.VISIBLE);
		mLayoutItem2.setVisibility(View.GONE);
		mLayoutItem3.setVisibility(View.GONE);
		mLayoutItem4.setVisibility(View.GONE);
		
		mLayoutItem.setVisibility(View.VISIBLE);
		mLayoutSummary.setVisibility(View.VISIBLE);
		
		// Recomputed on each resume from whichever skinData was chosen above.
		mData = ParseUtil.getSkinV6ResponseData(skinData);
		refreshView(0);
	}
	
	/**
	 * Fills every detail view for one dimension: index 0 color, 1 moisture, 2 uniformity, 3 holes,
	 * 4 microgroove, 5 stain. Any other index leaves mInfo null, and the first mInfo.getScore()
	 * call further down throws, so callers must pass 0 to 5.
	 */
	final void refreshView(int index){
		// Default text
		String mTestType = "皮肤黝黑,肤色暗黄,健康肤色,美白如玉,无瑕美白";
		SkinV6ResponseItem mInfo = null;
		mTvScoreHint.setText("肌肤年龄：");
		mTvScore.setText(mData.getScore());
		mTvSummary.setText("结论" + "\n\n" + mData.getSummary());
		
		// Setting mInfo
		switch (index) {
		// Scores are strings on a 0 to 10 scale; multiplying by 10 and casting truncates, so
		// "7.56" shows as 75.
		case 0:
			mInfo = mData.getColor();
			mTvScoreHint.setText("美白总分：");
			if(mData!=null){
				mTvScore.setText(String.valueOf((int)(Float.valueOf(mData.getColor().getScore())*10)));
			}
			break;
		case 1:
			mInfo = mData.getMoisture();
			mTestType = "皮肤干枯,皮肤干燥,健康皮肤,水润如玉,如水肌肤";
			mTvScoreHint.setText("水分总分：");
			if(mData!=null){
				mTvScore.setText(String.valueOf((int)(Float.valueOf(mData.getMoisture().getScore())*10)));
				mTestType = "皮肤干枯,皮肤干燥,健康皮肤,水润如玉,如水肌肤";
			}
			break;
		case 2:
			mInfo = mData.getUniformity();
			mTestType = "皮肤粗糙,皮肤不平,皮肤光滑,皮肤光滑,光滑似镜";
			mTvScoreHint.setText("均匀度总分：");
			if(mData!=null){
				mTvScore.setText(String.valueOf((int)(Float.valueOf(mData.getUniformity().getScore())*10)));
				mTestType = "皮肤粗糙,皮肤不平,皮肤光滑,皮肤光滑,光滑似镜";
			}
			break;
		case 3:
			mInfo = mData.getHoles();
			mTestType = "毛孔粗大,毛孔明目,毛孔健康,毛孔细致,紧致如玉";
			mTvScoreHint.setText("毛孔总分：");
			if( mData!=null ){
				mTvScore.setText(String.valueOf((int)(Float.valueOf(mData.getHoles().getScore())*10)));
				mTestType = "毛孔粗大,毛孔明目,毛孔健康,毛孔细致,紧致如玉";
			}
			break;
		case 4:
			mInfo = mData.getMicrogroove();
			mTestType = "皱纹满面,细纹满布,健康皮肤,皮肤光滑,皮肤水润";
			mTvScoreHint.setText("细纹总分：");
			if(mData!=null){
				mTvScore.setText(String.valueOf((int)(Float.valueOf(mData.getMicrogroove().getScore())*10)));
				mTestType = "皱纹满面,细纹满布,健康皮肤,皮肤光滑,皮肤水润";
			}
			break;
		case 5:
			mInfo = mData.getStain();
			mTestType = "斑痕点点,些许暗斑,斑痕清淡,无斑无痕,如水肌肤";
			mTvScoreHint.setText("色斑总分：");
			if(mData!=null){
				mTvScore.setText(String.valueOf((int)(Float.valueOf(mData.getStain().getScore())*10)));
			}
			break;
		default:
			break;
		}
		
		// 如果是肌肤年龄
		if(mode == MODE_SUMMARY){
			mTvScoreHint.setText("肌肤年龄：");
			mTvScore.setText(mData.getScore());
		}
		
		// Marker visibility does not depend on the score here; only the third marker is shown.
		mIvItem11.setVisibility(View.INVISIBLE);
		mIvItem12.setVisibility(View.INVISIBLE);
		mIvItem13.setVisibility(View.VISIBLE);
		mIvItem14.setVisibility(View.INVISIBLE);
		mIvItem15.setVisibility(View.INVISIBLE);
		if(!TextUtils.isEmpty(mTestType)){
			List<String> mTextList;
			mTextList = ParseUtil.getListByString(mTestType);
			// Labels are written only when the parsed list has at least five entries; entry 4 goes
			// to the 90-100 line and entry 0 to the 0-60 line.
			if(mTextList!=null && mTextList.size()>=5){
				mTvItem11.setText("90-100：" + mTextList.get(4));
				mTvItem12.setText("80-90：" + mTextList.get(3));
				mTvItem13.setText("70-80：" + mTextList.get(2));
				mTvItem14.setText("60-70：" + mTextList.get(1));
				mTvItem15.setText("0-60：" + mTextList.get(0));
			}
		}
		
		// The band whose line is enlarged to 18 follows the score times 10. For example, "8.2"
		// gives 82, which enlarges the 80-90 line; anything below 60 or above 100 falls through to
		// the else branch and enlarges the 0-60 line.
		float mScore = Float.valueOf(mInfo.getScore())*10;
		if(mScore >= 90 && mScore <= 100){
			mTvItem11.setTextSize(18);
			mTvItem12.setTextSize(14);
			mTvItem13.setTextSize(14);
			mTvItem14.setTextSize(14);
			mTvItem15.setTextSize(14);
		} else if(mScore >= 80 && mScore < 90){
			mTvItem11.setTextSize(14);
			mTvItem12.setTextSize(18);
			mTvItem13.setTextSize(14);
			mTvItem14.setTextSize(14);
			mTvItem15.setTextSize(14);
		} else if(mScore >= 70 && mScore < 80){
			mTvItem11.setTextSize(14);
			mTvItem12.setTextSize(14);
			mTvItem13.setTextSize(18);
			mTvItem14.setTextSize(14);
			mTvItem15.setTextSize(14);
		} else if(mScore >= 60 && mScore < 70){
			mTvItem11.setTextSize(14);
			mTvItem12.setTextSize(14);
			mTvItem13.setTextSize(14);
			mTvItem14.setTextSize(18);
			mTvItem15.setTextSize(14);
		} else {
			mTvItem11.setTextSize(14);
			mTvItem12.setTextSize(14);
			mTvItem13.setTextSize(14);
			mTvItem14.setTextSize(14);
			mTvItem15.setTextSize(18);
		}
		
		// Item 2
		mTvItem211.setText("额头" + " " + mInfo.getFronthead().getScore());
		mTvItem212.setText("击败" + mInfo.getFronthead().getExceed() + "%用户");
		mTvItem221.setText("T型区" + " " + mInfo.getT().getScore());
		mTvItem222.setText("击败" + mInfo.getT().getExceed() + "%用户");
		mTvItem231.setText("左脸颊" + " " + mInfo.getLeftface().getScore());
		mTvItem232.setText("击败" + mInfo.getLeftface().getExceed() + "%用户");
		mTvItem241.setText("右脸颊" + " " + mInfo.getRightface().getScore());
		mTvItem242.setText("击败" + mInfo.getRightface().getExceed() + "%用户");
		mTvItem251.setText("下巴" + " " + mInfo.getJaw().getScore());
		mTvItem252.setText("击败" + mInfo.getJaw().getExceed() + "%用户");
		
		// Item 3
		int mIvItem31BgWidth = mContext.getResources().getDrawable(R.drawable.skin_update_v3_contrast_bg).getIntrinsicWidth();
		int mIvItem31BgHeight = mContext.getResources().getDrawable(R.drawable.skin_update_v3_contrast_bg).getIntrinsicHeight();
		int mLastScore = (int) (Float.valueOf(mInfo.getLast_score()) * 10);
		int mCurrentScore = (int) (Float.valueOf(mInfo.getScore()) * 10);
		if(mLastScore < 20)
			mLastScore = 0;
		if(mCurrentScore < 20)
			mCurrentScore = 20;
		mTvItem31Score.setText(String.valueOf(mLastScore));
		mTvItem32Score.setText(String.valueOf(mCurrentScore));
		// The content height is the background height times score / 100; with a 200 px background
		// and a score of 75 the bar is 150 px tall. Both bars use the first background's width.
		ViewGroup.LayoutParams mViewGroup31LP = mIvItem31Content.getLayoutParams();
		mViewGroup31LP.width = mIvItem31BgWidth;
		mViewGroup31LP.height = (int) (mIvItem31BgHeight * (mLastScore / 100F));
		mIvItem31Content.setLayoutParams(mViewGroup31LP);
		ViewGroup.LayoutParams mViewGroup32LP = mIvItem32Content.getLayoutParams();
		mViewGroup32LP.width = mIvItem31BgWidth;
		mViewGroup32LP.height = (int) (mIvItem31BgHeight * (mCurrentScore / 100F));
		mIvItem32Content.setLayoutParams(mViewGroup32LP);
		
		// Item 4
		mTvItem4Percent.setText(mInfo.getExceed() + "%");
		// getExceed must be an integer string; a value such as "12.5" makes Integer.valueOf throw
		// NumberFormatException.
		int mExceed = Integer.valueOf(mInfo.getExceed());
		int mIvItem4HintWidth = mContext.getResources().getDrawable(R.drawable.skin_update_v2_middle_bg).getIntrinsicWidth();
		int mIvItem4HintHeight = mContext.getResources().getDrawable(R.drawable.skin_update_v2_middle_bg).getIntrinsicHeight();
		ViewGroup.LayoutParams mIvItem4FgLP = mIvItem4Fore.getLayoutParams();
		mIvItem4FgLP.width = mIvItem4HintWidth;
		// The foreground shrinks as exceed grows and is then clamped to between 30/243 and 230/243
		// of the hint height. With a height of 243: exceed 90 gives 243 - 218 = 25, which is
		// raised to 30; exceed 10 gives 219, which is kept; exceed 0 gives 243, which is lowered
		// to 230.
		int mItem4Lenght = mIvItem4HintHeight - (int)(mExceed / 100F * mIvItem4HintHeight);
		if(mItem4Lenght < (mIvItem4HintHeight * 30F / 243F))
			mItem4Lenght = (int) (mIvItem4HintHeight * 30F / 243F);
		if(mItem4Lenght > (mIvItem4HintHeight * 230F / 243F))
			mItem4Lenght = (int) (mIvItem4HintHeight * 230F / 243F);
		mIvItem4FgLP.height = mItem4Lenght;
		mIvItem4Fore.setLayoutParams(mIvItem4FgLP);
	}
	
	/**
	 * Sends the raw scores to the server. APIHelper builds the query string, which is logged and
	 * then sent with the fixed base URL through a no-cache request. The six-element arrays must
	 * keep the same slot order that onResume parses.
	 */
	final void saveNoCardTestSkinResultInfo(String time,String sex,String skinner,
			String[] summary,String[] part_t,String[] leftcheek,
			String[] rightcheek,String[] chin){
		String par_url = APIHelper.saveNoCardTestSkinResultInfo(time, sex, skinner, 
				summary, part_t, leftcheek, rightcheek, chin);
		Log.d("tttt", par_url);
		final String BANNER_URL_my = "http://misc.skin.example/common/mapi/v250/?";
		AppRequestDataNoCacheAdapter normalReq =
		        new AppRequestDataNoCacheAdapter(BANNER_URL_my,
		        		par_url, net_flag, new Installation_Pars());
		normalReq.setCallBack(new NetRequestCallback() {		   	    
		        @Override
		        public void onSucceed(NetResult result) {
		        	
		        	// The cast requires the parser's result to be an Installation_bean; any other
		        	// type throws ClassCastException on the callback thread.
		        	Installation_bean b = (Installation_bean) result;
		        	String ok = b.ok;
		        	if("1".equals(ok)){
		        		
		        	}
		        }	
		        	
		        @Override	        
		        public void onFailed(NetFailedResult failResult) {
		        	// On failure the only effect is a toast shown on mActivity.
		        	failResult.toastFailStr(mActivity);
		        }
		    });
		normalReq.doRequest();
	}
	
	/**
	 * Must run after setContentView; onResume calls it on every resume, so all fields are rebound
	 * to the current layout's views.
	 */
	private void findView(){
		mLayoutResult = (LinearLayout) findViewById(R.id.layout_result);
		mIvBack = (ImageView) findViewById(R.id.back);
		mTvScoreHint = (TextView) findViewById(R.id.tv_score_hint);
		mTvScore = (TextView) findViewById(R.id.tv_score);
		mIvShare = (ImageView) findViewById(R.id.share);
		// The share icon is hidden here, so its click branch cannot be reached by touch while it
		// stays GONE.
		mIvShare.setVisibility(View.GONE);
		
		// Part
		mIvPartBg = (ImageView) findViewById(R.id.iv_part_bg);
		mIvPart1 = (ImageView) findViewById(R.id.iv_part1);;
		mIvPart2 = (ImageView) findViewById(R.id.iv_part2);;
		mIvPart3 = (ImageView) findViewById(R.id.iv_part3);;
		mIvPart4 = (ImageView) findViewById(R.id.iv_part4);;
		mIvPart5 = (ImageView) findViewById(R.id.iv_part5);;
		mIvPart6 = (ImageView) findViewById(R.id.iv_part6);;
		mIvPart1Bg = (ImageView) findViewById(R.id.iv_part1_bg);;
		mIvPart2Bg = (ImageView) findViewById(R.id.iv_part2_bg);;
		mIvPart3Bg = (ImageView) findViewById(R.id.iv_part3_bg);;
		mIvPart4Bg = (ImageView) findViewById(R.id.iv_part4_bg);;
		mIvPart5Bg = (ImageView) findViewById(R.id.iv_part5_bg);;
		mIvPart6Bg = (ImageView) findViewById(R.id.iv_part6_bg);;
		mIvPart1Tag = (ImageView) findViewById(R.id.iv_part1_tag);;
		mIvPart2Tag = (ImageView) findViewById(R.id.iv_part2_tag);;
		mIvPart3Tag = (ImageView) findViewById(R.id.iv_part3_tag);;
		mIvPart4Tag = (ImageView) findViewById(R.id.iv_part4_tag);;
		mIvPart5Tag = (ImageView) findViewById(R.id.iv_part5_tag);;
		mIvPart6Tag = (ImageView) findViewById(R.id.iv_part6_tag);;
		
		// Summary
		mLayoutSummary = (LinearLayout) findViewById(R.id.layout_skin_test_item_0);
		mIvFace = (ImageView) findViewById(R.id.iv_face);
		mTvSummary = (TextView) findViewById(R.id.tv_summary);
		
		// Item
		mLayoutItem = (LinearLayout) findViewById(R.id.layout_skin_test_item_other);
		mIvFaceHalf = (ImageView) findViewById(R.id.iv_face_half);
		mIvItem1 = (ImageView) findViewById(R.id.iv_item1);
		mIvItem2 = (ImageView) findViewById(R.id.iv_item2);
		mIvItem3 = (ImageView) findViewById(R.id.iv_item3);
		mIvItem4 = (ImageView) findViewById(R.id.iv_item4);
		mTvItem1 = (TextView) findViewById(R.id.tv_item1);
		mTvItem2 = (TextView) findViewById(R.id.tv_item2);
		mTvItem3 = (TextView) findViewById(R.id.tv_item3);
		mTvItem4 = (TextView) findViewById(R.id.tv_item4);
		mLayoutItem1 = (RelativeLayout) findViewById(R.id.layout_item1);
		mLayoutItem2 = (RelativeLayout) findViewById(R.id.layout_item2);
		mLayoutItem3 = (RelativeLayout) findViewById(R.id.layout_item3);
		mLayoutItem4 = (RelativeLayout) findViewById(R.id.layout_item4);
		// Item 1
		mIvItem11 = (ImageView) findViewById(R.id.iv_item1_1);
		mIvItem12 = (ImageView) findViewById(R.id.iv_item1_2);
		mIvItem13 = (ImageView) findViewById(R.id.iv_item1_3);
		mIvItem14 = (ImageView) findViewById(R.id.iv_item1_4);
		mIvItem15 = (ImageView) findViewById(R.id.iv_item1_5);
		mTvItem11 = (TextView) findViewById(R.id.tv_item1_1);
		mTvItem12 = (TextView) findViewById(R.id.tv_item1_2);
		mTvItem13 = (TextView) findViewById(R.id.tv_item1_3);
		mTvItem14 = (TextView) findViewById(R.id.tv_item1_4);
		mTvItem15 = (TextView) findViewById(R.id.tv_item1_5);
		// Item 2
		mTvItem211 = (TextView) findViewById(R.id.tv_item2_1_1);
		mTvItem212 = (TextView) findViewById(R.id.tv_item2_1_2);
		mTvItem221 = (TextView) findViewById(R.id.tv_item2_2_1);
		mTvItem222 = (TextView) findViewById(R.id.tv_item2_2_2);
		mTvItem231 = (TextView) findViewById(R.id.tv_item2_3_1);
		mTvItem232 = (TextView) findViewById(R.id.tv_item2_3_2);
		mTvItem241 = (TextView) findViewById(R.id.tv_item2_4_1);
		mTvItem242 = (TextView) findViewById(R.id.tv_item2_4_2);
		mTvItem251 = (TextView) findViewById(R.id.tv_item2_5_1);
		mTvItem252 = (TextView) findViewById(R.id.tv_item2_5_2);
		// Item 3
		mIvItem31Bg = (ImageView) findViewById(R.id.iv_item3_1_bg);
		mIvItem31Content = (ImageView) findViewById(R.id.iv_item3_1_content);
		mTvItem31Score = (TextView) findViewById(R.id.tv_item3_1_score);
		mIvItem32Bg = (ImageView) findViewById(R.id.iv_item3_2_bg);
		mIvItem32Content = (ImageView) findViewById(R.id.iv_item3_2_content);
		mTvItem32Score = (TextView) findViewById(R.id.tv_item3_2_score);
		// Item 4
		mIvItem4Hint = (ImageView) findViewById(R.id.iv_item4_hint);
		mIvItem4Fore = (ImageView) findViewById(R.id.iv_item4_fore);
		mTvItem4Percent = (TextView) findViewById(R.id.tv_item4_per);
	}
	
	/**
	 * One OnClicks instance dispatches every tap by view id, so a new clickable view needs a
	 * matching case in onClick; the Tag views stay hidden until a part is chosen.
	 */
	private void setOnClickListener(){
		OnClicks mOnClicks = new OnClicks(SkinDetailV2Activity.this);
		mIvBack.setOnClickListener(mOnClicks);
		mIvShare.setOnClickListener(mOnClicks);
		mIvPart1.setOnClickListener(mOnClicks);
		mIvPart2.setOnClickListener(mOnClicks);
		mIvPart3.setOnClickListener(mOnClicks);
		mIvPart4.setOnClickListener(mOnClicks);
		mIvPart5.setOnClickListener(mOnClicks);
		mIvPart6.setOnClickListener(mOnClicks);
		mIvPart1Bg.setOnClickListener(mOnClicks);
		mIvPart2Bg.setOnClickListener(mOnClicks);
		mIvPart3Bg.setOnClickListener(mOnClicks);
		mIvPart4Bg.setOnClickListener(mOnClicks);
		mIvPart5Bg.setOnClickListener(mOnClicks);
		mIvPart6Bg.setOnClickListener(mOnClicks);
		mIvPart1Tag.setVisibility(View.GONE);
		mIvPart2Tag.setVisibility(View.GONE);
		mIvPart3Tag.setVisibility(View.GONE);
		mIvPart4Tag.setVisibility(View.GONE);
		mIvPart5Tag.setVisibility(View.GONE);
		mIvPart6Tag.setVisibility(View.GONE);
		mIvItem1.setOnClickListener(mOnClicks);
		mIvItem2.setOnClickListener(mOnClicks);
		mIvItem3.setOnClickListener(mOnClicks);
		mIvItem4.setOnClickListener(mOnClicks);
		mTvItem1.setOnClickListener(mOnClicks);
		mTvItem2.setOnClickListener(mOnClicks);
		mTvItem3.setOnClickListener(mOnClicks);
		mTvItem4.setOnClickListener(mOnClicks);
	}
	
	/**
	 * Keeps an explicit reference to the activity and reaches all of its state through it,
	 * including mode, mData, skinData and mNeedShake.
	 */
	private class OnClicks implements View.OnClickListener{
		
		final SkinDetailV2Activity activity;
		
		OnClicks(SkinDetailV2Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back
			case R.id.back:
				activity.mTvScoreHint.setText("肌肤年龄：");
				activity.mTvScore.setText(activity.mData.getScore());
				switch (activity.mode) {
				case MODE_ITEM_1:
				case MODE_ITEM_2:
				case MODE_ITEM_3:
				case MODE_ITEM_4:
				case MODE_ITEM:
					activity.mode = MODE_SUMMARY;
					AnimUtil.setHideAnimation(activity.mLayoutItem, 500);
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							AnimUtil.setShowAnimation(activity.mLayoutSummary, 500);
						}
					}, 200);
					break;
				case MODE_SUMMARY:
					BusProvider.getInstance().post(new FirstItemVisibleEvent(1515));
					activity.finish();
					break;
				}
				break;
				
			// Builds the same five six-slot arrays from skinData that onResume parsed; float
			// concatenation turns 7.5 into "7.5". skinData and every part in it must be non-null.
			case R.id.share:
				String time= CommonUtil.getCharDateTimeHour(System.currentTimeMillis());
				String sex=activity.skinData.getGender()+"";
				String skinner =activity.skinData.getSkinAge()+"";
				String[] summary = new String[]{ activity.skinData.getHead().getColor().getScore()
						+"",activity.skinData.getHead().getMoisture().getScore()+"",
						activity.skinData.getHead().getUniformity().getScore()+"",
						activity.skinData.getHead().getHoles().getScore()+"",
						activity.skinData.getHead().getMicrogroove().getScore()+"",
						activity.skinData.getHead().getStain().getScore()+""};
			    String[] part_t = new String[]{activity.skinData.getPartT().getColor().getScore()
					+"",activity.skinData.getPartT().getMoisture().getScore()+"",
					activity.skinData.getPartT().getUniformity().getScore()+"",
					activity.skinData.getPartT().getHoles().getScore()+"",
					activity.skinData.getPartT().getMicrogroove().getScore()+"",
					activity.skinData.getPartT().getStain().getScore()+""};
			    String[] leftcheek = new String[]{activity.skinData.getFaceLeft().getColor().getScore()
						+"",activity.skinData.getFaceLeft().getMoisture().getScore()+"",
						activity.skinData.getFaceLeft().getUniformity().getScore()+"",
						activity.skinData.getFaceLeft().getHoles().getScore()+"",
						activity.skinData.getFaceLeft().getMicrogroove().getScore()+"",
						activity.skinData.getFaceLeft().getStain().getScore()+""};
			    String[] rightcheek = new String[]{activity.skinData.getFaceRight().getColor().getScore()
						+"",activity.skinData.getFaceRight().getMoisture().getScore()+"",
						activity.skinData.getFaceRight().getUniformity().getScore()+"",
						activity.skinData.getFaceRight().getHoles().getScore()+"",
						activity.skinData.getFaceRight().getMicrogroove().getScore()+"",
						activity.skinData.getFaceRight().getStain().getScore()+""};
			    String[] chin = new String[]{activity.skinData.getJaw().getColor().getScore()
						+"",activity.skinData.getJaw().getMoisture().getScore()+"",
						activity.skinData.getJaw().getUniformity().getScore()+"",
						activity.skinData.getJaw().getHoles().getScore()+"",
						activity.skinData.getJaw().getMicrogroove().getScore()+"",
						activity.skinData.getJaw().getStain().getScore()+""};
				activity.saveNoCardTestSkinResultInfo(time, sex, skinner, summary, part_t, leftcheek, rightcheek, chin);
				break;
				
			// Part
			case R.id.iv_part1_bg:
			// Sets mNeedShake before the icon and its background start shaking; 800 ms later the
			// flag is cleared, and the swing then running finishes without starting another.
			case R.id.iv_part1:
				
				activity.mNeedShake = true;
				activity.shakeAnimation(activity.mIvPart1);
				activity.shakeAnimation(activity.mIvPart1Bg);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.mNeedShake = false;
					}
				}, 2 * ANIMATION_DURATION * 4);
				
				// Exactly one part is selected and exactly one tag is visible, and every part
				// branch rewrites all six so the previous choice is cleared.
				activity.mIvPart1.setSelected(true);
				activity.mIvPart2.setSelected(false);
				activity.mIvPart3.setSelected(false);
				activity.mIvPart4.setSelected(false);
				activity.mIvPart5.setSelected(false);
				activity.mIvPart6.setSelected(false);
				activity.mIvPart1Tag.setVisibility(View.VISIBLE);
				activity.mIvPart2Tag.setVisibility(View.GONE);
				activity.mIvPart3Tag.setVisibility(View.GONE);
				activity.mIvPart4Tag.setVisibility(View.GONE);
				activity.mIvPart5Tag.setVisibility(View.GONE);
				activity.mIvPart6Tag.setVisibility(View.GONE);
				
				// The layout swap runs only when leaving the summary; when moving between parts in
				// item mode, only the texts and values change.
				switch (activity.mode) {
				case MODE_SUMMARY:
					{
						activity.mode = MODE_ITEM;
						AnimUtil.setHideAnimation(activity.mLayoutSummary, 500);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimUtil.setShowAnimation(activity.mLayoutItem, 500);
							}
						}, 200);
					}
					break;

				default:
					break;
				}
				
				// Tab captions for the color dimension; each part branch writes its own caption
				// set before calling refreshView.
				activity.mTvItem1.setText("美白度");
				activity.mTvItem2.setText("各部位" + "\n" + "美白");
				activity.mTvItem3.setText("比较" + "\n" + "上次");
				activity.mTvItem4.setText("在全人" + "\n" + "群中" + "%");
				
				activity.mode = MODE_ITEM;
				// Loads the color values (index 0); mode must already be MODE_ITEM so that the
				// header shows the dimension total and not the skin age.
				activity.refreshView(0);
				break;
				
			// Same sequence as the first part, for moisture (index 1).
			case R.id.iv_part2:
			case R.id.iv_part2_bg:
				activity.mNeedShake = true;
				activity.shakeAnimation(activity.mIvPart2);
                activity.shakeAnimation(activity.mIvPart2Bg);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.mNeedShake = false;
					}
				}, 2 * ANIMATION_DURATION * 4);
				
				activity.mIvPart1.setSelected(false);
				activity.mIvPart2.setSelected(true);
				activity.mIvPart3.setSelected(false);
				activity.mIvPart4.setSelected(false);
				activity.mIvPart5.setSelected(false);
				activity.mIvPart6.setSelected(false);
				activity.mIvPart1Tag.setVisibility(View.GONE);
				activity.mIvPart2Tag.setVisibility(View.VISIBLE);
				activity.mIvPart3Tag.setVisibility(View.GONE);
				activity.mIvPart4Tag.setVisibility(View.GONE);
				activity.mIvPart5Tag.setVisibility(View.GONE);
				activity.mIvPart6Tag.setVisibility(View.GONE);
				
				switch (activity.mode) {
				case MODE_SUMMARY:
					{
						activity.mode = MODE_ITEM;
						AnimUtil.setHideAnimation(activity.mLayoutSummary, 500);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimUtil.setShowAnimation(activity.mLayoutItem, 500);
							}
						}, 200);
					}
					break;

				default:
					break;
				}
				
				activity.mTvItem1.setText("水润度");
				activity.mTvItem2.setText("各部位" + "\n" + "水分");
				activity.mTvItem3.setText("比较" + "\n" + "上次");
				activity.mTvItem4.setText("在全人" + "\n" + "群中" + "%");
				
				activity.mode = MODE_ITEM;
				activity.refreshView(1);
				break;
				
			// Same sequence, for uniformity (index 2).
			case R.id.iv_part3:
			case R.id.iv_part3_bg:
				activity.mNeedShake = true;
				activity.shakeAnimation(activity.mIvPart3);
				activity.shakeAnimation(activity.mIvPart3Bg);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.mNeedShake = false;
					}
				}, 2 * ANIMATION_DURATION * 4);
				
				activity.mIvPart1.setSelected(false);
				activity.mIvPart2.setSelected(false);
				activity.mIvPart3.setSelected(true);
				activity.mIvPart4.setSelected(false);
				activity.mIvPart5.setSelected(false);
				activity.mIvPart6.setSelected(false);
				activity.mIvPart1Tag.setVisibility(View.GONE);
				activity.mIvPart2Tag.setVisibility(View.GONE);
				activity.mIvPart3Tag.setVisibility(View.VISIBLE);
				activity.mIvPart4Tag.setVisibility(View.GONE);
				activity.mIvPart5Tag.setVisibility(View.GONE);
				activity.mIvPart6Tag.setVisibility(View.GONE);
				
				switch (activity.mode) {
				case MODE_SUMMARY:
					{
						activity.mode = MODE_ITEM;
						AnimUtil.setHideAnimation(activity.mLayoutSummary, 500);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimUtil.setShowAnimation(activity.mLayoutItem, 500);
							}
						}, 200);
					}
					break;

				default:
					break;
				}
				
				activity.mTvItem1.setText("均匀度");
				activity.mTvItem2.setText("各部位" + "\n" + "均匀度");
				activity.mTvItem3.setText("比较" + "\n" + "上次");
				activity.mTvItem4.setText("在全人" + "\n" + "群中" + "%");
				
				activity.mode = MODE_ITEM;
				activity.refreshView(2);
				break;
				
			// Same sequence, for holes (index 3).
			case R.id.iv_part4:
			case R.id.iv_part4_bg:
				activity.mNeedShake = true;
				activity.shakeAnimation(activity.mIvPart4);
				activity.shakeAnimation(activity.mIvPart4Bg);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.mNeedShake = false;
					}
				}, 2 * ANIMATION_DURATION * 4);
				
				activity.mIvPart1.setSelected(false);
				activity.mIvPart2.setSelected(false);
				activity.mIvPart3.setSelected(false);
				activity.mIvPart4.setSelected(true);
				activity.mIvPart5.setSelected(false);
				activity.mIvPart6.setSelected(false);
				activity.mIvPart1Tag.setVisibility(View.GONE);
				activity.mIvPart2Tag.setVisibility(View.GONE);
				activity.mIvPart3Tag.setVisibility(View.GONE);
				activity.mIvPart4Tag.setVisibility(View.VISIBLE);
				activity.mIvPart5Tag.setVisibility(View.GONE);
				activity.mIvPart6Tag.setVisibility(View.GONE);
				
				switch (activity.mode) {
				case MODE_SUMMARY:
					{
						activity.mode = MODE_ITEM;
						AnimUtil.setHideAnimation(activity.mLayoutSummary, 500);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimUtil.setShowAnimation(activity.mLayoutItem, 500);
							}
						}, 200);
					}
					break;

				default:
					break;
				}
				
				activity.mTvItem1.setText("毛孔");
				activity.mTvItem2.setText("各部位" + "\n" + "毛孔");
				activity.mTvItem3.setText("比较" + "\n" + "上次");
				activity.mTvItem4.setText("在全人" + "\n" + "群中" + "%");
				
				activity.mode = MODE_ITEM;
				activity.refreshView(3);
				break;
				
			// Same sequence, for microgroove (index 4).
			case R.id.iv_part5:
			case R.id.iv_part5_bg:
				activity.mNeedShake = true;
				activity.shakeAnimation(activity.mIvPart5);
				activity.shakeAnimation(activity.mIvPart5Bg);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.mNeedShake = false;
					}
				}, 2 * ANIMATION_DURATION * 4);
				
				activity.mIvPart1.setSelected(false);
				activity.mIvPart2.setSelected(false);
				activity.mIvPart3.setSelected(false);
				activity.mIvPart4.setSelected(false);
				activity.mIvPart5.setSelected(true);
				activity.mIvPart6.setSelected(false);
				activity.mIvPart1Tag.setVisibility(View.GONE);
				activity.mIvPart2Tag.setVisibility(View.GONE);
				activity.mIvPart3Tag.setVisibility(View.GONE);
				activity.mIvPart4Tag.setVisibility(View.GONE);
				activity.mIvPart5Tag.setVisibility(View.VISIBLE);
				activity.mIvPart6Tag.setVisibility(View.GONE);
				
				switch (activity.mode) {
				case MODE_SUMMARY:
					{
						activity.mode = MODE_ITEM;
						AnimUtil.setHideAnimation(activity.mLayoutSummary, 500);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimUtil.setShowAnimation(activity.mLayoutItem, 500);
							}
						}, 200);
					}
					break;

				default:
					break;
				}
				
				activity.mTvItem1.setText("细纹");
				activity.mTvItem2.setText("各部位" + "\n" + "细纹");
				activity.mTvItem3.setText("比较" + "\n" + "上次");
				activity.mTvItem4.setText("在全人" + "\n" + "群中" + "%");
				
				activity.mode = MODE_ITEM;
				activity.refreshView(4);
				break;
				
			// Same sequence, for stain (index 5).
			case R.id.iv_part6:
			case R.id.iv_part6_bg:
				activity.mNeedShake = true;
				activity.shakeAnimation(activity.mIvPart6);
				activity.shakeAnimation(activity.mIvPart6Bg);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						activity.mNeedShake = false;
					}
				}, 2 * ANIMATION_DURATION * 4);
				
				activity.mIvPart1.setSelected(false);
				activity.mIvPart2.setSelected(false);
				activity.mIvPart3.setSelected(false);
				activity.mIvPart4.setSelected(false);
				activity.mIvPart5.setSelected(false);
				activity.mIvPart6.setSelected(true);
				activity.mIvPart1Tag.setVisibility(View.GONE);
				activity.mIvPart2Tag.setVisibility(View.GONE);
				activity.mIvPart3Tag.setVisibility(View.GONE);
				activity.mIvPart4Tag.setVisibility(View.GONE);
				activity.mIvPart5Tag.setVisibility(View.GONE);
				activity.mIvPart6Tag.setVisibility(View.VISIBLE);
				
				switch (activity.mode) {
				case MODE_SUMMARY:
					{
						activity.mode = MODE_ITEM;
						AnimUtil.setHideAnimation(activity.mLayoutSummary, 500);
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								AnimUtil.setShowAnimation(activity.mLayoutItem, 500);
							}
						}, 200);
					}
					break;

				default:
					break;
				}
				
				activity.mTvItem1.setText("色斑");
				activity.mTvItem2.setText("各部位" + "\n" + "色斑");
				activity.mTvItem3.setText("比较" + "\n" + "上次");
				activity.mTvItem4.setText("在全人" + "\n" + "群中" + "%");
				
				activity.mode = MODE_ITEM;
				activity.refreshView(5);
				break;
				
			// Item
			case R.id.iv_item1:
			case R.id.tv_item1:
				activity.mIvItem1.setSelected(true);
				activity.mIvItem2.setSelected(false);
				activity.mIvItem3.setSelected(false);
				activity.mIvItem4.setSelected(false);
				activity.mTvItem1.setTextSize(18);
				activity.mTvItem2.setTextSize(14);
				activity.mTvItem3.setTextSize(14);
				activity.mTvItem4.setTextSize(14);
				activity.mLayoutItem1.setVisibility(View.VISIBLE);
				activity.mLayoutItem2.setVisibility(View.GONE);
				activity.mLayoutItem3.setVisibility(View.GONE);
				activity.mLayoutItem4.setVisibility(View.GONE);
				break;
			case R.id.iv_item2:
			case R.id.tv_item2:
				activity.mIvItem1.setSelected(false);
				activity.mIvItem2.setSelected(true);
				activity.mIvItem3.setSelected(false);
				activity.mIvItem4.setSelected(false);
				activity.mTvItem1.setTextSize(14);
				activity.mTvItem2.setTextSize(18);
				activity.mTvItem3.setTextSize(14);
				activity.mTvItem4.setTextSize(14);
				activity.mLayoutItem1.setVisibility(View.GONE);
				activity.mLayoutItem2.setVisibility(View.VISIBLE);
				activity.mLayoutItem3.setVisibility(View.GONE);
				activity.mLayoutItem4.setVisibility(View.GONE);
				break;
			case R.id.iv_item3:
			case R.id.tv_item3:
				activity.mIvItem1.setSelected(false);
				activity.mIvItem2.setSelected(false);
				activity.mIvItem3.setSelected(true);
				activity.mIvItem4.setSelected(false);
				activity.mTvItem1.setTextSize(14);
				activity.mTvItem2.setTextSize(14);
				activity.mTvItem3.setTextSize(18);
				activity.mTvItem4.setTextSize(14);
				activity.mLayoutItem1.setVisibility(View.GONE);
				activity.mLayoutItem2.setVisibility(View.GONE);
				activity.mLayoutItem3.setVisibility(View.VISIBLE);
				activity.mLayoutItem4.setVisibility(View.GONE);
				break;
			case R.id.iv_item4:
			case R.id.tv_item4:
				activity.mIvItem1.setSelected(false);
				activity.mIvItem2.setSelected(false);
				activity.mIvItem3.setSelected(false);
				activity.mIvItem4.setSelected(true);
				activity.mTvItem1.setTextSize(14);
				activity.mTvItem2.setTextSize(14);
				activity.mTvItem3.setTextSize(14);
				activity.mTvItem4.setTextSize(18);
				activity.mLayoutItem1.setVisibility(View.GONE);
				activity.mLayoutItem2.setVisibility(View.GONE);
				activity.mLayoutItem3.setVisibility(View.GONE);
				activity.mLayoutItem4.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
	
	/**
	 * Read by both animation listeners in shakeAnimation and written only on the main thread by
	 * the part clicks and their delayed runnables, so the swing chain stops at the first swing
	 * that ends after the flag is cleared.
	 */
	boolean mNeedShake = false;
	
	private boolean mStartShake = false;

	/**
	 * Makes the view swing from +3.5 to -3.5 degrees and back, 100 ms per swing, around the centre
	 * of an 80 x 94 dp icon. With density 3.0 the pivot is at (120, 141) pixels. Each call creates
	 * new animation objects, so calling it again on the same view replaces the running swing.
	 */
	final void shakeAnimation(final View view){
		
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		if(mDisplayMetrics != null){
			mDensity = mDisplayMetrics.density;
		}
		final RotateAnimation mRAnimation = new RotateAnimation(DEGREE, - DEGREE, mDensity * ICON_WIDTH / 2F, mDensity * ICON_HEIGHT / 2F);
		final RotateAnimation mLAnimation = new RotateAnimation(- DEGREE, DEGREE, mDensity * ICON_WIDTH / 2F, mDensity * ICON_HEIGHT / 2F);
		
		mRAnimation.setDuration(ANIMATION_DURATION);
		mLAnimation.setDuration(ANIMATION_DURATION);
		
		// The two rotations chain into each other while mNeedShake stays set
		mRAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// The finished animation is reset before the other one starts, so it can be
				// started again cleanly when the other one ends.
				if (mNeedShake) {
					mRAnimation.reset();
					view.startAnimation(mLAnimation);
				}
			}
		});
		mLAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				if (mNeedShake) {
					mLAnimation.reset();
					view.startAnimation(mRAnimation);
				}
			}
		});
		
		// Always starts with the swing toward the negative angle; the loop continues only while
		// mNeedShake is true.
		view.startAnimation(mRAnimation);
	
	}
	
}
