/*
 * Plays a single video in a dialog-style screen. newInstance packs a title, a cover URL and a
 * video URL into the arguments. onCreateView passes these to a VideoPresenterImpl through setVideo
 * and then calls start, and the presenter calls back setTitle and showVideo to fill the title bar
 * and the player. The lifecycle callbacks forward to Jzvd's static methods to pause, resume and
 * release playback.
 */
package app.video.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoza.business.city.widget.SmartJzvdStd;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;

import app.main.business.city.R;
import app.video.player.model.VideoModelImpl;
import app.dialog.ui.BaseDialogFragment;

/**
 * 视频
 */
public class VideoFragment extends BaseDialogFragment implements VideoView{

    public VideoPresenter presenter;
    public TextView titleView;
    public SmartJzvdStd player;

    /**
     * onCreateView reads these values back under the same three keys.
     */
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video,container,false);

        View titleBar = view.findViewById(R.id.include_title_bar);
        titleBar.findViewById(R.id.dialog_title_left_text)
                .setOnClickListener(this::onBackClick);
        titleView = titleBar.findViewById(R.id.title);
        player = view.findViewById(R.id.player);

        presenter = new VideoPresenterImpl(this, new VideoModelImpl());
        // setVideo must come before start, because start reads the stored values to call setTitle
        // and showVideo; titleView and player are already assigned above for those callbacks.
        presenter.setVideo(getArguments().getString("title"), getArguments().getString("coverUrl"),
                getArguments().getString("videoUrl"));
        presenter.start();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with goOnPlayOnPause in onPause, so playback that was paused when the fragment
        // left the foreground continues on return.
        Jzvd.goOnPlayOnResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Releases every Jzvd video, not only this fragment's player, once the fragment is
        // destroyed.
        Jzvd.releaseAllVideos();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void showVideo(String coverUrl, String videoUrl) {
        // FIT_CENTER shows the whole cover, scaled to fit inside the poster area.
        player.posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Glide loads the cover asynchronously and ties the request to this fragment's lifecycle,
        // so the poster can appear after setUp has returned.
        Glide.with(this).load(coverUrl).into(player.posterImageView);
        player.setUp(videoUrl,"");
    }
}
