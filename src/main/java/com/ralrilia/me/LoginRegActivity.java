/*
 * Runs the sign-up screen that collects a name and an email address, checks both locally, and
 * submits them with the screen size through QianMingApi.Register on a background RegisterTask. The
 * returned uid doubles as a status: "-100", "-101" and "-102" are failures, the last two pointing
 * at the name or the email field. Any other value counts as success and is passed to
 * SyncDataActivity before this screen closes.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.HttpUtils;

public class LoginRegActivity extends Activity {
	private Button btn_submit;
	private EditText xingming;
	private EditText email;
	private String phone_screen = null;
	private Application application = null;
	private String uid = null;
	private Context _context = null;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_reg);
		this.btn_submit = (Button) findViewById(R.id.btn_submit);
		this.xingming = (EditText) findViewById(R.id.editXingMing);
		this.email = (EditText) findViewById(R.id.editEmail);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Screen size as "width_height" in pixels, e.g. 1080 by 1920 gives "1080_1920"; it is sent
		// as the last registration argument.
		this.phone_screen = String.valueOf(screenWidth) + "_" + String
				.valueOf(screenHeight);

		this.application = getApplication();
		this._context = getApplicationContext();

		this.btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The name is checked first and && short-circuits, so the email's error state only
				// updates once the name is valid.
				if (checkRName() && checkEmail()) {
					// user and email are both read from the email field, and pass and rName both
					// from the name field.
					String user = email.getText().toString();
					String pass = xingming.getText().toString();
					String email = LoginRegActivity.this.email.getText()
							.toString();
					String rName = xingming.getText().toString();
					btn_submit.setEnabled(false);
					new RegisterTask().execute(user, pass, email, rName,
							phone_screen);
				}
			}
		});
	}

	private boolean checkRName() {
		boolean flag = false;
		String rname = this.xingming.getText().toString();
		int rname_len = rname.length();
		// The name must be 2 to 4 characters long before the character check below is reached.
		if (rname_len < 2 || rname_len > 4) {
			this.xingming.setError(getString(R.string.error_rname_len_invalid));
		} else if (rname
				.matches("([\\u4e00-\\u9fa5])+")) {
			this.xingming.setError(null);
			flag = true;
		} else {
			this.xingming.setError(getString(R.string.error_rname_invalid));
		}
		return flag;
	}

	private boolean checkEmail() {
		boolean flag = false;
		String email = this.email.getText().toString();
		if (email.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
			this.email.setError(null);
			flag = true;
		} else {
			this.email.setError(getString(R.string.error_email_invalid));
		}
		return flag;
	}

	private class RegisterTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		protected void onPreExecute() {
			this.mDialog = ProgressDialog.show(LoginRegActivity.this, "",
					"正在努力提交中,请稍等...", true, true);
			btn_submit.setEnabled(false);
		}

		public Boolean doInBackground(String... params) {
			String user = params[0];
			String pass = params[1];
			String email = params[2];
			String rName = params[3];
			String phone_screen = params[4];
			if (!HttpUtils.isConnectInternet(_context)) {
				return false;
			}
			uid = QianMingApi.Register(user, pass, email, rName, phone_screen,
					application);
			// Any uid other than the three failure sentinels is treated as the new account id.
			return !"-100".equals(uid) && !"-101".equals(uid)
					&& !"-102".equals(uid);
		}

		public void onPostExecute(Boolean result) {
			btn_submit.setEnabled(true);
			this.mDialog.dismiss();
			if (result) {
				Toast.makeText(getApplicationContext(),
						"提交成功，马上生成您的签名", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(LoginRegActivity.this,
						SyncDataActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
				finish();
			} else if ("-101".equals(uid)) {
				xingming.setError("用户名已经存在");
				Toast.makeText(getApplicationContext(),
						"提交失败，用户名已经存在，请修改", Toast.LENGTH_SHORT).show();
			} else if ("-102".equals(uid)) {
				email.setError("邮箱已经存在");
				Toast.makeText(getApplicationContext(),
						"提交失败，邮箱已经存在，请修改", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(getApplicationContext(),
						"提交失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
