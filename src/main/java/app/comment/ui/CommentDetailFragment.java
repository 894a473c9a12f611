/*
 * Shows one comment detail in a dialog fragment, chosen by the "id" and "commentType" arguments
 * set in newInstance. onCreateView binds the views and builds a CommentPresenterImpl over an
 * OrderRepository. It then loads the detail with loadComment when commentType is "0", or with
 * loadReply for any other type. The presenter calls back into showDetail, which fills the header
 * from the house-dynamic part (type "0") or the circle part (any other type), lays out the images
 * and replaces the reply list. Like taps and ENTER in the input post through the presenter with
 * the same type split: type "1" for a like and type "2" for a text comment. Copy puts the content
 * text on the clipboard.
 */
package app.comment.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.order.api.OrderRepository;
import app.data.model.HouseDynamic;
import app.dialog.ui.BaseDialogFragment;
import app.preview.res.ids.PreviewIds;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.feature.widget.SmartSquareLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Title(评论详情)
 */
public class CommentDetailFragment extends BaseDialogFragment implements CommentView {
    /**
     * Index 0 is the selected like icon and index 1 the normal one. The array is filled in
     * onCreateView, so showDetail depends on that having run first.
     */
    public int[] likeIconResIds;

    public SimpleDraweeView avatarView;

    public TextView nicknameView;

    public TextView timeView;

    public TextView contentView;

    public TextView replyCountView;

    public ImageView likeIcon;

    public RecyclerView recyclerView;

    public CommentAdapter adapter;

    public EditText inputEdit;

    public CommentPresenter presenter;

    public SmartSquareLayout imageLayout;

    public ImageView copyButton;

