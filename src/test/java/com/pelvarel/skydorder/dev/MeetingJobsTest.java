/*
 * Drives the order-meeting flow through its screens as a user would: the meeting landing, the tab
 * host, the wares pages with paging, column switch, search, scan, filters and pickers, the ware
 * detail with favourites and pictures, and the meeting image. Each test starts from
 * AppDriver.startServer's seed state, taps views by id and waits with AppDriver.waitUntil while
 * the app's background threads query ErpServer. Most checks compare a page's "shown/total"
 * counter, such as "3/8", or the ware numbers its adapter holds. Constants.ROWS is the page size
 * some tests shrink; tearDown puts it back to 20. TextToast gives every toast a view, so
 * AppDriver.toast can read the text.
 */
package com.pelvarel.skydorder.dev;

import static com.pelvarel.skydorder.dev.AppDriver.waitForToast;
import static com.pelvarel.skydorder.dev.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvarel.skydorder.dev.activity.BandHelpActivity;
import com.pelvarel.skydorder.dev.activity.BrandHelpActivity;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.OrderMeetImageActivity;
import com.pelvarel.skydorder.dev.activity.ShowImageActivity;
import com.pelvarel.skydorder.dev.activity.ShowImagesActivity;
import com.pelvarel.skydorder.dev.activity.VipInDisplayOrderActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderMeetpersonCenterActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderShopCatActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderanAnlyzeCatActivity;
import com.pelvarel.skydorder.dev.activity.VipOrderMeetTabActivity;
import com.pelvarel.skydorder.dev.domain.Guestvip;
import com.pelvarel.skydorder.dev.domain.Kcjgfx;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetBandFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetDisplayFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetOptionsFragment;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.view.colorForDrawer.PullToZoomScrollViewEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import erpstub.ErpServer;

