/*
 * Drives quick registration with a real name and an email. A fresh email must start the sync
 * screen with a numeric uid. The same email a second time must put the refusal on the name field
 * and start nothing. A bad name or email must give its field error.
 */
package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginRegActivityTest extends AppTestBase {

	private LoginRegActivity quickRegister(String rName, String email) {
		LoginRegActivity activity = Robolectric.buildActivity(LoginRegActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.editXingMing)).setText(rName);
		((EditText) activity.findViewById(R.id.editEmail)).setText(email);
		activity.findViewById(R.id.btn_submit).performClick();
		idle();
		return activity;
	}

	@Test
	public void quickRegisteringStartsTheSyncAndATakenEmailIsRefused() {
		// unique keeps the email unused across runs against the long-lived stub.
		String email = unique("sunqi") + "@example.com";
		LoginRegActivity activity = quickRegister("孙七", email);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SyncDataActivity.class.getName(), next.getComponent().getClassName());
		// Parsing and printing back gives the same text only for a plain decimal integer without
		// leading zeros or a plus sign, so this checks the form of the uid.
		assertEquals(String.valueOf(Integer.parseInt(next.getStringExtra("uid"))), next.getStringExtra("uid"));

		// The second request with the same email is refused, and the message appears on the name
		// field.
		activity = quickRegister("孙七", email);
		assertEquals("用户名已经存在", error(activity, R.id.editXingMing));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void aBadNameOrEmailSendsNothing() {
		// A one-character name is too short, Latin letters break the name rule, and the third case
		// fails on the email alone.
		LoginRegActivity activity = quickRegister("孙", "sunba@example.com");
		assertEquals(activity.getString(R.string.error_rname_len_invalid), error(activity, R.id.editXingMing));
		activity = quickRegister("Sun", "sunba@example.com");
		assertEquals(activity.getString(R.string.error_rname_invalid), error(activity, R.id.editXingMing));
		activity = quickRegister("孙八", "sunba@example");
		assertEquals(activity.getString(R.string.error_email_invalid), error(activity, R.id.editEmail));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
