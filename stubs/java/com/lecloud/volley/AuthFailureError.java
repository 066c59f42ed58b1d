// Stand-in for the LeCloud SDK's repackaged Volley com.lecloud.volley.AuthFailureError (not in the first commit, not
// served by any registry).
package com.lecloud.volley;

public class AuthFailureError extends VolleyError {
	private static final long serialVersionUID = 1L;

	public AuthFailureError() {
	}

	public AuthFailureError(NetworkResponse response) {
		super(response);
	}
}
