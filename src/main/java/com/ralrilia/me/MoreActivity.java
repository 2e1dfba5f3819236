/*
 * Shows a title-less screen whose WebView loads a page address fetched from the server by
 * QianMingApi.GetWebUrl on a background task. While the address is fetched a progress dialog is
 * shown; without a connection a toast is shown and nothing is loaded. Tapping the title view
 * returns to MainActivity and closes this screen.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.HttpUtils;

public class MoreActivity extends Activity {
	private TextView optTitle = null;
	private WebView webView = null;
	private String defaultUrl = "";

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_info);
		this.optTitle = (TextView) findViewById(R.id.btn_title_1);
		this.webView = (WebView) findViewById(R.id.webView);
		WebSettings ws = webView.getSettings();
		// Pages loaded into the WebView can run JavaScript.
		ws.setJavaScriptEnabled(true);

		this.optTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MoreActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});

		// Started once per creation; the WebView stays empty until it finishes.
		new DefaultUrlTask().execute();
	}

	private class DefaultUrlTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		protected void onPreExecute() {
			this.mDialog = ProgressDialog.show(MoreActivity.this, "", "请稍等",
					true, true);
		}

		public Boolean doInBackground(String... params) {
			if (!HttpUtils.isConnectInternet(getBaseContext())) {
				return false;
			}
			// Written on the worker thread and read by onPostExecute on the UI thread, which
			// AsyncTask orders after this return.
			defaultUrl = QianMingApi.GetWebUrl(getApplication());
			return true;
		}

		public void onPostExecute(Boolean result) {
			this.mDialog.dismiss();
			if (result) {
				webView.loadUrl(defaultUrl);
			} else {
				Toast.makeText(getApplicationContext(),
						"未能链接到服务器！", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
