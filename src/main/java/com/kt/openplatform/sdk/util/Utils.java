/*
 * Computes MD5 digests of a string's default-charset bytes, either as raw one-char-per-byte text
 * or as lowercase hex. Null input, or a missing MD5 algorithm, yields null.
 */
package com.kt.openplatform.sdk.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

	// md5 생성
	public static String getMD5String(String input) {
		if (input == null)
			return null;

		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.reset();
			mDigest.update(input.getBytes());

			byte[] digest = mDigest.digest();
			// Returns the raw digest bytes as a String, not hex: one char per byte (ISO-8859-1), so
			// distinct digests stay distinct.
			return new String(digest, 0, digest.length, Charset.forName("ISO-8859-1"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Each digest byte is masked to 0–255 and written as two hex digits, so the result is always
	 * 32 characters. For example, byte 0x0A gives 10, which is below 0x10, so '0' and then 'a' are
	 * appended.
	 */
	public static String getMD5HexString(String input) {
		if (input == null)
			return null;

		int i;
		StringBuffer md5String;
		try {
			MessageDigest mDigest = MessageDigest.getInstance("MD5");
			mDigest.reset();
			mDigest.update(input.getBytes());

			md5String = new StringBuffer();
			for (byte b : mDigest.digest()) {
				i = b & 0xff;
				if (i < 0x10)
					md5String.append('0');
				md5String.append(Integer.toHexString(i));
			}
			return md5String.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return null;
	}

}
