/*
 * Shows a paged list of display entries fetched from a signed server endpoint, with
 * pull-to-refresh, a next-page load when the list comes to rest at its bottom, and search text
 * supplied by the host activity or by RxBus events. Every load runs as a MyTask: onPreExecute
 * copies the shown rows, doInBackground appends one server page to the copy, and onPostExecute
 * removes duplicate rows, replaces the list, binds the adapter and advances the page counter. The
 * fields page, total, list, findbox, isDoneLoading and dialog are shared between the UI thread and
 * background work.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetDisplayAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.rxbus.DisplayFreshEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageCodeoneEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageSearchEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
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
 * 按陈列分类tab
 */
public class VipInOrderMeetDisplayFragment extends Fragment{
    private ListView mListView = null;
    private VipInOrderMeetDisplayAdapter allAdapter;
    private WaveSwipeRefreshLayout refreshLayout;
    private LayoutInflater inflater;//布局装载器对象
    private View view;
    private String position = "0";
    private String jxstag;
    /**
     * Next page number to request; reset to 1 by refresh, search, delete and fresh events, and
     * incremented in onPostExecute only after a load returns rows.
     */
    private int page = 1;
    //总数据数
    private int total = 0;
    private Intent intent;
    // 列表数据
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
    private ImageView notice;
    private TextView showRecord, totalRecord;

    private String paramInfo; //自定义接口名
    private String output; //自定义接口类型
    /**
     * The default is overwritten from MainActivity in initView before the first load starts.
     */
    private String accid = "1";
    /**
     * Count of rows left after the last load's duplicate removal, shown as the current record
     * count; set to 0 when a load yields nothing.
     */
    private int listSize = 0;

    /**
     * Last row built in doInBackground; it is written from the background thread.
     */
    private Kcjgfx jgfx;

    /**
     * Signature from SignatureUtil for MainActivity's enterprise id; the barcode lookup recomputes
     * it and appends it to its URL.
     */
    private String key;

    private int logTag = 10;
    //搜索框的值
    private String findbox = "";

    //房号房间
    private String cthouseid;
    //每次扫描条码的值存放在此
    private String scans = "";
    //业务小伙伴
    private String accidorder;
    //订单id
    private String omid;
    //售罄、畅销的标识符号
    private String stagtag;

    //滑至顶部
    private ImageView topImg;
    private RelativeLayout textViewfy02;

    // For Rxjava events register
    private CompositeSubscription _subscription;
    /**
     * Loading dialog built on the UI thread by showProgressBar; onPostExecute or the barcode
     * lookup callbacks later dismiss or cancel it.
     */
    private Dialog dialog;
    // The latest load; an earlier one still running when it starts is dropped
    private MyTask task;

    /**
     * Set in onScroll to the first visible position plus the visible count, so it equals
     * totalDoneItemCount when the last row is on screen.
     */
    private int lastVisibleDoneItem; // 最后的可视项索引
    private int totalDoneItemCount; // 完成加载totalItemCount
    /**
     * Keeps the scroll listener from starting a second load; set in onPreExecute and by the scroll
     * listener, cleared in onPostExecute.
     */
    private boolean isDoneLoading;         // 正在刷新或加载时  true

    private  boolean isPrepared;

    public VipInOrderMeetDisplayFragment() {

    }

    /**
     * 新实例
     */
    public static VipInOrderMeetDisplayFragment newInstance() {
        VipInOrderMeetDisplayFragment fragment = new VipInOrderMeetDisplayFragment();
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater , ViewGroup container,
                                  Bundle savedInstanceState){
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated without being attached; the fragment returns it and Android adds it
        // to container.
        this.view = inflater.inflate(R.layout.fragment_vipindisplay_allgood, container, false);
            // Each new view starts again at page 1, even if the fragment kept an earlier page
            // count, so the first load fetches the first page.
            page=1;
            initView();
            // Subscribing here pairs with the clear in onDestroyView, so each view has its own
            // live subscription.
            RxBusObservers();
            Log.v("lk","到lazy这一步");
            // First load; its result creates the adapter, because this new ListView has none set
            // yet.
            new MyTask().execute();
        return view;
    }

