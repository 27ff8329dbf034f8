/*
 * Draws a grey placeholder over the view while it has no drawable, and the normal image once one
 * is set. onDraw asks valueSet which case holds, and before each placeholder draw it refills the
 * paint through setRectColor.
 */
package com.pelvarel.skydorder.dev.loaderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows a placeholder rectangle until it is given a drawable.
 */
public class LoaderImageView extends ImageView implements LoaderView {

    private final Paint rectPaint = new Paint();

    public LoaderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean valueSet() {
        return getDrawable() != null;
    }

    @Override
    public void setRectColor(Paint rectPaint) {
        // The gradient runs horizontally from x 0 to the current width and mirrors beyond it; it
        // is rebuilt on every call, so it follows size changes.
        if (LoaderConstant.USE_GRADIENT_DEFAULT) {
            rectPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, LoaderConstant.COLOR_DEFAULT_GREY,
                    LoaderConstant.COLOR_DEFAULT_GRADIENT, Shader.TileMode.MIRROR));
        } else {
            rectPaint.setColor(LoaderConstant.COLOR_DEFAULT_GREY);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (valueSet()) {
            super.onDraw(canvas);
        } else {
            setRectColor(rectPaint);
            // The rectangle covers the full bounds, padding included.
            canvas.drawRect(0, 0, getWidth(), getHeight(), rectPaint);
        }
    }
}
