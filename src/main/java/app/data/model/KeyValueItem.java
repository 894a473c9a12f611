/*
 * Read-only key/value entry parsed by Gson; valueType reads key valueType or, when that is absent,
 * key type, and each field stays null if missing.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class KeyValueItem {

    @SerializedName("key")
    private String key;

    @SerializedName(value = "valueType", alternate = {"type"})
    private String valueType;

    @SerializedName("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getValueType() {
        return valueType;
    }
}
