/*
 * Stores the title and the two URLs passed to setVideo, and on start pushes them to the view,
 * calling setTitle before showVideo. Calling start before setVideo would pass nulls to both.
 */
package app.video.player;

import app.video.player.model.VideoModel;
import app.mvp.BasePresenter2;

public class VideoPresenterImpl extends BasePresenter2 implements VideoPresenter {

    public String title;
    public String coverUrl;
    public String videoUrl;
    public final VideoView view;

    public VideoPresenterImpl(VideoView view, VideoModel model) {
        super();
        this.view = view;
    }

    @Override
    public void start() {
        // The base start runs before the view is filled.
        super.start();
        view.setTitle(title);
        view.showVideo(coverUrl, videoUrl);
    }

    @Override
    public void setVideo(String title, String coverUrl, String videoUrl) {

        this.title = title;
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
    }
}
