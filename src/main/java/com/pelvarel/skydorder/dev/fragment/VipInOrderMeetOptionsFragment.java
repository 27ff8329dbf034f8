/*
 * Shows a paged, filterable list of order goods as either a two-column or a single-column list,
 * and keeps both lists fed with the same rows. Filter state lives in fields that RxBus events
 * change. Most events clear the rows, reset page to 1 and start a MyTask, which posts the filters
 * as a signed JSON request, adds the returned rows to a copy of the current list, drops rows with
 * repeated sort names and hands the result to both adapters. Scrolling to the end loads the next
 * page until the list size reaches the server total, and pull-to-refresh reloads page 1. A barcode
 * event instead looks up one ware and opens its detail screen, and showNum reports to the host
 * activity how many filters are active.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetAllAdapter;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetSingleAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.lib.MultiColumnListView;
import com.pelvarel.skydorder.dev.lib.internal.PLA_AbsListView;
import com.pelvarel.skydorder.dev.rxbus.ALLChangeWayEvent;
import com.pelvarel.skydorder.dev.rxbus.BandSortWayEvent;
import com.pelvarel.skydorder.dev.rxbus.BandWayEvent;
import com.pelvarel.skydorder.dev.rxbus.ChanShanEvent;
import com.pelvarel.skydorder.dev.rxbus.DefaultSortWayEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageCodeoneEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageSearchEvent;
import com.pelvarel.skydorder.dev.rxbus.MustbjWayEvent;
import com.pelvarel.skydorder.dev.rxbus.PriceSortWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.ShaoMaWayEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideBrandEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideEditPriceWayEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideEditPriceWayEvent2;
import com.pelvarel.skydorder.dev.rxbus.SlideShanpinWayEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideTypeWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.animation.Rotate3dAnimation;
import com.pelvarel.skydorder.dev.view.waveFresh.WaveSwipeRefreshLayout;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to scroll events from both list views, so a single onScroll/onScrollStateChanged pair
 * drives paging for whichever list is on screen.
 */
public class VipInOrderMeetOptionsFragment extends Fragment implements PLA_AbsListView.OnScrollListener {

	private String key;
	private Context mContext;
	/**
	 * Written by onScroll and compared in onScrollStateChanged; when the two are equal, the last
	 * row is on screen.
	 */
	private int totalDoneItemCount;
	private int lastVisibleDoneItem ;
	/**
	 * Guards against starting a second page load while one is pending. It is set before a load and
	 * cleared in onPostExecute.
	 */
	private boolean isDoneLoading;
	private TextView titleTxt;
	private ImageView notice;
	private Intent intent;

	private TextView totalRecord;
	private View view;
	private MultiColumnListView mListView = null;
	private MultiColumnListView mSingleListView = null;
	private VipInOrderMeetAllAdapter allAdapter ;
	private VipInOrderMeetSingleAdapter singleAdapter ;
	private String position = "0";//当前条目页
	private int page = 1;// 哪一页
	private int total = 0;// 总记录条数
	private int columnMode = 0;// 0显示双排列表，1显示单排列表
	private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
	private String accid = "1";//登录的用户
	private String provid = "";// 厂商id
	private String brandid = "";// 品牌id
	private VipInOrderActivity vipInOrderActivity;
	private int mClomtotal = 2;

	private LayoutInflater inflater;
	private String jxstag;
	private String stagtag;

	private int listSize = 0;
	private TextView showRecord;


	private int logTag = 10;
	/**
	 * The loading dialog shared by page loads and barcode lookups. onPostExecute sets it to null
	 * after dismissing it, so the next showProgressBar builds a fresh one.
	 */
	private Dialog dialog;
	/**
	 * Recomputed from scratch by showNum on every load result, then reported to the host activity.
	 */
	private int chosenNum = 0;
	private int typelistNum = 0;

	private ImageView topImg;
	/**
	 * Sent unchanged as ordbj in each page request and replaced only by BandWayEvent.
	 */
	private int ordbj = 2;
	private String accidorder;
	/**
	 * "0" means no wave filter. BandSortWayEvent may set "9999" or "888"; both are sent to the
	 * server as "0", but showNum counts "888" as an active filter.
	 */
	private String waveid = "0";
	/**
	 * Used only while maxtag is "aa"; a value of "999" is sent to the server as an empty string.
	 */
	private String salerange = "";
	/**
	 * Half the screen width and height, used as the pivot of the 3D flip in startAnimation.
	 */
	private float mCenterX;
	private float mCenterY;

	private String order = "asc";

	private String sort = "wareno";

