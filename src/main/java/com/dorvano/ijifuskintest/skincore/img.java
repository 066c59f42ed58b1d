/*
 * Float image buffer with 1 or 3 interleaved channels, filled from Android bitmaps and converted
 * back into one. Loading scales the bitmap so its shorter side matches a target size, then copies
 * or crops its pixels into the buffer. get and set address pixels as (x, y) and ignore coordinates
 * outside the image or an unallocated buffer. In that case get returns -1 in every channel, which
 * getAvg uses to skip samples.
 */
package com.dorvano.ijifuskintest.skincore;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

public class img {
    public int w;
    public int h;
    public int nCh;
    public boolean alloc;


    /**
     * Channel c of pixel (x, y) is at pixels[nCh * (y * w + x) + c].
     */
    float[] pixels;

    public img() {

    }

    /**
     * center is a fraction of the scaled width and height, and the crop is a square of side 2 *
     * centerSide around it. The crop must lie wholly inside the scaled bitmap, since source
     * indices are not checked. For example, a 480x360 bitmap with center (0.5, 0.5) and centerSide
     * 100 copies x 140..339 and y 80..279.
     */
    public boolean LoadUIImageAndCrop(Bitmap bitmap, int maxSize, boolean fitCenter, PointF center, int centerSide) {
        Bitmap scaledBitmap = reSizeImage(bitmap, maxSize);

        int bmpWidth = scaledBitmap.getWidth();
        int bmpHeight = scaledBitmap.getHeight();

        int startX = (int) (bmpWidth * center.x - centerSide);
        int startY = (int) (bmpHeight * center.y - centerSide);
        int cropWidth = centerSide * 2;
        int cropHeight = centerSide * 2;

        create(cropHeight, cropWidth, 3);

        int[] pixels = new int[bmpWidth * bmpHeight];
        scaledBitmap.getPixels(pixels, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);

        int pixColor, idx;
        int pixWidth = 0, pixHeight = 0;
        for (int mi = 0; mi < cropWidth; mi++) {
            for (int ni = 0; ni < cropHeight; ni++) {
                // mi walks rows and ni walks columns. This works because the crop is square, so
                // cropWidth is also the row length.
                idx = cropWidth * mi + ni;
                pixColor = pixels[(startY + mi - pixWidth) * bmpWidth + (startX - pixHeight + ni)];

                int red = Color.red(pixColor);
                int green = Color.green(pixColor);
                int blue = Color.blue(pixColor);
                this.pixels[nCh * idx] = red;
                if (this.nCh == 3) {
                    this.pixels[nCh * idx + 1] = green;
                    this.pixels[this.nCh * idx + 2] = blue;
                }
            }
        }

        this.alloc = true;

        // createScaledBitmap may return the input itself, so only a distinct scaled copy is
        // recycled.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle();
        }
        return true;
    }

    /**
     * An existing buffer is kept only when it is large enough for the new h, w and nCh.
     */
    public void create(int h, int w, int nCh) {
        this.h = h;
        this.w = w;
        this.nCh = nCh;
        this.alloc = true;
        if (pixels == null || pixels.length < this.w * this.h * this.nCh) {
            pixels = new float[this.w * this.h * this.nCh];
        }

    }

    /**
     * Afterwards get returns the -1 marker and both set overloads do nothing until create is
     * called again.
     */
    public void freeImg() {
        pixels = null;
        alloc = false;
        System.gc();
    }

    /**
     * Out-of-range or unallocated reads return (-1, -1, -1). A single-channel image returns its
     * value in red, with green and blue 0.
     */
    public RgbColor get(int i, int j) {
        RgbColor color;
        if (alloc && isIn(i, j)) {
            int idx = i + this.w * j;
            color = new RgbColor();
            if (this.nCh == 3) {
                color.set(this.pixels[nCh * idx], this.pixels[nCh * idx + 1], this.pixels[this.nCh * idx + 2]);
            } else {
                //单通道只填充第一个分量
                color.set(this.pixels[this.nCh * idx], 0, 0);
            }
        } else {
            color = new RgbColor().set(-1, -1, -1);
        }
        return color;
    }


    /**
     * Averages the (2r+1)^2 neighbourhood around (i, j), truncating coordinates with (int) and
     * skipping samples whose red is negative; r = 2 averages up to 25 pixels. r = 1 returns the
     * single pixel instead. If no sample lies inside the image, the result is (0, 0, 0).
     */
    RgbColor getAvg(float i, float j, int r) {
        float redSum = 0, greenSum = 0, blueSum = 0;
        if (r != 1) {
            RgbColor color1;
            int count = 0;
            for (int n = -r; n <= r; ++n) {
                for (int m = -r; m <= r; ++m) {
                    color1 = get((int) (m + i), (int) (n + j));

                    if (!(color1.red >= 0)) continue;
                    redSum = redSum + color1.red;
                    greenSum = greenSum + color1.green;
                    blueSum = blueSum + color1.blue;
                    ++count;
                }
            }

            if (count != 0) {
                redSum /= count;
                greenSum /= count;
                blueSum /= count;
            }
            RgbColor avgColor = new RgbColor().set(redSum, greenSum, blueSum);

            return avgColor;
        }
        return get((int) i, (int) j);
    }

    /**
     * Builds an opaque ARGB_8888 bitmap. Values are cast to int and should lie in 0..255, and a
     * single channel is repeated as gray.
     */
    public Bitmap getUIImage() {
        int[] flat_data;
        int index, red, green, blue;

        flat_data = new int[this.w * this.h];

        for (int i = 0; i < this.h; ++i) {
            for (int j = 0; j < this.w; ++j) {
                index = this.w * i + j;
                red = (int) (this.pixels[this.nCh * index]);

                if (this.nCh == 3) {
                    green = (int) (this.pixels[this.nCh * index + 1]);
                    blue = (int) (this.pixels[this.nCh * index + 2]);
                } else {
                    green = red;
                    blue = red;
                }

                flat_data[index] = Color.argb(255, red, green, blue);
            }
        }

        Bitmap bmp = Bitmap.createBitmap(flat_data, this.w, this.h, Bitmap.Config.ARGB_8888);
        return bmp;
    }

    public boolean isIn(int i, int j) {
        if (i >= 0 && i < this.w && j >= 0 && j < this.h) return true;
        else return false;

    }

    /**
     * Keeps the aspect ratio and makes the shorter side new_size. To 360, 4000x3000 gives 480x360,
     * 3000x4000 gives 360x480, and a square becomes 360x360.
     */
    public Bitmap reSizeImage(Bitmap bitmap, int new_size) {
        float oWidth = bitmap.getWidth();
        float oHeight = bitmap.getHeight();

        float nWidth = new_size;
        float nHeight = oHeight * nWidth / oWidth;
        if (oWidth > oHeight) {
            nHeight = new_size;
            nWidth = oWidth * nHeight / oHeight;

        }
        return Bitmap.createScaledBitmap(bitmap, (int) nWidth, (int) nHeight, true);
    }

    /**
     * Fills the buffer with the whole resized bitmap as three channels, walking rows with the
     * image's own width.
     */
    public boolean resizeUIImage(Bitmap bitmap, int maxSize) {
        Bitmap resample;
        resample = reSizeImage(bitmap, maxSize);
        create(resample.getHeight(), resample.getWidth(), 3);

        int pixColor, idx;
        int pixels[];

        pixels = new int[this.w * this.h];
        resample.getPixels(pixels, 0, this.w, 0, 0, this.w, this.h);

        for (int mi = 0; mi < this.h; mi++) {
            for (int ni = 0; ni < this.w; ni++) {
                idx = this.w * mi + ni;
                pixColor = pixels[idx];
                int red = Color.red(pixColor);
                int green = Color.green(pixColor);
                int blue = Color.blue(pixColor);

                this.pixels[nCh * idx] = red;
                if (this.nCh == 3) {
                    this.pixels[nCh * idx + 1] = green;
                    this.pixels[this.nCh * idx + 2] = blue;
                }
            }
        }

        this.alloc = true;
        if (resample != bitmap) {
            resample.recycle();
        }
        return true;
    }

    /**
     * Writes the same value to every channel, which gives gray in a 3-channel image.
     */
    public void set(int i, int j, float color) {
        if (!(alloc && isIn(i, j)))
            return;

        int idx = this.w * j + i;
        pixels[this.nCh * idx] = color;
        if (nCh == 3) {
            pixels[this.nCh * idx + 1] = color;
            pixels[this.nCh * idx + 2] = color;
        }
    }

    /**
     * A single-channel image keeps only red.
     */
    public void set(int i, int j, RgbColor col) {
        if (!(alloc && isIn(i, j)))
            return;

        int idx = w * j + i;
        if (nCh == 3) {
            pixels[this.nCh * idx] = col.red;
            pixels[this.nCh * idx + 1] = col.green;
            pixels[this.nCh * idx + 2] = col.blue;
        } else {
            pixels[this.nCh * idx] = col.red;
        }
    }

}
