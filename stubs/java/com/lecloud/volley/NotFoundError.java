// Stand-in for the LeCloud SDK's repackaged Volley com.lecloud.volley.NotFoundError (not in the first commit, not
// served by any registry).
package com.lecloud.volley;

public class NotFoundError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public NotFoundError() {
	}

	public NotFoundError(NetworkResponse response) {
		super(response);
	}
}
