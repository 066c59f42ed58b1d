// Stand-in for Volley's com.android.volley.toolbox.HurlStack/BasicNetwork: performs a request
// through HttpURLConnection (so the JVM's proxy settings apply), returning the reply or the
// matching VolleyError.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HurlStack implements RequestQueue.Network {
	private static final int TIMEOUT_MS = 10000;

	/**
	 * HurlStack and BasicNetwork are merged here, and nothing is retried, where Volley's retry
	 * policy would try a timed-out request again before failing.
	 */
	@Override
	public NetworkResponse performRequest(Request<?> request) throws VolleyError {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(request.getUrl().trim()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setUseCaches(false);
			connection.setDoInput(true);
			for (Map.Entry<String, String> h : request.getHeaders().entrySet()) {
				connection.setRequestProperty(h.getKey(), h.getValue());
			}
			byte[] body = request.getMethod() == Request.Method.GET ? null : request.getBody();
			switch (request.getMethod()) {
			case Request.Method.GET:
				connection.setRequestMethod("GET");
				break;
			case Request.Method.PUT:
				connection.setRequestMethod("PUT");
				break;
			case Request.Method.DELETE:
				connection.setRequestMethod("DELETE");
				break;
			default:
				connection.setRequestMethod(body == null && request.getMethod() == Request.Method.DEPRECATED_GET_OR_POST
						? "GET" : "POST");
			}
			if (body != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", request.getBodyContentType());
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int status = connection.getResponseCode();
			Map<String, String> headers = new HashMap<String, String>();
			for (Map.Entry<String, List<String>> h : connection.getHeaderFields().entrySet()) {
				if (h.getKey() != null && !h.getValue().isEmpty()) {
					headers.put(h.getKey(), h.getValue().get(0));
				}
			}
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			byte[] data = readAll(in);
			NetworkResponse response = new NetworkResponse(status, data, headers, status == 304, false);
			if (status == 401 || status == 403) {
				throw new AuthFailureError(response);
			}
			// A 304 ends here as ServerError; Volley's BasicNetwork instead answers it with the
			// cached entry's data.
			if (status < 200 || status > 299) {
				throw new ServerError(response);
			}
			return response;
		} catch (SocketTimeoutException e) {
			throw new TimeoutError(e);
		} catch (UnknownHostException e) {
			throw new NoConnectionError(e);
		} catch (ConnectException e) {
			throw new NoConnectionError(e);
		} catch (IOException e) {
			throw new NetworkError(e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in == null) {
			return out.toByteArray();
		}
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
