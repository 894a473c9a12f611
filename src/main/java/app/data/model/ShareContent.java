/*
 * Describes content to be shared as Gson reads it: title, image, type and text, an int marker from
 * the isProject key, a nested project summary and a list of contact people.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareContent {

    @SerializedName("title")
    private String title;
    @SerializedName("shareImg")
    private String shareImg;
    @SerializedName("type")
    private String type;
    @SerializedName("content")
    private String content;
    /**
     * Read from isProject as an int; a missing key reads as 0.
     */
    @SerializedName("isProject")
    private int projectFlag;
    @SerializedName("project")
    private ProjectSummary project;
    /**
     * Stays null when attList is absent, so callers need a null check before iterating.
     */
    @SerializedName("attList")
    private List<ContactPerson> attList;

    public List<ContactPerson> getAttList() {
        return attList;
    }

    public String getContent() {
        return content;
    }

    public int getProjectFlag() {
        return projectFlag;
    }

    public ProjectSummary getProject() {
        return project;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * The project linked to the shared content, with its id and name.
     */
    public static class ProjectSummary {

        @SerializedName("id")
        private String id;
        @SerializedName("projectName")
        private String projectName;

        public String getId() {
            return id;
        }

        public String getProjectName() {
            return projectName;
        }
    }

    /**
     * One entry of attList: a name and phone pair.
     */
    public static class ContactPerson {

        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
