/*
 * Shows a pie chart and a list of per-item order figures fetched from an HTTP endpoint, sending a
 * caret-delimited id list as the filter. lazyLoad runs setup once, when the fragment is both
 * prepared and visible: initView wires the views, _rxSubscription listens for filter events, and
 * MyTask loads the data. MyTask posts the request on a background thread and parses totals into
 * the TOTAL* fields and rows into Kcjgfx objects. Back on the UI thread it rebuilds the adapter,
 * sizes the list and calls setData to fill the chart. Tapping a slice runs onValueSelected, which
 * reads list by slice index to show the count and share and to highlight the matching row.
 * Pull-to-refresh, reaching the end of the list and bus events each start a new MyTask.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderTypeAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.rxbus.AnlyzaRestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.OrderAnlizeEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideAnlyzeWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.ArithUtils;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.StretchScrollView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.PercentFormatter;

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

/**
 * 颜色分析
 */
public class VipInOrderMeetYanseFragment extends MyLazyFragment implements OnChartValueSelectedListener {
    /**标识tag*/
    private static final String TAG = "info";

    /**
     * Totals parsed from each response. All of them are passed on in OrderAnlizeEvent after a
     * pull-to-refresh, and TOTALWCAMT also becomes numString, the denominator for the share shown
     * on a selected slice. The two CURR values are reformatted with AppUtility.getformat before
     * use.
     */
    private String TOTALJHAMT;
    private String TOTALJHCURR;
    private String TOTALJHSKC;
    private String TOTALWCAMT;
    private String TOTALWCCURR;
    private String TOTALWCSKC;
    private String RATEAMT;
    private String RATECURR;

    private StretchScrollView scollView;
    private TextView number2;
    /**总数*/
    private int total, total2;

    private TextView notice;

    /** 图表*/
    private PieChart mChart;

    private TextView number22;
    /**
     * Size of the last non-null result; set to 0 when a load returns null.
     */
    private int listSize;

    private LinearLayout llom;
    /** 布局和视图*/
    private View view, yan1view, yan2View;
    /**
     * Rows behind the chart and the list. After a successful load it refers to the same object as
     * list2, so list.clear() also empties list2. Slice index i maps to list index i for i up to 9.
     */
    private List<Kcjgfx> list = new ArrayList<>();
    /**
     * Rows collect here across runs of doInBackground, and only list.clear() empties it, through
     * the shared reference. A second load without a clear therefore returns the earlier rows
     * followed by the new ones.
     */
    ArrayList<Kcjgfx> list2 = new ArrayList<>();
    private Kcjgfx jgfx;
private RelativeLayout llom2;
    private LinearLayout lk1;
    public ListView listView;

    /**
     * Denominator string for slice shares: TOTALWCAMT, or "0" when that is empty, in which case
     * onValueSelected shows 0.00% without dividing.
     */
    private String numString;
    private View footer;
    private TextView sortname;
    private boolean isPrepared;

    /**
     * Set true by the scroll listener before onLoad, so a second idle event cannot start another
     * load. MyTask sets it back to false in onPreExecute and again in onPostExecute.
     */
    private boolean isLoading;
    /**
     * 作滑动刷新用的标识
     */
    private String swipeTag = "aa";

    /**
     * Created anew on each successful load and null until then, which is why the clear calls on
     * refresh and on bus events are guarded by a null check.
     */
    private VipOrderTypeAdapter adapter;
    private int totalItemCount;
    private int lastVisibleItem;
    private Context mContext;
    /**弹框*/
    private Dialog dialog;
    private String houseid, donesString, nodonesString, codeName, amount, curr;

    private SwipeRefreshLayout swipeLayout;

    private TextView rateTxt, numberTxt, nameTxt;
    private String epid;
    private String key;
    /**分页*/
    private int page = 1;
    /**
     * Caret-delimited id filter sent as omepidlist, with each id wrapped in carets, as in "^a^b^".
     * The empty string means no ids, and doVisi replaces it with the current epid.
     */
    private String omepidlist = "";
    private String findbox = "", accid = "1", accname, endTime;
    private Intent intent;
    private Typeface tf;
    private LayoutInflater inflater;
    private String rateAMT;
    private String rateCUR;
    private CompositeSubscription _subscription;

