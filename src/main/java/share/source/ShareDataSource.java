/*
 * Source of the QR code information shown on the share card.
 */
package share.source;

import app.data.model.QrCodeInfo;

import io.reactivex.Observable;

public interface ShareDataSource {
    Observable<QrCodeInfo> loadShareData();
}
