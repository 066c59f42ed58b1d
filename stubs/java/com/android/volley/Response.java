// Stand-in for Volley's com.android.volley.Response, with the fork's result legitimacy flag: a
// parsed result that fails its own check is delivered but not stored in the cache.
package com.android.volley;

public class Response<T> {

	public interface Listener<T> {
		void onResponse(T response);
	}

	public interface ErrorListener {
		void onErrorResponse(VolleyError error);
	}

	public final T result;
	public final Cache.Entry cacheEntry;
	public final VolleyError error;
	public boolean intermediate = false;
	private boolean resultDatLegitimacy = true;

	private Response(T result, Cache.Entry cacheEntry) {
		this.result = result;
		this.cacheEntry = cacheEntry;
		this.error = null;
	}

	private Response(VolleyError error) {
		this.result = null;
		this.cacheEntry = null;
		this.error = error;
	}

	public static <T> Response<T> success(T result, Cache.Entry cacheEntry) {
		return new Response<T>(result, cacheEntry);
	}

	public static <T> Response<T> error(VolleyError error) {
		return new Response<T>(error);
	}

	public boolean isSuccess() {
		return error == null;
	}

	public void setResultDatLegitimacy(boolean legitimacy) {
		resultDatLegitimacy = legitimacy;
	}

	public boolean isResultDatLegitimacy() {
		return resultDatLegitimacy;
	}
}
