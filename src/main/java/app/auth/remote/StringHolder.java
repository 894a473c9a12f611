package app.auth.remote;

/**
 * Holder of a single String value
 */
public class StringHolder {
    /**
     * The field is public, so callers can bypass the getter and setter.
     */
    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
