/*
 * A Rajawali surface view that also serves as the player's video view. On construction it creates
 * a PanoRenderer, giving it this view in two roles; it then sets 30 frames per second, keeps the
 * screen on and attaches the renderer. The Surface arrives through setSurface and is read back
 * through getSurface. switchMode forwards touch or gyro mode to the renderer. The layout and size
 * callbacks are empty.
 */
package com.letv.pano;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.log.KLog;
import com.letv.universal.widget.ILeVideoView;

import org.rajawali3d.materials.textures.StreamingTexture.ISurfaceListener;
import org.rajawali3d.surface.RajawaliSurfaceView;

/**
 * 自定义rajawaliSurfaceView 的方式为外部提供状态回调接口，例如创建好surface
 */
@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class PanoSurfaceView extends RajawaliSurfaceView implements ILeVideoView, ISurfaceListener {

    private PanoRenderer panoRenderer;
    private Surface mSurface;
    public PanoSurfaceView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // The renderer must exist before setSurfaceRenderer below attaches it.
        panoRenderer = new PanoRenderer(getContext(), this,this);
        setFrameRate(30.0);
        setKeepScreenOn(true);
        setSurfaceRenderer(panoRenderer);
    }

    @Override
    public void setSurface(Surface surface) {
        // Only stores the surface; getSurface returns null until this has run.
        KLog.d("surface is ok! [threa name]:" + Thread.currentThread().getName());
        mSurface = surface;
    }

    /**
     * 切换全景模式
     *
     * @param mode 0 为手势模式, 1 为陀螺仪模式
     */
    public void switchMode(int mode) {
        // Any mode other than 0 or 1 is ignored, and so is every mode while the renderer is null.
        switch (mode) {
            case 0:
                if (panoRenderer != null) {
                    panoRenderer.toTouchMode();
                }

                break;
            case 1:
                if (panoRenderer != null) {
                    panoRenderer.toGyroMode();
                }
                break;
        }
    }

    @Override
    public View getMysef() {
        return this;
    }

    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public void setVideoLayout(int layout, float aspectRatio) {

    }

    @Override
    public void setVideoContainer(ViewGroup groupId) {

    }

    @Override
    public void onVideoSizeChange(int width, int height) {

    }

    @Override
    public void onVideoSizeChange(int videoWidth, int videoHeight, int sarNum) {
    }

}
