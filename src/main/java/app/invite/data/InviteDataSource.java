/*
 * Supplies invite info as a stream of AddressImage.
 */
package app.invite.data;

import app.data.model.AddressImage;

import io.reactivex.Observable;

public interface InviteDataSource {
    Observable<AddressImage> fetchInviteInfo();
}
