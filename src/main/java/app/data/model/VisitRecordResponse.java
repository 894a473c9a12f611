/*
 * Parses a visit record list: 'listData' fills VisitRecord entries, each describing one visit to a
 * project with its mode, time, image, network type and duration.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VisitRecordResponse {

    @SerializedName("listData")
    private List<VisitRecord> visitRecords;

    public List<VisitRecord> getVisitRecords() {
        return visitRecords;
    }

    public static class VisitRecord {

        /**
         * 'browseMode' is an int code; an absent or null key leaves it 0.
         */
        @SerializedName("browseMode")
        private int browseMode;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("estateImg")
        private String estateImg;

        @SerializedName("networkType")
        private String networkType;

        @SerializedName("projectId")
        private String projectId;

        @SerializedName("projectName")
        private String projectName;

        /**
         * Duration and date are strings as sent; no unit or format is enforced here.
         */
        @SerializedName("visitorDuration")
        private String visitorDuration;

        public int getBrowseMode() {
            return browseMode;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getEstateImg() {
            return estateImg;
        }

        public String getNetworkType() {
            return networkType;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getVisitorDuration() {
            return visitorDuration;
        }
    }
}
