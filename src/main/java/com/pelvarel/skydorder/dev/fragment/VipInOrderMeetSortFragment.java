/*
 * Shows a paged list of order rows fetched from the server, which the user can sort by field and
 * direction, filter by search text, and restrict to a set of ids kept in omepidlist. Two radio
 * groups, pull-to-refresh, bottom-of-list scrolling and RxBus events all reset or advance page and
 * start a MyTask. MyTask signs the request, posts it, and appends the parsed rows to a copy of
 * list on its worker thread. onPostExecute then swaps that copy in as list and hands it to the
 * adapter. The scroll listener allows pull-to-refresh only at the top, and asks onLoad for the
 * next page until list size reaches the server's total.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderMeetSortAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.rxbus.CartModiWayEvent;
import com.pelvarel.skydorder.dev.rxbus.CartRestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SearchEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideCartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.cartRefreshEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.ArithUtils;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;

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
 * 二级的合并scan订单 会议订货
 */
public class VipInOrderMeetSortFragment extends Fragment {

	/**
	 * Created on first use in addSubscription; onDestroyView unsubscribes it and sets it to null,
	 * so the next onCreateView starts with a fresh one.
	 */
	private CompositeSubscription _subscription;
	private View view;
	private VipOrderMeetSortAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private ImageView notice, topImg;
	private TextView showRecord, totalRecord;
	private LayoutInflater inflater;
	/**
	 * lastVisibleItem and totalItemCount are written by the scroll listener's onScroll and read in
	 * onScrollStateChanged to detect that the end of the list is on screen.
	 */
	private int lastVisibleItem, totalItemCount, listSize;
	/**
	 * Set true when a load starts (onPreExecute or the scroll trigger) and false in onPostExecute;
	 * while true, reaching the bottom does not start another page.
	 */
	private boolean isLoading;
	public ListView listView;
	private View footer;
	/**
	 * page is the 1-based page number sent to the server and is advanced in doInBackground after
	 * each non-empty reply; total is the server's total row count from the last reply.
	 */
	private int page = 1, total;
	private Intent intent;
	private Dialog dialog;
	/**
	 * sort and order go into the request unchanged; these defaults stand only if initView finds
	 * none of the matching radio buttons checked.
	 */
	private String codeName, amount, rateAMT, curr, rateCUR, sort = "wareno",
			order = "asc";
	/**
	 * tab栏
	 */
	private RadioGroup rgGroupone, rgGrouptwo;
	private RadioButton warenoRb, numberRb, moneyRb, upRb, downRb;
	/**
	 * 分店的账号
	 */
	private String accid = "1", paramInfo, endTime;

	private String epid;
	/**
	 * 文本框
	 */
	private RelativeLayout textViewfy02;
	/**
	 * 集体情况的定义
	 */
	private Kcjgfx jgfx;
	/**
	 * 保存List情况
	 */
	private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
	/***
	 * 正在进行搜索的内容
	 */
	private String findbox = "";
	/***
	 * epid的记录情况
	 */
	private String omepidlist = "";

