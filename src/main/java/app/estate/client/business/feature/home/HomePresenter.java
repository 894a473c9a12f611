package app.estate.client.business.feature.home;

import app.mvp.BasePresenter;

/**
 * Declares nothing of its own. HomeFragment calls loadHomeData and detach through this type.
 */
public interface HomePresenter extends BasePresenter {
}
