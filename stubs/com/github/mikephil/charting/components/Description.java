// Stand-in for MPAndroidChart's Description under its real name (not served): the shortened
// g.j.a.a.d.c_2 is the same thing.
package com.github.mikephil.charting.components;

public class Description extends g.j.a.a.d.c_2 {
}
