/*
 * Loads rows page by page from an HTTP JSON endpoint and shows them in a list with summary totals.
 * It re-queries whenever the sort or order buttons, the search text, the clear button,
 * pull-to-refresh or a returned item code change the filter. Every load goes through MyTask:
 * doInBackground builds the query from the shared fields page, sort, order, findbox and date,
 * parses the reply and returns all rows loaded so far, and onPostExecute hands them to the adapter
 * and calls showNumber. Each restart first sets page back to 1 and clears the adapter, so the list
 * is rebuilt from the first page. Scrolling to the bottom at rest calls onLoad, which asks for the
 * next page until the row count reaches the server's total, and the isLoading flag keeps a second
 * load from starting while one runs.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.adapter.OrderMeetBuyTotalAdapter;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.domain.WareCode;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The isVisible flag inherited from MyLazyFragment, together with isPrepared, gates lazyLoad. All
 * query state lives in the fields below and is shared by the listeners and MyTask.
 */
public class VipInOrderMeetMyCartFragment extends MyLazyFragment {
    private View view;
    public ListView listView;
    /**
     * Set in onScroll to firstVisibleItem + visibleItemCount; it equals totalItemCount only when
     * the last item, the footer included, is on screen.
     */
    private int lastVisibleItem;//判断用于进行是否滑到底部的操作
    private int totalItemCount;
    private SwipeRefreshLayout refreshLayout;
    private RadioGroup rgGroupone;
    private RadioGroup rgGrouptwo;
    private RadioButton numberRb;
    private RadioButton moneyRb;

    private RadioButton upRb;
    private RadioButton downRb;

    private ImageButton jxsBtn_zb;
    private ImageButton clearBtn;
    private EditText jxsTxt_jxchz;
    private TextView numTxt;
    private TextView moneyTxt;
    private TextView skcTxt;
    private TextView showRecord;
    private TextView totalRecord;

    private LayoutInflater inflater;
    private boolean isLoading;

    /**
     * Next page to request, starting at 1; every filter or sort change resets it to 1 and each
     * reply with a non-empty total advances it by one.
     */
    private int page = 1;
    /**
     * Chooses how a non-empty item code in the search box is sent: 1 sends the typed text as
     * wareno, 2 sends the wareid of the item picked in onActivityResult.
     */
    private int date = 1;
    /**
     * Sort column sent to the server: amount for the quantity button, retailcurr for the money
     * button.
     */
    private String sort = "amount";
    private String order = "desc";
    private String accid = "1";
    private String wareNo;
    private String wareid;

    private String accname;
    private TextView notice;
    /**
     * All rows loaded so far across pages; doInBackground replaces it with a grown copy and onLoad
     * compares its size with total.
     */
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
    private int listSize;
    private String codeName;
    private String amount;
    private String rateCUR;
    private String rateAMT;
    private String skcStr;
    private String curr;
    private String numStr;
    /**
     * Kept as text because showNumber pads it to two decimals, so it starts as 0.00.
     */
    private String moneyStr = "0.00";
    private String sumStr;
    private String requestUrl;
    private OrderMeetBuyTotalAdapter adapter;
    /**
     * Row count reported by the server in the first field of total; paging stops once list holds
     * this many.
     */
    private int total;
    //静态数据
    private String omid = "1207";
    private Intent intent;

    private Dialog dialog;
    /**
     * True once the view is inflated; lazyLoad returns early before that.
     */
    private boolean isPrepared;
    private String key;
    private View footer;
    private String epid;
    /**
     * Search text passed in by find; an empty value means no text filter, and it is URL-encoded
     * into the request.
     */
    private String findbox = "";
    private LinearLayout linearLayout11;
    private Kcjgfx jgfx;

    public static VipInOrderMeetMyCartFragment newInstance() {
        VipInOrderMeetMyCartFragment fragment = new VipInOrderMeetMyCartFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only on the first call and the cached view is reused afterwards,
        // so the list, adapter and fields outlive a rebuild of the fragment's view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_jxsorder, null);
            isPrepared = true;
            lazyLoad();
        }

