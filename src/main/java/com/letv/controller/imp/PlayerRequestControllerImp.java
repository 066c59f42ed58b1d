/*
 * Forwards three kinds of action request to the request helper obtained from the play context's JS
 * proxy: line people, action config and tip-off. Each request takes a callback name and a typed
 * result callback. Until setPlayContext supplies a non-null context, every request is dropped
 * silently and its result callback never runs.
 */
package com.letv.controller.imp;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.js.action.LeActionRequestHelper;
import com.lecloud.js.action.entity.ActionLiveConfig;
import com.lecloud.js.action.entity.LinePeople;
import com.letv.controller.PlayContext;
import com.letv.controller.interfacev1.IPlayerRequestController;

public class PlayerRequestControllerImp implements IPlayerRequestController {
    private PlayContext playContext;

    @Override
    public void getLinePeople(String callback,BaseCallback<LinePeople> baseCallback) {
        if (playContext != null) {
            LeActionRequestHelper.getInstance(playContext.getJsProxy())
                    .requestLinePeople(callback, baseCallback);
        }
    }

    @Override
    public void requestActionConfig(String callback, BaseCallback<ActionLiveConfig> baseCallback) {
        if (playContext != null) {
            LeActionRequestHelper.getInstance(playContext.getJsProxy())
                    .requestActionConfig(callback, baseCallback);
        }
    }

    /**
     * Sends an inform-message request, and its result is delivered as LinePeople, the same result
     * type that getLinePeople uses.
     */
    @Override
    public void tipOff(String callback,BaseCallback<LinePeople> baseCallback) {
        if (playContext != null) {
            LeActionRequestHelper.getInstance(playContext.getJsProxy())
                    .requestInformMessage(callback, baseCallback);
        }
    }

    public void setPlayContext(PlayContext playContext) {
        this.playContext = playContext;
    }
}
