/*
 * Holds two static helpers: one gives the MD5 hex digest of a string's UTF-8 bytes, and one parses
 * a JSON array into a list of a given class with Gson.
 */
package cn.wellarix.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class Md5JsonUtils {
	
	/**
	 * 对字符串进行md5加密
	 * 
	 * @param string
	 * @return
	 */
	public static String md5(String string) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			
			messageDigest.update(string.getBytes("UTF-8"));
			
		} catch (NoSuchAlgorithmException e) {
			// Without an MD5 provider the whole process exits instead of returning a value.
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If the UTF-8 encoding failed, nothing was fed to the digest, so this returns the hash of
		// empty input.
		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < byteArray.length; i++) {

			// Each byte is masked to 0..255 and padded to two hex digits, so 0x0a gives "0a"
			// rather than "a", and the 16-byte digest always yields 32 characters.
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
				md5StrBuff.append("0").append(
						Integer.toHexString(0xFF & byteArray[i]));
			} else {
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		return md5StrBuff.toString();
	}
	
	public static <T> ArrayList<T> fromJsonList(String json, Class<T> cls) {
		// The array is first read as JsonObject items and each item is then mapped to cls, because
		// a generic T cannot be handed to Gson directly; every element must be a JSON object.
		Type type = new TypeToken<ArrayList<JsonObject>>() {
		}.getType();
		ArrayList<JsonObject> jsonObjects = new Gson().fromJson(json, type);
		ArrayList<T> arrayList = new ArrayList<T>();
		for (JsonObject jsonObject : jsonObjects) {
			arrayList.add(new Gson().fromJson(jsonObject, cls));
		}
		return arrayList;
	}
}
