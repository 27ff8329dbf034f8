/*
 * Lists brands from a server page by page and lets the user pick one, which is sent over RxBus
 * before the screen closes. MyTask posts a signed JSON request (page, rows, optional search text)
 * in the background, parses the rows into Brand objects appended to list2, and on the UI thread
 * hands that list to the adapter and updates the shown and total counts. The scroll listener calls
 * onLoad when the list is idle at its bottom, and onLoad fetches the next page unless all rows are
 * loaded. The fields page, tag, total and isLoading are shared by these paths.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.BrandAdapter;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.Brand;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideBrandEvent;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class BandHelpActivity extends VipBaseOrderActivity {

	private Brand brand;
	private ImageButton backBtn, searchBtn, clearBtn;
	private EditText searchTxt;
	private ArrayList<Brand> list = new ArrayList<Brand>();
	private View footer;
	private LayoutInflater inflater;
	private ListView brandList;
	private RelativeLayout llom;
	private BrandAdapter adapter;
	private int listSize;
	/**
	 * Row count reported by the server in the last response; onLoad compares it with the list size
	 * to stop paging.
	 */
	private int total;
	/**
	 * Next page to request, starting at 1; raised after each response with rows and reset to 1
	 * when a search or clear restarts the list.
	 */
	private int page = 1;
	/**
	 * Query mode: 1 sends no filter, 2 adds the search box text as findbox.
	 */
	private int tag = 1;
	private String accid, epid, accname;
	/**
	 * True while a request is running, so the scroll listener does not start another one.
	 */
	private boolean isLoading;
	/**
	 * One past the index of the last visible row, as reported by onScroll.
	 */
	private int lastVisibleItem;
	private int totalItemCount;
	private TextView showRecord, totalRecord;
	/**
	 * Loading dialog built on the UI thread by showProgressBar and dismissed when a request ends.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_band_help);
		MyApplication.listActivity.add(this);
		if (Build.VERSION.SDK_INT >= 19) {
			setTranslucentStatus(true);
		}
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.common_quick_search);
		// Keeps the keyboard hidden when the screen opens, even though it has a search field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		accid = MainActivity.accid;
		epid = MainActivity.epid;
		accname = MainActivity.accname;
		// First load: page 1, unfiltered because tag starts at 1.
		new MyTask().execute();
	}

	private void initView() {
		searchTxt = (EditText) findViewById(R.id.et_quick_search);
		searchTxt.addTextChangedListener(new MyWatcher());
		llom = (RelativeLayout) findViewById(R.id.llom);
		llom.setVisibility(View.GONE);
		backBtn = (ImageButton) findViewById(R.id.btn_back_gv_m);
		searchBtn = (ImageButton) findViewById(R.id.img_common_find);
		clearBtn = (ImageButton) findViewById(R.id.img_common_delete);

		brandList = (ListView) findViewById(R.id.brandLV_bh);
		showRecord = (TextView) findViewById(R.id.tv_common_showRecord);
		totalRecord = (TextView) findViewById(R.id.tv_common_totalRecord);

		inflater = LayoutInflater.from(getApplicationContext());
		footer = inflater.inflate(R.layout.listview_footer_item, null);
		footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
		// The footer is added before any adapter is set, which older Android versions require. Its
		// loading indicator stays hidden except during a paged load.
		brandList.addFooterView(footer);

		searchBtn.setOnClickListener(new MyClick());
		backBtn.setOnClickListener(new MyClick());
		clearBtn.setOnClickListener(new MyClick());
		brandList.setOnItemClickListener(new MyItemClick());
		brandList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: 20 rows plus the footer give totalItemCount 21. When the first visible
				// index plus the visible count reaches 21 and scrolling stops, the next page
				// loads.
				if (totalItemCount == (lastVisibleItem)
						&& scrollState == SCROLL_STATE_IDLE && !isLoading) {
					isLoading = true;
					footer.findViewById(R.id.load_layout).setVisibility(
							View.VISIBLE);
					onLoad();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastVisibleItem = firstVisibleItem + visibleItemCount;
				BandHelpActivity.this.totalItemCount = totalItemCount;
			}
		});
	}

	private void onLoad() {
		// Example: total 35 with 35 rows loaded stops paging and shows a toast instead of a
		// request.
		if (list.size() == total) {
			footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "已加载完全部数据", Toast.LENGTH_LONG)
					.show();
		} else {
			new MyTask().execute();
		}

	}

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
	 * Returns the accumulated brand list, or null on failure, on a server error or when the total
	 * is zero.
	 */
	class MyTask extends AsyncTask<String, List<String>, ArrayList<Brand>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			isLoading = true;
		}

		@Override
		protected void onPostExecute(ArrayList<Brand> result) {
			super.onPostExecute(result);
			// On null, the dialog and footer indicator are cleared, and if nothing has ever loaded
			// the counts read 0 and the empty-state view llom is shown.
			if (result != null) {
				llom.setVisibility(View.GONE);
			} else {
				dialog.dismiss();
				isLoading = false;
				footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
				if (list.isEmpty()) {
					showRecord.setText("0");
					totalRecord.setText("0");
					llom.setVisibility(View.VISIBLE);
				}
			}
			if (result == null) {
				return;
			}
			// The returned list becomes the list, whose size onLoad compares with total on the
			// next scroll.
			list = result;
			listSize = list.size();
			// The first result creates the adapter, and later results pass the whole accumulated
			// list to onDataChange.
			if (adapter == null) {
				System.out.println(result.size() + "........................");
				adapter = new BrandAdapter(BandHelpActivity.this, result);
				brandList.setAdapter(adapter);

				showRecord.setText("" + listSize);
				totalRecord.setText("" + total);
				isLoading = false;
				dialog.dismiss();

			} else {
				adapter.onDataChange(result);
				isLoading = false;
				footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
				showRecord.setText("" + listSize);
				totalRecord.setText("" + total);
				dialog.dismiss();
			}

		}

		@Override
		protected ArrayList<Brand> doInBackground(String... params) {
			// doInBackground runs off the UI thread, so showProgressBar posts the dialog creation
			// to it.
			showProgressBar();
			String route = "http://jerp.orderhost.example:62210/skyderp/ord?action=brandlist";
			try {
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("pelvarel", "20150107");
				jsonObject.put("omid", MainActivity.omid);
				jsonObject.put("page", page);
				jsonObject.put("rows", Constants.ROWS);

				if (tag == 1) {

				} else if (tag == 2) {
					String strName = searchTxt.getText().toString();
					jsonObject.put("findbox", strName);
				}
				// getData yields the data and sign pair for the form. A null result is turned into
				// an exception, so the catch makes the task return null.
				final String[] signs = SignatureUtil.getData(jsonObject
						.toString());
				// 判断数据是否为空
				if (signs == null) {
					throw new NullPointerException("The data is empty!!");
				}
				URI uri = URI.create(route);
				List<NameValuePair> formparams = new ArrayList<NameValuePair>();
				formparams.add(new BasicNameValuePair("data", signs[0]));
				formparams.add(new BasicNameValuePair("sign", signs[1]));
				String data = HttpUtils.post(uri, formparams);
				JSONObject json = new JSONObject(data);
				Log.v("lk", json.toString() + "解析的数据");
				// A response whose text contains syserror is treated as a server error: a prompt
				// is shown on the UI thread and the task returns null.
				if (json.toString().contains("syserror")) {
					final String syserror = json.getString("syserror");

					runOnUiThread(new Runnable() {
						public void run() {
							ShowDialog.showPromptDialog(BandHelpActivity.this,
									accid, MainActivity.accname, syserror);
						}
					});

				} else {
					// A total that is not a number throws into the catch, and the task returns
					// null.
					total = Integer.parseInt(json.getString("total"));
					JSONArray array = json.getJSONArray("rows");
					if (total > 0) {
						// The page advances only when the server reports rows, so a failed or
						// empty request retries the same page.
						page += 1;
						// 追加到副本上，列表显示的数据只在主线程中改变
						list2 = new ArrayList<Brand>(list2);
						for (int i = 0; i < array.length(); i++) {

							JSONObject obj = array.getJSONObject(i);
							String brandId = obj.getString("BRANDID");
							String brandName = obj.getString("BRANDNAME");
							brand = new Brand(brandName, brandId);
							list2.add(brand);
						}
						return list2;
					} else {
						runOnUiThread(new Runnable() {
							public void run() {
								dialog.dismiss();
							}
						});
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

	}

	/**
	 * Holds brands from every page loaded so far; each background run copies it, appends the new
	 * rows and returns the copy for display.
	 */
	ArrayList<Brand> list2 = new ArrayList<Brand>();

	class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Brand picked = (Brand) brandList.getItemAtPosition(position);
			// The event is sent only when the bus has an observable; either way the activity then
			// closes.
			if (RxBus.newInstance().hasObservable()) {
				RxBus.newInstance().send(
						new SlideBrandEvent(picked.getBrandId(), picked
								.getBrandName()));
			}
			BandHelpActivity.this.onBackPressed();

		}

	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getId() == backBtn.getId()) {
				BandHelpActivity.this.onBackPressed();
			}
			// A search clears the shown rows and restarts at page 1 with the search text as
			// filter.
			if (v.getId() == searchBtn.getId()) {
				if (adapter != null) {
					adapter.clear();
				}
				page = 1;
				tag = 2;
				new MyTask().execute();

			}

			if (v.getId() == clearBtn.getId()) {
				// In unfiltered mode, clear only empties the text; after a search it also reloads
				// page 1 without a filter.
				if (tag == 1) {
					searchTxt.setText("");
				} else {
					searchTxt.setText("");
					page = 1;
					tag = 1;
					if (adapter != null) {
						adapter.clear();
					}
					new MyTask().execute();
				}

			}

		}

	}

	class MyWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String str = s.toString();
			// The clear button is shown only while the field holds text.
			if (str.length() > 0) {

				clearBtn.setVisibility(View.VISIBLE);

			} else {
				clearBtn.setVisibility(View.GONE);
			}

		}

	}

	private void showProgressBar() {
		// Each call builds and shows a new loading dialog and replaces the dialog field with it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				dialog = LoadingDialog
						.getLoadingDialog(BandHelpActivity.this);
				dialog.show();
			}
		});

	}

}
