/*
 * Shows order quantities by price band as a pie chart of the first ten bands and a list of all
 * bands. onCreateView builds the view once and subscribes to RxBus; lazyLoad runs MyTask only when
 * the view is ready and visible. MyTask posts a signed request for the customers in omepidlist,
 * refills the shared list, redraws the chart and list, and passes the totals on as
 * OrderAnlizeEvent. Customer filter events update omepidlist and reload right away if this page is
 * current in the host; otherwise they set isChanged so the next lazyLoad fetches.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderanAnlyzeCatActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderTypePriceAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.rxbus.AnlyzaRestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.OrderAnlizeEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SlideAnlyzeWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.MyValueFormatter;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.MyMarkerView3;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 价格段分析：按价格段汇总的订货件数，饼图最多显示十条，列表显示全部价格段
 */
public class VipInOrderMeetPriceFragment extends MyLazyFragment {

    /**
     * Set once the view is built. lazyLoad returns early until then, because setUserVisibleHint
     * can arrive before onCreateView.
     */
    private boolean isPrepared;
    // 客户选择在别的页面时改变，等本页显示时再加载
    private boolean isChanged;
    private View view;
    private VipInOrderanAnlyzeCatActivity vipInOrderanAnlyzeCatActivity;
    private ListView listView;
    private TextView notice;
    private PieChart mChart;
    private VipOrderTypePriceAdapter adapter;
    private Dialog dialog;
    // The adapter and the marker keep this same list, so it is refilled, never replaced.
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
    /**
     * Caret-delimited customer ids; doVisi fills it with the user's own epid whenever it is empty.
     */
    private String omepidlist = "";
    /**
     * These totals come from the last successful response and are forwarded in OrderAnlizeEvent.
     * They are written on the task's background thread.
     */
    private String TOTALJHAMT;
    private String TOTALJHCURR;
    private String TOTALJHSKC;
    private String TOTALWCAMT;
    private String TOTALWCCURR;
    private String TOTALWCSKC;
    private String RATEAMT;
    private String RATECURR;
    /**
     * Created on the first subscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription _subscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is cached, so when the pager calls onCreateView again the same view is reused,
        // without running init again or subscribing a second time.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_vipwaretypeprice, null);
            initView();
            // Subscribed before the page is first shown, so a customer picked meanwhile is kept.
            _rxSubscription();
            doVisi();
            isPrepared = true;
            lazyLoad();
        }
        // A cached view can still be attached to its old container, and a view can have only one
        // parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView() {
        // The cast requires this fragment to be hosted by VipInOrderanAnlyzeCatActivity, whose
        // getCurrent() reload reads.
        vipInOrderanAnlyzeCatActivity = (VipInOrderanAnlyzeCatActivity) getActivity();
        notice = (TextView) view.findViewById(R.id.notice);
        listView = (ListView) view.findViewById(R.id.infoList);
        mChart = (PieChart) view.findViewById(R.id.chart1);
        mChart.setNoDataText("无数据");
        mChart.setDescription("");
        mChart.setDrawSliceText(false);
        mChart.setMarkerView(new MyMarkerView3(getActivity(), list, R.layout.custom_marker_view));
        mChart.getLegend().setEnabled(false);

        adapter = new VipOrderTypePriceAdapter(getActivity(), list);
        listView.setAdapter(adapter);
    }

    public void showProgressBar() {
        // Posted to the UI thread because MyTask calls this from doInBackground.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(getActivity());
                dialog.show();
            }
        });
    }

    /**
     * One slice per price band for the first ten bands, in list order, so a slice's x-index is its
     * row. The colours are the chart colours, which follow the row colour bars of
     * VipOrderTypePriceAdapter (rows n and n+5 share one).
     */
    private void setData() {
        ArrayList<Entry> yList = new ArrayList<Entry>();
        List<String> xList = new ArrayList<String>();
        // For example, 13 bands give 10 slices (rows 0 to 9) while the list shows all 13 rows.
        // Each slice value is the row's numberRatio, parsed with Float.parseFloat.
        for (int i = 0; i < list.size() && i < 10; i++) {
            yList.add(new Entry(Float.parseFloat(list.get(i).getNumberRatio()), i));
            xList.add(list.get(i).getSortName());
        }
        // copyOf trims the palette to one colour per slice, in row order.
        int[] colors = Arrays.copyOf(AppUtility.VIPCHART_COLORS, yList.size());

        PieDataSet dataSet = new PieDataSet(yList, "");
        dataSet.setSliceSpace(0f);
        dataSet.setSelectionShift(6f);
        dataSet.setColors(colors);

        PieData data = new PieData(xList, dataSet);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
        mChart.invalidate();
    }

    /**
     * Loads the order totals grouped by price band (hzfs 4) for the customers in omepidlist.
     */
    private class MyTask extends AsyncTask<String, Void, List<Kcjgfx>> {

