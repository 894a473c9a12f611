// Stand-in for MPAndroidChart's BarData under its real name (not served): the shortened g.j.a.a.e.a.
package com.github.mikephil.charting.data;

public class BarData extends g.j.a.a.e.a {
}
