/*
 * Holds the share image paths from projectShareImagePaths; the list is null if the key is absent.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareImages {

    @SerializedName("projectShareImagePaths")
    private List<String> shareImagePaths;

    public List<String> getShareImagePaths() {
        return shareImagePaths;
    }
}
