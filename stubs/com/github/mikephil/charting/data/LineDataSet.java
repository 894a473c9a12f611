// Stand-in for MPAndroidChart's LineDataSet under its real name (not served): the shortened
// g.j.a.a.e.q with the real name of its mode setter.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends g.j.a.a.e.q {

    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    public LineDataSet(List<Entry> entries, String label) {
        super(new ArrayList<>(entries), label);
    }

    public void setMode(Mode mode) {
        i1(a.valueOf(mode.name()));
    }
}
