/*
 * Review screen presenter whose start and destroy behaviour comes entirely from BasePresenter2.
 */
package app.review.ui2;

import app.review.ui.interactor.ReviewInteractor;
import app.mvp.BasePresenter2;

/**
 * 点评
 */
public class ReviewPresenter extends BasePresenter2 implements ReviewListView {

    public ReviewPresenter(ReviewPageView view, ReviewInteractor interactor) {
    }
}
