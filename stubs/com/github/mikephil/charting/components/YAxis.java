// Stand-in for MPAndroidChart's YAxis under its real name (not served): the shortened g.j.a.a.d.i_2.
package com.github.mikephil.charting.components;

public class YAxis extends g.j.a.a.d.i_2 {
}
