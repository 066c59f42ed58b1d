/*
 * Checks the frame decoder on NV21 frames built from generated barcodes: upright, turned a
 * quarter, blank and too short. frame() fills only the luminance plane, reading the matrix
 * transposed when rotated, so the turned case passes only if the decoder also tries the frame
 * turned.
 */
package com.app.zxing.decoding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

/** The scanner's decode step on camera frames (NV21) that the test draws from a barcode it makes. */
public class FrameDecoderTest {

	/** A preview frame: white, with the barcode's modules black; chroma bytes follow the luminance plane. */
	static byte[] frame(BitMatrix m, boolean rotated) {
		// Rotation swaps the sides: a 320 by 120 matrix gives a frame 120 wide and 320 high, with
		// its bars lying horizontally.
		int w = rotated ? m.getHeight() : m.getWidth();
		int h = rotated ? m.getWidth() : m.getHeight();
		byte[] nv21 = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean black = rotated ? m.get(y, x) : m.get(x, y);
				nv21[y * w + x] = (byte) (black ? 0 : 255);
			}
		}
		return nv21;
	}

	@Test
	public void productBarcodeDecodesToItsDigits() throws Exception {
		BitMatrix m = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 320, 120);
		Result r = new FrameDecoder().decodeFrame(frame(m, false), m.getWidth(), m.getHeight());
		assertEquals("6901234567892", r.getText());
		assertEquals(BarcodeFormat.EAN_13, r.getBarcodeFormat());
	}

	@Test
	public void uprightBarcodeInALandscapeFrameIsTurnedAndDecoded() throws Exception {
		BitMatrix m = new MultiFormatWriter().encode("4901234567894", BarcodeFormat.EAN_13, 320, 120);
		// Width and height are passed swapped to match the transposed frame.
		Result r = new FrameDecoder().decodeFrame(frame(m, true), m.getHeight(), m.getWidth());
		assertEquals("4901234567894", r.getText());
	}

	@Test
	public void frameWithoutACodeOrTooShortGivesNothing() {
		byte[] blank = new byte[64 * 48 * 3 / 2];
		java.util.Arrays.fill(blank, (byte) 200);
		// A flat frame of 200 has no edges to read, so the result is null.
		assertNull(new FrameDecoder().decodeFrame(blank, 64, 48));
		// Ten bytes cannot hold a 64 by 48 frame, which needs 4608, and the decoder must return
		// null rather than throw.
		assertNull(new FrameDecoder().decodeFrame(new byte[10], 64, 48));
	}
}
