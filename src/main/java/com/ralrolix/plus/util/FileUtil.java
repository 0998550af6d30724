/*
 * Resolves local files for downloaded resources by taking the last path segment of a URL as the
 * file name and placing it under a cache directory or a building-picture directory, and copies
 * files through NIO channels. Each lookup first checks that external storage is mounted and
 * creates the directory if it is missing. A lookup returns null when storage is not mounted or
 * path resolution throws. The returned File may not exist yet, so callers decide whether to
 * download it or read it.
 */
package com.ralrolix.plus.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Date;

public class FileUtil {
	private static final String TAG ="FileUtil";


	/**
	 * The directory is the canonical external storage root with SDPath.CACHE_PATH appended as a
	 * string, so the constant has to start with a separator to form a valid path.
	 */
	public static File getCacheFile(String url) {
		File myFile = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				String fileName = getFileName(url);
				File dir = new File(sdCardDir.getCanonicalPath() + SDPath.CACHE_PATH);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				myFile = new File(dir, fileName);
				Log.i(TAG, "exists:" + myFile.exists() + ",dir:" + dir + ",file:" + fileName);
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "getCacheFileError:" + e.getMessage());
		}
		return myFile;
	}

	//创建路径，获取文件路径
	public static String getBuildingPicPath(String url) {
		String myFile = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String fileName = getFileName(url);
				// Unlike getCacheFile, SDPath.BUILDING_PIC_PATH is used as a path on its own and
				// is not joined to the external storage root.
				File myImagePath = new File(SDPath.BUILDING_PIC_PATH);
				if (!myImagePath.exists()) {
					myImagePath.mkdirs();
				}
				myFile = new File(myImagePath, fileName).getPath();
				Log.i(TAG, "exists:" + myFile);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getBuildingFileError:" + e.getMessage());
		}
		return myFile;
	}

	/**
	 * Resolves the same location as getBuildingPicPath but returns the File itself and logs
	 * whether it already exists.
	 */
	public static File getBuildingPicFile(String url) {
		File myFile = null;
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String fileName = getFileName(url);
				File myImagePath = new File(SDPath.BUILDING_PIC_PATH);
				if (!myImagePath.exists()) {
					myImagePath.mkdirs();
				}
				myFile = new File(myImagePath, fileName);
				Log.i(TAG, "exists:" + myFile.exists() + ",dir:" + myImagePath + ",file:" + fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "getBuildingFileError:" + e.getMessage());
		}
		return myFile;
	}


	/**
	 * Takes everything after the last slash, so a/b/c.jpg gives c.jpg. With no slash, lastIndexOf
	 * gives -1 and the whole string is returned. A trailing slash yields an empty name, and a null
	 * url throws NullPointerException.
	 */
	public static String getFileName(String url) {
		return url.substring(url.lastIndexOf("/") + 1);
	}


	/**
	 * 复制文件
	 * 使用FileChannel直接进行buffer流操作
	 */
	public static long forTransfer(File s, File t) throws Exception {
		// Copies s into t, creating or truncating t, and returns the elapsed time in milliseconds.
		long t1 = new Date().getTime();//开始时间
		FileInputStream fis = new FileInputStream(s);//创建文件输入流
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(t);//创建文件输出流
			FileChannel in = fis.getChannel();//获得输入流通道
			FileChannel out = fos.getChannel();//获得输出流通道
			while (in.position() != in.size()){//判断是否走到通道结尾
				int i ;//本次传输的大小
				// Each pass moves at most 20 MB (20,971,520 bytes), so a 50 MB file goes across as
				// 20, 20 and then 10 MB.
				if ((in.size() - in.position()) < (1024 * 1024 * 20)){
					i = (int) (in.size() - in.position());//计算剩余大小
				}else {
					i = 1024 * 1024 * 20 ;//如果大于20兆每次等于20兆
				}
				in.transferTo(in.position(), i, out);//输入流通道的当前位置，当前大小的东西传输到输出通道
				// transferTo with an explicit position does not move the channel, so the position
				// is advanced by hand; this is what lets the loop condition reach size and stop.
				in.position(in.position() + i);//输入流的位置后延
			}
			in.close();
			out.close();
		} finally {
			// The nested finally still closes the output stream when closing the input stream
			// throws.
			try {
				fis.close();
			} finally {
				if (fos != null) {
					fos.close();
				}
			}
		}
		t1 = new Date().getTime() - t1;
		return t1;
	}
}
