/*
 * Runs the login screen: it checks the username and password fields when each loses focus and
 * again when the login button is tapped, then signs in through QianMingApi.Login on a background
 * LoginTask. The click and focus callbacks are this activity itself, routed by view id. On success
 * the returned uid is handed to SyncDataActivity and this screen closes; tapping the registration
 * label opens RegisterActivity and closes this screen instead.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.HttpUtils;

public class LoginActivity extends Activity implements View.OnClickListener,
		View.OnFocusChangeListener {
	private Button btnLogin;
	private EditText etPassword;
	private EditText etUsername;
	/**
	 * Set by LoginTask.doInBackground on the worker thread and read in onPostExecute, where
	 * AsyncTask makes the write visible, to pass on as the "uid" extra.
	 */
	private String uid = null;
	private Application application = null;
	private Context _context = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = getApplication();
		this._context = getApplicationContext();
		setContentView(R.layout.login);
		initView();
	}

	private void initView() {
		this.etUsername = (EditText) findViewById(R.id.et_username);
		this.etUsername.setOnFocusChangeListener(this);
		this.etPassword = (EditText) findViewById(R.id.et_password);
		this.etPassword.setOnFocusChangeListener(this);
		this.btnLogin = (Button) findViewById(R.id.btn_login);
		this.btnLogin.setOnClickListener(this);
		TextView tvRegist = (TextView) findViewById(R.id.tv_regist);
		CharSequence ct = tvRegist.getText();
		SpannableString spanable = new SpannableString(ct);
		// Underline and colour only the last four characters of the label; the label text must be
		// at least four characters long or setSpan throws.
		spanable.setSpan(new UnderlineSpan(), ct.length() - 4, ct.length(), 0);
		// The 0xff alpha byte makes this ARGB colour fully opaque.
		spanable.setSpan(new ForegroundColorSpan(0xffffa000),
				ct.length() - 4, ct.length(), 0);
		tvRegist.setText(spanable);
		tvRegist.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_regist:
			onClickRegister();
			break;
		case R.id.btn_login:
			login();
			break;
		}
	}

	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.et_username:
			// Validate only when focus leaves a field, so its error shows after the user moves on
			// rather than while typing.
			if (!hasFocus) {
				checkUserName();
			}
			break;
		case R.id.et_password:
			if (!hasFocus) {
				checkPassword(this.etPassword);
			}
			break;
		}
	}

	private void login() {
		// The && short-circuits, so if the username fails the password is not re-checked and its
		// old error state stays as it was.
		if (checkUserName() && checkPassword(this.etPassword)) {
			String userName = this.etUsername.getText().toString();
			String password = this.etPassword.getText().toString();
			new LoginTask().execute(userName, password);
		}
	}

	private void onClickRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivityForResult(intent, 0);
		finish();
	}

	private boolean checkUserName() {
		boolean flag = false;
		String userName = this.etUsername.getText().toString();
		if (TextUtils.isEmpty(userName)) {
			this.etUsername.setError(getString(R.string.error_username_empty));
		} else {
			this.etUsername.setError(null);
			int userNameLength = userName.length();
			// Accepted lengths are 3 to 16 inclusive: "ab" (2) sets the length error, "abc" (3)
			// passes.
			if ((userNameLength < 3) || (userNameLength > 16)) {
				this.etUsername
						.setError(getString(R.string.error_username_length_invalid));
			} else {
				this.etUsername.setError(null);
				flag = true;
			}
		}
		return flag;
	}

	private boolean checkPassword(EditText etPassword) {
		boolean flag = false;
		String password = etPassword.getText().toString();
		if (TextUtils.isEmpty(password)) {
			etPassword.setError(getString(R.string.error_password_empty));
		} else {
			etPassword.setError(null);
			// Only an upper bound of 32 characters applies; any non-empty password up to that
			// passes.
			if (password.length() > 32) {
				etPassword
						.setError(getString(R.string.error_password_length_invalid));
			} else {
				etPassword.setError(null);
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Disables the login button for the duration of the request and shows an indeterminate
	 * progress dialog. The dialog can be cancelled by the user, but that only dismisses it; the
	 * task keeps running.
	 */
	private class LoginTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		protected void onPreExecute() {
			mDialog = ProgressDialog.show(
					LoginActivity.this,
					"",
					"登陆中，请稍候",
					true, true);
			btnLogin.setEnabled(false);
		}

		public Boolean doInBackground(String... params) {
			String user = params[0];
			String pass = params[1];
			// Without a connection the task reports failure straight away and never calls the API.
			if (!HttpUtils.isConnectInternet(_context)) {
				return false;
			}
			uid = QianMingApi.Login(user, pass, application);
			// The result counts as success whenever the returned uid is anything other than
			// "-100".
			return !"-100".equals(uid);
		}

		public void onPostExecute(Boolean result) {
			btnLogin.setEnabled(true);
			mDialog.dismiss();
			if (result) {
				Toast.makeText(getApplicationContext(),
						"登陆成功", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(LoginActivity.this,
						SyncDataActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
				finish();
			} else {
				Toast.makeText(getApplicationContext(),
						"登陆失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
