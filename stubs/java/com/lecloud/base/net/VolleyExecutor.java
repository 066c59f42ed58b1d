// Stand-in for the LeCloud SDK's com.lecloud.base.net.VolleyExecutor (not in the first commit, not served
// by any registry): runs BaseRequests through HttpURLConnection on a worker pool, parses the reply with
// the request's parser off the main thread and answers its callback on the main thread.
package com.lecloud.base.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.base.net.json.ResultJson;
import com.lecloud.volley.NetworkResponse;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VolleyExecutor {
	private static VolleyExecutor sInstance;
	private final ExecutorService mPool = Executors.newFixedThreadPool(3);
	private final Handler mMain = new Handler(Looper.getMainLooper());

	private VolleyExecutor() {
	}

	public static synchronized VolleyExecutor getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new VolleyExecutor();
		}
		return sInstance;
	}

	public void submit(final BaseRequest request) {
		mPool.execute(new Runnable() {
			@Override
			public void run() {
				execute(request);
			}
		});
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private void execute(final BaseRequest request) {
		final BaseCallback callback = request.callback;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.url).openConnection();
			conn.setConnectTimeout(request.connectTimeout);
			conn.setReadTimeout(request.readTimeout);
			conn.setRequestMethod(request.method == BaseRequest.POST ? "POST" : "GET");
			for (Map.Entry<String, String> h : request.headers.entrySet()) {
				conn.setRequestProperty(h.getKey(), h.getValue());
			}
			if (request.method == BaseRequest.POST) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write((request.body == null ? "" : request.body).getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] data = in == null ? new byte[0] : read(in);
			if (status < 200 || status >= 300) {
				NetworkResponse resp = new NetworkResponse(status, data, null);
				fail(callback, status == 404 ? new NotFoundError(resp) : new VolleyError(resp));
				return;
			}
			final ResultJson result = request.parser == null ? null : request.parser.parseModel(new String(data, "UTF-8"));
			if (callback != null) {
				mMain.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(result);
					}
				});
			}
		} catch (SocketTimeoutException e) {
			fail(callback, new TimeoutError());
		} catch (IOException e) {
			fail(callback, new VolleyError(e));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void fail(final BaseCallback<?> callback, final VolleyError error) {
		if (callback != null) {
			mMain.post(new Runnable() {
				@Override
				public void run() {
					callback.onFail(error);
				}
			});
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			return buf.toByteArray();
		} finally {
			in.close();
		}
	}
}
