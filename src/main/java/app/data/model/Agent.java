/*
 * Holds one agent record that Gson fills from JSON keys and that an Android Parcel can carry
 * between components, rebuilt through CREATOR and the Parcel constructor. writeToParcel and the
 * Parcel constructor move the same twelve strings in the same order, so a field added to one must
 * be added to the other at the same position. The letter field is the only sort key for compareTo,
 * which puts agents in alphabet order with '#' after 'Z'.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Agent implements Comparable<Agent>, Parcelable {

    @SerializedName("agentId")
    private String agentId;

    @SerializedName("agentName")
    private String agentName;

    @SerializedName("agentPhone")
    private String agentPhone;

    @SerializedName("agentPhoto")
    private String agentPhoto;

    @SerializedName("companyId")
    private String companyId;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("inviteName")
    private String inviteName;

    @SerializedName("id")
    private String id;

    /**
     * Public and without a JSON key annotation; it travels in the parcel and is the only field
     * compareTo reads.
     */
    public String letter;

    @SerializedName("status")
    private String status;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("storeName")
    private String storeName;

    /**
     * Reads fields in the exact order writeToParcel wrote them; a parcel stores no field names, so
     * any mismatch puts values into the wrong fields.
     */
    public Agent(Parcel in) {
        id = in.readString();
        agentName = in.readString();
        storeId = in.readString();
        storeName = in.readString();
        status = in.readString();
        companyId = in.readString();
        companyName = in.readString();
        agentPhone = in.readString();
        inviteName = in.readString();
        agentPhoto = in.readString();
        letter = in.readString();
        agentId = in.readString();
    }

    // Orders agents by the position of their index letter, with '#' last
    @Override
    public int compareTo(Agent another) {
        // The position in this string is the sort rank: 'A' is 0, 'Z' is 25, '#' is 26.
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        // indexOf returns -1 for a letter not found in the string, so such an agent sorts before
        // 'A'.
        int thisIndex = alphabet.indexOf(this.letter);
        int anotherIndex = alphabet.indexOf(another.letter);

        // Example: 'C' (2) against '#' (26) gives -24, so the 'C' agent comes first, and equal
        // letters give 0. Ranks lie in -1..26, so the difference stays within -27..27 and cannot
        // overflow.
        return thisIndex - anotherIndex;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInviteName() {
        return inviteName;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this static field; Android calls it to rebuild single agents and typed
     * arrays from a parcel.
     */
    public static final Creator<Agent> CREATOR = new Creator<Agent>() {
        @Override
        public Agent createFromParcel(Parcel in) {
            return new Agent(in);
        }

        @Override
        public Agent[] newArray(int size) {
            return new Agent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the parcel layout that the Parcel constructor reads back.
        dest.writeString(id);
        dest.writeString(agentName);
        dest.writeString(storeId);
        dest.writeString(storeName);
        dest.writeString(status);
        dest.writeString(companyId);
        dest.writeString(companyName);
        dest.writeString(agentPhone);
        dest.writeString(inviteName);
        dest.writeString(agentPhoto);
        dest.writeString(letter);
        dest.writeString(agentId);
    }

}
