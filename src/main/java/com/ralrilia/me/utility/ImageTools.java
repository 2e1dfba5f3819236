/*
 * Downloads an image with HttpUtils.getUrlImage and writes it as a JPEG at quality 80 under
 * ALBUM_PATH plus subPath. Nothing is written if the download fails or storage is not mounted.
 */
package com.ralrilia.me.utility;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** 下载保存图片到SD卡 */
public class ImageTools {
	private static final String ALBUM_PATH = "mnt/sdcard/qianming.me/";
	
	public void saveFile(String strurl, String subPath, String fileName) throws IOException {
		Bitmap bm = HttpUtils.getUrlImage(strurl);
		if (bm == null) {
			return;
		}
		File myCaptureFile = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {// SD卡已挂载

			File dirFile = new File(ALBUM_PATH);
			if (!dirFile.exists()) {
				dirFile.mkdir();
			}
			
			File dirFile1 = new File(ALBUM_PATH + subPath);
			if (!dirFile1.exists()) {
				dirFile1.mkdir();
			}
			
			// The parts are joined as strings, so subPath needs a trailing slash: "img/" and
			// "a.jpg" give mnt/sdcard/qianming.me/img/a.jpg. mkdir makes one level only.
			myCaptureFile = new File(ALBUM_PATH + subPath + fileName);
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.flush();
			bos.close();
		}
	}
}
