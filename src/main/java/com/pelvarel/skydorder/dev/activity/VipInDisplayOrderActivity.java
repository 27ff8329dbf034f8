/*
 * Shows a paged, multi-column list of order items that a background task fetches from a server,
 * and keeps the list in step with edits announced on an event bus. onCreate styles the status bar,
 * wires the views, subscribes to the bus and starts MyTask for the first page. MyTask posts a
 * signed JSON request, turns the returned rows into Kcjgfx objects appended to a copy of the
 * loaded rows, then on the UI thread drops duplicate numbers, swaps in the new list and updates
 * the adapter and the counters. Scrolling to the end while idle asks onLoad for the next page
 * until the loaded count reaches the server total; isDoneLoading keeps two loads from overlapping.
 * Bus subscriptions are gathered in one composite and released in onDestroy.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetAllAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.lib.MultiColumnListView;
import com.pelvarel.skydorder.dev.lib.internal.PLA_AbsListView;
import com.pelvarel.skydorder.dev.rxbus.DisplayFreshEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideShanpinWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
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

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Listens to its own list's scrolling to detect the end of the loaded rows, to toggle the
 * jump-to-top controls and to enable pull-to-refresh only at the top.
 */
public class VipInDisplayOrderActivity extends VipBaseOrderActivity implements
        PLA_AbsListView.OnScrollListener {

    private MultiColumnListView mListView = null;
    private Kcjgfx jgfx;
    private String position = "0";
    /**
     * Next page number to request; starts at 1 and goes up by one after each response whose total
     * is positive.
     */
    private int page = 1;
    /**
     * Row count reported by the server; onLoad compares it with list.size() to decide whether more
     * pages remain.
     */
    private int total = 0;
    /**
     * Rows loaded so far; the background task builds a new list from it and onPostExecute replaces
     * it, so the list handed to the adapter is never appended to in place.
     */
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
    private VipInOrderMeetAllAdapter allAdapter;
    private String accid = "1";
    private int listSize = 0;
    private int logTag = 10;
    private String omid;
    private String output;
    private String key;
    private String paramInfo;
    private String findbox = "";
    private String scans = "";
    private ImageButton img_back;
    private SwipeRefreshLayout refreshLayout;
    private TextView showRecord;
    private TextView totalRecord;
    private Dialog dialog;
    private String poleid;
    private RelativeLayout textViewfy02;
    private ImageView topImg;
    private CompositeSubscription _subscription;
    private ImageView notice;
    /**
     * Set in onScroll as first visible position plus visible count and the adapter's item count;
     * equal values mean the last row is on screen.
     */
    private int lastVisibleDoneItem;
    private int totalDoneItemCount;
    /**
     * Load guard: set when a task starts or a scroll triggers onLoad, cleared when a task
     * finishes, so only one fetch is in flight at a time.
     */
    private boolean isDoneLoading;
    private String stagtag;
    private String accidorder;
    private String number;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_display_order);
        // Translucent status flag exists only from API 19, so it is applied conditionally before
        // the tint manager colours the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
         //enable status bar tint
        tintManager.setStatusBarTintEnabled(true);



        tintManager.setStatusBarTintResource(R.color.base_vipbg);
        // initView must run first: MyTask sends poleid read there and its onPostExecute writes to
        // the views found there.
        initView();
        RxBusObservers();
        new MyTask().execute();
    }

    public void initView() {
        // Account id and signature key come from static fields on MainActivity, so that activity
        // must have filled them before this one opens.
        accid = MainActivity.accid;
        key = SignatureUtil.getSignature(MainActivity.epid);
        notice = (ImageView) findViewById(R.id.listitem_image);
        topImg = (ImageView) findViewById(R.id.ib_view);
        img_back = (ImageButton) findViewById(R.id.img_mybuy_back);
        textViewfy02 = (RelativeLayout) findViewById(R.id.textViewfy02);
        mListView = (MultiColumnListView) findViewById(R.id.list);
        showRecord = (TextView) findViewById(R.id.tv_common_showRecord);
        totalRecord = (TextView) findViewById(R.id.tv_common_totalRecord);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Filter id from the launching intent, sent with every page request; stays null when the
        // extra is absent.
        poleid = getIntent().getStringExtra("poleid");
        mListView.setOnScrollListener(this);
        Log.v("lk", "全部" + omid);

        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the first successful load there is no adapter, so the tap does nothing.
                if (allAdapter != null) {
                    mListView.setSelection(1);
                    allAdapter.notifyDataSetInvalidated();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the list and requests page 1 again. The spinner is hidden
                // after a fixed 1500 ms, whether or not the task has finished.
                page = 1;
                if (allAdapter != null) {
                    allAdapter.clear();
                }
                new MyTask().execute();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1500);
            }
        });

        // Pull distance of 300 must be dragged before a refresh fires; spinner uses the VIP theme
        // colour on white.
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.base_vipbg));
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Example: total 45 with 45 rows loaded shows the done toast; with 30 loaded the next page is
     * fetched. In the toast branch the guard set by the caller stays true, so later end-of-list
     * scrolls start no request.
     */
    private void onLoad() {
        if (list.size() == total) {
            AppUtility.showVipDoneToast("已加载完全部数据");
        } else {
            new MyTask().execute();
        }
    }

    @Override
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        // End is reached when first plus visible equals the item count, e.g. first 20, visible 10,
        // count 30; loading waits for the scroll to come to rest.
        if (totalDoneItemCount == lastVisibleDoneItem && scrollState == SCROLL_STATE_IDLE) {
            if (!isDoneLoading) {
                isDoneLoading = true;
                onLoad();
            }
        }
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalDoneItemCount) {
        View firstView = view.getChildAt(firstVisibleItem);
        lastVisibleDoneItem=firstVisibleItem+visibleItemCount;
        this.totalDoneItemCount = totalDoneItemCount;
        // Jump-to-top button and page bar appear once the fifth item or later is the first visible
        // row.
        if (firstVisibleItem >= 5) {
            topImg.setVisibility(View.VISIBLE);
            textViewfy02.setVisibility(View.VISIBLE);
        } else {
            topImg.setVisibility(View.GONE);
            textViewfy02.setVisibility(View.GONE);
        }
        // Refresh is enabled only when the list is scrolled fully to the top, so a downward drag
        // inside the list scrolls it instead of triggering a refresh.
        if (firstVisibleItem == 0
                && (firstView == null || firstView.getTop() == 0)) {
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
        }

    }

    /**
     * Called from doInBackground, so the dialog is created and shown on the UI thread; it is kept
     * in a field so onPostExecute can dismiss it.
     */
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(VipInDisplayOrderActivity.this);
                dialog.show();
            }
        });
    }


    /**
     * 异步获取数据
     *
     */
    class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Setting the guard here also covers tasks started by onCreate and pull-to-refresh,
            // not only scroll-triggered loads.
            isDoneLoading=true;
        }

        @Override
        protected void onPostExecute(List<Kcjgfx> result) {
            super.onPostExecute(result);
            // Dismissed and cleared before handling the result so each task's loading dialog
            // closes whether or not data came back.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (result == null) {
                // The guard is cleared so a later scroll asks for the page again; rows already
                // listed keep their counts.
                isDoneLoading = false;
                // The empty notice and zero counters appear only when nothing has been loaded yet;
                // a failed later page leaves the shown rows alone.
                if (list.isEmpty()) {
                    listSize = 0;
                    notice.setVisibility(View.VISIBLE);
                    showRecord.setText("0");
                    totalRecord.setText("0");
                }


            } else {
                notice.setVisibility(View.GONE);
                // 按编号去重
                for (int i = 0; i < result.size(); i++) {
                    // For each row, later rows with the same number are removed scanning from the
                    // end, so removals never shift indices still to be checked. Example: numbers
                    // A,B,A,C,B become A,B,C,B after i=0 and A,B,C after i=1.
                    for (int j = result.size() - 1; j > i; j--) {
                        if (result.get(i).getNumber().equals(result.get(j).getNumber())) {
                            result.remove(j);
                        }
                    }
                }
                list = result;
                listSize = list.size();
                if (allAdapter == null) {
                    // On the first result the adapter is created around the same list object;
                    // later results go through updateData instead.
                    allAdapter = new VipInOrderMeetAllAdapter(VipInDisplayOrderActivity.this, result,
                            10);
                    mListView.setAdapter(allAdapter);
                    showRecord.setText("" + listSize);
                    totalRecord.setText("" + total);
                    isDoneLoading = false;
                } else {
                    allAdapter.updateData(result);
                    showRecord.setText("" + listSize);
                    totalRecord.setText("" + total);
                    isDoneLoading=false;
                }
            }
        }

        @Override
        protected List<Kcjgfx> doInBackground(String... params) {
            // Progress is shown from the worker thread via showProgressBar, which posts to the UI
            // thread.
            showProgressBar();
            String requestUrl = "http://erp.example:62210/skyderp/ord?action=listomcustwaresum";
            String response = "";
            try {
                JSONObject jsonObject = new JSONObject();
                // Request body holds a fixed field, the order id from MainActivity, the page
                // number, the page size and the filter id.
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                jsonObject.put("page", page); // 页号
                jsonObject.put("rows", Constants.ROWS); // 行记录数
                jsonObject.put("poleid",poleid);
                // getData returns the encoded payload at index 0 and its signature at index 1,
                // posted as the form fields data and sign; a null result throws and is caught
                // below, so the task yields null.
                String[] signs = SignatureUtil
                        .getData(jsonObject.toString());
                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                }
                URI uri = URI.create(requestUrl);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));
                response = HttpUtils.post(uri, formparams);
                JSONObject json;
                json = new JSONObject(response);
                Log.v("lk", json.toString() + "解析的数据");
                // Any response whose text contains syserror is treated as a server error: its
                // message is shown in a dialog and the task returns null.
                if (json.toString().contains("syserror")) {
                    final String sysError = json.getString("syserror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(VipInDisplayOrderActivity.this,
                                    accid, MainActivity.accname, sysError);
                        }
                    });
                } else {
                    // A zero total skips parsing and returns null, which onPostExecute treats like
                    // a failed load.
                    total = json.getInt("total");
                    if (total > 0) {
                        page++;
                        // Rows are appended to a copy, so the list the adapter shows changes
                        // only on the UI thread.
                        list = new ArrayList<Kcjgfx>(list);
                        JSONArray array = json.getJSONArray("rows");
                        for (int i = 0; i < array.length(); i++) {
                            json = array.getJSONObject(i);
                            String wareno = json.getString("WARENO");
                            String wareid = json.getString("WAREID");
                            String retailCurr = json.getString("RETAILCURR");
                            String units = json.getString("UNITS");
                            String amount = json.getString("AMOUNT");
                            String warename = json.getString("WARENAME");
                            String retailSale = json.getString("RETAILSALE");
                            // Both prices are reformatted with AppUtility.getformat before being
                            // stored.
                            retailCurr = AppUtility.getformat(retailCurr);
                            retailSale = AppUtility.getformat(retailSale);
                            String tjtag = json.getString("TJTAG");
                            String imagename = json.getString("IMAGENAME");
                            String mustbj=json.getString("MUSTBJ");
                            // Each JSON row fills one Kcjgfx: the five constructor fields, then
                            // name, sale price, image name and the TJTAG and MUSTBJ values through
                            // the setters.
                            jgfx = new Kcjgfx(wareno, wareid, retailCurr,
                                    units, amount);
                            jgfx.setSkc(warename);
                            jgfx.setTime(retailSale);
                            jgfx.setImageurl(imagename);
                            jgfx.setOrdAmount(tjtag);
                            jgfx.setWareid(mustbj);
                            list.add(jgfx);
                        }
                        return list;
                    }
                }
            } catch (Exception e) {
                // Network, JSON and signing errors are all logged here and end in the null return.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Reacts only to SlideShanpinWayEvent with info2 equal to 1. A tag of 10000 only logs; any
     * other tag is the adapter position whose number is set to the event's info, then a
     * DisplayFreshEvent is sent if the bus has observers.
     */
    private void RxBusObservers() {
        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof SlideShanpinWayEvent) {
                    SlideShanpinWayEvent slideEvent = (SlideShanpinWayEvent) event;
                    if (slideEvent.getInfo2() == 1) {
                        String sum = slideEvent.getInfo();
                        Log.v("lk", sum + "成列");
                        int position = slideEvent.getTag();
                        if (position == 10000) {
                            Log.v("lk", "成列回来了");
                        } else {
                            allAdapter.updateNumberStatus(position, sum);
                            if (RxBus.newInstance().hasObservable()) {
                                RxBus.newInstance().send(new DisplayFreshEvent(0, "aa"));
                            }
                        }
                    }
                }

            }
        });
        addSubscription(subscription);

    }

    /**
     * Composite is created lazily so every subscription can be released with one unsubscribe call.
     */
    private void addSubscription(Subscription subscriptions) {
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscriptions);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops bus events from reaching the adapter and views of a destroyed
        // activity.
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
    }


    // 根据String类型获取int类型
    private int getIntMoneyNum(String moneyStr) {
        int moneyNum = 0;
        if (moneyStr.indexOf(".") > 0) {
            moneyStr = moneyStr.substring(0, moneyStr.indexOf("."));
            moneyNum = Integer.parseInt(moneyStr);
            return moneyNum;
        } else {
            moneyNum = Integer.parseInt(moneyStr);
            return moneyNum;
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

}
