// Stand-in for MPAndroidChart's ComponentBase (shortened name; com.github.PhilJay:MPAndroidChart is
// not served): g = setEnabled, h = setTextColor.
package g.j.a.a.d;

public class a {

    public boolean enabled = true;
    public int textColor = 0xFF666666;

    public void g(boolean enabled) {
        this.enabled = enabled;
    }

    public void h(int color) {
        this.textColor = color;
    }
}
