/*
 * Shows a clear icon as the EditText's right compound drawable only while the field is focused,
 * enabled and non-empty. Text changes and focus changes both call updateDelDrawable to add or
 * remove it, and onTouchEvent empties the field when an up event lands on the icon's area.
 */
package com.pelvarel.skydorder.dev.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end, shown while it has focus and text; tapping the
 * icon empties the field.
 */
public class EditTextWithDel extends EditText {

    private Drawable delDrawable;

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        delDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square 1.5 times the text size; for example, 32px text gives 48px.
        int size = (int) (getTextSize() * 1.5f);
        delDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDelDrawable();
            }
        });
        updateDelDrawable();
    }

    private void updateDelDrawable() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = isFocused() && isEnabled() && length() > 0;
        // The left, top and bottom drawables are passed back unchanged, so only the right one is
        // replaced.
        setCompoundDrawables(drawables[0], drawables[1], show ? delDrawable : null, drawables[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDelDrawable();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // First checks by reference that the icon is showing, then that the finger lifted within
        // the icon's width left of the right padding: width 600, padding 16 and icon 48 give x ≥
        // 536.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == delDrawable
                && event.getX() >= getWidth() - getPaddingRight() - delDrawable.getBounds().width()) {
            // Emptying the text runs afterTextChanged, which hides the icon again.
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
