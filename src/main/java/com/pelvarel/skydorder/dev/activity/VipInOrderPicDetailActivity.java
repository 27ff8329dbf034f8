/*
 * Shows the details of one ware and lets the user like it, open its pictures, see what they have
 * already ordered, and move on to evaluation or ordering screens. onCreate reads the ware id and
 * pass-through values from the intent, binds the views in initView, subscribes to the RxBus for
 * order-count changes, then starts MyTask. MyTask posts a signed request on a worker thread,
 * stores the parsed values in fields, and onPostExecute copies those fields into the views on the
 * UI thread. The like button runs likeTo or unLikedTo, which post similar signed requests on plain
 * threads and set the button back if the server refuses. A loading dialog is held in one shared
 * field: showProgressBar creates it, and each request path dismisses it. Three radio tabs switch
 * between three panels and slide an indicator bar under the chosen tab.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrimex.revealtextview.RevealTextView;
import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.arc.CurveAction;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.adapter.VipInOrderMeetDetailAdapter;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.domain.Guestvip;
import com.pelvarel.skydorder.dev.rxbus.CartModiWayEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.ShaoMaWayEvent;
import com.pelvarel.skydorder.dev.rxbus.SlideShanpinWayEvent;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.HttpUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.ShowDialog;
import com.pelvarel.skydorder.dev.utils.SignatureUtil;
import com.pelvarel.skydorder.dev.view.DragTopLayout;
import com.pelvarel.skydorder.dev.view.MyAdGallery;
import com.pelvarel.skydorder.dev.view.MyGridView;
import com.pelvarel.skydorder.dev.view.StretchScrollView;
import com.pelvarel.skydorder.dev.view.likeButton.LikeButton;
import com.pelvarel.skydorder.dev.view.likeButton.OnLikeListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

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
 * 商品的详情展示
 */
public class VipInOrderPicDetailActivity extends BaseActivity implements OnLikeListener {

    /**
     * Picture banner; started in onPostExecute once the picture paths are known.
     */
    private MyAdGallery myGallery;
    private LinearLayout dotLayout;
    /**
     * Text views that onPostExecute fills from the ware fields parsed in MyTask.doInBackground.
     */
    private TextView indicatorTxt, priceTxt, warenoTxt, remarkTxt, showpinjiaTxt, typeTxt, mianliaoTxt, liliaoTxt, showTagTxt, provNameTv;

    private FrameLayout textViewfy02;

    private RevealTextView warenameTxt;

    /**
     * llms0 gives mHeight once laid out; the screen positions of llms and llms2 decide how the
     * header strip llms3 is tinted and whether llss is shown; textViewfy03 and textViewfy05 swap
     * visibility on the ordered count.
     */
    private RelativeLayout textViewfy09, textViewfy03, textViewfy05, mParentView, llms0, llms, llss, llms2, llms3;

    private MyGridView sizeView;

    private Context mContext;

    private LikeButton likeBtn;

    /**
     * onerl, tworl and threerl are the three tab panels switched by showItem; llok2 and llok3 are
     * hidden when their fabric text comes back empty.
     */
    private RelativeLayout onerl, tworl, threerl, llok1, llok2, llok3;

    private RadioButton oneRb, twoRb, threeRb;

    private ImageButton otherSeeBtn, showBack;

    private ImageButton detailBtn;

    private ImageView detailBtn2, detailBtn3;

    private TextView brandTxt, underwarenoTxt, waretypeTxt, shangshidadeTxt, colorTxt, sizeTxt, notice;

    /**
     * wareid comes from the intent and is sent in every request; initView leaves Orderomepidlist
     * as "aa", "bb" or the raw intent value.
     */
    private String wareid, Orderomepidlist;

    /**
     * Both come from the intent (default 0) and are only passed on, to the adapter and to
     * VipInOrderBuyDetailActivity.
     */
    private int fromtag, position;

    /**
     * Height of llms0, measured once after the first layout; it is 0 until then and is the
     * denominator of the header tint ratio.
     */
    private int mHeight;

    /**
     * One ninth of the screen width, set by initIndicator; for example 1080 px gives 120.
     */
    private int offset; // 动画图片偏移量

    /**
     * Set to "aa" in onCreate and to "bb" on the first touch of the drag layout; while it is "aa"
     * the panel callback keeps the header transparent.
     */
    private String entertag = "ss";

    private String henumber = "90.00", henumber2 = "100.00";

    /**
     * Created on first use by addSubscription and unsubscribed in onDestroy.
     */
    private CompositeSubscription _subscription;

    private ShimmerTextView myShimmerTextView;

    private LinearLayout llpush;

    private ImageView img_options_delete;

    /**
     * Six default drawables that are passed to myGallery.start when at least one picture path
     * exists.
     */
    private int[] imageResId = {R.drawable.icon_bigdefault, R.drawable.icon_bigdefault,
            R.drawable.icon_bigdefault, R.drawable.icon_bigdefault, R.drawable.icon_bigdefault,
            R.drawable.icon_bigdefault};

    /**
     * A single default drawable that is passed to myGallery.start when the ware has no pictures.
     */
    private int[] imageResId2 = {R.drawable.icon_bigdefault};

    /**
     * Replaced by the MyTask result; each entry's name holds one picture path.
     */
    private List<Guestvip> list = new ArrayList<Guestvip>();

    /**
     * Other wares parsed in doInBackground and shown in the sizeView grid; new entries are
     * appended to whatever the list already holds.
     */
    private List<Guestvip> otherlist = new ArrayList<Guestvip>();

