package app.review.ui2;

import app.mvp.BaseView;

/**
 * 点评
 */
public interface ReviewPageView extends BaseView {

}
