/*
 * Sends one camera preview frame to a waiting handler. setHandler arms it with a preview handler
 * and a message code. The next frame with a known camera resolution is then posted to that
 * handler, with the width as arg1, the height as arg2 and the frame bytes as obj. The preview
 * handler is then cleared. If the resolution or the preview handler is missing, the activity
 * handler, when set, gets an R.id.null_data message instead.
 */
package com.mirara.gmmz.android.ui.testskin.capture;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mirara.gmmz.android.R;

final class PreviewCallback implements Camera.PreviewCallback {
    private static final String TAG = PreviewCallback.class.getSimpleName();
    private final CameraConfigurationManager configManager;
    /**
     * Non-null only between setHandler and the next delivered frame.
     */
    private Handler previewHandler;
    private int previewMessage;
    private Handler activityHandler;

    PreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    void setHandler(Handler actvityHandler, Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
        this.activityHandler = actvityHandler;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        // Copied to a local so the null check and the send both use the same reference.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // Clearing the handler makes delivery one-shot, so frames after this are reported as
            // missing until setHandler is called again.
            previewHandler = null;
        } else {
            // Without an activity handler, the missing frame is only logged.
            if (activityHandler != null) {
                Message message = Message.obtain(activityHandler, R.id.null_data);
                message.sendToTarget();
            }
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }

}
