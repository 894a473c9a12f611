/*
 * Presenter for the ranking screen; code inherited from BasePresenter2 handles the fragment's
 * start and destroy calls.
 */
package app.web.ranking;

import app.web.ranking.model.WebRankingModel;
import app.mvp.BasePresenter2;

public class WebRankingPresenterImpl extends BasePresenter2 implements WebRankingPresenter {

    public WebRankingPresenterImpl(WebRankingView view, WebRankingModel model) {

    }

}
