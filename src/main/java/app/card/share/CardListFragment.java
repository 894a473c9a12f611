/*
 * Shows a paged list of share cards with a title bar and a WeChat share dialog, and routes share
 * actions to CardListPresenter. onCreateView wires the views, adapter and dialog, then creates the
 * presenter and starts it, which loads the first page at once. Tapping an item's share control
 * hands that card's fields to the presenter and opens the dialog; each dialog choice calls a
 * presenter share method and then closes the dialog. Image thumbnails open a preview screen
 * through the router, and the bank control opens the card detail screen.
 */
package app.card.share;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.ProjectInfo;
import app.dialog.ui.BaseDialogHost;
import app.launcher.CardDetailLauncher;
import app.launcher.ExpandableText;
import app.preview.res.ids.PreviewIds;
import app.profile.data.ProfileSourceImpl;
import app.profile.data.ProfileSourceStub;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.ShareWechatDialog;
import com.brinoza.feature.widget.SmartSquareLayout;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.mvp.list.PagedList;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import router.request.PostcardRequest;

/**
 * 分享卡片列表的Fragment实现类
 */
public class CardListFragment extends BaseDialogHost<ProjectInfo> implements CardListView {

    /**
     * 分享弹窗
     */
    public ShareWechatDialog shareDialog;

