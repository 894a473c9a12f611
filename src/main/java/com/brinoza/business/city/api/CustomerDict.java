/*
 * Gson model of a dictionary of selectable options, grouped into lists by JSON key. Each entry is
 * a Data item implementing SmartCheckBoxGroup.CheckItem. It exposes its name as the key, its
 * value, and a checked flag that no annotation maps to the JSON. Only four of the five lists have
 * getters.
 */
package com.brinoza.business.city.api;

import com.brinoza.feature.widget.SmartCheckBoxGroup;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

public class CustomerDict {

    @SerializedName("area_section")
    private List<Data> areaSections;
    @SerializedName("fitment_state")
    private List<Data> fitmentStates;
    @SerializedName("apartment")
    private List<Data> apartments;
    @SerializedName("procuct_type")
    private List<Data> productTypes;
    @SerializedName("project_type")
    private List<Data> projectTypes;

    public List<Data> getAreaSections() {
        return areaSections;
    }

    public List<Data> getFitmentStates() {
        return fitmentStates;
    }

    public List<Data> getApartments() {
        return apartments;
    }

    public List<Data> getProductTypes() {
        return productTypes;
    }

    /**
     * Entries carry no id in the JSON, so each instance gets a random UUID as its id. The same
     * data parsed twice yields different ids, so an id only identifies an entry within one parsed
     * object.
     */
    public static class Data implements SmartCheckBoxGroup.CheckItem {
        /**
         * Selection state kept in memory and changed through setCheck; it starts false for every
         * new instance.
         */
        private boolean isCheck;
        @SerializedName("name")
        private String key;
        @SerializedName("value")
        private String value;

        private String tag = UUID.randomUUID().toString();

        @Override
        public String getId() {
            return tag;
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
            this.isCheck = check;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
