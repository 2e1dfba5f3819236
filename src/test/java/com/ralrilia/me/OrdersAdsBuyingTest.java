package com.ralrilia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrilia.me.utility.DingDanItem;
import com.ralrilia.me.utility.DingDanSql;
import com.ralrilia.me.utility.YiShuDou;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Orders, ads that earn beans, and buying fonts. */
public class OrdersAdsBuyingTest extends AppTestBase {
	static final String FONTS_XML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Fonts>\n"
			+ item(3, "草书签", "0") + item(1, "行书签", "1") + item(2, "楷书签", "0") + "</Fonts>\n";

	static String item(int index, String name, String paid) {
		return "<ListItem index=\"" + index + "\"><ItemLogoUrl>l1/f" + index + ".png</ItemLogoUrl>"
				+ "<ItemSignalUrl>l2/f" + index + ".png</ItemSignalUrl><ItemFontName>" + name
				+ "</ItemFontName><ItemIsPaid>" + paid + "</ItemIsPaid></ListItem>\n";
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	@Test
	public void anOrderIsSentKeptAndListed() {
		DingdanActivity activity = start(DingdanActivity.class, registerUser("陈一"));
		View form = activity.getWindow().getDecorView();
		type(form, R.id.xingming, "陈一");
		type(form, R.id.email, "chenyi@example.com");
		type(form, R.id.zhufu, "生日快乐");
		activity.findViewById(R.id.button).performClick();
		idle();

		assertEquals("订单提交成功", ShadowToast.getTextOfLatestToast());
		List<DingDanItem> orders = new DingDanSql(activity).GetAll();
		assertEquals(1, orders.size());
		assertTrue(orders.get(0).DingDanId >= 5000);
		ListView list = activity.findViewById(R.id.dingdanlist);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(String.valueOf(orders.get(0).DingDanId), ((TextView) row.findViewById(R.id.itemId)).getText());
		assertEquals("陈一", ((TextView) row.findViewById(R.id.xingming)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.xingming)).getText().toString());

		type(form, R.id.xingming, "Chen");
		type(form, R.id.email, "chen@example.com");
		activity.findViewById(R.id.button).performClick();
		idle();
		assertEquals(activity.getString(R.string.error_rname_invalid),
				((EditText) activity.findViewById(R.id.xingming)).getError().toString());
		assertEquals(1, new DingDanSql(activity).GetAll().size());

		activity.findViewById(R.id.radioButton2).performClick();
		type(form, R.id.xingming, "陈二");
		type(form, R.id.zhufu, "生日 快乐");
		activity.findViewById(R.id.button).performClick();
		idle();
		assertEquals(2, new DingDanSql(activity).GetAll().size());
	}

	@Test
	public void theEleventhAdGivesABean() {
		// The task that keeps the ad button off for 5 s is not run: the presses follow each other.
		ShadowPausedAsyncTask.overrideExecutor(task -> { });
		AdmobSplashActivity activity = start(AdmobSplashActivity.class, "7");
		View adButton = activity.findViewById(R.id.admob_btn_kanguanggao);
		for (int i = 0; i < 10; i++) {
			adButton.performClick();
		}
		assertEquals(0, YiShuDou.GetLastDou());
		adButton.performClick();
		assertEquals(1, YiShuDou.GetLastDou());
		assertEquals("当前可以操作9次",
				((TextView) activity.findViewById(R.id.admod_opt_num_tip)).getText().toString());
		activity.findViewById(R.id.admob_btn_chaqianmingdou).performClick();
		assertEquals("您现在有签名豆1个",
				((TextView) activity.findViewById(R.id.admod_opt_dou_tip)).getText().toString());
		assertEquals("file:///android_asset/www/adview.html?uid=7",
				shadowOf((WebView) ((android.view.ViewGroup) activity.findViewById(R.id.admobLayout)).getChildAt(0))
						.getLastLoadedUrl());
	}

	@Test
	public void fontsAreBoughtWithBeans() throws Exception {
		Files.write(Paths.get(CARD + "Fonts.xml"), FONTS_XML.getBytes("UTF-8"));
		BuyNewActivity activity = start(BuyNewActivity.class, "7");
		ListView list = activity.findViewById(R.id.lvImageList);
		assertEquals(3, list.getAdapter().getCount());
		CheckedTextView owned = list.getAdapter().getView(0, null, list).findViewById(R.id.itemChkImageInfo);
		assertEquals("已有", owned.getText().toString());
		assertTrue(owned.isChecked());
		assertFalse(owned.isEnabled());

		activity.findViewById(R.id.zhifuqm).performClick();
		assertEquals("抱歉,您没有选择任何新签名哦", ShadowToast.getTextOfLatestToast());

		View row = list.getAdapter().getView(2, null, list);
		list.performItemClick(row, 2, 2);
		assertTrue(((CheckedTextView) list.getAdapter().getView(2, null, list)
				.findViewById(R.id.itemChkImageInfo)).isChecked());
		activity.findViewById(R.id.cancelqm).performClick();
		activity.findViewById(R.id.selectallqm).performClick();
		for (int i = 1; i < 3; i++) {
			assertTrue(((CheckedTextView) list.getAdapter().getView(i, null, list)
					.findViewById(R.id.itemChkImageInfo)).isChecked());
		}

		YiShuDou.AddDou(5);
		activity.findViewById(R.id.zhifuqm).performClick();
		idle();
		assertEquals(3, YiShuDou.GetLastDou());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theBuyPageLoadsWithTheUidAndItsButtonsCallThePage() {
		BuyActivity activity = start(BuyActivity.class, "77");
		WebView page = activity.findViewById(R.id.webview);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.WeiSitePath) + "mBuy.aspx?uid=77",
				shadowOf(page).getLastLoadedUrl());
		activity.findViewById(R.id.btnSelAll).performClick();
		assertEquals("javascript:selectAll();", shadowOf(page).getLastLoadedUrl());
	}
}
