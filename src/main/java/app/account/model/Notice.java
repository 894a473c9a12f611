/*
 * Gson target for the notice endpoint, holding a title and content text; the title is read from
 * the JSON key spelled "tilte".
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class Notice {

    @SerializedName("tilte")
    private String title;

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
