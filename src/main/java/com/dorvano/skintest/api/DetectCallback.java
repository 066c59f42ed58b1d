package com.dorvano.skintest.api;

/**
 * Receives SkinComputeManager's progress and result, on the UI thread. data is null unless ret is
 * SUCCESSED.
 */
public interface DetectCallback {
	void onComplete(DetectRet ret, SkinData data);

	/** current of total steps; desc is ConvertUtil.getProgressHint(current). */
	void onProgress(int current, int total, String desc);
}
