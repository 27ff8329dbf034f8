/*
 * Lists wares returned by a signed POST in pages, showing them either in a multi-column grid or in
 * a single-column list, and display events swap between the two. onCreateView binds the views,
 * subscribes to bus events and starts the first MyTask. Each MyTask copies the shown rows, appends
 * one fetched page off the UI thread, removes rows with repeated numbers and hands the result to
 * both adapters. Scrolling to the end, swipe refresh, find, delete and search events all start
 * further loads, and the shared isDoneLoading flag keeps scroll events from stacking requests.
 * Tapping a row opens its picture detail screen.
 */
package com.pelvarel.skydorder.dev.fragment;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetAllAdapter;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetSingleAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.lib.MultiColumnListView;
import com.pelvarel.skydorder.dev.lib.internal.PLA_AbsListView;
import com.pelvarel.skydorder.dev.lib.internal.PLA_AdapterView;
import com.pelvarel.skydorder.dev.rxbus.HomepageCodeoneEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageSearchEvent;
import com.pelvarel.skydorder.dev.rxbus.OptionsChangeWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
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
 * @Description: 全部商品
 */
public class VipInOrderMeetBandFragment extends Fragment implements PLA_AdapterView.OnItemClickListener,PLA_AbsListView.OnScrollListener{
	
	private View view;
	private MultiColumnListView mListView = null;
	private MultiColumnListView mSingleListView = null;
	private VipInOrderMeetAllAdapter allAdapter;
	private VipInOrderMeetSingleAdapter singleAdapter;

	private ImageView topImg;
	private TextView titleTxt; // 品名编号
	private String number;
	private String position = "0"; // 位置

	private String output; 
	private String paramInfo;
	private Intent intent;
	private String jxstag;

	/**
	 * Row count reported by the server in the last response; onLoad compares the shown row count
	 * with it to decide whether another page exists.
	 */
	private int total;
	private boolean isPrepared;
	/**
	 * Next page number to request; it is reset to 1 before a fresh query and incremented only
	 * after a load that returned rows.
	 */
	private int page = 1;
	private String accid = "1";
	private LayoutInflater inflater;
	private RelativeLayout textViewfy02;

	/**
	 * Rows currently shown. Each successful load replaces it with its own result, and find, delete
	 * and search events empty it before reloading page 1.
	 */
	private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
	private Kcjgfx jgfx;
	private String key;
	private SwipeRefreshLayout refreshLayout; // 刷新
	private int mClomtotal = 2; // 列数
	private TextView showRecord;
	private TextView totalRecord;
	private TextView notice;

	private String omid;
	private String cthouseid;
	//传递给预加载到扫描界面的字段信息
	
    private String accidorder;
    private String stagtag;

	/**
	 * Search keyword sent as findbox in the request body; the empty string means no filter.
	 */
	private String findbox = ""; 
	/**
	 * Last info received from a code event, with null stored as the empty string.
	 */
	private String scans = "";
	
	private Dialog dialog;
	// The latest load; an earlier one still running when it starts is dropped
	private MyTask task;

	public static VipInOrderMeetBandFragment newInstance() { 
		VipInOrderMeetBandFragment fragment = new VipInOrderMeetBandFragment(); 
		return fragment;
	}

