/*
 * Watches touches on a list and, once the finger has moved up more than 15 pixels since the last
 * down, posts a FirstItemVisibleEvent whose code depends on the state, but only if an oid is set
 * or the user is logged in. On up or cancel it also reports a fling and then idle to the wrapped
 * scroll listener. It returns false, so the touch still reaches the view.
 */
package com.mirara.gmmz.android.lib.slidinguppanel;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.utils.CommonUtil.STATE;

public class FingerTracker implements OnTouchListener {
    private OnScrollListener myOnScrollListener;
    /**
     * Static, so every instance shares these points, and they keep their values after an up until
     * the next down.
     */
    private static float pushStartY;
    private static float pushEndY;
    private STATE state = STATE.ONE_STATE;
    private String oid = "";

    public FingerTracker(OnScrollListener myOnScrollListener, STATE state, String oid) {
        this.myOnScrollListener = myOnScrollListener;
        this.state = state;
        this.oid = oid;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean uponUp = ev.getAction() == MotionEvent.ACTION_UP
                || ev.getAction() == MotionEvent.ACTION_CANCEL;
        if (uponUp) {
            // The cast requires this listener to be attached to an AbsListView.
            myOnScrollListener.onScrollStateChanged(
                    (AbsListView) v, OnScrollListener.SCROLL_STATE_FLING);
            myOnScrollListener.onScrollStateChanged(
                    (AbsListView) v, OnScrollListener.SCROLL_STATE_IDLE);
        }
        switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN:
                pushStartY = ev.getY();
                pushEndY = pushStartY;
                break;
            case MotionEvent.ACTION_MOVE:
                pushEndY = ev.getY();
                break;
            default:
                break;
        }

        // For example, a down at 300 and a move to 280 gives a gap of 20, so the event is posted,
        // and it is posted again on each later event until a new down resets the gap.
        if ((pushStartY - pushEndY) > 15) {
            if (!StringUtils.isEmpty(this.oid) || AppContext.getInstance().isLogin()) {

                if (state == STATE.ONE_STATE) {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(2));
                } else if (state == STATE.TWO_STATE) {
                    BusProvider.getInstance().post(new FirstItemVisibleEvent(4));
                }
            }

        }
        return false;
    }
}
