/*
 * Saves a Bitmap as a quality-100 JPEG inside the given folder. The folder is created if needed,
 * the file is named from the folder path, and the method returns whether the write completed.
 */
package com.galdarix.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存工具
 */
public class BitmapTool {

	/**
	 * 把图片存成jpg，文件名由目录路径生成，调用者按同样的名字上传
	 */
	public boolean saveBitmaptoSDCard(Bitmap bitmap, String path) {
		boolean isSave = false;
		// A null bitmap skips all work and returns false.
		if (bitmap != null) {
			try {
				File folder = new File(path);
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// The file name depends only on the folder path, so each save into the same folder
				// writes the same file and replaces the previous image.
				String fileName = HelperUtils.getInstance().convertUrlToFileName(path);
				FileOutputStream fos = new FileOutputStream(new File(folder, fileName));
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				fos.flush();
				fos.close();
				// This is set only after compress, flush and close have all finished without an
				// IOException.
				isSave = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSave;
	}
}
