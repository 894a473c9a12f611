package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a nested "project" object to the fields inherited from FeedPost.
 */
public class ProjectInfo extends FeedPost {

    @SerializedName("project")
    private Project project;

    /**
     * Null when the response has no "project" key.
     */
    public Project getProject() {
        return project;
    }

    public static class Project {

        @SerializedName("city")
        private String city;

        @SerializedName("id")
        private String id;

        @SerializedName("projectName")
        private String projectName;

        @SerializedName("projectImg")
        private String projectImg;

        public String getCity() {
            return city;
        }

        public String getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }

        /** The project's name, as the post's link card titles it. */
        public String getTitle() {
            return projectName;
        }

        /** The project's city, the link card's second line. */
        public String getDescription() {
            return city;
        }

        public String getProjectImg() {
            return projectImg;
        }
    }

    /**
     * Holds id, photo, name and phone from JSON, but exposes getters only for photo, name and
     * phone.
     */
    public static class Agent {

        @SerializedName("id")
        private String id;

        @SerializedName("photo")
        private String photo;

        @SerializedName("name")
        private String name;

        @SerializedName("phone")
        private String phone;

        public String getPhoto() {
            return photo;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
