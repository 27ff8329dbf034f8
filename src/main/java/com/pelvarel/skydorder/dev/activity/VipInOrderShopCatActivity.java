/*
 * Runs the cart screen: a two-page fragment pager driven by a radio tab bar and a sliding
 * indicator, a header that swaps its buttons for a search bar, and a right drawer of customers
 * fetched by a background task. Searches and drawer changes go out as RxBus events, while incoming
 * SlideCartWayEvent messages add or remove customers in two caret-delimited lists that label the
 * first tab and are saved under VipOrderomepidlist. Only MainActivity.levelid 0 gets the filter
 * drawer, tooltip and extra header views. onCreate binds views before every init step and sizes
 * the indicator before the pager can change page.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipCartGuestViewAdapter;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.Jxchz;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetSortFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetTotalFragment;
import com.pelvarel.skydorder.dev.rxbus.CartRestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabGoneEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SearchEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideCartWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.NoScrollViewPager;
import com.pelvarel.skydorder.dev.view.OtherGridView;
import com.pelvarel.skydorder.dev.view.supertooltips.EasyDialog;
import com.pelvarel.skydorder.dev.view.supertooltips.ToolTip;
import com.pelvarel.skydorder.dev.view.supertooltips.ToolTipRelativeLayout;
import com.pelvarel.skydorder.dev.view.supertooltips.ToolTipView;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.net.URI;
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

//购物车界面
public class VipInOrderShopCatActivity extends VipBaseOrderActivity {

	//第一页单选按钮
	@BindView(R.id.rbtn_order)
	RadioButton myorderrg;
	@BindView(R.id.relativeLayout)
	RelativeLayout llomtitle;
	//第二页单选按钮
	@BindView(R.id.rbtn_overdue_mycoupon)
	RadioButton myorderrg2;
	//选项指示器
	@BindView(R.id.txt_indicator)
	TextView indicatorTxt;
	@BindView(R.id.txt_search)
	TextView searchTxt;
	@BindView(R.id.vp_coupons_mycoupon)
	NoScrollViewPager infoViewPager;
	@BindView(R.id.cart)
	TextView cartTxt;
	@BindView(R.id.ibtn_qrcode_home)
	TextView upTxt;
	//筛选按钮
	@BindView(R.id.imageView1)
	ShimmerTextView showFilter;
	//搜索按钮
	@BindView(R.id.img_btn_class2)
	ImageButton search_btn;
	//搜索框搜索按钮
	@BindView(R.id.img_search)
	ImageView search_img;
	//搜索框EditText
	@BindView(R.id.edt_search)
	EditText searchEdt;
	//头部全屏搜索框的父布局
	@BindView(R.id.rl_search)
	RelativeLayout searchrl;
	//右菜单的drawerLayout
	@BindView(R.id.drawer_layout)
	DrawerLayout drawerLayout;
	@BindView(R.id.gg_channel_size2)
	OtherGridView gg_guest;
	@BindView(R.id.lastcut)
	RadioButton lineCut;
	@BindView(R.id.llos)
	LinearLayout llos;
	private static VipInOrderShopCatActivity instance;

	//记录底部移动点的移动位置
	private int oldIndex = 1;
	private ShopWareDisplayViewPagerAdapter viewPagerAdapter;
	private Context mContext;
	//可移动点的宽度
	private int offSet;
	private ArrayList<Jxchz> list = new ArrayList<Jxchz>();
	private VipCartGuestViewAdapter adapter;
	private Dialog dialog;
	private CompositeSubscription _subscription;
	private int total;
	private Jxchz mybuy;
	/**
	 * Collects parsed rows across every MySlideingTask run and is not emptied here, so a reload
	 * appends to the earlier rows; onPostExecute's duplicate filter then drops repeats by id.
	 */
	ArrayList<Jxchz> listMybuy = new ArrayList<Jxchz>();
	// 再按一次退出的计时器
	private Timer time;
	private Shimmer shimmer;
	// 当前页下标
	private int value;
	private String onefindBox;
	private String twofindBox;
	private String threefindBox;

	@BindViews({R.id.rbtn_order,R.id.rbtn_overdue_mycoupon})
	List<RadioButton> radioButtons;
	/**
	 * Must run after ButterKnife.bind because it touches bound views; it prepares the timer used
	 * by the press-twice-to-exit logic, starts the shimmer on the filter text, clears the saved
	 * queries, wires the keyboard search action and schedules the tooltip.
	 */
	public void initView() {
		time = new Timer();
		mToolTipFrameLayout = (ToolTipRelativeLayout) findViewById(R.id.activity_main_tooltipframelayout);
		shimmer = new Shimmer();
		shimmer.start(showFilter);
		shimmer.setDuration(3000);
		// An empty levelid is tested first because Integer.valueOf throws on an empty string; only
		// level 0 sees the tooltip layer.
		if(TextUtils.isEmpty(MainActivity.levelid)){
			mToolTipFrameLayout.setVisibility(View.GONE);
		}else if(Integer.valueOf(MainActivity.levelid) == 0){
			mToolTipFrameLayout.setVisibility(View.VISIBLE);
		}else{
			mToolTipFrameLayout.setVisibility(View.GONE);
		}
		mContext=this;
		// Empties the saved queries for both pages and JXS, so showEd opens each page with the
		// search bar hidden.
		PrefUtility.put("SORT","");
		PrefUtility.put("TOTAL","");
		PrefUtility.put("JXS","");
		//设置drawerLayout不可侧滑打开
		drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 软键盘搜索键
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Page 0 sends search code 0 and page 1 sends code 2, the same mapping
					// onSearch uses; an event is sent only when the bus has subscribers, and the
					// text goes out untrimmed here.
					switch (value) {
						case 0:
							if(RxBus.newInstance().hasObservable()){
								RxBus.newInstance().send(new SearchEvent(0, searchEdt.getText().toString()));
							}
							Log.v("lk", "到了第一步" + value);
							break;
						case 1:
							if(RxBus.newInstance().hasObservable()){
								RxBus.newInstance().send(new SearchEvent(2, searchEdt.getText().toString()));
							}
							Log.v("lk", "到了第san步" + value);
							break;

					}
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});
		// Re-applies the level-0 rule and attaches the tooltip to the filter view after 600 ms;
		// the second runnable hides the layer at 2500 ms, so the tooltip is on screen for about
		// 1.9 s.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(!TextUtils.isEmpty(MainActivity.levelid) && Integer.valueOf(MainActivity.levelid) == 0){
					mToolTipFrameLayout.setVisibility(View.VISIBLE);
				}else{
					mToolTipFrameLayout.setVisibility(View.GONE);
				}
				Log.v("lk","走了第一步");
				addGreenToolTipView();}
		}, 600);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Log.v("lk","走了第二步");
				mToolTipFrameLayout.setVisibility(View.GONE);
			}
		}, 2500);
	}
	//回退键
	@OnClick(R.id.img_btn_class)
	void onBack(){
		//将全局变量置零
		PrefUtility.put("SORT","");
		PrefUtility.put("TOTAL","");
		PrefUtility.put("JXS","");
		// Goes through onBackPressed after clearing the queries, so this button follows the same
		// close-drawer and press-twice-to-exit rules as the system back key.
		onBackPressed();
	}
	//右菜单确定键
	@OnClick(R.id.btn_save_gv_m)
	void onmakeSure(){
		// Closing the drawer fires onDrawerClosed, which relocks the drawer and sends
		// HomepageTabGoneEvent.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		}
	}
	@OnClick(R.id.ibtn_qrcode_home)
	void onUp(){
		// Opens the customer list screen; GoneVisi makes this button visible only for level 0.
		Intent intent = new Intent(this, VipInOrderShopCatMoreCustActivity.class);
		startActivity(intent);
	}
	//重新指定终端键
	@OnClick(R.id.btn_go_setting)
	void onrestart(){
		// Resets the selection to the signed-in customer alone: the tab label goes back to the
		// default, both caret lists become '^name^' and '^id^', and the id list is saved.
		myorderrg.setText("我的订单");
		omepidlist = "^" + MainActivity.epname + "^";
		omepidlist2 = "^" + MainActivity.epid + "^";
		PrefUtility.put("VipOrderomepidlist",omepidlist2 );
		Log.v("lk4","VipOrderomepidlist保存的值" + omepidlist2);
		// Reloads only when the grid was filled before; the adapter is nulled because
		// onPostExecute builds a new adapter only when none exists, and CartRestartWayEvent tells
		// subscribers that the selection was reset.
		if (adapter != null) {
			adapter.clear();
			adapter = null;
			new MySlideingTask().execute();
			if(RxBus.newInstance().hasObservable()){
				RxBus.newInstance().send(new CartRestartWayEvent(1, "tag"));
			}
		}
	}

	//头部搜索父布局里的搜索按钮
	@OnClick(R.id.img_search)
	void onSearch(){
		// Reads the page from the pager and stores it in value so the keyboard action stays in
		// step; page 0 maps to search code 0 and page 1 to code 2.
		value = infoViewPager.getCurrentItem();
		switch (value) {
			case 0:
				if(RxBus.newInstance().hasObservable()){
					RxBus.newInstance().send(new SearchEvent(0, searchEdt.getText().toString().trim()));
				}
				break;
			case 1:
				if(RxBus.newInstance().hasObservable()){
					RxBus.newInstance().send(new SearchEvent(2, searchEdt.getText().toString().trim()));
				}
				break;
		}
	}
	//搜索按钮放大镜
	@OnClick(R.id.img_btn_class2)
	void onSearchk(){
		// Opens the search bar and fills it with the query saved for the current page.
		shousuo();
		showEd2();
	}
	/**
	 * shousuo hides the header buttons and shows the search bar; quxiaoshosuo reverses both.
	 */
	public void shousuo(){
		hintOther();
		visiSearch();
	}
	public void quxiaoshosuo(){

		hintSearch();
		visiOther();
	}
	@OnClick(R.id.txt_search)
	void onSearchgo(){
		// The text is cleared before it is read below, so the event for the current page always
		// carries an empty string.
		quxiaoshosuo();
		searchEdt.setText("");
		value = infoViewPager.getCurrentItem();
		switch (value) {
			case 0:
				if(RxBus.newInstance().hasObservable()){
					RxBus.newInstance().send(new SearchEvent(0, searchEdt.getText().toString().trim()));
				}
				break;
			case 1:
				if(RxBus.newInstance().hasObservable()){
					RxBus.newInstance().send(new SearchEvent(2, searchEdt.getText().toString().trim()));
				}
				break;
		}
	}
	@OnClick(R.id.imageView1)
	void onChangeType() {
		int index = infoViewPager.getCurrentItem();
		// Filtering is allowed only for level 0: on page 0 the button toggles the right drawer,
		// and on page 1 it shows a tip bubble anchored at the second tab instead, matching the
		// gray label doSelect gives the filter there.
		if(!TextUtils.isEmpty(MainActivity.levelid) && Integer.valueOf(MainActivity.levelid) == 0){
			if (index == 0) {
				if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
					drawerLayout.closeDrawer(Gravity.RIGHT);
				} else {
					drawerLayout.openDrawer(Gravity.RIGHT);
				}
			} else if (index == 1) {
				Log.v("lk","不能点击");
				new EasyDialog(this)
						.setLayoutResourceId(R.layout.layout_tip_image_text3)//layout resource id
						.setGravity(1)
						.setBackgroundColor(getResources().getColor(R.color.base_dipvipbg))
						.setLocationByAttachedView(myorderrg2)
						.setAnimationTranslationShow(0, 350, 400, 0)
						.setAnimationTranslationDismiss(0, 350, 0, 400)
						.setTouchOutsideDismiss(true)
						.setMatchParent(false)
						.setMarginLeftAndRight(24, 24)
						.setOutsideColor(getResources().getColor(R.color.outside_color_trans))
						.setOnEasyDialogDismissed(new EasyDialog.OnEasyDialogDismissed() {
							@Override
							public void onDismissed() {

							}
						})
						.setOnEasyDialogShow(new EasyDialog.OnEasyDialogShow() {
							@Override
							public void onShow() {

							}
						})
						.show();

			}

		}else{
			// Other levels get a toast, and the customer-list button is hidden.
			AppUtility.showVipToast("当前角色不能进行筛选操作");
			upTxt.setVisibility(View.GONE);
		}
	}
	/**
	 * 切换到第一页
	 */
	@OnClick(R.id.rbtn_order)
	void onDaifukuan() {
		doSelect(0);
	}
	/**
	 * 切换到第二页
	 */
	@OnClick(R.id.rbtn_overdue_mycoupon)
	void onDaishouhuo() {
		doSelect(1);
	}
	private void initIndicator() {
		int width;
		if(TextUtils.isEmpty(MainActivity.levelid)){
			width = AppUtility.getScreenWidth(this) - (int) mContext.getResources().getDimension(R.dimen.x85) * 2;
		}else if(Integer.valueOf(MainActivity.levelid) == 0){
			width = AppUtility.getScreenWidth(this) - (int) mContext.getResources().getDimension(R.dimen.x85) * 2;
		}else{
			width = AppUtility.getScreenWidth(this);
		}
		// Level 0 and an empty levelid reserve two x85 margins, other levels use the full screen
		// width; each tab is width/2 wide and the bar is half a tab. For width 1000, offSet is
		// 250, the bar spans 125 to 375, centred in the first half, and page 1 lies 500 to the
		// right.
		offSet=width/2/2;
		LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(offSet, getResources().getDimensionPixelSize(R.dimen.y2));
		layoutParams.setMargins(offSet/2, 0, 0, 0);
		indicatorTxt.setLayoutParams(layoutParams);
	}
	/**
	 * viewpager 适配器
	 */
	public class ShopWareDisplayViewPagerAdapter extends FragmentStatePagerAdapter {

		/**
		 * Fragments in the order they were added; a page position is an index into this list.
		 */
		private List<Fragment> list=new ArrayList<Fragment>();


		public ShopWareDisplayViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}
		public void addFragment(Fragment fragment){
			list.add(fragment);
		}
		@Override
		public int getCount() {
			return list.size();
		}
	}

	/**
	 * 初始化ViewPager,Fragment 适配器
	 */
	private void initViewPager() {
		viewPagerAdapter=new ShopWareDisplayViewPagerAdapter(getSupportFragmentManager());
		// Add order fixes page numbers: the total fragment is page 0 and the sort fragment page 1,
		// which the search codes 0 and 2 and the filter rules rely on.
		viewPagerAdapter.addFragment(VipInOrderMeetTotalFragment.newInstance());
		viewPagerAdapter.addFragment(VipInOrderMeetSortFragment.newInstance());
		infoViewPager.setAdapter(viewPagerAdapter);
		// With two pages, a limit of 2 keeps both fragments attached while switching.
		infoViewPager.setOffscreenPageLimit(2);
		//设置viewPager滑动监听
		infoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab bar and indicator in step when the page changes from code; the
				// setCurrentItem inside doSelect targets the page that is already current.
				radioButtons.get(position).setChecked(true);
				doSelect(position);

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Runs after initIndicator in onCreate because a start page other than 0 fires
		// onPageSelected, whose animation needs offSet already set.
		infoViewPager.setCurrentItem(value);

	}

	/**
	 * Single path for every page switch from a tab click or the pager listener: stores the index,
	 * checks the tab, moves the pager, grays the filter label on page 1, then animates the bar and
	 * restores that page's search state.
	 */
	private void doSelect(int index) {
		value = index;
		radioButtons.get(index).setChecked(true);
		infoViewPager.setCurrentItem(index);
		if(index == 1){
			showFilter.setTextColor(getResources().getColor(R.color.base_huise));
		}else{
			showFilter.setTextColor(getResources().getColor(R.color.vipfont_black_content));
		}
		doAnimation(index);
	}
	/**
	 * 底部的移动指示条动画
	 * A simpler approach would be to use the TranslateAnimation class, and just use the
	 * toXValue and toYValue parameters to set the final destination for the animation.
	 * We'll also use the setFillAfter(true) method so that the item stays at the
	 * new position when the animation is completed, instead of turning back to its original position.
	 */
	private void doAnimation(int index) {
		// Positions are multiples of one tab width, offSet*2: with offSet 250, page 0 to page 1
		// runs from 0 to 500, and oldIndex is updated below so the next move starts where this one
		// ended.
		Animation animation= new TranslateAnimation(offSet*2*oldIndex, offSet*2*index, 0, 0);
		animation.setDuration(400);
		animation.setFillAfter(true);
		indicatorTxt.startAnimation(animation);
		oldIndex=index;
		value = index;
		showEd();
	}
	/**
	 * Restores the current page's search state: page 0 reads TOTAL and page 1 reads SORT; a saved
	 * query reopens the search bar with that text, an empty one closes the bar.
	 */
	public void showEd(){
		int index = infoViewPager.getCurrentItem();
		if(index == 0){
			onefindBox = PrefUtility.get("TOTAL", "");
			Log.v("lk", onefindBox + "第一个");
			if (TextUtils.isEmpty(onefindBox)) {
				quxiaoshosuo();
			} else {
				searchEdt.setText(onefindBox);
				shousuo();
				Log.v("lk", onefindBox + "第一个" + 1);
			}
		}else if(index == 1){
			threefindBox = PrefUtility.get("SORT", "");
			Log.v("lk", threefindBox + "第三个" + 0);
			if (TextUtils.isEmpty(threefindBox)) {
				quxiaoshosuo();
			} else {
				searchEdt.setText(threefindBox);
				shousuo();
				Log.v("lk", threefindBox + "第三个" + 1);
			}
		}

	}
	/**
	 * Same lookup as showEd but only fills the text field and leaves the bar's visibility to the
	 * caller; onSearchk opens the bar first.
	 */
	public void showEd2(){
		int index = infoViewPager.getCurrentItem();
		if(index == 0){
			onefindBox = PrefUtility.get("TOTAL", "");
			Log.v("lk", onefindBox + "第一个");
			if (TextUtils.isEmpty(onefindBox)) {
				searchEdt.setText("");
			} else {
				searchEdt.setText(onefindBox);
				Log.v("lk", onefindBox + "第一个" + 1);
			}
		}
		if(index == 1){
			threefindBox = PrefUtility.get("SORT", "");
			Log.v("lk", threefindBox + "第三个" + 0);
			if (TextUtils.isEmpty(threefindBox)) {
				searchEdt.setText("");
			} else {
				searchEdt.setText(threefindBox);
				Log.v("lk", threefindBox + "第三个" + 1);
			}
		}
	}
	//隐藏其他控件
	public void hintOther(){
		upTxt.setVisibility(View.GONE);
		cartTxt.setVisibility(View.GONE);
		search_btn.setVisibility(View.GONE);
	}
