/*
 * Event that carries one flag. The project list reads true as collapsing the gains on every item.
 */
package app.home.data2;

public class GainsEvent {
    public boolean gains;

    public GainsEvent(boolean gains) {
        this.gains = gains;
    }

    public boolean getGains() {
        return gains;
    }
}
