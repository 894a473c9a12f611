// Stand-in for MPAndroidChart's Entry under its real name (not served): the shortened g.j.a.a.e.o_2.
package com.github.mikephil.charting.data;

public class Entry extends g.j.a.a.e.o_2 {

    public Entry(float x, float y) {
        super(x, y);
    }
}
