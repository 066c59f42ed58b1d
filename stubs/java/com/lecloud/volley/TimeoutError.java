// Stand-in for the LeCloud SDK's repackaged Volley com.lecloud.volley.TimeoutError (not in the first commit, not
// served by any registry).
package com.lecloud.volley;

public class TimeoutError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public TimeoutError() {
	}

	public TimeoutError(NetworkResponse response) {
		super(response);
	}
}
