/*
 * View contract for the video screen: show the cover image and open the player with the given
 * video info.
 */
package app.video;

import app.mvp.BaseView;

public interface VideoPresenter extends BaseView {

    void showCover(String url);

    void openVideoPlayer(String title, String coverUrl, String videoUrl);

}
