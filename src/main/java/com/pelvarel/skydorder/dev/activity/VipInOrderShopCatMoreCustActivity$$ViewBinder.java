/*
 * Binds the activity's annotated fields to views found in the given source and attaches debounced
 * click listeners that call the activity's handler methods. bind does all lookups at once by
 * building an InnerUnbinder. That object keeps the target and every view that got a listener, so
 * that unbind can null the fields and detach the listeners. unbind works once, because its last
 * step clears the target reference.
 */
package com.pelvarel.skydorder.dev.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.pelvarel.skydorder.dev.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class VipInOrderShopCatMoreCustActivity$$ViewBinder<T extends VipInOrderShopCatMoreCustActivity> implements ViewBinder<T> {
  /**
   * The constructor does every lookup right away, so the target's fields are set by the time bind
   * returns. The caller keeps the returned Unbinder to release them later.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target plus each view that got a click listener. Views bound only to a field need no
   * reference here, since nulling the target's field is enough to release them.
   */
  protected static class InnerUnbinder<T extends VipInOrderShopCatMoreCustActivity> implements Unbinder {
    protected T target;
    /**
     * These click views are kept only so that unbind can reset their listeners.
     */
    private View view2131690106;
    private View view2131690107;
    private View view2131690098;
    private View view2131690104;
    private View view2131689975;
    private View view2131689800;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.infoViewPager = finder.findRequiredViewAsType(source, R.id.vp_coupons_mycoupon, "field 'infoViewPager'", ViewPager.class);
      target.indicatorTxt = finder.findRequiredViewAsType(source, R.id.txt_indicator, "field 'indicatorTxt'", TextView.class);
      // A view bound to both a field and a click method is looked up once with findRequiredView
      // and then cast with castView, which reports the given description if the view has the wrong
      // type.
      view = finder.findRequiredView(source, R.id.txt_search, "field 'searchTxt' and method 'onSearchgo'");
      target.searchTxt = (TextView) finder.castView(view, R.id.txt_search, "field 'searchTxt'");
      view2131690106 = view;
      // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
      // runs onSearchgo once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSearchgo();
        }
      });
      target.searchrl = finder.findRequiredViewAsType(source, R.id.rl_search, "field 'searchrl'", RelativeLayout.class);
      target.searchEdt = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
      view = finder.findRequiredView(source, R.id.img_btn_class2, "field 'search_btn' and method 'onSearchk'");
      target.search_btn = (ImageButton) finder.castView(view, R.id.img_btn_class2, "field 'search_btn'");
      view2131690107 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSearchk();
        }
      });
      view = finder.findRequiredView(source, R.id.img_btn_class, "field 'back_btn' and method 'onBack'");
      target.back_btn = (ImageButton) finder.castView(view, R.id.img_btn_class, "field 'back_btn'");
      view2131690098 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBack();
        }
      });
      target.cartTxt = finder.findRequiredViewAsType(source, R.id.cart, "field 'cartTxt'", TextView.class);
      view = finder.findRequiredView(source, R.id.img_search, "field 'search_img' and method 'onSearch'");
      target.search_img = (ImageView) finder.castView(view, R.id.img_search, "field 'search_img'");
      view2131690104 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onSearch();
        }
      });
      // The two radio buttons have click methods but no single field, so only the view and its
      // listener are kept here. They are looked up again below for the list field.
      view = finder.findRequiredView(source, R.id.rbtn_order, "method 'onDaifukuan'");
      view2131689975 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDaifukuan();
        }
      });
      view = finder.findRequiredView(source, R.id.rbtn_overdue_mycoupon, "method 'onDaishouhuo'");
      view2131689800 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDaishouhuo();
        }
      });
      // The list keeps the annotation's order: index 0 is rbtn_order and index 1 is
      // rbtn_overdue_mycoupon. The activity indexes it by pager position.
      target.radioButtons = Utils.listOf(new RadioButton[]{
          (RadioButton) finder.findRequiredView(source, R.id.rbtn_order, "field 'radioButtons'"),
          (RadioButton) finder.findRequiredView(source, R.id.rbtn_overdue_mycoupon, "field 'radioButtons'")
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, because the last step nulls it, so a second call
      // throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.infoViewPager = null;
      target.indicatorTxt = null;
      target.searchTxt = null;
      target.searchrl = null;
      target.searchEdt = null;
      target.search_btn = null;
      target.back_btn = null;
      target.cartTxt = null;
      target.search_img = null;
      target.radioButtons = null;

      // Each listener is reset before the reference is dropped, so the views stop holding
      // anonymous listeners that capture the target.
      view2131690106.setOnClickListener(null);
      view2131690106 = null;
      view2131690107.setOnClickListener(null);
      view2131690107 = null;
      view2131690098.setOnClickListener(null);
      view2131690098 = null;
      view2131690104.setOnClickListener(null);
      view2131690104 = null;
      view2131689975.setOnClickListener(null);
      view2131689975 = null;
      view2131689800.setOnClickListener(null);
      view2131689800 = null;

      this.target = null;
    }
  }
}
