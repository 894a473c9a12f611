/*
 * Carries a report's title, report text and three dates as strings. Gson reads it through the
 * no-argument constructor, and it passes between Android components as a Parcelable.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ReportDates implements Parcelable {
    @SerializedName("mainTitle")
    private String mainTitle;

    @SerializedName("report")
    private String report;

    @SerializedName("reportGuardDate")
    private String reportGuardDate;

    @SerializedName("visitGuardDate")
    private String visitGuardDate;

    @SerializedName("reportVisitDate")
    private String reportVisitDate;

    public ReportDates() {
    }

    public String getReportVisitDate() {
        return reportVisitDate;
    }

    public String getVisitGuardDate() {
        return visitGuardDate;
    }

    public String getReport() {
        return report;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getReportGuardDate() {
        return reportGuardDate;
    }

    public static final Parcelable.Creator<ReportDates> CREATOR = new Parcelable.Creator<ReportDates>() {
        @Override
        public ReportDates createFromParcel(Parcel in) {
            return new ReportDates(in);
        }

        @Override
        public ReportDates[] newArray(int size) {
            return new ReportDates[size];
        }
    };

    /**
     * Writes report last, after the three dates, which is not the declaration order. The Parcel
     * constructor reads in this same order, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mainTitle);
        dest.writeString(reportGuardDate);
        dest.writeString(visitGuardDate);
        dest.writeString(reportVisitDate);
        dest.writeString(report);
    }

    /**
     * Reads the five strings back in the order writeToParcel wrote them; swapping two reads would
     * silently exchange their values.
     */
    public ReportDates(Parcel in) {
        mainTitle = in.readString();
        reportGuardDate = in.readString();
        visitGuardDate = in.readString();
        reportVisitDate = in.readString();
        report = in.readString();
    }

    /**
     * Returns 0 since only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