    private void initView() {
        // Account id and signature come from static fields of MainActivity, so those fields must
        // be set before this fragment's view is created.
        accid = MainActivity.accid;
        key = SignatureUtil.getSignature(MainActivity.epid);

        // The stagtag, jxstag and cthouseid extras are read from the host activity's launch
        // intent; stagtag is forwarded to the detail screen and cthouseid to the adapter.
        stagtag = getActivity().getIntent().getStringExtra("stagtag");
        textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);
        notice = (ImageView) view.findViewById(R.id.listitem_image);
        topImg = (ImageView) view.findViewById(R.id.ib_view);
        mListView = (ListView) view.findViewById(R.id.wareLV_wh);
        showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
        totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
        jxstag =getActivity().getIntent().getStringExtra("jxstag");
        refreshLayout = (WaveSwipeRefreshLayout)view.findViewById(R.id.swipeLayout);
        cthouseid =getActivity().getIntent().getStringExtra("cthouseid");

        // Only the one-argument constructor is used here, so no further scroll listener is
        // chained.
        mListView.setOnScrollListener(new SwipeListViewOnScrollListener(refreshLayout));

        Log.v("lk","全部"+omid);
        // 为置顶按钮添加事件监听
        topImg.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (allAdapter != null) {
                    // Jumps the list back to position 1 and has the adapter redraw all of its
                    // rows.
                    mListView.setSelection(1);
                    allAdapter.notifyDataSetInvalidated();
                }
            }
        });


        // A refresh resets to page 1 and reloads, also after a first load that returned no data.
        // The spinner is hidden after a fixed 1100 ms, whether or not the load has finished.
        refreshLayout.setOnRefreshListener(new WaveSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                if (allAdapter != null) {
                    allAdapter.clear();
                }
                new MyTask().execute();
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 1100);
            }
        });
        refreshLayout.setColorSchemeColors(Color.WHITE);
        refreshLayout.setWaveColor(getResources().getColor(R.color.base_vipbg));
        refreshLayout.setMaxDropHeight(400);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //Activity搜索访问此--方法一
    public void find(String find) {
        // A null or empty query is stored as an empty findbox, which the request then sends as an
        // empty search.
        if (find == null || find.equals("")) {
            findbox = "";
        } else {
            findbox = find;
        }
        page = 1;
        // The row list and the adapter are emptied only when an adapter exists; before the first
        // load there is nothing to clear.
        if (allAdapter != null) {
            list.clear();
            allAdapter.clear();
        }
        new MyTask().execute();
    }
    //Activity点击删除按钮时候访问此方法
    public void delete() {
        // Clears the search text and reloads from page 1, the same reset that find performs with
        // an empty query.
        findbox = "";
        page = 1;
        if (allAdapter != null) {
            list.clear();
            allAdapter.clear();
        }
        new MyTask().execute();
    }

    private void onLoad() {
        // When every row the server reported is loaded, for example 40 of a total of 40, only a
        // toast is shown; otherwise the next page is fetched with the current page number.
        if(list.size()==total){
            AppUtility.showVipDoneToast("已加载完全部数据");
        }else {
            new MyTask().execute();
        }
    }

    //显示进度提示条
    public void showProgressBar(){
        // This is called from background threads, so the dialog is built and shown on the UI
        // thread, and the dialog field is set only once that runnable runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(getActivity());
                dialog.show();
            }
        });
    }
    private int getIntMoneyNum(String moneyStr) {
        // Keeps the part before the first dot, so "12.50" gives 12 and a string without a dot is
        // parsed whole; a leading dot is not > 0, so ".5" is parsed whole and throws
        // NumberFormatException.
        return Integer.parseInt(moneyStr.indexOf(".")>0?moneyStr.substring(0,moneyStr.indexOf(".")):moneyStr);
    }

    // =============================
    // For Rxjava rigister events
    private void RxBusObservers() {
        // Every event posted to this RxBus reaches this callback; it acts on three event types and
        // ignores all others.
        Subscription subscription = RxBus.newInstance().toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {

                        if(event instanceof HomepageSearchEvent) { //直接取了Homepage的
                            HomepageSearchEvent et = (HomepageSearchEvent) event;
                            // Only search events tagged 2 reload this list; events with other tags
                            // are ignored here.
                            if (et.getTag() == 2) {
                                if (allAdapter != null) {
                                    list.clear();
                                    allAdapter.clear();
                                }
                                page=1;
                                findbox = et.getInfo();
                                new MyTask().execute();
                            }
                        }else if(event instanceof HomepageCodeoneEvent){
                            HomepageCodeoneEvent et = (HomepageCodeoneEvent) event;
                                // The scanned code is only stored in scans, and a null becomes an
                                // empty string; no load or lookup starts here.
                                String scansf= et.getInfo();
                                if(scansf==null){
                                    scans = "";
                                } else {
                                    scans = scansf;
                                }
                        }else if(event instanceof DisplayFreshEvent){
                            DisplayFreshEvent freshEvent = (DisplayFreshEvent) event;
                                // Resets to page 1 but reloads only when an adapter exists, so a
                                // fresh event before the first load changes the page without
                                // fetching.
                                page = 1;
                                if (allAdapter != null) {
                                    allAdapter.clear();
                                    new MyTask().execute();
                                }
                        }
                    }
                });
        addSubscription(subscription);
    }
    private void addSubscription(Subscription subscription) {
        // The composite is created on the first subscription and kept across views, because
        // onDestroyView clears it rather than unsubscribing it.
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscription);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (_subscription != null) {
            // The subscription is made with each view in onCreateView, so it is released with the
            // view; clear() leaves the composite ready for the next view's subscription.
            _subscription.clear();
        }
    }
    //扫描条码转向详情
    private void getDatabyBarcode(String barcode){
        // Network work runs on a plain thread, and every UI change is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取商品id
                showProgressBar();
                key = SignatureUtil.getSignature(MainActivity.epid);
                // A GET request that carries the order account, barcode and order id as query
                // parameters along with a fixed field list; the signature key is appended last.
                String url = "http://erp.example:62210/skyderp/api?action=getwarebarcodebyno1&accid="+accidorder+"&barcode="+barcode+"&omid="+omid+
                        "&fieldlist=A.BARCODE,A.WAREID,B.WARENO,B.WARENAME,B.UNITS,A.COLORID,C.COLORNAME,A.SIZEID,D.SIZENAME,B.ENTERSALE,B.RETAILSALE"+key;
                Log.v("lk",url);
                try {
                    URI uri = URI.create(url);
                    String jsonData = HttpUtils.get(uri);
                    JSONObject jsonObject = new JSONObject(jsonData);
                    // Any response whose text contains the syserror key is treated as an error,
                    // and its message is shown in a prompt dialog.
                    if (jsonObject.toString().contains("syserror")) {
                        final String syserror = jsonObject.getString("syserror");
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(getActivity(), accid,MainActivity.accname,syserror);
                            }
                        });
                    } else {
                        // The result arrives as a string and is parsed; only 1 counts as a barcode
                        // that matched a ware.
                        int result = Integer.parseInt(jsonObject.getString("result"));//是否有结果
                        if (result == 1) {  //有结果
                            final String wareId = jsonObject.getString("WAREID");
                            jsonObject.getString("WARENO");
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    // The detail screen receives the ware id, order id, account
                                    // and stagtag; value "2" and position 10000 are passed as they
                                    // stand.
                                    Intent intent = new Intent(getActivity(), VipInOrderPicDetailActivity.class);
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
                                @Override
                                public void run() {
                                    AppUtility.showVipInfoToast("无此条码记录");
                                    dialog.cancel();
                                }
                            });
                        }
                    }
                }catch (Exception e) {
                    // Network failures and JSON errors both end here and show the same connection
                    // warning, cancelling the dialog.
                    e.printStackTrace();
                    Log.v("info", ".....json解析出现问题.....");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
                            dialog.cancel();
                        }
                    });
                }
            }
        }).start();
    }//End

    /**
     * Uses the scroll position in three ways: pull-to-refresh is enabled only at the very top, the
     * next page loads at the bottom, and the back-to-top controls are shown or hidden.
     */
    public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {

        private WaveSwipeRefreshLayout mSwipeView;
        /**
         * Optional listener that receives each onScroll call after this one; only the two-argument
         * constructor sets it.
         */
        private AbsListView.OnScrollListener mOnScrollListener;

        /**
         * @param swipeView the SwipeRefreshLayout
         */
        public SwipeListViewOnScrollListener(WaveSwipeRefreshLayout swipeView) {
            this.mSwipeView = swipeView;
        }

        /**
         * @param swipeView   the SwipeRefreshLayout
         * @param onScrollListener the ListView onscroll listener
         */
        public SwipeListViewOnScrollListener(WaveSwipeRefreshLayout swipeView,
                                              AbsListView.OnScrollListener onScrollListener) {
            this.mSwipeView = swipeView;
            this.mOnScrollListener = onScrollListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //     判断滚动到底部
            if (totalDoneItemCount == lastVisibleDoneItem) {
                if(scrollState == SCROLL_STATE_IDLE) {
                    if (!isDoneLoading) {
                        // The flag is set before onLoad so a second idle event cannot start a
                        // parallel load; it is cleared in onPostExecute when the load ends.
                        isDoneLoading = true;
                        onLoad();
                    }
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // This is only read when firstVisibleItem is 0, where child index 0 is the top row on
            // screen.
            View firstView = absListView.getChildAt(firstVisibleItem);
            lastVisibleDoneItem = firstVisibleItem + visibleItemCount;
            totalDoneItemCount = totalItemCount;

            // Pull-to-refresh is allowed only when the first row is visible with its top at the
            // list's edge, so a downward drag in the middle of the list scrolls instead of
            // refreshing.
            if (firstVisibleItem == 0 && (firstView == null || firstView.getTop() == 0)) {
                mSwipeView.setEnabled(true);
            } else {
                mSwipeView.setEnabled(false);
            }

            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            // From index 5 onward, the back-to-top image and the textViewfy02 layout are shown;
            // nearer the top, both are hidden.
            if(firstVisibleItem>=5){
                topImg.setVisibility(View.VISIBLE);
                textViewfy02.setVisibility(View.VISIBLE);
            }else{
                topImg.setVisibility(View.GONE);
                textViewfy02.setVisibility(View.GONE);
            }
        }
    }


    // 加载陈列数据
    class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {
        // The shown rows as this load starts, with its page added off the UI thread
        private List<Kcjgfx> rows;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The flag is cleared again when the load ends, with or without rows.
            isDoneLoading = true;
            // Marks this task as the latest, so an older task that finishes later returns before
            // it touches the list.
            task = this;
            // The copy is taken on the UI thread, so doInBackground appends to it without touching
            // the list that is on screen.
            rows = new ArrayList<Kcjgfx>(list);
        }
        @Override
        protected void onPostExecute(List<Kcjgfx> list) {
            super.onPostExecute(list);
            //隐藏进度条
            if(dialog.isShowing()){
                dialog.dismiss();
                dialog=null;
            }
            // The dialog is handled before this check, so a superseded task still hides the
            // loading indicator before it returns.
            if (task != this) {
                return;
            }

            // A null result comes from a syserror, an exception or a total of 0; the empty notice
            // and zero counts are shown and the scroll guard is released.
            if( list == null){
                isDoneLoading = false;
                listSize = 0;
                notice.setVisibility(View.VISIBLE);
                showRecord.setText("0");
                totalRecord.setText("0");
            } else{
                notice.setVisibility(View.GONE);
                page++;
                //去掉重复的记录
                for(int i=0;i<list.size();i++){
                    // For each row i, later rows with an equal getNumber() are removed, scanning
                    // from the end so that removals shift only rows already checked; rows A,B,A,A
                    // become A,B, keeping first occurrences.
                    for(int j=list.size()-1;j>i;j--){
                        if(list.get(i).getNumber().equals(list.get(j).getNumber())){
                            list.remove(j);
                        }
                    }
                }
                //显示当前页面有多少记录
                VipInOrderMeetDisplayFragment.this.list = list;
                // The line above sets the field through the qualified name because the parameter
                // shadows it; the field now holds every loaded row, so its size is the shown
                // count.
                listSize = VipInOrderMeetDisplayFragment.this.list.size();

                // A new adapter is made when none exists or the ListView has none; otherwise the
                // existing adapter gets the new list through updateData.
                if (allAdapter == null || mListView.getAdapter() == null) {
                    allAdapter = new VipInOrderMeetDisplayAdapter(
                            getActivity(), list, cthouseid);
                    mListView.setAdapter(allAdapter);
                    showRecord.setText("" + listSize);
                    totalRecord.setText(""+total);
                    isDoneLoading  = false;
                } else {
                    allAdapter.updateData(list);
                    showRecord.setText(""+listSize);
                    totalRecord.setText(""+total);
                    isDoneLoading  = false;
                }
            }
        }

        @Override
        protected List<Kcjgfx> doInBackground(String... params) {
            // Posts the loading dialog to the UI thread, so it may appear only after the request
            // has started.
            showProgressBar();
            String urlStr = "http://erp.example:62210/skyderp/ord?action=listcustompole";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                // Page and findbox are read as they stand when the background work runs, not when
                // the task was created.
                jsonObject.put("page", page);
                jsonObject.put("rows", Constants.ROWS);
                jsonObject.put("sort", "poleid"); //根据什么排序
                jsonObject.put("order", "asc");
                jsonObject.put("findbox", findbox);

                // SignatureUtil returns the payload and its signature as elements 0 and 1, which
                // are sent as the data and sign form fields; a null result is thrown into the
                // catch below.
                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if (null == signs) {
                    throw new NullPointerException("The data is empty!!");
                }
                URI uri = URI.create(urlStr);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));

                String jsonData = HttpUtils.post(uri, formparams);
               JSONObject jsonobject = new JSONObject(jsonData);
                Log.v("lk",jsonobject.toString()+"dispaly解析的数据");
                Log.v("lk",jsonobject.toString()+"dispaly解析的数据");
                Log.v("lk",jsonobject.toString()+"dispaly解析的数据");
                // A syserror response shows the server message, and the method then falls through
                // to return null.
                if (jsonobject.toString().contains("syserror")) {
                    final String syserror = jsonobject.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(),accid,MainActivity.accname,syserror);
                        }
                    });
                }else{
                    total = jsonobject.getInt("total");
                    // The page number advances (in onPostExecute) only when the server reports
                    // rows, so a failed or empty response retries the same page next time.
                    if(total>0){
                        JSONArray array = jsonobject.getJSONArray("rows");
                        for (int i = 0; i < array.length(); i++) {
                            jsonobject = array.getJSONObject(i);
                            // POLENAME fills both the first and the fourth constructor arguments
                            // of each row.
                            String number = jsonobject.getString("POLENAME");
                            String poleId = jsonobject.getString("POLEID");
                            String wareNum = jsonobject.getString("WARENUM");
                            String poleName = jsonobject.getString("POLENAME");
                            String lastDate = jsonobject.getString("LASTDATE");
                            String url = jsonobject.getString("IMAGENAME");
                            String totalAmt = jsonobject.getString("TOTALAMT");
                            jgfx = new Kcjgfx(number, poleId, wareNum,poleName,lastDate);
                            jgfx.setImageurl(url);
                            jgfx.setSkc(totalAmt);
                            rows.add(jgfx);
                        }
                        // This load's own copy of the rows is returned; onPostExecute makes it the
                        // list that collects all pages.
                        return rows;
                    }
                }
            } catch (Exception e) {
                // Any failure is logged and a connection warning toast is posted; the method then
                // returns null, as it does for an empty result.
                e.printStackTrace();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
                    }
                });
            }
            // Reached after a syserror, a total of 0 or an exception.
            return null;
        }
    }//MyTask -end
}
