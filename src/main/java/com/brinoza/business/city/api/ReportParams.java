/*
 * Gson model of report filter options: four lists of Data entries, each a
 * SmartCheckBoxGroup.CheckItem. Unlike CustomerDict entries, these take their id from the JSON, so
 * getId stays the same across parses of the same data.
 */
package com.brinoza.business.city.api;

import com.brinoza.feature.widget.SmartCheckBoxGroup;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportParams {

    @SerializedName("areaSectionList")
    private List<Data> areaSections;
    @SerializedName("projectLabelList")
    private List<Data> projectLabels;
    @SerializedName("purposeList")
    private List<Data> purposes;
    @SerializedName("productTypeList")
    private List<Data> productTypes;

    public List<Data> getAreaSections() {
        return areaSections;
    }

    public List<Data> getProjectLabels() {
        return projectLabels;
    }

    public List<Data> getPurposes() {
        return purposes;
    }

    public List<Data> getProductTypes() {
        return productTypes;
    }

    /**
     * getKey returns the label text and getValue the value; the setters let callers build entries
     * without JSON.
     */
    public static class Data implements SmartCheckBoxGroup.CheckItem {
        @SerializedName("id")
        private String id;
        /**
         * Accepts the label under either label or lable; if both keys appear, Gson keeps the one
         * that comes last in the JSON.
         */
        @SerializedName(value = "label", alternate = "lable")
        private String key;
        @SerializedName("value")
        private String value;

        /**
         * Not annotated, so it normally stays false after parsing and is changed through setCheck.
         */
        private boolean isCheck;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }

        @Override
        public boolean isCheck() {
            return isCheck;
        }

        @Override
        public void setCheck(boolean check) {
            isCheck = check;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