    /**
     * Every later branch calls equals on the stored commentType, so it must be non-null.
     */
    public static CommentDetailFragment newInstance(String id,String type) {
        Bundle args = new Bundle();
        args.putString("id",id);
        args.putString("commentType",type);
        CommentDetailFragment fragment = new CommentDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDetail(HouseDynamic detail) {

            // Type "0" reads the header fields from getHousesDynamic(); any other type reads them
            // from getCircle().
            if (getArguments().getString("commentType").equals("0")) {
                avatarView.setImageURI(detail.getHousesDynamic().getCreateBy().getPhoto());
                nicknameView.setText(detail.getHousesDynamic().getCreateBy().getName());
                timeView.setText(detail.getHousesDynamic().getCreateDate());
                contentView.setText(detail.getHousesDynamic().getContent());
                // setupImages is skipped only when the image string is exactly empty.
                if (!"".equals(detail.getHousesDynamic().getImgUrl())) {
                    setupImages(detail.getHousesDynamic().getImgUrl());

                }

                // An isLike value of "0" shows the normal icon (index 1); any other value shows
                // the selected icon (index 0).
                if(detail.getHousesDynamic().getIsLike().equals("0")){
                    likeIcon.setImageResource(likeIconResIds[1]);
                }else {
                    likeIcon.setImageResource(likeIconResIds[0]);
                }
            }else {

                avatarView.setImageURI(detail.getCircle().getCreateByPhoto());
                nicknameView.setText(detail.getCircle().getCreateByName());
                timeView.setText(detail.getCircle().getCreateDate());
                contentView.setText(detail.getCircle().getContent());
                if (!"".equals(detail.getCircle().getImgUrl())) {
                    setupImages(detail.getCircle().getImgUrl());

                }

                if(detail.getCircle().getIsLike().equals("0")){
                    likeIcon.setImageResource(likeIconResIds[1]);
                }else {
                    likeIcon.setImageResource(likeIconResIds[0]);
                }

            }


        // The count is the size of the returned comment list, turned into text to fill the format
        // placeholder; for example, three replies give "3".
        replyCountView.setText(String.format(getString(StringRes.reply_count_format),detail.getCommentList().size()+""));
        // This replaces the adapter's rows with the freshly loaded list on every reload.
        adapter.setNewInstance(detail.getCommentList());
        adapter.setCommentType(getArguments().getString("commentType"));
    }

    /**
     * 加载图片
     *
     * @param imageUrls
     */
    public final void setupImages(String imageUrls) {
        // The grid is limited to one line. The loop below creates getMaxLines() * 3 listeners,
        // which is three here.
        imageLayout.setMaxLines(1);
        // The width is the screen width minus 32 dp converted to pixels. For example, a 1080 px
        // screen at density 3 gives 1080 - 96 = 984.
        int gridWidth = (int) (getResources().getDisplayMetrics().widthPixels - getResources().getDisplayMetrics().density * 32);
        // The pipe is escaped because split takes a regex, so "a|b" yields two URLs.
        String[] strArray = imageUrls.split("\\|");
        final ArrayList<String> imageList = new ArrayList<>();
        imageList.addAll(Arrays.asList(strArray));
        List<View.OnClickListener> listeners = new ArrayList<>();
        for (int position = 0; position < imageLayout.getMaxLines() * 3; position++) {
            final int pos = position;
            // Each lambda captures its own copy of the position, so clicking cell n opens the
            // preview at n with the full URL list.
            listeners.add(view -> onImageClick(pos, imageList, view));
        }
        imageLayout.buildGrid(gridWidth, imageList, listeners);
    }

    private void onImageClick(int pos, ArrayList<String> result, View view) {
        openPreview(pos, result);
    }

    public final void openPreview(int pos, ArrayList<String> list) {
        // Routes to "/preview" with the start position and the whole URL list as extras.
        DefaultUriRequest request = new PostcardRequest(this, "/preview");
        request.putExtra("position", pos);
        request.putStringArrayListExtra("list", list);
        Router.startUri(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_comment_detail, container, false);
        View title = view.findViewById(IdRes.title_bar);
        // Back finishes the host activity, not just this fragment.
        title.findViewById(IdRes.back_button).setOnClickListener(this::onBackClick);
        ((TextView) title.findViewById(PreviewIds.titleId)).setText(StringRes.comment_detail_title);
        // The order must match how showDetail indexes the array: selected icon first, then normal.
        likeIconResIds = new int[]{ResourceIds.ic_like_selected, ResourceIds.ic_like_normal};

        avatarView = view.findViewById(IdRes.avatar);
        nicknameView = view.findViewById(IdRes.nickname);
        timeView = view.findViewById(IdRes.time);
        contentView = view.findViewById(IdRes.content);
        replyCountView = view.findViewById(IdRes.reply_count);
        likeIcon = view.findViewById(IdRes.like);
        inputEdit = view.findViewById(IdRes.input);
        imageLayout = view.findViewById(IdRes.image_grid);
        copyButton = view.findViewById(IdRes.copy);

        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommentAdapter();
        recyclerView.setAdapter(adapter);
        // The presenter receives this fragment as its view and is attached before the first load
        // request.
        presenter = new CommentPresenterImpl(this,new OrderRepository());
        presenter.attach();
        if (getArguments().getString("commentType").equals("0")) {
            presenter.loadComment(getArguments().getString("id"));


        }else {
            presenter.loadReply(getArguments().getString("id"));

        }
        likeIcon.setOnClickListener(this::onLikeClick);
        copyButton.setOnClickListener(this::onCopyClick);
        inputEdit.setOnKeyListener(this::onInputKey);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the attach call in onCreateView.
        presenter.detach();
    }

    /**
     * A like is posted as type "1" with an empty comment. On success the presenter reloads the
     * detail, which refreshes the icon.
     */
    private void onLikeClick(View view) {
        if (getArguments().getString("commentType").equals("0")) {
            presenter.postComment(getArguments().getString("id"), "1", "");

        }else {
            presenter.postReply(getArguments().getString("id"), "1", "");
        }
    }

    private void onCopyClick(View view) {
        // Copies the text currently shown in contentView, under the clip label "Content".
        ClipData clipData = ClipData.newPlainText("Content",contentView.getText().toString());
        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        showToastById(StringRes.copy_success);
    }


    /**
     * Only the ENTER key-down event acts, so the matching key-up of the same press does not send a
     * second time.
     */
    private boolean onInputKey(View view,int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Input that is exactly empty shows a hint instead of posting; text made only of
            // spaces is still sent.
            if (inputEdit.getText().toString().equals("")){
                showToastById(StringRes.empty_comment_hint);
            }else {
                if (getArguments().getString("commentType").equals("0")) {
                    presenter.postComment(getArguments().getString("id"), "2", inputEdit.getText().toString());

                }else {
                    presenter.postReply(getArguments().getString("id"), "2", inputEdit.getText().toString());
                }
                // The field is cleared as soon as the request starts, before its result is known.
                inputEdit.setText("");
            }


        }
        // Returning false leaves the key event unconsumed, so other handlers still receive it.
        return false;
    }


    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Binds each reply's user photo, user name, date and comment text into the item_comment
     * layout.
     */
    public static class CommentAdapter extends BaseQuickAdapter<HouseDynamic.Comment, BaseViewHolder> {
        public CommentAdapter() {
            super(LayoutRes.item_comment);

        }

        @Override
        public void convert(BaseViewHolder helper, HouseDynamic.Comment item) {
            SimpleDraweeView avatarView = helper.getView(IdRes.avatar);
            avatarView.setImageURI(item.getUser().getPhoto());
            helper.setText(IdRes.nickname, item.getUser().getName());
            helper.setText(IdRes.time, item.getCreateDate());
            helper.setText(IdRes.content, item.getComment());

        }
        public void setCommentType(String type){

        }
    }
}
