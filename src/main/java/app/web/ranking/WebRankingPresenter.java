package app.web.ranking;

import app.main.core.mvp.base.BasePresenter;

/**
 * 排行榜
 */
public interface WebRankingPresenter extends BasePresenter {
}
