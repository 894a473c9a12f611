// Stand-in for MPAndroidChart's PieEntry (shortened name; not served): one slice's value and data.
package g.j.a.a.e;

public class v extends o_2 {

    public final Object data;

    public v(float value, Object data) {
        super(0, value);
        this.data = data;
    }
}