    /**
     * sum1 holds the summed counts of rows past index 9, which make up the "其他" slice; sum2 is
     * computed the same way. setData resets both before summing.
     */
    private int sum1 = 0, sum2 = 0;

    /**
     * The view is inflated, and the first lazyLoad attempted, only once. Later calls return the
     * cached view after detaching it from its previous parent, because a view that still has a
     * parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vipwaretypeone, null);
            isPrepared = true;
            lazyLoad();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;

    }

 /**
  * Reads account and id values from MainActivity's static fields, so those must be set before this
  * runs. It also resets the stored highlighted row to -1, adds the hidden loading footer and
  * configures the chart before any data arrives.
  */
 private void initView() {
     accid = MainActivity.accid;
     epid = MainActivity.epid;
     accname = MainActivity.accname;
     houseid = MainActivity.houseid;
     key = SignatureUtil.getSignature(epid);
     notice = (TextView) view.findViewById(R.id.notice);
     lk1 = (LinearLayout) view.findViewById(R.id.lk1);
     llom2= (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
     mContext = getActivity();
     listView = (ListView) view.findViewById(R.id.infoList);
     sortname = (TextView) view.findViewById(R.id.sortname);
     listView.setFocusable(false);
     number2 = (TextView) view.findViewById(R.id.number11);
     number22 = (TextView) view.findViewById(R.id.number22);
     yan1view = view.findViewById(R.id.yanse);
     yan2View = view.findViewById(R.id.yanse1);

     mChart = (PieChart) view.findViewById(R.id.chart1);
     mChart.setNoDataText("无数据");
     nameTxt = (TextView) view.findViewById(R.id.name_piechart);
     // Key "VipOrderyansepostion" holds the adapter position of the highlighted row, with -1
     // meaning none. onValueSelected passes it to updateNumberStatus as the old position.
     PrefUtility.put("VipOrderyansepostion", -1);
     scollView = (StretchScrollView) view.findViewById(R.id.scrollView1);

     /** 下拉刷新和加载*/
     swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);



     rateTxt = (TextView) view.findViewById(R.id.rate_piechart);
     llom = (LinearLayout) view.findViewById(R.id.llom);
     llom.setVisibility(View.GONE);
     numberTxt = (TextView) view.findViewById(R.id.number_piechart);
     inflater = LayoutInflater.from(getActivity());
     footer = inflater.inflate(R.layout.listview_footer_item, null);
     // The footer stays hidden until the scroll listener reaches the end of the list. Because it
     // is added to the ListView itself, it stays attached to every adapter set later in
     // onPostExecute.
     footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
     listView.addFooterView(footer);
     listView.setOnScrollListener(new myScroll());
     tf =Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
     initPieChart();


    if (scollView != null) {
         scollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

             @Override
             public void onScrollChanged() {
                 // Pull-to-refresh is enabled only while swipeLayout's own scroll offset is 0, and
                 // this is rechecked on every scroll change of the scroll view.
                 if (null != swipeLayout) {
                     swipeLayout.setEnabled(swipeLayout.getScrollY() == 0);
                 }
             }
         });

     }

     swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

       @Override
       public void onRefresh() {
              // "bb" makes onPostExecute broadcast an OrderAnlizeEvent with the new totals;
              // onPostExecute then sets it back to "aa".
              swipeTag = "bb";
         PrefUtility.put("VipOrderyansepostion", -1);
         // Clearing only when an adapter exists avoids calling clear on a null adapter before the
         // first load finishes.
         if (adapter != null){
                    adapter.clear();
                   mChart.clear();
           lk1.setVisibility(View.GONE);
           llom2.setVisibility(View.GONE);
                }
         mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
         new MyTask().execute();
         // The spinner is hidden on a 600 ms timer, whether or not MyTask has finished; the
         // loading dialog is what covers the load itself.
         new Handler().postDelayed(new Runnable() {

           @Override
           public void run() {
             swipeLayout.setRefreshing(false);
           }

         }, 600);
       }
     });
     swipeLayout.setColorSchemeColors(getResources().getColor(R.color.base_vipbg));
     // 滑动最小距离
     swipeLayout.setDistanceToTriggerSync(300);
     // 设置进度条背景色
     swipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
     // 设置进度动画的大小
     swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
 }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Called from doInBackground, so the dialog is created and shown by posting to the UI thread,
     * and may appear after the request has already started. It is stored in dialog, which
     * onPostExecute or the no-data branch dismisses later.
     */
    public void showProgressBar() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(getActivity());
                dialog.show();
            }
        });
    }
    /**
    * 计算ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        // Each row is built, measured with an unspecified size, and its height added, plus one
        // divider per gap: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304. With a
        // footer added, getAdapter returns the wrapping adapter, so the footer row is counted too.
        // The later cast requires the layout params to be margin params.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * total2 is set to the size of the last result in onPostExecute, so the end-of-data toast
     * shows while list still holds that result; otherwise another MyTask runs.
     */
    private void onLoad(){
        if (list.size() == total2){
            footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
            AppUtility.showVipDoneToast("已加载完全部数据");
        }else {
            new MyTask().execute();
        }
    }

    /**
     * Loads rows. Nothing is passed to execute and the progress type is unused. The result is null
     * when the server reports syserror, when result is 0 or less, or when any step throws.
     */
    private class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // isLoading is cleared as soon as a task starts.
            isLoading = false;
        }

        /**
         * A null result only dismisses the dialog and shows the notice; rows already in list and
         * on the chart are left as they are.
         */
        @Override
        protected void onPostExecute(List<Kcjgfx> result) {
            super.onPostExecute(result);
            if (result == null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }

                listSize = 0;
                notice.setVisibility(View.VISIBLE);
            } else {
                // list now shares the object returned by doInBackground, which is list2.
                list = result;
                listSize = total2 = list.size();
                Log.v("lk", "listSize的长度Yanse" + listSize);
                // An empty TOTALWCAMT becomes "0", which lets onValueSelected skip the division.
                if (TextUtils.isEmpty(TOTALWCAMT)){
                    numString = "0";
                }else {
                    numString = TOTALWCAMT;
                }
                if (listSize == 0) {
                    notice.setVisibility(View.VISIBLE);
                    Log.v("lk", "到这一步 为空1");
                } else {
                    notice.setVisibility(View.GONE);
                    Log.v("lk", "到这一步 为空2");
                }

                adapter = new VipOrderTypeAdapter(mContext, result);
                listView.setAdapter(adapter);
                // The new adapter has no highlighted row, so the stored position is reset to -1
                // and the next selection passes -1 as the old position.
                PrefUtility.put("VipOrderyansepostion", -1);
                setListViewHeightBasedOnChildren(listView);
                mChart.setTouchEnabled(true);
                // 10 is the multiplier setData applies to each count when building slice values.
                setData(10);
                isLoading = false;
                // The event is sent only after a pull-to-refresh, and only when the bus reports a
                // subscriber.
                if (swipeTag.equals("bb") && RxBus.newInstance().hasObservable()) {
                    RxBus.newInstance().send(new OrderAnlizeEvent(0,TOTALJHAMT,TOTALJHCURR,TOTALJHSKC,TOTALWCAMT,TOTALWCCURR,TOTALWCSKC,RATEAMT,RATECURR,"s"));
                }
                swipeTag = "aa";
                // The dialog is dismissed 100 ms after the new data is shown.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (dialog.isShowing()) {
                            Log.v("lk", "到了刷新取消的这一步");
                            dialog.dismiss();
                            dialog = null;
                        }
                    }

                }, 100);
            }
        }

        /**
         * Runs off the UI thread, so every view change here is posted with runOnUiThread. The
         * request JSON carries omid, hzfs 1 and omepidlist. SignatureUtil.getData turns it into
         * the data and sign form fields, and a null from it is turned into an exception, so the
         * task ends in the catch and returns null.
         */
        @Override
        protected List<Kcjgfx> doInBackground(String... params) {
            showProgressBar();
            String url = "http://erp.example:62210/skyderp/ord?action=totalomcustware";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid",MainActivity.omid);
                jsonObject.put("hzfs",1);
                jsonObject.put("omepidlist",omepidlist);

                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if (signs == null)
                    throw new NullPointerException("The data is empty!!");
                URI uri = URI.create(url);
                List<NameValuePair> formparams = new ArrayList<>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));
                String responseBody = HttpUtils.post(uri, formparams);
                JSONObject json = new JSONObject(responseBody);
                Log.v("lk", json.toString() + "解析的数据");

                // A response whose text contains syserror anywhere shows a prompt dialog with the
                // server's message and then falls through to return null.
                if (json.toString().contains("syserror")){
                    final String syserror = json.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(),accid,accname,syserror);

                        }
                    });

                }else {

                    // result is parsed as an integer and decides whether orderlist is read; a
                    // non-numeric value throws and the task returns null.
                    total = Integer.valueOf(json.getString("result"));
                    TOTALJHAMT = json.getString("TOTALJHAMT");
                    TOTALJHCURR = json.getString("TOTALJHCURR");
                    TOTALJHSKC = json.getString("TOTALJHNUM");
                    TOTALWCAMT =  json.getString("TOTALWCAMT");
                    TOTALWCCURR =  json.getString("TOTALWCCURR");
                    TOTALWCSKC =  json.getString("TOTALWCNUM");
                    RATEAMT =  json.getString("RATEAMT");
                    RATECURR =  json.getString("RATECURR");
                    // Only the two CURR totals are reformatted; the AMT and NUM totals are kept as
                    // the server sent them.
                    TOTALJHCURR = AppUtility.getformat(TOTALJHCURR);
                    TOTALWCCURR = AppUtility.getformat(TOTALWCCURR);
                    // page rises by one for each successful load and is reset to 1 by lazyLoad and
                    // by bus events; the request built above does not include it.
                    if (total > 0) {
                        page++;
                        JSONArray array = json.getJSONArray("orderlist");
                        // 获取出array里面的每一个JSONObject对象
                        for (int i = 0; i < array.length(); i++) {
                            // 获取到order数组里面的子元素，它是一个JSONObject对象
                            json = array.getJSONObject(i);
                            String wareNo = json.getString("CODE");
                            String wareName = json.getString("NAME");
                            String amount = json.getString("AMOUNT");
                            String orderAmount = json.getString("RATEAMT");
                            String unfinishAmount = AppUtility.getformat(json
                                    .getString("RETAILCURR"));
                            amount = AppUtility.getStringMoney(amount);

                            // ROWNUMBER is stored as the locked tag. onValueSelected subtracts 1
                            // from it to get the adapter position, so a ROWNUMBER of 3 highlights
                            // row 2.
                            String rowNumber = json.getString("ROWNUMBER");
                            jgfx = new Kcjgfx(wareName, wareNo, amount,
                                    unfinishAmount, orderAmount);
                            // ordAmount and time are fixed at "0" for every row.
                            jgfx.setOrdAmount("0");
                            jgfx.setTime("0");
                            jgfx.setLockedTag(rowNumber);
                            list2.add(jgfx);

                        }

                        return list2;
                    }else {

                        // With no rows, the chart stops taking touches, a warning toast appears
                        // and the dialog is dismissed. The method then returns null, so
                        // onPostExecute shows the notice.
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mChart.setTouchEnabled(false);
                                AppUtility.showVipWarningToast("没有数据,请检查时间是否正确");
                                dialog.dismiss();
                            }
                        });

                    }
                }
            } catch (Exception e) {
                // Any network, parse or signing failure is only logged, and the task returns null.
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * Chart values are shown as percentages of the slice total. The hole and the transparent ring
     * have radius 0, so the chart is a full pie, and slice labels and the legend are off. This
     * fragment receives slice selections.
     */
    private void initPieChart() {

        mChart.setUsePercentValues(true);
        mChart.setDescription("");
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setRotationEnabled(true);
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                "OpenSans-Light.ttf"));

        mChart.setDrawHoleEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setHoleRadius(0);
        mChart.setTransparentCircleRadius(0);
        mChart.setTouchEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setRotation(0);
        mChart.setRotationAngle(90);

        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);

        mChart.setOnChartValueSelectedListener(this);

        mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setEnabled(false);

        l.setYOffset(0f);
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Slice index x maps to list index x for x up to 9; index 10 is the "其他" slice, whose count is
     * sum1. The share is the count divided by numString through ArithUtils.div, with 4 as its last
     * argument, and getzanbi2 turns it into a percent, so a share string of "0.1250" shows as
     * 12.50%. For ordinary slices the matching list row is highlighted and the detail panel is
     * animated.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        Log.v("lk", "dataSetIndex得值" + dataSetIndex);

        nameTxt.setText(mChart.getXValue(e.getXIndex()));
        Log.v("lk", "entry的位数得值" + e.getXIndex() + ";;;" + e.getVal());
        Log.v("lk", "entry的具体得值" + e.getData());
        // This is read before the "其他" check. That works because the "其他" slice only exists when
        // list has more than 10 rows, so index 10 is a valid row.
        String orderCount = list.get(e.getXIndex()).getNumberRatio();
        Log.v("lk", "data的具体得值1" +mChart.getDefaultValueFormatter());
        Log.v("lk", "data的具体得值2" +mChart.getDataSetIndexForIndex(0));

        Log.v("lk", "data的具体得值3" + String.valueOf(mChart.getData()));
        llom.setVisibility(View.VISIBLE);

        String numberString = orderCount;
        if (mChart.getXValue(e.getXIndex()).trim().equals("其他")) {
            rateTxt.setText(" 订货数"+String.valueOf(sum1));
            numberString = String.valueOf(sum1);
        }else {
            rateTxt.setText(" 订货数"+orderCount);
        }
        rateTxt.setPadding(mChart.getPaddingLeft(), 0, 0, 0);
        // The color index equals the slice index, matching the 11 colors that setData assigns in
        // order.
        yan1view.setBackgroundColor(mChart.getData().getColors()[e.getXIndex()]);
        yan2View.setBackgroundColor(mChart.getData().getColors()[e.getXIndex()]);
        yan1view.setPadding(mChart.getPaddingLeft(), 0, 0, 0);
        if (mChart.getXValue(e.getXIndex()).trim().equals("其他")) {
            if (numString.equals("0")){
                numberTxt.setText(" 颜色占比0.00%");
            }else {
                String share = ArithUtils.div( String.valueOf(sum1),numString ,4);
                    Log.v("lk", share);
                numberTxt.setText(" 颜色占比" + getzanbi2(share) + "%");
            }
        }else {
            if (numString.equals("0")){
                numberTxt.setText(" 颜色占比0.00%");
            }else {
                String share = ArithUtils.div(list.get(e.getXIndex()).getNumberRatio(),numString,4);
                Log.v("lk", share);
                numberTxt.setText(" 颜色占比" + getzanbi2(share) + "%");
            }
        }
        numberTxt.setPadding(mChart.getPaddingLeft(), 0, 0, 0);
        lk1.setVisibility(View.VISIBLE);

        String sortName = nameTxt.getText().toString().trim();
        if (sortName.trim().equals("其他")) {
            llom2.setVisibility(View.GONE);
        }else {
            llom2.setVisibility(View.VISIBLE);
            // The locked tag holds the 1-based ROWNUMBER, and subtracting 1 gives the adapter
            // position, which must parse as an integer. It is passed with the previously stored
            // position to updateNumberStatus and is then stored as the new one.
            String position = ArithUtils.sub(list.get(e.getXIndex()).getLockedTag(),"1");
            int oldPosition = PrefUtility.getInt("VipOrderyansepostion", -1);
            adapter.updateNumberStatus(Integer.valueOf(position), oldPosition);
            PrefUtility.put("VipOrderyansepostion", Integer.valueOf(position).intValue());
            // The percent text is taken from numberTxt with its label removed, so the panel shows
            // only the number and the % sign.
            String zanbiString =numberTxt.getText().toString().trim();
            if (zanbiString.contains("颜色占比"))
                zanbiString= zanbiString.replace("颜色占比", "");
            sortname.setText(sortName);
            number2.setText(numberString + "件");
            number22.setText(zanbiString);
            animateSampleTwo( llom2);
        }

    }

    /**
     * 设置饼状图数据
     */
    public void setData(float range) {
        // Counts come from getNumberRatio and must parse as integers. Rows 0 to 9 each get a slice
        // valued count × range + range / 5, so with range 10 a count of 3 gives 32 and a count of
        // 0 still gives a non-zero 2. Rows from index 10 on are summed into sum1 and added as one
        // slice at x-index 10.
        sum1 =0;
        sum2 =0;
        float mult = range;
        ArrayList<Entry> yVals = new ArrayList<>();//拼图

        for (int i = 0; i < list.size(); i++) {
            if (i <= 9) {
                String number = list.get(i).getNumberRatio();
                Integer count = Integer.parseInt(number);
                yVals.add(new Entry(count * mult + mult / 5, i));
            }else {
                sum1= sum1+Integer.valueOf(list.get(i).getNumberRatio());
                sum2= sum2+Integer.valueOf(list.get(i).getNumberRatio());
            }
        }
        if (list.size() > 10) {
            yVals.add(new Entry(sum1 * mult + mult / 5, 10));
        }
        // Labels are added in the same order and range as the values, so x-index i names row i and
        // index 10 names "其他".
        List<String> xVals = new ArrayList<>();//图例
        for (int i = 0; i < list.size(); i++) {
            if (i <= 9) {
                xVals.add(list.get(i).getSortName());
            }
        }
        if (list.size() > 10) {
            xVals.add("其他");
        }
        // create a dataset and give it a type
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(6f);
        // Eleven colors cover at most ten row slices plus "其他", so AppUtility.VIPCHART_COLORS must
        // hold at least 11 entries.
        int[] colorArrays = new int[11];
        for (int i = 0; i < colorArrays.length; i++) {
            colorArrays[i] = AppUtility.VIPCHART_COLORS[i];
        }
        dataSet.setColors(colorArrays);
        // 实例化饼状图数据
        PieData data = new PieData(xVals, dataSet);
        // With percent values on, the percentages come from the adjusted slice values, not the raw
        // counts. The value text is transparent, so the percentages are not drawn.
        data.setValueFormatter(new PercentFormatter());

        data.setValueTextSize(12f);
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(tf);


        if (data.getDataSetCount() == 0)
            mChart.setCenterText("");
        mChart.setData(data);
        mChart.invalidate();
        Log.v("lk", "kkkkk这一步");
    }

    /**
     * 转换为百分比，保留两位小数
     */
    private String getzanbi2(String zanbString) {
        // "0.00", "0" and "0.000" map straight to "0.00", and "1.00" maps to "100.00". Any other
        // string is parsed as a double, multiplied by 100 and formatted with two decimals, so
        // "0.1250" becomes "12.50". A non-numeric string throws NumberFormatException.
        DecimalFormat df2 = new DecimalFormat("#0.00");
        String percent;
        if (zanbString.equals("0.00") || zanbString.equals("0") || zanbString.equals("0.000")) {
            percent = "0.00";
        }else
        if (zanbString.equals("1.00")) {
            percent = "100.00";
        }else {
            percent = df2.format(Double.parseDouble(zanbString) * 100);
        }

        return percent;
    }

    /**
     * 作RxBus
     */
    private void _rxSubscription() {
        // Subscribes to the shared bus; the subscription is kept in _subscription and released in
        // onDestroy. Both handled events reset page, clear the list and chart when an adapter
        // exists, and start a new MyTask.
        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof SlideAnlyzeWayEvent) {
                    Log.v("lk", "到了SlideCartTotal步");
                    SlideAnlyzeWayEvent et = (SlideAnlyzeWayEvent)event;
                    String omepid = et.getInfo2();
                    // isCheck 1 adds the id. Each id is wrapped in carets, so "^a^" matches only
                    // whole ids: from "", adding a gives "^a^", adding b gives "^a^b^", and adding
                    // a again changes nothing.
                    if (et.getIsCheck() == 1) {
                        if (omepidlist.equals("")) {
                            Log.v("lk", "增加无数据时");
                            omepidlist = "^"+omepid+"^";
                        } else {
                            Log.v("lk", "增加有数据");
                            String result0 = "^"+omepid+"^";
                            if (omepidlist.contains(result0)) {
                                Log.v("lk", "加已有的epid时  不做任何处理");
                            } else {
                                omepidlist = omepidlist + omepid+"^";
                            }
                        }
                        doVisi();
                        page = 1;

                    } else {
                        // Removal replaces "^id^" with a single "^", so removing a from "^a^b^"
                        // gives "^b^". When only "^" remains, the list returns to empty.
                        String result = "^"+omepid+"^";
                        if (omepidlist.contains(result)) {
                            omepidlist = omepidlist.replace(result, "^");
                            Log.v("lk", "减少 2个字符上");

                            if (omepidlist.trim().replace(" ", "").equals("^")) {
                                omepidlist = "";
                                Log.v("lk", "减少到无字符");
                            }
                        }
                        page = 1;
                    }
                    // Spaces are stripped so the list sent in the request contains none.
                    omepidlist = omepidlist.trim().replace(" ", "");
                    if (adapter !=null) {
                        mChart.clear();
                        list.clear();
                        adapter.clear();
                        lk1.setVisibility(View.GONE);
                        llom2.setVisibility(View.GONE);
                    }
                    page =1;
                    new MyTask().execute();

                }else if (event instanceof AnlyzaRestartWayEvent) {
                    AnlyzaRestartWayEvent et = (AnlyzaRestartWayEvent)event;
                    // Tag 10 resets the filter, and doVisi then fills it with the current epid
                    // before the reload.
                    if (et.getTag() == 10) {
                        omepidlist = "";
                        page = 1;
                        if (adapter != null) {
                            list.clear();
                            adapter.clear();
                            mChart.clear();
                            lk1.setVisibility(View.GONE);
                            llom2.setVisibility(View.GONE);
                        }
                        doVisi();
                        new MyTask().execute();
                    }
                }
            }
        });
        addSubscription(subscription);

    }

    /**
     * The composite is created on first use, and every subscription added to it is released
     * together in onDestroy.
     */
    private void addSubscription(Subscription subscription) {
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscription);
    }

    /**
     * 释放资源
     */
    @Override
    public void onDestroy() {
        // Unsubscribing here stops bus events from clearing views or starting loads once the
        // fragment is destroyed.
        super.onDestroy();
        if (_subscription != null) {
            _subscription.unsubscribe();
        }

    }

    /**
     * Builds a 200 ms property animation on the given view, with translationY 350 and an
     * accelerate-decelerate curve, and plays it at once.
     */
    private void animateSampleTwo(RelativeLayout  showPic) {
        PropertyAction fabAction = PropertyAction.newPropertyAction(showPic)
                .translationY(350)
                .duration(200)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        Player.init()
                .animate(fabAction)
                .play();
    }

    /**
     * An empty filter is replaced by the current epid alone, in caret form, so the next load sends
     * that id; a non-empty filter is left unchanged.
     */
    public void doVisi() {
        if (omepidlist.equals("")) {
            Log.v("lk","刷新无数据时0");
            omepidlist = "^"+MainActivity.epid+"^";
        }

    }

    /**
     * onCreateView calls this after setting isPrepared. Setup runs only when isPrepared and
     * isVisible both hold and the stored value "VipOrderfenxi02" is not "bb". Setup then stores
     * "bb", so later calls only replay the chart animation while that value stays.
     */
    @Override
    protected void lazyLoad() {
        page = 1;
        if (!isPrepared || !isVisible) {
            return;
        }
        if (PrefUtility.get("VipOrderfenxi02", "aa").equals("bb")) {
            Log.v("lk","不能用懒加载");
            mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        } else {
            PrefUtility.put("VipOrderfenxi02","bb");
            page =1;
            initView();
            _rxSubscription();

            Log.v("lk", "到lazy这一步Type");
            doVisi();
            new MyTask().execute();
        }
    }

    public void setRefresh() {
    }

    /**lv的滑动状态监听*/
    private class myScroll implements AbsListView.OnScrollListener {

        /**
         * Records the index just past the last visible row and the total row count, footer
         * included, for onScrollStateChanged.
         */
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            VipInOrderMeetYanseFragment.this.totalItemCount = totalItemCount;
        }

        /**
         * When scrolling stops with the last row visible and no load running, the footer's loading
         * layout is shown and onLoad decides whether to fetch more.
         */
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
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
    }

}
