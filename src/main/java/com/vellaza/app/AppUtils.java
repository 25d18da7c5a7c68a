/*
 * Hashing and decryption helpers: md5 gives a lowercase hex digest of a string's UTF-8 bytes, and
 * decode decrypts DES/CBC data with a key and IV taken from UTF-8 strings.
 */
package com.vellaza.app;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 说明：加密工具
 * */
public class AppUtils {
	/** 小写32位md5 */
	public static String md5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest)
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
	/** DES/CBC/PKCS5Padding 解密，密钥取key的前8个字节 */
	public static byte[] decode(String key, byte[] data, String iv) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		// DESKeySpec uses the key's first 8 bytes and throws if there are fewer, and the IV must
		// be exactly 8 bytes.
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
				new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
		return cipher.doFinal(data);
	}
}
