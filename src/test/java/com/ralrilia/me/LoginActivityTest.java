/*
 * Drives the login screen. A registered name and password must show the success toast and start
 * the sync screen with that user's uid. A wrong pair must show the failure toast and start
 * nothing. Invalid fields must show their errors before any request is made. The tests also check
 * the field check on focus loss and the link to registration.
 */
package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ralrilia.me.api.QianMingApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	/**
	 * Each call builds a fresh activity, so errors from an earlier attempt never carry over.
	 */
	private LoginActivity login(String user, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.et_username)).setText(user);
		((EditText) activity.findViewById(R.id.et_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		idle();
		return activity;
	}

	@Test
	public void loggingInStartsTheSyncWithTheUsersUid() {
		String name = unique("wanger");
		// Registers through the API directly so the user exists on the stub before the form is
		// used.
		String uid = QianMingApi.Register(name, "pw1234", name + "@example.com", "王二", "320_480",
				RuntimeEnvironment.getApplication());
		LoginActivity activity = login(name, "pw1234");

		assertEquals("登陆成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SyncDataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(uid, next.getStringExtra("uid"));
	}

	@Test
	public void aWrongPasswordFails() {
		// A name this test never registered, so the stub refuses it.
		LoginActivity activity = login("nobodyhere", "wrong");
		assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void fieldsAreCheckedBeforeLoggingIn() {
		String empty = RuntimeEnvironment.getApplication().getString(R.string.error_username_empty);
		String length = RuntimeEnvironment.getApplication().getString(R.string.error_username_length_invalid);
		String pwEmpty = RuntimeEnvironment.getApplication().getString(R.string.error_password_empty);
		String pwLength = RuntimeEnvironment.getApplication().getString(R.string.error_password_length_invalid);

		// With both fields empty, the name error is the one checked.
		LoginActivity activity = login("", "");
		assertEquals(empty, error(activity, R.id.et_username));
		// The length bounds by example: 2 characters is too short and 17 is too long.
		activity = login("ab", "x");
		assertEquals(length, error(activity, R.id.et_username));
		activity = login("abcdefghijklmnopq", "x");
		assertEquals(length, error(activity, R.id.et_username));
		activity = login("abc", "");
		assertEquals(pwEmpty, error(activity, R.id.et_password));
		// At the edges, a 16-character name is accepted while a 33-character password is too long.
		activity = login("abcdefghijklmnop", "123456789012345678901234567890123");
		assertNull(error(activity, R.id.et_username));
		assertEquals(pwLength, error(activity, R.id.et_password));
		// Only the last activity is checked for a started screen.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void losingFocusChecksTheField() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		EditText user = activity.findViewById(R.id.et_username);
		// Calls the focus listener directly, as if the empty name field had just lost focus.
		activity.onFocusChange(user, false);
		assertEquals(activity.getString(R.string.error_username_empty), user.getError().toString());
	}

	@Test
	public void theRegisterLinkOpensRegistration() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Only the target class of the started intent is checked.
		activity.findViewById(R.id.tv_regist).performClick();
		assertEquals(RegisterActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
