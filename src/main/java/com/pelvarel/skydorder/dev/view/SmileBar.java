/*
 * Draws five faces in equal cells across the width and lets a touch choose how many are coloured.
 * Touches set pendingRating, which onDraw shows instead of rating during a gesture. ACTION_UP
 * copies it into rating and ACTION_CANCEL drops it, and each step is reported to the listener when
 * one is set.
 */
package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rating bar of five faces; the rating (0 to 5) is the number of coloured faces. Touching or
 * sliding over the bar reports the rating under the finger as pending, lifting the finger keeps
 * it and reports it as final, and a cancelled touch restores the previous rating.
 */
public class SmileBar extends View {

    public interface OnRatingSliderChangeListener {
        void onPendingRating(int rating);

        void onFinalRating(int rating);

        void onCancelRating();
    }

    private static final int MAX_RATING = 5;

    private int rating = 0;
    /**
     * -1 means no gesture is in progress. Otherwise it is 1 to 5 and is drawn in place of rating.
     */
    private int pendingRating = -1;
    private OnRatingSliderChangeListener onRatingSliderChangeListener;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mouthRect = new RectF();

    public SmileBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        featurePaint.setColor(Color.WHITE);
        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnRatingSliderChangeListener(OnRatingSliderChangeListener listener) {
        this.onRatingSliderChangeListener = listener;
    }

    public void setRating(int rating) {
        // Clamped to 0..5, so 7 becomes 5 and -2 becomes 0. No listener is called.
        this.rating = Math.max(0, Math.min(rating, MAX_RATING));
        invalidate();
    }

    public int getRating() {
        return rating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int faceSize = (int) (40 * getResources().getDisplayMetrics().density);
        // With no width limit the bar asks for five 40dp cells, 200dp in all. Otherwise it takes
        // the full width offered.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = faceSize * MAX_RATING;
        }
        setMeasuredDimension(width, resolveSize(faceSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int shown = pendingRating >= 0 ? pendingRating : rating;
        float cellWidth = (float) getWidth() / MAX_RATING;
        // 40% of the smaller cell side leaves a margin round each face; a 100x40 px cell gives a
        // 16 px radius.
        float radius = Math.min(cellWidth, getHeight()) * 0.4f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < MAX_RATING; i++) {
            float cx = cellWidth * i + cellWidth / 2f;
            // Faces with index below shown are coloured, so a shown value of 3 colours faces 0, 1
            // and 2.
            facePaint.setColor(i < shown ? Color.rgb(255, 170, 0) : Color.rgb(204, 204, 204));
            canvas.drawCircle(cx, cy, radius, facePaint);
            // featurePaint is shared. It fills for the eyes and is set back to stroke for the
            // mouth.
            featurePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx - radius * 0.35f, cy - radius * 0.25f, radius * 0.1f, featurePaint);
            canvas.drawCircle(cx + radius * 0.35f, cy - radius * 0.25f, radius * 0.1f, featurePaint);
            featurePaint.setStyle(Paint.Style.STROKE);
            mouthRect.set(cx - radius * 0.5f, cy - radius * 0.3f, cx + radius * 0.5f, cy + radius * 0.5f);
            // An arc from 20 to 160 degrees runs along the lower part of the oval, which gives the
            // smile.
            canvas.drawArc(mouthRect, 20, 140, false, featurePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps ancestors from intercepting the rest of the gesture, so a horizontal slide
                // stays with the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
                updatePending(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updatePending(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                // The lift position is read again, so the rating is set even if no MOVE arrived.
                // It is then 1 to 5, so a touch never sets 0.
                updatePending(event.getX());
                rating = pendingRating;
                pendingRating = -1;
                invalidate();
                if (onRatingSliderChangeListener != null) {
                    onRatingSliderChangeListener.onFinalRating(rating);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // rating is untouched, so the faces return to the value held before the gesture.
                pendingRating = -1;
                invalidate();
                if (onRatingSliderChangeListener != null) {
                    onRatingSliderChangeListener.onCancelRating();
                }
                return true;
            default:
                return true;
        }
    }

    private void updatePending(float x) {
        // Cell under x, plus one. On a 500 px bar, x=230 gives 230/100+1 = 3. Positions off either
        // end are clamped to 1 or 5.
        int value = (int) (x / ((float) getWidth() / MAX_RATING)) + 1;
        value = Math.max(1, Math.min(value, MAX_RATING));
        // The listener hears onPendingRating only when the value changes, not on every MOVE.
        if (value != pendingRating) {
            pendingRating = value;
            invalidate();
            if (onRatingSliderChangeListener != null) {
                onRatingSliderChangeListener.onPendingRating(value);
            }
        }
    }
}
