/*
 * Returns the MD5 of a string's platform-charset bytes as lowercase hex, or "" if MD5 is
 * unavailable.
 */
package cn.wellarix.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
	public static String md5(String content) {
		try {
			MessageDigest alg = MessageDigest.getInstance("MD5");
			alg.update(content.getBytes());
			byte[] digesta = alg.digest();
			StringBuffer md5 = new StringBuffer();
			for (int i = 0; i < digesta.length; i++) {
				// Single-digit bytes are padded, so 0x0A becomes "0a" and a digest yields 32
				// characters.
				String shaHex = Integer.toHexString(digesta[i] & 0xFF);
				if (shaHex.length() < 2) {
					md5.append(0);
				}
				md5.append(shaHex);
			}
			return md5.toString();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}
}
