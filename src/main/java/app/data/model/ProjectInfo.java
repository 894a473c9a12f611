package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a nested "project" object to the fields inherited from FeedPost.
 */
public class ProjectInfo extends FeedPost {

    @SerializedName("project")
    private Project project;

    @SerializedName("status")
    private String status;

    @SerializedName("bank")
    private IdNamePair bank;

    /**
     * Null when the response has no "project" key.
     */
    public Project getProject() {
        return project;
    }

    /** The card's pictures, "|" between them. */
    public String getImages() {
        return getImgUrl();
    }

    /** The card's date. */
    public String getDate() {
        return getCreateDate();
    }

    /** The card's title (the "title" key, which FeedPost reads into createByName). */
    public String getTitle() {
        return getCreateByName();
    }

    /** "0" pending, "1" passed, "2" rejected. */
    public String getStatus() {
        return status;
    }

    /** The card's id, which a share reports as its module id. */
    public String getOrderId() {
        return getId();
    }

    /** The card's contact line: the name shown and, as its id, the number a tap dials. */
    public IdNamePair getBank() {
        return bank;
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
        @SerializedName("cardNo")
        private String cardNo;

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

        /** The project's name, as the dynamic card shows it. */
        public String getName() {
            return projectName;
        }

        /** The project's picture, the dynamic card's avatar. */
        public String getImageUrl() {
            return projectImg;
        }

        /** The dynamic's issue number, shown before its date. */
        public String getCardNo() {
            return cardNo;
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
