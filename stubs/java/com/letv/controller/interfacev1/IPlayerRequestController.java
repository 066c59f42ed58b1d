// Stand-in for the LeTV player SDK's com.letv.controller.interfacev1.IPlayerRequestController (not in the
// first commit, not served by any registry): live-event requests of the player.
package com.letv.controller.interfacev1;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.js.action.entity.LinePeople;

public interface IPlayerRequestController {
	void getLinePeople(String callback, BaseCallback<LinePeople> baseCallback);

	void requestActionConfig(String callback, BaseCallback<ActionLiveConfig> baseCallback);

	void tipOff(String callback, BaseCallback<LinePeople> baseCallback);
}
