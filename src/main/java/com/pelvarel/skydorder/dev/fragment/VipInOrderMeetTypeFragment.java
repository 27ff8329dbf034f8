/*
 * Loads order totals for the current grouping mode `hzfs` and the caret-delimited id list
 * `omepidlist`, then shows the rows in a list and up to ten of them, plus an aggregated "其他"
 * slice, in a pie chart. `lazyLoad` runs `initView`, subscribes to RxBus and starts a `MyTask`.
 * `MyTask` posts a signed request in the background, parses the rows and totals into fields, then
 * dedups the rows on the UI thread, fills `list`/`list2`, builds the adapter, sizes the list and
 * draws the chart. Tapping a slice fills a detail panel and highlights the matching adapter row,
 * keeping the highlighted position in `PrefUtility` under a key chosen by `hzfs`. RxBus events and
 * `setRefresh` change `omepidlist` or `hzfs`, clear the shown rows and start a new load, so
 * `initView` must have run before any of them.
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
import com.pelvarel.skydorder.dev.activity.VipInOrderanAnlyzeCatActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderTypeNewAdapter;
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
 * Registering as `OnChartValueSelectedListener` routes slice taps from the pie chart into
 * `onValueSelected`.
 */
public class VipInOrderMeetTypeFragment extends MyLazyFragment implements OnChartValueSelectedListener {

    private static final String TAG = "info";
    /**
     * Becomes true only after the root view is inflated; `lazyLoad` returns early until then.
     */
    private boolean isPrepared;
    private View view;
    private VipInOrderanAnlyzeCatActivity vipInOrderanAnlyzeCatActivity;
    private Context mContext;
    private TextView numberTxt;
    /**
     * Written by `myScroll.onScroll` together with `totalItemCount`, and compared by
     * `onScrollStateChanged` to detect that the end of the list is visible.
     */
    private int lastVisibleItem;
    public ListView listView;
    private View footer;
    private LayoutInflater inflater;
    private int totalItemCount;
    /**
     * Set true when a scroll-end load is triggered and reset in `MyTask.onPreExecute`, so only one
     * scroll-triggered load starts at a time.
     */
    private boolean isLoading;
    private VipOrderTypeNewAdapter adapter;
    private int listSize ;
    /**
     * Incremented after each load that returned rows, and reset to 1 by every event that changes
     * the id list.
     */
    private int page = 1;
    private TextView nameTxt;
    private TextView rateTxt;
    private TextView notice;
    private Dialog dialog;
    private Intent intent;
    private String epid;
    private String accname;
    private String houseid;
    private String accid = "1";

    private PieChart mChart;
    private Typeface tf;

    /**
     * Rows behind the chart; a slice's x-index is the index of its row here for the first ten
     * rows.
     */
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
    private Kcjgfx jgfx;
    /**
     * Sum of `getNumberRatio()` over rows from index 10 onward, recomputed by `setData`; it is the
     * count shown for the "其他" slice.
     */
    private int sum1 = 0;
    private int sum2 = 0;

    private int total;
    private TextView sortname;
    private TextView number2;
    private TextView number22;
    /**
     * Size of the row list after the last successful load; `onLoad` compares `list.size()` with
     * it.
     */
    private int total2;
    private String nodonesString;
    private String donesString;

    private View yan1view;
    private View yan2View;
    private LinearLayout lk1;
    /**
     * Denominator for slice shares: `TOTALWCAMT` from the server, or "0" when that was empty.
     */
    private String numString;
    /**
     * Ids wrapped in carets, e.g. "^7^9^", sent as `omepidlist` in each request; the empty string
     * means no ids chosen.
     */
    private String omepidlist = "";
    private ArrayList<Kcjgfx> list2 = new ArrayList<Kcjgfx>();// 接收全部数据
    private String curr;
    private String amount;
    private LinearLayout llom;
    private RelativeLayout llom2, llom22;
    private String findbox = "";
    private LinearLayout layout_login_guide;
    private String TOTALJHAMT;
    private String TOTALJHCURR;
    private String TOTALJHSKC;
    private String TOTALWCAMT;
    private String TOTALWCCURR;
    private String TOTALWCSKC;
    private int total3;
    private String rateAMT;
    private String rateCUR;
    /**
     * Grouping mode sent to the server; values 0 to 3 also pick which `PrefUtility` key holds the
     * highlighted row position.
     */
    private int hzfs = 0;
    private String RATEAMT;
    private String RATECURR;
    private String key;
    private String codeName;
    private String endTime;
    private StretchScrollView scollView;
    private SwipeRefreshLayout swipeLayout;
    private CompositeSubscription _subscription;

