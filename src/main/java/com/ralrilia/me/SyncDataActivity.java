/*
 * After registration, shows a sync screen that downloads the user's font images to external
 * storage, then opens MainActivity. Each onStart checks that storage is mounted and runs
 * SyncDataTask with the uid extra. Otherwise it shows a dialog that exits through ExitApplication.
 * The task saves the uid, fetches the font list through QianMingApi.ExistAyscFonts, and stores it
 * as Fonts.xml. It parses that file with ListFactory and downloads any missing logo, signal and
 * per-character images. A second pass then checks that every file exists. Progress text goes
 * through MyHandler to the TextView. onPostExecute chooses between a toast, a dialog, or moving on
 * to MainActivity.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.ExitApplication;
import com.ralrilia.me.utility.HttpUtils;
import com.ralrilia.me.utility.WebTools;

import java.util.ArrayList;

public class SyncDataActivity extends Activity {
	private String uid = null;
	private Application application = null;
	private TextView textView = null;
	private Context _context = null;
	/**
	 * Built in onCreate on the main thread, so messages sent from doInBackground are handled on
	 * the UI thread, where the TextView can be updated.
	 */
	private MyHandler myHandler = null;
	/**
	 * Counts of images left to download and left to check. Both are set and decremented in
	 * doInBackground and shown through sendMessage.
	 */
	private int NeedDownNum = 0;
	private int NeedCheckNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = getApplication();
		_context = getApplicationContext();
		setContentView(R.layout.syncdata); // 加载同步布局
		myHandler = new MyHandler();
		textView = (TextView) findViewById(R.id.txtdownloadtip);

		// RegisterActivity puts this extra as a String.
		uid = (String) getIntent().getSerializableExtra("uid");

		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void onStart() {
		super.onStart();

		// The font list is later read from /sdcard/qianming.me/Fonts.xml, so sync is attempted
		// only when external storage is mounted.
		boolean isExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

		if (isExist) {
			SyncDataTask sdTask = new SyncDataTask();
			sdTask.execute(uid);
			// 这个是存在的
		} else {
			// 这个是不存在的
			AlertDialog.Builder dialog = new AlertDialog.Builder(SyncDataActivity.this);
			dialog.setIcon(android.R.drawable.ic_dialog_info);
			dialog.setTitle("抱歉哦");
			dialog.setView(LayoutInflater.from(SyncDataActivity.this).inflate(R.layout.nocard, null));
			dialog.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
					ExitApplication.getInstance().exit();
				}
			});
			dialog.show();
		}

	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Reads the "lastNum" key that sendMessage sets.
			String text = msg.getData().getString("lastNum");
			textView.setText(text);
		}

	}

	private class SyncDataTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;
		/**
		 * netErr is set only in the catch block, so any exception inside doInBackground counts as
		 * a network error. isHisErr selects the re-register dialog in onPostExecute.
		 */
		boolean netErr = false;
		boolean isHisErr = false;

		@Override
		protected void onPreExecute() {
			// The last argument, false, makes this dialog non-cancelable while sync runs.
			mDialog = ProgressDialog.show(SyncDataActivity.this, "", "正在同步数据,请稍等", true, false);
		}

		@Override
		public Boolean doInBackground(String... param) {

			netErr = false;

			try {
				String uid = param[0];
				
				WebTools webTools = new WebTools();
				// The uid is saved before the network check, so it is stored even when the device
				// is offline.
				webTools.SaveUid(uid);

				// 检查网络是否正常
				if (!HttpUtils.isConnectInternet(_context)) {
					// This returns false without setting netErr, so onPostExecute shows the
					// failure toast and still opens MainActivity.
					return false;
				}

				String jsonFile = QianMingApi.ExistAyscFonts(uid, application);

				// 这里检测下是否确实本地有文件。
				boolean isSucceed = webTools.SaveFontsXml(jsonFile);

				// If saving the font list fails, control falls to the final return false.
				if (isSucceed) {

					String baseUrl = "http://image.example/";

					if (webTools.FileExist("Fonts.xml")) {

						/* 下载字体中缩略图 */
						String fontFileName = "/sdcard/qianming.me/Fonts.xml";

						ListFactory listFactory = new ListFactory();
						ArrayList<ListItem> listItem = listFactory.GetALLListFromJson(fontFileName); // 获取所有字体信息

						// 取得签名有几个字。
						int qianmingLen = listFactory.GetQianMingLen(fontFileName);
						webTools.SaveUNameLen(String.valueOf(qianmingLen));

						// 取得字体总数。
						int count = listFactory.GetListCount(listItem);

						// 计算下载数据大小。
						NeedDownNum = count * (qianmingLen + 2);

						//用来计算检查的数据大小。
						NeedCheckNum = count * (qianmingLen + 2);

						// Both counters start at count × (qianmingLen + 2). For example, 10 fonts
						// with a 3-character name give 50. A paid font takes away 1 for its logo,
						// 1 for its signal image and qianmingLen for its per-character images,
						// which is qianmingLen + 2 in all. A free font takes away nothing, so the
						// counter reaches 0 only when every font is paid.
						int l1_l = listItem.size();
						// 先下载列表中的logo。
						for (int k = 0; k < l1_l; k++) {

							sendMessage("现剩下" + (NeedDownNum > 0 ? String.valueOf(NeedDownNum) : "0") + "张图需同步");
							// 如果是收费字体，那减去缩略图需要下载的文件数
							if (listItem.get(k).getItemIsPaid().equalsIgnoreCase("1")) {
								NeedDownNum = NeedDownNum - 1;
							}

							// The local name is the text after the last '/'; for example,
							// "a/b/logo_1.png" gives "logo_1.png". A URL with no '/' is used
							// whole.
							String logoFileName = listItem.get(k).getItemLogoUrl().substring(listItem.get(k).getItemLogoUrl().lastIndexOf("/") + 1);

							String logoFileName2 = "l1/" + logoFileName;

							// Existing files are skipped, so a repeated sync downloads only what
							// is missing.
							if (!webTools.FileExist(logoFileName2)) {
								String logoSrc = baseUrl + listItem.get(k).getItemLogoUrl();
								webTools.saveFile(logoSrc, "l1", logoFileName2);
							}

							// 下载连字图
							if (listItem.get(k).getItemIsPaid().equalsIgnoreCase("1")) {
								// 下载连字图片
								String itemSignalUrl = listItem.get(k).getItemSignalUrl();
								String lianzitu = itemSignalUrl.substring(itemSignalUrl.lastIndexOf("/") + 1);
								sendMessage("现剩下" + (NeedDownNum > 0 ? String.valueOf(NeedDownNum) : "0") + "张图需同步");

								// 如果不是付费的就不用计算连字图的图片下载量，因为连字图只要收费的才有。
								NeedDownNum = NeedDownNum - 1;

								if (!webTools.FileExist("l2/" + lianzitu)) {
									String lianziSrc = baseUrl + listItem.get(k).getItemSignalUrl();
									webTools.saveFile(lianziSrc, "l2", "l2/" + lianzitu);
								}

								// 下载连字大图
								for (int m = 0; m < qianmingLen; m++) {
									// For example, lianzitu "abc.png" with qianmingLen 3 gives
									// abc_0.png, abc_1.png and abc_2.png. A name without '.' makes
									// substring throw, and the catch block then sets netErr.
									String lianzidatu = lianzitu.substring(0, lianzitu.lastIndexOf(".")) + "_" + m + ".png";

									// The remote path comes from getItemSignalUrl(m), while the
									// local name is built from lianzitu.
									String lianzidatu_down = listItem.get(k).getItemSignalUrl(m);

									sendMessage("现剩下" + (NeedDownNum > 0 ? String.valueOf(NeedDownNum) : "0") + "张图需同步");

									// 连字大图下载
									NeedDownNum = NeedDownNum - 1;

									if (!webTools.FileExist("l2/" + lianzidatu)) {
										String lianziSrc = baseUrl + lianzidatu_down;
										webTools.saveFile(lianziSrc, "l2", "l2/" + lianzidatu);
									}

								}
							}
						}
						// The second pass decides the result: the first missing logo, signal or
						// per-character file returns false.
						for (int i1 = 0; i1 < listItem.size(); i1++) {

							// Unlike the download text, this count is not clamped at 0.
							sendMessage("现剩下" + String.valueOf(NeedCheckNum) + "张图需校验");

							// 如果是收费字体，那减去缩略图需要校验的文件数
							if (listItem.get(i1).getItemIsPaid().equalsIgnoreCase("1")) {
								NeedCheckNum = NeedCheckNum - 1;
							}

							String logoFileName = listItem.get(i1).getItemLogoUrl().substring(listItem.get(i1).getItemLogoUrl().lastIndexOf("/") + 1);
							String logoFileName2 = "l1/" + logoFileName;

							if (!webTools.FileExist(logoFileName2)) { // 检查是否都存在了资源图
								return false;
							}

							// 校验连字图
							if (listItem.get(i1).getItemIsPaid().equalsIgnoreCase("1")) {
								String itemSignalUrl = listItem.get(i1).getItemSignalUrl();
								String lianzitu = itemSignalUrl.substring(itemSignalUrl.lastIndexOf("/") + 1);

								NeedCheckNum = NeedCheckNum - 1;

								if (!webTools.FileExist("l2/" + lianzitu)) {
									return false;
								}
								// 校验连字大图
								for (int m = 0; m < qianmingLen; m++) {
									String lianzidatu = lianzitu.substring(0, lianzitu.lastIndexOf(".")) + "_" + m + ".png";

									NeedCheckNum = NeedCheckNum - 1;

									if (!webTools.FileExist("l2/" + lianzidatu)) {
										return false;
									}
								}
							}
						}
					} else {
						return false;
					}

					return true;
				}

				return false;

			} catch (Exception e) {
				netErr = true;
				return false;
			}

		}

		/**
		 * Wraps the text in a Bundle under "lastNum" and posts it through myHandler, so the
		 * background thread never touches the TextView directly.
		 */
		public void sendMessage(String msg) {
			Message m = new Message();
			Bundle b = new Bundle();
			b.putString("lastNum", msg);
			m.setData(b);
			myHandler.sendMessage(m);
		}

		@Override
		public void onPostExecute(Boolean result) {

			mDialog.dismiss(); // 结束当前滚轮
			if (result) {
				Toast.makeText(getApplicationContext(), "同步数据成功", Toast.LENGTH_SHORT).show();
			} else {

				// Offers to resubmit registration. The return skips the MainActivity navigation at
				// the end of this method.
				if (isHisErr) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SyncDataActivity.this);
					builder.setIcon(R.drawable.icon);
					builder.setTitle("签名没有同步成功哦");
					builder.setMessage("由于签名顺序优化,现增加更多了签名可供您免费使用,需要您重新提交下您的信息,您是愿意重新提交?");
					builder.setPositiveButton("愿意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// "愿意" opens RegisterActivity without finishing this activity.
							Intent intent = new Intent(SyncDataActivity.this, RegisterActivity.class);
							startActivity(intent);

						}
					});
					builder.setNegativeButton("不愿意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							SyncDataActivity.this.finish();

						}
					});
					builder.show();
					return;
				}

				if (netErr) {

					AlertDialog.Builder dialog = new AlertDialog.Builder(SyncDataActivity.this);
					dialog.setView(LayoutInflater.from(SyncDataActivity.this).inflate(R.layout.netinfo, null));

					dialog.setPositiveButton("设置网络", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							dialog.cancel();
							// Targets the system WirelessSettings screen directly. When the user
							// comes back, onStart runs the sync again.
							Intent mIntent = new Intent("/");

							ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
							mIntent.setComponent(comp);
							mIntent.setAction("android.intent.action.VIEW");
							startActivityForResult(mIntent, 0);
						}
					});

					dialog.setNegativeButton("返回", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							Intent intent = new Intent(SyncDataActivity.this, MainActivity.class);
							intent.putExtra("uid", uid);
							// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the
							// task, the activities above it are removed.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);

							SyncDataActivity.this.finish();
						}
					});

					dialog.show();

					return;
				}

				// Any other failure, such as no connection, a failed save or a missing file, shows
				// this toast. It then opens MainActivity just as success does.
				Toast.makeText(getApplicationContext(), "同步失败，请检查网络情况，再次重试。", Toast.LENGTH_SHORT).show();
			}
			Intent intent = new Intent(SyncDataActivity.this, MainActivity.class);
			intent.putExtra("uid", uid);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			SyncDataActivity.this.finish();
		}

	}
}
