/*
 * Shows the details of one work order in a pull-to-zoom layout with animated entrance. onCreate
 * first builds the header, zoom and content views in code, then binds fields, then copies the
 * order values that MainActivity holds in static fields into this class's statics. It finally
 * fills the texts, loads the two images and starts shimmer, ripple and slide animations. The
 * shimmers started in initView are cancelled in onDestroy, and showProgressBar can be called from
 * any thread to show one reused loading dialog.
 */
package com.pelvarel.skydorder.dev.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.application.MyApplication;
import com.pelvarel.skydorder.dev.utils.CommonUtils;
import com.pelvarel.skydorder.dev.utils.LoadingDialog;
import com.pelvarel.skydorder.dev.view.ImageView.CircleImageView;
import com.pelvarel.skydorder.dev.view.colorForDrawer.PullToZoomScrollViewEx;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.skyfishjy.library.RippleBackground;

/*
 * 类名：VipInOrderItemActivity
 * 类描述：工单详情界面
 */
public class VipInOrderItemActivity extends BaseActivity {
    /**
     * These are static rather than per instance, so they outlive this screen and are shared with
     * any other instance. initData overwrites only the fields it copies and leaves the others with
     * whatever was set before.
     */
    public static String epid, accid, accname, gLevelid, epno, epname, levelname, custid, accdate, locked, tag, value,
            imageName, omid, omname, omadress, omremark, omtel, omlinkman, omenddate, housename, ombengindate, daterange,
            logoname, omagename, tel, address, menuDate, onHouseName,onHouseId,qxpublic,qxcs,tishi;

    public static String accesskey;

    public static int validday;  //权限有效天数
    @BindView(R.id.call_add)
    TextView showPlanTxt;        //显示设备标题文本框
    @BindView(R.id.ib_brand)
    CircleImageView showPic;     //显示头像
    @BindView(R.id.showimage)
    ImageView showimage;         //背景图片
    @BindView(R.id.ib_left)
    ImageButton back_btn;
    @BindView(R.id.llom4)
    RelativeLayout llom6;
    @BindView(R.id.textView666)
    ShimmerTextView omnameTxt;
    @BindView(R.id.textView8)
    ShimmerTextView warmingTxt;
    @BindView(R.id.textView6)
    TextView omremarkTxt;
    @BindView(R.id.et_brand)
    TextView ombeginTxt;
    @BindView(R.id.et_brand8)
    TextView omplaceTxt;
    @BindView(R.id.textview70)
    TextView omtishiTxt;
    @BindView(R.id.content)
    RippleBackground rippleBackground;

