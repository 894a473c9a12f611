// Stand-in for MPAndroidChart's Description (shortened name; not served): l = setText.
package g.j.a.a.d;

public class c_2 extends a {

    public String text = "";

    public void l(String text) {
        this.text = text;
    }
}
