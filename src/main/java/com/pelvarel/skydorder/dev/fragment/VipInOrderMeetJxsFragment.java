/*
 * Shows a paged list of per-account order figures (company, quantity, retail amount, SKC, account
 * id and name) fetched from a server, with summary counts above it. MyTask builds each request
 * from fields shared with the UI listeners: page, sort, order, the keyword findbox, omid, the
 * signature key and an optional item filter. Rows gather across pages in list, with repeats of an
 * account id dropped, and are shown through one adapter. Radio buttons, pull-to-refresh, bus
 * events, the item picker result and the clear button each set page back to 1 and reload.
 * Scrolling to the idle bottom fetches the next page until list reaches total, and tapping a row
 * opens its account's detail screen.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.adapter.VipOrderMeetBuyTotalAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.domain.WareCode;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SearchEvent;
import com.pelvarel.skydorder.dev.rxbus.cartRefreshEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.AttachUtil;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.DragTopLayout;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Query state lives in fields, not arguments, so every listener changes the same fields and then
 * starts a new MyTask that reads them.
 */
public class VipInOrderMeetJxsFragment extends Fragment {

    private String epid; // 集团id
    /**
     * Signature for epid, set in initView and appended as is to the end of every request URL.
     */
    private String key;
    private View view;
    private RadioGroup rgGroupone, rgGrouptwo;
    private RadioButton numberRb; // 按数量排序
    private RadioButton moneyRb; // 按金额排序
    private RadioButton upRb; // 升序
    private RadioButton downRb; // 降序
    private EditText jxsTxt_jxchz; // 进销存货品货号

    private TextView notice;
    private ImageButton jxsBtn_zb; // 货号指标
    /**
     * Set in onScroll to the first visible position plus the visible count. For example, first 15
     * and 6 visible gives 21, which equals a totalItemCount of 21 (20 rows plus the footer), so
     * the bottom is reached.
     */
    private int lastVisibleItem; // 最后一项
    private int totalItemCount; // item总数
    private ImageButton clearBtn;
    /**
     * Filled in doInBackground from the ^-separated "total" field and shown by showNumber.
     */
    private String sumStr, numStr,skcStr, moneyStr; // 汇总
    private SwipeRefreshLayout refreshLayout; // 下拉刷新布局
    /**
     * Next page to request; doInBackground adds one after each response with a non-empty total.
     */
    private int page = 1; // 页码
    /**
     * Picks the item filter for requests while the item text is non-empty: 1 sends it as wareno, 2
     * sends the wareid chosen in the picker.
     */
    private int date = 1; // 1,货号;2,货品id
    private String wareNo, wareid; // 货号
    /**
     * Taken from the first ^-separated value; onLoad stops fetching once list holds this many
     * rows.
     */
    private int total; // 总行数
    private int listSize; // 列表个数
    public ListView listView; // list
    private String requestUrl; // 字符串
    /**
     * Replaced by a copy on each successful fetch rather than changed in place, so the rows of all
     * loaded pages travel in that copy.
     */
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>(); // 进销存列表分析
    private Kcjgfx jgfx; // 进销存分析
    private Dialog dialog; // 提示框
    private Intent intent;
    // 列表中的项
    private String accid = "1"; // 账户id
    private String accname; // 账户姓名
    private String codeName; // 公司
    private String amount; // 数量
    private String rateAMT; // 金额
    private String curr; // SKC
    private String rateCUR; // 账户id
    private String omid = "1207"; // 订单id

