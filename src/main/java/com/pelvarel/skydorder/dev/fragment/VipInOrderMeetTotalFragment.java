/*
 * Shows a paged list of ordered wares with row, quantity and money totals, and lets the user sort,
 * search, refresh, page on scroll, open a ware and delete a row by swiping. onCreateView resets
 * paging, wires the views, subscribes to RxBus events and starts MyTask, which posts a signed JSON
 * query on a background thread and hands the rows loaded so far to onPostExecute, where the
 * adapter is created or given the new list. The sort and order radio groups, pull-to-refresh,
 * search, cart-refresh, restart and account-filter events clear the rows, set page back to 1 and
 * start a new MyTask. Shared state includes page, sort, order, findbox, the caret-delimited
 * omepidlist of account ids, the totals strings and isLoading, which keeps the scroll listener
 * from starting a second page load while one runs. Deletion goes through a confirm dialog and
 * delTo, which posts on its own thread and then updates the totals and the list on the UI thread.
 */
package com.pelvarel.skydorder.dev.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.bumptech.glide.Glide;
import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.rxbus.CartModiWayEvent;
import com.pelvarel.skydorder.dev.rxbus.CartRestartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SearchEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideCartWayEvent;
import com.pelvarel.skydorder.dev.rxbus.cartRefreshEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.ArithUtils;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;

import java.math.BigDecimal;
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
 * Holds both the request state and the views; the nested task, scroll listener and adapter read
 * and write its fields directly instead of receiving them as arguments.
 */
public class VipInOrderMeetTotalFragment extends Fragment {

    private static final String TAG = "info";

    private String stagtag;
    /**
     * One-based page number sent with each query; MyTask adds one after every load that reports
     * rows, and every restart sets it back to 1.
     */
    private int page = 1;

    /**
     * Row count the server reports for the whole query, not just the pages loaded; onLoad compares
     * it with the loaded rows to decide whether a further page exists, and delTo lowers it by one
     * per deletion.
     */
    private int total = 0;
    /**
     * Number of rows currently shown, drawn by showNumber; set to zero after a load that returns
     * nothing.
     */
    private int listSize = 0;

    private String epid;
    private String accname;

    /**
     * Column sent as the "sort" field: "wareno", "amount" or "retailcurr", one per radio button;
     * initView replaces this default when one of those buttons is checked.
     */
    private String sort = "wareno";
    /**
     * Sent as the "order" field, "asc" or "desc", and set the same way from the second radio
     * group.
     */
    private String order = "desc";
    private String key;
    private String accid = "1";

    /**
     * Account ids to include, each written between carets, for example "^7^9^" for ids 7 and 9; an
     * empty string means none is chosen, and doVisi replaces that with the signed-in account.
     */
    private String omepidlist = "";

    private String codeName;
    private String amount;
    private String rateAMT;
    private String curr;
    private String rateCUR;
    private View footer;
    private CompositeSubscription _subscription;

    /**
     * Rows loaded so far. MyTask replaces this field with a grown copy and onPostExecute hands
     * that same object to the adapter, so after a load the field and the adapter's list are one
     * list, and clearing or removing through either changes both.
     */
    private List<Kcjgfx> list = new ArrayList<Kcjgfx>();
    public SwipeMenuListView listView;

    /**
     * Search text sent as "findbox"; set from a SearchEvent, which also stores it under the
     * "TOTAL" preference key.
     */
    private String findbox = "";

    private boolean isPrepared;

    /**
     * Row most recently tapped, swiped or parsed; the click and menu listeners and the parsing
     * loop all overwrite it, so it is only meaningful right after it is set.
     */
    private Kcjgfx jgfx;

    private View view;

    private String omid = "1207";

    private VipOrderMeetTotalAdapter adapter;
    private TextView showRecord;
    private TextView totalRecord;
    /**
     * Totals as text: moneyStr and numStr come from the server's totalcurr and totalamt and are
     * then adjusted in place by cart edits and deletions, while skcStr comes from totalnum;
     * showNumber draws all three.
     */
    private String moneyStr = "0.00";
    private String numStr = "0";
    private String sumStr = "0";
    private String skcStr = "0";
    private TextView moneyTxt;
    private TextView skcTxt;
    private TextView numTxt;
    private LinearLayout llLayout12;
    private ImageView notice;
    private Intent intent;
    private Dialog dialog;

    private RadioGroup rgGroupone;
    private RadioGroup rgGrouptwo;

    private RadioButton warenoRb;
    private RadioButton numberRb;
    private RadioButton moneyRb;
    private RadioButton upRb;
    private RadioButton downRb;
    private LayoutInflater inflater;
    private SwipeRefreshLayout refreshLayout;
    private ImageView topImg;
    private RelativeLayout textViewfy02;
    /**
     * Written by onScroll and read by onScrollStateChanged: lastVisibleItem is the index just past
     * the last visible row, and totalItemCount counts the rows including the footer.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * True from the start of a load until its onPostExecute; the scroll listener asks for a
     * further page only while it is false.
     */
    private boolean isLoading;

