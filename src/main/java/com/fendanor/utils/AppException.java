/*
 * Checked exception that carries a failure category (one of the TYPE_ byte constants) and, for
 * HTTP or server errors, a status code. The static factories map a caught exception to a category,
 * and getToastText turns the category into the text that makeToast shows.
 */
package com.fendanor.utils;

import android.content.Context;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 应用的受检异常：记录类型与原因，makeToast 按类型提示用户
 */
public class AppException extends Exception {

	public static final byte TYPE_NETWORK = 0x01;
	public static final byte TYPE_SOCKET = 0x02;
	public static final byte TYPE_HTTP_CODE = 0x03;
	public static final byte TYPE_HTTP_ERROR = 0x04;
	public static final byte TYPE_XML = 0x05;
	public static final byte TYPE_IO = 0x06;
	public static final byte TYPE_RUN = 0x07;
	public static final byte TYPE_JSON = 0x08;
	public static final byte TYPE_TIMEOUT = 0x09;
	public static final byte TYPE_SERVER = 0x0a;
	public static final byte TYPE_AUTH = 0x0b;

	/**
	 * One of the TYPE_ constants; it selects the text in getToastText.
	 */
	private final byte type;
	/**
	 * HTTP or server status code; 0 when there is none.
	 */
	private final int code;

	public AppException(byte type, int code, Exception cause) {
		super(cause);
		this.type = type;
		this.code = code;
	}

	/**
	 * Carries a message but no cause, so for TYPE_RUN getToastText shows this message itself.
	 */
	public AppException(byte type, String message) {
		super(message);
		this.type = type;
		this.code = 0;
	}

	public byte getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	/**
	 * The cause is null, so getMessage is null as well.
	 */
	public static AppException http(int code) {
		return new AppException(TYPE_HTTP_CODE, code, null);
	}

	public static AppException http(Exception e) {
		return new AppException(TYPE_HTTP_ERROR, 0, e);
	}

	public static AppException socket(Exception e) {
		return new AppException(TYPE_SOCKET, 0, e);
	}

	public static AppException io(Exception e) {
		// Order matters here. ConnectException is a SocketException, so it must be tested before
		// SocketException to count as a network failure. SocketTimeoutException is not a
		// SocketException and gets its own category. Anything that is not an IOException becomes
		// TYPE_RUN.
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return new AppException(TYPE_NETWORK, 0, e);
		} else if (e instanceof SocketTimeoutException) {
			return new AppException(TYPE_TIMEOUT, 0, e);
		} else if (e instanceof SocketException) {
			return socket(e);
		} else if (e instanceof IOException) {
			return new AppException(TYPE_IO, 0, e);
		}
		return run(e);
	}

	public static AppException json(Exception e) {
		return new AppException(TYPE_JSON, 0, e);
	}

	public static AppException network(Exception e) {
		return new AppException(TYPE_NETWORK, 0, e);
	}

	public static AppException run(Exception e) {
		return new AppException(TYPE_RUN, 0, e);
	}

	/** The text shown to the user for this failure. */
	public String getToastText() {
		switch (type) {
		case TYPE_NETWORK:
			return "网络连接失败，请检查网络设置";
		case TYPE_SOCKET:
			return "网络异常，读取数据超时";
		case TYPE_TIMEOUT:
			return "网络连接超时，请稍后重试";
		case TYPE_HTTP_CODE:
			return "网络异常，错误码：" + code;
		case TYPE_HTTP_ERROR:
			return "网络异常，请求超时";
		case TYPE_SERVER:
			// A non-zero code is appended in full-width brackets; for example, code 502 adds
			// "（502）".
			return "服务器异常，请稍后重试" + (code != 0 ? "（" + code + "）" : "");
		case TYPE_AUTH:
			return "身份验证失败，请重新登录";
		case TYPE_XML:
		case TYPE_JSON:
			return "数据解析异常";
		case TYPE_IO:
			return "文件流异常";
		case TYPE_RUN:
		default:
			// The message is shown only for an exception built with a message and no cause.
			// Exceptions that wrap a cause, and unknown types, get the generic text.
			return getMessage() != null && getCause() == null ? getMessage() : "应用程序运行时异常";
		}
	}

	public void makeToast(Context context) {
		if (context != null) {
			UIHelper.showAppToast(context, getToastText());
		}
	}

	@Override
	public String toString() {
		// Prefers the cause's text. For http(int) both the cause and the message are null, so the
		// string ends in "null".
		return "AppException[type=" + type + ", code=" + code + "]: "
				+ (getCause() != null ? getCause().toString() : getMessage());
	}
}
