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

public class RegisterActivityTest extends AppTestBase {

	private RegisterActivity register(String user, String pw, String rePw, String email, String rName) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		field(activity, R.id.RegUserName).setText(user);
		field(activity, R.id.RegUserPwd).setText(pw);
		field(activity, R.id.ReRegUserPwd).setText(rePw);
		field(activity, R.id.RegUserEmail).setText(email);
		field(activity, R.id.RegUserRName).setText(rName);
		activity.findViewById(R.id.RegOk).performClick();
		idle();
		return activity;
	}

	private static EditText field(RegisterActivity activity, int id) {
		return activity.findViewById(id);
	}

	@Test
	public void registeringStartsTheSyncAndATakenNameIsRefused() {
		String name = unique("zhao");
		RegisterActivity activity = register(name, "pw", "pw", name + "@example.com", "赵六");
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SyncDataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(String.valueOf(Integer.parseInt(next.getStringExtra("uid"))), next.getStringExtra("uid"));

		activity = register(name, "pw", "pw", "other" + name + "@example.com", "赵六");
		assertEquals("用户名已经存在", error(activity, R.id.RegUserName));
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity = register(name + "x", "pw", "pw", name + "@example.com", "赵六");
		assertEquals("邮箱已经存在", error(activity, R.id.RegUserEmail));
	}

	@Test
	public void aPasswordWithAnAmpersandIsKeptWhole() {
		String name = unique("qian");
		RegisterActivity activity = register(name, "pw&x=1", "pw&x=1", name + "@example.com", "钱七");
		String uid = shadowOf(activity).getNextStartedActivity().getStringExtra("uid");
		assertEquals("-100", QianMingApi.Login(name, "pw", RuntimeEnvironment.getApplication()));
		assertEquals(uid, QianMingApi.Login(name, "pw&x=1", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void theFormsRulesHoldBackBadInput() {
		RegisterActivity a = register("ab", "pw", "pw", "a@b.com", "赵六");
		assertEquals(a.getString(R.string.error_username_length_invalid), error(a, R.id.RegUserName));
		a = register("abcd", "", "", "a@b.com", "赵六");
		assertEquals(a.getString(R.string.error_password_empty), error(a, R.id.RegUserPwd));
		a = register("abcd", "pw1", "pw2", "a@b.com", "赵六");
		assertEquals(a.getString(R.string.error_repassword_invalid), error(a, R.id.ReRegUserPwd));
		a = register("abcd", "pw", "pw", "a@b", "赵六");
		assertEquals(a.getString(R.string.error_email_invalid), error(a, R.id.RegUserEmail));
		a = register("abcd", "pw", "pw", "a.b-c@d.example.com", "赵");
		assertNull(error(a, R.id.RegUserEmail));
		assertEquals(a.getString(R.string.error_rname_len_invalid), error(a, R.id.RegUserRName));
		a = register("abcd", "pw", "pw", "a@b.com", "赵六七八九");
		assertEquals(a.getString(R.string.error_rname_len_invalid), error(a, R.id.RegUserRName));
		a = register("abcd", "pw", "pw", "a@b.com", "Zhao");
		assertEquals(a.getString(R.string.error_rname_invalid), error(a, R.id.RegUserRName));
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void cancelGoesBackToLogin() {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.findViewById(R.id.RegCancel).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
