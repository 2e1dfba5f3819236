/*
 * Base for the Robolectric tests. Before each test it makes sure a stub server process is
 * listening and routes HTTP to it as a proxy, wipes and recreates the card directory, and makes
 * AsyncTask work run on the calling thread. Its helpers register and sync users on that server,
 * start activities with a uid extra and then drain the main looper, read field errors, and check
 * dialog text colors.
 */
package com.ralrilia.me;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrilia.me.api.QianMingApi;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Mounts /sdcard as the SD card, runs the web service's stand-in and runs AsyncTasks inline. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Used both as the proxy port and as the port the stub listens on.
	 */
	static final int PORT = 18765;
	static final String CARD = "/sdcard/qianming.me/";
	/**
	 * One stub process is shared by every test in the JVM and is destroyed by a shutdown hook.
	 */
	private static Process stub;
	/**
	 * Counter appended to user names so that names made within one run never repeat.
	 */
	private static int nextUser = 0;

	@Before
	public void mountCardAndStub() throws Exception {
		startStub();
		mountCard();
		// Runnable::run runs each task's background work inline, on the thread that starts it.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void resetExecutor() {
		// Restores the default executor so the override does not carry into the next test.
		ShadowPausedAsyncTask.reset();
	}

	static void mountCard() throws IOException {
		Path card = Paths.get(CARD);
		if (Files.exists(card)) {
			try (Stream<Path> walk = Files.walk(card)) {
				// Reverse order puts every path after its children, so each directory is already
				// empty when deleted; File.delete fails on a non-empty directory.
				walk.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
			}
		}
		// Recreated empty so each test starts with no synced data.
		Files.createDirectories(card);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
	}

	static synchronized void startStub() throws Exception {
		// Set on every call, even when the stub is already up, so HTTP connections that honour the
		// standard proxy properties go to the stub's port.
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", String.valueOf(PORT));
		// A port that already answers counts as running, so a stub left by an earlier run is
		// reused instead of started twice.
		if (stub != null || listening()) {
			return;
		}
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Runs the stub's source file directly with the current JDK's java launcher, passing the
		// port.
		stub = new ProcessBuilder(java, "stubs/QianMingStub.java", String.valueOf(PORT))
				.redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		// Blocks until the stub prints its first line, which is taken to mean it accepts
		// connections.
		new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
	}

	private static boolean listening() {
		// Any successful connect means something is listening on the port.
		try (Socket socket = new Socket("localhost", PORT)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** A user name that no earlier run of the stub holds. */
	static String unique(String prefix) {
		// The clock part separates runs against a long-lived stub, and the counter separates calls
		// within one run. For example, prefix "user" with clock part 123456 and counter 0 gives
		// user1234560.
		return prefix + System.nanoTime() % 1000000 + (nextUser++);
	}

	/** Registers a new user on the stub and gives its uid. */
	static String registerUser(String realName) {
		String name = unique("user");
		return QianMingApi.Register(name, "secret", name + "@example.com", realName, "320_480",
				RuntimeEnvironment.getApplication());
	}

	/** Syncs the user's fonts and images onto the card as SyncDataActivity does. */
	static void sync(String uid) {
		start(SyncDataActivity.class, uid);
	}

	static void idle() {
		// Runs everything queued on the paused main looper, such as posted results and UI updates.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The error that a form shows on one of its fields, or null. */
	static String error(Activity activity, int id) {
		// Reads what the activity's validation set through setError; no error gives null.
		CharSequence error = ((EditText) activity.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	/** Asserts that each text of the dialog's own view, fields aside, is light on the dark dialog body. */
	static void assertLightText(AlertDialog dialog) {
		assertLightText(shadowOf(dialog).getView());
	}

	private static void assertLightText(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertLightText(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && !(view instanceof EditText)) {
			int color = ((TextView) view).getCurrentTextColor();
			// Every RGB channel must exceed 0x99: 0xFFAAAAAA passes and 0xFF999999 fails. The hex
			// color becomes the failure message.
			assertTrue(Integer.toHexString(color), Math.min(Color.red(color), Math.min(Color.green(color), Color.blue(color))) > 0x99);
		}
	}

	static <T extends Activity> T start(Class<T> type, String uid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("uid", uid);
		// setup() takes the activity through create, start and resume, and idle() then finishes
		// posted work before the activity is returned.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller.get();
	}
}
