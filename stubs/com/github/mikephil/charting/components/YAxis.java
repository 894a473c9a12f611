// Stand-in for MPAndroidChart's YAxis (not served): its minimum and the colours of its grid and line.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    public float axisMinimum;
    public int gridColor = 0xFFEEEEEE;
    public int axisLineColor = 0xFFCCCCCC;

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }
}
