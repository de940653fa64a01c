/*
 * Measures a file or a whole directory tree in bytes and formats the total as B, KB, MB or GB
 * text. getFileSize chooses between a recursive directory walk and a single-file length. Any
 * exception from either is logged and leaves the size at 0, which formats as "0B".
 */
package com.telnotix.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;

/**
 * 用来获得文件大小
 */
public class FileSizeUtil {

	/**
	* 取得文件大小
	* @param path
	* @return
	 */
	public static String getFileSize(String path){
		File f=new File(path);  
		long size = 0;
		try {  
		    if (f.isDirectory()) {  
		        size = getDirectoryLength(f);  
		    } else {  
		        size = getFileLength(f);  
		    }
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("获取文件大小", "获取失败!");
		}
		return formatSize(size);
	}
	
	 private static long getFileLength(File file) throws Exception {
		    long size = 0;
		    if (file.exists()) {  
		      FileInputStream fis = null;
		      fis = new FileInputStream(file);
		      try {
		        // For a local file opened from the start, available() gives its byte length, which
		        // is used as the size.
		        size = fis.available();
		      } finally {
		        fis.close();
		      }
		    } else {
		      // A missing file is created empty and counted as 0 bytes.
		      file.createNewFile();
		      Log.e("获取文件大小", "文件不存在!");
		    }
		    return size;
		  }
	
	private static long getDirectoryLength(File file) throws Exception {
		    long value = 0;
		    File[] fileList = file.listFiles();
		    // listFiles returns null for a directory that cannot be listed; the resulting
		    // exception ends the whole count, and getFileSize reports 0.
		    for (int i = 0; i < fileList.length; i++) {
		      if (fileList[i].isDirectory()) {
		        value = value + getDirectoryLength(fileList[i]);
		      } else {
		        value = value + getFileLength(fileList[i]);
		      }
		    }
		    return value;
		  }
	
	/**
	* 转换为M或KB等单位
	* @param size
	* @return
	 */
	private static String formatSize(long size) {
		// Each range is divided down and shown with two decimals: 512 bytes gives "512.00B" and
		// 1536 gives "1.50KB".
		DecimalFormat decimalFormat = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size != 0) {
			if (size < 1024) {
				fileSizeString = decimalFormat.format((double) size) + "B";
			} else if (size < 1024 * 1024) {
				fileSizeString = decimalFormat.format(((double) size / 1024)) + "KB";
			} else if (size < 1024 * 1024 * 1024) {
				fileSizeString = decimalFormat.format(((double) size / (1024 * 1024))) + "MB";
			} else {
				fileSizeString = decimalFormat.format(((double) size / (1024 * 1024 * 1024))) + "GB";
			}
		}else {
			fileSizeString = "0B";
		}
		return fileSizeString;
	}
}
