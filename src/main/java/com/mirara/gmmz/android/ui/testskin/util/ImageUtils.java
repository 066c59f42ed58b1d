package com.mirara.gmmz.android.ui.testskin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Returns a new bitmap rotated by degree, or null if allocation runs out of memory, so callers
     * must check for null. The source bitmap is left as it is.
     */
    public static Bitmap createRotaingBitmap(int degree, Bitmap bm){
        Bitmap bitmap = null;
        try{
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            // Android sizes the result to the rotated bounds, so a rotation of 90 or 270 swaps
            // width and height.
            bitmap = Bitmap.createBitmap(bm, 0, 0,
                    bm.getWidth(), bm.getHeight(),
                    matrix, true);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Decodes and scales a bitmap file from a file path. This code optimizes for
     * speed over the preservation of image quality.
     *
     * @param pathName the path of the file to be decoded
     * @param maxWidth The maximum desired width. This is used as a hint to the
     * decoding algorithm to try and limit the size of the resulting bitmap.
     * @param maxHeight The maximum desired height. The same hint properties
     * apply as maxWidth.
     * @param exactSize Whether the bitmap must be exactly @maxWidth x
     * @maxHeight in size. If false, the bitmap will only be limited to this
     * size.
     * @return The decoded bitmap or null if the image data could not be decoded
     */
    public static Bitmap decodeFile(String pathName, int maxWidth, int maxHeight, boolean exactSize) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            // Both limits zero means no scaling: the file is decoded at its natural size.
            if (maxWidth == 0 && maxHeight == 0) {
                decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeFile(pathName, decodeOptions);
            } else {
                // If we have to resize this image, first get the natural bounds.
                decodeOptions.inJustDecodeBounds = true;
                // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no
                // pixels are allocated.
                BitmapFactory.decodeFile(pathName, decodeOptions);
                int actualWidth = decodeOptions.outWidth;
                int actualHeight = decodeOptions.outHeight;
                // Then compute the dimensions we would ideally like to decode to.
                int desiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
                int desiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);
                // Decode to the nearest power of two scaling factor.
                decodeOptions.inJustDecodeBounds = false;
                // For the example above, both ratios are 5, so the sample size is 4 and the decode
                // comes out at 1000x750.
                decodeOptions.inSampleSize = findBestSampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
                Bitmap tempBitmap = BitmapFactory.decodeFile(pathName, decodeOptions);
                // Power-of-two sampling can leave the bitmap up to twice the desired size. Only
                // exactSize brings it down, for example 1000x750 to 800x600. A bitmap smaller than
                // desired is never scaled up.
                if (exactSize && tempBitmap != null && (tempBitmap.getWidth() > desiredWidth || tempBitmap.getHeight() > desiredHeight)) {
                    bitmap = Bitmap.createScaledBitmap(tempBitmap, desiredWidth, desiredHeight, true);
                    // The condition guarantees the target size differs, so the scaled bitmap is a
                    // new object and recycling tempBitmap does not touch it.
                    tempBitmap.recycle();
                } else {
                    bitmap = tempBitmap;
                }
            }
        } catch (Exception e){
            LogUtil.printStackTrace(e);
        } catch (OutOfMemoryError e){
            LogUtil.e(e.getMessage());
        }
        return bitmap;
    }
    /**
     * Returns the largest power-of-two divisor for use in downscaling a bitmap
     * that will not result in the scaling past the desired dimensions.
     *
     * @param actualWidth Actual width of the bitmap
     * @param actualHeight Actual height of the bitmap
     * @param desiredWidth Desired width of the bitmap
     * @param desiredHeight Desired height of the bitmap
     */
    private static int findBestSampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        // Taking the smaller ratio keeps both sides at or above their desired size. A ratio below
        // 2 yields 1.
        double wr = (double) actualWidth / desiredWidth;
        double hr = (double) actualHeight / desiredHeight;
        double ratio = Math.min(wr, hr);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }
    /**
     * Returns the clockwise rotation (0, 90, 180 or 270) recorded in EXIF. An unreadable file, a
     * missing tag, or any other orientation value gives 0.
     */
    public static int getExifOrientation(String filepath)
    {
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException ex) {
            LogUtil.printStackTrace(ex);
        }
        if (exif != null) {
            // -1 is the default used to detect a missing tag.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                // We only recognize a subset of orientation tag values.
                switch(orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90: {
                        degree = 90;
                        break;
                    }

                    case ExifInterface.ORIENTATION_ROTATE_180: {
                        degree = 180;
                        break;
                    }

                    case ExifInterface.ORIENTATION_ROTATE_270: {
                        degree = 270;
                        break;
                    }
                }
            }
        }
        return degree;
    }

    /**
     * Scales one side of a rectangle to fit aspect ratio.
     *
     * @param maxPrimary Maximum size of the primary dimension (i.e. width for
     *        max width), or zero to maintain aspect ratio with secondary
     *        dimension
     * @param maxSecondary Maximum size of the secondary dimension, or zero to
     *        maintain aspect ratio with primary dimension
     * @param actualPrimary Actual size of the primary dimension
     * @param actualSecondary Actual size of the secondary dimension
     */
    public static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary,
                                    int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }
        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            // Only the secondary limit is given, so the primary side is scaled by the same factor
            // as the secondary.
            double ratio = (double)maxSecondary / (double)actualSecondary;
            return (int)(actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            // Only the primary limit is given, so it is used as is. The swapped call derives the
            // other side from it.
            return maxPrimary;
        }
        // Both limits are given, so the result fits inside the box while keeping the aspect ratio.
        // Example: a 4000x3000 image in 800x800 gives width 800 (800 * 0.75 <= 800) and height 800
        // / 1.333 = 600.
        double ratio = (double)actualSecondary / (double)actualPrimary;
        int resized = maxPrimary;
        if ((resized * ratio) > maxSecondary) {
            resized = (int)(maxSecondary / ratio);
        }
        return resized;
    }
    /**
     * Writes the bitmap as a JPEG at quality 80, replacing any existing file and creating missing
     * parent directories. Delete and mkdirs failures are only logged; opening the stream then
     * throws IOException if the path is still unusable.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap) throws IOException{
        File file = new File(filePath);
        if (file.exists()) {
            if (!file.delete()) {
                LogUtil.e("file delete failed :" + file.toString());
            }
        }else {
            if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()){
                LogUtil.e("mkdirs error :" + file.toString());
            }
        }
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        out.flush();
        out.close();
    }
}
