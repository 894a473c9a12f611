/*
 * Mutable key and value pair posted on the EventBus by the shop tab screen: key holds the checkbox
 * state, value the typed search text.
 */
package app.shop.tabs.model;

public class SearchFilter {
    public String key;

    public String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
