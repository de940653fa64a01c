/*
 * Downloads, saves, caches and loads a user's profile picture as a JPEG named after the username
 * in a fixed profile_photo folder, and decodes Base64 image strings. One shared instance is kept
 * in a static field, set by the constructor or lazily by getInstance. Only one decoded bitmap is
 * cached in memory, whatever the username, so clearCache must be called when the user changes or
 * getProfileBitmap returns the previous picture. Download and save outcomes reach the caller as
 * Handler messages whose what field carries the result.
 */
package com.telnotix.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ProfilePhotoHelper {
	public ProfilePhotoHelper() {
		// Every construction replaces the shared instance, so getInstance returns whichever object
		// was created last.
		instance = this;
	}

	public static ProfilePhotoHelper instance;

	public static ProfilePhotoHelper getInstance() {
		if (instance == null) {
			instance = new ProfilePhotoHelper();
		}

		return instance;
	}

	private Bitmap cachedBitmap;

	public void clearCache()
	{
		cachedBitmap = null;
	}

	// 从网络获取用户头像的方法
	public void downloadProfile(String headurl,final String username,final Handler handler) {

		RequestParams params = new RequestParams(headurl);
		// The download is written straight to the username's file path, the same path onSuccess
		// decodes from.
		params.setSaveFilePath(getProfilePath(username));

		x.http().get(params, new Callback.CommonCallback<File>() {


			@Override
			public void onSuccess(File result) {
				// On success the file is decoded into the cache and the handler gets what = 1; on
				// error it gets what = -1 with the same obj string, so callers must branch on
				// what, not obj.
				Bitmap bitmap = BitmapFactory.decodeFile(getProfilePath(username));
				cachedBitmap = bitmap;
				Message message = new Message();
				message.obj = "down_profile_succeed";
				message.what = 1;
				handler.sendMessage(message);
				EcLog.e("onResponse :" + result.getAbsolutePath());
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Message message = new Message();
				message.obj = "down_profile_succeed";
				message.what = -1;
				handler.sendMessage(message);
				EcLog.e("Exception :" + ex.getMessage());
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {

			}
		});
	}

	// 判断用户头像是否存在
	public boolean profileExists(String username) {
		// 先判断sd卡上是否存在 要加载的头像图片
		File file = new File("sdcard/android/data/com.telnotix.shopkeeper/profile_photo/" + username + ".jpg");
		// Checks the same path getProfilePath builds, so true means getProfileBitmap will decode
		// from it.
		if (file.exists()) {
			EcLog.i("该用户头像存在");
			return true;
		} else {
			EcLog.i("该用户头像不存在");
			return false;
		}

	}

	private String getProfilePath(String username) {

		return "sdcard/android/data/com.telnotix.shopkeeper/profile_photo/" + username + ".jpg";
	}

	// 保存用户头像
	public void saveProfile(Bitmap bm, String username,final Handler handler) throws Exception {
		// The folder is created with mkdirs when absent; the bitmap is written at JPEG quality
		// 100, and the handler receives what = 0 only after the stream is closed. Any caught
		// exception is printed and no message is sent.
		File dirFirstFile = new File("sdcard/android/data/com.telnotix.shopkeeper/profile_photo");
		if (!dirFirstFile.exists()) { // 判断文件夹是否存在，不存在则创建
			dirFirstFile.mkdirs();// 创建文件夹
		}

		File file = new File(dirFirstFile + "/" + username + ".jpg");
		// 以username为文件名,jpg为后缀名创建文件
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);// 把数据写入文件
			out.flush();
			out.close();
			Message message = new Message();
			message.obj = "save_profile_succeed";
			message.what = 0;
			handler.sendMessage(message);
			EcLog.i("保存头像图片成功");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 获取用户头像图片
	public Bitmap getProfileBitmap(String username) {
		Bitmap bitmap = null;
		// 先从缓存中去读取头像资源
		if (!TextUtils.isEmpty(username)) {
			// The cache wins over the username: any non-null cached bitmap is returned whatever
			// name is asked for, while an empty username returns null even when a cache exists.
			if (cachedBitmap != null) {
				return cachedBitmap;
			} else {
				if (profileExists(username)) {
					bitmap = BitmapFactory.decodeFile(getProfilePath(username));
					cachedBitmap = bitmap;
					EcLog.i("重新创建头像的bitmap对象");
				}
			}
		}
		return bitmap;

	}

	public Bitmap decodeBase64Bitmap(String strImg) {
		Bitmap bitmap = null;
		try {
			// An invalid Base64 string makes Base64.decode throw IllegalArgumentException, caught
			// below; bytes that are not an image make decodeByteArray return null.
			byte[] bt = Base64.decode(strImg, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

}
