/*
 * Builder-style setters only store settings. show() then adds the inflated content to a
 * full-screen translucent dialog over a backdrop of outsideColor. The content is placed once, at
 * the first pre-draw, when the screen positions and sizes of the root, the attached view and the
 * content are known. Its margins put it below or above the attached view, centred and clamped
 * sideways unless it matches the parent. A tap on the backdrop dismisses the dialog, through the
 * dismiss animation if one is set. setLayoutResourceId and setLocationByAttachedView must be
 * called before show, since show and its pre-draw use both views.
 */
package com.pelvarel.skydorder.dev.view.supertooltips;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Full-screen dialog showing a layout next to an attached view over a coloured backdrop.
 * Gravity 1 puts the layout below the attached view, any other value above it. An animation
 * direction of 0 moves along x, any other value along y.
 */
public class EasyDialog {

    public interface OnEasyDialogDismissed {
        void onDismissed();
    }

    public interface OnEasyDialogShow {
        void onShow();
    }

    /**
     * Gravity 1 means below the attached view. Every other value, including the default 0, means
     * above it.
     */
    private static final int GRAVITY_BOTTOM = 1;

    private Context context;
    private Dialog dialog;
    private FrameLayout rootLayout;
    private View contentView;
    private View attachedView;
    private int gravity;
    private int backgroundColor;
    private int outsideColor;
    private boolean touchOutsideDismiss;
    private boolean matchParent;
    private int marginLeft;
    private int marginRight;
    private ObjectAnimator showAnimator;
    private ObjectAnimator dismissAnimator;
    private OnEasyDialogDismissed onEasyDialogDismissed;
    private OnEasyDialogShow onEasyDialogShow;

    public EasyDialog(Context context) {
        this.context = context;
        // The translucent, title-less theme lets the root layout fill the screen, so outsideColor
        // acts as the backdrop.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        rootLayout = new FrameLayout(context);
        dialog.setContentView(rootLayout);
    }

    public EasyDialog setLayoutResourceId(int layoutResourceId) {
        // The root is passed as parent, without attaching, so the layout's own params resolve.
        // Each call replaces the previous content view.
        contentView = LayoutInflater.from(context).inflate(layoutResourceId, rootLayout, false);
        return this;
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View attachedView) {
        this.attachedView = attachedView;
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        // The animator has no target yet; show() sets it to the content view before starting.
        showAnimator = translation(direction, duration, values);
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        dismissAnimator = translation(direction, duration, values);
        // The window closes only when the animation ends, so the content finishes moving before
        // the dialog goes away.
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                dialog.dismiss();
            }
        });
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        this.marginLeft = left;
        this.marginRight = right;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        this.outsideColor = color;
        return this;
    }

    public EasyDialog setOnEasyDialogDismissed(OnEasyDialogDismissed onEasyDialogDismissed) {
        this.onEasyDialogDismissed = onEasyDialogDismissed;
        return this;
    }

    public EasyDialog setOnEasyDialogShow(OnEasyDialogShow onEasyDialogShow) {
        this.onEasyDialogShow = onEasyDialogShow;
        return this;
    }

    public void show() {
        // Only the width follows matchParent; the height always wraps the content.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = marginLeft;
        params.rightMargin = marginRight;
        contentView.setBackgroundColor(backgroundColor);
        // Making the content clickable means taps on it stop there and never reach the root's
        // outside-tap listener below.
        contentView.setClickable(true);
        rootLayout.setBackgroundColor(outsideColor);
        rootLayout.addView(contentView, params);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // touchOutsideDismiss is read at tap time, so changing it after show still takes
                // effect.
                if (touchOutsideDismiss) {
                    dismiss();
                }
            }
        });
        // Screen positions and measured sizes only exist after layout, so placement waits for the
        // first pre-draw. The listener removes itself, so it runs only once.
        rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                int[] rootLocation = new int[2];
                int[] attachedLocation = new int[2];
                rootLayout.getLocationOnScreen(rootLocation);
                attachedView.getLocationOnScreen(attachedLocation);
                if (gravity == GRAVITY_BOTTOM) {
                    // Below: with the attached view at screen y 300, the root at 24 and the view
                    // 48 tall, topMargin is 300 - 24 + 48 = 324.
                    params.topMargin = attachedLocation[1] - rootLocation[1] + attachedView.getHeight();
                } else {
                    // Above: the content's own height is subtracted. With a 100px tall content,
                    // topMargin is 300 - 24 - 100 = 176.
                    params.topMargin = attachedLocation[1] - rootLocation[1] - contentView.getHeight();
                }
                // With matchParent the left margin stays at marginLeft, as set earlier in show().
                if (!matchParent) {
                    // This centres the content under the attached view. The min keeps the right
                    // edge marginRight inside the root, and the max applied after it lets
                    // marginLeft win when the content is too wide for both. For example, an x of
                    // -20 with marginLeft 16 becomes 16.
                    int x = attachedLocation[0] - rootLocation[0] + (attachedView.getWidth() - contentView.getWidth()) / 2;
                    params.leftMargin = Math.max(marginLeft,
                            Math.min(x, rootLayout.getWidth() - marginRight - contentView.getWidth()));
                }
                // Setting the params again requests a new layout with the computed margins.
                contentView.setLayoutParams(params);
                if (showAnimator != null) {
                    showAnimator.setTarget(contentView);
                    showAnimator.start();
                }
                // Returning false cancels this frame. The next frame draws the content already in
                // place, so it never flashes at its old position.
                return false;
            }
        });
        // This fires on every dismissal of the dialog, not only the one from a backdrop tap.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (onEasyDialogDismissed != null) {
                    onEasyDialogDismissed.onDismissed();
                }
            }
        });
        dialog.show();
        // onShow runs straight after dialog.show, before the pre-draw has placed or animated the
        // content.
        if (onEasyDialogShow != null) {
            onEasyDialogShow.onShow();
        }
    }

    private void dismiss() {
        // With a dismiss animator, dialog.dismiss waits for the end listener added in
        // setAnimationTranslationDismiss.
        if (dismissAnimator != null) {
            dismissAnimator.setTarget(contentView);
            dismissAnimator.start();
        } else {
            dialog.dismiss();
        }
    }

    private ObjectAnimator translation(int direction, int duration, float... values) {
        // A direction of 0 animates translationX; any other value animates translationY. The
        // values are the animation's keyframes, and the target is set later.
        return ObjectAnimator.ofFloat(null, direction == 0 ? "translationX" : "translationY", values)
                .setDuration(duration);
    }
}
