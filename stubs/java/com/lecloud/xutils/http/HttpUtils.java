// Stand-in for the LeCloud SDK's repackaged xUtils com.lecloud.xutils.http.HttpUtils (not in the first
// commit, not served by any registry): sends a form request through HttpURLConnection on a background
// thread and answers on the main thread (the text body as the result).
package com.lecloud.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.callback.RequestCallBack;
import com.lecloud.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends each request on a new thread of its own and answers on the main thread; unlike xUtils,
 * whose send queues the request on a shared executor and returns an HttpHandler that can cancel
 * it, send here returns nothing, so a started request cannot be cancelled.
 */
public class HttpUtils {
	private int mSoTimeout = 15000;
	private int mTimeout = 15000;

	public HttpUtils configSoTimeout(int ms) {
		mSoTimeout = ms;
		return this;
	}

	public HttpUtils configTimeout(int ms) {
		mTimeout = ms;
		return this;
	}

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				try {
					String form = params == null ? "" : params.toFormBody();
					String target = method == HttpRequest.HttpMethod.GET && form.length() > 0
							? url + (url.contains("?") ? "&" : "?") + form : url;
					conn = (HttpURLConnection) new URL(target).openConnection();
					conn.setConnectTimeout(mTimeout);
					conn.setReadTimeout(mSoTimeout);
					conn.setRequestMethod(method.name());
					if (method == HttpRequest.HttpMethod.POST) {
						conn.setDoOutput(true);
						conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
						OutputStream out = conn.getOutputStream();
						out.write(form.getBytes("UTF-8"));
						out.close();
					}
					final int status = conn.getResponseCode();
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					final String body = in == null ? "" : read(in);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (status >= 200 && status < 300) {
								callBack.onSuccess(new ResponseInfo<String>(status, body));
							} else {
								callBack.onFailure(new HttpException(status, "HTTP " + status), body);
							}
						}
					});
				} catch (final IOException e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e), e.getMessage());
						}
					});
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		}).start();
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return buf.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
