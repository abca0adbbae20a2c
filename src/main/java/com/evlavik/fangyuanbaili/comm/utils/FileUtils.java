/*
 * Downscales an image file by a power-of-two sample size and re-encodes it as JPEG in the cache
 * directory.
 */
package com.evlavik.fangyuanbaili.comm.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evlavik.fangyuanbaili.CustomApplication;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {
	private static final int MAX_SIDE = 1280;

	/**
	 * 压缩图片：长边缩到 1280 像素以内，存为 JPEG（质量 80）到缓存目录，返回新文件的路径；
	 * 图片读不出或写不了时返回原路径
	 */
	public static String imgYS(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This first decode reads only the dimensions; no pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = 1;
		// The sample size doubles until the longer side fits, e.g. 4000x3000 tries 4000, then
		// 2000, then 1000, giving 4. The result can therefore be well under 1280.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return path;
		}
		// Each call makes a new file named by milliseconds; this method does not delete earlier
		// ones.
		File file = new File(CustomApplication.getCustomApplication().getCacheDir(), "ys_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			return path;
		} finally {
			// Once decoded, the bitmap is recycled on every path, including after a failed write.
			bitmap.recycle();
		}
		return file.getAbsolutePath();
	}
}
