/*
 * Turns a Volley request failure into an AppException by testing its concrete error class in a
 * fixed order, so callers deal with one error type. Timeout, connection, auth, server and parse
 * failures each map to their own category. Auth and server errors carry the HTTP status when a
 * response exists, and 0 otherwise. Anything else becomes a run-time error.
 */
package com.fendanor.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 把 Volley 的请求错误转换为 AppException
 */
public class VolleyErrorHelper {
	public static AppException converVolleyError(VolleyError error) {
		if (error instanceof TimeoutError) {
			return new AppException(AppException.TYPE_TIMEOUT, 0, error);
		} else if (error instanceof NoConnectionError || error instanceof NetworkError) {
			return AppException.network(error);
		} else if (error instanceof AuthFailureError) {
			return new AppException(AppException.TYPE_AUTH,
					error.networkResponse != null ? error.networkResponse.statusCode : 0, error);
		} else if (error instanceof ServerError) {
			return new AppException(AppException.TYPE_SERVER,
					error.networkResponse != null ? error.networkResponse.statusCode : 0, error);
		} else if (error instanceof ParseError) {
			return AppException.json(error);
		}
		// A bare error with its own message and no cause keeps just that text; everything else,
		// including null, is wrapped whole by run.
		if (error != null && error.getMessage() != null && error.getCause() == null) {
			return new AppException(AppException.TYPE_RUN, error.getMessage());
		}
		return AppException.run(error);
	}
}
