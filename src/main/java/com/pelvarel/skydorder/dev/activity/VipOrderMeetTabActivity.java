/*
 * Shows four child activities as tabs in a TabHost (goods, cart, analysis, personal center) and
 * switches them from a custom bottom bar. Each bar change stores the chosen tag in the static
 * TAB_TAG and selects that tab by tag. A repeat visit to the cart tab posts a refresh event on the
 * RxBus. The activity also listens on the bus to slide the llom bar out and back, and it
 * unsubscribes in onDestroy. The window is made secure, and on KitKat and later the status bar is
 * made translucent and tinted.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.eftimoff.androidplayer.Player;
import com.eftimoff.androidplayer.actions.property.PropertyAction;
import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabEvent;
import com.pelvarel.skydorder.dev.rxbus.HomepageTabGoneEvent;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.cartRefreshEvent;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;
import com.pelvarel.skydorder.dev.view.BottomTabLayout;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class VipOrderMeetTabActivity extends TabActivity {
    private Context mContext;
    private String TAG = VipOrderMeetTabActivity.class.getSimpleName();
    /**
     * Tag of the tab last chosen from the bottom bar; being static, it is shared by every instance
     * and stays null until the first tab change.
     */
    public static String TAB_TAG;
    /**
     * These tags link each bottom-bar button to a tab in the host; setupIntent and the listener
     * must use the same strings, because setCurrentTabByTag looks tabs up by them.
     */
    public static final String TAB_TAG_CART_LIST = "TAB_TAG_CART_LIST";
    public static final String TAB_TAG_DRIVER_SHANPIN = "TAB_TAG_DRIVER_SHANPIN";
    public static final String TAB_TAG_FENXI_LIST = "TAB_TAG_FENXI_LIST";
    public static final String TAB_TAG_CENTER = "tab_tag_center";
    private BottomTabLayout mainTab;
    private TabHost tabHost;

    private Intent wareIntent;
    private Intent cartIntent;
    private Intent analysisIntent;
    private Intent centerIntent;

    /**
     * Bar that the bus events slide away and back; it is assigned in findView, before the
     * subscription that uses it is made.
     */
    private RelativeLayout llom;

    /**
     * cartTag records whether the cart tab has been shown once, so that only later selections ask
     * it to refresh; findView resets both flags to false.
     */
    private boolean cartTag = false;
    private boolean fenxiTag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_order_meet_tab);

        mContext = this;

        // 沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.base_vipbg);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        initView();
    }


    /**
     * The listener is attached before setupIntent assigns tabHost, so no check change may reach it
     * before then. findView runs before RxBusObservers so llom is set when events arrive, and
     * prepareIntent runs before setupIntent because the tab specs read the intents.
     */
    private void initView() {
        mainTab = (BottomTabLayout) findViewById(R.id.bottom_tab_layout);
        mainTab.setOnCheckedChangeListener(changeListener);
        findView();
        RxBusObservers();
        prepareIntent();
        setupIntent();
    }

    private void prepareIntent() {
        wareIntent = new Intent(this, VipInOrderActivity.class);
        cartIntent = new Intent(this, VipInOrderShopCatActivity.class);
        analysisIntent = new Intent(this, VipInOrderanAnlyzeCatActivity.class);
        centerIntent = new Intent(this, VipInOrderMeetpersonCenterActivity.class);
    }

    /**
     * Tabs are added in the order goods, cart, analysis, center; the host makes the first one
     * added its current tab.
     */
    private void setupIntent() {
        tabHost = this.getTabHost();

        tabHost.addTab(buildTabSpec(TAB_TAG_DRIVER_SHANPIN,
                R.string.two, R.drawable.ic_launcher,
                this.wareIntent));
        tabHost.addTab(buildTabSpec(TAB_TAG_CART_LIST,
                R.string.threesearch, R.drawable.ic_launcher,
                this.cartIntent));
        tabHost.addTab(buildTabSpec(TAB_TAG_FENXI_LIST,
                R.string.foursearch, R.drawable.ic_launcher,
                this.analysisIntent));
        tabHost.addTab(buildTabSpec(TAB_TAG_CENTER,
                R.string.center, R.drawable.ic_launcher,
                this.centerIntent));
    }


    /**
     * The indicator shows the string resource resLabel and the drawable resIcon, and the tab
     * content is the activity that the intent starts.
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
        return this.tabHost.newTabSpec(tag).setIndicator(getString(resLabel),
                getResources().getDrawable(resIcon)).setContent(content);
    }

    private void findView() {
        cartTag = false;
        fenxiTag = false;
        llom = (RelativeLayout) findViewById(R.id.linearLayout4);
        // Marks the goods button as selected, so the bar matches the first tab the host shows.
        mainTab.findViewById(R.id.bottom_tab_driver_search).setSelected(true);
    }

    /**
     * Maps each bar button id to a tab tag, stores it in TAB_TAG and switches the host; an
     * unlisted id leaves TAB_TAG unchanged and is only logged. The bottom_tab_center button opens
     * the analysis tab, and bottom_tab_personcenter opens the center tab.
     */
    BottomTabLayout.OnCheckedChangeListener changeListener = new BottomTabLayout.OnCheckedChangeListener() {
        @Override
        public void OnCheckedClick(View checkview) {
        }

        @Override
        public void OnCheckedChange(View checkview) {
            switch (checkview.getId()) {
                case R.id.bottom_tab_driver_search:
                    VipOrderMeetTabActivity.TAB_TAG = VipOrderMeetTabActivity.TAB_TAG_DRIVER_SHANPIN;
                    tabHost.setCurrentTabByTag(VipOrderMeetTabActivity.TAB_TAG);
                    break;
                case R.id.bottom_tab_order_list:
                    VipOrderMeetTabActivity.TAB_TAG = VipOrderMeetTabActivity.TAB_TAG_CART_LIST;
                    tabHost.setCurrentTabByTag(VipOrderMeetTabActivity.TAB_TAG);
                    // The first visit only logs, since the child activity has just been created;
                    // later visits post cartRefreshEvent(0, "tag1"), and only when the bus reports
                    // an observer.
                    if (!cartTag) {
                        Log.v("lk", "第一次进去");
                    } else {
                        if (RxBus.newInstance().hasObservable()) {
                            RxBus.newInstance().send(new cartRefreshEvent(0, "tag1"));
                        }
                    }
                    cartTag = true;
                    break;
                case R.id.bottom_tab_center:
                    VipOrderMeetTabActivity.TAB_TAG = VipOrderMeetTabActivity.TAB_TAG_FENXI_LIST;
                    tabHost.setCurrentTabByTag(VipOrderMeetTabActivity.TAB_TAG);
                    fenxiTag = true;
                    break;
                case R.id.bottom_tab_personcenter:
                    VipOrderMeetTabActivity.TAB_TAG = VipOrderMeetTabActivity.TAB_TAG_CENTER;
                    tabHost.setCurrentTabByTag(VipOrderMeetTabActivity.TAB_TAG);
                    break;
                default:
                    break;
            }
            Log.d(TAG, "TAB_TAG:" + VipOrderMeetTabActivity.TAB_TAG);
        }
    };

    // 设置全透明状态栏
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        // OR sets the translucent-status bit and AND with its complement clears it, leaving every
        // other window flag as it was; setAttributes then applies the edited parameters.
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
     * Takes every bus event. HomepageTabEvent slides llom by translationX 400 over 550 ms and
     * hides it, HomepageTabGoneEvent shows it and slides it by -400 over 250 ms, and other event
     * types are ignored.
     */
    private void RxBusObservers() {
        Subscription subscription = RxBus.newInstance().toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object event) {
                        if (event instanceof HomepageTabEvent) {
                            Log.v("lk", "结果为打开");
                            slideBarAway(llom);
                            llom.setVisibility(View.GONE);
                        } else if (event instanceof HomepageTabGoneEvent) {
                            Log.v("lk", "结果为关闭");
                            llom.setVisibility(View.VISIBLE);
                            slideBarBack(llom);
                        }
                    }
                });
        // The subscription is kept in the composite so that onDestroy can end it; until then the
        // bus keeps calling into this activity and its views.
        addSubscription(subscription);
    }

    private CompositeSubscription _subscription;

    /**
     * add your subscription to a comositeSubscription so you can unsubscribe
     * all at once
     * @param subscription
     */
    private void addSubscription(Subscription subscription) {
        // The composite is created lazily, on the first subscription added.
        if (_subscription == null) {
            _subscription = new CompositeSubscription();
        }
        _subscription.add(subscription);
    }

    /**
     * ensure we unsubscribe!
     * So when you come at the root rx and call unsubscribe, it will unsubscribe all!
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The composite is still null when no subscription was ever added.
        if (_subscription != null) {
            _subscription.unsubscribe();
        }
    }

    /**
     * Builds one property animation on the given view and plays it; the 400 offset and 550 ms
     * duration here pair with the -400 and 250 ms in slideBarBack.
     */
    private void slideBarAway(RelativeLayout llom) {
        PropertyAction slideAction = PropertyAction.newPropertyAction(llom)
                .translationX(400)
                .duration(550)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        Player.init()
                .animate(slideAction)
                .play();
    }

    private void slideBarBack(RelativeLayout llom) {
        PropertyAction slideAction = PropertyAction.newPropertyAction(llom)
                .translationX(-400)
                .duration(250)
                .interpolator(new AccelerateDecelerateInterpolator())
                .build();
        Player.init()
                .animate(slideAction)
                .play();
    }
}
