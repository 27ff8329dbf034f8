/*
 * Drives the app's screens under Robolectric against the ErpServer stub, covering favourites, the
 * order analysis, display-pole orders, the person centre, logo upload and ware ratings. Before
 * each test, setUp starts the server. Each test then opens a tab or screen through AppDriver and
 * reads list contents straight from the adapters with row and rows. Background loads are awaited
 * with waitText, waitRows or AppDriver.waitUntil, and tap runs the main looper after each click so
 * that posted work and dialogs exist before the next assertion. Constants.ROWS is static, so the
 * one test that changes it puts it back to 20 in a finally block.
 */
package com.pelvarel.skydorder.dev;

import static com.pelvarel.skydorder.dev.AppDriver.waitForToast;
import static com.pelvarel.skydorder.dev.AppDriver.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.pelvarel.skydorder.dev.activity.AboutBtoActivity;
import com.pelvarel.skydorder.dev.activity.LoginActivity;
import com.pelvarel.skydorder.dev.activity.MainActivity;
import com.pelvarel.skydorder.dev.activity.UserPwdActivity;
import com.pelvarel.skydorder.dev.activity.VipInDisplayOrderActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderItemActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderMeetpersonCenterActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderMeetshoucanActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPicDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderanAnlyzeCatActivity;
import com.pelvarel.skydorder.dev.activity.VipInSuggestEvaluationActivity;
import com.pelvarel.skydorder.dev.lib.internal.PLA_AbsListView;
import com.pelvarel.skydorder.dev.utils.Constants;
import com.pelvarel.skydorder.dev.view.SmileBar;
import com.pelvarel.skydorder.dev.view.colorForDrawer.PullToZoomScrollViewEx;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import erpstub.ErpServer;

