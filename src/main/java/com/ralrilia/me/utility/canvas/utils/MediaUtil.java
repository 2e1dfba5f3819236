/*
 * Holds the Uri of a picked image so it can be passed between screens.
 */
package com.ralrilia.me.utility.canvas.utils;

import android.net.Uri;

public class MediaUtil {
	/** 选中的图片 */
	public static class ImageInfo {
		public Uri imageUri;
	}
}
