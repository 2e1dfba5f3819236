/*
 * Shows a checkable list of font entries read from an XML file on external storage, lets the user
 * pick entries not yet owned, and submits the picks. A row is drawn as owned and disabled when its
 * paid flag is "1" or its index is in arrayList, which GetPaidList fills from WebTools. The
 * adapter keeps selection in two structures that must stay in step: map holds a checked flag per
 * row, and state holds checked positions in click order. The buy button reads state, calls
 * YiShuDou.SubDou, builds fontIds and starts SyncDataTask. That task's result leads to onBuy or
 * back to MainActivity; onBuy may save ids and run SyncSaveDataTask, which opens SyncDataActivity
 * on success.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.utility.ExitApplication;
import com.ralrilia.me.utility.HttpUtils;
import com.ralrilia.me.utility.WebTools;
import com.ralrilia.me.utility.YiShuDou;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyNewActivity extends Activity implements View.OnClickListener {
	private static final int MY_CUSTOM_DIALOG = 0;
	private ListView lvImageList;
	private MultipleChoiceImageListAdapter mAdapter;
	private Application application = null;
	/**
	 * Rows behind the adapter; every position stored in the adapter's map and state is an index
	 * into this list.
	 */
	private ArrayList<ListItem> list = null;
	private String uid = null;
	private TextView btnSelAll = null;
	private TextView btnCancel = null;
	private TextView btnBuy = null;
	/**
	 * Set to the number of selected positions on each buy click and passed to onBuy when
	 * SyncDataTask reports success.
	 */
	private int price = 0;
	/**
	 * Comma-separated getIndex values of selected rows flagged "0", built in onClick and handed to
	 * SyncDataTask and WebTools.SavePaidFontIds.
	 */
	private String fontIds = "";
	/**
	 * Ids that WebTools reports as paid; getView compares them with String.valueOf(getIndex()), so
	 * both must use the same decimal text.
	 */
	private ArrayList<String> arrayList = new ArrayList<String>();
	private TextView youqingtishi = null;
	private View footerView = null;
	private WebView webView = null;
	private boolean payQianMingDou = false;//是否购买的是签名豆
	/**
	 * onBuy's non-dou branch acts only when this equals 108.
	 */
	private int cuoxiaojia = 1000;
	private String taoBaoUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buylistview);
		// Passed on to every task and activity started from here.
		uid = (String) this.getIntent().getSerializableExtra("uid");
		ListFactory listFactory = new ListFactory();
		list = listFactory.GetALLListFromXml("/sdcard/qianming.me/Fonts.xml");
		application = this.getApplication();
		btnSelAll = (TextView) findViewById(R.id.selectallqm);
		btnSelAll.setOnClickListener(this);

		btnCancel = (TextView) findViewById(R.id.cancelqm);
		btnCancel.setOnClickListener(this);

		btnBuy = (TextView) findViewById(R.id.zhifuqm);
		btnBuy.setOnClickListener(this);

		lvImageList = (ListView) this.findViewById(R.id.lvImageList);
		// Keeps row children from taking focus, so taps reach the list's item click listener
		// below.
		lvImageList.setItemsCanFocus(false);

		lvImageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only rows flagged "0" react to taps; rows flagged as paid ignore them.
				if (list.get(position).getItemIsPaid()
						.equalsIgnoreCase("0")) {
					CheckedTextView checkText = (CheckedTextView) view
							.findViewById(R.id.itemChkImageInfo);
					checkText.toggle();

					// The toggled view state is copied into the adapter, because recycled row
					// views are redrawn from map, not from the old view.
					mAdapter.setCheckItem(position, checkText.isChecked());
				}
			}
		});

		youqingtishi = (TextView) findViewById(R.id.youqitishia);
		youqingtishi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new layout and WebView are inflated on every tap, so each dialog gets its own
				// view.
				footerView = View.inflate(BuyNewActivity.this,
						R.layout.xuan_gou_liu_cheng, null);
				webView = (WebView) footerView.findViewById(R.id.myWebViewGM);
				webView.loadUrl("file:///android_asset/xuangou.htm");
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				new AlertDialog.Builder(BuyNewActivity.this)
						.setTitle("签名选购流程")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(footerView).setNegativeButton("关闭", null)
						.show();
			}
		});
		// Runs before the adapter is attached, so the first draw already marks ids from WebTools
		// as owned.
		GetPaidList();
		mAdapter = new MultipleChoiceImageListAdapter(BuyNewActivity.this);
		lvImageList.setAdapter(mAdapter);
		setTitle("我的艺术签名-选购!");
		
		// 设置下划线
		TextView tvYouQing = (TextView) findViewById(R.id.youqitishia);
		CharSequence tvYouQingText = tvYouQing.getText();
		SpannableString spanable = new SpannableString(tvYouQingText);
		// Styles the ten characters before the last one. For a 30-character text the span is [19,
		// 29). The text needs at least 11 characters, or the start index is negative.
		spanable.setSpan(new UnderlineSpan(),
				tvYouQingText.length() - 11, tvYouQingText.length() - 1, 0);
		spanable.setSpan(new ForegroundColorSpan(0xFFFFA000),
				tvYouQingText.length() - 11, tvYouQingText.length() - 1, 0);
		tvYouQing.setText(spanable);
		
		// 设置签名豆提示的下划线
		TextView tv_QianMingDou = (TextView) findViewById(R.id.qianmingdou_tishi);
		CharSequence tv_QianMingDou_text = tv_QianMingDou.getText();
		SpannableString spanable_qmd = new SpannableString(tv_QianMingDou_text);
		// The whole hint text is underlined and coloured, unlike the partial span above.
		spanable_qmd.setSpan(new UnderlineSpan(),
				0, tv_QianMingDou_text.length(), 0);
		spanable_qmd.setSpan(new ForegroundColorSpan(0xFFFFA000),
				0, spanable_qmd.length(), 0);
		tv_QianMingDou.setText(spanable_qmd);
		
		ExitApplication.getInstance().addActivity(this);
	}

	private void GetPaidList() {
		WebTools webTools = new WebTools();
		String fontIDs = webTools.GetPaidFontIds();
		// A value such as "1,5,9" adds "1", "5" and "9" to arrayList. Duplicates are kept, and
		// repeated calls append again.
		if (!fontIDs.equals(null) && !fontIDs.equals("")) {
			String[] arr = fontIDs.split(",");
			int len = arr.length;
			for (int i = 0; i < len; i++) {
				arrayList.add(arr[i]);
			}
		}
	}

	class MultipleChoiceImageListAdapter extends BaseAdapter {
		LayoutInflater mInflater;
		/**
		 * Maps each position to its checked flag; getView unboxes these values, so every row needs
		 * an entry.
		 */
		private Map<Integer, Boolean> map;
		/**
		 * Checked positions without duplicates, in the order they were checked; the buy flow reads
		 * its size and contents.
		 */
		private List<Integer> state;

		public MultipleChoiceImageListAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
			map = new HashMap<Integer, Boolean>();
			mInflater = LayoutInflater.from(context);

			// 循环所有的item项,并且初始化为没有选中项
			for (int i = 0; i < list.size(); i++) {
				map.put(i, false);
			}
			state = new ArrayList<Integer>();
		}

		/**
		 * Rebuilds both structures from scratch: rows flagged "0" become checked, and every other
		 * row is set to false so map stays complete.
		 */
		public void SelectALL() {
			state.clear();
			map.clear();
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i)
						.getItemIsPaid().equalsIgnoreCase("0")) {
					state.add(i);
					map.put(i, true);
				} else {
					map.put(i, false);
				}
			}
		}

		/**
		 * Clears both structures, then re-adds false for every row, so getView still finds a value
		 * for each position.
		 */
		public void CancelALL() {
			state.clear();
			map.clear();
			for (int i = 0; i < list.size(); i++) {
				map.put(i, false);
			}
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the ListItem.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		// 设置状态的记录
		public void setCheckItem(int position, Boolean isChecked) {
			map.put(position, isChecked);
			if (state.contains(position)) {
				// The Integer cast selects remove(Object) instead of remove(int index). Without
				// it, position 3 would delete the fourth entry of state rather than the value 3.
				state.remove((Integer) position);
			}
			// Re-adding at the end moves a re-checked row to the back, so state reflects the order
			// of the latest checks.
			if (isChecked)
				state.add(position);
		}

		/**
		 * Copies state in its order; for example, state [4, 1] gives {4, 1}.
		 */
		public long[] getCheckItemIds() {
			int count = state.size();
			long[] mSelection = new long[count];
			for (int i = 0; i < count; i++) {
				mSelection[i] = (long) state.get(i);
			}
			return mSelection;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled view still carries the previous row's values, so every widget below is
			// set again on each call.
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.buylistitem, null);
			}

			// 设置是否选中
			if (list.get(position).getItemIsPaid()
					.equalsIgnoreCase("1")
					|| arrayList.contains(String.valueOf(list
							.get(position).getIndex()))) {
				CheckedTextView mMultipleChoice = (CheckedTextView) convertView
						.findViewById(R.id.itemChkImageInfo);
				mMultipleChoice.setChecked(true);
				mMultipleChoice.setEnabled(false);
				mMultipleChoice.setText("已有");
			} else {
				CheckedTextView mMultipleChoice = (CheckedTextView) convertView
						.findViewById(R.id.itemChkImageInfo);
				// Rows that can be chosen take their check mark from map, which keeps the choice
				// when the row is scrolled away and back.
				mMultipleChoice.setChecked(map.get(position));
				mMultipleChoice.setEnabled(true);
				mMultipleChoice.setText("可选");
			}

			// 设置显示签名的名称
			TextView text = (TextView) convertView
					.findViewById(R.id.itemTextBuy);
			text.setText(list.get(position)
					.getItemFontName());

			TextView hangBiaoShiView = (TextView) convertView
			.findViewById(R.id.itemIdBuy);
			hangBiaoShiView.setText(String.valueOf(list.get(position)
					.getIndex()));
			ImageView image = (ImageView) convertView
					.findViewById(R.id.itemImageBuy);
			// The logo is loaded from the same folder as Fonts.xml, joined with the item's logo
			// path.
			image.setImageBitmap(ListFactory.getImageFromFile("/sdcard/qianming.me/"
					+ list.get(position)
							.getItemLogoUrl()));

			return convertView;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void onBuy(int price) {
		// Which branch runs depends on payQianMingDou, which onClick set on the last buy click.
		if (payQianMingDou == false) {
			if (cuoxiaojia == 108) {
				Toast.makeText(BuyNewActivity.this, "支付成功了!", Toast.LENGTH_LONG).show();
				Intent intent = new Intent(BuyNewActivity.this,
						SyncDataActivity.class);
				intent.putExtra("uid", uid);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		} else {
			Toast.makeText(BuyNewActivity.this, "支付成功了!", Toast.LENGTH_LONG).show();
			final WebTools webTools = new WebTools();
			// arrayList is refreshed and the save task started only when WebTools reports the ids
			// as saved.
			if (webTools.SavePaidFontIds(fontIds)) {
				GetPaidList();
				new SyncSaveDataTask().execute(uid);
			}
		}
	}

	/**
	 * Shows a progress dialog; on a true result it opens SyncDataActivity with CLEAR_TOP and
	 * closes this screen, otherwise it shows a retry toast.
	 */
	private class SyncSaveDataTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			// The two true arguments make the dialog indeterminate and cancelable.
			mDialog = ProgressDialog.show(BuyNewActivity.this, "", "正在保存定单数据请稍等",
					true, true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String uid = params[0];

			boolean isSync = false;
			return isSync;
		}

		@Override
		public void onPostExecute(Boolean result) {
			mDialog.dismiss();
			if (result) {
				Intent intent = new Intent(BuyNewActivity.this,
						SyncDataActivity.class);
				intent.putExtra("uid", uid);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(BuyNewActivity.this, "由于网络原因,没有得到服务器响应,请换个时间再次同步",
						Toast.LENGTH_LONG).show();
			}
		}

	}

	/**
	 * Takes uid and fontIds as params[0] and params[1]. A true result continues to onBuy(price);
	 * false shows a toast and returns to MainActivity with CLEAR_TOP.
	 */
	private class SyncDataTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			mDialog = ProgressDialog.show(BuyNewActivity.this, "", "正在提交数据请稍等",
					true, true);
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String uid = params[0];
			String fontIds = params[1];
			boolean isSync = false;
			return isSync;
		}

		@Override
		public void onPostExecute(Boolean result) {
			mDialog.dismiss();
			if (result) {
				onBuy(price);
			} else {
				Toast.makeText(BuyNewActivity.this, "由于网络原因,没有得到服务器响应,请稍后同步哦",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent(BuyNewActivity.this,
						MainActivity.class);
				intent.putExtra("uid", uid);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		}

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectallqm:
			mAdapter.SelectALL();
			// notifyDataSetChanged makes visible rows redraw from the rebuilt map.
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.cancelqm:
			mAdapter.CancelALL();
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.zhifuqm:
			// An empty selection is rejected before the network check, so no dialog or task is
			// started.
			if (mAdapter.state.size() == 0) {
				Toast.makeText(this, "抱歉,您没有选择任何新签名哦",
						Toast.LENGTH_LONG).show();
				break;
			} else {
				if(!HttpUtils.isConnectInternet(this)){
					Toast.makeText(this, "抱歉,当前网络不可用哦,请检查您的网络状态!",
							Toast.LENGTH_LONG).show();
					break;
				}
				
				// SubDou gets the selection count; a true result sets payQianMingDou so onBuy
				// later takes the save branch.
				if (YiShuDou.SubDou(mAdapter.state.size())) {
					payQianMingDou = true;
					price = mAdapter.state.size();
					for (int i = 0; i < price; i++) {
						// Only rows flagged "0" contribute. With state [2, 0], whose indexes are 7
						// and 3, and an empty fontIds, the result is "7,3".
						if(list.get(mAdapter.state.get(i)).getItemIsPaid().equalsIgnoreCase("0")){
							if (fontIds.equalsIgnoreCase("")) {
								fontIds = String.valueOf(list.get(
										mAdapter.state.get(i)).getIndex());
							} else {
								fontIds = fontIds
										+ ","
										+ String.valueOf(list.get(
												mAdapter.state.get(i)).getIndex());
							}
						}
					}
					new SyncDataTask().execute(uid, fontIds);
				} else {
					payQianMingDou = false;
					price = mAdapter.state.size();
					// The balance hint is shown only when GetLastDou returns a positive value; at
					// zero the code goes straight on to building ids.
					int payDou = YiShuDou.GetLastDou();
					if(payDou > 0){
						Toast.makeText(this, "您的签名豆余额不足，请到淘宝官方网店 支付！",
								Toast.LENGTH_LONG).show();
					}
					for (int i = 0; i < price; i++) {
						if(list.get(mAdapter.state.get(i)).getItemIsPaid().equalsIgnoreCase("0")){
							if (fontIds.equalsIgnoreCase("")) {
								fontIds = String.valueOf(list.get(
										mAdapter.state.get(i)).getIndex());
							} else {
								fontIds = fontIds
										+ ","
										+ String.valueOf(list.get(
												mAdapter.state.get(i)).getIndex());
							}
						}
					}
					// Both branches start SyncDataTask with the same arguments; only
					// payQianMingDou differs, and it changes what onBuy does afterwards.
					new SyncDataTask().execute(uid, fontIds);
				}
			}
			break;
		}
	}
}