    /**
     * Created on the first showProgressBar call and reused afterwards.
     */
    private Dialog dialog;
    private PullToZoomScrollViewEx scrollView;
    private Shimmer shimmer, warmingShimmer;
    private Context mContext;
    private int layoutHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because loadViewForCode looks up the scroll view in it.
        setContentView(R.layout.activity_pull_to_zoom_scroll_view);
        loadViewForCode(); //ZoomView 没有在XML中声明，只能通过代码实现
        MyApplication.listActivity.add(this);
        CommonUtils.translucentSystemBar(VipInOrderItemActivity.this);
        // Bound after loadViewForCode so the views inflated there are attached when each required
        // id is looked up, and bound before initData and initView, which use the fields.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData() {
        getIntent();
        mContext = VipInOrderItemActivity.this;
        // Values are read from MainActivity's statics, not from the intent, so they reflect
        // whatever MainActivity held when this screen opened.
        epid = MainActivity.epid;
        accid = MainActivity.accid;
        accname = MainActivity.accname;
        omname = MainActivity.omname;
        omremark = MainActivity.omremark;
        omadress = MainActivity.omadress;
        ombengindate = MainActivity.ombengindate;
        omenddate = MainActivity.omenddate;
        daterange = MainActivity.daterange;
        omlinkman = MainActivity.omlinkman;
        omtel = MainActivity.omtel;
        tishi = MainActivity.tishi;
        logoname = MainActivity.logoname;
        omagename = MainActivity.omagename;
    }

    private void initView() {
        scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        shimmer = new Shimmer();
        shimmer.start(omnameTxt);
        // A Shimmer keeps only the animator it started last, so each text has its own.
        warmingShimmer = new Shimmer();
        warmingShimmer.start(warmingTxt);
        // Both image names are appended to the same base path. Glide shows the placeholder while
        // loading and the same drawable on failure.
        String headImg = "http://dfs.example/image/" + omagename;
        String logo = "http://dfs.example/image/" + logoname;
        Glide.with(mContext).load(logo).placeholder(R.drawable.icon_head).error(R.drawable.icon_head).crossFade().into(showPic);
        Glide.with(mContext).load(headImg).placeholder(R.drawable.head).error(R.drawable.head).crossFade().into(showimage);
        ombeginTxt.setText(daterange);
        omnameTxt.setText(omname);
        omremarkTxt.setText(omremark);
        omplaceTxt.setText(omadress);
        omtishiTxt.setText(tishi);
        // The handler is created on the main thread, so the ripple starts there 1300 ms after
        // setup, while the slide animation below is already under way.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rippleBackground.startRippleAnimation();
            }
        }, 1300);
        AnimationSet animationSet = new AnimationSet(true);
        // Only the Y delta changes: it starts at 1.0 of the view's own height and ends at 0. Over
        // 1500 ms the panel moves up into the place the layout gave it, for example from 300 px
        // lower for a 300 px tall panel.
        final TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1500);
        animationSet.addAnimation(translateAnimation);
        llom6.startAnimation(animationSet);
        animateEntrance(showPic, back_btn, showimage);
        ScrollView pullRoot = (ScrollView) scrollView.getPullRootView();
        // The button is looked up under the scroll view's pull root, and tapping it just closes
        // this screen.
        pullRoot.findViewById(R.id.btn_save_gv_m).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        int screenWidth = dm.widthPixels;
        // The header spans the screen width and a quarter of its height: 4 * (h / 16.0F) on a 1920
        // px screen gives 480, truncated to int.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
                (int) (4 * (screenHeight / 16.0F)));
        scrollView.setHeaderLayoutParams(headerParams);
    }


    /**
     * The shimmers repeat without end and their animators hold the texts, so they are cancelled
     * with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        shimmer.cancel();
        warmingShimmer.cancel();
    }

    /**
     * 显示进度栏
     */
    public void showProgressBar() {
        // Posted to the UI thread so callers on worker threads can use it. The dialog is built
        // once, then shown again on later calls.
        runOnUiThread(new Runnable() {
            public void run() {
                if (dialog != null) {
                    dialog.show();
                } else {
                    dialog = LoadingDialog.getLoadingDialog(VipInOrderItemActivity.this);
                    dialog.show();
                }
            }
        });
    }
    /**
     * Builds one property action per view, each with an accelerate-decelerate curve. The two
     * images get -700 px on Y over 1550 and 1600 ms, and the back button -200 px over 1550 ms. All
     * three are handed to one Player and started with play().
     */
    private void animateEntrance(ImageView imageView, ImageButton back,ImageView image) {
        PropertyAction picAction = PropertyAction.newPropertyAction(imageView)
                .translationY(-700)
                .duration(1550)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        PropertyAction imageAction = PropertyAction.newPropertyAction(image)
                .translationY(-700)
                .duration(1600)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        PropertyAction backAction = PropertyAction.newPropertyAction(back)
                .translationY(-200)
                .duration(1550)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();

        Player.init()
                .animate(picAction)
                .animate(imageAction)
                .animate(backAction)
                .play();
    }

    private void loadViewForCode() {
        // This is a local lookup, since the scrollView field is only assigned later in initView.
        // The three views are inflated without a parent and handed to the scroll view, which
        // places them.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) findViewById(R.id.scroll_view);
        View headView = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null, false);
        View zoomView = LayoutInflater.from(this).inflate(R.layout.profile_zoom_view, null, false);
        View contentView = LayoutInflater.from(this).inflate(R.layout.profile_content_view, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }
}
