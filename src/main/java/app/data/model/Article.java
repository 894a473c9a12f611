/*
 * Maps one article's id, title, cover image and content from JSON keys of the same names into
 * string fields set only by deserialization.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class Article {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("coverImg")
    private String coverImg;

    @SerializedName("content")
    private String content;

    public String getId() {
        return id;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }
}
