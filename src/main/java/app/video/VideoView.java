/*
 * Presenter contract for the video screen: receive the video info and start playback.
 */
package app.video;

import app.mvp.BasePresenter;

public interface VideoView extends BasePresenter {

    void startPlayback();

    void setVideoInfo(String title, String coverUrl, String videoUrl);

}
