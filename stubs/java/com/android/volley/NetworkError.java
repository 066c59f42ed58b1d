// Stand-in for Volley's com.android.volley.NetworkError (modified Volley, not served): the connection failed.
package com.android.volley;

public class NetworkError extends VolleyError {
	public NetworkError() {
	}

	public NetworkError(NetworkResponse response) {
		super(response);
	}

	public NetworkError(Throwable cause) {
		super(cause);
	}
}
