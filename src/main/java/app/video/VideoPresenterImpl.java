/*
 * Holds the video's title and URLs, shows the cover on start, and hands the stored values back to
 * the view when playback is requested.
 */
package app.video;

import app.mvp.BasePresenter2;
import g.i.a.b.q.marker.Marker2;

public class VideoPresenterImpl extends BasePresenter2 implements VideoView {

    public final VideoPresenter view;

    public String title;
    public String coverUrl;
    public String videoUrl;

    public VideoPresenterImpl(VideoPresenter view, Marker2 marker) {
        this.view = view;
    }

    @Override
    public void startPlayback() {
        view.openVideoPlayer(title, coverUrl, videoUrl);
    }

    @Override
    public void start() {
        super.start();
        // Shows whatever coverUrl holds at this moment, so setVideoInfo must run before start or
        // the cover receives null.
        view.showCover(coverUrl);
    }

    @Override
    public void setVideoInfo(String title, String coverUrl, String videoUrl) {
        this.title = title;
        this.coverUrl = coverUrl;
        this.videoUrl = videoUrl;
    }

}
