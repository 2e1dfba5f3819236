package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

	private Intent startedAfterSplash() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(27 * 90));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void withoutSavedUidTheStartOpensLogin() {
		assertEquals(LoginActivity.class.getName(), startedAfterSplash().getComponent().getClassName());
	}

	@Test
	public void withSavedUidTheStartOpensTheListWithIt() throws Exception {
		Files.write(Paths.get(CARD + "uid.txt"), "1234".getBytes());
		Intent next = startedAfterSplash();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1234", next.getStringExtra("uid"));
	}
}
