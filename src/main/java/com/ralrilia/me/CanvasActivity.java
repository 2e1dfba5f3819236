/*
 * Lets the user trace a signature over a background image on a SketchPadView. The background is
 * read from /sdcard/qianming.me/ using the ListItem passed in the launching Intent. A tools
 * dialog, opened from the underlined title, clears strokes, toggles or mirrors the background,
 * sets the stroke size, or switches between single characters and the full name. The fields
 * bkbitmap, fbitmap, showBg and showFan are shared by these handlers: fbitmap caches the mirrored
 * copy of bkbitmap, so each handler that replaces bkbitmap also nulls fbitmap and clears showFan.
 * Saving writes a canvas snapshot to a time-stamped PNG, and a picked picture can replace the
 * background.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ralrilia.me.utility.ExitApplication;
import com.ralrilia.me.utility.WebTools;
import com.ralrilia.me.utility.canvas.interfaces.ISketchPadCallback;
import com.ralrilia.me.utility.canvas.utils.BitmapUtil;
import com.ralrilia.me.utility.canvas.utils.MediaUtil;
import com.ralrilia.me.utility.canvas.view.ColorSelector;
import com.ralrilia.me.utility.canvas.view.SketchPadView;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

public class CanvasActivity extends Activity implements
		View.OnClickListener, ISketchPadCallback {

	/**
	 * Values for m_colorSelectorType, choosing whether the color selector drives the stroke color
	 * or the background color.
	 */
	private static final int SKETCHPAD_PEN_COLOR = 1;
	private static final int SKETCHPAD_BK_COLOR = 2;

	private SketchPadView m_sketchPad = null;
	private ColorSelector m_penColorSelector = null;

	/**
	 * True while a background bitmap is shown on the pad; flipped by the show-background tool.
	 */
	private boolean showBg = true;
	/**
	 * True while the mirrored copy fbitmap is the background instead of bkbitmap.
	 */
	private boolean showFan = false;
	private Bitmap bkbitmap = null;
	/**
	 * Lazily built horizontal mirror of bkbitmap; null means it must be rebuilt from the current
	 * bkbitmap before use.
	 */
	private Bitmap fbitmap = null;
	private ListItem listItem;
	/**
	 * Index of the last stroke-size choice, so the size dialog reopens with that entry checked.
	 */
	private int swithPos = 0; // 单选的位置
	/**
	 * Starts at -1 so the first GetDanZiPos call yields index 0.
	 */
	private int danziPos = -1;
	/**
	 * Count returned by WebTools.GetUNameLen, the bound at which GetDanZiPos wraps back to 0.
	 */
	private int qianmingLenth;
	private int window_height = 0;//屏幕高度

	private TextView txtTitle = null;// 文字标题
	private TextView optTitle = null;// 编辑内容标题

	private TextView txtClearImg1 = null;
	private TextView txtBgImg1 = null;
	private TextView txtHuaBiImg1 = null;
	private TextView txtFanImg1 = null;
	private TextView txtDanZiImg1 = null;
	private TextView txtQuanImg1 = null;
	private AlertDialog menu_alert = null; // 声明一个弹出框对象
	private View menu_canvas = null;// 自定义布局
	private int m_colorSelectorType = SKETCHPAD_PEN_COLOR;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView; the custom title layout is
		// then applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sketchpad);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.title);

		m_sketchPad = (SketchPadView) findViewById(R.id.sketchpad);
		// 获取屏幕高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Kept to place the tools dialog a quarter of the screen height down.
		window_height = dm.heightPixels;

		WebTools webTools = new WebTools();
		qianmingLenth = webTools.GetUNameLen();

		// 调色
		m_penColorSelector = (ColorSelector) findViewById(R.id.pencolorselector);
		// The pen color is applied only when selection is done, while the background color follows
		// every change and is set again on cancel.
		m_penColorSelector.setCallback(new ColorSelector.ColorSelectorCallback() {
			@Override
			public void onColorSelectDone(ColorSelector sender) {
				int color = sender.getPenColor();

				switch (m_colorSelectorType) {
				case SKETCHPAD_PEN_COLOR:
					m_sketchPad.setStrokeColor(color);
					break;
				case SKETCHPAD_BK_COLOR:
					m_sketchPad.setBkColor(color);
					break;
				}
			}

			@Override
			public void onColorSelectChange(ColorSelector sender) {
				int color = sender.getPenColor();
				switch (m_colorSelectorType) {
				case SKETCHPAD_PEN_COLOR:
					// no color changed
					break;
				case SKETCHPAD_BK_COLOR:
					m_sketchPad.setBkColor(color);
					break;
				}
			}

			@Override
			public void onColorSelectCancel(ColorSelector sender) {
				int color = sender.getPenColor();
				switch (m_colorSelectorType) {
				case SKETCHPAD_PEN_COLOR:
					break;
				case SKETCHPAD_BK_COLOR:
					m_sketchPad.setBkColor(color);
					break;
				}
			}
		});

		// The launching Intent must carry the ListItem under this key; its signal file name builds
		// the background path and its font name fills the title.
		listItem = (ListItem) getIntent()
				.getSerializableExtra("listItem");// 获取Key值为"listItem"的对象

		// The first background is the full image, the same one the full-name tool reloads.
		bkbitmap = ListFactory.getImageFromFile("/sdcard/qianming.me/"
				+ listItem.getItemSignalUrl());
		m_sketchPad.setBkBitmap(bkbitmap);
		// Registers for the pad's touch and destroy callbacks, whose handlers below do nothing.
		m_sketchPad.setCallback(this);

		txtTitle = (TextView) findViewById(R.id.act_title_1);
		txtTitle.setText(listItem.getItemFontName());
		optTitle = (TextView) findViewById(R.id.btn_title_1);
		// 获取文本信息，给文字加入下划线和颜色
		CharSequence text = optTitle.getText();
		SpannableString spanable = new SpannableString(text);
		// Both spans cover the whole title text, from 0 to its length, so the title shows as red
		// underlined text that opens the tools menu.
		spanable.setSpan(new UnderlineSpan(), 0, text.length(), 0); // 下划线
		spanable.setSpan(new ForegroundColorSpan(0xFFFF2222), 0, text.length(),
				0); // 设置前景色为红色
		optTitle.setText(spanable);

		// 弹出工具菜单
		optTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The menu layout and all its listeners are built anew on each tap, so the text
				// view fields and menu_alert refer to the latest dialog.
				menu_canvas = View.inflate(CanvasActivity.this,
						R.layout.menu_canvas, null);
				// 清空签名
				txtClearImg1 = (TextView) menu_canvas
						.findViewById(R.id.txtClearImg);
				txtClearImg1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						m_sketchPad.clearAllStrokes();
					}
				});
				// 显示背景
				txtBgImg1 = (TextView) menu_canvas.findViewById(R.id.txtBgImg);
				txtBgImg1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Turning the background back on restores whichever of the mirrored or
						// normal bitmap showFan says was active.
						if (showBg) {
							m_sketchPad.setBkBitmap(null);
							showBg = false;
						} else {
							if (showFan)
								m_sketchPad.setBkBitmap(fbitmap);
							else
								m_sketchPad.setBkBitmap(bkbitmap);
							showBg = true;
						}
					}

				});

				// 设置画笔尺寸
				txtHuaBiImg1 = (TextView) menu_canvas
						.findViewById(R.id.txtPenImg);
				txtHuaBiImg1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String[] arr = new String[] { "2", "4", "6", "8", "10" };
						new AlertDialog.Builder(CanvasActivity.this)
								.setTitle("请选择画笔大小")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(arr, swithPos,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// which indexes both arrays alike, so picking the
												// third entry sets a stroke size of 6.
												swithPos = which;
												int[] num = new int[] { 2, 4,
														6, 8, 10 };
												m_sketchPad.setStrokeSize(
														num[which], 1);
												dialog.dismiss();
											}
										}).setNegativeButton("取消", null).show();
						// menu_alert is the tools dialog this handler belongs to; it is closed
						// while the size dialog stays open.
						menu_alert.dismiss();
					}
				});

				// 设置反白
				txtFanImg1 = (TextView) menu_canvas.findViewById(R.id.txtFanImg);
				txtFanImg1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The mirror is built once per bkbitmap and reused on later toggles until
						// the single-character or full-name tool resets fbitmap.
						if (fbitmap == null) {
							int width = bkbitmap.getWidth();
							int height = bkbitmap.getHeight();
							fbitmap = Bitmap
									.createBitmap(width, height, Bitmap.Config.ARGB_8888);
							// Column i of the copy takes column width - i - 1 of the source, so
							// with width 100 column 0 gets column 99 and the image is flipped left
							// to right.
							for (int i = 0; i < width; i++) {
								for (int j = 0; j < height; j++) {
									fbitmap.setPixel(i, j,
											bkbitmap.getPixel(width - i - 1, j));
								}
							}
						}
						if (!showFan) {
							m_sketchPad.setBkBitmap(fbitmap);
							showFan = true;
						} else {
							m_sketchPad.setBkBitmap(bkbitmap);
							showFan = false;
						}

					}
				});
				// 设置单字
				txtDanZiImg1 = (TextView) menu_canvas
						.findViewById(R.id.txtDanZiImg);
				txtDanZiImg1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The cached mirror belongs to the old bkbitmap, so it is dropped before
						// the next character image replaces it, and the strokes traced over the
						// old one are cleared.
						fbitmap = null;//反色重置
						showFan = false;
						m_sketchPad.clearAllStrokes();
						bkbitmap = ListFactory.getImageFromFile(
								"/sdcard/qianming.me/"
										+ listItem.getItemSignalUrl(),GetDanZiPos());
						m_sketchPad.setBkBitmap(bkbitmap);
					}
				});
				// 显示全名
				txtQuanImg1 = (TextView) menu_canvas
						.findViewById(R.id.txtQuanMingImg);
				txtQuanImg1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Same reset as the single-character tool, then the full image is loaded
						// again.
						fbitmap = null;//反色重置
						showFan = false;
						m_sketchPad.clearAllStrokes();
						bkbitmap = ListFactory.getImageFromFile(
								"/sdcard/qianming.me/"
										+ listItem.getItemSignalUrl());
						m_sketchPad.setBkBitmap(bkbitmap);
					}
				});
				// 关闭按钮

				menu_alert = new AlertDialog.Builder(CanvasActivity.this)
						.create();
				menu_alert.setView(menu_canvas);
				menu_alert.setTitle("工具");
				menu_alert.setButton("关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						menu_alert.dismiss();
					}
				});
				Window w = menu_alert.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				// With a 1920-pixel-tall screen the dialog's y position is set to 480, with x kept
				// at 0.
				lp.y = window_height / 4; // 新位置Y坐标
				lp.x = 0; // 新位置X坐标
				menu_alert.onWindowAttributesChanged(lp);
				// 显示位置
				menu_alert.show();
			}
		});
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onTouchDown(SketchPadView sketchPad, MotionEvent event) {

	}

	@Override
	public void onTouchUp(SketchPadView sketchPad, MotionEvent event) {

	}

	@Override
	public void onDestroy(SketchPadView sketchPad) {

	}


	/**
	 * Advances the single-character index and wraps it: with qianmingLenth 3, successive calls
	 * return 0, 1, 2, 0.
	 */
	private int GetDanZiPos(){
		danziPos++;
		if(danziPos == qianmingLenth)
			danziPos = 0;
		return danziPos;
	}


	/** Mirrors the background horizontally, or restores it. */
	protected void onFontBackClick(View v) {
		// Same lazy mirror build and toggle as the tools-menu mirror handler, sharing fbitmap and
		// showFan with it.
		if (fbitmap == null) {
			int width = bkbitmap.getWidth();
			int height = bkbitmap.getHeight();
			fbitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			for (int i = 0; i < width; i++) {
				for (int j = 0; j < height; j++) {
					fbitmap.setPixel(i, j,
							bkbitmap.getPixel(width - i - 1, j));
				}
			}
		}
		if (!showFan) {
			m_sketchPad.setBkBitmap(fbitmap);
			showFan = true;
		} else {
			m_sketchPad.setBkBitmap(bkbitmap);
			showFan = false;
		}
	}

	/** Called when the save button is clicked. */
	protected void onSaveClick(View v) {
		// The path is built and its folder created before the snapshot is taken; a null snapshot
		// skips the write.
		String strFilePath = getStrokeFilePath();
		Bitmap bmp = m_sketchPad.getCanvasSnapshot();
		if (bmp != null) {
			BitmapUtil.saveBitmapToSDCard(bmp,
					strFilePath);
		}
	}

	/** Called when the choose picture button is clicked. */
	protected void onChoosePictureClick(View v) {
		Intent intent = new Intent(this, PictureSelectActivity.class);
		// Request code 0 is the one onActivityResult handles.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: {
			// Only an OK result is used; any exception while reading or decoding the chosen image
			// is printed and leaves the background unchanged.
			if (Activity.RESULT_OK == resultCode) {
				try {
					Bundle bundle = data.getExtras();
					MediaUtil.ImageInfo imgInfo = PictureSelectActivity
							.getImageInfoFromBundle(bundle);
					Uri uri = imgInfo.imageUri;
					ContentResolver cr = getContentResolver();
					InputStream in = cr.openInputStream(uri);
					// decodeStream returns null for data it cannot decode, which also leaves the
					// current background.
					Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					if (bmp != null) {
						// Only the pad's background changes; bkbitmap and fbitmap keep the
						// signature image.
						m_sketchPad.setBkBitmap(bmp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
			break;
		}
	}

	/**
	 * Creates the DCIM/sketchpad folder under external storage when it is absent and appends the
	 * time-stamped name from getStrokeFileName.
	 */
	public String getStrokeFilePath() {
		File sdcarddir = Environment.getExternalStorageDirectory();
		String strDir = sdcarddir.getPath() + "/DCIM/sketchpad/";
		String strFileName = getStrokeFileName();
		File file = new File(strDir);
		if (!file.exists()) {
			file.mkdirs();
		}

		String strFilePath = strDir + strFileName;
		return strFilePath;
	}

	public String getStrokeFileName() {
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		// MONTH counts from 0, so 1 is added; HOUR_OF_DAY is the 24-hour field (0 to 23).
		int month = rightNow.get(Calendar.MONTH) + 1;
		int date = rightNow.get(Calendar.DATE);

		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		int minute = rightNow.get(Calendar.MINUTE);
		int second = rightNow.get(Calendar.SECOND);

		// Each field is padded to at least two digits and the year prints in full, so a month of 3
		// becomes 03 and the name is 14 digits plus .png.
		String strFileName = String.format("%02d%02d%02d%02d%02d%02d.png",
				year, month, date, hour, minute, second);
		return strFileName;
	}
}
