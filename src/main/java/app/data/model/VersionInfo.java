/*
 * Holds a version and a json value, both plain Strings; Gson rejects a JSON object placed under
 * the json key.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
  @SerializedName("version") private String version;
  @SerializedName("json") private String json;

  public String getJson() {
    return json;
  }

  public String getVersion() {
    return version;
  }
}
