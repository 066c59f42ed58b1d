/*
 * Holds one configured ZXing reader and feeds it either a preview frame's luminance plane or a
 * bitmap's pixels. decodeFrame first tries the frame as it was shot, then the frame turned 90
 * degrees. The reader is reset after every decode, so the same reader is reused across calls, one
 * call at a time.
 */
package com.app.zxing.decoding;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import android.graphics.Bitmap;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫码的解码一步: 把相机的一帧预览(NV21, 只用亮度平面)或一张图交给 ZXing, 认商品条码(EAN/UPC/Code128 等)和二维码.
 */
public final class FrameDecoder {

	private final MultiFormatReader mReader = new MultiFormatReader();

	public FrameDecoder() {
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// Limiting the formats keeps the reader from trying others on every frame; TRY_HARDER
		// spends more time per frame for a better hit rate.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
				BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
				BarcodeFormat.ITF, BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		mReader.setHints(hints);
	}

	/**
	 * 解一帧预览: data 为 width x height 的 NV21(前 width*height 字节是亮度). 找不到码时返回 null.
	 * 相机横放时条码常是竖的, 原样解不出时再转 90 度试一次.
	 */
	public Result decodeFrame(byte[] data, int width, int height) {
		// A 640x480 frame needs at least 307200 bytes, which is the luminance plane; the chroma
		// bytes after it are never read.
		if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
			return null;
		}
		Result result = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
		if (result == null) {
			byte[] rotated = new byte[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Turns the image clockwise: pixel (x, y) of a 4x3 frame goes to row x, column
					// height-1-y of a 3x4 image, so (1, 0) lands at index 1*3+2 = 5.
					rotated[x * height + height - y - 1] = data[x + y * width];
				}
			}
			// Width and height are swapped for the turned image.
			result = decode(new PlanarYUVLuminanceSource(rotated, height, width, 0, 0, height, width, false));
		}
		return result;
	}

	/** 解一张图(如相册里选的照片); 找不到码时返回 null. */
	public Result decodeBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		return decode(new RGBLuminanceSource(w, h, pixels));
	}

	private Result decode(com.google.zxing.LuminanceSource source) {
		try {
			// Only NotFoundException can come out of this call, and it means no code was found;
			// reset in finally clears the reader's state for the next call.
			return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (NotFoundException e) {
			return null;
		} finally {
			mReader.reset();
		}
	}
}
