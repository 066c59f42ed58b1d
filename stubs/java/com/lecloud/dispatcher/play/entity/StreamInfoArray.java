// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.play.entity.StreamInfoArray (not in the first
// commit, not served by any registry): the list of a live stream's renditions (Gson bean).
package com.lecloud.dispatcher.play.entity;

import java.util.ArrayList;

public class StreamInfoArray extends ArrayList<StreamInfoArray.StreamInfo> {
	private static final long serialVersionUID = 1L;

	public static class StreamInfo {
		public String streamId;
		public String rateType;
		public String url;
	}
}
