package app.web.ranking;

import app.main.core.mvp.base.BaseView;

/**
 * 排行榜
 */
public interface WebRankingView extends BaseView {

}
