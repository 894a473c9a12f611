/*
 * Presenter for the share screen that receives its share type, projectId and share list before
 * start.
 */
package app.share.v2;

import app.mvp.BasePresenter;

import java.util.ArrayList;

public interface SharePresenter extends BasePresenter {

    void init(int shareType, String projectId, ArrayList<Integer> shareList);

}
