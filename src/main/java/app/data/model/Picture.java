/*
 * Maps a picture's id and url from JSON; only the url is exposed.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class Picture {

    @SerializedName("id")
    private String id;

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
