/*
 * Holds one int, zero unless passed to the constructor.
 */
package app.loan.progress.data;

public class Position {
    public int value;

    public Position() {
    }

    public int getValue() {
        return this.value;
    }

    public Position(int value) {
        this.value = value;
    }
}
