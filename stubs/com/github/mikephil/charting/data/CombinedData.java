// Stand-in for MPAndroidChart's CombinedData under its real name (not served): the shortened
// g.j.a.a.e.m_2, whose D/E are setData of bar and line data.
package com.github.mikephil.charting.data;

public class CombinedData extends g.j.a.a.e.m_2 {

    public void setData(BarData data) {
        D(data);
    }

    public void setData(LineData data) {
        E(data);
    }
}
