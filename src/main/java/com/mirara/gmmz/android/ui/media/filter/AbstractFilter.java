package com.mirara.gmmz.android.ui.media.filter;

import android.content.Context;

import java.nio.FloatBuffer;

/**
 * 此类定义了滤镜的标准流程，若要实现新的滤镜效果，就要继承此类，并实现相样的方法和流程
 */
public abstract class AbstractFilter {

    /**
     * 创建program
     * @param c -- context
     * @return program id
     */
    protected abstract int createProgram(Context c);

    /**
     * 获取特定GLSL变量
     */
    protected abstract void getGLSLValues();

    /**
     * 启用program
     */
    protected abstract void useProgram();

    /**
     * 作纹理绑定
     * @param texId -- 已有纹理的id
     */
    protected abstract void bindTexture(int texId);

    /**
     * 传递参数及变量给openGL es
     * @param positionCoords -- 顶点坐标
     * @param positionComponentCount -- 顶点坐标数目
     * @param positionCoordsStride -- 顶点坐标偏移
     * @param textureCoords -- 纹理坐标
     * @param textureCoordsStride -- 纹理坐标偏移
     */
    protected abstract void bindGLSLValues(float[] mvpMatrix, FloatBuffer positionCoords, int positionComponentCount, int positionCoordsStride, FloatBuffer textureCoords, int textureCoordsStride);

    /**
     * 执行绘画工作
     */
    protected abstract void drawArrays(int width, int height);

    /**
     * 重置绑定的纹理
     */
    protected abstract void unbindTexture();

    /**
     * 重置传递给openGL es的变量
     */
    protected abstract void unbindGLSLValues();

    /**
     * 禁用program
     */
    protected abstract void disuseProgram();

}
