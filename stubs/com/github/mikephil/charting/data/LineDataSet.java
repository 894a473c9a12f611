// Stand-in for MPAndroidChart's LineDataSet (not served).
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    public int circleColor;
    public int circleHoleColor;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public Mode mode = Mode.LINEAR;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleHoleColor(int color) {
        circleHoleColor = color;
    }

    /**
     * MPAndroidChart clamps the line width to at most 10, but this stub keeps any value.
     */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
