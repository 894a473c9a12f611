/*
 * Mutable holder for a single int index, read through getIndex.
 */
package app.home.data2;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