/**
 * The tests share the ErpServer stub and the static AppDriver helpers, so every test begins from
 * what setUp gives it and reaches later screens only through the screens it has already opened.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

    @Before
    public void setUp() {
        // Runs before each test so that every test finds the stub server up before any screen
        // loads data from it.
        AppDriver.startServer();
    }

    /**
     * Hands a check that compares the view's current text with the given text to
     * AppDriver.waitUntil. The check reads the view fresh on each call, so it succeeds only once a
     * background load has written the expected value.
     */
    private static void waitText(final Activity screen, final int id, final String text) {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(AppDriver.text(screen, id));
            }
        });
    }

    /** The row of an adapter view as its adapter builds it. */
    private static View row(AdapterView<?> list, int position) {
        // A null convertView makes the adapter build a new view on each call. A tap on a child of
        // that view reaches whatever listener the adapter attached while building it.
        return list.getAdapter().getView(position, null, list);
    }

    /** Each data row's texts of the given views, joined by spaces. */
    private static List<String> rows(AdapterView<?> list, int... ids) {
        // Rows whose views are all found but all empty add nothing to the result. If the first
        // text is empty, the next one joins without a leading space. An empty last text leaves a
        // trailing space, as in "双面呢大衣 LC25004 ".
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // The null check lets a list whose adapter is not set yet count as having no rows, so wait
        // loops can poll it early.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            StringBuilder sb = new StringBuilder();
            for (int id : ids) {
                TextView t = (TextView) row.findViewById(id);
                // A row lacking any of the views is a header or footer, not a data row. Clearing
                // the builder makes the length test below drop that row entirely.
                if (t == null) {
                    sb.setLength(0);
                    break;
                }
                sb.append(sb.length() == 0 ? "" : " ").append(t.getText());
            }
            if (sb.length() > 0) {
                rows.add(sb.toString());
            }
        }
        return rows;
    }

    /** Taps the view (a radio button or check box has no click listener of its own). */
    private static void tap(View view) {
        view.performClick();
        // Idling the main looper runs the work the click posted, such as dialogs, toasts or list
        // updates, before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Stops on a read of 0 as well as at end of stream (-1), so an empty stream yields an
        // empty array.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static VipInOrderMeetshoucanActivity openFavourites(VipInOrderMeetpersonCenterActivity centre) {
        // The rlyt03 row of the person centre opens the favourites screen, and follow returns the
        // screen it started.
        AppDriver.click(centre, R.id.rlyt03);
        return AppDriver.follow(VipInOrderMeetshoucanActivity.class);
    }

    @Test
    public void favouritesListTheCollectedWaresAndDeleteOne() {
        VipInOrderMeetpersonCenterActivity centre =
                AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class);
        VipInOrderMeetshoucanActivity favourites = openFavourites(centre);
        waitText(favourites, R.id.tv_common_totalRecord, "1");
        AdapterView<?> list = (AdapterView<?>) favourites.findViewById(R.id.lv_guestvip);
        assertEquals(Arrays.asList("双面呢大衣 LC25004 899.00"),
                rows(list, R.id.warename_item, R.id.textView2, R.id.tv_discount));

        tap(row(list, 0).findViewById(R.id.btn_delete));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要删除?", shadowOf(confirm).getMessage().toString());
        // The positive button of the latest alert dialog confirms the delete, and the "删除成功" toast
        // shows that the server answered.
        tap(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitForToast("删除成功");
        assertEquals("0", AppDriver.text(favourites, R.id.tv_common_totalRecord));
        assertEquals(new ArrayList<String>(), rows(list, R.id.warename_item));

        // Finishing the old screen and opening a new one makes the count come from a fresh load
        // rather than from the list updated in place.
        favourites.finish();
        VipInOrderMeetshoucanActivity again = openFavourites(centre);
        waitForToast("无数据");
        assertEquals(View.VISIBLE, again.findViewById(R.id.listitem_image).getVisibility());
        assertEquals("0", AppDriver.text(again, R.id.tv_common_totalRecord));
    }

    /** The list comes to rest after a fling to its end. */
    private static void comeToRest(AbsListView list) {
        // reportScrollStateChange is private, so reflection calls it. Reporting FLING first makes
        // the IDLE report a real change of state, which the list's scroll listener sees as coming
        // to rest at the end.
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_FLING));
        ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
                ReflectionHelpers.ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
    }

    @Test
    public void favouritesLoadTheNextPageAfterADelete() throws Exception {
        // three favourites, two a page; the coat's price has cents
        ErpServer.ask("addomcollect", new JSONObject().put("wareid", "W001"), "E01");
        ErpServer.ask("addomcollect", new JSONObject().put("wareid", "W003"), "E01");
        // ErpServer keeps its wares in a private static state object, so reflection reaches the
        // map and edits the coat (W004) before any screen reads it.
        Map<String, JSONObject> wares = ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(ErpServer.class, "state"), "wares");
        wares.get("W004").put("RETAILSALE", "899.5");
        // Constants.ROWS is the page size the app requests, so 2 splits the three favourites over
        // two pages. It is static, which is why the finally block restores it.
        Constants.ROWS = 2;
        try {
            VipInOrderMeetshoucanActivity favourites = openFavourites(
                    AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class));
            waitText(favourites, R.id.tv_common_showRecord, "2");
            AbsListView list = (AbsListView) favourites.findViewById(R.id.lv_guestvip);
            assertEquals(Arrays.asList("双面呢大衣 LC25004 899.50", "圆领羊毛针织衫 LC25001 299.00"),
                    rows(list, R.id.warename_item, R.id.textView2, R.id.tv_discount));

            // delete the coat, then scroll to the end: the ware that moved up to page one comes too
            tap(row(list, 0).findViewById(R.id.btn_delete));
            tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            waitForToast("删除成功");
            // Runs the main-thread tasks due within 100 ms of the delete before the count is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            int count = list.getAdapter().getCount();
            comeToRest(list);
            // the list keeps its rows until the page reaches the screen's own thread
            for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                assertEquals(count, list.getAdapter().getCount());
            }
            // After the coat is gone only two favourites remain, so the reload shows both: the
            // ware that slid from page two to page one is not lost between pages.
            waitText(favourites, R.id.tv_common_showRecord, "2");
            assertEquals(Arrays.asList("LC25001", "LC25003"), rows(list, R.id.textView2));
            assertEquals("2", AppDriver.text(favourites, R.id.tv_common_totalRecord));
        } finally {
            Constants.ROWS = 20;
        }
    }

    /** The type page's list rows: name, quantity and share. */
    private static List<String> typeRows(VipInOrderanAnlyzeCatActivity analysis, int page) {
        // The pages are fragments held in the support fragment manager in page order. Index 0 is
        // the type page and index 1 the price page.
        View root = analysis.getSupportFragmentManager().getFragments().get(page).getView();
        return rows((AdapterView<?>) root.findViewById(R.id.infoList), R.id.sortname, R.id.number, R.id.number1);
    }

    /** Waits until the page shows the rows (the page reloads after each choice). */
    private static void waitRows(final VipInOrderanAnlyzeCatActivity analysis, final int page, String... expected) {
        // The expected rows are fixed once, so each poll compares them with freshly read rows
        // until the reload after a choice has landed.
        final List<String> rows = Arrays.asList(expected);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.equals(typeRows(analysis, page));
            }
        });
    }

    @Test
    public void analysisTotalsTheOrdersByCategoryColourSizeBandAndPrice() {
        // Seed orders of A001 (E01): W001 (针织衫, 299) 黑色 M 5 and 白色 L 3; W003 (连衣裙, 399) 红色 M 2.
        VipInOrderanAnlyzeCatActivity analysis =
                AppDriver.openTab(R.id.bottom_tab_center, VipInOrderanAnlyzeCatActivity.class);
        waitRows(analysis, 0, "针织衫 8件 80.00%", "连衣裙 2件 20.00%");
        assertEquals("我的指标(元)", AppDriver.text(analysis, R.id.txt_home_sellnum));
        assertEquals("200", AppDriver.text(analysis, R.id.textView4));
        assertEquals("10", AppDriver.text(analysis, R.id.textView43));
        assertEquals("3190.00", AppDriver.text(analysis, R.id.textView193));
        assertEquals("2", AppDriver.text(analysis, R.id.textView23));
        assertEquals("5.00", AppDriver.text(analysis, R.id.wareno_item5));
        assertEquals("6.38", AppDriver.text(analysis, R.id.wareno_item4));
        View type = analysis.getSupportFragmentManager().getFragments().get(0).getView();
        PieChart chart = (PieChart) type.findViewById(R.id.chart1);
        assertEquals(Arrays.asList("针织衫", "连衣裙"), chart.getData().getXVals());
        // Selecting slice 1 must fill the centre texts with that slice's name, its count of 2 and
        // its share of 2/10=20.00%.
        chart.selectValue(1);
        assertEquals("连衣裙", ((TextView) type.findViewById(R.id.name_piechart)).getText().toString());
        assertEquals(" 订货数2", ((TextView) type.findViewById(R.id.rate_piechart)).getText().toString());
        assertEquals(" 占比20.00%", ((TextView) type.findViewById(R.id.number_piechart)).getText().toString());

        // a slice tapped while the next grouping loads
        analysis.findViewById(R.id.info).performClick();
        chart.selectValue(0);
        assertEquals("连衣裙", ((TextView) type.findViewById(R.id.name_piechart)).getText().toString());
        // By colour the counts are 黑色 5, 白色 3 and 红色 2 of 10. By size they are M with 5+2=7 and L
        // with 3. By band, W001's 8 and W003's 2 fall into separate bands.
        waitRows(analysis, 0, "黑色 5件 50.00%", "白色 3件 30.00%", "红色 2件 20.00%");
        tap(analysis.findViewById(R.id.nodecise));
        waitRows(analysis, 0, "M 7件 70.00%", "L 3件 30.00%");
        tap(analysis.findViewById(R.id.infoorder));
        waitRows(analysis, 0, "第一波段 8件 80.00%", "第二波段 2件 20.00%");
        tap(analysis.findViewById(R.id.pricefoorder));
        // Both prices, 299 and 399, fall in the 200-399 band, so all 10 pieces land in one group
        // on the price page at index 1.
        waitRows(analysis, 1, "200-399 10件 100.00%");
        View price = analysis.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals(Arrays.asList("200-399"), ((PieChart) price.findViewById(R.id.chart1)).getData().getXVals());
        // The chart's value formatter groups thousands and appends a space, so 1234 becomes "1,234
        // ".
        assertEquals("1,234 ", ((PieChart) price.findViewById(R.id.chart1)).getData().getValueFormatter()
                .getFormattedValue(1234f));

        // The filter adds A003 (E03): W002 (衬衫, 159) 4 and W005 (裤装, 259) 6.
        AdapterView<?> customers = (AdapterView<?>) analysis.findViewById(R.id.gg_channel_size2);
        assertEquals(Arrays.asList("张经理", "李店员", "赵店员"), rows(customers, R.id.cb_waremadd_itme));
        View a003 = row(customers, 2).findViewById(R.id.cb_waremadd_itme);
        // Adding A003 puts 4 at 159 into 100-199 and 6 at 259 into 200-399. That gives 4 and
        // 10+6=16 of 20 pieces, an amount of 3190+636+1554=5380.00, and the header switches to the
        // combined label.
        tap(a003);
        waitRows(analysis, 1, "100-199 4件 20.00%", "200-399 16件 80.00%");
        assertEquals("合计指标(元)", AppDriver.text(analysis, R.id.txt_home_sellnum));
        assertEquals("20", AppDriver.text(analysis, R.id.textView43));
        assertEquals("5380.00", AppDriver.text(analysis, R.id.textView193));
        tap(analysis.findViewById(R.id.allorder));
        waitRows(analysis, 0, "针织衫 8件 40.00%", "裤装 6件 30.00%", "衬衫 4件 20.00%", "连衣裙 2件 10.00%");
        // the fourth slice picked, then the customer taken out again: a slice of the shorter list
        chart.selectValue(3);
        tap(a003);
        waitRows(analysis, 0, "针织衫 8件 80.00%", "连衣裙 2件 20.00%");
        chart.selectValue(0);
        assertEquals("针织衫", ((TextView) type.findViewById(R.id.sortname)).getText().toString());
    }

    @Test
    public void displayOrderListsTheWaresOfAPole() throws Exception {
        // The rbtn_overdue_mycoupon tab shows the display fragment, the third one at index 2,
        // whose list holds the poles.
        VipInOrderActivity wares = AppDriver.openTab(R.id.bottom_tab_driver_search, VipInOrderActivity.class);
        AppDriver.click(wares, R.id.rbtn_overdue_mycoupon);
        final View display = wares.getSupportFragmentManager().getFragments().get(2).getView();
        final AdapterView<?> poles = (AdapterView<?>) display.findViewById(R.id.wareLV_wh);
        // The poles load in the background, so the test waits until three data rows exist before
        // it reads the first.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(poles, R.id.warename_item).size() == 3;
            }
        });
        assertEquals("入口主题陈列", rows(poles, R.id.warename_item).get(0));
        tap(row(poles, 0).findViewById(R.id.imageView));
        VipInDisplayOrderActivity pole = AppDriver.follow(VipInDisplayOrderActivity.class);
        // Tapping the first pole's image starts the pole screen with that pole's id as the
        // "poleid" extra.
        assertEquals("D01", pole.getIntent().getStringExtra("poleid"));
        waitText(pole, R.id.tv_common_totalRecord, "3");
        // Pole D01 holds W001, W003 and W004; A001 ordered 8 of W001 and 2 of W003.
        AdapterView<?> list = (AdapterView<?>) pole.findViewById(R.id.list);
        // The third text is the quantity ordered. The coat has none, so its row ends with an empty
        // text and a trailing space, and its textViewfy01 view is shown instead.
        assertEquals(Arrays.asList("圆领羊毛针织衫 LC25001 8", "碎花雪纺连衣裙 LC25003 2", "双面呢大衣 LC25004 "),
                rows(list, R.id.wareno_item, R.id.warename_item, R.id.textViewfy02));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.textViewfy01).getVisibility());
        assertEquals("3", AppDriver.text(pole, R.id.tv_common_showRecord));

        // Scrolled to the end: the one page holds every ware, so nothing more is fetched.
        pole.onScroll((PLA_AbsListView) list, 0, 3, 3);
        pole.onScrollStateChanged((PLA_AbsListView) list, PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitForToast("已加载完全部数据");
        assertEquals(3, rows(list, R.id.wareno_item).size());

        // 3 more of the coat ordered elsewhere: pulled down, the list shows the server's rows afresh
        ErpServer.ask("writeomcustware", new JSONObject().put("wareid", "W004").put("orderlist", new JSONArray()
                .put(new JSONObject().put("colorid", "01").put("sizeid", "02").put("amount", "3"))), "E01");
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) pole.findViewById(R.id.swipeLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The wait ends only when the list shows the server's current rows, with the coat now at 3
        // and the earlier rows unchanged.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows(list, R.id.wareno_item, R.id.warename_item, R.id.textViewfy02).equals(Arrays.asList(
                        "圆领羊毛针织衫 LC25001 8", "碎花雪纺连衣裙 LC25003 2", "双面呢大衣 LC25004 3"));
            }
        });
    }

    @Test
    public void personCentreShowsTheUserUploadsALogoAndLogsOut() throws Exception {
        VipInOrderMeetpersonCenterActivity centre =
                AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class);
        assertEquals("张经理", AppDriver.text(centre, R.id.tv_username2));
        assertEquals("浙江杭州", AppDriver.text(centre, R.id.tv_username));
        assertEquals("A001", AppDriver.text(centre, R.id.tv22));
        assertEquals("1.0", AppDriver.text(centre, R.id.tv22a));

        AppDriver.click(centre, R.id.rlyt03);
        AppDriver.waitForStarted(VipInOrderMeetshoucanActivity.class);
        AppDriver.click(centre, R.id.rlyt033);
        Intent password = AppDriver.waitForStarted(UserPwdActivity.class);
        // The password screen gets flag 2 and the password entered at login.
        assertEquals(2, password.getIntExtra("flag", 0));
        assertEquals(AppDriver.PASSWORD, password.getStringExtra("pwd"));
        AppDriver.click(centre, R.id.rlyt033a);
        AppDriver.waitForStarted(AboutBtoActivity.class);
        AppDriver.click(centre, R.id.rlyt02a);
        waitForToast("当前版本为最新版本");
        AppDriver.click(centre, R.id.rlyt04);
        VipInOrderItemActivity info = AppDriver.follow(VipInOrderItemActivity.class);
        assertEquals("2025秋冬新品订货会", AppDriver.text(info, R.id.textView666));
        assertEquals("杭州市西湖区文三路100号会展中心", AppDriver.text(info, R.id.et_brand8));
        PullToZoomScrollViewEx pull = (PullToZoomScrollViewEx) info.findViewById(R.id.scroll_view);
        // The save button lives inside the pull-to-zoom root view, not the activity's own layout,
        // so it is looked up there.
        tap(pull.getPullRootView().findViewById(R.id.btn_save_gv_m));
        assertTrue(info.isFinishing());

        // A new logo: the picked image is uploaded and the image host serves it under the user's new logo name.
        tap(centre.findViewById(R.id.iv_leftmenu_logo));
        // Tapping the logo starts a GET_CONTENT pick for a result. The test answers it with a
        // content URI, as the picker would.
        ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The bitmap shown after the pick is kept, so its JPEG bytes can be compared later with
        // what the image host serves.
        Bitmap shown = ((BitmapDrawable) ((ImageView) centre.findViewById(R.id.iv_leftmenu_logo)).getDrawable()).getBitmap();
        // The progress dialog shown for the upload must close once the upload has an answer.
        final Dialog progress = ShadowDialog.getLatestDialog();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });

        AppDriver.click(centre, R.id.tv_tonghua1);
        // btn_showhint in the logout dialog confirms. The centre must then finish and start the
        // login screen.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_showhint));
        AppDriver.waitForStarted(LoginActivity.class);
        assertTrue(centre.isFinishing());

        AppDriver.logIn();
        // After logging in again, the server reports the user's new logo name, built here from the
        // user id and a counter.
        assertEquals("logo_E01_1.jpeg", MainActivity.logoname);
        HttpURLConnection image = (HttpURLConnection) new URL("http://images.example/image/" + MainActivity.logoname)
                .openConnection();
        assertEquals("image/jpeg", image.getContentType());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Compressing the shown bitmap as JPEG at quality 100 must give the very bytes the host
        // serves, so the upload sends that same encoding.
        shown.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        assertArrayEquals(jpeg.toByteArray(), readAll(image.getInputStream()));
    }

    @Test
    public void aLogoUploadAfterTheSessionEndedClosesItsProgress() {
        VipInOrderMeetpersonCenterActivity centre =
                AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class);
        // the server restarts and forgets every session: the upload is answered with a syserror
        ErpServer.reset();
        tap(centre.findViewById(R.id.iv_leftmenu_logo));
        ShadowActivity.IntentForResult pick = shadowOf(centre).getNextStartedActivityForResult();
        shadowOf(centre).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        final Dialog progress = ShadowDialog.getLatestDialog();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progress.isShowing();
            }
        });
    }

    /** Opens the ware's detail from its favourites row and waits for the detail to load. */
    private static VipInOrderPicDetailActivity openDetail(VipInOrderMeetshoucanActivity favourites) {
        // The favourites hold the coat only, so its first row opens LC25004, and the wait ends
        // once the detail shows that code.
        waitText(favourites, R.id.tv_common_totalRecord, "1");
        AdapterView<?> list = (AdapterView<?>) favourites.findViewById(R.id.lv_guestvip);
        tap(row(list, 0).findViewById(R.id.listitem_image));
        VipInOrderPicDetailActivity detail = AppDriver.follow(VipInOrderPicDetailActivity.class);
        waitText(detail, R.id.warename_item, "LC25004");
        return detail;
    }

    /** Taps the rating button of the ware detail and follows it to the rating screen. */
    private static VipInSuggestEvaluationActivity openRating(VipInOrderPicDetailActivity detail) {
        // The rating button starts the rating screen for a result, and follow returns that screen.
        AppDriver.click(detail, R.id.ib_left2);
        return AppDriver.follow(VipInSuggestEvaluationActivity.class);
    }

    /** Hands the rating screen's result back to the detail, as Android does when it closes. */
    private static void returnTo(VipInOrderPicDetailActivity detail, VipInSuggestEvaluationActivity rating) {
        // A finished rating screen passes its result to the detail only through receiveResult.
        // Using the rating screen's own intent matches the request the detail made.
        assertTrue(rating.isFinishing());
        shadowOf(detail).receiveResult(rating.getIntent(), shadowOf(rating).getResultCode(),
                shadowOf(rating).getResultIntent());
    }

    @Test
    public void rateAWareSeeTheRatingAgainAndDeleteIt() {
        VipInOrderMeetpersonCenterActivity centre =
                AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class);
        VipInOrderMeetshoucanActivity favourites = openFavourites(centre);
        VipInOrderPicDetailActivity detail = openDetail(favourites);
        // Wares of the same category show their prices with the cents (W008: 569.50).
        assertEquals("￥569.50", ((TextView) row((AdapterView<?>) detail.findViewById(R.id.search_keyvalues), 1)
                .findViewById(R.id.tv_brand)).getText().toString());
        VipInSuggestEvaluationActivity rating = openRating(detail);
        // ISAPPRAISE of 0 tells the rating screen the ware has no rating yet. It becomes 1 once
        // one is saved.
        assertEquals(0, rating.getIntent().getIntExtra("ISAPPRAISE", -1));
        assertEquals("LC25004", AppDriver.text(rating, R.id.textView3));

        AppDriver.setText(rating, R.id.edt_remark_gv_add, "好看");
        AppDriver.click(rating, R.id.btn_save_gv_m);
        assertEquals("内容不能低于4个字符", toast());
        assertFalse(rating.isFinishing());

        SmileBar smiles = (SmileBar) rating.findViewById(R.id.starBar);
        // A touch down and up at 70% of the bar's width must set a rating of 4.
        float x = smiles.getWidth() * 0.7f;
        smiles.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        smiles.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(4, smiles.getRating());
        AppDriver.setText(rating, R.id.edt_remark_gv_add, "版型很好，面料厚实");
        // The counter shows the comment's 9 characters against the limit of 200.
        assertEquals("9/200", AppDriver.text(rating, R.id.tv_number));
        AppDriver.click(rating, R.id.btn_save_gv_m);
        waitForToast("操作成功");
        returnTo(detail, rating);

        rating = openRating(detail);
        assertEquals(1, rating.getIntent().getIntExtra("ISAPPRAISE", -1));
        waitText(rating, R.id.edt_remark_gv_add, "版型很好，面料厚实");
        assertEquals(4, ((SmileBar) rating.findViewById(R.id.starBar)).getRating());
        AppDriver.click(rating, R.id.tv_tonghua4);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_quit));
        waitForToast("删除成功");
        returnTo(detail, rating);
        // The deletion result handed back makes the detail pass 0 without a reload. A detail
        // opened afresh must get the same 0 from the server.
        assertEquals(0, openRating(detail).getIntent().getIntExtra("ISAPPRAISE", -1));
        // A detail opened afresh learns from the server that the ware is not rated.
        assertEquals(0, openRating(openDetail(favourites)).getIntent().getIntExtra("ISAPPRAISE", -1));
    }

    @Test
    public void customerFilterAddsAndRemovesCustomersAndResets() {
        VipInOrderanAnlyzeCatActivity analysis =
                AppDriver.openTab(R.id.bottom_tab_center, VipInOrderanAnlyzeCatActivity.class);
        waitRows(analysis, 0, "针织衫 8件 80.00%", "连衣裙 2件 20.00%");
        AdapterView<?> customers = (AdapterView<?>) analysis.findViewById(R.id.gg_channel_size2);
        View zhao = row(customers, 2).findViewById(R.id.cb_waremadd_itme);
        tap(zhao);
        waitRows(analysis, 0, "针织衫 8件 40.00%", "裤装 6件 30.00%", "衬衫 4件 20.00%", "连衣裙 2件 10.00%");
        // The list reuses 张经理's row for 李店员: the choice stays as it was.
        customers.getAdapter().getView(1, row(customers, 0), customers);
        assertEquals("合计指标(元)", AppDriver.text(analysis, R.id.txt_home_sellnum));
        tap(zhao);
        waitRows(analysis, 0, "针织衫 8件 80.00%", "连衣裙 2件 20.00%");
        // With only one customer left, the header names that customer rather than the combined or
        // own label.
        assertEquals("张经理的指标(元)", AppDriver.text(analysis, R.id.txt_home_sellnum));

        // A002 (E02) has 10 of W007 (针织衫) in a submitted order: submitted orders count too.
        tap(row(customers, 1).findViewById(R.id.cb_waremadd_itme));
        // A002's submitted order of 10 knitwear adds to the 8 already counted, giving 18 of 20
        // pieces, or 90.00%, and a quantity of 20.
        waitRows(analysis, 0, "针织衫 18件 90.00%", "连衣裙 2件 10.00%");
        assertEquals("20", AppDriver.text(analysis, R.id.textView43));
        AppDriver.click(analysis, R.id.btn_go_setting);
        waitRows(analysis, 0, "针织衫 8件 80.00%", "连衣裙 2件 20.00%");
        assertEquals("我的指标(元)", AppDriver.text(analysis, R.id.txt_home_sellnum));
        assertEquals("10", AppDriver.text(analysis, R.id.textView43));
    }

    @Test
    public void ratingRefusesAnEmptyCommentAndCutsALongOne() {
        VipInOrderMeetpersonCenterActivity centre =
                AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class);
        VipInSuggestEvaluationActivity rating = openRating(openDetail(openFavourites(centre)));
        AppDriver.setText(rating, R.id.edt_remark_gv_add, "   ");
        AppDriver.click(rating, R.id.btn_save_gv_m);
        assertEquals("内容不能为空", toast());

        StringBuilder longer = new StringBuilder();
        // Each append adds two characters, so the loop stops at 202, past the limit of 200.
        while (longer.length() < 201) {
            longer.append("很好");
        }
        AppDriver.setText(rating, R.id.edt_remark_gv_add, longer.toString());
        assertEquals("内容不能高于200个字符", toast());
        // After the limit toast the field holds 199 characters, which still saves and ends with
        // result code 2.
        assertEquals(199, AppDriver.text(rating, R.id.edt_remark_gv_add).length());
        AppDriver.click(rating, R.id.btn_save_gv_m);
        waitForToast("操作成功");
        assertEquals(2, shadowOf(rating).getResultCode());
    }

    @Test
    public void personCentreLeavesOnlyOnASecondBackOrAConfirmedLogout() {
        VipInOrderMeetpersonCenterActivity centre =
                AppDriver.openTab(R.id.bottom_tab_personcenter, VipInOrderMeetpersonCenterActivity.class);
        AppDriver.click(centre, R.id.tv_tonghua1);
        Dialog logout = ShadowDialog.getLatestDialog();
        // btn_go_setting in the logout dialog cancels: the dialog closes and the centre stays.
        tap(logout.findViewById(R.id.btn_go_setting));
        assertFalse(logout.isShowing());
        assertFalse(centre.isFinishing());

        centre.onBackPressed();
        // Idling shows the toast of the first press before it is read. The second press follows at
        // once and must finish the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("再按一次退出订货会", toast());
        assertFalse(centre.isFinishing());
        centre.onBackPressed();
        assertTrue(centre.isFinishing());
    }
}