    /**
     * Inflates the layout only once and keeps it in `view`, so later calls reuse the same tree and
     * `lazyLoad` is first tried right after inflation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vipwaretypeonenew, null);
            isPrepared = true;

            lazyLoad();
        }
        //缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    /**
     * Copies the session values from `MainActivity`, clears all four stored row positions, looks
     * up the views, adds the list footer and scroll listener, sets up the chart and wires the
     * swipe refresh.
     */
    private void initView() {

        accid = MainActivity.accid;
        epid = MainActivity.epid;
        accname = MainActivity.accname;
        houseid = MainActivity.houseid;

        // -1 means no highlighted row; `onValueSelected` passes the stored value to the adapter as
        // the previous position.
        PrefUtility.put("VipOrdertypepostion", -1);
        PrefUtility.put("VipOrderyansepostion", -1);
        PrefUtility.put("VipOrderchimapostion", -1);
        PrefUtility.put("VipOrderBandpostion", -1);

        vipInOrderanAnlyzeCatActivity = (VipInOrderanAnlyzeCatActivity) getActivity();
        key = SignatureUtil.getSignature(epid);
        layout_login_guide = (LinearLayout) view.findViewById(R.id.layout_login_guide);
        notice = (TextView) view.findViewById(R.id.notice);
        scollView = (StretchScrollView) view.findViewById(R.id.scrollView1);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        llom2 = (RelativeLayout) view.findViewById(R.id.RelativeLayout1);
        lk1 = (LinearLayout) view.findViewById(R.id.lk1);
        layout_login_guide.setVisibility(View.VISIBLE);
        mContext = getActivity();
        listView = (ListView) view.findViewById(R.id.infoList);
        listView.setFocusable(false);
        llom22 = (RelativeLayout) view.findViewById(R.id.llom2);
        llom22.setVisibility(View.GONE);
        sortname = (TextView) view.findViewById(R.id.sortname);
        number2 = (TextView) view.findViewById(R.id.number11);
        number22 = (TextView) view.findViewById(R.id.number22);
        yan1view = view.findViewById(R.id.yanse);
        yan2View = view.findViewById(R.id.yanse1);

        mChart = (PieChart) view.findViewById(R.id.chart1);
        mChart.setNoDataText("无数据");
        nameTxt = (TextView) view.findViewById(R.id.name_piechart);
        rateTxt = (TextView) view.findViewById(R.id.rate_piechart);
        numberTxt = (TextView) view.findViewById(R.id.number_piechart);

        llom = (LinearLayout) view.findViewById(R.id.llom);
        llom.setVisibility(View.GONE);

        inflater = LayoutInflater.from(getActivity());
        // The footer is added before any adapter is set; its loading row stays hidden until the
        // scroll listener reaches the end of the list.
        footer = inflater.inflate(R.layout.listview_footer_item, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        listView.addFooterView(footer);

        listView.setOnScrollListener(new myScroll());

        tf = Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Regular.ttf");
        initPieChart();

        if (scollView != null) {
            // On each scroll change, pull-to-refresh is enabled only while `swipeLayout`'s own
            // scrollY is 0.
            scollView.getViewTreeObserver().addOnScrollChangedListener(
                    new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            if (swipeLayout != null) {
                                swipeLayout.setEnabled(swipeLayout.getScrollY() == 0);
                            }
                        }
                    });
        }

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A pull clears the highlighted positions, the copied rows and the detail panels,
                // then starts a full reload.
                PrefUtility.put("VipOrdertypepostion", -1);
                PrefUtility.put("VipOrderyansepostion", -1);
                PrefUtility.put("VipOrderchimapostion", -1);
                PrefUtility.put("VipOrderBandpostion", -1);

