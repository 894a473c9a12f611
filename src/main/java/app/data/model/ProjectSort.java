/*
 * Filled by the caller through setters and serialized by Gson as a projectId and sort pair; it has
 * no getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ProjectSort {
  @SerializedName("projectId") private String projectId;
  @SerializedName("sort") private int sort;

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public void setSort(int sort) {
    this.sort = sort;
  }
}
