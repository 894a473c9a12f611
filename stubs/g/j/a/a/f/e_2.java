// Stand-in for MPAndroidChart's ValueFormatter (shortened name; not served): f = getFormattedValue.
package g.j.a.a.f;

public abstract class e_2 {

    public abstract String f(float value);
}
