/*
 * Runs the sign-up screen. Each field is checked when it loses focus, and all of them are checked
 * again, in form order, when the user taps register. Once every check passes, RegisterTask sends
 * the fields and the screen size through QianMingApi.Register on a background thread. The task
 * stores the reply in the shared uid field, and onPostExecute reads it to choose the next step. On
 * success the reply is handed to SyncDataActivity; on a known error code the matching field is
 * marked.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.ExitApplication;
import com.ralrilia.me.utility.HttpUtils;

public class RegisterActivity extends Activity implements View.OnClickListener, View.OnFocusChangeListener {

	private Button btnRegOk;
	private Button btnCancel;
	/**
	 * Screen size as "width_height", sent as the fifth argument to Register.
	 */
	private String phone_screen = null;
	private EditText etRegUserName = null;
	private EditText etRegUserPwd = null;
	private EditText etReRegUserPwd = null;
	private EditText etRegUserEmail = null;
	private EditText etRegUserRName = null;

	private Application application = null;
	/**
	 * Written in RegisterTask.doInBackground and read in onPostExecute, both to pick the error
	 * message and as the extra passed on success.
	 */
	private String uid = null;

	private Context _context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.register); // 加载注册布局

		application = getApplication();
		_context = getApplicationContext();

		etRegUserName = (EditText) findViewById(R.id.RegUserName); // 用户名
		// Every input uses this activity as its focus listener, so onFocusChange can check each
		// field when the user leaves it.
		etRegUserName.setOnFocusChangeListener(this);// 获取焦点

		etRegUserPwd = (EditText) findViewById(R.id.RegUserPwd); // 密码
		etRegUserPwd.setOnFocusChangeListener(this);// 获取焦点
		etReRegUserPwd = (EditText) findViewById(R.id.ReRegUserPwd); // 重输密码
		etReRegUserPwd.setOnFocusChangeListener(this);// 获取焦点
		etRegUserEmail = (EditText) findViewById(R.id.RegUserEmail); // 邮箱
		etRegUserEmail.setOnFocusChangeListener(this);// 获取焦点
		etRegUserRName = (EditText) findViewById(R.id.RegUserRName); // 真实姓名
		etRegUserRName.setOnFocusChangeListener(this);// 获取焦点

		btnRegOk = (Button) findViewById(R.id.RegOk); // 注册按钮
		btnRegOk.setOnClickListener(this);
		btnCancel = (Button) findViewById(R.id.RegCancel); // 取消按钮
		btnCancel.setOnClickListener(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;

		// For example, a 1080 by 1920 display gives "1080_1920".
		phone_screen = String.valueOf(width) + "_" + String.valueOf(height);
		Log.v("phone_screen=", phone_screen);
		// Hands this activity to the shared ExitApplication instance, as SyncDataActivity also
		// does.
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RegOk:
			this.register(); // 提交注册信息
			break;
		case R.id.RegCancel:
			this.cancel(); // 取消注册
			break;
		}

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks run only when focus is lost (hasFocus false), so an error shows after leaving a
		// field and not while typing.
		switch (v.getId()) {
		case R.id.RegUserName: // 用户名
			if (!hasFocus) {
				this.checkUserName();
			}
			break;
		case R.id.RegUserPwd: // 密码
			if (!hasFocus) {
				this.checkPassword(etRegUserPwd);
			}
			break;
		case R.id.ReRegUserPwd: // 重输密码
			if (!hasFocus) {
				// The repeat field gets its own empty and length check, then the match check.
				// Because the match check runs second, its error state is the one left on the
				// field.
				this.checkPassword(etReRegUserPwd);
				this.checkRePassword(etRegUserPwd, etReRegUserPwd);
			}
			break;
		case R.id.RegUserEmail: // 邮箱
			if (!hasFocus) {
				this.checkEmail();
			}
			break;
		case R.id.RegUserRName: // 真实姓名
			if (!hasFocus) {
				this.checkRName();
			}
			break;
		}

	}

	/**
	 * Accepts 3 to 16 characters inclusive. For example, "ab" gets the length error and "abc"
	 * passes. The error is cleared whenever the name is valid.
	 */
	private boolean checkUserName() {
		String regUserNameStr = etRegUserName.getText().toString();
		if (TextUtils.isEmpty(regUserNameStr)) {
			etRegUserName.setError(getString(R.string.error_username_empty));
			return false;
		} else {
			etRegUserName.setError(null);
			int userNameLength = regUserNameStr.length();
			if (userNameLength < 3 || userNameLength > 16) {
				etRegUserName.setError(getString(R.string.error_username_length_invalid));
				return false;
			} else {
				etRegUserName.setError(null);
				return true;
			}
		}
	}

	/**
	 * Works on either password field. Only an upper bound of 32 is enforced, so any non-empty text
	 * up to 32 characters returns true.
	 */
	private boolean checkPassword(EditText etpasswd) {
		String regUserPasswordStr = etpasswd.getText().toString();
		if (TextUtils.isEmpty(regUserPasswordStr)) {
			etpasswd.setError(getString(R.string.error_password_empty));
			return false;
		} else {
			etpasswd.setError(null);
			int passwordLength = regUserPasswordStr.length();
			if (passwordLength > 32) {
				etpasswd.setError(getString(R.string.error_password_length_invalid));
				return false;
			} else {
				etpasswd.setError(null);
				return true;
			}
		}
	}

	/**
	 * Uses an exact, case-sensitive comparison and puts the error only on the second field.
	 */
	private boolean checkRePassword(EditText etpasswd1, EditText etpasswd2) {
		String passwordStr1 = etpasswd1.getText().toString();
		String passwordStr2 = etpasswd2.getText().toString();
		if (passwordStr1.equals(passwordStr2)) {
			etpasswd2.setError(null);
			return true;
		} else {
			etpasswd2.setError(getString(R.string.error_repassword_invalid));
			return false;
		}
	}

	private boolean checkEmail() {
		String regUserEmailStr = etRegUserEmail.getText().toString();
		// 验证邮箱是否合格的正则
		String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
		if (regUserEmailStr.matches(check)) {
			etRegUserEmail.setError(null);
			return true;
		} else {
			etRegUserEmail.setError(getString(R.string.error_email_invalid));
			return false;
		}
	}

	private boolean checkRName() {
		String regUserRNameStr = etRegUserRName.getText().toString();
		int regUserRNameStrLen = regUserRNameStr.length();
		// The length check comes first, so a name of the wrong length gets the length error even
		// if its characters would pass.
		if (regUserRNameStrLen < 2 || regUserRNameStrLen > 4) {
			etRegUserRName.setError(getString(R.string.error_rname_len_invalid));
			return false;
		}

		// Allows only characters in U+4E00 to U+9FA5. A two-character Latin name such as "Li"
		// passes the length check but fails here.
		String rnameRegixStr = "^([\\u4E00-\\u9FA5])+$";
		if (regUserRNameStr.matches(rnameRegixStr)) {
			etRegUserRName.setError(null);
			return true;
		} else {
			etRegUserRName.setError(getString(R.string.error_rname_invalid));
			return false;
		}
	}

	// 开始注册
	public void register() {
		// The && chain stops at the first failing check, so only that field gets a fresh error on
		// this tap.
		if (this.checkUserName() && this.checkPassword(etRegUserPwd) && this.checkPassword(etReRegUserPwd)
				&& this.checkRePassword(etRegUserPwd, etReRegUserPwd) && this.checkEmail() && this.checkRName()) {
			String userName = etRegUserName.getText().toString();
			String password = etRegUserPwd.getText().toString();
			String email = etRegUserEmail.getText().toString();
			String rName = etRegUserRName.getText().toString();

			// Disabled before execute so a second tap cannot start a second task. onPreExecute
			// then disables both buttons.
			btnRegOk.setEnabled(false);

			RegisterTask regTask = new RegisterTask();
			regTask.execute(userName, password, email, rName, phone_screen);

		}
	}

	/**
	 * Parameters are, in order: user name, password, email, real name, screen string. The result
	 * is true when registration succeeded.
	 */
	private class RegisterTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			// The last argument makes the dialog cancelable with back. Dismissing it does not stop
			// the task.
			mDialog = ProgressDialog.show(RegisterActivity.this, "", "请稍等", true, true);
			btnRegOk.setEnabled(false);
			btnCancel.setEnabled(false);
		}

		@Override
		public Boolean doInBackground(String... param) {
			String user = param[0];
			String pass = param[1];
			String email = param[2];
			String rName = param[3];
			String phone_screen = param[4];

			// With no connection the task returns false without calling Register, and
			// onPostExecute then shows the generic failure toast.
			if (!HttpUtils.isConnectInternet(_context)) {
				return false;
			}

			uid = QianMingApi.Register(user, pass, email, rName, phone_screen, application);

			// -101 and -102 mark a taken user name and a taken email, as onPostExecute reports.
			// Any other reply, including null, counts as success and is used as the uid.
			if ("-100".equals(uid) || "-101".equals(uid) || "-102".equals(uid)) {
				return false;
			}

			return true;
		}

		@Override
		public void onPostExecute(Boolean result) {

			// Both buttons are re-enabled before branching, so the form can be resubmitted after a
			// failure.
			btnRegOk.setEnabled(true);
			btnCancel.setEnabled(true); // 按钮恢复可用

			mDialog.dismiss(); // 结束当前滚轮
			if (result) {
				Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_SHORT).show();
				// SyncDataActivity reads this extra with getSerializableExtra and casts it to
				// String.
				Intent intent = new Intent(RegisterActivity.this, SyncDataActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
				RegisterActivity.this.finish();
			} else {
				// "-101" puts the "user name already exists" error on the name field. "-102" does
				// the same for the email field.
				if ("-101".equals(uid)) {
					etRegUserName.setError("用户名已经存在");
					Toast.makeText(getApplicationContext(), "注册失败，用户名已经存在，请修改", Toast.LENGTH_SHORT).show();
				} else {
					if ("-102".equals(uid)) {
						etRegUserEmail.setError("邮箱已经存在");
						Toast.makeText(getApplicationContext(), "注册失败，邮箱已经存在，请修改", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
		}

	}

	/**
	 * Finishing after starting LoginActivity means back does not return to this form.
	 */
	public void cancel() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

}