	/**
	 * "-1" in both minsale and maxsale marks "no typed price range"; these values are sent only
	 * when maxtag is "bb".
	 */
	private String minsale = "-1";
	private String maxsale = "-1";
	/**
	 * Chooses the price filter mode: "aa" sends salerange, and "bb" sends minsale and maxsale.
	 * doInBackground also saves this mode under "salerangetype" for SlideEditPriceWayEvent2 to
	 * read.
	 */
	private String maxtag = "aa";
	/**
	 * Search text from HomepageSearchEvent, sent as findbox. RestartWayEvent does not reset it.
	 */
	private String findbox = "";

	private String scans = "";
	private String omid;

	private String paramInfo;

	private String output;

	private WaveSwipeRefreshLayout refreshLayout;
	private RelativeLayout textViewfy02;

	/**
	 * Selected type names, delimited by carets, such as "^A^B^"; SlideTypeWayEvent edits it and
	 * showNum counts its entries.
	 */
	private String typelist = "";
	private String number;
	/**
	 * Together with tjtag, "0" means the filter is off; MustbjWayEvent writes both and falls back
	 * to "0" when the event value is empty.
	 */
	private String mustbj = "0";
	private CompositeSubscription _subscription;
	private String tjtag = "0";
	// The latest load; an earlier one still running when it starts is dropped
	private MyTask task;

