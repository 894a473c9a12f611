// Stand-in for Android-PickerView's OnOptionsSelectChangeListener (shortened name; not served): the
// linked wheels now stand at these positions.
package g.c.a.b;

public interface a {

    void a(int options1, int options2, int options3);
}
