/*
 * Shows a paged list of order notes fetched from an HTTP endpoint, with summary figures (row
 * count, server total, quantity, amount) above it. onCreateView resets paging state, wires the
 * views and the scroll and refresh listeners, subscribes to RxBus events, and starts the first
 * MyTask. Each MyTask signs a JSON request built from the current page and findbox and posts it on
 * a worker thread. When records come back, it copies the current list, appends the parsed rows,
 * and hands them to the main thread, which swaps them into the adapter and redraws the totals. The
 * fields page, list, total, isLoading and dialog link these steps: refresh, search and option
 * events reset page to 1, and scrolling to the footer requests the next page until the list size
 * reaches total.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPersonalCartActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderMeetTotalAdapter2;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.rxbus.OptionsEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SearchEventCartDetail;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;

import java.math.BigDecimal;
import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class VipInOrderMeetTotalFragment2 extends Fragment {
	private View view;
	private ImageView notice;
	private TextView totalRecord;
	private TextView showRecord;
	private RelativeLayout textViewfy02;
	private ImageView topImg;
	private SwipeRefreshLayout refreshLayout;
	private LayoutInflater inflater;
	private LinearLayout llLayout12;
	public ListView listView;
	private View footer;
	private boolean isPrepared;
	/**
	 * Set when a task starts or a bottom scroll triggers paging, and cleared in onPostExecute;
	 * while true, further bottom scrolls start no new fetch.
	 */
	private boolean isLoading;
	/**
	 * One-based page number sent to the server; advanced after each fetch that reports records and
	 * reset to 1 by refresh, search and option events.
	 */
	private int page = 1;
	/**
	 * Record count reported by the server; onLoad compares the list size with it to decide whether
	 * another page exists.
	 */
	private int total = 0;
	/**
	 * Index just past the last visible row (first visible plus visible count); equals
	 * totalItemCount when the list is scrolled to the end.
	 */
	private int lastVisibleItem;
	private Kcjgfx jgfx;
	private String accid = "1";
	private String codeName;
	private String amount;
	private String rateAMT;
	private String curr;
	private String rateCUR;
	/**
	 * Rows on screen; doInBackground replaces it with a copy before appending, and onPostExecute
	 * assigns the returned list back to it.
	 */
	private List<Kcjgfx> list = new ArrayList<Kcjgfx>();

	private String epid;
	private String key;
	private String accname;
	private int totalItemCount;
	private Dialog dialog;
	private TextView skcTxt;
	private TextView numTxt;
	private TextView moneyTxt;
	/**
	 * Search text from the latest SearchEventCartDetail, sent with every request until the next
	 * search replaces it.
	 */
	private String findbox = "";
	private String skcStr = "0";
	private String numStr = "0";
	private String moneyStr = "0.00";
	private DecimalFormat myformat = new DecimalFormat("0.00");
	private String stagtag;

	private VipOrderMeetTotalAdapter2 adapter;
	private String endTime;
	private String paramInfo;
	private String orderType;
	private String omid = "1207";
	private String sumStr = "0";
	private Intent intent;

	private int listSize = 0;
	private CompositeSubscription _subscription;

	public static VipInOrderMeetTotalFragment2 newInstance() {
		VipInOrderMeetTotalFragment2 fragment = new VipInOrderMeetTotalFragment2();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_vipsortorder2, null);
		// 新建的界面从第一页、空列表和新的适配器开始
		page = 1;
		// Clearing the adapter makes the first onPostExecute build a new one and attach it to this
		// new ListView, instead of updating an adapter bound to a destroyed view.
		adapter = null;
		list.clear();
		initView();
		_rxSubscription();
		new MyTask().execute();
		return view;
	}

	private void initView() {
		accid = MainActivity.accid;
		epid = MainActivity.epid;
		accname = MainActivity.accname;
		key = SignatureUtil.getSignature(epid);
		// Read from the hosting activity's intent, so it follows whatever the activity was started
		// with.
		stagtag = this.getActivity().getIntent().getStringExtra("stagtag");

		textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);
		topImg = (ImageView) view.findViewById(R.id.ib_view);
		showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout);
		notice = (ImageView) view.findViewById(R.id.listitem_image);
		totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
		llLayout12 = (LinearLayout) view.findViewById(R.id.line02);
		llLayout12.setVisibility(View.VISIBLE);
		listView = (ListView) view.findViewById(R.id.infoList);
		skcTxt = (TextView) view.findViewById(R.id.sortName1);
		numTxt = (TextView) view.findViewById(R.id.textView6d1);
		moneyTxt = (TextView) view.findViewById(R.id.textView71);

		listView = (ListView) view.findViewById(R.id.infoList);
		inflater = LayoutInflater.from(getActivity());
		footer = inflater.inflate(R.layout.listview_footer_item, null);
		// The footer's loading area stays hidden until a bottom scroll starts paging.
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		// 底部布局不是可点击的行
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(new SwipeListViewOnScrollListener(
				refreshLayout));
		listView.setOnItemClickListener(new MyItemClick());
		topImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// Jumps back near the top; does nothing before the first load has created the
					// adapter.
					listView.setSelection(1);
					adapter.notifyDataSetInvalidated();
				}
			}
		});
		Log.v("lk", "统计榜" + omid);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Pull-to-refresh restarts paging from the first page.
				page = 1;

				if (adapter != null) {
					adapter.clear();
				}
				new MyTask().execute();

				// The spinner is stopped after a fixed 1500 ms, whether or not the task has
				// finished.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				}, 1500);
			}

		});

		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.base_vipbg));
		refreshLayout.setDistanceToTriggerSync(300);
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

		Log.v("lk", "omid是" + omid);
	}

	/**
	 * Called from doInBackground on a worker thread, so the dialog is created on the UI thread; it
	 * stores the shared dialog field that onPostExecute later dismisses.
	 */
	public void showProgressBar() {
		// 已离开界面的碎片不显示对话框
		final Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = LoadingDialog
						.getLoadingDialog(activity);
				dialog.show();
			}
		});
	}

	/**
	 * 加载更多
	 */
	private void onLoad() {
		// Example: total 45 with 20 rows per page; after pages 1 and 2 the list holds 40, so page
		// 3 is fetched; at 45 the next bottom scroll only shows the finished toast.
		if (list.size() == total) {
			footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
			AppUtility.showVipDoneToast("已加载完全部数据");
		} else {
			new MyTask().execute();
		}
	}

	private void _rxSubscription() {
		Subscription subscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object event) {
						if (event instanceof SearchEventCartDetail) {
							SearchEventCartDetail et = (SearchEventCartDetail) event;
							// Tag 0 is a new search: clear the rows, save the text under
							// "TOTALDETAIL", and fetch page 1 with it.
							if (et.getTag() == 0) {
								if (adapter != null) {
									list.clear();
									adapter.clear();
								}
								page = 1;
								findbox = et.getInfo();
								PrefUtility.put("TOTALDETAIL", findbox);
								Log.v("lk", findbox +"第1个33");
								new MyTask().execute();
							}
						} else if (event instanceof OptionsEvent) {
							OptionsEvent et = (OptionsEvent) event;
							int tag = et.getTag();
							// Tag 1 reloads from page 1 with the current findbox; other tags are
							// ignored.
							if (tag == 1) {
								page = 1;
								if (adapter != null) {
									list.clear();
									adapter.clear();
								}
								new MyTask().execute();
							}
						}
					}
				});
		addSubscription(subscription);
	}

	private void addSubscription(Subscription s) {
		// Created lazily because onDestroyView sets it to null, so each new view gets a fresh
		// container.
		if (this._subscription == null) {
			this._subscription = new CompositeSubscription();
		}
		this._subscription.add(s);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes a loading dialog that may still be showing when the view goes away.
		LoadingDialog.setLoadingDialogDismiss(dialog);
		// 取消订阅，新的界面在onCreateView里重新订阅
		if (_subscription != null) {
			_subscription.unsubscribe();
			_subscription = null;
		}
	}

	/**
	 * Stores scroll position in the fragment's fields, starts paging when the list rests at its
	 * end, and lets pull-to-refresh act only at the very top.
	 */
	public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {
		/**
		 * 下拉刷新控件
		 */
		private SwipeRefreshLayout mSwipeView = null;

		/**
		 * 添加用户自定的Scroll事件
		 */
		private AbsListView.OnScrollListener mOnScrollListener = null;

		public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
			mSwipeView = swipeView;
		}

		public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView,
				AbsListView.OnScrollListener onScrollListener) {
			mSwipeView = swipeView;
			mOnScrollListener = onScrollListener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// totalItemCount includes the footer, so this matches only when the footer is visible.
			// Example: 20 rows plus footer gives 21; first visible 12 plus 9 visible gives 21, so
			// paging starts once scrolling stops.
			if (totalItemCount == lastVisibleItem
					&& scrollState == SCROLL_STATE_IDLE) {
				if (!isLoading) {
					isLoading = true;
					footer.findViewById(R.id.load_layout).setVisibility(
							View.VISIBLE);
					onLoad();
				}
			}
		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// getChildAt takes a child index, not an adapter position; it matches the top row only
			// when firstVisibleItem is 0, which is the only case the top check uses.
			View firstView = absListView.getChildAt(firstVisibleItem);
			lastVisibleItem = firstVisibleItem + visibleItemCount;
			VipInOrderMeetTotalFragment2.this.totalItemCount = totalItemCount;

			// The back-to-top button and its header appear once more than six rows have scrolled
			// off the top.
			if (firstVisibleItem >= 6) {
				topImg.setVisibility(View.VISIBLE);
				textViewfy02.setVisibility(View.VISIBLE);
			} else {
				topImg.setVisibility(View.GONE);
				textViewfy02.setVisibility(View.GONE);
			}

			// 处理第一个Item触发刷新事件
			if (firstVisibleItem == 0
					&& (firstView == null || firstView.getTop() == 0))
				mSwipeView.setEnabled(true);
			else
				mSwipeView.setEnabled(false);

			// 用户自定义的Scroll事件
			if (mOnScrollListener != null)
				mOnScrollListener.onScroll(absListView, firstVisibleItem,
						visibleItemCount, totalItemCount);

		}
	}

    class MyItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer was added as not selectable, so clicks come only from data rows.
            jgfx = (Kcjgfx) listView.getItemAtPosition(position);

            Intent intent = new Intent(getActivity(), VipInOrderPersonalCartActivity.class);
            // The Kcjgfx time field holds the row's OMEPID, set in doInBackground.
            intent.putExtra("omepid", jgfx.getTime());
			intent.putExtra("position", position);
			intent.putExtra("enterTag", "aa");
			intent.putExtra("noteno", jgfx.getSortName());
			intent.putExtra("noteid", jgfx.getRetailRatio());
            startActivityForResult(intent, 0);
        }
    }

	private void showNumber() {
		// listSize is the number of loaded rows, while total is the server's full count.
		showRecord.setText(listSize + "");
		totalRecord.setText(total + "");

		numTxt.setText(numStr);
		skcTxt.setText(skcStr);
		
		// Pads the amount to two decimals: "12.5" gets one zero and becomes "12.50", "12" becomes
		// "12.00", and "12.34" is shown as is.
		int bitPos = moneyStr.indexOf(".");
		if (bitPos>=0) {
			int numOfBits = moneyStr.length()

					- bitPos - 1;
			if (numOfBits == 1) {
				moneyTxt.setText(moneyStr + "0");
			} else if (numOfBits == 2) {
				moneyTxt.setText(moneyStr);
			}
		} else {
			moneyTxt.setText(moneyStr + ".00");
		}
	}

	/**
	 * Builds each BigDecimal from the Double's string, so 0.1 plus 0.2 gives 0.3 rather than
	 * 0.30000000000000004; a null argument throws.
	 */
	public static Double add(Double v1, Double v2) {
		BigDecimal b1 = new BigDecimal(v1.toString());
		BigDecimal b2 = new BigDecimal(v2.toString());
		return new Double(b1.add(b2).doubleValue());
	}

	/**
	 * 异步任务的获取数据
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
			// A null result covers a server error, a zero total and any exception. It shows the
			// empty-list notice and sets the row count to 0, while the other totals keep their
			// last values.
			if (result == null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
					dialog = null;
				}
				isLoading = false;
				listSize = 0;
				notice.setVisibility(View.VISIBLE);
				showNumber();
				notice.setVisibility(View.VISIBLE);
			} else {
				int length = result.size();
				if (length == 0) {
					notice.setVisibility(View.VISIBLE);
				} else {
					notice.setVisibility(View.GONE);
				}
				Log.v("info", length + "..");
				// result is the copy built in doInBackground, holding the earlier rows plus the
				// new page.
				list = result;
				listSize = list.size();

				// The first load after a new view creates the adapter; later loads pass it the
				// whole accumulated list.
				if (adapter == null) {
					adapter = new VipOrderMeetTotalAdapter2(getActivity(),
							result);
					listView.setAdapter(adapter);
					showNumber();
					isLoading = false;
				} else {
					adapter.updateData(result);
					showNumber();
					isLoading = false;
				}

				// 只关闭本次加载的对话框
				final Dialog loading = dialog;
				// Closes the captured dialog 650 ms later, giving the list time to draw first.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (loading.isShowing()) {
							Log.v("lk", "到了刷新取消的这一步");
							loading.dismiss();
						}
					}
				}, 650);



			}
		}

		@Override
		protected List<Kcjgfx> doInBackground(String... params) {
			showProgressBar();
			String url = "http://erp.example:62210/skyderp/ord?action=omorderlist";

			try {
				JSONObject jsonObject = new JSONObject();

				jsonObject.put("pelvarel", "20150107");
				jsonObject.put("omid", MainActivity.omid);
				// page and rows select the slice; results are sorted by notedate, newest first.
				jsonObject.put("page", page);
				jsonObject.put("rows", Constants.ROWS);
				jsonObject.put("custid", MainActivity.custid);
				jsonObject.put("findbox", findbox);
				jsonObject.put(
						"fieldlist",
						"a.id,a.noteno,a.notedate,a.totalamt,a.totalcurr,c.totalnum,b.custname"
								+ ",a.remark,a.operant,a.statetag,c.omepid");
				jsonObject.put("order", "desc");
				jsonObject.put("sort", "notedate");

				// Returns the encoded data and its signature; a null result is turned into an
				// exception, so the catch below shows the network toast and the task returns null.
				String[] signs = SignatureUtil.getData(jsonObject.toString());

				if(signs == null) {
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

				// Tests the whole serialized reply for the text "syserror" before reading that
				// key; the prompt runs on the UI thread and the task then returns null.
				if (json.toString().contains("syserror")) {
					final String syserror = json.getString("syserror");
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							ShowDialog.showPromptDialog(getActivity(), accid,
									MainActivity.accname, syserror);
						}
					});
				}  else {
					// A non-numeric total throws and falls into the catch, so no rows are
					// returned.
					total = Integer.valueOf(json.getString("total"));
					sumStr  = json.getString("total");
					// Quantity comes from totalamt and the amount from totalcurr, while skcStr
					// takes totalnum.
					numStr = json.getString("totalamt");
					moneyStr = json.getString("totalcurr");
					moneyStr = AppUtility.getformat(moneyStr);
					numStr = AppUtility.getformatNumber(numStr);
					skcStr = json.getString("totalnum");
					Log.v("lk", "到了这一步");
					Log.v("lk", "==sumStr===" + sumStr );
					Log.v("lk", "==numStrr===" + numStr );
					Log.v("lk", "==moneyStr===" + moneyStr );

					// The page advances only when the server reports records, so an empty reply
					// repeats the same page next time.
					if (total >= 1) {
						page += 1;
						// 在副本上追加，适配器的列表只在主线程改变
						// rows 留住副本：前一次加载的 onPostExecute 改了 list，也不会追加到适配器的列表
						List<Kcjgfx> rows = new ArrayList<Kcjgfx>(list);
						list = rows;
						JSONArray array = json.getJSONArray("rows");
						// Each JSON row becomes one Kcjgfx; the customer name, operator, formatted
						// amount, OMEPID and state tag are stored through its setters.
						for (int i = 0; i < array.length(); i++) {
							json = array.getJSONObject(i);

							codeName = json.getString("NOTENO");
							amount = json.getString("TOTALNUM");
							rateAMT = json.getString("NOTEDATE");
							curr = json.getString("TOTALAMT");
							rateCUR = json.getString("ID");
							String custName = json.getString("CUSTNAME");
							String operant = json.getString("OPERANT");
							String money = json.getString("TOTALCURR");
							money = AppUtility.getformat(money);
							String omepid = json.getString("OMEPID");
							String tag = json.getString("STATETAG");
							jgfx = new Kcjgfx(codeName, amount, rateAMT, curr,
									rateCUR);
							jgfx.setSkc(custName);
							jgfx.setImageurl(operant);
							jgfx.setOrdAmount(money);
							jgfx.setTime(omepid);
							jgfx.setLockedTag(tag);

							rows.add(jgfx);
						}
						return rows;
					} else {
						// Zero records: only a toast, and the null return below leaves the list
						// showing the empty notice.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppUtility.showVipInfoToast("暂无数据");
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
			}
			// Reached on error, on zero records and after any exception.
			return null;
		}
	}
}
