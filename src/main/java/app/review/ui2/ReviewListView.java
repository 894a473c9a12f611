package app.review.ui2;

import app.mvp.BasePresenter;

/**
 * 点评
 */
public interface ReviewListView extends BasePresenter {
}
