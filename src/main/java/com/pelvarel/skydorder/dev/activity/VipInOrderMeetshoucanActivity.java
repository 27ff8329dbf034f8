/*
 * Lists the order meeting's collected wares page by page and lets the user remove them. MyTask
 * posts a signed request for the current page. On the UI thread it merges the rows into list2,
 * drops repeated ware ids and hands that list to both the multi-column list and the single-column
 * swipe list, which the checkbox switches between. Scrolling either list to its end at rest calls
 * onLoad, which fetches the next page until the listed count reaches the server total; pulling
 * down at the top resets page to 1 and reloads. The fields page, total, listSize, isLoading and
 * dialog are shared by the task, the scroll listeners and the row delete handler.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.bumptech.glide.Glide;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetAllshoucanAdapter;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.WareCode;
import com.pelvarel.skydorder.dev.lib.MultiColumnListView;
import com.pelvarel.skydorder.dev.lib.internal.PLA_AbsListView;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;
import com.fortysevendeg.swipelistview.SwipeListView;

import java.net.URI;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.frederico.showtipsview.ShowTipsBuilder;
import net.frederico.showtipsview.ShowTipsView;
import net.frederico.showtipsview.ShowTipsViewInterface;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the PLA scroll listener for the multi-column list, which initView registers.
 */
public class VipInOrderMeetshoucanActivity extends BaseActivity implements PLA_AbsListView.OnScrollListener {

	private MultiColumnListView mListView = null;
	private LayoutInflater flater;
	private View footer;
	private SharedPreferences sp;
	private ShowTipsView showtips;
	private ImageView notice; // ImageView to show when list is empty
	private CheckBox checkBox;
	private SwipeRefreshLayout refreshLayout;
	private ImageButton backBtn;
	private String wareno, code, name, selid;
	private Intent intent;
	private OrderMeetsalesAdapter adapter;
	/**
	 * Points at list2 after the first successful load; onLoad compares its size with total to
	 * decide whether more pages remain.
	 */
	private List<WareCode> list = new ArrayList<WareCode>();// WareCode 数据模型
	private WareCode vip;
	private TextView totalRecord, showRecord;
	private int listSize;
	private AQuery aq;
	private String key;
	private String param;
	private String guestid2;
	/**
	 * Next page to request, starting at 1; MyTask raises it only after a page with rows arrives,
	 * and a delete or refresh sets it again.
	 */
	private int page = 1;
	/**
	 * Server-side count of collected wares, taken from the last response's total field and lowered
	 * by one on each delete.
	 */
	private int total;
	private ProgressDialog mLoadingDialog;
	private String accid = "1";
	private String accname;
	private String guestid = "1201";
	/**
	 * Written by SwipeListViewOnScrollListener.onScroll and read by its onScrollStateChanged to
	 * spot the end of the single-column list.
	 */
	private int lastVisibleItem, totalItemCount;
	private SwipeListView wareCodeList;
	private String imagename;
	private String wareid = "15056";
	private String id;
	private String epid;
	private Dialog dialog;
	private Context mContext;
	private String picString;
	/**
	 * Accumulates every page loaded. OrderMeetsalesAdapter keeps this same list object, so its
	 * clear and its delete handler change list2 directly.
	 */
	ArrayList<WareCode> list2 = new ArrayList<WareCode>();
	private VipInOrderMeetAllshoucanAdapter allAdapter;
	private int date = 1;
	private int showPosition;
	/**
	 * Same role as lastVisibleItem and totalItemCount, for the multi-column list.
	 */
	private int lastVisibleDoneItem,totalDoneItemCount;

