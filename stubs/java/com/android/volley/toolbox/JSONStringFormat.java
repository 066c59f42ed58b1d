// Stand-in for the modified Volley's com.android.volley.toolbox.JSONStringFormat: rewrites a raw
// reply into the JSON text to parse (null or "" means: parse the raw text).
package com.android.volley.toolbox;

public interface JSONStringFormat {
	String encode(String raw);
}
