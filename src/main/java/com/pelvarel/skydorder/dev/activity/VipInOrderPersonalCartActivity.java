/*
 * Lists the lines of one customer order, either the personal order (enterTag "aa") or the cart,
 * page by page from the ERP server, with row and summary totals. Search, pull-to-refresh,
 * scrolling to the list end and a bus event all reset or advance the shared fields page, findbox,
 * list and total and then start MyTask. MyTask posts a signed JSON request, builds Kcjgfx rows off
 * the UI thread and hands them to the inner adapter. Row scroll views are kept in mHScrollViews so
 * they move together. In personal-order mode a menu lets the user revoke the order through subTo.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.loaderview.LoaderImageView;
import com.pelvarel.skydorder.dev.rxbus.OptionsEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.cartRefreshEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;
import com.pelvarel.skydorder.dev.view.MyScrollView;
import com.pelvarel.skydorder.dev.view.toprightmenu.MenuItem;
import com.pelvarel.skydorder.dev.view.toprightmenu.TopRightMenu;

import java.math.BigDecimal;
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

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 客户订单管理，VIP页面中的购物车界面
 */
public class VipInOrderPersonalCartActivity extends BaseActivity {

    public ListView listView;
    public HorizontalScrollView mTouchView;
    private VipOrderMeetTotal3Adapter adapter;
    /**
     * Next page to request. It is reset to 1 before each fresh load and raised by one in
     * doInBackground after a page whose total is at least 1.
     */
    private int page = 1;
    /**
     * Row count from the response's total field; onLoad compares the listed rows with it to decide
     * whether another page exists.
     */
    private int total = 0;
    private String epid,noteid;
    private LayoutInflater inflater;
    private Kcjgfx jgfx;
    // 返回按钮和搜索按钮
    private ImageButton back_btn, search_btn, option_btn;
    private ImageView serach_img,notice;
    private ImageView topImg;
    //搜索控件
    private EditText searchEdt;
    /**
     * Per-row scratch values filled while parsing each JSON row; as fields they still hold the
     * last parsed row's values after the loop.
     */
    private String amount, codeName, rateAMT, curr, rateCUR,numcurr,discount;
    private LinearLayout llLayout12;
    private RelativeLayout searchrl,textViewfy02;
    private TextView quxiaoTxt;
    private Intent intent;
    private TextView skcTxt,dingdanTxt,textView9,textView10;
    /**
     * Loading dialog assigned by showProgressBar on the UI thread and dismissed by onPostExecute
     * or by LoadingDialog.setLoadingDialogDismiss in subTo and subTo2.
     */
    private Dialog dialog;
    /**
     * lastVisibleItem and totalItemCount are written by onScroll; when they are equal the last
     * adapter item, the footer, is on screen.
     */
    private int lastVisibleItem;
    private String noteno;
    private int totalItemCount;
    private boolean isLoading;
    private View footer;
    /**
     * Rows gathered so far. doInBackground appends to a fresh copy and onPostExecute swaps the
     * result in, so the same object is then shared with the adapter.
     */
    private List<Kcjgfx> list = new ArrayList<>();
    /**
     * Search text sent with every request; it stays empty until a search runs and the cancel
     * action sets it back to empty.
     */
    private String findbox = "";
    private TopRightMenu mTopRightMenu;
    /**
     * Count of rows after de-duplication, shown by showNumber next to the server total.
     */
    private int listSize = 0;
    private SwipeRefreshLayout refreshLayout;
    private TextView showRecord, totalRecord;
    private String accid = "1", accname;
    //数量、金额、skc数量
    private String moneyStr = "0.00", numStr = "0", sumStr = "0",skcStr = "0";
    private String omepid;
    private DecimalFormat myformat = new DecimalFormat("0.00");
    private TextView numTxt,moneyTxt;
    /**
     * enterTag selects personal-order mode when it equals "aa": it picks the URL, the request key,
     * the extra columns and the menu button. The starting Intent has to carry it, since it is read
     * with equals and no null check.
     */
    private String enterTag,paramInfo;
    private ShowTipsView showtips;
    private SharedPreferences sp;
    private  String stagtag;

