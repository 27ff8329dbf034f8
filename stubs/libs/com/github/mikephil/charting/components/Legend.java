// Stand-in for MPAndroidChart's Legend: the legend settings a chart keeps.
package com.github.mikephil.charting.components;

public class Legend {

    public enum LegendPosition {
        RIGHT_OF_CHART_INSIDE
    }

    private LegendPosition position;
    private float xEntrySpace;
    private float yEntrySpace;
    private float yOffset;
    private boolean enabled = true;

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    public void setXEntrySpace(float xEntrySpace) {
        this.xEntrySpace = xEntrySpace;
    }

    public void setYEntrySpace(float yEntrySpace) {
        this.yEntrySpace = yEntrySpace;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