                if (adapter != null) {
                    if (!list2.isEmpty()) {
                        list2.clear();
                    }
                    lk1.setVisibility(View.GONE);
                    llom2.setVisibility(View.GONE);
                }
                new MyTask().execute();

                // The spinner stops on a fixed 500 ms timer whether or not the load has finished;
                // the loading dialog covers the rest of the wait.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeLayout.setRefreshing(false);
                    }
                }, 500);
            }
        });
        //设置下拉刷新的按钮的颜色
        swipeLayout.setColorSchemeColors(getResources().getColor(R.color.base_vipbg));

        //设置手指在屏幕上下拉多少距离开始刷新
        swipeLayout.setDistanceToTriggerSync(300);
//设置下拉刷新按钮的背景颜色
        swipeLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        swipeLayout.setSize(SwipeRefreshLayout.DEFAULT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Called from `doInBackground`, so the dialog is created and assigned on the UI thread through
     * `runOnUiThread`; `onPostExecute` later dismisses it.
     */
    public void showProgressBar() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //准备显示加载进度的对话框
                dialog = LoadingDialog.getLoadingDialog(getActivity());
                dialog.show();
            }
        });
    }

    /**
     * Measures every adapter item with unspecified size and sets the list height to their sum plus
     * the dividers, so the list inside the scroll view shows all rows at full height. Example:
     * three items of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Once a footer has been added, `ListView.getAdapter` returns a wrapper whose count
        // includes the footer, so the footer's height is counted too.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter
                .getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * Tracks how far the list has scrolled and, when scrolling stops with the last item visible
     * and no load pending, shows the footer spinner and calls `onLoad`.
     */
    private class myScroll implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // This is one past the last visible index, so it equals the total count only when the
            // last item is on screen. Example: first 5 plus 8 visible gives 13 for a 13-item list.
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            VipInOrderMeetTypeFragment.this.totalItemCount = totalItemCount;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {

                if (!isLoading) {
                    isLoading = true;

                    footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);

                    onLoad();

                }
            }

        }

    }

    /**
     * `total2` is set to `list.size()` at the end of every successful load, so the sizes differ
     * only after `list` was cleared by an event, and only then does a new load start. When they
     * match, `isLoading` stays true, so further scroll-end loads are blocked until a `MyTask` runs
     * `onPreExecute`.
     */
    private void onLoad() {

        Log.v("lk", list.size() + "值");
        Log.v("lk", total + "总长度");
        if (list.size() == total2) {
            footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
            AppUtility.showVipDoneToast("已加载完全部数据");

        } else {
            new MyTask().execute();
        }
    }

    /**
     * Shows a full pie (hole radius 0) with percentage values, no slice text and no legend, and
     * sends taps to this fragment.
     */
    private void initPieChart() {

        mChart.setUsePercentValues(true);
        mChart.setDescription("");

        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextTypeface(Typeface.createFromAsset(getActivity().getAssets(), "OpenSans-Light.ttf"));

        mChart.setDrawHoleEnabled(true);
        mChart.setDrawSliceText(false);
        mChart.setHoleColorTransparent(true);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setRotationEnabled(true);
        mChart.setHoleRadius(0f);
        mChart.setTransparentCircleRadius(0f);
        mChart.setTouchEnabled(true);
        mChart.setDrawCenterText(true);
        mChart.setRotation(0);
        mChart.setRotationAngle(90);
        mChart.setRotationEnabled(true);
        mChart.animateY(1000, Easing.EasingOption.EaseInOutQuad);
        mChart.setOnChartValueSelectedListener(this);
        mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_INSIDE);
        l.setXEntrySpace(0f);
        l.setYEntrySpace(0f);
        l.setEnabled(false);
        l.setYOffset(0f);
    }

    /**
     * Fills the name, count and share texts for the tapped slice. For a normal slice, the x-index
     * is the row's index in `list`; the "其他" slice at index 10 uses `sum1`. It then moves the
     * adapter highlight to the row and slides in the lower detail panel.
     */
    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
        nameTxt.setText(mChart.getXValue(e.getXIndex()));

        Log.v("lk", "entry的位数得值" + e.getXIndex() + ";;;" + e.getVal());
        Log.v("lk", "entry的具体得值" + e.getData());
        // This is read before the "其他" check; the slice at index 10 exists only when `list.size()`
        // > 10, so `list.get(10)` is always present.
        String orderCount = list.get(e.getXIndex()).getNumberRatio();
        Log.v("lk", "data的具体得值1" + mChart.getDefaultValueFormatter());
        Log.v("lk", "data的具体得值2" + mChart.getDataSetIndexForIndex(0));
        Log.v("lk", "data的具体得值3" + mChart.getData());

        llom.setVisibility(View.VISIBLE);
        String numberString = "";

        if (mChart.getXValue(e.getXIndex()).trim().equals("其他")) {
            rateTxt.setText(" 订货数" + String.valueOf(sum1));
            numberString = String.valueOf(sum1);
        } else {
            rateTxt.setText(" 订货数" + orderCount);
            numberString = orderCount;
        }
        rateTxt.setPadding(mChart.getPaddingLeft(), 0, 0, 0);

        // `setData` sets eleven colours, one for each possible x-index 0 to 10, so the swatches
        // match the tapped slice.
        yan1view.setBackgroundColor(mChart.getData().getColors()[e.getXIndex()]);
        yan2View.setBackgroundColor(mChart.getData().getColors()[e.getXIndex()]);
        yan1view.setPadding(mChart.getPaddingLeft(), 0, 0, 0);

        if (mChart.getXValue(e.getXIndex()).trim().equals("其他")) {

            // A denominator of "0" is shown as 0.00% without dividing. Otherwise the ratio from
            // `ArithUtils.div` is turned into a percentage by `getzanbi2`, e.g. "0.1250" becomes
            // "12.50".
            if (numString.equals("0")) {
                numberTxt.setText(" 占比0.00%");
            } else {

                String share = ArithUtils.div(String.valueOf(sum1), numString, 4);
                numberTxt.setText(" 占比" + getzanbi2(share) + "%");

            }

        } else {

            if (numString.equals("0")) {
                numberTxt.setText(" 占比0.00%");
            } else {

                String share = ArithUtils.div(list.get(e.getXIndex()).getNumberRatio(), numString, 4);
                Log.v("lk", share);
                numberTxt.setText(" 占比" + getzanbi2(share) + "%");
            }

        }
        numberTxt.setPadding(mChart.getPaddingLeft(), 0, 0, 0);

        lk1.setVisibility(View.VISIBLE);
        String sortName = nameTxt.getText().toString().trim();
        if (sortName.trim().equals("其他")) {
            llom2.setVisibility(View.GONE);
        } else {
            llom2.setVisibility(View.VISIBLE);

            // `LockedTag` holds the server's ROWNUMBER; subtracting 1 gives a zero-based adapter
            // position, e.g. "3" gives 2.
            String position = ArithUtils.sub(list.get(e.getXIndex()).getLockedTag(), "1");

            int oldPosition = -1;
            // Each mode has its own key; any other `hzfs` value leaves `oldPosition` at -1 and
            // stores nothing afterwards.
            if (hzfs == 0) {
                oldPosition = PrefUtility.getInt("VipOrdertypepostion", -1);
            } else if (hzfs == 1) {
                oldPosition = PrefUtility.getInt("VipOrderyansepostion", -1);
            } else if (hzfs == 2) {
                oldPosition = PrefUtility.getInt("VipOrderchimapostion", -1);
            } else if (hzfs == 3) {
                oldPosition = PrefUtility.getInt("VipOrderBandpostion", -1);
            }

            adapter.updateNumberStatus(Integer.valueOf(position), oldPosition);

            if (hzfs == 0) {
                PrefUtility.put("VipOrdertypepostion", Integer.valueOf(position));
            } else if (hzfs == 1) {
                PrefUtility.put("VipOrderyansepostion", Integer.valueOf(position));
            } else if (hzfs == 2) {
                PrefUtility.put("VipOrderchimapostion", Integer.valueOf(position));
            } else if (hzfs == 3) {
                PrefUtility.put("VipOrderBandpostion", Integer.valueOf(position));
            }

            // Drops the "占比" prefix so `number22` shows only the percentage, e.g. "占比12.50%"
            // becomes "12.50%".
            String zanbiString = numberTxt.getText().toString().trim();
            if (zanbiString.contains("占比")) {
                zanbiString = zanbiString.replace("占比", "");
            }

            sortname.setText(sortName);
            number2.setText(numberString + "件");
            number22.setText(zanbiString);

            animateSampleTwo(llom2);

        }

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Each of the first ten rows becomes a slice worth count × `range` + `range`/5, e.g. count 4
     * with `range` 10 gives 42. The offset keeps zero-count rows visible as a slice worth 2. Rows
     * from index 10 onward are summed into `sum1` for the extra slice. Each `getNumberRatio()`
     * must be integer text, or parsing throws.
     */
    public void setData(float range) {

        float mult = range;
        sum1 = 0;
        sum2 = 0;

        ArrayList<Entry> yList = new ArrayList<Entry>();

        for (int i = 0; i < list.size(); i++) {

            if (i <= 9) {
                String number = list.get(i).getNumberRatio();
                Integer count = Integer.parseInt(number);
                yList.add(new Entry(((float) (count.intValue()) * mult) + mult / 5, i));
            } else {

                sum1 = sum1 + Integer.valueOf(list.get(i).getNumberRatio());
                sum2 = sum2 + Integer.valueOf(list.get(i).getNumberRatio());
            }

        }

        // Whenever the list holds more than 10 rows, an eleventh entry is added at index 10. It
        // matches the "其他" label added to xList below.
        if (list.size() > 10) {

            yList.add(new Entry(((float) (sum1) * mult) + mult / 5, 10));
        }

        List<String> xList = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {
            if (i <= 9) {
                xList.add(list.get(i).getSortName());
            }
        }

        if (list.size() > 10) {
            xList.add("其他");
        }

        PieDataSet dataSet = new PieDataSet(yList, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(6f);

        // Copies the first eleven entries of `VIPCHART_COLORS`, which must hold at least eleven
        // values.
        int[] colors = new int[11];
        for (int i = 0, len = colors.length; i < len; i++) {
            colors[i] = AppUtility.VIPCHART_COLORS[i];
        }
        dataSet.setColors(colors);

        PieData data = new PieData(xList, dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        // Slice values are drawn in a transparent colour, so the percentages only appear in the
        // detail texts after a tap.
        data.setValueTextColor(Color.TRANSPARENT);
        data.setValueTypeface(tf);

        if (data.getDataSetCount() == 0) {
            mChart.setCenterText("");
        }
        mChart.setData(data);

        mChart.invalidate();

        Log.v("lk", "kkkkk这一步");
    }

    /**
     * Converts a ratio string to a percentage with two decimals. "0", "0.00" and "0.000" give
     * "0.00" and "1.00" gives "100.00"; anything else is parsed and multiplied by 100, e.g.
     * "0.0005" gives "0.05". Non-numeric text throws `NumberFormatException`.
     */
    private String getzanbi2(String zanbString) {

        String percent = "0.00";
        DecimalFormat df2 = new DecimalFormat("#0.00");
        if (zanbString.equals("0.00") || zanbString.equals("0") || zanbString.equals("0.000")) {
            percent = "0.00";
        } else {
            if (zanbString.equals("1.00")) {
                percent = "100.00";
            } else {

                percent = df2.format(Double.parseDouble(zanbString) * 100);
            }

        }

        return percent;
    }

    /**
     * One load: `onPreExecute` clears the copied rows and releases the scroll-load flag,
     * `doInBackground` fetches and parses, and `onPostExecute` applies the result on the UI
     * thread.
     */
    private class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!list2.isEmpty()) {
                list2.clear();
                Log.v("lk", "list2是空");
            }

            isLoading = false;
        }

        @Override
        protected void onPostExecute(List<Kcjgfx> result) {
            super.onPostExecute(result);
            // The dialog is set to null after dismissing, so the next load's `showProgressBar`
            // creates a fresh one.
            if (dialog.isShowing()) {
                Log.v("lk", "到了刷新取消的这一步");
                dialog.dismiss();
                dialog = null;
            }

            // Null comes from a thrown exception, a `syserror` reply or a zero total; `list` and
            // the adapter keep their previous rows.
            if (result == null) {

                listSize = 0;

                layout_login_guide.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
                llom22.setVisibility(View.GONE);

            } else {

                // Keeps the first row for each `getNumber()` value. The inner loop walks
                // backwards, so removals do not shift the indices still to be checked. Example:
                // numbers A,B,A,C,B become A,B,C.
                for (int i = 0; i < result.size(); i++) {
                    for (int j = result.size() - 1; j > i; j--) {
                        if (result.get(i).getNumber().equals(result.get(j).getNumber())) {
                            result.remove(j);
                        }
                    }
                }
                // The result is this load's own list; list2 gets a copy, so clearing list2 in
                // onPreExecute or onRefresh leaves the rows behind the shown chart in place.
                list = result;
                list2.addAll(result);
                listSize = total2 = list.size();
                Log.v("lk", "listSize的长度Type" + listSize);

                if (TextUtils.isEmpty(TOTALWCAMT)) {
                    numString = "0";
                } else {
                    numString = TOTALWCAMT;
                }

                if (listSize == 0) {
                    notice.setVisibility(View.VISIBLE);
                    Log.v("lk", "到这一步 为空1");
                } else {
                    notice.setVisibility(View.GONE);
                    Log.v("lk", "到这一步 为空2");
                }

                // The adapter keeps its own copy of the rows.
                adapter = new VipOrderTypeNewAdapter(mContext, new ArrayList<Kcjgfx>(result));

                listView.setAdapter(adapter);
                // No row of the new adapter is highlighted, so no stored position may point into
                // the rows of an earlier load.
                PrefUtility.put("VipOrdertypepostion", -1);
                PrefUtility.put("VipOrderyansepostion", -1);
                PrefUtility.put("VipOrderchimapostion", -1);
                PrefUtility.put("VipOrderBandpostion", -1);

                setListViewHeightBasedOnChildren(listView);

                // Touch is enabled again because an empty result disables it in `doInBackground`.
                mChart.setTouchEnabled(true);
                mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
                // Uses a multiplier of 10, so each slice is worth count × 10 + 2.
                setData(10);

                layout_login_guide.setVisibility(View.GONE);
                isLoading = false;

                // Totals are published only when RxBus reports a subscriber.
                if (RxBus.newInstance().hasObservable()) {
                    RxBus.newInstance().send(new OrderAnlizeEvent(0, TOTALJHAMT, TOTALJHCURR, TOTALJHSKC, TOTALWCAMT,
                            TOTALWCCURR, TOTALWCSKC, RATEAMT, RATECURR, "s"));
                }

                // Hides the placeholder that `setRefresh` showed while the rows were being
                // reloaded.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        llom22.setVisibility(View.GONE);
                    }
                }, 500 + 40);
            }

        }

        /**
         * Builds a JSON request with `omid`, `hzfs` and `omepidlist`, has `SignatureUtil.getData`
         * return the data and sign values, and posts them as form fields. Any failure, including
         * null signs, ends in the catch block and returns null.
         */
        @Override
        protected List<Kcjgfx> doInBackground(String... params) {
            showProgressBar();
            List<Kcjgfx> rows = new ArrayList<Kcjgfx>();

            String requestUrl = "http://order-server.example:62210/skyderp/ord?action=totalomcustware";
            try {

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                jsonObject.put("hzfs", hzfs);
                jsonObject.put("omepidlist", omepidlist);

                String[] signs = SignatureUtil.getData(jsonObject.toString());

                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                }

                URI uri = URI.create(requestUrl);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));
                String response = HttpUtils.post(uri, formparams);
                // 解析返回来的JSON数据
                JSONObject json = new JSONObject(response);
                Log.v("lk", json.toString() + "解析的数据");

                // This tests the whole JSON text, so the key, or that word anywhere in the reply,
                // selects the error path.
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(), accid, MainActivity.accname, syserror);
                        }
                    });

                } else {
                    // "result" must be integer text; otherwise `Integer.valueOf` throws and the
                    // load returns null.
                    total = Integer.valueOf(json.getString("result"));
                    TOTALJHAMT = json.getString("TOTALJHAMT");
                    TOTALJHCURR = json.getString("TOTALJHCURR");
                    TOTALJHSKC = json.getString("TOTALJHNUM");
                    TOTALWCAMT = json.getString("TOTALWCAMT");
                    TOTALWCCURR = json.getString("TOTALWCCURR");
                    TOTALWCSKC = json.getString("TOTALWCNUM");
                    RATEAMT = json.getString("RATEAMT");
                    RATECURR = json.getString("RATECURR");

                    // Only the CURR totals are reformatted; the AMT and NUM totals are kept as
                    // received.
                    TOTALJHCURR = AppUtility.getformat(TOTALJHCURR);
                    TOTALWCCURR = AppUtility.getformat(TOTALWCCURR);
                    if (total > 0) {
                        page++;
                        JSONArray array = json.getJSONArray("orderlist");

                        for (int i = 0; i < array.length(); i++) {

                            // `json` is reused for each row object, so the top-level reply is no
                            // longer reachable after this point.
                            json = array.getJSONObject(i);

                            String wareNo = json.getString("CODE");
                            String wareName = json.getString("NAME");
                            String amount = json.getString("AMOUNT");
                            String orderAmount = json.getString("RATEAMT");
                            String unfinishAmount = AppUtility.getformat(json.getString("RETAILCURR"));
                            amount = AppUtility.getStringMoney(amount);
                            String rowNumber = json.getString("ROWNUMBER");

                            jgfx = new Kcjgfx(wareName, wareNo, amount, unfinishAmount, orderAmount);

                            jgfx.setOrdAmount("0");
                            jgfx.setTime("0");
                            // ROWNUMBER is kept as the locked tag, which `onValueSelected` turns
                            // into the adapter position to highlight.
                            jgfx.setLockedTag(rowNumber);

                            rows.add(jgfx);

                        }

                        return rows;
                    } else {
                        // A zero or negative total disables chart touch, shows a warning and
                        // dismisses the dialog; the method then returns null.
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
                e.printStackTrace();
            }

            return null;
        }

    }

    /**
     * `SlideAnlyzeWayEvent` adds or removes one id in `omepidlist`, and `AnlyzaRestartWayEvent`
     * with tag 10 resets it to the default; both clear the shown data and reload. Example: "" plus
     * 7 gives "^7^", plus 9 gives "^7^9^", removing 7 gives "^9^", and removing 9 leaves "^",
     * which is turned into "".
     */
    private void _rxSubscription() {

        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof SlideAnlyzeWayEvent) {
                    Log.v("lk", "到了SlideCartTotal步");

                    final SlideAnlyzeWayEvent et = (SlideAnlyzeWayEvent) event;
                    String omepid = et.getInfo2();

                    String result0 = "";
                    String result = "";
                    if (et.getIsCheck() == 1) {

                        if(omepidlist.equals("")){

                            Log.v("lk", "增加无数据时");
                            omepidlist = "^"+omepid +"^";

                        }else{
                            Log.v("lk", "增加有数据");
                            result0 = "^"+omepid +"^";
                            if (omepidlist.contains(result0)) {

                                Log.v("lk", "加已有的epid时  不做任何处理");


                            } else {

                                // The list already ends with "^", so appending id + "^" keeps
                                // every id wrapped in carets.
                                omepidlist = omepidlist + omepid  +"^";

                            }
                        }

                        doVisi();

                        page = 1;
                    } else {

                        result = "^"+omepid +"^";

                        if (omepidlist.contains(result)) {


                            omepidlist = omepidlist.replace(result, "^");

                            Log.v("lk", "减少 2个字符上");

                            if(omepidlist.trim().replace(" ", "").equals("^")){
                                omepidlist = "";
                                Log.v("lk", "减少到无字符");
                            }

                        }
                        page = 1;
                    }

                    // Removes every space from the list, wherever it appears.
                    omepidlist = omepidlist.trim().replace(" ", "");

                    // Old rows and the old chart are cleared only when a load has produced an
                    // adapter; `list` and the adapter are emptied together.
                    if (adapter != null) {

                        list.clear();
                        adapter.clear();
                        mChart.clear();
                        lk1.setVisibility(View.GONE);
                        llom2.setVisibility(View.GONE);
                    }

                    // When the host activity reports current 1, only the id list changes, and the
                    // next load sends the new list.
                    if (vipInOrderanAnlyzeCatActivity.getCurrent() == 1) {

                        Log.v("lk", "当前页在 价格这块");
                    } else {
                        Log.v("lk", "当前页这块" + vipInOrderanAnlyzeCatActivity.getCurrent());
                        page = 1;

                        new MyTask().execute();

                    }

                } else if (event instanceof AnlyzaRestartWayEvent) {

                    AnlyzaRestartWayEvent et = (AnlyzaRestartWayEvent) event;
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

                        // After the reset, `doVisi` puts the signed-in `epid` back, so this reload
                        // never sends an empty id list.
                        doVisi();
                        new MyTask().execute();

                    }
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Creates the composite on first use; `onDestroy` unsubscribes everything added here.
     */
    private void addSubscription(Subscription subscription) {
        if (this._subscription == null) {
            this._subscription = new CompositeSubscription();
        }
        this._subscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
    }

    private void animateSampleTwo(RelativeLayout showPic) {
        final PropertyAction fabAction = PropertyAction.newPropertyAction(showPic).translationY(350)
                .duration(200).interpolator(new AccelerateDecelerateInterpolator()).build();

        Player.init().animate(fabAction).play();
    }

    /**
     * Falls back to the signed-in `epid`, wrapped in carets, whenever no id is chosen.
     */
    public void doVisi() {

        if (omepidlist.equals("")) {
            Log.v("lk", "刷新无数据时0");
            omepidlist ="^"+ MainActivity.epid +"^";

        }
    }

    /**
     * Runs its setup only when the view is prepared and visible and the stored flag
     * "VipOrderfenxi01" is not "bb". The first run stores "bb", so later calls only reset `page`
     * while that value stays.
     */
    @Override
    protected void lazyLoad() {
        page = 1;
        if (!isPrepared || !isVisible) {
            return;
        }

        if (PrefUtility.get("VipOrderfenxi01", "aa").equals("bb")) {
            Log.v("lk", "不能用懒加载");
        } else {

            PrefUtility.put("VipOrderfenxi01", "bb");

            initView();
            _rxSubscription();
            Log.v("lk", "到lazy这一步Type");

            Log.v("lk", "到lazy这一步");
            doVisi();
            new MyTask().execute();

        }
    }

    /**
     * Switches the grouping mode and reloads. When rows were loaded, it clears them and the chart
     * and shows the `llom22` placeholder until `onPostExecute` hides it.
     */
    public void setRefresh(int hzfsto) {
        hzfs = hzfsto;
        if (adapter != null) {
            if (!list2.isEmpty()) {
                adapter.clear();
                mChart.clear();
                llom22.setVisibility(View.VISIBLE);
            }
            lk1.setVisibility(View.GONE);
            llom2.setVisibility(View.GONE);
        }

        new MyTask().execute();
    }

}