//显示其他控件
	public void visiOther(){
		// GoneVisi re-applies the level rule, so the customer-list button comes back only for
		// level 0, while the cart text and search button always come back.
		GoneVisi();
		cartTxt.setVisibility(View.VISIBLE);
		search_btn.setVisibility(View.VISIBLE);
	}
	//显示搜索框
	public void visiSearch(){
		searchrl.setVisibility(View.VISIBLE);
		searchTxt.setVisibility(View.VISIBLE);
	}
	//隐藏搜索框
	public void hintSearch(){
		searchrl.setVisibility(View.GONE);
		searchTxt.setVisibility(View.GONE);
	}
	/**
	 * Returns the activity last created, as stored in onCreate.
	 */
	public static VipInOrderShopCatActivity getInstance() {
		return instance;
	}
	private void animateSampleTwo(RelativeLayout showPic) {
		// Moves the title layout 1000 units upward over 300 ms with ease-in-out timing.
		PropertyAction fabAction=PropertyAction.newPropertyAction(showPic).
				translationY(-1000).duration(300).interpolator(new AccelerateDecelerateInterpolator()).
				build();
		Player.init().
				animate(fabAction).
				play();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.v("lk","到了这一步2");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_in_order_shop_cat);
		ButterKnife.bind(this);
		// The caller can pick the start page with the index extra; it defaults to 0 and is applied
		// by initViewPager.
		value = getIntent().getIntExtra("index", 0);
		// Seeds both caret lists with the signed-in customer before the bus subscription can
		// deliver changes.
		doVisi();
		instance = this;
		// Registered so that a second back press can finish every listed activity.
		MyApplication.listActivity.add(this);
		initView();
		GoneVisi();
		infoViewPager.setNoScroll(true);
		animateSampleTwo(llomtitle);
		initIndicator();
		_rxSubscription();
		initViewPager();
		initEvents();
		// Starts the customer fetch last; the grid adapter is created when it completes.
		new MySlideingTask().execute();

	}
	private void initEvents() {
		//为drawerLayout设置绑定监听器
		drawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			/**
			 * drawer的状态值
			 * SlideState idle = 0     //空闲状态
			 * SlideState dragging = 1 //拖动状态
			 * SlideState settling = 2  //设置状态
			 */
			@Override
			public void onDrawerStateChanged(final int newState) {
				Log.v("lk", newState + "状态值");
				// For levels other than 0, any drawer state change closes the drawer; both
				// branches make the same call.
				if(Integer.valueOf(MainActivity.levelid) != 0){
					if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
						drawerLayout.closeDrawer(Gravity.RIGHT);
					} else{
						drawerLayout.closeDrawer(Gravity.RIGHT);
					}
				}

			}

			@Override
			public void onDrawerSlide(final View drawerView, final float slideOffset) {
				//抽屉滑动状态
				Log.v("lk", "打开中");
			}

			/**
			 * 右菜单打开状态
			 */
			@Override
			public void onDrawerOpened(final View drawerView) {
				// Unlocking while open lets the user swipe the drawer shut; onDrawerClosed locks
				// it again, so swiping can only close it.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				Log.v("lk", "已打开");
				if(RxBus.newInstance().hasObservable()){
					RxBus.newInstance().send(new HomepageTabEvent(1, "tag"));
				}
			}

			/**
			 * 右菜单关闭状态
			 */
			@Override
			public void onDrawerClosed(final View drawerView) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				Log.v("lk","已关闭");
				if(RxBus.newInstance().hasObservable()){
					RxBus.newInstance().send(new HomepageTabGoneEvent(0, "tag"));
				}
			}
		});
	}
	private void _rxSubscription() {
		Subscription subscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object event) {
						// getIsCheck 1 adds the event's id to omepidlist2 and its name to
						// omepidlist, and any other value removes them; entries are kept as
						// caret-wrapped segments, so '^12^' plus id 34 becomes '^12^34^', and
						// duplicates are found by the caret-wrapped form.
						if (event instanceof SlideCartWayEvent) {
							Log.v("lk", "到了SlideCartTotal步");
							SlideCartWayEvent et = ((SlideCartWayEvent) event);
							String omepname = et.getInfo3();
							String omepid = et.getInfo2();
							if (et.getIsCheck() == 1) {
								// An empty list gets the id followed by a caret; a non-empty list
								// already ends with a caret, so appending 'id^' keeps the segments
								// intact.
								if(omepidlist2.equals("")){
									Log.v("lk","增加无数据时");
									omepidlist2 = omepid + "^";
								}else{
									Log.v("lk","增加有数据");
									//判断是否存在
									String omepidEntry = "^" + omepid + "^";
									if(omepidlist2.contains(omepidEntry)){
										Log.v("lk","加已有的epid时  不做任何处理");
									}else{
										omepidlist2 = omepidlist2 + omepid + "^";
									}

								}
								// After an add the list is not empty, so doVisi only saves the id
								// list here.
								doVisi();
							}else{
								// Removal matches the value wrapped in carets, like adding, so an id
								// that is the tail of another id leaves that id whole.
								String omepidEntry = "^" + omepid + "^";
								Log.v("lk", "减少 2个字符上" + omepidlist2);
								if (omepidlist2.contains(omepidEntry)) {
									// Replacing the entry with a single caret keeps its
									// neighbours' carets: '^12^34^56^' minus 34 becomes '^12^56^'.
									omepidlist2 = omepidlist2.replace(omepidEntry, "^");
									Log.v("lk", "减少 22个字符上" + omepidlist2);
									Log.v("lk", "减少 2个字符上");
									if (omepidlist2.toString().trim().replace(" ", "").equals("")) {
										omepidlist2 = "";
										Log.v("lk", "减少到无字符");
									}
								}
							}
							//2个返回结果
							if (et.getIsCheck() == 1) {
								if(omepidlist.equals("")){
									Log.v("lk","增加无数据时");
									omepidlist = omepname + "^";
								}else{
									Log.v("lk","增加有数据");
									//判断是否存在
									String omepnameEntry = "^" + omepname + "^";
									if(omepidlist.contains(omepnameEntry)){
										Log.v("lk","加已有的epid时  不做任何处理");
									}else{
										omepidlist = omepidlist + omepname + "^";
									}

									}
								doVisi();
							}else{
								String omepnameEntry = "^" + omepname + "^";
								if (omepidlist.contains(omepnameEntry)) {
									omepidlist = omepidlist.replace(omepnameEntry, "^");
									Log.v("lk", "减少 2个字符上");
									if (omepidlist.toString().trim().replace(" ", "").equals("")) {
										omepidlist = "";
										Log.v("lk", "减少到无字符");
									}
								}
							}

							omepidlist = omepidlist.toString().trim().replace(" ", "");
							omepidlist2 = omepidlist2.toString().trim().replace(" ", "");
							PrefUtility.put("VipOrderomepidlist",omepidlist2 );
							Log.v("lk4","VipOrderomepidlist保存的值" + omepidlist2);
							// Removing the last name leaves '^' rather than an empty string,
							// because the blank check above does not catch it; this branch then
							// restores the default label.
							if (omepidlist.toString().trim().equals("^") ) {
								Log.v("lk2", "为空");
								myorderrg.setText("我的订单");
							}else{
								// split drops the trailing empty piece but keeps the leading one:
								// '^Alpha^' gives two pieces, a single name shown as 'Alp' plus
								// the suffix because names longer than four characters are cut to
								// three, and '^A^B^' gives three pieces, shown as the combined
								// label.
								String[] omepnames = omepidlist.split("\\^");
								if(omepnames.length == 2){
									if(omepnames[1].length() > 4){
										myorderrg.setText(omepnames[1].substring(0,3) + "的订单");
									}else{
										myorderrg.setText(omepnames[1] + "的订单");
									}
								}else if(omepnames.length >= 3){
									myorderrg.setText("合计订单");
								}
							}
						}
					}
				});
		addSubscription(subscription);
	}