    private DecimalFormat myformat = new DecimalFormat("0.00");

    /**
     * Builds the fragment with no arguments; its state comes from MainActivity's static fields and
     * the host activity's intent.
     */
    public static VipInOrderMeetTotalFragment newInstance() {
        VipInOrderMeetTotalFragment fragment = new VipInOrderMeetTotalFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_vipsortorder, null);
        // A newly created view always starts from the first page, with no rows and a new adapter.
        page = 1;
        adapter = null;
        list.clear();
        initView();
        _rxSubscription();
        // doVisi must run before MyTask, so an empty omepidlist already holds the signed-in
        // account id when the first request is built.
        doVisi();
        new MyTask().execute();
        return view;
    }

    private void initView() {

        // Account ids and names are read from MainActivity's static fields each time the view is
        // built, so they follow whatever account is current at that moment.
        accid = MainActivity.accid;
        epid = MainActivity.epid;
        accname = MainActivity.accname;
        key = SignatureUtil.getSignature(epid);

        stagtag = getActivity().getIntent().getStringExtra("stagtag");

        textViewfy02 = (RelativeLayout) view.findViewById(R.id.textViewfy02);
        topImg = (ImageView) view.findViewById(R.id.ib_view);
        showRecord = (TextView) view.findViewById(R.id.tv_common_showRecord);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        notice = (ImageView) view.findViewById(R.id.listitem_image);
        totalRecord = (TextView) view.findViewById(R.id.tv_common_totalRecord);
        llLayout12 = (LinearLayout) view.findViewById(R.id.linearLayout11);
        llLayout12.setVisibility(View.VISIBLE);
        rgGroupone = (RadioGroup) view.findViewById(R.id.rgb_sex);
        rgGrouptwo = (RadioGroup) view.findViewById(R.id.rgb_sex2);
        warenoRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_no);
        numberRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_a);
        moneyRb = (RadioButton) view.findViewById(R.id.rdb_woman_gv_a);
        upRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_up);
        downRb = (RadioButton) view.findViewById(R.id.rdb_man_gv_down);
        listView = (SwipeMenuListView) view.findViewById(R.id.infoList);
        skcTxt = (TextView) view.findViewById(R.id.sortName1);
        numTxt = (TextView) view.findViewById(R.id.textView6d1);
        moneyTxt = (TextView) view.findViewById(R.id.textView71);


        inflater = LayoutInflater.from(getActivity());
        footer = inflater.inflate(R.layout.listview_footer_item, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        // The footer is added once and starts hidden. It becomes visible only while a further page
        // is being requested, and it is not a row a tap can open.
        listView.addFooterView(footer, null, false);
        // The scroll listener enables pull-to-refresh only at the very top and starts the next
        // page when the list comes to rest at its end.
        listView.setOnScrollListener(new SwipeListViewOnScrollListener(refreshLayout));

        // Each row gets a single swipe action, a 75 dp delete button, which arrives as index 0 in
        // onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                createMenu2(menu);
            }

            private void createMenu2(SwipeMenu menu) {
                SwipeMenuItem item2 = new SwipeMenuItem(getActivity());
                item2.setBackground(new ColorDrawable(Color.rgb(166, 118, 69)));
                item2.setWidth(dp2px(75));
                item2.setTitle("删除");
                item2.setTitleSize(16);
                item2.setTitleColor(Color.WHITE);
                menu.addMenuItem(item2);
            }
        };
        listView.setMenuCreator(creator);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("lk", "点击的是一条");
                listView.smoothCloseMenu();
                // The row's WAREID, which the Kcjgfx constructor receives in its fifth slot and
                // getRetailRatio returns, is passed as "wareid" to the detail screen.
                jgfx = (Kcjgfx) listView.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), VipInOrderBuyDetailActivity.class);
                intent.putExtra("wareid", jgfx.getRetailRatio());
                intent.putExtra("fromtag", 2);
                intent.putExtra("fromtagcart", "cart2");
                intent.putExtra("position", position);
                intent.putExtra("Orderomepidlist", "aa");
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.push_down_in,
                        R.anim.push_down_out);
            }
        });
        listView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
                Log.v("lk", "开始滑动");

            }

            @Override
            public void onSwipeEnd(int position) {
                Log.v("lk", "结束滑动");

                // Deletion is allowed only when the filter holds nothing, a lone caret, or exactly
                // the signed-in account. With own epid 7, "^7^" passes, while "^7^9^" closes the
                // menu at once and shows the warning. Spaces are stripped from both sides first,
                // so spacing cannot change the result.
                String omepidlistnew = "^" + MainActivity.epid + "^";
                omepidlistnew = omepidlistnew.trim().replace(" ", "");

                omepidlist = omepidlist.trim().replace(" ", "");

                if (omepidlist.equals("") || omepidlist.equals("^") || omepidlist.equals(omepidlistnew)) {
                    Log.v("lk", "这个账户是自己的0");
                } else {
                    Log.v("lk", "这个账户是别人的0");
                    listView.smoothCloseMenu();
                    AppUtility.showVipInfoToast("只能删除自己的订单  假如筛选含有其他用户  则无法操作！");
                }
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The swiped row is looked up by position and passed to the confirm dialog;
                // nothing is deleted until the user confirms there.
                jgfx = (Kcjgfx) listView.getItemAtPosition(position);
                showHintDialog(position, jgfx);
                Log.v("lk", "准备打开" + index);
                return false;
            }
        });
        // Jumps back near the top by selecting position 1, not 0, and then invalidates the adapter
        // so the rows are redrawn.
        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    listView.setSelection(1);
                    adapter.notifyDataSetInvalidated();
                }
            }
        });
        Log.v("lk", "统计榜" + omid);
        // Pull-to-refresh restarts from page 1. The spinner is stopped after a fixed 1500 ms, not
        // when the load finishes, so a slow request keeps running after the spinner is gone.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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
                }, 1500);
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.base_vipbg));
        refreshLayout.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        Log.v("lk", "omid是" + omid);

        // The request fields start from whichever radio buttons the layout checks; when none in a
        // group is checked, the field keeps its declared default.
        if (numberRb.isChecked()) {
            sort = "amount";
        } else if (moneyRb.isChecked()) {
            sort = "retailcurr";
        } else if (warenoRb.isChecked()) {
            sort = "wareno";
        }

        if (upRb.isChecked()) {
            order = "asc";
        } else if (downRb.isChecked()) {
            order = "desc";
        }

        // A sort change reloads only when the value actually differs, so checking the same button
        // again does nothing; otherwise the rows are cleared and page 1 is fetched in the new
        // sort.
        rgGroupone.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings({"unused", "static-access"})
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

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

                } else if (checkedId == R.id.rdb_man_gv_no) {
                    if (!sort.equals("wareno")) {
                        if (adapter != null) {
                            adapter.clear();
                        }
                        sort = "wareno";
                        page = 1;
                        new MyTask().execute();
                    }

                }
            }
        });

        // Same rule for the direction: switching between asc and desc clears the rows and reloads
        // from page 1.
        rgGrouptwo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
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
     * Confirms a deletion in the network dialog layout, with a delete question as its text and the
     * third line hidden. Cancel only closes the swipe menu and the dialog. Confirm starts delTo
     * with the row and its position and closes the dialog straight away, before the request
     * returns.
     */
    private void showHintDialog(final int position, final Kcjgfx kcjgfx) {
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_network);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialog);

        Button cancelbtn = (Button) dialog.findViewById(R.id.btn_go_setting);// 取消
        Button surebtn = (Button) dialog.findViewById(R.id.btn_go_quit);

        TextView titleTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg);
        TextView stateTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg1);
        dialog.findViewById(R.id.line);
        TextView timeTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg3);
        titleTxt.setText("您是否删除当前商品？");
        stateTxt.setText("删除后不可恢复");
        timeTxt.setVisibility(View.GONE);

        cancelbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.smoothCloseMenu();
                dialog.dismiss();
            }
        });

        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delTo(position, kcjgfx);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    public void showProgressBar() {
        // A fragment that has left its screen shows no dialog.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The dialog is built on the UI thread because the callers in this class run on background
        // threads; each call replaces the dialog field, so the field holds only the newest dialog.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(activity);
                dialog.show();//显示进度条
            }
        });
    }

    /**
     * Called from the scroll listener after it has set isLoading and shown the footer. With 20
     * rows loaded of total 20, the footer is hidden and a done toast shows. With 20 of 35, the
     * next page is fetched, because the previous load already advanced page.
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
     * A single subscription handles all five bus event types through instanceof checks and ignores
     * any other object; the handler touches views and fields directly, which is why onDestroyView
     * releases it.
     */
    private void _rxSubscription() {
        Subscription subscription = RxBus.newInstance()
                .toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // Adds or removes one account id in omepidlist and then restarts the
                        // query. Adding 7 to "" gives "^7^", and adding 9 to "^7^" appends "9^" to
                        // give "^7^9^"; an id already present is ignored.
                        if (o instanceof SlideCartWayEvent) {
                            Log.v("lk", "到了SlideCartTotal步");
                            SlideCartWayEvent et = (SlideCartWayEvent) o;
                            String omepid = et.getInfo2();
                            if (et.getIsCheck() == 1) {
                                String result = "";
                                if (omepidlist.equals("")) {
                                    Log.v("lk", "增加无数据时");

                                    result = "^" + omepid + "^";
                                    omepidlist = result;
                                } else {
                                    Log.v("lk", "增加有数据");
                                    result = "^" + omepid + "^";

                                    if (omepidlist.contains(result)) {
                                        Log.v("lk", "加已有的epid时  不做任何处理");
                                    } else {
                                        omepidlist += omepid + "^";
                                    }
                                }
                                doVisi();
                                page = 1;
                            } else {
                                // Removal replaces "^9^" with a single caret, so "^7^9^" becomes
                                // "^7^". Removing the last id leaves "^", which is reset to "",
                                // and the reload then goes out with an empty list, since doVisi is
                                // called only on the add path.
                                String result = "^" + omepid + "^";
                                if (omepidlist.contains(result)) {
                                    Log.v("lk", "减少 2个字符上0" + omepidlist);
                                    omepidlist = omepidlist.replace(result, "^");
                                    Log.v("lk", "减少 2个字符上1" + omepidlist);
                                    Log.v("lk", "减少 2个字符上");

                                    if (omepidlist.trim().replace(" ", "").equals("^")) {
                                        omepidlist = "";
                                        Log.v("lk", "减少到无字符");
                                    }
                                }
                                page = 1;
                            }
                            // Spaces are stripped before the list is kept, the same normalisation
                            // onSwipeEnd applies.
                            omepidlist = omepidlist.trim().replace(" ", "");
                            // Rows are cleared only once an adapter exists; before the first load
                            // nothing is shown yet.
                            if (adapter != null) {
                                list.clear();
                                adapter.clear();
                            }
                            page = 1;
                            new MyTask().execute();
                        } else if (o instanceof CartModiWayEvent) {
                            CartModiWayEvent et = (CartModiWayEvent) o;
                            if (et.getInfo2() == 2) {
                                DecimalFormat df = new DecimalFormat("#0.00");
                                String newNumber = et.getInfo();// 传数据
                                int position = et.getTag();
                                String oldNumber = list.get(position).getNumber();
                                oldNumber = AppUtility.subZeroAndDot(oldNumber);

                                // The running totals are read back from the views rather than the
                                // fields, so the views' current text is the base the differences
                                // are added to.
                                numStr = numTxt.getText().toString().trim();
                                moneyStr = moneyTxt.getText().toString().trim();

                                // a-b
                                String lastnumber2 = ArithUtils.sub(newNumber, oldNumber); // 得到真实
                                numTxt.setText(ArithUtils.add2(numStr, lastnumber2));

                                String unitPrice = list.get(position).getNumberRatio();
                                String newMoney = ArithUtils.mul(newNumber, unitPrice, 2);

                                String oldmoney = list.get(position).getRetail();
                                // The stored money is formatted to two decimals, like newMoney,
                                // before the difference is taken.
                                oldmoney = df.format(Double.parseDouble(oldmoney));

                                String lastmoney = ArithUtils.sub(newMoney, oldmoney);
                                moneyStr = ArithUtils.add2(moneyStr, lastmoney);
                                moneyTxt.setText(moneyStr);

                                //数量
                                String lastnumber = ArithUtils.sub(newNumber, oldNumber);
                                numStr = ArithUtils.add2(numStr, lastnumber);
                                numTxt.setText(numStr);

                                Log.v("lk", newMoney + "要修改的值在购物车");

                                // The adapter's row is changed in place, so it redraws with the
                                // new quantity and money.
                                adapter.updateNumberStatus(position, newNumber, newMoney);
                            }
                        } else if (o instanceof SearchEvent) {
                            SearchEvent et = (SearchEvent) o;
                            if (et.getTag() == 0) {
                                if (adapter != null) {
                                    list.clear();
                                    adapter.clear();
                                }
                                page = 1;
                                findbox = et.getInfo();
                                PrefUtility.put("TOTAL", findbox);
                                Log.v("lk", findbox + "第1个33");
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
                        } else if (o instanceof CartRestartWayEvent) {
                            CartRestartWayEvent et = (CartRestartWayEvent) o;
                            int tag = et.getTag();
                            if (tag == 1) {
                                omepidlist = "";
                                page = 1;

                                if (adapter != null) {
                                    list.clear();
                                    adapter.clear();
                                }
                                doVisi();
                                new MyTask().execute();
                            }
                        }
                    }
                });
        // Registering through addSubscription lets onDestroyView release it together with any
        // others.
        addSubscription(subscription);
    }

    /**
     * The composite is created lazily, so all subscriptions can be released together in
     * onDestroyView.
     */
    private void addSubscription(Subscription subscription) {
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscription);

    }

    @Override
    public void onDestroyView() {
        // Unsubscribing stops RxBus events from reaching this fragment's old views; onCreateView
        // subscribes again for a new view.
        super.onDestroyView();
        // The loading dialog is closed so it does not stay on screen after the view is gone.
        LoadingDialog.setLoadingDialogDismiss(dialog);
        if (_subscription != null) {
            _subscription.unsubscribe();
            _subscription = null;
        }
    }

    /**
     * Draws the counts and totals from the fields. The money text is padded to two decimals:
     * "12.5" becomes "12.50" and "12" becomes "12.00". A value with two decimals is shown as it
     * is, and one with three or more leaves the view's previous text in place.
     */
    private void showNumber() {
        showRecord.setText("" + listSize);
        totalRecord.setText("" + total);

        numTxt.setText(numStr);
        skcTxt.setText(skcStr);
        int bitPos = moneyStr.indexOf(".");
        if (bitPos >= 0) {
            int numOfBits = moneyStr.length() - bitPos - 1;
            if (numOfBits == 1) {
                moneyTxt.setText(moneyStr + "0");
            } else if (numOfBits == 2) {
                moneyTxt.setText(moneyStr);
            }
        } else {
            moneyTxt.setText(moneyStr + ".00");
        }
    }

    /**
     * Adds through BigDecimal built from each value's string form, so 0.1 plus 0.2 gives 0.3 and
     * not the binary sum 0.30000000000000004; a null argument fails at toString.
     */
    public static Double add(Double v1, Double v2) {
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.add(b2).doubleValue());
    }

    /**
     * Loads one page: doInBackground builds the query from the current fields and onPostExecute
     * applies the result. It returns the full list loaded so far on success, and null on a server
     * error, an empty result or any failure.
     */
    class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, so the scroll listener sees a load
            // in progress from this point on.
            isLoading = true;

        }

        @Override
        protected List<Kcjgfx> doInBackground(String... params) {
            showProgressBar();
            // Request body is the JSON built above, turned into a data/sign pair by
            // SignatureUtil.getData; signs[0] goes out as "data" and signs[1] as "sign", and a
            // null result aborts the request through the catch below.
            String path = "http://erp.example:62210/erp/ord?action=listomcustwaretotal";
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                // page and rows select the slice the server returns; findbox, omepidlist, order
                // and sort are read as they stand when this runs on the background thread.
                jsonObject.put("page", page);
                jsonObject.put("rows", Constants.ROWS);
                jsonObject.put("custid", MainActivity.custid);
                jsonObject.put("findbox", findbox);
                jsonObject.put("omepidlist", omepidlist);
                jsonObject.put("order", order);
                jsonObject.put("sort", sort);
                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                }
                URI uri = URI.create(path);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));

                String response = HttpUtils.post(uri, formparams);
                // The response must parse as a JSON object; anything else throws into the catch.
                JSONObject json = new JSONObject(response);
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");

                // Any response text containing "syserror" counts as a server error: its message is
                // shown in a prompt on the UI thread, and the method falls through to return null.
                if (json.toString().contains("syserror")) {
                    final String syserror = json.getString("syserror");
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(getActivity(), accid,
                                    MainActivity.accname, syserror);
                        }
                    });
                } else {
                    // total is parsed from a string field; a non-numeric value throws into the
                    // catch, which also ends with null.
                    total = Integer.valueOf(json.getString("total"));
                    sumStr = json.getString("total");

                    numStr = json.getString("totalamt");
                    moneyStr = json.getString("totalcurr");

                    moneyStr = AppUtility.getformat(moneyStr);
                    numStr = AppUtility.getformatNumber(numStr);

                    // skcStr takes totalnum, which showNumber draws in skcTxt.
                    skcStr = json.getString("totalnum");
                    Log.v("lk", "到了这一步");
                    Log.v("lk", "==sumStr===" + sumStr);
                    Log.v("lk", "==numStrr===" + numStr);
                    Log.v("lk", "==moneyStr===" + moneyStr);

                    // The page advances only when the server reports rows, so an empty result
                    // keeps asking for the same page. New rows are appended to a copy of the field
                    // list, so each result carries every page loaded so far while the list the
                    // adapter shows changes only on the UI thread. The copy is held in rows, so an
                    // earlier load's onPostExecute setting the field meanwhile cannot turn the
                    // appends to the adapter's list.
                    if (total >= 1) {
                        page += 1;
                        final List<Kcjgfx> rows = new ArrayList<Kcjgfx>(list);
                        list = rows;
                        final JSONArray array = json.getJSONArray("rows");
                        for (int i = 0; i < array.length(); i++) {
                            // json is reused for each row object. Every row needs WARENO, AMOUNT,
                            // RETAILSALE, RETAILCURR, WAREID, WARENAME, IMAGENAME and MUSTBJ, and
                            // a missing key throws and drops the whole page.
                            json = array.getJSONObject(i);
                            codeName = json.getString("WARENO");
                            amount = json.getString("AMOUNT");
                            rateAMT = json.getString("RETAILSALE");
                            curr = json.getString("RETAILCURR");
                            rateAMT = AppUtility.getformat(rateAMT);
                            curr = AppUtility.getformat(curr);

                            rateCUR = json.getString("WAREID");
                            String warename = json.getString("WARENAME");
                            String imageName = json.getString("IMAGENAME");
                            String MUSTBJ = json.getString("MUSTBJ");

                            // WARENAME goes into the skc slot and MUSTBJ into ordAmount, which the
                            // adapter shows as the delete marker when it is "1".
                            jgfx = new Kcjgfx(codeName, amount, rateAMT, curr, rateCUR);
                            jgfx.setSkc(warename);
                            jgfx.setImageurl(imageName);
                            jgfx.setOrdAmount(MUSTBJ);
                            rows.add(jgfx);
                        }

                        return rows;
                    } else {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtility.showVipInfoToast("无数据");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
            }
            return null;
        }

        @Override
        protected void onPostExecute(final List<Kcjgfx> result) {
            super.onPostExecute(result);
            // A fragment that has left its screen has nothing more to show.
            if (getActivity() == null) {
                return;
            }
            // A null result covers both a server error and no data. The counts are redrawn with
            // zero shown rows, the empty-state image is animated, and a further page may be asked
            // for again.
            if (result == null) {
                Log.v("lk", "最新的方法没有数据");
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                isLoading = false;
                // listSize is zeroed, while total and the totals strings keep their last parsed
                // values, and showNumber redraws those.
                listSize = 0;
                showNumber();
                notice.setVisibility(View.VISIBLE);
                animateSampleTwo(notice);
            } else {
                // The dialog is closed 100 ms later, which leaves the runOnUiThread post from
                // showProgressBar time to create and show it first. The runnable closes this load's
                // own dialog, not one that a later load has put in the field meanwhile.
                final Handler handler = new Handler();
                final Dialog loading = dialog;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loading.isShowing()) {
                            Log.v("lk", "到了刷新取消的这一步");
                            loading.dismiss();
                        }
                    }
                }, 100);
                // An empty list here means total was at least 1 but no rows have arrived on this
                // page or on any earlier one.
                int length = result.size();
                if (length == 0) {
                    notice.setVisibility(View.VISIBLE);
                    animateSampleTwo(notice);
                } else {
                    notice.setVisibility(View.GONE);
                }
                Log.v("info", length + "..");

                // The field takes the result, which the adapter then shares as its own list.
                list = result;
                listSize = list.size();
                // The first successful load creates and attaches the adapter; later loads give it
                // the new list and redraw.
                if (adapter == null) {
                    adapter = new VipOrderMeetTotalAdapter(getActivity(),
                            result, listView);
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

    }

    /**
     * Joins paging and pull-to-refresh in one scroll listener, recording scroll positions in the
     * fragment's fields for onScrollStateChanged to test.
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
            // Fires when scrolling stops with the last row in view, that is when lastVisibleItem
            // equals totalItemCount, a count that includes the footer. isLoading keeps a second
            // page request from starting while one runs.
            if (totalItemCount == lastVisibleItem
                    && scrollState == SCROLL_STATE_IDLE) {
                if (!isLoading) {
                    isLoading = true;
                    footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                    onLoad();
                }

            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem,
                int visibleItemCount, int totalItemCount) {

            // getChildAt takes a child index, so this is the first child only when
            // firstVisibleItem is 0, which is the only case the top test below looks at.
            View firstView = absListView.getChildAt(firstVisibleItem);
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            VipInOrderMeetTotalFragment.this.totalItemCount = totalItemCount;
            // The jump-to-top button and its bar appear once ten or more rows are scrolled past.
            if (firstVisibleItem >= 10) {
                topImg.setVisibility(View.VISIBLE);
                textViewfy02.setVisibility(View.VISIBLE);
            } else {
                topImg.setVisibility(View.GONE);
                textViewfy02.setVisibility(View.GONE);
            }

            // Pull-to-refresh is allowed only when row 0 is in view with its top at the edge, or
            // when the list has no children, so an upward scroll inside the list is not read as a
            // refresh.
            if (firstVisibleItem == 0
                    && (firstView == null || firstView.getTop() == 0)) {
                mSwipeView.setEnabled(true);
            } else {
                mSwipeView.setEnabled(false);
            }

            // Only onScroll is passed on to a wrapped listener.
            if (mOnScrollListener != null) {
                mOnScrollListener.onScroll(absListView, firstVisibleItem,
                        visibleItemCount, totalItemCount);
            }
        }
    }

    /**
     * Converts density-independent pixels using the screen's metrics and truncates; 75 dp on a
     * 2.0-density screen gives 150 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Replaces an empty omepidlist with the signed-in account, for example "^7^" for epid 7; any
     * other value is left as it is.
     */
    public void doVisi() {
        if (omepidlist.equals("")) {
            Log.v("lk", "刷新无数据时0");
            omepidlist = "^" + MainActivity.epid + "^";
        }
    }

    /**
     * Shows rows from the list it was given, which after a load is the fragment's own list object,
     * so clear and updateNumberStatus change the fragment's rows too.
     */
    public class VipOrderMeetTotalAdapter extends BaseAdapter {
        private Context context;
        private List<Kcjgfx> list;
        /**
         * Scratch values reused by each getView call, not per-row state.
         */
        private String number, numberRatio, retail;
        private SwipeMenuListView mSwipeListView;
        private LayoutInflater flater;

        public VipOrderMeetTotalAdapter(Context context, List<Kcjgfx> list,
                SwipeMenuListView mSwipeListView) {
            super();
            this.context = context;
            this.list = list;
            this.mSwipeListView = mSwipeListView;
            flater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a row is removed.
            return position;
        }

        /**
         * Redraws after the shared list has been changed from outside, as delTo does after
         * removing a row.
         */
        public void modi() {
            notifyDataSetChanged();
        }

        /**
         * Empties the list this adapter holds, which after a load is the fragment's list too, and
         * redraws.
         */
        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * Sets the quantity and money of the row at this position; the position must be a valid
         * index into the current list.
         */
        public void updateNumberStatus(int position, String newNumber, String newRetail) {
            Kcjgfx jgfx = list.get(position);
            jgfx.setNumber("" + newNumber);
            jgfx.setRetail("" + newRetail);
            list.set(position, jgfx);
            notifyDataSetChanged();
        }

        /**
         * Swaps in a new list object; onPostExecute passes its result, so the adapter and the
         * fragment keep sharing one list.
         */
        public void updateData(List<Kcjgfx> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are inflated once and then reused through the holder kept in the view's tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = flater.inflate(R.layout.activity_ordermeet_totalitem3, null);
                viewHolder.bradTxt = (TextView) convertView.findViewById(R.id.sortNum);
                viewHolder.sortTxt = (TextView) convertView.findViewById(R.id.sortname);
                viewHolder.numberTxt = (TextView) convertView.findViewById(R.id.textView6d);
                viewHolder.numberRadioTxt = (TextView) convertView.findViewById(R.id.textView7);

                viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_options_delete);

                viewHolder.retailTxt = (TextView) convertView.findViewById(R.id.textView8);
                viewHolder.showTotalImg = (LoaderImageView) convertView.findViewById(R.id.listitem_image);
                viewHolder.showImgllLayout = (RelativeLayout) convertView.findViewById(R.id.llk);

                // This position tag is set only when the row is first inflated, so a recycled row
                // keeps its first position there.
                viewHolder.bradTxt.setTag(Integer.valueOf(position));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Kcjgfx jgfx = list.get(position);

            // MUSTBJ "1" shows the delete marker; any other value hides it.
            if (jgfx.getOrdAmount().equals("1")) {
                viewHolder.img_delete.setVisibility(View.VISIBLE);
            } else {
                viewHolder.img_delete.setVisibility(View.GONE);
            }

            viewHolder.sortTxt.setText(jgfx.getSkc());
            viewHolder.bradTxt.setText(jgfx.getSortName());

            number = jgfx.getNumber();

            numberRatio = jgfx.getNumberRatio();
            retail = jgfx.getRetail();

            // Zero written as "0", "0.0" or "0.00" is shown as "0.00" in font_text_right_color;
            // any other value is formatted to two decimals, so "3.5" shows as "3.50".
            if (numberRatio.equals("0") || numberRatio.equals("0.00") || numberRatio.equals("0.0")) {
                viewHolder.numberRadioTxt.setTextColor(context.getResources().getColor(R.color.font_text_right_color));
                viewHolder.numberRadioTxt.setText("0.00");
            } else {

                DecimalFormat df = new DecimalFormat("#0.00");
                viewHolder.numberRadioTxt.setText(df.format(Double.parseDouble("" + numberRatio)));
                viewHolder.numberRadioTxt.setTextColor(context.getResources().getColor(R.color.font_text_color));
            }

            // Money follows the same rule as the ratio above.
            if (retail.equals("0") || retail.equals("0.00") || retail.equals("0.0")) {
                viewHolder.retailTxt.setTextColor(context.getResources().getColor(R.color.font_text_right_color));
                viewHolder.retailTxt.setText("0.00");
            } else {
                DecimalFormat df = new DecimalFormat("#0.00");
                viewHolder.retailTxt.setText(df.format(Double.parseDouble("" + retail)));
                viewHolder.retailTxt.setTextColor(context.getResources().getColor(R.color.font_text_color));
            }

            // Zero is shown as "0". A quantity with a dot after its first character loses its
            // trailing zeros and then a bare dot, so "12.50" shows "12.5" and "12.00" shows "12";
            // whole numbers such as "100" skip the stripping, which would otherwise cut them to
            // "1".
            if (number.equals("0.00") || number.equals("0")) {
                number = "0";
                viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.font_text_right_color));
            } else {
                viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.font_text_color));
                if (number.indexOf(".") > 0) {
                    //正则表达
                    number = number.replaceAll("0+?$", "");//去掉后面无用的零
                    number = number.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
                }
            }
            viewHolder.numberTxt.setText(number);

            // The image URL is the image path prefix followed by the row's image name; the default
            // icon stands in both while loading and on failure.
            Glide.with(context).load("http://dfs.example/image/" + jgfx.getImageurl()).crossFade()
                    .placeholder(R.drawable.icon_bigdefault).error(R.drawable.icon_bigdefault)
                    .into(viewHolder.showTotalImg);

            // Tapping the image opens the picture detail for the row's WAREID; the listener is set
            // again on every bind, so a recycled row opens the ware it currently shows.
            viewHolder.showImgllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, VipInOrderPicDetailActivity.class);
                    intent.putExtra("wareid", jgfx.getRetailRatio());
                    intent.putExtra("position", position);
                    intent.putExtra("fromtag", 2);
                    intent.putExtra("Orderomepidlist", "aa");
                    context.startActivity(intent);
                }
            });
            return convertView;
        }

    }

    /**
     * Holds one row's views between getView calls.
     */
    class ViewHolder {
        TextView bradTxt, sortTxt, numberTxt, numberRadioTxt, retailTxt;
        ImageView img_delete;// img_options_delete
        LoaderImageView showTotalImg;// 大图显示
        RelativeLayout showImgllLayout;
    }

    public void delTo(final int position, final Kcjgfx kcjgfx) {
        // The thread answers through the screen it was started from, which stays set after the
        // fragment leaves it.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("deprecation")
            public void run() {
                // The loading dialog is requested from this background thread; showProgressBar
                // posts its creation to the UI thread.
                showProgressBar();
                String path = "http://erp.example:62210/erp/ord?action=writeomcustware";
                try {
                    // The delete request sends the ware id with an empty order list.
                    JSONArray orderlist = new JSONArray();
                    Log.v("lk", orderlist.toString());
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel", "20150107");
                    jsonObject.put("omid", MainActivity.omid);
                    jsonObject.put("wareid", kcjgfx.getRetailRatio());
                    jsonObject.put("orderlist", orderlist);
                    String[] signs = SignatureUtil.getData(jsonObject.toString());
                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    }
                    URI uri = URI.create(path);
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    formparams.add(new BasicNameValuePair("data", signs[0]));
                    formparams.add(new BasicNameValuePair("sign", signs[1]));
                    String response = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(response);
                    Log.v("lk", json.toString());
                    if (json.toString().contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShowDialog.showPromptDialog(getActivity(), accid, MainActivity.accname, syserror);
                            }
                        });
                    } else {
                        // result 1 means the row was deleted; any other value shows the server's
                        // msg and keeps the row.
                        Integer result = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");

                        if (result == 1) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtility.showVipDoneToast("删除成功");
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    // Counts are adjusted locally instead of reloading: with 20
                                    // shown of 35 they become 19 and 34, skcStr follows the new
                                    // total, and the row's quantity and money are taken off the
                                    // totals before showNumber redraws them.
                                    listSize = listSize - 1;
                                    total = total - 1;
                                    skcStr = "" + total;
                                    showRecord.setText("" + listSize);
                                    totalRecord.setText("" + total);
                                    numStr = ArithUtils.sub(numStr, AppUtility.subZeroAndDot(kcjgfx.getNumber()));
                                    Log.v("lk", "数量和" + AppUtility.subZeroAndDot(kcjgfx.getNumber()));
                                    moneyStr = ArithUtils.sub2(moneyStr, kcjgfx.getRetail());
                                    Log.v("lk", "金额和" + kcjgfx.getRetail());
                                    showNumber();
                                    // Removing by position from the field list also removes the
                                    // row from the adapter, which holds the same list, and modi
                                    // then redraws. The position is the one captured when the menu
                                    // was opened.
                                    list.remove(position);
                                    adapter.modi();
                                    // The empty-state image comes back once the last row is gone.
                                    if (list.isEmpty()) {
                                        notice.setVisibility(View.VISIBLE);
                                    } else {
                                        notice.setVisibility(View.GONE);
                                    }
                                    listView.smoothCloseMenu();
                                }
                            });
                        } else {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    AppUtility.showVipWarningToast(msg);
                                    listView.smoothCloseMenu();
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
     * Plays a one-off 700 ms property animation on the given image, with translationX 2200 and an
     * accelerate-decelerate interpolator; both empty-state branches of onPostExecute use it.
     */
    private void animateSampleTwo(ImageView showPic) {
        PropertyAction fabAction = PropertyAction.newPropertyAction(showPic)
                .translationX(2200)
                .duration(700)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        Player.init()
                .animate(fabAction)
                .play();
    }
}
