package app.detail.ui3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.IdRes;
import app.LayoutRes;
import app.dialog.ui.BaseDialogFragment;
import app.order.api2.OrderInfo;
import app.selection.SelectableItem;

import cn.jzvd.JzvdStd;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.jzvd.Jzvd;

public class DetailFragment extends BaseDialogFragment implements DetailView {
    public DetailPresenter presenter;
    public SimpleDraweeView posterView;
    public RelativeLayout videoContainer;
    public JzvdStd videoPlayer;
    public TextView subtitleText;
    public CardView sellingCard;
    public TextView titleText;
    public TextView sellingPointsText;

    /**
     * Item and position travel in the arguments under "utilsData" and "position", which
     * onCreateView reads back.
     */
    public static DetailFragment newInstance(OrderInfo item, int position) {
        Bundle args = new Bundle();
        args.putParcelable("utilsData", item);
        args.putInt("position", position);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showSellingPoints(String title, String sellingPoints) {
        sellingCard.setVisibility(View.VISIBLE);
        titleText.setText(title);
        sellingPointsText.setText(sellingPoints);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_share_detail, container, false);
        posterView = view.findViewById(IdRes.poster_image);
        // poster width is derived from the screen height left after 216dp of other content
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        float density = getResources().getDisplayMetrics().density;
        // For example, at 1920px height and density 3: (1920 - 648) * 0.51111114 ≈ 650px.
        posterView.getLayoutParams().width =
                (int) ((screenHeight - 216 * density) * 0.51111114f);
        videoContainer = view.findViewById(IdRes.video_container);
        videoPlayer = view.findViewById(IdRes.video_player);
        subtitleText = view.findViewById(IdRes.subtitle_text);
        sellingCard = view.findViewById(IdRes.selling_card);
        titleText = view.findViewById(IdRes.title_text);
        sellingPointsText = view.findViewById(IdRes.selling_points_text);

        presenter = new DetailPresenterImpl(this, new SelectableItem());
        // getArguments() must be set, so create this fragment through newInstance.
        OrderInfo selectable = getArguments().getParcelable("utilsData");
        presenter.bindItem(selectable, getArguments().getInt("position"));
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // As in onStop, Jzvd.releaseAllVideos() runs only if a video section was shown.
        if (videoContainer.getVisibility() == View.VISIBLE)
            Jzvd.releaseAllVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoContainer.getVisibility() == View.VISIBLE)
            Jzvd.releaseAllVideos();
    }

    @Override
    public void setUrl(String url) {
        posterView.setVisibility(View.VISIBLE);
        posterView.setImageURI(url);
    }

    @Override
    public void showVideo(String url, String title, String src) {
        videoContainer.setVisibility(View.VISIBLE);
        videoPlayer.setUp(url, "");
        videoPlayer.startVideo();
        subtitleText.setText(src);
    }
}
