/*
 * Shows a two-page ViewPager with a radio-button tab bar and a sliding indicator, and a toolbar
 * that switches between its normal buttons and a search bar. Tab clicks and page changes go
 * through doSelect, which syncs the checked button, the pager page and the indicator animation,
 * then restores the search text saved for that page. Searches go out over RxBus as
 * SearchEventCartDetail, with type 0 for page 0 and type 2 for page 1, and only when the bus has
 * an observer. The preference keys TOTALDETAIL (page 0) and SORTDETAIL (page 1) hold the per-page
 * text and are cleared on creation and on each back path.
 */
package com.pelvarel.skydorder.dev.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetSortFragment2;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetTotalFragment2;
import com.pelvarel.skydorder.dev.rxbus.RxBus;
import com.pelvarel.skydorder.dev.rxbus.SearchEventCartDetail;
import com.pelvarel.skydorder.dev.utils.AppUtility;
import com.pelvarel.skydorder.dev.utils.PrefUtility;
import com.pelvarel.skydorder.dev.utils.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

public class VipInOrderShopCatMoreCustActivity extends VipBaseOrderActivity {
    // 上一个选中的页签位置
    private int oldIndex = 1;
    //第一步，第三步两种类型的搜索
    @BindView(R.id.rl_search)
    RelativeLayout searchrl;  //搜索布局视图
    @BindView(R.id.txt_search)
    TextView searchTxt;  //确认搜索
    @BindView(R.id.edt_search)
    EditText searchEdt;  //搜索框
    //功能键
    @BindView(R.id.img_btn_class2)
    ImageButton search_btn;  //搜索按钮
    @BindView(R.id.img_btn_class)
    ImageButton back_btn;  //返回
    @BindView(R.id.cart)
    TextView cartTxt;
    @BindView(R.id.img_search)
    ImageView search_img;
    //viewpage
    @BindViews({R.id.rbtn_order, R.id.rbtn_overdue_mycoupon})
    List<RadioButton> radioButtons;
    @BindView(R.id.txt_indicator)
    TextView indicatorTxt;
    @BindView(R.id.vp_coupons_mycoupon)
    ViewPager infoViewPager;
    /**
     * The selected page index. It starts from the intent extra "index", is updated by doSelect,
     * doAnimation and the search handlers, and picks the event type in the keyboard search
     * listener.
     */
    private int value;
    /**
     * A quarter of the screen width in pixels, set by initIndicator. It is the indicator's width,
     * and twice it is one tab's width.
     */
    private int offSet;
    /**
     * Hold the text read from preferences by showEd and showEd2 for page 0 (onefindBox) and page 1
     * (threefindBox).
     */
    private String onefindBox,twofindBox,threefindBox;

    private ShopWareDisplayViewPagerAdapter viewPagerAdapter;
    private Context mContext;
    /**
     * Set in onCreate to the newest activity and returned by getInstance.
     */
    private static VipInOrderShopCatMoreCustActivity instance = null;

    /**
     * The order matters: setContentView comes before ButterKnife.bind, and bind comes before
     * initView touches the fields. value is read before initViewPager uses it as the start page,
     * and initIndicator sets offSet before any doAnimation.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_in_order_shop_cat_more_cust);
        ButterKnife.bind(this);
        value = getIntent().getIntExtra("index", 0);
        this.instance = this;
        // The translucent status flag needs API 19, so older versions skip it and only the tint
        // manager runs.
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);// enable status bar tint
        tintManager.setStatusBarTintResource(R.color.base_vipbg);//set a custom tint color for all system bars
        initView();
        initIndicator();
        initViewPager();
    }

    public static VipInOrderShopCatMoreCustActivity getInstance() {
        return instance;
    }


    public void initView() {
        mContext = this;
        // Clearing both saved texts on entry starts each visit with no remembered search for
        // either page.
        PrefUtility.put("SORTDETAIL","");
        PrefUtility.put("TOTALDETAIL","");

        //设置软键盘为搜索键
        searchEdt.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            // Only the keyboard's search action sends a search. It relies on value matching the
            // shown page and sends the untrimmed text. Returning false leaves the IME's default
            // handling in place.
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    switch (value){
                        //第一步搜索
                        case 0:
                            // The event is sent only when RxBus reports an observer, so a search
                            // made before anything subscribes is dropped.
                            if (RxBus.newInstance().hasObservable())
                                RxBus.newInstance().send(new SearchEventCartDetail(0, searchEdt.getText().toString()));
                            Log.v("lk", "到了第一步"+value);
                            break;
                        //，第三步搜索
                        case 1:
                            if (RxBus.newInstance().hasObservable())
                                RxBus.newInstance().send(new SearchEventCartDetail(2, searchEdt.getText().toString()));
                            Log.v("lk", "到了第san步"+value);
                            break;
                    }

                }
                return false;
            }

        });

    }


    /**
     * Clears both saved texts before leaving, just like the back key does in onKeyDown.
     */
    @OnClick(R.id.img_btn_class)
    void onBack() {
        PrefUtility.put("SORTDETAIL","");
        PrefUtility.put("TOTALDETAIL","");
        onBackPressed();
    }

