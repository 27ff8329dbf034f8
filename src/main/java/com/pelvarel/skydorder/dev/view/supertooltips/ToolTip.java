package com.pelvarel.skydorder.dev.view.supertooltips;

import android.graphics.Color;

/**
 * What a ToolTipView shows: text, its colours, an optional shadow and how it appears.
 */
public class ToolTip {

    public enum AnimationType {
        /** Slides down from the top of the ToolTipRelativeLayout to its place. */
        FROM_TOP
    }

    private String text;
    private int textColor = Color.BLACK;
    private int color = Color.WHITE;
    private boolean shadow;
    private AnimationType animationType;

    public ToolTip withText(String text) {
        this.text = text;
        return this;
    }

    public ToolTip withShadow() {
        this.shadow = true;
        return this;
    }

    public ToolTip withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ToolTip withColor(int color) {
        this.color = color;
        return this;
    }

    public ToolTip withAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getColor() {
        return color;
    }

    public boolean hasShadow() {
        return shadow;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }
}
