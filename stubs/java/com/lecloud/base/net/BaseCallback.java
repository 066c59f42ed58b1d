// Stand-in for the LeCloud SDK's com.lecloud.base.net.BaseCallback (not in the first commit, not served by
// any registry): the outcome of an SDK request.
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;
import com.lecloud.volley.VolleyError;

public interface BaseCallback<T> {
	void onFail(VolleyError error);

	void onSuccess(ResultJson<T> result);
}
