package app.web.ranking;

import app.mvp.BaseView;

/**
 * 排行榜
 */
public interface WebRankingView extends BaseView {

}
