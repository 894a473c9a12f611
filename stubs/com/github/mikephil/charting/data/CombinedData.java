// Stand-in for MPAndroidChart's CombinedData (not served): the bar and line data of a combined chart.
package com.github.mikephil.charting.data;

public class CombinedData {

    public BarData barData;
    public LineData lineData;

    public void setData(BarData data) {
        barData = data;
    }

    public void setData(LineData data) {
        lineData = data;
    }
}
