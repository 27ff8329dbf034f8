/*
 * Draws a heart from four cubic curves inside the padded area, filled red when liked and outlined
 * grey when not. The view listens to its own clicks. A click flips the state through setLiked,
 * which redraws, then calls liked or unLiked on the listener to match the new state. setLiked on
 * its own redraws without notifying anyone. When the parent gives no exact size, the view asks for
 * a 40dp square.
 */
package com.pelvarel.skydorder.dev.view.likeButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Heart-shaped toggle button: filled when liked, outlined when not. A click flips the state and
 * tells the OnLikeListener; setLiked only changes the state.
 */
public class LikeButton extends View implements View.OnClickListener {

    /**
     * Color.rgb sets alpha to 255, so the liked fill is fully opaque.
     */
    private static final int LIKED_COLOR = Color.rgb(0xf4, 0x43, 0x36);
    private static final int UNLIKED_COLOR = Color.GRAY;

    private boolean liked;
    private OnLikeListener likeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path heart = new Path();

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 2dp width only shows in the unliked outline, because the FILL style ignores stroke
        // width.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // The view is its own click listener, so a later setOnClickListener from outside replaces
        // this one and the toggle stops working.
        setOnClickListener(this);
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        invalidate();
    }

    public void setOnLikeListener(OnLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    public void onClick(View v) {
        // The flip happens before the check below, so the listener sees the new state: tapping an
        // unliked heart reports liked.
        setLiked(!liked);
        if (likeListener != null) {
            if (liked) {
                likeListener.liked(this);
            } else {
                likeListener.unLiked(this);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 the wanted size is 80px. Under an AT_MOST limit of 100, resolveSize keeps
        // 80, but a limit of 60 gives 60, and an EXACTLY spec always wins.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The heart's side is 80% of the smaller padded dimension. A 100 by 80 content area gives
        // 64.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) * 0.8f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // Continuing the example: (80 - 64) / 2 puts the top 8px below the top padding, which
        // centres the heart vertically.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // The path is a reused field, so it is cleared before each draw to keep old curves from
        // piling up.
        heart.reset();
        // The path starts at the notch, 30% down. Each lobe reaches half the side out from cx, and
        // the tip ends at top + size.
        heart.moveTo(cx, top + size * 0.3f);
        heart.cubicTo(cx, top, cx - size / 2, top, cx - size / 2, top + size * 0.3f);
        heart.cubicTo(cx - size / 2, top + size * 0.6f, cx, top + size * 0.8f, cx, top + size);
        heart.cubicTo(cx, top + size * 0.8f, cx + size / 2, top + size * 0.6f, cx + size / 2, top + size * 0.3f);
        heart.cubicTo(cx + size / 2, top, cx, top, cx, top + size * 0.3f);
        heart.close();
        paint.setColor(liked ? LIKED_COLOR : UNLIKED_COLOR);
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawPath(heart, paint);
    }
}
