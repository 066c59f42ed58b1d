package com.mirara.gmmz.android.ui.media.gles;

import android.opengl.Matrix;

import com.mirara.gmmz.android.ui.media.filter.IFilter;

/**
 * A viewport-sized rect that is drawn with a texture through a filter program.
 */
public class FullFrameRect {
    private final Drawable2d mRectDrawable = new Drawable2d();
    private IFilter mFilter;
    /**
     * Set to identity once in the constructor and passed to the filter on every draw.
     */
    public final float[] IDENTITY_MATRIX = new float[16];

    /**
     * Prepares the object.
     *
     * @param filter The filter program for display this FullFrameRect.
     */
    public FullFrameRect(IFilter filter) {
        mFilter = filter;
        Matrix.setIdentityM(IDENTITY_MATRIX, 0);
    }

    /**
     * Changes the program.  The previous program will be released.
     */
    public void changeProgram(IFilter filter) {
        // Assumes a current filter. Calling this or drawFrame after release() fails on the null
        // filter.
        mFilter.releaseProgram();
        mFilter = filter;
    }

    /**
     * Drops the filter, releasing its program if requested.
     */
    public void release(boolean doEglCleanup) {
        if (mFilter != null) {
            // With false, the program is not released here, but the reference is dropped either
            // way.
            if (doEglCleanup) {
                mFilter.releaseProgram();
            }
            mFilter = null;
        }
    }

    /**
     * Draws a viewport-filling rect, texturing with the specified texture.
     */
    public void drawFrame(int textureId) {
        mFilter.onDraw(IDENTITY_MATRIX,  mRectDrawable.getVertexArray(), 0,
                mRectDrawable.getVertexCount(), mRectDrawable.getCoordsPerVertex(),
                mRectDrawable.getVertexStride(), mRectDrawable.getTexCoordArray(), textureId,
                mRectDrawable.getTexCoordStride());
    }

    public IFilter getFilter() {
        return mFilter;
    }
}
