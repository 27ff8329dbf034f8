/*
 * Connects a VipInOrderActivity to the views in its layout through ButterKnife. bind creates an
 * InnerUnbinder, and its constructor looks up each required view by resource id, stores it in the
 * matching activity field and attaches a debounced click listener that calls one activity handler.
 * The unbinder keeps its own references to every view that got a listener, so unbind can later
 * detach those listeners. unbind also nulls the activity fields and may run only once for each
 * bind.
 */
package com.pelvarel.skydorder.dev.activity;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.view.StretchScrollView;
import com.romainpiel.shimmer.ShimmerTextView;

/**
 * Binds by resource id only, so each id used here must exist in whatever layout is searched
 * through source when bind is called.
 */
public class VipInOrderActivity$$ViewBinder<T extends VipInOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The whole lookup and wiring happens inside the InnerUnbinder constructor, so a missing or
    // mistyped view makes bind throw before any Unbinder is returned.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the bound activity and the views that carry click listeners between bind and unbind.
   */
  protected static class InnerUnbinder<T extends VipInOrderActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
     * that it has already run.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's listener. The same holds for every private View
     * field below: each is assigned exactly once in the constructor and cleared in unbind.
     */
    private View txtSearchView;

    private View singlebtnView;

    private View singlebtn3View;

    private View displayRbtnView;

    private View llom2View;

    private View llom9View;

    private View imgFilterView;

    private View tvFilterTvView;

    private View clearCsBtnView;

    private View clearBrandBtnView;

    private View searchView;

    private View backView;

    private View helpView;

    private View bandHelpView;

    private View priceSearchView;

    private View makeSureView;

    private View restartView;

    private View codeView;

    private View llom19View;

    private View changeTypeView;

    /**
     * The target is final here because the anonymous click listeners capture it. Every lookup uses
     * a findRequired method, so a view absent from source stops the constructor with an exception
     * and leaves the later fields unset.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType looks up and casts in one step. The quoted text only names the
      // field in the error message if the view is missing or has the wrong type.
      target.infoViewPager = finder.findRequiredViewAsType(source, R.id.vp_coupons_mycoupon, "field 'infoViewPager'", ViewPager.class);
      target.indicatorTxt = finder.findRequiredViewAsType(source, R.id.txt_indicator, "field 'indicatorTxt'", TextView.class);
      target.lowerPriceEdt = finder.findRequiredViewAsType(source, R.id.et_house_zb, "field 'lowerPriceEdt'", EditText.class);
      target.higherPriceEdt = finder.findRequiredViewAsType(source, R.id.et_house_zb2, "field 'higherPriceEdt'", EditText.class);
      target.searchEdt = finder.findRequiredViewAsType(source, R.id.edt_search, "field 'searchEdt'", EditText.class);
      // A view that needs both a field and a listener is fetched untyped first. The same View
      // object is then cast for the field, remembered for unbind and given the listener.
      View view = finder.findRequiredView(source, R.id.txt_search, "field 'visiTxt' and method 'onGone'");
      // castView checks the type against the declared field type and reports this field by name on
      // mismatch, rather than failing with a bare ClassCastException.
      target.visiTxt = (TextView) finder.castView(view, R.id.txt_search, "field 'visiTxt'");
      txtSearchView = view;
      // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
      // has been released. For example, two quick taps on txt_search within the same frame call
      // onGone once, not twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onGone();
        }
      });
      // These three checkboxes get fields but no listeners here, so any reaction to their state
      // must be wired up by the activity itself.
      target.cbx_item_ware_manager_zhankai = finder.findRequiredViewAsType(source, R.id.cbx_item_ware_manager_zhankai, "field 'cbx_item_ware_manager_zhankai'", CheckBox.class);
      target.cbx_item_ware_manager_zhankai2 = finder.findRequiredViewAsType(source, R.id.cbx_item_ware_manager_zhankai2, "field 'cbx_item_ware_manager_zhankai2'", CheckBox.class);
      target.cbx_item_ware_manager_zhankai3 = finder.findRequiredViewAsType(source, R.id.cbx_item_ware_manager_zhankai3, "field 'cbx_item_ware_manager_zhankai3'", CheckBox.class);
      // The field is declared as a CheckBox but is looked up under R.id.imageView. Changing that
      // widget's type in the layout makes castView throw at bind time.
      view = finder.findRequiredView(source, R.id.imageView, "field 'singlebtn' and method 'onSingle'");
      target.singlebtn = (CheckBox) finder.castView(view, R.id.imageView, "field 'singlebtn'");
      singlebtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSingle();
        }
      });
      view = finder.findRequiredView(source, R.id.imageView3, "field 'singlebtn3' and method 'onNOPick'");
      target.singlebtn3 = (CheckBox) finder.castView(view, R.id.imageView3, "field 'singlebtn3'");
      singlebtn3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNOPick();
        }
      });
      // These bindings have no click handlers, so no unbinder View field is kept for them, and
      // unbind only nulls the activity fields.
      target.bidingbtn = finder.findRequiredViewAsType(source, R.id.cb_waremadd_itme, "field 'bidingbtn'", CheckBox.class);
      target.tejiabtn3 = finder.findRequiredViewAsType(source, R.id.cb_waremadd_itme2, "field 'tejiabtn3'", CheckBox.class);
      // The field displayRbtn is the display tab's RadioButton, and taps on it go to
      // onDisplayPage.
      view = finder.findRequiredView(source, R.id.rbtn_overdue_mycoupon, "field 'displayRbtn' and method 'onDisplayPage'");
      target.displayRbtn = (RadioButton) finder.castView(view, R.id.rbtn_overdue_mycoupon, "field 'displayRbtn'");
      displayRbtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDisplayPage();
        }
      });
      // The activity can use the drawer as soon as bind returns, because all field assignments
      // finish before the constructor exits.
      target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
      view = finder.findRequiredView(source, R.id.llom2, "field 'llom2' and method 'onSortByWareno'");
      target.llom2 = (RelativeLayout) finder.castView(view, R.id.llom2, "field 'llom2'");
      llom2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSortByWareno();
        }
      });
      view = finder.findRequiredView(source, R.id.llom9, "field 'llom9' and method 'onSortByPrice'");
      target.llom9 = (RelativeLayout) finder.castView(view, R.id.llom9, "field 'llom9'");
      llom9View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSortByPrice();
        }
      });
      // Looked up with findRequiredViewAsType, so these views must still be present in the layout
      // even though no handler is attached to them.
      target.llos2 = finder.findRequiredViewAsType(source, R.id.llos2, "field 'llos2'", LinearLayout.class);
      target.llom3 = finder.findRequiredViewAsType(source, R.id.llom3, "field 'llom3'", RelativeLayout.class);
      target.makesurebtn = finder.findRequiredViewAsType(source, R.id.btn_save_gv_m, "field 'makesurebtn'", TextView.class);
      // The declared type is the app's own StretchScrollView, so the layout view with id linear
      // must be that class or a subclass.
      target.stretchScrollView = finder.findRequiredViewAsType(source, R.id.linear, "field 'stretchScrollView'", StretchScrollView.class);
      target.bidingIm = finder.findRequiredViewAsType(source, R.id.img_channelware_add_delete, "field 'bidingIm'", ImageButton.class);
      target.tejiaIm = finder.findRequiredViewAsType(source, R.id.img_channelware_add_delete2, "field 'tejiaIm'", ImageButton.class);
      target.showChanJiaTv = finder.findRequiredViewAsType(source, R.id.tv_channelware_add_sizeaa, "field 'showChanJiaTv'", TextView.class);
      target.showBrandTv = finder.findRequiredViewAsType(source, R.id.tv_channelware_add_sizeaaaa, "field 'showBrandTv'", TextView.class);
      // The tap on imageView2 goes to onChangeType2. imageView1, wired near the end of the
      // constructor, goes to the separate onChangeType.
      view = finder.findRequiredView(source, R.id.imageView2, "field 'imgFilter' and method 'onChangeType2'");
      target.imgFilter = (ImageView) finder.castView(view, R.id.imageView2, "field 'imgFilter'");
      imgFilterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeType2();
        }
      });
      // ShimmerTextView comes from the shimmer library. The cast fails if the layout uses a plain
      // TextView for textViewfy03.
      view = finder.findRequiredView(source, R.id.textViewfy03, "field 'tvFilterTv' and method 'onChangeType3'");
      target.tvFilterTv = (ShimmerTextView) finder.castView(view, R.id.textViewfy03, "field 'tvFilterTv'");
      tvFilterTvView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeType3();
        }
      });
      view = finder.findRequiredView(source, R.id.img_common_delete, "field 'clearCsBtn' and method 'onClearCanShan'");
      target.clearCsBtn = (ImageButton) finder.castView(view, R.id.img_common_delete, "field 'clearCsBtn'");
      clearCsBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearCanShan();
        }
      });
      view = finder.findRequiredView(source, R.id.img_common_delete2, "field 'clearBrandBtn' and method 'onClearBrand'");
      target.clearBrandBtn = (ImageButton) finder.castView(view, R.id.img_common_delete2, "field 'clearBrandBtn'");
      clearBrandBtnView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClearBrand();
        }
      });
      // Views bound only to a method get no activity field. The View is kept solely in the
      // unbinder, so searchView is the only way left to reach this view and clear its listener.
      view = finder.findRequiredView(source, R.id.img_search, "method 'onSearch'");
      searchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSearch();
        }
      });
      // onBack runs through the same debounce as the other listeners, so repeated back taps close
      // together cause a single onBack call.
      view = finder.findRequiredView(source, R.id.img_btn_class, "method 'onBack'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBack();
        }
      });
      // llom9a and llom9aa lead to two different help handlers, onHelp and onBandHelp, and are
      // distinct ids from llom9, which sorts by price.
      view = finder.findRequiredView(source, R.id.llom9a, "method 'onHelp'");
      helpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHelp();
        }
      });
      view = finder.findRequiredView(source, R.id.llom9aa, "method 'onBandHelp'");
      bandHelpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBandHelp();
        }
      });
      // btn_save_gv_m2 triggers onPriceSearch. The activity presumably reads lowerPriceEdt and
      // higherPriceEdt, bound earlier in this constructor, when that handler runs.
      view = finder.findRequiredView(source, R.id.btn_save_gv_m2, "method 'onPriceSearch'");
      priceSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPriceSearch();
        }
      });
      // The listener for onmakeSure is on the lloj container, not on makesurebtn, whose TextView
      // was bound without a listener.
      view = finder.findRequiredView(source, R.id.lloj, "method 'onmakeSure'");
      makeSureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onmakeSure();
        }
      });
      view = finder.findRequiredView(source, R.id.btn_go_setting, "method 'onrestart'");
      restartView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onrestart();
        }
      });
      view = finder.findRequiredView(source, R.id.ibtn_qrcode_home, "method 'onCode'");
      codeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCode();
        }
      });
      // The three sort handlers are onSortByWareno on llom2, onSortByPrice on llom9 and
      // onSortByAmount on llom19. Only llom19 has no activity field.
      view = finder.findRequiredView(source, R.id.llom19, "method 'onSortByAmount'");
      llom19View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onSortByAmount();
        }
      });
      view = finder.findRequiredView(source, R.id.imageView1, "method 'onChangeType'");
      changeTypeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChangeType();
        }
      });
    }

    /**
     * Should run when the activity's views go away, so that the activity no longer holds views and
     * the views no longer hold listeners that capture the activity.
     */
    @Override
    public void unbind() {
      // Reads the field into a local once, and the local serves both the guard and the nulling
      // that follows.
      T target = this.target;
      // A second unbind, or one after a failed clear, throws here instead of silently nulling
      // fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulls every view field that the constructor assigned on the activity, including those
      // without listeners, so the activity keeps no references to the views after unbind.
      target.infoViewPager = null;
      target.indicatorTxt = null;
      target.lowerPriceEdt = null;
      target.higherPriceEdt = null;
      target.searchEdt = null;
      target.visiTxt = null;
      target.cbx_item_ware_manager_zhankai = null;
      target.cbx_item_ware_manager_zhankai2 = null;
      target.cbx_item_ware_manager_zhankai3 = null;
      target.singlebtn = null;
      target.singlebtn3 = null;
      target.bidingbtn = null;
      target.tejiabtn3 = null;
      target.displayRbtn = null;
      target.drawerLayout = null;
      target.llom2 = null;
      target.llom9 = null;
      target.llos2 = null;
      target.llom3 = null;
      target.makesurebtn = null;
      target.stretchScrollView = null;
      target.bidingIm = null;
      target.tejiaIm = null;
      target.showChanJiaTv = null;
      target.showBrandTv = null;
      target.imgFilter = null;
      target.tvFilterTv = null;
      target.clearCsBtn = null;
      target.clearBrandBtn = null;

      // Removing each listener drops the view's reference to the captured target. The remembered
      // View is then nulled so the unbinder itself holds no views.
      txtSearchView.setOnClickListener(null);
      txtSearchView = null;
      singlebtnView.setOnClickListener(null);
      singlebtnView = null;
      singlebtn3View.setOnClickListener(null);
      singlebtn3View = null;
      displayRbtnView.setOnClickListener(null);
      displayRbtnView = null;
      llom2View.setOnClickListener(null);
      llom2View = null;
      llom9View.setOnClickListener(null);
      llom9View = null;
      imgFilterView.setOnClickListener(null);
      imgFilterView = null;
      tvFilterTvView.setOnClickListener(null);
      tvFilterTvView = null;
      clearCsBtnView.setOnClickListener(null);
      clearCsBtnView = null;
      clearBrandBtnView.setOnClickListener(null);
      clearBrandBtnView = null;
      searchView.setOnClickListener(null);
      searchView = null;
      backView.setOnClickListener(null);
      backView = null;
      helpView.setOnClickListener(null);
      helpView = null;
      bandHelpView.setOnClickListener(null);
      bandHelpView = null;
      priceSearchView.setOnClickListener(null);
      priceSearchView = null;
      makeSureView.setOnClickListener(null);
      makeSureView = null;
      restartView.setOnClickListener(null);
      restartView = null;
      codeView.setOnClickListener(null);
      codeView = null;
      llom19View.setOnClickListener(null);
      llom19View = null;
      changeTypeView.setOnClickListener(null);
      changeTypeView = null;

      // Cleared last, so the guard above makes any later unbind call fail.
      this.target = null;
    }
  }
}
