/*
 * Wires the ButterKnife bindings for the meeting personal-center screen. bind hands the target and
 * view source to an InnerUnbinder, whose constructor looks up seven views into the activity's
 * fields and attaches click listeners to six views that call the activity's handler methods. The
 * unbinder keeps its own references to those six clickable views so that unbind can detach their
 * listeners and then null both them and the activity's fields. unbind can run once per bind; a
 * second call throws.
 */
package com.pelvarel.skydorder.dev.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelvarel.skydorder.dev.R;
import com.pelvarel.skydorder.dev.view.RoundAngleImageView;
import com.romainpiel.shimmer.ShimmerTextView;

public class VipInOrderMeetpersonCenterActivity$$ViewBinder<T extends VipInOrderMeetpersonCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookup and listener work happens in the InnerUnbinder constructor, so binding and the
    // returned release handle are the same object.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends VipInOrderMeetpersonCenterActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these view fields holds one clickable view found in the constructor and is kept only
     * so unbind can remove its listener.
     */
    private View view2131690202;

    private View view2131690195;

    private View view2131690212;

    private View view2131689636;

    private View view2131690199;

    private View view2131690206;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType finds the view by id and casts it to the given class; the quoted
      // text names the field in ButterKnife's error if the id is absent or the type does not
      // match.
      target.showepno = finder.findRequiredViewAsType(source, R.id.tv22, "field 'showepno'", TextView.class);
      target.showversion = finder.findRequiredViewAsType(source, R.id.tv22a, "field 'showversion'", TextView.class);
      target.nameTxt = finder.findRequiredViewAsType(source, R.id.tv_username2, "field 'nameTxt'", TextView.class);
      target.placeTxt = finder.findRequiredViewAsType(source, R.id.tv_username, "field 'placeTxt'", TextView.class);
      // rlyt02a is both stored in llom and given a click handler, so it is fetched once as a plain
      // View, cast separately for the field, and the same View is kept for unbind.
      view = finder.findRequiredView(source, R.id.rlyt02a, "field 'llom' and method 'onCheck'");
      target.llom = (RelativeLayout) finder.castView(view, R.id.rlyt02a, "field 'llom'");
      view2131690206 = view;
      // ButterKnife's debouncing listener forwards the click to the activity's handler, here
      // onCheck.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCheck();
        }
      });
      target.omnameTxt = finder.findRequiredViewAsType(source, R.id.tv22b, "field 'omnameTxt'", ShimmerTextView.class);
      target.showhead = finder.findRequiredViewAsType(source, R.id.iv_leftmenu_logo, "field 'showhead'", RoundAngleImageView.class);
      // Views bound only for a click are not stored on the activity; only this unbinder holds a
      // reference to them.
      view = finder.findRequiredView(source, R.id.rlyt033, "method 'onModipassword'");
      view2131690195 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onModipassword();
        }
      });
      view = finder.findRequiredView(source, R.id.rlyt033a, "method 'onAbout'");
      view2131690212 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAbout();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_tonghua1, "method 'onLogOut'");
      view2131689636 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLogOut();
        }
      });
      view = finder.findRequiredView(source, R.id.rlyt03, "method 'onShoucan'");
      view2131690199 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onShoucan();
        }
      });
      view = finder.findRequiredView(source, R.id.rlyt04, "method 'onMeetInfo'");
      view2131690202 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onMeetInfo();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // this.target is nulled at the end of unbind, so a second call fails here instead of
      // touching views already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.showepno = null;
      target.showversion = null;
      target.nameTxt = null;
      target.placeTxt = null;
      target.llom = null;
      target.omnameTxt = null;
      target.showhead = null;

      // Each listener is removed before its view reference is dropped, so the views no longer hold
      // listeners that reach back to the activity.
      view2131690206.setOnClickListener(null);
      view2131690206 = null;
      view2131690195.setOnClickListener(null);
      view2131690195 = null;
      view2131690212.setOnClickListener(null);
      view2131690212 = null;
      view2131689636.setOnClickListener(null);
      view2131689636 = null;
      view2131690199.setOnClickListener(null);
      view2131690199 = null;
      view2131690202.setOnClickListener(null);
      view2131690202 = null;

      this.target = null;
    }
  }
}
