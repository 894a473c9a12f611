// Stand-in for MPAndroidChart's LineDataSet (shortened name; not served): f1 = setCircleColor,
// g1 = setCircleHoleColor, d1 = setLineWidth, h1 = setCircleRadius, i1 = setMode.
package g.j.a.a.e;

import java.util.List;

public class q extends f_2<o_2> {

    public enum a {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    public int circleColor;
    public int circleHoleColor;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public a mode = a.LINEAR;

    public q(List<o_2> entries, String label) {
        super(entries, label);
    }

    public void f1(int color) {
        circleColor = color;
    }

    public void g1(int color) {
        circleHoleColor = color;
    }

    public void d1(float width) {
        lineWidth = width;
    }

    public void h1(float radius) {
        circleRadius = radius;
    }

    public void i1(a mode) {
        this.mode = mode;
    }
}
