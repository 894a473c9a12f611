/*
 * Lets the presenter hand a loaded comment detail to the screen.
 */
package app.comment.ui;

import app.mvp.BaseView;
import app.data.model.HouseDynamic;

public interface CommentView extends BaseView {
    void showDetail(HouseDynamic detail);
}
