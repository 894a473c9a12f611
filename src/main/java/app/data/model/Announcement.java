/*
 * Read-only announcement model that Gson fills from the JSON keys title, createDate, content,
 * imgUrl and type; the getters return the parsed values, and type stays 0 when its key is absent.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class Announcement {

    @SerializedName("title")
    private String title;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("content")
    private String content;

    @SerializedName("imgUrl")
    private String imgUrl;

    @SerializedName("type")
    private int type;

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
