/*
 * Wraps a hot-push string and one nested project listing, both decoded by Gson from the same
 * object. ProjectListVo keeps every listing value as a String, so prices, areas and units reach
 * callers as text that is null when a key is missing.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class HotProjectResult {

  @SerializedName("hotPush") private String hotPush;
  @SerializedName("projectListVo") private ProjectListVo projectListVo;

  public String getHotPush() {
    return hotPush;
  }

  public ProjectListVo getProjectListVo() {
    return projectListVo;
  }

  /**
   * Static so Gson can create it without an enclosing HotProjectResult instance.
   */
  public static class ProjectListVo {

    @SerializedName(value = "projectId") private String projectId;
    @SerializedName(value = "listPageCover") private String listPageCover;
    @SerializedName(value = "projectName") private String projectName;
    @SerializedName(value = "productFeature") private String productFeature;
    /**
     * Gson matches key strings exactly, so referenceToatlPrice and referenceToatlUnit must keep
     * this spelling to match the payload.
     */
    @SerializedName(value = "referenceToatlPrice") private String referenceToatlPrice;
    @SerializedName(value = "referenceToatlUnit") private String referenceToatlUnit;
    @SerializedName(value = "projectType") private String projectType;
    @SerializedName(value = "area") private String area;
    @SerializedName(value = "monetaryUnit") private String monetaryUnit;
    @SerializedName(value = "areaInterval") private String areaInterval;
    @SerializedName(value = "productUnitPrice") private String productUnitPrice;

    public String getArea() {
      return area;
    }

    public String getAreaInterval() {
      return areaInterval;
    }

    public String getListPageCover() {
      return listPageCover;
    }

    public String getMonetaryUnit() {
      return monetaryUnit;
    }

    public String getProductFeature() {
      return productFeature;
    }

    public String getProductUnitPrice() {
      return productUnitPrice;
    }

    public String getProjectId() {
      return projectId;
    }

    public String getProjectName() {
      return projectName;
    }

    public String getProjectType() {
      return projectType;
    }

    public String getReferenceToatlPrice() {
      return referenceToatlPrice;
    }

    public String getReferenceToatlUnit() {
      return referenceToatlUnit;
    }
  }
}
