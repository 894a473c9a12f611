/*
 * Hosts a share screen as a dialog fragment that shows a title and a video preview, with two
 * choice dialogs and a progress dialog. onCreateView builds the views and dialogs, then creates a
 * SharePresenter with itself as the view. It runs init with the arguments stored by newInstance,
 * then start. User taps go to the presenter, and the presenter calls back through the ShareView
 * methods. onDestroyView tears down the presenter and dismisses every dialog.
 */
package app.share.ui2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.R;
import app.data.model.ShareArticle;
import app.dialog.ui.BaseDialogFragment;
import app.net.ProgressListener;
import app.reward.model.PlainMarker;

import cn.jzvd.JzvdStd;

import com.brinoza.business.city.widget.ProgressDialog;
import com.brinoza.business.city.widget.ShareQQDialog;
import com.brinoza.business.city.widget.ShareWechatDialog;

public class ShareFragment extends BaseDialogFragment implements ShareView {

    private TextView titleView;

    private JzvdStd videoView;

    private ProgressDialog progressDialog;

    private ShareWechatDialog wechatDialog;

    private ShareQQDialog qqDialog;

    private ShareActions presenter;

    public ShareFragment() {
    }

    /**
     * Closes the whole hosting activity, not just this fragment.
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onShareClick(View view) {
        presenter.onShareRequested(progressListener);
    }

    /**
     * Converts byte counts to a whole percent, multiplying before dividing so small ratios are
     * kept. For example, done 512 and total 2048 gives 51200 / 2048 = 25.
     */
    private ProgressListener progressListener = new ProgressListener() {
        @Override
        public void onProgress(long done, long total, boolean complete) {
            progressDialog.setProgress((int) (done * 100 / total));
        }
    };

    /**
     * The argument keys "shareType" and "projectShareUtils" must match the ones onCreateView reads
     * back.
     */
    public static ShareFragment newInstance(int shareType, ShareArticle shareArticle) {
        Bundle bundle = new Bundle();
        bundle.putInt("shareType", shareType);
        bundle.putParcelable("projectShareUtils", shareArticle);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_project_share, container, false);
        view.findViewById(R.id.share_back).setOnClickListener(v -> {
            onBackClick(v);
        });
        titleView = view.findViewById(R.id.tv_share_name);
        view.findViewById(R.id.tv_complete_share).setOnClickListener(v -> {
            onShareClick(v);
        });
        videoView = view.findViewById(R.id.share_video_view);
        progressDialog = new ProgressDialog(getContext());
        wechatDialog = new ShareWechatDialog(getContext());
        // Each choice hands off to the presenter first and then dismisses the dialog. The
        // favourite choice is routed to shareQzone.
        wechatDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
            @Override
            public void onShareFriend() {
                presenter.shareWechatFriend();
                wechatDialog.dismiss();

            }

            @Override
            public void onShareMoments() {
                presenter.shareWechatTimeline();
                wechatDialog.dismiss();
            }

            @Override
            public void onShareFavorite() {
                presenter.shareQzone();
                wechatDialog.dismiss();
            }
        });
        qqDialog = new ShareQQDialog(getContext());
        // The zone choice is routed to shareQq, and the friend choice to shareQqFriend.
        qqDialog.setOnShareQQListener(new ShareQQDialog.OnShareQQListener() {
            @Override
            public void onShareFriend() {
                presenter.shareQqFriend();
                qqDialog.dismiss();
            }

            @Override
            public void onShareZone() {
                presenter.shareQq();
                qqDialog.dismiss();
            }
        });
        // The presenter is created only after all views and dialogs exist, because start
        // immediately calls setTitle and showVideo on them. The PlainMarker passed here is not
        // kept by the presenter.
        presenter = new SharePresenter(this, new PlainMarker());
        // init must run before start, because start reads the share type and article that init
        // stores.
        presenter.init(getArguments().getInt("shareType"), getArguments().getParcelable("projectShareUtils"));
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed before the dialogs are dismissed; the null checks cover
        // dialogs never created.
        presenter.destroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (wechatDialog != null) {
            wechatDialog.dismiss();
        }
        if (qqDialog != null) {
            qqDialog.dismiss();
        }
    }

    @Override
    public void setTitle(int shareType) {
        // Type codes match the presenter's onShareRequested routing: 1 WeChat, 2 QQ, 3 Sina Weibo
        // title, 4 album. Any other value leaves the title unchanged.
        switch (shareType) {
            case 1:
                titleView.setText(R.string.share_address_wechat);
                break;
            case 2:
                titleView.setText(R.string.share_address_qq);
                break;
            case 3:
                titleView.setText(R.string.share_address_sina_wb);
                break;
            case 4:
                titleView.setText(R.string.share_address_album);
                break;
            default:
                break;
        }
    }

    @Override
    public void showVideo(String img, String videoUrl) {

        // Sets the layout of videoView.posterImageView to full screen width and wrap-content height, centred
        // instead of bottom-aligned.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.posterImageView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);

        // Glide loads the cover image into the player's poster view, which was resized above.
        com.bumptech.glide.Glide.with(getContext()).load(img).into(videoView.posterImageView);
        // The player is set up with the video URL and an empty title.
        videoView.setUp(videoUrl,"");
    }

    @Override
    public void showProgress() {
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    @Override
    public void showWechatDialog() {
        wechatDialog.show();
    }

    @Override
    public void showQqDialog() {
        qqDialog.show();
    }
}
