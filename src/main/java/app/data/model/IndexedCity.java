/*
 * Models a named, coded entry that can hold children of the same type under the list key, so Gson
 * decodes a tree recursively. The app assigns indexLetter, and compareTo orders entries by it the
 * same way Customer does: A to Z, then #.
 */
package app.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class IndexedCity implements Comparable<IndexedCity> {
  @SerializedName("name") private String name;
  @SerializedName("code") private String code;
  @SerializedName("list") private List<IndexedCity> children;
  public String indexLetter;

  @Override public int compareTo(IndexedCity another) {
    String org = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    int thisIndex = org.indexOf(another.indexLetter);
    int anotherIndex = org.indexOf(this.indexLetter);
    return anotherIndex - thisIndex;
  }

  public List<IndexedCity> getChildren() {
    return children;
  }

  public String getName() {
    return name;
  }

  public String getIndexLetter() {
    return indexLetter;
  }

  public void setIndexLetter(String indexLetter) {
    this.indexLetter = indexLetter;
  }
}
