/*
 * Gson model grouping four lists of filter options, read from the keys store_ascription, sort,
 * active and extremely. Each FilterOption is a name and value pair. A key absent from the JSON
 * leaves its list null, so callers have to check before iterating.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 筛选选项对象
 */
public class FilterOptions {


    /**
     * Filled from the snake_case store_ascription key through the field's SerializedName.
     */
    public List<FilterOption> getStoreAscription() {
        return storeAscription;
    }

    public List<FilterOption> getSort() {
        return sort;
    }

    public List<FilterOption> getActive() {
        return active;
    }

    public List<FilterOption> getExtremely() {
        return extremely;
    }

    /**
     * 店铺归属选项
     */
    @SerializedName("store_ascription")
    private List<FilterOption> storeAscription;

    /**
     * 排序选项
     */
    @SerializedName("sort")
    private List<FilterOption> sort;

    /**
     * 活跃度选项
     */
    @SerializedName("active")
    private List<FilterOption> active;

    /**
     * Filled from the extremely key, in the same way as the three lists above.
     */
    @SerializedName("extremely")
    private List<FilterOption> extremely;

    /**
     * 筛选条目对象
     */
    public static class FilterOption {

        /**
         * Returns the name string as parsed, and the value getter below does the same for value;
         * neither is trimmed or checked.
         */
        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public void setChecked(boolean checked) {
        }

        @SerializedName("name")
        private String name;
        @SerializedName("value")
        private String value;
    }
}
