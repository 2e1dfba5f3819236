/*
 * Runs the app's two screens: a list of ListItem entries read from Fonts.xml on external storage,
 * and a sketch pad that shows one entry's image as its background. Tapping a row calls
 * leftMoveHandle. It animates the list out, then builds or reuses the pad through
 * initSecondLayout. The back key calls rightMoveHandle to return, and is_first_page records which
 * screen is up. Two AsyncTasks call QianMingApi off the UI thread, then change the banner or save
 * a value through WebTools. The GetShouQuan value also decides how many rows the list keeps and
 * which activity the more button opens.
 */
package com.ralrilia.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrilia.me.api.QianMingApi;
import com.ralrilia.me.utility.ExitApplication;
import com.ralrilia.me.utility.HttpUtils;
import com.ralrilia.me.utility.WebTools;
import com.ralrilia.me.utility.canvas.interfaces.ISketchPadCallback;
import com.ralrilia.me.utility.canvas.utils.BitmapUtil;
import com.ralrilia.me.utility.canvas.utils.MediaUtil;
import com.ralrilia.me.utility.canvas.view.ColorSelector;
import com.ralrilia.me.utility.canvas.view.SketchPadView;
import com.ralrilia.me.view.QMListView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Implements ISketchPadCallback so initSecondLayout can register the activity with the pad. Its
 * touch and destroy callbacks, like onClick, are left empty.
 */
