/*
 * Holds the result of one skin test for one part: photo path, score array, time, rank, result file
 * paths, the image before processing and a selection flag. The Parcelable methods let an instance
 * pass between Android components. writeToParcel and the private Parcel constructor must handle
 * the fields in the same order. The two drawable arrays are not written to the parcel, so after
 * unparcelling their getters rebuild the default arrays.
 */
package com.mirara.gmmz.android.ui.testskin.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;
import com.mirara.gmmz.android.R;

public class TestResultBean implements Parcelable {

	/**
	 * Final and set only by a constructor, so the part cannot change after creation.
	 */
	private final String mPart;
	private String mPhotoFile = null;
	private float[] mScore;
	private String time;
	private float mRank;
	private String mImageBeforeProcess;
	private String[] mResultFiles;
	/**
	 * These arrays are null until set or until a getter first fills them with the default five
	 * entries.
	 */
	private int[]drawableResourse,drawableResoursebig;
	private boolean mIsSelected = false;
	

	public TestResultBean(String part) {
		this.mPart = part;
	}
	
	public String getImageBeforeProcess() {
		return mImageBeforeProcess;
	}

	public void setImageBeforeProcess(String imageBeforeProcess) {
		mImageBeforeProcess = imageBeforeProcess;
	}

	public int[] getDrawableResourse(){
		// Builds the default five-element array when none has been set.
		if (drawableResourse == null)
		drawableResourse=new int[]{R.drawable.etou,R.drawable.yanzhou,R.drawable.txingqu,
				R.drawable.facejia,R.drawable.lowba};
		
		return drawableResourse;
	}
	
	/**
	 * Same lazy default as getDrawableResourse, using the larger drawable of each of the five
	 * entries.
	 */
	public int[] getDrawableResoursebig(){
		if (drawableResoursebig == null)
		drawableResoursebig=new int[]{R.drawable.etoubig, R.drawable.yanzhoubig, R.drawable.bigtxingqu,
				R.drawable.facejiabig,R.drawable.lowbabig};
		return drawableResoursebig;
	}
	
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them. Changing one side without
	 * the other shifts every later value.
	 */
	private TestResultBean(Parcel in) {
		mPart = in.readString();
		mPhotoFile = in.readString();
		mScore = in.createFloatArray();
		time=in.readString();
		mRank = in.readFloat();
		mResultFiles = in.createStringArray();
		mImageBeforeProcess = in.readString();
		// The flag travels as a byte, and any nonzero byte reads as true.
		mIsSelected = in.readByte() != 0;
	}

	public boolean isSelected() {
		return mIsSelected;
	}

	public void setSelected(boolean isSelected) {
		this.mIsSelected = isSelected;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String[] getResultFiles() {
		return mResultFiles;
	}

	public void setResultFiles(String[] resultFiles) {
		mResultFiles = resultFiles;
	}

	public float getRank() {
		return mRank;
	}

	public void setRank(float rank) {
		mRank = rank;
	}

	public String getPhotoFile() {
		return mPhotoFile;
	}

	public void setPhotoFile(String photofile) {
		mPhotoFile = photofile;
	}

	public String getPart() {
		return mPart;
	}

	public float[] getScore() {
		return mScore;
	}

	public void setScore(float[] score) {
		mScore = score;
	}

	/**
	 * All three checks must pass: a non-empty path, a file that exists on disk when called, and a
	 * non-null score. An empty score array still counts as tested.
	 */
	public boolean isTested() {
		return !TextUtils.isEmpty(mPhotoFile) && new File(mPhotoFile).exists()
				&& null != mScore;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mPart);
		dest.writeString(mPhotoFile);
		dest.writeFloatArray(mScore);
		dest.writeString(time);
		dest.writeFloat(mRank);
		dest.writeStringArray(mResultFiles);
		dest.writeString(mImageBeforeProcess);
		dest.writeByte((byte) (mIsSelected ? 1 : 0));
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; newArray builds typed arrays of a
	 * given size.
	 */
	public static final Creator<TestResultBean> CREATOR = new Creator<TestResultBean>() {
		@Override
		public TestResultBean createFromParcel(Parcel in) {
			return new TestResultBean(in);
		}

		@Override
		public TestResultBean[] newArray(int size) {
			return new TestResultBean[size];
		}
	};

	public void setDrawableResourse(int[] drawableResourse) {
		this.drawableResourse = drawableResourse;
	}

	public void setDrawableResoursebig(int[] drawableResoursebig) {
		this.drawableResoursebig = drawableResoursebig;
	}

	

}
