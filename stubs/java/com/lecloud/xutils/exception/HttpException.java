// Stand-in for the LeCloud SDK's repackaged xUtils com.lecloud.xutils.exception.HttpException (not in the
// first commit, not served by any registry).
package com.lecloud.xutils.exception;

public class HttpException extends Exception {
	private static final long serialVersionUID = 1L;
	private final int mCode;

	public HttpException(int code, String message) {
		super(message);
		mCode = code;
	}

	public HttpException(Throwable cause) {
		super(cause);
		mCode = -1;
	}

	public int getExceptionCode() {
		return mCode;
	}
}