	/**
	 * initView must run before RxBusObservers and MyTask, because the event handlers and
	 * onPostExecute both use the views it looks up. This runs each time the view is recreated, so
	 * a new bus subscription is added each time.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_vipinband_allgood, container,
				false);
		page = 1;
		initView(); // 控件初始化
		RxBusObservers();
		Log.v("lk", "到lazy这一步");
		new MyTask().execute();

		return view;
	}

	/**
	 * @Title: initView 
	 * @Description: 初始化控件 
	 * @throws
	 */
	private void initView() {
		// Account and signature come from static fields of MainActivity, so that activity's values
		// must be set before this fragment's view is created.
		accid = MainActivity.accid;
		key = SignatureUtil.getSignature(MainActivity.epid);
		stagtag=getActivity().getIntent().getStringExtra("stagtag");
        
		notice = (TextView) view.findViewById(R.id.notice);
		titleTxt = (TextView) view.findViewById(R.id.textView77);
		textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);
		topImg = (ImageView) view.findViewById(R.id.ib_view);
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout);
		mListView = (MultiColumnListView) view.findViewById(R.id.list);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		mSingleListView = (MultiColumnListView) view
				.findViewById(R.id.singlelist);
		mSingleListView.setOnItemClickListener(this);
		mSingleListView.setOnScrollListener(this);
		showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
		totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
		jxstag=getActivity().getIntent().getStringExtra("jxstag");
		cthouseid=getActivity().getIntent().getStringExtra("cthouseid");
		Log.v("lk", "全部" + omid);
		
		// The top button jumps both lists to position 1 and invalidates whichever adapter backs
		// the visible list; it does nothing until the first load has created that adapter.
		topImg.setOnClickListener(new View.OnClickListener() {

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
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			public void onRefresh() {

				// A pull refresh restarts at page 1 without clearing list, so page 1's rows are
				// appended after the shown ones and the duplicate pass in onPostExecute drops
				// those whose number is already present.
				page = 1;
				new MyTask().execute();
				// The spinner is stopped after a fixed 3000 ms, whatever state the load is in.
				new Handler().postDelayed(new Runnable() {

					public void run() {
						refreshLayout.setRefreshing(false);
					}
				}, 3000);
			}
		});
		// 颜色方案（可选择性设置）
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.base_vipbg));
		// 触发刷新的下拉距离
		refreshLayout.setDistanceToTriggerSync(300);
		// 刷新条的背景颜色
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		// 设置尺寸
		refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * @Title: find 
	 * @Description: 按关键字重新查询
	 * @param find
	 * @throws
	 */
	public void find(String find) {

		// null and the empty string both clear the keyword.
		if (find == null || find.equals("")) {
			findbox = "";
		} else {
			findbox = find;
		}
		page = 1;
		// list is emptied only once the grid adapter exists. The next MyTask copies list in
		// onPreExecute, so an empty list makes its result hold page 1 alone.
		if (allAdapter != null) {
			list.clear();
			allAdapter.clear();
		}
		new MyTask().execute();
	}

	/**
	 * @Title: delete 
	 * @Description: 清空查询条件并重新查询
	 * @throws
	 */
	public void delete() {
		// Same reset as find with no keyword.
		findbox = "";
		page = 1;
		if (allAdapter != null) {
			list.clear();
			allAdapter.clear();
		}
		new MyTask().execute();
	}

	private int logTag = 10;

	/**
	 * 线程任务
	 * 
	 */
	class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {
		// The shown rows as this load starts, with its page added off the UI thread
		private List<Kcjgfx> rows;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This marks a load as in flight so scroll events cannot start another request. The
			// flag is cleared again when the load ends, with or without rows.
			isDoneLoading = true;
			// Registering this as the latest task is what lets onPostExecute discard the results
			// of any load it superseded.
			task = this;
			rows = new ArrayList<Kcjgfx>(list);
		}

		/**
		 * Runs on the UI thread. The loading dialog is dismissed first, even for a superseded
		 * load; only the latest task then updates the views.
		 */
		@Override
		protected void onPostExecute(List<Kcjgfx> result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			if (task != this) {
				return;
			}
			// A null result covers a server error, a total of 0 and any exception. The shown count
			// drops to 0 and the notice appears, but the adapters keep their rows.
			if (result == null) {
				isDoneLoading = false;
				listSize = 0;
				notice.setVisibility(View.VISIBLE);
				showRecord.setText("" + listSize);
				totalRecord.setText("" + total);
			} else {
				notice.setVisibility(View.GONE);
				page++;
				
				//去掉重复的
				 for(int i=0;i<result.size();i++) 
			        {  
			            // Duplicate pass by number. For numbers [A,B,A,C,B], i=0 removes index 2,
			            // giving [A,B,C,B], and i=1 removes index 3, giving [A,B,C]. j counts down
			            // from the end so a removal never shifts an index still to be checked, and
			            // the first occurrence always survives.
			            for(int j=result.size()-1;j>i;j--) 
			            {  
			                if(result.get(i).getNumber().equals(result.get(j).getNumber())) 
			                {  
			                    result.remove(j);  
			                }  
			            }  
			        }  
				// The field now points at the same list both adapters receive. The next page's
				// onPreExecute copies it and doInBackground appends to that copy, so a later page
				// returns this list's rows followed by the new ones.
				list = result;
				listSize = list.size();
				showRecord.setText("" + listSize);
				totalRecord.setText("" + total);
				// Adapters are built on the first result, or when the list view has no adapter;
				// later results go through updateData. isDoneLoading is cleared in every branch,
				// so the next scroll to the end can load again.
				if (allAdapter == null || mListView.getAdapter() == null) {
					allAdapter = new VipInOrderMeetAllAdapter(getActivity(),result,0);
					mListView.setAdapter(allAdapter);
					isDoneLoading = false;
				} else {
					allAdapter.updateData(result);
					isDoneLoading = false;
				}
				// The single-column adapter gets the same list instance, plus cthouseid from the
				// launching intent.
				if (singleAdapter == null || mSingleListView.getAdapter() == null) {
					singleAdapter = new VipInOrderMeetSingleAdapter(getActivity(),result,cthouseid);
					mSingleListView.setAdapter(singleAdapter);
					isDoneLoading = false;
				} else {
					singleAdapter.updateData(result);
					isDoneLoading = false;
				}

			}

		}

		/**
		 * Runs off the UI thread. showProgressBar only posts the dialog to the UI thread, so
		 * dialog is assigned whenever that posted runnable runs, not before the request starts.
		 */
		@Override
		protected List<Kcjgfx> doInBackground(String... params) {

			showProgressBar();

			String requestUrl = "http://api.example:62210/erp/ord?action=listomcustwaresum";
			try {
				// page, Constants.ROWS and findbox select which slice of wares the server returns.
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("pelvarel", "20150107");
				jsonObject.put("omid", MainActivity.omid);

				jsonObject.put("page", page);
				jsonObject.put("rows", Constants.ROWS);
				jsonObject.put("waveid", 0);// 全部商品的状态为0
				jsonObject.put("ordbj", 2);
				jsonObject.put("findbox", findbox);
				// SignatureUtil.getData turns the JSON text into two parts, sent as the data and
				// sign form fields. A null result is thrown and caught below, so the load ends
				// with null.
				String[] signs = SignatureUtil.getData(jsonObject.toString());
				if (null == signs) {
					throw new NullPointerException("The data is empty!!");
				}
				URI uri = URI.create(requestUrl);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", signs[0]));
				formparams.add(new BasicNameValuePair("sign", signs[1]));
				String response = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(response);
				Log.v("lk", json.toString() +"解析的数据" );
				Log.v("lk", json.toString() +"解析的数据" );
				Log.v("lk", json.toString() +"解析的数据" );
				// The error check matches the text anywhere in the response. The server message is
				// shown in a prompt dialog on the UI thread, and the load returns null.
				if (json.toString().contains("syserror")) {
					final String syserror = json.getString("syserror");
					getActivity().runOnUiThread(new Runnable() {

						public void run() {
							ShowDialog.showPromptDialog(getActivity(), accid,
									MainActivity.accname, syserror);
						}
					});
				} else {
					// total is stored even when it is 0, so the counters shown by onPostExecute
					// reflect the latest response.
					total = json.getInt("total");
					if (total > 0) {
						// page advances (in onPostExecute) only when the server reports rows
						// (total > 0). An error or an empty result leaves page unchanged, so the
						// same page is requested again next time.
						JSONArray array = json.getJSONArray("rows");
						// Each row object is mapped onto a Kcjgfx. A missing key makes getString
						// throw, which ends the whole load with null and drops the rows already
						// parsed for this page.
						for (int i = 0; i < array.length(); i++) {
							json = array.getJSONObject(i);

							String codeName = json.getString("WARENO");
							String wareId = json.getString("WAREID"); // 保存的是商品id
							String retailCurr = json.getString("RETAILCURR");
							String dzfx = json.getString("UNITS");
							String cheng = json.getString("AMOUNT");
							String skc = json.getString("WARENAME");
							String time = json.getString("RETAILSALE");
							String url=json.getString("IMAGENAME");
							jgfx = new Kcjgfx(codeName, wareId, retailCurr, dzfx,
									cheng);
							jgfx.setSkc(skc);
							jgfx.setTime(time);
							jgfx.setImageurl(url);
							// Rows from this list start with an order amount of "0", which
							// onItemClick later parses into the henumber extra.
							jgfx.setOrdAmount("0");
							jgfx.setWareid("0");
							rows.add(jgfx);
						}
						// The returned list is this load's copy of the field with this page's rows
						// appended, not just the new rows. When total is 0 or syserror is present,
						// null is returned instead and onPostExecute shows the notice.
						return rows;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

	}
	/**
	 * @Title: onLoad 
	 * @Description: 加载下一页数据
	 * @throws
	 */
	private void onLoad() {
		// When the shown count equals the server total, a toast says everything is loaded and no
		// request is made; otherwise the next page is fetched with the current page and findbox.
		if (list.size() == total) {
			AppUtility.showVipDoneToast("已加载完全部数据");
		} else {
			new MyTask().execute();
		}
	}

	/**
	 * @Title: RxBusObservers 
	 * @Description: 监听事务信息
	 * @return void
	 * @throws
	 */
	private CompositeSubscription _subscription;

	private void RxBusObservers() {

		// One subscription handles all three event types by instanceof checks. It is added to the
		// composite so that onDestroyView can release it.
		Subscription rxSubscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {

					public void call(Object event) {

						// The display event swaps which list is visible and jumps both to position
						// 1; titleTxt is shown only with the grid. page is set to 1, but no load
						// starts here.
						if (event instanceof OptionsChangeWayEvent) {
							page = 1;
							if (mSingleListView.getVisibility() == View.GONE) {
								mListView.setSelection(1);
								mSingleListView.setSelection(1);
								titleTxt.setVisibility(View.GONE);
								mSingleListView.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.GONE);
							} else if (mSingleListView.getVisibility() == View.VISIBLE) {
								mListView.setSelection(1);
								mSingleListView.setSelection(1);
								titleTxt.setVisibility(View.VISIBLE);
								mListView.setVisibility(View.VISIBLE);
								mSingleListView.setVisibility(View.GONE);
							}
							Log.v("lk", "到了这一步");

						} else if (event instanceof HomepageSearchEvent) {

							// Only search events with tag 1 act: the list and both adapters are
							// emptied, the keyword is replaced and page 1 is fetched.
							HomepageSearchEvent et = (HomepageSearchEvent) event;
							if (et.getTag() == 1) {
								if (allAdapter != null) {

									list.clear();
									allAdapter.clear();

								}
								if (singleAdapter != null) {
									list.clear();
									singleAdapter.clear();

								}
								page = 1; 
								findbox = et.getInfo();
								new MyTask().execute();

							}

						} else if (event instanceof HomepageCodeoneEvent) {
							HomepageCodeoneEvent et=(HomepageCodeoneEvent) event;
							 String scansf=et.getInfo();
							 // A code event only records its info.
							 if(scansf==null){
								 scans="";
							 } else {
								 scans=scansf;
							 }
							
						}
					}
				});

		addSubscription(rxSubscription);
	}

	/**
	 * @Title: addSubscription 
	 * @Description: 添加订阅
	 * @param subscription
	 * @return void
	 * @throws
	 */
	private void addSubscription(Subscription subscription) {
		// The composite is created on first use. onDestroyView releases every event subscription
		// added through here.
		if (_subscription == null) {
			_subscription = new CompositeSubscription();
		}
		_subscription.add(subscription);
	}

	/**
	 * @Title: onDestroyView 
	 * @Description: 注销订阅；onCreateView 为下一个视图重新订阅
	 * @throws
	 */
	public void onDestroyView() {
		super.onDestroyView();
		// clear unsubscribes every held subscription but keeps the composite usable, so the next
		// onCreateView can add a fresh one.
		if (_subscription != null) {
			_subscription.clear();
		}
	}

	// 滑动刷新
	private boolean isDoneLoading;
	private int totalDoneItemCount; 
	private int lastVisibleDoneItem;

	
	/**
	 *ListView滑动监听
	 */
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
		// More data is requested only when the last visible item is the last one, scrolling has
		// stopped, and no load is in flight. onPreExecute sets isDoneLoading and onPostExecute
		// clears it.
		if (totalDoneItemCount == lastVisibleDoneItem
				&& scrollState == SCROLL_STATE_IDLE && !isDoneLoading) {
			isDoneLoading = true;
			onLoad();
		}
	}

	/**
	 *ListView滑动监听
	 */
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		View firstView = view.getChildAt(firstVisibleItem);
		// first plus visible count equals the total only when the last item is on screen. For
		// example, first 16 with 4 visible and 20 items gives 20 == 20, the end condition checked
		// in onScrollStateChanged.
		lastVisibleDoneItem = firstVisibleItem + visibleItemCount;
		totalDoneItemCount = totalItemCount;

		// The back-to-top button and its bar appear once the item at index 5, the sixth, or a
		// later one is the first visible.
		if (firstVisibleItem >= 5) {
			topImg.setVisibility(View.VISIBLE);
			textViewfy02.setVisibility(View.VISIBLE);
		} else {
			topImg.setVisibility(View.GONE);
			textViewfy02.setVisibility(View.GONE);
		}
		// Pull-to-refresh is enabled only at the very top: the first item is visible and either
		// its top edge is at 0 or no child view is found.
		if (firstVisibleItem == 0
				&& (firstView == null || firstView.getTop() == 0)) {
			refreshLayout.setEnabled(true);
		} else {
			refreshLayout.setEnabled(false); // 有数据信息或滑轮出现向下滑动效果时禁用刷新操作
		}
	}

	/**
	 * ListView的每个item项的点击事件，跳转到商品图片列表的选择界面
	 */
	public void onItemClick(PLA_AdapterView<?> parent, View v, int position,
			long id) {

		// The clicked row is read from whichever list is visible, and its number is sent as the
		// wareid extra.
		if (mSingleListView.getVisibility() == View.GONE) {
			jgfx = (Kcjgfx) mListView.getItemAtPosition(position);
		} else if (mSingleListView.getVisibility() == View.VISIBLE) {
			jgfx = (Kcjgfx) mSingleListView.getItemAtPosition(position);
		}
		Intent intent = new Intent(getActivity(), VipInOrderPicDetailActivity.class);
		intent.putExtra("cthouseid", cthouseid);
		intent.putExtra("pagetag",0);
		intent.putExtra("position", position);
		intent.putExtra("wareid", jgfx.getNumber());
		// getIntMoneyNum keeps only the integer part of the order amount.
		intent.putExtra("henumber",
				"" + getIntMoneyNum(jgfx.getOrdAmount()));
		startActivityForResult(intent, 0);
	}

	/**
	 * @Title: showProgressBar 
	 * @Description: 在UI线程显示加载对话框
	 * @throws
	 */
	public void showProgressBar() {
		// Each call makes a new dialog and stores it in dialog, replacing any earlier reference.
		// The work is posted to the UI thread, so worker threads such as doInBackground can call
		// it.
		getActivity().runOnUiThread(new Runnable() {
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(getActivity());
                dialog.show();
            }
        });
	}

	/**
	 * @Title: prepareNumber 
	 * @Description: 重置记录数显示
	 * @throws
	 */
	public void prepareNumber() {
		// Resets both counters to 0 and shows them; the next successful load sets them again.
		listSize = 0;
		total = 0;
		showRecord.setText("" + listSize);
		totalRecord.setText("" + total);

	}
	private int listSize;
	/**
	 * @Title: getIntMoneyNum 
	 * @Description: 取金额字符串的整数部分
	 * @param moneyStr
	 * @return int
	 * @throws
	 */
	private int getIntMoneyNum(String moneyStr) {

		// Takes the text before the first dot when that dot is not the first character: "12.50"
		// gives 12 and "7" gives 7. ".5" keeps the whole string, so parseInt throws
		// NumberFormatException, as it does for any non-numeric text.
		return Integer.parseInt(moneyStr.indexOf(".")>0?moneyStr.substring(0, moneyStr.indexOf(".")):moneyStr);
	}
	
	
	/**
	 * @Title: getDatabyBarcode 
	 * @Description: 按条码查询商品并跳转到订购详情
	 * @param barcode
	 * @throws
	 */
	private void getDatabyBarcode(final String barcode){
		// Runs on a new thread and sends a GET with the barcode, order ids, a field list and the
		// signature key in the query. A reply carrying syserror is shown in a prompt. Otherwise
		// the result field decides: 1 opens the buy detail screen for the returned ware id, and
		// any other value shows a not-found toast. Any exception shows a network warning.
		new Thread(new Runnable() {
			public void run() {
				
				showProgressBar();
				key = SignatureUtil.getSignature(MainActivity.epid);
				String requestUrl="http://api.example:62210/erp/api?action=getwarebarcodebyno1&accid="+accidorder+"&barcode="+barcode+"&omid="+omid
								  +"&fieldlist=A.BARCODE,A.WAREID,B.WARENO,B.WARENAME,B.UNITS,A.COLORID,C.COLORNAME,A.SIZEID,D.SIZENAME,B.ENTERSALE,B.RETAILSALE"+key;
					Log.v("lk", requestUrl);
					try {
						URI uri=URI.create(requestUrl);
						String response=HttpUtils.get(uri);
						JSONObject json=new JSONObject(response);
					if (json.toString().contains("syserror")) {
						final String syserror=json.getString("syserror");
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								LoadingDialog.setLoadingDialogDismiss(dialog);
								ShowDialog.showPromptDialog(getActivity(), accid, MainActivity.accname,syserror);
							}
						});
						
					}else {
						
						// result is read as a string and then parsed, so a non-numeric value falls
						// to the catch block and shows the network warning.
						int result=Integer.parseInt(json.getString("result"));
						if(result==1){
						final	String wareId=json.getString("WAREID");
                        final	String wareNo=json.getString("WARENO");
                        getActivity().runOnUiThread(new Runnable() {
							public void run() {
								LoadingDialog.setLoadingDialogDismiss(dialog);
								Intent intent=new Intent(getActivity(), VipInOrderBuyDetailActivity.class);
							       intent.putExtra("wareid", wareId);
								   intent.putExtra("omid", omid);
								   intent.putExtra("value", "2");
								   intent.putExtra("accid", accidorder);
								   intent.putExtra("stagtag", stagtag);
								   intent.putExtra("position", 10000);
								   startActivity(intent);
									
                                    getActivity().overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
								} 
                        });
						}else{
							getActivity().runOnUiThread(new Runnable() {
								public void run() {
									AppUtility.showVipInfoToast("无此条码记录");
									dialog.cancel();
								} 
                              });
						}
					}
					} catch (Exception e) {
						e.printStackTrace();
						Log.v("info", ".....json解析出现问题.....");
						getActivity().runOnUiThread(new Runnable() {
							public void run() {
								AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
								dialog.cancel();
							} 
                          });
					}
			}
		
		}).start();
	}

}
