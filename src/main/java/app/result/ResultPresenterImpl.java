/*
 * Presenter for the result screen built on BasePresenter2; its constructor takes the view and the
 * model but stores neither.
 */
package app.result;

import app.mvp.BasePresenter2;
import app.result.model.ResultModel;

public class ResultPresenterImpl extends BasePresenter2 implements ResultView {

    public ResultPresenterImpl(ResultPresenter view, ResultModel model) {
    }

}
