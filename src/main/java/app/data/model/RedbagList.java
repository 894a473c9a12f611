/*
 * Holds a list of redbag records and a total, decoded by Gson from totalMoney and rows. Each
 * RedbagRecord keeps ids, name, project, flag, state, type and dates as Strings and its
 * denomination as a float.
 */
package app.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RedbagList {
  /**
   * Decoded as a float; an absent key leaves 0.
   */
  @SerializedName("totalMoney") private float totalMoney;
  @SerializedName("rows") private List<RedbagRecord> rows;

  public List<RedbagRecord> getRows() {
    return rows;
  }

  /**
   * Static so Gson can create each record inside rows on its own. A missing rows key leaves
   * getRows returning null, not an empty list.
   */
  public static class RedbagRecord {
    @SerializedName("redbagId") private String redbagId;
    @SerializedName("redbagUseId") private String redbagUseId;
    @SerializedName("denomination") private float denomination;
    @SerializedName("redbagName") private String redbagName;
    @SerializedName("state") private String state;
    @SerializedName("projectName") private String projectName;
    @SerializedName("redbagFlag") private String redbagFlag;
    @SerializedName("claimDate") private String claimDate;
    @SerializedName("exchangeDate") private String exchangeDate;
    @SerializedName("redbagType") private String redbagType;

    public float getDenomination() {
      return denomination;
    }

    public String getProjectName() {
      return projectName;
    }

    public String getRedbagFlag() {
      return redbagFlag;
    }

    public String getRedbagId() {
      return redbagId;
    }

    public String getRedbagName() {
      return redbagName;
    }

    public String getRedbagType() {
      return redbagType;
    }

    public String getRedbagUseId() {
      return redbagUseId;
    }
  }
}
