// Stand-in for Volley's com.android.volley.ParseError (modified Volley, not served): the reply could not be parsed.
package com.android.volley;

public class ParseError extends VolleyError {
	public ParseError() {
	}

	public ParseError(NetworkResponse response) {
		super(response);
	}

	public ParseError(Throwable cause) {
		super(cause);
	}
}
