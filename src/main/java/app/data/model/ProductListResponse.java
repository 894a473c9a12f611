/*
 * Parses a product list response: 'listData' fills a list of ProductItem entries, each holding a
 * project id, project name, type and feature text as strings.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductListResponse {

    @SerializedName("listData")
    private List<ProductItem> productList;

    public List<ProductItem> getProductList() {
        return productList;
    }

    /**
     * Each item is set only by Gson; type and feature are returned exactly as the server sends
     * them.
     */
    public static class ProductItem {

        @SerializedName("projectId")
        private String projectId;

        @SerializedName("projectName")
        private String projectName;

        @SerializedName("type")
        private String type;

        @SerializedName("productFeature")
        private String productFeature;

        public String getProjectName() {
            return projectName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProductFeature() {
            return productFeature;
        }

        public String getType() {
            return type;
        }
    }
}
