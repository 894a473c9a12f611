package app.review.ui.interactor;

/**
 * 点评
 */
public class ReviewInteractorImpl implements ReviewInteractor {
}
