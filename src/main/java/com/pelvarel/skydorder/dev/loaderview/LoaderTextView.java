/*
 * Draws a darker grey bar in place of the text while the text is empty, and the text itself once
 * any is set. onDraw asks valueSet which case holds; for the bar it first fills the paint through
 * setRectColor.
 */
package com.pelvarel.skydorder.dev.loaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that shows a placeholder bar until it is given text.
 */
public class LoaderTextView extends TextView implements LoaderView {

    private final Paint rectPaint = new Paint();

    public LoaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean valueSet() {
        // Null or zero-length text counts as unset; text made only of spaces counts as set and
        // hides the bar.
        return !TextUtils.isEmpty(getText());
    }

    @Override
    public void setRectColor(Paint rectPaint) {
        if (LoaderConstant.USE_GRADIENT_DEFAULT) {
            // The shader is rebuilt on each draw from x 0 to the current width, so the gradient
            // stretches with the view.
            rectPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, LoaderConstant.COLOR_DARKER_GREY,
                    LoaderConstant.COLOR_DEFAULT_GRADIENT, Shader.TileMode.MIRROR));
        } else {
            rectPaint.setColor(LoaderConstant.COLOR_DARKER_GREY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (valueSet()) {
            super.onDraw(canvas);
        } else {
            setRectColor(rectPaint);
            // Unlike the image placeholder, the bar stays inside the padding.
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getHeight() - getPaddingBottom(), rectPaint);
        }
    }
}
