// Stand-in for MPAndroidChart's Entry (shortened name; not served): a point at x with value y.
package g.j.a.a.e;

public class o_2 {

    public final float x;
    public final float y;

    public o_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