        @Override
        protected void onPostExecute(List<Kcjgfx> result) {
            super.onPostExecute(result);
            // The dialog is dismissed on every outcome.
            LoadingDialog.setLoadingDialogDismiss(dialog);
            // The list is cleared even when the load fails, so a failure empties both the list and
            // the chart instead of keeping the old rows. The totals event is sent only on success.
            list.clear();
            if (result == null) {
                notice.setVisibility(View.VISIBLE);
                mChart.clear();
            } else {
                list.addAll(result);
                notice.setVisibility(View.GONE);
                setData();
                if (RxBus.newInstance().hasObservable()) {
                    RxBus.newInstance().send(new OrderAnlizeEvent(0, TOTALJHAMT, TOTALJHCURR, TOTALJHSKC, TOTALWCAMT,
                            TOTALWCCURR, TOTALWCSKC, RATEAMT, RATECURR, "s"));
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        protected List<Kcjgfx> doInBackground(String... params) {
            showProgressBar();

            String requestUrl = "http://order-server.example:62210/skyderp/ord?action=totalomcustware";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                // 汇总方式 4：按价格段（0-3 为类别、颜色、尺码、波段）
                jsonObject.put("hzfs", 4);
                jsonObject.put("omepidlist", omepidlist);

                // The two strings returned become the posted "data" and "sign" values. A null
                // result throws, which ends in the catch below, and the task returns null.
                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                }
                URI uri = URI.create(requestUrl);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));
                String response = HttpUtils.post(uri, formparams);
                JSONObject json = new JSONObject(response);
                Log.v("lk", json.toString() + "解析的数据");

                // The check looks for "syserror" anywhere in the response text. When it matches,
                // the server message is shown in a dialog and the task returns null.
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(), MainActivity.accid, MainActivity.accname, syserror);
                        }
                    });
                } else {
                    // result is the row count. The totals are read before the count is checked, so
                    // a count of 0 still updates them but returns null, which shows the notice. A
                    // missing key throws JSONException and also ends in null.
                    int total = Integer.valueOf(json.getString("result"));
                    TOTALJHAMT = json.getString("TOTALJHAMT");
                    TOTALJHCURR = AppUtility.getformat(json.getString("TOTALJHCURR"));
                    TOTALJHSKC = json.getString("TOTALJHNUM");
                    TOTALWCAMT = json.getString("TOTALWCAMT");
                    TOTALWCCURR = AppUtility.getformat(json.getString("TOTALWCCURR"));
                    TOTALWCSKC = json.getString("TOTALWCNUM");
                    RATEAMT = json.getString("RATEAMT");
                    RATECURR = json.getString("RATECURR");
                    if (total > 0) {
                        List<Kcjgfx> rows = new ArrayList<Kcjgfx>();
                        JSONArray array = json.getJSONArray("orderlist");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            // sortName 价格段, numberRatio 件数, retailRatio 件数占比(%)
                            Kcjgfx jgfx = new Kcjgfx(obj.getString("NAME"), obj.getString("CODE"),
                                    AppUtility.getStringMoney(obj.getString("AMOUNT")),
                                    AppUtility.getformat(obj.getString("RETAILCURR")), obj.getString("RATEAMT"));
                            jgfx.setLockedTag(obj.getString("ROWNUMBER"));
                            rows.add(jgfx);
                        }
                        return rows;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached on syserror, on a zero count or on any exception; onPostExecute handles all
            // of these cases the same way.
            return null;
        }
    }

    private void _rxSubscription() {
        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof SlideAnlyzeWayEvent) {
                    SlideAnlyzeWayEvent et = (SlideAnlyzeWayEvent) event;
                    String omepid = et.getInfo2();
                    // omepidlist is "^a^b^", the same caret list as the type page keeps.
                    if (et.getIsCheck() == 1) {
                        if (omepidlist.equals("")) {
                            omepidlist = "^" + omepid + "^";
                        } else if (!omepidlist.contains("^" + omepid + "^")) {
                            omepidlist = omepidlist + omepid + "^";
                        }
                        doVisi();
                    } else {
                        String result = "^" + omepid + "^";
                        if (omepidlist.contains(result)) {
                            omepidlist = omepidlist.replace(result, "^");
                            if (omepidlist.trim().replace(" ", "").equals("^")) {
                                omepidlist = "";
                            }
                        }
                    }
                    // All spaces are removed from the list before it is sent.
                    omepidlist = omepidlist.trim().replace(" ", "");
                    reload();
                } else if (event instanceof AnlyzaRestartWayEvent) {
                    AnlyzaRestartWayEvent et = (AnlyzaRestartWayEvent) event;
                    // Only tag 10 resets the filter, and doVisi then puts back the user's own
                    // epid.
                    if (et.getTag() == 10) {
                        omepidlist = "";
                        doVisi();
                        reload();
                    }
                }
            }
        });
        addSubscription(subscription);
    }

    /**
     * Loads now while the price page is showing; otherwise the change is loaded when it is next
     * shown (lazyLoad).
     */
    private void reload() {
        // Index 1 of the host activity is taken to be this page.
        if (vipInOrderanAnlyzeCatActivity.getCurrent() == 1) {
            new MyTask().execute();
        } else {
            isChanged = true;
        }
    }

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

    /**
     * An empty filter falls back to the user's own epid, as on the type page.
     */
    public void doVisi() {
        if (omepidlist.equals("")) {
            omepidlist = "^" + MainActivity.epid + "^";
        }
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        // VipOrderfenxi05 is reset to "aa" each time the analysis screen opens, so the first
        // showing of this page loads; later showings load only after a customer change.
        if (PrefUtility.get("VipOrderfenxi05", "aa").equals("bb")) {
            // isChanged is cleared before the task starts, so a customer change that arrives while
            // the page is hidden marks it again.
            if (isChanged) {
                isChanged = false;
                new MyTask().execute();
            } else {
                // Nothing has changed, so the chart animation replays on the data already shown.
                mChart.animateXY(1500, 1500, Easing.EasingOption.EaseInOutQuad, Easing.EasingOption.EaseInOutQuad);
            }
        } else {
            PrefUtility.put("VipOrderfenxi05", "bb");
            isChanged = false;
            new MyTask().execute();
        }
    }
}
