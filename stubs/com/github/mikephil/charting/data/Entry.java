// Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart is not served): a point at
// x with value y.
package com.github.mikephil.charting.data;

public class Entry {

    public final float x;
    public final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
