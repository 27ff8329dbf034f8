/*
 * Robolectric tests that drive the app's ware, buy-detail, cart and more-customers screens against
 * the ErpServer stub, checking both what each screen shows and what the server holds afterwards.
 * Before each test the stub server is started; a test then opens screens through AppDriver, polls
 * with AppDriver.waitUntil until the asynchronous loads have put views in place, and acts on those
 * views. Private helpers flatten a list, grid or server reply into one "a b c; d e f" string, so a
 * single assertEquals compares a whole list with the server's answer. The tests share the seeded
 * orders of user E01 and the static Constants.ROWS page size, which one test lowers and sets back
 * to 20 in a finally block.
 */
package com.pelvarel.skydorder.dev;

import static com.pelvarel.skydorder.dev.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;

import com.pelvarel.skydorder.dev.activity.VipInOrderActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderBuyDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderMeetSortDetailActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderPersonalCartActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderShopCatActivity;
import com.pelvarel.skydorder.dev.activity.VipInOrderShopCatMoreCustActivity;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetSortFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetSortFragment2;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetTotalFragment;
import com.pelvarel.skydorder.dev.fragment.VipInOrderMeetTotalFragment2;
import com.pelvarel.skydorder.dev.lib.MultiColumnListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import erpstub.ErpServer;

