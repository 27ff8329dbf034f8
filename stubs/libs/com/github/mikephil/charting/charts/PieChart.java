// Stand-in for MPAndroidChart's PieChart: a plain view that keeps its data and draws its slices.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;
import com.github.mikephil.charting.utils.ValueFormatter;

/**
 * Keeps its data and settings, draws one slice per entry (sized by value, in the data set's colours,
 * with the hole when one is set) and reports selected slices to its listener.
 */
public class PieChart extends View {

    private final Legend mLegend = new Legend();
    private final Paint mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PieData mData;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarkerView;
    private boolean mTouchEnabled = true;
    private String mNoDataText;
    private String mDescription;
    private String mCenterText;
    private Typeface mCenterTextTypeface;
    private boolean mUsePercentValues;
    /**
     * Starts false, so slices are drawn solid until setDrawHoleEnabled(true) is called, whereas
     * MPAndroidChart's PieChart draws the hole by default.
     */
    private boolean mDrawHole;
    private boolean mDrawSliceText;
    private boolean mHoleTransparent;
    private boolean mDrawCenterText;
    private boolean mRotationEnabled;
    private int mTransparentCircleColor;
    /**
     * Starts at 0, so enabling the hole without calling setHoleRadius draws no hole here, whereas
     * MPAndroidChart defaults to a 50 percent hole.
     */
    private float mHoleRadius;
    private float mTransparentCircleRadius;
    /**
     * Starts at 0, so the first slice begins at the three o'clock position, whereas
     * MPAndroidChart's PieChart defaults to 270, the top of the circle.
     */
    private float mRotationAngle;
    private float mDragDecelerationFrictionCoef;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set == null || set.getColors() == null || set.getColors().length == 0) {
            return;
        }
        float total = 0;
        for (Entry e : set.getYVals()) {
            total += Math.abs(e.getVal());
        }
        if (total <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2;
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        RectF outer = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0;
        RectF hole = new RectF(cx - inner, cy - inner, cx + inner, cy + inner);
        float angle = mRotationAngle;
        int[] colors = set.getColors();
        for (int i = 0; i < set.getYVals().size(); i++) {
            float sweep = 360f * Math.abs(set.getYVals().get(i).getVal()) / total;
            Path slice = new Path();
            if (inner > 0) {
                slice.arcTo(outer, angle, sweep);
                slice.arcTo(hole, angle + sweep, -sweep);
            } else {
                slice.moveTo(cx, cy);
                slice.arcTo(outer, angle, sweep);
            }
            slice.close();
            mSlicePaint.setColor(colors[i % colors.length]);
            canvas.drawPath(slice, mSlicePaint);
            angle += sweep;
        }
    }

    public void setData(PieData data) {
        mData = data;
        invalidate();
    }

    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public PieData getData() {
        return mData;
    }

    /** Drops the data. */
    public void clear() {
        mData = null;
        invalidate();
    }

    /**
     * With no data this throws a NullPointerException, and an index past the x values throws too,
     * whereas MPAndroidChart returns null in both cases.
     */
    public String getXValue(int index) {
        return mData.getXVals().get(index);
    }

    public ValueFormatter getDefaultValueFormatter() {
        return mData == null ? null : mData.getValueFormatter();
    }

    /** The index of the data set holding an entry at xIndex, or -1. */
    public int getDataSetIndexForIndex(int xIndex) {
        if (mData == null || mData.getDataSet() == null
                || mData.getDataSet().getEntryForXIndex(xIndex) == null) {
            return -1;
        }
        return 0;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    /**
     * What a tap on the slice at xIndex does: while touch is enabled the listener gets that entry,
     * or onNothingSelected when no slice has that index.
     */
    public void selectValue(int xIndex) {
        if (!mTouchEnabled || mSelectionListener == null) {
            return;
        }
        int dataSetIndex = getDataSetIndexForIndex(xIndex);
        if (dataSetIndex < 0) {
            mSelectionListener.onNothingSelected();
            return;
        }
        Entry e = mData.getDataSet().getEntryForXIndex(xIndex);
        if (mMarkerView != null) {
            mMarkerView.refreshContent(e, dataSetIndex);
        }
        mSelectionListener.onValueSelected(e, dataSetIndex, new Highlight(xIndex, dataSetIndex));
    }

    public void animateY(int durationMillis, Easing.EasingOption option) {
        // The slices are drawn whole at once; there is no build-up to animate.
        invalidate();
    }

    /**
     * This also only redraws, whereas MPAndroidChart animates the slices in over the given
     * durations.
     */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption optionX,
            Easing.EasingOption optionY) {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDescription(String desc) {
        mDescription = desc;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextTypeface = typeface;
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        mHoleTransparent = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }
}
