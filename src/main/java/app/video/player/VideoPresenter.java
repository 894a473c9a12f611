package app.video.player;

import app.main.core.mvp.base.BasePresenter;

public interface VideoPresenter extends BasePresenter {

    void setVideo(String title, String coverUrl, String videoUrl);

}
