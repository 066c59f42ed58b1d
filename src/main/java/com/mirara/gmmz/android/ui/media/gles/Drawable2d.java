/*
 * Holds one full-viewport quad as a four-vertex triangle strip, with matching texture coordinates
 * in direct float buffers, plus the count and stride values that OpenGL ES attribute calls need.
 */
package com.mirara.gmmz.android.ui.media.gles;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 铺满视口的矩形（两个三角形组成的 triangle strip）及其纹理坐标，供 FullFrameRect 绘制
 */
public class Drawable2d {
    private static final int SIZEOF_FLOAT = 4;
    private static final int COORDS_PER_VERTEX = 2;

    /** 左下、右下、左上、右上 */
    private static final float[] RECT_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
    private static final float[] RECT_TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /**
     * Both buffers are built once per instance and handed out as they are; their position is left
     * at zero so a draw reads from the first vertex.
     */
    private final FloatBuffer mVertexArray = createFloatBuffer(RECT_COORDS);
    private final FloatBuffer mTexCoordArray = createFloatBuffer(RECT_TEX_COORDS);

    private static FloatBuffer createFloatBuffer(float[] coords) {
        // OpenGL reads direct buffers in native byte order; at 4 bytes per float the 8 rectangle
        // floats need 32 bytes.
        FloatBuffer fb = ByteBuffer.allocateDirect(coords.length * SIZEOF_FLOAT)
                .order(ByteOrder.nativeOrder()).asFloatBuffer();
        fb.put(coords);
        fb.position(0);
        return fb;
    }

    public FloatBuffer getVertexArray() {
        return mVertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return mTexCoordArray;
    }

    /**
     * 8 coordinates at 2 per vertex give 4 vertices.
     */
    public int getVertexCount() {
        return RECT_COORDS.length / COORDS_PER_VERTEX;
    }

    public int getCoordsPerVertex() {
        return COORDS_PER_VERTEX;
    }

    public int getVertexStride() {
        return COORDS_PER_VERTEX * SIZEOF_FLOAT;
    }

    public int getTexCoordStride() {
        return 2 * SIZEOF_FLOAT;
    }
}