public class MainActivity extends Activity implements OnClickListener,
		ISketchPadCallback {
	/**
	 * Read from the launching intent's "uid" extra in initFirstLayout and passed unchanged to
	 * every activity started from here.
	 */
	private String uid = null;
	QMListView listView = null;
	/**
	 * Built in initFirstLayout and possibly cut to ten entries. ListAdapter reads this list
	 * directly and keeps no copy.
	 */
	ArrayList<ListItem> list = null;

	private View footerView = null;
	private TextView aboutQM = null;
	private TextView helpQM = null;
	private TextView sysQM = null;
	private TextView moreQM = null;

	/**
	 * onKeyDown reads this: true makes back ask to exit, false makes back flip to the list. Only
	 * leftMoveHandle and rightMoveHandle set it.
	 */
	boolean is_first_page = true;// 第一页

	private SketchPadView m_sketchPad = null;
	private ColorSelector m_penColorSelector = null;
	/**
	 * While false the pad has no background. Showing it again picks fbitmap or bkbitmap according
	 * to showFan.
	 */
	private boolean showBg = true;// 显示背景
	private boolean showFan = false;// 显示反转
	/**
	 * Background as loaded from storage. initSecondLayout and the single-char and full menu
	 * actions replace it.
	 */
	private Bitmap bkbitmap = null;
	/**
	 * Mirror of bkbitmap, built on the first mirror request. It is reset to null whenever bkbitmap
	 * is replaced, so an old mirror is never shown.
	 */
	private Bitmap fbitmap = null;

	/**
	 * Index into the sizes {2,4,6,8,10}. It starts at 0 and preselects the last choice when the
	 * size dialog opens again.
	 */
	private int swithPos = 0;// 画笔大小选择器索引
	/**
	 * Starts at -1 so the first GetDanZiPos call returns 0.
	 */
	private int danziPos = -1; // 单字模式下对应list里面的索引位置
	/**
	 * Read from WebTools.GetUNameLen() each time the pad is built. GetDanZiPos wraps back to 0
	 * when it reaches this value.
	 */
	private int qianmingLenth;// 单个签名长度

	/**
	 * Refreshed from the display metrics in initSecondLayout. It is used to offset the tools
	 * dialog by a quarter of the screen height.
	 */
	private int window_height = 0;// 屏幕的高度

	private TextView txtTitle = null;
	private TextView optTitle = null;
	private TextView txtClearImg1 = null;
	private TextView txtBgImg1 = null;
	private TextView txtHuaBiImg1 = null;
	private TextView txtFanImg1 = null;
	private TextView txtDanZiImg1 = null;
	private TextView txtQuanImg1 = null;
	private AlertDialog menu_alert = null;
	private View menu_canvas = null;

	/**
	 * layout1 is the list root, found in initFirstLayout. layout2 stays null until the first
	 * transition, then is kept so the pad is reused rather than inflated again.
	 */
	private ViewGroup layout1;
	private ViewGroup layout2;
	/**
	 * Rebuilt by initFirstAnimation or initSecondAnimation before every transition, so the pair
	 * always matches the direction being played.
	 */
	private Rotate3d leftAnimation;
	private Rotate3d rightAnimation;

	/**
	 * Values for m_colorSelectorType. They tell the color callbacks whether a chosen color goes to
	 * the stroke or to the background.
	 */
	private static final int SKETCHPAD_PEN_COLOR = 1;
	private static final int SKETCHPAD_BK_COLOR = 2;

	private int m_colorSelectorType = SKETCHPAD_PEN_COLOR;// 画笔颜色

	/**
	 * Passed to every Rotate3d constructor; nothing in this class changes them.
	 */
	private int mCenterX = 160;// 屏幕的X
	private int mCenterY = 0;// 屏幕的Y

	// 授权
	private EditText shouquanma1;
	/**
	 * Holds the last reply from QianMingApi.NeedGuanZhu. NeedShouQuanTask writes it on its
	 * background thread.
	 */
	private String isNeedShouQuan = "-1";
	/**
	 * Holds the last reply from QianMingApi.ShouQuan. ShouQuanTask writes it on its background
	 * thread.
	 */
	private String ShouQuanSuess = "-1";

	private LinearLayout tv_guanzhu;// 授权按钮
	/**
	 * Size of the list before the ten-entry cut, so the banner states the full count.
	 */
	int totalCount;
	private TextView guanzhu_btn = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initFirstLayout calls setContentView, because Android rejects window
		// feature requests once content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		initFirstLayout();
		// Registers the activity with ExitApplication, whose exit() the quit dialogs call.
		ExitApplication.getInstance().addActivity(this);
	}

	// 点击返回按钮时触发
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is always consumed. On the list it asks before exiting through ExitApplication; on
		// the pad it flips back with rightMoveHandle. Every other key goes to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (is_first_page) {
				AlertDialog.Builder builder = new Builder(MainActivity.this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle("你确定退出吗？");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();

								ExitApplication.getInstance().exit();

							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				rightMoveHandle();
			}
			return true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 初始化动画
	 */
	public void initFirstAnimation() {
		// Pair for the list-to-pad transition: leftAnimation for layout1 is built with 0 and -90,
		// and rightAnimation for layout2 with 90 and 0. Both use the same center fields and run
		// 1000 ms.
		leftAnimation = new Rotate3d(0, -90, 0, 0, mCenterX, mCenterY);
		rightAnimation = new Rotate3d(90, 0, 0, 0, mCenterX, mCenterY);

		// 设置动画效果保持动画结束时的状态
		leftAnimation.setFillAfter(true);
		leftAnimation.setDuration(1000);

		// 设置动画效果保持动画结束时的状态
		rightAnimation.setFillAfter(true);
		rightAnimation.setDuration(1000);
	}

	/**
	 * 初始化动画
	 */
	public void initSecondAnimation() {
		// Reverse pair for the pad-to-list transition, with the values swapped: -90 to 0 for
		// leftAnimation and 0 to 90 for rightAnimation.
		leftAnimation = new Rotate3d(-90, 0, 0, 0, mCenterX, mCenterY);
		rightAnimation = new Rotate3d(0, 90, 0, 0, mCenterX, mCenterY);

		// 设置动画效果保持动画结束时的状态
		leftAnimation.setFillAfter(true);
		leftAnimation.setDuration(1000);

		// 设置动画效果保持动画结束时的状态
		rightAnimation.setFillAfter(true);
		rightAnimation.setDuration(1000);
	}

	/**
	 * 第一个布局
	 */
	public void initFirstLayout() {
		// Sets the list screen as content on each call, so layout1 always points at the content
		// just set.
		setContentView(R.layout.main1);
		this.layout1 = (ViewGroup) this
				.findViewById(R.id.review_chat_list_bar1);

		// txt
		txtTitle = (TextView) findViewById(R.id.act_title_1);
		txtTitle.setText("我的艺术签名");

		optTitle = (TextView) findViewById(R.id.btn_title_1);
		optTitle.setVisibility(View.INVISIBLE);

		// Loads every entry from the fixed path; the rest of the method branches on what this
		// returns.
		list = new ListFactory().GetALLListFromJson("/sdcard/qianming.me/Fonts.xml");
		
		totalCount = list.size();
		// 授权
		tv_guanzhu = (LinearLayout) findViewById(R.id.tv_guanzhu);
		guanzhu_btn = (TextView) findViewById(R.id.btn_guanzhu);
		// The label is then rebuilt as a SpannableString covering its whole length, so all of it
		// is underlined and white.
		guanzhu_btn.setText("共" + totalCount + "个签名可用，点击免费获得所有");
		CharSequence text = guanzhu_btn.getText();
		SpannableString spanable = new SpannableString(text);
		spanable.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		spanable.setSpan(new ForegroundColorSpan(Color.WHITE), 0, text.length(), 0);
		guanzhu_btn.setText(spanable);
		guanzhu_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new input view is inflated on every click, and shouquanma1 is pointed at it.
				// That way the positive button reads the field of the dialog now on screen.
				LinearLayout layout22 = (LinearLayout) View.inflate(MainActivity.this, R.layout.shouquan, null);
				shouquanma1 = (EditText) layout22.findViewById(R.id.shouquanma);

				new AlertDialog.Builder(MainActivity.this).setTitle("免费获取授权码")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setView(layout22)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								String shouquanma = shouquanma1.getText().toString();
								// ShouQuanTask checks the entered text on a background thread; its
								// onPostExecute handles the outcome.
								new ShouQuanTask().execute(shouquanma);
								dialog.cancel();
							}
						}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.cancel();
							}
						}).show();
			}
		});

		Intent intent = getIntent();
		// Null if the launching intent carried no "uid" extra; it is passed on as is.
		uid = (String) intent.getSerializableExtra("uid");

		listView = (QMListView) this.findViewById(R.id.qMListView);
		// There are three outcomes. A non-empty list with storage mounted sets up the list screen.
		// A non-empty list without storage shows a notice whose only button exits. A null or empty
		// list offers to run sync again or exit.
		if (list != null && list.size() != 0) {
			WebTools webTools = new WebTools();
			// 未授权只显示前10个样式
			if (!webTools.GetShouQuan().equals("1")) {
				// Removes from the end down to index 10, so earlier indices never shift. With 25
				// entries, indices 24 to 10 go and 10 remain; a list of ten or fewer is left
				// alone.
				for (int i = list.size() - 1; i >= 10; i--) {
					list.remove(i);
				}
			}
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

				aboutQM = (TextView) findViewById(R.id.aboutqm);
				aboutQM.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						Intent intent = new Intent(MainActivity.this,
								MoreActivity.class);
						intent.putExtra("uid", uid);
						startActivity(intent);
					}
				});

				helpQM = (TextView) findViewById(R.id.helpqm);
				helpQM.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// footerView is replaced on every click, so each dialog gets its own
						// WebView loading a bundled asset page.
						footerView = View.inflate(MainActivity.this,R.layout.xuan_gou_liu_cheng, null);
						WebView webView = (WebView) footerView.findViewById(R.id.myWebViewGM);
						webView.loadUrl("file:///android_asset/UHelp.htm");
						webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

						new AlertDialog.Builder(MainActivity.this)
								.setTitle("签名使用帮助")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setView(
										MainActivity.this.footerView)
								.setNegativeButton("关闭", null)
								.setView(MainActivity.this.footerView)
								.setPositiveButton("关于我们",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The help dialog's positive button opens a second
												// dialog built from the about layout.
												new AlertDialog.Builder(
														MainActivity.this)
														.setView(
																LayoutInflater
																		.from(
																				MainActivity.this)
																		.inflate(
																				R.layout.about,
																				null))
														.setNegativeButton("OK",
																null).show();
											}
										}).show();
					}
				});

				sysQM = (TextView) findViewById(R.id.tongbuqm);
				sysQM.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						footerView = View.inflate(MainActivity.this,R.layout.xuan_gou_liu_cheng, null);
						WebView webView = (WebView) footerView.findViewById(R.id.myWebViewGM);
						webView.loadUrl("file:///android_asset/tongbunote.htm");
						webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

						AlertDialog.Builder builder = new AlertDialog.Builder(
								MainActivity.this);
						builder.setIcon(R.drawable.icon);
						builder.setTitle("您是否需要同步签名？");
						builder.setView(MainActivity.this.footerView);
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										// Without a connection only a toast is shown, and
										// SyncDataActivity is not started.
										if (!HttpUtils.isConnectInternet(MainActivity.this)) {
											Toast.makeText(MainActivity.this,"抱歉,当前网络不可用哦,请检查您的网络状态!",
													Toast.LENGTH_LONG).show();
										} else {
											dialog.dismiss();
											Intent intent = new Intent(MainActivity.this, SyncDataActivity.class);
											intent.putExtra("uid", uid);
											startActivity(intent);
										}
									}
								});

						builder.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int whichButton) {
										dialog.dismiss();
									}
								});
						builder.create().show();
					}
				});

				if (webTools.GetShouQuan().equals("1")) {
				}

				moreQM = (TextView) findViewById(R.id.moreqm);
				// The label is fixed when the list is built, but the click handler reads
				// GetShouQuan again. So the activity opened follows the value stored at click
				// time, even if ShouQuanTask saved it later.
				if (webTools.GetShouQuan().equals("1")) {
					moreQM.setText("签名分享");
				} else {
					moreQM.setText("更多签名");
				}
				moreQM.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						WebTools webTools = new WebTools();
						if (webTools.GetShouQuan().equals("1")) {
							Intent intent = new Intent(MainActivity.this,ShareActivity.class);
							intent.putExtra("uid", uid);
							startActivity(intent);
						} else {
							Intent intent = new Intent(MainActivity.this,MoreGuanZhuActivity.class);
							intent.putExtra("uid", uid);
							startActivity(intent);
						}
					}
				});

				ListAdapter adapter = new ListAdapter(this);
				listView.setAdapter(adapter);

				// The banner starts hidden. NeedShouQuanTask, launched only while GetShouQuan is
				// not "1", may show it again when its reply arrives.
				tv_guanzhu.setVisibility(View.GONE);

				if (!webTools.GetShouQuan().equals("1")) {
					new NeedShouQuanTask().execute(new String[] {});
				}

			} else {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				dialog.setIcon(android.R.drawable.ic_dialog_info);
				dialog.setTitle("抱歉哦");
				LayoutInflater li = LayoutInflater.from(this);
				View textEntryView = li.inflate(R.layout.nocard, null);
				dialog.setView(textEntryView);
				dialog.setPositiveButton("知道了",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.cancel();
								// This is the only button in the no-storage branch, so this branch
								// never reaches the list.
								ExitApplication.getInstance().exit();
							}
						});
				dialog.show();
			}
		} else {
			AlertDialog.Builder builder = new Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("签名没有同步成功哦");
			builder.setMessage("由于网络原因本次您的签名没有同步成功,再次同步成功几率比较大哦,您是否愿意再次同步数据呢?如果是请确认已经处于连网状态,点击[同步]按钮吧,否则请按退出本");
			builder.setPositiveButton("同步",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();

							// 再次跳转到同步页面吧
							Intent intent = new Intent(MainActivity.this,
									SyncDataActivity.class);
							intent.putExtra("uid", uid);
							startActivity(intent);
						}
					});
			builder.setNegativeButton("退出",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int whichButton) {
							dialog.dismiss();

							// 不同步数据直接退出程序
							ExitApplication.getInstance().exit();
						}
					});
			builder.create().show();
		} // 结束判断list是否为空
	}

	/**
	 * 第二个布局
	 */
	public void initSecondLayout(final ListItem listItem) {

		// The pad is inflated once. Later calls set the cached layout2 as content again and clear
		// the previous item's strokes, so m_sketchPad and layout2 remain the same objects across
		// items.
		if (this.layout2 == null) {
			setContentView(R.layout.sketchpad);
			this.layout2 = (ViewGroup) this.findViewById(R.id.review_chat_list_bar2);
			m_sketchPad = (SketchPadView) this.findViewById(R.id.sketchpad);
		} else {
			setContentView(layout2);
			m_sketchPad.clearAllStrokes();
		}

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		window_height = dm.heightPixels;

		WebTools webTools = new WebTools();
		qianmingLenth = webTools.GetUNameLen();

		m_penColorSelector = (ColorSelector) this.findViewById(R.id.pencolorselector);
		// onColorSelectDone applies the color to the stroke or the background according to
		// m_colorSelectorType. Change and cancel only touch the background, so in pen mode the
		// stroke color changes only on done.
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

						default:
							break;
						}
					}

					@Override
					public void onColorSelectChange(ColorSelector sender) {
						int color = sender.getPenColor();
						switch (m_colorSelectorType) {
						case SKETCHPAD_BK_COLOR:
							m_sketchPad.setBkColor(color);
							break;

						default:
							break;
						}
					}

					@Override
					public void onColorSelectCancel(ColorSelector sender) {
						int color = sender.getPenColor();
						switch (m_colorSelectorType) {
						case SKETCHPAD_BK_COLOR:
							m_sketchPad.setBkColor(color);
							break;

						default:
							break;
						}
					}
				});

		this.txtTitle = (TextView) this.findViewById(R.id.act_title_1);
		// Only the text after the last '/' is kept: "a/b.png" maps to
		// /sdcard/qianming.me/l2/b.png. A value with no '/' is used whole, because lastIndexOf
		// gives -1 and the substring then starts at 0.
		bkbitmap = ListFactory.getImageFromFile("/sdcard/qianming.me/l2/"
				+ listItem.getItemSignalUrl().substring(
						listItem.getItemSignalUrl().lastIndexOf("/") + 1));
		// 翻转位图属于上一个签名
		fbitmap = null;
		showFan = false;
		
		// 当前签名布局
		this.m_sketchPad.setBkBitmap(bkbitmap);
		// Registers this activity for the pad's callbacks, which are empty here.
		this.m_sketchPad.setCallback(this);
		txtTitle.setText(listItem.getItemFontName());

		this.optTitle = (TextView) this.findViewById(R.id.btn_title_1);
		optTitle.setVisibility(View.VISIBLE);

		// 添加下划线
		CharSequence text = this.optTitle.getText();
		SpannableString spanable = new SpannableString(text);
		spanable.setSpan(new UnderlineSpan(), 0, text.length(), 0);
		spanable.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
				text.length(), 0);
		this.optTitle.setText(spanable);

		// The same file as a path relative to /sdcard/qianming.me/. It is captured for the
		// single-char and full actions, which add that prefix.
		final String signalUrl = "l2/"
				+ listItem.getItemSignalUrl().substring(listItem.getItemSignalUrl().lastIndexOf("/") + 1);
		
		optTitle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tools menu is inflated again on each tap and its listeners attached again.
				// Its state carries over between openings only because it lives in activity
				// fields.
				menu_canvas = View.inflate(MainActivity.this,R.layout.menu_canvas, null);

				txtClearImg1 = (TextView) menu_canvas.findViewById(R.id.txtClearImg);
				txtClearImg1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						m_sketchPad.clearAllStrokes();
					}
				});

				// 显示背景
				txtBgImg1 = (TextView) menu_canvas.findViewById(R.id.txtBgImg);
				txtBgImg1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showBg) {
							// Hiding passes null to the pad. Showing again restores whichever of
							// fbitmap and bkbitmap showFan selects, so hiding and mirroring can be
							// combined in either order.
							m_sketchPad.setBkBitmap(null);
							showBg = false;
						} else {
							if (showFan) {
								m_sketchPad.setBkBitmap(fbitmap);
							} else {
								m_sketchPad.setBkBitmap(bkbitmap);
							}
							showBg = true;
						}
					}
				});

				// 画笔大小
				txtHuaBiImg1 = (TextView) menu_canvas.findViewById(R.id.txtPenImg);
				txtHuaBiImg1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 画笔大小选择器
						final String[] arr = { "2", "4", "6", "8", "10" };
						new AlertDialog.Builder(MainActivity.this)
								.setTitle("请选择画笔大小")
								.setIcon(android.R.drawable.ic_dialog_info)
								.setSingleChoiceItems(arr, swithPos,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												swithPos = which;
												// which indexes the same five sizes as arr. Choosing
												// "6" (index 2) sets stroke size 6 and makes 2 the
												// preselected item next time.
												m_sketchPad
														.setStrokeSize(
																(new int[] {
																		2,
																		4,
																		6,
																		8,
																		10 })[which],
																1);
												dialog.dismiss();
											}
										})
								.setNegativeButton("取消", null).show();

						// 关闭菜单
						menu_alert.dismiss();

					}
				});

				// 反转签名
				txtFanImg1 = (TextView) menu_canvas.findViewById(R.id.txtFanImg);
				txtFanImg1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Builds the mirror once per background: pixel (i, j) takes source pixel
						// (width - i - 1, j). With width 4, column 0 copies column 3 and column 3
						// copies column 0. Later taps only swap between the two bitmaps.
						if (fbitmap == null) {
							int width = bkbitmap.getWidth();
							int height = bkbitmap.getHeight();
							// 创建扭曲的新图片
							fbitmap = Bitmap.createBitmap(width, height,
									Config.ARGB_8888);

							// 像素扭曲到新图片上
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

				// 单字
				txtDanZiImg1 = (TextView) menu_canvas.findViewById(R.id.txtDanZiImg);
				txtDanZiImg1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// 销毁翻转位图
						fbitmap = null;
						showFan = false;

						// 清除画板
						m_sketchPad.clearAllStrokes();

						// Each tap calls GetDanZiPos, which cycles the index passed to
						// getImageFromFile from 0 to qianmingLenth - 1 and then back to 0.
						bkbitmap = ListFactory.getImageFromFile(
								"/sdcard/qianming.me/" + signalUrl, GetDanZiPos());
						m_sketchPad.setBkBitmap(bkbitmap);
					}
				});

				// 全部签名
				txtQuanImg1 = (TextView) menu_canvas.findViewById(R.id.txtQuanMingImg);
				txtQuanImg1.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// 销毁翻转位图
						fbitmap = null;
						showFan = false;

						// 清除画板
						m_sketchPad.clearAllStrokes();

						// Reloads the whole file but leaves danziPos where it was, so the next
						// single-char tap carries on from the last index.
						bkbitmap = ListFactory.getImageFromFile("/sdcard/qianming.me/" + signalUrl);
						m_sketchPad.setBkBitmap(bkbitmap);
					}
				});

				// 显示工具
				menu_alert = new AlertDialog.Builder(MainActivity.this).create();
				menu_alert.setView(menu_canvas);
				menu_alert.setTitle("工具");
				menu_alert.setButton("关闭",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,int which) {
						menu_alert.dismiss();
					}
				});
				Window w = menu_alert.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				// Moves the dialog down by a quarter of the screen height, e.g. 200 px on an 800
				// px display, and keeps x at 0.
				lp.y = window_height / 4;
				lp.x = 0;
				// The changed attributes are given to the dialog before show().
				menu_alert.onWindowAttributesChanged(lp);
				menu_alert.show();
			}
		});
	}

	/**
	 * 跳转到布局1
	 */
	public void jumpToLayout1(Rotate3d leftAnimation) {
		// The animation starts on layout1 before it becomes the content again.
		this.layout1.startAnimation(leftAnimation);
		setContentView(layout1);
	}

	/**
	 * 跳转到布局2
	 */
	public void jumpToLayout2(Rotate3d rightAnimation, ListItem listItem) {
		// initSecondLayout must run first: on the first transition it is what creates layout2,
		// which the next line animates.
		this.initSecondLayout(listItem);
		this.layout2.startAnimation(rightAnimation);
	}

	/**
	 * 向左移动(即从第一个布局到第二个布局)
	 */
	public void leftMoveHandle(ListItem listItem) {
		initFirstAnimation();
		is_first_page = false;

		// Both screens animate: the list with leftAnimation, then the pad, once built, with
		// rightAnimation.
		this.layout1.startAnimation(leftAnimation);

		this.jumpToLayout2(rightAnimation, listItem);
	}

	/**
	 * 向右移动(即从第二个布局到第一个布局)
	 */
	public void rightMoveHandle() {
		this.initSecondAnimation();

		is_first_page = true;

		// layout2 is non-null here, because back reaches this method only after leftMoveHandle has
		// built it.
		this.layout2.startAnimation(rightAnimation);

		this.jumpToLayout1(leftAnimation);
	}

	/**
	 * 单字模式返回索引
	 * 
	 * @return
	 */
	private int GetDanZiPos() {
		// Advances and wraps: with qianmingLenth 3, successive calls return 0, 1, 2, 0. Opening
		// another item does not reset danziPos.
		danziPos = danziPos + 1;
		if (danziPos == qianmingLenth) {
			danziPos = 0;
		}
		return danziPos;
	}

	/**
	 * Required by OnClickListener; left empty.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * Same mirror logic as the tools menu button. It shares fbitmap and showFan with it, so either
	 * path reuses a mirror the other built.
	 */
	protected void onFontBackClick(View v) {
		if (fbitmap == null) {
			int width = bkbitmap.getWidth();
			int height = bkbitmap.getHeight();
			// 创建扭曲的新图片
			fbitmap = Bitmap.createBitmap(width, height, Config.ARGB_8888);

			// 像素扭曲到新图片上
			for (int i = 0; i < width; i++) {
				for (int j = 0; j < height; j++) {
					fbitmap.setPixel(i, j, bkbitmap.getPixel(width - i - 1, j));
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

	/**
	 * Saves a snapshot of the pad to a timestamped PNG under DCIM/sketchpad. Nothing is written
	 * when the snapshot is null.
	 */
	protected void onSaveClick(View v) {
		String strFilePath = getStrokeFilePath();
		Bitmap bmp = m_sketchPad.getCanvasSnapshot();
		if (null != bmp) {
			BitmapUtil.saveBitmapToSDCard(bmp, strFilePath);
		}
	}

	protected void onChoosePictureClick(View v) {
		Intent intent = new Intent(this, PictureSelectActivity.class);
		// Request code 0 is the one onActivityResult handles.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if (Activity.RESULT_OK == resultCode) {
				// Any failure while opening or decoding the picked image is printed, and the
				// current background stays. A null decode result also leaves it unchanged.
				try {
					Bundle bundle = data.getExtras();
					MediaUtil.ImageInfo imgInfo = PictureSelectActivity
							.getImageInfoFromBundle(bundle);
					Uri uri = imgInfo.imageUri;
					ContentResolver cr = this.getContentResolver();
					InputStream in = cr.openInputStream(uri);
					Bitmap bmp = BitmapFactory.decodeStream(in);
					in.close();
					if (null != bmp) {
						m_sketchPad.setBkBitmap(bmp);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy(SketchPadView obj) {
	}

	@Override
	public void onTouchDown(SketchPadView obj, MotionEvent event) {
	}

	@Override
	public void onTouchUp(SketchPadView obj, MotionEvent event) {
	}

	/**
	 * 获得SD卡上图片的路径
	 * 
	 * @return
	 */
	public String getStrokeFilePath() {
		File sdcarddir = Environment.getExternalStorageDirectory();
		String strDir = sdcarddir.getPath() + "/DCIM/sketchpad/";
		String strFileName = getStrokeFileName();
		File file = new File(strDir);
		// Creates the DCIM/sketchpad folder tree on first use, so the save has a directory to
		// write into.
		if (!file.exists()) {
			file.mkdirs();
		}
		String strFilePath = strDir + strFileName;
		return strFilePath;
	}

	/**
	 * 获得图片名称
	 * 
	 * @return
	 */
	public String getStrokeFileName() {
		Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR);
		int month = rightNow.get(Calendar.MONTH) + 1;
		int date = rightNow.get(Calendar.DATE);
		int hour = rightNow.get(Calendar.HOUR_OF_DAY);
		int minute = rightNow.get(Calendar.MINUTE);
		int second = rightNow.get(Calendar.SECOND);
		// Each field is zero-padded to at least two digits. Month is shifted from Calendar's
		// 0-based value, so March gives "03". The year prints in full, since %02d only sets a
		// minimum width.
		String strFileName = String.format("%02d%02d%02d%02d%02d%02d.png",
				year, month, date, hour, minute, second);
		return strFileName;
	}

	/**
	 * onPreExecute shows a cancellable spinner and doInBackground calls QianMingApi.ShouQuan.
	 * onPostExecute then runs on the UI thread: it dismisses the spinner, shows a toast and, on
	 * success, stores "1" through WebTools.
	 */
	private class ShouQuanTask extends AsyncTask<String, Void, Boolean> {
		ProgressDialog mDialog;

		@Override
		protected void onPreExecute() {
			mDialog = ProgressDialog.show(MainActivity.this, "", "授权中，请稍候",
					true, true);
		}

		@Override
		public Boolean doInBackground(String... params) {
			boolean success = false;
			String shouquan = params[0];

			if (!HttpUtils.isConnectInternet(MainActivity.this)) {
				success = false;
			} else {
				ShouQuanSuess = QianMingApi.ShouQuan(shouquan, getApplication());
				// Only "-100" counts as failure. Any other reply counts as success, unless the
				// device is offline.
				if ("-100".equals(ShouQuanSuess)) {
					success = false;
				} else {
					success = true;
				}
			}

			return success;
		}

		@Override
		public void onPostExecute(Boolean result) {
			mDialog.dismiss();
			if (result) {
				Toast.makeText(getApplicationContext(), "授权成功", Toast.LENGTH_SHORT).show();

				WebTools webTools = new WebTools();
				// Every GetShouQuan check reads this stored value. The list already on screen
				// keeps its cut entries, because the cut runs only in initFirstLayout.
				webTools.SaveShouQuan("1");
			} else {
				Toast.makeText(getApplicationContext(), "授权失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	private class NeedShouQuanTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
		}

		@Override
		public Boolean doInBackground(String... params) {
			boolean success = false;

			if (!HttpUtils.isConnectInternet(MainActivity.this)) {
				success = false;
			} else {
				isNeedShouQuan = QianMingApi.NeedGuanZhu(getApplication());
				// Both "-100" and "-1" hide the banner. Any other reply lets onPostExecute show
				// it, unless GetShouQuan has become "1" in the meantime.
				if ("-100".equals(isNeedShouQuan) || "-1".equals(isNeedShouQuan)) {
					success = false;
				} else {
					success = true;
				}
			}

			return success;
		}

		@Override
		public void onPostExecute(Boolean result) {
			if (result) {

				WebTools webTools = new WebTools();
				if (webTools.GetShouQuan().equals("1")) {
					tv_guanzhu.setVisibility(View.GONE);
				} else {
					tv_guanzhu.setVisibility(View.VISIBLE);
				}
			} else {
				tv_guanzhu.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Rows come straight from the activity's list, so getCount matches whatever the cut left.
	 */
	public class ListAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public ListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// A new row inflates item and caches its children in a ViewHolder set as its tag.
			// Recycled rows reuse that holder, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.item, null);
				holder.item1 = (RelativeLayout) convertView;
				holder.img = (ImageView) convertView.findViewById(R.id.itemImage);
				holder.id = (TextView) convertView.findViewById(R.id.itemId);
				holder.fontName = (TextView) convertView.findViewById(R.id.itemText);
				holder.viewBtn = (ImageButton) convertView.findViewById(R.id.imageViewBtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The thumbnail is looked up through getImageFromFile on every bind, using the l1
			// folder and the last path segment of the logo URL.
			holder.img.setImageBitmap(ListFactory.getImageFromFile("/sdcard/qianming.me/l1/"
									+ list.get(position).getItemLogoUrl()
											.substring(list.get(position).getItemLogoUrl().lastIndexOf("/") + 1)));

			// Rows are numbered from 1.
			holder.id.setText(String.valueOf(position + 1));

			holder.fontName.setText(list.get(position).getItemFontName());
			holder.viewBtn.setBackgroundColor(Color.TRANSPARENT);
			holder.viewBtn.setImageResource(R.drawable.lian);
			// The ListItem travels on the button's tag. Listeners are set on every bind, so a
			// recycled row opens its current item; the whole-row click reads the same tag.
			holder.viewBtn.setTag(list.get(position));
			holder.viewBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ListItem listItem = (ListItem) v.getTag();
					leftMoveHandle(listItem);
				}
			});
			holder.item1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ListItem listItem = (ListItem) v.findViewById(R.id.imageViewBtn).getTag();
					leftMoveHandle(listItem);
				}
			});

			return convertView;
		}
	}

	/**
	 * Holds a row's child views; getView stores it as the row's tag.
	 */
	public final class ViewHolder {
		public ImageView img;
		public TextView id;
		public TextView fontName;
		public ImageButton viewBtn;
		public RelativeLayout item1;
	}

}
