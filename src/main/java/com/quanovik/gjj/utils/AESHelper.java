/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding under a fixed 16-byte key.
 * The ciphertext is carried as Base64 without line breaks.
 */
package com.quanovik.gjj.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加密保存的用户id
 */
public class AESHelper {
	private static final byte[] KEY = { 0x69, 0x5e, 0x29, 0x0e, 0x20, 0x4F, 0x42, 0x36, 0x30, 0x10, 0x4E, 0x76, 0x1f, 0x55, 0x0F, 0x4B };

	public String encrypt(String text) {
		try {
			// Any failure, including a null text, returns "" instead of throwing.
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** 解密，""或解不开时为"" */
	public String decrypt(String text) {
		if (text == null || text.equals("")) {
			return "";
		}
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A new Cipher is built for each call, so calls never share cipher state.
	 */
	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher;
	}
}
