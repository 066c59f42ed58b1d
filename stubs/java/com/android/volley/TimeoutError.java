// Stand-in for Volley's com.android.volley.TimeoutError (modified Volley, not served): the connection or read timed out.
package com.android.volley;

public class TimeoutError extends VolleyError {
	public TimeoutError() {
	}

	public TimeoutError(NetworkResponse response) {
		super(response);
	}

	public TimeoutError(Throwable cause) {
		super(cause);
	}
}
