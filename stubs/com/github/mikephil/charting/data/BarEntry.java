// Stand-in for MPAndroidChart's BarEntry under its real name (not served): the shortened
// g.j.a.a.e.c_2.
package com.github.mikephil.charting.data;

public class BarEntry extends g.j.a.a.e.c_2 {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
