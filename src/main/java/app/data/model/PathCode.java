/*
 * Holds a path and a code that Gson decodes from the path and code keys.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class PathCode {
  @SerializedName("path") private String path;
  @SerializedName("code") private String code;

  public String getCode() {
    return code;
  }

  public String getPath() {
    return path;
  }
}
