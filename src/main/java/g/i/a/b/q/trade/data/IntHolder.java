/*
 * Wraps a single mutable int, readable through the field or getValue.
 */
package g.i.a.b.q.trade.data;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
