/*
 * Shows a banner ad that is loaded with the uid passed in the intent, and lets the user reload it
 * up to 20 times, rewarding a dou through YiShuDou at set counts. Each tap on the watch button
 * sets canjia1, rebuilds the ad view through initAd, decrements count and starts SyncDataTask,
 * which keeps the button disabled for about five seconds. onReceiveAd then reads canjia1 and count
 * to decide on the reward and clears the flag. The dou total is read from YiShuDou on start and
 * whenever the second button is pressed.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralrilia.me.ads.Ad;
import com.ralrilia.me.ads.AdListener;
import com.ralrilia.me.ads.AdRequest;
import com.ralrilia.me.ads.AdSize;
import com.ralrilia.me.ads.WebAdView;
import com.ralrilia.me.utility.YiShuDou;

public class AdmobSplashActivity extends Activity implements AdListener {
	private String MY_BANNER_UNIT_ID = "YOUR_BANNER_UNIT_ID";
	private LinearLayout layout = null;
	private Button btn_kanguanggao = null;
	private Button btn_kanqianmingdou = null;
	private TextView txt_opt_tip = null;
	private TextView txt_dou_info = null;
	/**
	 * Taps left: starts at 20 and goes down by one per accepted tap, so it reads 20 minus the taps
	 * so far.
	 */
	private int count = 20;
	/**
	 * Set to 1 only by a tap and cleared in onReceiveAd, so the first load from onCreate never
	 * rewards, and neither does a repeated receive.
	 */
	private int canjia1 = 0;

	private String uid = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admob);
		Intent intent = getIntent();
		uid = (String) intent.getSerializableExtra("uid");
		layout = (LinearLayout) findViewById(R.id.admobLayout);
		// 还剩多少机会
		txt_opt_tip = (TextView) findViewById(R.id.admod_opt_num_tip);
		txt_dou_info = (TextView) findViewById(R.id.admod_opt_dou_tip);

		// 看广告
		btn_kanguanggao = (Button) findViewById(R.id.admob_btn_kanguanggao);
		btn_kanguanggao.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When no taps are left, the button stays disabled; a new activity instance starts
				// again at 20.
				if (count == 0) {
					count = 0;
					btn_kanguanggao.setEnabled(false);
					txt_opt_tip.setText("20次机会用完了，下次再看吧(重新进入)");
				} else {
					canjia1 = 1;
					// 重置广告
					initAd();
					count--;
					txt_opt_tip.setText("当前可以操作"
							+ String.valueOf(count) + "次");
					// Disables the button for the duration of the task, so taps are spaced at
					// least five seconds apart.
					new SyncDataTask().execute();
				}
			}
		});
		// 查看签名豆的数量
		btn_kanqianmingdou = (Button) findViewById(R.id.admob_btn_chaqianmingdou);
		btn_kanqianmingdou.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int dou = YiShuDou.GetLastDou();
				txt_dou_info.setText("您现在有签名豆"
						+ String.valueOf(dou) + "个");
			}
		});
		// 取第一次，广告
		int dou = YiShuDou.GetLastDou();
		txt_dou_info.setText("您现在有签名豆"
				+ String.valueOf(dou) + "个");
		initAd();
	}

	/**
	 * Only onReceiveAd acts; the other listener callbacks are left empty.
	 */
	public void onDismissScreen(Ad ad) {
	}

	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
	}

	public void onLeaveApplication(Ad ad) {
	}

	public void onPresentScreen(Ad ad) {
	}

	public void onReceiveAd(Ad ad) {
		Log.e("MY_LOG_TAG", "广告请求成功");
		layout.setVisibility(View.VISIBLE);
		if (canjia1 == 1) {
			// With count at 20 minus taps, 10 and 1 match the 10th and 19th tap, so at most two
			// dou are added per visit.
			if (count == 10 || count == 1) {
				// 看广告达到指定次数时奖励签名豆
				YiShuDou.AddDou();
			}
			canjia1 = 0;
		}
	}

	/**
	 * Clears the old views first so the layout holds exactly one ad view. The listener and uid are
	 * set before loadAd so that callbacks for this request reach the activity.
	 */
	private void initAd() {
		layout.clearDisappearingChildren();
		layout.removeAllViews();
		WebAdView adView = new WebAdView(this, AdSize.BANNER,
				MY_BANNER_UNIT_ID);
		adView.setAdListener(this);
		layout.addView(adView);
		AdRequest request = new AdRequest();
		adView.SetUid(uid);
		adView.loadAd(request);
	}

	/**
	 * onPreExecute and onPostExecute run on the UI thread and may touch the button. Only the sleep
	 * runs in the background, and its result is ignored.
	 */
	private class SyncDataTask extends AsyncTask<String, Void, Boolean> {
		protected void onPreExecute() {
			btn_kanguanggao.setEnabled(false);
		}

		protected Boolean doInBackground(String... params) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			return true;
		}

		public void onPostExecute(Boolean result) {
			btn_kanguanggao.setEnabled(true);
		}

	}
}
