/*
 * Shows a purchase page in a WebView at the address built from the WeiSitePath string, buyUrl and
 * uid, and links the page and the native side in both directions. The native buttons drive the
 * page by loading javascript: URLs that call selectAll, cancelALL and buy. JsObj is exposed to
 * page scripts as "qianming" so the page can ask for the same calls, which are posted through
 * mHandler. Pressing back while the page has history asks for confirmation before finishing. The
 * activity registers itself with ExitApplication.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ralrilia.me.utility.ExitApplication;

public class BuyActivity extends Activity implements View.OnClickListener {
	private static String buyUrl = "mBuy.aspx?uid=";
	private Application application = null;
	private WebView mWebView = null;
	private Handler mHandler = null;
	private Handler payHandler = null;
	private JsObj jsObj = null;
	private String uid = null;
	private String webPath = null;
	private Button btnSelAll = null;
	private Button btnCancel = null;
	private Button btnBuy = null;
	private ProgressDialog mProgress = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyview);
		btnSelAll = (Button) this.findViewById(R.id.btnSelAll);
		btnSelAll.setOnClickListener(this);
		btnCancel = (Button) this.findViewById(R.id.btnCancel);
		btnCancel.setOnClickListener(this);
		btnBuy = (Button) this.findViewById(R.id.btnBuy);
		btnBuy.setOnClickListener(this);

		mWebView = (WebView) this.findViewById(R.id.webview);
		Intent intent = getIntent();
		uid = (String) intent.getSerializableExtra("uid");
		application = this.getApplication();
		// Created here on the main thread. JsObj, whose methods are called by page scripts off
		// that thread, goes through this handler to reach the WebView.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				msg.getData().getString("fontIds");
			}
		};
		ExitApplication.getInstance().addActivity(this);
		jsObj = new JsObj();
		// JavaScript and the bridge are set up before loadUrl so the first page load can already
		// see qianming.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(jsObj, "qianming");
		// Without a uid no page is loaded and the WebView stays blank.
		if (uid != null) {
			webPath = application.getString(R.string.WeiSitePath) + buyUrl
					+ uid;
			mWebView.loadUrl(webPath);
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case -1001:
			jsObj.fontIdsOnAndroid("");
			break;
		case R.id.btnSelAll:
			mWebView.loadUrl("javascript:selectAll();");
			break;
		case R.id.btnCancel:
			mWebView.loadUrl("javascript:cancelALL();");
			break;
		case R.id.btnBuy:
			mWebView.loadUrl("javascript:buy();");
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted only while the WebView has history; otherwise the default handling
		// closes the activity. Choosing confirm finishes the whole activity rather than stepping
		// back in the page, and returning true consumes the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("你确定要离开吗？");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
							BuyActivity.this.finish();
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();
						}
					});
			builder.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Nulling after dismissal makes a repeat call a no-op. Exceptions from dismiss are only
	 * printed.
	 */
	private void closeProgress() {
		try {
			if (mProgress != null) {
				mProgress.dismiss();
				mProgress = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns a dialog cancel into a back-key press on the given activity, with a null event. For
	 * this activity that reaches the confirmation dialog when the page has history.
	 */
	public static class AlixOnCancelListener implements DialogInterface.OnCancelListener {
		Activity mcontext;

		public AlixOnCancelListener(Activity context) {
			mcontext = context;
		}

		public void onCancel(DialogInterface dialogInterface) {
			mcontext.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
	}

	// JS开放函数开始
	public final class JsObj {

		/**
		 * WebView calls must run on its UI thread, while bridge methods arrive on a background
		 * thread, so the call is posted to mHandler.
		 */
		public void selectAllOnAndroid() {
			mHandler.post(new Runnable() {
				public void run() {
					mWebView.loadUrl("javascript:selectAll();");
				}
			});
		}

		/**
		 * Unlike the other bridge methods, this one sends a Message carrying the ids in a Bundle
		 * under "fontIds", which handleMessage reads.
		 */
		public void fontIdsOnAndroid(String fontIds) {
			Message msg = new Message();
			Bundle b = new Bundle();// 存放数据
			b.putString("fontIds", fontIds);
			msg.setData(b);
			mHandler.sendMessage(msg);
		}

		public void canvalOnAndroid() {
			mHandler.post(new Runnable() {
				public void run() {
					mWebView.loadUrl("javascript:cancelALL();");
				}
			});
		}

		public void buyOnAndroid() {
			mHandler.post(new Runnable() {
				public void run() {
					mWebView.loadUrl("javascript:buy();");
				}
			});
		}
	}
	// JS开放函数结束
}
