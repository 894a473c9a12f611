// Stand-in for MPAndroidChart's XAxis under its real name (not served): the shortened
// g.j.a.a.d.h_2 with the real names of its position and value formatter setters.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis extends g.j.a.a.d.h_2 {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public void setPosition(XAxisPosition position) {
        P(a.valueOf(position.name()));
    }

    public void setValueFormatter(ValueFormatter formatter) {
        L(formatter);
    }
}
