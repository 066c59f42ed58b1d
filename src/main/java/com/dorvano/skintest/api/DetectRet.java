package com.dorvano.skintest.api;

/**
 * Outcome of one SkinComputeManager run, handed to DetectCallback.onComplete.
 */
public enum DetectRet {
	SUCCESSED,
	FAILED_NETWORK,
	FAILED_FACE_SERVER,
	FAILED_FACE_DETECT,
	FAILED_OOM,
	FAILED_DATA,
	FAILED_IMAGE_NOT_FOUND,
	FAILED_APP_KEY
}
