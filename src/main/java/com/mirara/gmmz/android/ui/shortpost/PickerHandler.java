/*
 * Swaps the bottom controls of PhotoPickerActivity: message 3 hides the cancel button and shows
 * the bottom bar, message 4 does the reverse, and any other what value is ignored.
 */
package com.mirara.gmmz.android.ui.shortpost;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PickerHandler extends Handler {
    final com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity activity;

    PickerHandler(com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void handleMessage(Message msg) {
        // This runs later on the handler's looper, not inside the sendEmptyMessage call that
        // posted it.
        switch (msg.what) {
            case 3:
                activity.canclePickphoto.setVisibility(View.GONE);
                activity.buttomPhotopicker.setVisibility(View.VISIBLE);
                break;
            case 4:
                activity.canclePickphoto.setVisibility(View.VISIBLE);
                activity.buttomPhotopicker.setVisibility(View.GONE);
                break;
        }
    }
}
