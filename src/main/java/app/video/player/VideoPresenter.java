/*
 * Presenter contract for the video screen, which takes its title and URLs through setVideo.
 */
package app.video.player;

import app.mvp.BasePresenter;

public interface VideoPresenter extends BasePresenter {

    void setVideo(String title, String coverUrl, String videoUrl);

}
