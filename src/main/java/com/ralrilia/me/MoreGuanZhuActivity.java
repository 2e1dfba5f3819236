/*
 * Runs a screen that lists font entries read from a file on external storage and lets the user
 * enter an authorization code. The list is loaded in onCreate and bound to a QMListView through
 * ListAdapter, which recycles rows with ViewHolder. Tapping the underlined link opens a dialog
 * whose code, if longer than three characters, is checked by QianMingApi.ShouQuan in ShouQuanTask.
 * A successful answer is recorded through WebTools.SaveShouQuan("1").
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.HttpUtils;
import com.ralrilia.me.utility.WebTools;
import com.ralrilia.me.view.QMListView;

import java.util.ArrayList;

public class MoreGuanZhuActivity extends Activity {
	private TextView optTitle = null;
	private TextView guanzhu_btn = null;
	QMListView listView = null;
	ArrayList<ListItem> list = null;
	private String isNeedShouQuan = "-1";
	private String ShouQuanSuess = "-1";
	private EditText shouquanma1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_guanzhu);

		this.optTitle = (TextView) findViewById(R.id.btn_title_1);

		this.optTitle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(MoreGuanZhuActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		this.guanzhu_btn = (TextView) findViewById(R.id.btn_guanzhu);
		String ct = this.guanzhu_btn.getText().toString();
		SpannableString spanable = new SpannableString(ct);
		spanable.setSpan(new UnderlineSpan(), 0, ct.length(), 0);
		spanable.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
				ct.length(), 0);
		this.guanzhu_btn.setText(spanable);

		// Parsed by ListFactory from the Fonts.xml file at this fixed sdcard path.
		this.list = new ListFactory().GetALLListFromJson("/sdcard/qianming.me/Fonts.xml");
		this.listView = (QMListView) findViewById(R.id.qMListView);
		// Returning here skips both the adapter and the click listener on the link, so with an
		// empty or missing list the link does nothing.
		if (this.list == null || this.list.size() == 0) {
			return;
		}

		ListAdapter adapter = new ListAdapter(this);
		this.listView.setAdapter(adapter);

		this.guanzhu_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LinearLayout layout = (LinearLayout) View.inflate(
						MoreGuanZhuActivity.this, R.layout.shouquan, null);

				MoreGuanZhuActivity.this.shouquanma1 = ((EditText) layout
						.findViewById(R.id.shouquanma));
				new AlertDialog.Builder(MoreGuanZhuActivity.this)
						.setTitle("获取授权码")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(layout)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										String shouquanma = MoreGuanZhuActivity.this.shouquanma1
												.getText().toString();
										// Codes of three characters or fewer are rejected locally
										// with a toast and never reach the server.
										if (shouquanma.length() > 3) {
											new MoreGuanZhuActivity.ShouQuanTask()
													.execute(new String[] { shouquanma });
										} else {
											Toast.makeText(MoreGuanZhuActivity.this
													.getApplicationContext(),
													"请填写正确授权码！", Toast.LENGTH_SHORT).show();
										}
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {
										dialog.cancel();
									}
								}).show();
			}
		});
	}

	/**
	 * Reads the activity's list field directly; getCount relies on onCreate having returned only
	 * after confirming list is non-null.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0L;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A new row is inflated only when the list view has none to recycle; recycled rows
			// reuse the holder stored in their tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = this.mInflater.inflate(R.layout.item, null);

				holder.item1 = (RelativeLayout) convertView;
				holder.img = (ImageView) convertView
						.findViewById(R.id.itemImage);
				holder.id = (TextView) convertView.findViewById(R.id.itemId);
				holder.fontName = (TextView) convertView
						.findViewById(R.id.itemText);
				holder.viewBtn = (ImageButton) convertView
						.findViewById(R.id.imageViewBtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String basePath = "/sdcard/qianming.me/l1/";
			// Only the file name after the last "/" of the logo URL is kept, so "a/b/c.png"
			// becomes /sdcard/qianming.me/l1/c.png; a URL without "/" gives index 0 and keeps the
			// whole string.
			String imgPath = basePath
					+ list.get(position).getItemLogoUrl()
							.substring(list.get(position).getItemLogoUrl().lastIndexOf("/") + 1);

			holder.img.setImageBitmap(ListFactory
					.getImageFromFile(imgPath));
			// Rows are numbered from 1 rather than from position 0.
			holder.id.setText(String.valueOf(position + 1));

			holder.fontName.setText(list.get(position).getItemFontName());
			holder.viewBtn.setBackgroundColor(Color.TRANSPARENT);
			holder.viewBtn.setImageBitmap(null);
			// The button carries its row's ListItem in its tag, so a handler on it can find the
			// entry without the position.
			holder.viewBtn.setTag(list.get(position));

			return convertView;
		}
	}

	/**
	 * Caches the row's child views so a recycled row skips repeated findViewById lookups.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView id;
		public TextView fontName;
		public ImageButton viewBtn;
		public RelativeLayout item1;
	}

	/**
	 * Shows a progress dialog while the entered code is checked, then reports the result by toast.
	 */
	private class ShouQuanTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		protected void onPreExecute() {
			this.mDialog = ProgressDialog
					.show(MoreGuanZhuActivity.this, "", "授权中，请稍候",
							true, true);
		}

		public Boolean doInBackground(String[] params) {
			String shouquan = params[0];
			Boolean isSucess = null;
			if (!HttpUtils.isConnectInternet(MoreGuanZhuActivity.this)) {
				isSucess = false;
			} else {
				MoreGuanZhuActivity.this.ShouQuanSuess = QianMingApi
						.ShouQuan(shouquan,
								MoreGuanZhuActivity.this.getApplication());

				// Both "-100" and "-1" from the server count as failure; any other answer counts
				// as success. The answer is also kept in ShouQuanSuess.
				boolean success = (!"-100"
						.equals(MoreGuanZhuActivity.this.ShouQuanSuess))
						&& (!"-1"
								.equals(MoreGuanZhuActivity.this.ShouQuanSuess));
				if (success) {
					isSucess = true;
				} else {
					isSucess = false;
				}
			}

			return isSucess;
		}

		public void onPostExecute(Boolean result) {
			this.mDialog.dismiss();
			if (result) {
				Toast.makeText(MoreGuanZhuActivity.this
						.getApplicationContext(), "恭喜您获得全部签名使用权！", Toast.LENGTH_SHORT)
						.show();
				// Only a successful check persists the "1" flag; a failure stores nothing.
				new WebTools().SaveShouQuan("1");
			} else {
				Toast.makeText(MoreGuanZhuActivity.this
						.getApplicationContext(), "授权失败,请确认授权码正确！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