    /**
     * 创建实例
     */
    public static CardListFragment newInstance() {
        Bundle args = new Bundle();
        CardListFragment fragment = new CardListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by the presenter after each successful page load; posts a new ProfileSourceStub event
     * on the default EventBus for any subscriber.
     */
    @Override
    public void onShareRequested() {
        EventBus.getDefault().post(new ProfileSourceStub());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentCardList, container, false);
        //顶部标题栏
        View headerView = view.findViewById(PreviewIds.titleBar);
        //返回点击事件
        headerView.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        //标题
        TextView title = headerView.findViewById(IdRes.title);
        title.setText(getString(StringRes.cardListTitle));

        // The dialog is built once per view. Its callbacks resolve presenter() only when the user
        // taps an option, so the presenter created further down already exists by then and already
        // holds the card data set in onItemChildClick.
        shareDialog = new ShareWechatDialog(getContext());
        shareDialog.updateTexts();
        shareDialog.setOnShareListener(new ShareWechatDialog.OnShareWechatListener() {
            @Override
            public void onShareFriend() {
                presenter().shareToFriend();
                shareDialog.dismiss();
            }

            @Override
            public void onShareMoments() {
                presenter().shareToTimeline();
                shareDialog.dismiss();
            }

            @Override
            public void onShareFavorite() {
                presenter().openShareImages(getContext());
                shareDialog.dismiss();
            }
        });

        refreshLayout = view.findViewById(IdRes.refreshLayout);

        //RecyclerView
        recyclerView = view.findViewById(IdRes.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //适配器
        adapter = new CardAdapter();
        // The empty view is set before any data arrives; showEmpty sets the same layout again
        // whenever a loaded page has no rows.
        adapter.setEmptyView(LayoutRes.emptyView);
        initAdapter();
        //点击事件
        adapter.addChildClickViewIds(IdRes.share, IdRes.bank);

        adapter.setOnItemChildClickListener(this::onItemChildClick);
        //presenter初始化
        presenter = new CardListPresenter(this, new ProfileSourceImpl());
        // start starts a refresh at once, so refreshLayout, recyclerView and adapter must
        // all be assigned before this line.
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter from this view, then dismisses the share dialog if it was
        // created, so it does not stay on screen after the view is destroyed.
        presenter.detach();

        if (shareDialog != null) {
            shareDialog.dismiss();
        }
    }

    /**
     * 点击返回按钮
     *
     * @param view 点击的视图
     */

    private void onBackClicked(View view) {
        // Finishes the activity without setting a result.
        getActivity().finish();
    }

    /**
     * Casts the base class's presenter field, which holds a CardListPresenter once onCreateView
     * has run; calling this earlier fails.
     */
    public CardListPresenter presenter() {
        return (CardListPresenter) presenter;
    }

    @Override
    public void showEmpty() {
        //设置没有数据的界面
        adapter.setEmptyView(LayoutRes.emptyView);
    }

    /**
     * Binds one ProjectInfo to the itemCard layout: avatar, image grid, project name, bank, date,
     * content, status badge and an expandable detail text.
     */
    public class CardAdapter extends PagedList.ItemAdapter<ProjectInfo> {

        public CardAdapter() {
            super(LayoutRes.itemCard);
        }

        @Override
        public void convert(BaseViewHolder h, ProjectInfo i) {
            SimpleDraweeView avatarView = h.getView(IdRes.avatar);
            avatarView.setImageURI(i.getProject().getImageUrl());

            //图片
            SmartSquareLayout square = h.findView(IdRes.imageGrid);
            // TextUtils.isEmpty treats null and an empty string alike, so the grid is hidden in
            // both cases and is built only when at least some image text exists.
            square.setVisibility(TextUtils.isEmpty(i.getImages())?View.GONE:View.VISIBLE);
            if(!TextUtils.isEmpty(i.getImages())){
                //设置图片资源
                String[] imageStrings = i.getImages().split("\\|");
                ArrayList<String> images = new ArrayList<>();
                for(String imageObject:imageStrings){
                    if(!TextUtils.isEmpty(imageObject)){
                        images.add(imageObject);
                    }
                }
                ArrayList<View.OnClickListener> clickListeners = new ArrayList<>();
                for (int index = 0; index < images.size(); ++index) {
                    // Each listener captures its own copy of the index, so a tap on the third
                    // image opens the preview at position 2.
                    final int myIndex = index;
                    clickListeners.add(v -> {
                        onPreviewClick(myIndex, images, v);
                    });
                }
                square.setRoundCorners(true);
                //按屏幕宽度减去边距排列图片
                DisplayMetrics ds = CardListFragment.this.getResources().getDisplayMetrics();
                // The grid width is the screen width minus 64dp converted to pixels; at 1080px and
                // density 3 that is 1080 - 192 = 888.
                square.buildGrid((int) (ds.widthPixels-64*ds.density), images, clickListeners);
            }

            //项目名称
            TextView nameView = h.findView(IdRes.name);
            nameView.setText(i.getProject().getName());

            //银行
            TextView bankView = h.findView(IdRes.bank);
            bankView.setText(i.getBank().getName());
            // The right arrow sits on the bank text, which is one of the registered child click
            // ids and opens the card detail screen.
            bankView.setCompoundDrawablesWithIntrinsicBounds(0, 0, ResourceIds.arrowRight, 0);

            //时间
            TextView dateView = h.findView(IdRes.date);
            dateView.setCompoundDrawablesRelativeWithIntrinsicBounds(ResourceIds.timeIcon, 0, 0, 0);
            // The format string receives the project's card number first, then the item date.
            dateView.setText(String.format(CardListFragment.this.getString(StringRes.cardDateFormat),
                    i.getProject().getCardNo(), i.getDate()));

            //内容
            TextView contentView = h.findView(IdRes.title);
            contentView.setText(i.getContent());

            //状态
            TextView statusView = h.findView(IdRes.status);
            // Only the statuses "0", "1" and "2" set text, color and background; any other value
            // leaves the badge as it was last bound.
            switch (i.getStatus()) {
                case "0":
                    statusView.setText(CardListFragment.this.getString(StringRes.statusPending));
                    statusView.setTextColor(Color.parseColor("#4A8BF4"));
                    statusView.setBackgroundResource(ResourceIds.bgStatusPending);
                    break;
                case "1":
                    statusView.setText(CardListFragment.this.getString(StringRes.statusPassed));
                    statusView.setTextColor(Color.parseColor("#49B752"));
                    statusView.setBackgroundResource(ResourceIds.bgStatusPassed);
                    break;
                case "2":
                    statusView.setText(CardListFragment.this.getString(StringRes.statusRejected));
                    statusView.setTextColor(Color.parseColor("#F95742"));
                    statusView.setBackgroundResource(ResourceIds.bgStatusRejected);
                    break;
            }

            TextView detailView = h.findView(IdRes.detail);
            TextView textCheck = h.findView(IdRes.expandToggle);
            detailView.setText(i.getTitle());

            ExpandableText.setupExpandToggle(detailView, textCheck, 2,
                    StringRes.expandText,
                    StringRes.collapseText);
        }

        /**
         * position is the image's index in the filtered list, the same list that is sent to the
         * preview.
         */
        private void onPreviewClick(int position, ArrayList<String> images, View v) {
            //放大图片
            previewFrom(CardListFragment.this, position, images);
        }

    }

    /**
     * 用于打开图片预览
     *
     * @param cardListFragment 当前页面
     * @param position         点击的图片位置
     * @param images           点击的图片列表
     */
    public static void previewFrom(CardListFragment cardListFragment, int position, ArrayList<String> images) {
        // Forwards to the instance method openPreview on the given fragment.
        cardListFragment.openPreview(position, images);
    }

    /**
     * 用于打开图片预览
     *
     * @param position 点击的图片位置
     * @param images   点击的图片列表
     */
    public final void openPreview(int position, ArrayList<String> images) {
        // The preview route receives the tapped index under "position" and the full image list
        // under "list".
        DefaultUriRequest postcardRequest = new PostcardRequest(this, "/preview");
        postcardRequest.putExtra("position", position);
        postcardRequest.putStringArrayListExtra("list", images);
        Router.startUri(postcardRequest);
    }

    /**
     * 列表子控件点击事件处理
     *
     * @param quickAdapter 点击的适配器
     * @param view         点击的视图
     * @param position     点击的位置
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // setShareData must run before setCardData, because setCardData immediately calls
        // reportOrder, which reads the order id, project name, content and project id that
        // setShareData stores.
        if (IdRes.share == view.getId()) {
            presenter().setShareData(((ProjectInfo) quickAdapter.getData().get(position)).getOrderId(),
                    ((ProjectInfo) quickAdapter.getData().get(position)).getProject().getName(),
                    ((ProjectInfo) quickAdapter.getData().get(position)).getContent(),
                    ((ProjectInfo) quickAdapter.getData().get(position)).getProject().getId());
            presenter().setCardData(((ProjectInfo) quickAdapter.getData().get(position)).getProject().getId(),
                    ((ProjectInfo) quickAdapter.getData().get(position)).getTitle(),
                    ((ProjectInfo) quickAdapter.getData().get(position)).getContent(),
                    ((ProjectInfo) quickAdapter.getData().get(position)).getImages(), position);

            // reportShare reads selectedCard when a dialog option is chosen, so it is set before
            // the dialog opens.
            presenter().setSelectedCard((ProjectInfo) quickAdapter.getData().get(position));

            //分享弹窗根据是否有图片设置显示项
            if(TextUtils.isEmpty(((ProjectInfo) quickAdapter.getData().get(position)).getImages())) {
                shareDialog.setMomentsVisible(false);
            }else {
                shareDialog.setMomentsVisible(true);
            }

            shareDialog.show();
        } else if (IdRes.bank == view.getId()) {
            // Opens the card detail screen for this item's bank id.
            String defaultId = ((ProjectInfo) quickAdapter.getData().get(position)).getBank().getId();
            CardDetailLauncher.launch(getContext(), defaultId);
        }
    }
}
