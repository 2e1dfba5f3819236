/*
 * Opens the system share chooser with plain text made of the app name and a site path string, then
 * finishes at once so no screen of its own remains.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** 签名分享：交给系统的分享 */
public class ShareActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + " "
				+ getString(R.string.WeiSitePath));
		startActivity(Intent.createChooser(intent, getString(R.string.app_name)));
		finish();
	}
}