	/**
	 * Takes no arguments; account and order ids are read later from MainActivity's static fields.
	 */
	public static VipInOrderMeetSortFragment newInstance() {

		VipInOrderMeetSortFragment fragment = new VipInOrderMeetSortFragment();
		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_viptotalorder, null);
		// 新建的界面从第一页、空列表和新的适配器开始
		page = 1;
		adapter = null;
		list.clear();
		// The order matters: views and listeners must exist before events arrive, and doVisi must
		// seed omepidlist before the first MyTask builds its request.
		initView();
		_rxSubscription();
		doVisi();
		new MyTask().execute();
		return view;

	}

	private void initView() {

		accid = MainActivity.accid;
		epid = MainActivity.epid;
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout);
		notice = (ImageView) view.findViewById(R.id.listitem_image);
		showRecord = (TextView) view
				.findViewById(R.id.tv_common_showRecord);
		textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);
		topImg = (ImageView) view.findViewById(R.id.ib_view);
		rgGroupone = (RadioGroup) view.findViewById(R.id.rgb_sex);
		rgGrouptwo = (RadioGroup) view.findViewById(R.id.rgb_sex2);
		warenoRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_no);
		numberRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_a);
		moneyRb = (RadioButton) view.findViewById(R.id.rdb_woman_gv_a);
		upRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_up);
		downRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_down);
		totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
		listView = (ListView) view.findViewById(R.id.infoList);

		listView = (ListView) view.findViewById(R.id.infoList);
		inflater = LayoutInflater.from(getActivity());
		footer = inflater.inflate(R.layout.listview_footer_item, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		// 底部布局不是可点击的行
		listView.addFooterView(footer, null, false);

		// 监听滑动事件
		listView.setOnScrollListener(new SwipeListViewOnScrollListener(
				refreshLayout));
		// Rows open the detail screen through MyItemClick; the footer was added as not selectable,
		// so it does not reach that listener.
		listView.setOnItemClickListener(new MyItemClick());

		topImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// Jumps the list back to position 1, near the top; the button is only visible
					// once the list has scrolled past row 10.
					listView.setSelection(1);
					adapter.notifyDataSetInvalidated();
				}

			}
		});

		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull-to-refresh starts over from page 1. The spinner is hidden by a fixed
				// 3-second timer, not when the load finishes.
				page = 1;

				if (adapter != null) {
					adapter.clear();
				}
				new MyTask().execute();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						refreshLayout.setRefreshing(false);

					}
				}, 3000);

			}
		});

		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.base_vipbg));

		refreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		// 设定下拉圆圈的背景
		refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		// 设置圆圈的大小
		/**
		 * 设置默认值
		 */
		if (numberRb.isChecked()) {

			sort = "amount";
		} else if (moneyRb.isChecked()) {
			sort = "retailcurr";
		} else if (warenoRb.isChecked()) {
			sort = "wareno";
		}
		if (upRb.isChecked()) {

			order = "asc";
		} else if (downRb.isChecked()) {
			order = "desc";
		}

		rgGroupone
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Each branch reloads only when the chosen field differs from the current
						// sort. Re-selecting the active tab does nothing. A real change clears the
						// adapter and restarts at page 1, so rows sorted two ways are never mixed.
						if (checkedId == R.id.rdb_man_gv_a) {

							if (!sort.equals("amount")) {

								if (adapter != null) {
									adapter.clear();
								}
								sort = "amount";
								page = 1;
								new MyTask().execute();
							}
						} else if (checkedId == R.id.rdb_woman_gv_a) {

							if (!sort.equals("retailcurr")) {

								if (adapter != null) {
									adapter.clear();
								}
								sort = "retailcurr";
								page = 1;
								new MyTask().execute();
							}
						} else if (checkedId == R.id.rdb_man_gv_no) {

							if (!sort.equals("wareno")) {

								if (adapter != null) {
									adapter.clear();
								}

								sort = "wareno";
								page = 1;
								new MyTask().execute();
							}

						}

					}
				});

		rgGrouptwo
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {

						// Same pattern as the sort group: a real change of direction clears the
						// rows and reloads page 1 with the new order.
						if (checkedId == R.id.rdb_man_gv_up) {

							if (!order.equals("asc")) {

								if (adapter != null) {
									adapter.clear();
								}

								order = "asc";
								page = 1;
								new MyTask().execute();
							}
						} else if (checkedId == R.id.rdb_man_gv_down) {

							if (!order.equals("desc")) {

								if (adapter != null) {
									adapter.clear();
								}
								order = "desc";
								page = 1;
								new MyTask().execute();
							}
						}

					}
				});

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 显示加载对话框
	 */
	public void showProgressBar() {
		// 已离开界面的碎片不显示对话框
		final Activity activity = getActivity();
		// doInBackground calls this from a worker thread, so the dialog is built and shown on the
		// UI thread. The dialog field is therefore set some time after this method returns.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = LoadingDialog.getLoadingDialog(activity);
				dialog.show();
			}
		});
	}

	private void onLoad() {

		Log.v("lk", list.size() + "list.size()");
		Log.v("lk", total + "total");
		// When the rows held equal the server total, every page is loaded: the footer is hidden
		// and a toast shown. Otherwise the next page, already stored in page, is fetched.
		if ((list.size()) == total) {

			footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
			AppUtility.showVipDoneToast("已加载完全部数据");
		} else {
			new MyTask().execute();
		}

	}

	/**
	 * 订阅
	 */
	private void _rxSubscription() {

		// Handles five bus events: id-list changes (SlideCartWayEvent), quantity edits
		// (CartModiWayEvent), search text (SearchEvent tag 2), refresh (cartRefreshEvent tag 0)
		// and reset (CartRestartWayEvent tag 1).
		Subscription subscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object event) {

						// 侧滑栏变化的时候改变
						if (event instanceof SlideCartWayEvent) {

							Log.v("lk", "到了SlideCartSort步");

							SlideCartWayEvent et = (SlideCartWayEvent) event;

							String omepid = et.getInfo2();

							// omepidlist holds ids each surrounded by '^', such as "^A^B^". Adding
							// C to "^A^" gives "^A^C^". Membership is tested on "^C^", so an id
							// that is only part of another, such as A inside AB, is not taken as
							// present.
							if (et.getIsCheck() == 1) {

								if (omepidlist.equals("")) {
									Log.v("lk", "增加无数据时");
									omepidlist = "^" + omepid + "^";
								} else {
									Log.v("lk", "增加有数据");

									String wrapped = "^" + omepid + "^";

									if (omepidlist.contains(wrapped)) {

										Log.v("lk", "加已有的epid时  不做任何处理");

									} else {

										omepidlist = omepidlist + omepid
												+ "^";
									}

								}

								doVisi();
								page = 1;

							} else {

								String result = "^" + omepid + "^";

								if (omepidlist.contains(result)) {

									Log.v("lk", "减少 2个字符上0" + omepidlist);

									// Removal replaces "^B^" with a single '^'. For example,
									// "^A^B^C^" becomes "^A^C^", and "^A^" becomes "^", which the
									// next check turns into the empty string.
									omepidlist = omepidlist.replace(result, "^");
									Log.v("lk", "减少 2个字符上1" + omepidlist);
									Log.v("lk", "减少 2个字符上");

									if (omepidlist.trim()
											.replace(" ", "").equals("^")) {
										omepidlist = "";
										Log.v("lk", "减少到无字符");

									}

								}

								page = 1;

							}

							// Spaces are stripped from the whole list before it is sent. The rows
							// are then reloaded from page 1 with the new filter.
							omepidlist = omepidlist.trim()
									.replace(" ", "");
							if (adapter != null) {
								list.clear();
								adapter.clear();
							}

							page = 1;
							new MyTask().execute();
						}
						// 修改值
						else if (event instanceof CartModiWayEvent) {

							CartModiWayEvent et = (CartModiWayEvent) event;
							if (et.getInfo2() == 1) {

								String info = et.getInfo();
								int position = et.getTag();
								// The event's tag is used as a row index into list and must be
								// within its size. The new value and that row's number ratio go
								// through ArithUtils.mul with 2 as its third argument. The adapter
								// then updates that one row in place, with no reload.
								String numberRatio = list.get(position)
										.getNumberRatio();
								String result = ArithUtils.mul(info,
										numberRatio, 2);
								Log.v("lk", result + "要修改的值在购物车");

								adapter.updateNumberStatus(position, info,
										result);
							}

						}
						// app栏 搜索效果
						else if (event instanceof SearchEvent) {

							SearchEvent et = (SearchEvent) event;
							if (et.getTag() == 2) {

								if (adapter != null) {
									list.clear();
									adapter.clear();
								}

								page = 1;
								findbox = et.getInfo();
								// The search text is also saved under the "SORT" preference key
								// before page 1 is reloaded with it as findbox.
								PrefUtility.put("SORT", findbox);
								Log.v("lk", findbox + "第3个33");

								new MyTask().execute();
							}

						}
						// 底部点击菜单 刷新
						else if (event instanceof cartRefreshEvent) {

							cartRefreshEvent et = (cartRefreshEvent) event;
							if (et.getTag() == 0) {

								if (adapter != null) {
									list.clear();
									adapter.clear();
								}

								page = 1;
								new MyTask().execute();
							}

						} else if (event instanceof CartRestartWayEvent) {

							CartRestartWayEvent restartEvent = (CartRestartWayEvent) event;
							if (restartEvent.getTag() == 1) {

								// A reset empties the id filter; doVisi then seeds it again with
								// this account's own epid before reloading.
								omepidlist = "";
								page = 1;

								if (adapter != null) {
									list.clear();
									adapter.clear();
								}
								doVisi();
								new MyTask().execute();

							}

						}

					}
				});

		addSubscription(subscription);
	}

	private void addSubscription(Subscription subscription) {
		if (_subscription == null) {
			_subscription = new CompositeSubscription();
		}
		_subscription.add(subscription);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		// Dismisses any loading dialog still open when the view goes away.
		LoadingDialog.setLoadingDialogDismiss(dialog);
		// 取消订阅，新的界面在onCreateView里重新订阅
		if (_subscription != null) {
			_subscription.unsubscribe();
			_subscription = null;
		}
	}

	/**
	 * 准备数量
	 */
	public void prepareNumber() {

		// Resets both counters and their labels to zero.
		listSize = 0;
		total = 0;
		showRecord.setText("" + listSize);
		totalRecord.setText("" + total);
	}

	/**
	 * 初始化 omepidlist
	 */
	public void doVisi() {

		// Only seeds an empty list, with MainActivity.epid in '^' form, such as "^E^". A non-empty
		// list is left as it is.
		if (omepidlist.equals("")) {
			Log.v("lk", "刷新无数据时0");
			omepidlist = "^" + MainActivity.epid + "^";
		}

	}

	/**
	 * 动画效果
	 */
	private void animateSampleTwo(ImageView showPic) {

		// Slides the given image 2200 pixels along X over 700 ms, easing in and out.
		PropertyAction action = PropertyAction.newPropertyAction(showPic)
				.translationX(2200).duration(700)
				.interpolator(new AccelerateDecelerateInterpolator()).build();

		Player.init().animate(action).play();

	}

	/**
	 * doInBackground runs on a worker thread and returns either the full list so far plus the new
	 * page, or null on an error reply, zero total or any exception. onPostExecute applies that
	 * result on the UI thread.
	 */
	class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			isLoading = true;

		}

		@Override
		protected void onPostExecute(List<Kcjgfx> result) {

			super.onPostExecute(result);
			// 已离开界面的碎片不再更新
			if (getActivity() == null) {
				return;
			}

			// A null result shows the empty-state image with its slide animation and sets the
			// shown count to 0. The total label keeps the last total received.
			if (result == null) {

				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}

				Log.v("lk", "为空");
				isLoading = false;
				listSize = 0;

				showRecord.setText("" + listSize);
				totalRecord.setText("" + total);
				notice.setVisibility(View.VISIBLE);
				animateSampleTwo(notice);
			} else {

				// 只关闭本次加载的对话框
				final Dialog loading = dialog;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {

						if (loading.isShowing()) {

							Log.v("lk", "到了刷新取消的这一步");

							loading.dismiss();
						}

					}
				}, 100);

				if (result.size() == 0) {

					notice.setVisibility(View.VISIBLE);
					animateSampleTwo(notice);
					Log.v("lk", "为空");

				} else {
					notice.setVisibility(View.GONE);

					Log.v("lk", "不为空");
				}

				// result is the copy built in doInBackground, so it already holds earlier pages.
				// The adapter is created on the first load and given the new list on later ones.
				list = result;
				listSize = list.size();

				if (adapter == null) {

					adapter = new VipOrderMeetSortAdapter(getActivity(), result);

					listView.setAdapter(adapter);

					showRecord.setText("" + listSize);
					totalRecord.setText("" + total);
					isLoading = false;
				} else {

					adapter.updateData(result);

					showRecord.setText("" + listSize);
					totalRecord.setText("" + total);
					isLoading = false;
				}

			}

		}

		@Override
		protected List<Kcjgfx> doInBackground(String... params) {

			showProgressBar();
			String url = "http://erp.example:62210/skyderp/ord?action=listomcustwaresort";
			try {
				JSONObject jsonObject = new JSONObject();
				// 添加唯一id
				jsonObject.put("pelvarel", "20150107");
				/**
				 * 实参字段
				 */
				jsonObject.put("omid", MainActivity.omid);
				/**
				 * 查询 页码
				 */
				jsonObject.put("page", page);
				/**
				 * 查询多少行
				 */
				jsonObject.put("rows", Constants.ROWS);
				jsonObject.put("custid", MainActivity.custid);

				jsonObject.put("findbox", findbox);
				jsonObject.put("omepidlist", omepidlist);
				jsonObject.put("order", order);
				jsonObject.put("sort", sort);

				// Signs the JSON text; element 0 is sent as "data" and element 1 as "sign". A null
				// result throws into the catch below, which ends the load with null.
				String[] signs = SignatureUtil.getData(jsonObject.toString());
				if (null == signs) {
					throw new NullPointerException("The data is empty!!");
				}
				URI uri = URI.create(url);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", signs[0]));
				formparams.add(new BasicNameValuePair("sign", signs[1]));
				String response = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(response);
				Log.v("lk", json.toString() + "解析的数据");
				Log.v("lk", json.toString() + "解析的数据");
				Log.v("lk", json.toString() + "解析的数据");

				// 剔除动作
				if (json.toString().contains("syserror")) {

					final String syserror = json.getString("syserror");
					getActivity().runOnUiThread(new Runnable() {
						public void run() {
							ShowDialog.showPromptDialog(getActivity(), accid,
									MainActivity.accname, syserror);

						};
					});

				} else {

					// total is stored in the field that onLoad compares against the list size. Any
					// total above zero advances page, so after page 1 is parsed the next request
					// asks for page 2.
					total = json.getInt("total");

					if (total > 0) {

						page++;
						// 在副本上追加，适配器的列表只在主线程改变
						// rows 留住副本：前一次加载的 onPostExecute 改了 list，也不会追加到适配器的列表
						List<Kcjgfx> rows = new ArrayList<Kcjgfx>(list);
						list = rows;

						JSONArray jsonArray = json.getJSONArray("rows");

						for (int i = 0; i < jsonArray.length(); i++) {
							// json is reused to hold each row object; the outer reply is no longer
							// needed once its rows array has been taken.
							json = jsonArray.getJSONObject(i);
							// 获取条形码
							codeName = json.getString("WARENO");
							amount = json.getString("AMOUNT");
							rateAMT = json.getString("RETAILSALE");
							curr = json.getString("RETAILCURR");
							rateCUR = json.getString("WAREID");
							// Both price values are passed through AppUtility.getformat before
							// they are stored.
							rateAMT = AppUtility.getformat(rateAMT);
							curr = AppUtility.getformat(curr);
							// 品名货号
							String warename = json.getString("WARENAME");

							// 获取图片
							String imageName = json.getString("IMAGENAME");

							String MUSTBJ = json.getString("MUSTBJ");

							// 行号
							String rowNumber = json.getString("ROWNUMBER");

							// WAREID is passed as the fifth constructor argument; MyItemClick
							// later reads it back with getRetailRatio and sends it as "wareid".
							// ROWNUMBER is stored through setTime and MUSTBJ through setOrdAmount.
							jgfx = new Kcjgfx(codeName, amount, rateAMT, curr,
									rateCUR);
							jgfx.setImageurl(imageName);
							jgfx.setSkc(warename);
							jgfx.setTime(rowNumber);
							jgfx.setOrdAmount(MUSTBJ);
							rows.add(jgfx);

						}
						return rows;
					} else {

						// A total of zero only shows a toast; the method then returns null, so
						// onPostExecute shows the empty state.
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								AppUtility.showVipInfoToast("无数据");
							};
						});

					}
				}
			} catch (Exception e) {
				// Network, signing and JSON errors, including a missing field in any row, all end
				// here with a warning toast and a null result.
				e.printStackTrace();
				AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
			}
			return null;
		}
	}

	class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// The clicked row is stored in the shared jgfx field, and its ware id and list
			// position are passed to the detail activity.
			jgfx = (Kcjgfx) listView.getItemAtPosition(position);

			Intent intent = new Intent(getActivity(), VipInOrderBuyDetailActivity.class);
			intent.putExtra("wareid", jgfx.getRetailRatio());
			intent.putExtra("fromtag", 1);
			intent.putExtra("fromtagcart", "cart");
			intent.putExtra("position", position);
			intent.putExtra("Orderomepidlist", "aa");
			startActivityForResult(intent, 0);
			getActivity().overridePendingTransition(R.anim.push_down_in,
					R.anim.push_down_out);

		}

	}

	/**
	 * 给SwipeRefreshView外的Listview设置滚动监听，使当前Listview滑动到顶端时，
	 * SwipeRefreshView可以相应滑动
	 * 
	 */
	public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * mSwipeView is the refresh layout that is enabled or disabled; mOnScrollListener is an
		 * optional listener that receives each onScroll call after this one.
		 */
		private SwipeRefreshLayout mSwipeView;
		private AbsListView.OnScrollListener mOnScrollListener;

		/**
		 * @param swipeView
		 *            Listview的父控件
		 */
		public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
			this.mSwipeView = swipeView;
		}

		public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView,
				AbsListView.OnScrollListener onScrollListener) {
			this.mSwipeView = swipeView;
			this.mOnScrollListener = onScrollListener;
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			View firstView = view.getChildAt(firstVisibleItem);
			lastVisibleItem = firstVisibleItem + visibleItemCount;
			VipInOrderMeetSortFragment.this.totalItemCount = totalItemCount;

			// The back-to-top button and textViewfy02 appear once the first visible position is 10
			// or more, and hide again above that.
			if (firstVisibleItem >= 10) {
				topImg.setVisibility(View.VISIBLE);
				textViewfy02.setVisibility(View.VISIBLE);

			} else {
				topImg.setVisibility(View.GONE);
				textViewfy02.setVisibility(View.GONE);
			}
			// Pull-to-refresh is enabled only when the first row is at the very top, so a downward
			// drag in the middle of the list scrolls the list rather than refreshing it.
			if ((firstVisibleItem == 0)
					&& ((firstView == null) || (firstView.getTop() == 0))) {
				// 设置mSwipeView使能
				mSwipeView.setEnabled(true);
			} else {
				mSwipeView.setEnabled(false);
			}
			if (this.mOnScrollListener != null) {
				this.mOnScrollListener.onScroll(view, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The next page is requested when the last visible position equals the item count (the
			// footer included), scrolling has stopped, and no load is running. isLoading is set
			// first, so repeated idle events do not start a second load.
			if (totalItemCount == lastVisibleItem
					&& scrollState == SCROLL_STATE_IDLE && !isLoading) {

				isLoading = true;

				footer.findViewById(R.id.load_layout).setVisibility(
						View.VISIBLE);

				onLoad();
			}
		}
	}

}
