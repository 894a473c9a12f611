/*
 * Holds the share images Gson reads from projectShareImagePaths, each pairing an id with a path
 * string; the list is null when the key is absent.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProjectShareImages {

    @SerializedName("projectShareImagePaths")
    private ArrayList<ShareImage> shareImages;

    public ArrayList<ShareImage> getShareImages() {
        return shareImages;
    }

    public static class ShareImage {

        @SerializedName("id")
        private String id;
        @SerializedName("path")
        private String path;

        public String getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

    }

}
