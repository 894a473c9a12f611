/*
 * Shows a video cover image that, when tapped, routes to a video player screen with the title,
 * cover URL and video URL. newInstance stores the three strings as arguments. onCreateView builds
 * a VideoPresenterImpl, copies the arguments into it and starts it. The presenter then calls back
 * showCover and openVideoPlayer on this fragment.
 */
package app.video;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.IdRes;
import app.LayoutRes;
import app.dialog.ui.BaseDialogFragment;
import g.i.a.b.q.marker.MarkerImpl;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

public class VideoFragment extends BaseDialogFragment implements VideoPresenter {

    public SimpleDraweeView coverImage;

    public VideoView presenter;

    /**
     * Taps go through the presenter, which passes its stored video info back to openVideoPlayer.
     */
    private void onPlayClicked(View view) {
        presenter.startPlayback();
    }

    public static VideoFragment newInstance(String title, String coverUrl, String videoUrl) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("coverUrl", coverUrl);
        args.putString("videoUrl", videoUrl);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCover(String url) {
        coverImage.setImageURI(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_gallery_video, container, false);

        // coverImage must be assigned before presenter.start, because start calls showCover, which
        // writes to this field.
        coverImage = (SimpleDraweeView) view.findViewById(IdRes.iv_cover);
        coverImage.setOnClickListener(this::onPlayClicked);

        presenter = new VideoPresenterImpl(this, new MarkerImpl());
        // The video info is set before start, so showCover receives the stored cover URL rather
        // than null.
        presenter.setVideoInfo(getArguments().getString("title"),
                getArguments().getString("coverUrl"),
                getArguments().getString("videoUrl"));
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    @Override
    public void openVideoPlayer(String title, String coverUrl, String videoUrl) {
        // Builds a router request for /start_video_player, adds the three values as extras under
        // the same keys newInstance uses, and starts it through Router.
        DefaultUriRequest request = new PostcardRequest(this, "/start_video_player");
        request.putExtra("title", title);
        request.putExtra("coverUrl", coverUrl);
        request.putExtra("videoUrl", videoUrl);
        Router.startUri(request);
    }

}
