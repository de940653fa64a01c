package com.telnotix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;

/**
 * Every method opens a MODE_PRIVATE file named by fileName. Writes use commit(), which blocks
 * until the write finishes; its result is ignored.
 */
public class PreferenceUtil {
	/**
	 * 获取 SharePreferences 的文件字符串
	 * 
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String fileName, String key) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		// A missing key yields "" rather than null.
		String result = sp.getString(key, "");
		return result;
	}

	/** Same as putString (the lock screen's name for it). */
	public static void putPreference(Context context, String fileName, String key, String data) {
		putString(context, fileName, key, data);
	}

	/** Same as getString (the lock screens' name for it). */
	public static String getPreference(Context context, String fileName, String key) {
		return getString(context, fileName, key);
	}

	/**
	 * 存储 SharePreferences 的文件字符串
	 * 
	 * @param context
	 * @param fileName
	 * @param key
	 */
	public static void putString(Context context, String fileName, String key,
			String data) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(key, data);
		edit.commit();
	}

	/**
	 * 获取 SharePreferences boolean数据类型
	 * 
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static boolean getBoolean(Context context, String fileName,
			String key, boolean def) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		boolean result = sp.getBoolean(key, def);
		return result;
	}

	/**
	 * 保存 SharedPreferences boolean数据类型
	 * 
	 * @param context
	 * @param fileName
	 * @param key
	 */
	public static void putBoolean(Context context, String fileName, String key,
			boolean data) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean(key, data);
		edit.commit();

	}

	/**
	 * 获取SharedPreferences 的整型数据类型
	 * 
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public static int getInt(Context context, String fileName, String key,
			int def) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		int result = sp.getInt(key, def);
		return result;
	}

	/**
	 * 保存 SharedPreferences 的整型数据类型
	 * 
	 * @param context
	 * @param fileName
	 * @param key
	 */
	public static void putInt(Context context, String fileName, String key,
			int data) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt(key, data);
		edit.commit();
	}
	/**
	 * sharedPreference存储对象
	 * @param context
	 * @param fileName
	 * @param key
	 * @param obj
	 */
	public static <T> void putObject(Context context, String fileName,
			String key, T obj) {
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Putting a null string is the same as removing the key, so getObject then returns null.
		if (obj == null) {
			edit.putString(key, null);
			edit.commit();
		} else {
			// obj must be Serializable. Otherwise the IOException is caught and nothing is
			// written.
			try {
				//创建字节输出流
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				//创建对象输出流，并封装字节流
				ObjectOutputStream oos = new  ObjectOutputStream(baos);
				//将对象写入字节流
				oos.writeObject(obj);
				//将字节流编码成base64的字符创
				String oAuth_Base64 = new String(Base64.encode(baos.toByteArray(),Base64.DEFAULT));
				// Written with Base64.DEFAULT. getObject decodes with the same flag and must keep
				// doing so.
				edit.putString(key, oAuth_Base64);
				edit.commit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * sharedPreference获取对象
	 * @param <T>
	 * @param context
	 * @param fileName
	 * @param key
	 * @return
	 */
	public  static  <T> T getObject(Context context, String fileName, String key){
		// Stays null when the key is missing or empty, or when any step below throws.
		T obj = null;
		SharedPreferences sp = context.getSharedPreferences(fileName,
				Context.MODE_PRIVATE);
		try {
			String oAuth_Base64 = sp.getString(key, "");
			if(!TextUtils.isEmpty(oAuth_Base64)){
				byte[] base64 = Base64.decode(oAuth_Base64,Base64.DEFAULT);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64);
				//封装到对象流
				ObjectInputStream ois = new ObjectInputStream(bais);
				//返回从ObjectInputStream获取的对象
				obj = (T) ois.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (OptionalDataException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e){
			
		}
		return obj;
	}
	/** Stores a list as an object (the region lists). */
	public static <T> void saveList(Context context, String fileName, String key, T list) {
		putObject(context, fileName, key, list);
	}

	/** Reads an object stored by saveList/putObject. */
	public static <T> T get(Context context, String fileName, String key) {
		return getObject(context, fileName, key);
	}
}
