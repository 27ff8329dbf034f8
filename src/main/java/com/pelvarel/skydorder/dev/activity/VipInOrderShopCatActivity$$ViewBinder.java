/*
 * Connects the cart activity's layout to its fields and click handlers through Butter Knife. bind
 * hands the activity to InnerUnbinder, whose constructor looks up each view by id, stores it in
 * the matching activity field and, where a handler exists, attaches a click listener that calls
 * the activity method. The constructor keeps every view that got a listener so that unbind can
 * detach it later; unbind then nulls the fields and listeners and may run only once per binding.
 */
package com.pelvarel.skydorder.dev.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.view.NoScrollViewPager;
import com.pelvarel.skydorder.dev.view.OtherGridView;

/**
 * Each bind call creates a fresh InnerUnbinder, so the views are looked up again for every
 * binding.
 */
public class VipInOrderShopCatActivity$$ViewBinder<T extends VipInOrderShopCatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity plus one reference per clickable view; the target reference also
   * serves as the flag that the binding is still live.
   */
  protected static class InnerUnbinder<T extends VipInOrderShopCatActivity> implements Unbinder {
    protected T target;

    private View upTxtView;

    private View showFilterView;

    private View search_btnView;

    private View searchTxtView;

    private View search_imgView;

    private View myorderrg2View;

    private View myorderrgView;

    /**
     * backBtnView, btn_make_sureView and btn_go_settingView point at views the activity has no
     * field for, so these are the only references unbind can use to detach their listeners.
     */
    private View backBtnView;

    private View btn_make_sureView;

    private View btn_go_settingView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from the layout and puts the description
      // string into the error message; castView then converts the view to the field's declared
      // type.
      view = finder.findRequiredView(source, R.id.ibtn_qrcode_home, "field 'upTxt' and method 'onUp'");
      target.upTxt = finder.castView(view, R.id.ibtn_qrcode_home, "field 'upTxt'");
      upTxtView = view;
      // DebouncingOnClickListener ignores clicks that arrive before its reset on the main thread,
      // so a quick burst of taps calls onUp only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onUp();
        }
      });
      view = finder.findRequiredView(source, R.id.imageView1, "field 'showFilter' and method 'onChangeType'");
      target.showFilter = finder.castView(view, R.id.imageView1, "field 'showFilter'");
      showFilterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onChangeType();
        }
      });
      // Fields without a handler use findRequiredViewAsType, which finds and casts in one call and
      // keeps no view reference, since there is no listener to undo.
      target.cartTxt = finder.findRequiredViewAsType(source, R.id.cart, "field 'cartTxt'", TextView.class);
      view = finder.findRequiredView(source, R.id.img_btn_class2, "field 'search_btn' and method 'onSearchk'");
      target.search_btn = finder.castView(view, R.id.img_btn_class2, "field 'search_btn'");
      search_btnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSearchk();
        }
      });
      target.llomtitle = finder.findRequiredViewAsType(source, R.id.relativeLayout, "field 'llomtitle'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.txt_search, "field 'searchTxt' and method 'onSearchgo'");
      target.searchTxt = finder.castView(view, R.id.txt_search, "field 'searchTxt'");
      searchTxtView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSearchgo();
        }
      });
      target.searchrl = finder.findRequiredViewAsType(source, R.id.rl_search, "field 'searchrl'", RelativeLayout.class);
      target.searchEdt = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
      view = finder.findRequiredView(source, R.id.img_search, "field 'search_img' and method 'onSearch'");
      target.search_img = finder.castView(view, R.id.img_search, "field 'search_img'");
      search_imgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSearch();
        }
      });
      target.infoViewPager = finder.findRequiredViewAsType(source, R.id.vp_coupons_mycoupon, "field 'infoViewPager'", NoScrollViewPager.class);
      target.indicatorTxt = finder.findRequiredViewAsType(source, R.id.txt_indicator, "field 'indicatorTxt'", TextView.class);
      target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
      target.gg_guest = finder.findRequiredViewAsType(source, R.id.gg_channel_size2, "field 'gg_guest'", OtherGridView.class);
      target.lineCut = finder.findRequiredViewAsType(source, R.id.lastcut, "field 'lineCut'", RadioButton.class);
      target.llos = finder.findRequiredViewAsType(source, R.id.llos, "field 'llos'", LinearLayout.class);
      // rbtn_overdue_mycoupon is bound three times: as myorderrg2, as the click target for
      // onDaishouhuo and as the second entry of radioButtons.
      view = finder.findRequiredView(source, R.id.rbtn_overdue_mycoupon, "field 'myorderrg2' and method 'onDaishouhuo'");
      target.myorderrg2 = finder.castView(view, R.id.rbtn_overdue_mycoupon, "field 'myorderrg2'");
      myorderrg2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDaishouhuo();
        }
      });
      view = finder.findRequiredView(source, R.id.rbtn_order, "field 'myorderrg' and method 'onDaifukuan'");
      target.myorderrg = finder.castView(view, R.id.rbtn_order, "field 'myorderrg'");
      myorderrgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDaifukuan();
        }
      });
      // Listener-only binding: nothing is written to the activity, and the view is kept only so
      // unbind can detach the listener.
      view = finder.findRequiredView(source, R.id.img_btn_class, "method 'onBack'");
      backBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBack();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_save_gv_m, "method 'onmakeSure'");
      btn_make_sureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onmakeSure();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_go_setting, "method 'onrestart'");
      btn_go_settingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onrestart();
        }
      });
      // List order matters because the activity indexes radioButtons by page number, so rbtn_order
      // must stay at index 0 and rbtn_overdue_mycoupon at index 1; both are the same view objects
      // already stored in myorderrg and myorderrg2.
      target.radioButtons = Utils.listOf(
          (RadioButton) finder.findRequiredView(source, R.id.rbtn_order, "field 'radioButtons'"), 
          (RadioButton) finder.findRequiredView(source, R.id.rbtn_overdue_mycoupon, "field 'radioButtons'"));
    }

    /**
     * Reads this.target first so that a second call fails at once instead of touching the fields
     * of an activity that was already released.
     */
    @Override public void unbind() {
      T target = this.target;
      // target becomes null only at the end of a completed unbind, so this condition holds only on
      // repeated calls.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the activity fields drops its references into the view tree.
      target.upTxt = null;
      target.showFilter = null;
      target.cartTxt = null;
      target.search_btn = null;
      target.llomtitle = null;
      target.searchTxt = null;
      target.searchrl = null;
      target.searchEdt = null;
      target.search_img = null;
      target.infoViewPager = null;
      target.indicatorTxt = null;
      target.drawerLayout = null;
      target.gg_guest = null;
      target.lineCut = null;
      target.llos = null;
      target.myorderrg2 = null;
      target.myorderrg = null;
      target.radioButtons = null;

      // Listeners are detached before the references are dropped; each anonymous listener captures
      // the target, so leaving them set would keep the activity reachable through its views.
      upTxtView.setOnClickListener(null);
      upTxtView = null;
      showFilterView.setOnClickListener(null);
      showFilterView = null;
      search_btnView.setOnClickListener(null);
      search_btnView = null;
      searchTxtView.setOnClickListener(null);
      searchTxtView = null;
      search_imgView.setOnClickListener(null);
      search_imgView = null;
      myorderrg2View.setOnClickListener(null);
      myorderrg2View = null;
      myorderrgView.setOnClickListener(null);
      myorderrgView = null;
      backBtnView.setOnClickListener(null);
      backBtnView = null;
      btn_make_sureView.setOnClickListener(null);
      btn_make_sureView = null;
      btn_go_settingView.setOnClickListener(null);
      btn_go_settingView = null;

      // Marks the binding as released; any later unbind call hits the check above.
      this.target = null;
    }
  }
}