        // A View can have only one parent, so it is detached from the old container before being
        // returned for reattachment.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Reset before the guard so the next call that passes it always starts from the first
        // page.
        page = 1;
        if (!isPrepared || !isVisible) {
            return;
        }

        // Runs on every load that passes the guard, re-reading the account values from
        // MainActivity and binding the listeners again.
        initView();
        Log.v("lk", "到lazy这一步");
        // 从第一页重新加载
        if (adapter != null) {
            adapter.clear();
        }
        // load data
        new MyTask().execute();
    }


    /**
     * Copies the account and meeting ids from MainActivity's static fields, derives the request
     * signature from epid, finds the views and wires the listeners. The starting sort and order
     * come from whichever radio buttons the layout has checked.
     */
    private void initView() {
        accid = MainActivity.accid;
        accname = MainActivity.accname;
        epid = MainActivity.epid;
        omid = MainActivity.omid;
        // Appended as-is to the end of every request URL in doInBackground.
        key = SignatureUtil.getSignature(epid);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        notice = (TextView) view.findViewById(R.id.notice);
        linearLayout11= (LinearLayout) view.findViewById(R.id.linearLayout11);
        jxsBtn_zb = (ImageButton) view.findViewById(R.id.imgBtn_jxs_jxchz);
        clearBtn = (ImageButton) view.findViewById(R.id.img_common_delete);
        jxsTxt_jxchz = (EditText) view.findViewById(R.id.et_jxs_jxchz);
        skcTxt = (TextView) view.findViewById (R.id.textView7d1);

        rgGroupone = (RadioGroup) view.findViewById(R.id.rgb_sex);
        rgGrouptwo = (RadioGroup) view.findViewById(R.id.rgb_sex2);

        numberRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_a);
        moneyRb = (RadioButton) view.findViewById(R.id.rdb_woman_gv_a);

        upRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_up);
        downRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_down);

        numTxt = (TextView) view.findViewById(R.id.textView6d1);
        moneyTxt = (TextView) view.findViewById(R.id.textView71);
        showRecord = (TextView)view.findViewById(R.id.tv_common_showRecord);
        totalRecord = (TextView)view.findViewById(R.id.tv_common_totalRecord);
        listView = (ListView) view.findViewById(R.id.infoList);

        //自定义加载更多动画
        inflater = LayoutInflater.from(getActivity());
        //加载底部布局
        footer = inflater.inflate(R.layout.listview_footer_item, null);
        // The footer's loading area stays hidden until the scroll listener finds the list at its
        // bottom.
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        listView.addFooterView(footer);
        listView.setOnScrollListener(new SwipeListViewOnScrollListener(refreshLayout));
        listView.setOnItemClickListener(new MyItemClick());



        // If neither button of a group is checked, the defaults amount and desc are kept.
        if (numberRb.isChecked()) {
            sort = "amount";
        } else if (moneyRb.isChecked()) {
            sort = "retailcurr";
        }
        if (upRb.isChecked()) {
            order = "asc";
        } else if (downRb.isChecked()) {
            order = "desc";
        }

        Log.v("lk", "omid是" + omid);
        Log.v("lk", "sort是" + sort);
        Log.v("lk", "order是" + order);

        jxsTxt_jxchz.setOnClickListener(new MyClick());
        clearBtn.setOnClickListener(new MyClick());
        jxsBtn_zb.setOnClickListener(new MyClick());
        linearLayout11.setOnClickListener(new MyClick());


        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from page 1 like any filter change; the spinner is hidden after a fixed
                // three seconds, whatever state the request is in.
                page = 1;
                if (adapter != null) {
                    adapter.clear();
                }
                new MyTask().execute();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                }, 3000);
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.base_vipbg));
        //刷新活动区域的起始点
        refreshLayout.setDistanceToTriggerSync(300);
        //刷新背景色
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        //刷新圆圈的大小
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        rgGroupone
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rdb_man_gv_a:
                                // A load only runs when the sort actually changes, so checking the
                                // already active button again does not fetch anything.
                                if (!sort.equals("amount")) {
                                    if (adapter != null) {
                                        adapter.clear();
                                    }
                                    sort = "amount";
                                    page = 1;
                                    new MyTask().execute();
                                }
                                break;

                            case R.id.rdb_woman_gv_a:
                                if (!sort.equals("retailcurr")) {
                                    if (adapter != null) {
                                        adapter.clear();
                                    }
                                    sort = "retailcurr";
                                    page = 1;
                                    new MyTask().execute();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });

        rgGrouptwo
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.rdb_man_gv_up:
                                // Same pattern as the sort group: switching between asc and desc
                                // clears the list and fetches page 1 again.
                                if (!order.equals("asc")) {
                                    if (adapter != null) {
                                        adapter.clear();
                                    }
                                    order = "asc";
                                    page = 1;
                                    new MyTask().execute();
                                }
                                break;

                            case R.id.rdb_man_gv_down:
                                if (!order.equals("desc")) {
                                    if (adapter != null) {
                                        adapter.clear();
                                    }
                                    order = "desc";
                                    page = 1;
                                    new MyTask().execute();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    //设置监听事件
    private class MyClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Only the clear button has a case. Clicks on the search field, the search button and
            // linearLayout11, which initView also gives this listener, fall to default and do
            // nothing.
            switch (v.getId()) {
                case R.id.img_common_delete:

                    // Emptying the box and setting date back to 1 drops the item filter, because
                    // doInBackground adds wareno or wareid only when the box has text.
                    jxsTxt_jxchz.setText("");
                    page= 1;
                    date=1;
                    clearBtn.setVisibility(View.GONE);
                    if (adapter != null) {
                        adapter.clear();
                    }
                    new MyTask().execute();

                    break;


                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 carries a WareCode under the warecode extra. Its number fills the search
        // box for display, while date 2 makes the request filter by its id instead; other result
        // codes are ignored.
        switch (resultCode) {
            case 1:
                WareCode warecode=(WareCode)data.getSerializableExtra("warecode");
                wareNo=warecode.getWareno();
                wareid=warecode.getWareId();
                jxsTxt_jxchz.setText(wareNo);

                page=1;
                date=2;
                clearBtn.setVisibility(View.VISIBLE);

                if (adapter != null) {
                    adapter.clear();
                }

                new MyTask().execute();
                break;

            default:
                break;
        }

    }

    //异步加载数据
    class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Blocks the scroll listener from starting another load until onPostExecute clears the
            // flag.
            isLoading = true;

        }

        //异步请求完成之后更新UI控件
        @Override
        protected void onPostExecute(List<Kcjgfx> result) {
            super.onPostExecute(result);
            // 已离开界面的碎片不再更新
            if (getActivity() == null) {
                return;
            }

            // Closes the loading dialog that showProgressBar opened on the UI thread and drops the
            // reference, so the next load creates a new one.
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            // Null covers a syserror reply, an empty total or a caught exception; the shown-row
            // count becomes 0 while the other totals keep their last values.
            if (result == null) {
                isLoading = false;
                listSize = 0;
                showNumber();
            } else {
                // The empty notice shows only when the whole result, earlier pages included, has
                // no rows.
                if (result.size() == 0) {
                    notice.setVisibility(View.VISIBLE);
                } else {
                    notice.setVisibility(View.GONE);
                }
                // For each row i, scans from the end down to i+1 and drops any later row with an
                // equal getRetailRatio value, so the first occurrence stays. Going downward leaves
                // the indices below j valid after each removal. Example: values A, B, A, C become
                // A, B, C.
                for (int i = 0; i < result.size(); i++) {
                    for (int j = result.size() - 1; j > i; j--) {
                        if (result.get(i).getRetailRatio().equals(result.get(j).getRetailRatio())) {
                            result.remove(j);
                        }
                    }
                }
                // From here list and the adapter hold the same rows, which is why the next page is
                // appended to a copy.
                list = result;
                listSize = list.size();

                // The adapter is created on the first successful load and only updated after that.
                if (adapter == null) {
                    adapter = new OrderMeetBuyTotalAdapter(getActivity(), result);
                    //记得将适配器加入到listview中呀亲！不然listview不显示数据对不？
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
        protected List<Kcjgfx> doInBackground(String... params) {
            // Dialogs can only be shown on the UI thread, so this posts the dialog there from the
            // background thread.
            showProgressBar();
            wareNo = jxsTxt_jxchz.getText().toString().trim();
            // The query carries page, the page size Constants.ROWS, sort, order, the encoded
            // findbox and omid, with the signature key appended last. Free text is URL-encoded,
            // while ids are sent as they are.
            requestUrl = "http://erp.example:62210/skyderp/api?action=listomdetailjxsxj&page="
                    + page
                    + "&rows="
                    + Constants.ROWS
                    + "&sort=" + sort + "&findbox=" + encodeParam(findbox)
                    + "&order=" + order
                    + "&omid=" + omid + key;
            // An item filter is added only when the box has text, by code or by id depending on
            // date.
            if (!wareNo.equals("")) {
                if (date == 1) {
                    requestUrl = requestUrl + "&wareno=" + encodeParam(wareNo);
                } else if(date == 2){
                    requestUrl = requestUrl + "&wareid=" + wareid;
                }
            }

            Log.v("lk", requestUrl);
            URI uri = URI.create(requestUrl);
            try {
                String data = HttpUtils.get(uri);
                JSONObject json = new JSONObject(data);
                Log.v("info", json.toString());
                // A reply containing syserror is shown as a prompt dialog on the UI thread and the
                // method returns null, so page does not advance.
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(), accid, MainActivity.accname, syserror);
                        }
                    });

                } else {
                    String dataStr = json.getString("total");
                    // An empty total also ends in null with no page change.
                    if (!dataStr.equals("")) {
                        page++;
                        // total 字段格式：总数^数量^金额^SKC
                        String[] sums = dataStr.split("\\^");
                        // Example: a total of 42^310^1280.5^17 gives total 42 and the texts 310,
                        // 1280.5 and 17. Fewer than four fields throws, and the catch reports it
                        // as a network problem.
                        total = Integer.valueOf(sums[0]);
                        sumStr = sums[0];
                        numStr = sums[1];
                        moneyStr = sums[2];
                        skcStr = sums[3];
                        Log.v("lk","到了这一步");
                        Log.v("lk", "==sumStr===" + sumStr);
                        Log.v("lk", "==numStrr===" + numStr);
                        Log.v("lk", "==moneyStr===" + moneyStr);

                        // 在副本上追加（rows 留住副本），适配器的列表只在主线程改变
                        List<Kcjgfx> rows = new ArrayList<Kcjgfx>(list);
                        list = rows;
                        JSONArray array = json.getJSONArray("rows");
                        // Each row maps onto Kcjgfx: COMPANY, AMOUNT, RETAILCURR, SKC and ACCID go
                        // to the constructor in that order, ACCNAME is stored through setSkc and
                        // ROWNUMBER through setImageurl.
                        for (int i = 0; i < array.length(); i++) {
                            json = array.getJSONObject(i);
                            codeName = json.getString("COMPANY");
                            amount = json.getString("AMOUNT");
                            rateAMT = json.getString("RETAILCURR");
                            curr = json.getString("SKC");
                            rateCUR = json.getString("ACCID");
							String accountName = json.getString("ACCNAME");
							String rowNumber = json.getString("ROWNUMBER");

                            jgfx = new Kcjgfx(codeName, amount, rateAMT, curr, rateCUR);
							jgfx.setSkc(accountName);
							jgfx.setImageurl(rowNumber);
                            rows.add(jgfx);
                        }

                        return rows;


                    }


                }
            } catch (Exception e) {
                // Any network or parse failure shows a warning toast and falls through to return
                // null.
                e.printStackTrace();
                AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
            }

            return null;
        }
    }

    /**
     * Every Java platform must support UTF-8, so the checked exception is not expected and is only
     * rethrown unchecked.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns without a dialog once the fragment is detached. Otherwise it creates and shows a new
     * dialog on the UI thread and stores it in the shared dialog field for onPostExecute to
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

    //加载数据
    private void onLoad() {
        // Called from the scroll listener with isLoading already set. With total 42 and 40 rows
        // loaded, the next page is fetched. Once all 42 are loaded, the footer is hidden and a
        // done toast shows; isLoading is not reset here, so bottom loads stay blocked until
        // another MyTask completes.
        if (list.size() == total) {
            footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
            AppUtility.showVipDoneToast("已加载完全部数据");
        } else {
            new MyTask().execute();
        }
    }

    //下拉查询(供活动调用)
    public void find(String find) {
        // A null search is treated as empty, which sends the query without a text filter.
        if (find == null) {
            findbox = "";
        } else {
            findbox = find;
        }
        page = 1;
        if (adapter != null) {
            // The row list and the adapter are emptied only when an adapter exists; page 1 is
            // fetched either way.
            list.clear();
            adapter.clear();
        }

        new MyTask().execute();
    }

    //清空查询的数据（供活动调用）
    public void delete() {
        // Works like find with empty text: it drops the search filter but keeps any item code
        // still in the box.
        findbox = "";
        page = 1;
        if (adapter != null) {
            list.clear();
            adapter.clear();
        }

        // 刷新动作
        new MyTask().execute();
    }

    //清空所有数据（供活动调用）
    public void prepareNumber() {
        // Resets the summary fields and redraws them at zero without touching the list or starting
        // a load.
        listSize = 0;
        total = 0;
        skcStr = "0";
        numStr = "0";
        sumStr = "0";
        moneyStr = "0.00";
        showNumber();
    }

    //汇总数据
    private void showNumber() {
        // Counts, quantity and SKC are written as they are. The money text is padded to two
        // decimals: 1280.5 becomes 1280.50, 1280 becomes 1280.00 and 1280.25 stays as it is, while
        // three or more decimals leave the previous text in place.
        showRecord.setText("" + listSize);
        totalRecord.setText("" + total);
        numTxt.setText(numStr);
        skcTxt.setText(skcStr);
        int bitPos=moneyStr.indexOf(".");
        if(bitPos>=0){
            int numOfBits = moneyStr.length() - bitPos -1;
            if(numOfBits==1){
                moneyTxt.setText( moneyStr+"0" );
            }else if(numOfBits==2){
                moneyTxt.setText( moneyStr);
            }

        }else{
            moneyTxt.setText( moneyStr+".00" );
        }

    }

    /**
     * Enables pull-to-refresh only while the list sits at its very top, and starts paging when
     * scrolling stops at the bottom. An optional wrapped listener receives onScroll calls only.
     */
    public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {

        private SwipeRefreshLayout mSwipeView;
        private AbsListView.OnScrollListener mOnScrollListener;

        public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
            mSwipeView = swipeView;
        }

        public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView, AbsListView.OnScrollListener onScrollListener) {
            mSwipeView = swipeView;
            mOnScrollListener = onScrollListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            //判断滚动到底部 listview自动加载 并全部加载之前
            if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
                if (!isLoading) {
                    isLoading = true;
                    footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                    onLoad();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            View firstView = absListView.getChildAt(firstVisibleItem);
            // Stored in the fragment's fields so onScrollStateChanged, which gets no item counts,
            // can test for the bottom.
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            VipInOrderMeetMyCartFragment.this.totalItemCount = totalItemCount;
            // 当第0项不可见的时候，即内容列表被遮住的时候，
            // 刷新栏目就不应该显示了，不然就太丑了。
            if (firstVisibleItem == 0
                    && (firstView == null || firstView.getTop() == 0))
                mSwipeView.setEnabled(true);
            else
                // 如果mSwipeRefreshLayout此刻可用，并且不是正在刷新，那么
                // 当listView不是在最顶端是，就不应该由父组件处理滚动事件，否则会导致scroll
                // view不能在listview内部滚动
                mSwipeView.setEnabled(false);

            if (mOnScrollListener != null)
                mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

        }
    }

    //实现响应listView点击动作
    class MyItemClick implements AdapterView.OnItemClickListener {

        /**
         * Item taps are received but do nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
        }

    }

}
