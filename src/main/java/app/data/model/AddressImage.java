/*
 * Gson model pairing an address string from the JSON with a Bitmap that the app attaches
 * afterwards through setBitmap.
 */
package app.data.model;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;

public class AddressImage {

    public String getAddress() {
        return address;
    }

    @SerializedName("address")
    private String address;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * transient keeps Gson from reading or writing the bitmap, so it stays null until setBitmap is
     * called.
     */
    public transient Bitmap bitmap;

}
