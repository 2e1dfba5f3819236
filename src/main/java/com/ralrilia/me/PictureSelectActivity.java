/*
 * Launches the system image picker as soon as it is created, then returns the chosen image's Uri
 * to its caller under a private extra key and finishes. A caller passes the result intent's extras
 * to getImageInfoFromBundle to read that Uri back.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralrilia.me.utility.canvas.utils.MediaUtil;

/** 用系统的图片选择器选一张图片作画板背景 */
public class PictureSelectActivity extends Activity {
	private static final String IMAGE_URI = "imageUri";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is reported only together with a non-null Uri. A cancel, or a result without
		// data, reports RESULT_CANCELED.
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			Intent result = new Intent();
			result.putExtra(IMAGE_URI, data.getData());
			setResult(Activity.RESULT_OK, result);
		} else {
			setResult(Activity.RESULT_CANCELED);
		}
		finish();
	}

	/**
	 * The bundle must be the extras of an OK result, because those extras are where the Uri key is
	 * set.
	 */
	public static MediaUtil.ImageInfo getImageInfoFromBundle(Bundle bundle) {
		MediaUtil.ImageInfo imageInfo = new MediaUtil.ImageInfo();
		imageInfo.imageUri = (Uri) bundle.getParcelable(IMAGE_URI);
		return imageInfo;
	}
}
