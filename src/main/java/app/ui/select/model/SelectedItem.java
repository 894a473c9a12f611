/*
 * Key and value of the confirmed entry, posted by the select dialog as its result.
 */
package app.ui.select.model;

public class SelectedItem {

    public String key;
    public String value;

    public SelectedItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
