/*
 * Plain holder pairing a bitmap with its left, top and size in pixels.
 */
package com.mirara.gmmz.android.ui.shortpost.bean;

import android.graphics.Bitmap;

/**
 * 一张图与它在裁剪框中的像素位置（左上角与边长）
 */
public class PixelPositionBitmap {
    public Bitmap bitmap;
    public int left;
    public int top;
    public int size;
}
