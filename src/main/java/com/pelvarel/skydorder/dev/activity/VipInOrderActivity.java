/*
 * Hosts the ordering screen: three ViewPager pages (goods with filters, bands, display) under a
 * tab row with a sliding indicator, plus a shared search box, sort and filter controls and a
 * right-side filter drawer. The controls never call the pages directly; each action posts an RxBus
 * event tagged with the current page index, or with 0 for goods-only filters, for whatever
 * subscribes. Each page's search text and single/double-row state live in findBoxs and singles,
 * and doSelect restores them whenever the page changes. A second back press within two seconds
 * finishes every activity registered in MyApplication.listActivity.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetBandFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetDisplayFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetOptionsFragment;
import com.pelvarel.skydorder.dev.rxbus.ALLChangeWayEvent;
import com.pelvarel.skydorder.dev.rxbus.BandWayEvent;
import com.pelvarel.skydorder.dev.rxbus.ChanShanEvent;
import com.pelvarel.skydorder.dev.rxbus.DefaultSortWayEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageCodeoneEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageSearchEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabGoneEvent;
import com.pelvarel.skydorder.dev.rxbus.MustbjWayEvent;
import com.pelvarel.skydorder.dev.rxbus.OptionsChangeWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideBrandEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideEditPriceWayEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideEditPriceWayEvent2;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.view.StretchScrollView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

//商品界面：第0页商品（带筛选）、第1页波段、第2页陈列
public class VipInOrderActivity extends VipBaseOrderActivity {

	@BindView(R.id.vp_coupons_mycoupon)
	ViewPager infoViewPager;
	//选项指示器
	@BindView(R.id.txt_indicator)
	TextView indicatorTxt;
	//右菜单价格区间
	@BindView(R.id.et_house_zb)
	EditText lowerPriceEdt;
	@BindView(R.id.et_house_zb2)
	EditText higherPriceEdt;
	//搜索框EditText，条码也在这里输入
	@BindView(R.id.edt_search)
	EditText searchEdt;
	//取消搜索
	@BindView(R.id.txt_search)
	TextView visiTxt;
	//排序：款号、价格、订量，勾选为降序
	@BindView(R.id.cbx_item_ware_manager_zhankai)
	CheckBox cbx_item_ware_manager_zhankai;
	@BindView(R.id.cbx_item_ware_manager_zhankai2)
	CheckBox cbx_item_ware_manager_zhankai2;
	@BindView(R.id.cbx_item_ware_manager_zhankai3)
	CheckBox cbx_item_ware_manager_zhankai3;
	//单排/双排
	@BindView(R.id.imageView)
	CheckBox singlebtn;
	//只看未订
	@BindView(R.id.imageView3)
	CheckBox singlebtn3;
	//必订
	@BindView(R.id.cb_waremadd_itme)
	CheckBox bidingbtn;
	//推荐
	@BindView(R.id.cb_waremadd_itme2)
	CheckBox tejiabtn3;
	//陈列页单选按钮
	@BindView(R.id.rbtn_overdue_mycoupon)
	RadioButton displayRbtn;
	//右菜单的drawerLayout
	@BindView(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@BindView(R.id.llom2)
	RelativeLayout llom2;
	@BindView(R.id.llom9)
	RelativeLayout llom9;
	//排序和未订栏，只在商品页显示
	@BindView(R.id.llos2)
	LinearLayout llos2;
	//筛选按钮栏，只在商品页显示
	@BindView(R.id.llom3)
	RelativeLayout llom3;
	@BindView(R.id.btn_save_gv_m)
	TextView makesurebtn;
	@BindView(R.id.linear)
	StretchScrollView stretchScrollView;
	@BindView(R.id.img_channelware_add_delete)
	ImageButton bidingIm;
	@BindView(R.id.img_channelware_add_delete2)
	ImageButton tejiaIm;
	//选中的厂商
	@BindView(R.id.tv_channelware_add_sizeaa)
	TextView showChanJiaTv;
	//选中的品牌
	@BindView(R.id.tv_channelware_add_sizeaaaa)
	TextView showBrandTv;
	@BindView(R.id.imageView2)
	ImageView imgFilter;
	@BindView(R.id.textViewfy03)
	ShimmerTextView tvFilterTv;
	@BindView(R.id.img_common_delete)
	ImageButton clearCsBtn;
	@BindView(R.id.img_common_delete2)
	ImageButton clearBrandBtn;

	/**
	 * Tab buttons by page index: rbtn_order, rbtn_band, then displayRbtn. doSelect checks
	 * radioButtons.get(index), so this order must match the order of the pages in initViewPager.
	 */
	private List<RadioButton> radioButtons = new ArrayList<RadioButton>();
	private WareViewPagerAdapter viewPagerAdapter;
	// 当前页下标，也是 HomepageSearchEvent 的 tag
	private int currentPage = 0;
	//记录指示条的位置
	private int oldIndex = 0;
	//指示条的宽度
	private int offSet;
	// 每页各自的搜索内容和单双排状态
	private String[] findBoxs = new String[]{"", "", ""};
	/**
	 * Row mode per page index, false for all three at start; onSingle stores the button state here
	 * and doSelect restores it when that page is shown again.
	 */
	private boolean[] singles = new boolean[3];
	private Shimmer shimmer;
	// 再按一次退出的计时器
	private Timer timer;
	/**
	 * True for the 2000 ms after a first back press. A TimerTask on the timer's thread sets it
	 * back to false.
	 */
	private Boolean isExit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_in_order);
		ButterKnife.bind(this);
		// Registered here so that the second back press in onBackPressed can finish this screen
		// together with every other listed activity.
		MyApplication.listActivity.add(this);
		// The order matters: ButterKnife.bind fills the fields these methods use. initViewPager
		// ends with doSelect(0), which needs radioButtons (filled by initView) and offSet (set by
		// initIndicator).
		initView();
		initIndicator();
		initViewPager();
		initEvents();
	}

	private void initView() {
		timer = new Timer();
		shimmer = new Shimmer();
		shimmer.start(tvFilterTv);
		shimmer.setDuration(3000);
		//设置drawerLayout不可侧滑打开
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		radioButtons.add((RadioButton) findViewById(R.id.rbtn_order));
		radioButtons.add((RadioButton) findViewById(R.id.rbtn_band));
		radioButtons.add(displayRbtn);
		// Only tabs 0 and 1 are wired here; tab 2 goes through the @OnClick method onDisplayPage.
		// Changing the item fires onPageSelected, which runs doSelect.
		radioButtons.get(0).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoViewPager.setCurrentItem(0);
			}
		});
		radioButtons.get(1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoViewPager.setCurrentItem(1);
			}
		});
		searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 软键盘搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearch();
				}
				// Returning false leaves the editor action unconsumed, so the default handling
				// still runs after the search.
				return false;
			}
		});
		// 必订、推荐：勾选即筛选，"1" 为选中，"0" 为不限
		View.OnClickListener mustListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both flags go out on every click, so the event always carries the state of both
				// boxes. For example, with only 必订 checked it sends ("1", "0").
				bidingIm.setVisibility(bidingbtn.isChecked() ? View.VISIBLE : View.GONE);
				tejiaIm.setVisibility(tejiabtn3.isChecked() ? View.VISIBLE : View.GONE);
				// Like every send in this class, the event goes out only when RxBus reports a
				// subscriber; otherwise nothing is sent.
				if (RxBus.newInstance().hasObservable()) {
					RxBus.newInstance().send(new MustbjWayEvent(0, bidingbtn.isChecked() ? "1" : "0",
							tejiabtn3.isChecked() ? "1" : "0"));
				}
			}
		};
		bidingbtn.setOnClickListener(mustListener);
		tejiabtn3.setOnClickListener(mustListener);
		// The drawer starts with 全部 shown for both producer and brand, and with both clear buttons
		// hidden.
		editCanjia("");
		editBrand("");
	}

	/**
	 * Three tabs share the screen width; the indicator is half a tab wide and centred under it.
	 */
	private void initIndicator() {
		// For example, on a 1080 px screen each tab is 360 px wide, so offSet is 180 px and the
		// left margin is 90 px. The bar then spans 90 to 270 px, centred under the first tab.
		offSet = AppUtility.getScreenWidth(this) / 3 / 2;
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(offSet, getResources().getDimensionPixelSize(R.dimen.y2));
		layoutParams.setMargins(offSet / 2, 0, 0, 0);
		indicatorTxt.setLayoutParams(layoutParams);
	}

	/**
	 * viewpager 适配器
	 */
	public class WareViewPagerAdapter extends FragmentPagerAdapter {

		/**
		 * The fragments in page order. getItem returns these stored instances rather than building
		 * new ones.
		 */
		private List<Fragment> list = new ArrayList<Fragment>();

		public WareViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		public void addFragment(Fragment fragment) {
			list.add(fragment);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * The page index is the HomepageSearchEvent tag each fragment answers: 0 options, 1 band,
	 * 2 display.
	 */
	private void initViewPager() {
		viewPagerAdapter = new WareViewPagerAdapter(getSupportFragmentManager());
		viewPagerAdapter.addFragment(VipInOrderMeetOptionsFragment.newInstance());
		viewPagerAdapter.addFragment(VipInOrderMeetBandFragment.newInstance());
		viewPagerAdapter.addFragment(VipInOrderMeetDisplayFragment.newInstance());
		infoViewPager.setAdapter(viewPagerAdapter);
		// A limit of 2 with three pages means no page is destroyed while it is off screen.
		infoViewPager.setOffscreenPageLimit(2);
		infoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				doSelect(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// ViewPager does not fire onPageSelected for its initial page, so page 0 is selected by
		// hand to check the tab, show the toolbars and place the indicator.
		doSelect(0);
	}

	private void doSelect(int index) {
		// onSearch, onCode and onSingle read currentPage both as the event tag and as the index
		// into findBoxs and singles.
		currentPage = index;
		radioButtons.get(index).setChecked(true);
		// 排序、未订和筛选只作用于商品页；陈列页没有单双排
		if (index == 0) {
			llos2.setVisibility(View.VISIBLE);
			llom3.setVisibility(View.VISIBLE);
		} else {
			llos2.setVisibility(View.GONE);
			llom3.setVisibility(View.GONE);
		}
		singlebtn.setVisibility(index == 2 ? View.GONE : View.VISIBLE);
		// For example, leaving page 0 in double-row mode and coming back restores singlebtn from
		// singles[0], and the search box gets back that page's last search.
		singlebtn.setChecked(singles[index]);
		searchEdt.setText(findBoxs[index]);
		visiTxt.setVisibility(TextUtils.isEmpty(findBoxs[index]) ? View.GONE : View.VISIBLE);
		doAnimation(index);
	}

	/**
	 * 指示条动画: each tab's slot starts offSet*2*index from the left.
	 */
	private void doAnimation(int index) {
		// The indicator slides from the old tab's slot to the new one. With offSet at 180, going
		// from page 0 to page 2 translates it from 0 to 720 px. setFillAfter keeps it there,
		// because its layout margin never changes.
		Animation animation = new TranslateAnimation(offSet * 2 * oldIndex, offSet * 2 * index, 0, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		indicatorTxt.startAnimation(animation);
		// Saved so that the next animation starts from where this one ends.
		oldIndex = index;
	}

	private void initEvents() {
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			/**
			 * 右菜单打开状态: it can be swiped shut while open, and the bottom tab bar slides away.
			 */
			@Override
			public void onDrawerOpened(View drawerView) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				if (RxBus.newInstance().hasObservable()) {
					RxBus.newInstance().send(new HomepageTabEvent(1, "tag"));
				}
			}

			/**
			 * 右菜单关闭状态
			 */
			@Override
			public void onDrawerClosed(View drawerView) {
				// Locked closed again, so the drawer can only be opened through doDrawer.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				if (RxBus.newInstance().hasObservable()) {
					RxBus.newInstance().send(new HomepageTabGoneEvent(0, "tag"));
				}
			}
		});
	}

	/**
	 * 切换到陈列页
	 */
	@OnClick(R.id.rbtn_overdue_mycoupon)
	void onDisplayPage() {
		infoViewPager.setCurrentItem(2);
	}

	//回退键
	@OnClick(R.id.img_btn_class)
	void onBack() {
		onBackPressed();
	}

	//搜索框搜索按钮：搜索当前页
	@OnClick(R.id.img_search)
	void onSearch() {
		String find = searchEdt.getText().toString().trim();
		// Saved before sending so that switching pages and back restores the box. An empty search
		// is stored and sent like any other text.
		findBoxs[currentPage] = find;
		visiTxt.setVisibility(TextUtils.isEmpty(find) ? View.GONE : View.VISIBLE);
		if (RxBus.newInstance().hasObservable()) {
			// The tag is the page index; for example, a search on the band page sends tag 1.
			RxBus.newInstance().send(new HomepageSearchEvent(currentPage, find));
		}
	}

	//取消搜索
	@OnClick(R.id.txt_search)
	void onGone() {
		// Clearing the box and then calling onSearch stores "" for this page, hides the cancel
		// text and sends an empty search.
		searchEdt.setText("");
		onSearch();
	}

	//条码：查搜索框里输入的条码
	@OnClick(R.id.ibtn_qrcode_home)
	void onCode() {
		if (RxBus.newInstance().hasObservable()) {
			// Unlike onSearch, this does not save the box text into findBoxs.
			RxBus.newInstance().send(new HomepageCodeoneEvent(currentPage, searchEdt.getText().toString().trim()));
		}
	}

	//单排/双排切换
	@OnClick(R.id.imageView)
	void onSingle() {
		singles[currentPage] = singlebtn.isChecked();
		if (RxBus.newInstance().hasObservable()) {
			// Only pages 0 and 1 have a row-mode event; doSelect hides the button on page 2.
			if (currentPage == 0) {
				RxBus.newInstance().send(new ALLChangeWayEvent(0, "tag"));
			} else if (currentPage == 1) {
				RxBus.newInstance().send(new OptionsChangeWayEvent(1, "tag"));
			}
		}
	}

	//只看未订：ordbj 0 为未订，2 为全部
	@OnClick(R.id.imageView3)
	void onNOPick() {
		if (RxBus.newInstance().hasObservable()) {
			RxBus.newInstance().send(new BandWayEvent(singlebtn3.isChecked() ? 0 : 2, "tag"));
		}
	}

	//按款号排序
	@OnClick(R.id.llom2)
	void onSortByWareno() {
		doSort(cbx_item_ware_manager_zhankai, "wareno", "款号");
	}

	//按价格排序
	@OnClick(R.id.llom9)
	void onSortByPrice() {
		doSort(cbx_item_ware_manager_zhankai2, "retailsale", "价格");
	}

	//按订量排序
	@OnClick(R.id.llom19)
	void onSortByAmount() {
		doSort(cbx_item_ware_manager_zhankai3, "amount", "订量");
	}

	/**
	 * Each tap flips the column's order: checked is descending, unchecked ascending.
	 */
	private void doSort(CheckBox sortCbx, String sort, String name) {
		// For example, the first tap on 价格 checks the box, sets the label to 价格↓ and sends
		// ("retailsale", "desc"); the next tap sends "asc". Each column has its own box, so the
		// other two labels keep their arrows.
		sortCbx.toggle();
		sortCbx.setText(name + (sortCbx.isChecked() ? "↓" : "↑"));
		if (RxBus.newInstance().hasObservable()) {
			RxBus.newInstance().send(new DefaultSortWayEvent(0, sort, sortCbx.isChecked() ? "desc" : "asc"));
		}
	}

	//右菜单关闭按钮
	@OnClick(R.id.imageView1)
	void onChangeType() {
		doDrawer();
	}

	//筛选图标
	@OnClick(R.id.imageView2)
	void onChangeType2() {
		doDrawer();
	}

	//筛选文字
	@OnClick(R.id.textViewfy03)
	void onChangeType3() {
		doDrawer();
	}

	private void doDrawer() {
		// The three filter controls share this toggle, so tapping any of them closes an open
		// drawer.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			drawerLayout.openDrawer(Gravity.RIGHT);
		}
	}

	//选择厂商，结果由 ChanShanEvent 带回
	@OnClick(R.id.llom9a)
	void onHelp() {
		startActivity(new Intent(this, BrandHelpActivity.class));
	}

	//选择品牌，结果由 SlideBrandEvent 带回
	@OnClick(R.id.llom9aa)
	void onBandHelp() {
		startActivity(new Intent(this, BandHelpActivity.class));
	}

	//清除厂商："admin" 为全部
	@OnClick(R.id.img_common_delete)
	void onClearCanShan() {
		if (RxBus.newInstance().hasObservable()) {
			RxBus.newInstance().send(new ChanShanEvent("admin", ""));
		}
	}

	//清除品牌
	@OnClick(R.id.img_common_delete2)
	void onClearBrand() {
		if (RxBus.newInstance().hasObservable()) {
			RxBus.newInstance().send(new SlideBrandEvent("admin", ""));
		}
	}

	//价格区间查询
	@OnClick(R.id.btn_save_gv_m2)
	void onPriceSearch() {
		if (RxBus.newInstance().hasObservable()) {
			// Both bounds are sent as trimmed text, and an empty field is sent as an empty string.
			RxBus.newInstance().send(new SlideEditPriceWayEvent(0, lowerPriceEdt.getText().toString().trim(),
					higherPriceEdt.getText().toString().trim()));
		}
	}

	//右菜单确定键
	@OnClick(R.id.lloj)
	void onmakeSure() {
		if (RxBus.newInstance().hasObservable()) {
			// This sends SlideEditPriceWayEvent2 and then closes the drawer, whereas the price
			// search button sends SlideEditPriceWayEvent and leaves the drawer open.
			RxBus.newInstance().send(new SlideEditPriceWayEvent2(0, lowerPriceEdt.getText().toString().trim(),
					higherPriceEdt.getText().toString().trim()));
		}
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}

	//右菜单重置键：清空右菜单里的筛选条件
	@OnClick(R.id.btn_go_setting)
	void onrestart() {
		lowerPriceEdt.setText("");
		higherPriceEdt.setText("");
		// setChecked does not fire the click listener, so resetting these boxes sends no
		// MustbjWayEvent; RestartWayEvent below is the only event this reset sends.
		bidingbtn.setChecked(false);
		tejiabtn3.setChecked(false);
		bidingIm.setVisibility(View.GONE);
		tejiaIm.setVisibility(View.GONE);
		editCanjia("");
		editBrand("");
		if (RxBus.newInstance().hasObservable()) {
			RxBus.newInstance().send(new RestartWayEvent(0, "tag"));
		}
	}

	/**
	 * 显示选中的厂商; an empty name means all producers.
	 */
	public void editCanjia(String name) {
		if (TextUtils.isEmpty(name)) {
			showChanJiaTv.setText("全部");
			clearCsBtn.setVisibility(View.GONE);
		} else {
			showChanJiaTv.setText(name);
			clearCsBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示选中的品牌; an empty name means all brands.
	 */
	public void editBrand(String name) {
		if (TextUtils.isEmpty(name)) {
			showBrandTv.setText("全部");
			clearBrandBtn.setVisibility(View.GONE);
		} else {
			showBrandTv.setText(name);
			clearBrandBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示已选的筛选条件个数
	 */
	public void showChosenNum(String num) {
		// num must not be null, or equals throws here. "0" shows plain 筛选, and for example "3"
		// shows 筛选(3).
		if (num.equals("0")) {
			tvFilterTv.setText("筛选");
		} else {
			tvFilterTv.setText("筛选(" + num + ")");
		}
	}

	//点击两次退出
	@Override
	public void onBackPressed() {
		// An open drawer takes the back press first, so the exit countdown starts only when the
		// drawer is shut.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			if (isExit) {
				// This finishes every registered activity, this one included.
				for (Activity act : MyApplication.listActivity) {
					act.finish();
				}
			} else {
				isExit = true;
				AppUtility.showVipInfoToast("再按一次退出订货会");
				TimerTask timeTask = new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				};
				// After 2000 ms the task clears isExit, so a later press shows the toast again
				// instead of exiting.
				timer.schedule(timeTask, 2000);
			}
		}
	}
}