	public VipInOrderMeetOptionsFragment() {
	}
	public static VipInOrderMeetOptionsFragment newInstance() {
		VipInOrderMeetOptionsFragment fragment = new VipInOrderMeetOptionsFragment();
		return fragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView must run before RxBusObservers and the first load, because the event handlers
		// and MyTask both use the views it looks up.
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_vipinordermmeet_allgood,container, false);
		page = 1;
		initView();
		RxBusObservers();
		Log.v("lk","到lazy这一步");
		// The first page load; each later reload is started by scrolling, pull-to-refresh or a bus
		// event.
		new MyTask().execute();
		return view;
	}

	private void initView() {
		accid = MainActivity.accid;
		vipInOrderActivity = (VipInOrderActivity)getActivity();
		// Host activity, used by the event handlers and showNum to update its header text and
		// filter count.
		key = SignatureUtil.getSignature(MainActivity.epid);
		//接收跳转
		stagtag = getActivity().getIntent().getStringExtra("stagtag");
		textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);

		notice = (ImageView) view.findViewById(R.id.listitem_image);
		// getWidth/getHeight give the display size in pixels. For example, a 1080×1920 screen
		// gives a pivot of (540, 960).
		mCenterX = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth() / 2;
		mCenterY = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight() / 2;
		mContext = getActivity();
		topImg = (ImageView) view.findViewById(R.id.ib_view);
		titleTxt = (TextView) view.findViewById(R.id.textView77);
		refreshLayout = (WaveSwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
		mListView = (MultiColumnListView) view.findViewById(R.id.list);
		mListView.setOnScrollListener(this);
		mSingleListView = (MultiColumnListView) view.findViewById(R.id.singlelist);
		mSingleListView.setOnScrollListener(this);
		showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
		totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
		jxstag = getActivity().getIntent().getStringExtra("jxstag");
		Log.v("lk","全部" + omid);


		// Jumps both lists to position 1 and invalidates the adapter of whichever list is visible;
		// the single list's visibility tells which mode is on screen.
		topImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSingleListView.getVisibility() == View.GONE) {
					if (allAdapter != null) {
						mListView.setSelection(1);
						mSingleListView.setSelection(1);
						allAdapter.notifyDataSetInvalidated();
					}
				} else if (mSingleListView.getVisibility() == View.VISIBLE) {

					if (singleAdapter != null) {
						mListView.setSelection(1);
						mSingleListView.setSelection(1);
						singleAdapter.notifyDataSetInvalidated();
					}
				}
			}
		});
		// Resets to page 1 and empties the visible list's adapter before reloading.
		refreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				if (mSingleListView.getVisibility() == View.GONE) {
					Log.v("lk","显示的是双排");
					if (allAdapter == null) {
						Log.v("lk","显示的是双排");
					} else {
						allAdapter.clear();
					}

				} else if (mSingleListView.getVisibility() == View.VISIBLE) {
					Log.v("lk","显示的是单排");
					if (singleAdapter == null) {
						Log.v("lk","显示的是单排");
					} else {
						singleAdapter.clear();
					}
				}
				new MyTask().execute();
				// Stops the refresh animation after a fixed 1100 ms, whether or not the load has
				// finished by then.
				new Handler().postDelayed(new Runnable() {
					@Override public void run() {
						refreshLayout.setRefreshing(false);
					}
				}, 1100);

			}
		});
		// 下拉圆圈的颜色
		refreshLayout.setColorSchemeColors(Color.WHITE);
		// 水球的颜色
		refreshLayout.setWaveColor(getResources().getColor(R.color.base_vipbg));
		// 下拉刷新的下拉高度
		refreshLayout.setMaxDropHeight(400);

	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	/**
	 * Called from onScrollStateChanged with isDoneLoading already true. When the list size equals
	 * the server total, only the toast runs and isDoneLoading stays true, so later scrolls to the
	 * end start nothing until another load finishes.
	 */
	private void onLoad() {
		if (list.size() == total) {
			AppUtility.showVipDoneToast("已加载完全部数据");
		} else {
			new MyTask().execute();
		}
	}


	/**
	 * One subscription to the app-wide bus handles every event type by instanceof checks. The
	 * subscription is added to _subscription so that onDestroyView releases it.
	 */
	private void RxBusObservers() {
		Subscription subscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object object) {
						//切换排列方式
						if(object instanceof ALLChangeWayEvent){
							// Only flips the layout; no data is reloaded, since both adapters
							// already hold the same rows.
							page = 1;
							//显示的是双排
							if (mSingleListView.getVisibility() == View.GONE) {
								mListView.setSelection(1);
								mSingleListView.setSelection(1);
								startAnimation();

							} else if (mSingleListView.getVisibility() == View.VISIBLE) {
								mListView.setSelection(1);
								mSingleListView.setSelection(1);
								startAnimation();
							}
							Log.v("lk","到了这一步");

						}else if(object instanceof MustbjWayEvent){
							Log.v("lk","到了这eee步");
							MustbjWayEvent et = (MustbjWayEvent) object;
							mustbj = et.getInfo();
							tjtag = et.getInfo2();
							// Empty values fall back to "0" so the request and showNum always see
							// a concrete flag.
							if (TextUtils.isEmpty(mustbj)) { mustbj = "0"; }
							if (TextUtils.isEmpty(tjtag)) { tjtag = "0"; }
							if (allAdapter != null) {list.clear();
								allAdapter.clear();
							}
							if (singleAdapter != null) {list.clear();
								singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else if(object instanceof SlideEditPriceWayEvent){
							Log.v("lk","自己选择的价格");
							SlideEditPriceWayEvent et = (SlideEditPriceWayEvent) object;
							minsale = et.getInfo();
							maxsale = et.getInfo2();
							// Both bounds are needed to switch to typed-price mode "bb"; if either
							// is empty, the fields go back to "aa" and the "-1" sentinels.
							if (!TextUtils.isEmpty(minsale) && !TextUtils.isEmpty(maxsale)) {
								maxtag = "bb";
							} else {
								maxtag = "aa";
								maxsale = "-1";
								minsale = "-1";
							}
							if (allAdapter != null) {list.clear();
								allAdapter.clear();
							}
							if (singleAdapter != null) {list.clear();
								singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else if(object instanceof SlideEditPriceWayEvent2){
							Log.v("lk","侧护栏点确定");
							// doInBackground saves the mode of the last request here. While that
							// mode is "aa" (a preset range chosen), this event leaves the filters
							// alone and starts no reload.
							String salerangetype = PrefUtility.get("salerangetype","aa");
							if (salerangetype.equals("aa")) {
								Log.v("lk","价格还是选择的");
							} else {
								SlideEditPriceWayEvent2 et = (SlideEditPriceWayEvent2) object;
								minsale = et.getInfo();
								maxsale = et.getInfo2();
								if (!TextUtils.isEmpty(minsale) && !TextUtils.isEmpty(maxsale)) {
									maxtag = "bb";
								} else {
									maxtag = "aa";
									maxsale = "-1";
									minsale = "-1";
								}
								if (allAdapter != null) {list.clear();
									allAdapter.clear();
								}
								if (singleAdapter != null) {list.clear();
									singleAdapter.clear();
								}
								page = 1;
								new MyTask().execute();

							}
						}else if (object instanceof SlideShanpinWayEvent) {
							Log.v("lk","修改数量0");
							SlideShanpinWayEvent et = (SlideShanpinWayEvent) object;
							// Only events whose second value is 0 change a row. A tag of 10000 is
							// the position value the barcode lookup passes to the detail screen,
							// and such events update no row.
							if(et.getInfo2() == 0){
								String sum = et.getInfo();
								int position = et.getTag();
								if(position == 10000) {
									Log.v("lk","回来了");
								} else {
									allAdapter.updateNumberStatus(position,sum);
									singleAdapter.updateNumberStatus(position,sum);
								}
							}
						}else if (object instanceof DefaultSortWayEvent) {
							Log.v("lk","到了这eee步");
							DefaultSortWayEvent et = (DefaultSortWayEvent) object;
							sort = et.getInfo();
							order= et.getInfo2();
							// A reload happens only when both sort field and order are present;
							// otherwise the new values are stored and used by the next load.
							if (!TextUtils.isEmpty(sort) && !TextUtils.isEmpty(order)) {
								if (allAdapter != null) {list.clear();
									allAdapter.clear();
								}
								if (singleAdapter != null) {list.clear();
									singleAdapter.clear();
								}
								page = 1;
								new MyTask().execute();
							}
						} else if (object instanceof HomepageSearchEvent) {
							HomepageSearchEvent et = (HomepageSearchEvent) object;
							// Only tag 0 is handled here; findbox is set before the task starts so
							// that the request carries the new search text.
							if (et.getTag() == 0) {
								if (allAdapter != null) {list.clear();
									allAdapter.clear();
								}
								if (singleAdapter != null) {list.clear();
									singleAdapter.clear();
								}
								page = 1;
								findbox =et.getInfo();
								new MyTask().execute();
							}

						}else if(object instanceof HomepageCodeoneEvent){
							HomepageCodeoneEvent et =(HomepageCodeoneEvent) object;
							String scansf = et.getInfo();
							// A null barcode becomes an empty string before the lookup is posted.
							if(scansf == null){
								scans = "";
							} else {
								scans = scansf;
							}
							Log.v("lk", "scans是" + scans);
							getDatabyBarcode(scans);

						}else if(object instanceof RestartWayEvent){
							RestartWayEvent et = (RestartWayEvent)object;
							int tag = et.getTag();
							// Tag 0 resets wave, maker, brand, price, type and flag filters to
							// their defaults; sort, order, ordbj and findbox keep their values.
							if (tag == 0) {
								mustbj = "0";
								tjtag = "0";
								provid = "";brandid = "";waveid = "0";salerange= "";typelist = "";page = 1;
								maxsale = "-1";
								minsale = "-1";
								maxtag = "aa";
								if(allAdapter != null) {
									list.clear();allAdapter.clear();
								}
								if (singleAdapter != null) {
									list.clear();singleAdapter.clear();
								}
								new MyTask().execute();

							}
						}else if(object instanceof BandWayEvent){
							Log.v("lk","到了这eee步");
							BandWayEvent et = (BandWayEvent) object;
							ordbj =et.getTag();
							if(allAdapter != null) {
								list.clear();allAdapter.clear();
							}
							if (singleAdapter != null) {
								list.clear();singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else  if(object instanceof ChanShanEvent){
							Log.v("lk","到了这产商这一步");
							ChanShanEvent et = (ChanShanEvent) object;
							// "admin" clears the maker filter. Any other tag becomes provid, which
							// is sent only when non-empty. The event's info text goes to the host
							// activity's header.
							if(et.getTag().equals("admin")) {
								provid = "";
							} else {
								provid = et.getTag();
							}
							String proName = et.getInfo();
							vipInOrderActivity.editCanjia(proName);
							if(allAdapter != null) {
								list.clear();allAdapter.clear();
							}
							if (singleAdapter != null) {
								list.clear();singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else if(object instanceof SlideBrandEvent){
							Log.v("lk","到了这品牌这一步");
							SlideBrandEvent et = (SlideBrandEvent) object;
							if(et.getTag().equals("admin")) {
								brandid = "";
							} else {
								brandid = et.getTag();
							}
							String proName = et.getInfo();
							vipInOrderActivity.editBrand(proName);
							if(allAdapter != null) {
								list.clear();allAdapter.clear();
							}
							if (singleAdapter != null) {
								list.clear();singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else if(object instanceof BandSortWayEvent){
							Log.v("lk","到了这eee步");
							BandSortWayEvent et = (BandSortWayEvent) object;
							// A checked event sets "9999". Otherwise the event's wave id is used,
							// and "0" is mapped to "888" so that showNum can tell an explicit
							// choice from no filter.
							if(et.getIsCheck() == 1) {
								waveid = "9999";
							}else{
								waveid = et.getInfo2();
								if(waveid.equals("0")){
									waveid = "888";
								}
							}
							if(allAdapter != null) {
								list.clear();allAdapter.clear();
							}
							if (singleAdapter != null) {
								list.clear();singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else if(object instanceof PriceSortWayEvent){
							Log.v("lk","到了这eee步");
							PriceSortWayEvent et = (PriceSortWayEvent) object;
							// A checked event clears the preset range and returns to typed mode
							// "bb" only if a typed range is still set (min or max not "-1").
							if(et.getIsCheck() == 1) {
								page = 1;
								salerange = "";
								if (maxsale.equals("-1")&&minsale.equals("-1")) {
									maxtag = "aa";
								} else {
									maxtag = "bb";
								}

							}else{
								page = 1;
								salerange = et.getInfo2();
								maxtag = "aa";
							}
							// "999" is saved as an empty range, matching the way doInBackground
							// sends it.
							if(salerange.equals("999")){
								PrefUtility.put("salerange","");
							} else {
								PrefUtility.put("salerange",salerange);
							}
							if(allAdapter != null) {
								list.clear();allAdapter.clear();
							}
							if (singleAdapter != null) {
								list.clear();singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();

						}else if(object instanceof SlideTypeWayEvent){
							Log.v("lk","到了这eee步");
							SlideTypeWayEvent et = (SlideTypeWayEvent) object;
							String p_warename = et.getInfo2();
							// Adding to an empty list makes "^A^", and adding B then gives
							// "^A^B^". Removing A replaces "^A^" with "^", giving "^B^"; removing
							// B then leaves "^", which becomes the empty string.
							if(et.getIsCheck() == 1) {
								if (typelist.equals("")) {
									Log.v("lk", "增加无数据时");
									typelist = "^" + p_warename + "^";

								} else {
									Log.v("lk", "增加有数据");
									typelist = typelist + p_warename + "^";
								}
								page = 1;

							}else{
								String result = "^"+p_warename+"^";
								if(typelist.contains(result)){
									typelist = typelist.replace(result, "^");
									Log.v("lk", "减少 2个字符上");
									if(typelist.trim().replace(" ","").equals("^")){
										typelist = "";
										Log.v("lk", "减少到无字符");
									}
								}
								page = 1;
							}
							// Removes spaces so the stored list matches what contains() and
							// replace() look for on the next event.
							typelist = typelist.trim().replace(" ", "");
							if(allAdapter != null) {
								list.clear();allAdapter.clear();
							}
							if (singleAdapter != null) {
								list.clear();singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();
						}else if(object instanceof ShaoMaWayEvent){
							// Reloads page 1 with the current filters; the event's own contents
							// are not read.
							ShaoMaWayEvent scanEvent = (ShaoMaWayEvent) object;
							Log.v("lk", "从扫码过来的0000");
							if (allAdapter == null) {
								Log.v("lk","显示的是双排");
							} else {
								allAdapter.clear();
							}
							if (singleAdapter == null) {
								Log.v("lk","显示的是单排");
							} else {
								singleAdapter.clear();
							}
							page = 1;
							new MyTask().execute();
						}
					}
				});
		addSubscription(subscription);
	}

	/**
	 * All subscriptions are collected so onDestroyView can release them together.
	 */
	private void addSubscription(Subscription subscription) {
		if (_subscription == null) {
			_subscription = new CompositeSubscription();
		}
		_subscription.add(subscription);
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (_subscription != null) {
			// Made again with the next view in onCreateView, so the composite stays usable.
			_subscription.clear();
		}
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// Loads the next page only when the scroll has settled with the last row visible and no
		// load is pending. Setting isDoneLoading first stops a second idle event from starting
		// another load.
		if (totalDoneItemCount == lastVisibleDoneItem) {
			// 0: 滚动停止
			if (scrollState == SCROLL_STATE_IDLE) {
				if (!isDoneLoading) {
					isDoneLoading = true;
					onLoad();

				}
			}
		}

	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalDoneItemCount) {
		final View firstView = view.getChildAt(firstVisibleItem);
		// For example, rows 10 to 15 visible (first 10, count 6) gives 16; when the adapter also
		// holds 16 items, the end is reached.
		this.lastVisibleDoneItem = firstVisibleItem + visibleItemCount;
		this.totalDoneItemCount = totalDoneItemCount;

		// Once the fifth row scrolls past, the floating bar at textViewfy02 appears, animated only
		// when it was hidden before. Back near the top it hides, animated unless the list is at
		// its very first row.
		if (firstVisibleItem >= 5){
			if(textViewfy02.getVisibility() == View.GONE){
				textViewfy02.setAnimation(AppUtility.moveToViewLocation());
			}
			textViewfy02.setVisibility(View.VISIBLE);
		}else{
			textViewfy02.setVisibility(View.GONE);
			if(firstVisibleItem != 0) {
				textViewfy02.setAnimation(AppUtility.moveToViewBottom());
			}
		}

		// Pull-to-refresh is enabled only when the list is at its top edge, so a downward swipe
		// mid-list scrolls instead of refreshing.
		if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
			refreshLayout.setEnabled(true);
		} else {
			refreshLayout.setEnabled(false);
		}

	}

	public void showProgressBar() {
		// Callable from worker threads, since it always posts to the UI thread. The post may run
		// after the caller's network request has begun.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A barcode lookup and a page load can overlap; they share one dialog.
				if (dialog == null) {
					dialog = LoadingDialog.getLoadingDialog(getActivity());
				}
				dialog.show();
			}
		});
	}

	/**
	 * Drops the fractional part before parsing, so "12.50" yields 12. A string starting with "."
	 * is left whole, and parseInt then throws NumberFormatException.
	 */
	private int getIntMoneyNum(String moneyStr){
		int index = moneyStr.indexOf(".");
		if(index > 0){
			moneyStr = moneyStr.substring(0, index);
		}
		return Integer.parseInt(moneyStr);
	}
	/**
	 * Runs the lookup on a plain thread, and each outcome goes back to the UI thread to dismiss
	 * the dialog.
	 */
	private void getDatabyBarcode(final String barcode){
		new Thread(new Runnable() {
			@Override
			public void run() {
				showProgressBar();
				String url = "http://erp.example:62210/erp/ord";
				String action = "getwarebarcodebyno1";
				String urlString = url + "?action=" + action;
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("pelvarel", "20150107");
					jsonObject.put("barcode", barcode);
					jsonObject.put("omid", MainActivity.omid);
					// Columns requested for the barcode; only WAREID is read from the reply.
					String fieldlist = "A.BARCODE,A.WAREID,B.WARENO,B.WARENAME,B.UNITS,A.COLORID,C.COLORNAME,A.SIZEID,D.SIZENAME,B.ENTERSALE,B.RETAILSALE";
					jsonObject.put("fieldlist", fieldlist);
					// getData returns two strings, sent as the data and sign form fields. A null
					// return goes to the catch block and shows the network warning.
					String[] signs = SignatureUtil.getData(jsonObject.toString());
					if (signs == null) {
						throw new NullPointerException("The data is empty!!");
					}
					URI uri = URI.create(urlString);
					List<NameValuePair> formparams = new ArrayList<NameValuePair>();
					formparams.add(new BasicNameValuePair("data", signs[0]));
					formparams.add(new BasicNameValuePair("sign", signs[1]));
					String response = HttpUtils.post(uri, formparams);
					JSONObject json = new JSONObject(response);
					Log.v("lk", json.toString());
					// The check runs on the whole response text, so "syserror" anywhere in the
					// JSON takes this path.
					if (json.toString().contains("syserror")) {
						final String syserror = json.getString("syserror");
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingDialog.setLoadingDialogDismiss(dialog);
								ShowDialog.showPromptDialog(getActivity(), MainActivity.accid, MainActivity.accname, syserror);
							}
						});
					} else {
						int result = Integer.parseInt(json.getString("result"));
						// A result of 1 opens the ware's detail screen; any other value shows the
						// not-found toast.
						if (result == 1) {
							final String wareId = json.getString("WAREID");
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
												LoadingDialog.setLoadingDialogDismiss(dialog);
									Intent intent = new Intent(getActivity(), VipInOrderPicDetailActivity.class);
									intent.putExtra("wareid",wareId);
									intent.putExtra("fromtag",30);
									// Position 10000 marks the detail screen as opened from a
									// barcode; the SlideShanpinWayEvent handler skips this value.
									intent.putExtra("position", 10000);
									startActivity(intent);
									getActivity().overridePendingTransition(R.anim.push_down_in,R.anim.push_down_out);
								}
							});
						}else{
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									AppUtility.showVipInfoToast("未找到条码或非本次订货商品！");
									LoadingDialog.setLoadingDialogDismiss(dialog);
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.v("info", ".....json解析出现问题.....");
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
							LoadingDialog.setLoadingDialogDismiss(dialog);
						}
					});
				}
			}
		}).start(); }

	/**
	 * Turns the list container 0° to 90° around the screen centre in 100 ms. At the end, while it
	 * is edge-on, it swaps which list and title are shown and flips columnMode, then turns it 270°
	 * to 360° so the other list appears to rotate in.
	 */
	private void startAnimation() {
		Rotate3dAnimation outAnimation = new Rotate3dAnimation(0, 90, mCenterX, mCenterY);
		outAnimation.setDuration(100);
		outAnimation.setFillAfter(true);
		refreshLayout.startAnimation(outAnimation);
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (columnMode == 0) {
					mListView.setVisibility(View.GONE);
					mSingleListView.setVisibility(View.VISIBLE);
					titleTxt.setVisibility(View.GONE);
					columnMode = 1;
				} else {
					mSingleListView.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					titleTxt.setVisibility(View.VISIBLE);
					columnMode = 0 ;
				}

				Rotate3dAnimation inAnimation = new Rotate3dAnimation(270, 360, mCenterX,
						mCenterY);
				inAnimation.setDuration(100);
				inAnimation.setFillAfter(true);
				refreshLayout.startAnimation(inAnimation);

			}
		});

	}

	private void animateSampleTwo(ImageView showPic) {
		// Slides the empty-result image 2200 px to the right over 700 ms.
		PropertyAction fabAction = PropertyAction.newPropertyAction(showPic).translationX(2200).duration(700).interpolator(new AccelerateDecelerateInterpolator()).build();
		Player.init().animate(fabAction).play();
	}

	/**
	 * Background page load. doInBackground appends rows to this load's copy of the list;
	 * onPostExecute advances page and hands that list to both adapters, so the two-column and
	 * single-column views always show identical data.
	 */
	class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {
		/**
		 * Starts as a copy of list taken on the UI thread in onPreExecute, so the worker thread
		 * appends to its own list rather than the shared field.
		 */
		private List<Kcjgfx> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Marking a load pending here also covers loads started by events and refresh, not
			// only by scrolling.
			isDoneLoading = true;
			task = this;
			rows = new ArrayList<Kcjgfx>(list);
		}
		@Override
		protected void onPostExecute(List<Kcjgfx> result) {
			super.onPostExecute(result);
			// The dialog is dismissed even for a superseded task, so a stale result still clears
			// the spinner.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			} if (task != this) {
				return;
			} if (result == null) {
				isDoneLoading = false;
				listSize = 0;
				notice.setVisibility(View.VISIBLE);
				showRecord.setText("0");
				totalRecord.setText("0");
				animateSampleTwo(notice);
				showNum();
			} else {
				notice.setVisibility(View.GONE);
				// page moves on only after a successful result. A null result leaves it unchanged,
				// so the same page is asked for again next time.
				page ++ ;
				//这里做去重处理。
				for  ( int  i  =   0 ; i  <  result.size()  -   1 ; i ++ ) { 
					for  ( int  j  =  result.size()  -   1 ; j  >  i; j -- ) { 
						if(result.get(i).getSortName().equals(result.get(j).getSortName())) {
							result.remove(j);
						}
            		}  
            		} 

				//把result 赋值给 list
				list = result;
 

				listSize = list.size();
				// A new adapter is made the first time or when the list view has lost its adapter;
				// otherwise the existing one gets the new rows.
				if (allAdapter == null || mListView.getAdapter() == null) {
					allAdapter = new VipInOrderMeetAllAdapter(getActivity(),result, 0);
					mListView.setAdapter(allAdapter);
					showRecord.setText("" + listSize);
					totalRecord.setText("" + total);
					isDoneLoading = false;
				} else {

					allAdapter.updateData(result);
					showRecord.setText("" + listSize);
					totalRecord.setText("" + total);
					isDoneLoading = false;
				}

				if (singleAdapter == null || mSingleListView.getAdapter() == null) {
					singleAdapter = new VipInOrderMeetSingleAdapter(getActivity(), result, "0");
					mSingleListView.setAdapter(singleAdapter);
					isDoneLoading =  false;
				} else {
					singleAdapter.updateData(result);
					isDoneLoading = false;
				}
				showNum();
			}
		}


		@Override
		protected List<Kcjgfx> doInBackground(String... params) {
				// showProgressBar posts to the UI thread, so the dialog may appear after the
				// request below has started.
				showProgressBar();
			String url = "http://erp.example:62210/erp/ord";
			String action = "listomcustwaresum";
			String urlString = url + "?action=" + action;
			try {
				JSONObject jsonObject = new JSONObject();
				 jsonObject.put("pelvarel", "20150107");
				 jsonObject.put("omid", MainActivity.omid);
				jsonObject.put("page",page);
				jsonObject.put("rows", Constants.ROWS);
				// Both markers set by BandSortWayEvent are sent as "0", meaning no wave filter on
				// the server side.
				if(waveid.equals("9999") || waveid.equals("888")){
					jsonObject.put("waveid", "0");
				}else{
					jsonObject.put("waveid",waveid);
				}
				jsonObject.put("typelist",typelist);
				jsonObject.put("ordbj",ordbj);
				jsonObject.put("findbox",findbox);
				jsonObject.put("order", order);
				jsonObject.put("sort", sort);
				jsonObject.put("mustbj", mustbj);
				jsonObject.put("tjtag", tjtag);
				// The maker and brand keys are left out entirely when empty, rather than being
				// sent as blank strings.
				if(!provid.equals("")){
					jsonObject.put("provid", provid);
				}if(!brandid.equals("")){
					jsonObject.put("brandid", brandid);
				}

				// Only one price mode goes into the request. The chosen mode is saved under
				// "salerangetype" for SlideEditPriceWayEvent2.
				if(maxtag.equals("aa")){
					Log.v("lk","选择了数量0");
					if(salerange.equals("999")){
						jsonObject.put("salerange", "");
					}else{
						jsonObject.put("salerange", salerange);
					}
					PrefUtility.put("salerangetype","aa");
				}else if(maxtag.equals("bb")){
					Log.v("lk","输入了数量");
					jsonObject.put("minsale", minsale);
					jsonObject.put("maxsale", maxsale);
					PrefUtility.put("salerangetype","bb");
				}

				String[] signs = SignatureUtil.getData(jsonObject.toString());
				if (signs == null) {
					throw new NullPointerException("The data is empty!!");
				}
				URI uri = URI.create(urlString);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", signs[0]));
				formparams.add(new BasicNameValuePair("sign", signs[1]));
				Log.v("lk",signs[0]);
				Log.v("lk",signs[1]);
				String response = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(response);
				Log.v("lk",json.toString() + "解析的数据");
				
				Log.v("lk",json.toString() + "解析的数据");
				
				Log.v("lk",json.toString() + "解析的数据");
				if(json.toString().contains("syserror")){  
		            //提示syserror错误信息  
		            final String syserror = json.getString("syserror");  
		            getActivity().runOnUiThread(new Runnable() {  
		                public void run() {  
		                    ShowDialog.showPromptDialog(getActivity(), accid,MainActivity.accname, syserror);  
		                }  
		            });  
		        }else{
						
						// page only advances (in onPostExecute) when rows were returned, so a
						// failed or empty response repeats the same page on the next load.
						total = json.getInt("total");
						// A total of 0 falls through and returns null, which onPostExecute shows
						// as the empty-result notice.
						if (total > 0) {
							JSONArray array = json.getJSONArray("rows");
							Kcjgfx kcjgfx;
							// Each row is appended to the copy of list taken in onPreExecute;
							// callers must clear list and set page to 1 before a new query, or old
							// rows stay in front of the new ones.
							for (int i = 0; i < array.length(); i++) {
								json = array.getJSONObject(i);
								String codeName = json.getString("WARENO");
								String wareId = json.getString("WAREID");
								String rateAMT = json.getString("RETAILCURR");
								String curr = json.getString("UNITS");
								String rateCUR = json.getString("AMOUNT");
								String warename = json.getString("WARENAME");
								String retailcurr = json.getString("RETAILSALE");
								String TJTAG = json.getString("TJTAG");
								String MUSTBJ = json.getString("MUSTBJ");
								//格式化金额
								rateAMT = AppUtility.getformat(rateAMT);
								retailcurr = AppUtility.getformat(retailcurr);
								String imageName = json.getString("IMAGENAME");

								kcjgfx = new Kcjgfx(codeName,wareId, rateAMT, curr,rateCUR);
								kcjgfx.setSkc(warename);
								kcjgfx.setTime(retailcurr);
								kcjgfx.setImageurl(imageName); //图片url
								kcjgfx.setOrdAmount(TJTAG);//是否推荐
								kcjgfx.setWareid(MUSTBJ);//是否必备
								rows.add(kcjgfx);

							}
							return rows;
					}

				}
			} catch (Exception e ) {
				e.printStackTrace();
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
						}
					});
			}
			return null;
		}

	}

	//在这里显示带入参数的数量
	public void showNum(){
		chosenNum = 0 ;
		if(waveid.equals("9999")||waveid.equals("0")){}else{
			chosenNum  = chosenNum + 1;
		}if(provid.equals("")){}else{
			chosenNum  = chosenNum + 1;
		}if(brandid.equals("")){}else{
			chosenNum  = chosenNum + 1;
		}if(mustbj.equals("0")){}else{
			chosenNum  = chosenNum + 1;
		}if(tjtag.equals("0")){}else{
			chosenNum  = chosenNum + 1;
		}
		if(maxtag.equals("aa")){
			if(salerange.equals("")){}else{
				chosenNum  = chosenNum + 1;
			}
		}else if(maxtag.equals("bb")){
			chosenNum  = chosenNum + 1;
		}if(typelist.equals("")){
		}else{
			// Splitting "^A^B^" on the caret gives "", "A" and "B", because Java drops trailing
			// empty strings, so 3 − 1 = 2 types are counted.
			String  [] types = typelist.split("\\^");
			typelistNum = types.length - 1;
			Log.v("lk","typelistNum" + typelistNum);
			chosenNum  = chosenNum + typelistNum;
		}

		if(chosenNum == 0){
			vipInOrderActivity.showChosenNum("0");
		}else {
			vipInOrderActivity.showChosenNum("" + chosenNum);
		}

	}

}
