package com.mirara.gmmz.android.ui.media.filter;

import java.nio.FloatBuffer;

/**
 * 推流预览的滤镜：用一个 GL program 把纹理画到顶点数组描述的区域上
 */
public interface IFilter {

    /**
     * 释放 program
     */
    void releaseProgram();

    /**
     * 画一帧
     *
     * @param mvpMatrix        变换矩阵
     * @param vertexBuffer     顶点坐标
     * @param firstVertex      第一个顶点
     * @param vertexCount      顶点数
     * @param coordsPerVertex  每个顶点的坐标数
     * @param vertexStride     顶点坐标的跨度（字节）
     * @param texCoordBuffer   纹理坐标
     * @param textureId        纹理 id
     * @param texStride        纹理坐标的跨度（字节）
     */
    void onDraw(float[] mvpMatrix, FloatBuffer vertexBuffer, int firstVertex, int vertexCount, int coordsPerVertex,
                int vertexStride, FloatBuffer texCoordBuffer, int textureId, int texStride);
}
