/*
 * Holds two strings, first and second; the constructor's third argument is not stored.
 */
package app.clockin.model;

public class LabelPair {
    public String second;
    public String first;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public LabelPair(String first, String second,int image) {
        this.first = first;
        this.second = second;
    }

}