    /**
     * Filled from list in onPostExecute and handed to the image viewer and the evaluation screen.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();

    private VipInOrderMeetDetailAdapter adapter;

    /**
     * Written by doInBackground on the worker thread and read by onPostExecute; TJTAG and MUSTBJ
     * start at "0", so their markers stay hidden unless the server sends "1"; oldString holds the
     * stored id list used when Orderomepidlist is "aa".
     */
    private String wareno, warenameString, priceString, waveString, sizeString, colorString, markString, phoneString,
            prodyearString, seasonnameString, accid, accname, key, TJTAG = "0", MUSTBJ = "0", epid, ompeid, oldString = "";

    private Guestvip vip;

    private Dialog dialog;

    private ProgressBar progressBar;

    private Shimmer shimmer;

    private String SALERANGE;

    private String typeString, mianliaoString, liliaoString, provName;

    /**
     * Integers from the server response; ISAPPRAISE is later overwritten by onActivityResult.
     */
    private int ISAPPRAISE, ISCOLLECT, ORDAMT;

    private double currmoney = 0.0;

    private int dateIdother = 0;

    /**
     * Static reference set in onCreate and returned by getInstance; it keeps pointing at the last
     * created instance.
     */
    private static VipInOrderPicDetailActivity instance;

    private boolean isLoading;

    /**
     * Both are filled by AppUtility.getLocation in the panel callback; only element 1 is read, as
     * a vertical position compared against mHeight.
     */
    private int[] loc = new int[4];

    private int[] loc2 = new int[4];

    private String message;

    /**
     * Index of the tab the indicator sits under; doAnimation starts its slide from here.
     */
    private int oldIndex = 0;

    /**
     * 消息提示
     */
    Toast toast;

    /**
     * Picture entries gathered in doInBackground; this is the list MyTask returns.
     */
    ArrayList<Guestvip> list2 = new ArrayList<Guestvip>();

    /**
     * Views must exist before anything else here touches them, so initView runs ahead of the
     * indicator, tab, request and listener set-up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_order_pic_detail);
        // Registers this screen in the application's shared activity list.
        MyApplication.listActivity.add(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        instance = this;
        mContext = this;
        // Account and enterprise values are read from static fields on MainActivity, so that
        // screen must have set them first.
        accid = MainActivity.accid;
        accname = MainActivity.accname;
        epid = MainActivity.epid;
        // The signature key is derived from epid.
        key = SignatureUtil.getSignature(epid);
        wareid = getIntent().getStringExtra("wareid");
        // Overrides the field's initial "ss" so the header stays transparent until the user first
        // touches the drag layout.
        entertag = "aa";
        position = getIntent().getIntExtra("position", 0);
        fromtag = getIntent().getIntExtra("fromtag", 0);
        // Binds the views and settles Orderomepidlist, which MyTask reads later.
        initView();
        // Subscribes before the request starts, so count events are handled while the data is
        // still loading.
        _rxSubscription();
        // Needs indicatorTxt, which initView has just bound.
        initIndicator();
        // oldIndex is 0 at this point, so the first panel is shown.
        showItem(oldIndex);
        // Starts the background load of the ware details.
        getGuestIdAndPosition();
        // Wires the like button, banner clicks and tab buttons.
        initListener();
    }

    /**
     * 动画
     */
    private void doAnimation(int index) {
        // One tab step is three offsets, which is about a third of the screen; with offset 120,
        // going from tab 0 to tab 2 moves the bar from x=0 to x=720. setFillAfter keeps the bar
        // where it stopped, and oldIndex is updated so the next slide starts from there.
        int one = offset * 3;
        Animation animation = new TranslateAnimation(oldIndex * one, index * one, 0, 0);
        oldIndex = index;
        animation.setDuration(300);
        animation.setFillAfter(true);
        indicatorTxt.startAnimation(animation);
        Log.v("lk", "到了这一步");
    }

    /**
     * 初始化指示器布局
     */
    private void initIndicator() {
        // 得到手机屏幕分辨率、实现选项卡等宽切换
        DisplayMetrics dm = new DisplayMetrics();
        // Screen width is used so that three tabs share it equally.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Width 1080 gives offset 1080/3/3 = 120.
        offset = width / 3 / 3; // 获得指示灯偏移量

        // The bar is two offsets wide and 6 px tall; with offset 120 it is 240 px wide, and the 60
        // px left margin centres it in a 360 px tab (60 + 240 + 60).
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(offset * 2, 6); // 获得指示器宽高
        params.setMargins(offset / 2, 0, 0, 0);
        indicatorTxt.setLayoutParams(params);

    }

