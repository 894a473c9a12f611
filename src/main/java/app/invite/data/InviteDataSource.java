package app.invite.data;

import app.data.model.AddressImage;

import h.a.f_2;

public interface InviteDataSource {
    /**
     * Returns the invite address for the signed-in user; the presenter fills in the bitmap
     * afterwards.
     */
    f_2<AddressImage> fetchInviteInfo();
}
