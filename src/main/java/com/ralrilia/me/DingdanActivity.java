/*
 * Lets the user fill in and submit a custom signature order, then lists the orders saved on the
 * device. onCreate wires the views and click handlers and shows the stored orders. Submit runs
 * name and email checks, then a DingdanTask sends the seven form values to QianMingApi off the UI
 * thread. On success the returned order id is saved with the name and email through DingDanSql,
 * the form is cleared and the list is rebuilt. The adapter reads the shared mData field, and
 * dingdanId carries the order id from the background step to the UI step.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.DingDanItem;
import com.ralrilia.me.utility.DingDanSql;
import com.ralrilia.me.utility.HttpUtils;

import java.util.List;

public class DingdanActivity extends Activity {

	/**
	 * Created only when showDingDan finds at least one stored order, so it stays null while there
	 * are none.
	 */
	private DianDanAdapter adapter;  
	private LinearLayout dingdanLayout;
	/**
	 * Replaced by each showDingDan call; the adapter reads this field directly for its count and
	 * rows.
	 */
	private List<DingDanItem> mData;
	private TextView youqingtishi = null;
	private View footerView = null;
	private WebView webView = null;
	private ListView listView = null;

	private RadioButton nan = null;
	private RadioButton nv = null;
	private EditText xingming = null;
	private EditText screen = null; //阳光屏R-code
	private EditText qiaoqiaohua = null;
	private EditText qiaoqiaohuamima = null;
	private EditText zhufu = null;
	private EditText email = null;
	private Button submit = null;
	private Button reset = null;
	/**
	 * Written on the background thread by doInBackground and read in onPostExecute; the value
	 * "-100" marks a failed submission.
	 */
	private String dingdanId = null;
	/**
	 * Read from the intent's "uid" extra and sent with every order; it is null when the extra is
	 * absent.
	 */
	private String uid = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dingzhi);

		// 顶部标题按钮事件设置
		youqingtishi = (TextView)findViewById(R.id.btn_title_1);
		// Each click inflates a new view whose WebView loads the bundled xuangou.htm asset, then
		// shows it in a dialog with only a close button.
		youqingtishi.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// 使用WebView显示html代码
				footerView = View.inflate(DingdanActivity.this, R.layout.xuan_gou_liu_cheng, null);    
				webView = (WebView)footerView.findViewById(R.id.myWebViewGM);   
				webView.loadUrl("file:///android_asset/xuangou.htm");

				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				new AlertDialog.Builder(DingdanActivity.this)
				.setTitle("签名定制流程")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setView(footerView)
				.setNegativeButton("关闭", null)
				.show();
			}

		});

		// 男和女单选框事件定义
		nan = (RadioButton)findViewById(R.id.radioButton);
		// Each button's click handler forces itself checked and the other unchecked, so exactly
		// one sex stays selected.
		nan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nan.setChecked(true);
				nv.setChecked(false);
			}
		});
		// nan's handler already refers to nv, but it runs only on a click after onCreate has
		// assigned nv.
		nv = (RadioButton)findViewById(R.id.radioButton2);
		nv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				nan.setChecked(false);
				nv.setChecked(true);
			}
		});

		//姓名
		xingming = (EditText)findViewById(R.id.xingming);
		// 阳光屏R-code
		screen = (EditText)findViewById(R.id.screen);
		// 俏俏话
		qiaoqiaohua = (EditText)findViewById(R.id.qiaoqiaohua);
		// 俏俏话密码
		qiaoqiaohuamima = (EditText)findViewById(R.id.qiaoqiaohuamima);
		// 祝福语
		zhufu = (EditText)findViewById(R.id.zhufu);
		// email
		email = (EditText)findViewById(R.id.email); 

		// 传递用户UID
		uid = (String)getIntent().getSerializableExtra("uid");

		// 提交定制信息
		submit = (Button)findViewById(R.id.button);
		submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tijiao(); // 提交定制信息
			}
		});
		// 重置按钮
		reset = (Button)findViewById(R.id.button2);
		reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				reset(); // 重置
			}
		});

		dingdanLayout = (LinearLayout)findViewById(R.id.dingdan);
		listView = (ListView)findViewById(R.id.dingdanlist);

		// Runs last so that dingdanLayout and listView are already looked up.
		showDingDan();
	}

	// 复原定制信息
	private void reset() {
		// Male is the default, matching the value tijiao sends when nan is checked.
		nan.setChecked(true);
		nv.setChecked(false);
		xingming.setText("");
		screen.setText("");
		qiaoqiaohua.setText("");
		qiaoqiaohuamima.setText("");
		zhufu.setText("");
		email.setText("");    
	}

	/**
	 * @functionName:checkEmail
	 * @returns:false表示有非法字符,true则表示字符合法.
	 */
	private boolean checkEmail(){
		boolean rightFlag = false;
		String str = email.getText().toString();
		if(str.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){  
			// Clears any error marker left by an earlier failed check.
			email.setError(null);
			rightFlag = true;
		}else{
			email.setError(getString(R.string.error_email_invalid));
		}		    
		return rightFlag;
	}  

	/**
	 * @functionName:checkRName
	 * @returns:false表示有非法字符,true则表示字符合法.
	 */
	private boolean checkRName(){
		boolean rightFlag = false;
		String str = xingming.getText().toString();
		// Length is checked before content, so a five-character name gets the length error even if
		// every character is Chinese.
		final int len = str.length();
		if(len >= 2 && len <= 4){
			// 必须都是汉字
			if(str.matches("([\\u4e00-\\u9fa5])+")){
				xingming.setError(null);
				rightFlag = true;
			}else{
				xingming.setError(getString(R.string.error_rname_invalid));  
			}
		}else{
			xingming.setError(getString(R.string.error_rname_len_invalid));  
		}
		return rightFlag;
	}   

	private void tijiao(){
		// The && stops at a failed name check, so the email's error marker is not updated on that
		// attempt.
		if(checkRName() && checkEmail()){
			// 姓名
			String xingming1 = xingming.getText().toString();
			// 邮箱
			String email1 = email.getText().toString();
			// 阳光屏R-code
			String screen1 = screen.getText().toString();
			// 俏俏话
			String qiaoqiaohua1 = qiaoqiaohua.getText().toString();
			// 俏俏话密码
			String qiaoqiaohuamima1 = qiaoqiaohuamima.getText().toString();
			// 祝福
			String zhufu1 = zhufu.getText().toString();
			// 性别
			String xingbie1 = nan.isChecked() ? "男" : "女";
			// 提交定制
			new DingdanTask().execute(xingming1, email1, screen1, qiaoqiaohua1, qiaoqiaohuamima1, zhufu1, xingbie1);
		}
	}

	private void showDingDan(){
		DingDanSql dingDanSql = new DingDanSql(getApplicationContext());
		mData = dingDanSql.GetAll();
		// With no stored orders only the layout's gravity changes; the list's adapter is left as
		// it was.
		if(mData.size() == 0){
			dingdanLayout.setVerticalGravity(Gravity.NO_GRAVITY);    	    	
		}else{
			adapter = new DianDanAdapter(this);  
			listView.setAdapter(adapter);  
		}
	}

	/**
	 * 功能：提交定制
	 */
	private class DingdanTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;
		@Override
		protected void onPreExecute() {
			// The two true arguments make the progress dialog indeterminate and cancelable;
			// disabling submit blocks repeat submissions until onPostExecute.
			mDialog = ProgressDialog.show(DingdanActivity.this, "", "正在提交签名定制信息，请稍候", true, true);
			submit.setEnabled(false);
		}
		@Override
		public Boolean doInBackground(String... params) {
			String xingming1 = params[0];
			String email1 = params[1];
			String screen1 = params[2];
			String qiaoqiaohua1 = params[3];
			String qiaoqiaohuamima1 = params[4];
			String zhufu1 = params[5];
			String xingbie1 = params[6];
			// Without a connection the task reports failure without calling the API.
			if (!HttpUtils.isConnectInternet(getBaseContext())) {
				return false;
			}else{
				dingdanId = QianMingApi.Dingdan(uid, xingming1, xingbie1, screen1,  
						qiaoqiaohua1, qiaoqiaohuamima1, zhufu1, email1, getApplication());
				// Any reply other than "-100" counts as success.
				if ("-100".equals(dingdanId)) {
					return false;
				}else{
					return true;
				}
			}			
		}

		@Override
		public void onPostExecute(Boolean result) {
			// Runs for both outcomes, so the button is never left disabled.
			submit.setEnabled(true);
			mDialog.dismiss();
			if (result) { 
				Toast.makeText(getApplicationContext(), 
						"订单提交成功", Toast.LENGTH_SHORT).show();

				DingDanSql  dingDanSql = new DingDanSql(getApplicationContext());
				// Reads the name and email from the fields, so this must run before reset() clears
				// them; dingdanId is stored as an int.
				dingDanSql.AddDingDan(xingming.getText().toString(),email.getText().toString(), Integer.parseInt(dingdanId));
				// 清空内容
				reset();
				// Rebuilds the adapter so the order just saved appears in the list.
				showDingDan();

			} else {
				Toast.makeText(getApplicationContext(), 
						"订单提交失败", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Binds each position of mData to a row showing the order id, name, email and state.
	 */
	private class DianDanAdapter extends BaseAdapter {  
		private LayoutInflater mInflater;  

		public DianDanAdapter(Context context) {  
			this.mInflater = LayoutInflater.from(context);  
		}  
		@Override  
		public int getCount() {  
			return mData.size();//返回数组的长度  

		}  
		@Override  
		public Object getItem(int position) {  
			return mData.get(position);  
		}  
		@Override  
		public long getItemId(int position) {  
			return 0;  
		}  
		public View getView(int position, View convertView, ViewGroup parent) {  
			ViewHolder holder = null;  
			// A new row is inflated only when none is recycled; its child views are cached in a
			// ViewHolder tag so reused rows skip findViewById.
			if (convertView == null) {  
				holder = new ViewHolder();    
				convertView = mInflater.inflate(R.layout.dingdan_item, null);   
				holder.itemId = (TextView)convertView.findViewById(R.id.itemId);
				holder.xingming = (TextView)convertView.findViewById(R.id.xingming);
				holder.email = (TextView)convertView.findViewById(R.id.email);
				holder.state = (TextView)convertView.findViewById(R.id.state);
				holder.optbtn = (Button)convertView.findViewById(R.id.optbtn);
				convertView.setTag(holder);  
			} else {  
				holder = (ViewHolder)convertView.getTag();  
			}

			// The id and state go through String.valueOf so that setText receives text.
			holder.itemId.setText(String.valueOf(mData.get(position).DingDanId));  
			holder.xingming.setText(mData.get(position).name);  
			holder.email.setText(mData.get(position).email);  
			holder.state.setText(String.valueOf(mData.get(position).state));  
			holder.optbtn.setOnClickListener(new View.OnClickListener(){  
				@Override
				public void onClick(View v) {
				}
			}); 

			return convertView;  
		}  

		/**
		 * Holds the child views of one inflated row.
		 */
		public final class ViewHolder{  
			public TextView itemId;  
			public TextView xingming;  
			public TextView email;  
			public TextView state;  
			public Button optbtn;  
		}  


	}  
}
