// Stand-in for the LeCloud SDK's com.lecloud.base.net.BaseJsonParser (not in the first commit, not served
// by any registry): turns a reply's text into a ResultJson (null when it cannot).
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;

public abstract class BaseJsonParser<T> {
	public abstract ResultJson<T> parseModel(String json);
}