    // 汇总中的项
    private TextView totalRecord; // 总记录
    private TextView numTxt; // 数量
    private TextView skcTxt;
    private TextView moneyTxt;//总计
    private TextView showRecord; // 显示记录
    private ImageView topImg; // 跳转顶部
    private DragTopLayout drag_layout;
    private LinearLayout linearLayout11; // 空白布局区域
    private RelativeLayout textViewfy02; // 隐藏的总进销存
    /**
     * Sent as the sort parameter: "amount" or "retailcurr", chosen by rgGroupone.
     */
    private String sort = "amount"; // 排序标题
    /**
     * Sent as the order parameter: "asc" or "desc", chosen by rgGrouptwo.
     */
    private String order = "desc"; // 排序 升序/降序
    /**
     * Set when a fetch starts and cleared in onPostExecute; the scroll listener will not start a
     * page load while it is true.
     */
    private boolean isLoading; // 正在加载
    private View footer; // 脚布局
    private LayoutInflater inflater;
    /**
     * Keyword from a SearchEvent; it is URL-encoded into findbox on every request.
     */
    private String findbox = ""; // 关键字
    /**
     * Created on first use by addSubscription and set to null in onDestroyView, so each new view
     * gets a new one.
     */
    private CompositeSubscription _subscription;
    /** 集团adapter */
    private VipOrderMeetBuyTotalAdapter adapter;

