/*
 * Exercises the signature list screen for a synced user. The list shows ten named fonts and an
 * offer for the rest, and a row opens the pad with that font's image as background. The pad tools
 * clear strokes, hide the background, step through single characters and mirror. The help, sync,
 * code and exit dialogs are also checked. Images are compared pixel by pixel with files on the
 * card, and drawn strokes and bitmaps are read through RecordingCanvas.
 */
package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ralrilia.me.utility.canvas.view.SketchPadView;
import com.ralrilia.me.view.QMListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {
	/**
	 * Expected titles of the first ten rows, in list order.
	 */
	private static final String[] FONTS = { "行书签", "楷书签", "草书签", "隶书签", "魏碑签", "篆书签",
			"连笔签", "商务签", "艺术签", "个性签" };

	/**
	 * Set by syncedList and used by signature to build file paths.
	 */
	private String uid;

	private MainActivity syncedList() {
		// Each test registers its own user, so synced files never mix between tests.
		uid = registerUser("张三");
		sync(uid);
		return start(MainActivity.class, uid);
	}

	private static View row(MainActivity activity, int position) {
		QMListView list = activity.findViewById(R.id.qMListView);
		// Builds a fresh row view from the adapter instead of finding a laid-out child, so it
		// works without layout.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static AlertDialog openTools(MainActivity activity) {
		activity.findViewById(R.id.btn_title_1).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void clickButton(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	private String signature(String suffix) {
		// Image of the third font, whose files are numbered f3. For example, uid 7 with suffix _0
		// gives l2/u7f3_0.png under the card.
		return CARD + "l2/u" + uid + "f3" + suffix + ".png";
	}

	@Test
	public void theListShowsTheFirstTenFontsWithTheirNames() {
		MainActivity activity = syncedList();
		ListAdapter adapter = ((QMListView) activity.findViewById(R.id.qMListView)).getAdapter();
		// Only ten of the twelve synced fonts are listed; the button text names the total.
		assertEquals(10, adapter.getCount());
		for (int i = 0; i < 10; i++) {
			assertEquals(FONTS[i], text(row(activity, i), R.id.itemText));
		}
		assertEquals("共12个签名可用，点击免费获得所有", text(activity.getWindow().getDecorView(), R.id.btn_guanzhu));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_guanzhu).getVisibility());
	}

	@Test
	public void aRowOpensThePadWhereStrokesAreDrawnAndCleared() {
		MainActivity activity = syncedList();
		// Position 2 is the third font, whose image is numbered f3: the file number is the
		// position plus one.
		row(activity, 2).performClick();
		idle();

		assertEquals("草书签", text(activity.getWindow().getDecorView(), R.id.act_title_1));
		SketchPadView pad = activity.findViewById(R.id.sketchpad);
		RecordingCanvas drawn = RecordingCanvas.of(pad);
		// The pad's first drawn bitmap is its background, which must match the synced file pixel
		// for pixel, and no strokes exist yet.
		assertTrue(RecordingCanvas.samePixels(ListFactory.getImageFromFile(signature("")), drawn.bitmaps.get(0)));
		assertEquals(0, drawn.strokes.size());

		// One drag from (20,20) to (120,90) makes exactly one stroke.
		RecordingCanvas.drag(pad, 20, 20, 120, 90);
		assertEquals(1, RecordingCanvas.of(pad).strokes.size());
		assertNotNull(pad.getCanvasSnapshot());

		AlertDialog tools = openTools(activity);
		assertLightText(tools);
		tools.findViewById(R.id.txtClearImg).performClick();
		assertEquals(0, RecordingCanvas.of(pad).strokes.size());

		// Hiding the background leaves no bitmap drawn.
		openTools(activity).findViewById(R.id.txtBgImg).performClick();
		assertEquals(0, RecordingCanvas.of(pad).bitmaps.size());

		// Back from the pad returns to the list rather than leaving the screen.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertNotNull(activity.findViewById(R.id.qMListView));
	}

	@Test
	public void theOneCharacterToolGoesRoundTheName() {
		MainActivity activity = syncedList();
		row(activity, 2).performClick();
		idle();
		SketchPadView pad = activity.findViewById(R.id.sketchpad);
		View danZi = openTools(activity).findViewById(R.id.txtDanZiImg);

		// Each press moves to the next single-character image, _0 then _1, then wraps back to _0,
		// so this font has two.
		for (String suffix : new String[] { "_0", "_1", "_0" }) {
			danZi.performClick();
			assertTrue(RecordingCanvas.samePixels(ListFactory.getImageFromFile(signature(suffix)),
					RecordingCanvas.of(pad).bitmaps.get(0)));
		}
		AlertDialog tools = openTools(activity);
		// Mirror, then full name, then hide and show again must give the plain full-name file.
		tools.findViewById(R.id.txtFanImg).performClick();
		tools.findViewById(R.id.txtQuanMingImg).performClick();
		tools.findViewById(R.id.txtBgImg).performClick();
		tools.findViewById(R.id.txtBgImg).performClick();
		assertTrue(RecordingCanvas.samePixels(ListFactory.getImageFromFile(signature("")),
				RecordingCanvas.of(pad).bitmaps.get(0)));

		// A mirror does not follow the pad to another font.
		tools.findViewById(R.id.txtFanImg).performClick();
		// The next font opened from the list, position 1, must show its own f2 file unmirrored
		// after hide and show.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		row(activity, 1).performClick();
		idle();
		tools = openTools(activity);
		tools.findViewById(R.id.txtBgImg).performClick();
		tools.findViewById(R.id.txtBgImg).performClick();
		assertTrue(RecordingCanvas.samePixels(ListFactory.getImageFromFile(CARD + "l2/u" + uid + "f2.png"),
				RecordingCanvas.of(pad).bitmaps.get(0)));
	}

	@Test
	public void theServiceRefusesEveryAuthorisationCode() {
		MainActivity activity = syncedList();
		activity.findViewById(R.id.btn_guanzhu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertLightText(dialog);
		// The code field itself keeps dark text, with a red channel below 0x66.
		assertTrue(Color.red(((EditText) dialog.findViewById(R.id.shouquanma)).getCurrentTextColor()) < 0x66);
		((EditText) dialog.findViewById(R.id.shouquanma)).setText("ABCD-1234");
		clickButton(dialog, AlertDialog.BUTTON_POSITIVE);

		assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
		// A refused code writes no authorisation file, and a freshly started list still shows only
		// ten rows.
		assertFalse(new File(CARD + "shouquan.txt").exists());
		assertEquals(10, start(MainActivity.class, uid).listView.getAdapter().getCount());
	}

	@Test
	public void helpAndSyncDialogsShowTheirPages() {
		MainActivity activity = syncedList();
		activity.findViewById(R.id.helpqm).performClick();
		AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("签名使用帮助", shadowOf(help).getTitle().toString());
		assertEquals("file:///android_asset/UHelp.htm",
				shadowOf((WebView) help.findViewById(R.id.myWebViewGM)).getLastLoadedUrl());
		clickButton(help, AlertDialog.BUTTON_POSITIVE);
		// Confirming help opens a further dialog, whose text must also be light.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() != help);
		assertLightText(ShadowAlertDialog.getLatestAlertDialog());

		activity.findViewById(R.id.tongbuqm).performClick();
		AlertDialog sync = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("file:///android_asset/tongbunote.htm",
				shadowOf((WebView) sync.findViewById(R.id.myWebViewGM)).getLastLoadedUrl());
		clickButton(sync, AlertDialog.BUTTON_POSITIVE);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SyncDataActivity.class.getName(), next.getComponent().getClassName());
		// Confirming the sync dialog starts syncing again for the same uid.
		assertEquals(uid, next.getStringExtra("uid"));

		activity.findViewById(R.id.moreqm).performClick();
		assertEquals(MoreGuanZhuActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backOnTheListAsksAndEndsTheApp() {
		MainActivity activity = syncedList();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("你确定退出吗？", shadowOf(dialog).getTitle().toString());
		clickButton(dialog, AlertDialog.BUTTON_POSITIVE);
		// Confirming the exit question finishes the list activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutFontsTheListOffersToSync() {
		// Uid 42 was never synced to the freshly wiped card, so there are no fonts and the screen
		// offers to sync.
		MainActivity activity = start(MainActivity.class, "42");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("签名没有同步成功哦", shadowOf(dialog).getTitle().toString());
		clickButton(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(SyncDataActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
