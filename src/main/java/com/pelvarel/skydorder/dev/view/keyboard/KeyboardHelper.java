/*
 * Replaces the system keyboard for given EditTexts with a PopupWindow key panel built in code.
 * addEditText suppresses the soft keyboard and opens the panel on each tap, once on the next
 * frame, and closes it when the EditText leaves its window. show dismisses any earlier popup, so
 * one helper shows one panel at a time. Each key edits the text at the selection.
 */
package com.pelvarel.skydorder.dev.view.keyboard;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own digit keyboard for an EditText, in place of the system one: a panel at the bottom
 * of the EditText's window with the keys 0-9 (in a new random order each time it opens, when
 * setShouldRandom(true)), a delete key and a done key. It opens with the EditText and on a tap on
 * it, and closes with the EditText's window.
 */
public class KeyboardHelper {

    /**
     * Labels of the two non-digit keys; onKey tells keys apart by these strings.
     */
    private static final String KEY_DELETE = "删除";
    private static final String KEY_DONE = "完成";

    private final Activity activity;
    private boolean shouldRandom;
    private PopupWindow popupWindow;

    public KeyboardHelper(Activity activity) {
        this.activity = activity;
    }

    public KeyboardHelper setShouldRandom(boolean shouldRandom) {
        this.shouldRandom = shouldRandom;
        return this;
    }

    public void addEditText(final EditText editText) {
        // Focus then no longer brings up the system keyboard, so only this panel appears.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(editText);
            }
        });
        editText.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                hide();
            }
        });
        // Posted, so it runs once the EditText is in its window, whose root view anchors the
        // popup.
        editText.post(new Runnable() {
            @Override
            public void run() {
                show(editText);
            }
        });
    }

    private void show(EditText editText) {
        // Closes any open panel first, so moving between EditTexts leaves a single popup.
        hide();
        editText.requestFocus();
        popupWindow = new PopupWindow(buildKeys(editText), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(editText.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    private void hide() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private View buildKeys(final EditText editText) {
        List<String> digits = new ArrayList<String>();
        for (int i = 0; i <= 9; i++) {
            digits.add(String.valueOf(i));
        }
        if (shouldRandom) {
            Collections.shuffle(digits);
        }
        // Rows of three: the first nine digits, then delete, the tenth digit and done. Unshuffled
        // this is 0-1-2, 3-4-5, 6-7-8, delete-9-done.
        List<String> keys = new ArrayList<String>(digits.subList(0, 9));
        keys.add(KEY_DELETE);
        keys.add(digits.get(9));
        keys.add(KEY_DONE);

        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.rgb(210, 213, 219));
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                panel.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final String key = keys.get(i);
            Button button = new Button(activity);
            button.setText(key);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(editText, key);
                }
            });
            // Width 0 with weight 1 makes the three keys of a row equal in width.
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return panel;
    }

    private void onKey(EditText editText, String key) {
        Editable text = editText.getText();
        // The selection is -1 when the EditText has none, so it is clamped to 0 and edits go at
        // the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (KEY_DONE.equals(key)) {
            hide();
        } else if (KEY_DELETE.equals(key)) {
            // A selection is deleted whole. Otherwise the character before the cursor is deleted,
            // and nothing at position 0.
            if (start != end) {
                text.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                text.delete(start - 1, start);
            }
        } else {
            // A digit replaces the selection or goes in at the cursor. min and max handle a
            // selection made right to left.
            text.replace(Math.min(start, end), Math.max(start, end), key);
        }
    }
}