    private boolean isPrepared;
    /**
     * Takes no arguments; the ids it needs are read from MainActivity's static fields in initView.
     */
    public static VipInOrderMeetJxsFragment newInstance() {
        VipInOrderMeetJxsFragment fragment = new VipInOrderMeetJxsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_vipjxsorder, null);
        // A new view starts from the first page, with no rows and a new adapter.
        page = 1;
        adapter = null;
        list.clear();
        initView();
        // The subscription is made per view, matching the unsubscribe in onDestroyView.
        _rxSubscription();
        // First page for the default or checked sort and order.
        new MyTask().execute();
        return view;
    }

    /**
     * 绑定事件
     */
    private void _rxSubscription() {
        // Receives every bus event and acts only on SearchEvent with tag 1 and cartRefreshEvent
        // with tag 0.
        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof SearchEvent) {
                    SearchEvent et = (SearchEvent) o;
                    // Only these two events also clear list here; the other reload paths clear
                    // only the adapter.
                    if (et.getTag() == 1) {
                        if (adapter != null) {
                            list.clear();
                            adapter.clear();
                        }
                        page = 1;
                        findbox = et.getInfo();
                        // Keeps the keyword in preferences under "JXS".
                        PrefUtility.put("JXS", findbox);
                        Log.v("lk", findbox+"第2个33");
                        new MyTask().execute();
                    }

                } else if (o instanceof cartRefreshEvent) {
                    cartRefreshEvent et = (cartRefreshEvent) o;
                    if (et.getTag() == 0) {
                        if (adapter != null) {
                            list.clear();
                            adapter.clear();
                        }
                        page = 1;
                        new MyTask().execute();
                    }
                }
            }
        });

        addSubscription(subscription);
    }

    /**
     * Lazily creates the composite, so subscriptions added after onDestroyView go into a new one.
     */
    private void addSubscription(Subscription subscription) {
        if (this._subscription == null) {
            this._subscription = new CompositeSubscription();
        }
        this._subscription.add(subscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The loading dialog is dismissed before the view goes, so it is not left over the next
        // screen.
        LoadingDialog.setLoadingDialogDismiss(dialog);
        // The bus subscription is dropped here so events no longer reach the old view;
        // onCreateView subscribes again.
        if (this._subscription != null) {
            this._subscription.unsubscribe();
            this._subscription = null;
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // ids come from MainActivity's static fields, and key is derived from epid, so
        // MainActivity must have set them before this view is created.
        accid = MainActivity.accid;
        accname = MainActivity.accname;
        epid = MainActivity.epid;
        omid = MainActivity.omid;
        key = SignatureUtil.getSignature(epid);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        notice = (TextView) view.findViewById(R.id.notice);
        drag_layout = (DragTopLayout) view.findViewById(R.id.drag_layout);
        linearLayout11 = (LinearLayout) view.findViewById(R.id.linearLayout11);
        textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);
        topImg = (ImageView) view.findViewById(R.id.ib_view);
        jxsBtn_zb = (ImageButton) view.findViewById(R.id.imgBtn_jxs_jxchz); // 货号指标
        clearBtn = (ImageButton) view.findViewById(R.id.img_common_delete);
        jxsTxt_jxchz = (EditText) view.findViewById(R.id.et_jxs_jxchz); // 进销存货品货号
        skcTxt = (TextView) view.findViewById(R.id.textView7d1);
        rgGroupone = (RadioGroup) view.findViewById(R.id.rgb_sex);
        rgGrouptwo = (RadioGroup) view.findViewById(R.id.rgb_sex2);
        numberRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_a);
        moneyRb = (RadioButton) view.findViewById(R.id.rdb_woman_gv_a);
        upRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_up);
        downRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_down);
        numTxt = (TextView) view.findViewById(R.id.textView6d1);
        moneyTxt = (TextView) view.findViewById(R.id.textView71);
        showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
        totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
        listView = (ListView) view.findViewById(R.id.infoList);

        inflater = LayoutInflater.from(getActivity());
        // Its load_layout stays hidden until the scroll listener shows it at the bottom of the
        // list.
        footer = inflater.inflate(R.layout.listview_footer_item, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        // The footer is not a row a tap can open.
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new SwipeListViewOnScrollListener(refreshLayout));
        listView.setOnItemClickListener(new MyItemClick());
        // The first request's sort and order follow the checked buttons; if none is checked,
        // "amount" and "desc" stay.
        if (numberRb.isChecked())
            sort = "amount";
        else if (moneyRb.isChecked()) {
            sort = "retailcurr";
        }
        if (upRb.isChecked())
            order = "asc";
        else if (downRb.isChecked()) {
            order = "desc";
        }
        Log.v("lk", "omid是" + omid);
        Log.v("lk", "sort是" + sort);
        Log.v("lk", "order是" + order);

        // MyClick acts only on the clear button's id; clicks on the other three views reach it but
        // match no case.
        jxsTxt_jxchz.setOnClickListener(new MyClick());
        clearBtn.setOnClickListener(new MyClick());
        jxsBtn_zb.setOnClickListener(new MyClick());

        linearLayout11.setOnClickListener(new MyClick());
        topImg.setOnClickListener(new View.OnClickListener() { // 跳转顶部

            @Override
            public void onClick(View v) {
                if (adapter != null) { // listview数据刷新
                    // Moves the list so the item at position 1 is at the top.
                    listView.setSelection(1);
                    adapter.notifyDataSetInvalidated();
                }
            }
        });
        /** 设置下拉刷新 */
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Reloads page one; the spinner is stopped after 3000 ms whether or not the
                // request has finished.
                page = 1; // 第一页
                if (adapter != null) {
                    adapter.clear();
                }
                new MyTask().execute();
                new Handler().postDelayed(new Runnable() { // 3秒
                            @Override
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        }, 3000);
            }
        });
        // 设置刷新条的颜色
        refreshLayout.setColorSchemeColors(getResources()
                .getColor(R.color.base_vipbg));
        // 设置滑动开始的距离
        refreshLayout.setDistanceToTriggerSync(300);
        // 设置刷新条的背景色
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        // 设置刷新条的大小
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        /** 单选决定排序升序降序问题 */
        rgGroupone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A reload happens only when the sort value actually changes, so checking the
                // current button again fetches nothing.
                if (checkedId == R.id.rdb_man_gv_a) {
                    if (!sort.equals("amount")) {
                        if (adapter != null) {
                            adapter.clear();
                        }
                        sort = "amount";
                        page = 1;
                        new MyTask().execute();

                    }

                } else if (checkedId == R.id.rdb_woman_gv_a) {
                    if (!sort.equals("retailcurr")) {
                        if (adapter != null) {
                            adapter.clear();
                        }
                        sort = "retailcurr";
                        page = 1;
                        new MyTask().execute();
                    }
                }
            }
        });

        rgGrouptwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same rule as the sort group: only a change of order reloads.
                if (checkedId == R.id.rdb_man_gv_up) {
                    if (!order.equals("asc")) {
                        if (adapter != null) {
                            adapter.clear();
                        }
                        order = "asc";
                        page = 1;
                        new MyTask().execute();
                    }

                } else if (checkedId == R.id.rdb_man_gv_down) {
                    if (!order.equals("desc")) {
                        if (adapter != null) {
                            adapter.clear();
                        }
                        order = "desc";
                        page = 1;
                        new MyTask().execute();
                    }
                }
            }
        });
    }

    /**
     * 获取返回码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode; code 1 must carry a WareCode extra named
        // "warecode".
        switch (resultCode) {
            case 1: // 货号指标
                WareCode warecode = (WareCode) data
                        .getSerializableExtra("warecode");
                wareNo = warecode.getWareno();
                wareid = warecode.getWareId();
                jxsTxt_jxchz.setText(wareNo);
                page = 1; // 页数1
                // From now on requests filter by wareid while the text field is non-empty, even
                // though the field shows the item number.
                date = 2; // 按货品id查询
                clearBtn.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.clear();
                }
                new MyTask().execute();
                break;
        }
    }

    /**
     * 显示进度条
     */
    public void showProgressBar() {
        // A fragment that has left its screen shows no dialog.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Called from doInBackground, so the dialog is built and shown on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(activity);
                dialog.show();
            }
        });
    }


    /**
     * 上拉加载数据
     */
    private void onLoad() {
        // Example: with total 45 and 45 rows in list, no request is made and the footer is hidden;
        // with 20 rows the next page is fetched.
        if (list.size() == total) {
            footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
            AppUtility.showVipDoneToast("已加载完全部数据");

        } else {
            new MyTask().execute();
        }
    }
    /**
     * 重置汇总数据
     */
    public void prepareNumber() {
        // Sets all counters to zero values and shows them at once.
        listSize = 0;
        total = 0;
        skcStr = "0";
        numStr = "0";
        sumStr = "0";
        moneyStr = "0.00";
        showNumber();
    }
    /**
     * String.valueOf turns null into "null"; the text is encoded as UTF-8, e.g. "a b&c" becomes
     * "a+b%26c", and the raw text is returned if the charset were not supported.
     */
    private static String encodeParam(String value) {
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * listSize is the number of rows loaded, total the server's row count.
     */
    private void showNumber() {
        showRecord.setText("" + listSize);
        totalRecord.setText("" + total);
        numTxt.setText(numStr);
        skcTxt.setText(skcStr);
        moneyTxt.setText(moneyStr);
    }


    /**
     * Fetches one page for the current keyword, item filter, sort and order. It adds the rows to
     * a copy of list and returns that whole copy, or returns null on error.
     */
    class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {
        @Override
        protected void onPreExecute() {// 先执行
            super.onPreExecute();
            // Set again here because reloads from listeners do not go through the scroll
            // listener's guard.
            isLoading = true;
        }

        @Override
        protected void onPostExecute(List<Kcjgfx> result) {// 随后执行
            super.onPostExecute(result);
            // A fragment that has left its screen has nothing more to show.
            if (getActivity() == null) {
                // Without an activity there is no screen to update, so the result is dropped.
                return;
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            // On a null result only the shown count is reset to 0, and a further page may be asked
            // for again. The rows already in the adapter stay.
            if (result == null) {
                isLoading = false;
                listSize = 0;
                showNumber();
            } else {
                // The notice shows when the merged result is empty, which happens only when no
                // rows have been loaded at all.
                if(result.size()==0){
                    notice.setVisibility(View.VISIBLE);
                }else{
                    notice.setVisibility(View.GONE);
                }
                // This loop keeps the first row for each getRetailRatio value (the ACCID column)
                // and removes later rows with the same value. Because list collects rows across
                // pages, a repeat that arrives on a later page is dropped as well.
                for (int i = 0; i < result.size(); i++) {
                    // j walks down from the end so a removal never shifts an index still to be
                    // checked. Example: ACCID values A,B,A,C,B; i=0 removes index 2, giving
                    // A,B,C,B; i=1 removes index 3, giving A,B,C.
                    for (int j = result.size() - 1; j > i; j--) {
                        if (result.get(i).getRetailRatio()
                                .equals(result.get(j).getRetailRatio())) {
                            result.remove(j);
                        }
                    }
                }
                // result is the copy of list that doInBackground filled, so this assignment keeps
                // the accumulated rows rather than only the newest page.
                list = result;
                // After the merge this counts distinct accounts, which can be less than total.
                listSize = list.size();
                if (adapter == null) {
                    // The adapter gets the same list object that list now refers to.
                    adapter = new VipOrderMeetBuyTotalAdapter(getActivity(), result);
                    listView.setAdapter(adapter);
                    showNumber();
                    isLoading = false;
                } else {
                    adapter.updateData(result);
                    showNumber();
                    isLoading = false;

                }
            }
        }

        @Override
        protected List<Kcjgfx> doInBackground(String... params) {// 后台执行
            // Runs on the background thread; showProgressBar posts the dialog to the UI thread.
            showProgressBar();
            // Read on every request, so an emptied field removes the item filter even when date is
            // 2.
            wareNo = jxsTxt_jxchz.getText().toString().trim();
            // Built from page, Constants.ROWS, sort, the encoded keyword, order and omid, with key
            // appended directly at the end.
            requestUrl = "http://erp.example:62210/erp/api?action=listomdetailjxsxj&page="
                    + page + "&rows=" + Constants.ROWS + "&sort=" + sort
                    + "&findbox="+encodeParam(findbox)+"&order=" + order + "&omid=" + omid+key;
            // Empty text sends no item filter; date 1 sends the typed text as wareno, date 2 sends
            // the picker's wareid.
            if (!wareNo.equals("")) {
                if (date == 1) {
                    requestUrl = requestUrl + "&wareno=" + encodeParam(wareNo);
                } else if (date == 2) {
                    requestUrl = requestUrl + "&wareid=" + encodeParam(wareid);
                }
            }
            Log.v("lk", requestUrl);
            URI uri = URI.create(requestUrl);
            try {
                String response = HttpUtils.get(uri);
                JSONObject json = new JSONObject(response);
                Log.v("info", json.toString());
                // The whole JSON text is searched for "syserror"; if found, the server's message
                // is shown in a prompt and null is returned.
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(),accid, MainActivity.accname, syserror);

                        }

                    });
                } else {
                    // An empty total leaves page unchanged and returns null. Example:
                    // "45^120^3600.00^8" gives total 45, quantity "120", amount "3600.00" and SKC
                    // "8".
                    String dataStr = json.getString("total");
                    if (!dataStr.equals("")) {
                        // page advances as soon as total is non-empty, before the fields are
                        // parsed, so a later exception still leaves it advanced.
                        page++; // 页数递增
                        /** 分组 值以^分隔 **/
                        String[] sums = dataStr.split("\\^");
                        // Fewer than four parts or a non-numeric first part throws, and the catch
                        // below returns null.
                        total = Integer.valueOf(sums[0]); // 总数量从字符型转为整型
                        sumStr = sums[0]; //汇总
                        numStr = sums[1]; //数量
                        moneyStr = sums[2]; //金额
                        skcStr = sums[3]; //SKC
                        Log.v("lk", "到了这一步");
                        Log.v("lk", "==sumStr===" + sumStr);
                        Log.v("lk", "==numStrr===" + numStr);
                        Log.v("lk", "==moneyStr===" + moneyStr);
                        // Rows are appended to a copy of list, held in rows, so the adapter's list
                        // changes only on the UI thread.
                        List<Kcjgfx> rows = new ArrayList<Kcjgfx>(list);
                        list = rows;
                        JSONArray array = json.getJSONArray("rows");
                        for (int i = 0; i < array.length(); i++) {
                            // json is reused for each row object.
                            json = array.getJSONObject(i);
                            codeName = json.getString("COMPANY");// 公司
                            amount = json.getString("AMOUNT");// 数量
                            rateAMT = json.getString("RETAILCURR");// 零售
                            curr = json.getString("SKC");// SKC
                            rateCUR = json.getString("ACCID");
                            String accountName = json.getString("ACCNAME");// 账户名称
                            String rowNumber = json.getString("ROWNUMBER");// 行号
                            // ACCID is the fifth constructor argument; getRetailRatio returns it
                            // for the de-duplication and the row tap.
                            jgfx = new Kcjgfx(codeName, amount, rateAMT, curr,
                                    rateCUR);
                            // The account name is kept through setSkc and the row number through
                            // setImageurl; the row tap reads the name back with getSkc.
                            jgfx.setSkc(accountName);
                            jgfx.setImageurl(rowNumber);
                            rows.add(jgfx);
                        }
                        return rows;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
            }
            return null;
        }
    }

    class MyItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The footer was added as not selectable, so a tap yields a row object.
            jgfx = (Kcjgfx) listView.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), VipInOrderBuyDetailActivity.class);
            // Passes the row's ACCID and account name, and omid as guestid.
            intent.putExtra("accid", jgfx.getRetailRatio());
            intent.putExtra("accname", jgfx.getSkc());
            intent.putExtra("guestid", omid);
            intent.putExtra("date", 2);
            intent.putExtra("fromtag", 88);
            intent.putExtra("tag", 0);
            startActivity(intent);
        }
    }

    /**
     * 所有点击事件
     */
    private class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Empties the filter text and sets date back to 1, so later requests carry no item
                // filter until a new one is chosen.
                case R.id.img_common_delete: // 进销存删除
                    jxsTxt_jxchz.setText("");
                    page = 1;
                    date = 1;
                    clearBtn.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.clear();
                    }
                    new MyTask().execute();
                    break;
            }
        }
    }
    /**
     * <P>
     * 当ListView滑到顶部并且向下滑动时展示SwipeRefreshLayout的刷新进度动画
     * </P>
     */
    public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {
        /**
         * Optional second listener that onScroll forwards to; the one-argument constructor leaves
         * it null.
         */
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
            // 滚到最后一个 滚动停止
            if (totalItemCount == lastVisibleItem
                    && scrollState == SCROLL_STATE_IDLE) {
                // isLoading is set here, before onLoad, so repeated idle events at the bottom
                // start only one request. onPostExecute clears it when the request ends.
                if (!isLoading) {
                    isLoading = true;
                    // The footer's loader shows before onLoad; onLoad hides it again once every
                    // row is loaded.
                    footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                    onLoad();
                }

            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Only used when firstVisibleItem is 0, where it is the first child.
            View firstView = absListView.getChildAt(firstVisibleItem);
            /**
             * 拖动View监听滚动条的接口方法
             */
            drag_layout.setTouchMode(AttachUtil.isAdapterViewAttach(listView));
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            VipInOrderMeetJxsFragment.this.totalItemCount = totalItemCount;
            // Past the first 20 positions the back-to-top button and the hidden summary bar are
            // shown.
            if (firstVisibleItem >= 20) {
                topImg.setVisibility(View.VISIBLE);
                textViewfy02.setVisibility(View.VISIBLE);

            } else {
                topImg.setVisibility(View.GONE);
                textViewfy02.setVisibility(View.GONE);
            }
            // Pull-to-refresh is enabled only when the first item is at the very top, so an upward
            // swipe inside the list scrolls instead of refreshing.
            if (firstVisibleItem == 0
                    && (firstView == null || firstView.getTop() == 0)) {
                mSwipeView.setEnabled(true);
            } else {
                mSwipeView.setEnabled(false);
            }

            // Scroll events are passed on to the optional listener after this class has used them.
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(absListView, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }
    }

}
