// Stand-in for the LeCloud SDK's repackaged Volley com.lecloud.volley.VolleyError (not in the first commit, not
// served by any registry): a failed request, with the server's response when there was one.
package com.lecloud.volley;

public class VolleyError extends Exception {
	private static final long serialVersionUID = 1L;
	public final NetworkResponse networkResponse;

	public VolleyError() {
		networkResponse = null;
	}

	public VolleyError(String message) {
		super(message);
		networkResponse = null;
	}

	public VolleyError(NetworkResponse response) {
		networkResponse = response;
	}

	public VolleyError(Throwable cause) {
		super(cause);
		networkResponse = null;
	}
}
