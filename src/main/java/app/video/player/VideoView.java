/*
 * View contract that the video presenter fills with a title and a cover and video URL pair.
 */
package app.video.player;

import app.mvp.BaseView;

public interface VideoView extends BaseView {

    void setTitle(String title);

    void showVideo(String coverUrl, String videoUrl);
}
