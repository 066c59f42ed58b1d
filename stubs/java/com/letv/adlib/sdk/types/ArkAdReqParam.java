// Stand-in for the LeTV ad SDK's com.letv.adlib.sdk.types.ArkAdReqParam (not in the first commit, not
// served by any registry): an ad request's parameters.
package com.letv.adlib.sdk.types;

import com.letv.adlib.sdk.utils.IPlayerStatusDelegate;

import java.util.HashMap;
import java.util.Map;

public class ArkAdReqParam {
	public enum AdReqType { REQ_Vod, REQ_Live, REQ_Loop, REQ_Offline }

	public enum LetvAdZoneType { PREROLL }

	public String arkId;
	public AdReqType adReqType = AdReqType.REQ_Vod;
	public LetvAdZoneType adZoneType = LetvAdZoneType.PREROLL;
	public IPlayerStatusDelegate iPlayerStatusDelegate;
	public Map<String, String> dynamicParams = new HashMap<String, String>();
	public String streamId;
	public String uuid;
	public String vlen;
	public String vid;
	public String uid;
}
