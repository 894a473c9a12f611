package app.data.model;

import com.google.gson.annotations.SerializedName;

public class IdNamePair {

    @SerializedName("id")
    private String id;

    /**
     * Accepts "name" or "city", so payloads keyed either way fill the same field.
     */
    @SerializedName(value = "name", alternate = {"city"})
    private String name;

    public String getId() {
        return id;
    }

    /** The id, as the city requests name it. */
    public String getCityId() {
        return id;
    }

    /** The id, as the moments requests name it. */
    public String getCode() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
