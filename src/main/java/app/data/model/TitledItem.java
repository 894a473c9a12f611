/*
 * Holds an id, type and title that Gson reads from keys of the same names. type and title also
 * have setters, so callers can fill or change them without JSON.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class TitledItem {

    @SerializedName("id")
    private String id;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }
}
