/*
 * Holds a pair of nullable Integer values read through two getters. The fields are public, so
 * callers can also set them directly.
 */
package app.order.api2;

public class RangePair {

    public Integer second;
    public Integer first;

    public RangePair() {
    }

    public Integer getSecond() {
        return second;
    }

    public Integer getFirst() {
        return first;
    }

    /**
     * The first argument goes into first and the second into second, even though the fields are
     * declared in the opposite order.
     */
    public RangePair(Integer first, Integer second) {
        this.first = first;
        this.second = second;
    }
}
