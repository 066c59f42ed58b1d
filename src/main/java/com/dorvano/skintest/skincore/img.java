/*
 * Holds an image as a row-major float buffer with nCh interleaved channels, where pixel (i, j)
 * starts at (i * w + j) * nCh, with i the row and j the column. NoCardImageCrop fills it from a
 * cropped, square-scaled bitmap. get and set read and write single pixels with bounds checks, and
 * getUIImage packs the buffer back into an ARGB bitmap.
 */
package com.dorvano.skintest.skincore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class img {
    public int w;
    public int h;
    public int nCh;
    public boolean alloc;
    float pixels[];

    private Bitmap bitmapUI;
    private int[] pixelsUI;
    vec3 retVec;

    /**
     * The rectangle must lie inside the bitmap or createBitmap throws; the crop is scaled to a
     * square of intest_width truncated to int. Always returns true.
     */
    public boolean NoCardImageCrop(Bitmap bmpintest, Rect intest_rect, float intest_width){
        if (bmpintest.getWidth() > bmpintest.getHeight()) {
            //横屏旋转拍摄图片
        }
        Bitmap bmp = Bitmap.createBitmap(bmpintest, intest_rect.left, intest_rect.top,
                intest_rect.width(), intest_rect.height());
        // Writes the crop and the scaled image as PNG files in the external storage root,
        // replacing files of the same name.
        saveBitmap(bmp, "newImage.png");
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bmp, (int) intest_width, (int) intest_width,true);
        saveBitmap(bitmap2, "resultImage.png");
        // create takes the height first, then the width.
        create(bitmap2.getHeight(), bitmap2.getWidth(), 3);
        int[] pix = new int[w * h];
        int R, G, B;
        int i = 0, j = 0, idx = 0, pixel = 0;
        bitmap2.getPixels(pix, 0, w, 0, 0, w, h);
        for (i = 0; i < h; i++) {
            for (j = 0; j < w; j++) {
                idx = i * w + j;
                pixel = pix[idx];
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                pixels[idx * nCh] = R;
                if (nCh == 3) {
                    pixels[idx * nCh + 1] = G;
                    pixels[idx * nCh + 2] = B;
                }
            }
        }
        this.alloc = true;
        bmp.recycle();
        return true;
    }

    /**
     * Write failures are printed and swallowed, so callers carry on unaware. The quality value 90
     * has no effect for PNG, which is lossless.
     */
    public void saveBitmap(Bitmap bm, String picName) {
        File f = new File(Environment.getExternalStorageDirectory().getPath(), picName);
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * A reused buffer keeps its old values until they are overwritten.
     */
    public void create(int h, int w, int nCh) {
        this.h = h;
        this.w = w;
        this.nCh = nCh;
        this.alloc = true;
        // An existing buffer is kept only if it is large enough for the new w*h*nCh.
        if (null == pixels || pixels.length < this.w * this.h * this.nCh) {
            pixels = new float[this.w * this.h * this.nCh];
        }
    }

    public void freeImg() {
        pixels = null;
        pixelsUI = null;
        if (bitmapUI != null && !bitmapUI.isRecycled()) {
            bitmapUI.recycle();
            bitmapUI = null;
        }
    }

    /**
     * In-range reads return the shared retVec, so the next get overwrites a value a caller still
     * holds; copy it with initWithvec3 to keep it. Out-of-range reads return a new vec3 of -1s,
     * and single-channel images give g and b as 0.
     */
    public vec3 get(int i, int j) {
        if (!this.alloc || !isIn(i, j)) {
            return new vec3().initRGB(-1, -1, -1);
        }
        int idx = -1;
        idx = i * w + j;
        if (null == this.retVec) {
            this.retVec = new vec3();
        }
        if (nCh == 3) {
            return this.retVec.initRGB(pixels[idx * nCh],
                    pixels[idx * nCh + 1],
                    pixels[idx * nCh + 2]);
        } else {
            return this.retVec.initRGB(pixels[idx * nCh], 0, 0);
        }
    }

    /**
     * Values are truncated to int; Color.argb does not clamp, so they must lie in 0 to 255 or they
     * spill into other channels. Single-channel images come out gray. The bitmap is kept in
     * bitmapUI so freeImg can recycle it.
     */
    public Bitmap getUIImage() {
        int R, G, B, A = 255;
        int idx = -1;
        pixelsUI = new int[this.w * this.h];
        for (int i = 0; i < h; i++) {
            for (int j = 0; j < w; j++) {
                idx = i * w + j;
                R = (int) pixels[idx * nCh];
                if (nCh == 3) {
                    G = (int) pixels[idx * nCh + 1];
                    B = (int) pixels[idx * nCh + 2];
                } else {
                    G = R;
                    B = R;
                }

                pixelsUI[idx] = Color.argb(A, R, G, B);
            }
        }

        bitmapUI = Bitmap.createBitmap(pixelsUI, this.w, this.h, Bitmap.Config.ARGB_8888);
        return bitmapUI;
    }

    public boolean isIn(int i, int j) {
        if (i >= 0 && i < this.h && j >= 0 && j < this.w)
            return true;
        else
            return false;
    }

    /**
     * Writes the same value to every channel, giving gray on a three-channel image.
     */
    public void set(int i, int j, float value) {
        if (!this.alloc || !isIn(i, j)) {
            return;
        }
        int idx = -1;
        idx = i * w + j;
        this.pixels[idx * this.nCh] = value;
        if (nCh == 3) {
            this.pixels[idx * this.nCh + 1] = value;
            this.pixels[idx * nCh + 2] = value;
        }
    }

    /**
     * A single-channel image keeps only rgb.r.
     */
    public void set(int i, int j, vec3 rgb) {
        if (!alloc || !isIn(i, j)) {
            return;
        }
        int idx = i * this.w + j;
        if (this.nCh == 3) {
            pixels[idx * nCh] = rgb.r;
            pixels[idx * nCh + 1] = rgb.g;
            pixels[idx * nCh + 2] = rgb.b;
        } else {
            pixels[idx * nCh] = rgb.r;
        }
    }
}
