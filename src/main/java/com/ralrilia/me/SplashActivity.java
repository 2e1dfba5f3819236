/*
 * Plays the splash animation, then after a fixed delay routes on the stored uid. An empty uid
 * opens login; any other uid opens the main list with the uid as an extra. The splash then
 * finishes so back does not return to it.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.ralrilia.me.utility.WebTools;

/** 启动页：播放动画后，已注册的进入签名列表，否则进入登陆 */
public class SplashActivity extends Activity {
	// SplashView 的 27 帧，每帧 90 毫秒
	private static final int SPLASH_TIME = 27 * 90;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SplashView splashView = (SplashView) getLayoutInflater().inflate(R.layout.splash, null);
		setContentView(splashView);
		splashView.init();
		splashView.Start();

		// The delay is SPLASH_TIME, 27 × 90 = 2430 ms, so the route is taken only after the
		// animation has run.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String uid = new WebTools().GetUid();
				Intent intent;
				if (uid.equals("")) {
					intent = new Intent(SplashActivity.this, LoginActivity.class);
				} else {
					intent = new Intent(SplashActivity.this, MainActivity.class);
					intent.putExtra("uid", uid);
				}
				startActivity(intent);
				SplashActivity.this.finish();
			}
		}, SPLASH_TIME);
	}
}
