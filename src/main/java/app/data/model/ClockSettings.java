/*
 * Carries the clock-in interval and distance as Gson reads them; both stay strings, so callers
 * must parse them and handle null.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ClockSettings {

    @SerializedName("clockInterval")
    private String clockInterval; //打卡间隔
    @SerializedName("clockDistance")
    private String clockDistance; //打卡距离

    public String getClockDistance() {
        return clockDistance;
    }

    public String getClockInterval() {
        return clockInterval;
    }

}
