package app.review.ui.interactor;

/**
 * 点评
 */
public interface ReviewInteractor {

}
