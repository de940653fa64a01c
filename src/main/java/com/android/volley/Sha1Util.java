/*
 * Hashes a string with SHA-1 over its UTF-8 bytes and returns the 20-byte digest as 40 uppercase
 * hex characters, or null if the digest or encoding is unavailable.
 */
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * Sha1Util
 * sha1 摘要
 */
class Sha1Util {

	// 字节数组转换为字符串
	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();  
	private static String bytesToHex(byte[] bytes) {  
	    char[] chars = new char[2*bytes.length];  
	    for (int i = 0; i < bytes.length; i++) {  
	        // Masking with 0xFF turns the signed byte into 0..255; byte -93 becomes 163, whose
	        // high nibble 10 maps to 'A' and low nibble 3 to '3'.
	        int b = bytes[i]&0xFF;  
	        chars[2*i] = HEX_DIGITS[b >>> 4];  
	        chars[2*i + 1] = HEX_DIGITS[b & 0x0F];  
	    }  
	    return new String(chars);  
	}  

	public static String sha1(String text) 
	{
		MessageDigest md;
		String sha1 = null;
		try 
		{
			md = MessageDigest.getInstance("SHA-1");

			byte[] textBytes = text.getBytes("UTF-8");
			md.update(textBytes, 0, textBytes.length);

			sha1 = bytesToHex(md.digest());
		} 
		catch (NoSuchAlgorithmException e) 
		{
			e.printStackTrace();
		} 
		catch (UnsupportedEncodingException e) 
		{
			e.printStackTrace();
		}

		return sha1;
	}
}