/**
 * Registers TextToast for all tests in the class, so every Toast.makeText the app calls goes
 * through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MeetingJobsTest.TextToast.class)
public class MeetingJobsTest {

    /**
     * Toast.makeText as Android makes it for an app of this target SDK (below 30): the toast carries its
     * text view, which the app decorates (Robolectric's own shadow gives it no view).
     */
    @Implements(Toast.class)
    public static class TextToast extends ShadowToast {
        /**
         * Builds a LinearLayout holding a TextView with the platform id android.R.id.message, so
         * app code that looks that view up finds it; setText also records the text for
         * ShadowToast.getTextOfLatestToast, which AppDriver.toast falls back to when the view
         * holds no tv_vip_toast.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = new Toast(context);
            LinearLayout view = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            view.addView(message);
            toast.setView(view);
            toast.setText(text);
            toast.setDuration(duration);
            return toast;
        }
    }

    @Before
    public void setUp() {
        // A new server state and a new RxBus each test, so screens left from an earlier test
        // neither see this test's data nor receive its events.
        AppDriver.startServer();
    }

    @After
    public void tearDown() {
        // ROWS is a static shared by every test in the JVM; without this, a test that set it to 3
        // or 2 would shrink the pages of later tests, whose "8/8" checks rely on 20 rows fitting
        // all eight seed wares.
        Constants.ROWS = 20;
    }

    /** Taps "enter" on the landing, found as MainActivity finds it. */
    private static void enter(MainActivity main) {
        PullToZoomScrollViewEx scroll = (PullToZoomScrollViewEx) main.findViewById(R.id.scroll_view);
        assertTrue(scroll.getPullRootView().findViewById(R.id.btn_save_gv_m).performClick());
        // Runs the work the click posted, so the tab host start or the state dialog exists before
        // the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void meetingLandingShowsTheMeetingAndEntersWhenOpen() {
        MainActivity main = AppDriver.logIn();
        // These texts come from the seed meeting the server returns for user A001, so they change
        // with the seed.
        assertEquals("2025秋冬新品订货会", AppDriver.text(main, R.id.textView666));
        assertEquals("2025秋冬", AppDriver.text(main, R.id.et_brand));
        assertEquals("杭州市西湖区文三路100号会展中心", AppDriver.text(main, R.id.et_brand8));
        assertEquals("请在订货会结束前提交订单", AppDriver.text(main, R.id.textview70));
        assertEquals("本季新品首发，现场下单享订货折扣。", AppDriver.text(main, R.id.textView6));

        enter(main);
        // follow takes the started intent off the application's queue, so the later waitForStarted
        // sees only the start from the second login.
        AppDriver.follow(VipOrderMeetTabActivity.class);

        main.onBackPressed();
        // The first back press only toasts; idling runs the posted toast before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出订货会", toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // once seen, the open meeting's landing leads straight on to the tab host
        MainActivity again = AppDriver.logIn();
        // Here the landing starts the tab host itself with no tap on enter, and finishes itself.
        AppDriver.waitForStarted(VipOrderMeetTabActivity.class);
        assertTrue(again.isFinishing());
    }

    /** The intent of the tab the host shows now, as its LocalActivityManager would start it. */
    private static Intent currentTab(VipOrderMeetTabActivity tabs) {
        // Robolectric runs no LocalActivityManager, so the tab's screen is read from the content
        // intent of the current TabSpec through its shadow.
        return shadowOf(shadowOf(tabs.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
    }

    @Test
    public void tabHostOpensItsFourTabsFromTheBottomBar() {
        enter(AppDriver.logIn());
        VipOrderMeetTabActivity tabs = AppDriver.follow(VipOrderMeetTabActivity.class);
        // Before any tap the host already shows the wares tab.
        assertEquals(VipInOrderActivity.class.getName(), currentTab(tabs).getComponent().getClassName());
        AppDriver.click(tabs, R.id.bottom_tab_order_list);
        assertEquals(VipInOrderShopCatActivity.class.getName(), currentTab(tabs).getComponent().getClassName());
        AppDriver.click(tabs, R.id.bottom_tab_center);
        assertEquals(VipInOrderanAnlyzeCatActivity.class.getName(), currentTab(tabs).getComponent().getClassName());
        AppDriver.click(tabs, R.id.bottom_tab_personcenter);
        assertEquals(VipInOrderMeetpersonCenterActivity.class.getName(), currentTab(tabs).getComponent().getClassName());
        AppDriver.click(tabs, R.id.bottom_tab_driver_search);
        // Tapping the first button again returns to the first tab, so the buttons select tabs
        // rather than step through them.
        assertEquals(VipInOrderActivity.class.getName(), currentTab(tabs).getComponent().getClassName());
        // each tab's screen starts from the host's intent
        for (String tag : new String[]{VipOrderMeetTabActivity.TAB_TAG_DRIVER_SHANPIN,
                VipOrderMeetTabActivity.TAB_TAG_CART_LIST, VipOrderMeetTabActivity.TAB_TAG_FENXI_LIST,
                VipOrderMeetTabActivity.TAB_TAG_CENTER}) {
            // Each of the four tags must hold a spec whose intent starts a screen up to resumed
            // without it finishing itself, with only the host's intent to go on.
            Activity screen = startTab(shadowOf(shadowOf(tabs.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
            assertFalse(tag, screen.isFinishing());
        }
    }

    /** Starts a tab's screen from the intent its tab carries. */
    private static Activity startTab(Intent intent) {
        try {
            // The class is resolved from the intent's component name, so the loop needs no per-tab
            // type; a missing class fails the test as an AssertionError.
            return AppDriver.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void closedMeetingShowsItsStateInsteadOfEntering() {
        // A second seed user whose meeting is not open: entering shows the meeting's state in a
        // dialog instead of starting the tab host.
        AppDriver.typeLogin("B001", "666666");
        MainActivity preparing = AppDriver.follow(MainActivity.class);
        enter(preparing);
        // getLatestDialog is the most recent dialog of the whole app, so this relies on enter
        // having just shown it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发布会筹备中!", ((TextView) dialog.findViewById(R.id.tv_showhint_msg)).getText().toString());
        assertEquals("2026-03-01", ((TextView) dialog.findViewById(R.id.tv_showhint_msg3)).getText().toString());
        // Drains every intent the landing started; none may name the tab host.
        for (Intent next; (next = shadowOf(preparing).getNextStartedActivity()) != null; ) {
            assertFalse(next.toString(), next.getComponent() != null
                    && next.getComponent().getClassName().equals(VipOrderMeetTabActivity.class.getName()));
        }

        // A third seed user with a new LoginActivity; the first landing is left as it was.
        AppDriver.typeLogin("C001", "555555");
        MainActivity paused = AppDriver.follow(MainActivity.class);
        enter(paused);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("发布会暂停中!", ((TextView) dialog.findViewById(R.id.tv_showhint_msg)).getText().toString());
        assertEquals("中场休息中，请稍后再试!", ((TextView) dialog.findViewById(R.id.tv_showhint_msg1)).getText().toString());
        // The dialog's button closes the landing for this meeting state.
        assertTrue(dialog.findViewById(R.id.btn_go_setting).performClick());
        assertTrue(paused.isFinishing());
    }

    /** Logs in, enters the open meeting and opens the wares tab, the one the host shows first. */
    private static VipInOrderActivity openWares() {
        // bottom_tab_driver_search is the button whose tab carries VipInOrderActivity, as the tab
        // host test checks.
        return AppDriver.openTab(R.id.bottom_tab_driver_search, VipInOrderActivity.class);
    }

    /** The view of one page of the wares screen. */
    private static View page(VipInOrderActivity wares, Class<? extends Fragment> type) {
        // Searches the attached support fragments by type and takes the first match; a page not
        // attached fails with its simple name.
        for (Fragment f : wares.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    /** "shown/total" as a page's counter shows it. */
    private static String records(View page) {
        // Joins the two counter texts, so "3" and "8" give "3/8", which waitForRecords compares
        // exactly.
        return ((TextView) page.findViewById(R.id.tv_common_showRecord)).getText() + "/"
                + ((TextView) page.findViewById(R.id.tv_common_totalRecord)).getText();
    }

    private static void waitForRecords(final View page, final String expected) {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any exception while reading, such as a counter not yet laid out, counts as not
                // there yet; waitUntil gives up after 20 seconds.
                return expected.equals(records(page));
            }
        });
    }

    /** The ware numbers of the rows a list shows. */
    private static List<String> wareNos(AbsListView list) {
        List<String> nos = new ArrayList<>();
        // Walks the adapter rather than the visible children, so rows off screen still count;
        // items that are not Kcjgfx are skipped, and the ware number is read from getSortName.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof Kcjgfx) {
                nos.add(((Kcjgfx) row).getSortName());
            }
        }
        return nos;
    }

    /** A fling that comes to rest where the list now stands (its end, when all rows fit). */
    private static void flingToRest(AbsListView list) {
        // Selecting the last row puts the list at the adapter's end; the 100 ms idle lets the
        // layout settle before the scroll states are reported.
        list.setSelection(list.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Robolectric has no touch scrolling, so AbsListView's private reportScrollStateChange is
        // called directly; it reports only a change of state, so FLING must come before IDLE for
        // the app's scroll listener to see a fling come to rest.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_FLING));
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsingWaresPagesSearchesScansAndShowsBandAndDisplay() {
        // Three rows a page turns the eight seed wares into pages of 3, 3 and 2: the counter goes
        // 3/8, 6/8, 8/8, and a fourth fling loads nothing and only toasts.
        Constants.ROWS = 3;
        VipInOrderActivity wares = openWares();
        View options = page(wares, VipInOrderMeetOptionsFragment.class);
        AbsListView grid = (AbsListView) options.findViewById(R.id.list);
        AbsListView single = (AbsListView) options.findViewById(R.id.singlelist);
        waitForRecords(options, "3/8");
        assertEquals(Arrays.asList("LC25001", "LC25002", "LC25003"), wareNos(grid));
        flingToRest(grid);
        waitForRecords(options, "6/8");
        flingToRest(grid);
        waitForRecords(options, "8/8");
        flingToRest(grid);
        assertEquals("已加载完全部数据", toast());

        // one column, and back to two
        AppDriver.click(wares, R.id.imageView);
        // Advances the looper clock a second so the delayed work of the switch runs before the
        // visibilities are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, single.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        // The one-column list holds all eight rows already loaded by the paging above.
        assertEquals(8, wareNos(single).size());
        AppDriver.click(wares, R.id.imageView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, grid.getVisibility());

        // search by text, and a search with no hits
        AppDriver.setText(wares, R.id.edt_search, "羽绒");
        AppDriver.click(wares, R.id.img_search);
        // The search runs on the server: the text matches one ware, LC25006.
        waitForRecords(options, "1/1");
        assertEquals(Arrays.asList("LC25006"), wareNos(grid));
        AppDriver.setText(wares, R.id.edt_search, "没有这件");
        AppDriver.click(wares, R.id.img_search);
        waitForRecords(options, "0/0");
        // With no hits the page shows its empty image.
        assertEquals(View.VISIBLE, options.findViewById(R.id.listitem_image).getVisibility());
        AppDriver.click(wares, R.id.txt_search);
        // txt_search drops the search text and reloads from the first page, still three rows at a
        // time.
        waitForRecords(options, "3/8");

        // a scanned code opens its ware; an unknown code is refused
        AppDriver.setText(wares, R.id.edt_search, "LC250040102");
        // A code the server resolves to ware W004; the app opens the ware's detail with its id in
        // the "wareid" extra.
        AppDriver.click(wares, R.id.ibtn_qrcode_home);
        assertEquals("W004", AppDriver.waitForStarted(VipInOrderPicDetailActivity.class).getStringExtra("wareid"));
        AppDriver.setText(wares, R.id.edt_search, "XX999");
        AppDriver.click(wares, R.id.ibtn_qrcode_home);
        // An unknown code starts no screen; only the toast tells, and it arrives after the server
        // answers on a background thread.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未找到条码或非本次订货商品！".equals(toast());
            }
        });

        // the band page lists the meeting's wares, the display page its poles
        AppDriver.click(wares, R.id.rbtn_band);
        View bandPage = page(wares, VipInOrderMeetBandFragment.class);
        final AbsListView band = (AbsListView) bandPage.findViewById(R.id.list);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The band page loads its own first page with the same page size, so it too shows
                // three of eight.
                return wareNos(band).equals(Arrays.asList("LC25001", "LC25002", "LC25003"));
            }
        });
        assertEquals("3/8", records(bandPage));
        // The first band row's price as the app formats it, with two decimals.
        assertEquals("299.00", ((TextView) band.getChildAt(0).findViewById(R.id.tv_discount)).getText().toString());
        AppDriver.click(wares, R.id.rbtn_overdue_mycoupon);
        View display = page(wares, VipInOrderMeetDisplayFragment.class);
        waitForRecords(display, "3/3");
        ListView poles = (ListView) display.findViewById(R.id.wareLV_wh);
        assertEquals("入口主题陈列", ((Kcjgfx) poles.getAdapter().getItem(0)).getSortName());
        // Tapping a pole row opens that pole's screen, whose list holds the wares placed on it.
        assertTrue(poles.getChildAt(0).findViewById(R.id.kk).performClick());
        VipInDisplayOrderActivity pole = AppDriver.follow(VipInDisplayOrderActivity.class);
        // The counter is searched from the decor view, so records finds it wherever the layout
        // places it.
        waitForRecords(pole.getWindow().getDecorView(), "3/3");
        assertEquals(Arrays.asList("LC25001", "LC25003", "LC25004"),
                wareNos((AbsListView) pole.findViewById(R.id.list)));
    }

    @Test
    public void filtersAndPickersNarrowTheWaresOnTheServer() {
        final VipInOrderActivity wares = openWares();
        View options = page(wares, VipInOrderMeetOptionsFragment.class);
        final AbsListView grid = (AbsListView) options.findViewById(R.id.list);
        // ROWS is back at 20 here, so one page holds all eight wares.
        waitForRecords(options, "8/8");

        // price range 200-400, then by price, highest first
        AppDriver.click(wares, R.id.imageView2);
        AppDriver.setText(wares, R.id.et_house_zb, "200");
        AppDriver.setText(wares, R.id.et_house_zb2, "400");
        AppDriver.click(wares, R.id.btn_save_gv_m2);
        // The 200 to 400 price range leaves three wares.
        waitForRecords(options, "3/3");
        AppDriver.click(wares, R.id.llom9);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Sorting by price, highest first, is fetched again from the server, so the new
                // order is polled rather than read at once.
                return wareNos(grid).equals(Arrays.asList("LC25003", "LC25001", "LC25005"));
            }
        });
        // The label counts active filters, not the sort: the price range alone gives 1, and the
        // two check boxes below raise it to 3.
        assertEquals("筛选(1)", AppDriver.text(wares, R.id.textViewfy03));
        // must-have and recommended
        AppDriver.click(wares, R.id.cb_waremadd_itme);
        waitForRecords(options, "1/1");
        // Must-have alone leaves one ware; adding recommended still keeps LC25001.
        AppDriver.click(wares, R.id.cb_waremadd_itme2);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return wareNos(grid).equals(Arrays.asList("LC25001"));
            }
        });
        assertEquals("筛选(3)", AppDriver.text(wares, R.id.textViewfy03));
        // reset, then only the wares not ordered yet
        AppDriver.click(wares, R.id.btn_go_setting);
        waitForRecords(options, "8/8");
        AppDriver.click(wares, R.id.imageView3);
        waitForRecords(options, "6/6");
        // imageView3 toggles the not-yet-ordered filter: on gives 6/6, a second tap gives 8/8
        // again.
        AppDriver.click(wares, R.id.imageView3);
        waitForRecords(options, "8/8");

        // the producer picker pages, searches and sets the filter
        Constants.ROWS = 2;
        AppDriver.click(wares, R.id.llom9a);
        BrandHelpActivity producers = AppDriver.follow(BrandHelpActivity.class);
        View picker = producers.getWindow().getDecorView();
        ListView rows = (ListView) producers.findViewById(R.id.brandLV_bh);
        waitForRecords(picker, "2/3");
        flingToRest(rows);
        waitForRecords(picker, "3/3");
        AppDriver.setText(producers, R.id.et_quick_search, "绍兴");
        AppDriver.click(producers, R.id.img_common_find);
        waitForRecords(picker, "1/1");
        // Back to 20 before picking, so the wares reload after the pick returns all matches in one
        // page, 3/3.
        Constants.ROWS = 20;
        // Picking a producer finishes the picker and reloads the wares with that producer; the
        // price sort set earlier still applies.
        assertTrue(rows.performItemClick(rows.getChildAt(0), 0, 0));
        assertTrue(producers.isFinishing());
        waitForRecords(options, "3/3");
        assertEquals("绍兴印染厂", AppDriver.text(wares, R.id.tv_channelware_add_sizeaa));
        assertEquals(Arrays.asList("LC25008", "LC25005", "LC25002"), wareNos(grid)); // still by price

        // the brand picker narrows it further; clearing the producer widens it again
        AppDriver.click(wares, R.id.llom9aa);
        BandHelpActivity brands = AppDriver.follow(BandHelpActivity.class);
        rows = (ListView) brands.findViewById(R.id.brandLV_bh);
        picker = brands.getWindow().getDecorView();
        // The brand picker loads with the default page size, so all three brands show at once.
        waitForRecords(picker, "3/3");
        AppDriver.setText(brands, R.id.et_quick_search, "没有");
        AppDriver.click(brands, R.id.img_common_find);
        waitForRecords(picker, "0/0");
        // A search with no hits shows the picker's empty view; img_common_delete clears the search
        // and brings all three back.
        assertEquals(View.VISIBLE, brands.findViewById(R.id.llom).getVisibility());
        AppDriver.click(brands, R.id.img_common_delete);
        waitForRecords(picker, "3/3");
        // Picking the second brand adds to the producer filter, leaving two wares.
        assertTrue(rows.performItemClick(rows.getChildAt(1), 1, 1));
        waitForRecords(options, "2/2");
        assertEquals("青禾", AppDriver.text(wares, R.id.tv_channelware_add_sizeaaaa));
        assertEquals(Arrays.asList("LC25008", "LC25005"), wareNos(grid));
        AppDriver.click(wares, R.id.img_common_delete);
        // Clearing only the producer leaves the brand filter, which alone still holds three wares.
        waitForRecords(options, "3/3");
        assertEquals("全部", AppDriver.text(wares, R.id.tv_channelware_add_sizeaa));
    }

    /** The wares the server holds as the seed user's favourites. */
    private static List<String> favourites() throws Exception {
        // Asks ErpServer directly, not through the app, and returns each row's WAREID in the order
        // the server lists them.
        JSONArray rows = ErpServer.ask("listomcollect", new JSONObject(), "E01").getJSONArray("rows");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString("WAREID"));
        }
        return ids;
    }

    @Test
    public void wareDetailShowsTheWareTogglesTheFavouriteAndOpensItsImages() throws Exception {
        VipInOrderActivity wares = openWares();
        View options = page(wares, VipInOrderMeetOptionsFragment.class);
        waitForRecords(options, "8/8");
        AbsListView grid = (AbsListView) options.findViewById(R.id.list);
        // The first cell of the grid is LC25001, so the detail opens on that ware.
        assertTrue(grid.getChildAt(0).findViewById(R.id.kk).performClick());
        final VipInOrderPicDetailActivity detail = AppDriver.follow(VipInOrderPicDetailActivity.class);
        // The detail loads from the server; the other fields are checked only after the price
        // shows.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "299.00".equals(AppDriver.text(detail, R.id.tv_brand));
            }
        });
        assertEquals("LC25001", AppDriver.text(detail, R.id.warename_item));
        assertEquals("圆领羊毛针织衫", AppDriver.text(detail, R.id.edt_name_qiye));
        AdapterView<?> gallery = (AdapterView<?>) detail.findViewById(R.id.adgallery);
        assertEquals(2, gallery.getAdapter().getCount());
        AdapterView<?> related = (AdapterView<?>) detail.findViewById(R.id.search_keyvalues);
        assertEquals(1, related.getAdapter().getCount());
        assertEquals("W007", ((Guestvip) related.getAdapter().getItem(0)).getId());

        // the like button adds the favourite on the server, and a second tap removes it
        AppDriver.click(detail, R.id.ib_left222);
        waitForToast("收藏成功");
        // W001 joins W004, which the seed already holds as a favourite.
        assertEquals(Arrays.asList("W004", "W001"), favourites());
        AppDriver.click(detail, R.id.ib_left222);
        waitForToast("取消收藏成功");
        assertEquals(Arrays.asList("W004"), favourites());

        // tapping the pictures opens them full screen at the tapped one
        assertTrue(gallery.performItemClick(null, 1, 1));
        // Built through a controller rather than AppDriver.follow, so the test keeps it and can
        // destroy this viewer later.
        ActivityController<ShowImagesActivity> first = Robolectric.buildActivity(ShowImagesActivity.class,
                AppDriver.waitForStarted(ShowImagesActivity.class)).setup();
        ViewPager pager = (ViewPager) first.get().findViewById(R.id.zoom_imags);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // closed and opened again: the closed viewer, destroyed only now, leaves the new one its pictures
        AppDriver.click(first.get(), R.id.ib_left);
        assertTrue(gallery.performItemClick(null, 0, 0));
        pager = (ViewPager) AppDriver.follow(ShowImagesActivity.class).findViewById(R.id.zoom_imags);
        // Destroyed only after the second viewer is set up, so the check below covers a destroyed
        // viewer that shares the pictures with a live one.
        first.pause().stop().destroy();
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void meetingImageOpensFullScreen() {
        // The screen is launched straight from the extras its callers pass, after a login.
        AppDriver.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderMeetImageActivity.class)
                .putExtra("imagename", "W003_1.jpg").putExtra("id", "W003")
                .putExtra("warename", "碎花雪纺连衣裙").putExtra("wareno", "LC25003");
        final OrderMeetImageActivity image = AppDriver.launch(OrderMeetImageActivity.class, intent);
        // The title joins the ware number and name with a space.
        assertEquals("LC25003 碎花雪纺连衣裙", AppDriver.text(image, R.id.showname_tv));
        final ImageView shown = (ImageView) image.findViewById(R.id.imageView_show);
        // the ware's image from the server replaces the placeholder of the layout
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // ShadowDrawable records the resource a drawable was created from; any other value
                // means the loaded image replaced the layout's placeholder.
                return shadowOf(shown.getDrawable()).getCreatedFromResId() != R.drawable.icon_bigdefault;
            }
        });
        AppDriver.click(image, R.id.imageView_show);
        final ShowImageActivity full = AppDriver.follow(ShowImageActivity.class);
        // The full-screen viewer fills its zoom view later, so a drawable is waited for rather
        // than read at once.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) full.findViewById(R.id.zoomview)).getDrawable() != null;
            }
        });
    }
}
