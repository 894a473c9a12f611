package share.source;

import app.data.model.QrCodeInfo;

import h.a.f_2;

/**
 * Supplies the QR code information shown on the share screen.
 */
public interface ShareDataSource {
    f_2<QrCodeInfo> loadShareData();
}
