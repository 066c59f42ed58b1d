/*
 * Encodes bytes as standard Base64 with = padding, four characters for each group of three input
 * bytes.
 */
package com.fendanor.utils;

/**
 * Base64 编码（标准字母表，带填充，不换行）
 */
public class Base64 {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encodeToString(byte[] data) {
		// The capacity is the exact output length, rounded up to whole four-character groups.
		StringBuilder out = new StringBuilder((data.length + 2) / 3 * 4);
		for (int i = 0; i < data.length; i += 3) {
			int b0 = data[i] & 0xff;
			int b1 = i + 1 < data.length ? data[i + 1] & 0xff : 0;
			int b2 = i + 2 < data.length ? data[i + 2] & 0xff : 0;
			out.append(ALPHABET[b0 >> 2]);
			out.append(ALPHABET[((b0 & 0x03) << 4) | (b1 >> 4)]);
			// Missing bytes read as 0, and their output characters become '='. For example, "Ma"
			// (77, 97) encodes as "TWE=".
			out.append(i + 1 < data.length ? ALPHABET[((b1 & 0x0f) << 2) | (b2 >> 6)] : '=');
			out.append(i + 2 < data.length ? ALPHABET[b2 & 0x3f] : '=');
		}
		return out.toString();
	}
}
