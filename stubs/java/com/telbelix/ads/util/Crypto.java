// Stand-in for the MVP ad SDK's com.telbelix.ads.util.Crypto (not in the first commit, not served by any
// registry): AES encryption of the SDK's cached slot configs. The key travels next to the cipher text
// (Base64), so create(new byte[0]) makes a fresh key and create/withKey(decoded key) reads a cache back.
package com.telbelix.ads.util;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {
	private final byte[] mKey;

	private Crypto(byte[] key) {
		if (key == null || key.length == 0) {
			key = new byte[16];
			new SecureRandom().nextBytes(key);
		}
		mKey = key;
	}

	/** A Crypto over the key, or over a new random key when the key is empty. */
	public static Crypto create(byte[] key) {
		return new Crypto(key);
	}

	public static Crypto withKey(byte[] key) {
		return new Crypto(key);
	}

	public static byte[] decodeBytes(String s) {
		return Base64.decode(s, Base64.NO_WRAP);
	}

	public static byte[] decodeKey(String s) {
		return decodeBytes(s);
	}

	public static String encodeBytes(byte[] b) {
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	public byte[] getKey() {
		return mKey.clone();
	}

	public String encrypt(String plain) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(mKey, "AES"));
		try {
			return encodeBytes(c.doFinal(plain.getBytes("UTF-8")));
		} catch (java.io.UnsupportedEncodingException e) {
			throw new GeneralSecurityException(e);
		}
	}

	public String decrypt(String cipherText) throws GeneralSecurityException {
		Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
		c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(mKey, "AES"));
		try {
			return new String(c.doFinal(decodeBytes(cipherText)), "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new GeneralSecurityException(e);
		}
	}
}
