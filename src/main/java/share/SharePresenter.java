/*
 * Presenter contract for the share screen. The three share actions each take the scroll view whose
 * content becomes the shared image, and setShareData supplies the schedule item shown on the card.
 */
package share;

import androidx.core.widget.NestedScrollView;

import app.data.model.ClassSchedule.ClassScheduleItem;
import app.mvp.BasePresenter;

public interface SharePresenter extends BasePresenter {
    void shareToSession(NestedScrollView scrollView);

    void shareToTimeline(NestedScrollView scrollView);

    void setShareData(ClassScheduleItem data);

    void saveToAlbum(NestedScrollView scrollView);
}