    @OnClick(R.id.img_search)
    void onSearch() {
        // Reads the page from the pager instead of trusting value, then sends the trimmed text.
        // For example, "  shoes " on page 1 becomes SearchEventCartDetail(2, "shoes").
        value = infoViewPager.getCurrentItem();
        switch (value){
            //第一步搜索
            case 0:
                if (RxBus.newInstance().hasObservable())
                    RxBus.newInstance().send(new SearchEventCartDetail(0, searchEdt.getText().toString().trim()));

                break;
            //，第三步搜索
            case 1:
                if (RxBus.newInstance().hasObservable())
                    RxBus.newInstance().send(new SearchEventCartDetail(2, searchEdt.getText().toString().trim()));

                break;
        }
    }

    @OnClick(R.id.txt_search)
    void onSearchgo() {
        // Closes the search bar and empties the field before the field is read, so the event sent
        // for the current page carries an empty string.
        quxiaoshosuo();
        searchEdt.setText("");
        value = infoViewPager.getCurrentItem();
        switch (value){
            //第一步搜索
            case 0:
                if (RxBus.newInstance().hasObservable())
                    RxBus.newInstance().send(new SearchEventCartDetail(0, searchEdt.getText().toString().trim()));

                break;
            //，第三步搜索
            case 1:
                if (RxBus.newInstance().hasObservable())
                    RxBus.newInstance().send(new SearchEventCartDetail(2, searchEdt.getText().toString().trim()));
                break;
        }

    }

    @OnClick(R.id.img_btn_class2)
    void onSearchk() {
        // Opens the search bar and refills it with the current page's saved text, without sending
        // a search.
        shousuo();//点击小标签展出searchrl
        //显示上次搜索的字段
        showEd2();

    }

    //开始搜索
    public void shousuo()
    {
        // Hides the back, cart and search buttons while the bar shows. quxiaoshosuo undoes both
        // steps.
        hintOther();//隐藏其他的功能布局
        visiSearch();//显示searchrl
    }

    //隐藏的按钮
    public void hintOther()
    {
        back_btn.setVisibility(View.GONE);
        cartTxt.setVisibility(View.GONE);
        search_btn.setVisibility(View.GONE);
    }

    //显示搜索框
    public void visiSearch()
    {
        searchrl.setVisibility(View.VISIBLE);
        searchTxt.setVisibility(View.VISIBLE);
    }

    //取消搜索
    public void quxiaoshosuo()
    {
        hintSearch();
        visiOther();
    }

    //隐藏搜索框
    public void hintSearch()
    {
        searchrl.setVisibility(View.GONE);
        searchTxt.setVisibility(View.GONE);
    }

    //显示其他按钮
    public void visiOther()
    {
        back_btn.setVisibility(View.VISIBLE);
        cartTxt.setVisibility(View.VISIBLE);
        search_btn.setVisibility(View.VISIBLE);
    }

    //=====================顶部单选按钮栏==========================
    @OnClick(R.id.rbtn_order)
    void onDaifukuan() {
        doSelect(0);
    }

    @OnClick(R.id.rbtn_overdue_mycoupon)
    void onDaishouhuo() {
        doSelect(1);
    }


    /**
     * Unlike showEd2, this also toggles the bar. With saved text for the page, it fills the field
     * and opens the search bar; with none, it closes the bar.
     */
    public void showEd()
    {
        int index = infoViewPager.getCurrentItem();
        if(index ==0)
        {
            onefindBox = PrefUtility.get("TOTALDETAIL","");
            Log.v("lk",onefindBox+"第一个");
            if(TextUtils.isEmpty(onefindBox))
            {
                quxiaoshosuo();
            }
            else {
                searchEdt.setText(onefindBox);
                shousuo();
                Log.v("lk",onefindBox+"第一个1");
            }
        }

        else if(index ==1)
        {
            threefindBox = PrefUtility.get("SORTDETAIL","");
            Log.v("lk",threefindBox+"第三个0");
            if(TextUtils.isEmpty(threefindBox))
            {
                quxiaoshosuo();
            }
            else {
                searchEdt.setText(threefindBox);
                shousuo();
                Log.v("lk",threefindBox+"第三个1");
            }
        }

    }

