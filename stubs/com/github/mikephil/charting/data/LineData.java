// Stand-in for MPAndroidChart's LineData under its real name (not served): the shortened
// g.j.a.a.e.p_2.
package com.github.mikephil.charting.data;

public class LineData extends g.j.a.a.e.p_2 {
}
