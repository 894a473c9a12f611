/*
 * Callback through which the login log presenter hands its loaded entries to the screen.
 */
package app.project.list3;

import app.data.model.LoginLog;

import app.mvp.BaseView;

import java.util.List;

public interface ListView extends BaseView {

    void showItems(List<LoginLog> list);
}