    /**
     * The header scroll view goes in first and each newly inflated row's scroll view is added
     * after it; nothing in this class removes entries.
     */
    protected List<MyScrollView> mHScrollViews = new ArrayList<MyScrollView>();
    private MyScrollView headerScroll;
    /**
     * Last non-zero horizontal offset seen by addHViews, used when the reference scroll view
     * reports 0; each new result set resets it to 0.
     */
    private int slapTag = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_order_personal_cart);
        // Starts a fresh activity at the first page before the initial task reads it.
        page = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_vipbg);
        // initView has to come before the subscription and the first MyTask, because both use the
        // views it finds and enterTag, which it reads from the Intent.
        initView();
        _rxSubscription();
        new MyTask().execute();
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // User identity comes from static fields on MainActivity, so that screen must have filled
        // them before this one starts.
        accid = MainActivity.accid;
        epid = MainActivity.epid;
        accname = MainActivity.accname;
        omepid = getIntent().getStringExtra("omepid");
        enterTag  = getIntent().getStringExtra("enterTag");
        noteno    = getIntent().getStringExtra("noteno");
        noteid    = getIntent().getStringExtra("noteid");
        textViewfy02  = (RelativeLayout)findViewById(R.id.textViewfy02);
        topImg    =  (ImageView)findViewById(R.id.ib_view);

        showRecord   = (TextView) findViewById(R.id.tv_common_showRecord);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        notice = (ImageView) findViewById(R.id.listitem_image);
        searchrl = (RelativeLayout)findViewById(R.id.rl_search);
        dingdanTxt = (TextView)findViewById(R.id.cart);
        textView9 = (TextView)findViewById(R.id.textView9);
        textView10 = (TextView)findViewById(R.id.textView10);
        quxiaoTxt  = (TextView)findViewById(R.id.txt_search);
        serach_img  = (ImageView)findViewById(R.id.img_search);
        searchEdt   = (EditText)findViewById(R.id.edt_search);
        option_btn = (ImageButton) findViewById(R.id.img_ordermeet_choice);
        back_btn = (ImageButton) findViewById(R.id.img_btn_class);
        search_btn = (ImageButton) findViewById(R.id.img_btn_class2);
        totalRecord = (TextView) findViewById(R.id.tv_common_totalRecord);
        llLayout12   = (LinearLayout)findViewById(R.id.linearLayout11);
        llLayout12.setVisibility(View.VISIBLE);
        // visi reads option_btn, textView9 and textView10, which are looked up above this call;
        // moving it earlier would meet null views.
        visi();
        listView = (ListView) findViewById(R.id.infoList);
        skcTxt   = (TextView)findViewById(R.id.sortName1);
        numTxt   = (TextView)findViewById(R.id.textView6d1);
        moneyTxt = (TextView)findViewById(R.id.textView71);
        listView = (ListView) findViewById(R.id.infoList);
        inflater = LayoutInflater.from(this);
        // The footer starts hidden and is added before any adapter is set, which older ListView
        // versions require; the scroll listener shows it while a page loads.
        footer   = inflater.inflate(R.layout.listview_footer_item, null);
        footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
        listView.addFooterView(footer);
        // The listener both gates pull-to-refresh and triggers loading the next page when the
        // footer comes into view.
        listView.setOnScrollListener(new SwipeListViewOnScrollListener(refreshLayout));
        //软键盘事件
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search from the keyboard restarts at page 1 with an empty adapter so the
                // filtered rows replace the old ones. Returning false lets the editor keep its
                // default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        findbox = searchEdt.getText().toString().trim();
                        page = 1;
                        if(adapter != null){
                            adapter.clear();
                        }
                        new MyTask().execute();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        topImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter != null){
                    // Jumps the list back to position 1 and makes the adapter rebuild its visible
                    // rows.
                    listView.setSelection(1);
                    adapter.notifyDataSetInvalidated();
                }
            }
        });

        //注册刷新监听
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. The spinner is stopped after a fixed 1500 ms
                // whatever the request's progress.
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
        //设置实现的距离
        refreshLayout.setDistanceToTriggerSync(300);
        refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);

        back_btn.setOnClickListener(new MyClick());
        serach_img.setOnClickListener(new MyClick());
        search_btn.setOnClickListener(new MyClick());
        quxiaoTxt.setOnClickListener(new MyClick());

        headerScroll = (MyScrollView)findViewById(R.id.item_scroll_title);
        mHScrollViews.add(headerScroll);

        showtips = new ShowTipsBuilder(VipInOrderPersonalCartActivity.this)
                .setTarget(option_btn).setTitle("提示：")
                .setDescription("可点击进行功能选择").setDelay(600).setBackgroundAlpha(100)
                .setCloseButtonColor(R.color.base_vipbg).setCloseButtonTextColor(Color.WHITE)
                .setButtonText("关闭").build();

        sp = getSharedPreferences("PersonGuideToast",MODE_PRIVATE);
        // The tip over the menu button is shown only on the first visit in personal-order mode.
        // The flag is cleared as it is shown and again when the tip is closed, so it does not come
        // back.
        Boolean iffirstcome6 = sp.getBoolean("firstcome6", true);
        if(enterTag.equals("aa")){
            if(iffirstcome6){
                sp.edit().putBoolean("firstcome6",false).commit();
                showtips.show(this);
            }
        }
        showtips.setCallback(new ShowTipsViewInterface() {
            @Override
            public void gotItClicked() {
                sp.edit().putBoolean("firstcome6",false).commit();
            }
        });

        // Builds a one-item drop-down menu on each tap; the item position is ignored because there
        // is only one choice. With no adapter yet no rows were loaded, so a toast is shown instead
        // of the revoke dialog.
        option_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTopRightMenu = new TopRightMenu(VipInOrderPersonalCartActivity.this);
                //添加菜单项
                List<MenuItem> menuItems = new ArrayList<MenuItem>();

                menuItems.add(new MenuItem(R.mipmap.multichat, "撤销已提交的订单"));

                mTopRightMenu
                        .setHeight(145)     //默认高度480
                        .setWidth(450)      //默认宽度wrap_content
                        .showIcon(true)     //显示菜单图标，默认为true
                        .dimBackground(true)    //背景变暗，默认为true,
                        .needAnimationStyle(true)   //显示动画，默认为true
                        .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //默认为R.style.TRM_ANIM_STYLE
                        .addMenuList(menuItems)
                        .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(int position) {
                                if(adapter == null){
                                    AppUtility.showVipToast("暂无明细!");
                                }else{
                                    showHintDialog();
                                }
                            }
                        })
                        .showAsDropDown(option_btn, -225, 0);
            }
        });
    }

    /**
     * Confirmation dialog for a print request; only the confirm button calls subTo2, after
     * dismissing the dialog. It uses the same layout as showHintDialog, with other texts.
     */
    private void showHintDialog2(){
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vip_dialog_warning4);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialog);
        TextView titleTxt;
        TextView contentTxt;
        Button surebtn, cancelbtn;
        titleTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg);
        contentTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg1);
        cancelbtn = (Button) dialog.findViewById(R.id.btn_go_setting);
        cancelbtn.setText("取消");
        surebtn = (Button) dialog.findViewById(R.id.btn_showhint);
        titleTxt.setText("确定要打印这张订单吗？");
        contentTxt.setText("确定后请联系工作人员获取纸质订单!");
        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                subTo2();
            }
        });
        dialog.show();
    }

    /**
     * Confirmation dialog for revoking the submitted order; confirming dismisses it first and then
     * starts subTo on a worker thread.
     */
    private void showHintDialog(){
        final Dialog dialog = new Dialog(this, R.style.dialog_normal);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.vip_dialog_warning4);
        dialog.getWindow().setWindowAnimations(R.style.CustomDialog);
        TextView titleTxt;
        TextView contentTxt;
        Button cancelbtn, surebtn;
        titleTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg);
        contentTxt = (TextView) dialog.findViewById(R.id.tv_showhint_msg1);
        cancelbtn = (Button) dialog.findViewById(R.id.btn_go_setting);
        cancelbtn.setText("取消");
        surebtn = (Button) dialog.findViewById(R.id.btn_showhint);
        titleTxt.setText("确定要撤销这张订单吗？");
        contentTxt.setText("撤销后可继续修改订单!");
        cancelbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        surebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                subTo();
            }
        });
        dialog.show();
    }

    /**
     * shousuo swaps the title bar into search mode and quxiaoshosuo swaps it back.
     */
    public void shousuo(){
        hintOther();
        visiSearch();
    }

    public void quxiaoshosuo(){
        hintSearch();
        visiOther();
    }

    public void hintOther(){
        option_btn.setVisibility(View.GONE);
        back_btn.setVisibility(View.GONE);
        search_btn.setVisibility(View.GONE);
        dingdanTxt.setVisibility(View.GONE);
    }

    /**
     * visi is called first so the option button comes back only in personal-order mode, while the
     * other title controls always return.
     */
    public void visiOther(){
        visi();
        back_btn.setVisibility(View.VISIBLE);
        search_btn.setVisibility(View.VISIBLE);
        dingdanTxt.setVisibility(View.VISIBLE);
    }

    public void visiSearch(){
        searchrl.setVisibility(View.VISIBLE);
        quxiaoTxt.setVisibility(View.VISIBLE);
    }

    public void hintSearch(){
        searchrl.setVisibility(View.GONE);
        quxiaoTxt.setVisibility(View.GONE);
    }

    /**
     * One instance per button, dispatching on the clicked view's id.
     */
    class MyClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_btn_class:
                    finish();
                    break;
                case R.id.img_search:
                    // Searching from the icon behaves like the keyboard search action: page 1,
                    // cleared rows, new task.
                    findbox = searchEdt.getText().toString().trim();
                    page = 1;
                    if (adapter != null) {
                        adapter.clear();
                    }
                    new MyTask().execute();
                    break;
                case R.id.txt_search:
                    // Cancelling search clears the text box, so findbox becomes empty and the
                    // unfiltered rows are loaded again from page 1.
                    quxiaoshosuo();
                    searchEdt.setText("");
                    findbox = searchEdt.getText().toString().trim();
                    page = 1;
                    if (adapter != null) {
                        adapter.clear();
                    }
                    new MyTask().execute();
                    break;
                case R.id.img_btn_class2:
                    shousuo();
                    break;
            }

        }
    }

    /**
     * Called from worker threads, so the dialog is created through runOnUiThread; the dialog field
     * is therefore set a little after this method returns, not at once.
     */
    public void showProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(VipInOrderPersonalCartActivity.this);
                dialog.show();
            }
        });
    }

    /**
     * Keeps pull-to-refresh enabled only while the list is scrolled to the very top, and detects
     * when the footer has been reached to load the next page.
     */
    public class SwipeListViewOnScrollListener implements AbsListView.OnScrollListener {

        private SwipeRefreshLayout mSwipeView;
        /**
         * Optional listener whose onScroll is forwarded; onScrollStateChanged is not forwarded.
         */
        private AbsListView.OnScrollListener mOnScrollListener;

        /**
         * @param swipeView SwipeRefreshLayout
         */
        public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView) {
            mSwipeView = swipeView;
        }

        /**
         * @param swipeView SwipeRefreshLayout
         * @param onScrollListener OnScrollListener
         */
        public SwipeListViewOnScrollListener(SwipeRefreshLayout swipeView,
                                              AbsListView.OnScrollListener onScrollListener) {
            mSwipeView = swipeView;
            mOnScrollListener = onScrollListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: 40 rows plus the footer give 41 items; with first visible 30 and 11
            // visible, lastVisibleItem is 41, so stopping the scroll there loads the next page.
            if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE) {
                // isLoading blocks a second request while one is running. MyTask sets it in
                // onPreExecute and clears it in onPostExecute.
                if (!isLoading) {
                    isLoading = true;
                    footer.findViewById(R.id.load_layout).setVisibility(View.VISIBLE);
                    onLoad();
                }
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // getChildAt takes a child index, not an adapter position; the value is only used when
            // firstVisibleItem is 0, where the two coincide.
            View firstView = absListView.getChildAt(firstVisibleItem);
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            VipInOrderPersonalCartActivity.this.totalItemCount = totalItemCount;
            // Once the first visible row is at position 20 or beyond, the back-to-top image and
            // textViewfy02 are shown.
            if(firstVisibleItem>=20){
                topImg.setVisibility(View.VISIBLE);
                textViewfy02.setVisibility(View.VISIBLE);
            }else{
                topImg.setVisibility(View.GONE);
                textViewfy02.setVisibility(View.GONE);
            }
            boolean enable = false;
            if (firstVisibleItem == 0) {
                // A null first view means an empty list, which also allows refresh.
                if (firstView == null || firstView.getTop() == 0) {
                    enable = true;
                }
            }

            mSwipeView.setEnabled(enable);

            if (null != mOnScrollListener) {
                mOnScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount,
                        totalItemCount);
            }
        }
    }

    /**
     * 加载更多数据
     */
    private void onLoad() {
        // When the listed rows match the server total, the footer is hidden and no request is
        // made. isLoading stays true in that branch, so further scrolls to the end do nothing
        // until another task runs.
        if(list.size() == total){
            footer.findViewById(R.id.load_layout).setVisibility(View.GONE);
            AppUtility.showVipDoneToast("已加载完全部数据");
        }else{
            new MyTask().execute();
        }
    }

    /**
     * 数据加载线程
     */
    class MyTask extends AsyncTask<String, List<String>, List<Kcjgfx>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = true;
        }

        @Override
        protected void onPostExecute(List<Kcjgfx> result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }


            // A null result covers a server error, no rows and any exception. isLoading is
            // cleared, so a later scroll asks for the page again; the empty notice is shown only
            // when no rows are listed.
            if(result == null){
               isLoading = false;
               if (list.isEmpty()) {
                   listSize = 0;
                   showNumber();
                   notice.setVisibility(View.VISIBLE);
               }
            }else{
                // The empty notice follows this page's size, and the summary below is refreshed
                // from the values doInBackground stored.
                int length = result.size();
                if (length == 0){
                    notice.setVisibility(View.VISIBLE);
                }else{
                    notice.setVisibility(View.GONE);
                }
                Log.v("info","" + length + "..");
                // This keeps the first row for each getRetailRatio value (the WAREID field) and
                // drops the later ones. Scanning j downward means removals do not shift indexes
                // still to be checked.
                for (int i = 0; i < result.size(); i++) {
                    for (int j = result.size() - 1; j > i; j--) {
                        if (result.get(i).getRetailRatio().equals(result.get(j).getRetailRatio())) {
                            result.remove(j);
                        }
                    }
                }
                // The adapter gets the list the task returned; the next page is appended to a
                // copy of it, while clear() acts on what is displayed.
                list = result;
                // listSize is taken after de-duplication, so it can be below the number of rows
                // parsed.
                listSize = list.size();
                // A new result set starts with no remembered horizontal offset, so addHViews takes
                // its offset from the scroll views again.
                slapTag = 0;
                // The first result creates the adapter; later results replace its data, so the
                // ListView keeps one adapter for the activity's life.
                if (adapter == null) {
                    adapter = new VipOrderMeetTotal3Adapter(VipInOrderPersonalCartActivity.this, result);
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
        protected List<Kcjgfx> doInBackground(String... strings) {
            // Runs on the worker thread; showProgressBar posts the dialog to the UI thread.
            showProgressBar();
            String url ;
            // Personal-order mode asks for order summary lines for noteno; otherwise the cart
            // lines are requested by omepid.
            if(enterTag.equals("aa")){
                url = "http://erp.example:62210/erp/ord?action=listomcustorderhz";
            }else{
                url = "http://erp.example:62210/erp/ord?action=listomcustwarehz";
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("page", page);
                // Pages hold 40 rows. Example: total 95 gives pages 1, 2 and 3; after page 3 the
                // list holds 95 rows if none were removed as duplicates, and onLoad stops.
                jsonObject.put("rows", 40);
                jsonObject.put("findbox", findbox);
                if(enterTag.equals("aa")){
                    jsonObject.put("noteno", noteno);
                }else{
                    jsonObject.put("omepid", omepid);
                }
                // The JSON text is passed to SignatureUtil, whose first string is posted as data
                // and second as sign; a null result is turned into an exception and ends the task
                // with null.
                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                } else {

                    URI uri = URI.create(url);
                    List<NameValuePair> formparams = new ArrayList<>();
                    formparams.add(new BasicNameValuePair("data", signs[0]));
                    formparams.add(new BasicNameValuePair("sign", signs[1]));
                    String response = HttpUtils.post(uri, formparams);
                    // A response that is not JSON throws here and the catch below turns it into a
                    // null result.
                    JSONObject json = new JSONObject(response);
                    Log.v("lk", json.toString() + "解析的数据");
                    Log.v("lk", json.toString() + "解析的数据");
                    Log.v("lk", json.toString() + "解析的数据");

                    // The check looks for the text syserror anywhere in the JSON, shows the server
                    // message in a dialog and falls through to return null.
                    if ((json.toString()).contains("syserror")) {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ShowDialog.showPromptDialog(VipInOrderPersonalCartActivity.this, accid, MainActivity.accname, syserror);
                            }
                        });
                    } else {

                        // total must be numeric text, or the parse throws and the page is dropped
                        // as null.
                        total = Integer.valueOf(json.getString("total"));
                        sumStr = json.getString("total");
                        numStr = json.getString("totalamt");
                        moneyStr = json.getString("totalcurr");
                        moneyStr  =  AppUtility .getformat(moneyStr);
                        numStr  =  AppUtility .getformatNumber(numStr);
                        skcStr = json.getString("totalnum");
                        Log.v("lk", "到了这一步");
                        Log.v("lk", "==sumStr===" + sumStr);
                        Log.v("lk", "==numStrr===" + numStr);
                        Log.v("lk", "==skcStr===" + skcStr);
                        // A total below 1 shows a no-data toast and returns null, so the page
                        // counter does not advance.
                        if (total >= 1) {
                            page++;
                            // Rows are appended to a copy, so the list the adapter shows changes
                            // only on the UI thread.
                            list = new ArrayList<>(list);
                            JSONArray array = json.getJSONArray("rows");
                            for (int i = 0; i < array.length(); i++) {
                                // json is reused for each row object, since the top-level response
                                // is no longer needed inside the loop.
                                json = array.getJSONObject(i);
                                codeName = json.getString("WARENO");
                                amount = json.getString("AMOUNT");
                                rateAMT = json.getString("RETAILSALE");
                                curr = json.getString("RETAILCURR");
                                rateAMT  =  AppUtility .getformat(rateAMT);
                                curr  =  AppUtility .getformat(curr);
                                rateCUR = json.getString("WAREID");
                                String warename = json.getString("WARENAME");
                                String imageurl = json.getString("IMAGENAME");
                                String MUSTBJ = json.getString("MUSTBJ");

                                // CURR and DISCOUNT are read only in the personal-order view.
                                // Otherwise numcurr and discount keep their previous values and are
                                // not stored.
                                if(enterTag.equals("aa")){
                                    numcurr = json.getString("CURR");
                                    discount = json.getString("DISCOUNT");
                                    discount  =  AppUtility .getformat(discount);
                                }

                                // Kcjgfx's constructor and setters are reused for other fields.
                                // Discount goes in through setWareid, order money through
                                // setLockedTag, the MUSTBJ flag through setOrdAmount and WAREID as
                                // the fifth argument, which the adapter and de-duplication read
                                // back through getRetailRatio.
                                jgfx = new Kcjgfx(codeName, amount, rateAMT, curr, rateCUR);
                                jgfx.setSkc(warename);
                                jgfx.setImageurl(imageurl);
                                jgfx.setOrdAmount(MUSTBJ);
                                if(enterTag.equals("aa")) {
                                    jgfx.setLockedTag(numcurr);
                                    jgfx.setWareid(discount);
                                }
                                //  获得货号的报货数量、比例、标准零售
                                list.add(jgfx);

                            }
                            // Returns the copy holding every earlier row plus this page's rows;
                            // onPostExecute then replaces list with it.
                            return list;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AppUtility.showVipInfoToast("无数据");
                                }
                            });

                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while building, sending or parsing is only logged, and the task
                // reports null.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * 自定义适配器
     */
    public class VipOrderMeetTotal3Adapter extends BaseAdapter {

        private List<Kcjgfx> list;
        private LayoutInflater flater;
        /**
         * Scratch strings reused by getView for the row being bound.
         */
        private String number, numberRatio, retail;
        private Context context;

        public VipOrderMeetTotal3Adapter(Context context, List<Kcjgfx> list) {
            this.context = context;
            this.list = list;
            flater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item id is simply the position.
            return i;
        }

        /**
         * Empties the list in place. Because it is the activity's list object too, a page-1 reload
         * after clear starts its copy from an empty list.
         */
        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        class ViewHolder {
            TextView sortTxt;
            TextView bradTxt;
            TextView numberTxt;
            TextView numberRadioTxt;
            TextView retailTxt;
            TextView ordernumTxt;
            TextView discountTxt;
            LoaderImageView showTotalImg;
            RelativeLayout showImgllLayout;
            ImageView img_delete;
            LinearLayout llom,llom2;
        }

        /**
         * @param position 修改位置
         * @param sum      数量
         * @param sum3     零售价
         */
        public void updateNumberStatus(int position, String sum, String sum3) {
            Kcjgfx jgfx = list.get(position);
            jgfx.setNumber(sum + "");
            jgfx.setRetail(sum3 + "");
            list.set(position, jgfx);
            notifyDataSetChanged();
        }

        /**
         * Replaces the reference rather than copying, so later changes to the passed list show in
         * the adapter.
         */
        public void updateData(List<Kcjgfx> list) {
            this.list = list;
            notifyDataSetChanged();
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder viewHolder;

            // A holder is built only when a row view is inflated; reused views take it from their
            // tag, so addHViews registers each row's scroll view once.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = flater.inflate(R.layout.activity_ordermeet_totalitem2, null);
                viewHolder.bradTxt = (TextView) view.findViewById(R.id.sortNum);
                viewHolder.sortTxt = (TextView) view.findViewById(R.id.sortname);
                viewHolder.numberTxt = (TextView) view.findViewById(R.id.textView6d);
                viewHolder.numberRadioTxt = (TextView) view.findViewById(R.id.textView7);
                addHViews(((MyScrollView) view.findViewById(R.id.scroll_item)));
                viewHolder.retailTxt = (TextView) view.findViewById(R.id.textView8);
                viewHolder.img_delete = (ImageView)view.findViewById(R.id.img_options_delete);

                viewHolder.ordernumTxt = (TextView)view.findViewById(R.id.textView91);
                viewHolder.discountTxt = (TextView)view.findViewById(R.id.textView100);

                viewHolder.showTotalImg = (LoaderImageView) view.findViewById(R.id.listitem_image);
                viewHolder.showImgllLayout = (RelativeLayout) view.findViewById(R.id.llk);
                viewHolder.llom = (LinearLayout)view.findViewById(R.id.llom);
                viewHolder.llom2 = (LinearLayout)view.findViewById(R.id.llom2);
                // The tag keeps the position at inflation time and is not updated when the view is
                // reused.
                viewHolder.bradTxt.setTag(i);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final Kcjgfx jgfx = list.get(i);
            viewHolder.sortTxt.setText(jgfx.getSkc());
            viewHolder.bradTxt.setText(jgfx.getSortName());

            // getOrdAmount holds the row's MUSTBJ value; "1" shows the delete icon.
            if(jgfx.getOrdAmount().equals("1")){
                viewHolder.img_delete.setVisibility(View.VISIBLE);
            }else{
                viewHolder.img_delete.setVisibility(View.GONE);
            }

            if(enterTag.equals("aa")){//个人订单显示数据
                viewHolder.ordernumTxt.setVisibility(View.VISIBLE);
                viewHolder.discountTxt.setVisibility(View.VISIBLE);
                String ordernum = jgfx.getLockedTag();
                // Zero order money, written either as "0" or "0.00", is shown as 0.00 in the
                // underline color.
                if(ordernum.equals("0.00") || ordernum.equals("0")){
                    viewHolder.ordernumTxt.setText("0.00");
                    viewHolder.ordernumTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
                }else{
                    viewHolder.ordernumTxt.setText(jgfx.getLockedTag());
                }
                viewHolder.discountTxt.setText(jgfx.getWareid());
            }else{//购物车显示数据
                viewHolder.ordernumTxt.setVisibility(View.GONE);
                viewHolder.discountTxt.setVisibility(View.GONE);
            }


            number = jgfx.getNumber();
            numberRatio = jgfx.getNumberRatio();
            retail = jgfx.getRetail();


            //数量取小数点后两位
            int bitPos = numberRatio.indexOf(".");
            int bitPos2 = retail.indexOf(".");
            if (bitPos >=0) {
                int numOfBits = numberRatio.length() - bitPos - 1;
                if (numOfBits == 1) {
                    viewHolder.numberRadioTxt.setText(numberRatio + "0");
                } else if (numOfBits == 2) {
                    viewHolder.numberRadioTxt.setText(numberRatio);
                }
            } else {

                viewHolder.numberRadioTxt.setText(numberRatio + ".00");
            }

            //数量取小数点后两位
            if (bitPos2 >=0) {
                int numOfBits2 = retail.length() - bitPos2 - 1;
                if (numOfBits2 == 1) {
                    viewHolder.retailTxt.setText(retail + "0");
                } else if (numOfBits2 == 2) {
                    viewHolder.retailTxt.setText(retail);
                }
            } else {
                viewHolder.retailTxt.setText(retail + ".00");
            }

            // Zero quantities show "0". Otherwise trailing zeros after a point are stripped:
            // "10.00" loses "00" to give "10." and then the point to give "10"; "12.50" gives
            // "12.5". The indexOf check keeps "100" from losing its zeros.
            if(number.equals("0.00") || number.equals("0") ){
                number = "0";
                viewHolder.numberTxt.setTextColor(context.getResources().getColor(R.color.common_underline));
            }else{
                if(number.indexOf(".") > 0){
                    number = number.replaceAll("0+?$","");//去掉多余的0
                    number = number.replaceAll("[.]$","");//如最后一位是.则去掉
                }
            }

            viewHolder.numberTxt.setText(number);

            // The image name is appended to the image server address; the default icon is shown
            // while loading and when loading fails.
            Glide.with(context)
                    .load("http://images.example/image/" + jgfx.getImageurl())
                    .crossFade()
                    .placeholder(R.drawable.icon_bigdefault)
                    .error(R.drawable.icon_bigdefault)
                    .into(viewHolder.showTotalImg);


            // Both row areas open the detail screen with identical extras, keyed by the row's
            // getRetailRatio value and its position.
            viewHolder.llom.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(VipInOrderPersonalCartActivity.this, VipInOrderBuyDetailActivity.class);
                    intent.putExtra("wareid",jgfx.getRetailRatio());
                    intent.putExtra("fromtag",20);
                    intent.putExtra("fromtagcart","cart2");
                    intent.putExtra("position",i);
                    intent.putExtra("ompeidfromitem", omepid);
                    intent.putExtra("Orderomepidlist", "ss");
                    startActivity(intent);
                }
            });

            viewHolder.llom2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent intent = new Intent(VipInOrderPersonalCartActivity.this, VipInOrderBuyDetailActivity.class);
                    intent.putExtra("wareid",jgfx.getRetailRatio());
                    intent.putExtra("fromtag",20);
                    intent.putExtra("fromtagcart","cart2");
                    intent.putExtra("position",i);
                    intent.putExtra("ompeidfromitem", omepid);
                    intent.putExtra("Orderomepidlist", "ss");
                    startActivity(intent);
                }
            });

            viewHolder.showImgllLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty image name skips the preview. Otherwise the image is loaded as a
                    // bitmap and the viewer gets its address, which it loads again itself.
                    if(!jgfx.getImageurl().equals("")){
                        Glide.with(VipOrderMeetTotal3Adapter.this.context)
                                .load("http://images.example/image/" + jgfx.getImageurl())
                                .asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                Intent intent = new Intent(context, ShowImageActivity.class);
                                intent.putExtra("url", "http://images.example/image/" + jgfx.getImageurl());
                                context.startActivity(intent);
                            }
                        });
                        Log.v("lk", "====================>名称是" + jgfx.getImageurl());
                    }
                }
            });
            return view;
        }

        /**
         * Aligns a newly inflated row's scroll view with the last registered one, then registers
         * it. Example: the header is scrolled to 120, so slapTag becomes 120 and the new row
         * scrolls to 120 once the posted runnable runs after layout; if the last view reports 0,
         * slapTag's remembered offset is used instead.
         */
        public void addHViews(final MyScrollView hScrollView) {
            Log.v("lk", "数据刷新要开始");
            if (!mHScrollViews.isEmpty()) {
                int size = mHScrollViews.size();
                final MyScrollView scrollView = mHScrollViews.get(size - 1);

                final int scrollX = scrollView.getScrollX();
                Log.v("lk", "确定到了这一步的数据  " + scrollX);
                if(scrollX != 0){
                    slapTag = scrollX;
                }
                // 新条目同步到当前的横向滚动位置
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        if(scrollX == 0){
                            hScrollView.scrollTo(slapTag, 0);
                            Log.v("lk", "确定到了这一步  " + slapTag);
                        } else{
                            hScrollView.scrollTo(scrollX, 0);
                            Log.v("lk", "确定到了这一步2   " + scrollX);
                        }
                    }
                });
            }
            mHScrollViews.add(hScrollView);
        }
    }

    /**
     * Shows the listed and total row counts and the summary values, padding money to two decimals
     * as rows do: "1234.5" becomes "1234.50".
     */
    private void showNumber() {
        showRecord.setText(listSize + "");
        totalRecord.setText(total + "");
        numTxt.setText(numStr);
        skcTxt.setText(skcStr);
        int bitPos = moneyStr.indexOf(".");
        if (bitPos >=0) {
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
     * Adds through BigDecimal built from each value's string form, so 0.1 plus 0.2 gives 0.3
     * rather than 0.30000000000000004. A null argument throws.
     */
    public static Double add(Double v1,Double v2){
        BigDecimal b1 = new BigDecimal(v1.toString());
        BigDecimal b2 = new BigDecimal(v2.toString());
        return new Double(b1.add(b2).doubleValue());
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
     * Created on the first addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription _subscription;


    /**
     * Reloads from page 1 when a cartRefreshEvent with tag 0 arrives. With an adapter, both the
     * activity list and the adapter's rows are emptied first; without one, only the page is reset.
     */
    private void _rxSubscription(){
        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                if (o instanceof cartRefreshEvent) {
                    cartRefreshEvent et = (cartRefreshEvent)o;
                    if(et.getTag() == 0){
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
    private void addSubscription(Subscription subscription) {
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscription);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moves every registered scroll view to the offset except mTouchView, so the header and
        // rows scroll horizontally together.
        for (MyScrollView scrollView : mHScrollViews) {
            // 防止重复滑动
            if (mTouchView != scrollView)
                scrollView.smoothScrollTo(l, t);
        }
    }

    /**
     * 退订RxBus事件
     */
    @Override
    public void onDestroy() {
        // Unsubscribing stops bus events from starting tasks for a destroyed activity.
        super.onDestroy();
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
    }


    /**
     * Revokes the order named by noteno on a worker thread. Result 1 shows a success toast, closes
     * this screen and posts an OptionsEvent if the bus has observers; any other result shows the
     * server's msg.
     */
    public void subTo(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();

                String url = "http://erp.example:62210/erp/ord?action=delomorder";

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel","20150107");
                    jsonObject.put("noteno",noteno);
                    String[] signs = SignatureUtil.getData(jsonObject.toString());
                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    } else {
                        //链接服务器
                        URI uri = URI.create(url);
                        List<NameValuePair> formparams = new ArrayList<>();
                        formparams.add(new BasicNameValuePair("data", signs[0]));
                        formparams.add(new BasicNameValuePair("sign", signs[1]));
                        String response = HttpUtils.post(uri, formparams);//返回json字符串
                        JSONObject json = new JSONObject(response);
                        Log.v("lk", json.toString());
                        if ((json.toString()).contains("syserror")) {
                            final String syserror = json.getString("syserror");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    ShowDialog.showPromptDialog(VipInOrderPersonalCartActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                                }
                            });
                        }
                        else {
                            // result must be numeric; a parse failure falls into the catch and
                            // shows the network warning.
                            Integer resultCode = Integer.parseInt(json.getString("result"));
                            final String msg = json.getString("msg");
                            if (resultCode == 1){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.setLoadingDialogDismiss(dialog);
                                        AppUtility.showVipDoneToast("撤销成功");
                                        // finish only schedules the close, so the event below is
                                        // still sent from this runnable.
                                        finish();
                                        if(RxBus.newInstance().hasObservable()){
                                            RxBus.newInstance().send(new OptionsEvent(1,"tag"));
                                        }
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.setLoadingDialogDismiss(dialog);
                                        AppUtility.showVipInfoToast(msg);
                                    }
                                });
                            }

                        }
                    }
                } catch (Exception e) {
                    // Every exception, including JSON and parsing errors, is reported to the user
                    // as a network problem.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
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
     * Sends a print request for noteno and noteid on a worker thread. Both result branches show
     * the server's msg, and unlike subTo the screen stays open.
     */
    public void subTo2(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();

                String url = "http://erp.example:62210/erp/ord?action=addbackprint";

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel","20150107");
                    jsonObject.put("noteno",noteno);
                    jsonObject.put("noteid",noteid);
                    jsonObject.put("progid","1301");
                    String[] signs = SignatureUtil.getData(jsonObject.toString());
                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    } else {
                        //链接服务器
                        URI uri = URI.create(url);
                        List<NameValuePair> formparams = new ArrayList<>();
                        formparams.add(new BasicNameValuePair("data", signs[0]));
                        formparams.add(new BasicNameValuePair("sign", signs[1]));
                        String response = HttpUtils.post(uri, formparams);//返回json字符串
                        JSONObject json = new JSONObject(response);
                        Log.v("lk", json.toString());
                        if ((json.toString()).contains("syserror")) {
                            final String syserror = json.getString("syserror");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    ShowDialog.showPromptDialog(VipInOrderPersonalCartActivity.this, MainActivity.accid, MainActivity.accname, syserror);
                                }
                            });
                        }
                        else {
                            Integer resultCode = Integer.parseInt(json.getString("result"));
                            final String msg = json.getString("msg");
                            if (resultCode == 1){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.setLoadingDialogDismiss(dialog);
                                        AppUtility.showVipInfoToast(msg);
                                    }
                                });
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.setLoadingDialogDismiss(dialog);
                                        AppUtility.showVipInfoToast(msg);
                                    }
                                });
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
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
     * Personal-order mode shows the menu button and the two extra header columns that match the
     * row's order-money and discount cells; the cart hides all three.
     */
    public void visi(){
        if(enterTag.equals("aa")){//个人订单显示数据
            option_btn.setVisibility(View.VISIBLE);
            textView9.setVisibility(View.VISIBLE);
            textView10.setVisibility(View.VISIBLE);
        }else{//购物车显示数据
            option_btn.setVisibility(View.GONE);
            textView9.setVisibility(View.GONE);
            textView10.setVisibility(View.GONE);
        }
    }
}