	/**
	 * initView must run before setListener, which touches notice, wareCodeList and checkBox; the
	 * first page load starts last.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_vipinorder_meet_salars);
		MyApplication.listActivity.add( VipInOrderMeetshoucanActivity.this);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.base_vipbg);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		mContext = this;
		aq = new AQuery(this);
		// Account and enterprise values come from MainActivity's static fields, so they replace
		// the defaults declared above.
		accid = MainActivity.accid;
		accname = MainActivity.accname;
		epid = MainActivity.epid;
		key = SignatureUtil.getSignature(epid);
		initView();
		setListener();
		new MyTask().execute();
	}

	private void setListener() {
		notice.setVisibility(View.GONE);
		wareCodeList.setOnScrollListener(new SwipeListViewOnScrollListener(
				refreshLayout));// 会覆盖AdapterView.OnScrollListener
		// Swaps which list is shown. Both lists are set to position 1 before the swap, so the one
		// that appears starts there.
		checkBox.setOnClickListener(new View.OnClickListener() {
			// @Override
			public void onClick(View v) {
				if (wareCodeList.getVisibility() == View.GONE) {
					mListView.setSelection(1);
					wareCodeList.setSelection(1);
					wareCodeList.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);

				} else if (wareCodeList.getVisibility() == View.VISIBLE) {
					mListView.setSelection(1);
					wareCodeList.setSelection(1);
					wareCodeList.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);

				}
			}
		});

	}

	public void initView() {
		checkBox = (CheckBox) findViewById(R.id.imageView3);
		backBtn = (ImageButton) findViewById(R.id.btn_back_gv_m);
		showRecord = (TextView) findViewById(R.id.tv_common_showRecord);
		totalRecord = (TextView) findViewById(R.id.tv_common_totalRecord);
		notice = (ImageView) findViewById(R.id.listitem_image);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
		wareCodeList = (SwipeListView) findViewById(R.id.lv_guestvip);
		flater = LayoutInflater.from(getApplicationContext());
		// The footer's load_layout starts hidden and is shown only while the single-column list
		// fetches another page.
		footer = flater.inflate(R.layout.listview_footer_item, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		wareCodeList.addFooterView(footer);
		backBtn.setOnClickListener(new MyClick());

		mListView = (MultiColumnListView) findViewById(R.id.list);
		mListView.setOnScrollListener(this);

		// A refresh restarts paging at 1 and clears both adapters. Once the single-column adapter
		// exists it holds list2 itself, so its clear empties list2 and the reload starts from
		// nothing instead of merging into old rows.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {

				page = 1;
				if (allAdapter == null) {
					Log.v("lk", "显示的是双排");
				} else {
					allAdapter.clear();
				}
				if (adapter == null) {
					Log.v("lk", "显示的是单排");
				} else {
					adapter.clear();
				}
				new MyTask().execute();
				// The spinner stops after 1000 ms whatever the state of the task started above.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// 延时结束刷新
						refreshLayout.setRefreshing(false);
					}
				}, 1000);
			}
		});
		refreshLayout.setColorSchemeColors(getResources().getColor(
				R.color.base_vipbg));// 刷新
		refreshLayout.setDistanceToTriggerSync(300);// 手指移屏幕的距离 就会出现进度条
		refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);// 进度条内部的颜色
		refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);// 尺寸控制

		showtips = new ShowTipsBuilder(this).setTarget(checkBox)
				.setTitle("提示：").setDescription("可点击实现单行一个的预览模式")// 要显示的提示内容
				.setDelay(600).setBackgroundAlpha(100)
				.setCloseButtonColor(R.color.base_vipbg)
				.setCloseButtonTextColor(Color.WHITE).setButtonText("关闭")
				.build();
		// The flag is written false before the tip shows, so the tip appears on the first visit
		// only, whether or not it is dismissed.
		sp = getSharedPreferences("SCGuideToast3", Context.MODE_PRIVATE);
		Boolean iffirstcome5 = sp.getBoolean("firstcome5", true);
		if (iffirstcome5) {
			sp.edit().putBoolean("firstcome5", false).commit();
			showtips.show(this);
		}
		showtips.setCallback(new ShowTipsViewInterface() {

			@Override
			public void gotItClicked() {
				sp.edit().putBoolean("firstcome5", false).commit();
			}
		});
	}

	private boolean isLoading;

	/**
	 * Loads more when the multi-column list comes to rest with its last item visible. With 20
	 * items, 16 first visible and 4 visible, lastVisibleDoneItem is 20 and matches the total.
	 */
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {

		// 0: scroll idle
		if (totalDoneItemCount == lastVisibleDoneItem
				&& scrollState == SCROLL_STATE_IDLE && !isLoading) {
			// isLoading blocks a second trigger until MyTask clears it in onPreExecute.
			isLoading = true;
			onLoad();
		}
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Pull-to-refresh is enabled only when the first item sits at the top with no offset; at
		// firstVisibleItem 0, getChildAt(0) is the first child on screen.
		View firstView = view.getChildAt(firstVisibleItem);
		lastVisibleDoneItem = firstVisibleItem + visibleItemCount;
		totalDoneItemCount = totalItemCount;
		if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
			refreshLayout.setEnabled(true);
		} else {
			refreshLayout.setEnabled(false);
		}
	}

	/**
	 * Stops once every server row is listed: with total 23 and 23 rows in list it shows the done
	 * toast instead of fetching. Otherwise another MyTask asks for page number page.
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
	 * 退出页面监听器<br/>
	 *
	 */
	class MyClick implements View.OnClickListener {
		// @Override
		public void onClick(View v) {
			// Finishing is followed by the right-push animations so the screen slides back out.
			if (v.getId() == backBtn.getId()) {
				finish();
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			}
		}
	}

	/**
	 *
	 * get goods' lists of my collected
	 */
	class MyTask extends AsyncTask<String, List<String>, ArrayList<WareCode>> {
		/**
		 * Clearing isLoading as the task starts reopens the scroll triggers.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			isLoading = false;
		}

		@Override
		protected void onPostExecute(ArrayList<WareCode> result) {
			super.onPostExecute(result);

			// dialog is the one showProgressBar created from doInBackground; it is nulled once
			// dismissed, and showProgressBar makes a new one on the next load.
			if(dialog.isShowing()){
				dialog.dismiss();
				dialog= null;
			}
			// result is list of WareCode objects
			if (result == null) {
				// A failed load keeps the rows already listed and their counts. The notice and zero
				// counts are shown when nothing is listed or the server holds no favourites.
				footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
				if (list2.isEmpty() || total == 0) {
					notice.setVisibility(View.VISIBLE);
					totalRecord.setText("0");
					showRecord.setText("0");
				}
			} else {
				notice.setVisibility(View.GONE);
				// The page's rows join the listed ones here, on the UI thread that the adapters
				// read from.
				list2.addAll(result);
				result = list2;

				// Removes later rows whose ware id repeats an earlier one, keeping the first. j
				// walks downward so a removal never shifts rows still to be checked; ids A,B,A,C,B
				// become A,B,C after i=0 drops the second A and i=1 drops the last B. This also
				// drops rows fetched again after a delete moves page back.
				for (int i = 0; i < result.size(); i++) {
					for (int j = result.size() - 1; j > i; j--) {
						if (result.get(i).getWareId()
								.equals(result.get(j).getWareId())) {
							result.remove(j);
						}
					}
				}
				// The result is now list2, which holds every page loaded so far. So list, both
				// adapters and the record counts all see every page, not just the newest one.
				list = result;
				listSize = list.size();
				//大排
				if (allAdapter == null) {
					allAdapter = new VipInOrderMeetAllshoucanAdapter(mContext,
							result, 0);
					mListView.setAdapter(allAdapter);
					showRecord.setText(""
							+ listSize);
					totalRecord.setText("" + total);
					isLoading = false;
				} else {
					allAdapter.updateData(result);
					isLoading = false;
					footer.findViewById(R.id.load_layout).setVisibility(
							View.GONE);
					showRecord.setText(""
							+ listSize);
					totalRecord
							.setText("" + total);
				}
				//小排
				if (adapter == null) {
					adapter = new OrderMeetsalesAdapter(
							VipInOrderMeetshoucanActivity.this, result,
							wareCodeList);
					wareCodeList.setAdapter(adapter);
					showRecord.setText(""
							+ listSize);
					totalRecord.setText("" + total);
					isLoading = false;
				} else {
					adapter.onDataChanged(result);
					isLoading = false;
					footer.findViewById(R.id.load_layout).setVisibility(
							View.GONE);
					showRecord.setText(""
							+ listSize);
					totalRecord
							.setText("" + total);
				}

			}
		}

		@Override
		protected ArrayList<WareCode> doInBackground(String... params) {
			// Posts the loading dialog to the UI thread, since this method runs off it.
			showProgressBar();
			String url = "http://jerp.example:62210/skyderp/ord?action=listomcollect";

			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("pelvarel", "20150107");
				jsonObject.put("omid", MainActivity.omid);
				jsonObject.put("page",page);
				jsonObject.put("rows", Constants.ROWS);
				jsonObject.put("fieldlist","a.wareid,a.wareno,a.warename,a.units,a.retailsale,a.imagename,a.prodyear,a.tjtag,c.mustbj,a.seasonname");
				// getData returns the payload and its signature, sent as the data and sign form
				// fields.
				String[] signs = SignatureUtil.getData(jsonObject.toString());
				if (signs == null)
					throw new NullPointerException("The data is empty!!");
				URI uri = URI.create(url);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", signs[0]));
				formparams.add(new BasicNameValuePair("sign", signs[1]));
				String response = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(response);
				Log.v("lk",json.toString()+"解析的数据");

				// A response containing syserror shows the server's message in a prompt, and the
				// task returns null with page unchanged.
				if (json.toString().contains("syserror")) {
					final String syserror = json.getString("syserror");
					runOnUiThread(new Runnable() {
						public void run() {
							ShowDialog.showPromptDialog(
									VipInOrderMeetshoucanActivity.this, accid,
									MainActivity.accname, syserror);
						}
					});
				} else {
					// total is the server's count of all collected wares, not the number of rows
					// in this page.
					total = Integer.parseInt(json.getString("total"));
					JSONArray array = json.getJSONArray("rows");
					if (total >= 1) {
						ArrayList<WareCode> rows = new ArrayList<WareCode>();
						// Each row becomes a WareCode; ORDAMT goes to remark, TJTAG to sale1 and
						// MUSTBJ to sale2, which getView reads later.
						for (int i = 0; i < array.length(); i++) {

							JSONObject obj = array.getJSONObject(i);
							id = obj.getString("WAREID");
							name = obj.getString("WARENAME");
							wareno = obj.getString("WARENO");
							imagename = obj.getString("IMAGENAME");
							// RETAILSALE is formatted here, with two decimals.
							String money  = AppUtility.getformat(obj.getString("RETAILSALE"));
							String noused = obj.getString("PRODYEAR");
							String units  = obj.getString("UNITS");
							String ordamt = obj.getString("ORDAMT");
							String TJTAG = obj.getString("TJTAG");
							String MUSTBJ = obj.getString("MUSTBJ");
							vip = new WareCode(id, name, wareno, imagename, money, noused, units);
							vip.setRemark(ordamt);
							vip.setSale1(TJTAG);
							vip.setSale2(MUSTBJ);
							rows.add(vip);
						}
						// page advances only here, so an empty, failed or error response makes the
						// next load ask for the same page.
						page++;
						return rows;
					} else {
						// A total under 1 shows the no-data toast and the task returns null.
						runOnUiThread(new Runnable() {
							public void run() {
								AppUtility.showVipInfoToast("无数据");
							}
						});
					}
				}
			} catch (Exception e) {
				// Any signing, network or parse failure, including a missing field, lands here and
				// the task returns null.
				e.printStackTrace();
				AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
			}
			return null;
		}
	}

	/**
	 * Backs the single-column swipe list. It keeps a reference to the list it is given, not a
	 * copy, so addItem, deleItem, clear and the delete handler change the caller's list directly.
	 */
	public class OrderMeetsalesAdapter extends BaseAdapter {
		 private List<WareCode> list;
		private Context context;
		private LayoutInflater inflater;
		private SwipeListView mSwipeListView;

		public OrderMeetsalesAdapter(Context context, List<WareCode> list,
				SwipeListView mSwipeListView) {
			this.list = list;
			this.context = context;
			this.mSwipeListView = mSwipeListView;
			inflater = LayoutInflater.from(context);
		}

		public void onDataChanged(List<WareCode> list) {
			this.list = list;
			notifyDataSetChanged();
		}

		/**
		 * Inserts at the front and returns the new count.
		 */
		public int addItem(WareCode vip) {
			list.add(0, vip);
			notifyDataSetChanged();
			return getCount();
		}

		public int deleItem(int position) {
			list.remove(position);
			notifyDataSetChanged();
			return getCount();
		}

		/**
		 * Sets the row's brand name, which getView uses as the image file name, and redraws.
		 */
		public void updateSingleStatus(int position, String imageName) {
			WareCode cs = list.get(position);
			cs.setBrandName(imageName);
			list.set(position, cs);
			notifyDataSetChanged();
		}
		public void updateItem(int position, WareCode wareCode) {
			list.set(position, wareCode);
			notifyDataSetChanged();
		}

		public void clear() {
			list.clear();
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as its id.
			return position;
		}

		/**
		 * Inflates a fresh row on every call, so each ViewHolder is new and every listener is
		 * bound to this position's ware.
		 */
		@Override
		public View getView(final int position, View contentView,
				ViewGroup parent) {
			ViewHolder viewHolder;
			// 每次都重新创建条目视图
			if (true) {
				viewHolder = new ViewHolder();
				contentView = inflater.inflate(R.layout.vip_listitem_topic,
						null);
				viewHolder.warenameTxt = (TextView) contentView
						.findViewById(R.id.warename_item);
				viewHolder.noTxt = (TextView) contentView
						.findViewById(R.id.textView2);
				viewHolder.moneyTxt = (TextView) contentView
						.findViewById(R.id.tv_discount);
				viewHolder.MeetImage = (LoaderImageView) contentView
						.findViewById(R.id.listitem_image);

				viewHolder.btn_delete1 = (Button) contentView
						.findViewById(R.id.btn_delete);
				viewHolder.img_delete = (ImageView) contentView
						.findViewById(R.id.img_options_delete);
				viewHolder.click_btn = (ImageButton) contentView
						.findViewById(R.id.listitem_image2);
				viewHolder.llom4 = (LinearLayout) contentView
						.findViewById(R.id.linearLayout3);
				viewHolder.linearLayout3 = (LinearLayout) contentView
						.findViewById(R.id.linearLayout3);
				viewHolder.cartLayout = (RelativeLayout) contentView
						.findViewById(R.id.textViewfy01);
				viewHolder.numberTxt = (TextView) contentView
						.findViewById(R.id.textViewfy02);

				viewHolder.warenameTxt.setTag(position);
				contentView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) contentView.getTag();

			}
			final WareCode vip = list.get(position);
			// sale2 holds MUSTBJ; a value of 1 shows the img_delete marker.
			if (vip.getSale2().equals("1")){
				viewHolder.img_delete.setVisibility(View.VISIBLE);
			}else {
				viewHolder.img_delete.setVisibility(View.GONE);
			}

			// remark holds ORDAMT. An integer part of 0 shows the cart layout; otherwise the
			// amount shows, so "3.00" displays 3.
			if (getIntMoneyNum(vip.getRemark()) == 0) {

				viewHolder.cartLayout.setVisibility(View.VISIBLE);
				// 数量隐藏
				viewHolder.numberTxt.setVisibility(View.GONE);
			} else {

				viewHolder.cartLayout.setVisibility(View.GONE);
				viewHolder.numberTxt.setVisibility(View.VISIBLE);
				viewHolder.numberTxt
						.setText(""
								+ getIntMoneyNum(vip
										.getRemark()));
			}

			viewHolder.warenameTxt.setText(vip.getWarename());
			viewHolder.noTxt.setText(vip.getWareno());
			DecimalFormat df = new DecimalFormat("#0.00");
			// The price keeps its cents, so 12.99 displays as "12.99".
			viewHolder.moneyTxt.setText(df.format(Double.parseDouble(vip.getRetailsale())));
			vip.getRetailsale();
			// A non-empty brand name is loaded with Glide from the image host; an empty one shows
			// the home_meet drawable.
			if (!vip.getBrandName().equals("")) {
				Glide.with(context)
						.load("http://dfs.example/image/"+vip.getBrandName())
						.crossFade()
						.into(viewHolder.MeetImage);
			} else {
				viewHolder.MeetImage.setImageDrawable(getResources().getDrawable(R.drawable.home_meet));
			}

			// Delete first asks for confirmation; cancelling closes any swiped-open rows.
			viewHolder.btn_delete1.setOnClickListener(new View.OnClickListener() {
				// @Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setCancelable(false);
					builder.setMessage("确定要删除?")
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									mSwipeListView.closeOpenedItems();
								}
							});
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog2, int which) {

									// The delete request runs on a plain thread and posts every UI
									// change back through runOnUiThread.
									new Thread(new Runnable() {
										@Override
										public void run() {
											showProgressBar();
											String url = "http://jerp.example:62210/skyderp/ord?action=delomcollect";
											try {
												JSONObject jsonObject = new JSONObject();
											jsonObject.put("pelvarel", "20150107");
											jsonObject.put("omid", MainActivity.omid);
											// Only omid and the ware id identify the favourite to
											// remove.
											jsonObject.put("wareid", vip.getWareId());
											String[] signs = SignatureUtil.getData(jsonObject.toString());
											if (signs == null)
												throw new NullPointerException("The data is empty!!");
											URI uri = URI.create(url);
											List<NameValuePair> formparams = new ArrayList<>();
											formparams.add(new BasicNameValuePair("data", signs[0]));
											formparams.add(new BasicNameValuePair("sign", signs[1]));
											String response = HttpUtils.post(uri, formparams);
											JSONObject json = new JSONObject(response);
											Log.v("lk", json.toString());
											if (json.toString().contains("syserror")) {

												final String syserror = json.getString("syserror");
												runOnUiThread(new Runnable() {
													public void run() {
														LoadingDialog.setLoadingDialogDismiss(dialog);
														ShowDialog.showPromptDialog(VipInOrderMeetshoucanActivity.this, MainActivity.accid, MainActivity.accname, syserror);
													}
												});
											}else {
												// A result of 1 means the ware was removed; any
												// other value shows the server's msg.
												Integer resultCode = Integer.parseInt(json.getString("result"));
												final String msg = json.getString("msg");
												if (resultCode == 1){
													runOnUiThread(new Runnable() {
														public void run() {
															LoadingDialog.setLoadingDialogDismiss(dialog);
															AppUtility.showVipDoneToast("删除成功");
															// list here is the adapter's own field, the shared
															// list2, and position is the row index captured when
															// getView built this row.
															list.remove(position);
															notifyDataSetChanged();
															// The server's later rows move up by one, so
															// the next load asks for the page that now
															// follows the rows still listed.
															page = list.size() / Constants.ROWS + 1;

															// Counts drop by one locally instead of reloading
															// from the server.
															listSize = listSize - 1;
															total = total - 1;
															showRecord.setText(""
																	+ listSize);
															totalRecord.setText("" + total);
															mSwipeListView.closeOpenedItems();
														}
													});
												}else {
													runOnUiThread(new Runnable() {
														public void run() {
															LoadingDialog.setLoadingDialogDismiss(dialog);
															AppUtility.showVipToast(msg);
														}
													});
												}

											}
											} catch (Exception e) {
												e.printStackTrace();
												runOnUiThread(new Runnable() {
													public void run() {
														// A failure dismisses the dialog and shows the
														// network warning, leaving the row in place.
														LoadingDialog.setLoadingDialogDismiss(dialog);
														AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
													}
												});
											}
										}
									}).start();
								}
							});
					AlertDialog alert = builder.create();
					alert.show();
				}
			});

			// Tapping the image opens the picture detail screen for this ware, with fromtag -2 and
			// position 10000.
			viewHolder.MeetImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(context,
							VipInOrderPicDetailActivity.class);
					intent.putExtra("wareid", vip.getWareId());
					intent.putExtra("position", 10000);
					intent.putExtra("fromtag", -2);
					context.startActivity(intent);
				}
			});
			viewHolder.linearLayout3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							VipInOrderPicDetailActivity.class);
					intent.putExtra("wareid", vip.getWareId());
					intent.putExtra("position", 10000);
					intent.putExtra("fromtag", -2);
					context.startActivity(intent);
				}
			});
			// These listeners open the buy detail screen for this ware with fromtag -3 and
			// position 10000.
			viewHolder.llom4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							VipInOrderBuyDetailActivity.class);
					intent.putExtra("wareid", vip.getWareId());
					intent.putExtra("position", 10000);
					intent.putExtra("fromtag", -3);
					context.startActivity(intent);
				}
			});
			viewHolder.cartLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							VipInOrderBuyDetailActivity.class);
					intent.putExtra("wareid", vip.getWareId());
					intent.putExtra("position", 10000);
					intent.putExtra("fromtag", -3);
					context.startActivity(intent);
				}
			});
			viewHolder.click_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							VipInOrderBuyDetailActivity.class);
					intent.putExtra("wareid", vip.getWareId());
					intent.putExtra("position", 10000);
					intent.putExtra("fromtag", -3);
					context.startActivity(intent);
				}
			});

			return contentView;
		}

		/**
		 * Keeps the text before the first dot and parses it, so "12.50" gives 12 and "7" gives 7.
		 * A dot at index 0 is not cut, so ".5" reaches parseInt and throws NumberFormatException,
		 * as does any non-numeric text.
		 */
		private int getIntMoneyNum(String moneyStr) {
			int index = moneyStr.indexOf(".");
			String resultStr = index > 0 ? moneyStr.substring(0,
					moneyStr.indexOf(".")) : moneyStr;
			return Integer.parseInt(resultStr);
		}

		/**
		 * Holds the row views found in vip_listitem_topic.
		 */
		class ViewHolder {
			TextView numberTxt;
			TextView warenameTxt;
			TextView noTxt;
			TextView moneyTxt;
			LoaderImageView MeetImage;
			Button btn_delete1;
			ImageView img_delete;
			ImageButton click_btn;
			LinearLayout llom4,linearLayout3;
			RelativeLayout cartLayout;
		}
	}

	/**
	 * Shows a loading dialog from any thread, and replaces the dialog field with the new one
	 * after dismissing the one it held.
	 */
	public void showProgressBar() {
		// Runs on the UI thread because doInBackground and the delete thread both call it.
		runOnUiThread((new Runnable() {
			public void run() {
				LoadingDialog.setLoadingDialogDismiss(dialog);
				dialog = LoadingDialog
						.getLoadingDialog(VipInOrderMeetshoucanActivity.this);
				dialog.show();
			}
		}));
	}

	/**
	 * Sets or clears the translucent status-bar flag in the window attributes; onCreate calls it
	 * only on API 19 and above.
	 */
	@TargetApi(19)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Scroll listener for the single-column swipe list. It records end-of-list positions in the
	 * activity fields and turns pull-to-refresh on only at the top. When the list comes to rest on
	 * its last item, it shows the footer spinner and calls onLoad. Only onScroll is passed on to
	 * the optional wrapped listener.
	 */
	public class SwipeListViewOnScrollListener implements
			AbsListView.OnScrollListener {

		private AbsListView.OnScrollListener mOnScrollListener;
		private SwipeRefreshLayout mSwipeView;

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
			// Both values include the footer row added in initView, so the check fires when the
			// footer comes into view.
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

			View firstView = absListView.getChildAt(firstVisibleItem);
			lastVisibleItem = firstVisibleItem + visibleItemCount;
			VipInOrderMeetshoucanActivity.this.totalItemCount = totalItemCount;
			if (firstVisibleItem == 0
					&& (firstView == null || firstView.getTop() == 0)) {
				mSwipeView.setEnabled(true);
			} else {
				mSwipeView.setEnabled(false);
			}

			if (mOnScrollListener != null) {
				mOnScrollListener.onScroll(absListView, firstVisibleItem,
						visibleItemCount, totalItemCount);
			}
		}
	}

}
