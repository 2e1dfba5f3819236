/*
 * Checks the about screen's page address and its offline toast, then the code checks on the
 * more-signatures screen. It then checks the pad screen opened straight from a font item read off
 * the card, including the mirror and full-name tools.
 */
package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrilia.me.utility.canvas.view.SketchPadView;
import com.ralrilia.me.view.QMListView;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The about page, more signatures, and the pad page for one font. */
public class MoreScreensTest extends AppTestBase {

	@Test
	public void theAboutPageLoadsTheUrlThatTheServiceNames() {
		// A null uid suffices, since these checks involve no user.
		MoreActivity activity = start(MoreActivity.class, null);
		// The expected page address is on the stub's own port.
		assertEquals("http://localhost:" + PORT + "/about.html",
				shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
		activity.findViewById(R.id.btn_title_1).performClick();
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void offlineTheAboutPageSaysSo() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// A disconnected wifi network, first reported as the active network.
		NetworkInfo wifiOff = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setActiveNetworkInfo(wifiOff);
		start(MoreActivity.class, null);
		assertEquals("未能链接到服务器！", ShadowToast.getTextOfLatestToast());

		// A wifi-only phone, offline: no active network and no mobile radio, and as from Android 10
		// the device id is kept from the app.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiOff);
		// Reset so the second assertion cannot pass on the first case's toast.
		ShadowToast.reset();
		start(MoreActivity.class, null);
		assertEquals("未能链接到服务器！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreSignaturesListsEveryFontAndTheServiceRefusesCodes() {
		String uid = registerUser("周九");
		sync(uid);
		MoreGuanZhuActivity activity = start(MoreGuanZhuActivity.class, uid);
		QMListView list = activity.findViewById(R.id.qMListView);
		// This screen lists all twelve fonts, against ten on the main list; the last is at index
		// 11.
		assertEquals(12, list.getAdapter().getCount());
		View last = list.getAdapter().getView(11, null, list);
		assertEquals("明星签", ((TextView) last.findViewById(R.id.itemText)).getText().toString());

		activity.findViewById(R.id.btn_guanzhu).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.shouquanma)).setText("abc");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("请填写正确授权码！", ShadowToast.getTextOfLatestToast());

		activity.findViewById(R.id.btn_guanzhu).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.shouquanma)).setText("abcd");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("授权失败,请确认授权码正确！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void thePadPageShowsTheFontsSignatureAndClearsStrokes() {
		String uid = registerUser("吴十");
		sync(uid);
		// Reads the synced font list from the card, so the intent carries a real item.
		ArrayList<ListItem> fonts = new ListFactory().GetALLListFromJson(CARD + "Fonts.xml");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CanvasActivity.class);
		// Index 4 is the fifth font, whose image file is f5.
		intent.putExtra("listItem", fonts.get(4));
		CanvasActivity activity = Robolectric.buildActivity(CanvasActivity.class, intent).setup().get();
		// idle lets queued loading finish before the pad is inspected.
		idle();

		assertEquals("魏碑签", ((TextView) activity.findViewById(R.id.act_title_1)).getText().toString());
		SketchPadView pad = activity.findViewById(R.id.sketchpad);
		assertTrue(RecordingCanvas.samePixels(ListFactory.getImageFromFile(CARD + "l2/u" + uid + "f5.png"),
				RecordingCanvas.of(pad).bitmaps.get(0)));
		RecordingCanvas.drag(pad, 20, 20, 100, 100);
		assertEquals(1, RecordingCanvas.of(pad).strokes.size());
		activity.findViewById(R.id.btn_title_1).performClick();
		AlertDialog tools = ShadowAlertDialog.getLatestAlertDialog();
		tools.findViewById(R.id.txtClearImg).performClick();
		assertEquals(0, RecordingCanvas.of(pad).strokes.size());

		// The full name after a mirror comes back unmirrored, and hiding and showing keeps it.
		tools.findViewById(R.id.txtFanImg).performClick();
		tools.findViewById(R.id.txtQuanMingImg).performClick();
		tools.findViewById(R.id.txtBgImg).performClick();
		tools.findViewById(R.id.txtBgImg).performClick();
		Bitmap full = ListFactory.getImageFromFile(CARD + "l2/u" + uid + "f5.png");
		assertTrue(RecordingCanvas.samePixels(full, RecordingCanvas.of(pad).bitmaps.get(0)));
		// A mirror now must change the pixels, so the shown image is really flipped.
		tools.findViewById(R.id.txtFanImg).performClick();
		assertFalse(RecordingCanvas.samePixels(full, RecordingCanvas.of(pad).bitmaps.get(0)));
	}
}
