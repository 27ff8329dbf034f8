/*
 * Runs a two-page analysis screen (a type page and a price page) that a radio group switches
 * between, with a right-hand drawer holding a grid of selectable entries loaded from a server.
 * onCreate looks up the views, seeds the selection string, subscribes to the RxBus, builds the
 * pager and then starts MySlideingTask. That task posts a signed request off the UI thread, turns
 * the rows into Jxchz objects, removes duplicates by sort1 and binds them to the grid. Bus events
 * fill the summary figures and edit omepidlist, a caret-delimited list of selected names whose
 * entry count chooses the indicator title. The filter icon and confirm button open the drawer only
 * when MainActivity.levelid is 0, and opening or closing the drawer sends tab events on the bus.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipAnlyzeViewAdapter;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetPriceFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetTypeFragment;
import com.pelvarel.skydorder.dev.rxbus.AnlyzaRestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabGoneEvent;
import com.pelvarel.skydorder.dev.rxbus.OrderAnlizeEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideAnlyzeWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.NoScrollViewPager;
import com.pelvarel.skydorder.dev.view.NumberAnimTextView;
import com.pelvarel.skydorder.dev.view.OtherGridView;
import com.pelvarel.skydorder.dev.view.supertooltips.ToolTip;
import com.pelvarel.skydorder.dev.view.supertooltips.ToolTipRelativeLayout;
import com.pelvarel.skydorder.dev.view.supertooltips.ToolTipView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class VipInOrderanAnlyzeCatActivity extends VipBaseOrderActivity implements
		View.OnClickListener {
	private ImageButton imgBtn_back;//返回
	private ShimmerTextView img_filter;
	private ToolTipView mGreenToolTipView;
	private ToolTipRelativeLayout mToolTipFrameLayout;
	private DrawerLayout drawerLayout;
	/**
	 * rb_0 to rb_3 all show page 0 and pass refresh modes 0 to 3 to the type fragment; rb_4 shows
	 * page 1 and anchors the tooltip.
	 */
	private RadioButton rb_0, rb_1, rb_2, rb_3, rb_4;//单选按钮
	private RadioGroup rdg_choice;
	private NoScrollViewPager infoViewPager;
	private NumberAnimTextView myindicatorsTxt;
	private TextView myindicatorstypeTxt,
			myindicatorsnuTxt,
	 doneindicatorsTxt,
			doneindicatorstypeTxt,
			doneindicatorsnuTxt,
			jinerzbTxt,
			shulianTxt,
			tv_title,
			showtitle;//指标查询
	private VipInOrderMeetTypeFragment vipInOrderMeetTypeFragment;
	private VipInOrderMeetPriceFragment vipInOrderMeetPriceFragment;
	private Button reStartBtn, sureBtn;
	private LinearLayout relativeLayout2;
	private OtherGridView gg_guest;

	/**
	 * Starting page index from the "value" intent extra, defaulting to 0.
	 */
	private int value = 0;
	private Shimmer shimmer;
	private VipAnlyzeViewAdapter vipAnlyzeViewAdapter;
	/**
	 * Caret-delimited selected names such as "^A^B^"; one entry sets a per-name title, two or more
	 * set the total title.
	 */
	private String omepidlist = "";
	private String omepidlist2 = "";
	/**
	 * Set to true for 2000 ms after the first back press; a second press inside that window
	 * finishes every registered activity.
	 */
	private Boolean isExit = false;
	private Timer time;
	private Context mContext;
	private Dialog dialog;
	private Jxchz mybuy;
	/**
	 * Row count reported by the server; rows are parsed only when it is above zero.
	 */
	private int total;
	private String jhamtString, jhcurrString, jhtypeString,
			wcamtString, wccurrString, wctypeString, rateamtString, ratecurrString;
	/**
	 * Receives the task result, so it is the same list object the grid adapter is built from,
	 * after duplicates are removed.
	 */
	private ArrayList<Jxchz> list = new ArrayList<Jxchz>();
		/**
		 * A field that this class never clears, so each reload appends the rows again; the sort1
		 * duplicate removal in onPostExecute collapses the repeats in place.
		 */
		ArrayList<Jxchz> listMybuy = new ArrayList<Jxchz>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_in_orderan_anlyze_cat);
		// Registered in the application-wide list so that the double back press in onBackPressed
		// can finish it together with the others.
		MyApplication.listActivity.add(this);
		// initView must run first because every later step uses the views it looks up; the task
		// starts last, once the grid and pager exist.
		initView();
		doVisi();
		_rxSubscription();
		setLinstener();
		initEvents();
		new MySlideingTask().execute();

	}

	private void initView() {
		time = new Timer();
		PrefUtility.put("VipOrderfenxi01", "aa");
		PrefUtility.put("VipOrderfenxi05", "aa");
		mToolTipFrameLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframelayout);
		tv_title = (TextView) findViewById(R.id.todingdan);
		showtitle = (TextView) findViewById(R.id.txt_home_sellnum);
		imgBtn_back = (ImageButton) findViewById(R.id.img_common_back_order);
		img_filter = (ShimmerTextView) findViewById(R.id.img_common_back_filter);
		shimmer = new Shimmer();
		shimmer.start(img_filter);
		shimmer.setDuration(3000);
		reStartBtn = (Button) findViewById(R.id.btn_go_setting);
		sureBtn = (Button) findViewById(R.id.btn_save_gv_m);
		relativeLayout2 = (LinearLayout) findViewById(R.id.relativeLayout2);
		gg_guest = (OtherGridView) findViewById(R.id.gg_channel_size2);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Locked closed so a swipe cannot open the drawer; only the click handlers open it, and
		// onDrawerOpened unlocks it.
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		myindicatorsTxt = (NumberAnimTextView) findViewById(R.id.textView19);
		myindicatorstypeTxt = (TextView) findViewById(R.id.textView2);
		myindicatorsnuTxt = (TextView) findViewById(R.id.textView4);

		doneindicatorsTxt = (TextView) findViewById(R.id.textView193);
		doneindicatorsTxt.setSingleLine(true);

		doneindicatorstypeTxt = (TextView) findViewById(R.id.textView23);
		doneindicatorsnuTxt = (TextView) findViewById(R.id.textView43);
		jinerzbTxt = (TextView) findViewById(R.id.wareno_item4);
		shulianTxt = (TextView) findViewById(R.id.wareno_item5);

		rdg_choice = (RadioGroup) findViewById(R.id.rdg_wareoutcash);
		infoViewPager = (NoScrollViewPager) findViewById(R.id.viewpager_wareoutcash);
		infoViewPager.setNoScroll(true);
		rb_0 = (RadioButton) findViewById(R.id.allorder);
		rb_1 = (RadioButton) findViewById(R.id.info);
		rb_2 = (RadioButton) findViewById(R.id.nodecise);
		rb_3 = (RadioButton) findViewById(R.id.infoorder);
		rb_4 = (RadioButton) findViewById(R.id.pricefoorder);
		// The support ViewPager raises limits below 1 to 1, so with two pages both fragments stay
		// loaded.
		infoViewPager.setOffscreenPageLimit(0);
		mContext = this;
		tv_title.setText("分析");

		value = getIntent().getIntExtra("value", 0);

		// Example: an empty levelid or "2" hides the filter icon and "0" shows it; levelid is
		// parsed as an integer.
		if (TextUtils.isEmpty(MainActivity.levelid)) {
			img_filter.setVisibility(View.GONE);
		} else {
			if (Integer.valueOf(MainActivity.levelid) == 0) {
				img_filter.setVisibility(View.VISIBLE);
			} else {
				img_filter.setVisibility(View.GONE);
			}
		}
		// The tooltip appears after 600 ms, and the whole tooltip layer is hidden at 4500 ms
		// whether or not it was tapped.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Log.v("lk", "走了第一步");
				addGreenToolTipView();
			}
		}, 600);
		new Handler().postDelayed(new Runnable() {
			public void run() {
				Log.v("lk", "走了第二步");

				mToolTipFrameLayout.setVisibility(View.GONE);
			}
		}, 4500);
	}

	private void setLinstener() {
		imgBtn_back.setOnClickListener(this);
		// This local fragment list hides the Jxchz field of the same name; index 0 is the type
		// fragment and index 1 the price fragment, matching the page numbers RadioGroupListener
		// uses.
		List<Fragment> list = new ArrayList<Fragment>();
		vipInOrderMeetTypeFragment = new VipInOrderMeetTypeFragment();
		vipInOrderMeetPriceFragment = new VipInOrderMeetPriceFragment();
		list.add(vipInOrderMeetTypeFragment);
		list.add(vipInOrderMeetPriceFragment);
		FragmentManager fm = getSupportFragmentManager();
		MyPagerAdapter adapter = new MyPagerAdapter(fm, list);
		infoViewPager.setAdapter(adapter);
		RadioGroupListener rdglistener = new RadioGroupListener();
		rdg_choice.setOnCheckedChangeListener(rdglistener);
		ViewPagerListener pagerListener = new ViewPagerListener();
		infoViewPager.setOnPageChangeListener(pagerListener);
		// Runs after the adapter is set, so the page index from the intent refers to an existing
		// page.
		infoViewPager.setCurrentItem(value);

		img_filter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					drawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					drawerLayout.openDrawer(Gravity.RIGHT);
				}
			}
		});

		sureBtn.setOnClickListener(new View.OnClickListener() {
									   @Override
									   public void onClick(View v) {

										   // For any other level the confirm button only logs and
										   // leaves the drawer closed.
										   if (Integer.valueOf(MainActivity.levelid) == 0) {

											   if (drawerLayout
													   .isDrawerOpen(Gravity.RIGHT)) {
												   drawerLayout
														   .closeDrawer(Gravity.RIGHT);
											   } else {
												   drawerLayout
														   .openDrawer(Gravity.RIGHT);
											   }
										   } else {
											   Log.v("lk", "到了这一步");
										   }
									   }
								   }

		);
		reStartBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets four stored positions to -1 before the reload.
				PrefUtility.put("VipOrdertypepostion", -1);
				PrefUtility.put("VipOrderyansepostion", -1);
				PrefUtility.put("VipOrderchimapostion", -1);
				PrefUtility.put("VipOrderBandpostion", -1);
				showtitle.setText("我的指标(元)");
				// Reseeds the selection with only the current name, so a later single-entry split
				// gives that name's title again.
				omepidlist = "^" + MainActivity.epname + "^";
				Log.v("lk2", "集合的值" + omepidlist);
				// Reloads only after a first load has built the adapter; nulling it makes
				// onPostExecute create a new adapter instead of taking its else branch.
				if (vipAnlyzeViewAdapter != null) {
					vipAnlyzeViewAdapter.clear();
					vipAnlyzeViewAdapter = null;
					new MySlideingTask().execute();
					// The restart event is sent only when the bus reports an observable.
					if (RxBus.newInstance().hasObservable()) {
						RxBus.newInstance().send(
								new AnlyzaRestartWayEvent(10, "tag"));
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		infoViewPager.getCurrentItem();
		switch (v.getId()) {
			// Only the back button is registered with this listener; any other id falls through.
			case R.id.img_common_back_order:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			if (isExit == true) {
				// Second press within the window: finishes every activity in the application list,
				// not just this one.
				for (Activity activity : MyApplication.listActivity) {
					activity.finish();
				}
			} else {
				isExit = true;
				AppUtility.showVipInfoToast("再按一次退出订货会");
				TimerTask timeTask = new TimerTask() {
					public void run() {
						isExit = false;
					}
				};
				// The reset runs on the Timer's thread after 2000 ms.
				time.schedule(timeTask, 2000);
			}
		}
	}

	private void _rxSubscription() {
		// Handles two event types from the bus and ignores everything else.
		Subscription subscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object event) {

						if (event instanceof OrderAnlizeEvent) {
							// Pattern "#0.00" keeps two decimals and a leading zero, e.g. 0.5
							// becomes "0.50" and 1234.567 becomes "1234.57".
							DecimalFormat df = new DecimalFormat("#0.00");
							OrderAnlizeEvent et = (OrderAnlizeEvent) event;
							jhamtString = et.getInfo1();
							jhcurrString = et.getInfo2();
							jhtypeString = et.getInfo3();

							wcamtString = et.getInfo4();
							wccurrString = et.getInfo5();
							wctypeString = et.getInfo6();

							rateamtString = et.getInfo7();
							ratecurrString = et.getInfo8();

							// Both currency strings are parsed as doubles before formatting; the
							// amount strings go through subZeroAndDot unparsed.
							myindicatorsTxt.setNumberString(df.format(Double
									.parseDouble(jhcurrString)));
							myindicatorsTxt.setDuration(600);
							myindicatorstypeTxt.setText(jhtypeString);
							myindicatorsnuTxt.setText(AppUtility
									.subZeroAndDot(jhamtString));

							doneindicatorsTxt.setText(df.format(Double
									.parseDouble(wccurrString)));
							doneindicatorstypeTxt.setText(wctypeString);
							doneindicatorsnuTxt.setText(AppUtility.subZeroAndDot(wcamtString));
							// Empty or null rate strings display as "0".
							if (TextUtils.isEmpty(ratecurrString)) {
								jinerzbTxt.setText("0");
							} else {
								jinerzbTxt.setText(ratecurrString);
							}

							if (TextUtils.isEmpty(rateamtString)) {
								shulianTxt.setText("0");
							} else {
								shulianTxt.setText(rateamtString);
							}
						} else
						{

							if (event instanceof SlideAnlyzeWayEvent) {
								Log.v("lk", "到了SlideCartTotal步");
								SlideAnlyzeWayEvent et = (SlideAnlyzeWayEvent) event;
								String omepname = et.getInfo3();
								if (et.getIsCheck() == 1) {
									// Adding to an empty string writes "A^" with no leading caret;
									// otherwise the name is appended only if "^A^" is not already
									// present, e.g. "^A^" plus B gives "^A^B^".
									if (omepidlist.equals("")) {

										Log.v("lk", "增加无数据时");
										omepidlist = omepname + "^";
									} else {
										Log.v("lk", "增加有数据");
										String omepnameEntry = "^" + omepname + "^";
										if (omepidlist
												.contains(omepnameEntry) == true) {
											Log.v("lk", "加已有的epid时  不做任何处理");
										} else {
											omepidlist = omepidlist
													+ omepname + "^";
										}
									}
									// After an add the string is non-empty, so doVisi leaves it
									// unchanged here.
									doVisi();
								} else {
									// Removal deletes "name^", e.g. "^A^B^" minus B gives "^A^";
									// if only spaces remain the string becomes empty.
									String omepnameEntry = omepname + "^";
									if (omepidlist.contains(omepnameEntry) == true) {
										omepidlist = omepidlist.replace(omepnameEntry,
												"");
										Log.v("lk", "减少 2个字符上");
										if (omepidlist.toString().trim()
												.replace(" ", "")
												.equals("")) {
											omepidlist = "";
											Log.v("lk", "减少到无字符");
										}
									}

								}
								// Spaces are stripped from the whole string, including spaces
								// inside names.
								omepidlist = omepidlist.toString().trim()
										.replace(" ", "");

								// A lone "^" means nothing is selected, so the default title is
								// shown.
								if (omepidlist.toString().trim().equals("^")) {
									Log.v("lk2", "为空");
									showtitle.setText("我的指标(元)");
								} else {
									// split drops trailing empty strings: "^A^" gives ["", "A"]
									// (length 2) and "^A^B^" gives ["", "A", "B"] (length 3).
									String[] omepnames = omepidlist.split("\\^");

									if (omepnames.length == 2) {
										// Names longer than 4 characters are cut to their first 3,
										// e.g. "ABCDE" gives "ABC"; a 4-character name is kept
										// whole.
										if (omepnames[1].length() > 4) {
											showtitle.setText(omepnames[1].substring(0,
													3)
													+ "的指标(元)");
										} else {
											showtitle.setText(omepnames[1]
													+ "的指标(元)");
										}

									} else if (omepnames.length >= 3) {
										showtitle.setText("合计指标(元)");
									}
								}

							}

						}
					}
				});
		addSubscription(subscription);
	}

	private CompositeSubscription _subscription;

	/**
	 * Created on first use so that all bus subscriptions share one container.
	 */
	private void addSubscription(Subscription subscription) {
		if (_subscription == null) {
			_subscription = new CompositeSubscription();
		}
		_subscription.add(subscription);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribing stops bus callbacks from reaching this activity's views after it is
		// destroyed.
		if (_subscription != null)
			_subscription.unsubscribe();
	}

	/**
	 * Called from doInBackground, so the dialog is created and shown on the UI thread via
	 * runOnUiThread.
	 */
	public void showProgressBar() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = LoadingDialog
						.getLoadingDialog(VipInOrderanAnlyzeCatActivity.this);
				dialog.show();
			}
		});
	}

	private void initEvents() {
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {
				Log.v("lk", newState + "状态值");
				// For any level other than 0, every drawer state change closes the drawer; both
				// branches do the same thing.
				if (Integer.valueOf(MainActivity.levelid) == 0) {

				} else {
					if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
						drawerLayout.closeDrawer(Gravity.RIGHT);
					} else {
						drawerLayout.closeDrawer(Gravity.RIGHT);
					}
					Log.v("lk", "到了这一步");
				}
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				Log.v("lk", "打开中");
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Unlocked while open so the user can swipe it shut; onDrawerClosed locks it
				// again.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				Log.v("lk", "已打开");
				if (RxBus.newInstance().hasObservable()) {
					// Opening sends HomepageTabEvent(1) and closing sends HomepageTabGoneEvent(0),
					// each only when the bus has an observable.
					RxBus.newInstance().send(new HomepageTabEvent(1, "tag"));
				}
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Log.v("lk", "已关闭");
				if (RxBus.newInstance().hasObservable()) {
					RxBus.newInstance().send(new HomepageTabGoneEvent(0, "tag"));
				}
			}
		});

	}

	public void doVisi() {
		// Seeds "^epname^" only when the string is empty, giving the single-entry form that the
		// title logic expects.
		if (omepidlist.equals("")) {
			Log.v("lk", "刷新无数据时0");
			omepidlist = "^" + MainActivity.epname + "^";
		}
	}

	private void addGreenToolTipView() {

		ToolTip toolTip = new ToolTip()
				.withText("价格柱状图最多显示十条")
				.withShadow()
				.withTextColor(getResources().getColor(R.color.white))
				.withColor(getResources().getColor(R.color.base_dipvipbg))
				.withAnimationType(ToolTip.AnimationType.FROM_TOP);

		// The tooltip is anchored to rb_4, the button that opens the price page.
		mGreenToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip,
				rb_4);
		mGreenToolTipView
				.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
					@Override
					public void onToolTipViewClicked(ToolTipView toolTipView) {

						// Tapping the tooltip only clears this reference; the layer is hidden by
						// the 4500 ms callback in initView.
						mGreenToolTipView = null;
					}
				});
	}

	/**
	 * Serves a fixed fragment list by index; getCount is the list size, here 2.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> list;

		public MyPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.list = list;
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each case checks its button again and selects the page; the first four also tell the
			// type fragment which refresh mode to use.
			switch (checkedId) {
				case R.id.allorder:
					rb_0.setChecked(true);
					infoViewPager.setCurrentItem(0);
					vipInOrderMeetTypeFragment.setRefresh(0);
					break;
				case R.id.info:
					rb_1.setChecked(true);
					infoViewPager.setCurrentItem(0);
					vipInOrderMeetTypeFragment.setRefresh(1);
					break;
				case R.id.nodecise:
					rb_2.setChecked(true);
					infoViewPager.setCurrentItem(0);
					vipInOrderMeetTypeFragment.setRefresh(2);
					break;
				case R.id.infoorder:
					rb_3.setChecked(true);
					infoViewPager.setCurrentItem(0);
					vipInOrderMeetTypeFragment.setRefresh(3);
					break;
				case R.id.pricefoorder:
					rb_4.setChecked(true);
					infoViewPager.setCurrentItem(1);
					break;
				default:
					break;
			}
		}
	}

	class ViewPagerListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Page selection triggers no action.
			switch (position) {

			}
		}
	}

	/**
	 * Returns the current pager index: 0 for the type page, 1 for the price page.
	 */
	public int getCurrent() {
		int value = infoViewPager.getCurrentItem();
		return value;
	}

	/**
	 * Fetches the drawer's entries in the background and binds them to the grid on the UI thread.
	 */
	class MySlideingTask extends AsyncTask<String, Void, ArrayList<Jxchz>> {

		@Override
		protected void onPostExecute(ArrayList<Jxchz> result) {
			super.onPostExecute(result);
			// The loading dialog is dismissed on every outcome, including a null result.
			LoadingDialog.setLoadingDialogDismiss(dialog);
			Log.v("lk", "到了侧滑栏结果");

			if (result != null) {
				list = result;
				// 按 sort1 去重
				for (int i = 0; i < result.size(); i++) {
					for (int j = result.size() - 1; j > i; j--) {
						if (result.get(i).getSort1()
								.equals(result.get(j).getSort1())) {
							result.remove(j);
						}
					}
				}
				// An existing adapter is kept unchanged; the restart button nulls it first to
				// force a rebuild.
				if (vipAnlyzeViewAdapter == null) {
					Log.v("lk", "到了这一步adapter==null");
					vipAnlyzeViewAdapter = new VipAnlyzeViewAdapter(
							VipInOrderanAnlyzeCatActivity.this, result);
					gg_guest.setAdapter(vipAnlyzeViewAdapter);
				} else {
					Log.v("lk", "到了这一步adapter！=null");
				}

			}

		}

		@Override
		protected ArrayList<Jxchz> doInBackground(String... params) {
			showProgressBar();

			String url = "http://erp.example:62210/skyderp/ord?action=listcustomuser";
			try {
				JSONObject jsonObject = new JSONObject();
				// Requests page 1 with up to 1000 rows, sorted ascending by omepid, with an empty
				// findbox.
				jsonObject.put("pelvarel", "20150107");
				jsonObject.put("omid", MainActivity.omid);
				jsonObject.put("order", "asc");
				jsonObject.put("sort", "omepid");
				jsonObject.put("page", 1);
				jsonObject.put("rows", 1000);
				jsonObject.put("findbox", "");

				// getData returns the payload at index 0 and its signature at index 1, and both
				// are posted as form fields.
				String[] signs = SignatureUtil.getData(jsonObject.toString());
				if (signs == null)
					throw new NullPointerException("The data is empty!!");
				URI uri = URI.create(url);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", signs[0]));
				formparams.add(new BasicNameValuePair("sign", signs[1]));
				String response = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(response);
				// The error check matches "syserror" anywhere in the response text; the server's
				// message is shown in a dialog and the method returns null.
				if (json.toString().contains("syserror")) {
					final String syserror = json.getString("syserror");
					runOnUiThread(new Runnable(){
						@Override
						public void run() {
							ShowDialog.showPromptDialog(
									VipInOrderanAnlyzeCatActivity.this,
									MainActivity.accid,
									MainActivity.accname,
									syserror);
						}
					});

				} else {
					total = json.getInt("total");
					if (total > 0) {
						JSONArray array = json.getJSONArray("rows");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);

							// Mapping: OMEPID to sort1 (the duplicate key), OMEPNAME to sort2,
							// REMARK to sort3, JS to sort4, OMEPNO to sort5. A missing key throws
							// and ends in the catch block.
							String sort2 = obj.getString("OMEPNAME");
							String sort5 = obj.getString("OMEPNO");
							String sort1 = obj.getString("OMEPID");
							String sort3 = obj.getString("REMARK");
							String sort4 = obj.getString("JS");

							mybuy = new Jxchz();
							mybuy.setSort1(sort1);
							mybuy.setSort2(sort2);
							mybuy.setSort3(sort3);
							mybuy.setSort4(sort4);
							mybuy.setSort5(sort5);
							// Every entry starts unchecked.
							mybuy.setIsCheck(0);
							listMybuy.add(mybuy);
						}
						// Returns the accumulating field, not a fresh list, so earlier rows are
						// included.
						return listMybuy;
					} else {
						// A total of zero or less shows a warning toast and falls through to
						// return null.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
							}
						});
					}

				}
			} catch (Exception e) {
				// Any exception, such as a failed post or malformed JSON, is logged and the method
				// returns null.
				e.printStackTrace();
			}

			return null;
		}

	}

}