    /**
     * Only sets the field, to the saved text or to empty, and leaves the bar's visibility to the
     * caller.
     */
    public void showEd2()
    {
        int index = infoViewPager.getCurrentItem();
        if(index ==0)
        {
            onefindBox = PrefUtility.get("TOTALDETAIL","");
            Log.v("lk",onefindBox+"第一个");
            if(TextUtils.isEmpty(onefindBox))
            {
                searchEdt.setText("");
            }
            else {
                searchEdt.setText(onefindBox);
                Log.v("lk",onefindBox+"第一个1");
            }
        }

        if(index ==1)
        {
            threefindBox = PrefUtility.get("SORTDETAIL","");
            Log.v("lk",threefindBox+"第三个0");
            if(TextUtils.isEmpty(threefindBox))
            {
                searchEdt.setText("");
            }
            else {
                searchEdt.setText(threefindBox);
                Log.v("lk",threefindBox+"第三个1");
            }
        }
    }


    /**
     * Example: a width of 1080 gives offSet = 1080/2/2 = 270. The indicator is then 270 px wide
     * with a 135 px left margin, which centres it at 270, the middle of the first 540 px half.
     */
    private void initIndicator() {
        int width = AppUtility.getScreenWidth(this);
        offSet = width / 2 / 2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                offSet, getResources().getDimensionPixelSize(R.dimen.y2));
        layoutParams.setMargins(offSet / 2, 0, 0, 0);
        indicatorTxt.setLayoutParams(layoutParams);
    }

    private void initViewPager() {
        viewPagerAdapter = new ShopWareDisplayViewPagerAdapter(getSupportFragmentManager());
        viewPagerAdapter.addFragment(VipInOrderMeetTotalFragment2.newInstance());
        viewPagerAdapter.addFragment(VipInOrderMeetSortFragment2.newInstance());
        infoViewPager.setAdapter(viewPagerAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        infoViewPager.setOffscreenPageLimit(2);  //指定页容量
        infoViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes radioButtons directly, which works because the adapter holds
                // the fragments in the same order as the buttons.
                radioButtons.get(position).setChecked(true);
                doSelect(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        infoViewPager.setCurrentItem(value);
    }

    /**
     * Keeps value, the checked radio button, the pager page and the indicator in step for both tab
     * clicks and page changes.
     */
    private void doSelect(int index) {
        value = index;
        radioButtons.get(index).setChecked(true);
        infoViewPager.setCurrentItem(index);
        doAnimation(index);
    }

    /**
     * Slides the indicator from the previous tab's x to the new one, one tab width (2*offSet) per
     * index. With offSet 270, moving from 0 to 1 animates from 0 to 540. oldIndex starts at 1, so
     * the first run starts from the second tab's x. setFillAfter keeps the indicator at its end
     * point, since the animation does not move its layout.
     */
    private void doAnimation( int index) {
        TranslateAnimation animation = new TranslateAnimation(offSet
                * 2 * oldIndex, offSet * 2 * index, 0, 0);// 平移动画
        animation.setDuration(400);
        animation.setFillAfter(true);
        indicatorTxt.startAnimation(animation);
        oldIndex = index;
        value = index;
        // Each tab change restores that page's saved text and search-bar state.
        showEd();
    }




    /**
     * The back key is consumed here: both saved texts are cleared, the activity finishes, and the
     * method returns true. Other keys go to the superclass, and its result is returned.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            PrefUtility.put("SORTDETAIL","");
            PrefUtility.put("TOTALDETAIL","");
            this.finish();
        }
        else
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    protected void onResume()
    {
        super.onResume();
        Log.v("lk", "到了这一步2");
    }

    /**
     * Sets or clears only the translucent-status bit and leaves the other window flags as they
     * are.
     */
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
     * Returns the stored fragment instances in the order they were added, rather than creating
     * them in getItem. getCount is the list size, so both fragments are added before setAdapter in
     * initViewPager.
     */
    public class ShopWareDisplayViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> list = new ArrayList<Fragment>();

        public ShopWareDisplayViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);

        }

        public void addFragment(Fragment fragment) {
            list.add(fragment);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
