/*
 * Shows a paged, pull-to-refresh list of per-sort order totals fetched from a signed HTTP
 * endpoint, and lets the user tick rows and submit the ticked sort names in one request.
 * onCreateView builds the views, subscribes to RxBus and starts MyTask, whose background step
 * posts page, rows, custid and findbox, appends the parsed rows to a copy of list, and whose UI
 * step hands that copy to the adapter. Scrolling to the end while nothing is loading calls onLoad,
 * which fetches the next page until list holds total rows. The submit button joins ticked rows
 * into a caret-delimited omepidlist, asks for confirmation, and subTo posts it on a thread, then
 * reloads page 1 and sends an OptionsEvent. RxBus events reset to page 1 and reload; search events
 * also replace findbox.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderMeetSortAdapter2;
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

public class VipInOrderMeetSortFragment2 extends Fragment {
	private RelativeLayout textViewfy02;

	private SwipeRefreshLayout refreshLayout;

	private ImageView topImg, notice;
	private TextView showRecord, totalRecord;
	/**
	 * 建立界面对象view,listView
	 */
	private View view, footer;
	public ListView listView;

	/**
	 * 页码
	 */
	private int page = 1;
	/**
	 * 服务器总数
	 */
	private int total = 0, listSize = 0;
	/**
	 * 用户id
	 */
	private String accid = "1";

	private Intent intent;
	/**
	 * 列表数据
	 */
	private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
	/**
	 * 列表适配器
	 */
	private VipOrderMeetSortAdapter2 adapter;

	private Kcjgfx jgfx;

	private Dialog dialog;

	/**
	 * Set in onPreExecute and before onLoad, cleared when onPostExecute runs with the fragment
	 * attached; while true, reaching the list end does not start another fetch, and when onLoad
	 * finds every row loaded it stays true until a later MyTask finishes.
	 */
	private boolean isLoading;

	/**
	 * Written by onScroll on every scroll; equal values mean the last item, the footer, is on
	 * screen.
	 */
	private int totalItemCount, lastVisibleItem;

	/**
	 * Created lazily by addSubscription, unsubscribed and set to null in onDestroyView.
	 */
	private CompositeSubscription _subscription;
	private LayoutInflater inflater;
	private Button showupBtn;

	public static VipInOrderMeetSortFragment2 newInstance() {
		VipInOrderMeetSortFragment2 fragment = new VipInOrderMeetSortFragment2();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.fragment_totalorder2, null);
		// 新建的界面从第一页、空列表和新的适配器开始
		page = 1;
		adapter = null;
		list.clear();
		// initView must run before MyTask, because onPostExecute writes to listView, notice,
		// showupBtn and the record counters that initView looks up.
		initView();
		_rxSubscription();
		new MyTask().execute();
		return view;
	}

	private String paramInfo;

	private String findbox = "";

	/**
	 * 初始化View
	 */
	private void initView() {
		// Copied from MainActivity each time the view is built, so later changes there are seen
		// only after a new onCreateView.
		accid = MainActivity.accid;
		epid = MainActivity.epid;
		refreshLayout = (SwipeRefreshLayout) view
				.findViewById(R.id.swipeLayout);
		notice = (ImageView) view.findViewById(R.id.listitem_image);
		showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
		textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);

		topImg = (ImageView) view.findViewById(R.id.ib_view);

		showupBtn = (Button) view.findViewById(R.id.btn_save_gv_m);

		showupBtn.setVisibility(View.GONE);

		totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);

		listView = (ListView) view.findViewById(R.id.infoList);

		listView = (ListView) view.findViewById(R.id.infoList);
		inflater = LayoutInflater.from(this.getActivity());

		footer = inflater.inflate(R.layout.listview_footer_item, null);
		// The loading row stays hidden until the scroll listener shows it at the list end.
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		// 底部布局不是可点击的行
		listView.addFooterView(footer, null, false);

		// One listener both enables pull-to-refresh only at the very top and triggers paging at
		// the bottom.
		listView.setOnScrollListener(new SwipeListViewOnScrollListener(
				refreshLayout));
		listView.setOnItemClickListener(new MyItemClick());

		topImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adapter != null) {
					// Jumps to list position 1 and redraws the rows; without an adapter there is
					// nothing to scroll.
					listView.setSelection(1);
					adapter.notifyDataSetInvalidated();
				}
			}
		});
		// SwipeRefreshLayout
		refreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Page 1 is requested again and the adapter's rows are cleared before the
						// fetch.
						page = 1;
						if (adapter != null) {
							adapter.clear();
						}
						new MyTask().execute();
						// The spinner is stopped after a fixed 1500 ms, whether or not MyTask has
						// finished.
						new Handler().postDelayed(new Runnable() {
							public void run() {
								refreshLayout.setRefreshing(false);
							}
						}, 1500);
					}
				});
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.base_vipbg));
		refreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
		refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
		showupBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt from scratch on every click. With ticked rows whose sort names are A and
				// C, the first gives "^A^" and the second appends "C^", giving "^A^C^".
				omepidlist = "";
				if (adapter != null) {
					for (int i = 0; i < adapter.getCount(); i++) {
						Kcjgfx customer = (Kcjgfx) adapter.getItem(i);
						// MyItemClick sets "1111" when a row's box is ticked and "0" when
						// unticked; every row starts at "0" in doInBackground.
						if (customer.getLockedTag().equals("1111")) {
							if (omepidlist.equals("")) {
								Log.v("lk", "增加无数据时");
								omepidlist = "^" + customer.getSortName() + "^";
							} else {
								Log.v("lk", "增加有数据");
								omepidlist = omepidlist + customer.getSortName()
										+ "^";
							}
						}
					}
					// An empty string means no row is ticked, so only a toast is shown and no
					// request is made.
					if (omepidlist.equals("")) {
						AppUtility.showVipToast("请选择客户");
					} else {
						showHintDialog();
					}
				}
			}
		});
	}

	/**
	 * Builds a confirmation dialog in a local variable that hides the loading-dialog field; the
	 * confirm button dismisses it first and then starts subTo, the other button only dismisses.
	 */
	private void showHintDialog() {
		final Dialog dialog = new Dialog(getActivity(),
				R.style.dialog_normal);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_cartnetwork);
		dialog.getWindow().setWindowAnimations(R.style.CustomDialog);
		Button cancelbtn = (Button) dialog.findViewById(R.id.btn_go_setting);
		Button surebtn = (Button) dialog.findViewById(R.id.btn_go_quit);
		cancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		surebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				subTo();
			}
		});
		dialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Called from background threads (doInBackground and subTo's thread), so it posts to the UI
	 * thread; each call replaces the dialog field that onPostExecute and subTo's callbacks later
	 * dismiss.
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
				dialog = LoadingDialog.getLoadingDialog(activity);
				dialog.show();
			}
		});
	}

	class MyTask extends
			AsyncTask<String, List<String>, List<Kcjgfx>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Marks a fetch as running so the scroll listener does not start a second one.
			isLoading = true;
		}

		@Override
		protected void onPostExecute(List<Kcjgfx> result) {
			super.onPostExecute(result);
			// 已离开界面的碎片不再更新
			if (getActivity() == null) {
				return;
			}
			// Closes the loading dialog opened by showProgressBar and drops the reference.
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
			// doInBackground returns null on any exception, on a syserror reply, and when total is
			// zero or less, so all three show the empty notice, hide the submit button and zero
			// both counters.
			if (result == null) {
				isLoading = false;
				listSize = 0;
				notice.setVisibility(View.VISIBLE);
				showupBtn.setVisibility(View.GONE);
				showRecord.setText("0");
				totalRecord.setText("0");
			} else {
				showupBtn.setVisibility(View.VISIBLE);
				if (result.size() == 0) {
					notice.setVisibility(View.VISIBLE);
				} else {
					notice.setVisibility(View.GONE);
				}
				// Keeping the result in list lets the next page's copy start from every row loaded
				// so far.
				list = result;
				listSize = list.size();
				// The first load attaches a new adapter; later loads pass the grown list to
				// updateData.
				if (adapter == null) {
					adapter = new VipOrderMeetSortAdapter2(
							getActivity(), result);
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
			// Runs on the background thread; showProgressBar moves the dialog work to the UI
			// thread.
			showProgressBar();
			String uriAPI = "http://erp-host.example:62210/skyderp/ord?action=listomuserordersum";
			try {
				// The request sends the current page, the page size from Constants.ROWS, the
				// customer id and the search text in findbox.
				JSONObject jsonParam = new JSONObject();
				jsonParam.put("pelvarel", "20150107");
				jsonParam.put("omid",MainActivity.omid);
				jsonParam.put("page", page);// 页码
				jsonParam.put("rows", Constants.ROWS);
				jsonParam.put("custid", MainActivity.custid);// 用户id
				jsonParam.put("findbox", findbox);// 查询条件
				jsonParam.put("fs", 0);
				// SignatureUtil.getData turns the JSON text into a two-element array whose first
				// entry goes out as data and second as sign.
				String[] data = SignatureUtil.getData(jsonParam.toString());
				if (data == null) {
					throw new NullPointerException("The data is empty!!");
				}
				URI uri = URI.create(uriAPI);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", data[0]));
				formparams.add(new BasicNameValuePair("sign", data[1]));// 签名
				String rMsg = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(rMsg);
				Log.v("lk", json.toString() + "解析的数据");
				Log.v("lk", json.toString() + "解析的数据");
				Log.v("lk", json.toString() + "解析的数据");
				// The test is on the whole reply text, so any occurrence of syserror sends it to
				// the error branch, whose prompt is shown on the UI thread.
				if (json.toString().contains("syserror")) {
					final String syserror = json.getString("syserror");
					getActivity().runOnUiThread(
							new Runnable() {
								@Override
								public void run() {
									ShowDialog.showPromptDialog(
											getActivity(),
											accid,
											MainActivity.accname,
											syserror);
								}
							});
				} else {
					total = json.getInt("total");
					if (total > 0) {
						// The page number advances before parsing, so after page 1 succeeds the
						// next onLoad asks for page 2.
						page++;
						// 在副本上追加，适配器的列表只在主线程改变
						// rows 留住副本：前一次加载的 onPostExecute 改了 list，也不会追加到适配器的列表
						List<Kcjgfx> rows = new ArrayList<Kcjgfx>(list);
						// Rows are appended after the existing ones; with five rows loaded and a
						// page of three, the result holds eight and showRecord shows 8.
						list = rows;
						JSONArray array = json.getJSONArray("rows");
						for (int i = 0; i < array.length(); i++) {
							json = array.getJSONObject(i);
							// A missing key makes getString throw, which drops the whole page into
							// the catch block.
							codeName = json.getString("OMEPID");
							amount = json.getString("AMOUNT");
							rateAMT = json.getString("NUM");
							curr = json.getString("CURR");
							curr = AppUtility.getformat(curr);
							String warename = json.getString("OMEPNAME");
							json.getString("ROWNUMBER");
							jgfx = new Kcjgfx(codeName, amount, rateAMT, curr,
									warename);
							// New rows start unticked.
							jgfx.setLockedTag("0");
							rows.add(jgfx);
						}
						return rows;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a bad reply or missing key, ends here and returns null.
				AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
			}
			return null;
		}
	}

	/**
	 * Scratch fields filled per row inside doInBackground; epid is set in initView.
	 */
	private String codeName;
	private String amount;
	private String rateAMT;
	private String curr, epid;

	/**
	 * initView adds no header view, so the clicked position is also the adapter index passed to
	 * updateItem; the footer was added as not selectable.
	 */
	class MyItemClick implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			jgfx = (Kcjgfx) listView
					.getItemAtPosition(position);
			CheckBox cb = (CheckBox) view.findViewById(R.id.headcheck);
			cb.toggle();
			if (cb.isChecked()) {
				adapter.updateItem(position, "1111");
			} else {
				adapter.updateItem(position, "0");
			}
		}
	}

	/**
	 * With total 45 and 40 rows loaded another page is fetched; at 45 the loading row is hidden
	 * and a done toast shown.
	 */
	private void onLoad() {
		if (list.size() == total) {
			footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
			AppUtility.showVipDoneToast("已加载完全部数据");
		} else {
			new MyTask().execute();
		}
	}

	/**
	 * Forwards onScroll to an optional second listener; initView uses the constructor without one.
	 */
	public class SwipeListViewOnScrollListener implements OnScrollListener {

		private OnScrollListener mOnScrollListener;

		private SwipeRefreshLayout mSwipeView;

		public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
			mSwipeView = swipeView;
		}

		public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView,
				OnScrollListener onScrollListener) {
			mSwipeView = swipeView;
			mOnScrollListener = onScrollListener;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// totalItemCount includes the footer. With 20 rows plus footer, first visible 15 and 6
			// visible, lastVisibleItem is 21 and equals 21, so the next page loads once scrolling
			// stops.
			if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE
					&& !isLoading) {
				isLoading = true;
				footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
				onLoad();
			}

		}

		@Override
		public void onScroll(AbsListView absListView, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// getChildAt takes a child index, which matches the position only when
			// firstVisibleItem is 0, the one case where firstView is used.
			View firstView = absListView.getChildAt(firstVisibleItem);
			lastVisibleItem = firstVisibleItem + visibleItemCount;
			VipInOrderMeetSortFragment2.this.totalItemCount = totalItemCount;
			// The back-to-top image and textViewfy02 appear once the first visible row is 20 or
			// beyond.
			if (firstVisibleItem >= 20) {
				topImg.setVisibility(View.VISIBLE);
				textViewfy02.setVisibility(View.VISIBLE);
			} else {
				topImg.setVisibility(View.GONE);
				textViewfy02.setVisibility(View.GONE);
			}

			// Refresh is enabled only when the first row is at the top with no offset, so a
			// downward drag elsewhere scrolls the list instead.
			if (firstVisibleItem == 0
					&& (firstView == null || firstView.getTop() == 0))
				mSwipeView.setEnabled(true);
			else {
				mSwipeView.setEnabled(false);
			}

			if (mOnScrollListener != null)
				mOnScrollListener.onScroll(absListView, firstVisibleItem,
						visibleItemCount, totalItemCount);
		}
	}

	/**
	 * Built by the submit button's handler and read by the thread in subTo.
	 */
	private String omepidlist = "";

	/**
	 * 将选中的项提交到服务器
	 */
	public void subTo() {
		// 线程通过启动它的界面回到主线程，碎片离开界面后也不会为空
		final Activity activity = getActivity();
		// result and msg are fields of this Runnable so the UI-thread callbacks below can read
		// them.
		new Thread(new Runnable() {
			Integer result;
			String msg;

			@Override
			public void run() {
				showProgressBar();
				String uriAPI = "http://erp-host.example:62210/skyderp/ord?action=omcustwaretoorder";
				try {
					JSONObject jsonParam = new JSONObject();
					jsonParam.put("pelvarel", "20150107");
					// Only the caret-delimited omepidlist is sent with the shared leading
					// parameter.
					jsonParam.put("omepidlist", omepidlist);
					String[] data = SignatureUtil.getData(jsonParam.toString());
					if (data == null) {
						throw new NullPointerException("The data is empty!!");
					}
					URI uri = URI.create(uriAPI);
					List<NameValuePair> formparams = new ArrayList<NameValuePair>();
					formparams.add(new BasicNameValuePair("data", data[0]));
					formparams.add(new BasicNameValuePair("sign", data[1]));// 签名
					String rMsg = HttpUtils.post(uri, formparams);
					JSONObject json = new JSONObject(rMsg);
					Log.v("lk", json.toString());
					if (json.toString().contains("syserror")) {
						final String syserror = json.getString("syserror");
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoadingDialog.setLoadingDialogDismiss(dialog);
								ShowDialog.showPromptDialog(getActivity(),
										MainActivity.accid, MainActivity.accname, syserror);
							}
						});
					} else {
						// A non-numeric result makes parseInt throw, which falls to the catch
						// block and its network toast.
						result = Integer.parseInt(json.getString("result"));
						msg = json.getString("msg");
						// Result 1 is success: toast the message, reload from page 1 and notify
						// subscribers; any other value only shows the message.
						if (result == 1) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoadingDialog.setLoadingDialogDismiss(dialog);
									AppUtility.showVipDoneToast(msg);
									// 刷新列表
									page = 1;
									if (adapter != null) {
										adapter.clear();
									}
									new MyTask().execute();
									// 通知其他页面刷新
									if (RxBus.newInstance().hasObservable()) {
										OptionsEvent event = new OptionsEvent(
												1, "tag");
										RxBus.newInstance().send(event);
									}
								}
							});
						} else {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									LoadingDialog.setLoadingDialogDismiss(dialog);
									AppUtility.showVipInfoToast(msg);
								}
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							LoadingDialog.setLoadingDialogDismiss(dialog);
							AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Only SearchEventCartDetail with tag 2 and OptionsEvent trigger work; other objects on the
	 * bus are ignored.
	 */
	private void _rxSubscription() {
		// 定义一个Event的订阅
		Subscription rxSubscription = RxBus.newInstance().toObservable()
				.subscribe(new Action1<Object>() {
					@Override
					public void call(Object o) {
						if (o instanceof SearchEventCartDetail) {
							SearchEventCartDetail et = (SearchEventCartDetail) o;
							if (et.getTag() == 2) {
								// 更改findbox
								if (adapter != null) {
									// list is cleared too, because doInBackground copies list
									// before appending, so the fresh search starts from an empty
									// copy.
									list.clear();
									adapter.clear();
								}
								page = 1;
								// The new search text is also saved in preferences under
								// SORTDETAIL.
								findbox = et.getInfo();
								PrefUtility.put("SORTDETAIL",
										findbox);
								Log.v("lk", findbox + "第1个33");
								new MyTask().execute();
							}
						} else if (o instanceof OptionsEvent) {
							OptionsEvent optionsEvent = (OptionsEvent) o;
							// The tag is read but not tested, so every OptionsEvent reloads page
							// 1.
							optionsEvent.getTag();
							page = 1;
							if (adapter != null) {
								list.clear();
								adapter.clear();
							}
							new MyTask().execute();
						}
					}
				});
		// 将生成的订阅者 加入到 事件池
		addSubscription(rxSubscription);
	}

	/**
	 * After onDestroyView sets the field to null, the next onCreateView creates a new composite
	 * here.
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
		// Closes any loading dialog still showing so it does not outlive the view.
		LoadingDialog.setLoadingDialogDismiss(dialog);
		// 取消订阅，新的界面在onCreateView里重新订阅
		if (_subscription != null) {
			_subscription.unsubscribe();
			_subscription = null;
		}
	}

}
