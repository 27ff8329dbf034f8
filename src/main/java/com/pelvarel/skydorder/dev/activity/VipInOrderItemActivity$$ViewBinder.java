/*
 * Binds the detail screen's view fields. bind creates an InnerUnbinder whose constructor looks up
 * each required view in the source by resource id and stores it, cast, on the activity. unbind
 * later clears those same fields. The unbinder keeps the target so the fields can be cleared once.
 */
package com.pelvarel.skydorder.dev.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.view.ImageView.CircleImageView;
import com.romainpiel.shimmer.ShimmerTextView;
import com.skyfishjy.library.RippleBackground;

public class VipInOrderItemActivity$$ViewBinder<T extends com.pelvarel.skydorder.dev.activity.VipInOrderItemActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Binding happens entirely in the constructor, so the returned Unbinder already holds a fully
    // bound target.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelvarel.skydorder.dev.activity.VipInOrderItemActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup throws if the id is absent or the view is not of the requested class. The quoted
     * field name only labels that error, so one missing view stops binding partway.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.showPlanTxt = finder.findRequiredViewAsType(source, R.id.call_add, "field 'showPlanTxt'", TextView.class);
      target.showPic = finder.findRequiredViewAsType(source, R.id.ib_brand, "field 'showPic'", CircleImageView.class);
      target.showimage = finder.findRequiredViewAsType(source, R.id.showimage, "field 'showimage'", ImageView.class);
      target.back_btn = finder.findRequiredViewAsType(source, R.id.ib_left, "field 'back_btn'", ImageButton.class);
      // The field name and the resource id differ here, so a layout change must follow the id, not
      // the name.
      target.llom6 = finder.findRequiredViewAsType(source, R.id.llom4, "field 'llom6'", RelativeLayout.class);
      target.omnameTxt = finder.findRequiredViewAsType(source, R.id.textView666, "field 'omnameTxt'", ShimmerTextView.class);
      target.warmingTxt = finder.findRequiredViewAsType(source, R.id.textView8, "field 'warmingTxt'", ShimmerTextView.class);
      target.omremarkTxt = finder.findRequiredViewAsType(source, R.id.textView6, "field 'omremarkTxt'", TextView.class);
      target.ombeginTxt = finder.findRequiredViewAsType(source, R.id.et_brand, "field 'ombeginTxt'", TextView.class);
      target.omplaceTxt = finder.findRequiredViewAsType(source, R.id.et_brand8, "field 'omplaceTxt'", TextView.class);
      target.omtishiTxt = finder.findRequiredViewAsType(source, R.id.textview70, "field 'omtishiTxt'", TextView.class);
      target.rippleBackground = finder.findRequiredViewAsType(source, R.id.content, "field 'rippleBackground'", RippleBackground.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call fails instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.showPlanTxt = null;
      target.showPic = null;
      target.showimage = null;
      target.back_btn = null;
      target.llom6 = null;
      target.omnameTxt = null;
      target.warmingTxt = null;
      target.omremarkTxt = null;
      target.ombeginTxt = null;
      target.omplaceTxt = null;
      target.omtishiTxt = null;
      target.rippleBackground = null;

      // Dropping the reference releases the activity and marks this unbinder as spent for the
      // check above.
      this.target = null;
    }
  }
}