/**
 * The helpers read rows through getChildCount and getChildAt, which only see laid-out rows, so the
 * 2000dp screen height gives room for every row of these short lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrderJobsTest {

    @Before
    public void setUp() {
        // Every test expects the seeded state at its start, for example W001 holding 5 in 黑色/M and
        // 3 in 白色/L, even though several tests save or clear orders.
        AppDriver.startServer();
    }

    /** The server's ordered cells of one ware for the seed user: "colorid/sizeid=amount" joined. */
    private static String serverCells(String wareid) throws Exception {
        // Asks listomcustwaremx as E01 and reads its orderlist array; each entry gives one
        // colour/size cell, so two cells read as "02/01=2 04/03=3" and no cells give the empty
        // string that the clearing checks expect.
        JSONArray cells = ErpServer.ask("listomcustwaremx", new JSONObject().put("wareid", wareid), "E01")
                .getJSONArray("orderlist");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < cells.length(); i++) {
            JSONObject c = cells.getJSONObject(i);
            // The space goes in only once the builder holds text, so there is no leading or
            // trailing space.
            sb.append(sb.length() > 0 ? " " : "").append(c.getString("COLORID")).append('/')
                    .append(c.getString("SIZEID")).append('=').append(c.getString("AMOUNT"));
        }
        return sb.toString();
    }

    /** The row of the wares list showing the ware with that number. */
    private static View wareRow(MultiColumnListView list, String wareno) {
        // Only laid-out children are searched, and rows without a warename_item view, such as a
        // header or footer, are passed over.
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (r.findViewById(R.id.warename_item) != null
                    && wareno.equals(((TextView) r.findViewById(R.id.warename_item)).getText().toString())) {
                return r;
            }
        }
        // Throwing here fails the test with the missing ware number instead of a
        // NullPointerException later on.
        throw new AssertionError("no row " + wareno);
    }

    /** Opens the wares tab and waits for its list. */
    private static MultiColumnListView wares() {
        // openTab switches the bottom tab by its id and returns the activity of the expected
        // class.
        VipInOrderActivity wares = AppDriver.openTab(R.id.bottom_tab_driver_search, VipInOrderActivity.class);
        final MultiColumnListView list = (MultiColumnListView) wares.findViewById(R.id.list);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A single child is not enough; the wait ends once the loaded rows are laid out,
                // so wareRow can find its ware.
                return list.getChildCount() > 1;
            }
        });
        return list;
    }

    /** Taps the row of the ware in the wares list and follows to its buy detail. */
    private static VipInOrderBuyDetailActivity order(MultiColumnListView list, String wareno) {
        // performClick returns true only when a click listener handled the tap, so the assertion
        // also shows that the row's llom4 area is wired; follow then takes the activity the tap
        // started.
        assertTrue(wareRow(list, wareno).findViewById(R.id.llom4).performClick());
        return AppDriver.follow(VipInOrderBuyDetailActivity.class);
    }

    /**
     * Grid cells run row by row: with two colours across, index 5 is the third size row in the
     * second colour (5 = 2 × 2 + 1). This relies on the grid's first child being position 0, that
     * is, every cell being laid out.
     */
    private static EditText cell(Activity buy, int index) {
        return (EditText) ((GridView) buy.findViewById(R.id.search_keyvalues)).getChildAt(index).findViewById(R.id.number);
    }

    @Test
    public void orderAWareBySizeAndColour() throws Exception {
        MultiColumnListView list = wares();
        final VipInOrderBuyDetailActivity buy = order(list, "LC25002");
        // Six cells: two colours by three sizes.
        waitGrid(buy, 6);
        assertEquals("LC25002", AppDriver.text(buy, R.id.wareno_item3));
        // brand_item holds the unit price and textView8 the total quantity, which is 0 before
        // anything is typed.
        assertEquals("159.00", AppDriver.text(buy, R.id.brand_item));
        assertEquals("0", AppDriver.text(buy, R.id.textView8));
        // colours 白色, 藏青 across; sizes S, M, L down
        cell(buy, 0).setText("2");
        cell(buy, 5).setText("3");
        // Running the main looper lets the posted recalculation of the totals happen before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5", AppDriver.text(buy, R.id.textView8));
        // Money is quantity times unit price: 5 × 159.00 = 795.00.
        assertEquals("795.00", AppDriver.text(buy, R.id.brand_item3));
        AppDriver.click(buy, R.id.btn_save_gv_m);
        // Saving finishes the screen once the server has answered, so the toast and the server
        // state are only checked after this wait.
        waitFinished(buy);
        assertEquals("保存成功！", toast());
        // Cell 0 (S, 白色) and cell 5 (L, 藏青) come back from the server as colour/size codes 02/01
        // and 04/03, and no other cell is stored.
        assertEquals("02/01=2 04/03=3", serverCells("W002"));
        // The wares list row is refreshed as well: its textViewfy02 view now shows the ware's
        // ordered quantity.
        assertEquals("5", ((TextView) wareRow(list, "LC25002").findViewById(R.id.textViewfy02)).getText().toString());

        // open it again: the grid shows what was ordered; clearing sets it back to zero
        final VipInOrderBuyDetailActivity again = order(list, "LC25002");
        // The reopened grid is filled from the server, so the values typed before must be there
        // without any input.
        waitGrid(again, 6);
        assertEquals("2", cell(again, 0).getText().toString());
        assertEquals("3", cell(again, 5).getText().toString());
        assertEquals("5", AppDriver.text(again, R.id.textView8));
        // img_scanbar_order asks for confirmation before clearing; btn_go_quit is the button that
        // goes ahead with it.
        AppDriver.click(again, R.id.img_scanbar_order);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("是否清空订货数？", ((TextView) confirm.findViewById(R.id.tv_showhint_msg)).getText().toString());
        assertTrue(confirm.findViewById(R.id.btn_go_quit).performClick());
        waitFinished(again);
        assertEquals("清空成功", toast());
        // After clearing, the server holds no cell at all for W002.
        assertEquals("", serverCells("W002"));
        // With nothing ordered, the row shows its textViewfy01 view again.
        assertTrue(wareRow(list, "LC25002").findViewById(R.id.textViewfy01).isShown());
    }

    /**
     * Saving, clearing and the keypad confirm all finish the screen only after the server reply,
     * so polling isFinishing waits for that reply.
     */
    private static void waitFinished(final Activity screen) {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    /**
     * The size/colour grid fills asynchronously; its child count is colours × sizes once it is
     * complete.
     */
    private static void waitGrid(final Activity buy, final int cells) {
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) buy.findViewById(R.id.search_keyvalues)).getChildCount() == cells;
            }
        });
    }

    /**
     * A colour or size choice is a checkbox inside a grid item; performClick must find a listener,
     * and the idle afterwards runs any work the listener posted.
     */
    private static void tapChoice(Activity buy, int grid, int index) {
        assertTrue(((GridView) buy.findViewById(grid)).getChildAt(index).findViewById(R.id.cb_waremadd_itme).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void quickInputKeypadAndClearing() throws Exception {
        VipInOrderBuyDetailActivity buy = order(wares(), "LC25001");
        // Twelve cells: three colours by four sizes.
        waitGrid(buy, 12);
        // colours 黑色 白色 驼色 across, sizes S M L XL down: 黑色/M holds 5, 白色/L holds 3
        assertEquals("8", AppDriver.text(buy, R.id.textView8));
        // 8 pieces are 5 + 3 and cost 2392.00, i.e. 299.00 each; the later totals of this ware
        // follow the same price (10 → 2990.00, 12 → 3588.00).
        assertEquals("2392.00", AppDriver.text(buy, R.id.brand_item3));
        // With no colour and size chosen, minus only shows a toast.
        AppDriver.click(buy, R.id.btn_subtract);
        assertEquals("请先选择颜色和尺码!", toast());
        // 驼色 (colour index 2) with S (size index 0) holds 0, so minus refuses to go below zero.
        tapChoice(buy, R.id.gg_channel_color, 2);
        tapChoice(buy, R.id.gg_channel_size, 0);
        AppDriver.click(buy, R.id.btn_subtract);
        assertEquals("数量已经是0", toast());
        tapChoice(buy, R.id.gg_channel_color, 0);
        tapChoice(buy, R.id.gg_channel_size, 1);
        // Choosing 黑色 and M loads that cell's 5 into the quick-input count.
        assertEquals("5", AppDriver.text(buy, R.id.txt_number));
        AppDriver.click(buy, R.id.btn_add);
        // The plus button writes to the chosen cell: row M (1) × 3 colours + colour 0 = index 3,
        // now 6, and the total rises from 8 to 9.
        assertEquals("6", cell(buy, 3).getText().toString());
        assertEquals("9", AppDriver.text(buy, R.id.textView8));
        // Tapping the count opens a keypad dialog prefilled with the current count.
        AppDriver.click(buy, R.id.txt_number);
        Dialog keypad = ShadowDialog.getLatestDialog();
        EditText digits = (EditText) keypad.findViewById(R.id.edt_withdraw_cash_dynamic_code);
        assertEquals("6", digits.getText().toString());
        // An empty entry is refused with a toast and leaves the dialog open for the next entry.
        digits.setText("");
        assertTrue(keypad.findViewById(R.id.tv_dynamic_code_cancel).performClick());
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // The keypad field keeps at most five digits of the seven typed.
        digits.setText("1234567");
        assertEquals("12345", digits.getText().toString());
        digits.setText("7");
        assertTrue(keypad.findViewById(R.id.tv_dynamic_code_cancel).performClick());
        waitFinished(buy);
        // Confirming 7 finishes the screen, and the server ends with 7 in 黑色/M (01/02) next to the
        // untouched 3 in 白色/L (02/03).
        assertEquals("01/02=7 02/03=3", serverCells("W001"));
    }

    @Test
    public void sizeTakenOffAgainLeavesTheQuickInputArea() throws Exception {
        VipInOrderBuyDetailActivity buy = order(wares(), "LC25001");
        waitGrid(buy, 12);
        // several sizes at once: S and M on, S off again, then every colour
        buy.findViewById(R.id.rdb_man_gv_down2).performClick();
        // rdb_man_gv_down2 switches the size choice to several sizes at once before the taps
        // below.
        tapChoice(buy, R.id.gg_channel_size, 0);
        tapChoice(buy, R.id.gg_channel_size, 1);
        // Tapping S a second time takes it off again, so only M stays chosen before every colour
        // is chosen through cb_color.
        tapChoice(buy, R.id.gg_channel_size, 0);
        AppDriver.click(buy, R.id.cb_color);
        // only the row of M (cells 3 to 5) is marked for quick input
        int mark = buy.getResources().getColor(R.color.base_dipvipbg);
        for (int i = 0; i < 12; i++) {
            // Row M covers indices 3 to 5 (1 × 3 to 1 × 3 + 2); every other cell must stay
            // unmarked.
            assertEquals("cell " + i, i >= 3 && i <= 5, ((ColorDrawable) cell(buy, i).getBackground()).getColor() == mark);
        }
    }

    /** The table cell of SortDetail at that size row and colour column. */
    private static EditText tableCell(Activity detail, int size, int colour) {
        // On this screen each TableRow is one size and each of its children one colour, so the
        // indices read [size][colour].
        return (EditText) ((TableRow) ((TableLayout) detail.findViewById(R.id.tablelayout))
                .getChildAt(size)).getChildAt(colour);
    }

    private static String subtotals(Activity detail) {
        // The amount list holds one subtotal per colour column, read left to right, for example "5
        // 3 0" for 黑色, 白色 and 驼色.
        ViewGroup amounts = (ViewGroup) detail.findViewById(R.id.linear_amountlist);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < amounts.getChildCount(); i++) {
            sb.append(i > 0 ? " " : "").append(((TextView) amounts.getChildAt(i)).getText());
        }
        return sb.toString();
    }

    @Test
    public void sortDetailOrdersFromItsOwnTable() throws Exception {
        // The detail screen is launched directly instead of through the tabs, so the login is done
        // here first.
        AppDriver.logIn();
        final VipInOrderMeetSortDetailActivity detail = AppDriver.launch(VipInOrderMeetSortDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipInOrderMeetSortDetailActivity.class)
                        .putExtra("wareid", "W001").putExtra("fromtag", 0).putExtra("position", 0)
                        .putExtra("ompeidfromitem", ""));
        // Four table rows, one for each of the sizes S, M, L and XL, mean the table has been
        // built.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) detail.findViewById(R.id.tablelayout)).getChildCount() == 4;
            }
        });
        // sizes S M L XL down, colours 黑色 白色 驼色 across
        assertEquals("LC25001", AppDriver.text(detail, R.id.wareno_item3));
        // 黑色/M holds 5 and 白色/L holds 3, as on the buy-detail grid of the same ware.
        assertEquals("5", tableCell(detail, 1, 0).getText().toString());
        assertEquals("3", tableCell(detail, 2, 1).getText().toString());
        assertEquals("5 3 0", subtotals(detail));
        assertEquals("8", AppDriver.text(detail, R.id.textView8));
        // A table cell keeps at most four digits, so 12345 becomes 1234.
        tableCell(detail, 0, 0).setText("12345");
        assertEquals("1234", tableCell(detail, 0, 0).getText().toString());
        // 2 in S/黑色 raises that column to 5 + 2 = 7 and the total to 10, that is, 10 × 299.00 =
        // 2990.00.
        tableCell(detail, 0, 0).setText("2");
        assertEquals("7 3 0", subtotals(detail));
        assertEquals("10", AppDriver.text(detail, R.id.textView8));
        assertEquals("2990.00", AppDriver.text(detail, R.id.brand_item3));
        // quick input: 2 of size XL in 驼色
        AppDriver.click(detail, R.id.btn_add);
        // After plus, choosing XL (size 3) and 驼色 (colour 2) puts 2 in that cell: column 驼色
        // becomes 2, the total 12 and the money 12 × 299.00 = 3588.00.
        tapChoice(detail, R.id.gg_channel_size, 3);
        tapChoice(detail, R.id.gg_channel_color, 2);
        assertEquals("2", tableCell(detail, 3, 2).getText().toString());
        assertEquals("7 3 2", subtotals(detail));
        assertEquals("12", AppDriver.text(detail, R.id.textView8));
        assertEquals("3588.00", AppDriver.text(detail, R.id.brand_item3));
        // a second colour tap (single choice) moves those 2 from 驼色 to 黑色
        tapChoice(detail, R.id.gg_channel_color, 0);
        // The colour choice is single, so tapping 黑色 moves the 2 out of 驼色/XL: column 黑色 becomes 7
        // + 2 = 9 and the total stays 12.
        assertEquals("2", tableCell(detail, 3, 0).getText().toString());
        assertEquals("0", tableCell(detail, 3, 2).getText().toString());
        assertEquals("9 3 0", subtotals(detail));
        assertEquals("12", AppDriver.text(detail, R.id.textView8));
        // the quick input count: a lone minus sign, or a count typed down to 0, is not taken lower
        EditText count = (EditText) detail.findViewById(R.id.txt_number);
        // Neither a lone "-" nor "0" in the count is taken lower by minus, and the table total
        // stays 12.
        count.setText("-");
        AppDriver.click(detail, R.id.btn_subtract);
        count.setText("0");
        AppDriver.click(detail, R.id.btn_subtract);
        assertEquals("0", count.getText().toString());
        assertEquals("12", AppDriver.text(detail, R.id.textView8));
        // a stray minus is refused; once it is cleared the save sends each cell once
        tableCell(detail, 0, 1).setText("-");
        // A "-" left in a cell blocks the save with a toast and keeps the screen open;
        // waitForToast waits for that message.
        AppDriver.click(detail, R.id.btn_save_gv_m);
        AppDriver.waitForToast("订货数量必须是不小于0的整数");
        tableCell(detail, 0, 1).setText("");
        AppDriver.click(detail, R.id.btn_save_gv_m);
        // Once the cell is emptied the save goes through, and the server holds each filled cell
        // once: 2 + 5 + 3 + 2 = 12 pieces.
        waitFinished(detail);
        assertEquals("保存成功！", toast());
        assertEquals("01/01=2 01/02=5 02/03=3 01/04=2", serverCells("W001"));

        // Relaunching with the same intent reloads the table from the server, so the subtotals
        // must read 9 3 0 again.
        final VipInOrderMeetSortDetailActivity again = AppDriver.launch(VipInOrderMeetSortDetailActivity.class,
                detail.getIntent());
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) again.findViewById(R.id.tablelayout)).getChildCount() == 4;
            }
        });
        assertEquals("9 3 0", subtotals(again));
        AppDriver.click(again, R.id.img_scanbar_order);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_quit).performClick());
        waitFinished(again);
        assertEquals("清空成功", toast());
        assertEquals("", serverCells("W001"));
    }

    /** The page of the screen's pager held by a fragment of that class. */
    private static View page(FragmentActivity screen, Class<?> fragment) {
        // The pager's pages are the fragments held by the support fragment manager; the first one
        // of the wanted class supplies the view.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + fragment.getSimpleName());
    }

    /** Waits until the page's list shows that many rows. */
    private static ListView rows(final View page, final int count) {
        // The list is read from the page view, so the same helper serves every page that uses
        // infoList.
        final ListView list = (ListView) page.findViewById(R.id.infoList);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count excludes footers, and more children than data rows means every data
                // row and at least one further child are laid out, so shown reads the whole list.
                return list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == count
                        && list.getChildCount() > count;
            }
        });
        return list;
    }

    /** Each shown row as "wareno amount money" (with the rank first where the row has one). */
    private static String shown(ListView list) {
        // Rows without a sortNum view, such as the footer, are skipped; ranking rows add their
        // rank from textView9 first, so "LC25003 2 798.00" becomes "2 LC25003 2 798.00" there.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (r.findViewById(R.id.sortNum) == null) {
                continue;
            }
            sb.append(sb.length() > 0 ? "; " : "");
            if (r.findViewById(R.id.textView9) != null) {
                sb.append(((TextView) r.findViewById(R.id.textView9)).getText()).append(' ');
            }
            sb.append(((TextView) r.findViewById(R.id.sortNum)).getText()).append(' ')
                    .append(((TextView) r.findViewById(R.id.textView6d)).getText()).append(' ')
                    .append(((TextView) r.findViewById(R.id.textView8)).getText());
        }
        return sb.toString();
    }

    /** The server's totals of what the users ordered: "quantity money". */
    private static String serverTotals(String omepidlist) throws Exception {
        // omepidlist names the users whose orders are totalled, written like "^E01^" for one user
        // and "^E01^E03^" for two.
        JSONObject r = ErpServer.ask("listomcustwaretotal", new JSONObject().put("omepidlist", omepidlist)
                .put("page", 1).put("rows", 20), "E01");
        return r.getString("totalamt") + " " + r.getString("totalcurr");
    }

    /** The totals a page shows: "quantity money". */
    private static String shownTotals(View page) {
        // textView6d1 holds the page's total quantity and textView71 its total money, joined in
        // the same way as serverTotals.
        return ((TextView) page.findViewById(R.id.textView6d1)).getText() + " "
                + ((TextView) page.findViewById(R.id.textView71)).getText();
    }

    @Test
    public void cartListsEditsAndDeletesWhatWasOrdered() throws Exception {
        // The cart tab opens on the totals page, whose two rows are LC25003 (2 pieces, 798.00) and
        // LC25001 (8 pieces, 2392.00); together 10 pieces and 3190.00.
        VipInOrderShopCatActivity cart = AppDriver.openTab(R.id.bottom_tab_order_list, VipInOrderShopCatActivity.class);
        View total = page(cart, VipInOrderMeetTotalFragment.class);
        ListView list = rows(total, 2);
        assertEquals("LC25003 2 798.00; LC25001 8 2392.00", shown(list));
        assertEquals("10 3190.00", shownTotals(total));
        assertEquals(serverTotals("^E01^"), shownTotals(total));
        // The totals page also shows 3 in sortName1.
        assertEquals("3", ((TextView) total.findViewById(R.id.sortName1)).getText().toString());

        // edit LC25003: 4 in 红色 M
        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        // Tapping a cart row opens the same buy-detail screen as the wares list, showing LC25003's
        // single ordered cell at index 2.
        VipInOrderBuyDetailActivity buy = AppDriver.follow(VipInOrderBuyDetailActivity.class);
        waitGrid(buy, 6);
        assertEquals("2", cell(buy, 2).getText().toString());
        cell(buy, 2).setText("4");
        AppDriver.click(buy, R.id.btn_save_gv_m);
        waitFinished(buy);
        // After the save, the cart list is refreshed: 4 × 399.00 = 1596.00, so the totals become 4
        // + 8 = 12 pieces and 1596.00 + 2392.00 = 3988.00.
        assertEquals("LC25003 4 1596.00; LC25001 8 2392.00", shown(list));
        assertEquals("12 3988.00", shownTotals(total));
        assertEquals(serverTotals("^E01^"), shownTotals(total));

        // delete LC25001
        assertTrue(((SwipeMenuListView) list).performMenuItemClick(1, 0));
        // Menu item 0 of the swipe menu on row 1 (LC25001) asks for confirmation before deleting
        // the ware.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您是否删除当前商品？", ((TextView) confirm.findViewById(R.id.tv_showhint_msg)).getText().toString());
        assertTrue(confirm.findViewById(R.id.btn_go_quit).performClick());
        // Waiting for the list to drop to one row is waiting for the delete and the reload that
        // follows it.
        rows(total, 1);
        assertEquals("删除成功", toast());
        assertEquals("", serverCells("W001"));
        assertEquals("LC25003 4 1596.00", shown(list));
        assertEquals("4 1596.00", shownTotals(total));
        assertEquals(serverTotals("^E01^"), shownTotals(total));
        // The record count in the cart header follows the list down to one ware.
        assertEquals("1", AppDriver.text(cart, R.id.tv_common_totalRecord));
    }

    /** The server's ranking of the wares the users ordered: "rank wareno amount money" joined. */
    private static String serverRanking(String omepidlist, String sort, String order) throws Exception {
        // Besides the users, the ranking request carries the sort column and the direction, so the
        // server's order can be compared with the page's.
        JSONArray rows = ErpServer.ask("listomcustwaresort", new JSONObject().put("omepidlist", omepidlist)
                .put("page", 1).put("rows", 20).put("sort", sort).put("order", order), "E01").getJSONArray("rows");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            // ROWNUMBER is the rank within the reply, and RETAILCURR is the money column the
            // ranking page shows.
            sb.append(i > 0 ? "; " : "").append(r.getString("ROWNUMBER")).append(' ').append(r.getString("WARENO"))
                    .append(' ').append(r.getString("AMOUNT")).append(' ').append(r.getString("RETAILCURR"));
        }
        return sb.toString();
    }

    @Test
    public void cartRanksWaresAndFiltersByCustomer() throws Exception {
        VipInOrderShopCatActivity cart = AppDriver.openTab(R.id.bottom_tab_order_list, VipInOrderShopCatActivity.class);
        View total = page(cart, VipInOrderMeetTotalFragment.class);
        View sort = page(cart, VipInOrderMeetSortFragment.class);
        rows(total, 2);
        // rbtn_overdue_mycoupon switches the cart to the ranking page.
        AppDriver.click(cart, R.id.rbtn_overdue_mycoupon);
        ListView ranking = rows(sort, 2);
        // The wait of 200 ms lets the loading dialog close before the next tap, in the way a user
        // would.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // a user taps on after the load's dialog is gone
        assertEquals("1 LC25001 8 2392.00; 2 LC25003 2 798.00", shown(ranking));
        assertEquals(serverRanking("^E01^", "wareno", "asc"), shown(ranking));

        // the customer picker: add 赵店员 to both pages
        AppDriver.click(cart, R.id.rbtn_order);
        // rbtn_order goes back to the totals page, and imageView1 opens the customer picker, whose
        // grid lists three users with the logged-in one already ticked.
        AppDriver.click(cart, R.id.imageView1);
        final GridView customers = (GridView) cart.findViewById(R.id.gg_channel_size2);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return customers.getChildCount() == 3;
            }
        });
        CheckBox zhao = (CheckBox) customers.getChildAt(2).findViewById(R.id.cb_waremadd_itme);
        assertEquals("赵店员", zhao.getText().toString());
        assertTrue(((CheckBox) customers.getChildAt(0).findViewById(R.id.cb_waremadd_itme)).isChecked());
        zhao.performClick();
        assertTrue(zhao.isChecked());
        // Ticking 赵店员 reloads both pages with both users' orders, so each grows from 2 to 4 wares.
        ListView list = rows(total, 4);
        ranking = rows(sort, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("合计订单", AppDriver.text(cart, R.id.rbtn_order));
        // the grid reuses 张经理's row for 李店员: the choice stays as it was
        customers.getAdapter().getView(1, customers.getAdapter().getView(0, null, customers), customers);
        // getView(1, view of row 0) makes the adapter reuse 张经理's row for 李店员; the label must stay
        // "合计订单", so rebinding a reused row leaves the customer choice as it was.
        assertEquals("合计订单", AppDriver.text(cart, R.id.rbtn_order));
        // Two users' orders: 8 + 4 + 2 + 6 = 20 pieces and 2392.00 + 636.00 + 798.00 + 1554.00 =
        // 5380.00.
        assertEquals("20 5380.00", shownTotals(total));
        assertEquals(serverTotals("^E01^E03^"), shownTotals(total));
        assertEquals(serverRanking("^E01^E03^", "wareno", "asc"), shown(ranking));
        assertEquals("1 LC25001 8 2392.00; 2 LC25002 4 636.00; 3 LC25003 2 798.00; 4 LC25005 6 1554.00", shown(ranking));
        // the sort choices reach the server: by quantity, descending
        sort.findViewById(R.id.rdb_man_gv_a).performClick();
        // rdb_man_gv_a picks quantity as the sort column and rdb_man_gv_down the descending order;
        // each tap reloads the page, so the list is awaited after each.
        rows(sort, 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        sort.findViewById(R.id.rdb_man_gv_down).performClick();
        ranking = rows(sort, 4);
        // Sorted by quantity 8, 6, 4, 2, and the ranks are numbered again in the new order.
        assertEquals("1 LC25001 8 2392.00; 2 LC25005 6 1554.00; 3 LC25002 4 636.00; 4 LC25003 2 798.00", shown(ranking));
        assertEquals(serverRanking("^E01^E03^", "amount", "desc"), shown(ranking));
        AppDriver.click(cart, R.id.btn_save_gv_m);

        // with another customer's order in view a ware can be neither deleted nor edited
        assertTrue(!((SwipeMenuListView) list).performMenuItemClick(0, 0));
        // performMenuItemClick returns false and a toast explains why: the filter includes another
        // user's orders.
        assertEquals("只能删除自己的订单  假如筛选含有其他用户  则无法操作！", toast());
        assertTrue(list.performItemClick(list.getChildAt(0), 0, 0));
        VipInOrderBuyDetailActivity buy = AppDriver.follow(VipInOrderBuyDetailActivity.class);
        // Row 0 of the totals page is now LC25005, with eight cells; its detail opens for viewing
        // only, with a toast and no save button.
        waitGrid(buy, 8);
        assertEquals("LC25005", AppDriver.text(buy, R.id.wareno_item3));
        assertEquals("只有预览权限", toast());
        assertTrue(!buy.findViewById(R.id.btn_save_gv_m).isShown());
    }

    /** A flick that leaves the list at rest where it is: at its end the page asks for the next one. */
    private static void flickToRest(ListView list) {
        // reportScrollStateChange is private in AbsListView, so it is called by reflection: a
        // fling followed by idle tells the list's scroll listener that a flick came to rest
        // without moving any row.
        for (int state : new int[]{android.widget.AbsListView.OnScrollListener.SCROLL_STATE_FLING,
                android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE}) {
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(android.widget.AbsListView.class, list,
                    "reportScrollStateChange", org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, state));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user's tap on the list's last row, its "loading" footer, and the half second after it. */
    private static void tapFooter(ListView list) {
        // The last child is the loading footer; it must have a height, or the tap would land on
        // nothing.
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertTrue(footer.getHeight() > 0);
        float x = footer.getLeft() + footer.getWidth() / 2f;
        float y = footer.getTop() + footer.getHeight() / 2f;
        // Down and up at the centre 20 ms apart make a tap; the 500 ms idle runs any delayed click
        // handling, after which the list must be unchanged.
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 20, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Taps two choices of a page one right after the other, so that two loads of its list run back to back, waits
     * until the list shows the second load (its rows change four times: two clears, two loads) and lets a second
     * pass: the loading dialog is closed.
     */
    private static void twoLoadsInARow(ListView list, View first, View second) {
        // The count sits in a one-element array because the anonymous observer can only use final
        // locals, yet must change the count.
        final int[] changes = new int[1];
        list.getAdapter().registerDataSetObserver(new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        first.performClick();
        // Idling between the taps lets the first load start before the second tap arrives.
        shadowOf(Looper.getMainLooper()).idle();
        second.performClick();
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each load notifies twice, once when clearing and once when filling, so two loads
                // give at least four changes.
                return changes[0] >= 4;
            }
        });
        // Even with two loads overlapping, the loading dialog must be closed after one more
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void cartPagesLoadOnAndCloseTheirDialogsAndATapOnTheirFooterDoesNothing() throws Exception {
        // One row per page makes every two-row list need a second page; the finally block sets the
        // size back to 20 for the other tests.
        com.pelvarel.skydorder.dev.utils.Constants.ROWS = 1;
        try {
            VipInOrderShopCatActivity cart = AppDriver.openTab(R.id.bottom_tab_order_list, VipInOrderShopCatActivity.class);
            View total = page(cart, VipInOrderMeetTotalFragment.class);
            View sort = page(cart, VipInOrderMeetSortFragment.class);
            // a flick at the end of each page loads its next row under the footer, which a tap leaves as it is
            flickToRest(rows(total, 1));
            // The first page holds one row; the flick at rest loads the second, and the footer tap
            // after it leaves the two rows as they are.
            tapFooter(rows(total, 2));
            assertEquals("LC25003 2 798.00; LC25001 8 2392.00", shown(rows(total, 2)));
            // On the totals page the two back-to-back loads are a column choice (rdb_man_gv_a) and
            // then rdb_man_gv_up.
            twoLoadsInARow(rows(total, 2), total.findViewById(R.id.rdb_man_gv_a), total.findViewById(R.id.rdb_man_gv_up));
            AppDriver.click(cart, R.id.rbtn_overdue_mycoupon);
            flickToRest(rows(sort, 1));
            tapFooter(rows(sort, 2));
            assertEquals("1 LC25001 8 2392.00; 2 LC25003 2 798.00", shown(rows(sort, 2)));
            twoLoadsInARow(rows(sort, 2), sort.findViewById(R.id.rdb_man_gv_a), sort.findViewById(R.id.rdb_man_gv_down));

            // more customers: a search and its cancel in a row; the pending carts; the orders once one is submitted
            AppDriver.click(cart, R.id.ibtn_qrcode_home);
            // ibtn_qrcode_home opens the more-customers screen, with a submitted-orders page and a
            // pending-carts page.
            VipInOrderShopCatMoreCustActivity more = AppDriver.follow(VipInOrderShopCatMoreCustActivity.class);
            View orders = page(more, VipInOrderMeetTotalFragment2.class);
            View pending = page(more, VipInOrderMeetSortFragment2.class);
            AppDriver.click(more, R.id.img_btn_class2);
            AppDriver.setText(more, R.id.edt_search, "OM");
            // img_btn_class2 shows the search box; searching "OM" and then cancelling through
            // txt_search make the two loads in a row on the orders page.
            twoLoadsInARow(rows(orders, 1), more.findViewById(R.id.img_search), more.findViewById(R.id.txt_search));
            AppDriver.click(more, R.id.rbtn_overdue_mycoupon);
            flickToRest(rows(pending, 1));
            ListView users = rows(pending, 2);
            tapFooter(users);
            // Picking the second pending user and confirming the submit creates one order, so the
            // orders page then needs a second page of one row.
            assertTrue(users.performItemClick(users.getChildAt(1), 1, 1));
            assertTrue(pending.findViewById(R.id.btn_save_gv_m).performClick());
            assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_quit).performClick());
            AppDriver.waitForToast("提交成功，共生成1张订单");
            flickToRest(rows(orders, 1));
            tapFooter(rows(orders, 2));
        } finally {
            com.pelvarel.skydorder.dev.utils.Constants.ROWS = 20;
        }
    }

    /** Each shown row of a customer or order list as its texts joined by spaces. */
    private static String shownRows(ListView list, int... ids) {
        // The first id decides whether a child is a data row, so the footer is skipped; the texts
        // of the given ids are joined in the order given.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (r.findViewById(ids[0]) == null) {
                continue;
            }
            sb.append(sb.length() > 0 ? "; " : "");
            for (int j = 0; j < ids.length; j++) {
                sb.append(j > 0 ? " " : "").append(((TextView) r.findViewById(ids[j])).getText());
            }
        }
        return sb.toString();
    }

    /** The server's pending carts of the customer's users: "name amount num money" joined. */
    private static String serverPending() throws Exception {
        // Each pending cart gives the user's name, AMOUNT, NUM and CURR, in the column order the
        // pending rows show.
        JSONArray rows = ErpServer.ask("listomuserordersum", new JSONObject().put("page", 1).put("rows", 20), "E01")
                .getJSONArray("rows");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            sb.append(i > 0 ? "; " : "").append(r.getString("OMEPNAME")).append(' ').append(r.getString("AMOUNT"))
                    .append(' ').append(r.getString("NUM")).append(' ').append(r.getString("CURR"));
        }
        return sb.toString();
    }

    /** The server's totals of the customer's submitted orders: "quantity money". */
    private static String serverOrderTotals() throws Exception {
        // omorderlist with page 1 and 20 rows; only the reply's totals are read.
        JSONObject r = ErpServer.ask("omorderlist", new JSONObject().put("page", 1).put("rows", 20), "E01");
        return r.getString("totalamt") + " " + r.getString("totalcurr");
    }

    /** From the cart tab to the more-customers screen. */
    private static VipInOrderShopCatMoreCustActivity moreCustomers() {
        // The cart tab's ibtn_qrcode_home button is the way into the more-customers screen.
        VipInOrderShopCatActivity cart = AppDriver.openTab(R.id.bottom_tab_order_list, VipInOrderShopCatActivity.class);
        AppDriver.click(cart, R.id.ibtn_qrcode_home);
        return AppDriver.follow(VipInOrderShopCatMoreCustActivity.class);
    }

    @Test
    public void moreCustomersSubmitPendingOrders() throws Exception {
        VipInOrderShopCatMoreCustActivity more = moreCustomers();
        View orders = page(more, VipInOrderMeetTotalFragment2.class);
        View pending = page(more, VipInOrderMeetSortFragment2.class);
        ListView notes = rows(orders, 1);
        // The seed holds one submitted order, OM250901001, with 10 pieces and 712.00.
        assertEquals("OM250901001", shownRows(notes, R.id.tv_wareouth_notenumber));
        assertEquals("10 712.00", shownTotals(orders));
        assertEquals(serverOrderTotals(), shownTotals(orders));

        // rbtn_overdue_mycoupon here switches to the pending-carts page, which lists the two users
        // with open carts.
        AppDriver.click(more, R.id.rbtn_overdue_mycoupon);
        ListView users = rows(pending, 2);
        assertEquals("张经理 10 2 3190.00; 赵店员 10 2 2190.00", shownRows(users, R.id.tv_wareouth_notenumber,
                R.id.textview22, R.id.textview1, R.id.textview2));
        assertEquals(serverPending(), shownRows(users, R.id.tv_wareouth_notenumber, R.id.textview22, R.id.textview1,
                R.id.textview2));
        // Submitting with no user ticked only shows a toast.
        assertTrue(pending.findViewById(R.id.btn_save_gv_m).performClick());
        assertEquals("请选择客户", toast());

        // submit 赵店员's cart
        assertTrue(users.performItemClick(users.getChildAt(1), 1, 1));
        // The item click ticks the row's headcheck box; idling first lets that change be drawn
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((CheckBox) users.getChildAt(1).findViewById(R.id.headcheck)).isChecked());
        assertTrue(pending.findViewById(R.id.btn_save_gv_m).performClick());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_go_quit).performClick());
        // After the confirm, the submitted cart leaves the pending list, so one user is left.
        users = rows(pending, 1);
        assertEquals("提交成功，共生成1张订单", toast());
        assertEquals("张经理 10 2 3190.00", shownRows(users, R.id.tv_wareouth_notenumber, R.id.textview22,
                R.id.textview1, R.id.textview2));
        assertEquals(serverPending(), shownRows(users, R.id.tv_wareouth_notenumber, R.id.textview22, R.id.textview1,
                R.id.textview2));
        rows(orders, 2);
        // The orders page now has two orders, 10 + 10 = 20 pieces, and its totals must match the
        // server's.
        assertEquals("20 2464.00", shownTotals(orders));
        assertEquals(serverOrderTotals(), shownTotals(orders));
    }

    /** Waits until the personal cart lists that many wares. */
    private static ListView cartRows(final VipInOrderPersonalCartActivity cart, final int count) {
        final ListView list = (ListView) cart.findViewById(R.id.infoList);
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait also compares the header's record count, so it ends only after the
                // label has caught up with the list, including 0 after a search that finds
                // nothing.
                return list.getAdapter() != null && list.getCount() - list.getFooterViewsCount() == count
                        && Integer.parseInt(AppDriver.text(cart, R.id.tv_common_showRecord)) == count;
            }
        });
        return list;
    }

    /** The server's wares and totals of a cart or an order: "wareno amount money; ... | quantity money skc". */
    private static String serverWares(String action, JSONObject p) throws Exception {
        // Forty rows per page is more than any of these carts holds, so the whole cart is read at
        // once.
        JSONObject r = ErpServer.ask(action, p.put("page", 1).put("rows", 40), "E01");
        JSONArray rows = r.getJSONArray("rows");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject w = rows.getJSONObject(i);
            // The cart reply gives the money as CURR and the order reply as RETAILCURR, so
            // whichever is present is used.
            sb.append(i > 0 ? "; " : "").append(w.getString("WARENO")).append(' ').append(w.getString("AMOUNT"))
                    .append(' ').append(w.has("CURR") ? w.getString("CURR") : w.getString("RETAILCURR"));
        }
        // The part after " | " holds the cart's totalamt, totalcurr and totalnum; for 张经理's cart
        // that is "10 3190.00 3".
        return sb.append(" | ").append(r.getString("totalamt")).append(' ').append(r.getString("totalcurr"))
                .append(' ').append(r.getString("totalnum")).toString();
    }

    /** What the personal cart shows, in the form of serverWares. */
    private static String shownWares(VipInOrderPersonalCartActivity cart, int moneyColumn) {
        // The money column differs by screen: textView8 for a customer's cart and textView91 for a
        // submitted order.
        return shownRows((ListView) cart.findViewById(R.id.infoList), R.id.sortNum, R.id.textView6d,
                moneyColumn) + " | " + AppDriver.text(cart, R.id.textView6d1) + " " + AppDriver.text(cart, R.id.textView71)
                + " " + AppDriver.text(cart, R.id.sortName1);
    }

    @Test
    public void personalCartShowsACustomersCartAndOpensAWare() throws Exception {
        VipInOrderShopCatMoreCustActivity more = moreCustomers();
        AppDriver.click(more, R.id.rbtn_overdue_mycoupon);
        ListView users = rows(page(more, VipInOrderMeetSortFragment2.class), 2);
        // Tapping row 0's llom area opens 张经理's cart, which is the E01 cart on the server.
        assertTrue(users.getChildAt(0).findViewById(R.id.llom).performClick());
        VipInOrderPersonalCartActivity cart = AppDriver.follow(VipInOrderPersonalCartActivity.class);
        ListView list = cartRows(cart, 2);
        assertEquals("LC25001 8 2392.00; LC25003 2 798.00 | 10 3190.00 3", shownWares(cart, R.id.textView8));
        assertEquals(serverWares("listomcustwarehz", new JSONObject().put("omepid", "E01")),
                shownWares(cart, R.id.textView8));

        // Searching "连衣裙" narrows the list to LC25003 and also narrows the totals, which match the
        // server's reply to the same findbox.
        AppDriver.click(cart, R.id.img_btn_class2);
        AppDriver.setText(cart, R.id.edt_search, "连衣裙");
        AppDriver.click(cart, R.id.img_search);
        cartRows(cart, 1);
        assertEquals("LC25003 2 798.00 | 2 798.00 1", shownWares(cart, R.id.textView8));
        assertEquals(serverWares("listomcustwarehz", new JSONObject().put("omepid", "E01").put("findbox", "连衣裙")),
                shownWares(cart, R.id.textView8));

        // A ware of the cart opens the buy detail with the cart's values, here 2 in cell 2.
        assertTrue(list.getChildAt(0).findViewById(R.id.llom).performClick());
        VipInOrderBuyDetailActivity buy = AppDriver.follow(VipInOrderBuyDetailActivity.class);
        waitGrid(buy, 6);
        assertEquals("LC25003", AppDriver.text(buy, R.id.wareno_item3));
        assertEquals("2", cell(buy, 2).getText().toString());
        assertEquals("2", AppDriver.text(buy, R.id.textView8));
    }

    @Test
    public void submittedOrderIsShownSearchedAndCancelled() throws Exception {
        VipInOrderShopCatMoreCustActivity more = moreCustomers();
        final View orders = page(more, VipInOrderMeetTotalFragment2.class);
        ListView notes = rows(orders, 1);
        // Tapping the order row opens the same personal-cart screen showing that order's wares.
        assertTrue(notes.performItemClick(notes.getChildAt(0), 0, 0));
        VipInOrderPersonalCartActivity order = AppDriver.follow(VipInOrderPersonalCartActivity.class);
        cartRows(order, 1);
        assertEquals("LC25007 10 712.00 | 10 712.00 1", shownWares(order, R.id.textView91));
        assertEquals(serverWares("listomcustorderhz", new JSONObject().put("noteno", "OM250901001")),
                shownWares(order, R.id.textView91));

        AppDriver.click(order, R.id.img_btn_class2);
        AppDriver.setText(order, R.id.edt_search, "羽绒");
        AppDriver.click(order, R.id.img_search);
        // "羽绒" matches none of the order's wares, so the list and its record count both go to 0
        // and a toast says so; cancelling the search brings the ware back.
        cartRows(order, 0);
        assertEquals("无数据", toast());
        AppDriver.click(order, R.id.txt_search);
        cartRows(order, 1);

        // The choice button shows a popup window; its content view holds one group whose first
        // child is the entry that asks to cancel the order.
        AppDriver.click(order, R.id.img_ordermeet_choice);
        ViewGroup menu = (ViewGroup) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        assertTrue(menu.getChildAt(0).performClick());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要撤销这张订单吗？", ((TextView) confirm.findViewById(R.id.tv_showhint_msg)).getText().toString());
        // In this dialog btn_showhint confirms; the screen then finishes once the order has been
        // cancelled.
        assertTrue(confirm.findViewById(R.id.btn_showhint).performClick());
        waitFinished(order);
        assertEquals("撤销成功", toast());
        // The orders page reloads on its own after the cancel, so the test polls until its totals
        // match the server's before reading them.
        AppDriver.waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return serverOrderTotals().equals(shownTotals(orders));
            }
        });
        assertEquals("0 0.00", shownTotals(orders));
        // After the cancel, the server's pending carts include one for 李店员 with 10 pieces and
        // 890.00.
        assertTrue(serverPending().contains("李店员 10 1 890.00"));
    }
}
