package app.web.ranking;

import app.mvp.BasePresenter;

/**
 * 排行榜
 */
public interface WebRankingPresenter extends BasePresenter {
}
