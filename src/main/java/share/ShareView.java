/*
 * Callbacks the share presenter uses to fill the card: cover, title text and QR code image.
 */
package share;

import app.data.model.ClassSchedule.ClassScheduleItem;
import app.mvp.BaseView;

public interface ShareView extends BaseView {
    void showCover(ClassScheduleItem item);

    void showTitle(String region, String name);

    void showQrCode(String qrPath);
}
