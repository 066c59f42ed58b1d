// Stand-in for Volley's com.android.volley.ServerError (modified Volley, not served): the server answered with an error status.
package com.android.volley;

public class ServerError extends VolleyError {
	public ServerError() {
	}

	public ServerError(NetworkResponse response) {
		super(response);
	}

	public ServerError(Throwable cause) {
		super(cause);
	}
}
