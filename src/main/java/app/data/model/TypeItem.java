/*
 * Pairs a type value with its typeName, both Strings that Gson reads from keys of the same names.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class TypeItem {
  @SerializedName("type") private String type;
  @SerializedName("typeName") private String typeName;

  public String getTypeName() {
    return typeName;
  }

  public String getType() {
    return type;
  }
}
