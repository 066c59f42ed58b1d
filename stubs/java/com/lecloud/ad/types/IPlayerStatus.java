// Stand-in for the LeCloud SDK's com.lecloud.ad.types.IPlayerStatus (not in the first commit, not served by
// any registry): the ad player's position for the ad SDK.
package com.lecloud.ad.types;

public interface IPlayerStatus {
	int getCurADPlayerCurTime();
}
