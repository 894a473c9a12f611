/*
 * Gson model for one moment type entry, mapped from the JSON fields type and name.
 */
package app.moments.types;

import com.google.gson.annotations.SerializedName;

public class MomentType {
    @SerializedName("type")
    private int type;
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
