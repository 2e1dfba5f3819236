package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SyncDataActivityTest extends AppTestBase {

	@Test
	public void syncSavesFontsAndImagesThenOpensTheList() throws Exception {
		String uid = registerUser("张三");
		SyncDataActivity activity = start(SyncDataActivity.class, uid);

		assertTrue(new File(CARD + "Fonts.xml").length() > 0);
		for (int f = 1; f <= 12; f++) {
			assertTrue(new File(CARD + "l1/f" + f + ".png").length() > 0);
			assertTrue(new File(CARD + "l2/u" + uid + "f" + f + ".png").length() > 0);
			assertTrue(new File(CARD + "l2/u" + uid + "f" + f + "_0.png").length() > 0);
			assertTrue(new File(CARD + "l2/u" + uid + "f" + f + "_1.png").length() > 0);
		}
		assertEquals(uid, new String(Files.readAllBytes(Paths.get(CARD + "uid.txt"))));
		assertEquals("2", new String(Files.readAllBytes(Paths.get(CARD + "UNameLen.txt"))));
		assertEquals("同步数据成功", ShadowToast.getTextOfLatestToast());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(uid, next.getStringExtra("uid"));
	}

	@Test
	public void aUidThatTheServiceDoesNotKnowFailsTheSync() {
		start(SyncDataActivity.class, "1");
		assertFalse(new File(CARD + "Fonts.xml").exists());
		assertEquals("同步失败，请检查网络情况，再次重试。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutSdCardItSaysSoAndFetchesNothing() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		start(SyncDataActivity.class, registerUser("李四"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("抱歉哦", shadowOf(dialog).getTitle().toString());
		assertLightText(dialog);
		assertFalse(new File(CARD + "Fonts.xml").exists());
	}
}