/**
 * Created lazily so all subscriptions end up in one composite that onDestroy can cancel together.
 */
private void addSubscription(Subscription subscription) {
	// 为空时先创建CompositeSubscription，再添加进去
	if (this._subscription == null) {
		this._subscription = new CompositeSubscription();
	}
	this._subscription.add(subscription);
}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the filter text shimmer and unsubscribes from the bus so events no longer reach
		// this screen after it is destroyed.
		shimmer.cancel();
		// 为了避免Observable持续发射数据，如果订阅者不存在则取消订阅，防止内存泄漏
		if (this._subscription != null) {
			this._subscription.unsubscribe();
		}
	}
	public void showProgressBar() {
		// Posts to the UI thread because doInBackground calls this method; the dialog field is the
		// one onPostExecute later dismisses.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = LoadingDialog.getLoadingDialog(
						VipInOrderShopCatActivity.this);
				dialog.show();
			}
		});
	}
	//点击两次退出
	private Boolean isExit = false;
	@Override
	public void onBackPressed() {
		// An open drawer absorbs the back press. Otherwise the first press arms isExit and shows a
		// toast, and a timer disarms it after 2000 ms; a second press within that window clears
		// the saved queries and finishes every activity in MyApplication.listActivity.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawer(Gravity.RIGHT);
		} else {
			if (isExit) {
				//将全局变量置零
				PrefUtility.put("SORT","");
				PrefUtility.put("TOTAL","");
				PrefUtility.put("JXS","");
				for(Activity act : MyApplication.listActivity){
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
				time.schedule(timeTask, 2000);
			}

		}

	}

	/**
	 * Fetches the customer list for the drawer grid: doInBackground posts a signed request and
	 * turns each row into a Jxchz, and onPostExecute, on the UI thread, removes repeated ids and
	 * builds the adapter once.
	 */
	class MySlideingTask extends AsyncTask<String,Void,ArrayList<Jxchz>>{


		@Override
		protected void onPostExecute(ArrayList<Jxchz> result) {
			super.onPostExecute(result);
			LoadingDialog.setLoadingDialogDismiss(dialog);
			Log.v("lk","到了侧滑栏结果");
			if(result!=null){
				list = result;
				//过滤掉重复数据
				for (int i = 0; i < result.size(); i++) {
					for (int j = result.size() - 1; j > i; j--) {
						if (result.get(i).getSort1()
								.equals(result.get(j).getSort1())) {
							result.remove(j);
						}
					}
				}

				// An existing adapter is left as it is and receives none of these rows; onrestart
				// nulls it to force a rebuild.
				if (adapter == null) {
					Log.v("lk","到了这一步adapter==null");
					adapter = new VipCartGuestViewAdapter(VipInOrderShopCatActivity.this, result);
					gg_guest.setAdapter(adapter);
				}else{
					Log.v("lk","到了这一步adapter！=null");
				}
			}
			}

		@Override
		protected ArrayList<Jxchz> doInBackground(String... params) {

			showProgressBar();
			String urlStr  = "http://server.example:62210/skyderp/ord?action=listcustomuser";
			try {
				// Requests page 1 with up to 1000 rows, sorted ascending by omepid, for
				// MainActivity.omid with an empty findbox.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("pelvarel", "20150107");
				jsonObject.put("omid", MainActivity.omid);
				jsonObject.put("order", "asc");
				jsonObject.put("sort", "omepid");
				jsonObject.put("page", 1);
				jsonObject.put("rows", 1000);
				jsonObject.put("findbox", "");
				// SignatureUtil returns the payload and its signature as two entries, sent as the
				// data and sign form fields; a null result is thrown as an exception and ends in
				// the catch below.
				String[] signs = SignatureUtil.getData(jsonObject.toString());
				if (signs == null) {
					throw new NullPointerException(
							"The data is empty!!");
				}
				URI uri = URI.create(urlStr);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair(
						"data", signs[0]));
				formparams.add(new BasicNameValuePair("sign",
						signs[1]));
				String response = HttpUtils.post(uri, formparams);
				final JSONObject json = new JSONObject(response);
				Log.v("lk",json.toString() + "解析的数据");
				Log.v("lk",json.toString() + "解析的数据");
				Log.v("lk",json.toString() + "解析的数据");
				// Any response whose text contains syserror is treated as an error: the message is
				// shown in a dialog on the UI thread and the task returns null.
				if(json.toString().contains("syserror")){
					final String syserror = json.getString("syserror");
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ShowDialog.showPromptDialog(VipInOrderShopCatActivity.this, MainActivity.accid, MainActivity.accname, syserror);
						}
					});
				}else{
					total = json.getInt("total");
					if (total > 0) {
						JSONArray array = json.getJSONArray("rows");
						for (int i = 0; i < array.length(); i++) {
							// Column mapping: OMEPID goes to sort1, the key used for
							// de-duplication, OMEPNAME to sort2, REMARK to sort3, JS to sort4 and
							// OMEPNO to sort5; each row starts unchecked.
							JSONObject obj = array.getJSONObject(i);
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
							mybuy.setIsCheck(0);
							listMybuy.add(mybuy);
						}
						return listMybuy;
					}else{
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppUtility.showVipWarningToast("查询失败请检查网络连接");
							}
						});
					}
				}
			} catch (Exception e) {
				// Network and parsing failures are only logged; onPostExecute then receives null
				// and leaves the grid as it was.
				e.printStackTrace();
			}
			return null;

		}
	}
	/**
	 * Shows the customer-list button, lineCut and llos only for level 0; an empty or any other
	 * level hides all three.
	 */
	public void GoneVisi() {
		if(TextUtils.isEmpty(MainActivity.levelid)){
			upTxt.setVisibility(View.GONE);
			lineCut.setVisibility(View.GONE);
			llos.setVisibility(View.GONE);
		}else if(Integer.valueOf(MainActivity.levelid) == 0){
			upTxt.setVisibility(View.VISIBLE);
			lineCut.setVisibility(View.VISIBLE);
			llos.setVisibility(View.VISIBLE);
		}else{
			upTxt.setVisibility(View.GONE);
			lineCut.setVisibility(View.GONE);
			llos.setVisibility(View.GONE);
		}
	}
	/**
	 * Caret-delimited customer names, read only to choose the first tab's label.
	 */
	private String omepidlist = "";
	/**
	 * Caret-delimited customer ids, saved to VipOrderomepidlist after every change.
	 */
	private String omepidlist2 = "";
	/**
	 * Refills either list with the signed-in customer's own entry when it is exactly empty, then
	 * saves the id list.
	 */
	public void doVisi(){
			if(omepidlist.equals("")){
				Log.v("lk","刷新无数据时0");
				omepidlist = "^" + MainActivity.epname + "^";
			}
		if(omepidlist2.equals("")){
			Log.v("lk","刷新无数据时0");
			omepidlist2 = "^" + MainActivity.epid + "^";
		}
		PrefUtility.put("VipOrderomepidlist",omepidlist2 );
		Log.v("lk4","VipOrderomepidlist保存的值" + omepidlist2);
	}
	private void addGreenToolTipView() {
		ToolTip toolTip = new ToolTip()
				.withText("客户选择")
				.withShadow()
				.withTextColor(getResources().getColor(R.color.white))
				.withColor(getResources().getColor(R.color.base_dipvipbg))
				.withAnimationType(ToolTip.AnimationType.FROM_TOP);
		// Anchors the tooltip to the filter view; clicking the tooltip drops the stored reference.
		mGreenToolTipView = mToolTipFrameLayout.showToolTipForView(toolTip, findViewById(R.id.imageView1));
		mGreenToolTipView.setOnToolTipViewClickedListener(new ToolTipView.OnToolTipViewClickedListener() {
			@Override
			public void onToolTipViewClicked(ToolTipView toolTipView) {
				mGreenToolTipView = null;
			}
		});
	}

	private ToolTipView mGreenToolTipView;

	private ToolTipRelativeLayout mToolTipFrameLayout;
}
