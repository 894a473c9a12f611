package app.expression;

import app.mvp.BasePresenter;

/**
 * Presenter type for the phrase list; it adds nothing to BasePresenter.
 */
public interface ExpressionPresenter extends BasePresenter {

}