    /**
     * 初始化监听
     */
    public void initListener() {
        // Starts unliked; onPostExecute sets the real state from ISCOLLECT.
        likeBtn.setLiked(false);
        likeBtn.setOnLikeListener(this);

        // The image viewer opens only after pictures have loaded, starting at the tapped index.
        myGallery.setMyOnItemClickListener(new MyAdGallery.MyOnItemClickListener() {

            @Override
            public void onItemClick(int curIndex) {
                if (imagePaths.size() != 0) {
                    Log.v("lk", "确实到了这一步ssss");
                    Intent intent = new Intent(VipInOrderPicDetailActivity.this,
                            ShowImagesActivity.class);
                    intent.putExtra("pics", imagePaths.toArray(new String[0])); //传递urls参数
                    intent.putExtra("index", curIndex);
                    startActivity(intent);
                }
            }
        });

        // Each tab shows its panel and then slides the indicator from the previous tab.
        oneRb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.v("lk", "到了这一步0");
                showItem(0);
                doAnimation(0);
            }
        });

        twoRb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showItem(1);
                doAnimation(1);
            }
        });

        threeRb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showItem(2);
                doAnimation(2);
            }
        });

    }

    /**
     * Returns the last instance created by onCreate, or null before any has been created.
     */
    public static VipInOrderPicDetailActivity getInstance() {
        return instance;
    }

    /**
     * Binds the views, settles Orderomepidlist, sets up the header tint logic and touch
     * coordination, and starts the entrance animations.
     */
    private void initView() {
        myGallery = (MyAdGallery) findViewById(R.id.adgallery);
        progressBar = (ProgressBar) this.findViewById(R.id.tb_progress);
        myShimmerTextView = (ShimmerTextView) findViewById(R.id.textView32);
        shimmer = new Shimmer();
        // The shimmer runs until onDestroy cancels it.
        shimmer.start(myShimmerTextView);
        indicatorTxt = (TextView) findViewById(R.id.tv_indirector);
        textViewfy02 = (FrameLayout) findViewById(R.id.textViewfy02);
        dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
        textViewfy09 = (RelativeLayout) findViewById(R.id.textViewfy09);
        textViewfy03 = (RelativeLayout) findViewById(R.id.textViewfy03);
        textViewfy05 = (RelativeLayout) findViewById(R.id.textViewfy05);
        notice = (TextView) findViewById(R.id.notice);
        likeBtn = (LikeButton) findViewById(R.id.ib_left222);
        llms0 = (RelativeLayout) findViewById(R.id.llms);
        llms = (RelativeLayout) findViewById(R.id.llms2);
        llms2 = (RelativeLayout) findViewById(R.id.llms3);
        llms3 = (RelativeLayout) findViewById(R.id.llms4);
        llss = (RelativeLayout) findViewById(R.id.llss);

        mParentView = (RelativeLayout) findViewById(R.id.parent);
        onerl = (RelativeLayout) findViewById(R.id.rlyt12);
        tworl = (RelativeLayout) findViewById(R.id.rlyt10);
        threerl = (RelativeLayout) findViewById(R.id.rlyt11);

        llok1 = (RelativeLayout) findViewById(R.id.llok1);
        llok2 = (RelativeLayout) findViewById(R.id.llok2);
        llok3 = (RelativeLayout) findViewById(R.id.llok3);
        showpinjiaTxt = (TextView) findViewById(R.id.textView12);

        llpush = (LinearLayout) findViewById(R.id.llpush);
        otherSeeBtn = (ImageButton) findViewById(R.id.ib_left2);
        remarkTxt = (TextView) findViewById(R.id.tv15);
        typeTxt = (TextView) findViewById(R.id.edt_name_tel4);
        mianliaoTxt = (TextView) findViewById(R.id.edt_name_tel6);
        showTagTxt = (TextView) findViewById(R.id.line11);
        provNameTv = (TextView) findViewById(R.id.edt_name_telq);
        liliaoTxt = (TextView) findViewById(R.id.edt_name_tel99);
        showBack = (ImageButton) findViewById(R.id.ib_left);
        detailBtn = (ImageButton) findViewById(R.id.listitem_image);
        detailBtn2 = (ImageView) findViewById(R.id.listitem_image2);
        detailBtn3 = (ImageView) findViewById(R.id.listitem_image3);
        img_options_delete = (ImageView) findViewById(R.id.img_options_delete);

        oneRb = (RadioButton) findViewById(R.id.rbtn_home_today);
        twoRb = (RadioButton) findViewById(R.id.rbtn_home_yestarday);
        threeRb = (RadioButton) findViewById(R.id.rbtn_home_weak);
        warenameTxt = (RevealTextView) findViewById(R.id.wareno_item);
        warenoTxt = (TextView) findViewById(R.id.warename_item);
        priceTxt = (TextView) findViewById(R.id.tv_brand);

        // A missing or empty value, or "bb", becomes "bb"; for "aa" the stored id list is loaded;
        // any other value is kept as it is and neither branch runs.
        Orderomepidlist = getIntent().getStringExtra("Orderomepidlist");
        if (TextUtils.isEmpty(Orderomepidlist) || Orderomepidlist.equals("bb")) {
            // 代表页面不是从选单里面跑出来的
            Orderomepidlist = "bb";
            Log.v("lk", "不是从订单了来的");
        } else if (Orderomepidlist.equals("aa")) {
            Log.v("lk", "是从订单了来的");
            oldString = PrefUtility.get("VipOrderomepidlist", "");
            // A stored value of just "^" is treated as no list.
            if (oldString.equals("^")) {
                oldString = "";
            }
            // The enterprise id wrapped in carets, the same delimiter seen in the stored list.
            ompeid = "^" + MainActivity.epid + "^";
            Log.v("lk", "是从订单了来的" + oldString);
        }

        Log.v("lk", Orderomepidlist + "Orderomepidlist的值");
        sizeView = (MyGridView) findViewById(R.id.search_keyvalues);
        brandTxt = (TextView) findViewById(R.id.edt_name_qiye);
        underwarenoTxt = (TextView) findViewById(R.id.edt_name_dawei);
        waretypeTxt = (TextView) findViewById(R.id.edt_name_lianxiren);
        shangshidadeTxt = (TextView) findViewById(R.id.edt_name_tel);
        colorTxt = (TextView) findViewById(R.id.edt_name_lianxiren2);
        sizeTxt = (TextView) findViewById(R.id.edt_name_tel2);

        showBack.setOnClickListener(new MyClick());
        otherSeeBtn.setOnClickListener(new MyClick());
        showpinjiaTxt.setOnClickListener(new MyClick());
        detailBtn.setOnClickListener(new MyClick());
        textViewfy09.setOnClickListener(new MyClick());
        textViewfy05.setOnClickListener(new MyClick());

        // The listener removes itself on its first call, so mHeight is measured once, after llms0
        // has a real height.
        mParentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mParentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mHeight = llms0.getHeight();
            }
        });

        final DragTopLayout topLayout = (DragTopLayout) findViewById(R.id.dtly1);
        topLayout.setOverDrag(false);
        // Tints the header strip by how far llms has moved: up to 5 px it stays transparent, below
        // mHeight it is partly tinted, and beyond mHeight it is opaque. For example, with mHeight
        // 400 and loc[1] at -200 the ratio is 0.5, giving alpha 127. A distance exactly equal to
        // mHeight matches no branch, so nothing changes.
        topLayout.listener(new DragTopLayout.PanelListener() {
            @Override
            public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
                Log.v("lk", "onPanelStateChanged");
                loc = AppUtility.getLocation(llms);
                loc2 = AppUtility.getLocation(llms2);
                Log.v("lk", "loc00内容的值" + loc2[1]);
                Log.v("lk", "loc1的值" + loc[1]);

                // Before the first touch the header stays transparent and llss stays hidden,
                // whatever the positions are.
                if (entertag.equals("aa")) {
                    llms3.setBackgroundColor(Color.argb(0, 166, 118, 69));
                    showBack.setImageResource(R.drawable.ic_return);
                    llss.setVisibility(View.GONE);
                } else {
                    // llss is shown only when llms2 sits exactly at the top of the screen.
                    if (Math.abs(loc2[1]) == 0) {
                        llss.setVisibility(View.VISIBLE);
                    } else {
                        if (Math.abs(loc[1]) >= 0 && Math.abs(loc[1]) <= 5) {
                            llms3.setBackgroundColor(Color.argb(0, 166, 118, 69));
                            showBack.setImageResource(R.drawable.ic_return);
                            showBack.setAlpha(1.0f);
                            llss.setVisibility(View.GONE);
                        } else if (Math.abs(loc[1]) > 5 && Math.abs(loc[1]) < mHeight) {
                            float currentAlpha = (float) Math.abs(loc[1]) / mHeight;
                            float currentAlphaScale = currentAlpha * 255;
                            llms3.setBackgroundColor(Color.argb((int) currentAlphaScale, 166, 118, 69));
                            showBack.setImageResource(R.drawable.icon_back_white2);
                            showBack.setAlpha(0.8f);
                            llss.setVisibility(View.GONE);
                        } else {
                            if (Math.abs(loc[1]) > mHeight) {
                                llms3.setBackgroundColor(Color.argb(255, 166, 118, 69));
                                showBack.setImageResource(R.drawable.icon_back_white2);
                                llss.setVisibility(View.GONE);
                            }
                        }
                    }

                }


            }

            @Override
            public void onSliding(float ratio) {
                Log.v("lk", "onSliding");

            }

            @Override
            public void onRefresh() {
                Log.v("lk", "onRefresh");

            }

        });
        // Returns false so the drag layout still handles the touch; it only records that the user
        // has touched it.
        topLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                entertag = "bb";
                return false;
            }
        });

        final StretchScrollView scrollView = (StretchScrollView) findViewById(R.id.scroll_group);
        // Lets the drag layout take touches only while the scroll view is at its top, so dragging
        // the panel and scrolling the content do not compete.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                topLayout.setTouchMode(isScrollViewAttach(scrollView));
                return false;
            }

        });

        //进场动画
        AnimationSet animationSet = new AnimationSet(true);

        // Slides llpush up from one of its own heights below its place over 1000 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);
        llpush.startAnimation(animationSet);

        animateEntrance(textViewfy02, otherSeeBtn, likeBtn, showBack);
    }

    /**
     * A null view counts as being at the top; otherwise a scroll offset of 0 or less does.
     */
    public boolean isScrollViewAttach(ScrollView scrollView) {
        if (scrollView == null) {
            return true;
        } else {
            return scrollView.getScrollY() <= 0;
        }

    }

    /**
     * Builds property and curve actions for the two right-hand buttons, the back button and the
     * hint layout, which is faded and moved along a curve with two control points; all five are
     * handed to one Player chain in the order back, like, appraise, fade, curve.
     */
    private void animateEntrance(FrameLayout hintLayout, ImageButton appraiseBtn, LikeButton likeBtn, ImageButton showBack) {
        final PropertyAction appraiseAction = PropertyAction.newPropertyAction(appraiseBtn)
                .translationX(300)
                .duration(1550)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        final PropertyAction likeAction = PropertyAction.newPropertyAction(likeBtn)
                .translationX(300)
                .duration(1550)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        final PropertyAction headerAction = PropertyAction.newPropertyAction(showBack)
                .translationX(-200)
                .duration(1200)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        final PropertyAction bottomAction = PropertyAction.newPropertyAction(hintLayout)
                .duration(1650)
                .alpha(0)
                .build();
        final CurveAction curveAction = CurveAction.newControlPointsCurveAction(hintLayout)
                .translationX(-500)
                .translationY(100)
                .controlPoint1X(-500)
                .controlPoint1Y(255.5f)
                .controlPoint2X(0)
                .controlPoint2Y(255.5f)
                .duration(1650)
                .build();
        Player.init()
                .animate(headerAction)
                .animate(likeAction)
                .animate(appraiseAction)
                .animate(bottomAction)
                .animate(curveAction)
                .play();
    }

    /**
     * Loads the ware details on a worker thread; a null result means failure, and the views are
     * then left as they are.
     */
    class MyTask extends AsyncTask<String, List<String>, ArrayList<Guestvip>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isLoading = false;
        }

        /**
         * Runs on the UI thread; the dialog was posted by showProgressBar at the start of
         * doInBackground, and the field is cleared after dismissal.
         */
        @Override
        protected void onPostExecute(ArrayList<Guestvip> result) {
            super.onPostExecute(result);
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
            if (result != null) {
                list = result;
                // A collect flag of 1 means this ware is already liked.
                if (ISCOLLECT == 1) {
                    likeBtn.setLiked(true);
                } else {
                    likeBtn.setLiked(false);
                }
                // 显示状态图
                if (ISAPPRAISE == 1) {
                    // The appraise button's background reflects whether an evaluation exists:
                    // icon_fensuo1 for 1, icon_fensuo0 otherwise.
                    otherSeeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fensuo1));
                } else {
                    otherSeeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fensuo0));
                }

                // A count of 0 shows the empty block textViewfy03; any other count shows
                // textViewfy05 with the number. The RxBus handlers apply the same rule.
                if (ORDAMT == 0) {
                    textViewfy05.setVisibility(View.GONE);
                    textViewfy03.setVisibility(View.VISIBLE);
                } else {
                    textViewfy05.setVisibility(View.VISIBLE);
                    textViewfy03.setVisibility(View.GONE);
                    myShimmerTextView.setText("" + ORDAMT);
                }

                warenameTxt.setAnimatedText(warenameString);
                warenoTxt.setText(wareno);
                // "#0.00" keeps at least one integer digit and exactly two decimals: 5 becomes
                // "5.00" and 0.5 becomes "0.50".
                DecimalFormat df = new DecimalFormat("#0.00");
                currmoney = Double.valueOf(priceString);
                priceTxt.setText(df.format(Double.parseDouble(priceString)));
                brandTxt.setText(warenameString);
                underwarenoTxt.setText(wareno);
                waretypeTxt.setText(waveString);
                // Year and season are joined with no separator.
                shangshidadeTxt.setText(prodyearString + seasonnameString);
                colorTxt.setText(colorString);
                sizeTxt.setText(sizeString);
                typeTxt.setText(typeString);

                // The remark counts as empty once AppUtility.filterNbspAndBr has stripped it; in
                // that case the detailBtn2 image is shown instead of text.
                if (AppUtility.filterNbspAndBr(markString).equals("")) {
                    detailBtn2.setVisibility(View.VISIBLE);
                    Log.v("lk", "为空");
                } else {
                    remarkTxt.setText(markString);
                    detailBtn2.setVisibility(View.GONE);
                    Log.v("lk", "不为空");
                }

                provNameTv.setText(provName);

                // notice is hidden in both cases; only detailBtn3 depends on whether other wares
                // came back.
                if (otherlist.size() == 0) {
                    notice.setVisibility(View.GONE);
                    detailBtn3.setVisibility(View.VISIBLE);
                } else {
                    notice.setVisibility(View.GONE);
                    detailBtn3.setVisibility(View.GONE);
                }
                // Each fabric row is hidden when its text is empty after filtering; otherwise the
                // text is set and the row keeps its layout visibility.
                if (AppUtility.filterNbspAndBr(mianliaoString).equals("")) {
                    llok2.setVisibility(View.GONE);
                } else {
                    mianliaoTxt.setText(mianliaoString);
                }
                if (AppUtility.filterNbspAndBr(liliaoString).equals("")) {
                    llok3.setVisibility(View.GONE);
                } else {
                    liliaoTxt.setText(liliaoString);
                }

                // Both markers are shown only for the exact string "1".
                if (TJTAG.equals("1")) {
                    showTagTxt.setVisibility(View.VISIBLE);
                } else {
                    showTagTxt.setVisibility(View.GONE);
                }
                if (MUSTBJ.equals("1")) {
                    img_options_delete.setVisibility(View.VISIBLE);
                } else {
                    img_options_delete.setVisibility(View.GONE);
                }
                // The grid adapter gets the other wares plus the pass-through values from the
                // intent.
                adapter = new VipInOrderMeetDetailAdapter(VipInOrderPicDetailActivity.this, otherlist, Orderomepidlist, fromtag, position);
                sizeView.setAdapter(adapter);

                // Picture names are appended to imagePaths, one per returned entry.
                for (int i = 0; i < list.size(); i++) {
                    Guestvip vip = list.get(i);
                    String imagename = vip.getName();
                    imagePaths.add(imagename);
                }
                // With no picture paths, the gallery gets the single-drawable set; otherwise it
                // gets the six-drawable set.
                if (imagePaths.size() == 0) {
                    Log.v("lk", "没有图片");
                    myGallery.start(mContext, imagePaths.toArray(new String[0]), progressBar, imageResId2, 3000,
                            dotLayout, R.drawable.ic_bule_dot, R.drawable.ic_white_dot);

                } else {
                    myGallery.start(mContext, imagePaths.toArray(new String[0]), progressBar, imageResId, 3000,
                            dotLayout, R.drawable.ic_bule_dot, R.drawable.ic_white_dot);
                }
            }
        }

        /**
         * Posts the signed request, parses the response into fields, and returns the picture
         * entries. It returns null on a non-"1" result, a "syserror" response or any exception,
         * after showing a toast or dialog.
         */
        @Override
        protected ArrayList<Guestvip> doInBackground(String... params) {
            // Posts the loading dialog to the UI thread, so it may appear slightly after this call
            // returns.
            showProgressBar();
            String str_url = "http://api-server.example:62210/skyderp/ord?action=getomwareinfo";
            try {
                // Request body: a fixed field, the order-meeting id, the ware id, and the stored
                // id list only when Orderomepidlist is "aa".
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pelvarel", "20150107");
                jsonObject.put("omid", MainActivity.omid);
                jsonObject.put("wareid", wareid);
                if (Orderomepidlist.equals("aa")) {
                    jsonObject.put("omepidlist", oldString);
                }
                // SignatureUtil.getData yields the payload at [0] and the signature at [1]; a null
                // result is thrown so that the catch below shows the network toast.
                String[] signs = SignatureUtil.getData(jsonObject.toString());
                if (signs == null) {
                    throw new NullPointerException("The data is empty!!");
                }
                final URI uri = URI.create(str_url);
                List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                formparams.add(new BasicNameValuePair("data", signs[0]));
                formparams.add(new BasicNameValuePair("sign", signs[1]));
                // The two values are sent as form fields named data and sign.
                final String response = HttpUtils.post(uri, formparams);
                JSONObject json = new JSONObject(response);
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");
                Log.v("lk", json.toString() + "解析的数据");

                // The check searches the whole serialized response, so "syserror" anywhere in it,
                // even inside a value, takes the error path.
                if (!json.toString().contains("syserror")) {
                    // The result code and both arrays are read before the code is checked, so a
                    // missing key throws JSONException and ends in the catch below.
                    final String code = json.getString("result");
                    JSONArray warepicturelistarray = json.getJSONArray("warepicturelist");
                    JSONArray wareotherlistarray = json.getJSONArray("wareotherlist");
                    if (code.equals("1")) {
                        wareno = json.getString("WARENO");
                        priceString = json.getString("RETAILSALE");
                        warenameString = json.getString("WARENAME");
                        markString = json.getString("REMARK");
                        TJTAG = json.getString("TJTAG");
                        MUSTBJ = json.getString("MUSTBJ");
                        waveString = json.getString("WAVENAME");
                        sizeString = json.getString("SIZENAMELIST");
                        colorString = json.getString("COLORNAMELIST");
                        prodyearString = json.getString("PRODYEAR");
                        seasonnameString = json.getString("SEASONNAME");
                        // getInt throws if these values cannot be read as numbers, which also ends
                        // in the catch below.
                        ORDAMT = json.getInt("ORDAMT");
                        SALERANGE = json.getString("SALERANGE");
                        typeString = json.getString("TYPENAME");
                        mianliaoString = json.getString("USERITEM1");
                        liliaoString = json.getString("USERITEM2");
                        provName = json.getString("PROVNAME");
                        ISAPPRAISE = json.getInt("ISAPPRAISE");
                        ISCOLLECT = json.getInt("ISCOLLECT");
                        // The stored price is replaced by the result of AppUtility.getformat
                        // before onPostExecute parses it as a double.
                        priceString = AppUtility.getformat(priceString);

                        // Each other ware becomes a Guestvip of (WAREID, IMAGENAME0, WARENO,
                        // formatted RETAILSALE, WARENO); the local wareno shadows the field, so
                        // the field keeps the main ware's number.
                        for (int i = 0; i < wareotherlistarray.length(); i++) {
                            JSONObject obj = wareotherlistarray.getJSONObject(i);
                            String imageid = obj.getString("WAREID");
                            String imagename = obj.getString("IMAGENAME0");
                            String wareno = obj.getString("WARENO");
                            String RETAILSALE = obj.getString("RETAILSALE");
                            RETAILSALE = AppUtility.getformat(RETAILSALE);

                            vip = new Guestvip(imageid, imagename, wareno, RETAILSALE, wareno);
                            otherlist.add(vip);
                        }

                        // Each picture becomes a Guestvip with IMGID in every slot except the
                        // name, which holds IMAGENAME; onPostExecute reads only the name.
                        for (int i = 0; i < warepicturelistarray.length(); i++) {
                            JSONObject obj = warepicturelistarray.getJSONObject(i);
                            String imageid = obj.getString("IMGID");
                            String imagename = obj.getString("IMAGENAME");

                            vip = new Guestvip(imageid, imagename, imageid, imageid, imageid);
                            list2.add(vip);
                        }

                        return list2;

                    } else {
                        // Any result other than "1" shows a no-data toast and returns no list.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppUtility.showVipInfoToast("无数据");
                            }
                        });
                        return null;
                    }
                } else {
                    // The server error text is shown in a prompt dialog; execution then falls
                    // through to return null.
                    final String syserror = json.getString("syserror");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ShowDialog.showPromptDialog(VipInOrderPicDetailActivity.this, accid,
                                    MainActivity.accname, syserror);
                        }
                    });
                }

            } catch (Exception e) {
                // Network, JSON and signature failures all end here with the same warning toast.
                e.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppUtility.showVipWarningToast("您的网络不佳，请检查连接是否正常");
                    }
                });
            }
            return null;
        }
    }

    /**
     * Starts MyTask; doInBackground reads the wareid field itself rather than the argument passed
     * here.
     */
    private void getGuestIdAndPosition() {
        new MyTask().execute(wareid);
    }

    /**
     * 自定义点击事件
     */
    class MyClick implements View.OnClickListener {

        /**
         * Separate ifs compare view ids, so a single click runs every branch whose id matches.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() == showBack.getId()) {
                // Closes with the slide-down exit animation that onBackPressed also uses.
                finish();
                overridePendingTransition(0, R.anim.push_down_out);
            }
            // Opens the evaluation screen with request code 1; it passes the price as displayed,
            // and either the picture paths or the "bb" tag when there are none. onActivityResult
            // handles the returned result code.
            if (v.getId() == otherSeeBtn.getId()
                    || v.getId() == showpinjiaTxt.getId()) {
                Intent intent = new Intent(VipInOrderPicDetailActivity.this, VipInSuggestEvaluationActivity.class);
                intent.putExtra("wareid", wareid);
                intent.putExtra("wareno", wareno);
                intent.putExtra("warenameString", warenameString);
                intent.putExtra("priceString", priceTxt.getText().toString().trim());
                intent.putExtra("ISAPPRAISE", ISAPPRAISE);
                if (imagePaths.size() == 0) {
                    intent.putExtra("pictag", "bb");
                } else {
                    intent.putStringArrayListExtra("imagePaths", imagePaths);
                }

                startActivityForResult(intent, 1);
            }

            // The buy button and both count blocks open the order-detail screen with the same
            // pass-through values as the grid adapter.
            if (v.getId() == detailBtn.getId() || v.getId() == textViewfy05.getId() ||
                    v.getId() == textViewfy09.getId()
                    ) {
                Intent intent = new Intent(VipInOrderPicDetailActivity.this, VipInOrderBuyDetailActivity.class);
                intent.putExtra("wareid", wareid);
                intent.putExtra("fromtag", fromtag);
                intent.putExtra("position", position);
                intent.putExtra("Orderomepidlist", Orderomepidlist);
                startActivity(intent);
            }
        }
    }

    /**
     * 在主线程显示加载对话框
     */
    public void showProgressBar() {

        // Callers are worker threads, so the dialog is created and shown on the UI thread; each
        // call replaces the shared field that the dismissal code later reads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog = LoadingDialog.getLoadingDialog(VipInOrderPicDetailActivity.this);
                dialog.show();
            }
        });
    }

    /**
     * 图片和详情等列表切换
     *
     * @param index
     */
    public void showItem(int index) {
        // Indexes other than 0, 1 and 2 leave all three panels unchanged.
        if (index == 0) {
            onerl.setVisibility(View.VISIBLE);
            tworl.setVisibility(View.GONE);
            threerl.setVisibility(View.GONE);
        } else if (index == 1) {
            onerl.setVisibility(View.GONE);
            tworl.setVisibility(View.VISIBLE);
            threerl.setVisibility(View.GONE);
        } else if (index == 2) {
            onerl.setVisibility(View.GONE);
            tworl.setVisibility(View.GONE);
            threerl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * LikeButton callback; starts the add-collect request, whose failure path sets the button back
     * to unliked.
     */
    @Override
    public void liked(LikeButton likeButton) {
        //收藏
        likeTo();
    }

    /**
     * LikeButton callback; starts the remove-collect request, whose failure path sets the button
     * back to liked.
     */
    @Override
    public void unLiked(LikeButton likeButton) {
        //取消收藏
        unLikedTo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1:
                if (ISAPPRAISE == 1) {
                    otherSeeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fensuo0));
                } else {
                    otherSeeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fensuo0));
                }
                ISAPPRAISE = 0;
                // Replays the appraise button's entrance slide so the new icon is noticed.
                slideAppraiseBtn(otherSeeBtn);
                break;

            case 2:
                if (ISAPPRAISE == 1) {
                    otherSeeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fensuo1));
                } else {
                    otherSeeBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_fensuo1));
                }
                ISAPPRAISE = 1;
                slideAppraiseBtn(otherSeeBtn);
                break;

            default:
                break;
        }
    }

    /**
     * The same translation and timing as the appraise action in animateEntrance, played on its
     * own.
     */
    private void slideAppraiseBtn(ImageButton appraiseBtn) {
        final PropertyAction appraiseAction = PropertyAction.newPropertyAction(appraiseBtn)
                .translationX(300)
                .duration(1550)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        Player.init().animate(appraiseAction).play();

    }

    /**
     * 收藏
     */
    public void likeTo() {
        // Runs on a new thread; the request has the same shape as MyTask's, aimed at the
        // add-collect action, and every outcome dismisses the shared dialog on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                String str_url = "http://api-server.example:62210/skyderp/ord?action=addomcollect";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel", "20150107");
                    jsonObject.put("omid", MainActivity.omid);
                    jsonObject.put("wareid", wareid);
                    String[] signs = SignatureUtil.getData(jsonObject.toString());
                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    }
                    final URI uri = URI.create(str_url);
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    formparams.add(new BasicNameValuePair("data", signs[0]));
                    formparams.add(new BasicNameValuePair("sign", signs[1]));
                    final String response = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(response);
                    Log.v("lk", json.toString());
                    if (!json.toString().contains("syserror")) {
                        // A non-numeric result makes parseInt throw, which ends in the catch and
                        // the network toast.
                        final Integer result = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");

                        // On success the button is confirmed as liked and a centred toast is shown
                        // with an icon.
                        if (result == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    likeBtn.setLiked(true);
                                    toast = Toast.makeText(VipInOrderPicDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    // Casts the toast's view to LinearLayout and puts the icon at
                                    // index 0, before the existing children.
                                    LinearLayout toastView = (LinearLayout) toast.getView();
                                    ImageView imageCodeProject = new ImageView(getApplicationContext());
                                    imageCodeProject.setImageResource(R.drawable.icon_fensuo1);
                                    toastView.addView(imageCodeProject, 0);
                                    toast.show();
                                }
                            });
                        } else {
                            // On refusal the server message is shown and the button is set back to
                            // unliked, undoing the tap.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    Toast.makeText(VipInOrderPicDetailActivity.this, msg,
                                            Toast.LENGTH_SHORT).show();
                                    likeBtn.setLiked(false);
                                }
                            });
                        }
                    } else {
                        // A server error is shown in a prompt dialog; the button keeps the state
                        // the tap gave it.
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInOrderPicDetailActivity.this, MainActivity.accid,
                                        MainActivity.accname, syserror);
                            }
                        });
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
     * 取消收藏
     */
    public void unLikedTo() {
        // Mirrors likeTo against the remove-collect action; on success the button stays unliked,
        // and on refusal it is set back to liked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                String str_url = "http://api-server.example:62210/skyderp/ord?action=delomcollect";
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pelvarel", "20150107");
                    jsonObject.put("omid", MainActivity.omid);
                    jsonObject.put("wareid", wareid);
                    String[] signs = SignatureUtil.getData(jsonObject.toString());
                    if (signs == null) {
                        throw new NullPointerException("The data is empty!!");
                    }
                    final URI uri = URI.create(str_url);
                    List<NameValuePair> formparams = new ArrayList<NameValuePair>();
                    formparams.add(new BasicNameValuePair("data", signs[0]));
                    formparams.add(new BasicNameValuePair("sign", signs[1]));
                    final String response = HttpUtils.post(uri, formparams);
                    JSONObject json = new JSONObject(response);
                    Log.v("lk", json.toString());
                    if (!json.toString().contains("syserror")) {
                        final Integer result = Integer.parseInt(json.getString("result"));
                        final String msg = json.getString("msg");

                        if (result == 1) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    likeBtn.setLiked(false);
                                    toast = Toast.makeText(VipInOrderPicDetailActivity.this, "取消收藏成功", Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    LinearLayout toastView = (LinearLayout) toast.getView();
                                    ImageView imageCodeProject = new ImageView(getApplicationContext());
                                    imageCodeProject.setImageResource(R.drawable.icon_fensuo1);
                                    toastView.addView(imageCodeProject, 0);
                                    toast.show();

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LoadingDialog.setLoadingDialogDismiss(dialog);
                                    Toast.makeText(VipInOrderPicDetailActivity.this, msg,
                                            Toast.LENGTH_SHORT).show();
                                    likeBtn.setLiked(true);
                                }
                            });
                        }
                    } else {
                        final String syserror = json.getString("syserror");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.setLoadingDialogDismiss(dialog);
                                ShowDialog.showPromptDialog(VipInOrderPicDetailActivity.this, MainActivity.accid,
                                        MainActivity.accname, syserror);
                            }
                        });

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
     * Listens on the shared RxBus for count updates from other screens and flips between the empty
     * block and the count block; for example, info "3" shows textViewfy05 with "3", and info "0"
     * shows textViewfy03.
     */
    private void _rxSubscription() {
        Subscription subscription = RxBus.newInstance().toObservable().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof CartModiWayEvent) {
                    CartModiWayEvent cartEvent = (CartModiWayEvent) event;
                    String sum = cartEvent.getInfo();
                    int position = cartEvent.getTag();
                    // A cart event tagged 10000 is only logged; any other tag applies the count.
                    if (position == 10000) {
                        Log.v("lk", "订单管理回来了");
                    } else {
                        if (sum.equals("0")) {
                            Log.v("lk", "订单管理回来了" + sum);
                            textViewfy05.setVisibility(View.GONE);
                            textViewfy03.setVisibility(View.VISIBLE);
                        } else {
                            textViewfy05.setVisibility(View.VISIBLE);
                            textViewfy03.setVisibility(View.GONE);
                            myShimmerTextView.setText("" + sum);
                            Log.v("lk", "图片详情回来了" + sum);
                        }
                    } 
                } else if (event instanceof SlideShanpinWayEvent) {
                    SlideShanpinWayEvent slideEvent = (SlideShanpinWayEvent) event;
                    Log.v("lk", "图片详情修改数量0");
                    String sum = slideEvent.getInfo();
                    int position = slideEvent.getTag();
                    // Both tag branches apply the same count rule; the tag only changes what is
                    // logged.
                    if (position == 10000) {
                        Log.v("lk", "从收藏里面过来的");
                        if (sum.equals("0")) {
                            Log.v("lk", "图片详情回来了" + sum);
                            textViewfy05.setVisibility(View.GONE);
                            textViewfy03.setVisibility(View.VISIBLE);
                        } else {
                            textViewfy05.setVisibility(View.VISIBLE);
                            textViewfy03.setVisibility(View.GONE);
                            myShimmerTextView.setText("" + sum);
                            Log.v("lk", "图片详情回来了" + sum);
                        }
                    } else {
                        if (sum.equals("0")) {
                            Log.v("lk", "图片详情回来了" + sum);
                            textViewfy05.setVisibility(View.GONE);
                            textViewfy03.setVisibility(View.VISIBLE);
                        } else {
                            textViewfy05.setVisibility(View.VISIBLE);
                            textViewfy03.setVisibility(View.GONE);
                            myShimmerTextView.setText("" + sum);
                            Log.v("lk", "图片详情回来了" + sum);
                        }
                    }
                } else if (event instanceof ShaoMaWayEvent) {
                    // Scan events carry no tag check; their count is applied directly.
                    ShaoMaWayEvent scanEvent = (ShaoMaWayEvent) event;
                    Log.v("lk", "从扫码过来的");
                    String sum = scanEvent.getInfo();
                    //如果合计为0，则隐藏，否则显示；
                    if (sum.equals("0")) {
                        Log.v("lk", "从扫码过来的" + sum);
                        textViewfy05.setVisibility(View.GONE);
                        textViewfy03.setVisibility(View.VISIBLE);
                    } else {
                        textViewfy05.setVisibility(View.VISIBLE);
                        textViewfy03.setVisibility(View.GONE);
                        myShimmerTextView.setText("" + sum);
                        Log.v("lk", "从扫码过来的" + sum);
                    }
                }

            }
        });

        // Kept so onDestroy can stop the listener.
        addSubscription(subscription);
    }

    /**
     * Creates the composite on first use and then adds to it.
     */
    private void addSubscription(Subscription subscription) {
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscription);
    }

    /**
     * 注销订阅
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        shimmer.cancel();

        if (_subscription != null)
            _subscription.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, R.anim.push_down_out);
    }

}
