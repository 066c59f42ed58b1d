// Stand-in for the LeCloud SDK's com.lecloud.base.net.BaseNeedRetryCallback (not in the first commit, not
// served by any registry): a callback that can reject a successful reply so that it is retried.
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;

public interface BaseNeedRetryCallback<T> extends BaseCallback<T> {
	boolean isNeedRetry(ResultJson<T> result);
}
