/*
 * Measures and clears the app's internal cache directory, and removes single entries from Volley's
 * disk cache in its volley subfolder.
 */
package com.quanovik.gjj.utils;

import android.content.Context;

import com.android.volley.toolbox.DiskBasedCache;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存清理
 */
public class DataCleanManager {

	/** 删除Volley磁盘缓存中该请求的缓存 */
	public static void cleanActivityHttpCache(Context context, String cacheKey) {
		new DiskBasedCache(new File(context.getCacheDir(), "volley")).remove(cacheKey);
	}

	/** 清除本应用内部缓存(/data/data/包名/cache) */
	public static void cleanInternalCache(Context context) {
		// Passing false keeps the cache directory itself and deletes only what is inside it.
		deleteDir(context.getCacheDir(), false);
	}

	public static String getTotalCacheSize(Context context) throws Exception {
		return getFormatSize(getFolderSize(context.getCacheDir()));
	}

	/**
	 * listFiles returns null for a plain file, so the file's own length is used as the size.
	 */
	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		if (files == null) {
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static void deleteDir(File dir, boolean self) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				deleteDir(f, true);
			}
		}
		if (self) {
			dir.delete();
		}
	}

	/** 格式化大小："0KB"、"12.5KB"、"1.2MB" */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			return "0KB";
		}
		String[] units = { "KB", "MB", "GB" };
		int i = 0;
		while (kiloByte >= 1024 && i < units.length - 1) {
			kiloByte /= 1024;
			i++;
		}
		// Divides by 1024 until the value is under 1024 or the unit is GB, then rounds half-up to
		// one place. For example, 2048 bytes gives "2KB", and toPlainString keeps 1000KB from
		// printing as "1E+3KB".
		return new BigDecimal(kiloByte).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString() + units[i];
	}
}
