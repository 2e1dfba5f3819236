/*
 * Writes a bitmap to a file path as PNG. It returns true on success, and false after printing any
 * IOException.
 */
package com.ralrilia.me.utility.canvas.utils;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
	/** 把位图以PNG格式保存到SD卡 */
	public static boolean saveBitmapToSDCard(Bitmap bmp, String strPath) {
		try {
			FileOutputStream fos = new FileOutputStream(strPath);
			// PNG is lossless, so the quality value 100 does not change the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
