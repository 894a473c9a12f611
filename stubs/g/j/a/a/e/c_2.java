// Stand-in for MPAndroidChart's BarEntry (shortened name; not served).
package g.j.a.a.e;

public class c_2 extends o_2 {

    public c_2(float x, float y) {
        super(x, y);
    }
}
